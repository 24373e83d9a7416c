/*
 * Holds one x pixel coordinate per chart point, sized at construction.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

class GjscTrendXYPos
{
	int m_x[];
	public GjscTrendXYPos(int len)
	{
		m_x = new int[len];
	}
}
