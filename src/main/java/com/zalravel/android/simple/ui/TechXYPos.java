/*
 * Holds screen coordinates: one x array and seven y arrays of equal length, so index i is one
 * point on every line.
 */
package com.zalravel.android.simple.ui;

class TechXYPos {
	int[] m_x;
	
	int[] m_ypAvg5;

	int[] m_ypAvg10;

	int[] m_ypAvg20;

	int[] m_ypAvg30;

	int[] m_yiLine1;

	int[] m_yiLine2;

	int[] m_yiLine3;
	
	public TechXYPos(int size) {
		m_x = new int[size];
		
		m_ypAvg5 = new int[size];
		m_ypAvg10 = new int[size];
		m_ypAvg20 = new int[size];
		m_ypAvg30 = new int[size];
		
		m_yiLine1 = new int[size];
		m_yiLine2 = new int[size];
		m_yiLine3 = new int[size];
	}
}
