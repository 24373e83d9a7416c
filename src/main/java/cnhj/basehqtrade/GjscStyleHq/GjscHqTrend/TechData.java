/*
 * Per-bar series for technical charts, indexed alike across arrays up to nSize: date,
 * open/high/low/close, volume, settlement price and further named series. Colours start at
 * Pub.fontColor and the four Gzzl colour arrays at Pub.PingPanColor, so entries never written keep
 * those defaults instead of 0.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.base.Pub;

import java.util.Arrays;

class TechData {
	public long[] m_lDate;
	public long[] m_lOpenPrice;
	public long[] m_lMaxPrice;
	public long[] m_lMinPrice;
	public long[] m_lClosePrice;
	public long[] m_lTotal;//成交量
	public long[] m_lSettlementPrice;//结算价

	public int[] m_lColors;

	public long[] m_lDpcw;

	public long[] m_lGzzlJz;
	public long[] m_lGzzlZl;
	public long[] m_lGzzlDh;
	public long[] m_lGzzlZh;
	public long[] m_lGzzlSh;

	public long[] m_lGzzlZlColors;
	public long[] m_lGzzlDhColors;
	public long[] m_lGzzlZhColors;
	public long[] m_lGzzlShColors;

	public byte[] m_lYear;
	public String[] m_pBS;

	public TechData(int nSize) {
		m_lDate = new long[nSize];
		m_lOpenPrice = new long[nSize];
		m_lMaxPrice = new long[nSize];
		m_lMinPrice = new long[nSize];
		m_lClosePrice = new long[nSize];
		m_lTotal = new long[nSize];
		m_lSettlementPrice = new long[nSize];
		m_lColors = new int[nSize];
		Arrays.fill(m_lColors, Pub.fontColor);
		m_lDpcw = new long[nSize];
		m_lGzzlJz = new long[nSize];
		m_lGzzlZl = new long[nSize];
		m_lGzzlDh = new long[nSize];
		m_lGzzlZh = new long[nSize];
		m_lGzzlSh = new long[nSize];
		m_lGzzlZlColors = new long[nSize];
		m_lGzzlDhColors = new long[nSize];
		m_lGzzlZhColors = new long[nSize];
		m_lGzzlShColors = new long[nSize];

		// The Gzzl colour arrays are long while m_lColors is int, so the Pub constants are widened
		// when filled here.
		Arrays.fill(m_lGzzlZlColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlDhColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlZhColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlShColors, Pub.PingPanColor);
	}
}
