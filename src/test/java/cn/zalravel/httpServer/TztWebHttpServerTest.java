package cn.zalravel.httpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import TztNetWork.Link;

import android.app.Application;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.web.TztWebViewJavaScript;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TztServer;
import server.TztServerData;

@RunWith(RobolectricTestRunner.class)
public class TztWebHttpServerTest {
	private TztServerData m_pData;
	private TztServer m_pServer;
	private Link m_pOldHqLink, m_pOldTradeLink;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		m_pData = TztServerData.load(TztServerData.DEFAULT_FILE);
		m_pServer = new TztServer(m_pData);
		m_pServer.start(0);
		new TztInitRc(app);
		TztHardNo.getInstance(app);
		// the stand-in answers every link; the app's own links come back after the test
		m_pOldHqLink = Pub.linkhqthread;
		m_pOldTradeLink = Pub.linktradethread;
		Pub.linkhqthread = new Link(app, m_pServer.getAddress() + "&", 0);
		Pub.linktradethread = Pub.linkhqthread;
		Rc.GetIns().startHttpServer();
	}

	@After
	public void tearDown() throws Exception {
		Rc.GetIns().m_pHttpServer.stop();
		Rc.GetIns().m_pHttpServer = null;
		Pub.linkhqthread.QuitLink(RuntimeEnvironment.getApplication());
		Pub.linkhqthread = m_pOldHqLink;
		Pub.linktradethread = m_pOldTradeLink;
		m_pServer.stop();
	}

	private static String get(String sPath, int nStatus) throws Exception {
		return send(sPath, null, nStatus);
	}

	private static String send(String sPath, String sBody, int nStatus) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(TztWebHttpServer.getServerAddrPort() + sPath).openConnection(Proxy.NO_PROXY);
		if (sBody != null) {
			conn.setDoOutput(true);
			conn.getOutputStream().write(sBody.getBytes("UTF-8"));
		}
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		assertEquals(out.toString("UTF-8"), nStatus, conn.getResponseCode());
		return out.toString("UTF-8");
	}

	@Test
	public void ajaxRequestReachesTradeServerAndAnswersAsJson() throws Exception {
		JSONObject json = new JSONObject(get("/reqxml?action=100&&account=" + m_pData.get("account", "account")
				+ "&&password=" + m_pData.get("account", "password") + "&&reqlinktype=1&&tokentype=0", 200));
		assertEquals("0", json.getString("ERRORNO"));
		assertEquals("100", json.getString("ACTION"));
		// EndReqxml kept the trade token of the answer
		assertEquals(json.getString("TOKEN"), Req.token);
	}

	@Test
	public void savedMapValueIsReadBack() throws Exception {
		get("/reqsavemap?User_Token=abc%20d", 200);
		assertEquals("abc d", Rc.GetIns().m_pHttpServer.getAjaxMap("user_token"));
		assertEquals("abc d", new JSONObject(get("/reqreadmap?user_token", 200)).getString("USER_TOKEN"));
	}

	@Test
	public void encryptedPageParametersAreDecrypted() throws Exception {
		String sBody = new TztWebViewJavaScript(null).onWebdataEncrypt("{\"user_token\":\"xyz\"}");
		send("/reqsavemap", sBody, 200);
		assertEquals("xyz", Rc.GetIns().m_pHttpServer.getAjaxMap("user_token"));
	}

	@Test
	public void unknownPathIsAnsweredNotFound() throws Exception {
		assertTrue(get("/nosuchpage.htm", 404).contains("/nosuchpage.htm"));
	}
}
