/*
 * Runs the ordinary margin buy/sell page by choosing one outgoing request in createReq, filling
 * the 402 and 406 balance queries in setData, and parsing their replies into m_sStrMoneyTextValue
 * in getData. After parsing, getData runs dealAfterGetData, initData and repaint in that order.
 * setLableValue either sets the caption texts from m_nDirection and Rc.cfg.QuanShangID or builds
 * the balance query for an automatic refresh, and doSetLableValue receives both outcomes.
 * m_bDataPrepared picks between a 400 request and the preparatory queries. Every other action is
 * handed to TztTradeRZRQBase.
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
 * 一般类型融资融券买卖
 */
public class TztTradeNewRZRQNormalBuyOrSell extends TztTradeRZRQBase {

	public TztTradeNewRZRQNormalBuyOrSell(Activity c, tztRelativeLayout.RootContainerCallBack parent, int nScreenId, CRect rect)
	{
		super(c, parent, nScreenId, rect);		
	}
	@Override
	public void createReq(boolean IsStop)
	{
		setIsCreateReqJyRefresh(false ,"createReq");
		// Set before any branch returns, so it is also true when only createReqWithoutLink runs.
		m_bHaveSending = true;
		Req ansReq = null;
		switch (pageData.m_nPageType) {
		case 4002: {
			// Until data is prepared a preparatory query is built; once m_bDataPrepared is set, a
			// 400 request goes out with retry turned off.
			if (!m_bDataPrepared) {
				if(null == mAccountLayout)
					onInit();
				// A code that is empty or not exactly m_nStockReqLength characters long leaves the
				// work to createReqWithoutLink, and nothing is sent from here.
				if (Pub.IsStringEmpty(m_sStockCode)
						|| m_sStockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
								
					return;
				}
				// A price change that must update the count takes precedence: this page type uses
				// 429, the default branch uses 428.
				if (m_bIsPriceToChangeCount && mPriceEditText != null) {
					ansReq = new Req(429, Req.TRADE, this, 1);
				} else {
					// Both flags are cleared once the 33 HQ query is built, so the next call falls
					// through to 5061 unless something sets them again.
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
		}
		default: {
			if (!m_bDataPrepared) {
				if(null == mAccountLayout)
					onInit();
				if (Pub.IsStringEmpty(m_sStockCode)
						|| m_sStockCode.length() != m_nStockReqLength) {
					createReqWithoutLink();
					return;
				}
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
		}
		}
		if (ansReq != null) {
			// The caller's IsStop flag is carried onto whichever request was built.
			ansReq.IsBg = IsStop;
			ansReq.sendData();
		}
	}
    @Override
    public byte[] setData(Req req) throws Exception
    {    	
    	// Cleared for every request that passes through here, including those handed to the base
    	// class, so createReq goes back to the preparatory branch until the flag is set again.
    	m_bDataPrepared=false;
    	switch (req.action) {
    	case 406:
    	case 402:
    		return setRZRQ_InquireBalance(req);    		
    	default:
    		return super.setData(req);	
    	}    	 
    }

	@Override
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			// Requests rows 0 to 1000 for the current Rc.curRZRQAccount account; a failure while
			// filling is logged, and null is returned either way.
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
    synchronized public void getData(Req req) throws Exception
    {
        switch (req.action) {
        case 406:
        case 402:
        	getRzrq_InquireDealBalance(req);        	
        	break;
        default:
        	super.getData(req);
        	return;
        }
        // Only 402 and 406 replies reach this point; the base class finishes every other action
        // itself.
        dealAfterGetData(req);
        try {
        	initData();			
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
        repaint();
    }
    

    
    /**解析资金查询结果，取当前股票对应的金额*/
	@Override
	protected boolean  getRzrq_InquireDealBalance(Req req) throws Exception
	{
		// Grid rows are split on char 13. When that count is one more than MaxCount, the first row
		// is treated as a header and skipped. Example: MaxCount 3 with four breaks sets
		// bPagerBFlag, parses 4 rows and reads rows 1 to 3.
		int nCount = req.Ans.GetInt("MaxCount");
		if ( nCount > 0 )
		{
			String Grid  = req.Ans.GetString("Grid");
			if ( Grid == null )
				return true;
			boolean bPagerBFlag = false;
			int MaxCount = Req.CharCount(Grid, 13);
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
			int index=-1;

			int nStockIndex = -1;
			// The money column comes from AssureEnbuyBalance, falling back to usableindex; the
			// stock column comes from StockIndex, falling back to StockCodeIndex.
			index = req.Ans.GetInt("AssureEnbuyBalance",-1 );
			if ( index == -1 )
				index = req.Ans.GetInt("usableindex",-1 );
			nStockIndex = req.Ans.GetInt("StockIndex",-1);
			if ( nStockIndex < 0 )
				nStockIndex = req.Ans.GetInt("StockCodeIndex",-1);
			
			// In direction 1, a missing or out-of-range money column returns before the label is
			// reset, so the previous value stays.
			if( m_nDirection == 1 )
			{
				if ( index < 0 || index >= redArr[bPagerBFlag?1:0].length )
				    return true;
			}
			// Starts at "--". Each row whose stock column matches m_sStockCode overwrites it, and
			// every row does so when there is no stock column, so the last match wins; each value
			// is passed through getFormatString with 2.
			m_sStrMoneyTextValue  = "--";
			for ( int i=bPagerBFlag?1:0; i < redArr.length ;i++ )
			{
				String[] sValue = redArr[i];
				
				try
				{
					
					if ( nStockIndex >= 0 && !(m_sStockCode.equals(sValue[nStockIndex])) )
					{
						continue;//not Fit
						
					}
					if ( (m_nDirection == 1 || m_nDirection == 2) && 
						index >= 0 &&
						index < sValue.length  )
					{
						m_sStrMoneyTextValue = sValue[index];
					}
				}catch( Exception e )
				{
					// A row too short for its stock column throws here and is skipped without
					// formatting.
					continue;
				}
				m_sStrMoneyTextValue =	getFormatString(m_sStrMoneyTextValue, 2);
			}
				
		}
		return true;
	}

	@Override
	public void DealDialogAction(int nPrevDialog, int nCurDialog, String sCurMessage) {
		switch (nPrevDialog) {
		// Dialog 901 is swallowed; every other dialog goes to the base class.
		case 901:
			return;
		}
		super.DealDialogAction(nPrevDialog, nCurDialog, sCurMessage);
	}
	
	@Override
	public void doDealAfterGetData(Req req) {
		switch (req.action) {
        default:
        	super.doDealAfterGetData(req);
        	break;
        }
		return;
	}
	@Override
	protected void setLableValue(boolean bFromAutoQuery,
			boolean bChangeStockCode) {
		// A new stock code clears both caption/value pairs before they are rebuilt below.
		if (bChangeStockCode) {
			m_sStrMoneyText = "";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}
		Req ansReq = null;
		boolean bDeleteLable = false;		
		switch (m_nDirection) {
		case 1:
			// An automatic query only builds the 406 request; otherwise only the captions change,
			// with Rc.cfg.QuanShangID overriding the defaults.
			if (bFromAutoQuery) {
				ansReq = new Req(406, Req.TRADE, this, 1);
			} else {
				m_sStrMoneyText = "资金";
				m_sStrMoneyBuyText = "约买";
				if (Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 2101) {
					m_sStrMoneyText = "保证金";
				}else if(Rc.cfg.QuanShangID == 2000
						|| Rc.cfg.QuanShangID == 3800){
					m_sStrMoneyBuyText = "可买";
				}else if(Rc.cfg.QuanShangID == 3300){
					m_sStrMoneyBuyText = "可买";
				}
			}
			break;
		case 2:
			if (bFromAutoQuery) {
				// m_nGuiTaiType 0 queries with 406 and any other value with 402; setData and
				// getData treat both the same way.
				if (Rc.cfg.m_nGuiTaiType == 0) {
					ansReq = new Req(406, Req.TRADE, this, 1);
				} else {
					ansReq = new Req(402, Req.TRADE, this, 1);
				}
			} else {
				m_sStrMoneyText = "资金";
				if (Rc.cfg.QuanShangID == 2000 ) {
					m_sStrMoneyBuyText = "可买";
				}else if(Rc.cfg.QuanShangID == 3300){
					m_sStrMoneyBuyText = "可卖";
				}else if(Rc.cfg.QuanShangID == 3800){
					m_sStrMoneyBuyText = "可用";
				}else {
					m_sStrMoneyBuyText = "约卖";					
				}
			}
			break;
		}
		doSetLableValue(bFromAutoQuery,bChangeStockCode,bDeleteLable, ansReq);	
	}
	
	@Override
	public void OnClickRightImage1() {
		// Clears the displayed rows. Only page 4002 jumps, to action 403, after resetting
		// m_tmpStockCode.
		pageData.m_pDwRect = null;
		int newAction = 0;
		setIsCreateReqJyRefresh(false,"OnClickRightImage1");
        switch (pageData.m_nPageType) {
        case 4002:
    		m_tmpStockCode="";
            newAction = 403;
            break;
        }
        if(newAction > 0)	
        	gotoAction(newAction,1);
	}
}
