package com.zalravel.android.simple.struct.settingstruct;

public class TztTradeAttrSetGetHKRights {
	public boolean bGetHKRights = false;
	public int nAccountType = 1;
	public int nReqLinkType = 2;

	public boolean isGetHKRights(){
		return bGetHKRights;
	}
	
	/**
	 * Despite the "is" prefix, these getters return int values.
	 */
	public int isAccountType(){
		return nAccountType;
	}

	public int isReqLinkType(){
		return nReqLinkType;
	}

}
