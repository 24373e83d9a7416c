/*
 * Runs the margin-buy page (type 4003, m_nDirection 3) and the short-sell page (type 4004,
 * m_nDirection 4). createReq sends one preparatory or 400 request; when Rc.cfg.QuanShangID is 1500
 * or 1502 it also sends a 7108 query while the stock code is incomplete. setData fills account and
 * paging fields for actions 406, 7108, 415, 416 and 7114. getData parses their replies into
 * pageData.m_pDwRect, the risk-level column or the money label value, then runs dealAfterGetData,
 * initData and repaint. doDealAfterGetData then checks the 7108 risk level and opens dialog 947
 * when it is below 3.
 */
package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

/**
 * 融资买入、融券卖出
 */
public class TztTradeNewRZRQRongZiBuyOrSell extends TztTradeRZRQBase {

	public TztTradeNewRZRQRongZiBuyOrSell(Activity c, tztRelativeLayout.RootContainerCallBack parent, int width, CRect rect){
		super(c, parent, width, rect);
	}
	@Override
	public void createReq(boolean IsStop)
	{
		setIsCreateReqJyRefresh(false,"createReq");
		m_bHaveSending = true;
		Req ansReq = null;
		switch (pageData.m_nPageType) {
		case 4003:
			if (!m_bDataPrepared) {
				if(null == mAccountLayout)
					onInit();
				// Page 4003 needs a code of exactly m_nStockReqLength characters; page 4004 only
				// needs a non-empty code.
				if (Pub.IsStringEmpty(m_sStockCode) || m_sStockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					// For these IDs the 7108 risk query is sent immediately, because the return
					// below skips the common send at the end.
					if (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502) {
						ansReq = new Req(7108, Req.TRADE, this, 1);
						ansReq.IsBg = IsStop;
						ansReq.sendData();	
					}
					return;
				}
				// A price-driven count recalculation uses 428 on page 4003 and 429 on page 4004.
				if (m_bIsPriceToChangeCount && mPriceEditText != null) {
					ansReq = new Req(428, Req.TRADE, this, 1);
				} else {
					if (m_bIsQueryMore || m_bHaveWtAccountParam) {
						ansReq = new Req(33, Req.HQ, this);
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
					} else {
						ansReq = new Req(5061, Req.TRADE, this, 1);
					}
				}
			} else {
				ansReq = new Req(400, Req.TRADE, this, 1);
				ansReq.IsRetry = false;
			}
			break;
		case 4004:
			if (!m_bDataPrepared) {
				if(null == mAccountLayout)
					onInit();
				if (Pub.IsStringEmpty(m_sStockCode)) {
					createReqWithoutLink();
					if (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502) {
						ansReq = new Req(7108, Req.TRADE, this, 1);
						ansReq.IsBg = IsStop;
						ansReq.sendData();	
					}
					return;
				}
				if (m_bIsPriceToChangeCount && mPriceEditText != null) {
					ansReq = new Req(429, Req.TRADE, this, 1);
				} else {
					if (m_bIsQueryMore || m_bHaveWtAccountParam) {
						ansReq = new Req(33, Req.HQ, this);
						m_bIsQueryMore = false;
						m_bHaveWtAccountParam = false;
					} else {
						ansReq = new Req(5061, Req.TRADE, this, 1);
					}
				}
			} else {
				ansReq = new Req(400, Req.TRADE, this, 1);
				ansReq.IsRetry = false;
			}
			break;
		// Any other page type leaves ansReq null, so nothing is sent.
		default:
			break;
		}
		if (ansReq != null) {
			ansReq.IsBg = IsStop;
			ansReq.sendData();
		}
	}
    @Override
    public byte[] setData(Req req) throws Exception
    {    	
    	// Cleared for every request that passes through, so createReq returns to the preparatory
    	// branch until the flag is set again.
    	m_bDataPrepared=false;
    	switch (req.action) {
        // The risk query and the three entrust lists share one filler.
        case 7108: 
        case 415:
        case 416:
        case 7114:
        	return setRZRQ_InquireEntrust(req);
        case 406:
        	return setRZRQ_InquireBalance(req);    		
	    default:
	    	return super.setData(req);	
    	}    	    	

    }
	@Override
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account",Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");				
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}    
	@Override
	protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account",Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			// Only m_nGuiTaiType 2 adds rqtype and tokentype to the entrust query.
			if(Rc.cfg.m_nGuiTaiType==2)
			{
				req.SetString("rqtype", "2");
				req.SetString("tokentype", "1");
			}
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
    @Override
    synchronized public void getData(Req req) throws Exception
    {
        switch (req.action) {
        case 7108: 
        	// A 7108 reply only stores its rows and the risk column; the dialog check waits until
        	// doDealAfterGetData.
        	getRzrq_FundFengXian(req);
        	break;
        case 415:
        case 416:
        case 7114:    
        	getRZRQ_InquireDealEXAction(req);        	
        	break; 
        case 406:
        	getRzrq_InquireDealBalance(req);        	
        	break;
        default:
        	super.getData(req);
        	return;
        }
        dealAfterGetData(req);
        try {
        	initData();			
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
        repaint();
    }
    /**查询客户风险等级*/
	@Override
	protected boolean  getRzrq_FundFengXian(Req req) throws Exception
    {
        // The parsed row count comes straight from the reply's MaxCount.
        pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
        String Grid = req.Ans.GetString("Grid");
        if ( Grid == null )
            return true;
        String[][] redArr = Req.parseDealInfo( Grid , pageData.m_nMaxCount );
        try {
        	// m_pDwRect keeps every row after the first. If sizing or copying throws, the whole
        	// parsed array is stored instead.
        	pageData.m_pDwRect = new String[redArr.length-1][redArr[0].length];        	
  			System.arraycopy(redArr, 1, pageData.m_pDwRect, 0, redArr.length-1);
  		} catch (Exception ex) {
  			pageData.m_pDwRect = redArr;
  		}
  		try {
  			// -1 means the reply has no risk column, which turns off the check in
  			// doDealAfterGetData.
  			m_niFengXianDenJi = req.Ans.GetInt("KHFXJBIndex",-1);
  		} catch (Exception ex) {
  		}
        return true;
    }
	/**列表查询，按当日可还数量过滤
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	@Override
	protected boolean getRZRQ_InquireDealEXAction(Req req) throws Exception
	{
		pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
		String Grid = req.Ans.GetString("Grid");
		if (Grid == null)
			return true;
		String[][] redArr = Req.parseDealInfo(Grid, pageData.m_nMaxCount);
		if (redArr == null)
			return true;
		
		// Cleared first, so an early return above leaves the previous list in place, while
		// everything past this point rebuilds it.
		pageData.m_pDwRect = null;
		int[] nChuCha = new int[redArr.length];
		int nSize = 0;
		// Only page 4004 with m_nGuiTaiType 2 filters rows. Each row whose DRKRCountIndex value
		// parses to 0 or less is marked with its own index. Row 0 is never examined, so any
		// nonzero mark means the row is dropped.
		if ((Rc.cfg.m_nGuiTaiType==2)&&(pageData.m_nPageType == 4004)) {
			int nHcblIndex = req.Ans.GetInt("DRKRCountIndex",-1);
			if ( nHcblIndex >=0 ) {
				for (int k = 1, len = redArr.length; k < len; k++) {
					String sValue = redArr[k][nHcblIndex];
					int nValue = Pub.parseInt(sValue);

					if (nValue <= 0) // 只留当日可还数量大于0的委托
					{
						nChuCha[k] = k;
						nSize++;
					}
				}
			}
		}	

		// Compacts the kept rows; jj counts the rows dropped so far. Example: five parsed rows
		// with rows 2 and 4 marked give nSize 2, and rows 1 and 3 land at positions 0 and 1.
		if ( nSize > 0  )
		{
			pageData.m_pDwRect = new String[redArr.length-nSize-1][];
			for (int i=1,jj=0,len = redArr.length; i<len; i++)
			{
				if ( nChuCha[i] != 0 )
				{
					jj++;						
				}
				else
					pageData.m_pDwRect[i-jj-1] = redArr[i];

			}
		}else{
			// With no filtering, the header row is dropped as in getRzrq_FundFengXian.
			try {
				pageData.m_pDwRect = new String[redArr.length-1][redArr[0].length];
				System.arraycopy(redArr, 1, pageData.m_pDwRect, 0, redArr.length-1);
			} catch (Exception ex) {
				pageData.m_pDwRect = redArr;
			}

		}
		
		try {
			// Column indexes use fallback keys: stockname before stocknameindex, stockcodeindex
			// before stockindex. If a lookup throws, the indexes already assigned keep their new
			// values.
			m_nKYindex = req.Ans.GetInt("kyindex",-1);
			m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex",-1);
			m_nStockNameIndex = req.Ans.GetInt("stockname",-1);
			if (m_nStockNameIndex == -1) {
				m_nStockNameIndex = req.Ans.GetInt("stocknameindex",-1);
			}
			if (m_nStockCodeIndex == -1) {
				m_nStockCodeIndex = req.Ans.GetInt("stockindex",-1);
			}
		} catch (Exception ex) {
		}
		return true;
	}
    /**解析资金查询结果，取当前股票对应的额度*/
	@Override
	protected boolean  getRzrq_InquireDealBalance(Req req) throws Exception
	{
		int nCount = req.Ans.GetInt("MaxCount");
		if ( nCount > 0 )
		{
			String Grid  = req.Ans.GetString("Grid");
			if ( Grid == null )
				return true;
			// As in the ordinary buy/sell page, one more char 13 than MaxCount marks the first row
			// as a header to skip.
			int MaxCount = Req.CharCount(Grid, 13);
			boolean bPagerBFlag = false;
			if ( MaxCount == nCount+1 )
			{
				bPagerBFlag = true;
			}
			nCount += 1;
			String[][] redArr = Req.parseDealInfo( Grid , nCount);
			if ( redArr == null )
				return true;
			if ( bPagerBFlag && redArr.length <= 1 )
			    return true;
			// The money column defaults to fzzjeindex. Directions 4 and 3 first take
			// FinCompactBalanceIndex or FinEnableQuota when present. The IDs in bIsXYStock then
			// switch to CreditBalanceIndex, and 4000 switches to its own key, even when that
			// lookup gives -1.
			int index = req.Ans.GetInt("fzzjeindex", -1);
			int nStockIndex = -1;
			boolean bIsXYStock = Rc.cfg.QuanShangID == 2100 || 
					Rc.cfg.QuanShangID == 2101 || 
					Rc.cfg.QuanShangID == 3300 || 
					Rc.cfg.QuanShangID == 2000 ||
					Rc.cfg.QuanShangID == 2003 || 
					Rc.cfg.QuanShangID == 4400 || 
					Rc.cfg.QuanShangID == 2700;
			
			if ( m_nDirection == 4 )
			{
				if(req.Ans.GetInt("FinCompactBalanceIndex" ,-1)>=0)
				{
					index = req.Ans.GetInt("FinCompactBalanceIndex" ,-1);
				}
				if(bIsXYStock)
				{
					index = req.Ans.GetInt("CreditBalanceIndex",-1);
				}else if(Rc.cfg.QuanShangID == 4000) {					
					index = req.Ans.GetInt("slo_enable_quota",-1);
				}
			}
			else if ( m_nDirection == 3 )
			{
				if(req.Ans.GetInt("FinEnableQuota",-1)>=0)
				{
					index = req.Ans.GetInt("FinEnableQuota",-1);
				}
				if(bIsXYStock)
				{
					index = req.Ans.GetInt("CreditBalanceIndex",-1);
				}else if(Rc.cfg.QuanShangID == 4000) {	
					index = req.Ans.GetInt("fin_enable_quota",-1);
				}
			}
			nStockIndex = req.Ans.GetInt("StockIndex",-1);
			if ( nStockIndex < 0 )
				nStockIndex = req.Ans.GetInt("StockCodeIndex",-1);
			
			// For directions 3 and 4, an unusable column returns before the label is reset, so the
			// old value stays.
			if( ((m_nDirection == 4)||(m_nDirection == 3)) )
			{
				if ( index < 0 || index >= redArr[bPagerBFlag?1:0].length )
				    return true;
			}
			// Each row whose stock column matches overwrites the value, so the last match wins,
			// and each value is passed through getFormatString with 2; a row that throws is
			// skipped.
			m_sStrMoneyTextValue = "--";
			for ( int i=bPagerBFlag?1:0,len= redArr.length; i < len ;i++ )
			{
				String[] sValue = redArr[i];
				try
				{
					
					if ( nStockIndex >= 0 && !(m_sStockCode.equals(sValue[nStockIndex])) ){
						continue;//not Fit
					}					
					if ( ( (m_nDirection == 4) || (m_nDirection == 3) ) && 
						index >=0 &&
						index < sValue.length )
					{
						m_sStrMoneyTextValue = sValue[index];
					}
				}catch( Exception e )
				{
					continue;
				}
				m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
			}
				
		}
		return true;
	}
	@Override
	public void DealDialogAction(int nPrevDialog, int nCurDialog, String sCurMessage) {
		switch (nPrevDialog) {
		case 901:
			return;
		}
		super.DealDialogAction(nPrevDialog, nCurDialog, sCurMessage);
	}
    @Override
	public void doDealAfterGetData(Req req) {
		switch (req.action) {

        case 7108:
        	// Reads the risk column of the first stored row, with bounds checked first. A value
        	// that does not parse as an integer is ignored, and any value below 3 opens dialog 947
        	// and then calls resetDialog.
        	if (	(m_niFengXianDenJi > -1)&&(pageData.m_pDwRect != null) &&
        			(pageData.m_pDwRect.length > 0) &&
        			(pageData.m_pDwRect[0].length > m_niFengXianDenJi)) {
  			  try {
				  	if (Integer.parseInt(pageData.m_pDwRect[0][m_niFengXianDenJi]) < 3) {
				  		startDialog(947, "提示信息", "您的风险等级承受能力不是高风险等级，不能进行此项业务。", 3);	
				  		resetDialog();
				  	}
			  } catch (Exception e) {
			  }
  		}
        	break;
        default:
			super.doDealAfterGetData(req);
			break;
		}
	}
	@Override
	protected void setLableValue(boolean bFromAutoQuery,
			boolean bChangeStockCode) {
		if (bChangeStockCode) {
			m_sStrMoneyText = "";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}
		boolean bDeleteLable = false;
		Req ansReq = null;
		
		// This bIsXYStock list holds different IDs from the one in getRzrq_InquireDealBalance and
		// only picks the caption.
		boolean bIsXYStock = Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101 || Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502	|| Rc.cfg.QuanShangID == 1501;
		switch (m_nDirection) {
		case 3: // 融资买入
				// An automatic query builds the 406 request; otherwise only the captions are set.
				if (bFromAutoQuery) {					
						ansReq = new Req(406, Req.TRADE, this, 1);
				} else {
					if (bIsXYStock) {
						m_sStrMoneyText = "负债";	
					}else{
						if(Rc.cfg.QuanShangID == 4000 || Rc.cfg.QuanShangID == 4400)
						{
							m_sStrMoneyText = "额度";	
						}else{
							m_sStrMoneyText = "金额";
						}
					}
					m_sStrMoneyBuyText = "约买";

					// Checked after the first caption choice, so for these IDs it replaces that
					// choice.
					if (	Rc.cfg.QuanShangID == 2100 ||
							Rc.cfg.QuanShangID == 2101 ||
							Rc.cfg.QuanShangID == 3300 ||
							Rc.cfg.QuanShangID == 2003) {
						m_sStrMoneyText = "保证金";				
					}
					
					// With m_nGuiTaiType 2 the buy label is removed through bDeleteLable, and only
					// 3800 changes its caption.
					if (Rc.cfg.m_nGuiTaiType == 2)
					{
						if(Rc.cfg.QuanShangID == 3800){
							m_sStrMoneyBuyText = "可买";
						}
						bDeleteLable = true;
					}
					else{
						if ( (	Rc.cfg.QuanShangID == 2000 ||
								Rc.cfg.QuanShangID == 3800)){
							m_sStrMoneyBuyText = "可买";	
						}
					}
				}
			break;
		case 4: // 融券卖出
				if (bFromAutoQuery) {
					ansReq = new Req(406, Req.TRADE, this, 1);
				}else{
					if (bIsXYStock) {
						m_sStrMoneyText = "负债";	
					}else{
						if (Rc.cfg.QuanShangID == 1600 ||
								Rc.cfg.QuanShangID == 1601 ||
								Rc.cfg.QuanShangID == 1602) {
							m_sStrMoneyText = "专户";
						}else if(Rc.cfg.QuanShangID == 4000 || Rc.cfg.QuanShangID == 4400) {
							m_sStrMoneyText = "额度";
						}else{
							m_sStrMoneyText = "金额";						
						}
						
						if(Rc.cfg.QuanShangID == 2100){
							m_sStrMoneyText = "保证金";	
						}
						
					}

					// For 2100 and 2101 this replaces whichever caption was picked above.
					if(	Rc.cfg.QuanShangID == 2100 ||
							Rc.cfg.QuanShangID == 2101 ){
						m_sStrMoneyText = "保证金";				
					}
					
					// m_nGuiTaiType 2 removes the second label here too.
					bDeleteLable = Rc.cfg.m_nGuiTaiType == 2;
					
					if (Rc.cfg.QuanShangID == 2000) {
						m_sStrMoneyBuyText = "可买";
					}else if(Rc.cfg.QuanShangID == 3300){
						m_sStrMoneyBuyText = "可卖";
					}else if(Rc.cfg.QuanShangID == 3800){
						m_sStrMoneyBuyText = "可用";
					}else{
						m_sStrMoneyBuyText = "约卖";
					}
				}
			break;
		default:
			break;
		}
		
		doSetLableValue(bFromAutoQuery,bChangeStockCode,bDeleteLable, ansReq);
	}
	
	@Override
	public void OnClickRightImage2() {
		// Defaults to 416. Page 4003 goes to 415, and page 4004 goes to 7114 when m_nGuiTaiType is
		// 2; any other page keeps 416.
		int newAction = 416;
        if ( pageData.m_nPageType == 4003 )
        {
            newAction = 415;	
        }
        else if ( pageData.m_nPageType == 4004 )
        {
        	if(Rc.cfg.m_nGuiTaiType==2)
        		newAction = 7114;
        	else
        		newAction = 416;
        }
		gotoAction(newAction,1);
	}
}
