package com.zalravel.android.simple.struct.operatstruct;

import java.util.Vector;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

/**
 * Recently viewed stock options, kept like Rc.m_vRecentStock (newest first, at most 20) in
 * file 52. Also marks the option pages whose search (1107) looks for options only.
 */
public class TztGGQQRecentStock
{
	public static final int FILE_GGQQRECENTSTOCK = 52;
	public static final int MAX_RECENTSTOCK = 20;

	public Vector<StockStruct> m_vGGQQRecentStock = null;

	private static TztGGQQRecentStock m_pIns = null;

	public static synchronized TztGGQQRecentStock GetIns()
	{
		if (m_pIns == null)
			m_pIns = new TztGGQQRecentStock();
		return m_pIns;
	}

	/** The option quote pages: T-board, option lists and the option watch list. */
	public static boolean isGGQQPage(int nPageType)
	{
		switch (nPageType)
		{
		case 10110:
		case 10120:
		case 12030:
		case 12032:
		case 12102:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Makes the next stock search (tztSearchStockActivity) search the option market: its
	 * NewMarketNo, one integer (Pub.parseIntEx), is the option market 0x6000.
	 */
	public static void OnSetGGQQMarketTypeParam()
	{
		TztDealPassParam.SetParam("PARAM_GGQQ_STOCKTYPE", String.valueOf(TztStockType.GGQQ_MARKET));
	}

	public void addRecentStock(StockStruct stock)
	{
		if (stock == null || Pub.IsStringEmpty(stock.m_StockCode))
			return;
		if (m_vGGQQRecentStock == null)
			ReadRecentStock();
		stock.remove(m_vGGQQRecentStock);
		m_vGGQQRecentStock.insertElementAt(stock, 0);
		if (m_vGGQQRecentStock.size() > MAX_RECENTSTOCK)
			m_vGGQQRecentStock.removeElementAt(m_vGGQQRecentStock.size() - 1);
		WriteRecentStock();
	}

	public void ReadRecentStock()
	{
		m_vGGQQRecentStock = Rc.GetIns().ReadStock(FILE_GGQQRECENTSTOCK);
	}

	public void WriteRecentStock()
	{
		Rc.GetIns().WriteStock(m_vGGQQRecentStock, FILE_GGQQRECENTSTOCK, false);
	}

	public void ClearRecentStock()
	{
		m_vGGQQRecentStock = new Vector<StockStruct>();
		Rc.GetIns().WriteStock(m_vGGQQRecentStock, FILE_GGQQRECENTSTOCK, true);
	}
}
