package cnhj.basehqtrade.hkstocktong;

import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.dlg.MyDialog;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;

// Hong Kong stock buy/sell screen logic for reading query results, filling the
// price-level grid and the order book labels, and refreshing the display after
// data arrives.
// Members used here but declared elsewhere in the class:
//   protected void dealWeiTuoTypeByNowTime(String s)
//   protected void dealWeiTuoTypeByPriceLevels(int i)
//   protected LinearLayout onChangeScrollByRight(boolean z)
//   public void doInitUpDownPrice(String s)
//   private String[][] StringArraySort(String[][] ss, int i)
//   protected String CaltZheHeMoney()
//   public void setCurAccount(int i)
public class HKJYBuyOrSell extends JYBuyOrSell {
    protected TextView m_buy16CountTextView;
    protected TextView m_buy16TextView;
    protected TextView m_buy17CountTextView;
    protected TextView m_buy17TextView;
    protected TextView m_buy18CountTextView;
    protected TextView m_buy18TextView;
    protected TextView m_buy19CountTextView;
    protected TextView m_buy19TextView;
    protected TextView m_buy20CountTextView;
    protected TextView m_buy20TextView;
    protected TextView m_sell16CountTextView;
    protected TextView m_sell16TextView;
    protected TextView m_sell17CountTextView;
    protected TextView m_sell17TextView;
    protected TextView m_sell18CountTextView;
    protected TextView m_sell18TextView;
    protected TextView m_sell19CountTextView;
    protected TextView m_sell19TextView;
    protected TextView m_sell20CountTextView;
    protected TextView m_sell20TextView;
    protected TextView m_txtCountAdd;
    protected TextView m_txtCountSub;
    protected String[][] nPriceLevel;
    protected String BuyRate = "1";
    protected String BuyUnit = "1000";

    /**
     * Reads the query result for actions 5100 and 5101. The sell action stores its rate and unit
     * in BuyRate and BuyUnit, so later code reads one pair for both sides. A missing MaxQty
     * becomes "0".
     */
    protected boolean getHKQueryBuyStockInfo(Req req) throws Exception {
        m_WTACCOUNTTYPE = req.Ans.GetString("WTACCOUNTTYPE");
        m_CurrAccount = req.Ans.GetString("WTACCOUNT");
        switch (req.action) {
            case 5100:// 业务号5100
                BuyRate = req.Ans.GetString("BuyRate", "1");
                BuyUnit = req.Ans.GetString("BuyUnit", "1000");
                n_sMaxCount = req.Ans.GetString("MaxQty", "0");
                break;
            case 5101:
                BuyRate = req.Ans.GetString("SellRate", "1");
                BuyUnit = req.Ans.GetString("SellUnit", "1000");
                n_sMaxCount = req.Ans.GetString("MaxQty", "0");
                break;
            default:
                break;
        }
        // The add and subtract step for the quantity is one trading unit. With the default "1000",
        // each press changes the count by 1000.
        m_nAddCountOnce = Pub.parseInt(BuyUnit);
        m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();

        if (m_aAccountList != null) {
            for (int i = 0; i < m_aAccountList.length; i++) {
                // The account type is compared case-insensitively and the account number exactly.
                // Only the first match gets the max quantity in column 2 and becomes the selected
                // index. With no match, m_nSelectIndex1 keeps its previous value.
                if (m_aAccountList[i][1].toLowerCase().equals(TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase())
                        && m_aAccountList[i][0].equals(TztGetHKAccount.GetIns().getCurrentAccount())) {
                    m_aAccountList[i][2] = "" + n_sMaxCount;
                    m_nSelectIndex1 = i;
                    break;
                }
            }
        }
        // Order-type handling by time and by price levels runs only on page types 16010 and 16011.
        if (pageData.m_nPageType == 16010
                || pageData.m_nPageType == 16011) {
            String sTime = req.Ans.GetString("currentTime");
            dealWeiTuoTypeByNowTime(sTime);
            // -1 marks PRICELEVELS as absent, so the price-level handling is skipped.
            int nPriceLeves = req.Ans.GetInt("PRICELEVELS", -1);
            if (nPriceLeves > -1) {// 如果成功获取到了
                dealWeiTuoTypeByPriceLevels(nPriceLeves);
            }
        }
        // Column indexes into each Grid row. The defaults are used when the answer omits them.
        int nUpIndex = req.Ans.GetInt("uppriceindex", 2);
        int nDownIndex = req.Ans.GetInt("downpriceindex", 1);
        int nPrecisionIndex = req.Ans.GetInt("pricestepindex", 3);
        String sGrid = req.Ans.GetString("Grid");
        if (sGrid == null) {
            return true;
        }
        // Grid rows are split on char 13. Row 0 is a header, so price levels start at row 1.
        String[][] sPrices = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
        if (sPrices != null && sPrices.length > 0 && sPrices[0].length > 0) {
            // An out-of-range column index returns without touching nPriceLevel or the screen, so
            // the previous table stays in use.
            if (nUpIndex >= sPrices[0].length || nDownIndex >= sPrices[0].length || nPrecisionIndex >= sPrices[0].length) {
                return true;
            }
            // Each level row holds the first column, the lower bound, the upper bound, the step
            // with its dot removed, and the step's decimal count. For example, step "0.001" gives
            // "0001" and "3", and step "5" gives "5" and "0".
            nPriceLevel = new String[sPrices.length - 1][5];
            if (sPrices != null && sPrices[0].length >= 4) {
                for (int j = 1; j < sPrices.length; j++) {
                    nPriceLevel[j - 1][0] = sPrices[j][0];
                    nPriceLevel[j - 1][1] = sPrices[j][nDownIndex];
                    nPriceLevel[j - 1][2] = sPrices[j][nUpIndex];
                    nPriceLevel[j - 1][3] = sPrices[j][nPrecisionIndex].replace(".", "");
                    if (sPrices[j][nPrecisionIndex].indexOf(".") >= 0) {
                        nPriceLevel[j - 1][4] = String.valueOf(sPrices[j][nPrecisionIndex].length() - sPrices[j][nPrecisionIndex].indexOf(".") - 1);
                    } else {
                        nPriceLevel[j - 1][4] = "0";
                    }
                }
            }
        } else { // 默认值
            // With an empty Grid, one fallback level covers 0 to 999999999 with step digits "1"
            // and 3 decimals.
            nPriceLevel = new String[][]{{"A0", "0", "999999999", "1", "3"}};
        }
        nPriceLevel = StringArraySort(nPriceLevel, 1);
        // Keeps the current quantity text and marks the current code as the one these values
        // belong to.
        m_Volume = m_countEditText.getText().toString();
        m_SuccStockCode = m_StockCode;
        // Views are touched only on the UI thread, so all label updates are posted there.
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化
                m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
                setCountTextView(formatDanWei(n_sMaxCount, 2), "getHKQueryBuyStockInfo,n_sMaxCount=" + n_sMaxCount);
                if (m_priceEditText.getText() != null) {
                    m_Price = m_priceEditText.getText().toString();
                    m_txtCountSub.setText(m_nAddCountOnce + "");
                    m_txtCountAdd.setText(m_nAddCountOnce + "");
                    doInitUpDownPrice(m_Price);
                    SetMaxCountChangedInfomation();
                }
            }
        });
        return true;
    }

    /**
     * Only the max quantity changes here, so only the dependent labels are refreshed.
     */
    protected boolean getHKQueryBuyNum(Req req) throws Exception {
        n_sMaxCount = req.Ans.GetString("MaxQty");
        //更新界面
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SetMaxCountChangedInfomation();
            }
        });
        return true;
    }

    //修改最大金额的时候需要做的操作单独
    public void SetMaxCountChangedInfomation() {
        // 初始化
        if (m_newPriceTextView != null) {
            m_newPriceTextView.setText(CaltZheHeMoney());
        }
        if (m_newCountTextView != null) {
            setCountTextView(formatDanWei(n_sMaxCount, 2), "HKJYBuyOrSell.getHKQueryBuyNum,n_sMaxCount=" + n_sMaxCount);
        }
        doInitUpDownPrice(m_Price);
    }

    @Override
    public void doDealAfterGetData(Req req) {
        // Action 5106 only builds the holdings picker dialog and never reaches the order-book
        // update below.
        if (req.action == 5106) {
            if (pageData.m_pDwRect == null || pageData.m_pDwRect.length < 1 || m_nStockIndex > pageData.m_pDwRect[0].length) {
                return;
            }
            String[] vstrArray = new String[pageData.m_pDwRect.length];
            // A table of exactly two rows with one column counts as no holdings.
            if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0 && (pageData.m_pDwRect.length != 2 || pageData.m_pDwRect[0].length != 1)) {
                if (m_nStockIndex < 0 || m_nStockNameIndex < 0) {
                    startDialog(901, "", "参数错误!", 1);
                    return;
                }
                // A stock or name column outside the row width shows a parameter error instead of
                // opening the dialog.
                if (m_nStockIndex >= pageData.m_pDwRect[0].length || m_nStockNameIndex >= pageData.m_pDwRect[0].length || (m_nStockCanUseIndex >= 0 && m_nStockCanUseIndex >= pageData.m_pDwRect[0].length)) {
                    startDialog(901, "", "参数错误!", 1);
                    return;
                }

                for (int i = 0; i < vstrArray.length; i++) {
                    // Each entry reads "name(code)". The code is left out when both indexes point
                    // to the same column.
                    String sTemp = pageData.m_pDwRect[i][m_nStockNameIndex];
                    if (m_nStockNameIndex != m_nStockIndex) {
                        sTemp += "(" + pageData.m_pDwRect[i][m_nStockIndex] + ")";
                    }
                    // For QuanShangID 1500 and 1501, the available-quantity column is never
                    // appended.
                    if (!(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501)) {
                        if (m_nStockCanUseIndex >= 0) {
                            sTemp = sTemp + " " + pageData.m_pDwRect[i][m_nStockCanUseIndex];
                        }
                    }
                    vstrArray[i] = sTemp;
                }

                new MyDialog(getContext(), m_pLayoutBase, req.action, "选择持仓股票", vstrArray);
                resetDialog();
            } else {
                startDialog(901, "", "查无持仓信息!", 1);
            }
            return;
        }
        if (m_sVol != null) {
            // A foreground answer refills the account, code, price and count fields. A background
            // answer only refreshes max-quantity values, and only for 5100 or 5101 when the 5112
            // flag is off.
            if (!req.IsBg) {
                setCurAccount(m_nSelectIndex1);
                setStockEditText("doDealAfterGetData");

                // The price field is rewritten only when the field or m_Price is empty.
                if (m_priceEditText.getText().toString().equals("") ||
                        (m_Price != null && m_Price.equals(""))) {
                    setPriceEditText(m_Price, "doDealAfterGetData.hk1");
                }

                if (m_countEditText.getText().toString().equals("") ||
                        (m_Volume != null && m_Volume.equals(""))) {
                    m_countEditText.setText(m_Volume);
                }

                if (m_newPriceTextView != null) {
                    m_newPriceTextView.setText(CaltZheHeMoney());
                }
                if (m_newCountTextView != null) {
                    setCountTextView(formatDanWei(n_sMaxCount, 2), "HKJYBuyOrSell.doDealAfterGetData,n_sMaxCount=" + n_sMaxCount);
                }
            } else {
                if ((req.action == 5100 || req.action == 5101) && req.IsBg) {// 港股刷新可买和可卖的值
                    if (!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsHKJyBuyorSell_Req5112()) {
                        SetMaxCountChangedInfomation();
                    }
                }
            }

            // Without a color table, the order book is left as it was. The layout switch also
            // depends on it.
            if (PriceVolColor == null) return;
            String sRightsType = TztAction41094_GetHKRights.getIns().getRightsType();
            // The HK-specific scroll layout needs rights type "1" and "1" in PriceVol[0][5].
            boolean bIsHK = ("1".equals(sRightsType) && "1".equals(PriceVol[0][5]));
            onChangeScrollByRight(bIsHK);

            // PriceVol rows 2 to 6 feed book levels 1 to 5. Columns 1 and 2 are the buy price and
            // count, and columns 4 and 5 the sell price and count. PriceVolColor uses the same
            // indexes.
            m_buy1TextView.setText(PriceVol[2][1]);
            m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
            m_sell1TextView.setText(PriceVol[2][4]);
            m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));
            m_buy1TextView.setTextColor(PriceVolColor[2][1]);
            m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
            m_sell1TextView.setTextColor(PriceVolColor[2][4]);
            m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

            m_buy2TextView.setText(PriceVol[3][1]);
            m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
            m_sell2TextView.setText(PriceVol[3][4]);
            m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));
            m_buy2TextView.setTextColor(PriceVolColor[3][1]);
            m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
            m_sell2TextView.setTextColor(PriceVolColor[3][4]);
            m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

            m_buy3TextView.setText(PriceVol[4][1]);
            m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
            m_sell3TextView.setText(PriceVol[4][4]);
            m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));
            m_buy3TextView.setTextColor(PriceVolColor[4][1]);
            m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
            m_sell3TextView.setTextColor(PriceVolColor[4][4]);
            m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

            m_buy4TextView.setText(PriceVol[5][1]);
            m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
            m_sell4TextView.setText(PriceVol[5][4]);
            m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));
            m_buy4TextView.setTextColor(PriceVolColor[5][1]);
            m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
            m_sell4TextView.setTextColor(PriceVolColor[5][4]);
            m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

            m_buy5TextView.setText(PriceVol[6][1]);
            m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
            m_sell5TextView.setText(PriceVol[6][4]);
            m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));
            m_buy5TextView.setTextColor(PriceVolColor[6][1]);
            m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
            m_sell5TextView.setTextColor(PriceVolColor[6][4]);
            m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

            // Rows 7 to 11 feed the labels numbered 16 to 20, so PriceVol needs at least 12 rows
            // of 6 columns.
            m_buy16TextView.setText(PriceVol[7][1]);
            m_buy16CountTextView.setText(formatDanWei(PriceVol[7][2], 2));
            m_sell16TextView.setText(PriceVol[7][4]);
            m_sell16CountTextView.setText(formatDanWei(PriceVol[7][5], 2));
            m_buy16TextView.setTextColor(PriceVolColor[7][1]);
            m_buy16CountTextView.setTextColor(PriceVolColor[7][2]);
            m_sell16TextView.setTextColor(PriceVolColor[7][4]);
            m_sell16CountTextView.setTextColor(PriceVolColor[7][5]);

            m_buy17TextView.setText(PriceVol[8][1]);
            m_buy17CountTextView.setText(formatDanWei(PriceVol[8][2], 2));
            m_sell17TextView.setText(PriceVol[8][4]);
            m_sell17CountTextView.setText(formatDanWei(PriceVol[8][5], 2));
            m_buy17TextView.setTextColor(PriceVolColor[8][1]);
            m_buy17CountTextView.setTextColor(PriceVolColor[8][2]);
            m_sell17TextView.setTextColor(PriceVolColor[8][4]);
            m_sell17CountTextView.setTextColor(PriceVolColor[8][5]);

            m_buy18TextView.setText(PriceVol[9][1]);
            m_buy18CountTextView.setText(formatDanWei(PriceVol[9][2], 2));
            m_sell18TextView.setText(PriceVol[9][4]);
            m_sell18CountTextView.setText(formatDanWei(PriceVol[9][5], 2));
            m_buy18TextView.setTextColor(PriceVolColor[9][1]);
            m_buy18CountTextView.setTextColor(PriceVolColor[9][2]);
            m_sell18TextView.setTextColor(PriceVolColor[9][4]);
            m_sell18CountTextView.setTextColor(PriceVolColor[9][5]);

            m_buy19TextView.setText(PriceVol[10][1]);
            m_buy19CountTextView.setText(formatDanWei(PriceVol[10][2], 2));
            m_sell19TextView.setText(PriceVol[10][4]);
            m_sell19CountTextView.setText(formatDanWei(PriceVol[10][5], 2));
            m_buy19TextView.setTextColor(PriceVolColor[10][1]);
            m_buy19CountTextView.setTextColor(PriceVolColor[10][2]);
            m_sell19TextView.setTextColor(PriceVolColor[10][4]);
            m_sell19CountTextView.setTextColor(PriceVolColor[10][5]);

            m_buy20TextView.setText(PriceVol[11][1]);
            m_buy20CountTextView.setText(formatDanWei(PriceVol[11][2], 2));
            m_sell20TextView.setText(PriceVol[11][4]);
            m_sell20CountTextView.setText(formatDanWei(PriceVol[11][5], 2));
            m_buy20TextView.setTextColor(PriceVolColor[11][1]);
            m_buy20CountTextView.setTextColor(PriceVolColor[11][2]);
            m_sell20TextView.setTextColor(PriceVolColor[11][4]);
            m_sell20CountTextView.setTextColor(PriceVolColor[11][5]);

            // The layout is refreshed once, after every book label has been set.
            RefreshLayout();
        }
    }
}
