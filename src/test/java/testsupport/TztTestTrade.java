package testsupport;

import static org.junit.Assert.assertNotNull;

import cn.zalravel.tool.Req;

import com.zalravel.android.simple.Interface.SendReqInterface;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * For the trade job tests: ask() sends one trade request over the app's Req, with the session of
 * the app's trade log-in (TztTestLogin.stock()), to read the account's state on the server;
 * rows() and cell() read an answer's Grid.
 */
public final class TztTestTrade implements SendReqInterface {
	private final BlockingQueue<Object> m_qResult = new LinkedBlockingQueue<Object>();
	private final String[] m_ayFields;

	private TztTestTrade(String[] ayFields) {
		m_ayFields = ayFields;
	}

	/** Sends a trade request with the given field/value pairs; the answer, or an AssertionError. */
	public static Req ask(int nAction, String... ayFields) throws Exception {
		return ask(nAction, Req.TOKENTYPE_STOCK, ayFields);
	}

	/** The same on the trade session of nTokenType (Req.TOKENTYPE_*). */
	public static Req ask(int nAction, int nTokenType, String... ayFields) throws Exception {
		TztTestTrade pPage = new TztTestTrade(ayFields);
		Object pResult = pPage.result(new Req(nAction, Req.TRADE, pPage, nTokenType), nAction);
		if (!(pResult instanceof Req))
			throw new AssertionError(nAction + " refused: " + ((Object[]) pResult)[0]);
		return (Req) pResult;
	}

	/** The rows of the answer's Grid, the header first. */
	public static String[][] rows(Req pAns) {
		return Req.parseDealInfo(pAns.Ans.GetString("Grid"), pAns.Ans.GetInt("MaxCount") + 1);
	}

	/** Column nColumn of the answer's Grid row whose column nKey is sKey, "" when none. */
	public static String cell(Req pAns, int nKey, String sKey, int nColumn) {
		for (String[] pRow : rows(pAns))
			if (pRow.length > nColumn && pRow[nKey].equals(sKey))
				return pRow[nColumn];
		return "";
	}

	/** Column nColumn of the answer's first Grid row. */
	public static String cell(Req pAns, int nColumn) {
		return rows(pAns)[1][nColumn];
	}

	private Object result(Req pReq, int nAction) throws Exception {
		pReq.sendData();
		Object pResult = m_qResult.poll(10, TimeUnit.SECONDS);
		assertNotNull("no answer to " + nAction, pResult);
		return pResult;
	}

	public byte[] setData(Req req) {
		req.addFunction();
		for (int i = 0; i + 1 < m_ayFields.length; i += 2)
			req.SetString(m_ayFields[i], m_ayFields[i + 1]);
		return null;
	}

	public void getData(Req req) {
		m_qResult.add(req);
	}

	public void SetReqErrorMsg(String Error, int nSize, Req req) {
		m_qResult.add(new Object[] { Error, req, nSize });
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
