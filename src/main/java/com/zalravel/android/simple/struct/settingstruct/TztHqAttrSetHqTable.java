/*
 * Holds the quote table's display settings: colors, column count, sort icons, title and index
 * styles, and a flag word for alternating row backgrounds. Most members are plain fields with
 * getters. checkHqPaimingChangeColumn reads and resets a one-shot value. IsShowDifferentBg
 * combines the row flag with the engine's current skin.
 */
package com.zalravel.android.simple.struct.settingstruct;

import TztAjaxEngine.AjaxEngine;

import com.zalravel.android.simple.base.Rc;

/**
 * 行情主界面的表格配置
 */
public class TztHqAttrSetHqTable { 
	/**
	 * 行情大表（主页、自选、全屏）新价格字样的颜色为白色
	 */
	public boolean bNewPriceWriteColor =false;
	public boolean isNewPriceWriteColor() {
		return bNewPriceWriteColor;
	}

	/**
	 * 行情大表表格是否显示4列
	 */
	public boolean bShowTable4Cols =false;
	public boolean isShowTable4Cols() {
		return bShowTable4Cols;
	}

	/**
	 * 行情排名列中是否有涨跌幅（涨跌、涨幅、跌幅）<br>
	 * 0--没有，1--有
	 */
	public String m_sHqPaimingChangeColumn = "1";
	public String getHqPaimingChangeColumn() {
		return m_sHqPaimingChangeColumn;
	}
	public void setHqPaimingChangeColumn(String hqPaimingChangeColumn) {
		this.m_sHqPaimingChangeColumn = hqPaimingChangeColumn;
	}
	/**
	 * Reading consumes the value: after each call the field is back to "1". An empty string yields
	 * "0". So a caller that sets "" gets "0" once, then "1" on the next call unless it sets the
	 * field again.
	 */
	public String checkHqPaimingChangeColumn() {
		if(m_sHqPaimingChangeColumn.equals("")){
			m_sHqPaimingChangeColumn = "1";return "0";
		}
		String szValue = m_sHqPaimingChangeColumn;m_sHqPaimingChangeColumn = "1";
		return szValue;
	}
	
	/**
	 * 用来确定 表格行 是否隔行显示不同背景色<br>
	 *  高字节为0xFF，位0x01：暗皮肤显示，位0x10：明皮肤显示<br>
	 */
	public int m_nFormRowShowDifferentBgFlag = 0xFF000011;
	public boolean IsBlackFormRowShowDifferentBg(){
		// Both the high byte and the bit must be set. E.g. 0x00000011 fails both tests, and
		// 0xFF000010 passes only the light-skin test.
		return ((m_nFormRowShowDifferentBgFlag & 0xFF000001) == 0xFF000001);
	}
	public boolean IsWhiteFormRowShowDifferentBg(){
		return ((m_nFormRowShowDifferentBgFlag & 0xFF000010) == 0xFF000010);
	}
    /**
     * 当前皮肤下表格行是否显示不同背景色<br>
     * @return 当前是暗皮肤并且配置了暗皮肤显示 或者当前是明皮肤并且配置了明皮肤显示
     */
    public boolean IsShowDifferentBg(){
    	// Skin type 0 is tested against the dark bit and skin type 1 against the light bit; any
    	// other skin type returns false. The flags are read from the global Rc.cfg instance, not
    	// from this object, so calling this on another instance still uses the global settings.
    	return (((AjaxEngine.getSkinType() == 0
    			&& Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsBlackFormRowShowDifferentBg())
    			||
    		((AjaxEngine.getSkinType() == 1)
    				&& Rc.cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsWhiteFormRowShowDifferentBg())));
    }
	
	/**
	 * 是否显示排序图片指标<br>
	 * true：显示   false：(不显示/默认)<br>
	 */
	public boolean bShowCanSortImage = false;
	public boolean IsShowCanSortImage() {
		return bShowCanSortImage;
	}
	
	/**
	 * 划块固定标题形态
	 */
	public int m_nFormBlockFixTitleStyle = 0;
	/**
	 * Despite the "is" prefix, this getter and the two below return style numbers, not booleans.
	 */
	public int isFormBlockFixTitleStyle(){ return m_nFormBlockFixTitleStyle; }

	/**
	 * 大盘显示样式
	 */
	public int m_nDaPanShowStyle = 0;
	public int isDaPanShowStyle(){ return m_nDaPanShowStyle; }

	/**
	 * 沪深大盘显示样式
	 */
	public int m_nHSDaPanShowStyle = 0;
	public int isHSDaPanShowStyle(){ return m_nHSDaPanShowStyle; }
	
	/**
	 * 港股指数20192请求是否检查显示<br>
	 * true(缺省)
	 */
	public boolean m_bHKIndexReq20192CheckShow = true;
	public boolean isHKIndexReq20192CheckShow() {
		return m_bHKIndexReq20192CheckShow;
	}
	
	/**
	 * 配置项:沪深全球(国际市场)是否显示<br>
	 * true:显示 ,false隐藏 <br>
	 */
	public boolean m_nHSGlobal_NationGlobal_Show = false;	
	public boolean ism_nHSGlobal_NationGlobal_Show() {
		return m_nHSGlobal_NationGlobal_Show;
	}
}
