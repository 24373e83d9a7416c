/*
 * Sends the margin trading login request 7116 and keeps what the answer returns.
 * SetNjscTransferLogin fills the credentials from Rc.curAccount, not from the LoginAccount passed
 * to the constructor. getNjscTransferLogin stores the parsed grid, two column indices, the fund
 * account and the branch code, which the getters then return. Every getter returns null until a
 * response with a grid has been parsed.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.tztAccount;

/**
 * 融资融券_交易登陆
 *
 */
public class TztAction7116_TradeRZRQJYLogin
{
	
	SendReqInterface pLayoutBase;
	
	tztAccount LoginAccount =new tztAccount();
	String[][] pDwRect;
	String fund_account;//资金账号
	String branch_no;//营业部代码
	
    /**
     * Default column indices, replaced by WTACCOUNTINDEX and STOCKACCOUNTINDEX from the answer.
     */
    int wtaccountindex = 1;
    int stockaccountindex = 0;
    
	
	public TztAction7116_TradeRZRQJYLogin(SendReqInterface pLayoutBase,tztAccount LoginAccount)
	{
		this.pLayoutBase = pLayoutBase;
		this.LoginAccount = LoginAccount;
	}
	
    /**
            1.创建请求
	 */
	public void createReq(boolean bhold)
	{
			
        Req req = new Req(7116,Req.TRADE,pLayoutBase,1);
        req.IsBg = bhold;
        req.sendData();
	}
	
	/**
	 * 融资融券账号
	 * [0]:股东代码，[1]:帐号
	 */
	public String[][] getGPAccountList()
	{
		if(pDwRect==null)
		{
			return null;
		}
		if(pDwRect.length == 0)
		{
			return null;
		}
		// Indices are checked only against row 0's width.
		if(stockaccountindex<0||stockaccountindex>=pDwRect[0].length)
		{
			return null;
		}
		if(wtaccountindex<0||wtaccountindex>=pDwRect[0].length)
		{
			return null;
		}
		// Row 0 is the header, so three grid rows give two pairs and a header-only grid gives an
		// empty array.
		String[][] gpAccountList = new String[pDwRect.length-1][2];
		for(int nRowIndex=1;nRowIndex<pDwRect.length;nRowIndex++)
		{
			gpAccountList[nRowIndex-1][0]=pDwRect[nRowIndex][stockaccountindex];
			gpAccountList[nRowIndex-1][1]=pDwRect[nRowIndex][wtaccountindex];
		}
		return gpAccountList;
	}
	
	/**
	 * 获取资金账号
	 */
	public String getFundAccount()
	{
		return fund_account;
	}
	
	/**
	 * 获取营业部代码
	 */
	public String getBranchNo()
	{
		return branch_no;
	}
	
    /**
     *	2.设置请求的数据包
     */
    public byte[] SetNjscTransferLogin(Req req) throws Exception
    {
    	try
    	{
		    req.addFunction();
			// A null Rc.curAccount throws here, and the catch below only logs it, so the request
			// goes out without the credential fields.
			req.SetString("YybCode", Rc.curAccount.departIndex);
			req.SetString("account", Rc.curAccount.account);
			req.SetString("accounttype", Rc.curAccount.Type);
			req.SetString("npassword", Rc.curAccount.password);
			req.SetString("MaxCount", "100");
			req.SetString("ComPassword", Rc.curAccount.ComPassword);
			req.SetString("filename", "");
			req.SetString("CellIndex", "");
			req.SetString("StartPos", "");
			req.SetString("newindex", "1");
			req.SetString("Hardno",Rc.GetIns().getHardNo());
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
    }

    /**
     * 3. 获取响应 7116
     */
    public boolean getNjscTransferLogin(Req req) throws Exception
    {
    	String strgridinfo;
		int nParseCount;
		strgridinfo=req.Ans.GetString("Grid");
		// A missing grid returns before the indices, fund account and branch code are updated.
		if(strgridinfo==null)
			return true;
		nParseCount = Req.CharCount(strgridinfo, '\r');
		pDwRect = Req.parseDealInfo(strgridinfo, nParseCount);
		
		// The indices are stored unchecked; getGPAccountList validates them when it reads.
		wtaccountindex = req.Ans.GetInt("WTACCOUNTINDEX");
		stockaccountindex = req.Ans.GetInt("STOCKACCOUNTINDEX");
		fund_account = req.Ans.GetString("fund_account");
		branch_no = req.Ans.GetString("branch_no");
		
		return true;
    }


	public void onDestroy()
	{
		pLayoutBase = null;
		LoginAccount = null;
	}
	
}
