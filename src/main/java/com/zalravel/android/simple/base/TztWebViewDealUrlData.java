/*
 * Routes URLs raised by a TztWebView to native actions or back into the web view.
 * onWebClientUrlLis completes relative paths with the local server address and parses the query
 * into a map. It then tries the handlers in a fixed order: call, page action, stock, video,
 * external browser. The first handler that returns true consumes the URL. Each handler usually
 * lets one of the web view's registered listeners take the action before falling back to built-in
 * dialogs, intents or page loads. URLs that no handler consumes have their "($...)" placeholders
 * resolved and are then loaded into the web view.
 */
package com.zalravel.android.simple.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.web.TztWebView;

import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TztWebViewDealUrlData {

	/**
	 * Used to build the call dialog and to start call, video and browser activities.
	 */
	private Context context = null;
	/**
	 * Supplies the listeners consulted by every handler, and is the view that URLs are loaded into
	 * or navigated back in.
	 */
	private TztWebView m_vTztWebView = null;
	
	public TztWebViewDealUrlData(Context nowContext,TztWebView vTztWebView){
		setContext(nowContext);
		m_vTztWebView = vTztWebView;
	}
	
	public void setContext(Context nowContext){
		context = nowContext;
	}
	
	public Context getContext(){
		return context;
	}
	
	/***
	 * 响应WebView中设置的客户 url动作接口
	 * @param url
	 */
	public void onWebClientUrlLis(String url)
	{
		TztLog.e("onWebClientUrlListen", url);
		if (url == null || url.length() <= 0)
			return;
		
		if(!url.startsWith("http://") && url.startsWith("/")){
			if(url.startsWith("//"))
				url = url.substring(1, url.length());
			url = TztWebHttpServer.getServerAddrPort() + url;
		}
		// This lower-cased copy serves only the about:blank check; the URL that is loaded keeps
		// its case.
		String sUrl = url.toLowerCase();
		
		// A "?" at index 0 yields no parameters. A trailing "/" is dropped from the query, so
		// "p?a=1&b=2/" gives the text "a=1&b=2" to split on "&".
		int nStart = url.indexOf("?");
		Map<String, String> mapParam = new HashMap<String, String>();
		if(nStart > 0){
			nStart += 1;
			String sParam;
			if(url.endsWith("/")){
				sParam = url.substring(nStart, url.length()-1);
			}else{
				sParam = url.substring(nStart, url.length());
			}
			
			Pub.GetMapValue(sParam, null, mapParam,"&",false);
		}
		
		// The order matters: the first handler that returns true ends processing, so a URL
		// matching several prefixes goes only to the earliest one.
		if(IsActionCall(url, mapParam))//拨打电话处理
			return;
		
		if(IsActionPageType(url, mapParam))//页面动作处理
			return;
		
		if(IsActionStock(url, mapParam))//个股点击处理
			return;			

		if(IsActionVideo(url, mapParam))//打开本地视频
			return;
		
		if(IsActionBrowserOpen(url, mapParam))//调用外部浏览器
			return;
		
		if(sUrl.trim().equals("about:blank"))
			return;
		
		//参数带有动态值的处理
		try{
			Set<String> keys = mapParam.keySet();
		    // For a value such as "x($name)", the text "name" is resolved by the local HTTP
		    // server, and the whole original value is replaced in url by the result. Any exception
		    // silently ends the loop and keeps the replacements made so far.
		    for (String key : keys) {
		    	String mapParamValue = mapParam.get(key.toLowerCase());
		    	String sTmpStart = "($";
		    	int nTmpStart = mapParamValue.indexOf(sTmpStart);
		    	if(nTmpStart >= 0){
		    		int nTmpEnd = mapParamValue.indexOf(")");
		    		if(nTmpEnd > nTmpStart){
				    	String sLocal = mapParamValue.substring(nTmpStart+sTmpStart.length(), nTmpEnd);
				    	mapParamValue = Rc.GetIns().m_pHttpServer.getLocalReplaceParams(sLocal, 0);
				    	url = url.replace(mapParam.get(key.toLowerCase()), mapParamValue);
		    		}
		    	}
		    }
		}catch(Exception e){
		}
		
		//用户点击时的监听操作
		if(m_vTztWebView.getTztWebViewClientUrlDealListener() != null){
			// The listener sees the URL after substitution; returning true stops it from being
			// loaded.
			boolean bRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnLoadingUrl(url, mapParam);
			if(bRet)
				return;
		}
		
		//ajax 调用			
		if(TztWebView.isUrlAjax(url)){
			//ajax
			m_vTztWebView.loadUrl(url);
		}else{
			//网页
			if(m_vTztWebView.getCurWebView() != null){
				m_vTztWebView.loadUrl(url);
			}
		}
	}
	
	/***
	 * action:拨打电话动作接口
	 * @param url
	 * @param mapParam
	 */
	public boolean IsActionCall(String url,Map<String, String> mapParam)
	{
		if(m_vTztWebView.getTztWebViewClientUrlDealListener() != null){
			boolean bRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnActionCall(url, mapParam);
			if(bRet)
				return bRet;
		}		
		
		//先处理电话
		if (url.startsWith("tel:")) {
			url = "http://" + url;
		}
		String patternStr = "\\d{2,4}-\\d{7,8}";
		Pattern p = Pattern.compile(patternStr);
		Matcher m = p.matcher(url);
		boolean isTel = m.matches();
		if (!isTel) {
			if (url.startsWith("http://tel:")) {
				int intStart = 11;
				int intEnd = url.length();
				if (url.endsWith("/"))
					intEnd = intEnd - 1;
				url = url.substring(intStart, intEnd);
			} else {
				url = "";
			}
		}
		if (url != null && url.length() > 0) {
			// A final copy is needed so the anonymous click listener can capture the number.
			final String strMobile = url;
			new AlertDialog.Builder(getContext())
					.setTitle(Rc.GetIns().m_sDialogTitle)
					.setMessage("确定拨打电话:" + url + "?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_CALL places the call directly, and it runs only after
									// the user confirms.
									Intent mIntent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:" + strMobile));
									getContext().startActivity(mIntent);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			return true;
		}
		return false;
	}
	
	/***
	 * 页面动作接口
	 * @param url
	 * @param mapParam
	 */
	public boolean IsActionPageType(String url,Map<String, String> mapParam){

		if(Pub.IsStringEmpty(url))
			return false;
		
		String strStartType = Pub.IsStartPageType(url);
		// browseropen is checked before the prefix test and always counts as handled, whether or
		// not the browser opens.
		if(url.startsWith("http://browseropen:")){
			IsActionBrowserOpen(url, mapParam);
			return true;
		}
		if(Pub.IsStringEmpty(strStartType))
			return false;
		if (url != null && url.length() > 0 )
		{
			if(url.endsWith("/")){
				url = url.substring(0, url.length()-1);
			}
			if(url.startsWith("http://tradeaction:") 
					&& !Pub.IsStringEmpty(mapParam.get("url"))){
				TztDealPassParam.SetParam("PARAM_HTTPServer", 
						Pub.URLDecoder("PARAM_HTTPServer" + mapParam.get("url")));
			}
			
			String sTmp = url.substring(strStartType.length(), url.length());
			String sCmd = sTmp;
			String sPlug = sTmp;
			
			int nCmdIndex = sTmp.indexOf("?");
			if (nCmdIndex > 0) {
				sCmd = sTmp.substring(0, nCmdIndex);
				sPlug = sTmp.substring(nCmdIndex + 1, sTmp.length());
			}
			nCmdIndex = sCmd.indexOf("/");
			if (nCmdIndex > 0)
				sCmd = sCmd.substring(0, nCmdIndex);
			
			sCmd = sCmd.trim();
			int type = 0;
			if (sCmd != null && sCmd.length() > 0)
				type = Pub.parseInt(sCmd);
			if (type > 0) {
				Map<String, String> map = onDealParamsWithAction(type,sPlug);
				
				// Switch cases either return true or break; a break leaves the action to the
				// listener below. Type 1901 skips the switch entirely.
				if(type != 1901){
					switch(type){
						case 10051:{
							//照相
							if(m_vTztWebView.getTztWebViewAudioListener() != null){
								boolean bRet = m_vTztWebView.getTztWebViewAudioListener().onPhotograph(type,sPlug,map);
								if(bRet)
									return bRet;
							}
						}break;
						case 10050:{
							//摄像
							if(m_vTztWebView.getTztWebViewAudioListener() != null){
								boolean bRet = m_vTztWebView.getTztWebViewAudioListener().onOpenVideo(type,sPlug,map);
								if(bRet)
									return bRet;
							}						
						}break;
						case 10052:{//P10
							if(m_vTztWebView.getTztWebViewCERRequestListener() != null){
								m_vTztWebView.getTztWebViewCERRequestListener().onCreateP10(type,sPlug,map);	
								return true;
							}
						}break;
						case 10053:{//证书请求
							if(m_vTztWebView.getTztWebViewCERRequestListener() != null){
								m_vTztWebView.getTztWebViewCERRequestListener().onRequestCER(type,sPlug,map);
								return true;
							}
						}break;
						// Goes back in the web history when possible. Otherwise the listener
						// performs a custom return, with sPlug stored for it. Either way the
						// progress display stops.
						case 10002:
							if(m_vTztWebView.canGoBack()){
								//回退
								m_vTztWebView.goBack();
							}else{
								// 自定义返回
								if (m_vTztWebView.getTztWebViewClientUrlDealListener() != null) {
									TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM",sPlug);
									m_vTztWebView.getTztWebViewClientUrlDealListener().OnReturenBack();
								}
							}						
							if(m_vTztWebView.getTztWebViewProgressListener() != null)
								m_vTztWebView.getTztWebViewProgressListener().StopPageProgress();//可以隐藏进程
							return true;
						case 1964:{//关闭当前打开的对话框
							m_vTztWebView.closeCurrWebView();
							String sUrl = map.get("url");
							String type1 = Pub.IsStartPageType(sUrl);
							//当前已无底层WebView
							if(!m_vTztWebView.canGoBack()){
								if(!Pub.IsStringEmpty(type1)){
									//先跳转一次 action:3413
									IsActionPageType("http://action:3413/",null);
								}
							}
							if(!this.IsActionPageType(sUrl, null)){
								//非页面动作时直接打开,相对地址补全为本地服务地址
								if(sUrl != null && sUrl.length() > 0
										&& !sUrl.startsWith("http://") && !sUrl.startsWith("https://")){
									if(!sUrl.startsWith("/"))
										sUrl = "/" + sUrl;
									sUrl = "http://127.0.0.1:8888" + sUrl;
								}
								if(sUrl != null && sUrl.length() > 0)
									m_vTztWebView.loadUrl(sUrl);
							}
						}
						return true;
					}
				}else{
					// If the listener declines 1901, the "url" parameter is sent through the full
					// routing in onWebClientUrlLis.
					if(m_vTztWebView.getTztWebViewClientUrlDealListener() != null){
						boolean bRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnActionPageType(type, sPlug, map);
						if (bRet) 
							return bRet;
					}
					if(!Pub.IsStringEmpty(map.get("url"))){
						 this.onWebClientUrlLis(map.get("url"));
					}
					return true;
				}
				
				// Types without a case, and cases that broke out, reach the listener here; the
				// method returns true either way.
				if(m_vTztWebView.getTztWebViewClientUrlDealListener() != null){
					boolean bRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnActionPageType(type, sPlug, map);
					if (bRet) 
						return bRet;
				}
			}
			return true;
		}
		return false;
	}
	
	/***
	 * action:个股点击动作接口
	 * @param url
	 * @param mapParam
	 */
	public boolean IsActionStock(String url,Map<String, String> mapParam)
	{
		if (url != null && url.length() > 0)
		{
			if (url.startsWith("http://stock:"))
			{
				if(url.endsWith("/")){
					url = url.substring(0, url.length()-1);
				}
				String strPlug = "";
				String strStockCode = url.substring(13, url.length());
				if (strStockCode.indexOf("=") > 0)
				{
					int sPlugIndex = strStockCode.indexOf("?");
					if (sPlugIndex >= 0)
					{
						// 取附加串
						strPlug = strStockCode.substring(sPlugIndex + 1, strStockCode.length());
						strStockCode = strStockCode.substring(0, sPlugIndex);
					}
					else
					{
						strPlug = strStockCode;
						strStockCode = "";
					}
				}
				if (strStockCode.endsWith("/"))
					strStockCode = strStockCode.substring(0, strStockCode.length()  - 1);
				if (strStockCode != null && strStockCode.length() > 0)
				{
					// Numeric codes shorter than six digits are zero-padded, so "600" becomes
					// "000600".
					if(Pub.IsNumber(strStockCode) && strStockCode.length() < 6){
						strStockCode = String.format("%06d", Pub.parseInt(strStockCode));
					}
					boolean bRet = false;
					if(m_vTztWebView.getTztWebViewClientUrlDealListener() != null){
						bRet = m_vTztWebView.getTztWebViewClientUrlDealListener().OnActionStock(strStockCode, strPlug);
						if(bRet)
							return bRet;
					}
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 打开视频
	 * @param url
	 * @param mapParam
	 */
	public boolean IsActionVideo(String url,Map<String, String> mapParam){
		//打开本地视频
		if (url != null && url.length() > 0){
			if (url.startsWith("http://tztvideo:")){
				if(url.endsWith("/")){
					url = url.substring(0, url.length()-1);
				}
				String sUrlVideo = url.substring(16, url.length());
				//取得文件扩展
				String end = MimeTypeMap.getFileExtensionFromUrl(sUrlVideo);
				String type=MimeTypeMap.getSingleton().getMimeTypeFromExtension(end); 
				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setDataAndType(Uri.parse(sUrlVideo), type);
				getContext().startActivity(mIntent);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Opens the decoded "url=" parameter in an external viewer, or, if that is empty, the decoded
	 * text after the prefix. Exceptions are swallowed, and any URL with this prefix returns true.
	 */
	public boolean IsActionBrowserOpen(String url,Map<String, String> mapParam){
		if(url != null && url.length() > 0){
			if(url.startsWith("http://browseropen:")){
				try{
					String sUrl = Pub.URLDecoder(getValueByUrl(url, "url"));
					url = Pub.URLDecoder(url);
					if(Pub.IsStringEmpty(sUrl)){
						sUrl = url.substring("http://browseropen:".length());
					}
					Uri uri = Uri.parse(sUrl);
					Intent it  = new Intent(Intent.ACTION_VIEW,uri);  
					context.startActivity(it);
				}catch(Exception err){

				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the text after the first "key=" found anywhere in url, up to the next "&" or the
	 * end. "a=1&url=x&b=2" gives "x", and an absent key gives "".
	 */
	public String getValueByUrl(String url,String key){
		String retValue = "";
		if(url != null && url.indexOf(key+"=") >= 0){
			String sUrlTmp = url.substring(url.indexOf(key+"=")+(key+"=").length(), url.length());
			int nUrlTmp = sUrlTmp.indexOf("&");
			if(nUrlTmp < 0)
				nUrlTmp = sUrlTmp.length();
			retValue = sUrlTmp.substring(0, nUrlTmp);
		}
		return retValue;
	}
	
	/***
	 * 处理url参数,取得url参数中带有的各项数据
	 * @param nType
	 * @param path
	 * @return
	 */
	public static Map<String, String> onDealParamsWithAction(int nType,String path) {
		// Types 2608, 2615 and 10050 to 10053 split on "&", and all other types split on "&&".
		// Values are percent-decoded into a fresh map. A null or empty path gives an empty map.
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		
		if (path == null || path.length() <= 0)
			return map;
		switch(nType){
			case 2608:
			case 2615:
			case 10050:
			case 10051:
			case 10052:
			case 10053:
				Pub.GetMapValue(path, null, map,"&",false);
				break;
			default:
				Pub.GetMapValue(path, null, map,"&&",false);
				break;
		}
		if(map.size() > 0){
			Map<String, String> mapValue = new HashMap<String, String>();
			mapValue.clear();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				mapValue.put(entry.getKey(), Uri.decode(entry.getValue()));
			}
			map.clear();
			return mapValue;
		}
		return map;
	}
}
