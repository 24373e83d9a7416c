package cn.zalravel.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import TztNetWork.Link;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Config;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.TztServer;
import server.TztServerData;

/**
 * Req over the TztNetWork links to the broker-server stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ReqNetworkTest {
	private TztServer m_pServer;

	/** A page: adds the common fields, and records what reaches getData / SetReqErrorMsg. */
	static class Page implements SendReqInterface {
		final BlockingQueue<Object[]> m_qResult = new LinkedBlockingQueue<Object[]>();
		String m_sAccount = "", m_sPassword = "";

		public byte[] setData(Req req) {
			req.addFunction();
			req.SetString("account", m_sAccount);
			req.SetString("password", m_sPassword);
			return null;
		}

		public void getData(Req req) {
			m_qResult.add(new Object[] { "getData", req });
		}

		public void SetReqErrorMsg(String Error, int nSize, Req req) {
			m_qResult.add(new Object[] { Error, req, nSize });
		}

		Object[] next() throws InterruptedException {
			Object[] pResult = m_qResult.poll(10, TimeUnit.SECONDS);
			assertNotNull("no answer", pResult);
			return pResult;
		}

		public void showErrorMessage(String ErrorMsg, int ErrorId) {}
		public int getPageType() { return 0; }
		public void sendData(boolean bshowReqMsg, boolean stopsend, int nSsendMode) {}
		public void resetRegisterStockWhenOnConnected(boolean fun) {}
		public void startDialog(int type, String Title, String msg, int size) {}
		public void ChangePage(int nPageType, boolean showtopview) {}
		public void DealDialogAction(int nDialogType, int nChoise, String strUserID) {}
		public void createReq(boolean IscreateIn) {}
		public void createHqAutoPushReq(boolean IscreateIn, String strCode) {}
		public void initData() {}
	}

	@Before
	public void setUp() throws Exception {
		Pub.SetApplication(RuntimeEnvironment.getApplication());
		Rc.cfg = new Config();
		m_pServer = new TztServer(TztServerData.load(TztServerData.DEFAULT_FILE));
		m_pServer.start(0);
		setLinks(m_pServer.getAddress() + "&");
		Req.token = "";
	}

	@After
	public void tearDown() throws Exception {
		setLinks(null);
		m_pServer.stop();
	}

	private static void setLinks(String sAddress) {
		for (Link pLink : new Link[] { Pub.linkhqthread, Pub.linktradethread, Pub.linkinfothread })
			if (pLink != null)
				pLink.QuitLink(null);
		Pub.linkhqthread = sAddress == null ? null : new Link(Pub.getApplication(), sAddress, 0);
		Pub.linktradethread = sAddress == null ? null : new Link(Pub.getApplication(), sAddress, 0);
		Pub.linkinfothread = sAddress == null ? null : new Link(Pub.getApplication(), sAddress, 0);
	}

	@Test
	public void quoteMenuAnswerReachesGetData() throws Exception {
		Page pPage = new Page();
		new Req(20190, Req.HQ, pPage).sendData();
		Object[] pResult = pPage.next();
		assertEquals("getData", pResult[0]);
		Req pReq = (Req) pResult[1];
		assertEquals(20190, pReq.action);
		String[][] pRows = Req.parseDealInfo(pReq.Ans.GetString("Grid"), pReq.errorNo);
		assertEquals(pReq.errorNo, pRows.length);
		assertEquals("沪深", pRows[0][2]);
		assertEquals("0", pRows[0][1]);
	}

	@Test
	public void tradeTokenKeptAndClearedByLoginError() throws Exception {
		Page pPage = new Page();
		pPage.m_sAccount = "10001234";
		pPage.m_sPassword = "135790";
		new Req(100, Req.TRADE, pPage, Req.TOKENTYPE_STOCK).sendData();
		assertEquals("getData", pPage.next()[0]);
		String sToken = Req.token;
		assertFalse(sToken.isEmpty());

		// an answer without Token keeps it, and trade requests carry it
		new Req(5489, Req.TRADE, pPage, Req.TOKENTYPE_STOCK).sendData();
		Req pReq = (Req) pPage.next()[1];
		assertEquals(sToken, pReq.GetString("Token"));
		assertEquals(sToken, Req.token);

		// a server error reaches the page with ErrorNo < 0 and its message, and login errors clear the token
		pPage.m_sPassword = "000000";
		new Req(100, Req.TRADE, pPage, Req.TOKENTYPE_STOCK).sendData();
		Object[] pResult = pPage.next();
		assertEquals("资金账号或密码错误", pResult[0]);
		assertTrue(((Req) pResult[1]).errorNo < 0);
		assertEquals(2, pResult[2]);
		assertEquals("", Req.token);
	}

	@Test
	public void refusedConnectionReachesOnError() throws Exception {
		ServerSocket pFree = new ServerSocket(0);
		int nPort = pFree.getLocalPort();
		pFree.close();
		setLinks("127.0.0.1:" + nPort + "&");
		Page pPage = new Page();
		new Req(20190, Req.HQ, pPage).sendData();
		Object[] pResult = pPage.next();
		assertTrue((String) pResult[0], ((String) pResult[0]).contains("127.0.0.1:" + nPort));
		assertEquals(1, pResult[2]);
	}
}
