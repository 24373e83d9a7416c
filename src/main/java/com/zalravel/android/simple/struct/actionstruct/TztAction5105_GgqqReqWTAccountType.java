/*
 * Fetches the trade account list through trade request 5105 and looks up accounts by trade type.
 * SetReqWTAccountTypeAfterLogin fills the request from the login account passed in.
 * getReqWTAccountTypeAfterLogin parses the "Grid" answer into pDwRect, takes the column indices
 * from the answer and rebuilds m_sAccountList. getWTAccountByType returns "" until a response has
 * filled pDwRect, and onDestroy drops the held references.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.tztAccount;

public class TztAction5105_GgqqReqWTAccountType
{
	SendReqInterface pLayoutBase;
	
	tztAccount LoginAccount =new tztAccount();
	String[][] pDwRect;
	
	/**
	 * Default column indices, used until an answer replaces them.
	 */
	int khbranchindex = 7;
	int custcertindex = 13;
    int wtaccountindex = 1;
    int fundaccountindex = 3;
    int wtaccounttypeindex = 0;
    
    public String m_sAccountList = "";
	
	public TztAction5105_GgqqReqWTAccountType(SendReqInterface pLayoutBase,tztAccount LoginAccount)
	{
		this.pLayoutBase = pLayoutBase;
		this.LoginAccount = LoginAccount;
	}
    /**
            1.创建请求
	 */
	public void createReq(boolean bhold)
	{
			
        Req req = new Req(5105,Req.TRADE,pLayoutBase,8);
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
		// Columns are checked only against the width of row 0; later rows are indexed as if at
		// least as wide.
		if(wtaccounttypeindex<0||wtaccounttypeindex>=pDwRect[0].length)
		{
			return "";
		}
		if(wtaccountindex<0||wtaccountindex>=pDwRect[0].length)
		{
			return "";
		}
		String[] dwrectrow;
		// Scans from row 0 and returns the account of the first row whose type column equals
		// sTradeType, or "" if none match.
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
			req.SetString("YybCode", LoginAccount.departIndex);
			req.SetString("account", LoginAccount.account);
			req.SetString("accounttype", LoginAccount.Type);
			req.SetString("password", LoginAccount.password);
			req.SetString("MaxCount", "100");
			req.SetString("ComPassword", LoginAccount.ComPassword);
			req.SetString("AccountList", "1");
			req.SetString("ggqq", "1");
			req.SetString("filename", "");
			req.SetString("CellIndex", "");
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
     * 3. 获取响应 5105
     */
    public boolean getReqWTAccountTypeAfterLogin(Req req) throws Exception
    {
    	String strgridinfo;
		int nParseCount;
		strgridinfo=req.Ans.GetString("Grid");
		// A missing grid leaves the earlier table, indices and list unchanged.
		if(strgridinfo==null)
			return true;
		// The number of '\r' characters is used as the row count for parsing.
		nParseCount = Req.CharCount(strgridinfo, '\r');
		pDwRect = Req.parseDealInfo(strgridinfo, nParseCount);
		
		khbranchindex = req.Ans.GetInt("khbranchindex");
		custcertindex = req.Ans.GetInt("custcertindex");
		wtaccountindex = req.Ans.GetInt("wtaccountindex");
		fundaccountindex = req.Ans.GetInt("fundaccountindex");
		wtaccounttypeindex = req.Ans.GetInt("wtaccounttypeindex");
		// With only a header row or a bad index, the method returns before the reset, so
		// m_sAccountList keeps its previous contents.
		if(pDwRect == null || pDwRect.length < 2)
			return true;
		if(wtaccounttypeindex < 0 || wtaccounttypeindex >= pDwRect[0].length)
			return true;
		if(wtaccountindex < 0 || wtaccountindex >= pDwRect[0].length)
			return true;
		m_sAccountList = "";
		
		// Row 0 is skipped as the header; rows [T1,A1] and [T2,A2], with type index 0 and account
		// index 1, give "T1|A1\r\nT2|A2\r\n".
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
