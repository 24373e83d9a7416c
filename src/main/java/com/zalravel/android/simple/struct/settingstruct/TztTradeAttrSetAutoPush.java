/*
 * Holds push-message settings, and its three checks read bit groups out of nMsgPushType.
 */
package com.zalravel.android.simple.struct.settingstruct;

import cn.zalravel.tool.Req;

public class TztTradeAttrSetAutoPush {
	public int bAutoPush_44800BangDingType = 0;
	public int nMsgServiceLinkType = Req.INFO;
	public int nMsgPushType = 0xFF000111;

	public int getAutoPush_44800BangDingType() {
		return bAutoPush_44800BangDingType;
	}

	public int getMsgServiceLinkType() {
		return nMsgServiceLinkType;
	}

	public boolean isSupportMiPushType() {
		// ~0xFFFEFF is 0xFF000100, so this is true only when the top byte is 0xFF and bit 0x100 is
		// set; the default 0xFF000111 passes.
		if ((nMsgPushType & (~(0xFFFEFF))) == -16776960){
			return true;
		}
		return false;
	}
	public boolean isSupportHwPushType() {
		if ((nMsgPushType & (~(0xFFFFEF))) == -16777200){
			return true;
		}
		return false;
	}
	public boolean isNotSupportPushType() {
		// True only when the top byte is 0xFF and every bit of 0x111110 is clear; the default
		// gives 0xFF000110, so it returns false.
		if ((nMsgPushType & (~(0xEEEEEF))) == -16777216){
			return true;
		}
		return false;
	}
}
