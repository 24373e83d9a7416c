/*
 * Fetches the full local user-stock list (function 41059) and saves it through
 * record.m_pUserStockLocal. setUserStockLocal adds only the function marker, with no other fields.
 * getUserStockLocal rejects a reply with a negative or missing errorno, a MaxCount of 0 or less,
 * or an empty endDate. An empty GRID counts as success with nothing saved, while a GRID that
 * parses to no rows returns false.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.TztUserStockLocal;

public class TztAction41059_LocalUserStock {
	private Rc record = Rc.GetIns();
	private SendReqInterface pLayoutBase;

	public TztAction41059_LocalUserStock(SendReqInterface pLayoutBase2) {
		pLayoutBase = pLayoutBase2;
	}

	public void createReq(boolean isBg) {
		Req req = new Req(41059, Req.HQ, pLayoutBase);
		req.IsBg = isBg;
		req.sendData();

	}

	public byte[] setUserStockLocal(Req req) throws Exception {
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public boolean getUserStockLocal(Req req) throws Exception {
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
		// A bindata of just "\r\n" is treated as empty, leaving the bind grid null when it is
		// saved.
		if (!Pub.IsStringEmpty(sBinData) && !sBinData.equals("\r\n")) {
			UserStockBind = Req.parseDealInfo(sBinData, nMaxCount);
		}

		String sGrid = req.Ans.GetString("GRID");
		String UserStockGrid[][] = null;
		if (Pub.IsStringEmpty(sGrid) || sGrid.equals("\r\n")) {
			return true;
		}
		UserStockGrid = Req.parseDealInfo(sGrid, nMaxCount);
		if (UserStockGrid == null || UserStockGrid.length <= 0) {
			return false;
		}
		// The store is created lazily, before SaveUserSotckLocal receives the grid, the bind grid
		// and the end date.
		if (record.m_pUserStockLocal == null)
			record.m_pUserStockLocal = new TztUserStockLocal(record);
		record.m_pUserStockLocal.SaveUserSotckLocal(UserStockGrid, UserStockBind, sEndDate);
		return true;
	}

}
