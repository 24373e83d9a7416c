/*
 * Hosts a stack of TztWebViewEx pages inside one RelativeLayout and shows only the top one as
 * child 0. loadUrl is the main entry: it makes local paths absolute, sets or clears a proxy based
 * on getCurrNetState, and lets TztWebViewDealUrlData consume action URLs first. For any other
 * http(s) or asset URL it builds a new page with newWebView or re-shows a stored one. The pages
 * are tracked in two collections that share the same query-stripped URL keys: m_AyWebViewWithUrl
 * holds their order, with the last entry on top, and m_AyWebViewList maps each key to its view.
 * goBack and closeCurrWebView pop that stack and destroy the page they remove. The listener fields
 * are only held here and handed out through getters.
 */
package cn.zalravel.tool.web;

import TztNetWork.HS2013;
import TztNetWork.Request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zalravel.httpServer.TztNewProxySetting;
import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TztWebViewDealUrlData;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import com.zalravel.android.simple.struct.operatstruct.TztWebveiwKeyboardStruct;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 *	WebView父类
 */
@SuppressLint("SetJavaScriptEnabled")
public class TztWebView extends RelativeLayout{
	/** 键盘相关变量的类*/
	private TztWebveiwKeyboardStruct pKeyboardStruct = new TztWebveiwKeyboardStruct();
	/** Webview的布局层*/
	private LayoutBase pWeblayoutbase;
	/** 数据流处理类*/
	private TztWebViewDealUrlData pTztWebViewDealUrlData;
	/**
	 * getTztWebViewProgressListener hides this listener for exactly one call after reload().
	 */
	private TztWebViewProgressListener pTztWebViewProgressListener;
	/**
	 * goBack calls OnFinishCurrentView on this listener when the last stacked page is popped.
	 */
	private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener;
	private TztWebViewRequestListener pTztWebViewRequestListener;
	private TztWebViewCERRequestListener pTztWebViewCERRequestListener;
	private TztWebViewAudioListener pTztWebViewAudioListener;
	/**
	 * If nothing is set, the getter creates a default listener that reloads every page.
	 */
	private TztWebViewCheckUpdateListener pTztWebViewCheckUpdateListener;
	/** 当前上下文*/
	private Context pContext;
	/** 回调类*/
	private TztWebViewJavaScriptCallBack pTztWebViewJavaScriptCallBack;
	/** 当前webview打开的URL列表*/
	private LinkedList<String> m_AyWebViewWithUrl = new LinkedList<String>();
	/** 已打开的webview*/
	private Map<String,TztWebViewEx> m_AyWebViewList = new HashMap<String,TztWebViewEx>();
	/** 默认的后退方法*/
	private String _DefGoBackOnLoadMethod = "GoBackOnLoad();";
	/** 登录状态是否有变化过*/
	private  boolean m_bIsLoginChanged = false;
	/** 是否滚动到顶部*/
	private boolean m_bIsScrollToTop = true;
	/** 是否替换已有页面*/
	private boolean _bIsDeleteView = true;
	/** 是否刷新页面*/
	private boolean _bIsReload = false;
	
	/**
	 * Runs on the Looper of the thread that built this view. A message with what 0 carries a URL
	 * string from AP_reqaction, which is handed to the URL data handler there.
	 */
	private Handler handler = new Handler(){
		@Override
	public void handleMessage(Message msg) {
			if(msg.what==0){
				String what = (String)msg.obj;
				getTztWebViewDealUrlData().onWebClientUrlLis(what);
			}
		}
	};
	
	/**
	 * pWeblayoutbase stays null with this constructor and the attribute constructor, so every
	 * method that uses it either checks for null first or skips its layout work.
	 */
	public TztWebView(Context context) {
		super(context);
		pContext = context;
		m_AyWebViewList.clear();
		m_AyWebViewWithUrl.clear();
		pTztWebViewDealUrlData = new TztWebViewDealUrlData(getContext(),this);
	}
	public TztWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pContext = context;
		m_AyWebViewList.clear();
		m_AyWebViewWithUrl.clear();
		pTztWebViewDealUrlData = new TztWebViewDealUrlData(getContext(),this);
	}
	
	/**
	 * getWebLayoutBase, getWebViewValueCallback and getFILECHOOSER_RESULTCODE only delegate when
	 * this layout is a WebLayoutBase. Otherwise they return null or -1.
	 */
	public TztWebView(LayoutBase baseLayout,Context context) {
		this(context);
		pWeblayoutbase = baseLayout;
	}
	
	public TztWebveiwKeyboardStruct getKeyboardStruct(){
		return pKeyboardStruct;
	}
	
	/**
	 * Builds and configures one page for sUrl, registers it under its query-stripped key,
	 * replacing any earlier map entry for that key, starts the load and returns the view. The
	 * caller must add the returned view as a child itself.
	 */
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	public WebView newWebView(String sUrl){
		final   String strUrl = sUrl;
		final TztWebViewEx vCurWebView  = new TztWebViewEx(getContext(),this,pWeblayoutbase);

		vCurWebView.getSettings().setSavePassword(false);
		//下载文件结果监听
		vCurWebView.setDownloadListener(new TztWebViewDownLoadListener(getContext()));
		vCurWebView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		//此处设置出现滚动条
		if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202) {
			// Both scrollbars are shown only for the two configured IDs. Every other ID hides both
			// and turns fading off.
			vCurWebView.setVerticalScrollBarEnabled(true);
			vCurWebView.setHorizontalScrollBarEnabled(true);
		}else {
			vCurWebView.setScrollbarFadingEnabled(false);
			vCurWebView.setVerticalScrollBarEnabled(false);
			vCurWebView.setHorizontalScrollBarEnabled(false);	
		}
		//添加UserAgent
		String userAgent=vCurWebView.getSettings().getUserAgentString();
		// The marker is appended straight onto the platform default user agent with no separator.
		userAgent=userAgent+"www.vendor.example";
		vCurWebView.getSettings().setUserAgentString(userAgent);
		
		// From API 19 on, remote content debugging is turned on only when the app is built
		// debuggable. Both calls reach the same static WebView switch.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){  
			boolean bDebuggable = (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(bDebuggable);  
            TztWebViewEx.setWebContentsDebuggingEnabled(bDebuggable); 
        } 
		
		//需要传mobilecode,user_token,source
		if(Rc.cfg.QuanShangID == 3600){
			// A URL with no scheme or no host parses to a null host, so no cookies are set for it.
			String sHost = strUrl == null ? null : Uri.parse(strUrl).getHost();
			if (sHost!=null && (sHost.endsWith(".broker.example") || sHost.endsWith(".broker-mobile.example"))) {
				// createInstance must run before CookieSyncManager.getInstance() at the sync step,
				// which otherwise throws. setCookie takes one name=value pair per call, so the
				// three cookies are set one at a time.
				CookieSyncManager.createInstance(getContext());  
				CookieManager cookieManager = CookieManager.getInstance();  
				cookieManager.setAcceptCookie(true); 
				String strtemp;
				strtemp="user_token="+Rc.GetIns().m_pHttpServer.getAjaxMap("user_token");    
				cookieManager.setCookie(strUrl, strtemp);	// key&value
				strtemp = "mobilecode="+Rc.MOBILECODE;
				cookieManager.setCookie(strUrl, strtemp);	// key&value
				strtemp = "source=" + "www.vendor.example";
				cookieManager.setCookie(strUrl, strtemp);	// key&value
				CookieSyncManager.getInstance().sync();
			}
		}
		// Returns false so the WebView still gets every event for scrolling and clicks. The
		// listener only records the touch state that the keyboard helper uses.
		vCurWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				/*触屏开始*/
				case MotionEvent.ACTION_DOWN:
					// A page that gets focus from a touch also re-links the local server to this
					// container, so server callbacks reach the page being touched.
					if(!v.hasFocus()) {
						v.setFocusable(true);
						v.setFocusableInTouchMode(true);
						v.requestFocus();
						v.requestFocusFromTouch();
						setWebLayout(strUrl);
					}
					/*重置触屏点*/
					pKeyboardStruct.setWebViewTouchX(0);
					pKeyboardStruct.setWebViewTouchY(0);
					pKeyboardStruct.setActionMove(false);
					break;
				/*触屏中*/
				case MotionEvent.ACTION_MOVE:
					pKeyboardStruct.setActionMove(true);
					break;
				/*触屏结束*/
				case MotionEvent.ACTION_UP:
					if(!v.hasFocus()) {
						v.setFocusable(true);
						v.setFocusableInTouchMode(true);
						v.requestFocus();
						v.requestFocusFromTouch();
						setWebLayout(strUrl);
					}
					/*记录下触屏点*/
					pKeyboardStruct.setWebViewTouchX((int)event.getRawX());
					pKeyboardStruct.setWebViewTouchY((int)event.getRawY());
					// Without a layout or keyboard, the raw screen point is kept but no keyboard
					// hide is scheduled.
					if (pWeblayoutbase == null || pWeblayoutbase.m_pCallBack.getKeyBoard() ==null)
						break;
					// The Y value is shifted by the keyboard's current scroll value before the
					// delayed hide uses it.
					pKeyboardStruct.setWebViewTouchY(pKeyboardStruct.getWebViewTouchY() +pWeblayoutbase.m_pCallBack.getKeyBoard().getScrollToValue());
					/*延迟300毫秒处理键盘隐藏*/
					pKeyboardStruct.setPostDelayHideKeyBoard(vCurWebView, 300,pWeblayoutbase.m_pCallBack.getKeyBoard());
					break;
				}
				
				return false;
			}
		});
		
		if(m_AyWebViewList == null){
			m_AyWebViewList = new HashMap<String,TztWebViewEx>();
			m_AyWebViewList.clear();
		}		
		
		String sURL = strUrl;
		int nPos = sURL.indexOf("?");
		if(nPos>0){
			sURL = sURL.substring(0, nPos);
		}
		if(sURL!=null && sURL.length()>0){
			if (m_AyWebViewList.get(sURL) != null) {
				m_AyWebViewList.remove(sURL);
			}
			m_AyWebViewList.put(sURL, vCurWebView);
		}
		
		TztLog.e("TztWebViewUrl", " newWebView:url=" + strUrl + ";nPageType=" + (pWeblayoutbase == null ? "" : pWeblayoutbase.getPageType()));

		if(getCurrNetState() == 1){
			if(isUrlAjax(strUrl)){
				TztNewProxySetting.setProxy(vCurWebView,"127.0.0.1", TztWebHttpServer.port);
			}else{
				TztNewProxySetting.setProxy(vCurWebView,"", 0);
			}	
			vCurWebView.post(new Runnable() {
				public void run() {					
					vCurWebView.loadUrl(strUrl, Rc.GetIns().m_pHttpServer.getAdditionalHttpHeaders());
				}
			});
		}else{
			if(isUrlAjax(strUrl)){
				vCurWebView.loadUrl(strUrl, Rc.GetIns().m_pHttpServer.getAdditionalHttpHeaders());
			}else{
				TztNewProxySetting.setProxy(vCurWebView,"", 0);
				vCurWebView.loadUrl(strUrl, Rc.GetIns().m_pHttpServer.getAdditionalHttpHeaders());
			}
		}
		setWebLayout(strUrl);
		return vCurWebView;
	}

	/**
	 * Links the local HTTP server to this container only for local-server URLs that are not
	 * javascript: calls. A null URL fails isUrlAjax first, so startsWith is never reached.
	 */
	public void setWebLayout(String strurl){
		if(isUrlAjax(strurl) && !strurl.startsWith("javascript")){/**如果是AJAX页面，关联TZTWEBVIEW*/
			if(Rc.GetIns().m_pHttpServer!= null){
				Rc.GetIns().m_pHttpServer.setWebLayout(TztWebView.this);
			}
		}
	}
	
	public static boolean isUrlAjax(String strurl){
		boolean bRet = false;
		if(strurl!=null && strurl.length()>0){
			String sAddress = TztWebHttpServer.getServerAddrPort();
			int n = sAddress.indexOf(":",7);
			if(n>0){
				sAddress = sAddress.substring(0,n);
			}
			
			if(strurl.toLowerCase().startsWith(sAddress) || strurl.toLowerCase().startsWith("127.0.0.1") || strurl.toLowerCase().startsWith("/")){
				bRet = true;
			}
		}
		return bRet;
	}
	public WebLayoutBase getWebLayoutBase(){
		return pWeblayoutbase instanceof WebLayoutBase ? (WebLayoutBase)pWeblayoutbase : null;
	}
	
	@SuppressLint("NewApi") 
	public void loadUrl(String strurl){
		// A null or empty URL does nothing.
		if(strurl==null || strurl.length()<=0){
			return;
		}
		if(Rc.GetIns().m_pHttpServer == null && strurl.startsWith("http://127.0.0.1")){
			Rc.GetIns().startHttpServer();
		}
		// Only paths starting with '/' are made absolute. Other non-http strings such as
		// javascript: or file: URLs pass through unchanged.
		if(!strurl.startsWith("http://") && !strurl.startsWith("https://")){
			if(strurl.startsWith("/")){
				strurl = TztWebHttpServer.getServerAddrPort() + strurl;
			}
		}
		String sAction = strurl;
		
		// In state 1 the proxy is only touched when a page is already shown.
		if(getCurrNetState() == 1){
			if(getCurWebView()!=null){
				if(isUrlAjax(strurl)){
					TztNewProxySetting.setProxy(getCurWebView(), "127.0.0.1", TztWebHttpServer.port);
				}else {
					TztNewProxySetting.setProxy(getCurWebView(), "", 0);
				}	
			}
		}else{
			if(!isUrlAjax(strurl) && !strurl.startsWith("javascript")){
				TztNewProxySetting.setProxy(getCurWebView(), "", 0);
			}
		}
		
		int n = sAction.indexOf("?");
		HashMap<String,String> Params = new HashMap<String, String>();
		if(n>0){
			sAction = sAction.substring(n+1, sAction.length());
			if(sAction.endsWith("/"))
				sAction = sAction.substring(0, sAction.length()-1);
			Pub.GetMapValueEx(sAction, null, Params, "&&", true);
		}
		
		// The page-type check runs before the call check. If either returns true the URL is fully
		// handled and nothing loads, although the proxy changes above have already been made.
		if(getTztWebViewDealUrlData().IsActionPageType(strurl,Params)){
			return;
		}
		
		if(getTztWebViewDealUrlData().IsActionCall(strurl,Params)){
			return;
		}
		
		// Decoding happens only after the action checks, so those checks see the encoded URL.
		strurl = Pub.URLDecoder(strurl);
		TztLog.e("TztWebViewUrl", "loadUrl:url=" + strurl + ";nPageType=" + (pWeblayoutbase != null ? pWeblayoutbase.getPageType() : ""));

		// Non-http, non-asset URLs run in the current page and never create a new one. javascript:
		// URLs are loaded without the extra headers.
		if (!strurl.startsWith("http://") && !strurl.startsWith("https://") && !strurl.startsWith("file:///android_asset/")) {
			if (getCurWebView()!=null) {
				if (strurl.startsWith("javascript")) {
					getCurWebView().loadUrl(strurl);
				}else
					getCurWebView().loadUrl(strurl, Rc.GetIns().m_pHttpServer.getAdditionalHttpHeaders());
			}
		}else{
			// Every child is detached here. Stored pages stay in the map, so popWebViewWithUrl can
			// re-attach one.
			removeAllViews();
			
			if(strurl.startsWith("http://127.0.0.1:8888")){
				strurl = TztWebHttpServer.getServerAddrPort() + strurl.substring(21, strurl.length());
			}
			//入栈判断
			if(addRecentUrl(strurl)){
				// true means a new or replacing page is built. false means the URL is already
				// stacked with replace mode off, so the stored page is shown again instead.
				addView(newWebView(strurl));
			}else{
				popWebViewWithUrl(strurl);
			}
		}
		/**如果是ajax页面，关联TZTWEBVIEW*/
		setWebLayout(strurl);
		// Toolbar selection follows the URL only for a WebLayoutBase.
		if(pWeblayoutbase!=null && pWeblayoutbase instanceof WebLayoutBase){
			((WebLayoutBase)pWeblayoutbase).ChangeToolBarSelBtn(strurl);
		}
	}
	
	/**
	 * Only the order list is cleared. Mapped pages and children stay, so popWebViewWithUrl then
	 * returns early and canGoBack relies on page history alone.
	 */
	public void ClearWebViewCache(){
		m_AyWebViewWithUrl.clear();
	}
	
	/**
	 * Applies only to the page shown now, not to other stacked pages.
	 */
	public void setWebTextSize(WebSettings.TextSize ntextSize){
		if(getCurWebView() != null){
			WebSettings settings = getCurWebView().getSettings();
			settings.setSavePassword(false);
			settings.setTextSize(ntextSize);
		}
	}
	
	/**
	 * Re-shows a stacked page: it needs both collections non-empty and the query-stripped URL
	 * present in the list. It moves that key to the top and adds its view as a child, assuming the
	 * caller has already removed the old child.
	 */
	public void popWebViewWithUrl(String strUrl){
		if(m_AyWebViewList.size()<=0){
			return;
		}
		if(m_AyWebViewWithUrl.size()<=0){
			return;
		}
		// A null URL gives -1 here and then fails the list lookup below, so the method returns.
		int nPos = strUrl == null ? -1 : strUrl.indexOf("?");
		if(nPos>0){
			strUrl = strUrl.substring(0, nPos);
		}
		//非原值返回
		if(m_AyWebViewWithUrl.indexOf(strUrl)<0){
			return;
		}
		//出栈
		m_AyWebViewWithUrl.remove(strUrl);
		m_AyWebViewWithUrl.addLast(strUrl);
		WebView vCurrentWebView = m_AyWebViewList.get(m_AyWebViewWithUrl.getLast());
		if(vCurrentWebView != null){
			addView(vCurrentWebView);
			// With replace mode off the reused page is not reloaded. Its OnRefreshWebView script
			// is called instead, and the progress indicator is stopped.
			if(!IsReplaceView()){
				if(getTztWebViewProgressListener() != null){
					getTztWebViewProgressListener().StopPageProgress();
				}
				vCurrentWebView.loadUrl("javascript:OnRefreshWebView();");
			}
		}
	}
	
	/**
	 * Pops the top key, destroys its page and shows the next top page at index 0, where
	 * getCurWebView looks.
	 */
	public void closeCurrWebView(){
		if(m_AyWebViewWithUrl.size()<=0){
			return;
		}
		String strUrl = m_AyWebViewWithUrl.getLast();
		m_AyWebViewWithUrl.remove(strUrl);
		
		//清除hashtable中的对象
		if(!Pub.IsStringEmpty(strUrl)){
			if(m_AyWebViewList.containsKey(strUrl)){
				destroyWebView(m_AyWebViewList.get(strUrl));
			}
		}
		m_AyWebViewList.remove(strUrl);
		// If the list is now empty but the map still holds pages, getLast throws
		// NoSuchElementException, and an unmapped key makes addView reject null. The catch stops
		// both from escaping.
		try
		{
			if(m_AyWebViewList.size() > 0){
				removeAllViews();
				addView(m_AyWebViewList.get(m_AyWebViewWithUrl.getLast()),0);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Pushes the query-stripped key. A new key is appended and gives true. A key already present
	 * with replace mode on moves to the end and gives true; with replace mode off the order is
	 * left alone and false is returned. With [A,B] and replace on, loading A gives [B,A].
	 */
	public boolean addRecentUrl(String strUrl){
		if(m_AyWebViewWithUrl == null){
			m_AyWebViewWithUrl = new LinkedList<String>();
			m_AyWebViewWithUrl.clear();
		}
		
		String sURL = strUrl;
		int nPos = sURL.indexOf("?");
		if(nPos>0){
			sURL = sURL.substring(0, nPos);
		}
		
		//新值加入
		if(m_AyWebViewWithUrl.size()<=0){
			m_AyWebViewWithUrl.addLast(sURL);
		}else{
			if(m_AyWebViewWithUrl.indexOf(sURL)<0){
				//非原值入栈
				m_AyWebViewWithUrl.addLast(sURL);
			}else{
				//原值移除
				if(!IsReplaceView()){
					return false;
				}
				m_AyWebViewWithUrl.remove(sURL);
				//并入栈
				m_AyWebViewWithUrl.addLast(sURL);
			}
		}
		return true;
	}
	
	/**
	 * true when the shown page has history or more than one page is stacked, matching the two
	 * paths goBack takes.
	 */
	public boolean canGoBack(){
        if (getCurWebView()!=null) {
        	if (getCurWebView().canGoBack()) {
				return true;
			}
		}
        if (m_AyWebViewWithUrl.size()>1) {
        	return true;
        }
        return false;
    }
	
	public void reload(){
		if(getCurWebView()!=null){
			// Makes the next getTztWebViewProgressListener call return null once, whoever calls
			// it.
			_bIsReload = true;
			getCurWebView().reload();
			TztLog.e("TztWebViewUrl", " reload:url=" + getCurWebView().getUrl() + ";nPageType=" + (pWeblayoutbase == null ? "" : pWeblayoutbase.getPageType()));
			//把m_AyWebViewList的页面一同刷新
			for (Map.Entry<String, TztWebViewEx> entry : m_AyWebViewList.entrySet()) {
				View view = entry.getValue();
				if(view instanceof WebView){
					((WebView)view).reload();
				}
			}
		}
	}
	
	/**
	 * The runnable calls getCurWebView again when it runs, so the script goes to whatever page is
	 * child 0 at that moment.
	 */
	public void refreshJsTimer(){
		if(getCurWebView()!=null){
			getCurWebView().post(new Runnable() {
				public void run() {
					getCurWebView().loadUrl("javascript:dealRefreshTimer()");
				}
			});
		}
	}
	
	/**
	 * Uses the page's own history first. Otherwise it pops and destroys the top stacked page and
	 * shows the next one, or tells the URL listener to finish when none is left.
	 */
	public void goBack(){
		if(getCurWebView()!=null && getCurWebView().canGoBack()){
			getCurWebView().goBack();
		}else{
			// Children are removed before the stack is checked, so an empty stack leaves the
			// container blank.
			removeAllViews();
			if(m_AyWebViewWithUrl.size()>0){
				String strUrl = m_AyWebViewWithUrl.getLast();
				m_AyWebViewWithUrl.remove(strUrl);
				TztWebViewEx vOldWebView = m_AyWebViewList.remove(strUrl);
				if(vOldWebView != null){
					destroyWebView(vOldWebView);
				}
				
				if(m_AyWebViewWithUrl.size()<=0){
					if(getTztWebViewClientUrlDealListener() != null){
						getTztWebViewClientUrlDealListener().OnFinishCurrentView();
					}
				}else{
					strUrl = m_AyWebViewWithUrl.getLast();
					WebView vCurrentWebView = m_AyWebViewList.get(strUrl);
					if(vCurrentWebView != null){
						@SuppressWarnings("unused")
						int nNetState = getCurrNetState();
						addView(vCurrentWebView);
					}
				}
			}
		}
//		用于页面回退时判断是否返回动态页面
		if(getCurWebView()!=null && getCurWebView().getUrl().startsWith("http://127.0.0.1")){
			// Runs for local-server pages whichever back path was taken.
			GoBackOnLoad();
		}
//		用于页面回退时手动回到顶部
		if(m_bIsScrollToTop && getCurWebView()!=null){
			// Runs after either back path when scroll-to-top is enabled.
			getCurWebView().scrollTo(0,0);
		}
	}
	
	/**
	 * web获取数据
	 */
	public void getContent(String getHtmlFunc,TztWebViewJavaScriptCallBack pTztWebViewJavaScriptCallBack){
		// Stores the callback that getTztWebViewJavaScriptCallBack returns. A later call replaces
		// it, so only the latest request has a callback. getHtmlFunc is inserted unquoted, so it
		// is evaluated as a JavaScript expression in the page.
		if(getCurWebView()!=null){
			this.pTztWebViewJavaScriptCallBack = pTztWebViewJavaScriptCallBack;
			getCurWebView().loadUrl("javascript:window.MyWebView.getContent("+ getHtmlFunc + ");");
		}
	}
		
	public TztWebViewJavaScriptCallBack getTztWebViewJavaScriptCallBack(){
		return pTztWebViewJavaScriptCallBack;
	}
	
	/**
	 * 返回到前一页面时调用的JS函数
	 * <input type="hidden" id="GoBackOnLoad" value="GoBack();" />
	 */
	public void setGoBackOnLoadMethod(String sGoBackOnLoadMethod){
		// A null or empty value keeps the current method.
		if(sGoBackOnLoadMethod!=null && sGoBackOnLoadMethod.length()>0){
			_DefGoBackOnLoadMethod = sGoBackOnLoadMethod;
		}
	}
	/**
	 * 获取返回到前一页面时调用的JS函数
	 */
	public String getGoBackOnLoadMethod(){
		return _DefGoBackOnLoadMethod;
	}
	
	/**
	 * 返回到前一页面时调用
	 */
	public void GoBackOnLoad(){
		GoBackOnLoad(getGoBackOnLoadMethod());
	}
	
	/**
	 * 返回到前一页面时调用
	 */
	public void GoBackOnLoad(String sGoBackOnLoadMethod){
		// An empty method falls back to the default GoBackOnLoad() call.
		if(sGoBackOnLoadMethod==null || sGoBackOnLoadMethod.length()<=0){
			sGoBackOnLoadMethod = "GoBackOnLoad();";
		}
		//返回到前一页面时调用
		if(getCurWebView()!=null){
			getCurWebView().loadUrl("javascript:" + sGoBackOnLoadMethod);
			// Tracks the last trade-login state seen. The first back after that state changes also
			// calls LoginOnLoad. Afterwards the back method is reset to the default, so a method
			// read by getTitle applies to one back only.
			if(m_bIsLoginChanged != Rc.isTradeLogined){
				m_bIsLoginChanged = Rc.isTradeLogined;
				getCurWebView().loadUrl("javascript:LoginOnLoad();");
			}
			//页面后退执行JS后，再重设后退方法
			setGoBackOnLoadMethod("GoBackOnLoad();");
		}
	}
	
	/**
	 * Returns an empty string, not null, when no page is shown.
	 */
	public String getUrl(){
		if(getCurWebView()!=null){
			return getCurWebView().getUrl();
		}else{
			return "";
		}
	}
	
	/**
	 * Relies on the page always being child 0. The refresh button is added after it, and
	 * closeCurrWebView inserts at index 0.
	 */
	public TztWebViewEx getCurWebView(){
		if(getChildCount()>0){
			return (TztWebViewEx)getChildAt(0);
		}
		return null;
	}
	
	/**
	 * Lets any thread hand a URL to onWebClientUrlLis, which then runs on the handler's thread.
	 */
	public void AP_reqaction(String what){
		Message msg = Message.obtain(handler, 0,what);
		handler.sendMessage(msg);
	}
	
	@SuppressLint("NewApi")
	public String getTitle(){
		String strTitle="";
		getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack() {
			
			@Override
			public void OnCallBack(Object value) {
				setGoBackOnLoadMethod((String)value);
			}
		});
		// With no page it returns the full-width ideographic space U+3000 rather than an empty
		// string.
		if(getCurWebView()==null) return "\u3000";
		try {
			strTitle = getCurWebView().getTitle();
			
			final String REGEX_IP_ADDRESS = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
			final Pattern IP_ADDRESS = Pattern.compile(REGEX_IP_ADDRESS);
			
			if (strTitle!=null && 
				(strTitle.startsWith("https://") || strTitle.startsWith("http://") || strTitle.startsWith("127.0.0.1") || strTitle.startsWith("404"))
			) {
					return "";
			}
			if (strTitle!=null && strTitle.indexOf("/")>=0){
					String host = strTitle.substring(0,strTitle.indexOf("/"));
					Matcher matcher = IP_ADDRESS.matcher(host);
					if(matcher.find()){ return "";}
			}
			
			return strTitle != null ? strTitle : "";
		} catch (Exception e) {
			// Any failure while reading or checking the title gives an empty title.
			return "";
		}
	}
	
	@SuppressLint("NewApi")
	public ValueCallback<Uri> getWebViewValueCallback(){
		if(pWeblayoutbase instanceof WebLayoutBase){
			return ((WebLayoutBase)pWeblayoutbase).getWebViewValueCallback();
		}
		return null;
	}
	
	@SuppressLint("NewApi")
	public void setWebViewValueCallback(ValueCallback<Uri> mFilePathCallback){
		if(pWeblayoutbase instanceof WebLayoutBase){
			((WebLayoutBase)pWeblayoutbase).setWebViewValueCallback(mFilePathCallback);
		}
	}
	
	/**
	 * -1 means there is no WebLayoutBase to ask.
	 */
	public int getFILECHOOSER_RESULTCODE(){
		if(pWeblayoutbase instanceof WebLayoutBase){
			return ((WebLayoutBase)pWeblayoutbase).getFILECHOOSER_RESULTCODE();
		}
		return -1;
	}
	
	public void setTztWebViewProgressListener(TztWebViewProgressListener pTztWebViewProgressListener){
		this.pTztWebViewProgressListener = pTztWebViewProgressListener;
	}
	
	public TztWebViewProgressListener getTztWebViewProgressListener(){
		// Consumes the flag set by reload(), so progress callbacks are skipped for that one
		// reload.
		if(_bIsReload){
			_bIsReload = false;
			return null;
		}
		return pTztWebViewProgressListener;
	}
	
	public void setTztWebViewClientUrlDealListener(TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener){
		this.pTztWebViewClientUrlDealListener = pTztWebViewClientUrlDealListener;
	}
	
	public TztWebViewClientUrlDealListener getTztWebViewClientUrlDealListener(){
		return pTztWebViewClientUrlDealListener;
	}
	
	public void setTztWebViewRequestListener(TztWebViewRequestListener pTztWebViewRequestListener){
		this.pTztWebViewRequestListener = pTztWebViewRequestListener;
	}
	
	public TztWebViewRequestListener getTztWebViewRequestListener(){
		return pTztWebViewRequestListener;
	}
	
	public void setTztWebViewAudioListener(TztWebViewAudioListener pTztWebViewAudioListener){
		this.pTztWebViewAudioListener = pTztWebViewAudioListener;
	}
	
	public TztWebViewAudioListener getTztWebViewAudioListener(){
		return pTztWebViewAudioListener;
	}
	
	public TztWebViewDealUrlData getTztWebViewDealUrlData(){
		return pTztWebViewDealUrlData;
	}
	
	public void setTztWebViewCERRequestListener(TztWebViewCERRequestListener pTztWebViewCERRequestListener){
		this.pTztWebViewCERRequestListener = pTztWebViewCERRequestListener;
	}
	
	public TztWebViewCERRequestListener getTztWebViewCERRequestListener(){
		return pTztWebViewCERRequestListener;
	}
	
	public void setTztWebViewCheckUpdateListener(TztWebViewCheckUpdateListener pTztWebViewCheckUpdateListener){
		this.pTztWebViewCheckUpdateListener = pTztWebViewCheckUpdateListener;
	}
	
	public TztWebViewCheckUpdateListener getTztWebViewCheckUpdateListener(){
		if(pTztWebViewCheckUpdateListener == null){
			// Created once and kept. When a check-update finishes, it reloads the shown page and
			// every stored page.
			pTztWebViewCheckUpdateListener = new TztWebViewCheckUpdateListener() {
				
				@Override
				public void OnCheckUpdateFinish(Request pRequest, HS2013 data, JSONObject json) {					
					reload();
				}
			};
		}
		return pTztWebViewCheckUpdateListener;
	}
	
	/**
	 * 页面切换后滚动条回到顶部
	 */
	public void doHttpServerScrollToTop(){
		if(getCurWebView() !=null && m_bIsScrollToTop){
			getCurWebView().scrollTo(0,0);
		}
	}
	
	/**
	 * The color goes to the container and the page shown now. Pages shown later keep their own
	 * background.
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		if(getCurWebView()!=null){
			getCurWebView().setBackgroundColor(color);
		}
	}
	
	/**
	 * 当前是否为wifi、3g、ptp
	 * @return 1：ptp，2：wifi、3g
	 */
	public int getCurrNetState(){
		// Returns 2 when WiFi is enabled and connected, when airplane mode is on, or when no
		// system proxy is set. It returns 1 only when a system proxy host and port exist, so every
		// path ends with 1 or 2. It also records 3, 2 or 1 in TztHardNo for those cases.
		boolean flag = false;
		int nFlag = -1;
		//wifi状态
		ConnectivityManager cm = null;
		NetworkInfo info = null;
		//wifi设置
		if(Settings.System.getInt(pContext.getContentResolver(), Settings.System.WIFI_ON, 0) == 1){
			cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(info != null){
				if(info.getState() == NetworkInfo.State.CONNECTED){
					flag = true;
					nFlag = 2;
					TztHardNo.getInstance(getContext()).setWifiOr3GStr(3);
				}
			}
		}
		
		//飞行模式设置
		if(!flag){
			if(Settings.System.getInt(pContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1){
				flag = true;
				nFlag = 2;
				TztHardNo.getInstance(getContext()).setWifiOr3GStr(2);
			}
		}
		
		//ptp设置
		if(!flag){
			if (Proxy.getDefaultHost() != null && Proxy.getDefaultPort() != -1) {
				flag = false;
				nFlag = 1;
				TztHardNo.getInstance(getContext()).setWifiOr3GStr(1);
			}else{
				flag = false;
				nFlag = 2;
				TztHardNo.getInstance(getContext()).setWifiOr3GStr(2);
			}
		}
		
		return nFlag;
	}
	
	/**
	 * 处理所传入的参数，转换成Map
	 * @param nRequestID
	 * @param strParams
	 */
	public Map<String,String> onDealParamsWithAction(int nRequestID,String strParams){
		// Request IDs 10050, 10051, 2608 and 2615 split pairs on a single "&", and all others on
		// "&&". Null or empty input gives an empty map.
		Map<String,String> Params = new HashMap<String,String>();
		Params.clear();
		if(strParams!=null && strParams.length()>0){
			if(nRequestID==10050||nRequestID==10051||nRequestID==2608||nRequestID==2615){
				Pub.GetMapValue(strParams, null, Params, "&", false);
			}else{
				Pub.GetMapValue(strParams, null, Params, "&&", false);
			}
		}
		
		if(Params.size() > 0){
			// Only the values are URI-decoded into a new map. Keys are kept as parsed.
			Map<String,String> pMapDecode = new HashMap<String,String>();
			pMapDecode.clear();
			for(Map.Entry<String, String> entry : Params.entrySet()){
				pMapDecode.put(entry.getKey(), Uri.decode(entry.getValue()));
			}
			Params.clear();
			return pMapDecode;
		}
		
		return Params;
	}
	
	public void setScrollToTop(boolean value){
		m_bIsScrollToTop = value;
	}
	
	public boolean isNeedScrollToTop(){
		return m_bIsScrollToTop;
	}
	
	/**
	 * Sets whether loading a URL that is already stacked builds a replacement page (true) or
	 * reuses the stored one (false).
	 */
	public void setReplaceView(boolean bIsDeleteView){
		_bIsDeleteView = bIsDeleteView;
	}
	
	public boolean IsReplaceView(){
		return _bIsDeleteView;
	}
	

	/**
	 * Created lazily by addRefreshButton and reused afterwards.
	 */
	ImageView btnRefresh = null;

	private void initRefreshButton()
	{

		// A 36dp square in the bottom-right corner, 20dp from the bottom and 15dp from the right.
		// It is added as the last child so the page keeps index 0.
		final int nSize = Rc.GetIns().Dip2Pix(36);
		btnRefresh = new ImageView(getContext());
		LayoutParams layoutItem = new LayoutParams(nSize,nSize);
		layoutItem.alignWithParent = true;
		layoutItem.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutItem.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutItem.bottomMargin = Rc.GetIns().Dip2Pix(20);
		layoutItem.rightMargin = Rc.GetIns().Dip2Pix(15);


		btnRefresh.setLayoutParams(layoutItem);
		btnRefresh.setImageResource(
				Pub.getDrawabelID(getContext(), "tzt_webview_reload_image"));

		addView(btnRefresh,getChildCount());
		// A tap reloads the shown page and hides the button until addRefreshButton shows it again.
		btnRefresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (getCurWebView() != null)
				{
					getCurWebView().reload();
				}
				btnRefresh.setVisibility(GONE);
			}
		});
	}

	public void addRefreshButton()
	{
		if (btnRefresh == null)
		{
			initRefreshButton();
		}
		btnRefresh.setVisibility(VISIBLE);
	}

	/**
	 * The view must not be used after destroy().
	 */
	public void destroyWebView(WebView webView){
		webView.removeAllViews();
		webView.destroy();
	}
	
	/**
	 * Destroys every mapped page. The map, the order list and the children are left as they are.
	 */
	public void destroyAllWebViews(){
		WebView WebViews = null;
		View view = null;
		for (Map.Entry<String,TztWebViewEx> entry: m_AyWebViewList.entrySet()) {
			view = entry.getValue();
			if(view instanceof WebView ){
				WebViews = (WebView)view;
				destroyWebView(WebViews);
			}
		}
	}
	
}
