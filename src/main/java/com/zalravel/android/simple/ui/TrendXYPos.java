/*
 * Holds one x coordinate per answer record, sized by the given count.
 */
package com.zalravel.android.simple.ui;

//临时存储查询上来的转换后的x坐标值
class TrendXYPos {
	int[] m_x;
	
	public TrendXYPos(int m_nAnsCount) {
		m_x = new int[m_nAnsCount];
		
	}
}
