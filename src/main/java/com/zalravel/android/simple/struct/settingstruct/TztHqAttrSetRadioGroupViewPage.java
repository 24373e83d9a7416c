/*
 * Maps page code values to tab titles and holds the tab spacing. getTitle groups codes onto title
 * fields, so changing one title field renames every tab whose code maps to it. getTabPadding
 * passes the configured dip spacing through Rc's Dip2Pix.
 */
package com.zalravel.android.simple.struct.settingstruct;

import com.zalravel.android.simple.base.Rc;

/**
 * 单选组按钮(表示切换单选按钮)
 */
public class TztHqAttrSetRadioGroupViewPage {
	/**
	 * 切换时是否改变标签名<br>
	 * false(缺省)<br> 
	 */
	public boolean bChangeTitleWhenFlow =false;
	public boolean IsChangeTitleWhenFlow() {
		return bChangeTitleWhenFlow;
	}
	
	/**
	 * These are the default titles. mRzrqBackSecuritTransferTitle starts with the same text as
	 * mBackSecuritTransferTitle but is a separate field, so each can be changed on its own.
	 */
	public String mToolBarHqGroupTitle = "市场";
	public String mLocalUserStockTitle ="自选股";
	public String mTradeTitle ="委托交易";
	public String mSanBanTitle="股转交易";
	public String mHKTradeTitle="港股通交易";
	public String mBackSecuritTransferTitle="银证转账";
	public String mRzrqTitle ="信用交易";
	public String mRzrqBackSecuritTransferTitle="银证转账";
	public String mGgqqTradeTitle ="股票期权";
	/**
	 * 获取Tab标签<br>
	 * @param nCode code值
	 * @return Tab标签
	 */
	public String getTitle(int nCode) {
		switch (nCode) {
		case 1131:
		case 1206:
			return mToolBarHqGroupTitle;
		case 1516:
			return mLocalUserStockTitle;
		case 2107:
		case 2102:
		case 2103:
		case 2104:
		case 2105:
		case 2151:
		case 2152:
			return mTradeTitle;
		// mSanBanTitle is returned by three separate case groups: this one, 13016–13017 and
		// 3014–3015. One field therefore covers all of them.
		case 3003:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
			return mSanBanTitle;
		case 4001:
		case 4002:	
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4007:
		case 4009:
		case 4046:
		case 4022:
		case 4023:
			return mRzrqTitle;		
		case 4016:
		case 4017:
		case 4018:
			return mRzrqBackSecuritTransferTitle;
		case 2129:
		case 2130:
		case 2133:
			return mBackSecuritTransferTitle;	
		case 13016:
		case 13017:
			return mSanBanTitle;	
		case 16010:
		case 16011:
		case 16012:
		case 16014:
		case 16015:
            return mHKTradeTitle;
		case 10120:
		case 12030:
		case 12102:
		case 17601:
		case 17603:
		case 17653:
			return mGgqqTradeTitle;
		case 3014:		
		case 3015:	
			return mSanBanTitle;
		// Unlisted codes give an empty string, never null.
		default:
			return "";
		}
	}
	public int nTabPadding =1;//Tab标签间隔(dip)
	/**
	 * The spacing is stored in dip and converted through Dip2Pix on every read.
	 */
	public int getTabPadding() {
		return Rc.GetIns().Dip2Pix(nTabPadding);
	}
}
