package com.zalravel.android.simple.config.tztxibugenuiphone5;

import cn.zalravel.tool.widget.tztRelativeLayout;

/**
 * Holds the callback of the current root layout for the limit-up page; Instance is replaced by
 * each new GenearlRootLayout.
 */
public class TztKyscZhangtingFragment {
	public static TztKyscZhangtingFragment Instance;
	public tztRelativeLayout.RootContainerCallBack m_pCallBack;

	public TztKyscZhangtingFragment(tztRelativeLayout.RootContainerCallBack callback) {
		m_pCallBack = callback;
	}
}
