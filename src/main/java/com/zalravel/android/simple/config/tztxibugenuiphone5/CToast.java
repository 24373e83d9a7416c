/*
 * Keeps a toast up for a chosen number of milliseconds by showing one short system toast again
 * every two seconds on the main looper, then cancelling it once the time runs out.
 */
package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that stays up for a given number of milliseconds: the system toast is shown again until
 * the time is over.
 */
public class CToast {
	private static final int SHOW_STEP = 2000;
	private final Toast m_pToast;
	private final int m_nDuration;
	private final Handler m_pHandler = new Handler(Looper.getMainLooper());

	private CToast(Context context, String sText, int nDuration) {
		m_pToast = Toast.makeText(context, sText, Toast.LENGTH_SHORT);
		m_nDuration = nDuration;
	}

	public static CToast makeText(Context context, String sText, int nDuration) {
		return new CToast(context, sText, nDuration);
	}

	public void show() {
		showFor(m_nDuration);
	}

	/**
	 * Works in 2000 ms steps. For 5000 it shows at 0, 2000 and 4000, then cancels 1000 ms later,
	 * at 5000. A duration of 0 or below cancels at once.
	 */
	private void showFor(final int nLeft) {
		m_pToast.show();
		if (nLeft <= SHOW_STEP) {
			m_pHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					m_pToast.cancel();
				}
			}, Math.max(nLeft, 0));
			return;
		}
		m_pHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showFor(nLeft - SHOW_STEP);
			}
		}, SHOW_STEP);
	}
}
