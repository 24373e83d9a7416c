package cnhj.basehqtrade.GeneralNewRzrq;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import java.util.LinkedList;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface{

	/*
	 * 交易页面的公共参数
	 */
	//个股代码
	protected LinearLayout stockLinear;
	//底部持仓
	protected WebLayout m_pChiCangWebLayout;
	protected LinearLayout pLinearLayout;
	protected String m_sStockCode;
	protected String m_sStockType;
	protected String m_WTACCOUNTTYPE;
	protected String m_sVolume;//股票数量
	protected boolean m_bShowLiuShuiHao;
	protected int m_nDirection;
	protected int _nBgColor;
	protected int editTextHeight;
	public boolean IsShowUpOrDownImg;
	protected int topInputHeight;

	protected String m_CurrAccount;
	public boolean m_bShowWeiTuoFangShi;
	public boolean m_bHaveWtAccountParam;
	
	//历史页面相关
	protected htscStyleHqViewPage viewPager;
	protected LinkedList<View> listPager;
	protected CircleFlowIndicator indic;
	protected int currIndex;
	protected boolean m_bHaveViewPage;
	
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Storing the position lets initViewPager reopen the same page through setCurrentItem.
			currIndex = arg0;
			// Pager positions index listPager directly, because the adapter is built from the same
			// list. A page that is not a WebLayoutBase must implement CanvasInterface, or this
			// cast throws ClassCastException.
			View vi = listPager.get(currIndex);
			if (vi instanceof WebLayoutBase) {
				((WebLayoutBase)vi).getCurrWebView().GoBackOnLoad();
			}
			else{
				((CanvasInterface)vi).createReq(true);
			}
			
			indic.onSwitched(viewPager, currIndex);
			setTitle();
		}

	}
	
	//得到参数之中传过来的默认参数
	public void getStockFromParam(){
		m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		if(!Pub.IsStringEmpty(m_sStockCode)){
			// Drops one trailing "&", so "600000&" becomes "600000". Only one character is
			// removed.
			if(m_sStockCode.endsWith("&")){
				m_sStockCode = m_sStockCode.substring(0, m_sStockCode.length()-1);
			}
		}
		m_CurrAccount = TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
		// Upper-cased only when present; a missing value stays null.
		if(m_CurrAccount != null)
			m_CurrAccount = m_CurrAccount.toUpperCase();

		m_WTACCOUNTTYPE = TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		if(m_WTACCOUNTTYPE != null)
			m_WTACCOUNTTYPE = m_WTACCOUNTTYPE.toUpperCase();
		// The stock type is copied before the reset below, so it stays null when the account type
		// parameter is absent, while the account fields become "".
		m_sStockType = m_WTACCOUNTTYPE;
		String stockPrice = TztDealPassParam.GetParam("PARAM_STOCKPRICE", true);
		setPriceValue(stockPrice,"getStockFromParam");
		m_sVolume = TztDealPassParam.GetParam("PARAM_STOCKCOUNT", true);
		if(!Pub.IsStringEmpty(m_WTACCOUNTTYPE)){
			m_bHaveWtAccountParam = false;
		}
		else{
			// Without an account type, both account fields become empty strings instead of null.
			m_CurrAccount = "";
			m_WTACCOUNTTYPE = "";
		}
	}
	
	//是否显示流水号
	protected void initShowLiuShuiHao() {
		if ((pageData.m_nPageType == 4005 || pageData.m_nPageType == 4006 
				|| pageData.m_nPageType == 4025 || pageData.m_nPageType == 4024) 
				&& Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi()) {
			m_bShowLiuShuiHao = true;
		}
		else{
			m_bShowLiuShuiHao = false;
		}
	}
	/**
	 * 是否显示委托方式
	 */
	protected void initShowWeiTuoFangShi(){
		// For QuanShangID 4400 and 4200 the mode shows on pages 4001–4006 plus 4022 and 4023. For
		// 2000 and 2003 it never shows, and otherwise it shows only on 4001–4006.
		if(Rc.cfg.QuanShangID == 4400 || Rc.cfg.QuanShangID == 4200){
			m_bShowWeiTuoFangShi = (pageData.m_nPageType >= 4001 && pageData.m_nPageType <= 4006) || pageData.m_nPageType == 4022 || pageData.m_nPageType == 4023;
		}
		else{
			if(Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 2003){
				m_bShowWeiTuoFangShi = false;
			}
			else{
				m_bShowWeiTuoFangShi = (pageData.m_nPageType == 4001 || pageData.m_nPageType == 4002 
						|| pageData.m_nPageType == 4003 || pageData.m_nPageType == 4004 
						|| pageData.m_nPageType == 4005 || pageData.m_nPageType == 4006);
			}
		}
	}
	/**
	 * Page types 4022 and 4023 reuse directions 1 and 2. Any other page type leaves m_nDirection
	 * as it was.
	 */
	protected void initDirection() {
		if(pageData.m_nPageType == 4001 || pageData.m_nPageType == 4022){
    		m_nDirection = 1;
    	}
    	else if(pageData.m_nPageType == 4002 || pageData.m_nPageType == 4023){
    		m_nDirection = 2;
    	}
    	else if(pageData.m_nPageType == 4003){
    		m_nDirection = 3;
    	}
    	else if(pageData.m_nPageType == 4004){
    		m_nDirection = 4;
    	}
    	else if(pageData.m_nPageType == 4005){
    		m_nDirection = 5;
    	}
    	else if(pageData.m_nPageType == 4006){
    		m_nDirection = 6;
    	}
	}
	/**
	 * 判断“资金可用”,“买入冻结”不显示的情况
	 */
	protected boolean bMoneyAndBuyGone() {
		boolean bGone = false;
		// True only for QuanShangID 1300 or 1202 on pages 4001–4006.
		if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202){
			if(pageData.m_nPageType == 4001
					|| pageData.m_nPageType == 4002
					|| pageData.m_nPageType == 4003
					|| pageData.m_nPageType == 4004
					|| pageData.m_nPageType == 4005
					|| pageData.m_nPageType == 4006){
				bGone = true;
			}
		}
		return bGone;
	}
	protected void gotoAction(int nAction ,int sRiskLevel){
		Req req = new Req(nAction, 1, this,sRiskLevel);
		// The request is sent at once, with no retry and not as a background request.
		req.IsRetry = false;
		req.IsBg = false;
		req.sendData();
	}
	@Override
	public void onInit() {
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);
		setPadding(0, 0, 0, 0);
		setBackgroundColor(_nBgColor);

		InitHq();

		// 新建一个LinearLayout对象

		LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(
				this.getContext());
		pLinearLayout = (LinearLayout) inflater.inflate(
				Pub.getLayoutID(this.getContext(), "tzt_buyorsell_rzrq"), null);

		// 设置新建LinearLayout的LayoutParams属性
		pLinearLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
				this.topInputHeight));

		// 添加
		AddEditStockCodeViews();
		AddSellOrBuyViews();
		addView(pLinearLayout);
		FormBase.m_StockCode = "";
		FormBase.m_StockName = "";
		FormBase.m_byteStockType = 0;
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		
		// Builds either the three-page pager or the single holdings web view, never both.
		if (m_bHaveViewPage) {
			initViewPager();
		}
		else{
			initChiCangWebView("tztrzrqmychicangsamll");
		}

		// Any exception while filling initial data is dropped, so the views added above stay in
		// place.
		try {
			//各子类获取数据之前准备数据
			InitHq();
			doDealAfterGetDataWuDang(new Req());
			//调用查询列表
			dealAfterGetData(new Req());
		} catch (Exception ex) {
		}

	}

	public void AddEditStockCodeViews() {
		stockLinear = (LinearLayout) pLinearLayout.findViewById(
				Pub.getViewID(this.getContext(), "tzt_trade_linear_stockinput"));
		stockLinear.setId(stockLinear.hashCode());
		// The input column takes 6/10 of the body width: 480 gives 288.
		LayoutParams param = new LayoutParams(GetBodyWidth() * 6/10,
				this.topInputHeight);
		stockLinear.setLayoutParams(param);
		stockLinear.setBackgroundColor(_nBgColor);
		//显示流水号时添加还款方式选择
		if (m_bShowLiuShuiHao) {
			if (pageData.m_nPageType == 4005) {
				AddHuanKuanFangShiSpinner();
			}
			else if(pageData.m_nPageType == 4006){
				AddHuanKuanFangShiSpinner();
			}
		}
		AddStockCodeLayout();
		
		AddStockAccountLayout();
		AddShiJiaWeiTuoView();
		AddPriceView();
		AddZhangDieTing();
		AddCountView();
		AddCoastMoneyView();
		AddCangWeiView();
		AddKeYongMoneyView();
		setToolBar();
	}
	public void initChiCangWebView(String mapName){
		CRect rectChiCang = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,(GetBodyHeight() - this.topInputHeight));
		String[] mapStrings = record.getFlagMapName(pageData.m_nPageType);
		String flag = "0";
		// Element 0 is the flag and element 1 the map name. Both override the defaults only when
		// element 0 is non-empty.
		if (mapStrings != null && !Pub.IsStringEmpty(mapStrings[0])) {
			flag = mapStrings[0];
			mapName = mapStrings[1];
		}
		
		
		if(!Pub.IsStringEmpty(flag)){
			String s = Rc.getMapValue().get(mapName, 1);
			// The flag is appended only when the mapped address already contains "?"; an address
			// without a query string is stored unchanged.
			TztDealPassParam.SetParam("PARAM_HTTPServer",s+(s.indexOf("?")<0?"":flag));
		}
		
		m_pChiCangWebLayout = new WebLayout(m_pCallBack.getActivity(), m_pCallBack,3902,rectChiCang){

			@Override
			public void setSelfTitle() {}

			@Override
			public void setTitle() {}
			
		};
		
		//底部持仓
		m_pChiCangWebLayout.createReq(true);
		m_pChiCangWebLayout.setBackgroundColor(_nBgColor);
		
		addView(m_pChiCangWebLayout);
	}
	
	/*
	 *创建历史页面
	 */
	public void initViewPager() {
		int indexHeight = getFontHeight();
		// The pages are one font height shorter than the single holdings view, leaving room for
		// the indicator row.
		CRect rectChiCang = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,(GetBodyHeight() - this.topInputHeight -indexHeight));
		
		viewPager = new htscStyleHqViewPage(getContext(), this,true);
		viewPager.setmPager(viewPager);
		
		viewPager.setLayoutParams(new LayoutParams(rectChiCang.Width(), rectChiCang.Height()));
		viewPager.setBackgroundColor(_nBgColor);
		
		//页面数据
		listPager = new LinkedList<View>();
		String[] mapStrings = record.getFlagMapName(pageData.m_nPageType);
		String flag = "0";
		String mapName = "tztrzrqmychicangsamll";
		if (mapStrings != null && !Pub.IsStringEmpty(mapStrings[0])) {
			flag = mapStrings[0];
			mapName = mapStrings[1];
		}
		if(!Pub.IsStringEmpty(flag)){
			// Unlike initChiCangWebView, the flag is appended here whether or not the mapped
			// address contains "?".
			TztDealPassParam.SetParam("PARAM_HTTPServer",Rc.getMapValue().get(mapName, 1)+flag);
		}
		
		StockStruct stockStruct = null;
		if(!Pub.IsStringEmpty(this.m_sStockCode)){
			// With no stock code, the trend page gets a null StockStruct.
			stockStruct = new StockStruct(m_sStockCode,0);
		}
		View Trend = new GjscTradeTrendLayout(m_pCallBack.getActivity(), m_pCallBack,rectChiCang,stockStruct);
		Trend.setBackgroundColor(_nBgColor);
		listPager.add(Trend);
		
		// 当日
		View dangri = new WebLayout(m_pCallBack.getActivity(), m_pCallBack,3902,rectChiCang){
			@Override
			public void setSelfTitle() {
			}
			@Override
			public void setTitle() {
			}
		};
		dangri.setBackgroundColor(_nBgColor);
		listPager.add(dangri);
		((CanvasInterface)dangri).createReq(false);
		//持仓
		View chicang = new WebLayout(m_pCallBack.getActivity(), m_pCallBack,3901,rectChiCang){
			@Override
			public void setSelfTitle() {
			}
			@Override
			public void setTitle() {
			}
		};
		chicang.setBackgroundColor(_nBgColor);
		((CanvasInterface)chicang).createReq(false);
		listPager.add(chicang);

		viewPager.setAdapter(new ViewPageAdapter(listPager));
		viewPager.setCurrentItem(currIndex);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		addView(viewPager);
		
		indic = new CircleFlowIndicator(getContext(), viewPager);
		indic.setBackgroundColor(_nBgColor);
		LayoutParams indicParams = new LayoutParams(m_pBodyRect.Width(), indexHeight);
		indic.setLayoutParams(indicParams);
		addView(indic);
		// Runs 80 ms later so the indicator is switched to currIndex after the pager and indicator
		// have been added. If indic is null by then, nothing happens.
		postDelayed(new Runnable(){
			@Override
			public void run() {
				if (indic == null)
					return;
				indic.onSwitched(viewPager, currIndex);
			}
			
		}, 80);
	}
	public boolean IsShowUpOrDownImg(){
		// Returns false only for QuanShangID 2800 and 2801.
		if(Rc.cfg.QuanShangID == 2800
				|| Rc.cfg.QuanShangID == 2801){
			return false;
		}
		return true;
	}
	
	/*
	 * 控件弹出列表选择器的rect
	 */
	public CRect CaltWidgetSpinnerRect(View View, int nWidth,int rows) {
		int[] locations = new int[2];
		View.getLocationInWindow(locations);
		int left = record.Dip2Pix(2);
		int top = locations[1] - record.get1Pix();
		// The list shows at most 6 rows.
		int maxRow = 6;
		if (rows > maxRow){
			rows = maxRow;
		}
		// Each row takes editTextHeight plus 1 pixel. With 8 rows requested and editTextHeight 40,
		// the count is capped at 6, so the bottom is top + 6*40 + 6 = top + 246.
		int bottom = top + rows * editTextHeight;
		bottom += rows;
		// 超出屏幕的判断使用未截断的底边
		int rectBottom = bottom;
		if (bottom > m_pBodyRect.bottom)
			rectBottom = m_pBodyRect.bottom - record.Dip2Pix(20);
		CRect rcLeft = new CRect(left, top, left + nWidth, rectBottom, left, top
				+ editTextHeight);
		int screenHeight = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		if (bottom > screenHeight)
			rcLeft = new CRect(left, top, left + nWidth, screenHeight
					- Rc.getTitleHeight(), left, top + editTextHeight);
		return rcLeft;
	}
	
}
