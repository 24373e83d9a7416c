package testsupport;

import java.net.BindException;

import server.TztServer;
import server.TztServerData;

/**
 * Starts the broker-server stand-in once per test JVM on the loopback port that the app's
 * settings (assets/tzt_SystermSetting.ini) name, so the app's own links reach it.
 */
public final class TztTestServer {
	private static TztServer s_pServer;

	private TztTestServer() {
	}

	public static synchronized TztServer start() throws Exception {
		if (s_pServer == null) {
			TztServer pServer = new TztServer(TztServerData.load(TztServerData.DEFAULT_FILE));
			try {
				pServer.start(TztServer.DEFAULT_PORT);
			} catch (BindException e) {
				// Already served by the instance of another Robolectric sandbox in this JVM.
			}
			s_pServer = pServer;
		}
		return s_pServer;
	}
}
