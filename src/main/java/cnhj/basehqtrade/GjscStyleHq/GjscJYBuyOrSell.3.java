package cnhj.basehqtrade.GjscStyleHq;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

/**
 * Trade order page variant that parses the position/quote answer and the stock-code lookup answer
 * into the five-level quote grid, the account list and the quantity step.
 */
public class GjscJYBuyOrSell extends JYBuyOrSell {

    /**
     * Label for the usable-funds figure, taken from "FundTitle"; empty when the answer lacks it.
     */
    protected String m_sCanUseMoneyLableValue;

    /**
     * Extra vertical offset added under the two title bars when the stock pick list pops up; 0
     * places the list right below them.
     */
    protected int editTextHeight = 0;

    protected int m_nVolumUnitIndex = -1;//服务器指定的数量基数所在列

    @Override
    protected boolean getQueryBuyNum(Req j) throws Exception {
        String ind = null;

        String sFundTitle = j.Ans.GetString("FundTitle");
        if (!Pub.IsStringEmpty(sFundTitle)) {
            m_sCanUseMoneyLableValue = sFundTitle;
        } else {
            m_sCanUseMoneyLableValue = "";
        }
        TztLog.e("FundTitle", "Action=" + j.action + ":FundTitle=" + m_sCanUseMoneyLableValue);

        ind = "Usable";
        String usable = j.Ans.GetString(ind);
        if (!Pub.IsStringEmpty(usable)) {
            m_sSumMoney = usable;
        } else {
            m_sSumMoney = "";
        }


        if (!Rc.cfg.IsDuliHqQuanShang()) {
            ind = "Title";
            String title = j.Ans.GetString(ind);
            // Only a null title is replaced; an empty string is kept as the stock name.
            if (title != null) {
                m_sStockName = title;
            } else {
                m_sStockName = "";
            }

            ind = "Volume";
            String volume = j.Ans.GetString(ind);
            // A missing or non-numeric "Volume" leaves the previous price step in place.
            if (!Pub.IsStringEmpty(volume)
                    && Pub.IsNumber(volume)) {
                dotValid = Pub.parseInt(volume);
                // Price step is 10^-dotValid, with -1 meaning two decimals: "3" gives 0.001, "-1"
                // gives 0.01. Up and down steps are always equal.
                m_nPriceAdd = (float) (dotValid == -1 ? 0.01
                        : Math.pow(0.1, dotValid));
                m_fPriceSub = m_nPriceAdd;
            }
            ind = "StockCode";

            String stockcode = j.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(stockcode)) {
                m_StockCode = stockcode;
            }

            ind = "ContactID";
            String contactID = j.Ans.GetString(ind);
            if (contactID != null) {


                // m_StockCode is updated above before this check, so the price field is refilled
                // only when the code differs from the last one handled. Repeated answers for the
                // same code keep what the user typed.
                if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode)) {
                    setPriceValue(contactID, "getQueryBuyNum.ContactID");
                }
                m_NowStockCode = m_StockCode;
            } else {
                m_NowStockCode = m_StockCode;
            }

            ind = "Price";
            // On these page types the answer's "Price" wins. An empty one falls back to m_Price.
            if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {

                String price = j.Ans.GetString(ind);
                if (!Pub.IsStringEmpty(price)) {
                    m_sStockCurPrice = price;
                    m_NowStockCode = m_StockCode;
                } else {
                    m_sStockCurPrice = m_Price;
                    m_NowStockCode = m_StockCode;
                }

                // Write the price into the field only if the user has not entered one.
                if(Pub.IsStringEmpty(m_Price)){
                    setPriceValue(m_sStockCurPrice, "getQueryBuyNum.IsDealNewPriceWithContactID");
                }
            } else {
                m_sStockCurPrice = m_Price;
            }

            ind = "buysell";// 买卖五档
            String sBuySell = j.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(sBuySell)) {
                m_SuccStockCode = m_StockCode;
                m_sVol = sBuySell;
                int i = 0;
                // The '|' fields are laid out as: 0 total volume, 1-4 bid1 price/volume and ask1
                // price/volume, 5 previous close, 6 and 7 limit up/down, 8-15 bid2-bid5 pairs,
                // 16-23 ask2-ask5 pairs, 24 current volume, 25 change. Missing or empty fields
                // read as "--".
                String[] s = Pub.StringToArray(m_sVol, '|');
                m_sStockCurCount = getVol(s, 0);
                // 总量
                m_sYesStockPrice = getVol(s, 5); // 获取昨收
                // The grid has 7 rows of 6 cells. Row 0 holds latest/change/current volume, row 1
                // the limits and total, and rows 2-6 the bid and ask levels as label, price,
                // volume.
                PriceVol = new String[7][6];
                PriceVol[0][0] = "最新";
                PriceVol[0][1] = m_sStockCurPrice;
                PriceVol[0][2] = "涨幅";
                PriceVol[0][3] = getVol(s, 25);
                PriceVol[0][4] = "现量";
                PriceVol[0][5] = getVol(s, 24);

                PriceVol[1][0] = "涨停";
                PriceVol[1][1] = getVol(s, 6);
                PriceVol[1][2] = "跌停";
                PriceVol[1][3] = getVol(s, 7);
                PriceVol[1][4] = "总量";
                PriceVol[1][5] = getVol(s, 0);

                PriceVol[2][0] = "买一";
                PriceVol[2][1] = getVol(s, 1);
                PriceVol[2][2] = getVol(s, 2);
                PriceVol[2][3] = "卖一";
                PriceVol[2][4] = getVol(s, 3);
                PriceVol[2][5] = getVol(s, 4);

                PriceVol[3][0] = "买二";
                PriceVol[3][1] = getVol(s, 8);
                PriceVol[3][2] = getVol(s, 9);
                PriceVol[3][3] = "卖二";
                PriceVol[3][4] = getVol(s, 16);
                PriceVol[3][5] = getVol(s, 17);

                PriceVol[4][0] = "买三";
                PriceVol[4][1] = getVol(s, 10);
                PriceVol[4][2] = getVol(s, 11);
                PriceVol[4][3] = "卖三";
                PriceVol[4][4] = getVol(s, 18);
                PriceVol[4][5] = getVol(s, 19);

                PriceVol[5][0] = "买四";
                PriceVol[5][1] = getVol(s, 12);
                PriceVol[5][2] = getVol(s, 13);
                PriceVol[5][3] = "卖四";
                PriceVol[5][4] = getVol(s, 20);
                PriceVol[5][5] = getVol(s, 21);

                PriceVol[6][0] = "买五";
                PriceVol[6][1] = getVol(s, 14);
                PriceVol[6][2] = getVol(s, 15);
                PriceVol[6][3] = "卖五";
                PriceVol[6][4] = getVol(s, 22);
                PriceVol[6][5] = getVol(s, 23);

                try {
                    // Price and change cells are colored against the previous close. Labels and
                    // volumes always use the default font color.
                    int n_iYesStockPrice = Pub.parseInt(getValue(m_sYesStockPrice));
                    PriceVolColor = new int[7][6];
                    PriceVolColor[0][0] = Pub.fontColor;
                    PriceVolColor[0][1] = getColor(m_sStockCurPrice,
                            n_iYesStockPrice);
                    PriceVolColor[0][2] = Pub.fontColor;
                    PriceVolColor[0][3] = getColor(m_sStockCurPrice,
                            n_iYesStockPrice);
                    PriceVolColor[0][4] = Pub.fontColor;
                    PriceVolColor[0][5] = Pub.fontColor;

                    PriceVolColor[1][0] = Pub.fontColor;
                    PriceVolColor[1][1] = getColor(getVol(s, 6),
                            n_iYesStockPrice);
                    PriceVolColor[1][2] = Pub.fontColor;
                    PriceVolColor[1][3] = getColor(getVol(s, 7),
                            n_iYesStockPrice);
                    PriceVolColor[1][4] = Pub.fontColor;
                    PriceVolColor[1][5] = Pub.fontColor;

                    PriceVolColor[2][0] = Pub.fontColor;
                    PriceVolColor[2][1] = getColor(getVol(s, 1),
                            n_iYesStockPrice);
                    PriceVolColor[2][2] = Pub.fontColor;
                    PriceVolColor[2][3] = Pub.fontColor;
                    PriceVolColor[2][4] = getColor(getVol(s, 3),
                            n_iYesStockPrice);
                    PriceVolColor[2][5] = Pub.fontColor;

                    PriceVolColor[3][0] = Pub.fontColor;
                    PriceVolColor[3][1] = getColor(getVol(s, 8),
                            n_iYesStockPrice);
                    PriceVolColor[3][2] = Pub.fontColor;
                    PriceVolColor[3][3] = Pub.fontColor;
                    PriceVolColor[3][4] = getColor(getVol(s, 16),
                            n_iYesStockPrice);
                    PriceVolColor[3][5] = Pub.fontColor;

                    PriceVolColor[4][0] = Pub.fontColor;
                    PriceVolColor[4][1] = getColor(getVol(s, 10),
                            n_iYesStockPrice);
                    PriceVolColor[4][2] = Pub.fontColor;
                    PriceVolColor[4][3] = Pub.fontColor;
                    PriceVolColor[4][4] = getColor(getVol(s, 18),
                            n_iYesStockPrice);
                    PriceVolColor[4][5] = Pub.fontColor;

                    PriceVolColor[5][0] = Pub.fontColor;
                    PriceVolColor[5][1] = getColor(getVol(s, 12),
                            n_iYesStockPrice);
                    PriceVolColor[5][2] = Pub.fontColor;
                    PriceVolColor[5][3] = Pub.fontColor;
                    PriceVolColor[5][4] = getColor(getVol(s, 20),
                            n_iYesStockPrice);
                    PriceVolColor[5][5] = Pub.fontColor;

                    PriceVolColor[6][0] = Pub.fontColor;
                    PriceVolColor[6][1] = getColor(getVol(s, 14),
                            n_iYesStockPrice);
                    PriceVolColor[6][2] = Pub.fontColor;
                    PriceVolColor[6][3] = Pub.fontColor;
                    PriceVolColor[6][4] = getColor(getVol(s, 22),
                            n_iYesStockPrice);
                    PriceVolColor[6][5] = Pub.fontColor;
                } catch (Exception exc) {
                    // 解析失败时全部使用默认字体颜色
                    for (; i < PriceVol.length; i++) {
                        for (int k = 0; k < PriceVol[i].length; k++) {
                            PriceVolColor[i][k] = Pub.fontColor;
                        }
                    }
                }

                // Under QuanShangID 1600 or 1602, the current-volume label and value are blanked
                // when field 24 has no value.
                if((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) &&
                        (getVol(s, 24).equals("") ||
                        getVol(s, 24).equals("--"))){
                    PriceVol[0][4] = "";
                    PriceVol[0][5] = "";
                }
            } else {
                m_sStockCurCount = "";
                m_SuccStockCode = m_StockCode;
                // With no quote string the previous close is set to "0.00" and the grid is reset
                // by InitHq.
                m_sYesStockPrice = "0.00";
                InitHq();
            }
        }

        // Account parsing runs whether or not quotes come from this answer.
        boolean bParse = queryParse(j);
        // Only action 150 carries these fields. Every other action resets them to -2 and empty.
        if (j.action == 150) {
            ind = "CommBatchEntrustInfo";
            String entrust = j.Ans.GetString(ind);
            if (Pub.IsStringEmpty(entrust)) {
                // -2 marks "not given". A non-empty value that is not an integer throws out of
                // this method.
                entrust = "-2";
            }
            m_sLeadStr = Integer.parseInt(entrust);

            ind = "StockKind";
            m_sStockKind = j.Ans.GetString(ind);

            ind = "BankMoney";
            m_sChiCangL = j.Ans.GetString(ind);
            if (Pub.IsStringEmpty(m_sChiCangL)) {
                m_sChiCangL = "";
            }
        } else {
            m_sLeadStr = -2;
            m_sChiCangL = "";
            m_sStockKind = "";
        }
        return bParse;
    }

    @Override
    public boolean refreshHq(Req j) throws Exception {
        String ind = null;
        // The flag is raised when the quote request (action 33) is sent after a code lookup. Only
        // then is the account list parsed and the UI follow-up run.
        if (m_bIsPriceToChangeCount) {
            queryParse(j);
        }
        if (!Rc.cfg.IsDuliHqQuanShang()) {

            ind = "StockCode";
            String stockcode = j.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(stockcode)) {
                m_StockCode = stockcode;
            }

            ind = "ContactID";
            String contactID = j.Ans.GetString(ind);
            if (contactID != null) {

                // m_NowStockCode is refreshed, in the same way as in getQueryBuyNum, so the price
                // field is refilled only on a code change.
                if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode)) {
                    setPriceValue(contactID, "refreshHq.ContactID");
                }
                m_NowStockCode = m_StockCode;
            } else {
                m_NowStockCode = m_StockCode;
            }

            ind = "Price";
            if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {
                String price = j.Ans.GetString(ind);
                if (!Pub.IsStringEmpty(price)) {
                    m_sStockCurPrice = price;
                    m_NowStockCode = m_StockCode;
                } else {
                    m_sStockCurPrice = m_Price;
                    m_NowStockCode = m_StockCode;
                }
            } else {
                m_sStockCurPrice = m_Price;
            }

            ind = "buysell";// 买卖五档
            String sBuySell = j.Ans.GetString(ind);
            if (!Pub.IsStringEmpty(sBuySell)) {
                m_SuccStockCode = m_StockCode;
                m_sVol = sBuySell;
                int i = 0;
                String[] s = Pub.StringToArray(m_sVol, '|');
                m_sStockCurCount = getVol(s, 0);
                // 总量
                m_sYesStockPrice = getVol(s, 5); // 获取昨收
                PriceVol = new String[7][6];
                PriceVol[0][0] = "最新";
                PriceVol[0][1] = m_sStockCurPrice;
                PriceVol[0][2] = "涨幅";
                PriceVol[0][3] = getVol(s, 25);
                PriceVol[0][4] = "现量";
                PriceVol[0][5] = getVol(s, 24);

                PriceVol[1][0] = "涨停";
                PriceVol[1][1] = getVol(s, 6);
                PriceVol[1][2] = "跌停";
                PriceVol[1][3] = getVol(s, 7);
                PriceVol[1][4] = "总量";
                PriceVol[1][5] = getVol(s, 0);

                PriceVol[2][0] = "买一";
                PriceVol[2][1] = getVol(s, 1);
                PriceVol[2][2] = getVol(s, 2);
                PriceVol[2][3] = "卖一";
                PriceVol[2][4] = getVol(s, 3);
                PriceVol[2][5] = getVol(s, 4);

                PriceVol[3][0] = "买二";
                PriceVol[3][1] = getVol(s, 8);
                PriceVol[3][2] = getVol(s, 9);
                PriceVol[3][3] = "卖二";
                PriceVol[3][4] = getVol(s, 16);
                PriceVol[3][5] = getVol(s, 17);

                PriceVol[4][0] = "买三";
                PriceVol[4][1] = getVol(s, 10);
                PriceVol[4][2] = getVol(s, 11);
                PriceVol[4][3] = "卖三";
                PriceVol[4][4] = getVol(s, 18);
                PriceVol[4][5] = getVol(s, 19);

                PriceVol[5][0] = "买四";
                PriceVol[5][1] = getVol(s, 12);
                PriceVol[5][2] = getVol(s, 13);
                PriceVol[5][3] = "卖四";
                PriceVol[5][4] = getVol(s, 20);
                PriceVol[5][5] = getVol(s, 21);

                PriceVol[6][0] = "买五";
                PriceVol[6][1] = getVol(s, 14);
                PriceVol[6][2] = getVol(s, 15);
                PriceVol[6][3] = "卖五";
                PriceVol[6][4] = getVol(s, 22);
                PriceVol[6][5] = getVol(s, 23);
                try {
                    int n_iYesStockPrice = Pub
                            .parseInt(getValue(m_sYesStockPrice));
                    // Both branches build the same 7x6 color layout. The default font color
                    // applies when the previous close cannot be parsed.
                    if (TztQuanShangIDCheck.IsGjscStyleHq() == false) {
                        PriceVolColor = new int[7][6];
                        PriceVolColor[0][0] = Pub.fontColor;
                        PriceVolColor[0][1] = getColor(m_sStockCurPrice,
                                n_iYesStockPrice);
                        PriceVolColor[0][2] = Pub.fontColor;
                        PriceVolColor[0][3] = getColor(m_sStockCurPrice,
                                n_iYesStockPrice);
                        PriceVolColor[0][4] = Pub.fontColor;
                        PriceVolColor[0][5] = Pub.fontColor;

                        PriceVolColor[1][0] = Pub.fontColor;
                        PriceVolColor[1][1] = getColor(getVol(s, 6),
                                n_iYesStockPrice);
                        PriceVolColor[1][2] = Pub.fontColor;
                        PriceVolColor[1][3] = getColor(getVol(s, 7),
                                n_iYesStockPrice);
                        PriceVolColor[1][4] = Pub.fontColor;
                        PriceVolColor[1][5] = Pub.fontColor;

                        PriceVolColor[2][0] = Pub.fontColor;
                        PriceVolColor[2][1] = getColor(getVol(s, 1),
                                n_iYesStockPrice);
                        PriceVolColor[2][2] = Pub.fontColor;
                        PriceVolColor[2][3] = Pub.fontColor;
                        PriceVolColor[2][4] = getColor(getVol(s, 3),
                                n_iYesStockPrice);
                        PriceVolColor[2][5] = Pub.fontColor;

                        PriceVolColor[3][0] = Pub.fontColor;
                        PriceVolColor[3][1] = getColor(getVol(s, 8),
                                n_iYesStockPrice);
                        PriceVolColor[3][2] = Pub.fontColor;
                        PriceVolColor[3][3] = Pub.fontColor;
                        PriceVolColor[3][4] = getColor(getVol(s, 16),
                                n_iYesStockPrice);
                        PriceVolColor[3][5] = Pub.fontColor;

                        PriceVolColor[4][0] = Pub.fontColor;
                        PriceVolColor[4][1] = getColor(getVol(s, 10),
                                n_iYesStockPrice);
                        PriceVolColor[4][2] = Pub.fontColor;
                        PriceVolColor[4][3] = Pub.fontColor;
                        PriceVolColor[4][4] = getColor(getVol(s, 18),
                                n_iYesStockPrice);
                        PriceVolColor[4][5] = Pub.fontColor;

                        PriceVolColor[5][0] = Pub.fontColor;
                        PriceVolColor[5][1] = getColor(getVol(s, 12),
                                n_iYesStockPrice);
                        PriceVolColor[5][2] = Pub.fontColor;
                        PriceVolColor[5][3] = Pub.fontColor;
                        PriceVolColor[5][4] = getColor(getVol(s, 20),
                                n_iYesStockPrice);
                        PriceVolColor[5][5] = Pub.fontColor;

                        PriceVolColor[6][0] = Pub.fontColor;
                        PriceVolColor[6][1] = getColor(getVol(s, 14),
                                n_iYesStockPrice);
                        PriceVolColor[6][2] = Pub.fontColor;
                        PriceVolColor[6][3] = Pub.fontColor;
                        PriceVolColor[6][4] = getColor(getVol(s, 22),
                                n_iYesStockPrice);
                        PriceVolColor[6][5] = Pub.fontColor;
                    } else {
                        PriceVolColor = new int[7][6];
                        PriceVolColor[0][0] = Pub.fontColor;
                        PriceVolColor[0][1] = getColor(m_sStockCurPrice, n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(m_sStockCurPrice, n_iYesStockPrice);
                        PriceVolColor[0][2] = Pub.fontColor;
                        PriceVolColor[0][3] = getColor(m_sStockCurPrice,
                                n_iYesStockPrice);
                        PriceVolColor[0][4] = Pub.fontColor;
                        PriceVolColor[0][5] = Pub.fontColor;

                        PriceVolColor[1][0] = Pub.fontColor;
                        PriceVolColor[1][1] = getColor(getVol(s, 6), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 6), n_iYesStockPrice);
                        PriceVolColor[1][2] = Pub.fontColor;
                        PriceVolColor[1][3] = getColor(getVol(s, 7),
                                n_iYesStockPrice);
                        PriceVolColor[1][4] = Pub.fontColor;
                        PriceVolColor[1][5] = Pub.fontColor;

                        PriceVolColor[2][0] = Pub.fontColor;
                        PriceVolColor[2][1] = getColor(getVol(s, 1), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 1), n_iYesStockPrice);
                        PriceVolColor[2][2] = Pub.fontColor;
                        PriceVolColor[2][3] = Pub.fontColor;
                        PriceVolColor[2][4] = getColor(getVol(s, 3),
                                n_iYesStockPrice);
                        PriceVolColor[2][5] = Pub.fontColor;

                        PriceVolColor[3][0] = Pub.fontColor;
                        PriceVolColor[3][1] = getColor(getVol(s, 8), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 8), n_iYesStockPrice);
                        PriceVolColor[3][2] = Pub.fontColor;
                        PriceVolColor[3][3] = Pub.fontColor;
                        PriceVolColor[3][4] = getColor(getVol(s, 16),
                                n_iYesStockPrice);
                        PriceVolColor[3][5] = Pub.fontColor;

                        PriceVolColor[4][0] = Pub.fontColor;
                        PriceVolColor[4][1] = getColor(getVol(s, 10), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 10), n_iYesStockPrice);
                        PriceVolColor[4][2] = Pub.fontColor;
                        PriceVolColor[4][3] = Pub.fontColor;
                        PriceVolColor[4][4] = getColor(getVol(s, 18),
                                n_iYesStockPrice);
                        PriceVolColor[4][5] = Pub.fontColor;

                        PriceVolColor[5][0] = Pub.fontColor;
                        PriceVolColor[5][1] = getColor(getVol(s, 12), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 12), n_iYesStockPrice);
                        PriceVolColor[5][2] = Pub.fontColor;
                        PriceVolColor[5][3] = Pub.fontColor;
                        PriceVolColor[5][4] = getColor(getVol(s, 20),
                                n_iYesStockPrice);
                        PriceVolColor[5][5] = Pub.fontColor;

                        PriceVolColor[6][0] = Pub.fontColor;
                        PriceVolColor[6][1] = getColor(getVol(s, 14), n_iYesStockPrice) == Pub.fontColor
                                ? Pub.fontColor : getColor(getVol(s, 14), n_iYesStockPrice);
                        PriceVolColor[6][2] = Pub.fontColor;
                        PriceVolColor[6][3] = Pub.fontColor;
                        PriceVolColor[6][4] = getColor(getVol(s, 22),
                                n_iYesStockPrice);
                        PriceVolColor[6][5] = Pub.fontColor;
                    }
                } catch (Exception exc) {
                    // 解析失败时全部使用默认字体颜色
                    for (; i < PriceVol.length; i++) {
                        for (int k = 0; k < PriceVol[i].length; k++) {
                            PriceVolColor[i][k] = Pub.fontColor;
                        }
                    }
                }
                if((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) &&
                        (getVol(s, 24).equals("") ||
                        getVol(s, 24).equals("--"))){
                    PriceVol[0][4] = "";
                    PriceVol[0][5] = "";
                }
            } else {
                m_sStockCurCount = "";
                m_sYesStockPrice = "0.00";
                InitHq();
            }
        }
        // Keep m_Volume in step with the quantity field after every refresh.
        m_Volume = m_countEditText.getText().toString();
        return true;
    }



    @Override
    public String getVol(String[] buysell, int i) {
        if (buysell != null && i < buysell.length)
            if (Pub.IsStringEmpty(buysell[i])) {
                return "--";
            } else {
                return buysell[i];
            }
        else
            return "--";
    }

    /**
     * Reads the account grid. Column 0 is the account, 1 the account type and 2 the maximum
     * quantity, and each row needs at least 3 columns.
     */
    private boolean queryParse(Req j) throws Exception {
        String ind = null;
        ind = "MaxCount";
        int iMaxCount = j.Ans.GetInt(ind);
        // No maximum count clears n_sMaxCount and returns early. The account list and the
        // selection keep their previous values.
        if (iMaxCount <= 0) {
            n_sMaxCount = "";
            return true;
        }
        ind = "Title";
        String sTitle = j.Ans.GetString(ind);
        if (!Pub.IsStringEmpty(sTitle)) {
            m_sStockName = sTitle;
        }
        ind = "Grid";
        String grid = j.Ans.GetString(ind);
        // Without a grid only the title may have changed.
        if (grid == null) {
            return true;
        }
        String[][] ll = j.parseDealInfo(grid, iMaxCount);
        if (ll != null) {
            if (!Pub.IsStringEmpty(m_CurrAccount)) {
                for (int i = 0; i < ll.length; i++) {
                    // The account match ignores case. With no match, m_nSelectIndex1 keeps its
                    // earlier value.
                    if (ll[i][0].toLowerCase().equals(m_CurrAccount.toLowerCase())) {
                        m_nSelectIndex1 = i;
                        break;
                    }
                }
            }
        }
        // Only row 0 is checked for width, and the other rows are assumed to match it.
        if (ll != null && !(ll[0] == null || ll[0].length < 3)) {// 每行至少3列
            m_aAccountList = ll;
        } else {
            m_aAccountList = null;
        }
        if (m_aAccountList != null) {
            if (m_nSelectIndex1 < m_aAccountList.length) {
                if (m_aAccountList != null && m_aAccountList.length > 0
                        && m_aAccountList[0] != null && m_aAccountList[0].length > 1) {
                    // m_WTACCOUNTTYPE is read before the loop below relabels column 1. It
                    // therefore keeps the raw code, such as "SHACCOUNT", while the list shows the
                    // display name.
                    m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
                } else {
                    m_WTACCOUNTTYPE = "";
                }
            }
            for (int i = 0; i < m_aAccountList.length; i++) {
                String wtaccouttype = m_aAccountList[i][1];
                if (wtaccouttype.trim().equals("SHACCOUNT")) {
                    m_aAccountList[i][1] = "上海A";
                }
                if (wtaccouttype.trim().equals("SZACCOUNT")) {
                    m_aAccountList[i][1] = "深圳A";
                }
                if (wtaccouttype.trim().equals("SBACCOUNT")) {
                    m_aAccountList[i][1] = "三板A";
                }

            }
        }
        if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
            if (m_aAccountList != null && m_aAccountList.length > 0
                    && m_aAccountList[0] != null && m_aAccountList[0].length > 1) {
                // Column 2 of the selected account becomes the maximum buyable or sellable
                // quantity.
                n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
                TztLog.e("IsBg150", "n_sMaxCount=" + n_sMaxCount);
            } else {
                m_aAccountList = null;
            }
        }
        if (m_bIsPriceToChangeCount) {
            // Parsing runs off the UI thread, so the follow-up that touches views is posted to it.
            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doDealAfterGetDataKeMai(j);
                }
            });
        }
        return true;

    }


    @Override
    protected boolean getShareTradeInfo(Req j) throws Exception {
        // Shows the error text in dialog 902, then clears trade data using the error number and
        // action.
        startDialog(902, "", j.errorMsg, 1);
        ClearTradeData(2, j.errorNo, j.action);
        return true;
    }

    /**
     * Handles the code lookup. One matching row fills code, name, account type and quantity step.
     * Several rows open a pick list, and none shows an error dialog.
     */
    protected boolean getQueryStockCodeFromCounter(Req j) throws Exception {
        // These indices default to -1. They must be present and within the row whenever a row is
        // read, or indexing fails.
        int wtAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
        int stockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
        int stockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
        // Buy pages take the buy unit column and sell pages the sell unit column. Other page types
        // keep the previous m_nVolumUnitIndex.
        switch (pageData.m_nPageType) {
            case 2103:
            case 3005:
            case 3007:
            case 3009:
            case 13016:
                m_nVolumUnitIndex = j.Ans.GetInt("NewBuyUnitIndex", -1);
                break;
            case 3006:
            case 3008:
            case 3010:
                m_nVolumUnitIndex = j.Ans.GetInt("NewSellUnitIndex", -1);
                break;
            case 2104:
            case 2152:
            case 13017:
                m_nVolumUnitIndex = j.Ans.GetInt("NewSellUnitIndex", -1);
                break;
            case 2151:
                m_nVolumUnitIndex = j.Ans.GetInt("NewBuyUnitIndex", -1);
                break;
        }
        String Grid = j.Ans.GetString("Grid");

        if (Grid == null) {
            return true;
        }

        // Rows are counted by carriage returns (char 13) in the grid text.
        short isSellCount = 13;

        String[][] ll = j.parseDealInfo(Grid,
                Req.CharCount(Grid, isSellCount));
        if (ll == null) {
            return true;
        }
        // Only row 1 is read as data; row 0 is never used. A single row is also accepted when an
        // account type is already chosen, and in that case only the quote request below runs.
        if (ll.length == 2
                || (ll.length == 1 && !Pub
                .IsStringEmpty(m_WTACCOUNTTYPE))) {
            if (ll.length == 2) {
                m_sStockName = ll[1][stockNameIndex];
                m_StockCode = ll[1][stockCodeIndex];
                m_WTACCOUNTTYPE = ll[1][wtAccountTypeIndex];
                m_sReq33WTAccountType = ll[1][wtAccountTypeIndex];
                // The unit column is used only when it was given and lies inside the row.
                if (m_nVolumUnitIndex >= 0 && m_nVolumUnitIndex < ll[1].length) {
                    moveStep = Pub.parseInt(ll[1][m_nVolumUnitIndex]);
                    // Values below -1 fall back to 100; -1 and above are kept as parsed. For
                    // example, "-5" becomes 100 and "-1" stays -1.
                    if (moveStep < -1) {
                        moveStep = 100;
                    }
                }
            }
            // 为空时查询报价
            if (Pub.IsStringEmpty(j.m_PrivateData) && Pub.IsStringEmpty(j.GetString("Price"))) {
                Req p = new Req(33, 0, this);
                // The flag is set before sending so that refreshHq, on the reply, parses the
                // account list and runs the follow-up.
                m_bIsPriceToChangeCount = true;
                p.IsBg = j.IsBg;
                p.sendData();
            }
        } else {
            if (ll.length > 2) {
                // The column indices are kept so that the row the user picks later can be read
                // with them.
                m_nALWTAccountTypeIndex = wtAccountTypeIndex;
                m_nALStockCodeIndex = stockCodeIndex;
                m_nALStockNameIndex = stockNameIndex;
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClearCodeInfo();
                        // The list starts below two title bars, the status bar and editTextHeight,
                        // and is one title height tall per row after the first. For example, a
                        // title height of 40 and 4 rows give a height of 120.
                        CRect rect = new CRect(record.Dip2Pix(2), Rc.getTitleHeight() * 2 + record.getTopStatusHeight() + editTextHeight
                                , GetBodyWidth() * 6 / 10, Rc.getTitleHeight() * 2 + record.getTopStatusHeight() + editTextHeight + Rc.getTitleHeight() * (ll.length - 1));
                        m_aStockList = record.getPopWindowsSelectStock(m_pLayoutBase, j,
                                rect);
                    }
                });
            } else if (Pub.IsStringEmpty(j.errorMsg)) {
                startDialog(901, "", "查无记录", 1);
            } else {
                startDialog(901, "", j.errorMsg, 1);
            }
        }
        return true;
    }
}
