package com.zalravel.android.simple.base;

import TztAjaxEngine.AjaxEngine;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Image;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqView;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.List;

public class Rc {
	
	public static Config cfg;
	/**
	 * GetConfig compares this with the saved "presaveversion" to decide whether the stored skin
	 * type still applies.
	 */
	public static String version = "[20231220]001";
	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static String PASSWORD = "";
	public static boolean isPWChecked = false;
	public static boolean isWebUpVersionChecked = false;
	public static int m_nTrendJYTradeStyle = 0;
	
	public String m_RzrqAutoLoginTime;					//融资融券自动登录时间
	public String m_TradeAutoLoginTime;					//交易自动登录时间
	public boolean m_bSaveCompw;
	
	public int m_nCanvasHeight;							//屏幕高度
	public int m_nCanvasWidth;
	
	public String[][] m_nKIndicate;
	public String[][] m_nKLineOrder;
	public String[][] m_nTechindicate;
	public TztWebHttpServer m_pHttpServer;
	public String m_sPreSaveVersion;
	public boolean m_bAutoLogin;
	public boolean m_bUserStockSyn;
	public boolean m_bShowTradeStock;
	public boolean m_bHQRefresh;
	public int m_nHQRefreshTime;
	public int m_nKlineFuquan;
	public int m_nKlineShowJunXian;
	public int m_nKlineIndicate;
	public int m_nRunCount;
	public String m_sAreaIndex;
	public String m_sDepartIndex;
	public boolean m_bTradeLogout;
	public String m_lastTradeAccount;
	public String m_lastTradeCompw;
	public String m_lastTradeGgqqAccount;
	public String m_lastTradeRZRQAccount;
	public String m_lastTradeFuturesAccount;
	public String m_sAllAccount;
	public String m_sAllRZRQAccount;
	public boolean m_bSaveTradeAccount;
	public boolean m_bSaveTradeGgqqAccount;
	public boolean m_bSaveTradeRZRQAccount;
	public boolean m_bSaveTradeFuturesAccount;
	public String m_sActiveSMSInfo;
	public boolean m_nTopSplitTrendVisable;
	public boolean m_bDoTradeAutoLoginTime;
	public boolean m_bDoRzrqAutoLoginTime;
	public int m_sNoReadMsgCount;
	public String m_sLogVolume;
	public String m_sInputAjaxUrl;
	public boolean m_bCaoGenShare;
	public boolean m_bShowCaoGenCheDanKLine;
	public String m_sGjscPID;
	public boolean m_bNeedClearRecent;
	
	/**
	 * 初使化应用程序使用的图片统一接口
	 */
	public void initSysImage()
	{
		// The longer side is used so the bars cover the width in either orientation.
		int nWidth = Math.max(GetCanvasWidth(), GetCanvasHeight());
		// On phones both bars are rescaled to the title height, while other devices use the sized
		// Image constructor.
		if (cfg.IsPhone) {
			Bitmap bitmap = new Image(Pub.getApplication(), Pub.getDrawabelID(Pub.getApplication(), "tzt_titlebarbg")).bitmap;
			Image img = new Image(bitmap);
			img.transImage(nWidth, getTitleHeight());
		    Pub.TitleBgImg = img;
		    
		    Bitmap bitmap2 = new Image(Pub.getApplication(), Pub.getDrawabelID(Pub.getApplication(), "tzt_toolbarbg")).bitmap;
		    Image img1 = new Image(bitmap2);
		    img1.transImage(nWidth, getTitleHeight());
		    Pub.ToolBgImg = img1;
		} else {
			Pub.TitleBgImg = new Image(Pub.getApplication(), Pub.getDrawabelID(Pub.getApplication(), "tzt_titlebarbg"), 2, getTitleHeight());
			Pub.ToolBgImg = new Image(Pub.getApplication(), Pub.getDrawabelID(Pub.getApplication(), "tzt_toolbarbg"), 100, getToolHeight());
		}
		
		// Used as the icon edge, so a title height of 80 gives 40 by 40 spans.
		int nLeftPos = getTitleHeight() / 2;
	   
	    // A span is built only when its drawable exists, and otherwise the Pub field keeps its
	    // previous value.
	    if (Pub.getDrawabelID(Pub.getApplication(), "tzt_tradetype_titleimage_rzrq") > 0)
	    	Pub.TztTitleSpanRZRQ =new ImageSpan(initImageSpan("tzt_tradetype_titleimage_rzrq",nLeftPos), 0);
	    if (Pub.getDrawabelID(Pub.getApplication(), "tzt_tradetype_titleimage_hk") > 0)
	    	Pub.TztTitleSpanHK =new ImageSpan(initImageSpan("tzt_tradetype_titleimage_hk",nLeftPos), 0);
	    if (Pub.getDrawabelID(Pub.getApplication(), "tzt_tradetype_titleimage_qh") > 0)
	    	Pub.TztTitleSpanQH=new ImageSpan(initImageSpan("tzt_tradetype_titleimage_qh",nLeftPos), 0);
	    if (Pub.getDrawabelID(Pub.getApplication(), "tzt_tradetype_titleimage_ggqq") > 0)
	    	Pub.TztTitleSpanGGQQ =new ImageSpan(initImageSpan("tzt_tradetype_titleimage_ggqq",nLeftPos), 0);
	}
	
	/**
	 * 获取图片
	 */
	public Drawable initImageSpan(String sName,int nSize)
	{
		// Returns null when the resource is missing, which is why callers test the ID first.
		int nID = Pub.getDrawabelID(Pub.getApplication(), sName);
		Drawable drawable = null;
		if (nID > 0)
		{
			drawable = Pub.getApplication().getResources().getDrawable(nID);
			drawable.setBounds(0,0,nSize,nSize);
		}
		return drawable;
	}
	
	/**
	 * 判断服务是否启动
	 */
	public  boolean isServiceRunning(Context context,String ServiceName) { 
		try
		{
			ActivityManager am = (ActivityManager) context 
	        .getSystemService(Context.ACTIVITY_SERVICE);
	
			// Only the first 100 running services are examined, so a service beyond that count
			// reports false.
			List<ActivityManager.RunningServiceInfo> runServiceList = am.getRunningServices(100);
			if (runServiceList.size() <= 0)
				return false;
			for (int i = 0; i<runServiceList.size(); i++) 
			{ 
				// The match is an exact, case-sensitive compare against the full class name.
				if (runServiceList.get(i).service.getClassName().equals(ServiceName)) 
		            return true; 
		    }
		}
		catch(SecurityException e)
		{
			e.printStackTrace();
		}
		return false; 
	} 
	
	/**
	 * 开启HTTP服务
	 */
	public void startHttpServer()
	{
		// The server is created at most once per Rc instance while the field stays non-null.
		if (m_pHttpServer == null)
		{	
			try
			{
				m_pHttpServer = new TztWebHttpServer(null,bPackageWithProguard());
				m_pHttpServer.checkUpdate(true);
				m_pHttpServer.start();
				
				// Set only after start() returns without throwing.
				isWebUpVersionChecked = true;
	            
				// Extra headers are switched off only when a config exists and its web view
				// settings say they are unsupported; otherwise the server's own setting stands.
				if (cfg!= null && !cfg.pHqAttrSet.pTztHqAttrSetAjaxEngineWebView.IsSupportAdditionalHttpHeaders())
					m_pHttpServer.setSupportAdditionalHttpHeaders(false);
			}
			catch(Exception e)
			{
				TztLog.e("NanoHTTPD",TztLog.getStackTraceString(e));
			}
		}
	}
	
	/**
	 * 检查锁屏密码
	 */
	public  void AutoLogin(CanvasInterface canvas) 
	{
		// Does nothing once the lock password has been checked.
		if (!isPWChecked)
		{
			// Loads the mobile code first, because the auto-login test below needs it.
			if (Pub.IsStringEmpty(MOBILECODE))
			{
				GetMobilePass(Pub.getApplication());
			}
			
			// Only phone layouts that are LayoutBase or GgqqView take part, and other canvases are
			// left unchanged.
			if ((cfg.IsPhone && canvas instanceof LayoutBase) || (cfg.IsPhone && canvas instanceof GgqqView))
	        {
				// Auto-login needs the flag and a mobile code, plus either password-free login or
				// a stored check key or password.
				if (m_bAutoLogin && !Pub.IsStringEmpty(MOBILECODE) && (TztQuanShangIDCheck.IsLoginWithoutPWD() || (!TztQuanShangIDCheck.IsLoginWithoutPWD() && (!Pub.IsStringEmpty(CHECKKEY) || !Pub.IsStringEmpty(PASSWORD)))))
				{
					// Both view types expose m_pCallBack, and the page is created through it
					// rather than by switching pages.
					tztRelativeLayout.RootContainerCallBack pCallBack = (canvas instanceof GgqqView) ? ((GgqqView)canvas).m_pCallBack : ((LayoutBase)canvas).m_pCallBack;
					pCallBack.getPageManager().createPage(pCallBack.getActivity(), pCallBack, 2001, new CRect(), false, false);
	        		canvas.setTitle();
				}
				else
				{
					// Without stored credentials the canvas switches to the same page, passing
					// true.
					canvas.ChangePage(2001, true);
				}
	        }
		}
	}
	
	/**
	 * 保存参数
	 */
	public  void SaveConfig() 
	{ 
		try
		{
			// If reopening with true throws, the handle opened with false is still used for the
			// write below.
			CYlsFileBase pIni = new CYlsFileBase(8,false);
			try {
			    pIni = new CYlsFileBase(8,true);
			}catch (Exception e) {
    		}
			
			
			String temp = "";
			temp += "runcount=" + m_nRunCount +"\r\n";
			temp += "autologin=" + (m_bAutoLogin ? 1 : 0) +"\r\n";
			temp += "savetradeaccount=" + (m_bSaveTradeAccount ? 1 : 0) +"\r\n";
			// Account entries are written only while their save flag is set. Reading a missing key
			// gives "", so turning a flag off clears that account after the next load.
			if (m_bSaveTradeAccount)
			{
				temp += "lasttradeaccount=" + m_lastTradeAccount +"\r\n";
			}
			temp += "savecompw=" + (m_bSaveCompw ? 1 : 0) +"\r\n";
			// The password entry also needs a non-empty value, so an empty one is never stored.
			if(m_bSaveCompw && !Pub.IsStringEmpty(m_lastTradeCompw)){
				temp += "lasttradeacompw=" + m_lastTradeCompw +"\r\n";
			}
			temp += "savetraderzrqaccount=" + (m_bSaveTradeRZRQAccount ? 1 : 0) +"\r\n";
			if (m_bSaveTradeRZRQAccount)
			{
				temp += "lasttraderzrqaccount=" + m_lastTradeRZRQAccount +"\r\n";
			}
			
			temp += "savetradeggqqaccount=" + (m_bSaveTradeGgqqAccount ? 1 : 0) +"\r\n";
			if (m_bSaveTradeGgqqAccount)
			{
				temp += "lasttradeggqqaccount=" + m_lastTradeGgqqAccount +"\r\n";
			}
			
			temp += "istradelogout=" + (m_bTradeLogout ? 1 : 0) +"\r\n";
			temp += "jiaoyizhanghaoaccout=" + m_sAllAccount +"\r\n";
			
			//期货
			if (m_bSaveTradeFuturesAccount)
			{
				temp += "lasttradefuturesaccount=" + m_lastTradeFuturesAccount +"\r\n";
			}
			temp += "jiaoyizhanghaoaccout=" + m_sAllAccount +"\r\n";
			
			temp += "areaindex=" + m_sAreaIndex +"\r\n";
			temp += "departindex=" + m_sDepartIndex +"\r\n";

			
			temp += "jiaoyizhanghaorzrqaccout=" + m_sAllRZRQAccount +"\r\n";
			
			temp += "hqrefresh=" + (m_bHQRefresh ? 1 : 0) +"\r\n";
			temp += "hqrefreshtime=" + m_nHQRefreshTime +"\r\n";
			temp += "klinefuquan=" + m_nKlineFuquan +"\r\n";
			temp += "klineIndicate=" + m_nKlineIndicate +"\r\n";
			//技术指标k参数1
			temp += "techsetindicate=";
			// When never loaded, the defaults are written so the entry is never left empty.
			if (m_nKIndicate == null)
			{
				m_nKIndicate = Pub.SplitStr2Array(getMapValue().get("techsetindicate",8));
			}
			// Rows are joined by "|" and cells by ",", and every row ends with "|". For example
			// {{"5","10"},{"20"}} is written as "5,10|20|", the form Pub.SplitStr2Array reads
			// back.
			for (int i = 0; i<m_nKIndicate.length;i++)
			{	
				for(int j = 0;j<m_nKIndicate[i].length-1;j++)
				{
					temp += m_nKIndicate[i][j] + ",";
				}
				temp += m_nKIndicate[i][m_nKIndicate[i].length-1] + "|";
			}
			temp += "\r\n";
			//分时k线指标设置
			temp += "tztklinesettingszhibiao=";
			if (m_nKLineOrder == null)
			{
				m_nKLineOrder = Pub.SplitStr2Array(getMapValue().get("tztklinesettingszhibiao",8));
			}
			for (int i = 0; i<m_nKLineOrder.length;i++)
			{	
				for(int j = 0;j<m_nKLineOrder[i].length-1;j++)
				{
					temp += m_nKLineOrder[i][j] + ",";
				}
				temp += m_nKLineOrder[i][m_nKLineOrder[i].length-1] + "|";
			}
			temp += "\r\n";
			//技术指标k参数2
			temp += "techindicate=";
			if (m_nTechindicate == null)
			{
				m_nTechindicate = Pub.SplitStr2Array(getMapValue().get("techindicate",8));
			}
			for (int i = 0; i<m_nTechindicate.length;i++)
			{	
				for(int j = 0;j<m_nTechindicate[i].length-1;j++)
				{
					temp += m_nTechindicate[i][j] + ",";
				}
				temp += m_nTechindicate[i][m_nTechindicate[i].length-1] + "|";
			}
			temp += "\r\n";
			
			temp += "showkline=" + m_nKlineShowJunXian +"\r\n";
			// Negative counts are stored as 0.
			temp += "noreadmsgcount=" + (m_sNoReadMsgCount < 0 ? 0 : m_sNoReadMsgCount) +"\r\n";//最新未读消息条数
			temp += "activesmsinfo=" + m_sActiveSMSInfo +"\r\n";//最新信息
			temp += "caogenshare=" + (m_bCaoGenShare ? 1 : 0) +"\r\n";//草根炒股分享
			temp += "showcaogenchedankline=" + (m_bShowCaoGenCheDanKLine ? 1 : 0) +"\r\n";//草根炒股上撤单点
			temp += "inputajaxurl=" + m_sInputAjaxUrl +"\r\n";
			temp += "presaveversion=" + m_sPreSaveVersion +"\r\n";
			temp += "skintype=" + AjaxEngine.getSkinType() +"\r\n";
			temp += "topsplittrendvisable=" + (m_nTopSplitTrendVisable ? 1 : 0) +"\r\n";
			temp += "userstocksyn=" + (m_bUserStockSyn ? 1 : 0) +"\r\n";
			temp += "showtradestock=" + (m_bShowTradeStock ? 1 : 0) +"\r\n";
			
			temp += "pid=" + m_sGjscPID +"\r\n";
			temp += "doautologintime=" + (m_bDoTradeAutoLoginTime ? 1 : 0) +"\r\n";
			temp += "autologintime=" + m_TradeAutoLoginTime +"\r\n";
			temp += "dorzrqautologintime=" + (m_bDoRzrqAutoLoginTime ? 1 : 0) +"\r\n";
			temp += "autorzrqlogintime=" + m_RzrqAutoLoginTime +"\r\n";
			//写入日志所占空间大小
			temp += "logvolume=" + m_sLogVolume + "\r\n";
			
			temp += "canvaswidth=" + m_nCanvasWidth + "\r\n";
			temp += "canvasheight=" + m_nCanvasHeight + "\r\n";

			temp += "trendjytradestyle=" + m_nTrendJYTradeStyle + "\r\n";
			// The saved value is inverted on load: GetConfig sets m_bNeedClearRecent to true only
			// when "clearrecent" is empty or missing. So a true flag saves "123" and reads back
			// false, and a false flag reads back true.
			if(m_bNeedClearRecent == true){
				temp += "clearrecent=" + 123 + "\r\n";
			}else{
				temp += "clearrecent=" + "" + "\r\n";
			}
			TztLog.e("price", "saveconfig:"+m_sGjscPID);
			
			pIni.wrireBytes(temp.getBytes());
			pIni.close();
		}
		catch(Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
	}
	
	
	/**
	 * 读取配置文件
	 */
	public  void GetConfig() 
	{
		try
		{	
			String	value = "";
			
			CYlsFileBase tztFile = new CYlsFileBase(8,false);
			byte[] src = tztFile.readBytes();
			tztFile.close();
			if (src != null && src.length > 0)
			{	
				value = new String(src);
				if (Pub.IsStringEmpty(value))
				{
					return;
				}

				// Any "USE" value other than "" or "-1" marks the file as unusable. It is deleted
				// and recreated, and every field keeps its current value.
				boolean bBadConfig = !GetStringValueByName(value, "USE", "").equals("")&&!GetStringValueByName(value, "USE", "").equals("-1");
				if(bBadConfig)
				{
					tztFile.fileDeleteAndNewCreate();
				}
				else
				{
					m_nRunCount = GetIntValueByName(value, "runcount",m_nRunCount);
					m_bAutoLogin = GetBooleanValueByName(value, "autologin");
					m_lastTradeAccount = GetStringValueByName(value, "lasttradeaccount","");
					m_lastTradeRZRQAccount= GetStringValueByName(value, "lasttraderzrqaccount","");
					m_lastTradeFuturesAccount = GetStringValueByName(value, "lasttradefuturesaccount","");
					m_bTradeLogout = GetBooleanValueByName(value, "istradelogout",true);
					m_lastTradeGgqqAccount = GetStringValueByName(value, "lasttradeggqqaccount","");
					m_lastTradeGgqqAccount = GetStringValueByName(value, "lasttradeggqqaccount","");
					m_bSaveTradeRZRQAccount = GetBooleanValueByName(value, "savetraderzrqaccount");
					m_bSaveTradeAccount = GetBooleanValueByName(value, "savetradeaccount");
					m_bSaveCompw =  GetBooleanValueByName(value, "savecompw");
					m_lastTradeCompw = GetStringValueByName(value, "lasttradeacompw","");
					
					m_sAreaIndex = GetStringValueByName(value, "areaindex","");
					m_sDepartIndex = GetStringValueByName(value, "departindex","");
					
					
					m_sAllAccount = GetStringValueByName(value, "jiaoyizhanghaoaccout","");
					m_sAllRZRQAccount = GetStringValueByName(value, "jiaoyizhanghaorzrqaccout","");
					m_bHQRefresh = GetBooleanValueByName(value, "hqrefresh");
			        m_nHQRefreshTime = GetIntValueByName(value, "hqrefreshtime",m_nHQRefreshTime);
			        m_nKlineFuquan = GetIntValueByName(value, "klinefuquan",m_nKlineFuquan);
			        m_nKlineIndicate  = GetIntValueByName(value, "klineIndicate",m_nKlineFuquan);
			        String K1 = GetStringValueByName(value, "techsetindicate","");
			        String zbTest =getMapValue().get("techsetindicate",8);
			        // Saved indicator rows are dropped in favour of the defaults when the entry is
			        // empty or "-1", or when its row count differs from the default table. Adding
			        // or removing a default row therefore resets the user's settings.
			        if(K1 == null || K1.length() == 0 || K1.equals("-1")
			        || (Pub.SplitStr2Array(K1).length != Pub.SplitStr2Array(zbTest).length)){
			        	K1 = zbTest;
			        }
					m_nKIndicate = Pub.SplitStr2Array(K1);
					K1 = GetStringValueByName(value, "tztklinesettingszhibiao","");
					zbTest =  getMapValue().get("tztklinesettingszhibiao",8);
					if(K1==null || K1.length() == 0 || K1.equals("-1")
				    || (Pub.SplitStr2Array(K1).length != Pub.SplitStr2Array(zbTest).length)){
						K1 = zbTest;
				    }
					m_nKLineOrder = Pub.SplitStr2Array(K1) ;
					K1 = GetStringValueByName(value, "techindicate","");
					zbTest = getMapValue().get("techindicate",8);
			        if(K1 == null || K1.length() == 0 || K1.equals("-1")
			        || (Pub.SplitStr2Array(K1).length != Pub.SplitStr2Array(zbTest).length)){
			        	K1 = zbTest;
			        }
					m_nTechindicate =Pub.SplitStr2Array(K1);
					m_nKlineShowJunXian = GetIntValueByName(value, "showkline",m_nKlineShowJunXian);
					m_sNoReadMsgCount = GetIntValueByName(value, "noreadmsgcount",0);
					m_sActiveSMSInfo = GetStringValueByName(value, "activesmsinfo","");
					m_bCaoGenShare = GetBooleanValueByName(value, "caogenshare");
					m_bShowCaoGenCheDanKLine = GetBooleanValueByName(value, "showcaogenchedankline");
					m_sInputAjaxUrl = GetStringValueByName(value, "inputajaxurl", "");
					m_sPreSaveVersion = GetStringValueByName(value, "presaveversion", "");
					m_nTopSplitTrendVisable = GetBooleanValueByName(value, "topsplittrendvisable");
					m_bUserStockSyn = GetBooleanValueByName(value, "userstocksyn");
					m_bShowTradeStock = GetBooleanValueByName(value, "showtradestock");
					m_sGjscPID = GetStringValueByName(value, "pid", "");
					m_bDoTradeAutoLoginTime = GetBooleanValueByName(value, "doautologintime");
					m_TradeAutoLoginTime = GetStringValueByName(value, "autologintime", "");
					m_bDoRzrqAutoLoginTime = GetBooleanValueByName(value, "dorzrqautologintime");
					m_RzrqAutoLoginTime = GetStringValueByName(value, "autorzrqlogintime", "");
					
					m_sLogVolume = GetStringValueByName(value, "logvolume", "");
					m_nCanvasWidth = GetIntValueByName(value, "canvaswidth", m_nCanvasWidth);
					m_nCanvasHeight = GetIntValueByName(value, "canvasheight", m_nCanvasHeight);
					// Display parameters come from the width and height just read. If those keys
					// are missing, the fields' previous values are used.
					this.GetDisplayParam(new CRect(0,0,m_nCanvasWidth,m_nCanvasHeight));
					TztLog.e("pid", "getconfig:"+m_sGjscPID);
					m_nTrendJYTradeStyle = GetIntValueByName(value, "trendjytradestyle", m_nTrendJYTradeStyle);
					// A missing key also yields "", so a config without "clearrecent" turns
					// m_bNeedClearRecent on.
					String where = GetStringValueByName(value, "clearrecent", "");
					if(Pub.IsStringEmpty(where) == true ){
						m_bNeedClearRecent = true;
					}else{
						m_bNeedClearRecent = false;
					}

					
					// The saved skin type is honoured only when the config was saved under the
					// current version string. Otherwise skin 1 is forced only for IsGjscStyleHq,
					// and any other case keeps the engine's current skin.
					if(!version.equals(m_sPreSaveVersion)){
						if(TztQuanShangIDCheck.IsGjscStyleHq()==true)
						{
							AjaxEngine.setSkinType(1);
						}
					}else{
						// -1 marks a missing or unparsable entry, which falls back the same way as
						// a version change.
						int nSkinType = GetIntValueByName(value, "skintype", -1);
						if (nSkinType >= 0){
							AjaxEngine.setSkinType(nSkinType);
						}else{
							if(TztQuanShangIDCheck.IsGjscStyleHq()==true)
							{
								AjaxEngine.setSkinType(1);
							}
						}
					}
				}					
			}else{
				CheckUserStockSyn();
				if(TztQuanShangIDCheck.IsGjscStyleHq()==true)
				{
					AjaxEngine.setSkinType(1);
				}
							
			}
		}
		catch(Exception e)
		{
			// A read failure still runs CheckUserStockSyn but skips the skin default applied for
			// an empty file.
			CheckUserStockSyn();
		}
	}
}
