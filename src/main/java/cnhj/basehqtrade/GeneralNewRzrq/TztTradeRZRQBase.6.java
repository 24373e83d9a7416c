package cnhj.basehqtrade.GeneralNewRzrq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztWidgetSpinner;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

// 融资融券交易页面基类
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {

    protected String m_sStockType, m_sVolume,m_WTACCOUNTTYPE;
    protected String m_sPrice, m_sTouPiaoPrice;
    protected String n_sMaxCount;
    protected LinearLayout pLinearLayout;
    /**
     * Rows 2–6 hold order-book levels 1–5: column 1 is the buy price, 2 the buy volume, 4 the sell
     * price and 5 the sell volume. Row 0 column 1 and row 1 columns 1, 3 and 5 feed the summary
     * fields. PriceVolColor must have the same shape.
     */
    protected String[][] PriceVol;
    protected int[][] PriceVolColor;
    protected TextView m_sWeiTuoFangShiTextView;
    public String[][] m_aUseShiJiaArray;
    protected TextView mZhangDieZhangTextValue;
    protected TextView mZhangDieDieTextValue;
    protected TextView mCountAll5NewTextValue;
    protected TextView mCountAll5CountTextValue;
    protected TextView mBuySell1Buy1TextValue;
    protected TextView mBuySell1Buy1TextCount;
    protected TextView mBuySell1Sell1TextValue;
    protected TextView mBuySell1Sell1TextCount;
    protected TextView mBuySell2Buy2TextValue;
    protected TextView mBuySell2Buy2TextCount;
    protected TextView mBuySell2Sell2TextValue;
    protected TextView mBuySell2Sell2TextCount;
    protected TextView mBuySell3Buy3TextValue;
    protected TextView mBuySell3Buy3TextCount;
    protected TextView mBuySell3Sell3TextValue;
    protected TextView mBuySell3Sell3TextCount;
    protected TextView mBuySell4Buy4TextValue;
    protected TextView mBuySell4Buy4TextCount;
    protected TextView mBuySell4Sell4TextValue;
    protected TextView mBuySell4Sell4TextCount;
    protected TextView mBuySell5Buy5TextValue;
    protected TextView mBuySell5Buy5TextCount;
    protected TextView mBuySell5Sell5TextValue;
    protected TextView mBuySell5Sell5TextCount;
    protected int _nCustomSpinnerColor, m_nVolumUnitIndex;

    protected LinearLayout stockLinear;

    protected String m_CurrAccount, m_sSumMoney;
    public String m_CanUseMoneyLableValue;
    public TextView m_CanUseMoneyLableView;
    protected TextView m_CanUseMoneyValueView;

    protected TextView mStockCodeTextView;
    protected TextView mMoneyTextValue;

    protected TextView mCountCanTextView;

    protected tztEditText mCountEditText;
    protected tztEditText mPriceEditText;
    protected String m_sStrMoneyTextValue;
    protected String m_sStrMoneyBuyTextValue;

    protected TextView m_txtCountAdd,m_txtCountSub;

    protected LinearLayout m_LayoutPriceSub,m_LayoutPriceAdd;
    /**
     * Step used by the count +/- buttons. ClearCodeInfo resets it to 100.
     */
    protected int moveStep;
    protected int editTextHeight;




    protected String[][] m_aPageTypeList;//交易页面类型
    public TextView m_TradePageTypeSpinner;                             //交易页面类型列表
    protected int m_nRepayTypeSelectIndex=0;

    protected String m_sStockCode;

    public View.OnClickListener pJyTypeClickListener;//交易页面类型点击事件


    /**
     * Does nothing until a stock code is set. A negative parsed count is treated as 0 before the
     * step is added.
     */
    public void doUpCount(){
        if (Pub.IsStringEmpty(m_sStockCode)) {
            return;
        }
        int temp = Pub.parseInt(mCountEditText.getText().toString());
        if(temp<0)
            temp = 0;
        m_sVolume = String.format("%d", temp + moveStep);
        mCountEditText.setText(m_sVolume);
    }
    public void doDownCount(){
        if (Pub.IsStringEmpty(m_sStockCode)) {
            return;
        }
        int temp1 = Pub.parseInt(mCountEditText.getText().toString());
        int temp = temp1-moveStep;
        // Anything under 100 becomes 0, whatever moveStep is. With a count of 150 and a step of
        // 100, 150 - 100 = 50, which is shown as 0, not 50.
        if(temp<100){
            temp = 0;
        }
        m_sVolume = String.format("%d", temp);
        mCountEditText.setText(m_sVolume);
    }

    /**
     * The click is ignored when the price field is missing, the text is empty or contains '-', or
     * a market-price order is selected.
     */
    protected void SetPriceByTextViewClick(TextView pTextView){
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sPrice = pTextView.getText().toString();
                if(mPriceEditText != null && !Pub.IsStringEmpty(sPrice) && sPrice.indexOf("-")<0){
                    if(isShiJiaWeiTuo())
                        return;
                    setPriceEditText(sPrice, "SetPriceByTextViewClick");
                    // Runs the same handler as the price field losing focus, so a price picked
                    // from the quote is processed like one typed by hand.
                    onFocusChange(mPriceEditText, false);
                }
            }
        });
    }

    @Override
    public void setTitle(){
        // For 4001 and 4002 the wording depends on QuanShangID. The other page types have a fixed
        // title.
        boolean IsZhongXin = Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 2502;

        d.m_sTitle= TztDealPassParam.GetParam("PARAM_TITLE", true);
        // A title passed in PARAM_TITLE wins. Page types not listed below keep an empty title.
        if(Pub.IsStringEmpty(d.m_sTitle)){
            switch (d.m_nPageType){
                case 4001:{
                    if(Rc.cfg.QuanShangID == 1602) {
                        d.m_sTitle = "担保买入";
                    } else {
                        d.m_sTitle = IsZhongXin ? "担保品买入" : "普通买入";
                    }
                }
                break;
                case 4002:{
                    if(Rc.cfg.QuanShangID == 1602) {
                        d.m_sTitle = "担保卖出";
                    } else {
                        d.m_sTitle = IsZhongXin ? "担保品卖出" : "普通卖出";
                    }
                }
                break;
                case 4022:
                    d.m_sTitle="担保品买入";
                    break;
                case 4023:
                    d.m_sTitle="担保品卖出";
                    break;
                case 4003:
                    d.m_sTitle="融资买入";
                    break;
                case 4004:
                    d.m_sTitle="融券卖出";
                    break;
                case 4005:
                    d.m_sTitle="买券还券";
                    break;
                case 4006:
                    d.m_sTitle="卖券还款";
                    break;
            }
        }
        setSelfTitle();
    }

    public void setSelfTitle(){
        // setIniTitle runs first, so the override below is applied after it.
        setIniTitle();
        if (Rc.cfg.QuanShangID==2100){
            if(d.m_nPageType==4006){
                String sInfo=TztDealPassParam.GetParam("PARAM_INFOSTRING1",false);
                // Only for QuanShangID 2100 on page 4006, when PARAM_INFOSTRING1 is exactly
                // "fromM".
                if(sInfo.equals("fromM")){
                    d.m_sTitle = "指定卖券还款";
                }
            }
        }
        setTitle(d.m_sTitle, "", "");
    }

    @Override
    public void setToolBar() {
        String sToolBarKey = "";

        switch (d.m_nPageType){
            case 4001://普通买入
            case 4003://融资买入
            case 4005:{//买券还券
                sToolBarKey="traderzrqnormalbuybar";
            }
            break;
            case 4002://普通卖出
            case 4004://融券卖出
            case 4006:{//卖券还款
                sToolBarKey="traderzrqnormalsellbar";
            }
            break;

            case 4022:{//担保品买入
                sToolBarKey="traderzrqnormalbuybar";
            }
            break;
            case 4023:{//担保品卖出
                sToolBarKey="traderzrqnormalsellbar";
            }
            break;
        }

        // Only 4022 and 4023 keep the key picked in the switch above. This switch overwrites it
        // for 4001–4006, and any other page type ends with an empty key.
        boolean isShotBtn = false;
        switch (d.m_nPageType) {
            case 4001:
                sToolBarKey = "traderzrqnormalbuybar";
                break;
            case 4002:
                sToolBarKey = "traderzrqnormalsellbar";
                break;
            case 4003:
                sToolBarKey = "traderzrqfinancingbuybar";
                break;
            case 4004:
                sToolBarKey = "traderzrqcouponsellbar";
                break;
            case 4005:
                // With repay type index 1, the toolbar takes half width and the page-type selector
                // is tried even when it is configured off.
                isShotBtn = (m_nRepayTypeSelectIndex == 1);
                sToolBarKey = "traderzrqcoupontobar";
                break;
            case 4006:
                isShotBtn = (m_nRepayTypeSelectIndex == 1);
                sToolBarKey = "traderzrqselltomoneybar";
                break;
        }
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sToolBarKey, 6));
        m_btnConfimBackLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_toolbar"));
        // 显示页面类型选择时工具栏按钮占一半宽度
        if(!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowTradePageType(d.m_nPageType) && !isShotBtn){
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth());
        }else {
            TradePageTypeSpinner();
            // The null check is needed because TradePageTypeSpinner returns early when the
            // selector is configured off, which can leave the view unset on the isShotBtn path.
            if (m_TradePageTypeSpinner != null)
                m_TradePageTypeSpinner.setVisibility(View.VISIBLE);
            setToolBar(m_btnConfimBackLayout, m_arrButton, stockLinear.getWidth() / 2);
        }
    }

    private void setTradePageTypeSpinner() {
        if(m_TradePageTypeSpinner == null)
            return;
        // The popup is sized from the row count of m_aPageTypeList.
        CRect cTmp  = CaltWidgetSpinnerRect(m_TradePageTypeSpinner,m_TradePageTypeSpinner.getWidth(),m_aPageTypeList.length);
        // 908: 页面类型选择框ID
        tztWidgetSpinner mdialog = new tztWidgetSpinner(this, cTmp,908,editTextHeight, m_aPageTypeList, 0,new int[]{0,1},0,0);
        mdialog.show();
		mdialog.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback(){
			@Override
			public void onItemClick(int nID,String sItem[][], int nIndex) {
				// Item clicks go to DealDialogAction with the dialog ID and the chosen row.
				DealDialogAction(nID,nIndex,"");
			}
			@Override
			public void onSimpleItemClick(int nID, String sItem[], int nIndex) {

			}
		});
    }

    //初始化交易页面类型选择
    protected void TradePageTypeSpinner(){
        if(!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowTradePageType(d.m_nPageType))
            return;
        // Only 4001–4004 have a key. Other page types look up an empty key.
        String sSpinnerKey = "";
        switch (d.m_nPageType) {
            case 4001:
            case 4003:
                sSpinnerKey="traderzrqbuypagetypebar";
                break;
            case 4002:
            case 4004:
                sSpinnerKey="traderzrqsellpagetypebar";
                break;
        }
        m_aPageTypeList = Pub.SplitStr2Array(Rc.getMapValue().get(sSpinnerKey, 6));
        m_TradePageTypeSpinner = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_tradepagetype"));
        m_TradePageTypeSpinner.setOnClickListener(pJyTypeClickListener);
        // Column 1 of each row is a page type and column 0 its label. The matching row sets
        // m_nSelectIndex8, the title and the spinner text. If no row matches, all three stay
        // unchanged.
        for (int i = 0; i < m_aPageTypeList.length; i++) {
            if(Pub.parseInt(m_aPageTypeList[i][1]) == d.m_nPageType){
                m_nSelectIndex8 = i;
                d.m_sTitle = m_aPageTypeList[m_nSelectIndex8][0];
                m_TradePageTypeSpinner.setText(m_aPageTypeList[m_nSelectIndex8][0]);
                break;
            }
        }
    }

    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        m_WTACCOUNTTYPE = "";
        m_sStockType = "";
        m_CurrAccount = "";
        d.m_pDwRect = null;
        m_sStockCode = "";
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        setPriceValue("", "ClearCodeInfo");
        m_sVolume = "";
        m_sTouPiaoPrice = "";
        n_sMaxCount = "";
        InitStockCanvas();
        CancelRefreshStock();
        // Uses the account index from before the reset, so it must run before m_nSelectIndex1 is
        // zeroed below.
        setCurAccount(m_nSelectIndex1);
        m_nSelectIndex2 = 0;
        m_nSelectIndex1 = 0;
        m_nSelectIndex5 = 0;
        if(m_sWeiTuoFangShiTextView != null) {
            m_sWeiTuoFangShiTextView.setText("委托方式");
            m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
            // The market-price list is cleared only when the order-type view exists.
            m_aUseShiJiaArray = null;
        }
        if(mPriceEditText == null) {
        } else if (mPriceEditText.getText() != null && mPriceEditText.getText().toString().equals("") ){
            setPriceEditText(this.m_sPrice, "ClearCodeInfo.2");
        } else if (m_sPrice != null && m_sPrice.equals("")) {
            setPriceEditText(this.m_sPrice, "ClearCodeInfo.2");
        }
        if(mCountEditText == null) {
        } else if (mCountEditText.getText() != null && mCountEditText.getText().toString().equals("")) {
            mCountEditText.setText(this.m_sVolume);
        } else if (m_sVolume != null && m_sVolume.equals("")) {
            mCountEditText.setText(this.m_sVolume);
        }
        Req pReq = new Req();
        // A foreground request, so the follow-up refresh is not treated as background.
        pReq.IsBg = false;
        doDealAfterGetDataKeMai(pReq);

        m_sStrMoneyTextValue = "";
        if(mMoneyTextValue != null)
            mMoneyTextValue.setText("");
        // n_sMaxCount was emptied above, so this is always "".
        m_sStrMoneyBuyTextValue = n_sMaxCount;
        if(mCountCanTextView != null)
            mCountCanTextView.setText("");

        m_CanUseMoneyLableValue = "";
        m_sSumMoney = "";
        if(m_CanUseMoneyValueView != null)
            m_CanUseMoneyValueView.setText(m_sSumMoney);
        if(m_CanUseMoneyLableView != null)
            m_CanUseMoneyLableView.setText(m_CanUseMoneyLableValue);
        // When the show type is 0, the tradable-count text is hidden as well as emptied.
        if(Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0 && mCountCanTextView != null){
            mCountCanTextView.setVisibility(View.GONE);
        }

        if(mStockCodeTextView != null)
            mStockCodeTextView.setText("");

        if(m_LayoutPriceSub != null)
            m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
        if(m_LayoutPriceAdd != null)
            m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
        InitHq();
        InitHq6();

        if (PriceVol == null)
            return;

        if (mZhangDieZhangTextValue == null)
            return;
        // The summary views are optional. The ten order-book views below are used without null
        // checks once mZhangDieZhangTextValue exists.
        if (mCountAll5NewTextValue != null) {
            mCountAll5NewTextValue.setText(PriceVol[0][1]);
            mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);
        }
        if (mCountAll5CountTextValue != null) {
            mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
            mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);
        }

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
        // Only reached when PriceVol and mZhangDieZhangTextValue are both set. Either early return
        // above leaves moveStep and m_nVolumUnitIndex at their old values.
        moveStep = 100;
        m_nVolumUnitIndex = -1;
        if(m_txtCountSub != null)
            m_txtCountSub.setText(String.valueOf(moveStep));
        if(m_txtCountAdd != null)
            m_txtCountAdd.setText(String.valueOf(moveStep));
    }
}
