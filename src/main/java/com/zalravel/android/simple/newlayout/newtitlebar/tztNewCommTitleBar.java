/*
 * Title bar that binds the back, search-stock and text views from the layout by resource name. All
 * sizing and click handling come from tztNewTitleBarBase.
 */
package com.zalravel.android.simple.newlayout.newtitlebar;

import android.content.Context;
import android.util.AttributeSet;

import com.zalravel.android.simple.base.Pub;

public class tztNewCommTitleBar extends tztNewTitleBarBase {
    public tztNewCommTitleBar(Context context) {
        super(context);
    }

    public tztNewCommTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public tztNewCommTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit() {
        this.m_vLeftView = findViewById(Pub.getViewID(context, "tzt_titlebar_navbarbackbg"));
        this.m_vRightView = findViewById(Pub.getViewID(context, "tzt_titlebar_searchstock"));
        this.m_vCenterView = findViewById(Pub.getViewID(context, "tzt_titlebar_textview"));

        // The views must be assigned before super.onInit, because the base sizes and wires only
        // the views already set.
        super.onInit();
    }
}
