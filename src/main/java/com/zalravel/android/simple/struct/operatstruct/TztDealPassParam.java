package com.zalravel.android.simple.struct.operatstruct;

import java.util.HashMap;

/**
 * Parameters handed from one page to the next, kept by name ("PARAM_STOCKCODE", "PARAM_TITLE"...).
 * A page sets them before ChangePage and the new page reads them; reading with bDelete true
 * consumes the value.
 */
public class TztDealPassParam
{
	private static final HashMap<String, String> m_pParam = new HashMap<String, String>();

	public static synchronized void SetParam(String sName, String sValue)
	{
		m_pParam.put(sName, sValue);
	}

	/**
	 * Never null: a missing name gives "". With bDelete the value is removed after reading.
	 */
	public static synchronized String GetParam(String sName, boolean bDelete)
	{
		String sValue = bDelete ? m_pParam.remove(sName) : m_pParam.get(sName);
		return sValue == null ? "" : sValue;
	}

	public static synchronized void resetParam()
	{
		m_pParam.clear();
	}
}
