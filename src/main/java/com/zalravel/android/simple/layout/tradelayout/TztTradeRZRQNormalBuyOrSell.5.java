package com.zalravel.android.simple.layout.tradelayout;

import android.view.View;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.ArrayList;

/**
 * Trade layout for margin buy and sell pages. It parses query grids into the fields below, and
 * m_nDirection picks which grid column fills m_sStrMoneyTextValue.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
    protected tztEditText mPriceEditText;//价格
    protected tztEditText mCountEditText;//数量

    /**
     * Set from "kyindex" by getRZRQ_InquireDealEXAction. getRzrq_InquireDealBalance reads
     * "usableindex" into a local of the same name and never touches this field.
     */
    protected int m_nKYindex;//计算可用资金的时候用到   可用
    protected int m_nStockCodeIndex;
    protected int m_nStockNameIndex;
    protected String[][] lsFuZaiDetail;
    protected int m_nHKKYindex;
    protected int m_nLshStockCodeIndex;
    protected int m_nLshStockNameIndex;
    protected int m_nLiuShuiHaoIndex;   //流水号
    protected int m_nShangQianIndex;
    protected String m_nYingHuanShuLiang;

    ArrayList<String[]> lsLiuShuiHao;
    protected String m_sVolume;
    protected String n_sMaxCount;
    protected String m_sStrMoneyTextValue;
    protected String m_sStockCode;
    //辅助参数
    protected int m_nDirection;
    protected int moveStep;
    protected int dotValid;

    protected int m_nDebitAmountIndex;
    //融资融券查融资余额
    protected boolean getRzrq_InquireDealBalance(Req oInquiryGrid) throws Exception {
        int nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        if (nMaxCount <= 0)
            return true;
        String sGrid = oInquiryGrid.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        int nParamStockIndex = 0;
        // Rows are counted by char 13. One more row than MaxCount means the server sent a header
        // row, so the data starts at index 1.
        int num = Req.CharCount(sGrid, 13);
        if (num == nMaxCount + 1)// 服务器返回了标题行
            nParamStockIndex = 1;
        String ans[][] = Req.parseDealInfo(sGrid, nMaxCount + 1);

        // A header with no data rows returns without touching m_sStrMoneyTextValue.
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
        if ((m_nDirection == 4 || m_nDirection == 3) && bIsZQBrokerdjdl) {
            nFZZJEIndex = CreditBalanceIndex;//单独返回名称
        }
        if ((m_nDirection == 6 || m_nDirection == 5) && Rc.cfg.QuanShangID == 3300) {
            nFZZJEIndex = oInquiryGrid.Ans.GetInt("CurrentFZIndex", -1);
        }
        boolean bDebit = false;
        if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502 || bIsZQBrokerdjdl)
            bDebit = true;
        int nParamStockIndex2 = oInquiryGrid.Ans.GetInt("StockIndex", -1);

        if (m_nDirection == 5 && nDebitAmountIndex < 0 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
            nDebitAmountIndex = oInquiryGrid.Ans.GetInt("StockNumIndex", -1);
        }

        // The required column for the current direction (6/4/3, 5 or 1) is range-checked against
        // the first row, which is the header if present. If the check fails, m_sStrMoneyTextValue
        // keeps its previous value instead of "--".
        if (!((m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) && (nFZZJEIndex < 0 || nFZZJEIndex >= ans[nParamStockIndex].length)))
            if (m_nDirection != 5 || (bDebit ? (nFZZJEIndex >= 0 && nFZZJEIndex < ans[nParamStockIndex].length) : (nDebitAmountIndex >= 0 && nDebitAmountIndex < ans[nParamStockIndex].length))) {
                if (!(m_nDirection == 1 && (m_nKYindex < 0 || m_nKYindex >= ans[nParamStockIndex].length)))
                {
                    // Each matching row overwrites the value, so the last matching row wins unless
                    // the early return below fires.
                    m_sStrMoneyTextValue = "--";
                    for (; nParamStockIndex < ans.length; nParamStockIndex++) {
                        String asTemp[] = ans[nParamStockIndex];
                        // A StockIndex of 0 or less turns off filtering by m_sStockCode. A null
                        // code or a short row skips the row through the catch.
                        if (nParamStockIndex2 > 0) {
                            try {
                                if (!m_sStockCode.equals(asTemp[nParamStockIndex2]))
                                    continue;
                            } catch (Exception e) {
                                continue;
                            }
                        }

                        if (m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3) {
                            // Column 0 is never used as a value here or in the branches below,
                            // because the checks require an index > 0.
                            if (nFZZJEIndex > 0 && nFZZJEIndex < asTemp.length) {
                                m_sStrMoneyTextValue = asTemp[nFZZJEIndex];
                            }
                        } else if (m_nDirection == 5) {
                            // This read relies on the range check above, which was made against
                            // the first row only.
                            if (bDebit)
                                m_sStrMoneyTextValue = asTemp[nFZZJEIndex];
                            else
                                m_sStrMoneyTextValue = asTemp[nDebitAmountIndex];
                            // For these IDs, an exact stock-code match returns at once with the
                            // formatted debit amount and ends the loop.
                            if (nParamStockIndex2 >= 0 && (Rc.cfg.QuanShangID ==1600 || Rc.cfg.QuanShangID ==1602) && asTemp[nParamStockIndex2].equals(m_sStockCode)) {
                                if (nDebitAmountIndex > 0 && nDebitAmountIndex < asTemp.length)
                                {
                                    m_sStrMoneyTextValue = asTemp[nDebitAmountIndex];
                                    m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
                                    return true;//具体品种
                                }
                            }
                            // When both columns exist, the nFZZJEIndex column takes priority.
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
        d.m_nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        if (d.m_nMaxCount <= 0)
            return true;
        String sGrid = oInquiryGrid.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        // Parses MaxCount rows and drops the first as a header. An empty parse fails at ans[0].
        String ans[][] = Req.parseDealInfo(sGrid, d.m_nMaxCount);
        d.m_pDwRect = new String[ans.length - 1][ans[0].length];
        System.arraycopy(ans, 1, d.m_pDwRect, 0, ans.length - 1);

        if (Rc.cfg.QuanShangID == 3200 && d.m_nPageType == 4005 && oInquiryGrid.action == 408) {
            if (d.m_pDwRect == null || d.m_pDwRect.length <= 0)
                return true;
        } else if (d.m_pDwRect == null || d.m_pDwRect.length < 1)
            return true;

        this.m_nDebitAmountIndex = oInquiryGrid.Ans.GetInt("debitamountindex", -1);
        // "CurrDebitAmountIndex" is the fallback key when "debitamountindex" is absent.
        if (this.m_nDebitAmountIndex < 0)
            this.m_nDebitAmountIndex = oInquiryGrid.Ans.GetInt("CurrDebitAmountIndex", -1);

        this.m_nStockCodeIndex = oInquiryGrid.Ans.GetInt("stockcodeindex", -1);
        // "stockname" is tried before "stocknameindex". The same order is used in the other
        // parsers.
        this.m_nStockNameIndex = oInquiryGrid.Ans.GetInt("stockname", -1);
        if (this.m_nStockNameIndex == -1)
            this.m_nStockNameIndex = oInquiryGrid.Ans.GetInt("stocknameindex", -1);

        if (m_nDirection == 5) {
            if (m_nDebitAmountIndex >= 0 && m_nDebitAmountIndex >= d.m_pDwRect[0].length) {
            }

        }

        return true;
    }

    public String getFormatString(String m_sStrMoneyTextValue, int m_nAmountRetain) {
        if (!Pub.IsStringEmpty(m_sStrMoneyTextValue)) {
            int nPos = m_sStrMoneyTextValue.indexOf(".");
            if (nPos > 0) {
                // Truncates rather than rounds to m_nAmountRetain decimals. With retain 2,
                // "123.4567" (dot at 3, length 8 > 5) gives substring(0,6) = "123.45". "123.4" is
                // left unchanged. Empty input, and text with no dot or a leading dot, are returned
                // as is.
                if (m_sStrMoneyTextValue.length() > m_nAmountRetain + nPos)
                    m_sStrMoneyTextValue = m_sStrMoneyTextValue.substring(0, m_nAmountRetain + nPos + 1);
            }
        }
        return m_sStrMoneyTextValue;
    }

    protected boolean getRZRQ_InquireDealEXAction(Req oInquiryGrid) throws Exception {
        d.m_nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        String sGrid = oInquiryGrid.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        String ans[][] = Req.parseDealInfo(sGrid, d.m_nMaxCount);
        d.m_pDwRect = null;
        int n = 0;
        int[] m_nRightIndex = new int[ans.length];

        // Only for counter type 2 on page 4004: rows whose DRKRCount is <= 0 are marked for
        // removal. Row 0 is the header and is never marked, so a 0 entry means "keep".
        if (Rc.cfg.m_nGuiTaiType == 2 && d.m_nPageType == 4004) {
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
            // Size = all rows minus header minus dropped rows.
            d.m_pDwRect = new String[ans.length - n - 1][];
            for (int j = 1; j < ans.length; j++) {
                if (m_nRightIndex[j] == 0)
                    d.m_pDwRect[j - i - 1] = ans[j];
                else
                    i++;

            }

        } else
        {
            try {
                d.m_pDwRect = new String[ans.length - 1][ans[0].length];
                System.arraycopy(ans, 1, d.m_pDwRect, 0, ans.length - 1);
            } catch (Exception ex) {
                // If the header-drop copy throws, for example on an empty grid, the raw parse is
                // used as is.
                d.m_pDwRect = ans;
            }
        }
        try {

            m_nKYindex = oInquiryGrid.Ans.GetInt("kyindex", -1);
            m_nStockCodeIndex = oInquiryGrid.Ans.GetInt("stockcodeindex", -1);
            m_nStockNameIndex = oInquiryGrid.Ans.GetInt("stockname", -1);
            if (m_nStockNameIndex == -1)
                m_nStockNameIndex = oInquiryGrid.Ans.GetInt("stocknameindex", -1);
            // "stockindex" is the fallback when "stockcodeindex" is absent.
            if (m_nStockCodeIndex == -1)
                m_nStockCodeIndex = oInquiryGrid.Ans.GetInt("stockindex", -1);

        } catch (Exception e) {
            return true;
        }

        return true;
    }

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
        if (Rc.cfg.m_nGuiTaiType == 2 && d.m_nPageType == 4004) {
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
            m_nHKKYindex = oInquiryGrid.Ans.GetInt("HKKYIndex", oInquiryGrid.Ans.GetInt("kyindex", -1));
            m_nLshStockCodeIndex = oInquiryGrid.Ans.GetInt("stockcodeindex", -1);
            m_nLshStockNameIndex = oInquiryGrid.Ans.GetInt("stockname", -1);

            if (m_nLshStockNameIndex == -1)
                m_nLshStockNameIndex = oInquiryGrid.Ans.GetInt("stocknameindex", -1);
            if (m_nLshStockCodeIndex == -1)
                m_nLshStockCodeIndex = oInquiryGrid.Ans.GetInt("stockindex", -1);
            // Mirrors the list indices into the general stock-code and stock-name indices, so
            // later users of m_nStockCodeIndex see this grid's columns.
            m_nStockCodeIndex = m_nLshStockCodeIndex;
            m_nStockNameIndex = m_nLshStockNameIndex;
            // "lshindex" falls back to "FZLSHIndex". Action 445 falls back to "XHJEIndex", and
            // other actions fall back to "TotalSQJE".
            m_nLiuShuiHaoIndex = oInquiryGrid.Ans.GetInt("lshindex", oInquiryGrid.Ans.GetInt("FZLSHIndex"));
            if (oInquiryGrid.action == 445)
                m_nShangQianIndex = oInquiryGrid.Ans.GetInt("SQAmountIndex", oInquiryGrid.Ans.GetInt("XHJEIndex"));
            else
                m_nShangQianIndex = oInquiryGrid.Ans.GetInt("SQAmountIndex", oInquiryGrid.Ans.GetInt("TotalSQJE"));
            // Page 4006 reads the "TotalSQJE" answer string into this field; other pages read
            // "TotalBLSL". An exception anywhere in this block leaves the remaining indices at
            // their earlier values.
            if (d.m_nPageType == 4006)
                m_nYingHuanShuLiang = oInquiryGrid.Ans.GetString("TotalSQJE");
            else
                m_nYingHuanShuLiang = oInquiryGrid.Ans.GetString("TotalBLSL");
        } catch (Exception e) {
        }
        return true;
    }

    protected boolean getRZRQ_InquireFinanceMXAction417(Req oInquiryGrid) throws Exception {
        d.m_nMaxCount = oInquiryGrid.Ans.GetInt("MaxCount");
        String sGrid = oInquiryGrid.Ans.GetString("Grid");
        if (sGrid == null)
            return true;
        String ans[][] = Req.parseDealInfo(sGrid, d.m_nMaxCount);
        try {
            d.m_pDwRect = new String[ans.length - 1][ans[0].length];
            System.arraycopy(ans, 1, d.m_pDwRect, 0, ans.length - 1);
        } catch (Exception ex) {
            d.m_pDwRect = ans;
        }

        try {
            m_nLiuShuiHaoIndex = oInquiryGrid.Ans.GetInt("lshindex", -1);
            m_nShangQianIndex = oInquiryGrid.Ans.GetInt("SQJEIndex", -1);

            // Appends a pair (流水号, 上欠 amount) per row without clearing the list first, so repeated
            // calls accumulate. An index of -1 or a short row stops the loop silently and keeps
            // the pairs already added.
            for (int j = 0; j < d.m_pDwRect.length; j++) {
                lsLiuShuiHao.add(new String[]{d.m_pDwRect[j][m_nLiuShuiHaoIndex], d.m_pDwRect[j][m_nShangQianIndex]});
            }
        } catch (Exception ex) {
        }
        return true;
    }


    protected void SetVolumeByTextViewClick(TextView pTextView)//锁定最大可允许数量点击
    {
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the max allowed volume into both m_sVolume and the count box, and does so
                // only when it is non-empty.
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

        // One tick up. Example: moveStep 100 gives dotValid 2, and 10.25 becomes (int)(1025.001)+1
        // = 1026, then 1026/100 = "10.26". The 0.00001 keeps a double such as 10.2499999 from
        // truncating to 1024. The decimal count comes from the digit length of moveStep, so
        // precision only matches the step when moveStep is a power of ten.
        float fValue = (float) ((int) ((dbValue + 0.00001) * moveStep) + 1) / moveStep;
        // With dotValid 2 this builds the pattern "%.2f".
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

        // One tick down. The tick count is clamped at 0, so the price never goes below 0.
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
        // Steps by 100. A negative parse result is clamped to 0 first, so "250" gives 350 and "-5"
        // gives 100.
        nNumber += 100;
        String sValue = String.format("%d", nNumber);
        m_sVolume = sValue;
        mCountEditText.setText(sValue);
    }

    public void doDownCount()//数量-
    {
        int nNumber = Pub.parseInt(mCountEditText.getText().toString()) - 100;
        // Any result under 100 snaps to 0. For example, 150 becomes 50, which becomes 0.
        if (nNumber < 100)
            nNumber = 0;
        String sValue = String.format("%d", nNumber);
        m_sVolume = sValue;
        mCountEditText.setText(sValue);
    }

    protected void SetPriceByTextViewClick(final TextView pTextView)//点击文本设置价格
    {
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sText = pTextView.getText().toString();
                if (null != mPriceEditText && !Pub.IsStringEmpty(sText)) {
                    // Text containing "-", such as a "--" placeholder, is ignored.
                    if (sText.indexOf("-") >= 0)
                        return;
                    if (m_nSelectIndex7 != 0)
                        return;
                    mPriceEditText.setText(sText);
                    // As with the price buttons, focus-lost handling runs on the price box after
                    // the text is set.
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

        // A passed PARAM_TITLE wins. The built-in titles below apply only when it is empty, and
        // page types not listed keep the empty title.
        d.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);

        if (Pub.IsStringEmpty(d.m_sTitle)) {
            switch (d.m_nPageType) {
                case 4001:
                    if (Rc.cfg.QuanShangID == 1602) {
                        d.m_sTitle = "担保买入";
                        break;
                    }
                    d.m_sTitle = bIsZQBrokerdjdl == false ? "普通买入" : "担保品买入";
                    break;
                case 4002:
                    if (Rc.cfg.QuanShangID == 1602) {
                        d.m_sTitle = "担保卖出";
                        break;
                    }
                    d.m_sTitle = bIsZQBrokerdjdl == false ? "普通卖出" : "担保品卖出";

                    break;
                case 4003:
                    d.m_sTitle = "融资买入";
                    break;
                case 4004:
                    d.m_sTitle = "融券卖出";
                    break;
                case 4005:
                    d.m_sTitle = "买券还券";
                    break;
                case 4006:
                    d.m_sTitle = "卖券还款";
                    break;
                case 4022:
                    d.m_sTitle = "担保品买入";
                    break;
                case 4023:
                    d.m_sTitle = "担保品卖出";
                    break;

            }
        }

        setSelfTitle();
    }

    public void setSelfTitle() {
        // setIniTitle runs first so the 4006 override below is applied last, just before the title
        // is shown.
        setIniTitle();

        if (Rc.cfg.QuanShangID ==2100 && d.m_nPageType == 4006
                && TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals("fromM"))
        {
            d.m_sTitle = "指定卖券还款";
        }
        setTitle(d.m_sTitle, "", "");
    }
}
