package com.zalravel.android.simple.layout.tradelayout;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.ArrayList;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
    protected int _nCustomSpinnerColor;
    /**
     * 公用数据
     */
    protected String m_sStockCode;//证券代码。
    protected String m_sStockName;//证券名称。
    protected String m_sPrice;//委托价格。
    protected String m_sVolume;//委托数量。
    protected String n_sMaxCount;//最大可以买入数量。
    protected String m_sStockCurPrice;//现价
    protected String m_tmpStockCode;
    /**
     * Quote table shown in the five-level panel; PriceVolColor holds a color for each cell at the
     * same position.
     */
    protected String[][] PriceVol;
    protected int[][] PriceVolColor;
    protected String m_sTouPiaoPrice;//投票价格
    /**
     * 保存当前资金账户对应的股东帐号列表。
     */
    protected String[][] m_aAccountList;
    protected String m_sSumMoney;//总资金。
    protected String m_NowStockCode;//买卖输入框的证券代码。
    protected String m_sStrMoneyTextValue;
    protected String m_sStrMoneyBuyTextValue;
    /**
     * 当前页内部自己的图元对象。
     */
    protected tztEditText mStockCodeEditText;
    protected TextView mStockNameTextView;
    protected TextView m_sWeiTuoFangShiTextView;//委托方式按钮/文字图元
    public String[][] m_aUseShiJiaArray;
    protected tztEditText mPriceEditText;//委托价格输入框。
    protected tztEditText mCountEditText;//委托数量输入框。
    protected TextView mCountCanTextView;
    protected TextView mMoneyTextValue;
    protected TextView mMoneyBuyTextValue;
    protected TextView mCountAll5CountTextValue;
    protected TextView mZhangDieZhangTextValue;
    protected TextView mZhangDieDieTextValue;
    protected TextView mCountAll5NewTextValue;
    /**
     * 五档相关数据对象。
     */
    protected TextView mBuySell1Sell1TextValue;
    protected TextView mBuySell1Sell1TextCount;
    protected TextView mBuySell1Buy1TextValue;
    protected TextView mBuySell1Buy1TextCount;
    protected TextView mBuySell2Sell2TextValue;
    protected TextView mBuySell2Sell2TextCount;
    protected TextView mBuySell2Buy2TextValue;
    protected TextView mBuySell2Buy2TextCount;
    protected TextView mBuySell3Sell3TextValue;
    protected TextView mBuySell3Sell3TextCount;
    protected TextView mBuySell3Buy3TextValue;
    protected TextView mBuySell3Buy3TextCount;
    protected TextView mBuySell4Sell4TextValue;
    protected TextView mBuySell4Sell4TextCount;
    protected TextView mBuySell4Buy4TextValue;
    protected TextView mBuySell4Buy4TextCount;
    protected TextView mBuySell5Sell5TextValue;
    protected TextView mBuySell5Sell5TextCount;
    protected TextView mBuySell5Buy5TextValue;
    protected TextView mBuySell5Buy5TextCount;

    protected int m_nKYindex;
    /**
     * 流水号布局。
     */
    protected LinearLayout mLiuShuiHaoLayout;
    protected String[][] lsFuZaiDetail;
    /**
     * 字段索引
     */
    protected int m_nStockCodeIndex;
    protected int m_nStockNameIndex;
    /**
     * 列表。
     */
    ArrayList<String[]> lsLiuShuiHao;

    protected int m_nLiuShuiHaoIndex;//流水号字段索引。


    public boolean m_isCreateReqJyRefresh;

    @Override
    public void setToolBar() {
        String sKey;
        switch (pageData.m_nPageType) {
            // Pages 4022 and 4023 reuse the buy and sell bars of 4001 and 4002. Any other page
            // type looks up the empty key.
            case 4001:
            case 4022:
                sKey = "traderzrqnormalbuybar";
                break;
            case 4002:
            case 4023:
                sKey = "traderzrqnormalsellbar";
                break;
            case 4003:
                sKey = "traderzrqfinancingbuybar";
                break;
            case 4004:
                sKey = "traderzrqcouponsellbar";
                break;
            case 4005:
                sKey = "traderzrqcoupontobar";
                break;
            case 4006:
                sKey = "traderzrqselltomoneybar";
                break;
            default:
                sKey = "";
                break;
        }

        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sKey, 6));
        setToolBar(null, m_arrButton);
    }

    /**
     * 清空选中股票代码的相关数据，如将股票代码、可买、可卖等数据置为空。
     */
    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        pageData.m_pDwRect = null;
        m_sStockCode = "";
        m_sPrice = "";
        m_sVolume = "";
        m_sTouPiaoPrice = "";
        n_sMaxCount = "";

        InitStockCanvas();
        CancelRefreshStock();

        if (PriceVol != null) {
            for (int i = 0; i < PriceVol.length; i++) {
                // Every row is cleared up to the length of row 0, so no row may be shorter than
                // row 0.
                for (int j = 0; j < PriceVol[0].length; j++) {
                    PriceVol[i][j] = "";
                }
            }
        }

        // InitStockCanvas has just reset m_nSelectIndex1 to 0, so this always selects the first
        // account. It runs after InitStockCanvas for that reason.
        setCurAccount(m_nSelectIndex1);
        //图元对象。
        if (mStockNameTextView != null) {
            if (!m_sStockName.equals(mStockNameTextView.getText().toString())) {
                if (!Pub.IsStringEmpty(m_sPrice)) {
                    mPriceEditText.setText(m_sPrice);
                }
            }
            mStockNameTextView.setText(m_sStockName);
        }

        if (m_sWeiTuoFangShiTextView != null) {
            m_sWeiTuoFangShiTextView.setText("委托方式");
            m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
            m_aUseShiJiaArray = null;
        }

        // m_sPrice was emptied above, so whichever branch runs, the price box ends up empty. The
        // count box below behaves the same way.
        if (mPriceEditText != null && mPriceEditText.getText() != null
                && mPriceEditText.getText().toString().equals("")) {
            mPriceEditText.setText(m_sPrice);
        } else if (mPriceEditText != null && m_sPrice != null && m_sPrice.equals("")) {
            mPriceEditText.setText(m_sPrice);
        }

        if (mCountEditText != null && mCountEditText.getText() != null
                && mCountEditText.getText().toString().equals("")) {
            mCountEditText.setText(m_sVolume);
        } else if (mCountEditText != null && m_sVolume != null && m_sVolume.equals("")) {
            mCountEditText.setText(m_sVolume);
        }
        m_sStrMoneyTextValue = "";
        if (mMoneyTextValue != null) {
            mMoneyTextValue.setText(m_sStrMoneyTextValue);
        }

        // n_sMaxCount was emptied above, so the cached buy amount is cleared too.
        m_sStrMoneyBuyTextValue = n_sMaxCount;
        if (mCountCanTextView != null) {
            mCountCanTextView.setText("");
        }

        if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
            if (mCountCanTextView != null) {
                mCountCanTextView.setVisibility(View.GONE);
            }

        }

        // Returns before the quote views are filled when there is no quote table or the five-level
        // views were never built.
        if (PriceVol == null) {
            return;
        }

        if (mCountAll5NewTextValue == null) {
            return;
        }

        //五档等
        mCountAll5NewTextValue.setText(PriceVol[0][1]);
        mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
        mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
        mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

        mZhangDieZhangTextValue.setText(PriceVol[1][1]);
        mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);
        mZhangDieDieTextValue.setText(PriceVol[1][3]);
        mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);

        mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
        mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
        mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
        mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));
        mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);
        mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);
        mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);
        mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);

        mBuySell2Buy2TextValue.setText(PriceVol[3][1]);
        mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2], 2));
        mBuySell2Sell2TextValue.setText(PriceVol[3][4]);
        mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5], 2));
        mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);
        mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);
        mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);
        mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);

        mBuySell3Buy3TextValue.setText(PriceVol[4][1]);
        mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2], 2));
        mBuySell3Sell3TextValue.setText(PriceVol[4][4]);
        mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5], 2));
        mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);
        mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);
        mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);
        mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);

        mBuySell4Buy4TextValue.setText(PriceVol[5][1]);
        mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2], 2));
        mBuySell4Sell4TextValue.setText(PriceVol[5][4]);
        mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5], 2));
        mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);
        mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);
        mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);
        mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);

        mBuySell5Buy5TextValue.setText(PriceVol[6][1]);
        mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2], 2));
        mBuySell5Sell5TextValue.setText(PriceVol[6][4]);
        mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5], 2));
        mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);
        mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);
        mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);
        mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);
    }

    /**
     * 基类确认需要清空时，清空当前页数据。
     */
    @Override
    public boolean ClearTradeData(int n_nResultCode, int n_nSelectDialog, int isClearSelectRow) {
        boolean isKeepSelectRow = super.ClearTradeData(n_nResultCode, n_nSelectDialog, isClearSelectRow);
        // The page's own data is cleared only when the base class reports that it cleared its
        // data.
        if (isKeepSelectRow) {
            m_sStockCode = "";
            m_sPrice = "";
            m_sVolume = "";
            m_sTouPiaoPrice = "";
            InitStockCanvas();
            CancelRefreshStock();
            lsLiuShuiHao = new ArrayList<String[]>();
            m_aUseShiJiaArray = null;
            if (PriceVol != null) {
                for (int i = 0; i < PriceVol.length; i++) {
                    for (int j = 0; j < PriceVol[0].length; j++) {
                        PriceVol[i][j] = "";
                    }
                }
            }

            // Repaints the page from an empty request so stale quote and account data disappear.
            // Any exception is swallowed so the base result is still returned.
            try {
                Req req = new Req(0, 0, null);
                dealAfterGetData(req);
            } catch (Exception e) {

            }

        }
        return isKeepSelectRow;
    }

    protected void InitStockCanvas() {
        m_isCreateReqJyRefresh = false;
        // The account list becomes an empty array rather than null, so code that reads its length
        // still works after a reset.
        m_aAccountList = new String[0][0];
        m_sSumMoney = "";
        m_sStockName = "";
        m_sStockCurPrice = "";
        n_sMaxCount = "";
        m_NowStockCode = "";
        m_nSelectIndex1 = 0;
        m_nSelectIndex7 = 0;
        m_sStrMoneyTextValue = "";
    }

    public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id) {
        m_nSelectIndex6 = position;
        // Only position 1 shows the serial-number row; any other position hides it.
        mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
        try {
            // On pages 4005 and 4025, choosing position 1 opens dialog 418, but only once the
            // detail list is loaded. The code box background is swapped to match.
            if (pageData.m_nPageType == 4005 || pageData.m_nPageType == 4025) {
                if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
                    DealDialogAction(418, 0, "");
                    AddStockCodeSelImage("tzt_blank");
                } else {
                    AddStockCodeSelImage("tzt_edittext_dlgbg");
                }
            }
        } catch (Exception e) {

        }

    }

    protected void ShowDialog(String[][] lsAllData, String sTitle, int nHeaderIndex) {
        // An empty list, or a code or name column outside the first row, shows a notice instead of
        // a picker.
        if (lsAllData == null || lsAllData.length <= 0 ||
            m_nStockCodeIndex < 0 || lsAllData[0].length <= m_nStockCodeIndex ||
            m_nStockNameIndex < 0 || lsAllData[0].length <= m_nStockNameIndex) {
            startDialog(901, "提示", "查无可用证券代码", 1);
        } else {
            // A single result that matches the typed code is taken directly without showing the
            // picker. Its available amount fills both the maximum count and the buy amount, but
            // only when m_nKYindex is a valid column.
            if (lsAllData.length == 1 && !Pub.IsStringEmpty(m_tmpStockCode) && lsAllData[0][m_nStockCodeIndex].equals(m_tmpStockCode)) {
                m_nSelectIndex1 = 0;

                if (m_nKYindex >= 0 && lsAllData[0].length > m_nKYindex) {
                    m_sStrMoneyBuyTextValue = lsAllData[m_nSelectIndex1][m_nKYindex];
                    n_sMaxCount = lsAllData[m_nSelectIndex1][m_nKYindex];
                    mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
                }
            } else { // 弹出对话框选择证券代码
                String[] as = new String[lsAllData.length];
                for (int i = 0; i < lsAllData.length; i++) {
                    // Each entry reads "code(name)", in the same order as the lsAllData rows, so
                    // the picked index maps back to a row.
                    as[i] = lsAllData[i][m_nStockCodeIndex] + "(" + lsAllData[i][m_nStockNameIndex] + ")";
                }
                new MyDialog(this.getContext(), this.m_pLayoutBase, nHeaderIndex, sTitle, as);
                resetDialog();
            }
        }
    }

    /**
     * 显示流水号对话框
     */
    protected void ShowLiuShuiHaoDialog(String sTitle, int nHeaderIndex) {
        // The column index is checked only against the first row; all rows are assumed to share
        // that width.
        if (lsFuZaiDetail == null || lsFuZaiDetail.length <= 0 ||
            m_nLiuShuiHaoIndex < 0 || lsFuZaiDetail[0].length <= m_nLiuShuiHaoIndex) {
            startDialog(901, "提示", "查无可用流水号", 1);
        } else {
            String[] as = new String[lsFuZaiDetail.length];
            for (int i = 0; i < lsFuZaiDetail.length; i++) {
                as[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
            }
            new MyDialog(this.getContext(), this.m_pLayoutBase, nHeaderIndex, sTitle, as);
            resetDialog();
        }
    }

    public boolean isCanDealItem() {
        // True when there are more than 2 rows or the first row has more than one column. It
        // becomes false once ClearCodeInfo nulls m_pDwRect.
        boolean retb = (pageData.m_pDwRect != null &&
            (pageData.m_pDwRect.length > 2 ||
                pageData.m_pDwRect[0].length > 1));
        return retb;
    }

    /**
     * 设置证券代码输入框。有焦点时限制输入六位，否则放宽长度限制。
     */
    public void setStockEditText(String nPageOrResetData) {
        if (mStockCodeEditText != null) {
            if (mStockCodeEditText.hasFocus()) {
                // Length filters also apply to setText, so a stored code longer than 6 characters
                // is cut while the box has focus.
                mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mStockCodeEditText.setText(m_sStockCode);
            } else {
                // Without focus the limit is relaxed to 100 so longer display text fits.
                mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                if (!Pub.IsStringEmpty(m_sStockCode)) {
                    mStockCodeEditText.setText(m_sStockCode);
                } else {
                    mStockCodeEditText.setText("");
                }
            }
        }

        // The argument is only logged.
        TztLog.e("setCountTextView", "flag=" + nPageOrResetData);
    }
}
