/*
 * Base order object for the margin, three-board and Hong Kong order classes. It holds account,
 * account type, stock code, volume, price, price type, batch info and direction as strings behind
 * plain accessors. Subclasses add their own fields but inherit isEntrustStructEmpty, so for each
 * of them emptiness depends on the stock code alone. Fields start null, and setters store values
 * unchecked.
 */
package com.zalravel.android.simple.struct.entruststruct;

import com.zalravel.android.simple.base.Pub;

/**
 * @className :TztEntrustTradeStruct
 * @description : 交易-买入-委托-交易信息对象
 */
public class TztEntrustTradeStruct {

	private String		mWTAccount; 	// 委托账号
	private String		mWTAccountType;	// 委托账号类型
	private String 		mStockCode; 	// 股票代码
	private String 		mVolume; 	// 委托数量
	private String 		mPrice; 		// 委托价格
	private String 		mPriceType; 	// 价格类型
	/**
	 * The batch-buy info is one string; this class neither builds it nor splits it.
	 */
	private String 		mCommBatchEntrustInfo; 	// 批量买入
	private String 		mDirection; 	// 方向


	/**
	 * @description : 是否为空交易对象
	 */
	public boolean isEntrustStructEmpty() {
		
		// An object with a price or volume set but no stock code still reads as empty.
		return Pub.IsStringEmpty(mStockCode);
	}
	
	public String getWTAccountType() {
		return mWTAccountType;
	}
	public void setWTAccountType(String mWTAccountType) {
		this.mWTAccountType = mWTAccountType;
	}
	
	public String getWTAccount() {
		return mWTAccount;
	}
	public void setWTAccount(String mWTAccount) {
		this.mWTAccount = mWTAccount;
	}
	public String getStockCode() {
		return mStockCode;
	}
	public void setStockCode(String mStockCode) {
		this.mStockCode = mStockCode;
	}
	public String getPrice() {
		return mPrice;
	}
	public void setPrice(String mPrice) {
		this.mPrice = mPrice;
	}
	public String getVolume() {
		return mVolume;
	}
	public void setVolume(String mVolume) {
		this.mVolume = mVolume;
	}
	public String getDirection() {
		return mDirection;
	}
	public void setDirection(String mDirection) {
		this.mDirection = mDirection;
	}
	
	public String getCommBatchEntrustInfo() {
		return mCommBatchEntrustInfo;
	}
	public void setCommBatchEntrustInfo(String mCommBatchEntrustInfo) {
		this.mCommBatchEntrustInfo = mCommBatchEntrustInfo;
	}
	
	public String getPriceType() {
		return mPriceType;
	}
	public void setPriceType(String mPriceType) {
		this.mPriceType = mPriceType;
	}
	
}
