/*
 * Holds general trade settings: a few flags with getters, a bit mask of which trade items show,
 * and a number that chooses the title text built from Rc's login flag and current account.
 */
package com.zalravel.android.simple.struct.settingstruct;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStringPlusStar;

public class TztTradeAttrSetTrade {
	public boolean bTuiShiZhengLiQianXieYi = false;
	
	public boolean bTrendViewPage = false ;
	/**
	 * The default 0xFF01101 makes WTFS, GDAccount and UseAbleMoney true and CangWei false.
	 */
	public int nShowTradeItems = 0xFF01101;
	public boolean bSearchDateIncludeToday = false;
	public int nTitleShowAccountType = 0;
	
	public boolean IsTuiShiZhengLiQianXieYi(){
		return bTuiShiZhengLiQianXieYi;
	}
	
	public boolean IsTrendViewPage(){
		return bTrendViewPage;
	}
	
	public boolean IsShowWTFS() {
		// Every mask contains 0xFF00001, so the result is true exactly when all bits of 0xFF00001
		// are set; bits 0x40000 and 0x80000 never change it.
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
	
	/**
	 * Shares its name with the field it returns; Java keeps methods and fields in separate
	 * namespaces, so both compile.
	 */
	public boolean bSearchDateIncludeToday(){
		return bSearchDateIncludeToday;
	}
	
	public int  TitleShowAccountType(){
		return 	nTitleShowAccountType ;	
	}
	
	public String GetTitleLoginInfo(){
		
		// Returns an empty string unless the user is logged in and a current account exists; title
		// types other than 0, 1 or 2 also give an empty string.
		if(!Rc.isTradeLogined||Rc.curAccount == null)
			return "";
		if(TitleShowAccountType()==0){
			// Type 0 pairs the name with the user code, 1 with the account and 2 with the fund
			// account, each passed through the TztStringPlusStar helpers.
			return TztStringPlusStar.OnStartReplaceName(Rc.curAccount.m_UserName)+"  客户号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curAccount.m_UserCode);
		}else if(TitleShowAccountType()==1){
			return TztStringPlusStar.OnStartReplaceName(Rc.curAccount.m_UserName)+"  账号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curAccount.account);
		}else if(TitleShowAccountType()==2){
			return TztStringPlusStar.OnStartReplaceName(Rc.curAccount.m_UserName)+"  资金帐号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curAccount.m_FundAccount);
		}else
			return "";
	}

}
