/*
 * Base for the page title bars. Subclasses assign the left, center and right views and then call
 * onInit. onInit gives the bar full width and title height, fixes the left width to
 * TitleLayout.nBackWidth1 and the right width to TitleLayout.nSearchWidth2, and finally calls the
 * overridable setOnClickListener. The click handlers reach the hosting page through
 * m_pParentLayout, so setRelativeLayoutNew must be called before any click.
 */
package com.zalravel.android.simple.newlayout.newtitlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztRelativeLayoutNew;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;

/**
 * 标题栏基类
 */
public class tztNewTitleBarBase extends RelativeLayout {
    /**
     * Kept from the constructor so subclasses can look up view ids by resource name.
     */
    protected Context context;

    /**
     * Hosting page. It is null until setRelativeLayoutNew is called, and every click handler here
     * dereferences it.
     */
    public tztRelativeLayoutNew m_pParentLayout;

    public View m_vLeftView; // 左按钮
    public View m_vCenterView; // 中间文本
    public View m_vRightView; // 右按钮

    public tztNewTitleBarBase(Context context) {
        super(context);
        this.context = context;
    }

    public tztNewTitleBarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public tztNewTitleBarBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setRelativeLayoutNew(tztRelativeLayoutNew pageLayout) {
        m_pParentLayout = pageLayout;
    }

    /**
     * 设置标题 方便设置
     */
    public void setTitle(String mainTitle, String titleStatus, String type) {
        // titleStatus and type are ignored. A center view that is unbound or is not a TextView
        // leaves the title unchanged.
        if (m_vCenterView != null && m_vCenterView instanceof TextView) {
            ((TextView) m_vCenterView).setText(mainTitle);
        }
    }

    /**
     * 切换主题调用
     */
    public void ChangeSkinType() {

    }

    public void onInit() {
        // Params are null until the bar has a parent; only a newly created set gets the title
        // height.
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
            leftParams.width = TitleLayout.nBackWidth1;
            m_vLeftView.setLayoutParams(leftParams);
        }

        if (m_vRightView != null) {
            LayoutParams rightParams = (LayoutParams) m_vRightView.getLayoutParams();
            if (rightParams == null) {
                rightParams = new LayoutParams(TitleLayout.nSearchWidth2, Rc.getTitleHeight());
            }
            rightParams.width = TitleLayout.nSearchWidth2;
            m_vRightView.setLayoutParams(rightParams);
        }

        // Runs last so that overrides see views that are already bound and sized.
        setOnClickListener();
    }

    public void setOnClickListener() {
        if (m_vLeftView != null) {
            // Back sends a KEYCODE_BACK key-up with a null event to the hosting activity, while
            // the subclasses send it to the canvas interface instead.
            m_vLeftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 手动触发返回键
                    m_pParentLayout.getActivity().onKeyUp(KeyEvent.KEYCODE_BACK, null);
                }
            });
        }
        if (m_vRightView != null) {
            m_vRightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument is true unless the current page type is already 1107.
                    // For example, on page 1107 this becomes ChangePage(1107, false).
                    m_pParentLayout.getCanvasInterface(null).ChangePage(1107, !(m_pParentLayout.getPageType() == 1107));
                }
            });
        }
    }
}
