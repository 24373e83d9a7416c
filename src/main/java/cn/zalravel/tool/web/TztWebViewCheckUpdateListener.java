/*
 * Called when an update check finishes, with the request, its response and parsed JSON.
 */
package cn.zalravel.tool.web;

import TztNetWork.HS2013;
import TztNetWork.Request;

import org.json.JSONObject;

public interface TztWebViewCheckUpdateListener {
	public void OnCheckUpdateFinish(Request pRequest, HS2013 temphs2013, JSONObject jsonObject);
}
