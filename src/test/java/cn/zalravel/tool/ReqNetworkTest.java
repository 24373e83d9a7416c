package cn.zalravel.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import TztNetWork.Link;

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

import server.TztServer;
import server.TztServerData;
import testsupport.TztTestTrade;

/**
 * Req over the TztNetWork links to the broker-server stand-in on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ReqNetworkTest {
	private TztServer m_pServer;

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
		Req pReq = (Req) TztTestTrade.send(20190, Req.HQ);
		assertEquals(20190, pReq.action);
		String[][] pRows = Req.parseDealInfo(pReq.Ans.GetString("Grid"), pReq.errorNo);
		assertEquals(pReq.errorNo, pRows.length);
		assertEquals("沪深", pRows[0][2]);
		assertEquals("0", pRows[0][1]);
	}

	@Test
	public void tradeTokenKeptAndClearedByLoginError() throws Exception {
		TztTestTrade.ask(100, "account", "10001234", "password", "135790");
		String sToken = Req.token;
		assertFalse(sToken.isEmpty());

		// an answer without Token keeps it, and trade requests carry it
		Req pReq = TztTestTrade.ask(5489);
		assertEquals(sToken, pReq.GetString("Token"));
		assertEquals(sToken, Req.token);

		// a server error reaches the page with ErrorNo < 0 and its message, and login errors clear the token
		Object[] pResult = (Object[]) TztTestTrade.send(100, Req.TRADE, "account", "10001234", "password", "000000");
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
		Object[] pResult = (Object[]) TztTestTrade.send(20190, Req.HQ);
		assertTrue((String) pResult[0], ((String) pResult[0]).contains("127.0.0.1:" + nPort));
		assertEquals(1, pResult[2]);
	}
}
