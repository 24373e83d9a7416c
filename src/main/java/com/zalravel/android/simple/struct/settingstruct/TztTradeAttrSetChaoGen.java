/*
 * Holds one flag and, while it is on, tests whether a function id and buy/sell code qualify.
 */
package com.zalravel.android.simple.struct.settingstruct;

public class TztTradeAttrSetChaoGen {
	public boolean bHaveChaoGen = false;

	public boolean isHaveChaoGen(){
		return bHaveChaoGen;
	}
	public boolean isHaveChaoGenDeal(int nFuncID,int nBuySellType){
		if(bHaveChaoGen){
			// A value of zero or below matches any id or type; e.g. (2103, 110) passes but (2103,
			// 111) fails.
			if((nFuncID<=0||nFuncID==2103||nFuncID==2104||nFuncID==2151||nFuncID==2152)
					&&(nBuySellType<=0||nBuySellType==110)){
				return true;
			}
		}
		return false;
	}
}
