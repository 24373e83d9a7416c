/*
 * Holds page-level settings: protocol version, display styles for quote and trade screens, local
 * watch-list use, detail file signing, general edition, GPS and window flags. The constructor
 * assigns most fields again after their initializers. For nRootShowType it overrides the
 * initializer's 0 with 1, so a new instance reports root style 1.
 */
package com.zalravel.android.simple.struct.settingstruct;

/**
 * 页面参数设置
 */
public class TztPageAttrSet {	
	/**
	 * 是否2013版协议
	 */
	public boolean bProtocol2013=true;
	public boolean getIsProtocol2013(){ return bProtocol2013; }
	
	/**
	 * 行情根界面显示风格
	 */
	public int nRootShowType=0;
	public int getRootShowType(){ return nRootShowType; }

	/**
	 * 交易表格界面显示风格
	 */
	public int nTradeGridShowType=0;
	public int getTradeGridShowType(){ return nTradeGridShowType; }

	/**
	 * 买入卖出 风格
	 */
	public int nTradeBuySellShowType=0;
	public int getTradeBuySellShowType(){ return nTradeBuySellShowType; }
	
	/**
	 * 基金买入卖出 风格
	 */
	public int nTradeFundBuySellShowType=0;
	public int getTradeFundBuySellShowType(){ return nTradeFundBuySellShowType; }
	
	/**
	 * 资讯列表界面 风格(固定为0)
	 */
	public int nInfoListShowType=0;
	/**
	 * The getter writes 0 before returning, so any value set on the field is discarded and 0 is
	 * always returned.
	 */
	public int getInfoListShowType(){ nInfoListShowType=0; return nInfoListShowType; }
	
	/**
	 * 银证转账 风格
	 */
	public int nTradeTransferBankShowType=0;
	public int getTradeTransferBankShowType(){ return nTradeTransferBankShowType; }
	
	/**
	 * 是否对接本地自选股
	 */
	public boolean bIsNeedLocalUserStock=true;
	public boolean IsNeedLocalUserStock() { return bIsNeedLocalUserStock; }
	
	/**
	 * true:需要对明细单与交割单签名   <br>
	 *  false:不需要对明细单与交割单签名   （默认）
	 */
	public boolean bIsNeedSignDTFile =false;
	
	/**
	 * 是否通用版本<br>
	 *  false（默认）
	 */
	public boolean bIsGeneralEdition =false;
	/**
	 * This method shares its name with the field it returns; Java keeps fields and methods in
	 * separate namespaces, so both compile. The same holds for bNeedGPS below.
	 */
	public boolean bIsGeneralEdition(){ return bIsGeneralEdition; }
	
	/**
	 * 是否需要GPS定位
	 */
	public boolean bNeedGPS=false;
	public boolean bNeedGPS(){ return bNeedGPS; }
	
	/**
	 * 页面防截屏属性<br>
	 * true:防止截屏   <br>
	 *  false:不防止截屏<br>   （默认）
	 */
	public boolean bWindowFLAG_SECURE = false;
	
	/**
	 * 主窗口是否保持屏幕常亮<br> 
	 * true（缺省）--常亮 <br>  
	 */
	public boolean bWindowFLAG_KEEP_SCREEN_ON = true;
	
	/**
	 * Only nRootShowType differs from its initializer; the other assignments repeat the declared
	 * defaults. bNeedGPS and the two window flags keep only their initializers.
	 */
	public TztPageAttrSet() {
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
}
