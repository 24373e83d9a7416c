/*
 * Runs the covered lock and unlock entry page for stock options, with page type 17614 for locking
 * and 17615 for unlocking. Entering a code makes createReq send request 5400. getQueryBaseInfo
 * then takes the stock name and account type from the returned grid, and the 5400 branch of
 * doDealAfterGetData chains request 5406 to show the lockable or unlockable count. Pressing the
 * page's button runs GoToTradeInfo, which checks the input, fills pEntrustStruct and opens a
 * confirmation dialog. Choosing button 23 there sets m_bDataPrepared, so createReq sends entrust
 * 5407, and setEntrust copies the struct into it and then drops it. m_SuccStockCode,
 * m_WTACCOUNTTYPE and n_sMaxCount carry state between these responses.
 */
package cnhj.basehqtrade.geguqiquan;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustGGQQStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.ui.TableTradeCanvas;

/**
 * <p>备兑锁定/解锁</p>
 */
public class TztGgqqCoveredLock extends GjscJYBuyOrSell {
    /**
     * 委托参数
     */
    public TztEntrustGGQQStruct pEntrustStruct;
    /**
     * Holds the trade table built in onInit and placed below the input block. Its type depends on
     * the page type.
     */
    TableTradeCanvas pTable = null;

    /**
     * Sets inherited fields before calling setTitle, so the title lookup runs after the super
     * constructor has stored the page data.
     */
    public TztGgqqCoveredLock(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack,
                              int pageType, CRect aRect) {
        super(activity, pCallBack, pageType, aRect);
        moveStep = 1;
        dotValid = 4;
        m_nStockReqLength = 6;
        m_bHaveCangWei = false;
        setTitle();
    }

    /**
     * Closes the system keyboard first. Both page actions go to input checking, and every other
     * action goes to the superclass.
     */
    @Override
    public void onbtnClicked(tztButtonClickStruct pBtn) {
        CloseSysKeyBoard();
        switch (pBtn.m_nAcrion) {
            case 17614:
            case 17615:
                // m_bHaveSending is set in createReq, so no new confirmation is opened while a
                // request from this page is marked as sending.
                if (m_bHaveSending)
                    return;
                GoToTradeInfo();
                break;
            default:
                super.onbtnClicked(pBtn);
                break;
        }
    }

    /**
     * 设置请求的代码
     */
    @Override
    public void SetReqStockCode() {
        // Overwrites the code field only when the passed parameter is non-empty. An empty
        // parameter leaves the current field text as it is.
        String sParam = TztDealPassParam.GetParam("PARAM_STOCKCODE",
                true);
        if (!Pub.IsStringEmpty(sParam)) {
            m_stockcodeEditText.setText(sParam);
        }
    }

    /**
     * Works in two phases driven by m_bDataPrepared: a lookup before the user confirms, and the
     * entrust after the confirmation dialog sets the flag.
     */
    @Override
    public void createReq(boolean bBg) {
        if (buyOrSellLinear == null) {
            onInit();
        }
        Req req = null;
        // The flag is raised before the page type is checked, so it is set even on the empty-code
        // path below that returns without sending.
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            // 备兑锁定/解锁
            case 17614:
            case 17615:
                if (!m_bDataPrepared) {
                    // With no code there is nothing to look up, so createReqWithoutLink is used
                    // and no Req is sent from here.
                    if (Pub.IsStringEmpty(m_StockCode)) {
                        createReqWithoutLink();
                        return;
                    }
                    // 取资金账户
                    req = new Req(5400, Req.TRADE, this, 8);
                } else {
                    // This is reached only after DealDialogAction has set m_bDataPrepared. IsRetry
                    // is cleared on the entrust request.
                    req = new Req(5407, Req.TRADE, this, 8);
                    req.IsRetry = false;
                }
                break;
        }
        // For page types other than 17614 and 17615, req stays null and nothing is sent.
        if (req != null) {
            req.IsBg = bBg;
            req.sendData();
        }
    }

    /**
     * Each builder adds its fields to pReq through SetString and returns null. The request body
     * therefore lives in pReq, not in the returned array.
     */
    @Override
    public byte[] setData(Req pReq) throws Exception {
        switch (pReq.action) {
            case 5400:
                return setQueryBaseInfo(pReq);
            case 5406:
                return setQueryCanCount(pReq);
            case 5407:
                return setEntrust(pReq);
            default:
                return super.setData(pReq);
        }
    }

    /**
     * Only replies 5400 and 5406 continue to dealAfterGetData, initData and repaint. A 5407 reply
     * or an unknown action returns straight after its handling.
     */
    @Override
    public synchronized void getData(Req pReq) throws Exception {
        switch (pReq.action) {
            case 5400:
                getQueryBaseInfo(pReq);
                break;
            case 5406:
                getQueryCanCount(pReq);
                break;
            case 5407:
                getEntrust(pReq);
                return;
            default:
                return;
        }
        dealAfterGetData(pReq);
        // A failure in initData is logged, but repaint still runs, so the screen shows what the
        // reply handlers already set.
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        repaint();
    }

    /**
     * 查询基本信息
     */
    protected byte[] setQueryBaseInfo(Req pReq) throws Exception {
        // All four values come from the current option account and the typed code. An exception is
        // logged and swallowed, so the method still returns null.
        try {
            pReq.addFunction();
            pReq.SetString("Account", Rc.curGgqqAccount.account);
            pReq.SetString("UserCode",
                    Rc.curGgqqAccount.m_UserCode);
            pReq.SetString("stockCode", m_StockCode);
            pReq.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 查询可锁定/解锁数量
     */
    protected byte[] setQueryCanCount(Req pReq) throws Exception {
        // The business activity "100" and getDirection() match the values setTradeEntrustStruct
        // later puts into the entrust. The quantity query and the order therefore describe the
        // same operation.
        try {
            pReq.addFunction();
            pReq.SetString("Businessactivity", "100");
            pReq.SetString("Direction", getDirection());
            pReq.SetString("Price", "");
            pReq.SetString("Account", Rc.curGgqqAccount.account);
            pReq.SetString("KHBranch",
                    Rc.curGgqqAccount.m_khbranch);
            pReq.SetString("UserCode",
                    Rc.curGgqqAccount.m_UserCode);
            // The account for the stored account type comes from the option trade settings, and it
            // is added only when that lookup is non-empty.
            String sCurWTAccount = Rc.cfg//
                    .pTradeAttrSet.//
                    pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(sCurWTAccount))
                pReq.SetString("WTAccount", sCurWTAccount);
            pReq.SetString("wtaccounttype", m_WTACCOUNTTYPE);
            pReq.SetString("StockCode", m_StockCode);
            pReq.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    protected byte[] setEntrust(Req pReq) throws Exception {
        // Uses pEntrustStruct once. If it is null or empty, no function or field is added to pReq.
        if (pEntrustStruct != null && !pEntrustStruct.isEntrustStructEmpty()) {
            try {
                pReq.addFunction();
                pReq.SetString("UserCode", pEntrustStruct.getUserCode());
                pReq.SetString("fundaccount", pEntrustStruct.getFundaccount());
                // 股东代码
                if (!Pub.IsStringEmpty(pEntrustStruct.getWTAccount()))
                    pReq.SetString("WTAccount", pEntrustStruct.getWTAccount());
                pReq.SetString("wtaccounttype", pEntrustStruct.getWTAccountType());
                pReq.SetString("stockcode", pEntrustStruct.getStockCode());
                pReq.SetString("contactID", pEntrustStruct.getContactID());
                pReq.SetString("volume", pEntrustStruct.getVolume());// 委托数量
                pReq.SetString("Price", pEntrustStruct.getPrice());
                pReq.SetString("Businessactivity", pEntrustStruct.getBusinessactivity());
                pReq.SetString("Direction", pEntrustStruct.getDirection());
                pReq.SetString("KHBranch", pEntrustStruct.getKHBranch());
            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            // Clearing the struct means a later entrust build has nothing to send until
            // GoToTradeInfo fills a new one.
            pEntrustStruct = null;
        }
        return null;
    }

    /**
     * Returns "408" for the lock page and "409" for the unlock page. Any other page type gets an
     * empty string.
     */
    protected String getDirection() {
        String direction;

        switch (pageData.m_nPageType) {
            case 17614:
                // 备兑锁定
                direction = "408";
                break;
            case 17615:
                // 备兑解锁
                direction = "409";
                break;
            default:
                direction = "";
                break;
        }
        return direction;
    }

    /**
     * The column positions come from the reply, with -1 when a column is absent. A missing
     * StockCode column or a null Grid returns early and leaves the earlier lookup values in place.
     */
    protected boolean getQueryBaseInfo(Req pReq) throws Exception {
        m_nStockIndex = pReq.Ans.GetInt("StockCode", -1);
        m_nStockNameIndex = pReq.Ans.GetInt("stockname", -1);
        m_nWTAccountTypeIndex = pReq.Ans.GetInt("wtaccounttypeindex", -1);
        if (m_nStockIndex < 0)
            return true;
        String smystring = pReq.Ans.GetString("Grid");
        if (smystring == null)
            return true;

        // CharCount counts byte 13 (carriage return) in the grid text and passes that count to
        // parseDealInfo as the row count.
        String[][] rights1 = Req
                .parseDealInfo(smystring,
                        Req.CharCount(smystring, (byte) 13));
        // Only the name is reset before the scan, so if no row matches the typed code, the name
        // stays empty.
        m_sStockName = "";
        // Each matching row overwrites the three fields, so the last match wins. For example, with
        // m_StockCode "123456", a row whose code column holds "123456" supplies the name and
        // account type.
        for (String[] sub : rights1) {
            if (sub[m_nStockIndex].equals(m_StockCode)) {
                m_sStockName = sub[m_nStockNameIndex];
                m_SuccStockCode = sub[m_nStockIndex];
                m_WTACCOUNTTYPE = sub[m_nWTAccountTypeIndex];
            }
        }
        return true;
    }

    /**
     * n_sMaxCount is cleared first and filled from AnswerNo only when m_SuccStockCode ends with
     * the reply's ContactID. For example, "123456" ends with "3456", and an empty ContactID also
     * matches because every string ends with "".
     */
    protected boolean getQueryCanCount(Req pReq) throws Exception {
        n_sMaxCount = "";
        if (m_SuccStockCode.endsWith(pReq.Ans.GetString("ContactID")))
            n_sMaxCount = pReq.Ans.GetString("AnswerNo");
        return true;
    }

    /**
     * Resets the page so that the next createReq starts again from the 5400 lookup.
     */
    @Override
    public void ClearCodeInfo() {
        m_bDataPrepared = false;
        InitStockCanvas();
        // For QuanShangID 1300 the code, stock type and account type are kept. Every other broker
        // clears them.
        if (Rc.cfg.QuanShangID != 1300) {
            m_StockCode = "";
            m_StockType = "";
            m_WTACCOUNTTYPE = "";
        }
        m_Price = "";
        m_Volume = "";
        n_sMaxCount = "";
        m_ChaoGenShareStr = "";
        m_Direction = "";
        CancelRefreshStock();
        // m_Volume was set to "" just above, so the second test holds and the count field is
        // always cleared here.
        if (m_countEditText.getText().toString().equals("")
                || (m_Volume != null && m_Volume.equals("")))
            m_countEditText.setText("");
        try {
            // Runs the follow-up handling with a request of action 0, so neither the 5400 nor the
            // 5406 branch of doDealAfterGetData applies. Any exception is ignored.
            dealAfterGetData(new Req(0, Req.HQ, null));
        } catch (Exception e) {
        }
    }

    /**
     * Dialog 901 holds the input errors from GoToTradeInfo, so its buttons do nothing. The
     * confirmation dialog uses the page type as its ID.
     */
    @Override
    public void DealDialogAction(int nPageID, int nBT, String pStrMsg) {
        switch (nPageID) {
            case 901:
                break;

            default:
                switch (nBT) {
                    case 23:
                        switch (nPageID) {
                            case 17614:
                            case 17615:
                                // The flag must be set before createReq, or createReq would send
                                // the 5400 lookup again instead of entrust 5407.
                                m_bDataPrepared = true;
                                createReq(false);
                                break;
                        }
                        break;
                    default:
                        super.DealDialogAction(nPageID, nBT, pStrMsg);
                        break;
                }
                break;
        }
    }

    /**
     * Called with the reply that has just been handled, and picks the screen update by its action.
     */
    @Override
    public void doDealAfterGetData(Req pReq) {
        // 查询备兑锁定数量
        switch (pReq.action) {
            case 5400:
                // The count query is chained only when the lookup found the typed code. It is sent
                // in the foreground, with IsBg false.
                if (!Pub.IsStringEmpty(m_SuccStockCode)) {
                    Req req = new Req(5406, Req.TRADE, this, 8);
                    req.IsBg = false;
                    req.sendData();
                    if (m_stockNameTextView != null) {
                        m_stockNameTextView.setText(m_sStockName);
                    }
                }
                break;

            case 5406:
                if (m_canCountTextView != null) {
                    m_canCountTextView.setText(n_sMaxCount);
                }
                break;

            default:
                // For foreground replies, the default branch puts the stored code back into the
                // field when a price exists and the field differs. It refreshes the price only
                // when the shown name is out of date, then resets the layout.
                if (m_sVol != null) {
                    if (!pReq.IsBg) {
                        setShiJiaWeiTuo("");
                        // 动态刷新股票代码
                        if (!Pub.IsStringEmpty(m_Price)
                                && !m_StockCode.equals(m_stockcodeEditText
                                .getText().toString())) {
                            m_stockcodeEditText.setText(m_StockCode);
                        }
                        if (!m_sStockName.equals(m_stockNameTextView.getText().toString())
                                && !Pub.IsStringEmpty(m_Price)) {
                            setPriceEditText(m_Price, "doDealAfterGetData.ggqqcoveredlock");
                        }
                        m_stockNameTextView.setText(m_sStockName);

                    }
                    // 重设自己列表
                    RefreshLayout();
                }
                break;
        }
    }

    /**
     * 校验输入并弹出委托确认
     */
    @Override
    public void GoToTradeInfo() {
        // Checks run in a fixed order: the code must equal the code confirmed by the lookup, the
        // code must be numeric, and the volume must be an integer. The first failure shows dialog
        // 901 and stops.
        m_Volume = m_countEditText.getText().toString();
        if (Pub.IsStringEmpty(m_SuccStockCode)
                || !m_SuccStockCode.equals(m_StockCode)) {
            startDialog(901, "温馨提示", "证券代码错误!",
                    3);
            return;
        }
        if (!Pub.IsNumber(m_StockCode)) {
            startDialog(901, "温馨提示", "请输入证券代码",
                    3);
            return;

        }
        if (!Pub.IsIntFormat(m_Volume, true)) {
            startDialog(901, "温馨提示", "数量错误，请重新输入",
                    3);
            return;
        }
        record.CloseSysKeyBoard();
        String sInfo = "委托账号："
                + Rc.curGgqqAccount.m_FundAccount;
        sInfo = sInfo + "\r\n证券代码：" + m_StockCode;
        sInfo = sInfo + "\r\n证券名称：" + m_sStockName;
        sInfo = sInfo + "\r\n委托数量：" + m_Volume + "\r\n";
        sInfo = sInfo + "确认进行该委托?";
        // The struct is filled before the dialog opens, so the confirmed entrust sends exactly the
        // values shown in sInfo.
        setTradeEntrustStruct();
        // Using the page type as the dialog ID lets DealDialogAction recognise the confirmation by
        // 17614 or 17615.
        startDialog(pageData.m_nPageType, "确认信息",
                sInfo, 0);
    }

    /**
     * Builds the entrust from the current account and page fields. The stock code is also used as
     * the contract ID, and the activity and direction match the quantity query.
     */
    @Override
    public void setTradeEntrustStruct() {

        pEntrustStruct = new TztEntrustGGQQStruct();
        try {
            pEntrustStruct.setUserCode(Rc.curGgqqAccount.m_UserCode);
            pEntrustStruct.setFundaccount(Rc.curGgqqAccount.m_FundAccount);
            String sCurWTAccount = Rc.cfg//
                    .pTradeAttrSet.//
                    pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(sCurWTAccount))
                pEntrustStruct.setWTAccount(sCurWTAccount);
            pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
            pEntrustStruct.setStockCode(m_StockCode);
            pEntrustStruct.setContactID(m_StockCode);
            pEntrustStruct.setVolume(m_Volume);// 委托数量
            pEntrustStruct.setPrice(m_Price);
            pEntrustStruct.setBusinessactivity("100");
            pEntrustStruct.setDirection(getDirection());
            pEntrustStruct.setKHBranch(Rc.curGgqqAccount.m_khbranch);

        } catch (Exception e) {
            // On any exception the half-filled struct is replaced by a new one, so partial values
            // are not sent.
            pEntrustStruct = new TztEntrustGGQQStruct();
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

    }

    /**
     * Picks a toolbar configuration key by page type. Only the unlock page sets the flag tag on
     * the toolbar layout, and any other type looks up an empty key.
     */
    @Override
    public void setToolBar() {
        int nPageType = pageData.m_nPageType;
        String sTitle = "";
        String sFlag = "";
        switch (nPageType) {
            case 17614:
                // 备兑锁定
                sTitle = "tradeggqqconveredlockbar";
                break;
            case 17615:
                sTitle = "tradeggqqconveredunlockbar";
                sFlag = "firstbtnnomorcolor";
                break;

        }

        m_arrButton = Pub.SplitStr2Array(
                Rc.getMapValue().get(sTitle, (byte) 11));
        m_btnConfimBackLayout.setTag(sFlag);
        setToolBar(m_btnConfimBackLayout, m_arrButton);
    }

    /**
     * 代码添加控件
     */
    @Override
    public void onInit() {
        // Builds the input block from the tzt_ggqq_coveredlock layout. A trade table fills the
        // remaining height, which is the body height minus 270 dip.
        this.removeAllViews();
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        pLinearLayout = (LinearLayout) inflater.inflate(Pub
                .getLayoutID(getContext(), "tzt_ggqq_coveredlock"), null);
        pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                GetBodyWidth(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        AddStockCodeLayout();// 加入一行股票代码
        AddCountView(); // 加入委托数量
        m_btnConfimBackLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_toolbar"));
        setToolBar();
        this.addView(pLinearLayout);
        topInputHeight = record.Dip2Pix(270);
        CRect rect = new CRect(0, 0, GetBodyWidth(), GetBodyHeight()-topInputHeight);
        int tableType = 0;
        // The lock page uses table type 17658 and the unlock page 17654. Any other page type
        // leaves it at 0.
        switch (pageData.m_nPageType) {
            case 17614:
                tableType = 17658;
                break;
            case 17615:
                tableType = 17654;
                break;
        }
        // The anonymous subclass overrides setSelfTitle with an empty body, so the embedded table
        // does not set a title of its own.
        pTable = new TableTradeCanvas(m_pCallBack.getActivity(), m_pCallBack,
                this, tableType, rect) {

            @Override
            public void setSelfTitle() {
            }
        };

        if (pTable != null) {
            // The table sends its own first request as soon as it is created, before it is added
            // to the view.
            pTable.createReq(false);
            pTable.setLayoutParams(new LinearLayout.LayoutParams(rect.Width(), rect.Height()));
            this.addView(pTable);
        }
    }

    /**
     * 加入一行代码
     */
    @Override
    public void AddStockCodeLayout() {
        // When a code was passed in, the field shows it, loses focus and cannot be focused again.
        // The 8-character length filter is applied only in that case.
        m_stockcodeEditText = (tztEditText) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_edit_stockcode"));
        m_stockcodeEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(),
                m_stockcodeEditText);
        setViewBorderStyle(m_stockcodeEditText);
        if (!Pub.IsStringEmpty(m_StockCode)) {
            m_stockcodeEditText.setText(m_StockCode);
            m_stockcodeEditText.clearFocus();
            m_stockcodeEditText.setFocusable(false);
            m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    8)});
        }
        SetTextChanged(m_stockcodeEditText);

        m_stockNameTextView = (TextView) pLinearLayout.findViewById(
                Pub.getViewID(getContext(),
                        "tzt_trade_text_stockname"));

    }


    /**
     * 加入委托数量按钮的一行
     */
    @Override
    public void AddCountView() {
        // Each found row and edit view gets its hash code as its ID. The step and minus/plus
        // controls are looked up in the inflated layout.
        m_countLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_count"));
        m_countLayout.setId(m_countLayout.hashCode());

        m_LayoutCountSub = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_count_subcount"));
        m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());
        m_btnCountSub = (TextView) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_trade_linear_count_subcount_icon"));
        m_txtCountSub = ((TextView) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_trade_linear_count_subcount_step")));
        // Acts only on ACTION_UP and only while the count field is enabled. The listener returns
        // true for every event, so all touches on this control are consumed.
        m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 增加判断只能手动才可以增减
                if (m_countEditText.isEnabled()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            m_countEditText.requestFocus();
                            doDownCount();
                            break;
                    }
                }
                return true;
            }
        });
        // Background index 0 is used for the minus control and 1 for the plus control.
        m_LayoutCountSub.setBackgroundResource(getCountBtnBgResid(0));
        m_countEditText = (tztEditText) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_trade_edit_count"));
        m_countEditText.setId(m_countEditText.hashCode());
        m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_countEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(),
                m_countEditText);
        m_countEditText.setTradeKeyBoard(true);
        m_LayoutCountAdd = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_count_addcount"));
        m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());
        m_btnCountAdd = (TextView) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_trade_linear_count_addcount_icon"));
        m_txtCountAdd = ((TextView) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_trade_linear_count_addcount_step")));

        // Same rules as the minus control, but calls doUpCount.
        m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 增加判断只能手动才可以增减
                if (m_countEditText.isEnabled()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            m_countEditText.requestFocus();
                            doUpCount();
                            break;
                    }
                }
                return true;
            }
        });
        m_LayoutCountAdd.setBackgroundResource(getCountBtnBgResid(1));

        m_canCountTextView = (TextView) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_trade_linear_count_cancount"));
    }


    /**
     * After the superclass handling, swaps the radio button image between the selected and
     * unselected option drawables.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        buttonView.setButtonDrawable(
                Pub.getDrawabelID(getContext(),
                        isChecked ? "tzt_ggqq_hold_radio_sel" : "tzt_ggqq_hold_radio"));
    }


    /**
     * 设置标题
     */
    @Override
    public void setTitle() {
        // The title comes from the first available source: the existing page title, then the
        // passed PARAM_TITLE, then a default for the page type.
        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            pageData.m_sTitle = TztDealPassParam.GetParam(
                    "PARAM_TITLE", true);
        }
        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            switch (pageData.m_nPageType) {
                case 17614:
                    pageData.m_sTitle = "备兑券锁定";
                    break;
                case 17615:
                    pageData.m_sTitle = "备兑券解锁";
                    break;
            }
        }
        setSelfTitle();
    }


    /**
     * While a request is marked as sending, sendData(false, true, 100) runs first, and it runs
     * even when the message is empty.
     */
    @Override
    public void SetReqErrorMsg(String pStrErrorMsg, int nErrorNo, Req pReq) {
        if (m_bHaveSending) {
            sendData(false, true, 100);
        }

        if (Pub.IsStringEmpty(pStrErrorMsg))
            return;
        // Error 206010 opens a stock choice list instead of a message.
        if (TztErrorNo.isTradeMultiStockErrorNo206010(pReq.errorNo)) {
            m_aStockList = record.getSelectStock(this.m_pLayoutBase, pReq);
        } else {
            // Negative error numbers show dialog 903, but only for foreground requests. Other
            // errors go to showErrorMessage.
            if (pReq.errorNo < 0) {
                if (!pReq.IsBg)
                    startDialog(903, "",
                            pStrErrorMsg, 3);
            } else {
                showErrorMessage(pStrErrorMsg, nErrorNo);
            }
        }
    }

    @Override
    public void doDealAfterGetDataNoRefresh(Req pReq) {
        // Background replies change nothing here. A non-empty m_sVol clears m_CanSearch before the
        // code field is refreshed.
        if (!pReq.IsBg) {
            setCurAccount(this.m_nSelectIndex1);
            if (!m_sVol.equals("")) {
                m_CanSearch = false;
            }
            setStockEditText("doDealAfterGetData");
            // The price field is refreshed when a price is stored or when the field is empty.
            if (m_priceEditText != null
                    && (!Pub.IsStringEmpty(m_Price) ||
                    Pub.IsStringEmpty(m_priceEditText.getText().toString())))
                setPriceEditText(m_Price, "doDealAfterGetData1");
            // An empty count field gets back the volume entered before the refresh.
            if (m_countEditText.getText().toString().equals("")
                    && (m_Volume != null && !m_Volume.equals("")))
                m_countEditText.setText(m_Volume);
            // Both value views are optional. An empty m_sSumMoney blanks the money view instead of
            // formatting it.
            if (m_BuyOrSellCountValueView != null)
                m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
            if (m_CanUseMoneyValueView != null)
                if (Pub.IsStringEmpty(m_sSumMoney))
                    m_CanUseMoneyValueView.setText("");
                else
                    m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));

            if (m_txtPriceAdd != null)
                m_txtPriceAdd.setText("" + m_nPriceAdd);
            if (m_txtPriceSub != null)
                m_txtPriceSub.setText("" + m_nPriceAdd);
        }
    }

    /**
     * Both arrays must be non-null, and each label is set only if its view exists. Text and colour
     * always come from the same [row][column] cell.
     */
    @Override
    public void doDealAfterGetDataWuDang(Req pReq) {
        if (PriceVol != null && PriceVolColor != null) {
            if (m_maxPriceTextView != null) {
                m_maxPriceTextView.setText(PriceVol[1][1]);
                m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
            }
            if (m_minPriceTextView != null) {
                m_minPriceTextView.setText(PriceVol[1][3]);
                m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
            }
            if (m_newPriceTextView != null) {
                m_newPriceTextView.setText(PriceVol[0][1]);
                m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
            }
            if (m_newCountTextView != null) {
                setCountTextView(PriceVol[1][5], "JYBuyOrSell.doDealAfterGetData,n_sMaxCount=" + n_sMaxCount);
                m_newCountTextView.setTextColor(PriceVolColor[1][5]);
            }
        }
    }

    /**
     * The hint text is set only for the listed page types, and 17614 and 17615 are not among them.
     * On this page, a non-negative count leaves the hint unchanged.
     */
    @Override
    public void doDealAfterGetDataKeMai(Req pReq) {
        if (Pub.parseInt(n_sMaxCount) >= 0)
            switch (pageData.m_nPageType) {
                case 2103:
                case 2151:
                case 13016:
                case 16010:
                case 3005:
                case 3007:
                case 3009:
                    m_countEditText.setHint("可买:"
                            + formatDanWei(n_sMaxCount, 2));
                    m_countEditText.setPadding(2, 0, 2, 0);
                    m_countEditText.setTextSize(record.m_nHqFont);
                    break;
                case 2104:
                case 2152:
                case 13017:
                case 16011:
                case 3006:
                case 3008:
                case 3010:
                    m_countEditText.setHint("可卖:"
                            + formatDanWei(n_sMaxCount, 2));
                    m_countEditText.setPadding(2, 0, 2, 0);
                    m_countEditText.setTextSize(record.m_nHqFont);
                    break;
                default:
                    break;
            }
        else {
            // 可买为负数时，给出提示
            m_countEditText.setHint("输入委托数量");
        }
        // m_bIsPriceToChangeCount is used once: it is cleared before the count view is updated.
        if (m_bIsPriceToChangeCount) {
            m_bIsPriceToChangeCount = false;
            if (m_BuyOrSellCountValueView != null)
                m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
        }
    }

    /**
     * Empty override, so the superclass radio reset does not run on this page.
     */
    @Override
    public void resetRadioButton() {
    }
}
