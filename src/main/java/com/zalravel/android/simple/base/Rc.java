/*
 * Holds the client's shared runtime state and the routines that load, save and tear it down.
 * Static fields carry the Config, the current account for each trade kind, login flags, per-form
 * login value maps and stock lists. The single instance from GetIns holds display sizes, server
 * addresses, the popup window and user settings. initRc, reached through getCfg, must run before
 * most methods because they read cfg; it reads saved settings from file 8, server addresses from
 * file 49 and asset ini values through getMapValue, then opens the network links. SaveConfig and
 * GetConfig round-trip "key=value\r\n" text, stock lists live in files 24 and 25, and the static
 * predicates sort page and request numbers into login kinds.
 */
package com.zalravel.android.simple.base;

import TztAjaxEngine.AjaxEngine;
import TztNetWork.HS2013;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.hqautopush.TztLinkEventsBase;
import cn.zalravel.tool.tztAddress;
import cn.zalravel.tool.tztHashMap;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import ralterex.TztPushSetting;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.hqlayout.Level2Right;
import com.zalravel.android.simple.layout.hqlayout.TztUserStockLocal;
import com.zalravel.android.simple.layout.tradelayout.TztDealBankSAndScMoney;
import com.zalravel.android.simple.struct.actionstruct.TztAction122_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.actionstruct.TztAction5105_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.actionstruct.TztAction5414_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.actionstruct.TztAction7116_TradeRZRQJYLogin;
import com.zalravel.android.simple.struct.operatstruct.TztChaoGenStruct;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQSplitTradeManager;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQUserstock;
import com.zalravel.android.simple.struct.operatstruct.TztStockMood;
import com.zalravel.android.simple.struct.operatstruct.TztTrendChiCangInfo;
import com.zalravel.android.simple.struct.operatstruct.TztWebAlertStruct;
import com.zalravel.android.simple.struct.tztAccount;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.Req;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.ScrollView;
import cn.zalravel.tool.web.TztPopWndModifyWebTextSize;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;
import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.layout.commomlayout.HQLoginLayout;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayoutPopWnd;
import com.zalravel.android.simple.layout.commomlayout.TztPopWndMoreMenu;
import com.zalravel.android.simple.layout.commomlayout.TztServerUpdate;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.DetailsLauout;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.tradelayout.AddJYAcount;
import com.zalravel.android.simple.layout.tradelayout.JYLoginLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeRZRQJYLogin;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.ui.TechCanvas;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import cn.zalravel.tool.Image;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cnhj.basehqtrade.GjscStyleHq.GjscHqGeGuQiQuanNew.GgqqView;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.List;
import TztNetWork.Link;
import TztNetWork.TStream;
import ralterex.tztpush.tztMsgService;
import android.view.inputmethod.InputMethodManager;
import cn.zalravel.tool.CacheManager;
import cn.zalravel.tool.YlsFile.CYlsIniFile;
import ralterex.TztPushHome;
import java.io.InputStream;
import TztNetWork.CallBackInterface;
import TztNetWork.Request;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
//应用程序运行时的运行全局变量

/**
 * Process-wide holder for config, accounts, login flags, stock lists and screen sizes; shared
 * state is static, the rest lives on the one instance returned by GetIns.
 *
 * Shared client state: static login flags, accounts and stock lists, plus per-instance display
 * metrics and key/value lookups, reached through Rc.GetIns().
 *
 * 运行态资源类
 *
 * Shared static state for the app: the config, login flags for each trade type, and checks that
 * decide, per page type or action, the login and date rules.
 *
 * Static helpers that sort request IDs into login kinds and read or write per-form login values.
 */
public class Rc {
    /**
     * Created lazily by GetIns and never reset in this class. IsRcEmpty reports whether it exists
     * yet. GetMobilePass reads it directly, so GetIns must have run before that static method is
     * used.
     */
    private static Rc Instance;

	// 全局配置
    public static Config cfg;
	// 当前账号
	public static tztAccount curAccount;
	/**
	 * Current account for each trade kind. Each one is set to null by its matching Exit method, so
	 * readers must expect null after any logout.
	 */
	public static tztAccount curGgqqAccount;
	public static tztAccount curRZRQAccount;
	public static tztAccount curRZRQZJAccount;
	public static tztAccount curFuturesAccount;
	public static tztAccount curWeakAccount;
	public static Vector<tztAccount> AccountList=new Vector<tztAccount>();
	//交易账号列表
	public static Vector<tztAccount> m_vMoreAccountList=new Vector<tztAccount>();
	
	/**
	 * Defaults to true and is recomputed by initProguard during initRc. The value is passed to
	 * HS2013 and to the web HTTP server when that server starts.
	 */
	private static boolean m_bPackageWithProguard=true;
	
	/**
	 * Most recent entry first, capped at 20 by addRecentStock and stored in file 24. initOthers
	 * empties it at startup while m_bNeedClearRecent is set.
	 */
	public static Vector<StockStruct> m_vRecentStock=new Vector<StockStruct>();
	/**
	 * Local self-selected list stored in file 25. InitLocalSelfStock seeds it from the asset key
	 * defaultselfstock only when the file yields nothing.
	 */
	public static Vector<StockStruct> m_vUserStock=new Vector<StockStruct>();
    /**
     * Filled once from the asset key defaulthushenstock by ReadLocalHushenStock and never written
     * to a file. It is loaded only for QuanShangID 1300 and 1202.
     */
    public static Vector<StockStruct> m_vHushenStock=new Vector<StockStruct>();
	//本地港股实时
    public static Vector<StockStruct> m_vGangguStock=new Vector<StockStruct>();
	//本地美股实时
    public static Vector<StockStruct> m_vUSStock=new Vector<StockStruct>();
	
    /**
     * Starts as "1" and is replaced per QuanShangID by initQuanShangSet.
     */
    public static String m_sOpType="1";
	//手机号，为空时行情登录窗口不发请求
	//保存的移动用户信息
    public static String MOBILECODE="";
    /**
     * Saved to file 18 together with MOBILECODE and PASSWORD by SaveMobilePass, and read back by
     * GetMobilePass. AutoLogin needs either this value or PASSWORD, unless the config allows login
     * without a password.
     */
    public static String CHECKKEY="";
    public static String PASSWORD="";
	//是否已通过登录验证
    public static boolean isPWChecked=false;
	//默认为true
    public static boolean isPWCheckPass=true;
	//交易是否已登录
    // 是否登录交易
    public static boolean isTradeLogined=false;
    // 是否登录融资融券交易
    public static boolean isTradeRZRQLogined=false;
    /**
     * Separate RZRQ PT session flag. ExitRZRQJYLogin clears it along with its token, and
     * setTradeLogin checks it for token type 9.
     */
    public static boolean isTradeRZRQPTLogined=false;
    /**
     * GGQQ session flag. setTradeLogin checks it for token type 8, and ExitGGQQTrade and
     * ResetLogin clear it.
     */
    public static boolean isTradeGGQQLogined=false;
    // 是否登录期货
    public static boolean isTradeFuturesLogined=false;
    /**
     * Set to true once startHttpServer has started the server and asked it to check for updates.
     */
    public static boolean isWebUpVersionChecked=false;
    
    
    /**
     * Compared with the saved presaveversion. A mismatch makes initRc clear the saved server
     * addresses and makes GetConfig ignore the saved skin.
     */
    public static String version="[20231220]001";
    
    /**
     * True only when the asset value SSL is exactly "1"; it is set in initOthers.
     */
    public static boolean m_bSSL;
    /**
     * Read from the page attribute set at the very start of initRc.
     */
    public static boolean m_bProtocol2013;

    /**
     * Per-form login values keyed by lowercase names. getLoginSaveMap and setLoginSaveMap select
     * this map for form 8, and ExitGGQQTrade and ResetLogin swap in an empty map. All four maps
     * stay null until initRc creates them; while a map is null, reads give "" and writes are
     * ignored.
     */
    public static Map<String,String> m_pGGQQLoginSaveMap;
    /**
     * Form 0 map; ExitTrade replaces it with an empty one.
     */
    public static Map<String,String> m_pJYLoginSaveMap;
    /**
     * Form 1 map; ExitRZRQTrade replaces it with an empty one.
     */
    public static Map<String,String> m_pRZRQLoginSaveMap;
    /**
     * Form 9 map; ExitRZRQTrade also replaces this one.
     */
    public static Map<String,String> m_pRZRQPTLoginSaveMap;
    
    // 需要隐藏软键盘的编辑框
    public static Vector<View> mHideVKVector=null;  // 记录在账户箱内需要隐藏的View
   
    /**
     * Built from the asset tzt_SystermSetting.ini on the first getMapValue call. It stays null if
     * that asset cannot be read.
     */
    private static tztHashMap m_pMapValue=null;
    
    public static Map<String,String> m_pHtscInterfaceValue;  // 行情接口Map

    /**
     * Set from the trend layout config in initRc, then overwritten by the saved trendjytradestyle
     * value in GetConfig.
     */
    public static int m_nTrendJYTradeStyle=0;

    /**
     * Appended as text to the hardware number request in getHardNo.
     */
    public int ConnectType;
    public String[] bankAccount;
    /**
     * Created with an empty string by initOthers.
     */
    public Level2Right m_Level2Right;
	//融资融券自动登录时间
    public String m_RzrqAutoLoginTime;
	//交易自动登录时间
    public String m_TradeAutoLoginTime;
    public boolean m_bMoneyBankIsNull;
    public boolean m_bRZRQMoneyBankIsNull;
    /**
     * When true, SaveConfig also writes a non-empty m_lastTradeCompw under lasttradeacompw.
     */
    public boolean m_bSaveCompw;
    public boolean m_bWifyOn;
	//屏幕高度
    public int m_nCanvasHeight;
	// 窗口相关的信息-----------------------------------------------------------------
	//画布宽高(单位为px)
    public int m_nCanvasWidth;
    /**
     * Display density used by Dip2Pix. It is 0 until GetDisplayParam runs, so any earlier Dip2Pix
     * call returns 0; for example 40*0+0.5 truncates to 0.
     */
    public float m_nDensity;
    public int m_nDensityDpi;
    /**
     * Rows of comma-separated indicator parameters parsed from techsetindicate. SaveConfig fills
     * it from the asset default if it is still null.
     */
    public String[][] m_nKIndicate;
    public int m_nKIndicateMaxDay;
    /**
     * Parsed from tztklinesettingszhibiao, using the same row layout and asset fallback as
     * m_nKIndicate.
     */
    public String[][] m_nKLineOrder;
	// 当前弹出窗口的页面类型
    public int m_nPopupWindowPageType;
    public int m_nPorxyPort;
    public int m_nSelfDayCycle;
    public int m_nSelfMinCycle;
    /**
     * Parsed from techindicate, using the same layout and asset fallback as m_nKIndicate.
     */
    public String[][] m_nTechindicate;
    /**
     * Raw widthPixels from DisplayMetrics. By contrast, m_nCanvasWidth comes from the caller's
     * rect.
     */
    public int m_nWidthPixels;
    /**
     * Address set of type 0x3. GetAddressConfig creates it only when cfg.m_bNeedJunHeng is set;
     * checkLinkThread and SaveAddressConfig read it, so they need it to have been created.
     */
    public tztAddress m_pBalanceAddress;
    public TztChaoGenStruct m_pChaoGen;
    /**
     * Address set of type 0x0, created by GetAddressConfig only when cfg.hasHqLink() is true.
     */
    public tztAddress m_pHqAddress;
    /**
     * Started once by startHttpServer, and stopped and cleared by DoExit outside SDK mode.
     * ResetLogin and CheckWebJyLogined read values from its ajax map.
     */
    public TztWebHttpServer m_pHttpServer;
    /**
     * Address set of type 0x2, created only when cfg.hasInfoLink() is true.
     */
    public tztAddress m_pInfoAddress;
	// 全局弹出窗口
    public PopupWindow m_pPopupWindow;
    /**
     * Rows of four strings, [code, name, label, flag], rebuilt by the setStockList overloads.
     */
    public String[][] m_pStockCodeList;
    /**
     * Created by initStockMood only when the stock-mood setting is on; otherwise it stays null.
     */
    public TztStockMood m_pStockMood;
    /**
     * Reused by showToast, so each new message replaces the view of the same Toast.
     */
    public Toast m_pToast;
    /**
     * Address set of type 0x1, created only when cfg.hasTradeLink() is true.
     */
    public tztAddress m_pTradeAddress;
    /**
     * Created in initRc before GetAddressConfig, which calls its setlink...thread methods when it
     * creates links.
     */
    public TztLinkEventsBase m_pTztLinkEventsBase;
    public TztUserStockLocal m_pUserStockLocal;
    /**
     * Read from the sysname key of the asset tzt_Tztfrom.ini by getTztfrom.
     */
    public String m_sAppName;
    /**
     * Read from the cfrom key of the same asset.
     */
    public String m_sCFrom;
    public String m_sPorxyAddress;
    /**
     * Read from the sysver key of the same asset.
     */
    public String m_sSysVersion;
    public String[] money_Bank;
    public String[] money_BankYe;
    public String[] money_BankYe_id;
    public String[] money_Bank_id;
    public Vector<tztAccount> money_List;
    public String[] money_id;
    public String[] money_name;
    public TztAction122_GgqqReqWTAccountType pTztGgqqReqWTAccountType122;
    public TztAction5105_GgqqReqWTAccountType pTztGgqqReqWTAccountType5105;
    public TztAction5414_GgqqReqWTAccountType pTztGgqqReqWTAccountType5414;
    /**
     * Created at the end of initRc from cfg.m_bAutoPushMsg.
     */
    public TztPushSetting pTztPushSetting;
    public TztAction7116_TradeRZRQJYLogin pTztTradeRZRQJYLogin7116;
    public String[] rzrq_bankAccount;
    public String[] rzrq_money_Bank;
    public String[] rzrq_money_BankYe;
    public String[] rzrq_money_BankYe_id;
    public String[] rzrq_money_Bank_id;
    public Vector<tztAccount> rzrq_money_List;
    public String[] rzrq_money_id;
    public String[] rzrq_money_name;
    public String[] showPassword;
    public String[] showRZRQPassword;
    public final int m_nVersion=0;
    /**
     * Toasts are suppressed while this is false; initOthers turns it on only in SDK mode.
     */
    public boolean m_bCanShowToast=false;
    /**
     * Version string read from the saved config; SaveConfig writes back whatever it holds.
     */
    public String m_sPreSaveVersion="";
    public int m_nTopStatusHeight=0;
    /**
     * A negative value is read as an offset from the canvas height: GetDisplayParam turns -50 into
     * 950 on a 1000-pixel canvas.
     */
    public int m_nBottomStatusHeight=50;
    /**
     * Default in dip. GetDisplayParam overwrites it and m_nToolHeight with the cfg values
     * converted to pixels, or with 0 in UI interface mode.
     */
    public int m_nTitleHeight=40;
    public int m_nToolHeight=60;
    public int m_nPopPage=-1;
    /**
     * Passed to every Link created in this class.
     */
    public int ConnectSSLType=0;
	//是否自动登录
    public boolean m_bAutoLogin=true;
	//用户自选股和自选股当前数据是否同步
    public boolean m_bUserStockSyn=false;
    /**
     * Defaults to the info link; QuanShangID 3600 switches it to the trade link in
     * initQuanShangSet.
     */
    public int m_nUserStockLinkType=Req.INFO;
    /**
     * When true, InitLocalSelfStock does not refill an empty list from the asset defaults.
     */
    public boolean m_bDelAllUserStock=false;
    public boolean m_bShowTradeStock=true;
    public String m_slevel2="";
    public boolean m_bHQRefresh=true;
    /**
     * Set by initHqRefreshTime from QuanShangID, then replaced by the saved hqrefreshtime. When
     * the saved version differs, initRc recomputes it again.
     */
    public int m_nHQRefreshTime=3;
    public int m_nKlineFuquan=0;
    public int m_nKlineCaoPan=0;
    public int m_bZFXFYunChouWeiWou=0;
    public int m_nKlineShowJunXian=1;
    public int m_nKlineIndicate=3;
    /**
     * Font sizes and row heights from here down are in dip; their getters convert them with
     * Dip2Pix.
     */
    public int m_nMainFont=16;
    public int m_nHqFont=14;
    public int m_nLineHeight=50;
    public int m_nTableTitleHeight=35;
    public String m_sUpVersion="";
    public String m_sUpDateURL="";
    public String m_sDialogTitle="温馨提示";
    /**
     * Saved as runcount and read back with its current value as the default.
     */
    public int m_nRunCount=0;
    public String m_sAreaIndex="";
    public String m_sDepartIndex="";
    public final String m_sAccountType="zjaccount";
    public final String m_sAccountName="集中交易";
    public final String m_sRzrqAccountType="rzrq";
    /**
     * Set to true by every Exit method and saved as istradelogout; a missing saved value reads as
     * true.
     */
    public boolean m_bTradeLogout=true;
    public String m_lastTradeAccount="";
    public String m_lastTradeCompw="";
    public String m_lastTradeGgqqAccount="";
    public String m_lastTradeGgqqCompw="";
    public String m_lastTradeRZRQAccount="";
    public String m_lastTradeRZRQCompw="";
    public String m_lastTradeFuturesAccount="";
    public String m_lastTradeFuturesCompw="";
    /**
     * Saved under jiaoyizhanghaoaccout and read back in GetConfig.
     */
    public String m_sAllAccount="";
    public String m_sAllRZRQAccount="";
    public boolean m_bSaveTradeAccount=true;
    public boolean m_bSaveTradeGgqqAccount=true;
    public boolean m_bSaveTradeRZRQAccount=true;
    public boolean m_bSaveTradeFuturesAccount=true;
    public TztWebAlertStruct pTztWebAlertStruct=new TztWebAlertStruct();
    /**
     * Reset to 0 when the RZRQ session ends.
     */
    public int m_sHTSCRZRQPower=0;
    public int m_nDongTaiIndex=-1;
    public int m_iDongTai=0;
    public String m_sActiveSMSInfo="";
    public boolean m_nTopSplitTrendVisable=true;
    public int m_nHqDetailPageToolBarType=-1;
    public boolean m_bDoTradeAutoLoginTime=true;
    public boolean m_bDoRzrqAutoLoginTime=true;
	//未读消息数量
    public int m_sNoReadMsgCount=-1;
    public Vector<String[]> m_vNoDoJsPushType=new Vector<String[]>();
    public final int m_nTrendLinePaddY=6;
    /**
     * Copied from cfg.haveKeyBoard() in initRc. While it is false, IsKeyBoardEmpty always answers
     * true.
     */
    public boolean m_bHaveKeyBoard=true;
    /**
     * Saved to file 18 only for QuanShangID 1000 to 1099. GetMobilePass rebuilds a negative value
     * from CHECKKEY.
     */
    public int m_nLoginType=0;
    public int m_nMaxLogin=1;
    /**
     * Cleared by setAllLgoinExit and saved as logvolume.
     */
    public String m_sLogVolume="";
    /**
     * Cleared by ExitTrade and by setAllLgoinExit.
     */
    public boolean m_bCheckUniqueOut=false;
    public String m_sInputAjaxUrl="";
    public boolean m_bCaoGenShare=true;
    public boolean m_bShowCaoGenCheDanKLine=true;
	// 交易银证转账信息
    public TztDealBankSAndScMoney m_pBankScInfo=new TztDealBankSAndScMoney();
	// 融资融券银证转账信息
    public TztDealBankSAndScMoney m_pBankScRzrqInfo=new TztDealBankSAndScMoney();
	// 期货银证转账信息
    public TztDealBankSAndScMoney m_pBankScFuturesInfo=new TztDealBankSAndScMoney();
    /**
     * Saved as pid and logged on both save and load.
     */
    public String m_sGjscPID="";
    /**
     * Created in initOthers only when cfg.m_bShowChiCang is set; otherwise it stays null.
     */
    public TztTrendChiCangInfo m_ChiCangStock=null;
    public int m_nLastLoginType=-1;
    /**
     * Derived by GetConfig from the clearrecent value. While true, initOthers empties both
     * recent-stock lists at startup.
     */
    public boolean m_bNeedClearRecent=true;
    /**
     * Stops CloseLinkThread from quitting the balance link twice; checkLinkThread resets it when
     * it creates a new link.
     */
    boolean bJHThreadQuited=false;
	
    /**
     * Private, so the instance only ever comes from GetIns.
     */
    private Rc() {
    }

    /**
     * Creates the instance lazily and without locking; the first caller creates it. initRc is not
     * run here, so cfg stays null until getCfg or initRc is called.
     */
    public static Rc GetIns() {
        if (Instance == null) {
            Instance = new Rc();
        }

        return Instance;
    }

    /**
     * Runs initRc on first use, which builds cfg and loads all saved state before returning it.
     */
    public static Config getCfg() {

        if (cfg == null)
        {
            GetIns().initRc();
        }

        return cfg;
    }
    /**
     * True before the first GetIns call.
     */
    public static boolean IsRcEmpty() {
        return Instance == null;
    }
    
    /**
     * 初始化炒跟选股可设置项结构体
     */
    public void initStockMood()
    {
    	
    	// Reads cfg, so this must run after initRc has created the Config.
    	if(cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood())
    	{
    		m_pStockMood=new TztStockMood();
    		m_pChaoGen=new TztChaoGenStruct();
    	}
    }
    
    /**
     * Reloads the shared Pub colors by resource name. ChangeSkinType calls it after switching skin
     * so that screens pick up the new values.
     */
    public void initColor(){
    	Pub.fontColor=Pub.getColor(Pub.getApplication(),"tzt_mainFontColor");
    	Pub.BgColor=Pub.getColor(Pub.getApplication(),"tzt_windowbackground_color");
    	Pub.TableRowBgColor0=Pub.getColor(Pub.getApplication(),"tzt_gjstylehq_tablerow_bgcolor0");
    	Pub.TableRowBgColor1=Pub.getColor(Pub.getApplication(),"tzt_gjstylehq_tablerow_bgcolor1");
    	Pub.TableTxbjBgColor0=Pub.getColor(Pub.getApplication(),"tzt_txbj_tablerow_bgcolor0");
    	Pub.TableTxbjBgColor1=Pub.getColor(Pub.getApplication(),"tzt_txbj_tablerow_bgcolor1");
    	Pub.GridBaseLineColor=Pub.getColor(Pub.getApplication(),"tzt_tablebaseline_color");
    	Pub.UpPriceColor=Pub.getColor(Pub.getApplication(),"tzt_hqall_upcolor");
    	Pub.DownPriceColor=Pub.getColor(Pub.getApplication(),"tzt_hqall_downcolor");
    	Pub.PingPanColor=Pub.getColor(Pub.getApplication(),"tzt_hqall_pingcolor");
    	Pub.SelItemBgColor=Pub.getColor(Pub.getApplication(),"tzt_selectitem_bgcolor");
    	TitleLayout.m_nTitleTextColor=Pub.getColor(Pub.getApplication(),"tzt_titlelayout_title_color");
    	// When alternating row backgrounds are turned off, both row colors become the first one.
    	if(!cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg()){
    		Pub.TableRowBgColor1=Pub.TableRowBgColor0;
    	}
    }
    
    /**
     * Toggles between skin 0 and skin 1: (0+1)%2 is 1 and (1+1)%2 is 0.
     */
    public void ChangeSkinType(tztRelativeLayoutBase win){
    	int iSkinType=(AjaxEngine.getSkinType()+1)%2;
    	ChangeSkinType(win,iSkinType);
    }
    
    // 传入皮肤类型
    public void ChangeSkinType(tztRelativeLayoutBase win,int iSkinType)
    {
    	// The order matters. The skin is set first so SaveConfig stores it under skintype;
    	// initColor then reloads colors, and clearing SpinnerDefBg lets initSpinnerDefBg build new
    	// spinner backgrounds before the broadcast tells open screens to redraw.
    	AjaxEngine.setSkinType(iSkinType);
    	SaveConfig();
    	initColor();
    	Pub.SpinnerDefBg = null;
    	initSpinnerDefBg();
    	
    	Intent intent = new Intent(Pub.ChangeSkinTypeReceiverAction);
    	win.getActivity().sendBroadcast(intent);
    }
    /**
     * Runs only once: a second call returns at once because cfg is already set. The steps below
     * depend on their order, as noted at each step.
     */
    public void initRc() {
        if (cfg != null)
        {
            return;
        }
        
        // The four login value maps are created before anything can write to them.
        m_pJYLoginSaveMap=new HashMap<String,String>();
        m_pRZRQLoginSaveMap=new HashMap<String,String>();
        m_pGGQQLoginSaveMap=new HashMap<String,String>();
        m_pRZRQPTLoginSaveMap=new HashMap<String,String>();
        cfg=new Config();
        m_bProtocol2013=cfg.pPageAttrSet.getIsProtocol2013();
        TztLog.e("m_bProtocol2013","m_bProtocol2013="+m_bProtocol2013);
        m_nTrendJYTradeStyle=cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendJYTradeStyle();
        // Sets a refresh time per QuanShangID first, so the saved hqrefreshtime read by GetConfig
        // can replace it.
        initHqRefreshTime();
        // GetConfig overwrites this with the saved userstocksyn value when one is present.
        CheckUserStockSyn();  // 先加载该项配置信息
        // Reads file 8: run count, saved accounts, indicators, canvas size and skin.
        GetConfig();
        initColor();
        initStockMood();
        // Runs after initColor because several branches copy Pub colors, for example BlackColor
        // from BgColor.
        initQuanShangSet();
        m_bHaveKeyBoard=cfg.haveKeyBoard();
        // Must exist before GetAddressConfig, which calls it when creating links.
        m_pTztLinkEventsBase=new TztLinkEventsBase();
		initProguard();
		// Emptying file 49 makes GetAddressConfig rebuild the addresses from the asset defaults
		// and save them. initHqRefreshTime runs again so that a refresh time from the older saved
		// config is replaced.
		if(!version.equals(m_sPreSaveVersion)){  //清除版本升级之前保存的地址
			ClearAddressConfig();
			initHqRefreshTime();
		}
		GetAddressConfig();
		getTztfrom();
		TztLog.e("CFrom",m_sCFrom);
		// Loads the asset ini map now so that initOthers can read from it.
		getMapValue();
		initOthers();
		pTztPushSetting = new TztPushSetting(cfg.m_bAutoPushMsg);
    }
    // 能按原类名反射创建 Pub 则视为未混淆
    public void initProguard(){
    	// Pub is instantiated by its literal package-qualified name. Success sets the flag to
    	// false; any exception, such as the class not being found, leaves it true.
    	try{
			Pub pPub=(Pub)Class.forName("com.zalravel.android.simple"+".base"+".Pub").newInstance();
			if(pPub==null){
				m_bPackageWithProguard=true;
			}
			else{
				m_bPackageWithProguard=false;
			}
		}
		catch(Exception e)
		{
			m_bPackageWithProguard=true;
		} 
    	// The result is passed to HS2013 before any link is created.
    	HS2013.setProguard(m_bPackageWithProguard);
		  Log.e("bPackageWithProguard","initProguard。bPackageWithProguard="+m_bPackageWithProguard);
    }
    
    public static boolean bPackageWithProguard(){
    	return m_bPackageWithProguard;
    }
    public static void setPackageWithProguard(boolean bProguard)
    {
    	m_bPackageWithProguard=bProguard;
    }
	
    public void initOthers()
    {
        if(cfg.m_bShowChiCang)  //我的持股 
        {
        	m_ChiCangStock=new TztTrendChiCangInfo();
        }
    	m_Level2Right=new Level2Right("");
        // Any SSL value other than "1", including a missing one, gives false.
        m_bSSL=getMapValue().get("SSL",0).equals("1")?true:false;
		TztAction41094_GetHKRights.getIns().setRightsCode(getMapValue().get("ggt10dangright",0));
		m_bSaveTradeAccount = cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.IsSaveTradeAccount();
        if(IsSDK())   // SDK 版可使用toast
        {
        	m_bCanShowToast=true;
        }
      //读取自选股数据
        ReadUserStock();
        InitLocalSelfStock();  // 初始化本地自选股
        // Only these two QuanShangIDs load the market default lists.
        if(cfg.QuanShangID==1300 || cfg.QuanShangID==1202)
        {
        	InitLocalHushenStock();
        	InitLocalGangGuStock();
        	InitLocalUSStock();
        }
        
        // Spinner backgrounds are built once here, and again after each skin change.
        initSpinnerDefBg();
        TztGGQQUserstock.GetIns().InitLocalSelfStock();  // 初始化个股期权本地自选股
        // 读取个股期权最近股票代码
        TztGGQQRecentStock.GetIns().ReadRecentStock();
        TztGGQQSplitTradeManager.GetIns().onInit();

        // Clears both the local and the GGQQ recent lists, and writes the empty local list to file
        // 24.
        if(m_bNeedClearRecent)
        {
        	ClearRecentStock();
        	TztGGQQRecentStock.GetIns().ClearRecentStock();
        }
    }
    
    
    public void initHqRefreshTime()
    {
    	// Uses 5 for four QuanShangIDs; otherwise 3 for the general edition and 10 for everything
    	// else.
    	switch(cfg.QuanShangID)
    	{
    		case 2101:
    		case 2801:
    		case 2800:
    		case 2100: 	
    			m_nHQRefreshTime=5;
    			break;
    		default:
    				if(cfg.pPageAttrSet.bIsGeneralEdition)
    					m_nHQRefreshTime=3;
    				else
    					m_nHQRefreshTime=10;
    			break;
    	}
    }
    public void initQuanShangSet()
    {
    	// Applies per-QuanShangID overrides to line height, operation type, colors and login
    	// state. IDs not listed keep the defaults.
    	switch(cfg.QuanShangID)
    	{
    		case 1002:
    		case 1003:
    			m_sOpType="3";
    			break;
    		case 1202:
    		case 1300:
    		case 1301:
    			m_nLineHeight=45;
    			m_sOpType="0";
    			break;
    		case 1500:
    		case 1501:
    			m_sOpType="0";
    			break;
    		case 1600:
    		case 1700:
    		case 1701:
    		case 2000:
    		case 2001:
    		case 2200:
    		case 2201:
    		case 2300:
    			m_sOpType="0";
    			break;
    		case 1602:
    			m_sOpType="0";
    			Pub.BlackColor=Pub.BgColor;
    			break;
    		case 2100:
    		case 2101:
    			m_sOpType="0";
    			break;
    		case 2103:
    			Pub.TableHeadBgColor=-1578253;
    			m_nLineHeight=45;
    			m_sOpType="0";
    			break;
    		case 2302:
    			m_sDialogTitle="示例证券";
    			// These branches mark the mobile check as passed, so ChangeInfoPage and AutoLogin
    			// skip the mobile login.
    			isPWChecked=true;
    			break;
    		case 2500:
    		case 3300:
    			m_nLineHeight=45;
    			m_sOpType="0";
    			break;
    		case 2600:
    			m_sOpType="2";
    			break;
    		case 2702:
    			isPWChecked=true;
    			break;
    		case 2800:
    		case 2801:
    			isPWChecked=true;
    			// Supplies a fixed MOBILECODE along with the passed check, and sets the refresh
    			// time again.
    			MOBILECODE="18888888888";
    			m_nHQRefreshTime=5;
    			m_sOpType="0";
    			break;
    		case 3100:
    			Pub.BlackColor=Pub.BgColor;
    			break;
    		case 3600:
    			// Copies the first row color, so tables lose their alternating backgrounds.
    			Pub.TableRowBgColor1=Pub.TableRowBgColor0;
    			m_nLineHeight=45;
    			m_sOpType="0";
    			m_nUserStockLinkType=Req.TRADE;
    			break;
    		case 3700:
    			isPWChecked=true;
    			break;
    		case 3800:
    			Pub.LableColor=Pub.fontColor;
    			break;
    		case 4100:
    			m_nTopSplitTrendVisable=false;
    			Pub.LableColor=Pub.fontColor;
    			break;
    		case 4500:
				Pub.LableColor=Pub.fontColor;
    			break;
    		default:
    			break;
    	}
    }


	
	/**
	 * Logs out every trade kind. QuitTrade with 2128 and no message clears the normal, futures,
	 * RZRQ and GGQQ sessions. The mobile credentials are then saved with force, so even empty
	 * values are written.
	 */
	public void setAllLgoinExit() {
		isTradeLogined = false;
		isTradeRZRQLogined = false;
		isTradeFuturesLogined = false;
		isTradeGGQQLogined = false;
		m_bCheckUniqueOut = false;
		m_sLogVolume = "";
		Rc.curAccount = null;
		
		// With bShowMessage false, the early return in QuitTrade never applies, so a null layout
		// is acceptable here.
		QuitTrade(2128, null, 901, false);
		
		SaveMobilePass(Pub.getApplication(), true);
	}
	public boolean IsTradeLogout() {
		return m_bTradeLogout;
	}
	/**
	 * Ends the RZRQ session and its PT sub-session, and clears the token so later requests carry
	 * none.
	 */
	public void ExitRZRQTrade() {
		isTradeRZRQLogined = false;
		m_pBankScRzrqInfo = null;
		curRZRQAccount = null;///账户信息
		curRZRQZJAccount=null;
		Req.rzrqToken = "";
		m_bTradeLogout = true;
		m_sHTSCRZRQPower = 0;
		m_pBankScRzrqInfo = new TztDealBankSAndScMoney();
		m_pRZRQLoginSaveMap = new HashMap<String, String>();
		m_pRZRQPTLoginSaveMap = new HashMap<String, String>();
		ExitRZRQJYLogin();
	}
	/**
	 * Clears only the PT sub-session and leaves the main RZRQ login intact.
	 */
	public void ExitRZRQJYLogin() {
		isTradeRZRQPTLogined = false;
		Req.rzrqPTToken = "";
	}

	/**
	 * Ends the normal trade session by clearing the accounts, the token, the HK rights, the HK
	 * account data and the form 0 login map.
	 */
	public void ExitTrade() {
       isTradeLogined = false;
       m_pBankScInfo = null;
       curAccount = null;
       curWeakAccount = null;
       m_bTradeLogout = true;
       Req.token = "";
       m_bCheckUniqueOut = false;//用户多次登录使用
       TztAction41094_GetHKRights.getIns().ClearRights();//退出登录时清除一下 港股的能力
       m_pBankScInfo = new TztDealBankSAndScMoney();
       m_pJYLoginSaveMap = new HashMap<String, String>();
       TztGetHKAccount.GetIns().ClearAllData();
	}
	/**
	 * Ends the GGQQ session and replaces the form 8 map with an empty one.
	 */
	public void ExitGGQQTrade() {
		isTradeGGQQLogined = false;
		curGgqqAccount = null;
		Req.ggqqtoken = "";
		m_pGGQQLoginSaveMap = new HashMap<String, String>();
	}

	public void ExitFuturesTrade() {
		isTradeFuturesLogined = false;
		m_pBankScFuturesInfo = null;
		curFuturesAccount = null;
		Req.qhtoken = "";
		m_pBankScFuturesInfo = new TztDealBankSAndScMoney();
	}

	public void QuitTrade(int nAction, LayoutBase pLayoutBase, int nBaseID, boolean bShowMessage) {
		// Returns when a message is requested but there is no layout to show it on, unless the app
		// is in UI interface mode.
		if (pLayoutBase == null && cfg.m_bUIInterface == false && bShowMessage) {
			return;
		}

		// The exit push message reads Rc.curAccount, so it is sent before ExitTrade sets that
		// account to null.
		if(Rc.curAccount != null && nAction == 2128)
		{
			OnSendExitPushMsg(Rc.curAccount.account);
		}
		// 2128 ends all four sessions, while 4807, 4043 and 17998 each end one session; any other
		// value ends nothing.
		switch (nAction) {
		case 2128:
			ExitTrade();
			ExitFuturesTrade();
			ExitRZRQTrade();
			ExitGGQQTrade();
			if (bShowMessage)
				pLayoutBase.startDialog(nBaseID, "",
						"\u4ea4\u6613\u8d26\u53f7\u5df2\u767b\u51fa", 3);
			break;
		case 4807:
			ExitFuturesTrade();
			if (bShowMessage)
				pLayoutBase.startDialog(nBaseID, "",
						"\u671f\u8d27\u8d26\u53f7\u5df2\u767b\u51fa", 3);
			break;
		case 4043:
			ExitRZRQTrade();
			if (bShowMessage)
				pLayoutBase.startDialog(nBaseID, "",
						"\u878d\u8d44\u878d\u5238\u8d26\u53f7\u5df2\u767b\u51fa", 3);
			break;
		case 17998:
			ExitGGQQTrade();
			if (bShowMessage)
				pLayoutBase.startDialog(nBaseID, "",
						"\u80a1\u7968\u671f\u6743\u8d26\u53f7\u5df2\u767b\u51fa", 3);
			break;
		}
	}

	/**
	 * Clears the mobile credentials, the login type and the trade login flags, and sets
	 * PARAM_RESET_LOGIN. It then force-saves the now empty credentials and wipes the web session
	 * values.
	 */
	public void ResetLogin(Context currentDialog) {
		// QuanShangID 2302 and 2700 keep a passed mobile check across a reset.
		if (cfg.QuanShangID != 2302 && cfg.QuanShangID != 2700)
			Rc.isPWChecked = false;
		Rc.isTradeLogined = false;
		Rc.isTradeRZRQLogined = false;
		Rc.isTradeFuturesLogined = false;
		Rc.PASSWORD = "";
		Rc.MOBILECODE = "";
		Rc.CHECKKEY = "";
		m_nLoginType = 0;
		
		Rc.isTradeGGQQLogined = false;
		Rc.curGgqqAccount = null;
		Req.ggqqtoken = "";
		Rc.m_pGGQQLoginSaveMap = new HashMap<String, String>();
		
		TztDealPassParam.SetParam("PARAM_RESET_LOGIN", "1");
		SaveMobilePass(currentDialog, true);
		
		// Emptying these keys makes CheckWebJyLogined report logged out on its next run.
		m_pHttpServer.setAjaxMap("ECIF_ID","");
		m_pHttpServer.setAjaxMap("SESSION","");
		m_pHttpServer.setAjaxMap("TIMELOGIN","");
		m_pHttpServer.setAjaxMap("TOKENLOGIN","");
		
	}

	/**
	 * Answers false only when the device has a keyboard setting, a layout is given and that layout
	 * has a keyboard view.
	 */
	public boolean IsKeyBoardEmpty(tztRelativeLayoutBase currentlayout) {
		if (m_bHaveKeyBoard == false) {
			// 当系统没有键盘时候 会一直返回 true
			return true;
		}
		if(currentlayout == null)
		{
			return true;
		}
		if (currentlayout.getKeyBoardView() == null) {
			return true;
		}
		return false;
	}

	
	public void InitLocalHushenStock() {
		ReadLocalHushenStock();
	}

	public void InitLocalUSStock() {
		ReadLocalUSStock();
	}
	
	public void InitLocalGangGuStock() {
		ReadLocalGangguStock();
	}

	/**
	 * Reads file 25. Only if that yields nothing and the user has not deleted every entry does it
	 * seed the list from the asset key defaultselfstock. The seeded list is not written to a file
	 * here.
	 */
	public void InitLocalSelfStock() {
		ReadUserStock();//先自动读
		//读取默认的自选股
		if(!Pub.IsVectorEmpty(m_vUserStock) || m_bDelAllUserStock)
		{
			//不是空的或者管理中主动删除
			return;
		}
		m_vUserStock = new Vector<StockStruct>();

		String strlabel = Rc.getMapValue().get(
				"defaultselfstock", 0);
		if (Pub.IsStringEmpty(strlabel)) {
			return;
		}
		// Commas become '|' and rows are counted by carriage returns (char 13) before parsing.
		// Each row gives name, code and type, in that order.
		String strCode = Pub.btnStr2MenuStr(strlabel);
		strCode = strCode.replace(",", "|");
		int num = Req.CharCount(strCode, 13);
		String strCodeList[][] = Req.parseDealInfo(strCode, num);
		for (int i = 0; i < strCodeList.length; i++) {
			// Rows with fewer than three fields are skipped.
			if (strCodeList[i] == null || strCodeList[i].length < 3)
				continue;
			StockStruct stock = new StockStruct(strCodeList[i][0],
					strCodeList[i][1], strCodeList[i][2]);

			if (cfg.QuanShangID == 1600 ||
					cfg.QuanShangID == 1602		
			   ) {
				// 添加默认自选股时，必须将已存在的去掉先
				stock.remove(m_vUserStock);
			}
			
			m_vUserStock.add(stock);
		}
	
	}
	
	/**
	 * Removes any existing copy first, so the stock occurs at most once. When bAdd is false the
	 * stock is put back at the front; when bAdd is true it stays removed. The list is written to
	 * file 25 in both cases.
	 */
	public void EditLocalSelfStock(boolean bAdd,
		StockStruct stock) {
		stock.remove(m_vUserStock);

		if (!bAdd) {
			m_vUserStock.insertElementAt(stock, 0);
		}
		Rc.GetIns().WriteUserStock();
	}
	
	/**
	 * Checks the stock currently shown in FormBase.
	 */
	public boolean ExistLocalSelfStock() {
		return ExistLocalSelfStock(new StockStruct(
				FormBase.m_StockCode, FormBase.m_byteStockType));
	}

	/**
	 * A null stock or an empty list gives false; matching is done by StockStruct.exist.
	 */
	public boolean ExistLocalSelfStock(StockStruct stock) {
		if (stock == null)
			return false;

		if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
			return false;
		}
		return stock.exist(Rc.m_vUserStock);

	}
	
	/**
	 * Does nothing for empty text or while toasts are disabled. Otherwise it builds a centered
	 * bold white label on the tzt_textviewcyclebg background and shows it for the short duration.
	 */
	public void showToast(String buffer) {
		if(Pub.IsStringEmpty(buffer)){
			return;
		}
		if (!m_bCanShowToast) {
			return;
		}
		LinearLayout linear = new LinearLayout(
				Pub.getApplication());
		linear.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		linear.setGravity(Gravity.CENTER);
		TextView label = new TextView(
				Pub.getApplication());
		label.setTextSize(m_nMainFont);
		label.setText(buffer);
		label.setTextColor(Color.WHITE);
		label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		label.setGravity(Gravity.CENTER);
		
		label.setBackgroundResource(Pub.getDrawabelID(
				Pub.getApplication(), "tzt_textviewcyclebg"));
		
		label.setPadding(5, 5, 5, 5);

		linear.addView(label);
		// One Toast is kept and reused, so a new message replaces the previous view.
		if (m_pToast == null) {
			m_pToast = new Toast(
					Pub.getApplication());
		}
		m_pToast.setView(linear);
		m_pToast.setDuration(Toast.LENGTH_SHORT);
		m_pToast.show();
	}

	/**
	 * Merges a server grid into m_pStockCodeList. Row 0 of gpcodelist is a header, the code is
	 * read from its last column, and names come from column 0 after substringNumdot. Unless
	 * isBanner is set, old rows are kept ahead of the new ones. Codes that are empty or already in
	 * the old list are left out, then empty rows are dropped. Example: 2 old rows plus a header
	 * and 3 new rows, one of them a duplicate, give 5 slots with 4 filled, so the result has 4
	 * rows.
	 */
	public void setStockList(String gpcodelist[][], String zwlabel[],
			boolean isZixuangu, boolean isAppand, boolean isBanner) {
		if (gpcodelist == null) {
			return;
		}
		{
			int addCount = 0;

			if (m_pStockCodeList != null) {
				
				if (!isBanner) {
					// 获取对应g列表
					addCount = m_pStockCodeList.length;
				}
			}
			// Makes a slot for every new row plus the old rows. Unused slots keep a null code and
			// are removed by the compaction below.
			String newlist[][] = new String[gpcodelist.length - 1 + addCount][4];
			try {
				if (m_pStockCodeList != null) {
					for (int i = 0; i < m_pStockCodeList.length; i++) {
						newlist[i][0] = m_pStockCodeList[i][0];
						newlist[i][1] = m_pStockCodeList[i][1];
						newlist[i][2] = m_pStockCodeList[i][2];
						newlist[i][3] = m_pStockCodeList[i][3];
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			for (int i = 1; i < gpcodelist.length; i++) {
				int index = addCount + i - 1;
				try {
					boolean isexist = false;
					String stockcode = gpcodelist[i][gpcodelist[0].length - 1]
							.trim();// 前面补零的代码
					if (Pub.IsStringEmpty(stockcode))
						continue;
					
					// Duplicates are checked only against the old list, not among the new rows
					// themselves.
					for (int j = 0; m_pStockCodeList != null && j < m_pStockCodeList.length; j++) {
						if (stockcode.equals(m_pStockCodeList[j][0])) {
							isexist = true;
							break;
						}
					}
					if (isexist)
						continue;
					newlist[index][0] = stockcode;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				gpcodelist[i][0] = Pub
						.substringNumdot(gpcodelist[i][0]);

				newlist[index][1] = gpcodelist[i][0];
				try {
					// Labels line up with data rows, so row i uses zwlabel[i - 1]; a missing label
					// becomes "0".
					newlist[index][2] = zwlabel[i - 1];
				} catch (Exception ex) {
					newlist[index][2] = "0";
				}
				// The fourth column marks whether the row came from the self-selected list.
				newlist[index][3] = isZixuangu ? "1" : "0";
			}
			// Counts, then copies, the non-empty rows so the stored array has no gaps.
			int validcount = 0;
			for (int i = 0; i < newlist.length; i++) {
				if (!Pub.IsStringEmpty(newlist[i][0]))
					validcount++;
			}
			m_pStockCodeList = new String[validcount][4];
			int iCNt = 0;
			for (int i = 0; i < newlist.length; i++) {
				if (Pub.IsStringEmpty(newlist[i][0]))
					continue;
				m_pStockCodeList[iCNt] = newlist[i];
				iCNt++;
			}
		}
	}
	
	/**
	 * Replaces the list with rows taken as they are, with no header row. Columns 2 and 3 are kept
	 * only when they parse above zero and become "0" otherwise; they stay null if parsing throws.
	 */
	public void setStockList(String gpcodelist[][]) {
		if (gpcodelist == null) {
			return;
		}
			String newlist[][] = new String[gpcodelist.length][4];
			for (int i = 0; i < gpcodelist.length; i++) {
				newlist[i][0] = gpcodelist[i][0].trim();
			
				newlist[i][1] = gpcodelist[i][1];
				try {
					newlist[i][2] = Pub.parseInt(gpcodelist[i][2]) > 0 ?
							gpcodelist[i][2] : "0";
				} catch (Exception ex) {
				}
				try {
					newlist[i][3] = Pub.parseInt(gpcodelist[i][3]) > 0 ?
							gpcodelist[i][3] : "0";
				} catch (Exception ex) {					
				}
			}
			m_pStockCodeList = newlist;
	}

	/**
	 * Replaces the list from a grid that has a header row. The code comes from the last column,
	 * and column 3 holds the matching zfState entry, or "" when there is none.
	 */
	public void setStockList(String gpcodelist[][], String zwlabel[],
			String zfState[]) {
		if (gpcodelist == null) {
			return;
		}
		
			String newlist[][] = new String[gpcodelist.length - 1][4];
			for (int i = 1; i < gpcodelist.length; i++) {
				newlist[i - 1][0] = gpcodelist[i][gpcodelist[0].length - 1]
						.trim();// 前面补零的代码
				gpcodelist[i][0] = Pub
						.substringNumdot(gpcodelist[i][0]);

				newlist[i - 1][1] = gpcodelist[i][0];
				try {
					newlist[i - 1][2] = zwlabel[i - 1];
				} catch (Exception ex) {
					newlist[i - 1][2] = "0";
				}

				String strTmp = "";
				try {
					strTmp = zfState[(i - 1)];
				} catch (Exception ex) {
					strTmp = "";
				}
				newlist[i - 1][3] = strTmp;
			}
			m_pStockCodeList = newlist;
	}
	
	/**
	 * Moves a stock to the front of the recent list and saves the list. A non-null stock with an
	 * empty name is ignored, any older copy is removed first, and the list is trimmed to 20
	 * entries.
	 */
	public void addRecentStock(StockStruct stock) {
		if (stock != null && Pub.IsStringEmpty(stock.m_StockName)) {
			return;
		}
		if (Rc.m_vRecentStock != null)
			stock.remove(Rc.m_vRecentStock);
		else {
			// When the list was null, it is recreated and reloaded from file 24 before the insert.
			Rc.m_vRecentStock = new Vector<StockStruct>();
			ReadRecentStock();
		}
		if (!Pub.IsStringEmpty(stock.m_StockCode)) {
			Rc.m_vRecentStock.insertElementAt(stock, 0);

			// Holds at most 20 entries: inserting a 21st entry drops the oldest one, at the end.
			if (Rc.m_vRecentStock.size() > 20)
				Rc.m_vRecentStock
						.removeElementAt(Rc.m_vRecentStock
								.size() - 1);
		}
		// File 24 is rewritten even when the stock had no code and was not added.
		WriteRecentStock();
	}
	
	public static String getImei() {
		
		return TztHardNo.getInstance(Pub.getApplication()).getM_imei();
	}

	/**
	 * Takes the density from the system and the canvas size from ctRect, then derives bar heights
	 * in pixels. GetConfig calls it with the saved canvas size before the real layout happens.
	 */
	public void GetDisplayParam(CRect ctRect) {
		
		DisplayMetrics dm = Pub.getApplication().getResources().getDisplayMetrics();
		
		m_nDensityDpi = dm.densityDpi;
		m_nDensity = dm.density;
		TztLog.e("densityDpi", "densityDpi = " + m_nDensityDpi);
		TztLog.e("densityDpi", "density = " + m_nDensity);

		m_nWidthPixels = dm.widthPixels;
		m_nCanvasHeight = ctRect.Height();
		m_nCanvasWidth = ctRect.Width();
		// A negative bottom height is an offset from the canvas, so -50 on a 1000-pixel canvas
		// gives 950. After that the value is positive, so a second call leaves it alone.
		if (m_nBottomStatusHeight < 0)
			m_nBottomStatusHeight = m_nCanvasHeight + m_nBottomStatusHeight;

		// UI interface mode has no title bar or tool bar, so both heights are 0. Otherwise the cfg
		// dip values are converted; for example 40 dip at density 3 gives 120 pixels.
		if (cfg.m_bUIInterface) {
			m_nToolHeight = 0;
			m_nTitleHeight = 0;
		} else {
			m_nTitleHeight = cfg.m_nTitleHeight;
			m_nToolHeight = cfg.m_nToolHeight;
		
			m_nTitleHeight = Dip2Pix(m_nTitleHeight);  
			m_nToolHeight = Dip2Pix(m_nToolHeight);
		}	

        // Title button widths are computed only while TitleLayout has none yet.
        if(TitleLayout.nBackWidth1 <=0)
        {
        	TitleLayout.onInitBtnWidth(Pub.getApplication(),getTitleHeight());
        }

	}
	
	/**
	 * Returns the main font size in pixels; the overload that takes an int adds its argument, in
	 * dip, before converting.
	 */
	public int getMainFont()
	{
		return Dip2Pix(m_nMainFont);
	}
	
	public int getMainFont(int add)
	{
		return Dip2Pix(m_nMainFont+add);
	}
	
	public int getHqFont()
	{
		return Dip2Pix(m_nHqFont);
	}
	
	public int getHqFont(int add)
	{
		return Dip2Pix(m_nHqFont+add);
	}

	public int getLineHeight()
	{
		return Dip2Pix(m_nLineHeight);
	}
	
	public int getTableTitleHeight()
	{
		return Dip2Pix(m_nTableTitleHeight);
	}
	
	//宽度计算
	public int get1Pix()
	{
		// Returns at least one pixel, so thin lines stay visible at low density: at density 0.75
		// the value 1.25 rounds down to 1, and at density 0 it would be 0 without this floor.
		return Math.max(1,Dip2Pix(1));
	}
	
	public int Dip2Pix(int dip)
	{	
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 337 dip at
		// density 2.75 is 926.75, plus 0.5 is 927.25, which gives 927.
		return (int)(dip*m_nDensity+0.5f);
	}
	
	/**
	 * Static shortcuts that read instance fields through GetIns, so they create the instance if it
	 * does not exist yet.
	 */
	public static int getTitleHeight()
	{
		final Rc pState = Rc.GetIns();		
		return pState.m_nTitleHeight;
	}
	
	public static int getToolHeight()
	{
		final Rc pState = Rc.GetIns();		
		return pState.m_nToolHeight;
	}
	
	public int getTopStatusHeight()
	{
		final Rc pState = Rc.GetIns();		
		return pState.m_nTopStatusHeight;
	}
	
	public int getBottomStatusHeight()
	{
		final Rc pState = Rc.GetIns();
		return pState.m_nBottomStatusHeight;
	}
	
	public static int GetCanvasWidth()
	{
		final Rc pState = Rc.GetIns();		
		return pState.m_nCanvasWidth;
	}
	
	public static int GetCanvasHeight()
	{
		final Rc pState = Rc.GetIns();		
		return pState.m_nCanvasHeight;
	}
	
	/**
	 * Opens strUrl with an ACTION_VIEW intent. A failure is only logged, and the exit still
	 * happens when isExit is set.
	 */
	public void startWeb(Activity currentDialog, String strUrl, boolean isExit, tztRelativeLayoutBase currentLayout) {
		try {
			Uri uri = Uri.parse(strUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			currentDialog.startActivity(intent);	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		if (isExit){
			DoExit(currentLayout);
			
		}
	}
	
	/*******************************************************************************
	 * 根据参数名称拆取相应的value 参数:缓存，配置的变量名称 如果没有找到，则返回空串
	 ******************************************************************************/
	public static String GetCodeValueByName(String codename, String valuename)
	{
		// Scans codename for valuename. Any occurrence preceded by ';' is skipped and the search
		// continues after it. The value is the text after the next '=' up to the following CRLF,
		// so "x=1\r\nmobilecode=138\r\n" gives "138". The name is matched as a plain substring,
		// and a missing or empty buffer gives "".
		String tmp = codename;
		int pt, endpt;
		while (true) {
			if (null == tmp || tmp.equals("")) {
				return "";
			}
			if (tmp.length() < valuename.length()) {
				return "";
			}
			pt = tmp.indexOf(valuename);
			if (pt < 0)
				return "";
			if(pt > 0){
				String qianzhui = tmp.substring(pt-1,pt);
				if(qianzhui.equals(";")){//排除干扰项，有可能跟多个如:defaultURL;defaultURL,这样排除第一项
					tmp = tmp.substring(pt+valuename.length(),tmp.length());
				}else{
					tmp = tmp.substring(pt+valuename.length(),tmp.length());
					break;
				}
			}else{
				tmp = tmp.substring(pt+valuename.length(),tmp.length());
				break;
			}
		}
		// With no '=', indexOf returns -1 and pt becomes 0, so the value then starts right after
		// the name.
		pt = tmp.indexOf("=");
		pt++;
		// Makes sure there is a CRLF terminator so the last line also has an end marker: a
		// trailing "\r" gets "\n", and anything else gets "\r\n".
		if (!tmp.endsWith("\n")) {
			if (!tmp.endsWith("\r"))
				tmp += "\r\n";
			else
				tmp += "\n";
		}
		endpt = tmp.indexOf("\r\n");
		if (endpt < 0)
			return "";
		return tmp.substring(pt, endpt);
	}

	/**
	 * GetValueByName returns "-1" for a missing key, so a stored -1 is also treated as missing and
	 * yields iDef.
	 */
	public int GetIntValueByName(String sValueBuf, String sValueName,
			int iDef) {
		String sTmp = GetValueByName(sValueBuf, sValueName,true);
		if (!sTmp.equals("-1"))
			return Pub.parseInt(sTmp);
		return iDef;
	}

	public String GetStringValueByName(String sValueBuf, String sValueName,
			String sDef) {
		String sTmp = GetValueByName(sValueBuf, sValueName,true);
		if (sTmp.equals("-1"))
			return sDef;
		return sTmp;
	}
	/**
	 * True when the value ends in "1". A missing key gives "-1", which also ends in "1", so a key
	 * read this way is true when it is absent.
	 */
	public boolean GetBooleanValueByName(String sValueBuf, String sValueName) {
		return GetValueByName(sValueBuf, sValueName,true).endsWith("1");
	}
	public boolean GetBooleanValueByName(String sValueBuf, String sValueName,boolean isdefault) {		
		// An empty or missing value returns isdefault instead of the endsWith test.
		if(Pub.IsStringEmpty(GetValueByName(sValueBuf, sValueName,true)) || GetValueByName(sValueBuf, sValueName,true).equals("-1")){
			return isdefault;
		}
		return GetValueByName(sValueBuf, sValueName,true).endsWith("1");
	}
/**
 * @param isEntersplit 未使用，始终按回车分割
 */
	public static String GetValueByName(String sValueBuf, String sValueName,
			boolean isEntersplit) {
		// The search runs on a lowercase copy, so sValueName must be lowercase to match, while the
		// value is cut from the original buffer and keeps its case. A match counts only at the
		// start of the buffer or right after a CRLF, and only when '=' follows the name; the value
		// runs to the next CRLF or to the end. For example "xrun=5\r\nrun=7" with "run" skips the
		// first hit and returns "7". A null buffer or no match gives "-1".
		if (sValueBuf == null)
			return "-1";
		int pt, tmpPt;
		String tmpSz = sValueBuf.toLowerCase(); // 临时变量 区分大小写
		
		pt = tmpSz.indexOf(sValueName, 0);
		tmpPt = 0;
		do {
			// Stops once the next search start plus the name length reaches the end; this also
			// ends the loop after indexOf has returned -1.
			if (sValueName.length() + tmpPt >= tmpSz.length())
				return "-1";
			pt = tmpSz.indexOf(sValueName, tmpPt);
			tmpPt += sValueName.length();
			tmpPt += pt;
		} while (!(pt == 0 || (pt >= 2 && tmpSz.substring(pt - 2, pt).equals(
				"\r\n")))
				||

				!tmpSz.substring(
						sValueName.length() + pt,
						sValueName.length() + pt + 1).equals("="));
		if (pt < 0)
			return "-1";
		int endpt;
		endpt = tmpSz.indexOf("\r\n", pt);
		if(endpt < 0){
			endpt = tmpSz.length();
			}

		if (endpt > 0) {
			try {
				return sValueBuf.substring(sValueName.length() + pt + 1, endpt);
			} catch (Exception ex) {
				return "-1";
			}
		}

		return "-1";
	}
	/**
	 * Unlike GetValueByName, this is case-sensitive and accepts name+"=" anywhere, so "xname=1"
	 * also matches "name". The value runs to the next CRLF or to the end, and no match gives "".
	 */
	public String GetStringByName(String sValueBuf, String sValueName) {
		int pt;
		String sTemp = "";
		pt = sValueBuf.indexOf(sValueName + "=");
		if (pt >= 0) {
			int endpt;
			endpt = sValueBuf.indexOf("\r\n", pt);
			if (endpt >= 0)
				sTemp = sValueBuf.substring(pt + sValueName.length() + 1,
						endpt);
			else {
				sTemp = sValueBuf.substring(pt + sValueName.length() + 1);
			}
		}

		return sTemp;
	}

	/**
	 * Returns iDef only when Pub.parseInt throws.
	 */
	public int GetIntValue(String sTmp, int iDef) {
		try {
			return Pub.parseInt(sTmp);
		} catch (Exception ex) {
			return iDef;
		}

	}
    
	/** 通用部分设置标题栏样式的方法
	 * @param rcb   需要设置标题的容器回调
	 * @param strTitle   标题栏字符串
	 * @param strSubTitle 副标题字符串
	 * @param strRight   右边按钮字符串
	 * @param ci
	 */
	public void setTitle( tztRelativeLayout.RootContainerCallBack rcb, String strTitle, String strSubTitle, String strRight , CanvasInterface ci )
	{
		// Sets no title in UI interface mode, and none on non-phone devices either.
		if ( cfg.m_bUIInterface )
		{
			return;
		}

		if (cfg.IsPhone)
		{
			rcb.setTitle(strTitle, strSubTitle, strRight);
		} 
	}
	
	/**
	 * 设置窗体标题
	 */
	public boolean IsCanSetTitle(int dwPageType, Req operator)
	{
		// On phones, view-flow market pages keep their own title, unless
		// TztStockType.IsOutFundStockType holds for the current stock or the page is 1599.
		// Otherwise only background requests (operator.IsBg) leave the title alone.
		if ( cfg.IsPhone )
		{
			//行情类界面 不可以设置窗体标题，外面更改，不需要在去设置
			if ( TztPageTypeCheck.ActionWithViewFlow(dwPageType) && !TztStockType.IsOutFundStockType(FormBase.m_byteStockType) 
				&& dwPageType != 1599 )
			{
				return false;
			}
		}
		
		//后台请求不设置标题
		return operator == null || !operator.IsBg;
	} 
	/**
	 * 设置窗体标题前缀图标
	 */
	public SpannableString setImageTitleByType(String strTitle, int nType)
	{
		// Prefixes two spaces and places the type's icon span over the first one; types 1 and 9
		// share the RZRQ icon. Any other type, or an icon that initSysImage has not yet created,
		// returns the plain title.
		SpannableString msp = new SpannableString(strTitle);
		
		if ( nType > 0 )
		{
			ImageSpan tztTitleSpanImg = null;
			if ( nType == 1 )//融资融券
			{
				tztTitleSpanImg = Pub.TztTitleSpanRZRQ;
			}
			else if ( nType == 2 )//期货
			{
				tztTitleSpanImg = Pub.TztTitleSpanQH;
			}
			else if ( nType == 3 )//港股
			{
				tztTitleSpanImg = Pub.TztTitleSpanHK;
			}
			else if ( nType == 8 )//个股期权
			{
				tztTitleSpanImg = Pub.TztTitleSpanGGQQ;
			}
			else if ( nType == 9 )//信用
			{
				tztTitleSpanImg = Pub.TztTitleSpanRZRQ;
			}
			
			if ( tztTitleSpanImg != null )
			{
				StringBuilder spc = new StringBuilder("  ");
				spc.append(strTitle);
				SpannableString spanimg = new SpannableString(spc.toString());	
				spanimg.setSpan(tztTitleSpanImg, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				
				return spanimg;
			}
		}
		
		return msp;
	}
	
	/**
	 * 通过PageID获取窗体标题前缀类型
	 */
	public int getTztTitleTypeByPageType(int dwPageType)
	{
		// The checks run in order, so a page matched by the JY test gives 0 even if a later test
		// would also match. The result (1, 8, 2 or 3) is used by setImageTitleByType.
		int nTitleType = 0;
		if ( TztPageTypeCheck.getActionWithJYLogin(dwPageType, 0) || dwPageType == 2050 )
		{
			// 普通交易不加前缀图标
		}
		else if ( TztPageTypeCheck.getActionWithRZRQLogin(dwPageType) || dwPageType == 4020 )
		{
			nTitleType = 1;
		}
		else if ( TztPageTypeCheck.getActionWithGGQQLogin(dwPageType) || dwPageType == 17997 )
		{
			nTitleType = 8;
		}
		else if ( TztPageTypeCheck.getActionWithFuturesLogin(dwPageType) || dwPageType == 4791 )
		{
			nTitleType = 2;
		}
		else if ( TztPageTypeCheck.getActionWithHKStockLogin(dwPageType) )
		{
			nTitleType = 3;
		}
		
		return nTitleType;
	}
	
	
	/**
	 * 带账户姓名的窗体标题 
	 */
	public String getGtjaTitleWithAccount(String strTitle)
	{
		// When the current account has no user name, the name is filled in from the account-list
		// entry with the same account, which changes curAccount. The name is then appended in
		// parentheses, so "Title" becomes "Title(name)". With no current account or no name, the
		// title is returned unchanged.
		if (curAccount != null)
		{
			//特殊处理，切换账号后标题中的账号名称问题
			if (Pub.IsStringEmpty(curAccount.m_UserName) && m_vMoreAccountList != null)
			{
				//从账号列表中补全用户姓名
				for (int i = 0; i < m_vMoreAccountList.size(); i++)
				{
					
					if (curAccount.account.equals(m_vMoreAccountList.get(i).account))
					{
						curAccount.m_UserName = m_vMoreAccountList.get(i).m_UserName;
						break;
					}
				}	
				
			} 
			
			if (!Pub.IsStringEmpty(curAccount.m_UserName))
			{
				StringBuilder sb = new StringBuilder("");
				sb.append(strTitle);
				sb.append("(");
				sb.append(curAccount.m_UserName);
				sb.append(")");
				strTitle = sb.toString();
			}
		} 
		return strTitle;
	}
	
	/**
	 * 检测web交易登录状态
	 */
	public void CheckWebJyLogined()
	{
		// Derives the trade login flag from web session values: ECIF_ID and SESSION for
		// QuanShangID 2302, and TOKENLOGIN and TIMELOGIN for 2701. Both values must be non-empty.
		// Other IDs, or a missing HTTP server, leave the state unchanged.
		if ( GetIns().m_pHttpServer == null )
		{
			return;
		}
		
		if ( cfg.QuanShangID == 2302 )
		{
			if ( Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("ECIF_ID")) || 
					Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("SESSION")) )
			{
				isTradeLogined = false;
			}
			else
			{
				isTradeLogined = true;
			}
			
		}
		else if ( cfg.QuanShangID == 2701 )
		{
			if ( Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TOKENLOGIN")) || 
					Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TIMELOGIN")) )
			{
				isTradeLogined = false;
			}
			else
			{
				isTradeLogined = true;
			}
		}
		else
		{
			return;
		}
		
		// This only ever sets isPWChecked; a logged-out result leaves it as it was.
		if ( isTradeLogined )
		{
			isPWChecked = true;//交易已登录，视为已验证
		}
	}
	
	/**
	 * 通用的资讯窗体跳转
	 */
	public void ChangeInfoPage(CanvasInterface ci, tztRelativeLayout.RootContainerCallBack rootCallBack, CRect bodyRect, int pageType, String strInfo, boolean isSafe)
	{
		// A page that needs login while the mobile check has not passed is remembered through
		// TztGotoFunction, and AutoLogin starts instead. Otherwise the page opens as a new
		// activity, with its type, info string and body rect passed in the map.
		if ( ci == null )
		{
			return;
		}
		
		// 先检测是否需要进行登录判断
		if ( !isPWChecked && !getActionWithoutLogin(pageType) )
		{
			TztGotoFunction.Set(pageType);//保存跳转记录
			
			//自动登录
			AutoLogin(ci);
			return;
		}

		//启动新的Activity
		Activity activity = null;
		// The activity comes from the callback, or from ci when ci is itself an Activity. bodyRect
		// must be non-null.
		if (rootCallBack != null)
		{
			activity = rootCallBack.getActivity();
		}
		else if (ci instanceof Activity)
		{
			activity = (Activity) ci;
		}
		HashMap<String, String> pMap = new HashMap<String, String>();		 
		pMap.put("pagetype", pageType + "");
		pMap.put("infostring", strInfo);
		
		pMap.put("bodyrect_left", bodyRect.left + "");
		pMap.put("bodyrect_right", bodyRect.right + "");
		pMap.put("bodyrect_top", bodyRect.top + "");
		pMap.put("bodyrect_bottom", bodyRect.bottom + "");
		
		tztActivityManager.startNextActivity(activity, null, pMap, isSafe);
	}
	
	/**
	 * Returns true only after setting a background on view. QuanShangID 2800 on phones gets the
	 * nine-grid image, except on view-flow, trade-table and self-selected-table pages. QuanShangID
	 * 2000 or 3800 on phones gets a white color on pages 50523 and 1206.
	 */
	public boolean IsDrawImageBg(int pageType, View view)
	{
		if ( cfg.QuanShangID == 2800 && cfg.IsPhone )
		{
			if ( cfg.ActionWithViewFlow(pageType) || 
					TztPageTypeCheck.getActionWithTradeTable(pageType) || 
					TztPageTypeCheck.getActionWithUserStockTable(pageType) )
			{
				return false;
			}
			view.setBackgroundResource(Pub.getDrawabelID(Pub.getApplication(), "tzt_ninegridbgimg"));
			return true;
		}
		
		if ( (cfg.QuanShangID == 2000 || 
				cfg.QuanShangID == 3800) && cfg.IsPhone )
		{
			if ( pageType == 50523 || 
					pageType == 1206 )
			{
				view.setBackgroundColor(Pub.getColor(Pub.getApplication(), "tzt_whitepage_bgcolor"));
				return true;
			}
		 }
		return false;
	}
	
	
	
	
	/**
	 * Shows one popup for dwPageType. The default size is 337 by 497 dip, with the height capped
	 * at the canvas height; at density 2 that is 674 by 994, and a 900-pixel canvas cuts the
	 * height to 900. The previous popup is closed, a view is built for the page type, and the view
	 * is then sized and placed according to its type. An unknown type or a null view shows
	 * nothing.
	 */
	public synchronized void toPopupWindow(int dwPageType, View view, CRect rect, tztRelativeLayout.RootContainerCallBack rcb)
	{
		if ( dwPageType <= 0)
		{
			return;
		}

		//1961 窗口显示中时，不被其他窗口替换
		if ( m_nPopupWindowPageType == 1961 && dwPageType != 1961 && m_pPopupWindow != null && m_pPopupWindow.isShowing() )
		{
			return;
		}

		int nPosX = 0;
		int nPosY = 0;
		int	nWidth = Dip2Pix(337);
		int	nHeight = Dip2Pix(497);
		nHeight = Math.min(nHeight, m_nCanvasHeight);

		// Closing happens before the view is built, so an early return below leaves no popup on
		// screen.
		ClosePopupWindow();
		
		View popViewGroup = null;
		
		switch( dwPageType )
		{
		// These page types are built by the page manager at the default size; how each one is
		// shown is decided after the switch.
		case 1018:
		case 1071:
		case 1074:
		case 1152:
		case 1610:
		case 1961:
		case 1962:
		case 1963:
		case 1964:
		case 1966:
		case 2149:
		case 2150:
		case 2517:
		case 2527:
		case 2537:
		case 2604:
		case 1153:
		case 1513:
		{
			popViewGroup = rcb.getPageManager().createPage(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight), false, true);
			break;
		}
		case 1287:
		case 1514:// 更多菜单
		{
			// 1287 is a menu only for QuanShangID 2800, and then it uses its own number. 1514
			// takes the page type of the view it was opened from.
			int nMenuType = 0;
			if ( dwPageType == 1287 )
			{
				if ( cfg.QuanShangID != 2800 )
				{
					return;
				}
				nMenuType = dwPageType;
			}
			
			//未指定时取当前页面的类型
			if ( nMenuType <= 0 )
			{
				if (view instanceof LayoutBase)
				{
					nMenuType = ((LayoutBase) view).pageData.m_nPageType;
				}
				else if (view instanceof FormBase)
				{
					nMenuType = ((FormBase) view).pageData.m_nPageType;
				}
			}
			popViewGroup = new TztPopWndMoreMenu(Pub.getApplication(), rcb, nMenuType);
			// Menus span the full canvas width.
			nWidth = GetIns().m_nCanvasWidth;
			break;
		}
		case 1518:
		case 2118:
		{
			//弹出一个页面
			SetLocalUserStock pSetStock = new SetLocalUserStock(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			pSetStock.createReq(false);
			popViewGroup = pSetStock;
			break;
		}
		case 1522:// 修改网页字体大小
		{
			popViewGroup = new TztPopWndModifyWebTextSize(rcb.getActivity(), rcb, getTitleHeight());
			break;
		}
		case 1538:
		case 1539:
		{
			// Only a TechCanvas can open these. Any other view leaves popViewGroup null, so
			// nothing is shown.
			if (view instanceof TechCanvas)
			{
				popViewGroup = new DetailsLauout(rcb.getActivity(), rcb, dwPageType, new CRect(0, 0, rect.Width(), rect.Height()));
				((DetailsLauout) popViewGroup).setDefActionView(view);
				((LayoutBase)popViewGroup).createReq(false);
			}
			break;
		}
		case 1626:
		{
			popViewGroup = new TztServerUpdate(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			((LayoutBase)popViewGroup).createReq(false);
			break;
		}
		case 2001:
		case 2005:
		{
			// A page from cfg.createPage takes priority, with HQLoginLayout as the fallback.
			popViewGroup = cfg.createPage(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight), false, false);
			if (popViewGroup == null)
			{
				popViewGroup = new HQLoginLayout(rcb.getActivity(), rcb, dwPageType, new CRect(0, 0, nWidth, nHeight));
			}
			
			if (!Pub.IsStringEmpty(MOBILECODE))
			{
				((LayoutBase)popViewGroup).createReq(false);
			}
			
			break;
		}
		case 2050:
		case 4020: // 交易登录
		{
			// Trade login follows the same override-then-fallback rule, but always sends its
			// request.
			popViewGroup = cfg.createPage(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight), false, false);
			if (popViewGroup == null)
			{
				popViewGroup = new JYLoginLayout(rcb.getActivity(), rcb, dwPageType, new CRect(0, 0, nWidth, nHeight));
			}
			
			((LayoutBase)popViewGroup).createReq(false);
			
			break;
		}
		case 2051:
		{
			//增加交易账号
			popViewGroup = new AddJYAcount(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			((LayoutBase)popViewGroup).createReq(false);
			break;
		}	
		case 2116:
		{
			SearchDate pSeacrhSelDate = new SearchDate(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			TztLog.e("SearchSelDate", "rc.toPopupWindow");
			pSeacrhSelDate.createReq(false);
			popViewGroup = pSeacrhSelDate;
			break;
		}
		case 4058:
		{
			popViewGroup = new TradeRZRQJYLogin(rcb.getActivity(), rcb, dwPageType, new CRect(0,0, nWidth, nHeight));
			((LayoutBase)popViewGroup).createReq(false);
			break;
		}
		case 10021:
		{
			// On phones the caller's rect is kept; on other devices the default size replaces it.
			if (!cfg.IsPhone)
			{
				rect = new CRect(0,0, nWidth, nHeight);
			}
			WebLayout layout = (WebLayout) rcb.getPageManager().createPage(rcb.getActivity(), rcb, dwPageType, rect, false, true);
			layout.setDefActionView(view);
			popViewGroup = layout;
			break;
		}
		case 10068:
		{
			popViewGroup = new TztNewWebLayoutPopWnd(rcb.getActivity(), rcb, GetCanvasHeight());
			break;
		}
		case 17649:
		{
			popViewGroup = cfg.createPage(rcb.getActivity(), rcb, dwPageType, rect, false, false);
			((LayoutBase)popViewGroup).createReq(false);
			break;
		}
		default:
		{
			return;
		}
		}

		// The earlier popup is already closed at this point, so returning leaves none on screen.
		if (popViewGroup == null)
		{
			return;
		}
		
		// 创建PopupWindow并展示页面
		if ( dwPageType == 1514 || (cfg.QuanShangID == 2800 && dwPageType == 1287) )
		{
			//菜单为空不弹出
			if ( Pub.IsStringEmpty(((TztPopWndMoreMenu) popViewGroup).getPopMenu()) )
			{
				return;
			}
			// Menu popups use the given width and a wrapped height. They sit at the bottom, raised
			// by the tool bar height unless the source page has no tool bar.
			m_pPopupWindow = new PopupWindow(popViewGroup, nWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			int nToolHeight = getToolHeight();
			if ( view != null )
			{
				PageData pageData = null;
				if (view instanceof LayoutBase)
				{
					pageData = ((LayoutBase) view).pageData;
				}
				else if (view instanceof FormBase)
				{
					pageData = ((FormBase) view).pageData;
				}
				if ( pageData != null && pageData.m_bHaveNotToolBar )
				{
					nToolHeight = 0;
				}
			}
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.BOTTOM, 0, nToolHeight);
			((TztPopWndMoreMenu) popViewGroup).SetPopWnd(m_pPopupWindow);
		}
		else if ( dwPageType == 1522 )
		{
			// The text-size popup hangs just below the title bar and status bar, or at the very
			// top when the source page has no title bar.
			m_pPopupWindow = new PopupWindow(popViewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			int nTop = getTitleHeight() + getStatusBarHeight(Pub.getApplication());
			if ( view != null )
			{
				PageData pageData = null;
				if (view instanceof LayoutBase)
				{
					pageData = ((LayoutBase) view).pageData;
				}
				else if (view instanceof FormBase)
				{
					pageData = ((FormBase) view).pageData;
				}
				if ( pageData != null && pageData.m_bHaveNotTtitleBar )
				{
					nTop = 0;
				}
			}
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.TOP, 0, nTop);
			((TztPopWndModifyWebTextSize) popViewGroup).SetPopWnd(m_pPopupWindow);
		}
		else if ( dwPageType == 10068 )
		{
			// Full width and canvas height, anchored at the bottom.
			m_pPopupWindow = new PopupWindow(popViewGroup, ViewGroup.LayoutParams.MATCH_PARENT, GetCanvasHeight(), true);
			m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.BOTTOM, 0, 0);
			((TztNewWebLayoutPopWnd) popViewGroup).SetPopWnd(m_pPopupWindow);
		}
		else if ( dwPageType == 1513 || dwPageType == 1153 || dwPageType == 1152 || dwPageType == 1518 ||
				dwPageType == 2118 || dwPageType == 1961 || dwPageType == 1074 || dwPageType == 1071 ||
				(!cfg.IsPhone && dwPageType == 10021) )
		{
			// These types are centered at the default size on the tzt_popupwindowbg background.
			m_pPopupWindow = new PopupWindow(popViewGroup, nWidth, nHeight, true);
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_popupwindowbg")));
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.CENTER, nPosX, nPosY);
		}
		else if ( dwPageType == 1538 || dwPageType == 1539 || dwPageType == 1610 ||
				(cfg.IsPhone && dwPageType == 10021) )
		{
			// These types use the caller's rect for both size and position, anchored at its
			// top-left corner.
			int nbgID = Pub.getDrawabelID(Pub.getApplication(), "tzt_techmenubg");
			m_pPopupWindow = new PopupWindow(popViewGroup, rect.Width(), rect.Height(), true);
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(nbgID));
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.LEFT | Gravity.TOP, rect.left, rect.top);
		}
		else if ( dwPageType == 17649 )
		{
			int nbgID = Pub.getDrawabelID(Pub.getApplication(), "tzt_techmenubg");
			m_pPopupWindow = new PopupWindow(popViewGroup, rect.Width(), rect.Height(), true);
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(nbgID));
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.LEFT | Gravity.TOP, rect.left, rect.top);
		}
		else if ( dwPageType == 2050 || dwPageType == 4020 || dwPageType == 2001 || dwPageType == 2005 )
		{
			// Login popups are centered at the default size.
			m_pPopupWindow = new PopupWindow(popViewGroup, nWidth, nHeight, true);
			int nIndexBg = Pub.getDrawabelID(Pub.getApplication(), "tzt_tradeloginbgimg");//交易登录添加背景图
			if (nIndexBg <= 0)
			{
				nIndexBg = Pub.getDrawabelID(Pub.getApplication(), "tzt_popupwindowbg");
			}
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(nIndexBg));
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.CENTER, nPosX, nPosY);
		}
		else if ( dwPageType == 2149 || dwPageType == 2150 || dwPageType == 1962 )
		{
			// No background drawable is set for these three types.
			m_pPopupWindow = new PopupWindow(popViewGroup, nWidth, nHeight, true);
			m_pPopupWindow.showAtLocation(popViewGroup, Gravity.CENTER, nPosX, nPosY);
		}
		else
		{
			// Every other type, for example 1626, 2051, 2116 and 4058, is wrapped in a ScrollView
			// of the default size and centered.
			ScrollView pScrollView = new ScrollView(Pub.getApplication());
			LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(nWidth, nHeight);
			pScrollView.setLayoutParams(linearlp);
			pScrollView.addView(popViewGroup);
			
			m_pPopupWindow = new PopupWindow(pScrollView, nWidth, nHeight, true);
			m_pPopupWindow.setBackgroundDrawable(Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_popupwindowbg")));
			m_pPopupWindow.showAtLocation(pScrollView, Gravity.CENTER, nPosX, nPosY);
		}
		
		// Recorded only after a popup is shown, so the 1961 guards see the page type of the window
		// that is actually on screen.
		m_nPopupWindowPageType = dwPageType;

		//设置pop取消事件
		if (m_pPopupWindow == null)
		{
			return;
		}
		// On dismiss, a window that is outside-touchable is dismissed again through the field.
		m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (m_pPopupWindow != null)
				{
					if (m_pPopupWindow.isOutsideTouchable())
					{
						m_pPopupWindow.dismiss();
					}
				}
			}
		});
	}
	
	/* 关闭 窗体*/
	public void ClosePopupWindow()
	{
		// 1961 窗口显示中时不关闭
		if ( m_nPopupWindowPageType == 1961 && 
				( m_pPopupWindow != null && m_pPopupWindow.isShowing() )  )
		{
			return;
		}
		
		// Dismisses and forgets the current popup unless a 1961 popup is showing. A failed dismiss
		// is logged, and the field keeps the old window.
		if ( m_pPopupWindow != null )
		{
			try
			{
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
			catch (Exception e)
			{
				TztLog.e("error", "ClosePopupWindow\r\n" + TztLog.getStackTraceString(e));
			}
		}  
	}
	
	/*是否正在展示*/
	public boolean isPopWndShow()
	{
		// True only while a popup exists and is showing.
		if (m_pPopupWindow != null && m_pPopupWindow.isShowing())
		{
			return true;
		}
		
		return false;
	}
	
	// 初始化下拉框的默认背景
	public void initSpinnerDefBg()
	{
		// Builds the four spinner backgrounds once, as separate drawable objects rather than one
		// shared reference. They come from tzt_spinnerup when the app has it, and otherwise from a
		// new tztSpinner's default background. ChangeSkinType clears SpinnerDefBg to force a
		// rebuild.
		if (Pub.SpinnerDefBg == null )
		{
			if ( Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup") > 0 )
			{
				Pub.SpinnerDefBg = Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup"));
				Pub.SpinnerDefBg2 = Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup"));
				Pub.SpinnerDefBg3 = Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup"));
				Pub.SpinnerDefBg4 = Pub.getApplication().getResources().getDrawable(Pub.getDrawabelID(Pub.getApplication(), "tzt_spinnerup"));
			}
			else
			{
				Pub.SpinnerDefBg = new tztSpinner(Pub.getApplication()).getBackground();
				Pub.SpinnerDefBg2 = new tztSpinner(Pub.getApplication()).getBackground();
				Pub.SpinnerDefBg3 = new tztSpinner(Pub.getApplication()).getBackground();
				Pub.SpinnerDefBg4 = new tztSpinner(Pub.getApplication()).getBackground();
			}
		}
	}
	
	/**
	 * 初使化应用程序使用的图片统一接口
	 */
	public void initSysImage()
	{
		// Uses the longer canvas side so the scaled title and tool images cover the width in
		// either orientation. It must run after GetDisplayParam has set the canvas and title
		// sizes.
		int nWidth = Math.max(GetCanvasWidth(), GetCanvasHeight());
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
		
		// Title icons are squares half the title height tall, so a 120-pixel title gives 60-pixel
		// icons. Each span is created only when its drawable exists; otherwise the Pub field keeps
		// its old value.
		int nLeftPos = getTitleHeight() / 2;
	   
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
		// Returns null when the drawable name is unknown; otherwise the bounds are set to an nSize
		// square.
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
		// Looks at up to 100 running services and compares full class names. An empty list or a
		// SecurityException gives false.
		try
		{
			ActivityManager am = (ActivityManager) context 
	        .getSystemService(Context.ACTIVITY_SERVICE);
	
			List<ActivityManager.RunningServiceInfo> runServiceList = am.getRunningServices(100);
			if (runServiceList.size() <= 0)
				return false;
			for (int i = 0; i<runServiceList.size(); i++) 
			{ 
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
		// Starts the local web server only when none exists; an exception during setup is logged.
		if (m_pHttpServer == null)
		{	
			try
			{
				m_pHttpServer = new TztWebHttpServer(null,bPackageWithProguard());
				m_pHttpServer.checkUpdate(true);
				m_pHttpServer.start();
				
				isWebUpVersionChecked = true;
	            
				// Extra HTTP headers are turned off only when a config exists and the web view
				// setting does not support them.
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
		// Does nothing once the mobile check has passed. When no mobile code is set, the saved
		// credentials are loaded first. Then, only for phone layouts or a GgqqView: with auto
		// login on and enough credentials, page 2001 is created in the background; otherwise the
		// canvas switches to page 2001 so the user can log in.
		if (!isPWChecked)
		{
			if (Pub.IsStringEmpty(MOBILECODE))
			{
				GetMobilePass(Pub.getApplication());
			}
			
			if ((cfg.IsPhone && canvas instanceof LayoutBase) || (cfg.IsPhone && canvas instanceof GgqqView))
	        {
				// Enough credentials means a mobile code plus either a check key or a password,
				// unless login without a password is allowed.
				if (m_bAutoLogin && !Pub.IsStringEmpty(MOBILECODE) && (TztQuanShangIDCheck.IsLoginWithoutPWD() || (!TztQuanShangIDCheck.IsLoginWithoutPWD() && (!Pub.IsStringEmpty(CHECKKEY) || !Pub.IsStringEmpty(PASSWORD)))))
				{
					tztRelativeLayout.RootContainerCallBack pCallBack = (canvas instanceof GgqqView) ? ((GgqqView)canvas).m_pCallBack : ((LayoutBase)canvas).m_pCallBack;
					pCallBack.getPageManager().createPage(pCallBack.getActivity(), pCallBack, 2001, new CRect(), false, false);
	        		canvas.setTitle();
				}
				else
				{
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
		// Writes the settings to file 8 as "key=value\r\n" lines that GetConfig reads back. Any
		// exception is logged and the save is abandoned.
		try
		{
			CYlsFileBase pIni = new CYlsFileBase(8,true);
			
			
			String temp = "";
			temp += "runcount=" + m_nRunCount +"\r\n";
			temp += "autologin=" + (m_bAutoLogin ? 1 : 0) +"\r\n";
			temp += "savetradeaccount=" + (m_bSaveTradeAccount ? 1 : 0) +"\r\n";
			// An account string is written only while its save switch is on, so turning a switch
			// off drops that saved account at the next save.
			if (m_bSaveTradeAccount)
			{
				temp += "lasttradeaccount=" + m_lastTradeAccount +"\r\n";
			}
			temp += "savecompw=" + (m_bSaveCompw ? 1 : 0) +"\r\n";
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
			if (m_nKIndicate == null)
			{
				m_nKIndicate = Pub.SplitStr2Array(getMapValue().get("techsetindicate",8));
			}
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
			// A negative count is stored as 0.
			temp += "noreadmsgcount=" + (m_sNoReadMsgCount < 0 ? 0 : m_sNoReadMsgCount) +"\r\n";//最新未读消息条数
			temp += "activesmsinfo=" + m_sActiveSMSInfo +"\r\n";//最新信息
			temp += "caogenshare=" + (m_bCaoGenShare ? 1 : 0) +"\r\n";//草根炒股分享
			temp += "showcaogenchedankline=" + (m_bShowCaoGenCheDanKLine ? 1 : 0) +"\r\n";//草根炒股上撤单点
			temp += "inputajaxurl=" + m_sInputAjaxUrl +"\r\n";
			temp += "presaveversion=" + m_sPreSaveVersion +"\r\n";
			// Stores the current skin so GetConfig can restore it while the saved version still
			// matches.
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
			
			// The canvas size is saved so GetConfig can compute pixel sizes before the first
			// layout.
			temp += "canvaswidth=" + m_nCanvasWidth + "\r\n";
			temp += "canvasheight=" + m_nCanvasHeight + "\r\n";

			temp += "trendjytradestyle=" + m_nTrendJYTradeStyle + "\r\n";
			// GetConfig sets m_bNeedClearRecent to true only when "clearrecent" is empty or
			// missing, so a true flag saves "" and a false flag saves "123".
			if(m_bNeedClearRecent == false){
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
		// Reads file 8 back into the fields. If there is no data, or an exception occurs, the
		// defaults are kept and the user-stock sync setting is reloaded. A USE value other than
		// empty or -1 recreates the file instead of reading it.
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

				boolean bBadConfig = !GetStringValueByName(value, "USE", "").equals("")&&!GetStringValueByName(value, "USE", "").equals("-1");
				if(bBadConfig)
				{
					tztFile.fileDeleteAndNewCreate();
				}
				else
				{
					m_nRunCount = GetIntValueByName(value, "runcount",m_nRunCount);
					// Boolean keys read without a default become true when missing, because
					// GetValueByName returns "-1".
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
			        m_nKlineIndicate  = GetIntValueByName(value, "klineindicate",m_nKlineIndicate);
			        // A saved indicator table is used only when it is present and has the same row
			        // count as the asset default. For example, 3 saved rows against 4 default rows
			        // falls back to the asset value.
			        String K1 = GetStringValueByName(value, "techsetindicate","");
			        String zbTest =getMapValue().get("techsetindicate",8);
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
					// Pixel sizes are derived from the saved canvas size right away, so they can
					// be used before the real layout reports its size.
					this.GetDisplayParam(new CRect(0,0,m_nCanvasWidth,m_nCanvasHeight));
					TztLog.e("pid", "getconfig:"+m_sGjscPID);
					m_nTrendJYTradeStyle = GetIntValueByName(value, "trendjytradestyle", m_nTrendJYTradeStyle);
					String where = GetStringValueByName(value, "clearrecent", "");
					if(Pub.IsStringEmpty(where) == true ){
						m_bNeedClearRecent = true;
					}else{
						m_bNeedClearRecent = false;
					}

					
					// After a version change, the saved skin is ignored and GjscStyleHq builds use
					// skin 1. With the same version, a saved skin of 0 or more is restored;
					// otherwise the same GjscStyleHq rule applies.
					if(!version.equals(m_sPreSaveVersion)){
						if(TztQuanShangIDCheck.IsGjscStyleHq()==true)
						{
							AjaxEngine.setSkinType(1);
						}
					}else{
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
			// Fields read before the failure keep their new values.
			CheckUserStockSyn();
		}
	}

	/**
	 * Puts msgBuf in front of the stored unread messages in file 27. A trailing blank line is
	 * reduced to a single CRLF, and a lone CRLF becomes empty. With bClear set, the old text is
	 * dropped; otherwise, if it holds 50 or more carriage returns, only its first 49 lines are
	 * kept, so 60 lines shrink to 49 before the new text goes in front.
	 */
	public synchronized void SetInfoCenterNoRead(String msgBuf, boolean bClear) {
		try {
			if (msgBuf.endsWith("\r\n\r\n"))
				msgBuf = msgBuf.substring(0, msgBuf.length() - 2);
			if(msgBuf.equals("\r\n"))
				msgBuf="";
			String oldmsg="";
			if(!bClear) {
				oldmsg=GetInfoCenterNoRead();
			}

			 if(Req.CharCount(oldmsg, '\r') >= 50) {
				String newmsg="";
				int pos=0;
				int pos1=0;
				for(int i=0; i<49;i++) {
					pos=oldmsg.indexOf("\r\n");
					if(pos>=0) {
						pos1=pos+2;
						newmsg += oldmsg.substring(0, pos1);
						oldmsg = oldmsg.substring(pos1, oldmsg.length());
					}
				}
				//保留最近50条消息
				oldmsg=newmsg;
			}
			
			msgBuf += oldmsg;
			// 文件读写类
			CYlsFileBase f = new CYlsFileBase(27, true);
			f.wrireBytes(msgBuf.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Returns file 27 as CRLF-ended lines. A line with exactly six '|' separators gets "||"
	 * appended, so "a|b|c|d|e|f|g" becomes "a|b|c|d|e|f|g||" and every record has eight. A missing
	 * file or any error gives "".
	 */
	public String GetInfoCenterNoRead() {
		try {
			CYlsFileBase f = new CYlsFileBase(27, false);
			byte[] fbt = f.readBytes();
			f.close();
			if (fbt != null && fbt.length > 0) {
				String sMsg = new String(fbt);
				String sMsgNew=sMsg;
				String []sMsgReceive =Pub.split(sMsg, "\r\n");
				if (sMsgReceive != null) {
					sMsgNew="";
					for (int i = 0; i < sMsgReceive.length; i++) {
						if(Req.CharCount(sMsgReceive[i], '|')==6)
						{
							sMsgReceive[i]+="||";
						}
						sMsgNew+=sMsgReceive[i]+"\r\n";
					}
				}
				return sMsgNew;
			}
		} catch (Exception e) {
			
		}
		return "";
	}

	/**
	 * Writes an empty message with bClear set, leaving file 27 empty.
	 */
	public void DelInfoCenterNoRead() {
		SetInfoCenterNoRead("", true);
	}

	/**
	 * Passes the unread count as "NoReadMsgCount=<n>" through intent 2009, but only when an intent
	 * interface is configured.
	 */
	public void SetShortCutUtil() {
		if(cfg != null && cfg.getTztUIIntentInterface() != null){
			cfg.getTztUIIntentInterface().getIntentTo(null, 2009, "NoReadMsgCount="+this.m_sNoReadMsgCount);
		}
	}
	
	/**
	 * Overwrites file 28 with msgBuf.
	 */
	public void SetInfoCenterMyNews(String msgBuf) {
		try {
			CYlsFileBase f = new CYlsFileBase(28, true);
			f.wrireBytes(msgBuf.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Applies the same line normalization as GetInfoCenterNoRead, but to file 28.
	 */
	public String GetInfoCenterMyNews() {
		try {
			CYlsFileBase f = new CYlsFileBase(28, false);
			byte[] fbt = f.readBytes();
			f.close();
			if (fbt != null && fbt.length > 0) {
				String sMsg = new String(fbt);
				String sMsgNew=sMsg;
				String []sMsgReceive =Pub.split(sMsg, "\r\n");
				if (sMsgReceive != null) {
					sMsgNew="";
					for (int i = 0; i < sMsgReceive.length; i++) {
						if(Req.CharCount(sMsgReceive[i], '|')==6)
						{
							sMsgReceive[i]+="||";
						}
						sMsgNew+=sMsgReceive[i]+"\r\n";
					}
				}
				return sMsgNew;
			}
		} catch (Exception e) {

		}
		return "";
	}
	
	/**
	 * Needs cfg. GetConfig calls it whenever no saved setting can be read.
	 */
	public void CheckUserStockSyn() {
		m_bUserStockSyn = cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock
				.isUserStockTongBu();
	}
	
	/**
	 * Quits network link threads using a switch that falls through, so one call can close several
	 * links in a fixed order.
	 */
	public void CloseLinkThread(int type) {
		// -1 依次关闭全部连接；其他类型只关闭对应连接
		switch (type) {
		// Req.All, or any type without its own case, enters here and quits the HQ link. Only
		// Req.All then falls through to the balance, info and trade cases in turn.
		default:
			if (Pub.linkhqthread != null){
				Pub.linkhqthread.QuitLink(Pub
						.getApplication());
				Pub.linkhqthread = null;
			}
			if (type != Req.All)
				break;
		// The finally block clears the link reference even when quitting throws.
		case Req.BALANCE:
			try {
				if (Pub.linkjhthread != null){
					if(!bJHThreadQuited){//避免重复退出
						bJHThreadQuited = true;
						Pub.linkjhthread
							.QuitLink(Pub.getApplication());
						Pub.linkjhthread = null;
						TztLog.e("linkjh", "CloseLinkThread()");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				Pub.linkjhthread = null;
			}
			if (type != Req.All)
				break;
		// When the info thread or the trade thread is absent, the HQ thread is quit instead.
		case Req.INFO:
			if (Pub.linkinfothread != null) {
				Pub.linkinfothread
						.QuitLink(Pub.getApplication());
				Pub.linkinfothread = null;

			} else if (Pub.linkhqthread != null) {
				Pub.linkhqthread.QuitLink(Pub
						.getApplication());
				Pub.linkhqthread = null;

			}
			if (type != Req.All)
				break;
		case Req.TRADE:
			if (Pub.linktradethread != null) {
				Pub.linktradethread
						.QuitLink(Pub.getApplication());
				Pub.linktradethread = null;

			} else if (Pub.linkhqthread != null) {
				Pub.linkhqthread.QuitLink(Pub
						.getApplication());
				Pub.linkhqthread = null;

			}
			break;
		}
	}

	/**
	 * Only makes sure the balance link exists, creating it from m_pBalanceAddress and resetting
	 * the quit guard. It always returns true.
	 */
	public boolean checkLinkThread(int type) {
	
		if (Pub.linkjhthread == null) {
			bJHThreadQuited = false;
			Pub.linkjhthread = new Link(Pub
					.getApplication(), m_pBalanceAddress
					.GetAddressList("GetAddressConfig()"),ConnectSSLType);
			Pub.linkjhthread.setAddTag("jh");
		}
			
		return true;
	}
	
	/**
	 * Builds address sets for the enabled links (types 0x0 to 0x3) from asset defaults, then
	 * overrides them from file 49, or saves the defaults there when the file is empty. Errors in
	 * that part are swallowed, and the link threads are then created or given the new address
	 * lists.
	 */
	public void GetAddressConfig() {
		try {

			if(cfg.m_bNeedJunHeng&&m_pBalanceAddress == null){
				m_pBalanceAddress=new tztAddress(0x3);
				getSysAddress(0x3, m_pBalanceAddress);
			}

			if(cfg.hasHqLink()&&m_pHqAddress == null){
				m_pHqAddress=new tztAddress(0x0);
				getSysAddress(0x0, m_pHqAddress);
			}
			if(cfg.hasTradeLink()&&m_pTradeAddress == null){
				m_pTradeAddress=new tztAddress(0x1);
				getSysAddress(0x1, m_pTradeAddress);
			}
			
			if(cfg.hasInfoLink()&&m_pInfoAddress == null){
				m_pInfoAddress=new tztAddress(0x2);
				getSysAddress(0x2, m_pInfoAddress);
			}
			
			// 文件读写类
			CYlsFileBase f = new CYlsFileBase(49, false);
			byte[] fbt = f.readBytes();
			f.close();
			if (fbt != null && fbt.length > 0) {
				String sMsg = new String(fbt);
				// Empty text returns from the whole method, so on this path no link is created or
				// updated.
				if(Pub.IsStringEmpty(sMsg))
					return;
				TztLog.e("AddressConfig", "========GetAddressConfig()\r\n"+sMsg);
				if (cfg.hasHqLink()) {
					m_pHqAddress.m_bForceAddressPort = GetBooleanValueByName(sMsg, "forcehqaddressport");
					// Saved addresses replace the defaults. A trailing '&' is added because
					// entries are '&'-separated, and the comm address is set to match the saved
					// full address.
					m_pHqAddress.m_sHoleAddress = GetStringValueByName(sMsg,"commhqaddress",m_pHqAddress.m_sCommAddress);
					if(!m_pHqAddress.m_sHoleAddress.endsWith("&"))
						m_pHqAddress.m_sHoleAddress += "&";
					m_pHqAddress.m_sCommAddress = m_pHqAddress.m_sHoleAddress;
					TztLog.e("RefreshAddress", "Rc#AddressConfig:GetAddressConfig,HoleAddress="+m_pHqAddress.m_sHoleAddress);
					m_pHqAddress.m_sQZAddress = GetStringValueByName(sMsg,"qzhqaddress","");
					m_pHqAddress.m_sInputAddress =GetStringValueByName(sMsg, "inputhqaddress","");
					// SetUionAddress is called after the fields change, just as getSysAddress
					// does.
					m_pHqAddress.SetUionAddress();
				}
				
				if (cfg.m_bNeedJunHeng) {
					m_pBalanceAddress.m_bForceAddressPort = GetBooleanValueByName(sMsg,"forcejhaddressport");
					
					m_pBalanceAddress.m_sHoleAddress = GetStringValueByName(sMsg,"commjhaddress",m_pBalanceAddress.m_sHoleAddress);
					if(!m_pBalanceAddress.m_sHoleAddress.endsWith("&"))
						m_pBalanceAddress.m_sHoleAddress += "&";
					m_pBalanceAddress.m_sCommAddress = m_pBalanceAddress.m_sHoleAddress;
					
					m_pBalanceAddress.m_sQZAddress = GetStringValueByName(sMsg,"qzjhaddress","");
					m_pBalanceAddress.m_sInputAddress =GetStringValueByName(sMsg, "inputjhaddress","");
					m_pBalanceAddress.SetUionAddress();
				}

				if (cfg.hasTradeLink()) {
					m_pTradeAddress.m_bForceAddressPort = GetBooleanValueByName(sMsg,"forcejyaddressport");
					m_pTradeAddress.m_sHoleAddress = GetStringValueByName(sMsg,"commjyaddress",m_pTradeAddress.m_sCommAddress);
					if(!m_pTradeAddress.m_sHoleAddress.endsWith("&"))
						m_pTradeAddress.m_sHoleAddress += "&";
					m_pTradeAddress.m_sCommAddress = m_pTradeAddress.m_sHoleAddress;
					
					m_pTradeAddress.m_sQZAddress = GetStringValueByName(sMsg,"qzjyaddress","");
					m_pTradeAddress.m_sInputAddress =GetStringValueByName(sMsg, "inputjyaddress","");
					m_pTradeAddress.SetUionAddress();
				}
				if (cfg.hasInfoLink()) {
					m_pInfoAddress.m_bForceAddressPort = GetBooleanValueByName(sMsg,"forcezxaddressport");
					m_pInfoAddress.m_sHoleAddress = GetStringValueByName(sMsg,"commzxaddress",m_pInfoAddress.m_sCommAddress);
					if(!m_pInfoAddress.m_sHoleAddress.endsWith("&"))
						m_pInfoAddress.m_sHoleAddress += "&";
					m_pInfoAddress.m_sCommAddress = m_pInfoAddress.m_sHoleAddress;
					
					m_pInfoAddress.m_sQZAddress = GetStringValueByName(sMsg,"qzzxaddress","");
					m_pInfoAddress.m_sInputAddress =GetStringValueByName(sMsg, "inputzxaddress","");
					m_pInfoAddress.SetUionAddress();
				}
				
			} else {
				SaveAddressConfig();
			}

		} catch (Exception ce) {
		}
		
		// Each enabled link gets a new Link on the first run, or a refreshed address list later.
		// When the message service uses that kind of link, it is told to reset its link.
		if (cfg.m_bNeedJunHeng) {
			if (Pub.linkjhthread == null) {
				Pub.linkjhthread = new Link(Pub
						.getApplication(), m_pBalanceAddress
								.GetAddressList("GetAddressConfig()"),ConnectSSLType);
				Pub.linkjhthread.setAddTag("jh");
			}else {
				Pub.linkjhthread.SetAddrList(m_pBalanceAddress
						.GetAddressList("GetAddressConfig()"));
			}
			TztLog.e("linkaddress", "linkjhthread:"+m_pBalanceAddress
				.GetAddressList("GetAddressConfig()"));
			}
		if (cfg.hasHqLink()) {
			if (Pub.linkhqthread == null) {
				Pub.linkhqthread = new Link(Pub
						.getApplication(), m_pHqAddress
						.GetAddressList("GetAddressConfig()"),ConnectSSLType);
				m_pTztLinkEventsBase.setlinkhqthread();
				Pub.linkhqthread.setAddTag("hq");
			}else {
				Pub.linkhqthread.SetAddrList(m_pHqAddress
						.GetAddressList("GetAddressConfig()"));
			}
			if(cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType()==Req.HQ)
			{
				if(tztMsgService.getIns()!=null)
					tztMsgService.getIns().resetLink();
			}
			TztLog.e("linkaddress", "linkhqthread:"+m_pHqAddress
				.GetAddressList("GetAddressConfig()"));
			}
		if (cfg.hasTradeLink()) {
			if (Pub.linktradethread == null) {
				Pub.linktradethread = new Link(Pub
						.getApplication(), m_pTradeAddress
						.GetAddressList("GetAddressConfig()"),ConnectSSLType);
				m_pTztLinkEventsBase.setlinktradethread();
				Pub.linktradethread.setAddTag("jy");
			}else {
				Pub.linktradethread.SetAddrList(m_pTradeAddress
						.GetAddressList("GetAddressConfig()"));
			}
			if(cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType()==Req.TRADE)
			{
				if(tztMsgService.getIns()!=null)
					tztMsgService.getIns().resetLink();
			}
			TztLog.e("linkaddress", "linktradethread:"+m_pTradeAddress
				.GetAddressList("GetAddressConfig()"));
		}
		if (cfg.hasInfoLink()) {
			if (Pub.linkinfothread == null) {
				Pub.linkinfothread = new Link(Pub
						.getApplication(), m_pInfoAddress
						.GetAddressList("GetAddressConfig()"),ConnectSSLType);
				m_pTztLinkEventsBase.setlinkinfothread();
				Pub.linkinfothread.setAddTag("zx");
				// Only the info link sets a one-connect timeout, here 5000.
				Pub.linkinfothread.setOneConnectOutTime(5000);
			}else {
				Pub.linkinfothread.SetAddrList(m_pInfoAddress
						.GetAddressList("GetAddressConfig()"));
			}
			if(cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getMsgServiceLinkType()==Req.INFO)
			{
				if(tztMsgService.getIns()!=null)
					tztMsgService.getIns().resetLink();
			}
			TztLog.e("linkaddress", "linkinfothread:"+m_pInfoAddress
				.GetAddressList("GetAddressConfig()"));
			}
		
	}
	
	/**
	 * Dispatches on the address type and then calls SetUionAddress; an unknown type only gets that
	 * call.
	 */
	public void getSysAddress(int addrType,tztAddress addr){
		switch (addrType) {
		case 0x0://行情地址
			getHqAddress(addr);
			break;
		case 0x1://交易地址
			getTradeAddress(addr);
			break;
		case 0x2://咨询地址
			getInfoAddress(addr);
			break;
		case 0x3://金衡地址
			getBalanceAddress(addr);
			break;
		}
		addr.SetUionAddress();
	}
	/**
	 * Uses the combined host:port list when it is set. Otherwise each '&'-separated host is joined
	 * with the port key, so hosts "hostA&hostB" with port 8000 give "hostA:8000&hostB:8000&". The
	 * default port becomes 7778 when the parsed port is negative, and the full address starts out
	 * equal to the comm address.
	 */
	private void compactddress(tztAddress addr,String key_host_port,String key_host,String key_port){
		tztHashMap tztmap = getMapValue();
		String newAdds = tztmap.get(key_host_port, 0);
		int defPort = Pub.parseInt(getMapValue().get(key_port, 0));
		if(Pub.IsStringEmpty(newAdds)){
			String oldAdds = getMapValue().get(key_host,0);
			if(!oldAdds.endsWith("&"))oldAdds+="&";
			String[] ipArr = TStream.getGyArray(oldAdds, '&');
			if(ipArr.length>0){
				for (int i = 0; i < ipArr.length; i++) {
					newAdds += ipArr[i]+":"+defPort+"&";
				}
			}
		}
		addr.m_sCommAddress=newAdds.endsWith("&")?newAdds:newAdds+"&";
		addr.m_nDefPort = defPort<0?7778:defPort;
		addr.m_sHoleAddress=addr.m_sCommAddress;
	}
	public void getInfoAddress(tztAddress tztz){
		compactddress(tztz,"tztNewZxHostPort","tztZxHost","tztZxPort");
	}
	
	public void getTradeAddress(tztAddress tzjy){
		compactddress(tzjy,"tztNewJyHostPort","tztJyHost","tztJyPort");
	}
	
	public void getHqAddress(tztAddress tzhq){
		compactddress(tzhq,"tztNewHqHostPort","tztHqHost","tztHqPort");
	}
	
	public void getBalanceAddress(tztAddress tzjh){
		compactddress(tzjh,"tztNewJHHostPort","tztJhHost","tztJhPort");
	}
	
	/**
	 * Writes the same keys that GetAddressConfig reads, only for enabled links, so the address
	 * objects for those links must exist.
	 */
	public void SaveAddressConfig() {
		try {
			// 文件读写类
			CYlsFileBase f = new CYlsFileBase(49, true);
			String sMsg = "";
			if (cfg.hasHqLink()) {
				sMsg += "forcehqaddressport="+(m_pHqAddress.m_bForceAddressPort?"1":"0")+"\r\n";
				sMsg += "qzhqaddress="+m_pHqAddress.m_sQZAddress+"\r\n";
				sMsg += "inputhqaddress="+m_pHqAddress.m_sInputAddress+"\r\n";
				sMsg += "commhqaddress="+m_pHqAddress.m_sHoleAddress+"\r\n";
			}
			if (cfg.m_bNeedJunHeng) {
				sMsg += "forcejhaddressport="+(m_pBalanceAddress.m_bForceAddressPort?"1":"0")+"\r\n";
				sMsg += "qzjhaddress="+m_pBalanceAddress.m_sQZAddress+"\r\n";
				sMsg += "inputjhaddress="+m_pBalanceAddress.m_sInputAddress+"\r\n";
				sMsg += "commjhaddress="+m_pBalanceAddress.m_sHoleAddress+"\r\n";
			}
			
			if (cfg.hasTradeLink()) {
				sMsg += "forcejyaddressport="+(m_pTradeAddress.m_bForceAddressPort?"1":"0")+"\r\n";
				sMsg += "qzjyaddress="+m_pTradeAddress.m_sQZAddress+"\r\n";
				sMsg += "inputjyaddress="+m_pTradeAddress.m_sInputAddress+"\r\n";
				sMsg += "commjyaddress="+m_pTradeAddress.m_sHoleAddress+"\r\n";
			}
			
			if (cfg.hasInfoLink()) {
				sMsg += "forcezxaddressport="+(m_pInfoAddress.m_bForceAddressPort?"1":"0")+"\r\n";
				sMsg += "qzzxaddress="+m_pInfoAddress.m_sQZAddress+"\r\n";
				sMsg += "inputzxaddress="+m_pInfoAddress.m_sInputAddress+"\r\n";
				sMsg += "commzxaddress="+m_pInfoAddress.m_sHoleAddress+"\r\n";
			}
			TztLog.e("AddressConfig", "========SaveAddressConfig()\r\n"+sMsg);
			f.wrireBytes(sMsg.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * Leaves file 49 empty, so the next GetAddressConfig saves fresh defaults.
	 */
	public void ClearAddressConfig() {
		try {
			// 文件读写类
			CYlsFileBase f = new CYlsFileBase(49, true);
			String sMsg = "";
			f.wrireBytes(sMsg.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Unless force is set, nothing is saved without a mobile code and either a check key or a
	 * password. The layout of file 18 matches what GetMobilePass parses.
	 */
	public void SaveMobilePass(Context mContext,boolean force) {
		try {
			if (!force && (Pub.IsStringEmpty(Rc.MOBILECODE) || (Pub.IsStringEmpty(Rc.CHECKKEY)&&Pub.IsStringEmpty(Rc.PASSWORD)))) {
				return;
			}
			CYlsFileBase f = new CYlsFileBase(18, true);//移动用户信息
			// For QuanShangID 2100 and 2101 without auto login, the check key is blanked in memory
			// as well as in the file.
			if(!m_bAutoLogin&&(cfg.QuanShangID==2100||cfg.QuanShangID==2101)){
				//未自动登录时不保存校验码
				Rc.CHECKKEY = "";
			}
			// A failed password check blanks the mobile code, in memory too, so the next start
			// asks for it again.
			if(!isPWCheckPass){//密码验证未通过
				Rc.MOBILECODE = "";
			}
			String strWrite = "mobilecode="+Rc.MOBILECODE+"\r\n"
					+ "checkkey="+Rc.CHECKKEY+"\r\n"
					+ "password="+Rc.PASSWORD+"\r\n";
			if(cfg.QuanShangID>=1000 && cfg.QuanShangID<1100) {
				strWrite += "logintype="+m_nLoginType+"\r\n";
			}
			TztLog.e("SaveMobilePass", "save mobile pass, logintype="+m_nLoginType);
			f.wrireBytes(strWrite.getBytes());
			f.close();
		} catch (Exception e) {
			TztLog.e("SaveMobilePass", TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * QuanShangID 2600, 2702 and 2701 use the IMEI as the mobile code, with no check key. Other
	 * IDs parse file 18 with GetCodeValueByName, and only non-empty saved values replace the
	 * fields. It reads Instance directly for the login type, so GetIns must have run first.
	 */
	public static void GetMobilePass(Context context){
		//这些权限直接用IMEI作为手机号，不读取本地保存的key
		if(cfg.QuanShangID==2600||cfg.QuanShangID==2702||cfg.QuanShangID==2701){
			MOBILECODE=getImei();
			CHECKKEY="";
			return;
		}
		try{
			CYlsFileBase file = new CYlsFileBase(18, false);
			
			byte[] newbuf = file.readBytes();
			
			file.close();
			String newtmp = "";
			if(newbuf!=null && newbuf.length>0) 
				newtmp = new String(newbuf);
			if(!newtmp.equals(""))
			{
				String userid = GetCodeValueByName(newtmp, "mobilecode");
				if(!Pub.IsStringEmpty(userid))
					MOBILECODE=userid;
				if(MOBILECODE==null)
					MOBILECODE="";
				userid = GetCodeValueByName(newtmp, "checkkey");
				if(!Pub.IsStringEmpty(userid))
					CHECKKEY=userid;
				if(CHECKKEY==null)
					CHECKKEY="";
				userid = GetCodeValueByName(newtmp, "password");
				if(!Pub.IsStringEmpty(userid))
					PASSWORD=userid;
				if(PASSWORD==null)
					PASSWORD="";
				if (cfg.QuanShangID>=1000&&cfg.QuanShangID<1100)
				{
					userid = GetCodeValueByName(newtmp, "logintype");
					if (!Pub.IsStringEmpty(userid))
					{
						Instance.m_nLoginType = Integer.parseInt(userid);
					}
					// A negative login type is rebuilt: 0 when a check key exists, otherwise 1.
					if (Instance.m_nLoginType<0)
					{
						if (!Pub.IsStringEmpty(CHECKKEY))
							Instance.m_nLoginType = 0;
						else
							Instance.m_nLoginType = 1;
					}
				}
			}
		}catch (Exception e)
		{
			TztLog.getStackTraceString(e);
		}
	}
	
	/**
	 * Joins entries as "code|type,", giving text such as "A|1,B|2,". Null entries, and entries
	 * whose code fails Pub.IsNumLetter, are removed from the caller's vector during the scan. The
	 * trailing comma is kept.
	 */
	public String GetRecentStockString(Vector<StockStruct> vStockToSave)
	{
		String sValue = "";
		
		if(vStockToSave == null)
		{
			vStockToSave = new Vector<StockStruct>();
			return "";
		}
		StockStruct data = null;
		
		for(int i=0; i<vStockToSave.size(); ++i)
		{
			data = vStockToSave.elementAt(i);
			if(data != null)
			{
				if(Pub.IsNumLetter(data.m_StockCode))
					sValue += data.m_StockCode + "|" + data.m_StockType + ",";
				else
				{
					vStockToSave.remove(i);
					--i;	
				}
			}
			else
			{
				vStockToSave.remove(i);
				--i;	
			}
		}
		
		if (sValue.startsWith(","))
			sValue = sValue.substring(1, sValue.length());
		return sValue;
	}	
	
	/**
	 * Takes at most the first nSize entries. Null entries and entries with code "--" are removed
	 * from the vector, and nSize shrinks with each removal so the window still covers only the
	 * original first nSize entries. Example: 10 entries with nSize 5 and one removal at index 2
	 * leave 4 codes.
	 */
	public String GetRecentStockString(Vector<StockStruct> vStockToSave, int nSize)
	{
		String sValue = "";
		
		if(vStockToSave == null)
		{
			vStockToSave = new Vector<StockStruct>();
			return "";
		}
		StockStruct data = null;
		
		nSize = Math.min(vStockToSave.size(), nSize);
		for(int i=0; i<nSize; ++i)
		{
			data = vStockToSave.elementAt(i);
			if (data != null) {
				if(!data.m_StockCode.equals("--"))
				{
					sValue += data.m_StockCode + "|" + data.m_StockType + ",";
				}
				else
				{
					vStockToSave.remove(i);
					--i;	
					--nSize;
				}
			}
			else
			{
				vStockToSave.remove(i);
				--i;	
				--nSize;
			}
		}
		
		if (sValue.startsWith(","))
			sValue = sValue.substring(1, sValue.length());
		return sValue;
	}	
	
	/**
	 * Joins every entry as "code|type," without filtering, so the entries must be non-null.
	 */
	public String GetSetStockString(Vector<StockStruct> vStockToSave)
	{
		String sValue = "";
		
		if(vStockToSave == null)
		{
			vStockToSave = new Vector<StockStruct>();
			return "";
		}
		StockStruct data = null;
		
		for(int i=0; i<vStockToSave.size(); ++i)
		{
			data = vStockToSave.elementAt(i);
			sValue += data.m_StockCode + "|" + data.m_StockType + ",";
		}
		
		return sValue;
	}	
	
	/**
	 * File 24 holds the recent list and file 25 holds the self-selected list; both use the
	 * WriteStock format.
	 */
	public void WriteRecentStock()	
	{
		WriteStock(m_vRecentStock, 24, false);
	}
	
	public void ReadRecentStock()
	{
		m_vRecentStock = ReadStock(24);
	}
	
	/**
	 * Passing isClear lets WriteStock overwrite the file with nothing.
	 */
	public void ClearRecentStock()
	{
		m_vRecentStock = new Vector<StockStruct>();
		WriteStock(m_vRecentStock, 24, true);
	}
	
	/**
	 * When the list holds exactly the asset default stocks, it is rebuilt in asset order before
	 * writing. Any other list is written as it stands.
	 */
	public void WriteUserStock()	
	{
		if(m_vUserStock != null)
		{
			//本地自选股的获取
			tztHashMap SysData = Rc.getMapValue();
			
			String sValue = SysData.get("defaultselfstock", 0);
			
			if(!Pub.IsStringEmpty(sValue))
			{
				int row = Req.CharCount(sValue, (byte) '|');
				// Each '|' ends a default row and commas separate name, code and type, so
				// "N1,C1,T1|N2,C2,T2|" becomes the two rows [N1,C1,T1] and [N2,C2,T2].
				sValue = sValue.replace("|", "|\r\n").replace(",", "|");
				
				String[][] tmpData = Req.parseDealInfo(sValue , row);
				
				// Equal size, with every default code found, means the list holds only the
				// defaults in some order; a user order of C2, C1 is rewritten as C1, C2.
				if(tmpData.length == m_vUserStock.size())
				{
					int nSum = 0;
					for (int i = 0; i < tmpData.length; i++) {
						for (int j = 0; j < m_vUserStock.size(); j++) {
							if(tmpData[i][1].equals(m_vUserStock.elementAt(j).m_StockCode)){
								++nSum;
								break;
							}
						}
					}
					if(tmpData.length==nSum){
						m_vUserStock=new Vector<StockStruct>();
						for (int i = 0; i < tmpData.length; i++) {
							String StockCode = tmpData[i][1];
							
							String StockName = tmpData[i][0];
							
							String StockType = tmpData[i][2];
							
							StockStruct data = new StockStruct(StockName, StockCode, StockType);
							
								m_vUserStock.add(data);
							
						}
					}
					
				}
				
			}
		}
		
		WriteStock(m_vUserStock, 25, false);
	}
	
	public void ReadUserStock()
	{
		m_vUserStock = ReadStock(25);
	}
	/**
	 * Loads defaulthushenstock once, while the list is empty, using the same row format as
	 * defaultselfstock. The list is never saved to a file.
	 */
	public void ReadLocalHushenStock()
	{
		
		if(Pub.IsVectorEmpty(m_vHushenStock)) {
			m_vHushenStock=new Vector<StockStruct>();
			tztHashMap SysData = Rc.getMapValue();
			
			String sValue = SysData.get("defaulthushenstock", 0);
			
			if(!Pub.IsStringEmpty(sValue))
			{
				sValue=Pub.btnStr2MenuStr(sValue);
				sValue=sValue.replace(",", "|");
				String[][] tmpData = Req.parseDealInfo(sValue , Req.CharCount(sValue, 13));
				for (int i = 0; i < tmpData.length; i++) {
					if(tmpData[i]!=null&&tmpData[i].length>=3) {
					StockStruct data=new StockStruct(tmpData[i][0], tmpData[i][1],tmpData[i][2]);
						// For QuanShangID 1600 and 1602, an earlier copy is removed, so a repeated
						// stock ends up at its last position.
						if((cfg.QuanShangID==1600
								||cfg.QuanShangID==1602)){
							data.remove(m_vHushenStock);
						}
						m_vHushenStock.add(data);
					}
				}
		}

		}
	}
	/**
	 * Same as ReadLocalHushenStock, but uses the asset key defaulusstock.
	 */
	public void ReadLocalUSStock()
	{

		if(Pub.IsVectorEmpty(m_vUSStock)) {
			m_vUSStock=new Vector<StockStruct>();
			tztHashMap SysData = Rc.getMapValue();

			String sValue = SysData.get("defaulusstock", 0);

			if(!Pub.IsStringEmpty(sValue))
			{
				sValue=Pub.btnStr2MenuStr(sValue);
				sValue=sValue.replace(",", "|");
				String[][] tmpData = Req.parseDealInfo(sValue , Req.CharCount(sValue, 13));
				for (int i = 0; i < tmpData.length; i++) {
					if(tmpData[i]!=null&&tmpData[i].length>=3) {
						StockStruct data=new StockStruct(tmpData[i][0], tmpData[i][1],tmpData[i][2]);
						if((cfg.QuanShangID==1600
								||cfg.QuanShangID==1602)){
							data.remove(m_vUSStock);
						}
						m_vUSStock.add(data);
					}
				}
			}

		}
	}
	/**
	 * Same as ReadLocalHushenStock, but uses the asset key defaulganggustock.
	 */
	public void ReadLocalGangguStock()
	{

		if(Pub.IsVectorEmpty(m_vGangguStock)) {
			m_vGangguStock=new Vector<StockStruct>();
			tztHashMap SysData = Rc.getMapValue();

			String sValue = SysData.get("defaulganggustock", 0);

			if(!Pub.IsStringEmpty(sValue))
			{
				sValue=Pub.btnStr2MenuStr(sValue);
				sValue=sValue.replace(",", "|");
				String[][] tmpData = Req.parseDealInfo(sValue , Req.CharCount(sValue, 13));
				for (int i = 0; i < tmpData.length; i++) {
					if(tmpData[i]!=null&&tmpData[i].length>=3) {
						StockStruct data=new StockStruct(tmpData[i][0], tmpData[i][1],tmpData[i][2]);
						if((cfg.QuanShangID==1600
								||cfg.QuanShangID==1602)){
							data.remove(m_vGangguStock);
						}
						m_vGangguStock.add(data);
					}
				}
			}

		}
	}
	//清空自选数据
	public void ClearUserStock()
	{
		// Empties the list and file 25; isClear lets the empty write go through.
		m_vUserStock = new Vector<StockStruct>();
		WriteStock(m_vUserStock, 25, true);
	}
	/**
	 * Writes "name,code,type,commMode|" for each entry whose code passes Pub.IsNumLetter.
	 */
	public void WriteStock(Vector<StockStruct> vStockToSave, int nFileId, boolean isClear)
	{
		if(vStockToSave == null) return;
		try
		{
			String sValue = "";
			
			StockStruct data = null;
			
			for(int i=0; i < vStockToSave.size(); ++i)
			{
				data = vStockToSave.elementAt(i);
				if(Pub.IsNumLetter(data.m_StockCode)){
					sValue += data.m_StockName + "," + data.m_StockCode + "," + data.m_StockType +","+data.m_nStockCommMode+"|";
				}
				
			}
			
			boolean blClear = false;
			
			// An empty result normally skips the write and keeps the old file. Without isClear, an
			// empty vector is still written only when the stored file holds at most one entry:
			// with 5 stored entries the file is kept, and with 1 it becomes empty. A vector whose
			// codes all fail the check is never written this way.
			if(Pub.IsStringEmpty(sValue))
			{
				if(!isClear)
				{
					if(vStockToSave.size() <= 0)
						blClear = true;
					
					Vector<StockStruct> ReadData = ReadStock(nFileId);
					
					if(!blClear || ReadData.size() > 1)
						return;
				}
			}

			CYlsFileBase fileBase = new CYlsFileBase(nFileId, true);
			
			fileBase.wrireBytes(sValue.getBytes());
			fileBase.close();
		}
		catch(Exception e)
		{
			TztLog.e("error",  TztLog.getStackTraceString(e));
		}
		
	}
	
	/**
	 * Reads a stock file. On any error it returns the entries parsed so far.
	 */
	public Vector<StockStruct> ReadStock(int nFileId)
	{
		Vector<StockStruct> vStockToReturn = new Vector<StockStruct>();
		
		try
		{
			CYlsFileBase fileBase = new CYlsFileBase(nFileId, false);
			
			byte[] filedata = fileBase.readBytes();
			fileBase.close();
			
			if(filedata != null && filedata.length > 0)
			{
				String filestr = new String(filedata);
				TztLog.e("stockList", filestr+"====ReadStock()");
				if(Pub.IsStringEmpty(filestr))
				{
					return vStockToReturn;
				}
				// Text that contains '|' uses the current layout. Commas become '|' and the rows
				// are parsed; rows without a valid code are skipped, and a fourth field, when
				// present, supplies the comm mode.
				boolean compatible = filestr.indexOf("|")>=0;//兼容老的自选股数据保存
				if(compatible) {
					String temp=Pub.btnStr2MenuStr(filestr);
					temp=temp.replace(",", "|");
					String[][] szFile = Req.parseDealInfo(temp , Req.CharCount(temp, 13));
					for (int i = 0; i < szFile.length; ++i) {
						if(szFile[i]==null||(!Pub.IsNumLetter(szFile[i][1]))){
							continue;
						}
						if(szFile[i].length>3){
							vStockToReturn.add(new StockStruct(szFile[i][0], szFile[i][1], szFile[i][2],szFile[i][3]));
						}else{
							vStockToReturn.add(new StockStruct(szFile[i][0], szFile[i][1], szFile[i][2]));
						}
					}
				}else{
					// Otherwise the text is a comma list of codes, giving entries with an empty
					// name and type 0. Text after the last comma is ignored.
					int nStart = 0;
					
					int nPos = filestr.indexOf(",", nStart);
					
					while(nPos >= nStart)
					{
						String key = filestr.substring(nStart, nPos);
						vStockToReturn.addElement(new StockStruct("", key.trim(), 0));
						nStart = nPos + 1;
						
						nPos = filestr.indexOf(",", nStart);
					}
				}
			}
		}
		catch(Exception e)
		{
		}
		
		
		return vStockToReturn;
		
	}
	
	/**
	 * Returns file 14 as text, or "" when it is empty or unreadable.
	 */
	public String ReadTztLog()
	{
		try 
		{
			CYlsFileBase fileBase = new CYlsFileBase(14, false);
			
			byte[] filedata = fileBase.readBytes();
			fileBase.close();
			
			if(filedata != null && filedata.length > 0)
			{
				return new String(filedata);
			}
		} 
		catch (Exception e) 
		{
			TztLog.e("error",  TztLog.getStackTraceString(e));
		}
		
		return "";
	}
	
	public void ClearTztLog()
	{
		CYlsFileBase.ClearLog();
		TztLog.m_strLog = "";
	}
	
	/**
	 * Reads cfrom, sysver, sysname and fromver from the asset tzt_Tztfrom.ini; a missing asset
	 * leaves all four empty. Keys go through GetStringValueByName, so a missing key also gives "".
	 */
	public void getTztfrom()
	{
		String cfrom = getFileString("tzt_Tztfrom.ini");
		
		if (!Pub.IsStringEmpty(cfrom)) 
		{
			m_sCFrom = GetStringValueByName(cfrom, "cfrom", "");
			m_sSysVersion = GetStringValueByName(cfrom, "sysver", "");
			m_sAppName = GetStringValueByName(cfrom, "sysname", "");
			m_sUpVersion = GetStringValueByName(cfrom, "fromver", "");
		}
		else 
		{
			m_sCFrom = "";
			m_sSysVersion = "";
			m_sAppName = "";
			m_sUpVersion = "";
		}
	}
	
	/**
	 * Loads the asset map on first use; it returns null when the asset cannot be read.
	 */
	public static tztHashMap getMapValue()
	{
		if(null == m_pMapValue)
			initSysData();
		
		return m_pMapValue;
	}
	
	/**
	 * Returns the asset text in the platform charset, or "" when the asset is missing.
	 */
	public static String getFileString(String fname)
	{
		byte[] buf = getAssetsBytes(Pub.getApplication(), fname);
		
		String tmp = "";
		
		if(buf != null && buf.length > 0)
		{
			tmp = new String(buf);
		}
		
		return tmp;
	}
	
	/**
	 * Parses the asset ini as GBK and stores one map per section. It returns false, leaving the
	 * map untouched, when the asset is missing or empty.
	 */
	public static boolean initSysData()
	{
		byte[] buf = getAssetsBytes(Pub.getApplication(), "tzt_SystermSetting.ini");
		
		if(buf != null && buf.length > 0)
		{
			CYlsIniFile ylsIni = new CYlsIniFile(buf, 0, buf.length, "GBK");
			
			if(m_pMapValue == null)
				m_pMapValue = new tztHashMap();
			
			m_pMapValue.m_MapSysSetting = ylsIni.GetValueMap("systemsetting");
			
			m_pMapValue.m_MapGridOrList	= ylsIni.GetValueMap("sys_gridorlist"); 
			
			m_pMapValue.m_MapToolBarFundTrade = ylsIni.GetValueMap("sys_toolbar_menu_fundtrade"); 
			m_pMapValue.m_MapToolBarOther = ylsIni.GetValueMap("sys_toolbar_menu_other"); 
			m_pMapValue.m_MapToolBarMoreMenu = ylsIni.GetValueMap("sys_toolbar_menu_more"); 
			m_pMapValue.m_MapToolBarRzrqTrade = ylsIni.GetValueMap("sys_toolbar_menu_rzrqtrade"); 
			m_pMapValue.m_MapToolBarStockTrade = ylsIni.GetValueMap("sys_toolbar_menu_stocktrade"); 
			m_pMapValue.m_MapToolBarGgqqTrade = ylsIni.GetValueMap("sys_toolbar_menu_ggqqtrade"); 
			m_pMapValue.m_MapToolBarFuturesTrade = ylsIni.GetValueMap("sys_toolbar_menu_futures"); 
			m_pMapValue.m_MapTrendOrTech = ylsIni.GetValueMap("sys_trendortech"); 
			m_pMapValue.m_MapUrl = ylsIni.GetValueMap("sys_hrefurl"); 
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reads the whole asset with a single read of is.available() bytes; it returns null on any
	 * error.
	 */
	public static byte[] getAssetsBytes(Context context, String fname)
	{
		try
	    {
			InputStream is = context.getAssets().open(fname);
			
			if(is != null)
			{
				byte[] buffer = new   byte[is.available()];   
				is.read(buffer);   
				is.close();
				
				return buffer;
			}
			else
			{
				TztLog.i("", "Pub.getApplication() is null");
			}
	    }
		catch (Exception e)
		{		
			TztLog.e("error",  TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	/**
	 * Saves the settings and stock lists, then tears down. Outside SDK mode it logs out every
	 * session, resets the mobile check if it failed, stops the HTTP server, clears the web caches,
	 * closes all activities and sends intent 1123. In SDK mode the window timer is restarted
	 * instead. The window's activity is finished in both modes.
	 */
	public void DoExit(tztRelativeLayoutBase pWindow)
	{
		try
		{

			GetIns().SaveConfig();
			GetIns().WriteUserStock();
			GetIns().WriteRecentStock();
			TztGGQQRecentStock.GetIns().WriteRecentStock();

			if (TztPushHome.GetIns() != null) {
				TztPushHome.GetIns().SetPushMsgUniqueFlag();
				TztPushHome.GetIns().setPushStartState(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (TztPushHome.GetIns() != null)
			TztPushHome.GetIns().setHolder(null);
		
		if(pWindow!=null){
			//隐藏键盘
			try{

				// The timer is cancelled before the keyboard is hidden, and restarted only in SDK
				// mode.
				pWindow.cancelTimer();

				InputMethodManager imm = (InputMethodManager) Pub.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(pWindow.getActivity()!=null&&pWindow.getActivity().getCurrentFocus()!=null)				
					imm.hideSoftInputFromWindow(pWindow.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}catch(Exception e){
				TztLog.e("error",  TztLog.getStackTraceString(e));
			}
		
			if(!IsSDK()){
				setAllLgoinExit();

				// A failed password check also drops the passed flag, and then the failed marker
				// is reset.
				if(!isPWCheckPass){
					isPWChecked = false;
				}
				isPWCheckPass=true;
				if(m_pHttpServer!=null){
						try {
							m_pHttpServer.saveFileReqFaiedLog();
						} catch (Exception e) {
							e.printStackTrace();
						}
					m_pHttpServer.setWebLayout(null);
					m_pHttpServer.stop();
					m_pHttpServer=null;
				}
				CacheManager.cleanAppWebCacheFiles(pWindow.getContext());
				tztActivityManager.popAllActivity();
			}else{
				pWindow.initTimer();
			}
			
			pWindow.getActivity().finish();
		}
		if(!IsSDK()){
			if(cfg.getTztUIIntentInterface()!=null){
				cfg.getTztUIIntentInterface().getIntentTo(null, 1123, null);
			}
		}else{
			if(pWindow!=null){
				pWindow.initTimer();
			}
		}
	}
	
	public String getImeiImsi(){
		return TztHardNo.getInstance(Pub.getApplication()).getImeiImsi();
	}
	
	public String getHardNo()
	{
		return getHardNo(MOBILECODE);
	}
	/**
	 * Chooses the hardware number builder by QuanShangID. 4400 uses the channel and version
	 * strings, while 1500 to 1502 and all other IDs pass mobileCode and ConnectType.
	 */
	public String getHardNo(String mobileCode)
	{
		String hardno = "";
		switch(cfg.QuanShangID)
		{
		case 4400:
			hardno = TztHardNo.getInstance(Pub.getApplication()).getChangchengHardNo(m_sCFrom,m_sUpVersion);
			break;
		case 1500:
		case 1501:
		case 1502:
			hardno = TztHardNo.getInstance(Pub.getApplication()).getGuoLianHardNo(mobileCode,""+ConnectType);
			break;
		default:
			hardno = TztHardNo.getInstance(Pub.getApplication()).getDefautHardNo(mobileCode,""+ConnectType);
            break;
		}
		
		return hardno;
	}
	
	//统一地址处理
	public String[] getFlagMapName(int nAjaxURL){
		// Returns {page, key1, key2}. The page is the ajax page mapped by getLocalCaseAjaxPage,
		// unchanged when unmapped, and the two keys are chosen per group; an unknown number leaves
		// both keys empty. Example: 2151 gives {"12310", "tztjymychicang", "tzttodayweituo"}.
		int page=getLocalCaseAjaxPage(nAjaxURL);
		String result[]={""+page,"",""};
		switch(nAjaxURL){
				case 2103:
				case 2151:
				case 12352:
				case 2104:
				case 2152:
				{
					result[1]="tztjymychicang";
					result[2]="tzttodayweituo";
				}
				break;
				case 3007:
				case 3009:
				case 3005:
				case 3008:
				case 13016:
				case 3006:
				case 3010:
				case 13017: 
				{
					result[1] = "tztsanbanstockjysmallurl";
					result[2] = "tztsanbantodayweituo";
				}
				break;
				case 4001:
				case 4002:
				case 4003:
				case 4004:
				case 4005:
				case 4006:
				case 4023:
				{
					result[1]="tztrzrqmychicangsmall";
					result[2]="tztrzrqtodayweituo";
				}
				break;
				case 4022:
				{
					result[1]="tztrzrqmychicangsamll";
					result[2]="tztrzrqtodayweituo";
				}
				break;
				case 16016:
				{
					result[1]="tztjymyhkchicangsamll";
					result[2]="tzthktodayweituo";
				}
				break;
				case 17609:
				case 17611:
				case 17612:
				case 17613:
				case 17616:
				case 17617:
				case 17618: 
				case 17610:
				{
					result[1]="tztggqqstockjysmallurl";
					result[2]="tztggqqjychedanurl";
				}
				break;
			    
				case 16010:
				case 16011:
				{
					result[1]="tztjymyhkchicangsamll";
					result[2]="tzthktodayweituo";
				}
				break;
		}
	    return result;
	}

	/**
	 * Always false in UI interface mode; otherwise the config decides.
	 */
	public static boolean ActionWithViewFlow(int type){
		if(cfg.m_bUIInterface){
			return false;
		}
		return cfg.ActionWithViewFlow(type);
	}

    /**
     * The common list is checked first, and the config only when that list says no.
     */
    public static boolean getActionWithoutLogin(int nAction)
    {
        boolean bFlag = getCommActionWithoutLogin(nAction);

        if (!bFlag)
        {
            bFlag = cfg.ActionWithoutLogin(nAction);
        }
        return bFlag;
    }

    /**
     * Tells whether a page needs the normal trade login. With type 1, the login pages 2050 and
     * 4020 and any page with a grid string also qualify. Then the ranges apply: 2101–3899,
     * 4201–4599, 4200–9999 except 4912, 4770–4789, and the new-login range. Only type 0 consults
     * the per-QuanShangID lists. Example: 4500 is true by range, while 1612 is true only for type
     * 0 with QuanShangID 2700 or 2702.
     */
    public static boolean getActionWithJYLogin(int nPageType, int type)
    {
        if (type == 1)
        {
            if (nPageType == 2050 || nPageType == 4020
                    || !Pub.IsStringEmpty(TztGridListLayout
                    .getGridString(nPageType, true)))
            {
                return true;
            }
        }
        // && binds tighter than ||, so this reads as (2100 < n < 3900) or (4200 < n < 4600).
        if (nPageType > 2100 && nPageType < 3900 || nPageType > 4200
                && nPageType < 4600)
        {
            return true;
        }
        if (((nPageType >= 4200) && (nPageType < 10000) && nPageType != 4912))
        {
            return true;
        }
        if (nPageType >= 4770 && nPageType < 4790)
        {
            return true;
        }
        if (getActionWithNewTradeLogin(nPageType))
        {
            return true;
        }
        else if (type == 0)
        {
            boolean bFlag = false;
            if (cfg.QuanShangID == 2700 || cfg.QuanShangID == 2702)
            {
                switch (nPageType)
                {
                    case 1609:
                    case 1612:
                    case 1614:
                    case 1616:
                    case 1617:
                    case 1618:
                    case 1619:
                        bFlag = true;
                        break;
                    default:
                        bFlag = false;
                        break;
                }
            }
            else if (cfg.QuanShangID == 2701 || cfg.QuanShangID == 2302)
            {
                switch (nPageType)
                {
                    case 10601:
                    case 10602:
                        bFlag = true;
                        break;
                }
            }
            else if (cfg.QuanShangID == 1200 || cfg.QuanShangID == 1201)
            {
                switch (nPageType)
                {
                    case 1063:
                    case 1064:
                    case 1065:
                    case 1066:
                    case 1067:
                    case 1071:
                    case 1072:
                        bFlag = true;
                        break;
                    default:
                        bFlag = false;
                        break;
                }
            }
            else if (cfg.QuanShangID == 1100 || cfg.QuanShangID == 3002)
            {
                // Precedence groups this as (MOBILECODE empty and page 1518) or page 2118, so 2118
                // counts whatever the mobile code is.
                if (MOBILECODE.equals("") && nPageType == 1518 || nPageType == 2118)
                {
                    bFlag = true;
                }
            }
            else if (cfg.QuanShangID == 2303 || cfg.QuanShangID == 2003)
            {
                if (nPageType == 1962)
                {
                    bFlag = true;
                }
            }
            else if (cfg.QuanShangID == 4100)
            {
                if (nPageType == 1287)
                {
                    bFlag = true;
                }
            }
            else
            {
                if (cfg.pPageAttrSet.bIsGeneralEdition()
                        && nPageType == 1966)
                {
                    bFlag = true;
                }
            }
            return bFlag;
        }
        return false;

    }

    /**
     * Page 4026 needs the PT login when cfg.m_nGuiTaiType is 0 or QuanShangID is 1900.
     */
    public static boolean getActionWithRZRQPTLogin(int nPageType)
    {
        if (nPageType == 4026
                && (cfg.m_nGuiTaiType == 0 || cfg.QuanShangID == 1900))
        {
            return true;

        }
        return false;
    }

    /**
     * A fixed list of actions that open without login. 1000 is excluded for QuanShangID 1002, 1518
     * and 1527 need the general edition, and 1533 is excluded for 2100.
     */
    public static boolean getCommActionWithoutLogin(int nAction)
    {
        boolean bFlag = false;
        switch (nAction)
        {
            case 1000:
                if (cfg.QuanShangID == 1002)
                {
                    bFlag = false;
                }
                else
                {
                    bFlag = true;
                }
                break;
            case 1037:
            case 1026:
            case 1030:
            case 1003:
            case 1004:
            case 1010:
            case 1011:
            case 1017:
            case 1018:
            case 1019:
            case 1098:
            case 1099:
            case 1006:
            case 1015:
            case 1035:
            case 1107:
            case 1115:
            case 1196:
            case 1197:
            case 1198:
            case 1199:
            case 1200:
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1206:
            case 1207:
            case 1209:
            case 1257:
            case 1258:
            case 1283:
            case 1285:
            case 1286:
            case 1288:
            case 1289:
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1507:
            case 1508:
            case 1511:
            case 1513:
            case 1523:
            case 1524:
            case 1525:
            case 1528:
            case 1529:
            case 1534:
            case 1535:
            case 1536:
            case 1537:
            case 1538:
            case 1539:
            case 1542:
            case 1543:
            case 1544:
            case 1549:
            case 1550:
            case 1551:
            case 1552:
            case 1553:
            case 1554:
            case 1555:
            case 1556:
            case 1557:
            case 1558:
            case 1559:
            case 1560:
            case 1561:
            case 1562:
            case 1563:
            case 1567:
            case 1587:
            case 1588:
            case 1603:
            case 1621:
            case 1622:
            case 1623:
            case 1624:
            case 1625:
            case 1626:
            case 1632:
            case 1636:
            case 1639:
            case 1641:
            case 1703:
            case 1152:
            case 1153:
            case 1154:
            case 1155:
            case 1187:
            case 1188:
            case 1189:
            case 1190:
            case 1191:
            case 1192:
            case 1193:
            case 1194:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1219:
            case 1220:
            case 1221:
            case 1947:
            case 1950:
            case 1951:
            case 1964:
            case 1968:
            case 1969:
            case 1970:
            case 1971:
            case 2000:
            case 2001:
            case 2004:
            case 2008:
            case 10110:
            case 10332:
            case 10061:
            case 12102:
            case 12030:
            case 12032:
            case 17601:
            case 17603:
            case 50501:
            case 50521:
            case 50523:
                bFlag = true;
                break;
            case 1518:
                if (cfg.pPageAttrSet.bIsGeneralEdition())
                {
                    bFlag = true;
                }
                break;
            case 1527:
                if (cfg.pPageAttrSet.bIsGeneralEdition())
                {
                    bFlag = true;
                }
                break;
            case 1533:
                if (cfg.QuanShangID != 2100)
                {
                    bFlag = true;
                }
                break;
            default:
                break;
        }
        return bFlag;
    }

    /**
     * Checks whether the code's first two characters appear in the prefix list, taken from
     * tztZjFundCode when bZJMode is set and from tztFundCompany otherwise, with "94|" as the
     * default. Example: "940001" with "94|" is true and "600000" is false; null, empty or
     * one-character codes are false.
     */
    public static boolean IsFundCode(String sStkCode, boolean bZJMode)
    {
        String sSZFundCodes = getMapValue().get("tztZjFundCode", 0);
        boolean bFunCodeFlag = true;

        sSZFundCodes = bZJMode ? getMapValue().get("tztZjFundCode", 0)
                : getMapValue().get("tztFundCompany", 0);

        if (Pub.IsStringEmpty(sSZFundCodes))
        {
            sSZFundCodes = "94|";
        }

        if (sStkCode == null || sStkCode.length() < 1)
        {
            bFunCodeFlag = false;
        }
        else
        {
            if (sSZFundCodes.length() < 1)
            {

            }
            else
            {
                if (sStkCode.length() < 2)
                {
                    bFunCodeFlag = false;
                }
                else
                {
                    // 代码前两位在基金代码前缀列表中
                    if (sSZFundCodes.indexOf(sStkCode.substring(0, 2)) >= 0)
                    {
                        bFunCodeFlag = true;
                    }
                    else
                    {
                        bFunCodeFlag = false;
                    }
                }
            }
        }

        return bFunCodeFlag;
    }

    public static boolean getActionWithSelectDate(int nPageType)
    {
        boolean bFlag = false;

        // A PARAM_DATE_TYPR value of 1 or 2 makes every page show date selection.
        int mGNS60 = Pub.parseInt(TztDealPassParam.GetParam(
                "PARAM_DATE_TYPR", false));
        if (mGNS60 == 1 || mGNS60 == 2)
        {
            return true;
        }

        switch (nPageType)
        {
            case 2121:
            case 2123:
            case 2124:
            case 2125:
            case 2137:
            case 2153:
            case 2154:
            case 2155:
            case 2520:
            case 2521:
            case 2623:
            case 2626:
            case 2655:
            case 3505:
            case 3506:
            case 4018:
            case 4027:
            case 4028:
            case 4029:
            case 4030:
            case 4034:
            case 4039:
            case 4040:
            case 4050:
            case 4055:
            case 4057:
            case 4059:
            case 4079:
            case 4080:
            case 4081:
            case 4093:
            case 4094:
            case 4217:
            case 4257:
            case 4258:
            case 4720:
            case 4721:
            case 4799:
            case 12384:
            case 12385:
            case 12850:
            case 12851:
            case 17625:
            case 17626:
            case 17627:
            case 17655:
            case 17660:
            case 17661:
            case 17662:
            case 17663:
            case 17683:
            case 17684:
            case 65534:
            case 65535:
                bFlag = true;
                break;
            // 4031 shows dates unless cfg.m_nGuiTaiType is 0 or 1, and 2141 shows them only when
            // it is 2.
            case 4031:
                if (cfg.m_nGuiTaiType == 0 || cfg.m_nGuiTaiType == 1)
                {
                    bFlag = false;
                }
                else
                {
                    bFlag = true;
                }
                break;
            case 2141:
                bFlag = cfg.m_nGuiTaiType == 2 && nPageType == 2141;
                break;
            default:
                break;
        }
        return bFlag;
    }

    /**
     * True in UI interface mode, or when the config marks an SDK build.
     */
    public static boolean IsSDK()
    {
        if (cfg.m_bUIInterface)
        {
            return true;
        }
        else if (cfg.IsSDK())
            return true;
        return false;
    }

    /**
     * Sets PARAM_INFOSTRING for a menu jump. Most types pass column 4 of row nRow; 20193 passes
     * "56", 20194 and 20198 pass "", and 20195 leaves the value unchanged. 20610–20619 pass the
     * self-selected list as "code|type," text. Rows in tempInfo need at least five columns for the
     * column-4 cases.
     */
    public void setCommMenuToHq(int nPageType, int nRow, String[][] tempInfo)
    {
        switch (nPageType)
        {
            case 20191:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", tempInfo[nRow][4]);
                break;
            case 20193:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", 56 + "");
                break;
            case 20194:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", "");
                break;
            case 20192:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", tempInfo[nRow][4]);
                break;
            case 20197:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", tempInfo[nRow][4]);
                break;
            case 20196:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", tempInfo[nRow][4]);
                break;
            case 20195:
                break;
            case 20198:
                TztDealPassParam.SetParam(
                        "PARAM_INFOSTRING", "");
                break;
            default:
                if (nPageType >= 20610 && nPageType < 20620)
                { // 自选股
                    // An empty list is reloaded first, and seeded from the defaults if it is still
                    // empty.
                    if (Pub.IsVectorEmpty(m_vUserStock))
                    {
                        InitLocalSelfStock();
                    }
                    TztDealPassParam.SetParam(
                            "PARAM_INFOSTRING",
                            GetRecentStockString(m_vUserStock));
                }
                else
                {
                    TztDealPassParam.SetParam(
                            "PARAM_INFOSTRING", tempInfo[nRow][4]);
                }
                break;
        }
    }

    /**
     * 设置交易的证券代码，若代码在不能交易的证券代码集合 cannottradecode 中，则设置为空
     *
     * @param sCode
     * @return : void
     */
    public static void SetTradeStock(String sCode)
    {
        // An empty code leaves PARAM_STOCKCODE untouched. The trimmed code is blanked when it
        // occurs anywhere in the cannottradecode text, because the test is a plain substring
        // search.
        if (Pub.IsStringEmpty(sCode))
        {
            return;
        }
        String cannottradecode = getMapValue().get("cannottradecode", 0);
        sCode = sCode.trim();
        if (!Pub.IsStringEmpty(cannottradecode)
                && cannottradecode.indexOf(sCode) >= 0)
        {
            sCode = "";
        }
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE", sCode);
    }

    /**
     * On phones, view-flow pages, page 1627 and all trade-login pages return false. Every other
     * phone page may refresh, and so may every page on other devices.
     */
    public static boolean CanRefreshTimer(int nAction)
    {
        boolean bnFlag = false;

        if (cfg.IsPhone)
        {
            if (TztPageTypeCheck.ActionWithViewFlow(nAction)
                    || nAction == 1627 || TztPageTypeCheck.getActionWithNewTradeLogin(nAction)
                    || TztPageTypeCheck.getActionWithJYLogin(nAction, 0)
                    || TztPageTypeCheck.getActionWithRZRQLogin(nAction)
                    || TztPageTypeCheck.getActionWithFuturesLogin(nAction))
            {
                bnFlag = false;
            }
            else
            {
                bnFlag = true;
            }
        }
        else
            bnFlag = true;

        return bnFlag;
    }

    /**
     * Hides the soft keyboard for each registered view that is attached to a window. Entries are
     * cast to EditText, so only EditText views belong in mHideVKVector.
     */
    public void CloseSysKeyBoard()
    {
        if (mHideVKVector != null && mHideVKVector.size() > 0)
        {
            InputMethodManager imm = (InputMethodManager) Pub
                    .getApplication().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                EditText editText;
                for (int i = 0; i < mHideVKVector.size(); i++)
                {
                    editText = (EditText) mHideVKVector.get(i);
                    if (editText != null)
                    {
                        if (editText.getWindowToken() != null)
                        {
                            imm.hideSoftInputFromWindow(
                                    editText.getWindowToken(), 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * 交易已登录时，退出当前交易并重新打开对应的交易登录页面
     */
    public void setTradeLogin(Req mreq)
    {
        // Does nothing when the request's session (token type 0, 1, 9, 8 or 2) is already logged
        // out, or for action 223. Otherwise it ends the session that matches the page type, goes
        // to the home page, and then opens that kind's login page: 4020 or 2050 for RZRQ, 4791 for
        // futures, 17997 for GGQQ, and 2050 for normal trade.
        if ((mreq.m_nTokenType == 0 && !isTradeLogined)
                || (mreq.m_nTokenType == 1 && !isTradeRZRQLogined)
                || (mreq.m_nTokenType == 9 && !isTradeRZRQPTLogined)
                || (mreq.m_nTokenType == 8 && !isTradeGGQQLogined)
                || (mreq.m_nTokenType == 2 && !isTradeFuturesLogined))
        {
            return;
        }

        if (mreq.action != 223)
        {
            boolean bRes = TztPageTypeCheck.getActionWithRZRQLogin(mreq.cif
                    .getPageType());
            int nOpenPageType = 2050;
            if (bRes) // 融资融券交易页面
            {
                GetIns().ExitRZRQTrade();

                // QuanShangID 1500–1599 reuse the normal login page 2050 and pass login type 1
                // instead.
                if (cfg.QuanShangID >= 1500 && cfg.QuanShangID < 1600)
                {
                    TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", 1 + "");
                }
                else
                {
                    nOpenPageType = 4020;
                }

                // Page 4026 with cfg.m_nGuiTaiType 0 also ends the normal session and records 4026
                // as the page to return to.
                if (mreq.cif.getPageType() == 4026 &&
                        cfg.m_nGuiTaiType == 0)
                {
                    GetIns().ExitTrade();
                    TztGotoFunction
                            .Set(4026);
                }

            }
            else if (TztPageTypeCheck.getActionWithFuturesLogin(mreq.cif
                    .getPageType()))
            {
                isTradeFuturesLogined = false;
                nOpenPageType = 4791;
            }
            else if (TztPageTypeCheck.getActionWithGGQQLogin(mreq.cif
                    .getPageType()))
            {
                isTradeGGQQLogined = false;
                nOpenPageType = 17997;
                GetIns().ExitGGQQTrade();
            }
            else
            {
                isTradeLogined = false;

                if (cfg.QuanShangID >= 1500 && cfg.QuanShangID < 1600)
                {
                    TztDealPassParam.SetParam("PARAM_TRADE_LOGINTYPE", 0 + "");
                }
            }
            if (mreq.cif != null)
            {
                int nHomePage = cfg.m_nHomePage;
                // Going home first means the login page opens on top of the home page.
                mreq.cif.ChangePage(nHomePage, false);
                mreq.cif.ChangePage(nOpenPageType, false);
            }
        }
    }

    /**
     * @param nVolume
     * @param nmarket
     * @return
     */
    public String ToDetailXianShou(StockData pHQ, int nVolume, int nmarket)
    {
        // Formats a volume in hands: 100 per hand by default, 1 for HK and US markets, or pHQ's
        // hand size when pHQ is for the same market. HK and US volumes above 10,000 are shown in
        // thousands with "k", and above 10,000,000 in millions with "m", replacing the hand size.
        // Examples: HK 25,000 gives "25k" and 12,000,000 gives "12m"; another market with 100 per
        // hand turns 12,345 into "123".
        int dVolume = 100;
        String tempVolum = "";

        if ((TztStockType.IsHKStockType(nmarket)
                || TztStockType.IsUSStockType(nmarket)))
        {
            dVolume = 1;
        }

        if ((pHQ != null) && (pHQ.getStock_Type() == nmarket))
            dVolume = pHQ.GetStockVolumHand();

        if ((TztStockType.IsHKStockType(nmarket)
                || TztStockType.IsUSStockType(nmarket)))
        {

            if (nVolume > 10000)
            {
                dVolume = 1000;
                tempVolum = "k";
                if (nVolume > 10000000)
                {
                    dVolume = 1000000;
                    tempVolum = "m";
                }
            }
            tempVolum = nVolume / dVolume + tempVolum;
        }
        else
            tempVolum += nVolume / dVolume;
        return tempVolum;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight(Context c)
    {
        // Reads the system status_bar_height dimension.
        return Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Returns "wifi", "net" or "wap" for the active network, or "" when there is none or it is
     * another kind. A MOBILE network of TYPE_MOBILE, or with extra info cmnet, gives "net"; extra
     * info cmwap gives "wap".
     */
    public static String getInternetType()
    {
        String type = "";
        ConnectivityManager connMgr = (ConnectivityManager) Pub
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null)
        {
            String typeName = info.getTypeName();
            String extraInfo = info.getExtraInfo();
            int internetType = info.getType();

            if (typeName.equals("WIFI") || internetType == ConnectivityManager.TYPE_WIFI)
            {
                type = "wifi";
            }
            else if (typeName.equals("MOBILE"))
            {
                if (internetType == ConnectivityManager.TYPE_MOBILE
                        || extraInfo.equals("cmnet"))
                {
                    type = "net";
                }
                else if (extraInfo.equals("cmwap"))
                {
                    type = "wap";
                }
            }

        }

        return type;

    }

    // 本地添加自选股
    public int getLocalUserStockType()
    {
        // Returns 1 when the local self-selected list uses a tab bar, and -1 otherwise.
        return cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock
                .isUserStockTabBar() ? 1 : -1;
    }

    /**
     * Sends request 0xAF01 on the info link with the account, push unique id, tfrom, version and
     * branch; the callbacks ignore both the answer and errors. It reads curAccount.m_khbranch, so
     * a current account must exist.
     */
    public static void OnSendExitPushMsg(String tmpacc)
    {
        Request pRequest = new Request(Pub.linkinfothread,
                0xAF01, new CallBackInterface()
        {
            @Override
            public void OnAns(Object sender, HS2013 aReq, HS2013 aAns)
            {

            }

            @Override
            public void OnError(Object sender, HS2013 aReq, String aErr)
            {

            }

        });

        pRequest.SetString("account", tmpacc);
        pRequest.SetString("uniqueid",
                TztPushHome._sPushMsgUniqueFlag);
        pRequest.SetString("tfrom", Rc.cfg
                .getTfrom());
        pRequest.SetString("version", Rc.GetIns().m_sUpVersion);
        pRequest.SetString("khbranch", curAccount.m_khbranch);
        pRequest.SendReq();

    }

    /**
     * Parses the AccountList grid and, on the UI thread, shows a dialog (id 907) of "name(code)"
     * items. Column indices come from the answer; when either is missing or out of range, column 1
     * is used as the name and column 0 as the code. Every row, row 0 included, becomes an item.
     * The parsed grid is returned, or null when there is no AccountList.
     */
    public String[][] getSelectStock(final LayoutBase layout, Req req)
    {
        String[][] tempInfo = null;

        int nCodeFlag = req.Ans.GetInt("StockCodeIndex", -1);
        int nNameFlag = req.Ans.GetInt("StockNameIndex", -1);
        String sContiune = req.Ans.GetString("AccountList");
        if (sContiune != null)
        {
            // Rows are counted by carriage returns before parsing.
            int nColumns = Req.CharCount(sContiune, 13);
            tempInfo = Req.parseDealInfo(sContiune, nColumns);
            final String[] items = new String[tempInfo.length];
            for (int n = 0; n < tempInfo.length; n++)
            {

                if (nCodeFlag >= 0 && nCodeFlag < tempInfo[n].length && nNameFlag >= 0 && nNameFlag < tempInfo[n].length)
                {
                    items[n] = tempInfo[n][nNameFlag] + "("
                            + tempInfo[n][nCodeFlag] + ")";
                }
                else
                {

                    items[n] = tempInfo[n][1] + "(" + tempInfo[n][0] + ")";
                }

            }

            layout.m_pCallBack.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    layout.ClearCodeInfo();

                    new MyDialog(
                            Pub.getApplication(), layout,
                            907, "选择股票", items);

                    layout.resetDialog();
                }
            });

        }
        return tempInfo;
    }

    /**
     * Same as getSelectStock, but reads the Grid field.
     */
    public String[][] getSelectStockEx(final LayoutBase layout, Req req)
    {
        String[][] tempInfo = null;
        int nCodeFlag = req.Ans.GetInt("StockCodeIndex", -1);
        int nNameFlag = req.Ans.GetInt("StockNameIndex", -1);
        String sContiune = req.Ans.GetString("Grid");
        if (sContiune != null)
        {
            int nColumns = Req.CharCount(sContiune, 13);
            tempInfo = Req.parseDealInfo(sContiune, nColumns);
            final String[] items = new String[tempInfo.length];
            for (int n = 0; n < tempInfo.length; n++)
            {
                if (nCodeFlag >= 0 && nCodeFlag < tempInfo[n].length && nNameFlag >= 0 && nNameFlag < tempInfo[n].length)
                {
                    items[n] = tempInfo[n][nNameFlag] + "("
                            + tempInfo[n][nCodeFlag] + ")";
                }
                else
                {
                    items[n] = tempInfo[n][1] + "(" + tempInfo[n][0] + ")";
                }
            }

            layout.m_pCallBack.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    layout.ClearCodeInfo();

                    new MyDialog(
                            Pub.getApplication(), layout,
                            907, "选择股票", items);

                    layout.resetDialog();
                }
            });
        }

        return tempInfo;

    }

    /**
     * Shows the Grid rows, minus the header row, in a spinner popup. Action 5402 reads the option
     * code and name indices instead of the stock ones.
     */
    public String[][] getPopWindowsSelectStock(final LayoutBase layout,
                                               Req req, final CRect defRect)
    {
        String[][] tempInfo = null;
        String keyCodeFlag = "StockCodeIndex", keyNameFlag = "StockNameIndex";
        if (req.action == 5402) {// 期权
            keyCodeFlag = "OptionCodeIndex";
            keyNameFlag = "OptionNameIndex";
        }
        int nCodeFlag = req.Ans.GetInt(keyCodeFlag, -1);
        int nNameFlag = req.Ans.GetInt(keyNameFlag, -1);
        String strGrid = req.Ans.GetString("Grid");
        if (strGrid != null)
        {
            int nColumns = Req.CharCount(strGrid, 13);
            tempInfo = Req.parseDealInfo(strGrid, nColumns);

            // 第一行为标题，不加入列表
            final String[][] items = new String[tempInfo.length - 1][2];
            for (int n = 1; n < tempInfo.length; n++)
            {

                if (nCodeFlag >= 0 && nCodeFlag < tempInfo[n].length && nNameFlag >= 0 && nNameFlag < tempInfo[n].length)
                {
                    items[n - 1][0] = tempInfo[n][nNameFlag] + "("
                            + tempInfo[n][nCodeFlag] + ")";
                }
                else
                {
                    items[n - 1][0] = tempInfo[n][1] + "(" + tempInfo[n][0] + ")";
                }
                items[n - 1][1] = "1";
            }

            layout.m_pCallBack.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    TztSpinnerSelPopwindow pSpinnerSelPopwindow = new TztSpinnerSelPopwindow(
                            layout.getContext());
                    pSpinnerSelPopwindow.startPopwindow(layout.getContext(),
                            defRect, items, layout.m_pCallBack,
                            1);

                    pSpinnerSelPopwindow
                            .setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback()
                            {
                                @Override
                                public void onItemClick(int nRow,
                                                        String[][] items, int wSize)
                                {
                                    try
                                    {
                                        // Items start at grid row 1, so the reported wSize is
                                        // passed plus one, matching the one-row offset between
                                        // items and tempInfo. Errors from the handler are ignored.
                                        layout.DealDialogAction(
                                                907, wSize + 1,
                                                "");
                                    }
                                    catch (Exception e)
                                    {
                                    }

                                }
                            });
                }
            });
        }

        return tempInfo;

    }
	/**
	 * True for 20640 to 20643 inclusive.
	 */
	public static boolean IsHtscZjlxBlockZhishu(int nMarketID) {
		return	
		(nMarketID >= 20640 && nMarketID <= 20643);	
	}

	/**
	 * Finds a saved account row of the given type in the form's accountlist value and returns its
	 * third field in parentheses. The type is upper-cased and the three Chinese labels are mapped
	 * to SHACCOUNT, SZACCOUNT and SBACCOUNT. Rows are CRLF-separated with '|' fields [type,
	 * account, extra]; when bdm is set, the account must also match, ignoring case. Example: the
	 * row "SHACCOUNT|A1|N" gives "(N)", while an empty third field or no match gives "".
	 */
	public static String OnAccountTypeParseChin(String bdm,String strAccountType,int form)
	{
		// 转大写并把中文账号类型映射为内部名称
		strAccountType=strAccountType.toUpperCase();
		if (strAccountType.equals("上海A"))
			strAccountType="SHACCOUNT";
		if (strAccountType.equals("深圳A"))
			strAccountType="SZACCOUNT";
		if (strAccountType.equals("三板A"))
			strAccountType="SBACCOUNT";
		String stmp = getLoginSaveMap("accountlist", form);
		if (stmp == null)
			return "";
		if (stmp.indexOf("\r\n") < 0)
			stmp += "\r\n";
		String sArray0[] = stmp.split("\r\n");
		String sArray[][] = new String[sArray0.length][];
		for (int i = 0; i < sArray0.length; i++) {
			stmp = sArray0[i];
			if (Pub.IsStringEmpty(stmp) == true)
				continue;

			String sArray1[] = null;
			sArray1 = Pub.split(stmp, "|");

			if ((sArray1 == null) || (sArray1.length <= 0))
				continue;

			sArray[i] = sArray1;
		}
		for (int i = 0; i < sArray.length; i++) 
		{
			String m_EditData[] = sArray[i];
			if ((m_EditData != null) && (m_EditData.length >= 3))
			{
				if (Pub.IsStringEmpty(bdm)==true)
				{
					if (strAccountType.toUpperCase().equals(m_EditData[0].toUpperCase())==true)
						return Pub.IsStringEmpty(m_EditData[2]) ? m_EditData[2] : "("+m_EditData[2]+")";
				}
				else
				{
					if (bdm.toLowerCase().equals(m_EditData[1].toLowerCase())==true)
						if (strAccountType.toUpperCase().equals(m_EditData[0].toUpperCase())==true)
							return Pub.IsStringEmpty(m_EditData[2]) ? m_EditData[2] : "("+m_EditData[2]+")";
				}

			}
		}
		return "";
	}

	/**
	 * Same row search as OnAccountTypeParseChin, but returns the account field of the first row of
	 * that type.
	 */
	public static String OnGetAccountFromType(String strAccountType,int form) {
		if (Pub.IsStringEmpty(strAccountType) == true)
			return "";

		// 转大写并把中文账号类型映射为内部名称
		strAccountType=strAccountType.toUpperCase();
		if (strAccountType.equals("上海A"))
			strAccountType="SHACCOUNT";
		if (strAccountType.equals("深圳A"))
			strAccountType="SZACCOUNT";
		if (strAccountType.equals("三板A"))
			strAccountType="SBACCOUNT";
		String stmp = getLoginSaveMap("accountlist", form);

		if (stmp == null)
			return "";
		if (stmp.indexOf("\r\n") < 0)
			stmp += "\r\n";

		String sArray0[] = stmp.split("\r\n");
		String sArray[][] = new String[sArray0.length][];
		for (int i = 0; i < sArray0.length; i++) {
			stmp = sArray0[i];
			if (Pub.IsStringEmpty(stmp) == true)
				continue;

			String sArray1[] = null;
			sArray1 = Pub.split(stmp, "|");

			if ((sArray1 == null) || (sArray1.length <= 0))
				continue;

			sArray[i] = sArray1;
		}
		for (int i = 0; i < sArray.length; i++) {
			String m_EditData[] = sArray[i];
			if ((m_EditData != null) && (m_EditData.length >= 3)) {
				if (strAccountType.toUpperCase().equals(m_EditData[0].toUpperCase())==true)
					return m_EditData[1];
			}
		}
		return "";
	}
	/**
	 * An empty name gives null; a null map, an absent key or an unknown form gives "". Keys are
	 * lowercased, matching setLoginSaveMap.
	 */
	public static String getLoginSaveMap(String sName, int nForm) {
		if (Pub.IsStringEmpty(sName))
			return null;
		
		    switch (nForm)
	        {
	            case 0:
	                {
	                    if(m_pJYLoginSaveMap == null)
	                        return "";
	                    if(m_pJYLoginSaveMap.get(sName.toLowerCase()) != null)
                            return m_pJYLoginSaveMap.get(sName.toLowerCase());
                        else
                            return "";
	                }	               
	            case 1:
	                {           	
	                    if(m_pRZRQLoginSaveMap == null)
	                        return "";	               
	                    if(m_pRZRQLoginSaveMap.get(sName.toLowerCase()) != null)
                            return m_pRZRQLoginSaveMap.get(sName.toLowerCase());
                        else
                            return "";
	                }	               
	            case 8:
	                {                   
	                    if(m_pGGQQLoginSaveMap == null)
	                        return "";	               
	                    if(m_pGGQQLoginSaveMap.get(sName.toLowerCase()) != null)
                            return m_pGGQQLoginSaveMap.get(sName.toLowerCase());
                        else
                            return "";
	                }	              
	            case 9:
	                {                   
	                    if(m_pRZRQPTLoginSaveMap == null)
	                        return "";	               
	                    if(m_pRZRQPTLoginSaveMap.get(sName.toLowerCase()) != null)
                            return m_pRZRQPTLoginSaveMap.get(sName.toLowerCase());
                        else
                            return "";
	                }	               
	            default:
	                return "";
	        }
	    
	}
	/**
	 * Stores the value under the lowercased name. Empty names, null maps and forms other than 0,
	 * 1, 8 and 9 are ignored.
	 */
	public static void setLoginSaveMap(String sName, String sValue, int nForm) {
				if (Pub.IsStringEmpty(sName))
					return;
				
				    switch (nForm)
			        {
			            case 0:
			                {
			                    if(m_pJYLoginSaveMap == null)
			                        return;
			                    m_pJYLoginSaveMap.put(sName.toLowerCase(), sValue);
			                    return;
			                }                
			            case 1:
			                {               
			                    if(m_pRZRQLoginSaveMap == null)
			                        return;	               
			                    m_pRZRQLoginSaveMap.put(sName.toLowerCase(), sValue);
			                    return;
			                }		                
			            case 8:
			                {                   
			                    if(m_pGGQQLoginSaveMap == null)
			                        return;	               
			                    m_pGGQQLoginSaveMap.put(sName.toLowerCase(), sValue);
			                    return;
			                }               
			            case 9:
			                {                   
			                    if(m_pRZRQPTLoginSaveMap == null)
			                        return;	               
			                    m_pRZRQPTLoginSaveMap.put(sName.toLowerCase(), sValue);
			                    return;
			                }		               
			        }
	}

	/**
	 * True for 12301–99999 outside 17601–17998, except 15031, 15032 and 50501. Example: 17700 is
	 * false and 17999 is true.
	 */
	public static boolean getActionWithNewTradeLogin(int nMarketID) {
		// 使用新登录界面的请求号：委托查询之类的界面
		return (nMarketID > 12300 && nMarketID < 100000 && (nMarketID <= 17600 || nMarketID >= 17999) && nMarketID != 15031
				&& nMarketID != 50501 && nMarketID != 15032);
	}

	/**
	 * True for 17602–17998, except 17997.
	 */
	public static boolean getActionWithGGQQLogin(int nMarketID) {
		return (nMarketID > 17601 && nMarketID < 17999 && nMarketID != 17997);
	}
	
	/**
	 * True for 16000–16499.
	 */
	public static boolean getActionWithHKStockLogin(int nMarketID) {
		return	
		(nMarketID >= 16000 && nMarketID < 16500);	
	}

	/**
	 * True for 4790–4889.
	 */
	public static boolean getActionWithFuturesLogin(int nMarketID) {
		return	
		(nMarketID >= 4790 && nMarketID < 4890);	
	}

	/**
	 * True for 4000–4199 except 4020, plus 4912, 15031, 15032 and 4081.
	 */
	public static boolean getActionWithRZRQLogin(int nMarketID) {
		return
		((nMarketID >= 4000 && nMarketID < 4200 && nMarketID != 4020) ||
				nMarketID == 4912 ||
				nMarketID == 15031 || nMarketID == 15032 || nMarketID == 4081);
	}

	public boolean getActionWithUserStockTable(int nMarketID)
	{
		return (
				nMarketID == 1001  ||
				nMarketID == 1005  ||				  
				nMarketID == 1131  ||				  
				nMarketID == 1177  ||				  
				nMarketID == 1179  ||
				nMarketID == 1208  ||	
				nMarketID == 1505  ||	
				nMarketID == 1516  || 
				nMarketID == 1008  || 
				nMarketID == 1009  ||
				nMarketID == 1181  || 
				nMarketID == 1182  ||
				nMarketID == 1027  ||
				nMarketID == 1028  ||
				nMarketID == 1029);
	}

	/**
	 * Membership test over a fixed list of page numbers.
	 */
	public boolean getActionWithTradeTable(int nMarketID) {
		return
		nMarketID == 3001||
		nMarketID == 3002||
		nMarketID == 3004||
		nMarketID == 2616 || 

		nMarketID == 2612 ||
		nMarketID == 2613 ||
		nMarketID == 2614 ||
		nMarketID == 2625 ||
		nMarketID == 2602 ||
		nMarketID == 2603 ||
		nMarketID == 2607 ||
		nMarketID == 2617 ||
		nMarketID == 2622 ||
		nMarketID == 2624 ||
		nMarketID == 2623 ||
		nMarketID == 2626 ||
		nMarketID == 2670 ||
		nMarketID == 2519 || 
		nMarketID == 2520 || 
		nMarketID == 2521 || 
		nMarketID == 2522 || 
		nMarketID == 2523 || 
		nMarketID == 2524 || 
		nMarketID == 2525 || 
		nMarketID == 2526 ||
		nMarketID == 3013 ||
		nMarketID == 2139 ||		
		nMarketID == 2515 || 
		nMarketID == 2137 ||
		nMarketID == 2132 ||
		nMarketID == 2100 || 
		nMarketID == 145 || 
		nMarketID == 2146 || 
		nMarketID == 3502 || 
		nMarketID == 3503 || 
		nMarketID == 3504 || 
		nMarketID == 3505 || 
		nMarketID == 3507 || 
		nMarketID == 3508 || 
		nMarketID == 3509 ||  
		nMarketID == 3510 || 
		nMarketID == 3511 || 
		nMarketID == 3512 || 
		nMarketID == 3516 ||
		nMarketID == 3517 || 
		nMarketID == 3518 || 
		nMarketID == 3519 || 
		nMarketID == 3520 || 
		nMarketID == 3521 || 
		nMarketID == 3522 || 
		nMarketID == 3523 || 
		nMarketID == 3524 || 
	
		nMarketID == 4255 || 
		nMarketID == 4256 || 
		nMarketID == 4257 || 
		nMarketID == 4258 || 
		nMarketID == 4259|| 
		nMarketID == 4262 || 

		nMarketID == 4452 ||    
		nMarketID == 4458 ||
		nMarketID == 4461 || 
		nMarketID == 4453 ||
		nMarketID == 4463 || 
		nMarketID == 4462 || 
		nMarketID == 4451 ||

		nMarketID == 4051 || // 查询
		nMarketID == 4052 ||   
		nMarketID == 4053 || 
		nMarketID == 4054 ||
		nMarketID == 4055 ||
		nMarketID == 4050 ||
		nMarketID == 4057 ||
		nMarketID == 4056 ||
		nMarketID == 4070 ||
		nMarketID == 4071 ||
		nMarketID == 4078 || //大宗交证券易查询
		nMarketID == 4079 ||   
		nMarketID == 4080 ||
		nMarketID == 4081 ||
		nMarketID == 4090 ||
		nMarketID == 4010 || 
		nMarketID == 4013 ||
		nMarketID == 4009 ||
		nMarketID == 4007 ||
		nMarketID == 4008 ||
		nMarketID == 4036 ||
		nMarketID == 4037 ||
		nMarketID == 4012 || 
		nMarketID == 4038 || 
		nMarketID == 4039 ||
		nMarketID == 4224 ||
		nMarketID == 4031 ||
		nMarketID == 4014 ||
		nMarketID == 4028 ||
		nMarketID == 4029 ||
		nMarketID == 4030 ||
		nMarketID == 4033 ||
		nMarketID == 4034 || 
		nMarketID == 4716 || //股转系统
		nMarketID == 4717 ||
		nMarketID == 4718 ||
		nMarketID == 4719 ||
		nMarketID == 4720 ||
		nMarketID == 4721 || 
		nMarketID == 4722 ||
		nMarketID == 4723 ||
		nMarketID == 4724 ||	
		nMarketID == 4725 ||
		nMarketID == 4738 || 
		nMarketID == 4032 ||
		nMarketID == 4035 ||
		nMarketID == 4018 ||
		nMarketID == 4092 ||
		nMarketID == 4093 ||
		nMarketID == 4094 ||
		nMarketID == 4202 ||
		nMarketID == 4206 ||
		nMarketID == 4213 ||
		nMarketID == 4217 ||
		nMarketID == 4227 ||
		nMarketID == 4231 || 
		nMarketID == 4232 || 
		nMarketID == 4040 ||
		nMarketID == 4059 ||           
		nMarketID == 4061 ||            
		nMarketID == 4062 ||
		nMarketID == 4063 || 
		nMarketID == 4084 || //未成交记录
		nMarketID == 4087 || //融资融券
		nMarketID == 4085 || //融资融券     
		nMarketID == 4088 ||      
		nMarketID == 4225 ||
		nMarketID == 4226 ||
		nMarketID == 4095 || 
		nMarketID == 4096 ||
//极速版组合
		nMarketID == 4011|| 
		
		nMarketID == 12336 || 
		nMarketID == 12385 ||
		nMarketID == 12335 ||
//交易通
		nMarketID == 1071 ||
		nMarketID == 1063 ||
		nMarketID == 1064 ||
		nMarketID == 1065 ||
		nMarketID == 1066 ||
		nMarketID == 1067 ||
		nMarketID == 20050 ||
		nMarketID == 20051 ||
		nMarketID == 20052 ||    
		nMarketID == 20053 ||    
		nMarketID == 65534 ||
		nMarketID == 65535||            
		nMarketID == 12384 || 
		nMarketID == 12367 || 
		nMarketID == 12365 || 
		nMarketID ==12366  ||
		nMarketID == 12850 || 
		nMarketID == 12851 || 
		nMarketID == 20013 || 
		nMarketID == 2142||          
		
		nMarketID == 2153 ||
		nMarketID == 2154 ||
		nMarketID == 2155 ||
		nMarketID == 2141 || 
		nMarketID == 2142 ||
		nMarketID == 2120 ||
		nMarketID == 2121 ||            
		nMarketID == 2528 || 
		nMarketID == 2529 ||  
		nMarketID == 2530 ||  
		nMarketID == 2533 || 
		nMarketID == 2534 ||
		nMarketID == 2535 ||

		nMarketID == 2105 || 
		nMarketID == 2106 || 
		nMarketID == 2107 ||
		nMarketID == 2108 || 
		nMarketID == 2109 || 

		nMarketID == 2123 || 
		nMarketID == 2124 || 
		nMarketID == 2125|| 
		nMarketID == 2126 ||
		nMarketID == 2654 || 
		nMarketID == 2655 || 
		nMarketID == 2656 ||
		
		nMarketID == 4475 || 
		nMarketID == 4777 ||
		nMarketID == 4778 || 
		nMarketID == 4779 ||
		nMarketID == 4774 ||
		nMarketID == 4483 || 
		nMarketID == 4484||
		nMarketID == 4754 ||
		nMarketID == 4755 ||  
		nMarketID == 4756 ||
		nMarketID == 4354 || //融资融券
		nMarketID == 4355 ||     
		nMarketID == 4360 ||
		nMarketID == 4362 ||   
		nMarketID == 4364 || 
		
		nMarketID == 13450 || //沪深港通
		nMarketID == 13451 || 
		nMarketID == 13452 || 
		nMarketID == 13665 || 

		nMarketID == 17620 || //港通
		nMarketID == 17621 || 
		nMarketID == 17622 || 
		nMarketID == 17623 || 
		nMarketID == 17624 || 
		nMarketID == 17625 ||
		nMarketID == 17626 || 
		nMarketID == 17627 ||
		nMarketID == 4367 ||
		nMarketID == 4368 || //7*24小时港股交易
		nMarketID == 4369 ||   
		nMarketID == 4370 || 
		
		nMarketID == 17652 ||  //新增非融申报.新增非融撤单
		nMarketID == 17650 ||  // 新便捷港股
		nMarketID == 17653 ||  //新便捷港股申报
		nMarketID == 17654 ||  //新便捷港股交易7*24
		nMarketID == 17655 || 
		
		nMarketID == 17658 || //新增三融申报.新增三融撤单
		nMarketID == 17659 ||   
		nMarketID == 17660 ||  //7*24交易
		nMarketID == 17661 ||  //港股组合查询
		nMarketID == 17662 ||  //港股港息查询
		nMarketID == 17663 ||   
		nMarketID == 17664 || 	
		
		nMarketID == 17683 || //专业版换汇委托
		nMarketID == 17684 || 

		nMarketID == 4794 ||                
		nMarketID == 4795 || 
		nMarketID == 4796 ||
		nMarketID == 4797 ||
		nMarketID == 4798 || 
		nMarketID == 4799||
		nMarketID == 4804//场外基金
	;
	}


    /**
     * Maps a request number to its ajax page: 2103 and 2151 go to 12310, 2104 and 2152 to 12311,
     * 3005–3010 to 13010–13015 in a non-sequential order, and 4001–4006 to 15010–15015. Any other
     * number is returned unchanged.
     */
    private int getLocalCaseAjaxPage(int TagIDValue)
    {
        switch (TagIDValue)
        {
			case 2103://资金发生
	        case 2151://实时账户   // 返回资金查询=======================================================
	            TagIDValue = 12310;
	            break;
	        case 2104://资金余额
	        case 2152://资金划拨
	            TagIDValue = 12311;
	            break;
	        case 3005:
	        	TagIDValue = 13010;
	        	break;
	        case 3006:
	        	TagIDValue = 13011;
	        	break;  
	        case 3007:
	        	TagIDValue = 13014;
	        	break; 
	        case 3008:
	        	TagIDValue = 13015;
	        	break; 
	        case 3009:
	        	TagIDValue = 13012;
	        	break; 
	        case 3010:
	        	TagIDValue = 13013;
	        	break;         

            case 4001://资金账户
            	TagIDValue = 15010;
            	break;
            case 4002://股东账户
            	TagIDValue = 15011;
            	break;
            case 4003://资金股份
            	TagIDValue = 15012;
            	break;
            case 4004://可提额度
            	TagIDValue = 15013;
            	break;
            case 4005://当日异动
            	TagIDValue = 15014;
            	break;
            case 4006://历史异动
            	TagIDValue = 15015;
            	break;
        }
        return TagIDValue;
    }

	/**
	 * Fixed list of page numbers for which the web version check applies.
	 */
	public static boolean getActionWithCheckWebUpVersion(int mktcode) {
	    return (mktcode == 1630 || mktcode == 1631 || mktcode == 1632 || 
	    		mktcode == 1070 || mktcode == 1071|| mktcode == 1072||
	    		mktcode == 1903 || mktcode == 1612 ||
	    		mktcode == 1614 ||
	    		mktcode == 1615 || mktcode == 1616|| mktcode == 1617||mktcode == 1618||
	    		mktcode == 1619 ||mktcode == 1620||mktcode == 1621||mktcode == 1635||
	    		mktcode == 1635 ||mktcode == 1636 ||mktcode == 1624||mktcode == 1625||mktcode == 1904||mktcode == 2061||
	    		mktcode == 1962 ||mktcode == 1963||mktcode == 1964||mktcode == 1966||
	    		mktcode == 1969 ||mktcode == 10090||mktcode == 2150||mktcode == 1017||mktcode == 1021||
	    		mktcode == 2162 ||mktcode == 12847||mktcode == 1287||mktcode == 2149||mktcode == 10601||mktcode == 10600||
	    		mktcode == 10602 ||mktcode == 10603||mktcode == 10604||mktcode == 50521||
	    		mktcode == 10021 ||mktcode == 10061 || mktcode == 12333||mktcode == 12334||mktcode == 12396||mktcode == 50501||mktcode ==  15031||mktcode ==  15032||
	    		mktcode ==1030 ||mktcode == 1035||mktcode == 1037||mktcode == 1061||mktcode == 1074||mktcode == 1527||mktcode == 1634||mktcode == 1609||
	    		mktcode == 1610 ||mktcode == 1608 || mktcode == 1533|| mktcode == 1534 || mktcode == 1535|| mktcode == 1536||
	    		mktcode ==  1564||mktcode ==  1565||mktcode ==  1566||mktcode ==  1567 || mktcode ==  4726||
	    		mktcode == 1908 || mktcode == 1909|| mktcode == 1910|| mktcode == 1911||
	    		mktcode == 1912 || mktcode == 1913|| mktcode == 1914|| mktcode == 1915||
	    		mktcode == 4739 || mktcode == 4711|| mktcode == 4714|| mktcode == 20013 ||
	    		mktcode == 4219 ||mktcode == 4451|| mktcode == 4481|| mktcode == 4482||mktcode == 4783 || mktcode == 4780|| mktcode == 4781 || mktcode == 4782);
	}
}
