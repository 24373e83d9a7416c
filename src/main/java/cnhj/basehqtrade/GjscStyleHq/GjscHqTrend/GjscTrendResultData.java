/*
 * Parallel long arrays with one slot per intraday point, for price, average, volume and running
 * volume; the constructor allocates only these four.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

class GjscTrendResultData {
	long[] m_pNew;
	long[] m_pAvg;

	long[] m_Volume;
	long[] m_TotalVolume;

	long[] m_ChiCangLiang;
	boolean[] m_bInfoFlag;
	int[] m_LeadIndicate;

	public GjscTrendResultData(int nSize) {

		m_pNew = new long[nSize];
		m_pAvg = new long[nSize];

		m_Volume = new long[nSize];
		m_TotalVolume = new long[nSize];
	}
}
