/*
 * Callbacks for certificate requests and P10 creation started from a web page.
 */
package cn.zalravel.tool.web;

import java.util.Map;

public interface TztWebViewCERRequestListener {
	public void onRequestCER(int requestType, String data, Map<String,String> extra);
	public void onCreateP10(int requestType, String data, Map<String,String> extra);
}
