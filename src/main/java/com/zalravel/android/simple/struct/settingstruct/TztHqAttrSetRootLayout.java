/*
 * Holds two root layout switches, a left sliding page and a shadow under the title bar. Both are
 * off by default and each is read through its getter.
 */
package com.zalravel.android.simple.struct.settingstruct;

/**
 * 行情参数设置
 */
public class TztHqAttrSetRootLayout {
	/**
	 * 行情 是否显示左侧页面<br>
	 * true:有左侧滑动页面<br>
	 * false(缺省):无左侧滑动页面<br> 
	 */
	public boolean bShowLeftView=false;
	public boolean isShowLeftView() {
		return bShowLeftView;
	}	
	/**
	 * 标题栏底部是否显示阴影<br>
	 */
	public boolean bTitleBottomShowShadow=false;	
	public boolean isTitleBottomShowShadow() {
		return bTitleBottomShowShadow;
	}	
}
