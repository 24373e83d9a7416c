/*
 * Builds and drives a scrolling quote detail page for one stock inside a GjscHqViewFlow pager, and
 * feeds it with data. onInit computes every rectangle in CaltRect, then CreatePage builds the view
 * tree: a title bar, a top quote, optional rows, a chart bar, one chart canvas hosted in
 * m_vHqBitmap, an optional order-book panel, lower views and toolbars. createReq binds the canvas
 * for m_nCurrViewType, then sends requests to it and to the lower views. Chart-bar clicks change
 * the view through doDealAfterGetData and CreateMainView, which create canvases lazily and keep
 * them. Canvases call back through pLayoutCallBack; options also run a 20413, then 60 and 43,
 * request chain.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.tztGGQQStockData;
import cnhj.basehqtrade.GjscStyleHq.GjscNewToolBar;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.CanvasBase;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class GjscHqTrendLayout extends LayoutBase
{
	public LinearLayout m_pAllLayout;//所有的布局对象，包括tab，toolbar
	public ScrollView m_pScrollView;//上下滚动的的布局对象
	public LinearLayout m_pMainLayout;//主图layout

	public String[][]				pGgqqButton;
	public String[][]				pMoreButton;//多屏切换分类更多

	public StockStruct				m_pStockStruct	= null;
	/**
	 * Read once when the object is built; it decides whether CreateHqBar adds the two real-time
	 * strips and whether setPopWindowValue, openRealTimeLayout and closeRealTimeLayout do anything
	 * at all.
	 */
	boolean							bZsscStyleHq	= Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendZsscStyle();
	public GjscHqTopCanvas			m_vTopQuote;
	public GjscHqTopLayout			m_vTopQuoteNew;
	public GjscHqTrendBellow		m_vVipNews;
	public GjscHqF10Layout			m_vF10News;
	public TztWebView				m_GGQQNews;
	public GjscHqTrendBellow		m_vPaiHang;
	/**
	 * The chart canvases are held as Object and cast to CanvasBase, CanvasInterface or
	 * GjscHqTrendCanvas where used; each is created on first need by CreateMainView and kept until
	 * ClearTradeData, so switching back to a view reuses the same canvas.
	 */
	public Object					m_vTrend;
	public Object					m_vTrend5Day;
	public Object					m_vTech;					//技术分析
	public Object					m_vWeekTech;
	public Object					m_vMonthTech;
	public Object					m_v1MinTech;
	public Object					m_v5MinTech;
	public Object					m_v15MinTech;
	public Object					m_v30MinTech;
	public Object					m_v60MinTech;
	/**
	 * Second intraday canvas drawn over m_vTrend; setOverlayStock creates it when overlays are
	 * enabled for the stock type, and GetGGQQStockCode creates it for an option's underlying.
	 */
	public Object					m_vOverlayTrend;

	/**
	 * Used only to measure label widths when sizing the real-time strip columns in
	 * setPopWindowValue.
	 */
	public Graphics					m_pGraphics	= new Graphics();
	public CRect					m_pMainRect;
	public CRect					m_pTopQuoteRect;
	public CRect					m_pHqBarRect;
	public CRect					m_pVipNewsRect;
	public CRect					m_pF10LayoutRect;
	public CRect					m_pPaiHangRect;
	public TextView					m_vTextBotomTitleImage;
	
	/**
	 * Tab bar above the chart; CreateHqBar replaces it on each rebuild, and openRealTimeLayout and
	 * closeRealTimeLayout hide and show it.
	 */
	public GjscHqStockBarTabs				m_LayoutHqBar;

	LinearLayout					pTrendRealTimeLayout;
	LinearLayout					pTechRealTimeLayout;

	public GjscHqBitmap				m_vHqBitmap;

	public LinearLayout				m_ChiCangLayout;
	public TextView					m_txtChiCangCount;
	public TextView					m_txtChiCangPrice;
	public TextView					m_txtChiCangYingKui;
	public int						nChiCangHeight		= Rc.GetIns().Dip2Pix(38);
	public CRect					m_pChiCangRect;

	/**
	 * Underlying data for an option stock, filled from the 20413 answer. While it is null or has
	 * no code, createReq keeps asking 20413; once it has a code, createReq asks 60 and 43 instead.
	 * setStockStruct resets it on a stock change, ClearTradeData does not.
	 */
	private tztGGQQStockData		m_pGGQQStockData;
	public int						nAHStockHeight		= Rc.GetIns().Dip2Pix(20);
	public CRect					m_pAHStockRect;
	public int						m_nSetAHStockRect	= -1;				//-1:没有设置，0：不设置，1：设置
	private GjscHqAHStockLayout		pGjscHqAHStockLayout;

	public int						nShareTransferHeight	= Rc.GetIns().Dip2Pix(20);
	public CRect					m_pShareTransferStockRect;
	public int						m_nSetShareTransferRect	= -1;			//-1:没有设置，0：不设置，1：设置
	private GjscHqShareTransferLayout pGjscHqShareTransferLayout;

	public int						nHKTimeOutHeight		= Rc.GetIns().Dip2Pix(20);
	public CRect					m_pHKTimeOutRect;
	public int						m_nHKTimeOutRect		= -1;			//-1:没有设置，0：不设置，1：设置
	private GjscHqHKTimeOutLayout	pGjscHqHKTimeOutLayout;
	
	public int						nGGQQStockHeight		= Rc.GetIns().Dip2Pix(20);
	public CRect					m_pGGQQStockRect;
	public int						m_nGGQQStockRect		= -1;			//-1:没有设置，0：不设置，1：设置
	private GjscHqGGQQStockLayout	m_pGjscHqGGQQStockLayout;

	/**
	 * Working copy of the code and type: CaltRect, the stock-type tests and the request builders
	 * read these rather than m_pStockStruct, and RefreshBellowTrend rewrites both.
	 */
	public String					mLocalStockCode;
	public int						mLocalStockType;

	public int						m_nCycle				= 0;
	public GjscHqViewFlow              pGjscHqViewFlow;
	/**
	 * getHqBarType returns this field unchanged and onInit stores the result back, so it keeps the
	 * value it was given, 0 after ClearTradeData.
	 */
	public int						m_nHqBarTypeType		= 0;
	/**
	 * Current chart view type; it selects the canvas in createReq, CreateMainView and
	 * getCanvasInterface. onInit resets any value outside its accepted list to 1003.
	 */
	public int						m_nCurrViewType;

	public CRect					m_pScrollViewRect;
	/**
	 * Views that OpenWuDang and CloseWuDang swap: element 0 is the container they live in, the
	 * rest are its children in display order. Built only when the new order-book panel is enabled
	 * and shown for this stock type.
	 */
	private ArrayList<View>         m_arrayModelViewList;

	/**
	 * Extra height added back to the order-book panel's full-size rect; CaltRect sets it per stock
	 * type.
	 */
	public int						m_nTrendAddHeight		= 0; 			//走势view
	/**
	 * Set by resetWebHeight as the difference between a lower view's reported height and its
	 * default rect; setScrollRect adds both to the scrollable height.
	 */
	public int						m_nVipNewsAddHeight		= 0; 			//VIP快报
	public int						m_nF10LayoutAddHeight	= 0; 			//F10

	public int						nTopQuoteHeight;
	public int						m_nTopQuoteTopHeight	= 0;
	public int						m_nTopQuoteEveryHeight	= 0;
	/**
	 * Spacing used as the bottom margin of the optional rows and inside the height sums of
	 * CaltRect.
	 */
	public int						margin					= record.Dip2Pix(6);

	boolean							m_bRefreshTitle			= true;
	/**
	 * Set by the pager; setStockStruct sends requests only while this is true.
	 */
	public boolean                     mCurrentViewPagerItem;
	public TextView				m_vTrendCenterTitle;
	public LinearLayout				vTrendCenterChildLayout;

	public TextView					m_vTextBotomTitle;
	/**
	 * Index of the selected chart-bar tab; CreateHqBar restores it on rebuild, and the cycle popup
	 * relabels the button at this index.
	 */
	public int						m_bButtonIndex			= 0;
	
	public GjscTrendlayoutCallBack pLayoutCallBack;//布局遵照层callback
	public GjscTrendlayoutCallBack pOverlayLayoutCallBack;//叠加趋势布局遵照层callback
	
	/**
	 * Copies the starting stock into a new StockStruct, so the in-place edits of
	 * RefreshBellowTrend never reach the caller's struct. It also derives the top quote sizes:
	 * with 165 dip in total and 39 dip per extra row, the fixed part is 165 − 2 × 39 = 87 dip, and
	 * CaltRect adds rows to it by stock type.
	 */
	public GjscHqTrendLayout(Activity activity, tztRelativeLayout.RootContainerCallBack rootCallBack, GjscHqViewFlow pViewFlow, int pnPageNo, CRect pRect, StockStruct pStructInit)
	{
		super(activity,rootCallBack, pRect, pnPageNo, true);

		pGjscHqViewFlow = pViewFlow;
		m_pStockStruct = new StockStruct(pStructInit.m_StockName, pStructInit.m_StockCode, pStructInit.m_StockType + "", pStructInit.m_nStockCommMode + "");

		mLocalStockCode = pStructInit.m_StockCode;
		mLocalStockType = pStructInit.m_StockType;

		nTopQuoteHeight = record.Dip2Pix(165);
		m_nTopQuoteEveryHeight = record.Dip2Pix(39);
		m_nTopQuoteTopHeight = nTopQuoteHeight - m_nTopQuoteEveryHeight * 2;
		pageData.m_nPageType = pnPageNo;
	}

	/**
	 * Tears the page down to its state before onInit: all child views are removed, every view,
	 * rect and cached text field is dropped, and the tri-state row flags go back to -1 so that
	 * RefreshQuote decides them afresh. With m_pScrollView and m_vHqBitmap null, the next
	 * createReq calls onInit to rebuild, starting again on view 1003. Always returns false.
	 */
	@Override
	public boolean ClearTradeData(int action, int dealno, int idata)
	{
		removeAllViews();
		m_pStockStruct = null;
		mLocalStockCode = "";
		mLocalStockType = -1;

		m_pScrollView = null;

		m_vHqBitmap = null;

		pNewToolBar = null;
		pNewRzrqToolBar = null;

		vTrendCenterChildLayout = null;
		m_vTrendCenterTitle = null;
		m_vTextBotomTitle = null;
		m_vTextBotomTitleImage = null;

		pGjscHqAHStockLayout = null;
		m_nSetAHStockRect = -1;

		pGjscHqShareTransferLayout = null;
		m_nSetShareTransferRect = -1;

		pGjscHqHKTimeOutLayout = null;
		m_nHKTimeOutRect = -1;

		m_pGjscHqGGQQStockLayout = null;
		m_nGGQQStockRect = -1;

		m_vTopQuote = null;
		m_vTopQuoteNew = null;
		m_vPaiHang = null;
		m_vVipNews = null;
		m_vF10News = null;
		m_GGQQNews = null;
		m_vTrend = null;
		m_vOverlayTrend = null;
		m_ChiCangLayout = null;
		m_vTrend5Day = null;
		m_vTech = null;
		m_vWeekTech = null;
		m_vMonthTech = null;
		m_v1MinTech = null;
		m_v5MinTech = null;
		m_v15MinTech = null;
		m_v30MinTech = null;
		m_v60MinTech = null;

		m_pScrollViewRect = null;
		m_pPaiHangRect = null;
		m_pVipNewsRect = null;
		m_pF10LayoutRect = null;
		m_pStockStruct = null;

		m_pAllLayout = null;
		m_pMainLayout = null;

		m_nCycle = 0;
		m_nHqBarTypeType = 0;

		pMoreButton = null;

		m_nTrendAddHeight = 0;
		m_nVipNewsAddHeight = 0;
		m_nF10LayoutAddHeight = 0;

		m_bRefreshTitle = true;

		m_bButtonIndex = 0;
		m_nCurrViewType = 1003;

		txtTime = null;
		txtTime = null;
		txtNewPrice = null;
		txtZhangDie = null;
		txtChengJiaoLiang = null;
		txtJunJia = null;
		txtTechTime = null;
		txtHighPrice = null;
		txtOpenPrice = null;
		txtLowPrice = null;
		txtClosePric = null;
		txtTechZhangDie = null;
		txtVolume = null;
		txtRange = null;

		return false;
	}

	/**
	 * Back returns to the previous page; every key is reported as handled by returning true.
	 */
	@Override
	public boolean onKeyUp(int action)
	{
		if (action == KeyEvent.KEYCODE_BACK)
		{
			BackPage();
		}
		return true;
	}

	/**
	 * Rebuilds the whole page: it clears the children, creates the callbacks used by the canvases
	 * and the order-book panel, computes the rects, then creates the views. CaltRect must run
	 * before CreatePage, because every view is sized from the rects it sets.
	 */
	@Override
	public void onInit()
	{
		removeAllViews();

		// Only these view types survive a rebuild; anything else, including 1023, 1605 and 1627,
		// restarts on 1003.
		if (m_nCurrViewType != 1003 && m_nCurrViewType != 1004 && m_nCurrViewType != 1236 && m_nCurrViewType != 1237 && m_nCurrViewType != 1238
				&& m_nCurrViewType != 1239 && m_nCurrViewType != 1240 && m_nCurrViewType != 1241 && m_nCurrViewType != 1242)
		{
			m_nCurrViewType = 1003;
		}
		
		// Callback given to the main canvases and to the order-book panel. Quote, title and row
		// refreshes are forwarded to this layout; getStockData yields null until the active top
		// quote view exists, so callers must handle null.
		pLayoutCallBack = new GjscTrendlayoutCallBack() {

			@Override
			public StockData getStockData()
			{
				if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
				{
					if (m_vTopQuoteNew == null)
					{
						return null;
					}
					else
					{
						return getTopQuote_StockData();
					}
				}
				else
				{
					if (m_vTopQuote == null)
					{
						return null;
					}
					else
					{
						return getTopQuote_StockData();
					}
				}
			}

			@Override
			public Context getContext()
			{
				return m_pCallBack.getActivity();
			}

			@Override
			public GjscHqTopLayout getNewTopQuote()
			{
				return m_vTopQuoteNew;
			}

			@Override
			public GjscHqTopCanvas getTopQuote()
			{
				return m_vTopQuote;
			}

			@Override
			public void setSelfTitle()
			{
				GjscHqTrendLayout.this.setSelfTitle();
			}

			@Override
			public void RefreshQuote(StockData pStockData)
			{
				GjscHqTrendLayout.this.RefreshQuote(pStockData);
			}

			@Override
			public void RefreshBellowTrend(String stockCode, int stockType)
			{
				GjscHqTrendLayout.this.RefreshBellowTrend(stockCode, stockType);
			}

			@Override
			public void setPopWindowValue(String[][] _GridData, int[] pBsGridColor, boolean bNotify)
			{
				GjscHqTrendLayout.this.setPopWindowValue(_GridData, pBsGridColor, bNotify);
			}

			@Override
			public void closeRealTimeLayout()
			{
				GjscHqTrendLayout.this.closeRealTimeLayout();
			}

			@Override
			public void openRealTimeLayout(boolean bShow)
			{
				GjscHqTrendLayout.this.openRealTimeLayout(bShow);
			}

			// A price reported by the main canvas is checked against the overlay canvas's range,
			// the reverse of what pOverlayLayoutCallBack does; the result is always false.
			@Override
			public boolean contrastsPriceRange(long newPrice)
			{
				GjscHqTrendLayout.this.contrastsOverTrendPriceRang(newPrice);
				return false;
			}

			@Override
			public boolean setOverlayStock(StockStruct StockStruct, int IsHq)
			{
				if (StockStruct != null)
				{
					GjscHqTrendLayout.this.setOverlayStock(StockStruct, IsHq);
				}
				return false;
			}
			
			@Override
			public GjscHqViewFlow getGjscHqViewFlow() 
			{
				return pGjscHqViewFlow;
			}

			@Override
			public boolean isTradeTrend() 
			{
				return false;
			}

			@Override
			public GjscHqHistoryTopLayout getHistoryTopQuote() 
			{
				return null;
			}
		};
		// Callback for the overlay canvas: it gets no context, quote or top view, and its refresh
		// hooks do nothing. Only the range check against the main trend, overlay changes and the
		// pager are wired.
		pOverlayLayoutCallBack =new GjscTrendlayoutCallBack() {

			@Override
			public StockData getStockData() {
				return null;
			}

			@Override
			public Context getContext() {
				return null;
			}

			@Override
			public GjscHqTopLayout getNewTopQuote() {
				return null;
			}

			@Override
			public GjscHqTopCanvas getTopQuote() {
				return null;
			}

			@Override
			public void setSelfTitle() {
			}

			@Override
			public void RefreshQuote(StockData pStockData) {
			}

			@Override
			public void RefreshBellowTrend(String stockCode, int stockType) {
			}

			@Override
			public void setPopWindowValue(String[][] _GridData, int[] pBsGridColor, boolean bNotify) {
			}

			@Override
			public void closeRealTimeLayout() {
			}

			@Override
			public void openRealTimeLayout(boolean bShow) {
			}

			@Override
			public boolean contrastsPriceRange(long newPrice) 
			{
				GjscHqTrendLayout.this.contrastsTrendPriceRange(newPrice);
				return false;
			}

			@Override
			public boolean setOverlayStock(StockStruct StockStruct, int IsHq) {
				GjscHqTrendLayout.this.setOverlayStock(StockStruct, IsHq);
				return false;
			}

			@Override
			public GjscHqViewFlow getGjscHqViewFlow() 
			{
				return pGjscHqViewFlow;
			}

			@Override
			public boolean isTradeTrend() {
				return false;
			}

			@Override
			public GjscHqHistoryTopLayout getHistoryTopQuote() {
				return null;
			}
			
		};
		
		// Swaps the page between normal mode and a full-height order-book panel, using
		// m_arrayModelViewList as the record of what belongs below the fixed rows.
		m_pWuDangDetailCallBack = new GjscNewDetailsLauout.GjscNewWuDangDetailCallBack()
		{
			@Override
			public void CloseWuDang()
			{
				// The panel is removed, then every list entry from index 1 is appended again in
				// its stored order, after the rows that OpenWuDang left in place (HK, top quote,
				// AH, holdings and so on). This restores the original order, and the panel gets
				// back its normal rect when its turn comes.
				LinearLayout rootAllLayout = (LinearLayout) m_arrayModelViewList.get(0);
				rootAllLayout.removeView(m_pGjscNewDetailsLauout);
				for (int i = 1; i < m_arrayModelViewList.size(); i++)
				{
					if (m_arrayModelViewList.get(i) == m_pGjscNewDetailsLauout)
					{
						m_pGjscNewDetailsLauout.setLayoutParams(new LinearLayout.LayoutParams(m_pGjscNewDetailsRect.Width(), m_pGjscNewDetailsRect.Height()));
					}
					rootAllLayout.addView(m_arrayModelViewList.get(i));
				}
				((TztDetailVerticalScrollView)m_pScrollView).setScrollingEnabled(true);
				if (pGjscHqViewFlow != null && pGjscHqViewFlow.getViewPager() != null){
	 				pGjscHqViewFlow.getViewPager().setPageRequestEnable();
				}
			}

			@Override
			public void OpenWuDang()
			{
				// Everything from the chart bar down is taken out and only the panel is put back,
				// at the full-page rect. Scrolling to the top and locking the scroll view keeps it
				// anchored there until CloseWuDang unlocks it.
				LinearLayout rootAllLayout = (LinearLayout) m_arrayModelViewList.get(0);
				for (int i = 1; i < m_arrayModelViewList.size(); i++)
				{
					rootAllLayout.removeView(m_arrayModelViewList.get(i));
				}
				m_pGjscNewDetailsLauout.setLayoutParams(new LinearLayout.LayoutParams(m_pGjscNewDetailsFullRect.Width(), m_pGjscNewDetailsFullRect.Height()));
				rootAllLayout.addView(m_pGjscNewDetailsLauout);
				m_pScrollView.scrollTo(0, 0);
				((TztDetailVerticalScrollView)m_pScrollView).setScrollingEnabled(false);
				if (pGjscHqViewFlow != null && pGjscHqViewFlow.getViewPager() != null){
	 				pGjscHqViewFlow.getViewPager().setPageRequestEnable();
				}
			}
		};

		m_nHqBarTypeType = getHqBarType(false);

		setOrientation(LinearLayout.VERTICAL);

		CaltRect();

		// 创建页面
		CreatePage(m_nCurrViewType);
	}

	/**
	 * Also counts zero and negative types as quoted, so the -1 that ClearTradeData leaves in
	 * mLocalStockType passes this test.
	 */
	public boolean IsQuoted5StockType(int nStockType)
	{
		return TztStockType.IsQuoted5StockType(nStockType) || nStockType <= 0;
	}

	/**
	 * Types listed here get no news, F10 or ranking views below the chart; CaltRect gives their
	 * chart the rest of the body height instead.
	 */
	public boolean HaveNoBellowWithStockType()
	{
		return TztStockType.IsUSIndexStockType(mLocalStockType) || TztStockType.IsOutMoneyStockType(mLocalStockType) || TztStockType.IsOutPlateStockType(mLocalStockType) || TztStockType.IsFutureStockType(mLocalStockType);
	}

	// 代码长度超过6位也按个股期权处理
	public boolean IsGgqqStockType(int nStockType)
	{
		if (TztStockType.IsGgqqStockType(nStockType))
		{
			return true;
		}
		// The length test reads mLocalStockCode, not the argument: a seven-character local code
		// counts as an option whatever nStockType is passed.
		return mLocalStockCode != null && mLocalStockCode.length() > 6;
	}

	/**
	 * Computes every fixed rect from m_pBodyRect and the local stock type. Only the top quote rect
	 * is positioned; the others carry just a width and a height, with top 0, and feed LayoutParams
	 * and the height sum in setScrollRect.
	 */
	public void CaltRect()
	{

		{
			// Top quote height is the fixed part, plus one row per getExtHqHeightType, plus
			// margin. For an HK stock the row count is 2, so in dip terms 87 + 2 × 39 + 6 = 171;
			// for class 1 of getExtHqType it is 87 + 6 = 93.
			m_pTopQuoteRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + m_nTopQuoteTopHeight + m_nTopQuoteEveryHeight * getExtHqHeightType(mLocalStockType) + margin);
		}
		m_pAHStockRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, nAHStockHeight);
		m_pShareTransferStockRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, nShareTransferHeight);
		m_pHKTimeOutRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, nHKTimeOutHeight);
		m_pGGQQStockRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, nGGQQStockHeight);

		CaltChiCangRect();

		//hq bar
		int nHqBarHeight = record.Dip2Pix(30);
		m_pHqBarRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, nHqBarHeight);
		// m_nTrendAddHeight is one toolbar height for options and blocks, toolbar plus chart bar
		// plus margin for types without lower views, and zero otherwise.
		if (IsGgqqStockType(mLocalStockType) || TztStockType.IsBlockStockType(mLocalStockType))
		{
			m_nTrendAddHeight = Rc.getToolHeight();
		}
		else if (HaveNoBellowWithStockType())
		{
			m_nTrendAddHeight = Rc.getToolHeight() + nHqBarHeight + margin;
		}
		else
		{
			m_nTrendAddHeight = 0;
		}

		//trend main view
		int nMainHeight = record.Dip2Pix(240);
		// For types without lower views, the chart takes what is left of the body below the title,
		// the top quote and the chart bar, less two margins, instead of the fixed 240 dip.
		if (HaveNoBellowWithStockType())
		{
			nMainHeight = m_pBodyRect.Height() - m_pTopQuoteRect.Height() - m_pHqBarRect.Height() - Rc.getTitleHeight() - margin * 2;
		}
		// The chart is 8 dip narrower than the body, 4 dip for each side.
		m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right - record.Dip2Pix(4) * 2, nMainHeight);

		//pan kou	
		int nToolBarHeight = 0;
		// When the toolbar name maps to an empty config entry, no toolbar space is reserved, so
		// the scroll view height becomes body − title − toolbar + toolbar, giving the toolbar's
		// height back.
		if (Pub.IsStringEmpty(Rc.getMapValue().get(trendlayoutToolBarName(), 3)))
		{
			nToolBarHeight = Rc.getToolHeight();
		}
		m_pScrollViewRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right - m_nBorderPadding * 2, m_pBodyRect.Height() - Rc.getTitleHeight() - Rc.getToolHeight() + nToolBarHeight);
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendNewWuDang())
		{
			if (ShowPankouWithStockType())
			{
				// The panel's normal height is 125 dip. The full rect used by OpenWuDang fills the
				// body below the top quote, the title and the toolbar, then grows by
				// m_nTrendAddHeight; RefreshQuote recomputes it once the optional rows are known.
				m_pGjscNewDetailsRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, record.Dip2Pix(125));
				m_pGjscNewDetailsFullRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.Height() - m_pTopQuoteRect.Height() - m_nBorderPadding * 2 - (Rc.getTitleHeight() + Rc.getToolHeight()) + m_nTrendAddHeight);
			}
		}

		//vip news	
		m_pVipNewsRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, record.Dip2Pix(270) + m_nBorderPadding * 2);

		//paihang
		m_pPaiHangRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, record.Dip2Pix((record.m_nLineHeight + 1) * 11) + m_nBorderPadding);

		//f10 news
		m_pF10LayoutRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.right + Rc.getTitleHeight() * 3);
	}

	/**
	 * Maps the class from getExtHqType to the number of 39-dip rows the top quote gets. Class 1
	 * gives 0; classes 5 and 6 give 1; classes 2, 3, 8 and the default class 4 give 2; class 7
	 * gives 4.
	 */
	public int getExtHqHeightType(int nStockType)
	{
		int nType = getExtHqType(nStockType);
		if (nType == 1)
		{
			return 0;
		}
		else if (nType == 2)
		{
			return 2;
		}
		else if (nType == 3)
		{
			return 2;
		}
		else if (nType == 5)
		{
			return 1;
		}
		else if (nType == 6)
		{
			return 1;
		}
		else if (nType == 8)
		{
			return 2;
		}
		else if (nType == 7) 
		{
			return 4;
		}
		else
		{
			return 2;
		}
	}

	/**
	 * Classifies a stock type for top-quote sizing. The tests run in order and the first match
	 * wins, so an index or block type is class 2 even when IsIndexStockMarket would also hold.
	 * Only types that fail every earlier test reach the option test, class 7, or the default,
	 * class 4.
	 */
	public int getExtHqType(int nStockType)
	{
		if (TztStockType.IsIndexStockType(nStockType) || TztStockType.IsBlockStockType(nStockType))
		{
			return 2;
		}
		else if (TztStockType.IsIndexStockMarket(nStockType))
		{
			return 1;
		}
		else if (TztStockType.IsUSStockType(nStockType))
		{
			return 5;
		}
		else if (TztStockType.IsHKStockType(nStockType))
		{
			return 3;
		}
		else if (TztStockType.IsFutureStockType(nStockType))
		{
			return 8;
		}
		else if (TztStockType.IsOutMoneyStockType(nStockType) || TztStockType.IsOutPlateStockType(nStockType))
		{
			return 6;
		} 
		else if (TztStockType.IsGgqqStockType(nStockType)) 
		{
			return 7;
		}
		else
		{
			return 4;
		}
	}

	public void CaltChiCangRect()
	{
		m_pChiCangRect = new CRect(0, 0, m_pBodyRect.right, nChiCangHeight);
	}

	/**
	 * Adds the AH row once, hidden; RefreshQuote shows and fills it when the quote reports an AH
	 * stock. A tap opens page 1600 for the H-share code from the current quote, passing code, name
	 * and type 0 through FormBase and TztDealPassParam.
	 */
	public void InitAHStockLayout(LinearLayout pMainLayout)
	{
		if (pGjscHqAHStockLayout == null)
		{
			pGjscHqAHStockLayout = new GjscHqAHStockLayout(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pAHStockRect.Width(), m_pAHStockRect.Height());
			lp.bottomMargin = margin;
			pGjscHqAHStockLayout.setLayoutParams(lp);
			pGjscHqAHStockLayout.setGravity(Gravity.CENTER);

			pMainLayout.addView(pGjscHqAHStockLayout);
			pGjscHqAHStockLayout.setVisibility(GONE);
			pGjscHqAHStockLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					FormBase.m_StockCode = getTopQuote_StockData().getStock_HStockCode();
					FormBase.m_StockName = getTopQuote_StockData().getStock_Name();
					FormBase.m_byteStockType = 0;

					TztDealPassParam.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
					TztDealPassParam.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
					TztDealPassParam.SetParam("PARAM_STOCKTYPE", FormBase.m_byteStockType + "");
					ChangePage(1600, false);
				}
			});
		}
	}

	/**
	 * Adds the share-transfer row once, hidden; RefreshQuote shows it for IsSanBanStockType types.
	 */
	public void InitShareTransferStockLayout(LinearLayout pMainLayout)
	{
		if (pGjscHqShareTransferLayout == null)
		{
			pGjscHqShareTransferLayout = new GjscHqShareTransferLayout(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pShareTransferStockRect.Width(), m_pShareTransferStockRect.Height());
			lp.bottomMargin = margin;
			pGjscHqShareTransferLayout.setLayoutParams(lp);
			pGjscHqShareTransferLayout.setGravity(Gravity.CENTER);

			pMainLayout.addView(pGjscHqShareTransferLayout);
			pGjscHqShareTransferLayout.setVisibility(GONE);
		}
	}

	/**
	 * Adds the holdings row only when record.m_ChiCangStock exists, and only once. The row stays
	 * visible only if the current code is held. A tap asks m_ChiCangStock to reload; its 117
	 * answer reaches doDealAfterGetData, which calls setChiCanValue.
	 */
	public void InitChiCanLayout(LinearLayout pMainLayout)
	{
		if (record.m_ChiCangStock == null)
		{
			return;
		}
		
		if (m_ChiCangLayout == null)
		{
			m_ChiCangLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_hqchicang"), null);
			m_ChiCangLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pChiCangRect.Width(), m_pChiCangRect.Height()));

			// This second set of LayoutParams replaces the first: it is 8 dip narrower and has a
			// bottom margin.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pChiCangRect.Width() - record.Dip2Pix(8), m_pChiCangRect.Height());
			lp.bottomMargin = margin;
			m_ChiCangLayout.setLayoutParams(lp);
			m_ChiCangLayout.setGravity(Gravity.CENTER);

			m_txtChiCangCount = (TextView) m_ChiCangLayout.findViewById(Pub.getViewID(getContext(), "tzt_hqchicang_chicangcount"));
			m_txtChiCangPrice = (TextView) m_ChiCangLayout.findViewById(Pub.getViewID(getContext(), "tzt_hqchicang_chengbenprice"));
			m_txtChiCangYingKui = (TextView) m_ChiCangLayout.findViewById(Pub.getViewID(getContext(), "tzt_hqchicang_yingkui"));

			pMainLayout.addView(m_ChiCangLayout);

			m_ChiCangLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					record.m_ChiCangStock.createReq(GjscHqTrendLayout.this, false);
				}
			});
			if (!record.m_ChiCangStock.isInChiCang(mLocalStockCode))
			{
				m_ChiCangLayout.setVisibility(GONE);
			}
		}
	}

	/**
	 * Added first in pAllLayout, above the top quote, and hidden; RefreshQuote decides its
	 * visibility again on every call.
	 */
	public void InitHKTimeOutLayout(LinearLayout pMainLayout)
	{
		if (pGjscHqHKTimeOutLayout == null)
		{
			pGjscHqHKTimeOutLayout = new GjscHqHKTimeOutLayout(getContext());
			pGjscHqHKTimeOutLayout.setLayoutParams(new LinearLayout.LayoutParams(m_pHKTimeOutRect.Width(), m_pHKTimeOutRect.Height()));

			pMainLayout.addView(pGjscHqHKTimeOutLayout);
			pGjscHqHKTimeOutLayout.setVisibility(GONE);
		}
	}
	
	/**
	 * Adds the option-underlying row once, hidden; RefreshGGQQStockHQ and RefreshGGQQ43StockHQ
	 * drop their updates while it is not visible.
	 */
	private void InitGGQQStockLayout(LinearLayout pMainLayout)
	{
		if (m_pGjscHqGGQQStockLayout == null)
		{
			m_pGjscHqGGQQStockLayout = new GjscHqGGQQStockLayout(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pGGQQStockRect.Width(), m_pGGQQStockRect.Height()); 
			lp.bottomMargin = margin;
			m_pGjscHqGGQQStockLayout.setLayoutParams(lp);
			m_pGjscHqGGQQStockLayout.setGravity(Gravity.CENTER);

			pMainLayout.addView(m_pGjscHqGGQQStockLayout);
			m_pGjscHqGGQQStockLayout.setVisibility(GONE);
		}
	}
	
	/**
	 * Fills the holdings row on the UI thread from a three-entry grid: [0] is the held count with
	 * the share suffix, [1] the cost price, [2] the profit. The profit colour follows its sign:
	 * empty gets the font colour, a leading '-' the down colour, anything else the up colour. A
	 * code that is not held hides the row.
	 */
	public void setChiCanValue(final String[] GridData)
	{
		m_pCallBack.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (record.m_ChiCangStock.isInChiCang(mLocalStockCode))
				{
					m_ChiCangLayout.setVisibility(VISIBLE);
					if (m_txtChiCangCount != null)
					{
						m_txtChiCangCount.setText(GridData[0] + "股");
					}

					if (m_txtChiCangPrice != null)
					{
						m_txtChiCangPrice.setText(GridData[1]);
					}

					if (m_txtChiCangYingKui != null)
					{
						m_txtChiCangYingKui.setText(GridData[2]);
						if (Pub.IsStringEmpty(GridData[2]))
						{
							m_txtChiCangYingKui.setTextColor(Pub.fontColor);
						}
						else if (GridData[2].startsWith("-"))
						{
							m_txtChiCangYingKui.setTextColor(Pub.DownPriceColor);
						}
						else
						{
							m_txtChiCangYingKui.setTextColor(Pub.UpPriceColor);
						}
					}
				}
				else
				{
					m_ChiCangLayout.setVisibility(GONE);
				}
			}
		});
	}

	/**
	 * Ignores bFull and returns the stored bar type.
	 */
	public int getHqBarType(boolean bFull)
	{
		return m_nHqBarTypeType;
	}

	/**
	 * Wraps the chart tab bar in a vertical container. With bZsscStyleHq, two hidden real-time
	 * strips are added under the bar, sharing its LayoutParams. openRealTimeLayout swaps one of
	 * them in for the bar and closeRealTimeLayout swaps back, so the container keeps the same
	 * size.
	 */
	public View CreateHqBar(int nAction)
	{
		LinearLayout pBottomLayout = new LinearLayout(getContext());
		pBottomLayout.setOrientation(LinearLayout.VERTICAL);
		pBottomLayout.setBackgroundColor(Pub.BgColor);

		m_LayoutHqBar = new GjscHqStockBarTabs(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height());
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			lp.bottomMargin = record.Dip2Pix(6);
		}
		else{
			lp.topMargin = lp.bottomMargin = m_nBorderPadding;	
		}
		m_LayoutHqBar.setLayoutParams(lp);
		pBottomLayout.addView(m_LayoutHqBar);

		// Tab clicks go to onHqBarClick; m_bButtonIndex restores the previously selected tab when
		// the bar is rebuilt.
		m_LayoutHqBar.setButtons(new GjscHqStockBarTabs.HqRadioTrendBarCallBack()
		{
			@Override
			public void onHqBarClick(int nView, int index)
			{
				GjscHqTrendLayout.this.onHqBarClick(nView, index);
			}
		}, "tzthqtopbarbtn_trend_index", m_bButtonIndex, m_pHqBarRect.Width());

		if (bZsscStyleHq)
		{
			LinearLayout.LayoutParams barlp = (LinearLayout.LayoutParams) m_LayoutHqBar.getLayoutParams();
			pTrendRealTimeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_portraittrend_realtime"), null);
			pTechRealTimeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_portraittech_realtime"), null);
			pTrendRealTimeLayout.setVisibility(GONE);
			pTechRealTimeLayout.setVisibility(GONE);
			pTrendRealTimeLayout.setLayoutParams(barlp);
			pTechRealTimeLayout.setLayoutParams(barlp);
			pBottomLayout.addView(pTrendRealTimeLayout);
			pBottomLayout.addView(pTechRealTimeLayout);

		}

		return pBottomLayout;
	}

	public void setIsCurrentViewPagerItem(boolean pIsCurrentViewPagerItem)
	{
		this.mCurrentViewPagerItem = pIsCurrentViewPagerItem;
	}

	public boolean getIsCurrentViewPagerItem()
	{
		return mCurrentViewPagerItem;
	}

	/**
	 * Points this pager page at another stock. The views of the old stock are dropped and rebuilt
	 * by createReq, which runs now only on the page shown. nAddHeight is not used: the page sizes
	 * its charts itself.
	 */
	public void setStockStruct(StockStruct pStockStruct, int nAddHeight)
	{
		if (pStockStruct == null)
			return;
		// A stock counts as changed when the code or the type differs; the same stock keeps its
		// views and only sends fresh requests.
		if (m_pStockStruct == null || !pStockStruct.m_StockCode.equals(m_pStockStruct.m_StockCode)
				|| pStockStruct.m_StockType != m_pStockStruct.m_StockType)
		{
			ClearTradeData(0, 0, 0);
			m_pGGQQStockData = null;
			m_pStockStruct = new StockStruct(pStockStruct.m_StockName, pStockStruct.m_StockCode, pStockStruct.m_StockType + "", pStockStruct.m_nStockCommMode + "");
			mLocalStockCode = pStockStruct.m_StockCode;
			mLocalStockType = pStockStruct.m_StockType;
		}
		if (getIsCurrentViewPagerItem())
			createReq(false);
	}

	/**
	 * Cached text views of the two real-time strips: setPopWindowValue looks them up on first use,
	 * and ClearTradeData drops them.
	 */
	TextView		txtTime, txtNewPrice, txtZhangDie, txtChengJiaoLiang, txtJunJia;

	// tech
	TextView		txtTechTime, txtHighPrice, txtOpenPrice, txtLowPrice, txtClosePric, txtTechZhangDie;
	TextView		txtVolume, txtRange;

	/**
	 * Shows the values under the chart cursor in a real-time strip, reading only row 1 of
	 * _GridData. Trend views 1003 and 1023 fill the trend strip; every other view fills the tech
	 * strip. Nothing happens unless bNotify and bZsscStyleHq hold, a chart exists and the grid is
	 * not null.
	 */
	public void setPopWindowValue(String[][] _GridData, int[] pBsGridColor, boolean bNotify)
	{
		if ((m_vHqBitmap != null) && bNotify && bZsscStyleHq && _GridData != null)
		{
			if ((m_nCurrViewType == 1003) || m_nCurrViewType == 1023)
			{
				// time
				{
					TztLog.e("PopWindowValue", "txtTime=" + _GridData[1][0] + ";txtNewPrice=" + _GridData[1][1]);

					int i = 0;
					if (txtTime == null)
					{
						txtTime = (TextView) pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_time"));
						txtNewPrice = (TextView) pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_price"));
						txtZhangDie = (TextView) pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_zhangdie"));
						txtChengJiaoLiang = (TextView) pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_chengjiaoliang"));
						txtJunJia = (TextView) pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_junjia"));
					}

					// Each column's minimum width comes from Pub.getColMaxRow over the body width
					// minus the width of the label text, so the values share the space the labels
					// leave.
					int nTitleWidth = (int) m_pGraphics.stringWidth_pjl("价:幅:额:均:", record.Dip2Pix(12));
					final int[] nTruWidth;
					// The columns differ by style. The three-style shows columns 0, 1, 3, 4 and
					// 11; the default shows 0, 1, 4, 11 and 9. Either way they go, in that order,
					// to the time, price, change, volume and average fields.
					if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
					{
						int nThreeStyleTitleWidth = (int) m_pGraphics.stringWidth_pjl("价:涨跌:涨幅:量:", record.Dip2Pix(12));
						nTruWidth = Pub.getColMaxRow(m_pGraphics, new String[] { _GridData[1][0], _GridData[1][1], _GridData[1][3], _GridData[1][4], _GridData[1][11] }, (GetBodyWidth() - nThreeStyleTitleWidth), record.Dip2Pix(12));
						txtZhangDie.setText(_GridData[1][3]);
						txtChengJiaoLiang.setText(_GridData[1][4]);
						txtJunJia.setText(_GridData[1][11]);
						txtZhangDie.setTextColor(pBsGridColor[3]);
						txtChengJiaoLiang.setTextColor(pBsGridColor[4]);
						txtJunJia.setTextColor(pBsGridColor[11]);
					}
					else
					{
						nTruWidth = Pub.getColMaxRow(m_pGraphics, new String[] { _GridData[1][0], _GridData[1][1], _GridData[1][4], _GridData[1][11], _GridData[1][9] }, (GetBodyWidth() - nTitleWidth), record.Dip2Pix(12));
						txtZhangDie.setText(_GridData[1][4]);
						txtChengJiaoLiang.setText(_GridData[1][11]);
						txtJunJia.setText(_GridData[1][9]);
						txtZhangDie.setTextColor(pBsGridColor[4]);
						txtJunJia.setTextColor(pBsGridColor[9]);
					}
					txtTime.setText(_GridData[1][0]);
					txtNewPrice.setText(_GridData[1][1]);

					// nTruWidth follows the order of the strings passed to getColMaxRow, so i
					// walks through time, price and the three chosen columns.
					txtTime.setMinWidth(nTruWidth[i++]);
					txtNewPrice.setMinWidth(nTruWidth[i++]);
					txtZhangDie.setMinWidth(nTruWidth[i++]);
					txtChengJiaoLiang.setMinWidth(nTruWidth[i++]);
					txtJunJia.setMinWidth(nTruWidth[i++]);

					txtTime.setTextColor(pBsGridColor[0]);
					txtNewPrice.setTextColor(pBsGridColor[1]);
				}
			}
			else
			{
				// tech
				{
					int i = 0;
					if (txtTechTime == null)
					{
						txtTechTime = (TextView) pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_time"));
						txtHighPrice = (TextView) pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_highprice"));
						txtOpenPrice = (TextView) pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_openprice"));
						txtLowPrice = (TextView) pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_lowprice"));
						txtClosePric = (TextView) pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_closeprice"));
						txtTechZhangDie = (TextView) pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_zhangdie"));
						txtVolume = (TextView) pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_vol"));
						txtRange = (TextView) pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_range"));
					}

					// Tech columns: txtTechTime gets 0, txtOpenPrice 1, txtHighPrice 2,
					// txtLowPrice 3, txtClosePric 4 and txtTechZhangDie 5; the three-style adds
					// txtRange 6 and txtVolume 7.
					txtTechTime.setText(_GridData[1][0]);
					txtHighPrice.setText(_GridData[1][2]);
					txtOpenPrice.setText(_GridData[1][1]);
					txtLowPrice.setText(_GridData[1][3]);
					txtClosePric.setText(_GridData[1][4]);
					txtTechZhangDie.setText(_GridData[1][5]);

					// Only the default style sets minimum widths for the six tech fields; the
					// three-style sets none.
					if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
						if (txtRange != null)
							txtRange.setText(_GridData[1][6]);						
						if (txtVolume != null)
							txtVolume.setText(_GridData[1][7]);
					}
					else{
						final int[] nTruWidth = Pub.getColMaxRow(m_pGraphics,
								new String[] { _GridData[1][0], _GridData[1][2], _GridData[1][1], _GridData[1][3], _GridData[1][4], _GridData[1][5] },
								(GetBodyWidth() - (int) m_pGraphics.stringWidth_pjl("高:开:低:收:涨跌:", record.Dip2Pix(12))),
								record.Dip2Pix(12));

						txtTechTime.setMinWidth(nTruWidth[i++]);
						txtHighPrice.setMinWidth(nTruWidth[i++]);
						txtOpenPrice.setMinWidth(nTruWidth[i++]);
						txtLowPrice.setMinWidth(nTruWidth[i++]);
						txtClosePric.setMinWidth(nTruWidth[i++]);
						txtTechZhangDie.setMinWidth(nTruWidth[i]);
					}
					

					// Colours use the same column indexes as the text; the two extra three-style
					// colours are read only when the colour array is long enough.
					if (pBsGridColor != null)
					{
						i = 0;
						txtTechTime.setTextColor(pBsGridColor[i]);
						txtHighPrice.setTextColor(pBsGridColor[i + 2]);
						txtOpenPrice.setTextColor(pBsGridColor[i + 1]);
						txtLowPrice.setTextColor(pBsGridColor[i + 3]);
						txtClosePric.setTextColor(pBsGridColor[i + 4]);
						txtTechZhangDie.setTextColor(pBsGridColor[i + 5]);

						if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
							if (txtRange != null && pBsGridColor.length > 6)
								txtRange.setTextColor(pBsGridColor[i + 6]);
							if (txtVolume != null && pBsGridColor.length > 7)
								txtVolume.setTextColor(pBsGridColor[i + 7]);
						}
					}
				}
			}
		}
	}

	/**
	 * Hides both strips and brings the chart bar back; it does nothing until CreateHqBar has built
	 * the strips.
	 */
	public void closeRealTimeLayout()
	{
		if (pTrendRealTimeLayout != null && bZsscStyleHq)
		{
			{
				{
					pTrendRealTimeLayout.setVisibility(GONE);
				}
			}
			{
				{
					pTechRealTimeLayout.setVisibility(GONE);
				}
			}

			m_LayoutHqBar.setVisibility(VISIBLE);

		}

	}

	/**
	 * Shows the trend strip for 1003 and 1023 and the tech strip for every other view, hiding the
	 * chart bar in its place.
	 */
	public void openRealTimeLayout(boolean bOpen)
	{
		if ((m_vHqBitmap != null) && bZsscStyleHq && bOpen)
		{
			if ((m_nCurrViewType == 1003) || m_nCurrViewType == 1023)
			{
				pTrendRealTimeLayout.setVisibility(VISIBLE);
			}
			else
			{
				pTechRealTimeLayout.setVisibility(VISIBLE);
			}
			m_LayoutHqBar.setVisibility(GONE);

		}

	}

	/**
	 * Builds the view tree in this order: the title view; a scroll view holding pAllLayout, which
	 * carries the HK row, top quote, AH, share-transfer, holdings and option rows, chart bar,
	 * chart container, order-book panel and lower views; then the toolbars. m_vHqBitmap must exist
	 * before CreateMainView, because the canvases are built with it and createReq would otherwise
	 * rerun onInit.
	 */
	public void CreatePage(int nAction)
	{
		//create center view
		View pCenterView = OnInitCenterView();
		addView(pCenterView);
		
		//create all scroll view
		m_pScrollView = new TztDetailVerticalScrollView(getContext()) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				setSelfTitle();
			}
			@Override
			public void onLayout(final boolean changed,final int l, final int t, final int r, final int b) 
			{
				try 
				{
					// Until setScrollRect has run, m_pHoleScrollRect is null and nothing is laid
					// out here; exceptions are swallowed.
					if (m_pHoleScrollRect!=null&&m_pHoleScrollRect.bottom>0&&m_pBodyRect!=null) 
					{
						getChildAt(0).layout(m_pBodyRect.left,0,m_pBodyRect.right,m_pHoleScrollRect.Height());
					}
				} 
				catch (Exception e) 
				{
					
				}
			}
	    };
		m_pScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, m_pScrollViewRect.Height()));
		m_pScrollView.setVerticalFadingEdgeEnabled(false);
		m_pScrollView.setVerticalScrollBarEnabled(false);
		m_pScrollView.setHorizontalScrollBarEnabled(false);
		
		LinearLayout pAllLayout = new LinearLayout(getContext());
		pAllLayout.setOrientation(LinearLayout.VERTICAL);
		pAllLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		pAllLayout.setBackgroundColor(Pub.BgColor);

		// hk fastest mart open time 
		InitHKTimeOutLayout(pAllLayout);
		
		// Exactly one of m_vTopQuoteNew and m_vTopQuote is built, chosen by the same config flag
		// that getTopQuote_StockData and setSelfTitle test.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
		{
			// add top view layout
			m_vTopQuoteNew = new GjscHqTopLayout(m_pCallBack.getActivity(), m_pCallBack, this, 1257, m_pTopQuoteRect, m_pStockStruct);
			m_vTopQuoteNew.setLayoutParams(new LinearLayout.LayoutParams(m_pTopQuoteRect.Width(), m_pTopQuoteRect.Height()));
			pAllLayout.addView(m_vTopQuoteNew);
		}
		else
		{
			// add top view layout
			m_vTopQuote = new GjscHqTopCanvas(m_pCallBack.getActivity(), m_pCallBack, this, 1257, m_pTopQuoteRect, m_pStockStruct);
			m_vTopQuote.setLayoutParams(new LinearLayout.LayoutParams(m_pTopQuoteRect.Width(), m_pTopQuoteRect.Height()));
			pAllLayout.addView(m_vTopQuote);
		}
		
		// ah stock
		InitAHStockLayout(pAllLayout);
		// is san ban stock type
		InitShareTransferStockLayout(pAllLayout);
		// chi cang stock
		InitChiCanLayout(pAllLayout);
		// is ggqq stock type
		InitGGQQStockLayout(pAllLayout);
		
		View pHqBarView = CreateHqBar(nAction);
		pAllLayout.addView(pHqBarView);

		m_vHqBitmap = new GjscHqBitmap(getContext());
		// CreateMainView always returns 0, so the chart container gets exactly the main rect
		// height.
		int nRet = CreateMainView(nAction);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height() + nRet);
		m_vHqBitmap.setLayoutParams(lp);
		m_pMainLayout = new LinearLayout(getContext());
		m_pMainLayout.setLayoutParams(lp);
		m_pMainLayout.addView(m_vHqBitmap);
		m_pMainLayout.setBackgroundColor(Pub.BgColor);
		pAllLayout.addView(m_pMainLayout);

		{
			if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendNewWuDang())
			{
				if (ShowPankouWithStockType())
				{
					m_pGjscNewDetailsLauout = new GjscNewDetailsLauout(m_pCallBack.getActivity(), m_pCallBack, 1016, m_pGjscNewDetailsRect, m_pStockStruct, m_pWuDangDetailCallBack, pLayoutCallBack);
					m_pGjscNewDetailsLauout.setLayoutParams(new LinearLayout.LayoutParams(m_pGjscNewDetailsRect.Width(), m_pGjscNewDetailsRect.Height()));
					pAllLayout.addView(m_pGjscNewDetailsLauout);
				}
			}
		}

		// US index stocks get no lower views at all.
		if (!TztStockType.IsUSIndexStockType(mLocalStockType))
		{
			OnInitF10(pAllLayout);
		}

		m_pScrollView.addView(pAllLayout);
		this.addView(m_pScrollView);
		
		// The toolbars are added to this layout after the scroll view, so they sit under it.
		// setScrollRect comes last because it sums the heights of everything built above.
		setToolBarByStockType();
		setScrollRect();
		
		// The scroll view takes focus before its children, and the fullScroll posted below runs
		// after layout, so the page opens at its top.
		m_pScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		m_pScrollView.post(new Runnable()
		{ 
			public void run()
			{
				if(m_pScrollView!=null)
					m_pScrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});


		// m_arrayModelViewList lists the container, then the chart bar, the chart container and
		// the panel in their display order, then the lower views for this stock type, which is the
		// order that OpenWuDang and CloseWuDang rely on.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendNewWuDang()){
			if(ShowPankouWithStockType()){
				m_arrayModelViewList = new ArrayList<View>();
				m_arrayModelViewList.add(pAllLayout);
				m_arrayModelViewList.add(pHqBarView);
				m_arrayModelViewList.add(m_pMainLayout);
				m_arrayModelViewList.add(m_pGjscNewDetailsLauout);
				if (TztStockType.IsIndexStockType(mLocalStockType) || TztStockType.IsHKIndexStockType(mLocalStockType) || TztStockType.IsBlockStockType(mLocalStockType))
				{
					m_arrayModelViewList.add(m_vPaiHang);
				}
				else if (TztStockType.IsGgqqStockType(mLocalStockType))
				{
					if (m_GGQQNews != null)
						m_arrayModelViewList.add(m_GGQQNews);
				}
				else if (!TztStockType.IsBlockStockType(mLocalStockType) && Rc.cfg.QuanShangID != 1202)
				{
					m_arrayModelViewList.add(m_vVipNews);
					if (!bF10NewsGone(mLocalStockType))
						m_arrayModelViewList.add(m_vF10News);
				}
			}
		}
	}

	/**
	 * Adds the views below the chart. Index, HK index and block types get a ranking view. Other
	 * types with lower views get a web page if they are options; otherwise, when QuanShangID is
	 * not 1202, they get a news view, plus an F10 view unless bF10NewsGone.
	 */
	public void OnInitF10(LinearLayout pAllLayout)
	{
		if (TztStockType.IsIndexStockType(mLocalStockType) || TztStockType.IsHKIndexStockType(mLocalStockType) || TztStockType.IsBlockStockType(mLocalStockType))
		{
			m_vPaiHang = new GjscHqTrendBellow(m_pCallBack.getActivity(), m_pCallBack, this, 1511, m_pPaiHangRect, m_pStockStruct, 1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pPaiHangRect.Width(), m_pPaiHangRect.Height());
			m_vPaiHang.setLayoutParams(lp);
			pAllLayout.addView(m_vPaiHang);
		}
		else if (!TztStockType.IsBlockStockType(mLocalStockType) && !HaveNoBellowWithStockType())
		{
			if(!HaveNoBellowWithStockType())
			{
				if (TztStockType.IsGgqqStockType(mLocalStockType))
				{
					// The page URL is the config value for this key with the option code appended,
					// then resolved by HttpServerUrl.
					String strUrl = Rc.getMapValue().get("gtjayiyangzhijieshaoggqqurl", 1) + mLocalStockCode;
					strUrl = HttpServerUrl(strUrl);
					LinearLayout.LayoutParams linkedLP = new LinearLayout.LayoutParams(m_pVipNewsRect.Width(), m_pVipNewsRect.Height());
					m_GGQQNews = new TztWebView(this, getContext());
					m_GGQQNews.setLayoutParams(linkedLP);

					// Links in the page are routed: stock and page-type actions and calls go to
					// the AJAX URL listener, while a link with an empty stock code is left to the
					// web view by returning false.
					m_GGQQNews.setTztWebViewClientUrlDealListener(new TztWebViewClientUrlDealListener()
					{
						@Override
						public boolean OnLoadingUrl(String strUrl, Map<String, String> heads)
						{
							return false;
						}

						@Override
						public boolean OnActionStock(String stockCode, String stockName)
						{
							if (!Pub.IsStringEmpty(stockCode))
							{
								m_pCallBack.getAjaxWebClientUrlLis().ActionStock(GjscHqTrendLayout.this, stockCode);
								return true;
							}
							return false;
						}

						@Override
						public boolean OnActionPageType(int nPageType, String strPageType, Map<String, String> heads)
						{
							return m_pCallBack.getAjaxWebClientUrlLis().ActionPageType(GjscHqTrendLayout.this, nPageType, strPageType);
						}

						@Override
						public boolean OnActionCall(String tel, Map<String, String> heads)
						{
							return m_pCallBack.getAjaxWebClientUrlLis().ActionCall(tel);
						}

						@Override
						public boolean OnFinishCurrentView()
						{
							return false;
						}

						@Override
						public boolean OnResetContentView(Map<String, String> heads)
						{
							return false;
						}

						@Override
						public boolean OnReturenBack()
						{
							return false;
						}
					});

					m_GGQQNews.loadUrl(strUrl);
					pAllLayout.addView(m_GGQQNews);
				}
				else
				{
					if (Rc.cfg.QuanShangID != 1202)
					{
						m_vVipNews = new GjscHqTrendBellow(m_pCallBack.getActivity(), m_pCallBack, this, 1511, m_pVipNewsRect, m_pStockStruct, 0);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pVipNewsRect.Width(), m_pVipNewsRect.Height());
						m_vVipNews.setLayoutParams(lp);
						pAllLayout.addView(m_vVipNews);
						if (!bF10NewsGone(mLocalStockType))
						{
							m_vF10News = new GjscHqF10Layout(m_pCallBack.getActivity(), m_pCallBack, this, 1511, m_pF10LayoutRect, m_pStockStruct);
							lp = new LinearLayout.LayoutParams(m_pF10LayoutRect.Width(), m_pF10LayoutRect.Height());
							m_vF10News.setLayoutParams(lp);
							pAllLayout.addView(m_vF10News);
						}
					}
				}
			}
		}
	}

	/**
	 * Picks the toolbar config name for the stock type; an empty string means no toolbar. An
	 * option gets the default bar when option trading is off, and otherwise the no-beidui bar if
	 * its name contains 沽. San-ban and non-index HK stocks get their own bars when trading is on.
	 * Other quoted types get the default bar only when stock trading is enabled.
	 */
	public String trendlayoutToolBarName()
	{
		if (IsGgqqStockType(mLocalStockType))
		{
			if (!Rc.cfg.hasGGQQTrade())
				return  "trendlayouttoolbar";
			else
				return	m_pStockStruct.m_StockName.contains("沽") ? "trendlayoutggqqtoolnobeiduibar" : "trendlayoutggqqtoolbar"; 
		}
		else if (TztStockType.IsSanBanStockType(mLocalStockType))
		{
			if (!Rc.cfg.hasSanBanTrade())
				return  "trendlayouttoolbar";
			else
				return	"trendlayoutsanbantoolbar";
		}
		else if (TztStockType.IsHKStockType(mLocalStockType)&&!TztStockType.IsHKIndexStockType(mLocalStockType))
		{
			if (!Rc.cfg.hasHKStockTrade())
				return  "";
			else
				return	"trendlayouthkstocktoolbar";
		}
		else if(IsQuoted5StockType(mLocalStockType) && Rc.cfg.hasStockTrade())
		{
			return	"trendlayouttoolbar";
		}else{
			return "";
		}
	}

	public GjscNewToolBar		pNewToolBar;
	public GjscNewToolBar		pNewRzrqToolBar;

	/**
	 * Builds the trade toolbar named by trendlayoutToolBarName and, for quoted types, a second
	 * toolbar from trendlayoutrzrqtoolbar; changeToolBarType then picks which one shows. If the
	 * stock is in the local self-stock list, nPopIndex marks the first button whose id column is
	 * 1027 or 1028, and both bars get that index.
	 */
	public void setToolBarByStockType()
	{
		String nToolBarName = trendlayoutToolBarName();
		if(!Pub.IsStringEmpty(nToolBarName)){
			int nPopIndex = -1;
			if (m_pStockStruct != null && record.ExistLocalSelfStock(m_pStockStruct))
			{
				String[][] strPop = Pub.SplitStr2Array(Rc.getMapValue().get(nToolBarName, 3));
				for (int i = 0; i < strPop.length; i++)
				{
					if (Pub.parseInt(strPop[i][1] ) == 1027 || Pub.parseInt(strPop[i][1] ) == 1028)
					{
						nPopIndex = i;
						break;
					}
				}
			}
			pNewToolBar = new GjscNewToolBar(m_pCallBack.getActivity(), m_pCallBack, this, 1502, new CRect(0, 0, m_pBodyRect.right, Rc.getToolHeight()), nToolBarName, -1, nPopIndex);
			pNewToolBar.createReq(true);

			pNewToolBar.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), Rc.getToolHeight()));
			this.addView(pNewToolBar);
	
			if (IsQuoted5StockType(mLocalStockType))
			{
				// The stored bar type is read from file only while
				// record.m_nHqDetailPageToolBarType is still -1; after that the in-memory value is
				// used, and saveToolBarType updates both.
				if (record.m_nHqDetailPageToolBarType == -1)
				{
					record.m_nHqDetailPageToolBarType = readToolBarTyep();
				}
				//融资融券
				nToolBarName = "trendlayoutrzrqtoolbar";
				pNewRzrqToolBar = new GjscNewToolBar(m_pCallBack.getActivity(), m_pCallBack, this, 1502, new CRect(0, 0, m_pBodyRect.right, Rc.getToolHeight()), nToolBarName, -1, nPopIndex);
				pNewRzrqToolBar.createReq(true);
				pNewRzrqToolBar.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), Rc.getToolHeight()));
				this.addView(pNewRzrqToolBar);
			}
			
			changeToolBarType();
		}
	}

	/**
	 * Needs both bars. For types that only got pNewToolBar it returns at once and leaves that bar
	 * visible. Quoted types show the plain bar when the stored type is 0 and the second bar
	 * otherwise; option, san-ban and HK types with trading enabled always show the plain bar.
	 */
	public void changeToolBarType()
	{
		if( pNewRzrqToolBar==null || pNewToolBar == null )
			return;
		if (IsGgqqStockType(mLocalStockType))
		{
			if (!Rc.cfg.hasGGQQTrade())
				return ;
			pNewRzrqToolBar.setVisibility(GONE);
			pNewToolBar.setVisibility(VISIBLE);
		}
		else if (TztStockType.IsSanBanStockType(mLocalStockType))
		{
			if (!Rc.cfg.hasSanBanTrade())
				return;
			pNewRzrqToolBar.setVisibility(GONE);
			pNewToolBar.setVisibility(VISIBLE);
		}
		else if (TztStockType.IsHKStockType(mLocalStockType)&&!TztStockType.IsHKIndexStockType(mLocalStockType))
		{
			if (!Rc.cfg.hasHKStockTrade())
				return;
			pNewRzrqToolBar.setVisibility(GONE);
			pNewToolBar.setVisibility(VISIBLE);
		}
		else if (IsQuoted5StockType(mLocalStockType))
		{
			if (record.m_nHqDetailPageToolBarType == 0)
			{
				pNewRzrqToolBar.setVisibility(GONE);
				pNewToolBar.setVisibility(VISIBLE);
			}
			else
			{
				pNewToolBar.setVisibility(GONE);
				pNewRzrqToolBar.setVisibility(VISIBLE);
			}
		}
	}
	//重新设置toolbar的点击事件
	public void popwindowToolBarType(int noOfPop, String pOp, int index)
	{
		if (Pub.IsStringEmpty(pOp))
			return;
		int mLeft, mTop, mWidth, mHeight;
		if (pOp.startsWith("popwindow"))
		{
			pOp = pOp.substring(pOp.indexOf("_") + 1, pOp.length());
			if (!Pub.IsStringEmpty(pOp))
			{
				String[][] _GridData = Pub.SplitStr2Array(Rc.getMapValue().get("tztreportdetailtoolbarbtn" + pOp, 8));
				if (_GridData != null && _GridData.length > 0)
				{
					mLeft = Math.max(0, index) * GetBodyWidth() / noOfPop;
					mWidth = Math.max(GetBodyWidth() / noOfPop, record.Dip2Pix(100));
					mHeight = Rc.GetIns().Dip2Pix(40) * _GridData.length + m_nBorderPadding * 2;
					mTop = record.getTopStatusHeight() + GetBodyHeight() - Rc.getToolHeight() - mHeight;

					CRect pPopRect = new CRect(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
					TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(getContext());
					pPopupWindow.startPopwindow(getContext(), pPopRect, _GridData, m_pCallBack, 2);
					pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback()
					{
						@Override
						public void onItemClick(int nDialogType, String[][] _GridData, int index)
						{
							try
							{
								// Actions 17616 and 17617 are ignored when the quote's option kind
								// is 认沽期权; an item label starting with 备兑 also sets
								// PARAM_GGQQ_BEIDUI before the page change.
								if ((nDialogType == 17616 || nDialogType == 17617) && getTopQuote_StockData().getStock_GGQQ_QiQuanZhongLi().equals("认沽期权"))
								{
									return;
								}
								
								if (m_pStockStruct != null)
								{
									FormBase.m_StockCode = m_pStockStruct.m_StockCode;
									FormBase.m_StockName = m_pStockStruct.m_StockName;
									FormBase.m_byteStockType = m_pStockStruct.m_StockType;

									TztDealPassParam.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
									if (_GridData[0][0].substring(0, 2).equals("备兑"))
									{
										TztDealPassParam.SetParam("PARAM_GGQQ_BEIDUI", "1");
									}
								}
								ChangePage(nDialogType, true);
							}
							catch (Exception e)
							{
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Stores the bar type as decimal text in file slot 48. Write errors are ignored, and the
	 * in-memory value is updated either way.
	 */
	public void saveToolBarType(int nToolBarType)
	{
		try
		{
			CYlsFileBase pFile = new CYlsFileBase(48, true);
			pFile.wrireString("" + nToolBarType);
			pFile.close();
		}
		catch (Exception e)
		{
		}
		record.m_nHqDetailPageToolBarType = nToolBarType;
	}

	/**
	 * Reads slot 48 back as text; a negative value, a missing file or any failure leaves the
	 * result at 0.
	 */
	public int readToolBarTyep()
	{
		int nToolBarType = 0;
		try
		{
			CYlsFileBase pFile = new CYlsFileBase(48, false);
			byte[] bData;
			try
			{
				bData = pFile.readBytes();
			}
			finally
			{
				pFile.close();
			}
			if (bData != null)
			{
				int nLength = bData.length;
			}
			String strData = new String(bData);
			strData.length();
			int nValue = Pub.parseInt(strData);
			if (nValue >= 0)
			{
				nToolBarType = nValue;
			}
		}
		catch (Exception e)
		{
		}
		return nToolBarType;
	}

	/**
	 * Action 117 refreshes the holdings row with the latest price. Any other action is a view
	 * switch: while the current canvas still has a request in flight, only RefreshLayout runs and
	 * the switch is dropped. Otherwise the action becomes m_nCurrViewType, and CreateMainView
	 * creates and requests that canvas.
	 */
	@Override
	public void doDealAfterGetData(Req pReq)
	{
		int nAction = pReq.action;
		if (nAction == 117)
		{
			setChiCanValue(record.m_ChiCangStock.getYingKuiInfo(mLocalStockCode, getTopQuote_StockData().getStock_NewPrice()));
		}
		else
		{
			setBackgroundColor(Pub.BgColor);
			CanvasInterface pBase = getCanvasInterface();
			if (pBase != null)
			{
				boolean bHaveSending = false;
				if (pBase instanceof FormBase)
				{
					bHaveSending = ((FormBase) pBase).m_bHaveSending;
				}
				else if (pBase instanceof LayoutBase)
				{
					bHaveSending = ((LayoutBase) pBase).m_bHaveSending;
				}
				if (bHaveSending)
				{
					RefreshLayout();
					return;
				}
			}
			m_nCurrViewType = nAction;
			CreateMainView(nAction);
		}
	}

	/**
	 * Tab 1538 opens the cycle popup instead of switching; picking an item relabels the selected
	 * tab and switches to that item's action. Clicking the current view does nothing. Otherwise
	 * the push list is set to the chart's stock, and a Req whose action is the new view type goes
	 * through dealAfterGetData.
	 */
	public void onHqBarClick(int nView, int nButtonIndex)
	{
		try
		{
			this.m_bButtonIndex = nButtonIndex;
			if (nView == 1538)
			{
				CRect pPopRect = getTechCirclePopRect();
				pMoreButton = Pub.SplitStr2Array(Rc.getMapValue().get("techcycle", 8));
				final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(getContext());
				// The popup arrow points at a quarter of the popup's width in from its right edge.
				int nArrowX = pPopRect.right - pPopRect.Width() / 4;
				pPopupWindow.startPopwindow(getContext(), pPopRect, pMoreButton, m_pCallBack, 1, "", nArrowX);
				pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback()
				{
					@Override
					public void onItemClick(int nAction, String[][] _GridData, int nIndex)
					{
						try
						{
							RadioButton pButton = m_LayoutHqBar.getRadioButtonAt(m_bButtonIndex);
							RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) pButton.getLayoutParams();
							lp.rightMargin = 0;
							pButton.setLayoutParams(lp);
							pButton.setText(m_LayoutHqBar.setLabSanJiao(pMoreButton[nIndex][0], "tzt_droparrowbig_select"));
							pPopupWindow.dismiss();
							dealAfterGetData(new Req(nAction, Req.HQ, null));
						}
						catch (Exception e)
						{
						}
					}
				});
				return;
			}
			if (m_nCurrViewType == nView)
			{
				return;
			}
			if (getCurrStockStruct() != null)
			{
				record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(pGjscHqViewFlow, getCurrStockStruct());
			}
			dealAfterGetData(new Req(nView, Req.HQ, null));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Places the cycle popup over the chart's top right. Its right edge is 5 dip in from the body
	 * and it is 120 dip wide; its top is one padding above the chart's window y, and it is tall
	 * enough for four 40-dip rows plus two paddings.
	 */
	public CRect getTechCirclePopRect()
	{
		int[] location = new int[2];
		m_pMainLayout.getLocationInWindow(location);
		int nRight = GetBodyWidth() - record.Dip2Pix(5);
		int nLeft = nRight - record.Dip2Pix(120);
		int nTop = location[1] - m_nBorderPadding;
		int nHeight = record.Dip2Pix(40) * 4 + m_nBorderPadding * 2;
		return new CRect(nLeft, nTop, nRight, nHeight + nTop);
	}
	
	/**
	 * Builds a vertical button menu from rows of [label, page id]. Rows with fewer than two
	 * entries are skipped, and a null or empty menu gives null. Each button's tag holds the page
	 * id that its click opens with ChangePage, after the current stock has been passed on.
	 */
	public LinearLayout GgqqToolPopMenu(String[][] pMenu) 
	{
		if (pMenu != null && pMenu.length > 0) 
		{
			LinearLayout pPop = new LinearLayout(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height());
			lp.topMargin = lp.bottomMargin = margin;
			pPop.setLayoutParams(lp);
			pPop.setOrientation(LinearLayout.VERTICAL);
			pPop.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
			pPop.removeAllViews();
			Button btnTemp = null;
			int i = 0;
			for (i = 0; i < pMenu.length; i++) {
				if (pMenu[i] != null && pMenu[i].length >= 2) {
					int nItemID = Pub.parseInt(pMenu[i][1] );
					lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, m_pHqBarRect.Height() - 1);
					lp.weight = (float) 1.0;
					// The separator is at least one pixel; labels of six or more characters drop
					// to three quarters of the main font.
					int nSplit = Math.max(1, record.Dip2Pix(1));
					lp.topMargin = nSplit;
					if ( i == 0 )
					{
						lp.topMargin = nSplit;
					}
					else if ( i == pMenu.length-1 )
					{
						lp.bottomMargin = nSplit;
					}
					else
					{
						lp.topMargin = nSplit;
					}
					lp.leftMargin = lp.rightMargin = nSplit;
					lp.gravity = Gravity.CENTER;
					btnTemp = newButton(pMenu[i][0], ViewGroup.LayoutParams.MATCH_PARENT, 0);
					btnTemp.setLayoutParams(lp);
					btnTemp.setBackgroundDrawable(null);
					btnTemp.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbgcolor"));
					btnTemp.setTextSize(pMenu[i][0].length() < 6 ? record.m_nMainFont : record.m_nMainFont * 3 / 4);
					btnTemp.setTag(nItemID);
					btnTemp.setId(i);
					btnTemp.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								int nDialogType = Pub.parseInt(v.getTag().toString());
								if (m_pStockStruct != null) {
									FormBase.m_StockCode = m_pStockStruct.m_StockCode;
									FormBase.m_StockName = m_pStockStruct.m_StockName;
									FormBase.m_byteStockType = m_pStockStruct.m_StockType;

									TztDealPassParam.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
								} 
								else 
								{
									TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONTYPE", true);
								}
								ChangePage(nDialogType, true);
							} catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					});
					btnTemp.setTextColor(Pub.fontColor);
					pPop.addView(btnTemp);
				}
			}
			return pPop;
		}
		return null;
	}

	/**
	 * Sums the heights of everything in the scroll view into m_pHoleScrollRect, which the scroll
	 * view's onLayout uses as its content height. Each optional row counts only when its condition
	 * holds, and the lower views count by stock type. The heights from resetWebHeight and the
	 * order-book panel are added too; a plain stock with no extras adds top quote, chart bar,
	 * chart, news, F10 and panel.
	 */
	@Override
	public void setScrollRect()
	{
		if (m_pScrollView == null)
		{
			super.setScrollRect();
			return;
		}
		int scrollHeight = 0;
		scrollHeight += m_pTopQuoteRect.Height();

		if (getTopQuote_StockData().getStock_isAHStock())
		{
			scrollHeight += m_pAHStockRect.Height();
		}
		if (TztStockType.IsSanBanStockType(mLocalStockType))
		{
			scrollHeight += m_pShareTransferStockRect.Height();
		}
		// The holdings row counts only while the current code is held, matching when
		// InitChiCanLayout and setChiCanValue show it.
		if (m_ChiCangLayout != null && record.m_ChiCangStock != null && record.m_ChiCangStock.isInChiCang(mLocalStockCode))
		{
			scrollHeight += m_pChiCangRect.Height();
		}
		// The HK row counts while a market-mechanism start time is present and there is no end
		// time yet.
		if (!Pub.IsStringEmpty(getTopQuote_StockData().getStock_MarketMechanismStartTime()) && Pub.IsStringEmpty(getTopQuote_StockData().getStock_MarketMechanismEndTime()))
		{
			scrollHeight += m_pHKTimeOutRect.Height();
		}
		if (TztStockType.IsGgqqStockType(mLocalStockType))
		{
			scrollHeight += m_pGGQQStockRect.Height();
		}
		
		scrollHeight += m_pHqBarRect.Height();
		scrollHeight += m_pMainRect.Height();

		if (TztStockType.IsBlockStockType(mLocalStockType))
		{
			scrollHeight += m_pPaiHangRect.Height();
		}
		else if (HaveNoBellowWithStockType())
		{
			scrollHeight += m_nBorderPadding * 2;
		}
		else
		{
			if (TztStockType.IsIndexStockType(mLocalStockType) || TztStockType.IsHKIndexStockType(mLocalStockType))
			{
				scrollHeight += m_pPaiHangRect.Height();
			}
			else if (TztStockType.IsUSStockType(mLocalStockType)){
				scrollHeight += m_pVipNewsRect.Height();
			}
			else if (TztStockType.IsFutureStockType(mLocalStockType) || TztStockType.IsOutMoneyStockType(mLocalStockType) || 
						TztStockType.IsOutPlateStockType(mLocalStockType) || TztStockType.IsGgqqStockType(mLocalStockType)){
				scrollHeight += m_pVipNewsRect.Height();
			}
			else
			{				
				scrollHeight += m_pVipNewsRect.Height();
				if (!bF10NewsGone(mLocalStockType))
					scrollHeight += m_pF10LayoutRect.Height();
			}
			scrollHeight += m_nVipNewsAddHeight;
			scrollHeight += m_nF10LayoutAddHeight;
		}

		// wuDangDetail
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendNewWuDang())
		{
			if (m_pGjscNewDetailsRect != null)
			{
				if (ShowPankouWithStockType())
				{
					scrollHeight += m_pGjscNewDetailsRect.Height();
				}
			}
		}

		TztLog.e("wlz", scrollHeight + "");
		m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + scrollHeight);
		// The visible area is the body rect; whatever exceeds it in m_pHoleScrollRect is what can
		// scroll.
		m_pCanScrollRect = m_pBodyRect;
	}

	GjscNewDetailsLauout		m_pGjscNewDetailsLauout;
	GjscNewDetailsLauout.GjscNewWuDangDetailCallBack	m_pWuDangDetailCallBack;
	private CRect                     m_pGjscNewDetailsRect;
	private CRect                     m_pGjscNewDetailsFullRect;

	/**
	 * Index-market and US types get no F10 view.
	 */
	public boolean bF10NewsGone(int nStockType)
	{
		if (TztStockType.IsIndexStockMarket(nStockType) || TztStockType.IsUSStockType(nStockType))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Central refresh. It rebuilds the page if ClearTradeData left it empty, updates the holdings,
	 * runs the option chain and refreshes the title. It then binds the canvas of m_nCurrViewType
	 * to m_vHqBitmap, asks that canvas for data, and finally asks the lower views. An unlisted
	 * view type binds no canvas.
	 */
	@Override
	public void createReq(final boolean bBackTask)
	{
		boolean bListEmpty = m_pScrollView == null || m_vHqBitmap == null;
		if (bListEmpty)
		{
			onInit();
		}

        // isRefresh decides between reloading the holdings, whose answer comes back as 117, and
        // reusing them with the current quote price.
        if (record.m_ChiCangStock!=null)
        {
            if(record.m_ChiCangStock.isRefresh())
            {
                record.m_ChiCangStock.createReq(this, true);
            }
            else
            {
            	setChiCanValue(record.m_ChiCangStock.getYingKuiInfo(mLocalStockCode, getTopQuote_StockData().getStock_NewPrice()));
            }
        }
		
		// Options first need the underlying's code (20413). Once GetGGQQStockCode has stored it,
		// each refresh asks for the underlying's quote (60) and for 43 instead.
		if ( TztStockType.IsGgqqStockType(mLocalStockType) && (m_pGGQQStockData == null || Pub.IsStringEmpty(m_pGGQQStockData.getStockCode())) ) 
		{
			CreateGGQQStock(bBackTask);
		}
		else if ( m_pGGQQStockData != null && !Pub.IsStringEmpty(m_pGGQQStockData.getStockCode()) )
		{
			CreateGGQQStockHQ(bBackTask);
			Create43GGQQStockHQ(bBackTask);
		}
		
		setSelfTitle();

		switch (m_nCurrViewType)
		{
		case 1023:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_vTrend5Day);
			((CanvasInterface) m_vTrend5Day).createReq(bBackTask);
			break;
		case 1003:
		case 1605:
		case 1627:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_vTrend);
			((CanvasInterface) m_vTrend).createReq(bBackTask);
			// For trend views the overlay is bound on the UI thread, in two cases: overlays are
			// enabled for the type and the main trend has one switched on, or the stock is an
			// option that has an overlay canvas. The order-book panel refreshes only here, with
			// the trend views.
			if (m_pCallBack != null)
				m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowOverlay(mLocalStockType) && null != m_vOverlayTrend && ((CanvasBase) m_vTrend).getShowOverLayTrend()) {
							m_vHqBitmap.setOverlayCanvasBase((CanvasBase) m_vOverlayTrend);
							((CanvasInterface) m_vOverlayTrend).createReq(bBackTask);
						}
				
						else if(TztStockType.IsGgqqStockType(mLocalStockType)&&m_vOverlayTrend != null) 
						{
							m_vHqBitmap.setOverlayCanvasBase((CanvasBase) m_vOverlayTrend);
							((CanvasInterface) m_vOverlayTrend).createReq(bBackTask);
						}
				
						if (m_pGjscNewDetailsLauout != null)
						{
							m_pGjscNewDetailsLauout.createReq(bBackTask);
						}
					}
				});
			break;
		case 1004:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_vTech);
			((CanvasInterface) m_vTech).createReq(bBackTask);
			break;
		case 1237:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_vMonthTech);
			((CanvasInterface) m_vMonthTech).createReq(bBackTask);
			break;
		case 1236:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_vWeekTech);
			((CanvasInterface) m_vWeekTech).createReq(bBackTask);
			break;
		case 1238:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_v1MinTech);
			((CanvasInterface) m_v1MinTech).createReq(bBackTask);
			break;
		case 1240:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_v5MinTech);
			((CanvasInterface) m_v5MinTech).createReq(bBackTask);
			break;
		case 1241:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_v15MinTech);
			((CanvasInterface) m_v15MinTech).createReq(bBackTask);
			break;
		case 1242:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_v30MinTech);
			((CanvasInterface) m_v30MinTech).createReq(bBackTask);
			break;
		case 1239:
			m_vHqBitmap.setCanvasBase((CanvasBase) m_v60MinTech);
			((CanvasInterface) m_v60MinTech).createReq(bBackTask);
			break;
		}

		// Lower views refresh on every call; F10 refreshes only while it is visible.
		if (m_vVipNews != null)
		{
			m_vVipNews.createReq(bBackTask);
		}
		if (m_vF10News != null && m_vF10News.getVisibility() == VISIBLE)
		{
			m_vF10News.createReq(bBackTask);
		}
		if (m_vPaiHang != null)
		{
			m_vPaiHang.createReq(bBackTask);
		}
	}

	/**
	 * Asks for the option's underlying; needs a local code. setGGQQStock builds the request body
	 * and GetGGQQStockCode handles the answer.
	 */
	private void CreateGGQQStock(boolean bBackTask) 
	{
		if ( Pub.IsStringEmpty(mLocalStockCode) ) 
		{
			return;
		}
		
		Req req = new Req(20413, Req.HQ, this);
		req.IsBg = bBackTask;
		req.IsRetry = false;
		req.sendData();
	}

	/**
	 * Asks for the underlying's quote, built by setGGQQStockHQ and handled by GetGGQQStockHQ; it
	 * needs a stored underlying code.
	 */
	private void CreateGGQQStockHQ(boolean bBackTask) 
	{
		if ( m_pGGQQStockData == null || Pub.IsStringEmpty(m_pGGQQStockData.getStockCode()) ) 
		{
			return;
		}
		
		Req req = new Req(60, Req.HQ, this);
		req.IsBg = bBackTask;
		req.IsRetry = false;
		req.sendData();
	}

	/**
	 * Unlike the other two requests, this one is sent without checking any state; set43GGQQStock
	 * and Get43GGQQStockHQ handle it.
	 */
	private void Create43GGQQStockHQ(boolean bBackTask)
	{
		Req req = new Req(43, Req.HQ, this);
		req.IsBg = bBackTask;
		req.IsRetry = false;
		req.sendData();
	}
	
	/**
	 * Runs when the page comes back into view. It aligns FormBase.m_byteStockType with the quote's
	 * type, then applies an overlay stock handed back by the search page, or clears the overlay
	 * for non-option types. Finally it refreshes the bound canvas and the whole page; errors in
	 * the overlay part are swallowed so the refresh still runs.
	 */
	@Override
	public void createBackReq(boolean bBack)
	{

		super.createBackReq(bBack);
		
		try 
		{
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
			{
				if(FormBase.m_byteStockType != pLayoutCallBack.getNewTopQuote().m_pStockData.getStock_Type())
				{
					FormBase.m_byteStockType = pLayoutCallBack.getNewTopQuote().m_pStockData.getStock_Type();
				} 
			}
			else
			{
				if(FormBase.m_byteStockType != pLayoutCallBack.getTopQuote().m_pStockData.getStock_Type())
				{
					FormBase.m_byteStockType = pLayoutCallBack.getTopQuote().m_pStockData.getStock_Type();
				} 
			}
			
			// These three params come back from the search page that setOverlayStock opens with
			// show type 2; an overlay is set only when all three are non-empty.
			String mOverlayStockCode = TztDealPassParam.GetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKCODE", true);
			String mOverlayStockName = TztDealPassParam.GetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKNAME", true);
			String mOverlayStockMarket = TztDealPassParam.GetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKMARKET", true);
		
			if (!Pub.IsStringEmpty(mOverlayStockCode) && !Pub.IsStringEmpty(mOverlayStockName) && !Pub.IsStringEmpty(mOverlayStockMarket)) 
			{
				setOverlayStock(new StockStruct(mOverlayStockName, mOverlayStockCode, mOverlayStockMarket), 1);
			}
			else if(!TztStockType.IsGgqqStockType(mLocalStockType)){
				setOverlayStock(null, 0);
			}
		} 
		catch (Exception e) 
		{
		}

		if (m_vHqBitmap != null)
		{
			if ( m_vHqBitmap.getCanvasBase() != null )
			{
				m_vHqBitmap.getCanvasBase().createBackReq(bBack);
			}
		}
		
		createReq(bBack);
	}

	/**
	 * The stock the bound canvas is showing, or null before a canvas is bound; onHqBarClick gives
	 * it to the push list.
	 */
	public StockStruct getCurrStockStruct()
	{
		if (m_vHqBitmap != null)
			if (m_vHqBitmap.getCanvasBase() != null)
				return m_vHqBitmap.getCanvasBase().getCurrStockStruct();
		return null;
	}

	public boolean getShowLine()
	{
		if (m_vHqBitmap == null)
			return false;
		return m_vHqBitmap.getCanvasBase().getShowLine();
	}

	/**
	 * Maps the view type to its canvas. 1003, 1605, 1627 and any other value fall through to
	 * m_vTrend. The result is null if that canvas has not been created yet.
	 */
	public CanvasInterface getCanvasInterface()
	{
		switch (m_nCurrViewType)
		{
		case 1004:
			return (CanvasInterface) m_vTech;
		case 1023:
			return (CanvasInterface) m_vTrend5Day;
		case 1238:
			return (CanvasInterface) m_v1MinTech;
		case 1240:
			return (CanvasInterface) m_v5MinTech;
		case 1241:
			return (CanvasInterface) m_v15MinTech;
		case 1242:
			return (CanvasInterface) m_v30MinTech;
		case 1239:
			return (CanvasInterface) m_v60MinTech;
		case 1236:
			return (CanvasInterface) m_vWeekTech;
		case 1237:
			return (CanvasInterface) m_vMonthTech;
		}
		return (CanvasInterface) m_vTrend;
	}

	/**
	 * Reports the bound canvas's page type, or -1 while it does not exist.
	 */
	@Override
	public int getPageType()
	{
		CanvasInterface pBase = getCanvasInterface();
		if (pBase == null)
			return -1;
		return pBase.getPageType();
	}

	/**
	 * Records the view type, creates that canvas on first use with the main rect and
	 * pLayoutCallBack, and requests data. The trend canvas differs: its first creation sends no
	 * request here, and later calls run CaltRect before the request. An unlisted action only
	 * changes m_nCurrViewType. Always returns 0.
	 */
	public int CreateMainView(final int nAction)
	{
		m_nCurrViewType = nAction;
		CRect pMainRect = m_pMainRect;
		switch (m_nCurrViewType)
		{
		case 1004:
			if (m_vTech == null)
			{
				m_vTech = (Object) new GjscHqTechCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		case 1023:
			if (m_vTrend5Day == null)
			{
				m_vTrend5Day = (Object) new GjscHqTrendCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		case 1003:
		case 1605:
		case 1627:
			if (m_vTrend == null)
			{
				m_vTrend = (Object) new GjscHqTrendCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			else
			{
				CaltRect();
				createReq(true);
			}
			break;
		case 1238:
			if (m_v1MinTech == null)
			{
				m_v1MinTech = (Object) new GjscHqTechCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		case 1240:
			if (m_v5MinTech == null)
			{
				m_v5MinTech = (Object) new GjscHqTechCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		case 1241:
			if (m_v15MinTech == null)
			{
				m_v15MinTech = (Object) new GjscHqTechCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		case 1242:
			if (m_v30MinTech == null)
			{
				m_v30MinTech = (Object) new GjscHqTechCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		case 1239:
			if (m_v60MinTech == null)
			{
				m_v60MinTech = (Object) new GjscHqTechCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		case 1236:
			if (m_vWeekTech == null)
			{
				m_vWeekTech = (Object) new GjscHqTechCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		case 1237:
			if (m_vMonthTech == null)
			{
				m_vMonthTech = (Object) new GjscHqTechCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, pMainRect, pLayoutCallBack, m_pStockStruct);
			}
			createReq(true);
			break;
		}

		return 0;
	}

	/**
	 * Picks the news height and applies it to m_vVipNews. When there is no F10 view, or F10 is
	 * shown, the height is a title plus six lines; when the type hides F10, it is the full news
	 * rect.
	 */
	public int getVipNewsHeight()
	{
		int nFull = 0;
		if (m_vF10News == null)
		{
			nFull = Rc.getTitleHeight() + record.Dip2Pix(record.m_nLineHeight * 6);
		}
		else
		{
			if (bF10NewsGone(mLocalStockType))
			{
				nFull += m_pVipNewsRect.Height();
			}
			else
			{
				nFull += Rc.getTitleHeight() + record.Dip2Pix(record.m_nLineHeight * 6);
			}
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pVipNewsRect.Width(), nFull);
		if (m_vVipNews != null)
		{
			m_vVipNews.setLayoutParams(lp);
		}

		TztLog.e("VipNewsHeight", mLocalStockCode + ";" + !bF10NewsGone(mLocalStockType));

		return nFull;
	}

	/**
	 * Fills each outgoing request by action: 60 gets the underlying's quote fields, 43 and 20413
	 * the local code, 117 the holdings query. The fields are written onto pReq itself, and the
	 * option actions return null.
	 */
	@Override
	public byte[] setData(Req pReq) throws Exception
	{
		switch (pReq.action)
		{
		case 60:
			return setGGQQStockHQ(pReq);
		case 43:
			return set43GGQQStock(pReq);
		case 117:
            if (record.m_ChiCangStock != null)
            {
                return record.m_ChiCangStock.setQueryChiCangStock(pReq);
            }
		case 20413:
			return setGGQQStock(pReq);
		}
		return null;
	}

	private byte[] set43GGQQStock(Req pReq)
	{
		try
		{
			pReq.addFunction();
			pReq.SetString("StockCode", mLocalStockCode);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	private byte[] setGGQQStock(Req PReq) 
	{
		try 
		{
			PReq.addFunction();
			PReq.SetString("StockCode", mLocalStockCode);
		} catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * Requests one row, starting at 1, for the underlying code, written as the code followed by
	 * '|'; if no code is stored yet, Grid is left out.
	 */
	private byte[] setGGQQStockHQ(Req pReq) 
	{
		try 
		{
			pReq.addFunction();
			pReq.SetString("StartPos", "1");
			pReq.SetString("MaxCount", "1");
			if (m_pGGQQStockData != null && !Pub.IsStringEmpty(m_pGGQQStockData.getStockCode())) 
			{
				pReq.SetString("Grid", m_pGGQQStockData.getStockCode() + "|");
			}
			pReq.SetString("StockIndex", "1"); 
			pReq.SetString("DeviceType", AjaxEngine.getSkinType() + "");
			pReq.SetString("AccountIndex", "9");
			pReq.SetString("Direction", "0");
			pReq.SetString("NewMarketNo", "1");
		} 
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * Handles every answer; because it is synchronized, answers are processed one at a time. The
	 * option answers 43, 20413 and 60 return early and skip dealAfterGetData and initData. 117 and
	 * the rest go through both, with m_bHaveSending cleared first.
	 */
	@Override
	public synchronized void getData(final Req pReq) throws Exception
	{
		m_bHaveSending = false;

		switch (pReq.action)
		{
		case 43:
			Get43GGQQStockHQ(pReq);
			return;
		case 20413:
			GetGGQQStockCode(pReq);
			return;
		case 60:
			GetGGQQStockHQ(pReq);
			return;
		case 117:
            if (record.m_ChiCangStock != null)
            {
                record.m_ChiCangStock.getQueryChiCangStock(pReq);
            }
			break;

		}

		dealAfterGetData(pReq);

		try
		{
			initData();
		}
		catch (Exception e)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Takes the first segment of QuoteAdd, up to the split that Req.byteSplit finds,
	 * Base64-decodes it and reads a 4-byte integer at offset 0 as the state. The struct combines
	 * that state with the current quote, and the row is updated on the UI thread. An empty or
	 * missing QuoteAdd does nothing.
	 */
	private void Get43GGQQStockHQ(Req pReq)
	{
		try
		{
			byte[] bytQuoteAdd = pReq.Ans.GetBytes("QuoteAdd");

			int nLength = bytQuoteAdd == null ? -1 : bytQuoteAdd.length;
			if (nLength <= 0)
				return;

			int nStart = 0;
			int nEnd = Req.byteSplit(bytQuoteAdd, nStart);

			byte[] bspRet;
			bspRet = Base64.decode(bytQuoteAdd, nStart, nEnd - nStart, Base64.DEFAULT);
			final  GjscHqGGQQStockLayout.GGQQStock43HQStruct pGGQQStock43HQStruct = new GjscHqGGQQStockLayout.GGQQStock43HQStruct();

			pGGQQStock43HQStruct.setState(pReq.getInt(bspRet, 0, 4), getTopQuote_StockData());
			
			if (m_pCallBack != null) 
			{
				m_pCallBack.getActivity().runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						RefreshGGQQ43StockHQ(pGGQQStock43HQStruct);
					}
				});
			}
		}
		catch (Exception e)
		{
			TztLog.e("gjschqtrendlayout.GetGGQQStockHQ::", e.getMessage());
		}
		
	}
	
	/**
	 * Stores the underlying's data from the 20413 answer; an empty Grid does nothing. With a code,
	 * it asks for the underlying's quote. On the UI thread it builds the overlay trend for the
	 * underlying, if none exists, this is not a trade trend and the view is not 1023. It then
	 * refreshes the page, which now takes the 60/43 branch of createReq.
	 */
	private void GetGGQQStockCode(final Req pReq) 
	{
		try
		{
			String strGrid = pReq.Ans.GetString("Grid");
			if ( Pub.IsStringEmpty(strGrid) )
			{
				return;
			}
			
			if ( m_pGGQQStockData == null ) 
			{
				m_pGGQQStockData = new tztGGQQStockData();
			}
			m_pGGQQStockData.GetData(pReq);
			
			if (m_pGGQQStockData != null && !Pub.IsStringEmpty(m_pGGQQStockData.getStockCode())) 
			{
				CreateGGQQStockHQ(pReq.IsBg);

				m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (m_vOverlayTrend == null && !pLayoutCallBack.isTradeTrend() && m_nCurrViewType != 1023)
						{
							
							StockStruct pStockStruct = new StockStruct(m_pGGQQStockData.getStockName(), m_pGGQQStockData.getStockCode(), 0);
							m_vOverlayTrend = (Object) new GjscHqOverlayTrendCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, m_pMainRect, pOverlayLayoutCallBack, null, m_pStockStruct);
							((GjscHqTrendCanvas) m_vOverlayTrend).setStockStruct(pStockStruct, 0);
						}
						createReq(pReq.IsBg);
					}
				});

			}
		}
		catch (Exception e)
		{
			TztLog.e("gjschqtrendlayout.GetGGQQStockCode::", e.getMessage());
		}
		
	}

	/**
	 * Parses the underlying's quote answer into a GGQQStockHQStruct and shows it on the UI thread.
	 * Answers with an ErrorNo of 0 or less, or with no grid rows, are dropped.
	 */
	private void GetGGQQStockHQ(Req pReq)
	{
		try
		{
			int nCount = pReq.Ans.GetInt("MaxCount");
			int nErrorCode = pReq.Ans.GetInt("ErrorNo");
			if (nErrorCode <= 0)
				return;

			String strGrid = pReq.Ans.GetString("Grid");
			if (strGrid == null || strGrid.equals(""))
				return;

			String[][] pData = Req.parseDealInfo(strGrid, nCount);
			if (pData == null || pData.length < 1)
				return;
			
			int nLenth = 0;
			byte[] bytBinData = pReq.Ans.GetBytes("BinData");
			if ( bytBinData != null ) 
			{
				bytBinData = Base64.decode(bytBinData, 0, bytBinData.length, Base64.DEFAULT);
			}
			nLenth = bytBinData == null ? -1 : bytBinData.length;

			// A missing BinData, or one over 20000 bytes, makes the page request again instead of
			// parsing.
			if (nLenth < 0 || nLenth > 20000)
			{
				int nColor[] = new int[pData.length * pData[0].length];
				Arrays.fill(nColor, 0);
				createReq(true);
				return;
			}
			
			// Colours are one byte each from offset 2, nLenth − 2 of them: a 30-byte BinData gives
			// 28 colours from bytes 2 to 29. Under 2 bytes the array size is negative; the
			// allocation throws, and the fallback allots one slot per grid cell. If a read fails,
			// all colours become -1 and the page requests again.
			int nStart = 2;
			int nEnd = nLenth - 2;
			int[] nColor = null;
			try
			{
				nColor = new int[nEnd];
			}
			catch (Exception e)
			{
				nColor = new int[pData.length * pData[0].length];
			}

			try 
			{
				for(int i = 0; i < nColor.length; i++) 
				{
					nColor[i] = pReq.getInt(bytBinData, nStart, 1);
					nStart++;
				}
			}catch (Exception e) 
			{
				Arrays.fill(nColor, -1);
				createReq(true);
				return;
			}
			
			int[] nColorRGB = Pub.rgb(nColor);

			int nStockNameIndex = pReq.Ans.GetInt("stocknameindex");
			int nStockCodeIndex = pReq.Ans.GetInt("stockcodeindex");
			int nNewPrice = pReq.Ans.GetInt("newpriceindex");
			int nUpDown = pReq.Ans.GetInt("UPDOWNINDEX");
			int nUpDownP = pReq.Ans.GetInt("UPDOWNPINDEX");
			
			final GjscHqGGQQStockLayout.GGQQStockHQStruct pGGQQStockHQStruct = new GjscHqGGQQStockLayout.GGQQStockHQStruct();
			// Each field's colour sits one row further on in the colour array, at the column index
			// plus the row length: with 10 columns and the price at column 3, the price colour is
			// entry 13. Field indexes outside the row, or colour indexes outside the array, are
			// skipped and leave that field unset.
			if ( nStockNameIndex >= 0 && nStockNameIndex < pData[1].length )
			{
				String strStockName = Pub.substringNumdot(pData[1][nStockNameIndex]);
				pGGQQStockHQStruct.setStockName(strStockName);	
				
				int nStockNameColorIndex = nStockNameIndex + pData[1].length;
				if ( nStockNameColorIndex < 0 || nColorRGB == null || nStockNameColorIndex >= nColorRGB.length )
				{
				}
				else
				{
					pGGQQStockHQStruct.setStockNameColor(nColorRGB[nStockNameColorIndex]);
				}
			}
			if ( nStockCodeIndex >= 0 && nStockCodeIndex < pData[1].length )
			{
				String strStockCode = pData[1][nStockCodeIndex];
				pGGQQStockHQStruct.setStockCode(strStockCode);
				
				int nStockCodeColorIndex = nStockCodeIndex + pData[1].length;
				if ( nStockCodeColorIndex < 0 || nColorRGB == null || nStockCodeColorIndex >= nColorRGB.length )
				{
				}
				else
				{
					pGGQQStockHQStruct.setStockCodeColor(nColorRGB[nStockCodeColorIndex]);
				}
			}
			if ( nNewPrice >= 0 && nNewPrice < pData[1].length )
			{
				String strNewPrice = pData[1][nNewPrice];
				pGGQQStockHQStruct.setNewPrice(strNewPrice);

				int nNewPriceColorIndex = nNewPrice + pData[1].length;
				if ( nNewPriceColorIndex < 0 || nColorRGB == null || nNewPriceColorIndex >= nColorRGB.length )
				{
				}
				else
				{
					pGGQQStockHQStruct.setNewPriceColor(nColorRGB[nNewPriceColorIndex]);
				}
			}
			if ( nUpDown >= 0 && nUpDown < pData[1].length )
			{
				String strUpDown = pData[1][nUpDown];
				pGGQQStockHQStruct.setUpDown(strUpDown);

				int nUpDownColorIndex = nUpDown + pData[1].length;
				if ( nUpDownColorIndex < 0 || nColorRGB == null || nUpDownColorIndex >= nColorRGB.length )
				{
				}
				else
				{
					pGGQQStockHQStruct.setUpDownColor(nColorRGB[nUpDownColorIndex]);
				}
			}
			if ( nUpDownP >= 0 && nUpDownP < pData[1].length )
			{
				String strUpDownP = pData[1][nUpDownP];
				pGGQQStockHQStruct.setPriceRange(strUpDownP);

				int nUpDownPColorIndex = nUpDownP + pData[1].length;
				if ( nUpDownPColorIndex < 0 || nColorRGB == null || nUpDownPColorIndex >= nColorRGB.length )
				{
				}
				else
				{
					pGGQQStockHQStruct.setPriceRangeColor(nColorRGB[nUpDownPColorIndex]);
				}
			}

			if (m_pCallBack != null) 
			{
				m_pCallBack.getActivity().runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						RefreshGGQQStockHQ(pGGQQStockHQStruct);
					}
				});
			}
		}
		catch (Exception e)
		{
			TztLog.e("gjschqtrendlayout.GetGGQQStockHQ::", e.getMessage());
		}
	}

	@Override
	public void SetReqErrorMsg(String strError, int nErrorNo, Req pReq)
	{
		super.SetReqErrorMsg(strError, nErrorNo, pReq);
	}

	/**
	 * Drops the update unless the option row exists and is visible.
	 */
	private void RefreshGGQQStockHQ(GjscHqGGQQStockLayout.GGQQStockHQStruct pGGQQStockHQStruct) 
	{
		if ( m_pGjscHqGGQQStockLayout == null || m_pGjscHqGGQQStockLayout.getVisibility() != VISIBLE || pGGQQStockHQStruct == null )
		{
			return;
		}
		
		this.m_pGjscHqGGQQStockLayout.RefreshGGQQStockHQ(pGGQQStockHQStruct);
	}

	private void RefreshGGQQ43StockHQ(GjscHqGGQQStockLayout.GGQQStock43HQStruct pGGQQStock43HQStruct)
	{
		if (m_pGjscHqGGQQStockLayout == null || m_pGjscHqGGQQStockLayout.getVisibility() != VISIBLE || pGGQQStock43HQStruct == null)
		{
			return;
		}
		
		this.m_pGjscHqGGQQStockLayout.RefreshGGQQStockHQ(pGGQQStock43HQStruct);
	}
	
	/**
	 * Called through pLayoutCallBack when the top quote has new data. It repaints the top quote,
	 * refreshes the first lower view found on view type 1541, then updates the optional rows. AH
	 * and share-transfer are decided once, from the first quote, flag -1 becoming 0 or 1; the HK
	 * row is re-decided on every call; the option row waits for a positive type.
	 */
	public void RefreshQuote(StockData pStockData)
	{
		
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()){
			m_vTopQuoteNew.refreshHqTopData();
		}else{
			m_vTopQuote.repaint();		
		}
		
		if(m_vPaiHang != null && m_vPaiHang.m_nCurrViewType== 1541 ){
			m_vPaiHang.createReq(true);
		}
		else if(m_vVipNews != null && m_vVipNews.m_nCurrViewType== 1541 ){
			m_vVipNews.createReq(true);
		}else if(m_vF10News != null && m_vF10News.m_nCurrViewType== 1541 ){
			m_vF10News.createReq(true);
		}
		
		//AH Stock
		if (m_nSetAHStockRect == -1)
		{
			m_nSetAHStockRect = (getTopQuote_StockData().getStock_isAHStock()) ? 1 : 0;			
		}
		if (m_nSetAHStockRect == 1)
		{
			if (pGjscHqAHStockLayout.getVisibility() != VISIBLE)
			{
				pGjscHqAHStockLayout.setVisibility(VISIBLE);
			}
			pGjscHqAHStockLayout.RefreshTradeStockInfo(getTopQuote_StockData(), GetBodyWidth());
		}

		//SharTransfer
		if (m_nSetShareTransferRect == -1)
		{
			m_nSetShareTransferRect = (TztStockType.IsSanBanStockType(getTopQuote_StockData().getStock_Type())) ? 1 : 0;
		}
		if (m_nSetShareTransferRect == 1)
		{
			if (pGjscHqShareTransferLayout.getVisibility() != VISIBLE)
			{
				pGjscHqShareTransferLayout.setVisibility(VISIBLE);
			}
			pGjscHqShareTransferLayout.RefreshTradeStockInfo(getTopQuote_StockData(), GetBodyWidth());
		}

		//Chi Cang
        if (record.m_ChiCangStock!=null) 
        {
            setChiCanValue(record.m_ChiCangStock.getYingKuiInfo(mLocalStockCode, getTopQuote_StockData().getStock_NewPrice()));
        }
        
        //HK TimeOut
        int nMarketFlag = GjscHqHKTimeOutLayout.getShowType(pLayoutCallBack.getStockData());
        if (nMarketFlag == GjscHqHKTimeOutLayout.SHOWTIMEOUTTYPE || nMarketFlag == GjscHqHKTimeOutLayout.SHOWUNPAIREDTYPE) 
        {
				m_nHKTimeOutRect = 1;
		}
        else
        {
        	//不设置，不显示
			m_nHKTimeOutRect = 0;
        }
        
        if (m_nHKTimeOutRect == 1)
        {
			if (pGjscHqHKTimeOutLayout.getVisibility() != VISIBLE)
			{
				pGjscHqHKTimeOutLayout.setVisibility(VISIBLE);
			}
			pGjscHqHKTimeOutLayout.RefreshTradeStockInfo(getTopQuote_StockData(), GetBodyWidth());
		}
        else
        {
			//不设置，不显示
			if (pGjscHqHKTimeOutLayout.getVisibility() == VISIBLE)
			{
				pGjscHqHKTimeOutLayout.setVisibility(GONE);
			}
			pGjscHqHKTimeOutLayout.RefreshTradeStockInfo(getTopQuote_StockData(), GetBodyWidth());
		}
        
        //GGQQ
        // Decided once the quote knows its type (-1 before its first answer).
        if (m_nGGQQStockRect == -1 && getTopQuote_StockData().getStock_Type() > 0) 
	    {
			m_nGGQQStockRect = (TztStockType.IsGgqqStockType(getTopQuote_StockData().getStock_Type())) ? 1 : 0;
		}
	    if (m_nGGQQStockRect == 1) 
	    {
			if (m_pGjscHqGGQQStockLayout.getVisibility() != VISIBLE) 
			{
				m_pGjscHqGGQQStockLayout.setVisibility(VISIBLE);
				// The underlying's quote answered while the row was hidden was dropped; ask again.
				CreateGGQQStockHQ(true);
			}
		}
        
		//wu dang details
		int nAddHeight = 0;
		if (m_nSetAHStockRect == 1 && m_pAHStockRect != null)
		{
			nAddHeight += m_pAHStockRect.Height();
		}
		if (m_nSetShareTransferRect == 1 && m_pShareTransferStockRect != null)
		{
			nAddHeight += m_pShareTransferStockRect.Height();
		}
		// Holdings height is counted whenever m_ChiCangStock exists, whether or not the row is
		// visible.
		if (record.m_ChiCangStock!=null && m_pChiCangRect != null)
		{
			nAddHeight += m_pChiCangRect.Height();
		}
		if (m_nHKTimeOutRect == 1 && m_pHKTimeOutRect != null)
		{
			nAddHeight += m_pHKTimeOutRect.Height();
		}
		if (m_nGGQQStockRect == 1 && m_pGGQQStockRect != null)
		{
			nAddHeight += m_pGGQQStockRect.Height();
		}
		
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendNewWuDang() && ShowPankouWithStockType())
		{
			// Example: with an AH row of 20 dip and a holdings row of 38 dip, nAddHeight is 58
			// dip, and the full panel is that much shorter than the one CaltRect made.
			m_pGjscNewDetailsFullRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.Height() - m_pTopQuoteRect.Height() - nAddHeight - m_nBorderPadding * 2 - (Rc.getTitleHeight() + Rc.getToolHeight()) + m_nTrendAddHeight);
		}
	}

	/**
	 * Called by the overlay canvas: the main trend compares newPrice against its own range
	 * together with the overlay canvas. Always returns false.
	 */
	public boolean contrastsTrendPriceRange(long newPrice)
	{
		if (m_vTrend != null)
		{
			if (m_vTrend instanceof GjscHqTrendCanvas)
			{
				((GjscHqTrendCanvas) m_vTrend).contrastsPriceRange(newPrice, (GjscHqTrendCanvas) m_vOverlayTrend);
			}
		}
		return false;
	}
	/**
	 * Mirror of contrastsTrendPriceRange, called by the main canvases: the overlay compares
	 * against the main trend. Always returns false.
	 */
	public boolean contrastsOverTrendPriceRang(long newPrice)
	{
		if (m_vOverlayTrend != null)
		{
			if (m_vOverlayTrend instanceof GjscHqTrendCanvas)
			{
				((GjscHqTrendCanvas) m_vOverlayTrend).contrastsPriceRange(newPrice, (GjscHqTrendCanvas) m_vTrend);
			}
		}
		return false;
	}
	
	/**
	 * Creates the overlay canvas on first use when overlays are enabled for the type, then acts on
	 * nShowType. 1 shows pStock over the trend and refreshes; 2 opens the search page 1107,
	 * flagged for overlay selection; anything else hides the overlay and restores the trend's own
	 * price range. Without a main trend nothing else happens. Always returns false.
	 */
	public boolean setOverlayStock(StockStruct pStock, int nShowType)
	{
		
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowOverlay(mLocalStockType)){
			
			if(null ==m_vOverlayTrend)
				{
					m_vOverlayTrend = new GjscHqOverlayTrendCanvas(m_pCallBack.getActivity(), m_pCallBack, m_vHqBitmap, m_nCurrViewType, m_pMainRect, pOverlayLayoutCallBack, null, m_pStockStruct);
				}
			
		}
		if (m_vTrend == null)
		{
			return false;
		}
		
		switch (nShowType) {
			case 1:
				((GjscHqTrendCanvas) m_vOverlayTrend).setStockStruct(pStock, 0);
				((CanvasBase) m_vTrend).setShowOverLayTrend(true, pStock);
				createReq(false);
				break;
			case 2:		
				TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAY", "1");
				ChangePage(1107, true);
				break;
			default://取消
				((CanvasBase) m_vTrend).setShowOverLayTrend(false, null);
				((GjscHqTrendCanvas) m_vOverlayTrend).setStockStruct(null, 0);
				((GjscHqTrendCanvas) m_vTrend).resumPriceRange(true);
				break;
		}

		return false;
		
	}

	/**
	 * Shows a dialog with the stock-flag explanation text; a tap on the center title opens it.
	 */
	private void OnShowStockKindExplained()//标识说明
	{
		startDialog(901, "标识说明",getContext().getString(Pub.getStringID(getContext(), "tzt_stockkind_explain")), "", 1);
	}
	/**
	 * Stock types that get the order-book panel: quoted, non-index HK, fund, US and option types.
	 * && binds tighter than ||, so the index exclusion applies to the HK test alone.
	 */
	public boolean ShowPankouWithStockType()
	{
		return TztStockType.IsQuoted5StockType(mLocalStockType) || TztStockType.IsHKStockType(mLocalStockType)&&!TztStockType.IsHKIndexStockType(mLocalStockType) || TztStockType.IsFundStockType(mLocalStockType) || TztStockType.IsUSStockType(mLocalStockType) || TztStockType.IsGgqqStockType(mLocalStockType);
	}
	/**
	 * Reads the quote data from whichever top view the config flag selects; that view must already
	 * exist.
	 */
	private StockData getTopQuote_StockData(){
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()){
			return m_vTopQuoteNew.m_pStockData;
		}else{
			return m_vTopQuote.m_pStockData;		
		}
	}

	@Override
	public void CancelRefreshTimer() {
		super.CancelRefreshTimer();
	}

	/**
	 * Builds the title bar, which setSelfTitle fills: the stock title on top, and beneath it a
	 * flag label and a text label side by side. Tapping the bar shows the flag explanation.
	 */
	public View OnInitCenterView() {
		LinearLayout vCenterTitleView = new LinearLayout(getContext());
		vCenterTitleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Rc.getTitleHeight()));
		vCenterTitleView.setOrientation(LinearLayout.VERTICAL);
		vCenterTitleView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
		vCenterTitleView.setGravity(Gravity.CENTER);
		vCenterTitleView.setPadding(0, record.Dip2Pix(2), 0, 0);

		// 创建标题
		m_vTrendCenterTitle = newTextView("", ViewGroup.LayoutParams.MATCH_PARENT, -1, ViewGroup.LayoutParams.MATCH_PARENT, 3);
		m_vTrendCenterTitle.setPadding(0, 0, 0, 0);
		m_vTrendCenterTitle.setTextColor(TitleLayout.m_nTitleTextColor);
		m_vTrendCenterTitle.setSingleLine();
		m_vTrendCenterTitle.setTextSize(record.m_nMainFont);
		m_vTrendCenterTitle.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		m_vTrendCenterTitle.setEllipsize(TextUtils.TruncateAt.END);

		LinearLayout vTitleAndImageBotomLayout = new LinearLayout(getContext());
		vTitleAndImageBotomLayout.setOrientation(LinearLayout.HORIZONTAL);
		vTitleAndImageBotomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		vTitleAndImageBotomLayout.setGravity(Gravity.CENTER);

		//图标
		m_vTextBotomTitleImage = newTextView("", ViewGroup.LayoutParams.MATCH_PARENT, record.m_nHqFont, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		m_vTextBotomTitleImage.setPadding(0, 0, 0, record.get1Pix());
		m_vTextBotomTitleImage.setGravity(Gravity.CENTER);
		m_vTextBotomTitleImage.setSingleLine();
		vCenterTitleView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				OnShowStockKindExplained();
			}
		});
		vTitleAndImageBotomLayout.addView(m_vTextBotomTitleImage);
		//最下 涨跌 更新时间
		m_vTextBotomTitle = newTextView("", ViewGroup.LayoutParams.MATCH_PARENT, record.m_nHqFont, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		m_vTextBotomTitle.setPadding(record.get1Pix(), - record.Dip2Pix(3), 0, record.get1Pix());
		m_vTextBotomTitle.setGravity(Gravity.CENTER);
		m_vTextBotomTitle.setSingleLine();
		vTitleAndImageBotomLayout.addView(m_vTextBotomTitle);

		vCenterTitleView.addView(m_vTrendCenterTitle);
		vCenterTitleView.addView(vTitleAndImageBotomLayout);
		return vCenterTitleView;
	}

	/**
	 * Up and down take their colours from the trend config, which is given the global up or down
	 * colour; any other value uses the title-bottom colour resource.
	 */
	public void setTextBotomTitleColor(int nPriceColor)//1：上涨，2：下跌
	{
		switch (nPriceColor)
		{
		case 1:
			// 上涨
			m_vTextBotomTitle.setTextColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendTitleUpPriceColor(Pub.UpPriceColor));
			break;
		case 2:
			// 下跌
			m_vTextBotomTitle.setTextColor(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendTitleDownPriceColor(Pub.DownPriceColor));
			break;
		default:
			// 默认
			m_vTextBotomTitle.setTextColor(Pub.getColor(getContext(), "tzt_titlelayout_title_botom_color"));
			break;
		}
	}

	/**
	 * Sets a plain title before any quote data arrives: the name followed by the code in brackets
	 * and a line break, just the name when there is no code, or the code alone when there is no
	 * name. The bottom line shows the current time as MM-dd HH:mm:ss. Pages of type 1603 keep
	 * their title, and nothing is shown when name and code are both empty.
	 */
	public void initSelfTitle()
	{
		if (pageData.m_nPageType == 1603)
		{
			return;
		}
		if (m_pStockStruct == null)
		{
			return;
		}
		String strTitle = m_pStockStruct.m_StockName;
		String strCode = m_pStockStruct.m_StockCode;
		if (Pub.IsStringEmpty(strTitle) && Pub.IsStringEmpty(strCode))
		{
			return;
		}
		if (Pub.IsStringEmpty(strTitle))
		{
			strTitle = "";
		}
		if (!Pub.IsStringEmpty(strTitle))
		{
			if (!Pub.IsStringEmpty(strCode))
			{
				strCode = strTitle + "(" + strCode + ")\r\n";
			}
			else
			{
				strCode = strTitle;
			}
		}
		final String strButtomTitleTemp = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
		final String strTitleTemp = strCode;
		m_pCallBack.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_vTrendCenterTitle == null)return;
				m_vTrendCenterTitle.setText(strTitleTemp);
				m_vTextBotomTitle.setText(strButtomTitleTemp);
				m_vTextBotomTitleImage.setVisibility(GONE);
				setTextBotomTitleColor(0);
			}
		});
	}

	/**
	 * Updates the title from the top quote, falling back to m_pStockStruct. For options, the title
	 * uses the getStock_AHLongtock* name and code, shown as name(code), and the second line gives
	 * the expiry date and days left. While the top quote is still on screen, the stock flags are
	 * shown; after it scrolls past, the price, change and range are shown, coloured by sign.
	 */
	public void setSelfTitle()
	{
		if ( Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout() )
		{
			if(m_vTopQuoteNew == null || m_pStockStruct==null)return;
		}
		else
		{
			if(m_vTopQuote == null || m_pStockStruct==null)return;
		}
		
		if (pageData.m_nPageType == 1603)
		{
			return;
		}
		
		String strTitle = "";
		if ( getTopQuote_StockData() == null || Pub.IsStringEmpty(getTopQuote_StockData().getStock_Name()) )
		{
			strTitle = m_pStockStruct.m_StockName;
		}
		else
		{
			strTitle = getTopQuote_StockData().getStock_Name();
		}
		
		String strCode = "";
		if ( getTopQuote_StockData() == null || Pub.IsStringEmpty(getTopQuote_StockData().getStock_Code()) )
		{
			strCode = m_pStockStruct.m_StockCode;
		}
		else
		{
			strCode = getTopQuote_StockData().getStock_Code();  
		}
		
		boolean bGgqqStockType = TztStockType.IsGgqqStockType(getTopQuote_StockData() == null ? m_pStockStruct.m_StockType : getTopQuote_StockData().getStock_Type());
		if ( bGgqqStockType ) 
		{
			if ( getTopQuote_StockData() == null || Pub.IsStringEmpty(getTopQuote_StockData().getStock_AHLongtockName()) )
			{
				strTitle = m_pStockStruct.m_StockName;
			}
			else
			{
				strTitle = getTopQuote_StockData().getStock_AHLongtockName();
			}
			
			if ( getTopQuote_StockData() == null || Pub.IsStringEmpty(getTopQuote_StockData().getStock_AHLongtockCode()) )
			{
				strCode = m_pStockStruct.m_StockCode;
			}
			else
			{
				strCode = getTopQuote_StockData().getStock_AHLongtockCode();
			}
		}
		
		if (Pub.IsStringEmpty(strTitle) && Pub.IsStringEmpty(strCode))
		{
			return;
		}

		String strButtomTitle = "";
		if (!Pub.IsStringEmpty(strTitle))
		{
			strButtomTitle = strTitle;
		}
		if (Pub.IsStringEmpty(strButtomTitle))
		{
			strButtomTitle = strCode;
		}
		
		int nPriceColor = 0;
		if (bGgqqStockType)
		{
			strButtomTitle = strTitle + "(" + strCode + ")";
			
			if ( this.pLayoutCallBack == null || this.pLayoutCallBack.getStockData() == null )
			{
				strCode = "--" + "到期" + "  " + "剩余" + "--" + "天";
			}
			else
			{
				// The expiry arrives as eight digits in year-month-day order and is shown with
				// dashes; if it cannot be parsed, it is shown as received.
				try 
				{
					SimpleDateFormat sdfOrg = new SimpleDateFormat("yyyyMMdd");
					Date dateOrg = sdfOrg.parse(this.pLayoutCallBack.getStockData().getStock_GGQQ_DaoQiRi());
					SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy-MM-dd");
					String strDay = sdfNew.format(dateOrg);
					strCode = strDay + "到期" + "  " + "剩余" + this.pLayoutCallBack.getStockData().getStock_GGQQ_ShengYuTianShu() + "天";
				}
				catch (Exception e) 
				{
					TztLog.e("gjschqtrendlayout.setSelfTitle::", e.getMessage());
					strCode = this.pLayoutCallBack.getStockData().getStock_GGQQ_DaoQiRi() + "到期" + "  " + "剩余" + this.pLayoutCallBack.getStockData().getStock_GGQQ_ShengYuTianShu() + "天";
				}
			}
		}

		// 顶部行情区仍可见时显示标识，滚出后在标题显示价格
		boolean bShowDetail = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout() ? m_pScrollView.getScrollY() <= m_vTopQuoteNew.getHeight() : m_pScrollView.getScrollY() <= m_vTopQuote.getHeight();
		if (m_pScrollView != null && !bShowDetail)
		{
			if (getTopQuote_StockData() != null)
			{
				String strNewPrice = getTopQuote_StockData().getStock_NewPrice();
				String strPriceTitle = strNewPrice + "  ";
				String strZhangDie = getTopQuote_StockData().getStock_UpDown();
				strPriceTitle += strZhangDie + "  ";
				String strZhangFu = getTopQuote_StockData().getStock_PriceRange();
				strPriceTitle += strZhangFu;
				// A range starting with '-' picks colour 2, down; anything else picks 1, up.
				nPriceColor = getTopQuote_StockData().getStock_PriceRange().startsWith("-")?2:1;				
				final int nColor = nPriceColor;
				final String strTitleTemp = strButtomTitle;
				final String strButtomTitleTemp = strPriceTitle;
				m_pCallBack.getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if(m_vTrendCenterTitle == null)return;
						m_vTrendCenterTitle.setText(strTitleTemp);
						setTextBotomTitleColor(nColor);
						m_vTextBotomTitle.setText(strButtomTitleTemp);
						m_vTextBotomTitleImage.setVisibility(GONE);
					}
				});
				
			}
		}
		else
		{
			String[][] pTrendFlag = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout() ? this.pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getTrendFlagString(getTopQuote_StockData()):this.pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getTrendFlagString(getTopQuote_StockData());
			final String strTitleTemp = strButtomTitle;
			final String strButtomTitleTemp = strCode;
			final String[][] pTrendFlagTemp = pTrendFlag;
			
			m_pCallBack.getActivity().runOnUiThread(new Runnable()
			{
				SpannableString pSpa ;
				@Override
				public void run()
				{
					if(m_vTrendCenterTitle == null)return;
					m_vTrendCenterTitle.setText(strTitleTemp);
					// Titles over 20 characters drop the font size by 4; the size test keeps it
					// from shrinking again on later calls.
					if(strTitleTemp.length()>20&&m_vTrendCenterTitle.getTextSize()>=record.m_nMainFont){
						m_vTrendCenterTitle.setTextSize(record.m_nMainFont-4);
					}
					setTextBotomTitleColor(0);
					if(pTrendFlagTemp!=null)
					{
						
						if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()){
							pSpa = GjscHqTrendLayout.this.pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getStockFlagSpannableString(getContext(), pTrendFlagTemp, "", "");
						}else{
							pSpa = GjscHqTrendLayout.this.pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getStockFlagSpannableString(getContext(), pTrendFlagTemp, "", "");
						}
						
						if(m_vTextBotomTitleImage!=null){
							m_vTextBotomTitleImage.setVisibility(VISIBLE);
							if(null !=pSpa){
								m_vTextBotomTitleImage.setText(pSpa);
							} else {
								m_vTextBotomTitleImage.setVisibility(GONE);
							}
						}	
						m_vTextBotomTitle.setText(strButtomTitleTemp);
					}
					else
					{
						m_vTextBotomTitle.setText(strButtomTitleTemp);
						m_vTextBotomTitleImage.setVisibility(GONE);
					}
				}
			});
		}
	}
	
	/**
	 * Points the lower views at a new code and type. It rewrites m_pStockStruct and the local
	 * fields in place, refreshes the ranking, news or F10 views by type and makes them
	 * non-focusable. It then recomputes the scroll height and scrolls back to the top. Nothing
	 * happens before the top quote exists.
	 */
	public void RefreshBellowTrend(String strStockCode, int nStockType)
	{
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()){
			if(m_vTopQuoteNew == null || m_pStockStruct==null)return;
		}
		else{
			if(m_vTopQuote == null || m_pStockStruct==null)return;
		}
		this.m_pStockStruct.m_StockCode = strStockCode;
		this.m_pStockStruct.m_StockType = nStockType;
		mLocalStockCode = strStockCode;
		mLocalStockType = nStockType;

		if (!TztStockType.IsUSIndexStockType(nStockType))
		{
			if (TztStockType.IsIndexStockType(nStockType) || TztStockType.IsHKIndexStockType(nStockType))
			{
				if (m_vPaiHang != null)
					m_vPaiHang.RefreshTradeStockInfo(strStockCode, nStockType);
			}
			else if (TztStockType.IsUSStockType(nStockType))
			{
				if (m_vVipNews != null)
					m_vVipNews.RefreshTradeStockInfo(strStockCode, nStockType);
			}
			else if (HaveNoBellowWithStockType())
			{
				if (m_vVipNews != null)
					m_vVipNews.RefreshTradeStockInfo(strStockCode, nStockType);
			}
			else
			{
				if (m_vVipNews != null)
				{
					m_vVipNews.RefreshTradeStockInfo(strStockCode, nStockType);
				}
				if (m_vF10News != null)
				{
					m_vF10News.RefreshTradeStockInfo(strStockCode, nStockType);
				}
			}
		}
		
		if ( m_vVipNews != null )
		{
			m_vVipNews.setFocusable(false);
		}
		if ( m_vF10News != null )
		{
			m_vF10News.setFocusable(false);
		}
		if ( m_GGQQNews != null )
		{
			m_GGQQNews.setFocusable(false);
		}
		
		setScrollRect();
		
		m_pScrollView.post(new Runnable()
		{
			public void run()
			{
				if(m_pScrollView!=null)
					m_pScrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	/**
	 * Lets a lower view resize itself after its content loads, and keeps the difference from its
	 * default rect for setScrollRect: a news view with a default of 300 pixels that reports 450
	 * stores 150. Other kinds of view only trigger the recompute.
	 */
	public void resetWebHeight(View pView, int nHeight)
	{
		if (pView==null) 
		{
			return;
		}
		if (pView instanceof GjscHqTrendBellow) 
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pVipNewsRect.Width(), nHeight);
			pView.setLayoutParams(lp);
			m_nVipNewsAddHeight = nHeight - m_pVipNewsRect.Height();
		} 
		else if ( pView instanceof GjscHqF10Layout) 
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pF10LayoutRect.Width(), nHeight);
			pView.setLayoutParams(lp);
			m_nF10LayoutAddHeight = nHeight -  m_pF10LayoutRect.Height();
		}
		setScrollRect();
	}
	public String HttpServerUrl(String strUrl)
	{
		if (!Pub.IsStringEmpty(strUrl))
		{
			String strUrlTemp = Rc.getMapValue().get(strUrl, 1);
			if ( !Pub.IsStringEmpty(strUrlTemp) ) 
			{
				strUrl = strUrlTemp;
			}
		}
		
		if (strUrl != null && strUrl.startsWith("http://127.0.0.1:8888"))
		{
			strUrl = TztWebHttpServer.getServerAddrPort() + strUrl.substring(21, strUrl.length());
		}
		else if (strUrl != null && !strUrl.startsWith("http://") && !strUrl.startsWith("file://"))
		{
			if (!strUrl.startsWith("/"))
			{
				strUrl = "/" + strUrl;
			}
			strUrl = TztWebHttpServer.getServerAddrPort() + strUrl;
		}
		return strUrl;
	}

}
