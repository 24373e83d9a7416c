/*
 * Shows the page for this page type from the layout "tzttraderzrq_qzxq" under a "commonyes"
 * toolbar, with no request or data handling of its own.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

public class TztTradeRZRQQuanZhengXingQuan extends LayoutBase
{
	private TextView m_TopLabelTextView;

	public TztTradeRZRQQuanZhengXingQuan(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nItemId, CRect rect)
    {
    	// The page type is set before setTitle and onInit, which read it; content is left-aligned.
    	super(context, callback,rect, nItemId,true);
    	setGravity(Gravity.LEFT);
    	pageData.m_nPageType = nItemId; 
    	setTitle();
        onInit();
    }
        
	@Override
	public void onInit()
	{
		removeAllViews();
		
		// The top label is created only when the device is not a phone. On a phone the field stays
		// null and nothing is added.
		if (!Rc.cfg.IsPhone)
			m_TopLabelTextView = this.newTopTextView(pageData.m_sTitle);

		if (m_TopLabelTextView != null)
			addView(m_TopLabelTextView);

		// 加载界面
		TztDealSysView.OnInitView(this, "tzttraderzrq_qzxq", pageData.m_nPageType, record);

		// 加载底部
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);

	
	}
}
