/*
 * Computed technical-chart series per bar: date, open/high/low/close and volume, plus five m_pAvg
 * arrays and five m_iLine arrays. All are allocated at length nSize, so each index refers to the
 * same bar in every array.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

class TechResultData {

	long[] m_lDate;
	long[] m_lOpenPrice;
	long[] m_lMaxPrice;
	long[] m_lMinPrice;
	long[] m_lClosePrice;
	long[] m_lTotal;

	long[] m_pAvg5;
	long[] m_pAvg10;
	long[] m_pAvg20;
	long[] m_pAvg30;
	long[] m_pAvg40;

	long[] m_iLine1;
	long[] m_iLine2;
	long[] m_iLine3;
	long[] m_iLine4;
	long[] m_iLine5;

	public TechResultData(int nSize) {

		m_lDate = new long[nSize];
		m_lOpenPrice = new long[nSize];
		m_lMaxPrice = new long[nSize];
		m_lMinPrice = new long[nSize];
		m_lClosePrice = new long[nSize];
		m_lTotal = new long[nSize];

		m_pAvg5 = new long[nSize];
		m_pAvg10 = new long[nSize];
		m_pAvg20 = new long[nSize];
		m_pAvg30 = new long[nSize];
		m_pAvg40 = new long[nSize];

		m_iLine1 = new long[nSize];
		m_iLine2 = new long[nSize];
		m_iLine3 = new long[nSize];
		m_iLine4 = new long[nSize];
		m_iLine5 = new long[nSize];
	}
}
