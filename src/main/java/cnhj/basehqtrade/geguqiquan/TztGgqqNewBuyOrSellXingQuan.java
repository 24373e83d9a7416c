/*
 * Drives an option exercise order screen, from choosing a contract to sending the order. A
 * contract code comes in as a page parameter or is picked after tapping the code view. A 5402
 * query then loads the contract's name, account type, unit, exercise price, out-of-price flag and
 * price step. One match fills these fields at once. Several matches open a pick list, and the
 * choice comes back through DealDialogAction 907. A quote request 33 then fills the name and
 * five-level view, and a 5406 answer shows the maximum exercisable count. GoToTradeInfo checks the
 * inputs, builds pEntrustStruct and asks for confirmation. Once m_bDataPrepared is set, createReq
 * sends 5404, which writes the struct into the request and then discards it.
 */
package cnhj.basehqtrade.geguqiquan;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustNewGGQQStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPushType;

/*
 * 期权行权委托界面
 */
public class TztGgqqNewBuyOrSellXingQuan extends TztGgqqNewBuyOrSellBase {
    /**
     * Shows the "max exercisable" count from the 5406 answer; ClearTradeMax blanks it on the UI
     * thread.
     */
    private TextView	   m_pMaxTradeView;
    /**
     * Exercise price taken from the contract row (5402 answer or list pick) and shown in the
     * disabled price field. GoToTradeInfo reads it back from that field, and the Clear methods
     * reset it to "".
     */
    private String m_sXingQuanPrice = "";
    /**
     * Order fields captured when the confirmation is built; setEntrust writes them into the 5404
     * request and then sets this back to null.
     */
    public TztEntrustNewGGQQStruct pEntrustStruct;

    /**
     * A code counts as complete only when it is exactly m_nStockReqLength (8) characters long,
     * which is checked before it is shown or queried. Prices use 4 decimals and a step count of 1.
     */
    public TztGgqqNewBuyOrSellXingQuan(Activity context, tztRelativeLayout.RootContainerCallBack callback, int layoutId, CRect rect) {
        super(context,callback,layoutId,rect);
        moveStep = 1;
        dotValid	   = 4;//小数位数
        m_nStockReqLength	= 8;
        setTitle();
    }

    /**
     * Dialog 901 is the plain message box used by this screen, so nothing happens when it closes.
     * Dialog 907 is the contract pick list; every other dialog goes to the base class.
     */
    public void  DealDialogAction(int dialogind,int which,String text)
    {
        if(dialogind == 901)
        {

        }
        else if(dialogind == 907)
        {
            // Row 0 of the list is the header, as in OnGetContract where a two-row grid keeps its
            // data in row 1, so any pick below 1 is ignored.
            if(which < 1 || m_aStockList == null || m_aStockList.length < 0 || m_nALStockCodeIndex < 0 || m_nALStockCodeIndex >= m_aStockList[which].length || m_nALWTAccountTypeIndex < 0|| m_nALWTAccountTypeIndex >= m_aStockList[which].length )
                return;
            m_StockCode = m_aStockList[which][m_nALStockCodeIndex];
            m_StockType = m_aStockList[which][m_nALWTAccountTypeIndex];
            m_WTACCOUNTTYPE  = m_aStockList[which][m_nALWTAccountTypeIndex];
            m_sStockName = m_aStockList[which][m_nALStockNameIndex];
            // Records which code has loaded contract data; GoToTradeInfo refuses to continue
            // unless this still equals m_StockCode.
            m_SuccStockCode = m_StockCode;
            if(m_nALOptionUnitIndex >= 0 && m_nALOptionUnitIndex< m_aStockList[which].length)
            {
                // Quantity per contract; a parsed value of 0 or below is replaced by 1.
                m_nContractUnit = Pub.parseFloat(m_aStockList[which][m_nALOptionUnitIndex]);
                if(m_nContractUnit <= 0)
                {
                    m_nContractUnit = 1;
                }
            }
            if(m_nALOptionTypeIndex >= 0 && m_nALOptionTypeIndex< m_aStockList[which].length)
            {
                m_sOptionType = m_aStockList[which][m_nALOptionTypeIndex];
            }

            if (m_pContractCodeSpinnerView != null && !Pub.IsStringEmpty(m_StockCode))
                m_pContractCodeSpinnerView.setText(m_StockCode);
            if(m_nALExercisePriceIndex >= 0 && m_nALExercisePriceIndex< m_aStockList[which].length)
            {
                m_sXingQuanPrice = m_aStockList[which][m_nALExercisePriceIndex];
            }
            // Only the exact text "1" marks the contract as out of the money. An empty value, any
            // other value or a missing column leaves it false, and only true adds the warning line
            // in the confirmation.
            if(m_nALOutOfPriceIndex >= 0 && m_nALOutOfPriceIndex< m_aStockList[which].length)
            {
                String sOutOfPriceFlag = m_aStockList[which][m_nALOutOfPriceIndex];
                if(Pub.IsStringEmpty(sOutOfPriceFlag))
                {
                    m_bIsOutOfPrice = false;
                }
                else if(sOutOfPriceFlag.equals("1"))
                {
                    m_bIsOutOfPrice = true;
                }
                else
                {
                    m_bIsOutOfPrice = false;
                }
            }
            else
            {
                m_bIsOutOfPrice = false;
            }

            // The price-step column goes to SetPrice only when that column exists in the picked
            // row.
            if(m_nALPriceValidIndex >= 0 && m_nALPriceValidIndex< m_aStockList[which].length)
            {
                SetPrice(  m_aStockList[which][m_nALPriceValidIndex]);
            }
            // Dropping the list means a later 907 pick is rejected by the guard above. The fresh
            // 5402 Req then runs the same post-query step as a direct answer (name, exercise
            // price, quote 33, trend) without a new server query.
            m_aStockList = null;
            StartRefreshStock();
            Req req = new Req(5402,Req.TRADE,this,8);
            doDealAfterGetData(req);
        }
        else
            super.DealDialogAction(dialogind,which,text);

    }
    //通过参数取得代码、窗口等信息
    public void getStockFromParam()
    {
        // The option code param is read once with false to test whether it exists, then with true
        // to take it. A trailing "&" is stripped, so "10000001&" becomes "10000001".
        super.getStockFromParam();
        String code = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", false);
        if(!Pub.IsStringEmpty(code))
            m_StockCode = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", true);
        if(!Pub.IsStringEmpty(m_StockCode) && m_StockCode.endsWith("&"))
            m_StockCode = m_StockCode.substring(0,m_StockCode.length()-1);
    }

    @Override
    public void initShowItems() {
        super.initShowItems();
        // With no entrust-mode row, initHeight does not reserve the extra row that m_bHaveWTFS
        // would add.
        m_bHaveWTFS = false;
    }

    /**
     * Input area height is 6.5 rows plus optional rows, and the pager gets the rest of the body.
     * For example, with a row height of 40 and only m_bHaveCangWei set: 240 + 20 + 20 = 280.
     */
    public void  initHeight()
    {
        m_nToolBarHeight = 0;
        editTextHeight = this.m_nRowHeight;
        topInputHeight = editTextHeight * 6;
        topInputHeight += editTextHeight / 2;
        if (m_bHaveWTFS)
            topInputHeight += editTextHeight;
        if (m_bHaveCangWei)
            topInputHeight += editTextHeight / 2;
        if (m_bHaveGDAccount)
            topInputHeight += editTextHeight;
        if (m_bHaveUseAbleMoney)
            topInputHeight += editTextHeight / 2;
        bottomViewPageHeight = this.GetBodyHeight() - topInputHeight - m_nToolBarHeight;

    }

    /**
     * The layout must be inflated before AddEditStockCodeViews and AddSellOrBuyViews, because both
     * look up their views in pLinearLayout.
     */
    public void onInit()
    {
        m_nToolBarHeight = 0;
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(_nBgColor);
        InitHq();
        pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_ggqqxingquan"), null);
        pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight));
        AddEditStockCodeViews();
        AddSellOrBuyViews();
        addView(pLinearLayout);
        // Empties the shared FormBase code, name and type, and reads the generic stock params with
        // true, dropping their values; the option code param is left for SetReqStockCode.
        FormBase.m_StockCode = "";
        FormBase.m_StockName = "";
        FormBase.m_byteStockType = 0;
        TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
        TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

        if(m_bHaveViewPage)
        {
            initViewPager();
        }
        else
        {
            initChiCangWebView("tztjymychicang");
        }

        // The empty Req passes through the five-level and post-data refresh to draw the initial
        // blank state; any exception here is ignored.
        try {
            InitHq();
            doDealAfterGetDataWuDang(new Req());
            dealAfterGetData( new Req());
        } catch (Exception e) {

        }
    }

    public void AddEditStockCodeViews()
    {
        super.AddEditStockCodeViews();
        AddContractNameViews();
        AddTradeMaxViews();
        // The price is the contract's exercise price loaded from data, so the field is not
        // editable.
        m_priceEditText.setEnabled(false);
    }

    protected void AddStockCodeLayout()
    {
        m_stockcodeLayout = (LinearLayout) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_stockcode"));
        // Gives the layout a runtime id derived from its hash code.
        m_stockcodeLayout.setId(m_stockcodeLayout.hashCode());

        m_pContractCodeSpinnerView = (TextView) pLinearLayout
                .findViewById(Pub.getViewID(getContext(), "tzt_trade_textview_stockcode"));
        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() == m_nStockReqLength)
            m_pContractCodeSpinnerView.setText(m_StockCode);

        // Tapping the code view sends the holdings query 5456 in the foreground; its answer is not
        // handled in this class, so it falls to the base getData.
        m_pContractCodeSpinnerView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CreateChiCangReq(false);
            }
        });

        if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() == m_nStockReqLength)
            m_pContractCodeSpinnerView.setText(m_StockCode);
    }

    private void AddContractNameViews()
    {
        m_pContractNameView	= (TextView)pLinearLayout.findViewById(Pub.getViewID(this.getContext(), "tzt_trade_widgetspinner_contractname"));
    }

    private void AddTradeMaxViews()
    {
        m_pMaxTradeView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_tetxview_maxxingquan"));
    }

    /**
     * Only page type 17618 is handled; any other type returns without sending, though
     * m_bHaveSending has already been set.
     */
    public void createReq(boolean IsBg)
    {
        m_bHaveSending = true;
        Req req = null;
        switch(pageData.m_nPageType)
        {
            case 17618:
            {
                // Before an order is prepared: an incomplete code sends the no-link request and
                // stops. The price-to-count mode sends the max-count request and leaves req null,
                // so nothing else goes out. Otherwise the contract query 5402 is sent.
                if(!m_bDataPrepared)
                {
                    createReqOnInitOrRefreshWebLayout(IsBg);
                    if(Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength)
                    {
                        createReqWithoutLink();
                        return;
                    }
                    if(m_bIsPriceToChangeCount && m_priceEditText != null)
                    {
                        createBuyMaxCountReq(IsBg);
                        break;
                    }

                    if(!Pub.IsStringEmpty(m_StockCode))
                        req = new Req(5402,Req.TRADE,this,8);
                }
                else
                {
                    // After confirmation the order request 5404 is sent, with retry turned off for
                    // it.
                    req = new Req(5404,Req.TRADE,this,8);
                    req.IsRetry = false;
                }
                break;
            }
            default:
                return;
        }
        if(req != null)
        {
            req.IsBg = IsBg;
            req.sendData();
        }
    }
    public void CreateChiCangReq(boolean IsBg) {
        Req req = new Req(5456, Req.TRADE, this, 8);
        req.IsBg = IsBg;
        req.sendData();
    }

    /**
     * Builds the request body for each action. The helpers write their fields through addFunction
     * and SetString and return null.
     */
    public byte[] setData(Req req) throws Exception
    {
        switch(req.action)
        {
            case 5402:
            {
                return setQueryBaseInfo(req);
            }
            case 5404:
            {
                return setEntrust(req);
            }
            case 5406:
            {
                return setQueryCanCount(req);
            }
            default:
            {
                return super.setData(req);
            }
        }
    }



    //合约基本信息查询
    protected byte[] setQueryBaseInfo(Req req) throws Exception
    {
        // Any exception is only logged, and the request is still sent with whatever fields were
        // set.
        try {
            req.addFunction();
            req.SetString("optioncode", m_StockCode);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }


    //获取最大可行数量
    protected byte[] setQueryCanCount(Req req) throws Exception
    {
        // WTAccount is added only when the config has an account for this account type. Direction,
        // open/close type and covered flag come from the page type, and entrustprop is fixed at
        // "100".
        try {
            req.addFunction();
            String wtAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(wtAccount))
                req.SetString("WTAccount", wtAccount);
            req.SetString("wtaccounttype", m_WTACCOUNTTYPE);
            req.SetString("optioncode", m_StockCode);
            req.SetString("Price", m_Price);
            req.SetString("Direction", getDirection(pageData.m_nPageType));
            req.SetString("octype", getOCType(pageData.m_nPageType));
            req.SetString("coveredflag", geCoveredFlag(pageData.m_nPageType));
            req.SetString("entrustprop", "100");
            req.SetString("optiontype", m_sOptionType);
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }
    //委托下单
    protected byte[] setEntrust(Req req) throws Exception {
        // Nothing is written unless a filled struct exists. Clearing the struct and
        // m_bDataPrepared afterwards sends the next createReq back to the query path, so one
        // confirmation yields one order request.
        if(pEntrustStruct != null && !pEntrustStruct.isEntrustStructEmpty())
        {
            try {
                req.addFunction();
                if(!Pub.IsStringEmpty(pEntrustStruct.getWTAccount()))
                    req.SetString("WTAccount", pEntrustStruct.getWTAccount());
                req.SetString("wtaccounttype", pEntrustStruct.getWTAccountType());
                req.SetString("optioncode", pEntrustStruct.getOptioncode());
                req.SetString("volume", pEntrustStruct.getVolume());
                req.SetString("Price", pEntrustStruct.getPrice());
                req.SetString("Direction", pEntrustStruct.getDirection());
                req.SetString("octype", pEntrustStruct.getOctype());
                req.SetString("coveredflag", pEntrustStruct.getCoveredflag());
                req.SetString("entrustprop", pEntrustStruct.getEntrustprop());
                req.SetString("optiontype", pEntrustStruct.getOptiontype());
            }
            catch (Exception e)
            {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            pEntrustStruct = null;
            m_bDataPrepared = false;
        }
        return null;
    }

    /**
     * Answers arrive off the UI thread, so view changes are posted with runOnUiThread.
     */
    public synchronized void getData(final Req req) throws Exception
    {
        switch(req.action)
        {
            case 5402:
            {
                // When several contracts matched, a pick list is now showing; the flag is reset
                // and the method returns before the "no record" dialog and the common tail below.
                boolean iCanChange = OnGetContract(req);
                if( m_bShowPopWindowsStcokList )
                {
                    m_bShowPopWindowsStcokList = false;
                    return;
                }
                if(!iCanChange)
                {
                    startDialog(901,"", "查无记录！",1);
                    return ;
                }
                ChangeListPageTrend(req);
                break;
            }
            case 5406:
            {
                OnGetMaxCount(req);
                break;
            }
            case 5404:
            {
                // After the order answer, the pager moves to page 2. Without a pager, the holdings
                // web view runs its GoBackOnLoad script instead.
                getEntrust(req);
                   if(m_bHaveViewPage)
                    {
                        m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                currIndex = 2;
                                viewPager.setCurrentItem(currIndex);           //设置当前页
                            }
                        });
                    }
                    else
                    {
                        if(m_pChiCangWebLayout != null)
                            m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
                    }
                break;
            }
            case 33:
            {
                // Quote answer: parsed here, then the five-level view and the contract name are
                // updated on the UI thread.
                getQueryWeituoPrice33(req);
                m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        doDealAfterGetDataWuDang(req);
                        if(m_pContractNameView != null)
                            m_pContractNameView.setText(m_sStockName);
                    }
                });
                break;
            }
            default:
            {
                super.getData(req);
                return;
            }
        }
        // Common tail for actions 5402, 5406, 5404 and 33; the default branch has already returned
        // to the base class.
        dealAfterGetData(req);
        try
        {
            initData() ;
        }
        catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        repaint();
    }

    /**
     * Returns false when there is no grid, no data row or an exception. For example, a missing
     * name column stays at -1, throws on indexing, and the catch turns that into false.
     */
    private boolean OnGetContract(final Req req)
    {
        int nIndOptionCode = -1;
        int nIndOptionName = -1;
        int nIndOptionUnit = -1;
        int nIndWTACCOUNTTYPE  = -1;
        int nIndOptionType = -1;
        int nIndExercisePrice = -1;
        try{
            // Option-named column keys are tried first; for code, name and unit, the
            // contract-named keys are the fallback when the first lookup gives -1.
            nIndOptionCode =  req.Ans.GetInt("OptionCodeIndex",nIndOptionCode);
            nIndOptionName =  req.Ans.GetInt("OptionNameIndex",nIndOptionName);
            nIndOptionUnit =  req.Ans.GetInt("OptionUnitIndex",nIndOptionUnit);
            nIndWTACCOUNTTYPE =  req.Ans.GetInt("WTACCOUNTTYPEINDEX",nIndWTACCOUNTTYPE);
            nIndOptionType =  req.Ans.GetInt("OptionTypeIndex",nIndOptionType);
            nIndExercisePrice =  req.Ans.GetInt("ExercisePriceIndex",nIndExercisePrice);

            if(nIndOptionCode < 0)
                nIndOptionCode =  req.Ans.GetInt("ContractCodeIndex",nIndOptionCode);
            if(nIndOptionName < 0)
                nIndOptionName =  req.Ans.GetInt("ContractNameIndex",nIndOptionName);
            if(nIndOptionUnit < 0)
                nIndOptionUnit =  req.Ans.GetInt("ContractCompanyIndex",nIndOptionUnit);
            m_nOutOfPriceIndex = req.Ans.GetInt("OutOfPriceIndex",-1);


            m_nPriceValidIndex = req.Ans.GetInt("OptpriceStepindex", -1);

            String sData = req.Ans.GetString("Grid");
            if(sData == null)
                return false;

            // The grid text is split into rows, using the count of carriage returns (char 13) as
            // the row count.
            final  String[][] pList = Req.parseDealInfo(sData,Req.CharCount(sData,(char)13));
            if(pList == null)
                return false;
            // Two rows means a header plus one contract, which is loaded at once. A single header
            // row counts as success only if an account type is already known, and it changes no
            // fields.
            if(pList.length == 2 || (pList.length == 1 && !Pub.IsStringEmpty(m_WTACCOUNTTYPE))   )
            {
                if(pList.length == 2)
                {
                    // The name, code and account-type columns are not bounds-checked here; a bad
                    // index throws and is caught below.
                    m_sStockName = pList[1][nIndOptionName];
                    m_StockCode = pList[1][nIndOptionCode];
                    m_WTACCOUNTTYPE  = pList[1][nIndWTACCOUNTTYPE];
                    m_SuccStockCode = m_StockCode;
                    if(nIndOptionUnit >= 0 && nIndOptionUnit< pList[1].length)
                    {
                        m_nContractUnit = Pub.parseFloat(pList[1][nIndOptionUnit]);
                        if(m_nContractUnit <= 0)
                        {
                            m_nContractUnit = 1;
                        }
                    }
                    if(nIndOptionType >= 0 && nIndOptionType< pList[1].length)
                    {
                        m_sOptionType = pList[1][nIndOptionType];
                    }
                    if(nIndExercisePrice >= 0 && nIndExercisePrice< pList[1].length)
                    {
                        m_sXingQuanPrice = pList[1][nIndExercisePrice];
                    }
                    if(m_nOutOfPriceIndex >= 0 && m_nOutOfPriceIndex< pList[1].length)
                    {
                        String sOutOfPriceFlag = pList[1][m_nOutOfPriceIndex];
                        if(Pub.IsStringEmpty(sOutOfPriceFlag))
                        {
                            m_bIsOutOfPrice = false;
                        }
                        else if(sOutOfPriceFlag.equals("1"))
                        {
                            m_bIsOutOfPrice = true;
                        }
                        else
                        {
                            m_bIsOutOfPrice = false;
                        }
                    }
                    else
                    {
                        m_bIsOutOfPrice = false;
                    }
                    if(m_nPriceValidIndex >= 0 && m_nPriceValidIndex< pList[1].length)
                    {
                        SetPrice(  pList[1][m_nPriceValidIndex]);
                    }
                }

            }
            else if(pList.length > 2)
            {
                // Saves the column indexes so DealDialogAction 907 can read the chosen row later,
                // after this answer has been handled.
                m_nALWTAccountTypeIndex = nIndWTACCOUNTTYPE;
                m_nALStockCodeIndex = nIndOptionCode;
                m_nALStockNameIndex = nIndOptionName;
                m_nALOptionUnitIndex = nIndOptionUnit;
                m_nALOptionTypeIndex = nIndOptionType;
                m_nALExercisePriceIndex = nIndExercisePrice;
                m_nALOutOfPriceIndex = m_nOutOfPriceIndex;
                m_nALPriceValidIndex = m_nPriceValidIndex;
                m_pCallBack.getActivity().runOnUiThread(new Runnable(){
                    public void run() {
                        ClearCodeInfo();

                        // Pop-up sits 2dp from the left, below the title, status bar and one input
                        // row, is 60% of the body wide, and is one title height tall per data row.
                        // For example, 4 grid rows give 3 title heights.
                        CRect rect = new CRect(record.Dip2Pix(2), Rc.getTitleHeight()+ record.getTopStatusHeight()+editTextHeight,
                                GetBodyWidth()*6/10, Rc.getTitleHeight()+ record.getTopStatusHeight()+editTextHeight +
                                Rc.getTitleHeight()*(pList.length-1));
                        m_aStockList = record.getPopWindowsSelectStock(m_pLayoutBase,req,rect);
                    }
                });
                // Tells getData to stop before the "no record" dialog, because the list is being
                // shown.
                m_bShowPopWindowsStcokList = true;
            }
            else
            {
                return false;
            }
        }
        catch(Exception ex)
        {
            return false;
        }
        return true;
    }

    public void doDealAfterGetData(Req req)
    {
        switch(req.action)
        {
            case 5402:
            {
                // Account type selects the market-price order choices. The exercise price fills
                // the price field, then a quote request 33 is sent with the same background flag
                // as the answer.
                if(!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
                    setShiJiaWeiTuo(m_WTACCOUNTTYPE);
                if(m_pContractNameView != null && !Pub.IsStringEmpty(m_sStockName))
                {
                    m_pContractNameView.setText(m_sStockName);
                }
                if(m_priceEditText != null)
                {
                    m_priceEditText.setText(m_sXingQuanPrice);
                }

                Req reqTemp = new Req(33,Req.HQ,this);
                reqTemp.IsBg = req.IsBg;
                reqTemp.sendData();
                ChangeListPageTrend(req);
                break;
            }

            case 5406:
            {
                if(m_countEditText != null)
                {
                    // Both the count hint and the max label use the same formatted maximum.
                    m_countEditText.setHint("可委托:" + formatDanWei(n_sMaxCount,2));
                }
                m_pMaxTradeView.setText("最大可行:" +  formatDanWei(n_sMaxCount,2));
                String sPriceAdd;
                // With dotValid 4 the pattern is "%.4f", so a step of 0.0001 shows as "0.0001" on
                // both the add and subtract buttons.
                String formatDoc = String.format("%%.%df", dotValid);
                sPriceAdd = String.format(formatDoc, m_nPriceAdd);
                if(m_txtPriceAdd != null)
                    m_txtPriceAdd.setText(""+sPriceAdd);
                if(m_txtPriceSub != null)
                    m_txtPriceSub.setText(""+sPriceAdd);
                break;
            }
        }
        super.doDealAfterGetData(req);
    }
    public boolean  ClearTradeData(int nChangeIndex,int oldLingShiGuJiaWeiTuoIndex,int nChangeReqLength)
    {
        // The subclass fields are cleared only when the base class reports that it cleared its
        // data.
        boolean bRet =  super.ClearTradeData(nChangeIndex,oldLingShiGuJiaWeiTuoIndex,nChangeReqLength);
        if(bRet)
        {
            m_sXingQuanPrice = "";
            ClearTradeMax();
            ClearCodeName();
            ClearTradeTrend();
        }
        return bRet;
    }
    /**
     * Also blanks the exercise price, max count, contract name and trend view. The view changes
     * are posted to the UI thread because this runs from answer handling too.
     */
    public void  ClearCodeInfo()
    {
        super.ClearCodeInfo();
        m_sXingQuanPrice = "";
        ClearTradeMax();
        ClearCodeName();
        ClearTradeTrend();
    }

    private void ClearTradeMax()
    {
        m_pCallBack.getActivity().runOnUiThread(new Runnable(){
            public void run() {
                if(m_pMaxTradeView != null)
                {
                    m_pMaxTradeView.setText("");
                }
            }
        });
    }
    private void ClearCodeName()
    {
        m_pCallBack.getActivity().runOnUiThread(new Runnable(){
            public void run() {
                if(m_pContractNameView != null)
                {
                    m_pContractNameView.setText("");
                }
            }
        });
    }
    private void ClearTradeTrend()
    {
        // Only pager page 0 holds the trend view. Like the other Clear methods, this posts to the
        // UI thread, since an order answer arrives on the link thread.
        m_pCallBack.getActivity().runOnUiThread(new Runnable(){
            public void run() {
                if(listPager != null && listPager.size()>0)
                {
                    // Clearing sets the trend layout's stock struct to null with 0.
                    Object view=listPager.get(0);
                    if (view instanceof GjscTradeTrendLayout)
                    {
                        ((GjscTradeTrendLayout)view).setStockStruct(null,0);
                    }
                }
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows dialog 901 and stops. The order is: loaded
     * code matches current code, code is numeric, volume is an integer, then the price is a number
     * other than 0. For example, "0.0000" fails the last check.
     */
    public void GoToTradeInfo()
    {
        m_sXingQuanPrice = m_priceEditText.getText().toString();
        m_Volume	= m_countEditText.getText().toString();
        if(Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_StockCode))
        {
            startDialog(901,record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。",3);
            return;
        }
        if(!Pub.IsNumber(m_StockCode))
        {
            startDialog(901,"温馨提示", "请输入证券代码",3);
            return ;
        }
        if(!Pub.IsIntFormat(m_Volume,true))
        {
            startDialog(901,"温馨提示", "数量错误，请重新输入",3);
            return ;
        }
        if(!Pub.IsFloatFormat(m_sXingQuanPrice, true)||Pub.parseFloat(m_sXingQuanPrice)==0)
        {
            startDialog(901,"温馨提示", "行权价格错误",3);
            return;
        }
        String InfoText = "";
        record.CloseSysKeyBoard();
        String wtAccount	= Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
        boolean isWtAccountEmpty =	Pub.IsStringEmpty(wtAccount);
        if(!isWtAccountEmpty)
            InfoText += "委托账号：" + wtAccount;
        InfoText += "\r\n合约代码：" + m_StockCode;
        InfoText += "\r\n合约名称：" + m_sStockName;
        InfoText += "\r\n委托价格：" +  m_sXingQuanPrice;
        InfoText += "\r\n委托数量：" +  m_Volume;
        InfoText += "\r\n";

        String WarningText = "";
        // A volume above the known maximum only adds a warning; for example, volume 10 with max 5
        // warns but still allows confirmation.
        if(!Pub.IsStringEmpty(n_sMaxCount) && (Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount)))
            WarningText += "委托数量大于最大可行，";
        if(!Pub.IsStringEmpty(WarningText))
            WarningText += "交易可能不会成功。";
        if(!Pub.IsStringEmpty(WarningText))
            InfoText += "\r\n"+ "$#" +WarningText+ "\r\n";
        InfoText += "\r\n确认进行该委托?";
        // The struct is built from the same values shown in the dialog, so the 5404 request
        // carries exactly what the user confirmed.
        setTradeEntrustStruct();
        if(m_bIsOutOfPrice)
        {
            InfoText += "\r\n$#该合约为严重价外期权";
        }
        // The dialog id is the page type, the same value createReq switches on.
        startDialog(pageData.m_nPageType,"确认信息", InfoText,0);
    }
    public void setTradeEntrustStruct()
    {
        // On any exception the struct is replaced by a new one, discarding fields set before the
        // failure.
        pEntrustStruct = new TztEntrustNewGGQQStruct();
        try {
            String wtAccount	= Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
            if (!Pub.IsStringEmpty(wtAccount))
                pEntrustStruct.setWTAccount(wtAccount);
            pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
            pEntrustStruct.setOptioncode(m_StockCode);
            pEntrustStruct.setVolume(m_Volume);
            pEntrustStruct.setPrice(m_sXingQuanPrice);
            pEntrustStruct.setDirection(getDirection(pageData.m_nPageType));
            pEntrustStruct.setOctype(getOCType(pageData.m_nPageType));
            pEntrustStruct.setCoveredflag(geCoveredFlag(pageData.m_nPageType));
            pEntrustStruct.setEntrustprop("100");
            pEntrustStruct.setOptiontype(m_sOptionType);
        }
        catch (Exception e)
        {
            pEntrustStruct = new TztEntrustNewGGQQStruct();
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    @Override
    public void SetReqStockCode() {
        // The option code param is only peeked here (false). With none, the current state is
        // simply queried again.
        String temp6 = "";
        if (!Pub.IsStringEmpty(
                TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", false)))
            temp6 = TztDealPassParam.GetParam("PARAM_GGQQ_OPTIONCODE", false);
        if( !Pub.IsStringEmpty(temp6) && temp6.endsWith("&"))
            temp6 = temp6.substring(0,temp6.length()-1);
        if(Pub.IsStringEmpty(temp6))
        {
            createReq(false);
            return;
        }
        // The code is cleared first, then the param is taken by getStockFromParam, and the
        // stripped value is used as the code.
        ClearCodeInfo();
        getStockFromParam();
        m_StockCode =  temp6;
        m_CanSearch = true;
        if(m_bHaveViewPage)
        {
            if( ! Pub.IsStringEmpty(temp6))
            {
                // When the param's subtype is a deal-report push type, the pager shows page 2, or
                // reloads page 2's web layout if it is already shown, instead of querying the
                // contract.
                if(TztPushType.isChengJiaHuiBaoType(record.GetStringValueByName(temp6, "subtype", "")) && listPager != null)
                {

                    m_pCallBack.getActivity().runOnUiThread(new Runnable() {
                        public void run()
                        {
                            if(currIndex != 2)
                            {
                                currIndex = 2;
                                if(viewPager != null)
                                    viewPager.setCurrentItem(currIndex);
                            }
                            else
                            {
                                View view = listPager.get(currIndex);
                                if (view instanceof WebLayout)
                                {
                                    ((WebLayout) view).reload();
                                }
                            }
                        }
                    });
                }
                else
                {
                    m_pContractCodeSpinnerView.setText(temp6);
                    createReq(false);
                }
            }
        }
        else
        {
            m_pContractCodeSpinnerView.setText(temp6);
            createReq(false);
        }
    }
}
