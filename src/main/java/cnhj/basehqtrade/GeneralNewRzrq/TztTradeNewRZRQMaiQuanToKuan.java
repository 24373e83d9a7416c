/*
 * Drives a margin-trading page of type 4006 that queries debt and contract data and lets the user
 * pick a contract or serial number. createReq sends an initial query while data is unprepared, and
 * a submit request (477 or 400) once it is. setData adds parameters for actions 406/408, 417 and
 * 445. getData parses their grid replies into shared fields such as pageData.m_pDwRect,
 * lsFuZaiDetail, m_aContractList, the column indexes and m_sStrMoneyTextValue. doDealAfterGetData
 * reads those fields to set the money text or open a dialog or spinner, and picks come back
 * through DealDialogAction; the contract view's click handler sends the 417 contract query.
 */
package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

/**
 * createReq and OnClickRightImage1 act only on page type 4006. For other page types createReq
 * sends nothing, and OnClickRightImage1 only clears pageData.m_pDwRect.
 */
public class TztTradeNewRZRQMaiQuanToKuan extends TztTradeRZRQBase {
    public TztTradeNewRZRQMaiQuanToKuan(Activity m_activity, tztRelativeLayout.RootContainerCallBack rootcall, int nPage, CRect mPHRect) {
        super(m_activity, rootcall, nPage, mPHRect);
    }

    @Override
    protected void setLableValue(boolean isRetainMony, boolean isUpDataJYCode) {

    }

    @Override
    public void createReq(boolean isBg) {
        // The refresh flag is cleared and m_bHaveSending set before any branch. A page type
        // without a case therefore still leaves m_bHaveSending true, and m_pContractClick returns
        // early while it is true.
        setIsCreateReqJyRefresh(false, "createReq");
        Req onInitReq = null;
        m_bHaveSending = true;
        switch (pageData.m_nPageType) {
            case 4006:

                // While data is not prepared this path sends a query and returns early, so the
                // 477/400 submit below runs only once m_bDataPrepared is true. setData sets the
                // flag back to false on every outgoing request.
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(isBg);
                    // Without a full-length stock code (empty, or e.g. 4 characters when
                    // m_nStockReqLength is 6) no stock-specific query is built;
                    // createReqWithoutLink is used instead.
                    if (Pub.IsStringEmpty(m_sStockCode) || m_sStockCode.length() != m_nStockReqLength) {
                        createReqWithoutLink();
                    } else {
                        // Priority order: 429 when price changes drive the count and the price
                        // field exists. Next, HQ action 33 when a more-query or account parameter
                        // is pending; both flags are cleared so it runs once. Otherwise 5061.
                        if (m_bIsPriceToChangeCount && (mPriceEditText != null)) {
                            onInitReq = new Req(429, Req.TRADE, this, 1);
                        } else if (m_bIsQueryMore || m_bHaveWtAccountParam) {
                            m_bIsQueryMore = false;
                            m_bHaveWtAccountParam = false;
                            onInitReq = new Req(33, Req.HQ, this);
                        } else {
                            onInitReq = new Req(5061, Req.TRADE, this, 1);
                        }
                        onInitReq.IsBg = isBg;
                        onInitReq.sendData();
                    }
                    // This check is independent of the stock branch. With m_nGuiTaiType 2 and
                    // repay type index 1, a 417 entrust query is also sent, and its parameters
                    // come from setRZRQ_InquireEntrust.
                    if (Rc.cfg.m_nGuiTaiType == 2 && m_nRepayTypeSelectIndex == 1) {
                        onInitReq = new Req(417, Req.TRADE, this, 1);
                        onInitReq.IsBg = isBg;
                        onInitReq.sendData();
                    }
                    return;
                }

                // Data is prepared, so this builds the submit request: 477 when specific coupon
                // payments are selected, else 400. Both have IsRetry cleared.
                if (bHavadSpecifySelLCouponPayments()) {
                    onInitReq = new Req(477, Req.TRADE, this, 1);
                    onInitReq.IsRetry = false;
                } else {
                    onInitReq = new Req(400, Req.TRADE, this, 1);
                    onInitReq.IsRetry = false;
                }
                break;
        }

        // Null for page types without a case, so then nothing is sent.
        if (onInitReq != null) {
            onInitReq.IsBg = isBg;
            onInitReq.sendData();
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        // Cleared on every outgoing request, so the next createReq takes the prepare path again
        // until something sets the flag.
        m_bDataPrepared = false;
        byte[] pSend = null;
        // Actions 406 and 408 share the balance query, 417 the entrust query and 445 the
        // debt-detail query; anything else uses the base builder. These overrides write their
        // parameters into req and return null.
        switch (req.action) {
            case 406:
            case 408:
                pSend = setRZRQ_InquireBalance(req);
                break;
            case 417:
                pSend = setRZRQ_InquireEntrust(req);
                break;
            case 445:
                pSend = setQuery445(req);
                break;
            default:
                pSend = super.setData(req);
                break;
        }
        return pSend;
    }

    @Override
    protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
        byte[] pSend = null;
        try {
            // Parameters are the current margin account and rows 0 to 1000. A filter in
            // req.m_PrivateData wins over m_tmpStockCode. It is sent as CONTACTID when
            // m_nSelectIndex6 is non-zero, and as StockCode otherwise.
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "1000");
            if (!Pub.IsStringEmpty(req.m_PrivateData)) {
                req.SetString((m_nSelectIndex6 != 0) ? "CONTACTID" : "StockCode", req.m_PrivateData);
            } else if (!Pub.IsStringEmpty(m_tmpStockCode)) {
                req.SetString("StockCode", m_tmpStockCode);
            }
            // Extra fields only for counter type 2; "type" 1 is added only on page 4006.
            if (Rc.cfg.m_nGuiTaiType == 2) {
                req.SetString("rqtype", "2");
                req.SetString("tokentype", "1");
                if (pageData.m_nPageType == 4006) {
                    req.SetString("type", "1");
                }
            }
        } catch (Exception ex) {
            // Failures while filling parameters are only logged; setData still sends the request
            // with whatever fields were set.
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        return pSend;
    }

    @Override
    protected byte[] setQuery445(Req req) throws Exception {
        byte[] pSend = null;
        try {
            // No account field here, only paging and querytype 1. The reply is parsed by
            // getRZRQ_InquireDealEXAction418.
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "1000");
            req.SetString("querytype", "1");
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        return pSend;
    }

    @Override
    protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
        byte[] pSend = null;
        try {
            req.addFunction();
            // No stock code is sent. The reply is read by getRzrq_InquireDealBalance, which itself
            // keeps only rows matching m_sStockCode.
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "1000");
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        return pSend;
    }

    @Override
    synchronized public void getData(Req req) throws Exception {
        // Only actions 406/408, 417 and 445 are parsed here and followed by dealAfterGetData,
        // initData and repaint. Other actions go wholly to the base class and return before those
        // steps.
        switch (req.action) {
            case 406:
            case 408:
                getRzrq_InquireDealBalance(req);
                break;
            case 417:
                getRZRQ_InquireAction417(req);
                break;
            case 445:
                getRZRQ_InquireDealEXAction418(req);
                break;
            default:
                super.getData(req);
                return;
        }
        dealAfterGetData(req);
        try {
            // An initData failure is logged and does not stop the repaint.
            initData();
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        repaint();
    }

    @Override
    protected boolean getRZRQ_InquireFinanceMXAction417(Req req) throws Exception {
        String szZjye;
        // MaxCount is stored on pageData and used as the row hint for parsing. A reply without
        // Grid leaves m_pDwRect and lsLiuShuiHao untouched.
        pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
        int i;
        szZjye = req.Ans.GetString("Grid");
        if (szZjye == null) {
            return true;
        }
        String m_szDetail[][] = null;
        m_szDetail = Req.parseDealInfo(szZjye, pageData.m_nMaxCount);
        try {
            // Drops the header row: a parsed grid of 4 rows (header plus 3) gives m_pDwRect 3
            // rows. If the copy throws, e.g. on an empty parse, the full parsed array, header
            // included, is kept.
            pageData.m_pDwRect = new String[m_szDetail.length - 1][m_szDetail[0].length];
            System.arraycopy(m_szDetail, 1, pageData.m_pDwRect, 0, m_szDetail.length - 1);
        } catch (Exception ex1) {
            pageData.m_pDwRect = m_szDetail;
        }

        try {
            // Each column has fallback keys. The serial number comes from lshindex, then
            // CONTRACTNUMBERINDEX. The amount comes from SQJEIndex, then YHSLINDEX, then
            // YHJEINDEX.
            m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", -1);
            if (m_nLiuShuiHaoIndex < 0) {
                m_nLiuShuiHaoIndex = req.Ans.GetInt("CONTRACTNUMBERINDEX", -1);
            }
            m_nShangQianIndex = req.Ans.GetInt("SQJEIndex", -1);
            if (m_nShangQianIndex < 0) {
                m_nShangQianIndex = req.Ans.GetInt("YHSLINDEX", -1);
            }
            if (m_nShangQianIndex < 0) {
                m_nShangQianIndex = req.Ans.GetInt("YHJEINDEX", -1);
            }
            // lsLiuShuiHao is rebuilt as {serial, amount} pairs, one per data row. If an index is
            // still -1 or a row is too short, the access throws and the empty catch ends the loop,
            // leaving only the pairs added before that row.
            lsLiuShuiHao.clear();
            for (i = 0; i < pageData.m_pDwRect.length; i++) {
                String szLiuShuiHao[] = new String[]{pageData.m_pDwRect[i][m_nLiuShuiHaoIndex], pageData.m_pDwRect[i][m_nShangQianIndex]};
                lsLiuShuiHao.add(szLiuShuiHao);
            }
        } catch (Exception ex1) {

        }

        return true;
    }

    @Override
    protected boolean getRZRQ_InquireDealEXAction418(Req req) throws Exception {
        // A reply without Grid keeps the previous lsFuZaiDetail. It is nulled only after a Grid
        // string has been parsed.
        int nMaxCount = req.Ans.GetInt("MaxCount");
        String szZjye;
        szZjye = req.Ans.GetString("Grid");
        if (szZjye == null) {
            return true;
        }
        String m_szDetail[][] = null;
        m_szDetail = Req.parseDealInfo(szZjye, nMaxCount);
        lsFuZaiDetail = null;
        int i;
        int nYE = -1;
        int nFindCount = 0;
        int nRemoveCount = 0;
        int nCyCountIndex = -1;
        // bFind[i] holds i for rows to drop. Row 0 is the header and is never marked, so a zero
        // entry means keep.
        int[] bFind = new int[m_szDetail.length];
        // Filtering applies only to counter type 2 on page 4004, and only when the reply has a
        // DRKRCountIndex column.
        if (Rc.cfg.m_nGuiTaiType == 2) {
            if ((pageData.m_nPageType == 4004)) {
                nCyCountIndex = req.Ans.GetInt("DRKRCountIndex", -1);
                if (nCyCountIndex >= 0) {
                    // mark rows whose count is not positive so they are left out
                    for (i = 1; i < m_szDetail.length; i++) {
                        nYE = Pub.parseInt(m_szDetail[i][nCyCountIndex]);
                        if (nYE <= 0) {
                            nFindCount++;
                            bFind[i] = i;
                        }
                    }
                }
            }
        }

        if (nFindCount > 0) {
            // The size excludes the header and the marked rows. Example: 5 parsed rows (header
            // plus 4) with rows 2 and 4 marked give 2 slots. Row 1 lands at 0, and row 3 at
            // 3-1-1=1 because nRemoveCount is 1 by then.
            lsFuZaiDetail = new String[m_szDetail.length - nFindCount - 1][];
            for (i = 1; i < m_szDetail.length; i++) {
                if (bFind[i] != 0) {
                    nRemoveCount++;
                    continue;
                }
                lsFuZaiDetail[i - nRemoveCount - 1] = m_szDetail[i];
            }
        } else {
            try {

                // Without filtering this is the same header drop as elsewhere, falling back to the
                // whole parsed array if the copy throws.
                lsFuZaiDetail = new String[m_szDetail.length - 1][m_szDetail[0].length];
                System.arraycopy(m_szDetail, 1, lsFuZaiDetail, 0, m_szDetail.length - 1);

            } catch (Exception ex1) {
                lsFuZaiDetail = m_szDetail;
            }
        }
        // An exception here leaves the remaining index fields at their previous values, and the
        // method still returns true.
        try {

            // The repay-available column is HKKYIndex; kyindex is its default, and -1 when neither
            // is present.
            m_nHKKYindex = req.Ans.GetInt("HKKYIndex", req.Ans.GetInt("kyindex", -1));

            m_nLshStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);//股票代码index
            m_nLshStockNameIndex = req.Ans.GetInt("stockname", -1);//股票名称index
            if (m_nLshStockNameIndex == -1) {
                m_nLshStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
            }
            if (m_nLshStockCodeIndex == -1) {
                m_nLshStockCodeIndex = req.Ans.GetInt("stockindex", -1);
            }
            // Both index pairs then point at the same stock code and name columns of
            // lsFuZaiDetail.
            m_nStockCodeIndex = m_nLshStockCodeIndex;
            m_nStockNameIndex = m_nLshStockNameIndex;

            m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", req.Ans.GetInt("FZLSHIndex"));

            // The amount column is SQAmountIndex first, with XHJEIndex as the default for 445 and
            // TotalSQJE otherwise.
            if (req.action == 445) {
                m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("XHJEIndex"));
            } else {
                m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("TotalSQJE"));
            }
            // A string total: TotalSQJE on page 4006, TotalBLSL otherwise. doDealAfterGetData
            // shows it for 445 on page 4006 when m_nSelectIndex6 is 0.
            if ((pageData.m_nPageType == 4006)) {
                m_nYingHuanShuLiang = req.Ans.GetString("TotalSQJE");
            } else {
                m_nYingHuanShuLiang = req.Ans.GetString("TotalBLSL");
            }
        } catch (Exception ex) {

        }

        return true;
    }

    @Override
    protected boolean getRzrq_InquireDealBalance(Req req) throws Exception {
        // No rows (MaxCount 0 or less) or no Grid returns early and leaves m_sStrMoneyTextValue
        // unchanged.
        int nMaxCount = req.Ans.GetInt("MaxCount");
        if (nMaxCount <= 0) {
            return true;
        }

        String szZjye = req.Ans.GetString("Grid");
        if (szZjye == null) {
            return true;
        }

        String m_szDetail[][] = null;
        int nIndex = 0;
        // one row more than MaxCount means the first row is a header
        if (Req.CharCount(szZjye, 13) == nMaxCount + 1) {
            nIndex = 1;
        }
        // Parsing allows MaxCount + 1 rows for a possible header. Example: MaxCount 3 with 4
        // char-13 breaks means a header, so reading starts at row 1; with 3 breaks it starts at
        // row 0.
        m_szDetail = Req.parseDealInfo(szZjye, nMaxCount + 1);
        // With a header, at least one data row must follow before anything is read.
        if (m_szDetail != null && (nIndex == 0 || (nIndex == 1 && m_szDetail.length > 1))) {
            // The debt column is fzjeindex, then fzzjeindex. For direction 6 with QuanShangID 3300
            // or 2000 it is replaced by CurrentFZIndex, then FZJEINDEX.
            int FZJE_Index = req.Ans.GetInt("fzjeindex", req.Ans.GetInt("fzzjeindex", -1));
            if (m_nDirection == 6) {
                if (Rc.cfg.QuanShangID == 3300
                        || Rc.cfg.QuanShangID == 2000)
                {
                    FZJE_Index = req.Ans.GetInt("CurrentFZIndex", -1);
                    if (FZJE_Index < 0) {
                        FZJE_Index = req.Ans.GetInt("FZJEINDEX", -1);
                    }
                }
            }
            int nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
            if (nStockCodeIndex < 0) {
                nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
            }
            // For direction 6, a missing column, or one past the end of the first data row,
            // returns before the money text is reset.
            if (m_nDirection == 6) {
                if (FZJE_Index < 0) {
                    return true;
                }

                if (FZJE_Index >= m_szDetail[nIndex].length) {
                    return true;
                }
            }

            // Reset to "--" so that with no matching row the placeholder, passed through
            // getFormatString, is shown. The last matching row wins. Outside direction 6 no column
            // is read, so only the formatted placeholder remains.
            m_sStrMoneyTextValue = "--";
            int i;
            for (i = nIndex; i < m_szDetail.length; i++) {
                String[] m_szInfo = m_szDetail[i];
                // When a stock column exists, rows for other stocks are skipped. A row too short
                // for that column, or any comparison failure, is skipped too. Without the column
                // every row is taken.
                if (nStockCodeIndex >= 0) {
                    try {
                        if (!m_sStockCode.equals(m_szInfo[nStockCodeIndex])) {
                            continue;
                        }
                    } catch (Exception ex) {
                        continue;
                    }
                }

                if (m_nDirection == 6) {
                    if (FZJE_Index >= 0) {
                        if (FZJE_Index < m_szInfo.length) {
                            m_sStrMoneyTextValue = m_szInfo[FZJE_Index];
                        }
                    }
                }

                m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
            }
        }

        return true;
    }

    @Override
    public void DealDialogAction(int e, int selectIndex, String valueText) {
        // 901 is ignored; it is the code doDealAfterGetData passes to startDialog when the
        // contract list is null.
        if (e == 901) {
            return;
        }
        if (e != 445) {
            super.DealDialogAction(e, selectIndex, valueText);
            return;
        }
        // For 445 the picked row index goes into m_nSelectIndex4. Only when m_nSelectIndex6 is
        // non-zero are the serial-number and amount fields filled from that lsFuZaiDetail row,
        // using the columns found by getRZRQ_InquireDealEXAction418.
        if (m_bShowLiuShuiHao) {
            m_nSelectIndex4 = selectIndex;
            if (m_nSelectIndex6 != 0) {
                mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
                mLiuShuiHaoValue.setTextColor(Pub.fontColor);
                m_sStrMoneyTextValue = lsFuZaiDetail[m_nSelectIndex4][m_nShangQianIndex];
                mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
            }
        }
    }

    @Override
    public void doDealAfterGetData(Req req) {

        switch (req.action) {
            case 408:
                // Shows "0" instead of an empty value when a stock code is set; otherwise it shows
                // m_sStrMoneyTextValue as is. This case returns without the base handling.
                if (mMoneyTextValue != null) {
                    mMoneyTextValue.setText((Pub.IsStringEmpty(m_sStrMoneyTextValue)
                            && !Pub.IsStringEmpty(m_sStockCode)) ? "0" : m_sStrMoneyTextValue);
                }
                // In direction 5 the held-position dialog opens only for a request tagged
                // "CanDiaLog408", and only when pageData.m_pDwRect is non-null.
                if (m_nDirection == 5) {
                    if ("CanDiaLog408".equals(req.m_PrivateData)) {
                        if (pageData.m_pDwRect != null) {
                            ShowDialog(pageData.m_pDwRect, "选择持仓证券", req.action);
                        }
                    }
                }
                return;
            case 445:
                // When m_nSelectIndex6 is 0, page 4006 puts the reply total m_nYingHuanShuLiang
                // into the money field, and other pages show the lsFuZaiDetail rows to pick from.
                // Otherwise the serial-number dialog opens if detail rows exist.
                if (m_bShowLiuShuiHao) {
                    if (m_nSelectIndex6 == 0) {
                        if ((pageData.m_nPageType == 4006)) {
                            if (mMoneyTextValue != null) {
                                m_sStrMoneyTextValue = m_nYingHuanShuLiang;
                                mMoneyTextValue.setText(m_sStrMoneyTextValue);
                            }
                        } else {
                            ShowDialog(lsFuZaiDetail, "选择持仓证券", req.action);
                        }
                    } else if (lsFuZaiDetail != null) {
                        ShowLiuShuiHaoDialog("选择流水号", req.action);
                    }
                }
                return;
            case 417:
                if (m_bShowLiuShuiHao) {
                    if (m_aContractList != null) {
                        // The dropdown is three times the contract view's width and sized for the
                        // list length, then moved up by m_nBorderPadding.
                        CRect rect = CaltWidgetSpinnerRect(m_TradePageTypeSpinner, m_TradePageTypeSpinner.getWidth() * 3,
                                m_aContractList.length);
                        rect.yPos -= m_nBorderPadding;
                        // show the contract number together with the stock name
                        String[][] contractItems = m_aContractList;
                        // Rows are cloned so m_aContractList keeps its raw contract number in
                        // column 0. Example: {"A1","XYZ","100"} becomes {"A1-XYZ","XYZ","100"}.
                        if (m_aContractList != null && m_aContractList.length > 0 && m_aContractList[0].length > 1) {
                            contractItems = new String[m_aContractList.length][m_aContractList[0].length];
                            for (int i = 0; i < m_aContractList.length; i++) {
                                contractItems[i] = m_aContractList[i].clone();
                                contractItems[i][0] = m_aContractList[i][0] + "-" + m_aContractList[i][1];
                            }
                        }
                        tztWidgetSpinner spinner = new tztWidgetSpinner(this, rect, 1, editTextHeight, contractItems, 0,
                                new int[]{0, 1}, 0, 0);
                        spinner.show();
                        // A picked item is routed to DealDialogAction with the spinner's action
                        // and index.
                        spinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
                            @Override
                            public void onItemClick(int action, String[][] items, int selectIndex) {
                                TztTradeNewRZRQMaiQuanToKuan.this.DealDialogAction(action, selectIndex, "");
                            }

                            @Override
                            public void onSimpleItemClick(int action, String[] item, int selectIndex) {
                            }
                        });
                    } else {
                        // With no contract list yet, dialog code 901 is used, which
                        // DealDialogAction ignores.
                        startDialog(901, "", "", 3);
                    }
                }
                return;
            default:
                break;
        }
        super.doDealAfterGetData(req);
    }

    /**
     * Ignores clicks while m_bHaveSending is true or on a fast double click. Otherwise it hides
     * the keyboard and asks for the contract list.
     */
    public View.OnClickListener m_pContractClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (m_bHaveSending) {
                return;
            }
            if (isFastDoubleClick()) {
                return;
            }
            CloseSysKeyBoard();
            CreateReqContract();
        }
    };


    protected void CreateReqContract() {

        // A foreground 417 query without m_PrivateData, so setRZRQ_InquireEntrust filters by
        // m_tmpStockCode if that is set. getData parses the reply with getRZRQ_InquireAction417,
        // and the 417 case of doDealAfterGetData builds the spinner.
        Req Req1 = new Req(417, Req.TRADE, this, 1);
        Req1.IsBg = false;
        Req1.sendData();

    }

    @Override
    public void OnClickRightImage1() {
        // Cached rows are cleared first. Page 4006 also clears m_tmpStockCode, so later 417
        // queries are unfiltered, then goes to action 403; other page types do nothing more.
        pageData.m_pDwRect = null;
        setIsCreateReqJyRefresh(false, "OnClickRightImage1");
        int RetimefuncationID = 0;
        switch (pageData.m_nPageType) {

            case 4006:
                m_tmpStockCode = "";
                RetimefuncationID = 403;
                break;
        }
        if (RetimefuncationID > 0) {
            gotoAction(RetimefuncationID, 1);
        }
    }

    @Override
    protected void TradePageTypeSpinner() {
        // Reuses the layout's view found by resource name; when it is absent nothing is wired.
        m_TradePageTypeSpinner = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_tradepagetype"));
        if (m_TradePageTypeSpinner != null) {
            m_TradePageTypeSpinner.setOnClickListener(m_pContractClick);
            m_TradePageTypeSpinner.setText("");
            m_TradePageTypeSpinner.setHint("合约编号");
            m_TradePageTypeSpinner.setTextSize(10);
        }
    }

    @Override
    public void OnInitTradePageTypeSpinner() {

        m_TradePageTypeSpinner = new TextView(getContext());
        // Built in code at half of stockLinear's width with dip margins, styled as a dropdown and
        // wired to m_pContractClick. It is attached only if m_btnConfimBackLayout exists.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(stockLinear.getWidth() / 2, LinearLayout.LayoutParams.FILL_PARENT);
        mParams.setMargins(0, record.Dip2Pix(2), record.Dip2Pix(5), record.Dip2Pix(2));
        mParams.gravity = Gravity.CENTER;
        m_TradePageTypeSpinner.setLayoutParams(mParams);
        m_TradePageTypeSpinner.setHintTextColor(Pub.getColor(getContext(), "tzt_hintcolor"));
        m_TradePageTypeSpinner.setTextColor(Pub.getColor(getContext(), "tzt_mainFontColor"));
        m_TradePageTypeSpinner.setTextSize(10);
        m_TradePageTypeSpinner.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerup"));
        m_TradePageTypeSpinner.setHint("合约编号");
        m_TradePageTypeSpinner.setGravity(Gravity.CENTER);
        m_TradePageTypeSpinner.setOnClickListener(m_pContractClick);
        if (m_btnConfimBackLayout != null) {
            m_btnConfimBackLayout.addView(m_TradePageTypeSpinner);
        }
    }

    @Override
    public boolean getQueryWeituoPrice33(Req req) throws Exception {
        // Returns true whatever the base result.
        super.getQueryWeituoPrice33(req);

        return true;
    }

    protected boolean getRZRQ_InquireAction417(Req req) throws Exception {
        // MaxCount is stored on pageData; with no Grid it returns true with everything unchanged.
        // The header row is dropped into pageData.m_pDwRect as in the other parsers.
        pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
        String szZjye = req.Ans.GetString("Grid");
        String m_szDetail[][] = null;
        if (szZjye == null) {
            return true;
        }

        m_szDetail = Req.parseDealInfo(szZjye, pageData.m_nMaxCount);
        try {
            pageData.m_pDwRect = new String[m_szDetail.length - 1][m_szDetail[0].length];
            System.arraycopy(m_szDetail, 1, pageData.m_pDwRect, 0, m_szDetail.length - 1);
        } catch (Exception ex1) {
            pageData.m_pDwRect = m_szDetail;
        }
        try {
            if (m_aContractList != null) {
                m_aContractList.clone();
            }
            int ContactIndex = req.Ans.GetInt("ContactIndex", -1);
            int StockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
            int StockNumIndex = req.Ans.GetInt("StockNumIndex", -1);
            // If any column is missing it returns false and leaves the previous contract list in
            // place; short rows are skipped and the list holds only the filled rows.
            if (ContactIndex < 0 || StockNameIndex < 0 || StockNumIndex < 0) {
                return false;
            }
            // Each contract entry is {contract, stock name, stock count}, and the selection resets
            // to the first entry.
            m_nContractSelectIndex = 0;
            m_aContractList = new String[pageData.m_pDwRect.length][3];
            int m_ncontractindex = 0;
            for (int i = 0; i < pageData.m_pDwRect.length; i++) {
                if (pageData.m_pDwRect[i].length <= Math.max(ContactIndex, Math.max(StockNameIndex, StockNumIndex))) {
                    continue;
                }
                String szZqInfo[] = new String[]{pageData.m_pDwRect[i][ContactIndex], pageData.m_pDwRect[i][StockNameIndex], pageData.m_pDwRect[i][StockNumIndex]};
                m_aContractList[m_ncontractindex++] = szZqInfo;
            }
            // Example: 5 rows of which 2 are too short give 3 filled entries, so the array is cut
            // from 5 to 3.
            if (m_ncontractindex < m_aContractList.length) {
                String[][] aFilled = new String[m_ncontractindex][];
                System.arraycopy(m_aContractList, 0, aFilled, 0, m_ncontractindex);
                m_aContractList = aFilled;
            }

        } catch (Exception ex) {
        }
        // Parsing errors after the column check are swallowed, and the method still returns true.
        return true;
    }

    @Override
    public void getStockFromParam() {
        // Only delegates to the base class.
        super.getStockFromParam();
    }


}
