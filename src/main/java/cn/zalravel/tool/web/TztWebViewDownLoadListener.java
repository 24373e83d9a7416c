package cn.zalravel.tool.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cn.zalravel.tool.TztLog;

/**
 * A file link in a web page is handed to the system (browser or download manager) to fetch it.
 */
public class TztWebViewDownLoadListener implements DownloadListener {
	private final Context m_pContext;

	public TztWebViewDownLoadListener(Context context) {
		m_pContext = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			m_pContext.startActivity(intent);
		} catch (Exception e) {
			TztLog.e("TztWebViewDownLoadListener", TztLog.getStackTraceString(e));
		}
	}
}
