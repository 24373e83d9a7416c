/*
 * Holds quote-related switches: whether single-stock requests also subscribe to push data, how the
 * gainers list takes its new price, and the watchlist sync mode.
 */
package com.zalravel.android.simple.struct;

//行情属性设置
public class TztHqAttrSet
{
	public boolean bHqAutoPush = false;	//行情个股请求时是否自动订阅推送数据 
	public boolean bZhongFuBangNewPriceType = true;		//涨幅榜处理是否是用新现价字段(当用新现价字段时，四字段涨幅不用新现价，而用昨收=》新现价方式，统一处理)
	public int nUserStock_TongBuType = 2;					//自选股同步方式,1只同步回服务器端,2本地和服务器端同步.
	
	/**
	 * Despite the Is prefix this returns the int sync mode, 2 by default.
	 */
	public int IsUserStock_TongBuType()
	{
		return nUserStock_TongBuType;
	}

	public boolean IsHqAutoPush()
	{
		return bHqAutoPush;
	}
	
	public boolean IsZhongFuBangNewPriceType()
	{
		return bZhongFuBangNewPriceType;
	} 
}
