/*
 * Holds the switches and the refresh count for timed push of watch-list quotes.
 */
package com.zalravel.android.simple.struct.settingstruct;

/**
 * 行情参数设置 - 自动定时推送用户自选股数据
 */
public class TztHqAttrSetHqAutoPush {
	public boolean bHqAutoPush=false;
	public boolean bHqTableAutoPush=false;
	public int nHqAutoPushRefreshTimes = 3;
	
	/**
	 * 自选股自动推送 是否开启
	 */
	public boolean IsHqAutoPush() {
		return bHqAutoPush;
	}
	/**
	 * 行情页面 是否可以自动推送(需同时开启自动推送)
	 */
	public boolean IsHqTableAutoPush() {
		// Table push needs both flags: bHqTableAutoPush alone has no effect while bHqAutoPush is
		// false.
		return (bHqAutoPush && bHqTableAutoPush);
	}
	public int getHqAutoPushRefreshTimes() {
		return nHqAutoPushRefreshTimes;
	}
}
