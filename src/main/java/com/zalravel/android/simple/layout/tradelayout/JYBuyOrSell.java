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

/**
 * Trade entry layout for buying and selling. The page ID given to the constructor picks the trade
 * direction, and dialog replies are routed through DealDialogAction by dialog ID.
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface {
    protected TextView m_AccountTextView ;
    protected LinearLayout m_AccountLayout;
    protected ArrayAdapter<String> adapter;
    public String[][] m_aShangHaiArray ;
    public String[][] m_aShenZhengArray ;
    public String[][] m_ayouxiaoArray ;
    public String[][] m_aUseShiJiaArray ;


    //委托账号列表，以便选择操作
    protected String[][] m_aAccountList;
    //选择股票，
    protected String[][] m_aStockList;
    protected LinearLayout m_typesoftransferLayout ;
    protected TextView m_typesoftransferTextView ;
    //转换操作和回售操作选择变量
    protected String m_typesoftransferValue ;

    //接收页面传过来的股票代码
    protected String m_NowStockCode = "";

    protected TextView m_nowCountTextView ;
    protected TextView m_textNowCountTextView;
    protected TextView m_newCountTextView ;
    protected TextView m_textNewCountTextView ;
    protected TextView m_maxPriceTextView ;
    protected TextView m_textMaxPriceTextView ;
    protected TextView m_textZhangFuTextView ;
    protected TextView m_zhangFuTextView ;
    protected TextView m_minPriceTextView ;
    protected TextView m_textMinPriceTextView ;

    protected TextView m_newPriceTextView ;
    protected TextView m_textNewPriceTextView;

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


    protected String[][] PriceVol ;
    protected int[][] PriceVolColor ;

    protected TextView m_priceTextView;
    protected TextView m_countTextView;
    protected TextView m_BuyOrSellCountTextView ;
    protected TextView m_BuyOrSellCountValueView ;
    protected TextView m_CanUseMoneyTextView ;
    protected TextView m_CanUseMoneyValueView ;

    protected LinearLayout m_jytypeLayout ;

    protected TextView m_youxiaoTextView ;
    protected LinearLayout m_youxiaoLayout ;

    protected TextView m_sWeiTuoFangShiTextView ;
    protected LinearLayout m_lWeiTuoFangShiLayout ;
    protected LinearLayout m_zhangdieLayout ;

    protected ImageView m_btnAccountAdd ;
    protected ImageView m_btnPriceAdd ;
    protected ImageView m_btnPriceSub ;
    protected ImageView m_btnCountAdd ;
    protected ImageView m_btnCountSub ;
    protected ImageView m_btnQueryChiCang;

    protected TextView m_JyTypeTextView;

    protected long lLastUseMoneyTime;

    protected LinearLayout m_child5Layout;
    protected LinearLayout m_child6Layout;
    protected LinearLayout m_child7Layout;
    protected LinearLayout m_child8Layout;
    protected LinearLayout m_child9Layout;
    protected LinearLayout m_child10Layout;
    protected LinearLayout m_child11Layout;
    protected LinearLayout m_child12Layout;
    protected LinearLayout m_child13Layout;

    protected tztEditText m_stockcodeEditText;
    protected tztEditText m_priceEditText;
    protected tztEditText m_countEditText;

    public TztEntrustHKTradeStruct pEntrustStruct;

    protected  ArrayList<String> lsAccountType = new ArrayList<String>();

    protected String  m_SuccStockCode;										//成功买入委托的股票代码

    //股票市场名称,界面涨跌中间的名称
    protected TextView m_heyueTypeTextView;
    protected TextView m_stockNameTextView ;

    protected LinearLayout m_stockcodeLayout ;
    protected LinearLayout m_priceLayout ;
    protected LinearLayout m_countLayout ;
    protected LinearLayout m_LayoutUseAbleMoney;

    protected TextView m_TopLabelTextView ;
    protected String m_sSumMoney = "";
    protected String m_sStockName = "";
    protected String m_sStockCurPrice = "";
    protected String m_sStockCurCount = "";
    protected String m_sStockPrice = "";
    protected String m_sYesStockPrice = "";
    protected String n_sMaxCount = "";
    protected String m_sVol = "";

    protected String needCheck ="1";				//大客户资金监控

    protected int m_nDirection = 0;
    protected String m_CurrAccount = "";
    protected String m_StockCode = "" ;
    protected String m_StockType = "";
    protected String m_WTACCOUNTTYPE = "";
    protected String m_Price = "";
    protected String m_Volume = "";
    protected String m_Direction = "";
    protected String m_Remark = "";
    //超级股东列表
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

    protected int m_sLeadStr = -2;

    // 股票持仓
    protected String m_sChiCangL= "";		//..股票帐户类别
    protected String m_sStockKind = "";		//..股东代码

    //快捷交易时使用
    protected int moveStep = 100;	//..调价默认变化值
    protected int dotValid = 2;		//..调价小数点保留位数

    protected float m_nPriceAdd = (float) 0.01;			//..价格增加的单位
    protected float m_fPriceSub = (float) 0.01;			//..价格减少的单位

    //股票数据的收盘请求列数
    public int m_nStockReqLength = 6;
    //增加与减少一次每次增加减少的数量
    public int m_nAddCountOnce = 100;		//..每次点增加按扭，下单数量增加的单位

    //得到代码名称列
    protected int m_nStockIndex = -1;
    protected int m_nStockNameIndex = -1;
    protected int m_nStockCanUseIndex = -1;


    protected int m_nWTAccountTypeIndex = -1;//记录股票帐户类别
    protected int TransTypeIndex = -1;

    protected String m_sPriceType = "";

    private boolean m_isCreateReqJyRefresh = false;


    //委托方式相关col
    protected LinearLayout m_ShiJiaWeiTuoLayout;			//委托方式,本地化
    public boolean m_bWeiTuoFangShiBool = false;
    public boolean m_bIsPriceToChangeCount = false;
    public String m_sCurEditPrice = "";
    protected LinearLayout mCoastMoneyPopLayout;
    protected TextView mCoastMoneyPopText;
    /**
     * This runs during field initialisation, before the constructor body. When
     * IsNeedDealUpOrDownImg() is false the image is always shown. Otherwise the broker check in
     * IsShowUpOrDownImg() decides.
     */
    public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() ? true : IsShowUpOrDownImg();

    //----------------------以下几个属性可根据业务子类设置，以便达到，改变标签、文本显示等-------------------
    public int nStockCodeEditViewWith = record.Dip2Pix(130); //股票代码输入框的宽度
    protected int _nLableAndViewSpanWidth =  record.Dip2Pix(10);
    /**
     * These initialisers run only after the LayoutBase constructor returns, so getContext() is
     * already available here.
     */
    protected int _nCustomSpinnerColor = Pub.getColor(getContext(), "tzt_hintcolor");
    protected int _nCustomSpinnerSelColor = Pub.getColor(getContext(), "tzt_select_hintcolor");
    protected int _nBgColor = Pub.getColor(getContext(), "tzt_traderzrq_layout_bgcolor");

    protected int nEditLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");
    protected int nPriceLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");
    protected int mSplitLineDrawable = Pub.getDrawabelID(getContext(), "tzt_listviewdivider");

    public int m_nALWTAccountTypeIndex = -1;					//记录首次请求133资金时，返回的股票帐户类别
    public int m_nALStockCodeIndex = -1;						//记录首次请求133资金时，返回的股票代码
    public int m_nALStockNameIndex = -1;
    public boolean m_bCanTrade = true;
    public boolean m_bHaveWtAccountParam = false;				//是否需要委托账号和委托类别
    public String m_sReq33WTAccountType = "";				//用于记录请求最大资金时委托类别的值，当询价和下单
    /**
     * The order matters. d.m_nPageType must be set before initDirection() reads it, and the
     * passed-in stock and account must be read before StartRefreshStock() starts.
     */
    public JYBuyOrSell(Activity activity,
                          tztRelativeLayout.RootContainerCallBack rootContainerCallBack, int nPageID,
                          CRect rect) {
        super(activity, rootContainerCallBack, rect, nPageID, true);
        setGravity(Gravity.LEFT);

        if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
        {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        d.m_nPageType = nPageID;
        m_bHaveWtAccountParam = false;
        m_bCanTrade = true;
        getStockFromParam();
        initDirection();
        StartRefreshStock();
        if(record.m_ChiCangStock!=null){
            record.m_ChiCangStock.setRefresh();
        }
        setTitle();
    }

    public void getStockFromParam(){

        // Each parameter is first checked with false and then read with true. The same pattern is
        // used throughout this method.
        m_StockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        // Only one trailing "&" is removed, so "123456&" becomes "123456".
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

        m_StockType = m_WTACCOUNTTYPE;

        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKPRICE", false))){
            setPriceValue(TztDealPassParam.GetParam("PARAM_STOCKPRICE", true), "getStockFromParam");
        }

        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKCOUNT", false))){
            // The count is parsed as a float and truncated, so "150.7" gives 150. Zero, negative
            // or unparseable values leave the volume empty instead of "0".
            int i = (int) Pub.parseFloat(TztDealPassParam.GetParam("PARAM_STOCKCOUNT", true));
            if(i<=0){
                m_Volume = "";
            }else {
                m_Volume = String.valueOf(i);
            }

        }
        // An account passed without its account type is dropped, which keeps both fields empty
        // together. m_bHaveWtAccountParam ends up false on both paths.
        if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
            m_bHaveWtAccountParam = false;
        } else {
            m_CurrAccount = "";
            m_WTACCOUNTTYPE = "";
        }

    }

    /**
     * Several page IDs share one direction. For example, 2104, 12319, 12352, 13017 and the
     * 3006/3008/3010 group all map to 1. A page ID not listed here keeps the current m_nDirection,
     * which starts at 0.
     */
    public void initDirection(){
        if (d.m_nPageType == 2103) {
            m_nDirection = 0;
        } else if (d.m_nPageType == 2104) {
            m_nDirection = 1;
        } else if (d.m_nPageType == 2110) {
            m_nDirection = 2;
        } else if (d.m_nPageType == 2111) {
            m_nDirection = 3;
        } else if (d.m_nPageType == 2151) {
            m_nDirection = 5;
        } else if (d.m_nPageType == 2152) {
            m_nDirection = 6;
        } else if (d.m_nPageType == 12319
                || d.m_nPageType == 12352) {
            m_nDirection = 1;
        } else if (d.m_nPageType == 16016) {
            m_nDirection = 9;
        } else if (d.m_nPageType == 13016) {
            m_nDirection = 0;
        } else if (d.m_nPageType == 13017) {
            m_nDirection = 1;
        } else if (d.m_nPageType == 16010) {
            m_nDirection = 7;
        } else if (d.m_nPageType == 16011) {
            m_nDirection = 8;
        } else if (d.m_nPageType == 3005
                || d.m_nPageType == 3007
                || d.m_nPageType == 3009) {
            m_nDirection = 0;
        } else if (d.m_nPageType == 3006
                || d.m_nPageType == 3008
                || d.m_nPageType == 3010) {
            m_nDirection = 1;
        }
    }

    public boolean IsShowUpOrDownImg(){
        if(Rc.cfg.QuanShangID == 1200 || Rc.cfg.QuanShangID == 2100
                || Rc.cfg.QuanShangID == 2103 || Rc.cfg.QuanShangID == 2303
                || Rc.cfg.QuanShangID == 3800 || TztQuanShangIDCheck.IsHuaTaiStyleTrade() )
            return true;
        return false;
    }

    @Override
    public void SetReqErrorMsg(String title, int errorNo,Req req) {
        // The send style is reset before the empty-title check, so a pending send is cleared even
        // when no message will be shown.
        if (m_bHaveSending)
            sendData(false, true, 100); //重置发送样式

        if (Pub.IsStringEmpty(title))	// 为空
            return;

        //206010
        if(TztErrorNo.isTradeMultiStockErrorNo206010(req.errorNo)){
            m_aStockList = record.getSelectStock(m_pLayoutBase, req);
        }
        else {
            // Only negative codes are treated as request failures. Non-negative codes go to
            // showErrorMessage with the errorNo argument, not req.errorNo.
            if (req.errorNo < 0) {
                if (TztErrorNo.IsExitTradeErrorNo(req.errorNo) || req.action == 5061) // 交易错误返回 登录框
                {

                    CancelRefreshStock();
                }
                else if (req.action == 150 || req.action == 151)
                {
                    if (m_bIsPriceToChangeCount)
                        m_bIsPriceToChangeCount = false;
                }

                // Trading is re-enabled here because a failed request 151, sent after an account
                // change, would otherwise leave m_bCanTrade false.
                m_bCanTrade = true;

                ClearTradeData(2, req.errorNo, req.action);

                if (!req.IsBg )
                {
                    //新股申购出错时，弹出仅带确定按钮的对话框
                    boolean needClose = req.action == 150 &&
                            TztErrorNo.isJYBuyOrSellNewStockErrorNo77(req.errorNo) && Rc.cfg.QuanShangID == 1602;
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

                Rc.cfg.ActionWithTCAgentEvent(-1, d.m_nPageType, req);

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

    @Override
    public void DealDialogAction(int nDialogType, int m_nSelectIndex, String sValue) {
        if (nDialogType == 901) {
            return;
        } else if (nDialogType == 117) {
            m_StockType = "";

            m_WTACCOUNTTYPE = "";

            m_stockcodeEditText.setText(d.m_pDwRect[m_nSelectIndex][m_nStockIndex]);

            m_sStockName = d.m_pDwRect[m_nSelectIndex][m_nStockNameIndex];
        } else if (nDialogType == 909) {
            // Dialog 909 serves two pickers. The flag is set by the order-method click handler, so
            // in that case the index is an order method and m_nSelectIndex1 still holds the
            // account.
            if (m_bWeiTuoFangShiBool) {
                m_nSelectIndex2 = m_nSelectIndex;

                if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
                    setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);

                    createJyRefreshReq(true);
                }
                m_bWeiTuoFangShiBool = false;
                return;
            }

            boolean isQueryCountMax = false;
            // For directions 1, 2 and 6, choosing a different account re-requests the maximum
            // count with request 151. Trading stays blocked until a reply or an error arrives.
            if (m_nSelectIndex1 != m_nSelectIndex
                    && (m_nDirection == 1 || m_nDirection == 2 || m_nDirection == 6)) {
                //下单账户改变时重新请求
                isQueryCountMax = true;
            }
            m_nSelectIndex1 = m_nSelectIndex;
            setCurAccount(m_nSelectIndex1);
            if (isQueryCountMax == true) {
                m_bCanTrade = false;
                Req req = new Req(151, 1, this);
                req.IsBg = false;
                req.sendData();
            }
        } else if (nDialogType == 908) {

            m_nSelectIndex6 = m_nSelectIndex;
            // The index follows the option order in pJyTypeClickListener: 0 is conversion
            // (direction 3) and 1 is put-back (direction 4).
            if (m_nSelectIndex6 == 0) {
                m_nDirection = 3;
                zhuanguView();

            } else if (m_nSelectIndex6 == 1) {
                m_nDirection = 4;
                huishouView();

            }
        } else if (nDialogType == 907) {
            // Index 0 is never used as a selection.
            if (m_nSelectIndex < 1 || m_aStockList == null || m_aStockList.length < 0) {
                return;
            }

            // The returned column indexes are used only when both fit the chosen row. Otherwise
            // the code falls back to column 0 for the code and column 2 for the account type.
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

            // The list is dropped after one use, so a later 907 reply with no new list returns
            // early.
            m_aStockList = null;
            createReq(false);
        } else
        {
            // Only index 23 from one of these trade page IDs marks the data as prepared and sends
            // the request.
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
     * Account rows hold the account in column 0, order-method data in column 1 and the maximum
     * count in column 2. mSelectIndex must be within the list, because it is not range-checked.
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
        // On pages 2151 and 2152, changing the account resets the order method to its first entry.
        if(d.m_nPageType == 2151
                || d.m_nPageType == 2152) {
            m_nSelectIndex2 = 0;
            if(m_aAccountList != null && m_aAccountList.length > 0) {
                setShiJiaWeiTuo(m_aAccountList[mSelectIndex][1]);
            }
        }
        setCanCount();
        RefreshLayout();
    }

    public View.OnClickListener pJyTypeClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The order of these entries must match the index handling for dialog 908.
            String strWeiTuoFanaShi[] = {"债券转股","债券回售"};

            new MyDialog(getContext(),
                    m_pLayoutBase, 908, "选择操作",
                    strWeiTuoFanaShi);

            resetDialog();

        }
    };



    public View.OnClickListener pAccountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowAccountListPopWindows();
        }
    };


    protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored while a request is being sent.
            if (m_bHaveSending)
            {
                return;
            }
            CloseSysKeyBoard();

            // This flag tells DealDialogAction that the next 909 reply is an order method, not an
            // account. It is cleared there.
            m_bWeiTuoFangShiBool = true;

            if (m_aUseShiJiaArray != null)
            {
                // Column 0 of each row is the text shown in the picker.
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
                // With no order methods available, dialog 901 is shown instead. Its reply is
                // ignored by DealDialogAction.
                startDialog(901, "", "", 3);
            }
        }
    };
}
