/*
 * Finds which column of a quote table holds each field, such as name, code, latest price, change,
 * turnover, amplitude, volume, leading stock and fund flow. Each column number is read from the
 * Req answer, with a default used when the key is absent. Fields the constructor does not set keep
 * -1.
 */
package com.zalravel.android.simple.struct;

import cn.zalravel.tool.Req;

public class HqTableIndex
{		
	public HqTableIndex(String[][] table, Req pReq)
	{
		this.stockCodeZuixinPriceIndex = pReq.Ans.GetInt("newpriceindex", 1);
		this.stockCodeNameIndex = pReq.Ans.GetInt("stocknameindex", 0);		
		// The default is the last column, so a table whose first row has 10 columns gives 9. The
		// table must have at least one row, or table[0] throws.
		this.stockCodeIndex = pReq.Ans.GetInt("stockcodeindex", table[0].length - 1);		
		this.stockCodeZhangdiefuIndex = pReq.Ans.GetInt("UpDownPIndex", -1);
		this.stockCodeZhangdieZhiIndex = pReq.Ans.GetInt("UpDownIndex", -1);
		// Unlike its neighbours, no default is passed here, so a missing key yields whatever the
		// one-argument GetInt returns.
		this.stockCodeChenJiaoE = pReq.Ans.GetInt("totalmindex");
		this.stockCodeHuanshouLvIndex = pReq.Ans.GetInt("ChangePerIndex", -1);	
		this.stockCodeZhenFuIndex = pReq.Ans.GetInt("SHOCKRANGINDEX", -1);	
		this.stockCodeChenJiaoLiang = pReq.Ans.GetInt("TotalHIndex", -1);
		this.stockCodeLingZhangGuName = pReq.Ans.GetInt("LeadStockNameIndex", -1);
		this.stockCodeLingZhangGuCode = pReq.Ans.GetInt("LeadStockCodeIndex", -1);
		this.stockCodeLingZhangGuNewPrice = pReq.Ans.GetInt("LeadNewPriceIndex", -1);
		this.stockCodeLingZhangGuPIndex = pReq.Ans.GetInt("LeadUpDownPIndex", -1);			
		// Tries "zijinindex", then "ZjlxRiseIndex", then the second-to-last column; with 10
		// columns the fallback is 8. The inner GetInt runs even when the outer key is present.
		this.stockCodeZhiJinLiuRuIndex = pReq.Ans.GetInt("zijinindex", pReq.Ans.GetInt("ZjlxRiseIndex", table[0].length - 2));			
	}
	
	public int stockCodeNameIndex = -1;
	public int stockCodeIndex = -1;
	public int stockCodeZuixinPriceIndex = -1;
	public int stockCodeZhangdiefuIndex = -1;
	public int stockCodeZhangdieZhiIndex = -1;
	public int stockCodeChenJiaoE = -1;		
	public int stockCodeHuanshouLvIndex = -1;
	public int  stockCodeZhiJinLiuRuIndex = -1;
	public int stockCodeZhenFuIndex = -1;
	public int stockCodeChenJiaoLiang = -1;
	public int stockCodeLingZhangGuName = -1;
	public int stockCodeLingZhangGuCode = -1;
	public int stockCodeLingZhangGuNewPrice = -1;
	public int stockCodeLingZhangGuPIndex = -1;	
	/**
	 * The type and board up, flat and down count fields are never set here and stay -1 unless a
	 * caller assigns them.
	 */
	public int stockCodeType = -1;
	public int stockBuanKuaiZhangShu = -1;	//板块内上涨家数
	public int stockBuanKuaiPingShu = -1;	//板块内平盘家数
	public int stockBuanKuaiDieShu = -1;	//板块内下跌家数
}
