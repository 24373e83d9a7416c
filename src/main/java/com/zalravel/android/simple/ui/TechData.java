/*
 * Holds per-bar price series (date, open, high, low, close, total, settlement) and further series,
 * all allocated with one shared length. m_lColors starts as Pub.fontColor and the four
 * m_lGzzl*Colors arrays as Pub.PingPanColor, so every index has a color before data arrives; the
 * rest start at zero.
 */
package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.base.Pub;

import java.util.Arrays;

class TechData {
	public long[] m_lDate;
	public long[] m_lOpenPrice;
	public long[] m_lMaxPrice;
	public long[] m_lMinPrice;
	public long[] m_lClosePrice;
	public long[] m_lTotal;
	public long[] m_lSettlementPrice;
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
	/**
	 * Not allocated by the constructor; stays null until assigned.
	 */
	public String[] m_pBS;
	public TechData(int size) {
		m_lDate = new long[size];
		m_lOpenPrice = new long[size];
		m_lMaxPrice = new long[size];
		m_lMinPrice = new long[size];
		m_lClosePrice = new long[size];
		m_lTotal = new long[size];
		m_lSettlementPrice = new long[size];
		m_lColors = new int[size];
		Arrays.fill(m_lColors,Pub.fontColor);
		
		m_lDpcw = new long[size];
		m_lGzzlJz = new long[size];
		m_lGzzlZl = new long[size];
		m_lGzzlDh = new long[size];
		m_lGzzlZh = new long[size];
		m_lGzzlSh = new long[size];
		m_lGzzlZlColors =  new long[size];
		m_lGzzlDhColors =  new long[size];
		m_lGzzlZhColors =  new long[size];
		m_lGzzlShColors =  new long[size];
		Arrays.fill(m_lGzzlZlColors,Pub.PingPanColor);
		Arrays.fill(m_lGzzlDhColors,Pub.PingPanColor);
		Arrays.fill(m_lGzzlZhColors,Pub.PingPanColor);
		Arrays.fill(m_lGzzlShColors,Pub.PingPanColor);
	}
	
}
