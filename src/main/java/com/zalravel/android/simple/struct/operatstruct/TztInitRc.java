/*
 * Prepares the shared Rc configuration at startup. When Rc is empty or has no cfg, it registers
 * the application with Pub if none is set, runs initRc and appends the manifest channel to
 * m_sCFrom. It then seeds Pub's start home page from the config if that is still zero.
 */
package com.zalravel.android.simple.struct.operatstruct;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

public class TztInitRc {
	Rc record ;

	public TztInitRc(Application fct) {
		boolean bRcIsEmpty = Rc.IsRcEmpty();
		record = Rc.GetIns();
		if ((bRcIsEmpty) || (Rc.cfg == null)) {
			if ((Pub.getApplication() == null) && (fct instanceof Application)) {
				Pub.SetApplication(fct);
			}
			record.initRc();
			// Once per initRc, which reloads m_sCFrom, so the channel is not appended again.
			record.m_sCFrom = formatCFromByMeta();
		}
		if (Pub.m_nStartHomePage == 0) {
			Pub.m_nStartHomePage = Rc.cfg.m_nHomePage;
		}
	}

	/**
	 * Appends "." plus the channel meta-data value, so m_sCFrom "abc" with channel "x1" becomes
	 * "abc.x1"; with no channel or no meta-data it returns m_sCFrom unchanged.
	 */
	public String formatCFromByMeta() {
		try {
			ApplicationInfo appInfo;
			appInfo = Pub.getApplication().
					getPackageManager().getApplicationInfo(Pub.getApplication().getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				String sAppChannel = appInfo.metaData.getString("UMENG_CHANNEL");
				if (!Pub.IsStringEmpty(sAppChannel)) {
					sAppChannel = "." + sAppChannel;
				} else {
					sAppChannel = "";
				}
				return record.m_sCFrom + sAppChannel;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return record.m_sCFrom;
	}
}
