/*
 * Holds page display switches: protocol flag, home screen mode, whether trade screens open as
 * separate windows or embedded pages, info list mode, and flags for local watchlist, sign file,
 * general edition and data encryption. The constructor sets again the same defaults as the field
 * initialisers. bTransferDataEncrypt is the exception: only its initialiser sets it to true.
 */
package com.zalravel.android.simple.struct;

//页面属性设置
public class TztPageAttrSet
{
	public boolean bProtocol2013 = true;			//是否用2013版本协议
	public int nRootShowType = 1;					//主界面首页显示模式,0价格-资金流向主界面,1资讯页为主界面
	public int nTradeGridShowType = 0;		//委托的界面显示模式,0独立窗口形式的显示方式,1内嵌页面的显示方式
	public int nTradeBuySellShowType = 0;	//买卖的界面显示模式,0独立窗口形式的显示方式,1内嵌页面的显示方式
	public int nTradeTransferBankShowType = 0;//银证转账的界面显示模式，0独立窗口形式的显示方式,1内嵌页面的显示方式
	public int nTradeFundBuySellShowType = 0;//基金操作的界面显示模式,0独立窗口形式的显示方式,1内嵌页面的显示方式
	public int nInfoListShowType = 0;		//资讯列表内容显示模式,0加强版列表模式,1双滚动条模式
	public boolean bIsNeedLocalUserStock = true;			//是否需要用本地自选股
	public boolean bIsNeedSignDTFile = false;			//是否需要DTSign文件
	public boolean bIsGeneralEdition = false;		    //是否是通用版本
	public boolean bTransferDataEncrypt = true;		//数据传输加密,默认是加密的
	public boolean getIsProtocol2013()
	{		
		return bProtocol2013;
	}	
	public int getRootShowType()
	{
	    return nRootShowType;
	}
	public int getTradeGridShowType()
	{	
		return nTradeGridShowType;
	}	
	public int getTradeBuySellShowType()
	{
		return nTradeBuySellShowType;
	}		
	public int getTradeFundBuySellShowType()
	{
		return nTradeFundBuySellShowType;
	}
	public int getInfoListShowType()
	{
		// Writes 0 into the field on every call, so any value assigned to nInfoListShowType is
		// replaced and the getter always returns 0.
		nInfoListShowType = 0; //走默认模式
		return nInfoListShowType;
	}	
	public int getTradeTransferBankShowType()
	{
		return nTradeTransferBankShowType;
	}
	public boolean IsNeedLocalUserStock()
	{
		return bIsNeedLocalUserStock;
	}
	public TztPageAttrSet()
	{	
		bProtocol2013 = true;
		nRootShowType = 1;
		nTradeBuySellShowType = 0;
		nTradeFundBuySellShowType = 0;
		nTradeGridShowType = 0;
		nInfoListShowType = 0;
		nTradeTransferBankShowType = 0;
		bIsNeedLocalUserStock = true;
		bIsNeedSignDTFile = false;
		bIsGeneralEdition = false;
	}
	/**
	 * The method has the same name as the field; Java keeps the two apart, so this returns the
	 * field's value.
	 */
	public boolean bIsGeneralEdition()
	{
		return bIsGeneralEdition;
	}
	public boolean bTransferDataEncrypt()
	{
		return bTransferDataEncrypt;
	}
}
