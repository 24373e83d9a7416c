/*
 * Holds settings read by the options trading screens: a bit mask that decides which trade items
 * show, a code that chooses how GetWtAccount finds an account, and a number that chooses the title
 * text. GetTitleLoginInfo and GetWtAccount depend on the shared Rc login state and handlers. Until
 * those are set, they fall back to an empty string or to Rc.OnGetAccountFromType.
 */
package com.zalravel.android.simple.struct.settingstruct;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStringPlusStar;

public class TztTradeAttrSetGgqq {

	public boolean bTrendViewPage = true;
	/**
	 * The default 0xFF00001 has only bit 0x1 set below the 0xFF00000 group, so IsShowWTFS is true
	 * and the other three item checks are false.
	 */
	public int nShowTradeItems = 0xFF00001;
	public int nAfterLoginReqWtAccountAction = 0;
	public int nTitleShowAccountType = 0;
	public boolean bSellSquareTradeMsgAddReq5471 = false;
	public boolean IsNeedShowStatements = false;

	public boolean IsTrendViewPage(){
		return bTrendViewPage;
	}
	
	public boolean IsShowWTFS() {
		// Each of the four masks contains 0xFF00001, so the result is true exactly when every bit
		// of 0xFF00001 is set; bits 0x40000 and 0x80000 never change it.
		if ((nShowTradeItems & 0xFF40001) == 0xFF40001)
			return true;
		if ((nShowTradeItems & 0xFF80001) == 0xFF80001)
			return true;
		if ((nShowTradeItems & 0xFFC0001) == 0xFFC0001)
			return true;
		if ((nShowTradeItems & 0xFF00001) == 0xFF00001)
			return true;
		return false;
	}

	public boolean IsShowCangWei() {
		if ((nShowTradeItems & 0xFF40010) == 0xFF40010)
			return true;
		if ((nShowTradeItems & 0xFF80010) == 0xFF80010)
			return true;
		if ((nShowTradeItems & 0xFFC0010) == 0xFFC0010)
			return true;
		if ((nShowTradeItems & 0xFF00010) == 0xFF00010)
			return true;
		return false;

	}

	public boolean IsShowGDAccount() {
		if ((nShowTradeItems & 0xFF40100) == 0xFF40100)
			return true;
		if ((nShowTradeItems & 0xFF80100) == 0xFF80100)
			return true;
		if ((nShowTradeItems & 0xFFC0100) == 0xFFC0100)
			return true;
		if ((nShowTradeItems & 0xFF00100) == 0xFF00100)
			return true;
		return false;
	}
	
	public boolean IsShowUseAbleMoney() {
		if ((nShowTradeItems & 0xFF41000) == 0xFF41000)
			return true;
		if ((nShowTradeItems & 0xFF81000) == 0xFF81000)
			return true;
		if ((nShowTradeItems & 0xFFC1000) == 0xFFC1000)
			return true;
		if ((nShowTradeItems & 0xFF01000) == 0xFF01000)
			return true;
		return false;
	}

	public int  TitleShowAccountType(){
		return 	nTitleShowAccountType ;	
	}
	
	public boolean  IsSellSquareTradeMsgAddReq5471(){
		return bSellSquareTradeMsgAddReq5471 ;
	}
	
	public String GetTitleLoginInfo(){
		
		// Returns an empty string unless the user is logged in and a current account exists; title
		// types other than 0, 1 or 2 also give an empty string.
		if(!Rc.isTradeGGQQLogined||Rc.curGgqqAccount == null)
			return "";
		if(TitleShowAccountType()==0){
			return TztStringPlusStar.OnStartReplaceName(Rc.curGgqqAccount.m_UserName)+"  期权客户号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curGgqqAccount.m_UserCode);
		}else if(TitleShowAccountType()==1){
			return TztStringPlusStar.OnStartReplaceName(Rc.curGgqqAccount.m_UserName)+"  期权账号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curGgqqAccount.account);
		}else if(TitleShowAccountType()==2){
			return TztStringPlusStar.OnStartReplaceName(Rc.curGgqqAccount.m_UserName)+"  期权资金账号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curGgqqAccount.m_FundAccount);
		}
		else
			return "";
	}
	
	public int GetReqWtAccountAction(){
		// Any value below 1, such as -3, is reported as 0.
		if(nAfterLoginReqWtAccountAction < 1)
			return 0;
		else
			return nAfterLoginReqWtAccountAction;
	}
	 
	public String GetWtAccount(String oldWtAccount){
		// Codes 5414, 122 and 5105 use the matching handler on Rc.GetIns() when it is not null. A
		// value below 1, any other code, or a null handler falls back to Rc.OnGetAccountFromType
		// with type 8; e.g. code 122 with no handler returns that fallback.
		if(nAfterLoginReqWtAccountAction < 1)
			return Rc.OnGetAccountFromType(oldWtAccount, 8);
		else if(nAfterLoginReqWtAccountAction == 5414 && Rc.GetIns().pTztGgqqReqWTAccountType5414!=null)
			return Rc.GetIns().pTztGgqqReqWTAccountType5414.getWTAccountByType(oldWtAccount);
		else if(nAfterLoginReqWtAccountAction == 122&& Rc.GetIns().pTztGgqqReqWTAccountType122!=null)
			return Rc.GetIns().pTztGgqqReqWTAccountType122.getWTAccountByType(oldWtAccount);
		else if(nAfterLoginReqWtAccountAction == 5105&& Rc.GetIns().pTztGgqqReqWTAccountType5105!=null)
			return Rc.GetIns().pTztGgqqReqWTAccountType5105.getWTAccountByType(oldWtAccount);			
		return Rc.OnGetAccountFromType(oldWtAccount, 8);
	}
	
	public boolean getIsNeedShowStatements(){
		return IsNeedShowStatements;
	}
}
