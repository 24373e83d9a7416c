/*
 * Requests the trade-side account list, parses the answer grid into rows, and looks up main
 * accounts by account type. createReq sends the request. SetReqWTAccountTypeAfterLogin fills in
 * the request fields. getReqWTAccountTypeAfterLogin parses the answer into pDwRect and the three
 * column indexes, which getWTAccountByType and m_sAccountList then depend on. Until an answer has
 * been parsed, pDwRect is null and every lookup returns an empty string.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.tztAccount;

public class TztAction122_GgqqReqWTAccountType
{
	String[][] pDwRect;	
	tztAccount LoginAccount = new tztAccount();	
	
	/**
	 * Rebuilt only when a parsed answer passes the index checks; otherwise the previous list is
	 * kept. Each main-account row adds its type, a "|", its account and a CR LF.
	 */
	public String m_sAccountList = "";
	SendReqInterface pLayoutBase;	
	/**
	 * These defaults last only until an answer arrives, and the answer's indexes replace them even
	 * when they are out of range.
	 */
	int wtaccountindex=1;	//账户索引位置
	int wtaccounttypeindex=0;//账户类型索引位置
	int nMainSignIndex=6;		//默认账户属性
	
	public TztAction122_GgqqReqWTAccountType ( SendReqInterface pLayoutRoot, tztAccount account)
	{
		pLayoutBase = pLayoutRoot;
		LoginAccount=account;
	}
	
	public void createReq(boolean isbg)
	{
		Req req = new Req(122,Req.TRADE,pLayoutBase,8);
		req.IsBg = isbg;
		req.sendData();
	}
	
	/**
	 * 功能：通过帐号类型查询主账户
	 * @param accounttype 账户类型
	 * @return 对应的账户，没有则返回空串
	 */
	public String getWTAccountByType(String accounttype){
		if (pDwRect == null || Pub.IsStringEmpty(accounttype)){
			return "";
		}
		// Indexes are checked only against the width of the first row.
		if ( (wtaccounttypeindex<0 ) || (wtaccounttypeindex>=pDwRect[0].length) ||
				(wtaccountindex<0) || (wtaccountindex>=pDwRect[0].length)||
				(nMainSignIndex<0) || (nMainSignIndex>=pDwRect[0].length)){
			 return "";
		 }
		int len=pDwRect.length;
		// Scans from row 0 and returns the account of the first row whose type matches and whose
		// main flag is "1". With type index 0, account index 1 and flag index 6, a row starting
		// "A","123" with "1" in column 6 yields "123" for type "A".
		for(int i=0;i<len;i++){
			String[] pdwstr=pDwRect[i];
			
			if ( accounttype.equals(pdwstr[wtaccounttypeindex]) &&
					pdwstr[nMainSignIndex].equals("1")){
		   		return pdwstr[wtaccountindex];
		   	 }
		}
		return "";
	}
	
	public byte[] SetReqWTAccountTypeAfterLogin(Req req) throws Exception
	{
		
		try
		{
		// Asks for up to 100 rows from the start, tagged with the device hardware number. A
		// failure is only logged, and null is returned in either case.
		req.addFunction();	
		req.SetString("MaxCount","100");	
		req.SetString("AccountList","1");
		req.SetString("StartPos","");	
		req.SetString("Hardno", Rc.GetIns().getHardNo());
		} catch(Exception ex)
		{
			TztLog.e("error",TztLog.getStackTraceString(ex));
		}
		return null;	
	}	
	
	public boolean getReqWTAccountTypeAfterLogin(Req req) throws Exception
	{	
		String AccountInfo;
		AccountInfo = req.Ans.GetString("Grid");
		if(AccountInfo == null)
		{
			return true;
		}

		// Rows are split on carriage return (byte 13), and the number of those characters is
		// passed as the row count.
		byte pSep = 13;		
		int dealnum = Req.CharCount(AccountInfo, pSep);//行数
		pDwRect = Req.parseDealInfo(AccountInfo, dealnum);
		
		// The answer's indexes replace the current ones before validation, so they stay in effect
		// even when the check below rejects them.
		this.wtaccountindex=req.Ans.GetInt("wtaccountindex");
		this.wtaccounttypeindex=req.Ans.GetInt("wtaccounttypeindex");	
		this.nMainSignIndex=req.Ans.GetInt("MainSignIndex");	
		
		// With fewer than two rows, or an index outside the first row's width, the list is left
		// unchanged. The method returns true on every path.
		if ( (pDwRect == null) || (pDwRect.length<2) || (wtaccounttypeindex<0) || (wtaccounttypeindex>=pDwRect[0].length) ||
				(wtaccountindex<0) || (wtaccountindex>=pDwRect[0].length)||
				(nMainSignIndex<0) || (nMainSignIndex>=pDwRect[0].length)){
			 return true;
		}
		m_sAccountList="";
	    // Starts at row 1, so row 0 never enters the list.
	    for(int i=1;i<pDwRect.length;i++)
	    {
	    	if (pDwRect[i][nMainSignIndex].equals("1")){
	    		m_sAccountList+=(pDwRect[i][wtaccounttypeindex]+"|"+pDwRect[i][wtaccountindex]+"\r\n");
	    	}	    		
	    }
		return true;
	}
	
	public void onDestroy(){
		pLayoutBase = null;
		LoginAccount = null;
	}	
}
