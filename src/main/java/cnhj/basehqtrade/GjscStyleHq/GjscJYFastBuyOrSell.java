/*
 * Lays out a compact buy or sell form on top of GjscJYBuyOrSell, adding two tap-to-cycle controls
 * beside the stock code entry. The first cycles the order method through the list that matches the
 * account's market, which is chosen by the account prefix, and switches the price field between
 * editable entry and a locked method label. The second cycles a position share from full down to a
 * quarter and passes a matching code to setValueByKeyBoard; a fifth tap clears the count. onInit
 * inflates the fast-trade layout, wires these controls through AddEditStockCodeViews, clears the
 * shared stock fields in FormBase and runs the base data handlers with empty requests.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

public class GjscJYFastBuyOrSell extends GjscJYBuyOrSell {
    //添加快买快卖交易改变成交方式TextView
    TextView m_pChangeTradeTypeView;
    TextView m_pChangeCangWeiView;
    /**
     * Position step: 0 shows the plain label and clears the count, while 1 to 4 pick full, half,
     * third and quarter.
     */
    int m_nCangWeiIndex = 0;
    public GjscJYFastBuyOrSell(Activity activity, tztRelativeLayout.RootContainerCallBack pCallBack,
                               int nPageType, CRect pBodyRect)
	{
		super(activity, pCallBack, nPageType,pBodyRect);

		initShowItems();
		initHeight();
	}

    protected View.OnClickListener pChangeTradeTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The method list is rebuilt from the selected account first. Account text
                // starting with SH or 上海 uses the Shanghai list, SZ or 深圳 uses the Shenzhen list,
                // and any other account gets a single limit-order entry.
                if (null != m_aAccountList && m_nSelectIndex1 < m_aAccountList.length) {
                    if (m_aAccountList[m_nSelectIndex1][1].startsWith("SH") || m_aAccountList[m_nSelectIndex1][1].startsWith("上海")) {
                        //上海的成交方式控制，判断依据：帐号为SH或者带"上海"的
                        m_aUseShiJiaArray = m_aShangHaiArray;
                    } else if (m_aAccountList[m_nSelectIndex1][1].startsWith("SZ") || m_aAccountList[m_nSelectIndex1][1].startsWith("深圳")) {
                        //深圳的成交方式控制，判断依据：帐号为SZ或者带"深圳"的
                        m_aUseShiJiaArray = m_aShenZhengArray;
                    } else {
                        m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
                    }
                }

                if (null == m_aUseShiJiaArray || m_aUseShiJiaArray.length < 1)
                    return;
                // Advances to the next method and wraps around: with three methods, index 2 moves
                // to 3 and is then reset to 0.
                m_nSelectIndex2++;


                if (m_nSelectIndex2 >= m_aUseShiJiaArray.length)
                    m_nSelectIndex2 = 0;
                if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
                    // setShiJiaWeiTuo applies the new method to the label and the price field
                    // before createChangeWTFSReq is called.
                    setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
                    createChangeWTFSReq(true);
                }

                // Clears the method flag and restores the normal backgrounds of the price step
                // buttons.
                m_bWeiTuoFangShiBool = false;
                if (m_LayoutPriceSub != null)
                    m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
                if (m_LayoutPriceAdd != null)
                    m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
            } catch (Exception e) {
                // Any exception is only logged, and the tap ends there.
                TztLog.e("ChangeTradeType", e.getMessage());

            }
        }
    };

    //仓位快捷键事件
    protected View.OnClickListener pChangeCangWeiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                m_nCangWeiIndex++;
                // Cycles 0 to 4: a tap at 4 wraps to 0, which resets the label and empties the
                // count field.
                if (m_nCangWeiIndex > 4) m_nCangWeiIndex = 0;
                switch (m_nCangWeiIndex) {
                    case 1: {
                        if (m_pChangeCangWeiView != null)
                            m_pChangeCangWeiView.setText("全仓");
                        // Each share has its own fixed code, which is passed to setValueByKeyBoard
                        // with no view.
                        setValueByKeyBoard(null, 66595);
                        break;
                    }
                    case 2: {
                        if (m_pChangeCangWeiView != null)
                            m_pChangeCangWeiView.setText("1/2仓");
                        setValueByKeyBoard(null, 66596);
                        break;
                    }
                    case 3: {
                        if (m_pChangeCangWeiView != null)
                            m_pChangeCangWeiView.setText("1/3仓");
                        setValueByKeyBoard(null, 66597);
                        break;
                    }
                    case 4: {
                        if (m_pChangeCangWeiView != null)
                            m_pChangeCangWeiView.setText("1/4仓");
                        setValueByKeyBoard(null, 66598);
                        break;
                    }
                    default: {
                        if (m_pChangeCangWeiView != null)
                            m_pChangeCangWeiView.setText("仓位");
                        if (m_countEditText != null)
                            m_countEditText.setText("");
                        break;
                    }
                }
            } catch (Exception e) {
                TztLog.e("ChangeCangWei", e.getMessage());
            }

        }
    };


    @Override
    public void onInit() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(_nBgColor);

        InitHq();

        // The form is inflated at body width and topInputHeight. AddEditStockCodeViews and
        // AddSellOrBuyViews look up their views inside pLinearLayout, so it must exist before they
        // run.
        pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_fasttrade"), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight);
        pLinearLayout.setLayoutParams(params);

        AddEditStockCodeViews();
        AddSellOrBuyViews();

        addView(pLinearLayout);

        // The shared stock code, name and type in FormBase are cleared, so the form opens without
        // a stock carried over from another screen.
        FormBase.m_StockCode = "";
        FormBase.m_StockName = "";
        FormBase.m_byteStockType = 0;

        String sParamStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        String sParamWTAccount = TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        String sParamStockWTAccountType = TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

        try {
            // The base handlers run on empty Req objects before any reply has arrived; any
            // exception they throw is ignored.
            InitHq();
            doDealAfterGetDataWuDang(new Req());
            dealAfterGetData(new Req());

		} catch (Exception ex) {

		}
    }

    @Override
    public void AddEditStockCodeViews() {
        super.AddEditStockCodeViews();
        // The stock code row takes the same width and height as the whole form.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight);
        stockLinear.setLayoutParams(params);
        AddChangeTradeTypeLayout();
        AddChangeCangWeiLayout();

    }


    private void AddChangeTradeTypeLayout() {
        LinearLayout pChangeTradeTypeLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_changetradetype"));
        m_pChangeTradeTypeView = (TextView) pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_textview_changetradetype"));

        pChangeTradeTypeLayout.setOnClickListener(pChangeTradeTypeClickListener);
        // Page types 2103 and 2151 get the buy background and 2104 and 2152 get the sell
        // background; any other type keeps the layout's own.
        if (pageData.m_nPageType == 2103 || pageData.m_nPageType == 2151) {
            pChangeTradeTypeLayout.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_tradebtnbg_buy"));
        } else if (pageData.m_nPageType == 2104 || pageData.m_nPageType == 2152) {
            pChangeTradeTypeLayout.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_tradebtnbg_sell"));
        }
    }

    private void AddChangeCangWeiLayout() {
        LinearLayout pChangeCangWeiLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_linear_changecangwei"));
        m_pChangeCangWeiView = (TextView) pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_textview_changecangwei"));

        pChangeCangWeiLayout.setOnClickListener(pChangeCangWeiClickListener);
        if (pageData.m_nPageType == 2103 || pageData.m_nPageType == 2151) {
            pChangeCangWeiLayout.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_tradebtnbg_buy"));
        } else if (pageData.m_nPageType == 2104 || pageData.m_nPageType == 2152) {
            pChangeCangWeiLayout.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_tradebtnbg_sell"));
        }
    }

    @Override
    public void setShiJiaWeiTuo(String sAccount) {
        m_bIsPriceToChangeCount = true;
        // Uses the same prefix rule as the click listener, so a direct call also picks the
        // matching list.
        if (sAccount.startsWith("SH") || sAccount.startsWith("上海")) {
            //上海的成交方式控制，判断依据：帐号为SH或者带"上海"的
            m_aUseShiJiaArray = m_aShangHaiArray;

        } else if (sAccount.startsWith("SZ") || sAccount.startsWith("深圳")) {
            //深圳的成交方式控制，判断依据：帐号为SZ或者带"深圳"的
            m_aUseShiJiaArray = m_aShenZhengArray;
        } else {
            m_aUseShiJiaArray = new String[][]{
                    {"限价委托", "0"},
            };
        }
        // The selection index must fall inside the chosen list. If a shorter list is picked, the
        // label and price field are left unchanged until the index is cycled back into range.
        if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null
                && m_aUseShiJiaArray.length > 0
                && m_nSelectIndex2 < m_aUseShiJiaArray.length) {
            m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
            m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
            m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];

            // Price type 0 is a limit order, which restores the current price and makes the field
            // editable. Any other type writes the method name into the price field and locks it,
            // and the short label reads 市价.
            if (!m_sPriceType.equals("0")) {
                if (m_pChangeTradeTypeView != null)
                    m_pChangeTradeTypeView.setText("市价");
                setPriceEditText(m_aUseShiJiaArray[m_nSelectIndex2][0], "setShiJiaWeiTuo,gjst");
                m_priceEditText.setClickable(false);
                m_priceEditText.setEnabled(false);
                m_priceEditText.setFocusable(false);
            } else {
                if (m_pChangeTradeTypeView != null)
                    m_pChangeTradeTypeView.setText("限价");
                setPriceEditText(m_Price, "setShiJiaWeiTuo,gjst2");
                m_priceEditText.setClickable(true);
                m_priceEditText.setEnabled(true);
                m_priceEditText.setFocusable(true);
            }
        }
    }

    @Override
    public void setCountCanUseMoney() {
    }
}
