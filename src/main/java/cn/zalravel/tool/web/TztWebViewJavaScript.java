/*
 * Bridge object exposed to a WebView's JavaScript, whose @JavascriptInterface methods run on the
 * bridge thread rather than the UI thread. Methods that must touch the web view post work through
 * a Handler created in the constructor, so the constructor has to run on a thread with a Looper.
 * tztCallNativeFuctionFromWeb dispatches on an action string: "reqaction" turns JSON into an
 * action URL and routes it through onJsOverrideUrlLoading, several actions convert JSON to
 * parameters for the m_pHttpServer object of Rc.GetIns() and return its reply, and other paths
 * return an empty JSON object.
 */
package cn.zalravel.tool.web;

import TztAjaxEngine.NanoHTTPD;

import android.os.Handler;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import cn.zalravel.tool.TztLog;

import com.tztEncrypt;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TztWebViewJavaScript {
	/**
	 * Target of everything the page sends (URL handler, content callback, listener); it can be
	 * null, so most methods check it first.
	 */
	private TztWebView m_vCurWebView;
	private Handler handler;

	public TztWebViewJavaScript(TztWebView vWebView) {
		// The Handler binds to the constructing thread's Looper, and posted runnables run there
		// instead of on the JavaScript bridge thread.
		handler = new Handler();
		this.m_vCurWebView = vWebView;
	}

	@JavascriptInterface
	public void onJsOverrideUrlLoading(final String url) {
		// Posting returns control to JavaScript at once; the URL is handled later on the handler's
		// thread.
		handler.post(new Runnable() {
			public void run() {
				if (null != m_vCurWebView)
					m_vCurWebView.getTztWebViewDealUrlData().onWebClientUrlLis(url);
			}
		});
	}

	@JavascriptInterface
	public String onWebdataEncrypt(String strJson) {//传输加密
		String strData = "";
		try{
			TztLog.e("webDecrypt", "Encrypt0:"+strJson);
			// The decimal millisecond clock value is prepended with no separator, so the same JSON
			// gives different input on every call.
			strData = System.currentTimeMillis()+strJson;
			byte[] baData = tztEncrypt.ajaxEncrypt(strData.getBytes());
			TztLog.e("webDecrypt", "Encrypt1:", baData);
			// Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, so the page
			// receives multi-line text.
			byte[] bEnCode = Base64.encode(baData, Base64.DEFAULT);
			strData = new String(bEnCode,"UTF-8");
			TztLog.e("webDecrypt", "Encrypt2:"+strData);
		}catch(UnsupportedEncodingException e1){
			e1.printStackTrace();
		}
		return strData;
	}

	@JavascriptInterface
	public void getContent(String str) {
		// The string is passed on only when both the view and its callback are set; otherwise it
		// is dropped.
		if (null != m_vCurWebView && null != m_vCurWebView.getTztWebViewJavaScriptCallBack()) {
			m_vCurWebView.getTztWebViewJavaScriptCallBack().OnCallBack(str);
		}
	}

	@JavascriptInterface
	public String tztCallWebFuctionFromNative(final int reqAction, final String params) {
		handler.post(new Runnable() {
			public void run() {
				if (null != m_vCurWebView) {
					// params is pasted verbatim, so it must already be JavaScript expression text;
					// reqAction 5 with params {"a":1} gives
					// javascript:tztCallWebFuctionFromNative(5, {"a":1});
					m_vCurWebView.getCurWebView().loadUrl("javascript:tztCallWebFuctionFromNative(" + reqAction + ", " + params
							+ ");");
				}
			}
		});
		// Returns before the script runs, so the caller never gets the script's result.
		return "";
	}

	@JavascriptInterface
	public String tztCallNativeFuctionFromWeb(String action, String strjson) {
		// A null or empty action returns "" instead of the "{}" that other paths return.
		if (Pub.IsStringEmpty(action)) {
			return "";
		}
		if (action.equals("reqaction")) {//网页推事件
			try {
				JSONObject jsonObject = new JSONObject(strjson);
				String strUrl = "http://action:"+jsonObject.getString("action")+"/?";
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					if(key.equals("action")){
						continue;
					}
					strUrl+=key+"="+jsonObject.getString(key)+"&&";
				}
				// Goes through the same handler post as a page call, so routing happens later.
				onJsOverrideUrlLoading(strUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("reqlocal")) {
			// These actions return the server object's reply unchanged; reqsofttodo and
			// reqsavefile fall through to "{}".
			NanoHTTPD.Parms pParms = Rc.GetIns().m_pHttpServer.Json2Parms(strjson);
			return Rc.GetIns().m_pHttpServer.LocalParms2Json(pParms);
		} else if (action.equals("reqsavemap")) {
			NanoHTTPD.Parms outparms = Rc.GetIns().m_pHttpServer.Json2Parms(strjson);
			return Rc.GetIns().m_pHttpServer.saveMapValue(outparms);
		} else if (action.equals("reqreadmap")) {
			NanoHTTPD.Parms outparms = Rc.GetIns().m_pHttpServer.Json2Parms(strjson);
			return Rc.GetIns().m_pHttpServer.readMapJson(outparms);
		} else if (action.equals("reqsofttodo")) {
			NanoHTTPD.Parms outparms = Rc.GetIns().m_pHttpServer.Json2Parms(strjson);
			Rc.GetIns().m_pHttpServer.setSoftToDoJson(outparms);
		} else if (action.equals("reqsavefile")) {
			NanoHTTPD.Parms outparms = Rc.GetIns().m_pHttpServer.Json2Parms(strjson);
			Rc.GetIns().m_pHttpServer.saveFileJson(outparms, outparms.get("content"));
		} else if (action.equals("reqreadfile")) {
			NanoHTTPD.Parms outparms = Rc.GetIns().m_pHttpServer.Json2Parms(strjson);
			return Rc.GetIns().m_pHttpServer.readFileJson(outparms);
		}else if(action.equals("reqsignature")){
			NanoHTTPD.Parms outparms = Rc.GetIns().m_pHttpServer.Json2Parms(strjson);
			return Rc.GetIns().m_pHttpServer.doReqSignature(outparms);
		} else if (action.equals("reqloadfile")) {

		} else if (action.equals("browseropen")) {
			if (m_vCurWebView != null) {
				try {
					JSONObject jsonObject = new JSONObject(strjson);

					String strUrl = "";
					if(jsonObject.has("url")){
						strUrl = jsonObject.getString("url");
					}
					if(!Pub.IsStringEmpty(strUrl)){
						m_vCurWebView.getTztWebViewDealUrlData().IsActionBrowserOpen("http://browseropen:"+strUrl, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		} else if (action.equals("reqbinary")) {
			
		}
		
		// Shared result for handled actions without a reply and for unknown actions: "{}".
		JSONObject jo = new JSONObject();
		String strRet = "";
		strRet = jo.toString();
		return strRet;
	}
	
	@JavascriptInterface
    public String setContentParams(String action, String strjson) {
		if (Pub.IsStringEmpty(action)) {
            return "";
        }
        // Every value is read with getString; after a JSON error, the pairs read so far (possibly
        // none) are still passed on.
        if (action.equals("reqwebcontentparam")) {//修改html内容
			Map<String, String> mapRet = new HashMap<String, String>();
			try {
				JSONObject jsonObject = new JSONObject(strjson);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String key = it.next();
					mapRet.put(key, jsonObject.getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
            m_vCurWebView.getTztWebViewClientUrlDealListener().OnResetContentView(mapRet);
        }
		// Any non-empty action gets "{}", whether or not it matched.
		JSONObject jo = new JSONObject();
		String strRet = "";
		strRet = jo.toString();
	    return strRet;
    }
	
}
