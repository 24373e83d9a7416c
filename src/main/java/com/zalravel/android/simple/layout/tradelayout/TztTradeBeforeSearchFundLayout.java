/*
 * Shows one row with a label and a fund code input capped at six characters, followed by the
 * toolbar. When button action 1104 is pressed, the code is stored as PARAM_JIJIN_CHAXUNDAIMA, but
 * only if it is exactly six characters; otherwise an empty value is stored. The page title is then
 * stored as PARAM_TITLE, and the view changes to page 2525. createBackReq clears the stored code
 * after the base handling runs.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class TztTradeBeforeSearchFundLayout extends LayoutBase
{
	/**
	 * Read by GoToTradeTable when the query button is pressed.
	 */
	public tztEditText m_pEditText ;//基金代码输入框
	public TztTradeBeforeSearchFundLayout( Activity context                //Activity对象
									  , tztRelativeLayout.RootContainerCallBack pszCallBack //回调函数对象
									  , int pageType                      //固定类型
									  , CRect showRect ) 
	{
		super(context, pszCallBack, showRect, pageType,true);
		onInit();
		setTitle();
	}
	
	/**
	 *  界面数据初始化前，全局变量的初始化
	 */	
	public void createBackReq(boolean isShowGif) 
	{	
		super.createBackReq(isShowGif);
		// Runs after the base call and resets the stored fund code to empty.
		TztDealPassParam.SetParam("PARAM_JIJIN_CHAXUNDAIMA", "");
	}
	
	/*界面控件创建*/
	public void onInit()
	{
		removeAllViews();
		//基金代码部分
		LinearLayout searchCode = new LinearLayout(getContext());
		searchCode.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"));
		searchCode.setGravity(Gravity.CENTER);
		// The 40dp height is replaced at the end of onInit by body width and 65dp. These params
		// are also reused for the input box, whose weight of 1 makes it fill the width left beside
		// the 80dp label.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(40));
		layoutParams1.setMargins(0,0,0,0);
		layoutParams1.weight = 1;
		searchCode.setLayoutParams(layoutParams1);
	//文本框 "基金代码"	
		TextView view = newTextView("基金代码",-1,record.m_nMainFont,record.Dip2Pix(80),0);
		view.setGravity(Gravity.RIGHT|Gravity.CENTER);
	//输入框 基金代码	
		m_pEditText = newEditText("", android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);		
		// The filter caps input at six characters, so the later length check only rejects shorter
		// codes.
		m_pEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		m_pEditText.setLayoutParams(layoutParams1);
		m_pEditText.setTextColor( Pub.BlackColor );
		
		searchCode.addView(view);
		searchCode.addView(m_pEditText);
		searchCode.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),record.Dip2Pix(65)));
		addView(searchCode);
		setToolBar();
	}
	
	/**
	 * 点击事件
	 */
	public void onbtnClicked( tztButtonClickStruct sclick )
	{
		switch(sclick.m_nAcrion)
		{
			// Only 1104 is handled here; every other action goes to the base class.
			case 1104://查询
			{
				GoToTradeTable();
				break;
			}
			
			default:
			{
				super.onbtnClicked(sclick);
				break;
			}
		}
	}
	
	/**
	 *  界面跳转
	 */
	public void GoToTradeTable()
	{
		if( m_pEditText != null && m_pEditText.getText() != null)
		{
			String m_sRood = m_pEditText.getText().toString();
			// A shorter entry such as "12345" stores an empty code instead of a partial one.
			if(m_sRood.length() == 6)
			{
				TztDealPassParam.SetParam("PARAM_JIJIN_CHAXUNDAIMA", m_sRood);
			}
			else
			{
				TztDealPassParam.SetParam("PARAM_JIJIN_CHAXUNDAIMA", "");
			}
		}
		// The current title is passed on to the next page before the page change.
		TztDealPassParam.SetParam("PARAM_TITLE", pageData.m_sTitle);
		ChangePage(2525,true);
	}
	
	/*标题set*/
	public void setTitle()
	{
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true);
		// When no title was passed in, the label text is used as the page title.
		if(Pub.IsStringEmpty(pageData.m_sTitle))
			pageData.m_sTitle = "基金代码";
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		// Only the main title is set; the two other parts are left empty.
		setTitle(pageData.m_sTitle,"","");
	}
}
