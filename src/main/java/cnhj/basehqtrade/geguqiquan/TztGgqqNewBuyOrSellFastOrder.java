/*
 * Drives a quick-order screen for option contracts: a contract-code field, price and count inputs,
 * four quick-order buttons and a covered-mode toggle on top, and either a three-page pager or a
 * holdings web view below. Typing a full code sends a 5402 base-info query; its reply, handled in
 * getData, OnGetContract and doDealAfterGetData, triggers a 33 quote query, and that reply fills
 * the price and asks for the maximum count. Tapping a quick-order button stores its tag in
 * m_nCurFastOrderPageType, the shared state that picks the direction, colours, toolbar and request
 * fields. GoToTradeInfo checks the inputs, builds pEntrustStruct and shows a confirmation, or for
 * sell-close sends 5471 first; when m_bDataPrepared is set, createReq sends the struct as a 5404
 * order.
 */
package cnhj.basehqtrade.geguqiquan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.xbscPhone3qq.R;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.customkeyboardbydialog.LPKeyBoard;
import cn.zalravel.tool.customkeyboardbydialog.LPTextField;
import cn.zalravel.tool.customkeyboardbydialog.LPUtils;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztButton;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustNewGGQQStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.math.BigDecimal;
import java.util.LinkedList;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

//期权快速委托
public class TztGgqqNewBuyOrSellFastOrder extends TztGgqqNewBuyOrSellBase {

    /**
     * The single trade button that setToolBar builds from the first toolbar entry.
     * SetAddSubButtonBg recolours it, so setToolBar has to run before that method.
     */
    tztButton m_pTradeButtonView;

    /**
     * Copy of m_nSelectIndex2 taken when isfok turns the flag on, and written back into
     * m_nSelectIndex2 when the flag is turned off.
     */
    private int m_SelectIndex;

    /**
     * Filled from the "remindflag" field of a 5471 reply by OnGetTradeTipMsg.
     */
    private String m_sRemindFlag = "";

    private LinearLayout ll;
    /**
     * Shows the contract name. It is filled after 5402 and 33 replies and blanked by ClearCodeName
     * on the UI thread.
     */
    TextView m_pContractNameView;
    /**
     * The four price labels on the quick-order buttons. doDealAfterGetDataFastBuySellPrise writes
     * the same text to all of them.
     */
    TextView m_pSellSquarePriceView;
    TextView m_pBuyOpenPriceView;
    TextView m_pSellOpenPriceView;
    TextView m_pBuySquarePriceView;
    /**
     * The four clickable quick-order buttons. Each tag holds the page type a tap selects; covered
     * mode retags the buy-close and sell-open buttons to 17617 and 17616.
     */
    LinearLayout m_pSellSquarePriceLayout;
    LinearLayout m_pBuyOpenPriceLayout;
    LinearLayout m_pSellOpenPriceLayout;
    LinearLayout m_pBuySquarePriceLayout;
    LinearLayout m_pFastOrderToolBarLayout;
    LinearLayout keyboard_layout;
    private StockData m_pStockData;

    /**
     * Second, hidden price field. setPriceEditText writes every price into both this field and
     * m_priceEditText, and a stopped wheel scroll writes its label here.
     */
    public LPTextField m_xbpriceEditText;
    /**
     * Pending order built by setTradeEntrustStruct. setEntrust sets it to null after serialising
     * it so the same order cannot go out twice; set5471req keeps it because OnGoToTradeInfo reads
     * it afterwards for the confirmation text.
     */
    public TztEntrustNewGGQQStruct pEntrustStruct;

    /**
     * Holdings web page on the second pager page. OnChangeChiCangUrl reloads it with the current
     * page type as its subtype.
     */
    WebLayout m_pChiCangWeb;
    /**
     * Image shown while isFok is on. isfok, a 5404 reply and any wheel index above 4 hide it.
     */
    private ImageView ggqqfastfok;

    /**
     * Labels for the price wheel. Their position in pricess is the wheel index: indexes 0 to 4 are
     * price choices, and 5 to 7 are the three order types that disable the plus and minus buttons.
     */
    private final String OpponentPrice = "对手价";
    private final String NewestPrice = "最新价";
    private final String GuadPrice = "挂单价";
    private final String HardenPrice = "涨停价";
    private final String DropstopPrice = "跌停价";
    private final String ShiOnePrice = "市价剩余转限价";
    private final String ShiTwoPrice = "市价剩余撤销";
    private final String ShiThreePrice = "全额成交或撤销";

    public static Activity ggqqfastactivity;
    private RelativeLayout titledialog;
    private RelativeLayout price_holo_layout;
    private LinearLayout tzt_ggqqpop_layout;
    private Dialog dlg;
    /**
     * Items of the price wheel, read by PriceAdapter for its count and its texts, and indexed by
     * priceindex.
     */
    private final String[] pricess = new String[]{OpponentPrice, NewestPrice, GuadPrice, HardenPrice, DropstopPrice, ShiOnePrice, ShiTwoPrice, ShiThreePrice};
    /**
     * Last wheel index picked. OnCreateInputWindow reopens the wheel at this index, so the choice
     * survives closing the panel.
     */
    private int priceindex = 0;

    /**
     * Starts on fast buy-open (17610) with 4 decimal places and an 8-character code length. These
     * values must be in place before any request, because createReq and the code watcher compare
     * the typed code against m_nStockReqLength.
     */
    public TztGgqqNewBuyOrSellFastOrder(Activity activity,
                           tztRelativeLayout.RootContainerCallBack pCall, int pageType,
                           CRect rect) {
        super(activity, pCall, pageType, rect);
        m_nCurFastOrderPageType = 17610;
        moveStep = 1;
        dotValid = 4;
        m_nStockReqLength = 8;
        setTitle();// 设置title
    }

    /**
     * Takes the code from the passed option-code parameter when one is present, overriding what
     * the base class found.
     */
    @Override
    public void getStockFromParam() {

        super.getStockFromParam();
        if (!Pub
                .IsStringEmpty(TztDealPassParam.GetParam(
                        "PARAM_GGQQ_OPTIONCODE", false))) {
            m_StockCode = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE",
                    true);
        }
        // Strips one trailing "&", so a passed "10001234&" becomes the 8-character "10001234" that
        // createReq accepts.
        if (!Pub.IsStringEmpty(m_StockCode)
                && m_StockCode.endsWith("&")) {
            m_StockCode = m_StockCode.substring(0, m_StockCode.length() - 1);
        }
    }

    /**
     * Sizes the top input block in rows. Five and a half rows are the base; account-type and
     * shareholder-account rows each add a full row, and position and usable-money rows each add
     * half a row. Example with a row height of 80 and all four flags on: 400 + 40 + 80 + 40 + 80 +
     * 40 = 680. Halves use integer division, so a row of 81 adds 40. The rest of the body height
     * goes to the bottom area.
     */
    @Override
    public void initHeight() {
        m_nToolBarHeight = m_nRowHeight;
        editTextHeight = m_nRowHeight;

        topInputHeight = editTextHeight * 5;
        topInputHeight = topInputHeight + editTextHeight / 2;

        if (m_bHaveWTFS)
            topInputHeight = topInputHeight + editTextHeight;

        if (m_bHaveCangWei)
            topInputHeight = topInputHeight + editTextHeight / 2;

        if (m_bHaveGDAccount)
            topInputHeight = topInputHeight + editTextHeight;

        if (m_bHaveUseAbleMoney)
            topInputHeight = topInputHeight + editTextHeight / 2;

        bottomViewPageHeight = GetBodyHeight() - topInputHeight ;
    }

    @Override
    public void onInit() {

        // Has to run first, because it sets the screen size and scale that the custom keyboard
        // classes use.
        initBeforeSetContentView();

        // The toolbar takes the same height as one input row, which initHeight set equal to the
        // row height.
        m_nToolBarHeight = editTextHeight;
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(_nBgColor);

        // Gap above the bottom area. initViewPager and initChiCangWebView subtract it when they
        // size their views.
        m_nBottomViewMarginTop = record.Dip2Pix(5);

        InitHq();

        // The inflated block is topInputHeight plus one toolbar row tall. The views below get
        // bottomViewPageHeight minus that toolbar row.
        pLinearLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_ggqqfasrorder"),
                        null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight + m_nToolBarHeight);
        pLinearLayout.setLayoutParams(params);

        // These three calls look up views inside pLinearLayout, so they need the inflated layout.
        // AddFastOrderToolBar also has to come before the covered-mode code further down, because
        // isbeidui() uses the four button layouts.
        AddEditStockCodeViews();

        AddSellOrBuyViews();

        AddFastOrderToolBar();

        addView(pLinearLayout);

        ggqqfastfok = (ImageView) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "ggqqfastfok"));

        // The editable price field stays visible while the LPTextField copy is hidden. Both still
        // receive every price through setPriceEditText.
        m_priceEditText.setVisibility(View.VISIBLE);
        m_xbpriceEditText = (LPTextField) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_xbtrade_edit_price"));
        m_xbpriceEditText.setVisibility(View.GONE);
        m_xbpriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_stockcodeEditText.SetAddLeftImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "search_ggqq")), true);
        // The right icon only runs the double-click guard. The left search icon stores a page
        // parameter and switches to page 10061.
        m_stockcodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

            @Override
            public void OnClickRightImage() {
                m_stockcodeEditText.isFastDoubleClick();
            }

            @Override
            public void OnClickLeftImage() {

                TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", "url=http://127.0.0.1:8888/jy/ggqq/ggqq_bdsx.html&&secondtype=9");
                ChangePage(10061, true);
            }
        });

        m_xbpriceEditText = (LPTextField) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_xbtrade_edit_price"));

        // The covered-mode row starts visible. doDealAfterGetData hides it again for put
        // contracts.
        layout_beidui = (LinearLayout) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_tradelayout_beidui"));
        layout_beidui.setVisibility(View.VISIBLE);
        beidui = (ImageView) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_trade_beidui"));
        // A passed value of "1" calls isbeidui() once. Because isbeidui starts false, this turns
        // covered mode on before the first query.
        if (TztDealPassParam.GetParam("PARAM_GGQQ_BEIDUI", true).equals("1")) {
            isbeidui();
        }

        // Each tap on the row flips covered mode and retags the buttons.
        layout_beidui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isbeidui();
            }
        });


        // Blanks the static code, name and type in FormBase so a stock left by another screen is
        // not picked up here.
        FormBase.m_StockCode = "";
        FormBase.m_StockName = "";
        FormBase.m_byteStockType = 0;

        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

        // With the pager, the bottom area has three pages (trend, holdings and one more web page);
        // without it, only a holdings web view is added.
        if (m_bHaveViewPage)
            initViewPager();
        else
            initChiCangWebView("tztjymychicang");//持仓查询

        // Draws the quote area once with a blank Req. The Req matches none of this class's action
        // cases, so only the base handling runs, and any exception is ignored so layout setup
        // still finishes.
        try {
            InitHq();

            doDealAfterGetDataWuDang(new Req());
            dealAfterGetData(new Req());

        } catch (Exception ex) {

        }


        // A passed subtype overrides the default page type. For example "17613" opens the screen
        // in sell-close mode.
        if (!Pub
                .IsStringEmpty(TztDealPassParam.GetParam(
                        "PARAM_GGQQ_SUBTYPE", false))) {
            m_nCurFastOrderPageType = Pub
                    .parseInt(TztDealPassParam.GetParam(
                            "PARAM_GGQQ_SUBTYPE", true));
        }
        // A negative parsed subtype falls back to buy-open.
        if (m_nCurFastOrderPageType < 0) {
            m_nCurFastOrderPageType = 17610;
        }
        // Only a type other than the constructor's default needs the toolbar, colours and request
        // rebuilt.
        if (m_nCurFastOrderPageType != 17610) {
            OnResetPageType();
        }


    }



    /**
     * Extends the base code-field setup by also looking up the contract-name label.
     */
    @Override
    public void AddEditStockCodeViews() {
        super.AddEditStockCodeViews();
        AddContractNameViews();
    }

    private void AddContractNameViews() {
        m_pContractNameView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_contractname"));
    }

    /**
     * Sizes the quick-order bar to one input row and wires the four buttons. The tags set here
     * (17610 buy open, 17613 sell close, 17612 sell open, 17611 buy close) are read back by
     * m_pFastOrderButtonOnClickListener.
     */
    private void AddFastOrderToolBar() {
        m_pFastOrderToolBarLayout = (LinearLayout) pLinearLayout.findViewById(Pub
                .getViewID(getContext(), "tzt_fasttrade_linear_toolbar"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, this.editTextHeight);
        m_pFastOrderToolBarLayout.setLayoutParams(params);
        m_pFastOrderToolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_pFastOrderToolBarLayout.setTag("tzttradetoolbarlayout");

        m_pBuyOpenPriceLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_fasttrade_linear_buyopen"));
        m_pBuyOpenPriceLayout.setTag(17610);
        m_pBuyOpenPriceLayout.setOnClickListener(m_pFastOrderButtonOnClickListener);

        m_pSellSquarePriceLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_fasttrade_linear_sellsquare"));
        m_pSellSquarePriceLayout.setTag(17613);
        m_pSellSquarePriceLayout.setOnClickListener(m_pFastOrderButtonOnClickListener);

        m_pSellOpenPriceLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_fasttrade_linear_sellopen"));
        m_pSellOpenPriceLayout.setTag(17612);
        m_pSellOpenPriceLayout.setOnClickListener(m_pFastOrderButtonOnClickListener);

        m_pBuySquarePriceLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_fasttrade_linear_buysquare"));
        m_pBuySquarePriceLayout.setTag(17611);
        m_pBuySquarePriceLayout.setOnClickListener(m_pFastOrderButtonOnClickListener);

        m_pBuyOpenPriceView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_fasttrade_textview_buyopenprice"));
        m_pSellSquarePriceView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_fasttrade_textview_sellsquareprice"));
        m_pSellOpenPriceView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_fasttrade_textview_sellopenprice"));
        m_pBuySquarePriceView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_fasttrade_textview_buysquareprice"));
    }

    /**
     * Shared click handler for the four quick-order buttons. The Integer tag becomes a string such
     * as "17612"; it sets the current page type and is then passed to onbtnClicked, the same path
     * the toolbar button uses.
     */
    private OnClickListener m_pFastOrderButtonOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null) return;
            String aParam = view.getTag().toString();
            m_nCurFastOrderPageType = Pub.parseInt(aParam);
            tztButtonClickStruct aStruct = new tztButtonClickStruct("", aParam, new CRect(), 0);
            onbtnClicked(aStruct);
        }
    };

    /**
     * Rebuilds the screen for a new page type. The old button is removed before setToolBar adds a
     * new one, and SetAddSubButtonBg runs after it because it recolours that new button. Refresh
     * timers are stopped, the code is re-read from the field, the contract is queried again, and
     * the holdings URL gets the new subtype.
     */
    private void OnResetPageType() {

        if (m_btnConfimBackLayout != null) {
            m_btnConfimBackLayout.removeAllViews();
        }

        setToolBar();
        SetAddSubButtonBg();
        CancelRefreshTimer();
        CancelRefreshStock();
        ClearCodeInfo();
        // Clearing the code info can drop the current code, so it is taken back from the edit text
        // and the same contract is queried under the new type.
        m_StockCode = m_stockcodeEditText.getText().toString();
        createReq(false);
        OnChangeChiCangUrl();
    }

    /**
     * Builds the next request for the six quick-order types. If no order is prepared it refreshes
     * the web layout, falls back to createReqWithoutLink for a code that is empty or not exactly 8
     * characters (for example "1000123"), asks for the maximum count after a price or count
     * change, or else sends a 5402 base-info query. If an order is prepared it sends 5404 instead.
     */
    @Override
    public void createReq(boolean bg) {
        // Marks a request as in flight. createBuyMaxCountReq clears this flag again when covered
        // mode is off.
        m_bHaveSending = true;
        Req pReq = null;
        switch (m_nCurFastOrderPageType) {
            case 17610://快速买开
            case 17611://快速买平
            case 17612://快速卖开
            case 17613://快速卖平
            case 17616://备兑开仓
            case 17617://备兑平仓
                if (!m_bDataPrepared) {
                    createReqOnInitOrRefreshWebLayout(bg);
                    if (Pub.IsStringEmpty(m_StockCode)
                            || m_StockCode.length() != m_nStockReqLength) {
                        createReqWithoutLink();
                        return;
                    }
                    // A price or count change only triggers a maximum-count query for buy-open and
                    // sell-open. Other types keep the flag set and send nothing.
                    if (m_bIsPriceToChangeCount && m_priceEditText != null) {
                        switch (m_nCurFastOrderPageType) {
                            case 17610://快速买开
                            case 17612://快速卖开
                                createBuyMaxCountReq(bg);
                                break;
                            default:
                                m_bIsPriceToChangeCount = true;
                                break;
                        }
                    } else if (!Pub.IsStringEmpty(m_StockCode)) {
                        pReq = new Req(5402, Req.TRADE, this, 8);
                    }
                } else {
                    // The prepared order goes out as 5404 with IsRetry turned off, unlike the 5402
                    // query.
                    pReq = new Req(5404, Req.TRADE, this, 8);
                    pReq.IsRetry = false;
                }
                break;
            default:
                break;
        }
        if (null != pReq) {
            pReq.IsBg = bg;
            pReq.sendData();
        }
    }

    /**
     * Asks where the position goes before a sell-close. m_bCanTrade stays false until the 5471
     * reply reaches OnGoToTradeInfo, so GoToTradeInfo returns early while the question is pending.
     * Any other page type sends nothing.
     */
    public void create5471Req(boolean bIsBg) {
        Req pReq = null;
        switch (m_nCurFastOrderPageType) {
            case 17613://卖平有可能出现提示信息，需要走5471确认持仓去向
                m_bCanTrade = false;
                m_sTradeTipMsg = "";
                pReq = new Req(5471, Req.TRADE, this, 8);
                pReq.IsRetry = false;
                break;
            default:
                break;
        }
        if (null != pReq) {
            pReq.IsBg = bIsBg;
            pReq.sendData();
        }
    }

    /**
     * Routes each outgoing action to its field builder. The builders write into req and return
     * null; unknown actions go to the base class.
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        byte[] byData = null;
        switch (req.action) {
            case 5402:
                byData = setQueryBaseInfo(req);
                break;
            case 5406:
                byData = setQueryCanCount(req);
                break;
            case 5404:
                byData = setEntrust(req);
                break;
            case 5471://持仓去向
                byData = set5471req(req);
                break;
            default:
                byData = super.setData(req);
                break;
        }
        return byData;
    }

    /**
     * A 5402 query carries only the option code. Errors are logged, not rethrown.
     */
    protected byte[] setQueryBaseInfo(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("optioncode", m_StockCode);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Builds the 5406 usable-count query. Direction and open/close type are always taken for type
     * 17616, whatever the current type. The covered flag comes from 17610 for a name containing 沽
     * and from 17616 otherwise. The entrust property is column 1 of the selected entry in
     * m_aUseShiJiaArray.
     */
    protected byte[] setQueryCanCount(Req req) throws Exception {
        try {
            req.addFunction();
            String aWTAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(aWTAccount)) {
                req.SetString("WTAccount", aWTAccount);
            }
            req.SetString("wtaccounttype", m_WTACCOUNTTYPE);
            req.SetString("optioncode", m_StockCode);
            req.SetString("Price", m_Price);
            req.SetString("Direction", getDirection(17616));
            req.SetString("octype", getOCType(17616));
            if (m_sStockName.contains("沽")) {//沽合约时特殊处理
                req.SetString("coveredflag", geCoveredFlag(17610));
            } else {
                req.SetString("coveredflag", geCoveredFlag(17616));
            }
            req.SetString("entrustprop", m_aUseShiJiaArray[m_nSelectIndex2][1]);
            if (!Pub.IsStringEmpty(m_sOptionType)) {
                req.SetString("optiontype", m_sOptionType);
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Serialises pEntrustStruct into a 5404 order. Nothing is written when the struct is null or
     * empty. Split fields are added only when the split type is "1".
     */
    @Override
    protected byte[] setEntrust(Req req) throws Exception {
        if (pEntrustStruct != null && !pEntrustStruct.isEntrustStructEmpty()) {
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

                //有拆分类型的情况
                if (pEntrustStruct.getSplitType().equals("1")) {
                    req.SetString("splittype", pEntrustStruct.getSplitType());
                    req.SetString("splitcount", pEntrustStruct.getSplitcount());
                }
            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            // Dropping the struct and clearing m_bDataPrepared sends the next createReq back to
            // the query path instead of repeating the order.
            pEntrustStruct = null;
            m_bDataPrepared = false;
        }

        return null;
    }

    /**
     * Same fields as the 5404 order but without split fields. The struct is kept because
     * OnGoToTradeInfo builds its confirmation from it after the reply.
     */
    protected byte[] set5471req(Req req) throws Exception {
        if (pEntrustStruct != null
                && !pEntrustStruct.isEntrustStructEmpty()) {
            try {
                req.addFunction();
                if (!Pub.IsStringEmpty(pEntrustStruct
                        .getWTAccount())) {
                    req.SetString("WTAccount",
                            pEntrustStruct.getWTAccount());
                }
                req.SetString("wtaccounttype",
                        pEntrustStruct.getWTAccountType());
                req.SetString("optioncode",
                        pEntrustStruct.getOptioncode());
                req.SetString("volume", pEntrustStruct.getVolume());
                req.SetString("Price", pEntrustStruct.getPrice());
                req.SetString("Direction",
                        pEntrustStruct.getDirection());
                req.SetString("octype", pEntrustStruct.getOctype());
                req.SetString("coveredflag",
                        pEntrustStruct.getCoveredflag());
                req.SetString("entrustprop",
                        pEntrustStruct.getEntrustprop());
                if (!Pub.IsStringEmpty(pEntrustStruct
                        .getOptiontype())) {
                    req.SetString("optiontype",
                            pEntrustStruct.getOptiontype());
                }
            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            m_bDataPrepared = false;
        }
        return null;
    }

    /**
     * Handles replies by action. UI changes are posted through runOnUiThread. Each handled case
     * then runs dealAfterGetData, initData and repaint; unhandled actions go to the base class and
     * return at once so that tail does not run twice.
     */
    @Override
    public synchronized void getData(final Req req) throws Exception {
        switch (req.action) {
            case 5402://查询基础信息
                // OnGetContract returns false when no usable row came back. When several contracts
                // matched, a picker popup is open instead, so the rest of the handling is skipped.
                boolean isChanged = OnGetContract(req);
                if (m_bShowPopWindowsStcokList) {
                    m_bShowPopWindowsStcokList = false;
                    return;
                }

                if (!isChanged) {
                    startDialog(901, "", "查无记录！", 1);
                    return;
                }
                break;
            case 33://查询委托价格
                // Parses the quote first, then on the UI thread fills an empty price field with
                // the quoted price, enables plus and minus, and asks for the maximum count for
                // foreground requests.
                getQueryWeituoPrice33(req);
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            doDealAfterGetDataWuDang(req);
                            if (!req.IsBg) {
                                if (!Pub.IsStringEmpty(m_Price)) {
                                    if (Pub.IsStringEmpty(m_priceEditText.getText().toString())) {
                                        setPriceEditText(m_Price, "setShiJiaWeiTuo");
                                    }
                                }
                                m_LayoutPriceSub.setEnabled(true);
                                m_LayoutPriceAdd.setEnabled(true);
                                if (isbeidui)
                                {
                                    createBuyMaxCountReq(req.IsBg);
                                } else {
                                    createBuyMaxCountReq(req.IsBg);
                                }
                            }

                            if (m_pContractNameView != null) {
                                m_pContractNameView.setText(m_sStockName);
                            }
                        } catch (Exception ex) {
                            TztLog.getStackTraceString(ex);
                        }
                    }
                });
                break;
            case 5406://查询可用量
                OnGetMaxCount(req);
                break;
            case 5404:
                // After an order reply the fok image is hidden and the order result is shown: the
                // pager jumps to its third page, or the holdings web view reruns its load script.
                getEntrust(req);
                if (isFok == true) {
                    isFok = false;
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ggqqfastfok.setVisibility(View.GONE);
                        }
                    });
                }
                if (m_bHaveViewPage) {
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currIndex = 2;
                            viewPager.setCurrentItem(currIndex);
                        }
                    });
                } else {
                    if (m_pChiCangWebLayout != null) {
                        m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");//返回后需要刷新持仓
                    }
                }
                break;
            case 5471://持仓去向
                // Stores the tip from a 5471 reply. doDealAfterGetData then shows the
                // confirmation.
                OnGetTradeTipMsg(req);
                break;
            default:
                super.getData(req);
                return;
        }

        // Runs for each handled action except the 5402 cases that returned early above.
        dealAfterGetData(req);

        try {
            initData();
        } catch (Exception ex) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }

        repaint();

    }

    /**
     * Reads the base-info grid. Column indexes come from the reply, with Contract* names used when
     * the Option* names are missing. Rows are split on carriage returns, and row 0 is the header.
     * Two rows mean one contract, whose fields are copied. One row with an account type already
     * set is accepted unchanged. More rows open a picker. Anything else, or any exception, returns
     * false.
     */
    private boolean OnGetContract(Req req) {
        try {
            m_bShowPopWindowsStcokList = false;

            int nCodeIndex = req.Ans.GetInt("OptionCodeIndex", -1);
            int nNameIndex = req.Ans.GetInt("OptionNameIndex", -1);
            int nCompanyIndex = req.Ans.GetInt("OptionUnitIndex", -1);
            int nALWTAccountTypeIndex = req.Ans.GetInt("WTACCOUNTTYPEINDEX", -1);
            int nOptTypeIndex = req.Ans.GetInt("OptionTypeIndex", -1);
            m_nTradeTipMsgIndex = req.Ans.GetInt("RemindMsgIndex", -1);

            if (nCodeIndex < 0) {
                nCodeIndex = req.Ans.GetInt("ContractCodeIndex", -1);
            }
            if (nNameIndex < 0) {
                nNameIndex = req.Ans.GetInt("ContractNameIndex", -1);
            }
            if (nCompanyIndex < 0) {
                nCompanyIndex = req.Ans.GetInt("ContractCompanyIndex", -1);
            }
            m_nOutOfPriceIndex = req.Ans.GetInt("OutOfPriceIndex", -1);
            m_nPriceValidIndex = req.Ans.GetInt("OptpriceStepindex", -1);

            String aGrid = req.Ans.GetString("Grid");
            if (null == aGrid) {
                return false;
            }

            // Counts carriage returns (char 13) to size the row array for parseDealInfo.
            int nCount = Req.CharCount(aGrid, 13);
            String[][] aAllStr = Req.parseDealInfo(aGrid, nCount);

            if (null == aAllStr) {
                return false;
            }

            // Two rows means header plus exactly one contract. One row counts as success only when
            // an account type is already known from earlier.
            if (aAllStr.length == 2 || (aAllStr.length == 1 && !Pub.IsStringEmpty(m_WTACCOUNTTYPE))) {
                if (aAllStr.length == 2) {//选中的只有一个合约
                    m_sStockName = aAllStr[1][nNameIndex];
                    m_StockCode = aAllStr[1][nCodeIndex];
                    m_WTACCOUNTTYPE = aAllStr[1][nALWTAccountTypeIndex];
                    m_SuccStockCode = m_StockCode;
                    // A missing or non-positive contract unit falls back to 1.
                    if (nCompanyIndex >= 0 && nCompanyIndex < aAllStr[1].length) {
                        m_nContractUnit = Pub.parseFloat(aAllStr[1][nCompanyIndex]);
                        if (m_nContractUnit <= 0) {
                            m_nContractUnit = 1;
                        }
                    }

                    if (nOptTypeIndex >= 0
                            && nOptTypeIndex < aAllStr[1].length) {
                        m_sOptionType = aAllStr[1][nOptTypeIndex];
                    }
                    if (m_nTradeTipMsgIndex >= 0 && m_nTradeTipMsgIndex < aAllStr[1].length) {
                        m_sTradeTipMsg = aAllStr[1][m_nTradeTipMsgIndex];
                    }
                    // Only the value "1" marks the contract as far out of the money. Empty, other
                    // values or a missing column give false.
                    if (m_nOutOfPriceIndex >= 0 && m_nOutOfPriceIndex < aAllStr[1].length) {
                        String sIsOutPrice = aAllStr[1][m_nOutOfPriceIndex];
                        if (Pub.IsStringEmpty(sIsOutPrice)) {
                            m_bIsOutOfPrice = false;
                        } else if (sIsOutPrice.equals("1")) {
                            m_bIsOutOfPrice = true;
                        } else {
                            m_bIsOutOfPrice = false;
                        }
                    } else {
                        m_bIsOutOfPrice = false;
                    }
                    // The price-step column is passed to SetPrice when the column exists.
                    if (m_nPriceValidIndex >= 0 && m_nPriceValidIndex < aAllStr[1].length) {
                        SetPrice(aAllStr[1][m_nPriceValidIndex]);
                    }
                }
            } else if (aAllStr.length > 2) {//选中的有多个合约，需要选择合约

                // Saves the column indexes so the picker's selection can be read with the same
                // layout later.
                m_nALWTAccountTypeIndex = nALWTAccountTypeIndex;
                m_nALStockCodeIndex = nCodeIndex;
                m_nALStockNameIndex = nNameIndex;
                m_nALOptionUnitIndex = nCompanyIndex;
                m_nALOptionTypeIndex = nOptTypeIndex;
                m_nALTradeTipMsgIndex = m_nTradeTipMsgIndex;
                m_nALOutOfPriceIndex = m_nOutOfPriceIndex;
                m_nALPriceValidIndex = m_nPriceValidIndex;

                final String[][] aList = aAllStr;
                final Req pRequest = req;
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClearCodeInfo();
                        // Popup geometry: 2 dip from the left, starting just below title, status
                        // bar and code row, 60% of the body wide, and one title height per
                        // contract. With 4 rows (3 contracts) and a title height of 50, it is 150
                        // pixels tall.
                        CRect rc = new CRect(record.Dip2Pix(2),
                                Rc.getTitleHeight() + record.getTopStatusHeight() + editTextHeight,
                                GetBodyWidth() * 6 / 10,
                                Rc.getTitleHeight() + record.getTopStatusHeight() + editTextHeight + Rc.getTitleHeight() * (aList.length - 1));
                        m_aStockList = record.getPopWindowsSelectStock(m_pLayoutBase, pRequest, rc);
                    }
                });
                // Tells getData to stop after this reply, because the picker now decides the
                // contract.
                m_bShowPopWindowsStcokList = true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Missing fields leave the previous flag and tip unchanged, because exceptions are ignored.
     */
    private void OnGetTradeTipMsg(Req req) {
        try {
            m_sRemindFlag = req.Ans.GetString("remindflag");
            m_sTradeTipMsg = req.Ans.GetString("remindmsg");
        } catch (Exception ex) {

        }
    }

    /**
     * UI follow-up per action. After 5402 it shows the name, sets up put or covered buttons and
     * market order types, either places a passed quick trade or builds the option stock, starts
     * refreshing and sends a 33 quote query. After 5406 it sets a default count and the step
     * labels. After 5471 it shows the sell-close confirmation.
     */
    @Override
    public void doDealAfterGetData(Req req) {
        switch (req.action) {
            case 5402://查询基本信息
                if (m_pContractNameView != null && !Pub.IsStringEmpty(m_sStockName)) {
                    m_pContractNameView.setText(m_sStockName);
                }
                // A put contract (name containing 沽) hides the covered row and restores the normal
                // buttons and tags, leaving covered mode off.
                if (m_sStockName.contains("沽")) {
                    layout_beidui.setVisibility(View.INVISIBLE);
                    beidui.setBackgroundResource(Pub.getDrawabelID(getContext(), "beidui"));
                    isbeidui = false;
                    m_pBuyOpenPriceLayout.setClickable(true);
                    m_pBuyOpenPriceLayout.setBackgroundResource(Pub
                            .getDrawabelID(getContext(), "tzt_buyorsell_buybutton_bg"));
                    m_pSellSquarePriceLayout.setClickable(true);
                    m_pSellSquarePriceLayout.setBackgroundResource(Pub
                            .getDrawabelID(getContext(), "tzt_buyorsell_sellbutton_bg"));
                    m_pBuySquarePriceLayout.setTag(17611);
                    m_pSellOpenPriceLayout.setTag(17612);
                } else {
                    layout_beidui.setVisibility(View.VISIBLE);
                }
                // Fills the market order types for the contract's account type.
                if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                    setShiJiaWeiTuo(m_WTACCOUNTTYPE);
                }
                // When code, price and count were all passed in, they go into the fields and
                // straight to GoToTradeInfo. They are then blanked so the next 5402 reply does not
                // place the order again.
                if (!Pub.IsStringEmpty(treatyCode)
                        && !Pub.IsStringEmpty(treatyprice)
                        && !Pub.IsStringEmpty(treatyNumber)) {
                    m_Price = treatyprice;
                    setPriceEditText(treatyprice, "SetReqStockCode");
                    m_Volume = treatyNumber;
                    m_countEditText.setText(treatyNumber);
                    GoToTradeInfo();
                    treatyCode = "";
                    treatyprice = "";
                    treatyNumber = "";
                } else {
                    CreateGGQQStock(false);
                }
                // The 33 quote request uses the same background flag as the 5402 request that led
                // to it.
                StartRefreshStock();

                if (!Pub.IsStringEmpty(m_StockCode)) {
                    Req pReq = new Req(33, Req.HQ, this);
                    pReq.IsBg = req.IsBg;
                    pReq.sendData();
                }
                ChangeListPageTrend(req);
                break;
            case 5406://查询可用量
                // Clearing the flag ends the price-to-count cycle that onFocusChange starts.
                m_bIsPriceToChangeCount = false;
                // An empty volume becomes a count of 1.
                if (m_countEditText != null
                        && Pub.IsStringEmpty(m_Volume)) {
                    m_countEditText.setText("1");
                }
                // Builds a format from dotValid: with 4 it is "%.4f", so a step of 0.0001 shows as
                // "0.0001".
                String aZhangText = String.format(String.format("%%.%df", dotValid), m_nPriceAdd);
                if (m_txtPriceAdd != null) {
                    m_txtPriceAdd.setText("" + aZhangText);
                }
                if (m_txtPriceSub != null) {
                    m_txtPriceSub.setText("" + aZhangText);
                }
                break;
            case 5471://持仓去向
                OnGoToTradeInfo();
                break;
            default:
                break;
        }
        super.doDealAfterGetData(req);
    }

    /**
     * Also clears the contract name whenever the base reports that the trade data needed a
     * refresh.
     */
    @Override
    public boolean ClearTradeData(int buyorsell, int iskeepdata, int value) {
        boolean bNeedRefresh = super.ClearTradeData(buyorsell, iskeepdata, value);
        if (bNeedRefresh) {
            ClearCodeName();
        }
        return bNeedRefresh;
    }

    @Override
    public void ClearCodeInfo() {
        super.ClearCodeInfo();
        ClearCodeName();
    }

    /**
     * Runs on the UI thread and also blanks the passed treaty code, price and count. That is why
     * SetReqStockCode saves them before calling ClearCodeInfo.
     */
    private void ClearCodeName() {
        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_pContractNameView != null) {
                    m_pContractNameView.setText("");
                }

                treatyCode = "";
                treatyprice = "";
                treatyNumber = "";
            }
        });

    }

    /**
     * Checks the inputs and asks for confirmation. Each failed check shows a dialog and stops. For
     * sell-close with the 5471 option set, it builds the struct and asks for the position
     * destination instead of showing the dialog.
     */
    @Override
    public void GoToTradeInfo() {
        // Blocked while a 5471 question is pending.
        if (!m_bCanTrade) {
            return;
        }

        setPriceValue(m_priceEditText.getText().toString(), "GoToTradeInfo");
        m_Volume = m_countEditText.getText().toString();

        // m_SuccStockCode is set only by a single-contract 5402 reply or a 33 reply. A mismatch
        // means the typed code has not been confirmed by the server yet.
        if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_StockCode)) {
            startDialog(901, record.m_sDialogTitle,
                    "您好，请输入代码、价格及数量等信息。", 3);
            return;
        }

        if (!Pub.IsNumber(m_StockCode)) {
            startDialog(901, "温馨提示", "请输入合约代码", 3);
            return;
        }
        // The volume must be an integer string, so "1.5" or "" is rejected.
        if (!Pub.IsIntFormat(m_Volume, true))//填写的数量非正常数量
        {
            startDialog(901, "温馨提示", "数量错误，请重新输入", 3);
            return;
        }

        //---------price--------
        if (Pub.IsFloatFormat(m_Price, true)
                && Pub.parseFloat(m_Price) != 0) {
            // A positive limit price also needs a valid entry selected in m_aUseShiJiaArray,
            // because the struct reads that entry.
            if (m_aUseShiJiaArray == null || m_aUseShiJiaArray.length < 1
                    || m_nSelectIndex2 < 0
                    || m_nSelectIndex2 >= m_aUseShiJiaArray.length) {
                startDialog(901, "温馨提示", "请选择委托方式", 3);
                return;
            }
        } else {
            // A zero or non-numeric price is only allowed for a market order, and the price is
            // then cleared.
            if (!isShiJiaWeiTuo()) {
                startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
                return;
            }
            setPriceValue("", "GoToTradeInfo.!Pub.IsFloatFormat");
        }

        record.CloseSysKeyBoard();
        String aDisplayMsg = "";
        // Every type except sell-close shows the confirmation here. Sell-close does so too unless
        // the configuration asks for the 5471 step.
        if (m_nCurFastOrderPageType != 17613 || !Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.IsSellSquareTradeMsgAddReq5471()) {
            // The days-to-expiry line appears only for a positive count.
            if (m_StockCnum != null && !m_StockCnum.equals("") && Pub.parseInt(m_StockCnum) > 0) {
                aDisplayMsg += "$#" + "还剩"
                        + m_StockCnum + "天到期" + "\r\n";
            }

            // The account line appears only when an account is configured for this account type.
            String aWTAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(aWTAccount)) {
                aWTAccount = "委托账号：" + aWTAccount;
                aDisplayMsg += aWTAccount;
            }
            aDisplayMsg += "\r\n合约名称：" + m_sStockName + "\r\n合约代码："
                    + m_StockCode + "\r\n";
            // A market order shows the order type name; a limit order shows its price.
            if (isShiJiaWeiTuo()) {
                aDisplayMsg += "委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0] + "\r\n";
            } else {
                aDisplayMsg += "委托价格：限价" + m_Price + "\r\n";
            }
            aDisplayMsg += "委托数量：" + m_Volume + "\r\n";
            String aErrDisplay = "";
            //警告价格
            if (isShiJiaWeiTuo()) {//当是市价委托的时候
                // For covered open in a market order on an account type starting with "SH", a
                // volume above the maximum count adds a warning.
                if (m_nCurFastOrderPageType == 17616) {
                    if (!Pub.IsStringEmpty(n_sMaxCount) && Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount) && m_WTACCOUNTTYPE.startsWith("SH")) {
                        aErrDisplay += "您的标的券不足请补足锁定或者平仓，";
                    }
                    if (!Pub.IsStringEmpty(aErrDisplay)) {
                        aErrDisplay += "交易可能不会成功。";
                    }
                }
            } else {
                // Compares the price with the limit prices in the quote grid as scaled integers.
                // Zero or "--" limits skip the check. With a multiplier of 1000, a limit-up price
                // of "0.523" becomes 523 and a price of 0.524 becomes 524, so the over-limit-up
                // warning is added. Errors while reading the grid are ignored.
                try {
                    String aZheng = PriceVol[1][1];
                    String aDie = PriceVol[1][3];

                    if (!Pub.IsStringEmpty(aZheng) && !Pub.IsStringEmpty(aDie)) {
                        if (!aZheng.equals("0") && !aDie.equals("0")
                                && !aZheng.equals("--") && !aDie.equals("--")) {
                            // The scale comes from Pub.g_lMulti at index dotValid, or 1000 when
                            // dotValid is outside that array.
                            long multi = (dotValid >= 0 && dotValid < Pub.g_lMulti.length) ? Pub.g_lMulti[dotValid]
                                    : 1000L;
                            int zhangInt = (int) (Pub.parseFloat(aZheng) * multi);
                            int dieInt = (int) (Pub.parseFloat(aDie) * multi);
                            int nPriceInt;
                            try {
                                nPriceInt = (int) (Pub.parseFloat(m_Price) * multi);
                            } catch (Exception ex) {
                                startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
                                return;
                            }

                            if (nPriceInt > zhangInt) {
                                aErrDisplay += "委托价格超过涨停价，";
                            }
                            if (nPriceInt < dieInt) {
                                aErrDisplay += "委托价格低于跌停价，";
                            }

                            if (m_nCurFastOrderPageType == 17616) {
                                if (!Pub.IsStringEmpty(n_sMaxCount) && Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount) && m_WTACCOUNTTYPE.startsWith("SH")) {
                                    aErrDisplay += "您的标的券不足 请补足锁定或者平仓，";
                                }
                            }
                            if (!Pub.IsStringEmpty(aErrDisplay)) {
                                aErrDisplay += "交易可能不会成功。";
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
            // Warnings are added to the message as one extra line.
            if (!Pub.IsStringEmpty(aErrDisplay)) {
                aDisplayMsg += "\r\n" + "$#" + aErrDisplay + "\r\n";
            }

            TztDealPassParam.GetParam("PARAM_DialogBUTTONSCOLOR", true);
            String sFlat = "";
            // Picks the confirm-button label. The three close types also set
            // PARAM_DialogBUTTONSCOLOR to "1", and buy-open and sell-open add the hint message.
            switch (m_nCurFastOrderPageType) {
                case 17610:
                    sFlat = "确认买入开仓";
                    if (m_hintMessage != null) {
                        aDisplayMsg += "\r\n" + "$#" + m_hintMessage + "\r\n";
                    }
                    break;
                case 17611:
                    TztDealPassParam.SetParam("PARAM_DialogBUTTONSCOLOR", "1");
                    sFlat = "确认买入平仓";
                    break;
                case 17612:
                    sFlat = "确认卖出开仓";
                    if (m_hintMessage != null) {
                        aDisplayMsg += "\r\n" + "$#" + m_hintMessage + "\r\n";
                    }
                    break;
                case 17613:
                    TztDealPassParam.SetParam("PARAM_DialogBUTTONSCOLOR", "1");
                    sFlat = "确认卖出平仓";
                    break;
                case 17616:
                    sFlat = "备兑开仓";
                    break;
                case 17617:
                    TztDealPassParam.SetParam("PARAM_DialogBUTTONSCOLOR", "1");
                    sFlat = "备兑平仓";
                    break;
                default:
                    break;
            }

            //限制拆分值大于量返回不拆分
            String sSplitType = m_sTradeSplittype;
            // Splitting is dropped for this order when the volume does not exceed the split count.
            // With a split count of 10, a volume of 5 is sent unsplit and a volume of 30 is split.
            if (m_sTradeSplittype.equals("1")) {
                int nSplitCount = Pub.parseInt(m_sTradeSplitcount);
                int nVolum = Pub.parseInt(m_Volume);
                if (nVolum <= nSplitCount) {
                    m_sTradeSplittype = "";
                }
            }

            // The struct is built before the dialog opens, so confirming can send it; the saved
            // split type is put back right after.
            setTradeEntrustStruct();
            m_sTradeSplittype = sSplitType;

            //显示该合约为严重价外期
            if (m_bIsOutOfPrice) {
                aDisplayMsg += "\r\n$#该合约为严重价外期";
            }

            // The dialog's two buttons come from PARAM_DialogBUTTONS in the form
            // "1=label\r\n0=取消".
            aDisplayMsg += "\r\n确认进行该委托?";
            TztDealPassParam.GetParam("PARAM_DialogBUTTONS", true);
            TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" + sFlat + "\r\n0=取消");
            startDialog(pageData.m_nPageType, "委托确认", aDisplayMsg, 0);
        } else {
            //快速卖平，需要确认持仓去向
            setTradeEntrustStruct();
            // Asks the server where the closed position goes. The reply leads to OnGoToTradeInfo.
            create5471Req(false);//请求持仓去向确认信息
        }
    }

    /**
     * Copies the current inputs into a new pEntrustStruct. Direction, open/close type and covered
     * flag all come from the current page type. If any step throws, the struct is replaced by a
     * fresh one and the error is logged.
     */
    @Override
    public void setTradeEntrustStruct() {
        pEntrustStruct = new TztEntrustNewGGQQStruct();
        //股票交易委托数据
        try {
            //委托帐号
            String aWTAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(aWTAccount)) {
                pEntrustStruct.setWTAccount(aWTAccount);
            }
            //委托类型
            pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
            //证券代码
            pEntrustStruct.setOptioncode(m_StockCode);
            //委托数量
            pEntrustStruct.setVolume(m_Volume);
            //委托价格
            if (isShiJiaWeiTuo()) {
                // A market order sends the price "1" and is flagged so the confirmation hides the
                // price line.
                pEntrustStruct.setPrice("1");
                pEntrustStruct.setIsShiJiaTrade(true);
            } else {
                pEntrustStruct.setPrice(m_Price);
                pEntrustStruct.setIsShiJiaTrade(false);
            }
            //买卖方向
            pEntrustStruct.setDirection(getDirection(m_nCurFastOrderPageType));
            //开平标志
            pEntrustStruct.setOctype(getOCType(m_nCurFastOrderPageType));
            //备兑标志
            pEntrustStruct.setCoveredflag(geCoveredFlag(m_nCurFastOrderPageType));
            //委托性质
            pEntrustStruct.setEntrustprop(m_aUseShiJiaArray[m_nSelectIndex2][1]);
            //期权类别
            if (!Pub.IsStringEmpty(m_sOptionType)) {
                pEntrustStruct.setOptiontype(m_sOptionType);
            }
            //合约名称
            pEntrustStruct.setOptiontName(m_sStockName);
            pEntrustStruct.setEntrustpropName(m_aUseShiJiaArray[m_nSelectIndex2][0]);

            //拆分方式和拆分份数
            pEntrustStruct.setSplitType(m_sTradeSplittype);
            pEntrustStruct.setSplitcount(m_sTradeSplitcount);
        } catch (Exception ex) {
            // A failed build leaves a fresh struct rather than a partly filled one.
            pEntrustStruct = new TztEntrustNewGGQQStruct();
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
    }

    /**
     * Arrow backgrounds for the price buttons (iType 0 is the down arrow). Market orders get the
     * disabled art, types 17611 and 17613 get sell colours, and all other types get buy colours.
     */
    @Override
    public int getPriceBtnBgResid(int iType) {
        int resid = 0;
        if (iType == 0) {//降低
            if (isShiJiaWeiTuo()) {
                resid = Pub.getDrawabelID(getContext(), "tzt_arrowdisenablesubbg_hkstock");
            } else {
                switch (m_nCurFastOrderPageType) {
                    case 17611:
                    case 17613:
                        resid = Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock");
                        break;
                    default:
                        resid = Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
                        break;
                }
            }
        } else//增大
        {
            if (isShiJiaWeiTuo()) {
                resid = Pub.getDrawabelID(getContext(), "tzt_arrowdisenableaddbg_hkstock");
            } else {
                switch (m_nCurFastOrderPageType) {
                    case 17611:
                    case 17613:
                        resid = Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock");
                        break;
                    default:
                        resid = Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
                        break;
                }
            }
        }
        return resid;
    }

    /**
     * Count buttons always use the buy-colour art, whatever the page type.
     */
    @Override
    public int getCountBtnBgResid(int iType) {
        int resid = 0;
        if (iType == 0) {
            resid = Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
        } else {
            resid = Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
        }
        return resid;
    }

    /**
     * PARAM_TITLE is read when the title is empty, but the title is then always set to 期权委托.
     */
    @Override
    public void setTitle() {
        if (Pub.IsStringEmpty(pageData.m_sTitle)) {
            pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
        }

        pageData.m_sTitle = "期权委托";
        setSelfTitle();
    }

    /**
     * Builds a single-entry toolbar in the form "label,type|" for the four basic types; any other
     * type, including the covered ones, gets an empty string.
     */
    @Override
    public void setToolBar() {
        String hasgdaccounttoolbar = "";
        switch (m_nCurFastOrderPageType) {
            case 17610:
                hasgdaccounttoolbar = "买入开仓下单,17610|";
                break;
            case 17611:
                hasgdaccounttoolbar = "买入平仓下单,17611|";
                break;
            case 17612:
                hasgdaccounttoolbar = "卖出开仓下单,17612|";
                break;
            case 17613:
                hasgdaccounttoolbar = "卖出平仓下单,17613|";
                break;
            default:
                hasgdaccounttoolbar
                        = "";
                break;
        }
        m_arrButton = Pub.SplitStr2Array(hasgdaccounttoolbar
        );
        setToolBar(
                m_arrButton, "tzt_trade_linear_toolbar"
        );
    }

    /**
     * Uses only the first entry. Nothing is built for a null or empty array.
     */
    @Override
    public void setToolBar(String[][] tools, String viewname) {
        if (tools != null && tools.length > 0) {
            this.m_btnConfimBackLayout = (LinearLayout) pLinearLayout
                    .findViewById(Pub.getViewID(getContext(), viewname));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, this
                    .editTextHeight);
            this.m_btnConfimBackLayout.setLayoutParams(params);
            if (this.m_bHaveGDAccount) {
                this.m_btnConfimBackLayout.setPadding(0, m_nBorderPadding, 0, 0);
            }
            this.m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");

            //只取第一个按钮
            int nIndex = 0;
            // The button is 4 dip taller than an input row and shares the row by weight.
            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(0, editTextHeight + record.Dip2Pix(4));
            btnParam.setMargins(0, 0, 0, 0);
            btnParam.weight = 1;
            m_pTradeButtonView = new tztButton(getContext(), false);
            m_pTradeButtonView.setText(tools[nIndex][0]);
            m_pTradeButtonView.setTextSize(record.m_nMainFont + 2);
            m_pTradeButtonView.setGravity(Gravity.CENTER);
            m_pTradeButtonView.setTextColor(0xFFFFFFFF);
            m_pTradeButtonView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
            m_pTradeButtonView.setLayoutParams(btnParam);
            // The tag is the page type string, which the click handler passes to onbtnClicked.
            m_pTradeButtonView.setTag(tools[nIndex][1]);
            m_pTradeButtonView
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Fast repeated taps are dropped, so one tap cannot start two orders.
                            if (v == null
                                    || m_pTradeButtonView.isFastDoubleClick()) {
                                return;
                            }
                            String aParam = (String) v.getTag();
                            tztButtonClickStruct aStruct = new tztButtonClickStruct(
                                    "", aParam, new CRect(), 0);
                            onbtnClicked(aStruct);
                        }
                    });
            this.m_btnConfimBackLayout.addView(m_pTradeButtonView);
            m_btnConfimBackLayout.setVisibility(((this.viewPager != null) ? View.GONE : View.GONE));
        }
    }

    @Override
    public void doDealAfterGetDataWuDang(Req req) {
        super.doDealAfterGetDataWuDang(req);
    }

    /**
     * Copies the price field onto all four quick-order buttons. Text that is not a positive
     * number, such as "0" or "", shows as "--"; "0.1234" shows as is.
     */
    private void doDealAfterGetDataFastBuySellPrise() {
        String aTitleStr = m_priceEditText.getText().toString();
        if (!Pub.IsFloatFormat(m_priceEditText.getText().toString(), true)
                || Pub.parseFloat(m_priceEditText.getText().toString()) == 0) {
            aTitleStr = "--";
        }
        if (m_pBuyOpenPriceView != null) {
            m_pBuyOpenPriceView.setText(aTitleStr);
        }
        if (m_pSellSquarePriceView != null) {
            m_pSellSquarePriceView.setText(aTitleStr);
        }
        if (m_pSellOpenPriceView != null) {
            m_pSellOpenPriceView.setText(aTitleStr);
        }
        if (m_pBuySquarePriceView != null) {
            m_pBuySquarePriceView.setText(aTitleStr);
        }
    }

    /**
     * Buy-colour art for buy-open and sell-open, sell-colour art for buy-close and sell-close;
     * covered types keep their current art. It needs m_pTradeButtonView to exist.
     */
    private void SetAddSubButtonBg() {
        switch (m_nCurFastOrderPageType) {
            case 17610:
            case 17612:
                m_LayoutPriceAdd.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock"));
                m_LayoutPriceSub.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock"));
                m_LayoutCountAdd.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock"));
                m_LayoutCountSub.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock"));
                m_pTradeButtonView.setBackgroundResource(Pub
                        .getDrawabelID(getContext(), "tzt_buyorsell_buybutton_bg"));
                break;
            case 17611:
            case 17613:
                m_LayoutPriceAdd.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock"));
                m_LayoutPriceSub.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock"));
                m_LayoutCountAdd.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock"));
                m_LayoutCountSub.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock"));
                m_pTradeButtonView.setBackgroundResource(Pub
                        .getDrawabelID(getContext(), "tzt_buyorsell_sellbutton_bg"));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the 33 quote query. BuySell is "1" for sell-open and sell-close and "0" for all other
     * types, and the same value is stored in m_PrivateData.
     */
    @Override
    public byte[] setQueryWeituoPrice33(Req req) throws Exception {
        String aBuySell = "0";
        switch (m_nCurFastOrderPageType) {
            case 17612:
            case 17613:
                aBuySell = "1";
                break;
            default:
                break;
        }
        try {
            req.m_PrivateData = aBuySell;
            req.addFunction();
            req.SetString("StockCode", m_StockCode);
            req.SetString("BuySell", aBuySell);
            // Fixed market list sent with every quote query.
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
     * Builds the bottom pager: a trend page for the current code, the holdings web page and one
     * more web page. It opens on the holdings page (index 1) and adds a dot indicator one font
     * height tall.
     */
    @Override
    public void initViewPager() {
        int nPageCount = getFontHeight();

        // Page height is the bottom area minus toolbar, top margin and indicator. With 600, 80, 10
        // and 30 it is 480.
        CRect rc
                = new CRect(m_pBodyRect.left, 0,
                m_pBodyRect.right,
                bottomViewPageHeight - m_nToolBarHeight - m_nBottomViewMarginTop - nPageCount
        );

        viewPager
                = new htscStyleHqViewPage(getContext(), this, true);
        viewPager.setmPager(viewPager);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                rc.Width(), rc.Height()
        );
        params.topMargin = m_nBottomViewMarginTop;
        viewPager.setLayoutParams(params);
        viewPager.setBackgroundColor(_nBgColor);

        listPager
                = new LinkedList<View>()

        ;
        //走势页面，用当前合约
        StockStruct stockStruct = null;
        // Without a code, the trend page starts with no stock.
        if (!Pub.IsStringEmpty(m_StockCode)) {
            stockStruct = new StockStruct(m_StockCode, 0);
        }
        View view1 = new GjscTradeTrendLayout(m_pCallBack.getActivity(), m_pCallBack, rc, stockStruct);
        view1.setBackgroundColor(_nBgColor);
        listPager.

                add(view1);

        String aLinkType = "0";
        String aLinkName = "tztjymychicang";
        // A flag-map entry for this page replaces the default link type and name.
        String[] pValue = record.getFlagMapName(pageData.m_nPageType);
        if (pValue != null
                && !Pub.IsStringEmpty(pValue[0])) {
            aLinkType = pValue[0];
            aLinkName = pValue[1];
        }

        // The holdings address is stored in PARAM_HTTPServer before the holdings WebLayout is
        // created and asked to load.
        if (!Pub.IsStringEmpty(aLinkType)) {
            TztDealPassParam.SetParam(
                    "PARAM_HTTPServer", Rc.getMapValue()
                            .get(aLinkName, 1)
                            + aLinkType + "&subtype=" + m_nCurFastOrderPageType);
        }

        m_pChiCangWeb
                = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 17995, rc) {
            @Override
            public void setSelfTitle() {

            }

            @Override
            public void setTitle() {
            }
        };
        m_pChiCangWeb.setBackgroundColor(_nBgColor);
        listPager.

                add(m_pChiCangWeb);
        m_pChiCangWeb.createReq(false);

        View view = new WebLayout(m_pCallBack.getActivity(), m_pCallBack, 17650, rc) {
            @Override
            public void setSelfTitle() {
            }
            @Override
            public void setTitle() {
            }
        };
        view.setBackgroundColor(_nBgColor);
        ((CanvasInterface) view).createReq(false); //获取页面内容
        listPager.add(view);


        viewPager.setAdapter(
                new ViewPageAdapter(listPager));

        // Starts on the holdings page. A 5404 reply moves the pager to index 2.
        currIndex = 1;
        viewPager.setCurrentItem(currIndex);
        viewPager
                .setOnPageChangeListener(
                        new GjscJYBuyOrSell.MyOnPageChangeListener());


        addView(viewPager);

        indic
                = new CircleFlowIndicator(m_pCallBack.getActivity(), viewPager);
        indic.setBackgroundColor(_nBgColor);


        LinearLayout.LayoutParams
                params1 = new

                LinearLayout.LayoutParams(

                m_pBodyRect.Width(), nPageCount);
        indic.setLayoutParams(params1);

        addView(indic);
    }

    /**
     * Points the holdings view at the current page type. The address is the mapped base plus link
     * type plus "&subtype=" plus the type; for link type "0" and sell-close it ends in
     * "0&subtype=17613". It does nothing if the relevant view was never made.
     */
    private void OnChangeChiCangUrl() {
        String aLinkType = "0";
        String aLinkName = "tztjymychicang";
        String aUrl = "";
        String[] pValue = record.getFlagMapName(pageData.m_nPageType);
        if (pValue != null
                && !Pub.IsStringEmpty(pValue[0])) {
            aLinkType = pValue[0];
            aLinkName = pValue[1];
        }

        aUrl = Rc.getMapValue()
                .get(aLinkName, 1);

        if (!Pub.IsStringEmpty(aLinkType)) {
            aUrl += aLinkType + "&subtype=" + m_nCurFastOrderPageType;
        }

        if (!m_bHaveViewPage) {
            if (m_pChiCangWebLayout == null) {
                return;
            }
            m_pChiCangWebLayout.loadUrl(aUrl);
        } else {
            if (m_bHaveViewPage) {
                if (m_pChiCangWeb != null) {
                    m_pChiCangWeb.loadUrl(aUrl);
                }
            }
        }
    }

    /**
     * Shows the sell-close confirmation once the 5471 reply is in. It first re-enables
     * GoToTradeInfo, then builds the text from pEntrustStruct; the price line appears only for
     * limit orders. Nothing is shown without a struct.
     */
    public void OnGoToTradeInfo() {
        m_bCanTrade = true;
        if (pEntrustStruct != null && !pEntrustStruct.isEntrustStructEmpty()) {
            record.CloseSysKeyBoard();
            String aDisplayMsg = "合约代码："
                    + pEntrustStruct.getOptioncode() + "\r\n";
            aDisplayMsg += "合约名称："
                    + pEntrustStruct.getOptiontName() + "\r\n";
            aDisplayMsg += "委托方式："//委托性质
                    + pEntrustStruct.getEntrustpropName() + "\r\n";
            aDisplayMsg += pEntrustStruct.getIsShiJiaTrade() ? "" : "委托价格：" + m_Price + "\r\n";//委托价格
            aDisplayMsg += "委托数量："//委托数量
                    + pEntrustStruct.getVolume() + "\r\n";

            //用户提示信息
            if (m_hintMessage != null) {
                aDisplayMsg += "\r\n" + "$#" + m_hintMessage + "\r\n\r\n";
            }

            aDisplayMsg += "确认进行该委托?";
            startDialog(pageData.m_nPageType, "确认信息", aDisplayMsg, 0);
        }
    }


    /**
     * Watches the code, count and price fields. A new full-length code starts a query, and a
     * shorter code clears the contract. A count change updates the money and count figures. A
     * price change is limited to dotValid decimals and copied onto the quick-order buttons.
     */
    @Override
    public void SetTextChanged(final tztEditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edittext == m_stockcodeEditText) {
                    String str = edittext.getText().toString();
                    TztLog.e("SetTextChanged", "STOCK.str=" + str + ";m_sStockCode=" + m_StockCode);
                    if (m_StockCode == null) m_StockCode = "";
                    // A query starts only when the text is exactly 8 characters, differs from the
                    // current code, and searching is enabled.
                    if (str.length() == m_nStockReqLength
                            && !str.equals(m_StockCode)
                            && edittext.hashCode() == m_stockcodeEditText.hashCode()
                            && m_CanSearch) {
                        CancelRefreshTimer();
                        CancelRefreshStock();
                        m_StockCode = str;
                        m_bDataPrepared = false;
                        createReq(false);
                        // Focus moves to the count field and the keyboard closes once a full code
                        // is entered.
                        m_countEditText.setFocusable(true);
                        m_countEditText.setFocusableInTouchMode(true);
                        m_countEditText.requestFocus();
                        m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        record.CloseSysKeyBoard();
                    } else if (str.length() < m_nStockReqLength) {
                        m_CanSearch = true;
                        ClearCodeInfo();
                        if ((str.length() == (m_nStockReqLength - 1) || str.length() < 1)
                                && listPager != null && listPager.size() > 0
                                && listPager.get(0) instanceof GjscTradeTrendLayout) {
                            ((GjscTradeTrendLayout) listPager.get(0)).setStockStruct(null, 0);
                        }
                    }
                } else if (edittext == m_countEditText) {
                    setCountCanUseMoney();
                } else if (edittext == m_priceEditText) {
                    Pub.checkEditTextViewDecimal(edittext, dotValid);
                    doDealAfterGetDataFastBuySellPrise();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Any typed count unchecks the three position radio buttons.
                if (m_bHaveCangWei && pRadioButton1 != null && edittext == m_countEditText) {
                    pRadioButton1.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
                    pRadioButton2.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
                    pRadioButton3.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
                    pRadioButton1.setChecked(false);
                    pRadioButton2.setChecked(false);
                    pRadioButton3.setChecked(false);
                }
            }
        });
    }

    /**
     * When the price field loses focus with a price set and the type allows it, a count query
     * starts; any focus change on the count field starts one too. The keyboard closes unless one
     * of the three input fields gains focus.
     */
    @Override
    public void onFocusChange(tztEditText edit, boolean hasFocus) {
        setStockEditText("onFocusChange");
        if (edit == m_priceEditText) {
            if (hasFocus) {
                edit.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border_yesllow"));
            } else {
                edit.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
            }

            // A non-empty price field is copied into m_Price before the checks below read it.
            if (!Pub.IsStringEmpty(m_priceEditText.getText().toString())) {
                setPriceValue(m_priceEditText.getText().toString(), "onFocusChange");
            }
            if (!m_Price.equals("") && m_priceEditText.isEnabled()
                    && m_priceEditText.isClickable() && !hasFocus
                    && IsCanReqForCanUseCount(m_nCurFastOrderPageType)) {
                m_bIsPriceToChangeCount = true;
                createReq(false);
            }
        } else if (edit == m_countEditText) {
            // The flag routes createReq to the maximum-count query for open types.
            m_bIsPriceToChangeCount = true;
            createReq(false);
        }

        if (hasFocus && (edit == m_priceEditText
                || edit == m_stockcodeEditText
                || edit == m_countEditText)) {
        } else {
            record.CloseSysKeyBoard();
        }
    }

    /**
     * Holdings-only bottom area, used when there is no pager. Its height is the bottom area minus
     * top margin and toolbar; no indicator row is needed.
     */
    @Override
    public void initChiCangWebView(String aDefaultHtmlName) {
        CRect rc = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right,
                bottomViewPageHeight - m_nBottomViewMarginTop - m_nToolBarHeight);
        String aLinkType = "0";
        String aLinkName = aDefaultHtmlName;
        String[] pValue = record.getFlagMapName(pageData.m_nPageType);
        if (pValue != null && !Pub.IsStringEmpty(pValue[0])) {
            aLinkType = pValue[0];
            aLinkName = pValue[1];
        }

        if (!Pub.IsStringEmpty(aLinkType)) {
            TztDealPassParam.SetParam("PARAM_HTTPServer", Rc.getMapValue()
                    .get(aLinkName, 1)
                    + aLinkType + "&subtype=" + m_nCurFastOrderPageType);
        }

        m_pChiCangWebLayout = new WebLayout(m_pCallBack.getActivity(), m_pCallBack,
                17995, rc) {

            @Override
            public void setSelfTitle() {

            }

            @Override
            public void setTitle() {
            }
        };

        m_pChiCangWebLayout.createReq(true);
        m_pChiCangWebLayout.setBackgroundColor(_nBgColor);
        addView(m_pChiCangWebLayout);
    }

    /**
     * Reads a passed quick trade: name, code, price, count, holder type, account type and page
     * type. It sets covered mode to match and then puts the passed code into the code field, which
     * starts the query. When code, price and count were all passed, doDealAfterGetData later
     * places the order from these values.
     */
    @Override
    public void SetReqStockCode() {

        //合约名称
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam(
                "PARAM_GGQQ_TREATYNAME", false))) {
            treatyName = TztDealPassParam.GetParam("PARAM_GGQQ_TREATYNAME", true);
        }
        //合约代码
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam(
                "PARAM_GGQQ_TREATYCODE", false))) {
            treatyCode = TztDealPassParam.GetParam("PARAM_GGQQ_TREATYCODE", true);
        }
        //期权均价
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam(
                "PARAM_GGQQ_TREATYPRICE", false))) {
            // The price is normalised through a double: "0.10" becomes "0.1", and text that cannot
            // be parsed becomes "0.0".
            treatyprice = TztDealPassParam.GetParam("PARAM_GGQQ_TREATYPRICE", true);
            double aPrice = Pub.GetDouble(treatyprice, 0.00);
            BigDecimal bigprice = BigDecimal.valueOf(aPrice);
            treatyprice = bigprice.toString();

            m_Price = treatyprice;
            setPriceEditText(treatyprice, "SetReqStockCode");
        }
        //期权数量
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam(
                "PARAM_GGQQ_TREATYNUMBER", false))) {
            treatyNumber = TztDealPassParam.GetParam("PARAM_GGQQ_TREATYNUMBER", true);
            // The count is truncated to an integer, so "5.0" becomes "5", and zero or negative
            // becomes empty.
            int nFloatCount = (int) Pub.parseFloat(treatyNumber);
            if (nFloatCount <= 0) {
                treatyNumber = "";
            } else {
                treatyNumber = String.valueOf(nFloatCount);
            }
            m_Volume = treatyNumber;
            m_countEditText.setText(m_Volume);
        }
        //投资者类型
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam(
                "PARAM_GGQQ_TREATYDUTY", false))) {
            duty = TztDealPassParam.GetParam("PARAM_GGQQ_TREATYDUTY", true);
        }
        //交易账户
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam(
                "PARAM_STOCKWTACCOUNTTYPE", false))) {
            m_WTACCOUNTTYPE = TztDealPassParam.GetParam(
                    "PARAM_STOCKWTACCOUNTTYPE", true);
        }
        // The account type is upper-cased before it is compared with "SH" prefixes or sent.
        if (m_WTACCOUNTTYPE != null) {
            m_WTACCOUNTTYPE = m_WTACCOUNTTYPE.toUpperCase();
        }
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam(
                "PARAM_GGQQ_FULLSQUARE", false))) {
            m_nCurFastOrderPageType = Pub
                    .parseInt(TztDealPassParam.GetParam(
                            "PARAM_GGQQ_FULLSQUARE", true));
            // A negative page type cancels the quick trade: the treaty fields are blanked and
            // nothing is queried.
            if (m_nCurFastOrderPageType < 0) {
                treatyCode = "";
                treatyprice = "";
                treatyNumber = "";
                return;
            }
        }
        int nFullSquare = m_nCurFastOrderPageType;

        //判断是否是备兑开仓还是备兑平仓
        if (m_nCurFastOrderPageType != 17617 && m_nCurFastOrderPageType != 17616) {
            // Setting the flag first makes isbeidui() switch covered mode off, which also resets
            // the page type to 17610. For the covered types, covered mode is switched on and the
            // page type is kept.
            isbeidui = true;
            isbeidui();
        } else {
            isbeidui = false;
            isbeidui();
        }

        // Read with false here; getStockFromParam reads the same parameter again further down.
        String aReqCode = "";
        if (!Pub.IsStringEmpty(TztDealPassParam.GetParam(
                "PARAM_GGQQ_OPTIONCODE", false))) {
            aReqCode = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", false);
        }
        if (!Pub.IsStringEmpty(aReqCode) && aReqCode.endsWith("&")) {
            aReqCode = aReqCode.substring(0, aReqCode.length() - 1);
        }
        // Without a passed code, the current code is simply queried again.
        if (Pub.IsStringEmpty(aReqCode)) {
            createReq(false);
            return;
        }

        // ClearCodeInfo blanks the treaty fields through ClearCodeName, and isbeidui() may have
        // changed the page type. Both are saved here and restored below when a full quick trade
        // was passed.
        String aTempTreatyCode = treatyCode;
        String aTempTreatyprice = treatyprice;
        String aTempTreatyNumber = treatyNumber;
        String aTempWTACCOUNTTYPE = m_WTACCOUNTTYPE;
        String aStockCum = m_StockCnum;

        boolean bSendOption = false;

        //有参数快捷交易，组合快速委托参数--需要发查询参数才能快速委托
        if (!Pub.IsStringEmpty(treatyCode)
                && !Pub.IsStringEmpty(treatyprice)
                && !Pub.IsStringEmpty(treatyNumber)) {
            CreateGGQQStock(false);
            bSendOption = true;
        }

        ClearCodeInfo();

        if (bSendOption) {
            m_nCurFastOrderPageType = nFullSquare;
            treatyCode = aTempTreatyCode;
            treatyprice = aTempTreatyprice;
            treatyNumber = aTempTreatyNumber;
            m_WTACCOUNTTYPE = aTempWTACCOUNTTYPE;
            m_Volume = treatyNumber;
            m_countEditText.setText(m_Volume);
            m_Price = treatyprice;
            setPriceEditText(treatyprice, "SetReqStockCode");
            m_StockCnum = aStockCum;
        }
        getStockFromParam();
        // Blanking the code makes the text watcher treat the code set below as new, because it
        // only fires for text that differs from m_StockCode.
        m_StockCode = "";
        m_CanSearch = true;
        if (m_bHaveViewPage) {
            if (!Pub.IsStringEmpty(aReqCode)) {
                // For a trade-report subtype, the code is not put into the field. The pager moves
                // to its third page, or reloads that page if it is already showing.
                String aSubType = record.GetStringValueByName(aReqCode, "subtype", "");
                //根据参数中的subtype判断是否为成交回报
                //成交回报时切换到第三页，已在第三页则刷新
                if (TztPushType.isChengJiaHuiBaoType(aSubType) && listPager != null) {
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currIndex != 2) {
                                currIndex = 2;
                                if (viewPager != null) {
                                    viewPager.setCurrentItem(currIndex);
                                }
                            } else {
                                View view = listPager.get(currIndex);
                                if (view instanceof WebLayout) {
                                    WebLayout webLayout = (WebLayout) view;
                                    webLayout.reload();
                                }
                            }
                        }
                    });
                } else {
                    m_stockcodeEditText.setText(aReqCode);
                }
            }
        } else {
            m_stockcodeEditText.setText(aReqCode);
        }
    }

    /**
     * Custom number keyboard, shown in place of the price wheel when the keyboard tab is chosen.
     */
    LPKeyBoard lpKeyBoard;
    private ImageView mfok;

    /**
     * Opens a bottom panel with a title bar over either the price wheel or the custom keyboard.
     * Each call inflates a new panel and dialog. A chosen wheel item updates the price labels, and
     * indexes above 4 turn fok off and disable the price step buttons.
     */
    public void OnCreateInputWindow(final LPTextField edit) {
        lpKeyBoard = new LPKeyBoard(m_pCallBack.getActivity(), edit);
        LayoutInflater inflater = LayoutInflater.from(m_pCallBack.getActivity());
        titledialog = (RelativeLayout) inflater.inflate(R.layout.titledialog, null);
        price_holo_layout = (RelativeLayout) inflater.inflate(R.layout.cities_holo_layout, null);
        ll = new LinearLayout(m_pCallBack.getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(titledialog);
        ll.addView(price_holo_layout);
        dlg = new Dialog(m_pCallBack.getActivity(), R.style.popupAnimation);
        dlg.setContentView(ll);
        dlg.setCanceledOnTouchOutside(true);
        // The keyboard gets the same dialog.
        Window window = (lpKeyBoard.dlg = dlg).getWindow();
        //底部
        window.setWindowAnimations(R.style.popupAnimation);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!dlg.isShowing()) {
            dlg.show();
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the panel takes focus from the field it was opened for.
                    if (edit.isFocused()) {
                        edit.clearFocus();
                    }
                }
            });
        }

        final TextView price = (TextView) price_holo_layout.findViewById(R.id.getprice);
        final WheelView prices = (WheelView) price_holo_layout.findViewById(R.id.prices);
        prices.setVisibleItems(7);
        prices.setWheelForeground(R.drawable.wheel_val_holo);
        prices.setViewAdapter(new PriceAdapter(m_pCallBack.getActivity()));
        // Reopens at the last wheel choice.
        prices.setCurrentItem(priceindex);
        prices.addScrollingListener(new OnWheelScrollListener() {//滚轮停止，响应事件
            @Override
            public void onScrollingFinished(WheelView wheel) {
                price.setText(pricess[prices.getCurrentItem()]);
                m_xbpriceEditText.setText(pricess[prices.getCurrentItem()]);
                priceindex = prices.getCurrentItem();
                //更新快捷下单按钮上的价格
                doDealAfterGetDataFastBuySellPrise();
                // Example: index 5, 市价剩余转限价, disables the buttons, while index 4, 跌停价, keeps them
                // enabled.
                if (priceindex > 4) {//禁用减1、加1按钮，取消fok并禁用fok图标
                    isFok = false;
                    ggqqfastfok.setVisibility(View.GONE);
                    mfok.setVisibility(View.INVISIBLE);
                    m_LayoutPriceSub.setEnabled(false);
                    m_LayoutPriceAdd.setEnabled(false);
                } else {
                    m_LayoutPriceSub.setEnabled(true);
                    m_LayoutPriceAdd.setEnabled(true);
                    mfok.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
        prices.addClickingListener(new OnWheelClickedListener() {

            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // A tap sets the index and animates the wheel to it. Unlike a stopped scroll, it
                // does not write the label into the hidden price field.
                priceindex = itemIndex;
                prices.setCurrentItem(itemIndex, true);
                price.setText(pricess[itemIndex]);
                //更新快捷下单按钮上的价格
                doDealAfterGetDataFastBuySellPrise();
                if (priceindex > 4) {//禁用减1、加1按钮，取消fok并禁用fok图标
                    isFok = false;
                    ggqqfastfok.setVisibility(View.GONE);
                    mfok.setVisibility(View.INVISIBLE);
                    m_LayoutPriceSub.setEnabled(false);
                    m_LayoutPriceAdd.setEnabled(false);
                } else {
                    m_LayoutPriceSub.setEnabled(true);
                    m_LayoutPriceAdd.setEnabled(true);
                    mfok.setVisibility(View.VISIBLE);
                }
            }
        });


        final TextView fastprice = (TextView) titledialog.findViewById(R.id.fastprice);
        final TextView keyboardprice = (TextView) titledialog.findViewById(R.id.keyboardprice);

        fastprice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The two tabs swap the wheel and the keyboard inside the same container, and
                    // the colours mark the active tab.
                    ll.removeView(lpKeyBoard);
                    ll.addView(price_holo_layout);
                    fastprice.setBackgroundColor(Color.parseColor("#9c9c9c"));
                    fastprice.setTextColor(Color.parseColor("#ffffff"));
                    keyboardprice.setTextColor(Color.parseColor("#000000"));
                    keyboardprice.setBackgroundResource(Pub
                            .getDrawabelID(getContext(), "bg_lyggqq"));
                } catch (Exception ex) {
                }
            }
        });

        keyboardprice.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    ll.removeView(price_holo_layout);
                    ll.addView(lpKeyBoard);
                    // Choosing the keyboard re-enables the price step buttons that a market-type
                    // wheel choice may have disabled.
                    m_LayoutPriceSub.setEnabled(true);
                    m_LayoutPriceAdd.setEnabled(true);
                    keyboardprice.setBackgroundColor(Color.parseColor("#9c9c9c"));
                    fastprice.setBackgroundResource(Pub
                            .getDrawabelID(getContext(), "bg_lyggqq"));
                    fastprice.setTextColor(Color.parseColor("#000000"));
                    keyboardprice.setTextColor(Color.parseColor("#ffffff"));
                } catch (Exception ex) {

                }

            }
        });

        TextView hidekeyboard = (TextView) titledialog.findViewById(R.id.hidekeyboard);
        hidekeyboard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        // mfok is set after the wheel listeners are attached, which works because they read the
        // field only when they fire.
        mfok = (ImageView) titledialog.findViewById(R.id.fokprice);
        if (isFok) {
            mfok.setBackgroundResource(Pub
                    .getDrawabelID(getContext(), "fokon"));
        }
        mfok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isfok();
            }
        });
    }

    /**
     * Wheel adapter over pricess. Item count and item text come straight from that array.
     */
    private class PriceAdapter extends AbstractWheelTextAdapter {

        protected PriceAdapter(Context context) {
            super(context, R.layout.price_holo_layout,
                    NO_RESOURCE);
            setItemTextResource(R.id.price_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return pricess.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return pricess[index];
        }
    }

    /**
     * Stores the screen size and a scale against a 320 by 480 base, using the smaller ratio. A
     * 1080 by 1920 screen gives min(3.375, 4.0) = 3.375.
     */
    private void initBeforeSetContentView() {
        DisplayMetrics dm = new DisplayMetrics();
        m_pCallBack.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LPUtils.screenWidth_ = dm.widthPixels;
        LPUtils.screenHeight_ = dm.heightPixels;
        LPUtils.setScaledParams(Math.min(dm.widthPixels / 320f, dm.heightPixels / 480f));
    }

    /**
     * On while the fok image is shown. isfok, a 5404 reply and market-type wheel choices turn it
     * off.
     */
    private boolean isFok = false;
    private ImageView beidui;
    private LinearLayout layout_beidui;
    /**
     * Covered-mode state. isbeidui() both reads and flips it, so callers set it to the opposite of
     * the state they want before calling.
     */
    private boolean isbeidui = false;

    /**
     * Toggles fok. Turning it on saves the selected order-type index, and turning it off restores
     * that index into m_nSelectIndex2.
     */
    private void isfok() {
        if (isFok) {
            mfok.setBackgroundResource(Pub
                    .getDrawabelID(getContext(), "fok"));
            ggqqfastfok.setVisibility(View.GONE);
            isFok = false;
            m_nSelectIndex2 = m_SelectIndex;

        } else {
            mfok.setBackgroundResource(Pub
                    .getDrawabelID(getContext(), "fokon"));
            ggqqfastfok.setVisibility(View.VISIBLE);
            isFok = true;
            m_SelectIndex = m_nSelectIndex2;
        }
    }

    /**
     * Toggles covered mode. Switching it on greys out and disables buy-open and sell-close, retags
     * the other two buttons to 17617 and 17616, and asks for the maximum count when a code is set.
     * Switching it off restores both buttons and tags and resets the page type to buy-open.
     */
    private void isbeidui() {

        if (isbeidui) {
            beidui.setBackgroundResource(Pub
                    .getDrawabelID(getContext(), "beidui"));
            isbeidui = false;
            m_pBuyOpenPriceLayout.setClickable(true);
            m_pBuyOpenPriceLayout.setBackgroundResource(Pub
                    .getDrawabelID(getContext(), "tzt_buyorsell_buybutton_bg"));
            m_pSellSquarePriceLayout.setClickable(true);
            m_pSellSquarePriceLayout.setBackgroundResource(Pub
                    .getDrawabelID(getContext(), "tzt_buyorsell_sellbutton_bg"));
            m_pBuySquarePriceLayout.setTag(17611);
            m_pSellOpenPriceLayout.setTag(17612);
            m_nCurFastOrderPageType = 17610;
        } else {
            beidui.setBackgroundResource(Pub
                    .getDrawabelID(getContext(), "beidui_ok"));
            isbeidui = true;
            m_pBuyOpenPriceLayout.setClickable(false);
            m_pBuyOpenPriceLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_tradelogin_selectaccount_bordercolor"));
            m_pSellSquarePriceLayout.setClickable(false);
            m_pSellSquarePriceLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_tradelogin_selectaccount_bordercolor"));
            m_pBuySquarePriceLayout.setTag(17617);
            m_pSellOpenPriceLayout.setTag(17616);

            if (!Pub.IsStringEmpty(m_StockCode)) {
                createBuyMaxCountReq(false);
            }

        }
    }

    /**
     * Writes a price into both price fields and logs which caller set it.
     */
    @Override
    public void setPriceEditText(String strPrice, String aCallFlag) {
        if (m_priceEditText != null) {
            m_priceEditText.setText(strPrice);
        }
        if (m_xbpriceEditText != null) {
            m_xbpriceEditText.setText(strPrice);
        }
        TztLog.e("setPriceEditText", "=====edit.price=" + strPrice + ";flag=" + aCallFlag);
    }

    /**
     * Panel for a passed position. Full close becomes sell-close for 权利方 and buy-close otherwise.
     * Quick reverse (快捷反手) shows that close plus the matching open and sets iskuaijie. Either
     * choice copies the passed contract into the current fields, builds the struct and opens the
     * confirmation.
     */
    private void OnCreateInputWindow() {
        tzt_ggqqpop_layout = (LinearLayout) LayoutInflater.from(m_pCallBack.getActivity()).inflate(R.layout.tzt_ggqqpop, null);
        ll = new LinearLayout(m_pCallBack.getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(tzt_ggqqpop_layout);
        dlg = new Dialog(m_pCallBack.getActivity(), R.style.popupAnimation);
        dlg.setContentView(ll);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!dlg.isShowing()) {
            dlg.show();
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }


        TextView treatyDuty = (TextView) tzt_ggqqpop_layout.findViewById(R.id.treatyDuty);
        TextView treatyNames = (TextView) tzt_ggqqpop_layout.findViewById(R.id.treatyName);
        TextView prices = (TextView) tzt_ggqqpop_layout.findViewById(R.id.price);
        TextView treatyNumbers = (TextView) tzt_ggqqpop_layout.findViewById(R.id.treatyNumber);

        TextView allpingcang = (TextView) tzt_ggqqpop_layout.findViewById(R.id.allpingcang);
        allpingcang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String strName = "";
                // The holder type picks the close direction: 权利方 sells to close and any other
                // value buys to close.
                if (duty.equals("权利方")) {
                    m_nCurFastOrderPageType = 17613;
                    strName = "卖出平仓";
                } else {
                    m_nCurFastOrderPageType = 17611;
                    strName = "买入平仓";
                }
                //将合约信息传到下单界面
                m_sStockName = treatyName;
                m_StockCode = treatyCode;
                m_Price = treatyprice;
                m_Volume = treatyNumber;

                String aDisplayMsg = "合约名称：" + m_sStockName + "\r\n"
                        + "合约代码：" + m_StockCode + "\r\n"
                        + "委托价格：" + m_Price + "\r\n"
                        + "委托数量：" + m_Volume + "\r\n"
                        + "交易类型：" + strName + "\r\n";
                // The struct is built from the values just copied, so the confirmed order matches
                // the text shown.
                setTradeEntrustStruct();
                //显示该合约为严重价外期
                if (m_bIsOutOfPrice) {
                    aDisplayMsg += "\r\n" + "(#该合约为严重价外期权#)";
                }
                TztDealPassParam.GetParam("PARAM_DialogBUTTONS", true);
                TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" + "确认全部平仓" + "\r\n" + "0=取消");
                startDialog(pageData.m_nPageType, "委托确认", aDisplayMsg, 0);
                dlg.dismiss();

            }
        });

        TextView fastfanshou = (TextView) tzt_ggqqpop_layout.findViewById(R.id.fastfanshou);
        fastfanshou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                iskuaijie = true;
                String strName = "";
                String strName1 = "";
                if (duty.equals("权利方")) {
                    m_nCurFastOrderPageType = 17613;
                    strName = "卖出平仓";
                    strName1 = "卖出开仓";
                } else {
                    m_nCurFastOrderPageType = 17611;
                    strName = "买入平仓";
                    strName1 = "买入开仓";
                }
                //将合约信息传到下单界面
                m_sStockName = treatyName;
                m_StockCode = treatyCode;
                m_Price = treatyprice;
                m_Volume = treatyNumber;

                String Fuaai = "合约名称：" + m_sStockName + "\r\n"
                        + "合约代码：" + m_StockCode + "\r\n"
                        + "委托价格：" + m_Price + "\r\n"
                        + "委托数量：" + m_Volume + "\r\n"
                        + "交易类型：" + strName + "\r\n";
                String Kut = "合约名称：" + m_sStockName + "\r\n"
                        + "合约代码：" + m_StockCode + "\r\n"
                        + "委托价格：" + m_Price + "\r\n"
                        + "委托数量：" + m_Volume + "\r\n"
                        + "交易类型：" + strName1 + "\r\n";
                // The two order descriptions are joined by a dashed divider.
                String aDisplayMsg = Fuaai + "\r\n-----------------\r\n" + Kut;
                setTradeEntrustStruct();
                //显示该合约为严重价外期
                if (m_bIsOutOfPrice) {
                    aDisplayMsg += "\r\n" + "(#该合约为严重价外期权#)";
                }

                TztDealPassParam.GetParam("PARAM_DialogBUTTONS", true);
                TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=" + "确认快捷反手" + "\r\n" + "0=取消");
                startDialog(pageData.m_nPageType, "委托确认", aDisplayMsg, 0);

                dlg.dismiss();
            }
        });

        TextView cancel = (TextView) tzt_ggqqpop_layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        // Header labels: 权利方 shows as 权利仓 and anything else as 义务仓; the price is prefixed with 均价
        // and the count suffixed with 张.
        if (!Pub.IsStringEmpty(duty)) {
            String treatyDutys = "";
            if (duty.equals("权利方")) {
                treatyDutys = "权利仓";
            } else {
                treatyDutys = "义务仓";
            }
            treatyDuty.setText(treatyDutys);
        }
        if (!Pub.IsStringEmpty(treatyName)) {
            treatyNames.setText(treatyName);
        }
        if (!Pub.IsStringEmpty(treatyprice)) {
            prices.setText("均价" + treatyprice);
        }
        if (!Pub.IsStringEmpty(treatyNumber)) {
            treatyNumbers.setText(treatyNumber + "张");
        }

    }

    /**
     * Trims m_Price in place and reports whether it equals one of the eight wheel labels.
     */
    private boolean bfastprice() {
        m_Price = m_Price.trim();
        return m_Price.equals("对手价") ||
                m_Price.equals("最新价") ||
                m_Price.equals("挂单价") ||
                m_Price.equals("涨停价") ||
                m_Price.equals("跌停价") ||
                m_Price.equals("市价剩余转限价") ||
                m_Price.equals("市价剩余撤销") ||
                m_Price.equals("全额成交或撤销");
    }

    /**
     * Reads a 33 quote reply. The name comes from Title; the current price comes from the reply or
     * from m_Price; the '|'-separated buysell field fills a 7 by 6 quote grid and its colours.
     * When the price field is empty, a default price is picked from it.
     */
    @Override
    public boolean getQueryWeituoPrice33(Req req) throws Exception {
        String aTitle = req.Ans.GetString("Title");
        if (!Pub.IsStringEmpty(aTitle)) {
            m_sStockName = aTitle;
        }

        m_NowStockCode = m_StockCode;

        // Only when the page type passes this check is the current price taken from the reply; if
        // the reply has none, m_Price is used.
        if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {
            String aPrice = req.Ans.GetString("Price");
            if (!Pub.IsStringEmpty(aPrice)) {
                m_sStockCurPrice = aPrice;
                m_NowStockCode = m_StockCode;
            } else {
                m_sStockCurPrice = m_Price;
                m_NowStockCode = m_StockCode;
            }
        } else {
            m_sStockCurPrice = m_Price;
        }
        // A buysell field also confirms the code, so GoToTradeInfo will accept it.
        String aBuySell = req.Ans.GetString("buysell");
        if (aBuySell != null) {
            m_SuccStockCode = m_StockCode;
            m_sVol = aBuySell;

            // Fields used by index: 0 total volume, 5 previous close, 6 and 7 the limit prices, 1
            // to 4 and 8 to 23 the five bid and ask levels, 24 the last trade size, 25 the change,
            // and 26 the average price.
            String[] refv = Pub.StringToArray(m_sVol, '|');
            m_sStockCurCount = getVol(refv, 0); // 最新总量
            m_sYesStockPrice = getVol(refv, 5); // 昨收盘
            String aJunJia = getVol(refv, 26);// 均价
            // Default price order: an average above 0 first, then a previous close above 0,
            // otherwise empty. Example: average "0", previous close "0.2310" gives 0.2310.
            if (Pub.IsStringEmpty(m_Price)) {
                if (!Pub.IsStringEmpty(aJunJia) && Pub.parseFloat(aJunJia) > 0) {
                    setPriceValue(aJunJia, "getQueryWeituoPrice33.IsDealNewPriceWithContactID");
                } else if (!Pub.IsStringEmpty(m_sYesStockPrice) && Pub.parseFloat(m_sYesStockPrice) > 0) {
                    setPriceValue(m_sYesStockPrice, "getQueryWeituoPrice33.IsDealNewPriceWithContactID");
                } else {
                    setPriceValue("", "getQueryWeituoPrice33.IsDealNewPriceWithContactID");
                }
            }

            // Row 1 holds the limit prices at columns 1 and 3, which GoToTradeInfo reads for its
            // price warnings.
            PriceVol = new String[][]{
                    {"最新", m_sStockCurPrice, "涨幅", getVol(refv, 25), "现量",
                            getVol(refv, 24)},
                    {"涨停", getVol(refv, 6), "跌停", getVol(refv, 7), "总量",
                            getVol(refv, 0)},
                    {"买一", getVol(refv, 1), getVol(refv, 2), "卖一",
                            getVol(refv, 3), getVol(refv, 4)},
                    {"买二", getVol(refv, 8), getVol(refv, 9), "卖二",
                            getVol(refv, 16), getVol(refv, 17)},
                    {"买三", getVol(refv, 10), getVol(refv, 11), "卖三",
                            getVol(refv, 18), getVol(refv, 19)},
                    {"买四", getVol(refv, 12), getVol(refv, 13), "卖四",
                            getVol(refv, 20), getVol(refv, 21)},
                    {"买五", getVol(refv, 14), getVol(refv, 15), "卖五",
                            getVol(refv, 22), getVol(refv, 23)}};

            // Colours compare each price with the previous close; on any error every cell falls
            // back to the font colour.
            try {
                int nYClose = Pub
                        .parseInt(getValue(m_sYesStockPrice));
                PriceVolColor = new int[][]{
                        {Pub.fontColor, getColor(m_sStockCurPrice, nYClose),
                                Pub.fontColor,
                                getColor(m_sStockCurPrice, nYClose),
                                Pub.fontColor, Pub.LableColor},
                        {Pub.fontColor, getColor(getVol(refv, 6), nYClose),
                                Pub.fontColor,
                                getColor(getVol(refv, 7), nYClose),
                                Pub.fontColor, Pub.fontColor},
                        {Pub.fontColor, getColor(getVol(refv, 1), nYClose),
                                Pub.fontColor, Pub.fontColor,
                                getColor(getVol(refv, 3), nYClose), Pub.fontColor},
                        {Pub.fontColor, getColor(getVol(refv, 8), nYClose),
                                Pub.fontColor, Pub.fontColor,
                                getColor(getVol(refv, 16), nYClose), Pub.fontColor},
                        {Pub.fontColor, getColor(getVol(refv, 10), nYClose),
                                Pub.fontColor, Pub.fontColor,
                                getColor(getVol(refv, 18), nYClose), Pub.fontColor},
                        {Pub.fontColor, getColor(getVol(refv, 12), nYClose),
                                Pub.fontColor, Pub.fontColor,
                                getColor(getVol(refv, 20), nYClose), Pub.fontColor},
                        {Pub.fontColor, getColor(getVol(refv, 14), nYClose),
                                Pub.fontColor, Pub.fontColor,
                                getColor(getVol(refv, 22), nYClose), Pub.fontColor}};
            } catch (Exception exp) {
                for (int i = 0; i < PriceVol.length; i++) {
                    for (int j = 0; j < PriceVol[i].length; j++) {
                        PriceVolColor[i][j] = Pub.fontColor;
                    }
                }
            }

            if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {//该风格下现量为空时不显示现量
                if (getVol(refv, 24).equals("") || getVol(refv, 24).equals("--")) {
                    PriceVol[0][4] = "";
                    PriceVol[0][5] = "";
                }
            }

        } else {
            // Without quote data, the grid is reset and the previous close shows as 0.00.
            m_sStockCurCount = "";
            m_sYesStockPrice = "0.00";
            InitHq();
        }
        m_StockType = req.Ans.GetString("NewMarketNo");
        // Re-reads the count field so m_Volume matches what is shown.
        m_Volume = m_countEditText.getText().toString();

        return true;
    }

    /**
     * Lets the base class build the count request. With covered mode off, it also clears the
     * in-flight flag and passes a 5406 Req with no callback to dealAfterGetData, as if a 5406
     * reply had arrived. Exceptions are only turned into a string.
     */
    @Override
    public void createBuyMaxCountReq(boolean bIsBg) {
        try {
            super.createBuyMaxCountReq(bIsBg);
            if (!isbeidui) {
                m_bHaveSending = false;
                Req pRequest = new Req(5406, Req.TRADE, null);
                dealAfterGetData(pRequest);
            }
        } catch (Exception e) {
            TztLog.getStackTraceString(e);
        }
    }
}
