/*
 * Drives an option opening-order screen: the user picks an underlying stock, then an exercise
 * date, an exercise price and the C or P side, and the screen resolves the contract, quotes it and
 * submits the order. Selection is a chain of action-5402 queries told apart by a private-data tag
 * or the answer's "type" field: type 1 lists underlying stocks, type 2 returns dates, type 3
 * prices, type 4 the contract row, and the untyped tag looks a contract up by its own code.
 * createReq picks the next query from the current state, setData fills each outgoing request,
 * getData parses answers into list and index fields, and doDealAfterGetData updates views and
 * opens the next spinner, whose pick re-enters through DealDialogAction. Grids keep a header in
 * row 0, so list indices start at 1. Orders go out as action 5404 from the snapshot built in
 * setTradeEntrustStruct; 5406 fetches the openable count and 33 the quote.
 */
package cnhj.basehqtrade.geguqiquan;

import TztNetWork.HS2013;

import android.app.Activity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustNewGGQQStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;

public class TztGgqqNewBuyOrSellOpen extends TztGgqqNewBuyOrSellBase {

    /**
     * Row layouts and value views for the date and price pickers; the two text views open their
     * spinners when tapped and show the current choice.
     */
    LinearLayout m_pExercisePriceLayout;
    LinearLayout m_pExerciseDateLayout;
    TextView m_pExerciseDateView;
    TextView m_pExercisePriceView;
    /**
     * Holds the RenGou and RenGu radio buttons, found under the "tzt_trade_linear_selcangwei" id.
     */
    LinearLayout m_pSelInOrPutLayout;
    /**
     * 认购选择按钮
     */
    protected RadioButton m_pRadioButtonRenGou;
    /**
     * 行权日期列表
     */
    String[][] m_aExerciseDateList;
    /**
     * 行权日期列表选择项
     */
    int m_nExerciseDateIndex = -1;
    /**
     * 行权价格列表
     */
    String[][] m_aExercisePriceList;
    /**
     * 行权价格列表选择项
     */
    int m_nExercisePriceIndex = -1;
    /**
     * 认沽选择按钮
     */
    protected RadioButton m_pRadioButtonRenGu;

    /**
     * Order snapshot built by setTradeEntrustStruct just before the confirm dialog and read by
     * setEntrust, which sets it back to null after filling a request, so each snapshot feeds one
     * request.
     */
    public TztEntrustNewGGQQStruct pEntrustStruct;

    /**
     * Set by OnSetShowRenGouOrRenGu from the page type; a false value hides the matching radio in
     * AddRenGouRenGu.
     */
    boolean m_bIsShowRenGouRadio = true;/*是否显示认购*/
    boolean m_bIsShowRenGuRadio = true;/*是否显示认沽*/
    /**
     * While clear, createReq may query the contract directly (type 4) when a preset date and price
     * can be selected; getStockFromParam clears it whenever both were passed in.
     */
    boolean m_bIsFirstReq5402Type4 = false;
    /**
     * Set when the incoming code has 8 or more characters, so the first createReq sends it as
     * "optioncode" in an untyped query instead of starting from the underlying; createReq clears
     * it after one use.
     */
    boolean m_bIsFirstReq5402TypeNull = false;

    /**
     * Private-data tags marking which 5402 variant a request is; setQueryBaseInfo chooses its
     * fields by them, and getData and doDealAfterGetData fall back to them when the answer's
     * "type" field does not match.
     */
    private String PrivateData_5402TYPENULL = "5402TYPENULL";
    private String PrivateData_5402TYPEONE = "5402TYPEONE";
    private String PrivateData_5402TYPETWO = "5402TYPETWO";
    private String PrivateData_5402TYPETHREE = "5402TYPETHREE";
    private String PrivateData_5402TYPEFOUR = "5402TYPEFOUR";


    /**
     * Grid and column indices from the type 1 answer listing underlying stocks; row 0 is the
     * header, so a spinner pick at position p maps to row p + 1.
     */
    private int m_nOpenStockNameIndex = -1;
    private int m_nOpenStockCodeIndex = -1;
    private String[][] m_aOpenStockCodeList;

    /**
     * Fixes the price step to 1 and prices to 4 decimals, treats 6-character codes as underlying
     * stocks, and flags an untyped first query when the incoming code has 8 or more characters.
     */
    public TztGgqqNewBuyOrSellOpen(Activity activity, tztRelativeLayout.RootContainerCallBack callBack, int nPageType,
                                   CRect rect) {
        super(activity, callBack, nPageType, rect);
        moveStep = 1;
        dotValid = 4;
        m_nStockReqLength = 6;
        setTitle();
        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() >= 8) {
            m_bIsFirstReq5402TypeNull = true;
        }
    }

    /**
     * Adds option fields to what the base class reads from passed parameters: contract code, C/P
     * type, and a preset exercise date and price.
     */
    @Override
    public void getStockFromParam() {
        super.getStockFromParam();
        // Each parameter is probed with GetParam(name, false) and only read with true when the
        // probe is non-empty.
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", false))) {
            m_sContractCode = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", true);
        }
        if (!Pub.IsStringEmpty(m_sContractCode)) {
            // A trailing "&" is cut from the passed contract code, so "X&" becomes "X".
            if (m_sContractCode.endsWith("&")) {
                m_sContractCode = m_sContractCode.substring(0, m_sContractCode.length() - 1);
            }
        }
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONTYPE", false))) {
            String sParam_GGQQ_OPTIONTYPE = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONTYPE", true);
            if (sParam_GGQQ_OPTIONTYPE != null && !sParam_GGQQ_OPTIONTYPE.equals("")) {
                // The type may come as "code|type": with m_StockCode "A", "A|P" gives "P", while
                // "B|P" or a plain value is taken whole.
                String[] aParam_GGQQ_OPTIONTYPE = Pub.StringToArray(sParam_GGQQ_OPTIONTYPE, '|');
                if (aParam_GGQQ_OPTIONTYPE.length > 1 && aParam_GGQQ_OPTIONTYPE[0].equals(m_StockCode)) {
                    m_sContractType = aParam_GGQQ_OPTIONTYPE[1];
                } else {
                    m_sContractType = sParam_GGQQ_OPTIONTYPE;
                }
            }
        }
        if (!Pub.IsStringEmpty(m_StockCode)) {
            // With a stock code set, anything other than exactly "C" or "P" falls back to "C"; the
            // comparison here is case-sensitive.
            if (Pub.IsStringEmpty(m_sContractType) || !(m_sContractType.equals("C") || m_sContractType.equals("P"))) {
                m_sContractType = "C";
            }
        }
        String sParam_GGQQ_EXERCISEPRICE = "";
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_GGQQ_EXERCISEPRICE", false))) {
            sParam_GGQQ_EXERCISEPRICE = TztDealPassParam.GetParam("PARAM_GGQQ_EXERCISEPRICE", true);
        }
        String sParam_GGQQ_EXERCISEDATE = "";
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_GGQQ_EXERCISEDATE", false))) {
            sParam_GGQQ_EXERCISEDATE = TztDealPassParam.GetParam("PARAM_GGQQ_EXERCISEDATE", true);
        }
        // Only when date, price, type and stock code are all present is picker state preset: each
        // list has two rows sharing one array, so row 0 acts as the header and index 1 yields the
        // passed value, which doDealExerciseDatePrice later selects.
        if (!(Pub.IsStringEmpty(sParam_GGQQ_EXERCISEPRICE) || Pub.IsStringEmpty(sParam_GGQQ_EXERCISEDATE) || Pub.IsStringEmpty(m_sContractType) || Pub.IsStringEmpty(m_StockCode))) {
            m_bIsFirstReq5402Type4 = false;
            String[] sPriceList = new String[]{sParam_GGQQ_EXERCISEDATE};
            m_aExerciseDateList = new String[2][1];
            m_aExerciseDateList[0] = sPriceList;
            m_aExerciseDateList[1] = sPriceList;

            sPriceList = new String[]{sParam_GGQQ_EXERCISEPRICE};
            m_aExercisePriceList = new String[2][1];
            m_aExercisePriceList[0] = sPriceList;
            m_aExercisePriceList[1] = sPriceList;
        }
    }

    /**
     * Routes picks: 911 and 912 come from the date and price spinners, 5411 from the
     * underlying-stock spinner, 907 from a contract choice, and any other id goes to the base
     * class.
     */
    @Override
    public void DealDialogAction(int id, int pos, String rltInfo) {
        // Id 901 is the plain message dialog used throughout this class, which needs no follow-up.
        if (id == 901) {
            return;
        }
        if (id == 911) {
            // Spinner positions skip the header row, so the third date, position 2, sets index 3
            // and shows row 3.
            m_nExerciseDateIndex = pos + 1;
            if (m_aExerciseDateList != null && m_nExerciseDateIndex < m_aExerciseDateList.length) {
                if (m_pExerciseDateView != null) {
                    m_pExerciseDateView.setText(OnParseStringToDate(m_aExerciseDateList[m_nExerciseDateIndex][0]));
                }
                // A new date invalidates the price list and contract, so createExercisePriceReq
                // clears both and asks for prices for that date.
                createExercisePriceReq(false);
            }
        } else if (id == 912) {
            m_nExercisePriceIndex = pos + 1;
            if (m_aExercisePriceList != null && m_nExercisePriceIndex < m_aExercisePriceList.length) {
                if (m_pExercisePriceView != null) {
                    m_pExercisePriceView.setText(m_aExercisePriceList[m_nExercisePriceIndex][0]);
                }
                // With date and price both chosen, the type 4 query resolves the contract.
                createContractReq(false);
            }
        } else if (id == 907) {
            // Position 0 would be the header row of m_aStockList, so it is ignored.
            if (pos < 1) {
                return;
            }
            if (m_aStockList != null && m_aStockList.length >= 0 && m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[pos].length && m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[pos].length) {
                // The chosen row is stored twice so it reads like a one-row grid whose row 1 is
                // the contract, the shape the untyped branch of doDealAfterGetData expects.
                m_aContractData = new String[2][];
                m_aContractData[0] = m_aStockList[pos];
                m_aContractData[1] = m_aStockList[pos];

                // Column indices that OnGetContract saved for a multi-row answer become the active
                // contract indices.
                m_nContractCodeIndex = m_nALOptionCodeIndex;
                m_nContractNameIndex = m_nALOptionNameIndex;
                m_nContractUnitIndex = m_nALOptionUnitIndex;
                m_nWTAccountTypeIndex = m_nALWTAccountTypeIndex;
                m_nOptionTypeIndex = m_nALOptionTypeIndex;
                m_nExercisePriceIndex = m_nALExercisePriceIndex;
                m_nExerciseDateIndex = m_nALExerciseDateIndex;
                m_nStockIndex = m_nALStockCodeIndex;
                m_nStockNameIndex = m_nALStockNameIndex;
                m_nTradeTipMsgIndex = m_nALTradeTipMsgIndex;
                m_nOutOfPriceIndex = m_nALOutOfPriceIndex;
                m_nPriceValidIndex = m_nALPriceValidIndex;
                m_aStockList = null;

                // No query is sent: a local request tagged untyped, with an empty HS2013 answer,
                // is handed straight to doDealAfterGetData, which fills the views from
                // m_aContractData.
                Req req = new Req(5402, Req.TRADE, this, 8);
                req.m_PrivateData = PrivateData_5402TYPENULL;
                req.Ans = new HS2013();
                doDealAfterGetData(req);
            }
        } else if (id == 5411) {
            if (pos >= 0 && m_aOpenStockCodeList != null && m_aOpenStockCodeList.length >= 0 && (pos + 1) < m_aOpenStockCodeList.length && m_nOpenStockNameIndex >= 0 && m_nOpenStockNameIndex < m_aOpenStockCodeList[pos].length && m_nOpenStockCodeIndex >= 0 && m_nOpenStockCodeIndex < m_aOpenStockCodeList[pos].length) {
                // Clearing first drops the old date, price and contract; the chosen code, read
                // from row pos + 1 to skip the header, is then written into the code field.
                ClearCodeInfo();
                if (m_stockcodeEditText != null) {
                    m_stockcodeEditText.setText(m_aOpenStockCodeList[pos+1][m_nOpenStockCodeIndex]);
                }
            }
        } else {
            super.DealDialogAction(id, pos, rltInfo);
        }
    }

    /**
     * Sums the input area in row units: 3.5 rows, plus a row each for order mode and account, half
     * rows for position and available money, then 3 more rows; e.g. an 80px row with no options
     * gives 280 + 240 = 520px, and the rest of the body goes to the lower pages.
     */
    @Override
    public void initHeight() {
        editTextHeight = m_nRowHeight;
        topInputHeight = 3 * editTextHeight + editTextHeight / 2;
        if (m_bHaveWTFS) {
            topInputHeight += editTextHeight;
        }
        if (m_bHaveCangWei) {
            topInputHeight += editTextHeight / 2;
        }
        if (m_bHaveGDAccount) {
            topInputHeight += editTextHeight;
        }
        if (m_bHaveUseAbleMoney) {
            topInputHeight += editTextHeight / 2;
        }
        topInputHeight += 3 * editTextHeight;

        m_nToolBarHeight = editTextHeight;

        bottomViewPageHeight = GetBodyHeight() - topInputHeight;
    }

    /**
     * Page types 17610 and 17612 show both radios, 17616 shows only RenGou, and any other type
     * shows both.
     */
    private void OnSetShowRenGouOrRenGu() {
        if (pageData.m_nPageType == 17610 || pageData.m_nPageType == 17612) {
            m_bIsShowRenGouRadio = true;
            m_bIsShowRenGuRadio = true;
        } else if (pageData.m_nPageType == 17616) {
            m_bIsShowRenGouRadio = true;
            m_bIsShowRenGuRadio = false;
        } else {
            m_bIsShowRenGouRadio = true;
            m_bIsShowRenGuRadio = true;
        }
    }

    /**
     * Builds the screen; radio visibility is set first because AddRenGouRenGu reads it, then the
     * "tzt_buyorsell_ggqqopen" layout is inflated at input-area plus toolbar height and the rows
     * are wired into it.
     */
    @Override
    public void onInit() {
        OnSetShowRenGouOrRenGu();
        m_nToolBarHeight = editTextHeight;

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(_nBgColor);

        InitHq();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        pLinearLayout = (LinearLayout) inflater.inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_ggqqopen"), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(),
                topInputHeight + m_nToolBarHeight);
        pLinearLayout.setLayoutParams(params);

        AddEditStockCodeViews();

        AddSellOrBuyViews();
        AddRightZhangDie();
        this.addView(pLinearLayout);

        // The shared static code, name and type in FormBase are reset, and the three stock
        // parameters are read with true and their values discarded.
        FormBase.m_StockCode = "";
        FormBase.m_StockName = "";
        FormBase.m_byteStockType = 0;
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
        // With a view pager the lower area is paged; otherwise a single web view is set up with
        // "tztjymychicang".
        if (m_bHaveViewPage) {
            initViewPager();
        } else {
            initChiCangWebView("tztjymychicang");
        }
        // Resets the quote and runs doDealAfterGetDataWuDang and dealAfterGetData with empty
        // requests; any exception here is swallowed.
        try {
            InitHq();
            doDealAfterGetDataWuDang(new Req());
            dealAfterGetData(new Req());
        } catch (Exception e) {
        }

    }

    /**
     * Date, price, radios and contract name are all looked up in pLinearLayout, so this needs
     * onInit to have inflated it first and the base rows to be added before them.
     */
    @Override
    public void AddEditStockCodeViews() {
        super.AddEditStockCodeViews();
        AddExerciseDateViews();
        AddExercisePriceViews();
        AddRenGouRenGu();
        AddContractNameViews();
    }

    /**
     * 输入代码布局
     */
    @Override
    protected void AddStockCodeLayout() {
        // Adds a drop-down image on the right of the code field; tapping it, unless it is a fast
        // double tap, asks for the list of underlying stocks (type 1).
        super.AddStockCodeLayout();
        int drawableId = Pub.getDrawabelID(getContext(), "tzt_edittext_dlgbg");
        m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(drawableId), true);
        m_stockcodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
            @Override
            public void OnClickLeftImage() {
            }

            @Override
            public void OnClickRightImage() {
                if (m_stockcodeEditText.isFastDoubleClick()) return;
                createStockCodeList(false);
            }
        });
    }

    /**
     * 添加认购或者是认沽标识视图
     */
    private void AddRenGouRenGu() {
        // Both radios share one listener, and the initial check below fires it when it changes a
        // button's state, mapping the button tag to m_sContractType.
        m_pSelInOrPutLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei"));
        m_pRadioButtonRenGou = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selinorput_ingroup_in"));
        m_pRadioButtonRenGou.setOnCheckedChangeListener(pOnContractTypeChangeListener);
        m_pRadioButtonRenGu = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selinorput_ingroup_put"));
        m_pRadioButtonRenGu.setOnCheckedChangeListener(pOnContractTypeChangeListener);
        if (!m_bIsShowRenGouRadio) {
            m_pRadioButtonRenGou.setVisibility(View.GONE);
        }
        if (!m_bIsShowRenGuRadio) {
            m_pRadioButtonRenGu.setVisibility(View.GONE);
        }
        // An empty type or "C" in any case checks RenGou, "P" checks RenGu, and other values leave
        // the buttons as the layout sets them.
        if (Pub.IsStringEmpty(m_sContractType)) {
            m_pRadioButtonRenGou.setChecked(true);
        } else {
            if (m_sContractType.toUpperCase().equals("C")) {
                m_pRadioButtonRenGou.setChecked(true);
            } else if (m_sContractType.toUpperCase().equals("P")) {
                m_pRadioButtonRenGu.setChecked(true);
            }
        }
    }

    /**
     * 行权日期添加
     */
    private void AddExerciseDateViews() {
        // Tapping the date view opens the date spinner, which does nothing until a list with at
        // least one data row exists.
        m_pExerciseDateLayout = (LinearLayout) pLinearLayout.findViewById(
                Pub.getViewID(getContext(), "tzt_trade_linear_expireddate"));

        m_pExerciseDateView = (TextView) pLinearLayout.findViewById(
                Pub.getViewID(getContext(), "tzt_trade_widgetspinner_expireddate"));
        if (m_pExerciseDateView != null) {
            m_pExerciseDateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSelectExerciseDateDialog();
                }
            });
        }

    }

    /**
     * 行权价格添加
     */
    private void AddExercisePriceViews() {
        // Tapping the price view opens the price spinner under the same rule: no list with a data
        // row, no spinner.
        m_pExercisePriceLayout = (LinearLayout) pLinearLayout.findViewById(
                Pub.getViewID(getContext(), "tzt_trade_linear_exercisedprice"));

        m_pExercisePriceView = (TextView) pLinearLayout.findViewById(
                Pub.getViewID(getContext(), "tzt_trade_widgetspinner_exercisedprice"));
        if (m_pExercisePriceView != null) {
            m_pExercisePriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSelectExercisePriceDialog();
                }
            });
        }

    }

    private void AddContractNameViews() {
        m_pContractLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_contractname"));
        m_pContractNameView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_text_contractname"));
    }

    @Override
    protected void AddSellOrBuyViews() {
        super.AddSellOrBuyViews();

        // The base class's panel first gets 40% of body width minus border padding; a 1080px body
        // with 10px padding gives 422px.
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                GetBodyWidth() * 4 / 10 - m_nBorderPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
        tParams.weight = 10;

        if (buyOrSellLinear != null) {
            buyOrSellLinear.setLayoutParams(tParams);
        }

        // buyOrSellLinear is then re-pointed at the "tzt_trade_linearright" view in the inflated
        // layout, with the same width and the full input-area height.
        tParams = new LinearLayout.LayoutParams(GetBodyWidth() * 4 / 10 - m_nBorderPadding,
                topInputHeight);
        buyOrSellLinear = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linearright"));
        buyOrSellLinear.setLayoutParams(tParams);

    }

    /**
     * The base limit-price row is hidden here; AddRightZhangDie shows the limit prices in the
     * right-hand column instead.
     */
    @Override
    public void AddZhangDieTing() {
        LinearLayout zhangdieLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting"));
        if (zhangdieLayout != null) {
            zhangdieLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Places the upper and lower limit views on the right at 40% of body width minus padding,
     * pulled up 4dip and in 1dip; tapping either value fills the price field through
     * SetPriceByTextViewClick.
     */
    protected void AddRightZhangDie() {
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                GetBodyWidth() * 4 / 10 - m_nBorderPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
        tParams.weight = 2;
        tParams.topMargin = record.Dip2Pix(-4);
        tParams.leftMargin = record.Dip2Pix(1);

        m_zhangdieLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linearright_zhangting_dieting"));
        m_zhangdieLayout.setId(m_zhangdieLayout.hashCode());
        m_zhangdieLayout.setLayoutParams(tParams);

        m_maxPriceTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangtingright_dieting_zhangtingvalue"));
        if (m_maxPriceTextView != null) {
            SetPriceByTextViewClick(m_maxPriceTextView);
        }

        m_minPriceTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangtingright_dieting_dietingvalue"));
        if (m_minPriceTextView != null) {
            SetPriceByTextViewClick(m_minPriceTextView);
        }
    }

    /**
     * Selects and shows row 1 of both lists, returning true, which suits the two-row lists
     * getStockFromParam builds. A missing view or list returns false, and a one-row list throws on
     * index 1, which is caught and also returns false.
     */
    private boolean doDealExerciseDatePrice() {
        try {
            if (m_pExerciseDateView != null && m_pExercisePriceView != null && m_aExerciseDateList != null && m_aExerciseDateList.length >= 1 && m_aExercisePriceList != null && m_aExercisePriceList.length >= 1) {
                m_nExerciseDateIndex = 1;
                m_nExercisePriceIndex = 1;
                m_pExerciseDateView.setText(OnParseStringToDate(m_aExerciseDateList[m_nExerciseDateIndex][0]));
                m_pExercisePriceView.setText(m_aExercisePriceList[m_nExercisePriceIndex][0]);
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Chooses the next request from state, and only for page types 17610, 17612 and 17616.
     */
    @Override
    public void createReq(boolean isBG) {
        // Set even when the page check below returns; createJyRefreshReq skips its periodic
        // request while it is true.
        m_bHaveSending = true;
        int nPageType = pageData.m_nPageType;
        if (nPageType != 17610 && nPageType != 17612 && nPageType != 17616) {
            return;
        }
        Req req = null;
        // With no order prepared the page content is refreshed and a query chosen below; with one
        // prepared, only the 5404 order is sent, without retry, and setEntrust reads
        // pEntrustStruct.
        if (m_bDataPrepared == false) {
            createReqOnInitOrRefreshWebLayout(isBG);
        } else {
            req = new Req(5404, Req.TRADE, this, 8);
            req.IsRetry = false;
            req.IsBg = isBG;
            req.sendData();
            return;
        }
        // Order of checks: a pending lookup by option code wins; a code that isn't exactly 6
        // characters goes to createReqWithoutLink; a price change with a price field only
        // refreshes the openable count; otherwise the picker chain runs.
        if (m_bIsFirstReq5402TypeNull) {
            m_bIsFirstReq5402TypeNull = false;
            req = new Req(5402, Req.TRADE, this, 8);
            req.m_PrivateData = PrivateData_5402TYPENULL;
        } else if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength) {
            createReqWithoutLink();
            return;
        } else if (m_bIsPriceToChangeCount && m_priceEditText != null) {
            createBuyMaxCountReq(isBG);
            return;
        } else {
            // If a preset date and price can be selected the contract is queried at once (type 4);
            // otherwise exercise dates are asked for (type 2).
            if (!m_bIsFirstReq5402Type4) {
                m_bIsFirstReq5402Type4 = false;
                if (doDealExerciseDatePrice() == false) {
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        req = new Req(5402, Req.TRADE, this, 8);
                        req.m_PrivateData = PrivateData_5402TYPETWO;
                    }
                } else {
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        req = new Req(5402, Req.TRADE, this, 8);
                        req.m_PrivateData = PrivateData_5402TYPEFOUR;
                    }
                }
            } else {
                if (!Pub.IsStringEmpty(m_StockCode)) {
                    req = new Req(5402, Req.TRADE, this, 8);
                    req.m_PrivateData = PrivateData_5402TYPETWO;
                }
            }
        }
        if (req != null) {
            req.IsBg = isBG;
            req.sendData();
        }
    }

    /**
     * Asks for the underlying-stock list (type 1); its answer opens the 5411 spinner.
     */
    private void createStockCodeList(boolean isBG) {
        Req req = new Req(5402, Req.TRADE, this, 8);
        req.m_PrivateData = PrivateData_5402TYPEONE;
        req.IsBg = isBG;
        req.sendData();
    }

    /**
     * 请求行权价格
     */
    private void createExercisePriceReq(boolean isBG) {
        // Needs a date list with a data row and an index inside it, because the type 3 fields read
        // m_aExerciseDateList[m_nExerciseDateIndex][0].
        if (m_aExerciseDateList == null || m_aExerciseDateList.length < 2) {
            return;
        }
        if (m_nExerciseDateIndex < 0 || m_nExerciseDateIndex >= m_aExerciseDateList.length) {
            return;
        }
        // The old prices and contract are dropped first so the views shown match the new date.
        ClearExercisePrice();
        ClearContractInfo();
        Req req = new Req(5402, Req.TRADE, this, 8);
        req.m_PrivateData = PrivateData_5402TYPETHREE;
        req.IsBg = isBG;
        req.sendData();
    }

    /**
     * 请求合约代码信息
     */
    private void createContractReq(boolean isBG) {
        // Each guard matches an array read in the type 4 branch of setQueryBaseInfo: a stock code,
        // date and price lists with a data row each, and indices inside them.
        if (Pub.IsStringEmpty(m_StockCode)) {
            return;
        }
        if (m_aExerciseDateList == null || m_aExerciseDateList.length < 2) {
            return;
        }
        if (m_nExerciseDateIndex < 0 || m_nExerciseDateIndex >= m_aExerciseDateList.length) {
            return;
        }
        if (m_aExercisePriceList == null || m_aExercisePriceList.length < 2) {
            return;
        }
        if (m_nExercisePriceIndex < 0 || m_nExercisePriceIndex >= m_aExercisePriceList.length) {
            return;
        }
        ClearContractInfo();
        Req req = new Req(5402, Req.TRADE, this, 8);
        req.m_PrivateData = PrivateData_5402TYPEFOUR;
        req.IsBg = isBG;
        req.sendData();

    }

    //set bytes///////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public byte[] setData(Req req) throws Exception {
        // Fills the outgoing request for the three trade actions here; every other action goes to
        // the base class.
        int action = req.action;
        switch (action) {
            case 5402:
                return setQueryBaseInfo(req);
            case 5404:
                return setEntrust(req);
            case 5406:
                return setQueryCanCount(req);
            default:
                break;
        }
        return super.setData(req);
    }

    /**
     * Writes the fields for each 5402 variant by its tag: type 1 sends no stock, type 2 adds stock
     * and option type, type 3 adds the chosen date, type 4 adds the chosen price too.
     */
    protected byte[] setQueryBaseInfo(Req req) throws Exception {
        try {
            req.addFunction();
            if (PrivateData_5402TYPEONE.equals(req.m_PrivateData)) {
                req.SetString("type", "1");
            } else if (PrivateData_5402TYPETWO.equals(req.m_PrivateData)) {
                req.SetString("stockcode", m_StockCode);
                req.SetString("type", "2");
                req.SetString("optiontype", m_sContractType);
            } else if (PrivateData_5402TYPETHREE.equals(req.m_PrivateData)) {
                req.SetString("stockcode", m_StockCode);
                req.SetString("type", "3");
                req.SetString("optiontype", m_sContractType);
                req.SetString("ExerciseDate", m_aExerciseDateList[m_nExerciseDateIndex][0]);
            } else if (PrivateData_5402TYPEFOUR.equals(req.m_PrivateData)) {
                req.SetString("stockcode", m_StockCode);
                req.SetString("type", "4");
                req.SetString("optiontype", m_sContractType);
                req.SetString("ExerciseDate", m_aExerciseDateList[m_nExerciseDateIndex][0]);
                req.SetString("ExercisePrice", m_aExercisePriceList[m_nExercisePriceIndex][0]);
            } else if (PrivateData_5402TYPENULL.equals(req.m_PrivateData)) {
                // The untyped lookup sends the current code as "optioncode" and empties
                // m_StockCode, which the answer handler refills from the contract row's stock
                // column when it fits.
                req.SetString("optioncode", m_StockCode);
                m_StockCode = "";
            }
        } catch (Exception e) {
            // Errors are only logged, and null is returned in every case.
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public byte[] setQueryWeituoPrice33(Req req) throws Exception {
        String sBuySell = "0";
        if (pageData.m_nPageType == 17612 || pageData.m_nPageType == 17616) {
            sBuySell = "1";
        }
        try {
            req.m_PrivateData = sBuySell;
            req.addFunction();
            req.SetString("StockCode", m_sContractCode);
            req.SetString("BuySell", sBuySell);
            req.SetString("NewMarketNo", "24832,25088");
            if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
            }
            req.SetString("Price", m_Price);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Builds the 5406 openable-count query from the contract, underlying, price, the page's
     * getDirection, getOCType and geCoveredFlag values, and the second column of the selected
     * order mode.
     */
    protected byte[] setQueryCanCount(Req req) throws Exception {
        try {
            req.addFunction();
            // The account number for the account type comes from the option trade settings and is
            // sent only when non-empty.
            String account = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(account)) {
                req.SetString("WTAccount", account);
            }
            req.SetString("wtaccounttype", m_WTACCOUNTTYPE);

            req.SetString("optioncode", m_sContractCode);
            req.SetString("stockcode", m_StockCode);
            req.SetString("Price", m_Price);
            req.SetString("Direction", getDirection(pageData.m_nPageType));
            req.SetString("octype", getOCType(pageData.m_nPageType));
            req.SetString("coveredflag", geCoveredFlag(pageData.m_nPageType));
            req.SetString("entrustprop", m_aUseShiJiaArray[m_nSelectIndex2][1]);
            if (!Pub.IsStringEmpty(m_sOptionType)) {
                req.SetString("optiontype", m_sOptionType);
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    protected byte[] setEntrust(Req req) throws Exception {
        // Nothing is written when no snapshot is held or it reports empty.
        if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty()) {
            return null;
        }
        try {
            req.addFunction();
            if (!Pub.IsStringEmpty(pEntrustStruct.getWTAccount())) {
                req.SetString("WTAccount", pEntrustStruct.getWTAccount());
            }
            req.SetString("wtaccounttype", pEntrustStruct.getWTAccountType());
            req.SetString("optioncode", pEntrustStruct.getOptioncode());
            req.SetString("volume", pEntrustStruct.getVolume());
            req.SetString("Price", pEntrustStruct.getPrice());
            req.SetString("Direction", pEntrustStruct.getDirection());
            req.SetString("octype", pEntrustStruct.getOctype());
            req.SetString("coveredflag", pEntrustStruct.getCoveredflag());
            req.SetString("entrustprop", pEntrustStruct.getEntrustprop());
            if (!Pub.IsStringEmpty(pEntrustStruct.getOptiontype())) {
                req.SetString("optiontype", pEntrustStruct.getOptiontype());
            }
            // Split fields go out only when the snapshot's split type is "1"; GoToTradeInfo blanks
            // it for orders no larger than the split count.
            if (pEntrustStruct.getSplitType().equals("1")) {
                req.SetString("splittype", pEntrustStruct.getSplitType());
                req.SetString("splitcount", pEntrustStruct.getSplitcount());
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // The snapshot is consumed and m_bDataPrepared cleared, so the next createReq takes the
        // query path instead of resending the order.
        pEntrustStruct = null;
        m_bDataPrepared = false;

        return null;
    }

    /**
     * Forwards both radio buttons to this class's onCheckedChanged.
     */
    protected CompoundButton.OnCheckedChangeListener pOnContractTypeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            TztGgqqNewBuyOrSellOpen.this.onCheckedChanged(compoundButton, isChecked);
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tag "1" selects "C" and tag "2" selects "P"; a button without a tag is ignored.
        if (buttonView.getTag() == null) {
            return;
        }
        boolean bIsChanged = false;
        String strTag = buttonView.getTag().toString();
        // When the check moves between buttons, the one being unchecked reports false and counts
        // as no change, so the reload below runs once per switch.
        if (strTag.equals("1")) {
            if (isChecked) {
                m_sContractType = "C";
                bIsChanged = true;
            } else {
                bIsChanged = false;
            }
        } else if (strTag.equals("2")) {
            if (isChecked) {
                m_sContractType = "P";
                bIsChanged = true;
            } else {
                bIsChanged = false;
            }
        }
        int nId = 0;
        if (isChecked) {
            nId = Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio_sel");
        } else {
            nId = Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio");
        }
        buttonView.setButtonDrawable(nId);
        // With a stock code set, a type change drops the contract, price and volume and re-queries
        // the contract for the same date and price; createContractReq does nothing if those aren't
        // chosen yet.
        if (!Pub.IsStringEmpty(m_StockCode) && bIsChanged) {
            try {
                ClearContractInfo();
                ClearShiJia();
                clearPriceVolume();
                m_NowStockCode = "";
                createContractReq(false);
            } catch (Exception e) {
            }
        }
    }

    //get//////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public synchronized void getData(Req req) throws Exception {
        // Parses answers by action; each handled action then runs dealAfterGetData, initData and
        // repaint, except the early returns in the untyped branch.
        int action = req.action;
        switch (action) {
            case 5402:
                String sDataFormat = req.Ans.GetString("type");
                // The answer's "type" field is tested before the tag at each step, so a reply
                // typed by the server takes that branch whatever its tag.
                if (sDataFormat.equals("1") || PrivateData_5402TYPEONE.equals(req.m_PrivateData)) {
                    OnGetStockList(req);
                } else if (sDataFormat.equals("2") || PrivateData_5402TYPETWO.equals(req.m_PrivateData)) {
                    OnGetExerciseDate(req);
                } else if (sDataFormat.equals("3") || PrivateData_5402TYPETHREE.equals(req.m_PrivateData)) {
                    OnGetExercisePrice(req);
                } else if (sDataFormat.equals("4") || PrivateData_5402TYPEFOUR.equals(req.m_PrivateData)) {
                    OnGetContractInfo(req);
                } else if (PrivateData_5402TYPENULL.equals(req.m_PrivateData)) {
                    boolean bIsSuccess = OnGetContract(req);
                    // When several contracts matched, OnGetContract has opened a picker; the flag
                    // is reset and the rest waits for the 907 pick.
                    if (m_bShowPopWindowsStcokList) {
                        m_bShowPopWindowsStcokList = false;
                        return;
                    }
                    // A failed lookup shows a no-records message.
                    if (!bIsSuccess) {
                        startDialog(901, "", "查无记录！", 1);
                        return;
                    }
                }
                break;
            case 5404:
                // After an order answer the lower area moves to page 2, or the web layout runs its
                // GoBackOnLoad script.
                getEntrust(req);
                //实现相对应的委托成功后的操作.........
                if (m_bHaveViewPage) {
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            currIndex = 2;
                            viewPager.setCurrentItem(currIndex);
                        }
                    });
                } else if (m_pChiCangWebLayout != null) {
                    m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
                }
                break;
            case 5406:
                OnGetMaxCount(req);
                break;
            case 33:
                // The quote is parsed here and views updated on the UI thread; the price field is
                // only overwritten for requests not sent in the background, so periodic refreshes
                // leave a typed price alone.
                getQueryWeituoPrice33(req);
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        doDealAfterGetDataWuDang(req);

                        if (!req.IsBg) {
                            setPriceEditText(m_Price, "setShiJiaWeiTuo");//设置委托价格
                        }
                        if (m_pContractNameView != null) {
                            m_pContractNameView.setText(m_sContractName);
                        }
                    }
                });
                break;
            default:
                super.getData(req);
                return;
        }
        dealAfterGetData(req);
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        repaint();
    }

    /**
     * Keeps the Grid2 rows of underlying stocks with their code and name columns; a list without a
     * data row is kept as is and rejected later by doDealAfterGetData.
     */
    private void OnGetStockList(Req req) {
        String sGridWT = "";
        try {
            sGridWT = req.Ans.GetString("Grid2");
            if (sGridWT == null) {
                return;
            }
            m_aOpenStockCodeList = Req.parseDealInfo(sGridWT, Req.CharCount(sGridWT, 13));
            if (m_aOpenStockCodeList == null || m_aOpenStockCodeList.length < 2) {
                return;
            }
            m_nOpenStockNameIndex = req.Ans.GetInt("stocknameindex");
            m_nOpenStockCodeIndex = req.Ans.GetInt("stockcodeindex");
        } catch (Exception e) {

        }
    }

    /**
     * Stores the Grid2 dates and preselects row 1; a Grid with a data row also supplies the stock
     * name from its StockNameIndex column.
     */
    private void OnGetExerciseDate(Req req) {
        try {
            String sGridWT = req.Ans.GetString("Grid2");
            if (sGridWT == null) {
                return;
            }
            m_aExerciseDateList = Req.parseDealInfo(sGridWT, Req.CharCount(sGridWT, 13));
            if (m_aExerciseDateList == null || m_aExerciseDateList.length < 2) {
                return;
            }
            m_nExerciseDateIndex = 1;
            String sGridWT2 = req.Ans.GetString("Grid");
            if (sGridWT2 == null) {
                return;
            }
            String[][] pList = Req.parseDealInfo(sGridWT2, Req.CharCount(sGridWT2, 13));
            int nStockName = req.Ans.GetInt("StockNameIndex", -1);
            if (pList == null) {
                return;
            }
            if (pList.length > 1 && nStockName >= 0 && nStockName < pList[1].length) {
                m_sStockName = pList[1][nStockName];
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the Grid2 prices and preselects row 1; a list with fewer than two rows leaves the old
     * index.
     */
    private void OnGetExercisePrice(Req req) {
        try {
            String sGridWT = req.Ans.GetString("Grid2");
            if (sGridWT == null) {
                return;
            }
            m_aExercisePriceList = Req.parseDealInfo(sGridWT, Req.CharCount(sGridWT, 13));
            if (m_aExercisePriceList == null || m_aExercisePriceList.length < 2) {
                return;
            }
            m_nExercisePriceIndex = 1;
        } catch (Exception e) {
        }
    }


    /**
     * Reads contract column indices, falling back to the Contract* keys when the Option* keys are
     * missing, then parses Grid into m_aContractData, whose row 1 the type 4 branch of
     * doDealAfterGetData reads.
     */
    private void OnGetContractInfo(Req req) {
        try {
            m_nContractCodeIndex = req.Ans.GetInt("OptionCodeIndex", -1);
            m_nContractNameIndex = req.Ans.GetInt("OptionNameIndex", -1);
            m_nContractUnitIndex = req.Ans.GetInt("OptionUnitIndex", -1);
            m_nWTAccountTypeIndex = req.Ans.GetInt("WTACCOUNTTYPEINDEX", -1);
            m_nOptionTypeIndex = req.Ans.GetInt("OptionTypeIndex", -1);
            m_nTradeTipMsgIndex = req.Ans.GetInt("RemindMsgIndex", -1);

            if (m_nContractCodeIndex < 0) {
                m_nContractCodeIndex = req.Ans.GetInt("ContractCodeIndex", -1);
            }
            if (m_nContractNameIndex < 0) {
                m_nContractNameIndex = req.Ans.GetInt("ContractNameIndex", -1);
            }
            if (m_nContractUnitIndex < 0) {
                m_nContractUnitIndex = req.Ans.GetInt("ContractCompanyIndex", -1);
            }

            m_nOutOfPriceIndex = req.Ans.GetInt("OutOfPriceIndex", -1);
            m_nPriceValidIndex = req.Ans.GetInt("OptpriceStepindex", -1);
            String sGridWT = req.Ans.GetString("Grid");
            if (sGridWT == null) {
                return;
            }
            m_aContractData = Req.parseDealInfo(sGridWT, Req.CharCount(sGridWT, 13));
        } catch (Exception e) {

        }
    }

    @Override
    public void doDealAfterGetData(Req req) {
        int action = req.action;
        switch (action) {
            case 5406://获取可买
            {
                // An answered count ends the price-driven count refresh that createReq starts.
                m_bIsPriceToChangeCount = false;
                if (m_countEditText != null) {
                    m_countEditText.setHint("可开" + ":" + formatDanWei(n_sMaxCount, 2));
                }
                // The step text uses dotValid decimals: "%%.%df" with 4 becomes "%.4f", so a step
                // of 0.0001 shows as "0.0001".
                String sFormat = "%%.%df";
                sFormat = String.format(sFormat, dotValid);
                String sPriceAdd = String.format(sFormat, m_nPriceAdd);
                if (m_txtPriceAdd != null) {
                    m_txtPriceAdd.setText(sPriceAdd + "");
                }
                if (m_txtPriceSub != null) {
                    m_txtPriceSub.setText(sPriceAdd + "");
                }
            }
            break;
            case 5402://查询
            {
                String sDataFormat = req.Ans.GetString("type");
                if (sDataFormat.equals("1") || PrivateData_5402TYPEONE.equals(req.m_PrivateData)) {
                    // An empty list, one with only a header, or a single data row while the page's
                    // first rect array has one entry, counts as no records.
                    if (m_aOpenStockCodeList == null || m_aOpenStockCodeList.length < 2 || (m_aOpenStockCodeList.length == 2 && pageData.m_pDwRect[0].length == 1)) {
                        m_aOpenStockCodeList = null;
                        startDialog(901, "", "查无记录！", 1);
                        return;
                    }
                    if (m_nOpenStockNameIndex < 0) {
                        m_aOpenStockCodeList = null;
                        startDialog(901, "", "查无记录！", 1);
                        return;
                    }
                    // The code and name columns must fit row 1, or the list is dropped with the
                    // same message.
                    if (m_nOpenStockNameIndex >= m_aOpenStockCodeList[1].length || m_nOpenStockCodeIndex < 0 || m_nOpenStockCodeIndex >= m_aOpenStockCodeList[1].length) {
                        m_aOpenStockCodeList = null;
                        startDialog(901, "", "查无记录！", 1);
                        return;
                    }
                    // Popup rows are "code(name)" with the bare code as a second column, one per
                    // data row, header skipped.
                    String[][] m_aPopListData = new String[m_aOpenStockCodeList.length - 1][2];

                    for (int i = 0, j1 = 1; j1 < m_aOpenStockCodeList.length; i++, j1++) {
                        m_aPopListData[i][0] = m_aOpenStockCodeList[j1][m_nOpenStockCodeIndex] + "(" + m_aOpenStockCodeList[j1][m_nOpenStockNameIndex] + ")";//code(name)
                        m_aPopListData[i][1] = m_aOpenStockCodeList[j1][m_nOpenStockCodeIndex];//code
                    }
                    if (m_stockcodeEditText == null) {
                        return;
                    }
                    // The spinner opens under the code field, raised by the border padding; its
                    // pick comes back as dialog 5411.
                    CRect popWindowRect = CaltWidgetSpinnerRect(m_stockcodeEditText, m_stockcodeEditText.getWidth(), m_aPopListData.length);
                    popWindowRect.yPos -= m_nBorderPadding;
                    tztWidgetSpinner mhintWidgetSpinner = new tztWidgetSpinner(this, popWindowRect, 5411, editTextHeight, m_aPopListData,
                            0, new int[]{0, 1}, 0, 0);
                    mhintWidgetSpinner.show();
                    mhintWidgetSpinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
                        @Override
                        public void onItemClick(int dialogid, String[][] data, int clickid) {
                            DealDialogAction(dialogid, clickid, "");
                        }

                        @Override
                        public void onSimpleItemClick(int dialogid, String[] data, int clickid) {
                            DealDialogAction(dialogid, clickid, "");
                        }
                    });
                } else if (sDataFormat.equals("2") || PrivateData_5402TYPETWO.equals(req.m_PrivateData)) {
                    // Type 2: without a usable date list the user is told the underlying has no
                    // contract data; otherwise the code field is redrawn and the date spinner
                    // opened.
                    if (m_pExerciseDateView == null) {
                        return;
                    }
                    if (m_aExerciseDateList == null || m_aExerciseDateList.length < 2 || m_nExerciseDateIndex < 0 || m_nExerciseDateIndex >= m_aExerciseDateList.length) {
                        startDialog(901, "", "查无该标的合约数据！", 1);
                        return;
                    }
                    setStockEditText("doDealAfterGetData");
                    OnSelectExerciseDateDialog();
                } else if (sDataFormat.equals("3") || PrivateData_5402TYPETHREE.equals(req.m_PrivateData)) {
                    // Type 3: without a usable price list a no-data message shows; otherwise the
                    // price spinner opens.
                    if (m_pExercisePriceView == null) {
                        return;
                    }
                    if (m_aExercisePriceList == null || m_aExercisePriceList.length < 2 || m_nExercisePriceIndex < 0 || m_nExercisePriceIndex >= m_aExercisePriceList.length) {
                        startDialog(901, "", "查无数据！", 1);
                        return;
                    }
                    OnSelectExercisePriceDialog();
                } else if (sDataFormat.equals("4") || PrivateData_5402TYPEFOUR.equals(req.m_PrivateData)) {
                    // Type 4 takes the contract from row 1: account type, code and name when their
                    // columns fit, and the unit, option type, tip message and price step when
                    // present.
                    if (m_pContractNameView == null) {
                        return;
                    }
                    if (m_nContractCodeIndex < 0 || m_nContractNameIndex < 0 || m_nWTAccountTypeIndex < 0) {
                        startDialog(901, "", "查无数据！", 1);
                        return;
                    }
                    if (m_aContractData == null || m_aContractData.length < 2) {
                        startDialog(901, "", "查无数据！", 1);
                        return;
                    }
                    if (m_nWTAccountTypeIndex < m_aContractData[1].length) {
                        m_WTACCOUNTTYPE = m_aContractData[1][m_nWTAccountTypeIndex];
                    }
                    if (m_nContractCodeIndex < m_aContractData[1].length) {
                        m_sContractCode = m_aContractData[1][m_nContractCodeIndex];
                    }
                    if (m_nContractNameIndex < m_aContractData[1].length) {
                        m_sContractName = m_aContractData[1][m_nContractNameIndex];
                    }
                    if (m_nContractUnitIndex < 0 || m_nContractUnitIndex >= m_aContractData[1].length) {
                        //不处理
                    } else {
                        // A unit of zero or less, e.g. "0", becomes 1.
                        m_nContractUnit = Pub.parseFloat(m_aContractData[1][m_nContractUnitIndex]);
                        if (m_nContractUnit <= 0) {
                            m_nContractUnit = 1;
                        }
                    }
                    if (m_nOptionTypeIndex >= 0 && m_nOptionTypeIndex < m_aContractData[1].length) {
                        m_sOptionType = m_aContractData[1][m_nOptionTypeIndex];
                    }
                    if (m_nTradeTipMsgIndex >= 0 && m_nTradeTipMsgIndex < m_aContractData[1].length) {
                        m_sTradeTipMsg = m_aContractData[1][m_nTradeTipMsgIndex];
                    }
                    if (m_nPriceValidIndex >= 0 && m_nPriceValidIndex < m_aContractData[1].length) {
                        SetPrice(m_aContractData[1][m_nPriceValidIndex]);
                    }

                    // Checking the radio that matches the contract fires onCheckedChanged only if
                    // the check actually moves, which then re-queries with the new type.
                    if (Pub.IsStringEmpty(m_sOptionType)) {
                        m_pRadioButtonRenGou.setChecked(true);
                    } else {
                        if (m_sOptionType.toUpperCase().equals("C")) {
                            m_pRadioButtonRenGou.setChecked(true);
                        } else if (m_sOptionType.toUpperCase().equals("P")) {
                            m_pRadioButtonRenGu.setChecked(true);
                        }
                    }
                    // Only "1" marks the contract out of price; empty, other values or a missing
                    // column mean false, and GoToTradeInfo adds a warning line when true.
                    if (m_nOutOfPriceIndex >= 0 && m_nOutOfPriceIndex < m_aContractData[1].length) {
                        String sIsOutOfPriceField = m_aContractData[1][m_nOutOfPriceIndex];
                        if (Pub.IsStringEmpty(sIsOutOfPriceField)) {
                            m_bIsOutOfPrice = false;
                        } else if (sIsOutOfPriceField.equals("1")) {
                            m_bIsOutOfPrice = true;
                        } else {
                            m_bIsOutOfPrice = false;
                        }
                    } else {//默认表示非价外期权
                        m_bIsOutOfPrice = false;
                    }
                    // m_SuccStockCode records the code that resolved a contract, which
                    // GoToTradeInfo requires; the name is shown, order modes set for the account
                    // type, the trend page pointed at the contract, 20413 and the refresh started,
                    // and a 33 quote sent with the same background flag.
                    m_SuccStockCode = m_StockCode;
                    m_pContractNameView.setText(m_sContractName);
                    setShiJiaWeiTuo(m_WTACCOUNTTYPE);
                    ChangeListPageTrend(req);
                    CreateGGQQStock(false);
                    StartRefreshStock();
                    Req req1 = new Req(33, Req.HQ, this);
                    req1.IsBg = req.IsBg;
                    req1.sendData();
                } else if (PrivateData_5402TYPENULL.equals(req.m_PrivateData)) {
                    // Untyped answer: the same contract fields as type 4, plus stock code, stock
                    // name, exercise date and price taken from columns of the contract row.
                    if (m_pContractNameView == null) {
                        return;
                    }
                    if (m_nContractCodeIndex < 0 || m_nContractNameIndex < 0 || m_nWTAccountTypeIndex < 0) {
                        startDialog(901, "", "查无数据！", 1);
                        return;
                    }
                    if (m_aContractData == null || m_aContractData.length < 2) {
                        startDialog(901, "", "查无数据！", 1);
                        return;
                    }
                    // Here the exercise indices start as column numbers from the answer; each
                    // value becomes a two-row single-entry list and the index is reset to 0, which
                    // reads the same shared array.
                    if (m_nExercisePriceIndex >= 0 && m_nExercisePriceIndex < m_aContractData[0].length) {
                        String sPriceList[] = new String[]{m_aContractData[1][m_nExercisePriceIndex]};
                        m_aExercisePriceList = new String[2][1];
                        m_aExercisePriceList[0] = sPriceList;
                        m_aExercisePriceList[1] = sPriceList;

                        if (m_pExercisePriceView != null) {
                            m_pExercisePriceView.setText(m_aContractData[1][m_nExercisePriceIndex]);
                        }
                        m_nExercisePriceIndex = 0;
                    }
                    if (m_nExerciseDateIndex >= 0 && m_nExerciseDateIndex < m_aContractData[0].length) {
                        String sPriceList[] = new String[]{m_aContractData[1][m_nExerciseDateIndex]};
                        m_aExerciseDateList = new String[2][1];
                        m_aExerciseDateList[0] = sPriceList;
                        m_aExerciseDateList[1] = sPriceList;

                        if (m_pExerciseDateView != null) {
                            m_pExerciseDateView.setText(OnParseStringToDate(m_aContractData[1][m_nExerciseDateIndex]));
                        }
                        m_nExerciseDateIndex = 0;
                    }
                    if (m_nWTAccountTypeIndex < m_aContractData[1].length) {
                        m_WTACCOUNTTYPE = m_aContractData[1][m_nWTAccountTypeIndex];
                    }
                    if (m_nContractCodeIndex < m_aContractData[1].length) {
                        m_sContractCode = m_aContractData[1][m_nContractCodeIndex];
                    }
                    if (m_nContractNameIndex < m_aContractData[1].length) {
                        m_sContractName = m_aContractData[1][m_nContractNameIndex];
                    }
                    if (m_nContractUnitIndex < 0 || m_nContractUnitIndex >= m_aContractData[1].length) {
                        //不处理
                    } else {
                        m_nContractUnit = Pub.parseFloat(m_aContractData[1][m_nContractUnitIndex]);
                        if (m_nContractUnit <= 0) {
                            m_nContractUnit = 1;
                        }
                    }
                    if (m_nOptionTypeIndex >= 0 && m_nOptionTypeIndex < m_aContractData[1].length) {
                        m_sOptionType = m_aContractData[1][m_nOptionTypeIndex];
                    }
                    if (m_nTradeTipMsgIndex >= 0 && m_nTradeTipMsgIndex < m_aContractData[1].length) {
                        m_sTradeTipMsg = m_aContractData[1][m_nTradeTipMsgIndex];
                    }
                    if (m_nStockIndex >= 0 && m_nStockIndex < m_aContractData[1].length) {
                        m_StockCode = m_aContractData[1][m_nStockIndex];
                    }
                    if (m_nStockNameIndex >= 0 && m_nStockNameIndex < m_aContractData[1].length) {
                        m_sStockName = m_aContractData[1][m_nStockNameIndex];
                    }
                    if (m_nPriceValidIndex >= 0 && m_nPriceValidIndex < m_aContractData[1].length) {
                        SetPrice(m_aContractData[1][m_nPriceValidIndex]);
                    }
                    if (m_nOutOfPriceIndex >= 0 && m_nOutOfPriceIndex < m_aContractData[1].length) {
                        String sIsOutOfPriceField = m_aContractData[1][m_nOutOfPriceIndex];
                        if (Pub.IsStringEmpty(sIsOutOfPriceField)) {
                            m_bIsOutOfPrice = false;
                        } else if (sIsOutOfPriceField.equals("1")) {
                            m_bIsOutOfPrice = true;
                        } else {
                            m_bIsOutOfPrice = false;
                        }
                    } else {//默认表示非价外期权
                        m_bIsOutOfPrice = false;
                    }
                    // The code field is refreshed after m_StockCode is refilled from the row, so
                    // it shows the underlying rather than the option code.
                    setStockEditText("PrivateData_5402TYPENULL");
                    m_SuccStockCode = m_StockCode;
                    m_pContractNameView.setText(m_sContractName);
                    setShiJiaWeiTuo(m_WTACCOUNTTYPE);
                    ChangeListPageTrend(req);
                    CreateGGQQStock(false);
                    StartRefreshStock();
                    Req req1 = new Req(33, Req.HQ, this);
                    req1.IsBg = req.IsBg;
                    req1.sendData();
                }
            }
            break;
            default:
                break;
        }
        // The base class runs after the branches above unless one returned early.
        super.doDealAfterGetData(req);
    }

    /**
     * Lowers the price one step in scaled integers: nValue is the scale from Pub.getMoveStepValue
     * and nDot its digit count minus one, so 1000 gives 3 decimals. Adding 0.00001 keeps values
     * like 0.1229999 from losing a unit; if the step nValue / g_lMulti[dotValid] is 1 at scale
     * 1000, 0.123 becomes 123 - 1 = 122, shown "0.122".
     */
    @Override
    public void doDownPrice() {
        if (Pub.IsStringEmpty(m_sContractCode)) {
            return;
        }
        double dValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0.);
        int nValue = Pub.getMoveStepValue(m_priceEditText.getText().toString(), (int) Pub.g_lMulti[dotValid]);
        String sNum = "" + nValue;
        int nDot = sNum.length() - 1;
        int nFormatValue = (int) ((int) (nValue * (dValue + 0.00001)) - nValue / Pub.g_lMulti[dotValid]);// 精度
        // The lowered price is floored at 0.
        if (nFormatValue < 0) {
            nFormatValue = 0;
        }
        String sFormat = "%%.%df";
        sFormat = String.format(sFormat, nDot);
        String sValue = String.format(sFormat, (float) nFormatValue / nValue);
        setPriceEditText(sValue, "doDownPrice");
        // onFocusChange runs as if the field lost focus so the usual post-edit handling applies,
        // then the layout refreshes.
        onFocusChange(m_priceEditText, false);
        RefreshLayout();
    }

    /**
     * Same scaled step as doDownPrice but upward with no cap, so with the same numbers 0.123
     * becomes 124, shown "0.124".
     */
    @Override
    public void doUpPrice() {
        if (Pub.IsStringEmpty(m_sContractCode)) {
            return;
        }
        double dValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0.);
        int nValue = Pub.getMoveStepValue(m_priceEditText.getText().toString(), (int) Pub.g_lMulti[dotValid]);
        String sNum = "" + nValue;
        int nDot = sNum.length() - 1;
        int nFormatValue = (int) ((int) (nValue * (dValue + 0.00001)) + nValue / Pub.g_lMulti[dotValid]);// 精度
        String sFormat = "%%.%df";
        sFormat = String.format(sFormat, nDot);
        String sValue = String.format(sFormat, (float) nFormatValue / nValue);
        setPriceEditText(sValue, "doUpPrice");
        onFocusChange(m_priceEditText, false);
        RefreshLayout();
    }

    /**
     * Checks input, builds a confirmation text and an order snapshot, then opens a confirm dialog
     * whose id is the page type.
     */
    @Override
    public void GoToTradeInfo() {
        setPriceValue(m_priceEditText.getText().toString(), "GoToTradeInfo");
        m_Volume = m_countEditText.getText().toString();
        // Checks run in order: numeric code, a resolved contract, an integer volume, then price; a
        // zero or bad price passes only when isShiJiaWeiTuo is true, and the price is then
        // cleared.
        if (!Pub.IsNumber(m_StockCode)) {
            startDialog(901, "温馨提示", "请输入证券代码", 3);
            return;
        }

        if (Pub.IsStringEmpty(m_SuccStockCode)) {
            startDialog(901, "温馨提示", "合约代码错误!", 3);
            return;
        }

        if (!Pub.IsIntFormat(m_Volume, true)) {
            startDialog(901, "温馨提示", "数量错误，请重新输入", 3);
            return;
        }
        if (!Pub.IsFloatFormat(m_Price, true) || Pub.parseFloat(m_Price) == 0) {
            if (!isShiJiaWeiTuo()) {
                startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
                return;
            }
            setPriceValue("", "GoToTradeInfo.!Pub.IsFloatFormat");
        } else {
            // A valid price also needs a selected order mode, since the text and snapshot read
            // m_aUseShiJiaArray[m_nSelectIndex2].
            if (m_aUseShiJiaArray == null || m_aUseShiJiaArray.length < 1 || m_nSelectIndex2 < 0 || m_nSelectIndex2 >= m_aUseShiJiaArray.length) {
                startDialog(901, "温馨提示", "请选择委托方式", 3);
                return;
            }
        }
        record.CloseSysKeyBoard();
        String sLastDays = "";
        // A positive m_StockCnum adds a line giving the days left to expiry.
        if (m_StockCnum != null && !m_StockCnum.equals("") && Pub.parseInt(m_StockCnum) > 0) {
            sLastDays = "$#" + "还剩" + m_StockCnum + "天到期" + "\r\n";
        }
        String sWTACCOUNT = "";
        String account = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
        if (!Pub.IsStringEmpty(account)) {
            sWTACCOUNT = "委托账号：" + account;
        }
        String sInfo = sLastDays + sWTACCOUNT + "\r\n合约代码：" + m_sContractCode + "\r\n合约名称：" + m_sContractName + "\r\n委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0] + "\r\n"
                + (isShiJiaWeiTuo() ? "" : "委托价格：" + m_Price + "\r\n") + "委托数量：" + m_Volume + "\r\n";
        String sWarnInfo = "";
        // For limit orders the price is compared with PriceVol[1][1] and PriceVol[1][3], skipped
        // when either is "0" or "--"; prices are scaled by g_lMulti[dotValid], or 1000 when
        // dotValid is out of range, so a limit 0.2500 and price 0.2600 give 250 and 260 and an
        // over-limit warning.
        if (!isShiJiaWeiTuo()) { /*-----交易类型为限价买入或卖出-----*/
            try {
                String sMaxPrice = PriceVol[1][1];    //涨停价
                String sMinPrice = PriceVol[1][3];    //跌停价

                if (!Pub.IsStringEmpty(sMaxPrice) && !Pub.IsStringEmpty(sMinPrice)) {
                    if (sMaxPrice.equals("0") || sMinPrice.equals("0") || sMaxPrice.equals("--") || sMinPrice.equals("--")) {//为0或 --

                    } else {
                        int nDotValid = 1000;
                        if (dotValid >= 0 && dotValid < Pub.g_lMulti.length) {
                            nDotValid = (int) (Pub.g_lMulti[dotValid]);
                        }
                        float fMax = Pub.parseFloat(sMaxPrice);
                        int nMax = (int) (fMax * nDotValid);

                        fMax = Pub.parseFloat(sMinPrice);
                        int nMin = (int) (fMax * nDotValid);

                        int nPrice = 0;

                        try {
                            nPrice = (int) (Pub.parseFloat(m_Price) * nDotValid);
                        } catch (Exception exp) {
                            startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
                            return;
                        }

                        if (nPrice > nMax)
                            sWarnInfo = sWarnInfo + "委托价格超过涨停价，";
                        if (nPrice < nMin)
                            sWarnInfo = sWarnInfo + "委托价格低于跌停价，";
                        // A volume above the last openable count also warns, and any warning ends
                        // with a note that the trade may not succeed.
                        if (!Pub.IsStringEmpty(n_sMaxCount)) {
                            if (Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount)) {
                                sWarnInfo = sWarnInfo + "委托数量大于最大可开，";
                            }
                        }
                        if (!Pub.IsStringEmpty(sWarnInfo))
                            sWarnInfo = sWarnInfo + "交易可能不会成功。";
                    }
                }
            } catch (Exception e) {

            }
        } else {/*-----交易类型为市价买入或卖出-----*/
            if (!Pub.IsStringEmpty(n_sMaxCount)) {
                if (Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount)) {
                    sWarnInfo = sWarnInfo + "委托数量大于最大可开，";
                }
            }
            if (!Pub.IsStringEmpty(sWarnInfo))
                sWarnInfo = sWarnInfo + "交易可能不会成功。";
        }

        if (!Pub.IsStringEmpty(sWarnInfo)) {
            sInfo += "\r\n$#" + sWarnInfo + "\r\n";
        }
        // The hint message appears on every page but 17616, and an out-of-price contract gets its
        // own line.
        if (m_hintMessage != null && pageData.m_nPageType != 17616) {
            sInfo += "\r\n$#" + m_hintMessage + "\r\n\r\n";
        }
        if (m_bIsOutOfPrice) {
            sInfo += "\r\n$#该合约为严重价外期权\r\n";
        }
        sInfo += "确认进行该委托?";
        // Splitting is dropped for this order only when the volume is within the split count, e.g.
        // count 10 and volume 8; the field is restored right after the snapshot is built.
        String sOldTradeSplittype = m_sTradeSplittype;
        if (m_sTradeSplittype.equals("1")) {
            int nTradeSplitcount = Pub.parseInt(m_sTradeSplitcount);
            int nVolume = Pub.parseInt(m_Volume);
            if (nVolume <= nTradeSplitcount) {
                m_sTradeSplittype = "";
            }
        }
        setTradeEntrustStruct();
        m_sTradeSplittype = sOldTradeSplittype;
        startDialog(pageData.m_nPageType, "确认信息", sInfo, 0);
    }

    /**
     * Copies the current order into a fresh snapshot; when isShiJiaWeiTuo is true the price sent
     * is "1" instead of m_Price. If anything throws, the snapshot is replaced by a new blank one
     * and the error logged.
     */
    @Override
    public void setTradeEntrustStruct() {
        pEntrustStruct = new TztEntrustNewGGQQStruct();
        try {
            String account = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(account)) {
                pEntrustStruct.setWTAccount(account);
            }
            pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
            pEntrustStruct.setOptioncode(m_sContractCode);
            pEntrustStruct.setVolume(m_Volume);
            if (isShiJiaWeiTuo()) {
                pEntrustStruct.setPrice("1");
            } else {
                pEntrustStruct.setPrice(m_Price);
            }

            pEntrustStruct.setDirection(getDirection(pageData.m_nPageType));
            pEntrustStruct.setOctype(getOCType(pageData.m_nPageType));
            pEntrustStruct.setCoveredflag(geCoveredFlag(pageData.m_nPageType));
            pEntrustStruct.setEntrustprop(m_aUseShiJiaArray[m_nSelectIndex2][1]);

            if (!Pub.IsStringEmpty(m_sOptionType)) {
                pEntrustStruct.setOptiontype(m_sOptionType);
            }
            pEntrustStruct.setSplitType(m_sTradeSplittype);
            pEntrustStruct.setSplitcount(m_sTradeSplitcount);
        } catch (Exception e) {
            pEntrustStruct = new TztEntrustNewGGQQStruct();
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    @Override
    public boolean ClearTradeData(int nType, int nValue, int NewPage) {
        // Extends the base reset when it returns true: picker lists and indices are dropped and
        // the date, price and name texts cleared on the UI thread.
        boolean bTitle = super.ClearTradeData(nType, nValue, NewPage);
        if (bTitle) {
            m_nExerciseDateIndex = -1;
            m_aExerciseDateList = null;
            m_nExercisePriceIndex = -1;
            m_aExercisePriceList = null;
            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    m_pExerciseDateView.setText("");
                    m_pExercisePriceView.setText("");
                    m_pContractNameView.setText("");
                }
            });
        }
        return bTitle;
    }

    //清空当前代码相关信息及行权日期、行权价格、合约信息
    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        ClearExerciseDate();
        ClearExercisePrice();
        ClearContractInfo();
    }

    /**
     * The clear helpers reset fields at once but post view changes to the UI thread, so answer
     * handlers can call them.
     */
    private void ClearExerciseDate() {
        m_aExerciseDateList = null;
        m_nExerciseDateIndex = -1;
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                m_pExerciseDateView.setText("");
            }
        });
    }

    private void ClearExercisePrice() {
        m_aExercisePriceList = null;
        m_nExercisePriceIndex = -1;
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                m_pExercisePriceView.setText("");
            }
        });
    }

    /**
     * Besides the contract fields this resets the quote and cancels its refresh, runs ClearShiJia,
     * clears price, volume and tip, empties the trend page when there are two or more pages, and
     * clears m_NowStockCode.
     */
    private void ClearContractInfo() {
        m_aContractData = null;
        m_sContractName = "";
        m_sContractCode = "";
        m_nContractCodeIndex = -1;
        m_nContractNameIndex = -1;
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (m_pContractNameView != null) {
                    m_pContractNameView.setText("");
                }
            }
        });
        ClearHqWuDang();
        ClearShiJia();
        clearPriceVolume();
        clearTradeTipMsg();
        if (m_bHaveViewPage && listPager != null && listPager.size() > 1 && listPager.get(0) instanceof GjscTradeTrendLayout)
            ((GjscTradeTrendLayout) listPager.get(0)).setStockStruct(null, 0);
        m_NowStockCode = "";
    }

    /**
     * Resets the quote, repaints the blank quote rows on the UI thread, blanks the passed
     * stock-code parameter and cancels the stock refresh.
     */
    private void ClearHqWuDang() {
        InitHq();

        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Req req = new Req();
                req.IsBg = false;
                doDealAfterGetDataWuDang(req);
            }
        });
        TztDealPassParam.SetParam("PARAM_STOCKCODE", "");
        CancelRefreshStock();
    }

    /**
     * The count field is emptied and its hint returns to the default order-quantity text.
     */
    private void clearPriceVolume() {
        m_Price = "";
        m_Volume = "";
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (m_priceEditText != null) {
                    setPriceEditText("", "ClearCodeInfo.gjst2");//设置委托价格
                }
                if (m_countEditText != null) {
                    m_countEditText.setText("");
                    m_countEditText.setHint("委托数量");
                }
            }
        });
    }

    @Override
    public void createJyRefreshReq(boolean IsBG) {
        // Periodic refresh, skipped while m_bHaveSending is set: refreshes the trend page when it
        // is showing and re-quotes the contract, tagged "refresh33", once both codes are known.
        if (m_bHaveSending) return;
        if (currIndex == 0 && listPager != null && listPager.size() > currIndex && listPager.get(currIndex) instanceof GjscTradeTrendLayout)
            ((GjscTradeTrendLayout) listPager.get(currIndex)).createReq(IsBG);
        if (!Pub.IsStringEmpty(m_StockCode) && !Pub.IsStringEmpty(m_sContractCode)) {
            Req req = new Req(33, Req.HQ, this);
            req.m_PrivateData = "refresh33";//加标记是默认刷新重新调用的33
            req.IsRetry = false;
            req.IsBg = IsBG;
            req.sendData();
        }
    }

    /**
     * On the UI thread, shows page 0 and points its trend view at the contract code.
     */
    @Override
    public void ChangeListPageTrend(Req req) {
        if (m_bHaveViewPage && viewPager != null) {
            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    currIndex = 0;
                    viewPager.setCurrentItem(currIndex);

                    if (listPager != null && listPager.size() > currIndex && listPager.get(currIndex) instanceof GjscTradeTrendLayout)
                        ((GjscTradeTrendLayout) listPager.get(currIndex)).setStockStruct(new StockStruct(m_sContractCode, 0), 0);
                }
            });
        }
    }

    @Override
    public void AddCoastMoneyView() {
        super.AddCoastMoneyView();
        // The cost popup takes 60% of body width and half a row, starting half a row down.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                GetBodyWidth() * 6 / 10, editTextHeight / 2);
        p.setMargins(0, editTextHeight / 2, 0, 0);
        mCoastMoneyPopLayout.setLayoutParams(p);
    }

    /**
     * Lists each data row's date, formatted by OnParseStringToDate, in a 911 spinner under the
     * date view; the pick returns through DealDialogAction.
     */
    private void OnSelectExerciseDateDialog() {
        if (m_aExerciseDateList == null || m_aExerciseDateList.length < 2) {
            return;
        }
        String[] m_aPopListData = new String[m_aExerciseDateList.length - 1];
        for (int i = 0, j = 1; j < m_aExerciseDateList.length; i++, j++) {
            m_aPopListData[i] = OnParseStringToDate(m_aExerciseDateList[j][0]);
        }
        CRect popWindowRect = CaltWidgetSpinnerRect(m_pExerciseDateView, m_pExerciseDateView.getWidth(), m_aPopListData.length);
        popWindowRect.yPos -= m_nBorderPadding;
        tztWidgetSpinner spinner = new tztWidgetSpinner(this, popWindowRect, 911, editTextHeight, m_aPopListData,
                0, 0, 0);
        spinner.show();
        spinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
            @Override
            public void onItemClick(int dialogid, String[][] data, int clickid) {
                DealDialogAction(dialogid, clickid, "");
            }

            @Override
            public void onSimpleItemClick(int dialogid, String[] data, int clickid) {
                DealDialogAction(dialogid, clickid, "");
            }
        });
    }

    /**
     * Lists each data row's price as is in a 912 spinner under the price view; the pick returns
     * through DealDialogAction.
     */
    private void OnSelectExercisePriceDialog() {
        if (m_aExercisePriceList == null || m_aExercisePriceList.length < 2) {
            return;
        }
        String[] m_aPopListData = new String[m_aExercisePriceList.length - 1];
        for (int i = 0, j = 1; j < m_aExercisePriceList.length; i++, j++) {
            m_aPopListData[i] = m_aExercisePriceList[j][0];
        }
        CRect popWindowRect = CaltWidgetSpinnerRect(m_pExercisePriceView, m_pExercisePriceView.getWidth(), m_aPopListData.length);
        popWindowRect.yPos -= m_nBorderPadding;
        tztWidgetSpinner spinner = new tztWidgetSpinner(this, popWindowRect, 912, editTextHeight, m_aPopListData,
                0, 0, 0);
        spinner.show();
        spinner.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
            @Override
            public void onItemClick(int dialogid, String[][] data, int clickid) {
                DealDialogAction(dialogid, clickid, "");
            }

            @Override
            public void onSimpleItemClick(int dialogid, String[] data, int clickid) {
                DealDialogAction(dialogid, clickid, "");
            }
        });
    }

    @Override
    public void setStockEditText(String sDebug) {
        // Acts only on a 6-character code; with focus the field holds just the code, limited to 6
        // characters, and without focus the limit becomes 100 so "code(name)" fits.
        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() == m_nStockReqLength) {
            if (m_stockcodeEditText != null) {
                if (m_stockcodeEditText.hasFocus()) {
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(m_nStockReqLength);
                    m_stockcodeEditText.setFilters(filters);
                    m_stockcodeEditText.setText(m_StockCode);
                    TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + " ;flag=" + sDebug);
                } else {
                    InputFilter[] filters = new InputFilter[1];
                    filters[0] = new InputFilter.LengthFilter(100);
                    m_stockcodeEditText.setFilters(filters);
                    if (!Pub.IsStringEmpty(m_sStockName) && !Pub.IsStringEmpty(m_StockCode)) {
                        m_stockcodeEditText.setText(m_StockCode + "(" + m_sStockName + ")");
                    } else if (!Pub.IsStringEmpty(m_StockCode)) {
                        m_stockcodeEditText.setText(m_StockCode);
                    } else {
                        m_stockcodeEditText.setText("");
                    }
                    TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + "(" + m_sStockName + ") ;flag=" + sDebug);
                }
            } else {
                TztLog.e("setStockEditText", "flag=" + sDebug);
            }
        }
    }

    @Override
    public boolean getQueryWeituoPrice33(Req req) throws Exception {
        // m_sStockName is saved around the base parse and restored; a non-empty "Title" in the
        // answer becomes the contract name.
        String ssName = m_sStockName;
        super.getQueryWeituoPrice33(req);
        m_sStockName = ssName;
        String MinPriceField = req.Ans.GetString("Title");
        if (!Pub.IsStringEmpty(MinPriceField)) {
            m_sContractName = MinPriceField;
        }
        return true;
    }

    /**
     * Handles a lookup by option code: one data row becomes the active contract with its column
     * indices; several rows save the indices in the m_nAL* set and open a contract picker on the
     * UI thread; no Grid, no rows or an error return false.
     */
    private boolean OnGetContract(final Req req) {
        try {
            m_bShowPopWindowsStcokList = false;
            int nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
            int nStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
            int nOptionCodeIndex = req.Ans.GetInt("OptionCodeIndex", -1);
            int nOptionNameIndex = req.Ans.GetInt("OptionNameIndex", -1);
            int nOptionUnitIndex = req.Ans.GetInt("OptionUnitIndex", -1);
            int nWTACCOUNTTYPEINDEXIndex = req.Ans.GetInt("WTACCOUNTTYPEINDEX", -1);
            int nOptionTypeIndex = req.Ans.GetInt("OptionTypeIndex", -1);
            m_nTradeTipMsgIndex = req.Ans.GetInt("RemindMsgIndex", -1);

            int nExercisePriceIndex = req.Ans.GetInt("EXERCISEPRICEINDEX", -1);
            int nExerciseDateIndex = req.Ans.GetInt("EXERCISEDATEINDEX", -1);

            if (nOptionCodeIndex < 0) {
                nOptionCodeIndex = req.Ans.GetInt("ContractCodeIndex", -1);
            }
            if (nOptionNameIndex < 0) {
                nOptionNameIndex = req.Ans.GetInt("ContractNameIndex", -1);
            }
            if (nOptionUnitIndex < 0) {
                nOptionUnitIndex = req.Ans.GetInt("ContractCompanyIndex", -1);
            }

            // Like OnGetContractInfo, this reads the out-of-price column index from its own
            // "OutOfPriceIndex" key, not the unit's "ContractCompanyIndex".
            m_nOutOfPriceIndex = req.Ans.GetInt("OutOfPriceIndex", -1);
            m_nPriceValidIndex = req.Ans.GetInt("OptpriceStepindex", -1);
            String sGridWT = req.Ans.GetString("Grid");
            if (sGridWT == null) {
                return false;
            }

            final String[][] pList = Req.parseDealInfo(sGridWT, Req.CharCount(sGridWT, 13));
            if (pList == null) {
                return false;
            }
            if (pList.length == 2) {
                // The grid is parsed again so m_aContractData holds its own array.
                m_aContractData = Req.parseDealInfo(sGridWT, Req.CharCount(sGridWT, 13));
                m_nContractCodeIndex = nOptionCodeIndex;
                m_nContractNameIndex = nOptionNameIndex;
                m_nContractUnitIndex = nOptionUnitIndex;
                m_nWTAccountTypeIndex = nWTACCOUNTTYPEINDEXIndex;
                m_nOptionTypeIndex = nOptionTypeIndex;

                m_nExercisePriceIndex = nExercisePriceIndex;
                m_nExerciseDateIndex = nExerciseDateIndex;

                m_nStockIndex = nStockCodeIndex;
                m_nStockNameIndex = nStockNameIndex;
            } else if (pList.length > 2) {
                m_nALWTAccountTypeIndex = nWTACCOUNTTYPEINDEXIndex;
                m_nALStockCodeIndex = nStockCodeIndex;
                m_nALStockNameIndex = nStockNameIndex;
                m_nALOptionUnitIndex = nOptionUnitIndex;
                m_nALOptionTypeIndex = nOptionTypeIndex;
                m_nALTradeTipMsgIndex = m_nTradeTipMsgIndex;

                m_nALExercisePriceIndex = nExercisePriceIndex;
                m_nALExerciseDateIndex = nExerciseDateIndex;
                m_nALOptionCodeIndex = nOptionCodeIndex;
                m_nALOptionNameIndex = nOptionNameIndex;

                m_nALOutOfPriceIndex = m_nOutOfPriceIndex;
                m_nALPriceValidIndex = m_nPriceValidIndex;
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ClearCodeInfo();
                        // The picker sits below the title, status bar and one row at 60% of body
                        // width, and its last value grows by one title height per data row, so 3
                        // data rows add three.
                        CRect rect = new CRect(record.Dip2Pix(2), Rc.getTitleHeight() + record.getTopStatusHeight() + editTextHeight,
                                GetBodyWidth() * 6 / 10, Rc.getTitleHeight() + record.getTopStatusHeight() + editTextHeight + Rc.getTitleHeight() * (pList.length - 1));
                        m_aStockList = record.getPopWindowsSelectStock(m_pLayoutBase, req, rect);
                    }
                });
                m_bShowPopWindowsStcokList = true;
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requests 20413 for the contract, not the underlying, and only once a contract code is known;
     * setGGQQStock writes that code.
     */
    @Override
    public void CreateGGQQStock(boolean IsBg) {
        if (Pub.IsStringEmpty(m_sContractCode)) {
            return;
        }
        Req req = new Req(20413, Req.HQ, this);
        req.IsBg = IsBg;
        req.IsRetry = false;
        req.sendData();
    }

    @Override
    public byte[] setGGQQStock(Req req) {
        try {
            req.addFunction();
            req.SetString("StockCode", m_sContractCode);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public void SetReqStockCode() {
        // Without a passed code this just runs createReq; otherwise it clears picker state,
        // rereads parameters and takes the passed code before requesting.
        String sParam = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
        if (Pub.IsStringEmpty(sParam)) {
            createReq(false);
            return;
        }
        ClearCodeInfo();
        getStockFromParam();
        // m_StockCode stays empty through the page check and is set to the passed code just before
        // the request.
        m_StockCode = "";
        m_CanSearch = true;
        // When TztPushType.isChengJiaHuiBaoType accepts the parameter's subtype, the view moves to
        // page 2, or reloads it if already there.
        if (m_bHaveViewPage && !Pub.IsStringEmpty(sParam) && TztPushType.isChengJiaHuiBaoType(record.GetStringValueByName(sParam, "subtype", "")) && listPager != null) {
            m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (currIndex != 2) {
                        currIndex = 2;
                        if (viewPager != null) {
                            viewPager.setCurrentItem(currIndex);
                        }
                    } else {
                        View v = listPager.get(currIndex);

                        if (v instanceof WebLayout) {
                            ((WebLayout) v).reload();
                        }
                    }
                }
            });
        }
        m_StockCode = sParam;
        // An 8-plus character code is looked up by option code first, as in the constructor.
        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() >= 8) {
            m_bIsFirstReq5402TypeNull = true;
        }
        createReq(false);
    }
}
