/*
 * Pixel positions for each intraday point: a shared x, plus y values for price, average and
 * volume, all of length nSize.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

//每个分时点位置
class GjscTrendXYPos {
	int[] m_x;
	int[] m_yNewPrice;
	int[] m_yAvgPrice;
	int[] m_yVolume;

	public GjscTrendXYPos(int nSize) {
		m_x = new int[nSize];
		m_yNewPrice = new int[nSize];
		m_yAvgPrice = new int[nSize];
		m_yVolume = new int[nSize];
	}

}
