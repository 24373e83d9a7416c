/*
 * Holds one pending function number in a static field, where -10000 or lower means nothing is
 * pending.
 */
package com.zalravel.android.simple.struct.operatstruct;

public class TztGotoFunction 
{
	public static int m_sGotoFunction = -10000;
	
	public TztGotoFunction()
	{
		
	}
	
	public static void Init()
	{
		m_sGotoFunction = -10000;
	}
	
	public static boolean Check()
	{
		return m_sGotoFunction > -10000;
	}
	
	public static void Set(int nType)
	{
		m_sGotoFunction = nType;
	}
	
	/**
	 * Returns the pending number once and clears it, or nDef if none is pending; Get() reads
	 * without clearing and gives 0 when none is pending.
	 */
	public static int Get(int nDef)
	{
		if (Check()) 
		{
			nDef = m_sGotoFunction;
			Init();
		}
		
		return nDef;
	}
	
	public static int Get()
	{
		if (Check()) 
		{
			return m_sGotoFunction;
		}
		else
		{
			return 0;
		}
	}
	
}
