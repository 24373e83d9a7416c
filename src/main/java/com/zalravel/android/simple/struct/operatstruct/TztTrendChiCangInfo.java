package com.zalravel.android.simple.struct.operatstruct;

import java.util.HashMap;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;

import com.zalravel.android.simple.base.Rc;

/**
 * The trade account's holdings (query 117), shown on the stock detail page as count, cost price
 * and profit at the current price. A trade (JYBuyOrSell) or a login marks them for a new query.
 */
public class TztTrendChiCangInfo
{
	/** code -> {count, cost price, profit as answered} */
	private final HashMap<String, String[]> m_pChiCang = new HashMap<String, String[]>();
	private boolean m_bRefresh = true;

	public void setRefresh()
	{
		m_bRefresh = true;
	}

	public boolean isRefresh()
	{
		return m_bRefresh;
	}

	/** Asks the holdings for the page, once logged in to trade. */
	public void createReq(GjscHqTrendLayout pLayout, boolean bBackground)
	{
		if (!Rc.isTradeLogined || pLayout == null)
			return;
		Req req = new Req(117, Req.TRADE, pLayout);
		req.IsBg = bBackground;
		req.sendData();
	}

	public byte[] setQueryChiCangStock(Req req)
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "999");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** Reads the holdings grid; the columns come from StockIndex (or StockCodeIndex), StockNumIndex, CostPriceIndex and ykindex. */
	public void getQueryChiCangStock(Req req)
	{
		if (req == null || req.Ans == null || req.errorNo < 0)
			return;
		int nCode = req.Ans.GetInt("StockIndex", req.Ans.GetInt("StockCodeIndex", -1));
		int nCount = req.Ans.GetInt("StockNumIndex", -1);
		int nCost = req.Ans.GetInt("CostPriceIndex", -1);
		int nYingKui = req.Ans.GetInt("ykindex", -1);
		String sGrid = req.Ans.GetString("Grid");
		synchronized (m_pChiCang)
		{
			m_pChiCang.clear();
			m_bRefresh = false;
			if (sGrid == null || nCode < 0)
				return;
			String[][] rows = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
			for (String[] row : rows)
			{
				if (row == null || nCode >= row.length)
					continue;
				m_pChiCang.put(row[nCode].trim(), new String[] { Cell(row, nCount), Cell(row, nCost), Cell(row, nYingKui) });
			}
		}
	}

	private static String Cell(String[] row, int nIndex)
	{
		return (nIndex >= 0 && nIndex < row.length) ? row[nIndex] : "";
	}

	public boolean isInChiCang(String sCode)
	{
		synchronized (m_pChiCang)
		{
			return sCode != null && m_pChiCang.containsKey(sCode.trim());
		}
	}

	/**
	 * {count, cost price, profit}: the profit is (new price - cost) * count with two decimals, or
	 * the answered one when a price is not a number. Empty strings when not held.
	 */
	public String[] getYingKuiInfo(String sCode, String sNewPrice)
	{
		String[] info;
		synchronized (m_pChiCang)
		{
			info = sCode == null ? null : m_pChiCang.get(sCode.trim());
		}
		if (info == null)
			return new String[] { "", "", "" };
		String sYingKui = info[2];
		try
		{
			double dYingKui = (Double.parseDouble(sNewPrice) - Double.parseDouble(info[1])) * Double.parseDouble(info[0]);
			sYingKui = String.format(java.util.Locale.US, "%.2f", dYingKui);
		}
		catch (Exception e)
		{
			// keeps the answered profit
		}
		return new String[] { info[0], info[1], sYingKui };
	}
}
