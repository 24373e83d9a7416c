/*
 * Holds the trend and K-line chart settings: line widths, volume drawing per view and orientation,
 * styles, title price colors, quote level, overlays and display switches. Widths and tab spacing
 * are stored in dip and passed through Rc's Dip2Pix when read. The volume flag is a packed word
 * tested with masks. getLevelStr depends on the trade settings reached through Rc.cfg, and the
 * overlay getters defer to TztStockType for which markets allow an overlay.
 */
package com.zalravel.android.simple.struct.settingstruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class TztHqAttrSetTrendlayout {//market trend
	/**
	 * 是否可以显示港股的实时时间 <br>
	 * true（缺省）--显示   false--不显示<br>
	 */
	public boolean bIsVisibaleHqHKTime=true;
	/**
	 * 分时/K线边框宽度(dip)，为0时取1像素<br>
	 */
	public int nTrendBoderLineWidth=1;
	public int getTrendBoderLineWidth() { 
		// Zero skips Dip2Pix and returns a raw 1 pixel, so the border never vanishes. Any other
		// value, negatives included, goes through Dip2Pix.
		if(nTrendBoderLineWidth == 0) return 1;
		return Rc.GetIns().Dip2Pix(nTrendBoderLineWidth); 
	}
	/**
	 * Industry line width in dip. Unlike the border width, 0 is not special-cased and goes
	 * straight to Dip2Pix.
	 */
	public int nTrendIndustryLineWidth=2;
	public int getTrendIndustryLineWidth() { return Rc.GetIns().Dip2Pix(nTrendIndustryLineWidth); }
	/**
	 * 分时/K线成交量是否绘制<br>
	 * 高字节须为0xFF，低位的十六进制位依次控制：<br>
	 * 0x0001  分时竖屏<br>
	 * 0x0010  分析图竖屏<br>
	 * 0x0100  分时横屏<br>
	 * 0x1000  分析图横屏<br>
	 */
	public int nTrendVolumeFlag = 0xFF1111;
	
	/**
	 * Each test needs 0xFF in bits 16–23 plus its own hex digit; the default 0xFF1111 enables all
	 * four. E.g. 0xFF0101 draws volume for trend in both orientations but not for analysis, while
	 * 0x001111 draws none.
	 */
	public boolean isDrawTrendPortraitVolume() {
		return (nTrendVolumeFlag & 0xFF0001) == 0xFF0001;
	}
	public boolean isDrawTechPortraitVolume() {
		return (nTrendVolumeFlag & 0xFF0010) == 0xFF0010;
	}
	public boolean isDrawTrendLandscapeVolume() {
		return (nTrendVolumeFlag & 0xFF0100) == 0xFF0100;
	}
	public boolean isDrawTechLandscapeVolume() {
		return (nTrendVolumeFlag & 0xFF1000) == 0xFF1000;
	}
	
	/**
	 * 走势/K线风格<br>
	 * true（缺省）--ZSSC模式<br>
	 */
	public boolean bTrendZsscStyle=true;
	public boolean isTrendZsscStyle(){ return bTrendZsscStyle; }
	/**
	 * 横版走势是否显示成ZSSC样式<br>
	 */
	public boolean bLandScapeTrendBarZsscStyle =false;	
	public boolean isLandScapeTrendBarZsscStyle(){ return bLandScapeTrendBarZsscStyle; }	
	/**
	 * 走势曲线是否绘制LinearGradient渐显模式<br>
	 * true-开启，默认false 
	 */
	public boolean bTrendShaderPrice =false;	
	public boolean isTrendShaderPrice(){ return bTrendShaderPrice; }	
	/**
	 * K线是否空心<br>
	 * true（缺省）--是  false--否<br>
	 */
	public boolean bKLineHollow=true;
	public boolean isKLineHollow(){ return bKLineHollow; }
	
	
	/**
	 * 走势标题涨跌价格的颜色<br>
	 * =-1    跟涨跌色走<br>
	 */
	public int nTrendTitleUpPriceColor=-1;
	/**
	 * When bTrendTitleFixPriceColor is true (the default), the configured color is returned as is,
	 * even -1. When it is false, -1 falls back to trendTitleColor. E.g. with the flag off, a
	 * configured -1 and a passed 0xFFFF0000 give 0xFFFF0000; with the flag on they give -1.
	 */
	public int getTrendTitleUpPriceColor(int trendTitleColor){ return bTrendTitleFixPriceColor ? nTrendTitleUpPriceColor : ((nTrendTitleUpPriceColor != -1) ? nTrendTitleUpPriceColor : trendTitleColor); }
	public int nTrendTitleDownPriceColor=-1;
	/**
	 * Uses the same rule as the up color, applied to nTrendTitleDownPriceColor.
	 */
	public int getTrendTitleDownPriceColor(int trendTitleColor){ return bTrendTitleFixPriceColor ? nTrendTitleDownPriceColor : ((nTrendTitleDownPriceColor != -1) ? nTrendTitleDownPriceColor : trendTitleColor); }
	/**
	 * 走势标题是否固定使用配置的涨跌色
	 */
	public boolean bTrendTitleFixPriceColor=true;  
	/**
	 * 走势界面tab间隔设置(dip单位)<br>
	 */
	public int nTabPadding=2;  
	/**
	 * The spacing is stored in dip and converted through Dip2Pix on every read.
	 */
	public int getTabPadding() { return Rc.GetIns().Dip2Pix(nTabPadding); }
	
	/**
	 * 行情级别<br>
	 */
	public String nHqLevel="";
	/**
	 * With the HK rights setting on, a level Pub.IsStringEmpty treats as empty gives "" and any
	 * other gives "2". Otherwise the result is "2" when nHqLevel is "2" or the argument is "1",
	 * and "" in all other cases. E.g. with rights off and nHqLevel "", level "2" gives "" while
	 * level "1" gives "2".
	 */
	public String getLevelStr(String level) {
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()){
			return Pub.IsStringEmpty(level) ? "" : "2";
		}else {
			return (("2".equals(nHqLevel)) || ("1".equals(level))) ? "2" : "";
		}	
	}
	/**
	 * 走势是否显示引导线<br>
	 * true(缺省)<br>
	 */
	public boolean bTrendShowLeadLine=true;
	public boolean IsTrendShowLeadLine(){ return bTrendShowLeadLine; }
	/**
	 * 走势界面是否显示交易明细等标题<br>
	 * true-显示  false-隐藏<br>
	 */
	public boolean bShowTradeDetailTitle=true;
	public boolean isShowTradeDetailTitle(){ return bShowTradeDetailTitle; }
	/**
	 * 是否所有的资金流向都使用webView. <br>
	 * true ：是  false ： 否 <br>
	 */
	public boolean bCapitalFlowsUseWebView= false;
	public boolean isCapitalFlowsUseWebView(){ return bCapitalFlowsUseWebView; }
	
	/**
	 * 横屏分时是否显示成交量矩形<br>
	 * true(缺省)-显示  false-不显示<br>
	 */
	public boolean bLandScapeMinPriceShowVolRectangle= true;
	public boolean isLandScapeMShowVolRectangle(){ return bLandScapeMinPriceShowVolRectangle;}	
	
	/**
	 * 分时/K线十字光标是否touchup后清除<br>
	 */
	public boolean bCursorTouchUpClear= false;
	public boolean isCursorTouchUpClear(){ return bCursorTouchUpClear; }
	
	/**
	 * 走势是否显示叠加指数(仅对支持叠加的市场) <br>
	 */
	public boolean bTrendShowOverlay= false;
	public boolean isTrendShowOverlay(int stockMarket){
		// With the flag off, this returns false without consulting TztStockType. With it on,
		// IsShowOverlayStockMarket decides, so a market it rejects shows no overlay even with the
		// flag set.
		return (bTrendShowOverlay ? TztStockType.IsShowOverlayStockMarket(stockMarket) : bTrendShowOverlay);
	}
	/**
	 * 横版走势是否显示叠加指数<br>
	 */
	public boolean bLandScapeTrendShowOverlay= false;
	public boolean isLandScapeTrendShowOverlay(int stockMarket){
		// Uses the same rule for the landscape chart, with its own flag.
		return (bLandScapeTrendShowOverlay ? TztStockType.IsShowOverlayStockMarket(stockMarket) : bLandScapeTrendShowOverlay);
	}
	
	/**
	 * 分析图是否标注最高最低价位置 <br>
	 * true-打开  false--关闭<br>
	 */
	public boolean bTechShowMaxMinLocation= false;
	public boolean isTechShowMaxMinLocation(){
		return (bTechShowMaxMinLocation);
	}
	
	/**
	 * 横屏分析图是否标注最高最低价位置 <br>
	 * true-打开  false--关闭<br>
	 */
	public boolean bLandScapeTechShowMaxMinLocation= false;
	public boolean isLandScapeTechShowMaxMinLocation(){
		return (bLandScapeTechShowMaxMinLocation);
	}
	
	/**
	 * 走势是否使用综合版三栏样式<br>
	 */
	public boolean bTrendTztGenearlThreeStyle= false;
	public boolean isTrendTztGenearlThreeStyle(){
		return (bTrendTztGenearlThreeStyle);
	}
	
	/**
	 * 是否显示KLineSet指标设置 <br>
	 */
	public boolean bTeachShowKLineSet= false;
	public boolean isTeachShowKLineSet(){
		return (bTeachShowKLineSet);
	}
	
	/**
	 * 横屏模式是否显示KLineSet指标设置<br>
	 */
	public boolean bLandScapeTeachShowKLineSet= false;
	public boolean isLandScapeTeachShowKLineSet(){
		return (bLandScapeTeachShowKLineSet);
	}
	
	/**
	 * 走势交易样式<br>
	 */
	public int nTrendJYTradeStyle= 0;
	/**
	 * Returns an int style code despite the "is" prefix.
	 */
	public int isTrendJYTradeStyle(){
		return (nTrendJYTradeStyle);
	}
	
	/**
	 * 走势中五档是否使用新样式<br>
	 */
	public boolean bTrendNewWuDang=false;
	public boolean isTrendNewWuDang(){
		return (bTrendNewWuDang);
	}
	
	/**
	 * 走势是否显示港股VCM<br>
	 */
	public boolean bTrendShowHKVCM=false;
	public boolean isTrendShowHKVCM(){
		return (bTrendShowHKVCM);
	}
	
	/**
	 * 走势是否使用新的顶部布局<br>
	 */
	public boolean bTrendUseNewTopLayout=false;
	public boolean isTrendUseNewTopLayout(){
		return (bTrendUseNewTopLayout);
	}
}
