package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.TztServer;
import server.TztServerData;

/**
 * The start command: the broker-server stand-in on loopback (the port the app's settings name),
 * then the app in its host, Robolectric (AppHost), until the main screen shows.
 */
public class Start {
	public static void main(String[] args) throws Exception {
		TztServer pServer = new TztServer(TztServerData.load(TztServerData.DEFAULT_FILE));
		System.out.println("Broker stand-in on 127.0.0.1:" + pServer.start(TztServer.DEFAULT_PORT));
		Result pResult = new JUnitCore().run(AppHost.class);
		for (Failure pFailure : pResult.getFailures()) {
			System.err.println(pFailure.getTrace());
		}
		System.exit(pResult.wasSuccessful() ? 0 : 1);
	}
}
