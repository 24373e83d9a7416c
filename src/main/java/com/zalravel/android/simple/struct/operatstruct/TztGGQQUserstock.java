package com.zalravel.android.simple.struct.operatstruct;

import java.util.Vector;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.actionstruct.TztAction55_AddDelUserStock;

/**
 * The stock-option watch list, kept apart from Rc.m_vUserStock when options are split
 * (isSplitGGQQUserStock). Stored like the watch list, in file 51; action 55 syncs it.
 */
public class TztGGQQUserstock extends TztAction55_AddDelUserStock
{
	public static final int FILE_GGQQUSERSTOCK = 51;

	public static Vector<StockStruct> m_vGGQQUserStock = new Vector<StockStruct>();

	private static TztGGQQUserstock m_pIns = null;

	private TztGGQQUserstock()
	{
		super(null);
	}

	public static synchronized TztGGQQUserstock GetIns()
	{
		if (m_pIns == null)
			m_pIns = new TztGGQQUserstock();
		return m_pIns;
	}

	/** Reads the saved list; there is no default option list. */
	public void InitLocalSelfStock()
	{
		ReadUserStock();
	}

	public void ReadUserStock()
	{
		m_vGGQQUserStock = Rc.GetIns().ReadStock(FILE_GGQQUSERSTOCK);
	}

	public void WriteUserStock()
	{
		WriteStock(m_vGGQQUserStock, FILE_GGQQUSERSTOCK, false);
	}

	public void WriteStock(Vector<StockStruct> vStockToSave, int nFileId, boolean isClear)
	{
		Rc.GetIns().WriteStock(vStockToSave, nFileId, isClear);
	}

	public boolean ExistLocalSelfStock(StockStruct stock)
	{
		if (stock == null || Pub.IsVectorEmpty(m_vGGQQUserStock))
			return false;
		return stock.exist(m_vGGQQUserStock);
	}

	/** bExist true deletes the stock, false puts it first; the list is saved after each edit. */
	public void EditLocalSelfStock(boolean bExist, StockStruct stock)
	{
		if (m_vGGQQUserStock == null)
			m_vGGQQUserStock = new Vector<StockStruct>();
		stock.remove(m_vGGQQUserStock);
		if (!bExist)
			m_vGGQQUserStock.insertElementAt(stock, 0);
		WriteUserStock();
	}
}
