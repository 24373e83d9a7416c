/*
 * Asks for runtime permissions through a confirm dialog and a headless support fragment.
 * checkPermission splits the array into granted and missing entries, keeping the missing ones as
 * indexes so that callbacks report the caller's original positions. Confirming adds a
 * RequestFragment that gets the array, indexes and callback through its fields, requests only the
 * missing permissions and removes itself once answered. Cancelling, or having no live
 * FragmentActivity, reports each missing permission through onDeny.
 */
package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.zalravel.android.simple.activity.tztActivityManager;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionDialogBean;

/**
 * Asks for runtime permissions. Each permission already granted is reported at once through
 * onGuarantee. For the others the reason (bean) is shown first; on confirm the system request runs
 * and each answer is reported, onGuarantee or onDeny with the permission's index.
 */
public class tztZZHiPermissionUtil {
	/**
	 * Lets the fragment pick out the answer to its own request; answers under any other code are
	 * ignored.
	 */
	private static final int REQUEST_CODE = 0x7A7A;
	private final Context mContext;

	/**
	 * position is the index in the array given to checkPermission, not in the subset that was
	 * asked for.
	 */
	public interface onGuaranteeCallBack {
		void onGuarantee(String permission, int position);

		void onDeny(String permission, int position);
	}

	public tztZZHiPermissionUtil(Context context) {
		mContext = context;
	}

	public void checkPermission(final String[] permissions, PermissionDialogBean bean, final onGuaranteeCallBack callBack) {
		// Null or empty input returns without any callback.
		if (permissions == null || permissions.length <= 0)
			return;
		// Indexes of the missing permissions; e.g. {A, B} with only A granted reports
		// onGuarantee(A, 0) and leaves listAsk = [1].
		final List<Integer> listAsk = new ArrayList<Integer>();
		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(mContext, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
				if (callBack != null)
					callBack.onGuarantee(permissions[i], i);
			} else {
				listAsk.add(i);
			}
		}
		if (listAsk.isEmpty())
			return;
		// A context that is not an Activity, such as the application, falls back to the activity
		// currently shown.
		Activity activity = mContext instanceof Activity ? (Activity) mContext : tztActivityManager.getCurrentActivity();
		if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
			deny(permissions, listAsk, callBack);
			return;
		}
		final FragmentActivity fragmentActivity = (FragmentActivity) activity;
		AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
		if (bean != null && bean.title != null)
			builder.setTitle(bean.title);
		if (bean != null && bean.msg != null)
			builder.setMessage(bean.msg);
		// Not cancelable, so the dialog closes only through one of its buttons, and each button
		// answers the callback.
		builder.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The fields are set before the fragment is added because its onCreate
						// reads them to build the request.
						RequestFragment fragment = new RequestFragment();
						fragment.m_ayPermissions = permissions;
						fragment.m_listAsk = listAsk;
						fragment.m_pCallBack = callBack;
						// commitAllowingStateLoss keeps the commit from throwing if the activity
						// has already saved its state.
						fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, "tztZZHiPermissionUtil").commitAllowingStateLoss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deny(permissions, listAsk, callBack);
					}
				})
				.show();
	}

	private static void deny(String[] permissions, List<Integer> listAsk, onGuaranteeCallBack callBack) {
		if (callBack == null)
			return;
		for (int i : listAsk)
			callBack.onDeny(permissions[i], i);
	}

	/** Runs the system request and hands the answers to the callback, then removes itself. */
	public static class RequestFragment extends Fragment {
		String[] m_ayPermissions;
		List<Integer> m_listAsk;
		onGuaranteeCallBack m_pCallBack;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (m_ayPermissions == null || m_listAsk == null) {
				// Recreated after the process was gone: nothing left to ask.
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			// Only the missing permissions are requested, in listAsk order, so result i belongs to
			// listAsk.get(i).
			String[] ayAsk = new String[m_listAsk.size()];
			for (int i = 0; i < ayAsk.length; i++)
				ayAsk[i] = m_ayPermissions[m_listAsk.get(i)];
			requestPermissions(ayAsk, REQUEST_CODE);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			if (requestCode != REQUEST_CODE || m_listAsk == null)
				return;
			for (int i = 0; i < m_listAsk.size(); i++) {
				int nIndex = m_listAsk.get(i);
				// When the result array is shorter than listAsk, e.g. empty after an interrupted
				// request, the entries without a result count as denied.
				boolean bGranted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
				if (m_pCallBack != null) {
					if (bGranted)
						m_pCallBack.onGuarantee(m_ayPermissions[nIndex], nIndex);
					else
						m_pCallBack.onDeny(m_ayPermissions[nIndex], nIndex);
				}
			}
			if (getFragmentManager() != null)
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
