/*
 * Holds the web view's protocol version and whether extra HTTP headers may be added. Read-only
 * accessors sit over the public fields.
 */
package com.zalravel.android.simple.struct.settingstruct;

/*
 * 行情参数设置 - 是否启用webview AJAX2.0的协议 或 是否支持AdditionalHttpHeaders
 */
public class TztHqAttrSetAjaxEngineWebView {
	/**
	 * 1：protocol1.0版本 2：protocol2.0版本
	 */
	public int nTztAjaxVersion=1;
	/**
	 * 是否支持添加HttpHeaders
	 */
	public boolean bSupportAdditionalHttpHeaders=true;
	
	public int getTztAjaxVersion() {
		return nTztAjaxVersion;
	}
	/**
	 * Only the exact value 2 counts, so a version of 1, 3 or anything else reports false.
	 */
	public boolean IsSupportAjax20(){
		return ((2 == nTztAjaxVersion) ? true : false);
	}	
	public boolean IsSupportAdditionalHttpHeaders() {
		return bSupportAdditionalHttpHeaders;
	}	
}
