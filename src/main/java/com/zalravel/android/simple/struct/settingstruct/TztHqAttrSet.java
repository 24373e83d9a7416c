/*
 * Groups the quote-screen settings into one holder, with one public instance created up front for
 * each settings area: root layout, local watch list, auto push, quote table, trend chart, tab
 * titles, login, market mood, skin, statistics, intro page and web view protocol. Callers read and
 * change these instances directly through the public fields. No field is null unless a caller
 * reassigns it.
 */
package com.zalravel.android.simple.struct.settingstruct;

/**
 * 行情参数设置
 */
public class TztHqAttrSet {
	public TztHqAttrSetRootLayout pTztHqAttrSetRootLayout = new TztHqAttrSetRootLayout();
	public TztHqAttrSetLocalUserStock pTztHqAttrSetLocalUserStock = new TztHqAttrSetLocalUserStock();
	public TztHqAttrSetHqAutoPush pTztHqAttrSetHqAutoPush = new TztHqAttrSetHqAutoPush();
	public TztHqAttrSetHqTable pTztHqAttrSetHqTable = new TztHqAttrSetHqTable();
	public TztHqAttrSetTrendlayout pTztHqAttrSetTrendlayout = new TztHqAttrSetTrendlayout();
	public TztHqAttrSetRadioGroupViewPage pTztHqAttrSetRadioGroupViewPage = new TztHqAttrSetRadioGroupViewPage();
	public TztHqAttrSetHqLogin pTztHqAttrSetHqLogin = new TztHqAttrSetHqLogin();
	public TztHqAttrSetStockMood pTztHqAttrSetStockMood = new TztHqAttrSetStockMood();
	public TztHqAttrSetChangeSkinType pTztHqAttrSetChangeSkinType = new TztHqAttrSetChangeSkinType();
	public TztHqAttrSetTeldaTra pTztHqAttrSetTeldaTra = new TztHqAttrSetTeldaTra();
	public TztHqAttrSetHeadAndIntroPage pTztHqAttrSetHeadAndIntroPage = new TztHqAttrSetHeadAndIntroPage();
	public TztHqAttrSetAjaxEngineWebView pTztHqAttrSetAjaxEngineWebView = new TztHqAttrSetAjaxEngineWebView();
}
