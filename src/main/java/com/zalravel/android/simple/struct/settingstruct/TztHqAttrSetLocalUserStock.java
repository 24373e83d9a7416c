/*
 * Holds the local watch-list settings: sync notice type and switch, quote separation, tab bar, use
 * of recent stocks, presence of a lower local list, and splitting options from stocks. Each public
 * field has a getter that returns it with no side effects.
 */
package com.zalravel.android.simple.struct.settingstruct;

/**
 * 行情参数设置 - 本地自选股
 */
public class TztHqAttrSetLocalUserStock {	
	/**
	 * [同步]通知类型<br>
	 * =2:缺省<br>
	 */
	public int nUserStock_TongBuType= 2;
	/**
	 * Returns an int type code, not a boolean, despite the "Is" prefix.
	 */
	public int IsUserStock_TongBuType(){ return nUserStock_TongBuType; }
	
	/**
	 * 是否同步自选股<br>
	 * false(缺省)
	 */
	public boolean bUserStockTongBu=false;
	public boolean isUserStockTongBu(){ return bUserStockTongBu; }
	
	/**
	 * 行情是否分离<br>
	 * false(缺省)
	 */
	public boolean bHqFenLi=false;
	public boolean isHqFenLi(){ return bHqFenLi; }
	
	/**
	 * 自选股是否显示TabBar<br>
	 * true：(需要/默认)<br>
	 * false：不需要<br>
	 */
	public boolean bUserStockTabBar=true;
	public boolean isUserStockTabBar(){ return bUserStockTabBar; }
	
	/**
	 * 最近股票只用于查询 <br>
	 * true(缺省)--只用于查询   false--用于查询/自选股<br>
	 */
	public boolean bRecentStockOnlySearch=true;
	public boolean isRecentStockOnlySearch(){ return bRecentStockOnlySearch; }
	
	/**
	 * 是否有下置的本地自选股<br>
     * true(缺省)--有   false--没有<br>
	 */
	public boolean HaveBellowLocalUserStock=true;
	public boolean isHaveBellowLocalUserStock(){ return HaveBellowLocalUserStock; }
	
    /**
     * 用于设置自选股中期权与股票是否分开 <br>
     * true(缺省)--分开   false--不分开<br>
     */
	public boolean bSplitGGQQUserStock=true;
	public boolean isSplitGGQQUserStock(){ return bSplitGGQQUserStock; }	
}
