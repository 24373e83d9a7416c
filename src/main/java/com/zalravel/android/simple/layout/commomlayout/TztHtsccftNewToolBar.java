/*
 * Adds a hook for toolbar clicks to the base toolbar: a registered click handler gets the first
 * chance to take each click, and only then does the base class handle it. The handler is tried
 * first for touch and then for click. Between the two calls the GPS is stopped. createReq rebuilds
 * the bar through onInit before it builds its request. setSelAction marks as selected the item
 * whose tag matches a given id.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.RootView.TztHtsccftNewToolBarClk;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

public class TztHtsccftNewToolBar extends NewToolBar {
	/**
	 * Optional click handler; while it is null every click goes straight to the base toolbar
	 * handling.
	 */
	private TztHtsccftNewToolBarClk pToolBarClk;
	public TztHtsccftNewToolBar(Activity m_pContext, tztRelativeLayout.RootContainerCallBack m_pCallBack, int nPageType,CRect m_pBodyRect, int m_nQuanShangID) {
		super(m_pContext, m_pCallBack, nPageType, m_pBodyRect, m_nQuanShangID);
		pageData.m_nPageType = nPageType;
	}
	public TztHtsccftNewToolBar(Activity m_pContext, tztRelativeLayout.RootContainerCallBack m_pCallBack, int nPageType,CRect m_pBodyRect, boolean nbInLayout, int m_nQuanShangID) {
		this(m_pContext, m_pCallBack, nPageType, m_pBodyRect, m_nQuanShangID);
		m_nbInLayout = nbInLayout;
	}


	/**
	 * isBackground is ignored; the bar is always re-initialised and then built through
	 * createReqWithoutLink.
	 */
	@Override
	public void createReq(boolean isBackground) {
		 onInit();
		 createReqWithoutLink();
	}
	BitmapDrawable bd;
	boolean m_nbInLayout = false;
	
	/**
	 * If the handler consumes the touch, the method returns before the GPS is stopped. Otherwise
	 * the GPS is stopped for every item except 50521, even if the click handler then consumes the
	 * click. When the button set is named "newcomtoolbar", the base handling is skipped.
	 */
	@Override
	public void onButtonClick(View v, LinearLayout pLinearLayout, int nItemIndex) {
		if (getToolBarClk() != null) {
			if (getToolBarClk() .onTouchToolBarItem(pLinearLayout,nItemIndex)) {
				return;
			}
			if (nItemIndex != 50521) {
				Rc.cfg.onStopGPS();
			}

			if (getToolBarClk() .onClickToolBarItem(pLinearLayout,nItemIndex)) {
				return;
			}
		}
		if (mButtonNames.equals("newcomtoolbar")) {
		} 
		else
		{
			super.onButtonClick(v, pLinearLayout, nItemIndex);
		}
	}
	
	public TztHtsccftNewToolBarClk getToolBarClk() {
		return pToolBarClk;
	}
	public void setToolBarClk(TztHtsccftNewToolBarClk pToolBarClk) {
		this.pToolBarClk = pToolBarClk;
	}
	
	/**
	 * Each item needs a non-null tag, an ImageView as child 0 and a TextView as child 1. The tag
	 * is compared as a string, so nLastID 3 selects the item tagged "3" and clears all others.
	 */
	public void setSelAction(int nLastID) {
		if (pLayoutVector != null) {
			for (int i = 0; i < pLayoutVector.size(); i++) {
				LinearLayout pLinearLayout = pLayoutVector.elementAt(i);
				setToolSel1902(pLayoutVector.elementAt(i), (ImageView)pLayoutVector.elementAt(i).getChildAt(0), 0, (TextView)pLayoutVector.elementAt(i).getChildAt(1), i, pLinearLayout.getTag().toString().equals(nLastID + ""));
			}
		}
	}
}
