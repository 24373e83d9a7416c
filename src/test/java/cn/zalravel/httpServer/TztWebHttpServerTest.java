/*
 * Checks end to end that a body encrypted by the web bridge and posted to the local server's
 * /reqsavemap is decrypted into the server's ajax map.
 */
package cn.zalravel.httpServer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.zalravel.tool.web.TztWebViewJavaScript;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import com.zalravel.android.simple.struct.operatstruct.TztInitRc;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TztWebHttpServerTest {
	/** A page's parameters, encrypted by the bridge (onWebdataEncrypt), are decrypted by the local web server. */
	@Test
	public void encryptedPageParametersAreDecrypted() throws Exception {
		// Rc and the hardware number are set up before the server starts and before the body is
		// encrypted.
		Application app = RuntimeEnvironment.getApplication();
		new TztInitRc(app);
		TztHardNo.getInstance(app);
		Rc.GetIns().startHttpServer();
		String sBody = new TztWebViewJavaScript(null).onWebdataEncrypt("{\"user_token\":\"xyz\"}");
		// Proxy.NO_PROXY sends the request straight to the local server address.
		HttpURLConnection conn = (HttpURLConnection) new URL(TztWebHttpServer.getServerAddrPort() + "/reqsavemap").openConnection(Proxy.NO_PROXY);
		conn.setDoOutput(true);
		conn.getOutputStream().write(sBody.getBytes("UTF-8"));
		assertEquals(200, conn.getResponseCode());
		// The "xyz" value is readable under its key only if the server decrypted the body.
		assertEquals("xyz", Rc.GetIns().m_pHttpServer.getAjaxMap("user_token"));
	}
}
