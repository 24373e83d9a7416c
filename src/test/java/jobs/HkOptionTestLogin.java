package jobs;

import static org.junit.Assert.assertNotNull;

import TztNetWork.NameValue;

import cn.zalravel.tool.Req;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;
import com.zalravel.android.simple.struct.tztAccount;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Leaves the state the app's trade log-in pages leave for issue 14 (stock with HK accounts,
 * option and futures accounts): the log-in actions over the app's Req, which keeps the tokens,
 * and the answer's fields kept as the log-in page keeps them.
 */
final class HkOptionTestLogin implements SendReqInterface {
	private final BlockingQueue<Object> m_qResult = new LinkedBlockingQueue<Object>();
	private final String m_sAccount;
	private final String m_sPassword;

	private HkOptionTestLogin(String sAccount, String sPassword) {
		m_sAccount = sAccount;
		m_sPassword = sPassword;
	}

	private static Req login(int nAction, int nTokenType, String sAccount, String sPassword) throws Exception {
		testsupport.TztTestServer.start();
		HkOptionTestLogin pPage = new HkOptionTestLogin(sAccount, sPassword);
		new Req(nAction, Req.TRADE, pPage, nTokenType).sendData();
		Object pResult = pPage.m_qResult.poll(10, TimeUnit.SECONDS);
		assertNotNull("no log-in answer", pResult);
		if (!(pResult instanceof Req))
			throw new AssertionError("log-in refused: " + pResult);
		// as the log-in page keeps the answer's fields (JYLoginLayout.getAccountLogin)
		for (Map.Entry<String, NameValue> entry : ((Req) pResult).Ans.mHS2013.entrySet()) {
			String sName = entry.getValue().Name.toLowerCase();
			String sValue = new String(entry.getValue().Value);
			if (!sName.equals("token") && !sName.equals("action") && !sName.equals("errorno"))
				Rc.setLoginSaveMap(sName, sName.equals("accountlist") ? sValue.replace("\3", "\r\n") : sValue, nTokenType == Req.TOKENTYPE_GGQQ ? 8 : 0);
		}
		return (Req) pResult;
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

	static void loginOption() throws Exception {
		loginStock();
		login(105, Req.TOKENTYPE_GGQQ, "30001234", "112233");
		Rc.isTradeGGQQLogined = true;
	}

	static void loginFutures() throws Exception {
		loginStock();
		Rc.curFuturesAccount = new tztAccount();
		Rc.curFuturesAccount.account = "40001234";
		Rc.curFuturesAccount.Type = "QHZJACCOUNT";
		login(101, Req.TOKENTYPE_QH, "40001234", "556677");
		Rc.isTradeFuturesLogined = true;
	}

	public byte[] setData(Req req) {
		req.addFunction();
		req.SetString("account", m_sAccount);
		req.SetString("password", m_sPassword);
		return null;
	}

	public void getData(Req req) {
		m_qResult.add(req);
	}

	public void SetReqErrorMsg(String Error, int nSize, Req req) {
		m_qResult.add(Error);
	}

	public void showErrorMessage(String ErrorMsg, int ErrorId) {}
	public int getPageType() { return 2050; }
	public void sendData(boolean bshowReqMsg, boolean stopsend, int nSsendMode) {}
	public void resetRegisterStockWhenOnConnected(boolean fun) {}
	public void startDialog(int type, String Title, String msg, int size) {}
	public void ChangePage(int nPageType, boolean showtopview) {}
	public void DealDialogAction(int nDialogType, int nChoise, String strUserID) {}
	public void createReq(boolean IscreateIn) {}
	public void createHqAutoPushReq(boolean IscreateIn, String strCode) {}
	public void initData() {}
}
