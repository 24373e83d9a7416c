/*
 * Fetches the trade account list through trade request 5414 and looks up accounts by trade type,
 * mirroring the 5105 variant. The request carries only paging, the account-list flag and the
 * hardware number, and no login credentials. The response is parsed into pDwRect with two column
 * indices taken from the answer, and m_sAccountList is rebuilt as "type|account" lines.
 * getWTAccountByType returns "" until a response has been parsed.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.tztAccount;

public class TztAction5414_GgqqReqWTAccountType
{
	SendReqInterface pLayoutBase;
	
	tztAccount LoginAccount =new tztAccount();
	String[][] pDwRect;
	
    /**
     * Defaults: account in column 1 and type in column 0, until an answer replaces them.
     */
    int wtaccountindex = 1;
    int wtaccounttypeindex = 0;
    
    public String m_sAccountList = "";
	
	public TztAction5414_GgqqReqWTAccountType(SendReqInterface pLayoutBase,tztAccount LoginAccount)
	{
		this.pLayoutBase = pLayoutBase;
		this.LoginAccount = LoginAccount;
	}
    /**
            1.创建请求
	 */
	public void createReq(boolean bhold)
	{
			
        Req req = new Req(5414,Req.TRADE,pLayoutBase,8);
        req.IsBg = bhold;
        req.sendData();
	}
	
	/**
	 * 根据交易类型来取账号
	 * @param sTradeType 交易类型 如：普通交易
	 * @return 账号
	 */
	public String getWTAccountByType(String sTradeType)
	{
		if(pDwRect==null||Pub.IsStringEmpty(sTradeType))
		{
			return "";
		}
		if(pDwRect.length == 0)
		{
			return "";
		}
		// Only row 0's width is checked before indexing every row in the loop.
		if(wtaccounttypeindex<0||wtaccounttypeindex>=pDwRect[0].length)
		{
			return "";
		}
		if(wtaccountindex<0||wtaccountindex>=pDwRect[0].length)
		{
			return "";
		}
		String[] dwrectrow;
		// The first match wins and row 0 is included in the search; no match gives "".
		for(int nRowIndex=0;nRowIndex<pDwRect.length;nRowIndex++)
		{
			dwrectrow = pDwRect[nRowIndex];
			if(sTradeType.equals(dwrectrow[wtaccounttypeindex]))
			{
				return dwrectrow[wtaccountindex];
			}
		}
		return "";
	}
    /**
     *	2.设置请求的数据包
     */
    public byte[] SetReqWTAccountTypeAfterLogin(Req req) throws Exception
    {
    	try
    	{
		    req.addFunction();
			req.SetString("MaxCount", "100");
			req.SetString("AccountList", "1");
			req.SetString("StartPos", "");
			req.SetString("Hardno",Rc.GetIns().getHardNo());
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
    }

    /**
     * 3. 获取响应 5414
     */
    public boolean getReqWTAccountTypeAfterLogin(Req req) throws Exception
    {
    	String strgridinfo;
		int nParseCount;
		strgridinfo=req.Ans.GetString("Grid");
		// A missing grid keeps the previous table and list.
		if(strgridinfo==null)
			return true;
		nParseCount = Req.CharCount(strgridinfo, '\r');
		pDwRect = Req.parseDealInfo(strgridinfo, nParseCount);
		
		wtaccountindex = req.Ans.GetInt("wtaccountindex");
		wtaccounttypeindex = req.Ans.GetInt("wtaccounttypeindex");
		// Early returns happen before m_sAccountList is cleared, so a header-only answer leaves
		// the old list in place.
		if(pDwRect == null || pDwRect.length < 2)
			return true;
		if(wtaccounttypeindex < 0 || wtaccounttypeindex >= pDwRect[0].length)
			return true;
		if(wtaccountindex < 0 || wtaccountindex >= pDwRect[0].length)
			return true;
		m_sAccountList = "";
		
		// Row 0 is skipped as the header; each later row adds "type|account\r\n".
		for(int nrow=1;nrow<pDwRect.length;nrow++)
		{
			m_sAccountList += pDwRect[nrow][wtaccounttypeindex]+"|"+pDwRect[nrow][wtaccountindex]+"\r\n";
		}

		
		return true;
    }

	public void onDestroy()
	{
		pLayoutBase = null;
		LoginAccount = null;
	}
	
}
