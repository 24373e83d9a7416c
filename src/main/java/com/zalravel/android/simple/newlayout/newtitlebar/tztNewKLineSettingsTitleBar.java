/*
 * Title bar for the K-line settings page, with back and reset views. onInit repeats the base
 * sizing itself instead of calling super.onInit. Only the bar height and the back view's width are
 * forced; the reset view keeps whatever width its layout gives it. Both clicks go to the parent
 * page's canvas interface as key-up events: back as KEYCODE_BACK and reset as code 300.
 */
package com.zalravel.android.simple.newlayout.newtitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;

/**
 * K线设置页面标题栏
 */
public class tztNewKLineSettingsTitleBar extends tztNewTitleBarBase {
    public tztNewKLineSettingsTitleBar(Context context) {
        super(context);
    }

    public tztNewKLineSettingsTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public tztNewKLineSettingsTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit() {
        this.m_vLeftView = findViewById(Pub.getViewID(context, "tzt_titlebar_navbarbackbg"));
        this.m_vRightView = findViewById(Pub.getViewID(context, "tzt_titlebar_reset"));
        this.m_vCenterView = findViewById(Pub.getViewID(context, "tzt_titlebar_textview"));

        // getLayoutParams is null while the bar has no parent. In that case a full-width set is
        // created with Rc.getTitleHeight() as its height; existing params are reapplied unchanged.
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, Rc.getTitleHeight());
        }
        this.setLayoutParams(params);

        if (m_vLeftView != null) {
            LayoutParams leftParams = (LayoutParams) m_vLeftView.getLayoutParams();
            if (leftParams == null) {
                leftParams = new LayoutParams(TitleLayout.nBackWidth1, Rc.getTitleHeight());
            }
            // The width is forced even when params already exist, so the back view's XML width is
            // overridden.
            leftParams.width = TitleLayout.nBackWidth1;
            m_vLeftView.setLayoutParams(leftParams);
        }

        // Called directly because super.onInit is skipped; it dispatches to this class's override
        // below.
        setOnClickListener();
    }

    @Override
    public void setOnClickListener() {
        if (m_vLeftView != null) {
            m_vLeftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 手动触发返回键
                    m_pParentLayout.getCanvasInterface(null).onKeyUp(KeyEvent.KEYCODE_BACK, null);
                }
            });
        }
        if (m_vRightView != null) {
            m_vRightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset is signalled as key-up code 300 with a null KeyEvent.
                    m_pParentLayout.getCanvasInterface(null).onKeyUp(300, null);
                }
            });
        }
    }
}
