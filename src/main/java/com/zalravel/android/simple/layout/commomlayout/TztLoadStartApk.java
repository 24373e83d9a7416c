package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.Pub;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens another app named by an address: when the app is installed (in the wanted version) it is
 * started, otherwise its APK is fetched. The address is either the APK's URL, or
 * "PACKAGE=...&&URL=...&&VERSION=..." naming the app's package, the APK's URL and the lowest
 * version code that may be started.
 */
public class TztLoadStartApk {
	protected Activity m_pActivity;
	protected String m_sApkUrl = "";
	protected String m_sPackageName = "";
	protected int m_nVersionCode = 0;

	public TztLoadStartApk(Activity pActivity, String sUrl) {
		m_pActivity = pActivity;
		if (Pub.IsStringEmpty(sUrl))
			return;
		Map<String, String> mapParam = new HashMap<String, String>();
		String sLower = sUrl.toLowerCase();
		if (!sLower.startsWith("http://") && !sLower.startsWith("https://"))
			Pub.GetMapValue(sUrl, null, mapParam, "&&", true);
		if (mapParam.isEmpty()) {
			m_sApkUrl = sUrl.trim();
		} else {
			m_sApkUrl = mapParam.containsKey("URL") ? mapParam.get("URL").trim() : "";
			m_sPackageName = mapParam.containsKey("PACKAGE") ? mapParam.get("PACKAGE").trim() : "";
			m_nVersionCode = Pub.parseInt(mapParam.get("VERSION"));
		}
	}

	/** Starts the app, or opens its APK address to download it. */
	public void checkUpdateInfo() {
		checkUpdateInfo(false);
	}

	/**
	 * Starts the app when it is installed in the wanted version and returns "". Otherwise returns
	 * the APK address; unless bOnlyGetUrl, the address is also opened to download the APK.
	 */
	public String checkUpdateInfo(boolean bOnlyGetUrl) {
		Context context = m_pActivity != null ? m_pActivity : Pub.getApplication();
		if (context != null && startInstalledApp(context))
			return "";
		if (Pub.IsStringEmpty(m_sApkUrl))
			return "";
		if (!bOnlyGetUrl && context != null) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_sApkUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				TztLog.e("TztLoadStartApk", TztLog.getStackTraceString(e));
			}
		}
		return m_sApkUrl;
	}

	private boolean startInstalledApp(Context context) {
		if (Pub.IsStringEmpty(m_sPackageName))
			return false;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(m_sPackageName, 0);
			if (info.versionCode < m_nVersionCode)
				return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		Intent intent = pm.getLaunchIntentForPackage(m_sPackageName);
		if (intent == null)
			return false;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
