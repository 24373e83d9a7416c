/*
 * Title bar for the edit-watchlist page, with back, search and delete-stocks views. It lets the
 * base class size the bar and then overrides the click wiring. Back sends a key-up through the
 * parent page's canvas interface, not through the activity. Search switches to page 1107 in the
 * same way as the base. m_pParentLayout must be set through setRelativeLayoutNew before any click.
 */
package com.zalravel.android.simple.newlayout.newtitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalravel.android.simple.base.Pub;

/**
 * 编辑自选页面标题栏
 */
public class tztNewEditUserStockTitleBar extends tztNewTitleBarBase {
    /**
     * Extra delete-stocks view, found in onInit; the base class neither sizes it nor reads it.
     */
    public View m_vDelStockView;

    public tztNewEditUserStockTitleBar(Context context) {
        super(context);
    }

    public tztNewEditUserStockTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public tztNewEditUserStockTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit() {
        this.m_vLeftView = findViewById(Pub.getViewID(context, "tzt_titlebar_navbarbackbg"));
        this.m_vRightView = findViewById(Pub.getViewID(context, "tzt_titlebar_searchstock"));
        this.m_vCenterView = findViewById(Pub.getViewID(context, "tzt_titlebar_textview"));
        // Bound before super.onInit, which ends by calling this class's setOnClickListener
        // override, so the delete view already exists when listeners are attached.
        this.m_vDelStockView = findViewById(Pub.getViewID(context, "tzt_multi_delstocks"));

        super.onInit();
    }

    @Override
    public void setOnClickListener() {
        // A null view is left without a listener, so a layout lacking any of these ids still
        // initialises.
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
                    m_pParentLayout.getCanvasInterface(null).ChangePage(1107, !(m_pParentLayout.getPageType() == 1107));
                }
            });
        }

        if (m_vDelStockView != null) {
            m_vDelStockView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
