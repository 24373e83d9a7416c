package com.zalravel.android.simple.layout.tradelayout;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

/**
 * Buy and sell trade page: page-type dispatch for requests and responses,
 * price and account setup, and query parameters.
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface {

    protected LinearLayout m_AccountLayout;// 账户结构

    protected String[][] m_aAccountList;

    public String [][] m_aUseShiJiaArray;
    public String [][] m_aShangHaiArray;
    public String [][] m_aShenZhengArray;

    protected String[][] m_aStockList;

    protected TextView m_sWeiTuoFangShiTextView;
    protected String m_sSumMoney = "";

    protected String needCheck = "1";

    protected int m_nDirection = 0;

    protected String m_CurrAccount = "";
    protected String m_StockCode = "";
    protected String m_StockType = "";
    protected tztEditText m_priceEditText;
    protected String m_WTACCOUNTTYPE = "";
    protected String m_Price = "";

    protected String m_ChaoGenShareStr = "";
    protected boolean m_bDataPrepared = false;

    protected String m_sContactID = "0";
    /**
     * A value of -1 means the column was not reported in the last reply.
     */
    protected int m_nStockIndex = -1;
    protected int m_nStockNameIndex = -1;
    protected int m_nStockCanUseIndex = -1;
    protected String m_sPriceType = "";
    private boolean m_isCreateReqJyRefresh = false;
    public boolean m_bWeiTuoFangShiBool = false;
    public boolean m_bIsPriceToChangeCount = false;

    /**
     * Field initializers run after the LayoutBase constructor, so getContext() is called after
     * that constructor has run.
     */
    protected int _nCustomSpinnerSelColor = Pub.getColor(getContext(), "tzt_select_hintcolor");

    public int m_nALWTAccountTypeIndex = -1;
    public int m_nALStockCodeIndex = -1;
    public int m_nALStockNameIndex = -1;

    public boolean m_bCanTrade = true;

    /**
     * This picks the price-type table by the code's "SH" or "SZ" prefix, and any other code gets a
     * single entry of type "0". Type "0" keeps the price field editable. Any other type fills the
     * field with a fixed label and disables it.
     */
    public void setShiJiaWeiTuo(String scode){
        if(scode.startsWith("SH")){
            this.m_aUseShiJiaArray = m_aShangHaiArray;
        }else if(scode.startsWith("SZ")){
            this.m_aUseShiJiaArray = m_aShenZhengArray;
        }else{
            this.m_aUseShiJiaArray = new String[][] {{ "限价委托", "0" }};
        }
        // Nothing is updated when m_nSelectIndex2 falls outside the chosen table, for example
        // index 2 with a two-entry table.
        if (this.m_sWeiTuoFangShiTextView != null && this.m_aUseShiJiaArray != null && this.m_aUseShiJiaArray.length > 0
                && this.m_nSelectIndex2 < this.m_aUseShiJiaArray.length) {

            this.m_sWeiTuoFangShiTextView.setText(this.m_aUseShiJiaArray[this.m_nSelectIndex2][0]);
            this.m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
            this.m_sPriceType = this.m_aUseShiJiaArray[this.m_nSelectIndex2][1];
            if (!this.m_sPriceType.equals("0")) {
                this.setPriceEditText("市价委托", "setShiJiaWeiTuo");
                this.m_priceEditText.setClickable(false);
                this.m_priceEditText.setEnabled(false);
                this.m_priceEditText.setFocusable(false);
            } else {
                // The saved m_Price is written back only when m_bWeiTuoFangShiBool is set;
                // otherwise the field keeps its text.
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
     * Before data is prepared, this queries the quantity for m_StockCode (150 or 151 by page
     * type), building the layout first if it is missing. After that it sends the entrust: 110, or
     * on page 2111 either 350 or 351 by m_nDirection. An empty stock code goes to
     * createReqWithoutLink instead.
     */
    @Override
    public void createReq(boolean isBg) {
        m_isCreateReqJyRefresh = false;
        Req req = null;
        // This is set before the page-type check, so even an unhandled page type blocks later
        // refreshes from createJyRefreshReq.
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            case 2103:
            case 2151:
            case 12319:
            case 12345:
            case 12352:
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        req = new Req(150, 1, this);
                    } else {
                        createReqWithoutLink();
                        return;
                    }

                } else {
                    req = new Req(110, 1, this);
                    // The entrust is sent with retry off so it is not resubmitted automatically.
                    // Actions 350 and 351 below are sent the same way.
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
                        // This branch sends its own requests and returns. With counter type 2 a
                        // funds query (116) goes out next to the quantity query, so the shared
                        // send at the end of the method is skipped.
                        Req reqBuyNum;
                        // Counter type 2 with QuanShangID 3500 uses 150 here instead of 151.
                        if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500) {
                            reqBuyNum = new Req(150, 1, this);
                        } else {
                            reqBuyNum = new Req(151, 1, this);
                        }
                        reqBuyNum.IsBg = isBg;
                        reqBuyNum.sendData();
                        // 柜台类型为2时同时查询资金
                        if (Rc.cfg.m_nGuiTaiType == 2) {
                            Req reqFunds = new Req(116, 1, this);
                            reqFunds.IsBg = isBg;
                            reqFunds.sendData();
                        }
                        return;
                    } else {
                        createReqWithoutLink();
                        return;
                    }

                } else {
                    req = new Req(110, 1, this);
                    req.IsRetry = false;
                }
                break;
            case 2110:
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        req = new Req(151, 1, this);
                    } else {
                        createReqWithoutLink();
                        return;
                    }

                } else {
                    req = new Req(110, 1, this);
                    req.IsRetry = false;
                }
                break;
            case 2111:
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        req = new Req(151, 1, this);
                    } else {
                        createReqWithoutLink();
                        return;
                    }

                } else {
                    if (m_nDirection == 3)
                        req = new Req(350, 1, this);
                    else
                        req = new Req(351, 1, this);
                    req.IsRetry = false;
                }
                break;
            default:
                // Other page types send nothing here, because req would still be null at the
                // shared send below.
                return;
        }
        req.IsBg = isBg;
        req.sendData();
    }

    /**
     * A refresh only re-queries while data is not yet prepared and a stock code is set. Pages 2110
     * and 2111 never refresh.
     */
    @Override
    public void createJyRefreshReq(boolean isBg) {
        // createReq sets m_bHaveSending, so once a full request has gone out this refresh sends
        // nothing while that flag stays set.
        if (m_bHaveSending) {
            return;
        }
        m_isCreateReqJyRefresh = true;
        Req req = null;
        switch (pageData.m_nPageType) {
            case 2103:
            case 2151:
            case 12352:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
                    // Where IsDuliHqQuanShang() holds, the refresh asks for the price (33), marked
                    // "refresh33", instead of the quantity.
                    if (Rc.cfg.IsDuliHqQuanShang()){
                        req = new Req(33, 0, this);
                        req.m_PrivateData = "refresh33";
                    } else {
                        req = new Req(150, 1, this);
                    }
                    req.IsRetry = false;
                }
                break;
            case 2104:
            case 2152:
            case 12319:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
                    if (Rc.cfg.IsDuliHqQuanShang()){
                        req = new Req(33, 0, this);
                        req.m_PrivateData = "refresh33";
                    } else {
                        req = new Req(151, 1, this);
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
                    req = new Req(43, 0, this);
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
     * This runs the base handling, then repeats createReq as a background request.
     */
    @Override
    public void createBackReq(boolean isBg) {
        super.createBackReq(isBg);
        createReq(true);
    }

    /**
     * This builds the request body for each action. Actions not listed return null and add no
     * fields.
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

    public byte[] setCodeQuery(Req req) throws Exception {
        try {
            req.addFunction();
            // StartPos is 0 here, while setQuery and setQueryBuyNum start at 1.
            req.SetString("StartPos", "0");
            req.SetString("StockCode", m_StockCode);
            req.SetString("MaxCount", "999");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public byte[] setQueryWeituoPrice33(final Req req) throws Exception {
        String sPriceType = "0";
        // BuySell is "1" for the page types listed and "0" for every other page type.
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
            // The side flag is also stored in m_PrivateData, replacing any value the request
            // already carried.
            req.m_PrivateData = sPriceType;
            req.addFunction();
            req.SetString("StockCode", m_StockCode);
            req.SetString("BuySell", sPriceType);
            if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
            }
            req.SetString("Price", m_Price);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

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

    protected boolean getQueryStock(Req req) throws Exception {

        // Column indexes fall back in order: StockIndex, then StockCodeIndex. For the name the
        // order is StockNameIndex, then StockName, then the stock code column itself.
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
        // A negative MaxCount is treated as an error reply: a dialog shows the error text and the
        // grid is not parsed.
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
        // Rows are separated by carriage return (char 13), and the row count passed in is the
        // number of those separators.
        pageData.m_pDwRect = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
        return true;

    }

    protected boolean getQueryfunds(Req req) throws Exception {

        int nUseCanUseIndex = req.Ans.GetInt("USABLEINDEX", -1);
        // MainAccountindex is preferred, with mainflagIndex as the fallback, and -1 when neither
        // is present.
        int nMainFlagIndex = req.Ans.GetInt("MainAccountindex",req.Ans.GetInt("mainflagIndex",-1 ));
        String sGrid = req.Ans.GetString("Grid");
        // This is cleared first so that a reply without a grid, or without a main-account row,
        // leaves no stale amount.
        m_sSumMoney = "";
        if (sGrid == null) {
            return true;
        }
        String[][] pDwRect = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
        if (pDwRect != null && pDwRect.length > 0) {
            // Column bounds are checked against the first row only. The amount is taken from the
            // first row whose main flag is "1".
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
                // This is reset to true on every quantity reply before the reply is handled.
                m_bCanTrade = true;//默认可以下单
                if (req.IsBg) {
                    refreshHq(req);
                } else if (!Rc.cfg.IsDuliHqQuanShang()){
                    getQueryBuyNum(req);
                } else {
                    // An account list in the reply means the account must be chosen first. The
                    // method returns before dealAfterGetData, initData and repaint.
                    if(!Pub.IsStringEmpty(req.Ans.GetString("AccountList"))) {
                        m_aStockList = record.getSelectStock(m_pLayoutBase, req);
                        return;
                    } else {
                        getQueryBuyNum(req);
                        // When the reply has no private data and no price, a price query (33)
                        // follows. m_bIsPriceToChangeCount makes later quantity queries send the
                        // price from the price field.
                        if(Pub.IsStringEmpty(req.m_PrivateData) && Pub.IsStringEmpty(req.GetString("Price"))){
                            Req reqWeituo =  new Req(33, 0, this);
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
                // Entrust replies return here, so dealAfterGetData, initData and repaint below run
                // only for actions that break out of the switch.
                return;

            case 5106:
                getQueryStock(req);
                break;

            case 32:
                m_nALWTAccountTypeIndex = req.Ans.GetInt("WTAccountTypeIndex",-1);
                m_nALStockCodeIndex = req.Ans.GetInt("StockCodeIndex",-1);
                m_nALStockNameIndex = req.Ans.GetInt("StockNameIndex",-1);
                // Column indexes are kept even for background replies, but the stock list is only
                // rebuilt in the foreground.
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
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        repaint();

    }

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
            // This is cleared after the fields are copied so a later request does not resend this
            // order. An exception before this point leaves it set.
            m_ChaoGenShareStr = "";
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * This fills the quantity query for 150, 151 and 159 from the current stock, price type,
     * direction and account.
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
            // This flag is set after getData triggers a price query, so the typed price then
            // drives the quantity.
            if ( m_bIsPriceToChangeCount && m_priceEditText !=null) {
                req.SetString("Price", m_priceEditText.getText().toString());
                TztLog.e("IsBg150","Price=" + m_priceEditText.getText().toString());
            }
            if (pageData.m_nPageType == 12319) {
                req.SetString("PriceType", "4");
            }
            req.SetString("PriceType", Pub.IsStringEmpty(m_sPriceType) ? "0" : m_sPriceType);

            // Only action 150 sets m_sContactID to "1" and sends it.
            if (req.action == 150) {
                m_sContactID = "1";
                req.SetString("CommBatchEntrustInfo", m_sContactID);
            }

            // With counter type 2, except QuanShangID 1900, the direction code comes from the page
            // type, and unlisted page types send no Direction. Other counters send B for 150 and S
            // for 151, so 159 sends none.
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

            if (!Rc.cfg.IsDuliHqQuanShang()) {
                req.SetString("AccountList", "1");
                if (!Pub.IsStringEmpty(m_StockType))
                    req.SetString("NewMarketNo", m_StockType);
            } else {
                req.SetString("Account", Rc.curAccount.account);
                // For directions 5 and 6, when isShiJiaWeiTuo() holds, the price is sent as "1".
                // Otherwise an empty price field falls back to m_Price.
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
                // The display names of the selected account type are mapped to SHACCOUNT,
                // SZACCOUNT or SBACCOUNT, and any other name is sent unchanged. Without a valid
                // selection, the stored type and account are used.
                if (m_aAccountList != null && m_aAccountList.length >= 1 && m_nSelectIndex1 >= 0 && m_nSelectIndex1 < m_aAccountList.length) {
                    String sWtAccountTPye = m_aAccountList[m_nSelectIndex1][1];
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
}
