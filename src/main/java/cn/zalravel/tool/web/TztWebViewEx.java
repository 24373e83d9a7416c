/*
 * Exposes Java objects to page scripts through a prompt-based bridge instead of the platform
 * bridge, and routes custom URL schemes, alerts, confirms, file choosers and progress to the
 * owning TztWebView. addJavascriptInterface only records objects in a map. On page lifecycle
 * events the view builds a javascript: URL, cached after the first build, that defines one window
 * object per interface. Each function on those objects calls prompt with a "MyApp:"-prefixed JSON
 * message. onJsPrompt parses that message and invokes the matching @JavascriptInterface method by
 * reflection, answering with the method's toString.
 */
package cn.zalravel.tool.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztWebAlertStruct;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TztWebViewEx extends WebView
{

    private static final boolean DEBUG = false;

    /**
     * Every bridge message starts with this prefix; prompts without it are left untouched by
     * handleJsInterface, so ordinary page prompt() calls fall through to default handling.
     */
    private static final String MSG_PROMPT_HEADER = "MyApp:";

    /**
     * These three JSON keys are written by createJsMethod and read back by handleJsInterface, so
     * both sides must keep the same names.
     */
    private static final String KEY_INTERFACE_NAME = "obj";

    private static final String KEY_FUNCTION_NAME = "func";

    private static final String KEY_ARG_ARRAY = "args";

    /**
     * getMethods also returns inherited public methods, so without this list every interface
     * object would expose members such as getClass and wait to pages.
     */
    private static final String[] mFilterMethods = { "getClass", "hashCode", "notify", "notifyAll", "equals", "toString",
	    "wait" };

    /**
     * Interface name mapped to its Java object; it is filled by the addJavascriptInterface
     * override and read both when the script is generated and when calls are dispatched.
     */
    private HashMap<String, Object> mJsInterfaceMap = new HashMap<String, Object>();

    /**
     * Generated javascript: URL for the current map; null forces the next injection to rebuild it.
     */
    private String mJsStringCache = null;

    /**
     * Generated JS parameters are named arg0, arg1 and so on; a two-parameter method gets
     * function(arg0,arg1).
     */
    private static final String VAR_ARG_PREFIX = "arg";

    private TztWebViewJavaScript mTztWebViewJavaScript;

    public TztWebViewEx(Context context, TztWebView m_vCurWebView, LayoutBase pBase)
    {
	super(context);
	// Must be assigned before init, because init hands this reference to TztWebViewJavaScript.
	this.m_vCurWebView = m_vCurWebView;
	init(context, pBase);
    }

    /**
     * The null initializer runs right after super() and before the constructor body, so the value
     * assigned in the constructor is the one that stays.
     */
    private TztWebView m_vCurWebView = null;

    /**
     * 返回当前webview
     */
    public TztWebView getTztWebView()
    {
	return m_vCurWebView;
    }

    private void init(Context context, LayoutBase pBase)
    {
	setTag("TztWebViewEx");

	getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

	requestFocusFromTouch();
	requestFocus();

	// The bridge depends on page scripts calling prompt, so nothing exposed below works with
	// JavaScript off.
	getSettings().setJavaScriptEnabled(true);// 可用js

	// 添加JavaScript接口
	mTztWebViewJavaScript = new TztWebViewJavaScript(m_vCurWebView);
	// Dispatches to the override below, so the object only lands in mJsInterfaceMap and reaches
	// pages through the injected script.
	addJavascriptInterface(mTztWebViewJavaScript, "MyWebView");

	getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	getSettings().setSavePassword(false);
	getSettings().setAllowFileAccess(true);
	getSettings().setDatabaseEnabled(true);
	getSettings().setDomStorageEnabled(true);
	getSettings().setGeolocationEnabled(true);
	getSettings().setSupportZoom(true);

	final int nIndexColor = 0xFFFFFFFF;
	// 以下页面类型使用白色背景，其余使用默认背景色
	int nbgColor = Pub.BgColor;
	// The listed page types get a white background and every other type gets Pub.BgColor; a null
	// pBase also keeps Pub.BgColor.
	if (pBase != null && (pBase.pageData.m_nPageType == 1037
		|| pBase.pageData.m_nPageType == 1035
		|| pBase.pageData.m_nPageType == 50501
		|| pBase.pageData.m_nPageType == 50521
		|| pBase.pageData.m_nPageType == 10090))
	{
	    nbgColor = nIndexColor;
	}
	setBackgroundColor(nbgColor);

	/**
	 * 设置数据库路径
	 */
	if (pBase != null)
	{
	    // Databases go under the app-private "database" directory; without pBase the WebView
	    // default path is left in place.
	    String cacheDirPath = pBase.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
	    getSettings().setDatabasePath(cacheDirPath);
	}

	// With no pBase the chrome client starts with a null activity, and onJsAlert/onJsConfirm later
	// fill it from tztActivityManager.
	Activity pActivity = null;
	if (pBase == null)
	    pActivity = null;
	else if (pBase != null)
	    pActivity = pBase.m_pCallBack.getActivity();

	setWebViewClient(new TztWebViewClientListener());
	setWebChromeClient(new TztWebViewChromeListener(pActivity));

	// Runs last so the built-in interfaces are stripped after all settings are applied; the
	// boolean result is not used.
	removeSearchBoxImpl();
    }

    @SuppressLint("JavascriptInterface")
    public TztWebViewJavaScript getJavaScriptObject()
    {
	return mTztWebViewJavaScript;
    }

    @Override
    public void addJavascriptInterface(Object object, String name)
    {
	// Does not call super; a second call with the same name replaces the earlier object.
	mJsInterfaceMap.put(name, object);
    }

    @Override
    public void removeJavascriptInterface(String interfaceName)
    {
	// The platform removal runs only from API 17 up; the map entry is dropped on every version.
	if (hasJellyBeanMR1())
	{
	    super.removeJavascriptInterface(interfaceName);
	}
	mJsInterfaceMap.remove(interfaceName);
	// Clearing the cache makes the next injection rebuild the script without the removed name.
	mJsStringCache = null;
	injectJavascriptInterfaces();
    }

    private boolean removeSearchBoxImpl()
    {
	// On API 11 through 16 the three named built-in interfaces are removed; it returns true only
	// when that branch runs.
	if (hasHoneycomb() && !hasJellyBeanMR1())
	{
	    super.removeJavascriptInterface("searchBoxJavaBridge_");
	    super.removeJavascriptInterface("accessibility");
	    super.removeJavascriptInterface("accessibilityTraversal");
	    return true;
	}
	return false;
    }

    private void injectJavascriptInterfaces()
    {
	// A cached script is reused as is. With an empty map the rebuilt value is null, so every later
	// call tries to rebuild it again.
	if (!TextUtils.isEmpty(mJsStringCache))
	{
	    loadJavascriptInterfaces();
	    return;
	}
	mJsStringCache = genJavascriptInterfacesString();
	loadJavascriptInterfaces();
    }

    /**
     * Ignores views of other types; for this class it always injects into this instance, not into
     * the passed view.
     */
    public void injectJavascriptInterfaces(WebView view)
    {
	if (view instanceof TztWebViewEx)
	{
	    injectJavascriptInterfaces();
	}
    }

    private void loadJavascriptInterfaces()
    {
	// Loading a javascript: URL runs the script inside the current page without navigating away.
	loadUrl(mJsStringCache);
    }

    private String genJavascriptInterfacesString()
    {
	// With the map holding {"MyWebView": obj}, the result looks like "javascript:(function
	// JsAddJavascriptInterface_(){if(typeof(window.MyWebView)!='undefined'){}else {
	// window.MyWebView={...};}})()". An exception in the loop is logged, and the partial script is
	// still closed and returned.
	if (mJsInterfaceMap.size() == 0)
	{
	    mJsStringCache = null;
	    return mJsStringCache;
	}
	Iterator<Map.Entry<String, Object>> it = mJsInterfaceMap.entrySet().iterator();
	StringBuilder script = new StringBuilder();
	script.append("javascript:(function JsAddJavascriptInterface_(){");
	try
	{
	    while (it.hasNext())
	    {
		Map.Entry<String, Object> entry = it.next();
		createJsMethod(entry.getKey(), entry.getValue(), script);
	    }

	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	script.append("})()");
	return script.toString();

    }

    private void createJsMethod(String interfaceName, Object object, StringBuilder webViewmethod)
    {
	if (TextUtils.isEmpty(interfaceName) || object == null || webViewmethod == null)
	{
	    return;
	}
	Class<? extends Object> clazz = object.getClass();

	// The typeof guard keeps a window object that already exists, so the repeated injections from
	// lifecycle callbacks do not redefine it.
	webViewmethod.append("if" + "(" + "typeof(" + "window." + interfaceName + ")" + "!=" + "\'undefined\'" + ")");
	webViewmethod.append("{");
	webViewmethod.append("}else {");
	webViewmethod.append("    window." + interfaceName + "={");
	// Overloads share one name, so they become duplicate keys in the object literal, and the last
	// one listed by getMethods wins in JS.
	for (Method method : clazz.getMethods())
	{
	    String methodName = method.getName();

	    if (filterMethods(methodName))
	    {
		continue;
	    }

	    // For String foo(String,int) on "MyWebView" this emits foo:function(arg0,arg1) { return
	    // prompt('MyApp:'+JSON.stringify({obj:'MyWebView',func:'foo',args:[arg0,arg1]})); },
	    webViewmethod.append("        " + methodName + ":function(");

	    int argCount = method.getParameterTypes().length;
	    if (argCount > 0)
	    {
		int maxCount = argCount - 1;
		for (int i = 0; i < maxCount; i++)
		{
		    webViewmethod.append(VAR_ARG_PREFIX + i);
		    webViewmethod.append(",");
		}
		webViewmethod.append(VAR_ARG_PREFIX + maxCount);
	    }

	    webViewmethod.append(") {");

	    // Only non-void methods return the prompt result to the caller, and that result is always
	    // a string or null.
	    if (method.getReturnType() != void.class)
	    {
		webViewmethod.append("            return ").append("prompt(" + "\'" + MSG_PROMPT_HEADER + "\'" + "+");

	    } else
	    {
		webViewmethod.append("            prompt(" + "\'" + MSG_PROMPT_HEADER + "\'" + "+");

	    }

	    webViewmethod.append("JSON.stringify({");
	    webViewmethod.append(KEY_INTERFACE_NAME + ":" + "\'" + interfaceName + "\'" + ",");
	    webViewmethod.append(KEY_FUNCTION_NAME + ":" + "\'" + methodName + "\'" + ",");
	    webViewmethod.append(KEY_ARG_ARRAY + ":[");

	    if (argCount > 0)
	    {
		int max = argCount - 1;
		for (int i = 0; i < max; i++)
		{
		    webViewmethod.append(VAR_ARG_PREFIX + i).append(",");
		}
		webViewmethod.append(VAR_ARG_PREFIX + max);
	    }

	    webViewmethod.append("]})");
	    webViewmethod.append(");");

	    webViewmethod.append("        }, ");
	}
	webViewmethod.append("    };");
	webViewmethod.append("}");

    }

    private boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
	// A non-bridge prompt returns false without touching result, which lets onJsPrompt fall back
	// to the default handler.
	if (!message.startsWith(MSG_PROMPT_HEADER))
	{
	    return false;
	}
	String methodName = message.substring(MSG_PROMPT_HEADER.length());

	try
	{
	    // Malformed JSON or a missing key throws, and the catch below cancels the prompt.
	    JSONObject methodJson = new JSONObject(methodName);
	    String interfaceName = methodJson.getString(KEY_INTERFACE_NAME);
	    String methodFunc = methodJson.getString(KEY_FUNCTION_NAME);
	    Object[] args = null;
	    JSONArray methodArgs = methodJson.getJSONArray(KEY_ARG_ARRAY);
	    if (methodArgs != null)
	    {
		int count = methodArgs.length();
		// An empty args array leaves args null, so the lookup targets a method with no parameters.
		if (count > 0)
		{
		    args = new Object[count];
		    for (int i = 0; i < count; i++)
		    {
			// Elements keep the types JSONObject produces, such as Integer, Boolean, String,
			// Double, Long or JSONObject.NULL.
			args[i] = methodArgs.get(i);
		    }
		}

	    }
	    if (invokeJSInterfaceMethod(result, interfaceName, methodFunc, args))
	    {
		return true;
	    }

	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	result.cancel();
	return false;
    }

    private boolean invokeJSInterfaceMethod(JsPromptResult result, String interfaceName, String methodName, Object[] args)
    {
	// An unknown interface name cancels the prompt at once.
	Object interFace = mJsInterfaceMap.get(interfaceName);
	if (interFace == null)
	{
	    result.cancel();
	    return false;
	}
	Class<?>[] parameterTypes = null;
	int count = 0;
	if (args != null)
	{
	    count = args.length;
	}
	if (count > 0)
	{
	    parameterTypes = new Class<?>[count];
	    for (int i = 0; i < count; i++)
	    {
		// getMethod needs an exact signature. A JS call foo("a", 5) gives (String, int), so a
		// method declared foo(String, long) is not found and the prompt is cancelled.
		parameterTypes[i] = getClassFromJsonObject(args[i]);
	    }
	}

	boolean isSuccess = false;
	try
	{
	    Method method = interFace.getClass().getMethod(methodName, parameterTypes);
	    // only the methods meant for pages may be called
	    if (!method.isAnnotationPresent(JavascriptInterface.class))
		throw new NoSuchMethodException(methodName);
	    Object retValue = method.invoke(interFace, args);
	    // A null return confirms the empty string; any other value is sent as its toString.
	    boolean bIsInvalid = (retValue == null || retValue.getClass() == void.class);
	    String ret = bIsInvalid ? "" : retValue.toString();
	    result.confirm(ret);
	    isSuccess = true;
	} catch (NoSuchMethodException e)
	{
	    e.printStackTrace();
	} catch (Exception e)
	{
	    e.printStackTrace();
	}

	// Every failure path cancels, so the page's prompt() call returns null.
	if (!isSuccess)
	    result.cancel();
	return isSuccess;

    }

    private Class<?> getClassFromJsonObject(Object argObj)
    {
	// Integer maps to int and Boolean to boolean. Every other type, including Long, Double and
	// JSONObject.NULL, maps to String. Only int, boolean and String parameters can therefore
	// match, and a Double passed for a String parameter makes invoke throw.
	Class<?> cls = argObj.getClass();
	if (cls == Integer.class)
	{
	    cls = int.class;
	} else if (cls == Boolean.class)
	{
	    cls = boolean.class;
	} else
	{
	    cls = String.class;
	}
	return cls;
    }

    private boolean filterMethods(String methodName)
    {
	// Exact, case-sensitive name match by a linear scan.
	for (String method : mFilterMethods)
	{
	    if (method.equals(methodName))
	    {
		return (true);
	    }
	}
	return false;
    }

    @SuppressLint("InlinedApi")
    private boolean hasHoneycomb()
    {
	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean hasJellyBeanMR1()
    {
	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /***
     * WebViewClient，处理 action、tradeaction、tel、stock、browseropen 等自定义协议<br>
     * 其余链接交给默认处理
     */
    class TztWebViewClientListener extends WebViewClient
    {
	@JavascriptInterface
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
	    // Returning true stops the load. The listed pseudo-schemes and the local server address go
	    // to onWebClientUrlLis, and every other URL takes the default path.
	    if (m_vCurWebView == null || url == null)
		return true;

	    else if (url.startsWith("http://action:") || url.startsWith("http://tradeaction:")
		    || url.startsWith("http://tel:") || url.startsWith("http://stock:")
		    || url.startsWith("http://browseropen:") || url.startsWith(TztWebHttpServer.getServerAddrPort()))
	    {
		m_vCurWebView.getTztWebViewDealUrlData().onWebClientUrlLis(url);
	    } else
		return super.shouldOverrideUrlLoading(view, url);

	    return true;
	}

	public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon)
	{
	    // Interfaces are reinjected at several lifecycle points because a navigation drops the
	    // objects defined by the earlier script.
	    injectJavascriptInterfaces(view);
	    // Action, page-type and stock URLs return early, so neither the progress start nor super
	    // runs for them.
	    if (m_vCurWebView.getTztWebViewDealUrlData().IsActionCall(url, null))
		return;
	    else if (m_vCurWebView.getTztWebViewDealUrlData().IsActionPageType(url, null))
		return;
	    else if (m_vCurWebView.getTztWebViewDealUrlData().IsActionStock(url, null))
		return;

	    else
	    {

		if (m_vCurWebView != null && m_vCurWebView.getTztWebViewProgressListener() != null)
		    m_vCurWebView.getTztWebViewProgressListener().StartPageProgress();

	    }

	    // Froyo is API 8 and Honeycomb is 11, so this logs only on API 9 and 10.
	    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
	    {
		TztLog.i("", "" + m_vCurWebView.getCurWebView().getUrl());
	    }

	    super.onPageStarted(view, url, favicon);
	}

	public void onPageFinished(WebView view, String url)
	{
	    injectJavascriptInterfaces(view);
	    // Pseudo-scheme URLs return before the scroll, the progress stop and super.
	    if (url.startsWith("http://tel:"))// 打电话
		return;
	    else if (url.startsWith("http://action:"))
		return;
	    else if (url.startsWith("http://tradeaction:"))
		return;
	    else if (url.startsWith("http://browseropen:"))
		return;
	    else if (url.startsWith("http://stock:"))
		return;
	    else
	    {

		if (m_vCurWebView != null && m_vCurWebView.isNeedScrollToTop())// 访问连接的时候滚动到最上
		{
		    m_vCurWebView.scrollTo(0, 0);
		}

		if (m_vCurWebView != null && m_vCurWebView.getTztWebViewProgressListener() != null)
		    m_vCurWebView.getTztWebViewProgressListener().StopPageProgress();
	    }

	    super.onPageFinished(view, url);
	}

	/**
	 * Each resource load reinjects; the cached script and its typeof guard keep the repeats cheap.
	 */
	public void onLoadResource(WebView view, String url)
	{
	    injectJavascriptInterfaces(view);
	    super.onLoadResource(view, url);
	}

	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
	{
	    injectJavascriptInterfaces(view);
	    super.doUpdateVisitedHistory(view, url, isReload);
	}

	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
	{
	    super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
	    super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
	    // The load is cancelled, then the view's current URL is re-checked so a custom-scheme or
	    // local-server URL still gets dispatched. For other URLs the returned value is ignored.
	    handler.cancel(); // 证书校验失败时取消加载
	    shouldOverrideUrlLoading(view, view.getUrl());
	}

    }

    public class TztWebViewChromeListener extends WebChromeClient
    {
	/**
	 * Starts null when there is no page base; alert and confirm fill it lazily, and from then on
	 * the file chooser and progress use it too.
	 */
	protected Activity m_pActivity = null;

	public TztWebViewChromeListener(Activity pActivity)
	{
	    m_pActivity = pActivity;
	}

	public void onCloseWindow(WebView view)
	{
	    super.onCloseWindow(view);
	}

	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isGesture, Message callback)
	{
	    return super.onCreateWindow(view, isDialog, isGesture, callback);
	}

	/**
	 * 处理点击webview出现中文提示:"网络似乎是不通的！请检查网络通讯状态是否良好！"
	 * 
	 * @param messges
	 */
	public boolean IsNetworkError(String messges)
	{
	    boolean bRet = false;
	    // Matching is by suffix only. Each later text also ends with the second suffix of the
	    // first check, so the first branch already catches all of them.
	    if (messges == null)
	    {
		return false;
	    }

	    if (messges.endsWith("网络似乎是不通的！") || messges.endsWith("请检查网络通讯状态是否良好！"))
	    {
		bRet = true;
	    } else if (messges.endsWith("连接服务器失败，请检查网络通讯状态是否良好！"))
	    {
		bRet = true;
	    } else if (messges.endsWith("发送数据失败，请检查网络通讯状态是否良好！"))
	    {
		bRet = true;
	    } else if (messges.endsWith("等待应答超时，请检查网络通讯状态是否良好！"))
	    {
		bRet = true;
	    } else if (messges.endsWith("接收数据失败，请检查网络通讯状态是否良好！"))
	    {
		bRet = true;// 不通的情况
	    }

	    return bRet;
	}

	public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
	{

	    // A network-error text becomes a toast, and no dialog is shown.
	    if (IsNetworkError(message))
	    {
		Rc.GetIns().m_bCanShowToast = true;
		Rc.GetIns().showToast(message);
		result.cancel();
		return true;
	    }
	    if (m_pActivity == null)
	    {
		m_pActivity = tztActivityManager.getCurrentActivity();
	    }
	    String strPrivateTag = "";
	    // The activity hashCode tags entries on the alert stack, so identical messages are tracked
	    // per activity; with no activity the tag stays empty.
	    if (m_pActivity != null)
	    {
		// 用activity的hashcode作为标记，与js所在的activity绑定
		strPrivateTag += m_pActivity.hashCode();
	    }

	    if (Rc.cfg.getTztUIIntentInterface() != null)
	    {
		// 检查stack 如果存在相同的提示则不再弹出
		if (Rc.GetIns().pTztWebAlertStruct.checkAlertStack(strPrivateTag, message))
		{

		    Rc.GetIns().pTztWebAlertStruct.addAlertStack(strPrivateTag, message);

		    final String sAlertTag = strPrivateTag;
		    TztWebJsDialogLayout v = new TztWebJsDialogLayout(new TztWebAlertStruct.JsAlertinterface()
		    {
			public void delectAlertStack(int sort, int nAction, String strPrivateTag)
			{
			    // Removal goes by the captured tag; the callback's own arguments are ignored.
			    Rc.GetIns().pTztWebAlertStruct.delectAlertStack(sAlertTag);
			}

		    });
		    v.setJsResult(result);
		    Rc.cfg.getTztUIIntentInterface().newWidgetDialog(m_pActivity, v, 921, "", message, 3);
		}
	    }
	    else
	    {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle(Rc.GetIns().m_sDialogTitle).setMessage(message)
			.setPositiveButton("确定", null);

		// With the key listener consuming every key and cancel disabled, only the button closes
		// the dialog.
		b.setOnKeyListener(m_pOnKeyListener);
		b.setCancelable(false);

		b.create().show();

	    }
	    // Reached on every non-network path, so alert() returns to the page before the user
	    // dismisses any dialog.
	    result.confirm();
	    return true;
	}

	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
	{
	    return super.onJsBeforeUnload(view, url, message, result);
	}

	/**
	 * Unlike alert, the result is left to the dialog: the positive button confirms, while the
	 * neutral button or a cancel cancels. In the widget path the result is handed to
	 * TztWebJsDialogLayout.
	 */
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
	{

	    if (IsNetworkError(message))
	    {
		Rc.GetIns().m_bCanShowToast = true;
		Rc.GetIns().showToast(message);
		result.cancel();
		return true;
	    }
	    if (m_pActivity == null)
	    {
		m_pActivity = tztActivityManager.getCurrentActivity();
	    }
	    if (Rc.cfg.getTztUIIntentInterface() != null)
	    {
		TztWebJsDialogLayout v = new TztWebJsDialogLayout(null);
		v.setJsResult(result);
		Rc.cfg.getTztUIIntentInterface().newWidgetDialog(m_pActivity, v, 949, "", message, 0);
	    } else
	    {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle(Rc.GetIns().m_sDialogTitle).setMessage(message)
			.setPositiveButton("确定", new AlertDialog.OnClickListener()
			{
			    public void onClick(DialogInterface dialog, int which)
			    {
				result.confirm();
			    }
			}).setNeutralButton("取消", new AlertDialog.OnClickListener()
			{
			    public void onClick(DialogInterface dialog, int which)
			    {
				result.cancel();
			    }
			});
		b.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
		    public void onCancel(DialogInterface dialog)
		    {
			result.cancel();
		    }
		});
		b.setOnKeyListener(m_pOnKeyListener);
		b.create().show();
	    }

	    return true;
	}

	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
	{

	    // Bridge messages answered by handleJsInterface stop here; anything else goes to the
	    // default handler.
	    if (view instanceof TztWebViewEx)
	    {
		boolean handledByJsInterface = handleJsInterface(view, url, message, defaultValue, result);
		if (handledByJsInterface)
		{
		    return true;
		}
	    }
	    return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg)
	{
	    // The callback is stored on the owner so that the activity result can be delivered to it
	    // later. Without an activity no chooser starts, but the callback stays stored.
	    m_vCurWebView.setWebViewValueCallback(uploadMsg);
	    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	    i.addCategory(Intent.CATEGORY_OPENABLE);
	    i.setType("image/*");
	    if (null != m_pActivity)
	    {
		m_pActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), m_vCurWebView.getFILECHOOSER_RESULTCODE());
	    }
	}

	/**
	 * Accepts any MIME type, while the other two forms restrict to images; acceptType and capture
	 * are ignored by all three.
	 */
	public void openFileChooser(ValueCallback uploadMsg, String acceptType)
	{
	    m_vCurWebView.setWebViewValueCallback(uploadMsg);
	    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	    i.addCategory(Intent.CATEGORY_OPENABLE);
	    i.setType("*/*");
	    if (null != m_pActivity)
	    {
		m_pActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), m_vCurWebView.getFILECHOOSER_RESULTCODE());
	    }
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	{
	    m_vCurWebView.setWebViewValueCallback(uploadMsg);
	    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	    i.addCategory(Intent.CATEGORY_OPENABLE);
	    i.setType("image/*");
	    if (null != m_pActivity)
	    {
		m_pActivity.startActivityForResult(Intent.createChooser(i, "File Chooser"), m_vCurWebView.getFILECHOOSER_RESULTCODE());
	    }
	}

	public void onProgressChanged(WebView view, int newProgress)
	{
	    injectJavascriptInterfaces(view);
	    super.onProgressChanged(view, newProgress);
	    // 设置 Activity 标题栏进度
	    if (m_pActivity != null)
		m_pActivity.setProgress(newProgress * 100);
	}

	public void onReceivedIcon(WebView view, Bitmap icon)
	{
	    super.onReceivedIcon(view, icon);
	}

	public void onReceivedTitle(WebView view, String title)
	{
	    injectJavascriptInterfaces(view);
	    super.onReceivedTitle(view, title);

	}

	public void onRequestFocus(WebView view)
	{
	    super.onRequestFocus(view);
	}
    }

    /**
     * Construction time in milliseconds, fixed once per instance.
     */
    private final long nInitTime = System.currentTimeMillis();

    public long getInitTime()
    {
	return nInitTime;
    }

    /**
     * Counts failed-CSS reload requests. The getter is true at counts 0 and 1, so after two
     * set(true) calls it turns false; set(false) changes nothing and the count never resets.
     */
    private int bCssFaildReload = 0;

    public boolean getCssFaildReload()
    {
	return bCssFaildReload <= 1 ? true : false;
    }

    public void setCssFaildReload(boolean bCssFaildReload)
    {
	if (bCssFaildReload)
	    this.bCssFaildReload++;
    }

    public int contentHeight = 0;

    /**
     * Shared by both AlertDialog paths; returning true consumes every key, back included, so the
     * keyboard cannot dismiss these dialogs.
     */
    private DialogInterface.OnKeyListener m_pOnKeyListener = new DialogInterface.OnKeyListener()
    {

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
	    return true; // 阻断所有按键
	}
    };
}
