/*
 * Hosts one page inside a RelativeLayout: an optional title bar across the top and a body view
 * (m_vCommView) that fills the rest, each built by pPageManager from a page type. createPage
 * normalizes the page type and body rectangle, then either builds at once through doCreatePage or,
 * while the canvas has no height, starts initRectThread, which polls the view size and messages
 * the handler to build the page later. onCallBack must run before createPage, because
 * pRootContainerCallBack stays null until then and doCreatePage hands that field to every page it
 * creates. getLayoutBase and getCanvasInterface reach the body's page through a MyScrollView
 * wrapper when one is present.
 */
package cn.zalravel.tool.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zalravel.tool.Keyboard.TztKeyBoardView;

import cnhj.basehqtrade.GeneralNewRzrq.TztTradeRZRQBase;
import cnhj.basehqtrade.GjscStyleHq.GjscTradeTabViewLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.PageManager;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.AjaxWebClientUrlLis;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;

import java.util.Timer;

/**
 * 此类中的view有：
 * m_vTitleBar:标题
 * m_vCommView:中心
 * m_vToolBar :工具条
 */
public class tztRelativeLayout extends tztRelativeLayoutBase
{
	/**
	 * Created once per layout; builds both the title (page 1501) and the body, and is also handed
	 * out through the callback.
	 */
	private PageManager pPageManager 						= new PageManager();
	/**
	 * Written by createPage on the caller's thread or by initRectThread on its worker thread, then
	 * read by the handler and by the callback's getBodyRect.
	 */
	private CRect pBodyRect;
    private TitleLayout    m_vTitleBar;           ///自定义标题栏
    private RootContainerCallBack    pRootContainerCallBack;
	public tztRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public tztRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public tztRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	@Override
	public void ChangeSkinType()
	{
		// Posted to the view's message queue, so the skin change runs on the UI thread whichever
		// thread calls this; getCanvasInterface(null) falls back to the current m_vCommView.
		this.post(new Runnable()
        {
			@Override
			public void run() 
			{
				if(m_vTitleBar != null)
	        		m_vTitleBar.ChangeSkinType();
				if(m_vToolBar != null)
					m_vToolBar.ChangeSkinType();
				if(m_vCommView != null)
					getCanvasInterface(null).ChangeSkinType();
			}
        });
	}
	
	@Override
	public void onResume(boolean bInit)
	{
		super.onResume(bInit);
		// On the first resume (bInit true) the canvas is also asked to build its back request; the
		// link-events object is then pointed at whichever canvas is current, which may be null.
		if(getCanvasInterface(m_vCommView) != null)
		{
			getCanvasInterface(m_vCommView).onResume();
			if (bInit)
				getCanvasInterface(m_vCommView).createBackReq(bInit);
		}
		
		if(record.m_pTztLinkEventsBase != null)
			record.m_pTztLinkEventsBase.setCanvasInterface(getCanvasInterface(m_vCommView));
	}
	
	@Override
	public void setValueByKeyBoard(tztEditText vForm, int item)
	{
		// A trade tab layout forwards keyboard input only when its main view is a buy/sell or
		// margin-trade page; any other main view gets nothing, and it never falls through to
		// getLayoutBase.
		if(this.m_vCommView instanceof GjscTradeTabViewLayout)
		{
			if(((GjscTradeTabViewLayout)this.m_vCommView).m_vMainView instanceof JYBuyOrSell)
				((JYBuyOrSell)((GjscTradeTabViewLayout)this.m_vCommView).m_vMainView).setValueByKeyBoard(vForm, item);
			else if(((GjscTradeTabViewLayout)this.m_vCommView).m_vMainView instanceof TztTradeRZRQBase)
				((TztTradeRZRQBase)((GjscTradeTabViewLayout)this.m_vCommView).m_vMainView).setValueByKeyBoard(vForm, item);
		}
		else if(getLayoutBase() != null)
			getLayoutBase().setValueByKeyBoard(vForm, item);
	}
	
	@Override
	public PageManager getPageManager() 
	{
		return this.pPageManager;
	}
	
	@Override
	public TitleLayout getTitleBar() 
	{
		return this.m_vTitleBar;
	}
	
	public void setTitleBar(TitleLayout vTitle) 
	{
		this.m_vTitleBar = vTitle;
	}
	
    public NewToolBar getToolBar()
    {
    	return this.m_vToolBar;
    }
    
    public void setToolBar(NewToolBar vTolls)
    {
    	this.m_vToolBar = vTolls;
    }
    
    @Override
    public View getCommView()
    {
    	return this.m_vCommView;
    }
    
    public void setCommView(View vCommView)
    {
    	this.m_vCommView = vCommView;
    }
	
	///初始化
	@SuppressLint("NewApi")
	public void createPage(tztActivityBase pActivity, int nPageType, CRect pRect)
	{
		this.pActivity = pActivity;
		
		// Example: with nPageType 0 and Pub.m_nStartHomePage 0, the first two checks turn it into
		// 2004.
		if(nPageType <= 0)
			nPageType = Pub.m_nStartHomePage;
		// The field keeps the value from after the 2004 and 2049 substitutions, and the delayed
		// handler path builds the page from this field.
		if(nPageType <= 0)
			nPageType = 2004;
		if(nPageType == 2049)
			nPageType = Pub.m_nStartHomePage;
		this.nPageType = nPageType;
		
		// Page 2004 ignores pRect and takes the whole canvas from the origin.
		if(nPageType == 2004)
		{
			pBodyRect = new CRect(0, 0, Rc.GetCanvasWidth(), Rc.GetCanvasHeight());
		}
		else
		{
			pBodyRect = pRect;
		}
		
		// If the body has no usable width, creation waits for a measured canvas when its height is
		// still 0; otherwise it uses the default rectangle below the title.
		if((pBodyRect != null && pBodyRect.Width() > 0))
		{
			doCreatePage(pActivity, pRootContainerCallBack, nPageType, pBodyRect, false, true);
		}
		else
		{
			// 画布尚未测量时，等待布局有尺寸后再创建页面
			if(Rc.GetCanvasHeight() <= 0)
			{
				new initRectThread().start();
			}
			else
			{
				pBodyRect = initBodyRect();
				doCreatePage(pActivity, pRootContainerCallBack, nPageType, pBodyRect, false, true);
			}
		}
		
		// For page 2004 the progress bar gets fresh square params from its old height, centred in
		// the parent; for other pages its existing params are set back unchanged.
		if(this.m_vProgressBar != null)
		{
			 RelativeLayout.LayoutParams layoutParamsPorgress = (RelativeLayout.LayoutParams)m_vProgressBar.getLayoutParams();
			 if(layoutParamsPorgress != null)
			 {
				int nProgressH = layoutParamsPorgress.height;
				if(nPageType == 2004)
				{
					layoutParamsPorgress = new LayoutParams(nProgressH, nProgressH);
					layoutParamsPorgress.addRule(RelativeLayout.CENTER_IN_PARENT);
				}
				
				m_vProgressBar.setLayoutParams(layoutParamsPorgress);
				
			 }
		}
		
		
	}
	
	public void doCreatePage(tztActivityBase pActivity, RootContainerCallBack rootContainerCallBack, int nPageType, CRect pRectTemp, boolean b3GStatus, boolean bActive)
	{
		// The title is added first so that its id 1501 exists for the body's BELOW rule. Example:
		// pRectTemp (0,0,480,800) with title height 60 gives rTitle (0,0,480,60), so the params
		// are 480 by 60.
		if(m_bShowTitle)//第一开始显示标题
		{
			CRect rTitle = new CRect(pRectTemp.left, pRectTemp.top, pRectTemp.right, pRectTemp.top + Rc.getTitleHeight());///titlebar
			m_vTitleBar = (TitleLayout)pPageManager.createPage(pActivity, rootContainerCallBack, 1501, rTitle,
					b3GStatus, bActive);
			m_vTitleBar.setId(1501);
			addView(m_vTitleBar);
			RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(rTitle.Width(), rTitle.Height());
			layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			m_vTitleBar.setLayoutParams(layoutParamsTitle);
		}
		// Base views and trade or user-stock table pages are created directly; other page types
		// are wrapped in a MyScrollView built with the same page manager and callback.
		if(this.IsBaseView(nPageType) || TztPageTypeCheck.getActionWithTradeTable(nPageType) || TztPageTypeCheck.getActionWithUserStockTable(nPageType))
		{
			m_vCommView = this.pPageManager.createPage(pActivity, rootContainerCallBack, nPageType, pRectTemp,
					b3GStatus, bActive);
		}
		else
		{
			if(TztPageTypeCheck.getActionWithTradeTable(nPageType) || TztPageTypeCheck.getActionWithUserStockTable(nPageType))
				m_vCommView =  this.pPageManager.createPage(pActivity, rootContainerCallBack, nPageType, pRectTemp,
					b3GStatus, !Rc.GetIns().cfg.m_bUIInterface);
			else
				m_vCommView = new MyScrollView(pActivity, rootContainerCallBack, pPageManager, pRectTemp,
					nPageType, b3GStatus, bActive);
		}
		if(m_vCommView != null)
		{
			// The body's id is its page type, and index 0 places it beneath the title and progress
			// bar in drawing order.
			m_vCommView.setId(nPageType);//仅仅添加ID
			addView(m_vCommView, 0);
			RelativeLayout.LayoutParams layoutParamsBody = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Without a title the body has no BELOW rule and fills the whole parent.
			if(m_bShowTitle)
				layoutParamsBody.addRule(RelativeLayout.BELOW, m_vTitleBar.getId());
			
			m_vCommView.setLayoutParams(layoutParamsBody);
		}	
		// Resumes the new canvas and relinks the link events, without the back request that
		// onResume(true) would create.
		onResume(false);
	}
	
	/**
	 * Spins with no sleep until the outer layout has a nonzero size and a status bar height is
	 * known (or Rc.IsSDK() is true). Exceptions are printed and the polling goes on.
	 */
	class initRectThread extends Thread
	{
		@Override
		public void run()
		{
			while(true)
			{
				try
				{
					synchronized(this)
					{
						int iWidth = getWidth();
						int iHeight = getHeight();
						boolean bConfig = record.m_nTopStatusHeight == 0 && record.m_nBottomStatusHeight == 0 && !Rc.IsSDK();
						if(iWidth > 0 && iHeight > 0 && !bConfig)
						{
							// pBodyRect is set before the message is sent, so the handler builds
							// from the measured size.
							pBodyRect = new CRect(0, 0, iWidth, iHeight);
							handler.sendMessage(Message.obtain(handler, 0));
							break;
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that built the
	 * layout, and doCreatePage then runs there rather than on the worker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The page is built from the stored nPageType, after the createPage substitutions.
			// System data is set up afterwards; a failure while loading images is printed and does
			// not undo the page.
			record.GetDisplayParam(pBodyRect);
			doCreatePage(pActivity, pRootContainerCallBack, nPageType, pBodyRect, false, true);
			
			Rc.initSysData();
			try
			{
				record.initSpinnerDefBg();
				if(Pub.TitleBgImg == null)
					record.initSysImage();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	
	private CRect initBodyRect()
	{
		// Example: title height 60 on a 480x800 canvas gives (0,60,480,800), a body 740 high below
		// the title.
		return new CRect(0, Rc.getTitleHeight(), Rc.GetCanvasWidth(), Rc.GetCanvasHeight());
	}
	
	@Override
	public void onCallBack()
	{
		super.onCallBack();
		 // Each method reads this layout's fields at call time, so pages see the current title,
		 // timer and body rather than a copy. setTitle passes sTitle2 to the title bar first and
		 // sTitle1 second.
		 this.pRootContainerCallBack = new RootContainerCallBack()
		{
			@Override
			public tztActivityBase getActivity()
			{
				return pActivity;
			}
				
		    @Override
		    public TztKeyBoardView getKeyBoard()
		    {
		    	return m_pKeyBoard;
		    }
				
		    @Override
			public tztRelativeLayout getTztRelativeLayout()
			{
				return tztRelativeLayout.this;
			}

		    @Override
			public PageData getPageData() 
			{
				return tztRelativeLayout.this.getPageData();
			}
			
		    @Override
			public int getPageType() 
			{
				return tztRelativeLayout.this.getPageType();
			}
			
		    @Override
			public CanvasInterface getCanvasInterface()
			{
				return tztRelativeLayout.this.getCanvasInterface(null);
		    }
				
			@Override
			public CRect getBodyRect()
			{
				return tztRelativeLayout.this.pBodyRect;
			}
			
			@Override    
			public void stopProgressBar()
			{
				tztRelativeLayout.this.stopProgressBar();
			}
			
			@Override
			public void startProgressBar()
			{
				tztRelativeLayout.this.startProgressBar();
			}
			
			@Override
			public PageManager getPageManager()
			{
				return tztRelativeLayout.this.pPageManager;
			}
			
			@Override
			public Timer getTimer()
			{
				return tztRelativeLayout.this.m_tTimer;
			}
			
			@Override
			public void initTimer()
			{
				tztRelativeLayout.this.initTimer();
			}
			
			@Override
			public AjaxWebClientUrlLis getAjaxWebClientUrlLis()
			{
				return tztRelativeLayout.this.pAjaxWebClientUrlLis;
			}
			
			@Override
			public void setTitle(String sTitle1, String sTitle2, String sTitle3)
			{
				if(tztRelativeLayout.this.m_vTitleBar != null)
				{
					tztRelativeLayout.this.m_vTitleBar.setTitle(sTitle2, sTitle1, sTitle3);
				
				}
			}
		};
	}
	
	/**
	 * 页面容器回调
	 */
	 public interface RootContainerCallBack
	 {
		 public tztActivityBase getActivity();
		 
		 public TztKeyBoardView getKeyBoard();
		 
		 public tztRelativeLayout getTztRelativeLayout();
		 
		 public CanvasInterface getCanvasInterface();
		 
		 public PageData getPageData();
		 
		 public int getPageType();
		 
		 public CRect getBodyRect();
		 
		 public void stopProgressBar();
		 
		 public void startProgressBar();
		 
		 public PageManager getPageManager();
		 
		 public Timer getTimer();
		 
		 public void initTimer();
		 
		 public AjaxWebClientUrlLis getAjaxWebClientUrlLis();
		 
		 public void setTitle(String sTitle1, String sTitle2, String sTitle3);
	 }
	 
	 public LayoutBase getLayoutBase()
	 {
		 // Returns null when there is no body, or when a MyScrollView wraps a view that is not a
		 // LayoutBase.
		 LayoutBase pLayoutBase = null;
		 if(this.m_vCommView != null)
		 {
			 // a scroll view may hold a canvas (FormBase) instead of a layout
			 if(this.m_vCommView instanceof MyScrollView && ((MyScrollView)this.m_vCommView).m_pView instanceof LayoutBase)
			 {
				 pLayoutBase = (LayoutBase)((MyScrollView)this.m_vCommView).m_pView;
			 }
			 else if(this.m_vCommView instanceof LayoutBase)
			 {
				 pLayoutBase = (LayoutBase)this.m_vCommView;
			 }
		 }
		return pLayoutBase;
	 }
	 
	 public PageData getPageData() 
	 {
		LayoutBase pLayoutBase = getLayoutBase();
		if(pLayoutBase != null)
		{
			return pLayoutBase.getPageData();
		}
		else
		{
			return null;
		}
	 }
	 
	 /**
	  * Returns -1 when the body has no LayoutBase or no PageData.
	  */
	 @Override
	 public int getPageType() 
	 {
		 PageData pDd = getPageData();
		 if(pDd != null)
			return pDd.m_nPageType;
		 else
			 return -1;
	 }
	 
	 /**
	  * A null argument means the current body. For a MyScrollView only its inner view is checked
	  * and the wrapper itself is never returned; a LayoutBase body is cast straight to
	  * CanvasInterface; any other view yields null.
	  */
	 @Override
	 public CanvasInterface getCanvasInterface(View vCommView)
	 {
		CanvasInterface pCanvasInterface = null;
		if(vCommView == null)
			vCommView = m_vCommView;
		LayoutBase pLayoutBase = null;
		if(vCommView != null)
		{
			if(vCommView instanceof MyScrollView)
			{
				if(((MyScrollView)vCommView).m_pView instanceof CanvasInterface)
					return (CanvasInterface)((MyScrollView)vCommView).m_pView;
			}
			else if(vCommView instanceof LayoutBase)
			{
				pLayoutBase = (LayoutBase)vCommView;
			}
		}
		if(pLayoutBase != null)
			pCanvasInterface = (CanvasInterface)pLayoutBase;
		return pCanvasInterface;
	 }
	 
}
