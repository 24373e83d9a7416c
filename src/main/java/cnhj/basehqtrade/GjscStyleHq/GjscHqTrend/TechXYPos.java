/*
 * Pixel positions for technical chart lines: one shared x per bar, and a y array for each of the
 * five m_ypAvg and five m_yiLine series, all of length nSize.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

class TechXYPos {
	int[] m_x;

	int[] m_ypAvg5;
	int[] m_ypAvg10;
	int[] m_ypAvg20;
	int[] m_ypAvg30;
	int[] m_ypAvg40;

	int[] m_yiLine1;
	int[] m_yiLine2;
	int[] m_yiLine3;
	int[] m_yiLine4;
	int[] m_yiLine5;

	public TechXYPos(int nSize) {
		m_x = new int[nSize];

		m_ypAvg5 = new int[nSize];
		m_ypAvg10 = new int[nSize];
		m_ypAvg20 = new int[nSize];
		m_ypAvg30 = new int[nSize];
		m_ypAvg40 = new int[nSize];

		m_yiLine1 = new int[nSize];
		m_yiLine2 = new int[nSize];
		m_yiLine3 = new int[nSize];
		m_yiLine4 = new int[nSize];
		m_yiLine5 = new int[nSize];
	}
}
