package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Req;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * Trade table canvas. Reads column indexes from the server reply for the
 * various query screens, stores them in the canvas fields, and builds the
 * index strings kept on the page data.
 */
public class TableTradeCanvas extends TableBase {

    /**
     * Every column index starts at -1, the same default passed to GetInt, so -1 always means the
     * reply did not name that column.
     */
    public int accountIndex		= -1;			//股东帐号的列索引
    public int contractIndex 		= -1;			//合同号的列索引
    public int banknameIndex		= -1;			//银行名称的列索引
    public int currencycodeIndex	= -1;			//币种代码的列索引
    public int fenhongtypeIndex	= -1;			//分红种类的列索引
    public int DateIndex 			= -1;			//日期的列索引
    public int AmountIndex 	    = -1;
    public int accountTypeIndex    = -1;
    public int fundCodeIndex       = -1;
    public int fundNameIndex       = -1;
    public int m_ifundXieYiIndex   = -1;
    public int m_iFundGSMC         = -1;
    public int m_iFundCFGDM        = -1;
    public int priceIndex		= -1;
    public int m_interPriceIndex	= -1;
    public int SendSnIndex			= -1;			//配号返回串列索引
    public int SnoIndex 			= -1;			//申报号返回串列索引
    public int m_sProductType      = -1;
    public int m_iMarketIndex      = -1;
    public int KkzqIndex			= -1;
    public int KkDateIndex			= -1;
    public int StartDateIndex      = -1;
    public int EndDateIndex	    = -1;
    public int TzytIndex 			= -1;
    public int TzjeIndex			= -1;			//投资金额返回串列索引
    public int jjkyindex			= -1;			//可用份额
    public int m_iYueDingXuHao = -1;
    public int m_iDuiShuoXiWei = -1;

    /**
     * 场内基金查询
     */
    public boolean GetEtf_KeCheQueryInfo(Req req) throws Exception{
        // Returns false when the reply has no rows, no grid, or a grid that parses to nothing. The
        // column indexes are read only after a table is built, so on failure they keep their
        // earlier values.
        String grid;
        int MaxCount=-1;

        MaxCount = req.Ans.GetInt("MaxCount");
        if(MaxCount<=0) {
            return false;
        }
        grid = req.Ans.GetString("Grid");
        if(Pub.IsStringEmpty(grid)) {
            return false;
        }
        d.m_pDwRect = Req.parseDealInfo(grid, MaxCount);
        if (d.m_pDwRect == null || d.m_pDwRect.length <= 0) {
            return false;
        }
        accountIndex		= req.Ans.GetInt("AccountIndex",-1);
        m_iMarketIndex      = req.Ans.GetInt("marketindex",-1);  //市场标志
        fundCodeIndex       = req.Ans.GetInt("stockcodeindex",-1); //基金代码
        fundNameIndex       = req.Ans.GetInt("stocknameindex",-1);			//基金名称
        m_iFundCFGDM        = req.Ans.GetInt("compcodeindex",-1); //公司代码
        m_iFundGSMC         = req.Ans.GetInt("compnameindex",-1);  //基金公司名称
        AmountIndex 	    = req.Ans.GetInt("proamountindex",-1);
        return true;
    }

    /**
     * 可撤单的基金查询
     */
    private boolean getQueryCanDoFund(Req req) throws Exception{
        //基金代码
        fundCodeIndex 		= req.Ans.GetInt("JJDMIndex",-1);
        // Falls back to FundCodeIndex only when JJDMIndex is absent.
        if(fundCodeIndex == -1)
            fundCodeIndex = req.Ans.GetInt("FundCodeIndex",-1);
        int MaxCount = req.Ans.GetInt("MaxCount");
        String grid = req.Ans.GetString("Grid");
        // An empty grid still counts as success; m_pDwRect then keeps whatever table it held
        // before.
        if(Pub.IsStringEmpty(grid)) {
            return true;
        }
        d.m_pDwRect = Req.parseDealInfo(grid, MaxCount);
        return true;
    }

    //客户状态查询
    public boolean getSetXJLC_QLSC_CMInquireCustomerStateAction(Req req) throws Exception{

        fundCodeIndex  = req.Ans.GetInt("JJDMIndex",-1);
        if(fundCodeIndex == -1)
            fundCodeIndex = req.Ans.GetInt("FundCodeIndex",-1);
        fundNameIndex = req.Ans.GetInt("JJMCIndex",-1);        //基金名称
        m_ifundXieYiIndex = req.Ans.GetInt("StateIndex",-1);

        req.Ans.GetInt("MaxCount");
        String grid = req.Ans.GetString("Grid");
        // A null grid returns true and leaves m_pDwRect unchanged; an empty, non-null grid still
        // goes on to be parsed.
        if(grid == null) {
            return true;
        }
        // The row count comes from counting carriage returns (char 13) in the grid, not from
        // MaxCount, so a grid with 3 CRs is parsed as 3 rows.
        int nStrCount = Req.CharCount(grid, (char)13);
        d.m_pDwRect = Req.parseDealInfo(grid, nStrCount);
        return true;
    }

    //典质品合同查询
    public boolean getOTC_DianZhiHeTongChaXun(Req req) throws Exception
    {
        int MaxCount=req.Ans.GetInt("MaxCount");						//返回记录数
        if(MaxCount<=0) return true;						//没有返回记录，直接返回
        String grid = req.Ans.GetString("Grid");
        if(grid == null) {
            return true;
        }
        int nStrCount = Req.CharCount(grid, (char)13);
        d.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        return true;
    }

    //当日委托
    public boolean getOTC_DangRiWeiTuo(Req req) throws Exception
    {
        // These indexes are assigned before the MaxCount check, so they are refreshed even when
        // the reply has no rows.
        stocknameIndex 		= req.Ans.GetInt("JJDMIndex",-1);	//基金代码
        stockIndex 			= req.Ans.GetInt("JJMCIndex",-1);   //基金名称
        contractIndex 		= req.Ans.GetInt("ContactIndex",-1);//成交合同号
        DateIndex 			= req.Ans.GetInt("DateIndex",-1);	//成交日期
        int MaxCount=req.Ans.GetInt("MaxCount");						//返回记录数
        if(MaxCount<=0) return true;						//没有返回记录，直接返回
        String grid = req.Ans.GetString("Grid");
        if(grid == null) {
            return true;
        }
        int nStrCount = Req.CharCount(grid, (char)13);
        d.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        return true;
    }

    //分额
    public boolean getOTC_FenE(Req req) throws Exception
    {
        fundCodeIndex 		= req.Ans.GetInt("JJDMIndex",-1);	//基金代码
        fundNameIndex 		= req.Ans.GetInt("JJMCIndex",-1);   //基金名称

        AmountIndex 		= req.Ans.GetInt("StockNumIndex",-1);//持有份额
        jjkyindex			= req.Ans.GetInt("JJKYIndex",-1);  //可用份额
        int MaxCount = -1;
        MaxCount = req.Ans.GetInt("MaxCount");						//返回记录数
        if(MaxCount<=0) return true;						//没有返回记录，直接返回
        String grid = req.Ans.GetString("Grid");
        // Both a null and an empty grid are skipped here, while the similar methods skip only
        // null.
        if(grid == null||grid.length()<=0) {//没有表格数据时跳过
            return true;
        }
        int nStrCount = Req.CharCount(grid, (char)13);
        d.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        return true;
    }

    //产品查询。
    private boolean getOTC_ChanPinChaXun(Req req) throws Exception
    {
        fundCodeIndex 		= req.Ans.GetInt("JJDMIndex",-1);	//基金代码
        fundNameIndex 		= req.Ans.GetInt("JJMCIndex",-1);   //基金名称
        DateIndex 			= req.Ans.GetInt("EndDateIndex",-1); //到期日期
        m_interPriceIndex 	= req.Ans.GetInt("YieldIndex",-1);  //预计收益率
        priceIndex 			= req.Ans.GetInt("PriceIndex",-1);  //单价

        int MaxCount=req.Ans.GetInt("MaxCount");						//返回记录数
        if(MaxCount<=0) return true;						//没有返回记录，直接返回
        String grid = req.Ans.GetString("Grid");
        if(grid == null) {
            return true;
        }
        int nStrCount = Req.CharCount(grid, (char)13);
        d.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        return true;
    }

    //协议客户开户查询。
    protected boolean getXJLC_HT_CMInquireCustOpenInfo(Req req) throws Exception
    {
        //基金公司代码
        req.Ans.GetInt("JJGSDM",-1);
        //基金公司名称
        m_iFundGSMC   = req.Ans.GetInt("JJGSMC",-1);
        fundCodeIndex  = req.Ans.GetInt("JJDMIndex",-1);
        //基金名称
        fundNameIndex = req.Ans.GetInt("JJMCIndex",-1);
        req.Ans.GetInt("ServerFlagIndex",-1);		//当前客户所处状态

        priceIndex = req.Ans.GetInt("BaLanceIndex",-1);

        AmountIndex = req.Ans.GetInt("StockNumIndex",-1);
        return queryParse(req);
    }

    /**
     * Rows here are counted by line feeds (char 10), not carriage returns as in the OTC queries.
     * An empty grid returns false and leaves the index fields untouched.
     */
    private boolean getBJHGInquireTQGH(Req req) throws Exception{

        req.Ans.GetInt("MaxCount");
        String sGrid = req.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(sGrid)) {
            return false;
        }
        int nStrCount = Req.CharCount(sGrid, (char) 10);
        d.m_pDwRect = Req.parseDealInfo(sGrid, nStrCount);		//把返回的表格数据转换为表格

        // These indexes are read only after a table has been built.
        DateIndex = req.Ans.GetInt("DateIndex",-1);				//成交日期
        SnoIndex = req.Ans.GetInt("SerialNoIndex",-1);		// 成交编号
        accountIndex = req.Ans.GetInt("ZJAccountIndex",-1);

        return true;
    }

    /**
     * Rows are counted by line feeds (char 10). An empty grid returns false before anything is
     * parsed.
     */
    private boolean getGtjaZhiJinLuiRuLuiChu2013(Req req) throws Exception{
        String grid = req.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(grid)) {
            return false;
        }

        int nStrCount = Req.CharCount(grid, (char) 10);
        d.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        req.Ans.GetInt("StockCodeIndex",-1);
        req.Ans.GetInt("DateIndex",-1);
        req.Ans.GetInt("PriceIndex",-1);

        return true;
    }
    //查询基金代码
    private boolean getFund_Query(Req req) throws Exception {

        fundCodeIndex = req.Ans.GetInt("jjdmindex", -1);
        return queryParse(req);
    }

    private boolean getJiHe_InquireFenE(Req req) throws Exception {

        fundCodeIndex = req.Ans.GetInt("fundcodeindex",-1);
        // Falls back to jjdmindex when fundcodeindex is missing, which GetInt reports as -1.
        if(fundCodeIndex <= -1)
            fundCodeIndex = req.Ans.GetInt("jjdmindex",-1);

        fenhongtypeIndex = req.Ans.GetInt("CurrentSet",-1);
        jjkyindex			= req.Ans.GetInt("JJKYIndex",-1);  //可用份额
        return queryParse(req);
    }

    //内扣日划款资金查询。
    private boolean getXJLC_HT_CMBookingCashInquire(Req req) throws Exception
    {
        JJGSMCIndex   = req.Ans.GetInt("JJGSMC",-1);
        JJGSDMIndex   = req.Ans.GetInt("JJGSDM",-1);
        // Tries the upper-case key JJGSDMINDEX when JJGSDM is not present.
        if(JJGSDMIndex == -1)
            JJGSDMIndex = req.Ans.GetInt("JJGSDMINDEX",-1);
        stockIndex 	  = req.Ans.GetInt("JJDMIndex",-1);
        stocknameIndex = req.Ans.GetInt("JJMCIndex",-1);
        DateIndex = req.Ans.GetInt("InitDateIndex",-1);
        contractIndex = req.Ans.GetInt("SerialNoIndex",-1);	//流水号
        return queryParse(req);
    }

    //持仓查询
    private boolean getQueryStock(Req req) throws Exception
    {
        stockIndex 			= req.Ans.GetInt("StockIndex",-1);
        accountIndex 		= req.Ans.GetInt("AccountIndex",-1);
        yingkuiIndex 		= req.Ans.GetInt("ykindex",-1);
		
        stocknameIndex = req.Ans.GetInt("StockNameIndex", -1);
		
        // The index string is a list of "key=value" entries separated by CRLF, with a CRLF at each
        // end. For stockIndex=0, accountIndex=3 and no ykindex it gives
        // "\r\nstockindex=0\r\naccountindex=3\r\nykindex=-1\r\n"; a missing column is written as
        // -1.
        d.m_sIndexString="\r\nstockindex="+stockIndex+"\r\naccountindex="+accountIndex+"\r\nykindex="+yingkuiIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }

    //基金 历史委托 查找
    private boolean getFundLiShiEntrust(Req req) throws Exception
    {
        stockIndex 			= req.Ans.GetInt("jjdmindex",-1);

        d.m_sIndexString="\r\njjdmindex="+stockIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }

    //当前可取余额（币种） 查找
    private boolean getSearchAvailableMoney(Req req) throws Exception
    {
        accountIndex 		= req.Ans.GetInt("fundaccountindex",-1);
        banknameIndex 	    = req.Ans.GetInt("banknameindex",-1);
        currencycodeIndex 	= req.Ans.GetInt("currencycodeindex",-1);

        d.m_sIndexString="\r\nfundaccountindex="+accountIndex+"\r\nbanknameindex="+banknameIndex+"\r\ncurrencycodeindex="+currencycodeIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }


    //基金 开户 查找
    private boolean getFundKaiHuSearch(Req req) throws Exception
    {
        JJGSDMIndex 			= req.Ans.GetInt("jjgsdm",-1);
        JJGSMCIndex 			= req.Ans.GetInt("jjgsmc",-1);

        d.m_sIndexString="\r\njjgsdm="+JJGSDMIndex+"\r\njjgsmc="+JJGSMCIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }

    //基金 可定投 查找
    private boolean getFundKeDingTouSearch(Req req) throws Exception
    {
        JJGSDMIndex 			= req.Ans.GetInt("jjgsdm",-1);
        stockIndex 			= req.Ans.GetInt("jjdmindex",-1);

        d.m_sIndexString="\r\njjgsdm="+JJGSDMIndex+"\r\njjdmindex="+stockIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }

    //基金 已定投 查找
    private boolean getFundYiDingTouSearch(Req req) throws Exception
    {
        // The grid is parsed first and its result is kept. The indexes below are read afterwards
        // and do not change what is returned.
        boolean returnvalue = queryParse(req);

        SendSnIndex 			= req.Ans.GetInt("SendSnIndex",-1);
        SnoIndex 				= req.Ans.GetInt("SnoIndex",-1);				//申报号
        stockIndex 				= req.Ans.GetInt("FundCodeIndex",-1);		//基金代码
        DateIndex 				= req.Ans.GetInt("OrderDateIndex",-1);
        JJGSDMIndex 			= req.Ans.GetInt("jjgsdm",-1);
        KkzqIndex 				= req.Ans.GetInt("kgzqindex",-1);
        KkDateIndex 			= req.Ans.GetInt("kgrqindex",-1);
        StartDateIndex 			= req.Ans.GetInt("begindateindex",-1);
        EndDateIndex	    	= req.Ans.GetInt("enddateindex",-1);
        TzytIndex 				= req.Ans.GetInt("tzytindex",-1);
        TzjeIndex 				= req.Ans.GetInt("tzjeindex",-1);
        m_sProductType			= req.Ans.GetInt("producttypeindex",-1);
        // FundCodeIndex is preferred; jjdmindex is used only when it is missing.
        if(stockIndex<0)
        {
            stockIndex 				= req.Ans.GetInt("jjdmindex",-1);
        }
        // The page index string holds only the schedule columns. The full set, including the send,
        // serial, code, date and product-type indexes, is stored under PARAM_TRADE_FUND_SHUOYING.
        d.m_sIndexString="\r\njjgsdm="+JJGSDMIndex+"\r\nkgzqindex="+KkzqIndex+"\r\nkgrqindex="+KkDateIndex+"\r\nbegindateindex="+StartDateIndex+"\r\nenddateindex="+EndDateIndex+"\r\ntzytindex="+TzytIndex+"\r\ntzjeindex="+TzjeIndex+"\r\n";
        TztDealPassParam.SetParam("PARAM_TRADE_FUND_SHUOYING","\r\nsendsnindex="+SendSnIndex+
                "\r\nsnoindex="+SnoIndex+"\r\nstockindex="+stockIndex+"\r\ndateindex="+DateIndex+"\r\n"+
                "jjgsdm="+JJGSDMIndex+"\r\nkgzqindex="+KkzqIndex+"\r\nkgrqindex="+KkDateIndex+
                "\r\nbegindateindex="+StartDateIndex+"\r\nenddateindex="+EndDateIndex+"\r\ntzytindex="+TzytIndex
                +"\r\ntzjeindex="+TzjeIndex+
                "\r\nproducttypeindex="+m_sProductType+"\r\n"
                );	//保存数据
        return returnvalue;
    }

    //当日成交查询（单条）
    private boolean getTodayClinchDeal( Req req )throws Exception
    {
        contractIndex=req.Ans.GetInt("ContactIndex",-1);
        d.m_sIndexString="\r\ncontactindex="+contractIndex+"\r\n";
        return queryParse(req);
    };


    //现金认购撤单查询。
    private boolean getXianJinRenGouCheDanQuery(Req req) throws Exception
    {
        contractIndex=req.Ans.GetInt("ContactIndex",-1);
        DateIndex=req.Ans.GetInt("DateIndex",-1);
        // The key is written here as "DateIndex" in mixed case, unlike the lower-case keys in the
        // other index strings.
        d.m_sIndexString="\r\nDateIndex="+DateIndex+"\r\ncontactindex="+contractIndex+"\r\n";
        return queryParse(req);
    }

    private boolean getQueryEntrust(Req req) throws Exception
    {
        m_nHideSegmentIndex=req.Ans.GetInt("HideSegmentIndex",-1);
        stockIndex=req.Ans.GetInt("StockIndex",-1);

        // For this QuanShangID and page type, JJDMIndex replaces StockIndex. The value can still
        // be -1, and the fallbacks below handle that.
        if(Rc.cfg.QuanShangID == 1100
                && this.d.m_nPageType==2533)
            stockIndex	= req.Ans.GetInt("JJDMIndex",-1);

        if(stockIndex == -1)
        {
            if(stockIndex == -1)
                stockIndex=req.Ans.GetInt("JJDMIndex",-1);
            if(stockIndex == -1)
                stockIndex=req.Ans.GetInt("stockcodeindex",-1);

        }
        // For action 356 the account index is not read at all. accountIndex then keeps whatever an
        // earlier query on this canvas left in it.
        if(req.action!=356)
        {
            if(stockIndex == -1)
                stockIndex=req.Ans.GetInt("JJDMIndex",-1);
            if(stockIndex == -1)
                stockIndex=req.Ans.GetInt("stockcodeindex",-1);
            accountIndex=req.Ans.GetInt("AccountIndex",-1);
        }
        contractIndex=req.Ans.GetInt("ContactIndex",-1);
        cancelIndex=req.Ans.GetInt("DrawIndex",-1);
        DateIndex=req.Ans.GetInt("DateIndex",-1);
        accountTypeIndex=req.Ans.GetInt("marketindex",-1);
        // marketindex is preferred; wtaccounttypeindex is used only when it is missing.
        if(accountTypeIndex < 0) accountTypeIndex=req.Ans.GetInt("wtaccounttypeindex",-1);

        // Page types 2000 to 2499 build the plain index string and the cancel-order string from
        // the current reply.
        if(this.d.m_nPageType>=2000&&this.d.m_nPageType<2500)//普通表格
        {
            this.d.m_sIndexString="\r\nstockindex="+stockIndex+"\r\naccountindex="+accountIndex+"\r\ncontactindex="+contractIndex+"\r\ndrawindex="+cancelIndex+"\r\n"+"accountTypeIndex="+accountTypeIndex+"\r\n";
            this.d.m_sCheDanString="\r\nstocknameindex="+req.Ans.GetInt("stocknameindex",-1)+"\r\npriceindex="+req.Ans.GetInt("priceindex",-1)+"\r\nbuydirectionindex="+req.Ans.GetInt("buydirectionindex",-1)+"\r\namountindex="+req.Ans.GetInt("amountindex",-1);
        }
        else if((this.d.m_nPageType>=2500&&this.d.m_nPageType<3000)||Pub.IsNeedFilterQuest(this.d.m_nPageType)||( this.d.m_nPageType >= 4454 && this.d.m_nPageType < 4471 ) || (this.d.m_nPageType >= 4711 && this.d.m_nPageType<4730)){//基金交易
            // Fund pages cover 2500 to 2999, pages for which IsNeedFilterQuest is true, 4454 to
            // 4470 and 4711 to 4729. The string is cleared here and then rebuilt entry by entry.
            this.d.m_sIndexString="";
            // Each field is refreshed only while it is still -1. A column index set by an earlier
            // query on this same canvas is kept and written out as is, rather than being re-read
            // from this reply.
            if(stockIndex == -1) stockIndex=req.Ans.GetInt("jjdmindex",-1);
            this.d.m_sIndexString+="\r\njjdmindex="+stockIndex+"\r\n";
            if(stocknameIndex == -1) stocknameIndex = req.Ans.GetInt("jjmcindex",-1);
            this.d.m_sIndexString += "\r\njjmcindex=" + stocknameIndex + "\r\n";
            if(JJGSDMIndex== -1) JJGSDMIndex=req.Ans.GetInt("jjgsdm",-1);
            this.d.m_sIndexString+="\r\njjgsdm="+JJGSDMIndex+"\r\n";
            if(JJGSMCIndex== -1) JJGSMCIndex=req.Ans.GetInt("jjgsmc",-1);
            this.d.m_sIndexString+="\r\njjgsmc="+JJGSMCIndex+"\r\n";
            if(accountIndex== -1) accountIndex=req.Ans.GetInt("jjaccountindex",-1);
            this.d.m_sIndexString+="\r\njjaccountindex="+accountIndex+"\r\n";
            if(contractIndex== -1) contractIndex=req.Ans.GetInt("contactindex",-1);
            this.d.m_sIndexString+="\r\ncontactindex="+contractIndex+"\r\n";
            if(cancelIndex== -1) cancelIndex=req.Ans.GetInt("drawindex",-1);
            this.d.m_sIndexString+="\r\ndrawindex="+cancelIndex+"\r\n";
            if(DateIndex== -1) DateIndex=req.Ans.GetInt("dateindex",-1);
            this.d.m_sIndexString+="\r\ndateindex="+DateIndex+"\r\n";
            if(AmountIndex== -1) AmountIndex=req.Ans.GetInt("amountindex",-1);
            this.d.m_sIndexString+="\r\namountindex="+AmountIndex+"\r\n";
            if(fenhongtypeIndex== -1) fenhongtypeIndex=req.Ans.GetInt("currentset",-1);
            this.d.m_sIndexString+="\r\ncurrentset="+fenhongtypeIndex+"\r\n";
            if(jjkyindex== -1) jjkyindex=req.Ans.GetInt("jjkyindex",-1);
            this.d.m_sIndexString+="\r\njjkyindex="+jjkyindex+"\r\n";
            if(priceIndex== -1) priceIndex=req.Ans.GetInt("PriceIndex",-1);
            this.d.m_sIndexString+="\r\npriceindex="+priceIndex+"\r\n";
            // Only for these two page types and these two QuanShangID values, MarketIndex
            // overrides accountTypeIndex and is added to the index string.
            if((this.d.m_nPageType==2656 || this.d.m_nPageType==2654) && 
            		(Rc.cfg.QuanShangID==1600 ||Rc.cfg.QuanShangID==1602))
            {
                accountTypeIndex=req.Ans.GetInt("MarketIndex",-1);
                this.d.m_sIndexString+="\r\naccountTypeIndex="+accountTypeIndex+"\r\n";
            }
            // On other fund pages MarketIndex is only a fallback and is not written into the index
            // string.
            if(accountTypeIndex == -1) accountTypeIndex=req.Ans.GetInt("MarketIndex",-1);
        }
        else if(this.d.m_nPageType>3000&&this.d.m_nPageType<3500){//债券交易委托查询
            // jjaccountindex is tried before AccountIndex. Both are read only while the field is
            // still -1.
            if(accountIndex== -1) accountIndex=req.Ans.GetInt("jjaccountindex",-1);
            if(accountIndex == -1) accountIndex=req.Ans.GetInt("AccountIndex",-1);
            stocknameIndex = req.Ans.GetInt("stocknameIndex",-1);
            if(AmountIndex == -1) AmountIndex = req.Ans.GetInt("amountindex",-1);
            if(m_iYueDingXuHao == -1)m_iYueDingXuHao=req.Ans.GetInt("contractnoindex",-1);
            if(m_iDuiShuoXiWei == -1)m_iDuiShuoXiWei=req.Ans.GetInt("seatnoindex",-1);
        }
        //分析返回数据
        boolean flag =  queryParse(req);
        return flag;
    }
}
