/*
 * Holds login-related switches and a length value, each returned unchanged by its getter.
 */
package com.zalravel.android.simple.struct.settingstruct;

public class TztTradeAttrSetJyLogin {
	/**
	 * Of the two request switches, only the 201 one is on by default.
	 */
	public boolean bBeforLoginReq201 = true;
	public boolean bBeforLoginReq200 = false;
	public boolean bUseIniYybCode = true;
	public boolean bSaveTradeAccount = true;
	public boolean bJyLoginHaveSelAccountType = false;
	/**
	 * IsHiddenKeyBordPwdLength returns this as an int despite its Is prefix; the default is 6.
	 */
	public int nHiddenKeyBordPwdLength = 6;
	
	
	public boolean IsBeforLoginReq201(){
		return bBeforLoginReq201;
	}
	
	public boolean IsBeforLoginReq200(){
		return bBeforLoginReq200;
	}
	
	public boolean IsSaveTradeAccount(){
		return bSaveTradeAccount;
	}
	
	public int IsHiddenKeyBordPwdLength(){
		return nHiddenKeyBordPwdLength;
	}
	
	public boolean IsJyLoginHaveSelAccountType(){
		return bJyLoginHaveSelAccountType;
	}
	
	public boolean IsUseIniYybCode(){
		return bUseIniYybCode;
	}
}
