/*
 * Adds nothing to the common starter; the constructor passes the activity and URL through
 * unchanged.
 */
package com.zalravel.android.simple.config.tztxibugenuiphone5;

import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.layout.commomlayout.TztLoadStartApk;

/**
 * This configuration's app starter: the common TztLoadStartApk.
 */
public class GenearTztLoadStartApk extends TztLoadStartApk {
	public GenearTztLoadStartApk(tztActivityBase pActivity, String sUrl) {
		super(pActivity, sUrl);
	}
}
