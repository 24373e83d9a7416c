/*
 * Callbacks that a trend canvas uses to reach its host: pushing quote and cross-cursor popup
 * values, showing or hiding the real-time strip, and fetching the context or related views.
 * GjscTradeTrendLayout implements it with isTradeTrend true and null view getters.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.content.Context;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

public interface GjscTrendlayoutCallBack {
	public void setSelfTitle();

	public void setPopWindowValue(String[][] str, int[] nColors, boolean isCrossMove);

	public boolean setOverlayStock(StockStruct pTztStockStruct, int nMaxIndex);

	public void RefreshQuote(StockData pStockData);

	public void RefreshBellowTrend(String strBlockName, int nIndex);

	public void openRealTimeLayout(boolean newThreadNeedRefresh);//打开实时行情界面

	public void closeRealTimeLayout();//关闭实时行情界面

	public boolean contrastsPriceRange(long lprice);

	public Context getContext();

	StockData getStockData();

	GjscHqTopCanvas getTopQuote();

	GjscHqTopLayout getNewTopQuote();

	GjscHqViewFlow getGjscHqViewFlow();

	public boolean isTradeTrend();

	public GjscHqHistoryTopLayout getHistoryTopQuote();

}
