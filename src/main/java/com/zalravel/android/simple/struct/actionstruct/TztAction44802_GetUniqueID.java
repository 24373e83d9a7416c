/*
 * Asks the server for a push-message unique id (function 44802), sending the client version and
 * the hardware number. A non-empty reply is stored in TztPushHome, after which
 * SetPushMsgUniqueFlag and then startMsgService are called, in that order. An empty or missing
 * uniqueid changes nothing, and GetUniqueID returns true either way.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import ralterex.TztPushHome;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Rc;

public class TztAction44802_GetUniqueID {
	private Rc record = Rc.GetIns();
	private SendReqInterface pLayoutBase;

	public TztAction44802_GetUniqueID(SendReqInterface pLayoutBase2) {
		pLayoutBase = pLayoutBase2;
	}

	public void createReq(boolean isBg) {
		Req req = new Req(44802, Req.HQ, pLayoutBase);
		req.IsBg = isBg;
		req.sendData();
	}

	public byte[] setGetUniqueID(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("ClientVersion", record.m_sUpVersion);
			req.SetString("ClientInfo", record.getHardNo(""));
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public boolean GetUniqueID(Req req) throws Exception {
		String sResult = req.Ans.GetString("uniqueid");
		if (sResult != null && sResult.length() > 0) {
			TztPushHome._sPushMsgUniqueFlag = sResult;
			// The flag is assigned first, so these calls see the new id.
			TztPushHome.GetIns().SetPushMsgUniqueFlag();
			TztPushHome.GetIns().startMsgService();
		}

		return true;
	}
}
