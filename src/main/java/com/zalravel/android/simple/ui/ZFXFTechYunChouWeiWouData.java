/*
 * Holds the series of one answer in value form: dates, named values, six m_NewPr arrays, four
 * counts and eighteen m_A arrays, with no y-position arrays. Every array is allocated in the
 * constructor with one shared length and starts at zero, so index i is one record throughout.
 */
package com.zalravel.android.simple.ui;

class ZFXFTechYunChouWeiWouData {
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
	public long[] m_lXiaQuShiXian;
	public long[] m_lShangQuShiXian;
	public long[] m_lNum1;
	public long[] m_lNum2;
	public long[] m_lNum3;
	public long[] m_lNum4;
	/**
	 * All eighteen m_A arrays are allocated here, while ZFXFResultYunChouWeiWouData has only m_A1,
	 * m_A7 and m_A13, so code moving values between the two must pick those indexes.
	 */
	public long[] m_A1;
	public long[] m_A2;
	public long[] m_A3;
	public long[] m_A4;
	public long[] m_A5;
	public long[] m_A6;
	public long[] m_A7;
	public long[] m_A8;
	public long[] m_A9;
	public long[] m_A10;
	public long[] m_A11;
	public long[] m_A12;
	public long[] m_A13;
	public long[] m_A14;
	public long[] m_A15;
	public long[] m_A16;
	public long[] m_A17;
	public long[] m_A18;
	public ZFXFTechYunChouWeiWouData(int size) {
		m_lDate = new long[size];//日期
		m_lXiaQuShiXian = new long[size];//下区
		m_lShangQuShiXian= new long[size];//上区
		m_lChanKaoJia= new long[size];
		m_lShangJiaTou= new long[size];//上价投
		m_lXiaJiaTou= new long[size];//下价投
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
		m_A2= new long[size];
		m_A3= new long[size];
		m_A4= new long[size];
		m_A5= new long[size];
		m_A6= new long[size];
		m_A7= new long[size];
		m_A8= new long[size];
		m_A9= new long[size];
		m_A10= new long[size];
		m_A11= new long[size];
		m_A12= new long[size];
		m_A13= new long[size];
		m_A14= new long[size];
		m_A15= new long[size];
		m_A16= new long[size];
		m_A17= new long[size];
		m_A18= new long[size];
	}
}
