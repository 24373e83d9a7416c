/*
 * Hosts a TrendCanvas chart with a bottom bar of buttons that step the chart to the previous or
 * next day. setToolBar fills m_arrButton with label/action pairs. onInit then shrinks the chart
 * area by the bar height when buttons exist, creates the canvas and builds one button per pair.
 * Each click finds its pair by tag and calls toForwordTrend for action 1113 or toNextTrend for
 * action 1114. Back requests, refresh-timer cancellation and the title are passed through to the
 * canvas or the base layout.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.Vector;

public class HistoryTrendLayout extends LayoutBase {
	TrendCanvas pTrend;
	public HistoryTrendLayout(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int pageType,
			CRect bodyRect) {
		super(context, pCallBack, bodyRect, pageType, false);
		pageData.m_nPageType = pageType;
		
		// Scheme 1602 replaces m_pBodyRect with the rectangle setHaveNotToolBar returns, before
		// onInit sizes the chart from it.
		if(Rc.cfg.QuanShangID == 1602){
			m_pBodyRect = this.setHaveNotToolBar(true,m_pBodyRect);
		}
		
		this.setBackgroundColor(Pub.BgColor);
		onInit();
	}
	
	public void createReq(boolean flag){
		createReqWithoutLink();
	}
	@Override
	public void createBackReq(boolean flag) {
		super.createBackReq(flag);
		// Forwards the back request to the chart when one exists, then reapplies the stored title.
		if(pTrend != null){
			pTrend.createBackReq(flag);
		}
		
		setHistoryTrendTitle(pageData.m_sTitle);
	}

	public void setHistoryTrendTitle(String pTitle){
    	String sView = "in";
        // An empty title keeps the previous one; only a non-empty title is stored and shown.
        if(!Pub.IsStringEmpty(pTitle)){
        	pageData.m_sTitle = pTitle;
        	this.setTitle(pTitle, "", "");
        	sView = " and not enpty";
        }
        
        TztLog.e("setHistoryTrendTitle", sView);
    }
	
	public void setTitle(String sHead,String pLeftImage,String pRightImage){
		super.setTitle(sHead, pLeftImage, pRightImage);
	}
	
	public void CancelRefreshTimer(){
		if(pTrend != null){
			pTrend.CancelRefreshTimer();
		}
	}
	
	private Vector<Button> pLayoutVector;
	public void onInit(){
		removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		
		// A new vector on each rebuild keeps button positions starting at 0, in step with the new
		// m_arrButton.
		pLayoutVector = new Vector<Button>();
		
		// Must run before the height calculation below, which depends on m_arrButton.
		this.setToolBar();
		
		CRect pTrendRect;
		int nBottomBarHeight = 0;
		// With buttons present, the chart loses one title height at the bottom: a body from top 0
		// to bottom 800 with a title height of 60 gives a chart from 0 to 740.
		if(null != this.m_arrButton && this.m_arrButton.length>0){
			nBottomBarHeight = Rc.getTitleHeight();
			pTrendRect = new CRect(m_pBodyRect.left,m_pBodyRect.top,m_pBodyRect.right,(m_pBodyRect.bottom-nBottomBarHeight));
		}else{
			pTrendRect = new CRect(m_pBodyRect);
		}
		
		LinearLayout pLayouts = new LinearLayout(getContext());
		pLayouts.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),pTrendRect.Height()));
		
		// The chart is built with page type 1603 and this layout as its owner, then added inside a
		// container of the chart's height.
		pTrend = new TrendCanvas(m_pCallBack.getActivity(),m_pCallBack,1603,pTrendRect,this);
		pTrend.createReq(false);
		pLayouts.addView(pTrend);
		this.addView(pLayouts);
		//创建完成以后，添加下面的状态区域和底部按钮
		if(this.m_arrButton != null && this.m_arrButton.length>0){
			HorizontalScrollView horView = null;
			// More than three buttons get a horizontal scroll container; the two default buttons
			// go into a plain row.
			if(this.m_arrButton.length>3){
				horView = new HorizontalScrollView(getContext());
				horView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nBottomBarHeight));
			}
			
			LinearLayout pLayout = new LinearLayout(getContext());
			pLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nBottomBarHeight));
			pLayout.setMinimumWidth(GetBodyWidth());
			pLayout.setOrientation(LinearLayout.HORIZONTAL);
			pLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			pLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
			
			for(int i = 0;i<this.m_arrButton.length;i++){
				final Button m_btn = new Button(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				lp.weight = 1;
				// Only buttons after the first get a left margin, so the gap falls between buttons
				// and not before the first one.
				lp.setMargins(i ==0?0:m_nBorderPadding,0,0,0);
				m_btn.setLayoutParams(lp);
				m_btn.setFocusable(true);
				m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_bottombtnbarbg"));
				switch(Rc.cfg.QuanShangID){
					case 2103:
					case 3800:
						m_btn.setTextColor(Color.WHITE);
						break;
					case 2000:
						m_btn.setTextColor(Color.BLACK);
						break;
					default:
						m_btn.setTextColor(Pub.fontColor);
						break;
				}

				// The tag records the button's index in m_arrButton; the click handler matches it
				// against positions to find the action.
				m_btn.setTag(Integer.valueOf(i));
				m_btn.setText(this.m_arrButton[i][0]);
				
				m_btn.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v){
						int nTemp = 0;
						
						// Compares the tag's string form with each index; because tag i is the
						// integer i, nTemp ends as the button's own index.
						for(int j =0;j<pLayoutVector.size();j++)
						{
							if(m_btn.getTag().toString().equals(j+"")){
								nTemp = j;
							}
						}
						
						int nActionEID = Pub.parseInt(m_arrButton[nTemp][1]);
						// Only positive action IDs are acted on, and only 1113 and 1114 have
						// handlers; any other ID does nothing.
						if(nActionEID>0){
							switch(nActionEID){
								case 1113:
									pTrend.toForwordTrend();
									break;
								case 1114:
									pTrend.toNextTrend();
									break;
							}
						}
					}
				});
				
				pLayout.addView(m_btn);
				pLayoutVector.addElement(m_btn);
			}
			if(this.m_arrButton.length>3 && horView!=null){
				horView.setHorizontalScrollBarEnabled(false);
				horView.addView(pLayout);
				this.addView(horView);
			}else{
				this.addView(pLayout);
			}
		}
		
	}
	
	@Override
	public void setToolBar(){
		String sLink = "";
		
		// Each entry is label,actionID, and entries are separated by |; onInit reads element 0 as
		// the button text and element 1 as the action ID.
		sLink += "前一日,1113|";
		sLink += "后一日,1114|";
		
		this.m_arrButton = Pub.SplitStr2Array(sLink);
	}
}
