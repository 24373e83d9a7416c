package com.zalravel.android.simple.struct.operatstruct;

import com.zalravel.android.simple.base.Pub;

/**
 * 自选股信息
 * @className :AttentionStockStruct 
 * @declaration : 自选股信息
 */
public class AttentionStockStruct {
	
	public String 	m_StockName = "";  			//股票名称 
	public String	m_StockCode = ""; 					//股票代码 
	public int		m_StockType = 0;					//股票 类别 		
	/**
	 * The price starts as the string "0" rather than empty, while the date starts empty.
	 */
	public String   m_AttentionPrice = "0";			//关注价格
	public String   m_AttentionDate = "";			//关注日期
	/**
	 * -1 means no range index has been set. The index and m_Range are set separately, so either
	 * can change without the other.
	 */
	public int   	m_nRangeIndex = -1;				//涨跌幅的index	
	public double	m_Range = 0;  					// 涨跌幅

	
	/** 默认构造函数 */
	public AttentionStockStruct() {
		
	}
	
	/**
	 * 构造函数，给名称、代码初始化 
	 * @param StockName - 股票名称
	 * @param StockCode - 股票代码
	 * @param StockType - 股票类别
	 */
	public AttentionStockStruct(String StockName, String StockCode, int StockType) {
		// This constructor leaves the price at "0", the date empty and the range index at -1.
		m_StockName = StockName;
		m_StockCode = StockCode;
		m_StockType = StockType;
	}
	
	/**
	 * 构造函数，给名称、代码、关注价格、关注日期初始化
	 * @param StockName - 股票名称
	 * @param StockCode - 股票代码
	 * @param StockType - 股票类别
	 * @param AttentionPrice - 关注价格
	 * @param AttentionDate - 关注日期
	 */
	public AttentionStockStruct(String StockName, String StockCode, int StockType, 
			String AttentionPrice, String AttentionDate) {
		m_StockName = StockName;
		m_StockCode = StockCode;
		m_StockType = StockType;
		m_AttentionPrice = AttentionPrice;
		m_AttentionDate = AttentionDate;
	}
	
	/**
	 * 构造函数，给名称、代码、关注价格、关注日期初始化
	 * @param StockName - 股票名称
	 * @param StockCode - 股票代码
	 * @param StockType - 股票类别
	 * @param AttentionPrice - 关注价格
	 * @param AttentionDate - 关注日期
	 */
	public AttentionStockStruct(String StockName, String StockCode, String StockType, 
			String AttentionPrice, String AttentionDate) {
		m_StockName = StockName;
		m_StockCode = StockCode;
		// The type arrives as text and goes through Pub.parseInt. What a non-numeric string yields
		// depends on that helper.
		m_StockType = Pub.parseInt(StockType);
		m_AttentionPrice = AttentionPrice;
		m_AttentionDate = AttentionDate;
	}
	
	/** 设置代码、类别 */
	public void OnSetAttentionStock(String StockCode,int StockType){
		// This overload is chosen by the int second argument. Only code and type change, and the
		// name and attention fields keep their values.
		m_StockCode = StockCode;
		m_StockType = StockType;
	}

	/** 设置关注价格、关注日期 */
	public void OnSetAttentionStock(String AttentionPrice,String AttentionDate){
		// This overload runs when both arguments are strings. Only price and date change.
		m_AttentionPrice = AttentionPrice;
		m_AttentionDate = AttentionDate;
	}
	
	/** 设置涨跌幅 */
	public void OnSetRange(double Range){
		m_Range = Range;
	}
	
	public void OnSetRangeIndex(int nIndex){
		m_nRangeIndex = nIndex;
	}
	
	public void onDestroy() {
	}
}
