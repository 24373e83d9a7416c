/*
 * Holds a date series and two value series of equal length, one record per index.
 */
package com.zalravel.android.simple.ui;

class ZFXFTechZhiBiaoData {
	public long[] m_lDate;
	public long[] m_lZhuLiZhiJinXian;
	public long[] m_lShanHuZhiJinXian;
	
	public ZFXFTechZhiBiaoData(int size) {
		m_lDate = new long[size];
		m_lZhuLiZhiJinXian = new long[size];
		m_lShanHuZhiJinXian= new long[size];
		
	}
}
