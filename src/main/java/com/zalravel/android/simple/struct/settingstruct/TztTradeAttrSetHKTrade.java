/*
 * Holds trade setting flags with getters, plus a bit mask nShowTradeItems that the four IsShow
 * methods test against fixed masks.
 */
package com.zalravel.android.simple.struct.settingstruct;

public class TztTradeAttrSetHKTrade {
	
	public boolean bHKJyBuyorSell_Req5112 = false;;
	public boolean bTrendViewPage = false ;
	/**
	 * The default 0xFF01101 sets bits 0x1, 0x100 and 0x1000 along with the 0xFF00000 group, so the
	 * WTFS, GDAccount and UseAbleMoney checks are true and CangWei is false.
	 */
	public int nShowTradeItems = 0xFF01101;
	public boolean bHKTradeLoginGotoKaiTongRight = true;
	public boolean bGetFundTitle = false;
	
	public boolean IsHKJyBuyorSell_Req5112(){
		return bHKJyBuyorSell_Req5112;
	}
	
	public boolean IsTrendViewPage(){
		return bTrendViewPage;
	}
	
	public boolean IsShowWTFS() {
		// Every mask here includes 0xFF00001, so only the last test decides: the result is true
		// exactly when all of its bits are set.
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
		// Same pattern with bit 0x10: e.g. 0xFF01101 & 0xFF00010 is 0xFF00000, so the default
		// returns false.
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
	
	public boolean IsHKTradeLoginGotoKaiTongRight(){
		return bHKTradeLoginGotoKaiTongRight;
	}
	
	public boolean IsGetFundTitle(){
		return bGetFundTitle;
	}
}
