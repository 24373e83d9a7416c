/*
 * Holds per-point trend values. The constructor sizes only the price, average, volume and
 * total-volume arrays and leaves the other three null.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

class GjscTrendResultData
{
	long m_pNew[], m_pAvg[], m_Volume[],m_TotalVolume[];
	int m_LeadIndicate[];
	boolean m_bInfoFlag[];
	long m_ChiCangLiang[];//持仓量数据
	
	public GjscTrendResultData(int length)
	{
		m_pNew = new long[length];
		m_pAvg = new long[length];
		m_Volume = new long[length];
		m_TotalVolume = new long[length];
	}

}
