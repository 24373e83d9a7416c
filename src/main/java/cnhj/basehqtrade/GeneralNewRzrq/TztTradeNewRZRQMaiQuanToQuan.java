/*
 * Runs the margin-account screen where a short position is repaid by buying securities. It drives
 * one repay entry form: createReq picks which request to send from the page type and flags,
 * setData fills the fields of the 418, 406 and 408 queries, and getData parses each answer into
 * shared arrays (lsFuZaiDetail, pageData.m_pDwRect, m_aContractList) and column indexes.
 * doDealAfterGetData then shows a picker or updates the amount fields, and DealDialogAction
 * applies the chosen row, sometimes sending a fresh request. A selection index is only valid
 * against the array built by the answer that opened that picker, so parsing must finish before
 * DealDialogAction reads it.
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
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;

import java.util.ArrayList;
import java.util.List;

// 融资融券买券还券
public class TztTradeNewRZRQMaiQuanToQuan extends TztTradeRZRQBase {
    /**
     * Tags stored in a request's m_PrivateData so getData and doDealAfterGetData can tell the two
     * kinds of 418 answer apart. The first holds "CanDiaLog488", the same literal that
     * OnClickRightImage1 sets, so that request's answer matches this constant.
     */
    protected final String PrivateData_CanDiaLog418 = "CanDiaLog488";
    protected final String PrivateData_Contract418  = "Contract418";

    // 合约编号点击：查询合约列表
    private View.OnClickListener m_pContractClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing while a request is in flight (createReq sets m_bHaveSending) or on a
            // fast second tap, so one tap sends at most one contract query.
            if (m_bHaveSending) {
                return;
            }
            if (isFastDoubleClick()) {
                return;
            }
            // Hides the soft keyboard before the contract list pops up over the form.
            CloseSysKeyBoard();
            CreateReqContract();
        }
    };

    public TztTradeNewRZRQMaiQuanToQuan(Activity context,
                                        tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType,
                                        CRect pRect) {
        super(context, pCallBack, nPageType, pRect);
    }

    /**
     * Sends only for page type 4005; any other type leaves req null, so nothing goes out even
     * though m_bHaveSending is already set. Within 4005, the not-prepared branch chooses 428, then
     * 33, then 5061, in that order of priority, and the prepared branch sends 400.
     */
    @Override
    public void createReq(boolean backrequest) {
        setIsCreateReqJyRefresh(false,"createReq");
        // Raised before any checks, so the contract click listener stays blocked even when this
        // call sends nothing.
        m_bHaveSending = true;
        Req req = null;
        switch (this.pageData.m_nPageType) {
            default:
                break;
            case 4005:
                if (!m_bDataPrepared) {
                    this.createReqOnInitOrRefreshWebLayout(backrequest);
                    // A missing code, or one whose length differs from m_nStockReqLength (for
                    // example 5 characters against a required 6), goes to createReqWithoutLink
                    // instead, and this method sends nothing itself.
                    if (Pub.IsStringEmpty(this.m_sStockCode)
                            || this.m_sStockCode.length() != m_nStockReqLength) {
                        createReqWithoutLink();
                        return;
                    }
                    if (this.m_bIsPriceToChangeCount && (mPriceEditText != null)) {
                        req = new Req(428, Req.TRADE, this, 1);
                    } else if (this.m_bIsQueryMore || m_bHaveWtAccountParam) {
                        // Both flags are cleared once used, so the next call on an unchanged form
                        // falls through to the 5061 request.
                        this.m_bIsQueryMore = false;
                        m_bHaveWtAccountParam = false;
                        req = new Req(33, Req.HQ, this);
                    } else {
                        req = new Req(5061, Req.TRADE, this, 1);
                    }
                    // This break skips the IsRetry line below, so only the 400 request is marked
                    // not to retry.
                    break;
                } else {
                    req = new Req(400, Req.TRADE, this, 1);
                }
                req.IsRetry = false;
                break;
        }
        if (req != null) {
            // backrequest becomes the request's background flag; SetReqStockCode passes true and
            // the selection path passes false.
            req.IsBg = backrequest;
            req.sendData();
        }
    }

    /**
     * Clearing m_bDataPrepared each time a request is built means the next createReq on page 4005
     * takes the not-prepared branch. Actions 418, 406 and 408 get their own field builders here
     * and all others go to the base class.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        this.m_bDataPrepared = false;
        switch (req.action) {
            case 418:
                return setRZRQ_InquireEntrust(req);
            case 406:
            case 408:
                return setRZRQ_InquireBalance(req);
            default:
                return super.setData(req);
        }
    }

    /**
     * Asks for up to 1000 rows of the current margin account starting at row 0, adding rqtype and
     * tokentype only when m_nGuiTaiType is 2. A failure while setting fields is logged and
     * swallowed, so the request keeps whatever fields were already set.
     */
    @Override
    protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account",
                    Rc.curRZRQAccount.account);// 资金帐号
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "1000");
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
     * Same paging fields as the 418 builder, without the extra pair that depends on m_nGuiTaiType.
     */
    @Override
    protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account",
                    Rc.curRZRQAccount.account);// 资金帐号
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "1000");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * The 408 and 418 answers are split by their m_PrivateData tag, while 406 always takes the
     * plain balance parse. A 418 answer carrying neither tag parses nothing but still runs the
     * refresh steps below. The default case returns straight away and skips those steps.
     */
    @Override
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {
            default:
                super.getData(req);
                return;
            case 408:
                if ("CanDiaLog408".equals(req.m_PrivateData)) {
                    getRzrq_InquireDealBalance_CanDialog(req);
                } else {
                    getRzrq_InquireDealBalance(req);
                }
                break;
            case 406:
                getRzrq_InquireDealBalance(req);
                break;
            case 418:
                if (PrivateData_CanDiaLog418.equals(req.m_PrivateData)) {
                    getRZRQ_InquireDealEXAction418(req);
                }else if (this.PrivateData_Contract418.equals(req.m_PrivateData)) {
                    this.getRZRQ_Inquirection418(req);
                }
        }
        dealAfterGetData(req);
        // An initData failure is logged rather than thrown, so repaint still runs after the answer
        // is applied.
        try {
            initData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        this.repaint();
    }

    // 解析负债明细
    @Override
    protected boolean getRZRQ_InquireDealEXAction418(Req ansData)
            throws Exception {
        int maxcount = ansData.Ans.GetInt("MaxCount");
        String grid = null;
        grid = ansData.Ans.GetString("Grid");
        if (grid == null) {
            return true;
        }
        String[][] info = Req.parseDealInfo(grid, maxcount);
        lsFuZaiDetail = null;
        int removeCount = 0;
        int[] removeIndexs = new int[info.length];
        // 去除当日可融数量不大于0的记录
        int index = -1;
        if (Rc.cfg.m_nGuiTaiType == 2
                && pageData.m_nPageType == 4004) {
            index = ansData.Ans.GetInt("DRKRCountIndex", -1);
            if (index >= 0) {
                int val = -1;
                // The loop starts at 1 to skip the header. Storing i itself as the mark works as a
                // flag because no marked value can be 0, so 0 means the row is kept.
                for (int i = 1; i < info.length; i++) {
                    val = Pub.parseInt(info[i][index]);
                    if (val <= 0) {
                        removeIndexs[i] = i;
                        removeCount++;
                    }
                }
            }
        }
        if (removeCount > 0) {
            // The size removes the header and the dropped rows. With a header and 4 rows where
            // rows 2 and 4 fail the test, removeCount is 2 and the length is 5-2-1 = 2.
            lsFuZaiDetail = new String[info.length - removeCount - 1][];
            int removeTmp = 0;
            for (int i = 1; i < info.length; i++) {
                if (removeIndexs[i] != 0) {
                    removeTmp++;
                    continue;
                }
                // Each kept row shifts left by the number of rows dropped before it. In the
                // example above, row 3 arrives with removeTmp 1 and lands in slot 3-1-1 = 1.
                lsFuZaiDetail[i - removeTmp - 1] = info[i];
            }
        } else {
            try {
                // If copying fails (for instance, an empty parse where info[0] does not exist),
                // the whole grid is kept, including its header row.
                lsFuZaiDetail = new String[info.length - 1][info[0].length];
                System.arraycopy(info, 1, lsFuZaiDetail, 0, info.length - 1);
            } catch ( Exception e) {
                lsFuZaiDetail = info;
            }
        }
        try {
            // Each index has a fallback key: HKKYIndex then kyindex, stockname then
            // stocknameindex, stockcodeindex then stockindex. The code and name indexes are also
            // copied into m_nStockCodeIndex and m_nStockNameIndex, which ShowDialog and the
            // de-duplication in doDealAfterGetData check against. An exception part-way through
            // leaves every later index at its previous value.
            m_nHKKYindex = ansData.Ans.GetInt("HKKYIndex", ansData.Ans.GetInt("kyindex", -1));
            m_nLshStockCodeIndex = ansData.Ans.GetInt("stockcodeindex", -1);
            m_nLshStockNameIndex = ansData.Ans.GetInt("stockname", -1);
            if(m_nLshStockNameIndex == -1){
                m_nLshStockNameIndex = ansData.Ans.GetInt("stocknameindex", -1);
            }
            if(m_nLshStockCodeIndex == -1){
                m_nLshStockCodeIndex = ansData.Ans.GetInt("stockindex", -1);
            }
            m_nStockCodeIndex = m_nLshStockCodeIndex;
            m_nStockNameIndex = m_nLshStockNameIndex;
            m_nLiuShuiHaoIndex = ansData.Ans.GetInt("lshindex", ansData.Ans
                    .GetInt("FZLSHIndex"));

            // Both branches try SQAmountIndex first; only the fallback key depends on the action.
            if (ansData.action == 445) {
                m_nShangQianIndex = ansData.Ans.GetInt("SQAmountIndex", ansData.Ans
                        .GetInt("XHJEIndex"));
            } else {
                m_nShangQianIndex = ansData.Ans.GetInt("SQAmountIndex", ansData.Ans
                        .GetInt("TotalSQJE"));
            }
            String lab = "";
            // Page type 4006 takes the TotalSQJE text and any other page takes TotalBLSL, and the
            // result is stored as a string.
            if(pageData.m_nPageType == 4006){
                lab = ansData.Ans.GetString("TotalSQJE");
            }else{
                lab = ansData.Ans.GetString("TotalBLSL");
            }
            m_nYingHuanShuLiang = lab;
            m_nDebitAmountIndex = ansData.Ans.GetInt("debitamountindex", -1);// 可融金额索引
            m_nContractIdIndex = ansData.Ans.GetInt("ContactIndex", -1);
            m_nStockNumIndex = ansData.Ans.GetInt("StockNumIndex", -1);
        } catch (Exception e) {
        }
        return true;
    }

    // 获取可融金额
    @Override
    protected boolean getRzrq_InquireDealBalance(Req req)
            throws Exception {
        int maxCount = req.Ans.GetInt("MaxCount");
        if (maxCount <= 0) {
            return true;
        }
        String grid = null;
        grid = req.Ans.GetString("Grid");
        if (grid == null) {
            return true;
        }
        boolean isMoreRecord = false;
        // Counts carriage returns (char 13). When there is one more than MaxCount, for example 4
        // against 3, the grid has an extra leading row, and cursor skips it below.
        int count = Req.CharCount(grid, 13);
        if (count == maxCount + 1) {
            isMoreRecord = true;
        }
        String[][] result = null;
        result = Req.parseDealInfo(grid, maxCount + 1);
        if (result == null
                || (isMoreRecord && result.length <= 1)) {
            return true;
        }
        int cursor = 0;
        if (isMoreRecord) {
            cursor++;
        }
        int fzjeindex = req.Ans.GetInt("fzzjeindex", -1);// 分融金额
        int debitamountindex = req.Ans
                .GetInt("debitamountindex", -1);// 可融金额
        // Broker IDs in this list, together with 1500 and 1502, make useFzje true, so they read
        // the fzje column instead of the debit-amount column.
        boolean hasCreditAmount = Rc.cfg.QuanShangID == 2100
                || Rc.cfg.QuanShangID == 2101
                || Rc.cfg.QuanShangID == 3300
                || Rc.cfg.QuanShangID == 2000
                || Rc.cfg.QuanShangID == 2003
                || Rc.cfg.QuanShangID == 4400
                || Rc.cfg.QuanShangID == 2303;
        // For direction 5 only, some IDs take fzjeindex from other keys: CurrentFZIndex and then
        // FZJEINDEX for 3300 and 2000, and KYindex for 2303.
        if (m_nDirection == 5 && (Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2000)) {
            fzjeindex = req.Ans.GetInt("CurrentFZIndex", -1);
            if (fzjeindex < 0) {
                fzjeindex = req.Ans.GetInt("FZJEINDEX", -1);
            }
        } else if (m_nDirection == 5 && Rc.cfg.QuanShangID == 2303) {
            fzjeindex = req.Ans.GetInt("KYindex", -1);
        }
        // 是否取分融金额列
        boolean useFzje = Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502 || hasCreditAmount;
        int stockindex = req.Ans.GetInt("StockIndex", -1);
        if (stockindex < 0) {
            stockindex = req.Ans.GetInt("StockCodeIndex", -1);
        }
        // For 1600 and 1602 in direction 5, when no debitamountindex was sent, the StockNumIndex
        // column takes its place.
        if (m_nDirection == 5 && debitamountindex < 0
                && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
            debitamountindex = req.Ans.GetInt("StockNumIndex", -1);
        }
        // If the column needed for direction 5 is missing or wider than the first data row, this
        // returns before the "--" reset, so the previous amount stays in place.
        if (m_nDirection == 5
                && (useFzje ? (fzjeindex < 0 || fzjeindex >= result[cursor].length)
                        : (debitamountindex < 0 || debitamountindex >= result[cursor].length))) {
            return true;
        }
        // The value starts at "--" and each row that passes the code filter overwrites it, so the
        // last matching row wins. Every such row is also reformatted, even outside direction 5.
        m_sStrMoneyTextValue = "--";
        for (int i = cursor; i < result.length; i++) {
            String[] subStr = result[i];
            if (stockindex >= 0) {
                try {
                    // A row whose code differs from m_sStockCode, or that is too short to have a
                    // code column, is skipped. With no code column, every row from the cursor
                    // onward counts.
                    if (!m_sStockCode.equals(subStr[stockindex])) {
                        continue;
                    }
                } catch ( Exception e) {
                    continue;
                }
            }
            if (m_nDirection == 5) {
                if (useFzje) {
                    m_sStrMoneyTextValue = subStr[fzjeindex];
                } else {
                    m_sStrMoneyTextValue = subStr[debitamountindex];
                }
                // For 1600 and 1602 a matching row gives a final answer from the debit-amount
                // column and stops the scan at once.
                if (stockindex >= 0 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
                        && subStr[stockindex].equals(m_sStockCode)
                        && debitamountindex > 0 && debitamountindex < subStr.length) {
                    m_sStrMoneyTextValue = subStr[debitamountindex];
                    m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
                    return true;
                }
                // When useFzje is set and both columns are valid, the fzje column overrides the value read above.
                if (useFzje && debitamountindex > 0 && debitamountindex < subStr.length) {
                    if (fzjeindex > 0 && fzjeindex < subStr.length) {
                        m_sStrMoneyTextValue = subStr[fzjeindex];
                    }
                } else if (debitamountindex > 0 && debitamountindex < subStr.length) {
                    m_sStrMoneyTextValue = subStr[debitamountindex];
                }
            }
            m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
        }
        return true;
    }

    /*
     * 查询可选持仓证券列表，保存结果供弹框选择
     */
    @Override
    protected boolean getRzrq_InquireDealBalance_CanDialog(Req req)
            throws Exception {
        // With no records, a notice is shown and pageData.m_pDwRect is left untouched.
        this.pageData.m_nMaxCount = req.Ans
                .GetInt("MaxCount");
        // Action 901 is handled as a no-op in DealDialogAction, so this notice only informs the
        // user.
        if (this.pageData.m_nMaxCount <= 0) {
            startDialog(901, "", "查无记录!", 3);
            return true;
        }
        String grid = null;
        grid = req.Ans.GetString("Grid");
        if (grid == null) {
            return true;
        }
        String[][] result = Req.parseDealInfo(grid, this.pageData.m_nMaxCount);

        // Drops the header row, so the index chosen in the 408 popup maps straight to a row of
        // pageData.m_pDwRect.
        this.pageData.m_pDwRect = new String[result.length - 1][result[0].length];
        System.arraycopy(result, 1, this.pageData.m_pDwRect, 0,
                result.length - 1);
        // Both branches end the same way when there are no rows, returning before the column
        // indexes below are refreshed.
        if (Rc.cfg.QuanShangID == 3200 && this.pageData.m_nPageType == 4005
                && req.action == 408) {
            if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0) {
                return true;
            }
        } else if (pageData.m_pDwRect == null || pageData.m_pDwRect.length < 1) {
            return true;
        }
        // CurrDebitAmountIndex is the fallback key. DealDialogAction's 408 branch range-checks
        // this index against the chosen row before using it.
        m_nDebitAmountIndex = req.Ans.GetInt("debitamountindex", -1);// 可融金额索引
        if (m_nDebitAmountIndex < 0) {
            m_nDebitAmountIndex = req.Ans.GetInt("CurrDebitAmountIndex", -1);//可融金额
        }
        // These indexes are what ShowDialog checks before labelling the rows of
        // pageData.m_pDwRect.
        m_nStockCodeIndex =  req.Ans.GetInt("stockcodeindex", -1);
        m_nStockNameIndex =  req.Ans.GetInt("stockname", -1);
        if(m_nStockNameIndex == -1){
            m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
        }
        if (m_nDirection == 5 && m_nDebitAmountIndex >= 0 && (m_nDebitAmountIndex >= pageData.m_pDwRect[0].length)) {
        }
        return true;
    }

    /**
     * chooseIndex is a row of whichever array the picker showed: lsFuZaiDetail for 418 and
     * pageData.m_pDwRect for 408.
     */
    @Override
    public void DealDialogAction(int idAction, int chooseIndex,
                                 String sMessage) {
        switch (idAction) {
            case 901:
                break;
            case 418:// 选择持仓证券
                // The 418 choice is used only when m_bShowLiuShuiHao is set. With repay type 0
                // only the code field is filled.
                if (m_bShowLiuShuiHao) {
                    ClearCodeInfo();
                    this.m_nSelectIndex4 = chooseIndex;
                    if (m_nRepayTypeSelectIndex == 0) {
                        mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
                    } else {
                        // With repay type 1 the chosen row becomes a one-entry contract list of
                        // [contract id, name, stock count]. The count is "" when StockNumIndex is
                        // absent. Its third column is shown as the amount to repay, and a
                        // foreground request then follows.
                        mStockCodeTextView.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]
                                + "(" + lsFuZaiDetail[m_nSelectIndex4][m_nLshStockNameIndex]
                                + ")");
                        m_sStockCode = lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex];
                        m_nContractSelectIndex = 0;
                        m_aContractList = new String[1][];
                        m_aContractList[0] = new String[]{lsFuZaiDetail[m_nSelectIndex4][m_nContractIdIndex], lsFuZaiDetail[m_nSelectIndex4][m_nLshStockNameIndex], m_nStockNumIndex >= 0 ? lsFuZaiDetail[m_nSelectIndex4][m_nStockNumIndex] : ""};
                        m_TradePageTypeSpinner.setText(lsFuZaiDetail[m_nSelectIndex4][m_nContractIdIndex]);
                        if (m_CanUseMoneyValueView != null) {
                            m_CanUseMoneyValueView.setText(m_aContractList[m_nContractSelectIndex][2]);
                        }
                        if (m_CanUseMoneyLableView != null) {
                            m_CanUseMoneyLableView.setText("合约应还数量：");
                        }
                        createReq(false);
                    }
                }
                break;
            case 408:
                // Direction 5 handles the choice here; any other direction goes to the base class.
                if (m_nDirection == 5) {
                    m_nSelectIndex4 = chooseIndex;
                    setStockValue(m_nSelectIndex4);
                    // The debit amount is copied from the chosen row only for this set of config
                    // values, and only after every index is range-checked, so a short row leaves
                    // the amount field unchanged.
                    if ((Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.QuanShangID == 2003)
                            && Rc.cfg.QuanShangID != 2100
                            && Rc.cfg.QuanShangID != 2101
                            && Rc.cfg.QuanShangID != 2303
                            && pageData.m_pDwRect != null && m_nSelectIndex4 >= 0
                            && m_nSelectIndex4 < pageData.m_pDwRect.length
                            && pageData.m_pDwRect[m_nSelectIndex4] != null
                            && m_nDebitAmountIndex >= 0
                            && m_nDebitAmountIndex < pageData.m_pDwRect[m_nSelectIndex4].length) {
                        m_sStrMoneyTextValue = pageData.m_pDwRect[m_nSelectIndex4][m_nDebitAmountIndex];
                        m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
                        mMoneyTextValue.setText(m_sStrMoneyTextValue);
                    }
                    break;
                }
                super.DealDialogAction(idAction, chooseIndex, sMessage);
                break;
            default: {
                super.DealDialogAction(idAction, chooseIndex, sMessage);
            }
            break;
        }
    }

    /**
     * Runs after an answer has been parsed and turns it into screen changes: amount text for 408
     * and pickers or amount text for 418.
     */
    @Override
    public void doDealAfterGetData(Req req) {
        switch (req.action) {
            case 408:
                if (mMoneyTextValue != null) {
                    // An empty amount shows "0" when a stock code is set; with no code the empty
                    // value is shown as it is.
                    mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode)
                            ? "0" : m_sStrMoneyTextValue);
                }
                if(m_nDirection == 5){
                    // The holdings picker opens only for the dialog-tagged 408 answer in direction
                    // 5, and only if parsing produced rows.
                    if("CanDiaLog408".equals(req.m_PrivateData)&& pageData.m_pDwRect != null) {
                        ShowDialog(pageData.m_pDwRect, "选择持仓证券", req.action);
                    }
                }
                break;
            case 418:
                if (m_bShowLiuShuiHao) {
                    if (m_nRepayTypeSelectIndex == 0) {
                        if (this.PrivateData_CanDiaLog418.equals(req.m_PrivateData)) {//弹出融券项目列表
                            // Keeps the first row for each stock code. Rows whose code column is
                            // out of range are dropped. A row is kept only if IsListContainString
                            // returns false for its code against the rows kept so far. For
                            // example, codes A, B, A become A, B. lsFuZaiDetail is replaced so
                            // DealDialogAction's index points into the list actually shown.
                            List<String[]> lsFuZaiDetailTmp = new ArrayList<String[]>();
                            for (int i = 0; i < lsFuZaiDetail.length; i++) {
                                String[] strs = lsFuZaiDetail[i];
                                if (strs != null && strs.length >= 1) {
                                    // 按证券代码去重
                                    if (m_nStockCodeIndex>=0
                                            && m_nStockCodeIndex<strs.length
                                            && !IsListContainString(lsFuZaiDetailTmp, strs[m_nStockCodeIndex], m_nStockCodeIndex)) {
                                        lsFuZaiDetailTmp.add(strs);
                                    }
                                }
                            }
                            lsFuZaiDetail = ListToStringArray(lsFuZaiDetailTmp);
                            ShowDialog(lsFuZaiDetail, "选择持仓证券", req.action);
                        } else if (mMoneyTextValue != null) {
                            // Other 418 answers with repay type 0 refresh the amount from the
                            // previously selected row's debit-amount column. Width is checked on
                            // the first row only.
                            if (lsFuZaiDetail != null
                                    && m_nDebitAmountIndex >= 0
                                    && lsFuZaiDetail.length > m_nSelectIndex4
                                    && lsFuZaiDetail[0].length > m_nDebitAmountIndex ) {
                                m_sStrMoneyTextValue = lsFuZaiDetail[m_nSelectIndex4][m_nDebitAmountIndex];
                            }
                            mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
                        }
                    } else if (PrivateData_CanDiaLog418.equals(req.m_PrivateData)) {//弹出融券项目列表
                        ShowDialog(lsFuZaiDetail, "选择持仓证券", req.action);
                    } else if (PrivateData_Contract418.equals(req.m_PrivateData)) {//弹出合约列表
                        if (m_aContractList != null) {
                            // The contract picker is twice as wide as the contract field and shows
                            // columns 0 and 1 (contract id and name). A pick is handed back to
                            // DealDialogAction with the action and index the spinner reports.
                            final CRect windowRect = CaltWidgetSpinnerRect(m_TradePageTypeSpinner,
                                    m_TradePageTypeSpinner.getWidth() * 2, m_aContractList.length);
                            windowRect.yPos -= m_nBorderPadding;
                            tztWidgetSpinner m_WidgetSpinner = new tztWidgetSpinner(this, windowRect, 1
                                    , editTextHeight, m_aContractList, 0, new int[]{0, 1}, 0, 0);
                            m_WidgetSpinner.show();
                            m_WidgetSpinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {

                                @Override
                                public void onItemClick(int Action, String[][] info, int index) {
                                    DealDialogAction(Action, index, "");
                                }

                                @Override
                                public void onSimpleItemClick(int Action, String[] info, int index) {
                                }
                            });
                        } else {
                            // No contract list opens an empty notice under action 901, which
                            // DealDialogAction ignores.
                            startDialog(901, "", "", 3);
                        }
                    }
                }
                break;
            default:
                super.doDealAfterGetData(req);
                break;
        }
    }

    //接收合约信息
    protected boolean getRZRQ_Inquirection418(Req ansData)
            throws Exception {
        pageData.m_nMaxCount =  ansData.Ans.GetInt("MaxCount");
        String grid = null;
        grid = ansData.Ans.GetString("Grid");
        if (grid == null) {
            return true;
        }
        String[][] info = Req.parseDealInfo(grid, pageData.m_nMaxCount);
        try {
            // If copying fails, for instance on an empty parse, the raw grid including its header
            // is kept.
            this.pageData.m_pDwRect = new String[info.length - 1][info[0].length];
            System.arraycopy(info, 1, pageData.m_pDwRect, 0, info.length - 1);
        } catch ( Exception e) {
            this.pageData.m_pDwRect = info;
        }
        try {
            if (m_aContractList != null) {
                m_aContractList.clone();
            }
            int m_nLshStockCodeIndex = ansData.Ans.GetInt("ContactIndex", -1);
            int m_nLshStockNameIndex = ansData.Ans.GetInt("StockNameIndex", -1);
            int m_nZhangQi = ansData.Ans.GetInt("StockNumIndex", -1);
            if (m_nLshStockCodeIndex < 0 || m_nLshStockNameIndex < 0 || m_nZhangQi < 0)
                return false;
            m_nContractSelectIndex = 0;
            // The list is replaced before it is filled, so an out-of-range column stops the loop
            // with later rows left as three nulls; that exception is swallowed.
            m_aContractList = new String[this.pageData.m_pDwRect.length][3];
            for (int i = 0, j = 0; i < this.pageData.m_pDwRect.length; i++, j++) {
                m_aContractList[j] = new String[]{
                        this.pageData.m_pDwRect[i][m_nLshStockCodeIndex],
                        this.pageData.m_pDwRect[i][m_nLshStockNameIndex],
                        this.pageData.m_pDwRect[i][m_nZhangQi]
                };
            }
        } catch ( Exception e) {
        }
        return true;
    }

    /**
     * Drops the previous holdings rows and KY column before asking again. Only page type 4005
     * sends the query, as a foreground 418 tagged for the holdings picker.
     */
    @Override
    public void OnClickRightImage1() {
        m_nKYindex = -1;
        pageData.m_pDwRect = null;
        setIsCreateReqJyRefresh(false,"OnClickRightImage1");
        if (pageData.m_nPageType == 4005) {
            Req req = new Req(418, Req.TRADE, this, 1);
            req.m_PrivateData = "CanDiaLog488";
            req.IsRetry = false;
            req.IsBg=false;
            req.sendData();
        }
    }

    /**
     * Styles the contract-number view found in the inflated layout at half the code row's width.
     * OnInitTradePageTypeSpinner builds the same view by hand and adds it to the button row
     * instead.
     */
    @Override
    protected void TradePageTypeSpinner() {
        m_TradePageTypeSpinner = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_tradepagetype"));
        if (m_TradePageTypeSpinner != null) {
            LinearLayout.LayoutParams m_pEditParam = new LinearLayout.LayoutParams(
                    stockLinear.getWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT);
            m_pEditParam.setMargins(0, record.Dip2Pix(2), record.Dip2Pix(5),
                    record.Dip2Pix(2));
            m_pEditParam.gravity = Gravity.CENTER;
            m_TradePageTypeSpinner.setLayoutParams(m_pEditParam);
            m_TradePageTypeSpinner.setHintTextColor(Pub.getColor(getContext(), "tzt_hintcolor"));
            m_TradePageTypeSpinner.setTextColor(Pub.getColor(getContext(), "tzt_mainFontColor"));
            m_TradePageTypeSpinner.setTextSize(10.0F);
            m_TradePageTypeSpinner.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
            m_TradePageTypeSpinner.setHint("合约编号");
            m_TradePageTypeSpinner.setGravity(Gravity.CENTER);
            m_TradePageTypeSpinner.setOnClickListener(m_pContractClick);
        }
    }

    @Override
    public void OnInitTradePageTypeSpinner() {
        m_TradePageTypeSpinner = new TextView(getContext());
        LinearLayout.LayoutParams m_pEditParam = new LinearLayout.LayoutParams(
                stockLinear.getWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        m_pEditParam.setMargins(0, record.Dip2Pix(2), record.Dip2Pix(5),
                record.Dip2Pix(2));
        m_pEditParam.gravity = Gravity.CENTER;
        m_TradePageTypeSpinner.setLayoutParams(m_pEditParam);
        m_TradePageTypeSpinner.setHintTextColor(Pub.getColor(getContext(), "tzt_hintcolor"));
        m_TradePageTypeSpinner.setTextColor(Pub.getColor(getContext(), "tzt_mainFontColor"));
        m_TradePageTypeSpinner.setTextSize(10.0F);
        m_TradePageTypeSpinner.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
        m_TradePageTypeSpinner.setHint("合约编号");
        m_TradePageTypeSpinner.setGravity(Gravity.CENTER);
        m_TradePageTypeSpinner.setOnClickListener(m_pContractClick);
        if (m_btnConfimBackLayout != null) {
            m_btnConfimBackLayout.addView(m_TradePageTypeSpinner);
        }
    }

    /**
     * Sends the contract-tagged 418 in the foreground. Its answer is parsed by
     * getRZRQ_Inquirection418 and shown by the contract branch of doDealAfterGetData.
     */
    private void CreateReqContract() {
        Req req = new Req(418, Req.TRADE, this, 1);
        req.m_PrivateData = this.PrivateData_Contract418;
        req.IsBg=false;
        req.sendData();
    }

    /**
     * Always reports success, whatever the base parse returns.
     */
    @Override
    public boolean getQueryWeituoPrice33(Req req) throws Exception {
        super.getQueryWeituoPrice33(req);
        return true;
    }

    @Override
    public void getStockFromParam() {
        super.getStockFromParam();
    }


    /**
     * When mStockCodeEditText exists, the list is shown under the code field instead of in the base
     * class's dialog; either way its rows are those of pageDegree.
     */
    @Override
    protected void ShowDialog(String[][] pageDegree, String PageDegreeName,
                              int Action) {
        if (mStockCodeEditText == null) {
            super.ShowDialog(pageDegree, PageDegreeName, Action);
            return;
        }
        // Each column used for labels must exist in the first row; otherwise the user sees a "no
        // code" notice instead of a list.
        if (pageDegree == null || pageDegree.length <= 0
                || m_nStockCodeIndex < 0
                || m_nStockCodeIndex >= pageDegree[0].length
                || m_nStockNameIndex < 0
                || m_nStockNameIndex >= pageDegree[0].length) {
            startDialog(901, "提示", "查无可用证券代码", 1);
            return;
        }
        // Repay type 1 labels rows by contract id, so that column must exist too.
        if (m_nRepayTypeSelectIndex == 1 && (m_nContractIdIndex < 0
                || m_nContractIdIndex >= pageDegree[0].length)) {
            startDialog(901, "提示", "查无可用证券代码", 1);
            return;
        }
        // A single row that matches m_tmpStockCode is selected without a popup. Its KY column,
        // when valid, fills the maximum count; OnClickRightImage1 sets m_nKYindex to -1, which
        // skips that fill until it is set again.
        if (pageDegree.length == 1
                && // 只有一行
                !Pub.IsStringEmpty(m_tmpStockCode)
                && pageDegree[0][m_nStockCodeIndex]
                .equals(m_tmpStockCode)) {
            m_nSelectIndex1 = 0;
            if ((m_nKYindex >= 0) && (pageDegree[0].length > m_nKYindex)) {
                n_sMaxCount = pageDegree[0][m_nKYindex];
                m_sStrMoneyBuyTextValue = n_sMaxCount;
                mMoneyBuyTextValue.setText(formatDanWei(
                        m_sStrMoneyBuyTextValue, 2));
            }
        } else {
            // Labels read "code(name)" for repay type 0 and "contract-name" for type 1, one per
            // row, so a chosen index is also a row index of pageDegree.
            String[] pDealType = new String[pageDegree.length];
            for (int i = 0; i < pageDegree.length; i++) {
                if (m_nRepayTypeSelectIndex == 0) {
                    pDealType[i] = pageDegree[i][m_nStockCodeIndex] + "("
                            + pageDegree[i][m_nStockNameIndex] + ")";
                } else {
                    pDealType[i] = pageDegree[i][m_nContractIdIndex] + "-"
                            + pageDegree[i][m_nStockNameIndex];
                }
            }
            CRect windowRect = CaltWidgetSpinnerRect(mStockCodeEditText,
                    mStockCodeEditText.getWidth(), pDealType.length);
            windowRect.yPos -= m_nBorderPadding;
            // Contract labels on page 4005 are longer, so the popup is widened by a fifth of the
            // body width.
            if (pageData.m_nPageType == 4005
                    && m_nRepayTypeSelectIndex == 1) {
                windowRect.right+=GetBodyWidth()*2/10;
            }
            tztWidgetSpinner m_WidgetSpinner = new tztWidgetSpinner(this,
                    windowRect, Action, editTextHeight, pDealType, 0, 0, 0);
            m_WidgetSpinner.show();

            // Both callback forms route the pick to DealDialogAction with the action given when
            // the spinner was built.
            m_WidgetSpinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {

                @Override
                public void onItemClick(int Action, String[][] info, int index) {
                    DealDialogAction(Action, index, "");
                }

                @Override
                public void onSimpleItemClick(int Action, String[] info, int index) {
                    DealDialogAction(Action, index, "");
                }
            });
        }
    }

    @Override
    public void AddStockCodeLayout() {
        super.AddStockCodeLayout();
        // The read-only code view starts hidden; a tap on it re-runs the holdings query through
        // OnClickRightImage1.
        mStockCodeTextView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_stockcode"));
        mStockCodeTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnClickRightImage1();
            }
        });
        mStockCodeTextView.setVisibility(View.GONE);
    }

    /*
     * 设置页面需要发单的股票代码
     */
    @Override
    public void SetReqStockCode() {
        // Reads a passed-in stock code. The flag given to GetParam depends on
        // bHavadSpecifySelLCouponPayments.
        String param = "";
        if (bHavadSpecifySelLCouponPayments()) {
            param = TztDealPassParam.GetParam(
                    "PARAM_STOCKCODE", false);
        } else {
            param = TztDealPassParam.GetParam(
                    "PARAM_STOCKCODE", true);
        }

        // With no code the page just refreshes through a background request.
        if (Pub.IsStringEmpty(param)) {
            // 代码为空，不往下走直接创建请求
            createReq(true);
            return;
        }
        // The old code, price and maximum count are cleared before the new code is applied, so
        // values from the previous stock do not carry over.
        ClearCodeInfo();
        getStockFromParam();
        setPriceValue("", "SetReqStockCode");
        n_sMaxCount = "";
        m_sStockCode = "";
        if (m_bHaveViewPage) {
            if (!Pub.IsStringEmpty(param)) {
                String subType = record.GetStringValueByName(
                        param, "subtype", "");
                // A push of the type tested by isChengJiaHuiBaoType switches the pager to page 2,
                // or reloads it when already there, instead of filling the code. UI work is posted
                // to the activity's UI thread.
                if (TztPushType.isChengJiaHuiBaoType(subType) && listPager != null) {
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (currIndex != 2) {
                                currIndex = 2;
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(currIndex);
                                }
                            } else {
                                View webview = listPager
                                        .get(currIndex);
                                if (webview instanceof WebLayout) {
                                    ((WebLayout) webview).reload();
                                }
                            }
                        }
                    });
                } else {
                    mStockCodeEditText.setText(param);
                }
            }
        } else {
            mStockCodeEditText.setText(param);
        }
        // After a code is filled, page 4005 with repay type 1 also mirrors it into the read-only
        // code view, but only when the trade settings allow the repay-type choice to be shown.
        if (!Pub.IsStringEmpty(param)) {
            setStockTextChange();
            if(mStockCodeTextView != null){
                if (pageData.m_nPageType == 4005
                        && m_nRepayTypeSelectIndex == 1) {
                    if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi()) {
                        mStockCodeTextView.setText(param);
                    }
                }
            }
        }
    }

    // 本页不更新标签
    @Override
    protected void setLableValue(boolean IsHttpOrFuBin, boolean IsUseCanBuyLable) {
    }

}
