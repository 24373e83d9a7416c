/*
 * Groups the trade settings objects into one holder with one public field per area, and creates
 * each of them with its own defaults when the holder is constructed.
 */
package com.zalravel.android.simple.struct.settingstruct;

public class TztTradeAttrSet {
	/**
	 * The fields are public and non-final, so callers may read them directly or replace a whole
	 * section object.
	 */
	public TztTradeAttrSetTrade pTztTradeAttrSetTrade = new TztTradeAttrSetTrade();
	public TztTradeAttrSetSanBan pTztTradeAttrSetSanBan = new TztTradeAttrSetSanBan();
	public TztTradeAttrSetHKTrade pTztTradeAttrSetHKTrade = new TztTradeAttrSetHKTrade();
	public TztTradeAttrSetRzrq pTztTradeAttrSetRzrq = new TztTradeAttrSetRzrq();
	public TztTradeAttrSetGgqq pTztTradeAttrSetGgqq = new TztTradeAttrSetGgqq();
	public TztTradeAttrSetJyLogin pTztTradeAttrSetJyLogin = new TztTradeAttrSetJyLogin();
	public TztTradeAttrSetChaoGen pTztTradeAttrSetChaoGen = new TztTradeAttrSetChaoGen();
	public TztTradeAttrSetGetHKRights pTztTradeAttrSetGetHKRights = new TztTradeAttrSetGetHKRights();
	public TztTradeAttrSetAutoPush pTztTradeAttrSetAutoPush = new TztTradeAttrSetAutoPush();
}
