/*
 * Drives the order-entry screen for the option page types, layered on GjscJYBuyOrSell, and picks
 * its toolbar, title, button art, quote side and position filter from pageData.m_nPageType. A
 * selected code flows into the quote request (33), whose answer fills the five-level PriceVol
 * table and then asks for the maximum count (5406). Requests 5411 and 5456 return a grid that
 * doDealAfterGetData turns into m_aContractData; picking a spinner row feeds it back through
 * DealDialogAction. The split-order counts read in the constructor decide when setCountCanUseMoney
 * warns that the entered count is too large. Price-type tables and per-code state are reset
 * together by ClearCodeInfo and ClearTradeData.
 */
package cnhj.basehqtrade.geguqiquan;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztButton;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQSplitTradeManager;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class TztGgqqNewBuyOrSellBase extends GjscJYBuyOrSell {
	
	
	String m_sContractType;//合约类型
	/**
	 * One row per returned grid row: column 0 is the text shown in the spinner, "code(name)", and
	 * column 1 is the bare code that becomes m_StockCode when picked.
	 */
	String[][] m_aContractData;

	/**
	 * The m_nAL* fields are column positions inside an m_aStockList row; -1 means the column is
	 * absent, and the 907 branch in DealDialogAction reads a column only when its index falls
	 * inside the row.
	 */
	public int m_nALOptionUnitIndex = -1;
	public int m_nALOptionTypeIndex = -1;//[StockOption]
	public int m_nALOptionCodeIndex = -1;//[StockOption]查询回来代码

	public int m_nALOptionNameIndex = -1;//[StockOption]
	public int m_nALExercisePriceIndex = -1;//[StockOption]
	public int m_nALExerciseDateIndex = -1;//[StockOption]行权日期
	public int m_nALTradeTipMsgIndex = -1;//[StockOption] 交易提示

	public int m_nALOutOfPriceIndex = -1;//[PriceValid] 改价
	public int m_nALPriceValidIndex = -1;//[PriceValid] 查询回来价格

	public String m_sTradeTipMsg = "";//交易提示
	public int m_nTradeTipMsgIndex = -1;//交易提示索引

	
	/**
	 * Set from the out-of-price column of the picked row: only the exact text "1" makes it true.
	 */
	public boolean m_bIsOutOfPrice = false;//是否改价
	public int m_nOutOfPriceIndex = -1;//是否改价索引
	public int m_nPriceValidIndex = -1;//查询回来价格索引
	
	/**
	 * Subtracted, together with m_nBottomViewMarginTop, from bottomViewPageHeight when sizing the
	 * bottom pages.
	 */
	public int m_nToolBarHeight = 0;
	
	public String m_sFixSplitCount;//固定拆单
	public String m_sMarketSplitCount;//市价拆单
	/**
	 * Set to "1" in the constructor; setCountCanUseMoney checks the split limit only while it
	 * equals "1".
	 */
	public String m_sTradeSplittype;//拆单类型
	/**
	 * Holds either m_sMarketSplitCount or m_sFixSplitCount, depending on whether isShiJiaWeiTuo()
	 * is true after the price type changes.
	 */
	public String m_sTradeSplitcount;//拆单数量
	
	
	/**
	 * Read from the unit column of the picked row; zero, negative or unparsable values fall back
	 * to 1, so it stays positive.
	 */
	public float m_nContractUnit = 1.0f;//合约单位
	public int m_nContractUnitIndex = -1;//合约单位索引
	TextView m_pContractNameView;
	public String m_StockCnum;
	public String m_outOfPrice;
	public String m_deltaSign;
	public String m_hintMessage;
	LinearLayout m_pContractLayout;
	public TextView m_pContractCodeSpinnerView;
	String m_sContractName = "";
	String m_sContractCode = "";
	/**
	 * Column positions of the code and name inside pageData.m_pDwRect rows, filled by
	 * getQueryStock; -1 until a grid arrives.
	 */
	int m_nContractCodeIndex = -1;
	int m_nContractNameIndex = -1;
	public int m_nBottomViewMarginTop = record.Dip2Pix(0);
	
	public String m_sOptionType = "";//期权类型
	public int m_nOptionTypeIndex = -1;//期权种类索引
	protected boolean m_bShowPopWindowsStcokList = false;
	
	/**
	 * Sets the default price step to 0.0001 before anything else runs, then loads the split
	 * counts, so m_sTradeSplittype and m_sTradeSplitcount are set before any view code reads them.
	 */
	public TztGgqqNewBuyOrSellBase(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack,
									   int defaultBg, CRect rect) {
		super(context, pCallBack, defaultBg, rect);
		//默认价格范围最低
		m_nPriceAdd = 0.0001f;
		m_fPriceSub = 0.0001f;
		getsplit();
	}

	@Override
	public void getStockFromParam()
	{
		super.getStockFromParam();
	}
	
	/**
	 * The parameter m_nSelectIndex2 shadows the field of the same name; use this.m_nSelectIndex2
	 * for the field. Each branch handles one dialog or spinner action, and unmatched actions go to
	 * the base class.
	 */
	@Override
	public void DealDialogAction(int nAction, int m_nSelectIndex2, String data) {
		// Dismissing a 901 dialog, such as the no-record message, needs no follow-up.
		if (nAction == 901) 
		{
			return;
		}
		else if (nAction == 909) {
			// Only acts while a price-type pick is pending; the picked row index is copied into
			// the field that setShiJiaWeiTuo reads.
			if (m_bWeiTuoFangShiBool) {
				this.m_nSelectIndex2 = m_nSelectIndex2;
				if(!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
				{
					// Applying the price type needs the account type to choose the exchange table;
					// the max-count request follows because the allowed count depends on the price
					// type.
					setShiJiaWeiTuo(m_WTACCOUNTTYPE);
					createBuyMaxCountReq(false);
				}
				m_bWeiTuoFangShiBool = false;
				// The button art depends on isShiJiaWeiTuo(), so it is refreshed after the new
				// price type has been applied.
				if (m_LayoutPriceSub != null)
					m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
				if (m_LayoutPriceAdd != null)
					m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
			}
		}
		else if (nAction == 5411) 
		{
			if (this.m_aContractData == null || this.m_aContractData.length <= 0) 
			{
				return;
			}

			if(m_nSelectIndex2 >= this.m_aContractData.length)
			{
				return;
			}
				
			// Re-picking the code already shown does nothing, so no state is cleared and no
			// request is sent.
			if (this.m_aContractData[m_nSelectIndex2][1].equals(this.m_StockCode))
			{
				return;
			}

			// Per-code state is cleared before the new code is stored, so no unit, price type or
			// tip from the old code survives into the request.
			ClearCodeInfo();
			
			setPriceValue("", "DealDialogAction.nAction == Pub.SearchStock_Action");
			m_WTACCOUNTTYPE = "";
			if (this.m_pContractCodeSpinnerView != null)
			{
				this.m_pContractCodeSpinnerView.setText(this.m_aContractData[m_nSelectIndex2][1]);
			}
			
			 this.m_StockCode = this.m_aContractData[m_nSelectIndex2][1];
			// Starts the requests for the newly chosen code.
			createReq(false);
		} 
		else if(907 == nAction)
		{
			// Row 0 of m_aStockList is not accepted, so picks start at row 1; the code and
			// account-type columns must exist in the picked row.
			if ((m_nSelectIndex2 >= 1) 
					&& (this.m_aStockList != null) 
					&& (this.m_aStockList.length >= 0) 
					&& (this.m_nALStockCodeIndex >= 0) 
					&& (this.m_nALStockCodeIndex < this.m_aStockList[m_nSelectIndex2].length) 
					&& (this.m_nALWTAccountTypeIndex >= 0) 
					&& (this.m_nALWTAccountTypeIndex < this.m_aStockList[m_nSelectIndex2].length))
			{
				m_StockCode = m_aStockList[m_nSelectIndex2][this.m_nALStockCodeIndex];
				m_StockType = m_aStockList[m_nSelectIndex2][this.m_nALWTAccountTypeIndex];
				m_WTACCOUNTTYPE = this.m_aStockList[m_nSelectIndex2][this.m_nALWTAccountTypeIndex];
				// m_SuccStockCode mirrors the chosen code right away.
				m_sStockName = this.m_aStockList[m_nSelectIndex2][this.m_nALStockNameIndex];
				m_SuccStockCode = m_StockCode;
				
				if ((this.m_nALOptionUnitIndex >= 0) 
						&& (this.m_nALOptionUnitIndex < this.m_aStockList[m_nSelectIndex2].length))
				{
					
					m_nContractUnit = Pub.parseFloat(this.m_aStockList[m_nSelectIndex2][this.m_nALOptionUnitIndex]);
					if(m_nContractUnit <= 0)
						m_nContractUnit = 1;
				}
				
				if ((this.m_nALOptionTypeIndex >= 0) 
						&& (this.m_nALOptionTypeIndex < this.m_aStockList[m_nSelectIndex2].length))
				{
					m_sOptionType = this.m_aStockList[m_nSelectIndex2][this.m_nALOptionTypeIndex];
				}
				
				if ((this.m_nALTradeTipMsgIndex >= 0) 
						&& (this.m_nALTradeTipMsgIndex < this.m_aStockList[m_nSelectIndex2].length))
				{
					m_sTradeTipMsg = this.m_aStockList[m_nSelectIndex2][this.m_nALTradeTipMsgIndex];
				}
				
				// A missing column, an empty value or anything other than "1" leaves
				// m_bIsOutOfPrice false.
				if ((this.m_nALOutOfPriceIndex >= 0) 
						&& (this.m_nALOutOfPriceIndex < this.m_aStockList[m_nSelectIndex2].length)) 
				{
					String pStr = this.m_aStockList[m_nSelectIndex2][this.m_nALOutOfPriceIndex];
					if (Pub.IsStringEmpty(pStr)) {
						m_bIsOutOfPrice = false;
					} else if (pStr.equals("1")) {
						m_bIsOutOfPrice = true;
					} else {
						m_bIsOutOfPrice = false;
					}
				} else {
					m_bIsOutOfPrice = false;
				}
				
				if (m_pContractCodeSpinnerView != null) 
				{
					m_pContractCodeSpinnerView.setText(m_StockCode);
				}
				
				if ((this.m_nALPriceValidIndex >= 0) 
						&& (this.m_nALPriceValidIndex < this.m_aStockList[m_nSelectIndex2].length)) 
				{
					// The price column sets the price step and decimal places through SetPrice; an
					// empty or non-numeric value leaves the current step.
					SetPrice(this.m_aStockList[m_nSelectIndex2][this.m_nALPriceValidIndex]);
				}

				// The list is dropped once one row has been taken from it.
				m_aStockList = null;

				StartRefreshStock();
				// Action 5402 matches neither grid branch in doDealAfterGetData, so this call only
				// resyncs the page indicator.
				doDealAfterGetData(new Req(5402, Req.TRADE, this,8));
			}
				
		}
		else if (m_nSelectIndex2 == 23)
		{
			// Page-switch actions: each listed page type rebuilds the request for the current
			// page.
			switch(nAction)
			{
			case 17609:
			case 17610:
			case 17611:
			case 17612:
			case 17613:
			case 17616:
			case 17617:
			case 17618:
				m_bDataPrepared=true;
				createReq(false);
				// In fast mode, a close page type switches to its open counterpart (17611 to
				// 17610, 17613 to 17612), rebuilds the entrust struct and requests again; the flag
				// is then cleared so this happens once per switch.
				if(m_nCurFastOrderPageType==17611 && iskuaijie)
                {
					m_nCurFastOrderPageType=17610;
					setTradeEntrustStruct();
					
					m_bDataPrepared=true;
					createReq(false);
                }
				if(m_nCurFastOrderPageType==17613 && iskuaijie)
                {
					m_nCurFastOrderPageType=17612;
					
					setTradeEntrustStruct();
					
					m_bDataPrepared=true;
					createReq(false);
                }
				iskuaijie=false;
				break;
			default:
				super.DealDialogAction(nAction, m_nSelectIndex2, data);
				break;
			}
		}
		else
		{
			super.DealDialogAction(nAction, m_nSelectIndex2, data);
		}

	}
	
	/**
	 * Visibility flags for the order-type row, the bottom pages, the position row, available funds
	 * and the account row come from the option trade settings, not from the base class defaults.
	 */
	@Override
	public void initShowItems() {
		m_bHaveWTFS =Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.IsShowWTFS();
		m_bHaveViewPage=Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.IsTrendViewPage();
		m_bHaveCangWei=Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.IsShowCangWei();
		m_bHaveUseAbleMoney=Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.IsShowUseAbleMoney();
		m_bHaveGDAccount=Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.IsShowGDAccount();
	}

	/**
	 * Finds the funds row and its value text; the row is hidden, though kept in the layout, when
	 * the settings turn it off.
	 */
	@Override
	public void AddKeYongMoneyView() {
		m_LayoutUseAbleMoney = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_useable"));
		if(m_LayoutUseAbleMoney != null){
			if(!m_bHaveUseAbleMoney)
				m_LayoutUseAbleMoney.setVisibility(View.GONE);
			m_LayoutUseAbleMoney.setId(m_LayoutUseAbleMoney.hashCode());

			m_CanUseMoneyValueView = (TextView) pLinearLayout
               .findViewById(Pub.getViewID(getContext(),
					   "tzt_trade_linear_useable_value"));
		}
	}
	
	/**
	 * After the base class builds the price row, both step labels show the current step with
	 * dotValid decimals, e.g. dotValid 4 and step 0.0001 give "0.0001".
	 */
	@Override
	public void AddPriceView() {
		super.AddPriceView();
		String format = "%." + dotValid + "f";
		format = String.format(format, m_nPriceAdd);
		if (m_txtPriceAdd != null)
			m_txtPriceAdd.setText("" + format);
		if (m_txtPriceSub != null)
			m_txtPriceSub.setText("" + format);
	}
	
	/**
	 * Both count step labels show moveStep, which ClearCodeInfo and ClearTradeData reset to 1.
	 */
	@Override
	public void AddCountView() {
		super.AddCountView();
		if (m_txtCountSub != null)
			m_txtCountSub.setText("" + moveStep);
		if (m_txtCountAdd != null)
			m_txtCountAdd.setText("" + moveStep);

	}

	/**
	 * Clears the text of the info view inside the cost pop-up; setCountCanUseMoney later fills the
	 * pop-up text when it shows it.
	 */
	@Override
	public void AddCoastMoneyView() {
		super.AddCoastMoneyView();
		if (mCoastMoneyPopLayout != null) {
			TextView popConfrim = (TextView) mCoastMoneyPopLayout
					.findViewById(Pub.getViewID(getContext(),
							"tzt_trade_linear_popcoastmoney_info"));
			if (popConfrim != null)
				popConfrim.setText("");
		}
	}

	/**
	 * Loads the price-type tables for the two exchanges from the config map; each row is [display
	 * text, price type code]. The Shanghai table is cloned as the starting table until
	 * setShiJiaWeiTuo picks one by account type.
	 */
	@Override
	public void AddShiJiaWeiTuoView() {
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypeggqqhz",11));//SH
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypeggqqsz",11));//SZ

		m_aUseShiJiaArray = m_aShangHaiArray.clone();

		m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_shujiaweituo"));
		m_sWeiTuoFangShiTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_widgetspinner_shujiaweituo"));
		// Tapping the row opens the price-type chooser whose pick comes back through the 909
		// branch of DealDialogAction.
		if (m_ShiJiaWeiTuoLayout != null)
			m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
	}

	/**
	 * Builds the bottom pager with three pages: a trend chart, then two web pages (17995 and
	 * 17650), with a dot indicator under them.
	 */
	@Override
	public void initViewPager() {

		// The font height is reserved below the pages because the indicator is given exactly that
		// height.
		int nBottonPad = getFontHeight();
		CRect rect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, bottomViewPageHeight - m_nToolBarHeight - m_nBottomViewMarginTop - nBottonPad);

		viewPager = new htscStyleHqViewPage(getContext(), this,true);
		viewPager.setmPager(viewPager);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				rect.Width(),rect.Height());
		layoutParams.topMargin = m_nBottomViewMarginTop;
		viewPager.setLayoutParams(layoutParams);
		viewPager.setBackgroundColor(_nBgColor);

		listPager = new LinkedList<View>();
		View space = null;
		StockStruct pStockStruct = null;
		// Without a code the trend page is built with a null struct; ChangeListPageTrend gives it
		// one later.
		if (!Pub.IsStringEmpty(m_StockCode))
			pStockStruct = new StockStruct(m_StockCode, 0);
		space = new GjscTradeTrendLayout(this.m_pCallBack.getActivity(), this.m_pCallBack, rect, pStockStruct);
		space.setBackgroundColor(_nBgColor);

		listPager.add(space);

		String flag = "";
		String moduleUrl = "";
		String[] afstr = null;
		String action = "";
		// The page type maps to a [flag, action] pair; without an entry, flag "0" and the default
		// action key are used.
		afstr = record.getFlagMapName(pageData.m_nPageType);
		if (afstr != null && !Pub.IsStringEmpty(afstr[0])) {
			flag = afstr[0];
			action = afstr[1];
		} else {
			flag = "0";
			action = "tztjymychicang";
		}

		// The URL is the config value for the action plus the flag, stored as PARAM_HTTPServer
		// before the web pages are built and asked to load.
		if (!Pub.IsStringEmpty(flag)) {
			moduleUrl = Rc.getMapValue().get(action,1) + flag;
			// PARAM_HTTPServer
			TztDealPassParam.SetParam("PARAM_HTTPServer", moduleUrl);
		}
		// The title hooks are emptied so the embedded page does not change this screen's title.
		space = new WebLayout(this.m_pCallBack.getActivity(), this.m_pCallBack, 17995, rect) {
			@Override
			public void setSelfTitle() {

			}

			@Override
			public void setTitle() {
			}
		};
		space.setBackgroundColor(_nBgColor);
		listPager.add(space);
		((CanvasInterface) space).createReq(false);

		space = new WebLayout(this.m_pCallBack.getActivity(), this.m_pCallBack, 17650, rect) {
			@Override
			public void setSelfTitle() {

			}

			@Override
			public void setTitle() {
			}
		};
		// Each web page starts its own load as soon as it is built, before the adapter is set.
		space.setBackgroundColor(_nBgColor);
		((CanvasInterface) space).createReq(false);
		listPager.add(space);

		// Page order in listPager is the index order: index 0 is the trend page, which
		// createJyRefreshReq and ChangeListPageTrend rely on.
		viewPager.setAdapter(new ViewPageAdapter(listPager));
		viewPager.setCurrentItem(currIndex);

		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		this.addView(viewPager);

		this.indic = new CircleFlowIndicator(this.m_pCallBack.getActivity(), viewPager);
		this.indic.setBackgroundColor(_nBgColor);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				m_pBodyRect.Width(), nBottonPad);
		indic.setLayoutParams(layoutParams2);
		this.addView(indic);

		// The indicator is synced to currIndex 80 ms later, after the views just added have been
		// posted to the UI.
		TztGgqqNewBuyOrSellBase.this.postDelayed(new Runnable() {
			@Override
			public void run() {
				indic.onSwitched(viewPager, currIndex);
			}
		}, 80);
	}

	/**
	 * Single web page variant used for the position area; its height leaves no room for an
	 * indicator. A flag-map entry replaces the caller's action key, otherwise flag "0" is used
	 * with the caller's key.
	 */
	@Override
	public void initChiCangWebView(String action) {
		CRect rect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, bottomViewPageHeight - m_nBottomViewMarginTop - m_nToolBarHeight);
		String flag = "";
		String moduleUrl = "";
		String[] afstr = null;
		afstr = record.getFlagMapName(pageData.m_nPageType);
		if (afstr != null && !Pub.IsStringEmpty(afstr[0])) {
			flag = afstr[0];
			action = afstr[1];
		} else {
			flag = "0";
		}
		if (!Pub.IsStringEmpty(flag)) {
			moduleUrl = Rc.getMapValue().get(action,1) + flag;
			// PARAM_HTTPServer
			TztDealPassParam.SetParam("PARAM_HTTPServer", moduleUrl);
		}
		m_pChiCangWebLayout = new WebLayout(this.m_pCallBack.getActivity(), this.m_pCallBack, 17995, rect) {
			@Override
			public void setSelfTitle() {

			}

			@Override
			public void setTitle() {
			}
		};
		m_pChiCangWebLayout.createReq(true);
		m_pChiCangWebLayout.setBackgroundColor(_nBgColor);
		this.addView(m_pChiCangWebLayout);
	}

	/**
	 * Background refreshes leave the pager alone; a foreground quote jumps back to the trend page
	 * and feeds it the current code, on the UI thread since requests may complete elsewhere.
	 */
	@Override
	public void ChangeListPageTrend(Req req) {
		if (m_bHaveViewPage && viewPager != null && !req.IsBg) {
			this.m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					currIndex = 0;
					viewPager.setCurrentItem(currIndex);

					if (listPager != null && listPager.size() > currIndex
							&& listPager.get(currIndex) instanceof GjscTradeTrendLayout) {
						((GjscTradeTrendLayout) listPager.get(currIndex)).setStockStruct(new StockStruct(m_StockCode, 0), 0);
					}
				}
			});
		}
	}

	/**
	 * Fills the code box only when the stored code has the full request length; the filter caps
	 * typing at that length. sCode is only logged.
	 */
	@Override
	public void setStockEditText(String sCode) {
		if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() == m_nStockReqLength) {
			if (m_stockcodeEditText != null) {
				InputFilter[] filters = { new InputFilter.LengthFilter(m_nStockReqLength) };
				m_stockcodeEditText.setFilters(filters);
				m_stockcodeEditText.setText(m_StockCode);
			} else {
				TztLog.e("setStockEditText", "flag=" + sCode);
			}

		}
	}
	
	/**
	 * Maps the page type to the config key holding its button table; each row of the table is
	 * [text, action].
	 */
	@Override
	public void setToolBar(){

		String action = "";

			switch (pageData.m_nPageType) 
			{
			case 17610:
				action = "tradeggqqbuyopenbar";
				break;
			case 17611:
				action = "tradeggqqbuypositionbar";
				break;
			case 17612:
				action = "tradeggqqsellopenbar";
				break;
			case 17613:
				action = "tradeggqqsellpositionbar";
				break;
			case 17616:
				action = "tradeggqqconveredopenbar";
				break;
			case 17617:
				action = "tradeggqqconveredpositionbar";
				break;
			case 17618:
				action = "tradeggqqxingquanbar";
				break;
			case 17619:
				action = "tradeggqqautoxingquanbar";
				break;	
			}

		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(action,11));
		setToolBar(m_arrButton, "tzt_trade_linear_toolbar");
	
	}
	
	/**
	 * Fills the named layout with one button per row; rows shorter than two cells are skipped.
	 */
	@Override
	public void setToolBar(String[][] arrButton,String LayoutName) {
		if (arrButton == null || arrButton.length <= 0)
			return;
		m_btnConfimBackLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						LayoutName));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				editTextHeight);
		m_btnConfimBackLayout.setLayoutParams(layoutParams);
		// Top padding is added only when the account row is shown.
		if(m_bHaveGDAccount)
		m_btnConfimBackLayout.setPadding(0, m_nBorderPadding, 0,
				0);
		m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");
		for (int i = 0; i < arrButton.length; i++) {
			if (arrButton[i] == null || arrButton[i].length < 2)
				continue;
			String strText = arrButton[i][0];
			final int nAction = Pub.parseInt(arrButton[i][1]);
			if(Pub.IsStringEmpty(strText))strText="";
			int btnCount = arrButton.length;
			
			// The constructor flag is true only for the first button.
			final tztButton btnButton = new tztButton(getContext(),i == 0? true:false);
			
			btnButton.setText(strText);
			btnButton.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					0,
					editTextHeight
							+ record.Dip2Pix(4));
			btnButton.setTextSize(record.m_nMainFont + 2);
			btnButton.setGravity(Gravity.CENTER);
			// Width is shared by weight: in the general edition, open and exercise actions get the
			// buy art and close actions the sell art, each weight 3, while others get weight 2.
			// For example [17610, other] splits the row 3:2.
			layoutParams2.setMargins(i == 0 ? 0: m_nBorderPadding, 0, 0, 0);
			
			//自定义 处理期油买 期油卖 期油备兑 颜色
			if((nAction == 17610
					||nAction == 17612
					||nAction == 17616
					||nAction == 17618
					)
					&&Rc.cfg.pPageAttrSet.bIsGeneralEdition){
				layoutParams2.weight = 3;
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(),
						"tzt_tradebtnbg_buy"));
			}
			else if ((nAction == 17611
					||nAction == 17613
					||nAction == 17617)
					&&Rc.cfg.pPageAttrSet.bIsGeneralEdition) 
			{
				layoutParams2.weight = 3;
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tradebtnbg_sell"));
			} 
			else 
			{
		        layoutParams2.weight = 2;
		        btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(),
			"tzt_tradebtnbg"));
			}
			// An empty label hides the button but keeps its share of the row.
			if(Pub.IsStringEmpty(strText))
				btnButton.setVisibility(View.INVISIBLE);
			
			
			btnButton.setLayoutParams(layoutParams2);
			
			// The tag holds the action code as text ("0" when empty); the click handler reads it
			// back and the view id is the same number.
			String strTag = arrButton[i][1];
			if(Pub.IsStringEmpty(strTag))
			strTag="0";
			
			btnButton.setTag(strTag);
			btnButton.setId(Pub.parseInt(strTag));
			btnButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v != null) 
					{
						// Rapid repeat taps are ignored so one order action is not sent twice.
						if (btnButton.isFastDoubleClick()) 
						{
							return;
						}

						String strTag = (String) v.getTag();
						tztButtonClickStruct mClickStruct = new tztButtonClickStruct(
								"", strTag, new CRect(), 0);
						onbtnClicked(mClickStruct);
					}
				}
			});
			m_btnConfimBackLayout.addView(btnButton);
		}

	
	}
	
	/**
	 * Title order: keep an existing title, else PARAM_TITLE, else a default by page type; other
	 * page types stay untitled.
	 */
	@Override
	public void setTitle() {
		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			pageData.m_sTitle = TztDealPassParam
					.GetParam("PARAM_TITLE",true);
		}

		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
					switch (pageData.m_nPageType) {
					case 17610:
						pageData.m_sTitle = "买入开仓";
						break;
					case 17611:
						pageData.m_sTitle = "买入平仓";
						break;
					case 17612:
						pageData.m_sTitle = "卖出开仓";
						break;
					case 17613:
						pageData.m_sTitle = "卖出平仓";
						break;
					case 17616:
						pageData.m_sTitle = "备兑开仓";
						break;
					case 17617:
						pageData.m_sTitle = "备兑平仓";
						break;	
					case 17618:
						pageData.m_sTitle = "行权";
						break;
					}
		}
		setSelfTitle();
	}

	/**
	 * id 0 is the minus button, any other value the plus button. Open-side page types use buy art
	 * and close-side types sell art, both greyed while isShiJiaWeiTuo() is true; 17618 is always
	 * greyed; unknown types return 0.
	 */
	@Override
	public int getPriceBtnBgResid(int id)
	{
		switch (pageData.m_nPageType) 
		{
		case 17610:
		case 17612:
		case 17616:
		case 17614:
			if(id == 0)
			{
				if (isShiJiaWeiTuo()) {
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowdisenablesubbg_hkstock");
				} else {
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowbuysubbg_hkstock");
				}
			}
			else{
				if (isShiJiaWeiTuo()) {
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowdisenableaddbg_hkstock");
				} else {
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowbuyaddbg_hkstock");
				}
			}
		case 17611:
		case 17613:
		case 17617:
		case 17615:
		case 17619:
			if(id == 0)
			{
				if (isShiJiaWeiTuo()) {
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowdisenablesubbg_hkstock");
				} else {
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowsellsubbg_hkstock");
				}
			}
			else{
				if (isShiJiaWeiTuo()) {
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowdisenableaddbg_hkstock");
				} else {
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowselladdbg_hkstock");
				}
			}
		case 17618:
			if(id == 0)
			{
				
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowdisenablesubbg_hkstock");
				
			}
			else{
			
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowdisenableaddbg_hkstock");
				
			}
		}
		
		return 0;
	}
	
	/**
	 * Same grouping as getPriceBtnBgResid, but count buttons are never greyed and 17618 uses the
	 * buy art.
	 */
	@Override
	public int getCountBtnBgResid(int id)
	{
		switch (pageData.m_nPageType) 
		{
		case 17610:
		case 17612:
		case 17616:
		case 17614:
			if(id == 0)
			{
				return Pub.getDrawabelID(
							getContext(), "tzt_arrowbuysubbg_hkstock");
			}
			else{
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowbuyaddbg_hkstock");
			}
		case 17611:
		case 17613:
		case 17617:
		case 17615:
		case 17619:
			if(id == 0)
			{
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowsellsubbg_hkstock");
			}
			else{
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowselladdbg_hkstock");
			}
		case 17618:
			if(id == 0)
			{
				
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowbuysubbg_hkstock");
				
			}
			else{
			
					return Pub.getDrawabelID(
							getContext(), "tzt_arrowbuyaddbg_hkstock");
				
			}
		}
		
		return 0;
	}
	
	/**
	 * Applies the price type at this.m_nSelectIndex2 (a negative index is treated as 0) from the
	 * table chosen by the prefix of sStockType: SH or 上海 gives Shanghai, SZ or 深圳 gives Shenzhen,
	 * anything else Shanghai.
	 */
	@Override
	public void setShiJiaWeiTuo(String sStockType)
	{
		if(m_nSelectIndex2 < 0)
			m_nSelectIndex2 = 0;
		m_bIsPriceToChangeCount = true;
		if (sStockType.startsWith("SH") || sStockType.startsWith("上海")) {
			this.m_aUseShiJiaArray = m_aShangHaiArray;
		} else if (sStockType.startsWith("SZ") || sStockType.startsWith("深圳")){
			this.m_aUseShiJiaArray = m_aShenZhengArray;
		}
		else{
			this.m_aUseShiJiaArray = m_aShangHaiArray;
		}
		if (this.m_sWeiTuoFangShiTextView != null
				&& this.m_aUseShiJiaArray != null
				&& this.m_aUseShiJiaArray.length > 0) {
			
			// An index past the end of the table leaves m_sPriceType as it was, so the checks
			// below use the previous type.
			if (m_nSelectIndex2 < this.m_aUseShiJiaArray.length) {
				this.m_sWeiTuoFangShiTextView
						.setText(this.m_aUseShiJiaArray[m_nSelectIndex2][0]);
				this.m_sWeiTuoFangShiTextView
						.setTextColor(this._nCustomSpinnerSelColor);
				m_sPriceType = this.m_aUseShiJiaArray[m_nSelectIndex2][1];
			}

			// Under a market-style type the price box shows fixed text and cannot be edited;
			// otherwise m_Price is restored and editing is re-enabled.
			if (isShiJiaWeiTuo()) {
				
				setPriceEditText("市价委托", "setShiJiaWeiTuo,gjst");
				this.m_priceEditText.setClickable(false);
				this.m_priceEditText.setEnabled(false);
				this.m_priceEditText.setFocusable(false);
				
			} else {
				setPriceEditText(this.m_Price, "setShiJiaWeiTuo,gjst2");
				this.m_priceEditText.setClickable(true);
				this.m_priceEditText.setEnabled(true);
				this.m_priceEditText.setFocusable(true);
			}
		}
		// The split limit follows the price type, and setCountCanUseMoney re-checks the entered
		// count against it.
		if(isShiJiaWeiTuo()){
			m_sTradeSplitcount = m_sMarketSplitCount;
		}else{
			m_sTradeSplitcount = m_sFixSplitCount;
		}
		setCountCanUseMoney();
	}

	/**
	 * True only for a non-empty price type other than "130" and "131", so the empty type left by
	 * ClearShiJia counts as limit.
	 */
	@Override
	protected boolean isShiJiaWeiTuo() {
		return !m_sPriceType.equals("130") && !m_sPriceType.equals("131")
				&& !Pub.IsStringEmpty(m_sPriceType);
	}
	
	/**
	 * Runs the extra reset only when the base class reports that it cleared. The contract list,
	 * price type, unit and tip go back to defaults, then the button art and screen are redrawn on
	 * the UI thread.
	 */
	@Override
	public boolean ClearTradeData(int nFlag,int errorNo,int action)
	{
		boolean b = super.ClearTradeData(nFlag,errorNo,action);
		if(b)
		{
			moveStep = 1;
			ClearShiJia();
			
			m_nContractUnit = 1;
			m_nContractUnitIndex = -1;
			m_aContractData= null;
			m_sContractName = "";
			m_sContractCode = "";
			m_nContractCodeIndex = -1;
			m_nContractNameIndex = -1;
			
			m_sOptionType = "";
			m_nOptionTypeIndex = -1;
			
			ClearContractCode();
			clearTradeTipMsg();
			
			m_pCallBack.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				try 
				{
					if(m_LayoutPriceSub != null)
						m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
					if(m_LayoutPriceAdd != null)
						m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
					
	        		// A foreground Req makes doDealAfterGetDataNoRefresh redraw without starting a
	        		// refresh; any exception during the redraw is dropped.
	        		Req req = new Req();
	        		req.IsBg = false;
	        		doDealAfterGetDataNoRefresh(req);
				} catch (Exception e) {
				}
			}
			
			});
		}
		return b;
	}
	
	/**
	 * Same resets as ClearTradeData except the contract list, which stays so the spinner can still
	 * be used; it also clears m_StockCnum. The redraw runs on the calling thread.
	 */
	@Override
	public void ClearCodeInfo()
	{
		super.ClearCodeInfo();
		
		ClearShiJia();
		
		m_nContractUnit = 1;
		m_nContractUnitIndex = -1;
		moveStep = 1;
		m_sOptionType = "";
		m_nOptionTypeIndex = -1;
		m_StockCnum="";
		ClearContractCode();
		clearTradeTipMsg();
		
		try 
		{
			if(m_LayoutPriceSub != null)
				m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
			if(m_LayoutPriceAdd != null)
				m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
			
    		Req req = new Req();
    		req.IsBg = false;
    		doDealAfterGetDataNoRefresh(req);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Clearing m_sPriceType makes isShiJiaWeiTuo() false and the index -1 is turned into 0 by the
	 * next setShiJiaWeiTuo; the label is cleared on the UI thread.
	 */
	public void ClearShiJia()
	{
		this.m_aUseShiJiaArray = null;
		m_nSelectIndex2 = -1;
		m_sPriceType = "";
		m_pCallBack.getActivity().runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		if(m_sWeiTuoFangShiTextView != null)
        			m_sWeiTuoFangShiTextView.setText("");
        	}
        });
	}
	/**
	 * Resets the out-of-price flag and blanks the contract code label on the UI thread.
	 */
	public void ClearContractCode()
	{
		m_bIsOutOfPrice = false;
		m_nOutOfPriceIndex = -1;
		
		m_pCallBack.getActivity().runOnUiThread(new Runnable()
        {
        	@Override
        	public void run()
        	{
        		if(m_pContractCodeSpinnerView != null)
        			m_pContractCodeSpinnerView.setText("");
        	}
        });
	}
	
	public void clearTradeTipMsg()
	{
		m_sTradeTipMsg = "";
		m_nTradeTipMsgIndex = -1;
	}
	
	/**
	 * Background refreshes skip the max-count request; only foreground ones send 5406.
	 */
	@Override
	public void CreateReqTradeCount(Req req)
	{
		if(!req.IsBg)
			createBuyMaxCountReq(false);
	}
	
	public void createBuyMaxCountReq(boolean nIsBg) {
				
		Req req = new Req(5406, Req.TRADE, this,8);
		req.IsBg = nIsBg;
		req.sendData();
	}
	public void CreateChiCangReq(boolean nIsBg)
	{
		Req req = new Req(5411, Req.TRADE, this,8);
		req.IsBg = nIsBg;
		req.sendData();
	}

	/**
	 * Skipped while a send is pending or no code is set. The trend page refreshes itself only when
	 * it is the visible page, then quote request 33 is sent with the same background flag.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg)
	{
		if (m_bHaveSending || Pub.IsStringEmpty(m_StockCode)) 
		{
			return;
		}

		if (currIndex == 0 && listPager != null
				&& listPager.size() > currIndex
				&& listPager.get(currIndex) instanceof GjscTradeTrendLayout) {
			((GjscTradeTrendLayout) listPager.get(currIndex))
					.createReq(IsBg);
		}
		
		Req req = new Req(33, Req.HQ, this);
		req.IsBg = IsBg;
		req.sendData();
	}
	
	/**
	 * Routes the two position-grid actions and 20413 to local builders; all others build as in the
	 * base class.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch (req.action) {
		case 5411:
		case 5456:
			return setQueryChiCang(req);
			
		case 20413:
			return setGGQQStock(req);
		default:
			return super.setData(req);
		}
	}
	

	/**
	 * Asks for up to 1000 rows from position 0. optionside is added only for the three close page
	 * types (17611 to "1", 17613 to "0", 17617 to "2"); other page types send no side.
	 */
	private byte[] setQueryChiCang(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("startpos", "0");
			req.SetString("maxcount", "1000");
			
			switch (pageData.m_nPageType) {
			//买入平仓
			case 17611:
				req.SetString("optionside", "1");
				break;
			//卖出平仓	
			case 17613:
				req.SetString("optionside", "0");
				break;
			case 17617:
				req.SetString("optionside", "2");
				break;
			}
			
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * BuySell is "1" for 17612, 17613 and 17616 and "0" for every other page type; it is also
	 * stored in m_PrivateData so the answer can be matched to the side asked.
	 */
	@Override
	public byte[] setQueryWeituoPrice33(Req req) throws Exception {
		String	strType = "0" ;
		switch (pageData.m_nPageType) {
		case 17612:
		case 17613:
		case 17616:
			strType = "1";
			break;
		}
		
		final String bystr = strType;

		try {
			req.m_PrivateData = bystr;
			req.addFunction();
			req.SetString("StockCode", m_StockCode);
			req.SetString("BuySell", bystr);
			req.SetString("NewMarketNo", "24832,25088");
			if(!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
				req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
			req.SetString("Price", m_Price);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Synchronized so answers are parsed one at a time. Local actions are parsed, then
	 * dealAfterGetData, initData and repaint run; actions handed to the base class return straight
	 * after it.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 5411:
		case 5456:
			getQueryStock(req);
			break;
		case 20413:
			GetGGQQStockCode(req);
			break;
			
		
		default:
			super.getData(req);
			return;
		}

		dealAfterGetData(req);
		try
		{
			// An initData failure is logged and does not stop the repaint.
			initData();
		}
		catch(Exception e)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	
	/**
	 * Parses the quote answer into name, price, five-level table and colours, then asks for the
	 * max count on foreground answers.
	 */
	@Override
	public boolean getQueryWeituoPrice33(Req req) throws Exception 
	{
		String pStr = req.Ans.GetString("Title");
		if (!Pub.IsStringEmpty(pStr)) {
			m_sStockName = pStr;
		}

		pStr = req.Ans.GetString("ContactID");
		if (pStr != null)
		{
			// The price box is seeded from ContactID only for the first answer for a code; later
			// refreshes for the same code keep whatever price the user has typed.
			if(!(m_NowStockCode != null && m_StockCode.equals(m_NowStockCode)))
				setPriceValue(pStr, "getQueryWeituoPrice33.ContactID");
			m_NowStockCode = m_StockCode;
		}
		else
		{
			m_NowStockCode = m_StockCode;
		}

		// For page types that take the new price, the current price comes from the answer's Price,
		// else from m_Price; the box is filled only if still empty.
		if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {
			pStr = req.Ans.GetString("Price");
			if (!Pub.IsStringEmpty(pStr))
			{
				m_sStockCurPrice = pStr;
				m_NowStockCode = m_StockCode;
			}
			else
			{
				m_sStockCurPrice = m_Price;
				m_NowStockCode = m_StockCode;
			}
			
			if(Pub.IsStringEmpty(m_Price))
				setPriceValue(m_sStockCurPrice, "getQueryWeituoPrice33.IsDealNewPriceWithContactID");
		} else {
			m_sStockCurPrice = m_Price;
		}

		pStr = req.Ans.GetString("buysell");
		if (pStr != null) {
			m_SuccStockCode = m_StockCode;
			m_sVol = pStr;
			// Fields are '|' separated: 0 fills the count and total, 5 the previous price, 6 and 7
			// the two limit prices, 1 to 4 the first bid and ask, 8 to 15 the next bids, 16 to 23
			// the next asks, 24 the current volume and 25 the change.
			String[] VolArray = Pub.StringToArray(m_sVol, '|');
			m_sStockCurCount = getVol(VolArray, 0);
			m_sYesStockPrice = getVol(VolArray, 5);
			PriceVol = new String[][] {
					{ "最新", m_sStockCurPrice, "涨幅", getVol(VolArray, 25),
							"现量", getVol(VolArray, 24) },
					{ "涨停", getVol(VolArray, 6), "跌停", getVol(VolArray, 7),
							"总量", getVol(VolArray, 0) },
					{ "买一", getVol(VolArray, 1), getVol(VolArray, 2), "卖一",
							getVol(VolArray, 3), getVol(VolArray, 4) },
					{ "买二", getVol(VolArray, 8), getVol(VolArray, 9), "卖二",
							getVol(VolArray, 16), getVol(VolArray, 17) },
					{ "买三", getVol(VolArray, 10), getVol(VolArray, 11), "卖三",
							getVol(VolArray, 18), getVol(VolArray, 19) },
					{ "买四", getVol(VolArray, 12), getVol(VolArray, 13), "卖四",
							getVol(VolArray, 20), getVol(VolArray, 21) },
					{ "买五", getVol(VolArray, 14), getVol(VolArray, 15), "卖五",
							getVol(VolArray, 22), getVol(VolArray, 23) }, };
			
			try {
				// Each price cell is coloured by comparing it with the previous price c; if that
				// fails, every cell of the colour table is set to the plain font colour.
				int c = Pub.parseInt(getValue(m_sYesStockPrice));
				PriceVolColor = new int[][] {

						{ Pub.fontColor,
								getColor(m_sStockCurPrice, c),
								Pub.fontColor,
								getColor(m_sStockCurPrice, c),
								Pub.fontColor,
								Pub.LableColor },
						{ Pub.fontColor,
								getColor(getVol(VolArray, 6), c),
								Pub.fontColor,
								getColor(getVol(VolArray, 7), c),
								Pub.fontColor,
								Pub.fontColor },
						{ Pub.fontColor,
								getColor(getVol(VolArray, 1), c),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(VolArray, 3), c),
								Pub.fontColor },
						{ Pub.fontColor,
								getColor(getVol(VolArray, 8), c),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(VolArray, 16), c),
								Pub.fontColor },
						{ Pub.fontColor,
								getColor(getVol(VolArray, 10), c),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(VolArray, 18), c),
								Pub.fontColor },
						{ Pub.fontColor,
								getColor(getVol(VolArray, 12), c),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(VolArray, 20), c),
								Pub.fontColor },
						{ Pub.fontColor,
								getColor(getVol(VolArray, 14), c),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(VolArray, 22), c),
								Pub.fontColor }, };
			} catch (Exception e) {
				int nIndex = 0;
				for (nIndex = 0; nIndex < PriceVol.length; nIndex++) {
					for (int kIndex = 0; kIndex < PriceVol[nIndex].length; kIndex++) {
						PriceVolColor[nIndex][kIndex] = Pub.fontColor;
					}
				}
			}
			// When this style check is true, an empty or "--" current volume blanks both cells of
			// that label pair.
			if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
				if (getVol(VolArray, 24).equals("")|| getVol(VolArray, 24).equals("--")) {
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
		} else {
			
			// Without a buysell field the quote table is reset instead.
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();
		}

		// The market number and the current count text are taken from the answer and the count box
		// on every answer.
		m_StockType = req.Ans.GetString("NewMarketNo");
		m_Volume = m_countEditText.getText().toString();

		if(!req.IsBg)
			createBuyMaxCountReq(false);
		return true;

	}
	
	/**
	 * Returns true in every case. A negative MaxCount or a missing Grid leaves the previous grid
	 * and indexes; otherwise the grid is split into rows by carriage returns.
	 */
	@Override
	protected boolean getQueryStock(Req req) throws Exception {
		String pStr = null;
		
		int MaxCount = req.Ans.GetInt("MaxCount");
		if(MaxCount < 0){
			return true;
		}		
		
		pStr = req.Ans.GetString("Grid");
		if (pStr == null) {
			return true;
		}
		pageData.m_pDwRect = Req.parseDealInfo(pStr, Req.CharCount(pStr, (char) 13));

		// Code and name columns come from the option keys and fall back to the contract keys when
		// the first are missing or negative.
		m_nContractCodeIndex = req.Ans.GetInt("OptionCodeIndex", -1);
		m_nContractNameIndex = req.Ans.GetInt("OptionNameIndex", -1);
		
		if(m_nContractCodeIndex < 0)
		m_nContractCodeIndex = req.Ans.GetInt("ContractCodeIndex", -1);
		if(m_nContractNameIndex < 0)
		m_nContractNameIndex = req.Ans.GetInt("ContractNameIndex", -1);
		return true;
	}
	/**
	 * Stores the extra max-count fields and the count itself; an answerno that is blank after
	 * trimming becomes "0", e.g. "  " gives "0" and " 25 " gives "25".
	 */
	public void OnGetMaxCount(Req req) {
		try 
		{

			String pStr = req.Ans.GetString("answerno");
			m_outOfPrice = req.Ans.GetString("OutOfPrice");
			m_deltaSign = req.Ans.GetString("DeltaSign");
			m_hintMessage = req.Ans.GetString("HintMessage");
			if (Pub.IsStringEmpty(pStr.trim())) 
			{
				n_sMaxCount = "0";
			} 
			else 
			{
				n_sMaxCount = pStr.trim();
			}

		} catch (Exception e) {
			
		}

	}
	/**
	 * Skipped when the pop-up is missing or for page type 17618. With split type "1" and limit a,
	 * a count above a (with a > 0) shows the pop-up: limit 50 and count 80 shows it, count 30 or
	 * limit 0 does not.
	 */
	@Override
	public void setCountCanUseMoney()
	{
		if(mCoastMoneyPopLayout == null)
			return;
		if(pageData.m_nPageType == 17618){
			return;
		}
		if(m_sTradeSplittype.equals("1"))
        {
			int a = Pub.parseInt(m_sTradeSplitcount);
			if(Pub.parseInt(m_countEditText.getText().toString())>a&&a>0){
				mCoastMoneyPopLayout.setVisibility(View.VISIBLE);
				mCoastMoneyPopText.setText("可在期权设置界面里进行拆单设置");
				setCountPostDelayed();
			}
        }
        lLastUseMoneyTime = System.currentTimeMillis();
	}
	/**
	 * Turns a yyyyMMdd string into the yyyy年MM月dd日 form; input that does not parse is returned
	 * unchanged.
	 */
	public String OnParseStringToDate(String sDate) {
		Date date = null;
		SimpleDateFormat simpleDateFormat2 = null;
		String strTemp = sDate;
		try {
			simpleDateFormat2 = new SimpleDateFormat("yyyyMMdd");
			date = simpleDateFormat2.parse(sDate);

			simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
			strTemp = simpleDateFormat2.format(date);
		} catch (ParseException e1) {
		}
		return strTemp;
	}
	/**
	 * 5411 and 5456 both rebuild m_aContractData from grid rows after the header row; only 5456
	 * then opens the spinner. Any other action just resyncs the page indicator.
	 */
	@Override
	public void doDealAfterGetData(Req req) {

		int nAction = req.action;

		if (nAction == 5411) 
		{
			if(m_pContractCodeSpinnerView == null)
			{
				return;
			}
			// Fewer than two rows, or two rows with a one-column header, means no data: the list
			// is dropped and the no-record dialog (901) is shown.
			if(pageData.m_pDwRect == null || pageData.m_pDwRect.length < 2)
			{
				m_aContractData  = null;
				startDialog(901, "", "查无记录！",1);
				return;
			}
			
			if(pageData.m_pDwRect.length == 2)
			{
				if(pageData.m_pDwRect[0].length == 1)
				{
					m_aContractData  = null;
					startDialog(901, "", "查无记录！",1);
					return;
				}
			}
			
			// The code and name columns are checked against row 1 only, and the later rows are
			// read at the same positions.
			if(m_nContractCodeIndex < 0 || m_nContractCodeIndex >= pageData.m_pDwRect[1].length|| m_nContractNameIndex < 0|| m_nContractNameIndex >= pageData.m_pDwRect[1].length)
			{
				m_aContractData  = null;
				startDialog(901, "", "查无记录！",1);
				return;
			}
			
			// Row n of the list comes from grid row n+1, e.g. a three-row grid gives two spinner
			// entries.
			m_aContractData  = new String[pageData.m_pDwRect.length-1][2];
			for (int nIndex = 0; nIndex < m_aContractData.length; nIndex++) {
					
					m_aContractData [nIndex][0] = pageData.m_pDwRect[nIndex+1][m_nContractCodeIndex] +"("+pageData.m_pDwRect[nIndex+1][m_nContractNameIndex]+")";
					m_aContractData [nIndex][1] = pageData.m_pDwRect[nIndex+1][m_nContractCodeIndex];
			}
		} 
		else if (nAction == 5456) 
		{
			if(m_pContractCodeSpinnerView == null)
			{
				return;
			}
			if(pageData.m_pDwRect == null || pageData.m_pDwRect.length < 2)
			{
				m_aContractData  = null;
				startDialog(901, "", "查无记录！",1);
				return;
			}
			
			if(pageData.m_pDwRect.length == 2)
			{
				if(pageData.m_pDwRect[0].length == 1)
				{
					m_aContractData  = null;
					startDialog(901, "", "查无记录！",1);
					return;
				}
			}
			
			if(m_nContractCodeIndex < 0 || m_nContractCodeIndex >= pageData.m_pDwRect[1].length|| m_nContractNameIndex < 0|| m_nContractNameIndex >= pageData.m_pDwRect[1].length)
			{
				m_aContractData  = null;
				startDialog(901, "", "查无记录！",1);
				return;
			}
			
			m_aContractData  = new String[pageData.m_pDwRect.length-1][2];
			for (int nIndex = 0; nIndex < m_aContractData.length; nIndex++) {
					
					m_aContractData [nIndex][0] = pageData.m_pDwRect[nIndex+1][m_nContractCodeIndex] +"("+pageData.m_pDwRect[nIndex+1][m_nContractNameIndex]+")";
					m_aContractData [nIndex][1] = pageData.m_pDwRect[nIndex+1][m_nContractCodeIndex];
			}
			OnShowContractCodeWindows();
		} 

		else 
		{
			if (indic != null) 
			{
				indic.onSwitched(viewPager, currIndex);
			}
			
		}

	}
	
	/**
	 * Opens a spinner below the code label sized for m_aContractData.length rows, raised by
	 * m_nBorderPadding; both click callbacks send action 5411 and the row index to
	 * DealDialogAction.
	 */
	public void OnShowContractCodeWindows()
	{
		if (this.m_pContractCodeSpinnerView == null) 
		{
			return;
		}
		CRect rect = CaltWidgetSpinnerRect(this.m_pContractCodeSpinnerView,
				this.m_pContractCodeSpinnerView.getWidth(), m_aContractData.length);

		rect.yPos = rect.yPos - m_nBorderPadding;
		tztWidgetSpinner m_WidgetSpinnerTimer = new tztWidgetSpinner(this, rect, 5411,
				editTextHeight, m_aContractData,0,new int[]{0,1}, 0, 0);
		m_WidgetSpinnerTimer.show();
		m_WidgetSpinnerTimer.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
			@Override
			public void onItemClick(int nAction, String[][] aStrMenu, int nItem) {
				DealDialogAction(nAction, nItem, "");
			}

			@Override
			public void onSimpleItemClick(int nAction, String[] aStrMenu,
					int nItem) {
				DealDialogAction(nAction, nItem, "");
			}
		});
	}
	
	/**
	 * Lowers the price by one tick of the current precision, never below zero; no code means no
	 * change.
	 */
	@Override
	public void doDownPrice() {
		if (Pub.IsStringEmpty(m_StockCode)) 
		{
			return;
		}
		double dValue = 0;
		dValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0);

		// nValue is the scale from Pub.getMoveStepValue, and its digit count minus one becomes the
		// display precision, e.g. 10000 gives 4 decimals.
		int nValue = Pub.getMoveStepValue(m_priceEditText.getText().toString(), (int) Pub.g_lMulti[dotValid]);
		int nCurValue = nValue;
		String String = "" + nValue;
		int nDotValid = String.length() - 1;
		// Adding 0.00001 before truncating stops values such as 0.1234*10000 landing just under
		// 1234. With scale 10000 and a multiplier of 10000 the tick is 1, so 0.1234 becomes 1233
		// and shows "0.1233".
		nValue = (int) (nValue * (dValue + 0.00001));
		nValue = (int) (nValue - nCurValue / Pub.g_lMulti[dotValid]);
		if (nValue < 0)
			nValue = 0;

		dValue = (float) nValue;
		dValue = (float) (dValue / nCurValue);

		String format = "%." + nDotValid + "f";
		setPriceEditText(String.format(format, dValue), "doDownPrice");
		onFocusChange(m_priceEditText, false);
		this.RefreshLayout();
	}
	
	/**
	 * Mirror of doDownPrice that adds one tick and has no upper bound.
	 */
	@Override
	public void doUpPrice() 
	{
		if (Pub.IsStringEmpty(m_StockCode)) 
		{
			return;
		}
		double dValue = 0;
		dValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0);

		int nValue = Pub.getMoveStepValue(m_priceEditText.getText().toString(), (int) Pub.g_lMulti[dotValid]);
		int nCurValue = nValue;
		String String = "" + nValue;
		int nDotValid = String.length() - 1;
		nValue = (int) (nValue * (dValue + 0.00001));
		nValue = (int) (nValue + nCurValue / Pub.g_lMulti[dotValid]);

		dValue = (float) nValue;
		dValue = (float) (dValue / nCurValue);

		String format = "%." + nDotValid + "f";
		setPriceEditText(String.format(format, dValue), "doUpPrice");
		onFocusChange(m_priceEditText, false);
		this.RefreshLayout();
	}
	
	/**
	 * Error text for 20413 is not shown. A negative error that is an exit-trade error, or any
	 * negative error on 5406, clears the pending price-to-count flag and shows the message in
	 * dialog 902.
	 */
	@Override
	public void SetReqErrorMsg(String strError, int errorno, Req req) 
	{
		if(req.action == 20413)
			super.SetReqErrorMsg("", errorno, req);//关闭提示
		else
			super.SetReqErrorMsg(strError, errorno, req);
		if (req.errorNo < 0	&& (TztErrorNo.IsExitTradeErrorNo(req.errorNo)
	 		|| req.action == 5406)) {
	 		
	 		if(m_bIsPriceToChangeCount){m_bIsPriceToChangeCount=false;}
	 		startDialog(902, "", strError,1);
	 	}
	 	
	 	// A failed 5471 sets m_bCanTrade back to true so the order can be sent again.
	 	if(req.errorNo < 0 && req.action == 5471)
	 	{
	 		m_bCanTrade = true;
	 	}
	}
	
	/**
	 * Only called from the constructor; starts with the fixed split count, which setShiJiaWeiTuo
	 * replaces with the market count under a market-style price type.
	 */
	private void getsplit()
	{
		m_sTradeSplittype="1";
		m_sMarketSplitCount=""+TztGGQQSplitTradeManager.GetIns().getSplitMarketCount();
		m_sFixSplitCount=""+TztGGQQSplitTradeManager.GetIns().getSplitFixCount();
		m_sTradeSplitcount=m_sFixSplitCount;
	}
	
	/**
	 * The three mappings together describe a page type, e.g. 17616 gives S, O and covered flag
	 * "1"; 17617 gives B, C and "1"; 17618 gives S, X and "0"; unlisted types give "", "" and "0".
	 */
	protected String getDirection(int pageType) {
		switch (pageType) {
		case 17618:
		case 17612:
		case 17613:
		case 17616:
			return "S";
		case 17610:
		case 17611:
		case 17617:
			return "B";
		default:
			return "";
		}
	}

	protected String getOCType(int pageType) {
		switch (pageType) {
		
		case 17618:
			return "X";
		case 17610:
		case 17612:
		case 17616:	
			return "O";
		case 17613:
		case 17611:
		case 17617:
			return "C";
		default:
			return "";
		}
	}
	
	protected String geCoveredFlag(int pageType) {
		switch (pageType) {
		
		case 17616:	
		case 17617:
			return "1";
		default:
			return "0";
		}
	}
	
	/**
	 * Asks for the value stored in m_StockCnum for the current code; nothing is sent without a
	 * code, and a failed request is not retried.
	 */
	public void CreateGGQQStock(boolean nIsbg)
	{
		if (Pub.IsStringEmpty(m_StockCode)) {
			return;
		}
		
		Req req = new Req(20413, Req.HQ, this);
		req.IsBg = nIsbg;
		req.IsRetry=false;
		req.sendData();
	}
	public byte[] setGGQQStock(Req req) 
	{

		try {
			req.addFunction();

			req.SetString("StockCode", m_StockCode);
		} catch (Exception e) {

			TztLog.e("error", TztLog.getStackTraceString(e));

		}
		return null;
	}
	private void GetGGQQStockCode(Req req) 
	{
		String pStr = req.Ans.GetString("MaxCount");
		m_StockCnum = pStr;
	}
	/**
	 * Derives the price step and decimal places from the float's text: "0.005" gives dotValid 3
	 * and step 0.005, "1" becomes "1.0" and gives 1. Empty or non-numeric input is ignored.
	 */
	public void SetPrice(String m_serviceprice)
	{

		try {	
			if (Pub.IsStringEmpty(m_serviceprice)
					|| !Pub
							.isEffectiveNumber(m_serviceprice))
				return;
			
			String a=""+Pub
					.parseFloat(m_serviceprice) ;
			
			dotValid = Pub.parseInt(String.valueOf(a.length()-a.indexOf(".")-1));	
			m_nPriceAdd = Pub
					.parseFloat(a);
			m_fPriceSub = Pub
					.parseFloat(a);
			return;
		} catch (Exception e) 
		{
			TztLog.getStackTraceString(e);
		}		
	}
	/**
	 * Resets the trade form first, then shows the result grid as text in dialog 902, falling back
	 * to req.errorMsg when there is no grid, no data row or no header. Returns true only when a
	 * header row was present.
	 */
	@Override
	protected boolean getEntrust(Req req) throws Exception 
	{
		ClearTradeData(2,req.errorNo, req.action);
		String cDataStr =req.Ans.GetString("Grid");
		if(cDataStr == null)
		{
			if(!Pub.IsStringEmpty(req.errorMsg ))
			{
				startDialog(902, "", req.errorMsg,1);
			}
			return false;
		}
		
		 String[][] m_pData	= Req.parseDealInfo(cDataStr,Req.CharCount(cDataStr,(char) 13));
		 if(m_pData == null || m_pData.length < 2)
		 {
			  if(!Pub.IsStringEmpty(req.errorMsg ))
			  {
					startDialog(902, "", req.errorMsg,1);
			  }
			 return false;
		 }
		 
		 if(m_pData[0] == null || m_pData[0].length < 1)
		 {
			  if(!Pub.IsStringEmpty(req.errorMsg ))
			  {
					startDialog(902, "", req.errorMsg,1);
			  }
			 return false;
		 }
		 else
		 {
			 String cStr = "";
			 String cSplit = ",";
			 // Each data row becomes "header:value" pairs joined by commas, limited to the shorter
			 // of row and header; rows are separated by a blank line, e.g. header [code, qty] and
			 // row [A, 10] give "code:A,qty:10".
			 for(int nIndex = 1; nIndex < m_pData.length; nIndex++)
			 {
				 if(m_pData[nIndex] == null || m_pData[nIndex].length < 1)
			 		continue;
				 
				 for(int kIndex = 0; kIndex < m_pData[nIndex].length && kIndex < m_pData[0].length; kIndex++)
				 {
					 if(kIndex == m_pData[nIndex].length - 1)
					 {
						 cSplit = "";
					 }
					 else
					 {
						 cSplit = ",";
					 }
					 cStr += m_pData[0][kIndex] + ":" + m_pData[nIndex][kIndex] + cSplit;
				 }
				 if(nIndex == m_pData.length - 1)
				 {
					 cStr = cStr;
				 }
				 else
				 {
					 cStr = cStr + "\r\n" + "\r\n";
				 }
			 }
			 
			 if(!Pub.IsStringEmpty(cStr))
				 {
				 	startDialog(902, "", cStr,1);
				 }
				 else if(!Pub.IsStringEmpty(req.errorMsg ))
				 {
				 	startDialog(902, "", req.errorMsg,1);
				 }
			 
			 return true;
		 }
	}
}
