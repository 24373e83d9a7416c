/*
 * Order-entry form for a family of buy and sell page types, built on GjscJYBuyOrSell and steered
 * almost entirely by pageData.m_nPageType. That value picks the inflated layout, the price-type
 * letter in m_sPriceType, the 150 or 151 count query, the toolbar, the title and the button
 * styling. Pages 3009/3010 and 13016/13017 add agreement-number and seat inputs, and 13016/13017
 * also a counterparty shareholder input; their text is mirrored in m_sYDXH, m_sDSXW and m_sHBQR.
 * Input moves from the code watcher and focus handlers into createReq, and replies come back
 * through setData, getData and doDealAfterGetData. GoToTradeInfo validates the inputs, fills
 * pEntrustStruct through setTradeEntrustStruct and opens a confirmation dialog; once
 * m_bDataPrepared is set, createReq sends action 178, whose body setEntrust writes from
 * pEntrustStruct. A page-type spinner (dialog 908) can switch m_nPageType in place, and price
 * type, direction and title are then recomputed.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustSanBanStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.LinkedList;

/**
 * Most methods switch on pageData.m_nPageType. Buy-side types are 3005, 3007, 3009 and 13016;
 * their sell-side partners are 3006, 3008, 3010 and 13017. A new page type must be added to every
 * switch below, or it falls into the default branches, which do nothing or return early.
 */
public class GjscTradeSanBan extends GjscJYBuyOrSell{
    /**
     * Rows for the three extra inputs. Each is found in pLinearLayout and made visible only by
     * AddYueDingXuHaOView, AddDuiFangXiWeiView or AddDuiFangGuDong, so on page types that never
     * call those methods the rows stay null.
     */
    public LinearLayout m_YdxhLayout, m_DsxwLayout, m_HBQRLayout;
    /**
     * Edits for the same three values. They are assigned only by the three Add methods, which
     * AddEditStockCodeViews calls according to m_sPriceType and the page type.
     */
    public tztEditText  m_YdxhEdit, m_DsxwEdit, m_HBQREdit;
    /**
     * String copies of the three inputs. getStockFromParam seeds them from pass params,
     * GoToTradeInfo refreshes them from the edits, and ClearCodeInfo and InitStockCanvas clear
     * them. setTradeEntrustStruct copies them into the order as seat, agreement number and
     * counterparty shareholder.
     */
    public String       m_sYDXH, m_sDSXW, m_sHBQR;
    /**
     * Order snapshot built by setTradeEntrustStruct for each confirmation. setEntrust reads it for
     * action 178 and then sets it to null, so every send needs a fresh snapshot.
     */
    public TztEntrustSanBanStruct pEntrustStruct;
    /**
     * Rows of {title, page type} split from a toolbar map entry. Column 1 is parsed as the page
     * type the spinner switches to, and column 0 becomes the page title and spinner text.
     */
    protected String[][]    m_aPageTypeList;
    public TextView         m_TradePageTypeSpinner;
    int yyhindex = -1;
    int xwhindex = -1;
    int sbPriceIndex = -1;
    int sbslIndex = -1;
    /**
     * The base constructor runs first. initPriceType then sets m_sPriceType from the page type,
     * and AddEditStockCodeViews, AddPriceView and setTradeEntrustStruct later read that value.
     */
    public GjscTradeSanBan(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack, int nID,
                           CRect aRect) {
        super(activity, pCallBack, nID, aRect);

        initPriceType();
    }

    /**
     * All five visibility flags come from the pTztTradeAttrSetSanBan attribute set.
     * m_bHaveViewPage later makes onInit choose between the three-page pager and the single
     * holdings web view, and m_bHaveGDAccount controls the account row in AddStockAccountLayout.
     */
    @Override
    public void initShowItems() {
        m_bHaveWTFS = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan
                .IsShowWTFS();
        m_bHaveViewPage = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan
                .IsTrendViewPage();
        m_bHaveCangWei = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan
                .IsShowCangWei();
        m_bHaveUseAbleMoney = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan
                .IsShowUseAbleMoney();
        m_bHaveGDAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan
                .IsShowGDAccount();
    }

    /**
     * The confirmation page types 3009/3010 and 13016/13017 get one extra editTextHeight of input
     * area, and the pager below gets whatever body height remains. Example: body height 1000, base
     * topInputHeight 400 and editTextHeight 60 give a 460 input area and a 540 pager on page 3009,
     * but 400 and 600 on page 3005.
     */
    @Override
    public void initHeight() {
        super.initHeight();

        switch (pageData.m_nPageType) {
            case 3009:
            case 3010:
                topInputHeight = topInputHeight+editTextHeight;
                break;
            case 13016:
            case 13017:
                topInputHeight = topInputHeight+editTextHeight;
                break;
            default:
                break;
        }
        // This is computed after the page-specific adjustment so that the input area and the pager
        // together fill GetBodyHeight; onInit and initViewPager size their views from these two
        // values.
        bottomViewPageHeight = GetBodyHeight()-topInputHeight;
    }

    /**
     * After the base reads its own pass params, the seat and agreement-number params are stored.
     * AddDuiFangXiWeiView and AddYueDingXuHaOView later show them in their edits when they are
     * non-empty.
     */
    @Override
    public void getStockFromParam() {
        super.getStockFromParam();
        m_sDSXW = TztDealPassParam.GetParam("PARAM_STOCKOppseatNo", true);
        m_sYDXH = TztDealPassParam.GetParam("PARAM_STOCKConferNo", true);
    }
    /**
     * Maps page types in pairs onto a price-type letter: 3005/3006 give "a", 3007/3008 give "b",
     * 3009/3010 give "c", and 13016/13017 give "d". Any other page type leaves the previous letter
     * untouched. The letter is sent as PRICETYPE, and "c" and "d" also decide which extra fields
     * setEntrust adds and which inputs AddEditStockCodeViews builds.
     */
    public void initPriceType()
    {
        switch (pageData.m_nPageType) {
            case 3005:
                m_sPriceType = "a";
                break;
            case 3006:
                m_sPriceType = "a";
                break;
            case 3007:
                m_sPriceType = "b";
                break;
            case 3008:
                m_sPriceType = "b";
                break;
            case 3009:
                m_sPriceType = "c";
                break;
            case 3010:
                m_sPriceType = "c";
                break;
            case 13016:
            case 13017:
                m_sPriceType = "d";
                break;
            default:
                break;
        }
    }

    /**
     * Periodic refresh. createReq sets m_bHaveSending, so after a createReq this method returns at
     * once until that flag is cleared elsewhere. Otherwise it may send one holdings or quote
     * request and also refreshes the trend view when that view is the visible pager page.
     */
    @Override
    public void createJyRefreshReq(boolean bIsBg) {
        if (m_bHaveSending) {
            return;
        }
        Req req = null;
        // 买入页面查询150，卖出页面查询151
        int nChiCangAction = 0;
        switch (pageData.m_nPageType) {
            case 13016:
            case 3005:
            case 3007:
            case 3009:
                nChiCangAction = 150;
                break;
            case 13017:
            case 3006:
            case 3008:
            case 3010:
                nChiCangAction = 151;
                break;
            default:
                break;
        }
        if (nChiCangAction != 0) {
            // A request is built only while data is not yet prepared and a stock code is present.
            // With IsDuliHqQuanShang, the quote action 33 is sent instead of 150/151, tagged
            // "refresh33", and forced to the background.
            if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
                if (Rc.cfg.IsDuliHqQuanShang()) {
                    req = new Req(33,Req.HQ,this);
                    req.m_PrivateData = "refresh33";
                    bIsBg = true;
                } else {
                    req = new Req(nChiCangAction, Req.TRADE, this);
                }
                // Refresh requests are not retried; the next periodic call issues a new one.
                req.IsRetry = false;
            }
        }
        if (null != req) {
            req.IsBg = bIsBg;
            req.sendData();
        }
        // The trend view is refreshed only while it is the current page (index 0). The size check
        // covers a listPager that initViewPager never built. bIsBg may have been forced to true
        // above, which then applies here as well.
        if(0==currIndex&&null!=listPager&&listPager.size()>currIndex) {
            if(listPager.get(currIndex) instanceof GjscTradeTrendLayout) {
                GjscTradeTrendLayout fenshiLayout = (GjscTradeTrendLayout) listPager.get(currIndex);
                fenshiLayout.createReq(bIsBg);
            }
        }
    }
    /**
     * Dialog 901, the plain message box that GoToTradeInfo uses for errors, needs no follow-up.
     * Dialog 908 comes from the page-type spinner and switches the form to the chosen page type.
     * Every other dialog id is passed to the base handler.
     */
    @Override
    public void DealDialogAction(int dialogId, int nSelectIndex, String sMsg){
        if(dialogId == 901){
            return;
        }
        else if(dialogId == 908)
        {
            // The code is copied before ClearCodeInfo runs so the code entered survives the reset
            // and can be written back into the code edit at the end.
            String sTempCode = new String(m_StockCode.getBytes());
                ClearCodeInfo();
                m_nSelectIndex6 = nSelectIndex;

                // nSelectIndex must be a valid row of m_aPageTypeList. Example: picking a row
                // {title, "3007"} makes the page 3007, so initPriceType sets "b", initDirection
                // recomputes the direction, and the row title becomes the page title and spinner
                // text.
                pageData.m_nPageType = Pub.parseInt(m_aPageTypeList[m_nSelectIndex6][1]);
                initPriceType();
                initDirection();
                pageData.m_sTitle = m_aPageTypeList[m_nSelectIndex6][0];
                if(null!=m_TradePageTypeSpinner) {
                    m_TradePageTypeSpinner.setText(m_aPageTypeList[m_nSelectIndex6][0]);
                }
            // Writing the saved code back fires the code edit's text watcher (see SetTextChanged),
            // which can reload the stock under the new page type.
            if(!Pub.IsStringEmpty(sTempCode)){
                m_stockcodeEditText.setText(sTempCode);
            }
            return;
        }
        else {
            super.DealDialogAction(dialogId, nSelectIndex, sMsg);
        }
    }

    /**
     * The extra fields are reset only when the base clear reports success. The reset is posted to
     * the UI thread because it writes to edit views. The result of the base call is returned
     * unchanged.
     */
    @Override
    public boolean ClearTradeData(int nBassArg1, int nBassArg2, int nBassArg3) {
        boolean bRet = super.ClearTradeData(nBassArg1,nBassArg2,nBassArg3);
        if(bRet)
        {
            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    m_nSelectIndex3 = 0;
                    m_sYDXH = "";
                    m_sDSXW = "";
                    m_sHBQR = "";

                    if (null != m_YdxhEdit) {
                        m_YdxhEdit.setText("");
                    }
                    if (null != m_DsxwEdit) {
                        m_DsxwEdit.setText("");
                    }
                }
            });
        }
        return bRet;
    }

    /**
     * Runs synchronously, unlike ClearTradeData, and also empties the transfer-type value and its
     * label. The spinner switch calls it, and so does the code watcher once the typed code becomes
     * shorter than m_nStockReqLength.
     */
    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        m_nSelectIndex3 = 0;
        m_sYDXH = "";
        m_sDSXW = "";
        m_typesoftransferValue = "";

        if (null != m_YdxhEdit) {
            m_YdxhEdit.setText("");
        }
        if (null != m_DsxwEdit) {
            m_DsxwEdit.setText("");
        }
        if (null != m_typesoftransferTextView) {
            m_typesoftransferTextView.setText("");
        }
    }

    // 监听事件
    public View.OnClickListener pJyTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                if(null==m_aPageTypeList)
                {
                    return;
                }
                // 有交易类型选项
                setTradePageTypeSpinner();
        }
    };
    //设置交易类型选择的spinner
    private void setTradePageTypeSpinner(){
        if(null==m_TradePageTypeSpinner) {
            return;
        }
        CRect tRect = CaltWidgetSpinnerRect(m_TradePageTypeSpinner, m_TradePageTypeSpinner.getWidth() * 2, m_aPageTypeList.length);
        tztWidgetSpinner tztWidgetSpinner = new tztWidgetSpinner(this, tRect,908,editTextHeight,m_aPageTypeList, 0, new int[]{0, 1}, 0, 0);
        tztWidgetSpinner.show();
        tztWidgetSpinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {

            @Override
            public void onItemClick(int nDialogID, String[][] aCodeText, int nSelectIndex) {
                DealDialogAction(nDialogID, nSelectIndex, "");
            }

            @Override
            public void onSimpleItemClick(int nDialogID, String[] aCodeText, int nSelectIndex) {
            }


        });
    }
    /**
     * Runs only on page types where IsShowTradePageType holds. The buy pages 3005/3007 load the
     * buy-side list and the sell pages 3006/3008 load the sell-side list. Each row is then
     * compared with the current page type.
     */
    protected void TradePageTypeSpinner() {
        if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsShowTradePageType(pageData.m_nPageType)){
            String sTibName = "";
            switch (pageData.m_nPageType) {
                case 3005:
                case 3007:
                    sTibName = "tradesanbanbuypagetypebar";
                    break;
                case 3006:
                case 3008:
                    sTibName = "tradesanbansellpagetypebar";
                    break;
            }
            m_aPageTypeList = Pub.SplitStr2Array(Rc.getMapValue().get(sTibName,4));
            m_TradePageTypeSpinner = (TextView) pLinearLayout
                    .findViewById(Pub.getViewID(getContext(),
                            "tzt_trade_widgetspinner_tradepagetype"));
            m_TradePageTypeSpinner.setOnClickListener(pJyTypeClickListener);
            // The first row whose page type equals the current one supplies the title and spinner
            // text, and its index goes into m_nSelectIndex6. If no row matches, the title and
            // index keep their earlier values.
            for(int i =0;i<m_aPageTypeList.length;i++)
            {
                if(Pub.parseInt(m_aPageTypeList[i][1])==pageData.m_nPageType)
                {
                    m_nSelectIndex6 = i;
                    pageData.m_sTitle = m_aPageTypeList[m_nSelectIndex6][0];
                    m_TradePageTypeSpinner.setText(m_aPageTypeList[m_nSelectIndex6][0]);
                    break;
                }
            }
        }
    }

    /**
     * Unlike a layout that may hide it, the transfer-type row is always shown when the inflated
     * layout contains it. Its text view is looked up only in that case, so it stays null on
     * layouts without the row; ClearCodeInfo checks for that.
     */
    @Override
    protected void TypesoftransferLayout() {
        m_typesoftransferLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_transfertype"));

        if (null != m_typesoftransferLayout) {
            m_typesoftransferLayout.setVisibility(View.VISIBLE);
            m_typesoftransferTextView = (TextView) pLinearLayout
                    .findViewById(Pub.getViewID(getContext(),
                            "tzt_trade_edit_transfertype"));
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows dialog 901 and returns. The order
     * is: code present, code equal to the last successful lookup, at least one account, numeric
     * code, float price, integer volume, then the page-specific fields. Only after all of these
     * pass are the keyboard closed, the confirmation text built, the order snapshot filled and a
     * dialog chosen by direction.
     */
    @Override
    public void GoToTradeInfo() {

        // Price and volume are read first so that m_Price and m_Volume hold the values on screen
        // before they are validated below.
        setPriceValue(m_priceEditText.getText().toString(), "GoToTradeInfo");
        m_Volume = m_countEditText.getText().toString();
        if (m_stockcodeEditText != null) {
            String sTempCode = m_stockcodeEditText.getText().toString();
            if (Pub.IsStringEmpty(sTempCode)) {
                startDialog(901,
                        record.m_sDialogTitle,
                        "您好，请输入代码、价格及数量等信息。", 3);
                return;
            }
            // Codes longer than six characters keep only their first six. For example, a
            // ten-character entry is cut to its leading six before it is compared with
            // m_SuccStockCode.
            m_StockCode = sTempCode.length() > 6 ? sTempCode.substring(0, 6) : sTempCode;
        }
        // The code must equal the code of the last successful lookup. A code typed without waiting
        // for its reply is rejected with the same prompt as an empty code.
        if (Pub.IsStringEmpty(m_SuccStockCode) ||
                !m_SuccStockCode.equals(m_StockCode))
        {
            startDialog(901,
                    record.m_sDialogTitle,
                    "您好，请输入代码、价格及数量等信息。", 3);
            return;
        }
        if (m_aAccountList == null || m_aAccountList.length < 1) {
            startDialog(901,
                    record.m_sDialogTitle,
                    "尚未添加股东账号", 3);

            return;
        }
        // This runs after the lookup match, so it checks only the trimmed code.
        if (!Pub.IsNumber(m_StockCode)) {
            startDialog(901,
                    record.m_sDialogTitle, "请输入股票代码", 3);

            return;
        }

        if (!Pub.IsFloatFormat(m_Price, true)) {
            startDialog(901,
                    record.m_sDialogTitle, "价格错误，请重新输入", 3);

            return;
        }

        if (!Pub.IsIntFormat(m_Volume, true)) {
            startDialog(901,
                    record.m_sDialogTitle, "数量错误，请重新输入", 3);
            return;
        }
        // Pages 13016/13017 first require the counterparty shareholder and then fall through into
        // the 3009/3010 case, so they also need an agreement number and a seat. Other page types
        // skip this block. An empty field is the only value rejected here.
        switch (pageData.m_nPageType) {
            case 13016:
            case 13017:
                m_sHBQR = m_HBQREdit.getText().toString();
                if(m_sHBQR.equals("")){
                    startDialog(901,
                            "提示信息", "对方股东错误，请重新输入", 3);
                    return;
                }
                // 互报确认同样需要约定序号与对手席位
            case 3009:
            case 3010:
                m_sYDXH = m_YdxhEdit.getText().toString();
                m_sDSXW = m_DsxwEdit.getText().toString();
                if(m_sYDXH.equals("")){
                    startDialog(901,
                            record.m_sDialogTitle, "约定序号错误，请重新输入", 3);
                    return;
                }
                if(m_sDSXW.equals("")){
                    startDialog(901,
                            record.m_sDialogTitle, "对手席位错误，请重新输入", 3);
                    return;
                }
                break;
        }

        // 隐藏键盘
        record.CloseSysKeyBoard();

        String sMsg = "";

        // m_nSelectIndex1 picks the account row, and column 0 is the account number. The list is
        // known to be non-empty from the earlier check.
        sMsg = "委托账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n"
                + "股票代码：" + m_StockCode + "\r\n" + "股票名称：" + m_sStockName + "\r\n"
                + "委托价格：" + m_Price + "\r\n" + "委托数量：" + m_Volume;
        // Pages 13016/13017 list the agreement number and seat only when their edits are visible,
        // and read the text straight from the edits. Pages 3009/3010 list the String values
        // validated above.
        switch (pageData.m_nPageType) {
            case 13016:
            case 13017:
                if(m_YdxhEdit != null && m_YdxhEdit.getVisibility() == View.VISIBLE){
                    sMsg += "\r\n约定序号：" + m_YdxhEdit.getText().toString();
                }
                if(m_DsxwEdit != null && m_DsxwEdit.getVisibility() == View.VISIBLE){
                    sMsg += "\r\n对手席位：" + m_DsxwEdit.getText().toString();
                }
                sMsg += "\r\n对方股东：" + m_sHBQR;
                break;
            case 3009:
            case 3010:
                sMsg += "\r\n约定序号：" + m_sYDXH + "\r\n" + "对手席位：" + m_sDSXW;
                break;
        }
        // Only 3005/3006 get the price-limit and quantity warning block. Every other page type
        // goes straight to the confirm prompt.
        String sPriceWarning = "";
        if(pageData.m_nPageType != 3005
                && pageData.m_nPageType != 3006)
        {
            sMsg += "\r\n\r\n确认";
        }
        else {
            try {
                // Row 1 of PriceVol is read with column 1 as the upper price limit and column 3 as
                // the lower limit. If either is empty, "0" or "--", the checks are skipped. Any
                // exception in this block, such as a short array, is caught and leaves the warning
                // empty.
                String sUpPrice = PriceVol[1][1];
                String sDownPrice = PriceVol[1][3];
                if (!Pub.IsStringEmpty(sUpPrice) && !Pub.IsStringEmpty(sDownPrice)) {

                    if (!sUpPrice.equals("0") && !sDownPrice.equals("0") && !sUpPrice.equals("--") && !sDownPrice.equals("--")) {

                        // Both limits and the entered price are scaled to thousandths and
                        // truncated to int, so all three are compared on the same scale. Example:
                        // an upper limit of 10.50 becomes 10500 and a price of 10.60 becomes
                        // 10600, which is greater, so the above-limit warning is added.
                        int iUpPrice = (int) (Pub.parseFloat(sUpPrice) * 1000);
                        int iDownPrice = (int) (Pub.parseFloat(sDownPrice) * 1000);
                        float fPrice = 0;
                        // An unparsable price aborts the whole confirmation with a message dialog
                        // instead of being swallowed by the outer catch.
                        try {
                            fPrice = Pub.parseFloat(m_Price);
                        } catch (Exception e) {
                            startDialog(901,
                                    "温馨提示", "价格错误，请重新输入", 3);
                            return;
                        }
                        int iPrice = (int) (fPrice * 1000);
                        if (iPrice > iUpPrice) {
                            sPriceWarning += "委托价格超过涨停价，";
                        }
                        if (iPrice < iDownPrice) {
                            sPriceWarning += "委托价格低于跌停价，";
                        }

                        // A volume above n_sMaxCount adds a warning worded for buying or selling.
                        // Because of the branch above, only 3005 and 3006 can reach this point. An
                        // empty maximum skips the check.
                        if (!Pub.IsStringEmpty(n_sMaxCount)
                                && (Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount))) {
                            switch (pageData.m_nPageType) {
                                case 3005:
                                    sPriceWarning += "买入数量大于最大可买，";
                                    break;
                                case 3006:
                                    sPriceWarning += "卖出数量大于最大可卖，";
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The closing sentence is appended once, and only if at least one warning
                        // was collected.
                        if (!Pub.IsStringEmpty(sPriceWarning)) {
                            sPriceWarning += "交易可能不会成功。";
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The warning text is wrapped in "($" and "$)" between line breaks. An empty warning
            // still adds the markers.
            sMsg += "\r\n($" + sPriceWarning + "$)\r\n" + "确认";
        }
        // Buy-side page types get the buy word and sell-side types the sell word. For example,
        // page 13017 ends the message by asking to confirm selling the stock. Other page types get
        // no word.
        String sTip = "";
        switch (pageData.m_nPageType) {
            case 13016:
                sTip = "买入";
                break;
            case 3005:
            case 3007:
            case 3009:
                sTip = "买入";
                break;
            case 13017:
                sTip = "卖出";
                break;
            case 3006:
            case 3008:
            case 3010:
                sTip = "卖出";
                break;
            default:
                break;
        }

        sMsg += sTip + "该股票?" + "\r\n";

        // The snapshot is filled before any dialog opens, so pEntrustStruct holds the same
        // account, code, price and volume that the message shows.
        setTradeEntrustStruct();

        // On the buy side, m_sLeadStr chooses the dialog. With -1 only m_sChiCangL is shown, in a
        // plain message. With 0 it is appended to the message, and a risk dialog is opened whose
        // id is the page type. Any other value opens dialog 2103. The sell side opens dialog 2104.
        // Any other direction opens no dialog.
        if (m_nDirection == 0) {
            if(m_sLeadStr == -1)
            {
                startDialog(901, "", m_sChiCangL, 3);
            }else if(m_sLeadStr == 0)
            {
                sMsg += "\r\n" + m_sChiCangL;
                startDialog(pageData.m_nPageType, "风险提示", sMsg, 0);
            }else {
                startDialog(2103, "", sMsg, 0);
            }
        } else if (m_nDirection == 1) {
            startDialog(2104, "", sMsg, 0);
        }
    }

    /**
     * A new struct is created on every call. The account-type label in column 1 is turned into a
     * protocol code for the three known labels; any other label is passed through as it is.
     */
    @Override
    public void setTradeEntrustStruct() {
        pEntrustStruct = new TztEntrustSanBanStruct();
        try {
            String sWTAccountType = m_aAccountList[m_nSelectIndex1][1];

            if (sWTAccountType.equals("上海A")) {
                sWTAccountType = "SHACCOUNT";
            } else if (sWTAccountType.equals("深圳A")) {
                sWTAccountType = "SZACCOUNT";
            } else if (sWTAccountType.equals("三板A")) {
                sWTAccountType = "SBACCOUNT";
            }
            pEntrustStruct.setWTAccountType(sWTAccountType);

            pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
            pEntrustStruct.setStockCode(m_StockCode);

            pEntrustStruct.setPrice(m_Price);
            pEntrustStruct.setVolume(m_Volume);

            // m_nDirection 0 gives "B", and every other value gives "S".
            String sDirection = "";
            if (m_nDirection == 0) {
                sDirection = "B";
            } else {
                sDirection = "S";
            }
            pEntrustStruct.setDirection(sDirection);
            pEntrustStruct.setPriceType(m_sPriceType);

            // The account number is sent both as WTAccount and as StockAccount.
            pEntrustStruct.setStockAccount(m_aAccountList[m_nSelectIndex1][0]);

            pEntrustStruct.setOPPOSEATNO(m_sDSXW);
            // m_sYDXH fills both CONFERNUM and CONFERNO. The three extra values are set on every
            // page type, and setEntrust decides by price type which of them go out.
            pEntrustStruct.setCONFERNUM(m_sYDXH);
            pEntrustStruct.setCONFERNO(m_sYDXH);
            pEntrustStruct.setOppclientno(m_sHBQR);
        } catch (Exception e) {
            // If any step throws, for example through an out-of-range account index, the partly
            // filled struct is replaced by a new one and the stack trace is logged.
            pEntrustStruct = new TztEntrustSanBanStruct();
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

    }

    /**
     * m_bHaveSending is set first, which also stops createJyRefreshReq. A background call is
     * ignored once data is prepared. Page types without a buy or sell side return before any send.
     */
    @Override
    public void createReq(boolean isBg) {
        m_bHaveSending = true;
        if (isBg && m_bDataPrepared) {
            return;
        }

        Req req = null;
        // 买入页面查询150，卖出页面查询151
        int nCountAction;
        switch (pageData.m_nPageType) {
            case 13016:
            case 3005:
            case 3007:
            case 3009:
                nCountAction = 150;
                break;
            case 13017:
            case 3006:
            case 3008:
            case 3010:
                nCountAction = 151;
                break;
            default:
                return;
        }
        // With data prepared, a foreground call sends only the order action 178, with no retry,
        // and skips all queries below.
        if (m_bDataPrepared) {
            req = new Req(178, Req.TRADE, this);
            req.IsRetry = false;
            req.IsBg = isBg;
            req.sendData();
            return;
        }

        // The holdings or web view is refreshed before the stock checks, so this happens even when
        // the code is incomplete.
        createReqOnInitOrRefreshWebLayout(isBg);

        // An empty code, or one whose length differs from m_nStockReqLength, goes to
        // createReqWithoutLink instead of the stock queries.
        if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength) {
            createReqWithoutLink();
            return;
        }

        // After a price or count edit (m_bIsPriceToChangeCount), the 150/151 count query is sent.
        // Otherwise m_bIsQueryMore causes a single quote request 33 and is cleared along with
        // m_bHaveWtAccountParam. In every other case, action 5061 is sent.
        if (m_bIsPriceToChangeCount && m_priceEditText != null) {
            req = new Req(nCountAction, Req.TRADE, this);
        } else {
            if (m_bIsQueryMore) {
                m_bIsQueryMore = false;
                m_bHaveWtAccountParam = false;
                req = new Req(33, Req.HQ,
                        this);
            } else {
                req = new Req(5061, Req.TRADE,
                        this);
            }
        }
        req.IsBg = isBg;
        req.sendData();

        // When m_nGuiTaiType is 2, a funds query 116 follows with the same background flag.
        switch (Rc.cfg.m_nGuiTaiType) {
            case 2:
                req = new Req(116, Req.TRADE, this);
                req.IsBg = isBg;
                req.sendData();
                break;
            default:
                break;
        }
    }

    /**
     * Actions 5124 and 116 are built by helpers of this class. Action 178 clears m_bDataPrepared
     * before setEntrust, so the next createReq takes the query path instead of sending 178 again.
     * Actions 150/151 add PriceType when QuanShangID is 2500 and then fall through to the base
     * builder, as every other action does.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] sendData = null;
        switch (req.action) {
            case 5124:
                sendData = setCodeQuery(req);
                break;
            case 178:
                m_bDataPrepared = false;
                sendData = setEntrust(req);
                break;
            case 150:
            case 151:
                if(Rc.cfg.QuanShangID==2500){
                    req.SetString("PriceType",m_sPriceType);
                }
            default:
                sendData = super.setData(req);
                break;
            case 116:
                sendData = setQuery(req);
                break;
        }
        return sendData;
    }

    /**
     * Replies to 5124, 178 and 116 are handled here and followed by dealAfterGetData, initData and
     * repaint. Every other action is passed to the base getData and returns at once, without those
     * three steps.
     */
    @Override
    public synchronized void getData(Req req) throws Exception {

        switch (req.action) {
            case 5124:
                getCodeQuery(req);
                break;
            case 178:
                getEntrust(req);
                // After an order reply, the pager moves to index 2, the third page that
                // initViewPager builds (the web layout with id 3016 is at index 1, the one with id
                // 3018 at index 2). Without a pager, the holdings web view runs its GoBackOnLoad
                // script instead.
                if(m_bHaveViewPage){
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currIndex = 2;
                            viewPager.setCurrentItem(currIndex);
                        }
                    });
                }else if(m_pChiCangWebLayout!=null){
                    m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
                }
                Rc.cfg.ActionWithTCAgentEvent(-1,pageData.m_nPageType,req);
                break;
            default:
                super.getData(req);
                return;
            case 116:
                getQueryfunds(req);
                break;
        }
        dealAfterGetData(req);
        // A failure in initData is logged, and repaint still runs.
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error",TztLog.getStackTraceString(e));
        }
        repaint();
    }

    /**
     * No fields are written when there is no snapshot or isEntrustStructEmpty holds. Otherwise the
     * base fields always go into req. Price types "c" and "d" add seat, agreement number and
     * agreement serial, and "d" alone adds the counterparty shareholder.
     */
    @Override
    protected byte[] setEntrust(Req req) throws Exception {
        if (null == pEntrustStruct
                || pEntrustStruct.isEntrustStructEmpty()) {
            return null;
        }
        try {
            req.addFunction();

            req.SetString("WTAccountType",
                    pEntrustStruct.getWTAccountType());// 委托帐户类型
            req.SetString("WTAccount",
                    pEntrustStruct.getWTAccount());// 委托帐户
            req.SetString("StockCode",
                    pEntrustStruct.getStockCode());// 证券代码
            req.SetString("Price",
                    pEntrustStruct.getPrice());// 委托价格
            req.SetString("Volume",
                    pEntrustStruct.getVolume());// 委托数量
            req.SetString("Direction",
                    pEntrustStruct.getDirection());// 交易方向
            req.SetString("StockAccount",
                    pEntrustStruct.getStockAccount());// 证券账户
            req.SetString("PRICETYPE",
                    pEntrustStruct.getPriceType());// 报价类型
            if (pEntrustStruct.getPriceType().equals("c") ||
                    pEntrustStruct.getPriceType().equals("d")) {
                //确认成交
                req.SetString("OPPOSEATNO", pEntrustStruct.getOPPOSEATNO());// 指定席位号
                req.SetString("CONFERNUM", pEntrustStruct.getCONFERNUM());// 约定号
                req.SetString("CONFERNO", pEntrustStruct.getCONFERNO());// 协议序号
            }
            if (pEntrustStruct.getPriceType().equals("d")) {
                //互报确认
                req.SetString("oppclientno", pEntrustStruct.getOppclientno());// 对手股东
            }

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        // The snapshot is dropped after use, so a later 178 needs a new setTradeEntrustStruct call
        // first.
        pEntrustStruct = null;
        return null;
    }
    /**
     * After the base call, each page type is swapped with its buy or sell partner; for example
     * 3007 becomes 3008 and 13017 becomes 13016. Unlisted types return right after the base call.
     * The page is changed only when Rc.cfg.IsPhone is set.
     */
    @Override
    public void ChangeTradeType() {
        super.ChangeTradeType();
        int pageId = pageData.m_nPageType;
        switch (pageId) {
            case 3005:
                pageId = 3006;
                break;
            case 3006:
                pageId = 3005;
                break;
            case 3007:
                pageId = 3008;
                break;
            case 3008:
                pageId = 3007;
                break;
            case 3009:
                pageId = 3010;
                break;
            case 3010:
                pageId = 3009;
                break;
            case 13017:
                pageId = 13016;
                break;
            case 13016:
                pageId = 13017;
                break;
            default:
                return;
        }

        if (Rc.cfg.IsPhone) {
            ChangePage(pageId, false);
        }
    }

    /**
     * The title is chosen in this order: an existing title, then the PARAM_TITLE pass param, then
     * a default for the page type. For 3005/3006 the wording depends on QuanShangID being 1600 to
     * 1699, 2100, 1200, 2103 or 3500, or on the general-edition flag. For 3009/3010 only
     * QuanShangID 3500 or the general-edition flag changes it. setSelfTitle runs in every case.
     */
    @Override
    public void setTitle() {

        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
        }

        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            switch (pageData.m_nPageType) {
                case 3005:
                    if ((Rc.cfg.QuanShangID >= 1600
                            && Rc.cfg.QuanShangID < 1700)
                            || Rc.cfg.QuanShangID == 2100
                            || Rc.cfg.QuanShangID == 1200
                            || Rc.cfg.QuanShangID == 2103
                            || Rc.cfg.QuanShangID == 3500
                            || Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
                        pageData.m_sTitle = "限价买入";
                    } else {
                        pageData.m_sTitle = "意向买入";
                    }
                    break;
                case 3006:
                    if ((Rc.cfg.QuanShangID >= 1600
                            && Rc.cfg.QuanShangID < 1700)
                            || Rc.cfg.QuanShangID == 2100
                            || Rc.cfg.QuanShangID == 1200
                            || Rc.cfg.QuanShangID == 2103
                            || Rc.cfg.QuanShangID == 3500
                            || Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
                        pageData.m_sTitle = "限价卖出";
                    } else {
                        pageData.m_sTitle = "意向卖出";
                    }
                    break;
                case 3007:
                    pageData.m_sTitle = "定价买入";
                    break;
                case 3008:
                    pageData.m_sTitle = "定价卖出";
                    break;
                case 3009:
                    if (3500 == Rc.cfg.
                            QuanShangID
                            || Rc.cfg.pPageAttrSet.bIsGeneralEdition()
                            ) {
                        pageData.m_sTitle = "成交确认买入";
                    } else {
                        pageData.m_sTitle = "确认买入";
                    }

                    break;
                case 3010:
                    if (3500 == Rc.cfg.
                            QuanShangID
                            || Rc.cfg.pPageAttrSet.bIsGeneralEdition()
                            ) {
                        pageData.m_sTitle = "成交确认卖出";
                    } else {
                        pageData.m_sTitle = "确认卖出";
                    }
                    break;
                case 13016://互报确认
                    pageData.m_sTitle = "互报成交确认买入";
                    break;
                case 13017://互报确认
                    pageData.m_sTitle = "互报成交确认卖出";
                    break;
                default:
                    break;
            }
        }
        setSelfTitle();
    }

    /**
     * After the base reset, the confirmation page types and 4736/4737 drop their agreement number
     * and seat, and 13016/13017 also drop the counterparty shareholder. Only the String values are
     * cleared here; the edits keep their text until something writes to them.
     */
    @Override
    protected void InitStockCanvas(){
        super.InitStockCanvas();
        switch (pageData.m_nPageType) {
            case 3009:
            case 3010:
            case 4736:
            case 4737:
                m_sYDXH = "";
                m_sDSXW = "";
                break;
            case 13016:
            case 13017:
                m_sYDXH = "";
                m_sHBQR = "";
                m_sDSXW = "";
                break;
            default:
                break;
        }
    }
    /**
     * A foreground 150/151 reply on pages where IsShowZhuanRangType holds chains a foreground 5124
     * transfer-type query. Background refreshes never chain one.
     */
    @Override
    public void doDealAfterGetData(Req req) {
        if ((req.action == 150 || req.action == 151)
                && Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan
                .IsShowZhuanRangType(pageData.m_nPageType) && !req.IsBg) {
            Req req1 = new Req(5124, Req.TRADE, this);
            req1.IsBg = false;
            req1.sendData();
        }
        // Replies to 5124 and 116 only update their own label and return without calling the base.
        // Every other reply, 150/151 included, goes through the base handler first.
        if (req.action == 5124) {
            m_typesoftransferTextView
                    .setText(m_typesoftransferValue);
            return;

        }else if(req.action == 116){
            m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney,2));
            return;
        }
        else {
            super.doDealAfterGetData(req);
        }
        // After an order reply, the confirmation pages write their String values back into the
        // extra edits, so whatever the base handling left in those values is shown.
        if (req.action== 178) {
            switch (pageData.m_nPageType) {
                case 3009:
                case 3010:
                case 4736:
                case 4737:
                    m_YdxhEdit.setText(m_sYDXH);
                    m_DsxwEdit.setText(m_sDSXW);
                    break;
                case 13016:
                case 13017:
                    m_YdxhEdit.setText(m_sYDXH);
                    m_DsxwEdit.setText(m_sDSXW);
                    m_HBQREdit.setText(m_sHBQR);
                    break;
            }

        }
    }
    /**
     * Returns the resource id for the price minus button (0) or plus button (any other value).
     * Buy-side pages get buy styling and sell-side pages sell styling. On 3009/3010 with
     * IsSanBanQueRen_WebYiXianDan, the values 0 and 1 get disabled styling, matching the price
     * edit that AddEditStockCodeViews disables there. Unlisted page types return 0.
     */
    @Override
    public int getPriceBtnBgResid(int nSubOrAddBtn){
        switch(pageData.m_nPageType){
            case 13016:
            case 3005:
            case 3007:
                if(nSubOrAddBtn==0) {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
                }else{
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
                }
            case 13017:
            case 3006:
            case 3008:
                if(nSubOrAddBtn==0) {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock");
                }else{
                    return Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock");
                }
            case 3009:
                if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan()
                        &&nSubOrAddBtn==0){
                    return Pub.getDrawabelID(getContext(), "tzt_arrow_disenablesubbg_hkstock");
                }
                if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan()
                        &&nSubOrAddBtn==1){
                    return Pub.getDrawabelID(getContext(), "tzt_arrow_disenableaddbg_hkstock");
                }
                if(nSubOrAddBtn==0) {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
                }else{
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
                }
            case 3010:
                if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan()
                        &&nSubOrAddBtn==0){
                    return Pub.getDrawabelID(getContext(), "tzt_arrow_disenablesubbg_hkstock");
                }
                if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan()
                        &&nSubOrAddBtn==1){
                    return Pub.getDrawabelID(getContext(), "tzt_arrow_disenableaddbg_hkstock");
                }
                if(nSubOrAddBtn==0) {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock");
                }else{
                    return Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock");
                }

            default:
                break;
        }
        return 0;
    }
    /**
     * Uses the same buy/sell split as the price buttons, with 3009 and 3010 added to the normal
     * buy and sell groups. IsSanBanQueRen_WebYiXianDan is not read here. Unlisted page types
     * return 0.
     */
    @Override
    public int getCountBtnBgResid(int nSubOrAddBtn){
        switch(pageData.m_nPageType){
            case 13016:
            case 3005:
            case 3007:
            case 3009:

                if(nSubOrAddBtn==0) {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
                }else{
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
                }
            case 13017:
            case 3006:
            case 3008:
            case 3010:
                if(nSubOrAddBtn==0) {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock");
                }else{
                    return Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock");
                }

            default:
                break;
        }
        return 0;
    }
    /**
     * Picks a button list for the page type. If the page-specific entry gives no buttons, it falls
     * back to the generic buy or sell list. sTibTempName starts as the sell list and is
     * overwritten only for buy-side pages.
     */
    @Override
    public void setToolBar() {
        String sTibName = "";
        String sTibTempName = "tradesellbar";
        switch (pageData.m_nPageType) {
            case 3005:
                sTibName = "tradesanbanyxbuybar";
                sTibTempName = "tradebuybar";
                break;
            case 3006:
                sTibName = "tradesanbanyxsellbar";
                break;
            case 3007:
                sTibName = "tradesanbandjbuybar";
                sTibTempName = "tradebuybar";
                break;
            case 3008:
                sTibName = "tradesanbandjsellbar";
                break;
            case 3009:
                sTibName = "tradesanbanqrbuybar";
                sTibTempName = "tradebuybar";
                break;
            case 3010:
                sTibName = "tradesanbanqrsellbar";
                break;
            case 13016:
                sTibName = "tradesanbanbuybar";
                sTibTempName = "tradebuybar";
                break;
            case 13017:
                sTibName = "tradesanbansellbar";
                break;
            default:
                sTibTempName = "";
                break;
        }
        // The fallback is used when the split result is null or has no rows.
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sTibName,4));
        if(null==m_arrButton||m_arrButton.length<=0){
            m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sTibTempName,4));
        }

        m_btnConfimBackLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_toolbar"));
        // When the page-type spinner is shown, it is built before the toolbar so
        // m_TradePageTypeSpinner exists and can be made visible. The toolbar then gets half of
        // stockLinear's width, as it also does when IsShowToolAccountType holds; otherwise it gets
        // the full width.
        if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsShowTradePageType(pageData.m_nPageType))
        {
            TradePageTypeSpinner();
            if (null != m_TradePageTypeSpinner) {
                m_TradePageTypeSpinner.setVisibility(View.VISIBLE);
            }
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth()/2);
        }else {

            if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsShowToolAccountType(pageData.m_nPageType)) {
                setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth()/2);
            }else {
                setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth());
            }
        }
    }

    /**
     * The keyboard is closed for every button. On 3009/3010 with IsSanBanQueRen_WebYiXianDan,
     * three actions are handled here: 1108 re-queries the current stock when a code exists, 1111
     * is ignored, and 1112 clears the quantity on the UI thread. Every other action and page
     * combination goes to the base handler.
     */
    @Override
    public void onbtnClicked(tztButtonClickStruct tztButtonClickStruct) {
        CloseSysKeyBoard();
        switch(tztButtonClickStruct.m_nAcrion){
            case 1108:
                if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan()&&(
                        (pageData.m_nPageType == 3009)
                        ||(pageData.m_nPageType == 3010)
                ))
                {
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        // Clearing m_bDataPrepared makes createReq run the stock queries instead
                        // of sending action 178.
                        m_bDataPrepared = false;
                        createReq(false);
                    }
                }
                else {
                    super.onbtnClicked(tztButtonClickStruct);
                }
                break;
            case 1111:
                if(!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan()
                        || (pageData.m_nPageType != 3009
                                && pageData.m_nPageType != 3010))
                {
                    super.onbtnClicked(tztButtonClickStruct);
                }
                break;
            case 1112:
                if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan()&&(
                        (pageData.m_nPageType == 3009)
                                ||(pageData.m_nPageType == 3010)
                ))
                {
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            m_Volume = "";
                            m_countEditText.setText(m_Volume);
                        }
                    });

                }else {
                    super.onbtnClicked(tztButtonClickStruct);
                }
        break;
            default:
                super.onbtnClicked(tztButtonClickStruct);
                break;
        }

    }

    /**
     * Reads m_sPriceType, so initPriceType must already have run. Price types "c" and "d", and
     * pages 4736/4737, get the agreement-number and seat rows. Price type "d", or pages
     * 13016/13017, also get the counterparty shareholder row.
     */
    @Override
    public void AddEditStockCodeViews() {
        super.AddEditStockCodeViews();

        TypesoftransferLayout();

        if(m_sPriceType.equals("c") || m_sPriceType.equals("d")
                || pageData.m_nPageType == 4736
                || pageData.m_nPageType == 4737){
            AddYueDingXuHaOView();
            AddDuiFangXiWeiView();
        }
        if(m_sPriceType.equals("d")
                || pageData.m_nPageType == 13016
                || pageData.m_nPageType == 13017
                )
        {
            AddDuiFangGuDong();
        }
        // On price type "c" with IsSanBanQueRen_WebYiXianDan, the price, agreement-number and seat
        // edits are disabled. Those edits exist at this point because the "c" branch above created
        // them.
        if(m_sPriceType.equals("c")
                &&Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan())
        {
            m_priceEditText.setEnabled(false);
            m_YdxhEdit.setEnabled(false);
            m_DsxwEdit.setEnabled(false);
        }

    }
    /**
     * Builds the view tree. The page type picks one of three layouts to inflate, which is sized to
     * GetBodyWidth by topInputHeight. The input and buy/sell views are then added, followed by
     * either the pager or the holdings web view. pLinearLayout must be inflated before
     * AddEditStockCodeViews, because every Add method looks up its views in it.
     */
    @Override
    public void onInit() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(_nBgColor);
        InitHq();
        String sLayoutName = "";
        switch (pageData.m_nPageType) {
            case 3005:
            case 3006:
            case 3007:
            case 3008:
                sLayoutName = "tzt_buyorsell_sanban";
                break;
            case 13016:
            case 13017:
                sLayoutName = "tzt_buyorsell_sanban_hubaoqueren";
                break;
            case 3009:
            case 3010:
                sLayoutName = "tzt_buyorsell_sanban_queren";
                break;
            default:
                break;

        }

        LayoutInflater mLayoutInflater = LayoutInflater
                .from(getContext());
        pLinearLayout = (LinearLayout) mLayoutInflater.inflate(
                Pub.getLayoutID(getContext(), sLayoutName), null);

        pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                this.GetBodyWidth(), topInputHeight));

        AddEditStockCodeViews();
        AddSellOrBuyViews();
        this.addView(pLinearLayout);

        // Resets the static stock code, name and type shared through FormBase.
        FormBase.m_StockCode = "";
        FormBase.m_StockName = "";
        FormBase.m_byteStockType = 0;

        // These three pass params are read with the true flag, and their results are not kept.
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
        if (m_bHaveViewPage) {
            initViewPager();
        }else{
            initChiCangWebView("tztsanbanstockjysmallurl");
        }
        // InitHq runs again here, then the WuDang and general post-processing run with empty
        // requests. Any exception is swallowed, so onInit still completes.
        try {
            InitHq();
            doDealAfterGetDataWuDang(new Req());
            dealAfterGetData(new Req());
        }catch (Exception e){
        }
    }

    /**
     * Builds three pages in a fixed order: index 0 is the trend view, index 1 a web layout with id
     * 3016, and index 2 a web layout with id 3018. getData relies on this order when it jumps to
     * index 2. The pager leaves one font height for the indicator added below it.
     */
    @Override
    public void initViewPager() {

        int titleHeight = getFontHeight();
        CRect aViewPageRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right, bottomViewPageHeight-titleHeight);

        viewPager = new htscStyleHqViewPage(getContext(), this, true);
        viewPager.setmPager(viewPager);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(aViewPageRect.Width(), aViewPageRect.Height()));
        viewPager.setBackgroundColor(_nBgColor);
        listPager = new LinkedList<View>();
        // When getFlagMapName returns a non-empty flag, the URL key comes from column 1 and the
        // flag from column 0. Otherwise the defaults "0" and "tztjymychicang" are used.
        String temp[] = record.getFlagMapName(pageData.m_nPageType);

        String flag = "0";
        String url = "tztjymychicang";
        if(null!=temp&&!Pub.IsStringEmpty(temp[0])){
            url =temp[1];
            flag = temp[0];
        }

    // The flag is put into the URL template with String.format. On 3009/3010 the current code is
    // appended, so for example flag "5" and code "123456" give the template filled with 5 followed
    // by 123456. The result is stored as PARAM_HTTPServer before the first web layout is built.
    if(!Pub.IsStringEmpty(flag)){
        String strUrl = String.format(Rc.getMapValue().get(url, 1), flag);
        if(pageData.m_nPageType == 3009
                ||pageData.m_nPageType == 3010
                ){
            strUrl = strUrl + m_StockCode;
        }
        TztDealPassParam.SetParam("PARAM_HTTPServer",strUrl);
    }

        StockStruct structStock = null;
        if(!Pub.IsStringEmpty(m_StockCode)){
            structStock = new StockStruct(m_StockCode,0);
        }

        GjscTradeTrendLayout fenshiLayout = new GjscTradeTrendLayout(getContext(), m_pCallBack, aViewPageRect, structStock);
        fenshiLayout.setBackgroundColor(_nBgColor);
        listPager.add(fenshiLayout);

        // The empty title overrides keep the embedded web pages from changing this form's title.
        WebLayout webLayout = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 3016, aViewPageRect) {

            @Override
            public void setSelfTitle() {
            }
            @Override
            public void setTitle() {
            }
        };
        webLayout.setBackgroundColor(_nBgColor);
        listPager.add(webLayout);
        webLayout.createReq(false);

        // The second web page's URL is set just before that layout is built; it comes from another
        // map entry with the flag appended directly instead of formatted in.
        TztDealPassParam.SetParam("PARAM_HTTPServer",Rc.getMapValue().get("tztsanbanstockjycedansmallurl", 1)+flag);
        webLayout = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 3018, aViewPageRect) {
            @Override
            public void setSelfTitle() {
            }
            @Override
            public void setTitle() {
            }
        };
        webLayout.setBackgroundColor(_nBgColor);
        webLayout.createReq(false);
        listPager.add(webLayout);

        viewPager.setAdapter(new ViewPageAdapter(listPager));
        viewPager.setCurrentItem(currIndex);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        this.addView(viewPager);

        indic = new CircleFlowIndicator(getContext(), viewPager);
        indic.setBackgroundColor(_nBgColor);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                m_pBodyRect.Width(), titleHeight);
        indic.setLayoutParams(params);
        this.addView(indic);
        // The indicator is told the current page 80 ms later, after the pager and indicator have
        // been added to this view.
        postDelayed(new Runnable() {
            public void run() {
                indic.onSwitched(viewPager, currIndex);
            }
        }, 80);

    }

    /**
     * With IsSanBanQueRen_WebYiXianDan and price type "c", the price step buttons get disabled
     * backgrounds, matching the price edit that AddEditStockCodeViews disables.
     */
    @Override
    public void AddPriceView() {
        super.AddPriceView();
        if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan()&&m_sPriceType.equals("c")
                ){
            //价格加减按钮显示为禁用样式
            m_LayoutPriceSub.setBackgroundResource(Pub.getDrawabelID(
                    getContext(), "tzt_arrowdisenablesubbg_hkstock"));
            m_LayoutPriceAdd.setBackgroundResource(Pub.getDrawabelID(
                    getContext(), "tzt_arrowdisenableaddbg_hkstock"));
        }
    }
    /**
     * Only the listed page types get the right-hand picker image on the code edit; 3010 gets it
     * only while IsSanBanQueRen_WebYiXianDan is off. QuanShangID 2800 skips the image but still
     * sets the click listener. A tap sends action 5173 in the foreground, and fast double taps are
     * ignored.
     */
    public void AddStockCodeSelImage(String sImgName) {
        int nPageType = pageData.m_nPageType;
        if (nPageType == 2104
                || nPageType == 2152
                || nPageType == 3006
                || nPageType == 3008
                || nPageType == 4733
                || nPageType == 4735
                || nPageType == 4737
                || nPageType == 13017
                ||(nPageType == 3010
                        &&!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan.IsSanBanQueRen_WebYiXianDan())
                ) {
            if(Rc.cfg.QuanShangID!= 2800) m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(
                    getContext(), sImgName)), true);
            m_stockcodeEditText
                    .setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

                        @Override
                        public void OnClickRightImage() {
                            if (m_stockcodeEditText.isFastDoubleClick()) {
                                return;
                            }
                            // 创建协议请求
                            Req req = new Req(5173, Req.TRADE,
                                    m_pLayoutBase);
                            req.IsBg = false;
                            req.sendData();

                        }

                        @Override
                        public void OnClickLeftImage() {

                        }
                    });

        }
    }
    /**
     * Looks up its row and edit in pLinearLayout, so it must run after onInit inflates the layout.
     * The row id is set to the row's own hash code. A non-empty m_sYDXH, for example from
     * getStockFromParam, is shown in the edit.
     */
    public void AddYueDingXuHaOView() {
        m_YdxhLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_yuedingxuhao"));
        m_YdxhLayout.setId(m_YdxhLayout.hashCode());

        m_YdxhEdit = (tztEditText) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_edit_yuedingxuhao"));

        m_YdxhEdit.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_YdxhEdit);

        if (null != m_sYDXH && m_sYDXH.length() > 0) {
            m_YdxhEdit.setText(m_sYDXH);
        }

        m_YdxhLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Writes to m_YdxhEdit for QuanShangID 2100 and 2103, so AddYueDingXuHaOView must run first,
     * as AddEditStockCodeViews ensures.
     */
    public void AddDuiFangXiWeiView() {
        m_DsxwLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_duifangxiwei"));
        m_DsxwLayout.setId(m_DsxwLayout.hashCode());

        m_DsxwEdit = (tztEditText) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_edit_duifangxiwei"));

        m_DsxwEdit.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_DsxwEdit);

        if(Rc.cfg.QuanShangID == 2100 ||
        	Rc.cfg.QuanShangID == 2103){
        	// The PARAM_STOCKDETAIL_CONTENT1 pass param is split at its first "&": the text before
        	// it becomes m_sYDXH and the text after it m_sDSXW. For example "A12&B34" gives A12
        	// and B34. Without an "&", the earlier values are kept and written back.
        	String temp = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1",true);
        	if(temp.indexOf("&")>-1){
        		m_sYDXH = temp.substring(0, temp.indexOf("&"));
        		m_sDSXW = temp.substring(temp.indexOf("&")+1, temp.length());
        	}
        	
        	m_DsxwEdit.setText(m_sDSXW);
            m_YdxhEdit.setText(m_sYDXH);
        }
        if (null != m_sDSXW&& m_sDSXW.length() > 0) {
            m_DsxwEdit.setText(m_sDSXW);
        }
        m_DsxwLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The row is made visible only if the layout has it. The edit is not prefilled here; m_sHBQR
     * reaches it through SetReqStockCode or an order reply.
     */
    public void AddDuiFangGuDong() {
        m_HBQRLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_duifanggudong"));
        if(null!=m_HBQRLayout) {
            m_HBQRLayout.setId(m_HBQRLayout.hashCode());
            m_HBQRLayout.setVisibility(View.VISIBLE);
        }

        m_HBQREdit = (tztEditText) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_edit_duifanggudong"));

        m_HBQREdit.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_HBQREdit);
    }

    /**
     * When the account row exists, tapping anywhere on it opens the account picker, and the row is
     * hidden when m_bHaveGDAccount is false. Without the row, only the text view gets the
     * listener, and only when that flag holds.
     */
    @Override
    public void AddStockAccountLayout() {
        m_AccountLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_account"));

        if (null != m_AccountLayout) {
            m_AccountTextView = (TextView) pLinearLayout
                    .findViewById(Pub.getViewID(getContext(),
                            "tzt_trade_widgetspinner_account"));
            m_AccountLayout.setOnClickListener(pAccountClickListener);
            if (!m_bHaveGDAccount) {
                m_AccountLayout.setVisibility(View.GONE);
            }
        } else {
            m_AccountTextView = (TextView) pLinearLayout
                    .findViewById(Pub.getViewID(getContext(),
                            "tzt_trade_widgetspinner_account"));
            if (null != m_AccountTextView && m_bHaveGDAccount) {
                m_AccountTextView.setOnClickListener(pAccountClickListener);
            }
        }
    }
    /**
     * One watcher is added per edit, and it branches on which edit it is attached to. For the code
     * edit, reaching m_nStockReqLength with a new code while m_CanSearch holds loads that stock.
     * Shorter input either sends 3009/3010 to the list page or clears the previous stock.
     */
    @Override
    public void SetTextChanged(final tztEditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edittext == m_stockcodeEditText) {
                    String current1 = edittext.getText().toString();
                    TztLog.e("SetTextChanged", "STOCK.str=" + current1
                            + ";m_sStockCode=" + m_StockCode);
                    if (m_StockCode == null) {
                        m_StockCode = "";
                    }
                    // Example with m_nStockReqLength 6: typing the sixth digit of a code different
                    // from m_StockCode stores it, clears m_bDataPrepared, sends createReq, moves
                    // focus to the quantity, widens the length filter to 100, closes the keyboard
                    // and starts the stock refresh.
                    if (current1.length() == m_nStockReqLength && !current1.equals(m_StockCode)
                            && (edittext.hashCode() == m_stockcodeEditText
                            .hashCode()) && m_CanSearch) {

                        m_StockCode = current1;
                        m_bDataPrepared = false;
                        createReq(false);
                        m_countEditText.setFocusable(true);
                        m_countEditText.setFocusableInTouchMode(true);
                        m_countEditText.requestFocus();

                        m_stockcodeEditText
                                .setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                                        100) });

                        record.CloseSysKeyBoard();
                        StartRefreshStock();

                    } else {

                        // On 3009/3010, any non-empty shorter code goes to page 3017 with the list
                        // URL formatted with 13012 or 13013 and the partial code passed along.
                        // Before that, the trend view is cleared when the code is one character
                        // short or empty.
                        if (current1.length() < m_nStockReqLength) {
                            String intentionWebSite = Rc.getMapValue().get("tztsanbanintentionlisturl", 1);
                            String tempstr = current1;
                            if(!Pub.IsStringEmpty(tempstr)) {
                                if (pageData.m_nPageType == 3009) {
                                    if(tempstr.length()==m_nStockReqLength-1||tempstr.length()<1) {
                                        if(null!=listPager&&listPager.size()>0){
                                            if(listPager.get(0) instanceof GjscTradeTrendLayout) {

                                                GjscTradeTrendLayout fenshiLayout = (GjscTradeTrendLayout) listPager.get(0);
                                                fenshiLayout.setStockStruct(null,0);
                                            }
                                        }
                                    }
                                    TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(intentionWebSite,13012));
                                    TztDealPassParam.SetParam("PARAM_STOCKCODE", current1);
                                    ChangePage(3017, false);
                                    return;
                                } else if (pageData.m_nPageType == 3010) {

                                    if(tempstr.length()==m_nStockReqLength-1||tempstr.length()<1) {
                                        if(null!=listPager&&listPager.size()>0){
                                            if(listPager.get(0) instanceof GjscTradeTrendLayout) {

                                                GjscTradeTrendLayout fenshiLayout = (GjscTradeTrendLayout) listPager.get(0);
                                                fenshiLayout.setStockStruct(null,0);
                                            }
                                        }
                                    }
                                    TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(intentionWebSite,13013));
                                    TztDealPassParam.SetParam("PARAM_STOCKCODE", current1);
                                    ChangePage(3017, false);
                                    return;
                                }
                            }
                            // On other pages, shorter input re-enables searching and clears code
                            // info. With a required length of 6, deleting back to five characters
                            // or to nothing also clears the trend view's stock.
                            m_CanSearch = true;
                            ClearCodeInfo();

                            if(current1.length()==m_nStockReqLength-1||current1.length()<1) {
                                if(null!=listPager&&listPager.size()>0){
                                    if(listPager.get(0) instanceof GjscTradeTrendLayout) {

                                        GjscTradeTrendLayout fenshiLayout = (GjscTradeTrendLayout) listPager.get(0);
                                        fenshiLayout.setStockStruct(null,0);
                                    }
                                }
                            }

                        }
                    }
                } else if (edittext == m_countEditText) {
                    // Quantity edits recalculate the money shown for the count. Price edits first
                    // apply the dotValid decimal check and then recalculate.
                    setCountCanUseMoney();
                } else if (edittext == m_priceEditText) {
                    Pub.checkEditTextViewDecimal(edittext, dotValid);
                    setCountCanUseMoney();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Any quantity change unchecks the three position radio buttons and resets their
            // drawables, so no position preset stays marked after the quantity is typed by hand.
            @Override
            public void afterTextChanged(Editable s) {
                if (m_bHaveCangWei) {
                    if (pRadioButton1 != null && edittext == m_countEditText) {
                        pRadioButton1
                                .setButtonDrawable(Pub.getDrawabelID(
                                        getContext(),
                                        "tzt_trade_hold_radio"));
                        pRadioButton2
                                .setButtonDrawable(Pub.getDrawabelID(
                                        getContext(),
                                        "tzt_trade_hold_radio"));
                        pRadioButton3
                                .setButtonDrawable(Pub.getDrawabelID(
                                        getContext(),
                                        "tzt_trade_hold_radio"));
                        pRadioButton1.setChecked(false);
                        pRadioButton2.setChecked(false);
                        pRadioButton3.setChecked(false);
                    }
                }
            }
        });
    }
    /**
     * The code edit with no code sends 3009/3010 to the list page 3017; otherwise setStockEditText
     * runs. On 3009/3010 the price edit never does the normal handling below: without a code it
     * also goes to 3017, and with a code it just returns.
     */
    @Override
    public void onFocusChange(tztEditText pEditText, boolean hasFocus) {

        if (pEditText == m_stockcodeEditText) {
            if (Pub.IsStringEmpty(m_StockCode)) {
                String intentionWebSite = Rc.getMapValue().get("tztsanbanintentionlisturl", 1);
                if (pageData.m_nPageType == 3009) {
                    TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(intentionWebSite,13012));
                    ChangePage(3017, false);
                    return;
                } else if (pageData.m_nPageType == 3010) {
                    TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(intentionWebSite,13013));
                    ChangePage(3017, false);
                    return;
                }
            }

            setStockEditText("onFocusChange");
        } else if (pEditText == m_priceEditText) {

            if (pageData.m_nPageType == 3009
                    || pageData.m_nPageType == 3010) {
                if (Pub.IsStringEmpty(m_StockCode)) {
                    String intentionWebSite = Rc.getMapValue().get("tztsanbanintentionlisturl", 1);
                    if (pageData.m_nPageType == 3009) {
                        TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(intentionWebSite,13012));
                        ChangePage(3017, false);
                        return;
                    } else if (pageData.m_nPageType == 3010) {
                        TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(intentionWebSite,13013));
                        ChangePage(3017, false);
                        return;
                    }
                }
                return;
            }

            // On the other pages the price edit gets a highlighted border while focused. When it
            // loses focus with a non-empty, enabled and clickable price on a page where
            // IsCanReqForCanUseCount holds, the count query is requested.
            if (hasFocus) {
                pEditText.setBackgroundResource(Pub.getDrawabelID(
                        getContext(), "bg_border_yesllow"));
            } else {
                pEditText.setBackgroundResource(Pub.getDrawabelID(
                        getContext(), "bg_border"));
            }
            if (!Pub.IsStringEmpty(m_priceEditText.getText()
                    .toString())) {
                setPriceValue(m_priceEditText.getText().toString(),
                        "onFocusChange");
            }

            if (!m_Price.equals("") && m_priceEditText.isEnabled()
                    && m_priceEditText.isClickable() && !hasFocus&&IsCanReqForCanUseCount(pageData.m_nPageType)) {
                m_bIsPriceToChangeCount = true;
                createReq(false);
            }
        } else if (pEditText == m_countEditText) {

            // The quantity edit requests the count query on every focus change, whether it gains
            // or loses focus.
            m_bIsPriceToChangeCount = true;
            createReq(false);
        }
        // The keyboard is closed on any focus loss, and also on focus gain for edits other than
        // code, price and quantity.
        if (!hasFocus
                || (pEditText != m_priceEditText && pEditText != m_stockcodeEditText && pEditText != m_countEditText)) {
            record.CloseSysKeyBoard();
        }
    }
    /**
     * After the base sets the request code, the confirmation pages and 4736/4737 push the String
     * values and m_Volume back into their edits. 13016/13017 also restore the counterparty
     * shareholder.
     */
    @Override
    public void SetReqStockCode() {
        super.SetReqStockCode();
        switch (pageData.m_nPageType) {
            case 3009:
            case 3010:
            case 4736:
            case 4737:
                m_YdxhEdit.setText(m_sYDXH);
                m_DsxwEdit.setText(m_sDSXW);
                m_countEditText.setText(m_Volume);
                break;
            case 13016:
            case 13017:
                m_YdxhEdit.setText(m_sYDXH);
                m_DsxwEdit.setText(m_sDSXW);
                m_HBQREdit.setText(m_sHBQR);
                m_countEditText.setText(m_Volume);
                break;
        }
    }
}
