/*
 * Callbacks for actions a web page asks for: opening a page type or stock, calling a number, going
 * back, closing, loading a URL or resetting the view.
 */
package cn.zalravel.tool.web;

import java.util.Map;

public interface TztWebViewClientUrlDealListener {
	public boolean OnActionPageType(int pageType,String marketIndex, Map<String,String> extra);
	public boolean OnActionStock(String code,String marketIndex);
	public boolean OnActionCall(String mPhone, Map<String,String> extra);
	public boolean OnReturenBack();//返回
	/**
	 * Unlike OnReturenBack, this asks to close the current view rather than step back.
	 */
	public boolean OnFinishCurrentView();
	public boolean OnLoadingUrl(String OnLoadingUrl,Map<String,String> extra);
	public boolean OnResetContentView(Map<String,String> extra);
}
