/*
 * Requests the changes to the local user-stock data since a stored date (function 41056) and
 * applies them. setUserStockLocalUpdate sends BeginDate taken from
 * record.m_pUserStockLocal.getCurDate(); if that object is null, the resulting exception is only
 * logged and BeginDate is not set. getUserStockLocalUpdate validates the reply, then passes the
 * parsed GRID, the optional bindata grid and the end date to UpdateUserStockLocal.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.TztUserStockLocal;

public class TztAction41056_UpDateLocalUserStock {
	private Rc record = Rc.GetIns();
	private SendReqInterface pLayoutBase;

	public TztAction41056_UpDateLocalUserStock(SendReqInterface pLayoutBase2) {
		pLayoutBase = pLayoutBase2;
	}

	public void createReq(boolean isBg) {
		Req req = new Req(41056, Req.HQ, pLayoutBase);
		req.IsBg = isBg;
		req.sendData();

	}

	public byte[] setUserStockLocalUpdate(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("BeginDate", record.m_pUserStockLocal.getCurDate());
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public boolean getUserStockLocalUpdate(Req req) throws Exception {
		// A missing errorno defaults to -1 and fails. So do a MaxCount of 0 or less and an empty
		// endDate.
		int nErrorno = req.Ans.GetInt("errorno", -1);
		if (nErrorno < 0) {
			return false;
		}
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			return false;
		}
		String sEndDate = req.Ans.GetString("endDate", "");
		if (Pub.IsStringEmpty(sEndDate)) {
			return false;
		}
		String sBinData = req.Ans.GetString("bindata");
		String UserStockBind[][] = null;
		// A bindata of just "\r\n" counts as empty, so UserStockBind stays null and is passed on
		// as null.
		if (!Pub.IsStringEmpty(sBinData) && !sBinData.equals("\r\n")) {
			UserStockBind = Req.parseDealInfo(sBinData, nMaxCount);
		}
		String sGrid = req.Ans.GetString("GRID");
		String UserStockGrid[][] = null;
		// With no GRID content, the method returns true without updating anything.
		if (!Pub.IsStringEmpty(sGrid) && !sGrid.equals("\r\n")) {
			long lBegin = System.currentTimeMillis();
			UserStockGrid = Req.parseDealInfo(sGrid, nMaxCount);
			if (UserStockGrid == null || UserStockGrid.length <= 0) {
				return false;
			}
			long lEnd = System.currentTimeMillis();
			lEnd = lEnd - lBegin;
			// The elapsed milliseconds become whole seconds before logging, so 2500 ms logs as 2.
			lEnd = lEnd / 1000;
			TztLog.e("Toum", "DealUserStockTime:" + lEnd);
			// The local store is created on demand, so the update never runs against a null store.
			if (record.m_pUserStockLocal == null)
				record.m_pUserStockLocal = new TztUserStockLocal(record);
			record.m_pUserStockLocal.UpdateUserStockLocal(UserStockGrid, UserStockBind, sEndDate);
		}
		return true;
	}
}
