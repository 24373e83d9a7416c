/*
 * Turns the two saved-account files into the "account|name|" rows that the web pages list, and
 * rewrites a file without one account. Every method reads its file whole through ReadLines, and
 * the two delete methods overwrite it through WriteFile. Trade login accounts come only from the
 * line keyed by the current Rc.MOBILECODE, so with no mobile code nothing is listed.
 */
package com.zalravel.android.simple.struct.operatstruct;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import com.zalravel.android.simple.base.Rc;

/**
 * The saved trade accounts as lists for the web pages (rows "account|name|" ending in CRLF),
 * and their removal. Weak-auth accounts are lines "account=name;0" in file 41
 * (GJPhoneJYLoginLayout.SaveWeakRightAccount). Trade login accounts are one line per mobile
 * code in file 19: "mobile=" then entries "account&pw&type&sel&name&..." each ended by "|".
 */
public class TztExChangeReadFileData
{
	public static final int FILE_WEAKACCOUNT = 41;
	public static final int FILE_JYLOGINACCOUNT = 19;

	public static String getWeakAccountList()
	{
		StringBuilder sList = new StringBuilder();
		for (String sLine : ReadLines(FILE_WEAKACCOUNT))
		{
			int nPos = sLine.indexOf('=');
			// Skips lines with no '=' and lines that start with it, which have an empty account.
			if (nPos <= 0)
				continue;
			String sName = sLine.substring(nPos + 1);
			int nEnd = sName.indexOf(';');
			// "123=Li;0" gives "123|Li|"; a name with no ';' is taken whole.
			sList.append(sLine, 0, nPos).append('|').append(nEnd >= 0 ? sName.substring(0, nEnd) : sName)
					.append("|\r\n");
		}
		return sList.toString();
	}

	public static void delWeakAccount(String sAccount)
	{
		StringBuilder sOut = new StringBuilder();
		for (String sLine : ReadLines(FILE_WEAKACCOUNT))
		{
			// Matching on the account plus '=' keeps account 12 from removing 123's line; every
			// matching line is dropped.
			if (!sLine.startsWith(sAccount + "="))
				sOut.append(sLine).append("\r\n");
		}
		WriteFile(FILE_WEAKACCOUNT, sOut.toString());
	}

	/** The accounts saved for the current mobile code. */
	public static String getJyLoginAccountList()
	{
		StringBuilder sList = new StringBuilder();
		for (String sEntry : ReadJyLoginAccounts())
		{
			// Limit -1 keeps empty fields, so "123&pw" gives two fields and an empty name.
			String[] fields = sEntry.split("&", -1);
			sList.append(fields[0]).append('|').append(fields.length > 4 ? fields[4] : "").append("|\r\n");
		}
		return sList.toString();
	}

	public static void delJyLoginAccount(String sAccount)
	{
		StringBuilder sOut = new StringBuilder();
		for (String sEntry : ReadJyLoginAccounts())
		{
			// The '|' that split removed is put back, so the rebuilt line keeps the entry format.
			if (!sEntry.split("&", -1)[0].equals(sAccount))
				sOut.append(sEntry).append('|');
		}
		String sKey = Rc.MOBILECODE + "=";
		StringBuilder sFile = new StringBuilder();
		for (String sLine : ReadLines(FILE_JYLOGINACCOUNT))
		{
			if (!sLine.startsWith(sKey))
				sFile.append(sLine).append("\r\n");
		}
		// The other mobile codes' lines are copied back, and the current code's line goes last, as
		// just "code=" when no entry is left.
		WriteFile(FILE_JYLOGINACCOUNT, sFile + sKey + sOut + "\r\n");
	}

	private static String[] ReadJyLoginAccounts()
	{
		String sKey = Rc.MOBILECODE + "=";
		for (String sLine : ReadLines(FILE_JYLOGINACCOUNT))
		{
			// With no mobile code no line can match, so the result is empty.
			if (Rc.MOBILECODE != null && sLine.startsWith(sKey))
			{
				String sAccounts = sLine.substring(sKey.length());
				// split drops trailing empty strings, so the closing '|' adds no entry.
				return sAccounts.isEmpty() ? new String[0] : sAccounts.split("\\|");
			}
		}
		return new String[0];
	}

	private static String[] ReadLines(int nFileId)
	{
		CYlsFileBase file = new CYlsFileBase(nFileId, false);
		byte[] data = file.readBytes();
		file.close();
		// A missing or empty file reads as no lines.
		if (data == null || data.length == 0)
			return new String[0];
		return new String(data).split("\r\n");
	}

	private static void WriteFile(int nFileId, String sData)
	{
		try
		{
			CYlsFileBase file = new CYlsFileBase(nFileId, true);
			file.wrireBytes(sData.getBytes());
			file.close();
		}
		catch (Exception e)
		{
			// A write failure is only logged, and the caller gets no sign of it.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
}
