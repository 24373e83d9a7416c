/*
 * Holds settings for the SanBan trade screens: three flags with getters and four bit masks.
 * Function ids map in pairs onto fixed bits of nZhuanRangType, nToolTradePageType and
 * nToolAccountType. nShowTradeItems drives the same four item checks as the other trade settings.
 */
package com.zalravel.android.simple.struct.settingstruct;

public class TztTradeAttrSetSanBan {
	public boolean bSanBan_YiXiangDan = false;
	public boolean bSanBanQueRen_WebYiXianDan = true;
	public boolean bHaveSanBanCheDan = true;
	/**
	 * The default 0xFF0011 sets bits 0x1 and 0x10, so ids 3005 to 3008 report true and ids 3009,
	 * 3010, 13016 and 13017 report false.
	 */
	public int nZhuanRangType = 0xFF0011;
	public int nToolTradePageType = 0xFF0000;
	/**
	 * The default 0xFF0001 makes IsShowToolAccountType true for 13016 and 13017.
	 */
	public int nToolAccountType = 0xFF0001;
	public boolean bTrendViewPage = false ;
	public int nShowTradeItems = 0xFF01101;
	
	public boolean IsSanBan_YiXiangDan(){
		return bSanBan_YiXiangDan;
	}
	
	public boolean IsSanBanQueRen_WebYiXianDan(){
		return bSanBanQueRen_WebYiXianDan;
	}
	
	public boolean IsHaveSanBanCheDan(){
		return bHaveSanBanCheDan;
	}

	public boolean IsShowZhuanRangType(int funcId) {
		// Ids pair up on one bit each, together with the 0xFF0000 group: 3005/3006 on 0x1,
		// 3007/3008 on 0x10, 3009/3010 on 0x100 and 13016/13017 on 0x1000. Any other id gives
		// false.
		switch (funcId) {
		case 3005:
		case 3006:
			if ((nZhuanRangType & 0xFF0001) == 0xFF0001)
				return true;
			else
				return false;
		case 3007:
		case 3008:
			if ((nZhuanRangType & 0xFF0010) == 0xFF0010)
				return true;
			else
				return false;
		case 3009:
		case 3010:
			if ((nZhuanRangType & 0xFF0100) == 0xFF0100)
				return true;
			else
				return false;
		case 13016:
		case 13017:
			if ((nZhuanRangType & 0xFF1000) == 0xFF1000)
				return true;
			else
				return false;
		}
		return false;
	}
	
	public boolean IsShowTradePageType(int funcId) {
		// Uses the same id-to-bit pairing as IsShowZhuanRangType; the 0xFF0000 default has none of
		// these bits, so every id returns false.
		switch (funcId) {
		case 3005:
		case 3006:
			if ((nToolTradePageType & 0xFF0001) == 0xFF0001)
				return true;
			else
				return false;
		case 3007:
		case 3008:
			if ((nToolTradePageType & 0xFF0010) == 0xFF0010)
				return true;
			else
				return false;
		case 3009:
		case 3010:
			if ((nToolTradePageType & 0xFF0100) == 0xFF0100)
				return true;
			else
				return false;
		case 13016:
		case 13017:
			if ((nToolTradePageType & 0xFF1000) == 0xFF1000)
				return true;
			else
				return false;
		}
		return false;
	}
	
	public boolean IsShowToolAccountType(int funcId){
		switch (funcId) {
		case 13016:
		case 13017:
			if ((nToolAccountType & 0xFF0001) == 0xFF0001)
				return true;
			else
				return false;
		}
		return false;
	}
	
	public boolean IsTrendViewPage(){
		return bTrendViewPage;
	}
	
	public boolean IsShowWTFS() {
		// Each mask contains 0xFF00001, so the result is true exactly when all of its bits are
		// set; the default 0xFF01101 gives true.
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
		// The default 0xFF01101 lacks bit 0x10, so this returns false unless that bit is added.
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
	
}
