/*
 * Only four arrays are allocated by the constructor; m_bInfoFlag, m_LeadIndicate and
 * m_ChiCangLiang stay null until assigned.
 */
package com.zalravel.android.simple.ui;

//临时存储查询上来的数据
class TrendResultData {
	boolean[] m_bInfoFlag;

	long[] m_pNew;

	long[] m_pAvg;

	int[] m_LeadIndicate;
	
	long[] m_ChiCangLiang;

	long[] m_Volume;

	long[] m_TotalVolume;
	
	public TrendResultData(int size) {
		m_pNew = new long[size];
		m_pAvg = new long[size];
		m_Volume = new long[size];
		m_TotalVolume = new long[size];
	}
	
	
}
