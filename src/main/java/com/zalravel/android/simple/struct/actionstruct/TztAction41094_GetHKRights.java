/*
 * Holds the current trading account's Hong Kong rights record (function 41094) in one shared
 * static instance. getIns creates the instance on first use, and the overload that takes an
 * argument also replaces the interface later requests go through. createReq sends only when
 * trading is logged in and the account field picked by nAccountType is non-empty (0 account, 1
 * fund account, 2 user code); setHKRights puts that same field into crtaraccount. GetHKRights
 * copies the first data row of the reply into the fields. ClearRights resets them to empty
 * strings, and the getters and setters expose them.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

public class TztAction41094_GetHKRights {
	public static TztAction41094_GetHKRights Intance = null;
	private SendReqInterface m_pLayoutBase;
	private String m_sUUID = "";
	private String m_sRightsCode = "";
	private String m_sRightsName = "";
	private String m_sRightsType = "";
	private String m_sStartTime = "";
	private String m_sEndTime = "";
	private String m_sAccount = "";

	public static TztAction41094_GetHKRights getIns(SendReqInterface pLayoutBase) {
		if (Intance == null)
			Intance = new TztAction41094_GetHKRights();
		// Every call with an argument overwrites the stored interface, even on an existing
		// instance.
		Intance.m_pLayoutBase = pLayoutBase;
		return Intance;
	}

	public static TztAction41094_GetHKRights getIns() {
		if (Intance == null)
			Intance = new TztAction41094_GetHKRights();
		return Intance;
	}

	public void createReq(boolean isBg) {
		if (!Rc.isTradeLogined || null == Rc.curAccount) {
			return;
		}

		// An nAccountType outside 0 to 2 skips these checks, and the request then goes out without
		// crtaraccount.
		if (0 == Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.nAccountType && Pub.IsStringEmpty(Rc.curAccount.account)) {
			return;
		}
		if (1 == Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.nAccountType && Pub.IsStringEmpty(Rc.curAccount.m_FundAccount)) {
			return;
		}
		if (2 == Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.nAccountType && Pub.IsStringEmpty(Rc.curAccount.m_UserCode)) {
			return;
		}

		Rc.GetIns();
		// The link type comes from configuration rather than the HQ link the other actions use.
		Req req = new Req(41094, Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.nReqLinkType, m_pLayoutBase);
		req.IsBg = isBg;
		req.sendData();
	}

	public byte[] setHKRights(Req req) throws Exception {
		try {
			req.addFunction();
			if (0 == Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.nAccountType && !Pub.IsStringEmpty(Rc.curAccount.account)) {
				req.SetString("crtaraccount", Rc.curAccount.account);
			} else if (1 == Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.nAccountType && !Pub.IsStringEmpty(Rc.curAccount.m_FundAccount)) {
				req.SetString("crtaraccount", Rc.curAccount.m_FundAccount);
			} else if (2 == Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.nAccountType && !Pub.IsStringEmpty(Rc.curAccount.m_UserCode)) {
				req.SetString("crtaraccount", Rc.curAccount.m_UserCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public boolean GetHKRights(Req req) {
		try {
			// in_index is read from req itself, while the other column indexes come from the
			// answer; a missing index defaults to -1.
			int In_indexId = req.GetInt("in_index", -1);
			int Crtarcode_indexId = req.Ans.GetInt("crtarcode_index", -1);
			int Crtarname_indexid = req.Ans.GetInt("crtarname_index", -1);
			int Crtartype_indexId = req.Ans.GetInt("crtartype_index", -1);
			int Crtarcdate_indexId = req.Ans.GetInt("crtarcdate_index", -1);// 日期
			int Crtarudate_indexId = req.Ans.GetInt("crtarudate_index", -1);
			int Account_indexId = req.Ans.GetInt("account_index", -1);
			String sRes = req.Ans.GetString("Grid2");
			// A missing Grid2 counts as success and leaves the stored fields unchanged.
			if (sRes == null) {
				return true;
			}
			// The row count is the number of carriage returns (char 13) in Grid2.
			int rowCount = Req.CharCount(sRes, 13);
			String s2DGrid[][] = Req.parseDealInfo(sRes, rowCount);// 接到的2维数据放进去。
			// Row 0 is the header and row 1 the first data row, so at least two rows and a valid
			// code column are required. For example, with a header plus one row and
			// crtarcode_index 2, m_sRightsCode becomes s2DGrid[1][2].
			if (s2DGrid == null || s2DGrid.length < 2 || Crtarcode_indexId < 0 || Crtarcode_indexId >= s2DGrid[0].length) {
				return false;
			}

			m_sRightsCode = s2DGrid[1][Crtarcode_indexId];
			// Optional columns with index -1 keep their previous values. Any exception is logged,
			// fields already set stay set, and the method still returns true.
			if ((In_indexId >= 0) && (In_indexId <= s2DGrid[0].length))
				m_sUUID = s2DGrid[1][In_indexId];
			if ((Crtarname_indexid >= 0) && (Crtarname_indexid <= s2DGrid[0].length))
				m_sRightsName = s2DGrid[1][Crtarname_indexid];
			if ((Crtartype_indexId >= 0) && (Crtartype_indexId <= s2DGrid[0].length))
				m_sRightsType = s2DGrid[1][Crtartype_indexId];
			if ((Crtarcdate_indexId >= 0) && (Crtarcdate_indexId <= s2DGrid[0].length))
				m_sStartTime = s2DGrid[1][Crtarcdate_indexId];
			if ((Crtarudate_indexId >= 0) && (Crtarudate_indexId <= s2DGrid[0].length))
				m_sEndTime = s2DGrid[1][Crtarudate_indexId];
			if ((Account_indexId >= 0) && (Account_indexId <= s2DGrid[0].length))
				m_sAccount = s2DGrid[1][Account_indexId];
		} catch (Exception e) {
			TztLog.e("TztAction41094_GetHKRights.GetHKRights", e.getMessage());
		}
		return true;
	}

	public void ClearRights() {
		m_sUUID = "";
		m_sRightsCode = "";
		m_sRightsName = "";
		m_sRightsType = "";
		m_sStartTime = "";
		m_sEndTime = "";
		m_sAccount = "";
	}

	public void setUUID(String sUUID) {
		m_sUUID = sUUID;
	}

	public String getUUID() {
		return m_sUUID;
	}

	public void setRightsCode(String sRightsCode) {
		m_sRightsCode = sRightsCode;
	}

	public String getRightsCode() {
		return m_sRightsCode;
	}

	public void setRightsName(String sRightsName) {
		m_sRightsName = sRightsName;
	}

	public String getRightsName() {
		return m_sRightsName;
	}

	public void setRightsType(String sRightsType) {
		m_sRightsType = sRightsType;
	}

	public String getRightsType() {
		return m_sRightsType;
	}

	public void setStartTime(String sStartTime) {
		m_sStartTime = sStartTime;
	}

	public String getStartTime() {
		return m_sStartTime;
	}

	public void setEndTime(String sEndTime) {
		m_sEndTime = sEndTime;
	}

	public String getEndTime() {
		return m_sEndTime;
	}

	public void setAccount(String sAccount) {
		m_sAccount = sAccount;
	}

	public String getAccount() {
		return m_sAccount;
	}
}
