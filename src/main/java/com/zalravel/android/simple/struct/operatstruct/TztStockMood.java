package com.zalravel.android.simple.struct.operatstruct;

import java.util.Vector;

import com.zalravel.android.simple.base.Pub;

/**
 * The stocks the user follows for the stock mood page (股市心情): follow (41327) and unfollow
 * (41328) answers update the list, and page 1639 asks the quotes of all of them.
 */
public class TztStockMood
{
	public Vector<AttentionStockStruct> m_vAttentionStock = new Vector<AttentionStockStruct>();

	/** nType 0 follows the stock (it goes first, once), 1 unfollows it. */
	public void OnSetAttentionStock(int nType, AttentionStockStruct stock)
	{
		if (stock == null)
			return;
		int nIndex = ExistLocalStockMood(stock);
		if (nIndex >= 0)
			m_vAttentionStock.remove(nIndex);
		if (nType == 0)
			m_vAttentionStock.insertElementAt(stock, 0);
	}

	/** Index of the stock with this code in the list, -1 when not followed. */
	public int ExistLocalStockMood(AttentionStockStruct stock)
	{
		if (stock == null || Pub.IsStringEmpty(stock.m_StockCode))
			return -1;
		for (int i = 0; i < m_vAttentionStock.size(); i++)
		{
			if (stock.m_StockCode.equals(m_vAttentionStock.get(i).m_StockCode))
				return i;
		}
		return -1;
	}

	/** The request grid "code|type," for each stock, as Rc.GetRecentStockString writes it. */
	public String GetRecentStockString(Vector<AttentionStockStruct> vStock)
	{
		StringBuilder sValue = new StringBuilder();
		if (vStock == null)
			return "";
		for (AttentionStockStruct stock : vStock)
		{
			if (stock != null && Pub.IsNumLetter(stock.m_StockCode))
				sValue.append(stock.m_StockCode).append('|').append(stock.m_StockType).append(',');
		}
		return sValue.toString();
	}
}
