package cnhj.basehqtrade.GeneralNewRzrq;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztWidgetSpinner;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.LinkedList;
import java.util.List;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {
    public final int nStockCodeEditViewWith;
    protected int _nLableAndViewSpanWidth;

    protected int _nCustomSpinnerColor;

    protected LinearLayout mLiuShuiHaoLayout;
    protected TextView mLiuShuiHaoLable;
    protected TextView mLiuShuiHaoValue;

    public String[][] m_aUseShiJiaArray;

    protected LinearLayout pLinearLayout;
    protected htscStyleHqViewPage viewPager;
    protected CircleFlowIndicator indic;
    protected LinearLayout m_ShiJiaWeiTuoLayout;
    public TextView m_TradePageTypeSpinner;
    public boolean m_bShowWeiTuoFangShi = false;
    public boolean IsShowUpOrDownImg;
    protected LinearLayout mContractNumberLayout;
    protected LinearLayout mNeedToRepaymentAmountLayout;
    protected TextView mContractNumberTextview;
    protected TextView mNeedToRepaymentAmountTextview;
    protected TextView mNeedToRepaymentAmountEditview;
    protected tztEditText mContractNumbeEditText;
    protected String[][] m_aRepayTypeArray;
    protected int m_nRepayTypeSelectIndex = 0;
    protected int editTextHeight = 0;
    protected TextView mHuanKuanFangShiSpinner;
    protected LinearLayout mHuanKuanFangShiLayout;
    protected int m_nDirection;
    protected LinearLayout stockLinear;

    /**
     * 指定合约编号和委托还款量的界面
     */
    public void AddSpecifySelLCouponPaymentsView() {
        //判断是否需要 添加指定合约的界面 不需要 return；
        if (!bHavadSpecifySelLCouponPayments()) {
            return;
        }

        String strContent1 = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
        String[] strValue = strContent1.split(",");
        //合约编号 LinearLayout
        boolean isPhone = Rc.cfg.IsPhone;
        mContractNumberLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone ? 2 : 0);
        mContractNumberLayout.setPadding(mContractNumberLayout.getPaddingLeft(), 0, mContractNumberLayout.getPaddingRight(), 0);
        mContractNumberLayout.setId(mContractNumberLayout.hashCode());

        //合约编号 TextView
        String ContractNumberTextviewValue = "合约编号";
        mContractNumberTextview = newTextView(ContractNumberTextviewValue, Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL);
        // This one LayoutParams object is also given to the repayment label below, so changing its
        // margin moves both labels.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.rightMargin = _nLableAndViewSpanWidth;
        mContractNumberTextview.setLayoutParams(params1);
        mContractNumberTextview.setId(mContractNumberTextview.hashCode());

        //合约编号 EditText

        int editTextStyle = (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0);
        // When the plus/minus images are shown, the field is narrowed by their size plus the
        // border padding so the row keeps the width of the stock code field.
        mContractNumbeEditText = newEditText(ContractNumberTextviewValue, nStockCodeEditViewWith - editTextStyle, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContractNumbeEditText.setId(mContractNumbeEditText.hashCode());
        mContractNumbeEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        mContractNumbeEditText.setText(strValue != null && strValue.length >= 2 ? strValue[0] : "");
        //需还款数量 LinearLayout
        boolean isPhone1 = Rc.cfg.IsPhone;
        mNeedToRepaymentAmountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone ? 2 : 0);
        mNeedToRepaymentAmountLayout.setPadding(mNeedToRepaymentAmountLayout.getPaddingLeft(), 0, mNeedToRepaymentAmountLayout.getPaddingRight(), 0);
        mNeedToRepaymentAmountLayout.setId(mNeedToRepaymentAmountLayout.hashCode());

        //需还款数量 TextView

        String NeedToRepaymentAmountTextviewValue = "需还款数量";
        mNeedToRepaymentAmountTextview = newTextView(NeedToRepaymentAmountTextviewValue, Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL);
        mNeedToRepaymentAmountTextview.setLayoutParams(params1);
        mNeedToRepaymentAmountTextview.setId(mNeedToRepaymentAmountTextview.hashCode());

        //需还款数量 EditText
        mNeedToRepaymentAmountEditview = newEditText(NeedToRepaymentAmountTextviewValue, nStockCodeEditViewWith - (IsShowUpOrDownImg ? (getAddAndSubSize() + m_nBorderPadding) : 0), LinearLayout.LayoutParams.WRAP_CONTENT);
        mNeedToRepaymentAmountEditview.setId(mNeedToRepaymentAmountEditview.hashCode());
        mNeedToRepaymentAmountEditview.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        // Both fields are filled only when the parameter has at least two comma-separated parts,
        // e.g. "123,500" gives contract "123" and amount "500", while "123" leaves both empty.
        // split never returns null, so only the length check matters.
        mNeedToRepaymentAmountEditview.setText(strValue != null && strValue.length >= 2 ? strValue[1] : "");
        mContractNumberLayout.addView(mContractNumberTextview);
        mContractNumberLayout.addView(mContractNumbeEditText);
        mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountTextview);
        mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountEditview);
    }

    public void AddLiuShuiHaoTextView() {
        //流水号 LinearLayout
        boolean isPhone = Rc.cfg.IsPhone;
        mLiuShuiHaoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone ? 2 : 0);
        mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
        mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
        String LiuShuiHaoLableValue = "流水号       ";
        mLiuShuiHaoLable = newTextView(LiuShuiHaoLableValue, Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.HORIZONTAL);

        mLiuShuiHaoValue = newTextView("", Color.WHITE, record.m_nMainFont, nStockCodeEditViewWith, LinearLayout.HORIZONTAL);
        mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(nStockCodeEditViewWith, record.Dip2Pix(45)));
        mLiuShuiHaoValue.setPadding(m_nBorderPadding, 0, 0, 0);
        // Font and background colours are swapped here so the value stands out as an input-like
        // box 45 dip high.
        mLiuShuiHaoValue.setBackgroundColor(Pub.fontColor);
        mLiuShuiHaoValue.setTextColor(Pub.BgColor);
        // The tag tells this plain-text variant apart from the "LiuShuiHaoSpinner" variant, which
        // sets the same fields.
        mLiuShuiHaoValue.setTag("LiuShuiHaoTextView");


        mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
        mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);


    }

    /**
     * 增加还款方式
     */
    public void AddHuanKuanFangShiSpinner() {
        // This must run first, because the spinner text below is read from the array it builds at
        // the current index.
        OnInitRepayType();
        mHuanKuanFangShiLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_huankuanfangshi"));
        mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
        mHuanKuanFangShiLayout.setVisibility(View.VISIBLE);

        mHuanKuanFangShiSpinner = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_huankuanfangshi"));
        mHuanKuanFangShiSpinner.setText(m_aRepayTypeArray[m_nRepayTypeSelectIndex][0]);
        mHuanKuanFangShiSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while a request is being sent and on a fast repeated tap.
                if (m_bHaveSending)
                    return;
                if (isFastDoubleClick()) {
                    return;
                }
                // The system keyboard is closed before the popup is placed, so it does not cover
                // the list.
                CloseSysKeyBoard();
                if (m_aRepayTypeArray != null) {
                    CRect rect = CaltWidgetSpinnerRect(mHuanKuanFangShiSpinner, mHuanKuanFangShiSpinner.getWidth(), m_aRepayTypeArray.length);
                    // The popup is raised by the border padding so it sits flush with the spinner.
                    rect.yPos = rect.yPos - m_nBorderPadding;
                    tztWidgetSpinner pSpinner = new tztWidgetSpinner(TztTradeRZRQBase.this, rect,
                            0, editTextHeight, m_aRepayTypeArray, 0, new int[]{0, 1},
                            0, 0);
                    pSpinner.show();
                    pSpinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
                        @Override
                        public void onItemClick(int nType, String[][] array, int nIndex) {
                            DealDialogAction(nType, nIndex, "");
                        }


                        @Override
                        public void onSimpleItemClick(int nType, String[] array, int nIndex) {

                        }
                    });

                } else {
                    // Without a repay array, this falls back to dialog 901 instead of the list.
                    startDialog(901, "", "", 3);
                }
            }
        });

    }

    /**
     * 增加流水号下拉框
     */
    public void AddLiuShuiHaoSpinnerView() {
        mLiuShuiHaoLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_liushuihao"));
        mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());

        mLiuShuiHaoLable = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_lable_liushuihao"));
        mLiuShuiHaoValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_widgetspinner_liushuihao"));
        mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
        mLiuShuiHaoValue.setOnClickListener(pClkListener);
        mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
        mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
        mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);


    }


    protected boolean getRZRQ_InquireFinanceSituationAction(Req req) throws Exception {
        return true;
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // currIndex must be set before the indicator and title are updated, since both read
            // the current page.
            currIndex = position;
            View subView = listPager.get(currIndex);
            // Web pages reload through GoBackOnLoad. Every other page must implement
            // CanvasInterface, or the cast throws.
            if (subView instanceof WebLayoutBase){
                ((WebLayoutBase)subView).getCurrWebView().GoBackOnLoad();
            }else {
                ((CanvasInterface) subView).createReq(true);
            }
            indic.onSwitched(viewPager, currIndex);
            setTitle();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    protected int currIndex;
    protected View.OnClickListener pClkListener;

    protected LinkedList<View> listPager;


    protected void setLableValue(boolean bResetValue, boolean bResetFlag) {

    }

    @Override
    public void createReq(boolean bChangePageType) {

    }

    public void setPrice2EditText(String price) {

    }

    public int getJiaJianImageId(String sImagName) {
        // An odd m_nDirection picks the "1" image and an even one picks "0", e.g. "img" with
        // direction 3 looks up "img1". A negative odd value gives -1 here and so picks "0".
        int id = Pub.getDrawabelID(getContext(), sImagName + (m_nDirection % 2 == 1 ? "1" : "0"));
        // When no direction-specific image exists, the plain name is used.
        if (id <= 0)
            id = Pub.getDrawabelID(getContext(), sImagName);

        return id;
    }

    private void OnInitRepayType() {
        String sTemp = "还券";
        // Page types 4005 and 4025 keep the "还券" suffix, and 4006, 4024 and 4026 use "还款". Any
        // other page gets no suffix.
        switch (pageData.m_nPageType) {
            case 4005:
            case 4025:
                break;
            case 4006:
            case 4024:
            case 4026:
                sTemp = "还款";
                break;
            default:
                sTemp = "";
                break;
        }


        m_aRepayTypeArray = new String[1][1];
        m_aRepayTypeArray[0] = new String[]{"系统自动顺序" +
                sTemp, "0"};

        // Only one repay option is built, labelled "系统自动顺序" plus the suffix chosen above, with
        // value "0". An index outside 0..1 is reset to 0.
        if(m_nRepayTypeSelectIndex < 0
                || m_nRepayTypeSelectIndex > 1)
            m_nRepayTypeSelectIndex = 0;
    }

    public void OnInitTradePageTypeSpinner() {
    }

    public void resetToolBar() {
        // Old buttons are removed first so that repeated calls do not stack toolbars.
        if(m_btnConfimBackLayout != null) {
            m_btnConfimBackLayout.removeAllViews();
        }
        // 未单独指定工具栏的页面所用的默认工具栏
        String sDefToolBar;
        // These are the fallback bars for page types without their own case below, e.g. 4022 gets
        // the buy bar, 4023 the sell bar, and any unlisted type an empty name.
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022:
                sDefToolBar = "traderzrqnormalbuybar";
                break;
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                sDefToolBar = "traderzrqnormalsellbar";
                break;
            default:
                sDefToolBar = "";
                break;
        }
        String sToolBar = "traderzrqnormalsellbar";
        boolean bCustomToolBar = false;
        switch (pageData.m_nPageType) {
            case 4001:
                sToolBar = "traderzrqnormalbuybar";
                break;
            case 4002:
                // 4002 keeps the initial sell bar.
                break;
            case 4003:
                sToolBar = "traderzrqfinancingbuybar";
                break;
            case 4004:
                sToolBar = "traderzrqcouponsellbar";
                break;
            case 4005:
                // Choosing the second repay option forces the page-type spinner to show even when
                // the configuration hides it.
                if (m_nRepayTypeSelectIndex == 1){
                    bCustomToolBar = true;
                }
                sToolBar = "traderzrqcoupontobar";
                break;
            case 4006:
                if (m_nRepayTypeSelectIndex == 1){
                    bCustomToolBar = true;
                }
                sToolBar = "traderzrqselltomoneybar";
                break;
            default:
                sToolBar = sDefToolBar;
                break;
        }
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sToolBar, 6));
        m_btnConfimBackLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_toolbar"));
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowTradePageType(pageData.m_nPageType) || bCustomToolBar) {
            TradePageTypeSpinner();
            if (m_TradePageTypeSpinner != null) {
                m_TradePageTypeSpinner.setVisibility(View.VISIBLE);
            } else {
                OnInitTradePageTypeSpinner();
            }
            // With the page-type spinner shown, the toolbar gets half the stock row width.
            // Otherwise it gets the full width.
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth()/2);
        } else {
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth());
        }
    }

    // 是否在list中包含
    public boolean IsListContainString(List<String[]> list, String value, int nPos) {
        try {
            // A null list, an empty value or a negative position never matches.
            if (list == null || Pub.IsStringEmpty(value) || nPos < 0) {
                return false;
            }
            for (int i = 0; i < list.size(); i++) {
                // Rows too short to hold nPos are skipped instead of failing.
                if (nPos >= list.get(i).length) {
                    continue;
                }
                if (list.get(i)[nPos].equals(value)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    public void OnClickRightImage1() {
    }

    public void OnClickRightImage2() {
    }

    public String[][] ListToStringArray(List<String[]> listInfo) {
        try {
            // An empty list, or one whose first row is null or empty, gives null.
            if (listInfo == null || listInfo.size() < 1 || listInfo.get(0) == null || listInfo.get(0).length < 1) {
                return null;
            }
            // The column count comes from the first row only. Rows are then stored by reference,
            // so later rows keep their own lengths.
            String[][] sRet = new String[listInfo.size()][listInfo.get(0).length];
            for (int i = 0; i < listInfo.size(); i++) {
                sRet[i] = listInfo.get(i);
            }
            return sRet;
        } catch (Exception e) {

            return null;
        }
    }

    protected boolean isShiJiaWeiTuo() {
        if (m_ShiJiaWeiTuoLayout == null)
            return false;
        if (m_aUseShiJiaArray == null)
            return false;
        // An index outside the array counts as not market-price.
        if (m_nSelectIndex7 < 0 || m_nSelectIndex7 >= m_aUseShiJiaArray.length)
            return false;
        if (m_bShowWeiTuoFangShi) {
            // The selected row counts as a market-price order only when the entrustment option is
            // shown and its value column is not "0".
            return !(m_aUseShiJiaArray[m_nSelectIndex7][1].equals("0"));
        }
        return false;
    }


}
