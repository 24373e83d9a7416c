package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.operatstruct.TztCastAjaxPage;

import java.util.HashMap;
import java.util.Map;

import me.weyye.hipermission.PermissionDialogBean;

/**
 * Holds back a web page action that needs a runtime permission not granted yet: the permission is
 * asked for, and once granted the action runs again.
 */
public class PermissionManager {
	private static PermissionManager m_pIns;
	/** Page action -> the permission it needs. */
	private final Map<Integer, String> m_mapPermission = new HashMap<Integer, String>();
	private final Map<Integer, String> m_mapReason = new HashMap<Integer, String>();

	public static synchronized PermissionManager getInstance() {
		if (m_pIns == null)
			m_pIns = new PermissionManager();
		return m_pIns;
	}

	private PermissionManager() {
		// 10054 saves the downloaded file in external storage (TztLoadFile10054); from Android 10
		// on the app may write its own files there without the permission.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			m_mapPermission.put(10054, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			m_mapReason.put(10054, "下载文件需要存储权限");
		}
	}

	/**
	 * True when the action (nPageType, or the "http://action:NNNN" of sUrl when nPageType <= 0)
	 * is held back for its permission.
	 */
	public boolean ActionPageType(final LayoutBase rv, final int nPageType, final String sUrl) {
		int nAction = TztCastAjaxPage.getAjaxPage(nPageType > 0 ? nPageType : getUrlAction(sUrl));
		String sPermission = m_mapPermission.get(nAction);
		if (sPermission == null)
			return false;
		Context context = rv != null ? rv.getContext() : Pub.getApplication();
		if (context == null || ContextCompat.checkSelfPermission(context, sPermission) == PackageManager.PERMISSION_GRANTED)
			return false;
		new tztZZHiPermissionUtil(context).checkPermission(new String[] { sPermission },
				new PermissionDialogBean(m_mapReason.get(nAction)), new tztZZHiPermissionUtil.onGuaranteeCallBack() {
					@Override
					public void onGuarantee(String permission, int position) {
						if (rv != null && rv.m_pCallBack != null)
							rv.m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(rv, nPageType, sUrl);
					}

					@Override
					public void onDeny(String permission, int position) {
					}
				});
		return true;
	}

	/** NNNN of "http://action:NNNN/..." or "http://tradeaction:NNNN?...", else 0. */
	private static int getUrlAction(String sUrl) {
		String sFlag = Pub.IsStartPageType(sUrl);
		if (Pub.IsStringEmpty(sFlag))
			return 0;
		String sRest = sUrl.substring(sFlag.length());
		int nEnd = 0;
		while (nEnd < sRest.length() && Character.isDigit(sRest.charAt(nEnd)))
			nEnd++;
		return Pub.parseInt(sRest.substring(0, nEnd));
	}
}
