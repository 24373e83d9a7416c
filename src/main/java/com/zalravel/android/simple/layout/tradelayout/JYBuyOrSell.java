/*
 * Runs an order-entry screen whose behaviour is chosen by the page type given to the constructor,
 * covering buy, sell, exercise, conversion or put-back, reverse-repo and HK buy and sell pages.
 * The constructor reads handed-over parameters and sets m_nDirection. createReq and
 * createJyRefreshReq then pick a request action from the page type and m_bDataPrepared. setData
 * fills each outgoing Req, and getData parses the reply into shared fields such as m_aAccountList,
 * n_sMaxCount, m_sSumMoney and the PriceVol/PriceVolColor quote grid, which doDealAfterGetData
 * copies into the views that onInit builds. To place an order, GoToTradeInfo validates the form,
 * builds pEntrustStruct and opens a confirm dialog. A select index of 23 in DealDialogAction sets
 * m_bDataPrepared, so the next createReq sends the entrust request, and setEntrust consumes the
 * struct and clears it.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustHKTradeStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.ArrayList;
import cn.zalravel.tool.TztLog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.graphics.Color;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import java.text.DecimalFormat;
import android.text.InputType;
import android.text.TextUtils;
// Buy/sell trade screen: quote display, price and count fields and stock-code input handling.
// Buy and sell order entry: count adjustment, button dispatch, order confirmation,
// entrust struct setup, message formatting and page switching.
// Trade layout for buy and sell quotes. Builds the price and volume rows (newest price,
// change, limit prices and the five sell and five buy levels) and the split lines drawn
// between them.

/**
 * Trade entry layout for buying and selling. The page ID given to the constructor picks the trade
 * direction, and dialog replies are routed through DealDialogAction by dialog ID.
 *
 * Buy and sell trade page: page-type dispatch for requests and responses,
 * price and account setup, and query parameters.
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface {
	//股票账号TextView
    protected TextView m_AccountTextView ;
    // 账户结构
	/**
	 * 账户选择
	 */
	//股票账号容器
    protected LinearLayout m_AccountLayout;
    protected ArrayAdapter<String> adapter;
	//记录上海方式的数组
    public String[][] m_aShangHaiArray ;
	//记录深圳方式的数组
    public String[][] m_aShenZhengArray ;
    public String[][] m_ayouxiaoArray ;
    /**
     * Price-type rows for the current account's market: column 0 is the label shown in the picker
     * and column 1 is the code. Any code other than "0" counts as a market order in
     * isShiJiaWeiTuo. setShiJiaWeiTuo fills this field and ClearCodeInfo sets it back to null.
     */
    public String[][] m_aUseShiJiaArray ;


    //委托账号列表，以便选择操作
    protected String[][] m_aAccountList;
    //选择股票，
    protected String[][] m_aStockList;
	/**
	 * 委托类型
	 */
    protected LinearLayout m_typesoftransferLayout ;
    protected TextView m_typesoftransferTextView ;
    //转换操作和回售操作选择变量
	//交易类型对应的值
    protected String m_typesoftransferValue ;

    //接收页面传过来的股票代码
    protected String m_NowStockCode = "";

    /**
     * Shows PriceVol[0][5], the current-volume cell; m_newCountTextView shows the total volume in
     * PriceVol[1][5], formatted through formatDanWei.
     */
    protected TextView m_nowCountTextView ;
    protected TextView m_textNowCountTextView;
    protected TextView m_newCountTextView ;
    protected TextView m_textNewCountTextView ;
	/**
	 * 三板行情
	 */
    protected TextView m_maxPriceTextView ;
    protected TextView m_textMaxPriceTextView ;
    protected TextView m_textZhangFuTextView ;
    protected TextView m_zhangFuTextView ;
    protected TextView m_minPriceTextView ;
    protected TextView m_textMinPriceTextView ;

    protected TextView m_newPriceTextView ;
    protected TextView m_textNewPriceTextView;

	//可用数量的TextView
    protected TextView m_canCountTextView ;

    protected TextView m_sell1TextView ;
    protected TextView m_textSell1TextView ;
    protected TextView m_sell1CountTextView ;

    protected TextView m_sell2TextView ;
    protected TextView m_textSell2TextView ;
    protected TextView m_sell2CountTextView ;

    protected TextView m_sell3TextView ;
    protected TextView m_textSell3TextView ;
    protected TextView m_sell3CountTextView ;

    protected TextView m_sell4TextView ;
    protected TextView m_textSell4TextView ;
    protected TextView m_sell4CountTextView;

    protected TextView m_sell5TextView ;
    protected TextView m_textSell5TextView ;
    protected TextView m_sell5CountTextView ;

    protected TextView m_buy1TextView ;
    protected TextView m_textBuy1TextView ;
    protected TextView m_buy1CountTextView ;

    protected TextView m_buy2TextView ;
    protected TextView m_textBuy2TextView ;
    protected TextView m_buy2CountTextView ;

    protected TextView m_buy3TextView ;
    protected TextView m_textBuy3TextView ;
    protected TextView m_buy3CountTextView ;

    protected TextView m_buy4TextView ;
    protected TextView m_textBuy4TextView ;
    protected TextView m_buy4CountTextView ;

    protected TextView m_buy5TextView ;
    protected TextView m_textBuy5TextView ;
    protected TextView m_buy5CountTextView ;


    /**
     * Seven-row quote grid. Row 0 holds newest price, change and current volume, and row 1 holds
     * limit-up, limit-down and total volume. Rows 2 to 6 hold levels one to five as {buy label,
     * buy price, buy count, sell label, sell price, sell count}. doDealAfterGetData reads columns
     * 1, 3 and 5 of rows 0 and 1, and columns 1, 2, 4 and 5 of rows 2 to 6.
     */
    protected String[][] PriceVol ;
    /**
     * Text colors matching PriceVol cell for cell. InitHq fills every cell with Pub.fontColor, and
     * the reply parsers color price cells with getColor against the reference price.
     */
    protected int[][] PriceVolColor ;

	//价格 文字
    protected TextView m_priceTextView;
	//数量 文字
    protected TextView m_countTextView;
    //股数TextView
    protected TextView m_BuyOrSellCountTextView ;
    //可买或可卖
    //可买、卖股数控件
    protected TextView m_BuyOrSellCountValueView ;
    /*
     * 显示可用资金和卖出股数区域
     */
    //资金TextView
    protected TextView m_CanUseMoneyTextView ;
    //可用金额
    //可用资金控件
    protected TextView m_CanUseMoneyValueView ;

	/**
	 * header操作类型
	 */
    protected LinearLayout m_jytypeLayout ;

    protected TextView m_youxiaoTextView ;
    protected LinearLayout m_youxiaoLayout ;

	//委托方式TextVew
    protected TextView m_sWeiTuoFangShiTextView ;
	//委托方式容器
    protected LinearLayout m_lWeiTuoFangShiLayout ;
    protected LinearLayout m_zhangdieLayout ;

    protected ImageView m_btnAccountAdd ;
	//增加
	//用于价格的加减按钮
    protected ImageView m_btnPriceAdd ;
	//减少
    protected ImageView m_btnPriceSub ;
	//用于数量的加减按钮
    protected ImageView m_btnCountAdd ;
    protected ImageView m_btnCountSub ;
    protected ImageView m_btnQueryChiCang;

    protected TextView m_JyTypeTextView;

    protected long lLastUseMoneyTime;

	/*****控件*****/
    protected LinearLayout m_child5Layout;
    protected LinearLayout m_child6Layout;
    protected LinearLayout m_child7Layout;
    protected LinearLayout m_child8Layout;
    protected LinearLayout m_child9Layout;
    protected LinearLayout m_child10Layout;
    protected LinearLayout m_child11Layout;
    protected LinearLayout m_child12Layout;
    protected LinearLayout m_child13Layout;

	//输入框
	//股票代码
    protected tztEditText m_stockcodeEditText;
	// 价格
	//委托价格
    protected tztEditText m_priceEditText;
	//委托数量
    protected tztEditText m_countEditText;

    /**
     * Order built by setTradeEntrustStruct just before the confirm dialog opens. setEntrust reads
     * it and then sets it to null, so a built order is written into one request at most.
     */
    public TztEntrustHKTradeStruct pEntrustStruct;

    protected  ArrayList<String> lsAccountType = new ArrayList<String>();

    /**
     * GoToTradeInfo refuses to continue unless this matches the code in the edit field, so an
     * order can only go out for a code whose quote reply has been parsed.
     */
    protected String  m_SuccStockCode;										//成功买入委托的股票代码

    //股票市场名称,界面涨跌中间的名称
    protected TextView m_heyueTypeTextView;
	//只用于显示股票名称
	//显示股票名称的指针
    protected TextView m_stockNameTextView ;

	/**
	 * 代码名称输入框
	 */
	//股票代码容器
    protected LinearLayout m_stockcodeLayout ;
	/**
	 * 委托价格
	 */
	//委托价格容器
    protected LinearLayout m_priceLayout ;
	/**
	 * 委托数量
	 */
	//委托数量容器
    protected LinearLayout m_countLayout ;
    protected LinearLayout m_LayoutUseAbleMoney;

	/**
	 * 页面顶部标题
	 */
    protected TextView m_TopLabelTextView ;
    /**
     * Available funds text. getQueryBuyNum fills it from BankLsh, Usable or BankVolume, and
     * getQueryfunds fills it from the main-account row; doDealAfterGetData shows it through
     * formatDanWei and shows nothing when it is empty.
     */
    protected String m_sSumMoney = "";
    protected String m_sStockName = "";
    /**
     * Newest price shown in PriceVol[0][1]. It falls back to m_Price when the reply has no Price,
     * or when IsDealNewPriceWithContactID is false for the page.
     */
    protected String m_sStockCurPrice = "";
    protected String m_sStockCurCount = "";
    protected String m_sStockPrice = "";
    /**
     * Field 5 of the buysell quote, the reference price that getColor compares other prices
     * against; it is set to "0.00" when the reply carries no quote.
     */
    protected String m_sYesStockPrice = "";
	/**
	 * Holds the value copied into the count field when a volume label is tapped.
	 */
	//最大可用股数/可卖
    protected String n_sMaxCount = "";
    /**
     * Raw '|'-separated buysell quote string; doDealAfterGetData returns at once when it is null.
     */
    protected String m_sVol = "";

    /**
     * Sent unchanged as NeedCheck in every count query built by setQueryBuyNum.
     */
    protected String needCheck ="1";				//大客户资金监控

    /**
     * Direction code set by initDirection from the page type, and by dialog 908 to 3 or 4.
     * setTradeEntrustStruct maps 0, 2, 5 and 7 to "B" and 1, 6 and 8 to "S", and returns early for
     * 3 and 4.
     */
    protected int m_nDirection = 0;
    /**
     * Account handed over through parameters, or column 0 of the chosen account row.
     * getStockFromParam upper-cases it and empties it when no account type came with it.
     */
    protected String m_CurrAccount = "";
    /**
     * Current stock code. An empty value stops createJyRefreshReq, doUpPrice, doUpCount and
     * doDownCount, and a change typed into the code field starts a fresh query.
     */
    protected String m_StockCode = "" ;
    /**
     * Sent as NewMarketNo in count queries when not empty; getQueryWeituoPrice33 overwrites it
     * with the reply's NewMarketNo.
     */
    protected String m_StockType = "";
    /**
     * Account type sent as WTACCOUNTTYPE. getQueryWeituoPrice33 compares it with the type its
     * request carried and drops the reply when the two differ.
     */
    protected String m_WTACCOUNTTYPE = "";
    //价格
    protected String m_Price = "";
    //数量
    protected String m_Volume = "";
    /**
     * "B", "S" or empty, as chosen by setTradeEntrustStruct from m_nDirection.
     */
    protected String m_Direction = "";
    protected String m_Remark = "";
    //超级股东列表
    //分享用
    protected String  m_ChaoGenShareStr = "";


    //记录BackGroundLayout是否已做数据初始处理
    protected boolean m_bDataPrepared = false;
    //由一揽子获取的代码名称，如果有
    protected String treatyName = "";
    protected String treatyCode = "";
    protected String treatyprice = "";
    protected String treatyNumber = "";

    //责任人
    protected String duty = "";

    protected boolean iskuaijie = false;
    //第几个快捷下单委托方式
    protected int m_nCurFastOrderPageType = 0;
    //增发参数
    protected String m_sContactID = "0";

    /**
     * CommBatchEntrustInfo from the last 150 reply, or -2 when the reply had none or was another
     * action. GoToTradeInfo uses -1 to show only m_sChiCangL, 0 to append that text to the
     * confirmation, and 1 or -2 for the plain confirmation.
     */
    protected int m_sLeadStr = -2;

    // 股票持仓
    protected String m_sChiCangL= "";		//..股票帐户类别
    protected String m_sStockKind = "";		//..股东代码

    //快捷交易时使用
    protected int moveStep = 100;	//..调价默认变化值
	/**
	 * The default of 2 decimal places matches the 0.01 steps below.
	 *
     * Index into Pub.g_lMulti used for price stepping.
     */
    protected int dotValid = 2;		//..调价小数点保留位数

    /**
     * Price step. A reply's Volume field recomputes it as 0.1 to the power dotValid, so dotValid 3
     * gives 0.001, and -1 gives 0.01.
     */
    protected float m_nPriceAdd = (float) 0.01;			//..价格增加的单位
    protected float m_fPriceSub = (float) 0.01;			//..价格减少的单位

    //股票数据的收盘请求列数
    //股票代码输入位数
	//填充股票代码长度
    public int m_nStockReqLength = 6;
    //增加与减少一次每次增加减少的数量
    public int m_nAddCountOnce = 100;		//..每次点增加按扭，下单数量增加的单位

    //得到代码名称列
    /**
     * A value of -1 means the column was not reported in the last reply.
     */
    //持仓列表中代码、名称、可用数量所在列
    protected int m_nStockIndex = -1;
    /**
     * When the reply names no name column this falls back to m_nStockIndex, so the holdings list
     * shows codes only.
     */
    protected int m_nStockNameIndex = -1;
    protected int m_nStockCanUseIndex = -1;


    protected int m_nWTAccountTypeIndex = -1;//记录股票帐户类别
	//交易类型的那一项
    protected int TransTypeIndex = -1;

    /**
     * Code from column 1 of the chosen m_aUseShiJiaArray row. setQueryBuyNum sends it as PriceType
     * and sends "0" when it is empty.
     */
    protected String m_sPriceType = "";

    //为true时doDealAfterGetData不重新setText
    private boolean m_isCreateReqJyRefresh = false;


    //委托方式相关col
	/**
	 * 市价委托
	 */
	//市价委托/委托方式容器
    protected LinearLayout m_ShiJiaWeiTuoLayout;			//委托方式,本地化
    /**
     * True while the price-type picker is open. Dialog 909 is shared with the account picker, and
     * this flag makes DealDialogAction read the index as a price type instead of an account.
     */
    public boolean m_bWeiTuoFangShiBool = false;
    /**
     * Set when a price change should re-query only the tradable count. setQueryBuyNum then sends
     * the edit-field price, and doDealAfterGetData updates only the count views before clearing
     * the flag.
     */
    public boolean m_bIsPriceToChangeCount = false;
    public String m_sCurEditPrice = "";
    protected LinearLayout mCoastMoneyPopLayout;
    protected TextView mCoastMoneyPopText;
    /**
     * This runs during field initialisation, before the constructor body. When
     * IsNeedDealUpOrDownImg() is false the image is always shown. Otherwise the broker check in
     * IsShowUpOrDownImg() decides.
     */
    //标识是否显示价格、数量的增减按钮图片
	//判断是否需要显示加减按钮
    public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() ? true : IsShowUpOrDownImg();

    //----------------------以下几个属性可根据业务子类设置，以便达到，改变标签、文本显示等-------------------
	//显示股票代码输入框的宽度
    public int nStockCodeEditViewWith = record.Dip2Pix(130); //股票代码输入框的宽度
	//填充于文本框的间距
    protected int _nLableAndViewSpanWidth =  record.Dip2Pix(10);
    /**
     * _nCustomSpinnerColor colors placeholder text such as the account prompt, and
     * _nCustomSpinnerSelColor colors a real selection.
     */
    protected int _nCustomSpinnerColor = Pub.getColor(getContext(), "tzt_hintcolor");
    protected int _nCustomSpinnerSelColor = Pub.getColor(getContext(), "tzt_select_hintcolor");
    protected int _nBgColor = Pub.getColor(getContext(), "tzt_traderzrq_layout_bgcolor");

	//上半部区域 背景色（包括账号、证券代码，委托价格、委托数量）
	/**
	 * The colors are resolved once, when the object is built.
	 */
	// 上布局背景色
    protected int nEditLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");
	//下半部区域 背景色（行情区域）
	/**
	 * Field initializers run after the LayoutBase constructor returns, so getContext() here
	 * returns the context that constructor set. Both values are resolved once for each instance.
	 */
	// 下布局背景色
    protected int nPriceLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");
    /**
     * Drawable used for the 1 dp divider lines drawn by AddSplitLineHorView and
     * AddSplitLineVerView.
     */
    protected int mSplitLineDrawable = Pub.getDrawabelID(getContext(), "tzt_listviewdivider");

    /**
     * Set from an action-32 reply. DealDialogAction 907 uses these columns when both fit the
     * chosen row, and falls back to columns 0 and 2 otherwise.
     */
    public int m_nALWTAccountTypeIndex = -1;					//记录首次请求133资金时，返回的股票帐户类别
    public int m_nALStockCodeIndex = -1;						//记录首次请求133资金时，返回的股票代码
    public int m_nALStockNameIndex = -1;
    /**
     * GoToTradeInfo does nothing while this is false. It is cleared while an account-change count
     * query (151) is pending and set again when a 150, 151 or 159 reply or a negative error
     * arrives.
     */
    public boolean m_bCanTrade = true;
    public boolean m_bHaveWtAccountParam = false;				//是否需要委托账号和委托类别
    public String m_sReq33WTAccountType = "";				//用于记录请求最大资金时委托类别的值，当询价和下单
    /**
     * The order matters. pageData.m_nPageType must be set before initDirection() reads it, and the
     * passed-in stock and account must be read before StartRefreshStock() starts.
     */
    public JYBuyOrSell(Activity activity,
                          tztRelativeLayout.RootContainerCallBack rootContainerCallBack, int nPageID,
                          CRect rect) {
        // Field initializers run after this super call returns, so the colors, widths and
        // IsShowUpOrDownImg above are computed before the rest of the constructor body.
        super(activity, rootContainerCallBack, rect, nPageID, true);
        setGravity(Gravity.LEFT);

        // In IsHuaTaiStyleTrade styles the body rectangle is recomputed by setHaveNotToolBar.
        if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
        {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        pageData.m_nPageType = nPageID;
        m_bHaveWtAccountParam = false;
        m_bCanTrade = true;
        // Parameters are read before initDirection and StartRefreshStock, so the first refresh
        // already knows the handed-over code and account.
        getStockFromParam();
        initDirection();
        StartRefreshStock();
        // Calls setRefresh on the shared m_ChiCangStock object when one exists.
        if(record.m_ChiCangStock!=null){
            record.m_ChiCangStock.setRefresh();
        }
        setTitle();
    }

    /**
     * Reads the handed-over code, account, account type, price and count from TztDealPassParam.
     * Each value is first peeked with false and then read with true, the form BackPage uses to
     * clear a parameter, so a value present here is taken once.
     */
    public void getStockFromParam(){

        m_StockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        // A trailing '&' is cut off, so "123456&" becomes "123456".
        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.endsWith("&"))//股票代码后的&去掉
        {
            m_StockCode = m_StockCode.substring(0, m_StockCode.length()-1);
        }
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", false))){
            m_CurrAccount = TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        }


        if(m_CurrAccount!=null){
            m_CurrAccount = m_CurrAccount.toUpperCase();
        }

        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", false))){
            m_WTACCOUNTTYPE = TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
        }

        if(m_WTACCOUNTTYPE!=null){
            m_WTACCOUNTTYPE = m_WTACCOUNTTYPE.toUpperCase();
        }

        // The stock type starts as the handed-over account type; getQueryWeituoPrice33 later
        // replaces it with the reply's NewMarketNo.
        m_StockType = m_WTACCOUNTTYPE;

        // setPriceValue only stores the price while no market price type is selected; at this
        // point no price-type list has been built yet.
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKPRICE", false))){
            setPriceValue(TztDealPassParam.GetParam("PARAM_STOCKPRICE", true), "getStockFromParam");
        }

        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKCOUNT", false))){
            // The count is parsed as a float and truncated, so "250.7" gives 250. Zero or a
            // negative value leaves m_Volume empty instead of "0".
            int i = (int) Pub.parseFloat(TztDealPassParam.GetParam("PARAM_STOCKCOUNT", true));
            if(i<=0){
                m_Volume = "";
            }else {
                m_Volume = String.valueOf(i);
            }

        }
        // Without an account type the account is dropped as well, so a handed-over account is kept
        // only together with its type.
        if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
            m_bHaveWtAccountParam = false;
        } else {
            m_CurrAccount = "";
            m_WTACCOUNTTYPE = "";
        }

    }

    /**
     * Maps the page type to m_nDirection; page types not listed keep the current value, which is 0
     * after construction. For example 2103 gives 0 and 2104 gives 1, and these later select "B"
     * and "S" in setTradeEntrustStruct and dialog IDs 2103 and 2104 in GoToTradeInfo.
     */
    public void initDirection(){
        if (pageData.m_nPageType == 2103) {
            m_nDirection = 0;
        } else if (pageData.m_nPageType == 2104) {
            m_nDirection = 1;
        } else if (pageData.m_nPageType == 2110) {
            m_nDirection = 2;
        } else if (pageData.m_nPageType == 2111) {
            m_nDirection = 3;
        } else if (pageData.m_nPageType == 2151) {
            m_nDirection = 5;
        } else if (pageData.m_nPageType == 2152) {
            m_nDirection = 6;
        } else if (pageData.m_nPageType == 12319
                || pageData.m_nPageType == 12352) {
            m_nDirection = 1;
        } else if (pageData.m_nPageType == 16016) {
            m_nDirection = 9;
        } else if (pageData.m_nPageType == 13016) {
            m_nDirection = 0;
        } else if (pageData.m_nPageType == 13017) {
            m_nDirection = 1;
        } else if (pageData.m_nPageType == 16010) {
            m_nDirection = 7;
        } else if (pageData.m_nPageType == 16011) {
            m_nDirection = 8;
        } else if (pageData.m_nPageType == 3005
                || pageData.m_nPageType == 3007
                || pageData.m_nPageType == 3009) {
            m_nDirection = 0;
        } else if (pageData.m_nPageType == 3006
                || pageData.m_nPageType == 3008
                || pageData.m_nPageType == 3010) {
            m_nDirection = 1;
        }
    }

    /**
     * True for the listed QuanShangID values or any IsHuaTaiStyleTrade style. The field
     * initializer of IsShowUpOrDownImg calls this during construction, and onInit calls it again
     * when hiding the buttons.
     */
    public boolean IsShowUpOrDownImg(){
        if(Rc.cfg.QuanShangID == 1200 || Rc.cfg.QuanShangID == 2100
                || Rc.cfg.QuanShangID == 2103 || Rc.cfg.QuanShangID == 2303
                || Rc.cfg.QuanShangID == 3800 || TztQuanShangIDCheck.IsHuaTaiStyleTrade() )
            return true;
        return false;
    }

    /**
     * Handles a failed request. Error 206010 offers the reply's stock choices instead of a
     * message. Negative errors stop refresh on exit errors, re-enable trading, clear trade data
     * and, for foreground requests, open an error dialog. Other errors go to showErrorMessage.
     */
    @Override
    public void SetReqErrorMsg(String title, int errorNo,Req req) {
        // Runs before the empty-title check so the sending state is reset even when no message is
        // shown.
        if (m_bHaveSending)
            sendData(false, true, 100); //重置发送样式

        if (Pub.IsStringEmpty(title))	// 为空
            return;

        //206010
        if(TztErrorNo.isTradeMultiStockErrorNo206010(req.errorNo)){
            // The stock choices come back as dialog 907, which DealDialogAction turns into a new
            // code and query.
            m_aStockList = record.getSelectStock(m_pLayoutBase, req);
        }
        else {
            // Negative error numbers clear trade data through ClearTradeData, while positive ones
            // only show the message.
            if (req.errorNo < 0) {
                if (TztErrorNo.IsExitTradeErrorNo(req.errorNo) || req.action == 5061) // 交易错误返回 登录框
                {

                    CancelRefreshStock();
                }
                else if (req.action == 150 || req.action == 151)
                {
                    // A failed count query drops the pending price-only update, so the next
                    // successful reply refreshes the whole screen.
                    if (m_bIsPriceToChangeCount)
                        m_bIsPriceToChangeCount = false;
                }

                // Re-enables ordering, which an account-change query may have turned off while it
                // was pending.
                m_bCanTrade = true;

                ClearTradeData(2, req.errorNo, req.action);

                if (!req.IsBg )
                {
                    //新股申购出错时，弹出仅带确定按钮的对话框
                    boolean needClose = req.action == 150 &&
                            TztErrorNo.isJYBuyOrSellNewStockErrorNo77(req.errorNo) && Rc.cfg.QuanShangID == 1602;
                    // Dialog 920 with button style 0 is used only for a 150 error that matches the
                    // new-stock check on broker 1602; every other case uses 903 with style 3.
                    int nDialogID = 903;
                    if (needClose) {
                        nDialogID = 920;
                    }
                    if (needClose) {
                        startDialog(nDialogID, "", title, 0);
                    } else {
                        startDialog(nDialogID, "", title, 3);
                    }
                }

                Rc.cfg.ActionWithTCAgentEvent(-1, pageData.m_nPageType, req);

            } else {
                showErrorMessage(title, errorNo);
            }
        }
    }

    @Override
    public void SetReqStockCode() {
        String getStockcode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        if (!Pub.IsStringEmpty(getStockcode)) {
            m_stockcodeEditText.setText(getStockcode);
        }
    }

    /**
     * Routes dialog results by dialog ID. 117 picks a held stock, 909 picks an account or a price
     * type, 908 chooses between conversion and put-back, and 907 picks a stock after a multi-stock
     * reply. For the trade-page IDs, a select index of 23 submits the prepared order.
     */
    @Override
    public void DealDialogAction(int nDialogType, int m_nSelectIndex, String sValue) {
        if (nDialogType == 901) {
            return;
        } else if (nDialogType == 117) {
            m_StockType = "";

            m_WTACCOUNTTYPE = "";

            // Uses the columns recorded by the last holdings reply. Writing the code into the
            // field runs the text watcher, which queries the stock once the text has
            // m_nStockReqLength characters and differs from m_StockCode.
            m_stockcodeEditText.setText(pageData.m_pDwRect[m_nSelectIndex][m_nStockIndex]);

            m_sStockName = pageData.m_pDwRect[m_nSelectIndex][m_nStockNameIndex];
        } else if (nDialogType == 909) {
            // The price-type click handler set this flag, so the index is a price-type row stored
            // in m_nSelectIndex2. The list for the current account's market is then reapplied and
            // a quote refresh sent.
            if (m_bWeiTuoFangShiBool) {
                m_nSelectIndex2 = m_nSelectIndex;

                if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
                    setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);

                    createJyRefreshReq(true);
                }
                m_bWeiTuoFangShiBool = false;
                return;
            }

            // Only directions 1, 2 and 6 re-query when the account row changes. For example, on a
            // sell page, moving from row 0 to row 1 sends action 151 in the foreground and blocks
            // ordering until its reply sets m_bCanTrade again.
            boolean isQueryCountMax = false;
            if (m_nSelectIndex1 != m_nSelectIndex
                    && (m_nDirection == 1 || m_nDirection == 2 || m_nDirection == 6)) {
                //下单账户改变时重新请求
                isQueryCountMax = true;
            }
            m_nSelectIndex1 = m_nSelectIndex;
            setCurAccount(m_nSelectIndex1);
            if (isQueryCountMax == true) {
                m_bCanTrade = false;
                Req req = new Req(151, Req.TRADE, this);
                req.IsBg = false;
                req.sendData();
            }
        } else if (nDialogType == 908) {

            // Index 0 switches to direction 3 and index 1 to direction 4. The label and hint
            // change now, and createReq on page 2111 later sends 350 or 351 to match.
            m_nSelectIndex6 = m_nSelectIndex;
            if (m_nSelectIndex6 == 0) {
                m_nDirection = 3;
                zhuanguView();

            } else if (m_nSelectIndex6 == 1) {
                m_nDirection = 4;
                huishouView();

            }
        } else if (nDialogType == 907) {
            // Select index 0 is not taken as a stock choice and leaves the current code unchanged.
            if (m_nSelectIndex < 1 || m_aStockList == null || m_aStockList.length < 0) {
                return;
            }

            // Uses the columns from the last action-32 reply when both fit the chosen row;
            // otherwise column 0 is taken as the code and column 2 as the account type.
            if ((m_nALStockCodeIndex >= 0) && (m_nALStockCodeIndex < m_aStockList[m_nSelectIndex].length) &&
                    (m_nALWTAccountTypeIndex >= 0) && (m_nALWTAccountTypeIndex < m_aStockList[m_nSelectIndex].length)) {
                m_StockCode = m_aStockList[m_nSelectIndex][m_nALStockCodeIndex];
                m_StockType = m_aStockList[m_nSelectIndex][m_nALWTAccountTypeIndex];
                m_WTACCOUNTTYPE = m_aStockList[m_nSelectIndex][m_nALWTAccountTypeIndex];
            } else {
                m_StockCode = m_aStockList[m_nSelectIndex][0];
                m_StockType = m_aStockList[m_nSelectIndex][2];
                m_WTACCOUNTTYPE = m_aStockList[m_nSelectIndex][2];
            }

            // The list is cleared so the choice is used once, then the new code is queried with a
            // foreground request.
            m_aStockList = null;
            createReq(false);
        } else
        {
            // Index 23 from the confirmation of a listed trade page sets m_bDataPrepared, so
            // createReq sends the entrust request built from pEntrustStruct instead of another
            // query.
            if(m_nSelectIndex == 23 )
            {
                if(nDialogType == 2103||
                        nDialogType == 2104||
                        nDialogType == 2110||
                        nDialogType == 2111||
                        nDialogType == 2151||
                        nDialogType == 2152||
                        nDialogType == 12319||
                        nDialogType == 12352||
                        nDialogType == 16010||
                        nDialogType == 16011)
                {
                    m_bDataPrepared = true;
                    createReq(false);
                }
            }
        }
    }


    /**
     * Applies account row mSelectIndex: it shows the account, takes column 2 as n_sMaxCount, and
     * on pages 2151 and 2152 resets the price type to the first row of that account's market list.
     * With no list it shows the prompt and clears the maximum count. Callers must pass an index
     * inside m_aAccountList.
     */
    public void setCurAccount(int mSelectIndex){

        if (m_aAccountList != null && m_aAccountList.length > 0) {
            m_CurrAccount = m_aAccountList[mSelectIndex][0];
            m_AccountTextView.setText(m_CurrAccount);
            m_AccountTextView.setTextColor(_nCustomSpinnerSelColor);
            n_sMaxCount = m_aAccountList[mSelectIndex][2];
        } else {
            m_AccountTextView.setText("点击选择帐号");
            m_AccountTextView.setTextColor(_nCustomSpinnerColor);
            n_sMaxCount = "";
        }
        // Switching accounts on these pages resets m_nSelectIndex2, because row numbers in the two
        // market lists do not line up.
        if(pageData.m_nPageType == 2151
                || pageData.m_nPageType == 2152) {
            m_nSelectIndex2 = 0;
            if(m_aAccountList != null && m_aAccountList.length > 0) {
                setShiJiaWeiTuo(m_aAccountList[mSelectIndex][1]);
            }
        }
        setCanCount();
        RefreshLayout();
    }

    /**
     * Opens dialog 908 with the two operation choices; DealDialogAction turns index 0 or 1 into
     * direction 3 or 4.
     */
    public View.OnClickListener pJyTypeClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String strWeiTuoFanaShi[] = {"债券转股","债券回售"};

            new MyDialog(getContext(),
                    m_pLayoutBase, 908, "选择操作",
                    strWeiTuoFanaShi);

            resetDialog();

        }
    };



	//点击股东账号时弹出账号列表
    public View.OnClickListener pAccountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowAccountListPopWindows();
        }
    };


    /**
     * Opens the price-type picker as dialog 909 unless a request is pending. The flag is set first
     * so DealDialogAction reads the result as a price type; with no list, a 901 dialog opens
     * instead and the flag is cleared again.
     */
    protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_bHaveSending)
            {
                return;
            }
            CloseSysKeyBoard();

            m_bWeiTuoFangShiBool = true;

            if (m_aUseShiJiaArray != null)
            {
                String aAccountNameList[] = new String[m_aUseShiJiaArray.length];
                for (int i = 0 ; i < m_aUseShiJiaArray.length ; i++)
                {
                    aAccountNameList[i]  = m_aUseShiJiaArray[i][0];
                }
                new MyDialog(getContext(),
                        m_pLayoutBase, 909, "选择委托方式",
                        aAccountNameList);

                resetDialog();
            }
            else{
                startDialog(901, "", "", 3);
                m_bWeiTuoFangShiBool = false;
            }
        }
    };


    /**
     * Chooses the price-type list from the prefix of scode, which callers take from column 1 of an
     * account row: "SH" uses m_aShangHaiArray, "SZ" uses m_aShenZhengArray, and anything else a
     * single limit-order row. scode must not be null.
     */
    public void setShiJiaWeiTuo(String scode){
        if(scode.startsWith("SH")){
            this.m_aUseShiJiaArray = m_aShangHaiArray;
        }else if(scode.startsWith("SZ")){
            this.m_aUseShiJiaArray = m_aShenZhengArray;
        }else{
            this.m_aUseShiJiaArray = new String[][] {{ "限价委托", "0" }};
        }
        // Shows row m_nSelectIndex2 only when it exists in the chosen list; otherwise the label
        // and m_sPriceType keep their previous values.
        if (this.m_sWeiTuoFangShiTextView != null && this.m_aUseShiJiaArray != null && this.m_aUseShiJiaArray.length > 0
                && this.m_nSelectIndex2 < this.m_aUseShiJiaArray.length) {

            this.m_sWeiTuoFangShiTextView.setText(this.m_aUseShiJiaArray[this.m_nSelectIndex2][0]);
            this.m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
            this.m_sPriceType = this.m_aUseShiJiaArray[this.m_nSelectIndex2][1];
            // A code other than "0" is a market order. The price field then shows "市价委托" and is
            // locked; for "0" it is unlocked, and m_Price is written back only while the picker
            // flag is set.
            if (!this.m_sPriceType.equals("0")) {
                this.setPriceEditText("市价委托", "setShiJiaWeiTuo");
                this.m_priceEditText.setClickable(false);
                this.m_priceEditText.setEnabled(false);
                this.m_priceEditText.setFocusable(false);
            } else {
                if (this.m_bWeiTuoFangShiBool) {
                    this.setPriceEditText(m_Price,"setShiJiaWeiTuo");
                }
                this.m_priceEditText.setClickable(true);
                this.m_priceEditText.setEnabled(true);
                this.m_priceEditText.setFocusable(true);
            }
        }
    }

    /**
     * Chooses the request by page type. Before data is prepared it builds the views if needed and
     * queries the stock, or calls createReqWithoutLink when there is no code. Once m_bDataPrepared
     * is set it sends entrust action 110, or 350 or 351 on page 2111 depending on direction.
     */
    @Override
    public void createReq(boolean isBg) {
        // Cleared so that the reply also refreshes the edit fields; createJyRefreshReq sets it for
        // periodic refreshes that must not overwrite typing.
        m_isCreateReqJyRefresh = false;
        Req req = null;
        m_bHaveSending = true;
        // m_bHaveSending is set before this switch, including for page types that return without
        // sending.
        switch (pageData.m_nPageType) {
            case 2103:
            case 2151:
            case 12319:
            case 12345:
            case 12352:
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        // onInit creates the views that the reply handler writes into, so it runs
                        // before the first request when they do not exist yet.
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        req = new Req(150, Req.TRADE, this);
                    } else {
                        createReqWithoutLink();
                        return;
                    }

                } else {
                    req = new Req(110, Req.TRADE, this);
                    req.IsRetry = false;
                }
                break;
            case 2104:
            case 2152:
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        Req reqBuyNum;
                        // For counter type 2 with broker 3500 the sell page queries with 150,
                        // otherwise with 151. Counter type 2 also sends a funds query (116)
                        // alongside, and the method returns because both requests have already
                        // been sent.
                        if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500) {
                            reqBuyNum = new Req(150, Req.TRADE, this);
                        } else {
                            reqBuyNum = new Req(151, Req.TRADE, this);
                        }
                        reqBuyNum.IsBg = isBg;
                        reqBuyNum.sendData();
                        // 柜台类型为2时同时查询资金
                        if (Rc.cfg.m_nGuiTaiType == 2) {
                            Req reqFunds = new Req(116, Req.TRADE, this);
                            reqFunds.IsBg = isBg;
                            reqFunds.sendData();
                        }
                        return;
                    } else {
                        createReqWithoutLink();
                        return;
                    }

                } else {
                    req = new Req(110, Req.TRADE, this);
                    req.IsRetry = false;
                }
                break;
            case 2110:
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        req = new Req(151, Req.TRADE, this);
                    } else {
                        createReqWithoutLink();
                        return;
                    }

                } else {
                    req = new Req(110, Req.TRADE, this);
                    req.IsRetry = false;
                }
                break;
            case 2111:
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        req = new Req(151, Req.TRADE, this);
                    } else {
                        createReqWithoutLink();
                        return;
                    }

                } else {
                    // Direction 3 (conversion) sends 350 and any other direction sends 351;
                    // setEntrust fills all three entrust actions the same way.
                    if (m_nDirection == 3)
                        req = new Req(350, Req.TRADE, this);
                    else
                        req = new Req(351, Req.TRADE, this);
                    req.IsRetry = false;
                }
                break;
            default:
                return;
        }
        req.IsBg = isBg;
        req.sendData();
    }

    /**
     * Periodic quote refresh, skipped while another request is pending. Only pages with a code and
     * no prepared order send anything: action 33 on the quote side when IsDuliHqQuanShang holds,
     * otherwise 150 or 151. Pages 16010 and 16011 send 43, and pages 2110 and 2111 send nothing.
     */
    @Override
    public void createJyRefreshReq(boolean isBg) {
        if (m_bHaveSending) {
            return;
        }
        // Tells doDealAfterGetData to leave the code, price and count fields as the user typed
        // them.
        m_isCreateReqJyRefresh = true;
        Req req = null;
        switch (pageData.m_nPageType) {
            case 2103:
            case 2151:
            case 12352:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
                    // The "refresh33" mark is replaced by the BuySell value when
                    // setQueryWeituoPrice33 fills the request.
                    if (Rc.cfg.IsDuliHqQuanShang()){
                        req = new Req(33, Req.HQ, this);
                        req.m_PrivateData = "refresh33";
                    } else {
                        req = new Req(150, Req.TRADE, this);
                    }
                    req.IsRetry = false;
                }
                break;
            case 2104:
            case 2152:
            case 12319:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
                    if (Rc.cfg.IsDuliHqQuanShang()){
                        req = new Req(33, Req.HQ, this);
                        req.m_PrivateData = "refresh33";
                    } else {
                        req = new Req(151, Req.TRADE, this);
                    }
                    req.IsRetry = false;
                }
                break;
            case 2110:
            case 2111:
                break;
            case 16011:
            case 16010:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
                    req = new Req(43, Req.HQ, this);
                    req.IsRetry = false;
                }
                break;
        }
        if (req != null) {
            req.IsBg = isBg;
            req.sendData();
        }
    }

    /**
     * Runs the base handling, then a background createReq. Its 150, 151 and 159 replies arrive
     * with IsBg set and are parsed by refreshHq.
     */
    @Override
    public void createBackReq(boolean isBg) {
        super.createBackReq(isBg);
        createReq(true);
    }

    /**
     * Fills the outgoing request by action. 110, 350, 351 and 5102 share setEntrust; 150, 151 and
     * 159 share setQueryBuyNum; 116, 117 and 5106 share setQuery. Every branch returns null,
     * because the fields are written into req itself.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        switch (req.action) {
            case 33:
                return setQueryWeituoPrice33(req);
            case 116:
                return setQuery(req);

            case 150:
            case 151:
                return setQueryBuyNum(req);

            case 5106:
                return setQuery(req);

            case 110:
            case 350:
            case 351:
                return setEntrust(req);

            case 117:
                return setQuery(req);

            case 159:
                return setQueryBuyNum(req);

            case 41139:
                return setTradeInfo(req);
            case 5102: // 委托
                return setEntrust(req);
        }
        return null;
    }

    /**
     * Adds the function and asks for code rows from position 0, at most 999; exceptions are
     * logged, not passed on.
     */
    public byte[] setCodeQuery(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("StockCode", m_StockCode);
            req.SetString("MaxCount", "999");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * The listed page types send BuySell "1" and all others "0". The same value is kept in
     * m_PrivateData, so CreateReqTradeCount can send 151 for "1" and 150 otherwise when the reply
     * arrives.
     */
    public byte[] setQueryWeituoPrice33(final Req req) throws Exception {
        String sPriceType = "0";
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
                sPriceType = "1";
                break;
            default:
                sPriceType = "0";
                break;
        }
        try {
            req.m_PrivateData = sPriceType;
            req.addFunction();
            req.SetString("StockCode", m_StockCode);
            req.SetString("BuySell", sPriceType);
            // The account type is sent only when it is known. getQueryWeituoPrice33 reads it back
            // from this request to drop replies meant for another account type.
            if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
            }
            req.SetString("Price", m_Price);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Shared request body for actions 116, 117 and 5106: rows from position 1, at most 999.
     */
    public byte[] setQuery(Req req) throws Exception {
        try {
            req.addFunction();
            /* 查多条 */
            req.SetString("StartPos", "1");
            req.SetString("MaxCount", "999");

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Reads a holdings reply: the column indexes of code, name and usable count, the row count and
     * the grid, which goes into pageData.m_pDwRect. A negative MaxCount shows the error text and
     * keeps the previous grid. doDealAfterGetData then builds the pick list from these values.
     */
    protected boolean getQueryStock(Req req) throws Exception {

        // StockIndex wins and StockCodeIndex is the fallback; -1 means neither was reported.
        m_nStockIndex = req.Ans.GetInt("StockIndex", -1);
        if(m_nStockIndex < 0){
            m_nStockIndex = req.Ans.GetInt("StockCodeIndex", -1);
        }
        req.Ans.GetInt("AccountIndex", -1);
        m_nStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
        if(m_nStockNameIndex == -1){
            m_nStockNameIndex = req.Ans.GetInt("StockName", -1);
            if(m_nStockNameIndex == -1){
                m_nStockNameIndex = m_nStockIndex;
            }
        }
        m_nStockCanUseIndex = req.Ans.GetInt("KYIndex", -1);
        /* 最大个数 */
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if (nMaxCount < 0) {
            if (req.errorMsg != null && !req.errorMsg.equals("")) {
                startDialog(901, "", req.errorMsg, 1);
            } else {
                startDialog(901, "", req.errorMsg, 1);
            }
            return true;
        }
        pageData.m_nMaxCount = nMaxCount;
        String sGrid = req.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        // The row count given to parseDealInfo is the number of char 13 (carriage return)
        // characters in the grid text.
        pageData.m_pDwRect = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
        return true;

    }

    /**
     * Takes available funds from the first grid row whose main-account flag column equals "1". The
     * flag column is MainAccountindex, or mainflagIndex when that is missing. m_sSumMoney is
     * cleared first, so a reply with no main row leaves it empty; missing or out-of-range columns
     * open a dialog instead.
     */
    protected boolean getQueryfunds(Req req) throws Exception {

        int nUseCanUseIndex = req.Ans.GetInt("USABLEINDEX", -1);
        int nMainFlagIndex = req.Ans.GetInt("MainAccountindex",req.Ans.GetInt("mainflagIndex",-1 ));
        String sGrid = req.Ans.GetString("Grid");
        m_sSumMoney = "";
        if (sGrid == null) {
            return true;
        }
        String[][] pDwRect = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
        if (pDwRect != null && pDwRect.length > 0) {
            if (nUseCanUseIndex >= 0 && nUseCanUseIndex < pDwRect[0].length && nMainFlagIndex >= 0
                    && nMainFlagIndex < pDwRect[0].length) {
                for (String[] sTmpSums : pDwRect) {
                    if ("1".equals(sTmpSums[nMainFlagIndex])) {
                        m_sSumMoney = sTmpSums[nUseCanUseIndex];
                        return true;
                    }
                }
            } else {
                startDialog(901, "", "未提供主账号标识", 3);
            }

        }
        return true;

    }


    /**
     * Parses each reply by action. 33, 116, 117, 5106 and most 150, 151 and 159 replies fall
     * through to dealAfterGetData, initData and repaint. Entrust replies, 32 and 41139 return
     * early, as does a 150-family reply carrying an AccountList when IsDuliHqQuanShang holds.
     */
    @Override
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {
            case 33:
                getQueryWeituoPrice33(req);
                break;
            case 116:
                getQueryfunds(req);
                break;

            case 117:
                getQueryStock(req);
                break;

            case 150:
            case 151:
            case 159:
                // A count reply re-enables ordering, which an account switch may have blocked.
                m_bCanTrade = true;//默认可以下单
                // Background replies go through refreshHq, which leaves funds, name and tick size
                // alone; foreground ones use getQueryBuyNum.
                if (req.IsBg) {
                    refreshHq(req);
                } else if (!Rc.cfg.IsDuliHqQuanShang()){
                    getQueryBuyNum(req);
                } else {
                    // A reply listing accounts for the code is offered as a choice and handling
                    // stops.
                    if(!Pub.IsStringEmpty(req.Ans.GetString("AccountList"))) {
                        m_aStockList = record.getSelectStock(m_pLayoutBase, req);
                        return;
                    } else {
                        getQueryBuyNum(req);
                        // When neither this request's m_PrivateData nor its Price was set, a quote
                        // request (33) follows. Its reply starts a count request marked "33", so
                        // this branch does not run again for that reply.
                        if(Pub.IsStringEmpty(req.m_PrivateData) && Pub.IsStringEmpty(req.GetString("Price"))){
                            Req reqWeituo =  new Req(33, Req.HQ, this);
                            m_bIsPriceToChangeCount = true;
                            reqWeituo.IsBg = req.IsBg;
                            reqWeituo.sendData();
                        }
                    }
                }
                break;

            case 5102: // 委托
            case 350:
            case 351:
            case 110:
                getEntrust(req);
                Rc.cfg.ActionWithTCAgentEvent(-1, pageData.m_nPageType, req);
                return;

            case 5106:
                getQueryStock(req);
                break;

            case 32:
                // Records the column layout of the stock list for DealDialogAction 907; only
                // foreground replies open the choice.
                m_nALWTAccountTypeIndex = req.Ans.GetInt("WTAccountTypeIndex",-1);
                m_nALStockCodeIndex = req.Ans.GetInt("StockCodeIndex",-1);
                m_nALStockNameIndex = req.Ans.GetInt("StockNameIndex",-1);
                if (!req.IsBg)
                m_aStockList = record.getSelectStock(m_pLayoutBase, req);
                return;
            case 41139:
                getShareTradeInfo(req);
                return;
            default:
                return;
        }
        dealAfterGetData(req);
        // An initData failure is logged so repaint still runs with the data already parsed.
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        repaint();

    }

    /**
     * Builds the share request (41139). It reads stock code, name, direction, price, remark, funds
     * account, volume and contract number by name from the "name=value" lines in
     * m_ChaoGenShareStr, and takes the branch and account from Rc.curAccount.
     */
    protected byte[] setTradeInfo(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("StockCode", record.GetStringByName(m_ChaoGenShareStr, "stockcode")); // 标的证券
            req.SetString("stockname", record.GetStringByName(m_ChaoGenShareStr, "stockname")); // 标的证券
            req.SetString("direction", record.GetStringByName(m_ChaoGenShareStr, "direction")); // 委托方向
            req.SetString("Price", record.GetStringByName(m_ChaoGenShareStr, "price")); // 委托价格
            req.SetString("yybcode", Rc.curAccount.departIndex); // 营业部代码
            req.SetString("remark", record.GetStringByName(m_ChaoGenShareStr, "remark")); // 备注
            req.SetString("gdaccount", Rc.curAccount.account); // 股东帐号
            req.SetString("zjaccount", record.GetStringByName(m_ChaoGenShareStr, "zjaccount")); // 资金帐号
            req.SetString("consign", record.GetStringByName(m_ChaoGenShareStr, "volume")); // 委托数量
            req.SetString("contract_no", record.GetStringByName(m_ChaoGenShareStr, "contract_no")); // 合同序号
            // The share text is cleared once it has been copied, so one dialog answer sends one
            // share request.
            m_ChaoGenShareStr = "";
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Builds the tradable-count query for actions 150, 151 and 159 from the current code, price
     * type and account. The branch for IsDuliHqQuanShang also sends the price and the account,
     * because that setup returns no account list.
     */
    protected byte[] setQueryBuyNum(Req req) throws Exception {
        try {
            // 功能号:查询最大可委托数
            req.addFunction();
            // 查多行
            req.SetString("StartPos", "1");
            req.SetString("MaxCount", "100");
            // 个股代码
            req.SetString("StockCode", m_StockCode);
            req.SetString("NeedCheck", needCheck);
            req.SetString("UpdateSign", "1");
            // On a price-driven refresh the typed price is sent, so the count matches what the
            // user sees in the field.
            if ( m_bIsPriceToChangeCount && m_priceEditText !=null) {
                req.SetString("Price", m_priceEditText.getText().toString());
                TztLog.e("IsBg150","Price=" + m_priceEditText.getText().toString());
            }
            // Page 12319 always sends PriceType "4"; other pages send the chosen price type, or
            // "0" when none is chosen.
            if (pageData.m_nPageType == 12319) {
                req.SetString("PriceType", "4");
            } else {
                req.SetString("PriceType", Pub.IsStringEmpty(m_sPriceType) ? "0" : m_sPriceType);
            }

            // Only 150 carries CommBatchEntrustInfo, and this also sets m_sContactID to "1".
            if (req.action == 150) {
                m_sContactID = "1";
                req.SetString("CommBatchEntrustInfo", m_sContactID);
            }

            // For counter type 2, except broker 1900, the Direction depends on the page type, so
            // 2103 sends "1" and 3007 sends "57", and page types not listed send none. Otherwise
            // 150 sends "B", 151 sends "S" and 159 sends no Direction.
            if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID != 1900) {
                String direction = "";
                switch (pageData.m_nPageType) {
                    case 2103:
                        direction = "1";
                        break;
                    case 2104:
                        direction = "2";
                        break;
                    case 2151:
                        direction = "1";
                        break;
                    case 2152:
                        direction = "2";
                        break;
                    case 13016:
                    case 3009:
                        direction = "59";
                        break;
                    case 13017:
                    case 3010:
                        direction = "60";
                        break;
                    case 3005:
                        direction = "1";
                        break;
                    case 3006:
                        direction = "2";
                        break;
                    case 3007:
                        direction = "57";
                        break;
                    case 3008:
                        direction = "58";
                        break;
                    case 12318:
                        direction = "1";
                        break;
                }
                if (!Pub.IsStringEmpty(direction))
                    req.SetString("Direction", direction);
            } else {
                switch (req.action) {
                    case 150:
                        req.SetString("Direction", "B");
                        break;
                    case 151:
                        req.SetString("Direction", "S");
                        break;
                }
            }

            // Without IsDuliHqQuanShang the reply is asked to include an account list and the
            // market number; with it, the request names the account, price and account type
            // explicitly.
            if (!Rc.cfg.IsDuliHqQuanShang()) {
                req.SetString("AccountList", "1");
                if (!Pub.IsStringEmpty(m_StockType))
                    req.SetString("NewMarketNo", m_StockType);
            } else {
                req.SetString("Account", Rc.curAccount.account);
                // A market order on direction 5 or 6 sends price "1". Otherwise the typed price is
                // sent, or m_Price when the field is empty.
                if ( (m_nDirection == 5 || m_nDirection == 6)
                        && isShiJiaWeiTuo()) {
                    req.SetString("Price", "1");
                } else {
                    if (Pub.IsStringEmpty(m_priceEditText.getText().toString()))
                        req.SetString("Price", m_Price);
                    else
                        req.SetString("Price", m_priceEditText.getText().toString());
                }

                req.SetString("AccountIndex", "2");
                if (m_aAccountList != null && m_aAccountList.length >= 1 && m_nSelectIndex1 >= 0 && m_nSelectIndex1 < m_aAccountList.length) {
                    String sWtAccountTPye = m_aAccountList[m_nSelectIndex1][1];
                    // The display names in column 1 are mapped to SHACCOUNT, SZACCOUNT and
                    // SBACCOUNT; any other value is sent as it is.
                    if (m_aAccountList[m_nSelectIndex1][1].equals("上海A")) {
                        sWtAccountTPye = "SHACCOUNT";

                    } else if (m_aAccountList[m_nSelectIndex1][1].equals("深圳A")) {
                        sWtAccountTPye = "SZACCOUNT";
                    } else if (m_aAccountList[m_nSelectIndex1][1].equals("三板A")) {
                        sWtAccountTPye = "SBACCOUNT";
                    }
                    req.SetString("WTAccountType", sWtAccountTPye);
                    req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
                } else {
                    // With no usable account row, the handed-over account type and account are
                    // sent when they are known.
                    if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                        req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
                    }
                    if (!Pub.IsStringEmpty(m_CurrAccount))
                        req.SetString("WTAccount", m_CurrAccount);
                }
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
	/**
	 * Fills the entrust request from pEntrustStruct. It returns without touching req when no
	 * struct was built or the struct reports itself empty.
	 */
	protected byte[] setEntrust(Req req) throws Exception
	{
		// This early return leaves m_bDataPrepared set, unlike the normal path below.
		if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty())
			return null;
		try
		{
			req.addFunction();

			req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
			req.SetString("WTAccount", pEntrustStruct.getWTAccount());
			req.SetString("StockCode", pEntrustStruct.getStockCode());
			req.SetString("Price", pEntrustStruct.getPrice());
			req.SetString("Volume", pEntrustStruct.getVolume());
			req.SetString("Direction", pEntrustStruct.getDirection());
			// HK pages 16010 and 16011 send DIRECTION and timeinforce; all others send
			// CommBatchEntrustInfo and PriceType.
			if(pageData.m_nPageType == 16010 || pageData.m_nPageType == 16011)
			{
				req.SetString("DIRECTION", pEntrustStruct.getDirection());
				req.SetString("timeinforce", pEntrustStruct.getTimeinforce());
			}
			else
			{
				req.SetString("CommBatchEntrustInfo", pEntrustStruct
					.getCommBatchEntrustInfo());
				req.SetString("PriceType", pEntrustStruct.getPriceType());
			}

		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Runs even when filling threw, so the next createReq queries again instead of resending
		// the same order.
		m_bDataPrepared = false;
		pEntrustStruct = null;
		return null;
	}

	public String getFormatString(String data,int num)
	{
		//从小数点起截取num个字符(含小数点)
		if(!Pub.IsStringEmpty(data))
		{
			// With num 2, "12.3456" has its point at index 2 and becomes "12.3". Text with no
			// point, with the point first, or already short enough is returned unchanged.
			int index = data.indexOf(".");
			if(index >0  && data.length() >index+num)
			{
				data = data.substring(0, index+num);
			}
		}
		return data;
	}
	
	
	/**
	 * Reads the transfer-type column and takes m_typesoftransferValue from grid row 1 when that
	 * column exists in row 0. A MaxCount of 0 or less, or no grid, returns true without any
	 * change.
	 */
	public boolean getCodeQuery(Req req) throws Exception
	{
		//交易类型查询
		int iMaxCnt = req.Ans.GetInt("MaxCount");
		if(iMaxCnt <=0)	return true;	//没有查询到可用的数据,则返回真,不影响.
		
		// Stays -1 when the reply does not name the column.
		TransTypeIndex = req.Ans.GetInt("TransTypeIndex",-1);
		String gridData = req.Ans.GetString("Grid");
		if(gridData == null)	return true;
		String[][] grid  = Req.parseDealInfo(gridData,iMaxCnt);	//把字符串一下子转换成二维数组
		
		if(TransTypeIndex < grid[0].length)
		{
			m_typesoftransferValue = grid[1][TransTypeIndex];
		}
		return true;
	}

	/**
	 * Parses a foreground count reply. Funds come from BankLsh, then Usable, then BankVolume.
	 * Without IsDuliHqQuanShang it also takes name, tick size, code, price and the buysell quote
	 * into PriceVol. It ends with queryParse for the account grid and, for 150 only, reads
	 * CommBatchEntrustInfo and BankMoney.
	 */
	protected boolean getQueryBuyNum(Req req) throws Exception
	{
		String tmp = req.Ans.GetString("BankLsh");
		if (Pub.IsStringEmpty(tmp))
		{
			tmp = req.Ans.GetString("Usable");
			if (Pub.IsStringEmpty(tmp))
			{
				tmp = req.Ans.GetString("BankVolume");
			}
		}

		// getFormatString with 2 keeps one decimal, so "1234.567" becomes "1234.5"; no value at
		// all shows "0".
		if (!Pub.IsStringEmpty(tmp))
		{
			m_sSumMoney = getFormatString(tmp, 2); 
		}
		else
		{
		    m_sSumMoney = "0";
		}		
		
		if (Pub.IsStringEmpty(m_sSumMoney))
		{
			tmp = req.Ans.GetString("BankVolume");
			if (tmp != null)
				m_sSumMoney = tmp;
			else 
				m_sSumMoney = "";
		}
		
		if (!Rc.cfg.IsDuliHqQuanShang())
		{
			tmp = req.Ans.GetString("Title");
			if (tmp != null)
				m_sStockName = tmp;
			else 
				m_sStockName = "";
			
			tmp = req.Ans.GetString("Volume");
			// Volume here holds the number of price decimals: "3" gives dotValid 3 and a step of
			// 0.001.
			if(!Pub.IsStringEmpty(tmp) && Pub.IsNumber(tmp))
			{
				dotValid = Pub.parseInt(tmp);
				m_nPriceAdd = (float) (dotValid==-1?0.01:Math.pow(0.1, dotValid));
				m_fPriceSub = m_nPriceAdd;
			}

			tmp = req.Ans.GetString("StockCode");
			if (!Pub.IsStringEmpty(tmp))
				m_StockCode = tmp;
			
			// ContactID carries a price that is applied only when the code differs from
			// m_NowStockCode, so refreshing the same code keeps the price the user entered.
			tmp = req.Ans.GetString("ContactID");
			if (tmp != null)
			{
				if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
				{
					setPriceValue(tmp, "getQueryBuyNum.ContactID");
				}
				m_NowStockCode = m_StockCode;
			}else {
				m_NowStockCode = m_StockCode;
			}

			// On pages where IsDealNewPriceWithContactID holds, the reply's Price is the newest
			// price, and it seeds m_Price while that is still empty.
			if (IsDealNewPriceWithContactID(pageData.m_nPageType))					
			{
				tmp = req.Ans.GetString("Price");

				if (!Pub.IsStringEmpty(tmp))
				{
					m_sStockCurPrice = tmp;
					m_NowStockCode = m_StockCode;
				}
				else
				{
					m_sStockCurPrice = m_Price;
					m_NowStockCode = m_StockCode;
				}
				
				if (Pub.IsStringEmpty(m_Price))
				{
					// 输入代码以后，初始化价格！
					setPriceValue(m_sStockCurPrice,"getQueryBuyNum.IsDealNewPriceWithContactID");
				}
			}
			else
			{
				m_sStockCurPrice = m_Price;
			}

			// A non-empty buysell string is the '|'-separated quote. Field 0 is total volume, 5
			// the reference price, 6 and 7 the limit prices, 1 to 4 and 8 to 23 the five buy and
			// sell levels, 24 the current volume and 25 the change.
			if ((tmp = req.Ans.GetString("buysell")) != null && !Pub.IsStringEmpty(tmp))
			{
				// A code other than the last quoted one resets the account selection to row 0.
				if(!m_StockCode.equals(m_SuccStockCode))
				{
					m_nSelectIndex1=0;
				}
				m_SuccStockCode = m_StockCode;
				m_sVol = tmp;
				final String[] sData = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(sData, 0);
				m_sYesStockPrice = getVol(sData, 5);

				// Buy prices come from fields 1, 8, 10, 12 and 14, and sell prices from 3, 16, 18,
				// 20 and 22; each count is the following field.
				PriceVol = new String[][] {

				{ "最新", m_sStockCurPrice, "涨幅", getVol(sData, 25), "现量", getVol(sData, 24) },
						{ "涨停", getVol(sData, 6), "跌停", getVol(sData, 7), "总量", getVol(sData, 0) },
						{ "买一", getVol(sData, 1), getVol(sData, 2), "卖一", getVol(sData, 3), getVol(sData, 4) },
						{ "买二", getVol(sData, 8), getVol(sData, 9), "卖二", getVol(sData, 16), getVol(sData, 17) },
						{ "买三", getVol(sData, 10), getVol(sData, 11), "卖三", getVol(sData, 18), getVol(sData, 19) },
						{ "买四", getVol(sData, 12), getVol(sData, 13), "卖四", getVol(sData, 20), getVol(sData, 21) },
						{ "买五", getVol(sData, 14), getVol(sData, 15), "卖五", getVol(sData, 22), getVol(sData, 23) } };
				try
				{
					// Colors compare whole numbers with the point removed, so "10.25" becomes
					// 1025. The comparison matches the price order only when both prices have the
					// same number of decimals.
					int nPriVal = Pub.parseInt(getValue(m_sYesStockPrice));
					PriceVolColor = new int[][] {

					{ Pub.fontColor, getColor(m_sStockCurPrice, nPriVal), Pub.fontColor,
							getColor(m_sStockCurPrice, nPriVal), Pub.fontColor, Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 6), nPriVal), Pub.fontColor,
							getColor(getVol(sData, 7), nPriVal), Pub.fontColor, Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 1), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 3), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 8), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 16), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 10), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 18), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 12), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 20), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 14), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 22), nPriVal), Pub.LableColor } };
					
				}
				catch (Exception e)
				{
					// If the reference price cannot be parsed, every cell of the existing
					// PriceVolColor is reset to Pub.fontColor.
					for (int nI = 0; nI < PriceVol.length; ++nI)
					{
						for (int nK = 0; nK < PriceVol[nI].length; ++nK)
						{
							PriceVolColor[nI][nK] = Pub.fontColor;
						}
					}
				}
				
				// In IsHuaTaiStyleTrade styles the current-volume label and value are blanked when
				// field 24 is empty or "--".
				if (TztQuanShangIDCheck.IsHuaTaiStyleTrade())
				{
					if (getVol(sData, 24).equals("") || getVol(sData, 24).equals("--"))
					{
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			}
			else
			{
				// No quote in the reply resets the grid to labels with empty values through
				// InitHq.
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				InitHq();
			}
		}

		boolean bRet = queryParse(req);

		// Only 150 replies carry the lead value and its message; an empty CommBatchEntrustInfo
		// gives -2. Any other action resets both values.
		if (req.action == 150)
		{
			tmp = req.Ans.GetString("CommBatchEntrustInfo");
			if (Pub.IsStringEmpty(tmp))
				tmp = "-2";

			m_sLeadStr = Integer.parseInt(tmp);

			tmp = req.Ans.GetString("BankMoney");
			m_sChiCangL = tmp;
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

		return bRet;
	}

	/**
	 * After a foreground quote (33) reply, asks for the tradable count. BuySell "1" in the quote
	 * request leads to 151 and anything else to 150. The "33" mark prevents getData from sending
	 * another quote request for this reply.
	 */
	public void CreateReqTradeCount(Req req)
	{
		if (!req.IsBg)
		{
			Req pReqTradeCount = new Req("1".equals(req.m_PrivateData) ? 151 : 150, Req.TRADE, this);
			pReqTradeCount.m_PrivateData = "33";
			pReqTradeCount.IsBg = req.IsBg;

			pReqTradeCount.sendData();
		}
	}

	/**
	 * Handles a quote reply. It applies tick size, ContactID price, newest price and the buysell
	 * grid as getQueryBuyNum does, then records NewMarketNo, copies the count field into m_Volume
	 * and asks for the tradable count.
	 */
	public boolean getQueryWeituoPrice33(Req req) throws Exception
	{
		String tmp = req.Ans.GetString("StockCode");
		if (!Pub.IsStringEmpty(tmp))
		{
			// The account type is read from the request this reply answers, not from the reply.
			String tmpAcctType = req.req.GetString("WTACCOUNTTYPE");
			if (tmpAcctType == null)
				tmpAcctType = "";
			// A reply for a code or account type that is no longer current returns false, so a
			// late answer for an earlier stock cannot overwrite the screen. This check applies
			// only when the reply carries a StockCode.
			if (m_StockCode == null || !m_StockCode.equals(tmp))
				return false;

			if (m_WTACCOUNTTYPE == null || !m_WTACCOUNTTYPE.toUpperCase().equals(tmpAcctType.toUpperCase()))
				return false;

			m_StockCode = tmp;

			tmp = req.Ans.GetString("Title");
			if (!Pub.IsStringEmpty(tmp))
				m_sStockName = tmp;
		}

		tmp = req.Ans.GetString("Volume");
		if (!Pub.IsStringEmpty(tmp) && Pub.IsNumber(tmp))
		{
			dotValid = Pub.parseInt(tmp);
			m_nPriceAdd = (float) (dotValid == -1 ? 0.01 : Math.pow(0.1, dotValid));
			m_fPriceSub = m_nPriceAdd;
		}
		// For broker 4400, the integer Volume field is also passed to SetVolume, whose body is
		// empty in this class.
		if(Rc.cfg.QuanShangID == 4400 ){
			int electfeeVolume = req.Ans.GetInt("Volume", -1);
			SetVolume(electfeeVolume);
		}
		
		tmp = req.Ans.GetString("ContactID");
		if (tmp != null)
		{
			if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
			{
				setPriceValue(tmp, "getQueryWeituoPrice33.ContactID");
			}
			m_NowStockCode = m_StockCode;
		}else {
			m_NowStockCode = m_StockCode;
		}

		if (IsDealNewPriceWithContactID(pageData.m_nPageType))
		{
			tmp = req.Ans.GetString("Price");

			if (!Pub.IsStringEmpty(tmp))
			{
				m_sStockCurPrice = tmp;
				m_NowStockCode = m_StockCode;
			}
			else
			{
				m_sStockCurPrice = m_Price;
				m_NowStockCode = m_StockCode;
			}
			
			if (Pub.IsStringEmpty(m_Price))
			{
				// 输入代码以后，初始化价格！
				setPriceValue(m_sStockCurPrice,"getQueryWeituoPrice33.IsDealNewPriceWithContactID");
			}
		}
		else
		{
			m_sStockCurPrice = m_Price;
		}

		// Any non-null buysell value, even an empty one, builds the grid here. The label and count
		// cells are all colored Pub.fontColor rather than Pub.LableColor.
		if ((tmp = req.Ans.GetString("buysell")) != null)
		{
			m_SuccStockCode = m_StockCode;
			m_sVol = tmp;
			final String[] sData = Pub.StringToArray(m_sVol, '|');
			m_sStockCurCount = getVol(sData, 0);
			m_sYesStockPrice = getVol(sData, 5);

			PriceVol = new String[][] {

			{ "最新", m_sStockCurPrice, "涨幅", getVol(sData, 25), "现量", getVol(sData, 24) },
					{ "涨停", getVol(sData, 6), "跌停", getVol(sData, 7), "总量", getVol(sData, 0) },
					{ "买一", getVol(sData, 1), getVol(sData, 2), "卖一", getVol(sData, 3), getVol(sData, 4) },
					{ "买二", getVol(sData, 8), getVol(sData, 9), "卖二", getVol(sData, 16), getVol(sData, 17) },
					{ "买三", getVol(sData, 10), getVol(sData, 11), "卖三", getVol(sData, 18), getVol(sData, 19) },
					{ "买四", getVol(sData, 12), getVol(sData, 13), "卖四", getVol(sData, 20), getVol(sData, 21) },
					{ "买五", getVol(sData, 14), getVol(sData, 15), "卖五", getVol(sData, 22), getVol(sData, 23) } };
			try
			{
				int nPriVal = Pub.parseInt(getValue(m_sYesStockPrice));
				PriceVolColor = new int[][] {

				{ Pub.fontColor, getColor(m_sStockCurPrice, nPriVal), Pub.fontColor,
						getColor(m_sStockCurPrice, nPriVal), Pub.fontColor, Pub.LableColor },

				{ Pub.fontColor, getColor(getVol(sData, 6), nPriVal), Pub.fontColor,
						getColor(getVol(sData, 7), nPriVal), Pub.fontColor, Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 1), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 3), nPriVal), Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 8), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 16), nPriVal), Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 10), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 18), nPriVal), Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 12), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 20), nPriVal), Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 14), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 22), nPriVal), Pub.fontColor } };
			}
			catch (Exception e)
			{
				for (int nI = 0; nI < PriceVol.length; ++nI)
				{
					for (int nK = 0; nK < PriceVol[nI].length; ++nK)
					{
						PriceVolColor[nI][nK] = Pub.fontColor;
					}
				}
			}
			
					if (TztQuanShangIDCheck.IsHuaTaiStyleTrade())
			{
				if (getVol(sData, 24).equals("") || getVol(sData, 24).equals("--"))
				{
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
		}
		else
		{
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();
		}

		m_StockType = req.Ans.GetString("NewMarketNo");
		// The typed count becomes m_Volume before the count request goes out.
		m_Volume = m_countEditText.getText().toString();

		CreateReqTradeCount(req);

		return true;
	}

	/**
	 * Background refresh. It updates code, price and quote grid like getQueryBuyNum, but leaves
	 * funds, name and tick size alone and never resets the account row.
	 */
	public boolean refreshHq(Req req) throws Exception
	{
		if (!Rc.cfg.IsDuliHqQuanShang())
		{
			String tmp = req.Ans.GetString("StockCode");
			if (!Pub.IsStringEmpty(tmp))
				m_StockCode = tmp;

			tmp = req.Ans.GetString("ContactID");
			if (tmp != null)
			{
				if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
				{
					setPriceValue(tmp, "refreshHq.ContactID");
				}
				m_NowStockCode = m_StockCode;
			}else {
				m_NowStockCode = m_StockCode;
			}

			if (IsDealNewPriceWithContactID(pageData.m_nPageType))
			{
				tmp = req.Ans.GetString("Price");

				if (!Pub.IsStringEmpty(tmp))
				{
					m_sStockCurPrice = tmp;
					m_NowStockCode = m_StockCode;
				}
				else
				{
					m_sStockCurPrice = m_Price;
					m_NowStockCode = m_StockCode;
				}
			}
			else
			{
				m_sStockCurPrice = m_Price;
			}

			if ((tmp = req.Ans.GetString("buysell")) != null && !Pub.IsStringEmpty(tmp))
			{
				m_SuccStockCode = m_StockCode;
				m_sVol = tmp;
				final String[] sData = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(sData, 0);
				m_sYesStockPrice = getVol(sData, 5);

				PriceVol = new String[][] {

				{ "最新", m_sStockCurPrice, "涨幅", getVol(sData, 25), "现量", getVol(sData, 24) },
						{ "涨停", getVol(sData, 6), "跌停", getVol(sData, 7), "总量", getVol(sData, 0) },
						{ "买一", getVol(sData, 1), getVol(sData, 2), "卖一", getVol(sData, 3), getVol(sData, 4) },
						{ "买二", getVol(sData, 8), getVol(sData, 9), "卖二", getVol(sData, 16), getVol(sData, 17) },
						{ "买三", getVol(sData, 10), getVol(sData, 11), "卖三", getVol(sData, 18), getVol(sData, 19) },
						{ "买四", getVol(sData, 12), getVol(sData, 13), "卖四", getVol(sData, 20), getVol(sData, 21) },
						{ "买五", getVol(sData, 14), getVol(sData, 15), "卖五", getVol(sData, 22), getVol(sData, 23) } };
				try
				{
					int nPriVal = Pub.parseInt(getValue(m_sYesStockPrice));
					PriceVolColor = new int[][] {

					{ Pub.fontColor, getColor(m_sStockCurPrice, nPriVal), Pub.fontColor,
							getColor(m_sStockCurPrice, nPriVal), Pub.fontColor, Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 6), nPriVal), Pub.fontColor,
							getColor(getVol(sData, 7), nPriVal), Pub.fontColor, Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 1), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 3), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 8), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 16), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 10), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 18), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 12), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 20), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 14), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 22), nPriVal), Pub.LableColor } };
				}
				catch (Exception e)
				{
					for (int nI = 0; nI < PriceVol.length; ++nI)
					{
						for (int nK = 0; nK < PriceVol[nI].length; ++nK)
						{
							PriceVolColor[nI][nK] = Pub.fontColor;
						}
					}
				}
				
				if (TztQuanShangIDCheck.IsHuaTaiStyleTrade())
				{
					if (getVol(sData, 24).equals("") || getVol(sData, 24).equals("--"))
					{
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			}
			else
			{
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				InitHq();
			}
		}

		// queryParse runs whether or not IsDuliHqQuanShang holds, so accounts and maximum count
		// are refreshed on every background reply.
		queryParse(req);

		m_Volume = m_countEditText.getText().toString();

		return true;
	}

    /**
     * Compares value with nLastColor, which callers pass as the reference price with its point
     * removed: above gives UpPriceColor, below DownPriceColor, and equal or unparsable gives
     * fontColor. For example "10.30" (1030) against 1025 gives UpPriceColor.
     */
    public int getColor( String value, int nLastColor )
    {
        int nValue = 0;
        int color  = Pub.fontColor;


        try
        {
            nValue = Pub.parseInt( getValue(value) );
        }
        catch ( Exception e )
        {
            return color;
        }

        if( nValue > nLastColor )
        {
            color = Pub.UpPriceColor;
        }
        else if( nValue < nLastColor )
        {
            color = Pub.DownPriceColor;
        }
        else
        {
            color = Pub.fontColor;
        }

        return color;
    }

    /**
     * Removes the first decimal point, so "9.87" becomes "987". It returns null for null input or
     * text without a point, because indexOf returns -1 and substring throws.
     */
    public String getValue(String value){
        try{
            return value.substring(0, value.indexOf('.')) + value.substring(value.indexOf('.') + 1);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Returns field iIndex, or "" when the array is null or too short, so a short quote string
     * gives blank cells instead of an exception.
     */
    public String getVol(String vol[], int iIndex){
        return (vol != null && iIndex < vol.length ? vol[iIndex] : "");
    }

    /**
     * Shows the total-volume text; sflag is only written to the log.
     */
    public void setCountTextView(String SetString,String sflag){
        if(m_newCountTextView != null)
            m_newCountTextView.setText(SetString);
        TztLog.e("setCountTextView","flag="+sflag);
    }

    /**
     * Shows the code or "name code" in the code field depending on focus; sflag is only logged.
     */
    public void setStockEditText(String sflag){
        if(m_stockcodeEditText != null){
            // While focused, the field holds only the code and is limited to m_nStockReqLength.
            // Otherwise the limit is raised to 100 so "name code" fits. The filter is changed
            // before setText because length filters also cut text set in code.
            if( m_stockcodeEditText.hasFocus()){
                m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
                m_stockcodeEditText.setText(m_StockCode);
            }else{
                m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

                if (!Pub.IsStringEmpty(m_StockCode)) {
                    m_stockcodeEditText.setText(m_sStockName + " " + m_StockCode);
                } else {
                    m_stockcodeEditText.setText("");
                }
            }
        }
        TztLog.e("setCountTextView","flag="+sflag);
    }

    /**
     * Writes only to the price field; m_Price is left as it is, unlike setPriceValue.
     */
    public void setPriceEditText(String price, String sflag){
        m_priceEditText.setText(price);
        TztLog.e("setPriceEditText","=====edit.price="+price+";flag="+sflag);
    }

    /**
     * m_Price stays unchanged while a market price type is selected; the edit field is never
     * touched here.
     */
    public void setPriceValue(String price, String sflag){
        if(!isShiJiaWeiTuo()){
            m_Price = price;
            TztLog.e("setPriceEditText","####value.price="+price+";flag="+sflag);
        }
    }
    public void InitHq(){
		//初始化行情表格
		PriceVol = new String[][]{
				{"最新","","涨幅","","现量",""},
				{"涨停","","跌停","","总量",""},
				{"买一","","","卖一","",""},
				{"买二","","","卖二","",""},
				{"买三","","","卖三","",""},
				{"买四","","","卖四","",""},
				{"买五","","","卖五","",""}
		};
				
		// The color grid is sized from PriceVol, 7 by 6.
		PriceVolColor = new int[PriceVol.length][PriceVol[0].length];
		for (int i = 0; i < PriceVol.length; ++i)
			for (int j = 0; j < PriceVol[i].length; ++j)
				PriceVolColor[i][j] = Pub.fontColor;

        // In IsHuaTaiStyleTrade styles the current-volume label is blanked as well as its value.
        if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
            PriceVol[0][4] = "";
            PriceVol[0][5] = "";
        }
    }

    //解析查询结果，更新账户列表及可用数量
    private boolean queryParse(Req req) throws Exception {
        // Parses the account grid of a count reply. A MaxCount of 0 or less clears the maximum
        // count and keeps the previous list.
        int  iLength = req.Ans.GetInt("MaxCount");

        if (iLength<=0)
        {
            n_sMaxCount = "";
            return true;
        }

        String sGrid = req.Ans.GetString("Grid");
        if (sGrid==null)
            return true;
        String[][] tmp = Req.parseDealInfo(sGrid, iLength);

        // For 151 the previously chosen account is looked up in the new grid so the selection
        // follows it: an account that was in row 0 and now appears in row 2 sets m_nSelectIndex1
        // to 2.
        if (req.action == 151)
        {
            if (m_aAccountList != null && m_aAccountList.length > 0
                    && tmp != null)
            {
                String zhanghuString = m_aAccountList[m_nSelectIndex1][0];

                for (int i=0; i<tmp.length; i++)
                {
                    if (tmp[i][0].equals(zhanghuString))
                    {
                        m_nSelectIndex1 = i;
                        break;
                    }
                }

            }
        }

        // The new grid replaces the list even when the old selected account is missing from it.
        m_aAccountList = tmp;

        // When the selected index fits, column 2 becomes the maximum count and column 1 the
        // account type. A first row with fewer than two columns is treated as no accounts.
        if (m_nSelectIndex1<m_aAccountList.length)
        {
            if (m_aAccountList==null || m_aAccountList.length<=0
                    || m_aAccountList[0]==null || m_aAccountList[0].length<=1)
            {
                m_aAccountList = null;
                m_WTACCOUNTTYPE = "";
            }
            else
            {
                n_sMaxCount    = m_aAccountList[m_nSelectIndex1][2];
                m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
            }
        }

        return true;
    }

    /*--------------------------------------------------------------------*/
    /*- 函 数 名：		getShareTradeInfo													-*/
    /*- 函数功能：		委托单分享													-*/
    /*- 输入参数：	req 里面包含的是请求信息									-*/
    /*---------------------------------------------------------------------*/
    protected boolean getShareTradeInfo(Req req) throws Exception
    {
        // Shows the reply text, then clears trade data as after an order.
        startDialog(902,"",req.errorMsg,1);//显示信息 (如 委托成功)

        ClearTradeData(2,req.errorNo, req.action);
        return true;
    }

    /**
     * After an order reply it opens a share dialog (928) built from the order just sent, when the
     * ChaoGen setting allows it for this page, and otherwise shows the reply text (902). Trade
     * data is cleared in both cases.
     */
    protected boolean getEntrust(Req req) throws Exception
    {
        //炒跟分享
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetChaoGen.
                isHaveChaoGenDeal(pageData.m_nPageType,
                        110))
        {
            //组装分享文字需要的信息
            String sshareorderwb  = "";
            String sshareorderlb2 = "";

            // Only 2103 and 2104 get a lead-in text; other pages share with the code alone, and
            // the direction field is 1 only for 2103.
            if (pageData.m_nPageType == 2103)
            {
                sshareorderwb  = "立即买入：";
            }
            else if (pageData.m_nPageType == 2104)
            {
                sshareorderwb  =	"立即卖出：";
            }
            sshareorderwb += m_StockCode;
            // The share text is "name=value" lines joined by CRLF, which setTradeInfo reads back
            // by name.
            sshareorderlb2 = "价格：" + m_Price + "元" ;
            //组信息字符串
            m_ChaoGenShareStr = "errorMsg=" + req.errorMsg														+
                    "\r\nsharelable=" + sshareorderwb																+
                    "\r\nsharelable2=" +	sshareorderlb2															+
                    "\r\nstockcode=" + m_StockCode															+
                    "\r\nstockname=" + m_sStockName															+
                    "\r\nprice="		+   m_Price																	+
                    "\r\nvolume="	+ m_Volume																+
                    "\r\nzjaccount="	+	m_aAccountList[m_nSelectIndex1][0] 		+
                    "\r\ndirection=" + (pageData.m_nPageType == 2103  ? 1 : 2)  	+
                    "\r\ncontract_no=";

            // The contract number is whatever follows "合同号为:" in the reply; the +5 skips that
            // five-character marker.
            if (req.errorMsg.indexOf("合同号为:") >= 0)
            {
                m_ChaoGenShareStr += req.errorMsg.substring(req.errorMsg.indexOf("合同号为:") + 5, req.errorMsg.length()) ;
            }

            //显示分享dialog
            startDialog(928,"炒跟分享",m_ChaoGenShareStr,1);
        }
        else
        {
            startDialog(902,"",req.errorMsg,1);//显示信息 (如 委托成功)
        }

        ClearTradeData(2, req.errorNo, req.action);
        return true;
    }

    /**
     * Copies the parsed state into the views after each reply.
     */
    @Override
    public void doDealAfterGetData(Req req)
    {
        // A holdings reply (117) opens a pick list instead. Each item is the name, then the code
        // in brackets when that column differs, then the usable count except for the listed
        // brokers.
        if (req.action == 117)
        {
            //选择持仓股票
            if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0 && m_nStockIndex > pageData.m_pDwRect[0].length)
                return;

            String[] sItems = new String[pageData.m_pDwRect == null ? 0 : pageData.m_pDwRect.length];
            // Without known code and name columns the list cannot be built, so an error dialog
            // opens.
            if (m_nStockIndex < 0 || m_nStockNameIndex < 0)
            {
                startDialog(901, "", "参数错误!", 1);
                return;
            }
            // Two rows with a single column in the first row count as an empty result.
            if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0
                    || (pageData.m_pDwRect.length == 2 && pageData.m_pDwRect[0].length == 1))
            {
                startDialog(901, "", "查无持仓信息!", 1);
                return;
            }
            // Every column used must exist in row 0, or an error dialog opens instead of a list
            // with missing cells.
            if (m_nStockIndex >= pageData.m_pDwRect[0].length || m_nStockNameIndex >= pageData.m_pDwRect[0].length
                    || (m_nStockCanUseIndex >= 0 && m_nStockCanUseIndex >= pageData.m_pDwRect[0].length))
            {
                startDialog(901, "", "参数错误!", 1);
                return;
            }

            for (int i = 0; i < sItems.length; i++)
            {
                String sItem = pageData.m_pDwRect[i][m_nStockNameIndex];
                if (m_nStockNameIndex != m_nStockIndex)
                    sItem = sItem + "(" + pageData.m_pDwRect[i][m_nStockIndex] + ")";
                if (Rc.cfg.QuanShangID != 1500 && Rc.cfg.QuanShangID != 1502
                        && Rc.cfg.QuanShangID != 1501 && Rc.cfg.QuanShangID != 3800
                        && m_nStockCanUseIndex >= 0)
                    sItem = sItem + " " + pageData.m_pDwRect[i][m_nStockCanUseIndex];
                sItems[i] = sItem;
            }
            new MyDialog(getContext(), m_pLayoutBase, 117, "选择持仓股票", sItems);
            resetDialog();
            return;
        }

        if (m_sVol == null)
            return;

        //价格修改后只刷新可买卖数量
        if (m_bIsPriceToChangeCount)
        {
            // Only the count views change here, so the price the user just typed stays in place.
            m_bIsPriceToChangeCount = false;
            if (m_BuyOrSellCountValueView != null)
                m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
            if (m_canCountTextView != null)
                setCanCount();
            return;
        }

        // Reapplies the account row first, so the maximum count and account label match the reply.
        setCurAccount(m_nSelectIndex1);
        // A periodic refresh skips the edit fields, so typing in progress is not overwritten.
        if (!m_isCreateReqJyRefresh)
        {
            if (!m_StockCode.equals(m_stockcodeEditText.getText().toString()))
                m_stockcodeEditText.setText(m_StockCode);

            // A changed name means a new stock, so its price replaces whatever is in the price
            // field.
            if (!m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price))
                setPriceEditText(m_Price, "doDealAfterGetData1");
            m_stockNameTextView.setText(m_sStockName);

            // The price field is rewritten when m_Price is empty, which clears it, or when the
            // field is empty and m_Price holds a value.
            if (Pub.IsStringEmpty(m_Price)
                    || (!Pub.IsStringEmpty(m_Price) && Pub.IsStringEmpty(m_priceEditText.getText().toString())))
                setPriceEditText(m_Price, "doDealAfterGetData2");

            // The count field is filled when empty, or cleared when m_Volume is empty.
            if (m_countEditText.getText().toString().equals(""))
            {
                m_countEditText.setText(m_Volume);
            }
            else if (m_Volume != null && m_Volume.equals(""))
            {
                m_countEditText.setText(m_Volume);
            }

            setCanCount();
            if (m_BuyOrSellCountValueView != null)
                m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));

            if (m_CanUseMoneyValueView != null)
            {
                if (Pub.IsStringEmpty(m_sSumMoney))
                    m_CanUseMoneyValueView.setText("");
                else
                    m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));
            }

            // Without a price-type list the picker shows its placeholder in the placeholder color.
            if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray == null)
            {
                m_sWeiTuoFangShiTextView.setText("委托方式");
                m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
            }
        }

        // The maximum count is shown for periodic refreshes too.
        if (m_BuyOrSellCountValueView != null)
            m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));

        // The quote views stay unchanged until a grid exists.
        if (PriceVol == null)
            return;

        //行情
        m_newPriceTextView.setText(PriceVol[0][1]);
        m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
        setCountTextView(formatDanWei(PriceVol[1][5], 2),
                "JYBuyOrSell.doDealAfterGetData,n_sMaxCount=" + n_sMaxCount);
        m_newCountTextView.setTextColor(PriceVolColor[1][5]);
        m_zhangFuTextView.setText(PriceVol[0][3]);
        m_zhangFuTextView.setTextColor(PriceVolColor[0][3]);
        m_nowCountTextView.setText(PriceVol[0][5]);
        m_nowCountTextView.setTextColor(PriceVolColor[0][5]);
        m_maxPriceTextView.setText(PriceVol[1][1]);
        m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
        m_minPriceTextView.setText(PriceVol[1][3]);
        m_minPriceTextView.setTextColor(PriceVolColor[1][3]);

        //五档买卖盘，PriceVol第2至6行
        TextView[] buyViews       = {m_buy1TextView, m_buy2TextView, m_buy3TextView, m_buy4TextView, m_buy5TextView};
        TextView[] buyCountViews  = {m_buy1CountTextView, m_buy2CountTextView, m_buy3CountTextView, m_buy4CountTextView, m_buy5CountTextView};
        TextView[] sellViews      = {m_sell1TextView, m_sell2TextView, m_sell3TextView, m_sell4TextView, m_sell5TextView};
        TextView[] sellCountViews = {m_sell1CountTextView, m_sell2CountTextView, m_sell3CountTextView, m_sell4CountTextView, m_sell5CountTextView};
        // Rows 2 to 6 map to levels one to five; counts are shown through formatDanWei, so 25000
        // shows as "2.50万".
        for (int i = 0; i < buyViews.length; i++)
        {
            int row = i + 2;
            buyViews[i].setText(PriceVol[row][1]);
            buyCountViews[i].setText(formatDanWei(PriceVol[row][2], 2));
            sellViews[i].setText(PriceVol[row][4]);
            sellCountViews[i].setText(formatDanWei(PriceVol[row][5], 2));
            buyViews[i].setTextColor(PriceVolColor[row][1]);
            buyCountViews[i].setTextColor(PriceVolColor[row][2]);
            sellViews[i].setTextColor(PriceVolColor[row][4]);
            sellCountViews[i].setTextColor(PriceVolColor[row][5]);
        }
        RefreshLayout();
    }

    /**
     * 焦点变化
     */
    @Override
    public void onFocusChange(tztEditText v, boolean hasFocus) {

        // Leaving an editable price field sends a count query for page types that
        // IsCanReqForCanUseCount accepts, with m_bIsPriceToChangeCount set so only counts update.
        // SetPriceByTextViewClick and the price buttons call this method directly to get the same
        // refresh.
        super.onFocusChange(v, hasFocus);

        if (v == m_priceEditText && m_priceEditText.isEnabled()
                && m_priceEditText.isClickable())
        {
            if (!hasFocus && IsCanReqForCanUseCount(pageData.m_nPageType))
            {
                m_bIsPriceToChangeCount = true;
                createReq(false);
            }
        }

        // The keyboard closes on any focus loss, or when focus moves to a view other than the
        // three input fields.
        if (!hasFocus || (v != m_priceEditText && v!=m_stockcodeEditText && v!= m_countEditText))
        {
            record.CloseSysKeyBoard();
        }

    }


    /**
     * Adds a watcher to edittext. For the code field, text that reaches m_nStockReqLength
     * characters and differs from m_StockCode starts a new query and restarts refresh, while
     * shorter text clears the stock. RefreshLayout runs for every change on any field. Pages 16010
     * and 16011 ignore all changes.
     */
    @Override
    public void SetTextChanged(tztEditText edittext){
        edittext.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s)
            {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(pageData.m_nPageType == 16010 ||
                        pageData.m_nPageType == 16011 )
                    return ;
                if (edittext == m_stockcodeEditText){
                    String str = edittext.getText().toString().trim();

                    // Text that fails Pub.IsNumLetter is ignored and does not even clear the
                    // stock.
                    if (!Pub.IsNumLetter(str))
                        return;

                    TztLog.e("SetTextChanged", "STOCK.str=" + str + ";m_sStockCode=" + m_StockCode);
                    // With a length of 6, typing the sixth digit of a new code sends the query; a
                    // code equal to m_StockCode, such as one written back by a reply, sends
                    // nothing.
                    if (str.length() >= m_nStockReqLength && !str.equals(m_StockCode) && edittext.hashCode() == m_stockcodeEditText.hashCode())
                    {
                        m_StockCode = str;
                        m_bDataPrepared = false;
                        createReq(false);
                        record.CloseSysKeyBoard();

                        StartRefreshStock();
                    }
                    else if (str.length() < m_nStockReqLength)
                        ClearCodeInfo();
                }

                // Runs for the count field too, which only relays out.
                RefreshLayout();
            }
        });
    }
    /**
     * Builds the views through initView, then stacks them top to bottom: optional title, the
     * operation row on 2111, code, optional transfer row, account, optional price type, price (not
     * on 2111), count, toolbar, and a footer with the funds row and the quote rows separated by
     * lines.
     */
    @Override
    public void onInit(){

    	initView();
    	if(m_TopLabelTextView!=null)
			addView(m_TopLabelTextView);

	if (pageData.m_nPageType == 2111)
			addView(m_jytypeLayout);//操作类型	
    	
    	addView(m_stockcodeLayout);
    	if(m_typesoftransferLayout!=null){
    		addView(AddSplitLayout(nEditLayoutColor));
    		addView(m_typesoftransferLayout);
    	}    		
    	addView(AddSplitLayout(nEditLayoutColor));
    	addView(m_AccountLayout);
    	addView(AddSplitLayout(nEditLayoutColor));
    	if(m_ShiJiaWeiTuoLayout!=null){
    		addView(m_ShiJiaWeiTuoLayout);
    		addView(AddSplitLayout(nEditLayoutColor));
    	}    	
    	
    	// Page 2111 has no price row, so entries there carry only code and count.
    	if (pageData.m_nPageType != 2111){//操作类型选择页之外才显示委托价格区域
   		    addView(m_priceLayout);
   		    addView(AddSplitLayout(nEditLayoutColor));
    	}
    	
    	addView(m_countLayout);
    	addView(AddSplitLayout(nEditLayoutColor));
    	addSanBanView();// 三板行情
    	addDzjyView();
    	setToolBar();// 添加工具栏
    	addView(AddSplitLayout(nEditLayoutColor));
    	// The toolbar is found by its tag after setToolBar has added it, and is restyled only when
    	// it exists.
    	LinearLayout toolbarLayout = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
		if (toolbarLayout != null) {
			toolbarLayout
					.setBackgroundResource(Pub
							.getDrawabelID(getContext(),
									"tzt_tablegroupcellcenternoline"));
			toolbarLayout.setPadding(toolbarLayout.getPaddingLeft(), 0,
					toolbarLayout.getPaddingRight(), 0);
		}
    		    	
    	LinearLayout footerlayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellfooternoline"), 2);
		footerlayout.setOrientation(LinearLayout.VERTICAL);

		footerlayout.setPadding(0,0, 0, footerlayout.getPaddingBottom());
		/*
		 * 设置“可用资金或者可卖股数”
		 */
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
		{
			// Show type 0 puts funds and tradable count in the footer; setCanCount then hides the
			// count next to the count field and AddChild6View hides the change row.
			this.addMoneyOrBuySellCountView(footerlayout);
			footerlayout.addView(AddSplitLineHorView(false));			
		}
		
		footerlayout.addView(m_child5Layout);
		footerlayout.addView(m_child6Layout);
		footerlayout.addView(AddSplitLineHorView(false));
		
		footerlayout.addView(m_child7Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child8Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child9Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child10Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child11Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child12Layout);
		addView(footerlayout);

		// On pages that IsNeedDealUpOrDownImg lists, the price and count buttons are hidden when
		// IsShowUpOrDownImg is false, and the account add button is hidden whenever it exists.
		if (IsNeedDealUpOrDownImg())	{
			if (!IsShowUpOrDownImg()){
				m_btnCountAdd.setVisibility(GONE);
				m_btnCountSub.setVisibility(GONE);
				m_btnPriceAdd.setVisibility(GONE);
				m_btnPriceSub.setVisibility(GONE);
			}
		 	if (m_btnAccountAdd != null)
		 		m_btnAccountAdd.setVisibility(GONE);	
		}
		onInitChildLayoutBg();
		
		// IsHuaTaiStyleTrade styles recolor the footer and toolbar, pad the edit rows to the
		// border, and make labels 2 larger than the data text.
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()==true){//特殊版本的背景定制
			final int nLeftPadding = m_nBorderPadding;
			final int nRightPadding = m_nBorderPadding;
			final int nFontNameSize = record.m_nMainFont+2;
			final int nFontdataSize = record.m_nMainFont;
			footerlayout.setBackgroundColor(nPriceLayoutColor);
			footerlayout.setPadding(footerlayout.getPaddingLeft(),
					footerlayout.getPaddingTop(), getPaddingRight(), 0);
			if (toolbarLayout != null) {
				toolbarLayout.setBackgroundColor(nEditLayoutColor);
				toolbarLayout.setPadding(nLeftPadding, toolbarLayout.getPaddingTop(), nRightPadding, toolbarLayout.getPaddingBottom());
			}
			m_stockcodeLayout.setPadding(nLeftPadding, m_nBorderPadding, nRightPadding, m_stockcodeLayout.getPaddingBottom());
			m_AccountLayout.setPadding(nLeftPadding, m_AccountLayout.getPaddingTop(), nRightPadding, m_AccountLayout.getPaddingBottom());
			m_priceLayout.setPadding(nLeftPadding, m_priceLayout.getPaddingTop(), nRightPadding, m_priceLayout.getPaddingBottom());
			m_countLayout.setPadding(nLeftPadding, m_countLayout.getPaddingTop(), nRightPadding, m_countLayout.getPaddingBottom());
			m_child8Layout.setPadding(m_child8Layout.getPaddingLeft(), 0, m_child8Layout.getPaddingRight(), 0);
			m_child9Layout.setPadding(m_child9Layout.getPaddingLeft(), 0, m_child9Layout.getPaddingRight(), 0);
			m_child10Layout.setPadding(m_child10Layout.getPaddingLeft(), 0, m_child10Layout.getPaddingRight(), 0);
			m_child11Layout.setPadding(m_child11Layout.getPaddingLeft(), 0, m_child11Layout.getPaddingRight(), 0);
			m_child12Layout.setPadding(m_child12Layout.getPaddingLeft(), 0, m_child12Layout.getPaddingRight(), 0);
			if (m_ShiJiaWeiTuoLayout != null)
				m_ShiJiaWeiTuoLayout.setPadding(nLeftPadding, m_ShiJiaWeiTuoLayout.getPaddingTop(), nRightPadding, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			
			m_stockNameTextView.setTextSize(nFontNameSize);
			m_priceTextView.setTextSize(nFontNameSize);
			m_countTextView.setTextSize(nFontNameSize);			
			
			m_textBuy1TextView.setTextSize(nFontdataSize);
			m_textBuy2TextView.setTextSize(nFontdataSize);
			m_textBuy3TextView.setTextSize(nFontdataSize);
			m_textBuy4TextView.setTextSize(nFontdataSize);
			m_textBuy5TextView.setTextSize(nFontdataSize);
			
			m_textSell1TextView.setTextSize(nFontdataSize);
			m_textSell2TextView.setTextSize(nFontdataSize);
			m_textSell3TextView.setTextSize(nFontdataSize);
			m_textSell4TextView.setTextSize(nFontdataSize);
			m_textSell5TextView.setTextSize(nFontdataSize);
	
			m_textMaxPriceTextView.setTextSize(nFontNameSize);
			m_textMinPriceTextView.setTextSize(nFontNameSize);
			m_textNewCountTextView.setTextSize(nFontNameSize);
			m_textNewPriceTextView.setTextSize(nFontNameSize);
			m_textNowCountTextView.setTextSize(nFontNameSize);
			m_textZhangFuTextView.setTextSize(nFontNameSize);
			
			if (m_CanUseMoneyTextView != null)//可用资金TextView
				m_CanUseMoneyTextView.setTextSize(nFontNameSize);
			if (m_BuyOrSellCountTextView != null)	//可卖股数TextView
				m_BuyOrSellCountTextView.setTextSize(nFontNameSize);
			
			m_buy1TextView.setTextSize(nFontdataSize);
			m_buy2TextView.setTextSize(nFontdataSize);
			m_buy3TextView.setTextSize(nFontdataSize);
			m_buy4TextView.setTextSize(nFontdataSize);
			m_buy5TextView.setTextSize(nFontdataSize);
	
			m_buy1CountTextView.setTextSize(nFontdataSize);
			m_buy2CountTextView.setTextSize(nFontdataSize);
			m_buy3CountTextView.setTextSize(nFontdataSize);
			m_buy4CountTextView.setTextSize(nFontdataSize);
			m_buy5CountTextView.setTextSize(nFontdataSize);
	
			m_sell1TextView.setTextSize(nFontdataSize);
			m_sell2TextView.setTextSize(nFontdataSize);
			m_sell3TextView.setTextSize(nFontdataSize);
			m_sell4TextView.setTextSize(nFontdataSize);
			m_sell5TextView.setTextSize(nFontdataSize);
	
			m_sell1CountTextView.setTextSize(nFontdataSize);
			m_sell2CountTextView.setTextSize(nFontdataSize);
			m_sell3CountTextView.setTextSize(nFontdataSize);
			m_sell4CountTextView.setTextSize(nFontdataSize);
			m_sell5CountTextView.setTextSize(nFontdataSize);
			
			m_maxPriceTextView.setTextSize(nFontNameSize);
			m_minPriceTextView.setTextSize(nFontNameSize);
			m_newCountTextView.setTextSize(nFontNameSize);
			m_newPriceTextView.setTextSize(nFontNameSize);
			m_nowCountTextView.setTextSize(nFontNameSize);
			
			// These checks use the label views; addMoneyOrBuySellCountView creates the labels and
			// values together.
			if (m_CanUseMoneyTextView != null)
				m_CanUseMoneyValueView.setTextSize(nFontNameSize);
			if (m_BuyOrSellCountTextView != null)
				m_BuyOrSellCountValueView.setTextSize(nFontNameSize);
		}
    }
    
    /*
     * 下面的这些页面需要根据上下限的显示标识做相应处理
     */
    protected boolean IsNeedDealUpOrDownImg()	{    	
    	// Pages listed here follow IsShowUpOrDownImg; all other pages always show the price and
    	// count buttons.
    	switch (pageData.m_nPageType) {  
		 case 2151:
		 case 2152:
		 case 12345:
		 case 13016:
		 case 13017:
		 case 3005:
		 case 3006:
		 case 3007:
		 case 3008:
		 case 3009:
		 case 3010:
		 case 4732:
		 case 4733:
		 case 4734:
		 case 4735:
		 case 4736:
		 case 4737:
			return true;		
	}    	
    	
    	return false;
    }
    
	public void initView() {
		// Removes every child first, so a second call replaces the old views instead of adding to
		// them.
		removeAllViews();
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()==true){
			setBackgroundColor(nPriceLayoutColor);
		}
		if (!Rc.cfg.IsPhone)
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		
		// Only page 2111 gets the operation row and m_JyTypeTextView, which zhuanguView and
		// huishouView write into.
		if (pageData.m_nPageType == 2111)
		{	
			 m_jytypeLayout = newMultyLinearLayout(Pub.getDrawabelID(
		    			getContext(), "tzt_tablegroupcellheadernoline"),	    			
		    			LinearLayout.VERTICAL);				
			 m_jytypeLayout.setPadding(m_jytypeLayout.getPaddingLeft(),
		    			m_jytypeLayout.getPaddingTop(),
		    			m_jytypeLayout.getPaddingRight(), 0);			
			 m_jytypeLayout.setOrientation(LinearLayout.HORIZONTAL);
			 //“选择操作”文字
			 TextView businessTypeView = newTextView("选择操作",Color.WHITE,
						record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			 LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, record.Dip2Pix(45));
			 layparam.rightMargin = _nLableAndViewSpanWidth;
			 businessTypeView.setLayoutParams(layparam);
			
			 //“点击选择操作”文字
			 m_JyTypeTextView = newTextView(" 点击选择操作", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.FILL_PARENT, 8);
			 m_JyTypeTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
			 m_JyTypeTextView.setOnClickListener(pJyTypeClickListener);
			 
			 m_JyTypeTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
			 m_JyTypeTextView.setTextColor(Pub.fontColor);
			 
			 m_jytypeLayout.addView(businessTypeView);
			 m_jytypeLayout.addView(m_JyTypeTextView);
		}			
		
		AddStockCodeLayout();
		TypesoftransferLayout();
		AddStockAccountLayout();		
		AddShiJiaWeiTuoView();		
		AddPriceView();
		AddCountView();
		
		
		// These LayoutParams objects are shared by all quote rows, so changing one changes every
		// row that uses it.
		LinearLayout.LayoutParams wparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams wfparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wfparam.weight = Math.max(2, 2);
		AddChild5View(wparam,wfparam);		
		AddChild6View(wparam,wfparam);		
		AddChild7View(wparam,wfparam);		
		
		
		m_AccountTextView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		
		LinearLayout.LayoutParams weightParam2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		weightParam2.weight = 1.0F;

		LinearLayout.LayoutParams weightParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		weightParam3.weight = 1.0F;

		// Buy and sell level rows are fixed at 40 dp.
		int nRowHeight = record.Dip2Pix(40);
		AddChild8View(wparam,weightParam3,weightParam2,nRowHeight);	
		AddChild9View(wparam,weightParam3,weightParam2,nRowHeight);
		AddChild10View(wparam,weightParam3,weightParam2,nRowHeight);
		AddChild11View(wparam,weightParam3,weightParam2,nRowHeight);
		AddChild12View(wparam,weightParam3,weightParam2,nRowHeight);				
		
		// Applies the label and hint for a preset direction 3 or 4 now that the views exist.
		if (m_nDirection == 3)//转股
			zhuanguView();
		else if (m_nDirection == 4)//回售
			huishouView();
	}	
		
	/**
	 * Needs m_JyTypeTextView, which initView creates only on page 2111.
	 */
	protected void zhuanguView(){		
		m_JyTypeTextView.setText("债券转股");
		m_stockcodeEditText.setHint("转股代码");
	}	
	
	protected void huishouView(){
		m_JyTypeTextView.setText("债券回售");
		m_stockcodeEditText.setHint("回售代码");
	}	
	
	
	// 弹出选择账户
		public void ShowAccountListPopWindows() {
			// Lists column 0 of each account row in dialog 909. The price-type flag is false here,
			// so DealDialogAction reads the index as an account.
			if (m_aAccountList != null) {
				String[]tmpAccountList= new String[m_aAccountList.length];
				for (int i =0 ; i < m_aAccountList.length ; i++)
				{
					tmpAccountList[i] = m_aAccountList[i][0];
				}
				new MyDialog(getContext(), m_pLayoutBase, 909, "选择账号",tmpAccountList);
				resetDialog();
			} else 
				startDialog(901, "",
						"无股东账户!", 3);
		}	

	
	/**
	 * Tapping a quote price copies it into the price field and reruns the price focus logic to
	 * refresh the tradable count.
	 */
	protected void SetPriceByTextViewClick(final TextView pTextView) {
		{
		pTextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {				
					String sText = null;					
					sText = pTextView.getText().toString();
					// Empty text, text containing "-" such as "--", a selected market order, or a
					// disabled price field are ignored.
					if (m_priceEditText != null && !Pub.IsStringEmpty(sText) &&
							sText.indexOf("-")<0 && !isShiJiaWeiTuo() && m_priceEditText.isEnabled() == true) {
						setPriceEditText(sText,"SetPriceByTextViewClick");
						onFocusChange(m_priceEditText, false);
					}				
			}
		});
		}  
}

	protected void SetVolumeByTextViewClick(TextView pTextView) {
    	pTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_countEditText != null) {
					// Copies the raw maximum count into the field, not the 万 or 亿 text shown on
					// screen.
					m_countEditText.setText(n_sMaxCount);//设置最大可用
			        RefreshLayout();
				}
			}
		});
	}
    
    /**
     * Raises the typed price by one step when a code is set and the order is not a market order,
     * then refreshes the count as if the field had lost focus.
     */
    public void doUpPrice() {
		if (Pub.IsStringEmpty(m_StockCode) == false
				&& !isShiJiaWeiTuo()) {
			double dPrice = Pub.GetDouble(m_priceEditText.getText()
					.toString(), 0);
			// decimalStep comes from Pub.getMoveStepValue for the typed price, with a default from
			// Pub.g_lMulti picked by dotValid; dotValid -1 uses index 2.
			int decimalStep = Pub.getMoveStepValue(m_priceEditText.getText().toString(), 
 					(int) Pub.g_lMulti[dotValid == -1 ? 2 : dotValid]);			
			// The number of decimals shown is the digit count of decimalStep minus one: 100 gives
			// "%.2f".
			int iStep = ("" + decimalStep).length()-1;
			String lastStr = String.format("%%.%df", iStep);

			// The 0.00001 keeps a value such as 10.25 * 100 from truncating to 1024. When
			// decimalStep equals the g_lMulti entry, for example both 100, 10.25 gives 1025 + 1 =
			// 1026 and prints "10.26".
			int pnPrice = (int) ((int) ((dPrice + 0.00001)
					* decimalStep) + decimalStep
					/ Pub.g_lMulti[dotValid == -1 ? 2 : dotValid]);

			String printfStr = String.format(lastStr, (float) pnPrice
					/ decimalStep);

			setPriceEditText(printfStr,"doUpPrice");
			onFocusChange(m_priceEditText, false);
			RefreshLayout();
		}
	}

	/**
	 * Same arithmetic as doUpPrice, subtracting one step instead.
	 */
	public void doDownPrice() {
		if (Pub.IsStringEmpty(m_StockCode) == false
				&& !isShiJiaWeiTuo()) {
			double dPrice = Pub.GetDouble(m_priceEditText.getText()
					.toString(), 0);
			int decimalStep = Pub.getMoveStepValue(m_priceEditText.getText().toString(), 
 					(int) Pub.g_lMulti[dotValid == -1 ? 2 : dotValid]);

			int iStep = ("" + decimalStep).length()-1;
			String lastStr = String.format("%%.%df", iStep);

			int pnPrice = (int) ((int) ((dPrice + 0.00001)
					* decimalStep) - decimalStep
					/ Pub.g_lMulti[dotValid == -1 ? 2 : dotValid]);
			// A step below zero is clamped, so 0.00 cannot go negative.
			if (pnPrice < 0)
				pnPrice = 0;

			String printfStr = String.format(lastStr, (float) pnPrice
					/ decimalStep);

			setPriceEditText(printfStr,"doDownPrice");
			onFocusChange(m_priceEditText, false);
			RefreshLayout();
		}
	}

	/**
	 * Adds moveStep (100 by default) to the typed count when a code is set.
	 */
	public void doUpCount() {
		if (Pub.IsStringEmpty(m_StockCode) == false) {
			int nCount = Pub
					.parseInt(m_countEditText.getText().toString());
			// A negative count is treated as 0 first, so -5 becomes 100.
			nCount = (nCount < 0) ? 0 : nCount;

			nCount = nCount + moveStep;
			// This second clamp turns an int overflow from the addition into 0.
			nCount = nCount < 0 ? 0 : nCount;

			String strCount = String.format("%d", nCount);
			m_countEditText.setText(strCount);
			RefreshLayout();
	
		}
	}
	/**
	 * Lowers the count by one step when a code is set; broker 4400 always steps by 100 and others
	 * by moveStep.
	 */
	public void doDownCount()
	{
		if (Pub.IsStringEmpty(m_StockCode))
			return;
		int nTemp = Pub.parseInt(m_countEditText.getText().toString());
		if (nTemp < 0)
			nTemp = 0;
		// Results below zero become 0, so 50 minus 100 gives 0.
		if(Rc.cfg.QuanShangID == 4400)
			nTemp = nTemp - 100;
		else
			nTemp = nTemp - moveStep;
		if (nTemp < 0)
			nTemp = 0;
		String strMsg = String.format("%d", nTemp);
		m_countEditText.setText(strMsg);
		RefreshLayout();
	}
	
	public void BackPage()
	{
		// A visible custom keyboard is hidden and the back press ends there.
		if(!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout()))
		{
			if(m_pCallBack.getKeyBoard().isShowing())
			{
				m_pCallBack.getKeyBoard().hideKeyboard();
				return;
			}
		}
		
		// The handed-over code and account parameters are read with true so the next trade page
		// does not reuse them; refresh stops before the base class goes back.
		TztDealPassParam.GetParam("PARAM_STOCKCODE",true);// 清除参数	
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT",true);// 清除参数
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE",true);// 清除参数
		CancelRefreshStock();
		
		super.BackPage();
	}
	/**
	 * Closes the keyboard, then handles a toolbar button by action number. 1108 re-queries the
	 * current code, 1111 switches between the buy and sell page of a pair, 1112 resets the form,
	 * and the trade-page actions open the order confirmation.
	 */
	public void onbtnClicked(tztButtonClickStruct stTemp)
	{
		CloseSysKeyBoard();
		switch (stTemp.m_nAcrion) {
		case 1108:
			if (Pub.IsStringEmpty(this.m_StockCode))
				return;
			m_bDataPrepared = false;
			m_isCreateReqJyRefresh = false;
			m_Volume = m_countEditText.getText().toString();
			// ClearCodeInfo empties m_StockCode, so the code is saved and restored around it
			// before createReq.
			String scode = this.m_StockCode;
			ClearCodeInfo();
			this.m_StockCode = scode;
			createReq(false);
			 StartRefreshStock();
			 m_isCreateReqJyRefresh = false;
			break;
		case 1111:// 点击转换标签
			ChangeTradeType();
			break;
		case 1112:// 重置
			ClearTradeData(2 ,0,stTemp.m_nAcrion);
			break;
		// These actions all lead to GoToTradeInfo, which validates the form and opens the
		// confirmation.
		case 2103:
		case 2104:
		case 2110:
		case 2111:
		case 2151:
		case 2152:
		case 12319:
		case 12352://逆回购
		case 17610:
		case 17611:
		case 17612:
		case 17613:
		case 17616:
		case 17617:
		case 17618:
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(stTemp);
			break;
		}
	}

	/**
	 * Validates the form and opens the confirm dialog. The order is sent only after
	 * DealDialogAction receives the confirmation. Checks run in order: the code must be the last
	 * quoted one, an account must exist, the code must be numeric, the volume an integer, and for
	 * limit orders the price a number.
	 */
	public void GoToTradeInfo()
	{
		// Blocked while an account-change count query is pending.
		if (!m_bCanTrade)
			return;
		// Values are taken from the fields now, so edits made after the last reply are used.
		m_StockCode = m_stockcodeEditText.getText().toString();
		setPriceValue(m_priceEditText.getText().toString(),"GoToTradeInfo");
		m_Volume = m_countEditText.getText().toString();

		// Captured before validation, because a market order with an invalid price has the price
		// cleared instead of being rejected.
		boolean isLimitOrder = !isShiJiaWeiTuo();

		// A code typed but not yet answered by a reply stops here with a prompt.
		if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_StockCode))
		{
			startDialog(901, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
			return;
		}
		else if (m_aAccountList == null || m_aAccountList.length < 1)
		{
			startDialog(901, record.m_sDialogTitle, "尚未添加股东账号", 3);
			return;
		}
		else if (!Pub.IsNumber((m_StockCode)))
		{
			startDialog(901, record.m_sDialogTitle, "请输入股票代码", 3);
			return;
		}
		else if (!Pub.IsIntFormat((m_Volume), true))
		{
			startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入", 3);
			return;
		}
		else if (!Pub.IsFloatFormat((m_Price), true))
		{
			if (isLimitOrder)
			{
				startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入", 3);
				return;
			}
			else
			{// 市价不判断价格相关。
				// setPriceValue ignores this call while a market type is selected, so m_Price is
				// left as it was.
				setPriceValue("","GoToTradeInfo.!Pub.IsFloatFormat");
			}
		}
		else if (!Pub.IsIntFormat((m_Volume), true))
		{
			startDialog(901, "提示信息", "数量错误，请重新输入", 3);
			return;
		}
		else if (m_aAccountList == null || m_aAccountList.length < 1)
		{
			startDialog(901, "提示信息", "尚未添加股东账号", 3);
			return;
		}
		record.CloseSysKeyBoard();

		// The confirmation text lists account, code, name, price and volume, with a heading line
		// for the page type.
		String sTemp = "";
		sTemp = "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n";		
		sTemp += "股票代码：" + m_StockCode + "\r\n";
		sTemp += "股票名称：" + m_sStockName + "\r\n";
		sTemp += "委托价格：" + m_Price + "\r\n";
		sTemp += "委托数量：" + m_Volume + "\r\n\r\n";

		switch (pageData.m_nPageType) {
		case 2103:
			sTemp = "委托买入\r\n" + sTemp;
			break;
		case 2104:
			sTemp = "委托卖出\r\n" + sTemp;
			break;
		case 2110:
			sTemp = "行权\r\n" + sTemp;
			break;
		case 2111:
			sTemp = (m_nDirection == 3) ? "债券转股\r\n" + sTemp : "债券回售\r\n" + sTemp;
			break;
		case 12319:
			sTemp = "逆向回购\r\n" + sTemp;
			break;
		case 12352:
			sTemp = "国债逆回购\r\n" + sTemp;
			break;
		case 2151:
		case 2152:
			// Pages 2151 and 2152 rebuild the text without a heading and show the price type in
			// place of the price for market orders.
			if (isShiJiaWeiTuo())
			{
				sTemp = "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n";
				
				sTemp += "证券代码：" + m_StockCode + "\r\n";
				sTemp += "证券名称：" + m_sStockName + "\r\n";
				sTemp += "委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0] + "\r\n";
				sTemp += "委托数量：" + m_Volume + "\r\n\r\n";
			}
			else
			{
				sTemp = "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n";			
				sTemp += "证券代码：" + m_StockCode + "\r\n";
				sTemp += "证券名称：" + m_sStockName + "\r\n";
				sTemp += "委托价格：" + m_Price + "\r\n";
				sTemp += "委托数量：" + m_Volume + "\r\n\r\n";
			}
			break;
		}

		if (isLimitOrder)
		{
			String sTips = "";
			try
			{
				// Limit prices come from quote row 1; empty, "0" or "--" limits skip the check.
				String sPri1 = PriceVol[1][1];// 涨停
				String sPri2 = PriceVol[1][3];// 跌停

				if (!Pub.IsStringEmpty(sPri1) && !Pub.IsStringEmpty(sPri2) && !sPri1.equals("0") && !sPri2.equals("0") && !sPri1.equals("--") && !sPri2.equals("--"))
				{
					// Prices are compared as thousandths, so 10.5 becomes 10500. A price above
					// limit-up or below limit-down only adds a warning and does not block the
					// order.
					int nTop = (int) (Pub.parseFloat(sPri1) * 1000.0f);
					int nBottom = (int) (Pub.parseFloat(sPri2) * 1000.0f);
					int nPrice = 0;
					try
					{
						float fPrice = Pub.parseFloat(m_Price);
						nPrice = (int) (fPrice * 1000.0f);
					}
					catch (Exception ex)
					{
						startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
						return;
					}
					if (nPrice > nTop)
					{
						sTips += "委托价格超过涨停价，";
					}
					if (nPrice < nBottom)
						sTips += "委托价格低于跌停价，";
					if (!Pub.IsStringEmpty(sTips))
						sTips += "交易可能不会成功。\r\n\r\n";
				}
			}
			catch (Exception exx)
			{
				sTips = "";
			}
			sTemp += sTips;
		}
		String sMsg = "";
		// The entrust struct is built before any dialog opens, so the confirmed order matches the
		// values shown.
		setTradeEntrustStruct();
		if (pageData.m_nPageType == 2103 || pageData.m_nPageType == 2151)
		{
			// On 2103 and 2151 the lead value from the last 150 reply decides the dialog. -1 shows
			// only m_sChiCangL with a single 确定 button and builds no confirmation. 0 appends that
			// text to the confirmation. 1 or -2 show the plain confirmation for directions 0 and
			// 5.
			if(m_sLeadStr == -1)
			{
				TztDealPassParam.GetParam("PARAM_DialogBUTTONS",true);// 清除参数
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "0=确定");
				startDialog(901, "", m_sChiCangL, 3);
				return;
			}
			if(m_sLeadStr == 0) 
			{
				sTemp += "\r\n"+m_sChiCangL;
				startDialog(pageData.m_nPageType, "", formatMsg(sTemp), 0);
				return;
			}
			
			if(m_sLeadStr == 1 || m_sLeadStr == -2)
			{
				if (m_nDirection == 0 || m_nDirection == 5)
					startDialog(pageData.m_nPageType, "", formatMsg(sTemp), 0);
			}
		}
		else
		{
			// Other pages open the dialog whose ID matches their direction, so direction 1 opens
			// 2104. DealDialogAction treats these IDs, with index 23, as a confirmation.
			switch (m_nDirection) {
			case 0:// 买入确认
				sMsg = formatMsg(sTemp);
				startDialog(2103, "", sMsg, 0);
				break;
			case 1:
				// 卖出确认
				sMsg = formatMsg(sTemp);
				startDialog(2104, "", sMsg, 0);
				break;
			case 2:// 行权确认
				sMsg = formatMsg(sTemp);
				startDialog(2110, "", sMsg, 0);
				break;
			case 3:
			case 4:
				// 债券转股、回售
				sMsg = formatMsg(sTemp);
				startDialog(2111, "", sMsg, 0);
				break;
			case 5:
				sMsg = formatMsg(sTemp);
				startDialog(2151, "", sMsg, 0);
				break;
			case 6:
				sMsg = formatMsg(sTemp);
				startDialog(2152, "", sMsg, 0);
				break;
			}
		}
		
	}
	/**
	 * Builds pEntrustStruct from the selected account row and the current code, price and volume,
	 * then sets direction and price type from m_nDirection.
	 */
	public void setTradeEntrustStruct()
	{
		pEntrustStruct = new TztEntrustHKTradeStruct();
		try
		{
				// Column 1 of the account row is the account type and column 0 the account;
				// m_nSelectIndex1 must lie inside the list.
				pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
				pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setStockCode(m_StockCode);
			// Market orders on directions 5 and 6 send price "1", the same value the count query
			// uses.
			if ((m_nDirection == 5 || m_nDirection == 6) && isShiJiaWeiTuo())
				pEntrustStruct.setPrice("1");
			else
				pEntrustStruct.setPrice(m_Price);
			pEntrustStruct.setVolume(m_Volume);
			String sPriceType = "0";
			
			m_Direction = "";
			// Directions 3 and 4 return here, after account, code, price and volume but before any
			// direction or price type is set.
			switch (m_nDirection) {
			case 0:// 买入确认
				m_Direction = "B";
				break;
			case 1:// 卖出确认
				m_Direction = "S";
				break;
			case 2:// 行权确认
				m_Direction = "B";
				sPriceType = "P";
				break;
			case 3:// 转股确认
				return;
			case 4:// 回售确认
				return;
			case 5:
				m_Direction = "B";
			
				sPriceType = this.m_sPriceType;
				break;
			case 6:
				m_Direction = "S";
				sPriceType = this.m_sPriceType;
				break;
			case 7:
			{
				m_Direction = "B";
				sPriceType = "0";
				break;
			}
			case 8:
			{
				m_Direction = "S";
				sPriceType = "0";
				break;
			}
			default:
				sPriceType = "";
				break;
			}
			// Page 2110 sends price type "P" whatever the direction.
			if(pageData.m_nPageType == 2110) //行权加P
				sPriceType = "P";
			pEntrustStruct.setDirection(m_Direction);
			// HK pages take the direction from column 1 of the chosen price-type row and send the
			// price type as timeinforce; all others send CommBatchEntrustInfo "1" and the price
			// type.
			switch(pageData.m_nPageType){
			case 16010:
			case 16011:
				pEntrustStruct.setDirection(m_aUseShiJiaArray[m_nSelectIndex2][1]+"");
				pEntrustStruct.setTimeinforce(sPriceType);
				break;
			default:
				m_sContactID = "1";
				pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
				pEntrustStruct.setPriceType(sPriceType);
				break;
				
			}
			

		}
		catch (Exception e)
		{
			// On any exception the struct is replaced by an empty one, which setEntrust then
			// skips.
			pEntrustStruct = new TztEntrustHKTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));

		}

	}

	/**
	 * Appends the confirmation question to sTemp.
	 */
	public String formatMsg(String sTemp)
	{
		
		String sMsg = "";
		// In IsGjscStyleHq styles with a PARAM_DialogBUTTONS value, the text of button "1" goes
		// into the question, so a button text X gives "是否X该证券?"; the parameter is read with false,
		// so it stays set.
		if(TztQuanShangIDCheck.IsGjscStyleHq())
		{
			String sButtons = TztDealPassParam.GetParam("PARAM_DialogBUTTONS",false);
			if (!Pub.IsStringEmpty(sButtons))
			{
				String sLeftBtnInfo = record.GetStringByName(sButtons, "1");
				if (!Pub.IsStringEmpty(sLeftBtnInfo))
				{
					sMsg = String.format(sTemp + "是否%s该证券?", sLeftBtnInfo);
				}
				else
					sMsg = sTemp + "是否同意发出该笔委托?";
			}
			else
				sMsg = sTemp + "是否同意发出该笔委托?";
		}
		else
			sMsg = sTemp + "是否同意发出该笔委托?";
		return sMsg;
	}

	/**
	 * On phones, switches to the other page of each pair (2103 and 2104, 2151 and 2152, 16010 and
	 * 16011). A code of full length is handed over, and the account row resets to 0 in every case.
	 */
	public void ChangeTradeType()
	{
		if (m_StockCode.length() == m_nStockReqLength)
			TztDealPassParam.SetParam("PARAM_STOCKCODE", m_StockCode);
		m_nSelectIndex1 = 0;
		switch (pageData.m_nPageType) {
		case 2103:
			if (Rc.cfg.IsPhone)
				ChangePage(2104, false);
			break;
		case 2104:
			if (Rc.cfg.IsPhone)
				ChangePage(2103, false);
			break;
		case 2151:
			if (Rc.cfg.IsPhone)
				ChangePage(2152, false);
			break;
		case 2152:
			if (Rc.cfg.IsPhone)
				ChangePage(2151, false);
			break;
		case 16010:
			if (Rc.cfg.IsPhone)
				ChangePage(16011, false);
			break;
		case 16011:
			if (Rc.cfg.IsPhone)
				ChangePage(16010, false);
			break;
		}
	}
	
    public boolean ClearTradeData(int nkind ,int nindex,int loginFlag)
    {
		// Only when the base class reports a clear are code, account, price, volume and quote
		// reset and redrawn; broker 1300 keeps everything.
		boolean bclear = super.ClearTradeData(nkind,nindex, loginFlag);
		if (bclear)
		{
			if (Rc.cfg.QuanShangID != 1300) {
				m_bDataPrepared = false;
				InitStockCanvas();
				if (Rc.cfg.QuanShangID != 1300) {
					m_StockCode = "";
					m_StockType = "";
					m_WTACCOUNTTYPE = "";
					m_CurrAccount = "";
				}
				setPriceValue("","ClearTradeData");
				m_Volume = "";
				n_sMaxCount = "";
				m_ChaoGenShareStr = "";
				m_Direction = "";
				InitHq();
				CancelRefreshStock();
				// The redraw goes through dealAfterGetData with an empty request, and its errors
				// are ignored.
				try {
					dealAfterGetData(new Req(0, Req.HQ, null));
				} catch (Exception ex) {
				}
			}
		}
		return bclear;
    }

	/**
	 * Resets the stock-specific state and repaints every field from the empty grid that
	 * InitStockCanvas builds. It needs the views from initView, because the quote views are used
	 * without null checks.
	 */
	@Override
	public void ClearCodeInfo() {
		super.ClearCodeInfo();
		this.m_bDataPrepared = false;
		InitStockCanvas();
		this.m_StockCode = "";
		this.m_StockType = "";
		this.m_WTACCOUNTTYPE = "";
		this.m_CurrAccount = "";
		setPriceValue("", "ClearCodeInfo");
		this.m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		CancelRefreshStock();
		// m_aAccountList is null after InitStockCanvas, so this shows the account prompt and
		// clears the maximum count.
		setCurAccount(m_nSelectIndex1);
		if (m_priceEditText != null
				&& ((!m_sStockName.equals(m_stockNameTextView.getText()
						.toString())) && (!Pub
						.IsStringEmpty(m_Price)))) {
			setPriceEditText(m_Price, "ClearCodeInfo1");
		}
		m_stockNameTextView.setText(m_sStockName);
		if (m_priceEditText != null) {
			if (!m_priceEditText.getText().toString().equals("")) {
				if (m_Price != null && m_Price.equals("")) {
					setPriceEditText(m_Price, "ClearCodeInfo2");
				}
			} else {
				setPriceEditText(m_Price, "ClearCodeInfo2");
			}
		}
		if (m_countEditText != null) {
			if (!m_countEditText.getText().toString().equals("")) {
				if (m_Volume != null && m_Volume.equals("")) {
					m_countEditText.setText(m_Volume);
				}
			} else {
				m_countEditText.setText(m_Volume);
			}
		}
		// setCanCount now shows only the page prefix, because n_sMaxCount is empty.
		setCanCount();

		if (m_BuyOrSellCountValueView != null)
			m_BuyOrSellCountValueView.setText("");

		if (m_CanUseMoneyValueView != null)
			m_CanUseMoneyValueView.setText("");

		// The price-type list is dropped, so isShiJiaWeiTuo reports a limit order until
		// setShiJiaWeiTuo runs again.
		if (m_sWeiTuoFangShiTextView != null) {
			m_sWeiTuoFangShiTextView.setText("委托方式");
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			m_aUseShiJiaArray = null;
		}

		// PriceVol was rebuilt by InitHq, so these writes blank every quote cell.
		m_newPriceTextView.setText(PriceVol[0][1]);
		m_newPriceTextView.setTextColor(PriceVolColor[0][1]);

		setCountTextView(
				formatDanWei(PriceVol[1][5], 2),
				"JYBuyOrSell.ClearCodeInfo,n_sMaxCount=" + n_sMaxCount);
		m_newCountTextView.setTextColor(PriceVolColor[1][5]);
		m_zhangFuTextView.setText(PriceVol[0][3]);
		m_zhangFuTextView.setTextColor(PriceVolColor[0][3]);
		m_nowCountTextView.setText(PriceVol[0][5]);
		m_nowCountTextView.setTextColor(PriceVolColor[0][5]);
		m_maxPriceTextView.setText(PriceVol[1][1]);
		m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
		m_minPriceTextView.setText(PriceVol[1][3]);

		m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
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
	}

	/**
	 * Clears the per-stock state and rebuilds an empty quote grid. m_StockCode and the selected
	 * account row are left for callers to reset.
	 */
	protected void InitStockCanvas() {
		m_isCreateReqJyRefresh = false;
		m_aAccountList = null;
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		m_sStockCurCount = "";
		m_sStockPrice = "";
		m_sYesStockPrice = "";
		n_sMaxCount = "";
		m_sVol = "";
		m_NowStockCode = "";
		m_bIsPriceToChangeCount=false;
		InitHq();
	}

	@Override
	public void setTitle() {
		// A handed-over PARAM_TITLE wins. Otherwise the page type picks the title, with buy and
		// sell pages getting one only on phones.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			switch (pageData.m_nPageType) {
			case 2103:
			case 2151:
				if (Rc.cfg.IsPhone)
					pageData.m_sTitle = "委托买入";
				break;
			case 2104:
			case 2152:
				if (Rc.cfg.IsPhone) {
					pageData.m_sTitle = "委托卖出";
				}
				break;
			case 2110:
				pageData.m_sTitle = "行权交易";
				break;
			case 2111:
				pageData.m_sTitle = "转股回售";
				break;
			case 12345:
				pageData.m_sTitle = "指定交易";
				break;
			case 12319:
				pageData.m_sTitle = "逆向回购";
				break;
			case 12352:
				pageData.m_sTitle = "国债逆回购";
				break;
			case 16010:
				pageData.m_sTitle = "港股买入";
				break;
			case 16011:
				pageData.m_sTitle = "港股卖出";
				break;
			}
		}
		setSelfTitle();
	}

	/**
	 * Labels the tradable count by page type: brokers 2000 and 4100 show 可买/可卖, others 约买/约卖, and
	 * page types not listed show nothing.
	 */
	public void setLable() {
		if (m_BuyOrSellCountTextView == null)
			return;
		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
			m_BuyOrSellCountTextView
					.setText((Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) ? "可买"
							: "约买");
			break;
		case 2104:
		case 2111:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 4733:
		case 4735:
		case 4737:
		case 13017:
		case 12319:
			m_BuyOrSellCountTextView.setText((Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) ? "可卖"
					: "约卖");
			break;
		case 12352:
		case 13016:
		case 3005:
		case 3007:
		case 3009:
		case 4732:
		case 4734:
		case 4736:
			m_BuyOrSellCountTextView.setText((Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) ? "可买"
					: "约买");
			break;
		default:
			m_BuyOrSellCountTextView.setText("");
			break;
		}
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

	/**
	 * Looks up the button list for the page's bar name and builds the toolbar; a page type not
	 * listed asks with an empty name.
	 */
	@Override
	public void setToolBar() {
		String sBar = "";
		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
			sBar = "tradebuybar";
			break;
		case 2152:
			sBar = "tradesellbar";
			break;
		case 2111:
			sBar = "tradezghsbar";
			break;
		case 2104:
		case 12319:
			sBar = "tradesellbar";
			break;
		case 12345:
			sBar = "tradezdtradebar";
			break;
		case 2110:
			sBar = "tradexqbar";
			break;
		case 12352:
			sBar = "tradegznhgbuybar";
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sBar, 4));
		setToolBar(null, m_arrButton);
	}

	/**
	 * Builds the funds and tradable-count row. With a null parent the row is added to this view,
	 * otherwise to child13Layout.
	 */
	protected void addMoneyOrBuySellCountView(LinearLayout child13Layout) {
		// Broker 2103 uses a fixed height of 100 pixels, its own backgrounds and white labels; all
		// others wrap content.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(Rc.cfg.QuanShangID == 2103) ? 100
						: LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(Rc.cfg.QuanShangID == 2103) ? 100
						: LinearLayout.LayoutParams.WRAP_CONTENT);

		layoutParams1.weight = 2.0f;
		m_child13Layout = new LinearLayout(getContext());
		m_child13Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		m_child13Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child13Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_child13Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		m_CanUseMoneyTextView = new TextView(getContext());
		m_CanUseMoneyTextView.setLayoutParams(layoutParams);
		m_CanUseMoneyTextView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyTextView.setText("资金");
		m_CanUseMoneyTextView.setGravity(Gravity.CENTER);

		m_CanUseMoneyValueView = new TextView(getContext());
		m_CanUseMoneyValueView.setLayoutParams(layoutParams1);
		m_CanUseMoneyValueView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyValueView.setGravity(Gravity.CENTER);
		m_BuyOrSellCountTextView = new TextView(getContext());
		m_BuyOrSellCountTextView.setLayoutParams(layoutParams);
		m_BuyOrSellCountTextView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountTextView.setGravity(Gravity.CENTER);
		setLable();

		m_BuyOrSellCountValueView = new TextView(getContext());
		m_BuyOrSellCountValueView.setLayoutParams(layoutParams1);
		m_BuyOrSellCountValueView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountValueView.setGravity(Gravity.CENTER);
		// Tapping the count value copies the maximum count into the count field.
		SetVolumeByTextViewClick(m_BuyOrSellCountValueView);
		if (Rc.cfg.QuanShangID == 2103) {
			m_CanUseMoneyTextView
					.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_canysemoney1"));
			m_CanUseMoneyValueView
					.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_canysemoney2"));
			m_BuyOrSellCountTextView
					.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_canysemoney1"));
			m_BuyOrSellCountValueView
					.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_canysemoney2"));
			m_CanUseMoneyValueView.setTextColor(Pub.UpPriceColor);
			m_BuyOrSellCountValueView
					.setTextColor(Pub.UpPriceColor);
			m_CanUseMoneyTextView.setTextColor(Color.WHITE);
			m_BuyOrSellCountTextView.setTextColor(Color.WHITE);
		}

		m_child13Layout.addView(m_CanUseMoneyTextView);
		m_child13Layout.addView(m_CanUseMoneyValueView);

		m_child13Layout.addView(AddSplitLineVerView(false, 0));// vertical split line

		m_child13Layout.addView(m_BuyOrSellCountTextView);
		m_child13Layout.addView(m_BuyOrSellCountValueView);

		if (Rc.cfg.QuanShangID == 2103) {
			m_child13Layout.addView(AddSplitLineVerView(false, 0));// vertical split line
		}
		if (child13Layout == null) {
			addView(m_child13Layout);
		} else {
			child13Layout.addView(m_child13Layout);
		}

	}

	/**
	 * Stores the share text returned by the dialog and sends it as action 41139, which
	 * setTradeInfo fills.
	 */
	public void setValueFormDialog(int orientation, boolean bChaoGen,
			String strValue) {
		m_ChaoGenShareStr = strValue;
		Req req = new Req(41139, Req.HQ, this);
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * Shows the maximum count with a 可买 or 可卖 prefix chosen by page type, so "25000" on page 2103
	 * shows "可买 2.50万".
	 */
	public void setCanCount() {
		String sn_sMaxCount = n_sMaxCount;
		sn_sMaxCount = formatDanWei(sn_sMaxCount, 2);

		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
		case 12352:
		case 13016:
		case 3005:
		case 3007:
		case 3009:
			sn_sMaxCount = "可买 " + sn_sMaxCount;
			break;
		case 2104:
		case 2152:
		case 12319:
		case 13017:
		case 3006:
		case 3008:
		case 3010:
			sn_sMaxCount = "可卖 " + sn_sMaxCount;
			break;
		}
		m_canCountTextView.setText(sn_sMaxCount);
		// Show type 0 shows the count in the footer instead, so this view is hidden.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
			m_canCountTextView.setVisibility(View.GONE);
	}

	// Formats a whole count, using 万 (10^4) or 亿 (10^8) units for large values
	public String formatDanWei(String value, int nForm_decimal) {
		// Formats a whole count and returns "" for empty input.
		long lnum;
		String result = "";
		String danwei = "";
		if (Pub.IsStringEmpty(value))
			return "";
		// Decimals are cut off first, so "12345.67" becomes "12345".
		int checkidx = value.indexOf(".");
		if (checkidx > 0)
			value = value.substring(0, value.indexOf("."));
		// A negative value is returned as text, with its decimals already cut.
		if (value.indexOf("-") >= 0) {
			if (Pub.parseInt(value) < 0)
				return value;
		}
		// Non-numeric text such as "--" makes Long.parseLong throw to the caller.
		lnum = Long.parseLong(value);
		if (lnum > 0) {
			float fnum = lnum;
			int nTIdx = 0;
			// Above 10^8 the point goes 8 places from the right with 亿, and above 10^4 four places
			// with 万. So "123456789" becomes "1.23456789", is cut to "1.23" for 2 decimals and
			// shows "1.23亿"; exactly 10000 gets no unit.
			if (java.lang.Math.abs(fnum) > 100000000f) {
				value = value.substring(0, value.length() - 8)
						+ "."
						+ value.substring(value.length() - 8, value.length());
				danwei = "亿";
				nTIdx = 1;
			} else if (java.lang.Math.abs(fnum) > 10000f) {
				value = value.substring(0, value.length() - 4)
						+ "."
						+ value.substring(value.length() - 4, value.length());
				danwei = "万";
				nTIdx = 1;
			}

			if (value.indexOf(".") > 0) {
				if (nForm_decimal < value
						.substring(value.indexOf(".") + 1, value.length())
						.length()) {
					value = value.substring(0, value.indexOf(".") + 1
							+ nForm_decimal);
				}
			}
			float fvalue = Pub.parseFloat(value);
			// Values without a unit are printed with no decimals.
			if (nTIdx == 0)
				nForm_decimal = 0;
			String tmpStr = nForm_decimal > 0 ? "0." : "0";
			for (int i = 0; i < nForm_decimal; i++)
				tmpStr += "0";
			DecimalFormat df = new DecimalFormat(tmpStr);
			result = df.format(fvalue);
			if (result.startsWith(".")){
				result = "0" + result;
			}
		} else {
			// Zero is returned unchanged, so "0" shows as "0".
			result = value;
		}
		return result + danwei;

	}

	/**
	 *增加股票代码布局。
	 */
	protected void AddStockCodeLayout(){
		// On page 2111 the code row sits under the operation row, so it uses the center cell
		// background, horizontal orientation and no top padding.
		if(pageData.m_nPageType != 2111){
			m_stockcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheadernoline"), LinearLayout.VERTICAL);
		}else{
			m_stockcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		}
		m_stockcodeLayout.setPadding(m_stockcodeLayout.getPaddingLeft(),
				pageData.m_nPageType!=2111?m_stockcodeLayout.getPaddingTop():0,
						m_stockcodeLayout.getPaddingRight(), 0);
		
		String sClomnName = "股票代码";
		if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501){
			sClomnName = "证券代码";
		}
		//增加代码Text字段
		TextView textViewCode = newTextView(sClomnName, 
				Color.WHITE, 
				record.m_nMainFont, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				0);
		LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		textLandParams.rightMargin = _nLableAndViewSpanWidth;
		textViewCode.setLayoutParams(textLandParams);
		//增加代码输入框
		m_stockcodeEditText = newEditText(sClomnName, 
				nStockCodeEditViewWith, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if(Rc.cfg.QuanShangID == 2103){
			m_stockcodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_spinnerbg04"));
		}
		m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		// The length filter caps typed codes at m_nStockReqLength characters, and setStockEditText
		// raises it while the field is unfocused.
		m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m_nStockReqLength) });
		m_stockcodeEditText.setCheckFastDoubleClick(true);
		if(Pub.IsStringEmpty(m_StockCode) == false){
			m_stockcodeEditText.setText(m_StockCode);
		}
		// The watcher is attached after the initial setText, so a handed-over code does not start
		// a query from here.
		SetTextChanged(m_stockcodeEditText);
		//需要转到自选股处理
		switch(pageData.m_nPageType){
		case 2104:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 4733:
		case 4735:
		case 4737:
		case 12319:
		case 12352:
		case 13017:
			// On the listed pages the code field gets a right-hand image, except for brokers 2800
			// and 2801, and a listener for taps on it.
			if(!(Rc.cfg.QuanShangID == 2800 || Rc.cfg.QuanShangID == 2801)){
				m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(),"tzt_edittext_dlgbg")),true);
			}
			m_stockcodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener(){
				/**
				 * 文本框右侧图片点击事件。
				 */
				@Override
				public void OnClickRightImage() {
					//如果不是连续点击就触发
					if(m_stockcodeEditText.isFastDoubleClick()==false){
						// A tap that is not a fast double tap sends a foreground holdings query
						// (117), whose reply opens the pick list in doDealAfterGetData.
						Req req = new Req(117, Req.TRADE, m_pLayoutBase);
						req.IsBg = false;
						req.sendData();
					}
				}

				/**
				 * 文本框左侧图片点击事件。
				 */
				@Override
				public void OnClickLeftImage() {
					
				}
				
			});
			break;
		case 12345:
			// Page 12345 locks the code field, as AddPriceView and AddCountView do for price and
			// count.
			m_stockcodeEditText.setEnabled(false);
			m_stockcodeEditText.setClickable(false);
			break;
		}
		//增加名称Text
		m_stockNameTextView = new TextView(getContext());
		LinearLayout.LayoutParams nameTextLayoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(90), LinearLayout.LayoutParams.WRAP_CONTENT);
		m_stockNameTextView.setLayoutParams(nameTextLayoutParams);
		m_stockNameTextView.setTextSize(record.m_nHqFont);
		
		m_stockcodeLayout.addView(textViewCode);
		m_stockcodeLayout.addView(m_stockcodeEditText);
		m_stockcodeLayout.addView(m_stockNameTextView);
		//该风格下显示不一样
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			textViewCode.setTextSize(record.m_nMainFont+2);
			m_stockNameTextView.setPadding(m_nBorderPadding, m_stockNameTextView.getPaddingTop(),
					m_stockNameTextView.getPaddingRight(), m_stockNameTextView.getPaddingBottom());
		}
	}
	
	/**
	 *增加股东账号选择View。
	 */
	protected void AddStockAccountLayout(){
		// Builds the account row; tapping the account text opens the account list in dialog 909.
		m_AccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		m_AccountLayout.setPadding(m_AccountLayout.getPaddingLeft(),
				0,
				m_AccountLayout.getPaddingRight(),
				0);
		//增加"股东代码"Text字段
		TextView textViewCode = newTextView("股东账号", 
				Color.WHITE, 
				record.m_nMainFont, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				0);
		LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		textLandParams.rightMargin = _nLableAndViewSpanWidth;
		textViewCode.setLayoutParams(textLandParams);		
		//增加"股东代码TextView"
		m_AccountTextView = newTextView(" 点击选择账号", 
				Color.WHITE, 
				record.m_nMainFont, 
				record.Dip2Pix(GetBodyWidth() / 2), 
				8);
		m_AccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg3);
		m_AccountTextView.setHint(" 点击选择账号");
		m_AccountTextView.setTextColor(Pub.fontColor);
		m_AccountTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
		LinearLayout.LayoutParams textDDParams = new LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(45));
		textDDParams.weight = 1;
		m_AccountTextView.setGravity(Gravity.CENTER);
		m_AccountTextView.setLayoutParams(textDDParams);
		m_AccountTextView.setOnClickListener(pAccountClickListener);
		
		m_AccountLayout.addView(textViewCode);
		m_AccountLayout.addView(m_AccountTextView);
		//该风格下显示不一样
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			textViewCode.setTextSize(record.m_nMainFont+2);
		}
	}
	
	/**
	 * 添加市价委托View。
	 */
	protected void AddShiJiaWeiTuoView(){

		//市价委托样式
		if(pageData.m_nPageType == 2151 ||
				pageData.m_nPageType == 2152){
			// Only pages 2151 and 2152 get a price-type row. Both market lists are read from the
			// map here, and setShiJiaWeiTuo picks one per account.
			m_ShiJiaWeiTuoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
			m_ShiJiaWeiTuoLayout.setPadding(m_ShiJiaWeiTuoLayout.getPaddingLeft(),
					0,
					m_ShiJiaWeiTuoLayout.getPaddingRight(),
					0);
			//增加“委托方式“Text字段
			TextView textViewWTFS = newTextView("委托方式", 
					Color.WHITE, 
					record.m_nMainFont, 
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
					0);
			LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			textLandParams.rightMargin = _nLableAndViewSpanWidth;
			textViewWTFS.setLayoutParams(textLandParams);
			
			//读取沪深两市的委托方式列表
			m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypehz",4));
			m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypesz",4));
			
			m_lWeiTuoFangShiLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
			//增加“委托方式“TextView字段
			m_sWeiTuoFangShiTextView = newTextView("委托方式", 
					Color.WHITE, 
					record.m_nMainFont, 
					record.Dip2Pix(GetBodyWidth() / 2), 
					8);
			m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
			m_sWeiTuoFangShiTextView.setHint(" 委托方式");
			m_sWeiTuoFangShiTextView.setTextColor(Pub.fontColor);
			LinearLayout.LayoutParams textDDParams = new LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(45));
			textDDParams.weight = 1;
			m_sWeiTuoFangShiTextView.setLayoutParams(textDDParams);
			m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);
			m_sWeiTuoFangShiTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
			m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER_VERTICAL);
			
			m_ShiJiaWeiTuoLayout.addView(textViewWTFS);
			m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);

			//该风格下显示不一样
			if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
				textViewWTFS.setTextSize(record.m_nMainFont+2);
			}
		}
	}
	
	

	/**
	 * 返回加减图按钮大小
	 */
	@Override
	public int getAddAndSubSize(){
		
		// 35 dp for broker 3800 in the IsGjscStyleHq style, 50 dp otherwise.
		if(TztQuanShangIDCheck.IsGjscStyleHq() && Rc.cfg.QuanShangID == 3800){
			return record.Dip2Pix(35);
		}else{
			return record.Dip2Pix(50);
		}
	}
	/**
	 * 添加委托价格布局。
	 */
	protected void AddPriceView(){
		//增加委托价格布局
		m_priceLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		m_priceLayout.setPadding(m_priceLayout.getPaddingLeft(),
				0,
				m_priceLayout.getPaddingRight(),
				0);
		//增加"委托价格"Text字段
		m_priceTextView = newTextView("委托价格", 
				Color.WHITE, 
				record.m_nMainFont, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				0);
		LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
             	android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		textLandParams.rightMargin = _nLableAndViewSpanWidth;
		m_priceTextView.setLayoutParams(textLandParams);
		//价格，减
		m_btnPriceSub = new ImageView(getContext());
		
		// The price buttons are square, getAddAndSubSize on each side.
		LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), 
				getAddAndSubSize());
		
		//此风格去掉按钮左右的间隔
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			subParams.setMargins(0, 0, 0, 0);
		}else{
			//特定券商需要调整间隔
			if(Rc.cfg.QuanShangID == 2103){
				subParams.setMargins(0,0,-3,0);
			}else{
				subParams.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
			}	
		}
		
		m_btnPriceSub.setLayoutParams(subParams);
		if(Rc.cfg.QuanShangID == 1600){
			m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown"));
		}else{
			if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
				m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown_cft"));
			}else{
				m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown1"));
			}
			
		}
		// Buttons act only while the field is enabled, so a market order cannot be stepped. Focus
		// is requested first so the later onFocusChange call sees the price field.
		m_btnPriceSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(m_priceEditText.isEnabled()){
					m_priceEditText.requestFocus();
					doDownPrice();
				}
			}

		});
		
		//增加"委托价格"EditText字段
		m_priceEditText = newEditText("委托价格",
				nStockCodeEditViewWith - (IsShowUpOrDownImg?(getAddAndSubSize()+m_nBorderPadding):0),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The field is narrowed by one button plus padding when IsShowUpOrDownImg holds, for
		// example 130 dp less 50 dp less m_nBorderPadding; decimal input is allowed.
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		//特定券商的提示样式
		if(Rc.cfg.QuanShangID == 2103){
			LinearLayout.LayoutParams priceEditTextLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					getAddAndSubSize());
			priceEditTextLayoutParams.weight = 1;
			m_priceEditText.setLayoutParams(priceEditTextLayoutParams);
			m_priceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_arrowtext"));
		}
		// The focus listener lets onFocusChange refresh the tradable count when the user leaves
		// the field.
		SetFocusChanged(m_priceEditText);
		// A handed-over price from getStockFromParam prefills the field.
		if(m_Price != null && m_Price.length() > 0){
			setPriceEditText(m_Price,"AddPriceView");
		}
		//价格，加
		m_btnPriceAdd = new ImageView(getContext());
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), 
				getAddAndSubSize());
		
		//此风格去掉按钮左右的间隔
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			// In IsHuaTaiStyleTrade styles the field gets weight 1 and takes the space the button
			// margins no longer use.
			addParams.setMargins(0, 0, 0, 0);
			LinearLayout.LayoutParams priceEditTextLayoutParams = (LinearLayout.LayoutParams)m_priceEditText.getLayoutParams();
			priceEditTextLayoutParams.weight = 1;
			m_priceEditText.setLayoutParams(priceEditTextLayoutParams);
		}else{
			//特定券商需要调整间隔
			if(Rc.cfg.QuanShangID == 2103){
				addParams.setMargins(-5,0,-3,0);
			}else{
				addParams.setMargins(m_nBorderPadding,0,0,0);
			}	
		}
		
		m_btnPriceAdd.setLayoutParams(addParams);
		if(Rc.cfg.QuanShangID == 1600){
			m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup"));
		}else{
			if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
				m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup_cft"));
			}else{
				m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup1"));
			}			
		}
		m_btnPriceAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(m_priceEditText.isEnabled()){
					m_priceEditText.requestFocus();
					doUpPrice();
				}
			}

		});
		
		m_priceLayout.addView(m_priceTextView);
		m_priceLayout.addView(m_btnPriceSub);
		m_priceLayout.addView(m_priceEditText);
		m_priceLayout.addView(m_btnPriceAdd);
		switch(pageData.m_nPageType){
		case 12345:
			m_priceEditText.setEnabled(false);
			m_priceEditText.setClickable(false);
			break;
		}
	}

	/**
	 * 添加委托数量布局。
	 */
	protected void AddCountView(){
		//增加委托数量布局
		m_countLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		m_countLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The inner row holds the count controls; the outer layout is vertical so it can take more
		// rows.
		LinearLayout layoutCount = newMultyLinearLayout(-1, LinearLayout.HORIZONTAL);
		layoutCount.setPadding(layoutCount.getPaddingLeft(),
				0,
				m_countLayout.getPaddingRight(),
				0);
		m_countLayout.setPadding(0, 0, 0, 0);
		//增加"委托数量"Text字段
		m_countTextView = newTextView("委托数量", 
				Color.WHITE, 
				record.m_nMainFont, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				0);
		LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		textLandParams.rightMargin = _nLableAndViewSpanWidth;
		m_countTextView.setLayoutParams(textLandParams);
		//委托数量，减
		m_btnCountSub = new ImageView(getContext());
		
		LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), 
				getAddAndSubSize());
		//此风格去掉按钮左右的间隔
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			subParams.setMargins(0,0, 0, 0);
		}else{
			//特定券商需要调整间隔
			if(Rc.cfg.QuanShangID == 2103){
				subParams.setMargins(0,0,-3,0);
			}else{
				subParams.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
			}	
		}
		m_btnCountSub.setLayoutParams(subParams);
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			m_btnCountSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown_cft"));
		}else{
			m_btnCountSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown1"));
		}
		
		m_btnCountSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_countEditText.requestFocus();
				doDownCount();
			}

		});

		//增加"委托数量"EditText字段
		m_countEditText = newEditText("委托数量", 
				nStockCodeEditViewWith - (IsShowUpOrDownImg?(getAddAndSubSize()+m_nBorderPadding):0), 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Counts take digits only, so decimals cannot be typed.
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		//特定券商的提示样式
		if(Rc.cfg.QuanShangID == 2103){
			// Broker 2103 reuses the price field's LayoutParams object for the count field, so the
			// two fields share one params instance.
			LinearLayout.LayoutParams priceEditTextLayoutParams = (LinearLayout.LayoutParams)m_priceEditText.getLayoutParams();
			priceEditTextLayoutParams.weight = 1;
			m_countEditText.setLayoutParams(priceEditTextLayoutParams);
			m_countEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_arrowtext"));
		}
		// The watcher on the count field only relays out, since its code branch checks for the
		// code field.
		SetTextChanged(m_countEditText);
		// A handed-over count from getStockFromParam prefills the field.
		if(m_Volume != null && m_Volume.length() > 0){
			m_countEditText.setText(m_Volume);
		}
		//委托数量，加
		m_btnCountAdd = new ImageView(getContext());
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), 
				getAddAndSubSize());
		//此风格去掉按钮左右的间隔
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			addParams.setMargins(0,0, 0, 0);
			
			LinearLayout.LayoutParams countEditViewT1LayoutParams = (LinearLayout.LayoutParams)m_countEditText.getLayoutParams();
			countEditViewT1LayoutParams.weight = 1;
			m_countEditText.setLayoutParams(countEditViewT1LayoutParams);
			layoutCount.setPadding(m_nBorderPadding, layoutCount.getPaddingTop(),
					m_nBorderPadding, layoutCount.getPaddingBottom());
		}else{
			//特定券商需要调整间隔
			if(Rc.cfg.QuanShangID == 2103){
				addParams.setMargins(-5,0,-3,0);
			}else{
				addParams.setMargins(m_nBorderPadding,0,0,0);
			}	
		}
		m_btnCountAdd.setLayoutParams(addParams);
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			m_btnCountAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup_cft"));
		}else{
			m_btnCountAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup1"));
		}
		
		m_btnCountAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_countEditText.requestFocus();
				doUpCount();
			}
		});
		//增加"可用数量"Text字段
		m_canCountTextView = new TextView(getContext());
		LinearLayout.LayoutParams textDDParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_canCountTextView.setLayoutParams(textDDParams);
		m_canCountTextView.setTextSize(record.m_nHqFont);
		m_canCountTextView.setMaxLines(2);
		m_canCountTextView.setEllipsize(TextUtils.TruncateAt.END);
		
		m_canCountTextView.setMarqueeRepeatLimit(-1);
		 
		// Tapping the maximum-count label copies the raw maximum count into the count field.
		SetVolumeByTextViewClick(m_canCountTextView);

		layoutCount.addView(m_countTextView);
		layoutCount.addView(m_btnCountSub);
		layoutCount.addView(m_countEditText);
		layoutCount.addView(m_btnCountAdd);
		layoutCount.addView(m_canCountTextView);
		
		m_countLayout.addView(layoutCount);
		switch(pageData.m_nPageType){
		case 12345:
			m_countEditText.setEnabled(false);
			m_countEditText.setClickable(false);
			break;
		}
	}

	protected void AddChild5View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams contentParams) {
		// First quote row: newest price, which can be tapped to copy into the price field, and
		// total volume.
		m_child5Layout = new LinearLayout(getContext());
		m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child5Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 最新
		m_textNewPriceTextView = new TextView(getContext());
		m_textNewPriceTextView
				.setLayoutParams(titleParams);
		m_textNewPriceTextView.setTextSize(record.m_nHqFont);
		m_textNewPriceTextView.setText("最新");
		m_textNewPriceTextView.setGravity(Gravity.CENTER);
		m_newPriceTextView = new TextView(getContext());
		m_newPriceTextView
				.setLayoutParams(contentParams);
		m_newPriceTextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_newPriceTextView);
		m_newPriceTextView.setGravity(Gravity.CENTER);
		// 总量
		m_textNewCountTextView = new TextView(getContext());
		m_textNewCountTextView.setLayoutParams(titleParams);
		m_textNewCountTextView.setTextSize(record.m_nHqFont);
		m_textNewCountTextView.setText("总量");
		m_textNewCountTextView.setGravity(Gravity.CENTER);
		m_newCountTextView = new TextView(getContext());
		m_newCountTextView.setLayoutParams(contentParams);
		m_newCountTextView.setTextSize(record.m_nHqFont);
		m_newCountTextView.setGravity(Gravity.CENTER);

		m_child5Layout.addView(m_textNewPriceTextView);
		m_child5Layout.addView(m_newPriceTextView);
		m_child5Layout.addView(AddSplitLineVerView(false, 0));
		m_child5Layout.addView(m_textNewCountTextView);
		m_child5Layout.addView(m_newCountTextView);
	}

	protected void AddChild6View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams contentParams) {
		// Second quote row: change and current volume.
		m_child6Layout = new LinearLayout(getContext());
		m_child6Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child6Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child6Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child6Layout.setPadding(m_nBorderPadding * 3,0, 0, m_nBorderPadding);
		// 涨幅
		m_textZhangFuTextView = new TextView(getContext());
		m_textZhangFuTextView
				.setLayoutParams(titleParams);
		m_textZhangFuTextView.setTextSize(record.m_nHqFont);
		m_textZhangFuTextView.setText("涨幅");
		m_textZhangFuTextView.setGravity(Gravity.CENTER);
		m_zhangFuTextView = new TextView(getContext());
		m_zhangFuTextView
				.setLayoutParams(contentParams);
		m_zhangFuTextView.setTextSize(record.m_nHqFont);
		m_zhangFuTextView.setGravity(Gravity.CENTER);
		// 现量
		m_textNowCountTextView = new TextView(getContext());
		m_textNowCountTextView.setLayoutParams(titleParams);
		m_textNowCountTextView.setTextSize(record.m_nHqFont);
		m_textNowCountTextView.setText("现量");
		m_textNowCountTextView.setGravity(Gravity.CENTER);
		m_nowCountTextView = new TextView(getContext());
		m_nowCountTextView
				.setLayoutParams(contentParams);
		m_nowCountTextView.setTextSize(record.m_nHqFont);
		m_nowCountTextView.setGravity(Gravity.CENTER);

		m_child6Layout.addView(m_textZhangFuTextView);
		m_child6Layout.addView(m_zhangFuTextView);
		m_child6Layout.addView(AddSplitLineVerView(false, 0));
		m_child6Layout.addView(m_textNowCountTextView);
		m_child6Layout.addView(m_nowCountTextView);

		// Hidden under show type 0, the same setting that moves funds and counts into the footer.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
			m_child6Layout.setVisibility(View.GONE);
	}

	protected void AddChild7View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams contentParams) {
		// Third quote row: limit-up and limit-down prices, both of which can be tapped to copy
		// into the price field.
		m_child7Layout = new LinearLayout(getContext());
		m_child7Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child7Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child7Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child7Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 涨停
		m_textMaxPriceTextView = new TextView(getContext());
		m_textMaxPriceTextView
				.setLayoutParams(titleParams);
		m_textMaxPriceTextView.setTextSize(record.m_nHqFont);
		m_textMaxPriceTextView.setText("涨停");
		m_textMaxPriceTextView.setGravity(Gravity.CENTER);
		m_maxPriceTextView = new TextView(getContext());
		m_maxPriceTextView.setLayoutParams(contentParams);
		m_maxPriceTextView.setTextSize(record.m_nHqFont);
		m_maxPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_maxPriceTextView);
		// 跌停
		m_textMinPriceTextView = new TextView(getContext());
		m_textMinPriceTextView
				.setLayoutParams(titleParams);
		m_textMinPriceTextView.setTextSize(record.m_nHqFont);
		m_textMinPriceTextView.setText("跌停");
		m_textMinPriceTextView.setGravity(Gravity.CENTER);
		m_minPriceTextView = new TextView(getContext());
		m_minPriceTextView.setLayoutParams(contentParams);
		m_minPriceTextView.setTextSize(record.m_nHqFont);
		m_minPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_minPriceTextView);
		m_child7Layout.addView(m_textMaxPriceTextView);
		m_child7Layout.addView(m_maxPriceTextView);
		m_child7Layout.addView(AddSplitLineVerView(false, 0));
		m_child7Layout.addView(m_textMinPriceTextView);
		m_child7Layout.addView(m_minPriceTextView);
	}

	protected void AddChild8View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		// Level-one row with sell one on the left and buy one on the right, each with a label, a
		// tappable price and a count. Broker 2103 gets no vertical line between the two sides.
		m_child8Layout = new LinearLayout(getContext());
		m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child8Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child8Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖1
		m_textSell1TextView = new TextView(getContext());
		m_textSell1TextView.setLayoutParams(titleParams);
		m_textSell1TextView.setTextSize(record.m_nHqFont);
		m_textSell1TextView.setText("卖一");
		m_sell1TextView = new TextView(getContext());
		m_sell1TextView
				.setLayoutParams(textParams);
		m_sell1TextView.setSingleLine();
		m_sell1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell1TextView);
		m_sell1CountTextView = new TextView(getContext());
		m_sell1CountTextView.setLayoutParams(countParams);
		m_sell1CountTextView.setTextSize(record.m_nHqFont);
		m_sell1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买1
		m_textBuy1TextView = new TextView(getContext());
		m_textBuy1TextView.setLayoutParams(titleParams);
		m_textBuy1TextView.setTextSize(record.m_nHqFont);
		m_textBuy1TextView.setText("买一");
		m_buy1TextView = new TextView(getContext());
		m_buy1TextView
				.setLayoutParams(textParams);
		m_buy1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy1TextView);
		m_buy1CountTextView = new TextView(getContext());
		m_buy1CountTextView.setLayoutParams(countParams);
		m_buy1CountTextView.setTextSize(record.m_nHqFont);
		m_buy1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		m_child8Layout.addView(m_textSell1TextView);
		m_child8Layout.addView(m_sell1TextView);
		m_child8Layout.addView(m_sell1CountTextView);
		if (Rc.cfg.QuanShangID != 2103)
			m_child8Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child8Layout.addView(m_textBuy1TextView);
		m_child8Layout.addView(m_buy1TextView);
		m_child8Layout.addView(m_buy1CountTextView);
	}

	protected void AddChild9View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		// Level-two row, built like the level-one row.
		m_child9Layout = new LinearLayout(getContext());
		m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child9Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child9Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖2
		m_textSell2TextView = new TextView(getContext());
		m_textSell2TextView.setLayoutParams(titleParams);
		m_textSell2TextView.setTextSize(record.m_nHqFont);
		m_textSell2TextView.setText("卖二");
		m_sell2TextView = new TextView(getContext());
		m_sell2TextView
				.setLayoutParams(textParams);
		m_sell2TextView.setSingleLine();
		m_sell2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell2TextView);
		m_sell2CountTextView = new TextView(getContext());
		m_sell2CountTextView.setLayoutParams(countParams);
		m_sell2CountTextView.setTextSize(record.m_nHqFont);
		m_sell2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买2
		m_textBuy2TextView = new TextView(getContext());
		m_textBuy2TextView.setLayoutParams(titleParams);
		m_textBuy2TextView.setTextSize(record.m_nHqFont);
		m_textBuy2TextView.setText("买二");
		m_buy2TextView = new TextView(getContext());
		m_buy2TextView
				.setLayoutParams(textParams);
		m_buy2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy2TextView);
		m_buy2CountTextView = new TextView(getContext());
		m_buy2CountTextView.setLayoutParams(countParams);
		m_buy2CountTextView.setTextSize(record.m_nHqFont);
		m_buy2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child9Layout.addView(m_textSell2TextView);
		m_child9Layout.addView(m_sell2TextView);
		m_child9Layout.addView(m_sell2CountTextView);
		if (Rc.cfg.QuanShangID != 2103)
			m_child9Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child9Layout.addView(m_textBuy2TextView);
		m_child9Layout.addView(m_buy2TextView);
		m_child9Layout.addView(m_buy2CountTextView);
	}

	protected void AddChild10View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		// Level-three row, built like the level-one row.
		m_child10Layout = new LinearLayout(getContext());
		m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child10Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child10Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖3
		m_textSell3TextView = new TextView(getContext());
		m_textSell3TextView.setLayoutParams(titleParams);
		m_textSell3TextView.setTextSize(record.m_nHqFont);
		m_textSell3TextView.setText("卖三");
		m_sell3TextView = new TextView(getContext());
		m_sell3TextView
				.setLayoutParams(textParams);
		m_sell3TextView.setSingleLine();
		m_sell3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell3TextView);
		m_sell3CountTextView = new TextView(getContext());
		m_sell3CountTextView.setLayoutParams(countParams);
		m_sell3CountTextView.setTextSize(record.m_nHqFont);
		m_sell3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买3
		m_textBuy3TextView = new TextView(getContext());
		m_textBuy3TextView.setLayoutParams(titleParams);
		m_textBuy3TextView.setTextSize(record.m_nHqFont);
		m_textBuy3TextView.setText("买三");
		m_buy3TextView = new TextView(getContext());
		m_buy3TextView
				.setLayoutParams(textParams);
		m_buy3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy3TextView);
		m_buy3CountTextView = new TextView(getContext());
		m_buy3CountTextView.setLayoutParams(countParams);
		m_buy3CountTextView.setTextSize(record.m_nHqFont);
		m_buy3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child10Layout.addView(m_textSell3TextView);
		m_child10Layout.addView(m_sell3TextView);
		m_child10Layout.addView(m_sell3CountTextView);
		if (Rc.cfg.QuanShangID != 2103)
			m_child10Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child10Layout.addView(m_textBuy3TextView);
		m_child10Layout.addView(m_buy3TextView);
		m_child10Layout.addView(m_buy3CountTextView);
	}

	protected void AddChild11View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		// Level-four row, built like the level-one row.
		m_child11Layout = new LinearLayout(getContext());
		m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child11Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child11Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖4
		m_textSell4TextView = new TextView(getContext());
		m_textSell4TextView.setLayoutParams(titleParams);
		m_textSell4TextView.setTextSize(record.m_nHqFont);
		m_textSell4TextView.setText("卖四");
		m_sell4TextView = new TextView(getContext());
		m_sell4TextView
				.setLayoutParams(textParams);
		m_sell4TextView.setSingleLine();
		m_sell4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell4TextView);
		m_sell4CountTextView = new TextView(getContext());
		m_sell4CountTextView.setLayoutParams(countParams);
		m_sell4CountTextView.setTextSize(record.m_nHqFont);
		m_sell4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买4
		m_textBuy4TextView = new TextView(getContext());
		m_textBuy4TextView.setLayoutParams(titleParams);
		m_textBuy4TextView.setTextSize(record.m_nHqFont);
		m_textBuy4TextView.setText("买四");
		m_buy4TextView = new TextView(getContext());
		m_buy4TextView
				.setLayoutParams(textParams);
		m_buy4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy4TextView);
		m_buy4CountTextView = new TextView(getContext());
		m_buy4CountTextView.setLayoutParams(countParams);
		m_buy4CountTextView.setTextSize(record.m_nHqFont);
		m_buy4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child11Layout.addView(m_textSell4TextView);
		m_child11Layout.addView(m_sell4TextView);
		m_child11Layout.addView(m_sell4CountTextView);
		if (Rc.cfg.QuanShangID != 2103)
			m_child11Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child11Layout.addView(m_textBuy4TextView);
		m_child11Layout.addView(m_buy4TextView);
		m_child11Layout.addView(m_buy4CountTextView);
	}

	protected void AddChild12View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		// Level-five row, built like the level-one row.
		m_child12Layout = new LinearLayout(getContext());
		m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child12Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child12Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖5
		m_textSell5TextView = new TextView(getContext());
		m_textSell5TextView.setLayoutParams(titleParams);
		m_textSell5TextView.setTextSize(record.m_nHqFont);
		m_textSell5TextView.setText("卖五");
		m_sell5TextView = new TextView(getContext());
		m_sell5TextView
				.setLayoutParams(textParams);
		m_sell5TextView.setSingleLine();
		m_sell5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell5TextView);
		m_sell5CountTextView = new TextView(getContext());
		m_sell5CountTextView.setLayoutParams(countParams);
		m_sell5CountTextView.setTextSize(record.m_nHqFont);
		m_sell5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买5
		m_textBuy5TextView = new TextView(getContext());
		m_textBuy5TextView.setLayoutParams(titleParams);
		m_textBuy5TextView.setTextSize(record.m_nHqFont);
		m_textBuy5TextView.setText("买五");
		m_buy5TextView = new TextView(getContext());
		m_buy5TextView
				.setLayoutParams(textParams);
		m_buy5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy5TextView);
		m_buy5CountTextView = new TextView(getContext());
		m_buy5CountTextView.setLayoutParams(countParams);
		m_buy5CountTextView.setTextSize(record.m_nHqFont);
		m_buy5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child12Layout.addView(m_textSell5TextView);
		m_child12Layout.addView(m_sell5TextView);
		m_child12Layout.addView(m_sell5CountTextView);
		if (Rc.cfg.QuanShangID != 2103)
			m_child12Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child12Layout.addView(m_textBuy5TextView);
		m_child12Layout.addView(m_buy5TextView);
		m_child12Layout.addView(m_buy5CountTextView);
	}

	/**
	 * Returns a full-width strip whose height is m_nBorderPadding in IsHuaTaiStyleTrade styles and
	 * for broker 2103, and 0 otherwise. The argument is used as the background color, and broker
	 * 2103 replaces it with -1.
	 */
	protected View AddSplitLayout(int nLineHeight){
		int nBorderPadding=0,nSplitLineHeight=nLineHeight;
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			nBorderPadding=m_nBorderPadding;
		}else if(Rc.cfg.QuanShangID == 2103){
			nBorderPadding=m_nBorderPadding;
			nSplitLineHeight=-1;
		}
		LinearLayout pLayout=new LinearLayout(getContext());
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nBorderPadding));
		pLayout.setBackgroundColor(nSplitLineHeight);
		return pLayout;				
	}
	
	/**
	 * Horizontal separator of zero height, except in IsHuaTaiStyleTrade styles, where it is 1 dp
	 * for child lines and 7 dp for section gaps.
	 */
	protected View AddSplitLineHorView(boolean bIsChildLine) {
		int nLineHeight = 0;
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			if (bIsChildLine) {
				nLineHeight = record.Dip2Pix(1);
			} else {
				nLineHeight = record.Dip2Pix(7);
			}
		}
		LinearLayout pLayout = new LinearLayout(getContext());
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				nLineHeight));
		pLayout.setBackgroundColor(nPriceLayoutColor);
		pLayout.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding * 3, 0);
		// Child lines hold a 1 dp centered divider image on top of the quote background color.
		if (bIsChildLine) {
			TextView pTextView = new TextView(pLayout.getContext());
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					GetBodyWidth(), record.Dip2Pix(1));
			textParams.gravity = Gravity.CENTER;
			pTextView.setLayoutParams(textParams);
			pTextView.setBackgroundResource(mSplitLineDrawable);
			pLayout.addView(pTextView);
		}
		return pLayout;
	}

	/**
	 * Empty in this class.
	 */
	@Override
	public void SetReqDwRect(String[][] aStockReqRect, int mkind, int nMarketId)
	{
		
	}
	/**
	 * Empty in this class; getQueryWeituoPrice33 calls it for broker 4400.
	 */
	public void SetVolume(int nValue)
	{
		
	}

	/**
	 * Empty in this class; initView calls it, and onInit adds a transfer row only when
	 * m_typesoftransferLayout has been set.
	 */
	protected void TypesoftransferLayout()
	{
		
	}

	/**
	 * Empty in this class; onInit calls it after the count row.
	 */
	public void addDzjyView()
	{
		
	}

	/**
	 * Empty in this class; onInit calls it before addDzjyView.
	 */
	protected void addSanBanView()
	{
		
	}

	public void addView()
	{
		
	}

	// 添加分隔线
	protected View AddSplitLineVerView(boolean bShowLine, int nHeight) {
		// Width is m_nBorderPadding in IsHuaTaiStyleTrade styles and for broker 2103, and 0
		// otherwise.
		int nWidth = 0;
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()
				|| Rc.cfg.QuanShangID == 2103) {
			nWidth = m_nBorderPadding ;
		}
		// A height of 0 means match parent, so rows built without a fixed height pass 0.
		if (nHeight == 0) {
			nHeight = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				nWidth, nHeight);
		layout.setLayoutParams(params);

		// With bShowLine set, a 1 dp divider image is centered inside the spacer.
		if (bShowLine) {
			ImageView imageView = new ImageView(getContext());
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					record.Dip2Pix(1), // 线的宽度
					nHeight // 线的高度
			);
			imageParams.gravity = Gravity.CENTER; // 设置图片居中
			imageView.setLayoutParams(imageParams);

			imageView.setBackgroundResource(mSplitLineDrawable); // 设置图片
			layout.addView(imageView);
		}
		return layout;
	}

	
	protected void onInitChildLayoutBg()
	{
		// Only IsHuaTaiStyleTrade styles color the rows here: edit rows get nEditLayoutColor and
		// quote rows nPriceLayoutColor.
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
		{
			m_stockcodeLayout.setBackgroundColor(nEditLayoutColor);
			m_AccountLayout.setBackgroundColor(nEditLayoutColor);
			if(m_ShiJiaWeiTuoLayout != null)
			{
				m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
			}
			m_priceLayout.setBackgroundColor(nEditLayoutColor);
			m_countLayout.setBackgroundColor(nEditLayoutColor);

			m_child5Layout.setBackgroundColor(nPriceLayoutColor);
			m_child6Layout.setBackgroundColor(nPriceLayoutColor);
			m_child7Layout.setBackgroundColor(nPriceLayoutColor);
			m_child8Layout.setBackgroundColor(nPriceLayoutColor);
			m_child9Layout.setBackgroundColor(nPriceLayoutColor);
			m_child10Layout.setBackgroundColor(nPriceLayoutColor);
			m_child11Layout.setBackgroundColor(nPriceLayoutColor);
			m_child12Layout.setBackgroundColor(nPriceLayoutColor);
			if(m_child13Layout != null)
			{
				m_child13Layout.setBackgroundColor(nPriceLayoutColor);
			}
			
		}
	}
	
	// 当前选中项是否为市价委托
	protected boolean isShiJiaWeiTuo()
	{
		// False without a list or with an index outside it. Otherwise the result is true for any
		// price-type code other than "0", so the row {"限价委托","0"} gives false.
		if(m_aUseShiJiaArray == null
			|| m_nSelectIndex2 < 0
			|| m_nSelectIndex2 >= m_aUseShiJiaArray.length)
		{
			return false;
		}
		
		return !m_aUseShiJiaArray[m_nSelectIndex2][1].equals("0");
	}
}
