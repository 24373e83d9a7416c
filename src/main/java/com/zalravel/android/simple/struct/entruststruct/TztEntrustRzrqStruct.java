/*
 * Adds the credit-trade fields to the base order object: fund account, trade type, collateral
 * number and the contract number for direct repayment. It also holds two booleans that tell
 * callers whether the collateral number and the contract number apply. Both booleans start false
 * and change only through their setters.
 */
package com.zalravel.android.simple.struct.entruststruct;

/**
 * @className :TztEntrustRzrqStruct 
 * @description : 交易-融资融券-融资买入-委托-交易信息对象
 */
public class TztEntrustRzrqStruct extends TztEntrustTradeStruct{

	/**
	 * Kept apart from CONTRACTNUMBER, so setting the number does not turn this flag on, and
	 * clearing the flag does not clear the number.
	 */
	private boolean bShowCONTRACTNUMBER  = false; //是否显示 担保品  (在担保品买入时需要) 
	private boolean bShowContactId  = false; //是否显示 直接还款合同编号  (在直接还款委托时需要)  
	
	private String		account; 		// 资金账号 
	private String		CREDITTYPE; 	// 交易类型
	private String		CONTRACTNUMBER; // 担保品编号
	private String		contactId; 		// 直接还款 合同编号
	
	
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getCREDITTYPE() {
		return CREDITTYPE;
	}
	public void setCREDITTYPE(String cREDITTYPE) {
		CREDITTYPE = cREDITTYPE;
	}
	public String getCONTRACTNUMBER() {
		return CONTRACTNUMBER;
	}
	public void setCONTRACTNUMBER(String cONTRACTNUMBER) {
		CONTRACTNUMBER = cONTRACTNUMBER;
	}
	public String getContactId() {
		return contactId;
	}
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	
	
	public boolean isShowCONTRACTNUMBER() {
		return bShowCONTRACTNUMBER;
	}
	public void setShowCONTRACTNUMBER(boolean showCONTRACTNUMBER) {
		bShowCONTRACTNUMBER = showCONTRACTNUMBER;
	}
	public boolean isShowContactId() {
		return bShowContactId;
	}
	public void setShowContactId(boolean showContactId) {
		bShowContactId = showContactId;
	}

	
}
