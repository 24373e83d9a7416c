/*
 * Holds the series of one answer: dates, several named value series, six m_NewPr arrays (1-4, 6,
 * 7), four counts, two line values with their int y positions and three m_A arrays. The
 * constructor gives every array the same length, so index i is one record across all of them, and
 * every value starts at zero.
 */
package com.zalravel.android.simple.ui;

/**
 * 存储ZFXF上来的数据
 *
 */
class ZFXFResultYunChouWeiWouData {
	public long[] m_lDate;
	public long[] m_lShangJiaTou;
	public long[] m_lXiaJiaTou;
	public long[] m_lChanKaoJia;
	
	public long[] m_NewPr1;
	public long[] m_NewPr2;
	public long[] m_NewPr3;
	public long[] m_NewPr4;
	public long[] m_NewPr6;
	public long[] m_NewPr7;
	
	public long[] m_lNum1;
	public long[] m_lNum2;
	public long[] m_lNum3;
	public long[] m_lNum4;
	
	public long[] m_lXiaQuShiXian;
	public long[] m_lShangQuShiXian;
	public int[] m_lXiaQuShiXianPosY;
	public int[] m_lShangQuShiXianPosY;
	public long[] m_A1;
	public long[] m_A7;
	public long[] m_A13;

	public ZFXFResultYunChouWeiWouData(int size) {
		m_lDate = new long[size];
		
		m_lXiaQuShiXianPosY = new int[size];
		m_lShangQuShiXianPosY = new int[size];
		
		m_lXiaQuShiXian = new long[size];
		m_lShangQuShiXian = new long[size];
		
		m_lChanKaoJia = new long[size];
		m_lShangJiaTou = new long[size];
		m_lXiaJiaTou = new long[size];
		m_NewPr1= new long[size];
		m_NewPr2= new long[size];
		m_NewPr3= new long[size];
		m_NewPr4= new long[size];
		m_NewPr6= new long[size];
		m_NewPr7= new long[size];
		
		m_lNum1= new long[size];
		m_lNum2= new long[size];
		m_lNum3= new long[size];
		m_lNum4= new long[size];
		
		m_A1= new long[size];
		m_A7= new long[size];
		m_A13= new long[size];
	}

}
