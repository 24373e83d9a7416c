package jobs;

import TztNetWork.NameValue;

import cn.zalravel.tool.Req;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;
import com.zalravel.android.simple.struct.tztAccount;

import java.util.Map;

/**
 * Leaves the state the app's trade log-in pages leave for issue 14 (stock with HK accounts,
 * option and futures accounts): the log-in actions over the app's Req, which keeps the tokens,
 * and the answer's fields kept as the log-in page keeps them.
 */
final class HkOptionTestLogin {
	private HkOptionTestLogin() {
	}

	private static Req login(int nAction, int nTokenType, String sAccount, String sPassword) throws Exception {
		testsupport.TztTestServer.start();
		Req pResult = testsupport.TztTestTrade.ask(nAction, nTokenType, "account", sAccount, "password", sPassword);
		// as the log-in page keeps the answer's fields (JYLoginLayout.getAccountLogin)
		for (Map.Entry<String, NameValue> entry : pResult.Ans.mHS2013.entrySet()) {
			String sName = entry.getValue().Name.toLowerCase();
			String sValue = new String(entry.getValue().Value);
			if (!sName.equals("token") && !sName.equals("action") && !sName.equals("errorno"))
				Rc.setLoginSaveMap(sName, sName.equals("accountlist") ? sValue.replace("\3", "\r\n") : sValue, nTokenType == Req.TOKENTYPE_GGQQ ? 8 : 0);
		}
		return pResult;
	}

	/** Stock trade log-in; the HK accounts as GJPhoneJYLoginLayout keeps them. */
	static void loginStock() throws Exception {
		Rc.curAccount = new tztAccount();
		Rc.curAccount.account = "10001234";
		Rc.curAccount.password = "135790";
		Rc.curAccount.Type = "ZJACCOUNT";
		Req pReq = login(100, Req.TOKENTYPE_STOCK, "10001234", "135790");
		TztGetHKAccount.GetIns().ClearAllData();
		TztGetHKAccount.GetIns().SetHKAccount(pReq);
		Rc.isPWChecked = true;
		Rc.isTradeLogined = true;
	}

	/** Option log-in through its page (17997), which also keeps the option account (Rc.curGgqqAccount). */
	static void loginOption() throws Exception {
		testsupport.TztTestLogin.option();
	}

	static void loginFutures() throws Exception {
		loginStock();
		Rc.curFuturesAccount = new tztAccount();
		Rc.curFuturesAccount.account = "40001234";
		Rc.curFuturesAccount.Type = "QHZJACCOUNT";
		login(101, Req.TOKENTYPE_QH, "40001234", "556677");
		Rc.isTradeFuturesLogined = true;
	}
}
