/*
 * Base layout for pages that show a web view: it passes native input back to page script, runs a
 * repeating refresh task, completes file-chooser uploads, handles logout dialogs and runs the
 * load-after-login flow. The web-view accessors here are empty defaults that a subclass supplies.
 * OnActionPageType and OnActionWebLoginPageType record a pending URL or script in
 * m_pLoginToLoadUrl, or set m_bAction10070. doWebCreateBackReq later reads those, loads the target
 * only when the matching login flag is set, and clears the pending value. DealDialogAction closes
 * the logout confirmation path by exiting the chosen account type and showing dialog 915.
 */
package com.zalravel.android.simple.base;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;

import cn.zalravel.httpServer.TztNewProxySetting;
import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.RootView.TztHtsccftRootLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.LoginToLoadUrl;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebLayoutBase extends LayoutBase
{
	//--------自动刷新相关------------- 
	public boolean bStartWebRefreshTimer;
	/**
	 * Pending file-chooser callback: set through setWebViewValueCallback, given its result once in
	 * onActivityResult, then set back to null.
	 */
	protected ValueCallback<Uri> mUploadMessage;
	/**
	 * Filled from the "account" entry for page type 10067; in doWebCreateBackReq it must equal the
	 * current account's value before a 10066/10067 target loads.
	 */
	protected Object m_oObjectForTitleType;
	/**
	 * Request code matched in onActivityResult to pick out file-chooser results.
	 */
	private final int FILECHOOSER_RESULTCODE = 10001;
					    
    /**
     * Pending target after login. OnActionPageType and OnActionWebLoginPageType fill it;
     * doWebCreateBackReq consumes it and resets it to empty strings.
     */
    public LoginToLoadUrl m_pLoginToLoadUrl = new LoginToLoadUrl();
 
    /**
     * Read once, when the layout is built.
     */
    protected int m_nSkinType = AjaxEngine.getSkinType();
    
    /**
     * Read only in case 10061 of doWebCreateBackReq; at its default 0 that case loads the target
     * without any login check.
     */
    protected int m_nCurActionPageType = 0;
    public String sTradeLoginKind = "";
  
    /**
     * Set by page type 10070 and cleared on the next doWebCreateBackReq, so the proxy-and-reload
     * path runs once per request.
     */
    protected boolean m_bAction10070 = false;
    
    public WebLayoutBase(Activity context,tztRelativeLayout.RootContainerCallBack callBack,int stuctType,CRect rect)
    {
    	// The parent constructor takes the rect before the structure type, the reverse of this
    	// constructor's parameter order.
    	super(context,callBack,rect,stuctType,false);
    }
    
    /**
     * @brief 获取输入框class
     * 
     * 
     * @param   
     * @return tztEditText
     */
    public tztEditText getTztEditText()
    {
    	// Builds a new edit text on each call, bound to the callback's relative layout.
    	return new tztEditText(getContext(), m_pCallBack.getTztRelativeLayout());
    }
    //重载
    public void loadUrl(String sUrl)
    {
    	
	}
    
    public void reload() 
    {
	}
    public String getUrl()
    {
		return "";
    }
    /**
     * Returns null here. setWebviewInputValue and page type 10062 call methods on the result
     * directly, so they depend on a subclass returning a view.
     */
    public TztWebView getCurrWebView()
    {
    	return null;
    }
    /**
     * @brief 根据回调key,把输入数据回调到webview端
     * 
     * 
     * @param sIfoType 每个回调返回的id,
     * @param sKey 回调的key
     * @param sValue 输入框的值，
     * @param sTotalValue 返回所有的值，
     * @return 无
     */
    public void setWebviewInputValue(String sIfoType, String sCallBackFuncName, String sKey, String sValue, String sTotalValue)
    {
    	try 
    	{
    		//静默送的输入框回调
    		String url = "";
			// Every field is sent as a string, so the page gets one JSON object holding the input
			// id, key, single value and combined value.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("inputid", sIfoType);
			jsonObject.put("key", sKey);
			jsonObject.put("value", sValue);
			jsonObject.put("totalvalue", sTotalValue);
			//转义反斜杠和单引号,使json文本在js单引号字符串中保持原样
			String sJson = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
			// Example: callback f and value a'b give javascript:f('{...,"value":"a\'b",...}').
			// Backslashes are doubled before quotes are escaped; otherwise the backslash added for
			// each quote would be doubled too.
			url = "javascript:"+sCallBackFuncName+"('"+sJson+"')";
			getCurrWebView().loadUrl(url);
		}
    	catch (JSONException e) {
			// On failure the stack trace is printed and no script reaches the page.
			e.printStackTrace();
		}	
    }

    /**
     * @brief 自动刷新功能
     * 
     * @param nTimerSpan 刷新间隔 单位秒
     * @return 无
     */
    public void StartWebRefreshTimer(CanvasInterface canvasInterface,int nTimerSpan)
    {
    	// Set before the early return below, so ChangePage still calls CancelRefreshTimer even
    	// when no task was scheduled.
    	bStartWebRefreshTimer = true;
    	
        // Cancels any earlier task, so one refresh task at most belongs to this layout.
        if(RefreshTimer != null)
            CancelRefreshTimer();
        
        if (m_pCallBack == null)
            return ;
        
        // purge drops cancelled tasks from a shared timer's queue before the new task is added.
        if (m_pCallBack.getTimer() == null)
        	m_pCallBack.initTimer();
        else
        	m_pCallBack.getTimer().purge();
        
        RefreshTimer = new Refresh(canvasInterface, 5, 0);
        // Seconds to milliseconds; 30 gives 30000, used as both the first delay and the period.
        // Timer.schedule rejects a period of zero, so nTimerSpan must be positive.
        long m_nCutTime = nTimerSpan * 1000;
        m_pCallBack.getTimer().schedule(RefreshTimer, m_nCutTime, m_nCutTime);
        return;    
    }
    
    public void getSearchDate()
	{
		pageData.m_sBeginDate = TztDealPassParam.GetParam("PARAM_DATE_BEGIN",false);//开始日期
		pageData.m_sEndData = TztDealPassParam.GetParam("PARAM_DATE_END",false);//结束日期
	}
    
    @Override
    public void BackPage() {
      //退出了,键盘就自动隐藏
        try {
            // Hides the soft keyboard before leaving. If no view has focus, getCurrentFocus
            // returns null; that exception is logged and super.BackPage still runs.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if( m_pCallBack.getActivity() != null )
                imm.hideSoftInputFromWindow(m_pCallBack.getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS); 
        } catch (Exception e) {
        	TztLog.e("error", TztLog.getStackTraceString(e));
        }
    	super.BackPage();
    }
    
    public void ChangeToolBarSelBtn(String m_sAjaxAction)
    {
    	
    }
    
    @Override
    public void ChangePage(int nPageType, boolean bDirect) {
    	// The flag is not cleared here, so later page changes call CancelRefreshTimer again.
    	if (bStartWebRefreshTimer)
    	{
    		CancelRefreshTimer();
    	}
        super.ChangePage(nPageType, bDirect);
    }
    
    
    /**
     * @brief 返回webview的回调实例，用于上传文档
     * 
     *
     * @param  
     * @return ValueCallback<Uri> 上传文件文档的实例
     */
    public ValueCallback<Uri> getWebViewValueCallback()
    {
        return mUploadMessage;
    }
    /**
     * @brief 设置webview的回调实例，用于上传文档
     * 
     *
     * @param  m_uploadMessage 上传文件文档的实例
     * @return 无
     */
    public void setWebViewValueCallback(ValueCallback<Uri> m_uploadMessage)
    {
        mUploadMessage = m_uploadMessage;
    }
    /**
     * @brief 返回webview上传文件的code,用来区分回调的Activity
     * 
     * 
     * @param  
     * @return int 
     */
    public int getFILECHOOSER_RESULTCODE()
    {
        return FILECHOOSER_RESULTCODE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Other request codes are ignored and not passed to the superclass.
        if (requestCode == getFILECHOOSER_RESULTCODE()) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing intent sends null, so the page's chooser request still
            // completes. The callback is cleared so it is used only once.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
    
    @Override
    public void DealDialogAction(int nType, int nAction, String sValue)
    {
    	// 915 is the "account exited" notice shown below; any action on it sets the info parameter
    	// and returns to the start page.
    	if(nType == 915)
        {
    		TztDealPassParam.SetParam("PARAM_INFOSTRING", "-12032");
            tztActivityManager.popBackToActivity(Pub.m_nStartHomePage,false);
        }
        else
        {
            // Action 23 on a logout confirmation. 917 and 2128 exit the normal account (kind 1),
            // 4043 the RZRQ account (kind 2), and 17998 the GGQQ account (kind 8); these match
            // login types "2" and "8" in OnActionWebLoginPageType.
            if(nAction == 23 && (nType == 917 || nType == 4043 || nType == 17998 || nType == 2128))
            {
                int iTradeLoginKind = 1;
                if(nType == 2128 || nType == 917)
                {
                    record.ExitTrade();
                }
                else if(nType == 4043)
                {
                    record.ExitRZRQTrade();
                    iTradeLoginKind = 2;
                }
                else if(nType == 17998)
                {
                	record.ExitGGQQTrade();
                	iTradeLoginKind = 8;
                }
                record.SaveConfig();
                // sValue is read as a query string; context, title and url are URL-decoded, and
                // each is empty when its key is absent.
                String sTextHeader=  Pub.URLDecoder(getValueByUrl(sValue, "context"));
                String sTitle = Pub.URLDecoder(getValueByUrl(sValue, "title"));
                String sReloadUrl = Pub.URLDecoder(getValueByUrl(sValue, "url"));
                
                if(!Pub.IsStringEmpty(sTextHeader))
                {
                	 startDialog(915, sTitle, sTextHeader, 1);
                }
                else
                	startDialog(915, "", "账号已经成功退出!", 1);
                
                // The reload URL, tagged with the login kind, goes to the current activity's body
                // layout only when that layout is a TztHtsccftRootLayout; otherwise it is not
                // kept.
                if(!Pub.IsStringEmpty(sReloadUrl))
                {
                	LoginToLoadUrl loginToLoadUrl = new LoginToLoadUrl();
                	loginToLoadUrl.setUrlType(sReloadUrl, iTradeLoginKind+"", true);
                	Activity acitivtyHomeActivity = tztActivityManager.getCurrentActivity();
                	if (acitivtyHomeActivity instanceof tztActivityBase) {
						tztActivityBase defaultActivityBase =  (tztActivityBase)acitivtyHomeActivity;
						if (defaultActivityBase.m_vBodyLayout != null) {
							LayoutBase layoutBase = (LayoutBase)defaultActivityBase.m_vBodyLayout.getCanvasInterface(null);
							if (layoutBase instanceof TztHtsccftRootLayout) {
								((TztHtsccftRootLayout)layoutBase).setLoginToLoadUrl(loginToLoadUrl);
							}
						}
					}

                }
            }
        }
    }
    /**
     * @brief 设置webLayout值
     * 
     * 
     * @param  
     * @return 无
     */
    public void setWebLayout()
    {
        // Passes the inner web view's current URL to the wrapper's setWebLayout.
        if(getCurrWebView() != null && getCurrWebView().getCurWebView() != null)
        {
        	getCurrWebView().setWebLayout(getCurrWebView().getCurWebView().getUrl());
        }
    }
    /**
     * @brief 回调的逻辑处理
     * 
     * 
     * @param throughNative,是否是native回调用的
     * @return 无
     */
    public void doWebCreateBackReq(boolean throughNative)
    {
    	// Exactly one of three paths runs: the one-time 10070 proxy reload, the
    	// pending-login-target path, or GoBackOnLoad.
    	if(getCurrWebView() == null)
            return;
    	
        setWebLayout();
        if(m_bAction10070)
    	{
        	m_bAction10070 = false;
        	// Points the web view at the local HTTP server's port before loading PARAM_HTTPServer;
        	// the cache is then cleared and every activity is popped.
        	TztNewProxySetting.setProxy(getCurrWebView().getCurWebView(), "127.0.0.1", TztWebHttpServer.port);
       
        	String curUrl = TztDealPassParam.GetParam("PARAM_HTTPServer", true);
			if(!Pub.IsStringEmpty(curUrl))
    		getCurrWebView().loadUrl(curUrl);
			getCurrWebView().ClearWebViewCache();//清除缓存
			tztActivityManager.popAllActivity();//清空所有的activity
    	}
        else if(getCurrWebView()!= null && !Pub.IsStringEmpty(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl()))
        {
        	// The pending target loads only if the login flag for this page type is set. Either
        	// way it is cleared at the end, and the return skips the GoBackOnLoad fallback.
        	switch(pageData.m_nPageType) {
        	case 50501:case 50521:
        		if(Rc.isTradeLogined) {
        			getCurrWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
        		}
        		break;
        	case 17601: 
        		if(Rc.isTradeGGQQLogined) {
        			getCurrWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
        		}
        		break;
        	case 10061:
        		String sParam = TztDealPassParam.GetParam("PARAM_ACTIONPAGETYPE_PARAM",true);
        		String sLoadUrl = m_pLoginToLoadUrl.getsHaveLoginToLoadUrl();
        		// A placeholder at index 0 does not count, because the test is > 0. Example:
        		// f('($stockcode)') with STOCKCODE 600000 becomes javascript:f('600000'). A
        		// missing code or name becomes an empty string.
        		if(sLoadUrl.indexOf("($stockcode)") > 0)
        		{
        			Map<String,String> m_vItem = new HashMap<String,String>();
        			m_vItem.clear();
        			Pub.GetMapValue(sParam, null, m_vItem,"&",true);
        			String sCode = m_vItem.get("STOCKCODE")== null?"":m_vItem.get("STOCKCODE");
        			String sName = m_vItem.get("STOCKNAME")== null?"":m_vItem.get("STOCKNAME");
        			sLoadUrl = sLoadUrl.replace("($stockcode)", sCode);
        			sLoadUrl = sLoadUrl.replace("($stockname)", sName);
        			getCurrWebView().loadUrl("javascript:"+ sLoadUrl);
        		}
        		else
        		{
        			// For 10066/10067, a login alone is not enough: the current account must also
        			// match the value saved for 10067. Otherwise the page goes back according to
        			// the stored parameter.
        			if(m_nCurActionPageType == 10066 || m_nCurActionPageType == 10067)
        			{
        				if(Rc.isTradeLogined && (Rc.curAccount != null && Rc.curAccount.account.equals(m_oObjectForTitleType)))
        					getCurrWebView().loadUrl(sLoadUrl);
        				else
        					getCurrWebView().GoBackOnLoad(TztDealPassParam.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM",true));//根据参数，退回到相应链接	
        			}
        			else if(m_nCurActionPageType == 10090)
        			{
        				 if( m_pLoginToLoadUrl.isTradeLogined(m_pLoginToLoadUrl.getnLoginType()))
        					 getCurrWebView().loadUrl(sLoadUrl);
        				 else
        				 {
        					 // For login type "9" under the listed RZRQ settings, an RZRQ PT login
        					 // loads the target. Without one, dialog 919 opens and carries the
        					 // target URL.
        					 if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.RzrqJyLoginShowType() == 0
    									&& m_pLoginToLoadUrl.getnLoginType().equals("9") && Rc.isTradeRZRQLogined
    									&& Rc.cfg.m_nGuiTaiType == 0)
    							{
    								if(Rc.isTradeRZRQPTLogined)
    									getCurrWebView().loadUrl(sLoadUrl);
    								else
    								{
    									startDialog(919, "", "担保品划转登陆", sLoadUrl, 6);
    								}
    							}
    							else
    							{
    								getCurrWebView().GoBackOnLoad(TztDealPassParam.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM",true));//根据参数，退回到相应链接	
    							}

        				 }
             			
        			}
        			else
        				 getCurrWebView().loadUrl(sLoadUrl);
        		}
        		break;	
              case 4000:
            	if(Rc.isTradeRZRQLogined)
                {
        			getCurrWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
                }
                break;
              case 4046:
            	  if(Rc.isTradeRZRQLogined)
                  {
            		  if(Rc.isTradeRZRQPTLogined)
            			  getCurrWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
                  }
            	break;
        	}
        	m_pLoginToLoadUrl.setUrlType("","");
        	return;
        }
        if(getCurrWebView() != null)
        	getCurrWebView().GoBackOnLoad(TztDealPassParam.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM",true));//根据参数，退回到相应链接
    }
    
    /**
     * @brief 处理标准交易中的登录请求
     * 
     * @param m_vItem 请求参数
     * @return  true 已登录并已跳转， false 记录登录后要加载的地址
     */
    public boolean OnActionWebLoginPageType(int nPageType,String m_sAjaxSubmitPara, Map<String,String> m_vItem) {
    	// Company and department are saved only when yybcode is present.
    	if (!Pub.IsStringEmpty(m_vItem.get("yybcode"))) {
    		TztDealPassParam.SetParam("PARAM_ACCOUNT_COMPANY", m_vItem.get("companycode"));
    		TztDealPassParam.SetParam("PARAM_ACCOUNT_DEPART", m_vItem.get("yybcode"));
    	}
    	// Called before the quit and login checks below.
    	Rc.GetIns().CheckWebJyLogined();
        sTradeLoginKind = m_vItem.get("loginkind");
        String sLoginType = m_vItem.get("logintype");
        // With quittrade=1, the account for the login type ("2" RZRQ, "8" GGQQ, anything else
        // normal) exits before the login check below.
        int nQuitTrade = Pub.parseInt( m_vItem.get("quittrade"));  
        if (nQuitTrade == 1) 
        {                //退出交易账号
        	if ("2".equals(sLoginType)){
        		Rc.GetIns().ExitRZRQTrade();
        	}
        	else if ("8".equals(sLoginType))
        	{
        		Rc.GetIns().ExitGGQQTrade();
        	}
        	else{
        		Rc.GetIns().ExitTrade();
        	}
        }
        String sTurnToPage = m_vItem.get("url");

        // Already logged in: navigates now, to url if given, else runs jsfuncname as script.
        if (m_pLoginToLoadUrl.isTradeLogined(sLoginType))
        {
        	if (Pub.IsStringEmpty(sTurnToPage)) {        		
        		loadUrl("javascript:"+ m_vItem.get("jsfuncname"));
        	}
        	else {
        		loadUrl(sTurnToPage);
        	}
        	return true;
        }
        else
        {
        	String sSetUrl;
        	// Not logged in: saves url, or else the script name. JsFuncName is tried only when
        	// jsfuncname is absent (null). Example: empty url and jsfuncname refresh() give
        	// javascript:refresh().
        	if (!Pub.IsStringEmpty(sTurnToPage)) {
        		sSetUrl = sTurnToPage;
        	}
        	else {
	    		sSetUrl = m_vItem.get("jsfuncname");
			    	   
			    if (sSetUrl == null) {
			    	sSetUrl = m_vItem.get("JsFuncName");
			    }     		
				if (!Pub.IsStringEmpty(sSetUrl)) {
					sSetUrl = "javascript:" + sSetUrl;	
				}	
        	}
			// An empty login type counts as "1". PARAM_TRADE_LOGINTYPE records only 1 or 2, so
			// type "8" is saved as logintype=2 while m_pLoginToLoadUrl keeps "8".
			String sTmpLoginType = Pub.IsStringEmpty(sLoginType) ? "1" : sLoginType;
            
            if(sTmpLoginType.equals("1") && Pub.IsStringEmpty(sTradeLoginKind))
                sTradeLoginKind = "1";
            
            TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", "logintype=" + (sTmpLoginType.equals("1") ? sTmpLoginType : "2"));
            TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "loginkind=" + sTradeLoginKind);
            TztDealPassParam.SetParam("PARAM_TRADELOGIN_NEEDBACK", "1");
            m_pLoginToLoadUrl.setUrlType(sSetUrl, sTmpLoginType);
            return false;
        }
        
    }
    public boolean OnActionPageType(int nPageType,String m_sAjaxSubmitPara, Map<String,String> m_vItem)
    {
        // true tells the caller the request is fully handled. That happens only for a logged-in
        // 10090, for 10302 and for 10062; every other type returns false.
        if(nPageType == 10090)
        {//标准模式进入交易
            if(OnActionWebLoginPageType(nPageType, m_sAjaxSubmitPara, m_vItem))
                return true;
        }
        else if(nPageType == 10063)
        {
        	// Unlike 10066 and 10067, 10063 stores the script name without the javascript: prefix.
        	m_pLoginToLoadUrl.setUrlType(m_vItem.get("jsfuncname"), "");
        }
        else if(nPageType == 10066)
        {
        	m_pLoginToLoadUrl.setUrlType("javascript:"+ m_vItem.get("jsfuncname"), "");
        }
        else if(nPageType == 10302)
        {//退出交易
        	if(!record.IsTradeLogout())
        		startDialog(917, "",  "确定要退出当前账号?", 5);
        	else
        		startDialog(901, "",  "当前没有账号登录!", 1);
        	return true;
        }
        else if (10067 == nPageType)
        {
        	// Appends LOGINKIND=0 to the raw submit parameters before saving them.
        	TztDealPassParam.SetParam("PARAM_ACTIONPAGETYPE_PARAM", m_sAjaxSubmitPara + "&&LOGINKIND=0");
        	String sValue = m_vItem.get("jsfuncname");
        	if (!Pub.IsStringEmpty(sValue))
        	{
        		m_pLoginToLoadUrl.setUrlType("javascript:" + sValue, "");
        		m_oObjectForTitleType = m_vItem.get("account");
        	}
        }
        else if (10062 == nPageType)
        {
        	// Substitutes the GPS placeholders and loads the page right away; the url entry must
        	// be present.
        	String sUrl = m_vItem.get("url").replace("($tztgpsx)", "" + Rc.cfg.getGPSX())
        			.replace("($tztgpsy)", "" + Rc.cfg.getGPSY());
        	getCurrWebView().loadUrl(sUrl);
        	return true;
        }
        else if (10070 == nPageType)
        {
        	// Deferred: doWebCreateBackReq does the proxy setup and reload.
        	m_bAction10070 = true;
        }
        
        return false;
    }


    /**
     * @brief 通过url提取参数的值
     * 
     * @param String url：返回payparam=[OPERMODE=&YYBDM=]
     * @param sName：比如为payparam,返回扣款字符串
     * @return 参数值,不存在时返回空串
     */
    public String getValueByUrl(String url, String sName)
    {
        String result = "";
        if(Pub.IsStringEmpty(url))
            return "";
        // Finds the first place sName= occurs, even inside a longer key. Example: a=1&title=Hi&b=2
        // with title gives Hi; with no & after it, the value runs to the end.
        if(url.indexOf(sName + "=") < 0)
            return "";
        
        result = url.substring(url.indexOf(sName + "=") + (sName + "=").length(), url.length());
        int n = result.indexOf("&");
        result = result.substring(0,n < 0 ? result.length() : n);
        return result;
    }
}
