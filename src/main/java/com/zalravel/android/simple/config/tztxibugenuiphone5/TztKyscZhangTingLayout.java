package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.app.Activity;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.struct.CRect;

/**
 * Limit-up page of the root layout's "50521" tab; the root layout picks that title tab when this
 * page is the centre view.
 */
public class TztKyscZhangTingLayout extends LayoutBase {
	public TztKyscZhangTingLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback, int pageType, CRect rect) {
		super(context, callback, rect, pageType, false);
	}
}
