/*
 * Builds a stock search request (function 32) and turns the reply into list rows for a search
 * screen. createReq sends the request on the HQ link, and SetSearch fills its fields, taking the
 * typed code and market number from the caller only when that caller is a tztSearchStockActivity.
 * getSearch2013 walks the binary reply and builds one ListViewItem per entry into mList, which
 * getList exposes; mList stays null until a reply carrying BinData has been parsed. Each row gets
 * an add or delete icon from AddOrDelImg, depending on whether the stock is already in the local
 * self-selected list, and a market label from getNameByType.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.activity.tztSearchStockActivity;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.LinkedList;
import java.util.List;

public class TztAction32_SearchStock {
	/**
	 * Shared singleton, used here for the row height and for the local self-stock lookup.
	 */
	private Rc record = Rc.GetIns();
	private SendReqInterface pLayoutBase = null;
	/**
	 * Replaced by a fresh list on each successful parse, so callers holding an older reference
	 * keep the old rows.
	 */
	private List<ListViewItem> mList = null;

	public TztAction32_SearchStock(SendReqInterface pLayoutBase) {
		this.pLayoutBase = pLayoutBase;
	}

	public List<ListViewItem> getList() {
		return mList;
	}

	public void createReq(boolean isBg) {
		Req req = new Req(32, Req.HQ, pLayoutBase);
		// isBg is copied onto the request as-is; the request's fields are not set here.
		req.IsBg = isBg;

		req.sendData();
	}

	/**
	 * Fields are written onto req and the method always returns null; an exception while setting
	 * fields is logged here rather than passed on.
	 */
	public byte[] SetSearch(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Account", "1");
			if (pLayoutBase instanceof tztSearchStockActivity) {
				req.SetString("StockCode", ((tztSearchStockActivity) pLayoutBase).m_EditCode);// 代码
				// An empty market number is sent as "0".
				req.SetString("NewMarketNo", Pub.IsStringEmpty(((tztSearchStockActivity) pLayoutBase).m_sNewMarketNo) ? "0" : ((tztSearchStockActivity) pLayoutBase).m_sNewMarketNo);// 代码类型
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 2013
	public String getSearch2013(Req req) throws Exception {
		// Market types arrive as a '|'-separated list, taken from DeviceType or else NewMarketNo,
		// with one value per entry; its length sets how many entries are read, e.g. "1|2" gives
		// two rows, and row i uses sType[i].
		String sStockType = req.Ans.GetString("DeviceType");
		String AccountType = "";

		if (Pub.IsStringEmpty(sStockType)) {
			sStockType = req.Ans.GetString("NewMarketNo");
		}
		String sType[] = null;
		if (!Pub.IsStringEmpty(sStockType)) {
			sType = Pub.split(sStockType, "|");
		}
		AccountType = req.Ans.GetString("CommMode");
		String sAccountType[] = null;
		// A CommMode value equal to the literal key name is treated as absent, leaving
		// sAccountType null.
		if (AccountType != null && !AccountType.equals("CommMode")) {
			sAccountType = Pub.StringToArray(AccountType, '|');
		}

		String sRet = "";
		byte[] btRet = req.Ans.GetBytes("BinData");
		int iLeng = btRet == null ? -1 : btRet.length;

		// With no BinData, the method returns "" and mList keeps its previous value. An empty
		// array (length 0) still goes on to the loop.
		if (iLeng < 0) {
			return sRet;
		}
		// Without a type list, exactly one entry is read, and its type is the single stocktype
		// integer from the answer.
		int Count = sType == null ? 1 : sType.length;

		mList = new LinkedList<ListViewItem>();
		ListViewItem mItem = null;
		mList.clear();
		int iPos = 0;

		for (int i = 0; i < Count; i++) {
			mItem = new ListViewItem();
			// Each entry is two fields ended by separators found by byteSplit. If byteSplit
			// returns 6 for iPos 0, the first field is bytes 0..5 and the next read starts at 7.
			int iFlag = Req.byteSplit(btRet, iPos);

			String MachNo = new String(btRet, iPos, iFlag - iPos);
			mItem.text1 = MachNo;
			String asDatat1[] = null;
			asDatat1 = new String[3];
			asDatat1[0] = MachNo;

			iPos = iFlag + 1;

			int iFlag2 = Req.byteSplit(btRet, iPos);

			// sRet keeps only the last row's second field, and that is what the method returns.
			sRet = new String(btRet, iPos, iFlag2 - iPos).trim();
			mItem.text2 = sRet;
			asDatat1[1] = sRet;
			iPos = iFlag2 + 1;
			if (sType == null) {
				asDatat1[2] = req.Ans.GetInt("stocktype") + "";
			} else {
				asDatat1[2] = sType[i];
			}
			mItem.text3 = asDatat1[2];
			// The icon is looked up only when a type string exists; otherwise imagersid is left
			// unset.
			if (!Pub.IsStringEmpty(asDatat1[2])) {
				StockStruct Stock = new StockStruct(asDatat1[1], asDatat1[0], asDatat1[2]);
				mItem.imagersid = AddOrDelImg(Stock);
			}
			mItem.nHeight = record.getLineHeight();
			mItem.text4 = getNameByType(Pub.parseInt(asDatat1[2]));
			String UserID = "";
			// The account type is attached only while index i is within the CommMode list, so a
			// shorter list leaves later rows without text5.
			if (sAccountType != null && i < sAccountType.length) {
				UserID = sAccountType[i];
				mItem.text5 = UserID + "";
			}
			// 更新到存储类中
			mList.add(mItem);
		}
		return sRet;
	}

	/**
	 * Returns 0 for a null stock. Option types use their own store when options trading is on and
	 * the config keeps option user stocks separate; every other type checks record. An existing
	 * stock gets the delete icon, a new one gets the add icon, and both are resolved to a drawable
	 * id.
	 */
	public int AddOrDelImg(StockStruct Stock) {
		if (Stock == null) {
			return 0;
		}
		String sImagePath = null;
		boolean bExist = false;
		if (TztStockType.IsGgqqStockType(Stock.m_StockType) && Rc.cfg.hasGGQQTrade() && Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {
			bExist = TztGGQQUserstock.GetIns().ExistLocalSelfStock(Stock);
		} else {

			bExist = record.ExistLocalSelfStock(Stock);
		}

		if (bExist) {
			sImagePath = "tzt_padquerydelstock";
		} else {
			sImagePath = "tzt_padqueryaddstock";
		}
		return Pub.getDrawabelID(null, sImagePath);
	}

	/**
	 * The checks run in order and the first match wins, with "A股" as the default. The final branch
	 * labels only non-A-share Shanghai/Shenzhen types as "沪深", so an A-share type that no earlier
	 * check catches keeps the default.
	 */
	public String getNameByType(int StockType) {
		String sName = "A股";
		if (TztStockType.IsUSStockType(StockType) || TztStockType.IsUSIndexStockType(StockType)) {
			sName = "美股";
		} else if (TztStockType.IsHKStockType(StockType)) {
			sName = "港股";
		} else if (TztStockType.IsBlockStockType(StockType)) {
			sName = "指数";
		} else if (TztStockType.IsFutureStockType(StockType)) {
			sName = "期货";
		} else if (TztStockType.IsOutMoneyStockType(StockType)) {
			sName = "外汇";
		} else if (TztStockType.IsOutPlateStockType(StockType)) {
			sName = "外盘";
		} else if (TztStockType.IsGgqqStockType(StockType)) {
			sName = "期权";
		} else if (TztStockType.IsZaiQuanStockType(StockType)) {
			sName = "债券";
		} else if (TztStockType.IsFundStockType(StockType)) {
			sName = "基金";
		} else if (TztStockType.IsSanBanStockType(StockType)) {
			sName = "股转";
		} else if (TztStockType.IsBStockType(StockType)) {
			sName = "B股";
		} else if (TztStockType.IsIndexStockMarket(StockType)) {
			sName = "指数";
		} else if (TztStockType.IsHuShenAChuangYeBanStockType(StockType)) {
			sName = "创业板";
		} else if (TztStockType.IsHuShenAZhongXiaoBanStockType(StockType)) {
			sName = "中小板";
		} else if (TztStockType.IsETFStockType(StockType)) {
			sName = "ETF";
		} else if (TztStockType.IsLOFStockType(StockType)) {
			sName = "LOF";
		} else if (!TztStockType.IsHuShenAStockType(StockType) && TztStockType.IsHuShenStockType(StockType)) {
			sName = "沪深";
		}
		return sName;
	}
}
