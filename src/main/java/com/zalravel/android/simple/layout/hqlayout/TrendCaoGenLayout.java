/*
 * Layout with no behaviour of its own: its constructor passes the activity, callback, body rect,
 * page type and erase flag straight to LayoutBase.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.struct.CRect;

public class TrendCaoGenLayout extends LayoutBase{

	public TrendCaoGenLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback,
			CRect rcBodyRect, int m_nPageType, boolean bEraseBK) {
		super(context, callback, rcBodyRect, m_nPageType, bEraseBK);
	}

}
