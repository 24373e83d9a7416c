package com.zalravel.android.simple.struct.operatstruct;

/**
 * Masks the customer name and account numbers shown in the trade title bar.
 */
public class TztStringPlusStar
{
	/** Keeps the first character of a name: "张三丰" gives "张**". */
	public static String OnStartReplaceName(String sName)
	{
		if (sName == null || sName.length() <= 1)
			return sName == null ? "" : sName;
		return sName.charAt(0) + Stars(sName.length() - 1);
	}

	/**
	 * Keeps the first and last quarter of a number, at least one character each:
	 * "12345678" gives "12****78".
	 */
	public static String OnStartReplaceEx(String sValue)
	{
		if (sValue == null || sValue.length() <= 2)
			return sValue == null ? "" : sValue;
		int nKeep = Math.max(1, sValue.length() / 4);
		return sValue.substring(0, nKeep) + Stars(sValue.length() - 2 * nKeep)
				+ sValue.substring(sValue.length() - nKeep);
	}

	private static String Stars(int nCount)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nCount; i++)
			sb.append('*');
		return sb.toString();
	}
}
