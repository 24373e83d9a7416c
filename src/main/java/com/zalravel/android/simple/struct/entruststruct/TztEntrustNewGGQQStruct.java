/*
 * Holds one option order as text fields: accounts, contract code and name, volume, collateral
 * flag, option direction, position direction, price, entrust property and its name, buy-sell flag,
 * and split type and count, plus the boolean IsShiJiaTrade. It does not extend the stock order
 * base class, so it keeps its own account, volume and price fields. Callers fill it one field at a
 * time through unchecked setters. isEntrustStructEmpty looks only at the contract code.
 */
package com.zalravel.android.simple.struct.entruststruct;

import com.zalravel.android.simple.base.Pub;

/**
 * @className :TztEntrustNewGGQQStruct
 * @description :交易-期权-期权交易-委托-交易信息对象
 */
public class TztEntrustNewGGQQStruct {

	private String		WTAccount; 	// 委托账号
	private String		WTAccountType;	// 委托账号类型
	private String 		Optioncode;      // 合约代码
    private String      OptiontName;     // 合约名称
	private String 		Volume; 	// 委托数量
	private String 		Coveredflag; 	// 抵押标志
	private String 		Octype; 	// 期权方向
	private String 		Direction; 	// 持仓方向
	private String 		Price; 		// 委托价格
	private String 		Entrustprop; 	//委托属性
    /**
     * Pairs with Entrustprop, but the two setters are independent and nothing keeps them in step,
     * so changing one leaves the other as it was.
     */
    private String      EntrustpropName;
	private String 		Optiontype; 	// 买卖标志
	/**
	 * Starts false, while the string fields start null, so getIsShiJiaTrade returns false on an
	 * object whose setter never ran.
	 */
	private boolean     IsShiJiaTrade = false;
	
	/**
	 * The split type and the split count are stored without checks, and nothing here ties a count
	 * to a type.
	 */
	private String  SplitType;	  //拆分方式
	private String 	Splitcount;	 // 拆分数量


	/**
	 * @description : 是否为空交易对象
	 */
	public boolean isEntrustStructEmpty() {

		// Only the contract code decides emptiness, so an object with volume and price but no
		// contract code still counts as empty.
		return Pub.IsStringEmpty(Optioncode);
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



	public String getEntrustprop() {
		return Entrustprop;
	}



	public void setEntrustprop(String entrustprop) {
		Entrustprop = entrustprop;
	}





	public String getCoveredflag() {
		return Coveredflag;
	}




	public void setCoveredflag(String coveredflag) {
		Coveredflag = coveredflag;
	}




	public String getOctype() {
		return Octype;
	}




	public void setOctype(String octype) {
		Octype = octype;
	}




	public String getDirection() {
		return Direction;
	}




	public void setDirection(String direction) {
		Direction = direction;
	}




	public String getOptioncode() {
		return Optioncode;
	}




	public void setOptioncode(String optioncode) {
		Optioncode = optioncode;
	}




	public String getOptiontype() {
		return Optiontype;
	}




	public void setOptiontype(String optiontype) {
		Optiontype = optiontype;
	}




	public String getOptiontName() {
		return OptiontName;
	}




	public void setOptiontName(String optiontName) {
		OptiontName = optiontName;
	}




	public String getEntrustpropName() {
		return EntrustpropName;
	}




	public void setEntrustpropName(String entrustpropName) {
		EntrustpropName = entrustpropName;
	}




	public boolean getIsShiJiaTrade() {
		return IsShiJiaTrade;
	}




	public void setIsShiJiaTrade(boolean isShiJiaTrade) {
		IsShiJiaTrade = isShiJiaTrade;
	}

	
	
	public String getSplitType() {
		return SplitType;
	}


	public void setSplitType(String splitType) {
		SplitType = splitType;
	}


	public String getSplitcount() {
		return Splitcount;
	}


	public void setSplitcount(String splitcount) {
		Splitcount = splitcount;
	}

}
