/*
 * Holds settings for the credit trading screens: flags with getters, a bit mask for which trade
 * items show, a second mask for which tool pages show, and a number that chooses the title text.
 * GetTitleLoginInfo builds its text from Rc's credit login flag and current account, so it returns
 * an empty string until those are set.
 */
package com.zalravel.android.simple.struct.settingstruct;

import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStringPlusStar;

public class TztTradeAttrSetRzrq {
	public boolean bRzrqEqualTradeTolken = false;
	public boolean bDanBaoTransfer_Req7112 = false;;
	public boolean bDanBaoTransfer_Req7117 = false;;
	public boolean bDanBaoTransfer_Req7116 = false;;
	public boolean bTrendViewPage = false ;
	/**
	 * The default 0xFF01101 makes the WTFS, GDAccount and UseAbleMoney checks true and CangWei
	 * false.
	 */
	public int nShowTradeItems = 0xFF01101;
	/**
	 * The default 0xFF0000 has none of bits 0x1, 0x10, 0x100 or 0x1000, so IsShowTradePageType
	 * returns false for every page until one of them is set.
	 */
	public int nToolTradePageType = 0xFF0000;
	public boolean bShowHuanKuanFangShi = false;
	public int nTitleShowAccountType = 0;
	public int nRzrqJyLoginShowType = 0;

	public boolean IsRzrqEqualTradeToken(){
		return bRzrqEqualTradeTolken;
	}
	
	public boolean IsDanBaoTransfer_Req7112(){
		return bDanBaoTransfer_Req7112;
	}
	
	public boolean IsDanBaoTransfer_Req7117(){
		return bDanBaoTransfer_Req7117;
	}
	
	public boolean IsDanBaoTransferLogin_Req7116(){
		return bDanBaoTransfer_Req7116;
	}
	
	public boolean IsTrendViewPage(){
		return bTrendViewPage;
	}
	
	public boolean IsShowWTFS() {
		// Each mask contains 0xFF00001, so the result is true exactly when all bits of 0xFF00001
		// are set.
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
	
	public boolean IsShowTradePageType(int pageId) {
		// Page ids 4001 to 4004 map to bits 0x1, 0x10, 0x100 and 0x1000, and each also needs the
		// 0xFF0000 group; e.g. 0xFF0011 shows only 4001 and 4002. Any other id gives false.
		switch (pageId) {
		case 4001:
			if ((nToolTradePageType & 0xFF0001) == 0xFF0001)
				return true;
			else{
				return false;
			}
		case 4002:
			if ((nToolTradePageType & 0xFF0010) == 0xFF0010)
				return true;
			else{
				return false;
			}
		case 4003:
			if ((nToolTradePageType & 0xFF0100) == 0xFF0100)
				return true;
			else{
				return false;
			}
		case 4004:
			if ((nToolTradePageType & 0xFF1000) == 0xFF1000)
				return true;
			else{
				return false;
			}
		}
		return false;
	}
	
	public boolean IsShowHuanKuanFangShi(){
		return bShowHuanKuanFangShi;
	}
	
	public int  TitleShowAccountType(){
		return 	nTitleShowAccountType ;	
	}
	public String GetTitleLoginInfo(){
		
		// Returns an empty string unless the credit login flag is set and a current account
		// exists; title types other than 0, 1 or 2 also return an empty string.
		if(!Rc.isTradeRZRQLogined||Rc.curRZRQAccount == null)
			return "";
		if(TitleShowAccountType()==0){
			// Each branch joins the name as changed by OnStartReplaceName, a label, and one
			// account field as changed by OnStartReplaceEx: the user code for 0, the account for 1
			// and the fund account for 2.
			return TztStringPlusStar.OnStartReplaceName(Rc.curRZRQAccount.m_UserName)+"  信用客户号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curRZRQAccount.m_UserCode);
		}else if(TitleShowAccountType()==1){
			return TztStringPlusStar.OnStartReplaceName(Rc.curRZRQAccount.m_UserName)+"  信用账号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curRZRQAccount.account);
		}else if(TitleShowAccountType()==2){
			return TztStringPlusStar.OnStartReplaceName(Rc.curRZRQAccount.m_UserName)+"  信用资金帐号:"+TztStringPlusStar.OnStartReplaceEx(Rc.curRZRQAccount.m_FundAccount);
		}else
			return "";
	}
	
	public int RzrqJyLoginShowType(){
		return nRzrqJyLoginShowType;
	}
}
