/*
 * Adds nothing to the common WebLayout. The constructor hands the activity, root-container
 * callback, page type and rect to the superclass unchanged.
 */
package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.app.Activity;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;

/**
 * This configuration's H5 page view: the common WebLayout.
 */
public class GenearlWebLayout extends WebLayout {
	public GenearlWebLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback, int pageType, CRect rect) {
		super(context, callback, pageType, rect);
	}
}
