/*
 * Holds per-bar prices and totals plus five average series and five line series. All are allocated
 * to the same length, so one index addresses the same bar in every array.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

class TechResultData
{
	long m_lDate[];
	long m_lOpenPrice[], m_lMaxPrice[], m_lMinPrice[], m_lClosePrice[];
	long m_lTotal[];
	long m_pAvg5[], m_pAvg10[], m_pAvg20[], m_pAvg30[], m_pAvg40[];
	long m_iLine1[], m_iLine2[], m_iLine3[], m_iLine4[], m_iLine5[];

	public TechResultData(int len)
	{
		m_lDate = new long[len];

		m_lOpenPrice = new long[len];
		m_lMaxPrice = new long[len];
		m_lMinPrice = new long[len];
		m_lClosePrice = new long[len];
		m_lTotal = new long[len];

		m_pAvg5 = new long[len];
		m_pAvg10 = new long[len];
		m_pAvg20 = new long[len];
		m_pAvg30 = new long[len];
		m_pAvg40 = new long[len];

		m_iLine1 = new long[len];
		m_iLine2 = new long[len];
		m_iLine3 = new long[len];
		m_iLine4 = new long[len];
		m_iLine5 = new long[len];
		
	}
}
