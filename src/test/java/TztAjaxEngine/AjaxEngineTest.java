package TztAjaxEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import TztNetWork.Link;
import TztNetWork.Request;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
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
public class AjaxEngineTest {
	private TztServerData m_pData;
	private TztServer m_pServer;
	private Link m_pLink;
	private AjaxEngine m_pEngine;
	private String m_sNotFoundPath;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		m_pData = TztServerData.load(TztServerData.DEFAULT_FILE);
		m_pServer = new TztServer(m_pData);
		m_pServer.start(0);
		m_pLink = new Link(app, m_pServer.getAddress() + "&", 0);
		// as TztWebHttpServer does: BeginReqxml puts the Request on its link
		m_pEngine = new AjaxEngine(app, null, null, 0, app.getFilesDir(), false) {
			@Override
			public void BeginReqxml(Request pRequest) {
				pRequest.link = m_pLink;
			}

			@Override
			public NanoHTTPD.Response createNotFound(String createFileRequestInfo, String defaultPath) {
				m_sNotFoundPath = defaultPath;
				return super.createNotFound(createFileRequestInfo, defaultPath);
			}
		};
		m_pEngine.start();
	}

	@After
	public void tearDown() throws Exception {
		m_pEngine.stop();
		m_pLink.QuitLink(RuntimeEnvironment.getApplication());
		m_pServer.stop();
	}

	private String get(String sPath, int nStatus) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + m_pEngine.getListeningPort() + sPath)
				.openConnection(java.net.Proxy.NO_PROXY);
		assertEquals(nStatus, conn.getResponseCode());
		InputStream in = nStatus >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void ajaxParametersBecomeRequestAndAnswerComesBackAsJson() throws Exception {
		JSONObject json = new JSONObject(get("/reqxml?action=100&&account=" + m_pData.get("account", "account")
				+ "&password=" + m_pData.get("account", "password") + "&reqlinktype=1", 200));
		assertEquals("0", json.getString("ERRORNO"));
		assertEquals("100", json.getString("ACTION"));
		assertTrue(json.getString("TOKEN").length() > 0);
	}

	@Test
	public void savedMapValuesAreReadBack() throws Exception {
		get("/reqsavemap?User_Token=abc%20d", 200);
		JSONObject json = new JSONObject(get("/reqreadmap?user_token", 200));
		assertEquals("abc d", json.getString("USER_TOKEN"));
	}

	@Test
	public void unknownPathIsNotFound() throws Exception {
		assertTrue(get("/nosuchpage.htm", 404).contains("/nosuchpage.htm"));
		assertTrue(m_sNotFoundPath.endsWith("nosuchpage.htm"));
	}
}
