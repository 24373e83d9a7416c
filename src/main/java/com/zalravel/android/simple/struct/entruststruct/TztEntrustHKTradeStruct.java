/*
 * Adds the Hong Kong trade fields to the base order object: entrust property, in-session or
 * after-hours type, time type and price level, each a string with plain accessors. The shared
 * account, code, volume and price fields come from the parent, and so does the emptiness check.
 */
package com.zalravel.android.simple.struct.entruststruct;

/**
 * @className :TztEntrustHKTradeStruct 
 * @description : 交易-港股通-港股通交易-委托-交易信息对象
 */
public class TztEntrustHKTradeStruct extends TztEntrustTradeStruct {


	private String		ENTRUSTTYPE; 		// 委托属性
	private String      timeinforce;        //盘中盘后类型
	private String      TIMETYPE;           //时间类型
	private String      PRICELEVELS;        // 挡位
	

	public String getENTRUSTTYPE() {
		return ENTRUSTTYPE;
	}
	public void setENTRUSTTYPE(String eNTRUSTTYPE) {
		ENTRUSTTYPE = eNTRUSTTYPE;
	}
	public String getTimeinforce() {
		return timeinforce;
	}
	public void setTimeinforce(String timeinforce) {
		this.timeinforce = timeinforce;
	}
	public String getTIMETYPE() {
		return TIMETYPE;
	}
	public void setTIMETYPE(String tIMETYPE) {
		TIMETYPE = tIMETYPE;
	}
	public String getPRICELEVELS() {
		return PRICELEVELS;
	}
	public void setPRICELEVELS(String pRICELEVELS) {
		PRICELEVELS = pRICELEVELS;
	}
	
}
