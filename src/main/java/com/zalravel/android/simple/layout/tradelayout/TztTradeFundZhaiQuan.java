/*
 * Builds a bond deposit or withdrawal page whose title and contents follow the page type given to
 * the constructor. The constructor sets the type and title and then builds the views at once
 * through onInit. onInit clears the layout, adds a title bar only when the device is not a phone,
 * then lays out the body and toolbar from TztDealSysView for that page type.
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

/**
 * 债券入库 / 债券出库
 *
 */
public class TztTradeFundZhaiQuan extends LayoutBase
{
	
	private TextView m_TopLabelTextView;// 顶部标题的文字显示
	
	public TztTradeFundZhaiQuan(Activity context, 
			tztRelativeLayout.RootContainerCallBack hideCallBack,
            int ntype, CRect pBodyRect) 
	{
		super(context, hideCallBack, pBodyRect,ntype,true); 

		setGravity(Gravity.LEFT);//左对齐
		
		pageData.m_nPageType = ntype;
		
		setTitle();
		onInit();
		
	}
	
	@Override
	public void onInit() 
	{
		this.removeAllViews();
		
		if(!Rc.cfg.IsPhone) // 添加标题
		{
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);	
		} 
		// On phones the field is never assigned, so no title view is added.
		if(m_TopLabelTextView != null)
		{
			addView(m_TopLabelTextView); //添加标题
		}
		
		TztDealSysView.OnInitView(this, "", this.pageData.m_nPageType, record);
		
		setDoSomeThingWithPageType();
		
		// 添加按钮
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}
	
	@Override
	public void setTitle() 
	{
		// Page types other than 4552 and 4553 keep the existing title.
		switch (pageData.m_nPageType) 
		{
			case 4552: 	// 债券入库
				pageData.m_sTitle = "债券入库";
				break;
			case 4553: 	// 债券出库
				pageData.m_sTitle = "债券出库";
				break;
			default:
				break;
		}
		
		setSelfTitle();
	}
	
	// 设置label
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle,"","");

	}
	
	private void setDoSomeThingWithPageType()
	{
	}
}
