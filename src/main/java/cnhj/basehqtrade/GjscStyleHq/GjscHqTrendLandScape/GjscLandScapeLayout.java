/*
 * Builds a landscape quote screen for one stock as a vertical stack: a top quote strip, a tab bar
 * of chart types, and a main chart area. The constructor takes the current stock from the passed
 * parameters and an optional stock list from the activity intent. onInit then computes the three
 * rectangles and CreatePage builds the views. Chart views are built lazily per action code and
 * cached in fields, and m_nCurrViewType picks which cached view createReq, getCanvasInterface and
 * the tab highlight use. Stepping to another stock clears every cached view and rebuilds the page.
 * Timer refresh and push registration are skipped for action 1641, which shows previous-day and
 * next-day buttons instead.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqStockBarTabs;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.util.ArrayList;

/**
 * 分时横屏
 **/
public class GjscLandScapeLayout  extends LayoutBase {

	/**
	 * The stock to show comes from the shared deal parameters. The intent extra
	 * "landscapestocklist", when present, supplies the list used for stepping between stocks, and
	 * the current stock's position in it becomes m_nCurStockIndex. Layout setup runs only after
	 * these assignments because onInit hands pStockStruct to every child view it creates.
	 */
	public GjscLandScapeLayout(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int nAction, CRect pRect)
	{
		super(pActivity, pCallBack, pRect, nAction, true);
		// Type and comm-mode pass through Pub.parseInt and back to text, so the struct always
		// receives a numeric string even when the parameter text is not a number.
		pStockStruct = new StockStruct(
				TztDealPassParam.GetParam("PARAM_STOCKNAME", true), 
				TztDealPassParam.GetParam("PARAM_STOCKCODE", true),
				""+Pub.parseInt(TztDealPassParam.GetParam("PARAM_STOCKTYPE", true))
				,""+Pub.parseInt(TztDealPassParam.GetParam("PARAM_STOCKCOMMMODE", true)));//带入Param
		
		Bundle pBundle = m_pCallBack.getActivity().getIntent().getExtras();
		if(pBundle != null){
			String strCodeList = pBundle.getString("landscapestocklist"); 
			if(!Pub.IsStringEmpty(strCodeList))
			{
				// The extra is split into rows by Req.parseDealInfo, with the count of character
				// 10 (newline) as the row count. Index 2 is read on every row, so each row needs
				// at least three fields. A fourth field, when present, goes to the four-argument
				// constructor.
				String[][] arrCodeList = Req.parseDealInfo(strCodeList, Req.CharCount(strCodeList, 10));
				if(arrCodeList != null)
				{
					for(int i=0;i<arrCodeList.length;i++)
					{
						StockStruct pStock = new StockStruct(arrCodeList[i][0], arrCodeList[i][1], arrCodeList[i][2]);
						if (arrCodeList[i].length>3) {
							pStock = new StockStruct(arrCodeList[i][0], arrCodeList[i][1], arrCodeList[i][2], arrCodeList[i][3]);
						}
						pStockStructList.add(pStock);
					}
				}
			}
		}
		// The top quote strip is a fixed 41 dp tall, and each tech-cycle slot is one fifth of the
		// body width.
		nTopQuoteHeight = record.Dip2Pix(41);
		nTechCycleWidth = GetBodyWidth()/5;
		
		pageData.m_nPageType = nAction;
		// The callback's body rect replaces m_pBodyRect only on phones with the UI-interface flag
		// set. Otherwise it keeps the value set by the base constructor.
		if ((Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone))  {
			m_pBodyRect = m_pCallBack.getBodyRect();
		}
		m_nCurrViewType = nAction;
		m_nHqBarTypeType = getHqBarType(false);
		//取gjsc页面index
		if (pStockStructList != null)
		{
			// If the list repeats a code, the last match wins. With no match, m_nCurStockIndex
			// stays 0.
			for (int i = 0; i < pStockStructList.size(); i++)
			{
				if (pStockStructList.get(i).m_StockCode.equals(pStockStruct.m_StockCode))
				{
					m_nCurStockIndex = i;
				}
			}
			
			// When no stock code was passed, the page shows the entry at m_nCurStockIndex, which
			// is the first entry when nothing matched. This relies on the list holding at least
			// one entry.
			if(Pub.IsStringEmpty(pStockStruct.m_StockCode))
				pStockStruct = pStockStructList.get(m_nCurStockIndex);
			
			TztLog.e("testErrStock", "GjscLandScapeLayout>>size=" + pStockStructList.size());
			
		}
		TztLog.e("testErrStock", "GjscLandScapeLayout>>" + pStockStruct.m_StockCode + ";index=" + m_nCurStockIndex);
		
		// Views are built before the timer starts. The interval is record.m_nHQRefreshTime when
		// auto-push is on and 3 otherwise, and no timer starts for action 1641.
		onInit();
		this.setBackgroundColor(Pub.BgColor);
		if (RefreshTimer == null && pageData.m_nPageType != 1641)
			this.StartRefreshTimer(this, (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqAutoPush()) ? record.m_nHQRefreshTime : 3);
	}
	
	@Override
	public void resetRegisterStockWhenOnConnected(boolean bIsRefresh) {
		createReq(bIsRefresh);
		
		if (pageData.m_nPageType != 1641) {
			record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, pStockStruct);
		}
	}
	
	@Override
	public void CancelRefreshTimer() {
		if (m_vTrend != null) {
			((CanvasInterface) m_vTrend).CancelRefreshTimer();
		}
		super.CancelRefreshTimer();
	}
	
	@Override
	public void createHqAutoPushReq(boolean bIsRefresh, String reserve) 
	{
		if (pageData.m_nPageType != 1641) {
			createReq(bIsRefresh);
		}
	}
	
	@Override
	public void createReq(boolean bIsRefresh)
	{
		setSelfTitle();
		switch(m_nCurrViewType)
		{
		case 1003:
		case 1605:
		case 1627:
		case 1641:
			((CanvasInterface) m_vTrend).createReq(bIsRefresh);
			break;
		case 1023:
			((CanvasInterface) m_vTrend5Day).createReq(bIsRefresh);
			break;
		case 1004:
			((CanvasInterface) m_vTech).createReq(bIsRefresh);
			break;
		case 1236:
			((CanvasInterface) m_vWeekTech).createReq(bIsRefresh);
			break;
		case 1237:
			((CanvasInterface) m_vMonthTech).createReq(bIsRefresh);
			break;
		case 1238:
			((CanvasInterface) m_v1MinTech).createReq(bIsRefresh);
			break;
		case 1239:
			((CanvasInterface) m_v60MinTech).createReq(bIsRefresh);
			break;
		case 1240:
			((CanvasInterface) m_v5MinTech).createReq(bIsRefresh);
			break;
		case 1241:
			((CanvasInterface) m_v15MinTech).createReq(bIsRefresh);
			break;
		case 1242:
			((CanvasInterface) m_v30MinTech).createReq(bIsRefresh);
			break;
		}
		if (pageData.m_nPageType != 1641) {
			record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, pStockStruct);
		}
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if (null != m_vImageSelected && inLayout != null)
				{
					// m_bButtonIndex picks both the button whose text sets the underline width and
					// the slot it slides to.
					setImageSelectedPos((Button) inLayout.getChildAt(m_bButtonIndex), m_bButtonIndex);
				}
			}
		});
	}

	@Override
	public void createBackReq(boolean bIsRefresh)
	{
		// The page-level back request runs first, then the one for the visible chart.
		super.createBackReq(bIsRefresh);
		CanvasInterface pTempView = getCanvasInterface();
		if (pTempView != null)
			pTempView.createBackReq(bIsRefresh);
	}
	
	public CanvasInterface getCanvasInterface()
	{
		switch(m_nCurrViewType)
		{
		case 1023:
			return (CanvasInterface) m_vTrend5Day;
		case 1004:
			return (CanvasInterface) m_vTech;
		case 1236:
			return (CanvasInterface) m_vWeekTech;
		case 1237:
			return (CanvasInterface) m_vMonthTech;
		case 1238:
			return (CanvasInterface) m_v1MinTech;
		case 1239:
			return (CanvasInterface) m_v60MinTech;
		case 1240:
			return (CanvasInterface) m_v5MinTech;
		case 1241:
			return (CanvasInterface) m_v15MinTech;
		case 1242:
			return (CanvasInterface) m_v30MinTech;
		}
		return (CanvasInterface) m_vTrend;
	}
	
	@Override
	public int getPageType() {
		// Returns -1 when no chart view exists yet; otherwise the page type comes from the visible
		// chart.
		CanvasInterface pTempView = getCanvasInterface();
		if (pTempView == null)
			return -1;
		return pTempView.getPageType();
	}

	@Override
	public void onInit()
	{
		// Clears every child and recreates the stock-change callback that CreatePage hands to
		// GeneralHqTopLayout. After a stock change, this call rebuilds the whole page from
		// nothing.
		removeAllViews();
		
		m_pChangeStockCallBack = new GjscChangeStockCallBack() {
			
			@Override
			public void toNextStock() {
				GjscLandScapeLayout.this.toNextStock();
			}
			
			@Override
			public void toForwordTrend() {
				GjscLandScapeLayout.this.toForwordTrend();
			}
			
			@Override
			public void toFinishTrend() {
				GjscLandScapeLayout.this.toFinishTrend();
			}
		};
		this.setOrientation(LinearLayout.VERTICAL);

		CaltRect();

		CreatePage(m_nCurrViewType);
	}
	/**
	 * Stacks the rectangles as follows: the top quote sits at the body top, the bar is 28 dp below
	 * it, and the main area takes the rest minus two margins. Example at 1 px per dp with a 360 px
	 * body: 360 - 41 - 28 - 8 = 283. The main rect's top is 0, not the bar's bottom. In the
	 * three-part style, 3 dp more is taken from the main height, and the bar rect starts at 0,
	 * inset 4 dp on the left and 8 dp on the right.
	 */
	public void CaltRect()
	{
		//顶部行情信息
		m_pTopQuoteRect = new CRect(m_pBodyRect.left,m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);
		//按钮条信息
		int nHqBarHeight = record.Dip2Pix(28);
		m_pHqBarRect = new CRect(m_pBodyRect.left,m_pTopQuoteRect.bottom, m_pBodyRect.right, m_pTopQuoteRect.bottom+nHqBarHeight);
		//主表区
		m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.Height()-m_pTopQuoteRect.Height()-nHqBarHeight-margin*2);
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
			m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.Height()-m_pTopQuoteRect.Height()-nHqBarHeight-margin*2-record.Dip2Pix(3));
			m_pHqBarRect = new CRect(m_pBodyRect.left + record.Dip2Pix(4),0, m_pBodyRect.right - record.Dip2Pix(8), nHqBarHeight);
		}
	}
	
	/**
	 * Sets m_nCurrViewType and points m_vMainView at the cached view for that code, building it on
	 * first use. An unknown code leaves m_vMainView unchanged. The view is not attached here;
	 * callers add it. Tech codes always request data. A trend view built while no main view
	 * existed does not request; every later build or reuse does. All four trend codes reuse
	 * whichever m_vTrend instance was built first.
	 */
	public void CreateMainView(int nAction)
	{
		m_nCurrViewType = nAction;
		switch(m_nCurrViewType)
		{
			case 1023:
				if (m_vTrend5Day == null) {
					m_vMainView = new GjscHqTrendLayout(m_pCallBack.getActivity(),m_pCallBack,m_nCurrViewType,m_pMainRect, this, m_vTopQuote, pStockStruct);
					m_vTrend5Day = (GjscHqTrendLayout)m_vMainView;
					m_vTrend5Day.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
				}
				else {
					m_vMainView = m_vTrend5Day;
				}
				createReq(false);
				break;
			case 1003:
			case 1605:
			case 1627:
			case 1641:
				if (m_vTrend == null) {
					// bHasOnFront is false on the first page build and right after a stock change,
					// because both start with m_vMainView null.
					boolean bHasOnFront = (m_vMainView != null);
					m_vMainView = new GjscHqTrendLayout(m_pCallBack.getActivity(),m_pCallBack,m_nCurrViewType,m_pMainRect, this, m_vTopQuote, pStockStruct);
					m_vTrend = (GjscHqTrendLayout)m_vMainView;
					m_vTrend.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
					if (bHasOnFront) {
						createReq(false);
					}
				}
				else {
					m_vMainView = m_vTrend;
					createReq(false);
				}
				break;
			case 1004:
				if (m_vTech == null) {
					getTechView(m_nCurrViewType);
					m_vTech = (GjscHqTechLayout)m_vMainView;
				}
				else {
					m_vMainView = m_vTech;
				}
				createReq(false);
				break;
			case 1236:
				if (m_vWeekTech == null) {
					getTechView(m_nCurrViewType);
					m_vWeekTech = (GjscHqTechLayout)m_vMainView;
				}
				else {
					m_vMainView = m_vWeekTech;
				}
				createReq(false);
				break;
			case 1237:
				if (m_vMonthTech == null) {
					getTechView(m_nCurrViewType);
					m_vMonthTech = (GjscHqTechLayout)m_vMainView;
				}
				else {
					m_vMainView = m_vMonthTech;
				}
				createReq(false);
				break;
			case 1238:
				if (m_v1MinTech == null) {
					getTechView(m_nCurrViewType);
					m_v1MinTech = (GjscHqTechLayout)m_vMainView;
				}
				else {
					m_vMainView = m_v1MinTech;
				}
				createReq(false);
				break;
			case 1240:
				if (m_v5MinTech == null) {
					getTechView(m_nCurrViewType);
					m_v5MinTech = (GjscHqTechLayout)m_vMainView;
				}
				else {
					m_vMainView = m_v5MinTech;
				}
				createReq(false);
				break;
			case 1241:
				if (m_v15MinTech == null) {
					getTechView(m_nCurrViewType);
					m_v15MinTech = (GjscHqTechLayout)m_vMainView;
				}
				else {
					m_vMainView = m_v15MinTech;
				}
				createReq(false);
				break;
			case 1242:
				if (m_v30MinTech == null) {
					getTechView(m_nCurrViewType);
					m_v30MinTech = (GjscHqTechLayout)m_vMainView;
				}
				else {
					m_vMainView = m_v30MinTech;
				}
				createReq(false);
				break;
			case 1239:
				if (m_v60MinTech == null) {
					getTechView(m_nCurrViewType);
					m_v60MinTech = (GjscHqTechLayout)m_vMainView;
				}
				else {
					m_vMainView = m_v60MinTech;
				}
				createReq(false);
				break;
		}
	}
	/**
	 * Puts a new GjscHqTechLayout for nAction into m_vMainView. The caller then stores it in that
	 * cycle's own field.
	 */
	public void getTechView(int nAction) {
		if (bZsscStyleHq) {
			m_vMainView = new GjscHqTechLayout(m_pCallBack.getActivity(),m_pCallBack,nAction,m_pMainRect, this, m_vTopQuote, pStockStruct);
		}else {
			m_vMainView = new GjscHqTechLayout(m_pCallBack.getActivity(),m_pCallBack,nAction,m_pMainRect, this, m_vTopQuote, pStockStruct);
		}
	}
	/**
	 * The argument does not affect the result; this returns the value stored by the constructor.
	 */
	public int getHqBarType(boolean isGetView) 
	{
		return m_nHqBarTypeType;
	}
	/**
	 * Builds the radio tab bar from the tab list chosen by style, then finds the tab for the
	 * current code. If the code is not a tab but appears in "techcycle", the last tab is selected;
	 * for example, with five tabs, m_bButtonIndex becomes 4. The bar width includes
	 * m_nBorderPadding, and the bottom margin is skipped in the three-part style.
	 */
	public void CreateHqBar(int nAction)
	{
		int nHqBarHeight = m_pHqBarRect.Height();
		m_LayoutHqBar = new GjscHqStockBarTabs(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(m_pHqBarRect.Width()+m_nBorderPadding,nHqBarHeight);
		if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) 
			layoutParams.bottomMargin = m_nBorderPadding;
		layoutParams.topMargin = m_nBorderPadding;
		m_LayoutHqBar.setLayoutParams(layoutParams);

		String strIniIndex = null;
		strIniIndex = (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendBarZsscStyle()) ?
				"tzthqtopbarbtn_trend_index" : "tzthqtopbarbtn_trend_index_landscape";
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
			strIniIndex = "tzthqtopbarbtn_trend_index_landscape";
		}
		String strTabs = Rc.getMapValue().get(strIniIndex, 8);
		m_arrButton = Pub.SplitStr2Array(strTabs);
		
		// The substring test is only a quick check. The loop needs an exact match in column 1, and
		// if none is found, m_bButtonIndex keeps its earlier value.
		if (strTabs.indexOf(""+m_nCurrViewType) >= 0)
		{
			for (int i=0; i<m_arrButton.length; i++)
			{
				if (m_arrButton[i][1].equals(""+m_nCurrViewType))
				{
					m_bButtonIndex = i;
					break;
				}
			}
		}
		else if (Rc.getMapValue().get("techcycle", 8).indexOf(""+m_nCurrViewType)>=0) {
			m_bButtonIndex = m_arrButton.length - 1;
		}
		
		m_LayoutHqBar.setButtons(new GjscHqStockBarTabs.HqRadioTrendBarCallBack() {
			@Override
			public void onHqBarClick(int nAction, int nIndex) {
				GjscLandScapeLayout.this.onHqBarClick(nAction, nIndex);
			}
		}, strIniIndex, m_bButtonIndex, m_pHqBarRect.Width());
		
		boolean bContained = strIniIndex.indexOf(""+ m_nCurrViewType) >= 0;
		if (!bContained) {
			// Looks the code up in the tech-cycle list. A match relabels the selected tab with the
			// cycle name plus "∨", and -1 leaves the configured label.
			pMoreButton = Pub.SplitStr2Array(Rc.getMapValue().get("techcycle", 8));
			int nFindSel = -1;
			for(int i =0;i<pMoreButton.length;i++) {
				if(pMoreButton[i][1].equals(""+m_nCurrViewType)){
					nFindSel = i; 
					break;
				}
			}
			if (nFindSel >= 0) {
				m_LayoutHqBar.getRadioButtonAt(m_bButtonIndex).setText(pMoreButton[nFindSel][0]+ "∨");
			}
		}
		
		// The two hidden realtime panels take the bar's layout params and are added before the
		// bar, which CreatePage adds right after this returns. openRealTimeLayout shows one panel
		// and hides the bar, so the panel fills the bar's place.
		if (bZsscStyleHq) {
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)m_LayoutHqBar.getLayoutParams();
			pTrendRealTimeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_landscapetrend_realtime"), null);
			pTechRealTimeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_landscapetech_realtime"), null);
			pTrendRealTimeLayout.setVisibility(View.GONE);
			pTechRealTimeLayout.setVisibility(View.GONE);
			pTrendRealTimeLayout.setLayoutParams(param);
			pTechRealTimeLayout.setLayoutParams(param);
			addView(pTrendRealTimeLayout);
			addView(pTechRealTimeLayout);
		}
	}
	/**
	 * Builds the bottom tab bar used in the three-part style. It is a RelativeLayout with a top
	 * margin, filled by AddTopBar from the same tab-list key rules as CreateHqBar.
	 */
	public void CreateGeneralHqBar(int nAction) 
	{
		
		String strIniIndex = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendBarZsscStyle() ?
				"tzthqtopbarbtn_trend_index" : "tzthqtopbarbtn_trend_index_landscape";
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
			strIniIndex = "tzthqtopbarbtn_trend_index_landscape";
		}
		
		m_GeneralHqBar = new RelativeLayout(getContext());
		
		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams( m_pHqBarRect.Width(), m_pHqBarRect.Height());
		pa.setMargins(0, margin, 0, 0);
		m_GeneralHqBar.setLayoutParams(pa);
		
		String strTabs = Rc.getMapValue().get(strIniIndex, 8);
		m_arrButton = Pub.SplitStr2Array(strTabs);
		AddTopBar(m_arrButton, m_GeneralHqBar, nAction);
	}
	
	/**
	 * Replaces the bar's contents with two buttons tagged 1113 and 1114, which
	 * btnPreNextOnClickListener handles. Each button has weight 1, so the two split the bar evenly
	 * whatever width newButton gets.
	 */
	public void CreatePreNextDateBtn(RelativeLayout pRadioGroup)
	{
		pRadioGroup.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
		pRadioGroup.removeAllViews();
		
		//button
		LinearLayout pLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams( m_pHqBarRect.Width(), m_pHqBarRect.Height());
		pa.setMargins(0, 0, 0, 0);
		pLayout.setLayoutParams(pa);
		pLayout.setOrientation(LinearLayout.HORIZONTAL);
		int buttonWidth = m_pHqBarRect.Width() / 2;
		
			LinearLayout.LayoutParams pParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			pParam.setMargins(2, 2, 2, 2);
			pParam.weight = 1.0f;
			pParam.gravity = Gravity.CENTER;
			
			Button mButton = newButton("上一日",buttonWidth,0);
			mButton.setTag(1113);
			mButton.setLayoutParams(pParam);
			mButton.setEllipsize(TruncateAt.valueOf("MARQUEE"));
			mButton.setOnClickListener(btnPreNextOnClickListener);
			mButton.setBackgroundColor(nButtonbgColor);
			mButton.setTextSize(record.m_nMainFont);
			mButton.setTextColor(nButtonColor);
			
			pLayout.addView(mButton);
			
			pParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			pParam.setMargins(0, 2, 2, 2);
			pParam.weight = 1.0f;
			pParam.gravity = Gravity.CENTER;
			
			 mButton = newButton("下一日",buttonWidth,0);
			mButton.setTag(1114);
			mButton.setLayoutParams(pParam);
			mButton.setEllipsize(TruncateAt.valueOf("MARQUEE"));
			mButton.setOnClickListener(btnPreNextOnClickListener);
			mButton.setBackgroundColor(nButtonbgColor);
			mButton.setTextSize(record.m_nMainFont);
			mButton.setTextColor(nButtonColor);
			
			pLayout.addView(mButton);
		
		pRadioGroup.addView(pLayout);
	}
	/**
	 * Re-runs the top quote's data handling with an empty Req, then hands the top quote to the
	 * trend view. Any exception is swallowed, leaving the page as it was.
	 */
	public void RefreshTopQuote()
	{
		try
		{
			if (m_vTopQuote != null)
			{
				m_vTopQuote.dealAfterGetData(new Req());
			}
			if (m_vTrend != null)
			{
				((GjscHqTrendLayout)m_vTrend).RefreshTopQuote(m_vTopQuote);
			}
		}
		catch (Exception e){}
	}
	/**
	 * Children are added in this order: the top quote, the tab bar (except in the three-part
	 * style), the main view, and then either the date bar under action 1641 or the general tab bar
	 * in the three-part style. doDealAfterGetData depends on the main view sitting at index 1 in
	 * the three-part style. The general top quote gets the page type; the other two styles get
	 * 1257.
	 */
	public void CreatePage(int nAction)
	{
		removeAllViews();
		
		//顶部行情信息 GjscHqTopLayout，GeneralHqTopLayout，ZsscHqTopLayout
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
			m_vTopQuote = new GeneralHqTopLayout(m_pCallBack.getActivity(),m_pCallBack,pageData.m_nPageType, m_pTopQuoteRect,pStockStruct, m_pChangeStockCallBack);
		}
		else {
			if (bZsscStyleHq)
				m_vTopQuote = new ZsscHqTopLayout(m_pCallBack.getActivity(),m_pCallBack,1257, m_pTopQuoteRect,pStockStruct);
			else
				m_vTopQuote = new GjscHqTopLayout(m_pCallBack.getActivity(),m_pCallBack,1257, m_pTopQuoteRect,pStockStruct);
			
		}
		m_vTopQuote.createReq(true);
		LinearLayout.LayoutParams pParam = new LinearLayout.LayoutParams(m_pTopQuoteRect.Width(),m_pTopQuoteRect.Height());
		pParam.bottomMargin = margin;
		m_vTopQuote.setLayoutParams(pParam);
		if (!Rc.cfg.pPageAttrSet.bIsGeneralEdition())
			m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_topquotebg"));//设置topquote背景，非通用版
		addView(m_vTopQuote);

		//按钮条信息
		if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
			CreateHqBar(nAction);
			addView(m_LayoutHqBar);
		}
			
		//主表区
		CreateMainView(nAction);
		// If nAction matched no case on a first build, the page falls back to trend code 1003.
		// That build does not request data, because bHasOnFront is false.
		if(m_vMainView == null)
		{
			CreateMainView(1003);
		}
		if (m_vMainView != null)
        {
			m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
			this.addView(m_vMainView);
        }
		if (pageData.m_nPageType == 1641)
		{
			m_GeneralHqBar = new RelativeLayout(getContext());
			
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams( m_pHqBarRect.Width(), m_pHqBarRect.Height());
		
			pa.topMargin = margin;
			m_GeneralHqBar.setLayoutParams(pa);
			CreatePreNextDateBtn(m_GeneralHqBar);
			addView(m_GeneralHqBar);
		}else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
			CreateGeneralHqBar(nAction);
			addView(m_GeneralHqBar);
		}
	}
	
	/**
	 * 此处获取到数据
	 * @param values
	 * @param color
	 * @param bCross
	 */
	public void setPopWindowValue(String[][] values, int[] color, boolean bCross)
    {
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
			if (pTrendRealTimeLayout != null)
			{
				pTrendRealTimeLayout.setVisibility(View.GONE);
			}
			if (pTechRealTimeLayout != null) 
			{
				pTechRealTimeLayout.setVisibility(View.GONE);
			}
			if (m_vMainView != null && bCross && values != null && color != null && m_vTopQuote != null) 
			{
				m_vTopQuote.SetCursorTouchData(values, color, bCross, m_nCurrViewType);
			}
			return;
		}
		if (m_vMainView != null && bCross && bZsscStyleHq && values != null)
		{
			if (m_nCurrViewType == 1003 || m_nCurrViewType == 1023 || m_nCurrViewType == 1605 || m_nCurrViewType == 1627 || m_nCurrViewType == 1641) 
			{
				TztLog.e("PopWindowValue", "txtTime="+values[1][0]+";txtNewPrice="+values[1][1]);

				// The text views are looked up once and kept in fields, so later calls skip
				// findViewById.
				if (txtTime == null) 
				{
					txtTime = pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_time"));
					txtNewPrice = pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_price"));
					txtZhangDie = pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_zhangdie"));
					txtChengJiaoLiang = pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_chengjiaoliang"));
					txtJunJia = pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_junjia"));
					m_pAvgePriceLayout = (LinearLayout) pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_junjia_layout"));
				}
				txtTime.setText(values[1][0]);// 时间
				txtNewPrice.setText(values[1][1]);// 当前价
				txtZhangDie.setText(values[1][4]);// 涨跌幅
				txtChengJiaoLiang.setText(values[1][11]);// 成交量
				txtJunJia.setText(values[1][9]);// 均价
				
				txtTime.setTextColor(color[0]);
				txtNewPrice.setTextColor(color[1]);
				txtZhangDie.setTextColor(color[4]);
				txtJunJia.setTextColor(color[9]);
				
				// The average-price row is hidden for stocks that TztStockType.IsGgqqStockType
				// accepts.
				if(pStockStruct != null && m_pAvgePriceLayout != null && TztStockType.IsGgqqStockType(pStockStruct.m_StockType))
				{
					m_pAvgePriceLayout.setVisibility(View.GONE);
				}
			}
			else
			{
				if (txtTechTime == null) 
				{
					txtTechTime = pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_time"));
					txtHighPrice = pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_highprice"));
					txtOpenPrice = pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_openprice"));
					txtLowPrice = pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_lowprice"));
					txtClosePric = pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_closeprice"));
					txtTechZhangDie = pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_zhangdie"));
				}
				txtTechTime.setText(values[1][0]);// 时间
				txtHighPrice.setText(values[1][2]);// 最高价
				txtOpenPrice.setText(values[1][1]);// 开盘价
				txtLowPrice.setText(values[1][3]);// 最低价
				txtClosePric.setText(values[1][4]);// 收盘价
				txtTechZhangDie.setText(values[1][5]);// 涨跌
				
				if (color != null) 
				{
					txtTechTime.setTextColor(color[0]);
					txtHighPrice.setTextColor(color[2]);
					txtOpenPrice.setTextColor(color[1]);
					txtLowPrice.setTextColor(color[3]);
					txtClosePric.setTextColor(color[4]);
					txtTechZhangDie.setTextColor(color[5]);
				}
			}
		}
    }
	TextView txtJunJia,txtNewPrice,txtTime,txtZhangDie,txtChengJiaoLiang,
	txtTechTime,txtHighPrice,txtOpenPrice,txtLowPrice,txtClosePric,txtTechZhangDie;
	/**
	 * In the three-part style with a top quote present, this only clears the cursor data. In other
	 * non-Zssc styles it does nothing. In the Zssc style it hides the panels and shows the bars
	 * again, undoing openRealTimeLayout.
	 */
	public void closeRealTimeLayout()
	{
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
		{
			if (m_vTopQuote != null) {
				m_vTopQuote.ClearCursorTouchData();
				return ;
			}
		}
		if (!bZsscStyleHq) {
			return ;
		}
		
		if (pTechRealTimeLayout != null) {
			pTrendRealTimeLayout.setVisibility(View.GONE);
		}
		if (pTechRealTimeLayout != null) {
			pTechRealTimeLayout.setVisibility(View.GONE);
		}
		
		if (m_LayoutHqBar != null) {
			m_LayoutHqBar.setVisibility(View.VISIBLE);
		}
		if (m_GeneralHqBar != null) {
			m_GeneralHqBar.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Shows the trend panel when the main view is a GjscHqTrendLayout and the tech panel
	 * otherwise, then hides both bars. It acts only in the Zssc style outside the three-part
	 * style, and only with the crosshair on. The null check on the trend panel guards both
	 * branches.
	 */
	public void openRealTimeLayout(boolean bCross)
	{
		//横屏左侧面板
		if (m_vMainView != null && bZsscStyleHq && !Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() && bCross)
		{
			if (pTrendRealTimeLayout != null) 
			{
				if (m_vMainView instanceof GjscHqTrendLayout) {
					pTrendRealTimeLayout.setVisibility(View.VISIBLE);
				}else {
					pTechRealTimeLayout.setVisibility(View.VISIBLE);
				}
			}
			if (m_LayoutHqBar != null) {
				m_LayoutHqBar.setVisibility(View.GONE);
			}
			if (m_GeneralHqBar != null) {
				m_GeneralHqBar.setVisibility(View.GONE);
			}
		}
	}
	/**
     * 设置ScrollView子View不能获取焦点（此焦点非彼焦点），
     * 要不然当把一个很高的组件添加到ScrollView上时，在切换界面时，会自动滚动到此组件去
     */
    public void disableAutoScrollToBottom(final ScrollView scrollView)
    {
    	// FOCUS_BEFORE_DESCENDANTS lets the scroll view take focus ahead of its children. The
    	// touch listener returns false, so the ScrollView still handles scrolling after it
    	// requests focus.
    	scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
    	scrollView.setFocusable(true);
    	scrollView.setFocusableInTouchMode(true);
    	scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    	
    }
	
	@Override
	public void doDealAfterGetData(Req pRequest)
	{
		// Swaps the main view to the code in pRequest.action. The current view is removed,
		// CreateMainView builds or reuses a view and requests its data, and the result is
		// re-added. In the three-part style it goes back in at index 1, between the top quote and
		// the bottom bar.
		removeView(m_vMainView);
		
		m_nCurrViewType = pRequest.action;

		CreateMainView(m_nCurrViewType);
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
			addView(m_vMainView, 1);
		else 
			addView(m_vMainView);
		
		RefreshLayout();
	}
	/**
	 * m_bButtonIndex is updated before any early return. Action 1538 opens a dropdown of the
	 * "techcycle" entries at getTechCirclePopRect instead of switching directly. In that callback,
	 * the first argument becomes the Req action and the third indexes pMoreButton for the new "∨"
	 * label. Clicking the code already shown does nothing.
	 */
	public void onHqBarClick(int nAction,int nIndex)
	{
		try
		{
			m_bButtonIndex = nIndex;
			if (nAction == 1538) { //技术分析
				
				CRect circleRect = getTechCirclePopRect();
				pMoreButton = Pub.SplitStr2Array(Rc.getMapValue().get("techcycle", 8));//获取技术分析周期列表
				final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(getContext());
				pPopupWindow.startPopwindow(getContext(), circleRect, pMoreButton, m_pCallBack, 1);
				pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
					
					@Override
					public void onItemClick(int nIndex,String[][] pButton, int nAction) {
						try {
							m_LayoutHqBar.getRadioButtonAt(m_bButtonIndex).setText(pMoreButton[nAction][0]+"∨");
							
							pPopupWindow.dismiss();
							dealAfterGetData(new Req(nIndex,Req.HQ, null));
						} catch (Exception e) {
						}
					}
				});
				return;
			}
			if (m_nCurrViewType == nAction)
			{
				return;
			}
			
			dealAfterGetData(new Req(nAction,Req.HQ, null));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Places the dropdown at four fifths of the body width, with its top at the main view's window
	 * y minus the border padding. The third CRect argument is the right edge: the body width less
	 * twice max(1, 1 dp). Example: body 800 px at 2 px per dp gives x 640 and right 796. The
	 * height is three bar heights plus two paddings.
	 */
	public CRect getTechCirclePopRect() 
	{
		int[] xy = new int[2];
		m_vMainView.getLocationInWindow(xy);
		int x = GetBodyWidth() * 4 / 5;
		int y = xy[1]-m_nBorderPadding;
		int width = GetBodyWidth() - Math.max(1, record.Dip2Pix(1))*2;
		int height = m_pHqBarRect.Height()*3+m_nBorderPadding*2;
		return new CRect(x, y, width , y + height);
	}
	public LinearLayout inLayout;
	/**
	 * Lays out equal slots of bar width divided by tab count, and the last button stretches to
	 * fill what is left. Example: a 400 px bar with 3 tabs gives 133 px slots; after two, xPos is
	 * 266, and the last gets 400 - 266 - 4 = 130. Rows with fewer than two fields are skipped but
	 * still count toward the slot width. Each button's tag holds its action and its id holds its
	 * index.
	 */
	public void AddTopBar(String[][] arrButton, RelativeLayout pHqBar, int nAction)
	{
		if (arrButton == null || arrButton.length <= 0) {
			return;
		}
		if (pHqBar == null) {
			return;
		}
		pHqBar.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
		pHqBar.removeAllViews();
		inLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height());
		inLayout.setLayoutParams(pa);
		inLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams pParam = null;
		int buttonWidth = m_pHqBarRect.Width() / arrButton.length;
		int wNumTabs = arrButton.length;
		for(int i =0;i<m_arrButton.length;i++) {
			if(m_arrButton[i][1].equals(""+m_nCurrViewType)){
				m_bButtonIndex = i;
				break;
			}
		}
		//使btn按照slider适配
		int xPos = 0;
		for (int i = 0; i < wNumTabs; i++)
		{
			String[] pButton = arrButton[i];
			if (pButton != null && pButton.length >= 2)
			{
				Button mButton = null;
				int btnAction = Pub.parseInt(pButton[1]);
				
				pParam = new LinearLayout.LayoutParams(buttonWidth - 2, ViewGroup.LayoutParams.MATCH_PARENT);
				if (i == wNumTabs - 1 && xPos + buttonWidth < m_pHqBarRect.Width()) {
					pParam = new LinearLayout.LayoutParams(m_pHqBarRect.Width()-xPos-4, ViewGroup.LayoutParams.MATCH_PARENT);
					pParam.setMargins(2, 2, 0, 2);
				}
				else {
					pParam.setMargins(2, 2, 0, 2);
				}
				pParam.gravity = Gravity.CENTER;
			
				mButton = newButton(pButton[0],buttonWidth - 2,0);
				
				mButton.setLayoutParams(pParam);
				mButton.setTag(btnAction);
				mButton.setId(i);
				mButton.setEllipsize(TruncateAt.valueOf("MARQUEE"));
				mButton.setOnClickListener(btnOnClickListener);
				mButton.setBackgroundColor(nButtonbgColor);
				if ((i == m_bButtonIndex)){
					mButton.setTextSize(13);
					mButton.setTextColor(nButtonSelColor);
				}
				else {
					mButton.setTextSize(13);
					mButton.setTextColor(nButtonColor);
				}
				xPos += buttonWidth;
				inLayout.addView(mButton);
			}
		}
		pHqBar.addView(inLayout);
		// The underline is created only once: 2 dp tall, 6 px above the bar bottom, and placed
		// under the first button. createReq's posted runnable later moves it to m_bButtonIndex.
		if (m_vImageSelected == null) {
			LinearLayout pLayout = new LinearLayout(getContext());
			RelativeLayout.LayoutParams pa1 = new RelativeLayout.LayoutParams(m_pHqBarRect.Width(), record.Dip2Pix(2));
			pa1.setMargins(0, m_pHqBarRect.Height()-6, 0, 0);
			pLayout.setLayoutParams(pa1);
			pHqBar.addView(pLayout);
			
			m_vImageSelected = new ImageView(getContext());
			m_vImageSelected.setBackgroundColor(nButtonSelColor);
			pLayout.addView(m_vImageSelected);
			LinearLayout.LayoutParams pa2 = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			m_vImageSelected.setLayoutParams(pa2);
			setImageSelectedPos((Button)inLayout.getChildAt(0) , 0);
		}
	}
	/**
	 * The underline width is the button text width plus the tab padding on each side, and it is
	 * centred in the slot. Example: a 100 px slot, 40 px text and 8 px padding give 56 px, and
	 * index 2 lands at 200 + 22 = 222. fillAfter keeps it at that offset after the 100 ms slide.
	 */
	public void setImageSelectedPos(final Button pButton, int nIndex)
	{
		ViewGroup.LayoutParams pa;
		
		int buttonWidth = m_pHqBarRect.Width() / m_arrButton.length;
		String text = (String)pButton.getText();
		int fontSize = (int) pButton.getTextSize();
		int wPadding = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTabPadding();
		int imageWidth = (int) new Graphics().stringWidth_pjl(text, fontSize) + wPadding*2;
		
		int nPosition = nIndex * buttonWidth + (buttonWidth - imageWidth)/2;//图标在当前选中按钮中居中
		
		pa = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		m_vImageSelected.setLayoutParams(pa);
		
		Animation translateAnimation = new TranslateAnimation(nPosition, nPosition, 0, 0);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(100);
 
		m_vImageSelected.startAnimation(translateAnimation);
	}
	public String mLocalStockCode;
	public int mLocalStockType;
	/**
	 * The action code of the chart now shown. It drives request routing, view caching and tab
	 * selection.
	 */
	public int m_nCurrViewType;

	public int m_nCycle;
	int m_nHqBarTypeType = 0;
	public String[][] pMoreButton;
	int mRadioMargin = 0;
	public ImageView m_vImageSelected;
	/**
	 * The margin is 4 dp, used between the top quote, the bars and the main area, and counted
	 * twice in the main height.
	 */
	int margin = record.Dip2Pix(4);
	int nTechCycleWidth = 0;
	/**
	 * The style flags and button colours are read once, when the object is built.
	 */
	boolean bZsscStyleHq = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendZsscStyle();

	public int m_bButtonIndex = 0;
	public int nButtonColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_normal_color");
	public int nButtonSelColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_select_color");
	public int nButtonbgColor = Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbgcolor");
	int m_nCurStockIndex = 0;
	public CRect m_pTopQuoteRect,m_pHqBarRect,m_pTechCycleRect,m_pMainRect;
	public GjscHqTopLayout	m_vTopQuote;// 顶部行情组件
	public GjscHqStockBarTabs m_LayoutHqBar;
	public RelativeLayout m_GeneralHqBar;
	public View m_vTrend,m_vTrend5Day;	// 趋势类成员变量
	public View m_vTech,m_vWeekTech,m_vMonthTech,m_v1MinTech,m_v5MinTech,m_v15MinTech,m_v30MinTech,m_v60MinTech;	// 技术分析类成员变量
	public View m_vMainView;	// 主视图组件
	/**
	 * The list is created here and never reassigned, so it is never null.
	 */
	public ArrayList<StockStruct> pStockStructList = new ArrayList<StockStruct>();
	StockStruct pStockStruct = null;
	
	public PopupWindow m_pPopupWindow;
	GjscChangeStockCallBack m_pChangeStockCallBack;
	
	public int nTopQuoteHeight;//顶部行情区高度

	LinearLayout pTrendRealTimeLayout, pTechRealTimeLayout;
	
	LinearLayout m_pAvgePriceLayout;
	
	/**
	 * Given to GeneralHqTopLayout, which uses it to step to the next or previous stock or leave
	 * the page through this layout's methods.
	 */
	public interface GjscChangeStockCallBack{
		void toNextStock();
		void toForwordTrend();
		void toFinishTrend();
	}
	
	/**
	 * Reads the action from the clicked button's tag. When the general bar exists, it recolours
	 * that bar's buttons and sets m_bButtonIndex to the clicked one. It then requests the switch
	 * with a Req carrying the action. Unlike onHqBarClick, clicking the tab already shown is not
	 * skipped.
	 */
	public OnClickListener btnOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				int nAction = Pub.parseInt(v.getTag().toString());
				if (m_GeneralHqBar != null)
				{
					int wNumTabs = m_arrButton.length;
					int nFindSel = -1;
					for(int i =0;i<m_arrButton.length;i++) {
						if(Pub.parseInt(m_arrButton[i][1])==m_nCurrViewType){
							nFindSel = i; 
							break;
						}
					}
							
					LinearLayout pLayout = (LinearLayout) m_GeneralHqBar.getChildAt(0);
					for (int i = 0; i < pLayout.getChildCount(); i++)
					{
						View view = pLayout.getChildAt(i);
						if (view != null && view != null)
						{
							if (Pub.parseInt(pLayout.getChildAt(i).getTag().toString()) != nAction) {
								((Button)pLayout.getChildAt(i)).setTextColor(nButtonColor);
								((Button)pLayout.getChildAt(i)).setTextSize(13);
							}else {
								m_bButtonIndex = i;
								((Button)pLayout.getChildAt(i)).setTextColor(nButtonSelColor);
								((Button)pLayout.getChildAt(i)).setTextSize(13);
							}
						}
					}
					int nId = v.getId();
					if (null != m_vImageSelected && nId>=0) {
						setImageSelectedPos((Button)pLayout.getChildAt(0), 0);
					}
				}

				dealAfterGetData(new Req(nAction,Req.HQ, null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Works only when the visible chart is a GjscHqTrendLayout with a trend canvas. Tag 1113 steps
	 * the canvas back and 1114 steps it forward, after the top quote's line is hidden.
	 */
	public OnClickListener btnPreNextOnClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			try {
				int nId = Pub.parseInt(v.getTag().toString());
				if (getCanvasInterface() == null || !(getCanvasInterface() instanceof GjscHqTrendLayout)) {
					return;
				}
				GjscHqTrendCanvas view = ((GjscHqTrendLayout)getCanvasInterface()).m_vTrend;
				if (view == null) return;
				switch (nId)
				{
				case 1113:
					if(m_vTopQuote != null)
						m_vTopQuote.SetIsShowLine(false);
					view.toForwordTrend();
					break;
				case 1114:
					if(m_vTopQuote != null)
						m_vTopQuote.SetIsShowLine(false);
					view.toNextTrend();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Needs at least two stocks and a built main view, and wraps around: with 3 stocks, index 2
	 * goes to 0. After 80 ms, every cached view is dropped so onInit builds fresh views for the
	 * new stock. Because m_vMainView is null then, a trend view is built without a request, and
	 * the explicit createReq supplies it. For tech codes, CreateMainView has already requested
	 * once.
	 */
	public void toNextStock(){
		if (pStockStructList == null || m_vMainView == null||pStockStructList.size() < 2)
			return;
		m_nCurStockIndex += 1;
		if(m_nCurStockIndex >= pStockStructList.size())
			m_nCurStockIndex = 0;
		pStockStruct = pStockStructList.get(m_nCurStockIndex);
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				m_vMainView = null;
				m_vTopQuote = null;
				m_vTrend = null;
				m_vTrend5Day = null;
				m_vTech = null;
				m_vWeekTech = null;
				m_vMonthTech = null;
				m_v1MinTech = null;
				m_v5MinTech = null;
				m_v15MinTech = null;
				m_v30MinTech = null;
				m_v60MinTech = null;
				onInit();
				createReq(false);
			}
		}, 80);
	}
	/**
	 * Same as toNextStock but steps backwards. With 3 stocks, index 0 wraps to 2.
	 */
	public void toForwordTrend(){
		if (pStockStructList == null || m_vMainView == null||pStockStructList.size() < 2)
			return;
		m_nCurStockIndex -= 1;
		if(m_nCurStockIndex < 0)
			m_nCurStockIndex = pStockStructList.size()-1;
		pStockStruct = pStockStructList.get(m_nCurStockIndex);
		postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				m_vMainView = null;
				m_vTopQuote = null;
				m_vTrend = null;
				m_vTrend5Day = null;
				m_vTech = null;
				m_vWeekTech = null;
				m_vMonthTech = null;
				m_v1MinTech = null;
				m_v5MinTech = null;
				m_v15MinTech = null;
				m_v30MinTech = null;
				m_v60MinTech = null;
				onInit();
				createReq(false);
			}
		}, 80);
	}
	private void toFinishTrend(){
		BackPage();
	}
	
	/**
	 * Before leaving, saves the stock index and the trend view's overlay stock in the shared
	 * parameters. Failures are only logged. The trend references are dropped after the base class
	 * handles the back step.
	 */
	@Override
	public void BackPage()
	{
		TztDealPassParam.SetParam("PARAM_TRENDVIEPAGE_SELECTINDE", "" + m_nCurStockIndex);
		try {
			if (m_vTrend != null) {
				StockStruct overLayStockStruct = ((GjscHqTrendLayout) m_vTrend).getOverLayStockStruct();
				if (overLayStockStruct != null) {
					TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKCODE", overLayStockStruct.m_StockCode);
					TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKNAME", overLayStockStruct.m_StockName);
					TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKMARKET", "" + overLayStockStruct.m_StockType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.BackPage();
		m_vTrend = null;
		m_vTrend5Day = null;
	}
	
	/**
	 * Restarts the timer only when none is running and the page is not action 1641. The push
	 * registration here is not limited by the 1641 check.
	 */
	@Override
	public void onResume()
	{
		if (RefreshTimer == null && pageData.m_nPageType != 1641)
			this.StartRefreshTimer(this, (Rc.cfg.pHqAttrSet.pTztHqAttrSetHqAutoPush.IsHqAutoPush()) ? record.m_nHQRefreshTime : 3);
		record.m_pTztLinkEventsBase.getTztHqAutoPush().setPushStockList(this, pStockStruct);
	}
	
	public void RefreshBellowTrend(String strValue, int nType) {}
	
	public void getTrendView(int nAction) {}
	
	/**
	 * createReq calls this on every request, and it does nothing here.
	 */
	public void setSelfTitle() {}
}
