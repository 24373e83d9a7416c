/*
 * Builds the content view for a bottom popup: a translucent dark backdrop holding a web view four
 * fifths of the given height, with a close button in the top-right corner. The web view loads the
 * address stored under PARAM_HTTPSERVER_PARAM. Its link and page actions are routed to the host
 * page taken from the callback. Tapping the backdrop or the close button, or following a link,
 * dismisses the PopupWindow passed to SetPopWnd; until that call these taps only run the handlers
 * without closing anything.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.Map;

public class TztNewWebLayoutPopWnd extends LinearLayout {
	private TztWebView m_vTztWebView= null;
	tztRelativeLayout.RootContainerCallBack callback;
	/**
	 * Host page from the callback; stays null when the callback has no canvas, and then link and
	 * page actions are not handled here.
	 */
	private View m_pBaseView= null;
	/**
	 * PopupWindow that shows this view, set by SetPopWnd and dismissed on close or navigation.
	 */
	PopupWindow menuPop= null;
	PopupWindow pKeyBoardPop= null;
	public TztNewWebLayoutPopWnd(Context context,tztRelativeLayout.RootContainerCallBack callback,int pWidth) {
		super(context);
		this.callback = callback;
		setPopMenu(pWidth);
	}

	private void setPopMenu(int pWidth) {
		initMenuView(pWidth);
	}
	
	public OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if( v == null )
				return;
			
			if( menuPop != null && menuPop.isShowing() ) {
				menuPop.dismiss();
			}
			
		}
	};
    
    public void initMenuView(int pWidth) {
    	setOrientation(LinearLayout.VERTICAL);
    	// pWidth sets the height of the whole view; the inner area takes pWidth/5*4 with integer
    	// division, so 999 gives 796.
    	setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                pWidth
            ));
    	setGravity(Gravity.BOTTOM);
    	setBackgroundColor(Color.argb(170,0,0,0));
    	setOnClickListener(onClickListener);

    	String szWebString= TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM", true);
    	RelativeLayout vTempTztRelativeLayout= new RelativeLayout(getContext());
    	vTempTztRelativeLayout.setGravity( Gravity.BOTTOM | Gravity.CENTER );
    	vTempTztRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                pWidth/5*4
            ));

    	ImageView vCloseBtn= new ImageView(getContext());
    	// The close button is a 40dp square pinned to the top-right of the inner area, added after
    	// the web view so it draws on top of it.
    	RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(Rc.GetIns().Dip2Pix(40),Rc.GetIns().Dip2Pix(40));
    	rLp.alignWithParent = true;
    	rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	rLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	vCloseBtn.setLayoutParams(rLp);
    	vCloseBtn.setImageResource(Pub.getDrawabelID(getContext(), "tztnewwebviewpopwndclose"));
    	vCloseBtn.setOnClickListener(onClickListener);

    	{
    		// With a canvas, the web view is created against it and the canvas is kept as
    		// m_pBaseView for the listener below; otherwise it gets only the context.
    		if (callback != null && callback.getCanvasInterface() != null) {
    			m_vTztWebView = new TztWebView((LayoutBase)callback.getCanvasInterface(), getContext());
    			m_pBaseView = (View) callback.getCanvasInterface();
    		} else {
    			m_vTztWebView = new TztWebView(getContext());
    		}
    		m_vTztWebView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
			m_vTztWebView.setBackgroundColor(0x00000000);
			m_vTztWebView.setLayoutParams(new RelativeLayout.LayoutParams(
	                		RelativeLayout.LayoutParams.MATCH_PARENT, 
	                		pWidth/5*4));
			// Nothing loads when the parameter is null or empty.
			if( szWebString != null && szWebString.length() > 0 )
				m_vTztWebView.loadUrl(szWebString);
			m_vTztWebView.setTztWebViewClientUrlDealListener(pTztWebViewClientUrlDealListener);

			vTempTztRelativeLayout.addView(m_vTztWebView);
    	}
    	vTempTztRelativeLayout.addView(vCloseBtn);
    	addView(vTempTztRelativeLayout);
    }
    //处理网页中的跳转动作
    private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener= new TztWebViewClientUrlDealListener()
    {
		@Override
		public boolean OnLoadingUrl(String url,Map<String, String> maps) {
			if( menuPop != null && menuPop.isShowing() ) {
				menuPop.dismiss();
			}
			
			// The followed link overwrites PARAM_HTTPSERVER_PARAM, the same key this view loads
			// from, and the host then changes page with bPush true; returning true marks the URL
			// as handled.
			if( m_pBaseView instanceof LayoutBase ) {
				TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", url);
				((LayoutBase) m_pBaseView).ChangePage(10061, true);
				return true;
			}
			
			return false;
		}

		@Override
		public boolean OnFinishCurrentView() {
			return false;
		}

		@Override
		public boolean OnResetContentView(Map<String, String> maps) {
			return false;
		}

		@Override
		public boolean OnReturenBack() {
			return false;
		}

		@Override
		public boolean OnActionPageType(int nType, String szName,Map<String, String> maps) {
			if( menuPop != null && menuPop.isShowing() ) {
				menuPop.dismiss();
			}
			
			if( m_pBaseView instanceof LayoutBase ) {
				// Page-type actions are passed to the callback's ajax listener together with the
				// host page; without a host page they report false.
				return callback.getAjaxWebClientUrlLis().ActionPageType((LayoutBase)m_pBaseView, nType, szName);
			}
			return false;
		}

		@Override
		public boolean OnActionCall(String url,Map<String, String> maps) {
			return false;
		}

		@Override
		public boolean OnActionStock(String stkCode,String market) {
			return false;
		}
    };
    public void SetPopWnd(PopupWindow pPop)
    {
    	// Passing null clears the reference, so later clicks no longer dismiss anything.
    	if( pPop != null )
    		menuPop= pPop;
    	else
    		menuPop= null;
    }
}
