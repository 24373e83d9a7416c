/*
 * Holds three plain settings that the getters return unchanged: a switch that is off by default,
 * an account type of 1 and a request link type from Req.INFO.
 */
package com.zalravel.android.simple.struct.settingstruct;

import cn.zalravel.tool.Req;

public class TztTradeAttrSetGetHKRights {
	public boolean bGetHKRights = false;
	public int nAccountType = 1;
	public int nReqLinkType = Req.INFO;

	public boolean isGetHKRights(){
		return bGetHKRights;
	}
	
	public int isAccountType(){
		return nAccountType;
	}

	public int isReqLinkType(){
		return nReqLinkType;
	}

}
