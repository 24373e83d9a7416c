/*
 * Maps code values to skin types and resolves the window background color for a code. The setters
 * fill a two-column table of {code, skin type}. getSkinColor looks the code up there and falls
 * back to the engine's current skin when the table is null or has no match.
 */
package com.zalravel.android.simple.struct.settingstruct;

import TztAjaxEngine.AjaxEngine;

import com.zalravel.android.simple.base.Pub;

import java.lang.reflect.Array;

/**
 * 切换皮肤
 */
public class TztHqAttrSetChangeSkinType {
	/**
	 * 界面皮肤模式设置<br>
	 * 每项为 {code值, 皮肤类型}
	 */
	private String[][] nToolBarWebViewSkinTypeSetting;
	public void setSkinTypeSetting(String skinTypeSetting) {
		this.nToolBarWebViewSkinTypeSetting = Pub.SplitStr2Array(skinTypeSetting);
	}
	/**
	 * Only rows with three or more entries are kept, taking columns 1 and 2 as code and skin type;
	 * column 0 and shorter rows are dropped. E.g. {{"x","1131","1"},{"a","b"}} gives
	 * {{"1131","1"}}. A null argument leaves the previous table unchanged.
	 */
	public void setSkinTypeSetting(String[][] skinTypeSetting) {
		if( null != skinTypeSetting ){
			int temp = 0;
			for (String[] sts : skinTypeSetting) {
				if( sts.length > 2 ){ temp ++; }
			}
			// The first pass counts the kept rows so the array is sized exactly before the second
			// pass fills it.
			this.nToolBarWebViewSkinTypeSetting = (String[][])Array.newInstance(String.class, new int[]{temp,2});
			int xindex = 0;
			for (String[] sts : skinTypeSetting) {
				if( sts.length > 2 ){
				this.nToolBarWebViewSkinTypeSetting[xindex][0] = sts[1];
				this.nToolBarWebViewSkinTypeSetting[xindex][1] = sts[2];
				xindex++;
				}
			}
		}
	}
	/**
	 * 得到皮肤色，code未配置时使用当前皮肤
	 * @param nCode code值
	 * @return 窗口背景色
	 */
	public int getSkinColor(int nCode){
		int skinType = -1;
		if( null != nToolBarWebViewSkinTypeSetting ){
			for (String[] sts : nToolBarWebViewSkinTypeSetting) {
				// Codes are compared as decimal text, so a stored code must equal nCode+""
				// exactly, e.g. "1131" and not " 1131".
				if( sts[0].equals(nCode+"") ){
					skinType = Pub.parseInt(sts[1]);
					break;
				}
			}
		}
		// -1 marks "no match", so a stored skin type that parses to -1 also defers to the engine.
		if( skinType == -1 ){ skinType = AjaxEngine.getSkinType(); }
		// Only skin type 1 selects color variant 1; any other value selects variant 0.
		return skinType == 1 ?  Pub.getColor(null, "tzt_windowbackground_color", 1) :  Pub.getColor(null, "tzt_windowbackground_color",0);
	};
}
