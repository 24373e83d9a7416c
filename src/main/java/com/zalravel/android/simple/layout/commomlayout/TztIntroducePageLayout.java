/*
 * Shows the introduction pages as a horizontal scroller built from a "|"-separated list of
 * drawable names in the config map. Every name but the last becomes a full-size image page. The
 * last name is the background of a closing page that holds a button. A blank page is added at the
 * end. Pressing the button or scrolling onto the blank page records that the intro was shown for
 * the current system version, and changeRootPage then picks the next page.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalravel.tool.scrollerview.TztScollerViewChangeListener;
import cn.zalravel.tool.scrollerview.TztScrollerLayout;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

public class TztIntroducePageLayout extends LayoutBase{
	private TztScrollerLayout m_vTztScrollerLayout ;
	/**
	 * The title bar and tool bar are removed from the body rect before the layout size is set.
	 * onInit runs last, so GetBodyWidth and GetBodyHeight already reflect those changes.
	 */
	public TztIntroducePageLayout(Activity pContext,
			tztRelativeLayout.RootContainerCallBack pCallBack, int pPageID,
			CRect m_pBodyRect) {
		super(pContext, pCallBack, m_pBodyRect, pPageID, false);
		pageData.m_nPageType = pPageID;
		
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);

		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		
		setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));

		onInit();
	}

	/**
	 * Back opens the quit dialog and nothing else. The method always returns false.
	 */
	@Override
	public boolean onKeyUp(int nKeyCode) {
		if (nKeyCode == KeyEvent.KEYCODE_BACK) {
			if (m_pCallBack != null) {
				m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
			}
		}
		return false;
	}
	
	int nTouchCount = 0;
	
	private boolean bShowPoint = true;
	
	@Override
	public void onInit() {
		removeAllViews();
		m_vTztScrollerLayout = new TztScrollerLayout(getContext());
		m_vTztScrollerLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
		m_vTztScrollerLayout.showPoint(true);
		// The last entry is always used for the button page, so a single entry produces only the
		// button page and the blank page.
		String[] mIntroducePages = Pub.split(Rc.getMapValue().get("tztintroducepages", 0), "|");
		if (mIntroducePages != null) {
			int width = 0;
			int height = 0;
			int nDrawabelID;
			if (mIntroducePages.length > 1) {
				width = 0;
				height = 0;
				for(int length = 0; length < mIntroducePages.length - 1; length ++){
					ImageView pImageView = new ImageView(m_vTztScrollerLayout.getScrollerViewContext());
					nDrawabelID = Pub.getDrawabelID(getContext(), mIntroducePages[length]);
					pImageView.setBackgroundResource(nDrawabelID);
					// The size is taken from the first image only and reused for every page. The
					// image is scaled to the body height, and it is widened to the body width if
					// it comes out narrower. Example: a 720x1280 image on a 1200x1920 body gives a
					// width of 1080, which is less than 1200, so the scale is 1.111 and the size
					// becomes 1200x2133.
					if (width == 0) {
						int wheight = getResources().getDrawable(nDrawabelID).getIntrinsicHeight();
						int wwidth = getResources().getDrawable(nDrawabelID).getIntrinsicWidth();
						height = GetBodyHeight();
						width = wwidth * height / wheight ;
						if (width < GetBodyWidth()) {
							float fsize = ((float) GetBodyWidth() / width);
							width = GetBodyWidth();
							height = (int)(height * fsize);
						}
					}
					pImageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
					m_vTztScrollerLayout.addScollerChildView(pImageView, bShowPoint);
				}
			}
			// When there are no image pages, width and height are still 0, so the body size is
			// used instead.
			m_vTztScrollerLayout.setLayoutParams(new LinearLayout.LayoutParams(width == 0 ? GetBodyWidth() : width, height == 0 ? GetBodyHeight() : height));
			
			RelativeLayout pRelativeLayout = new RelativeLayout(m_vTztScrollerLayout.getScrollerViewContext());
			pRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
			nDrawabelID = Pub.getDrawabelID(getContext(),mIntroducePages[mIntroducePages.length - 1]);
			pRelativeLayout.setBackgroundResource(nDrawabelID);

			Button m_pButton = new Button(getContext());
			m_pButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_intropages_changepagebtn"));
			
			// While the button is held, the pressed drawable is shown if it exists. Releasing the
			// button restores the normal one. Returning false lets the click listener still fire.
			m_pButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						int nDrawabelID = Pub.getDrawabelID(getContext() , "tzt_intropages_changepagebtn_down");
						if (nDrawabelID > 0) {
							v.setBackgroundResource(nDrawabelID);
						}
						break;
					case MotionEvent.ACTION_UP:
						v.setBackgroundResource(Pub.getDrawabelID(getContext() , "tzt_intropages_changepagebtn"));
						break;
					}
					return false;
				}
			});
			
			// The fields are deliberately swapped: width holds the drawable's height and height
			// holds its width. The later division therefore keeps the button's aspect ratio.
			width = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_intropages_changepagebtn")).getIntrinsicHeight();
			height = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_intropages_changepagebtn")).getIntrinsicWidth();
			// nDrawabelID is reused here as the button width: half the body width by default, or a
			// larger share for certain QuanShangID values.
			nDrawabelID = GetBodyWidth() / 2;
			if (Rc.cfg.QuanShangID == 1502) {
				nDrawabelID = GetBodyWidth() * 2 / 3;
			}else if (Rc.cfg.QuanShangID == 2700) {
				nDrawabelID = GetBodyWidth() * 2 / 3;
			}else if (Rc.cfg.QuanShangID == 2701) {
				nDrawabelID = GetBodyWidth() * 6 / 10;
			}else if (Rc.cfg.QuanShangID == 4100 ) {
				nDrawabelID = GetBodyWidth();
			}
			// Example: for a drawable 400 wide and 100 high on a 1080 body, the button is 540 wide
			// and 100*540/400 = 135 high.
			int nDrawabelIDHeight = width * nDrawabelID / height;
			RelativeLayout.LayoutParams mRelativeLayout = new RelativeLayout.LayoutParams(nDrawabelID, nDrawabelIDHeight);
			
			mRelativeLayout.alignWithParent = true;
			mRelativeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mRelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// For 2701 the bottom margin equals the button height; otherwise it is 30 dip.
			if (Rc.cfg.QuanShangID == 2701) {
				mRelativeLayout.bottomMargin = nDrawabelIDHeight;
			}else {
				mRelativeLayout.bottomMargin = record.Dip2Pix(30);
			}
			mRelativeLayout.topMargin = 10;
			m_pButton.setLayoutParams(mRelativeLayout);
			pRelativeLayout.addView(m_pButton);
			m_pButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Rc.cfg.pHqAttrSet.pTztHqAttrSetHeadAndIntroPage.setShowIntroPage(record.m_sSysVersion);
					changeRootPage();
				}
			});
			
			m_vTztScrollerLayout.addScollerChildView(pRelativeLayout, bShowPoint);
		}
		

		// Blank trailing page without an indicator point. Its only role is to trigger leaving when
		// the user scrolls onto it.
		ImageView pImageView2 = new ImageView(m_vTztScrollerLayout.getScrollerViewContext());
		pImageView2.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
		
		m_vTztScrollerLayout.addScollerChildView(pImageView2, false);
		
		m_vTztScrollerLayout.setTztScrollerViewChangeListener(new TztScollerViewChangeListener() {
			@Override
			public void OnViewChange(int nWhichScreen) {
				if (nWhichScreen == m_vTztScrollerLayout.getScollerCount() - 1) {
					Rc.cfg.pHqAttrSet.pTztHqAttrSetHeadAndIntroPage.setShowIntroPage(record.m_sSysVersion);
					changeRootPage();
				}else {
					if (Rc.cfg.QuanShangID == 2701) {
						m_vTztScrollerLayout.showPoint(bShowPoint);
					}else {
						if(nWhichScreen == m_vTztScrollerLayout.getScollerCount() - 2){
							m_vTztScrollerLayout.showPoint(false);
						}else {
							m_vTztScrollerLayout.showPoint(true);	
						}
					}

				}
			}
		});
		addView(m_vTztScrollerLayout);
	}
	
	/**
	 * Goes to the start home page unless the push-open flag is "1" and a server URL is present. In
	 * that case a stock code opens page 1600; otherwise the URL is written back to its parameter
	 * and page 1636 opens.
	 */
	private void changeRootPage(){
		String m_sURl = TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM", true);
		if (!TztDealPassParam.GetParam("PARAM_PUSH_OPENAPP", true).equals("1") || Pub.IsStringEmpty(m_sURl)) {
			ChangePage(Pub.m_nStartHomePage,false);
		}else {
			if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKCODE", false))) {
				ChangePage(1600,false);
			}else {
				if (!Pub.IsStringEmpty(m_sURl)) {
					TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", m_sURl);
					ChangePage(1636,false);
				}
			}
		}
	}
}
