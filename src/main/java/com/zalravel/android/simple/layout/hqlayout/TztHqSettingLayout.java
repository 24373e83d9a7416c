package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.struct.CRect;

/**
 * Quote settings page 1968 outside the general edition: the HQSetting page.
 */
public class TztHqSettingLayout extends HQSetting {
	public TztHqSettingLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback, int pageType, CRect rect) {
		super(context, callback, pageType, rect);
	}
}
