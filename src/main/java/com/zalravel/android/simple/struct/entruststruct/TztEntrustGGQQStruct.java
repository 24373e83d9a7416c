/*
 * Holds one order as plain strings: customer, fund and entrust accounts, account type, contract
 * number, stock code, volume, price, Businessactivity, direction and opening branch. Callers set
 * and read each field through its own accessor, with no checks or conversion. No field has an
 * initial value, so each getter returns null until its setter has run. isEntrustStructEmpty
 * reports whether an order is present by looking at the contract number only.
 */
package com.zalravel.android.simple.struct.entruststruct;

import com.zalravel.android.simple.base.Pub;

/**
 * @className :TztEntrustGGQQStruct 
 * @description : 交易-个股期权-委托-交易信息对象
 */
public class TztEntrustGGQQStruct {

	private String		UserCode; 	// 客户号
	private String		fundaccount; 	// 资金账号 
	private String		WTAccount; 	// 委托账号
	private String		WTAccountType;	// 委托账号类型
	private String 		ContactID; 	// 合同编号
	private String 		StockCode; 	// 股票代码
	/**
	 * Volume and price stay as text; this class neither parses nor formats them.
	 */
	private String 		Volume; 	// 委托数量
	private String 		Price; 		// 委托价格
	private String 		Businessactivity;
	private String 		Direction; 	// 交易方向
	private String      KHBranch;   //开户营业部
	
	
	/**
	 * @description : 是否为空交易对象
	 */
	public boolean isEntrustStructEmpty() {
		
		// Only the contract number decides emptiness, so an object with stock code, volume and
		// price set but no contract number still counts as empty.
		return Pub.IsStringEmpty(ContactID);
	}
	
	
	
	public String getUserCode() {
		return UserCode;
	}
	public void setUserCode(String userCode) {
		this.UserCode = userCode;
	}
	public String getFundaccount() {
		return fundaccount;
	}
	public void setFundaccount(String fundaccount) {
		this.fundaccount = fundaccount;
	}
	public String getWTAccount() {
		return WTAccount;
	}
	public void setWTAccount(String wTAccount) {
		WTAccount = wTAccount;
	}
	public String getWTAccountType() {
		return WTAccountType;
	}
	public void setWTAccountType(String wTAccountType) {
		WTAccountType = wTAccountType;
	}
	public String getContactID() {
		return ContactID;
	}
	public void setContactID(String contactID) {
		ContactID = contactID;
	}
	public String getStockCode() {
		return StockCode;
	}
	public void setStockCode(String stockCode) {
		StockCode = stockCode;
	}
	public String getVolume() {
		return Volume;
	}
	public void setVolume(String volume) {
		Volume = volume;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getBusinessactivity() {
		return Businessactivity;
	}
	public void setBusinessactivity(String businessactivity) {
		Businessactivity = businessactivity;
	}
	public String getDirection() {
		return Direction;
	}
	public void setDirection(String direction) {
		Direction = direction;
	}
	public String getKHBranch() {
		return KHBranch;
	}
	public void setKHBranch(String kHBranch) {
		KHBranch = kHBranch;
	}
	

}
