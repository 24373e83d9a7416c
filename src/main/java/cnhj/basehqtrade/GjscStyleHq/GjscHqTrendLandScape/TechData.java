/*
 * Holds one bar-chart data set as parallel arrays indexed by bar: date, open, high, low, close,
 * totals, settlement, trade money and several indicator series with their colors. Every array the
 * constructor allocates gets length len.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.base.Pub;

import java.util.Arrays;

class TechData
{
	public long m_lDate[];
	public long m_lOpenPrice[], m_lMaxPrice[], m_lMinPrice[], m_lClosePrice[],m_lTradeMoney[];
	public long m_lTotal[];
	public int m_lColors[];
	public long m_lDpcw[];
	/**
	 * m_pBS and m_lYear are not allocated by the constructor and stay null until assigned.
	 */
	public String m_pBS[];
	public byte m_lYear[];
	public long m_lSettlementPrice[];
	public long m_lGzzlJz[],m_lGzzlZl[],m_lGzzlDh[],m_lGzzlZh[],m_lGzzlSh[];
	public long m_lGzzlZlColors[],m_lGzzlDhColors[],m_lGzzlZhColors[],m_lGzzlShColors[];
	
	public TechData(int len)
	{
		m_lDate = new long[len];
		m_lOpenPrice = new long[len];
		m_lMaxPrice = new long[len];
		m_lMinPrice = new long[len];
		m_lClosePrice = new long[len];
		m_lTotal = new long[len];
		m_lSettlementPrice = new long[len];
		m_lColors = new int[len];
		// Bar colors start as the normal font color, so bars never given a color draw with it.
		Arrays.fill(m_lColors, Pub.fontColor);
		
		m_lDpcw = new long[len];
		
		m_lGzzlJz = new long[len];
		m_lGzzlZl = new long[len];
		m_lGzzlDh = new long[len];
		m_lGzzlZh = new long[len];
		m_lGzzlSh = new long[len];	
		
		m_lGzzlZlColors = new long[len]; 
		m_lGzzlDhColors = new long[len]; 
		m_lGzzlZhColors = new long[len]; 
		m_lGzzlShColors = new long[len]; 
		// The four indicator color arrays start at PingPanColor rather than zero, so entries never
		// set still hold a real color.
		Arrays.fill(m_lGzzlZlColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlDhColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlZhColors, Pub.PingPanColor);
		Arrays.fill(m_lGzzlShColors, Pub.PingPanColor);
		
		 
		m_lTradeMoney = new long[len];
	}
}
