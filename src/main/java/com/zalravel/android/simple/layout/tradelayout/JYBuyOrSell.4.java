package com.zalravel.android.simple.layout.tradelayout;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

// Buy/sell trade screen: quote display, price and count fields and stock-code input handling.
public class JYBuyOrSell extends LayoutBase implements TradeInterface
{

    protected TextView m_sWeiTuoFangShiTextView;
    protected int _nCustomSpinnerColor = Pub.getColor(getContext(), "tzt_hintcolor");

    protected String[][] PriceVol;
    protected int[][] PriceVolColor;

    public String[][] m_aUseShiJiaArray;

    protected tztEditText m_priceEditText;
    protected tztEditText m_countEditText;
    protected tztEditText m_stockcodeEditText;
    protected TextView    m_stockNameTextView;
    protected TextView    m_newPriceTextView;
    protected TextView    m_newCountTextView;
    protected TextView    m_zhangFuTextView;
    protected TextView    m_minPriceTextView;
    protected TextView    m_maxPriceTextView;
    protected TextView    m_nowCountTextView;

    protected TextView    m_buy1TextView;
    protected TextView    m_buy1CountTextView;
    protected TextView    m_buy2TextView;
    protected TextView    m_buy2CountTextView;
    protected TextView    m_buy3TextView;
    protected TextView    m_buy3CountTextView;
    protected TextView    m_buy4TextView;
    protected TextView    m_buy4CountTextView;
    protected TextView    m_buy5TextView;
    protected TextView    m_buy5CountTextView;

    protected TextView    m_sell1TextView;
    protected TextView    m_sell1CountTextView;
    protected TextView    m_sell2TextView;
    protected TextView    m_sell2CountTextView;
    protected TextView    m_sell3TextView;
    protected TextView    m_sell3CountTextView;
    protected TextView    m_sell4TextView;
    protected TextView    m_sell4CountTextView;
    protected TextView    m_sell5TextView;
    protected TextView    m_sell5CountTextView;

    protected TextView    m_canCountTextView;

    protected TextView    m_BuyOrSellCountValueView;//可买或可卖
    protected TextView    m_CanUseMoneyValueView;//可用金额

    protected String      m_sSumMoney               = "";
    protected String      m_sStockName              = "";
    protected String      n_sMaxCount               = "";
    protected String      m_sVol                    = "";
    protected String      m_StockCode               = "";
    protected String      m_WTACCOUNTTYPE           = "";
    protected String      m_Price = "";     //价格
    protected String      m_Volume = "";    //数量
    protected String      m_ChaoGenShareStr      = "";   //分享用

    protected boolean     m_bDataPrepared = false;

    //持仓列表中代码、名称、可用数量所在列
    protected int m_nStockIndex = -1;
    protected int m_nStockNameIndex = -1;
    protected int m_nStockCanUseIndex = -1;

    /**
     * Compares the price with its decimal point removed against nLastColor, so nLastColor must
     * carry the same number of decimals. For example, "10.25" gives 1025, and against 1020 that
     * yields the up color. Any parse failure yields the default font color.
     */
    public int getColor( String value, int nLastColor )
    {
        int nValue = 0;
        int color  = Pub.fontColor;


        try
        {
            nValue = Pub.parseInt( getValue(value) );
        }
        catch ( Exception e )
        {
            return color;
        }

        if( nValue > nLastColor )
        {
            color = Pub.UpPriceColor;
        }
        else if( nValue < nLastColor )
        {
            color = Pub.DownPriceColor;
        }
        else
        {
            color = Pub.fontColor;
        }

        return color;
    }

    public String getValue(String value){
        try{
            // Only the first '.' is removed, so "12.34" becomes "1234". Text without a '.' makes
            // substring(0, -1) throw, and null input throws too; both return null.
            String returnstr = value.substring(0, value.indexOf('.')) + value.substring(value.indexOf('.') + 1);
            return returnstr;
        }catch (Exception e){
            return null;
        }
    }

    protected String[][] m_aAccountList;
    public int m_nStockReqLength = 6; //股票代码输入位数
    private   boolean m_isCreateReqJyRefresh = false;//为true时doDealAfterGetData不重新setText

    public String getVol(String vol[], int iIndex){
        // Returns "" when the array is null or the index is past its end.
        return (vol != null && iIndex < vol.length ? vol[iIndex] : "");
    }

    public void setCountTextView(String SetString,String sflag){
        if(m_newCountTextView != null)
            m_newCountTextView.setText(SetString);
        TztLog.e("setCountTextView","flag="+sflag);
    }

    public void setStockEditText(String sflag){
        if(m_stockcodeEditText != null){
            if( m_stockcodeEditText.hasFocus()){
                // The filter is set before setText because TextView applies input filters to
                // setText as well; with the old limit of m_nStockReqLength, the unfocused "name
                // code" text would be cut to that many characters.
                m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_nStockReqLength)});
                m_stockcodeEditText.setText(m_StockCode);
            }else{
                m_stockcodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

                if (!Pub.IsStringEmpty(m_StockCode)) {
                    m_stockcodeEditText.setText(m_sStockName + " " + m_StockCode);
                } else {
                    m_stockcodeEditText.setText("");
                }
            }
        }
        TztLog.e("setCountTextView","flag="+sflag);
    }

    public void setPriceEditText(String price, String sflag){
        m_priceEditText.setText(price);
        TztLog.e("setPriceEditText","=====edit.price="+price+";flag="+sflag);
    }

    public void setPriceValue(String price, String sflag){
        // During market-price entrust the stored price is kept unchanged.
        if(!isShiJiaWeiTuo()){
            m_Price = price;
            TztLog.e("setPriceEditText","####value.price="+price+";flag="+sflag);
        }
    }
    public void InitHq(){
		//初始化行情表格
		PriceVol = new String[][]{
				{"最新","","涨幅","","现量",""},
				{"涨停","","跌停","","总量",""},
				{"买一","","","卖一","",""},
				{"买二","","","卖二","",""},
				{"买三","","","卖三","",""},
				{"买四","","","卖四","",""},
				{"买五","","","卖五","",""}
		};
				
		// Every row has six cells, so sizing by row 0 covers the whole table.
		PriceVolColor = new int[PriceVol.length][PriceVol[0].length];
		for (int i = 0; i < PriceVol.length; ++i)
			for (int j = 0; j < PriceVol[i].length; ++j)
				PriceVolColor[i][j] = Pub.fontColor;

        // In this trade style the current-volume cells stay empty.
        if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
            PriceVol[0][4] = "";
            PriceVol[0][5] = "";
        }
    }

    //解析查询结果，更新账户列表及可用数量
    private boolean queryParse(Req req) throws Exception {
        int  iLength = req.Ans.GetInt("MaxCount");

        // A non-positive MaxCount clears only the maximum count; the account list and selection
        // are left as they were.
        if (iLength<=0)
        {
            n_sMaxCount = "";
            return true;
        }

        String sGrid = req.Ans.GetString("Grid");
        if (sGrid==null)
            return true;
        String[][] tmp = Req.parseDealInfo(sGrid, iLength);

        if (req.action == 151)
        {
            if (m_aAccountList != null && m_aAccountList.length > 0
                    && tmp != null)
            {
                // For action 151 the previously selected account is looked up by column 0 in the
                // new grid, so the selection follows the account rather than its row. If no row
                // matches, the index keeps its old value.
                String zhanghuString = m_aAccountList[m_nSelectIndex1][0];

                for (int i=0; i<tmp.length; i++)
                {
                    if (tmp[i][0].equals(zhanghuString))
                    {
                        m_nSelectIndex1 = i;
                        break;
                    }
                }

            }
        }

        m_aAccountList = tmp;

        if (m_nSelectIndex1<m_aAccountList.length)
        {
            if (m_aAccountList==null || m_aAccountList.length<=0
                    || m_aAccountList[0]==null || m_aAccountList[0].length<=1)
            {
                m_aAccountList = null;
                m_WTACCOUNTTYPE = "";
            }
            else
            {
                // Grid columns: 0 is the account, 1 is the account type and 2 is the maximum
                // count.
                n_sMaxCount    = m_aAccountList[m_nSelectIndex1][2];
                m_WTACCOUNTTYPE = m_aAccountList[m_nSelectIndex1][1];
            }
        }

        return true;
    }

    /*--------------------------------------------------------------------*/
    /*- 函 数 名：		getShareTradeInfo													-*/
    /*- 函数功能：		委托单分享													-*/
    /*- 输入参数：	req 里面包含的是请求信息									-*/
    /*---------------------------------------------------------------------*/
    protected boolean getShareTradeInfo(Req req) throws Exception
    {
        startDialog(902,"",req.errorMsg,1);//显示信息 (如 委托成功)

        ClearTradeData(2,req.errorNo, req.action);
        return true;
    }

    protected boolean getEntrust(Req req) throws Exception
    {
        //炒跟分享
        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetChaoGen.
                isHaveChaoGenDeal(d.m_nPageType,
                        110))
        {
            //组装分享文字需要的信息
            String sshareorderwb  = "";
            String sshareorderlb2 = "";

            // Only pages 2103 and 2104 get a buy or sell prefix; other pages share just the stock
            // code.
            if (d.m_nPageType == 2103)
            {
                sshareorderwb  = "立即买入：";
            }
            else if (d.m_nPageType == 2104)
            {
                sshareorderwb  =	"立即卖出：";
            }
            sshareorderwb += m_StockCode;
            sshareorderlb2 = "价格：" + m_Price + "元" ;
            //组信息字符串
            m_ChaoGenShareStr = "errorMsg=" + req.errorMsg														+
                    "\r\nsharelable=" + sshareorderwb																+
                    "\r\nsharelable2=" +	sshareorderlb2															+
                    "\r\nstockcode=" + m_StockCode															+
                    "\r\nstockname=" + m_sStockName															+
                    "\r\nprice="		+   m_Price																	+
                    "\r\nvolume="	+ m_Volume																+
                    "\r\nzjaccount="	+	m_aAccountList[m_nSelectIndex1][0] 		+
                    "\r\ndirection=" + (d.m_nPageType == 2103  ? 1 : 2)  	+
                    "\r\ncontract_no=";

            if (req.errorMsg.indexOf("合同号为:") >= 0)
            {
                // The marker "合同号为:" is 5 characters long, so +5 skips it. For "委托成功，合同号为:12345"
                // this appends "12345". Without the marker, contract_no stays empty.
                m_ChaoGenShareStr += req.errorMsg.substring(req.errorMsg.indexOf("合同号为:") + 5, req.errorMsg.length()) ;
            }

            //显示分享dialog
            startDialog(928,"炒跟分享",m_ChaoGenShareStr,1);
        }
        else
        {
            startDialog(902,"",req.errorMsg,1);//显示信息 (如 委托成功)
        }

        ClearTradeData(2, req.errorNo, req.action);
        return true;
    }

    @Override
    public void doDealAfterGetData(Req req)
    {
        if (req.action == 117)
        {
            //选择持仓股票
            if (d.m_pDwRect != null && d.m_pDwRect.length > 0 && m_nStockIndex > d.m_pDwRect[0].length)
                return;

            String[] sItems = new String[d.m_pDwRect.length];
            if (m_nStockIndex < 0 || m_nStockNameIndex < 0)
            {
                startDialog(901, "", "参数错误!", 1);
                return;
            }
            // Two rows with a single column are treated as having no holdings.
            if (d.m_pDwRect == null || d.m_pDwRect.length <= 0
                    || (d.m_pDwRect.length == 2 && d.m_pDwRect[0].length == 1))
            {
                startDialog(901, "", "查无持仓信息!", 1);
                return;
            }
            if (m_nStockIndex >= d.m_pDwRect[0].length || m_nStockNameIndex >= d.m_pDwRect[0].length
                    || (m_nStockCanUseIndex >= 0 && m_nStockCanUseIndex >= d.m_pDwRect[0].length))
            {
                startDialog(901, "", "参数错误!", 1);
                return;
            }

            for (int i = 0; i < sItems.length; i++)
            {
                String sItem = d.m_pDwRect[i][m_nStockNameIndex];
                // The code is appended in parentheses only when it sits in a different column from
                // the name.
                if (m_nStockNameIndex != m_nStockIndex)
                    sItem = sItem + "(" + d.m_pDwRect[i][m_nStockIndex] + ")";
                // The available count is appended unless QuanShangID is 1500, 1501, 1502 or 3800,
                // and only when its column is known.
                if (Rc.cfg.QuanShangID != 1500 && Rc.cfg.QuanShangID != 1502
                        && Rc.cfg.QuanShangID != 1501 && Rc.cfg.QuanShangID != 3800
                        && m_nStockCanUseIndex >= 0)
                    sItem = sItem + " " + d.m_pDwRect[i][m_nStockCanUseIndex];
                sItems[i] = sItem;
            }
            new MyDialog(getContext(), m_pLayoutBase, 117, "选择持仓股票", sItems);
            resetDialog();
            return;
        }

        if (m_sVol == null)
            return;

        //价格修改后只刷新可买卖数量
        if (m_bIsPriceToChangeCount)
        {
            m_bIsPriceToChangeCount = false;
            if (m_BuyOrSellCountValueView != null)
                m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
            if (m_canCountTextView != null)
                setCanCount();
            return;
        }

        setCurAccount(m_nSelectIndex1);
        // While this flag is true the edit fields keep what the user typed; only the counts and
        // quote rows below are refreshed.
        if (!m_isCreateReqJyRefresh)
        {
            if (!m_StockCode.equals(m_stockcodeEditText.getText().toString()))
                m_stockcodeEditText.setText(m_StockCode);

            if (!m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price))
                setPriceEditText(m_Price, "doDealAfterGetData1");
            m_stockNameTextView.setText(m_sStockName);

            // An empty m_Price clears the price field. A known price fills the field only when the
            // field is empty.
            if (Pub.IsStringEmpty(m_Price)
                    || (!Pub.IsStringEmpty(m_Price) && Pub.IsStringEmpty(m_priceEditText.getText().toString())))
                setPriceEditText(m_Price, "doDealAfterGetData2");

            // The count field is overwritten only when it is empty or when m_Volume is empty, so a
            // typed count survives a refresh.
            if (m_countEditText.getText().toString().equals(""))
            {
                m_countEditText.setText(m_Volume);
            }
            else if (m_Volume != null && m_Volume.equals(""))
            {
                m_countEditText.setText(m_Volume);
            }

            setCanCount();
            if (m_BuyOrSellCountValueView != null)
                m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));

            if (m_CanUseMoneyValueView != null)
            {
                if (Pub.IsStringEmpty(m_sSumMoney))
                    m_CanUseMoneyValueView.setText("");
                else
                    m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));
            }

            if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray == null)
            {
                m_sWeiTuoFangShiTextView.setText("委托方式");
                m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
            }
        }

        if (m_BuyOrSellCountValueView != null)
            m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));

        if (PriceVol == null)
            return;

        //行情
        m_newPriceTextView.setText(PriceVol[0][1]);
        m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
        setCountTextView(formatDanWei(PriceVol[1][5], 2),
                "JYBuyOrSell.doDealAfterGetData,n_sMaxCount=" + n_sMaxCount);
        m_newCountTextView.setTextColor(PriceVolColor[1][5]);
        m_zhangFuTextView.setText(PriceVol[0][3]);
        m_zhangFuTextView.setTextColor(PriceVolColor[0][3]);
        m_nowCountTextView.setText(PriceVol[0][5]);
        m_nowCountTextView.setTextColor(PriceVolColor[0][5]);
        m_maxPriceTextView.setText(PriceVol[1][1]);
        m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
        m_minPriceTextView.setText(PriceVol[1][3]);
        m_minPriceTextView.setTextColor(PriceVolColor[1][3]);

        //五档买卖盘，PriceVol第2至6行
        TextView[] buyViews       = {m_buy1TextView, m_buy2TextView, m_buy3TextView, m_buy4TextView, m_buy5TextView};
        TextView[] buyCountViews  = {m_buy1CountTextView, m_buy2CountTextView, m_buy3CountTextView, m_buy4CountTextView, m_buy5CountTextView};
        TextView[] sellViews      = {m_sell1TextView, m_sell2TextView, m_sell3TextView, m_sell4TextView, m_sell5TextView};
        TextView[] sellCountViews = {m_sell1CountTextView, m_sell2CountTextView, m_sell3CountTextView, m_sell4CountTextView, m_sell5CountTextView};
        for (int i = 0; i < buyViews.length; i++)
        {
            // Levels 1 to 5 map to PriceVol rows 2 to 6.
            int row = i + 2;
            buyViews[i].setText(PriceVol[row][1]);
            buyCountViews[i].setText(formatDanWei(PriceVol[row][2], 2));
            sellViews[i].setText(PriceVol[row][4]);
            sellCountViews[i].setText(formatDanWei(PriceVol[row][5], 2));
            buyViews[i].setTextColor(PriceVolColor[row][1]);
            buyCountViews[i].setTextColor(PriceVolColor[row][2]);
            sellViews[i].setTextColor(PriceVolColor[row][4]);
            sellCountViews[i].setTextColor(PriceVolColor[row][5]);
        }
        RefreshLayout();
    }

    public boolean m_bIsPriceToChangeCount = false;

    /**
     * 焦点变化
     */
    @Override
    public void onFocusChange(tztEditText v, boolean hasFocus) {

        super.onFocusChange(v, hasFocus);

        if (v == m_priceEditText && m_priceEditText.isEnabled()
                && m_priceEditText.isClickable())
        {
            // Losing focus on an editable price field re-queries the available count for the new
            // price, on page types that allow it.
            if (!hasFocus && IsCanReqForCanUseCount(d.m_nPageType))
            {
                m_bIsPriceToChangeCount = true;
                createReq(false);
            }
        }

        // The keyboard closes on any focus loss, and also when focus goes to a view other than the
        // price, code and count fields.
        if (!hasFocus || (v != m_priceEditText && v!=m_stockcodeEditText && v!= m_countEditText))
        {
            record.CloseSysKeyBoard();
        }

    }


    @Override
    public void SetTextChanged(tztEditText edittext){
        edittext.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable arg0)
            {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Pages 16010 and 16011 skip all text handling, including the layout refresh.
                if(d.m_nPageType == 16010 ||
                        d.m_nPageType == 16011 )
                    return ;
                if (edittext == m_stockcodeEditText){
                    String str = edittext.getText().toString().trim();

                    // Text that is not purely letters and digits is ignored.
                    if (!Pub.IsNumLetter(str))
                        return;

                    TztLog.e("SetTextChanged", "STOCK.str=" + str + ";m_sStockCode=" + m_StockCode);
                    // The inequality with m_StockCode stops a repeat request when setStockEditText
                    // writes the current code back into the focused field. m_StockCode is assigned
                    // before createReq so the request carries the new code.
                    if (str.length() >= m_nStockReqLength && !str.equals(m_StockCode) && edittext.hashCode() == m_stockcodeEditText.hashCode())
                    {
                        m_StockCode = str;
                        m_bDataPrepared = false;
                        createReq(false);
                        record.CloseSysKeyBoard();

                        StartRefreshStock();
                    }
                    else if (str.length() < m_nStockReqLength)
                        ClearCodeInfo();
                }

                RefreshLayout();
            }
        });
    }

}
