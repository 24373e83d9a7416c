/*
 * Runs the sell-to-close order screen for individual stock options: it builds the input area,
 * looks up the contract the user enters, fills and sends trade requests and turns their answers
 * into UI updates. Outgoing requests are filled per action in setData, and answers are parsed per
 * action in getData. UI follow-up per action happens in doDealAfterGetData. An order goes through
 * GoToTradeInfo, which validates the inputs and builds pEntrustStruct through
 * setTradeEntrustStruct. On page 17613, when configured, a 5471 request is sent first and its
 * answer opens the confirmation through OnGoToTradeInfo. createReq sends 5404 once m_bDataPrepared
 * is true, and setEntrust consumes pEntrustStruct and resets that flag.
 */
package cnhj.basehqtrade.geguqiquan;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustNewGGQQStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;

public class TztGgqqNewBuyOrSellSquare extends TztGgqqNewBuyOrSellBase {
    /**
     * Built by setTradeEntrustStruct and read by set5471req, setEntrust and OnGoToTradeInfo.
     * setEntrust sets it to null after copying it into a request, so one struct produces at most
     * one order request; set5471req leaves it in place for the later confirmation.
     */
    public TztEntrustNewGGQQStruct pEntrustStruct;
    /**
     * 提示信息
     */
    private String m_sRemindFlag = "", m_sRemindMsg = "";

    public TztGgqqNewBuyOrSellSquare(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int pageID,
                                     CRect rect) {
        super(activity, callBack, pageID, rect);
        // dotValid gives the decimals used to format the price step (4 gives "%.4f") and picks the
        // multiplier for the limit-price check. m_nStockReqLength makes createReq send the
        // contract query only for codes exactly 8 characters long.
        moveStep = 1;
        dotValid = 4;
        m_nStockReqLength = 8;
        setTitle();
    }

    @Override
    public void getStockFromParam() {
        super.getStockFromParam();
        // A passed option code replaces the code taken by the base class. It is tested with the
        // false flag and then fetched with the true flag.
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", false)))
            m_StockCode = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", true);
        // A trailing "&" is cut off, so "10001234&" becomes "10001234" and passes the 8-character
        // length check in createReq.
        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.endsWith("&"))
            m_StockCode = m_StockCode.substring(0, m_StockCode.length() - 1);
    }

    // 重新计算高度
    @Override
    public void initHeight() {
        // Sizes the input block in half and whole rows; integer division drops the remainder.
        // Example: with m_nRowHeight 40 and every flag set, 200 + 20 + 40 + 20 + 40 + 20 = 340,
        // and the pager gets the body height minus 340.
        m_nToolBarHeight = 0;
        editTextHeight = m_nRowHeight;
        topInputHeight = editTextHeight * 5;
        topInputHeight += editTextHeight / 2;
        if (m_bHaveWTFS)
            topInputHeight += editTextHeight;
        if (m_bHaveCangWei)
            topInputHeight += editTextHeight / 2;
        if (m_bHaveGDAccount)
            topInputHeight += editTextHeight;
        if (m_bHaveUseAbleMoney)
            topInputHeight += editTextHeight / 2;
        // 计算共用部分剩下的高度
        bottomViewPageHeight = GetBodyHeight() - topInputHeight - m_nToolBarHeight;
    }

    @Override
    public void onInit() {
        m_nToolBarHeight = 0;
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, 0, 0, 0);
        this.setBackgroundColor(_nBgColor);

        // The layout below is given height topInputHeight, so initHeight must already have run.
        InitHq();

        pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_ggqqsquare"), null);
        pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight));// 全部添加到这里

        // Both view groups look their widgets up inside pLinearLayout, so they must come after the
        // inflate and before addView.
        AddEditStockCodeViews();

        AddSellOrBuyViews();

        addView(pLinearLayout);

        // Clears the shared static code, name and type in FormBase so a value from another screen
        // does not carry into this one.
        FormBase.m_StockCode = "";
        FormBase.m_StockName = "";
        FormBase.m_byteStockType = 0;

        // The returned values are ignored; only the effect of the calls on TztDealPassParam
        // matters here.
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

        // With a view pager the holdings and trend pages live in it; otherwise a single holdings
        // web view is created under the input area.
        if (m_bHaveViewPage) { // 是否有走势页面
            initViewPager(); // 初始化ViewPager
        } else {
            initChiCangWebView("tztjymychicang");
        }

        // Runs the after-data handlers once with an empty Req so the fields start in their empty
        // state; any exception here is swallowed.
        try {
            InitHq();
            doDealAfterGetDataWuDang(new Req());
            dealAfterGetData(new Req());
        } catch (Exception e) {
        }
    }

    @Override
    public void AddEditStockCodeViews() {
        super.AddEditStockCodeViews();
        AddContractNameViews();
    }

    @Override
    protected void AddStockCodeLayout() {
        super.AddStockCodeLayout();
        // The right-hand image on the code field sends the holdings request. isFastDoubleClick
        // stops a quick second tap from sending it twice.
        m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_edittext_dlgbg")), true);
        m_stockcodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
            @Override
            public void OnClickRightImage() {
                if (!m_stockcodeEditText.isFastDoubleClick()) {
                    CreateChiCangReq(false);
                }
            }

            @Override
            public void OnClickLeftImage() {
            }
        });
    }

    private void AddContractNameViews() {
        // Looked up inside the inflated layout; the result may be null, and every use checks for
        // that.
        m_pContractNameView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_contractname"));
    }

    @Override
    public void createReq(boolean bBgTimer) {
        Req req = null;
        // The sending flag is set even when the page type check below returns without sending.
        m_bHaveSending = true;
        int nPageType = pageData.m_nPageType;
        // Only page types 17611, 17613 and 17617 send anything from here.
        if (nPageType != 17611
                && nPageType != 17613
                && nPageType != 17617
        ) {
            return;
        }

        // Two phases. Before an order is prepared, the code is queried (5402) or the maximum count
        // is requested. Once m_bDataPrepared is true, the order itself (5404) is sent without
        // retry.
        if (!m_bDataPrepared) {
            createReqOnInitOrRefreshWebLayout(bBgTimer);
            // An empty code or one of the wrong length, e.g. a 7-character code, goes to
            // createReqWithoutLink instead of the contract query.
            if (Pub.IsStringEmpty(m_StockCode)
                    || m_StockCode.length() != m_nStockReqLength) {
                createReqWithoutLink();
                return;
            }
            if (m_bIsPriceToChangeCount && m_priceEditText != null) {
                createBuyMaxCountReq(bBgTimer);
            } else if (!Pub.IsStringEmpty(m_StockCode)) {
                req = new Req(5402, Req.TRADE, this, 8);
            }
        } else {
            req = new Req(5404, Req.TRADE, this, 8);
            req.IsRetry = false;
        }

        // req stays null when createBuyMaxCountReq was used, since that path sends its own
        // request.
        if (req != null) {
            req.IsBg = bBgTimer;
            req.sendData();
        }
    }

    /**
     * 5471 前端验证弹框提示
     */
    public void create5471Req(boolean bBgTimer) {
        Req req = null;
        int nPageType = pageData.m_nPageType;
        // Only page 17613 uses this pre-order check.
        if (nPageType != 17613) {
            return;
        }

        // Clearing m_bCanTrade makes GoToTradeInfo return at once until OnGoToTradeInfo sets it
        // back after the 5471 answer. This blocks a second submit while the check is pending.
        m_bCanTrade = false;
        m_sTradeTipMsg = "";
        req = new Req(5471, Req.TRADE, this, 8);
        req.IsRetry = false;


        if (req != null) {
            req.IsBg = bBgTimer;
            req.sendData();
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // Each case writes its fields into req and returns null; unknown actions go to the base
        // class.
        switch (req.action) {
            case 5402:
                return setQueryBaseInfo(req);
            case 5406:
                return setQueryCanCount(req);
            case 5404:
                return setEntrust(req);
            case 5471:
                return set5471req(req);
            default:
                return super.setData(req);
        }
    }

    /**
     * The contract query sends only the option code.
     */
    protected byte[] setQueryBaseInfo(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("optioncode", m_StockCode);
        } catch (Exception e) {

            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    protected byte[] setQueryCanCount(Req req) throws Exception {
        try {
            req.addFunction();
            // The account is sent only when one is configured for the account type. entrustprop is
            // column 1 of the selected entrust-method row. If setting a field throws, the error is
            // logged and the fields already set stay in the request.
            String strWTAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq
                    .GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(strWTAccount))
                req.SetString("WTAccount", strWTAccount);
            req.SetString("wtaccounttype", m_WTACCOUNTTYPE);
            req.SetString("optioncode", m_StockCode);
            req.SetString("Price", m_Price);
            req.SetString("Direction", getDirection(pageData.m_nPageType));
            req.SetString("octype", getOCType(pageData.m_nPageType));
            req.SetString("coveredflag", geCoveredFlag(pageData.m_nPageType));
            req.SetString("entrustprop", m_aUseShiJiaArray[m_nSelectIndex2][1]);
            if (!Pub.IsStringEmpty(m_sOptionType)) {
                req.SetString("optiontype", m_sOptionType);
            }

        } catch (Exception e) {

            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    protected byte[] setEntrust(Req req) throws Exception {
        // Nothing is written when no struct has been built or it is empty.
        if (pEntrustStruct != null && !pEntrustStruct.isEntrustStructEmpty()) {
            try {
                req.addFunction();

                if (!Pub.IsStringEmpty(pEntrustStruct.getWTAccount())) {
                    req.SetString("WTAccount", pEntrustStruct.getWTAccount());
                }
                req.SetString("wtaccounttype", pEntrustStruct.getWTAccountType());

                req.SetString("optioncode", pEntrustStruct.getOptioncode());
                req.SetString("volume", pEntrustStruct.getVolume());
                req.SetString("Price", pEntrustStruct.getPrice());
                req.SetString("Direction", pEntrustStruct.getDirection());
                req.SetString("octype", pEntrustStruct.getOctype());
                req
                        .SetString("coveredflag", pEntrustStruct
                                .getCoveredflag());
                req.SetString("entrustprop", pEntrustStruct.getEntrustprop());
                if (!Pub.IsStringEmpty(pEntrustStruct.getOptiontype())) {
                    req.SetString("optiontype", pEntrustStruct.getOptiontype());
                }
                // Split fields go out only for split type "1". GoToTradeInfo builds the struct
                // with an empty split type when the volume does not exceed the split count.
                if (pEntrustStruct.getSplitType().equals("1")) {
                    req.SetString("splittype", pEntrustStruct.getSplitType());
                    req.SetString("splitcount", pEntrustStruct.getSplitcount());
                }
            } catch (Exception e) {

                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            // Clearing the struct and the prepared flag means the next createReq goes back to the
            // query phase instead of resending the order.
            pEntrustStruct = null;
            m_bDataPrepared = false;
        }
        return null;
    }

    protected byte[] set5471req(Req req) throws Exception {
        // Same fields as the order minus the split fields. The struct is kept so the confirmation
        // and the later order can use it.
        if (pEntrustStruct != null && !pEntrustStruct.isEntrustStructEmpty()) {
            try {
                req.addFunction();

                if (!Pub.IsStringEmpty(pEntrustStruct.getWTAccount())) {
                    req.SetString("WTAccount", pEntrustStruct.getWTAccount());
                }
                req.SetString("wtaccounttype", pEntrustStruct.getWTAccountType());

                req.SetString("optioncode", pEntrustStruct.getOptioncode());
                req.SetString("volume", pEntrustStruct.getVolume());
                req.SetString("Price", pEntrustStruct.getPrice());
                req.SetString("Direction", pEntrustStruct.getDirection());
                req.SetString("octype", pEntrustStruct.getOctype());
                req
                        .SetString("coveredflag", pEntrustStruct
                                .getCoveredflag());
                req.SetString("entrustprop", pEntrustStruct.getEntrustprop());
                if (!Pub.IsStringEmpty(pEntrustStruct.getOptiontype())) {
                    req.SetString("optiontype", pEntrustStruct.getOptiontype());
                }
            } catch (Exception e) {

                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            m_bDataPrepared = false;
        }
        return null;
    }

    @Override
    public synchronized void getData(final Req req) throws Exception {
        // Handled actions continue to dealAfterGetData, initData and repaint; the default case
        // hands the answer to the base class and returns.
        switch (req.action) {
            case 5402:
                boolean bShow = OnGetContract(req);
                // When several contracts matched, a picker was opened instead, so the refresh
                // below is skipped and the flag consumed.
                if (m_bShowPopWindowsStcokList) {
                    m_bShowPopWindowsStcokList = false;
                    return;
                } else if (!bShow) {
                    startDialog(901, "", "查无记录！", 1);
                    return;
                }
                break;
            case 33:
                getQueryWeituoPrice33(req);
                // The UI update runs on the UI thread. The price field is written only for
                // foreground requests, so background refreshes leave it as it is.
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doDealAfterGetDataWuDang(req);
                        if(!req.IsBg)
                        setPriceEditText(m_Price, "setShiJiaWeiTuo");
                        if (m_pContractNameView != null) {
                            m_pContractNameView.setText(m_sStockName);
                        }
                    }
                });
                break;
            case 5406:
                OnGetMaxCount(req);
                break;
            case 5404:
                getEntrust(req);
                // After an order answer, the pager moves to page 2, or the holdings web view runs
                // GoBackOnLoad.
                if (m_bHaveViewPage) {
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currIndex = 2;
                            viewPager.setCurrentItem(currIndex);
                        }
                    });
                } else {
                    if (m_pChiCangWebLayout != null)
                        m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
                }
                break;
            case 5471:
                OnGetTradeTipMsg(req);
                break;
            default:
                super.getData(req);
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

    /**
     * 这里要考虑多个合约代码 即合约代码 到底定位在哪个字段里
     *
     * @param req
     */
    private boolean OnGetContract(Req req) {
        // 先初始化相应股票的表头数据
        try {
            // Column positions come from the answer, with the Contract* keys as fallbacks when the
            // Option* keys are missing. A missing name or code index stays -1, and reading it
            // below throws, which is caught and returns false.
            int oCodeIndex = req.Ans.GetInt("OptionCodeIndex", -1);
            int oNmaeIndex = req.Ans.GetInt("OptionNameIndex", -1);
            int oUnitIndex = req.Ans.GetInt("OptionUnitIndex", -1);
            int oAccountTypeIndex = req.Ans.GetInt("WTACCOUNTTYPEINDEX", -1);
            int optionTypeIndex = req.Ans.GetInt("OptionTypeIndex", -1);
            if (oCodeIndex < 0)
                oCodeIndex = req.Ans.GetInt("ContractCodeIndex", -1);
            if (oNmaeIndex < 0)
                oNmaeIndex = req.Ans.GetInt("ContractNameIndex", -1);
            if (oUnitIndex < 0)
                oUnitIndex = req.Ans.GetInt("ContractCompanyIndex", -1);

            m_nOutOfPriceIndex = req.Ans.GetInt("OutOfPriceIndex", -1);
            m_nPriceValidIndex = req.Ans.GetInt("OptpriceStepindex", -1);

            String sGrid = req.Ans.GetString("Grid");
            if (sGrid == null)
                return false;
            // The row count is the number of CR characters; row 0 of pList is the header.
            int nRow = Req.CharCount(sGrid, (char) 13);
            String[][] pList = Req.parseDealInfo(sGrid, nRow);
            if (pList == null) {
                return false;
            }
            // 只有表头且已有账号类型时不做处理
            if (pList.length == 1 && !Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                return true;
            }
            // Exactly one data row fills the contract directly. m_SuccStockCode records it as the
            // last code loaded, and GoToTradeInfo requires the entered code to match it.
            if (pList.length == 2) {
                m_sStockName = pList[1][oNmaeIndex];
                m_StockCode = pList[1][oCodeIndex];
                m_WTACCOUNTTYPE = pList[1][oAccountTypeIndex];

                m_SuccStockCode = m_StockCode;
                if (oUnitIndex >= 0 && oUnitIndex < pList[1].length) {
                    m_nContractUnit = Pub.parseFloat(pList[1][oUnitIndex]);
                    // A zero, negative or unparsable unit becomes 1, e.g. "0" gives 1.
                    if (m_nContractUnit <= 0) {
                        m_nContractUnit = 1;
                    }
                }
                if (optionTypeIndex >= 0 && optionTypeIndex < pList[1].length) {
                    m_sOptionType = pList[1][optionTypeIndex];
                }

                if (m_nOutOfPriceIndex >= 0 && m_nOutOfPriceIndex < pList[1].length) {
                    String osItem = pList[1][m_nOutOfPriceIndex];
                    if (Pub.IsStringEmpty(osItem)) {
                        m_bIsOutOfPrice = false;
                    } else if (osItem.equals("1")) {
                        m_bIsOutOfPrice = true;
                    } else {
                        m_bIsOutOfPrice = false;
                    }
                } else {
                    m_bIsOutOfPrice = false;
                }

                if (m_nPriceValidIndex >= 0 && m_nPriceValidIndex < pList[1].length) {
                    String price = pList[1][m_nPriceValidIndex];
                    SetPrice(price);
                }

            } else if (pList.length > 2) {
                // Several rows: the column indexes are saved for when the user picks from the
                // popup list.
                m_nALWTAccountTypeIndex = oAccountTypeIndex;
                m_nALStockCodeIndex = oCodeIndex;
                m_nALStockNameIndex = oNmaeIndex;
                m_nALOptionUnitIndex = oUnitIndex;
                m_nALOptionTypeIndex = optionTypeIndex;
                m_nALOutOfPriceIndex = m_nOutOfPriceIndex;
                m_nALPriceValidIndex = m_nPriceValidIndex;

                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClearCodeInfo();
                        // The popup sits 2dp from the left, one input row below the title and
                        // status bars, and is 60% of the body width. Its height is one title
                        // height per data row, so 3 contracts (pList length 4) give 3 title
                        // heights.
                        CRect pCRect = new CRect(record.Dip2Pix(2),
                                Rc.getTitleHeight() + record.getTopStatusHeight() + editTextHeight, GetBodyWidth() * 6 / 10,
                                Rc.getTitleHeight() + record.getTopStatusHeight() + editTextHeight + Rc.getTitleHeight() * (pList.length - 1));
                        m_aStockList = record.getPopWindowsSelectStock(m_pLayoutBase,
                                req, pCRect);
                    }
                });
                // getData sees this flag and skips its refresh until a contract is chosen.
                m_bShowPopWindowsStcokList = true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void OnGetTradeTipMsg(Req req) {
        try {
            // Any exception is ignored and keeps the previous values; OnGoToTradeInfo reads them.
            m_sRemindFlag = req.Ans.GetString("remindflag");
            m_sRemindMsg = req.Ans.GetString("remindmsg");
        } catch (Exception e) {
        }
    }

    @Override
    public void doDealAfterGetData(Req req) {
        switch (req.action) {
            // Shows the contract, fills the code field and sets the entrust methods for the
            // account type. With a code, it builds the option stock and sends quote action 33 with
            // the same background flag as the answer, then loads the trend.
            case 5402:
                if (m_pContractNameView != null && !Pub.IsStringEmpty(m_sStockName))
                    m_pContractNameView.setText(m_sStockName);
                setStockEditText("doDealAfterGetData");
                if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
                    setShiJiaWeiTuo(m_WTACCOUNTTYPE);
                if (!Pub.IsStringEmpty(m_StockCode)) {
                    CreateGGQQStock(false);
                    Req pReq = new Req(33, Req.HQ, this);
                    pReq.IsBg = req.IsBg;
                    pReq.sendData();
                }
                // 加载走势
                ChangeListPageTrend(req);
                break;
            case 5406:
                if (m_countEditText != null) {
                    // The hint shows the maximum closable count from the 5406 answer.
                    m_countEditText.setHint("可平:"
                            + formatDanWei(n_sMaxCount, 2));
                }
                // The inner format builds the pattern, e.g. dotValid 4 gives "%.4f", so a step of
                // 0.0001 shows as "0.0001" on both buttons.
                String sPriceAdd = String.format(String.format("%%.%df", dotValid), m_nPriceAdd);
                if (m_txtPriceAdd != null) {
                    m_txtPriceAdd.setText("" + sPriceAdd);
                }
                if (m_txtPriceSub != null) {
                    m_txtPriceSub.setText("" + sPriceAdd);
                }
                break;
            case 5471:
                OnGoToTradeInfo();
                break;
            case 5411:
                // The list needs a header plus at least one data row. A two-row grid whose first
                // row has a single column is also treated as no record.
                if (pageData.m_pDwRect == null || pageData.m_pDwRect.length < 2
                        || (pageData.m_pDwRect.length == 2 && pageData.m_pDwRect[0].length == 1)) {
                    m_aContractData = null;
                    startDialog(901, "", "查无记录！", 1);
                    return;
                }

                if (m_nContractCodeIndex < 0 || m_nContractCodeIndex >= pageData.m_pDwRect[1].length
                        || m_nContractNameIndex < 0 || m_nContractNameIndex >= pageData.m_pDwRect[1].length) {
                    m_aContractData = null;
                    startDialog(901, "", "查无记录！", 1);
                    return;
                }

                // Each picker entry pairs a "code(name)" label with the bare code; this case
                // returns without calling the base handler.
                m_aContractData = new String[pageData.m_pDwRect.length - 1][2];
                for (int i = 0; i < m_aContractData.length; i++) {
                    m_aContractData[i][0] = pageData.m_pDwRect[i + 1][m_nContractCodeIndex] + "("
                            + pageData.m_pDwRect[i + 1][m_nContractNameIndex] + ")";
                    m_aContractData[i][1] = pageData.m_pDwRect[i + 1][m_nContractCodeIndex];
                }
                OnShowContractCodeWindows();
                return;
        }
        super.doDealAfterGetData(req);
    }

    /**
     * 初始化查询结果列表的窗口
     */
    @Override
    public void OnShowContractCodeWindows() {
        if (m_stockcodeEditText == null)
            return;
        // The spinner is anchored to the code field and raised by the border padding. A tap on
        // either item type goes to DealDialogAction with request type 5411 and the position.
        CRect pCRect = CaltWidgetSpinnerRect(m_stockcodeEditText, m_stockcodeEditText.getWidth(), m_aContractData.length);
        pCRect.yPos = pCRect.yPos - m_nBorderPadding;
        tztWidgetSpinner widgetSprnner = new tztWidgetSpinner(this, pCRect, 5411, editTextHeight, m_aContractData, 0, new int[]{0, 1}, 0, 0);
        widgetSprnner.show();
        widgetSprnner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
            @Override
            public void onItemClick(int feqType, String[][] aData, int pos) {
                DealDialogAction(feqType, pos, "");
            }

            @Override
            public void onSimpleItemClick(int feqType, String[] aData, int pos) {
                DealDialogAction(feqType, pos, "");
            }
        });
    }

    @Override
    public boolean ClearTradeData(int isClear, int nPos, int nCurrSelect) {
        // The name, reminder and trend are cleared only when the base class reports that the
        // entrust account changed.
        boolean iSWTaccountChanged = super.ClearTradeData(isClear, nPos, nCurrSelect);
        // 委托账号没有改变的话 不清除代码 走动等信息
        if (iSWTaccountChanged) {
            ClearCodeName();
            ClearTradeTrend();
        }
        return iSWTaccountChanged;
    }

    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        ClearCodeName();
        ClearTradeTrend();
    }

    /**
     * 清空合约名称
     */
    private void ClearCodeName() {
        // Resetting the reminder keeps a 5471 message for the old contract out of the next
        // confirmation.
        m_sRemindFlag = "";
        m_sRemindMsg = "";
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_pContractNameView != null) {
                    m_pContractNameView.setText("");
                }
            }
        });
    }

    /**
     * 清空走势信息
     */
    private void ClearTradeTrend() {
        // 如果有走动页面
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a trend layout on the first pager page is reset.
                if (listPager != null && listPager.size() > 0
                        && listPager.get(0) instanceof GjscTradeTrendLayout) {
                    ((GjscTradeTrendLayout) listPager.get(0))
                            .setStockStruct(null, 0);
                }
            }
        });
    }

    /**
     * 到交易前的信息 弹出提示框
     */
    @Override
    public void GoToTradeInfo() {
        // Checks run in order: the entered code must equal the last loaded contract, be numeric,
        // have an integer volume, and have a valid nonzero price. Market-price mode instead clears
        // the price, and otherwise a valid entrust-method index is required.
        if (!m_bCanTrade)
            return;
        setPriceValue(m_priceEditText.getText().toString(), "GoToTradeInfo");
        m_Volume = m_countEditText.getText().toString();
        if ((!Pub.IsStringEmpty(m_SuccStockCode))
                && m_SuccStockCode.equals(m_StockCode)) {
            if (!Pub.IsNumber(m_StockCode)) {
                startDialog(901, "温馨提示", "请输入证券代码", 3);
                return;
            }
            if (!Pub.IsIntFormat(m_Volume, true)) {
                startDialog(901, "温馨提示", "数量错误，请重新输入", 3);
                return;
            }
            if (!Pub.IsFloatFormat(m_Price, true)
                    || Pub.parseFloat(m_Price) == 0) {
                if (!isShiJiaWeiTuo()) {
                    startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
                    return;
                } else {
                    setPriceValue("", "GoToTradeInfo.!Pub.IsFloatFormat");
                }
            } else if (m_aUseShiJiaArray == null || m_aUseShiJiaArray.length < 1
                    || m_nSelectIndex2 < 0 || m_nSelectIndex2 >= m_aUseShiJiaArray.length) {
                startDialog(901, "温馨提示", "请选择委托方式", 3);
                return;
            }

            record.CloseSysKeyBoard();

            // On page 17613 with the 5471 option set, the struct is built and checked first. The
            // confirmation then comes from OnGoToTradeInfo after the answer arrives.
            if (pageData.m_nPageType == 17613) {
                // 按配置先走5471前端验证弹框
                if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.IsSellSquareTradeMsgAddReq5471()) {
                    setTradeEntrustStruct();
                    create5471Req(false);
                    return;
                }

            }
            String strMsg = "";
            String tipMsg = "";
            // A positive days-to-expiry value adds a leading line to the message.
            if (m_StockCnum != null && !m_StockCnum.equals("") && Pub.parseInt(m_StockCnum) > 0) {
                strMsg += "$#还剩"+ m_StockCnum+"天到期\r\n";
            }
            String sAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq
                    .GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(sAccount))
                strMsg += String.format("委托账号：%s", sAccount);
            strMsg += "\r\n合约代码：" + m_StockCode + "\r\n合约名称：" + m_sStockName
                    + "\r\n委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0]
                    + "\r\n"
                    + (isShiJiaWeiTuo() ? "" : "委托价格：" + m_Price + "\r\n")
                    + "委托数量：" + m_Volume + "\r\n";

            if (!isShiJiaWeiTuo()) {
                // 非市价委托要判断涨跌停
                try {
                    // Limit-up and limit-down come from PriceVol row 1, columns 1 and 3. A "0" or
                    // "--" value skips the check.
                    String sUp = PriceVol[1][1];
                    String sDown = PriceVol[1][3];
                    if (!Pub.IsStringEmpty(sUp)
                            && !Pub.IsStringEmpty(sDown)) {
                        if (sUp.equals("0") || sDown.equals("0")||sUp.equals("--") || sDown.equals("--"))
                            ;
                        else {
                            // Prices are compared as truncated integers. With the fallback 1000,
                            // an up limit of "0.123" becomes 123, and a price of "0.124" becomes
                            // 124, which adds the over-limit warning.
                            int muti = 1000;
                            if (dotValid < 0 || dotValid >= Pub.g_lMulti.length) {
                                muti = 1000;
                            } else
                                muti = (int) Pub.g_lMulti[dotValid];

                            int up = (int) (Pub.parseFloat(sUp) * muti);
                            int down = (int) (Pub.parseFloat(sDown) * muti);
                            int iPrice = 0;
                            try {
                                iPrice = (int) (Pub.parseFloat(m_Price) * muti);
                            } catch (Exception e) {
                                startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
                                return;
                            }
                            if (iPrice > up) {
                                tipMsg += "委托价格超过涨停价，";
                            }
                            if (iPrice < down) {
                                tipMsg += "委托价格低于跌停价，";
                            }
                            // Warns when the volume exceeds the closable maximum. The closing
                            // phrase is added only if some warning exists. A parse error here
                            // keeps the limit warnings, while one in the outer block drops all of
                            // them.
                            try {
                                if (!Pub.IsStringEmpty(n_sMaxCount)
                                        && Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount)) {
                                    tipMsg += "委托数量大于最大可平，";
                                }
                                if (!Pub.IsStringEmpty(tipMsg)) {
                                    tipMsg += "交易可能不会成功。";
                                }
                            } catch (Exception e) {
                                // 保留已生成的涨跌停提示
                            }
                        }
                    }
                } catch (Exception e) {
                    tipMsg = "";
                }
            } else {
                // Market-price orders skip the limit check and only compare the volume with the
                // maximum.
                if (!Pub.IsStringEmpty(n_sMaxCount)
                        && Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount)) {
                    tipMsg += "委托数量大于最大可平，";
                }
                if (!Pub.IsStringEmpty(tipMsg)) {
                    tipMsg += "交易可能不会成功。";
                }
            }
            if (!Pub.IsStringEmpty(tipMsg)) {
                strMsg += "\r\n$#" + tipMsg + "\r\n";
            }
            if (m_bIsOutOfPrice) {
                strMsg += "\r\n$#该合约为严重价外期权";
            }
            strMsg += "\r\n" + "确认进行该委托?";
            // With split type "1" and a volume not above the split count, the struct is built with
            // an empty split type, so setEntrust sends no split fields. The field is restored
            // afterwards. Example: count 100 and volume 80 gives no split; volume 150 keeps it.
            String fSplittype = m_sTradeSplittype;
            if (m_sTradeSplittype.equals("1")) {
                int splitTotal = Pub.parseInt(m_sTradeSplitcount);
                if (Pub.parseInt(m_Volume) <= splitTotal) {
                    m_sTradeSplittype = "";
                }
            }
            setTradeEntrustStruct();
            m_sTradeSplittype = fSplittype;
            // The dialog id is the page type, the same id OnGoToTradeInfo uses.
            startDialog(pageData.m_nPageType, "确认信息", strMsg, 0);

        } else {
            startDialog(901, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。",
                    3);
        }
    }

    /**
     * 设置交易数据
     */
    @Override
    public void setTradeEntrustStruct() {
        // A new struct is built on every call. Market-price orders carry price "1" and the market
        // flag. On an exception the struct is replaced with a fresh one, dropping the fields
        // already set.
        pEntrustStruct = new TztEntrustNewGGQQStruct();
        try {
            String sAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq
                    .GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(sAccount))
                pEntrustStruct.setWTAccount(sAccount);
            pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);

            pEntrustStruct.setOptioncode(m_StockCode);
            pEntrustStruct.setVolume(m_Volume);
            if (isShiJiaWeiTuo()) {
                pEntrustStruct.setPrice("1");
                pEntrustStruct.setIsShiJiaTrade(true);
            } else {
                pEntrustStruct.setPrice(m_Price);
                pEntrustStruct.setIsShiJiaTrade(false);
            }
            pEntrustStruct.setDirection(getDirection(pageData.m_nPageType));
            pEntrustStruct.setOctype(getOCType(pageData.m_nPageType));

            pEntrustStruct.setCoveredflag(geCoveredFlag(pageData.m_nPageType));
            pEntrustStruct.setEntrustprop(m_aUseShiJiaArray[m_nSelectIndex2][1]);
            if (!Pub.IsStringEmpty(m_sOptionType)) {
                pEntrustStruct.setOptiontype(m_sOptionType);
            }
            pEntrustStruct.setOptiontName(m_sStockName);
            pEntrustStruct
                    .setEntrustpropName(m_aUseShiJiaArray[m_nSelectIndex2][0]);
            pEntrustStruct.setSplitType(m_sTradeSplittype);
            pEntrustStruct.setSplitcount(m_sTradeSplitcount);
        } catch (Exception e) {
            pEntrustStruct = new TztEntrustNewGGQQStruct();

            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    public void OnGoToTradeInfo() {
        // Re-opens GoToTradeInfo, which create5471Req had blocked. The price line uses the current
        // m_Price rather than the struct, and the reminder is added only when the flag is "1".
        m_bCanTrade = true;
        if (pEntrustStruct != null && !pEntrustStruct.isEntrustStructEmpty()) {
            record.CloseSysKeyBoard();
            String message = "合约代码：" + pEntrustStruct.getOptioncode()
                    + "\r\n合约名称：" + pEntrustStruct.getOptiontName()
                    + "\r\n委托方式：" + pEntrustStruct.getEntrustpropName()
                    + "\r\n"
                    + (pEntrustStruct.getIsShiJiaTrade() ? "" : "委托价格：" + m_Price + "\r\n")
                    + "委托数量：" + pEntrustStruct.getVolume() + "\r\n";
            if (m_sRemindFlag.equals("1") && !Pub.IsStringEmpty(m_sRemindMsg)) {
                message += "\r\n" + m_sRemindMsg + "\r\n\r\n";
            }
            message += "确认进行该委托?";
            startDialog(pageData.m_nPageType, "确认信息", message, 0);
        }
    }

    /**
     * 设置请求股票 展示相关信息
     */
    @Override
    public void SetReqStockCode() {
        String strCode = "";
        // Here the parameter is read with the false flag; getStockFromParam below reads it again
        // with true.
        if (!Pub.IsStringEmpty(TztDealPassParam
                .GetParam("PARAM_GGQQ_OPTIONCODE", false)))
            strCode = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", false);
        if (!Pub.IsStringEmpty(strCode) && strCode.endsWith("&"))
            strCode = strCode.substring(0, strCode.length() - 1);

        // Without a passed code this is an ordinary request.
        if (Pub.IsStringEmpty(strCode)) {
            createReq(false);
            return;
        }
        ClearCodeInfo();
        getStockFromParam();
        m_StockCode = strCode;
        m_CanSearch = true;
        if (m_bHaveViewPage) {
            if (!Pub.IsStringEmpty(strCode)) {
                // The subtype is taken from the parameter string. A deal-report subtype shows or
                // reloads pager page 2 instead of querying the code.
                String strSubType = record.GetStringValueByName(strCode, "subtype", "");
                if (TztPushType.isChengJiaHuiBaoType(strSubType)
                        && listPager != null) {
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currIndex != 2) {
                                currIndex = 2;
                                if (viewPager != null)
                                    viewPager.setCurrentItem(currIndex);
                            } else {
                                View view = listPager.get(currIndex);
                                if (view instanceof WebLayout) {
                                    WebLayout webLayout = (WebLayout) view;
                                    webLayout.reload();
                                }
                            }
                        }
                    });
                } else {
                    m_stockcodeEditText.setText(strCode);
                    createReq(false);
                }
            }
        } else {
            // Without a pager, the code is shown and queried directly.
            m_stockcodeEditText.setText(strCode);
            createReq(false);
        }
    }

}
