/*
 * Runs a local HTTP server on the loopback port that lets pages in a TztWebView call native code,
 * registering one plugin per path (/reqhttp, /reqlocal, /reqbinary, /reqsofttodo, /reqsignature)
 * and acting as its own parameter decrypter. Before a request is sent, resetLocalParms rewrites
 * "($name)" placeholders in parameter values using getLocalReplaceParams. BeginReqxml then stamps
 * common fields, the link and the token onto the request, and EndReqxml handles exit-trade error
 * numbers, token results and progress. Shared state lives mostly in static Rc, Req and Pub fields.
 * pWebView can be swapped through setWebLayout, so most callbacks re-check it for null.
 */
package cn.zalravel.httpServer;

import TztAjaxEngine.AjaxEngine;
import TztAjaxEngine.IAjaxPlugin;
import TztAjaxEngine.IHttpParmsDecrypt;
import TztAjaxEngine.NanoHTTPD;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.NameValue;
import TztNetWork.Request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;

import cn.zalravel.tool.CacheManager;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.TztRefreshDelayCycle;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.web.TztWebView;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import ralterex.TztPushHome;

import com.tztEncrypt;
import com.zalravel.android.simple.activity.tztMainApplication;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztExChangeReadFileData;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQSplitTradeManager;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import com.zalravel.android.simple.struct.operatstruct.TztTrendChiCangInfo;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the Ajax engine with the app's local values, request decoration and reload handling, and
 * supplies its own Decrypt.
 */
public class TztWebHttpServer extends AjaxEngine implements IHttpParmsDecrypt{

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////httpServer相关调用、返回函数
	private static final String ROOT="/download";
	/**
	 * Parameter name whose integer value picks the account and token set: 1, 2, 3, 8 and 9 have
	 * their own branches, and anything else, including a missing value (read as 0), falls to the
	 * default trade account.
	 */
	private static final String TOKENTYPE="tokentype";
	/**
	 * Together with ROOT this gives the "/download/templefiles" directory that AP_reqbinary builds
	 * download paths under.
	 */
	private static final String TempleFiles="/templefiles";
	/**
	 * Chosen once when the class loads, so every instance shares it; it is passed to the engine
	 * and also reported through "webserverport" and getServerAddrPort.
	 */
	public static final int port = getAvailablePort();
	
	/**
	 * The view that receives actions, progress start and stop, and listener queries; it is
	 * replaced by setWebLayout.
	 */
	private TztWebView pWebView;
	/**
	 * Optional hook told about the start and end of each request; null means no hook.
	 */
	private TztWebHttpReqXmlFunction _pHttpReqXmlFunction=null;
	
	/**
	 * The engine gets the trade link as its address path, the info link for file downloads, the
	 * shared port and the app files directory; makeAjaxCache decides whether the engine keeps a
	 * local file cache.
	 */
	public TztWebHttpServer(TztWebView pWebView,final boolean makeAjaxCache) {
		super(
			Pub.getApplication(), 
			getAddressPath(Req.TRADE),
			getDownFileLink(), port,
			Pub.getApplication().getFilesDir(), 
			makeAjaxCache//根据引擎设置本地文件缓存
		);
		this.pWebView=pWebView;
		// Registers this object so incoming request parameters pass through Decrypt.
		this.SetHttpParmsDecrypt(this);
		
		// Each plugin answers requests whose path matches its key.
		AddAjaxPlugin("/reqhttp",new AP_reqhttp());
		AddAjaxPlugin("/reqlocal",new AP_reqlocal());
		AddAjaxPlugin("/reqbinary",new AP_reqbinary(this));
		AddAjaxPlugin("/reqsofttodo",new AP_reqsofttodo());
		AddAjaxPlugin("/reqsignature",new AP_reqsignature());
	}
	
	/**
	 * 参数解密，解密后前部为时间戳，其后为参数；解密失败时返回原值
	 */
	@Override
	public String Decrypt(String data) {
		// Base64-decodes the input and runs it through tztEncrypt.ajaxEncrypt. The plain text is
		// expected to start with as many digits as the current millisecond clock has when printed
		// in decimal.
		TztLog.e("webDecrypt", "Decrypt0:"+data);
		try {
			byte[] buf = tztEncrypt.ajaxEncrypt(Base64.decode(data.getBytes(), Base64.DEFAULT));
			TztLog.e("webDecrypt", "Decrypt1:"+buf.length);
			String decrypted = new String(buf, "UTF-8");
			String timeStamp = ""+System.currentTimeMillis();
			// The prefix length comes from the clock. With a 13-digit clock, "0000000000123a=1"
			// splits into "0000000000123" and "a=1", and "a=1" is returned; text shorter than the
			// prefix is left as it was.
			if(!Pub.IsStringEmpty(decrypted)&&decrypted.length()>=timeStamp.length()){
				String timePart = decrypted.substring(0, timeStamp.length());
				String paramPart = decrypted.substring(timeStamp.length(), decrypted.length());
				TztLog.e("webDecrypt", "Decrypt2:"+paramPart.length());
				//时间戳不是数字时抛出异常，保留原值
				Long.parseLong(timePart);
				data = paramPart;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns either the parameter part or the untouched input.
		return data;
	}
	
	/**
	 * 将请求转给WebView，action作为端口
	 */
	@Override
	public void AP_reqaction(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms,NanoHTTPD.Parms headers,String mimeType,String host) {
		String postData=session.getContentString();
		String actionParam="action="+parms.get("action");
		if(postData.contains(actionParam)){
			// "&&" is checked before "&" because "&action=" also matches inside "&&action=", which
			// would leave a stray "&" behind.
			if(postData.contains("&&"+actionParam)){
				actionParam="&&"+actionParam;
			}else if(postData.contains("&"+actionParam)){
				actionParam="&"+actionParam;
			}
		}
		// When action comes first, as in "action=5&a=1", no separator is matched, so the query
		// keeps a leading "&a=1".
		String url="http://"+host+":"+parms.get("action")+"/?"+session.getContentString().replace(actionParam, "");
		TztLog.e("AP_reqaction", url);
		// Without a view the built URL is only logged.
		if(pWebView!=null){
			pWebView.AP_reqaction(url);
		}
	}
	
	/**
	 * Later callbacks and listener lookups go to the new view.
	 */
	public void setWebLayout(TztWebView pWebView){
		this.pWebView=pWebView;
	}
	

	/**
	 * 请求http代理服务器统一转发
	 * 
	 * AP_reqhttp
	 */
    private class AP_reqhttp implements IAjaxPlugin{
		/**
		 * Forwards the raw body, method and headers to the host named by the "hostname" parameter
		 * through the engine's HttpForward, with no extra path.
		 */
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms,NanoHTTPD.Parms headers,String mimeType) 
		{
			String postData=session.getContentString();
			
			return HttpForward(parms.get("hostname"), session.getMethod(), headers,null,"", postData);
		}

    }
    
    /**  
     * 本地参数，直接返回
     */
	private class AP_reqlocal implements IAjaxPlugin
	{
		/**
		 * Answers from local state only, without any network request.
		 */
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms, NanoHTTPD.Parms headers,String mimeType) 
		{
			String data=LocalParms2Json(parms);
			
			NanoHTTPD.Response hs=new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,"application/json; charset=utf-8",data);
			
			// Values such as tokens and login flags change with login state, so the response is
			// marked not cacheable.
			hs.addHeader("Cache-Control", "no-cache");
			
			return hs;
		}
	}
	
	/**
	 * Builds a JSON object whose names are the uppercased parameter names and whose values come
	 * from getLocalReplaceParams; null parameters give an empty string rather than "{}".
	 */
	public String LocalParms2Json(NanoHTTPD.Parms parms){
		if(parms==null){
			return "";
		}
		
		JSONObject json=new JSONObject();
		try {
			TztLog.e("resetLocalParms", "========");
			for(String key: parms.keySet()){
				// The key is lowercased before the password check and the lookup, so "PASSWORD" is
				// skipped too and the lookup ignores case.
				key=key.toLowerCase();
				String localname= key.toUpperCase(Locale.CHINA);
				//the trading password is only put into requests (resetLocalParms), never handed to a page
				if(key.equals("password")){
					continue;
				}
				
				//为空时，是否需要改回原值?
				try {
					// The token type is read from the same parameters, so a request for "username"
					// with tokentype=1 returns the RZRQ account's user name. The "tokentype" key
					// itself is also looked up, through the save map.
					String val=getLocalReplaceParams(key,parms.getInt(TOKENTYPE, 0));
					if(val!=null){
						json.put(localname, val);
					}
				} catch (Exception e) {
					// One failing key is logged and skipped, so the remaining keys are still
					// returned.
					e.printStackTrace();
				}
				TztLog.e("LocalParms2Json", localname);
			}
		} catch (Exception e) {
		}
		// An exception outside the per-key try stops the loop but still returns what was
		// collected.
		return json.toString();
	}
	
	/**
	 * 电子签名
	 * 
	 * AP_reqsignature
	 */
    private class AP_reqsignature implements IAjaxPlugin{
		/**
		 * doReqSignature starts the progress indicator, and this stops it once the signatures are
		 * ready.
		 */
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms, NanoHTTPD.Parms headers,String mimeType) 
		{			
			String data=doReqSignature(parms);
			if(pWebView.getTztWebViewProgressListener()!=null){
				pWebView.getTztWebViewProgressListener().StopProgress();
			}
			NanoHTTPD.Response hs=new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,"application/json; charset=utf-8",data);
			hs.addHeader("Cache-Control", "no-cache");
			return hs;
		}
    }
    
    /**
     * Signs the value of every parameter except tztcerttype, using that parameter's certificate
     * type, and stores each result trimmed under the uppercased parameter name.
     */
    public String doReqSignature(NanoHTTPD.Parms parms){
    	String tztcerttype= parms.get("tztcerttype");
		TztLog.e("reqsignature", "tztcerttype="+tztcerttype);
    	JSONObject json=new JSONObject();
		
		try {
			// Started here and stopped by AP_reqsignature after this returns.
			if(pWebView.getTztWebViewProgressListener()!=null){
				pWebView.getTztWebViewProgressListener().StartProgress();
			}
			for(String key: parms.keySet()){
				String name = parms.getName(key);
				String original = parms.get(key);
				// The certificate type is only a selector and is never signed itself.
				if(name.equals("tztcerttype")){
					continue;
				}
				// Without a request listener nothing can be signed, so the loop stops and "{}" is
				// returned.
				if(pWebView.getTztWebViewRequestListener()==null){
					break;
				}
				String data = pWebView.getTztWebViewRequestListener().getSignature(original, tztcerttype);
				// A null signature leaves that name out of the result.
				if(data!=null){
					json.put(name.toUpperCase(), data.trim());
					TztLog.e("reqsignature", data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
    }
	
	/**
	 * Maps a lowercased key to a string. For per-account keys, nTokenType picks the account: 1 is
	 * the RZRQ account, 2 the futures account, 8 the Ggqq account, and anything else the main
	 * account (some keys fall back to the weak account). Type 3 adds nothing except for "token". A
	 * missing account gives an empty string.
	 */
	public String getLocalReplaceParams(final String key,final int nTokenType) {
		// Because this starts as "" and is only appended to, the method never returns null; a null
		// field appended here turns into the text "null".
		String putstr="";
		if(key.equals("tztajaxversion"))
		{//ajax版本号			
			putstr+=Rc.cfg.pHqAttrSet.pTztHqAttrSetAjaxEngineWebView.getTztAjaxVersion();
		}
		else if(key.equals("username"))
		{//登录用户名称
            // Type 2 with a futures account returns its user name; type 3 returns "".
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
                		putstr+=Rc.curRZRQAccount.m_UserName;
            		}
                	break;
                case 2 :
                    if(Rc.curFuturesAccount!=null){
                    	putstr+=Rc.curFuturesAccount.m_UserName;
            		}
                   break;
                case 3 :
                   break; 
                case 8 :
                    if(Rc.curGgqqAccount!=null){
                    	putstr+=Rc.curGgqqAccount.m_UserName;
                    }
                   break; 
                default :
                	// When trade is logged out and QuanShangID is 1602, the name stays empty even
                	// if an account object is still present.
                	if(Rc.GetIns().IsTradeLogout()&&Rc.cfg.QuanShangID==1602){
                	}
                	else if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.m_UserName;
            		}else if(Rc.curWeakAccount!=null){
            			putstr+=Rc.curWeakAccount.m_UserName;
            		}
                	break;
            }
		}
		else if(key.equals("lastnetaddr"))
		{//交易线路地址
			if(Rc.curAccount!=null){
    			putstr+=Rc.curAccount.m_LastNetAddr;
    		}
		}
		else if(key.equals("tztfundaccount")||key.equals("fund_account")||key.equals("fundaccount"))//资金账号
		{
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
                		putstr+=Rc.curRZRQAccount.m_FundAccount;
            		}
                	break;
                case 2 :
                // Types 2 and 3 share an empty result for the fund account.
                case 3 :
                   break;
                case 8 :
                	if(Rc.curGgqqAccount!=null){
                		putstr+=Rc.curGgqqAccount.m_FundAccount;
                	}
                	break; 
                default :
                	if(Rc.GetIns().IsTradeLogout()&&Rc.cfg.QuanShangID==1602){
                	}
                	else if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.m_FundAccount;
            		}else if(Rc.curWeakAccount!=null){
            			putstr+=Rc.curWeakAccount.m_FundAccount;
            		}
                	break;
            }
		}
		else if(key.equals("appname"))
		{//appName
			putstr+=Rc.GetIns().m_sAppName;
		}
		else if(key.equals("webserverport"))
		{//webserverport
			// The port chosen at class load, as decimal text.
			putstr+=port;
		}
		else if(key.equals("tztnettype"))
		{//tztnettype
			putstr+=Rc.getInternetType();
		}
		else if(key.equals("tztgpsx"))
		{//tztgpsx
			putstr+=Rc.cfg.getGPSX();
		}
		else if(key.equals("tzttraderights"))
		{//tzttraderights
			if(Rc.curAccount!=null){
    			putstr+=Rc.curAccount.m_sTradeClientRight;
    		}
		}
		else if(key.equals("tztgpsy"))
		{//tztgpsy
			putstr+=Rc.cfg.getGPSY();
		}
		else if(key.equals("jyloginflag"))
		{//登录标识0,未登录，1为密码验证，2交易已登陆
			// With QuanShangID 2701 only the login flag counts; otherwise a current account is
			// also required. Only "0" or "2" is ever produced here.
			if(Rc.cfg.QuanShangID==2701){
				putstr+=(Rc.isTradeLogined?"2":"0");
			}
			else{
				putstr+=(Rc.curAccount==null||!Rc.isTradeLogined?"0":"2");
			}
		}
		else if(key.equals("tztrzrqloginflag"))//登录标识,0,未登录,1为密码验证,2交易已登陆
		{
			// The same rule as jyloginflag, applied to the RZRQ flag and account.
			if(Rc.cfg.QuanShangID==2701){
				putstr+=(Rc.isTradeRZRQLogined?"2":"0");
			}
			else{
				putstr+=(Rc.curRZRQAccount==null||!Rc.isTradeRZRQLogined?"0":"2");
			}
		}
		else if(key.equals("tztlcaccountlist"))
		{//弱认证帐号列表
			putstr+=TztExChangeReadFileData.getWeakAccountList();
		}
		else if(key.equals("tztjyaccountlist")||key.equals("jyaccountlist"))
		{//交易帐号列表  选择弱认证账户,用于闪电
			putstr+=TztExChangeReadFileData.getJyLoginAccountList();
		}
		else if(key.equals("tztcurlcaccount")||key.equals("curlcaccount"))
		{//当前交易帐号
			putstr+=(Rc.curAccount==null)? "":Rc.curAccount.account;
		}
		else if(key.equals("tztrzrqright"))
		{//融资融券权限
			// A constant "1" with no account check.
			putstr+="1";
		}
		else if(key.equals("tztuniqueid"))
		{
			putstr+=TztPushHome._sPushMsgUniqueFlag;
		}
		else if(key.equals("mobilecode"))
		{//mobilecode
			putstr+=Rc.MOBILECODE;
		}
		else if(key.equals("checkkey"))
		{//checkkey
			putstr+=Rc.CHECKKEY;
		}
		else if(key.equals("cfrom")||key.equals("from"))
		{//cfrom
			putstr+=Rc.GetIns().m_sCFrom;

		}
		else if(key.equals("tfrom"))
		{//tfrom
			putstr+=Rc.cfg.getTfrom();
		}
		else if(key.equals("upversion"))
		{//upversion
			putstr+=Rc.GetIns().m_sUpVersion;
		}
		else if(key.equals("localversion"))
		{//localversion
			putstr+=Rc.version;
		}
		else if(key.equals("softversion"))
		{//softversion
			putstr+=Rc.GetIns().m_sSysVersion;
		}
		else if(key.equals("devicemodel"))
		{//devicemodel
			putstr+=android.os.Build.MODEL+" Android "+android.os.Build.VERSION.RELEASE;
		}
		else if(key.equals("account"))
		{//交易账号
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
                		putstr+=Rc.curRZRQAccount.account;
            		}
                	break;
                case 2 :
                	if(Rc.curFuturesAccount!=null){
                    	putstr+=Rc.curFuturesAccount.account;
            		}
                   break;
                case 3 :
                   break; 
                case 8 :
                	if(Rc.curGgqqAccount!=null){
                    	putstr+=Rc.curGgqqAccount.account;
                	}
                   break; 
                default :
                	if(Rc.GetIns().IsTradeLogout()&&Rc.cfg.QuanShangID==1602){
                	}
                	else if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.account;
            		}else if(Rc.curWeakAccount!=null){
            			putstr+=Rc.curWeakAccount.account;
            		}
                	break;
            }
		}
		else if(key.equals("accounttype"))
		{//accounttype
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
            			putstr+=Rc.curRZRQAccount.Type;
            		}
                	break;
                case 2 :
                	if(Rc.curFuturesAccount!=null){
            			putstr+=Rc.curFuturesAccount.Type;
            		}
                   break;
                case 3 :
                   break; 
                case 8 :
                	if(Rc.curGgqqAccount!=null){
                		putstr+=Rc.curGgqqAccount.Type;
                	}
                   break; 
                default :
                	if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.Type;
            		}
                	break;
            }
		}
		else if(key.equals("password"))
		{//password
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
            			putstr+=Rc.curRZRQAccount.password;
            		}
                	break;
                case 2 :
                	if(Rc.curFuturesAccount!=null){
            			putstr+=Rc.curFuturesAccount.password;
            		}
                   break;
                case 3 :
                   break; 
                case 8 :
                	if(Rc.curGgqqAccount!=null){
                		putstr+=Rc.curGgqqAccount.password;
                	}
                   break; 
                default :
                	if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.password;
            		}
                	break;
            }
		}
		else if(key.equals("user_token"))
		{//user_token
			if(Rc.curAccount!=null){
    			putstr+=Rc.curAccount.m_oskey;
    		}
		}
		else if(key.equals("yybcode"))
		{//yybcode
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
            			putstr+=Rc.curRZRQAccount.departIndex;
            		}
                	break;
                case 2 :
                	if(Rc.curFuturesAccount!=null){
            			putstr+=Rc.curFuturesAccount.departIndex;
            		}
                   break;
                case 3 :
                   break; 
                case 8 :
                	if(Rc.curGgqqAccount!=null){
                		putstr+=Rc.curGgqqAccount.departIndex;
                	}
                   break; 
                default :
                	if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.departIndex;
            		}
                	break;
            }
		}
		else if(key.equals("token"))
		{//token
            switch (nTokenType)
            {
                case 1 :
                    // Unlike the account fields, the token branch also serves type 3, with
                    // Req.hktoken.
                    putstr+=Req.rzrqToken;
                	break;
                case 2 :
                    putstr+=Req.qhtoken;
                   break;
                case 3 :
                    putstr+=Req.hktoken;
                   break; 
                case 8 :
                    putstr+=Req.ggqqtoken;
                   break; 
                default :
                    putstr+=Req.token;
                   break;
            }
		}
		else if(key.equals("usercode"))
		{//usercode
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
            			putstr+=Rc.curRZRQAccount.m_UserCode;
            		}
                	break;
                case 2 :
                	if(Rc.curFuturesAccount!=null){
            			putstr+=Rc.curFuturesAccount.m_UserCode;
            		}
                   break;
                case 3 :
                   break; 
                case 8 :
                	if(Rc.curGgqqAccount!=null){
                		putstr+=Rc.curGgqqAccount.m_UserCode;
                	}
                   break; 
                default :
                	if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.m_UserCode;
            		}
                	break;
            }
		}
		else if(key.equals("khbranch"))
		{//khbranch
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
            			putstr+=Rc.curRZRQAccount.m_khbranch;
            		}
                	break;
                case 2 :
                	if(Rc.curFuturesAccount!=null){
            			putstr+=Rc.curFuturesAccount.m_khbranch;
            		}
                   break;
                case 3 :
                   break; 
                case 8 :
                	if(Rc.curGgqqAccount!=null){
                		putstr+=Rc.curGgqqAccount.m_khbranch;
                	}
                   break; 
                default :
                	if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.m_khbranch;
            		}
                	break;
            }
		}
		else if(key.equals("oskey"))
		{//oskey
            switch (nTokenType)
            {
                case 1 :
                	if(Rc.curRZRQAccount!=null){
            			putstr+=Rc.curRZRQAccount.m_oskey;
            		}
                	break;
                case 2 :
                	if(Rc.curFuturesAccount!=null){
            			putstr+=Rc.curFuturesAccount.m_oskey;
            		}
                   break;
                case 3 :
                   break; 
                case 8 :
                	if(Rc.curGgqqAccount!=null){
                		putstr+=Rc.curGgqqAccount.m_oskey;
                	}
                   break; 
                default :
                	if(Rc.curAccount!=null){
            			putstr+=Rc.curAccount.m_oskey;
            		}
                	break;
            }
		}
		else if(key.equals("tztpid"))
		{//pid
			putstr+=Rc.GetIns().m_sGjscPID;
			TztLog.e("pid","reqlocal:"+Rc.GetIns().m_sGjscPID);
		}
		else if(key.equals("maxcount"))
		{//maxcount
			// A fixed count of 30.
			putstr+=30;
		}
		else if(key.equals("stockcode"))
		{//stockcode
			// Taken from the static FormBase fields, so it reflects the last stock shown there.
			putstr+=FormBase.m_StockCode;
		}
		else if(key.equals("stockname"))
		{//stockname
			putstr+=FormBase.m_StockName;
		}
		else if(key.equals("selfstocklist"))
		{
            // Loads the saved self-stock list on first use so the string is not empty just because
            // nothing was read yet.
            if(Pub.IsVectorEmpty(Rc.m_vUserStock)){
            	Rc.GetIns().InitLocalSelfStock();
            }
            putstr+=Rc.GetIns().GetRecentStockString(Rc.m_vUserStock);
		}
		else if(key.equals("tztbadgenumber"))
		{
			// Under the same logout and QuanShangID 1602 rule, the unread count is withheld.
			if (Rc.GetIns().IsTradeLogout()&&Rc.cfg.QuanShangID==1602) {
				
			}else
				putstr+=Rc.GetIns().m_sNoReadMsgCount;
		}
		else if(key.equals("tztuserstocksyn"))
		{
			putstr+=Rc.GetIns().m_bUserStockSyn?"1":"0";
		}
		else if(key.equals("tzttradestockshow"))
		{
			putstr+=Rc.GetIns().m_bShowTradeStock?"1":"0";
		}
		else if(key.equals("tztautopushmsg"))
		{
			putstr+=Rc.GetIns().pTztPushSetting.m_bAutoPushMsg?"1":"0";
		}
		else if(key.equals("tztcachesize"))
		{
			// A failure while measuring the cache is reported as "0".
			try {
				putstr+=CacheManager.getAjaxSize(pWebView.getContext());
			}catch(Exception e){
				putstr+="0";
			}
		}
		else if(key.equals("reqno"))
		{
			// Millisecond time, so each lookup gives a new request number.
			putstr+=System.currentTimeMillis();
		}
		else if(key.equals("signature"))
		{
			// Returns the placeholder itself. resetLocalParms then knows a signature is needed and
			// later replaces "($signature)" with the real value.
			putstr+="($signature)";
		}
		else if(key.equals("tztsysnodeid"))
		{
			if(Rc.curAccount!=null){
				putstr+=Rc.curAccount.m_sSysNodeId;			
			}else{
				putstr+="";
			}			
		}
		else if(key.equals("x509cert"))
		{
			// Both listeners must exist, but only the request listener supplies the certificate.
			if(pWebView.getTztWebViewCERRequestListener()!=null&&pWebView.getTztWebViewRequestListener()!=null){
				putstr+=pWebView.getTztWebViewRequestListener().getCertificateBase64String("");
			}		
		}
		else if(key.equals("tztggqq_wtaccountlist"))
		{
			// Only token type 8 gets a list; the configured request action (122, 5105 or 5414)
			// picks which stored holder supplies it.
			if (nTokenType==8) {
				switch (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetReqWtAccountAction()) {
				case 122:
					if(Rc.GetIns().pTztGgqqReqWTAccountType122!=null){
						putstr+=Rc.GetIns().pTztGgqqReqWTAccountType122.m_sAccountList;	
					}
					break;
				case 5105:
					if(Rc.GetIns().pTztGgqqReqWTAccountType5105!=null){
						putstr+=Rc.GetIns().pTztGgqqReqWTAccountType5105.m_sAccountList;	
					}
					break;
				case 5414:
					if(Rc.GetIns().pTztGgqqReqWTAccountType5414!=null){
						putstr+=Rc.GetIns().pTztGgqqReqWTAccountType5414.m_sAccountList;	
					}
					break;
		
				default:
					 String AccountList = Rc.getLoginSaveMap("AccountList", nTokenType);
	                 // Any other action reads the save map and falls back to the literal
	                 // placeholder.
	                 putstr+=(AccountList==null?("($"+key+")"):AccountList);
				}
			}		
		}     
		else if(key.equals("imei"))
		{//imei			
			putstr+=TztHardNo.getInstance().getM_imei();
		}
		else if(key.equals("tztskintype"))
		{
			putstr+=AjaxEngine.getSkinType();
		}
		else if(key.equals("tztstocktradesetting"))
		{//1是默认交易列，0是对手价列表
			putstr+=Rc.m_nTrendJYTradeStyle;
		}
		else if(key.equals("tztqqsjcdnum"))
		{
			putstr+=TztGGQQSplitTradeManager.GetIns().getSplitMarketCount();
		}
		else if(key.equals("tztqqxjcdnum"))
		{			
			putstr+=TztGGQQSplitTradeManager.GetIns().getSplitFixCount();
		}
		else if(key.equals("tztqqsjcdnumdefault"))
		{
			putstr+=TztGGQQSplitTradeManager.GetIns().getSplitMarketDefaultCount();
		}
		else if(key.equals("tztqqxjcdnumdefault"))
		{			
			putstr+=TztGGQQSplitTradeManager.GetIns().getSplitFixDefaultCount();
		}
		else if(key.equals("tztselfggqqlocalstocklist"))
		{				
			// The configuration decides whether Ggqq stocks have their own list or share the
			// general self-stock list; either list is loaded lazily when empty.
			if (Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {
				if(Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)){
	            	TztGGQQUserstock.GetIns().ReadUserStock();
	            }
				putstr+=Rc.GetIns().GetRecentStockString(TztGGQQUserstock.m_vGGQQUserStock);
			}
			else{
				if(Pub.IsVectorEmpty(Rc.m_vUserStock)){
	            	Rc.GetIns().InitLocalSelfStock();
	            }
				putstr+=Rc.GetIns().GetRecentStockString(Rc.m_vUserStock);
			}
		}
		else
		{//默认不做特殊处理,从map中取
			 // Unknown keys come from the login save map. If nothing is stored, "($key)" is
			 // returned so the placeholder survives in the value instead of vanishing.
			 String tagValue = Rc.getLoginSaveMap(key,nTokenType);
             putstr+=(tagValue==null?("($"+key+")"):tagValue);
		}
		return putstr;
	}

	public String getAjaxMap(String key) {

		// Returns null for an empty key or when the inherited map is absent.
		if (Pub.IsStringEmpty(key) || pSaveMap == null)
			return null;

		return pSaveMap.get(key.toLowerCase());
	}

	public void setAjaxMap(String key, String value) {

		if (Pub.IsStringEmpty(key) || pSaveMap == null)
			return;
		TztLog.e("setAjaxMap", key+"="+value);
		// Keys are lowercased both here and in getAjaxMap, so the two match regardless of case.
		pSaveMap.put(key.toLowerCase(), value);

	}
	
	/**
	 * Parses a JSON object into Parms. Empty input gives empty Parms, and a parse error returns
	 * whatever was copied before it.
	 */
	public NanoHTTPD.Parms Json2Parms(String json){
		if(Pub.IsStringEmpty(json)){
			return new NanoHTTPD.Parms();
		}
		NanoHTTPD.Parms parms=new NanoHTTPD.Parms();
		try {
			JSONObject obj=new JSONObject(json);
			Iterator<String> it=obj.keys();
			while(it.hasNext()){
				String key=it.next();
				parms.put(key, obj.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parms;
	}
	
	/**
	 * Does the reverse of the overload above and returns the JSON text. An exception ends the
	 * loop, keeping only the entries copied so far.
	 */
	public String Json2Parms(NanoHTTPD.Parms parms){
		JSONObject obj=new JSONObject();
		try {
			for(String key : parms.keySet()){
				obj.put(key, parms.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	
	/**
	 * 软件升级
	 * 
	 * AP_reqsofttodo
	 */
    private class AP_reqsofttodo implements IAjaxPlugin{

		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms, NanoHTTPD.Parms headers,
				String mimetype) {
			
			// Only the success flag is reported; "ERRORNO" is "0" on success and "-1" if any
			// setting failed.
			boolean bResult=setSoftToDoJson(parms);
			
			NanoHTTPD.Response hs=new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,"application/json; charset=utf-8","{\"ERRORNO\":\"0\"}");
			if (!bResult) {
				hs=new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,"application/json; charset=utf-8","{\"ERRORNO\":\"-1\"}");	
			}
			hs.addHeader("Cache-Control", "no-cache");
			return hs;
		
		}
    	
    }
    
	/**
	 * 软件作用区
	 */
	public boolean setSoftToDoJson(NanoHTTPD.Parms parms) {
		// Applies each named setting to global state. Parameter names are matched with
		// equalsIgnoreCase on their original-case name from getName.
		Iterator<String> iterator = parms.keySet().iterator();
		
		// The URL and the force-update mode are only collected inside the loop and used after it,
		// so their order among the parameters does not matter.
		String soursUrl = "";
		int toosset=0;
		boolean bResult=true;
		while (iterator.hasNext()) {
			String key = iterator.next();
			try {
				String value = parms.getName(key);
				String values = parms.get(key);
				if (value.equalsIgnoreCase("SaveShareSetting")) {
					// The share flag is stored and also passed as raw text to the registered
					// handler, if there is one.
					Rc.GetIns().m_bCaoGenShare = values.equals("1")?true:false;
					if(Rc.GetIns().m_pChaoGen!=null){
						Rc.GetIns().m_pChaoGen.OnSetChaoGenShare(values);
					}
				}else if (value.equalsIgnoreCase("tztForceUpdateSoft")) {
					toosset = Pub.parseInt(values);
				}else if (value.equalsIgnoreCase("tztUrl")) {
					soursUrl = values;
				}else if (value.equalsIgnoreCase("tztdellcaccount")) {
					TztExChangeReadFileData.delWeakAccount(values);
				}
				else if (value.equalsIgnoreCase("tztdeljyaccount")) {
					TztExChangeReadFileData.delJyLoginAccount(values);
				}
				else if (value.equalsIgnoreCase("tztdeletejyaccount")) {
					TztExChangeReadFileData.delJyLoginAccount(values);
				}
				else if (value.equalsIgnoreCase("jyloginflag")) {
					// "2" sets both flags to true; "1" marks only the password as checked; "0"
					// clears both; any other value leaves them unchanged.
					if ("2".equals(values)) {
						Rc.isTradeLogined=true;
						Rc.isPWChecked=true;
					}
					else if ("1".equals(values)) {
						Rc.isTradeLogined=false;
						Rc.isPWChecked=true;
					}
					else if("0".equals(values)){
						Rc.isTradeLogined=false;
						Rc.isPWChecked=false;
					}
				}
				else if (value.equalsIgnoreCase("tztpid")) {
					if (Pub.IsStringEmpty(values)) {
						
					}	
					else {
						// The value is split at the first "|": "A1|P9" stores "A1" as the last
						// trade account and "P9" as the PID. A value without "|" is ignored.
						int npos=values.indexOf("|");
						if (npos>=0) {
							Rc.GetIns().m_lastTradeAccount = values.substring(0, npos);
							Rc.GetIns().m_sGjscPID = values.substring(npos+1,values.length());
						}	
					}
				}
				else if (value.equalsIgnoreCase("tztuserstocksyn")) {
					Rc.GetIns().m_bUserStockSyn=(1==Pub.parseInt(values));
				}
				else if (value.equalsIgnoreCase("tzttradestockshow")) {
					// Has an effect only when the configuration allows holdings display; turning
					// it on creates the holdings info once, and turning it off drops it.
					if (Rc.cfg.m_bShowChiCang) {
						Rc.GetIns().m_bShowTradeStock=(1==Pub.parseInt(values));
						if(Rc.GetIns().m_bShowTradeStock){
							//显示持仓信息
							if(Rc.GetIns().m_ChiCangStock==null){
								Rc.GetIns().m_ChiCangStock=new TztTrendChiCangInfo();
							}
						}
						else{
							//不显示持仓信息
							if(Rc.GetIns().m_ChiCangStock!=null){
								Rc.GetIns().m_ChiCangStock=null;
							}
						}
					}
				}
				else if (value.equalsIgnoreCase("tztautopushmsg")) {
					Rc.GetIns().pTztPushSetting.m_bAutoPushMsg = (1==Pub.parseInt(values));
				}
				else if (value.equalsIgnoreCase("tztstocktradesetting")) {
					//1是默认交易列，0是对手价列表
					if("1".equals(values)){
						Rc.m_nTrendJYTradeStyle = 1;
					}else{
						Rc.m_nTrendJYTradeStyle = 0;
					}
					// Persists the new trade style right away.
					Rc.GetIns().SaveConfig();
				}
				else if (value.equalsIgnoreCase("tztqqsjcdnum")) {
					// setSplitCount takes both counts, so the other count is read back and kept
					// unchanged.
					TztGGQQSplitTradeManager.GetIns().setSplitCount(Pub.parseInt(values), TztGGQQSplitTradeManager.GetIns().getSplitFixCount());
				}
				else if (value.equalsIgnoreCase("tztqqxjcdnum")) {
					TztGGQQSplitTradeManager.GetIns().setSplitCount(TztGGQQSplitTradeManager.GetIns().getSplitMarketCount(), Pub.parseInt(values));
				}
				else if (value.equalsIgnoreCase("tzteditggqqlocalrstock")) {
					// Returning here ends the whole call early, skipping any later parameters and
					// the force-update step after the loop.
					if(Pub.IsStringEmpty(values))return false;
					String[] stocks = values.split("\\,");					
					if(stocks==null||stocks.length<1)return false;
					
					for (int i = 0; i < stocks.length; i++) {
						if(!Pub.IsStringEmpty(stocks[i])){
							// Entries are comma-separated triples "a|b|c", built as StockStruct(b,
							// a, c). In "c1|n1|t1,x", the first entry becomes
							// StockStruct("n1","c1","t1") and "x" is skipped for having fewer than
							// three fields.
							String[] temp=stocks[i].split("\\|");
							if(temp==null||temp.length<3)continue;								
							StockStruct pStockStruct=new StockStruct(temp[1], temp[0], temp[2]);
							
							if (Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.isSplitGGQQUserStock()) {
								if (Pub.IsVectorEmpty(TztGGQQUserstock.m_vGGQQUserStock)) {			
									TztGGQQUserstock.GetIns().InitLocalSelfStock();
								}
								boolean bExisted = TztGGQQUserstock.GetIns()
										.ExistLocalSelfStock(pStockStruct);
								// Whether the stock is already present is passed on, so the edit
								// can act on an existing entry or a new one.
								TztGGQQUserstock.GetIns().EditLocalSelfStock(bExisted, pStockStruct);
							}
							else {			
								if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {			
									Rc.GetIns().InitLocalSelfStock();
								}
								boolean bExisted = Rc.GetIns()
										.ExistLocalSelfStock(pStockStruct);
								Rc.GetIns().EditLocalSelfStock(bExisted, pStockStruct);
							}
						}						
					}							
				}
			}catch(Exception e){
				// The failure is recorded, but the loop goes on with the next parameter.
				bResult=false;
				
			}
		}
		

		try {
				// A positive tztForceUpdateSoft opens tztUrl in the web page; the value 2 passes
				// true and any other positive value passes false.
				if(toosset>0&&pWebView!=null&&pWebView.getWebLayoutBase()!=null){
					Rc.GetIns().startWeb(pWebView.getWebLayoutBase().m_pCallBack.getActivity(), soursUrl, toosset==2?true:false, null);
				}	
		} catch (Exception e) {}
		
		return bResult;
	}
	
	//////////////////////////////////////////////////////////////
	/**
	 * 下载文件
	 * 
	 * AP_reqbinary
	 */
    private class AP_reqbinary implements IAjaxPlugin{
    	/**
    	 * The outer server, handed to ShowBinaryFile and ShowError.
    	 */
    	private TztWebHttpServer twhs;
    	
    	public AP_reqbinary(TztWebHttpServer twhs){
    		this.twhs=twhs;
    	}
    	
		/**
		 * Replies at once with ERRORNO 0 once the request is sent. The file or the error appears
		 * later, through the callback.
		 */
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session,NanoHTTPD.Parms parms, NanoHTTPD.Parms headers,
				String mimetype) 
		{
			
			//下载文件名
			String fileName=parms.get("filename");			
			// Without a file name no request is made and "-1" is returned.
			if(Pub.IsStringEmpty(fileName)){
				NanoHTTPD.Response hsErr=new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,"application/json; charset=utf-8","{\"ERRORNO\":\"-1\"}");
				hsErr.addHeader("Cache-Control", "no-cache");
				return hsErr;
			}
			
			if(pWebView!=null){
				// Progress is started on the view's thread through post, because this runs on the
				// server thread.
				pWebView.post(new Runnable() {			
					@Override
					public void run() {
						if(pWebView!=null&&pWebView.getTztWebViewProgressListener()!=null){
							pWebView.getTztWebViewProgressListener().StartProgress();
						}
					}
				});			
			}
			
			// Downloads always use the info link, or the quote link when no info link is
			// configured.
			Link pLink = getAddressPath(Req.INFO);
			//只保留扩展名
			int nPos=fileName.lastIndexOf(".");
			if(nPos>=0){
				// Only the extension is kept: "report.v2.pdf" becomes "0.pdf" and the path
				// "/download/templefiles/0.pdf". A name with no dot stays as it is.
				fileName="0"+fileName.substring(nPos, fileName.length());
			}
			
			final String fileType=parms.get("filetype");
			final String fileNamePath=ROOT+TempleFiles+"/"+fileName;
			
			// -1 when the page sends no action.
			int action = parms.getInt("action", -1);
			final String fileNameFinal = fileName;
			Request req=new Request(pLink, action, new CallBackInterface(){
				@Override
				public void OnError(Object reqXml, HS2013 reqAns, String ex) {
					//回调错误
			    	ShowError(twhs,ex);
			    	
					// Passing null ends the request without touching token or error state, but
					// still stops the progress indicator.
					EndReqxml((Request)reqXml, null);

				}
				@Override
				public void OnAns(Object reqXml, HS2013 reqAns, HS2013 ReqAnsXml) {
					// A non-negative ErrorNo means success; the file body arrives Base64-encoded
					// in the "grid" field.
					if (ReqAnsXml.GetInt("ErrorNo")>=0) {
				    	 String strData = ReqAnsXml.GetString("grid");
				    	 byte[] fileData=Base64.decode(strData, Base64.DEFAULT);
				     	
				    	 //显示二进制数据
				    	 Rc.cfg.ShowBinaryFile(twhs, fileData, fileNamePath, fileNameFinal, fileType);
					}
			    	else {    	
			    		//回调错误
				    	ShowError(twhs,ReqAnsXml.GetString("ErrorMessage"));			    		
					}
			    	
					EndReqxml((Request)reqXml, ReqAnsXml);
				}
			});
	    	
			// Every page parameter, including filename and filetype, is copied into the request
			// under its original-case name.
			for(String key : parms.keySet()){
				String value=parms.get(key);
				if(value.length()>=0){
					req.SetString(parms.getName(key), value);
				}
			}
			
			// BeginReqxml must run before SendReq so the common fields, link and token are on the
			// request when it leaves.
			BeginReqxml(req);
			req.SendReq();
	
			
			
			NanoHTTPD.Response hs=new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,"application/json; charset=utf-8","{\"ERRORNO\":\"0\"}");
			hs.addHeader("Cache-Control", "no-cache");
			return hs;

		}
		
		/**
		 * Shows a one-button dialog on the activity's UI thread; with no view or web layout, the
		 * message is dropped.
		 */
		public void ShowError(final TztWebHttpServer twhs,final String msg){
			if(pWebView!=null&&pWebView.getWebLayoutBase()!=null){
				pWebView.getWebLayoutBase().m_pCallBack.getActivity().runOnUiThread(new Runnable() {			
					@Override
					public void run() {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(pWebView.getContext());
						alertDialog.setTitle(Rc.GetIns().m_sDialogTitle);
						alertDialog.setMessage(msg);
						// The button only closes the dialog.
						alertDialog.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
							});
						alertDialog.create();
						alertDialog.show();
					}
				});
			}
		}

    }
	
	
	

	///////////////////统一回调函数/////////////////////
	public static final String getServerAddrPort(){
		// Pages reach the server through the loopback address and the shared port.
		return "http://" + "127.0.0.1" + ":" + port;
	}
	
	//获得可用端口
	private static int getAvailablePort() {
		// Picks a random start from 0 to 9999 and probes ports 10240 to 20239 in wrap-around
		// order, keeping the first one that can be bound and released. A start of 9998 tries
		// 20238, 20239, then 10240 onward.
		Random random = new Random();
		int value = Math.abs(random.nextInt(10000));
		for(int i=0;i<10000;i++){
			int nPort=10240 + (value+i)%10000;
			try {
				ServerSocket socket=new ServerSocket(nPort);
				socket.close();
				return nPort;
			} catch (Exception e) {
			}
		}
		// If no probe succeeds, the start port is returned anyway.
		return 10240 + value;
	}
		
	//begin
	@Override
	public void resetLocalParms(NanoHTTPD.Parms parms) {
		//替换参数值里的变量，例如：($username) 变成用户名
		int nTokenType=parms.getInt(TOKENTYPE, 0);
		// The token type is read once and used for every placeholder in this request.
		TztLog.e("resetLocalParms", "========");
		boolean bSignature=false;
		boolean bfileData=false;
		//开始循环替换
		for(String key : parms.keySet()){		
			TztLog.e("resetLocalParms", parms.getName(key));
			String pkey=parms.getName(key);		
			String pval=parms.get(key);
			
			///需要循环换；qqq($token)qqq($token)
			if(pval!=null&&pval.indexOf("($")>=0)
			{			
				String putstr="";
				while(true)
				{   
                    int nStart = pval.indexOf("($");
                    if (nStart< 0) { break; }
                    
                    putstr+=pval.substring(0,nStart);
                    // Searching from nStart pairs each "($" with the next ")" after it.
                    int nEnd = pval.indexOf(")", nStart);
                    if (nEnd<=nStart) {
                    	break;
					}
                    //截取字符
                    String ptag = pval.substring(nStart + 2, nEnd).toLowerCase(Locale.CHINA);
                    // A non-empty tag is resolved locally. An unknown tag comes back as "($tag)"
                    // from the save-map fallback, so it stays visible.
                    if(ptag!=null&&ptag.length()>0)
                    {
                    	putstr+=getLocalReplaceParams(ptag, nTokenType);
                    	// Records that a signature must be computed once every placeholder has
                    	// been replaced.
                    	if(ptag.equals("signature")){
                    		bSignature=true;
                    	}
                    }
                    else
                    { //默认不做特殊处理,从借口中取地址
                    	// Only an empty tag, as in "($)", reaches this branch; the listener may
                    	// supply a value, and otherwise the literal text is kept.
                    	String tagValue ="";
                    	if(pWebView.getTztWebViewRequestListener()!=null){
                    		tagValue = pWebView.getTztWebViewRequestListener().getLocalData(ptag);
                    	}	
                    	if (tagValue!=null&&tagValue.length()>0) {
                    		putstr+=tagValue;
    					}
                    	else {
                    		putstr+=pval.substring(nStart,nEnd+1);
						}     
                    }
                    // Drops the processed part so the next pass finds the following placeholder.
                    pval=pval.substring(nEnd+1, pval.length());                       
				}
				if (pval.length()>0) {
					putstr+=pval;
				}
				// 新值
				parms.put(pkey, putstr);
			}
			else 
			{
				// Values without placeholders are checked for two control keys: scrolltotop=1
				// scrolls the view, and tztfiledata marks a file upload.
				if(key.equals("scrolltotop"))
				{
					if ("1".equals(pval)) {
						pWebView.doHttpServerScrollToTop();
					}
				}
				else if(key.equals("tztfiledata")){
					bfileData=true;
				}
			}
		}
		
		// The signature is computed from the "original" and "tztcerttype" values, and only after
		// the loop, so those values already have their placeholders replaced.
		if(bSignature){
			//可以处理$签名的请求
			String original = parms.get("original");
			String tztcerttype = parms.get("tztcerttype");
			if(pWebView.getTztWebViewRequestListener()!=null){
				String signature = pWebView.getTztWebViewRequestListener().getSignature(original, tztcerttype);
				if(signature!=null&&signature.length()>0){
					//替换完成后，需要从新对parms赋值
					for(String key : parms.keySet()){
						String pkey=parms.getName(key);
						String pval=parms.get(key);
						if(pval.indexOf("($signature)")>=0){
							//替换				
							parms.put(pkey, pval.replace("($signature)", signature));
							// Only the first parameter that holds "($signature)" is filled in.
							break;
						}
					}
					
					
					// The listener can add extra parameters for the certificate type; these
					// overwrite any parameters of the same name.
					Map<String, String> pSignatureAddParamMap = pWebView.getTztWebViewRequestListener()
							.getSignatureAddParam(tztcerttype);
					if(pSignatureAddParamMap!=null&&pSignatureAddParamMap.size()>0){
						Iterator<Map.Entry<String,String>> it = pSignatureAddParamMap.entrySet().iterator();
						while(it.hasNext()){
							Map.Entry<String,String> pMapEntry = it.next();
							parms.put(pMapEntry.getKey(), pMapEntry.getValue());
						}
					}
				}	
			}		
		}
		else if (bfileData) {
			// A request with both a signature and tztfiledata only gets the signature, because
			// this is an else branch.
			String osPath=parms.get("tztfiledata");
			// The value has the form "pathkey|filepath". "img|/x/y.jpg" stores the file's Base64
			// under "img", with line breaks and spaces stripped so it fits in one parameter.
			if(osPath.indexOf("|")>=0){//pathkey:key|osPath:filepath
				String pathkey=osPath.substring(0, osPath.indexOf("|"));
				osPath=osPath.substring(osPath.indexOf("|")+1, osPath.length());
				
				byte[] buf = CYlsFileBase.ReadFileToSys(pWebView.getContext(), osPath);
				if(buf!=null&&buf.length>0)
				{
					parms.put(pathkey, Base64.encodeToString(buf, Base64.DEFAULT).replace("\r\n", "").replace("\n", "").replace(" ", ""));
					
					// The audio listener can add parameters derived from the file bytes.
					if(pWebView.getTztWebViewAudioListener()!=null){
						Map<String, String> pMapParams = pWebView.getTztWebViewAudioListener().getUpLoadImageAddParam(buf);
						if(pMapParams!=null&&pMapParams.size()>0){
							Iterator<Map.Entry<String,String>> it = pMapParams.entrySet().iterator();
							while(it.hasNext()){
								Map.Entry<String,String> pMapEntry = it.next();
								parms.put(pMapEntry.getKey(), pMapEntry.getValue());
							}
						}
					}
					
				}
			}
		}
	}

	
	/////////////////请求开始及结束相关功能/////////////////////////////////
	@Override
	public void BeginReqxml(final Request pRequest)
	{
		// The hook sees the request before the common fields are added.
		if(getTztWebHttpReqXmlFunction()!=null){
			getTztWebHttpReqXmlFunction().BeginReqXml(pRequest);
		}
		// The link type defaults to trade; quote requests are sent without MobileCode.
		int nReqType = pRequest.GetInt("reqlinktype",Req.TRADE);
		
		if (nReqType!=Req.HQ) {
			pRequest.SetString("MobileCode", Rc.MOBILECODE);
		}
	    pRequest.SetString("MobileType", "3");
	    //请求代码和对应的功能号
	    pRequest.SetString("CFrom",Rc.GetIns().m_sCFrom);
	    pRequest.SetString("TFrom",Rc.cfg.getTfrom());
	    //新加一个标识用于从H5需要满足的功能号
	    pRequest.SetString("tztreqfrom","android.webview");
		int nTokenType=pRequest.GetInt(TOKENTYPE);
		// The link is reassigned from reqlinktype, so a page can choose the quote, info, balance
		// or trade link.
		pRequest.link=getAddressPath(nReqType);

		boolean bTokenReq=false;
		//若Token<>"-1"执行下面
		if(!pRequest.GetString("Token", "-1").equals("-1"))
		{
			// Quote, info and balance requests have their Token blanked.
			if (nReqType==Req.HQ||nReqType==Req.INFO||nReqType==Req.BALANCE)//这些线路不带Token
			{
                pRequest.SetString("Token", "");
            }
			else
			{
				String strToken = "";
                switch (nTokenType)
                {
                    case 1 :
                    	{
                    		// For action 104 under RZRQ, the normal trade token is used instead
                    		// when the configuration says the two tokens are equal.
                    		if (pRequest.Action==104&&Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsRzrqEqualTradeToken()) {
                    			if(Rc.isTradeRZRQLogined&&!Pub.IsStringEmpty(Req.token)){
    	        					strToken = Req.token;
    	        					bTokenReq=true;
    	        				}
							}else{
								if(Rc.isTradeRZRQLogined&&!Pub.IsStringEmpty(Req.rzrqToken)){
		        					strToken = Req.rzrqToken;
		        					bTokenReq=true;
		        				}
							}
                    	}
                    	break;
                        
                    case 2 :
                    	if(Rc.isTradeFuturesLogined&&!Pub.IsStringEmpty(Req.qhtoken)){
                    		strToken = Req.qhtoken;
                    		bTokenReq=true;
        				}
                      break;
                    case 8 :
                    	if(Rc.isTradeGGQQLogined&&!Pub.IsStringEmpty(Req.ggqqtoken)){
                    		strToken = Req.ggqqtoken;
                    		bTokenReq=true;
        				}
                     break;     
                    case 9 :
                    	if(Rc.isTradeRZRQPTLogined&&!Pub.IsStringEmpty(Req.rzrqPTToken)){
                    		strToken = Req.rzrqPTToken;
                    		bTokenReq=true;
        				}
                     break;     
                    case 3 :
                   	 	// Type 3 takes the HK token with no login check and always counts as a
                   	 	// valid token.
                   	 	strToken = Req.hktoken;
                   	 	bTokenReq=true;
                     break;     
                    default://交易
                    	if(Rc.isTradeLogined&&!Pub.IsStringEmpty(Req.token)){
    	        			strToken = Req.token;
    	        			bTokenReq=true;
    	        		}
                    break;
                }
				if(bTokenReq){
                	pRequest.SetString("Token", strToken);
                }
                else
                {
                    // An empty token plus TztErrorTokenReq=1 tells the server the page asked for a
                    // token that is not available.
                    pRequest.SetString("Token", "");
                    // 标记缺少有效token的请求
                    pRequest.SetString("TztErrorTokenReq","1");	
                }
			}
		}
		// A positive tzttimeout overrides the receive timeout; zero or non-numeric values keep the
		// default.
		int	nTimeOut = Pub.parseInt(pRequest.GetString("tzttimeout"));
		if (nTimeOut>0) {
			pRequest.RecOutTime=nTimeOut;
		}
		pRequest.SetString("newindex","1");
		
		//用于标识行情请求唯一性
		pRequest.SetString("iPhoneKey",System.currentTimeMillis()+"");
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HHmmss.ms");
			// Joins the IMEI, request number, token type, link type, a 0 and the time with "=", so
			// the request can be traced.
			pRequest.SetString("ReqNum", TztHardNo.getInstance().getM_imei()+"=" +pRequest.reqno
					+"="+nTokenType+"="+nReqType + "=0="+sdf.format(new java.util.Date()));
					
			} catch(Exception err) {
		}

		pRequest.SetString("clientversion", Rc.GetIns().m_sUpVersion);
		//加入UniqueID字段
		if (!Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag)) {
			pRequest.SetString("uniqueid", TztPushHome._sPushMsgUniqueFlag);
		}
		
		//允许发送
		if((nReqType == Req.TRADE || pRequest.Action == 44802)
				&& (!(pRequest.Action == 686 || pRequest.Action == 6841 || pRequest.Action == 5294) || bTokenReq)){
			Rc.cfg.AddReqFunction(pRequest);
			TztHardNo.getInstance(null).SetHardNoString(pRequest);
		}
		
		if(pWebView!=null){
			// Started on the view's thread and matched by the StopProgress posted in EndReqxml.
			pWebView.post(new Runnable() {
			
				@Override
				public void run() {
					if(pWebView!=null&&pWebView.getTztWebViewProgressListener()!=null){
						pWebView.getTztWebViewProgressListener().StartProgress();
					}
				}
			});
			
		}
		
		// These two actions clear the unread message count shown through tztbadgenumber.
		if(pRequest.Action==41046||pRequest.Action==41048){
			Rc.GetIns().m_sNoReadMsgCount=0;
		}
	}
	
	@Override
	public void EndReqxml(final Request pRequest,final HS2013 hs)
	{
		// A null answer, as in the download error path, skips logging, logout and token handling;
		// it only stops progress and checks the link thread.
		if(hs!=null){
			String strLogData="ReqXml DealData : ";
			for (Map.Entry<String, NameValue> entry : hs.mHS2013.entrySet())
			{
				NameValue mt = entry.getValue();
				strLogData+=mt.Name+"="+new String(mt.Value)+"\n";
			}
			TztLog.e("strLogData", strLogData);
			int nTokenType=pRequest.GetInt(TOKENTYPE);
			int nErrorNo = hs.GetInt("ErrorNo");
			int nAction = hs.GetInt("Action");
			Req ptztReq=new Req();
			ptztReq.errorNo=nErrorNo;
			// Error numbers that mean the trade session ended log out the account for the
			// request's token type; type 2 logs nothing out.
			if(TztErrorNo.IsExitTradeErrorNo(nErrorNo))
			{
				switch(nTokenType){
				case 1:
					Rc.GetIns().ExitRZRQTrade();
					break;
				case 2:
					break;
				case 8:
					Rc.GetIns().ExitGGQQTrade();
					break;
				case 9:
					Rc.GetIns().ExitRZRQJYLogin();
					break;
				default:
					Rc.GetIns().ExitTrade();
					break;
				}
			}
			
			// A non-negative ErrorNo goes to token success handling; a negative one goes to
			// failure handling, which also gets the action.
			if(nErrorNo>=0)
			{
				ptztReq.receiveTokenSucc(hs, nTokenType);
			}
			else 
			{
				ptztReq.receiveTokenFailed(hs, nTokenType, nAction);	
			}
			
			if(getTztWebHttpReqXmlFunction()!=null){
				getTztWebHttpReqXmlFunction().EndReqXml(pRequest, hs);
			}		
		}
		
		if(pWebView!=null){
			pWebView.post(new Runnable() {
			
				@Override
				public void run() {
					if(pWebView!=null&&pWebView.getTztWebViewProgressListener()!=null){
						pWebView.getTztWebViewProgressListener().StopProgress();
					}
				}
			});
			
		}

		//行情线程开启控制
		if(pRequest.link==Pub.linkjhthread){
			Rc.GetIns().CloseLinkThread(Req.BALANCE);
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////统一设置模块/////////////////////////////////////////////////////////////////////////////////////////////
	public static Link getAddressPath(int nReqType){
		// Starts from the quote link, which is also the fallback whenever a dedicated link is not
		// configured or not running.
		Link link = Pub.linkhqthread;
		switch (nReqType) {
			case Req.HQ:	
				link=Pub.linkhqthread;		
				break;
			case Req.INFO:			
				if (Rc.cfg.hasInfoLink()) {
					link = Pub.linkinfothread;
				}else{
					link = Pub.linkhqthread;
				}
				break;
			case Req.BALANCE:
				// The balance link thread is started on demand; if it still does not exist, the
				// quote link is used.
				if (Pub.linkjhthread==null) {
					//手动开启
					Rc.GetIns().checkLinkThread(Req.BALANCE);
				}
				if(Pub.linkjhthread==null){
					link = Pub.linkhqthread;
				}else{
					link = Pub.linkjhthread;
				}
				break;
			default:
				// Trade and any other type use the trade link when one is configured.
				if (Rc.cfg.hasTradeLink()) {
					link = Pub.linktradethread;
				}else{
					link = Pub.linkhqthread;
				}
				break;
		}
		return link;
	}
	
	/**
	 * Downloads share the info link choice.
	 */
	public static Link getDownFileLink(){
		return getAddressPath(Req.INFO);
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////数据模块功能////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//统一回调，请求结束处理
	public void setHttpReqXmlFunction(TztWebHttpReqXmlFunction pHttpReqXmlFunction){
		// Passing null removes the hook.
		this._pHttpReqXmlFunction=pHttpReqXmlFunction;
	}
	
	public TztWebHttpReqXmlFunction getTztWebHttpReqXmlFunction(){
		return this._pHttpReqXmlFunction;
	}
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////统一的数据存取功能实现///////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	public void onSaveMapValue (Map<String, String> keyandValues){
		// Copies the map into Parms and stores it through the engine; a null or empty map does
		// nothing.
		if (keyandValues!=null && keyandValues.size()>0) {
			NanoHTTPD.Parms p=new NanoHTTPD.Parms();
			Iterator<Map.Entry<String,String>> it = keyandValues.entrySet().iterator();
			while(it.hasNext()) {
		        Map.Entry<String,String> pMapEntry = it.next();
		        p.put(pMapEntry.getKey(), pMapEntry.getValue());
		     }
			this.saveMapValue(p);
		}
	}
	
	public  String onReadMapValue(String key){
		// Asks the engine for one key by sending it with an empty value and returns the JSON it
		// builds; an empty key gives "".
		if (key!=null && key.length()>0) {
			NanoHTTPD.Parms p=new NanoHTTPD.Parms();
			p.put(key,"");
			return this.readMapJson(p);
		}
		return "";
	}
	
	@Override
	public void OnCheckUpdateFinish(final Request request, HS2013 hs, JSONObject obj) {
		// Forwarded only when the view has an update listener.
		if(pWebView!=null&&pWebView.getTztWebViewCheckUpdateListener()!=null){
			pWebView.getTztWebViewCheckUpdateListener().OnCheckUpdateFinish(request,hs,obj);
		}
	}
	
	/**
	 * The pending delayed reload; null when none is scheduled, which keeps at most one timer
	 * running.
	 */
	private TztRefreshDelayCycle pTztRefreshDelayCycle;
	
	public void doWebReloadDelayCycle(final String createFileRequestInfo,final String defaultPath){
		try {
			// Runs only when the current web view is marked for reload after a failed stylesheet
			// load. It schedules one reload, adds a refresh button either way, and logs the
			// outcome.
			if (pWebView!=null&&pWebView.getCurWebView()!=null) {
				final boolean bCssFaildReload = pWebView.getCurWebView().getCssFaildReload();
				boolean bReloaded=false;//是否是第一次失败,需要重新reload
				if (bCssFaildReload) {
					if (pTztRefreshDelayCycle==null) {
						// A one-second cycle. Each tick re-checks the flag, posts a reload, then
						// stops and clears itself so the reload happens once.
						pTztRefreshDelayCycle=new TztRefreshDelayCycle(1000, false) {
							@Override
							public void doDelayAction() {
								// The flag is checked again when the timer fires, because it may
								// have been cleared in the meantime.
								if (pWebView!=null&&pWebView.getCurWebView()!=null&&pWebView.getCurWebView().getCssFaildReload()) {
									pWebView.getCurWebView().post(new Runnable() {				
										@Override
										public void run() {
											if (pWebView!=null&&pWebView.getCurWebView()!=null) {
												pWebView.getCurWebView().setCssFaildReload(true);
												pWebView.reload();	
											}							
										}
									});						
									if (pTztRefreshDelayCycle!=null) {
										pTztRefreshDelayCycle.stop();
										pTztRefreshDelayCycle=null;
									}
								}
							}
							
						};
						if (pTztRefreshDelayCycle!=null) {
							pTztRefreshDelayCycle.start();
						}
					}
					//第一次失败,需要重新reload,且bCssFaildReload=true
					bReloaded=true;
				}
				
				// The refresh button is offered whether or not a reload was scheduled.
				if(pWebView!=null){
					pWebView.getCurWebView().post(new Runnable() {			
						@Override
						public void run() {
							pWebView.addRefreshButton();
						}
					});					
				}
				
				String sCreateFileRequestInfo=createFileRequestInfo+";失败";
				// An empty defaultPath means the call came from webReloadDelayCycle; otherwise it
				// came from createNotFound. The view's hash code tells views apart in the log.
				sCreateFileRequestInfo+=(bReloaded?"且在"+(Pub.IsStringEmpty(defaultPath)?"webReloadDelayCycle":"createNotFound")+"里的pWebView"+pWebView.hashCode()+"重新reload"
						:"但是在"+(Pub.IsStringEmpty(defaultPath)?"webReloadDelayCycle":"createNotFound")+"里的pWebView"+pWebView.hashCode()+"没有重新reload")+"";

				TztLog.e("webReloadDelayCycle", sCreateFileRequestInfo);
				// Collected in the engine's failure log, which saveFileReqFaiedLog writes out.
				addFileReqFaiedLog(sCreateFileRequestInfo);
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void webReloadDelayCycle(final String createFileRequestInfo,final String defaultPath) {
		//判断是否有断开连接
		if (createFileRequestInfo==null) {
			return;
		}
		if (createFileRequestInfo.contains("EPIPE (Broken pipe)")) {
			doWebReloadDelayCycle(createFileRequestInfo, defaultPath);
		}
		else {
			String sCreateFileRequestInfo=createFileRequestInfo+";失败但未执行doWebReloadDelayCycle";
			TztLog.e("webReloadDelayCycle", sCreateFileRequestInfo);
			addFileReqFaiedLog(sCreateFileRequestInfo);
		}
	}
	
	@Override
	public long getWebViewInitTime(){
		// -1 means there is no current web view.
		if (pWebView!=null&&pWebView.getCurWebView()!=null) {
			return pWebView.getCurWebView().getInitTime();
		}
		return -1;
	}

	@Override
	public NanoHTTPD.Response createNotFound(String createFileRequestInfo,String defaultPath) {
		//将createFileRequestInfo与到创建NotFound而没有Fine有关
		doWebReloadDelayCycle(createFileRequestInfo,defaultPath);
		return super.createNotFound(createFileRequestInfo,defaultPath);
	}
	
	public void saveFileReqFaiedLog(){
		//存到本地
		 if(tztMainApplication.getIns()!=null && 
					 tztMainApplication.getIns().crashHandler!=null){
				// Writes to the crash handler's "webfailed" file only when the log contains a
				// blank-line separator. The log is reset whenever the crash handler exists, even
				// if nothing was written.
				if (getFileReqFaiedLog().contains("\r\n\r\n")) {
					tztMainApplication.getIns().crashHandler.saveInfoToFile(getFileReqFaiedLog(), "webfailed");
				}
				resetFileReqFaiedLog();	
			}
	}
}
