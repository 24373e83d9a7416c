/*
 * Drives one trading page for OTC fund products, where page type 20010, 20011 or 20012 selects the
 * request actions, view tags, title and prompts. Taps on tagged views go through
 * DoThingWithViewTag, which either opens a product picker or sets m_sReqTypeWithViewTag so
 * createReq can choose a query action. setData fills that request's fields, and getData parses the
 * reply into shared fields such as m_lOTC_CodeList and the column indexes. doDealAfterGetData then
 * chains the next step, such as opening the picker or fetching the available amount. Button 1104
 * checks the inputs and opens a confirm dialog; accepting it sends the order through
 * onSendDataHuaZhuan.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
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
 * 基金OTC产品
 */
public class TztTradeFundOTCLayout extends LayoutBase implements TradeInterface
{
    /**
     * Shows pageData.m_sTitle. onInit creates it and adds it to the layout only when
     * Rc.cfg.IsPhone is false.
     */
    private TextView     m_TopLabelTextView;  //顶标签

    /**
     * Tag of the view whose query is being started. DoThingWithViewTag sets it just before
     * createReq and resets it to an empty string right after, so createReq reads a tag only during
     * that call.
     */
    private String m_sReqTypeWithViewTag = "";

    /**
     * Product code used by the outgoing queries and orders. It is set by the picker, the code edit
     * box, the confirm check or SetReqStockCode, and cleared by ClearCodeInfo.
     */
    private String m_sCurStockCode = "";
    /**
     * Count text saved by the confirm check. It is sent as MONEY for actions 5210 and 5211 and as
     * VOLUME for 5212.
     */
    private String m_sVolume = "";

    /**
     * Row of m_lOTC_CodeList chosen in picker dialog 909. It is reset to 0 each time the picker
     * opens.
     */
    private int m_iSelectOTC_Code = 0;
    /**
     * Rows of the latest product (5216) or share (5214) reply, each an array of columns read
     * through the index fields below. The rows feed both the picker labels and the fields that
     * selectOTC_Code fills.
     */
    private LinkedList<String []> m_lOTC_CodeList = new LinkedList<String []>();

    /**
     * Available amount taken from the 116 reply and shown in the available-amount field of page
     * 20010 or 20011.
     */
    private String m_sKeYong = "";
    /**
     * Price for the redeem page, taken from the 5216 row whose code matches m_sCurStockCode. It
     * stays empty when no row matches.
     */
    private String m_sShuHuiPrice = "";

    //OTC产品列表的字段索引
    private int m_iJJDMIndex = 0;   //基金代码
    /**
     * All column indexes start at 0 and are replaced from each reply that carries them; -1 is
     * stored when the reply lacks the field. Both the 5216 parsing and the 5214 parsing write the
     * code and name indexes.
     */
    private int m_iJJMCIndex = 0;   //基金名称

    //5216 查询OTC产品
    private int m_iEndDateIndex  = 0;   //日期
    private int m_iYieldIndex    = 0;   //收益率
    /**
     * Also rewritten by getOTC_ShuHuiPrice when a 5216 reply arrives on the redeem page.
     */
    private int m_iPriceIndex    = 0;   //净值

    //5214 查询OTC基金分额
    private int m_iJJKYIndex = 0;  //可用余额

    /**
     * Both callbacks are empty, so selection events routed here change no state.
     */
    public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    };

    /**
     * Click handler attached by operation 3 to each page's product code view. A click runs
     * operation 1 on that view, which either opens the picker or queries products.
     */
    private View.OnClickListener pViewClkLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v == null)
            {
                return;
            }
            DoThingWithViewTag(v, 1, "");
        }
    };

    //全部赎回：将可取数量填入赎回数量
    private View.OnClickListener onButtonClkLis = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (v == null)
            {
                return;
            }
            // Copies the redeem available-amount text into the redeem count field through
            // operation 2. The clicked view matters only for the null check.
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_count"), 2,
                    TztDealSysView.getText(TztTradeFundOTCLayout.this, "tzttradefund_otc_shuhui_kequjine"));
        }
    };

    /**
     * 设置类构造函数
     */
    public TztTradeFundOTCLayout(Activity context,
                                 tztRelativeLayout.RootContainerCallBack pRtnCallBack,
                                 int nPageId,
                                 CRect rect)
    {
        super(context, pRtnCallBack, rect,
              nPageId, false);
        // The page type is stored first because setTitle and onInit both switch on it. setTitle
        // runs before onInit so that the top label gets the chosen title.
        pageData.m_nPageType = nPageId;

        setTitle();

        onInit();
    }

    /**
     * 发送委托
     */
    private void onSendDataHuaZhuan()
    {
        // Marks a request as in flight. SetReqErrorMsg reads this flag when a request fails.
        m_bHaveSending = true;

        Req req = null;

        // Maps the page to its order action: 20010 to 5211, 20011 to 5210, 20012 to 5212. Any
        // other page type leaves req null, and nothing is sent.
        switch(pageData.m_nPageType)
        {
        case 20010: //基金OTC产品申购
        {
            req = new Req(5211, Req.TRADE, this);
            break;
        }
        case 20011:  //基金OTC产品认购
        {
            req = new Req(5210, Req.TRADE, this);
            break;
        }
        case 20012:  //基金OTC产品赎回
        {
            req = new Req(5212, Req.TRADE, this);
            break;
        }
        }

        if ( req != null )
        {
            // Orders always go out with IsBg false, whereas createReq takes IsBg from its
            // argument.
            req.IsBg = false;
            req.sendData();
        }
    }

    @Override
    public void createReq(boolean isBg)
    {
        m_bHaveSending = true;

        Req pRequest = null;

        // The tag decides the action. The product code views of pages 20011 and 20010 and the
        // redeem price view send 5216, the redeem code view sends 5214, and the available-amount
        // views of 20011 and 20010 send 116. For example, a click on
        // tzttradefund_otc_shuhui_currencytype while the list is empty sends 5214.
        if ( m_sReqTypeWithViewTag.equals("tzttradefund_otc_rengou_currencytype") )
        {
            //5216 查询OTC产品
            pRequest = new Req(5216,Req.TRADE, this);
        }
        else if ( m_sReqTypeWithViewTag.equals("tzttradefund_otc_shengou_currencytype") )
        {
            //5216 查询OTC产品
            pRequest = new Req(5216,Req.TRADE, this);
        }
        else if ( m_sReqTypeWithViewTag.equals("tzttradefund_otc_shuhui_currencytype") )
        {
            //5214 查询OTC基金分额
            pRequest = new Req(5214,Req.TRADE, this);
        }
        else if ( m_sReqTypeWithViewTag.equals("tzttradefund_otc_rengou_kequjine") )
        {
            //116 资金余额
            pRequest = new Req(116,Req.TRADE, this);
        }
        else if ( m_sReqTypeWithViewTag.equals("tzttradefund_otc_shengou_kequjine") )
        {
            //116 资金余额
            pRequest = new Req(116,Req.TRADE, this);
        }
        else if ( m_sReqTypeWithViewTag.equals("tzttradefund_otc_shuhui_price") )
        {
            //5216 查询OTC产品
            pRequest = new Req(5216,Req.TRADE, this);
        }

        // With an empty or unmatched tag no branch matches and nothing is sent. Because
        // DoThingWithViewTag resets the tag after each call, this holds for any createReq call
        // made outside it.
        if( pRequest != null )
        {
            pRequest.IsBg = isBg;
            pRequest.sendData();
        }
    }


    @Override
    public byte[] setData(Req req) throws Exception
    {
        // Fills the request fields for the action chosen by createReq or onSendDataHuaZhuan. Each
        // builder adds its fields to req and returns null, and an unknown action also returns
        // null.
        switch(req.action)
        {
        case 5216: //查询OTC产品
            return setOTC_ChanPinChaXun(req);
        case 5214: //查询OTC基金分额
            return setOTC_FenE(req);
        case 5210:	//认购
        case 5211:	//申购
            return setOTC_ShenGouOrRenGou(req);
        case 5212: //赎回
            return setOTC_ShuHui(req);
        case 116: //资金余额
            return setQueryFund(req);
        }

        return null;
    }

    /**
     * 设置OTC基金分额
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    private byte[] setOTC_FenE(Req req) throws Exception
    {
        try
        {
            // Asks for up to 100 share records starting at record 1. Any exception is logged and
            // not rethrown.
            req.addFunction();
            req.SetString("StartPos", "1");		// 记录起始号
            req.SetString("MaxCount", "100");       // 返回纪录条数
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /**
     * 设置OTC赎回传送数据
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    private byte[] setOTC_ShuHui(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            // Both values come from onCheckConfirmInfo, which stores them just before opening the
            // confirm dialog.
            req.SetString("FUNDCODE", m_sCurStockCode);   //基金代码
            req.SetString("VOLUME", m_sVolume);           //委托数量
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /**
     * OTC申购或认购
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    private byte[] setOTC_ShenGouOrRenGou(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            // The count from the confirm check is sent as an amount here. For example, count 1000
            // on page 20010 goes out as action 5211 with MONEY 1000 and FUNDCODE set to the
            // confirmed code.
            req.SetString("FUNDCODE", m_sCurStockCode);   //基金代码
            req.SetString("MONEY", m_sVolume);            //金额
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /**
     * 资金余额
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    private byte[] setQueryFund(Req req) throws Exception
    {
        try
        {
            // Uses the same paging fields as the share query; getQueryfunds reads the reply.
            req.addFunction();
            req.SetString("StartPos", "1");		// 记录起始号
            req.SetString("MaxCount", "100");       // 返回纪录条数
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }


    /**
     * 查询OTC产品
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    protected byte[] setOTC_ChanPinChaXun(Req req) throws Exception
    {
        try
        {
            req.addFunction();
            req.SetString("StartPos", "1");		// 记录起始号
            req.SetString("MaxCount", "100");       // 返回纪录条数
            // On the redeem page this is the code just picked, and getOTC_ShuHuiPrice later looks
            // for the reply row with this same code.
            req.SetString("StockCode", m_sCurStockCode);		// 产品代码
        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }


    @Override
    public synchronized void getData(Req req) throws Exception
    {
        // Runs the parser for the reply's action. For order replies 5210 to 5212, getEntrust first
        // shows the result message.
        switch( req.action )
        {
        case 5214:
            getOTC_FenE(req);
            break;
        case 5210:
        case 5211:
        case 5212:
            getEntrust(req);
            // A subscribe or redeem reply that carries JJDMIndex is also parsed as a fund-share
            // reply. If it carries MaxCount > 0, the product list and the code, name and
            // available-balance column indexes are replaced from this reply.
            if (req.Ans.GetInt("JJDMIndex",-1) >= 0)
            {
                getOTC_FenE(req);
            }
            break;
        case 116:
            getQueryfunds(req);
            break;
        case 5216:
            getOTC_ChanPinChaXun(req);
            break;
        default:
            break;
        }

        // Post-processing runs after the parsers, so it sees the updated list, amount and price.
        // Any exception from initData is logged and swallowed, so getData still returns normally.
        dealAfterGetData(req);

        try
        {
            initData();
        }
        catch (Exception e)
        {
            TztLog.i("", "initData Error");
            e.printStackTrace();
        }
    }

    /**
     * 设置OTC基金分额数据
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    public boolean getOTC_FenE(Req req) throws Exception
    {
        // The indexes are read before the MaxCount check, so a reply with no records still
        // replaces them while the list keeps its old rows.
        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex",-1);    //基金代码
        m_iJJMCIndex = req.Ans.GetInt("JJMCIndex",-1);    //基金名称
        m_iJJKYIndex = req.Ans.GetInt("JJKYIndex",-1);    //可用金额

        //获取记录条数
        int iRecordCount = req.Ans.GetInt("MaxCount");
        if ( iRecordCount <= 0 ) return true;

        // The list is cleared only once MaxCount is positive. If the grid is then missing or
        // empty, the list stays empty.
        m_lOTC_CodeList.clear();

        String date = req.Ans.GetString("Grid");
        if ( date == null ) return true;

        // The row count comes from Req.CharCount on the grid text and is passed to
        // Req.parseDealInfo, which splits the grid into rows of column strings.
        int rows = Req.CharCount(date, 13);

        String[][] data = Req.parseDealInfo(date, rows);
        // A null or empty result, or a first row with fewer than 2 columns, counts as no records.
        // A dialog reports it and the list is left empty.
        if ( data == null || data.length < 1 || data[0].length < 2 )
        {
            //查无交易记录!
            startDialog(901, record.m_sDialogTitle, "查无产品记录!", 3);
            return true;
        }

        // Every parsed row, including the first, goes into the list in order, so picker position i
        // is grid row i.
        for ( int i = 0; i < data.length; i++ )
        {
            m_lOTC_CodeList.add(data[i]);
        }

        return true;
    }

    /**
     * 委托应答处理
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    protected boolean getEntrust(Req req)throws Exception
    {
        // Clears trade data with the reply's error number and action, then shows the server
        // message in dialog 902 whatever that number is.
        ClearTradeData(2, req.errorNo, req.action);

        startDialog(902, "", req.errorMsg, 1);

        return true;
    }

    /**
     * 获取查询资金
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    public boolean getQueryfunds(Req req)throws Exception
    {
        //获取记录条数
        int iRecordCount = req.Ans.GetInt("MaxCount");
        // With no records, m_sKeYong keeps its previous value.
        if ( iRecordCount <= 0 ) return true;

        String date = req.Ans.GetString("Grid");
        if ( date == null ) return true;

        int rows = Req.CharCount(date, 13);
        String[][] data = Req.parseDealInfo(date, rows);

        // With two or more rows the first is dropped; for example, 3 rows become a 2-row array
        // holding rows 1 and 2. A single row is kept as it is.
        if (data.length >= 2) //多于两行时舍去第一行
        {
            String[][] dataTemp = new String[rows-1][data[0].length];
            System.arraycopy(data, 1, dataTemp, 0, rows-1);
            data = dataTemp;
        }

        // The amount is read from the first remaining row, at the column named by availableindex,
        // and only when that column exists. Otherwise m_sKeYong is unchanged.
        int iIdex = req.Ans.GetInt("availableindex",-1);			//可用资金

        if (data != null && data.length > 0 && iIdex >= 0 && data[0].length > iIdex)
        {
            m_sKeYong = data[0][iIdex];
        }

        return true;
    }

    private boolean getOTC_ShuHuiPrice(Req req) throws Exception
    {
        // The price index and price are reset first, so a reply with no matching row leaves
        // m_sShuHuiPrice empty. doDealAfterGetData then leaves the price field untouched.
        m_iPriceIndex = req.Ans.GetInt("PriceIndex",-1);            //净值
        m_sShuHuiPrice = "";

        String date = req.Ans.GetString("Grid");
        // A missing grid or zero records returns before parsing, without a dialog.
        if ( req.Ans.GetInt("MaxCount") <= 0 || date == null ) return true;

        String[][] data = Req.parseDealInfo(date, Req.CharCount(date, 13));
        if ( data == null || data.length < 1 || data[0].length < 2 )
        {
            startDialog(901, record.m_sDialogTitle, "查无产品记录!", 3);
            return true;
        }
        //取代码相符的产品行(表头行不相符)
        int iCodeIndex = req.Ans.GetInt("JJDMIndex",-1);
        // Each row that has both columns is compared with m_sCurStockCode, and when several rows
        // match, the last one wins. For example, with code index 0 and price index 3, the row
        // whose column 0 equals the picked code supplies its column 3.
        for ( int i = 0; i < data.length; i++ )
        {
            if ( data[i] != null && iCodeIndex >= 0 && m_iPriceIndex >= 0 && data[i].length > Math.max(iCodeIndex, m_iPriceIndex)
                    && data[i][iCodeIndex].equals(m_sCurStockCode) )
            {
                m_sShuHuiPrice = data[i][m_iPriceIndex];
            }
        }
        return true;
    }

    /**
     * OTC产品查询数据设置
     * @param req 请求数据
     * @return 数据包
     * @throws Exception
     */
    private boolean getOTC_ChanPinChaXun(Req req) throws Exception
    {
        //赎回页只取价格，保留分额列表
        if (pageData.m_nPageType == 20012)
        {
            return getOTC_ShuHuiPrice(req);
        }

        // On pages other than redeem, the reply replaces the list and all five product indexes
        // that selectOTC_Code later reads.
        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex",-1);              //基金代码
        m_iJJMCIndex = req.Ans.GetInt("JJMCIndex",-1);              //基金名称

        m_iEndDateIndex = req.Ans.GetInt("EndDateIndex",-1);        //日期
        m_iYieldIndex = req.Ans.GetInt("YieldIndex",-1);            //收益率
        m_iPriceIndex = req.Ans.GetInt("PriceIndex",-1);            //净值

        //获取记录条数
        int iRecordCount = req.Ans.GetInt("MaxCount");
        // As in getOTC_FenE, zero records keep the old list even though the indexes have already
        // been replaced.
        if ( iRecordCount <= 0 ) return true;

        m_lOTC_CodeList.clear();

        String date = req.Ans.GetString("Grid");
        if ( date == null ) return true;

        int rows = Req.CharCount(date, 13);

        String[][] data = Req.parseDealInfo(date, rows);
        if ( data == null || data.length < 1 || data[0].length < 2 )
        {
            String sErrorText = "";

            // The empty-result text depends on the page: 20011 and 20010 each have their own
            // wording, and any other page gets the generic one.
            if (pageData.m_nPageType == 20011)
            {
                sErrorText = "查无可认购产品";
            }
            else if (pageData.m_nPageType == 20010)
            {
                sErrorText = "查无可申购产品";
            }
            else
            {
                sErrorText = "查无产品记录!";
            }
            //查无交易记录!
            startDialog(901, record.m_sDialogTitle, sErrorText, 3);
            return true;
        }

        for ( int i = 0; i < data.length; i++ )
        {
            m_lOTC_CodeList.add(data[i]);
        }

        return true;
    }


    /**
     * 获取数据之后的处理
     */
    @Override
    public void doDealAfterGetData(Req pRequest)
    {
        //查询OTC产品
        if (pRequest.action == 5216 )
        {
            // After a product query, pages 20011 and 20010 open the picker and then ask for the
            // available amount. The redeem page only shows the price found by getOTC_ShuHuiPrice.
            switch ( pageData.m_nPageType )
            {
            case 20011: //基金OTC产品认购
                //弹出OTC产品代码选择对话框
                showDialogWithDo_OTC_Code( "OTC产品代码", m_lOTC_CodeList );
                // showDialogWithDo_OTC_Code does nothing on an empty list, and this check skips
                // the 116 query, so an empty reply opens no picker and fetches no amount.
                if(m_lOTC_CodeList != null && m_lOTC_CodeList.size() > 0)
                {
                    //获取可认购金额
                    DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_kequjine"), 1, "" );
                }
                break;
            case 20010: //基金OTC产品申购
                //弹出OTC产品代码选择对话框
                showDialogWithDo_OTC_Code( "OTC产品代码", m_lOTC_CodeList );
                if(m_lOTC_CodeList != null && m_lOTC_CodeList.size() > 0)
                {
                    //获取可申购金额
                    DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_kequjine"), 1, "" );
                }
                break;
            case 20012: //基金OTC产品赎回
                if(!Pub.IsStringEmpty(m_sShuHuiPrice))
                {
                    // The price comes from the row of this 5216 reply whose code is the picked
                    // product, read with its PriceIndex. The share list is left as it was.
                    DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_price"), 2, m_sShuHuiPrice );
                }
                break;
            }
        }
        else if ( pRequest.action == 116 )
        {
            // The amount parsed by getQueryfunds is written to the current page's available-amount
            // field. Only the 20011 and 20010 available-amount views send 116, so redeem has no
            // case here.
            switch ( pageData.m_nPageType )
            {
            case 20011: //基金OTC产品认购
                //设置可认购数量
                DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_kequjine"), 2, m_sKeYong );
                break;
            case 20010: //基金OTC产品申购
                //设置可申购数量
                DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_kequjine"), 2, m_sKeYong );
                break;
            }
        }
        else if ( pRequest.action == 5214 )
        {
            // Share replies open the picker only on the redeem page, whose code view is the only
            // one that queries 5214.
            switch ( pageData.m_nPageType )
            {
            case 20012: //基金OTC产品赎回
                //弹出OTC产品代码选择对话框
                showDialogWithDo_OTC_Code( "OTC产品代码", m_lOTC_CodeList );
                break;
            }
        }
    }

    @Override
    public void onbtnClicked(tztButtonClickStruct cs)
    {
        // Action 1104 runs the confirm check; every other button action goes to the base class.
        switch (cs.m_nAcrion)
        {
        case 1104: //确认委托信息
        {
            onCheckConfirmInfo();
            break;
        }

        default:
            super.onbtnClicked(cs);
            break;
        }		
    }

    /**
     * 产品确认信息
     */
    public void onCheckConfirmInfo()
    {
        // The fields of the current page are read by tag. An unknown page type leaves all four
        // strings empty.
        String sCode = "";		// 产品代码
        String sName = "";		// 产品名称
        String sCount = "";		// 数量
        String sNumber = "";	// 数量标题
        String sConfirmInfo = "";

        switch (pageData.m_nPageType)
        {
        case 20011:  //基金OTC产品认购
        {
            sCode = TztDealSysView.getText(this, "tzttradefund_otc_rengou_currencytype");
            sName = TztDealSysView.getText(this, "tzttradefund_otc_rengou_name");
            sCount = TztDealSysView.getText(this, "tzttradefund_otc_rengou_count");
            sNumber = "认购份额";
            break;
        }
        case 20010: //基金OTC产品申购
        { 
            sCode = TztDealSysView.getText(this, "tzttradefund_otc_shengou_currencytype");
            sName = TztDealSysView.getText(this, "tzttradefund_otc_shengou_name");
            sCount = TztDealSysView.getText(this, "tzttradefund_otc_shengou_count");
            sNumber = "申购数量";
            break;
        }
        case 20012: //基金OTC产品赎回
        {
            sCode = TztDealSysView.getText(this, "tzttradefund_otc_shuhui_currencytype");
            sName = TztDealSysView.getText(this, "tzttradefund_otc_shuhui_name");
            sCount = TztDealSysView.getText(this, "tzttradefund_otc_shuhui_count");
            sNumber = "赎回数量";
            break;
        }
        }

        //产品代码
        if(!Pub.IsNumLetter(sCode))
        {
            startDialog(901, record.m_sDialogTitle, "请输入产品代码", 3);
            return;
        }
        //产品数量
        if(!Pub.IsNumber(sCount))
        {
            startDialog(901, record.m_sDialogTitle, "请输入产品数量", 3);
            return;
        }

        //组合操作信息
        sConfirmInfo = "产品代码：" + sCode
        + "\r\n产品名称：" + sName
        + "\r\n" + sNumber + "：" + sCount
        + "\r\n是否同意发出该笔委托?";

        // Code and count are saved before the dialog opens because the order builders read these
        // fields, not the views, when the user confirms. Example: page 20010 with code 123456 and
        // count 1000 shows the code line, the name line, a 申购数量 line of 1000 and the closing
        // question.
        m_sCurStockCode = sCode;
        m_sVolume       = sCount;

        // The text always contains the fixed labels, so this check passes. The dialog opens with
        // the page type as its id, which DealDialogAction uses to route the answer.
        if ( !Pub.IsStringEmpty(sConfirmInfo) )
        {
            startDialog(pageData.m_nPageType, record.m_sDialogTitle, sConfirmInfo, 0);
        }
    }

    /**
     * 对话框操作确认之后的操作事件
     */
    @Override
    public void DealDialogAction(int nDiagID, int selItem, String sInfo)
    {
        // Id 909 is the product picker, and selItem is the picked row. Other ids reach the send
        // step only when selItem is 23 and the id is one of the three page types used by
        // onCheckConfirmInfo.
        if (nDiagID == 909)
        {
            m_iSelectOTC_Code = selItem;
            selectOTC_Code();

            return;
        }
        else if ( selItem == 23 )
        {
            switch(nDiagID)
            {
            case 20010: //基金OTC产品申购
            case 20011: //基金OTC产品认购
            case 20012: //基金OTC产品赎回
            {
                onSendDataHuaZhuan();
                break;
            }
            }
        }
    }

    /**
     * 选择或输入OTC产品代码
     */
    public void selectOTC_Code()
    {		
        // Needs a non-empty list. The chosen row index and the column indexes must fit that row,
        // since every field below reads the row directly.
        if ( m_lOTC_CodeList == null || m_lOTC_CodeList.size() < 1 ) return;

        // For example, with row 2 picked and the code index 0, the code is column 0 of the third
        // list row.
        m_sCurStockCode = m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJDMIndex].toString();

        switch (pageData.m_nPageType)
        {
        case 20011:  //基金OTC产品认购
        {
            // Page 20011 shows code, name, end date, yield and price. Page 20010 shows code, name
            // and price.
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_currencytype"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJDMIndex].toString() );
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_name"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJMCIndex].toString() );
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_riqi"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iEndDateIndex].toString() );
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_shouyilv"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iYieldIndex].toString() );
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_price"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iPriceIndex].toString() );
            break;
        }
        case 20010: //基金OTC产品申购
        { 
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_currencytype"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJDMIndex].toString());
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_name"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJMCIndex].toString());
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_price"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iPriceIndex].toString());
            break;
        }
        case 20012: //基金OTC产品赎回
        {
            // Redeem shows code, name and available amount. The available column comes from the
            // 5214 share rows, so m_iJJKYIndex must have been set by that reply; the price is
            // fetched afterwards.
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_currencytype"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJDMIndex].toString());
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_name"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJMCIndex].toString());
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_kequjine"), 2, m_lOTC_CodeList.get(m_iSelectOTC_Code)[m_iJJKYIndex].toString());
            //记录当前产品代码
            m_sCurStockCode = TztDealSysView.getText(this,"tzttradefund_otc_shuhui_currencytype");
            // Picking a redeem product starts a 5216 query for that code. When it answers, only
            // the price is taken from its row for that code, and m_lOTC_CodeList keeps the share
            // rows.
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_price"), 1, "");
            break;
        }
        }
    }

    @Override
    public void onInit()
    {
        // Rebuilds the page from scratch: old views are removed and the top label is made from the
        // title set earlier.
        removeAllViews();

        m_TopLabelTextView = newTopTextView(pageData.m_sTitle);

        if ( !Rc.cfg.IsPhone )
        {
            addView(m_TopLabelTextView);
        }

        // Binding comes before setDoSomeThingWithPageType, which finds views by tag and skips any
        // that are not present.
        TztDealSysView.OnInitView(this,"", pageData.m_nPageType,record); // 当前页面数据挂接

        setToolBar();
        //设置进入交易之后的直接操作
        setDoSomeThingWithPageType();
    }

    /**
     * 设置进入某个交易的直接操作
     */
    public void setDoSomeThingWithPageType()
    {
        // Operation 3 attaches click listeners: to each page's code view, and on 20012 also to the
        // redeem-all button.
        switch (pageData.m_nPageType)
        {
        case 20010: //基金OTC产品申购
            {
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_currencytype"), 3, "" );
            break;
        }
        case 20011:  //基金OTC产品认购
            {
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_currencytype"), 3, "" );
            break;
        }
        case 20012: //基金OTC产品赎回
            {
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_currencytype"), 3, "" );
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_quanbu"), 3, "" );
            break;
        }
        }
    }

    @Override
    public void  SetTextChanged(final tztEditText edittext)
    {
        //监听输入框的文本变化
        TextWatcher textWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reacts to every change in the code box. Exactly 6 characters that differ from
                // m_sCurStockCode start a new lookup, and 1 to 5 characters clear the shown
                // product. An empty box or more than 6 characters does nothing. For example,
                // typing 12345 clears the fields, and the next key making 123456 sends a query.
                if (edittext != null)
                {
                    String sCode = edittext.getText().toString();
                    if(sCode != null && sCode.length() == 6)
                    {
                        //不是当前的代码
                        if (!sCode.equals(m_sCurStockCode))
                        {
                            //按新代码执行对应操作
                            m_sCurStockCode = sCode;
                            // The list is cleared first so that operation 1 sends a query instead
                            // of reopening the old picker.
                            m_lOTC_CodeList.clear();
                            DoThingWithViewTag(edittext, 1, "" );
                        }
                    }
                    else if(sCode.length() > 0 && sCode.length() < 6)
                    {
                        ClearCodeInfo();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,	int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {			
            }
        };

        edittext.addTextChangedListener(textWatcher);
    }

    @Override
    public void ClearCodeInfo()
    {
        // Clears the code and count, then the shown fields of all three pages.
        m_sCurStockCode = "";
        m_sVolume = "";

        ClearViewValue(false);
    }

    private void ClearViewValue(boolean bClear)
    {
        //Rengou
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_currencytype"), 2,"");
        // Every tag of all three pages is cleared, whatever the page type. Tags not on this page
        // give a null view from findViewWithTag, which DoThingWithViewTag ignores.
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_name"), 2,"");
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_riqi"), 2,"");
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_shouyilv"), 2,"");
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_price"), 2,"");

        //Shengou
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_currencytype"), 2,"");
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_name"), 2,"");
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_price"), 2,"");

        //Shuhui
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_currencytype"), 2,"");
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_name"), 2,"");
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_price"), 2,"");
        DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_kequjine"), 2,"");
    }


    /**
     * 设置Title信息
     */
    @Override
    public void setTitle()
    {
        // 标题信息
        switch (pageData.m_nPageType)
        {
        case 20011:  //基金OTC产品认购
        {
            // Only the three OTC page types get a title here; any other page keeps its existing
            // title.
            pageData.m_sTitle = "otc产品认购";
            break;
        }
        case 20010: //基金OTC产品申购
        {
            pageData.m_sTitle = "otc产品申购";
            break;
        }
        case 20012:  //基金OTC产品赎回
        {
            pageData.m_sTitle = "otc产品赎回";
            break;
        }
        }

        setSelfTitle();
    }

    /**
     * 设置Title信息,更新Title
     */
    public void setSelfTitle()
    {
        setTitle(pageData.m_sTitle, "","");
    }

    /**
     * 利用TAG来设置具体界面信息
     * @param v		view
     * @param oprateType 1:发起请求或弹出选择；2:设置显示内容；3:设置点击监听
     * @param CallStr  需要设置的信息，如果是逻辑处理，此地方为空串即可
     */
    public void DoThingWithViewTag(View v, int oprateType, String CallStr)
    {
        // Central dispatcher by view tag. oprateType 1 starts a picker or a query, 2 writes
        // CallStr into the field named by the tag, and 3 attaches a click listener. Any tag or
        // operation not handled for that tag is ignored.
        if (v == null)
        {
            return;
        }

        String strTag = (String)v.getTag();

        if(Pub.IsStringEmpty(strTag))
        {
            return;
        }

        if (strTag.equals("tzttradefund_otc_rengou_currencytype") )//认购产品代码
        {
            // With rows already loaded, operation 1 on a code view only reopens the picker. With
            // an empty list it sends the page's query.
            if (oprateType == 1)
            {
                if(m_lOTC_CodeList != null && m_lOTC_CodeList.size() >= 1)
                {
                    //弹出OTC产品代码选择对话框
                    showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
                }
                else
                {
                    //查询OTC产品
                    m_sReqTypeWithViewTag = strTag;
                    // The tag is set only for the duration of createReq, which reads it to choose
                    // the action.
                    createReq(false);
                    m_sReqTypeWithViewTag = "";
                }
            }
            else if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
            else if (oprateType == 3)
            {
                v.setOnClickListener(pViewClkLis);
            }
        }
        else if (strTag.equals("tzttradefund_otc_rengou_name") )//认购产品名称
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_rengou_riqi") )//认购日期
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_rengou_shouyilv") )//认购收益率
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_rengou_price") )//认购价格
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_rengou_kequjine") )//认购可取金额
        {
            // Operation 1 on the available-amount view sends action 116.
            if (oprateType == 1)
            {
                //查询可认购金额
                m_sReqTypeWithViewTag = strTag;
                createReq(false);
                m_sReqTypeWithViewTag = "";
            }
            else if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_rengou_count") )//认购数量
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shengou_currencytype") )//申购产品代码
        {
            if (oprateType == 1)
            {
                if(m_lOTC_CodeList != null && m_lOTC_CodeList.size() >= 1)
                {
                    //弹出OTC产品代码选择对话框
                    showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
                }
                else
                {
                    //查询OTC产品
                    m_sReqTypeWithViewTag = strTag;
                    createReq(false);
                    m_sReqTypeWithViewTag = "";
                }
            }
            else if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
            else if ( oprateType == 3)
            {
                v.setOnClickListener(pViewClkLis);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shengou_name") )//申购产品名称
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shengou_price") )//申购价格
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shengou_kequjine") )//申购可取金额
        {
            if (oprateType == 1)
            {
                //查询可申购金额
                m_sReqTypeWithViewTag = strTag;
                createReq(false);
                m_sReqTypeWithViewTag = "";
            }
            else if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shengou_count") )//申购数量
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shuhui_currencytype") )//赎回产品代码
        {
            if (oprateType == 1)
            {
                if(m_lOTC_CodeList != null && m_lOTC_CodeList.size() >= 1)
                {
                    //弹出OTC产品代码选择对话框
                    showDialogWithDo_OTC_Code("OTC产品代码", m_lOTC_CodeList);
                }
                else
                {
                    //查询OTC基金分额
                    m_sReqTypeWithViewTag = strTag;
                    createReq(false);
                    m_sReqTypeWithViewTag = "";
                }
            }
            else if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
            else if ( oprateType == 3)
            {
                v.setOnClickListener(pViewClkLis);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shuhui_name") )//赎回产品名称
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shuhui_price") )//赎回价格
        {
            // Operation 1 on the redeem price view sends 5216 for m_sCurStockCode.
            // doDealAfterGetData fills in the price later.
            if (oprateType == 1)
            {
                //查询产品信息
                m_sReqTypeWithViewTag = strTag;
                createReq(false);
                m_sReqTypeWithViewTag = "";
            }
            else if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shuhui_kequjine") )//赎回可取金额
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shuhui_count") )//赎回数量
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
        }
        else if (strTag.equals("tzttradefund_otc_shuhui_quanbu") )//全部赎回
        {
            if (oprateType == 2)
            {
                TztDealSysView.setText(this, strTag, CallStr);
            }
            else if (oprateType == 3)
            {
                // The redeem-all button gets onButtonClkLis, which copies the available amount
                // into the count field.
                v.setOnClickListener(onButtonClkLis);
            }
        }
    }


    /**
     * 弹出一个带有DO操作的Dialog
     * @param sTitle 对话框的标题
     * @param sList 对话框的列表信息，代码+名称
     */
    private void showDialogWithDo_OTC_Code( String sTitle, LinkedList<String []> sList )
    {
        // A null title becomes empty, and a null or empty list opens nothing.
        if (sTitle == null)
        {
            sTitle = "";
        }

        if (sList != null && sList.size() > 0)
        {
            // The selection is reset to the first row each time the picker opens.
            m_iSelectOTC_Code = 0;

            int nSize = sList.size();
            String [] sPickData = new String[nSize];

            for(int i = 0; i < nSize; i++)
            {
                // Each entry is the code and name columns joined by two spaces, for example 123456
                // Alpha. Entries follow the order of m_lOTC_CodeList, so the picked position
                // indexes that list.
                sPickData[i] = sList.get(i)[m_iJJDMIndex]+"  "+sList.get(i)[m_iJJMCIndex];
            }

            // Dialog id 909 routes the pick back to DealDialogAction.
            new MyDialog(getContext(), this, 909, "选择" + sTitle, sPickData);

            resetDialog();
        }
    }


    /**
     * 设置工具栏(ToolBar)
     */
    @Override
    public void setToolBar()
    {
        // ToolBar
        String strToolBarId = "";

        // All three OTC pages share one toolbar id; any other page type passes an empty id.
        switch (pageData.m_nPageType)
        {
        case 20011:  //基金OTC产品认购
        case 20010: //基金OTC产品申购
        case 20012:  //基金OTC产品赎回
        {
            strToolBarId = "fundotcrengoubar";
            break;
        }

        }

        TztDealSysView.OnInitToolBar(this,strToolBarId,5);
    }


    /**
     * 请求出错时的处理
     */
    @Override
    public void SetReqErrorMsg(String sErrorMsg, int nStyle, Req pRequest)
    {
        // sendData runs whenever a request was marked as sending, before the message is checked,
        // so it also runs when the message is empty.
        if (m_bHaveSending)
        {
            sendData(false, true, 100);
        }

        if (Pub.IsStringEmpty(sErrorMsg))
        {
            return;
        }

        // A negative error number clears trade data and shows dialog 903. Zero or positive numbers
        // go to showErrorMessage with the given style.
        if(pRequest.errorNo < 0)
        {
            ClearTradeData(2, pRequest.errorNo, pRequest.action);
            startDialog(903,
                  "", sErrorMsg, 3);
        }
        else
        {
            showErrorMessage(sErrorMsg, nStyle);
        }
    }


    /**
     * 设置默认的ReqStockCode
     */
    @Override
    public void SetReqStockCode()
    {
        // Fills the page's fields from passed parameters, then asks for the available amount
        // (20011, 20010) or the redeem price (20012) for that code.
        m_sCurStockCode = TztDealPassParam.GetParam(
            "PARAM_JIJIN_CHAXUNDAIMA", true);

        switch(pageData.m_nPageType)
        {
        case 20011:  //基金OTC产品认购
        {
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_currencytype"), 2, m_sCurStockCode );
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_name"), 2, TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_riqi"), 2, TztDealPassParam.GetParam("PARAM_DATE", true));
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_shouyilv"), 2, TztDealPassParam.GetParam("PARAM_JIJIN_SOUYILU", true));
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_price"), 2, TztDealPassParam.GetParam("PARAM_JIJIN_JINZHI", true));

            //查询可认购金额
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_rengou_kequjine"), 1, "" );
            break;
        }
        case 20010: //基金OTC产品申购
        { 
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_currencytype"), 2, m_sCurStockCode );
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_name"), 2, TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_price"), 2, TztDealPassParam.GetParam("PARAM_JIJIN_JINZHI", true));
            //查询可申购金额
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shengou_kequjine"), 1, "" );
            break;
        }
        case 20012: //基金OTC产品赎回
        {
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_currencytype"), 2, m_sCurStockCode );
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_name"), 2, TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_kequjine"), 2, TztDealPassParam.GetParam("PARAM_JIJIN_COUNT", true));
            //查询赎回价格
            DoThingWithViewTag(findViewWithTag("tzttradefund_otc_shuhui_price"), 1, "" );
            break;
        }

        }
    }

    /**
     * Both of these overrides are empty, so these calls do nothing on this page.
     */
    @Override
    public void SetReqDwRect(String[][] data, int nRow, int nCol)
    {
    }

    @Override
    public void createJyRefreshReq(boolean isOK)
    {
    }
}
