/*
 * Runs the margin-trading order screen: it builds the entry form and a five-level quote ladder,
 * sends trade queries, and turns their answers into the visible fields and pickers. The
 * constructor maps the page type to m_nDirection. That value then picks labels, query actions, the
 * B or S side and the credit type. createReq works in two phases. While m_bDataPrepared is false
 * it sends a max-count query (428 or 429). Once a confirmation dialog sets the flag, it sends the
 * order itself (400, or 477 for a specified repayment). setData fills each outgoing Req by action,
 * getData parses the answer into shared fields, and doDealAfterGetData copies those fields onto
 * views and may open a picker. Picker results come back through DealDialogAction keyed by dialog
 * id, and the m_nSelectIndex fields hold the chosen rows.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.ArrayList;
import TztAjaxEngine.AjaxEngine;
import android.view.ViewGroup;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import android.text.InputFilter;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import java.text.DecimalFormat;
import android.text.Editable;
import android.text.TextWatcher;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import android.graphics.Color;
import android.text.InputType;
import android.widget.ArrayAdapter;
import java.util.List;
/**
 * 融资融券 普通委托买卖
 *
 * Trade layout for margin buy and sell pages. It parses query grids into the fields below, and
 * m_nDirection picks which grid column fills m_sStrMoneyTextValue.
 */
// This file shows one section of a large class that handles the margin buy and sell screen.
// This section covers data refresh handling after a response, number formatting, and button clicks.
// Members used here that are declared elsewhere in the class:
//   public void createReq(boolean z)
//   public void ClearCodeInfo()
//   public boolean ClearTradeData(int i, int i1, int i2)
//   protected void ShowDialog(String[][] ss, String s, int i)
//   protected void ShowLiuShuiHaoDialog(String s, int i)
//   public void setStockEditText(String s)
//   public void GoToTradeInfo()
//   public void setCurAccount(int i)
//   protected void setLableValue(boolean z, boolean z1)
/**
 * Builds the input rows of the margin trading buy/sell form: stock code, account, order type and
 * price.
 *
 * Builds the input rows of the RZRQ buy/sell screen. Each Add method creates one row, stores it
 * and its children in fields, and replaces whatever that method built before.
 */
// Builds the money, latest/volume, limit-up/limit-down and the three buy/sell ladder rows of a trade panel.

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {

	/**
	 * Set to true when the order-method picker opens, so DealDialogAction case 909 reads the
	 * result as an order method rather than an account. It is reset to false afterwards. While
	 * true, setShiJiaWeiTuo also copies m_sPrice back into the price box when a limit type is
	 * chosen.
	 */
	public boolean m_bWeiTuoFangShiBool;
	// 股东帐号列表
    /**
     * 保存当前资金账户对应的股东帐号列表。
     *
	 * 账号列表
	 */
	protected String[][] m_aAccountList;
	/**
	 * Used only by setTransfercollateralAction. It is indexed by m_nSelectIndex1 for page type
	 * 1989 and by m_nSelectIndex3 for the PWTACCOUNT field; column 0 is the account and column 1
	 * is its type.
	 */
	protected String[][] m_aGPAccountList;
	// 股票列表
	/**
	 * 可选股票列表
	 */
	protected String[][] m_aStockList;
    //委托方式按钮/文字图元
	// 委托方式
	protected TextView m_sWeiTuoFangShiTextView; // 显示委托方式的TV
	/// <summary>
	/// 上海的价格定价方式
	/// </summary>
	public String[][] m_aShangHaiArray;
	/// <summary>
	/// 深圳的价格定价方式
	/// </summary>
	public String[][] m_aShenZhengArray;
	public String[][] m_ayouxiaoArray;
	/// <summary>
	/// 使用的价格方式
	/// </summary>
	public String[][] m_aUseShiJiaArray;
	/**
	 * Column indexes that the action 32 answer reports for m_aStockList, or -1 when absent.
	 * DealDialogAction cases 408/907 use them only when both are in range for the chosen row;
	 * otherwise they fall back to columns 0 and 2.
	 */
	public int m_nALWTAccountTypeIndex = -1;
	public int m_nALStockCodeIndex = -1;
	public int m_nALStockNameIndex = -1;

	/**
	 * Set once in the constructor as body width minus two step buttons minus 100dip. For example,
	 * at a density of 3 with a 1080 px body: 1080 - 2*150 - 300 = 480 px. The price, count and
	 * contract edits subtract one more button plus padding when the arrows are shown.
	 */
	public final int nStockCodeEditViewWith;
	// 标签和视图 的间隔宽度,不指定则为0
	protected int _nLableAndViewSpanWidth;		// 文本提示labal和控件view之间的距离
	// 设置定制的颜色
	protected int _nCustomSpinnerColor;			//处理spinner默认颜色
	/**
	 * Text colour for a chosen value. _nCustomSpinnerColor is used for placeholder text such as an
	 * unselected account or serial number.
	 */
	protected int _nCustomSpinnerSelColor;		//处理spinner选中颜色

	// 资源
	/**
	 * This holds a drawable resource id passed to setBackgroundResource.
	 */
	protected int mSplitLineDrawable;

	// 应还数量
	protected String m_nYingHuanShuLiang= "";
	protected LinearLayout m_lWeiTuoFangShiLayout;  //委托方式

	// 界面控件

	protected TextView mTextTitle;

	protected TextView mNeedToRepaymentAmountEditview;			//需要还款金额控件
	protected TextView mNeedToRepaymentAmountTextview;         //需要还款金额lable
	// 待偿还金额
	protected LinearLayout mNeedToRepaymentAmountLayout;        //需要还款金额layout

	// 流水号
    /**
     * 流水号布局。
     */
	protected LinearLayout mLiuShuiHaoLayout;
	/**
	 * Row label that onInit overwrites with the contract-number caption after building the spinner
	 * row.
	 */
	protected TextView mLiuShuiHaoLable;
	/**
	 * Built either as a tappable picker (tag "LiuShuiHaoSpinner") or a plain display (tag
	 * "LiuShuiHaoTextView"). doDealAfterGetData branches on this tag, so a rebuilt view must keep
	 * one of these two tags.
	 */
	protected TextView mLiuShuiHaoValue;
	// 账号
	// 股东账户
	protected LinearLayout mAccountLayout;
	protected TextView mAccountTextView;
	/**
	 * Built GONE. When visible, each tap advances m_nSelectIndex1 through m_aAccountList and wraps
	 * to 0 after the last row.
	 */
	protected ImageView mAccountAddImgView;
	// 合约编号
	// 待偿还合约编号
	protected LinearLayout mContractNumberLayout;   //  合约编号layout
	protected TextView mContractNumberTextview;     // 合约编号lable
	/**
	 * Pre-filled from field 0 of PARAM_STOCKDETAIL_CONTENT1 when that parameter has at least two
	 * comma-separated fields.
	 */
	protected tztEditText mContractNumbeEditText;         // 合约编号控件
	// 股东代码
	protected LinearLayout mStockCodeLayout;      // 股东代码layout
	// 股票代码输入或显示
	protected TextView mStockCodetxt;                   // 股东代码lable
    /**
     * 当前页内部自己的图元对象。
     */
	// 负债代码输入
	protected tztEditText mStockCodeEditText;             // 股东代码控件
	// 证券代码最后添加的 加减号
	protected ImageView mStockCodeAddImgView;             // 股票代码控件的删除图标

	// 股票名称
	// 股票名称输入或显示
	protected TextView mStockNameTextView;

	// 五档价格、数量及其颜色
	protected String[][] PriceVol;
	/**
	 * Ten-level extension grid (levels six to ten) with the same six-column row shape as PriceVol
	 * rows 2–6: label, buy price, buy volume, label, sell price, sell volume. PriceVol itself has
	 * seven rows: latest/change/current volume, limit-up/limit-down/total, then the five ladder
	 * levels.
	 */
	protected String[][] PriceVol6;
	/**
	 * Colour grid with the same shape as PriceVol; cell [i][j] colours PriceVol[i][j]. Both grids
	 * are always replaced together by the quote parsers and InitHq, and the refresh code indexes
	 * them in step.
	 */
	protected int[][] PriceVolColor;
	protected int[][] PriceVolColor6;

	// 第一行：卖1 买1
	// 买卖1
	protected LinearLayout mBuySell1Layout;
    //买一
	protected TextView mBuySell1Buy1TextView;
	/** 买1 **/
	// 买一
	protected TextView mBuySell1Buy1TextValue;
	//buy&sell Start
    //买卖档位
    //卖一
	protected TextView mBuySell1Sell1TextView;
	/** 卖1 **/
    /**
     * 五档相关数据对象。
     */
	// 卖一
	protected TextView mBuySell1Sell1TextValue;
	/** 买1 数量 **/
	protected TextView mBuySell1Buy1TextCount;
	/** 卖1 数量 **/
	protected TextView mBuySell1Sell1TextCount;

	// 第二行：卖2 买2
	// 买卖2
	protected LinearLayout mBuySell2Layout;
    //买二
	protected TextView mBuySell2Buy2TextView;
	// 买二
	protected TextView mBuySell2Buy2TextValue;
    //卖二
	protected TextView mBuySell2Sell2TextView;
	// 卖二
	protected TextView mBuySell2Sell2TextValue;
	protected TextView mBuySell2Buy2TextCount;
	protected TextView mBuySell2Sell2TextCount;

	// 第三行：卖3 买3
	// 买卖3
	protected LinearLayout mBuySell3Layout;
    //买三
	protected TextView mBuySell3Buy3TextView;
	// 买三
	protected TextView mBuySell3Buy3TextValue;
    //卖三
	protected TextView mBuySell3Sell3TextView;
	// 卖三
	protected TextView mBuySell3Sell3TextValue;
	protected TextView mBuySell3Buy3TextCount;
	protected TextView mBuySell3Sell3TextCount;

	// 第四行：卖4 买4
	// 买卖4
	protected LinearLayout mBuySell4Layout;
	protected TextView mBuySell4Buy4TextView;
	// 买四
	protected TextView mBuySell4Buy4TextValue;
	protected TextView mBuySell4Sell4TextView;
	// 卖四
	protected TextView mBuySell4Sell4TextValue;
	protected TextView mBuySell4Buy4TextCount;
	protected TextView mBuySell4Sell4TextCount;

	// 第五行：卖5 买5
	// 买卖5
	protected LinearLayout mBuySell5Layout;
	protected TextView mBuySell5Buy5TextView;
	// 买五
	protected TextView mBuySell5Buy5TextValue;
	protected TextView mBuySell5Sell5TextView;
	// 卖五
	protected TextView mBuySell5Sell5TextValue;
	protected TextView mBuySell5Buy5TextCount;
	protected TextView mBuySell5Sell5TextCount;

	// 定价 format
	// 委托价格
	protected LinearLayout mPriceLayout;
	protected TextView mPriceTextView;
    //价格
    //委托价格输入框。
	protected tztEditText mPriceEditText;
	protected ImageView mPriceAddImgView;
	protected ImageView mPriceDelImgView;

	// 数量 format
	// 委托数量
	protected LinearLayout mCountLayout;
	protected TextView mCountTextView;
    //数量
    //委托数量输入框。
	/**
	 * 数量
	 */
	protected tztEditText mCountEditText;
	protected ImageView mCountAddImgView;
	protected ImageView mCountDelImgView;
	// 可买
	protected TextView mCountCanTextView;

	// 涨跌停价格 相关
    //涨停
	protected TextView mZhangDieZhangTextView;
    //跌停
	protected TextView mZhangDieDieTextView;
	// 涨
	protected TextView mZhangDieZhangTextValue;
	// 跌
	protected TextView mZhangDieDieTextValue;
	/**
	 * Row holding the limit-up and limit-down prices. Tapping either value copies it into the
	 * price box.
	 */
	protected LinearLayout mZhangDieLayout;

	// 市价委托
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	protected Button mConfimOkBtn;
	protected Button mConfimBackBtn;

	// 五档接受最大可成数量:
	protected LinearLayout mCountAll5Layout;
    //总量
	protected TextView mCountAll5CountTextView;
    //最新
	protected TextView mCountAll5NewTextView;
	/**
	 * Total-volume value. It shows PriceVol[1][5] after formatDanWei scaling.
	 */
	protected TextView mCountAll5CountTextValue;
	// 最新
	protected TextView mCountAll5NewTextValue;

	// 资金/买入 和 买入/卖出 x 数量
	// 资金
	protected LinearLayout mMoneyAndBuyLayout;
	protected TextView mMoneyTextView;
    //可买/卖
	protected TextView mMoneyBuyTextView;
	// 负债数量
	protected TextView mMoneyTextValue;
	// 最大可买
	protected TextView mMoneyBuyTextValue;
	//还款方式
	protected LinearLayout mHuanKuanFangShiLayout;
	/**
	 * Two entries. Position 0 is system-ordered repayment and position 1 is a specified contract.
	 * The chosen position is stored in m_nSelectIndex6, which later decides whether queries key on
	 * stock code or on contract id.
	 */
	protected tztSpinner mHuanKuanFangShiSpinner;
	// 还款方式标签
	protected TextView mHuanKuanFangShiLable;

	/**
	 * Tag for Req.m_PrivateData on the 408 query sent by OnClickRightImage1. getData and
	 * doDealAfterGetData compare the same literal to decide that a 408 answer feeds the stock
	 * picker rather than the balance label.
	 */
	protected final String PrivateData_CanDiaLog408 = "CanDiaLog408";
	/**
	 * Caption text for the money row, chosen by setLableValue from direction and configuration.
	 */
	protected String m_sStrMoneyText = "";
	// 合约价值保存
	protected String m_sStrMoneyTextValue = "";
	/**
	 * Caption text for the max-buy/sell row, chosen in the same place.
	 */
	protected String m_sStrMoneyBuyText = "";
	// 最大可买数量保存
	protected String m_sStrMoneyBuyTextValue = "";

    /**
     * 公用数据
     */
    //证券代码。
	//证券代码
	/**
	 * 股票代码
	 */
	protected String m_sStockCode = "";
	/**
	 * Market code taken from the NewMarketNo answer field. It is sent back as NewMarketNo in the
	 * price query and in the max-count query when it is non-empty.
	 */
	protected String m_sStockType = "";
    //委托价格。
	/**
	 * 价格
	 */
	protected String m_sPrice = "";
    //证券名称。
	/**
	 * 名称
	 */
	protected String m_sStockName = "";
	/**
	 * Sent unchanged as NeedCheck with every max-count query.
	 */
	protected String needCheck = "0";
    //投票价格
	protected String m_sTouPiaoPrice = "";
	/**
	 * Built by setTradeEntrustStruct just before the confirmation dialog. setEntrustStock reads it
	 * for action 400 and then sets it to null, so each confirmed order is serialised once.
	 */
	public TztEntrustRzrqStruct pEntrustStruct;

	/**
	 * Account type from a picked stock-list row. It overrides the empty WTACCOUNTTYPE in max-count
	 * queries on separate-quote configurations.
	 */
	protected String m_WTACCOUNTTYPE = "";
	// 由页面类型决定的委托方向(1-6)
	// 买卖方向
    //辅助参数
	//暂记录委托类别
	/**
	 * 买卖种类
	 *
	 * Only its parity is read here, to pick the image suffix.
	 */
	protected int m_nDirection = 0;
	/**
	 * Price steps per unit used by doUpPrice/doDownPrice; 100 means steps of 0.01.
	 */
	protected int moveStep = 100;
	/**
	 * Decimal places shown after a price step, derived as the digit count of moveStep minus one.
	 * For example, 100 gives 2 and 1000 gives 3.
	 */
	protected int dotValid = 2;
	//判断数据是否准备就绪
	protected boolean m_bDataPrepared = false;
	/**
	 * Name column in pageData.m_pDwRect rows. It is reset by each grid parser and read by
	 * ShowDialog for picker labels.
	 */
	protected int m_nStockNameIndex = 1;
    /**
     * 字段索引
     */
	protected int m_nStockCodeIndex = 0;
	/**
	 * Not read by the code shown here.
	 */
	protected int m_nAmountIndex = 0;
    //*------是否显示流水号-----------*/
    protected int m_nLshStockNameIndex = 1;
    /**
     * Code and name columns inside lsFuZaiDetail, set by getRZRQ_InquireDealEXAction418 and copied
     * into the general indexes.
     */
    protected int m_nLshStockCodeIndex = 0;
	// 是否显示“委托流水号”一行
    protected boolean m_bShowLiuShuiHao;
    /*----------------------------------------------*/
	protected boolean m_bShowDialog = false;
	/**
	 * Column holding the amount for a contract row. It is taken from SQAmountIndex with a
	 * per-action fallback key and used when a serial number is picked.
	 */
	protected int m_nShangQianIndex;
    //总资金。
	protected String m_sSumMoney;

    //委托数量。
	protected String m_sVolume;
	// 五档行情的内容
	protected String m_sVol;
	// 负债明细
	// 负债列表
	protected String[][] lsFuZaiDetail;

	/**
	 * Set by getQuerySurplusSecuritie; no method shown here reads it.
	 */
	protected String m_sMaxCanBackValue;

	// 持仓数量
	protected String m_sChiChangString = null;
	protected String m_sRongQuanString = null;
	protected String m_sRongZhiFuZhaiString = "0";
	// 可交易股票数量
    //最大可以买入数量。
	/**
	 * 最大下单数量
	 */
	protected String n_sMaxCount;
	/**
	 * Column of the risk level in the 7108 grid, or -1. doDealAfterGetData warns and offers to
	 * leave the page when the value parses below 3.
	 */
	protected int m_niFengXianDenJi = -1;
	/**
	 * Each row's column 0 is the label offered in the serial-number picker.
	 *
     * 列表。
     */
	ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();

	/**
	 * 是否提到确认页面后退刷新
	 */
	public boolean m_isCreateReqJyRefresh = false;
	/**
	 * 是否改变委托数量(便于确认页面后退需要)
	 */
	public boolean m_bIsPriceToChangeCount = false;

	/** 当前股票代码 **/
    //买卖输入框的证券代码。
	protected String m_NowStockCode;

	/** 可卖数量 **/
	protected String m_sStockCurCount;
    //现价
	protected String m_sStockCurPrice;
	// 昨收价
	protected String m_sYesStockPrice;

	/** 暂存的股票代码 **/
	protected String m_tmpStockCode;

	// 返回值的股票代码
	protected String m_SuccStockCode;

	/**
	 * This runs after the super constructor returns but before the constructor body, so an
	 * override of IsShowUpOrDownImg() cannot rely on fields set in the body.
	 */
	/// <summary>
	/// 是否显示上下箭头图标
	/// </summary>
	public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();

	/**
	 * Background colour of the input rows, applied by onInitChildLayoutBg.
	 */
	protected int nEditLayoutColor;
	/**
	 * Background colour of the ladder rows and horizontal separators.
	 */
	protected int nPriceLayoutColor;
	/**
	 * Price type of the chosen order method, from column 1 of m_aUseShiJiaArray; "0" is a limit
	 * order. setTradeEntrustStruct sends it as PRICETYPE when the order-method row exists.
	 */
	protected String m_sPriceType = "";

	/**
	 * Picks the stock-list query for the page and sends it through gotoAction. The action defaults
	 * to 403 and the page id to 1. Page 4025 marks m_bShowDialog so holdings are kept for a
	 * picker, and uses 408 unless the counter type is 2, where only QuanShangID 3500 switches to
	 * 418. Page 4026 uses 117 and page id 9 when m_nSelectIndex2 is 0 on counter types other than
	 * 1.
	 */
	protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(isFastDoubleClick())
            {
                return;
            }

			int nActiveAction = 403;
			int nMarket = 1;
			switch(pageData.m_nPageType)
			{
				case 4025: 		//普通交易（融资买入）
				{
					m_bShowDialog = true;
					if( Rc.cfg.m_nGuiTaiType == 2 )
					{
						if(Rc.cfg.QuanShangID == 3500)
						{
							nActiveAction = 418;
						}
					}
					else
						nActiveAction = 408;
				}
				break;
				case 4003:		//普通交易（融资买入）
				{
					nActiveAction = 415;
				}
				break;
				case 4004:		//担保品买入
				{
					nActiveAction = 416;
				}
				break;
				case 4026:		//普通交易（融券卖出）
				{
					m_bShowDialog = true;
					if( m_nSelectIndex2 == 0 )
					{
						nActiveAction = 117;
					}
					if( m_nSelectIndex2 == 0 && Rc.cfg.m_nGuiTaiType != 1 )
					{
						nMarket = 9;
					}
					else
					{
						nMarket = 1;
					}
				}
				break;
				default:
				break;
			}
			gotoAction(nActiveAction, nMarket);
		}
	};

	/**
	 * Finds the tapped view by comparing v.hashCode() to each field's id. This works because every
	 * handled view has its id set to its own hashCode when built, so any new view routed here must
	 * follow that rule.
	 */
	protected View.OnClickListener pClkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}

			int nId = v.hashCode();
			if (mAccountTextView != null && nId == mAccountTextView.getId()) {
				if (isFastDoubleClick()) {
					return;
				}
				// With no account rows, dialog 901 shows a fixed message instead of a picker.
				if (m_aAccountList == null || m_aAccountList.length <= 0) {
					startDialog(901, "",
							"\u65e0\u80a1\u4e1c\u8d26\u6237!", 3);
				} else {
					// Picker labels are column 0 of each account row. The chosen row returns
					// through DealDialogAction case 909; with m_bWeiTuoFangShiBool false, it
					// becomes m_nSelectIndex1.
					String[] tzList = new String[m_aAccountList.length];
					for (int i = 0; i < m_aAccountList.length; i++)
						tzList[i] = m_aAccountList[i][0];

					new MyDialog(getContext(), m_pLayoutBase, 909,
							"\u9009\u62e9\u8d26\u53f7",
							tzList);
					resetDialog();
				}
			} else if (mLiuShuiHaoValue != null
					&& nId == mLiuShuiHaoValue.getId()) {
				// When serial numbers are loaded, they are offered in dialog 920; DealDialogAction
				// then reads columns 0 and 1 of the picked entry.
				if (lsLiuShuiHao != null && lsLiuShuiHao.size() > 0) {
					String[] ls = new String[lsLiuShuiHao.size()];
					for (int i = 0; i < lsLiuShuiHao.size(); i++)
						ls[i] = lsLiuShuiHao.get(i)[0];

					new MyDialog(getContext(), m_pLayoutBase, 920,
							"\u9009\u62e9\u6d41\u6c34\u53f7",
							ls);
					resetDialog();
				} else {

					// With no serial numbers yet, a debt query is sent first: 418 for pages
					// 4005/4025 and 445 for page 4006. Other pages do nothing.
					if (pageData.m_nPageType == 4005
							|| pageData.m_nPageType == 4025) {
						gotoAction(418, 1);
					} else if (pageData.m_nPageType == 4006) {
						gotoAction(445, 1);
					}
				}
			} else if (mAccountAddImgView != null
					&& nId == mAccountAddImgView.getId()) {
				// 点击股东帐户
				if (m_aAccountList == null) {
					return;
				}
				// Cycling example: with three accounts, index 2 becomes 3, which resets to 0.
				m_nSelectIndex1++;
				if (m_nSelectIndex1 >= m_aAccountList.length)
					m_nSelectIndex1 = 0;
				setCurAccount(m_nSelectIndex1);
			} else if (mPriceAddImgView != null
					&& nId == mPriceAddImgView.getId()) {
				// Focus moves to the price box before the step. The step itself then reports a
				// focus loss through onFocusChange, which may re-query the max count.
				mPriceEditText.requestFocus();
				doUpPrice();

			} else if (mPriceDelImgView != null
					&& nId == mPriceDelImgView.getId()) {
				mPriceEditText.requestFocus();
				doDownPrice();
			} else if (mCountDelImgView != null
					&& nId == mCountDelImgView.getId()) {
				mCountEditText.requestFocus();
				doDownCount();
			} else if (mCountAddImgView != null
					&& nId == mCountAddImgView.getId()) {
				mCountEditText.requestFocus();
				doUpCount();
			} else if (mConfimOkBtn != null
					&& nId == mConfimOkBtn.getId()) {
				// Ignored while a request is in flight (m_bHaveSending).
				if (m_bHaveSending) {
					return;
				}
			} else if (mConfimBackBtn != null
					&& nId == mConfimBackBtn.getId()) {
				if (m_bHaveSending) {
					return;
				}
			}
		}
	};

    /*
     * 按键事件
     */
	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			TztTradeRZRQNormalBuyOrSell.this.onHuanKuanBianHaoItemSelected(parent, view, position, id);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Repayment-available column, from HKKYIndex with kyindex as the fallback in 418/445 answers.
	 */
	protected int m_nHKKYindex;
    /**
     * Set from "kyindex" by getRZRQ_InquireDealEXAction. getRzrq_InquireDealBalance reads
     * "usableindex" into a local of the same name and never touches this field.
     */
    //计算可用资金的时候用到   可用
	// 服务器返回的可用数量在二维数组中的index
	protected int m_nKYindex;

    //流水号
    //流水号字段索引。
	protected int	m_nLiuShuiHaoIndex	= -1;
	/**
	 * Debt-amount column in the 408 picker grid. getRzrq_InquireDealBalance_CanDialog sets it, and
	 * DealDialogAction case 408 reads it for direction 5.
	 */
	protected int m_nDebitAmountIndex;

	/**
	 * Opens the order-method picker (dialog 909) built from column 0 of m_aUseShiJiaArray and
	 * closes the soft keyboard first. With no array loaded, dialog 901 opens with empty text and
	 * the flag is reset, so a later 909 result is treated as an account choice.
	 */
	protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (m_bHaveSending) {
				return;
			}
			CloseSysKeyBoard();
			m_bWeiTuoFangShiBool = true;

			if (null != m_aUseShiJiaArray) {
				String[] ls = new String[m_aUseShiJiaArray.length];
				for (int i = 0; i < m_aUseShiJiaArray.length; i++)
					ls[i] = m_aUseShiJiaArray[i][0];

				new MyDialog(getContext(), m_pLayoutBase, 909,
						"\u9009\u62e9\u59d4\u6258\u65b9\u5f0f", ls);

				resetDialog();
			}
			else {
				startDialog(901, "", "", 3);
				m_bWeiTuoFangShiBool = false;
			}

		}
	};

	/**
	 * The order matters here. The super constructor runs first, then widths and colours are
	 * computed. The page type is stored before m_bShowLiuShuiHao, initDirection and setTitle read
	 * it.
	 */
	public TztTradeRZRQNormalBuyOrSell(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nPageType, CRect bodyRect) {
		super(context, callback, bodyRect, nPageType, true);

		// getAddAndSubSize is called here, so an override must not depend on fields set later in
		// this body.
		nStockCodeEditViewWith = GetBodyWidth() - getAddAndSubSize() * 2 - record.Dip2Pix(100);
		_nLableAndViewSpanWidth = record.Dip2Pix(10);
		_nCustomSpinnerColor = Pub.getColor(getContext(), "tzt_hintcolor");
		_nCustomSpinnerSelColor = Pub.getColor(getContext(), "tzt_select_hintcolor");
		mSplitLineDrawable = Pub.getDrawabelID(getContext(), "tzt_listviewdivider");
		nEditLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");
		nPriceLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");

		setGravity(Gravity.LEFT);

		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}

		// The initial stock code comes from the shared parameter store; createReq falls back to
		// SetReqStockCode when it is empty.
		m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE",
				false);
		pageData.m_nPageType = nPageType;
		// Repayment-method and serial-number rows exist only on pages 4005, 4006, 4024 and 4025,
		// and only for counter type 2. Later code dereferences those rows only when this flag is
		// true.
		m_bShowLiuShuiHao = (this.pageData.m_nPageType == 4005
				|| this.pageData.m_nPageType == 4006
				|| this.pageData.m_nPageType == 4025
				|| this.pageData.m_nPageType == 4024)
				&& Rc.cfg.m_nGuiTaiType == 2 ? true : false;

		//判断方向
		initDirection();
		//设置主页 的控件标题 和 描述
		setTitle();

	}



	/**
	 * Maps the page type to the direction 1–6: 4001/4022 give 1, 4002/4023 give 2, and 4003–4006
	 * give 3–6. Other page types keep 0, which reaches the default branches of setLableValue and
	 * setQueryBuyMaxNum. Odd directions are buys and even ones are sells; setTradeEntrustStruct,
	 * setQueryBuyMaxNum and getJiaJianImageId rely on that parity.
	 */
	protected void initDirection() {
		if (pageData.m_nPageType == 4001 || pageData.m_nPageType == 4022)
		{
			m_nDirection = 1;
		}
		else if (pageData.m_nPageType == 4002 || pageData.m_nPageType == 4023) {
			m_nDirection = 2;
		}
		else if (pageData.m_nPageType == 4003) {
			m_nDirection = 3;
		}
		else if (pageData.m_nPageType == 4004) {
			m_nDirection = 4;
		}
		else if (pageData.m_nPageType == 4005) {
			m_nDirection = 5;
		}
		else if (pageData.m_nPageType == 4006) {
			m_nDirection = 6;
		}
	}

	/**
	 * True only for QuanShangID 1300 or 1202 on page types 4001–4006. It keeps the money/max row
	 * hidden in both onInit and setLableValue.
	 */
	protected boolean bMoneyAndBuyGone() {
		return (Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202)
				&& (pageData.m_nPageType == 4001
						|| pageData.m_nPageType == 4002
						|| pageData.m_nPageType == 4003
						|| pageData.m_nPageType == 4004
						|| pageData.m_nPageType == 4005
						|| pageData.m_nPageType == 4006);
	}

	/**
	 * Sends a one-shot foreground trade request with no retry. wPageID is passed as Req's fourth
	 * argument.
	 */
	protected void gotoAction(int wCallID, int wPageID) {
		Req req = new Req(wCallID, Req.TRADE, this, wPageID);
		req.IsRetry = false;
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * Builds the whole form from scratch; removeAllViews first keeps repeated calls from stacking
	 * rows. Every row is created into its field before any addView call, and views are then added
	 * in a fixed top-to-bottom order. onInitChildLayoutBg and the style block at the end
	 * dereference these fields, so the Add* calls must stay before them.
	 */
	@Override
	public void onInit() {
		// Top-half colour, reused below for separators and the style-specific toolbar background.
		int nTitleColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");
		int nBuySellViewBgColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");

		if ((TztQuanShangIDCheck.IsHuaTaiStyleTrade()) && (AjaxEngine.getSkinType() == 0)) {
			setBackgroundColor(nBuySellViewBgColor);
		}

		removeAllViews();

		// A title bar is added only on non-phone layouts.
		if (!Rc.cfg.IsPhone) {
			mTextTitle = newTopTextView(pageData.m_sTitle);
			addView(mTextTitle);
		}

		// The repayment rows are built for page types 4005, 4006, 4024 and 4025. The spinners must exist
		// before the label text is set and before the item-selected handler runs. The handler is
		// called with position 0 so the page starts from the first entry.
		if (m_bShowLiuShuiHao) {
			if (pageData.m_nPageType == 4005 || pageData.m_nPageType == 4025) {
				// 初始化
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");

				onHuanKuanBianHaoItemSelected(null, null, 0, 0);
			}
			else if (pageData.m_nPageType == 4006 || pageData.m_nPageType == 4024) {
				// 初始化
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");

				onHuanKuanBianHaoItemSelected(null, null, 0, 0);
			}
		}

		// Each Add* call replaces its field's views. AddShiJiaWeiTuoView runs only for QuanShangID
		// 3800, which leaves m_ShiJiaWeiTuoLayout null otherwise; later code checks for that null.
		AddStockCodeLayout();
		AddStockAccountLayout();
		if (Rc.cfg.QuanShangID == 3800) {
			// 市价委托
			AddShiJiaWeiTuoView();
		}
		AddPriceView();
		AddCountView();

		AddSpecifySelLCouponPaymentsView(); // 待偿还合约编号，待偿还金额

		// These LayoutParams objects are shared by many views across rows, so changing one changes
		// every row that uses it.
		LinearLayout.LayoutParams mMainLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams mLinearLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Value columns get weight 2 against wrap-content captions, so in each half-row the value
		// takes the remaining width.
		mLinearLayoutParams1.weight = 2;
		AddChild5View(mMainLinearLayoutParams, mLinearLayoutParams1);
		AddChild6View(mMainLinearLayoutParams, mLinearLayoutParams1);
		
		LinearLayout.LayoutParams nLinearLayoutParamsEdit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		nLinearLayoutParamsEdit.weight = 1.0f;
		// Ladder captions are fixed at 45dip, volume cells share weight 1, and each ladder row is
		// 40dip tall.
		LinearLayout.LayoutParams nLinearLayoutParamsText = new LinearLayout.LayoutParams(record.Dip2Pix(45), ViewGroup.LayoutParams.WRAP_CONTENT);
		int ztNewHeight = record.Dip2Pix(40);
		
		AddChild8View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		AddChild9View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		AddChild10View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		AddChild11View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		AddChild12View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		// Repayment rows go first, each followed by a separator, only when they were built above.
		if (m_bShowLiuShuiHao) {
			// 还款方式
			addView(mHuanKuanFangShiLayout);
			addView(AddSplitLayout(nTitleColor));

			// 合约编号
			addView(mLiuShuiHaoLayout);
			addView(AddSplitLayout(nTitleColor));
		}
		/* 证券代码 */
		addView(mStockCodeLayout);
		addView(AddSplitLayout(nTitleColor));
		/* 股东账户 */
		addView(mAccountLayout);
		addView(AddSplitLayout(nTitleColor));
		/* 市价委托 */
		if(m_ShiJiaWeiTuoLayout!=null){
			addView(m_ShiJiaWeiTuoLayout);
			addView(AddSplitLayout(nTitleColor));
		}
		/* 委托价格 */
		addView(mPriceLayout);
		addView(AddSplitLayout(nTitleColor));
		/* 委托数量 */
		addView(mCountLayout);
		addView(AddSplitLayout(nTitleColor));
		// Contract number and repayment amount are shown only for the specified repayment case
		// that bHavadSpecifySelLCouponPayments detects.
		if (bHavadSpecifySelLCouponPayments())
		{
			/* 待偿还合约编号 */
			addView(mContractNumberLayout);
			addView(AddSplitLayout(nTitleColor));
			/* 待偿还金额 */
			addView(mNeedToRepaymentAmountLayout);
			addView(AddSplitLayout(nTitleColor));
		}

		setToolBar();
		addView(AddSplitLayout(nTitleColor));
		// The toolbar built by setToolBar is found by its tag. Its background and padding are
		// changed only when it exists.
		LinearLayout pLayoutToolbar = (LinearLayout) this.findViewWithTag("tzttradetoolbarlayout");
		if (pLayoutToolbar != null) {
			pLayoutToolbar.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellcenternoline"));
			pLayoutToolbar.setPadding(pLayoutToolbar.getPaddingLeft(), 0,
					pLayoutToolbar.getPaddingRight(), 0);
		}

		// Lower panel holding the money row, latest/total, limits and the five ladder rows, in
		// that order.
		LinearLayout tContentLayout = this.newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellfooternoline"), 2);
		tContentLayout.setOrientation(LinearLayout.VERTICAL);
		tContentLayout.setPadding(0, 0, 0, tContentLayout.getPaddingBottom());
		// Adds the money row into the lower panel and runs setLableValue(false, true), which
		// clears the stored money values.
		this.addMoneyOrBuySellCountView(tContentLayout);

		if (bMoneyAndBuyGone()) {
			mMoneyAndBuyLayout.setVisibility(View.GONE);
		}
		tContentLayout.addView(this.mCountAll5Layout);
		tContentLayout.addView(AddSplitLineHorView(false));
		tContentLayout.addView(this.mZhangDieLayout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell1Layout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell2Layout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell3Layout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell4Layout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell5Layout);
		this.addView(tContentLayout);

		// Step arrows are hidden with INVISIBLE rather than GONE, so the edit widths computed for
		// them still line up.
		if (!this.IsShowUpOrDownImg()) {
			if (this.mAccountAddImgView != null)
			{
				this.mAccountAddImgView.setVisibility(View.INVISIBLE);
			}

			if (this.mStockCodeAddImgView != null)
			{
				this.mStockCodeAddImgView.setVisibility(View.INVISIBLE);
			}

			// 价格
			if (this.mPriceAddImgView != null)
			{
				this.mPriceAddImgView.setVisibility(View.INVISIBLE);
			}

			if (this.mPriceDelImgView != null)
			{
				this.mPriceDelImgView.setVisibility(View.INVISIBLE);
			}

			// 数量
			if (this.mCountAddImgView != null)
			{
				this.mCountAddImgView.setVisibility(View.INVISIBLE);
			}

			if (this.mCountDelImgView != null)
			{
				this.mCountDelImgView.setVisibility(View.INVISIBLE);
			}
		}

		onInitChildLayoutBg();

		// Style-only block: extra padding, centred edits, and larger caption fonts (main font + 2)
		// than ladder cells (main font). Each view sets its own size because it was created with
		// its own font.
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			int padding = record.Dip2Pix(10);
			int rightPadding = record.Dip2Pix(10);
			int texttitrlefont = record.m_nMainFont + 2;
			int otherfont = record.m_nMainFont;
			tContentLayout.setBackgroundColor(nBuySellViewBgColor);
			if (pLayoutToolbar != null) {
				pLayoutToolbar.setBackgroundColor(nTitleColor);
				pLayoutToolbar.setPadding(padding, pLayoutToolbar.getPaddingTop(), rightPadding, padding / 2);
			}
			mPriceEditText.setGravity(Gravity.CENTER);
			mCountEditText.setGravity(Gravity.CENTER);
			// 证券代码
			mStockCodeLayout.setPadding(padding, record.Dip2Pix(5),
					rightPadding, mStockCodeLayout.getPaddingBottom());

			// 还款方式
			if (m_bShowLiuShuiHao) {
				mHuanKuanFangShiLayout.setPadding(padding, record.Dip2Pix(5), rightPadding, mHuanKuanFangShiLayout.getPaddingBottom());
				mLiuShuiHaoLayout.setPadding(padding, record.Dip2Pix(5), rightPadding, mLiuShuiHaoLayout.getPaddingBottom());
			}
			//市价委托
			if(m_ShiJiaWeiTuoLayout!=null){
				m_ShiJiaWeiTuoLayout.setPadding(padding, m_ShiJiaWeiTuoLayout.getPaddingTop(), rightPadding, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			}
			//Account
			mAccountLayout.setPadding(padding, mAccountLayout.getPaddingTop(), rightPadding, mAccountLayout.getPaddingBottom());
			//Price
			mPriceLayout.setPadding(padding, mPriceLayout.getPaddingTop(), rightPadding, mPriceLayout.getPaddingBottom());
			//Count
			mCountLayout.setPadding(padding, mCountLayout.getPaddingTop(), rightPadding, mCountLayout.getPaddingBottom());

			mBuySell1Layout.setPadding(mBuySell1Layout.getPaddingLeft(),
					0,
					mBuySell1Layout.getPaddingRight(), 0);
			mBuySell2Layout.setPadding(mBuySell2Layout.getPaddingLeft(),
					0,
					mBuySell2Layout.getPaddingRight(), 0);
			mBuySell3Layout.setPadding(mBuySell3Layout.getPaddingLeft(),
					0,
					mBuySell3Layout.getPaddingRight(), 0);
			mBuySell4Layout.setPadding(mBuySell4Layout.getPaddingLeft(),
					0,
					mBuySell4Layout.getPaddingRight(), 0);
			mBuySell5Layout.setPadding(mBuySell5Layout.getPaddingLeft(),
					0,
					mBuySell5Layout.getPaddingRight(), 0);
			//每个控件单独设置了字体，这里需要单独设置一下！

			if (m_bShowLiuShuiHao) {
				mHuanKuanFangShiLable.setTextSize(texttitrlefont);
				mLiuShuiHaoLable.setTextSize(texttitrlefont);
			}
			mCountTextView.setTextSize(texttitrlefont);
			mPriceTextView.setTextSize(texttitrlefont);

			mMoneyBuyTextView.setTextSize(texttitrlefont);
			mMoneyBuyTextValue.setTextSize(texttitrlefont);

			mMoneyTextView.setTextSize(texttitrlefont);
			mMoneyTextValue.setTextSize(texttitrlefont);

			mCountAll5CountTextView.setTextSize(texttitrlefont);
			mCountAll5CountTextValue.setTextSize(texttitrlefont);

			mCountAll5NewTextView.setTextSize(texttitrlefont);
			mCountAll5NewTextValue.setTextSize(texttitrlefont);
			
			mZhangDieDieTextView.setTextSize(texttitrlefont);
			mZhangDieDieTextValue.setTextSize(texttitrlefont);
			
			mZhangDieZhangTextView.setTextSize(texttitrlefont);
			mZhangDieZhangTextValue.setTextSize(texttitrlefont);
			

			mBuySell1Buy1TextView.setTextSize(otherfont);
			mBuySell2Buy2TextView.setTextSize(otherfont);
			mBuySell3Buy3TextView.setTextSize(otherfont);
			mBuySell4Buy4TextView.setTextSize(otherfont);
			mBuySell5Buy5TextView.setTextSize(otherfont);

			mBuySell1Buy1TextValue.setTextSize(otherfont);
			mBuySell2Buy2TextValue.setTextSize(otherfont);
			mBuySell3Buy3TextValue.setTextSize(otherfont);
			mBuySell4Buy4TextValue.setTextSize(otherfont);
			mBuySell5Buy5TextValue.setTextSize(otherfont);

			mBuySell1Buy1TextCount.setTextSize(otherfont);
			mBuySell2Buy2TextCount.setTextSize(otherfont);
			mBuySell3Buy3TextCount.setTextSize(otherfont);
			mBuySell4Buy4TextCount.setTextSize(otherfont);
			mBuySell5Buy5TextCount.setTextSize(otherfont);

			mBuySell1Sell1TextView.setTextSize(otherfont);
			mBuySell2Sell2TextView.setTextSize(otherfont);
			mBuySell3Sell3TextView.setTextSize(otherfont);
			mBuySell4Sell4TextView.setTextSize(otherfont);
			mBuySell5Sell5TextView.setTextSize(otherfont);

			mBuySell1Sell1TextValue.setTextSize(otherfont);
			mBuySell2Sell2TextValue.setTextSize(otherfont);
			mBuySell3Sell3TextValue.setTextSize(otherfont);
			mBuySell4Sell4TextValue.setTextSize(otherfont);
			mBuySell5Sell5TextValue.setTextSize(otherfont);

			mBuySell1Sell1TextCount.setTextSize(otherfont);
			mBuySell2Sell2TextCount.setTextSize(otherfont);
			mBuySell3Sell3TextCount.setTextSize(otherfont);
			mBuySell4Sell4TextCount.setTextSize(otherfont);
			mBuySell5Sell5TextCount.setTextSize(otherfont);
		}
	}

	// 券商 2800、2801 不显示加减号图片
	public boolean IsShowUpOrDownImg() {
		// Called during field initialisation, before the constructor body, so it reads only the
		// static configuration.
		int nQuanShangID = Rc.cfg.QuanShangID;
		return nQuanShangID != 2800 && nQuanShangID != 2801;
	}
	

	/**
	 * Handles a dialog or picker result. nIndex is the dialog id and nCurrentIndex is the chosen
	 * row or button. After the switch, a result of 23 from a dialog whose id is an order page type
	 * sets m_bDataPrepared and calls createReq, which then sends the order request 400 built from
	 * pEntrustStruct.
	 */
	@Override
	public void DealDialogAction(int nIndex, int nCurrentIndex, String text) {
		switch (nIndex) {
		// Stock chosen from a multi-stock list. The market and account type are cleared so the
		// next query does not reuse the previous stock's values.
		case 117:
			m_sStockType = "";
			m_WTACCOUNTTYPE = "";
			mStockCodeEditText.setText(m_aStockList[nCurrentIndex][0]);
			break;
		case 408:
		case 907:
			// For direction 5, the 408 picker result selects a debt row, fills the code and max
			// count, and on counter type 0 (except QuanShangID 2100/2101) shows that row's debt
			// truncated to two decimals. For example, "1234.5678" is shown as "1234.56". The code
			// returns without the re-query used below.
			if (nIndex == 408 && m_nDirection == 5)
			{
				m_nSelectIndex4 = nCurrentIndex;
				setStockValue(m_nSelectIndex4);
				if (Rc.cfg.m_nGuiTaiType == 0 && !(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
						&& pageData.m_pDwRect != null && m_nSelectIndex4 >= 0 && m_nSelectIndex4 < pageData.m_pDwRect.length
						&& pageData.m_pDwRect[m_nSelectIndex4] != null
						&& m_nDebitAmountIndex < pageData.m_pDwRect[m_nSelectIndex4].length) {
					m_sStrMoneyTextValue = pageData.m_pDwRect[m_nSelectIndex4][m_nDebitAmountIndex];
					m_sStrMoneyTextValue = this.getFormatString(m_sStrMoneyTextValue, 2);
					mMoneyTextValue.setText(m_sStrMoneyTextValue);
				}
				return;
			}
			// Row 0 of the list is not accepted as a choice.
			if(nCurrentIndex < 1) {
				return;
			}
			if(m_aStockList == null || m_aStockList.length < 0) {
				return;
			}
			// Uses the answer-reported columns when both are valid for this row, and otherwise
			// columns 0 and 2.
			if(m_nALStockCodeIndex >= 0 && (m_nALStockCodeIndex < m_aStockList[nCurrentIndex].length)
				&& (m_nALWTAccountTypeIndex >= 0) && (m_nALWTAccountTypeIndex < m_aStockList[nCurrentIndex].length)) {
				m_sStockCode = m_aStockList[nCurrentIndex][m_nALStockCodeIndex];
				m_sStockType = m_aStockList[nCurrentIndex][m_nALWTAccountTypeIndex];
				m_WTACCOUNTTYPE = m_aStockList[nCurrentIndex][m_nALWTAccountTypeIndex];
			}
			else { // 访问越界未初始化过.
				m_sStockCode = m_aStockList[nCurrentIndex][0];
				m_sStockType = m_aStockList[nCurrentIndex][2];
				m_WTACCOUNTTYPE = m_aStockList[nCurrentIndex][2];
			}
			// The list is dropped before re-querying, so the next max-count answer builds a fresh
			// one if the server still reports several matches.
			m_aStockList = null;
			createReq(false);
			break;
		// Holdings pickers: the chosen row fills the code box and the available count through
		// setStockValue.
		case 403:
		case 415:
		case 416:
		case 7114:
			m_nSelectIndex4 = nCurrentIndex;
			setStockValue(m_nSelectIndex4);
			break;

		case 418:
		{
			// In system-order mode (m_nSelectIndex6 0) the chosen debt's stock code is the 418
			// key. In specified-contract mode the serial number is shown and becomes the key.
			// setRZRQ_InquireEntrust sends it as CONTACTID or StockCode on the same mode test. A
			// non-empty m_PrivateData also makes doDealAfterGetData show the due quantity instead
			// of reopening the picker.
			if (m_bShowLiuShuiHao) {
				if (this.m_nSelectIndex6 == 0) {
					m_nSelectIndex4 = nCurrentIndex;
					mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					// 请求
					Req req = new Req(418, Req.TRADE, this, 1);
					req.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][this.m_nLshStockCodeIndex];
					req.IsBg = false;
					req.sendData();
				} else {
					m_nSelectIndex4 = nCurrentIndex;
					if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex) {
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][this.m_nLshStockCodeIndex]);
					}
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][this.m_nLiuShuiHaoIndex]);
					Req req = new Req(418, Req.TRADE, this, 1);
					req.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
					req.IsBg = false;
					req.sendData();
				}
			}

		}
			break;
		// In specified-contract mode, the chosen debt row's serial number and amount are shown,
		// with the amount scaled by formatDanWei.
		case 445:
			if (m_bShowLiuShuiHao) {
				m_nSelectIndex4 = nCurrentIndex;
				if (this.m_nSelectIndex6 != 0) {
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][this.m_nLiuShuiHaoIndex]);
					m_sStrMoneyTextValue = lsFuZaiDetail[m_nSelectIndex4][this.m_nShangQianIndex];
					mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
				}
			}
			break;
		case 947:
			// Button 4 of the risk-level warning leaves the page.
			if (nCurrentIndex == 4) {
				BackPage();
			}
			break;
		case 901:
			break;
		case 920:
			// The chosen serial number fills the picker view and its paired amount fills the money
			// value without scaling.
			m_nSelectIndex5 = nCurrentIndex;
			mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex5)[0]);
			m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1];
			mMoneyTextValue.setText(m_sStrMoneyTextValue);
			break;
		case 909:
			// The same dialog id serves both the order-method picker and the account picker; the
			// flag set by m_oShiJiaWeiTuoTextView tells them apart. The market prefix comes from
			// column 1 of the current account.
			if(m_bWeiTuoFangShiBool){
				m_nSelectIndex7 = nCurrentIndex;
				if(m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length){
					setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
				}
				m_bWeiTuoFangShiBool = false;
			}else{
				m_nSelectIndex1 = nCurrentIndex;
				setCurAccount(m_nSelectIndex1);
			}
			break;
		}

		// Each case sets m_bDataPrepared, cancels quote refresh and calls createReq, which now
		// builds the order request instead of a query.
		if (nCurrentIndex == 23) {
			switch (nIndex) {
			case 4001:
			case 4022:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4002:
			case 4023:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4003:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4005:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4004:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4006:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			}
		} else if (nCurrentIndex == 4) {
			switch (nIndex) {
			case 903:
				break;
			}
		}
	}

	/**
	 * m_sPrice is cleared first so a stale price does not follow a newly picked stock. The row
	 * bound is checked against the grid length and the columns against row 0. When the available
	 * column exists, it sets both the shown max and n_sMaxCount.
	 */
	protected void setStockValue(int dataIndex) {

		m_sPrice = "";
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > dataIndex
				&& pageData.m_pDwRect[0].length > m_nStockCodeIndex) {
			mStockCodeEditText.setText(pageData.m_pDwRect[dataIndex][this.m_nStockCodeIndex]);
			if (m_nKYindex >= 0 && pageData.m_pDwRect[0].length > m_nKYindex) {
				m_sStrMoneyBuyTextValue = pageData.m_pDwRect[dataIndex][this.m_nKYindex];
				n_sMaxCount = m_sStrMoneyBuyTextValue;
				mMoneyBuyTextValue.setText(this.formatDanWei(m_sStrMoneyBuyTextValue, 2));
			}
		}

		repaint();
	}

	/**
	 * Resets the refresh marker and sets m_bHaveSending before choosing a request. If the form is
	 * not built yet (mAccountLayout null), onInit runs first.
	 */
	@Override
	public void createReq(boolean bgFalg) {
		m_isCreateReqJyRefresh = false;
		m_bHaveSending = true;
		Req req = null;
		switch (pageData.m_nPageType) {
		// Buy-side pages query 428; sell-side pages use 429 in the matching branches below.
		// Without a stock code, createReqWithoutLink runs instead.
		case 4001:
		case 4022:
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					req = new Req(428, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				// After confirmation the order is sent once, with no retry.
				req = new Req(400, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
			break;
		case 4002:
		case 4023:
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					req = new Req(429, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				req = new Req(400, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
			break;

		case 4003:
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					req = new Req(428, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				} else {
					createReqWithoutLink();
					// On these configurations an empty code also triggers the 7108 risk-level
					// query, whose answer can show the high-risk warning.
					if (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502) {
						Req InquireDBPBal = new Req(7108, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this,
								1);
						InquireDBPBal.IsBg = bgFalg;
						InquireDBPBal.sendData();
					}
					return;
				}
			} else {
				req = new Req(400, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
			break;

		case 4005:
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					// These branches send their query directly and leave req null, so the common
					// send at the end does not send it twice.
					Req req1 = new Req(428, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
					req1.IsBg = bgFalg;
					req1.sendData();
				} else {
					createReqWithoutLink();
				}
			} else {
				req = new Req(400, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
			break;

		case 4004: {
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					req = new Req(429, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				} else {
					createReqWithoutLink();
					if (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502) {
						Req InquireDBPBal = new Req(7108, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this,
								1);
						InquireDBPBal.IsBg = bgFalg;
						InquireDBPBal.sendData();
					}
					return;
				}
			} else {
				req = new Req(400, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
		}
			break;

		case 4006: {
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					Req req1 = new Req(429, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
					req1.IsBg = bgFalg;
					req1.sendData();
					// Counter type 2 with QuanShangID 3500 also asks for serial numbers (417);
					// their answer is appended to lsLiuShuiHao.
					if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500) {
						Req req2 = new Req(417, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
						req2.IsBg = bgFalg;
						req2.sendData();
					}
					return;
				} else {
					// Without a code, counter type 2 still loads the debt list (445) so the
					// repayment picker has rows.
					if (Rc.cfg.m_nGuiTaiType == 2) {
						Req req1 = new Req(445, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
						req1.IsBg = bgFalg;
						req1.sendData();
					}
					createReqWithoutLink();
					return;
				}
			} else {
				// The specified repayment sends 477, which setSpecialEntrustStock fills from the
				// passed parameter string, instead of the plain order request.
				if (bHavadSpecifySelLCouponPayments()) {
					req = new Req(477, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
					req.IsRetry = false;
				} else {
					req = new Req(400, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
					req.IsRetry = false;
				}
			}
		}

			break;
		}
		// Single send point for the branches that set req; IsBg follows the caller.
		if (req != null) {
			req.IsBg = bgFalg;
			req.sendData();
		}
	}

	@Override
	public void createJyRefreshReq(boolean bgFalg) {
		m_isCreateReqJyRefresh = true;
		m_bHaveSending = true;
		Req req = null;
		switch (pageData.m_nPageType) {
		case 4001:
		case 4022:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(428, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;
		case 4002:
		case 4023:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(429, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;

		case 4003:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(428, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;

		case 4005:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(428, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;
		case 4004:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(429, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;
		case 4006:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(429, Req.TRADE, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;
		}
		if (req != null) {
			req.IsBg = bgFalg;
			req.sendData();
		}
	}

	/**
	 * Clears m_bDataPrepared for every outgoing request, so only a fresh confirmation makes
	 * createReq send an order again. Each helper writes fields into req and returns null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		m_bDataPrepared = false;
		switch (req.action) {
		case 400:
			return setEntrustStock(req);
		case 33:
			return setQueryWeituoPrice33(req);
		case 428:
		case 429:
			return setQueryBuyMaxNum(req);
		case 7108:
			return setRZRQ_InquireEntrust(req);
		case 445:
			return setQuery445(req);
		case 417:
			return setRZRQ_InquireEntrust(req);
		case 402:
		case 406:
		case 408:
			// On counter type 0, direction 5 uses the unfiltered variant (except on the listed
			// configurations), so the picker lists every debt rather than one stock.
			if ((m_nDirection == 5) && (Rc.cfg.m_nGuiTaiType == 0)
					&& (Rc.cfg.QuanShangID != 1300)
					&& (Rc.cfg.QuanShangID != 1202)
					&& (Rc.cfg.QuanShangID != 3300)) {
				return setRZRQ_InquireBalance_CanDialog(req);
			} else {
				return setRZRQ_InquireBalance(req);
			}
		case 407:
			return setRZRQ_InquireEntrust407(req);
		case 477:
			return setSpecialEntrustStock(req);
		case 403:
		case 415:
		case 416:
		case 418:
		case 7114:
			return setRZRQ_InquireEntrust(req);
		}
		return null;
	}


	public byte[] setQueryWeituoPrice33(Req req) throws Exception {
		// entrustBsType is stored in m_PrivateData so getData can choose the follow-up query: "1"
		// leads to 429 and anything else to 428. An empty or null account list throws inside the
		// try; the error is logged and the fields set so far are kept.
		String entrustBs = "0";
		String entrustBsType = "0";// 当前买卖方向（融资买入：0；融券卖出：1）
		switch (pageData.m_nPageType) {
		case 4001:
		case 4003:
		case 4005:
		case 4022:
			entrustBsType = "0";
			entrustBs = "0";
			break;
		case 4002:
		case 4004:
		case 4006:
		case 4023: {
			entrustBsType = "1";
			entrustBs = "1";
			break;
		}
		default:
			break;
		}
		try {
			req.m_PrivateData = entrustBsType;
			req.addFunction();
			req.SetString("StockCode", m_sStockCode);
			req.SetString("BuySell", entrustBs);
			req.SetString("NewMarketNo", m_sStockType);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[0][1]);
			req.SetString("Price", m_sPrice);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public boolean getQueryWeituoPrice33(Req req) throws Exception {
		// Parses the quote answer for action 33 into price, name and ladder fields.
		String sStockCode = req.Ans.GetString("StockCode");
		if (!Pub.IsStringEmpty(sStockCode))
			m_sStockCode = sStockCode;

		String sStockName = req.Ans.GetString("Title");
		if (sStockName != null)
			m_sStockName = sStockName;
		else
			m_sStockName = "";

		req.Ans.GetString("Volume");
		String sContactID = req.Ans.GetString("ContactID");

		// ContactID replaces m_sPrice only when the code differs from the last parsed one, so a
		// price typed for the same stock survives refreshes.
		if (sContactID != null) {
			if (null == m_NowStockCode || !m_sStockCode.equals(m_NowStockCode))
				m_sPrice = sContactID;

			m_NowStockCode = m_sStockCode;
		} else {
			m_NowStockCode = m_sStockCode;
		}

		if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {
			String sNewPrice = req.Ans.GetString("Price");
			if (!Pub.IsStringEmpty(sNewPrice)) {
				m_sStockCurPrice = sNewPrice;
				m_NowStockCode = m_sStockCode;
			} else {
				m_sStockCurPrice = m_sPrice;
				m_NowStockCode = m_sStockCode;
			}

			if (Pub.IsStringEmpty(m_sPrice)) {
				m_sPrice = m_sStockCurPrice;
			}
		} else {
			m_sStockCurPrice = m_sPrice;
		}

		String sbuysell = req.Ans.GetString("buysell");
		if (null != sbuysell) {
			m_SuccStockCode = m_sStockCode;

			m_sVol = sbuysell;

			// Quote fields split on '|': 0 total, 1–2 buy1 price/volume, 3–4 sell1, 5 previous
			// close, 6–7 limit-up/limit-down, 8–15 buy2–5 pairs, 16–23 sell2–5 pairs, 24 current
			// volume, 25 change. getVol gives "" for any missing index.
			String[] szStr = Pub.StringToArray(m_sVol, '|');

			m_sStockCurCount = getVol(szStr, 0);
			m_sYesStockPrice = getVol(szStr, 5);

			PriceVol = new String[][] {
					{"最新", m_sStockCurPrice, "涨幅", getVol(szStr, 25), "现量",
							getVol(szStr, 24)},
					{"涨停", getVol(szStr, 6), "跌停", getVol(szStr, 7), "总量",
							getVol(szStr, 0)},
					{"买一", getVol(szStr, 1), getVol(szStr, 2), "卖一",
							getVol(szStr, 3), getVol(szStr, 4), },
					{"买二", getVol(szStr, 8), getVol(szStr, 9), "卖二",
							getVol(szStr, 16), getVol(szStr, 17), },
					{"买三", getVol(szStr, 10), getVol(szStr, 11), "卖三",
							getVol(szStr, 18), getVol(szStr, 19), },
					{"买四", getVol(szStr, 12), getVol(szStr, 13), "卖四",
							getVol(szStr, 20), getVol(szStr, 21), },
					{"买五", getVol(szStr, 14), getVol(szStr, 15), "卖五",
							getVol(szStr, 22), getVol(szStr, 23), }, };
			try {
				// Prices are compared as integers with the decimal point removed. For example,
				// close "10.50" becomes 1050 and bid "10.60" becomes 1060, so the bid gets
				// UpPriceColor. Both strings must have the same number of decimals for the
				// comparison to hold.
				int lZreo = Pub.parseInt(getValue(m_sYesStockPrice));
				PriceVolColor = new int[][] {

						{
								Pub.fontColor,
								getColor(m_sStockCurPrice, lZreo),
								Pub.fontColor,
								getColor(m_sStockCurPrice, lZreo),
								Pub.fontColor,
								Pub.LableColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 6), lZreo),
								Pub.fontColor,
								getColor(getVol(szStr, 7), lZreo),
								Pub.fontColor,
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 1), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 3), lZreo),
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 8), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 16), lZreo),
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 10), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 18), lZreo),
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 12), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 20), lZreo),
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 14), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 22), lZreo),
								Pub.fontColor
						}, };

			} catch (Exception e) {
				// On a parse failure every colour cell falls back to the plain font colour.
				for (int i = 0; i < PriceVol.length; i++) {
					for (int j = 0; j < PriceVol[i].length; j++) {
						PriceVolColor[i][j] = Pub.fontColor;
					}
				}
			}

			// In this style, an empty or "--" current volume hides both the caption and the value.
			if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
				String sTextBuyVolNo = getVol(szStr, 24);
				if (sTextBuyVolNo.equals("") || sTextBuyVolNo.equals("--")) {
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
		} else {
			// Without ladder data, the grids are reset to blank labels and m_sYesStockPrice to
			// "0.00".
			m_sStockCurCount = "";

			m_sYesStockPrice = "0.00";

			InitHq();
		}

		m_sStockType = req.Ans.GetString("NewMarketNo");

		return true;
	}

	/**
	 * Asks for up to 1000 rows from position 0. Only page 4005 narrows the result to the current
	 * stock.
	 */
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			if (pageData.m_nPageType == 4005) {
				if (!Pub.IsStringEmpty(m_sStockCode))
					req.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Same request with no stock filter, so the 408 picker can list every debt.
	 */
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

	/**
	 * For 418 without repayment rows, no filter is added. Otherwise m_PrivateData is sent as
	 * CONTACTID in specified-contract mode and as StockCode otherwise, and m_tmpStockCode fills in
	 * when m_PrivateData is empty. Counter type 2 adds two fixed query flags.
	 */
	protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			if (req.action != 418 || m_bShowLiuShuiHao) {
				if (!Pub.IsStringEmpty(req.m_PrivateData)) {
					if (m_nSelectIndex6 != 0)
						req.SetString("CONTACTID", req.m_PrivateData);
					else
						req.SetString("StockCode", req.m_PrivateData);
				} else {
					if (!Pub.IsStringEmpty(m_tmpStockCode))
						req.SetString("StockCode", m_tmpStockCode);
				}
			}
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("rqtype", "2");
				req.SetString("tokentype", "1");
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Generic paged query. Counter type 2 also adds the margin account and a token type.
	 */
	protected byte[] setQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("tokentype", "0");
				req.SetString("Account",
						Rc.curRZRQAccount.account);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Debt query asking for 1000 rows with querytype 1.
	 */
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

	/**
	 * Narrows to the current stock when one is entered.
	 */
	protected byte[] setRZRQ_InquireEntrust407(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			if (!Pub.IsStringEmpty(m_sStockCode)) {
				req.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 33: {
			getQueryWeituoPrice33(req);
			// follow the price query with a max-count query
			Req req1 = new Req(!"1".equals(req.m_PrivateData) ? 428 : 429, Req.TRADE, this, 1);
			req1.m_PrivateData = "33";
			req1.IsBg = false;
			req1.sendData();
			break;
		}
		case 428:
		case 429: {
			// Configurations without a separate quote service parse the max-count answer directly.
			if (!Rc.cfg.IsDuliHqQuanShang()) {
				getQueryBuyMaxNum(req);
				break;
			}

			// An empty AccountList means a single match. The answer is parsed, and unless this was
			// the follow-up from 33, a quote query is chained with m_bIsPriceToChangeCount set. A
			// non-empty list means several stocks matched, so a selection list is built and
			// processing stops.
			if (Pub.IsStringEmpty(req.Ans
					.GetString("AccountList"))) {
				m_nSelectIndex1 = 0;
				getQueryBuyMaxNum(req);
				if (Pub.IsStringEmpty(req.m_PrivateData)) {
					Req req1 = new Req(33, Req.HQ, this);
					m_bIsPriceToChangeCount = true;
					req1.IsBg = false;
					req1.sendData();
				}
			} else {
				m_aStockList = record.getSelectStock(m_pLayoutBase, req);
				return;
			}
			break;
		}
		case 402:
			getRzrq_InquireDealBalance(req);
			break;
		case 406:
			getRzrq_InquireDealBalance(req);
			break;
		case 407:
			getRZRQ_InquireFinanceSituationAction(req);
			break;
		case 408:
			// Only the tagged 408 from the stock picker, on direction 5, goes to the picker
			// parser; other 408 answers update the balance label.
			if (m_nDirection == 5 && "CanDiaLog408".equals(req.m_PrivateData))
				getRzrq_InquireDealBalance_CanDialog(req);
			else
				getRzrq_InquireDealBalance(req);
			break;
		case 415:
		case 416:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 417:
			getRZRQ_InquireFinanceMXAction417(req);
			break;
		case 418:
			getRZRQ_InquireDealEXAction418(req);
			break;
		case 400:
		case 477:
			getEntrustStock(req);
			return;
		case 403:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 445:
			getRZRQ_InquireDealEXAction418(req);
			break;
		case 7108:
			getRzrq_FundFengXian(req);
			break;
		case 7114:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 32:
			// Column indexes default to -1 when absent. The selection list is built only for
			// foreground requests.
			m_nALWTAccountTypeIndex = req.Ans.GetInt("WTAccountTypeIndex", -1);
			m_nALStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
			m_nALStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
			if (!req.IsBg)
				m_aStockList = record.getSelectStock(m_pLayoutBase, req);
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

	/**
	 * Stores the risk grid without its header row. If the copy fails, for example on an empty
	 * grid, the raw grid is kept.
	 */
	protected boolean getRzrq_FundFengXian(Req req) throws Exception {
		pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
		String gridString = req.Ans.GetString("Grid");
		if (gridString == null)
			return true;
		String dwArray[][] = Req.parseDealInfo(gridString,
				this.pageData.m_nMaxCount);
		try {
			// drop the header row
			pageData.m_pDwRect = new String[dwArray.length - 1][dwArray[0].length];
			System.arraycopy(dwArray, 1, this.pageData.m_pDwRect, 0,
					dwArray.length - 1);
		} catch (Exception e) {
			pageData.m_pDwRect = dwArray;
		}
		try {
			// Risk-level column, or -1 when the answer does not report it.
			m_niFengXianDenJi = req.Ans.GetInt("KHFXJBIndex", -1);
		} catch (Exception e) {

		}
		return true;
	}

	/**
	 * Parses holdings and finds the row for m_sStockCode to take its available count as the max.
	 */
	protected void getQueryInquireStock(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			n_sMaxCount = "";
			return;
		}
		String gridString = req.Ans.GetString("Grid");
		if (gridString == null)
			return;
		// Each column index tries a primary key and then a fallback key; -1 means neither was
		// present.
		m_nKYindex = req.Ans.GetInt("kyindex", -1);
		if (m_nKYindex < 0)
			m_nKYindex = req.Ans.GetInt("StockNumIndex", -1);
		m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);
		if (m_nStockCodeIndex < 0)
			m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
		m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
		if (m_nStockNameIndex < 0)
			m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
		String dwArray[][] = Req.parseDealInfo(gridString, nMaxCount);
		this.pageData.m_pDwRect = new String[dwArray.length - 1][dwArray[0].length];
		System.arraycopy(dwArray, 1, this.pageData.m_pDwRect, 0,
				dwArray.length - 1);
		// With m_bShowDialog set, the grid is kept for a picker; otherwise it is scanned for the
		// current stock and then dropped.
		if (!m_bShowDialog) {
			for (int i = 0; i < this.pageData.m_pDwRect.length; i++) {
				if (this.pageData.m_pDwRect[i][m_nStockCodeIndex]
						.equals(m_sStockCode)) {
					m_sChiChangString = n_sMaxCount = this.pageData.m_pDwRect[i][m_nKYindex];
					break;
				}
			}
			this.pageData.m_pDwRect = null;
		}
		// Holdings default to "0" when the stock was not found.
		if (Pub.IsStringEmpty(m_sChiChangString))
			m_sChiChangString = "0";
	}

	protected boolean getRZRQ_InquiremarginSituationAction(Req req)
			throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0)
			return true;

		String gridString = req.Ans.GetString("Grid");
		if (gridString == null)
			return true;

		// Reads the money column for the current direction. Directions 3/4/6 use the debt total, 5
		// the debit amount, and 1/2 the usable funds. The needed column must be valid for row 1 or
		// nothing changes. When several rows match the stock, the last one wins.
		String dwArray[][] = Req.parseDealInfo(gridString, nMaxCount + 1);

		if (dwArray == null || dwArray.length <= 1)
			return true;
		int fzzje = req.Ans.GetInt("fzzjeindex", -1);
		int debitamount = req.Ans.GetInt("debitamountindex", -1);
		int usablemoney = req.Ans.GetInt("usableindex", -1);
		int stockcode = req.Ans.GetInt("stockcodeindex", -1);
		if (debitamount < 0)
			debitamount = req.Ans.GetInt("stocknumindex", -1);
		if (stockcode < 0)
			stockcode = req.Ans.GetInt("stockindex", -1);
		// the column needed for the current direction must be present
		if ((!(m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3)
				|| (fzzje >= 0 && fzzje < dwArray[1].length))
				&& (m_nDirection != 5 || (debitamount >= 0 && debitamount < dwArray[1].length))
				&& (m_nDirection != 1 || (usablemoney >= 0 && usablemoney < dwArray[1].length))) {
			for (int i = 1; i < dwArray.length; i++) {
				String data[] = dwArray[i];
				if (data[stockcode].equals(m_sStockCode)) {
					if (m_nDirection == 6 || m_nDirection == 4
							|| m_nDirection == 3)
						m_sStrMoneyTextValue = data[fzzje];
					else if (m_nDirection == 5)
						m_sStrMoneyTextValue = data[debitamount];
					else if (m_nDirection == 1 || m_nDirection == 2)
						m_sStrMoneyTextValue = data[usablemoney];
				}
			}
		}

		return true;
	}
    //融资融券查融资余额
    protected boolean getRzrq_InquireDealBalance(Req oInquiryGrid) throws Exception {
        int nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        if (nMaxCount <= 0)
            return true;
        String sGrid = oInquiryGrid.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        int nParamStockIndex = 0;
        // The grid has a header row when it holds one more carriage return (code 13) than
        // MaxCount. For example, MaxCount 2 with 3 CRs means the rows start at index 1.
        int num = Req.CharCount(sGrid, 13);
        if (num == nMaxCount + 1)// 服务器返回了标题行
            nParamStockIndex = 1;
        String ans[][] = Req.parseDealInfo(sGrid, nMaxCount + 1);

        if (ans == null || (nParamStockIndex == 1 && ans.length <= 1)) {
            return true;//正常 空数组
        }
        int nFZZJEIndex = oInquiryGrid.Ans.GetInt("fzzjeindex", -1);
        int nDebitAmountIndex = oInquiryGrid.Ans.GetInt("debitamountindex", -1);
        int m_nKYindex = oInquiryGrid.Ans.GetInt("usableindex", -1);
        boolean bIsZQBrokerdjdl = false;


        if (Rc.cfg.QuanShangID ==2100 || Rc.cfg.QuanShangID ==2101|| Rc.cfg.QuanShangID ==3300 ) {
            bIsZQBrokerdjdl = true;
        }

        int CreditBalanceIndex = oInquiryGrid.Ans.GetInt("CreditBalanceIndex", -1);
        // Some configurations report the debt total under different keys, so the column is swapped
        // before validation.
        if ((m_nDirection == 4 || m_nDirection == 3) && bIsZQBrokerdjdl) {
            nFZZJEIndex = CreditBalanceIndex;//单独返回名称
        }
        if ((m_nDirection == 6 || m_nDirection == 5) && Rc.cfg.QuanShangID == 3300) {
            nFZZJEIndex = oInquiryGrid.Ans.GetInt("CurrentFZIndex", -1);
        }
        // bDebit makes direction 5 read the debt-total column instead of the debit-amount column.
        boolean bDebit = false;
        if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502 || bIsZQBrokerdjdl)
            bDebit = true;
        int nParamStockIndex2 = oInquiryGrid.Ans.GetInt("StockIndex", -1);

        if (m_nDirection == 5 && nDebitAmountIndex < 0 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
            nDebitAmountIndex = oInquiryGrid.Ans.GetInt("StockNumIndex", -1);
        }

        if (!((m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) && (nFZZJEIndex < 0 || nFZZJEIndex >= ans[nParamStockIndex].length)))
            if (m_nDirection != 5 || (bDebit ? (nFZZJEIndex >= 0 && nFZZJEIndex < ans[nParamStockIndex].length) : (nDebitAmountIndex >= 0 && nDebitAmountIndex < ans[nParamStockIndex].length))) {
                if (!(m_nDirection == 1 && (m_nKYindex < 0 || m_nKYindex >= ans[nParamStockIndex].length)))
                {
                    // "--" is shown when no row matches. Rows are filtered by stock only when the
                    // stock column is above 0, each matching row overwrites the value, and every
                    // write is truncated to two decimals.
                    m_sStrMoneyTextValue = "--";
                    for (; nParamStockIndex < ans.length; nParamStockIndex++) {
                        String asTemp[] = ans[nParamStockIndex];
                        if (nParamStockIndex2 > 0) {
                            try {
                                if (!m_sStockCode.equals(asTemp[nParamStockIndex2]))
                                    continue;
                            } catch (Exception e) {
                                continue;
                            }
                        }

                        if (m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) {
                            if (nFZZJEIndex > 0 && nFZZJEIndex < asTemp.length) {
                                m_sStrMoneyTextValue = asTemp[nFZZJEIndex];
                            }
                        } else if (m_nDirection == 5) {
                            if (bDebit)
                                m_sStrMoneyTextValue = asTemp[nFZZJEIndex];
                            else
                                m_sStrMoneyTextValue = asTemp[nDebitAmountIndex];
                            // On QuanShangID 1600/1602, a row for the exact stock with a valid
                            // debit column returns immediately with that amount.
                            if (nParamStockIndex2 >= 0 && (Rc.cfg.QuanShangID ==1600 || Rc.cfg.QuanShangID ==1602) && asTemp[nParamStockIndex2].equals(m_sStockCode)) {
                                if (nDebitAmountIndex > 0 && nDebitAmountIndex < asTemp.length)
                                {
                                    m_sStrMoneyTextValue = asTemp[nDebitAmountIndex];
                                    m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
                                    return true;//具体品种
                                }
                            }
                            // When both columns are valid, the debt total takes precedence over
                            // the debit amount.
                            if (nDebitAmountIndex > 0 && nDebitAmountIndex < asTemp.length) {//都存在的分支
                                if (nFZZJEIndex > 0 && nFZZJEIndex < asTemp.length) {
                                    m_sStrMoneyTextValue = asTemp[nFZZJEIndex];//此优先
                                }
                            } else if (nDebitAmountIndex > 0 && nDebitAmountIndex < asTemp.length)
                                m_sStrMoneyTextValue = asTemp[nDebitAmountIndex];
                        } else if (m_nDirection == 1 || m_nDirection == 2) {
                            if (m_nKYindex > 0 && m_nKYindex < asTemp.length)
                                m_sStrMoneyTextValue = asTemp[m_nKYindex];
                        }
                        m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
                    }
                }
            }
        return true;
    }

    protected boolean getRzrq_InquireDealBalance_CanDialog(Req oInquiryGrid) throws Exception {
        // Stores the 408 debt grid without its header for the picker and records its debit, code
        // and name columns.
        pageData.m_nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        if (pageData.m_nMaxCount <= 0)
            return true;
        String sGrid = oInquiryGrid.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        String ans[][] = Req.parseDealInfo(sGrid, pageData.m_nMaxCount);
        pageData.m_pDwRect = new String[ans.length - 1][ans[0].length];
        System.arraycopy(ans, 1, pageData.m_pDwRect, 0, ans.length - 1);

        if (Rc.cfg.QuanShangID == 3200 && pageData.m_nPageType == 4005 && oInquiryGrid.action == 408) {
            if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0)
                return true;
        } else if (pageData.m_pDwRect == null || pageData.m_pDwRect.length < 1)
            return true;

        // The debit column falls back to CurrDebitAmountIndex when debitamountindex is absent.
        this.m_nDebitAmountIndex = oInquiryGrid.Ans.GetInt("debitamountindex", -1);
        if (this.m_nDebitAmountIndex < 0)
            this.m_nDebitAmountIndex = oInquiryGrid.Ans.GetInt("CurrDebitAmountIndex", -1);

        this.m_nStockCodeIndex = oInquiryGrid.Ans.GetInt("stockcodeindex", -1);
        this.m_nStockNameIndex = oInquiryGrid.Ans.GetInt("stockname", -1);
        if (this.m_nStockNameIndex == -1)
            this.m_nStockNameIndex = oInquiryGrid.Ans.GetInt("stocknameindex", -1);

        if (m_nDirection == 5) {
            if (m_nDebitAmountIndex >= 0 && m_nDebitAmountIndex >= pageData.m_pDwRect[0].length) {
            }

        }

        return true;
    }

    /**
     * Truncates without rounding to m_nAmountRetain decimals. For example, "12.3456" with 2 has
     * the point at index 2, and since its length 7 is over 4 it becomes "12.34". "12.3" stays as
     * is, and a string starting with "." is unchanged.
     */
    public String getFormatString(String m_sStrMoneyTextValue, int m_nAmountRetain) {
        if (!Pub.IsStringEmpty(m_sStrMoneyTextValue)) {
            int nPos = m_sStrMoneyTextValue.indexOf(".");
            if (nPos > 0) {
                if (m_sStrMoneyTextValue.length() > m_nAmountRetain + nPos)
                    m_sStrMoneyTextValue = m_sStrMoneyTextValue.substring(0, m_nAmountRetain + nPos + 1);
            }
        }
        return m_sStrMoneyTextValue;
    }

    /**
     * Stores a holdings grid in pageData.m_pDwRect without its header and records the available,
     * code and name columns for the pickers.
     */
    protected boolean getRZRQ_InquireDealEXAction(Req oInquiryGrid) throws Exception {
        pageData.m_nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        String sGrid = oInquiryGrid.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        String ans[][] = Req.parseDealInfo(sGrid, pageData.m_nMaxCount);
        pageData.m_pDwRect = null;
        int n = 0;
        int[] m_nRightIndex = new int[ans.length];

        // For counter type 2 on page 4004, rows whose transfer count is zero or below are marked
        // by storing their own index (never 0, since j starts at 1) and left out.
        if (Rc.cfg.m_nGuiTaiType == 2 && pageData.m_nPageType == 4004) {
            int DRKRCountIndex = oInquiryGrid.Ans.GetInt("DRKRCountIndex", -1);
            if (DRKRCountIndex >= 0) {
                n = 0;
                for (int j = 1; j < ans.length; j++) {
                    int nDrkrCount = Pub.parseInt(ans[j][DRKRCountIndex]);
                    if (nDrkrCount <= 0) {
                        m_nRightIndex[j] = j;
                        n++;
                    }
                }
            }

            //可划转信息过滤一下；
        }
        if (n > 0) {
            int i = 0;
            // Filter example: a header plus four rows where rows 2 and 4 are marked gives n 2. Row
            // 1 goes to slot 0 and row 3 to slot 1 (3 - 1 - 1), so the result has 2 rows.
            pageData.m_pDwRect = new String[ans.length - n - 1][];
            for (int j = 1; j < ans.length; j++) {
                if (m_nRightIndex[j] == 0)
                    pageData.m_pDwRect[j - i - 1] = ans[j];
                else
                    i++;

            }

        } else
        {
            try {
                pageData.m_pDwRect = new String[ans.length - 1][ans[0].length];
                System.arraycopy(ans, 1, pageData.m_pDwRect, 0, ans.length - 1);
            } catch (Exception ex) {
                pageData.m_pDwRect = ans;
            }
        }
        try {

            m_nKYindex = oInquiryGrid.Ans.GetInt("kyindex", -1);
            m_nStockCodeIndex = oInquiryGrid.Ans.GetInt("stockcodeindex", -1);
            m_nStockNameIndex = oInquiryGrid.Ans.GetInt("stockname", -1);
            if (m_nStockNameIndex == -1)
                m_nStockNameIndex = oInquiryGrid.Ans.GetInt("stocknameindex", -1);
            if (m_nStockCodeIndex == -1)
                m_nStockCodeIndex = oInquiryGrid.Ans.GetInt("stockindex", -1);

        } catch (Exception e) {
            return true;
        }

        return true;
    }

    /**
     * Same header removal and filter as getRZRQ_InquireDealEXAction, but the result goes into
     * lsFuZaiDetail for the repayment pickers.
     */
    protected boolean getRZRQ_InquireDealEXAction418(Req oInquiryGrid) throws Exception {
        int nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        String sGrid = oInquiryGrid.Ans.GetString("Grid");

        if (sGrid == null) {
            return true;
        }
        String ans[][] = Req.parseDealInfo(sGrid, nMaxCount);
        lsFuZaiDetail = null;
        int n = 0;
        int[] m_nRightIndex = new int[ans.length];
        if (Rc.cfg.m_nGuiTaiType == 2 && pageData.m_nPageType == 4004) {
            int DRKRCountIndex = oInquiryGrid.Ans.GetInt("DRKRCountIndex", -1);
            if (DRKRCountIndex >= 0) {
                n = 0;
                for (int j = 1; j < ans.length; j++) {
                    int nDrkrCount = Pub.parseInt(ans[j][DRKRCountIndex]);
                    if (nDrkrCount <= 0) {
                        m_nRightIndex[j] = j;
                        n++;
                    }
                }
            }

            //可划转信息过滤一下；
        }
        if (n > 0) {
            int i = 0;
            lsFuZaiDetail = new String[ans.length - n - 1][];
            for (int j = 1; j < ans.length; j++) {
                if (m_nRightIndex[j] == 0) {
                    lsFuZaiDetail[j - i - 1] = ans[j];
                } else
                    i++;
            }
        } else {
            try {
                lsFuZaiDetail = new String[ans.length - 1][ans[0].length];
                System.arraycopy(ans, 1, lsFuZaiDetail, 0, ans.length - 1);
            } catch (Exception ex) {
                lsFuZaiDetail = ans;
            }
        }
        try {
            // The fallback argument is evaluated first, so both keys are always read.
            m_nHKKYindex = oInquiryGrid.Ans.GetInt("HKKYIndex", oInquiryGrid.Ans.GetInt("kyindex", -1));
            m_nLshStockCodeIndex = oInquiryGrid.Ans.GetInt("stockcodeindex", -1);
            m_nLshStockNameIndex = oInquiryGrid.Ans.GetInt("stockname", -1);

            if (m_nLshStockNameIndex == -1)
                m_nLshStockNameIndex = oInquiryGrid.Ans.GetInt("stocknameindex", -1);
            if (m_nLshStockCodeIndex == -1)
                m_nLshStockCodeIndex = oInquiryGrid.Ans.GetInt("stockindex", -1);
            // Debt-list columns are copied into the general indexes so ShowDialog can label
            // lsFuZaiDetail rows.
            m_nStockCodeIndex = m_nLshStockCodeIndex;
            m_nStockNameIndex = m_nLshStockNameIndex;
            m_nLiuShuiHaoIndex = oInquiryGrid.Ans.GetInt("lshindex", oInquiryGrid.Ans.GetInt("FZLSHIndex"));
            if (oInquiryGrid.action == 445)
                m_nShangQianIndex = oInquiryGrid.Ans.GetInt("SQAmountIndex", oInquiryGrid.Ans.GetInt("XHJEIndex"));
            else
                m_nShangQianIndex = oInquiryGrid.Ans.GetInt("SQAmountIndex", oInquiryGrid.Ans.GetInt("TotalSQJE"));
            // Page 4006 shows the total amount due; other pages show the total quantity due.
            if (pageData.m_nPageType == 4006)
                m_nYingHuanShuLiang = oInquiryGrid.Ans.GetString("TotalSQJE");
            else
                m_nYingHuanShuLiang = oInquiryGrid.Ans.GetString("TotalBLSL");
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Parses the serial-number grid and appends (serial, amount) pairs to lsLiuShuiHao. Each
     * answer appends to the list; ClearTradeData is what resets it. A missing column ends the loop
     * through the swallowed exception.
     */
    protected boolean getRZRQ_InquireFinanceMXAction417(Req oInquiryGrid) throws Exception {
        pageData.m_nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        String sGrid = oInquiryGrid.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        String ans[][] = Req.parseDealInfo(sGrid, pageData.m_nMaxCount);
        try {
            pageData.m_pDwRect = new String[ans.length - 1][ans[0].length];
            System.arraycopy(ans, 1, pageData.m_pDwRect, 0, ans.length - 1);
        } catch (Exception ex) {
            pageData.m_pDwRect = ans;
        }

        try {
            m_nLiuShuiHaoIndex = oInquiryGrid.Ans.GetInt("lshindex", -1);
            m_nShangQianIndex = oInquiryGrid.Ans.GetInt("SQJEIndex", -1);

            for (int j = 0; j < pageData.m_pDwRect.length; j++) {
                lsLiuShuiHao.add(new String[]{pageData.m_pDwRect[j][m_nLiuShuiHaoIndex], pageData.m_pDwRect[j][m_nShangQianIndex]});
            }
        } catch (Exception ex) {
        }
        return true;
    }


    protected void SetVolumeByTextViewClick(TextView pTextView)//锁定最大可允许数量点击
    {
        // Tapping the max value copies n_sMaxCount into the count box and m_sVolume, unless it is
        // empty. setLableValue calls this on each label refresh, replacing the listener.
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sText = n_sMaxCount;
                if (null != mCountEditText && !Pub.IsStringEmpty(sText)) {
                    m_sVolume = sText;
                    mCountEditText.setText(sText);
                }
            }
        });
    }

    public void doUpPrice()//价格+
    {
        double dbValue = Pub.GetDouble(mPriceEditText.getText().toString(), 0);
        moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
        dotValid = ("" + moveStep).length() - 1;

        float fValue = (float) ((int) ((dbValue + 0.00001) * moveStep) + 1) / moveStep;
        String sFormat = String.format("%%.%df", dotValid);
        String sValue = String.format(sFormat, fValue);
        mPriceEditText.setText(sValue);
        onFocusChange(mPriceEditText, false);
    }

    public void doDownPrice()//价格-
    {
        double dbValue = Pub.GetDouble(mPriceEditText.getText().toString(), 0);
        moveStep = Pub.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
        dotValid = ("" + moveStep).length() - 1;

        int nValue = (int) ((dbValue + 0.00001) * moveStep) - 1;
        if (nValue < 0)
            nValue = 0;
        String sFormat = String.format("%%.%df", dotValid);
        String sValue = String.format(sFormat, (float) nValue / moveStep);
        mPriceEditText.setText(sValue);
        onFocusChange(mPriceEditText, false);
    }

    public void doUpCount()//数量+
    {
        int nNumber = Pub.parseInt(mCountEditText.getText().toString());
        if (nNumber < 0)
            nNumber = 0;
        nNumber += 100;
        String sValue = String.format("%d", nNumber);
        m_sVolume = sValue;
        mCountEditText.setText(sValue);
    }

    public void doDownCount()//数量-
    {
        int nNumber = Pub.parseInt(mCountEditText.getText().toString()) - 100;
        if (nNumber < 100)
            nNumber = 0;
        String sValue = String.format("%d", nNumber);
        m_sVolume = sValue;
        mCountEditText.setText(sValue);
    }

    protected void SetPriceByTextViewClick(final TextView pTextView)//点击文本设置价格
    {
        // A tapped quote price is copied into the price box unless it contains "-" (a placeholder
        // such as "--") or a market order type is selected (m_nSelectIndex7 not 0).
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sText = pTextView.getText().toString();
                if (null != mPriceEditText && !Pub.IsStringEmpty(sText)) {
                    if (sText.indexOf("-") >= 0)
                        return;
                    if (m_nSelectIndex7 != 0)
                        return;
                    mPriceEditText.setText(sText);
                    onFocusChange(mPriceEditText, false);
                }
            }
        });
    }

    @Override
    public void setTitle() {
        boolean bIsZQBrokerdjdl = false;
        if(Rc.cfg.QuanShangID ==2500 ||Rc.cfg.QuanShangID ==2502){
            bIsZQBrokerdjdl = true;
        }

        pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);

        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            switch (pageData.m_nPageType) {
                case 4001:
                    if (Rc.cfg.QuanShangID == 1602) {
                        pageData.m_sTitle = "担保买入";
                        break;
                    }
                    pageData.m_sTitle = bIsZQBrokerdjdl == false ? "普通买入" : "担保品买入";
                    break;
                case 4002:
                    if (Rc.cfg.QuanShangID == 1602) {
                        pageData.m_sTitle = "担保卖出";
                        break;
                    }
                    pageData.m_sTitle = bIsZQBrokerdjdl == false ? "普通卖出" : "担保品卖出";

                    break;
                case 4003:
                    pageData.m_sTitle = "融资买入";
                    break;
                case 4004:
                    pageData.m_sTitle = "融券卖出";
                    break;
                case 4005:
                    pageData.m_sTitle = "买券还券";
                    break;
                case 4006:
                    pageData.m_sTitle = "卖券还款";
                    break;
                case 4022:
                    pageData.m_sTitle = "担保品买入";
                    break;
                case 4023:
                    pageData.m_sTitle = "担保品卖出";
                    break;

            }
        }

        setSelfTitle();
    }

    /**
     * Page 4006 on QuanShangID 2100 gets a distinct title when PARAM_INFOSTRING1 is "fromM".
     */
    public void setSelfTitle() {
        setIniTitle();

        if (Rc.cfg.QuanShangID ==2100 && pageData.m_nPageType == 4006
                && TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals("fromM"))
        {
            pageData.m_sTitle = "指定卖券还款";
        }
        setTitle(pageData.m_sTitle, "", "");
    }

    @Override
    public void setToolBar() {
        String sKey;
        switch (pageData.m_nPageType) {
            case 4001:
            case 4022:
                sKey = "traderzrqnormalbuybar";
                break;
            case 4002:
            case 4023:
                sKey = "traderzrqnormalsellbar";
                break;
            case 4003:
                sKey = "traderzrqfinancingbuybar";
                break;
            case 4004:
                sKey = "traderzrqcouponsellbar";
                break;
            case 4005:
                sKey = "traderzrqcoupontobar";
                break;
            case 4006:
                sKey = "traderzrqselltomoneybar";
                break;
            default:
                sKey = "";
                break;
        }

        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sKey, 6));
        setToolBar(null, m_arrButton);
    }

    /**
     * 清空选中股票代码的相关数据，如将股票代码、可买、可卖等数据置为空。
     */
    @Override
    public void ClearCodeInfo() {
        // InitStockCanvas replaces m_aAccountList with an empty array before setCurAccount runs.
        // The account box therefore shows its placeholder, and n_sMaxCount and the max label
        // become "".
        super.ClearCodeInfo();
        pageData.m_pDwRect = null;
        m_sStockCode = "";
        m_sPrice = "";
        m_sVolume = "";
        m_sTouPiaoPrice = "";
        n_sMaxCount = "";

        InitStockCanvas();
        CancelRefreshStock();

        if (PriceVol != null) {
            for (int i = 0; i < PriceVol.length; i++) {
                for (int j = 0; j < PriceVol[0].length; j++) {
                    PriceVol[i][j] = "";
                }
            }
        }

        setCurAccount(m_nSelectIndex1);
        //图元对象。
        if (mStockNameTextView != null) {
            if (!m_sStockName.equals(mStockNameTextView.getText().toString())) {
                if (!Pub.IsStringEmpty(m_sPrice)) {
                    mPriceEditText.setText(m_sPrice);
                }
            }
            mStockNameTextView.setText(m_sStockName);
        }

        if (m_sWeiTuoFangShiTextView != null) {
            m_sWeiTuoFangShiTextView.setText("委托方式");
            m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
            m_aUseShiJiaArray = null;
        }

        // An empty box is refilled from m_sPrice; a filled box is cleared only when m_sPrice is
        // "".
        if (mPriceEditText != null && mPriceEditText.getText() != null
                && mPriceEditText.getText().toString().equals("")) {
            mPriceEditText.setText(m_sPrice);
        } else if (mPriceEditText != null && m_sPrice != null && m_sPrice.equals("")) {
            mPriceEditText.setText(m_sPrice);
        }

        if (mCountEditText != null && mCountEditText.getText() != null
                && mCountEditText.getText().toString().equals("")) {
            mCountEditText.setText(m_sVolume);
        } else if (mCountEditText != null && m_sVolume != null && m_sVolume.equals("")) {
            mCountEditText.setText(m_sVolume);
        }
        m_sStrMoneyTextValue = "";
        if (mMoneyTextValue != null) {
            mMoneyTextValue.setText(m_sStrMoneyTextValue);
        }

        m_sStrMoneyBuyTextValue = n_sMaxCount;
        if (mCountCanTextView != null) {
            mCountCanTextView.setText("");
        }

        if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
            if (mCountCanTextView != null) {
                mCountCanTextView.setVisibility(View.GONE);
            }

        }

        // The ladder repaint needs both grids; it relies on PriceVolColor being set whenever
        // PriceVol is.
        if (PriceVol == null) {
            return;
        }

        if (mCountAll5NewTextValue == null) {
            return;
        }

        //五档等
        mCountAll5NewTextValue.setText(PriceVol[0][1]);
        mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
        mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
        mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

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
    }

    /**
     * 基类确认需要清空时，清空当前页数据。
     */
    @Override
    public boolean ClearTradeData(int n_nResultCode, int n_nSelectDialog, int isClearSelectRow) {
        // Clears only when the base class reports true. The dummy action-0 quote request then runs
        // the normal post-answer refresh so the views show the cleared values; any failure there
        // is ignored.
        boolean isKeepSelectRow = super.ClearTradeData(n_nResultCode, n_nSelectDialog, isClearSelectRow);
        if (isKeepSelectRow) {
            m_sStockCode = "";
            m_sPrice = "";
            m_sVolume = "";
            m_sTouPiaoPrice = "";
            InitStockCanvas();
            CancelRefreshStock();
            lsLiuShuiHao = new ArrayList<String[]>();
            m_aUseShiJiaArray = null;
            if (PriceVol != null) {
                for (int i = 0; i < PriceVol.length; i++) {
                    for (int j = 0; j < PriceVol[0].length; j++) {
                        PriceVol[i][j] = "";
                    }
                }
            }

            try {
                Req req = new Req(0, Req.HQ, null);
                dealAfterGetData(req);
            } catch (Exception e) {

            }

        }
        return isKeepSelectRow;
    }

    protected void InitStockCanvas() {
        // Resets the per-stock state that every code change must drop: account rows, money, name,
        // current price, max and selections.
        m_isCreateReqJyRefresh = false;
        m_aAccountList = new String[0][0];
        m_sSumMoney = "";
        m_sStockName = "";
        m_sStockCurPrice = "";
        n_sMaxCount = "";
        m_NowStockCode = "";
        m_nSelectIndex1 = 0;
        m_nSelectIndex7 = 0;
        m_sStrMoneyTextValue = "";
    }

    public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 (specified contract) shows the serial-number row. On 4005/4025, if the debt
        // list is loaded, it also selects the first debt through DealDialogAction(418, 0), which
        // sends a query. The stock code image is swapped for a blank in that mode. Exceptions are
        // swallowed.
        m_nSelectIndex6 = position;
        mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
        try {
            if (pageData.m_nPageType == 4005 || pageData.m_nPageType == 4025) {
                if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
                    DealDialogAction(418, 0, "");
                    AddStockCodeSelImage("tzt_blank");
                } else {
                    AddStockCodeSelImage("tzt_edittext_dlgbg");
                }
            }
        } catch (Exception e) {

        }

    }

    protected void ShowDialog(String[][] lsAllData, String sTitle, int nHeaderIndex) {
        // Dialog 901 opens when the grid is empty or lacks the code and name columns.
        if (lsAllData == null || lsAllData.length <= 0 ||
            m_nStockCodeIndex < 0 || lsAllData[0].length <= m_nStockCodeIndex ||
            m_nStockNameIndex < 0 || lsAllData[0].length <= m_nStockNameIndex) {
            startDialog(901, "提示", "查无可用证券代码", 1);
        } else {
            // A single row matching the code being looked up is taken directly without a picker,
            // filling the max from its available column.
            if (lsAllData.length == 1 && !Pub.IsStringEmpty(m_tmpStockCode) && lsAllData[0][m_nStockCodeIndex].equals(m_tmpStockCode)) {
                m_nSelectIndex1 = 0;

                if (m_nKYindex >= 0 && lsAllData[0].length > m_nKYindex) {
                    m_sStrMoneyBuyTextValue = lsAllData[m_nSelectIndex1][m_nKYindex];
                    n_sMaxCount = lsAllData[m_nSelectIndex1][m_nKYindex];
                    mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
                }
            } else { // 弹出对话框选择证券代码
                String[] as = new String[lsAllData.length];
                for (int i = 0; i < lsAllData.length; i++) {
                    // Labels read "code(name)". The choice returns through DealDialogAction with
                    // nHeaderIndex as the dialog id.
                    as[i] = lsAllData[i][m_nStockCodeIndex] + "(" + lsAllData[i][m_nStockNameIndex] + ")";
                }
                new MyDialog(this.getContext(), this.m_pLayoutBase, nHeaderIndex, sTitle, as);
                resetDialog();
            }
        }
    }

    /**
     * 显示流水号对话框
     */
    protected void ShowLiuShuiHaoDialog(String sTitle, int nHeaderIndex) {
        // Lists column m_nLiuShuiHaoIndex of each debt row, or shows a 901 message when the list
        // or column is missing.
        if (lsFuZaiDetail == null || lsFuZaiDetail.length <= 0 ||
            m_nLiuShuiHaoIndex < 0 || lsFuZaiDetail[0].length <= m_nLiuShuiHaoIndex) {
            startDialog(901, "提示", "查无可用流水号", 1);
        } else {
            String[] as = new String[lsFuZaiDetail.length];
            for (int i = 0; i < lsFuZaiDetail.length; i++) {
                as[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
            }
            new MyDialog(this.getContext(), this.m_pLayoutBase, nHeaderIndex, sTitle, as);
            resetDialog();
        }
    }

    public boolean isCanDealItem() {
        // True when the grid has more than 2 rows or row 0 has more than 1 column. For example,
        // one row with one column gives false.
        boolean retb = (pageData.m_pDwRect != null &&
            (pageData.m_pDwRect.length > 2 ||
                pageData.m_pDwRect[0].length > 1));
        return retb;
    }

    /**
     * 设置证券代码输入框。有焦点时限制输入六位，否则放宽长度限制。
     */
    public void setStockEditText(String nPageOrResetData) {
        // While focused, the box is limited to 6 characters; otherwise up to 100, so longer text
        // can be shown.
        if (mStockCodeEditText != null) {
            if (mStockCodeEditText.hasFocus()) {
                mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mStockCodeEditText.setText(m_sStockCode);
            } else {
                mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                if (!Pub.IsStringEmpty(m_sStockCode)) {
                    mStockCodeEditText.setText(m_sStockCode);
                } else {
                    mStockCodeEditText.setText("");
                }
            }
        }

        TztLog.e("setCountTextView", "flag=" + nPageOrResetData);
    }
	
	@Override
	public void doDealAfterGetData(Req req) {
    	switch (req.action) 
    	{
    	   case 400:
    	   {
    		   ClearTradeData(2,-1, req.action);
    		   return;
    	   }
    	   case 403:
           {
        	   // A holdings grid with more than two columns opens the picker. An empty result
        	   // reports no codes only when the lookup was not for a specific stock.
        	   // m_tmpStockCode is then cleared in both cases.
        	   if (pageData.m_pDwRect != null
        	   			&& pageData.m_pDwRect.length > 0 && pageData.m_pDwRect[0].length > 2) {
                ShowDialog(pageData.m_pDwRect, "选择持仓证券", req.action);
           	}
        	   else if(Pub.IsStringEmpty(m_tmpStockCode))//查无可用证券代码
        	   {
            	  startDialog(901, "提示", "查无可用证券代码", 1);//系统提示
        	   }
        	   m_tmpStockCode = "";
        	   return;
           }
           case 477:
           {
        	   ClearTradeData(2,-1, req.action);
        	   return;
           }
           case 7108:// 风险等级检查
           {
        	   // A risk level below 3 opens dialog 947, whose button 4 closes the page. A
        	   // non-numeric level skips the warning.
        	   if (m_niFengXianDenJi > -1 && pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0
        			   && pageData.m_pDwRect[0].length > m_niFengXianDenJi) {
        		   try {
        			   if (Integer.parseInt(pageData.m_pDwRect[0][m_niFengXianDenJi]) < 3) {
        				   startDialog(947, "提示信息",
        						   "您的风险等级承受能力不是高风险等级，不能进行此项业务。", 3);
        				   resetDialog();
        			   }
        		   } catch (Exception e) {
        			   // 风险等级不是数字时不提示
        		   }
        	   }
        	   return;
           }
           case 415:
           case 416:
           case 7114:
           {
        	   if (pageData.m_pDwRect != null) {
        		   ShowDialog(pageData.m_pDwRect, "选择标的证券", req.action);
        	   }
        	   return;
           }
    	   case 417:
    	   {
    		   if  (m_bShowLiuShuiHao)
    		   {
    			   // Pre-selects the first serial number and its amount.
    			   if(lsLiuShuiHao.size()>0)
    			   {
    				   mLiuShuiHaoValue.setTextColor(_nCustomSpinnerSelColor);
                   	   mLiuShuiHaoValue.setText(lsLiuShuiHao.get(0)[0]);
           				m_sStrMoneyTextValue = lsLiuShuiHao.get(0)[1];
                   	   mMoneyTextValue.setText(m_sStrMoneyTextValue);
    			   }
    			   return;
    		   }
    		   break;
    	   }
    	   case 418:
    	   {
    		   if (m_bShowLiuShuiHao)
    		   {
    			   // A 418 sent from a picker choice carries a key in m_PrivateData and only
    			   // updates the due quantity. An empty key means the user asked for the list, so
    			   // the picker opens.
    			   if (m_nSelectIndex6 == 0) {// 负债股票
    				   if (Pub.IsStringEmpty(req.m_PrivateData)) {
    					   ShowDialog(lsFuZaiDetail, "选择持仓证券", req.action);
    				   } else if (mMoneyTextValue != null) {
    					   m_sStrMoneyTextValue = m_nYingHuanShuLiang;// 数量
    					   mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
    				   }
    			   } else if (Pub.IsStringEmpty(req.m_PrivateData)) {
    				   if (lsFuZaiDetail != null) {
    					   ShowLiuShuiHaoDialog("选择流水号", req.action);
    				   }
    			   } else if (mMoneyTextValue != null) {
    				   m_sStrMoneyTextValue = m_nYingHuanShuLiang;// 数量
    				   mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
    			   }
    			   return;
    		   }
    		   break;
    	   }
           case 445:// 负债查询
           {
        	   if (m_bShowLiuShuiHao)
        	   {
	        	   if (m_nSelectIndex6 == 0) {// 负债股票
	        		   // Page 4006 shows the due amount directly; other pages list the debts to
	        		   // pick from.
	        		   if (pageData.m_nPageType == 4006)
	        		   {
	        			   if (mMoneyTextValue != null ) {
	        			   		m_sStrMoneyTextValue = m_nYingHuanShuLiang;// 数量
	                   		   mMoneyTextValue.setText(m_sStrMoneyTextValue);
	        			   }
	        		   }
	        		   else
	        		   {
	        			   ShowDialog(lsFuZaiDetail, "选择持仓证券", req.action);		
	        		   }
	        		   
	        	   } else {
	        		   if (lsFuZaiDetail != null) {// 打开确认窗口
	        		   	   ShowLiuShuiHaoDialog("选择流水号", req.action);
	        		   }
	        	   }
	        	   return;
        	   }
               break;
           }
           case 408:
           {
        	   // Shows "0" instead of blank once a stock is entered.
        	   if (mMoneyTextValue != null) {
                   mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode)
                		   ? "0" : m_sStrMoneyTextValue);// 负债总数量
        	   }
        	   if(m_nDirection==5 && "CanDiaLog408".equals(req.m_PrivateData))//可划转金额查询直接显示
        	   {
        		   if (pageData.m_pDwRect != null)
		           {
		            	  ShowDialog(pageData.m_pDwRect, "选择持仓证券",req.action);
		           }
        		   return;
        	   }
        	   break;
           }
           default:
        	   break;
        }

        // 刷新买卖五档已经返回
        if (m_sVol != null) 
        {
        	// After a price change only the max-count label is refreshed, and the flag is cleared
        	// so the next answer refreshes fully.
        	if ( m_bIsPriceToChangeCount )//记录是刷新买价后最大可买数量 就中断
        	{
        		m_bIsPriceToChangeCount = false;
        		if  (mMoneyBuyTextValue != null )
        		{
        			if (Pub.IsStringEmpty(n_sMaxCount))
        				n_sMaxCount = "0";
        			m_sStrMoneyBuyTextValue = n_sMaxCount;
        			mMoneyBuyTextValue.setText(formatDanWei(n_sMaxCount,2));//格式化
        		}
        		return;
        	}
        	// A refresh answer (m_isCreateReqJyRefresh) skips this block, so values the user is
        	// editing are not overwritten.
        	if (!m_isCreateReqJyRefresh )
        	{
        		setCurAccount(m_nSelectIndex1);
        		
        		if (!m_sStockCode.equals(mStockCodeEditText.getText().toString())) // 判断是否用代码否则用名称获得代码 
                {
                	setStockEditText("doDealAfterGetData");
                	if  (mStockCodetxt != null )//输出代码,控件为默认值保持
                		mStockCodetxt.setText(m_sStockCode);
                }
        		if (m_sStockName != null)
        		{
        			if (mStockNameTextView != null
                			&& !m_sStockName.equals(mStockNameTextView.getText().toString())) {// 价格框初始化
                        if (!Pub.IsStringEmpty(m_sPrice)) {
                        	mPriceEditText.setText(m_sPrice);
                        }
                     }
        		}
				
			 // When the box has text, it is replaced only by an empty m_sPrice, which clears it.
			 // When empty, it is filled. For example, box "10.00" with m_sPrice "10.05" stays
			 // "10.00".
			 if (mPriceEditText.getText() == null
					 || !mPriceEditText.getText().toString().equals("")) {// 初始化价格
                	if(m_sPrice != null && m_sPrice.equals("")) {
                        mPriceEditText.setText(m_sPrice);
                	}
				} else {// 价格框为空
                    mPriceEditText.setText(m_sPrice);
                }
                	
                // Same rule for the count box with m_sVolume.
                if (mCountEditText.getText() == null
                		|| !mCountEditText.getText().toString().equals("")) {// 数量
                    	if(m_sVolume!= null && m_sVolume.equals(""))
                    		mCountEditText.setText(m_sVolume);
                } else {// 数量框为空
                    mCountEditText.setText(m_sVolume);
                }
			 
            	if (mMoneyTextValue != null ) {
            		mMoneyTextValue.setText(m_sStrMoneyTextValue);// 负债总数量
            	}
                // Max defaults to "0" for display here.
                if (Pub.IsStringEmpty(n_sMaxCount))
        			n_sMaxCount = "0";

    			m_sStrMoneyBuyTextValue = n_sMaxCount;

                if  (mCountCanTextView != null )
					mCountCanTextView.setText(formatDanWei(n_sMaxCount,2));// 可买
                if (mStockNameTextView!=null)
                	mStockNameTextView.setText(m_sStockName);
               
                if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray == null) {// 委托方式
                    m_sWeiTuoFangShiTextView.setText("委托方式");
                    m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
                }
                if  (mLiuShuiHaoValue != null && m_bShowLiuShuiHao) {
                    if ( "LiuShuiHaoSpinner".equals(mLiuShuiHaoValue.getTag().toString())) 
                    {
        				if(lsLiuShuiHao.size()<=0)
        				{
    	                    mLiuShuiHaoValue.setText("点击选择流水号");
    	                    mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
        				}
                    }
                    else if ("LiuShuiHaoTextView".equals(mLiuShuiHaoValue.getTag().toString())) 
                    {
                    	mLiuShuiHaoValue.setText("流水号");
                        mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
        				// The plain serial display takes the serial number and amount from the
        				// selected grid row when the indexes are in range.
        				if (pageData.m_pDwRect != null
            				&&m_nLiuShuiHaoIndex >= 0			            				
            				&&m_nSelectIndex4 < pageData.m_pDwRect.length) {			            			
        					mLiuShuiHaoValue.setText(pageData.m_pDwRect[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
        					m_sStrMoneyTextValue = pageData.m_pDwRect[m_nSelectIndex4][m_nShangQianIndex];
        		        	mMoneyTextValue.setText(m_sStrMoneyTextValue);
        				}	       
                    }
                 
                }
        	}
            
			// Ladder views exist only after onInit; before that, only the label refresh at the end
			// is skipped.
			if (mCountAll5NewTextValue == null){
				return;
			}
			mCountAll5NewTextValue.setText(PriceVol[0][1]);// 最新
            mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);

            mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5],2));
            mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

            mZhangDieZhangTextValue.setText(PriceVol[1][1]);// 涨
            mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);// 涨
            mZhangDieDieTextValue.setText(PriceVol[1][3]);// 跌
            mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);// 跌


            mBuySell1Buy1TextValue.setText(PriceVol[2][1]);// 买一价
            mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2],2));// 买一量
            mBuySell1Sell1TextValue.setText(PriceVol[2][4]);// 卖一价
            mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5],2));// 卖一量
            mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);// 买一
            mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);// 买一
            mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);// 卖一
            mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);// 卖一

            mBuySell2Buy2TextValue.setText(PriceVol[3][1]);// 买二价
            mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2],2));// 买二量
            mBuySell2Sell2TextValue.setText(PriceVol[3][4]);// 卖二价
            mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5],2));// 卖二量
            mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);// 买二
            mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);// 买二
            mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);// 卖二
            mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);// 卖二

            mBuySell3Buy3TextValue.setText(PriceVol[4][1]);// 买三价
            mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2],2));// 买三量
            mBuySell3Sell3TextValue.setText(PriceVol[4][4]);// 卖三价
            mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5],2));// 卖三量
            mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);// 买三
            mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);// 买三
            mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);// 卖三
            mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);// 卖三

            mBuySell4Buy4TextValue.setText(PriceVol[5][1]);// 买四价
            mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2],2));// 买四量
            mBuySell4Sell4TextValue.setText(PriceVol[5][4]);// 卖四价
            mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5],2));// 卖四量
            mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);// 买四
            mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);// 买四
            mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);// 卖四
            mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);// 卖四

            mBuySell5Buy5TextValue.setText(PriceVol[6][1]);// 买五价
            mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2],2));// 买五量
            mBuySell5Sell5TextValue.setText(PriceVol[6][4]);// 卖五价
            mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5],2));// 卖五量
            mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);// 买五
            mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);// 买五
            mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);// 卖五
            mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);// 卖五
            RefreshLayout();
        }
        // Runs for every action that reaches this point and refreshes captions without sending a
        // query.
        setLableValue(false, false);
    }
	//格式化单位
	public String formatDanWei(String strMoney,int dotCount)
	{
	    if (Pub.IsStringEmpty(strMoney))
	        return "";
	    
	    String moneySave = null;
	    String result = null;
	    String shuzhi = null;
	    float fmoney = 0.00f;
	    float fmoneySave = 0.00f;
	    long lMoney=0L;
	    moneySave = strMoney;
	    String sTmpMoney="";
	    shuzhi = "";
	    
	    if (strMoney.indexOf(".")>0)
	    	sTmpMoney=strMoney.substring(0,strMoney.indexOf("."));
	    else
	    	sTmpMoney = strMoney;
	    //不处理负数
	    if (sTmpMoney.indexOf("-")>=0) {
	    	// A negative integer part is returned unformatted, without its decimals.
	    	if (Pub.parseInt(sTmpMoney)<0)
	    		return sTmpMoney;
	    }
	    
	    try {
	    	// Non-numeric text shows as empty.
	    	lMoney = Long.parseLong(sTmpMoney);
		} catch (Exception e) {
			return "";
		}
	    
	    
	    // Zero falls through and returns the integer part as is, for example "0".
	    if (lMoney> 0) {
	    	fmoney = lMoney;
	        if (Math.abs(fmoney) > 1E08F) {
	        	moneySave = sTmpMoney.substring(0, sTmpMoney.length() - 8) + "."
	                    + sTmpMoney.substring(sTmpMoney.length() - 8, sTmpMoney.length());
	            shuzhi = "亿";
	        } else if (Math.abs(fmoney) > 10000.0F) {
	        	moneySave = sTmpMoney.substring(0, sTmpMoney.length() - 4) + "."
	                    + sTmpMoney.substring(sTmpMoney.length() - 4, sTmpMoney.length());
	            shuzhi = "万";
	        }
	        
	        // 多余的小数位先截掉
	        if (moneySave.indexOf(".") > 0
	        		&& dotCount < moneySave.substring(moneySave.indexOf(".") + 1).length()) {
	        	String s = moneySave.substring(0, moneySave.indexOf(".") + 1 + dotCount);
	        	fmoneySave = Pub.parseFloat(s);
	        } else {
	        	fmoneySave = Pub.parseFloat(moneySave);
	        }
	        
	        String format;
	        if (dotCount > 0) {
	            format = "0.";
	        } else {
	            format = "0";
	        }
	        
	        for (int i = 0; i < dotCount; i++) {
	            format = format + "0";
	        }
	        
	        DecimalFormat df = new DecimalFormat(format);
	        result = df.format(fmoneySave);
	        if (result.startsWith(".")) {
	        	result = "0" + result;
	        }
	    } else {
	        result = sTmpMoney;
	    }
	    return result + shuzhi;
	    
	}
    
	@Override
	public void onbtnClicked(tztButtonClickStruct buttoninfo) {
		switch (buttoninfo.m_nAcrion) {
		case 1108:
			m_bDataPrepared=false;
			//点击刷新按钮
			String sCode=m_sStockCode;
			ClearCodeInfo();
			m_sStockCode=sCode;
			createReq(false);
			StartRefreshStock();
			break;
		case 1112:// 清空交易数据
			ClearTradeData(2, 0, 400);
			break;
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4022:
		case 4023:
			GoToTradeInfo();
			break;		
		default:
			super.onbtnClicked(buttoninfo);
			break;
		}
	}

	public void GoToTradeInfo() {
		// Order entry is ignored while a request is pending. The last successful quote must belong
		// to the code now in the box; otherwise a generic prompt asks for code, price and
		// quantity.
		if(m_bHaveSending)
		{
			return;
		}
		m_sStockCode = mStockCodeEditText.getText().toString();
		String sPrice = mPriceEditText.getText().toString();
		m_sVolume = mCountEditText.getText().toString();
		m_sStockName = mStockNameTextView == null?m_sStockName:mStockNameTextView.getText().toString();

		boolean bCanDeal = true;
		// bCanDeal is false when an order-method list exists and the selected entry's price type
		// is not "0" (a market order). Price format and limit checks are then skipped.
		if (m_aUseShiJiaArray != null
				&& (m_aUseShiJiaArray == null || !(m_nSelectIndex7 < m_aUseShiJiaArray.length
						&& m_aUseShiJiaArray[m_nSelectIndex7][1].equals("0"))))
			bCanDeal = false;
		if (!Pub.IsStringEmpty(m_SuccStockCode)
				&& m_SuccStockCode.equals(m_sStockCode)) {
			if (m_sStockCode.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入证券代码!",
						3);
				return;
			}
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入股票价格!",
						3);
				return;
			}
			if (!Pub.IsNumLetter(m_sStockCode)) {
			startDialog(901,
			record.m_sDialogTitle, "证券代码有误!", 3);
			return; }
			if (!Pub.IsFloatFormat(sPrice, true) && bCanDeal) {
				startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入",
						3);
				return;
			}
			if (!Pub.IsIntFormat(m_sVolume, true)) {
				m_sVolume = "";
				startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入!",
						3);
				return;
			}

			m_sPrice = mPriceEditText.getText().toString();

			record.CloseSysKeyBoard();

			// The selected account index must be inside the list before building the message.
			if (m_aAccountList == null || m_nSelectIndex1 >= m_aAccountList.length) {
				startDialog(901, record.m_sDialogTitle, "\u65e0\u80a1\u4e1c\u8d26\u6237!", 3);
				return;
			}
			String tip = "";
			if (Rc.cfg.QuanShangID == 2800
					|| Rc.cfg.QuanShangID == 2801)
				tip += Rc.curRZRQAccount.m_UserName + "\r\n";
			tip += "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
					+ "\r\n证券代码：" + m_sStockCode + "\r\n证券名称："
					+ m_sStockName + "\r\n委托价格：" + m_sPrice + "\r\n委托数量："
					+ m_sVolume + "\r\n\r\n";
			// 涨跌停价格提示
			boolean bFalg = true;
			String sPriceSell = "";
			String sPriceBuy = "";
			int nPriceSell = 0;
			int nPriceBuy = 0;
			// Prices are compared as thousandths. For example, limit-up "11.00" is 11000,
			// limit-down "9.00" is 9000, and price "11.50" is 11500, which adds the above-limit
			// warning. A "0", "--" or empty limit skips the check.
			float TempParm = 1000;
			int cur = 0;
			if (bCanDeal) {

				try {
					sPriceSell = PriceVol[1][1];
					sPriceBuy = PriceVol[1][3];
					if (Pub.IsStringEmpty(sPriceSell)
							|| Pub.IsStringEmpty(sPriceBuy))
						bFalg = false;
					if (sPriceSell.equals("0") || sPriceBuy.equals("0"))
						bFalg = false;
					if (sPriceSell.equals("--") || sPriceBuy.equals("--"))
						bFalg = false;
					if (bFalg) {
						nPriceSell = (int) (Pub
								.parseFloat(sPriceSell) * TempParm);
						nPriceBuy = (int) (Pub
								.parseFloat(sPriceBuy) * TempParm);
						try {
							cur = (int) (Pub
									.parseFloat(m_sPrice) * TempParm);
						} catch (Exception e) {
							startDialog(901, "温馨提示",
									"价格错误，请重新输入",
									3);
							return;
						}
						String errorTip = "";
						if (cur > nPriceSell) {
							errorTip += "委托价格超过涨停价，";
						}
						if (cur < nPriceBuy) {
							errorTip += "委托价格低于跌停价，";
						}
						if (!Pub.IsStringEmpty(errorTip))
							errorTip += "交易可能不会成功。\r\n\r\n";
						tip += errorTip;
					}
				} catch (Exception e) {

				}
			}

			// The order struct is built before the dialog. The dialog id is the page type matching
			// the direction, and its result comes back through DealDialogAction.
			setTradeEntrustStruct();
			if (m_nDirection == 1) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				startDialog(4001, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 2) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4002, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 3) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				startDialog(4003, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 4) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4004, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 5) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				startDialog(4005, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 6) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4006, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (pageData.m_nPageType == 4022) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				startDialog(4022, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (pageData.m_nPageType == 4023) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4023, pageData.m_sTitle, formatMsg(tip), 0);
			}
			return;
		}
		startDialog(901, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。",
				3);
	}
	
	public String formatMsg(String strMsg) {
		// For IsGjscStyleHq, the question uses the name of button "1" from PARAM_DialogBUTTONS.
		// For example, "1=卖出" inserts "卖出".
		if (TztQuanShangIDCheck.IsGjscStyleHq()) {
			String sParams = TztDealPassParam.GetParam("PARAM_DialogBUTTONS", false);
			if (!Pub.IsStringEmpty(sParams)) {
				String btnName = record.GetStringByName(sParams, "1");
				if (!Pub.IsStringEmpty(btnName)) {
					return String.format(strMsg + "是否%s该证券?", btnName);
				}
			}
		} 
		return strMsg + "是否同意发出该笔委托?";
	}
	
	public void setTradeEntrustStruct() {
		// Odd directions send B and others S. With an order-method row, a market type sends price
		// "1" and its price type; otherwise the entered price with type "0". Counter type 2 in
		// specified-contract mode attaches the shown serial number. Any failure leaves a new empty
		// struct.
		pEntrustStruct = new TztEntrustRzrqStruct();
		try {
			pEntrustStruct.setAccount(Rc.curRZRQAccount.account);
			pEntrustStruct.setStockCode(m_sStockCode);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			pEntrustStruct.setDirection((m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5) ? "B" : "S");
			pEntrustStruct.setVolume(m_sVolume);
			
			//价格处理
			if(m_ShiJiaWeiTuoLayout != null)
			{
				if(m_nSelectIndex7 > 0) //选中了市价委托
				{
					pEntrustStruct.setPrice("1");
				}
				else
					pEntrustStruct.setPrice(m_sPrice);
				pEntrustStruct.setPriceType(m_sPriceType);
			}
			else
			{
				pEntrustStruct.setPrice(m_sPrice);
				pEntrustStruct.setPriceType("0");
			}
			
			pEntrustStruct.setCREDITTYPE("" + m_nDirection);
			if (Rc.cfg.m_nGuiTaiType == 2
					&& m_nSelectIndex6 == 1 && mLiuShuiHaoValue != null
					&& mLiuShuiHaoValue.getText() != null) {
				pEntrustStruct.setContactId(mLiuShuiHaoValue.getText().toString());
				pEntrustStruct.setShowContactId(true);
			}
			
		} catch (Exception e) {
			pEntrustStruct = new TztEntrustRzrqStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public void setCurAccount(int index) {
		// Shows the account at index and derives the max: from the holdings grid for sell pages on
		// QuanShangID 1500/1502, otherwise from column 2 of the selected account row. Decimals are
		// truncated, so "1200.00" becomes "1200".
		if (mAccountTextView == null) {
			return;
		}
		if (m_aAccountList != null && m_aAccountList.length > index) {
			mAccountTextView.setText(m_aAccountList[index][0]);
			mAccountTextView.setTextColor(_nCustomSpinnerSelColor);
			if ((pageData.m_nPageType == 4002 || pageData.m_nPageType == 4006)
					&& (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502)) {
				if (m_nKYindex >= 0 && isCanDealItem() && pageData.m_pDwRect[0].length > m_nKYindex) {
					n_sMaxCount = pageData.m_pDwRect[m_nSelectIndex4][m_nKYindex];
				} else {
					n_sMaxCount = "";
				}
			} else {
				if (m_aAccountList != null) {
					n_sMaxCount = m_aAccountList[m_nSelectIndex1].length > 2 ? m_aAccountList[m_nSelectIndex1][2] : "";
				}
			}
			if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1600) {
				n_sMaxCount = m_aAccountList[m_nSelectIndex1].length > 2 ? m_aAccountList[m_nSelectIndex1][2] : "";
			}
			// Column 1 of the account row decides the market prefix for the order-method list.
			setShiJiaWeiTuo(m_aAccountList[index][1]);
			
		} else {
			mAccountTextView.setText("点击选择帐号");
			mAccountTextView.setTextColor(_nCustomSpinnerColor);
			n_sMaxCount = "";
		}
		
		if(!Pub.IsStringEmpty(n_sMaxCount) && n_sMaxCount.indexOf(".") > 0 )
			n_sMaxCount = n_sMaxCount.substring(0,n_sMaxCount.indexOf("."));
		
		RefreshLayout();
	}

	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus) {
		super.onFocusChange(editText, hasFocus);
		if (editText == mPriceEditText) {
			m_sPrice = mPriceEditText.getText().toString();
			if (m_sPrice.equals("") == false) {
				if (mPriceEditText.isEnabled() && mPriceEditText.isClickable()
						&& !hasFocus
						&& IsCanReqForCanUseCount(pageData.m_nPageType)) {
					m_sPrice = mPriceEditText.getText().toString();
					m_bIsPriceToChangeCount = true;
					createReq(false);
				}
			}
		} 
	}

	@Override
	public void SetTextChanged(final tztEditText edittext) {
		// In the code box, a letters-and-digits code of at least 6 characters that differs from
		// the current one starts a new query and quote refresh. The same code only stops refresh,
		// and shorter input clears the stock data. In the count box, the text mirrors into
		// m_sVolume.
		edittext.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String sCurCode = edittext.getText().toString();
				if (edittext == mStockCodeEditText) {
					if(mStockCodetxt != null) mStockCodetxt.setText(sCurCode);
					if(Pub.IsNumLetter(sCurCode)){
						if (sCurCode.length() >= 6
								&& !sCurCode.equals(m_sStockCode)) {
							m_sStockCode = sCurCode;
							m_nSelectIndex1 = 0;
							m_bDataPrepared = false;
							createReq(false);

							record.CloseSysKeyBoard();
							StartRefreshStock();
						} else if (sCurCode.length() >= 6) {
							CancelRefreshStock();
							return;
						} else{
							CancelRefreshStock();
							ClearCodeInfo();
						}
					}
					
	
					RefreshLayout();
				} else if (edittext == mCountEditText) {
					m_sVolume = sCurCode;
				} 
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

	}
	
	protected byte[] setQueryBuyMaxNum(Req req) throws Exception {
		// The order side and credit type follow the direction; for example, direction 3 sends "B"
		// and CREDITTYPE 3. Direction 0 uses fixed codes chosen by page type and configuration.
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", "");
			req.SetString("WTACCOUNTTYPE", "");
			String sTemp;
			String direction;
			switch (m_nDirection) {
			case 1:
			case 3:
			case 5:
				sTemp = "B";
				direction = "" + m_nDirection;
				break;
			case 2:
			case 4:
			case 6:
				sTemp = "S";
				direction = "" + m_nDirection;
				break;
			case 7:
				if (m_nSelectIndex2 == 0) {
					sTemp = "0s";
					direction = "8";
				} else if (m_nSelectIndex2 == 1) {
					sTemp = "0t";
					direction = "9";
				} else {
					sTemp = "";
					direction = "0";
				}
				break;
			default:
				if (pageData.m_nPageType == 4025) {
					if (Rc.cfg.QuanShangID != 1100 && Rc.cfg.QuanShangID != 3002) {
						sTemp = "0w";
					} else {
						sTemp = "0";
					}
					direction = "0";
				} else {
					sTemp = "";
					direction = "0";
				}
				break;
			}

			// Action 461 skips the price and direction fields. m_bProtocol2013 sends credit and
			// price type as separate fields rather than packed into HsString lines.
			if (req.action != 461) {
				req.SetString("Price",	m_sPrice);
				req.SetString("Direction", sTemp);
				req.SetString("NeedCheck", needCheck);
				if(Rc.m_bProtocol2013)
				{
					req.SetString("CREDITTYPE", "" + direction);
					req.SetString("PRICETYPE", "0");
				}else
				{
					req.SetString("HsString",
							"\r\nCREDITTYPE=" + direction + "\r\nPRICETYPE=0\r\n");
				}
			} 
			// Separate-quote configurations ask for the account list by account and price; others
			// ask by market code.
			if (Rc.cfg.IsDuliHqQuanShang()) {
				req.SetString("Account", Rc.curRZRQAccount.account);
				req.SetString("Accountlist", "1");
				req.SetString("Price", m_sPrice);
				req.SetString("AccountIndex", "1");
				if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
					req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
				}
			} else {
				req.SetString("AccountList", "1");
				if (!Pub.IsStringEmpty(m_sStockType)) {
					req.SetString("NewMarketNo", m_sStockType);
				}
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected byte[] setSpecialEntrustStock(Req req) throws Exception {
		// DEBITSTR joins fields 2–5 of PARAM_STOCKDETAIL_CONTENT1. For example, "a,b,c,d,e,f"
		// gives "c|d|e|f|". A missing parameter uses six zeros, and fewer than six fields ends in
		// the logged exception.
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Direction", (m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5) ? "B" : "S");
			req.SetString("Price", m_sPrice);
			req.SetString("Volume", m_sVolume);
			String str = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
			String[] arrStrings;
			try {
				arrStrings = str.split(",");
			} catch (Exception e) {
				arrStrings = new String[] { "0", "0", "0", "0", "0", "0" };
			}
			req.SetString("DEBITSTR", arrStrings[2] + "|" + arrStrings[3] + "|" + arrStrings[4] + "|" + arrStrings[5] + "|");
			if(Rc.m_bProtocol2013)
			{
				req.SetString("PRICETYPE", "0");
				req.SetString("CREDITTYPE", "" + m_nDirection);
				
			}else
			{
				req.SetString("HsString",
						"\r\nPRICETYPE=0\r\nCREDITTYPE=" + m_nDirection + "\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected byte[] setEntrustStock(Req req) throws Exception
	{
		byte[] bbuf = null;
		if(pEntrustStruct!= null)
		{
			if(!pEntrustStruct.isEntrustStructEmpty())	//构造新协议
			{			
				try
				{			
						req.addFunction();
						req.SetString("account", pEntrustStruct.getAccount());
						req.SetString("StockCode", pEntrustStruct.getStockCode());
						req.SetString("WTACCOUNT", pEntrustStruct.getWTAccount());
						req.SetString("WTACCOUNTTYPE", pEntrustStruct.getWTAccountType());
						req.SetString("Direction", pEntrustStruct.getDirection());
						
						req.SetString("Volume", pEntrustStruct.getVolume());
						req.SetString("Price", pEntrustStruct.getPrice());
						req.SetString("PRICETYPE", pEntrustStruct.getPriceType());
						
						req.SetString("CREDITTYPE", pEntrustStruct.getCREDITTYPE());
						
						//委托单元
						if(pEntrustStruct.isShowContactId())
						{
							req.SetString("contactId", pEntrustStruct.getContactId());
						}
				}
				catch(Exception e)
				{ 
					TztLog.e("error", TztLog.getStackTraceString(e));
				}		
				
				//清空
				pEntrustStruct = null; 
			}
		}
		return bbuf;
	}
	
	public byte[] setTransfercollateralAction(Req req)throws Exception
	{
		byte[] bbuf = null;
		try
		{
			req.addFunction();
			
			if(pageData.m_nPageType == 1989)
				req.SetString("Account", Rc.curAccount.account);
			else
				req.SetString("Account", Rc.curRZRQAccount.account);
			
        	req.SetString("StockCode",m_sStockCode);
			if(pageData.m_nPageType == 1989)
			{
				req.SetString("WTAccount", m_aGPAccountList[m_nSelectIndex1][0]);
            	req.SetString("WTAccountType", m_aGPAccountList[m_nSelectIndex1][1]);
			}
			else
			{
				req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
				req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
			}
			req.SetString("Direction", m_nSelectIndex2 == 0 ? "1" : "2");
			req.SetString("Volume", this.m_sVolume);
			//按柜台类型添加额外字段
			if(Rc.cfg.m_nGuiTaiType == 0)
			{
				
				req.SetString("PFUNDACCOUNT", Rc.curRZRQZJAccount.account);
				req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
				req.SetString("Lead", Rc.curRZRQZJAccount.m_UserCode);
			}
			else if(Rc.cfg.m_nGuiTaiType == 2)
			{
				req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
				req.SetString("CREDITTYPE", ""+(m_nSelectIndex2+1));
			}
		}
		catch(Exception e)
		{ 
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return bbuf;
	}
	
	//判断查询可买(卖)数量是否成功
	protected boolean getQueryBuyMaxNum(Req req) throws Exception
	{
		if (!Rc.cfg.IsDuliHqQuanShang())
        {	
			//查询可买数量应答
        	String bankVolume = req.Ans.GetString("BankVolume");
			// m_sSumMoney ends as BankLsh only when BankVolume is missing or empty and BankLsh
			// exists; every other combination leaves "".
			if(bankVolume != null)
				m_sSumMoney = bankVolume;
			else
				m_sSumMoney = "";
			String bankLsh = req.Ans.GetString("BankLsh");
			if(bankLsh != null)
			{
				if(m_sSumMoney == null || m_sSumMoney.equals(""))
					m_sSumMoney = bankLsh;
				else
					m_sSumMoney = "";
			}
			else
				m_sSumMoney = "";

			String title = req.Ans.GetString("Title");
			if(title != null)
				m_sStockName = title;
			else
				m_sStockName = "";
			String stockcode = req.Ans.GetString("StockCode");
			if(stockcode != null)
				m_sStockCode = stockcode;
			
			String contactID = req.Ans.GetString("ContactID");
			if(contactID != null)
			{
				if(m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode))
					m_sPrice = contactID;
				m_NowStockCode = m_sStockCode;
			}
			else
			{
				m_NowStockCode = m_sStockCode;
			}
			if(IsDealNewPriceWithContactID(pageData.m_nPageType))
			{
				String price = req.Ans.GetString("Price");
				if(price != null)
				{
					m_sStockCurPrice = price;
					m_NowStockCode = m_sStockCode;
				}
				else
				{
					m_sStockCurPrice = "";
					m_NowStockCode = m_sStockCode;
				}
			}
			else 
			{
				m_sStockCurPrice = m_sPrice; 
			}
			req.Ans.GetString("Volume");
			req.Ans.GetString("Amount");
			String vol = req.Ans.GetString("buysell");	
			if(vol != null)
			{
				m_SuccStockCode = m_sStockCode;
				m_sVol = vol;
				//获取行情信息
				String[] aVol = Pub.StringToArray(m_sVol, '|');
				
				m_sStockCurCount = getVol(aVol,0);
				if(m_sStockCurCount==null)
					m_sStockCurCount = "";
				
				m_sYesStockPrice = getVol(aVol,5);
				
				PriceVol = new String[][]
							 { 
						     	  { "最新",m_sStockCurPrice,"涨幅",getVol(aVol,25),"现量",getVol(aVol,24)},       
						          { "涨停",getVol(aVol,6),"跌停",getVol(aVol,7),"总量",getVol(aVol,0)},       
						          { "买一",getVol(aVol,1),getVol(aVol,2),"卖一",getVol(aVol,3),getVol(aVol,4)},       
						          { "买二",getVol(aVol,8),getVol(aVol,9),"卖二",getVol(aVol,16),getVol(aVol,17)},
						          { "买三",getVol(aVol,10),getVol(aVol,11),"卖三",getVol(aVol,18),getVol(aVol,19)},
						          { "买四",getVol(aVol,12),getVol(aVol,13),"卖四",getVol(aVol,20),getVol(aVol,21)},
						          { "买五",getVol(aVol,14),getVol(aVol,15),"卖五",getVol(aVol,22),getVol(aVol,23)}
						 };	
				try
				{
					int saleY = Pub.parseInt(this.getValue(m_sYesStockPrice));
					// The style and QuanShangID 3300 use grey or font colour in place of
					// LableColor; otherwise volume cells use LableColor.
					if(TztQuanShangIDCheck.IsGjscStyleHq())
					{
						PriceVolColor = new int[][]
						  {
							 { Pub.fontColor ,getColor(m_sStockCurPrice,saleY),Pub.fontColor,getColor(getVol(aVol,25),saleY),Pub.fontColor,Pub.GrayColor},       
							 { Pub.fontColor ,getColor(getVol(aVol,6),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,6),saleY),Pub.fontColor ,getColor(getVol(aVol,7),saleY),Pub.fontColor,Pub.GrayColor},    
							 { Pub.fontColor ,getColor(getVol(aVol,1),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,1),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,3),saleY),Pub.GrayColor},            
							 { Pub.fontColor ,getColor(getVol(aVol,8),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,8),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,16),saleY),Pub.GrayColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol,10),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,10),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,18),saleY),Pub.GrayColor},
						     { Pub.fontColor ,getColor(getVol(aVol,12),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,12),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,20),saleY),Pub.GrayColor},
						     { Pub.fontColor ,getColor(getVol(aVol,14),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,14),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,22),saleY),Pub.GrayColor}
						  };
					}
					else
					{
						if (Rc.cfg.QuanShangID == 3300)
						{
							PriceVolColor = new int[][]
							  {
								 { Pub.fontColor ,getColor(m_sStockCurPrice,saleY),Pub.fontColor,getColor(getVol(aVol,25),saleY),Pub.fontColor,Pub.fontColor},       
								 { Pub.fontColor ,getColor(getVol(aVol,6),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,6),saleY),Pub.fontColor ,getColor(getVol(aVol,7),saleY),Pub.fontColor,Pub.fontColor},    
								 { Pub.fontColor ,getColor(getVol(aVol,1),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,1),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,3),saleY),Pub.fontColor},            
								 { Pub.fontColor ,getColor(getVol(aVol,8),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,8),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,16),saleY),Pub.fontColor}, 
								 { Pub.fontColor ,getColor(getVol(aVol,10),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,10),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,18),saleY),Pub.fontColor},
							     { Pub.fontColor ,getColor(getVol(aVol,12),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,12),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,20),saleY),Pub.fontColor},
							     { Pub.fontColor ,getColor(getVol(aVol,14),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,14),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,22),saleY),Pub.fontColor}
							  };
						}
						else
						{
							PriceVolColor = new int[][]
							  {
								 { Pub.fontColor ,getColor(m_sStockCurPrice,saleY),Pub.fontColor,getColor(getVol(aVol,25),saleY),Pub.fontColor,Pub.LableColor},       
								 { Pub.fontColor ,getColor(getVol(aVol,6),saleY),Pub.fontColor ,getColor(getVol(aVol,7),saleY),Pub.fontColor,Pub.LableColor},    
								 { Pub.fontColor ,getColor(getVol(aVol,1),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,3),saleY),Pub.LableColor},            
								 { Pub.fontColor ,getColor(getVol(aVol,8),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,16),saleY),Pub.LableColor}, 
								 { Pub.fontColor ,getColor(getVol(aVol,10),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,18),saleY),Pub.LableColor},
							     { Pub.fontColor ,getColor(getVol(aVol,12),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,20),saleY),Pub.LableColor},
							     { Pub.fontColor ,getColor(getVol(aVol,14),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,22),saleY),Pub.LableColor}
							  };								
						}				
					}	
				}
				catch(Exception e)
				{
					for(int i = 0;i < PriceVol.length;i++)
					{
						for(int j = 0;j < PriceVol[i].length;j++)
						{
							PriceVolColor[i][j] = Pub.fontColor;
						}			
					}
				}
				//现量为空时不显示该项
				if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
				{
					if(getVol(aVol,24).equals("") || getVol(aVol,24).equals("--"))
					{
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			}
			else
			{
				this.m_sStockCurCount = "";
				this.m_sYesStockPrice = "0.00";
				this.InitHq();
			}
			
			//六档行情数据
			String level2Bin = req.Ans.GetString("LEVEL2BIN");	
			if(!Pub.IsStringEmpty(level2Bin))
			{
				// A leading "|" is added so level-six data starts at index 1.
				String[] aVol6 = Pub.StringToArray("|"+level2Bin, '|');
					
				PriceVol6 = new String[][]
							   {     
						          { "买六",getVol(aVol6,1),getVol(aVol6,2),"卖六",getVol(aVol6,3),getVol(aVol6,4)},       
						          { "买七",getVol(aVol6,5),getVol(aVol6,6),"卖七",getVol(aVol6,7),getVol(aVol6,8)},       
						          { "买八",getVol(aVol6,9),getVol(aVol6,10),"卖八",getVol(aVol6,11),getVol(aVol6,12)},       
						          { "买九",getVol(aVol6,13),getVol(aVol6,14),"卖九",getVol(aVol6,15),getVol(aVol6,16)},       
						          { "买十",getVol(aVol6,17),getVol(aVol6,18),"卖十",getVol(aVol6,19),getVol(aVol6,20)}    
						 };
				try
				{
					int saleY = Pub.parseInt(this.getValue(m_sYesStockPrice));
					if(TztQuanShangIDCheck.IsGjscStyleHq())
					{
						PriceVolColor6 = new int[][]
						  {    
							 { Pub.fontColor ,getColor(getVol(aVol6,1),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,3),saleY),Pub.GrayColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,5),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,7),saleY),Pub.GrayColor},
							 { Pub.fontColor ,getColor(getVol(aVol6,9),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,11),saleY),Pub.GrayColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,13),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,15),saleY),Pub.GrayColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,17),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,19),saleY),Pub.GrayColor}
						  };																	
					}
					else
					{				
						PriceVolColor6 = new int[][]
						  {    
							 { Pub.fontColor ,getColor(getVol(aVol6,1),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,3),saleY),Pub.LableColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,5),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,7),saleY),Pub.LableColor},
							 { Pub.fontColor ,getColor(getVol(aVol6,9),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,11),saleY),Pub.LableColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,13),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,15),saleY),Pub.LableColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,17),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,19),saleY),Pub.LableColor}
						  };																	
					}		
				}
				catch(Exception e)
				{
					// On a parse failure the extension colours are rebuilt at the grid's size and
					// set to plain font colour.
					PriceVolColor6 = new int[PriceVol6.length][PriceVol6[0].length];
					for(int i = 0;i < PriceVol6.length;i++)
					{
						for(int j = 0;j < PriceVol6[i].length;j++)
						{
							PriceVolColor6[i][j] = Pub.fontColor;
						}			
					}
				}
			}
			else 
			{
				this.InitHq6();
			}	
        }
		boolean bReturn = queryParse(req);
		setLableValue(true, false);
		return bReturn;
	}
	
	//初始化数据
	protected void InitHq()
	{
		this.PriceVol = new String[][]
		 { 
	     	  { "最新","","涨幅","","现量",""},       
	          { "涨停","","跌停","","总量",""},       
	          { "买一","","","卖一","",""},       
	          { "买二","","","卖二","",""},
	          { "买三","","","卖三","",""},
	          { "买四","","","卖四","",""},
	          { "买五","","","卖五","",""}
		 };
		PriceVolColor = new int[PriceVol.length][PriceVol[0].length];
		for(int i = 0;i < PriceVol.length;i++)
		{
			for(int j = 0;j < PriceVol[i].length;j++)
			{
				PriceVolColor[i][j] = Pub.fontColor;
			}			
		}
		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
		{
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}
	
	//初始化六档行情数据
	protected void InitHq6()
	{
		this.PriceVol6 = new String[][]
		    {     	 
		        {"买一","","","卖一","",""},       
		        {"买二","","","卖二","",""},       
		        {"买三","","","卖三","",""},       
		        {"买四","","","卖四","",""},
		        {"买五","","","卖五","",""}
		    };
		PriceVolColor6 = new int[PriceVol6.length][PriceVol6[0].length];
		for(int i = 0;i < PriceVol6.length;i++)
		{
			for(int j = 0;j < PriceVol6[i].length;j++)
			{
				PriceVolColor6[i][j] = Pub.fontColor;
			}			
		}
	}
	protected String getVol(String[] aVol,int index)
	{
		if(aVol != null && index < aVol.length)
		{
			return aVol[index];
		}
		else
			return "";
	}
	
	public boolean queryParse(Req curReq) throws Exception {

		int nCount = curReq.Ans.GetInt("MaxCount");
		
		if(nCount <= 0)
		{
			n_sMaxCount = "";
			return true;
		}
		
		String grid = curReq.Ans.GetString("Grid");
		if(grid==null) return true;
		
		nCount=Req.CharCount(grid,(char)13);
		
		m_aAccountList = Req.parseDealInfo(grid,nCount);
		
		//去掉表头行
		if(nCount > 1)
		{
			String [][]str = new String[m_aAccountList.length-1][m_aAccountList[0].length];
			System.arraycopy(m_aAccountList, 1, str, 0, m_aAccountList.length-1);
			m_aAccountList = str;
		}
		
		if(Rc.cfg.m_nGuiTaiType==0 || 
				Rc.cfg.m_nGuiTaiType==1 ){
			//指定页面及券商时改为查询担保品持股信息
			if(pageData.m_nPageType==4002||
					pageData.m_nPageType==4006){
				// On QuanShangID 1500/1502, sell pages get the max from a background 403 holdings
				// query keyed by m_tmpStockCode. ShowDialog's single-row path then fills it
				// without a picker.
				if((Rc.cfg.QuanShangID == 1500 ||Rc.cfg.QuanShangID == 1502)){
					//保存当前请求的key
					m_tmpStockCode = m_sStockCode;
					
					m_nSelectIndex4 = 0;
					n_sMaxCount = "";
					Req pRequest = new Req(403,Req.TRADE,this,1);
					pRequest.IsRetry = false;
					pRequest.IsBg = true;
					pRequest.sendData();
				}
				else {
					if((m_nSelectIndex1<m_aAccountList.length)){
						if(m_aAccountList!=null&&m_aAccountList.length>0 && m_aAccountList[0]!=null&&m_aAccountList[0].length>1){
							n_sMaxCount = m_aAccountList[m_nSelectIndex1].length>2 ? m_aAccountList[m_nSelectIndex1][2] : "";
						}
						else{
							m_aAccountList = null;
						}
					}
				}	
			}
			else{
				if((m_nSelectIndex1<m_aAccountList.length)){
					if(m_aAccountList!=null&&m_aAccountList.length>0 && m_aAccountList[0]!=null&&m_aAccountList[0].length>1){
						n_sMaxCount = m_aAccountList[m_nSelectIndex1].length>2 ? m_aAccountList[m_nSelectIndex1][2] : "";
					}
					else{
						m_aAccountList = null;
					}
				}
			}
		}
		return true;
	}
	protected boolean getEntrustStock(Req curReq)throws Exception {
		//请求委托股票信息出错
		ClearTradeData(2, curReq.errorNo,curReq.action);
		startDialog(902,"" , curReq.errorMsg,1);
		return true;
	}
	/**
	 * 融资融券查询余额
	 * 担保品划转数量
	 * @param curReq
	 * @return
	 */
	protected boolean getQuerySurplusSecuritie(Req curReq)throws Exception
	{
		String temp = curReq.Ans.GetString("BankVolume");
		if(temp!=null){
			m_sSumMoney = temp;
		}
		else{
			m_sSumMoney = "";
		}
		
		String tempStr = curReq.Ans.GetString("BankLsh");
		if(tempStr != null){
			if(m_sSumMoney==null||m_sSumMoney.equals("")){
				m_sSumMoney = tempStr;
			}
			else{
				m_sSumMoney = "";
			}
		}
		else{
			m_sSumMoney = "";
		}
		//保存股票名称
		temp = curReq.Ans.GetString("");
		if(temp!=null)
			m_sStockName = temp;
		else{
			m_sStockName = "";
			m_sPrice = "";
		}
		curReq.Ans.GetString("");
		m_sMaxCanBackValue = curReq.Ans.GetString("");
		return queryParse(curReq);
	}	
	/**
	 * 去掉小数点后的数字串
	 * @param s
	 * @return
	 */
	protected String getValue(String s)
	{
		// Removes the first decimal point, for example "10.50" to "1050". A string without a
		// point, or null, returns null.
		try {
			s = s.substring(0, s.indexOf('.'))+s.substring(s.indexOf('.')+1);
			return s;
		} catch (Exception e) {
			return null;
		}
	}	
	/**
	 * 根据前后 获取颜色
	 * @param s
	 * @param n
	 * @return
	 */
	protected int getColor(String s,int n)
	{
		// Up colour above the reference, down colour below, font colour when equal or unparsable.
		try{
			int nColor = Pub.parseInt(getValue(s));
			if(nColor>n)
				return Pub.UpPriceColor;
			else if(nColor<n)
				return Pub.DownPriceColor;
		}
		catch(Exception ex) {
			return Pub.fontColor;
		}
		return Pub.fontColor;
	}
	
	@Override
	public void SetReqErrorMsg(String errorStr, int errCode,Req curReq) {
		
		// Sending is finished first when an error arrives for a pending request.
		if(m_bHaveSending) {
			sendData(false, true, 100);
		}

		if(!Pub.IsStringEmpty(errorStr)){					
			//如果是多股乱入
			if(TztErrorNo.isTradeMultiStockErrorNo206010(curReq.errorNo)){
				m_aStockList = record.getSelectStock(this.m_pLayoutBase, curReq);
				return;
			}
			else if(curReq.errorNo < 0){
				// Negative error numbers clear the form. Exit-trade errors and failed max-count
				// queries also stop quote refresh and drop the pending price-change flag.
				ClearTradeData(2, curReq.errorNo,curReq.action);
				//需退出交易或特定查询出错时停止刷新
				if(TztErrorNo.IsExitTradeErrorNo(curReq.errorNo) || curReq.action==428
						|| curReq.action==429){
					if (m_bIsPriceToChangeCount) {
						m_bIsPriceToChangeCount=false;

					}
					//停止价格委托刷新线程。
					CancelRefreshStock();
				}
				
				startDialog(903,"" , errorStr,3);
			}
			else{
				showErrorMessage(errorStr, errCode);
			}
		}
	}
	
	@Override
	public void SetReqStockCode() {
		//清空价格
		m_sPrice = "";
		n_sMaxCount = "";
		//取传入的股票代码
		if(this.bHavadSpecifySelLCouponPayments())
		{
			m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
		}
		else
		{
			m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);	
		}
		
		if(mStockCodeEditText!=null) {
			mStockCodeEditText.setText(m_sStockCode);
		}
		
		//有代码时设置输入焦点
		if(!Pub.IsStringEmpty(m_sStockCode)){
			setStockTextChange();
		}
				
	}
	//股票代码改变后设置焦点到数量上
  	public void setStockTextChange() {
  		//设置数量获取焦点
		mCountEditText.setFocusable(true);
		mCountEditText.setFocusableInTouchMode(true);
		mCountEditText.requestFocus();
		
		mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
	}
  	
	@Override
	public void SetReqDwRect(String array[][], int selectIndex, int kyIndex) {
		//清除环境数据
		ClearTradeData(2, -1,0);
		pageData.m_pDwRect = array;
		m_nSelectIndex4 = selectIndex;
		m_nKYindex = kyIndex;
	}	
	
	/**
	 * @param bsend 为true时发送查询请求，否则刷新标签
	 * @param bclear 是否先清空标签内容
	 */
	protected void setLableValue(boolean bsend, boolean bclear) {	
		if(bclear)
		{
			m_sStrMoneyText="";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}
		
		if(!bsend && !bMoneyAndBuyGone()) {
			mMoneyAndBuyLayout.setVisibility(View.VISIBLE);
		}
		int nFunc = -1;
		
		//部分券商的标签显示为负债
		boolean bismaxcanback = Rc.cfg.QuanShangID==1500 ||
				Rc.cfg.QuanShangID==1502 
				|| Rc.cfg.QuanShangID==1501
				|| Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID==2101;
		boolean bIsGone = false;
		switch (m_nDirection)
		{
		case 1:			
			// Directions 1 and 2 query 402, 3 and 4 query 406, and direction 5 chooses by counter
			// type and configuration. Direction 6 uses 408 on QuanShangID 3300, 406 elsewhere, and
			// no query on 3800.
			if(bsend) {
				nFunc = 402;
			}
			else {
				m_sStrMoneyText = "资金";
				m_sStrMoneyBuyText = "约买";
				if(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
					m_sStrMoneyText = "保证金";
				}
				else if(Rc.cfg.QuanShangID ==2000 ||
						Rc.cfg.QuanShangID ==3800) {
					m_sStrMoneyBuyText = "可买";
				}
				else if(Rc.cfg.QuanShangID ==3300) {
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 2:
			if(bsend) {
				nFunc = 402;
			}
			else {
				m_sStrMoneyText = "资金";
				if(Rc.cfg.QuanShangID == 2000) {
					m_sStrMoneyBuyText = "可买";
				}
				else if(Rc.cfg.QuanShangID ==3300) {
					m_sStrMoneyBuyText = "可卖";
				}
				else if(Rc.cfg.QuanShangID ==3800) {
					m_sStrMoneyBuyText = "可用";
				}
				else {
					m_sStrMoneyBuyText = "约卖";
				}
			}
			break;
		case 3:
			if(bsend) {
				nFunc = 406;
			}
			else {
				if(bismaxcanback){
					m_sStrMoneyText = "负债";
				}
				else{
					m_sStrMoneyText = "金额";
				}
				m_sStrMoneyBuyText = "约买";
				
				if(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101
						|| Rc.cfg.QuanShangID == 3300) {
					m_sStrMoneyText = "保证金";
				}
				
				// Counter type 2 hides the money caption and value on these directions with
				// INVISIBLE, keeping their space.
				if(Rc.cfg.m_nGuiTaiType == 2){
					if(Rc.cfg.QuanShangID == 3800) {
						m_sStrMoneyBuyText = "可买";
					}
					bIsGone = true;
				}
				else if(Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 4:
			if(bsend) {nFunc = 406;}
			else {
				if(bismaxcanback){
					m_sStrMoneyText = "负债";
				}
				else{
					if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601
							|| Rc.cfg.QuanShangID == 1602) {
						m_sStrMoneyText = "专户";
					}
					else{
						m_sStrMoneyText = "金额";
					}
					if(Rc.cfg.QuanShangID == 2100) {
						m_sStrMoneyText = "保证金";
					}
				}
				
				if(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
					m_sStrMoneyText = "保证金";
				}
				if(Rc.cfg.m_nGuiTaiType == 2) {
					bIsGone = true;
				}
				if(Rc.cfg.QuanShangID ==2000) {
					m_sStrMoneyBuyText = "可买";
				}
				else if(Rc.cfg.QuanShangID ==3300) {
					m_sStrMoneyBuyText = "可卖";
				}
				else if(Rc.cfg.QuanShangID ==3800) {
					m_sStrMoneyBuyText = "可用";
				}
				else{
					m_sStrMoneyBuyText = "约卖";
				}
			}
			break;
		case 5:
			//显示流水号时从查询结果取值
			if (m_bShowLiuShuiHao) {
				try{
					if(null!=pageData.m_pDwRect){
						if(null!=pageData.m_pDwRect){
							m_sStrMoneyTextValue=pageData.m_pDwRect[m_nSelectIndex4][m_nShangQianIndex];
						}
						else{
							m_sStrMoneyTextValue="0";
						}						
						
						m_pCallBack.getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if(mMoneyTextValue!=null) {
									mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue,2));
								}							
							}
						});
					}
				}
				catch(Exception ex){
					ex.printStackTrace();
				}				
			}

			if(bsend && !m_bShowLiuShuiHao) {
				if(Rc.cfg.m_nGuiTaiType == 1)
					nFunc = 408;
				else if(bismaxcanback){
					nFunc = 406;
				}
				
				if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
					nFunc = 408;
				}
			}
			else {		
				if(Rc.cfg.m_nGuiTaiType == 1) {
					m_sStrMoneyText = "合约";			
				}
				else if(!bismaxcanback && !m_bShowLiuShuiHao){
					if(Rc.cfg.QuanShangID ==3300) {
						m_sStrMoneyText = "负债";
					}
					else {
						m_sStrMoneyText = "合约";
					}
				}
				else {
					m_sStrMoneyText = "负债";
				}
				
				if(Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyText = "需还";
				}
				
				m_sStrMoneyBuyText = "约买";
				if(Rc.cfg.QuanShangID ==2000 ||
						Rc.cfg.QuanShangID == 3800 ||
						Rc.cfg.QuanShangID == 3300) {
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 6:
			if(bsend && Rc.cfg.QuanShangID != 3800) {
				if(Rc.cfg.QuanShangID ==3300){
					nFunc = 408;		
				}
				else
				{
					nFunc = 406;
				}
			}
			else {
				m_sStrMoneyText = "负债";
				if(Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyText = "需还";
				}
				
				if(Rc.cfg.QuanShangID ==2000) {
					m_sStrMoneyBuyText = "可买";
				}
				else if(Rc.cfg.QuanShangID ==3300) {
					m_sStrMoneyBuyText = "可卖";
				}
				else if(Rc.cfg.QuanShangID ==3800) {
					m_sStrMoneyBuyText = "可用";
				}
				else{
					m_sStrMoneyBuyText = "约卖";
				}
			}
			break;

		default:
			if(!bsend) {
				mMoneyAndBuyLayout.setVisibility(View.GONE);
			}
			break;
		}
		
		//如果不是请求
		if(!bsend) {		
			if(bIsGone){
				if(mMoneyTextView!=null){
					mMoneyTextView.setVisibility(View.INVISIBLE);
				}
				
				if(mMoneyTextValue!=null){
					mMoneyTextValue.setVisibility(View.INVISIBLE);
				}
			}else{
				if(mMoneyTextView!=null){
					mMoneyTextView.setText(m_sStrMoneyText);
				}
				
				if(mMoneyTextValue!=null) {
					// Shows "0" rather than blank once a stock code exists.
					mMoneyTextValue.setText((Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode)) ? "0" : m_sStrMoneyTextValue);
				}
				
			}
			
			if(mMoneyBuyTextView!=null){
				mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
			}
			
			if(mMoneyBuyTextValue!=null) {
				mMoneyBuyTextValue.setText(this.formatDanWei(m_sStrMoneyBuyTextValue,2));
				
				// Rebinds the max-value tap each refresh so it copies the current n_sMaxCount.
				SetVolumeByTextViewClick(mMoneyBuyTextValue);
			}
		}
		else {
			if(nFunc!=-1 && !m_isCreateReqJyRefresh) {
				Req pReq = new Req(nFunc,Req.TRADE,this,1);
				pReq.IsBg = true;
				pReq.sendData();
			}
		}
	}

	/**
	 * 重载 有关闭交易线程时自动处理
	 * @see com.zalravel.android.simple.base.LayoutBase#BackPage()
	 */
	@Override
	public void BackPage() {
		//停止价格委托刷新线程。
		CancelRefreshStock();
		
		super.BackPage();
	}
	
	public void AddStockCodeLayout() {
		// Builds the code row: caption, a numeric 6-character code box wired to SetTextChanged,
		// the name view, and the picker image. The code and name views share
		// nStockCodeEditViewWith.
		mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheadernoline"), 1);
		mStockCodeLayout.setPadding(mStockCodeLayout.getPaddingLeft(), 0,
				mStockCodeLayout.getPaddingRight(), 0);
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());

		if ((Rc.cfg.QuanShangID == 1500
                || Rc.cfg.QuanShangID== 1502)) {
		    
		} else if ((Rc.cfg.QuanShangID == 2102)) {
		}

		TextView nameTextView = newTextView("证券代码", Color.WHITE,
                record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = _nLableAndViewSpanWidth;
		nameTextView.setLayoutParams(labelParams);

		mStockCodeLayout.addView(nameTextView);

		mStockCodeEditText = newEditText("证券代码", nStockCodeEditViewWith,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		if (Rc.cfg.QuanShangID == 2103) {
			mStockCodeEditText
					.setBackgroundResource(Pub.getDrawabelID(getContext(),
							"tzt_spinnerbg04"));
		}

		SetTextChanged(mStockCodeEditText);

		mStockCodeEditText.setCheckFastDoubleClick(true);
		mStockCodeLayout.addView(mStockCodeEditText);

		mStockNameTextView = new TextView(getContext());
		mStockNameTextView.setId(mStockNameTextView.hashCode());
		mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(
						nStockCodeEditViewWith,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		mStockNameTextView.setTextSize(record.m_nHqFont);
		mStockCodeLayout.addView(mStockNameTextView);

		AddStockCodeSelImage("tzt_edittext_dlgbg");
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			nameTextView.setTextSize(record.m_nMainFont + 2);
			mStockNameTextView.setPadding(record.Dip2Pix(5),
					mStockNameTextView.getPaddingTop(),
					mStockNameTextView.getPaddingRight(),
					mStockNameTextView.getPaddingBottom());
		}
	}

	// 设置股票代码选择图片到Editview上
	public void AddStockCodeSelImage(String sImgName) {
		// The picker image appears only on phones. Pages 4002/4005/4006 open holdings or debts
		// through OnClickRightImage1, except page 4005 on QuanShangID 1100. Pages 4003/4004 open
		// target stocks through OnClickRightImage2.
		switch (pageData.m_nPageType) {
		case 4002:
		case 4005:
		case 4006:
			if (Rc.cfg.IsPhone == true
					&& (Rc.cfg.QuanShangID != 1100
						|| pageData.m_nPageType != 4005)) {
				mStockCodeEditText.SetAddRightImg(getResources()
						.getDrawable(Pub.getDrawabelID(getContext(), sImgName)),
						true);
				mStockCodeEditText
						.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

							@Override
							public void OnClickRightImage() {
								// 添加防止快速点击
								if (mStockCodeEditText.isFastDoubleClick()
										|| m_nSelectIndex6 != 0
										&& pageData.m_nPageType != 4006)
									return;
								OnClickRightImage1();
							}

							@Override
							public void OnClickLeftImage() {
							}
						});
			}
			break;
		case 4003:
		case 4004:
			if (Rc.cfg.IsPhone == true) {
				mStockCodeEditText.SetAddRightImg(getResources()
						.getDrawable(Pub.getDrawabelID(getContext(), sImgName)),
						true);
				mStockCodeEditText
						.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

							@Override
							public void OnClickRightImage() {
								// 添加防止快速点击
								if (mStockCodeEditText.isFastDoubleClick()
										|| m_nSelectIndex6 != 0)
									return;
								OnClickRightImage2();
							}

							@Override
							public void OnClickLeftImage() {
							}
						});
			}
			break;
		default:
			break;
		}
	}

	public void OnClickRightImage1() {
		// The old grid is dropped and the refresh marker set, so the answer fills a picker without
		// overwriting the inputs. Page 4005 without repayment rows sends the tagged 408; with
		// them, 418. Other pages send 403 with m_tmpStockCode cleared, so a picker always opens.
		pageData.m_pDwRect = null;
		m_isCreateReqJyRefresh = true;

		int nAction;
		if (pageData.m_nPageType != 4005) {
			m_tmpStockCode = "";
			nAction = 403;
		} else {
			if (!m_bShowLiuShuiHao) {
				Req req = new Req(408, Req.TRADE, this, 1);
				req.m_PrivateData = "CanDiaLog408";
				req.IsRetry = false;
				req.IsBg = false;
				req.sendData();
				return;
			}
			else
				nAction = 418;
		}
		gotoAction(nAction, 1);
		
		
	}

	public void OnClickRightImage2() {
		// 4003 queries 415; 4004 queries 7114 on counter type 2; everything else queries 416.
		int nAction = 416;
		
		if (pageData.m_nPageType == 4003) {
			nAction = 415;
		}else if (pageData.m_nPageType == 4004) {
			if(Rc.cfg.m_nGuiTaiType == 2){
				nAction = 7114;
			}
		}

		gotoAction(nAction, 1);
		
		
	}
	public void AddStockAccountLayout() {
		// Account row: caption, a 45dip tappable account box opening the account picker, and the
		// cycling arrow, which starts GONE.
		mAccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		mAccountLayout.setId(mAccountLayout.hashCode());
		mAccountLayout.setPadding(mAccountLayout.getPaddingLeft(), 0,
				mAccountLayout.getPaddingRight(), 0);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				 record.Dip2Pix(45));
		mAccountLayout.setLayoutParams(layoutParams);

		// 选择账号
		TextView accountNameTextView = newTextView("股东账号", Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = _nLableAndViewSpanWidth;
		accountNameTextView.setLayoutParams(labelParams);
		mAccountLayout.addView(accountNameTextView);
		
		LinearLayout.LayoutParams layoutParams_accountSpinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  record.Dip2Pix(45));

		mAccountTextView = newTextView("点击选择账号", Color.WHITE,
                record.m_nMainFont, LinearLayout.LayoutParams.FILL_PARENT,
                0);
		
		mAccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		mAccountTextView.setGravity(Gravity.CENTER);
		mAccountTextView.setPadding(0, 0, 0, m_nBorderPadding);
		mAccountTextView.setOnClickListener(pClkListener);

		mAccountTextView.setId(mAccountTextView.hashCode());
		mAccountTextView.setText("点击选择账号");
		mAccountTextView.setTextColor(_nCustomSpinnerColor);
		mAccountTextView.setLayoutParams(layoutParams_accountSpinner);

		// 账号选择图片
		mAccountAddImgView = new ImageView(getContext());
		mAccountAddImgView.setId(mAccountAddImgView.hashCode());
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(m_nBorderPadding, 0, 0, 0);
		mAccountAddImgView.setLayoutParams(layoutParams);
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade())
			mAccountAddImgView
					.setImageResource(Pub.getDrawabelID(getContext(),
							"tzt_arrowup"));
		else
			mAccountAddImgView
					.setImageResource(Pub.getDrawabelID(getContext(),
							"tzt_arrowup1"));
		mAccountAddImgView.setOnClickListener(pClkListener);
		mAccountAddImgView.setVisibility(View.GONE);

		mAccountLayout.addView(mAccountTextView);
		mAccountLayout.addView(mAccountAddImgView);

		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			accountNameTextView.setTextSize(record.m_nMainFont + 2);
		}
	}

	protected void AddShiJiaWeiTuoView() {
		// Order-method row, built only for QuanShangID 3800. The per-market lists come from
		// configuration map entries, and each entry is [label, price type].
		m_ShiJiaWeiTuoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		m_ShiJiaWeiTuoLayout.setPadding(m_ShiJiaWeiTuoLayout.getPaddingLeft(),
				0, m_ShiJiaWeiTuoLayout.getPaddingRight(), 0);

		TextView shiJiaWeiTuoTextView = newTextView("委托方式",Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = _nLableAndViewSpanWidth;
		shiJiaWeiTuoTextView.setLayoutParams(labelParams);

		// 处理上海深圳方式这里 然后切换 股票代码的时候 需要做处理
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypehz",4));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypesz",4));
	
		m_lWeiTuoFangShiLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		
		
		m_sWeiTuoFangShiTextView = newTextView("委托方式",Color.WHITE,
                record.m_nMainFont,
                record.Dip2Pix(GetBodyWidth() / 2),
                8);
		m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg4);
		m_sWeiTuoFangShiTextView.setHint(" 委托方式");
		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);

		LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				record.Dip2Pix(45));
		params.weight = 1;
		m_sWeiTuoFangShiTextView.setLayoutParams(params);

		m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);
		m_sWeiTuoFangShiTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER);
		m_ShiJiaWeiTuoLayout.addView(shiJiaWeiTuoTextView);
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			shiJiaWeiTuoTextView.setTextSize(record.m_nMainFont + 2);
		}
	}

	/// <summary>
	/// 按代码市场设置委托方式
	/// </summary>
	/// <param name="sCode"></param>
	public void setShiJiaWeiTuo(String sCode) {
		/// 上海
		if (sCode.startsWith("SH")) {
			m_aUseShiJiaArray = m_aShangHaiArray;
		} else if (sCode.startsWith("SZ")) {
			m_aUseShiJiaArray = m_aShenZhengArray;
		} else {
			m_aUseShiJiaArray = new String[][] { { "限价委托", "0" } };
		}

		if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null
				&& m_aUseShiJiaArray.length > 0
				&& m_nSelectIndex7 < m_aUseShiJiaArray.length) {
			m_sWeiTuoFangShiTextView
					.setText(m_aUseShiJiaArray[m_nSelectIndex7][0]);
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex7][1];

			if (!m_sPriceType.equals("0")) {
				mPriceEditText.setText("市价委托");
				mPriceEditText.setClickable(false);
                mPriceEditText.setEnabled(false);
                mPriceEditText.setFocusable(false);
			} else {
				if(m_bWeiTuoFangShiBool)
					mPriceEditText.setText(m_sPrice);

				mPriceEditText.setClickable(true);
                mPriceEditText.setEnabled(true);
                mPriceEditText.setFocusable(true);
			}
		}
	}

	@Override
	public int getAddAndSubSize() {
		return record.Dip2Pix(50);
	}
	/// <summary>
	/// 添加委托价格
	/// </summary>
	public void AddPriceView() {
		mPriceLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		mPriceLayout.setPadding(mPriceLayout.getPaddingLeft(), 0,
				mPriceLayout.getPaddingRight(), 0);

		mPriceLayout.setId(mPriceLayout.hashCode());
		mPriceTextView = newTextView("委托价格", Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = _nLableAndViewSpanWidth;
		mPriceTextView.setLayoutParams(labelParams);
		mPriceTextView.setId(mPriceTextView.hashCode());

		mPriceDelImgView = new ImageView(getContext());
		mPriceDelImgView.setId(mPriceDelImgView.hashCode());
		LinearLayout.LayoutParams deldesLayoutParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
			deldesLayoutParams.setMargins(0, 0, 0, 0);
		else if (Rc.cfg.QuanShangID == 2103) {
			deldesLayoutParams.setMargins(0, 0, -3, 0);
		} else {
			deldesLayoutParams.setMargins(m_nBorderPadding, 0,
					m_nBorderPadding, 0);
		}
		mPriceDelImgView.setLayoutParams(deldesLayoutParams);
		if (Rc.cfg.QuanShangID == 1600) {
			mPriceDelImgView.setImageResource(Pub
					.getDrawabelID(getContext(), "tzt_arrowdown"));
		} else if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			mPriceDelImgView.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_arrowdown_cft"));
		} else {
			mPriceDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
		}
		mPriceDelImgView.setOnClickListener(pClkListener);

		mPriceEditText = newEditText(
				"委托价格",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg ? (getAddAndSubSize() +m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mPriceEditText.setId(mPriceEditText.hashCode());
		mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		if (Rc.cfg.QuanShangID == 2103) {
			// 修改内部控件
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
			params.weight = 1;
			mPriceEditText.setLayoutParams(params);
			mPriceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),
			"tzt_arrowtext"));
		}

		SetFocusChanged(mPriceEditText);

		// 加
		mPriceAddImgView = new ImageView(getContext());
		mPriceAddImgView.setId(mPriceAddImgView.hashCode());
		LinearLayout.LayoutParams desLayoutParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			desLayoutParams.setMargins(0, 0, 0, 0);
			// In this style the box takes the remaining width through weight 1.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mPriceEditText.getLayoutParams();
			params.weight = 1;
			mPriceEditText.setLayoutParams(params);
		} else if (Rc.cfg.QuanShangID == 2103) {
			desLayoutParams.setMargins(-5, 0, -3, 0);
		} else {
			desLayoutParams.setMargins(m_nBorderPadding, 0, 0, 0);
		}

		mPriceAddImgView.setLayoutParams(desLayoutParams);
		if (Rc.cfg.QuanShangID == 1600) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_arrowup"));
		} else if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_arrowup_cft"));
		} else {
			mPriceAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
		}
		mPriceAddImgView.setOnClickListener(pClkListener);
		mPriceLayout.addView(mPriceTextView);
		mPriceLayout.addView(mPriceDelImgView);
		mPriceLayout.addView(mPriceEditText);
		mPriceLayout.addView(mPriceAddImgView);
	}

	/**
	 * True only for QuanShangID 2100/2101 on page 4006 when PARAM_INFOSTRING1 is non-empty. It
	 * adds the contract rows and switches the order to 477.
	 */
	public boolean bHavadSpecifySelLCouponPayments(){
		boolean bFlag = false;
		bFlag = ((Rc.cfg.QuanShangID == 2100  || 
				Rc.cfg.QuanShangID == 2101)
				&& pageData.m_nPageType == 4006 && !TztDealPassParam.GetParam(
				"PARAM_INFOSTRING1", false).equals(
				""));
			
		return bFlag;
	}

    /**
     * Builds the contract number and repayment amount rows from fields 0 and 1 of
     * PARAM_STOCKDETAIL_CONTENT1. With fewer than two fields, both boxes start empty.
     */
    public void AddSpecifySelLCouponPaymentsView() {
    		if(!bHavadSpecifySelLCouponPayments())
    			return;
        String[] szPageNum = null;
        String Num = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
        szPageNum = Num.split(",");
        
        /*******************************合约编号***************************************/
        
        //获取是否是手机版的标示
        boolean IsPhone = Rc.cfg.IsPhone;

        IsPhone = Rc.cfg.IsPhone;
    	mContractNumberLayout = newMultyLinearLayout(Pub.getDrawabelID(
                getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);

        mContractNumberLayout.setPadding(mContractNumberLayout.getPaddingLeft(), 0, mContractNumberLayout.getPaddingRight(), 0);
        mContractNumberLayout.setId(mContractNumberLayout.hashCode());    	
        mContractNumberTextview = newTextView("合约编号", Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.rightMargin = _nLableAndViewSpanWidth;
        mContractNumberTextview.setLayoutParams(lps);
        mContractNumberTextview.setId(mContractNumberTextview.hashCode());
        
        int CountViewWith = nStockCodeEditViewWith 
                - (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0);
        //合约编号输入框
        mContractNumbeEditText = newEditText("合约编号", CountViewWith,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        mContractNumbeEditText.setId(mContractNumbeEditText.hashCode());
        mContractNumbeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (szPageNum != null && szPageNum.length >= 2)
        mContractNumbeEditText.setText(szPageNum[0]);
        else 
        mContractNumbeEditText.setText("");
        
        
        IsPhone = Rc.cfg.IsPhone;
    	mNeedToRepaymentAmountLayout = newMultyLinearLayout(Pub.getDrawabelID(
                getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);

    	mNeedToRepaymentAmountLayout.setPadding(mNeedToRepaymentAmountLayout.getPaddingLeft(), 0, mNeedToRepaymentAmountLayout.getPaddingRight(), 0);
    	mNeedToRepaymentAmountLayout.setId(mNeedToRepaymentAmountLayout.hashCode());    	
    	mNeedToRepaymentAmountTextview = newTextView("需还款数量", Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
    	mNeedToRepaymentAmountTextview.setLayoutParams(lps);
    	mNeedToRepaymentAmountTextview.setId(mNeedToRepaymentAmountTextview.hashCode());
        
    	//需还款数量输入框
    	mNeedToRepaymentAmountEditview = newEditText("需还款数量", CountViewWith,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
    	mNeedToRepaymentAmountEditview.setId(mNeedToRepaymentAmountEditview.hashCode());
    	mNeedToRepaymentAmountEditview.setInputType(InputType.TYPE_CLASS_NUMBER);
    if (szPageNum != null && szPageNum.length >= 2)
    	mNeedToRepaymentAmountEditview.setText(szPageNum[1]);
    else 
    	mNeedToRepaymentAmountEditview.setText("");

        mContractNumberLayout.addView(mContractNumberTextview);
        mContractNumberLayout.addView(mContractNumbeEditText);
        mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountTextview);
        mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountEditview);
    }
    
    /**
     * Count row in the order caption, minus, box, plus, then a tappable max value that copies into
     * the box. That value is hidden when the page attribute show type is 0.
     */
    public void AddCountView() {
        /*********************************委托数量*****************************************/
    	//获取是否是手机版的标示
		boolean IsPhone = Rc.cfg.IsPhone;
		mCountLayout = newMultyLinearLayout(Pub.getDrawabelID(
		        getContext(), "tzt_tablegroupcellcenternoline"),IsPhone ? 2 : 0);
		mCountLayout.setPadding(mCountLayout.getPaddingLeft(), 0, mCountLayout.getPaddingRight(), 0);
		mCountLayout.setId(mCountLayout.hashCode());
		// 委托数量label
		mCountTextView = newTextView("委托数量", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,
		        0);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lps.rightMargin = _nLableAndViewSpanWidth;
		mCountTextView.setLayoutParams(lps);
		mCountTextView.setId(mCountTextView.hashCode());
		// 委托数量输入框图标
		mCountDelImgView = new ImageView(this.getContext());
		mCountDelImgView.setId(mCountDelImgView.hashCode());
		lps = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
		lps.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			lps.setMargins(0, 0, 0, 0);
		}
		else  if (Rc.cfg.QuanShangID == 2103) {
			lps.setMargins(0, 0, -3, 0);
		}
		mCountDelImgView.setLayoutParams(lps);
		if (Rc.cfg.QuanShangID == 1600)
        {
            mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown")); 
        }
        else if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
        {
            mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown_cft"));
        }
        else
        {
            mCountDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
        }
		mCountDelImgView.setOnClickListener(pClkListener);
		// 委托数量输入框
		mCountEditText = newEditText("委托数量",
		        nStockCodeEditViewWith- (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mCountEditText.setId(mCountEditText.hashCode());
		mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (Rc.cfg.QuanShangID == 2103) {
			lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
			lps.weight = 1;
			mCountEditText.setLayoutParams(lps);
			mCountEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowtext"));
		}
		//委托数量,增加 按钮
		mCountAddImgView = new ImageView(this.getContext());
		mCountAddImgView.setId(mCountAddImgView.hashCode());
		SetTextChanged(mCountEditText);
		lps = new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize());
        if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			lps.setMargins(0, 0, 0, 0);
			LinearLayout.LayoutParams lpst = (LinearLayout.LayoutParams)mCountEditText.getLayoutParams();
			lpst.weight = 1;
			mCountEditText.setLayoutParams(lpst);
		}
		else  if (Rc.cfg.QuanShangID == 2103) {
			lps.setMargins(-5, 0, -3, 0);
		} else {
		    lps.setMargins(m_nBorderPadding, 0, 0, 0);
		}
		mCountAddImgView.setLayoutParams(lps);
		if (Rc.cfg.QuanShangID == 1600)
        {
            mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup")); 
        }
        else if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
        {
            mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup_cft"));
        }
        else
        {
            mCountAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
        }
		mCountAddImgView.setOnClickListener(pClkListener);
		
		//可买数量
		mCountCanTextView = new TextView(this.getContext());
		mCountCanTextView.setId(mCountCanTextView.hashCode());
		mCountCanTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mCountCanTextView.setTextSize(record.m_nHqFont);
		SetVolumeByTextViewClick(mCountCanTextView);
		mCountLayout.addView(mCountTextView);
		mCountLayout.addView(mCountDelImgView);
		mCountLayout.addView(mCountEditText);
		mCountLayout.addView(mCountAddImgView);
		mCountLayout.addView(mCountCanTextView);
		if(Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
		{
			mCountCanTextView.setVisibility(View.GONE);   
		}
    }
    


    /*
	 * 流水号显示框
	 */
	public void AddLiuShuiHaoTextView() {
		//获取是否是手机版的标示
		boolean IsPhone = Rc.cfg.IsPhone;
		mLiuShuiHaoLayout = newMultyLinearLayout(Pub.getDrawabelID(
		        getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
		mLiuShuiHaoLable = newTextView("流水号       ", Color.WHITE, record.m_nMainFont,
		        LinearLayout.LayoutParams.WRAP_CONTENT, 0);
            mLiuShuiHaoValue = newTextView("", Color.WHITE, record.m_nMainFont, nStockCodeEditViewWith, 0);
            LinearLayout.LayoutParams lpes = new LinearLayout.LayoutParams(nStockCodeEditViewWith,
                    record.Dip2Pix(45));
            mLiuShuiHaoValue.setLayoutParams(lpes);
            mLiuShuiHaoValue.setPadding(m_nBorderPadding, 0, 0, 0);
            mLiuShuiHaoValue.setBackgroundColor(Pub.fontColor);
            mLiuShuiHaoValue.setTextColor(Pub.BgColor);
            mLiuShuiHaoValue.setTag("LiuShuiHaoTextView");
            mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
            mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
        
	}
	
	/**
	 * The repayment word depends on the page type. The spinner's two options map to
	 * m_nSelectIndex6 0 and 1. Selection is set to 0 before the listener is attached; onInit then
	 * calls the handler with position 0 itself.
	 */
	public void AddHuanKuanFangShiSpinner()
	{
		String HuanKuanLable = "";	
		switch(pageData.m_nPageType)
		{
			case 4005:	
				HuanKuanLable = "还券";			
				break;
			case 4006:
			case 4024:
				HuanKuanLable = "还款";			
				break;
			case 4025:
				HuanKuanLable = "还券";			
				break;
			default:
				HuanKuanLable = "";
				break;
		}
			boolean IsPhone = Rc.cfg.IsPhone;
			mHuanKuanFangShiLayout = newMultyLinearLayout(Pub.getDrawabelID(
			        getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);
			mHuanKuanFangShiLayout.setPadding(mHuanKuanFangShiLayout.getPaddingLeft(), 0, mHuanKuanFangShiLayout.getPaddingRight(), 0);
			mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
			mHuanKuanFangShiLable = newTextView(HuanKuanLable + "方式", Color.WHITE, record.m_nMainFont,
			        record.Dip2Pix(80), 0);
			mHuanKuanFangShiSpinner = newSpinner("选择" + HuanKuanLable + "方式");
			mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
			mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(45));
			List<String> listString = new ArrayList<String>();
			listString.add("系统自动顺序"+HuanKuanLable);
			listString.add("指定合约"+HuanKuanLable);
			ArrayAdapter<String> optionsList = new ArrayAdapter<String>(this.getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), listString);
			optionsList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mHuanKuanFangShiSpinner.setAdapter(optionsList);
			mHuanKuanFangShiSpinner.setSelection(0);
			mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);
			mHuanKuanFangShiLayout.addView(mHuanKuanFangShiLable);
			mHuanKuanFangShiLayout.addView(mHuanKuanFangShiSpinner);
	}
	
	/**
	 * Tappable serial-number row tagged "LiuShuiHaoSpinner"; its taps go to pClkListener.
	 */
	public void AddLiuShuiHaoSpinnerView() {
		//获取是否是手机版的标示
		boolean IsPhone = Rc.cfg.IsPhone;
		mLiuShuiHaoLayout = newMultyLinearLayout(Pub.getDrawabelID(
		        getContext(), "tzt_tablegroupcellcenternoline"), IsPhone ? 2 : 0);
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
		mLiuShuiHaoLable = newTextView("流水号       ", Color.WHITE, record.m_nMainFont,
		        record.Dip2Pix(80), 0);
		
		mLiuShuiHaoValue = newTextView("点击选择流水号", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.FILL_PARENT, 0); 
		mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mLiuShuiHaoValue.setGravity(Gravity.CENTER);
		mLiuShuiHaoValue.setPadding(-m_nBorderPadding, 0, 0, m_nBorderPadding);
		mLiuShuiHaoValue.setOnClickListener(pClkListener);
		mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
		mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
		mLiuShuiHaoValue.setText("点击选择流水号");
		mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
		LinearLayout.LayoutParams lpes = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                record.Dip2Pix(45));
		mLiuShuiHaoValue.setLayoutParams(lpes);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);

	}

    //买卖Start
	protected void addMoneyOrBuySellCountView(LinearLayout pAddLayout)
	{
	    LinearLayout.LayoutParams layoutTitle = null;
		LinearLayout.LayoutParams layoutTitle2 = null;
		
		int nHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
		if(Rc.cfg.QuanShangID == 2103)
			nHeight = 100;
		
		layoutTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight);
		layoutTitle2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		layoutTitle2.weight = 2.0f;
	
        //这行可用资金
        mMoneyAndBuyLayout = new LinearLayout(getContext());
        mMoneyAndBuyLayout.setId(mMoneyAndBuyLayout.hashCode());
        LinearLayout.LayoutParams layoutList = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        mMoneyAndBuyLayout.setLayoutParams(layoutList); 
        mMoneyAndBuyLayout.setOrientation(LinearLayout.HORIZONTAL);
        mMoneyAndBuyLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mMoneyAndBuyLayout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        //可用资金
        mMoneyTextView = newTextView(getContext());
        mMoneyTextView.setLayoutParams(layoutTitle);
        mMoneyTextView.setTextSize(record.m_nHqFont);
        String sTitle = "资金";
        if (pageData.m_nPageType == 4001 ||pageData.m_nPageType == 4002||pageData.m_nPageType == 4003||pageData.m_nPageType == 4006)
        {
        	sTitle = "资金";
        }
        else if (pageData.m_nPageType == 4004)
        {
        	sTitle = "专户";
        }
        else if (pageData.m_nPageType == 4005)
        {
        	sTitle = "应补";
        }
        mMoneyTextView.setText(sTitle);
        mMoneyTextView.setGravity(Gravity.CENTER);
        
        mMoneyTextValue = newTextView(getContext());
        mMoneyTextValue.setId(mMoneyTextValue.hashCode());
        mMoneyTextValue.setLayoutParams(layoutTitle2);
        mMoneyTextValue.setTextSize(record.m_nHqFont);
        mMoneyTextValue.setGravity(Gravity.CENTER);
        
        //可买可卖
        mMoneyBuyTextView = newTextView(getContext());
        mMoneyBuyTextView.setLayoutParams(layoutTitle);
        mMoneyBuyTextView.setTextSize(record.m_nHqFont);
        String sTitle2 = "约买";
        if (pageData.m_nPageType == 4001 ||pageData.m_nPageType == 4003||pageData.m_nPageType == 4005)
        {
        	sTitle2 = "约买";
        }
        else if (pageData.m_nPageType == 4002 ||pageData.m_nPageType == 4004||pageData.m_nPageType == 4006)
        {
        	sTitle2 = "可卖";
        }
        mMoneyBuyTextView.setText(sTitle2);
        mMoneyBuyTextView.setGravity(Gravity.CENTER);
        
        mMoneyBuyTextValue = newTextView(getContext());
        mMoneyBuyTextValue.setId(mMoneyBuyTextValue.hashCode());
        mMoneyBuyTextValue.setLayoutParams(layoutTitle2);
        mMoneyBuyTextValue.setTextSize(record.m_nHqFont);
        mMoneyBuyTextValue.setGravity(Gravity.CENTER);
        
        if(Rc.cfg.QuanShangID == 2103)
        {
        	mMoneyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney1"));
        	mMoneyTextView.setTextColor(Color.WHITE);
        	mMoneyTextValue.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney2"));
        	mMoneyBuyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney1"));
        	mMoneyBuyTextView.setTextColor(Color.WHITE);
        	mMoneyBuyTextValue.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney2"));
        	mMoneyTextValue.setTextColor(Pub.UpPriceColor);
        	mMoneyBuyTextValue.setTextColor(Pub.UpPriceColor);
        }
        
        mMoneyAndBuyLayout.addView(mMoneyTextView);
        mMoneyAndBuyLayout.addView(mMoneyTextValue);
        mMoneyAndBuyLayout.addView(this.AddSplitLineVerView(false,0));
        mMoneyAndBuyLayout.addView(mMoneyBuyTextView);
        mMoneyAndBuyLayout.addView(mMoneyBuyTextValue);
        
        if(Rc.cfg.QuanShangID == 2103)
        	mMoneyAndBuyLayout.addView(this.AddSplitLineVerView(false,0));
        
        if(pAddLayout==null)
        	addView(mMoneyAndBuyLayout);
        else
        	pAddLayout.addView(mMoneyAndBuyLayout);
        
        setLableValue(false, true);	
	}
	
	/**
	 * Latest-price and total-volume row. Tapping the latest price copies it into the price box.
	 */
	protected void AddChild5View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2)
	{
        //最新、总量
        mCountAll5Layout = new LinearLayout(getContext());
        mCountAll5Layout.setId(mCountAll5Layout.hashCode());
        LinearLayout.LayoutParams layoutList = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        mCountAll5Layout.setLayoutParams(layoutList); 
        mCountAll5Layout.setOrientation(LinearLayout.HORIZONTAL);
        mCountAll5Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mCountAll5Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        mCountAll5NewTextView = newTextView(getContext());
        mCountAll5NewTextView.setLayoutParams(layoutTitle);
        mCountAll5NewTextView.setTextSize(record.m_nHqFont);
        mCountAll5NewTextView.setText("最新");
        mCountAll5NewTextView.setGravity(Gravity.CENTER);
        
        mCountAll5NewTextValue =  new TextView(getContext());
        mCountAll5NewTextValue.setId(mCountAll5NewTextValue.hashCode());
        mCountAll5NewTextValue.setLayoutParams(layoutTitle2);
        mCountAll5NewTextValue.setTextSize(record.m_nHqFont);
        mCountAll5NewTextValue.setGravity(Gravity.CENTER);
        SetPriceByTextViewClick(mCountAll5NewTextValue);
        
        mCountAll5CountTextView = newTextView(getContext());
        mCountAll5CountTextView.setLayoutParams(layoutTitle);
        mCountAll5CountTextView.setTextSize(record.m_nHqFont);
        mCountAll5CountTextView.setText("总量");
        mCountAll5CountTextView.setGravity(Gravity.CENTER);
        
        mCountAll5CountTextValue = newTextView(getContext());
        mCountAll5CountTextValue.setId(mCountAll5CountTextValue.hashCode());
        mCountAll5CountTextValue.setLayoutParams(layoutTitle2);
        mCountAll5CountTextValue.setTextSize(record.m_nHqFont);
        mCountAll5CountTextValue.setGravity(Gravity.CENTER);
        
        mCountAll5Layout.addView(mCountAll5NewTextView);
        mCountAll5Layout.addView(mCountAll5NewTextValue);
        mCountAll5Layout.addView(this.AddSplitLineVerView(false,0));
        mCountAll5Layout.addView(mCountAll5CountTextView);
        mCountAll5Layout.addView(mCountAll5CountTextValue);
	}
	
	/**
	 * Limit-up and limit-down row. Each value is tappable for the same copy.
	 */
	protected void AddChild6View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2)
	{
        //涨停、跌停
        mZhangDieLayout = new LinearLayout(getContext());
        mZhangDieLayout.setId(mZhangDieLayout.hashCode());
        LinearLayout.LayoutParams layoutList3 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        mZhangDieLayout.setLayoutParams(layoutList3); 
        mZhangDieLayout.setOrientation(LinearLayout.HORIZONTAL);
        mZhangDieLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mZhangDieLayout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        //1
        mZhangDieZhangTextView = newTextView(getContext());
        mZhangDieZhangTextView.setLayoutParams(layoutTitle);
        mZhangDieZhangTextView.setTextSize(record.m_nHqFont);
        mZhangDieZhangTextView.setText("涨停");
        mZhangDieZhangTextView.setGravity(Gravity.CENTER);
        
        mZhangDieZhangTextValue = new TextView(getContext());
        mZhangDieZhangTextValue.setId(mZhangDieZhangTextValue.hashCode());
        mZhangDieZhangTextValue.setLayoutParams(layoutTitle2);
        mZhangDieZhangTextValue.setTextSize(record.m_nHqFont);
        mZhangDieZhangTextValue.setGravity(Gravity.CENTER);
        SetPriceByTextViewClick(mZhangDieZhangTextValue);
        
        //2
        mZhangDieDieTextView = newTextView(getContext());
        mZhangDieDieTextView.setLayoutParams(layoutTitle);
        mZhangDieDieTextView.setTextSize(record.m_nHqFont);
        mZhangDieDieTextView.setText("跌停");
        mZhangDieDieTextView.setGravity(Gravity.CENTER);
        
        mZhangDieDieTextValue = new TextView(getContext());
        mZhangDieDieTextValue.setId(mZhangDieDieTextValue.hashCode());
        mZhangDieDieTextValue.setLayoutParams(layoutTitle2);
        mZhangDieDieTextValue.setTextSize(record.m_nHqFont);
        mZhangDieDieTextValue.setGravity(Gravity.CENTER);
        SetPriceByTextViewClick(mZhangDieDieTextValue);
        
        mZhangDieLayout.addView(mZhangDieZhangTextView);
        mZhangDieLayout.addView(mZhangDieZhangTextValue);
        mZhangDieLayout.addView(this.AddSplitLineVerView(false,0));
        mZhangDieLayout.addView(mZhangDieDieTextView);
        mZhangDieLayout.addView(mZhangDieDieTextValue);
	}
	
	//给定高度的显示
	protected void	AddChild8View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2, LinearLayout.LayoutParams layoutTitle3, int nOneLineHeght)
	{
		mBuySell1Layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutList4 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, nOneLineHeght );
        mBuySell1Layout.setLayoutParams(layoutList4);
        mBuySell1Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell1Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mBuySell1Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        //一档
        mBuySell1Sell1TextView = newTextView(getContext());
        mBuySell1Sell1TextView.setLayoutParams(layoutTitle);
        mBuySell1Sell1TextView.setTextSize(record.m_nHqFont);
        mBuySell1Sell1TextView.setText(("卖一"));
        
        mBuySell1Sell1TextValue =  new TextView(getContext());
        mBuySell1Sell1TextValue.setLayoutParams(layoutTitle2);
        mBuySell1Sell1TextValue.setSingleLine();
        mBuySell1Sell1TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell1Sell1TextValue);
        
        mBuySell1Sell1TextCount = newTextView(getContext());
        mBuySell1Sell1TextCount.setLayoutParams(layoutTitle3);
        mBuySell1Sell1TextCount.setTextSize(record.m_nHqFont);
        mBuySell1Sell1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
        
        mBuySell1Buy1TextView = newTextView(getContext());
        mBuySell1Buy1TextView.setLayoutParams(layoutTitle);
        mBuySell1Buy1TextView.setTextSize(record.m_nHqFont);
        mBuySell1Buy1TextView.setText(("买一"));
               
        mBuySell1Buy1TextValue =  new TextView(getContext());
        mBuySell1Buy1TextValue.setLayoutParams(layoutTitle2);
        mBuySell1Buy1TextValue.setSingleLine();
        mBuySell1Buy1TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell1Buy1TextValue);
                
        mBuySell1Buy1TextCount = newTextView(getContext());
        mBuySell1Buy1TextCount.setLayoutParams(layoutTitle3);
        mBuySell1Buy1TextCount.setTextSize(record.m_nHqFont);
        mBuySell1Buy1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
        
        mBuySell1Layout.addView(mBuySell1Sell1TextView);
        mBuySell1Layout.addView(mBuySell1Sell1TextValue);
        mBuySell1Layout.addView(mBuySell1Sell1TextCount); 
         
        if(Rc.cfg.QuanShangID != 2103)
        	mBuySell1Layout.addView(this.AddSplitLineVerView(true,nOneLineHeght));        
        
        mBuySell1Layout.addView(mBuySell1Buy1TextView);
        mBuySell1Layout.addView(mBuySell1Buy1TextValue);
        mBuySell1Layout.addView(mBuySell1Buy1TextCount); 
	}
	
	//给定高度的显示
	protected void	AddChild9View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2, LinearLayout.LayoutParams layoutTitle3, int nOneLineHeght)
	{
		mBuySell2Layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutList5 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, nOneLineHeght );
        mBuySell2Layout.setLayoutParams(layoutList5);
        mBuySell2Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell2Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mBuySell2Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        //二档
        mBuySell2Sell2TextView = newTextView(getContext());
        mBuySell2Sell2TextView.setLayoutParams(layoutTitle);
        mBuySell2Sell2TextView.setTextSize(record.m_nHqFont);
        mBuySell2Sell2TextView.setText(("卖二"));
              
        mBuySell2Sell2TextValue =  new TextView(getContext());
        mBuySell2Sell2TextValue.setLayoutParams(layoutTitle2);
        mBuySell2Sell2TextValue.setSingleLine();
        mBuySell2Sell2TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell2Sell2TextValue);
        
        mBuySell2Sell2TextCount = newTextView(getContext());
        mBuySell2Sell2TextCount.setLayoutParams(layoutTitle3);
        mBuySell2Sell2TextCount.setTextSize(record.m_nHqFont);
        mBuySell2Sell2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
        
        mBuySell2Buy2TextView = newTextView(getContext());
        mBuySell2Buy2TextView.setLayoutParams(layoutTitle);
        mBuySell2Buy2TextView.setTextSize(record.m_nHqFont);
        mBuySell2Buy2TextView.setText(("买二"));
              
        mBuySell2Buy2TextValue =  new TextView(getContext());
        mBuySell2Buy2TextValue.setLayoutParams(layoutTitle2);
        mBuySell2Buy2TextValue.setSingleLine();
        mBuySell2Buy2TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell2Buy2TextValue);
        
        mBuySell2Buy2TextCount = newTextView(getContext());
        mBuySell2Buy2TextCount.setLayoutParams(layoutTitle3);
        mBuySell2Buy2TextCount.setTextSize(record.m_nHqFont);
        mBuySell2Buy2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
           
        mBuySell2Layout.addView(mBuySell2Sell2TextView);
        mBuySell2Layout.addView(mBuySell2Sell2TextValue);
        mBuySell2Layout.addView(mBuySell2Sell2TextCount);
  
        if(Rc.cfg.QuanShangID != 2103)
        	mBuySell2Layout.addView(this.AddSplitLineVerView(true,nOneLineHeght));
        
        mBuySell2Layout.addView(mBuySell2Buy2TextView);
        mBuySell2Layout.addView(mBuySell2Buy2TextValue); 
        mBuySell2Layout.addView(mBuySell2Buy2TextCount); 
	}
	
	//给定高度的显示
	protected void	AddChild10View(LinearLayout.LayoutParams layoutTitle, LinearLayout.LayoutParams layoutTitle2, LinearLayout.LayoutParams layoutTitle3, int nOneLineHeght)
	{
	    //三档
		mBuySell3Layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutList6 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, nOneLineHeght );
        mBuySell3Layout.setLayoutParams(layoutList6);
        mBuySell3Layout.setOrientation(LinearLayout.HORIZONTAL);
        mBuySell3Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mBuySell3Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
        mBuySell3Sell3TextView = newTextView(getContext());
        mBuySell3Sell3TextView.setLayoutParams(layoutTitle);
        mBuySell3Sell3TextView.setTextSize(record.m_nHqFont);
        mBuySell3Sell3TextView.setText("卖三");
               
        mBuySell3Sell3TextValue =  new TextView(getContext());
        mBuySell3Sell3TextValue.setLayoutParams(layoutTitle2);
        mBuySell3Sell3TextValue.setSingleLine();
        mBuySell3Sell3TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell3Sell3TextValue);
        
        mBuySell3Sell3TextCount = newTextView(getContext());
        mBuySell3Sell3TextCount.setLayoutParams(layoutTitle3);
        mBuySell3Sell3TextCount.setTextSize(record.m_nHqFont);
        mBuySell3Sell3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
               
        mBuySell3Buy3TextView = newTextView(getContext());
        mBuySell3Buy3TextView.setLayoutParams(layoutTitle);
        mBuySell3Buy3TextView.setTextSize(record.m_nHqFont);
        mBuySell3Buy3TextView.setText("买三");
               
        mBuySell3Buy3TextValue =  new TextView(getContext());
        mBuySell3Buy3TextValue.setLayoutParams(layoutTitle2);
        mBuySell3Buy3TextValue.setSingleLine();
        mBuySell3Buy3TextValue.setTextSize(record.m_nHqFont);
        SetPriceByTextViewClick(mBuySell3Buy3TextValue);
               
        mBuySell3Buy3TextCount = newTextView(getContext());
        mBuySell3Buy3TextCount.setLayoutParams(layoutTitle3);
        mBuySell3Buy3TextCount.setTextSize(record.m_nHqFont);
        mBuySell3Buy3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
               
        mBuySell3Layout.addView(mBuySell3Sell3TextView);
        mBuySell3Layout.addView(mBuySell3Sell3TextValue);
        mBuySell3Layout.addView(mBuySell3Sell3TextCount);
              
        if(Rc.cfg.QuanShangID != 2103)
        	mBuySell3Layout.addView(this.AddSplitLineVerView(true,nOneLineHeght));
        
        mBuySell3Layout.addView(mBuySell3Buy3TextView);
        mBuySell3Layout.addView(mBuySell3Buy3TextValue);
        mBuySell3Layout.addView(mBuySell3Buy3TextCount);
	}

	/**
	 * Fourth ladder row, built the same way.
	 */
	protected void AddChild11View(LinearLayout.LayoutParams titleParam, LinearLayout.LayoutParams  editParam,
			LinearLayout.LayoutParams  textParam, int nHeight)
	{
		mBuySell4Layout = new LinearLayout(getContext());		
		mBuySell4Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight));
		mBuySell4Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell4Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mBuySell4Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		
		mBuySell4Sell4TextView = newTextView(getContext());
		mBuySell4Sell4TextView.setLayoutParams(titleParam);
		mBuySell4Sell4TextView.setTextSize(record.m_nHqFont);		
		mBuySell4Sell4TextView.setText("卖四");	
		mBuySell4Sell4TextValue = new TextView(getContext());
		mBuySell4Sell4TextValue.setLayoutParams(editParam);

		mBuySell4Sell4TextValue.setSingleLine();
		mBuySell4Sell4TextValue.setTextSize(record.m_nHqFont );
		SetPriceByTextViewClick(mBuySell4Sell4TextValue);

		mBuySell4Sell4TextCount = newTextView(getContext());
		mBuySell4Sell4TextCount.setLayoutParams(textParam);
		mBuySell4Sell4TextCount.setTextSize(record.m_nHqFont);
		mBuySell4Sell4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell4Buy4TextView = newTextView(getContext());
		mBuySell4Buy4TextView.setLayoutParams(titleParam);
		mBuySell4Buy4TextView.setTextSize(record.m_nHqFont);		
		mBuySell4Buy4TextView.setText("买四");	
		mBuySell4Buy4TextValue = new TextView(getContext());
		mBuySell4Buy4TextValue.setLayoutParams(editParam);
		mBuySell4Buy4TextValue.setSingleLine();
		mBuySell4Buy4TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell4Buy4TextValue);
		
		mBuySell4Buy4TextCount = newTextView(getContext());
		mBuySell4Buy4TextCount.setLayoutParams( textParam);
		mBuySell4Buy4TextCount.setTextSize(record.m_nHqFont);
		mBuySell4Buy4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell4Layout.addView(mBuySell4Sell4TextView);
		mBuySell4Layout.addView(mBuySell4Sell4TextValue);
		mBuySell4Layout.addView(mBuySell4Sell4TextCount);
		//2103券商买卖价之间不加竖分割线
		if ( Rc.cfg.QuanShangID != 2103 )	
			mBuySell4Layout.addView(AddSplitLineVerView(true, nHeight));
		mBuySell4Layout.addView(mBuySell4Buy4TextView);
		mBuySell4Layout.addView(mBuySell4Buy4TextValue);
		mBuySell4Layout.addView(mBuySell4Buy4TextCount);
	}
	
	/**
	 * Fifth ladder row, built the same way.
	 */
	protected void AddChild12View(LinearLayout.LayoutParams titleParam, LinearLayout.LayoutParams editParam,
			LinearLayout.LayoutParams textParam, int nHeight)
	{
		mBuySell5Layout = new LinearLayout(getContext());		
		mBuySell5Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight));
		mBuySell5Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell5Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mBuySell5Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		
		mBuySell5Sell5TextView = newTextView(getContext());
		mBuySell5Sell5TextView.setLayoutParams(titleParam);
		mBuySell5Sell5TextView.setTextSize(record.m_nHqFont);
		mBuySell5Sell5TextView.setText("卖五");
		mBuySell5Sell5TextValue  = new TextView(getContext());
		mBuySell5Sell5TextValue.setLayoutParams(editParam);
		mBuySell5Sell5TextValue.setSingleLine();
		mBuySell5Sell5TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell5Sell5TextValue);

		mBuySell5Sell5TextCount = newTextView(getContext());
		mBuySell5Sell5TextCount.setLayoutParams(textParam);
		mBuySell5Sell5TextCount.setTextSize(record.m_nHqFont);
		mBuySell5Sell5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell5Buy5TextView = newTextView(getContext());
		mBuySell5Buy5TextView.setLayoutParams(titleParam);
		mBuySell5Buy5TextView.setTextSize(record.m_nHqFont);		
		mBuySell5Buy5TextView.setText("买五");
		mBuySell5Buy5TextValue = new TextView(getContext());
		mBuySell5Buy5TextValue.setLayoutParams(editParam);
		mBuySell5Buy5TextValue.setSingleLine();
		mBuySell5Buy5TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell5Buy5TextValue);
		
		mBuySell5Buy5TextCount = newTextView(getContext());
		mBuySell5Buy5TextCount.setLayoutParams(textParam);
		mBuySell5Buy5TextCount.setTextSize(record.m_nHqFont);
		mBuySell5Buy5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell5Layout.addView(mBuySell5Sell5TextView);
		mBuySell5Layout.addView(mBuySell5Sell5TextValue);
		mBuySell5Layout.addView(mBuySell5Sell5TextCount);
		//2103券商买卖价之间不加竖分割线
		if ( Rc.cfg.QuanShangID != 2103 )	
			mBuySell5Layout.addView(AddSplitLineVerView(true, nHeight));
		mBuySell5Layout.addView(mBuySell5Buy5TextView);
		mBuySell5Layout.addView(mBuySell5Buy5TextValue);
		mBuySell5Layout.addView(mBuySell5Buy5TextCount);
	}
	
	/**
	 * Colours input rows and ladder rows. Optional rows are touched only when they were built.
	 */
	protected void onInitChildLayoutBg()
	{
			mStockCodeLayout.setBackgroundColor(nEditLayoutColor);
			mAccountLayout.setBackgroundColor(nEditLayoutColor);
			mPriceLayout.setBackgroundColor(nEditLayoutColor);
			if ( m_bShowLiuShuiHao )			
				mHuanKuanFangShiLayout.setBackgroundColor(nEditLayoutColor);
						
			if ( m_bShowLiuShuiHao )
				mLiuShuiHaoLayout.setBackgroundColor(nEditLayoutColor);
			if ( m_ShiJiaWeiTuoLayout != null )
				m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
			mCountLayout.setBackgroundColor(nEditLayoutColor);			
		
		mBuySell1Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell2Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell3Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell4Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell5Layout.setBackgroundColor(nPriceLayoutColor);
	}
	
	/**
	 * Horizontal gap between form rows: 5dip in IsHuaTaiStyleTrade style, the border padding on
	 * QuanShangID 2103, and 1 px otherwise.
	 */
	protected View AddSplitLayout(int backGroundColor)
	{		
		final boolean bHuaTaiStyle = TztQuanShangIDCheck.IsHuaTaiStyleTrade();
		final int nUseSplitHeight = bHuaTaiStyle ? record
				.Dip2Pix(5) : 
					//2103券商分割线高度取边距
					Rc.cfg.QuanShangID == 2103 ? m_nBorderPadding : 1 ;
		LinearLayout splitLayout = new LinearLayout(getContext());
		splitLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), nUseSplitHeight));
		//2103券商分割线使用背景色
		splitLayout.setBackgroundColor(!bHuaTaiStyle && Rc.cfg.QuanShangID == 2103 ? Pub.BgColor : backGroundColor);
		return splitLayout;
	}
	
	/**
	 * Vertical gap 5dip wide in those two styles and 0 otherwise; a height of 0 means fill parent.
	 * With bSetBackGroud, a 1dip line image is centred inside.
	 */
	protected View AddSplitLineVerView(boolean bSetBackGroud , int nHeight)
	{
		final int nUseLineWidth = (TztQuanShangIDCheck.IsHuaTaiStyleTrade()
				|| Rc.cfg.QuanShangID == 2103) ? record.Dip2Pix(5)
				: 0;

		if (nHeight == 0)
			nHeight = LinearLayout.LayoutParams.FILL_PARENT;

		LinearLayout spliteverLayout = new LinearLayout(getContext());
		spliteverLayout.setGravity(Gravity.CENTER);
		spliteverLayout.setLayoutParams(new LinearLayout.LayoutParams(
				nUseLineWidth, nHeight));
		if (bSetBackGroud)
		{
			ImageView spliteverView = new ImageView(getContext());
			LinearLayout.LayoutParams paramsimg = new LinearLayout.LayoutParams(
					record.Dip2Pix(1), nHeight);
			paramsimg.gravity = Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL;
			spliteverView.setLayoutParams(paramsimg);
			spliteverView.setBackgroundResource(mSplitLineDrawable);
			spliteverLayout.addView(spliteverView);
		}
		return spliteverLayout;
	}
	

	/**
	 * Horizontal ladder separator: 1dip with a line or 7dip without one in IsHuaTaiStyleTrade
	 * style, and zero height otherwise.
	 */
	protected View AddSplitLineHorView(boolean bSetBackGroud)
	{
		final int nUseHeight = TztQuanShangIDCheck.IsHuaTaiStyleTrade() ? (bSetBackGroud ? record
				.Dip2Pix(1)
				: record.Dip2Pix(7))
				: 0;

		LinearLayout splitlineLayout = new LinearLayout(getContext());
		splitlineLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), nUseHeight));
		splitlineLayout.setBackgroundColor(nPriceLayoutColor);
		splitlineLayout.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding*3, 0);

		if (bSetBackGroud)
		{
			View spliteverView = new TextView(splitlineLayout.getContext());
			LinearLayout.LayoutParams paramsimg = new LinearLayout.LayoutParams(
					GetBodyWidth(), record.Dip2Pix(1));
			paramsimg.gravity = Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL;
			spliteverView.setLayoutParams(paramsimg);
			spliteverView.setBackgroundColor(nPriceLayoutColor);
			splitlineLayout.addView(spliteverView);
		}
		return splitlineLayout;
	}

	/**
	 * Example: "tzt_arrowup" becomes "tzt_arrowup1" on direction 3 and "tzt_arrowup0" on direction
	 * 4.
	 */
	public int getJiaJianImageId(String strName)
	{
		// 按方向追加后缀"1"或"0"，找不到时退回不带后缀的名称
		int nImageID = Pub.getDrawabelID(getContext(), strName + (m_nDirection % 2 == 1 ? "1" : "0"));
		if (nImageID <= 0)
		{
			nImageID = Pub.getDrawabelID(getContext(), strName);
		}
		return nImageID;

	}

	/**
	 * Action 407 answers are accepted without reading any fields.
	 */
	protected boolean getRZRQ_InquireFinanceSituationAction(Req peq)throws Exception
	{	
		return true;
	}
	public void setPrice2EditText(String szValue){}
}
