/*
 * Runs a form for subscribing to, buying or redeeming a money fund, with one of three view sets
 * chosen by page type 2651, 2652 or 2653 and built from tagged views. User clicks and typed fund
 * codes go through DoThingWithViewTag, which records the starting view's tag in
 * m_sReqTypeWithViewTag and calls createReq. createReq turns that tag into a request action.
 * setData fills the request fields and getData parses the reply into fields such as
 * m_sCurFundCode, m_AyAccountList and m_AyCanDoFundCodeList before handing on to the
 * post-processing that updates the views. Orders start in GoToFundTrade, which validates the form
 * and opens a confirmation dialog. Its answer arrives in DealDialogAction, which calls
 * createReqFundTrade. The trade requests read the account row picked by m_nSelectIndex1, so an
 * account query has to fill m_AyAccountList before any order is sent.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.LinkedList;

/**
 * Each Req built here gets this layout as its third argument, and setData and getData switch on
 * that Req's action to fill the request and read its answer.
 */
public class TztTradeFundHuoBiLayout extends LayoutBase implements TradeInterface {

    /**
     * onInit runs last in the constructor, after Java has run the field initializers, so
     * pViewClkLis, pViewZhangHao and m_AyCanDoFundCodeList already exist when
     * setDoSomeThingWithPageType attaches listeners and text watchers.
     */
    public TztTradeFundHuoBiLayout(Activity context, tztRelativeLayout.RootContainerCallBack callBack, int nPageType, CRect rect)
    {
        super(context, callBack, rect, nPageType, true);
        setGravity(Gravity.LEFT);
        // Stored before setTitle and onInit, because both choose their texts and views by this
        // page type.
        pageData.m_nPageType = nPageType;
        if (Rc.cfg.QuanShangID == 1602) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
        // Runs before onInit, so pageData.m_sTitle is set when onInit builds the top label from
        // it.
        setTitle();
        //初始化界面数据
        onInit();
    }

    //界面数据字段
    //查资金账户
    public String[][] m_AyAccountList;
    /**
     * Grid from the 145 or 666 reply. Its column positions come from DealIndex.
     */
    private String[][] m_AyDealInfo;
    /**
     * Column positions read from reply headers. The value -1 means the reply gave no such column.
     */
    public int m_nStockIndex = -1;
    public int m_nAccountIndex = -1;
    public int m_nContractIndex = -1;
    public int m_nCancelIndex = -1;
    public int m_nStockNameIndex = -1;//基金名称
    public int m_nFundStateIndex = -1;//基金状态
    public int m_nPriceIndex = -1;
    public int m_nCompanyIndex = -1;
    /**
     * Limit from the 523 reply ("split_amount"). An absent or empty value becomes "0" so the limit
     * views never show an empty string after that reply.
     */
    private String m_sShangXian = "";
    /**
     * Cell at kyindex of the row whose code equals m_sCurFundCode in a 117 reply. It is "0" when
     * no such row exists during a redemption-limit query.
     */
    private String m_sShuHuiShangXian = "";

    //获取可认购、可申购、可赎回的基金代码集合
    public int m_nShowDialogType = 0; // 0 产品列表  1 股东账号
    /**
     * Code used by the account, limit and trade requests. It is written by the code field's
     * watcher, by a fund picked from the list, and by the StockCode of a 150/151 reply.
     */
    public String m_sCurFundCode = "";
    /**
     * Amount sent as Volume in every trade request. GoToFundTrade copies the amount field into it,
     * and a 150/151 reply overwrites it when it carries Price.
     */
    public String m_sCurPrice = "";
    private String m_sCurCompany = "";
    private String m_sUsablePrice = "";//可用资金
    /**
     * Tag of the view that started the latest query. createReq picks the action from it and
     * doDealAfterGetData picks its follow-up from it. An empty value means the page is being reset
     * to placeholders.
     */
    public String m_sReqTypeWithViewTag="";
    /**
     * Index into m_AyCanDoFundCodeList of the selected fund. It is set to 0 whenever the list is
     * rebuilt and by ClearTradeData, and is set from the dialog or indexOf otherwise.
     */
    private int m_nSelCanDoFundCodeIndex = -1;
    /**
     * Fund codes from the 117, 137, 664 and 665 replies. The three list views reuse it without a
     * new query while it is non-empty, and ClearTradeData does not empty it.
     */
    private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();

    private TextView m_TopLabelTextView;

    /**
     * MaxCount of the last 150/151 reply as text. It is also set to "" when a 145 reply reports no
     * rows.
     */
    protected String m_nsMaxCount;

    //根据View的标识(Tag),处理相应的事件
    //nConcrete  1 发起请求或弹出选择框   2 设置控件的文本   3 弹出股东账号选择框
    public void DoThingWithViewTag(View clkView, int nConcrete, String params)
    {
        if (clkView == null) return;
        String viewTag = (String)clkView.getTag();
        if (Pub.IsStringEmpty(viewTag)) return;
        if(viewTag.equals("gl_huobi_rengou_kerengou"))
        {
            if (nConcrete == 1) {
                // Once the list is loaded, later clicks only reopen the dialog. The list changes
                // only when a new list reply rebuilds it.
                if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                    showDialogWithCanDoFund("可认购产品", 0);
                } else {
                    // The tag is stored before createReq, which reads it. doDealAfterGetData also
                    // reads it after the reply to open the list dialog.
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if(nConcrete==2)
            {
                TztDealSysView.setText(this,viewTag,params);
            }
        }else if(viewTag.equals("gl_huobi_rengou_zhanghao")) {
            if (nConcrete == 3) {
                // Opens the account picker from m_AyAccountList. Nothing appears while that array
                // is null or empty, for example before the first account query or after
                // ClearTradeData.
                showDialogWithCanDoFund("股东账号", m_AyAccountList,1);
            } else if (nConcrete == 2) {
                TztDealSysView.setText(this, viewTag, params);
            }
        }else if(viewTag.equals("gl_huobi_rengou_jjcode")) {
            if (nConcrete == 1) {
                // Starts the account query for m_sCurFundCode. createReq skips it while that code
                // is empty.
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nConcrete == 2) {
                TztDealSysView.setText(this, viewTag, params);
            }
        }else if(viewTag.equals("gl_huobi_rengou_jine")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_rengou_jjname")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_rengou_zhijin")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_rengou_shangxian")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_shengou_kerengou")) {
            if (nConcrete == 1) {
                if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                    showDialogWithCanDoFund("可申购产品", 0);
                } else {
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if(nConcrete==2)
            {
                TztDealSysView.setText(this,viewTag,params);
            }
        }else if(viewTag.equals("gl_huobi_shengou_zhanghao")) {
            if (nConcrete == 3) {
                showDialogWithCanDoFund("股东账号", m_AyAccountList,1);
            } else if (nConcrete == 2) {
                TztDealSysView.setText(this, viewTag, params);
            }
        }else if(viewTag.equals("gl_huobi_shengou_jjcode")) {
            if (nConcrete == 1) {
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nConcrete == 2) {
                TztDealSysView.setText(this, viewTag, params);
            }
        }else if(viewTag.equals("gl_huobi_shengou_jine")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_shengou_jjname")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_shengou_zhijin")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_shengou_shangxian")) {
            // Mode 1 here comes from doDealAfterGetData after an account reply on the purchase
            // page, so the limit query follows the account query.
            if (nConcrete == 1) {
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nConcrete == 2) {
                TztDealSysView.setText(this, viewTag, params);
            }
        }else if(viewTag.equals("gl_huobi_shuhui_kerengou")) {
            if (nConcrete == 1) {
                if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                    showDialogWithCanDoFund("可赎回产品", 0);
                }else {
                    m_sReqTypeWithViewTag = viewTag;
                    createReq(false);
                }
            }else if(nConcrete==2)
            {
                TztDealSysView.setText(this,viewTag,params);
            }
        }else if(viewTag.equals("gl_huobi_shuhui_zhanghao")) {
            if (nConcrete == 3) {
                showDialogWithCanDoFund("股东账号", m_AyAccountList,1);
            } else if (nConcrete == 2) {
                TztDealSysView.setText(this, viewTag, params);
            }
        }else if(viewTag.equals("gl_huobi_shuhui_jjcode")) {
            if (nConcrete == 1) {
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nConcrete == 2) {
                TztDealSysView.setText(this, viewTag, params);
            }
        }else if(viewTag.equals("gl_huobi_shuhui_jine")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_shuhui_jjname")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_shuhui_zhijin")) {
            if (nConcrete == 2)
                TztDealSysView.setText(this, viewTag, params);
        }else if(viewTag.equals("gl_huobi_shuhui_shangxian")) {
            if (nConcrete == 1) {
                m_sReqTypeWithViewTag = viewTag;
                createReq(false);
            }else if (nConcrete == 2) {
                TztDealSysView.setText(this, viewTag, params);
            }
        }
    }
    /**
     * Returns empty here, so setInquireShangXian adds no Direction field unless a subclass
     * overrides this.
     */
    protected String setDingDianDirection(){return "";};
    /**
     * List-view clicks use mode 1, which either opens the cached list or queries it.
     */
    private OnClickListener pViewClkLis = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == null) return;
            DoThingWithViewTag(v,1,"");
        }
    };
    /**
     * Account-view clicks use mode 3, which only opens the account picker.
     */
    private OnClickListener pViewZhangHao = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v == null) return;
            DoThingWithViewTag(v,3,"");
        }
    };


    //获取请求
    @Override
    public void createReq(boolean nInit)
    {
        m_bHaveSending = true ;
        Req pReq = null;
        if (m_sReqTypeWithViewTag.equals("gl_huobi_rengou_kerengou")) {
            pReq = new Req(117,Req.TRADE,this);
        } else if (m_sReqTypeWithViewTag.equals("gl_huobi_rengou_jjcode")) {
            // A code query needs a fund code. When the field is empty the request is skipped and
            // pReq stays null.
            if(!Pub.IsStringEmpty(m_sCurFundCode)) {
                pReq = new Req(150, Req.TRADE, this);
            }
        }else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_kerengou")) {
            pReq = new Req(117,Req.TRADE,this);
        } else if (m_sReqTypeWithViewTag.equals("gl_huobi_shengou_jjcode")) {
            if(!Pub.IsStringEmpty(m_sCurFundCode)) {
                pReq = new Req(150, Req.TRADE, this);
            }
        }else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_kerengou")) {
            pReq = new Req(117,Req.TRADE,this);
        } else if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_jjcode")) {
            if(!Pub.IsStringEmpty(m_sCurFundCode)) {
                pReq = new Req(151, Req.TRADE, this);
            }
        }else if(m_sReqTypeWithViewTag.equals("gl_huobi_shengou_shangxian") || m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_shangxian")) {
            // 523 is used only when QuanShangID is 3800 and m_nGuiTaiType is 2. Every other
            // configuration asks for the limit with the 117 list query, and getQueryStock then
            // reads it from the kyindex column.
            if (Rc.cfg.QuanShangID == 3800 && Rc.cfg.m_nGuiTaiType == 2) {
                pReq = new Req(523, Req.TRADE, this);
            } else {
                pReq = new Req(117, Req.TRADE, this);
            }
        }
        if (pReq != null){
            // createBackReq passes its own flag through here, while view clicks pass false.
            pReq.IsBg = nInit;
            pReq.sendData();
        }
    }
    //填入请求到Req（获取数据）
    @Override
    public byte[] setData(Req pReq) throws Exception
    {
        switch(pReq.action) {
            case 110:
                return setEntrust(pReq);
            case 117:
            // 117 and 132 share the same paging fields: start 1 and at most 1000 rows.
            case 132:
                return setQuery(pReq);
            case 137:
                break;
            case 145:
                return setQueryFunds(pReq);
            case 150://查托管证券账户
            // Both account actions send the same fields. Only the reply handling in getData and
            // doDealAfterGetData treats them alike as well.
            case 151:
                return setStockAccount(pReq);
            case 523:
                return setInquireShangXian(pReq);
            case 641://基金申购
                return setHuoBiShenGuo(pReq);
            case 642://基金赎回
                return setHuoBiShuHui(pReq);
        }
        return null;
    }

    //获取结果(处理数据)
    @Override
    public synchronized void getData(Req pReq)throws Exception
    {
        switch(pReq.action) {
            case 110:
                // An action 110 reply clears the form state before dialog 902 shows the server's
                // message.
                ClearTradeData(2, pReq.errorNo, pReq.action);
                startDialog(902, "", pReq.errorMsg, 1);
                break;
            case 117://查可交易产品信息
                getQueryStock(pReq);
                break;
            case 132:
                getQuery(pReq);
                break;
            case 137:
                getQueryEntrust(pReq);
                break;
            case 150://查托管证券账户
            case 151:
                getStockAccount(pReq);
                break;
            case 145:
                getQueryFunds(pReq);
                break;
            case 641://基金申购
            case 642://基金赎回
                getFundTrade(pReq);
                break;
            case 666://查询单品基金赎回
                getQueryFundShuHui(pReq);
                break;
            case 664://查可认购
            case 665://查可申购
                getQueryCanDoFund(pReq);
                break;
            case 523:
                getShangXian(pReq);
                break;
            default:
                return;
        }
        //这里默认为处理其它需要処理的数据
        dealAfterGetData(pReq);
        // A failure in initData is only logged, and repaint still runs.
        try {
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            e.printStackTrace();
        }
        repaint();
    }

    /**
     * Reads column positions from the answer, each -1 when absent. m_nStockIndex is taken from
     * "jjdmindex", so it replaces the value getQueryFunds read from "StockIndex".
     */
    public void DealIndex(Req pReq) throws Exception
    {
        m_nStockNameIndex = pReq.Ans.GetInt("jjmcindex",-1);//基金名称
        m_nFundStateIndex =pReq.Ans.GetInt("jjstateindex", -1);//基金状态
        m_nPriceIndex = pReq.Ans.GetInt("priceindex",-1);
        m_nCompanyIndex =  pReq.Ans.GetInt("jjgsdm",-1);//基金公司代码
        m_nStockIndex =  pReq.Ans.GetInt("jjdmindex",-1);
    }

    /**
     * A reply with no message is treated as success text. ClearTradeData runs before dialog 901,
     * so the form is already reset to placeholders when the result appears.
     */
    public void getFundTrade(Req pReq) throws Exception
    {
        if(Pub.IsStringEmpty(pReq.errorMsg)){
            pReq.errorMsg = "操作成功！";
        }

        ClearTradeData(2, pReq.errorNo, pReq.action);
        startDialog(901, record.m_sDialogTitle,  pReq.errorMsg, 1);
    }
    /**
     * The usable amount falls back to "0.000" when StockNum is absent, and is set even when the
     * grid turns out empty. DealIndex runs only when parsing returned at least one row.
     */
    private boolean getQueryFundShuHui(Req pReq) throws Exception {
        String sSum =pReq.Ans.GetString("StockNum");
        m_sUsablePrice = sSum == null ? "0.000":sSum;
        int maxCount = pReq.Ans.GetInt("MaxCount");
        if (maxCount <= 0) return true;
        String sInfo = pReq.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(sInfo))return true;
        // Passes MaxCount + 1 as the row count, as getQueryEntrust does when it skips row 0.
        m_AyDealInfo = Req.parseDealInfo(sInfo,maxCount+1);
        if(m_AyDealInfo != null && m_AyDealInfo.length > 0){
            DealIndex(pReq);
        }
        return true;
    }


    /**
     * The list is rebuilt only when the grid parses to at least one row. An empty or missing grid
     * leaves the previous list and selection in place.
     */
    private boolean getQueryCanDoFund(Req pReq) throws Exception
    {
        int maxCount = pReq.Ans.GetInt("MaxCount");
        if (maxCount <= 0) return true;
        String sInfo = pReq.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(sInfo))return true;

        String[][] ayDealInfo = Req.parseDealInfo(sInfo, maxCount);
        if(ayDealInfo!= null && ayDealInfo.length > 0) {
            m_AyCanDoFundCodeList.clear();
            m_nSelCanDoFundCodeIndex = 0;
            int ncolindex = pReq.Ans.GetInt("jjdmindex", -1);
            for (int i = 0; i < ayDealInfo.length; i++) {
                String[] sData = ayDealInfo[i];
                // Rows too short for the code column are skipped. An empty code cell is kept as an
                // "" entry, because the marker test below does not reject "".
                if(sData == null || sData.length <= 0) continue;
                if (ncolindex < 0 || ncolindex >= sData.length) continue;
                String stemp = sData[ncolindex];
                if (Pub.IsStringEmpty(stemp))
                    stemp = "";
                //存到集合中
                if (stemp.indexOf("处理成功") < 0 && stemp.indexOf("查无记录") < 0) {
                    m_AyCanDoFundCodeList.add(stemp);
                }
            }

            // The empty-result text depends on the page type, with a generic text for any other
            // page.
            if(m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0){
                String sType;
                if(pageData.m_nPageType == 2651){
                    sType = "查无可认购产品";
                }else if(pageData.m_nPageType == 2502){
                    sType = "查无可申购产品";
                }
                else{
                    sType = "查无产品记录!";
                }
                startDialog(901, record.m_sDialogTitle, sType, 3);
            }
        }
        return true;
    }

    /**
     * Treats row 0 as a header and reads data from row 1. The column index is checked against row
     * 1's width. Empty cells are skipped here, unlike in getQueryCanDoFund.
     */
    private boolean getQueryEntrust(Req pReq) throws Exception
    {
        int maxCount = pReq.Ans.GetInt("MaxCount");
        if (maxCount <= 0) return true;
        String sInfo = pReq.Ans.GetString("Grid");
        if (sInfo == null) return true;
        String[][] ayDealInfo = Req.parseDealInfo(sInfo, maxCount + 1);
        // Needs at least two parsed rows, a header plus one data row, before the list is cleared.
        if(ayDealInfo!= null && ayDealInfo.length > 1 ) {
            int ncolindex = pReq.Ans.GetInt("jjdmindex", -1);
            m_AyCanDoFundCodeList.clear();
            for (int i = 1; i < ayDealInfo.length; i++) {
                String[] sData = ayDealInfo[i];
                if(sData == null ) continue;
                if (ncolindex < 0 || ncolindex >= ayDealInfo[1].length) continue;
                String stemp = sData[ncolindex];
                if (Pub.IsStringEmpty(stemp))
                    continue;
                //存到集合中
                if (stemp.indexOf("处理成功") < 0 && stemp.indexOf("查无记录") < 0) {
                    m_AyCanDoFundCodeList.add(stemp);
                }
            }

            if(m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0){
                String sType = "产品信息";
                if(pageData.m_nPageType == 2516){
                    sType = "可分红产品";
                }else if(pageData.m_nPageType == 2503){
                    sType = "可赎回产品";
                }
                // An empty list opens dialog 901 with the type word chosen by page type, for
                // example 查无可赎回产品 on page 2503.
                startDialog(901, record.m_sDialogTitle, "查无"+sType, 3);
            }
        }
        return true;
    }
    private boolean getShangXian(Req pReq) throws Exception{
        // Any reply with an empty or absent value stores "0", so the limit views always get a
        // number.
        m_sShangXian =  pReq.Ans.GetString("split_amount");
        if(m_sShangXian == null || m_sShangXian.equals("") == true)
            m_sShangXian ="0";
        return true;
    }

    /**
     * Finds the usable amount for the row whose currency cell is 人民币. If several rows match, the
     * last one wins. If none match, m_sUsablePrice keeps its earlier value.
     */
    private boolean getQuery(Req pReq) throws Exception
    {
        int maxCount = pReq.Ans.GetInt("MaxCount");
        if (maxCount <= 0) return true;
        String sInfo = pReq.Ans.GetString("Grid");
        if (sInfo == null)return true;
        // The row count is derived from the grid text by Req.CharCount instead of from MaxCount.
        int nFields = Req.CharCount(sInfo,10);
        String[][] ayDealInfo = Req.parseDealInfo(sInfo, nFields);
        int useindex =  pReq.Ans.GetInt("usableindex", -1);//可用
        int currencyindex = pReq.Ans.GetInt("currencyindex", -1);//币种
        for(int i = 0; i < ayDealInfo.length;i++)
        {
            if(ayDealInfo[i][currencyindex].equals("人民币") && useindex >= 0 && useindex < ayDealInfo[0].length)
            {

                this.m_sUsablePrice = ayDealInfo[i][useindex];
            }
        }

        return true;
    }

    /**
     * Reads the company name, code and price from the reply header before checking MaxCount. A
     * reply with no rows therefore still updates m_sCurCompany, m_sCurFundCode and m_sCurPrice,
     * but skips the account list, the usable amount and the follow-up query.
     */
    public boolean getStockAccount(Req pReq) throws Exception
    {
         String sTitle = pReq.Ans.GetString("Title");
        if (sTitle != null) {
            // A missing Title clears the company name, so the name field never keeps the previous
            // fund's name.
            m_sCurCompany = sTitle;
        } else
            m_sCurCompany = "";
        String sStockCode = pReq.Ans.GetString("StockCode");
        if (sStockCode != null) {
            m_sCurFundCode = sStockCode;
        }
        String sPrice = pReq.Ans.GetString("Price");
        if (sPrice != null) {
            m_sCurPrice = sPrice;
        }
        int maxCount = pReq.Ans.GetInt("MaxCount");
        if (maxCount <= 0) return true;
        m_nsMaxCount =  maxCount+"";
        String sInfo = pReq.Ans.GetString("Grid");
        if (sInfo == null)return true;
        // The array is replaced on every reply with rows, while m_nSelectIndex1 is left as it is.
        // The row it points at must still exist in the new array.
        m_AyAccountList = Req.parseDealInfo(sInfo, maxCount);
        if (m_AyAccountList != null)
        {
            int nRow = m_AyAccountList.length;
        }
        // Falls back from Usable to BankVolume to "0". For example, Usable "" with BankVolume
        // "1200.50" stores "1200.50", and both empty store "0".
        m_sUsablePrice = pReq.Ans.GetString("Usable");
        if (m_sUsablePrice == null || m_sUsablePrice.equals(""))
        {
            if(!Pub.IsStringEmpty(pReq.Ans.GetString("BankVolume"))) {
                m_sUsablePrice = pReq.Ans.GetString("BankVolume");
            }
            else
                m_sUsablePrice = "0";
        }

        Req pReq2 = null;
        //根据不同的界面发起后续查询
        switch(pageData.m_nPageType)
        {
            case 2504:
            case 2505:
                pReq2 = new Req(132, Req.TRADE, this);
                break;
            case 2506:
                pReq2 = new Req(137, Req.TRADE, this);
                break;
            case 2652:
                if(Rc.cfg.QuanShangID == 2500||(Rc.cfg.QuanShangID == 2502) )
                    pReq2 = new Req(132, Req.TRADE, this);
                break;
        }
        if(pReq2 != null)
        {
            pReq2.IsBg = true;
            pReq2.sendData();
        }
        return true;
    }

    /**
     * The column positions are read before the MaxCount check, so they change even when the reply
     * has no rows. In that case m_nsMaxCount becomes "".
     */
    private boolean getQueryFunds(Req pReq) throws Exception
    {
        m_nStockIndex = pReq.Ans.GetInt("StockIndex",-1);//基金代码
        m_nAccountIndex = pReq.Ans.GetInt("AccountIndex",-1);
        m_nContractIndex =  pReq.Ans.GetInt("ContactIndex",-1);
        m_nCancelIndex = pReq.Ans.GetInt("DrawIndex",-1);//可撤
        int maxCount = pReq.Ans.GetInt("MaxCount");
        if (maxCount <= 0) {
            m_nsMaxCount ="";
            return true;
        }

        String sInfo = pReq.Ans.GetString("Grid");
        if (sInfo == null)return true;
        // The row count comes from Req.CharCount with a different character code than getQuery and
        // getQueryStock use.
        int nFields = Req.CharCount(sInfo,13);
        m_AyDealInfo = Req.parseDealInfo(sInfo, nFields);
        if (m_AyDealInfo != null && m_AyDealInfo.length >= 2)
        {
            int nRow = m_AyDealInfo[0].length;
        }
        // DealIndex runs even when parsing returned no rows, so the positions always follow the
        // latest reply.
        DealIndex(pReq);//字段下标处理
        m_sUsablePrice = pReq.Ans.GetString("Usable");
        // A missing Usable stores "0.000", while an empty string is kept as it is.
        if (m_sUsablePrice == null)
        {
            m_sUsablePrice = "0.000";
        }
        return true;
    }

    //查询请求
    public byte[] setQuery(Req pReq)throws Exception
    {
        try
        {
            pReq.addFunction();
            pReq.SetString("StartPos", "1" );
            pReq.SetString("MaxCount", "1000");
        }
        catch (Exception ee)
        {ee.printStackTrace();
        }

        return null;
    }
    /**
     * Needs m_AyAccountList loaded and m_nSelectIndex1 within its rows. Otherwise the array access
     * throws, the catch only prints it, and the account fields and Direction are not added.
     */
    public byte[] setInquireShangXian(Req pReq)throws Exception
    {
        try
        {
            pReq.addFunction();
            pReq.SetString("StartPos", "1" );
            pReq.SetString("MaxCount", "100");
            pReq.SetString("stockcode", m_sCurFundCode);
            // Column 1 of the selected account row is the account type and column 0 is the account
            // itself, the same pair the trade builders send.
            pReq.SetString("WTAccountType", m_AyAccountList[this.m_nSelectIndex1][1]);
            pReq.SetString("WTAccount", m_AyAccountList[this.m_nSelectIndex1][0]);
            // Direction is added only when the hook returns a non-empty value. The hook is called
            // a second time to get the value.
            if(!Pub.IsStringEmpty(setDingDianDirection())){
                pReq.SetString("Direction",setDingDianDirection());
            }
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
        }

        return null;
    }
    //委托交易
    protected byte[] setEntrust(Req pReq)throws Exception
    {

        try {
            pReq.addFunction();
            pReq.SetString("WTAccountType",m_AyAccountList[this.m_nSelectIndex1][1]);
            pReq.SetString("WTAccount", m_AyAccountList[this.m_nSelectIndex1][0] );
            pReq.SetString("StockCode", m_sCurFundCode );
            pReq.SetString("Price","");
            pReq.SetString("Volume", m_sCurPrice);
            pReq.SetString("Direction", "B");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    //货币赎回
    protected byte[] setHuoBiShuHui(Req pReq)throws Exception
    {
        try {
            pReq.addFunction();
            pReq.SetString("WTAccountType",m_AyAccountList[this.m_nSelectIndex1][1]);
            pReq.SetString("WTAccount", m_AyAccountList[this.m_nSelectIndex1][0] );
            pReq.SetString("StockCode", m_sCurFundCode );
            pReq.SetString("Volume", m_sCurPrice);
            pReq.SetString("PriceType", "7W");
            pReq.SetString("Direction","S");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }
    //货币申购
    protected byte[] setHuoBiShenGuo(Req pReq)throws Exception
    {
        try {
            pReq.addFunction();
            pReq.SetString("WTAccountType",m_AyAccountList[this.m_nSelectIndex1][1]);
            pReq.SetString("WTAccount", m_AyAccountList[this.m_nSelectIndex1][0] );
            pReq.SetString("StockCode", m_sCurFundCode );
            pReq.SetString("Volume", m_sCurPrice);
            pReq.SetString("PriceType", "7V");
            pReq.SetString("Direction","B");
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }
    //查询交易系统数据
    private byte[] setQueryFunds(Req pReq)throws Exception {

        try {
            pReq.addFunction();
            if(pReq.action == 666){//查询单品基金赎回
                pReq.SetString("JJDJGSDM", "");
                pReq.SetString("FUNDCODE", m_sCurFundCode);
                pReq.SetString("StartPos", "0" );
                pReq.SetString("MaxCount", "100");
            }else {
                pReq.SetString("StartPos", "0");
                pReq.SetString("MaxCount", "1000");
                if (Rc.m_bProtocol2013) {
                    pReq.SetString("FUNDCODE", m_sCurFundCode);
                } else {
                    // Without the newer protocol flag, the code travels inside Hsstring. For code
                    // 123456 the value is "\r\nFUNDCODE=123456\r\n".
                    pReq.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n");
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    //处理数据
    @Override
    public void doDealAfterGetData(Req req)
    {
        switch (req.action)
        {
            case 150://查托管证券账户
            case 151://查托管证券账户
                String wtName = m_sCurCompany;
                String ye =m_sUsablePrice;
                String budgetVol = "",zhhaoStr="";
                // Columns 2 and 0 are read only when the first row has more than two columns.
                // Otherwise the limit and account views are set to "".
                if(m_AyAccountList != null&&m_AyAccountList.length>0&&m_AyAccountList[0].length >2) {
                    budgetVol = m_AyAccountList[this.m_nSelectIndex1][2];
                    zhhaoStr = m_AyAccountList[this.m_nSelectIndex1][0];
                }
                switch(pageData.m_nPageType)
                {
                    // The subscription page shows column 2 of the selected account directly in its
                    // limit view and sends no limit query.
                    case 2651: //基金认购
                        DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_jjname"),2,wtName);
                        DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_zhijin"),2,ye);
                        DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_shangxian"),2,budgetVol);
                        DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_zhanghao"),2,zhhaoStr);
                        break;
                    case 2653://赎回
                        // For QuanShangID other than 1600 and 1602, the redemption balance shows
                        // the usable amount. For those two IDs it shows column 2 of the account
                        // row, and an empty value is shown as "0".
                        if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
                            budgetVol = ye;
                        }
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_jjname"),2,wtName);
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_zhijin"),2,budgetVol.equals("") ? "0" : budgetVol);
                        // Mode 1 on the limit view sets the tag to the redemption limit tag and
                        // sends 523 or 117. The tag then tells the next reply how it should be
                        // handled.
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_shangxian"),1,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_zhanghao"),2,zhhaoStr);
                        break;
                    case 2652://申购
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_jjname"),2,wtName);
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_zhijin"),2,ye);
                        // Same chain as on redemption: the purchase limit query starts right after
                        // the account reply.
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_shangxian"), 1, "");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_zhanghao"),2,zhhaoStr);
                        break;
                }
                break;
            default:
                // This handles replies other than 150/151. A pending list tag opens the matching
                // list dialog. Reply 523 fills both limit views, and only the current page's view
                // exists. An empty tag, set after ClearTradeData or a redemption-limit query of a
                // fund not held, resets the page to placeholders.
                if(m_sReqTypeWithViewTag.equals("gl_huobi_rengou_kerengou")){
                    showDialogWithCanDoFund("可认购基金",0);
                }
                else if(m_sReqTypeWithViewTag.equals("gl_huobi_shengou_kerengou")){
                    showDialogWithCanDoFund("可申购基金",0);
                }
                else if(m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_kerengou")){
                    showDialogWithCanDoFund("可赎回基金", 0);
                }
                else if (req.action == 523)
                {
                    //设置申购、赎回上限
                    DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_shangxian"),2,m_sShangXian);
                    // Both limit views are written. findViewWithTag finds only the current page's
                    // view, and DoThingWithViewTag ignores the null.
                    DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_shangxian"),2,m_sShangXian);
                } else if(m_sReqTypeWithViewTag.equals("")) {
                    // Each page gets its placeholder texts in the list view and the account view,
                    // and every other field is set to "".
                    switch (pageData.m_nPageType)
                    {
                        case 2651:
                            DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_kerengou"),2,"查询可认购基金");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_zhanghao"),2,"股东账号");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_jjname"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_zhijin"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_shangxian"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_jjcode"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_rengou_jine"),2,"");
                            break;
                        case 2653:
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_kerengou"),2,"查询可赎回基金");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_zhanghao"),2,"股东账号");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_jjname"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_zhijin"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_shangxian"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_jjcode"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_jine"),2,"");
                            break;
                        case 2652:
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_kerengou"),2,"查询可申购基金");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_zhanghao"),2,"股东账号");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_jjname"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_zhijin"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_shangxian"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_jjcode"),2,"");
                            DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_jine"),2,"");
                            break;
                    }

                }
                else if(m_sReqTypeWithViewTag.equals("gl_huobi_shengou_jjcode")){
                    //根据基金代码查询后，显示可用资金
                    if(m_sUsablePrice !=null&&m_sUsablePrice.length()>0)
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_zhijin"),2,m_sUsablePrice);
                    // Returns after showing the usable amount, so a reply taken while the purchase
                    // code tag is current only updates the balance field.
                    return;
                }

                if(!m_sReqTypeWithViewTag.equals("")&&!m_sReqTypeWithViewTag.equals("") &&!m_sReqTypeWithViewTag.equals("")) {
                    if (!m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals("") && !m_sReqTypeWithViewTag.equals(""))
                        return;
                }
        }
    }

    /**
     * Dialog 909 is the list picker, handled by m_nShowDialogType. Any other id is a confirmation
     * whose id equals the page type, as opened by GoToFundTrade, and the order is sent only when
     * the dialog reports index 23.
     */
    @Override
    public void DealDialogAction(int nDialog, int nIndex, String sVerifyCode) {
        switch(nDialog) {
            case 902:
            case 901:
                break;
            case 909:
                if (m_nShowDialogType==0){
                    // setCanDoFundData(1) then writes the picked code into both the list view and
                    // the code field, and into m_sCurFundCode.
                    m_nSelCanDoFundCodeIndex = nIndex;

                    setCanDoFundData(1);
                }else if (m_nShowDialogType==1) {

                    // Only the selected row changes. The array is kept, and the trade and limit
                    // requests read the row at this index.
                    m_nSelectIndex1 = nIndex;
                    setCanDoFundData(0,m_AyAccountList);
                }
                break;

            default://如果点击了确定
                if( nIndex == 23)
                {
                    switch(nDialog)
                    {
                        case 2651: //基金认购
                        case 2652: //申购
                        case 2653://赎回
                        createReqFundTrade();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 发送认购、申购或赎回委托
     */
    public void createReqFundTrade() {

        m_bHaveSending = true ;
        Req pReq = null;
        //根据不同的界面
        switch(pageData.m_nPageType)
        {
            case 2651: //基金认购
                pReq =new Req(110,Req.TRADE,this);
                break;
            case 2652 :
                pReq =new Req(641,Req.TRADE,this);//代表基金申购
                break;
            case 2653://赎回
                pReq =new Req(642,Req.TRADE,this);//代表基金赎回
                break;

        }
        if (pReq != null) {
            pReq.IsBg = false ;
            pReq.sendData();
        }
    }
    /**
     * Shows the selected fund code in the page's list view. nType 1 also makes it the current code
     * and writes it into the code field. nType 0 only updates the label, because the code is
     * already current when the typed text matched a list entry.
     */
    public void setCanDoFundData(int nType)
    {
        View pView = null ;
        View pCodeView =null;
        switch(pageData.m_nPageType)
        {
            case 2651: //基金认购
                pView = findViewWithTag("gl_huobi_rengou_kerengou");
                pCodeView = findViewWithTag("gl_huobi_rengou_jjcode");
                break;
            case 2652://申购
                pView = findViewWithTag("gl_huobi_shengou_kerengou");
                pCodeView = findViewWithTag("gl_huobi_shengou_jjcode");
                break;
            case  2653://赎回
                pView = findViewWithTag("gl_huobi_shuhui_kerengou");
                pCodeView = findViewWithTag("gl_huobi_shuhui_jjcode");
                break;
        }
        //判断可见界面是否是自己
        if(pView != null && pView instanceof TextView)
        {
            //判断集合数据
            if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0)
            {
                //取出点击的基金代码
                String sFundCode = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
                if(sFundCode == null)
                    sFundCode = "";

                DoThingWithViewTag(pView,2,sFundCode);
                if(nType == 1)
                {
                    m_sCurFundCode = sFundCode;
                    DoThingWithViewTag(pCodeView,2,sFundCode);
                }
            }else{
                // An empty list blanks the list view instead of showing a stale code.
                DoThingWithViewTag(pView,2,"");
            }
        }
    }

    //显示 可认购产品 可申购产品 可赎回产品
    private void showDialogWithCanDoFund(String sTitle, int dialogType)
    {
        //在初始化Dialog
        m_nShowDialogType = dialogType;
        if(sTitle == null)
            sTitle ="";

        if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0)
        {
            String[] aTmp = new String[m_AyCanDoFundCodeList.size()];
            for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
                aTmp[i] = m_AyCanDoFundCodeList.get(i);
            }

            // Dialog id 909 is the one DealDialogAction handles as a list selection.
            new MyDialog(getContext(), this, 909, "选择" + sTitle, aTmp);

            resetDialog();
        }

    }
    /**
     * Does nothing here, so a trade refresh sends no request from this layout.
     */
    @Override
    public void createJyRefreshReq(boolean nInit){

    }
    @Override
    public void createBackReq(boolean nInit){
        super.createBackReq(nInit);
        createReq(nInit);
    }
    @Override
    public void onbtnClicked(tztButtonClickStruct sButton) {
        switch(sButton.m_nAcrion)
        {
            case 1104:
                GoToFundTrade();
                break;
            case 1112:
                switch(pageData.m_nPageType)
                {
                    case 2652://申购
                        m_nSelectIndex1 =0;
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_jjcode"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_zhanghao"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_jjname"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_zhijin"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_shangxian"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shengou_jine"),2,"");
                        break;
                    case 2653://赎回
                        m_nSelectIndex1 =0;
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_jjcode"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_zhanghao"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_jine"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_jjname"),2,"");
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_shangxian"),2,"");
                        break;
                }
                break;
            default:
                super.onbtnClicked(sButton);
        }
    }
    /**
     * Rejects the order before reading any field when m_sCurFundCode is empty. It then checks that
     * the page's code field holds letters or digits and that the amount parses as a number,
     * showing dialog 901 and stopping on the first failure.
     */
    public void GoToFundTrade(){

        if (Pub.IsStringEmpty(m_sCurFundCode) == true)
        {
            startDialog(901, record.m_sDialogTitle, "请输入产品代码!", 3);
            return ;
        }
        String sTotal = "";
        String sFundName  = "";
        String sFundCode = "";
        String sMes = "";
        //根据不同的界面
        switch (pageData.m_nPageType) {
            case 2651: //基金认购
                sTotal = TztDealSysView.getText(this,"gl_huobi_rengou_jine");
                sFundCode = TztDealSysView.getText(this,"gl_huobi_rengou_jjcode");
                sFundName = TztDealSysView.getText(this,"gl_huobi_rengou_jjname");
                if(Pub.IsNumLetter(sFundCode) == false)
                {
                    startDialog(901, record.m_sDialogTitle,  "请输入" + "基金代码", 3);
                    return ;
                }
                // The label names the amount in the confirmation text: 认购金额 for subscription, and
                // 申购份额 and 赎回份额 on the other two pages.
                sMes = "认购金额";
                if (Pub.IsFloatFormat(sTotal,true) == false){
                    startDialog(901, record.m_sDialogTitle,  "请输入" + sMes , 3);
                    return;
                }
                break;
            case 2652: //申购
                sTotal = TztDealSysView.getText(this,"gl_huobi_shengou_jine");
                sFundCode = TztDealSysView.getText(this,"gl_huobi_shengou_jjcode");
                sFundName = TztDealSysView.getText(this,"gl_huobi_shengou_jjname");
                if(Pub.IsNumLetter(sFundCode) == false)
                {
                    startDialog(901, record.m_sDialogTitle,  "请输入" + "基金代码", 3);
                    return ;
                }
                sMes = "申购份额";
                if (Pub.IsFloatFormat(sTotal,true) == false){
                    startDialog(901, record.m_sDialogTitle,  "请输入" + sMes , 3);
                    return;
                }
                break;
            case 2653://赎回
                sTotal = TztDealSysView.getText(this,"gl_huobi_shuhui_jine");
                sFundCode = TztDealSysView.getText(this,"gl_huobi_shuhui_jjcode");
                sFundName = TztDealSysView.getText(this,"gl_huobi_shuhui_jjname");
                if(Pub.IsNumLetter(sFundCode) == false)
                {
                    startDialog(901, record.m_sDialogTitle,  "请输入" + "基金代码", 3);
                    return ;
                }
                sMes = "赎回份额";
                if (Pub.IsFloatFormat(sTotal,true) == false){
                    startDialog(901, record.m_sDialogTitle,  "请输入" + sMes , 3);
                    return;
                }
                break;

        }
        // For purchase of code 123456 named F with amount 1000, the text reads 基金代码：123456,
        // 基金名称：F, 申购份额：1000, each on its own line, followed by the question 是否同意发出该笔委托?.
        String sMsg = "基金代码：" + sFundCode + "\r\n";
        sMsg += "基金名称：" + sFundName+ "\r\n";

        sMsg += sMes + "：" ;
        sMsg += sTotal + "\r\n是否同意发出该笔委托?";

        // The extra code check runs only for page types that Pub.IsNeedFilterQuest selects. A
        // rejected code returns before m_sCurPrice is touched.
        if( Pub.IsNeedFilterQuest(pageData.m_nPageType) == true) {
            if (Rc.IsFundCode(sFundCode,false) == false) {
                startDialog(901, record.m_sDialogTitle, "请输入正确的星辰产品代码!", 3);
                return;
            }
        }
        // The amount becomes the Volume of the trade request. An empty amount cannot reach this
        // line, because IsFloatFormat has already been checked.
        if (!Pub.IsStringEmpty(sTotal)) {
            m_sCurPrice = sTotal;
        }
        // Using the page type as the dialog id lets DealDialogAction route the confirmation to
        // createReqFundTrade.
        startDialog(pageData.m_nPageType, "", sMsg, 0);
    }
    @Override
    public void onInit() {
        removeAllViews();
        if (Rc.cfg.IsPhone == false) {
            //导航标签
            m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
        }

        if (m_TopLabelTextView != null)
            addView(m_TopLabelTextView);

        TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
        setDoSomeThingWithPageType();
        setToolBar();
    }
    //设置脚部
    @Override
    public void setToolBar() {
        // QuanShangID 3800 gets the toolbar set named commonyesclean, and every other ID gets
        // commonyes.
        String sButtonName = "commonyes";
        if (Rc.cfg.QuanShangID == 3800){
            sButtonName = "commonyesclean";
        }
        TztDealSysView.OnInitToolBar(this, sButtonName,3);
    }
    //特殊处理页面
    private void setDoSomeThingWithPageType() {

        View pView = null;
        switch(pageData.m_nPageType)
        {
            case 2651:
                // Only the subscription page takes its starting fund code from the pass parameter.
                m_sCurFundCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
                pView = findViewWithTag("gl_huobi_rengou_kerengou");
                if(pView instanceof   TextView)
                    pView.setOnClickListener(pViewClkLis);
                pView = findViewWithTag("gl_huobi_rengou_zhanghao");
                if(pView instanceof   TextView)
                    pView.setOnClickListener(pViewZhangHao);
                pView = findViewWithTag("gl_huobi_rengou_jjcode");
                if(pView instanceof   EditText) {
                    ((EditText)pView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    // The six-character limit pairs with the watcher's length test, so the account
                    // query starts exactly when the sixth character is typed.
                    SetTextChange((EditText)pView);
                    this.SetDefalutKeyMode(true,pView);
                    DoThingWithViewTag((EditText)pView,2,"");
                }
                pView = findViewWithTag("gl_huobi_rengou_jine");
                if(pView instanceof   EditText) {
                    this.SetDefalutKeyMode(true,pView);

                    DoThingWithViewTag((EditText)pView,2,"");
                }
                // QuanShangID 2103 gets a different background on the code and amount fields.
                if (Rc.cfg.QuanShangID == 2103) {
                    View pViewTmp =  findViewWithTag("gl_huobi_rengou_jjcode");
                    if (pViewTmp !=null) pViewTmp.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
                    pViewTmp =  findViewWithTag("gl_huobi_rengou_jine");
                    if (pViewTmp !=null) pViewTmp.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
                }
                break;
            case 2652:
                pView = findViewWithTag("gl_huobi_shengou_kerengou");
                if(pView instanceof   TextView)
                    pView.setOnClickListener(pViewClkLis);
                pView = findViewWithTag("gl_huobi_shengou_zhanghao");
                if(pView instanceof   TextView)
                    pView.setOnClickListener(pViewZhangHao);
                pView = findViewWithTag("gl_huobi_shengou_jjcode");
                if(pView instanceof   EditText) {
                    ((EditText)pView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    SetTextChange((EditText)pView);
                    this.SetDefalutKeyMode(true,pView);
                    DoThingWithViewTag((EditText)pView,2,"");
                }
                pView = findViewWithTag("gl_huobi_shengou_jine");
                if(pView instanceof   EditText) {
                    this.SetDefalutKeyMode(true,pView);
                    DoThingWithViewTag((EditText)pView,2,"");
                }
                if (Rc.cfg.QuanShangID == 2103) {
                    View pViewTmp =  findViewWithTag("gl_huobi_shengou_jjcode");
                    if (pViewTmp !=null) pViewTmp.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
                    pViewTmp =  findViewWithTag("gl_huobi_shengou_jine");
                    if (pViewTmp !=null) pViewTmp.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
                }
                break;
            case 2653:
                pView = findViewWithTag("gl_huobi_shuhui_kerengou");
                if(pView instanceof   TextView)
                    pView.setOnClickListener(pViewClkLis);
                pView = findViewWithTag("gl_huobi_shuhui_zhanghao");
                if(pView instanceof   TextView)
                    pView.setOnClickListener(pViewZhangHao);
                pView = findViewWithTag("gl_huobi_shuhui_jjcode");
                if(pView instanceof   EditText) {
                    ((EditText)pView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    SetTextChange((EditText)pView);
                    this.SetDefalutKeyMode(true,pView);
                    DoThingWithViewTag((EditText)pView,2,"");
                }
                pView = findViewWithTag("gl_huobi_shuhui_jine");
                if(pView instanceof   EditText) {
                    this.SetDefalutKeyMode(true,pView);
                    DoThingWithViewTag((EditText)pView,2,"");
                }
                if (Rc.cfg.QuanShangID == 2103) {
                    View pViewTmp =  findViewWithTag("gl_huobi_shuhui_jjcode");
                    if (pViewTmp !=null) pViewTmp.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
                    pViewTmp =  findViewWithTag("gl_huobi_shuhui_jine");
                    if (pViewTmp !=null) pViewTmp.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
                }
                break;
        }
    }

    @Override
    public void setTitle()
    {
        //获取PASS内存里面的数据  封装到pageData.m_sTitle
        pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true);
        //没有传入标题时，按页面类型设置默认标题
        if (Pub.IsStringEmpty(pageData.m_sTitle))
        {
            switch (pageData.m_nPageType)
            {
                case 2651: //基金认购
                    pageData.m_sTitle = "货币认购";
                    break;
                case 2652: //申购
                    pageData.m_sTitle = "货币申购";
                    break;
                case 2653://赎回
                    pageData.m_sTitle = "货币赎回";
                    break;
            }
        }
        setSelfTitle();
    }
    public void setSelfTitle(){
        //设置标题
        setTitle(pageData.m_sTitle,"","");
    }
    /**
     * Every edit copies the field into m_sCurFundCode and relays out the layout. For example,
     * typing 12345 only updates the code, and the sixth digit starts the checks and the query.
     */
    private void SetTextChange(final EditText pView)
    {
        pView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s,int start, int before, int count) {
                m_sCurFundCode = pView.getText().toString();
                if (m_sCurFundCode.length() >= 6)
                {
                    // When the page needs the code check and it fails, dialog 901 appears and the
                    // method returns before the keyboard closes or any query is sent.
                    if (Pub.IsNeedFilterQuest(pageData.m_nPageType) == true) {
                        if (Rc.IsFundCode(pView.getText().toString(),false) == false) {
                            startDialog(901, record.m_sDialogTitle, "请输入正确的星辰产品代码!", 1);
                            return ;
                        }
                    }
                    // A typed code that is already in the list moves the list selection to it. A
                    // code not in the list leaves the selection unchanged.
                    if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                        //查询代码在集合中的位置，并更新可选产品的显示
                        int nSearchCodeIndex = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
                        if(nSearchCodeIndex >= 0) {
                            m_nSelCanDoFundCodeIndex = nSearchCodeIndex;
                            setCanDoFundData(0);

                        }
                    }

                    //隐藏键盘
                    record.CloseSysKeyBoard();
                    // Mode 1 on the code view sets the code tag and sends the account query (150,
                    // or 151 on redemption) for the typed code.
                    DoThingWithViewTag(pView, 1, "");
                }
                RefreshLayout();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    //设置股东账号请求
    private byte[] setStockAccount(Req pReq)throws Exception{
    try
    {
        pReq.addFunction();
        pReq.SetString("StartPos", "1");
        pReq.SetString("MaxCount", "100");
        pReq.SetString("StockCode", m_sCurFundCode);
        pReq.SetString("NeedCheck", "0");
        pReq.SetString("CommBatchEntrustInfo", "1");
        pReq.SetString("Account", Rc.curAccount.account);
    }
    catch(Exception ee){
        ee.printStackTrace();
    }
        return null;
    }

    @Override
    public void SetReqErrorMsg(String sMsg, int nType, Req clsReq) {
        if(m_bHaveSending == true)
        {
            sendData(false,true,100);
        }
        if(Pub.IsStringEmpty(sMsg) == false) {
            if (clsReq.errorNo < 0) {

                ClearTradeData(2, clsReq.errorNo, clsReq.action);
                startDialog(903, "", sMsg, 3);
            }
            else
                showErrorMessage(sMsg,nType);
        }
    }

    @Override
    public boolean ClearTradeData(int nType, int nNo, int nSubType){
        boolean bSuc = super.ClearTradeData(nType,nNo,nSubType);
        if (bSuc){
            m_sReqTypeWithViewTag = "";//请求类型标识 用于区分请求的类型
            m_nSelCanDoFundCodeIndex = 0;//默认选第一个可用产品
            m_nSelectIndex1 = 0;//默认选第一个可用股东账户
            m_sCurFundCode = "";//基金代码
            m_sCurPrice = "";
            m_sShuHuiShangXian = "";
            m_AyAccountList = null;
            try {
                // A dummy Req with action 0 lands in doDealAfterGetData's default branch. The tag
                // is "" by then, so the current page's fields return to their placeholders.
                dealAfterGetData(new Req(0,Req.HQ,null));//清除View
            } catch (Exception e) {
            }
        }
        return bSuc;
    }

    @Override
    public void SetReqStockCode() {
        EditText pView = null;
        switch(pageData.m_nPageType)
        {
            case 2651:
                pView = (EditText)findViewWithTag("gl_huobi_rengou_jjcode");
                break;
            case 2652:
                pView = (EditText)findViewWithTag("gl_huobi_shengou_jjcode");
                break;
            case 2653:
                pView = (EditText)findViewWithTag("gl_huobi_shuhui_jjcode");
                break;
        }
        if(pView != null) {
            String sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
            pView.setText(sStockCode);
        }
    }

    @Override
    public void SetReqDwRect(String[][] strdatas, int flag, int rows) {

    }
    /**
     * Reads the code column from StockIndex and the limit column from kyindex. Rows are used only
     * when both positions are within the row. Every valid row adds its code to the list, and the
     * row matching m_sCurFundCode also supplies m_sShuHuiShangXian.
     */
    public boolean getQueryStock(Req pReq) throws Exception {
        int startIndex = pReq.Ans.GetInt("StockIndex");// 基金代码位置
        int keyIndex = pReq.Ans.GetInt("kyindex", -1);
        int maxCount = pReq.Ans.GetInt("maxcount");

        String sInfo = pReq.Ans.GetString("Grid");
        if (sInfo == null) return true;
        int nFields = Req.CharCount(sInfo, 10);
        String[][] ayDealInfo = Req.parseDealInfo(sInfo, nFields);
        if (ayDealInfo != null && ayDealInfo.length > 0) {
            m_AyCanDoFundCodeList.clear();
            m_nSelCanDoFundCodeIndex = 0;
            for (int i = 0; i < ayDealInfo.length; i++)
            {
                String[] sData = ayDealInfo[i];
                if (sData == null) continue;
                if (sData.length <= 0) continue;
                if ( (startIndex < 0 || startIndex >= sData.length)|| (keyIndex < 0 || keyIndex >= sData.length)) continue;
                String stemp = sData[startIndex];

                if (Pub.IsStringEmpty(stemp))
                    stemp = "";
                    // The match compares the raw cell with m_sCurFundCode. An empty limit cell on
                    // the matching row is stored as "0".
                    if (sData[startIndex].equals(m_sCurFundCode)){
                       m_sShuHuiShangXian = sData[keyIndex];
                        if (Pub.IsStringEmpty(m_sShuHuiShangXian))
                            m_sShuHuiShangXian = "0";
                    }
                //存到集合中
                if ((stemp.indexOf("处理成功") < 0 && stemp.indexOf("查无记录") < 0) ) {
                    m_AyCanDoFundCodeList.add(stemp);
                }
            }

            // During a redemption-limit query an empty list shows no dialog, because the user did
            // not ask for a list.
            if ((m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0) && m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_shangxian") == false) {
                String sType = "产品";
                startDialog(901, record.m_sDialogTitle, "查无" + sType + "!", 3);
            }
            // Nothing is shown for an empty list on the redemption-limit query. When the fund is
            // not held, clearing the tag here means the doDealAfterGetData pass that follows
            // takes its empty-tag branch, which resets the page's fields to their placeholders.
            if (m_sReqTypeWithViewTag.equals("gl_huobi_shuhui_shangxian")){
                if (Pub.IsStringEmpty(m_sShuHuiShangXian)) {
                    m_sShuHuiShangXian = "0";
                    this.m_sReqTypeWithViewTag = "";
                }
            }
        }
        return true;
    }
    /**
     * Shows the selected account row's column 0 in the page's account view. nType 1 would also
     * copy it into the code, but the only call here passes 0. For QuanShangID 1600 or 1602 on the
     * redemption page, the balance field shows column 2 of that row.
     */
    public void setCanDoFundData(int nType, String[][] str)
    {
        View pView = null ;
        View pCodeView =null;
        switch(pageData.m_nPageType)
        {
            case 2651:
                pView = findViewWithTag("gl_huobi_rengou_zhanghao");
                pCodeView = findViewWithTag("gl_huobi_rengou_jjcode");
                break;
            case 2652:
                pView = findViewWithTag("gl_huobi_shengou_zhanghao");
                pCodeView = findViewWithTag("gl_huobi_shengou_jjcode");
                break;
            case  2653:
                pView = findViewWithTag("gl_huobi_shuhui_zhanghao");
                pCodeView = findViewWithTag("gl_huobi_shuhui_jjcode");
                break;
        }
        if(pView != null && pView instanceof TextView)
        {
            //判断集合数据
            if(str != null && str.length > 0)
            {
                //取出选中的股东账号
                String t = str[m_nSelectIndex1][0];
                if(t == null)
                    t = "";


                DoThingWithViewTag(pView,2,t);
                if(nType == 1)
                {
                    m_sCurFundCode = t;
                    DoThingWithViewTag(pCodeView,2,t);
                }
                if (Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602) {
                    if(pageData.m_nPageType==2653){
                        DoThingWithViewTag(findViewWithTag("gl_huobi_shuhui_zhijin"),2,str[m_nSelectIndex1][2]);

                    }
                }
            }else{
                DoThingWithViewTag(pView,2,"");
            }
        }
    }

    /**
     * Lists column 0 of each account row under dialog id 909 and sets m_nShowDialogType to 1, so
     * the picked index selects an account. Nothing is shown for a null or empty array.
     */
    private void showDialogWithCanDoFund(String sTitle, String[][] accountList ,int dialogType)
    {
        //在初始化Dialog
        m_nShowDialogType = dialogType;
        if(sTitle == null)
            sTitle ="";

        if(accountList != null && accountList.length > 0)
        {
            String[] aTmp = new String[accountList.length];
            for (int i = 0; i < accountList.length; i++) {
                aTmp[i] = accountList[i][0];
            }

            new MyDialog(getContext(), this, 909, "选择" + sTitle, aTmp);

            resetDialog();
        }

    }

}
