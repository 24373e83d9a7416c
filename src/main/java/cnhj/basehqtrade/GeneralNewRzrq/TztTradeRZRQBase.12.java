package cnhj.basehqtrade.GeneralNewRzrq;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;
import java.util.LinkedList;

/**
 * Shared base for the trade entry pages: stock code, account, order type, price and count fields.
 * pageData.m_nPageType picks the buy-side drawables (4001/4003/4005) or the sell-side ones
 * (4002/4004/4006).
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {
    protected String m_sStrMoneyText;
    protected String m_sStrMoneyTextValue;
    protected String m_sStrMoneyBuyText;
    protected String m_sStrMoneyBuyTextValue;
    protected TextView mMoneyTextView;
    protected TextView mMoneyTextValue;
    protected TextView mMoneyBuyTextView;
    protected TextView mMoneyBuyTextValue;
    protected String m_sSumMoney;
    protected String[][] m_aStockList;
    protected String m_sStockCode;
    protected String m_sStockName;
    protected String m_sMaxCanBackValue;
    protected String m_SuccStockCode;
    protected TextView mStockCodeTextView;
    protected LinearLayout mStockCodeLayout;
    protected tztEditText mStockCodeEditText;
    protected LinearLayout mAccountLayout;
    protected TextView mAccountTextView;
    protected tztEditText mPriceEditText;
    protected tztEditText mCountEditText;
    protected String m_sPrice;
    protected String n_sMaxCount;
    public boolean m_isCreateReqJyRefresh;
    public boolean m_bIsPriceToChangeCount;
    protected int m_nKYindex;
    protected int _nCustomSpinnerColor;
    protected int _nCustomSpinnerSelColor;
    protected TextView m_sWeiTuoFangShiTextView;//委托方式
    protected LinearLayout m_ShiJiaWeiTuoLayout;//市价委托布局
    protected boolean m_bHaveWTFS;//是否有委托方式
    protected boolean m_bHaveGDAccount;//是否有股东账号
    public String[][] m_aUseShiJiaArray=null;
    protected String m_sPriceType;//委托方式类型
    public String[][] m_aShangHaiArray;//上海委托价格方式
    public String[][] m_aShenZhengArray;//深圳委托价格方式
    public boolean m_bWeiTuoFangShiBool;
    public boolean m_bCanTrade;
    protected LinearLayout m_LayoutPriceAdd;
    protected LinearLayout m_LayoutPriceSub;
    protected int m_nRepayTypeSelectIndex;

    protected LinkedList<View> listPager;//包含的View列表
    protected htscStyleHqViewPage viewPager;//ViewPage
    /**
     * Page 2 is the deal-report page that SetReqStockCode switches to or reloads.
     */
    protected int currIndex = 0;//当前页卡编号
    protected LinearLayout pLinearLayout;
    protected View.OnClickListener pClkListener;
    protected View.OnClickListener m_oShiJiaWeiTuoTextView;

    /**
     * When true, SetReqStockCode may route a pushed code to the pager instead of the stock code
     * field.
     */
    protected boolean m_bHaveViewPage = false;//是否有ViewPager


    protected boolean getEntrustStock(Req req) throws Exception {
        // Clears trade data before the dialog shows the reply message; always returns true.
        ClearTradeData(2, req.errorNo, req.action);
        startDialog(902, "", req.errorMsg, 1);
        return true;
    }

    protected boolean getQuerySurplusSecuritie(Req req) throws Exception { // 查询持仓
        String s = req.Ans.GetString("BankVolume");
        if (s != null)
            m_sSumMoney = s;
        else {
            m_sSumMoney = "";
        }

        s = req.Ans.GetString("BankLsh");
        if (s != null) {
            if (m_sSumMoney == null) {
                m_sSumMoney = s;
            } else if (m_sSumMoney.equals("")) {
                m_sSumMoney = s;
            } else {
                m_sSumMoney = "";
            }
        } else {
            m_sSumMoney = "";
        }
        s = req.Ans.GetString("");
        if (!Pub.IsStringEmpty(s))
            m_sStockName = s;

        req.Ans.GetString("");
        s = req.Ans.GetString("");
        m_sMaxCanBackValue = s;

        return queryParse(req);
    }

    /**
     * Removes the first '.' so the price can be compared as an integer, e.g. "12.34" gives "1234".
     * A price with no '.' makes substring(0, -1) throw, so the result is null, as it is for a null
     * input.
     */
    protected String getValue(String sPrice)
    {
        try {
            return sPrice.substring(0, sPrice.indexOf('.'))
                    + sPrice.substring(sPrice.indexOf('.') + 1);// 去掉点，以数字表示的价格
        }
        catch(Exception e)
        {
            return null;
        }
    }

    /**
     * nZuoJinValue must be in the same dot-free scale with the same number of decimals, e.g.
     * "10.50" gives 1050, so against 1000 it is up-colored. Any parse failure falls back to
     * Pub.fontColor.
     */
    protected int getColor(String sPrice, int nZuoJinValue) {
        int nPriceValue = 0;
        try {
            nPriceValue = Pub.parseInt(getValue(sPrice));
        } catch (Exception e) {
            return Pub.fontColor;
        }

        if (nPriceValue > nZuoJinValue)
            return Pub.UpPriceColor;
        else if (nPriceValue < nZuoJinValue)
            return Pub.DownPriceColor;
        else
            return Pub.fontColor;
    }
    @Override
    public void SetReqErrorMsg(String errorMsg, int nTitleID, Req req) {
        if (m_bHaveSending)
            sendData(false, true, 100);

        // Set on every reply, success or error.
        m_bCanTrade = true;
        if (req.action == 33) {
            // Background replies for action 33 are ignored, so a silent refresh does not cancel
            // refreshing or re-request the count.
            if (!req.IsBg) {
                CancelRefreshStock();
                // Records which code the count request below belongs to.
                m_SuccStockCode = m_sStockCode;
                CreateReqTradeCount(req);
            }
        } else {
            if (!Pub.IsStringEmpty(errorMsg)) {
                if (TztErrorNo.isTradeMultiStockErrorNo206010(req.errorNo)) {
                    m_aStockList = record.getSelectStock(m_pLayoutBase, req);
                } else {
                    // Negative error numbers clear the trade data and use the dialog; other
                    // numbers only show the message.
                    if (req.errorNo < 0) {
                        ClearTradeData(2, req.errorNo, req.action);
                        if (TztErrorNo.IsExitTradeErrorNo(req.errorNo)
                                || req.action == 5061)
                            CancelRefreshStock();
                        // Leaves price-to-count mode only when the failing reply was 428 or 429.
                        if ((req.action == 428 || req.action == 429)
                                && m_bIsPriceToChangeCount)
                            setIsPriceToChangeCount(false,
                                    "SetReqErrorMsg");
                        startDialog(903, "", errorMsg, 3);
                    }
                    else
                        showErrorMessage(errorMsg, nTitleID);
                }
            }
        }
    }

    @Override
    public void SetReqStockCode() {
        String sStockCode=null;
        if (bHavadSpecifySelLCouponPayments())
            sStockCode= TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
        else
            sStockCode= TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        // With no code passed in, a plain request is built and the form state is left untouched.
        if (Pub.IsStringEmpty(sStockCode)) {
            createReq(false);
            return;
        }
        // Old price, max count and code are reset before the new code is placed in the edit field
        // below.
        ClearCodeInfo();
        getStockFromParam();
        setPriceValue("", "SetReqStockCode");
        n_sMaxCount = "";
        m_sStockCode="";

        if (m_bHaveViewPage)
        {
            // The code is non-empty here, because the empty case returned above.
            if (!Pub.IsStringEmpty(sStockCode)) {
                String sSubType = record.GetStringValueByName(sStockCode, "subtype", "");
                if (TztPushType.isChengJiaHuiBaoType(sSubType) && listPager != null) {
                    // Switching pages and reloading views are posted to the UI thread.
                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (currIndex != 2) {//切换页卡到成交回报
                                currIndex = 2;
                                if (viewPager != null)
                                    viewPager.setCurrentItem(currIndex);
                            } else {//重新加载当前页卡
                                // Already on the deal-report page, so the current WebLayout is
                                // reloaded instead of switched to.
                                View view = listPager.get(currIndex);
                                if (view instanceof WebLayout) {
                                    ((WebLayout) view).reload();
                                }
                            }
                        }
                    });
                } else {
                    // Only non-deal-report pushes fill the stock code field when a pager exists.
                    mStockCodeEditText.setText(sStockCode);
                }
            }
        }
        else
            mStockCodeEditText.setText(sStockCode);

        if (!Pub.IsStringEmpty(sStockCode)) {
            setStockTextChange();

            if (mStockCodeTextView != null) {
                // The code is copied to the label only for page type 4005 with repay type index 1
                // and the config flag set.
                if (pageData.m_nPageType == 4005
                        && m_nRepayTypeSelectIndex == 1
                        && Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsShowHuanKuanFangShi()) {
                    mStockCodeTextView.setText(sStockCode);
                }
            }
        }
    }

    public void setStockTextChange() {
        // Moves input focus to the count field once a code is set.
        mCountEditText.setFocusable(true);
        mCountEditText.setFocusableInTouchMode(true);
        mCountEditText.requestFocus();
        // Replaces the 6-character limit set in AddStockCodeLayout with a 100-character one.
        mStockCodeEditText.setFilters(new
                InputFilter[]{
                new InputFilter.LengthFilter(100)
        });
    }

    @Override
    public void SetReqDwRect(String[][] pDwRect, int nIndex, int nKYIndex) {
        // Trade data is cleared before the new unit table and indexes are stored.
        ClearTradeData(2, -1, 0);
        // 单位
        pageData.m_pDwRect = pDwRect;

        // 单位选择索引
        m_nSelectIndex4 = nIndex;

        // 可用选择索引
        m_nKYindex = nKYIndex;
    }

    protected void doSetLableValue(boolean bQueryreq, boolean bSetValue,
                                          boolean bBuySell, Req req) {
        if (!bQueryreq) {
            if (!bBuySell) {

                if (mMoneyTextView != null)
                    mMoneyTextView.setText(m_sStrMoneyText);

                // Shows "0" rather than a blank when a stock is chosen but no amount has arrived.
                if (mMoneyTextValue != null)
                    mMoneyTextValue
                            .setText((Pub
                                    .IsStringEmpty(m_sStrMoneyTextValue) && !Pub
                                    .IsStringEmpty(m_sStockCode)) ? "0"
                                    : m_sStrMoneyTextValue);
            } else {

                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                if (mMoneyTextView != null)
                    mMoneyTextView.setVisibility(View.INVISIBLE);
                if (mMoneyTextValue != null)
                    mMoneyTextValue.setVisibility(View.INVISIBLE);

            }
            if (mMoneyBuyTextView != null)
                mMoneyBuyTextView.setText(m_sStrMoneyBuyText);

            if (mMoneyBuyTextValue != null) {
                mMoneyBuyTextValue.setText(formatDanWei(
                        m_sStrMoneyBuyTextValue, 2)); //可买
                SetVolumeByTextViewClick(mMoneyBuyTextValue);   //可买部分内容设置点击事件
            }

        } else {
            // Query mode sends only when no refresh is being created and a request is given; the
            // request is marked background first.
            if (!m_isCreateReqJyRefresh) {
                if (req != null) {
                    req.IsBg = true;
                    req.sendData();
                }
            }
        }

    }
    @Override
    public void BackPage() {
        // 是否有显示键盘，没有则是直接退出页面
        if (!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout())) {
            // With the keyboard showing, the first back press only hides it.
            if (m_pCallBack.getKeyBoard().isShowing()) {
                m_pCallBack.getKeyBoard().hideKeyboard();
                return;
            }
        }

        // Reads the passed code and account params with true, the same call SetReqStockCode uses,
        // before the page is left.
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
        // Refreshing is cancelled before the page goes away.
        CancelRefreshStock();
        super.BackPage();
    }

    public void AddStockCodeLayout() {// 添加股票代码
        mStockCodeLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_stockcode"));
        mStockCodeLayout.setId(mStockCodeLayout.hashCode());

        mStockCodeEditText = (tztEditText) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_edit_stockcode"));
        mStockCodeEditText.setId(mStockCodeEditText.hashCode());
        // Number-only input, up to 6 characters, until setStockTextChange widens the limit.
        mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 设置数字输入
        mStockCodeEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        SetTextChanged(mStockCodeEditText);
        SetFocusChanged(mStockCodeEditText);
        mStockCodeEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(),
                mStockCodeEditText);
        //设置右侧图标
        AddStockCodeSelImage("tzt_edittext_dlgbg");
        mStockCodeEditText.setCheckFastDoubleClick(true);
        mStockCodeEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focusability is read before it is forced on, so the caret moves to the end only
                // on the first touch that makes the field focusable.
                boolean bStockCodeFocus = mStockCodeEditText.isFocusable();
                mStockCodeEditText.setFocusable(true);
                mStockCodeEditText.requestFocus();
                mStockCodeEditText.setFocusableInTouchMode(true);
                if (!bStockCodeFocus) {
                    mStockCodeEditText.setSelection(mStockCodeEditText
                            .getText().toString().length());
                }

                setStockEditText("m_stockcodeEditText.setOnTouchListener");
                // Returning false lets the field's own touch handling run as well.
                return false;
            }
        });
    }

    public void AddStockCodeSelImage(String sImageDrawable) {
        // The right-hand picker icon is added only on phones, only for page types 4003 to 4006,
        // and not for the two QuanShangID and page type pairs that break out early.
        switch (pageData.m_nPageType) {
            case 4003:
            case 4004: {
                if (Rc.cfg.IsPhone) {
                    if (Rc.cfg.QuanShangID == 2700
                            && pageData.m_nPageType == 4004)
                    {
                        break;
                    }

                    mStockCodeEditText.SetAddRightImg(getResources()
                                    .getDrawable(
                                            Pub.getDrawabelID(
                                                    getContext(),
                                                    sImageDrawable)), true);
                    mStockCodeEditText
                            .setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

                                @Override
                                public void OnClickLeftImage() {

                                }

                                @Override
                                public void OnClickRightImage() {

                                    // Fast double clicks are ignored, and the picker opens only
                                    // when m_nSelectIndex6 is 0.
                                    if (!mStockCodeEditText
                                            .isFastDoubleClick()
                                            && m_nSelectIndex6 == 0) {

                                        OnClickRightImage2();
                                    }
                                }
                            });
                }
                break;
            }
            case 4005:
            case 4006: {
                if (Rc.cfg.IsPhone) {
                    if (Rc.cfg.QuanShangID == 1100
                            && pageData.m_nPageType == 4005)
                    {
                        break;
                    }

                    mStockCodeEditText.SetAddRightImg(getResources()
                                    .getDrawable(
                                            Pub.getDrawabelID(
                                                    getContext(),
                                                    sImageDrawable)), true);
                    mStockCodeEditText
                            .setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

                                @Override
                                public void OnClickLeftImage() {

                                }

                                @Override
                                public void OnClickRightImage() {
                                    if (!mStockCodeEditText
                                            .isFastDoubleClick()
                                            && (m_nSelectIndex6 == 0 || pageData.m_nPageType == 4006)) {
                                        OnClickRightImage1();
                                    }
                                }
                            });
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 初始化股东帐号
     */
    public void AddStockAccountLayout() {// 添加股东帐号
        mAccountLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_linear_account"));
        // Without the account row nothing else is set up, and the account view is then never bound
        // here.
        if (mAccountLayout == null)
            return;
        mAccountTextView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(),
                        "tzt_trade_widgetspinner_account"));
        mAccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
        mAccountTextView.setOnClickListener(pClkListener);
        mAccountTextView.setId(mAccountTextView.hashCode());
        mAccountTextView.setTextColor(_nCustomSpinnerColor);
        // The row is hidden but stays wired to pClkListener.
        if(!m_bHaveGDAccount){
            //不支持股东账号
            mAccountLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 加载委托方式
     */
    protected void AddShiJiaWeiTuoView() {// 添加时价委托
        m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_shujiaweituo"));
        // Both market tables are loaded even without the layout, because setShiJiaWeiTuo reads
        // them.
        String pMapSortValue2 = Rc.getMapValue().get("tztstockpricetypehz", 4);
        m_aShangHaiArray = Pub.SplitStr2Array(pMapSortValue2);

        String pMapSortValue3 = Rc.getMapValue().get("tztstockpricetypesz", 4);
        m_aShenZhengArray = Pub.SplitStr2Array(pMapSortValue3);

        if (m_ShiJiaWeiTuoLayout != null) {
            m_sWeiTuoFangShiTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_shujiaweituo"));
            m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg4);
            m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);

            m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);

            if(!m_bHaveWTFS){
                //如果不支持，模块就隐藏，不显示
                m_ShiJiaWeiTuoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * sStock must be non-null. Each table entry is {label, price type}, and type "0" means a limit
     * order.
     */
    public void setShiJiaWeiTuo(String sStock) {
        m_bIsPriceToChangeCount = true;
        //设置委托方式类型
        if (sStock.startsWith("SH")) {        //上海
            m_aUseShiJiaArray = m_aShangHaiArray;
        } else if (sStock.startsWith("SZ")) {//深圳
            m_aUseShiJiaArray = m_aShenZhengArray;
        } else {                                    //限价
            m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
        }
        // Page type 4004 always uses the limit order, whatever the market.
        if(pageData.m_nPageType == 4004){
            m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
        }
        if (m_sWeiTuoFangShiTextView != null) {
            //设置初始值
            if (m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex7 < m_aUseShiJiaArray.length) {
                m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex7][0]);
                m_sWeiTuoFangShiTextView.setTextColor(this._nCustomSpinnerSelColor);
                m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex7][1];
                //0--非市价委托，设置价格栏填写默认价格
                //其他--市价委托，设置价格栏为禁用
                if (!m_sPriceType.equals("0")) {
                    mPriceEditText.setText("市价委托");
                    mPriceEditText.setClickable(false);
                    mPriceEditText.setEnabled(false);
                    mPriceEditText.setFocusable(false);
                }else{
                    // The stored price is put back only when m_bWeiTuoFangShiBool is set.
                    if(m_bWeiTuoFangShiBool)
                        setPriceEditText(m_sPrice, "setShiJiaWeiTuo");
                    mPriceEditText.setClickable(true);
                    mPriceEditText.setEnabled(true);
                    mPriceEditText.setFocusable(true);
                }
            }
        }
        //设置图标的背景
        if(m_LayoutPriceSub != null)
            m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
        if(m_LayoutPriceAdd != null)
            m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
    }

    /**
     * 价格输入框的+-图标，根据市价委托是否可用显示不同的图标
     * @param nType 0--减， 1--加
     */
    public int getPriceBtnBgResid(int nType)
    {
        // Under a market order both buttons use the disabled drawables. Other page types return 0,
        // which makes setBackgroundResource remove the background.
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            {
                if (nType == 0) {   //减图标
                    if (isShiJiaWeiTuo())
                        return Pub.getDrawabelID(getContext(), "tzt_arrowdisenablesubbg_hkstock");
                    else
                        return Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
                } else {            //加图标
                    if (isShiJiaWeiTuo())
                        return Pub.getDrawabelID(getContext(), "tzt_arrowdisenableaddbg_hkstock");
                    else
                        return Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
                }
            }
            case 4002:
            case 4004:
            case 4006:
            {
                if (nType == 0) {
                    if (isShiJiaWeiTuo())
                        return Pub.getDrawabelID(getContext(), "tzt_arrowdisenablesubbg_hkstock");
                    else
                        return Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock");
                } else {
                    if (isShiJiaWeiTuo())
                        return Pub.getDrawabelID(getContext(), "tzt_arrowdisenableaddbg_hkstock");
                    else
                        return Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock");
                }
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * 数量输入框的+-的加减图标，根据交易类型不同显示不同图标
     * @param nType 0--减， 1--加
     */
    public int getCountBtnBgResid(int nType)
    {
        // Same buy and sell grouping as getPriceBtnBgResid, but the order type does not change
        // these icons. Other page types return 0.
        switch (pageData.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            {
                if (nType == 0) {   //减图标
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuysubbg_hkstock");
                } else {            //加图标
                    return Pub.getDrawabelID(getContext(), "tzt_arrowbuyaddbg_hkstock");
                }
            }

            case 4002:
            case 4004:
            case 4006:
            {
                if (nType == 0) {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowsellsubbg_hkstock");
                } else {
                    return Pub.getDrawabelID(getContext(), "tzt_arrowselladdbg_hkstock");
                }
            }

            default: {
                return 0;
            }
        }
    }

    /**
     * 三个框之间的上下的按钮size
     */
    @Override
    public int getAddAndSubSize(){
        // Fixed at 50 dp, converted to pixels by record.Dip2Pix.
        return record.Dip2Pix(50);
    }
}
