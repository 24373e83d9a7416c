/*
 * Hooks for trade pages that set request stock codes and areas and create refresh requests.
 */
package com.zalravel.android.simple.Interface;

public interface TradeInterface {

	public abstract void SetReqStockCode();

	public abstract void SetReqDwRect(String[][] m_pStockCode, int item, int i);

	public abstract void createJyRefreshReq(boolean IscreateIn);
	
}
