/*
 * Holds chart pixel positions: one shared x array plus a y array for each of the five average and
 * five line series, all of the constructor's length.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

class TechXYPos
{
	int m_x[];

	int m_ypAvg5[], m_ypAvg10[], m_ypAvg20[], m_ypAvg30[], m_ypAvg40[];
	int m_yiLine1[], m_yiLine2[], m_yiLine3[], m_yiLine4[], m_yiLine5[];
	
	public TechXYPos(int len)
	{
		m_x = new int[len];

		m_ypAvg5 = new int[len];
		m_ypAvg10 = new int[len];
		m_ypAvg20 = new int[len];
		m_ypAvg30 = new int[len];
		m_ypAvg40 = new int[len];
		
		m_yiLine1 = new int[len];
		m_yiLine2 = new int[len];
		m_yiLine3 = new int[len];
		m_yiLine4 = new int[len];
		m_yiLine5 = new int[len];
	}
}
