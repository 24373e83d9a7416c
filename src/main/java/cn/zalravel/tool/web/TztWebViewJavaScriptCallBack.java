/*
 * Receives content that the page passes to native code through getContent.
 */
package cn.zalravel.tool.web;

/**
 * H5回调通知java
 *
 */
public interface TztWebViewJavaScriptCallBack {
	void OnCallBack(Object objData);
}
