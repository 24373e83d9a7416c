/*
 * Builds and runs a form screen for fund trading. It covers subscribe, purchase and redeem
 * (off-exchange, on-exchange and product variants), dividend-mode setting, fund conversion and
 * fund account opening, and the page type picks which rows are shown. Typing a six-character code
 * fires createReq, which sends a fund query (145) or an account query (150). getData hands each
 * answer to a parser that fills dealinfo, the column indexes, m_aAccountList and usablePrice, and
 * the 145 and 150 parsers chain a background cash (132) or holdings (137) query. The confirm
 * button runs GoToFundTrade, which validates the input and opens a confirm dialog.
 * DealDialogAction then calls FundTrade, whose request setData fills from the shared fields
 * stockCode, price, company and m_nSelectIndex1; every spinner writes its position into that one
 * index.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;

/**
 * One layout object serves all the fund page types; pageData.m_nPageType is fixed in the
 * constructor and read by nearly every method to pick requests, rows and validation.
 */
public class FundLayout extends LayoutBase implements TradeInterface {

    /**
     * Created only when Rc.cfg.IsPhone is false; on phones it stays null and onInit skips it.
     */
    private TextView m_TopLabelTextView = null;

    /**
     * Code row; its edit box is capped at six characters and its text watcher drives the query
     * requests.
     */
    private LinearLayout fundcodeLayout = null;
    private TextView fundcodeTextView = null;
    private tztEditText fundcodeEditText = null;

    private LinearLayout m_AccountLayout = null;
    private TextView m_AccountTextView = null;
    private TextView m_AccountNameTextView = null;

    /**
     * Amount-or-shares row, reused as the conversion-shares row on 2517; its text becomes price in
     * GoToFundTrade.
     */
    private LinearLayout fundcodeRenGouLayout = null;
    private TextView fundcodeRenGouTextView = null;
    private tztEditText fundcodeRenGouEditText = null;

    /**
     * Conversion target code row, used only by drawFundZhuanHuan.
     */
    private LinearLayout m_zhuanRuFundcodeLayout = null;
    private TextView m_zhuanRuFundcodeTextView = null;
    private tztEditText m_zhuanRuFundcodeEditText = null;

    private LinearLayout usableMoneyLayout = null;
    private TextView usableMoneyTextView = null;
    private TextView usableMoneyValueTextView = null;

    private LinearLayout usableShareLayout = null;
    private TextView usableShareTextView = null;
    private TextView usableShareValueTextView = null;

    private LinearLayout fundcodeNameLayout = null;
    private TextView fundcodeNameTextView = null;
    private TextView fundcodeNameVauleTextView = null;

    private LinearLayout fundcodeStatusLayout = null;
    private TextView fundcodeStatusTextView = null;
    private TextView fundcodeStatusVauleTextView = null;

    private LinearLayout fundcodeJinZhiLayout = null;
    private TextView fundcodeJinZhiTextView = null;
    private TextView fundcodeJinZhiValueTextView = null;

    /**
     * On-exchange price row; doDealAfterGetData fills it from price as set by the 150 answer.
     */
    private LinearLayout fundcodeJiaGuLayout = null;
    private TextView fundcodeJiaGeTextView = null;
    private TextView fundcodeJiaGeValueTextView = null;

    /**
     * These two boxes are only read by the click helpers below and are not assigned in this class.
     */
    private tztEditText m_priceEditText = null;
    private tztEditText m_countEditText = null;

    private TextView m_companyLableTextView = null;
    private LinearLayout m_companyLayout = null;
    private TextView m_companyValueTextView = null;

    private LinearLayout m_SelKaiHuTypeLayout = null;
    private TextView m_SelKaiHuTypeTextView = null;
    private tztSpinner m_SelKaiHuTypeSpinner = null;
    private LinearLayout m_RedeemTypeLayout = null;
    private TextView m_RedeemTypeTextView = null;
    private tztSpinner m_RedeemTypeSpinner = null;
    private ArrayList<String> m_aSelKaiHuType = null;// 基金开户类别
    private ArrayList<String> m_aFenHongXZ = null;// 分红方式
    private LinearLayout m_fenHongLayout = null;
    private TextView m_fenHongLableTextView = null;
    private tztSpinner m_fenHongSpinner = null;
    private LinearLayout m_dangQianLayout = null;
    private TextView m_DangQianLableTextView = null;
    private TextView m_DangQianValueTextView = null;
    private LinearLayout m_companyNumLayout = null;
    private TextView m_companyNumLableTextView = null;
    private TextView m_companyNumValueTextView = null;
    private LinearLayout m_newAccountLayout = null;
    private TextView m_newAccountLableTextView = null;
    private tztEditText m_newAccountValueEditText = null;
    private LinearLayout m_shuoMinLayout = null;
    private TextView m_shuoMinTextView = null;
    private String mJinELable;// 金额输入框的标签

    /**
     * Parsed grid of the 145 answer; every displayed or sent value is taken from row 1, located by
     * the column indexes below.
     */
    public String[][] dealinfo = null;// 记录基金代码列表

    /**
     * Column indexes, filled from the 145 answer header in getQueryFunds and DealIndex; -1 means
     * the answer did not supply that column, and guarded reads then yield an empty string.
     */
    public int stockIndex = -1;
    public int accountIndex = -1;
    public int contractIndex = -1;
    public int cancelIndex = -1;
    public int stocknameIndex = -1;
    public int fundStateIndex = -1;
    public int priceIndex = -1;
    public int companyIndex = -1;

    /**
     * Rows of the 150 answer: column 0 is the account number shown and sent as WTACCOUNT, column 1
     * is sent as WTACCOUNTTYPE, and column 2 is copied into n_sMaxCount.
     */
    public String[][] m_aAccountList = null;// 得到的账户列表

    /**
     * stockCode is the code in the code box (or passed in), and stockCode2 is the conversion
     * target. price is both the price from the 150 answer and, after GoToFundTrade, the entered
     * amount or shares that setFundTrade sends.
     */
    public String stockCode = "";
    public String stockCode2 = "";
    public String price = "";
    public String company = "";
    public String usablePrice = "";
    public String n_sMaxCount;
    public String companyNum = "";
    public String dangQianSet = "";
    public String newAccount = "";

    /**
     * True until the first doDealAfterGetData on a dividend page, which locks the code box once
     * and then clears this flag.
     */
    private boolean bFirst = true;

    // 事件处理
    View.OnClickListener pAccountClickListener = new View.OnClickListener() {
        // Opens the account picker listing column 0 of every account row; clicks are ignored while
        // a request is in flight, and nothing opens before a 150 answer has filled the list.
        public void onClick(View v) {
            if (m_bHaveSending) {
                return;
            }

            if (m_aAccountList != null) {
                String[] pData = new String[m_aAccountList.length];
                for (int i = 0; i < m_aAccountList.length; i++) {
                    pData[i] = m_aAccountList[i][0];
                }
                MyDialog selStockDLG = new MyDialog(getContext(), m_pLayoutBase, 909, "选择账号", pData);
                resetDialog();
            }
        }
    };

    /**
     * Code for which the server last returned data; GoToFundTrade refuses to go on unless it
     * equals the code box text, so editing the code after a query forces a new query first.
     */
    protected String m_SuccStockCode;

    /**
     * The page type must be stored before anything else, because setTitle, onInit and the draw
     * methods all branch on it.
     */
    public FundLayout(Activity homeActivity, tztRelativeLayout.RootContainerCallBack baseLayout, int type, CRect tztGobalRect) {
        super(homeActivity, baseLayout, tztGobalRect, type, true);
        setGravity(Gravity.LEFT);

        pageData.m_nPageType = type;

        switch (pageData.m_nPageType) {
            case 2501:// 基金认购
            case 2502:// 基金申购
            case 2503:// 基金赎回
            case 2504:// 场内认购
            case 2505:// 场内申购
            case 2506:// 场内赎回
            case 4252:// 产品认购
            case 4253:// 产品申购
            case 4254:// 产品赎回
                // A code handed in by the caller is treated as already queried by seeding
                // m_SuccStockCode with it.
                stockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
                m_SuccStockCode = stockCode;
                break;
            case 2516: // 分红设置
            case 2527: // 基金开户
            case 4260: // 产品分红设置
                // Dividend and opening pages read the company name, the current setting text and
                // the company code here, because drawFundCodeTrade puts them straight into views
                // during onInit below.
                stockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
                company = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY", true);
                dangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
                companyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART", true);
                m_SuccStockCode = stockCode;
                break;
            case 2517: // 基金转换
                stockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
                // For conversion the caller passes the maximum convertible shares, which
                // drawFundZhuanHuan shows once at draw time.
                usablePrice = TztDealPassParam.GetParam("PARAM_JIJIN_COUNT", true);
                m_SuccStockCode = stockCode;
                break;
        }

        // Title first, so onInit can build the top label from it on non-phone devices.
        setTitle();
        onInit();
    }

    /**
     * Page types without a case here, such as 4260, keep whatever title pageData already held.
     */
    public void setTitle() {
        switch (pageData.m_nPageType) {
            case 2501: // 基金认购
                pageData.m_sTitle = "基金认购";
                break;
            case 2502: // 基金申购
                pageData.m_sTitle = "基金申购";
                break;
            case 2503: // 基金赎回
                pageData.m_sTitle = "基金赎回";
                break;
            case 2504: // 场内认购
                pageData.m_sTitle = "场内认购";
                break;
            case 2505: // 场内申购
                pageData.m_sTitle = "场内申购";
                break;
            case 2506: // 场内赎回
                pageData.m_sTitle = "场内赎回";
                break;
            case 2516: // 分红设置
                pageData.m_sTitle = "分红设置";
                break;
            case 2517: // 基金转换
                pageData.m_sTitle = "基金转换";
                break;
            case 2518: // 基金开户
                pageData.m_sTitle = "基金开户";
                break;
            case 2527: // 基金开户
                pageData.m_sTitle = "基金开户";
                break;
            case 4252: // 产品认购
                pageData.m_sTitle = "产品认购";
                break;
            case 4253: // 产品申购
                pageData.m_sTitle = "产品申购";
                break;
            case 4254: // 产品赎回
                pageData.m_sTitle = "产品赎回";
                break;
        }

        setSelfTitle();
    }

    public void setSelfTitle() {
        setTitle(pageData.m_sTitle, "", "");
    }

    /**
     * Sends the page's lookup query once a code is known. The in-flight flag is raised before the
     * switch, and it stays raised on every branch that returns early without sending.
     */
    public void createReq(boolean isbg) {
        Req sh = null;

        m_bHaveSending = true;

        switch (pageData.m_nPageType) {
            case 2501: // 基金认购
            case 2502: // 基金申购
            case 2503: // 基金赎回
            case 4252: // 产品认购
            case 4253: // 产品申购
            case 4254: // 产品赎回
                // With no code yet there is nothing to query, so no request is built.
                if (Pub.IsStringEmpty(stockCode)) {
                    return;
                }
                // The fund query (145) answer is parsed by getQueryFunds, which then chains the
                // cash or holdings query.
                sh = new Req(145, Req.TRADE, this);
                break;
            case 2517: // 基金转换
                // Conversion has no lookup request: the form is refreshed locally, and the
                // in-flight flag is cleared there.
                createReqWithoutLink();
                return;
            case 2504: // 场内认购
            case 2505: // 场内申购
            case 2506: // 场内赎回
                if (Pub.IsStringEmpty(stockCode)) {
                    return;
                }
                // On-exchange pages first fetch the account list (150); getStockAccount chains the
                // follow-up query.
                sh = new Req(150, Req.TRADE, this);
                break;
            case 2516: // 分红设置
            case 4260: // 产品分红设置
                // Dividend pages send nothing. Only the first call pushes an empty Req through
                // dealAfterGetData so doDealAfterGetData can lock the code box, and any exception
                // from that pass is dropped.
                if (bFirst) {
                    try {
                        dealAfterGetData(new Req());
                    } catch (Exception ex) {
                    }
                }
                return;
        }

        if (sh != null) {
            // The text watcher passes true, so code lookups run as background requests.
            sh.IsBg = isbg;
            sh.sendData();
        }
    }

    /**
     * Re-sends the page's lookup after the base handling so the form is refreshed when the page is
     * returned to.
     */
    public void createBackReq(boolean isBg) {
        super.createBackReq(isBg);
        createReq(isBg);
    }

    /**
     * Refresh path for the conversion page, which has no server query. An initData failure is only
     * logged, so the flag is still cleared and the layout redrawn.
     */
    public void createReqWithoutLink() {
        try {
            initData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        m_bHaveSending = false;
        RefreshLayout();
    }

    /**
     * Fills the outgoing request by action code. Every builder adds its fields to pReq itself and
     * returns null, so null here never means failure.
     */
    public byte[] setData(Req pReq) throws Exception {
        switch (pReq.action) {
            case 150: // 获取所有账户
                return setStockAccount(pReq);
            case 139:
            case 140:
            case 144:
            case 146:
            case 147:
            case 148:
                return setFundTrade(pReq);
            case 143: // 基金转换
                return setJJFHTypeChange(pReq);
            case 142: // 基金分红
                return setJJFHTypeChange(pReq);
            case 153: // 基金开户
                return setJJFHTypeChange(pReq);
            case 132: // 查询可用资金
                return setQuery(pReq);
            case 145: // 基金查询
                return setQueryFunds(pReq);
            case 137:
                return setQuery(pReq);
        }
        return null;
    }

    /**
     * Synchronized, so answers to chained requests (for example 145 then 132) update the shared
     * fields one at a time. Unknown actions return before any refresh; each parsed answer is
     * followed by dealAfterGetData, initData (errors only logged) and a repaint.
     */
    public synchronized void getData(Req pReq) throws Exception {
        switch (pReq.action) {
            case 137:
                getQueryEntrust(pReq);
                break;
            case 150: // 获取所有账户
                getStockAccount(pReq);
                break;
            case 132: // 查询可用资金
                getQuery(pReq);
                break;
            case 139:
            case 140:
            case 144:
            case 146:
            case 147:
            case 148:
                getFundTrade(pReq);
                break;
            case 143: // 基金转换
                getFundTrade(pReq);
                break;
            case 142: // 基金分红
                getFundTrade(pReq);
                break;
            case 153: // 基金开户
                getFundTrade(pReq);
                break;
            case 145: // 基金查询
                getQueryFunds(pReq);
                break;
            default:
                return;
        }
        dealAfterGetData(pReq);
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            e.printStackTrace();
        }

        repaint();
    }

    // 132 查询可用资金
    public byte[] setQuery(Req pReq) throws Exception {
        try {
            pReq.addFunction();
            pReq.SetString("date", "0");
            pReq.SetString("MaxCount", "100");

        } catch (Exception er) {
            er.printStackTrace();
        }

        return null;
    }

    // 142 基金分红; 143 基金转换; 153 基金开户
    private byte[] setJJFHTypeChange(Req pReq) throws Exception {

        try {
            pReq.addFunction();
            if (pReq.action == 142) {
                // 基金分红
                String strPost = "";
                strPost += "\r\nJJDJGSDM=" + company;
                strPost += "\r\nFUNDCODE=" + stockCode;
                // FHTYPE is the dividend spinner position: 0 for 份额分红 (dividend as shares), 1 for
                // 现金分红 (cash dividend).
                strPost += "\r\nFHTYPE=" + m_nSelectIndex1;
                strPost += "\r\n";

                if (Rc.m_bProtocol2013) {
                    pReq.SetString("FUNDCODE", stockCode);
                    pReq.SetString("JJDJGSDM", company);
                    pReq.SetString("FHTYPE", "" + m_nSelectIndex1);

                } else {
                    pReq.SetString("Hsstring", strPost);
                }

            } else if (pReq.action == 143) {
                // 基金转换

                String strPost = "";
                // Conversion sends the source code as OFUNDCODE in the text block but as FUNDCODE
                // in the named-field form below.
                strPost += "\r\nOFUNDCODE=" + stockCode;
                strPost += "\r\nIFUNDCODE=" + stockCode2;
                // Shares come straight from the conversion-shares box, or are empty when that box
                // was never built.
                strPost += "\r\nVolume=" + (fundcodeRenGouEditText != null ? fundcodeRenGouEditText.getText().toString() : "");
                strPost += "\r\n";

                if (Rc.m_bProtocol2013) {
                    pReq.SetString("FUNDCODE", stockCode);
                    pReq.SetString("IFUNDCODE", stockCode2);
                    pReq.SetString("Volume", fundcodeRenGouEditText != null ? fundcodeRenGouEditText.getText().toString() : "");
                } else {
                    pReq.SetString("Hsstring", strPost);
                }

            } else if (pReq.action == 153) {
                // 基金开户
                if (Rc.m_bProtocol2013) {
                    // The holder-detail fields are sent empty. JJDJGSDM carries companyNum from
                    // PARAM_ACCOUNT_DEPART, and JJTADM carries newAccount, which GoToFundTrade
                    // fills only when 新增账户 is chosen.
                    pReq.SetString("JJGDXM", "");
                    pReq.SetString("JJGDLB", "");
                    pReq.SetString("JJSEX", "");
                    pReq.SetString("JJYZBM", "");
                    pReq.SetString("JJADDRESS", "");
                    pReq.SetString("JJTELPHONE", "");
                    pReq.SetString("JJDJGSDM", companyNum);
                    pReq.SetString("JJTADM", newAccount);

                } else {
                    String strPost2 = "";
                    strPost2 += "\r\nJJGDXM=";
                    strPost2 += "\r\nJJGDLB=";
                    strPost2 += "\r\nJJSEX=";
                    strPost2 += "\r\nJJYZBM=";
                    strPost2 += "\r\nJJADDRESS=";
                    strPost2 += "\r\nJJTELPHONE=";
                    strPost2 += "\r\nJJDJGSDM=" + companyNum;
                    strPost2 += "\r\nJJTADM=" + newAccount;
                    strPost2 += "\r\n";
                    pReq.SetString("Hsstring", strPost2);
                }
            }
        } catch (Exception er) {
            er.printStackTrace();
        }

        return null;
    }

    // 139 140 144 146 147 148
    private byte[] setFundTrade(Req pReq) throws Exception {
        try {

            pReq.addFunction();
            pReq.SetString("Price", price);

            switch (pReq.action) {
                case 144: // 认购
                case 139: // 申购
                    if (Rc.m_bProtocol2013) {
                        pReq.SetString("FUNDCODE", stockCode);
                        // The company code comes from row 1 of the fund query set by a 145
                        // answer; without that row or column it is sent empty.
                        pReq.SetString("JJDJGSDM", getCompanyCode());
                        // For subscribe and purchase the entered money amount goes both as Price
                        // and as MONEY.
                        pReq.SetString("MONEY", price);
                    }

                    break;
                case 140: // 赎回

                    if (Rc.m_bProtocol2013) {
                        pReq.SetString("FUNDCODE", stockCode);
                        pReq.SetString("JJDJGSDM", getCompanyCode());
                        pReq.SetString("Price", price);
                        // Continue is the redeem-flag spinner position: 0 for 取消 (cancel), 1 for
                        // 顺延 (carry over).
                        pReq.SetString("Continue", "" + m_nSelectIndex1);
                    }
                    break;

                case 146: // 场内认购
                case 147: // 场内申购
                case 148: // 场内赎回
                    if (Rc.m_bProtocol2013) {
                        pReq.SetString("FUNDCODE", stockCode);
                        // The account row is picked by m_nSelectIndex1; it must be a valid row of
                        // a non-null m_aAccountList, or this throws and the catch below drops the
                        // field.
                        pReq.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);// 账户类别
                        pReq.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);// 股东代码
                        // On-exchange orders send the entered figure as the order volume.
                        pReq.SetString("VOLUME", "" + price);// 委托数量
                    }

                    // Each on-exchange action sends a fixed pair: 146 gives B with type 5, 147
                    // gives B with type 3, and 148 gives S with type 4.
                    if (pReq.action == 147) {
                        pReq.SetString("direction", "B");
                        pReq.SetString("PriceType", "3");
                    } else if (pReq.action == 146) {
                        pReq.SetString("direction", "B");
                        pReq.SetString("PriceType", "5");
                    } else if (pReq.action == 148) {
                        pReq.SetString("direction", "S");
                        pReq.SetString("PriceType", "4");
                    }
                    break;

            }

        } catch (Exception er) {
            er.printStackTrace();
        }
        return null;
    }

    /**
     * Returns row 1's company column, or "" when there is no data row or the index is unknown or
     * out of range. For example, a grid with only a header row gives "".
     */
    private String getCompanyCode() {
        if (dealinfo == null || dealinfo.length < 2 || companyIndex < 0 || companyIndex >= dealinfo[1].length) {
            return "";
        }
        return dealinfo[1][companyIndex];
    }

    // 150
    private byte[] setStockAccount(Req pReq) throws Exception {
        try {
            pReq.addFunction();
            pReq.SetString("StartPos", "1");
            pReq.SetString("MaxCount", "100");
            pReq.SetString("StockCode", stockCode);
            pReq.SetString("NeedCheck", "0");

            // Only for one specific counter and broker configuration is an extra direction field
            // added.
            if (Rc.cfg.m_nGuiTaiType == 2 && pReq.action == 150 && Rc.cfg.QuanShangID == 3800) {
                pReq.SetString("direction", "1");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // 145
    private byte[] setQueryFunds(Req pReq) throws Exception {
        try {
            pReq.addFunction();
            pReq.SetString("StartPos", "0");
            pReq.SetString("MaxCount", "100");

            if (Rc.m_bProtocol2013) {
                pReq.SetString("FUNDCODE", stockCode);
            } else {
                String strPost = "";
                strPost += "\r\nFUNDCODE=" + stockCode;
                strPost += "\r\n";
                pReq.SetString("Hsstring", strPost);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // 交易类请求的应答
    private void getFundTrade(Req pReq) throws Exception {
        ClearTradeData(2, pReq.errorNo, pReq.action);

        if (pReq.errorMsg == null || pReq.errorMsg.equals("")) {
            pReq.errorMsg = "操作成功！";
        }
        startDialog(902, record.m_sDialogTitle, pReq.errorMsg, 1);
    }

    /**
     * Holdings answer (137). It takes the available-shares column (jjkyindex) of the first row
     * whose code column starts with stockCode. For example, a row coded "123456" with stockCode
     * "123456" sets usablePrice from that row. A missing count, grid or column index leaves
     * usablePrice unchanged, and every path returns true.
     */
    private boolean getQueryEntrust(Req pReq) throws Exception {
        int nCount = pReq.Ans.GetInt("MaxCount");
        if (nCount <= 0) {
            return true;
        }
        String sData = pReq.Ans.GetString("Grid");
        if (sData == null) {
            return true;
        }
        // The grid is split into nCount + 1 rows, one more than the reported count.
        String[][] result = Req.parseDealInfo(sData, nCount + 1);
        // 取出可用金额
        int nAccountIndex = 0; // 可用索引
        nAccountIndex = pReq.Ans.GetInt("jjkyindex", -1);

        int nTradeCodeIndex = 0; // 基金代码索引
        nTradeCodeIndex = pReq.Ans.GetInt("jjdmindex", -1);
        // Both indexes are checked against row 0's width only; later rows are assumed to be at
        // least as wide.
        if (nTradeCodeIndex < 0 || nTradeCodeIndex >= result[0].length || nAccountIndex < 0 || nAccountIndex >= result[0].length) {
            return true;
        }

        int i = 0;

        for (i = 0; i < result.length; i++) {
            if (result[i][nTradeCodeIndex].startsWith(stockCode)) {
                usablePrice = result[i][nAccountIndex];
                return true;
            }
        }

        return true;
    }

    /**
     * Cash answer (132). Rows are counted by newline characters in the grid. Every row whose
     * currency column is 人民币 (RMB) overwrites usablePrice, so with several RMB rows the last one
     * wins; rows too short for the currency column are skipped.
     */
    private boolean getQuery(Req pReq) throws Exception {
        int nCount = pReq.Ans.GetInt("MaxCount");
        if (nCount <= 0) {
            return true;
        }
        String sData = pReq.Ans.GetString("Grid");
        if (sData == null) {
            return true;
        }
        String[][] result = Req.parseDealInfo(sData, Req.CharCount(sData, 10));

        int nAccountIndex = 0;
        nAccountIndex = pReq.Ans.GetInt("usableindex", -1);
        int nAccountCurrencyIndex = 0;
        nAccountCurrencyIndex = pReq.Ans.GetInt("currencyindex", -1);
        int i = 0;
        for (i = 0; i < result.length; i++) {
            if (nAccountCurrencyIndex >= 0 && nAccountCurrencyIndex < result[i].length && result[i][nAccountCurrencyIndex].equals("人民币") && nAccountIndex >= 0 && nAccountIndex < result[0].length) {
                usablePrice = result[i][nAccountIndex];
            }
        }
        return true;
    }

    /**
     * Account answer (150). Title, StockCode and Price overwrite company, stockCode and price when
     * present, and company is cleared when Title is absent. The account grid is parsed only when
     * MaxCount is positive and a grid exists. Only then is the follow-up query sent: cash (132)
     * for on-exchange subscribe and purchase, holdings (137) for on-exchange redeem.
     */
    private boolean getStockAccount(Req pReq) throws Exception {
        String sTemp = pReq.Ans.GetString("Title");
        if (sTemp != null) {
            company = sTemp;
        } else {
            company = "";
        }
        sTemp = pReq.Ans.GetString("StockCode");
        if (sTemp != null) {
            stockCode = sTemp;
        }
        sTemp = pReq.Ans.GetString("Price");
        if (sTemp != null) {
            price = sTemp;
        }

        int nCount = pReq.Ans.GetInt("MaxCount");
        if (nCount <= 0) {
            return true;
        }
        // Holds the row count as text here; setCurAccount later replaces it with column 2 of the
        // chosen account row.
        n_sMaxCount = nCount + "";
        sTemp = pReq.Ans.GetString("Grid");
        if (sTemp == null) {
            return true;
        }

        m_aAccountList = Req.parseDealInfo(sTemp, nCount);

        // Any account row counts as a successful lookup of the current code for GoToFundTrade.
        if (m_aAccountList != null && m_aAccountList.length > 0) {
            m_SuccStockCode = stockCode;
        }
        Req pReq2 = null;
        switch (pageData.m_nPageType) {
            case 2504:
            case 2505:
                pReq2 = new Req(132, Req.TRADE, this);
                break;
            case 2506:
                pReq2 = new Req(137, Req.TRADE, this);
                break;
        }
        if (pReq2 != null) {
            pReq2.IsBg = true;
            pReq2.sendData();
        }
        return true;
    }

    /**
     * Fund answer (145). It reads the header column indexes, parses rows counted by carriage
     * returns, and then chains cash (132) for subscribe and purchase or holdings (137) for redeem.
     * When MaxCount is not positive it clears n_sMaxCount and returns with dealinfo unchanged and
     * no chained query.
     */
    private boolean getQueryFunds(Req pReq) throws Exception {
        Req pReq2 = null;

        stockIndex = pReq.Ans.GetInt("StockIndex", -1);
        accountIndex = pReq.Ans.GetInt("AccountIndex", -1);
        contractIndex = pReq.Ans.GetInt("ContactIndex", -1);
        cancelIndex = pReq.Ans.GetInt("DrawIndex", -1);

        int nCount = pReq.Ans.GetInt("MaxCount");
        if (nCount <= 0) {
            n_sMaxCount = "";
            return true;
        }
        String sData = pReq.Ans.GetString("Grid");
        if (sData == null) {
            return true;
        }

        dealinfo = Req.parseDealInfo(sData, Req.CharCount(sData, 13));
        // The code counts as found only with at least two rows and a first row wider than two
        // columns; otherwise GoToFundTrade will reject it.
        if (dealinfo != null && dealinfo.length >= 2 && dealinfo[0].length > 2) {
            m_SuccStockCode = stockCode;
        }

        DealIndex(pReq);

        switch (pageData.m_nPageType) {
            case 4252:
            case 4253:
            case 2501: // 基金认购
            case 2502: // 基金申购
                pReq2 = new Req(132, Req.TRADE, this);
                break;
            case 4254:
            case 2503: // 基金赎回
                pReq2 = new Req(137, Req.TRADE, this);
                break;
        }

        if (pReq2 != null) {
            pReq2.IsBg = true;
            pReq2.sendData();
        }

        return true;

    }

    /**
     * Reads the name, state, price and company columns. stockIndex is replaced by jjdmindex when
     * the answer has it and otherwise keeps the StockIndex value read just before.
     */
    private void DealIndex(Req pReq) throws Exception {
        stocknameIndex = pReq.Ans.GetInt("jjmcindex", -1);
        fundStateIndex = pReq.Ans.GetInt("jjstateindex", -1);
        priceIndex = pReq.Ans.GetInt("priceindex", -1);
        companyIndex = pReq.Ans.GetInt("jjgsdm", -1);

        stockIndex = pReq.Ans.GetInt("jjdmindex", stockIndex);
    }

    // 基金转换
    public void drawFundZhuanHuan() {
        mJinELable = "";
        if (pageData.m_nPageType == 2517) {
            mJinELable = "基金转换";
        }

        fundcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);

        fundcodeTextView = newTextView("转出代码", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        fundcodeTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        fundcodeEditText = newEditText("", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        SetDefalutKeyMode(true, fundcodeEditText);
        // Six characters is the length at which the text watchers act.
        fundcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        if (!Pub.IsStringEmpty(stockCode)) {
            fundcodeEditText.setText(stockCode);
        }
        SetTextChanged(fundcodeEditText);
        // Returning false lets the box still take focus and the caret after the scroll and
        // relayout.
        fundcodeEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ScrollWhenFocus(fundcodeEditText);
                RefreshLayout();
                return false;
            }
        });

        fundcodeLayout.addView(fundcodeTextView);
        fundcodeLayout.addView(fundcodeEditText);

        // 转入代码
        m_zhuanRuFundcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);

        m_zhuanRuFundcodeTextView = newTextView("转入代码", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_zhuanRuFundcodeTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_zhuanRuFundcodeEditText = newEditText("", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        SetDefalutKeyMode(true, m_zhuanRuFundcodeEditText);
        m_zhuanRuFundcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        if (!Pub.IsStringEmpty(stockCode2)) {
            m_zhuanRuFundcodeEditText.setText(stockCode2);
        }
        SetTextChanged2(m_zhuanRuFundcodeEditText);
        m_zhuanRuFundcodeEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ScrollWhenFocus(m_zhuanRuFundcodeEditText);
                RefreshLayout();
                return false;
            }
        });

        m_zhuanRuFundcodeLayout.addView(m_zhuanRuFundcodeTextView);
        m_zhuanRuFundcodeLayout.addView(m_zhuanRuFundcodeEditText);

        // usableMoney
        usableMoneyLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);

        usableMoneyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        usableMoneyLayout.setOrientation(LinearLayout.HORIZONTAL);
        usableMoneyLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        usableMoneyTextView = newTextView("最大可转", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        usableMoneyTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        usableMoneyValueTextView = new TextView(getContext());
        usableMoneyValueTextView.setTextSize(record.m_nMainFont);
        // Set once from the value passed into the constructor; later refreshes do not rewrite it.
        usableMoneyValueTextView.setText(usablePrice);

        usableMoneyLayout.addView(usableMoneyTextView);
        usableMoneyLayout.addView(usableMoneyValueTextView);

        // 转换份额
        fundcodeRenGouLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);

        fundcodeRenGouTextView = newTextView("转换份额", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        fundcodeRenGouTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        fundcodeRenGouEditText = newEditText("", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fundcodeRenGouEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        fundcodeRenGouEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ScrollWhenFocus(fundcodeRenGouEditText);
                return false;
            }
        });

        fundcodeRenGouLayout.addView(fundcodeRenGouTextView);
        fundcodeRenGouLayout.addView(fundcodeRenGouEditText);

        if (pageData.m_nPageType == 2517) {
            // 基金转换
            addView(fundcodeLayout);
            addView(m_zhuanRuFundcodeLayout);
            addView(usableMoneyLayout);
            addView(fundcodeRenGouLayout);
        }
    }

    /**
     * Builds every row any fund page might need, then attaches only the subset for the current
     * page type. Rows that are not attached still exist, which lets doDealAfterGetData set their
     * text without null checks. The first switch sets the amount label, the usable-row label and a
     * style value passed to the usable row.
     */
    public void drawFundCodeTrade() {
        String sbusableLableString = "可用资金";
        mJinELable = "";
        int fenhongtype = 0;
        switch (pageData.m_nPageType) {
            case 2501: // 基金认购
                mJinELable = "认购金额";
                sbusableLableString = "可用资金";
                fenhongtype = 0;
                break;
            case 2502: // 基金申购
                mJinELable = "申购金额";
                sbusableLableString = "可用资金";
                fenhongtype = 0;
                break;
            case 2503: // 基金赎回
                sbusableLableString = "可用份额";
                mJinELable = "赎回份额";
                fenhongtype = 2;
                break;
            case 2504: // 场内认购
                mJinELable = "认购金额";
                sbusableLableString = "可用资金";
                break;
            case 2505: // 场内申购
                mJinELable = "申购金额";
                sbusableLableString = "可用资金";
                break;
            case 2506: // 场内赎回
                sbusableLableString = "可用资金";
                mJinELable = "赎回份额";
                fenhongtype = 2;
                break;
            case 4252: // 产品认购
                mJinELable = "认购金额";
                sbusableLableString = "可用资金";
                fenhongtype = 0;
                break;
            case 4253: // 产品申购
                mJinELable = "申购金额";
                sbusableLableString = "可用资金";
                fenhongtype = 0;
                break;
            case 4254: // 产品赎回
                sbusableLableString = "可用份额";
                mJinELable = "赎回份额";
                fenhongtype = 2;
                break;
        }

        // fundcode
        fundcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);

        fundcodeTextView = newTextView("基金代码", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        fundcodeTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        fundcodeEditText = newEditText("", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        SetDefalutKeyMode(true, fundcodeEditText);
        fundcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        if (!Pub.IsStringEmpty(stockCode)) {
            fundcodeEditText.setText(stockCode);
        }
        SetTextChanged(fundcodeEditText);
        fundcodeEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ScrollWhenFocus(fundcodeEditText);
                RefreshLayout();
                return false;
            }
        });

        fundcodeLayout.addView(fundcodeTextView);
        fundcodeLayout.addView(fundcodeEditText);

        // 股东账号
        m_AccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        // Tapping the account text opens the picker from pAccountClickListener.
        m_AccountTextView = newTextView("点击选择账号", -1, record.m_nMainFont, LinearLayout.LayoutParams.FILL_PARENT, 8);
        m_AccountTextView.setOnClickListener(pAccountClickListener);
        m_AccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);

        m_AccountNameTextView = new TextView(getContext());
        m_AccountNameTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_AccountNameTextView.setText("股东账号 ");
        m_AccountNameTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_AccountNameTextView.setTextSize(record.m_nMainFont);

        m_AccountLayout.addView(m_AccountNameTextView);
        m_AccountLayout.addView(m_AccountTextView);

        // 金额或份额
        fundcodeRenGouLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);

        fundcodeRenGouTextView = newTextView(mJinELable, -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        fundcodeRenGouTextView.setText(mJinELable);
        fundcodeRenGouTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        fundcodeRenGouEditText = newEditText("", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fundcodeRenGouEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        fundcodeRenGouEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ScrollWhenFocus(fundcodeRenGouEditText);
                return false;
            }
        });

        fundcodeRenGouLayout.addView(fundcodeRenGouTextView);
        fundcodeRenGouLayout.addView(fundcodeRenGouEditText);

        // 赎回标记
        m_RedeemTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_RedeemTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_RedeemTypeLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        m_RedeemTypeTextView = newTextView("赎回标记", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_RedeemTypeTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_RedeemTypeSpinner = newSpinner("");

        // Each spinner setup resets m_nSelectIndex1 to 0. All three spinners are built on every
        // draw, so the shared index starts at 0 whatever page is shown.
        SetRedeemTypeSpinner();
        m_RedeemTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                m_nSelectIndex1 = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        m_RedeemTypeLayout.addView(m_RedeemTypeTextView);
        m_RedeemTypeLayout.addView(m_RedeemTypeSpinner);

        // 基金名称
        fundcodeNameLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);

        fundcodeNameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        fundcodeNameLayout.setOrientation(LinearLayout.HORIZONTAL);
        fundcodeNameLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        fundcodeNameTextView = newTextView("基金名称", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        fundcodeNameTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        fundcodeNameVauleTextView = new TextView(getContext());
        fundcodeNameVauleTextView.setTextSize(record.m_nMainFont);
        fundcodeNameLayout.addView(fundcodeNameTextView);
        fundcodeNameLayout.addView(fundcodeNameVauleTextView);

        // 基金状态
        fundcodeStatusLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);

        fundcodeStatusLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        fundcodeStatusLayout.setOrientation(LinearLayout.HORIZONTAL);
        fundcodeStatusLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        fundcodeStatusTextView = newTextView("基金状态", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        fundcodeStatusTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        fundcodeStatusVauleTextView = new TextView(getContext());
        fundcodeStatusVauleTextView.setTextSize(record.m_nMainFont);

        fundcodeStatusLayout.addView(fundcodeStatusTextView);
        fundcodeStatusLayout.addView(fundcodeStatusVauleTextView);

        // usableMoney
        usableMoneyLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), fenhongtype);

        usableMoneyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        usableMoneyLayout.setOrientation(LinearLayout.HORIZONTAL);
        usableMoneyLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        usableMoneyTextView = newTextView(sbusableLableString, -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        usableMoneyTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        usableMoneyValueTextView = new TextView(getContext());
        usableMoneyValueTextView.setTextSize(record.m_nMainFont);
        usableMoneyLayout.addView(usableMoneyTextView);
        usableMoneyLayout.addView(usableMoneyValueTextView);

        // 基金净值
        fundcodeJinZhiLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);

        fundcodeJinZhiLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        fundcodeJinZhiLayout.setOrientation(LinearLayout.HORIZONTAL);
        fundcodeJinZhiLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        fundcodeJinZhiTextView = newTextView("基金净值", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        fundcodeJinZhiTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        fundcodeJinZhiValueTextView = new TextView(getContext());
        fundcodeJinZhiValueTextView.setTextSize(record.m_nMainFont);

        fundcodeJinZhiLayout.addView(fundcodeJinZhiTextView);
        fundcodeJinZhiLayout.addView(fundcodeJinZhiValueTextView);

        // 场内价格
        fundcodeJiaGuLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);

        fundcodeJiaGuLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        fundcodeJiaGuLayout.setOrientation(LinearLayout.HORIZONTAL);
        fundcodeJiaGuLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        fundcodeJiaGeTextView = newTextView("基金净值", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        fundcodeJiaGeTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        fundcodeJiaGeValueTextView = new TextView(getContext());
        fundcodeJiaGeValueTextView.setTextSize(record.m_nMainFont);
        fundcodeJiaGuLayout.addView(fundcodeJiaGeTextView);
        fundcodeJiaGuLayout.addView(fundcodeJiaGeValueTextView);

        // 开户类别
        m_SelKaiHuTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
        m_SelKaiHuTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_SelKaiHuTypeLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        m_SelKaiHuTypeTextView = newTextView("开户类别", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_SelKaiHuTypeTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_SelKaiHuTypeSpinner = newSpinner("");

        SetSelKaiHuTypeSpinner();
        m_SelKaiHuTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener dereferences m_newAccountLayout, which is created further down in
                // this method; it must exist before the spinner reports its first selection.
                // Position 1 (新增账户, add an existing account) shows the account-number row, and any
                // other position hides it.
                m_nSelectIndex1 = position;
                // 新增账户时才需要输入账号
                if (m_nSelectIndex1 == 1) {
                    m_newAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    m_newAccountLayout.setVisibility(View.GONE);
                }
                RefreshLayout();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        m_SelKaiHuTypeLayout.addView(m_SelKaiHuTypeTextView);
        m_SelKaiHuTypeLayout.addView(m_SelKaiHuTypeSpinner);

        // 分红方式
        m_fenHongLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);

        m_fenHongLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_fenHongLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_fenHongLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        m_fenHongLableTextView = newTextView("分红方式", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_fenHongLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_fenHongSpinner = newSpinner("");
        setFenHongSpinner();
        // setFenHongSpinner has just reset the index to 0, so this selects the first entry.
        m_fenHongSpinner.setSelection(m_nSelectIndex1);
        m_fenHongSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                m_nSelectIndex1 = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        m_fenHongLayout.addView(m_fenHongLableTextView);
        m_fenHongLayout.addView(m_fenHongSpinner);

        // 当前设置
        m_dangQianLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);

        m_dangQianLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_dangQianLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_dangQianLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        m_DangQianLableTextView = newTextView("当前设置", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_DangQianLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_DangQianValueTextView = new TextView(getContext());
        m_DangQianValueTextView.setTextSize(record.m_nMainFont);
        // Shows the current dividend setting passed in as PARAM_INFOSTRING.
        m_DangQianValueTextView.setText(dangQianSet);
        m_dangQianLayout.addView(m_DangQianLableTextView);
        m_dangQianLayout.addView(m_DangQianValueTextView);

        // 可用份额
        usableShareLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);

        usableShareLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        usableShareLayout.setOrientation(LinearLayout.HORIZONTAL);
        usableShareLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        usableShareTextView = newTextView("可用份额", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        usableShareTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        usableShareValueTextView = new TextView(getContext());
        usableShareValueTextView.setTextSize(record.m_nMainFont);
        usableShareLayout.addView(usableShareTextView);
        usableShareLayout.addView(usableShareValueTextView);

        // 公司代码
        m_companyNumLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
        m_companyNumLableTextView = newTextView("公司代码", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_companyNumLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_companyNumValueTextView = new TextView(getContext());
        m_companyNumValueTextView.setTextSize(record.m_nMainFont);
        m_companyNumLayout.addView(m_companyNumLableTextView);
        m_companyNumLayout.addView(m_companyNumValueTextView);

        // 基金公司
        m_companyLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
        m_companyLableTextView = newTextView("基金公司", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_companyLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_companyValueTextView = new TextView(getContext());
        m_companyValueTextView.setTextSize(record.m_nMainFont);
        m_companyLayout.addView(m_companyLableTextView);
        m_companyLayout.addView(m_companyValueTextView);

        // 新增账号
        m_newAccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);
        m_newAccountLableTextView = newTextView("新增账号", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        m_newAccountLableTextView.setPadding(0, 0, m_nBorderPadding * 3, 0);
        m_newAccountValueEditText = newEditText("", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_newAccountValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_newAccountLayout.addView(m_newAccountLableTextView);
        m_newAccountLayout.addView(m_newAccountValueEditText);

        // 说明
        m_shuoMinLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 2);
        m_shuoMinTextView = new TextView(getContext());
        m_shuoMinTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_shuoMinTextView.setTextSize(record.m_nMainFont);
        m_shuoMinTextView.setTextColor(Pub.getColor(getContext(), "tzt_trade_fund_leble_color"));
        // Note telling the user to enter the account already registered with the institution, or
        // to skip the field if there is none.
        m_shuoMinTextView.setText("注：若您已经在该机构登记过账户，请输入该账户；若未在该机构登记，则请忽略此项。");
        m_shuoMinLayout.addView(m_shuoMinTextView);

        // Only these attached rows are visible. Product redeem (4254) gets no redeem-flag row;
        // only 2503 does.
        switch (pageData.m_nPageType) {
            case 2501: // 基金认购
            case 2502: // 基金申购
            case 2503: // 基金赎回
            case 4252: // 产品认购
            case 4253: // 产品申购
            case 4254: // 产品赎回
                addView(fundcodeLayout);
                addView(fundcodeRenGouLayout);
                if (pageData.m_nPageType == 2503) {// 基金赎回
                    addView(m_RedeemTypeLayout);
                }
                addView(fundcodeNameLayout);
                addView(fundcodeStatusLayout);
                addView(usableMoneyLayout);
                addView(fundcodeJinZhiLayout);
                return;
            case 2504: // 场内认购
                addView(fundcodeLayout);
                addView(m_AccountLayout);
                addView(fundcodeRenGouLayout);
                addView(fundcodeNameLayout);
                addView(usableMoneyLayout);
                addView(fundcodeJiaGuLayout);
                return;
            case 2505: // 场内申购
                addView(fundcodeLayout);
                addView(m_AccountLayout);
                addView(fundcodeRenGouLayout);
                addView(fundcodeNameLayout);
                addView(usableMoneyLayout);
                return;
            case 2506: // 场内赎回
                addView(fundcodeLayout);
                addView(m_AccountLayout);
                addView(fundcodeRenGouLayout);
                addView(fundcodeNameLayout);
                addView(usableShareLayout);
                return;
            case 4260:
            case 2516: // 分红设置
                addView(fundcodeLayout);

                addView(m_fenHongLayout);
                addView(m_dangQianLayout);
                // 进入界面默认
                fundcodeNameVauleTextView.setText(company);
                addView(fundcodeNameLayout);

                // Only product dividend setting (4260) focuses the code box and toggles the soft
                // keyboard on entry.
                if (fundcodeEditText != null && pageData.m_nPageType != 2516) {
                    if (fundcodeEditText == null) {
                        return;
                    }
                    fundcodeEditText.setFocusableInTouchMode(true);
                    fundcodeEditText.requestFocus();

                    InputMethodManager imm = (InputMethodManager) fundcodeEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case 2527: // 基金开户
                m_companyValueTextView.setText(company);
                addView(m_companyLayout);
                addView(m_SelKaiHuTypeLayout);
                addView(m_newAccountLayout);
                // Hidden until the opening-type spinner selects 新增账户.
                m_newAccountLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    // 从传递的参数中重新读取代码
    public void SetReqStockCode() {
        if (pageData.m_nPageType == 2516 || pageData.m_nPageType == 4260) {
            stockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
            company = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY", true);
            dangQianSet = TztDealPassParam.GetParam("PARAM_INFOSTRING", true);
            companyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART", true);
            m_SuccStockCode = stockCode;
            onInit();
        } else if (pageData.m_nPageType == 2527) {
            companyNum = TztDealPassParam.GetParam("PARAM_ACCOUNT_DEPART", true);
            company = TztDealPassParam.GetParam("PARAM_ACCOUNT_COMPANY", true);
            onInit();
        } else {
            if (fundcodeEditText != null) {
                fundcodeEditText.setText(TztDealPassParam.GetParam("PARAM_STOCKCODE", true));
            }
        }
    }

    /**
     * Clears all child views and rebuilds the form for the page type, so any values typed into old
     * views are lost. On non-phone devices the title label is rebuilt first, and the toolbar is
     * set after the rows.
     */
    public void onInit() {
        removeAllViews();

        if (!Rc.cfg.IsPhone) {
            if (Pub.IsStringEmpty(pageData.m_sTitle))
                setTitle();
            m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
        }

        if (m_TopLabelTextView != null) {
            addView(m_TopLabelTextView);
        }

        switch (pageData.m_nPageType) {
            case 4252:
            case 4253:
            case 4254:
            case 2501: // 基金认购
            case 2502: // 基金申购
            case 2503: // 基金赎回
            case 2504: // 场内认购
            case 2505: // 场内申购
            case 2506: // 场内赎回
                drawFundCodeTrade();
                break;
            case 4260: // 产品分红设置
            case 2516: // 分红设置
                drawFundCodeTrade();
                break;
            case 2527: // 基金开户
                drawFundCodeTrade();
                break;
            case 2517: // 基金转换
                drawFundZhuanHuan();
                break;
            default:
                break;
        }

        setToolBar();
    }

    /**
     * Positions map to FHTYPE in setJJFHTypeChange and to the label in GoToFundTrade, so the order
     * of the two entries matters.
     */
    private void setFenHongSpinner() {
        m_nSelectIndex1 = 0;

        // 分红类型选择
        m_aFenHongXZ = new ArrayList<String>();
        m_aFenHongXZ.add("份额分红");
        m_aFenHongXZ.add("现金分红");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
                m_aFenHongXZ);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_fenHongSpinner.setAdapter(adapter);
        m_fenHongSpinner.setSelection(0);
    }

    // 赎回标记选项
    private ArrayList<String> m_aRedeemType;

    /**
     * Positions map to the Continue field of the redeem request, so the entry order matters.
     */
    private void SetRedeemTypeSpinner() {
        m_nSelectIndex1 = 0;

        m_aRedeemType = new ArrayList<String>();
        m_aRedeemType.add("取消");
        m_aRedeemType.add("顺延");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
                m_aRedeemType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_RedeemTypeSpinner.setAdapter(adapter);
        m_RedeemTypeSpinner.setSelection(0);
    }

    // 开户操作
    private void SetSelKaiHuTypeSpinner() {
        // Position 1 is the one that shows the new-account row and makes GoToFundTrade demand an
        // account number.
        m_nSelectIndex1 = 0;

        m_aSelKaiHuType = new ArrayList<String>();
        m_aSelKaiHuType.add("新开账户");
        m_aSelKaiHuType.add("新增账户");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
                m_aSelKaiHuType);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_SelKaiHuTypeSpinner.setAdapter(adapter);
        m_SelKaiHuTypeSpinner.setSelection(0);
    }

    // 显示所选股东账号
    public void setCurAccount(int index) {
        if (m_aAccountList == null || m_aAccountList == null) {
            m_AccountTextView.setText("");
            n_sMaxCount = "";
        } else {
            m_AccountTextView.setText(m_aAccountList[index][0]);
            n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
        }
        RefreshLayout();
    }

    // 输入转入代码
    public void SetTextChanged2(final tztEditText edittext) {

        edittext.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edittext != m_zhuanRuFundcodeEditText) {
                    return;
                }

                String etString = edittext.getText().toString();
                // 输入新代码判断
                if (etString.length() >= 6 && !etString.equals(stockCode2)) {
                    stockCode2 = etString;
                    if (Pub.IsNeedFilterQuest(pageData.m_nPageType)) {
                        if (!Rc.IsFundCode(edittext.getText().toString(), false)) {
                            startDialog(901, record.m_sDialogTitle, "请输入正确的星河理财产品代码!", 1);
                            return;
                        }
                    }
                    record.CloseSysKeyBoard();
                }
            }
        });
    }

    // 输入代码改变发送请求
    public void SetTextChanged(final tztEditText edittext) {

        edittext.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edittext != fundcodeEditText) {
                    return;
                }

                String etString = edittext.getText().toString();
                if (Pub.IsNumLetter(etString)) {
                    // 输入新代码判断
                    if (etString.length() >= 6 && !etString.equals(stockCode)) {

                        if (edittext.getId() != fundcodeEditText.getId()) {
                            return;
                        }
                        // Recorded before the filter check, so a rejected code is not re-queried
                        // or re-warned until the text changes.
                        stockCode = etString;
                        if (Pub.IsNeedFilterQuest(pageData.m_nPageType)) {
                            if (!Rc.IsFundCode(edittext.getText().toString(), false)) {
                                startDialog(901, record.m_sDialogTitle, "请输入正确的星河理财产品代码!", 1);
                                return;
                            }
                        }

                        createReq(true);
                        record.CloseSysKeyBoard();
                        return;
                    }
                } else {
                    if (etString.length() >= 6)
                        startDialog(901, record.m_sDialogTitle, "请输入正确的代码!", 1);
                }
            }
        });
    }

    /**
     * Copies a tapped value into the price box, but only when that box exists and the text is
     * non-empty.
     */
    protected void SetPriceByTextViewClick(final TextView pTextView) {
        pTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String strValue = pTextView.getText().toString();
                if (m_priceEditText == null || Pub.IsStringEmpty(strValue))
                    return;

                m_priceEditText.setText(strValue);
                RefreshLayout();
            }
        });
    }

    protected void SetVolumeByTextViewClick(final TextView pTextView) {
        pTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String strValue = pTextView.getText().toString();
                if (m_countEditText == null || Pub.IsStringEmpty(strValue))
                    return;

                m_countEditText.setText(strValue);
                RefreshLayout();
            }
        });
    }

    /**
     * Query button handler: re-sends the fund query (145) in the background for the trade pages
     * when a code is known. On-exchange pages use 145 here rather than the 150 lookup used by
     * createReq. The in-flight flag is raised even when nothing is sent.
     */
    public void DoQuery() {
        m_bHaveSending = true;
        Req pReq = null;
        switch (pageData.m_nPageType) {
            case 4252:
            case 4253:
            case 4254:
            case 2501: // 基金认购
            case 2502: // 基金申购
            case 2503: // 基金赎回
            case 2504: // 场内认购
            case 2505: // 场内申购
            case 2506: // 场内赎回
                if (!Pub.IsStringEmpty(stockCode)) {
                    pReq = new Req(145, Req.TRADE, this);// 基金代码查询
                }
                break;
        }

        if (pReq != null) {
            pReq.IsBg = true;
            pReq.sendData();
        }
    }

    // 校验输入并弹出确认框
    public void GoToFundTrade() {
        if (pageData.m_nPageType != 2527) {
            // Every page except opening must have a code that the last query confirmed.
            stockCode = fundcodeEditText.getText().toString();
            if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(stockCode)) {
                startDialog(901, record.m_sDialogTitle, "基金代码信息查询错误!", 3);
                return;
            }
        }

        // This local shadows the field, which is updated only at the end and only when the entry
        // is non-empty.
        String price = "";
        if (fundcodeRenGouEditText != null) {
            price = fundcodeRenGouEditText.getText().toString();
        }
        String showStr = "基金代码:" + (fundcodeEditText != null ? fundcodeEditText.getText().toString() : "") + ""
                + "\r\n基金名称:" + (fundcodeNameVauleTextView != null ? fundcodeNameVauleTextView.getText().toString() : "") + ""
                + "\r\n" + mJinELable + ":" + price + "" + "\r\n是否同意发出该笔委托?";

        switch (pageData.m_nPageType) {
            case 4252:// 产品认购
            case 4253:// 产品申购
            case 4254:// 产品赎回
            case 2501: // 基金认购
            case 2502: // 基金申购
            case 2504: // 场内认购
            case 2505: // 场内申购
            case 2506: // 场内赎回
            case 2503: // 基金赎回
                if (!Pub.IsFloatFormat(price, true)) {
                    startDialog(901, record.m_sDialogTitle, "请输入" + mJinELable, 3);
                    return;
                }
                break;
            case 2516: {// 分红设置
                showStr = "基金代码: " + stockCode + "\r\n基金名称: " + company + "\r\n分红方式: "
                        + m_aFenHongXZ.get(m_nSelectIndex1) + "\r\n";
                if (!Pub.IsNumLetter(stockCode)) {
                    startDialog(901, record.m_sDialogTitle, "请输入基金代码", 3);
                    return;
                }
                break;
            }
            case 4260: {// 产品分红设置
                showStr = "基金代码: " + stockCode + "\r\n基金名称: " + company + "\r\n分红方式: "
                        + m_aFenHongXZ.get(m_nSelectIndex1) + "\r\n";
                if (!Pub.IsNumLetter(stockCode)) {
                    startDialog(901, record.m_sDialogTitle, "请输入基金代码", 3);
                    return;
                }
                break;
            }

            case 2517:// 基金转换
            {
                showStr = "转出代码: " + stockCode + "\r\n转入代码: " + stockCode2 + "\r\n转出份额: " + price + "\r\n";
                if (!Pub.IsNumLetter(stockCode2)) {
                    startDialog(901, record.m_sDialogTitle, "请输入转入代码", 3);
                    return;
                }
                if (!Pub.IsFloatFormat(price, true)) {
                    startDialog(901, record.m_sDialogTitle, "请输入转换份额", 3);
                    return;
                }
                break;
            }
            case 2527: {// 基金开户
                // For opening, the company code is shown under the 基金代码 (fund code) label.
                showStr = "基金代码: " + companyNum + "\r\n基金名称: " + company + "\r\n";
                if (companyNum.equals("")) {
                    startDialog(901, record.m_sDialogTitle, "基金公司代码不能为空", 3);
                    return;
                }
                // An account number is required and validated only when the second opening type is
                // selected.
                if (m_nSelectIndex1 == 1 && m_newAccountValueEditText != null) {
                    newAccount = m_newAccountValueEditText.getText().toString();
                    if (Pub.IsStringEmpty(newAccount) || !Pub.IsNumLetter(newAccount)) {
                        startDialog(901, record.m_sDialogTitle, "新增基金账号有误", 3);
                        return;
                    }
                    showStr += "新增账号: " + newAccount + "\r\n";
                }
                break;
            }
            default:
                break;
        }

        if (Pub.IsNeedFilterQuest(pageData.m_nPageType)) {
            if (!Rc.IsFundCode(fundcodeEditText.getText().toString(), false)) {
                startDialog(901, record.m_sDialogTitle, "请输入正确的星河理财产品代码!", 3);
                return;
            }
        }

        // Kept in the field so setFundTrade and setJJFHTypeChange send the confirmed figure.
        if (!Pub.IsStringEmpty(price))
            this.price = price;
        startDialog(pageData.m_nPageType, "", showStr, 0);
    }

    /**
     * Button 1109 re-queries the code and 1104 starts the trade confirmation; any other button
     * goes to the base class.
     */
    public void onbtnClicked(tztButtonClickStruct otherButtonClicked) {

        switch (otherButtonClicked.m_nAcrion) {
            case 1109:
                DoQuery();
                break;
            case 1104:
                GoToFundTrade();
                break;
            default:
                super.onbtnClicked(otherButtonClicked);
                break;
        }
    }

    // 执行交易
    public void FundTrade() {
        Req sh = null;
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            case 4254: // 产品赎回
            case 2503: // 基金赎回
                sh = new Req(140, Req.TRADE, this);
                break;
            case 4253: // 产品申购
            case 2502: // 基金申购
                sh = new Req(139, Req.TRADE, this);
                break;
            case 2501: // 基金认购
            case 4252: // 产品认购
                sh = new Req(144, Req.TRADE, this);
                break;
            case 2516: // 分红设置
            case 4260: // 产品分红设置
                sh = new Req(142, Req.TRADE, this); // 基金分红
                break;
            case 2517: // 基金转换
                sh = new Req(143, Req.TRADE, this); // 基金转换
                break;
            case 2527: // 基金开户
                sh = new Req(153, Req.TRADE, this); // 基金开户
                break;
            case 2504: // 场内认购
                sh = new Req(146, Req.TRADE, this);
                break;
            case 2505: // 场内申购
                sh = new Req(147, Req.TRADE, this);
                break;
            case 2506: // 场内赎回
                sh = new Req(148, Req.TRADE, this);
                break;

        }

        if (sh != null) {
            sh.IsBg = false;
            sh.sendData();
        }
    }

    /**
     * The confirm dialog is opened with the page type as its id; only nIndex 23 sends the trade,
     * and any other choice does nothing.
     */
    public void DealDialogAction(int pageID, int nIndex, String m_sReturnCode) {
        switch (pageID) {
            case 2516: // 分红设置
            case 4260: // 产品分红设置
            case 2517: // 基金转换
            case 4252:// 产品认购
            case 4253:// 产品申购
            case 4254:// 产品赎回
            case 2501: // 基金认购
            case 2502: // 基金申购
            case 2503: // 基金赎回
            case 2504: // 场内认购
            case 2505: // 场内申购
            case 2506: // 场内赎回
            case 2527: // 基金开户
                if (nIndex == 23) {
                    FundTrade();
                }
                break;
            case 901:
                return;
        }
    }

    /**
     * Pushes the shared fields into the views after an answer or a clear. Fund and product pages
     * show row 1's name, state and net value; with no data row they blank those views and refill
     * the boxes from stockCode and price, which ClearTradeData has already emptied. On-exchange
     * pages update only when an account list exists. Dividend pages lock the code box on the first
     * pass.
     */
    public void doDealAfterGetData(Req pReq) {
        switch (pageData.m_nPageType) {
            case 4252:// 产品认购
            case 4253:// 产品申购
            case 4254:// 产品赎回
            case 2501: // 基金认购
            case 2502: // 基金申购
            case 2503: // 基金赎回
                if (dealinfo != null && dealinfo.length >= 2) {
                    String sTmp = "";
                    // Row 1 is the fund row used throughout this class; an index outside it
                    // shows empty.
                    if (stocknameIndex < 0 || stocknameIndex >= dealinfo[1].length) {
                        sTmp = "";
                    } else {
                        sTmp = dealinfo[1][stocknameIndex];
                    }
                    fundcodeNameVauleTextView.setText(sTmp);

                    if (fundStateIndex < 0 || fundStateIndex >= dealinfo[1].length) {
                        sTmp = "";
                    } else {
                        sTmp = dealinfo[1][fundStateIndex];
                    }
                    fundcodeStatusVauleTextView.setText(sTmp);
                    // usablePrice comes from the chained 132 or 137 answer and may still be empty
                    // right after the 145 answer.
                    usableMoneyValueTextView.setText(usablePrice);

                    if (priceIndex < 0 || priceIndex >= dealinfo[1].length) {
                        sTmp = "";
                    } else {
                        sTmp = dealinfo[1][priceIndex];
                    }
                    fundcodeJinZhiValueTextView.setText(sTmp);
                } else {
                    fundcodeNameVauleTextView.setText("");
                    fundcodeStatusVauleTextView.setText("");
                    fundcodeJinZhiValueTextView.setText("");
                    usableMoneyValueTextView.setText(usablePrice);
                    fundcodeEditText.setText(stockCode);
                    fundcodeRenGouEditText.setText(price);
                }
                break;
            case 2504: // 场内认购
            case 2505: // 场内申购
            case 2506: // 场内赎回
                if (m_aAccountList != null) {
                    setCurAccount(m_nSelectIndex1);
                    fundcodeNameVauleTextView.setText(company);

                    // 可用资金取出来
                    if (Pub.IsStringEmpty(usablePrice)) {
                        usablePrice = "0";
                    }
                    usableMoneyValueTextView.setText(usablePrice);
                    usableShareValueTextView.setText(usablePrice);
                    fundcodeJiaGeValueTextView.setText(price);

                    fundcodeEditText.setText(stockCode);
                    // The amount box is emptied on every on-exchange refresh, including after each
                    // chained answer.
                    fundcodeRenGouEditText.setText("");
                }
                break;
            case 2516: // 分红设置
            case 4260: // 产品分红设置
                if (bFirst) {
                    if (fundcodeEditText != null) {
                        fundcodeEditText.clearFocus();
                        record.CloseSysKeyBoard();
                        // The code comes from the caller on dividend pages, so the box is locked
                        // after the first refresh.
                        fundcodeEditText.setEnabled(false);
                    }
                }
                bFirst = false;
                break;
            case 2526:
            case 2527: // 基金开户
                // Puts the entered new account back into its box after the form has been rebuilt.
                m_newAccountValueEditText.setText(newAccount);
                break;
        }
    }

    /**
     * When the base class reports that the data should be cleared, trade pages drop the query
     * results and entered values, and opening clears the new account. The views are then refreshed
     * through dealAfterGetData with a fresh Req for the page type, and any exception from that
     * refresh is dropped. m_aAccountList is not touched here.
     */
    public boolean ClearTradeData(int nType, int nState, int action) {
        boolean bRet = false;
        bRet = super.ClearTradeData(nType, nState, action);
        if (bRet) {
            switch (pageData.m_nPageType) {
                case 2501: // 基金认购
                case 2502: // 基金申购
                case 2503: // 基金赎回
                case 2504: // 场内认购
                case 2505: // 场内申购
                case 2506: // 场内赎回
                case 4252: // 产品认购
                case 4253: // 产品申购
                case 4254: // 产品赎回
                    dealinfo = null;
                    price = "";
                    stockCode = "";
                    usablePrice = "";
                    company = "";
                    n_sMaxCount = "";
                    break;
                case 2527: // 基金开户
                    newAccount = "";
                    break;
            }
            try {
                dealAfterGetData(new Req(pageData.m_nPageType, Req.HQ, null));
            } catch (Exception ex) {
            }
        }
        return bRet;
    }

    /**
     * Reports a request error. An in-flight request is first passed to sendData with these
     * arguments. A negative error number also clears the trade data and uses dialog 903; other
     * numbers use 901; an empty message shows nothing.
     */
    public void SetReqErrorMsg(String sErrorMsg, int nType, Req pReq) {
        if (m_bHaveSending) {
            sendData(false, true, 100);
        }

        if (!Pub.IsStringEmpty(sErrorMsg)) {
            if (pReq.errorNo < 0) {
                ClearTradeData(2, pReq.errorNo, pReq.action);
                startDialog(903, "", sErrorMsg, 3);
            } else {
                startDialog(901, record.m_sDialogTitle, sErrorMsg, 3);
            }
        }
    }

    /**
     * Empty: this form shows no grid.
     */
    public void SetReqDwRect(String[][] dataInfo, int dataRow, int dataCol) {
    }

    /**
     * Empty: this form's refreshes go through createReq and createBackReq instead.
     */
    @Override
    public void createJyRefreshReq(boolean isbg) {
    }

}
