/*
 * Holds price series and seven derived series, each allocated zero-filled with the same length, so
 * index i is the same bar in every array.
 */
package com.zalravel.android.simple.ui;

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

	long[] m_iLine1;

	long[] m_iLine2;

	long[] m_iLine3;
	
	public TechResultData(int size) {
		m_lDate = new long[size];
		m_lOpenPrice = new long[size];
		m_lMaxPrice = new long[size];
		m_lMinPrice = new long[size];
		m_lClosePrice = new long[size];
		m_lTotal = new long[size];

		m_pAvg5 = new long[size];
		m_pAvg10 = new long[size];
		m_pAvg20 = new long[size];
		m_pAvg30 = new long[size];
		
		m_iLine1 = new long[size];
		m_iLine2 = new long[size];
		m_iLine3 = new long[size];
	}
}
