/*
 * Drives a margin-trading order screen. The constructor reads config switches and pass-through
 * params. onInit inflates the input form beside a five-level quote panel and puts below it either
 * a three-page pager (trend and two web lists) or one web list. Typing a six-character code, or
 * picking one from a list, starts a quote request 33 or a count request 428/429. setData fills
 * each outgoing Req by its action, and getData parses each answer into shared fields such as
 * PriceVol, m_aAccountList, n_sMaxCount and dotValid, then repaints on the UI thread.
 * pageData.m_nPageType fixes m_nDirection (odd for buy pages, even for sell pages), the toolbar
 * and the request codes, and DealDialogAction routes list and dialog choices back into that state.
 * GoToTradeInfo checks the form, snapshots it into pEntrustStruct and opens a confirm dialog whose
 * id is the page type; setEntrustStock copies that snapshot into request 400 once.
 */
package cnhj.basehqtrade.GeneralNewRzrq;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztTextView;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustRzrqStruct;
import java.util.ArrayList;
import java.util.LinkedList;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import cn.zalravel.tool.Req;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;
import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.lang.reflect.Array;
import cn.zalravel.tool.widget.tztWidgetSpinner;
import android.text.InputFilter;
import cn.zalravel.tool.dlg.MyDialog;
import java.math.BigDecimal;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.InputType;
import android.view.MotionEvent;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;
import android.text.TextUtils;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import java.util.List;
import android.app.Activity;
import cn.zalravel.tool.widget.tztRelativeLayout;
// 融资融券交易页面基类
/**
 * Shared trade layout that routes dialog choices and builds requests 33, 428, 429 and 5061
 * according to pageData.m_nPageType.
 *
 * Each query handler fills these shared column offsets and values from a Req answer. The handlers
 * return true on every path, including empty or incomplete answers.
 *
 * Shared base for the RZRQ trade pages: it holds the form state (stock code, price, volume,
 * contract and serial-number choices) and handles the stock-list replies.
 *
 * Shared base for the trade entry pages: stock code, account, order type, price and count fields.
 * pageData.m_nPageType picks the buy-side drawables (4001/4003/4005) or the sell-side ones
 * (4002/4004/4006).
 *
 * Base view for the margin-trading order form; the Add* methods bind fields to views already
 * inflated into pLinearLayout and must run after it is set.
 */

// Base screen for margin trading orders; declares the view, data and state fields that the screen keeps between calls.
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{
	/**
	 * Account type sent as WTACCOUNTTYPE by setQueryWeituoPrice33 when it is not empty. It is set
	 * from the chosen account in DealDialogAction 909 and from the single matching row in
	 * getQueryStockCodeFromCounter.
	 */
	public String m_sReq33WTAccountType;
	/**
	 * Label next to the usable amount. getQueryBuyMaxNum fills it from FundTitle, DealDialogAction
	 * case 1 replaces it with a contract wording, and ClearCodeInfo blanks it.
	 */
	public TextView m_CanUseMoneyLableView;
	// 查询买入时返回的资金标题 FundTitle
	public String m_CanUseMoneyLableValue;
	//最大可用金额
	protected String m_sStrMoneyText, m_sStrMoneyTextValue;
	/**
	 * m_sStrMoneyBuyTextValue mirrors n_sMaxCount for display in mMoneyBuyTextValue.
	 * m_sStrMoneyBuyText is the label doSetLableValue writes next to it.
	 */
	protected String m_sStrMoneyBuyText, m_sStrMoneyBuyTextValue;
	/**
	 * Every array field here stays null until it is assigned, so code that reads a row or its
	 * length before then throws.
	 */
	// 六档行情
	protected String[][] PriceVol, PriceVol6;
	// 前收
	// 证券名称
	// 量信息
	// 信用信息
	// 价格
	//当前股票代码
	// 代码
	protected String m_sYesStockPrice, m_sStockCode, m_sStockName, m_sStockType, m_sTouPiaoPrice, m_sPrice, m_sVol;
	// 当前代码
	// 成功代码
	//最大可用数量
	// 最大可买可卖
	protected String m_NowStockCode, m_tmpStockCode, m_SuccStockCode, n_sMaxCount, m_WTACCOUNTTYPE;
	// 可用资金
	// 现价
	// 现量
	// 持仓数据
   //合约编号
	//股票数量
	//委托数量
	// 数量
	protected String m_sVolume, m_sChiCangL, m_sContactID, m_sSumMoney, m_sStockCurCount, m_sStockCurPrice, m_sMaxCanBackValue;
	protected final String PrivateData_CanDiaLog408;
	/**
	 * m_aAccountList rows are [account, account type, max count], and queryParse keeps a grid
	 * there only when it has at least three columns. m_aStockList holds a multi-stock choice list,
	 * m_aContractList rows carry a contract id at column 0 and an amount at column 2, and
	 * m_aRepayTypeArray rows are [label, value].
	 */
	protected String[][] m_aGPAccountList, m_aRepayTypeArray, m_aStockList, m_aAccountList, m_aContractList;
    //交易页面类型
	protected String[][] m_aPageTypeList;
	// 批量下单类型
	//可用合约数量偏移
	//申请金额/息费合计
	//可用数量偏移
	//负债流水号列索引
	//负债金额列索引
	//股票代码列索引
	//股票名称列索引
	//负债流水股票代码偏移
	;	//负债流水股票名称偏移
	/**
	 * Column offsets into answer grids; the query handlers fill them and use -1 when the answer
	 * lacks the key. m_sLeadStr holds an int: getQueryBuyMaxNum stores the CommBatchEntrustInfo
	 * value of a 428 answer there (-2 when absent), and GoToTradeInfo branches on -1, 0, 1 and -2.
	 */
	protected int m_nStockNameIndex, m_nStockCodeIndex, m_nDebitAmountIndex, m_nAmountIndex, m_nKYindex, m_nLiuShuiHaoIndex, m_sLeadStr, m_nHKKYindex, m_nShangQianIndex, m_nLshStockNameIndex, m_nLshStockCodeIndex, m_nContractIdIndex, m_nStockNumIndex;
    /**
     * Step used by the count +/- buttons. ClearCodeInfo resets it to 100.
     */
	//交易方向
	// 价格小数点
	// 小数点
	protected int m_nDirection, moveStep, dotValid;
	/**
	 * These flags start false because none of them has an initializer.
	 */
	//是否弹出对话框
	protected boolean m_bDataPrepared, m_bShowLiuShuiHao, m_bShowDialog;
	// 减价
	// 增价
	protected float m_nPriceAdd, m_fPriceSub;
	/**
	 * Sent unchanged as NeedCheck by setQueryBuyMaxNum on every request except 461.
	 */
	protected String needCheck;
    //委托方式类型
	protected String m_sPriceType;
	/**
	 * Raised by createJyRefreshReq and lowered by InitStockCanvas and by the manual refresh paths.
	 * While it is true, doSetLableValue does not resend the query it is given.
	 */
	public boolean m_isCreateReqJyRefresh;

	/**
	 * Cost popup: setCountCanUseMoney shows it with price times count, and the delayed check in
	 * setCountPostDelayed hides it.
	 */
	protected LinearLayout mCoastMoneyPopLayout;
	protected TextView mCoastMoneyPopText;

	/**
	 * Colour grids parallel to PriceVol and PriceVol6: cell [i][j] colours the text taken from
	 * PriceVol[i][j], so both grids must keep the same shape.
	 */
	protected int[][] PriceVolColor, PriceVolColor6;
	/**
	 * Field read by AddSpecifySelLCouponPaymentsView. When true, its two edit boxes shrink by one
	 * +/- button plus padding. The method of the same name is separate and does not set it.
	 */
	public boolean IsShowUpOrDownImg;
	/**
	 * Column index read from KHFXJBIndex by getRzrq_FundFengXian, or -1 when the answer lacks it.
	 */
	protected int m_niFengXianDenJi;
	//应还数量
	protected String m_nYingHuanShuLiang;
	//负债流水号及申请金额
	protected ArrayList<String[]> lsLiuShuiHao;
    //上海委托价格方式
	public String[][] m_aShangHaiArray;
    //深圳委托价格方式
	public String[][] m_aShenZhengArray;
	public String[][] m_ayouxiaoArray;
	/**
	 * Order-type rows of [label, price type], chosen by setShiJiaWeiTuo from the account's market.
	 * isShiJiaWeiTuo treats a type other than "0" at m_nSelectIndex7 as a market order, which
	 * locks the price box.
	 */
	public String[][] m_aUseShiJiaArray;

	/**
	 * Snapshot of one order. setTradeEntrustStruct builds it before the confirm dialog opens, and
	 * setEntrustStock copies it into request 400 and sets it back to null.
	 */
	public TztEntrustRzrqStruct pEntrustStruct;
	protected ImageView mAccountAddImgView;
	protected TextView mDayStockLabel, mDayStockValue;
	protected TextView mDayContractNumLabel, mDayContractNumValue;
	protected TextView mDayContractNoLabel, mDayContractNoValue;
	protected TextView mDayContractSumLabel, mDayContractSumValue;
	protected TextView mDayContractFeeLabel, mDayContractFeeValue;
	/*
	 * 交易页面的公共参数
	 */
	//个股代码
	protected LinearLayout stockLinear;
	/**
	 * The inflated tzt_buyorsell_rzrq form. onInit sizes it to the body width and topInputHeight;
	 * the repayment-number handlers later switch its height to WRAP_CONTENT.
	 */
	protected LinearLayout pLinearLayout;
	// 可交易数量
	protected TextView mCountCanTextView, mStockCodeTextView, mStockNameTextView;
	//负债明细列表
	protected String[][] lsFuZaiDetail;
	/**
	 * Set by DealDialogAction 907 once a stock has been picked from m_aStockList.
	 */
	public boolean m_bIsQueryMore;
	//股票请求的长度
	public int m_nALWTAccountTypeIndex, m_nALStockCodeIndex, m_nALStockNameIndex, m_nStockReqLength;
	/**
	 * 1 selects repayment by contract. GoToTradeInfo then requires a contract,
	 * setTradeEntrustStruct sends its id, the toolbar buttons halve, and page 4005 shows the code
	 * as plain text instead of the edit box.
	 */
	protected int m_nRepayTypeSelectIndex = 0;

	/**
	 * Row of m_aContractList used for the order. ClearTradeData sets it to -1 in contract mode,
	 * and GoToTradeInfo rejects that until a contract is picked.
	 */
	protected int m_nContractSelectIndex = 0;
	/**
	 * Constants set to 0 and 1 in the constructor; they match case 0 and case 1 of
	 * DealDialogAction, and the repayment spinner opens its list with id 0.
	 */
	private final int DialogSelectRepayType;
	public final int DialogSelectContract;

	/**
	 * Page dots under the pager. onPageSelected and a post delayed by 80 ms keep them on
	 * currIndex.
	 */
	protected CircleFlowIndicator indic;
	//历史页面相关
    //ViewPage
	protected htscStyleHqViewPage viewPager;
	//持仓可用数量
	protected String m_sRongZhiFuZhaiString, m_sRongQuanString, m_sChiChangString;
	// 数量布局
	// 价格布局
	protected LinearLayout mAccountLayout, mStockCodeLayout, mCountLayout, mPriceLayout, mNeedToRepaymentAmountLayout;
	/**
	 * Column in stock rows holding the trading unit: buy pages read NewBuyUnitIndex and sell pages
	 * read NewSellUnitIndex. -1 leaves moveStep at its current value.
	 */
	protected int m_nVolumUnitIndex = 0;
	// 价格加层布局
	// 价格减层布局
	protected LinearLayout m_LayoutCountSub, m_LayoutCountAdd, m_LayoutPriceSub, m_LayoutPriceAdd, m_LayoutRadioButton;
	/**
	 * Position web list shown instead of the pager when m_bHaveViewPage is false.
	 */
	protected WebLayout m_pChiCangWebLayout;
	// 数量减符号
	// 价格加
	// 价格减
	protected TextView m_btnPriceSub, m_btnPriceAdd, m_btnCountSub, m_btnCountAdd;
	protected Button mConfimBackBtn, mConfimOkBtn;
	/**
	 * 40 dp in pixels. editTextHeight copies it and sizes both the input area and the rows of
	 * drop-down lists.
	 */
	protected int m_nRowHeight;
	protected int editTextHeight;
	protected boolean m_bHaveHuanKuangFangShi = false;
    //是否有委托方式
	protected boolean m_bHaveWTFS;
    /**
     * When true, SetReqStockCode may route a pushed code to the pager instead of the stock code
     * field.
     */
    //是否有ViewPager
	protected boolean m_bHaveViewPage = false;
	// 仓位
	protected boolean m_bHaveCangWei = false;
    //是否有股东账号
	protected boolean m_bHaveGDAccount = false;
	/**
	 * Tells DealDialogAction which list sent id 909. True means the order-type list: the index
	 * goes to m_nSelectIndex7 and the count is queried again. False means the account list.
	 */
	public boolean m_bWeiTuoFangShiBool = false;
	// 可用和仓位
	protected boolean m_bHaveUseAbleMoney;// 添加可用金额的位置
	/**
	 * Set by initShowWeiTuoFangShi. While it is false, isShiJiaWeiTuo answers false, so the price
	 * box stays a limit price.
	 */
	public boolean m_bShowWeiTuoFangShi;
    //委托方式
	protected TextView m_sWeiTuoFangShiTextView, m_CanUseMoneyValueView;
    //交易页面类型列表
	public TextView m_TradePageTypeSpinner;
	// 数量减步长数
	// 价格加步长数
	// 价格减步长数
	protected TextView m_txtPriceSub, m_txtPriceAdd, m_txtCountSub, m_txtCountAdd;
	/**
	 * Row bound by AddKeYongMoneyView; its two text views show m_CanUseMoneyLableValue and
	 * m_sSumMoney.
	 */
	protected LinearLayout m_LayoutUseAbleMoney;

	// 分销账户选择控件
	// 卖力度
	protected TextView m_MMLdSellTextView;
	// 买力度
	protected TextView m_MMLdBuyTextView;

	protected LinearLayout mLiuShuiHaoLayout, mContractContent;
	protected TextView mLiuShuiHaoLable, mLiuShuiHaoValue;
	protected TextView mContractNumberTextview;
	protected tztEditText mContractNumbeEditText;
	protected TextView mOpenDateLabel, mOpenDateValue;
	protected TextView mNeedToRepaymentAmountTextview, mNeedToRepaymentAmountEditview;
	// 价格内容
	//数量输入框
	// 数量内容
	protected tztEditText mStockCodeEditText, mPriceEditText, mCountEditText;
	protected LinearLayout mHuanKuanFangShiLayout;

	protected LinearLayout mContractNumberLayout;
	protected TextView mHuanKuanFangShiSpinner;
	/**
	 * False while an account or order-type change waits for its answer. GoToTradeInfo ignores taps
	 * until a 428/429 answer in getData, or SetReqErrorMsg, sets it back.
	 */
	public boolean m_bCanTrade;
	// 控件的左侧空间间隔
	public final int nStockCodeEditViewWith;
	protected int _nLableAndViewSpanWidth;
	/**
	 * Read once in the constructor from named resources. _nCustomSpinnerColor marks a list view
	 * with nothing chosen, and _nCustomSpinnerSelColor marks one with a choice.
	 */
	protected int _nCustomSpinnerColor;
	protected int _nCustomSpinnerSelColor;
	protected int mSplitLineDrawable;
	protected int _nBgColor;
	/**
	 * Raised when a price change or a single code match needs the shown maximum refreshed. The
	 * next doDealAfterGetDataKeMai consumes it, and SetReqErrorMsg drops it when a 428/429 request
	 * fails.
	 */
	public boolean m_bIsPriceToChangeCount = false;

	/**
	 * Height of the input area. The quote column and the lists below are sized from it.
	 */
	protected int topInputHeight;

	/**
	 * 控件开始
	 */
	protected TextView mTextTitle;

	protected LinearLayout m_zhangdieLayout;

	// 买卖价格控件
	// 五档买价格
	// 五档卖价格
	protected TextView mBuySell5Sell5TextValue, mBuySell5Buy5TextValue;
	// 五档买数量
	// 五档卖数量
	protected TextView mBuySell5Sell5TextCount, mBuySell5Buy5TextCount;
	// 四档买价格
	// 四档卖价格
	protected TextView mBuySell4Sell4TextValue, mBuySell4Buy4TextValue;
	// 四档买数量
	// 四档卖数量
	protected TextView mBuySell4Sell4TextCount, mBuySell4Buy4TextCount;
	// 三档买价格
	// 三档卖价格
	protected TextView mBuySell3Sell3TextValue, mBuySell3Buy3TextValue;
	// 三档买数量
	// 三档卖数量
	protected TextView mBuySell3Sell3TextCount, mBuySell3Buy3TextCount;
	// 两档买价格
	// 两档卖价格
	protected TextView mBuySell2Sell2TextValue, mBuySell2Buy2TextValue;
	// 二档买数量
	// 两档卖数量
	protected TextView mBuySell2Sell2TextCount, mBuySell2Buy2TextCount;
	// 一档买价格
	// 一档卖价格
	protected TextView mBuySell1Sell1TextValue, mBuySell1Buy1TextValue;
	// 一档买数量
	// 一档卖数量
	protected TextView mBuySell1Sell1TextCount, mBuySell1Buy1TextCount;
	// 价格上下跳的View
	protected TextView mMoneyTextView, mMoneyTextValue, mMoneyBuyTextView, mMoneyBuyTextValue;
	// 跌停
	protected TextView mZhangDieDieTextValue, mZhangDieZhangTextValue;
	// 成交量的View
	protected TextView mCountAll5NewTextValue, mCountAll5CountTextValue;
	// 股票编码
	protected tztTextView mStockCodetxt;
	// 分销账户切换按钮
	protected TextView mAccountTextView;
	/**
	 * Null until a list is created, so adding pages before that throws.
	 */
    //包含的View列表
	protected LinkedList<View> listPager;
    /**
     * Page 2 is the deal-report page that SetReqStockCode switches to or reloads.
     */
    //当前页卡编号
	protected int currIndex = 0;
	public boolean m_bHaveWtAccountParam = false;
	// 当前账号
	protected String m_CurrAccount;
	// 5档行情布局
	protected LinearLayout buyOrSellLinear;

	/**
	 * 最新一次查询可用金额时间
	 *
	 * Written by setCountCanUseMoney and read by the delayed check, which hides the cost popup
	 * once it is more than 1000 ms old.
	 */
	// 最后一次显示冻结金额时间
	protected long lLastUseMoneyTime = 0;

	public boolean isClickStockCode = false;

    //市价委托布局
	protected LinearLayout m_ShiJiaWeiTuoLayout;

	/**
	 * These listeners are attached when the account, serial-number, page-type and order-type views
	 * are bound in onInit. A value assigned after binding does not reach views already bound.
	 */
	protected View.OnTouchListener pRouchListener;
	protected View.OnClickListener pClkListener;
    //交易页面类型点击事件
	public View.OnClickListener pJyTypeClickListener;
	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener;
	protected View.OnClickListener m_oShiJiaWeiTuoTextView;

	/**
	 * The constructor every RZRQ trade page calls. It sets the blank finals, the sizes and colours
	 * that onInit reads, and the page-type flags in the order the 908 page switch uses.
	 */
	public TztTradeRZRQBase(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect pRect) {
		// The constructor runs the page-type setup and reads its settings here, so a page reaches
		// onInit with title, direction and sizes already fixed.
		super(context, pCallBack, pRect, nPageType, true);
		PrivateData_CanDiaLog408 = "CanDiaLog408";
		// The case labels of DealDialogAction for the repay-type and contract pickers.
		DialogSelectRepayType = 0;
		DialogSelectContract = 1;
		nStockCodeEditViewWith = GetBodyWidth() - getAddAndSubSize() * 2 - record.Dip2Pix(100);
		_nLableAndViewSpanWidth = record.Dip2Pix(10);
		// Spinner colours, divider drawable and background colour come from named resources,
		// looked up once here.
		_nCustomSpinnerColor = Pub.getColor(getContext(), "tzt_hintcolor");
		_nCustomSpinnerSelColor = Pub.getColor(getContext(), "tzt_select_hintcolor");
		mSplitLineDrawable = Pub.getDrawabelID(getContext(), "tzt_listviewdivider");
		_nBgColor = Pub.getColor(getContext(), "tzt_traderzrq_layout_bgcolor");
		// Stock codes are 6 characters; shorter input sends no query.
		m_nStockReqLength = 6;
		m_bCanTrade = true;
		setGravity(Gravity.LEFT);
		// When the trade-style check here holds, the body rect is recomputed without a toolbar
		// before any size below is taken from it.
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}

		// Feature switches from the trade config. Each one adds height to the input area below and
		// decides whether its row is shown.
		m_bHaveWTFS = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowWTFS();
		m_bHaveViewPage = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTrendViewPage();
		m_bHaveCangWei = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowCangWei();
		m_bHaveUseAbleMoney = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowUseAbleMoney();
		m_bHaveGDAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsShowGDAccount();
		// Input area: code, name, prices and limits, plus a row or half row per shown item.
		m_nRowHeight = record.Dip2Pix(40);
		editTextHeight = m_nRowHeight;
		// With editTextHeight 120 px the base is 4 * 120 + 60 = 540 px. All four switches on add
		// 120 + 60 + 120 + 60, for 900 px.
		topInputHeight = editTextHeight * 4 + editTextHeight / 2;
		if (m_bHaveWTFS) topInputHeight += editTextHeight;
		if (m_bHaveCangWei) topInputHeight += editTextHeight / 2;
		if (m_bHaveGDAccount) topInputHeight += editTextHeight;
		if (m_bHaveUseAbleMoney) topInputHeight += editTextHeight / 2;

		// getStockFromParam fills code, account and price first. The three inits then set the
		// serial-number flag, the order-type flag and m_nDirection from the page type, and
		// setTitle uses the page type last.
		getStockFromParam();
		initShowLiuShuiHao();
		initShowWeiTuoFangShi();
		initDirection();
		setTitle();
	}


	
	
	/**
	 * Reloads whichever page becomes visible. Web pages go back to their start and load again, the
	 * trend page resends its request in the background, and then the dots and title follow.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			currIndex = position;
			// listPager holds the three views in the order initViewPager added them, so position
			// indexes it directly.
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
		// The true flag is used when reading pass-through params here, as in onInit and BackPage.
		// A trailing "&" is stripped, so "600000&" becomes "600000".
		m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		if(!Pub.IsStringEmpty(m_sStockCode)){
			if(m_sStockCode.endsWith("&")){
				m_sStockCode = m_sStockCode.substring(0, m_sStockCode.length()-1);
			}
		}
		m_CurrAccount = TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
		// Account and account type are upper-cased; a null param stays null until the branch at
		// the end.
		if(m_CurrAccount != null)
			m_CurrAccount = m_CurrAccount.toUpperCase();

		m_WTACCOUNTTYPE = TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		if(m_WTACCOUNTTYPE != null)
			m_WTACCOUNTTYPE = m_WTACCOUNTTYPE.toUpperCase();
		// The account type doubles as the market type that setQueryBuyMaxNum sends as NewMarketNo.
		m_sStockType = m_WTACCOUNTTYPE;
		String stockPrice = TztDealPassParam.GetParam("PARAM_STOCKPRICE", true);
		// Goes through setPriceValue, so a passed price is dropped while a market order type is
		// active.
		setPriceValue(stockPrice,"getStockFromParam");
		m_sVolume = TztDealPassParam.GetParam("PARAM_STOCKCOUNT", true);
		// Without an account type, both account and type become empty strings, so later
		// IsStringEmpty checks treat a missing param and an empty one alike.
		if(!Pub.IsStringEmpty(m_WTACCOUNTTYPE)){
			m_bHaveWtAccountParam = false;
		}
		else{
			m_CurrAccount = "";
			m_WTACCOUNTTYPE = "";
		}
	}
	
	//是否显示流水号
	protected void initShowLiuShuiHao() {
		// True only on the four repayment page types, and only when the repayment-method switch is
		// on. AddEditStockCodeViews adds the repayment spinner only when this is true.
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
		// QuanShangID 4400 or 4200 shows order types on 4001-4006 plus 4022 and 4023. 2000 and
		// 2003 never show them, and any other id shows them on 4001-4006.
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
	 * Buy pages get odd directions (1, 3, 5) and sell pages even ones (2, 4, 6);
	 * setTradeEntrustStruct, getJiaJianImageId and the confirm routing rely on that parity. Any
	 * other page type leaves m_nDirection as it was, which is 0 for a new object.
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
		// True only for QuanShangID 1300 or 1202 on pages 4001-4006.
		boolean bGone = false;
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
		// Foreground trade request with retry off; the risk level goes in as the fourth Req
		// argument.
		Req req = new Req(nAction, Req.TRADE, this,sRiskLevel);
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

		// InitHq runs before any view exists, so PriceVol and PriceVolColor already hold the "--"
		// placeholders when the first paint reads them.
		InitHq();

		// 新建一个LinearLayout对象

		LayoutInflater inflater = LayoutInflater.from(
				this.getContext());
		// The form is inflated without a parent, then given the body width and topInputHeight
		// before its children are bound.
		pLinearLayout = (LinearLayout) inflater.inflate(
				Pub.getLayoutID(this.getContext(), "tzt_buyorsell_rzrq"), null);

		// 设置新建LinearLayout的LayoutParams属性
		pLinearLayout.setLayoutParams(new LayoutParams(GetBodyWidth(),
				this.topInputHeight));

		// 添加
		AddEditStockCodeViews();
		// Stock input first, then the quote panel. doDealAfterGetDataWuDang below writes into the
		// quote views these calls bind, most of them without null checks.
		AddSellOrBuyViews();
		addView(pLinearLayout);
		// Empties the static stock fields of FormBase, which are shared class-wide rather than
		// held per screen.
		FormBase.m_StockCode = "";
		FormBase.m_StockName = "";
		FormBase.m_byteStockType = 0;
		// Reads the three stock pass-through params again with the true flag and drops the values;
		// getStockFromParam already read them the same way in the constructor.
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		
		// Either the three-page pager or the single position list fills the space under the input
		// area.
		if (m_bHaveViewPage) {
			initViewPager();
		}
		else{
			initChiCangWebView("tztrzrqmychicangsamll");
		}

		// The try swallows every exception, so a failure in the first paint or list query leaves
		// the placeholders on screen without a message.
		try {
			//各子类获取数据之前准备数据
			InitHq();
			// With an empty Req this copies only the InitHq placeholders into the quote views.
			doDealAfterGetDataWuDang(new Req());
			//调用查询列表
			dealAfterGetData(new Req());
		} catch (Exception ex) {
		}

	}

	public void AddEditStockCodeViews() {
		// The stock column takes 6/10 of the body width; AddSellOrBuyViews gives the quote column
		// the other 4/10 minus padding.
		stockLinear = (LinearLayout) pLinearLayout.findViewById(
				Pub.getViewID(this.getContext(), "tzt_trade_linear_stockinput"));
		stockLinear.setId(stockLinear.hashCode());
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
		// Binding order: code, account, order type, price, limit prices, count, cost popup,
		// position row and usable money.
		AddStockCodeLayout();
		
		AddStockAccountLayout();
		AddShiJiaWeiTuoView();
		AddPriceView();
		AddZhangDieTing();
		AddCountView();
		AddCoastMoneyView();
		AddCangWeiView();
		AddKeYongMoneyView();
		// setToolBar runs last because it reads stockLinear's width and finds the toolbar
		// container inside pLinearLayout.
		setToolBar();
	}
	public void initChiCangWebView(String mapName){
		// The list gets the full body height minus the input area.
		CRect rectChiCang = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,(GetBodyHeight() - this.topInputHeight));
		String[] mapStrings = record.getFlagMapName(pageData.m_nPageType);
		String flag = "0";
		// getFlagMapName may replace both the flag and the map key. The flag stays "0" when it
		// returns null or an empty first entry.
		if (mapStrings != null && !Pub.IsStringEmpty(mapStrings[0])) {
			flag = mapStrings[0];
			mapName = mapStrings[1];
		}
		
		
		if(!Pub.IsStringEmpty(flag)){
			String s = Rc.getMapValue().get(mapName, 1);
			// The flag is appended only when the URL already has a "?": "u?a=1" with flag "0"
			// becomes "u?a=10", while a URL without "?" is used unchanged.
			TztDealPassParam.SetParam("PARAM_HTTPServer",s+(s.indexOf("?")<0?"":flag));
		}
		
		// Page id 3902. The empty title overrides keep the embedded list from changing the screen
		// title.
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
		// The pager gets the space below the input area minus one font height, which the dots use.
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
			// Unlike initChiCangWebView, the flag is appended whether or not the URL has a "?".
			TztDealPassParam.SetParam("PARAM_HTTPServer",Rc.getMapValue().get(mapName, 1)+flag);
		}
		
		StockStruct stockStruct = null;
		// No trend stock when the screen opens without a code; ChangeListPageTrend sets one once a
		// count answer arrives.
		if(!Pub.IsStringEmpty(this.m_sStockCode)){
			stockStruct = new StockStruct(m_sStockCode,0);
		}
		View Trend = new GjscTradeTrendLayout(m_pCallBack.getActivity(), m_pCallBack,rectChiCang,stockStruct);
		Trend.setBackgroundColor(_nBgColor);
		// Page order is fixed: 0 trend, 1 web page 3902, 2 web page 3901. getData for 400 and
		// SetReqStockCode jump to index 2, and createJyRefreshReq refreshes the trend page only
		// while it is showing.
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

		// The adapter serves listPager as built, and currIndex, 0 for a new screen, picks the
		// first page.
		viewPager.setAdapter(new ViewPageAdapter(listPager));
		viewPager.setCurrentItem(currIndex);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		addView(viewPager);
		
		indic = new CircleFlowIndicator(getContext(), viewPager);
		indic.setBackgroundColor(_nBgColor);
		LayoutParams indicParams = new LayoutParams(m_pBodyRect.Width(), indexHeight);
		indic.setLayoutParams(indicParams);
		addView(indic);
		// The dots are synced 80 ms later, after the pager and indicator have been added; a null
		// indicator by then makes the post do nothing.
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
		// False only for QuanShangID 2800 and 2801.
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
		// Places a drop-down list under the given view, using the view's window position for the
		// top and a left edge 2 dp in.
		int[] locations = new int[2];
		View.getLocationInWindow(locations);
		int left = record.Dip2Pix(2);
		int top = locations[1] - record.get1Pix();
		// At most six rows are shown, with one extra pixel per row. With editTextHeight 120 and 8
		// rows the bottom is top + 6 * 120 + 6 = top + 726.
		int maxRow = 6;
		if (rows > maxRow){
			rows = maxRow;
		}
		int bottom = top + rows * editTextHeight;
		bottom += rows;
		// 超出屏幕的判断使用未截断的底边
		int rectBottom = bottom;
		// A list past the body bottom is clipped to 20 dp above it; the screen test below still
		// uses the unclipped bottom.
		if (bottom > m_pBodyRect.bottom)
			rectBottom = m_pBodyRect.bottom - record.Dip2Pix(20);
		// The last two arguments give the anchor point: the left edge, one row below the top.
		CRect rcLeft = new CRect(left, top, left + nWidth, rectBottom, left, top
				+ editTextHeight);
		// Screen height comes from the default display.
		int screenHeight = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		// If the unclipped list runs off the screen, the rect instead ends one title height above
		// the screen bottom, replacing the body clip.
		if (bottom > screenHeight)
			rcLeft = new CRect(left, top, left + nWidth, screenHeight
					- Rc.getTitleHeight(), left, top + editTextHeight);
		return rcLeft;
	}

    @Override
    public void DealDialogAction(int idAction, int chooseIndex, String sesstionId) {
        // Id 901 is the plain message dialog; it needs no follow-up.
        if (idAction == 901)
            return;
        switch (idAction) {
            case 0:
                // A negative index, as from a cancelled pick, keeps the current repayment method.
                if (chooseIndex < 0)
                    return;
                if (m_aRepayTypeArray == null || m_aRepayTypeArray.length < 0)
                    return;
                // Switching the method wipes the form through ClearTradeData before the new index
                // applies.
                ClearTradeData(2, 0, 400);
                m_nRepayTypeSelectIndex = chooseIndex;
                if (null != mHuanKuanFangShiSpinner) {
                    mHuanKuanFangShiSpinner.setText(m_aRepayTypeArray[m_nRepayTypeSelectIndex][0]);
                }
                if (pageData.m_nPageType == 4005) {
                    // Index 0 keeps the editable code box. Any other index hides it and shows
                    // mStockCodeTextView, where SetReqStockCode writes a passed code in contract
                    // mode.
                    if (m_nRepayTypeSelectIndex == 0) {
                        mStockCodeEditText.setVisibility(View.VISIBLE);
                        if (mStockCodeTextView != null)
                            mStockCodeTextView.setVisibility(View.GONE);
                    } else {
                        mStockCodeEditText.setVisibility(View.GONE);
                        if (mStockCodeTextView != null) {
                            mStockCodeTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The toolbar is rebuilt because contract mode halves its button width to make
                // room for the page-type view.
                resetToolBar();
                break;
            case 909:
                // Id 909 serves two lists, and m_bWeiTuoFangShiBool says which one opened.
                if (m_bWeiTuoFangShiBool) {
                    m_nSelectIndex7 = chooseIndex;
                    if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
                        // Applies the order types for the current account's market, then asks
                        // again for the maximum count at the new price type through 428/429 in the
                        // background.
                        setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
                        createChangeWTFSReq(true);
                    }
                    m_bWeiTuoFangShiBool = false;
                } else {
                    // An account pick refreshes the quote for that account type.
                    // m_sReq33WTAccountType goes into request 33, and trading stays blocked until
                    // the chain of 33 then 428/429 answers.
                    m_nSelectIndex1 = chooseIndex;
                    setCurAccount(m_nSelectIndex1);
                    m_sReq33WTAccountType = m_WTACCOUNTTYPE;
                    m_bCanTrade = false;
                    Req req = new Req(33, Req.HQ, this);
                    req.IsBg = false;
                    req.sendData();
                }
                // Returns, so the page-type handling after the switch does not see 909.
                return;
            case 907:
                // Index 0 is refused, so only rows from 1 on can be chosen.
                if (chooseIndex < 1 || m_aStockList == null || m_aStockList.length < 0)
                    return;
                // Columns named in the answer are used when both lie inside the row; otherwise
                // columns 0 (code) and 2 (account type) are used.
                if ((m_nALStockCodeIndex >= 0
                        && m_nALStockCodeIndex < m_aStockList[chooseIndex].length)
                        && (m_nALWTAccountTypeIndex >= 0
                        && m_nALWTAccountTypeIndex < m_aStockList[chooseIndex].length)) {
                    m_sStockCode = m_aStockList[chooseIndex][m_nALStockCodeIndex];
                    m_sStockType = m_aStockList[chooseIndex][m_nALWTAccountTypeIndex];//价格请求时候要使用
                    m_WTACCOUNTTYPE = m_aStockList[chooseIndex][m_nALWTAccountTypeIndex];
                } else {
                    m_sStockCode = m_aStockList[chooseIndex][0];
                    m_sStockType = m_aStockList[chooseIndex][2];//价格请求时候要使用
                    m_WTACCOUNTTYPE = m_aStockList[chooseIndex][2];
                }
                // moveStep comes from the unit column. Values below -1 become 100, while -1 and 0
                // pass through until setValueByKeyBoard turns a value of 0 or less into 100.
                if (m_nVolumUnitIndex >= 0 && m_nVolumUnitIndex < m_aStockList[chooseIndex].length) {
                    moveStep = Pub.parseInt(m_aStockList[chooseIndex][m_nVolumUnitIndex]);
                    if (moveStep < -1)
                        moveStep = 100;
                }
                // The list is released once used; the query for the picked code then starts with
                // its timed refresh.
                m_aStockList = null;
                m_bIsQueryMore = true;
                StartRefreshStock();
                createReq(false);
                break;
            case 908://更换类型
                // The code is copied before ClearCodeInfo empties m_sStockCode.
                String code = new String(m_sStockCode.getBytes());
                ClearCodeInfo();
                m_nSelectIndex8 = chooseIndex;
                // Column 1 of the chosen row is the new page type and column 0 its title; the
                // three inits then redo the serial-number flag, the order-type flag and the
                // direction.
                pageData.m_nPageType = Pub.parseInt(m_aPageTypeList[m_nSelectIndex8][1]);
                initShowLiuShuiHao();
                initShowWeiTuoFangShi();
                initDirection();
                pageData.m_sTitle = m_aPageTypeList[m_nSelectIndex8][0];
                if (null != m_TradePageTypeSpinner) {
                    m_TradePageTypeSpinner.setText(m_aPageTypeList[m_nSelectIndex8][0]);
                }

                // Writing the saved code back fires the code box's TextWatcher, which queries the
                // quote again once six characters are present.
                if (!Pub.IsStringEmpty(code))
                    mStockCodeEditText.setText(code);
                break;
            case 1:
                // Contract pick: column 0, the contract id, shows in the page-type view and column
                // 2 in the usable-money value.
                if (chooseIndex < 0 || m_aContractList == null || m_aContractList.length < 0)
                    return;

                m_nContractSelectIndex = chooseIndex;
                if (null != m_TradePageTypeSpinner) {
                    m_TradePageTypeSpinner.setText(m_aContractList[m_nContractSelectIndex][0]);
                }
                if (null != m_CanUseMoneyValueView) {
                    m_CanUseMoneyValueView.setText(m_aContractList[m_nContractSelectIndex][2]);
                }
                if (null != m_CanUseMoneyLableView) {
                    // Pages 4006, 4024 and 4026 use "还款", 4005 and 4025 use "还券", and any other
                    // page an empty word.
                    String tempReplayStr = "";
                    switch (pageData.m_nPageType) {
                        case 4006:
                        case 4024:
                        case 4026:
                            tempReplayStr = "还款";
                            break;
                        case 4005:
                        case 4025:
                            tempReplayStr = "还券";
                            break;
                    }
                    m_CanUseMoneyLableView.setText("合约需" + tempReplayStr + "额：");
                }
                break;
            case 403:
            case 415:
            case 416:
            case 7114:
                // pageData.m_pDwRect and m_nStockCodeIndex are saved across ClearCodeInfo and put back
                // afterwards, because setStockValue reads the chosen row from them.
                String[][] pSelectedItemList = pageData.m_pDwRect;
                int dwIndex = m_nStockCodeIndex;
                ClearCodeInfo();
                pageData.m_pDwRect = pSelectedItemList;
                m_nStockCodeIndex = dwIndex;

                // Code and resolved code are emptied, so setStockValue treats the row's code as
                // new.
                m_sStockCode = "";
                m_SuccStockCode = "";
                // m_nSelectIndex4 records the row; setCurAccount reads it again on some sell
                // pages.
                m_nSelectIndex4 = chooseIndex;
                setStockValue(m_nSelectIndex4);
                return;
            case 117:
                // Type fields are emptied so the picked code starts without an account type;
                // setText then fires the code box's watcher.
                m_sStockType = "";
                m_WTACCOUNTTYPE = "";
                // Column 0 of the picked m_aStockList row is the code.
                mStockCodeEditText.setText(m_aStockList[chooseIndex][0]);
                break;
            case 920:
                //此时chooseIndex是列表选择的下标，idAction，是选择下标时发送的真实命令字
                m_nSelectIndex5 = chooseIndex;
                // Element [0] of each lsLiuShuiHao entry is the serial number and [1] its amount,
                // which becomes the money value shown.
                mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex5)[0]);

                m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1];
                mMoneyTextValue.setText(m_sStrMoneyTextValue);
                return;
            case 947:
                // Choice 4 in this dialog leaves the page.
                if (chooseIndex == 4) {
                    BackPage();
                }
                return;
        }

        // Confirm dialogs are opened with the page type as id. chooseIndex 23 from one of them
        // marks the data ready, stops the timed stock refresh and calls createReq.
        if (chooseIndex == 23) {

            switch (idAction) {
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                case 4006:
                case 4022:
                case 4023:
                    m_bDataPrepared = true;
                    CancelRefreshStock();
                    createReq(false);
                    break;

            }
        } else if (chooseIndex == 4 && idAction != 903) {

            switch (idAction) {
                default:
                    break;
            }

        }

    }

    protected void setStockValue(int nSelectIndex4) {
        // Price is emptied and the account list dropped because the code is changing.
        setPriceValue("", "setStockValue");
        m_aAccountList = null;//证券代码修改了, 元委托类型置空
        m_WTACCOUNTTYPE = "";
        // Columns are checked against row 0's width, and nSelectIndex4 must be below the row
        // count. A row whose code equals m_sStockCode leaves the edit box alone.
        if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > nSelectIndex4
                && pageData.m_pDwRect[0].length > m_nStockCodeIndex) {
            if (!pageData.m_pDwRect[nSelectIndex4][m_nStockCodeIndex].equals(m_sStockCode)) {
                mStockCodeEditText.setText(pageData.m_pDwRect[nSelectIndex4][m_nStockCodeIndex]);
            }

            if (pageData.m_pDwRect != null
                    && m_nKYindex >= 0 && pageData.m_pDwRect[0].length > m_nKYindex) {
                // With a valid kyindex, the row's available amount becomes n_sMaxCount and shows
                // as the buy or sell maximum.
                n_sMaxCount = pageData.m_pDwRect[nSelectIndex4][m_nKYindex];
                m_sStrMoneyBuyTextValue = n_sMaxCount;
                if (null != mMoneyBuyTextValue) {
                    mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
                }
            }
        }
    }

    @Override
    public void setValueByKeyBoard(tztEditText editText, int keyBoardKeyId) {
        // Fills the count with a share of the maximum, rounded down to moveStep. With n_sMaxCount
        // "1234.56" and moveStep 100, the decimals are cut to 1234: key 66595 gives 1234, 66596
        // gives 617 then 600, 66597 gives 411 then 400, and 66598 gives 308 then 300. Other keys
        // change nothing.
        if (Pub.IsStringEmpty(n_sMaxCount))
            return;
        if (n_sMaxCount.indexOf(".") >= 0) {
            n_sMaxCount = n_sMaxCount.substring(0, n_sMaxCount.indexOf("."));
        }
        long dNum = Pub.parseLong(n_sMaxCount);

        // A negative maximum counts as 0.
        if (dNum < 0)
            dNum = 0;
        // A step of 0 or less is set to 100 here and kept, so the divisions below never divide by
        // zero.
        if (moveStep <= 0) {
            moveStep = 100;

        }
        long lastNum = 0;
        switch (keyBoardKeyId) {
            case 66595:
                // The full maximum is not rounded to moveStep.
                lastNum = dNum;
                break;
            case 66596:
                lastNum = (dNum / 2) / moveStep * moveStep;
                break;
            case 66597:
                lastNum = (dNum / 3) / moveStep * moveStep;
                break;
            case 66598:
                lastNum = (dNum / 4) / moveStep * moveStep;
                break;
            default:
                return;
        }

        // Writing the count fires its watcher, which updates m_sVolume and the cost popup.
        mCountEditText.setText("" + lastNum);

    }

    public void createReqOnInitOrRefreshWebLayout(boolean isBg) {
        // buyOrSellLinear is bound inside onInit, so null means the screen has not been built yet.
        if (buyOrSellLinear == null) {
            onInit();
        } else {
            // A foreground refresh sends the single list back to its start page and returns; with
            // the pager, only the visible page reloads, and only if it is a web page.
            if (!isBg && m_pChiCangWebLayout != null && m_pChiCangWebLayout.getCurrWebView() != null) {
                m_pChiCangWebLayout.getCurrWebView().GoBackOnLoad();
                return;
            }

            if (!isBg && viewPager != null && listPager != null
                    && listPager.size() > currIndex
                    && listPager.get(currIndex) instanceof WebLayout) {
                ((WebLayout) listPager.get(currIndex)).getCurrWebView().GoBackOnLoad();
            }
        }
    }

    @Override
    public void createJyRefreshReq(boolean isBg) {
        // Skipped while another request is in flight.
        if (m_bHaveSending)
            return;
        // Marks the refresh as pending; doSetLableValue does not resend while this is true.
        setIsCreateReqJyRefresh(true, "createJyRefreshReq");
        Req rzrqReq = null;
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022:
                // Only when no order data is prepared and a code is present. With
                // IsDuliHqQuanShang, request 33 tagged "refresh33" goes out; otherwise buy pages
                // go straight to 428.
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    if (Rc.cfg.IsDuliHqQuanShang()) {
                        rzrqReq = new Req(33, Req.HQ, this);
                        rzrqReq.m_PrivateData = "refresh33";
                    } else {
                        rzrqReq = new Req(428, Req.TRADE, this, 1);//请求证券代码相关数据
                    }
                }
                break;
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                // Sell pages use 429 under the same conditions.
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    if (Rc.cfg.IsDuliHqQuanShang()) {
                        rzrqReq = new Req(33, Req.HQ, this);
                        rzrqReq.m_PrivateData = "refresh33";
                    } else {
                        rzrqReq = new Req(429, Req.TRADE, this, 1);//请求证券代码相关数据
                    }
                }
                break;
        }

        if (rzrqReq != null) {
            // The background flag passes through to the request.
            rzrqReq.IsBg = isBg;
            rzrqReq.sendData();
        }

        // The trend page is refreshed as well, with the same background flag, while it is the
        // showing page.
        if (currIndex == 0 && listPager != null && listPager.size() > currIndex
                && (listPager.get(currIndex) instanceof GjscTradeTrendLayout)) {
            ((GjscTradeTrendLayout) listPager.get(currIndex)).createReq(isBg);
        }
    }

    public void createChangeWTFSReq(boolean isBg) {
        Req rzrqReq = null;
        // Marks a request as sending before anything is chosen; createJyRefreshReq skips while it
        // is set.
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022:
                // Unlike createJyRefreshReq, this uses 428/429 whatever the setup and blocks
                // trading until the answer arrives.
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    m_bCanTrade = false;
                    rzrqReq = new Req(428, Req.TRADE, this, 1);//请求证券代码相关数据
                }
                break;
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    m_bCanTrade = false;
                    rzrqReq = new Req(429, Req.TRADE, this, 1);//请求证券代码相关数据
                }
                break;
        }
        if (rzrqReq != null) {
            rzrqReq.IsBg = isBg;
            rzrqReq.sendData();
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // Any outgoing request clears m_bDataPrepared, so the next createJyRefreshReq asks again.
        m_bDataPrepared = false;
        switch (req.action) {
            // Each case fills req in place. Actions not listed get no fields and null.
            case 33:
                return setQueryWeituoPrice33(req);
            case 400:
                return setEntrustStock(req);
            case 403:
                return setRZRQ_InquireEntrust(req);
            case 407:
                return setRZRQ_InquireEntrust407(req);
            case 477:
                return setSpecialEntrustStock(req);
            case 5061:
                return setQueryStockInfo(req);
            case 428:
            case 429:
                return setQueryBuyMaxNum(req);
        }

        return null;
    }

    public byte[] setQueryWeituoPrice33(Req req) throws Exception {

        // BuySell is "1" on sell pages and "0" otherwise. It is also stored in m_PrivateData so
        // that CreateReqTradeCount can choose 429 or 428 when the answer comes back.
        String buySell = "0";

        switch (pageData.m_nPageType) {
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                buySell = "1";
                break;
        }


        try {
            req.m_PrivateData = buySell;
            req.addFunction();
            req.SetString("StockCode", m_sStockCode);

            req.SetString("BuySell", buySell);
            // The account type is sent only once an account has been chosen or matched.
            if (!Pub.IsStringEmpty(m_sReq33WTAccountType))
                req.SetString("WTACCOUNTTYPE", m_sReq33WTAccountType);
            req.SetString("Price", m_sPrice);

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // The request is filled in place; null is returned on every path, including after a logged
        // exception.
        return null;
    }

    protected byte[] setQueryStockInfo(Req req) throws Exception {
        try {
            req.addFunction();
            // Request 5061 carries only the code; its answer may hold one or several matching
            // rows.
            req.SetString("StockCode", m_sStockCode);
        } catch (Exception e) {

            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
	
	public boolean getQueryWeituoPrice33(final Req req) throws Exception
	{
		// A returned code must equal m_sStockCode, and the sent account type must match
		// m_WTACCOUNTTYPE ignoring case. Otherwise false tells getData to drop the answer, as when
		// the code changed while the request was out. An answer without StockCode skips this
		// check.
		String StockName = req.Ans.GetString("StockCode");
		if( Pub.IsStringEmpty(StockName)==false){
			String WTACCOUNTTYPE = req.req.GetString("WTACCOUNTTYPE");
			if (WTACCOUNTTYPE == null)
				WTACCOUNTTYPE = "";
			if (m_sStockCode != null&& m_sStockCode.equals(StockName)) {
				if (m_WTACCOUNTTYPE != null && m_WTACCOUNTTYPE.toLowerCase().equals(WTACCOUNTTYPE.toLowerCase())) {
					m_sStockCode = StockName;
					
					StockName = req.Ans.GetString("Title");
					if(!Pub.IsStringEmpty(StockName)){
						m_sStockName = StockName;
					}
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
		String Volume = req.Ans.GetString("Volume");
		if(!Pub.IsStringEmpty(Volume) && Pub.IsNumber(Volume)){
			// Volume carries the price's decimal count: -1 gives a 0.01 step, 3 gives 0.001 and 0
			// gives 1.
			dotValid = Pub.parseInt(Volume);
			if (dotValid == -1) {
				m_nPriceAdd = 0.01f;
				m_fPriceSub = m_nPriceAdd;
			}else{
				
				if (-1 != dotValid && 0 != dotValid) {
					// 根据小数位数计算当小数位数不为整数时
					m_nPriceAdd = (float) Math.pow(0.1, dotValid);
					m_fPriceSub = m_nPriceAdd;
				}else{
					m_nPriceAdd= 1f;
					m_fPriceSub = m_nPriceAdd;
				}
			}
		}
		
		String ContactID  = req.Ans.GetString("ContactID");
		if(ContactID != null)
		{
			// ContactID carries a price. It replaces m_sPrice only when this code has not been
			// priced yet, so a typed price survives later refreshes of the same code.
			if ((m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode))) {
				setPriceValue(ContactID, "getQueryWeituoPrice33.ContactID");
			}
			m_NowStockCode = m_sStockCode;
			
		}
		else m_NowStockCode = m_sStockCode;
		// On pages where IsDealNewPriceWithContactID holds, Price becomes the current price and
		// also fills an empty m_sPrice; elsewhere the current price is m_sPrice.
		if(IsDealNewPriceWithContactID(pageData.m_nPageType))
		{
			String NewPrice = req.Ans.GetString("Price");
			if (!Pub.IsStringEmpty(NewPrice)) {
				m_sStockCurPrice = NewPrice;
				m_NowStockCode = m_sStockCode;
			}else {
				m_sStockCurPrice = m_sPrice;
				m_NowStockCode = m_sStockCode;
			}

			if ((Pub.IsStringEmpty(m_sPrice))) {
				setPriceValue(m_sStockCurPrice, "getQueryWeituoPrice33.IsDealNewPriceWithContactID");
			}
		}
		else{
			m_sStockCurPrice = m_sPrice;
		} 
		
		// Without buysell the quote is reset to placeholders and the previous close becomes
		// "0.00".
		String buySell = req.Ans.GetString("buysell");
		if(!Pub.IsStringEmpty(buySell)){
			m_SuccStockCode = m_sStockCode;			
			m_sVol=buySell;
			
			// buysell is one '|' list: 0 total volume, 1-4 first-level buy price, buy volume, sell
			// price and sell volume, 5 previous close, 6 and 7 the limit prices, 8-15 buy levels
			// 2-5, 16-23 sell levels 2-5, 24 current volume and 25 change.
			String[] vol = Pub.StringToArray(m_sVol, '|');
			m_sStockCurCount= getVol(vol, 0);
			m_sYesStockPrice= getVol(vol, 5);//昨收
			
			// Row layout shared with getQueryBuyMaxNum and InitHq: rows 0-1 are label/value pairs,
			// and rows 2-6 are [buy label, buy price, buy volume, sell label, sell price, sell
			// volume].
			PriceVol = new String[][] {
					{ "最新", m_sStockCurPrice, "涨幅", getVol(vol, 25),//涨幅
							"现量", getVol(vol, 24) }, //现量
							{ "涨停", getVol(vol, 6), "跌停", getVol(vol,7), "总量", getVol(vol, 0) }, //总量
					{ "买一", getVol(vol, 1), getVol(vol, 2), "卖一",
						getVol(vol, 3), getVol(vol, 4) },
					{ "买二", getVol(vol, 8), getVol(vol, 9), "卖二",
								getVol(vol, 16), getVol(vol, 17) },
					{ "买三", getVol(vol, 10), getVol(vol, 11), "卖三",
								getVol(vol, 18), getVol(vol, 19) },
					{ "买四", getVol(vol, 12), getVol(vol, 13), "卖四",
								getVol(vol, 20), getVol(vol, 21) },
					{ "买五", getVol(vol, 14), getVol(vol, 15), "卖五",
							getVol(vol, 22), getVol(vol, 23) }
			};
			
			try {
				// Prices are compared as digit strings with the dot removed, so a previous close
				// of "10.23" becomes 1023.
				int nPreClosePrice = Pub.parseInt(getValue(m_sYesStockPrice));//前收
				
				PriceVolColor = new int[][] {
						{Pub.fontColor,getColor(m_sStockCurPrice,nPreClosePrice) ,  Pub.fontColor, getColor(m_sStockCurPrice,nPreClosePrice) ,  Pub.fontColor,Pub.LableColor},
						{Pub.fontColor,getColor(getVol(vol, 6),nPreClosePrice) ,  Pub.fontColor, getColor(getVol(vol, 7),nPreClosePrice) ,  Pub.fontColor,Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 1),nPreClosePrice), Pub.fontColor,Pub.fontColor,getColor(getVol(vol, 3),nPreClosePrice) ,Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 8),nPreClosePrice) , Pub.fontColor,Pub.fontColor, getColor(getVol(vol,16),nPreClosePrice),Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 10),nPreClosePrice) ,  Pub.fontColor,Pub.fontColor, getColor(getVol(vol,18),nPreClosePrice),Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 12),nPreClosePrice) ,  Pub.fontColor,Pub.fontColor, getColor(getVol(vol,20),nPreClosePrice),Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 14),nPreClosePrice) , Pub.fontColor,Pub.fontColor, getColor(getVol(vol,22),nPreClosePrice),Pub.fontColor},
				};
			} catch (Exception e) {
				for(int i=0;i<PriceVol.length;i++){
					for(int j=0;j<PriceVol[i].length;j++){
						PriceVolColor[i][j]=Pub.fontColor;
					}
				}
			}
			
			//无现量时不显示现量
			if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
				if (getVol(vol, 24).equals("") || getVol(vol, 24).equals("--")) {
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
			
			
		}else{
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();
		}
		
		// m_sStockType is overwritten with NewMarketNo, which setQueryBuyMaxNum sends back as
		// NewMarketNo.
		m_sStockType = req.Ans.GetString("NewMarketNo");
		// An accepted quote always leads on to the count request; CreateReqTradeCount does nothing
		// for background answers.
		CreateReqTradeCount(req);
	
		return true;
	}
	
	public void CreateReqTradeCount(Req req){
		if (!req.IsBg)
		{
			

			// m_PrivateData "1", set for sell pages by setQueryWeituoPrice33, selects 429, and
			// anything else 428.
			Req r = new Req("1".equals(req.m_PrivateData) ? 429
					: 428,Req.TRADE,this,1);

			// The "33" tag marks the count request as one started by a quote answer.
			r.m_PrivateData = "33";
			r.IsBg = req.IsBg;

			r.sendData();
		}
	}
	
	/**
	 * The request builders fill req in place and always return null; any exception is only logged.
	 */
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			req.addFunction();
			// Asks for up to 1000 rows from position 0; page 4005 narrows the list to the current
			// code.
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");

			if (4005 == pageData.m_nPageType
					&& !Pub.IsStringEmpty(m_sStockCode)) {
				req.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			    TztLog.e("error",TztLog.getStackTraceString(e));
		}

		return null;
	}
	protected byte[] setRZRQ_InquireBalance_CanDialog(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");

		
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			// The code filter applies unless this is request 418 with serial numbers hidden. A
			// value in m_PrivateData is sent as CONTACTID when m_nSelectIndex6 is not 0 and as
			// StockCode otherwise; without one, m_tmpStockCode is used.
			if (req.action !=418||m_bShowLiuShuiHao ) {
				if (!Pub.IsStringEmpty(req.m_PrivateData)) {
					req.SetString(m_nSelectIndex6 != 0 ? "CONTACTID" : "StockCode",
							req.m_PrivateData);
				} else if (!Pub.IsStringEmpty(m_tmpStockCode)) {
					req.SetString("StockCode", m_tmpStockCode);
				}
			}
			
			// m_nGuiTaiType 2 adds rqtype 2 and tokentype 1.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("rqtype", "2");
				req.SetString("tokentype", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	protected byte[] setQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			
			// m_nGuiTaiType 2 adds tokentype 0 and the margin account.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("tokentype", "0");
				req.SetString("Account", Rc.curRZRQAccount.account);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	protected byte[] setNjscQuery7117(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			// Branch and fund account come from the 7116 login record.
			req.SetString("Branch_no", record.pTztTradeRZRQJYLogin7116
					.getBranchNo());
			req.SetString("Fund_account", record.pTztTradeRZRQJYLogin7116
					.getFundAccount());
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQuery445(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			req.SetString("querytype", "1");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected byte[] setRZRQ_InquireEntrust407(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");

			// The code filter is added only when a code is set.
			if (!Pub.IsStringEmpty(m_sStockCode)) {
				req.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public void ChangeListPageTrend(final Req req)
	{
		// Only with the pager, and only for foreground answers: it jumps to the trend page and
		// shows the current code there.
		if(m_bHaveViewPage&&viewPager!=null)
		{
			if (!req.IsBg) {
				m_pCallBack.getActivity().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						//价格分时
						currIndex = 0;
						viewPager.setCurrentItem(currIndex);
						if(listPager!=null&&listPager.size()>currIndex&&listPager.get(currIndex) instanceof GjscTradeTrendLayout)
						{
							// A negative market type becomes 0 before it reaches StockStruct.
							int nStockType = Pub.parseInt(m_sStockType);
							if(nStockType < 0)
								nStockType = 0;
							
							((GjscTradeTrendLayout) listPager.get(currIndex)).setStockStruct(new StockStruct(m_sStockCode, nStockType), 0);
						}
					}
					
				});
				
			}
		}
	}
	
	// 获取数据结束
	@Override
	public synchronized void getData(final Req req) throws Exception {

		// Runs under the object lock, and view changes are posted to the UI thread. Cases 428,
		// 429, 403 and 407 break to the shared tail (dealAfterGetData, initData, repaint); the
		// others return early.
		switch (req.action) {
		case 5061:
			getQueryStockCodeFromCounter(req);
			
			return;
		case 428:
		case 429:{
			// Any count answer re-enables trading.
			m_bCanTrade = true;

			// A background answer refreshes only the fields and the count hint.
			if (req.IsBg) {

				getQueryBuyMaxNum(req);
				m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						doDealAfterGetDataKeMai(req);
					}
				});
			} else {
				
				if (Rc.cfg.IsDuliHqQuanShang()) {
					// the answer carries an account list: let the user pick a stock from it
					if (!Pub.IsStringEmpty(req.Ans.GetString("AccountList"))) {
						m_aStockList = record.getSelectStock(m_pLayoutBase, req);
						return;
					}
					// Parsing runs on the calling thread; only the view writes are posted.
					getQueryBuyMaxNum(req);

					if(!req.IsBg)
					{
							m_pCallBack.getActivity().runOnUiThread(
							new Runnable() {
								public void run() {
									doDealAfterGetDataNoRefresh(req);
									
									doDealAfterGetDataKeMai(req);
								
								}
							});
					}
				
					// The trend page then follows the code.
					ChangeListPageTrend(req);
				} else {
					getQueryBuyMaxNum(req);


					if(!req.IsBg)
					{
							m_pCallBack.getActivity().runOnUiThread(
							new Runnable() {
								public void run() {
									doDealAfterGetDataNoRefresh(req);
									
									doDealAfterGetDataKeMai(req);
								
								}
							});
					}
				
					ChangeListPageTrend(req);
				}

			}
		}break;
		
		case 32:
			
			// Answer 32 stores the stock-list columns that DealDialogAction 907 reads and, in the
			// foreground, opens the stock picker.
			m_nALWTAccountTypeIndex = req.Ans.GetInt("WTAccountTypeIndex", -1);
			m_nALStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
			m_nALStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
			if (!req.IsBg) {
				m_aStockList = record.getSelectStock(m_pLayoutBase, req);
			}
			return;
		case 400:

			getEntrustStock(req);
			// getEntrustStock has already cleared the form and shown the reply; the positions then
			// reload through pager page 2, or the single list through JavaScript.
			if (req.action == 400) {
				if(m_bHaveViewPage)
				{
					m_pCallBack.getActivity().runOnUiThread(new Runnable(){
						@Override
						public void run() {
							//持仓
							currIndex = 2;
							viewPager.setCurrentItem(currIndex);
						}
						
					});
				}
				else{
					if(m_pChiCangWebLayout!=null)
					{
						//持仓
						m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
					}
				}
			
			}

			return;

		case 403:
			getRZRQ_InquireDealEXAction(req);

			break;
		case 407:
			getRZRQ_InquireFinanceSituationAction(req);
			break;
		case 33:
			// A negative ErrorNo means no quote. In the foreground the timed refresh stops, the
			// code counts as resolved, and the count request still goes out.
			int nCallBackErrorNo = req.Ans.GetInt("ErrorNo");
			if (nCallBackErrorNo < 0) 
			{
				if(!req.IsBg)
				{
					
					CancelRefreshStock();
	
					m_SuccStockCode = m_sStockCode;
					
					
					CreateReqTradeCount(req);
				
				}
				
				return;
			}

			// A mismatched answer ends here without any view change.
			if (!getQueryWeituoPrice33(req))
				return;

			// initData runs first; the quote views and the code text update on the UI thread.
			initData();
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doDealAfterGetDataWuDang(req);
					// setStockEditText then shows the name that arrived with the quote.
					setStockEditText("QueryWeituoPriceAction");
				}
			});

			return;
			
		case 477:
			getEntrustStock(req);
			return;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	
	protected boolean getQueryStockCodeFromCounter(Req req)throws Exception
	{
		// Column offsets from the 5061 answer, or -1 when absent.
		int WTACCOUNTTYPE = req.Ans.GetInt("WTAccountTypeIndex", -1);
		int SCODE = req.Ans.GetInt("StockCodeIndex", -1);
		int NAME = req.Ans.GetInt("StockNameIndex", -1);
		
		// Buy pages take the unit column from NewBuyUnitIndex and sell pages from
		// NewSellUnitIndex.
		switch(pageData.m_nPageType)
		{
		case 4001:
		case 4003:
		case 4005:
			m_nVolumUnitIndex = req.Ans.GetInt("NewBuyUnitIndex", -1);
			break;
		case 4002:
		case 4004:
		case 4006:
			m_nVolumUnitIndex = req.Ans.GetInt("NewSellUnitIndex", -1);
			break;
		case 4022:
			m_nVolumUnitIndex = req.Ans.GetInt("NewBuyUnitIndex", -1);
			break;
		case 4023:
			m_nVolumUnitIndex = req.Ans.GetInt("NewSellUnitIndex", -1);
			break;
		
		}
		
		
		String sDataNoSort = req.Ans.GetString("Grid");
		if (sDataNoSort == null)
			return true;
		// Rows are split on CR (char 13); row 0 is the header.
		final String strAnsTmp[][] = Req.parseDealInfo(sDataNoSort,
				Req.CharCount(sDataNoSort, (char) 13));
		if (strAnsTmp == null || strAnsTmp.length < 2) {
			return true;
		}
		// Exactly one data row: that stock becomes current along with its account type and trading
		// unit.
		if (strAnsTmp.length == 2) {
			m_sStockName = strAnsTmp[1][NAME];
			m_sStockCode = strAnsTmp[1][SCODE];
			m_WTACCOUNTTYPE = strAnsTmp[1][WTACCOUNTTYPE];
			m_sReq33WTAccountType = strAnsTmp[1][WTACCOUNTTYPE];
			if(m_nVolumUnitIndex >= 0 && m_nVolumUnitIndex < strAnsTmp[1].length)
			{
				moveStep = Pub.parseInt(strAnsTmp[1][m_nVolumUnitIndex]);
				if (  moveStep < -1 )
				{
					moveStep = 100;
				}
			}
			
			// The follow-up quote is sent only when the 5061 request carried neither private data
			// nor a price. The flag set with it makes the next count answer refresh the shown
			// maximum.
			if(Pub.IsStringEmpty(req.m_PrivateData) && Pub.IsStringEmpty(req.GetString("Price")))
			{
				Req r1 = new Req(33, Req.HQ, TztTradeRZRQBase.this);
				m_bIsPriceToChangeCount = true;//计划委托查询过来一开始是单个的计价方式
				setIsPriceToChangeCount(true, "getData.5061");
				
				r1.IsBg = req.IsBg;
				r1.sendData();
			}
		} else if (strAnsTmp.length > 2) {
			m_nALWTAccountTypeIndex = WTACCOUNTTYPE;
			m_nALStockCodeIndex = SCODE;
			m_nALStockNameIndex = NAME;
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The form is cleared before the list opens, so it stays empty while the user
					// picks.
					ClearCodeInfo();
					CRect pRect = new CRect(record.Dip2Pix(2),
							2 * Rc.getTitleHeight() + record.getTopStatusHeight()
							+ editTextHeight,
							GetBodyWidth() * 6 / 10,
							2 * Rc.getTitleHeight() + record.getTopStatusHeight()
							+ editTextHeight + (strAnsTmp.length - 1) * Rc.getTitleHeight());
					

					m_aStockList = record.getPopWindowsSelectStock(m_pLayoutBase, req, pRect);
				}

			});
		} else if (Pub.IsStringEmpty(req.errorMsg)) {
			startDialog(901, "", "查无记录", 1);
		} else {
			startDialog(901, "", "j.errorMsg", 1);
		}

		return true;
	}
	
	protected boolean getRzrq_FundFengXian(Req oneReq) throws Exception {
		// The row count goes to pageData.m_nMaxCount and drives the parse.
		pageData.m_nMaxCount = oneReq.Ans.GetInt("MaxCount");
		String sDataNoSort = oneReq.Ans.GetString("Grid");
		if (sDataNoSort == null)
			return true;

		String strAnsTmp[][] = null;
		// The header row is dropped into pageData.m_pDwRect; if that copy fails, as with an empty
		// parse, the whole array is kept.
		strAnsTmp = Req.parseDealInfo(sDataNoSort, pageData.m_nMaxCount);

		try {
			pageData.m_pDwRect = new String[strAnsTmp.length - 1][strAnsTmp[0].length];
			System.arraycopy(strAnsTmp, 1, pageData.m_pDwRect, 0,
					strAnsTmp.length - 1);
		} catch (Exception e) {
			pageData.m_pDwRect = strAnsTmp;
		}
		try {
			this.m_niFengXianDenJi = oneReq.Ans.GetInt("KHFXJBIndex", -1);
		} catch (Exception e) {
		}
		return true;
	}
	
	
	public void getQueryInquireStock(Req Req1)throws Exception
	{ 					
		// A count of 0 or less clears the maximum and shows the "no stock" message.
		int MaxCount = Req1.Ans.GetInt("MaxCount");
		if(MaxCount<=0)
		{
			n_sMaxCount = "";
			startDialog(901, "", "查无可用标的证券", 1);
			return;
		}	
		
		String Grid = Req1.Ans.GetString("Grid");
		if(Grid == null)
            return;			
			
		// kyindex gives the available-amount column and falls back to StockNumIndex; QuanShangID
		// 4400 on page 4026 uses StockNumIndex regardless.
		m_nKYindex	= Req1.Ans.GetInt("kyindex", -1);
		if(m_nKYindex < 0 || (Rc.cfg.QuanShangID == 4400 && this.pageData.m_nPageType == 4026))
			m_nKYindex	= Req1.Ans.GetInt("StockNumIndex", -1);
		
		// The code column falls back from stockindex to stockcodeindex, and the name column from
		// stocknameindex to stockname.
		m_nStockCodeIndex = Req1.Ans.GetInt("stockindex", -1);
		if(m_nStockCodeIndex < 0)
        	m_nStockCodeIndex = Req1.Ans.GetInt("stockcodeindex", -1);	
		
		m_nStockNameIndex = Req1.Ans.GetInt("stocknameindex", -1);
		if(m_nStockNameIndex < 0)
			m_nStockNameIndex = Req1.Ans.GetInt("stockname", -1);
		
		//二维数据表事例(简单的列表包括分割字符)
		String[][] strarrtmp = Req.parseDealInfo(Grid, MaxCount);

		// Row 0 of the parse is the header; the rest is copied into pageData.m_pDwRect.
		this.pageData.m_pDwRect = (String[][])Array.newInstance(String.class, new int[]{strarrtmp.length - 1, strarrtmp[0].length});
		System.arraycopy(strarrtmp, 1, this.pageData.m_pDwRect, 0, strarrtmp.length - 1);
		///////////////////////////////////得到数据到字串中
		if(!m_bShowDialog)
		{
			// Finds the current code's row and takes its available amount as both n_sMaxCount and
			// m_sChiChangString. With QuanShangID 1900, each non-matching row before the match
			// sets both to "0".
			for(int i = 0; i < this.pageData.m_pDwRect.length; i++)
			{
				if(this.pageData.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode)){
					m_sChiChangString = n_sMaxCount = this.pageData.m_pDwRect[i][m_nKYindex];
					break;
				}
				else if(Rc.cfg.QuanShangID == 1900)
				{
					n_sMaxCount = "0";
					this.m_sChiChangString = "0";
				}
			}
			// The table is kept in pageData.m_pDwRect only when m_bShowDialog is true; otherwise it
			// served only this lookup.
			this.pageData.m_pDwRect = null;
		}
		// With no match, "0" stands for the position.
		if(Pub.IsStringEmpty(this.m_sChiChangString))
			this.m_sChiChangString = "0";
	}
	
	protected boolean getRZRQ_InquiremarginSituationAction(Req Req)throws Exception
	{
		// No rows or no grid ends the method with the money value untouched.
		int rowcount = Req.Ans.GetInt("MaxCount");//取得行数
		if(rowcount <= 0) //不存在记录
			return true;
	
		//直接取得返回的数据表
		String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;			
	
		//二维数据表事例
		String[][] strarr = Req.parseDealInfo(strvalues1, rowcount + 1);
		if(strarr == null || strarr.length <= 1)
			return true;
	
		int fzzjeindex = -1;
		int debitdamountindex = -1;
		int usableindex = -1;
		
		int dwlength = strarr[1].length;
		fzzjeindex = Req.Ans.GetInt("fzzjeindex", -1);
		debitdamountindex = Req.Ans.GetInt("debitamountindex", -1);
		usableindex = Req.Ans.GetInt("usableindex", -1);	
		int s_index = Req.Ans.GetInt("stockcodeindex", -1);
		if(debitdamountindex < 0)
			debitdamountindex = Req.Ans.GetInt("stocknumindex", -1);
		if(s_index < 0)
			s_index = Req.Ans.GetInt("stockindex", -1);		
		
		// A column needed for the current direction that is missing or out of range ends the
		// method with the money value untouched.
		if((this.m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) &&(fzzjeindex < 0 || fzzjeindex >= dwlength))
			return true;
		if(this.m_nDirection == 5 && (debitdamountindex < 0 || debitdamountindex >= dwlength))
			return true;
		if(this.m_nDirection == 1 && (usableindex < 0 || usableindex >= dwlength))
			return true;
		
		// The loop has no break, so the last row carrying the current code wins.
		for(int i = 1; i < strarr.length; i++)
		{
			String[] datarr = strarr[i];
	
			if(!datarr[s_index].equals(m_sStockCode))
				continue;
			// Directions 3, 4 and 6 read fzzjeindex, direction 5 reads debitamountindex, and 1 and
			// 2 read usableindex.
			if(m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3)
				m_sStrMoneyTextValue = datarr[fzzjeindex];
			else if(m_nDirection == 5)
				m_sStrMoneyTextValue = datarr[debitdamountindex];
			else if(m_nDirection == 1 ||m_nDirection == 2 )// 买入卖出策略
				m_sStrMoneyTextValue  = datarr[usableindex];
			
		}
		return true;
	}
	
	
	
	protected boolean getRzrq_InquireDealBalance(Req Req)throws Exception
	{		
		int rowcount = Req.Ans.GetInt("MaxCount");//取得行数
		if(rowcount <= 0) //不存在记录
			return true;
	
		//直接取得返回的数据表
		String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;

		// When the grid holds rowcount + 1 CR characters it has a header row, and nZero = 1 skips
		// it: rowcount 3 with 4 CRs makes the scan start at row 1.
		int nCurrentRet = Req.CharCount(strvalues1, (char)13);
		
		int nZero = 0;
		if(nCurrentRet == (rowcount + 1))
			nZero = 1;
			
		//二维数据表事例
		String[][] strarr = Req.parseDealInfo(strvalues1, rowcount + 1);
		if(strarr == null ||(nZero != 0 &&strarr.length <= 1))
			return true;
	
		int fzzjeindex = -1;
		int debitdamountindex = -1;
		int usableindex = -1;
		fzzjeindex = Req.Ans.GetInt("fzzjeindex", -1);
		debitdamountindex = Req.Ans.GetInt("debitamountindex", -1);
		
		
		// m_nGuiTaiType 0 with request 406 prefers AssureEnbuyBalance for the usable column.
		if(Rc.cfg.m_nGuiTaiType == 0 && Req.action == 406)
			usableindex = Req.Ans.GetInt("AssureEnbuyBalance", Req.Ans.GetInt("usableindex", -1));
		else
			usableindex = Req.Ans.GetInt("usableindex", -1);
		
		//***买入卖出的可买，可卖的返回字段
		boolean isMRMC = false;
		// For these QuanShangIDs, and for 2700 off direction 5, directions 3 and 4 read
		// CreditBalanceIndex and direction 5 reads fzzjeindex.
		if((Rc.cfg.QuanShangID == 2100
				||Rc.cfg.QuanShangID == 2101
				||Rc.cfg.QuanShangID == 3300
				||Rc.cfg.QuanShangID == 2000
				||Rc.cfg.QuanShangID == 4400
				||(this.m_nDirection != 5 &&Rc.cfg.QuanShangID == 2700)))
			isMRMC = true;
		int CreditBalanceIndex = Req.Ans.GetInt("CreditBalanceIndex", -1);
		//***********融资
		if(m_nDirection == 3)
		{
			// Otherwise only QuanShangID 4000 replaces the column, with fin_enable_quota for
			// direction 3 and slo_enable_quota for direction 4.
			if(isMRMC == false)
			{
				if(Rc.cfg.QuanShangID == 4000)
					fzzjeindex = Req.Ans.GetInt("fin_enable_quota", -1);
			}
			else
				fzzjeindex = CreditBalanceIndex;
		}
		//***********融券
		else if(m_nDirection == 4)
		{
			if(isMRMC == false)
			{
				if(Rc.cfg.QuanShangID == 4000)
					fzzjeindex = Req.Ans.GetInt("slo_enable_quota", -1);
			}
			else
				fzzjeindex = CreditBalanceIndex;
		}
		else if(this.m_nDirection == 6 ||this.m_nDirection == 5)
		{
			// QuanShangID 3300 and 2000 take CurrentFZIndex, then FZJEINDEX, for directions 5 and
			// 6.
			if(Rc.cfg.QuanShangID == 3300
					|| Rc.cfg.QuanShangID == 2000)
			{
				fzzjeindex = Req.Ans.GetInt("CurrentFZIndex", -1);
				if(fzzjeindex < 0)
					fzzjeindex = Req.Ans.GetInt("FZJEINDEX", -1);
			}
		}
		
		// nDRType makes direction 5 read fzzjeindex instead of debitamountindex.
		boolean nDRType = false; 
		if(Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502)
			nDRType = true;
		else if(isMRMC)
			nDRType = true;
			
		// The code column falls back from StockIndex to StockCodeIndex.
		int StockIndex = Req.Ans.GetInt("StockIndex", -1);
		if(StockIndex < 0)
			StockIndex = Req.Ans.GetInt("StockCodeIndex", -1);
		
		// For direction 5, QuanShangID 1600 and 1602 fall back to StockNumIndex for the debt
		// column.
		if(m_nDirection == 5 && debitdamountindex < 0 &&(Rc.cfg.QuanShangID == 1600 ||Rc.cfg.QuanShangID == 1602))
			debitdamountindex = Req.Ans.GetInt("StockNumIndex", -1);
		
		// Each direction's column is checked against the first data row; a bad column ends the
		// method before the value is reset.
		if((this.m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) && (fzzjeindex < 0 || fzzjeindex >= strarr[nZero].length))
			return true;
		if(this.m_nDirection == 5 && ((nDRType &&(fzzjeindex < 0 || fzzjeindex >= strarr[nZero].length)) || (!nDRType && (debitdamountindex < 0 || debitdamountindex >= strarr[nZero].length))))
			return true;
		if(this.m_nDirection == 1 && (usableindex < 0 || usableindex >= strarr[nZero].length))
			return true;
		// Stays "--" when no row carries the current code.
		m_sStrMoneyTextValue = "--";
		
		for(int i = nZero; i < strarr.length; i++)
		{
			String[] datarr = strarr[i];
	
			// A row too short for StockIndex is skipped by the catch. With StockIndex -1 every row
			// is taken and the last one wins.
			try{
				if(StockIndex >= 0 && !m_sStockCode.equals(datarr[StockIndex]))
					continue;
			}catch(Exception e){
				continue;
			}
			if(m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3)
			{
				if(fzzjeindex >= 0 && fzzjeindex < datarr.length)
					m_sStrMoneyTextValue = datarr[fzzjeindex];
			}
			else if(m_nDirection == 5)
			{
				if(nDRType)
					m_sStrMoneyTextValue = datarr[fzzjeindex];
				else
					m_sStrMoneyTextValue = datarr[debitdamountindex];
				
				// QuanShangID 1600 and 1602 return at the first matching row with the debt
				// column's value cut to two decimals.
				if(StockIndex >= 0 && (Rc.cfg.QuanShangID == 1600 ||Rc.cfg.QuanShangID == 1602)
						&& datarr[StockIndex].equals(m_sStockCode)
						&& debitdamountindex > 0 && debitdamountindex < datarr.length)
				{
					m_sStrMoneyTextValue = datarr[debitdamountindex];
					//保留2位小数
					m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
					return true;
	   			}
					
				// When both columns are valid, fzzjeindex replaces what was read above.
				if(debitdamountindex > 0 && debitdamountindex < datarr.length)
				{
					if(fzzjeindex > 0 && fzzjeindex < datarr.length)
						m_sStrMoneyTextValue = datarr[fzzjeindex];
				}
				else if(debitdamountindex > 0 && debitdamountindex < datarr.length)
					m_sStrMoneyTextValue = datarr[debitdamountindex];
			}
			else if(m_nDirection == 1 ||m_nDirection == 2 )// 买入卖出策略
			{
				if(usableindex > 0 && usableindex < datarr.length)
					m_sStrMoneyTextValue  = datarr[usableindex];
			}	
			//保留2位小数
			m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
		}
		return true;
	}
	
	protected boolean getRzrq_InquireDealBalance_CanDialog(Req Req)throws Exception
	{		
        // The row count is kept in pageData.m_nMaxCount; with no rows, a "no record" dialog is shown and
        // nothing is parsed.
        this.pageData.m_nMaxCount = Req.Ans.GetInt("MaxCount");//取得行数

        if(this.pageData.m_nMaxCount <= 0) //不存在记录
        {
			startDialog(901, "", "查无记录!", 3);
			return true;
        }

		//二维数据表事例
        String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;			

		// Row 0 is the header; the rest goes to pageData.m_pDwRect.
		String[][] strarr = Req.parseDealInfo(strvalues1, this.pageData.m_nMaxCount);

		this.pageData.m_pDwRect = (String[][])Array.newInstance(String.class, new int[]{strarr.length - 1, strarr[0].length});
		System.arraycopy(strarr, 1, this.pageData.m_pDwRect, 0, strarr.length - 1);
		
		// QuanShangID 3200 on page 4005 with request 408 has its own empty test; either way no
		// rows ends the method.
		if(Rc.cfg.QuanShangID == 3200 && this.pageData.m_nPageType == 4005 && Req.action == 408)//偿还融券合约查询
		{
			if(this.pageData.m_pDwRect == null || this.pageData.m_pDwRect.length <= 0)	//合约查询
				return true;
		}
		else if(this.pageData.m_pDwRect == null || this.pageData.m_pDwRect.length < 1)	//合约查询
			return true;
		
		// Debt column from debitamountindex, else CurrDebitAmountIndex; name column from
		// stockname, else stocknameindex.
		m_nDebitAmountIndex = Req.Ans.GetInt("debitamountindex", -1);//负债金额列
		if(m_nDebitAmountIndex < 0)
			m_nDebitAmountIndex = Req.Ans.GetInt("CurrDebitAmountIndex", -1);
		m_nStockCodeIndex = Req.Ans.GetInt("stockcodeindex", -1);
		m_nStockNameIndex = Req.Ans.GetInt("stockname", -1);
		if(m_nStockNameIndex == -1)
			m_nStockNameIndex = Req.Ans.GetInt("stocknameindex", -1);

		if(m_nDirection == 5 && m_nDebitAmountIndex >= 0 && m_nDebitAmountIndex >= this.pageData.m_pDwRect[0].length)
			;
		return true;
	}
	
	/*****
	 * 格式化小数点
	 */
	public String getFormatString(String strSource, int nDot)
	{
		// Cuts without rounding to nDot decimals: "12.3456" with 2 gives "12.34", "12.3" stays,
		// and ".567" stays because the dot must sit after position 0.
		String sTmp = "";
		if(!Pub.IsStringEmpty(strSource))
		{		
			int kkk = strSource.indexOf(".");
			if(kkk > 0 &&strSource.length() > (kkk + nDot))
			{
				sTmp = strSource.substring(0,kkk + nDot + 1);
				return sTmp;
			}
		}
		return strSource;
	}
	
	protected boolean getRZRQ_InquireDealEXAction(Req Req)throws Exception
	{
        // The row count is kept in pageData.m_nMaxCount and drives the parse.
        this.pageData.m_nMaxCount = Req.Ans.GetInt("MaxCount");//取得行数

		//直接取得返回的数据表
        String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;

        String[][] strarrtmp = Req.parseDealInfo(strvalues1, this.pageData.m_nMaxCount);

        this.pageData.m_pDwRect = null;
		// One flag per parsed row; 0 keeps the row.
		int[] nHasdelete = new int[strarrtmp.length];		//删除行标记
		int nDeleteCount = 0;
		int nOffset = 0;
		int nZJCheckIndex = -1;
		// With m_nGuiTaiType 2 on page 4004, rows whose DRKRCountIndex value parses to 0 or less
		// are marked by storing their own index, which is non-zero because the loop starts at 1.
		if(Rc.cfg.m_nGuiTaiType == 2 && this.pageData.m_nPageType == 4004)
        {
			nZJCheckIndex = Req.Ans.GetInt("DRKRCountIndex", -1);
        	//如果可比例行权数量为0 则不显示
			if(nZJCheckIndex >= 0)
			{
	        	for(int i = 1; i < strarrtmp.length; i++)
	        	{
	        		int roomMoney = Pub.parseInt(strarrtmp[i][nZJCheckIndex]);
	        		if(roomMoney <= 0)
	        		{
	        			nHasdelete[i] = i;//删除的行数标记
	        			nDeleteCount++;
	        		}
	        			
	        	}
			}
        }
		if(nDeleteCount > 0)
		{
			// Kept rows close up without the header. With a header and 4 rows where rows 2 and 4
			// go, the array has 5 - 2 - 1 = 2 slots: row 1 lands in slot 0 and row 3 in slot 3 - 1
			// - 1 = 1.
			String[][] ayKeptRows = new String[strarrtmp.length - nDeleteCount - 1][];
			for(int i = 1; i < strarrtmp.length; i++)
			{
				if(nHasdelete[i] != 0)//删除
				{	
					nOffset++;
					continue;
				}
				
				ayKeptRows[i -  nOffset - 1] = strarrtmp[i];
			}
			this.pageData.m_pDwRect = ayKeptRows;
		}
		else
		{
			// Without removals the header is dropped by the copy; if that fails the whole parse is
			// kept, header included.
			try{
	        	this.pageData.m_pDwRect = (String[][])Array.newInstance(String.class, new int[]{strarrtmp.length - 1, strarrtmp[0].length});
				System.arraycopy(strarrtmp, 1, this.pageData.m_pDwRect, 0, strarrtmp.length - 1);
			}catch(Exception e){
				this.pageData.m_pDwRect = strarrtmp;
			}
		}			
		
		//*****************
		try{
			// Column offsets with fallbacks: stockname then stocknameindex, stockcodeindex then
			// stockindex.
			m_nKYindex	= Req.Ans.GetInt("kyindex", -1);
			m_nStockCodeIndex = Req.Ans.GetInt("stockcodeindex", -1);
        	m_nStockNameIndex = Req.Ans.GetInt("stockname", -1);
        	if(m_nStockNameIndex == -1)
				m_nStockNameIndex = Req.Ans.GetInt("stocknameindex", -1);

			if(m_nStockCodeIndex == -1)
				m_nStockCodeIndex = Req.Ans.GetInt("stockindex", -1);
		}catch(Exception ex)
		{}
		
		return true;
	}
	
	//取得负债明细
	protected boolean getRZRQ_InquireDealEXAction418(Req Req)throws Exception
	{
		int rowcount = Req.Ans.GetInt("MaxCount");//取得行数
		
		//直接取得返回的数据表
		String strvalues1 = Req.Ans.GetString("Grid");
		// No grid leaves lsFuZaiDetail and the offsets as they were.
		if(strvalues1 == null)
            return true;
	
		//二维数据表事例
		String[][] strarrtmp = Req.parseDealInfo(strvalues1, rowcount);
	
		this.lsFuZaiDetail = null;
		// Same row filter as getRZRQ_InquireDealEXAction, but the result goes to lsFuZaiDetail,
		// which ShowLiuShuiHaoDialog reads.
		int[] nHasdelete = new int[strarrtmp.length];		//删除行标记
		int nDeleteCount = 0;
		int nOffset = 0;
		int nZJCheckIndex = -1;
		if(Rc.cfg.m_nGuiTaiType == 2 && pageData.m_nPageType == 4004)
        {
			nZJCheckIndex = Req.Ans.GetInt("DRKRCountIndex", -1);

			//如果可比例行权数量为0 则不显示
			if(nZJCheckIndex >= 0)
			{
	        	for(int i = 1; i < strarrtmp.length; i++)
	        	{
	        		int roomMoney = Pub.parseInt(strarrtmp[i][nZJCheckIndex]);
	        		if(roomMoney <= 0)
	        		{
	        			nHasdelete[i] = i;//删除的行数标记
	        			nDeleteCount++;
	        		}
	        			
	        	}
			}
        }
		if(nDeleteCount > 0)
		{
			String[][] ayKeptRows = new String[strarrtmp.length - nDeleteCount - 1][];
			for(int i = 1; i < strarrtmp.length; i++)
			{
				if(nHasdelete[i] != 0)//删除
				{	
					nOffset++;
					continue;
				}
				
				ayKeptRows[i -  nOffset - 1] = strarrtmp[i];
			}
			lsFuZaiDetail = ayKeptRows;
		}
		else
		{
			try{
				lsFuZaiDetail = (String[][])Array.newInstance(String.class, new int[]{strarrtmp.length - 1, strarrtmp[0].length});
				System.arraycopy(strarrtmp, 1, lsFuZaiDetail, 0, strarrtmp.length - 1);
			}catch(Exception e){
				lsFuZaiDetail = strarrtmp;
			}
		}


		//*****************
		try{
			// The repayable column comes from HKKYIndex, else kyindex.
			m_nHKKYindex = Req.Ans.GetInt("HKKYIndex", Req.Ans.GetInt("kyindex", -1));
			m_nLshStockCodeIndex = Req.Ans.GetInt("stockcodeindex", -1);
			m_nLshStockNameIndex = Req.Ans.GetInt("stockname", -1);
        	
			if(m_nLshStockNameIndex == -1)
				m_nLshStockNameIndex = Req.Ans.GetInt("stocknameindex", -1);
			if(m_nLshStockCodeIndex == -1)
				m_nLshStockCodeIndex = Req.Ans.GetInt("stockindex", -1);
			
			// The serial list's stock columns also become the general ones, so ShowDialog reads
			// this table's layout afterwards.
			m_nStockCodeIndex = m_nLshStockCodeIndex;
			m_nStockNameIndex = m_nLshStockNameIndex;
			// Serial column from lshindex, else FZLSHIndex. The amount column prefers
			// SQAmountIndex, then XHJEIndex for request 445 or TotalSQJE for others.
			m_nLiuShuiHaoIndex	= Req.Ans.GetInt("lshindex", Req.Ans.GetInt("FZLSHIndex"));
			if(Req.action == 445)
				m_nShangQianIndex = Req.Ans.GetInt("SQAmountIndex", Req.Ans.GetInt("XHJEIndex"));
			else
				m_nShangQianIndex = Req.Ans.GetInt("SQAmountIndex", Req.Ans.GetInt("TotalSQJE"));

			// Page 4006 takes the owed amount from TotalSQJE and other pages from TotalBLSL.
			if(pageData.m_nPageType == 4006)
				m_nYingHuanShuLiang = Req.Ans.GetString("TotalSQJE");
			else
				m_nYingHuanShuLiang = Req.Ans.GetString("TotalBLSL");
		}
		catch(Exception ex)
		{
			
		}
		return true;
	}

	//取得融资明细
	protected boolean getRZRQ_InquireFinanceMXAction417(Req Req)throws Exception
	{
        // The row count is kept in pageData.m_nMaxCount.
        this.pageData.m_nMaxCount = Req.Ans.GetInt("MaxCount");//取得行数
		
		//直接取得返回的数据表
        String strvalues1 = Req.Ans.GetString("Grid");
		if(strvalues1 == null)
            return true;

        String[][] strarrtmp = Req.parseDealInfo(strvalues1, this.pageData.m_nMaxCount);

		//二维数据表事例
		try{
			this.pageData.m_pDwRect = (String[][])Array.newInstance(String.class, new int[]{strarrtmp.length - 1, strarrtmp[0].length});
			System.arraycopy(strarrtmp, 1, this.pageData.m_pDwRect, 0, strarrtmp.length - 1);
		}catch(Exception e){
			this.pageData.m_pDwRect  = strarrtmp;
		}

		try{
			m_nLiuShuiHaoIndex	= Req.Ans.GetInt("lshindex", -1);
			m_nShangQianIndex = Req.Ans.GetInt("SQJEIndex", -1);
			// Appends one {serial, amount} pair per row to lsLiuShuiHao, and earlier entries
			// remain. An exception, such as a missing column, stops the loop silently.
			for(int i = 0; i < this.pageData.m_pDwRect.length; i++)
			{
				lsLiuShuiHao.add(new String[]{this.pageData.m_pDwRect[i][m_nLiuShuiHaoIndex], this.pageData.m_pDwRect[i][m_nShangQianIndex]});
			}
		}
		catch(Exception ex){}
		
		return true;
	}
	
	
	/**
	 * 点击可用数量情况
	 * @param tv
	 */
	protected void SetVolumeByTextViewClick(TextView tv)
	{
		// Tapping the view copies the current maximum into the count box and m_sVolume; an empty
		// maximum does nothing.
		tv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				String sVolumeString = n_sMaxCount;
				if(mCountEditText != null && !Pub.IsStringEmpty(sVolumeString))
				{
					//设置数量
					m_sVolume = sVolumeString;
					mCountEditText.setText(sVolumeString);
				}
			}
		});
	}
	
	//点击价格上下按钮后修正价格到合适的位数
	public void doUpPrice(){
		// No change without a code, or while a market order type is chosen.
		if(Pub.IsStringEmpty(m_sStockCode))
			return;
		if(isShiJiaWeiTuo())
			return;
		double douPrice = Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);
		// A decimal count of -1 means a 0.01 step, that is 2 decimals.
		int nDot = (dotValid == -1) ? 2 : dotValid;
		// priceOffset is the scale from Pub.getMoveStepValue, and nLen is its digit count minus
		// one, so a scale of 100 gives "%.2f".
		int priceOffset = Pub.getMoveStepValue(mPriceEditText.getText().toString(), (int)Pub.g_lMulti[nDot]); 
		int nLen = ((""+priceOffset).length() - 1);
		// The price is scaled to an integer. Adding 0.00001 first keeps 10.23, held in binary as
		// slightly less, from becoming 1022 at scale 100.
		int price = (int)(priceOffset * (douPrice+0.00001));
		// One tick, priceOffset / g_lMulti[nDot], is added and the result formatted back.
		// onFocusChange with hasFocus false then stores it as m_sPrice and may ask for a new
		// maximum.
		price = (int)(price + priceOffset/Pub.g_lMulti[nDot]);

		setPriceEditText(String.format(String.format("%%.%df", nLen), (float)price/priceOffset),"doUpPrice");
		this.onFocusChange(mPriceEditText, false);
		RefreshLayout();
	}
	
	//点击价格上下按钮后修正价格到合适的位数
	public void doDownPrice(){
		if(Pub.IsStringEmpty(m_sStockCode))
			return;
		if(isShiJiaWeiTuo())
			return;
		double douPrice = Pub.GetDouble(mPriceEditText.getText().toString(), 0.0);
		int nDot = (dotValid == -1) ? 2 : dotValid;
		int priceOffset = Pub.getMoveStepValue(mPriceEditText.getText().toString(), (int)Pub.g_lMulti[nDot]); 
		int nLen = ((""+priceOffset).length() - 1);
		int price = (int)(priceOffset * (douPrice+0.00001));
		// As in doUpPrice, but one tick is subtracted and the result stops at 0.
		price = (int)(price - priceOffset/Pub.g_lMulti[nDot]);
		if(price < 0)
			price = 0;
		setPriceEditText(String.format(String.format("%%.%df", nLen), (float)price/priceOffset),"doDownPrice");
		this.onFocusChange(mPriceEditText, false);
		RefreshLayout();
	}


    public void doUpCount(){
        if (Pub.IsStringEmpty(m_sStockCode)) {
            return;
        }
        // Unparseable or negative text counts as 0, so an empty box with step 100 gives "100".
        int temp = Pub.parseInt(mCountEditText.getText().toString());
        if(temp<0)
            temp = 0;
        m_sVolume = String.format("%d", temp + moveStep);
        mCountEditText.setText(m_sVolume);
    }
    public void doDownCount(){
        if (Pub.IsStringEmpty(m_sStockCode)) {
            return;
        }
        // Results under 100 drop to 0: 150 - 100 = 50 becomes 0, while 300 - 100 = 200 stays.
        int temp = Pub.parseInt(mCountEditText.getText().toString())-moveStep;
        if(temp<100){
            temp = 0;
        }
        m_sVolume = String.format("%d", temp);
        mCountEditText.setText(m_sVolume);
    }

    protected void SetPriceByTextViewClick(TextView pTextView){
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sPrice = pTextView.getText().toString();
                // Texts containing "-", such as the "--" placeholders, are ignored, as are taps
                // during a market order.
                if(mPriceEditText != null && !Pub.IsStringEmpty(sPrice) && sPrice.indexOf("-")<0){
                    if(isShiJiaWeiTuo())
                        return;
                    setPriceEditText(sPrice, "SetPriceByTextViewClick");
                    onFocusChange(mPriceEditText, false);
                }
            }
        });
    }

    @Override
    public void setTitle(){
        boolean IsZhongXin = Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 2502;

        // A PARAM_TITLE pass-through wins. Otherwise the title comes from the page type, with
        // QuanShangID 1602 and 2500/2502 using their own wording for 4001 and 4002.
        pageData.m_sTitle= TztDealPassParam.GetParam("PARAM_TITLE", true);
        if(Pub.IsStringEmpty(pageData.m_sTitle)){
            switch (pageData.m_nPageType){
                case 4001:{
                    if(Rc.cfg.QuanShangID == 1602) {
                        pageData.m_sTitle = "担保买入";
                    } else {
                        pageData.m_sTitle = IsZhongXin ? "担保品买入" : "普通买入";
                    }
                }
                break;
                case 4002:{
                    if(Rc.cfg.QuanShangID == 1602) {
                        pageData.m_sTitle = "担保卖出";
                    } else {
                        pageData.m_sTitle = IsZhongXin ? "担保品卖出" : "普通卖出";
                    }
                }
                break;
                case 4022:
                    pageData.m_sTitle="担保品买入";
                    break;
                case 4023:
                    pageData.m_sTitle="担保品卖出";
                    break;
                case 4003:
                    pageData.m_sTitle="融资买入";
                    break;
                case 4004:
                    pageData.m_sTitle="融券卖出";
                    break;
                case 4005:
                    pageData.m_sTitle="买券还券";
                    break;
                case 4006:
                    pageData.m_sTitle="卖券还款";
                    break;
            }
        }
        // setSelfTitle pushes the chosen title to the screen.
        setSelfTitle();
    }

    public void setSelfTitle(){
        setIniTitle();
        if (Rc.cfg.QuanShangID==2100){
            if(pageData.m_nPageType==4006){
                // QuanShangID 2100 on page 4006 retitles the page when PARAM_INFOSTRING1 is
                // "fromM".
                String sInfo=TztDealPassParam.GetParam("PARAM_INFOSTRING1",false);
                if(sInfo.equals("fromM")){
                    pageData.m_sTitle = "指定卖券还款";
                }
            }
        }
        setTitle(pageData.m_sTitle, "", "");
    }

    @Override
    public void setToolBar() {
        String sToolBarKey = "";

        // The second switch overrides this one for 4001-4006, so only 4022 and 4023 keep the
        // normal buy or sell bar chosen here.
        switch (pageData.m_nPageType){
            case 4001://普通买入
            case 4003://融资买入
            case 4005:{//买券还券
                sToolBarKey="traderzrqnormalbuybar";
            }
            break;
            case 4002://普通卖出
            case 4004://融券卖出
            case 4006:{//卖券还款
                sToolBarKey="traderzrqnormalsellbar";
            }
            break;

            case 4022:{//担保品买入
                sToolBarKey="traderzrqnormalbuybar";
            }
            break;
            case 4023:{//担保品卖出
                sToolBarKey="traderzrqnormalsellbar";
            }
            break;
        }

        boolean isShotBtn = false;
        switch (pageData.m_nPageType) {
            case 4001:
                sToolBarKey = "traderzrqnormalbuybar";
                break;
            case 4002:
                sToolBarKey = "traderzrqnormalsellbar";
                break;
            case 4003:
                sToolBarKey = "traderzrqfinancingbuybar";
                break;
            case 4004:
                sToolBarKey = "traderzrqcouponsellbar";
                break;
            case 4005:
                // On the repayment pages, contract mode (index 1) also halves the buttons to make
                // room for the page-type view.
                isShotBtn = (m_nRepayTypeSelectIndex == 1);
                sToolBarKey = "traderzrqcoupontobar";
                break;
            case 4006:
                isShotBtn = (m_nRepayTypeSelectIndex == 1);
                sToolBarKey = "traderzrqselltomoneybar";
                break;
        }
        // Button rows come from the config map entry; the bar container lives inside
        // pLinearLayout.
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sToolBarKey, 6));
        m_btnConfimBackLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_toolbar"));
        // 显示页面类型选择时工具栏按钮占一半宽度
        if(!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowTradePageType(pageData.m_nPageType) && !isShotBtn){
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth());
        }else {
            TradePageTypeSpinner();
            if (m_TradePageTypeSpinner != null)
                m_TradePageTypeSpinner.setVisibility(View.VISIBLE);
            // The buttons share the row with the page-type view at half the stock column's width.
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth() / 2);
        }
    }

    private void setTradePageTypeSpinner() {
        // Opens the page-type list under its view; a pick comes back as DealDialogAction(908,
        // index).
        if(m_TradePageTypeSpinner == null)
            return;
        CRect cTmp  = CaltWidgetSpinnerRect(m_TradePageTypeSpinner,m_TradePageTypeSpinner.getWidth(),m_aPageTypeList.length);
        // 908: 页面类型选择框ID
        tztWidgetSpinner mdialog = new tztWidgetSpinner(this, cTmp,908,editTextHeight, m_aPageTypeList, 0,new int[]{0,1},0,0);
        // The list shows columns 0 and 1 of m_aPageTypeList.
        mdialog.show();
		mdialog.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback(){
			@Override
			public void onItemClick(int nID,String sItem[][], int nIndex) {
				DealDialogAction(nID,nIndex,"");
			}
			@Override
			public void onSimpleItemClick(int nID, String sItem[], int nIndex) {

			}
		});
    }

    //初始化交易页面类型选择
    protected void TradePageTypeSpinner(){
        // Runs only when the config shows a page-type list for this page. Only 4001-4004 have list
        // keys; other pages look up an empty key.
        if(!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowTradePageType(pageData.m_nPageType))
            return;
        String sSpinnerKey = "";
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
                sSpinnerKey="traderzrqbuypagetypebar";
                break;
            case 4002:
            case 4004:
                sSpinnerKey="traderzrqsellpagetypebar";
                break;
        }
        // Rows are [title, page type].
        m_aPageTypeList = Pub.SplitStr2Array(Rc.getMapValue().get(sSpinnerKey, 6));
        m_TradePageTypeSpinner = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_tradepagetype"));
        m_TradePageTypeSpinner.setOnClickListener(pJyTypeClickListener);
        // Selects the row whose column 1 equals the current page type and takes its column 0 as
        // the title and the shown text.
        for (int i = 0; i < m_aPageTypeList.length; i++) {
            if(Pub.parseInt(m_aPageTypeList[i][1]) == pageData.m_nPageType){
                m_nSelectIndex8 = i;
                pageData.m_sTitle = m_aPageTypeList[m_nSelectIndex8][0];
                m_TradePageTypeSpinner.setText(m_aPageTypeList[m_nSelectIndex8][0]);
                break;
            }
        }
    }

    @Override
    public void ClearCodeInfo() {
        // Resets every code-related field and repaints the placeholders; used whenever the code
        // changes or is cleared.
        super.ClearCodeInfo();
        m_WTACCOUNTTYPE = "";
        m_sStockType = "";
        m_CurrAccount = "";
        pageData.m_pDwRect = null;
        m_sStockCode = "";
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        setPriceValue("", "ClearCodeInfo");
        m_sVolume = "";
        m_sTouPiaoPrice = "";
        n_sMaxCount = "";
        InitStockCanvas();
        CancelRefreshStock();
        // setCurAccount runs after InitStockCanvas has left an empty account list, so the account
        // view shows the "选择股东账号" prompt and the maximum clears.
        setCurAccount(m_nSelectIndex1);
        m_nSelectIndex2 = 0;
        m_nSelectIndex1 = 0;
        m_nSelectIndex5 = 0;
        if(m_sWeiTuoFangShiTextView != null) {
            // The order-type view returns to its prompt, and the order types are dropped until an
            // account is chosen again.
            m_sWeiTuoFangShiTextView.setText("委托方式");
            m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
            m_aUseShiJiaArray = null;
        }
        // The price box takes m_sPrice when the box or m_sPrice is empty. During a market order
        // setPriceValue leaves m_sPrice unchanged, so a filled box can keep its text.
        if(mPriceEditText == null) {
        } else if (mPriceEditText.getText() != null && mPriceEditText.getText().toString().equals("") ){
            setPriceEditText(this.m_sPrice, "ClearCodeInfo.2");
        } else if (m_sPrice != null && m_sPrice.equals("")) {
            setPriceEditText(this.m_sPrice, "ClearCodeInfo.2");
        }
        if(mCountEditText == null) {
        } else if (mCountEditText.getText() != null && mCountEditText.getText().toString().equals("")) {
            // The count box follows the same rule with m_sVolume, which is empty by now.
            mCountEditText.setText(this.m_sVolume);
        } else if (m_sVolume != null && m_sVolume.equals("")) {
            mCountEditText.setText(this.m_sVolume);
        }
        // An empty foreground Req repaints the count hint, which reads "委托数量" because the maximum
        // is empty.
        Req pReq = new Req();
        pReq.IsBg = false;
        doDealAfterGetDataKeMai(pReq);

        m_sStrMoneyTextValue = "";
        if(mMoneyTextValue != null)
            mMoneyTextValue.setText("");
        m_sStrMoneyBuyTextValue = n_sMaxCount;
        if(mCountCanTextView != null)
            mCountCanTextView.setText("");

        m_CanUseMoneyLableValue = "";
        m_sSumMoney = "";
        if(m_CanUseMoneyValueView != null)
            m_CanUseMoneyValueView.setText(m_sSumMoney);
        if(m_CanUseMoneyLableView != null)
            m_CanUseMoneyLableView.setText(m_CanUseMoneyLableValue);
        // Show type 0 hides the available-count text.
        if(Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0 && mCountCanTextView != null){
            mCountCanTextView.setVisibility(View.GONE);
        }

        if(mStockCodeTextView != null)
            mStockCodeTextView.setText("");

        if(m_LayoutPriceSub != null)
            m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
        if(m_LayoutPriceAdd != null)
            m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
        // Placeholders for both quote blocks are rebuilt and painted below; the early returns
        // cover views not bound yet.
        InitHq();
        InitHq6();

        if (PriceVol == null)
            return;

        if (mZhangDieZhangTextValue == null)
            return;
        if (mCountAll5NewTextValue != null) {
            mCountAll5NewTextValue.setText(PriceVol[0][1]);
            mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
        }
        if (mCountAll5CountTextValue != null) {
            mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
            mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);
        }

        // The limit prices and five levels repaint from the placeholders; these views are used
        // without null checks once the limit-up view exists.
        mZhangDieZhangTextValue.setText(PriceVol[1][1]);
        mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
        mZhangDieDieTextValue.setText(PriceVol[1][3]);
        mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);


        mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
        mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
        mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
        mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));
        mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
        mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
        mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
        mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);

        mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
        mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));
        mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
        mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));
        mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
        mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
        mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
        mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);

        mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
        mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));
        mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
        mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));
        mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
        mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
        mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
        mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);

        mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
        mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));
        mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
        mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));
        mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
        mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
        mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
        mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);

        mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
        mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));
        mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
        mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));
        mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
        mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
        mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
        mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);
        // The count step goes back to 100 and the unit column is forgotten.
        moveStep = 100;
        m_nVolumUnitIndex = -1;
        if(m_txtCountSub != null)
            m_txtCountSub.setText(String.valueOf(moveStep));
        if(m_txtCountAdd != null)
            m_txtCountAdd.setText(String.valueOf(moveStep));
    }
    /**
     * The sFlag argument is only logged. A focused field shows just the code, capped at
     * m_nStockReqLength; an unfocused field shows "CODE(NAME)".
     */
    public void setStockEditText(String sFlag){
    	if(null != mStockCodeEditText){
    		if(mStockCodeEditText.hasFocus()){
		    	mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
				mStockCodeEditText.setText(m_sStockCode);
				if(!Pub.IsStringEmpty(m_sStockCode))
				    mStockCodeEditText.setSelection(m_sStockCode.length());
		    }else{
		    	// When unfocused, the filter widens to 100 characters so "CODE(NAME)" fits.
		    	mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		    	if(!Pub.IsStringEmpty(m_sStockName) && !Pub.IsStringEmpty(m_sStockCode))
		    		mStockCodeEditText.setText(m_sStockCode+"("+m_sStockName+")");
		    	else if(!Pub.IsStringEmpty(m_sStockCode))
		    		mStockCodeEditText.setText(m_sStockCode);
		    	else
		    		mStockCodeEditText.setText("");
		    }
    	}
		
		// The flag is only logged.
		TztLog.e("setCountTextView", "flag="+sFlag);
		
    }
    
    public void setPriceEditText(String price,String sFlag){
    	// Writing the box fires its watcher, which trims decimals and updates the cost popup.
    	mPriceEditText.setText(price);
    	TztLog.e("setPriceEditText", "=====edit.price="+price+";flag="+sFlag);
    }
	public void setPriceValue(String price, String sFlag)
	{
		// While a market order type is active m_sPrice keeps its old value; the price box then
		// shows "市价委托".
		if(!isShiJiaWeiTuo()){
			m_sPrice = price;
			TztLog.e("setPriceEditText", "####value.price="+price+";flag="+sFlag);
		}
	}
	public void setIsPriceToChangeCount(boolean state,String sFlag){
		  m_bIsPriceToChangeCount = state;
		  TztLog.e("setRefreshState", "m_bIsPriceToChangeCount="+state+";flag="+sFlag);
	}
    public void setIsCreateReqJyRefresh(boolean state,String sFlag){
    	m_isCreateReqJyRefresh = state;
    	TztLog.e("setRefreshState", "m_isCreateReqJyRefresh="+state+";flag="+sFlag);
    }
    
    @Override
    public boolean ClearTradeData(int nCurrReqId, int nSubID, int nPageType)
    {
        // Nothing is reset when the base class refuses.
        boolean bFlag = super.ClearTradeData(nCurrReqId, nSubID, nPageType);
        if(bFlag)
        {
        	// Like ClearCodeInfo but lighter: the code, price, volume and selections go, and the
        	// quote placeholders are rebuilt.
        	m_sStockCode = "";
        	TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        	m_nSelectIndex7 = 0;
        	setPriceValue("", "ClearTradeData");
        	m_sVolume = "";
        	m_sTouPiaoPrice = "";
        	m_CurrAccount = "";
        		
        	InitStockCanvas();
        	
        	m_nSelectIndex2 = 0;
        	m_nSelectIndex1 = 0;
        	m_nSelectIndex5 = 0;
    		m_CanUseMoneyLableValue = "";
    		m_sSumMoney = "";
    		// In contract mode the contract list is dropped and the index set to -1, so
    		// GoToTradeInfo asks for a contract again.
    		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1){
        		m_aContractList = null;
        		m_nContractSelectIndex = -1;
    		}
        	m_nContractIdIndex = -1;
        	m_nStockNumIndex = -1;
    		InitHq();
    		InitHq6();
        	moveStep = 100;
        	m_nVolumUnitIndex = -1;
        	// View updates are posted to the UI thread; the three repaint calls share one empty
        	// foreground Req.
        	m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1){
                		if(null != m_TradePageTypeSpinner)
                			m_TradePageTypeSpinner.setText("");
                	}
                	if(null != m_sWeiTuoFangShiTextView){
                		m_sWeiTuoFangShiTextView.setText("委托方式");
                		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
                		m_aUseShiJiaArray = null;
                	}
                	if(null != mStockCodeTextView){
                		mStockCodeTextView.setText("");
                	}
                	// Blanks the code box when the code is still empty at run time; the box's
                	// watcher then runs its clear path.
                	if(Pub.IsStringEmpty(m_sStockCode))
                		mStockCodeEditText.setText(m_sStockCode);
                	if(null != m_LayoutPriceSub)
                		m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
                	if(null != m_LayoutPriceAdd)
                		m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
                	Req req = new Req();
            		req.IsBg = false;
                	doDealAfterGetDataKeMai(req);
                	doDealAfterGetDataNoRefresh(req);
                    doDealAfterGetDataWuDang(req);
                }
            });
			// The code pass-through is emptied, so a later SetReqStockCode finds no code to load.
			TztDealPassParam.SetParam("PARAM_STOCKCODE", "");
			// The timed stock refresh stops.
			CancelRefreshStock();
        }
        return bFlag;
    }
    protected void InitStockCanvas(){
        setIsCreateReqJyRefresh(false, "createJyRefreshReq");
		int[] nID = {0,0};
		// A 0 x 0 array, not null: GoToTradeInfo sees length 0 and asks for an account, and
		// setCurAccount shows its prompt.
		m_aAccountList = (String[][])Array.newInstance(String.class, nID);
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice ="";
		n_sMaxCount = "";
		m_NowStockCode = "";
		m_nSelectIndex1 = 0;
		m_nSelectIndex7 = 0;
		m_sStrMoneyTextValue = "";
		
	}
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position,long id) {
		// QuanShangID 1900 has its own handler.
		if(Rc.cfg.QuanShangID == 1900){
			onHuanKuanBianHaoItemSelectedNjsc(parent, view, position, id);
		}else{
			onHuanKuanBianHaoItemSelectedComm(parent, view, position, id);
		}
	}	
	public void onHuanKuanBianHaoItemSelectedComm(AdapterView<?> parent, View view, int position,long id)
	{
		m_nSelectIndex6 = position;
		// The work is delayed 100 ms and reads m_nSelectIndex6 when it runs, so the latest pick
		// wins.
		postDelayed(new Runnable(){
			@Override
			public void run() {
				if(mLiuShuiHaoLayout == null)
					return;
				// Index 1 shows the serial-number row, and the form height switches to
				// WRAP_CONTENT to fit it.
				mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
				pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-(m_nBorderPadding*4), LinearLayout.LayoutParams.WRAP_CONTENT));
				try {
					if( pageData.m_nPageType == 4005 || pageData.m_nPageType == 4025) {
						// Pages 4005 and 4025 with index 1 and detail present open the serial list
						// and blank the code box image; otherwise the list icon returns.
						if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
							DealDialogAction(418, 0,"");
							AddStockCodeSelImage("tzt_blank");
						} else
							AddStockCodeSelImage("tzt_edittext_dlgbg");
					} else if( pageData.m_nPageType == 4006) {
						if(m_nSelectIndex6 == 0) {
							if(lsLiuShuiHao != null) {
							    // sum of all serial-number amounts
							    double dou = 0;
							    // Only numeric amounts count: "1000.5" and "200.25" sum to
							    // 1200.75. BigDecimal keeps each addition exact in decimal before
							    // it is turned back into a double.
							    for (int i = 0; i < lsLiuShuiHao.size(); i ++) {
							        if (Pub.isEffectiveNumber(lsLiuShuiHao.get(i)[1]))
							            dou = new BigDecimal(dou + "").add(new BigDecimal(lsLiuShuiHao.get(i)[1])).doubleValue();
							    }
							    m_sStrMoneyTextValue = dou + ""; 
							    mMoneyTextValue.setText(m_sStrMoneyTextValue);
							}
						} else {
							// Index 1 shows the amount of the chosen serial, m_nSelectIndex5.
							m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1]; 
							mMoneyTextValue.setText(m_sStrMoneyTextValue);
						}
					}
				} catch (Exception e) {
				}
			}
		}, 100);
	}	
	public void onHuanKuanBianHaoItemSelectedNjsc(AdapterView<?> parent, View view, int position,long id)
	{
		// Same delayed handling as the common handler, plus the contract area.
		m_nSelectIndex6 = position;
		postDelayed(new Runnable(){
			@Override
			public void run() {
				if(mLiuShuiHaoLayout == null)
					return;
				mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
				// On 4005 and 4006 the contract area follows the serial row.
				if(Rc.cfg.QuanShangID == 1900 && (pageData.m_nPageType == 4006 || pageData.m_nPageType == 4005) && mContractContent != null){
					mContractContent.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
				}
				try {
				if( pageData.m_nPageType == 4005 || pageData.m_nPageType == 4025) {
					if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
						DealDialogAction(418, 0,"");
						AddStockCodeSelImage("tzt_blank");
					} else
						AddStockCodeSelImage("tzt_edittext_dlgbg");
				}else if( pageData.m_nPageType == 4006) {
					// On 4006 a present code forces a fresh count query that keeps the typed
					// volume, and the pending-refresh flag is lowered again.
					if(!Pub.IsStringEmpty(m_sStockCode)){
						m_bDataPrepared = false;
						m_sVolume = mCountEditText.getText().toString();
						createJyRefreshReq(false);
						setIsCreateReqJyRefresh(false, "createJyRefreshReq");
					}
				}
				} catch (Exception e) {
				}
				m_bOnDrawRefreshLayout = false;
				pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-(m_nBorderPadding*4), LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}, 100);
	}
	
	protected void ShowDialog(final String[][] orgArray, final String sTitle, final int nTag){
		// Needs rows and valid code and name columns; otherwise the "no usable code" message
		// shows.
		if(orgArray == null || orgArray.length <= 0 || m_nStockCodeIndex < 0 || m_nStockCodeIndex > orgArray[0].length-1 || m_nStockNameIndex < 0 || m_nStockNameIndex > orgArray[0].length-1){
			startDialog(901,"提示","查无可用证券代码",1);
			return;
        }
		// A single row equal to m_tmpStockCode is taken directly: its available amount becomes the
		// maximum and no list opens.
		if(orgArray.length == 1 && !Pub.IsStringEmpty(m_tmpStockCode)){
			if(orgArray[0][m_nStockCodeIndex].equals(m_tmpStockCode)){
				m_nSelectIndex1 = 0;
				if(m_nKYindex >= 0 && orgArray[0].length > m_nKYindex){
		    		m_sStrMoneyBuyTextValue = n_sMaxCount = orgArray[0][m_nKYindex];
		    		mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
		    	}
				return;
			}
		}
        final String [] Items = new String[orgArray.length];
        for(int i=0; i< orgArray.length; i++){
        	// List items read "CODE(NAME)"; MyDialog receives nTag as the action for the pick.
        	Items[i] = orgArray[i][m_nStockCodeIndex]+"("+orgArray[i][m_nStockNameIndex]+")";
        }

	    new MyDialog(getContext(),m_pLayoutBase,nTag, sTitle , Items);
	    resetDialog();
	}
	protected void ShowLiuShuiHaoDialog(final String sTitle, final int nTag){
		// Needs detail rows and a serial column inside row 0.
		if(lsFuZaiDetail == null || lsFuZaiDetail.length <= 0 || m_nLiuShuiHaoIndex < 0 || m_nLiuShuiHaoIndex > lsFuZaiDetail[0].length-1)
		{
			startDialog(901,"提示","查无可用流水号",1);
			return;
        }
		final String [] Items = new String[lsFuZaiDetail.length];
        for(int i=0; i< lsFuZaiDetail.length; i++){
        	Items[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
        }

	    new MyDialog(getContext(),m_pLayoutBase,nTag, sTitle , Items);
	    resetDialog();
	}
	
	public boolean isCanDealItem(){
		// True for more than two rows, or for any non-empty table whose first row has at least two
		// columns; one row of one column gives false.
		return pageData.m_pDwRect != null && (pageData.m_pDwRect.length>2 || (pageData.m_pDwRect.length>0 && pageData.m_pDwRect[0].length>1));
	}
	
	@Override
	public void doDealAfterGetData(Req req){
		int nRequestTag = req.action;
		// Actions 7114, 415 and 416 list the candidate stocks in a dialog tagged with the action;
		// DealDialogAction handles those picks by keeping the table and calling setStockValue.
		if((nRequestTag==7114)||(nRequestTag==415)||(nRequestTag==416))
		{
			if((pageData.m_pDwRect==null)||(pageData.m_pDwRect.length<1)||(pageData.m_pDwRect[0].length<2))
			{
				startDialog(901,"提示","查无可用标的证券",1);
				return;
			}
			ShowDialog(pageData.m_pDwRect, "选择标的证券", nRequestTag);
		}else if(nRequestTag==403)
		{
			// Request 403 needs a table, the code box, and code and name columns inside row 0;
			// each failure shows the same message.
			if((pageData.m_pDwRect==null)||(pageData.m_pDwRect.length<1)||(pageData.m_pDwRect[0].length<2)||(mStockCodeEditText == null))
			{
				startDialog(901,"提示","查无可用证券代码",1);
			}
			else if(m_nStockCodeIndex < 0 || m_nStockCodeIndex > pageData.m_pDwRect[0].length-1)
			{
				startDialog(901,"提示","查无可用证券代码",1);
				return;
			}
			else if(m_nStockNameIndex < 0 || m_nStockNameIndex > pageData.m_pDwRect[0].length-1)
			{
				startDialog(901,"提示","查无可用证券代码",1);
				return;
			}
			else{
				// Same single-row shortcut as ShowDialog; otherwise a drop-down of "CODE(NAME)"
				// entries opens under the code box, raised by the border padding.
				if(pageData.m_pDwRect.length == 1 && !Pub.IsStringEmpty(m_tmpStockCode)){
					if(pageData.m_pDwRect[0][m_nStockCodeIndex].equals(m_tmpStockCode)){
						m_nSelectIndex1 = 0;
						if(m_nKYindex >= 0 && pageData.m_pDwRect[0].length > m_nKYindex){
				    		m_sStrMoneyBuyTextValue = n_sMaxCount = pageData.m_pDwRect[0][m_nKYindex];
				    		mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
				    	}
						return;
					}
				}
				String[] arrCode = new String[pageData.m_pDwRect.length];
		        for(int i = 0; i < pageData.m_pDwRect.length; i ++){
		        	arrCode[i] = pageData.m_pDwRect[i][m_nStockCodeIndex]+"("+pageData.m_pDwRect[i][m_nStockNameIndex]+")";
		        }
		        CRect checkRect = CaltWidgetSpinnerRect(mStockCodeEditText, mStockCodeEditText.getWidth(), arrCode.length);
		        checkRect.yPos -= m_nBorderPadding;
				// Picks come back as DealDialogAction(403, index).
				tztWidgetSpinner spinnerObj = new tztWidgetSpinner(this,checkRect, nRequestTag,editTextHeight,arrCode, 0, 0, 0);
				spinnerObj.show();
				spinnerObj.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
					
					@Override
					public void onSimpleItemClick(int nAction, String strValue[],
							int position) {
						DealDialogAction(nAction, position,"");
					}
					
					@Override
					public void onItemClick(int nAction, String m_ContractList[][], int nSelectItem) {
						DealDialogAction(nAction, nSelectItem,"");
					}
				});
			}

			// The pending code is cleared whether the list opened or not.
			m_tmpStockCode = "";
		}
		else if(nRequestTag==400 || nRequestTag==477){
			// After an order reply (400 or 477) the form is cleared.
			ClearTradeData(2, -1, nRequestTag);
		}
		else{
			// Any other action refreshes the labels through setLableValue, which is empty in this
			// class.
			setLableValue(false,false);
		}
	}


	public void doDealAfterGetDataNoRefresh(Req req) {
		
		// Copies the fields into the form; background answers leave the form alone.
		if (!req.IsBg) {
			// The account view shows the selected row and reloads its maximum.
			setCurAccount(m_nSelectIndex1);
			setStockEditText("doDealAfterGetData");
			if(mStockCodetxt!=null)
				mStockCodetxt.setText(m_sStockCode);
			// m_sPrice overwrites the box unless m_sPrice is empty while the box has text, so a
			// typed price is not erased.
			if (!(Pub.IsStringEmpty(m_sPrice)&&!Pub.IsStringEmpty(mPriceEditText.getText().toString()))) {
				setPriceEditText(m_sPrice, "doDealAfterGetData.1");
			}
			if (mPriceEditText.getText() != null
					&& mPriceEditText.getText().toString().equals("")) {
				setPriceEditText(m_sPrice, "doDealAfterGetData.2");
			} else if (m_sPrice != null && m_sPrice.equals("")) {
				setPriceEditText(m_sPrice, "doDealAfterGetData.2");
			}
			if (mCountEditText.getText() != null
					&& mCountEditText.getText().toString().equals("")) {
				mCountEditText.setText(m_sVolume);
			} else if (m_sVolume != null && m_sVolume.equals("")) {
				mCountEditText.setText(m_sVolume);
			}
			if(mMoneyTextValue!=null){
				mMoneyTextValue.setText(m_sStrMoneyTextValue);
			}
			// A missing maximum shows as an empty count text.
			if (Pub.IsStringEmpty(n_sMaxCount)) {
				n_sMaxCount = "";
			}
			m_sStrMoneyBuyTextValue = n_sMaxCount;
			if (mCountCanTextView != null)
				mCountCanTextView.setText(formatDanWei(m_sStrMoneyBuyTextValue,
						2));
			// Without order types the order-type view keeps its prompt.
			if(m_sWeiTuoFangShiTextView!=null&&m_aUseShiJiaArray==null){
				m_sWeiTuoFangShiTextView.setText("委托方式");
				m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			}
			// Both tick labels show m_nPriceAdd; m_fPriceSub is assigned the same value wherever
			// it is set in this class.
			m_txtPriceAdd.setText(""+m_nPriceAdd);
			m_txtPriceSub.setText(""+m_nPriceAdd);
			if(m_txtCountSub!=null){
				m_txtCountSub.setText(String.valueOf(moveStep));
			}
			if(m_txtCountAdd!=null){
				m_txtCountAdd.setText(String.valueOf(moveStep));
			}
		}
	}

	public void doDealAfterGetDataKeMai(Req req) {
		// The count hint reads "委托数量" when no maximum is known, otherwise "可买:" on buy directions
		// or "可卖:" on sell directions followed by the maximum.
		if (Pub.IsStringEmpty(n_sMaxCount)) {
			if(Pub.IsStringEmpty(n_sMaxCount)){
				mCountEditText.setHint("委托数量");
				mCountEditText.setTextSize(record.m_nMainFont);
			}else{
				switch (m_nDirection) {
				case 1://买
				case 3:
				case 5:
					mCountEditText.setHint("可买:" + n_sMaxCount);
					mCountEditText.setTextSize(record.m_nHqFont);
					break;
				case 2://卖
				case 4:
				case 6:
					
					mCountEditText.setHint("可卖:" + n_sMaxCount);
					mCountEditText.setTextSize(record.m_nHqFont);
					break;
				default:
					break;
				}
			}
		} else {
			switch (m_nDirection) {
			case 1://买入
			case 3:
			case 5:
				mCountEditText.setHint("可买:" + formatDanWei(n_sMaxCount,2));
				mCountEditText.setPadding(2, 0, 2, 0);
				mCountEditText.setTextSize(record.m_nHqFont);
				break;
			case 2://卖
			case 4:
			case 6:
				
				mCountEditText.setHint("可卖:" + formatDanWei(n_sMaxCount,2));
				mCountEditText.setPadding(2, 0, 2, 0);
				mCountEditText.setTextSize(record.m_nHqFont);
				break;
			default:
				break;
			}
		}
		// In contract mode with the repayment switch on, the usable-money views keep the contract
		// amount written by DealDialogAction case 1.
		if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi()) {
			if(m_nRepayTypeSelectIndex!=1){
				if (m_CanUseMoneyValueView == null) {

				} else {
					if (Pub.IsStringEmpty(m_sSumMoney)) {
						m_CanUseMoneyValueView.setText("");
					} else {
						m_CanUseMoneyValueView.setText(m_sSumMoney);
					}
				}

				if (m_CanUseMoneyLableView == null) {

				} else {
					if (Pub.IsStringEmpty(m_CanUseMoneyLableValue)) {
						m_CanUseMoneyLableView.setText("");
					} else {
						m_CanUseMoneyLableView
								.setText(m_CanUseMoneyLableValue);
					}
				}
			}
		} else {
			if (m_CanUseMoneyValueView == null) {

			} else {
				if (Pub.IsStringEmpty(m_sSumMoney)) {
					m_CanUseMoneyValueView.setText("");
				} else {
					m_CanUseMoneyValueView.setText(m_sSumMoney);
				}
			}

			if (m_CanUseMoneyLableView == null) {

			} else {
				if (Pub.IsStringEmpty(m_CanUseMoneyLableValue)) {
					m_CanUseMoneyLableView.setText("");
				} else {
					m_CanUseMoneyLableView.setText(m_CanUseMoneyLableValue);
				}
			}
		}

		// The flag is consumed here, and an empty maximum is shown as "0".
		if (m_bIsPriceToChangeCount) {
			setIsPriceToChangeCount(false,"doDealAfterGetData");
			if (mMoneyBuyTextValue != null) {
				if (Pub.IsStringEmpty(n_sMaxCount)) {
					n_sMaxCount = "0";
				}
				m_sStrMoneyBuyTextValue = n_sMaxCount;
				mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue,
						2));
			}
		}
	}
	

	public void doDealAfterGetDataWuDang(Req req) {
		// Nothing is painted until both grids exist. The quote views must already be bound by
		// AddSellOrBuyViews, since most are used without null checks.
		if ((PriceVol != null) && (PriceVolColor != null)) {

			if (mCountAll5NewTextValue != null) {
				mCountAll5NewTextValue.setText(PriceVol[0][1]);
				mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
			}

			if (mCountAll5CountTextValue != null) {
				mCountAll5CountTextValue
						.setText(formatDanWei(PriceVol[1][5],2));
				mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);
			}

			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);
			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2],2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5],2));
			mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
			mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
			mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
			mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);
			mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
			mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2],2));
			mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
			mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5],2));
			mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
			mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
			mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
			mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);
			mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
			mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2],2));
			mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
			mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5],2));
			mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
			mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
			mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
			mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);
			mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
			mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2],2));
			mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
			mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5],2));
			mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
			mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
			mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
			mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);
			mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
			mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2],2));
			mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
			mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5],2));
			mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
			mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
			mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
			mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);

			// 买卖力道条: 按五档买量与卖量之和分配宽度
			if (m_MMLdBuyTextView != null && m_MMLdSellTextView != null) {
				// Sums the volumes of the five levels on each side, skipping negative parses. A
				// buy total of 300, a sell total of 100 and a 400 px panel give bars of 300 and
				// 100 px; two zero totals give two half-width bars in the neutral colour.
				int buySum = 0;
				int sellSum = 0;
				int buyTemp;
				for (int row = 2; row <= 6; row++) {
					buyTemp = Pub.parseInt(PriceVol[row][2]);
					if (buyTemp >= 0) {
						buySum += buyTemp;
					}
					buyTemp = Pub.parseInt(PriceVol[row][5]);
					if (buyTemp >= 0)
						sellSum += buyTemp;
				}

				int nWidthBuy, nWidthSell;
				if ((buySum <= 0) && (sellSum <= 0)) {
					nWidthBuy = buyOrSellLinear.getWidth() / 2;
					nWidthSell = buyOrSellLinear.getWidth() / 2;
					m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_downcolor"));
					m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_downcolor"));
				} else {
					float total = buySum + sellSum;
					nWidthBuy = (int) (buySum / total * buyOrSellLinear.getWidth());
					nWidthSell = (int) (sellSum / total * buyOrSellLinear.getWidth());
					m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_buycolor"));
					m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
							"tzt_buyorsell_addprice_sellcolor"));
				}
				m_MMLdBuyTextView
						.setLayoutParams(new LinearLayout.LayoutParams(
								nWidthBuy, m_nBorderPadding));
				m_MMLdSellTextView
						.setLayoutParams(new LinearLayout.LayoutParams(
								nWidthSell, m_nBorderPadding));
			}
		}
	}

	public String formatDanWei(String strValue, int dec) {
		// Empty input gives ""; any other text is returned as it is.
		if (Pub.IsStringEmpty(strValue))
			return "";
		else
			return strValue;
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct btnClickStruct) {
		switch (btnClickStruct.m_nAcrion) {
		// 1112 clears the form.
		case 1112:
			ClearTradeData(2, 0, 400);
			return;
		// 1108 queries the current code again: volume and code are kept across ClearCodeInfo, then
		// the query and the timed refresh restart.
		case 1108:
			if (!Pub.IsStringEmpty(m_sStockCode)) {
				m_bDataPrepared = false;
				m_sVolume = mCountEditText.getText().toString();// 保存原来的委托数量
				String strCode = m_sStockCode;

				ClearCodeInfo();
				m_sStockCode = strCode;
				createReq(false);
				StartRefreshStock();
				setIsCreateReqJyRefresh(false,"createJyRefreshReq");
			}
			return;
		// Order buttons open the confirmation through GoToTradeInfo.
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4022:
		case 4023:
			GoToTradeInfo();
			return;
		default:
			break;
		}
		// Other actions go to the base class.
		super.onbtnClicked(btnClickStruct);
	}

	public void GoToTradeInfo() {
		// Ignored while a request is sending or trading is blocked.
		if (!m_bHaveSending && m_bCanTrade) {
			// Price and volume are read from the boxes first; during a market order setPriceValue
			// skips the price.
			setPriceValue(mPriceEditText.getText().toString(), "GoToTradeInfo");
			m_sVolume = mCountEditText.getText().toString();
			if (mStockCodeEditText != null) {
				String m_sEditGpdm = mStockCodeEditText.getText().toString();
				if (Pub.IsStringEmpty(m_sEditGpdm)) {
					startDialog(901, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
					return;
				}

				// The unfocused box shows "CODE(NAME)", so the first six characters are the code:
				// "600000(X)" gives "600000".
				if (m_sEditGpdm.length() > 6) {
					m_sEditGpdm = m_sEditGpdm.substring(0, 6);
				}

				m_sStockCode = m_sEditGpdm;
			}
			boolean bIsPrice = !isShiJiaWeiTuo();

			// Only a code whose quote or count answer has arrived (m_SuccStockCode) can be
			// ordered; otherwise the fill-in message shows.
			if (Pub.IsStringEmpty(m_SuccStockCode) == false && m_SuccStockCode.equals(m_sStockCode)) {
				// The empty account array left by InitStockCanvas lands here.
				if (m_aAccountList == null || m_aAccountList.length < 1) {
					startDialog(901, "温馨提示", "请选择股东账号", 3);
					return;
				}
				if (m_sStockCode.equals("")) {
					startDialog(901, record.m_sDialogTitle, "请输入证券代码!", 3);
					return;
				}
				if (m_sPrice.equals("")) {
					startDialog(901, record.m_sDialogTitle, "请输入股票价格!", 3);
					return;
				} else {
					if (!Pub.IsNumLetter(m_sStockCode)) {
						// 不合法的股票代码
						startDialog(901, record.m_sDialogTitle, "证券代码有误!", 3);
						return;
					}
					// 判断价格是否合法，下单价格必须为浮点型
					if ((!Pub.IsFloatFormat(m_sPrice, true)) && (bIsPrice)) {
						// Limit prices must be decimal numbers; a market order skips this test.
						startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入", 3);
						return;
					}

					// The volume must be an integer, and a bad one is cleared.
					if (!Pub.IsIntFormat(m_sVolume, true)) {
						// 委托数量
						m_sVolume = "";
						startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入!", 3);
						return;
					}

					// 如果没输入偿还合约
					if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1) {
						// Contract mode needs a list and an index inside it.
						if (m_aContractList == null || m_aContractList.length < 1) {
							startDialog(901, record.m_sDialogTitle, "请选择合约编号!", 3);
							return;
						}
						if (m_nContractSelectIndex < 0 || m_nContractSelectIndex >= m_aContractList.length) {
							startDialog(901, record.m_sDialogTitle, "请选择合约编号!", 3);
							return;
						}
					}
					// 确认之前，将系统软键盘关掉
					record.CloseSysKeyBoard();
					// The dialog text lists account, code, name, price or order type, and volume,
					// separated by CRLF.
					String sDlg = "";
					String sPrice = mPriceEditText.getText().toString();
					String sWtjg = "委托价格：" + sPrice + "\r\n";

					// A market order shows its order-type label instead of the price.
					if (isShiJiaWeiTuo()) {
						sWtjg = "委托方式：" + m_aUseShiJiaArray[m_nSelectIndex7][0]
								+ "\r\n";
					}

					String sLsData = "";
					// QuanShangID 2800 puts the user name first.
					if (Rc.cfg.QuanShangID == 2800) {
						sLsData = Rc.curRZRQAccount.m_UserName + "\r\n";
					}
					sDlg = sLsData + "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
							+ "\r\n证券代码：" + m_sStockCode + "\r\n证券名称："
							+ m_sStockName + "\r\n" + sWtjg + "委托数量："
							+ m_sVolume + "\r\n\r\n";

					// Contract mode rebuilds the text with the contract id added.
					if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1) {
						String sContractNumber = "合约编号：" + m_aContractList[m_nContractSelectIndex][0] + "\r\n";

						sDlg = sLsData + "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n证券代码：" + m_sStockCode + "\r\n证券名称："
								+ m_sStockName + "\r\n" + sWtjg + "委托数量：" + m_sVolume + "\r\n" + sContractNumber +"\r\n";
					}

					// 系统来判断价格合理性
					if (bIsPrice) {
						String sMsg = "";
						// 将委托价格转换换为整型数据
						int nBuyPrice1 = 0;
						int nSellPrice1 = 0;
						for (;;) {
							try {
								// PriceVol[1][1] and [1][3] hold the limit-up and limit-down
								// values. Prices scale by 1000 to integers: a price of 10.50
								// against a limit-up of 10.23 gives 10500 > 10230 and a warning.
								// An empty or "--" limit skips every check.
								String sBuyPrice1 = PriceVol[1][1];
								String sSellPrice1 = PriceVol[1][3];
								if (Pub.IsStringEmpty(sBuyPrice1) || Pub.IsStringEmpty(sSellPrice1) ||
									sBuyPrice1.equals("--") || sSellPrice1.equals("--")) {
									// 无买一卖一，不判断
									break;
								}
								nBuyPrice1 = (int)(Pub.parseFloat(sBuyPrice1) * 1000);
								nSellPrice1 = (int)(Pub.parseFloat(sSellPrice1) * 1000);
								
								int nPrice;
								try {
									nPrice = (int) (Pub.parseFloat(m_sPrice) * 1000);
								} catch (Exception e) {
									startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
									return;
								}
								
								if (nPrice > nBuyPrice1) {
									sMsg = sMsg + "委托价格超过涨停价，";
								}
								
								if (nPrice < nSellPrice1) {
									sMsg = sMsg + "委托价格低于跌停价，";
								}
								
								// A volume above the known maximum adds a buy or sell warning by
								// page type. The warnings only decorate the dialog; they do not
								// block the order.
								if (!Pub.IsStringEmpty(n_sMaxCount)) {
									float fVolume = Pub.parseFloat(m_sVolume);
									float fMaxCount = Pub.parseFloat(n_sMaxCount);
									if (fVolume > fMaxCount) {
										switch (pageData.m_nPageType) {
										case 4022:
										case 4001:
										case 4003:
										case 4005:
											sMsg = sMsg + "买入数量大于最大可买，";
											break;
										case 4023:
										case 4002:
										case 4004:
										case 4006:
											sMsg = sMsg + "卖出数量大于最大可卖，";
											break;
										default:
											break;
										}
									}
								} 
								
								if (!Pub.IsStringEmpty(sMsg)) {
									sMsg = sMsg + "交易可能不会成功。";
								}
							} catch (Exception ex) { /* Abort block */ }

							break; // Not a loop, break after we're done
						}
						// The warning text is wrapped in "($" and "$)" inside the dialog text.
						sDlg = sDlg + "\r\n($" + sMsg + "$)\r\n";
					}

					// The order is snapshotted before any dialog opens, so the struct matches what
					// the dialog shows.
					setTradeEntrustStruct();

					// ***********处理弹出确认框逻辑*********************
					if ((m_nDirection == 1) /* sbuy */|| (m_nDirection == 3 /* marginBuy */)
							|| (m_nDirection == 5 /* assurityBuy */)) {
						// 在这加入风险提示，根据配置取提示内容
						TztDealPassParam.SetParam(
								"PARAM_DialogBUTTONS",
								"1="
										+ "买入"
										+ "\r\n"
										+ "0="
										+ "取消");
						// m_sLeadStr comes from the last 428 answer: -1 blocks the buy and shows
						// m_sChiCangL, 0 shows it as a risk prompt with the confirm buttons, and 1
						// or the default -2 open the normal confirm whose id is the page type.
						// Other values open nothing.
						if (m_sLeadStr == -1) // 不允许买卖
						{
							// 取出默认参数
							TztDealPassParam.GetParam(
									"PARAM_DialogBUTTONS", true);
							TztDealPassParam.SetParam(
									"PARAM_DialogBUTTONS",
									"0="
											+ "确定");
							// 不允许该用户买入
							startDialog(901, "", m_sChiCangL, 3);
							return;
						} else if (m_sLeadStr == 0) // 提示风险信息
						{
							sDlg = formatMsg(sDlg);
							sDlg = sDlg + "\r\n" + m_sChiCangL;
							startDialog(pageData.m_nPageType, "风险提示", sDlg, 0);
							return;
						} else if (m_sLeadStr == 1 || m_sLeadStr == -2)
						{
							if ((pageData.m_nPageType == 4022)) {
								TztDealPassParam
										.SetParam(
												"PARAM_DialogBUTTONS",
												"1="
														+ "买入"
														+ "\r\n"
														+ "0="
														+ "取消");
								startDialog(4022, pageData.m_sTitle,
										formatMsg(sDlg), 0);
							}

							if (m_nDirection == 1)
	                        {
	                            TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" +
	                                            "买入" + "\r\n" +
	                                            "0=" +
	                                            "取消");
	                            startDialog(4001, pageData.m_sTitle,
	                                    formatMsg(sDlg), 0); // 买入
	                        }
	                        else if (m_nDirection == 3)
	                        {
	                            TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" +
	                                            "买入" + "\r\n" + "0=" +
	                                            "取消");
	                            startDialog(4003, pageData.m_sTitle,
	                                    formatMsg(sDlg), 0); // 信用买入
	                        }
	                        else if (m_nDirection == 5)
	                        {
	                            TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" +
	                                            "买入" + "\r\n" +
	                                            "0=" +
	                                            "取消");
	                            startDialog(4005, pageData.m_sTitle,
	                                    formatMsg(sDlg), 0); // 保证金开仓买入
	                        }
						}
					} else {
						// Sell side: 4023 first, then directions 2, 4 and 6, each with a 卖出/取消
						// button pair.
						if (pageData.m_nPageType == 4023) {
							TztDealPassParam.SetParam("PARAM_DialogBUTTONS",
									"1=卖出" + "\r\n" + "0=取消");
							startDialog(4023,
									pageData.m_sTitle, formatMsg(sDlg), 0);
						} else if (m_nDirection == 2/* ssell */) {
							TztDealPassParam.SetParam("PARAM_DialogBUTTONS",
									"1=卖出" + "\r\n" + "0=取消");
							startDialog(4002, pageData.m_sTitle,
									formatMsg(sDlg), 0);// 卖出
						} else if (m_nDirection == 4) {
							TztDealPassParam.SetParam("PARAM_DialogBUTTONS",
									"1=卖出" + "\r\n" + "0=取消");
							startDialog(4004,
									pageData.m_sTitle, formatMsg(sDlg), 0);// 信用卖出
						} else if (m_nDirection == 6) {
							TztDealPassParam.SetParam("PARAM_DialogBUTTONS",
									"1=卖出" + "\r\n" + "0=取消");
							startDialog(4006,
									pageData.m_sTitle, formatMsg(sDlg), 0
							);// 保证金平仓卖出
						}

					}
				}
			} else {
				startDialog(901, record.m_sDialogTitle,		"您好，请输入代码、价格及数量等信息。", 3);
			}
		}
	}

	/*******
	 * 设置全局的委托结构
	 */
	public void setTradeEntrustStruct() {

		// A fresh struct each time; an exception leaves an empty one, which setEntrustStock skips.
		pEntrustStruct = new TztEntrustRzrqStruct();

		try {
			// 设置资金帐户
			pEntrustStruct
					.setAccount(Rc.curRZRQAccount.account);
			// 设置证券代码
			pEntrustStruct.setStockCode(m_sStockCode);
			// 设置委托股东
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			// 设置委托股东类型
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			// Directions 1, 3 and 5 buy ("B"); every other direction sells ("S").
			String method = "B";
			if ((m_nDirection != 1) /* sbuy */&& (m_nDirection != 3/* marginBuy */)
					&& (m_nDirection != 5/* assurityBuy */)) // 卖出
			{
				method = "S";
			}
			pEntrustStruct.setDirection(method);
			pEntrustStruct.setVolume(m_sVolume);

			// With the order-type row present, a market order sends price "1" with m_sPriceType.
			// Without the row, the limit price goes out with type "0".
			if (m_ShiJiaWeiTuoLayout != null) {
				if (isShiJiaWeiTuo()) {
					pEntrustStruct.setPrice("1");
				} else {
					pEntrustStruct.setPrice(m_sPrice);
				}
				pEntrustStruct.setPriceType(m_sPriceType);
			} else {
				pEntrustStruct.setPrice(m_sPrice);
				pEntrustStruct.setPriceType("0");
			}
			// The direction number doubles as the credit type.
			pEntrustStruct.setCREDITTYPE("" + m_nDirection);
			
			// 选择按合约偿还时，设置合约编号
			if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi() && m_nRepayTypeSelectIndex == 1) {
				if (Rc.cfg.QuanShangID == 1900) {
					pEntrustStruct.setCONTRACTNUMBER(m_aContractList[m_nContractSelectIndex][0]);
					pEntrustStruct.setShowCONTRACTNUMBER(true);
				}
				else {
					pEntrustStruct.setContactId(m_aContractList[m_nContractSelectIndex][0]);
					pEntrustStruct.setShowContactId(true);
				}
			}
			
			// 设置自动处理参数
			m_sContactID = "1";
			pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
		} catch (Exception ex) {
			pEntrustStruct = new TztEntrustRzrqStruct();
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
	}

	/******
	 * 风险提示中 增加是否买卖提示
	 */
	public String formatMsg(String sDlg) {
		// Reads the buttons param with the false flag and takes the text of button "1":
		// "1=买入\r\n0=取消" gives "...是否买入该证券?". Without it the generic question is added.
		String sButtons = TztDealPassParam.GetParam("PARAM_DialogBUTTONS",
				false);
		if (Pub.IsStringEmpty(sButtons) == false) {
			String sMsg = record.GetStringByName(sButtons, "1");
			if (Pub.IsStringEmpty(sMsg) == false) {
				return String.format("" + sDlg + "是否%s该证券?", sMsg);
			}
		}
		return sDlg + "是否同意发出该笔委托?\r\n";
	}

	public void setCurAccount(int ndex) {

		// Shows the chosen account and copies its type and maximum into the form; an index beyond
		// the list shows the prompt and clears the maximum.
		if (mAccountTextView == null)
			return;

		if (m_aAccountList == null || m_aAccountList.length <= ndex) {
			String sMsg = "选择股东账号";
			mAccountTextView.setText(sMsg);
			mAccountTextView.setTextColor(_nCustomSpinnerColor);
			n_sMaxCount = "";
		} else {
			if (mAccountTextView != null) {

				m_CurrAccount = m_aAccountList[ndex][0];
				String sMsg = m_CurrAccount + " 股东账号";
				SpannableString msp = new SpannableString(sMsg);
				// Two colour and size spans skip the space: for "A1 股东账号", the first covers "A1"
				// and the second starts at index 3.
				int nLen = m_aAccountList[ndex][0].length();
				msp.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor),
						0, nLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor),
						nLen + 1, sMsg.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nMainFont)),0,nLen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nHqFont)),nLen+1,sMsg.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				mAccountTextView.setText(msp);
				n_sMaxCount = m_aAccountList[ndex].length > 2 ? m_aAccountList[ndex][2] : "";
			}
			// 设置字体颜色
			mAccountTextView.setTextColor(_nCustomSpinnerSelColor);
			m_CurrAccount = m_aAccountList[ndex][0];
			m_WTACCOUNTTYPE = m_aAccountList[ndex][1];
			
			// 部分券商的卖出页面，最大可卖取自当前选中行的可用数量
			if (((pageData.m_nPageType == 4002) || (pageData.m_nPageType == 4006))
				&& ((Rc.cfg.QuanShangID == 1500) || (Rc.cfg.QuanShangID == 1502))) {
				if (m_nKYindex >= 0) {
					if (isCanDealItem() && pageData.m_pDwRect[0].length > m_nKYindex) {
						n_sMaxCount = pageData.m_pDwRect[m_nSelectIndex4][m_nKYindex];
					} else {
						n_sMaxCount = "";
					}
				} else {
					n_sMaxCount = "";
				}
			} else if (m_aAccountList != null) {
				// Otherwise column 2 of the row at m_nSelectIndex1, not at ndex, is used.
				// QuanShangID 1600/1602 use it in every case.
				n_sMaxCount = m_aAccountList[m_nSelectIndex1].length > 2 ? m_aAccountList[m_nSelectIndex1][2] : "";
			}
			
			if ( (Rc.cfg.QuanShangID == 1602) || (Rc.cfg.QuanShangID == 1600) )
			{
				n_sMaxCount = m_aAccountList[m_nSelectIndex1].length > 2 ? m_aAccountList[m_nSelectIndex1][2] : "";
			}
			
			m_nSelectIndex7 = 0;//委托方式是否使用股东的默认。
			// The order types reset to the account's first row and reload for its market.
			setShiJiaWeiTuo(m_aAccountList[ndex][1]);
		}
		// Decimals are cut: "1200.00" becomes "1200".
		if (!Pub.IsStringEmpty(n_sMaxCount)&& n_sMaxCount.indexOf(".")>0) {
			n_sMaxCount = n_sMaxCount.substring(0, n_sMaxCount.indexOf("."));
		}
	}

	@Override
	public void onFocusChange(tztEditText view, boolean hasFocus) {
		// Any focus change redraws the code box in its focused or unfocused form.
		setStockEditText("onFocusChange");
		if (view == mPriceEditText) {
			if (Pub.IsStringEmpty(mPriceEditText.getText().toString()) == false) {
				setPriceValue(mPriceEditText.getText().toString(),
						"onFocusChange");
			}

			// Leaving a filled, editable price box on pages where IsCanReqForCanUseCount holds
			// asks for a new maximum at that price. The flag makes the answer refresh the shown
			// maximum.
			if (!m_sPrice.equals("")
					&& mPriceEditText.isEnabled()
					&& mPriceEditText.isClickable()
					&& hasFocus == false
					&& IsCanReqForCanUseCount(pageData.m_nPageType)) {
				setIsPriceToChangeCount(true,
						"doDealAfterGetData");				
				createReq(false);			
			}
		}
	}
	
	
	@Override
	public void SetTextChanged(final tztEditText edittext) {

		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// One watcher per field, branching on which box changed.
				final String val = edittext.getText().toString();
						if(edittext == mStockCodeEditText)
						{
							if(mStockCodetxt!=null)
							{
								mStockCodetxt.setText(val);
							}
							// Reaching exactly six characters that differ from m_sStockCode starts
							// the quote query. It then moves focus to the count, widens the filter
							// so "CODE(NAME)" fits, hides the keyboard and starts the timed
							// refresh. Longer text, such as the "CODE(NAME)" form, changes
							// nothing, and neither does text equal to the current code.
							if (val.length() >= m_nStockReqLength) {
								if(!val.equals(m_sStockCode))
								{
									if(val.length()==m_nStockReqLength)
									{
										m_sStockCode = val;
										m_bDataPrepared = false;
										createReq(false);
										mCountEditText.setFocusable(true);
										mCountEditText.setFocusableInTouchMode(true);
										mCountEditText.requestFocus();
										mStockCodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
										record.CloseSysKeyBoard();
										
										StartRefreshStock();
									}
								}
							} else {
								if(val.length()>=m_nStockReqLength)
								{
									CancelRefreshStock();
									return;
								}
								// A shorter code clears the form; at five characters, or when
								// empty, the trend page also drops its stock.
								CancelRefreshStock();
								ClearCodeInfo();
								if(val.length() == m_nStockReqLength-1||val.length()<1)
								{
									if( listPager != null
											&& listPager.size() > 0)
									{
										if(listPager.get(0) instanceof GjscTradeTrendLayout)
										{
											((GjscTradeTrendLayout)listPager.get(0)).setStockStruct(null,0);
										}

									}

								}
							}
						}
						else if(edittext == mCountEditText)
						{
							// The count box keeps m_sVolume in step and updates the cost popup.
							m_sVolume = val;
							setCountCanUseMoney();
						}
						else if(edittext == mPriceEditText)
						{
							// The price box is trimmed to dotValid decimals before the popup
							// updates.
							Pub.checkEditTextViewDecimal(edittext,dotValid);
							setCountCanUseMoney();
						}
					}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
				});
				}
	
	//查询买入最大
	protected byte[] setQueryBuyMaxNum(Req req) throws Exception
	{
		String Direction = "";
		String CreditType = "0";
		String priceType = "0";
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			// Fields common to 428 and 429. Only 428 also resets the batch result to -2 and sends
			// CommBatchEntrustInfo "1".
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", "");
			req.SetString("UpdateSign", "1");
			if (req.action == 428) {
				m_sContactID = "1"; 
				m_sLeadStr =-2;
				m_sChiCangL = "";
				
				req.SetString("CommBatchEntrustInfo", m_sContactID);
				
			}
			// Directions 1-6 send B or S with the direction as credit type. Direction 7 picks
			// "0s"/8 or "0t"/9 from m_nSelectIndex2, and page 4025 sends "0" for QuanShangID 1100
			// and "0w" otherwise.
			switch(m_nDirection)
			{
				case 1:
				case 3:
				case 5:
					Direction = "B";
					CreditType = "" + m_nDirection;
					break;
				case 2:
				case 4:
				case 6:
					Direction = "S";
					CreditType = "" + m_nDirection;
					break;
				case 7:
					if(m_nSelectIndex2 == 0)
					{
						Direction = "0s";
						CreditType = "8";
					}
					else if(m_nSelectIndex2 == 1)
					{
						Direction = "0t";
						CreditType = "9";
					}
					break;
				default:
					if (pageData.m_nPageType == 4025) {
										if( Rc.cfg.QuanShangID == 1100)
										{
											Direction = "0";
										}
										else
										{
											Direction = "0w";
										}

									}
					break;

			}
			// Request 461 skips price, direction, NeedCheck and the 2013-protocol fields.
			if(req.action != 461)
			{
				req.SetString("Price", m_sPrice);
				req.SetString("Direction", Direction);
				req.SetString("NeedCheck", needCheck);
				if (Rc.m_bProtocol2013) {
					req.SetString("CREDITTYPE", ""+CreditType);
					// PRICETYPE is the chosen order type, else "0".
					req.SetString("PRICETYPE",!Pub.IsStringEmpty(m_sPriceType) ? m_sPriceType: priceType);
				}
	
			}
			// With IsDuliHqQuanShang the request asks for the account list and sends price "1" for
			// a market pick (m_nSelectIndex7 > 0). AccountIndex is "2" on the listed trade pages
			// and "1" elsewhere.
			if (Rc.cfg.IsDuliHqQuanShang() ) {
				req.SetString("Account", Rc.curRZRQAccount.account);
				req.SetString("Accountlist", "1");

				if (m_ShiJiaWeiTuoLayout != null) {
					if (m_nSelectIndex7 > 0) {
						req.SetString("Price", "1");
					} else {
						req.SetString("Price", m_sPrice);
					}
				} else {
					req.SetString("Price", m_sPrice);
				}

				switch (pageData.m_nPageType) {
				case 4001:
				case 4002:
				case 4003:
				case 4004:
				case 4005:
				case 4006:
				case 4022:
				case 4023:
					req.SetString("AccountIndex", "2");
					break;
				default:
					req.SetString("AccountIndex", "1");
					break;
				}
				// A selected account row wins; otherwise the saved type and account are sent when
				// known.
				if (m_aAccountList != null
						&& m_aAccountList.length >= 1
						&& m_nSelectIndex1 >= 0
						&& m_nSelectIndex1 < m_aAccountList.length) {

					req.SetString("WTAccountType",
							m_aAccountList[m_nSelectIndex1][1]);
					req.SetString("WTAccount",
							m_aAccountList[m_nSelectIndex1][0]);

				} else {
					if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
						req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
					}
					if (!Pub.IsStringEmpty(m_CurrAccount)) {
						req.SetString("WTAccount", m_CurrAccount);
					}

				}
			} else {
				// Other setups ask for the account list and pass the market type from the last
				// quote.
				req.SetString("AccountList", "1");
				if (!Pub.IsStringEmpty(m_sStockType)) {
					req.SetString("NewMarketNo", m_sStockType);
				}
			}

		}

		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	//设置委托请求数据
	protected byte[] setSpecialEntrustStock(Req req) throws Exception
	{
		String strFeildDebtInfo = "";
		String Direction = "";
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			// Needs a chosen account: without a row at m_nSelectIndex1 the exception is logged and
			// the request stays partly filled.
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);

			switch(m_nDirection)
			{
				case 1:
				case 3:
				case 5:
					Direction = "B";
					break;
				case 2:
				case 4:
				case 6:
					Direction = "S";
					break;
				// Any direction outside 1-6 sells.
				default:
					Direction = "S";
					break;

			}
			req.SetString("Direction", Direction);
			req.SetString("Price", m_sPrice);

			req.SetString("Volume", m_sVolume);

			String sLimitedSaleOutDate[] = null;
			String	strLimitedSaleOutDate =
					TztDealPassParam
						.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
			// PARAM_STOCKDETAIL_CONTENT1 is comma separated, and fields 2-5 form DEBITSTR:
			// "a,b,c,d,e,f" gives "c|d|e|f|". If the split throws, six "0" fields give "0|0|0|0|".
			try {
				sLimitedSaleOutDate = strLimitedSaleOutDate.split(",");
			} catch (Exception e) {
				 sLimitedSaleOutDate = new String[] { "0", "0", "0", "0", "0",
						"0" } ;
				
			}
			strFeildDebtInfo = sLimitedSaleOutDate[2] +"|"+sLimitedSaleOutDate[3] +"|"+
					sLimitedSaleOutDate[4] +"|"+sLimitedSaleOutDate[5] +"|";
			
			req.SetString("DEBITSTR", strFeildDebtInfo);
			// The 2013 protocol sends PRICETYPE 0 and CREDITTYPE as fields; otherwise both are
			// packed into HsString lines.
			if (Rc.m_bProtocol2013) {
				req.SetString("PRICETYPE", "0");
				req.SetString("CREDITTYPE", ""+m_nDirection);
			}else{
				req.SetString("HsString", "\r\n"+"PRICETYPE"+"=0"+"\r\n"
						+ "CREDITTYPE"+"="+m_nDirection+"\r\n");
			}
		

		}

		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	protected byte[] setEntrustStock(Req req) throws Exception
	{
		// A missing or empty snapshot leaves the request without fields.
		if(pEntrustStruct!=null ){
			if(!pEntrustStruct.isEntrustStructEmpty())
			{
				try {
					req.addFunction();
					req.SetString("account",pEntrustStruct.getAccount());
					req.SetString("StockCode",pEntrustStruct.getStockCode());
					
					req.SetString("WTACCOUNT",pEntrustStruct.getWTAccount());
					req.SetString("WTACCOUNTTYPE",pEntrustStruct.getWTAccountType());
					req.SetString("Direction",pEntrustStruct.getDirection());
					req.SetString("Volume",pEntrustStruct.getVolume());
					req.SetString("Price",pEntrustStruct.getPrice());
					req.SetString("PRICETYPE",pEntrustStruct.getPriceType());
					req.SetString("CREDITTYPE",pEntrustStruct.getCREDITTYPE());
					// Only one contract field is sent, chosen by the flag setTradeEntrustStruct
					// set.
					if(pEntrustStruct.isShowCONTRACTNUMBER()){
						req.SetString("CONTRACTNUMBER",pEntrustStruct.getCONTRACTNUMBER());
					}
					if(pEntrustStruct.isShowContactId()){
						req.SetString("contactId",pEntrustStruct.getContactId());
					}
					req.SetString("CommBatchEntrustInfo", pEntrustStruct.getCommBatchEntrustInfo());
				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
				// 委托数据只使用一次
				pEntrustStruct = null;
			}

		}
		return null;

	}
	
	//资产划转请求
	public byte[] setTransfercollateralAction(Req req) throws Exception
	{
		try {
				req.addFunction();
				// Page 1989 uses the plain account and m_aGPAccountList; other pages use the
				// margin account and m_aAccountList.
				if(pageData.m_nPageType == 1989 )
				{
					req.SetString("Account",Rc.curAccount.account);
				}
				else
				{
					req.SetString("Account",Rc.curRZRQAccount.account);

				}
				req.SetString("StockCode",m_sStockCode);
				if(pageData.m_nPageType == 1989 )
				{
					req.SetString("WTAccount", m_aGPAccountList[m_nSelectIndex1][0]);
					req.SetString("WTAccountType", m_aGPAccountList[m_nSelectIndex1][1]);
				}
				else
				{
					req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
					req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
				}
				// m_nSelectIndex2 0 sends direction "1", otherwise "2". With m_nGuiTaiType 2 the
				// credit type is the index plus one.
				req.SetString("Direction",m_nSelectIndex2 == 0?"1": "2");
				req.SetString("Volume",m_sVolume);
				if(Rc.cfg.m_nGuiTaiType == 0)
				{
					// QuanShangID 2303 sends m_FundAccount as PFUNDACCOUNT, and others the
					// account.
					if( Rc.cfg.QuanShangID == 2303 )
					{
						req.SetString("PFUNDACCOUNT",Rc.curRZRQZJAccount.m_FundAccount);
					}
					else
					{
						req.SetString("PFUNDACCOUNT",Rc.curRZRQZJAccount.account);

					}
					req.SetString("PWTACCOUNT",  m_aGPAccountList[m_nSelectIndex3][0]);
					req.SetString("Lead",Rc.curRZRQZJAccount.m_UserCode);
				}
				else if(Rc.cfg.m_nGuiTaiType == 2)
				{
					req.SetString("PWTACCOUNT",  m_aGPAccountList[m_nSelectIndex3][0]);
					req.SetString("CREDITTYPE",""+(m_nSelectIndex2+1));
				}
				
			}
			catch (Exception e) {
				  TztLog.e("error", TztLog.getStackTraceString(e));
			}
		return null;
	}

	protected boolean getQueryBuyMaxNum(Req data) throws Exception {
		// Fund title and usable amount are taken from every answer, empty when missing.
		String sFundTitle = data.Ans.GetString("FundTitle");
		if (!Pub.IsStringEmpty(sFundTitle)) {
			m_CanUseMoneyLableValue = sFundTitle;
		} else {
			m_CanUseMoneyLableValue = "";
		}
		TztLog.e("FundTitle", "Action=" + data.action + ":FundTitle=" + m_CanUseMoneyLableValue);
		String sMaxVal = data.Ans.GetString("Usable");
		if (!Pub.IsStringEmpty(sMaxVal)) {
			m_sSumMoney = sMaxVal;
		} else {
			m_sSumMoney = "";
		}
		// Without IsDuliHqQuanShang the count answer also carries the quote, parsed here much as
		// in getQueryWeituoPrice33.
		if (!Rc.cfg.IsDuliHqQuanShang()) {
			String sTitle = data.Ans.GetString("Title");
			if (!Pub.IsStringEmpty(sTitle))
				m_sStockName = sTitle;
			String sStockCode = data.Ans.GetString("StockCode");
			if (null != sStockCode)
				m_sStockCode = sStockCode;
			String sNowStr = data.Ans.GetString("ContactID");
			if (null != sNowStr) {	
				// The ContactID price is taken only when the code differs from the last priced
				// code.
				if(!(m_NowStockCode != null && m_sStockCode.equals(m_NowStockCode))){
					setPriceValue(sNowStr, "getQueryBuyMaxNum.ContactID");
				}
	
				m_NowStockCode = m_sStockCode;
			} else {
				m_NowStockCode = m_sStockCode;
			}	
			
			if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {
				String sPrice = data.Ans.GetString("Price");
				if (null != sPrice) {
					m_sStockCurPrice = sPrice;
					m_NowStockCode = m_sStockCode;
				} else {
					m_sStockCurPrice = "";
					m_NowStockCode = m_sStockCode;
				}					
			} else {
				m_sStockCurPrice = m_sPrice;
			}

			String sDot = data.Ans.GetString("Volume");
			if (!Pub.IsStringEmpty(sDot)
					&& Pub.IsNumber(sDot)  ) {
				dotValid = Pub.parseInt(sDot);
				// Same step rule as the quote: -1 gives 0.01 and n decimals give 0.1 to the power
				// n.
				m_nPriceAdd = (float) (dotValid == -1 ? 0.01 : Math.pow(0.1,
						dotValid)); // 核准需要的加减价的量
				m_fPriceSub = m_nPriceAdd;
			}
			data.Ans.GetString("Amount");
			String sBuySell = data.Ans.GetString("buysell");
			// No buysell resets the quote to placeholders.
			if (Pub.IsStringEmpty(sBuySell)) {
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				InitHq();
			} else {
				m_SuccStockCode = m_sStockCode;
				m_sVol = sBuySell;
				String[] temp = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(temp, 0);
				if (m_sStockCurCount == null)
					m_sStockCurCount = "";
				m_sYesStockPrice = getVol(temp, 5);
				    PriceVol =  new String[][] 
	    		                  {{"最新", m_sStockCurPrice, 		"涨幅", 	    getVol(temp, 25),		"现量", getVol(temp, 24)},
	    						   {"涨停", 		getVol(temp, 6),		"跌停", 	    getVol(temp, 7),		"总量", 		getVol(temp, 0)},
	    			  		       {"买一", 		getVol(temp, 1),		getVol(temp, 2),		"卖一", 		getVol(temp, 3),		getVol(temp, 4)},
	    			  		       {"买二", 		getVol(temp, 8),		getVol(temp, 9),		"卖二", 		getVol(temp, 16),		getVol(temp, 17)},
	    				           {"买三", 		getVol(temp, 10),		getVol(temp, 11),	    "卖三", 		getVol(temp, 18),		getVol(temp, 19)},
	    				           {"买四", 		getVol(temp, 12),		getVol(temp, 13),		"卖四", 		getVol(temp, 20),		getVol(temp, 21)},
	    				           {"买五", 		getVol(temp, 14),		getVol(temp, 15),		"卖五", 		getVol(temp, 22),		getVol(temp, 23)}};
				try
				{

					int iYesPrice = Pub.parseInt(getValue( m_sYesStockPrice));
					// Three colour schemes: grey volumes under the hq-style check, plain font
					// colour for QuanShangID 3300 where a price matches the label colour, and
					// label-coloured volumes otherwise.
					if ( TztQuanShangIDCheck.IsGjscStyleHq() )
					{
						PriceVolColor =  new int[][]
	                         {{Pub.fontColor, getColor(m_sStockCurPrice, iYesPrice),	   Pub.fontColor,  getColor(getVol(temp,25),iYesPrice), Pub.fontColor, Pub.GrayColor},
	                          {Pub.fontColor, getColor(getVol(temp,6), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,6), iYesPrice),  Pub.fontColor,  getColor(getVol(temp,7),iYesPrice), Pub.fontColor, Pub.GrayColor},
	                          {Pub.fontColor, getColor(getVol(temp,1), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,1), iYesPrice), Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,3),iYesPrice), Pub.GrayColor},
	                		  {Pub.fontColor, getColor(getVol(temp,8), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,8), iYesPrice),   Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,16),iYesPrice), Pub.GrayColor},
	                		  {Pub.fontColor, getColor(getVol(temp,10), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,10), iYesPrice),  Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,18),iYesPrice), Pub.GrayColor},
	                		  {Pub.fontColor, getColor(getVol(temp,12), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,12), iYesPrice),  Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,20),iYesPrice), Pub.GrayColor},
	                		  {Pub.fontColor, getColor(getVol(temp,14), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,14), iYesPrice),  Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,22),iYesPrice), Pub.GrayColor}};
					}
					else if( Rc.cfg.QuanShangID == 3300){
						PriceVolColor =  new int[][]
		                         {{Pub.fontColor, getColor(m_sStockCurPrice, iYesPrice),	   Pub.fontColor,  getColor(getVol(temp,25),iYesPrice), Pub.fontColor, Pub.fontColor},
		                          {Pub.fontColor, getColor(getVol(temp,6), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,6), iYesPrice),  Pub.fontColor,  getColor(getVol(temp,7),iYesPrice), Pub.fontColor, Pub.fontColor},
		                          {Pub.fontColor, getColor(getVol(temp,1), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,1), iYesPrice), Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,3),iYesPrice), Pub.fontColor},
		                		  {Pub.fontColor, getColor(getVol(temp,8), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,8), iYesPrice),   Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,16),iYesPrice), Pub.fontColor},
		                		  {Pub.fontColor, getColor(getVol(temp,10), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,10), iYesPrice),  Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,18),iYesPrice), Pub.fontColor},
		                		  {Pub.fontColor, getColor(getVol(temp,12), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,12), iYesPrice),  Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,20),iYesPrice), Pub.fontColor},
		                		  {Pub.fontColor, getColor(getVol(temp,14), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,14), iYesPrice),  Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,22),iYesPrice), Pub.fontColor}};
					
					}
					else
					{
						PriceVolColor =  new int[][]
	                         {{Pub.fontColor, getColor(m_sStockCurPrice, iYesPrice),	   Pub.fontColor,  getColor(getVol(temp,25),iYesPrice), Pub.fontColor, Pub.LableColor},
	                          {Pub.fontColor, getColor(getVol(temp,6), iYesPrice),  Pub.fontColor,  getColor(getVol(temp,7),iYesPrice), Pub.fontColor, Pub.LableColor},
	                          {Pub.fontColor, getColor(getVol(temp,1), iYesPrice), Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,3),iYesPrice), Pub.LableColor},
	                		  {Pub.fontColor, getColor(getVol(temp,8), iYesPrice),   Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,16),iYesPrice), Pub.LableColor},
	                		  {Pub.fontColor, getColor(getVol(temp,10), iYesPrice),  Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,18),iYesPrice), Pub.LableColor},
	                		  {Pub.fontColor, getColor(getVol(temp,12), iYesPrice),  Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,20),iYesPrice), Pub.LableColor},
	                		  {Pub.fontColor, getColor(getVol(temp,14), iYesPrice),  Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,22),iYesPrice), Pub.LableColor}};
					}

				}
				catch(Exception e)
				{
					for( int i=0;i<PriceVol.length;i++ )
					{
						for( int j=0;j<PriceVol[i].length;j++)
						{
							PriceVolColor[i][j]= Pub.fontColor;
						}
					}
				}
				// QuanShangID 1600/1602 hide the current volume when it is empty or "--".
				if ((Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602)
						&& (getVol(temp,24).equals("") || getVol(temp,24).equals("--"))) { // 有些私有协议没有现量
					PriceVol[0][4] = ""; //现量
					PriceVol[0][5] = ""; // 现量值
				}
			}
			String sVol = data.Ans.GetString("LEVEL2BIN");
			if (Pub.IsStringEmpty(sVol)) {
				InitHq6();
			} else {
				// The leading "|" shifts LEVEL2BIN so its first field lands at index 1. Fields 1-4
				// fill level six, 5-8 level seven, and so on up to 17-20 for level ten.
				sVol = "|" + sVol;
				String[] temp = Pub.StringToArray(sVol, '|');
				PriceVol6 =  new String[][] 
	                        {{ "买六", 		 getVol(temp, 1),		getVol(temp, 2),		"卖六",		    getVol(temp, 3),				getVol(temp, 4)},
	                		 {  "买七", 		 getVol(temp, 5),		getVol(temp, 6),		"卖七", 		getVol(temp, 7),				getVol(temp, 8)},
	                		 { "买八", 		 getVol(temp, 9),		getVol(temp, 10),		"卖八", 		getVol(temp, 11),	getVol(temp, 12)},
	                		 {  "买九", 		 getVol(temp, 13),	getVol(temp, 14),		"卖九", 		getVol(temp, 15),	getVol(temp, 16)},
	                		 {  "买十", 		 getVol(temp, 17),	getVol(temp, 18),	    "卖十", 		getVol(temp, 19),	getVol(temp, 20)}};

				try
				{
					int iYesPrice = Pub.parseInt(getValue( m_sYesStockPrice));
					if ( TztQuanShangIDCheck.IsGjscStyleHq() )
					{
						PriceVolColor6 = new int[][] { 
								   {Pub.fontColor,  getColor( getVol(temp,1), iYesPrice),  Pub.GrayColor,   Pub.fontColor,  getColor( getVol(temp,3), iYesPrice),Pub.GrayColor},
								   {Pub.fontColor,  getColor( getVol(temp,5), iYesPrice),  Pub.GrayColor,   Pub.fontColor,  getColor( getVol(temp,7), iYesPrice),Pub.GrayColor},
								   {Pub.fontColor,  getColor( getVol(temp,9), iYesPrice),  Pub.GrayColor,   Pub.fontColor,  getColor( getVol(temp,11), iYesPrice), Pub.GrayColor},
								   {Pub.fontColor,  getColor( getVol(temp,13), iYesPrice),  Pub.GrayColor,  Pub.fontColor,  getColor( getVol(temp,15), iYesPrice), Pub.GrayColor},
								   {Pub.fontColor,  getColor( getVol(temp,17), iYesPrice),  Pub.GrayColor,  Pub.fontColor,  getColor( getVol(temp,19), iYesPrice), Pub.GrayColor}};
					}
					else
					{
					
					PriceVolColor6 = new int[][] { 
							   {Pub.fontColor,  getColor( getVol(temp,1), iYesPrice),  Pub.LableColor,   Pub.fontColor,  getColor( getVol(temp,3), iYesPrice), Pub.LableColor},
							   {Pub.fontColor,  getColor( getVol(temp,5), iYesPrice),  Pub.LableColor,   Pub.fontColor,  getColor( getVol(temp,7), iYesPrice), Pub.LableColor},
							   {Pub.fontColor,  getColor( getVol(temp,9), iYesPrice),  Pub.LableColor,   Pub.fontColor,  getColor( getVol(temp,11), iYesPrice), Pub.LableColor},
							   {Pub.fontColor,  getColor( getVol(temp,13), iYesPrice),  Pub.LableColor,  Pub.fontColor,  getColor( getVol(temp,15), iYesPrice), Pub.LableColor},
							   {Pub.fontColor,  getColor( getVol(temp,17), iYesPrice),  Pub.LableColor,  Pub.fontColor,  getColor( getVol(temp,19), iYesPrice), Pub.LableColor}};
					}
					
				}
				catch(Exception e)
				{
					// On a colour failure, the level 6-10 colours fall back to the font colour.
					PriceVolColor6 = new int[PriceVol6.length][PriceVol6[0].length];
					for( int i=0;i<PriceVol6.length;i++ )
					{
						for( int j=0;j<PriceVol6[i].length;j++)
						{
							PriceVolColor6[i][j]= Pub.fontColor;
						}
					}
				}
			}
		}
		// queryParse fills the account list and the maximum; its result is returned.
		boolean bNeedCall = queryParse(data);

		// Labels refresh through setLableValue, which is empty in this class.
		setLableValue(true, false);
		// 批量下单
		if( data.action == 428 )
		{
			String strLeadStr = data.Ans.GetString("CommBatchEntrustInfo");
			if (Pub.IsStringEmpty(strLeadStr))
			{
				strLeadStr = "-2";
			}
			// CommBatchEntrustInfo must parse as an int, or the exception leaves this method; a
			// missing value gives -2. Other actions reset it to -2 and clear the message.
			m_sLeadStr = Integer.parseInt(strLeadStr);
			m_sChiCangL = data.Ans.GetString("BankMoney");
			if (Pub.IsStringEmpty(m_sChiCangL))
			{
				m_sChiCangL = "";
			}
		}
		else
		{
			m_sLeadStr = -2;
			m_sChiCangL = "";
		}
		// m_sVolume follows the count box after each answer.
		m_sVolume = mCountEditText.getText().toString();

		return bNeedCall;
	}
	
	protected void InitHq() {
		// Placeholders: empty value cells in rows 0-1 and "--" in the level rows, all in the font
		// colour.
		PriceVol =  new String[][]  {{"最新", "", "涨幅", 	 "",		"现量", ""},
				{"涨停", "", "跌停", 	 "",		"总量", ""},
				
				{"买一", "--", "--", 			"卖一", 		"--", "--"},
				{"买二", "--", "--", 			"卖二", 		"--", "--"},
				{"买三", "--", "--",    		"卖三", 		"--", "--"},
				{"买四", "--", "--",			"卖四", 		"--", "--"},
				{"买五", "--", "--",			"卖五", 		"--", "--"}};

		PriceVolColor =  new int[PriceVol.length][PriceVol[0].length];
		for( int i=0;i<PriceVol.length;i++ ){
			for( int j=0;j<PriceVol[i].length;j++){
				PriceVolColor[i][j]=Pub.fontColor;
			}
		}
		// QuanShangID 1600/1602 blank the current-volume label too.
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			PriceVol[0][4] = ""; //现量
			PriceVol[0][5]  ="" ;
		}
	}

	protected void InitHq6() {
		// Level 6-10 placeholders. Their labels read 买一 to 买五 until a LEVEL2BIN answer replaces
		// them with 买六 to 买十.
		PriceVol6 = new String[][] {
				{ "买一", 		"--", 		"--",		"卖一",		    	"--",				"--"},
				{ "买二", 		"--", 		"--", 		"卖二", 	"--",		"--"},
				{ "买三", 		"--", 		"--",		"卖三", 	"--",		"--"},
				{ "买四", 		"--", 		"--",		"卖四", 	"--",		"--"},
				{ "买五", 		"--", 		"--",	    "卖五", 	"--",		"--"},
			};

		PriceVolColor6 =  new int[PriceVol6.length][PriceVol6[0].length];
		for( int i=0;i<PriceVol6.length;i++ ){
			for( int j=0;j<PriceVol6[i].length;j++){
				PriceVolColor6[i][j]=Pub.fontColor;
			}
		}
	}
	
	protected String getVol(String []temp ,int index){
		// Returns an empty string for an index past the end or an empty field.
		if (index >= temp.length || temp == null || Pub.IsStringEmpty(temp[index]))
			return "";
		return temp[index];
	}

	public boolean queryParse(Req data) throws Exception {
		// A MaxCount of 0 or less clears the maximum and keeps the previous account list.
		int nGridRow = data.Ans.GetInt("MaxCount");
		if (nGridRow <= 0) {
			n_sMaxCount = "";
			return true;
		}
		// A StockCode in the answer marks the current code as resolved for GoToTradeInfo.
		if (data.Ans.GetString("StockCode") != null)
			m_SuccStockCode = m_sStockCode;
		String stitle = data.Ans.GetString("Title");
		if(!Pub.IsStringEmpty(stitle))
			m_sStockName = stitle;
		String sTmp = data.Ans.GetString("Grid");
		if (sTmp == null)
			return true;

		int ROW_CHAR = 13; // 行分割字符

		// Rows are counted by CR characters (13).
		int nCharRow = Req.CharCount(sTmp, ROW_CHAR);

		String[][] sResultArray = Req.parseDealInfo(sTmp, nCharRow);

		String[][] result = null;
		// More than one CR means a header plus rows; the header is dropped.
		if (nCharRow > 1) {
			int row = sResultArray.length - 1;
			int col = sResultArray[0].length;
			result = new String[row][col];
			// 跳过首行
			System.arraycopy(sResultArray, 1, result, 0, sResultArray.length - 1);

			if (result != null
					&& !Pub.IsStringEmpty(m_CurrAccount)) {
				// The saved account is found in column 0 ignoring case and becomes the selection.
				for (int i = 0; i < result.length; i++) {
					if (result[i][0].toLowerCase().equals(
							m_CurrAccount.toLowerCase())) {
						m_nSelectIndex1 = i;
						break;
					}
				}
			}

			// Rows need at least three columns, [account, type, max], to be kept.
			if (result != null && result[0] != null && result[0].length >= 3) {
				m_aAccountList = result;
			} else {
				m_aAccountList = null;
			}
		} else {
			m_aAccountList = null;
		}
		// The selected row's column 1 becomes the account type.
		if(m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
		{
			if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null
					&& m_aAccountList[0].length > 1) {
				m_WTACCOUNTTYPE= m_aAccountList[m_nSelectIndex1][1];
			}
			else
			{
				m_WTACCOUNTTYPE= "";
			}
		}
		
		// Only m_nGuiTaiType 0 or 1. Sell pages 4002 and 4006 for QuanShangID 1500/1502 fetch the
		// maximum with a background request 403 for the current code instead of reading the
		// account column.
		if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 1) {
			if ((pageData.m_nPageType == 4002 || pageData.m_nPageType == 4006)
					&& (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502)) {
				m_tmpStockCode = m_sStockCode;
				m_nSelectIndex4 = 0;
				n_sMaxCount = "";
				Req Query1 = new Req(403, Req.TRADE, this, 1);
				Query1.IsRetry = false;
				Query1.IsBg = true;
				Query1.sendData();
			} else if (pageData.m_nPageType != 4026 || m_nSelectIndex2 != 0
					|| (!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112() && !Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())) {
				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
					if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null && m_aAccountList[0].length > 1) {
						n_sMaxCount = m_aAccountList[m_nSelectIndex1].length > 2 ? m_aAccountList[m_nSelectIndex1][2] : "";
					} else {
						m_aAccountList = null;
					}
				}
			}
		}

		return true;
	}


    protected boolean getEntrustStock(Req req) throws Exception {
        // Clears the form with the reply's error number and shows its message in dialog 902.
        ClearTradeData(2, req.errorNo, req.action);
        startDialog(902, "", req.errorMsg, 1);
        return true;
    }

    protected boolean getQuerySurplusSecuritie(Req req) throws Exception { // 查询持仓
        String s = req.Ans.GetString("BankVolume");
        if (s != null)
            m_sSumMoney = s;
        else {
            m_sSumMoney = "";
        }

        s = req.Ans.GetString("BankLsh");
        if (s != null) {
            if (m_sSumMoney == null) {
                m_sSumMoney = s;
            } else if (m_sSumMoney.equals("")) {
                m_sSumMoney = s;
            } else {
                m_sSumMoney = "";
            }
        } else {
            m_sSumMoney = "";
        }
        s = req.Ans.GetString("");
        if (!Pub.IsStringEmpty(s))
            m_sStockName = s;

        req.Ans.GetString("");
        s = req.Ans.GetString("");
        m_sMaxCanBackValue = s;

        // Ends by parsing the account grid through queryParse.
        return queryParse(req);
    }

    protected String getValue(String sPrice)
    {
        try {
            // Drops the dot: "10.23" gives "1023". Text without a dot throws inside and returns
            // null.
            return sPrice.substring(0, sPrice.indexOf('.'))
                    + sPrice.substring(sPrice.indexOf('.') + 1);// 去掉点，以数字表示的价格
        }
        catch(Exception e)
        {
            return null;
        }
    }

    protected int getColor(String sPrice, int nZuoJinValue) {
        // Compares dot-free digit strings, so both prices need the same number of decimals:
        // "10.50" (1050) above a previous close of 1023 gives the up colour, while "10.5" (105)
        // reads as down. A parse failure returns the font colour.
        int nPriceValue = 0;
        try {
            nPriceValue = Pub.parseInt(getValue(sPrice));
        } catch (Exception e) {
            return Pub.fontColor;
        }

        if (nPriceValue > nZuoJinValue)
            return Pub.UpPriceColor;
        else if (nPriceValue < nZuoJinValue)
            return Pub.DownPriceColor;
        else
            return Pub.fontColor;
    }
    @Override
    public void SetReqErrorMsg(String errorMsg, int nTitleID, Req req) {
        if (m_bHaveSending)
            sendData(false, true, 100);

        // Any error re-enables trading.
        m_bCanTrade = true;
        // A failed quote still moves on to the count request, as a negative ErrorNo does in
        // getData.
        if (req.action == 33) {
            if (!req.IsBg) {
                CancelRefreshStock();
                m_SuccStockCode = m_sStockCode;
                CreateReqTradeCount(req);
            }
        } else {
            if (!Pub.IsStringEmpty(errorMsg)) {
                // A multi-stock error opens the stock picker instead of a message.
                if (TztErrorNo.isTradeMultiStockErrorNo206010(req.errorNo)) {
                    m_aStockList = record.getSelectStock(m_pLayoutBase, req);
                } else {
                    // Negative codes clear the form and show dialog 903. Exit-trade errors and a
                    // failed 5061 also stop the timed refresh, and a failed 428/429 drops the
                    // pending maximum refresh.
                    if (req.errorNo < 0) {
                        ClearTradeData(2, req.errorNo, req.action);
                        if (TztErrorNo.IsExitTradeErrorNo(req.errorNo)
                                || req.action == 5061)
                            CancelRefreshStock();
                        if ((req.action == 428 || req.action == 429)
                                && m_bIsPriceToChangeCount)
                            setIsPriceToChangeCount(false,
                                    "SetReqErrorMsg");
                        startDialog(903, "", errorMsg, 3);
                    }
                    else
                        showErrorMessage(errorMsg, nTitleID);
                }
            }
        }
    }

    @Override
    public void SetReqStockCode() {
        String sStockCode=null;
        // The code pass-through is read with the false flag in the specific-repayment case and
        // with the true flag otherwise.
        if (bHavadSpecifySelLCouponPayments())
            sStockCode= TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
        else
            sStockCode= TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        // Without a code the page only queries again.
        if (Pub.IsStringEmpty(sStockCode)) {
            createReq(false);
            return;
        }
        ClearCodeInfo();
        // getStockFromParam reads account, type and volume again; price and maximum are then
        // cleared and m_sStockCode emptied, so the code box's watcher sees a new code.
        getStockFromParam();
        setPriceValue("", "SetReqStockCode");
        n_sMaxCount = "";
        m_sStockCode="";

        if (m_bHaveViewPage)
        {
            if (!Pub.IsStringEmpty(sStockCode)) {
                // A pushed value whose subtype TztPushType.isChengJiaHuiBaoType accepts switches
                // to page 2, or reloads it; any other value goes into the code box.
                String sSubType = record.GetStringValueByName(sStockCode, "subtype", "");
                if (TztPushType.isChengJiaHuiBaoType(sSubType) && listPager != null) {
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (currIndex != 2) {//切换页卡到成交回报
                                currIndex = 2;
                                if (viewPager != null)
                                    viewPager.setCurrentItem(currIndex);
                            } else {//重新加载当前页卡
                                View view = listPager.get(currIndex);
                                if (view instanceof WebLayout) {
                                    ((WebLayout) view).reload();
                                }
                            }
                        }
                    });
                } else {
                    mStockCodeEditText.setText(sStockCode);
                }
            }
        }
        else
            mStockCodeEditText.setText(sStockCode);

        if (!Pub.IsStringEmpty(sStockCode)) {
            // Focus moves to the count and the code filter widens.
            setStockTextChange();

            if (mStockCodeTextView != null) {
                // Page 4005 in contract mode also shows the code as plain text.
                if (pageData.m_nPageType == 4005
                        && m_nRepayTypeSelectIndex == 1
                        && Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi()) {
                    mStockCodeTextView.setText(sStockCode);
                }
            }
        }
    }

    public void setStockTextChange() {
        mCountEditText.setFocusable(true);
        mCountEditText.setFocusableInTouchMode(true);
        mCountEditText.requestFocus();
        mStockCodeEditText.setFilters(new
                InputFilter[]{
                new InputFilter.LengthFilter(100)
        });
    }

    @Override
    public void SetReqDwRect(String[][] pDwRect, int nIndex, int nKYIndex) {
        // Clears the form before taking the table. The row and the available column are then used
        // by setCurAccount and setStockValue.
        ClearTradeData(2, -1, 0);
        // 单位
        pageData.m_pDwRect = pDwRect;

        // 单位选择索引
        m_nSelectIndex4 = nIndex;

        // 可用选择索引
        m_nKYindex = nKYIndex;
    }

    protected void doSetLableValue(boolean bQueryreq, boolean bSetValue,
                                          boolean bBuySell, Req req) {
        // With bQueryreq false the labels are written; with true, req is resent in the background
        // unless a refresh is marked pending.
        if (!bQueryreq) {
            if (!bBuySell) {

                if (mMoneyTextView != null)
                    mMoneyTextView.setText(m_sStrMoneyText);

                // An empty money value shows "0" once a code is set.
                if (mMoneyTextValue != null)
                    mMoneyTextValue
                            .setText((Pub
                                    .IsStringEmpty(m_sStrMoneyTextValue) && !Pub
                                    .IsStringEmpty(m_sStockCode)) ? "0"
                                    : m_sStrMoneyTextValue);
            } else {

                // bBuySell hides the money label and value.
                if (mMoneyTextView != null)
                    mMoneyTextView.setVisibility(View.INVISIBLE);
                if (mMoneyTextValue != null)
                    mMoneyTextValue.setVisibility(View.INVISIBLE);

            }
            if (mMoneyBuyTextView != null)
                mMoneyBuyTextView.setText(m_sStrMoneyBuyText);

            // The maximum is tappable and copies itself into the count.
            if (mMoneyBuyTextValue != null) {
                mMoneyBuyTextValue.setText(formatDanWei(
                        m_sStrMoneyBuyTextValue, 2)); //可买
                SetVolumeByTextViewClick(mMoneyBuyTextValue);   //可买部分内容设置点击事件
            }

        } else {
            if (!m_isCreateReqJyRefresh) {
                if (req != null) {
                    req.IsBg = true;
                    req.sendData();
                }
            }
        }

    }
    @Override
    public void BackPage() {
        // 是否有显示键盘，没有则是直接退出页面
        if (!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout())) {
            if (m_pCallBack.getKeyBoard().isShowing()) {
                m_pCallBack.getKeyBoard().hideKeyboard();
                return;
            }
        }

        // The stock pass-throughs are read with the true flag and dropped before leaving.
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
        CancelRefreshStock();
        super.BackPage();
    }

    public void AddStockCodeLayout() {// 添加股票代码
        mStockCodeLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_stockcode"));
        mStockCodeLayout.setId(mStockCodeLayout.hashCode());

        mStockCodeEditText = (tztEditText) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_edit_stockcode"));
        mStockCodeEditText.setId(mStockCodeEditText.hashCode());
        // Number keyboard and a six-character cap; setStockEditText changes the cap as focus
        // moves.
        mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 设置数字输入
        mStockCodeEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        // The watcher and focus handler are wired before the first text is set.
        SetTextChanged(mStockCodeEditText);
        SetFocusChanged(mStockCodeEditText);
        mStockCodeEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(),
                mStockCodeEditText);
        //设置右侧图标
        AddStockCodeSelImage("tzt_edittext_dlgbg");
        mStockCodeEditText.setCheckFastDoubleClick(true);
        mStockCodeEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch on an unfocused box puts the cursor at the end; returning false
                // lets the box handle the touch as usual.
                boolean bStockCodeFocus = mStockCodeEditText.isFocusable();
                mStockCodeEditText.setFocusable(true);
                mStockCodeEditText.requestFocus();
                mStockCodeEditText.setFocusableInTouchMode(true);
                if (!bStockCodeFocus) {
                    mStockCodeEditText.setSelection(mStockCodeEditText
                            .getText().toString().length());
                }

                setStockEditText("m_stockcodeEditText.setOnTouchListener");
                return false;
            }
        });
    }

    public void AddStockCodeSelImage(String sImageDrawable) {
        // Only phones show the right-side list icon, on 4003/4004 and 4005/4006; QuanShangID 2700
        // on 4004 and 1100 on 4005 get none.
        switch (pageData.m_nPageType) {
            case 4003:
            case 4004: {
                if (Rc.cfg.IsPhone) {
                    if (Rc.cfg.QuanShangID == 2700
                            && pageData.m_nPageType == 4004)
                    {
                        break;
                    }

                    mStockCodeEditText.SetAddRightImg(getResources()
                                    .getDrawable(
                                            Pub.getDrawabelID(
                                                    getContext(),
                                                    sImageDrawable)), true);
                    mStockCodeEditText
                            .setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

                                @Override
                                public void OnClickLeftImage() {

                                }

                                @Override
                                public void OnClickRightImage() {

                                    // Fast double taps are ignored, and the icon acts only while
                                    // m_nSelectIndex6 is 0.
                                    if (!mStockCodeEditText
                                            .isFastDoubleClick()
                                            && m_nSelectIndex6 == 0) {

                                        OnClickRightImage2();
                                    }
                                }
                            });
                }
                break;
            }
            case 4005:
            case 4006: {
                if (Rc.cfg.IsPhone) {
                    if (Rc.cfg.QuanShangID == 1100
                            && pageData.m_nPageType == 4005)
                    {
                        break;
                    }

                    mStockCodeEditText.SetAddRightImg(getResources()
                                    .getDrawable(
                                            Pub.getDrawabelID(
                                                    getContext(),
                                                    sImageDrawable)), true);
                    mStockCodeEditText
                            .setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

                                @Override
                                public void OnClickLeftImage() {

                                }

                                @Override
                                public void OnClickRightImage() {
                                    // Page 4006 reacts whatever m_nSelectIndex6 is; 4005 only at
                                    // 0.
                                    if (!mStockCodeEditText
                                            .isFastDoubleClick()
                                            && (m_nSelectIndex6 == 0 || pageData.m_nPageType == 4006)) {
                                        OnClickRightImage1();
                                    }
                                }
                            });
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 初始化股东帐号
     */
    public void AddStockAccountLayout() {// 添加股东帐号
        mAccountLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_account"));
        // Layouts without an account row skip the binding.
        if (mAccountLayout == null)
            return;
        mAccountTextView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_widgetspinner_account"));
        mAccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
        mAccountTextView.setOnClickListener(pClkListener);
        mAccountTextView.setId(mAccountTextView.hashCode());
        mAccountTextView.setTextColor(_nCustomSpinnerColor);
        // The row stays bound but hidden when the switch is off.
        if(!m_bHaveGDAccount){
            //不支持股东账号
            mAccountLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 加载委托方式
     */
    protected void AddShiJiaWeiTuoView() {// 添加时价委托
        m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_shujiaweituo"));
        // The SH and SZ order-type tables load from the config map even when the row is absent.
        String pMapSortValue2 = Rc.getMapValue().get("tztstockpricetypehz", 4);
        m_aShangHaiArray = Pub.SplitStr2Array(pMapSortValue2);

        String pMapSortValue3 = Rc.getMapValue().get("tztstockpricetypesz", 4);
        m_aShenZhengArray = Pub.SplitStr2Array(pMapSortValue3);

        if (m_ShiJiaWeiTuoLayout != null) {
            m_sWeiTuoFangShiTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_shujiaweituo"));
            m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg4);
            m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);

            m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);

            // The row stays bound but hidden when the switch is off.
            if(!m_bHaveWTFS){
                //如果不支持，模块就隐藏，不显示
                m_ShiJiaWeiTuoLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setShiJiaWeiTuo(String sStock) {
        // Raises m_bIsPriceToChangeCount, so the next count answer refreshes the shown maximum.
        m_bIsPriceToChangeCount = true;
        //设置委托方式类型
        if (sStock.startsWith("SH")) {        //上海
            m_aUseShiJiaArray = m_aShangHaiArray;
        } else if (sStock.startsWith("SZ")) {//深圳
            m_aUseShiJiaArray = m_aShenZhengArray;
        } else {                                    //限价
            m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
        }
        if(pageData.m_nPageType == 4004){
            m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
        }
        if (m_sWeiTuoFangShiTextView != null) {
            //设置初始值
            if (m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex7 < m_aUseShiJiaArray.length) {
                m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex7][0]);
                m_sWeiTuoFangShiTextView.setTextColor(this._nCustomSpinnerSelColor);
                m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex7][1];
                //0--非市价委托，设置价格栏填写默认价格
                //其他--市价委托，设置价格栏为禁用
                if (!m_sPriceType.equals("0")) {
                    mPriceEditText.setText("市价委托");
                    mPriceEditText.setClickable(false);
                    mPriceEditText.setEnabled(false);
                    mPriceEditText.setFocusable(false);
                }else{
                    if(m_bWeiTuoFangShiBool)
                        setPriceEditText(m_sPrice, "setShiJiaWeiTuo");
                    mPriceEditText.setClickable(true);
                    mPriceEditText.setEnabled(true);
                    mPriceEditText.setFocusable(true);
                }
            }
        }
        //设置图标的背景
        if(m_LayoutPriceSub != null)
            m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
        // The +/- icons switch to their disabled forms during a market order.
        if(m_LayoutPriceAdd != null)
            m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
    }

    /**
     * 价格输入框的+-图标，根据市价委托是否可用显示不同的图标
     * @param nType 0--减， 1--加
     */
    public int getPriceBtnBgResid(int nType)
    {
        // Pages other than 4001-4006 return 0.
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            {
                if (nType == 0) {   //减图标
                    if (isShiJiaWeiTuo())
                        return Pub.getDrawabelID(getContext(), "tzt_arrowdisenablesubbg_hkstock");
                    else
                        return Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
                } else {            //加图标
                    if (isShiJiaWeiTuo())
                        return Pub.getDrawabelID(getContext(), "tzt_arrowdisenableaddbg_hkstock");
                    else
                        return Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
                }
            }
            case 4002:
            case 4004:
            case 4006:
            {
                if (nType == 0) {
                    if (isShiJiaWeiTuo())
                        return Pub.getDrawabelID(getContext(), "tzt_arrowdisenablesubbg_hkstock");
                    else
                        return Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock");
                } else {
                    if (isShiJiaWeiTuo())
                        return Pub.getDrawabelID(getContext(), "tzt_arrowdisenableaddbg_hkstock");
                    else
                        return Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock");
                }
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * 数量输入框的+-的加减图标，根据交易类型不同显示不同图标
     * @param nType 0--减， 1--加
     */
    public int getCountBtnBgResid(int nType)
    {
        // Pages other than 4001-4006 return 0.
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            {
                if (nType == 0) {   //减图标
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
                } else {            //加图标
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
                }
            }

            case 4002:
            case 4004:
            case 4006:
            {
                if (nType == 0) {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock");
                } else {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock");
                }
            }

            default: {
                return 0;
            }
        }
    }

    /**
     * 三个框之间的上下的按钮size
     */
    @Override
    public int getAddAndSubSize(){
        // Each +/- button is 50 dp; nStockCodeEditViewWith subtracts two of them.
        return record.Dip2Pix(50);
    }

	public void AddZhangDieTing() {
		// 涨停
		m_zhangdieLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting"));
		m_zhangdieLayout.setId(m_zhangdieLayout.hashCode());
		mZhangDieZhangTextValue = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		// Tapping a limit price copies it into the price box.
		if (mZhangDieZhangTextValue != null) {
			SetPriceByTextViewClick(mZhangDieZhangTextValue);
		}
		mZhangDieDieTextValue = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_dietingvalue"));
		if (mZhangDieDieTextValue != null) {
			SetPriceByTextViewClick(mZhangDieDieTextValue);
		}
	}

	public void AddCoastMoneyView() {
		mCoastMoneyPopLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_popcoastmoney_layout"));
		if (mCoastMoneyPopLayout != null) {
			// The popup row is optional; without it setCountCanUseMoney does nothing.
			mCoastMoneyPopLayout.setId(mCoastMoneyPopLayout.hashCode());
			mCoastMoneyPopText = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_popcoastmoney_value"));
		}
	}

	public void AddKeYongMoneyView() {
		m_LayoutUseAbleMoney = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_useable"));
		if (null != m_LayoutUseAbleMoney) {
			// The usable-money row is optional; its text views stay null without it.
			m_LayoutUseAbleMoney.setId(m_LayoutUseAbleMoney.hashCode());
			m_CanUseMoneyValueView = (TextView) pLinearLayout
					.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_useable_value"));

			m_CanUseMoneyLableView = (TextView) pLinearLayout
					.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_useable_lable"));
		}
	}

	public void setCountCanUseMoney() {
		if (mCoastMoneyPopLayout == null) {
			return;
		}
		// Shows price times count with two decimals, 10.5 * 200 giving "2100.00", only when the
		// price is positive and the count box is filled.
		float fprice = Pub.parseFloat(mPriceEditText.getText().toString());
		float fCount = Pub.parseFloat(mCountEditText.getText().toString());
		if (fprice > 0.00001f && fCount >= 0 && !Pub.IsStringEmpty(mCountEditText.getText().toString())) {
			String sCoastValue = String.format(String.format("%%.%df", 2), fprice * fCount);
			mCoastMoneyPopLayout.setVisibility(View.VISIBLE);
			mCoastMoneyPopText.setText(sCoastValue);
			setCountPostDelayed();
		}
		// The time is stamped on every edit, shown or not.
		lLastUseMoneyTime = System.currentTimeMillis();
	}

	public void setCountPostDelayed() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCoastMoneyPopLayout == null) {
					return;
				}
				// Checks every second and hides the popup once more than 1000 ms pass without an
				// edit. A visible edit also starts another check chain.
				if (System.currentTimeMillis() - lLastUseMoneyTime > 1000) {
					mCoastMoneyPopLayout.setVisibility(View.GONE);
				} else {
					setCountPostDelayed();
				}

			}
		}, 1000);
	}

	public void AddCountView() {
		mCountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count"));
		mCountLayout.setId(mCountLayout.hashCode());

		// 数量减层布局
		m_LayoutCountSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount"));
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());
		// 数量布局 减号
		m_btnCountSub = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_icon"));
		m_txtCountSub = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_step"));

		m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts on finger-up only and consumes every touch; the count box gets focus before
				// the step.
				if (m_LayoutCountSub.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					mCountEditText.requestFocus();
					doDownCount();
				}
				return true;
			}
		});
		// Buy and sell pages use different +/- drawables.
		m_LayoutCountSub.setBackgroundResource(getCountBtnBgResid(0));

		mCountEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_count"));
		mCountEditText.setId(mCountEditText.hashCode());
		mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mCountEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mCountEditText);
		// Long counts are cut at the start.
		mCountEditText.setEllipsize(TextUtils.TruncateAt.START);
		mCountEditText.setTradeKeyBoard(true);
		SetTextChanged(mCountEditText);

		m_LayoutCountAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount"));
		m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());
		m_btnCountAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_icon"));
		m_txtCountAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_step"));

		m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_LayoutCountAdd.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					mCountEditText.requestFocus();
					doUpCount();
				}
				return true;
			}
		});
		m_LayoutCountAdd.setBackgroundResource(getCountBtnBgResid(1));

		// Tapping the available count copies it into the count box.
		mCountCanTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_cancount"));
		mCountCanTextView.setId(mCountCanTextView.hashCode());
		SetVolumeByTextViewClick(mCountCanTextView);

	}

	public void AddPriceView() {

		mPriceLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price"));
		mPriceLayout.setId(mPriceLayout.hashCode());
		// 减价格
		m_LayoutPriceSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());
		m_btnPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice_step"));
		// Acts on finger-up only and consumes every touch; the price box gets focus before the
		// tick.
		m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_LayoutPriceSub.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					mPriceEditText.requestFocus();
					doDownPrice();
				}
				return true;
			}
		});

		m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));

		mPriceEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_price"));
		// Decimal keyboard; the watcher trims the text to dotValid decimals.
		mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		SetFocusChanged(mPriceEditText);
		SetTextChanged(mPriceEditText);
		mPriceEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mPriceEditText);

		m_LayoutPriceAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());
		m_btnPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice_step"));

		m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_LayoutPriceSub.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					mPriceEditText.requestFocus();
					doUpPrice();
				}
				return true;
			}
		});
		m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));

	}

	public void AddCangWeiView() {
		m_LayoutRadioButton = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei"));
		// The position row is bound regardless and hidden when the switch is off.
		if (!m_bHaveCangWei) {
			m_LayoutRadioButton.setVisibility(GONE);
		}
	}

	protected void AddSellOrBuyViews() { // 卖1-5档和买1-5档控件赋值
		// The quote column takes 4/10 of the body width minus padding and the input area's height.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(GetBodyWidth() * 4 / 10 - m_nBorderPadding, topInputHeight);
		buyOrSellLinear = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_stock5danghq"));
		buyOrSellLinear.setLayoutParams(linearParams);

		// 卖档位
		mBuySell5Sell5TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_sellpricevalue"));
		mBuySell5Sell5TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_sellcountvalue"));
		// Each level price is tappable to copy into the price box; volumes are not.
		SetPriceByTextViewClick(mBuySell5Sell5TextValue);
		mBuySell4Sell4TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_sellpricevalue"));
		mBuySell4Sell4TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_sellcountvalue"));
		SetPriceByTextViewClick(mBuySell4Sell4TextValue);
		mBuySell3Sell3TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_sellpricevalue"));
		mBuySell3Sell3TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_sellcountvalue"));
		SetPriceByTextViewClick(mBuySell3Sell3TextValue);
		mBuySell2Sell2TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_sellpricevalue"));
		mBuySell2Sell2TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_sellcountvalue"));
		SetPriceByTextViewClick(mBuySell2Sell2TextValue);
		mBuySell1Sell1TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_sellpricevalue"));
		mBuySell1Sell1TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_sellcountvalue"));
		SetPriceByTextViewClick(mBuySell1Sell1TextValue);

		// 卖买力度
		m_MMLdBuyTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_mmld_buyld"));

		// The buy and sell strength bars are resized by doDealAfterGetDataWuDang.
		m_MMLdSellTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_mmld_sellld"));

		// 买档位
		mBuySell1Buy1TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_buypricevalue"));
		mBuySell1Buy1TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_buycountvalue"));
		SetPriceByTextViewClick(mBuySell1Buy1TextValue);
		mBuySell2Buy2TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_buypricevalue"));
		mBuySell2Buy2TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_buycountvalue"));
		SetPriceByTextViewClick(mBuySell2Buy2TextValue);
		mBuySell3Buy3TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_buypricevalue"));
		mBuySell3Buy3TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_buycountvalue"));
		SetPriceByTextViewClick(mBuySell3Buy3TextValue);
		mBuySell4Buy4TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_buypricevalue"));
		mBuySell4Buy4TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_buycountvalue"));
		SetPriceByTextViewClick(mBuySell4Buy4TextValue);
		mBuySell5Buy5TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_buypricevalue"));
		mBuySell5Buy5TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_buycountvalue"));
		SetPriceByTextViewClick(mBuySell5Buy5TextValue);

	}

	/**
	 * True only when QuanShangID is 2100 or 2101, pageData.m_nPageType is 4005 or 4006, and
	 * PARAM_INFOSTRING1 is non-empty.
	 */
	public boolean bHavadSpecifySelLCouponPayments() {
		return (((Rc.cfg.QuanShangID == 2100) || (Rc.cfg.QuanShangID == 2101))
				&& (pageData.m_nPageType == 4005 || pageData.m_nPageType == 4006)
				&& !TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals(""));
	}

    /**
     * 指定合约编号和委托还款量的界面
     */
    public void AddSpecifySelLCouponPaymentsView() {
        //判断是否需要 添加指定合约的界面 不需要 return；
        if (!bHavadSpecifySelLCouponPayments()) {
            return;
        }

        String strContent1 = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
        // CONTENT1 field 0 prefills the contract number and field 1 the amount when at least two
        // fields exist.
        String[] strValue = strContent1.split(",");
        //合约编号 LinearLayout
        boolean isPhone = Rc.cfg.IsPhone;
        mContractNumberLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone ? 2 : 0);
        mContractNumberLayout.setPadding(mContractNumberLayout.getPaddingLeft(), 0, mContractNumberLayout.getPaddingRight(), 0);
        mContractNumberLayout.setId(mContractNumberLayout.hashCode());

        //合约编号 TextView
        String ContractNumberTextviewValue = "合约编号";
        mContractNumberTextview = newTextView(ContractNumberTextviewValue, Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.rightMargin = _nLableAndViewSpanWidth;
        mContractNumberTextview.setLayoutParams(params1);
        mContractNumberTextview.setId(mContractNumberTextview.hashCode());

        //合约编号 EditText

        int editTextStyle = (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0);
        mContractNumbeEditText = newEditText(ContractNumberTextviewValue, nStockCodeEditViewWith - editTextStyle, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContractNumbeEditText.setId(mContractNumbeEditText.hashCode());
        mContractNumbeEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        mContractNumbeEditText.setText(strValue != null && strValue.length >= 2 ? strValue[0] : "");
        //需还款数量 LinearLayout
        boolean isPhone1 = Rc.cfg.IsPhone;
        mNeedToRepaymentAmountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone ? 2 : 0);
        mNeedToRepaymentAmountLayout.setPadding(mNeedToRepaymentAmountLayout.getPaddingLeft(), 0, mNeedToRepaymentAmountLayout.getPaddingRight(), 0);
        mNeedToRepaymentAmountLayout.setId(mNeedToRepaymentAmountLayout.hashCode());

        //需还款数量 TextView

        String NeedToRepaymentAmountTextviewValue = "需还款数量";
        mNeedToRepaymentAmountTextview = newTextView(NeedToRepaymentAmountTextviewValue, Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL);
        mNeedToRepaymentAmountTextview.setLayoutParams(params1);
        mNeedToRepaymentAmountTextview.setId(mNeedToRepaymentAmountTextview.hashCode());

        //需还款数量 EditText
        mNeedToRepaymentAmountEditview = newEditText(NeedToRepaymentAmountTextviewValue, nStockCodeEditViewWith - (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0), LinearLayout.LayoutParams.WRAP_CONTENT);
        mNeedToRepaymentAmountEditview.setId(mNeedToRepaymentAmountEditview.hashCode());
        mNeedToRepaymentAmountEditview.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        mNeedToRepaymentAmountEditview.setText(strValue != null && strValue.length >= 2 ? strValue[1] : "");
        // The rows are assembled here but not attached to the screen by this method.
        mContractNumberLayout.addView(mContractNumberTextview);
        mContractNumberLayout.addView(mContractNumbeEditText);
        mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountTextview);
        mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountEditview);
    }

    public void AddLiuShuiHaoTextView() {
        //流水号 LinearLayout
        boolean isPhone = Rc.cfg.IsPhone;
        mLiuShuiHaoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone ? 2 : 0);
        mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
        mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
        String LiuShuiHaoLableValue = "流水号       ";
        mLiuShuiHaoLable = newTextView(LiuShuiHaoLableValue, Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL);

        // The value shows in the background colour on a font-coloured block 45 dp tall and
        // nStockCodeEditViewWith wide.
        mLiuShuiHaoValue = newTextView("", Color.WHITE, record.m_nMainFont, nStockCodeEditViewWith, LinearLayout.HORIZONTAL);
        mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(nStockCodeEditViewWith, record.Dip2Pix(45)));
        mLiuShuiHaoValue.setPadding(m_nBorderPadding, 0, 0, 0);
        mLiuShuiHaoValue.setBackgroundColor(Pub.fontColor);
        mLiuShuiHaoValue.setTextColor(Pub.BgColor);
        mLiuShuiHaoValue.setTag("LiuShuiHaoTextView");


        mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
        mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);


    }

    /**
     * 增加还款方式
     */
    public void AddHuanKuanFangShiSpinner() {
        // OnInitRepayType must run first, since the spinner text reads m_aRepayTypeArray.
        OnInitRepayType();
        mHuanKuanFangShiLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_huankuanfangshi"));
        mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
        mHuanKuanFangShiLayout.setVisibility(View.VISIBLE);

        mHuanKuanFangShiSpinner = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_huankuanfangshi"));
        mHuanKuanFangShiSpinner.setText(m_aRepayTypeArray[m_nRepayTypeSelectIndex][0]);
        mHuanKuanFangShiSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while sending or on a fast double tap. The list uses id 0, so picks land
                // in DealDialogAction case 0.
                if (m_bHaveSending)
                    return;
                if (isFastDoubleClick()) {
                    return;
                }
                CloseSysKeyBoard();
                if (m_aRepayTypeArray != null) {
                    CRect rect = CaltWidgetSpinnerRect(mHuanKuanFangShiSpinner, mHuanKuanFangShiSpinner.getWidth(), m_aRepayTypeArray.length);
                    rect.yPos = rect.yPos - m_nBorderPadding;
                    tztWidgetSpinner pSpinner = new tztWidgetSpinner(TztTradeRZRQBase.this, rect,
                            0, editTextHeight, m_aRepayTypeArray, 0, new int[]{0, 1},
                            0, 0);
                    pSpinner.show();
                    pSpinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
                        @Override
                        public void onItemClick(int nType, String[][] array, int nIndex) {
                            DealDialogAction(nType, nIndex, "");
                        }


                        @Override
                        public void onSimpleItemClick(int nType, String[] array, int nIndex) {

                        }
                    });

                } else {
                    // Without a repayment table an empty message dialog shows.
                    startDialog(901, "", "", 3);
                }
            }
        });

    }

    /**
     * 增加流水号下拉框
     */
    public void AddLiuShuiHaoSpinnerView() {
        mLiuShuiHaoLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_liushuihao"));
        mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());

        mLiuShuiHaoLable = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_lable_liushuihao"));
        mLiuShuiHaoValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_widgetspinner_liushuihao"));
        mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
        // Clicks go to pClkListener, as for the account view.
        mLiuShuiHaoValue.setOnClickListener(pClkListener);
        mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
        mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
        mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);


    }


    protected boolean getRZRQ_InquireFinanceSituationAction(Req req) throws Exception {
        // The base class answers 407 without parsing.
        return true;
    }


    protected void setLableValue(boolean bResetValue, boolean bResetFlag) {

    }

    @Override
    public void createReq(boolean bChangePageType) {

    }

    public void setPrice2EditText(String price) {

    }

    public int getJiaJianImageId(String sImagName) {
        // Adds "1" on buy directions (odd) and "0" on sell ones: "tzt_add" on direction 3 looks up
        // "tzt_add1", falling back to the bare name.
        int id = Pub.getDrawabelID(getContext(), sImagName + (m_nDirection % 2 == 1 ? "1" : "0"));
        if (id <= 0)
            id = Pub.getDrawabelID(getContext(), sImagName);

        return id;
    }

    private void OnInitRepayType() {
        // Suffix by page: "还券" for 4005 and 4025, "还款" for 4006, 4024 and 4026, none elsewhere.
        String sTemp = "还券";
        switch (pageData.m_nPageType) {
            case 4005:
            case 4025:
                break;
            case 4006:
            case 4024:
            case 4026:
                sTemp = "还款";
                break;
            default:
                sTemp = "";
                break;
        }


        // The table holds one row, the automatic order, valued "0".
        m_aRepayTypeArray = new String[1][1];
        m_aRepayTypeArray[0] = new String[]{"系统自动顺序" +
                sTemp, "0"};

        // Keeps the selected index in 0..1.
        if(m_nRepayTypeSelectIndex < 0
                || m_nRepayTypeSelectIndex > 1)
            m_nRepayTypeSelectIndex = 0;
    }

    public void OnInitTradePageTypeSpinner() {
    }

    public void resetToolBar() {
        // Rebuilds the toolbar after a repayment-method change: the old buttons are removed, then
        // the same kind of key choice as setToolBar is made.
        if(m_btnConfimBackLayout != null) {
            m_btnConfimBackLayout.removeAllViews();
        }
        // 未单独指定工具栏的页面所用的默认工具栏
        String sDefToolBar;
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022:
                sDefToolBar = "traderzrqnormalbuybar";
                break;
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                sDefToolBar = "traderzrqnormalsellbar";
                break;
            default:
                sDefToolBar = "";
                break;
        }
        // 4002 keeps this normal sell bar; pages outside 4001-4006 use the default, which is ""
        // except for 4022 and 4023.
        String sToolBar = "traderzrqnormalsellbar";
        boolean bCustomToolBar = false;
        switch (pageData.m_nPageType) {
            case 4001:
                sToolBar = "traderzrqnormalbuybar";
                break;
            case 4002:
                break;
            case 4003:
                sToolBar = "traderzrqfinancingbuybar";
                break;
            case 4004:
                sToolBar = "traderzrqcouponsellbar";
                break;
            case 4005:
                if (m_nRepayTypeSelectIndex == 1){
                    bCustomToolBar = true;
                }
                sToolBar = "traderzrqcoupontobar";
                break;
            case 4006:
                if (m_nRepayTypeSelectIndex == 1){
                    bCustomToolBar = true;
                }
                sToolBar = "traderzrqselltomoneybar";
                break;
            default:
                sToolBar = sDefToolBar;
                break;
        }
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sToolBar, 6));
        m_btnConfimBackLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_toolbar"));
        // A page-type list or contract mode halves the buttons; when no page-type view exists,
        // OnInitTradePageTypeSpinner, empty here, is called.
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowTradePageType(pageData.m_nPageType) || bCustomToolBar) {
            TradePageTypeSpinner();
            if (m_TradePageTypeSpinner != null) {
                m_TradePageTypeSpinner.setVisibility(View.VISIBLE);
            } else {
                OnInitTradePageTypeSpinner();
            }
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth()/2);
        } else {
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth());
        }
    }

    // 是否在list中包含
    public boolean IsListContainString(List<String[]> list, String value, int nPos) {
        try {
            // Looks for value at column nPos of any row. Short rows are skipped and an exception
            // gives false: [["a","b"]] with "b" at 1 gives true.
            if (list == null || Pub.IsStringEmpty(value) || nPos < 0) {
                return false;
            }
            for (int i = 0; i < list.size(); i++) {
                if (nPos >= list.get(i).length) {
                    continue;
                }
                if (list.get(i)[nPos].equals(value)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    public void OnClickRightImage1() {
    }

    public void OnClickRightImage2() {
    }

    public String[][] ListToStringArray(List<String[]> listInfo) {
        try {
            // Rows are copied by reference. The outer size follows the list, and the first row's
            // width only sizes the placeholder rows that are then replaced.
            if (listInfo == null || listInfo.size() < 1 || listInfo.get(0) == null || listInfo.get(0).length < 1) {
                return null;
            }
            String[][] sRet = new String[listInfo.size()][listInfo.get(0).length];
            for (int i = 0; i < listInfo.size(); i++) {
                sRet[i] = listInfo.get(i);
            }
            return sRet;
        } catch (Exception e) {

            return null;
        }
    }

    protected boolean isShiJiaWeiTuo() {
        // A market order needs the order-type row, a loaded table, an in-range m_nSelectIndex7,
        // the show switch, and a type other than "0".
        if (m_ShiJiaWeiTuoLayout == null)
            return false;
        if (m_aUseShiJiaArray == null)
            return false;
        if (m_nSelectIndex7 < 0 || m_nSelectIndex7 >= m_aUseShiJiaArray.length)
            return false;
        if (m_bShowWeiTuoFangShi) {
            return !(m_aUseShiJiaArray[m_nSelectIndex7][1].equals("0"));
        }
        return false;
    }
}
