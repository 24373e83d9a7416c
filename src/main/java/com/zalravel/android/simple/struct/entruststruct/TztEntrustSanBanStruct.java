/*
 * Adds the three-board trade fields to the base order object: shareholder account, counterparty
 * trading unit, confirmation quantity, deal confirmation number and counterparty customer number,
 * all strings with unchecked accessors. The parent supplies account, stock code, volume, price and
 * the emptiness check, which reads the stock code only.
 */
package com.zalravel.android.simple.struct.entruststruct;

/**
 * @className :TztEntrustSanBanStruct
 * @description : 交易-三板-三板买入-委托-交易信息对象
 */
public class TztEntrustSanBanStruct extends TztEntrustTradeStruct{

	private String		StockAccount ; 		// 股东账号
	private String		OPPOSEATNO; // 对手方交易单元
	private String		CONFERNUM; 	// 确认数量
	private String		CONFERNO; // 成交确认号
	private String 		oppclientno;       //对手方客户号

	public String getStockAccount() {
		return StockAccount;
	}
	public void setStockAccount(String stockAccount) {
		StockAccount = stockAccount;
	}
	
	public String getOPPOSEATNO() {
		return OPPOSEATNO;
	}
	public void setOPPOSEATNO(String oPPOSEATNO) {
		OPPOSEATNO = oPPOSEATNO;
	}
	public String getCONFERNUM() {
		return CONFERNUM;
	}
	public void setCONFERNUM(String cONFERNUM) {
		CONFERNUM = cONFERNUM;
	}
	public String getCONFERNO() {
		return CONFERNO;
	}
	public void setCONFERNO(String cONFERNO) {
		CONFERNO = cONFERNO;
	}
	public String getOppclientno() {
		return oppclientno;
	}
	public void setOppclientno(String oppclientno) {
		this.oppclientno = oppclientno;
	}



}
