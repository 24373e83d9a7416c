package com.zalravel.android.simple.struct.operatstruct;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

/**
 * Order splitting of stock-option orders: a volume above the split count is sent with split
 * type "1" and this count (TztGgqqNewBuyOrSell*), so the server cuts it into orders of at most
 * that many contracts. Market orders and limit ("fix") orders have their own count, set on the
 * option settings page (tztqqsjcdnum / tztqqxjcdnum) and kept in file 57.
 */
public class TztGGQQSplitTradeManager
{
	public static final int FILE_GGQQSPLIT = 57;
	/** Largest volume of one option order: 10 at market price, 50 at a limit price. */
	public static final int SPLIT_MARKET_DEFAULTCOUNT = 10;
	public static final int SPLIT_FIX_DEFAULTCOUNT = 50;

	private int m_nSplitMarketCount = SPLIT_MARKET_DEFAULTCOUNT;
	private int m_nSplitFixCount = SPLIT_FIX_DEFAULTCOUNT;

	private static TztGGQQSplitTradeManager m_pIns = null;

	public static synchronized TztGGQQSplitTradeManager GetIns()
	{
		if (m_pIns == null)
			m_pIns = new TztGGQQSplitTradeManager();
		return m_pIns;
	}

	/** Loads the saved counts ("market|fix"); without a valid file the defaults stay. */
	public void onInit()
	{
		m_nSplitMarketCount = SPLIT_MARKET_DEFAULTCOUNT;
		m_nSplitFixCount = SPLIT_FIX_DEFAULTCOUNT;
		try
		{
			CYlsFileBase file = new CYlsFileBase(FILE_GGQQSPLIT, false);
			byte[] data = file.readBytes();
			file.close();
			if (data == null)
				return;
			String[] values = new String(data).trim().split("\\|");
			if (values.length == 2)
			{
				m_nSplitMarketCount = checkCount(Integer.parseInt(values[0]), SPLIT_MARKET_DEFAULTCOUNT);
				m_nSplitFixCount = checkCount(Integer.parseInt(values[1]), SPLIT_FIX_DEFAULTCOUNT);
			}
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Sets and saves both counts. A count must lie between 1 and the default (the exchange's
	 * largest order); any other value gives the default.
	 */
	public void setSplitCount(int nMarketCount, int nFixCount)
	{
		m_nSplitMarketCount = checkCount(nMarketCount, SPLIT_MARKET_DEFAULTCOUNT);
		m_nSplitFixCount = checkCount(nFixCount, SPLIT_FIX_DEFAULTCOUNT);
		try
		{
			CYlsFileBase file = new CYlsFileBase(FILE_GGQQSPLIT, true);
			file.wrireString(m_nSplitMarketCount + "|" + m_nSplitFixCount);
			file.close();
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	private static int checkCount(int nCount, int nDefault)
	{
		return (nCount < 1 || nCount > nDefault) ? nDefault : nCount;
	}

	public int getSplitMarketCount()
	{
		return m_nSplitMarketCount;
	}

	public int getSplitFixCount()
	{
		return m_nSplitFixCount;
	}

	public int getSplitMarketDefaultCount()
	{
		return SPLIT_MARKET_DEFAULTCOUNT;
	}

	public int getSplitFixDefaultCount()
	{
		return SPLIT_FIX_DEFAULTCOUNT;
	}
}
