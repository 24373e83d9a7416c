/*
 * Declares what a landscape trend screen provides to its sub-views: a context, refresh hooks for
 * live quotes, the lower chart and popup values, access to the current StockData, control of the
 * real-time panel, overlay stock setup and a price-line comparison.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.content.Context;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

public interface GjscTrendlayoutCallBack
{

	
	
	public Context getContext();

	/** 更新实时推送的数据 */
	public void RefreshQuote(StockData pQuoteData);

	/**更新下部分的趋势图*/
	public void RefreshBellowTrend(String strStockCode,int stockType);

	/** 更新图标弹框的值 */
	public void setPopWindowValue(String[][] strData, int[] nCurX, boolean isAroundMainWin);

	/** 获得具体股票数据 */
	public StockData getStockData();
	
	/**设置标题栏股票和相关的信息*/
	public void setSelfTitle();

	/** true代表是买卖报价，false是一般走势图 */
	public boolean isTradeTrend();

	/** 打开即时数据布局 */
	public void openRealTimeLayout(boolean KindOfView);
	
	/**
	 * Counterpart of openRealTimeLayout; it takes no arguments.
	 */
	public void closeRealTimeLayout();
	
	/**相同叠加股票添加信息*/
	public boolean setOverlayStock(StockStruct pStockStruct,int selectIndex);
	
	/**对比横线和股票现价大小*/
	public boolean contrastsPriceRange(long limitPriceHigh);
}
