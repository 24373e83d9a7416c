package cn.zalravel.httpServer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.webkit.WebView;

import cn.zalravel.tool.TztLog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Points the web views of the app at an HTTP proxy (the local TztWebHttpServer for ajax pages);
 * an empty host turns the proxy off. The proxy is the process's http(s).proxyHost/Port, and the
 * web view's proxy listener among the app's receivers is told of the change.
 */
public class TztNewProxySetting {
	public static void setProxy(WebView webView, String host, int port) {
		for (String scheme : new String[] { "http", "https" }) {
			if (host == null || host.length() <= 0) {
				System.clearProperty(scheme + ".proxyHost");
				System.clearProperty(scheme + ".proxyPort");
			} else {
				System.setProperty(scheme + ".proxyHost", host);
				System.setProperty(scheme + ".proxyPort", "" + port);
			}
		}
		if (webView == null) {
			return;
		}
		try {
			Context app = webView.getContext().getApplicationContext();
			Object loadedApk = Class.forName("android.app.Application").getField("mLoadedApk").get(app);
			Field receivers = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
			receivers.setAccessible(true);
			for (Object map : ((Map<?, ?>) receivers.get(loadedApk)).values()) {
				for (Object receiver : ((Map<?, ?>) map).keySet()) {
					if (receiver.getClass().getName().contains("ProxyChangeListener")) {
						((BroadcastReceiver) receiver).onReceive(app, new Intent(Proxy.PROXY_CHANGE_ACTION));
					}
				}
			}
		} catch (Exception e) {
			TztLog.e("TztNewProxySetting", "" + e);
		}
	}
}
