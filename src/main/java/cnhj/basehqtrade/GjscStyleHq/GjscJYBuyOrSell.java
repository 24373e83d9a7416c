/*
 * Runs a stock order page on top of JYBuyOrSell. It inflates an order form with code, account,
 * price type, price, count, position buttons and funds rows, set beside a five-level quote panel.
 * Below sits a three-page pager (trend, and two web pages) or a single holdings web page. A
 * full-length code in the code box starts a chain through createReq: a 5061 code check, a 33
 * quote, and a 150/151 count query. getData parses each reply into shared fields such as PriceVol,
 * m_aAccountList, n_sMaxCount, moveStep and dotValid, and painters on the UI thread redraw from
 * them. GoToTradeInfo validates the form, caches the order in pEntrustStruct and opens a confirm
 * dialog; DealDialogAction then sets m_bDataPrepared so the next createReq sends the order, and
 * setEntrust consumes the cache.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustTradeStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;
import java.util.LinkedList;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import java.lang.reflect.Array;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;
import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.Button;
import cn.zalravel.tool.widget.tztButton;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import java.text.DecimalFormat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import com.zalravel.android.simple.base.WebLayoutBase;
/**
 * Trade order page variant that parses the position/quote answer and the stock-code lookup answer
 * into the five-level quote grid, the account list and the quantity step.
 *
 * Android 交易买卖页面
 */
// Buy/sell trading page: view setup, count and position controls, the
// quote-side price buttons and the request building for order entry.

public class GjscJYBuyOrSell extends JYBuyOrSell
{	
    /**
     * Index 0 shows the trend page after a quantity reply, and index 2 is shown after an order is
     * placed.
     */
	//0=分时,1=我的持仓,2=我的委托
	// 当前选中的子页面
	protected int currIndex = 1;//当前页序号
	/**
	 * pLinearLayout is the inflated order form. stockLinear takes 60% of the body width for the
	 * inputs and buyOrSellLinear the remaining 40% for the quote levels; that width also scales
	 * the power bars. A null buyOrSellLinear is how createReqOnInitOrRefreshWebLayout knows onInit
	 * has not yet run.
	 */
	protected LinearLayout stockLinear,pLinearLayout,buyOrSellLinear;
	//圆点
	protected CircleFlowIndicator indic;
	/**
	 * Created only when m_bHaveViewPage is set and stays null otherwise, so every page switch
	 * checks it first.
	 */
	protected htscStyleHqViewPage viewPager;
	/**
	 * Pages in a fixed order: index 0 is the GjscTradeTrendLayout, 1 the WebLayout opened with
	 * 2165 and 2 the one opened with 2166. currIndex indexes this list.
	 */
	protected LinkedList<View> listPager = null;
	//下部viewpage高度;
	//上部输入框高度;
	// 普通输入的高度
    /**
     * Extra vertical offset added under the two title bars when the stock pick list pops up; 0
     * places the list right below them.
     */
	//输入框高度;
	protected int editTextHeight = 0,topInputHeight = 0,bottomViewPageHeight = 0;
	/**
	 * Cleared once a quote is on screen, so rewriting the box as "code(name)" does not start
	 * another search. It is set again when the text drops below the code length or a code is
	 * passed in.
	 */
	protected boolean m_CanSearch = true;//是否可以搜索股票
	/**
	 * Evaluated by the field initializers after the super constructor returns. It is true when the
	 * base needs no special arrow handling, or when IsShowUpOrDownImg() accepts the current
	 * QuanShangID.
	 */
	public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();//箭头是否显示红绿色
	/**
	 * Chooses the lower area in onInit: initViewPager when set, initChiCangWebView otherwise. It
	 * also gates the page switches done after a count reply or an order reply.
	 */
	protected boolean m_bHaveViewPage = false;//是否显示K线。分时图
	
	/**
	 * Show flags for the account row, position row, price type row and funds row. initShowItems
	 * overwrites these defaults from the trade config before initHeight adds a row share for each
	 * set flag.
	 */
	protected boolean m_bHaveGDAccount = true;
	protected boolean m_bHaveCangWei = false;
	protected boolean m_bHaveWTFS = true;
	protected boolean m_bHaveUseAbleMoney = true;
	/**
	 * Touch areas around the count box, found in AddCountView. Each ACTION_UP on them moves the
	 * count by one step.
	 */
	protected LinearLayout m_LayoutCountSub=null;
	protected LinearLayout m_LayoutCountAdd=null;
	//委托减价
	//价格-1
	protected LinearLayout m_LayoutPriceSub=null;
	//委托加价
	//价格+1
	protected LinearLayout m_LayoutPriceAdd=null;
	/**
	 * Holds the three position radio buttons. It is hidden when m_bHaveCangWei is false, but the
	 * buttons are still found and wired.
	 */
	protected LinearLayout m_LayoutRadioButton = null;
	/**
	 * Step labels next to the count buttons. doDealAfterGetDataNoRefresh writes moveStep into
	 * both.
	 */
	protected TextView m_txtCountSub=null;
	protected TextView m_txtCountAdd=null;
	protected TextView m_btnCountSub=null;
	protected TextView m_btnCountAdd=null;

	/**
	 * Step labels next to the price buttons. doDealAfterGetDataNoRefresh writes m_nPriceAdd into
	 * them, formatted to dotValid decimals.
	 */
	protected TextView m_txtPriceSub = null;
	protected TextView m_txtPriceAdd = null;
	protected TextView m_btnPriceSub = null;
	protected TextView m_btnPriceAdd = null;
    /**
     * Label for the usable-funds figure, taken from "FundTitle"; empty when the answer lacks it.
     */
	//可用金额
	protected String m_sCanUseMoneyLableValue;
	
	/**
	 * Tagged "1", "2" and "3" in the layout. onCheckedChanged fills the count with all, half or a
	 * third of n_sMaxCount, and the count box watcher unchecks all three on any edit.
	 */
	protected RadioButton pRadioButton1 = null;
	protected RadioButton pRadioButton2 = null;
	protected RadioButton pRadioButton3 = null;
	/**
	 * Buy and sell power bars. doDealAfterGetDataWuDang sets their widths in proportion to the
	 * summed five-level volumes.
	 */
	protected TextView m_MMLdBuyTextView,m_MMLdSellTextView;
	/**
	 * Toolbar row that setToolBar(String[][], String) fills with one button per configured entry.
	 */
	protected LinearLayout m_btnConfimBackLayout = null;
	/**
	 * Label beside the usable-funds value, filled from m_sCanUseMoneyLableValue by
	 * doDealAfterGetDataKeMai.
	 */
	protected TextView m_CanUseMoneyLableView = null;
		
	//新结构
	public TztEntrustTradeStruct pEntrustStruct;//缓存一份下单的股票
	/**
	 * Base unit of the form layout: one row is 40 dp converted to pixels. initHeight sizes the
	 * form in multiples of it, and spinners use it as their item height.
	 */
	protected int m_nRowHeight = record.Dip2Pix(40);//每行的高度
    // 是否点击查看更多
	protected boolean m_bIsQueryMore = false;
    //服务器指定的数量基数所在列
	/**
	 * -1 means no quantity method is selected.
	 */
	//数量方式的选择项目
	protected int m_nVolumUnitIndex = -1;	
	/**
	 * Used only when there is no view pager. createReqOnInitOrRefreshWebLayout reloads it first,
	 * and an order reply reloads it through JavaScript.
	 */
	protected WebLayout m_pChiCangWebLayout;// 持仓明细
	
	/**
	 * initShowItems must run before initHeight, because the form height only counts the rows whose
	 * show flags are set.
	 */
	public GjscJYBuyOrSell(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nDefaultHeight, CRect pRect) {
		super(context, pCallBack, nDefaultHeight, pRect);
		initShowItems();
		
		initHeight();
	}

	//先确定高度的分配
	public void initHeight(){
		// Worked example with a 40 px row and every flag set: 160 for four rows, plus 20, plus 40
		// for the price type row, 20 for positions, 40 for the account row and 20 for funds,
		// giving 300. The compound additions truncate each half row, so a 41 px row adds 20 each
		// time. The pager below gets whatever remains of the body height.
		editTextHeight = m_nRowHeight;
		//考虑股票名称、买价、卖价、涨停、跌停栏	
		topInputHeight = editTextHeight*4;
		topInputHeight += editTextHeight*0.5;
		if(m_bHaveWTFS) topInputHeight +=editTextHeight;
		if(m_bHaveCangWei) topInputHeight +=editTextHeight*0.5;
		if(m_bHaveGDAccount) topInputHeight+= editTextHeight;
		if(m_bHaveUseAbleMoney) topInputHeight +=editTextHeight*0.5;
		
		//下方行情界面
		bottomViewPageHeight = GetBodyHeight()-topInputHeight;
	}
		
	public void initShowItems(){
		// Copies the five show flags from the trade attribute set; the other flags keep their
		// defaults.
		m_bHaveWTFS = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowWTFS();//委托方式;
		m_bHaveViewPage = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTrendViewPage();//是否显示K线。分时图;
		m_bHaveCangWei = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowCangWei(); //是否显示仓位 ;
		m_bHaveUseAbleMoney = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowUseAbleMoney(); //是否显示可用资金;
		m_bHaveGDAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowGDAccount();
	}
	
	protected View.OnClickListener pAccountClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// Tapping anywhere on the account row opens the account spinner.
			ShowAccountListPopWindows();
		}
	};

	@Override
	public void DealDialogAction(int nAction,int nSelectIndex,String Msg)
	{
		// Action 901 is used for plain notices, so closing one needs no work here.
		if(nAction == 901)
				return;

			switch (nAction)
			{
			// A pick from the holdings list that doDealAfterGetData builds. The code is read from
			// the chosen row at m_nStockIndex. Writing it into the code box lets the text watcher
			// start the search. Picking the code already shown changes nothing.
			case 117:
			case 5173:
				//搜索结果中选中的股票与当前不同时重新设置代码
				if(pageData.m_pDwRect != null && pageData.m_pDwRect.length > nSelectIndex && pageData.m_pDwRect[0].length > m_nStockIndex
						&& !pageData.m_pDwRect[nSelectIndex][m_nStockIndex].equals(m_StockCode))
				{
					ClearCodeInfo();
					setPriceValue("", "DealDialogAction.nAction == Pub.SearchStock_Action");
					m_WTACCOUNTTYPE = "";
					m_stockcodeEditText.setText(pageData.m_pDwRect[nSelectIndex][m_nStockIndex]);
				}
				break;
			// Action 909 is shared by the price type spinner and the account spinner.
			// m_bWeiTuoFangShiBool is set only by the price type click, so it tells the two apart;
			// it is cleared once used.
			case 909:
				if(m_bWeiTuoFangShiBool)
				{
					//选择委托方式
					this.m_nSelectIndex2 = nSelectIndex;
					if(m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
					{
						setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
						createChangeWTFSReq(true);
					}
					m_bWeiTuoFangShiBool = false;
				}
				else
				{
					// An account switch blocks trading until the new replies arrive.
					// m_sReq33WTAccountType carries the new account type into the quote request
					// built by setQueryWeituoPrice33. m_bIsPriceToChangeCount makes the quote's
					// follow-up refresh the available count.
					m_nSelectIndex1 = nSelectIndex; //更新选中的序号
					setCurAccount(m_nSelectIndex1);
					this.m_sReq33WTAccountType = m_WTACCOUNTTYPE;
					this.m_bCanTrade = false;
					this.m_bIsPriceToChangeCount = true; //是否根据价格更新股票数量
					Req pReq33 = new Req(33,Req.HQ,this);
					pReq33.IsBg = false;
					pReq33.sendData();
				}
				break;
			case 907:
				//从股票列表中选择
				if(nSelectIndex < 1 || m_aStockList == null || m_aStockList.length < 0)
					return;
				
				// The column indexes saved from the 5061 reply are used when both fit the row;
				// otherwise columns 0 and 2 are used for the code and the account type.
				if(m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[nSelectIndex].length
						&& m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[nSelectIndex].length)
				{
					m_StockCode = m_aStockList[nSelectIndex][m_nALStockCodeIndex];
					m_StockType = m_aStockList[nSelectIndex][m_nALWTAccountTypeIndex];
					m_WTACCOUNTTYPE = m_aStockList[nSelectIndex][m_nALWTAccountTypeIndex];
				}
				else
				{
					m_StockCode = m_aStockList[nSelectIndex][0];
					m_StockType = m_aStockList[nSelectIndex][2];
					m_WTACCOUNTTYPE = m_aStockList[nSelectIndex][2];
				}
				
				// A unit column from the reply sets the count step. Values below -1 fall back to
				// 100, while 0 and -1 are kept until setValueByKeyBoard turns them into 100.
				if(m_nVolumUnitIndex >= 0 && m_nVolumUnitIndex < m_aStockList[nSelectIndex].length)
				{
					moveStep = Pub.parseInt(m_aStockList[nSelectIndex][m_nVolumUnitIndex]);
					if(moveStep < -1)
						moveStep = 100;
				}
				
				// Dropping the list and setting m_bIsQueryMore makes createReq send the 33 quote
				// directly. Another 5061 check would only reopen the same list.
				m_aStockList = null;
				m_bIsQueryMore = true;
				StartRefreshStock();
				createReq(false);
				
				break;
			case 908:
				 	
				break;
			case 913:
					// Without a stock kind from the 150 reply there is nothing to look up, and
					// selection 4 is ignored.
					if(Pub.IsStringEmpty(m_sStockKind) || nSelectIndex == 4)
						return;				
					
					String wtAccountType = "";
					// On selection 23, the upper-cased stock kind picks a config URL key for SHD,
					// SHR or SZD. A found URL is passed on and page 1608 opens; any other kind
					// does nothing.
					if(nSelectIndex == 23)
					{
						if(m_sStockKind.toUpperCase().equals("SHD"))
							wtAccountType = Rc.getMapValue().get("tzturl_pt_tszl_sh",1);
						else if(m_sStockKind.toUpperCase().equals("SHR"))
							wtAccountType = Rc.getMapValue().get("tzturl_pt_fxjs_sh",1);
						else if(m_sStockKind.toUpperCase().equals("SZD"))
							wtAccountType = Rc.getMapValue().get("tzturl_pt_tszl_sz",1);
						else
							wtAccountType = "";
						
						if(!Pub.IsStringEmpty(wtAccountType))
						{
							TztDealPassParam.SetParam("PARAM_HTTPServer", wtAccountType);
							ChangePage(1608,true);
						}
					}
				break;
			default:
					// Selection 23 on these actions confirms an order. For the order page types,
					// m_bDataPrepared makes createReq send the cached pEntrustStruct. For 2143 and
					// 2149, a URL filled with the current account and its account type code opens
					// instead.
					if(nSelectIndex == 23)
					{
						if(nAction == 2103 || nAction == 2104
							||nAction == 2110 || nAction == 2111){							
							this.m_bDataPrepared = true;
							createReq(false);					
						}
						else if(nAction == 2143){//风险揭示
							TztDealPassParam.SetParam("PARAM_HTTPServer", 
									String.format(Rc.getMapValue().get("tztfxjsxyqsurl", 1),
											m_aAccountList[m_nSelectIndex1][0],this.getWTAccountType()));
			                ChangePage(nAction,true);							
						}
						else if(nAction == 2149){
							TztDealPassParam.SetParam("PARAM_HTTPServer", 
									String.format(Rc.getMapValue().get("tzttsxyqsurl", 1),
											m_aAccountList[m_nSelectIndex1][0],this.getWTAccountType()));
			                ChangePage(nAction,true);							
						}
						else if(nAction == 12319 || nAction == 12352 ||
								nAction == 2151 || nAction == 2152){
							this.m_bDataPrepared = true;
							createReq(false);							
						}
					}
					else if(nSelectIndex == 4){
					 if(nAction == 17609){
						 this.iskuaijie = false;//清空快捷交易对话框标识符
					 }
				 }
				break;
			}
	}	
	
	// 更新委托方式
	@Override
	public void setShiJiaWeiTuo(String C_Account)
	{
		// The account prefix picks the price type list: Shanghai or Shenzhen lists from the
		// config, or a single limit entry coded "0" for any other prefix.
		m_bIsPriceToChangeCount = true; // 是否根据价格更新股票数量
		if(C_Account.startsWith("SH") || C_Account.startsWith("上海"))
			m_aUseShiJiaArray = m_aShangHaiArray;
		else if(C_Account.startsWith("SZ") || C_Account.startsWith("深圳"))
			m_aUseShiJiaArray = m_aShenZhengArray;
		else
			m_aUseShiJiaArray = new String[][] { { "限价委托", "0" } };
		
		// The stored m_nSelectIndex2 is applied only while it fits the chosen list; otherwise the
		// label and m_sPriceType keep their old values.
		if(m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex2 < m_aUseShiJiaArray.length)
		{
			m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
			
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
			// Any code other than "0" is a market order. The price box then shows a market label
			// and is locked. Code "0" restores m_Price and re-enables editing.
			if(!m_sPriceType.equals("0"))
			{
				setPriceEditText("市价委托", "setShiJiaWeiTuo,gjst");
				 m_priceEditText.setClickable(false);  
		         m_priceEditText.setEnabled(false);  
		         m_priceEditText.setFocusable(false);
			}
			else
			{
				setPriceEditText(m_Price, "setShiJiaWeiTuo,gjst2");
				m_priceEditText.setClickable(true);
				m_priceEditText.setEnabled(true);
				m_priceEditText.setFocusable(true);
			}
		}
		
		// The ± price buttons are redrawn, because getPriceBtnBgResid gives them a disabled look
		// for market orders.
		if(this.m_LayoutPriceSub != null)
			this.m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
		if(this.m_LayoutPriceAdd != null)
			this.m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
	}
	
	// 委托方式
	public View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			// Ignored while a request is in flight, so the price type cannot change under a
			// pending query.
			if(m_bHaveSending)
				return;
			//快速双击限制
			if (isFastDoubleClick()) {
	            return;
	        }
			CloseSysKeyBoard();
			if(m_aUseShiJiaArray != null)
			{
				// Routes the spinner's 909 answer to the price type branch of DealDialogAction.
				m_bWeiTuoFangShiBool = true;
				// The popup opens from the label's position in the window, with at most six rows
				// visible, and is moved up by one border padding.
				CRect Crect = CaltWidgetSpinnerRect(m_sWeiTuoFangShiTextView, m_sWeiTuoFangShiTextView.getWidth(), m_aUseShiJiaArray.length);
				Crect.yPos -= m_nBorderPadding;
				tztWidgetSpinner spinner = new tztWidgetSpinner(GjscJYBuyOrSell.this,Crect,909,editTextHeight,m_aUseShiJiaArray,0,new int[]{0,1},0, 0);
				spinner.show();
				spinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback(){
					@Override
					public void onItemClick(int nAction, String[][] arrayContext,int nSelectIndex) 
					{
						DealDialogAction(nAction, nSelectIndex, "");
					}

					@Override
					public void onSimpleItemClick(int nAction,
							String[] arrayContext, int nSelectIndex) 
					{	
					}
				});	
			}
			else 
			{
				// Reaching this point means no price type list was built for the account.
				startDialog(901, "", "", 3);
			}	
		}
	};
	
    protected CompoundButton.OnCheckedChangeListener pOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			// Delegates to the class method, so all three radio buttons share one tag-based
			// handler.
			GjscJYBuyOrSell.this.onCheckedChanged(buttonView,isChecked);
		}		
	};

	View.OnClickListener pJyTypeClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Opens a two-item dialog with action 908, and DealDialogAction does nothing for that
			// action.
			String[] arrayList = {"债券转股","债券回售"};
			new MyDialog(GjscJYBuyOrSell.this.getContext(), GjscJYBuyOrSell.this.m_pLayoutBase, 908,"选择操作",arrayList);
			GjscJYBuyOrSell.this.resetDialog();
		}};

	@Override
	public void SetReqStockCode()
	{
		// With no code passed in, the page sends its normal request. With a code, the form is
		// cleared and the code is written into the code box, whose watcher starts the search.
		String strParam = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
		
		if(Pub.IsStringEmpty(strParam))
		{
			createReq(false);
		}
		else
		{
			ClearCodeInfo();
			this.getStockFromParam();
			// m_StockCode is emptied after getStockFromParam, so the text watcher sees the
			// incoming code as new and is allowed to search.
			m_StockCode = "";
			m_CanSearch = true;
			if(m_bHaveViewPage)
			{
				if(!Pub.IsStringEmpty(strParam))
				{
					// A push whose subtype passes isChengJiaHuiBaoType moves the pager to page 2
					// instead of loading the code. If page 2 is already shown and is a WebLayout,
					// it is reloaded.
					String subtype = record.GetStringValueByName(strParam, "subtype", "");
					if(TztPushType.isChengJiaHuiBaoType(subtype) && listPager != null)
					{
						m_pCallBack.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(currIndex != 2)
								{
									currIndex = 2;
									if(viewPager != null)
										viewPager.setCurrentItem(currIndex);
								}
								else if(listPager.get(currIndex) instanceof WebLayout)
								{
									WebLayout pCur = (WebLayout)listPager.get(currIndex);
									pCur.reload();
								}
							}
						});
					}
					else
						m_stockcodeEditText.setText(strParam);
				}
			}
			else
				m_stockcodeEditText.setText(strParam);
		}
	}
	
	public void createReqOnInitOrRefreshWebLayout(boolean bRefresh){
		// Builds the views on first use. Later foreground calls reload the holdings web page when
		// there is one, or else the current pager page when it is a web page. Background refreshes
		// leave the web pages alone.
		if(this.buyOrSellLinear == null)
		{	
			//界面尚未创建时先初始化
			onInit();
		}else{	
			//刷新轮训界面
			
			//优先持仓
			if(!bRefresh && m_pChiCangWebLayout != null && m_pChiCangWebLayout .getCurrWebView() != null)
				m_pChiCangWebLayout.getCurrWebView().GoBackOnLoad();
			else if(!bRefresh&&viewPager != null &&listPager != null&&listPager.size() > currIndex&&listPager.get(currIndex) instanceof WebLayout)
				((WebLayout) listPager.get(currIndex)).getCurrWebView().GoBackOnLoad();
		}
	}

	@Override
	public void BackPage() { 
		// The trend page gets the back key first, so it can close its own state before the base
		// handles it.
		if(viewPager != null &&listPager != null
						&&listPager.size() > currIndex&&listPager.get(currIndex) instanceof GjscTradeTrendLayout){
			((GjscTradeTrendLayout) listPager.get(currIndex)).BackPage();
		}
		
		super.BackPage();
		
	}
	
	//计算下拉框的显示区域，最多显示6行
	public CRect CaltWidgetSpinnerRect(View pCurView,int nWidth,int nCount){
		// The popup starts one pixel above the anchor view's top in the window, 2 dp from the left
		// edge. It is one row tall per item plus one pixel per row, capped at six rows. Example:
		// with an 80 px row and three items, the height is 243.
		int[] location = new int[2];
		pCurView.getLocationInWindow(location);
		int X = record.Dip2Pix(2);
		int Y = location[1]-record.get1Pix();
		if(nCount > 6)
			nCount = 6;
		int nHeight = editTextHeight*nCount + nCount;
		return new CRect(X,Y,X+nWidth,Y+nHeight,X,Y+editTextHeight);
	}
	


    @Override
    public void createBackReq(boolean bIsBg) {
        // After the base request, the three passed-in stock parameters are read with the true
        // flag. A fresh request is sent only when the config enables this for the page.
        super.createBackReq(bIsBg);

        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTuiShiZhengLiQianXieYi())// 是否是退市整理股份协议转让
        {
            createReq(bIsBg);
        }
    }

    @Override
    public void createReq(boolean bIsBg) {
        // The page type picks the request. Before confirmation, a code of the wrong length falls
        // back to createReqWithoutLink. A pending price or count change sends 150 or 151. After a
        // list pick or a passed-in account, the 33 quote is sent. Otherwise the 5061 check goes
        // first. After confirmation, the order request is sent instead.
        Req req;
        // Marks a request in flight. SetReqErrorMsg and the price type click read this flag.
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            case 2103:
            case 2151:
            case 12319:
            case 12345:
            case 12352: {
                if (!m_bDataPrepared) {
                    // Reloads the lower web pages, or builds the views if onInit has not run yet.
                    createReqOnInitOrRefreshWebLayout(bIsBg);
                    if (Pub.IsStringEmpty(m_StockCode) || (m_StockCode.length() != m_nStockReqLength)) {
                        createReqWithoutLink();
                        return;
                    }
                    // m_bIsPriceToChangeCount is set by focus changes, account switches and the 33
                    // chain. It is cleared by doDealAfterGetDataKeMai once the count hint is
                    // redrawn.
                    if (m_bIsPriceToChangeCount && (null != m_priceEditText)) {
                        req = new Req(150, Req.TRADE, this); // 查询可委托数量
                    } else {
                        if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                            //查看更多和委托账号不为null的情况，不发送五档行情
                            m_bIsQueryMore = false;
                            m_bHaveWtAccountParam = false;
                            req = new Req(33, Req.HQ, this); // 一次性返回五档信息
                        } else {
                            req = new Req(5061, Req.TRADE, this); // 委托前先检查股票
                        }
                    }
                } else {
                    // Orders are not retried, so a lost reply cannot send the same order twice.
                    req = new Req(110, Req.TRADE, this); // 委托
                    req.IsRetry = false;
                }
            }
            break;
            case 2104:
            case 2110:
            case 2152: {
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(bIsBg);
                    if (!Pub.IsStringEmpty(m_StockCode) && (m_StockCode.length() == m_nStockReqLength)) {
                        if (m_bIsPriceToChangeCount && (null != m_priceEditText)) {
                            req = new Req(151, Req.TRADE, this); // 查询可委托数量
                        } else {
                            if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                                //查看更多或委托账号不为null的情况，不发送五档行情
                                m_bIsQueryMore = false;
                                m_bHaveWtAccountParam = false;
                                req = new Req(33, Req.HQ, this); // 一次性返回五档信息
                            } else {
                                req = new Req(5061, Req.TRADE, this); // 委托前先检查股票
                            }
                        }
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    req = new Req(110, Req.TRADE, this); // 委托
                    req.IsRetry = false;
                }
            }
            break;
            case 2111: {
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(bIsBg);
                    if (!Pub.IsStringEmpty(m_StockCode) && (m_StockCode.length() == m_nStockReqLength)) {
                        if (m_bIsPriceToChangeCount && (null != m_priceEditText)) {
                            req = new Req(151, Req.TRADE, this); // 查询可委托数量
                        } else {
                            if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                                //查看更多和委托账号不为null的情况，不发送五档行情
                                m_bIsQueryMore = false;
                                m_bHaveWtAccountParam = false;
                                req = new Req(33, Req.HQ, this); // 一次性返回五档信息
                            } else {
                                req = new Req(5061, Req.TRADE, this); // 委托前先检查股票
                            }
                        }
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    // On the 2111 page, m_nDirection 3 sends request 350 and any other direction
                    // sends 351. setData builds both with setEntrust.
                    req = new Req(m_nDirection == 3 ? 350 : 351, Req.TRADE, this); // 按委托方向选择委托请求
                    req.IsRetry = false;
                }
            }
            break;
            default:
                return;
        }
        // Every path that builds a request ends here. The page types outside the switch return
        // before any request is sent.
        req.IsBg = bIsBg;
        req.sendData();
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // Each setter writes its fields into req and returns null. Actions not listed here fall
        // back to the base, including the 33 quote.
        switch (req.action) {
            case 5061:
                return setQueryStockInfo(req);
            case 110:
                return setEntrust(req);
            case 159:
                return setQueryBuyNum(req);
            case 150:
            case 151:
                return setQueryBuyNum(req);
            case 117:
            case 5173:
                return setQuery(req);
            case 41139:
            case 41310:
                return setTradeInfo(req);
            case 350:
                return setEntrust(req);
            case 351:
                return setEntrust(req);
            default:
                return super.setData(req);
        }
    }

    /**
     * @brief 设定查询股票信息
     */

    protected byte[] setQueryStockInfo(Req req) throws Exception {
        try {
            // The fields are written into req itself, so the setter returns null. Errors are logged
            // and the request goes out with whatever was set.
            req.addFunction();
            req.SetString("StockCode", m_StockCode); // 股票代码
            req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 查询股票信息返回
     */
    @Override
    protected boolean getQueryStock(Req req) throws Exception {
        // Each column index is read from a primary key, with a fallback key when it is missing. A
        // missing name column falls back to the code column, so the list then shows codes only.
        m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
        if (m_nStockIndex == -1) {
            m_nStockIndex = req.Ans.GetInt("stockcodeindex", -1);
        }
        req.Ans.GetInt("AccountIndex", -1);

        m_nStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
        if (m_nStockNameIndex == -1) {
            m_nStockNameIndex = req.Ans.GetInt("StockName", -1);
            if (m_nStockNameIndex == -1) {
                m_nStockNameIndex = m_nStockIndex;
            }
        }
        m_nStockCanUseIndex = req.Ans.GetInt("KYIndex", -1);
        // A negative MaxCount aborts the parse with the server message in a dialog, and leaves
        // pageData.m_pDwRect untouched.
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if (nMaxCount < 0) {
            if ((null == req.errorMsg) || (req.errorMsg.equals(""))) {
                startDialog(901, "", req.errorMsg, 1);
            } else {
                startDialog(901, "", req.errorMsg, 1);
            }
            return true;
        }
        pageData.m_nMaxCount = nMaxCount;

        String str = req.Ans.GetString("Grid");
        if (null == str) {
            return true;
        }
        // Rows in Grid are ended by carriage returns (char 13). Their count sizes the parse.
        int nRow = Req.CharCount(str, (char) 13);
        pageData.m_pDwRect = Req.parseDealInfo(str, nRow);

        return true;
    }

    /**
     * 处理请求返回数据
     */

    @Override
    public synchronized void getData(Req req) throws Exception {
        // Only the 117/5173 and 150/151/159 cases fall through to the shared tail that runs
        // dealAfterGetData, initData and repaint. Every other case returns directly.
        switch (req.action) {
            case 5173:
            case 117: // 查询股票信息
                getQueryStock(req);
                break;
            case 159:
            case 150:
            case 151: {

                // A count reply re-enables GoToTradeInfo, which returns early while m_bCanTrade is
                // false.
                m_bCanTrade = true;
                // Background refreshes only reparse and redraw the count hint; they never move the
                // pager or rewrite the inputs.
                if (req.IsBg) {
                    getQueryBuyNum(req);
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doDealAfterGetDataKeMai(req);// 处理获取数据
                        }
                    });
                } else {
                    // On this configuration, a reply carrying AccountList is turned into a stock
                    // selection list. Parsing and the shared tail are then skipped.
                    if (Rc.cfg.IsDuliHqQuanShang()) {
                        if (!Pub.IsStringEmpty(req.Ans.GetString("AccountList"))) {
                            m_aStockList = record.getSelectStock(m_pLayoutBase, req);
                            return;
                        }

                        getQueryBuyNum(req);
                        if (!req.IsBg) {
                            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doDealAfterGetDataNoRefresh(req);// 处理获取数据
                                    doDealAfterGetDataKeMai(req);// 处理获取数据
                                }
                            });
                        }
                        ChangeListPageTrend(req);
                    } else {
                        getQueryBuyNum(req);
                        if (!req.IsBg) {
                            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    doDealAfterGetDataNoRefresh(req);// 处理获取数据
                                    doDealAfterGetDataKeMai(req);// 处理获取数据
                                }
                            });
                        }
                        ChangeListPageTrend(req);
                    }
                }
            }
            break;
            case 5061:
                getQueryStockCodeFromCounter(req);
                return;
            case 41139:
                getShareTradeInfo(req);
                return;
            case 33: {
                // A failed quote does not stop the flow. In the foreground, the code is still
                // marked as successful and the count query is sent, so the form can continue
                // without quotes.
                int error = req.Ans.GetInt("ErrorNo");
                if (error < 0) {
                    if (req.IsBg) {
                        return;
                    }
                    CancelRefreshStock();
                    m_SuccStockCode = m_StockCode;
                    CreateReqTradeCount(req); // 获取可买
                    return;
                }
                // The quote is parsed by getQueryWeituoPrice33. A false return leaves the screen
                // as it was.
                if (!getQueryWeituoPrice33(req)) {
                    return;
                }
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doDealAfterGetDataWuDang(req);// 处理获取数据
                        setStockEditText("QueryWeituoPriceAction");
                    }
                });
            }
            return;
            // After request 110, the pager moves to page 2, or the holdings web page reloads when
            // there is no pager. Replies to 350 and 351 skip this step.
            case 110:
            case 350:
            case 351: {
                getEntrust(req);
                if (req.action == 110) {
                    if (m_bHaveViewPage && viewPager != null) {
                        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                currIndex = 2;
                                viewPager.setCurrentItem(currIndex);
                            }
                        });
                    } else if (m_pChiCangWebLayout != null) {
                        m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
                    }
                }
                Rc.cfg.ActionWithTCAgentEvent(-1, pageData.m_nPageType, req);
            }
            return;
            default:
                super.getData(req);
                return;
        }

        // 处理获取数据
        dealAfterGetData(req);

        // Parsing has already happened by this point, so a failure in initData is only logged and
        // the repaint still runs.
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e)); // 出错日志
        }
        repaint();
    }

    /**
     * After a foreground count reply, the pager goes to page 0 and the trend layout gets the
     * current code. A negative stock type from Pub.parseInt is sent as type 0.
     */
    public void ChangeListPageTrend(final Req req) {
        if (m_bHaveViewPage) {
            if (null != viewPager && !req.IsBg) {
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        currIndex = 0;
                        viewPager.setCurrentItem(currIndex);
                        if ((null != listPager) && listPager.size() > currIndex) {
                            if (listPager.get(currIndex) instanceof GjscTradeTrendLayout) {
                                int n = Pub.parseInt(m_StockType);
                                if (n < 0)
                                    n = 0;
                                StockStruct pStockStruct = new StockStruct(m_StockCode, n);
                                ((GjscTradeTrendLayout) listPager.get(currIndex)).setStockStruct(pStockStruct, 0);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置交易信息查询请求
     */
    @Override
    protected byte[] setTradeInfo(Req req) throws Exception {
        try {
            req.addFunction();
            // Every field except the branch and account comes from the name=value text stored by
            // setValueFormDialog.
            req.SetString("StockCode", record.GetStringByName(m_ChaoGenShareStr, "stockcode"));
            req.SetString("stockname", record.GetStringByName(m_ChaoGenShareStr, "stockname"));
            req.SetString("direction", record.GetStringByName(m_ChaoGenShareStr, "direction"));
            req.SetString("Price", record.GetStringByName(m_ChaoGenShareStr, "price"));
            req.SetString("yybcode", Rc.curAccount.departIndex);
            req.SetString("remark", record.GetStringByName(m_ChaoGenShareStr, "remark"));
            req.SetString("gdaccount", Rc.curAccount.account);
            req.SetString("zjaccount", record.GetStringByName(m_ChaoGenShareStr, "zjaccount"));
            req.SetString("consign", record.GetStringByName(m_ChaoGenShareStr, "volume"));
            req.SetString("contract_no", record.GetStringByName(m_ChaoGenShareStr, "contract_no"));
            // The stored text is cleared after one use, so a second 41139 request sends empty
            // fields.
            m_ChaoGenShareStr = "";
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e)); // 出错日志
        }
        return null;
    }

    protected String getWTAccountType() {
        // Turns the display names that queryParse puts into column 1 back into the account type
        // codes. Any other value is returned unchanged.
        String sAccountType = m_aAccountList[m_nSelectIndex1][1];// 记录当前选中的账户类型
        if (m_aAccountList[m_nSelectIndex1][1].equals("上海A")) {
            sAccountType = "SHACCOUNT";
        } else if (m_aAccountList[m_nSelectIndex1][1].equals("深圳A")) {
            sAccountType = "SZACCOUNT";
        } else if (m_aAccountList[m_nSelectIndex1][1].equals("三板A")) {
            sAccountType = "SBACCOUNT";
        }

        return sAccountType;
    }

    /**
     * 设置委托请求参数
     */
    @Override
    protected byte[] setEntrust(Req req) throws Exception {
        // Only a cached, non-empty order struct is written. Without one, the request goes out with
        // no fields.
        if (null != pEntrustStruct && (!pEntrustStruct.isEntrustStructEmpty())) {
            try {
                req.addFunction();
                req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
                req.SetString("WTAccount", pEntrustStruct.getWTAccount());
                req.SetString("StockCode", pEntrustStruct.getStockCode());
                req.SetString("Price", pEntrustStruct.getPrice());
                req.SetString("Volume", pEntrustStruct.getVolume());
                req.SetString("Direction", pEntrustStruct.getDirection());
                req.SetString("CommBatchEntrustInfo", pEntrustStruct.getCommBatchEntrustInfo());
                req.SetString("PriceType", pEntrustStruct.getPriceType());
            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            // Clearing the flag and the cache makes the next createReq go back to queries. A
            // repeated send finds nothing to write.
            m_bDataPrepared = false;
            pEntrustStruct = null;
        }

        return null;
    }

    /**
     * 按最大可委托数量的1/1、1/2、1/3、1/4设置委托数量
     *
     * @param editText 输入框
     * @param nOnLine  按键Key Code
     */
    @Override
    public void setValueByKeyBoard(tztEditText editText, int nOnLine) {
        // Divides the maximum count by 1, 2, 3 or 4 for the four accepted key codes, then rounds
        // down to a whole moveStep. Example with "1234.00" and a step of 100: the max becomes
        // 1234, giving 1200, 600, 400 or 300. Other key codes leave the count untouched.
        if (Pub.IsStringEmpty(n_sMaxCount)) {
            return;
        }
        // Any decimal part is dropped before parsing, so "1234.00" is read as 1234.
        if (n_sMaxCount.indexOf(".") >= 0) {
            n_sMaxCount = n_sMaxCount.substring(0, n_sMaxCount.indexOf("."));
        }
        long n_iMaxCount = Pub.parseLong(n_sMaxCount);
        if (n_iMaxCount < 0)
            n_iMaxCount = 0;
        // A step of zero or less would break the division, so 100 is used instead.
        if (moveStep <= 0)
            moveStep = 100;
        long nTmp = 0;
        switch (nOnLine) {
            case 66595: {// 按步长取整计算数量
                nTmp = (n_iMaxCount / moveStep) * moveStep;
                break;
            }
            case 66596: {
                nTmp = ((n_iMaxCount) / 2 / moveStep) * moveStep;
                break;
            }
            case 66597: {
                nTmp = ((n_iMaxCount) / 3 / moveStep) * moveStep;
                break;
            }
            case 66598: {
                nTmp = ((n_iMaxCount) / 4 / moveStep) * moveStep;
                break;
            }
            default:
                return;
        }
        m_countEditText.setText(String.valueOf(nTmp));
    }

    /**
     * 按小数点位置截取字符串
     */
    @Override
    public String getFormatString(String sText, int nLen) {
        // Cuts the text to nLen characters from the dot, counting the dot itself, so nLen - 1
        // decimals remain. Example: "12.3456" with nLen 3 gives "12.34". Text without a dot, or
        // with a dot at position 0, is returned as it is.
        if (Pub.IsStringEmpty(sText))
            return sText;

        int nDotPos = sText.indexOf(".");
        if (nDotPos > 0) {
            if (sText.length() > nDotPos + nLen) {
                sText = sText.substring(0, nDotPos + nLen);
            }
        }

        return sText;

    }

    @Override
    protected boolean getQueryBuyNum(Req req) throws Exception {
        // Parses a count reply. Funds and their label come first, then (when IsDuliHqQuanShang is
        // false) name, decimals, code, price and the five-level quote. Next, queryParse reads the
        // account grid. Last, the risk fields are read for action 150 only.
        String ind = null;

        String sFundTitle = req.Ans.GetString("FundTitle");
        if (!Pub.IsStringEmpty(sFundTitle)) {
            m_sCanUseMoneyLableValue = sFundTitle;
        } else {
            m_sCanUseMoneyLableValue = "";
        }
        TztLog.e("FundTitle", "Action=" + req.action + ":FundTitle=" + m_sCanUseMoneyLableValue);

        // A missing Usable value empties m_sSumMoney, so the funds view is cleared rather than
        // left stale.
        ind = "Usable";
        String usable = req.Ans.GetString(ind);
        if (!Pub.IsStringEmpty(usable)) {
            m_sSumMoney = usable;
        } else {
            m_sSumMoney = "";
        }


        // With a separate quote source, this reply carries only the account and count data, so the
        // quote part is skipped.
        if (!Rc.cfg.IsDuliHqQuanShang()) {
            ind = "Title";
            String title = req.Ans.GetString(ind);
            if (title != null) {
                m_sStockName = title;
            } else {
                m_sStockName = "";
            }

            ind = "Volume";
            String volume = req.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(volume)
                    && Pub.IsNumber(volume)) {
                // The Volume field holds the price's decimal count. It sets the price step to 0.1
                // to that power, with -1 giving 0.01. Example: 3 gives a step of 0.001 for both
                // the add and the subtract button.
                dotValid = Pub.parseInt(volume);
                m_nPriceAdd = (float) (dotValid == -1 ? 0.01
                        : Math.pow(0.1, dotValid));
                m_fPriceSub = m_nPriceAdd;
            }
            ind = "StockCode";

            String stockcode = req.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(stockcode)) {
                m_StockCode = stockcode;
            }

            // ContactID seeds the price only the first time a code is seen. m_NowStockCode records
            // that code, so later refreshes do not overwrite a price the user typed.
            ind = "ContactID";
            String contactID = req.Ans.GetString(ind);
            if (contactID != null) {


                if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode)) {
                    setPriceValue(contactID, "getQueryBuyNum.ContactID");
                }
                m_NowStockCode = m_StockCode;
            } else {
                m_NowStockCode = m_StockCode;
            }

            // When new-price handling applies, the reply's Price becomes the latest price. It is
            // written into the price box only when m_Price is still empty. Otherwise, the typed
            // price stands in as the latest price.
            ind = "Price";
            if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {

                String price = req.Ans.GetString(ind);
                if (!Pub.IsStringEmpty(price)) {
                    m_sStockCurPrice = price;
                    m_NowStockCode = m_StockCode;
                } else {
                    m_sStockCurPrice = m_Price;
                    m_NowStockCode = m_StockCode;
                }

                if(Pub.IsStringEmpty(m_Price)){
                    setPriceValue(m_sStockCurPrice, "getQueryBuyNum.IsDealNewPriceWithContactID");
                }
            } else {
                m_sStockCurPrice = m_Price;
            }

            // buysell is a '|'-separated list. Index 0 is the total volume, 1 to 4 the first buy
            // and sell levels, 5 the previous close and 6 and 7 the limit prices. Indexes 8 to 15
            // hold buy levels 2 to 5, 16 to 23 sell levels 2 to 5, 24 the current volume and 25
            // the change.
            ind = "buysell";// 买卖五档
            String sBuySell = req.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(sBuySell)) {
                m_SuccStockCode = m_StockCode;
                m_sVol = sBuySell;
                int i = 0;
                String[] s = Pub.StringToArray(m_sVol, '|');
                m_sStockCurCount = getVol(s, 0);
                // 总量
                m_sYesStockPrice = getVol(s, 5); // 获取昨收
                // The grid has seven rows of six cells. Row 0 holds latest, change and current
                // volume, and row 1 holds the two limit prices and the total. Rows 2 to 6 each
                // hold a buy label, price and volume, then a sell label, price and volume.
                PriceVol = new String[7][6];
                PriceVol[0][0] = "最新";
                PriceVol[0][1] = m_sStockCurPrice;
                PriceVol[0][2] = "涨幅";
                PriceVol[0][3] = getVol(s, 25);
                PriceVol[0][4] = "现量";
                PriceVol[0][5] = getVol(s, 24);

                PriceVol[1][0] = "涨停";
                PriceVol[1][1] = getVol(s, 6);
                PriceVol[1][2] = "跌停";
                PriceVol[1][3] = getVol(s, 7);
                PriceVol[1][4] = "总量";
                PriceVol[1][5] = getVol(s, 0);

                PriceVol[2][0] = "买一";
                PriceVol[2][1] = getVol(s, 1);
                PriceVol[2][2] = getVol(s, 2);
                PriceVol[2][3] = "卖一";
                PriceVol[2][4] = getVol(s, 3);
                PriceVol[2][5] = getVol(s, 4);

                PriceVol[3][0] = "买二";
                PriceVol[3][1] = getVol(s, 8);
                PriceVol[3][2] = getVol(s, 9);
                PriceVol[3][3] = "卖二";
                PriceVol[3][4] = getVol(s, 16);
                PriceVol[3][5] = getVol(s, 17);

                PriceVol[4][0] = "买三";
                PriceVol[4][1] = getVol(s, 10);
                PriceVol[4][2] = getVol(s, 11);
                PriceVol[4][3] = "卖三";
                PriceVol[4][4] = getVol(s, 18);
                PriceVol[4][5] = getVol(s, 19);

                PriceVol[5][0] = "买四";
                PriceVol[5][1] = getVol(s, 12);
                PriceVol[5][2] = getVol(s, 13);
                PriceVol[5][3] = "卖四";
                PriceVol[5][4] = getVol(s, 20);
                PriceVol[5][5] = getVol(s, 21);

                PriceVol[6][0] = "买五";
                PriceVol[6][1] = getVol(s, 14);
                PriceVol[6][2] = getVol(s, 15);
                PriceVol[6][3] = "卖五";
                PriceVol[6][4] = getVol(s, 22);
                PriceVol[6][5] = getVol(s, 23);

                // Price cells are colored against the previous close, both read with the dot
                // removed. Label and volume cells keep the default font color.
                try {
                    int n_iYesStockPrice = Pub.parseInt(getValue(m_sYesStockPrice));
                    PriceVolColor = new int[7][6];
                    PriceVolColor[0][0] = Pub.fontColor;
                    PriceVolColor[0][1] = getColor(m_sStockCurPrice,
                            n_iYesStockPrice);
                    PriceVolColor[0][2] = Pub.fontColor;
                    PriceVolColor[0][3] = getColor(m_sStockCurPrice,
                            n_iYesStockPrice);
                    PriceVolColor[0][4] = Pub.fontColor;
                    PriceVolColor[0][5] = Pub.fontColor;

                    PriceVolColor[1][0] = Pub.fontColor;
                    PriceVolColor[1][1] = getColor(getVol(s, 6),
                            n_iYesStockPrice);
                    PriceVolColor[1][2] = Pub.fontColor;
                    PriceVolColor[1][3] = getColor(getVol(s, 7),
                            n_iYesStockPrice);
                    PriceVolColor[1][4] = Pub.fontColor;
                    PriceVolColor[1][5] = Pub.fontColor;

                    PriceVolColor[2][0] = Pub.fontColor;
                    PriceVolColor[2][1] = getColor(getVol(s, 1),
                            n_iYesStockPrice);
                    PriceVolColor[2][2] = Pub.fontColor;
                    PriceVolColor[2][3] = Pub.fontColor;
                    PriceVolColor[2][4] = getColor(getVol(s, 3),
                            n_iYesStockPrice);
                    PriceVolColor[2][5] = Pub.fontColor;

                    PriceVolColor[3][0] = Pub.fontColor;
                    PriceVolColor[3][1] = getColor(getVol(s, 8),
                            n_iYesStockPrice);
                    PriceVolColor[3][2] = Pub.fontColor;
                    PriceVolColor[3][3] = Pub.fontColor;
                    PriceVolColor[3][4] = getColor(getVol(s, 16),
                            n_iYesStockPrice);
                    PriceVolColor[3][5] = Pub.fontColor;

                    PriceVolColor[4][0] = Pub.fontColor;
                    PriceVolColor[4][1] = getColor(getVol(s, 10),
                            n_iYesStockPrice);
                    PriceVolColor[4][2] = Pub.fontColor;
                    PriceVolColor[4][3] = Pub.fontColor;
                    PriceVolColor[4][4] = getColor(getVol(s, 18),
                            n_iYesStockPrice);
                    PriceVolColor[4][5] = Pub.fontColor;

                    PriceVolColor[5][0] = Pub.fontColor;
                    PriceVolColor[5][1] = getColor(getVol(s, 12),
                            n_iYesStockPrice);
                    PriceVolColor[5][2] = Pub.fontColor;
                    PriceVolColor[5][3] = Pub.fontColor;
                    PriceVolColor[5][4] = getColor(getVol(s, 20),
                            n_iYesStockPrice);
                    PriceVolColor[5][5] = Pub.fontColor;

                    PriceVolColor[6][0] = Pub.fontColor;
                    PriceVolColor[6][1] = getColor(getVol(s, 14),
                            n_iYesStockPrice);
                    PriceVolColor[6][2] = Pub.fontColor;
                    PriceVolColor[6][3] = Pub.fontColor;
                    PriceVolColor[6][4] = getColor(getVol(s, 22),
                            n_iYesStockPrice);
                    PriceVolColor[6][5] = Pub.fontColor;
                } catch (Exception exc) {
                    // 解析失败时全部使用默认字体颜色
                    for (; i < PriceVol.length; i++) {
                        for (int k = 0; k < PriceVol[i].length; k++) {
                            PriceVolColor[i][k] = Pub.fontColor;
                        }
                    }
                }

                // For QuanShangID 1600 and 1602, the current volume cell and its label are blanked
                // when the value is missing.
                if((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) &&
                        (getVol(s, 24).equals("") ||
                        getVol(s, 24).equals("--"))){
                    PriceVol[0][4] = "";
                    PriceVol[0][5] = "";
                }
            } else {
                // Without a quote, the grid is reset to placeholders, and the code still counts as
                // successful so GoToTradeInfo can continue.
                m_sStockCurCount = "";
                m_SuccStockCode = m_StockCode;
                m_sYesStockPrice = "0.00";
                InitHq();
            }
        }

        // Runs after the quote part, so an account list in the same reply updates m_aAccountList
        // and n_sMaxCount.
        boolean bParse = queryParse(req);
        // Only the 150 reply carries the risk fields. An empty CommBatchEntrustInfo becomes -2,
        // which GoToTradeInfo treats like 1. The parsed value picks the confirm path on the buy
        // pages.
        if (req.action == 150) {
            ind = "CommBatchEntrustInfo";
            String entrust = req.Ans.GetString(ind);
            if (Pub.IsStringEmpty(entrust)) {
                entrust = "-2";
            }
            m_sLeadStr = Integer.parseInt(entrust);

            ind = "StockKind";
            m_sStockKind = req.Ans.GetString(ind);

            ind = "BankMoney";
            m_sChiCangL = req.Ans.GetString(ind);
            if (Pub.IsStringEmpty(m_sChiCangL)) {
                m_sChiCangL = "";
            }
        } else {
            // Other replies reset the risk state to -2, so GoToTradeInfo never shows a stale risk
            // prompt.
            m_sLeadStr = -2;
            m_sChiCangL = "";
            m_sStockKind = "";
        }
        return bParse;
    }

    @Override
    public boolean refreshHq(Req req) throws Exception {
        // Refresh version of the quote parse. It reads the account grid only while a count change
        // is pending and never touches funds or risk fields. It ends by copying the count box into
        // m_Volume.
        String ind = null;
        // queryParse also redraws the count hint when this flag is set.
        if (m_bIsPriceToChangeCount) {
            queryParse(req);
        }
        if (!Rc.cfg.IsDuliHqQuanShang()) {

            ind = "StockCode";
            String stockcode = req.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(stockcode)) {
                m_StockCode = stockcode;
            }

            ind = "ContactID";
            String contactID = req.Ans.GetString(ind);
            if (contactID != null) {

                if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode)) {
                    setPriceValue(contactID, "refreshHq.ContactID");
                }
                m_NowStockCode = m_StockCode;
            } else {
                m_NowStockCode = m_StockCode;
            }

            ind = "Price";
            if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {
                String price = req.Ans.GetString(ind);
                if (!Pub.IsStringEmpty(price)) {
                    m_sStockCurPrice = price;
                    m_NowStockCode = m_StockCode;
                } else {
                    m_sStockCurPrice = m_Price;
                    m_NowStockCode = m_StockCode;
                }
            } else {
                m_sStockCurPrice = m_Price;
            }

            ind = "buysell";// 买卖五档
            String sBuySell = req.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(sBuySell)) {
                m_SuccStockCode = m_StockCode;
                m_sVol = sBuySell;
                int i = 0;
                String[] s = Pub.StringToArray(m_sVol, '|');
                m_sStockCurCount = getVol(s, 0);
                // 总量
                m_sYesStockPrice = getVol(s, 5); // 获取昨收
                PriceVol = new String[7][6];
                PriceVol[0][0] = "最新";
                PriceVol[0][1] = m_sStockCurPrice;
                PriceVol[0][2] = "涨幅";
                PriceVol[0][3] = getVol(s, 25);
                PriceVol[0][4] = "现量";
                PriceVol[0][5] = getVol(s, 24);

                PriceVol[1][0] = "涨停";
                PriceVol[1][1] = getVol(s, 6);
                PriceVol[1][2] = "跌停";
                PriceVol[1][3] = getVol(s, 7);
                PriceVol[1][4] = "总量";
                PriceVol[1][5] = getVol(s, 0);

                PriceVol[2][0] = "买一";
                PriceVol[2][1] = getVol(s, 1);
                PriceVol[2][2] = getVol(s, 2);
                PriceVol[2][3] = "卖一";
                PriceVol[2][4] = getVol(s, 3);
                PriceVol[2][5] = getVol(s, 4);

                PriceVol[3][0] = "买二";
                PriceVol[3][1] = getVol(s, 8);
                PriceVol[3][2] = getVol(s, 9);
                PriceVol[3][3] = "卖二";
                PriceVol[3][4] = getVol(s, 16);
                PriceVol[3][5] = getVol(s, 17);

                PriceVol[4][0] = "买三";
                PriceVol[4][1] = getVol(s, 10);
                PriceVol[4][2] = getVol(s, 11);
                PriceVol[4][3] = "卖三";
                PriceVol[4][4] = getVol(s, 18);
                PriceVol[4][5] = getVol(s, 19);

                PriceVol[5][0] = "买四";
                PriceVol[5][1] = getVol(s, 12);
                PriceVol[5][2] = getVol(s, 13);
                PriceVol[5][3] = "卖四";
                PriceVol[5][4] = getVol(s, 20);
                PriceVol[5][5] = getVol(s, 21);

                PriceVol[6][0] = "买五";
                PriceVol[6][1] = getVol(s, 14);
                PriceVol[6][2] = getVol(s, 15);
                PriceVol[6][3] = "卖五";
                PriceVol[6][4] = getVol(s, 22);
                PriceVol[6][5] = getVol(s, 23);
                try {
                    int n_iYesStockPrice = Pub
                            .parseInt(getValue(m_sYesStockPrice));
                    // Both color branches build the same grid layout; only the way the price cells
                    // get their color is written differently.
                    if (TztQuanShangIDCheck.IsGjscStyleHq() == false) {
                        PriceVolColor = new int[7][6];
                        PriceVolColor[0][0] = Pub.fontColor;
                        PriceVolColor[0][1] = getColor(m_sStockCurPrice,
                                n_iYesStockPrice);
                        PriceVolColor[0][2] = Pub.fontColor;
                        PriceVolColor[0][3] = getColor(m_sStockCurPrice,
                                n_iYesStockPrice);
                        PriceVolColor[0][4] = Pub.fontColor;
                        PriceVolColor[0][5] = Pub.fontColor;

                        PriceVolColor[1][0] = Pub.fontColor;
                        PriceVolColor[1][1] = getColor(getVol(s, 6),
                                n_iYesStockPrice);
                        PriceVolColor[1][2] = Pub.fontColor;
                        PriceVolColor[1][3] = getColor(getVol(s, 7),
                                n_iYesStockPrice);
                        PriceVolColor[1][4] = Pub.fontColor;
                        PriceVolColor[1][5] = Pub.fontColor;

                        PriceVolColor[2][0] = Pub.fontColor;
                        PriceVolColor[2][1] = getColor(getVol(s, 1),
                                n_iYesStockPrice);
                        PriceVolColor[2][2] = Pub.fontColor;
                        PriceVolColor[2][3] = Pub.fontColor;
                        PriceVolColor[2][4] = getColor(getVol(s, 3),
                                n_iYesStockPrice);
                        PriceVolColor[2][5] = Pub.fontColor;

                        PriceVolColor[3][0] = Pub.fontColor;
                        PriceVolColor[3][1] = getColor(getVol(s, 8),
                                n_iYesStockPrice);
                        PriceVolColor[3][2] = Pub.fontColor;
                        PriceVolColor[3][3] = Pub.fontColor;
                        PriceVolColor[3][4] = getColor(getVol(s, 16),
                                n_iYesStockPrice);
                        PriceVolColor[3][5] = Pub.fontColor;

                        PriceVolColor[4][0] = Pub.fontColor;
                        PriceVolColor[4][1] = getColor(getVol(s, 10),
                                n_iYesStockPrice);
                        PriceVolColor[4][2] = Pub.fontColor;
                        PriceVolColor[4][3] = Pub.fontColor;
                        PriceVolColor[4][4] = getColor(getVol(s, 18),
                                n_iYesStockPrice);
                        PriceVolColor[4][5] = Pub.fontColor;

                        PriceVolColor[5][0] = Pub.fontColor;
                        PriceVolColor[5][1] = getColor(getVol(s, 12),
                                n_iYesStockPrice);
                        PriceVolColor[5][2] = Pub.fontColor;
                        PriceVolColor[5][3] = Pub.fontColor;
                        PriceVolColor[5][4] = getColor(getVol(s, 20),
                                n_iYesStockPrice);
                        PriceVolColor[5][5] = Pub.fontColor;

                        PriceVolColor[6][0] = Pub.fontColor;
                        PriceVolColor[6][1] = getColor(getVol(s, 14),
                                n_iYesStockPrice);
                        PriceVolColor[6][2] = Pub.fontColor;
                        PriceVolColor[6][3] = Pub.fontColor;
                        PriceVolColor[6][4] = getColor(getVol(s, 22),
                                n_iYesStockPrice);
                        PriceVolColor[6][5] = Pub.fontColor;
                    } else {
                        PriceVolColor = new int[7][6];
                        PriceVolColor[0][0] = Pub.fontColor;
                        PriceVolColor[0][1] = getColor(m_sStockCurPrice, n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(m_sStockCurPrice, n_iYesStockPrice);
                        PriceVolColor[0][2] = Pub.fontColor;
                        PriceVolColor[0][3] = getColor(m_sStockCurPrice,
                                n_iYesStockPrice);
                        PriceVolColor[0][4] = Pub.fontColor;
                        PriceVolColor[0][5] = Pub.fontColor;

                        PriceVolColor[1][0] = Pub.fontColor;
                        PriceVolColor[1][1] = getColor(getVol(s, 6), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 6), n_iYesStockPrice);
                        PriceVolColor[1][2] = Pub.fontColor;
                        PriceVolColor[1][3] = getColor(getVol(s, 7),
                                n_iYesStockPrice);
                        PriceVolColor[1][4] = Pub.fontColor;
                        PriceVolColor[1][5] = Pub.fontColor;

                        PriceVolColor[2][0] = Pub.fontColor;
                        PriceVolColor[2][1] = getColor(getVol(s, 1), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 1), n_iYesStockPrice);
                        PriceVolColor[2][2] = Pub.fontColor;
                        PriceVolColor[2][3] = Pub.fontColor;
                        PriceVolColor[2][4] = getColor(getVol(s, 3),
                                n_iYesStockPrice);
                        PriceVolColor[2][5] = Pub.fontColor;

                        PriceVolColor[3][0] = Pub.fontColor;
                        PriceVolColor[3][1] = getColor(getVol(s, 8), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 8), n_iYesStockPrice);
                        PriceVolColor[3][2] = Pub.fontColor;
                        PriceVolColor[3][3] = Pub.fontColor;
                        PriceVolColor[3][4] = getColor(getVol(s, 16),
                                n_iYesStockPrice);
                        PriceVolColor[3][5] = Pub.fontColor;

                        PriceVolColor[4][0] = Pub.fontColor;
                        PriceVolColor[4][1] = getColor(getVol(s, 10), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 10), n_iYesStockPrice);
                        PriceVolColor[4][2] = Pub.fontColor;
                        PriceVolColor[4][3] = Pub.fontColor;
                        PriceVolColor[4][4] = getColor(getVol(s, 18),
                                n_iYesStockPrice);
                        PriceVolColor[4][5] = Pub.fontColor;

                        PriceVolColor[5][0] = Pub.fontColor;
                        PriceVolColor[5][1] = getColor(getVol(s, 12), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 12), n_iYesStockPrice);
                        PriceVolColor[5][2] = Pub.fontColor;
                        PriceVolColor[5][3] = Pub.fontColor;
                        PriceVolColor[5][4] = getColor(getVol(s, 20),
                                n_iYesStockPrice);
                        PriceVolColor[5][5] = Pub.fontColor;

                        PriceVolColor[6][0] = Pub.fontColor;
                        PriceVolColor[6][1] = getColor(getVol(s, 14), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 14), n_iYesStockPrice);
                        PriceVolColor[6][2] = Pub.fontColor;
                        PriceVolColor[6][3] = Pub.fontColor;
                        PriceVolColor[6][4] = getColor(getVol(s, 22),
                                n_iYesStockPrice);
                        PriceVolColor[6][5] = Pub.fontColor;
                    }
                } catch (Exception exc) {
                    // 解析失败时全部使用默认字体颜色
                    for (; i < PriceVol.length; i++) {
                        for (int k = 0; k < PriceVol[i].length; k++) {
                            PriceVolColor[i][k] = Pub.fontColor;
                        }
                    }
                }
                if((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) &&
                        (getVol(s, 24).equals("") ||
                        getVol(s, 24).equals("--"))){
                    PriceVol[0][4] = "";
                    PriceVol[0][5] = "";
                }
            } else {
                m_sStockCurCount = "";
                m_sYesStockPrice = "0.00";
                InitHq();
            }
        }
        // Needs m_countEditText, so this may only run after the form has been built.
        m_Volume = m_countEditText.getText().toString();
        return true;
    }



    @Override
    public String getVol(String[] buysell, int i) {
        // Missing, out-of-range or empty cells become "--". The quote grid never holds null, and
        // SetPriceByTextViewClick ignores such cells because they contain '-'.
        if (buysell != null && i < buysell.length)
            if (Pub.IsStringEmpty(buysell[i])) {
                return "--";
            } else {
                return buysell[i];
            }
        else
            return "--";
    }

    private boolean queryParse(Req req) throws Exception {
        // Reads the account grid from a count reply. Its rows are account, type and maximum count.
        // The row matching m_CurrAccount, ignoring case, becomes the selection; column 1 gives
        // m_WTACCOUNTTYPE and column 2 gives n_sMaxCount. Types are then replaced by display
        // names.
        String ind = null;
        ind = "MaxCount";
        int iMaxCount = req.Ans.GetInt(ind);
        // With no positive MaxCount, the count is cleared but the old account list is kept.
        if (iMaxCount <= 0) {
            n_sMaxCount = "";
            return true;
        }
        ind = "Title";
        String sTitle = req.Ans.GetString(ind);
        if (!Pub.IsStringEmpty(sTitle)) {
            m_sStockName = sTitle;
        }
        ind = "Grid";
        String grid = req.Ans.GetString(ind);
        if (grid == null) {
            return true;
        }
        // MaxCount is passed as the row count when splitting Grid.
        String[][] ll = req.parseDealInfo(grid, iMaxCount);
        if (ll != null) {
            // If no row matches, m_nSelectIndex1 keeps its previous value, which later steps check
            // against the list length.
            if (!Pub.IsStringEmpty(m_CurrAccount)) {
                for (int i = 0; i < ll.length; i++) {
                    if (ll[i][0].toLowerCase().equals(m_CurrAccount.toLowerCase())) {
                        m_nSelectIndex1 = i;
                        break;
                    }
                }
            }
        }
        // Rows need at least three columns, because column 2 holds the maximum count.
        if (ll != null && !(ll[0] == null || ll[0].length < 3)) {// 每行至少3列
            m_aAccountList = ll;
        } else {
            m_aAccountList = null;
        }
        if (m_aAccountList != null) {
            if (m_nSelectIndex1 < m_aAccountList.length) {
                if (m_aAccountList != null && m_aAccountList.length > 0
                        && m_aAccountList[0] != null && m_aAccountList[0].length > 1) {
                    // The type code is copied before the display name replaces it, so
                    // m_WTACCOUNTTYPE keeps the code form.
                    m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
                } else {
                    m_WTACCOUNTTYPE = "";
                }
            }
            // SHACCOUNT, SZACCOUNT and SBACCOUNT become display names for the account row.
            // getWTAccountType and setCurAccount map them back.
            for (int i = 0; i < m_aAccountList.length; i++) {
                String wtaccouttype = m_aAccountList[i][1];
                if (wtaccouttype.trim().equals("SHACCOUNT")) {
                    m_aAccountList[i][1] = "上海A";
                }
                if (wtaccouttype.trim().equals("SZACCOUNT")) {
                    m_aAccountList[i][1] = "深圳A";
                }
                if (wtaccouttype.trim().equals("SBACCOUNT")) {
                    m_aAccountList[i][1] = "三板A";
                }

            }
        }
        if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
            if (m_aAccountList != null && m_aAccountList.length > 0
                    && m_aAccountList[0] != null && m_aAccountList[0].length > 1) {
                // The maximum count for the selected account becomes the base of the count hint,
                // the position buttons and the over-limit check.
                n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
                TztLog.e("IsBg150", "n_sMaxCount=" + n_sMaxCount);
            } else {
                m_aAccountList = null;
            }
        }
        // The count hint is redrawn here because this parse may run outside the main getData path,
        // as refreshHq does.
        if (m_bIsPriceToChangeCount) {
            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doDealAfterGetDataKeMai(req);
                }
            });
        }
        return true;

    }


    @Override
    protected boolean getShareTradeInfo(Req req) throws Exception {
        // The 41139 reply is shown as a message dialog, and the trade data is then cleared with
        // the reply's error number.
        startDialog(902, "", req.errorMsg, 1);
        ClearTradeData(2, req.errorNo, req.action);
        return true;
    }

    protected boolean getQueryStockCodeFromCounter(Req req) throws Exception {
        // Column indexes for type, code and name come from the reply. The page type picks which
        // unit column (buy or sell) gives the count step.
        int wtAccountTypeIndex = req.Ans.GetInt("WTAccountTypeIndex", -1);
        int stockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
        int stockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
        switch (pageData.m_nPageType) {
            case 2103:
            case 3005:
            case 3007:
            case 3009:
            case 13016:
                m_nVolumUnitIndex = req.Ans.GetInt("NewBuyUnitIndex", -1);
                break;
            case 3006:
            case 3008:
            case 3010:
                m_nVolumUnitIndex = req.Ans.GetInt("NewSellUnitIndex", -1);
                break;
            case 2104:
            case 2152:
            case 13017:
                m_nVolumUnitIndex = req.Ans.GetInt("NewSellUnitIndex", -1);
                break;
            case 2151:
                m_nVolumUnitIndex = req.Ans.GetInt("NewBuyUnitIndex", -1);
                break;
        }
        String Grid = req.Ans.GetString("Grid");

        if (Grid == null) {
            return true;
        }

        // Rows are split on carriage returns (char 13), as in getQueryStock.
        short isSellCount = 13;

        String[][] ll = req.parseDealInfo(Grid,
                Req.CharCount(Grid, isSellCount));
        if (ll == null) {
            return true;
        }
        // Two rows means one match after row 0; it is taken directly. A single row is accepted
        // only when an account type is already known.
        if (ll.length == 2
                || (ll.length == 1 && !Pub
                .IsStringEmpty(m_WTACCOUNTTYPE))) {
            if (ll.length == 2) {
                m_sStockName = ll[1][stockNameIndex];
                m_StockCode = ll[1][stockCodeIndex];
                m_WTACCOUNTTYPE = ll[1][wtAccountTypeIndex];
                m_sReq33WTAccountType = ll[1][wtAccountTypeIndex];
                // The count step comes from the unit column when it exists, with values below -1
                // falling back to 100.
                if (m_nVolumUnitIndex >= 0 && m_nVolumUnitIndex < ll[1].length) {
                    moveStep = Pub.parseInt(ll[1][m_nVolumUnitIndex]);
                    if (moveStep < -1) {
                        moveStep = 100;
                    }
                }
            }
            // 为空时查询报价
            if (Pub.IsStringEmpty(req.m_PrivateData) && Pub.IsStringEmpty(req.GetString("Price"))) {
                // The quote is requested only when this check carried no private data and no
                // price. m_bIsPriceToChangeCount makes the quote's follow-up also refresh the
                // count.
                Req p = new Req(33, Req.HQ, this);
                m_bIsPriceToChangeCount = true;
                p.IsBg = req.IsBg;
                p.sendData();
            }
        } else {
            // Several matches open a stock list below the two title bars and one input row. It is
            // 60% of the body width and one title height per match. The column indexes are kept
            // for action 907.
            if (ll.length > 2) {
                m_nALWTAccountTypeIndex = wtAccountTypeIndex;
                m_nALStockCodeIndex = stockCodeIndex;
                m_nALStockNameIndex = stockNameIndex;
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClearCodeInfo();
                        CRect rect = new CRect(record.Dip2Pix(2), Rc.getTitleHeight() * 2 + record.getTopStatusHeight() + editTextHeight
                                , GetBodyWidth() * 6 / 10, Rc.getTitleHeight() * 2 + record.getTopStatusHeight() + editTextHeight + Rc.getTitleHeight() * (ll.length - 1));
                        m_aStockList = record.getPopWindowsSelectStock(m_pLayoutBase, req,
                                rect);
                    }
                });
            } else if (Pub.IsStringEmpty(req.errorMsg)) {
                // An empty reply with no server message gets a generic "no record" notice.
                startDialog(901, "", "查无记录", 1);
            } else {
                startDialog(901, "", req.errorMsg, 1);
            }
        }
        return true;
    }

	@Override
	public void InitHq() {
		// Placeholder grid shown before any quote arrives: text cells are empty and the five
		// levels show "--".
		PriceVol = new String[][]{
				{"最新", "", "涨幅", "", "现量", ""},
				{"涨停", "", "跌停", "", "总量", ""},
				{"买1", "--", "--", "卖1", "--", "--"}, {"买2", "--", "--", "卖2", "--", "--"},
				{"买3", "--", "--", "卖3", "--", "--"}, {"买4", "--", "--", "卖4", "--", "--"},
				{"买5", "--", "--", "卖5", "--", "--"}};

		// Builds the color grid through reflection with the same shape as PriceVol, so the two
		// grids always match cell for cell.
		int[] intArray = new int[2];
		intArray[0] = PriceVol.length;
		intArray[1] = PriceVol[0].length;
		PriceVolColor = (int[][]) Array.newInstance(Integer.TYPE, intArray);
		for (int i = 0; i < PriceVol.length; i++) {
			for (int j = 0; j < PriceVol[i].length; j++)
				PriceVolColor[i][j] = Pub.fontColor;
		}

		// For QuanShangID 1600 and 1602, the current volume label and value stay blank, matching
		// the parse paths.
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602)
		{
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}

	@Override
	public String getValue(String price) {
		// Removes the dot, so "10.25" becomes "1025". Text without a dot throws inside and gives
		// null. Prices only compare correctly when both have the same number of decimals.
		try {
			return price.substring(0, price.indexOf('.')) + price.substring(price.indexOf('.') + 1);
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public int getColor(String addPrice, int price) {
		// Compares a price, dot removed, with the previous close. Example: "10.50" against "10.00"
		// compares 1050 with 1000 and returns the up color. A parse failure returns the default
		// color.
		int currPrice = 0;
		try {
			currPrice = Pub.parseInt(getValue(addPrice));
		} catch (Exception e) {
			return Pub.fontColor;
		}

		if (currPrice > price)
			return Pub.UpPriceColor;
		else if (currPrice < price)
			return Pub.DownPriceColor;
		else
			return Pub.fontColor;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		// Acts only on holdings replies; other actions pass through unchanged.
		int nID = req.action;

		if (nID == 117 || nID == 5173) {
			// An empty grid, or two rows whose first has a single column, counts as having no
			// holdings.
			if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0
					|| (pageData.m_pDwRect.length == 2 && pageData.m_pDwRect[0].length == 1)) { // 查无结果
				startDialog(901, "", "查无持仓信息!", 1);
			} else {
				String[] str = new String[pageData.m_pDwRect.length];
				// Each row becomes "name(code)", or just the name when both indexes point at the
				// same column. The dialog reuses the reply's action id, so the pick comes back to
				// the 117/5173 branch of DealDialogAction.
				if (m_nStockIndex < 0 || m_nStockNameIndex < 0 || m_nStockIndex > pageData.m_pDwRect[0].length) {
					startDialog(901, "", "参数错误!", 1);
				} else {
					if (m_nStockIndex < pageData.m_pDwRect[0].length && m_nStockNameIndex < pageData.m_pDwRect[0].length
							&& (m_nStockCanUseIndex < 0 || m_nStockCanUseIndex < pageData.m_pDwRect[0].length)) {
						for (int i = 0; i < str.length; i++) {
							StringBuffer sb = new StringBuffer();
							sb = sb.append(pageData.m_pDwRect[i][m_nStockNameIndex]);
							if (m_nStockNameIndex != m_nStockIndex) {
								sb = sb.append("(");
								sb = sb.append(pageData.m_pDwRect[i][m_nStockIndex]);
								sb = sb.append(")");
							}
							str[i] = sb.toString();
						}
						new MyDialog(getContext(), m_pLayoutBase, nID, "选择持仓股票", str);
						resetDialog();
					} else {
						startDialog(901, "", "参数错误!", 1);
					}
				}
			}
		}
	}

	public void doDealAfterGetDataKeMai(Req req) {
		// The count box hint shows the maximum with units, e.g. "250000" becomes 25.00 with the
		// ten-thousand unit. The sell-side page types get the sell wording and the buy-side ones
		// the buy wording; other page types keep their hint.
		if (!Pub.IsStringEmpty(n_sMaxCount)) {
			// 设置edittext hint文件提示
			switch (pageData.m_nPageType) {
			case 2104:
			case 2152:
			case 13017:
			case 16011:
			case 3006:
			case 3008:
			case 3010:
				m_countEditText.setHint("可卖:" + formatDanWei(n_sMaxCount, 2));
				m_countEditText.setPadding(2, 0, 2, 0);
				m_countEditText.setTextSize(record.m_nHqFont);
				break;
			case 2103:
			case 2151:
			case 13016:
			case 16010:
			case 3005:
			case 3007:
			case 3009:
				m_countEditText.setHint("可买:" + formatDanWei(n_sMaxCount, 2));
				m_countEditText.setPadding(2, 0, 2, 0);
				m_countEditText.setTextSize(record.m_nHqFont);
				break;
			default:
				break;
			}
		} else {
			// With no maximum, a plain count hint in the main font replaces the unit hint.
			if (Pub.IsStringEmpty(n_sMaxCount)) {// 在委托数量加上hint
				m_countEditText.setTextSize(record.m_nMainFont);
				m_countEditText.setHint("委托数量");
			} else {
				switch (pageData.m_nPageType) {
				case 2104:
				case 2152:
				case 13017:
				case 16011:
				case 3006:
				case 3008:
				case 3010:
					m_countEditText.setTextSize(record.m_nHqFont);
					m_countEditText.setHint("可卖:" + n_sMaxCount);
					break;
				case 2103:
				case 2151:
				case 13016:
				case 16010:
				case 3005:
				case 3007:
				case 3009:
					m_countEditText.setTextSize(record.m_nHqFont);
					m_countEditText.setHint("可买:" + n_sMaxCount);
					break;
				default:
					break;
				}
			}
		}
		// The pending flag is consumed here, so only the first redraw after a price or count
		// change rewrites the available-count view.
		if (m_bIsPriceToChangeCount) {
			m_bIsPriceToChangeCount = false;

			if (m_BuyOrSellCountValueView != null) {
				m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
			}
		}

		if (m_CanUseMoneyValueView != null) {
			if (!Pub.IsStringEmpty(m_sSumMoney)) {
				m_CanUseMoneyValueView.setText(m_sSumMoney);
			} else {
				m_CanUseMoneyValueView.setText("");
			}
		}
		if (m_CanUseMoneyLableView != null) {
			if (!Pub.IsStringEmpty(m_sCanUseMoneyLableValue)) {
				m_CanUseMoneyLableView.setText(m_sCanUseMoneyLableValue);
			} else {
				m_CanUseMoneyLableView.setText("");
			}
		}

	}

	public void doDealAfterGetDataNoRefresh(Req req) {
		// Background replies never rewrite the inputs, so a refresh cannot clobber what the user
		// is typing.
		if (req.IsBg)
			return;
		setCurAccount(m_nSelectIndex1);
		// Once quote data is on screen, searching is paused so rewriting the box with the name
		// does not retrigger it.
		if (!m_sVol.equals("")) {
			m_CanSearch = false;
		}
		setStockEditText("doDealAfterGetData");
		// A price typed into the box is kept while m_Price is still empty. In every other case the
		// box is overwritten with m_Price.
		if (Pub.IsStringEmpty(m_Price)
				&& !Pub.IsStringEmpty(m_priceEditText.getText().toString())) {
		} else {
			setPriceEditText(this.m_Price, "doDealAfterGetData1");
		}
		// The count box is filled from m_Volume only when it is empty.
		if (!m_countEditText.getText().toString().equals("")) {
		} else if (m_Volume != null && !m_Volume.equals(""))
			m_countEditText.setText(m_Volume);

		if (m_BuyOrSellCountValueView != null) {
			m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
		}
		if (m_CanUseMoneyValueView != null) {
			if (!Pub.IsStringEmpty(m_sSumMoney)) {
				m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));
			} else {
				m_CanUseMoneyValueView.setText("");
			}
		}

		// Builds the format "%.Nf" with N = dotValid, or 2 when dotValid is -1, e.g. dotValid 2
		// turns 0.01 into "0.01".
		// m_nPriceAdd must be a floating type or %f throws.
		String add = String.format(String.format("%%.%df", dotValid == -1 ? 2 : dotValid), m_nPriceAdd);
		if (this.m_txtPriceAdd != null)
			this.m_txtPriceAdd.setText("" + add);
		if (this.m_txtPriceSub != null)
			this.m_txtPriceSub.setText("" + add);

		if (this.m_txtCountSub != null)
			this.m_txtCountSub.setText(moveStep + "");
		if (this.m_txtCountAdd != null)
			this.m_txtCountAdd.setText(moveStep + "");

	}

	public void doDealAfterGetDataWuDang(Req req) {
		// The initial call with placeholder data and every later call share this painter. It is
		// skipped until both grids exist.
		if (PriceVol == null || PriceVolColor == null)
			return;

		if (m_maxPriceTextView != null) {
			m_maxPriceTextView.setText(PriceVol[1][1]);
			m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
		}
		if (this.m_minPriceTextView != null) {
			m_minPriceTextView.setText(PriceVol[1][3]);
			m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
		}

		if (m_newPriceTextView != null) {
			m_newPriceTextView.setText(PriceVol[0][1]);
			m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
		}

		// setCountTextView gets the total volume cell; the text passed with it only tags the
		// caller for logging.
		if (m_newCountTextView != null) {
			setCountTextView(PriceVol[1][5], "JYBuyOrSell.doDealAfterGetData,n_sMaxCount="
					+ n_sMaxCount);
			m_newCountTextView.setTextColor(PriceVolColor[1][5]);
		}

		m_buy1TextView.setText(PriceVol[2][1]);
		m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
		m_sell1TextView.setText(PriceVol[2][4]);
		m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));
		m_buy1TextView.setTextColor(PriceVolColor[2][1]);
		m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
		m_sell1TextView.setTextColor(PriceVolColor[2][4]);
		m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

		m_buy2TextView.setText(PriceVol[3][1]);
		m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
		m_sell2TextView.setText(PriceVol[3][4]);
		m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));
		m_buy2TextView.setTextColor(PriceVolColor[3][1]);
		m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
		m_sell2TextView.setTextColor(PriceVolColor[3][4]);
		m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

		m_buy3TextView.setText(PriceVol[4][1]);
		m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
		m_sell3TextView.setText(PriceVol[4][4]);
		m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));
		m_buy3TextView.setTextColor(PriceVolColor[4][1]);
		m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
		m_sell3TextView.setTextColor(PriceVolColor[4][4]);
		m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

		m_buy4TextView.setText(PriceVol[5][1]);
		m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
		m_sell4TextView.setText(PriceVol[5][4]);
		m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));
		m_buy4TextView.setTextColor(PriceVolColor[5][1]);
		m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
		m_sell4TextView.setTextColor(PriceVolColor[5][4]);
		m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

		m_buy5TextView.setText(PriceVol[6][1]);
		m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
		m_sell5TextView.setText(PriceVol[6][4]);
		m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));
		m_buy5TextView.setTextColor(PriceVolColor[6][1]);
		m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
		m_sell5TextView.setTextColor(PriceVolColor[6][4]);
		m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

		// 设置买卖盘力度
		if (m_MMLdBuyTextView == null || m_MMLdSellTextView == null)
			return;

		// Sums the parseable volumes of all five levels on each side, skipping negative parses
		// such as "--" may give.
		int sumBuyCount = 0;
		int sumSellCount = 0;

		for (int i = 2; i <= 6; i++) {
			int nTmpBuyCount = Pub.parseInt(PriceVol[i][2]);
			if (nTmpBuyCount >= 0)
				sumBuyCount += nTmpBuyCount;

			int nTmpSellCount = Pub.parseInt(PriceVol[i][5]);
			if (nTmpSellCount >= 0)
				sumSellCount += nTmpSellCount;
		}

		int buyLdWidth;
		int sellLdWidth;

		// With no volume on either side, each bar takes half the width in the same neutral color.
		if (sumBuyCount <= 0 && sumSellCount <= 0) {
			buyLdWidth = buyOrSellLinear.getWidth() / 2;
			sellLdWidth = buyOrSellLinear.getWidth() / 2;
			m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
					"tzt_buyorsell_addprice_downcolor"));
			m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
					"tzt_buyorsell_addprice_downcolor"));
		} else {
			// Each bar gets its share of the quote panel width. Example: buy 300 and sell 100 on a
			// 400 px panel give widths of 300 and 100.
			float sumCount = (float) (sumBuyCount + sumSellCount);
			buyLdWidth = (int) ((float) sumBuyCount / sumCount * buyOrSellLinear.getWidth());
			sellLdWidth = (int) ((float) sumSellCount / sumCount * buyOrSellLinear.getWidth());
			m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
					"tzt_buyorsell_addprice_buycolor"));
			m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
					"tzt_buyorsell_addprice_sellcolor"));
		}
		// The bar height equals the border padding.
		m_MMLdBuyTextView.setLayoutParams(new LinearLayout.LayoutParams(buyLdWidth, this.m_nBorderPadding));
		m_MMLdSellTextView.setLayoutParams(new LinearLayout.LayoutParams(sellLdWidth, this.m_nBorderPadding));
	}

	/**
	 * 设定焦点是否处于文本框
	 */
	@Override
	public void onFocusChange(tztEditText v, boolean hasFocus) {

		// Redraws the code box on every focus change, switching between the bare code and
		// "code(name)".
		setStockEditText("onFocusChange");

		if (v == m_priceEditText) {
			if (hasFocus)
				v.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border_yesllow"));
			else
				v.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));

			// A non-empty price box is copied into m_Price before the change check.
			if (!Pub.IsStringEmpty(m_priceEditText.getText().toString())) {
				setPriceValue(m_priceEditText.getText().toString(), "onFocusChange");
			}
			// 当价格编辑框失去焦点时，发修改数量请求
			if (!m_Price.equals("") && m_priceEditText.isEnabled()
					&& m_priceEditText.isClickable() && !hasFocus
					&& IsCanReqForCanUseCount(pageData.m_nPageType)) {
				// Leaving the price box re-queries the available count, but only for an editable
				// limit price on page types that allow it.
				m_bIsPriceToChangeCount = true;
				createReq(false);
			}

		} else if (v == m_countEditText) {
			// 数量编辑框焦点变化时，发修改数量请求
			m_bIsPriceToChangeCount = true;
			// Any focus change on the count box re-queries the available count.
			createReq(false);
		}
		if (!hasFocus || (v != m_priceEditText && v != m_stockcodeEditText && v != m_countEditText)) {
			// 失去焦点或非输入框获得焦点时关闭输入法
			record.CloseSysKeyBoard();
		}
	}

	@Override
	public void setCurAccount(int index) {
		// Shows the chosen account and takes its maximum count. Without an account list, the view
		// and the count are cleared. On San Ban tool pages, only the account number is shown and
		// m_WTACCOUNTTYPE is left untouched.
		if (m_AccountTextView != null) {
			if (m_aAccountList == null || m_aAccountList.length <= 0) {
				m_AccountTextView.setText("");
				n_sMaxCount = "";
			} else {
				if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan
						.IsShowToolAccountType(pageData.m_nPageType)) {
					m_CurrAccount = m_aAccountList[index][0];
					m_AccountTextView.setText(m_CurrAccount);
					n_sMaxCount = m_aAccountList[index][2];
				} else {
					// Other pages convert the display name back to the type code before the styled
					// account text is built.
					m_CurrAccount = m_aAccountList[index][0];
					m_WTACCOUNTTYPE = m_aAccountList[index][1];
					if (m_WTACCOUNTTYPE.equals("上海A"))
						m_WTACCOUNTTYPE = "SHACCOUNT";
					if (m_WTACCOUNTTYPE.equals("深圳A"))
						m_WTACCOUNTTYPE = "SZACCOUNT";
					if (m_WTACCOUNTTYPE.equals("三板A"))
						m_WTACCOUNTTYPE = "SBACCOUNT";

					String info = m_aAccountList[index][0]
							+ Rc.OnAccountTypeParseChin(m_aAccountList[index][0],
							m_aAccountList[index][1], 0);

					SpannableString span = new SpannableString(info);
					int nAccountLen = m_aAccountList[index][0].length();
					span.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor), 0, nAccountLen,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The span starts at nAccountLen + 1, so the character right after the account is left
					// unstyled.
					span.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor), nAccountLen + 1,
							info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					span.setSpan(
							new AbsoluteSizeSpan(record.Dip2Pix(record.m_nMainFont)), 0,
							nAccountLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nHqFont)),
							nAccountLen + 1, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					m_AccountTextView.setText(span);
					n_sMaxCount = m_aAccountList[index][2];
				}
			}
		}
		// On the 2151 and 2152 pages, the price type resets to the first entry of the account's
		// list, which relocks or unlocks the price box.
		switch (pageData.m_nPageType) {
		case 2151:
		case 2152:
			m_nSelectIndex2 = 0;
			if (m_aAccountList != null && m_aAccountList.length > 0)
				setShiJiaWeiTuo(m_aAccountList[index][1]);
			break;
		}
	}

	@Override
	public void createJyRefreshReq(boolean isBg) {
		// Also refreshes the trend page when it is the visible pager page.
		super.createJyRefreshReq(isBg);

		if (this.currIndex == 0 && this.listPager != null
				&& this.listPager.size() > currIndex
				&& this.listPager.get(this.currIndex) instanceof GjscTradeTrendLayout) {
			((GjscTradeTrendLayout) this.listPager.get(this.currIndex)).createReq(isBg);
		}
	}

	public void createChangeWTFSReq(boolean isBg) {
		// Skipped while a request is in flight. A price type change re-queries the count with 150
		// or 151, grouped by page type, and only before confirmation with a known code.
		if (m_bHaveSending) {
			return;
		}

		Req req = null;

		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
		case 12352:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
				m_bCanTrade = false;
				req = new Req(150, Req.TRADE, this);
				req.IsRetry = false;
			}
			break;
		case 2104:
		case 2152:
		case 12319:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
				m_bCanTrade = false;
				req = new Req(151, Req.TRADE, this);
				req.IsRetry = false;
			}
			break;
		default:
			return;
		}
		if (req != null) {
			req.IsBg = isBg;
			req.sendData();
		}
	}
	
	//股票代码编辑框文本改变事件
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		// One watcher serves the code, count and price boxes; each branch compares the box with
		// the one it handles.
		edittext.addTextChangedListener(new TextWatcher(){
			//文本改变之后
			@Override
			public void afterTextChanged(Editable s) {
		    	// Any count edit unchecks the position buttons, because the count no longer
		    	// matches their fraction.
		    	if(m_bHaveCangWei && pRadioButton1!=null)
		    	{
		    		if(edittext==m_countEditText)
	    			{
		        		pRadioButton1.setButtonDrawable(Pub.getDrawabelID(getContext(),"tzt_trade_hold_radio"));
		        		pRadioButton2.setButtonDrawable(Pub.getDrawabelID(getContext(),"tzt_trade_hold_radio"));
		        		pRadioButton3.setButtonDrawable(Pub.getDrawabelID(getContext(),"tzt_trade_hold_radio"));
		        		
		        		pRadioButton1.setChecked(false);
		        		pRadioButton2.setChecked(false);
		        		pRadioButton3.setChecked(false);
	    			}
		    	}
			}
			//文本改变之前事件
			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {
			}
			//文本改变事件
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before,
					int count) {
				if(edittext == m_stockcodeEditText)	//股票代码
				{
					String s = edittext.getText().toString();
					TztLog.e("SetTextChanged","STOCK.str="+s+";m_sStockCode="+m_StockCode);
					if( m_StockCode==null ) {
						m_StockCode = "";
					}
					// A search starts only when the text reaches the full code length, differs
					// from the current code and searching is allowed. Focus then moves to the
					// count box.
					if(s.length() == m_nStockReqLength && !s.equals(m_StockCode)
							&& edittext.hashCode()==m_stockcodeEditText.hashCode()
							&& m_CanSearch)
					{
						m_StockCode = s;
						
						m_bDataPrepared = false;
						createReq(false);
						m_countEditText.setFocusable(true);
						m_countEditText.setFocusableInTouchMode(true);
						m_countEditText.requestFocus();
						// The limit is raised to 100 so the box can later show "code(name)".
						m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
						//隐藏系统输入法
						record.CloseSysKeyBoard();
						StartRefreshStock();		//检索完之后等待数据更新
					}else if(s.length() < m_nStockReqLength){
						m_CanSearch = true; //第二次输入可以查询
						ClearCodeInfo();
						if(s.length() == m_nStockReqLength-1 || s.length() < 1) //清空
						{
							if(listPager!=null&& listPager.size()>0 )
							{
								if( listPager.get(0) instanceof GjscTradeTrendLayout) {
									((GjscTradeTrendLayout)listPager.get(0)).setStockStruct(null, 0);
								}
							}
						}				
					}
				}else if(edittext == m_countEditText){	//委托数量
					// Count edits update the order amount popup.
					setCountCanUseMoney();
				}else if(edittext == m_priceEditText){//委托委托价格
					//数据检查
					Pub.checkEditTextViewDecimal(edittext,dotValid);
					 //设置可买/可卖数量
		    		if(!TztPageTypeCheck.getActionWithGGQQLogin(pageData.m_nPageType))
		    		{	
		    			setCountCanUseMoney();
		    		}   
				}
			}
		});
	}
	
	//回车按键touch事件
	@Override
	public boolean onKeyUp(int keyCode) {
		// Only back and center are forwarded to the base. Returning true consumes every key,
		// including those ignored here.
		switch(keyCode){
		//返回键
		case KeyEvent.KEYCODE_BACK:
			super.onKeyUp(keyCode);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:	//确认键
			super.onKeyUp(keyCode);
			break;
		}		
		return true;
	}
	
	//开始初始化
	@Override
	public void onInit() {
		// Paints the empty quote grid before and after the views are built. The quote panel shows
		// placeholders and the lower area loads its web pages without any stock.
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);
		setPadding(0, 0, 0, 0);
		setBackgroundColor(_nBgColor);
		
		//初始化行情数据
		InitHq();
		//下单部分布局
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_buyorsell_trade"), null);
		// The form is exactly topInputHeight tall, as computed by initHeight.
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight));
		AddEditStockCodeViews();
		AddSellOrBuyViews();
		addView(pLinearLayout);
		// Clears the shared stock selection held in FormBase and reads the three passed-in stock
		// parameters with the true flag, as createBackReq does.
		FormBase.m_StockCode = "";
		FormBase.m_StockName = "";
		FormBase.m_byteStockType = 0;
		TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT",true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE",true);
		
		//viewpage布局
		if(m_bHaveViewPage)
		{
			initViewPager();
		}
		else
		{
			initChiCangWebView("tztjymychicang");
		}
				
		try 
		{
			//初始化行情数据
			InitHq();
			// A blank request repaints the placeholder grid, and any failure here is ignored.
			doDealAfterGetDataWuDang(new Req());
			dealAfterGetData(new Req());
		} catch (Exception e) {
		}
	}
	//初始化持仓面板;
	public void initChiCangWebView(String sPageIDNoView)
	{
		// The holdings page fills the space below the form. The page type can give its own URL key
		// and suffix through getFlagMapName, otherwise the key passed in is used with suffix "0".
		CRect pRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, bottomViewPageHeight);
		//添加我的持仓页面URL;
		String[] sArray = record.getFlagMapName(pageData.m_nPageType);
		String sFlagName = sPageIDNoView;
		String sNum = "0";

		if(sArray!=null&&!Pub.IsStringEmpty(sArray[0]))
		{
			sNum = sArray[0];
			sFlagName = sArray[1];

		}
		if(!Pub.IsStringEmpty(sNum))
		{
			String sHttpUrl = Rc.getMapValue().get(sFlagName, 1);
			// The suffix is appended only when the URL already contains '?'.
			sHttpUrl+=sHttpUrl.indexOf("?")<0?"":sNum;
			TztDealPassParam.SetParam("PARAM_HTTPServer", sHttpUrl);
		}

		// The title hooks are left empty, so the embedded page cannot change this page's title.
		m_pChiCangWebLayout = new WebLayout(m_pCallBack.getActivity(),m_pCallBack,2165,pRect){
			@Override
			public void setTitle(){}
			@Override
			public void setSelfTitle()
			{
			}
		};

		m_pChiCangWebLayout.createReq(true);
		m_pChiCangWebLayout.setBackgroundColor(_nBgColor);
		addView(m_pChiCangWebLayout);
	}
	
	//行情viewpage初始化
	public void initViewPager() {

		// The pager is one font height shorter than the space below the form, which leaves room
		// for the dot indicator.
		int cHeight = getFontHeight();
		CRect pRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, bottomViewPageHeight-cHeight);
		
		viewPager = new htscStyleHqViewPage(getContext(),this,true);
		viewPager.setmPager(viewPager);
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(pRect.Width(), pRect.Height()));
		viewPager.setBackgroundColor(_nBgColor);
		listPager = new LinkedList<View>();
		//添加我的持仓页面URL地址
		String sNum = "0";
		String sFlagName = "tztjymychicang";
		String[] sArray = record.getFlagMapName(pageData.m_nPageType);
		if(sArray!=null&&!Pub.IsStringEmpty(sArray[0]))
		{
			sNum = sArray[0];
			sFlagName = sArray[1];
		}
		if(!Pub.IsStringEmpty(sNum))
		{
			String sHttpUrl = Rc.getMapValue().get(sFlagName, 1);
			// Unlike initChiCangWebView, the suffix is always appended here.
			sHttpUrl+=sNum;
			TztDealPassParam.SetParam("PARAM_HTTPServer", sHttpUrl);
		}
		StockStruct pTStandardData = null;
		// The trend page starts with the current code when one is known, with type 0.
		if(!Pub.IsStringEmpty(m_StockCode))
			pTStandardData = new StockStruct(m_StockCode,0);
		
		View trendView = new GjscTradeTrendLayout(getContext(), m_pCallBack, pRect, pTStandardData);
		trendView.setBackgroundColor(_nBgColor);
		listPager.add(trendView);
		
		// Pages 1 and 2 are web pages with empty title hooks; each starts its request as soon as
		// it is built.
		View layout2 = new WebLayout(m_pCallBack.getActivity(), m_pCallBack,2165 ,pRect){
			@Override
			public void setTitle(){}
			@Override
			public void setSelfTitle()
			{
			}
		};
		layout2.setBackgroundColor(_nBgColor);
		listPager.add(layout2);
		((CanvasInterface)layout2).createReq(false);

		
		View layout3 = new WebLayout(m_pCallBack.getActivity(), m_pCallBack,2166 ,pRect){
			@Override
			public void setTitle(){}
			@Override
			public void setSelfTitle()
			{
			}
		};
		layout3.setBackgroundColor(_nBgColor);
		((CanvasInterface)layout3).createReq(false);
		listPager.add(layout3);
		
		
		// The pager opens at currIndex, which starts at 1.
		viewPager.setAdapter(new ViewPageAdapter(listPager));
		viewPager.setCurrentItem(currIndex);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		addView(viewPager);
		
		indic =  new CircleFlowIndicator(getContext(), viewPager);
		indic.setBackgroundColor(_nBgColor);
		LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(m_pBodyRect.Width(),cHeight);
		indic.setLayoutParams(cparams);
		
		addView(indic);	
		
		//延迟刷新圆点指示器
		postDelayed(new Runnable() {
			public void run() {
				// Delayed so the indicator updates after the pager has been laid out.
				if(indic!=null)indic.onSwitched(viewPager, currIndex);
			}
		},80);
		
	}
	
	@Override
	public void initView() {		
		// Clears every child view.
		removeAllViews();
	}
	
	//账户选择菜单显示
	@Override
	public void ShowAccountListPopWindows() {
		// Clearing the flag routes the 909 answer to the account branch of DealDialogAction.
		m_bWeiTuoFangShiBool = false;
		if(isFastDoubleClick()) return;
		if (m_aAccountList != null)
		{
			String[] sArray = new String[m_aAccountList.length];
			for (int i = 0; i < sArray.length; i++)
			{
				sArray[i] = m_aAccountList[i][0] + " "
						+ Rc.OnAccountTypeParseChin(m_aAccountList[i][0], m_aAccountList[i][1], 0);
			}
			int width = m_AccountTextView.getWidth();
			// The 13016 and 13017 page types get a spinner twice as wide as the account label,
			// plus 5 dp.
			if(pageData.m_nPageType==13016|| pageData.m_nPageType==13017){
				width = width*2+ record.Dip2Pix(5);
			}		
			CRect pRect = CaltWidgetSpinnerRect(m_AccountTextView, width, sArray.length);
			pRect.yPos -= m_nBorderPadding;
			// Uses the same spinner rect rules as the price type list: at most six visible rows,
			// moved up by one border padding.
			tztWidgetSpinner pWeiTuoFangShi = new tztWidgetSpinner(
					GjscJYBuyOrSell.this, pRect, 909, editTextHeight,
					sArray, 0,0,0);
			pWeiTuoFangShi.show();
			pWeiTuoFangShi.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
				
				@Override
				public void onItemClick(int nEditID, String[][] sCode, int nSelect) {
					DealDialogAction(nEditID, nSelect, "");					
				}

				@Override
				public void onSimpleItemClick(int nEditID, String[] sCode,
						int nSelect) {
					DealDialogAction(nEditID, nSelect, "");					
				}

			});
		}
		else
		{
			// Without an account list, a notice is shown instead of the spinner.
			startDialog(901, "", "无股东账户!", 3);
		}	
	}
	
	//点击委托价格自动填入
	@Override
	protected void SetPriceByTextViewClick(final TextView pTextView) {
		// Tapping a quote price copies it into the price box and runs the same handling as leaving
		// the box, so the available count is re-queried.
		if(pTextView==null)return;
		pTextView.setOnClickListener(new OnClickListener() {						
			@Override
			public void onClick(View v) {
				String str = pTextView.getText().toString();
				// Placeholders and any text with '-' are ignored, and nothing happens while the
				// price box is locked for a market order.
				if(m_priceEditText!=null&&!Pub.IsStringEmpty(str)&&
					str.indexOf("-")<0&&m_priceEditText.isEnabled())
				{
					setPriceEditText(str,"SetPriceByTextViewClick.gjst");
					onFocusChange(m_priceEditText, false);
				}
			}
		});		
	}
	
	//点数自动填入
	@Override
	protected void SetVolumeByTextViewClick(TextView pTextView) {
		if(pTextView==null)return;
		pTextView.setOnClickListener(new OnClickListener() {						
			@Override
			public void onClick(View v) {
				if(m_countEditText!=null) {
					// Tapping fills the count with the raw maximum count.
					m_countEditText.setText(n_sMaxCount);
					RefreshLayout();
				} 
			}
		});		
	}
	
    
	/**
	 * 校验输入并弹出委托确认框
	 */
	@Override
	public void GoToTradeInfo() {
		// m_bCanTrade is set by a count reply or a request error. An account switch clears it.
		if ( false == m_bCanTrade  )
			return;
		
		String   sTempContent = "";

		// The price and count boxes are copied into fields before any check.
		setPriceValue(m_priceEditText.getText().toString(), "GoToTradeInfo");
		m_Volume = m_countEditText.getText().toString();
		if(m_stockcodeEditText!=null)
		{
		    sTempContent  = m_stockcodeEditText.getText().toString();  //此处获取控件值
			if ( Pub.IsStringEmpty(sTempContent) )
			{
				startDialog(901, 
						record.m_sDialogTitle,  "\u60a8\u597d\uff0c\u8bf7\u8f93\u5165\u4ee3\u7801\u3001\u4ef7\u683c\u53ca\u6570\u91cf\u7b49\u4fe1\u606f\u3002", 3);
				return;
			}
			// Only the first six characters are kept, so a box showing "600000(name)" gives
			// "600000".
			m_StockCode   =    sTempContent.length() > 6 ? sTempContent.substring(0, 6) : sTempContent; //大于6位时只取前六位
		}
		// The code must match the one whose quote or count reply succeeded; any other code gets
		// the input prompt.
		if (!Pub.IsStringEmpty( m_SuccStockCode)
				&& m_SuccStockCode.equals(m_StockCode))
		// 判断是否为股票代码
		{
			// 判断股东账号是否为空
			if(m_aAccountList == null||  m_aAccountList.length<1)
			{
				startDialog(
						901,
						"\u6e29\u99a8\u63d0\u793a",
						"\u8bf7\u9009\u62e9\u80a1\u4e1c\u8d26\u53f7",
						3);
				return ;
			}
			// The remaining checks run in order: account list, numeric code, integer count, then a
			// price that is not zero.
			if (!Pub.IsNumber(m_StockCode)
					)
			// 判断是否为股票代码
			{
				startDialog(
						901,
						"\u6e29\u99a8\u63d0\u793a",
						"\u8bf7\u8f93\u5165\u8bc1\u5238\u4ee3\u7801",
						3);
				return ;
			}

			if (!Pub.IsIntFormat(m_Volume,true)) {
				startDialog(901
						, "\u6e29\u99a8\u63d0\u793a",
						"\u6570\u91cf\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", 3);
				return ;

			}
			
			//1、判断是否是买卖页面；2、判断是否是市价申报而确定需要弹出提示。
			if (!Pub.IsFloatFormat(m_Price,true) //判断第一项 输入框是否为空，是否是价格的格式  
					|| Pub.parseFloat(m_Price) == 0) { //判断第二项  价格是不是为0
				// An invalid or zero price blocks the order on the 2103, 2104, 2151 and 2152 pages
				// unless it is a market order. Other page types clear the price and continue.
				if ((pageData.m_nPageType == 2103
						|| pageData.m_nPageType == 2104
						|| pageData.m_nPageType == 2151
						|| pageData.m_nPageType == 2152)
						&& !isShiJiaWeiTuo()) {
					startDialog(901,
							"\u6e29\u99a8\u63d0\u793a", "\u4ef7\u683c\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", 3);
					return ;
				} else {
					setPriceValue("", "GoToTradeInfo.!Pub.IsFloatFormat");
				}
			}
			
			record.CloseSysKeyBoard();
			
			// The confirm text lists account, code, name, price and count, separated by CRLF.
			String sDialogContent = "\u59d4\u6258\u8d26\u53f7\uff1a" + m_aAccountList[m_nSelectIndex1][0]
					+ "\r\n" + "\u8bc1\u5238\u4ee3\u7801\uff1a" + m_StockCode + "\r\n" + "\u8bc1\u5238\u540d\u79f0\uff1a"
					+ m_sStockName + "\r\n";
			
			sDialogContent += "\u59d4\u6258\u4ef7\u683c\uff1a" + m_Price
					+ "\r\n" + "\u59d4\u6258\u6570\u91cf\uff1a" + m_Volume + "\r\n";
			
			//是否是市价委托
			boolean isShiJiaWeiTuoValue = isShiJiaWeiTuo();
			// On the 2151 and 2152 pages with a market order, the price line is replaced by the
			// chosen price type.
			if (pageData.m_nPageType == 2151
					|| pageData.m_nPageType == 2152) {
				
				if(!isShiJiaWeiTuoValue){
					sDialogContent = "\u59d4\u6258\u8d26\u53f7\uff1a" + m_aAccountList[m_nSelectIndex1][0]
							+ "\r\n" + "\u8bc1\u5238\u4ee3\u7801\uff1a" + m_StockCode + "\r\n" + "\u8bc1\u5238\u540d\u79f0\uff1a"
							+ m_sStockName + "\r\n";
					sDialogContent += "\u59d4\u6258\u4ef7\u683c\uff1a" + m_Price
							+ "\r\n" + "\u59d4\u6258\u6570\u91cf\uff1a" + m_Volume + "\r\n";
				}else{
					 sDialogContent = "\u59d4\u6258\u8d26\u53f7\uff1a" + m_aAccountList[m_nSelectIndex1][0]
					                + "\r\n" + "\u8bc1\u5238\u4ee3\u7801\uff1a" + m_StockCode + "\r\n" + "\u8bc1\u5238\u540d\u79f0\uff1a"
					                + m_sStockName + "\r\n";
					        
							sDialogContent += "\u59d4\u6258\u65b9\u5f0f\uff1a" + m_aUseShiJiaArray[m_nSelectIndex2][0]
							+ "\r\n" + "\u59d4\u6258\u6570\u91cf\uff1a" + m_Volume + "\r\n";
					 }
			}
			
			if(!isShiJiaWeiTuoValue)  //不是市价委托
			{
                //此处判断委托价格是否超过涨跌停
                String   sTopicRising        = "";
                boolean  bLimitChecked       = false;
                int      nMinPrice           = 0;
                int      nSPrice             = 0;
				try{
	                String   sRisingStop         = PriceVol[1][1]; //涨停价
	                String   sFallStop           = PriceVol[1][3]; //跌停价
	                if (!(Pub.IsStringEmpty(sRisingStop)
	        			|| Pub.IsStringEmpty(sFallStop)
	        			|| sRisingStop.equals("0")
	        			|| sFallStop.equals("0")
	        			|| sRisingStop.equals("--")
	        			|| sFallStop.equals("--")))
	        		{
	                    // Prices are compared as thousandths. Example: a limit of "11.00" gives
	                    // 11000 and a price of "11.01" gives 11010, which is above it and adds a
	                    // notice.
	                    int nMaxPrice    = (int )(Pub.parseFloat(sRisingStop) *1000);
	                    nMinPrice        = (int )(Pub.parseFloat(sFallStop)*1000);
	                    
	                    try
	                    {
	                        nSPrice = (int )(Pub.parseFloat(m_Price)*1000);
	                    }
	                    catch (Exception e) {
	                    	startDialog(901,
									"\u6e29\u99a8\u63d0\u793a", "\u4ef7\u683c\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", 3);
							return ;
						}
	                    
	                    // Only the upper limit is checked here. The lower limit and the maximum
	                    // count are checked below, and only once both limits have parsed.
	                    if(nSPrice > nMaxPrice)
	                      sTopicRising = sTopicRising + "\u59d4\u6258\u4ef7\u683c\u8d85\u8fc7\u6da8\u505c\u4ef7\uff0c";
	                    bLimitChecked = true;
	        		}
				}
				catch (Exception e) {
					//涨跌停价无法解析时不提示
					sTopicRising = "";
					bLimitChecked = false;
				}

				if(bLimitChecked)
				{
					try{
	                    if(nSPrice < nMinPrice)
	                        sTopicRising = sTopicRising + "\u59d4\u6258\u4ef7\u683c\u4f4e\u4e8e\u8dcc\u505c\u4ef7\uff0c"; 

	                    // An order count above the maximum adds a page-specific notice on the four
	                    // buy and sell page types.
	                    if(!Pub.IsStringEmpty(n_sMaxCount))  //股份余额
	                    {
	                        if(Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount))  //委托数量  高于 可操作的数量
	                        {
	                            switch(pageData.m_nPageType)
	                            {
		                            case 2104:         //卖出
		                            case 2152:         //卖出期权
		                                sTopicRising = sTopicRising + "\u5356\u51fa\u6570\u91cf\u5927\u4e8e\u6700\u5927\u53ef\u5356\uff0c"; 
		                                break;
		                            case 2103:         //买入
		                            case 2151:         //买入期权
		                                sTopicRising = sTopicRising + "\u4e70\u5165\u6570\u91cf\u5927\u4e8e\u6700\u5927\u53ef\u4e70\uff0c"; 
		                                break;
		                            default:
		                                break;
	                            }
	                        }
	                    }  
	                    
	                    if(!Pub.IsStringEmpty(sTopicRising))  //判断是否为空
	                        sTopicRising = sTopicRising + "\u4ea4\u6613\u53ef\u80fd\u4e0d\u4f1a\u6210\u529f\u3002";
					}
					catch (Exception e) {
						//保留已生成的提示
					}
				}
                
    		    // The notices go between "($" and "$)" markers, followed by the confirm wording.
    		    // The marker pair is added even when there are no notices.
    		    sDialogContent  += "\r\n($" + sTopicRising + "$)\r\n\u786e\u8ba4";
			}
				   
				// The action word for the page type and a closing question complete the dialog
				// text.
				if(pageData.m_nPageType == 2103 || pageData.m_nPageType == 2151)//买入
				{
					sDialogContent += "\u4e70\u5165";
				}
				else if(pageData.m_nPageType == 2104 || pageData.m_nPageType == 2152)//卖出
				{
					sDialogContent += "\u5356\u51fa";
				}
				else if(pageData.m_nPageType == 2110)//行权
				{
					sDialogContent += "\u884c\u6743";
				}
				else if(pageData.m_nPageType == 2111)//债券回售
				{
					sDialogContent += m_nDirection == 3 ? "\u503a\u5238\u8f6c\u80a1" : "\u503a\u5238\u56de\u552e";
				}
				else if(pageData.m_nPageType == 12319)//逆向回购
				{
					sDialogContent += "\u9006\u5411\u56de\u8d2d";
				}
				else if(pageData.m_nPageType == 12352)//国债逆回购
				{
					sDialogContent += "\u56fd\u503a\u9006\u56de\u8d2d";
				}
			sDialogContent += "\u8be5\u8bc1\u5238?";
			
			// The order is cached before the dialog opens; confirming it then makes createReq send
			// this cached struct.
			setTradeEntrustStruct();
			
			// The non-buy pages pick the dialog action from m_nDirection and use a sell-worded
			// button. Directions outside 0 to 6 build the text but show no dialog.
			if(pageData.m_nPageType != 2103 && pageData.m_nPageType != 2151)
			{
			TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=\u5356\u51fa\r\n0=\u53d6\u6d88");
			 switch (m_nDirection) {  //真正显示的时候，才弹框
			
			case 0:
			    startDialog(2103,  "\u59d4\u6258\u5356\u51fa", sDialogContent, 0);
			    break;
			case 1:
			    startDialog(2104, "\u59d4\u6258\u5356\u51fa", sDialogContent, 0);
			    break;
				case 2://行权
					startDialog(2110, "\u786e\u8ba4\u4fe1\u606f",
			                sDialogContent, 0);
					break;
				case 3://债券转股
				case 4://债券回售
					startDialog(2111 , "\u786e\u8ba4\u4fe1\u606f",
			                sDialogContent, 0);
					break;
					
				case 5:
					startDialog(2151 , "\u59d4\u6258\u5356\u51fa",
			                sDialogContent, 0);
					break;
					
				case 6:
					startDialog(2152 , "\u59d4\u6258\u5356\u51fa",
			                sDialogContent, 0);
					break;
					
	            default :
	            	break;
			}
			}
			else
			{
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=\u4e70\u5165\r\n0=\u53d6\u6d88");
				// On the buy pages, m_sLeadStr from the 150 reply picks the path. With -1, the
				// risk text is shown first as 2149 or 913. With 0, the order and risk text are
				// shown together. With 1 or -2 the plain confirmation appears, but only for
				// directions 0 and 5.
				if(m_sLeadStr == -1)
				{
					if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTuiShiZhengLiQianXieYi())
						startDialog(2149, "", m_sChiCangL, 0);
					else
					{
						// The button text is read with the true flag before the single confirm
						// button is set for the 913 dialog.
						TztDealPassParam.GetParam("PARAM_DialogBUTTONS", true);
						TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=\u786e\u5b9a\r\n0=\u53d6\u6d88");
						startDialog(913, "", m_sChiCangL, 0);
					}
					return ;
				}
				if(m_sLeadStr == 0)
				{
					if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTuiShiZhengLiQianXieYi())
						startDialog(2143, "", sDialogContent, 0);
					else
					{
						String sRiskContent = sDialogContent + "\r\n(#" + m_sChiCangL + "#)";
						startDialog(pageData.m_nPageType, "\u98ce\u9669\u63d0\u793a", sRiskContent, 0);
					}
					return ;
				}
				if((m_sLeadStr == 1 || m_sLeadStr == -2) && (m_nDirection == 0 || m_nDirection == 5))
					startDialog(pageData.m_nPageType, "\u59d4\u6258\u4e70\u5165", sDialogContent, 0);
			}
            
		} else {
			startDialog(901,
					record.m_sDialogTitle, "\u60a8\u597d\uff0c\u8bf7\u8f93\u5165\u4ee3\u7801\u3001\u4ef7\u683c\u53ca\u6570\u91cf\u7b49\u4fe1\u606f\u3002", 3);
			return ;
		}
	
}
  
    

	/**
	 * 填充委托结构体
	 */
	@Override
	public void setTradeEntrustStruct(){
		
	    // Fills the order struct from the form. m_nDirection sets side and price type: 0 is B with
	    // "0", 1 is S with "0", 2 is B with "P". Directions 5 and 6 use the chosen price type, and
	    // send "1" as the price for a market order.
	    String oldPriceType= "";
	    pEntrustStruct = new TztEntrustTradeStruct();
		try{
		    pEntrustStruct.setWTAccountType(getWTAccountType());
		    pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]); 				//委托帐号
		    pEntrustStruct.setStockCode(m_StockCode); 										//证券代码
		    // A market order on the option directions carries a nominal price of 1 instead of the
		    // price box value.
		    if((m_nDirection == 5 
						|| m_nDirection == 6)&& isShiJiaWeiTuo()){
		        pEntrustStruct.setPrice("1");
		    }else{
		        pEntrustStruct.setPrice(m_Price); 									//委托价格
		    }
			pEntrustStruct.setVolume(m_Volume);  										//委托数量
			// Reset first, so an unknown direction sends an empty direction.
			m_Direction="";
			switch(m_nDirection)
		   	{
		   	case 0://买入
		   	   oldPriceType = "0";
		   		m_Direction  = "B";
		         break;
		   	case 1: //卖出
		   	    oldPriceType = "0";
		   		m_Direction  = "S";
		   	    break;
		   	case 2://行权
		   	    oldPriceType = "P";
		   	    m_Direction  = "B";
		   		break;
	        case 3: //债转股
	        case 4://债券回售
	        	// Directions 3 and 4 return here, so the struct keeps account, code, price and
	        	// count but gets no direction, batch flag or price type.
	        	return;
	        	
	        case 5: //买入期权
	        	
	        	m_Direction  = "B";
	        	oldPriceType = this.m_sPriceType;
	        	break;
	        	
	        case 6: //卖出期权
	        	m_Direction = "S";
 	        	oldPriceType = this.m_sPriceType;
	        	break;
	        default:
	        	break;
        	}
		  
		    pEntrustStruct.setDirection(m_Direction);
				
			//批量委托
			m_sContactID = "1";//批量委托1
			// The batch field is always "1".
			pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
			
			//价格类型
			pEntrustStruct.setPriceType(oldPriceType);

		}
		catch(Exception e)
		{
			// Any failure leaves a fresh struct in place, so no half-filled order stays cached.
			pEntrustStruct = new TztEntrustTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	 /**
     * 切换交易类型
     */
    @Override
    public void ChangeTradeType(){
    	
    	// A full-length code is passed to the opposite page, so the code is loaded again there.
    	if(m_StockCode.length() == m_nStockReqLength)
    		TztDealPassParam.SetParam("PARAM_STOCKCODE", m_StockCode);
    	// The account index resets, because the new page loads its own account list.
    	m_nSelectIndex1 = 0;
    	if (pageData.m_nPageType == 2103){//买入
    		if(Rc.cfg.IsPhone)
    			ChangePage(2104, false);
    	}
    	else if (pageData.m_nPageType == 2104){//卖出
    		if(Rc.cfg.IsPhone)
    			ChangePage(2103, false);
    	}
		else if (pageData.m_nPageType == 2151){//买入
			if(Rc.cfg.IsPhone)
				ChangePage(2152, false);
		}
		else if (pageData.m_nPageType == 2152){//卖出
			if(Rc.cfg.IsPhone)
				ChangePage(2151, false);
		}
    }


	/**
	 * 清空页面数据
	 */
	@Override  //基类调用的方法
    public boolean ClearTradeData(int pageStart, int pageEnd, int pageCurrent){
        
        // Clears only when the base accepts the clear. For QuanShangID 1300, the code and quote
        // stay and only the count box empties, 500 ms later. Other cases reset stock, price, count
        // and counts, and repaint the empty form.
        boolean blReturn = super.ClearTradeData(pageStart, pageEnd, pageCurrent);
        if (blReturn
        		)	{

        	m_bDataPrepared=false;
                    
        	// The count step returns to its default of 100 until a new unit column arrives.
        	moveStep = 100;
        	m_nAddCountOnce = 100;
        	
        	m_nVolumUnitIndex         = -1;          //数量方式的选择项目
			
			m_aStockList              = null;
			m_sStockKind              = "";
			m_sLeadStr                = -1;                  // 持仓比例
			m_sChiCangL               = "";                   // 持仓比例提示
            
            // Delayed so the count box empties after the base clear has finished.
            if( Rc.cfg.QuanShangID == 1300)//该券商的股票代码不再刷新
      	  	{
      	  		m_Volume = "";
      	  		postDelayed(new Runnable() {
      	    		@Override
      	    		public void run()
      	    		{  
      	    			if(m_countEditText!=null)
      	    				m_countEditText.setText(m_Volume);  
              	    }
      	        }, 500L);
      	  	}
            else 
            {
            	InitStockCanvas();	                    //股票信息清空
        	    
                // Always true inside this branch; the code and account fields are emptied here.
                if( Rc.cfg.QuanShangID != 1300){
        	    m_StockCode  = "";
        	    m_StockType  = "";
                m_WTACCOUNTTYPE= "";
        	    m_CurrAccount= "";
        	    }

    	        setPriceValue("", "ClearTradeData");

        	    m_Volume         = "";
        	    n_sMaxCount      = "";
        	    m_ChaoGenShareStr= "";
        	    m_Direction      = "";
        	    m_sCanUseMoneyLableValue = "";
        	   
        	    m_sReq33WTAccountType="";
        	    
        	    // View updates run on the UI thread, since this clear can follow a reply on
        	    // another thread.
        	    m_pCallBack.getActivity().runOnUiThread(new Runnable() {

	    			@Override
	    			public void run() {
	            	    if(Pub.IsStringEmpty(m_StockCode) && m_stockcodeEditText != null) //若代码不为空，不清空
	            	        	m_stockcodeEditText.setText(m_StockCode);
	            	    
	                    //--盘口默认按钮选择--//
	            	    resetRadioButton();
	            	    
	            	    // A blank foreground request makes the three painters show the empty
	            	    // state.
	            	    Req req = new Req();
	            	    req.IsBg = false;
	            	    doDealAfterGetDataKeMai(req); //清除数据
	            	    doDealAfterGetDataNoRefresh(req);
	            	    doDealAfterGetDataWuDang(req);
	    			}
	
	    		});
        	    // Clearing the passed code keeps a later SetReqStockCode from reloading the old
        	    // stock.
        	    TztDealPassParam.SetParam("PARAM_STOCKCODE", "");
        	    
    		    //--取消刷新--//
        	    CancelRefreshStock();
            }
        }
        
        return blReturn;
    }
	
	/**
	 * 清空报价请求区、股票信息区，非全局信息
	 */
	@Override
    public void ClearCodeInfo()	{
		
        //--初始化参数--//
		m_bDataPrepared = false;
        // Resets the quote, price, count and selection state for a new code while keeping the
        // form. The code is kept for QuanShangID 1300. A price or count already in the boxes is
        // kept when the matching field still holds a value.
        InitStockCanvas();	//股票信息清空
        // For QuanShangID 1300, the code and account fields survive this clear.
        if(Rc.cfg.QuanShangID != 1300){//该券商股票代码不清除
	        m_StockCode  = "";
	        m_StockType  = "";
	        m_WTACCOUNTTYPE= "";
	        m_CurrAccount ="";
        }
        // The price type goes back to the first entry, and the label below is redrawn from it.
        m_nSelectIndex2  = 0;
        setPriceValue("", "ClearCodeInfo");

        //--加价减价--//
        if ( null != m_LayoutPriceSub
        		)	{
        	m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
        }
        if ( null != m_LayoutPriceAdd
        		)	{
        	m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
        }

        m_Volume = "";
        n_sMaxCount = "";
        m_ChaoGenShareStr = "";
        m_Direction = "";
        m_sCanUseMoneyLableValue = "";
        
        
        //--取消刷新--//
        CancelRefreshStock();
       
        m_aStockList  = null;
       
        m_sReq33WTAccountType="";
        m_sStockKind = "";
        m_sLeadStr = -1;                  // 持仓比例
        m_sChiCangL = "";
		
		//--盘口保留数量价格--//
		if(m_priceEditText!=null && !Pub.IsStringEmpty(m_Price)) //若价格不为空，不清空
	        setPriceEditText(m_Price, "ClearCodeInfo.gjst");
        // The price box is emptied when it is already empty or m_Price is empty, so typed text can
        // be cleared here.
        if(m_priceEditText!=null && (m_priceEditText.getText().toString().equals("") || ( m_Price!= null && m_Price.equals(""))))
        	setPriceEditText("", "ClearCodeInfo.gjst2");
        if(m_countEditText.getText().toString().equals("") || ( m_Volume!= null && m_Volume.equals(""))) 
        	m_countEditText.setText("");
        
        // Account and index 5 selections go back to the first entry.
        m_nSelectIndex1 = 0;
        m_nSelectIndex5 = 0;
        if(m_sWeiTuoFangShiTextView!=null&&m_aUseShiJiaArray!=null){
           m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
           m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
           m_sPriceType= m_aUseShiJiaArray[m_nSelectIndex2][1];
        }
        
        //--行情取消--//
        InitHq();
    	// The position buttons show unchecked again.
    	resetRadioButton();
        
        moveStep = 100;
    	m_nAddCountOnce = 100;
    	
    	m_nVolumUnitIndex         = -1;          //数量方式的选择项目

    	try
    	{
    	    // Painting failures are ignored; the fields are already reset at this point.
    	    Req req = new Req();
    	    req.IsBg = false;
    	    doDealAfterGetDataKeMai(req);
    	    doDealAfterGetDataNoRefresh(req);
    	    doDealAfterGetDataWuDang(req);
    	}
    	catch (Exception e) {
		}
       
    }

	/**
	 * 清空股票信息区数据
	 */
	@Override
    protected void  InitStockCanvas(){
        // Clears the account list and every quote-derived field, then resets the quote grid to
        // placeholders.
        m_aAccountList         = null     ;
        m_sSumMoney            = "";
        m_sStockName           = "";
        m_sStockCurPrice       = "";
        m_sStockCurCount      = "";
        m_sStockPrice      = "";
        m_sYesStockPrice      = "";
 		n_sMaxCount		   = "";              //最大可操作	
 		m_sVol = "";
 		m_NowStockCode		   = "";
 		//--行情取消--//
 		
 		InitHq(); 
    }
    
    @Override
	public void setTitle(){
		// A title passed in by parameter wins. Otherwise the page type picks a fixed title; the
		// four buy and sell types get one only on a phone.
		if(Pub.IsStringEmpty(pageData.m_sTitle))
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(pageData.m_sTitle)){
			switch(pageData.m_nPageType)
			{
			case 2103:
				if(Rc.cfg.IsPhone){
					pageData.m_sTitle="\u59d4\u6258\u4e70\u5165";
				}
            	break;
            case 2104:
				if(Rc.cfg.IsPhone){
					pageData.m_sTitle="\u59d4\u6258\u5356\u51fa";
				}
                break;
			case 2151:
				if(Rc.cfg.IsPhone){
					pageData.m_sTitle="\u59d4\u6258\u4e70\u5165";
				}
        	   break;
            case 2152:
				if(Rc.cfg.IsPhone){
					pageData.m_sTitle="\u59d4\u6258\u5356\u51fa";
				}
                break;
			case 2110:
               pageData.m_sTitle="\u884c\u6743\u4ea4\u6613";
               break;//行权
			case 2111:
               pageData.m_sTitle="\u8f6c\u80a1\u56de\u552e";
               break;//转股回售
			case 12345:
               pageData.m_sTitle="\u6307\u5b9a\u4ea4\u6613";
               break;
			case 12319:
                pageData.m_sTitle="\u9006\u5411\u56de\u8d2d";
                break;
	        case 12352: //国债逆回购
	                pageData.m_sTitle="\u56fd\u503a\u9006\u56de\u8d2d";
	                break;  
	        case 16010: //港股买入
	        	pageData.m_sTitle="\u6e2f\u80a1\u4e70\u5165";
	        	break;
	        case 16011: //港股卖出
	        	pageData.m_sTitle="\u6e2f\u80a1\u5356\u51fa";
	        	break;               
	        case 16016: //零股卖出
	        	pageData.m_sTitle="\u96f6\u80a1\u5356\u51fa";
	        	break;                  
			}
		}
		setSelfTitle();
    }
    
    @Override
	public void setSelfTitle(){
    	setTitle(pageData.m_sTitle,"","");
    }
	/**买入下单页、卖出下单页 特殊处理
	 * **/
	@Override
	public void setToolBar()
	{
		// The page type picks the config key for the toolbar buttons. Other page types use an
		// empty key.
		String sToolBar = "";
		switch(pageData.m_nPageType)
		{
			case 2104:
				sToolBar = "tradesellbar";
				break;
			case 2103:
				sToolBar = "tradebuybar";
				break;
			case 2110:
				sToolBar = "tradexqbar";
				break;
			case 2111:
				sToolBar = "tradezghsbar";
				break;
			case 2151:
				sToolBar = "tradebuybar";
				break;
			case 2152:
				sToolBar = "tradesellbar";
				break;
			case 12319:
				sToolBar = "tradesellbar";
				break;
			case 12345:
				sToolBar = "tradezdtradebar";
				break;
			case 12352:
				sToolBar = "tradegznhgbuybar";
				break;
			default:
				break;
		}

		// The config value is split into rows of caption and action code.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sToolBar, 4));
		setToolBar(m_arrButton, "tzt_trade_linear_toolbar");
	}

	/**操作按钮
	 * view设置背景颜色
	 * */
	public void setViewBorderStyle(View view)
	{
		// Buttons and edit boxes get the border background. Edit boxes also switch to a
		// highlighted border while focused.
		if(view instanceof Button)
		{
			((Button)view).setBackgroundResource(Pub.getDrawabelID(this.getContext(), "bg_border"));
		}
		else if(view instanceof tztEditText)
		{
			((tztEditText)view).setBackgroundResource(Pub.getDrawabelID(this.getContext(), "bg_border"));

			((tztEditText)view).setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View view, boolean hasFocus)
				{
					if(hasFocus)
					{
						view.setBackgroundResource(Pub.getDrawabelID(GjscJYBuyOrSell.this.getContext(), "bg_border_yesllow"));
					}
					else
					{
						view.setBackgroundResource(Pub.getDrawabelID(GjscJYBuyOrSell.this.getContext(), "bg_border"));
					}
				}
			});
		}
	}
	public void setToolBar(String [][]pArray, String sID)
	{
		// Builds one weighted button per row. Rows that are null or have fewer than two cells are
		// skipped.
		if(pArray == null)
		{
			return;
		}

		int buttonNum = pArray.length;
		if(buttonNum <= 0)
		{
			return;
		}

		// 添加确认返回按钮
		m_btnConfimBackLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),sID));
		// The toolbar row is one input row tall, and gets a top padding when the account row is
		// shown.
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, editTextHeight);
		m_btnConfimBackLayout.setLayoutParams(backParams);
		if(m_bHaveGDAccount)
		{
			m_btnConfimBackLayout.setPadding(0, m_nBorderPadding, 0, 0);
		}
		m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");

		LinearLayout.LayoutParams params;
		for(int i=0;i<buttonNum;i++)
		{
			String []pButton = pArray[i];
			if(pButton == null)
				continue;

			if(pButton.length < 2)
				continue;

			final String pButtonCaption = pButton[0];
			final int nButtonCode = Pub.parseInt(pButton[1]);
			String pButtonName = pButtonCaption;

			if(Pub.IsStringEmpty(pButtonName))
				pButtonName = "";
			int buttonCount = pArray.length;

			// The first button has no left margin. Every later one is spaced by the border
			// padding.
			tztButton btnButton = new tztButton(getContext(),i==0?true:false);
			btnButton.setText(pButtonName);
			btnButton.setTextColor(Color.WHITE);
			params = new LinearLayout.LayoutParams(0,editTextHeight+record.Dip2Pix(4));
			btnButton.setTextSize(record.m_nMainFont+2);
			btnButton.setGravity(Gravity.CENTER);
			int borderPadding = i == 0 ? 0 : m_nBorderPadding;
			params.setMargins(borderPadding, 0, 0, 0);
			//买入
			if((nButtonCode == 2103 || nButtonCode == 2151 || nButtonCode == 16010)&&Rc.cfg.pPageAttrSet.bIsGeneralEdition)
			{
				// In the general edition, buy and sell buttons get weight 3 and their own
				// backgrounds. All others get weight 2.
				params.weight = 3;
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
			}//卖出
			else if((nButtonCode == 2104 || nButtonCode == 2152 || nButtonCode == 16011)&&Rc.cfg.pPageAttrSet.bIsGeneralEdition)
			{
				params.weight = 3;
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));
			}
			else
			{
				params.weight = 2;
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
			}

			// An empty caption keeps its space but hides the button.
			if(Pub.IsStringEmpty(pButtonCaption))
				btnButton.setVisibility(View.INVISIBLE);
			btnButton.setLayoutParams(params);


			// The action code is both tag and view id; an empty code becomes "0". The click passes
			// the tag as a string to onbtnClicked.
			String pTag = pButton[1];
			if(Pub.IsStringEmpty(pTag))
				pTag = "0";

			btnButton.setTag(pTag);

			btnButton.setId(Pub.parseInt(pTag));
			btnButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(v == null)
					{
						return;
					}

					if(btnButton.isFastDoubleClick())
					{
						return;
					}

					// The tag read here is the action code string set above.
					String nId = (String)v.getTag();
					CRect rectBtn = new CRect();
					int nPadding = 0;
					tztButtonClickStruct buttonstruct = new tztButtonClickStruct("",nId,rectBtn,nPadding);
					onbtnClicked(buttonstruct);
				}
			});

			m_btnConfimBackLayout.addView(btnButton);
		}
	}
	@Override
	public void setValueFormDialog(int menu, boolean flag,String sChaoGenMoney)
	{
		// Stores the dialog's name=value text for setTradeInfo, then sends 41139 in the
		// foreground.
		this.m_ChaoGenShareStr = sChaoGenMoney;

		Req req = new Req(41139, Req.HQ, this);
		req.IsBg = false;
		req.sendData();

	}

	// 仅特定券商显示涨跌箭头
	@Override
	public boolean IsShowUpOrDownImg()
	{
		// True only for QuanShangID 1600, 1602 and 2100.
		boolean flag = false;
		if( Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602
				|| Rc.cfg.QuanShangID == 2100)
		{
			flag = true;
		}
		else
		{
			flag = false;
		}

		return flag;
	}

	// 将数值转换为万、亿为单位显示，负数直接返回
	@Override
	public String formatDanWei(String str, int num)
	{
		// Drops decimals, then shortens large positive values. Above 100000000, "123456789"
		// becomes "1.23" with the hundred-million unit. Above 100000, "250000" becomes "25.00"
		// with the ten-thousand unit. 100000 and below keep whole digits. Negative values come
		// back as they are, and empty input gives "".
		String sReplace = "";
		int nDan=0;
		if (Pub.IsStringEmpty(str))
			return "";

		int nIndex = str.indexOf(".");
		if (nIndex > 0)
			str= str.substring(0, str.indexOf("."));
		// Negative numbers are returned unformatted and without a unit.
		int nNegativeIndex=str.indexOf("-");
		if(nNegativeIndex>=0)
			if(Pub.parseInt(str)<0)
				return str;
		float price =  Long.parseLong(str);
		if (price > 0)
		{

			// The thresholds are strict, so exactly 100000 stays "100000" with no unit.
			if (Math.abs(price) > 100000000)
			{
				str = str.substring(0, str.length()-8) + "."+ str.substring(str.length()-8, str.length());
				nDan = 1;
				sReplace = "亿";
			}
			else if (Math.abs(price) > 100000)
			{
				str = str.substring(0, str.length()-4) + "."+ str.substring(str.length()-4, str.length());
				nDan = 1;
				sReplace = "万";
			}


			// Before parsing, the unit form is cut to num decimals, e.g. "1.23456789" to "1.23".
			if (str.indexOf(".") > 0)
			{
				if (num < str.substring(str.indexOf(".") + 1).length())
				{
					str = str.substring(0, str.indexOf(".") + 1 + num);
				}
			}

			float f = Pub.parseFloat(str);

			// Unit values keep num decimals in the pattern, and plain values use "0" with no
			// decimals.
			int nSub = 1;
			if (nDan == 1)
				nSub = num;
			else
				nSub = 0;

			String sNumFormat1 = "0";
			if (nSub > 0)
			{
				sNumFormat1 = "0.";
			}
			for ( int i = 0; i < nSub; ++i )
			{
				sNumFormat1 += "0";
			}

			DecimalFormat fmt = new DecimalFormat(sNumFormat1);
			str = fmt.format(f);

			// Pads a bare leading dot to "0.".
			if (str.startsWith("."))
				str = "0" + str;


		}
		return str + sReplace;
	}

	@Override
	public void setStockEditText(String sFlag)
	{
		// Acts only on a full-length code. While the box has focus it shows the bare code, limited
		// to the code length, with the cursor at the end. Otherwise it shows "code(name)" when the
		// name is known, limited to 100 characters.
		if(!Pub.IsStringEmpty(m_StockCode)&&m_StockCode.length()==m_nStockReqLength)
		{
			if (m_stockcodeEditText != null)
			{
				if(m_stockcodeEditText.hasFocus())
				{
					m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
					m_stockcodeEditText.setText(m_StockCode);
					if(!Pub.IsStringEmpty(m_StockCode))
					{
						m_stockcodeEditText.setSelection(m_StockCode.length());
					}
					TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + " ;flag=" + sFlag);
				}
				else
				{
					m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
					if((!Pub.IsStringEmpty(m_sStockName)) && ( !Pub.IsStringEmpty(m_StockCode)))
					{
						m_stockcodeEditText.setText(m_StockCode + "(" + m_sStockName + ")" );
					}
					else if(!Pub.IsStringEmpty(m_StockCode))
					{
						m_stockcodeEditText.setText(m_StockCode);
					}
					else
					{
						m_stockcodeEditText.setText("");
					}
					TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + "(" + m_sStockName + ")" + " ;flag=" + sFlag);
				}
			}
			else
			{
				TztLog.e("setStockEditText", "flag=" + sFlag);
			}
		}
	}

	// 价格的增减的图片
	public int getPriceBtnBgResid(int type)
	{
		// The buy-side page types get buy arrows and the sell-side ones get sell arrows. A market
		// order gives both sides the disabled arrows. Any other page type returns 0.
		if(pageData.m_nPageType == 2103 ||
				pageData.m_nPageType == 2151 ||
				pageData.m_nPageType == 16010 ||
				pageData.m_nPageType == 17610 ||
				pageData.m_nPageType == 17611 ||
				pageData.m_nPageType == 17614 ||
				pageData.m_nPageType == 17616)
		{
			if(type == 0)
			{
				return isShiJiaWeiTuo() ? Pub.getDrawabelID(this.getContext(), "tzt_arrowdisenablesubbg_hkstock") : Pub.getDrawabelID(this.getContext(), "tzt_arrowbuysubbg_hkstock");
			}
			else
			{
				return isShiJiaWeiTuo() ? Pub.getDrawabelID(this.getContext(), "tzt_arrowdisenableaddbg_hkstock") : Pub.getDrawabelID(this.getContext(), "tzt_arrowbuyaddbg_hkstock");
			}
		}
		else if(pageData.m_nPageType == 2104 ||
				pageData.m_nPageType == 2152 ||
				pageData.m_nPageType == 16011 ||
				pageData.m_nPageType == 16016 ||
				pageData.m_nPageType == 17612 ||
				pageData.m_nPageType == 17613 ||
				pageData.m_nPageType == 17615 ||
				pageData.m_nPageType == 17617 ||
				pageData.m_nPageType == 17618 ||
				pageData.m_nPageType == 17619)
		{
			if(type == 0)
			{
				return isShiJiaWeiTuo() ? Pub.getDrawabelID(this.getContext(), "tzt_arrowdisenablesubbg_hkstock") : Pub.getDrawabelID(this.getContext(), "tzt_arrowsellsubbg_hkstock");
			}
			else
			{
				return isShiJiaWeiTuo() ? Pub.getDrawabelID(this.getContext(), "tzt_arrowdisenableaddbg_hkstock") : Pub.getDrawabelID(this.getContext(), "tzt_arrowselladdbg_hkstock");
			}
		}
		return 0;
	}

	public int getCountBtnBgResid(int type)
	{
		// Same page groups as getPriceBtnBgResid, but the count buttons never take the disabled
		// look.
		if(pageData.m_nPageType == 2103 ||
				pageData.m_nPageType == 2151 ||
				pageData.m_nPageType == 16010 ||
				pageData.m_nPageType == 17610 ||
				pageData.m_nPageType == 17611 ||
				pageData.m_nPageType == 17614 ||
				pageData.m_nPageType == 17616)
		{
			if(type == 0)
			{
				return Pub.getDrawabelID(this.getContext(), "tzt_arrowbuysubbg_hkstock");
			}
			else
			{
				return Pub.getDrawabelID(this.getContext(), "tzt_arrowbuyaddbg_hkstock");
			}
		}
		else if(pageData.m_nPageType == 2104 ||
				pageData.m_nPageType == 2152 ||
				pageData.m_nPageType == 16011 ||
				pageData.m_nPageType == 16016 ||
				pageData.m_nPageType == 17612 ||
				pageData.m_nPageType == 17613 ||
				pageData.m_nPageType == 17615 ||
				pageData.m_nPageType == 17617 ||
				pageData.m_nPageType == 17618 ||
				pageData.m_nPageType == 17619)
		{
			if(type == 0)
			{
				return Pub.getDrawabelID(this.getContext(), "tzt_arrowsellsubbg_hkstock");
			}
			else
			{
				return Pub.getDrawabelID(this.getContext(), "tzt_arrowselladdbg_hkstock");
			}
		}
		return 0;
	}

	@Override
	protected void AddStockCodeLayout()
	{
		// A code that is already set locks the box until touched, and lifts the length limit so
		// "code(name)" fits.
		m_stockcodeLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_stockcode"));
		m_stockcodeLayout.setId(m_stockcodeLayout.hashCode());
		m_stockcodeEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_stockcode"));
		m_stockcodeEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_stockcodeEditText);

		setViewBorderStyle(m_stockcodeEditText);

		if((!Pub.IsStringEmpty(m_StockCode))&&(m_StockCode.length() == m_nStockReqLength))
		{
			m_stockcodeEditText.setText(m_StockCode);
			m_stockcodeEditText.clearFocus();
			m_stockcodeEditText.setFocusable(false);
			m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		}
		else
		{
			m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
		}
		// A touch makes the box focusable again. The cursor goes to the end when it was locked.
		// The false return lets the box handle the touch as usual.
		m_stockcodeEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean bHasFocus = m_stockcodeEditText.isFocusable();
				m_stockcodeEditText.setFocusable(true);
				m_stockcodeEditText.requestFocus();
				m_stockcodeEditText.setFocusableInTouchMode(true);
				if(!bHasFocus)
				{
					m_stockcodeEditText.setSelection(m_stockcodeEditText.getText().toString().length());
				}

				setStockEditText("m_stockcodeEditText.setOnTouchListener");
				return false;
			}
		});
		SetFocusChanged(m_stockcodeEditText);

		SetTextChanged(m_stockcodeEditText);
	}

	@Override
	public void AddStockAccountLayout()
	{
		// A layout without the account row skips the click wiring; a hidden row still keeps its
		// views.
		m_AccountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_account"));
		if(m_AccountLayout == null)
		{
			return;
		}
		m_AccountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_widgetspinner_account"));
		m_AccountLayout.setOnClickListener(pAccountClickListener);
		if( ! m_bHaveGDAccount )
		{
			m_AccountLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void AddShiJiaWeiTuoView()
	{
		// Price type lists for the two exchanges come from the config and are chosen later in
		// setShiJiaWeiTuo.
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypehz", 4));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypesz", 4));
		m_ShiJiaWeiTuoLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(this.getContext(),"tzt_trade_linear_shujiaweituo"));
		if(m_ShiJiaWeiTuoLayout == null)
		{
			return;
		}
		m_sWeiTuoFangShiTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(),"tzt_trade_widgetspinner_shujiaweituo"));
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		if( ! m_bHaveWTFS )
		{
			m_ShiJiaWeiTuoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void AddPriceView()
	{
		m_priceLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price"));
		m_priceLayout.setId(m_priceLayout.hashCode());

		m_LayoutPriceSub = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());
		m_btnPriceSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_subprice_step"));
		// The ± buttons consume every touch. They act on ACTION_UP only, and not while the price
		// box is locked for a market order.
		m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if ( ! m_priceEditText.isEnabled() )
				{
					return true;
				}
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					m_priceEditText.requestFocus();
					doDownPrice();
				}
				return true;
			}
		});
		m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));

		m_priceEditText = (tztEditText)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_edit_price"));

		// Digits and a decimal point are accepted; the text watcher then checks decimals against
		// dotValid.
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);

		SetFocusChanged(m_priceEditText);
		SetTextChanged(m_priceEditText);
		m_priceEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_priceEditText);

		// A price carried from before is written into the new box.
		if((m_Price != null) && (m_Price.length() > 0))
		{
			setPriceEditText(m_Price,"AddPriceView");
		}

		m_LayoutPriceAdd = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());
		m_btnPriceAdd = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd = (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_price_addprice_step"));
		m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if ( ! m_priceEditText.isEnabled() )
				{
					return true;
				}
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					m_priceEditText.requestFocus();
					doUpPrice();
				}
				return true;
			}
		});
		m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
	}

	public void AddZhangDieTing()
	{
		// Tapping either limit price copies it into the price box.
		m_zhangdieLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting"));
		m_zhangdieLayout.setId(m_zhangdieLayout.hashCode());
		m_maxPriceTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		if(m_maxPriceTextView != null)
		{
			SetPriceByTextViewClick(m_maxPriceTextView);
		}
		m_minPriceTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_dietingvalue"));
		if(m_minPriceTextView != null)
		{
			SetPriceByTextViewClick(m_minPriceTextView);
		}
	}

	public void AddCoastMoneyView()
	{
		// The amount popup is optional; without it, setCountCanUseMoney does nothing.
		mCoastMoneyPopLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_popcoastmoney_layout"));
		if(mCoastMoneyPopLayout != null)
		{
			mCoastMoneyPopLayout.setId(mCoastMoneyPopLayout.hashCode());
			mCoastMoneyPopText = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_popcoastmoney_value"));
		}
	}

	// 分别添加控件代码
	// 添加普通下单可用资金
	public void AddKeYongMoneyView() {
		// The funds row is optional; the painters check both of its text views before writing.
		m_LayoutUseAbleMoney = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_useable"));
		if (m_LayoutUseAbleMoney != null) {
			m_LayoutUseAbleMoney.setId(m_LayoutUseAbleMoney.hashCode());
			m_CanUseMoneyValueView = (TextView) pLinearLayout
					.findViewById(Pub.getViewID(getContext(),
							"tzt_trade_linear_useable_value"));
			m_CanUseMoneyLableView = (TextView) pLinearLayout
					.findViewById(Pub.getViewID(getContext(),
							"tzt_trade_linear_useable_lable"));
		}
	}

	/**
	 * 普通下单 在输入 价格和数量时，显示当前交易交易的金额
	 */
	public void setCountCanUseMoney() {
		// Shows price times count with two decimals, e.g. 10.5 and 200 give "2100.00". A price at
		// or near zero or an empty count shows nothing. The time of the last input is recorded
		// either way.
		if (mCoastMoneyPopLayout == null) {
			return;
		}
		float fPrice = Pub.parseFloat(m_priceEditText.getText()
				.toString());
		float fCount = Pub.parseFloat(m_countEditText.getText()
				.toString());
		if (fPrice > .00001f && fCount >= 0
				&& !Pub.IsStringEmpty(m_countEditText.getText()
						.toString())) {
			String s = String.format(
					java.lang.String.format("%%.%df", Integer.valueOf(2)),
					Float.valueOf(fPrice * fCount));
			mCoastMoneyPopLayout.setVisibility(View.VISIBLE);
			mCoastMoneyPopText.setText(s);
			setCountPostDelayed();
		}
		// This time stamp keeps the popup open while input continues.
		lLastUseMoneyTime = System.currentTimeMillis();
	}

	// 最后一次输入一秒后隐藏成交金额提示
	public void setCountPostDelayed() {
		// Checks every second and hides the popup once more than a second has passed since the
		// last input. Otherwise it schedules itself again.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCoastMoneyPopLayout == null) {
					return;
				}
				if (System.currentTimeMillis() - lLastUseMoneyTime > 1000) {
					mCoastMoneyPopLayout.setVisibility(View.GONE);
				} else {
					setCountPostDelayed();
				}
			}
		}, 1000);
	}

	@Override
	public void AddCountView() {// 添加数量
		m_countLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_count"));
		m_countLayout.setId(m_countLayout.hashCode());
		m_LayoutCountSub = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_count_subcount"));
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());
		m_btnCountSub = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(),
						"tzt_trade_linear_count_subcount_icon"));
		m_txtCountSub = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(),
						"tzt_trade_linear_count_subcount_step"));
		// The count ± buttons act on ACTION_UP while the count box is enabled, and consume every
		// touch.
		m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_countEditText.isEnabled()
						&& event.getAction() == MotionEvent.ACTION_UP) {
					m_countEditText.requestFocus();
					doDownCount();
				}
				return true;
			}
		});
		m_LayoutCountSub.setBackgroundResource(getCountBtnBgResid(0));

		m_countEditText = (tztEditText) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_edit_count"));
		m_countEditText.setId(m_countEditText.hashCode());
		// Digits only, since counts are whole numbers.
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_countEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(),
				m_countEditText);
		// Long numbers are cut from the start, so the last digits stay visible.
		m_countEditText.setEllipsize(TextUtils.TruncateAt.START);
		// The count box uses the trade keyboard, whose keys reach setValueByKeyBoard.
		m_countEditText.setTradeKeyBoard(true);
		if (m_Volume != null && m_Volume.length() > 0) {
			m_countEditText.setText(m_Volume);
		}
		this.SetTextChanged(m_countEditText);
		m_LayoutCountAdd = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_count_addcount"));
		m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());

		m_btnCountAdd = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(),
						"tzt_trade_linear_count_addcount_icon"));
		m_txtCountAdd = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(),
						"tzt_trade_linear_count_addcount_step"));
		m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_countEditText.isEnabled()
						&& event.getAction() == MotionEvent.ACTION_UP) {
					m_countEditText.requestFocus();
					doUpCount();
				}
				return true;
			}
		});
		m_LayoutCountAdd.setBackgroundResource(getCountBtnBgResid(1));
	}

	public void AddCangWeiView() {// 添加仓位
		// Missing radio buttons are not checked for; the layout must define all three.
		m_LayoutRadioButton = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_selcangwei"));

		pRadioButton1 = (RadioButton) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_selcangwei_ingroup_all"));
		pRadioButton1.setOnCheckedChangeListener(pOnCheckedChangeListener);
		pRadioButton2 = (RadioButton) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_selcangwei_ingroup_half"));
		pRadioButton2.setOnCheckedChangeListener(pOnCheckedChangeListener);
		pRadioButton3 = (RadioButton) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_selcangwei_ingroup_1in3"));
		pRadioButton3.setOnCheckedChangeListener(pOnCheckedChangeListener);
		if (!m_bHaveCangWei) {
			m_LayoutRadioButton.setVisibility(View.GONE);
		}
	}

	public void AddEditStockCodeViews() {
		// The input column takes 60% of the body width. The order of the calls fixes which views
		// exist before later steps use them: the price box before the count box, and the form
		// before the toolbar.
		stockLinear = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_stockinput"));
		stockLinear.setId(stockLinear.hashCode());
		LinearLayout.LayoutParams buyOrSellLp = new LinearLayout.LayoutParams(
				GetBodyWidth() * 6 / 10, topInputHeight);
		stockLinear.setLayoutParams(buyOrSellLp);
		// The code box is built first; later steps such as setCurAccount and setStockEditText
		// depend on its fields.
		AddStockCodeLayout();// 输入股票代码
		AddStockAccountLayout();// 交易账号
		AddShiJiaWeiTuoView();
		AddPriceView();// 添加价格
		AddZhangDieTing();// 添加涨停跌停
		AddCountView();// 添加数量
		AddCoastMoneyView();// 添加成交金额
		AddCangWeiView();// 添加仓位
		AddKeYongMoneyView();// 添加可用资金
		setToolBar();
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Tag "1" copies the raw maximum. Tags "2" and "3" divide it and round down to a multiple
		// of 100. Example: 1234 gives 600 for half and 400 for a third. Unchecking leaves the
		// count and only swaps the button drawable.
		if (buttonView.getTag() == null) {
			return;
		}
		String strTag = buttonView.getTag().toString();
		if (strTag.equals("1")) {// 全仓
			if (isChecked) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					m_countEditText.setText(n_sMaxCount + "");
				}
			}
		} else if (strTag.equals("2")) {// 半仓
			if (isChecked) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					int iMaxCount = Pub.parseInt(n_sMaxCount) / 2;
					iMaxCount = iMaxCount - iMaxCount % 100;
					m_countEditText.setText(iMaxCount + "");
				}
			}
		} else if (strTag.equals("3")) {// 1/3仓
			if (isChecked) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					int iMaxCount = Pub.parseInt(n_sMaxCount) / 3;
					iMaxCount = iMaxCount - iMaxCount % 100;
					m_countEditText.setText(iMaxCount + "");
				}
			}
		}
		// Any button without a tag returns before this point and keeps its drawable.
		buttonView.setButtonDrawable(Pub.getDrawabelID(
				getContext(), isChecked ? "tzt_trade_hold_radio_sel"
						: "tzt_trade_hold_radio"));
	}

	public void resetRadioButton() {// 重置仓位按钮的缺省值
		// Only the drawables are reset; the checked state is not changed.
		if (pRadioButton1 != null) {
			pRadioButton1.setButtonDrawable(Pub.getDrawabelID(
					getContext(), "tzt_trade_hold_radio"));
		}
		if (pRadioButton2 != null) {
			pRadioButton2.setButtonDrawable(Pub.getDrawabelID(
					getContext(), "tzt_trade_hold_radio"));
		}
		if (pRadioButton3 != null) {
			pRadioButton3.setButtonDrawable(Pub.getDrawabelID(
					getContext(), "tzt_trade_hold_radio"));
		}
	}

	/**
	 * Overrides with an empty body, so the base adds no views through this call.
	 */
	@Override
	public void addView() {
	}

	/**
	 * Overrides with an empty body, so no San Ban views are added.
	 */
	@Override
	protected void addSanBanView() {
	};

	public String getBtnResource() {
		// Gives "0" for the 2104 and 2152 page types, "1" for 2103 and 2151, and an empty string
		// for any other type.
		switch (pageData.m_nPageType) {
		case 2104:
		case 2152:
			return "0";
		case 2151:
		case 2103:
			return "1";
		}
		return "";
	}

	protected void AddSellOrBuyViews() {
		// The quote column takes the other 40% of the width, less one border padding, and the same
		// height as the form.
		LinearLayout.LayoutParams buyOrSellLp = new LinearLayout.LayoutParams(
				GetBodyWidth() * 4 / 10 - m_nBorderPadding, topInputHeight);
		buyOrSellLinear = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_stock5danghq"));
		buyOrSellLinear.setLayoutParams(buyOrSellLp);
		m_textSell5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_sellpricelable"));
		m_sell5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_sellpricevalue"));
		m_sell5CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_sellcountvalue"));
		// Each level's price can be tapped to fill the price box; the volume views are display
		// only.
		SetPriceByTextViewClick(m_sell5TextView);
		m_textSell4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_sellpricelable"));
		m_sell4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_sellpricevalue"));
		m_sell4CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_sellcountvalue"));
		SetPriceByTextViewClick(m_sell4TextView);
		m_textSell3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_sellpricelable"));
		m_sell3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_sellpricevalue"));
		m_sell3CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_sellcountvalue"));
		SetPriceByTextViewClick(m_sell3TextView);
		m_textSell2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_sellpricelable"));
		m_sell2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_sellpricevalue"));
		m_sell2CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_sellcountvalue"));
		SetPriceByTextViewClick(m_sell2TextView);
		m_textSell1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_sellpricelable"));
		m_sell1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_sellpricevalue"));
		m_sell1CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_sellcountvalue"));
		SetPriceByTextViewClick(m_sell1TextView);
		// The power bars are sized later by doDealAfterGetDataWuDang.
		m_MMLdBuyTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_mmld_buyld"));
		m_MMLdSellTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_mmld_sellld"));
		m_textBuy1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_buypricelable"));
		m_buy1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_buypricevalue"));
		m_buy1CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_buycountvalue"));
		SetPriceByTextViewClick(m_buy1TextView);
		m_textBuy2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_buypricelable"));
		m_buy2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_buypricevalue"));
		m_buy2CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_buycountvalue"));
		SetPriceByTextViewClick(m_buy2TextView);
		m_textBuy3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_buypricelable"));
		m_buy3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_buypricevalue"));
		m_buy3CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_buycountvalue"));
		SetPriceByTextViewClick(m_buy3TextView);
		m_textBuy4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_buypricelable"));
		m_buy4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_buypricevalue"));
		m_buy4CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_buycountvalue"));
		SetPriceByTextViewClick(m_buy4TextView);
		m_textBuy5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_buypricelable"));
		m_buy5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_buypricevalue"));
		m_buy5CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_buycountvalue"));
		SetPriceByTextViewClick(m_buy5TextView);
	}

	@Override
	public void addDzjyView() {
	};

	/**
	 * Keeps currIndex in step with the pager.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			currIndex = position;
			View pPages = listPager.get(currIndex);
			// A web page reloads, and the code box loses focus so the keyboard does not cover the
			// page. Other pages send their own request in the background.
			if (pPages instanceof WebLayoutBase) {
				((WebLayoutBase) pPages).getCurrWebView().GoBackOnLoad();
				if (m_stockcodeEditText != null) {
					m_stockcodeEditText.setFocusable(false);
					m_stockcodeEditText.clearFocus();
					m_stockcodeEditText.setFocusableInTouchMode(false);
				}
			} else {
				((CanvasInterface) pPages).createReq(true);
			}
			// The indicator and the title follow the new page.
			indic.onSwitched(viewPager, currIndex);
			setTitle();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	public LinearLayout newLinearLayout(int iGravity, int paddingType) {
		// Builds a full-width wrapper, centered horizontally, with an optional background
		// resource.
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(
				GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		bodyLp.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(bodyLp);
		layout.setGravity(Gravity.CENTER);
		if (iGravity > 0) {
			layout.setBackgroundResource(iGravity);
		}
		// Type 3 pads by 20 dp on the sides, 2 dp on top and 10 dp at the bottom, and adds a top
		// margin. Every other type pads all sides by the border padding.
		if (paddingType == 3) {
			layout.setPadding(record.Dip2Pix(20), record.Dip2Pix(2),
					record.Dip2Pix(20), record.Dip2Pix(5 + (paddingType == 2 ? 10 : 5)));
			bodyLp.setMargins(0, m_nBorderPadding, 0, 0);
		} else {
			layout.setPadding(m_nBorderPadding, m_nBorderPadding,
					m_nBorderPadding, m_nBorderPadding);
		}
		return layout;
	}

	@Override
	public void SetVolume(int nVolume) {
		// Turns a decimal count into a price step: -1 gives 0.01, and 2 gives 0.01 from the power.
		if (nVolume == -1){
			m_nPriceAdd = (float) 0.01;
		} else {	
			m_nPriceAdd = (float) Math.pow(0.1d, nVolume);
	    }
	}

	@Override
	public byte[] setQueryWeituoPrice33(Req pReq) throws Exception {
		// The sell-side page types send BuySell 1 and all others send 0. The value is also stored
		// as the request's private data.
		int nBuySell = 0;
		switch (pageData.m_nPageType) {
		case 2104:
		case 2110:
		case 2111:
		case 2152:
		case 12319:
		case 13017:
		case 3006:
		case 3008:
		case 3010:
			nBuySell = 1;
			break;
		default:
			nBuySell = 0;
			break;
		}
		try {
			pReq.m_PrivateData = nBuySell + "";
			pReq.addFunction();
			pReq.SetString("StockCode", m_StockCode);
			pReq.SetString("BuySell", nBuySell + "");
			// The account type is sent only when an account switch or a 5061 reply has set it.
			if (!Pub.IsStringEmpty(m_sReq33WTAccountType)) {
				pReq.SetString("WTACCOUNTTYPE", m_sReq33WTAccountType);
			}
			pReq.SetString("Price", m_Price);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void SetReqErrorMsg(String strMsg, int nNo, Req Request) {
		// While a request is in flight, the base sendData is called with these arguments, and
		// trading is re-enabled.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		m_bCanTrade = true;
		// A failed quote in the foreground still continues to the count query, as an error code in
		// getData does. Background failures are dropped silently.
		if (Request.action == 33) {
			if (!Request.IsBg) {
				CancelRefreshStock();
				m_SuccStockCode = m_StockCode;
				CreateReqTradeCount(Request);
			}
			return;
		}
		super.SetReqErrorMsg(strMsg, nNo, Request);
	}

	/**
	 * Empty on this page.
	 */
	public void OnGoToSetChaoGenShare() {
	}

	/**
	 * Overrides with an empty body, so the base count logic does not run here.
	 */
	@Override
	public void setCanCount() {

	}

	/**
	 * Overrides with an empty body, so list data passed in is ignored here.
	 */
	@Override
	public void SetReqDwRect(String[][] strContent, int nLen, int nPage) {

	}
}
