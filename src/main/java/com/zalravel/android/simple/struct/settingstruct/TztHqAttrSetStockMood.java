/*
 * Holds one switch, off by default, for showing market mood on the quote screen.
 */
package com.zalravel.android.simple.struct.settingstruct;

/**
 * 行情界面 是否有股市情绪
 */
public class TztHqAttrSetStockMood {
	/**
	 * 是否显示股市情绪<br>
	 * true:显示<br>
	 * false(缺省):不显示<br> 
	 */
	public boolean bHaveStockMood =false;
	public boolean isHaveStockMood() {
		return bHaveStockMood;
	}	
}
