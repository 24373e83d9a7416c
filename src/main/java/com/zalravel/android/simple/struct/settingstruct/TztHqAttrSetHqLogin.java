/*
 * Holds two integer style codes for the quote login screen, its title type and its
 * verification-code action, both 0 by default.
 */
package com.zalravel.android.simple.struct.settingstruct;

/**
 * 登陆参数设置
 */
public class TztHqAttrSetHqLogin {
	/**
     * [行情登陆]标题类型，0:默认标题
	 */
	public int nTitleType =0;
	public int getTitleType() {
		return nTitleType;
	}

	/**
	 * 获取验证码 动作类型，0:默认
	 */
	public int nGetYanZhengMaActionType = 0;
	public int getYanZhengMaActionType() {
		return nGetYanZhengMaActionType;
	}
}
