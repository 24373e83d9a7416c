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

/**
 * Process-wide holder for config, accounts, login flags, stock lists and screen sizes; shared
 * state is static, the rest lives on the one instance returned by GetIns.
 */
public class Rc {
    private static Rc Instance;

    public static Config cfg;
	public static tztAccount curAccount;
	public static tztAccount curGgqqAccount;
	public static tztAccount curRZRQAccount;
	public static tztAccount curRZRQZJAccount;
	public static tztAccount curFuturesAccount;
	public static tztAccount curWeakAccount;
	public static Vector<tztAccount> AccountList=new Vector<tztAccount>();
	public static Vector<tztAccount> m_vMoreAccountList=new Vector<tztAccount>();
	
	private static boolean m_bPackageWithProguard=true;
	
	public static Vector<StockStruct> m_vRecentStock=new Vector<StockStruct>();
	public static Vector<StockStruct> m_vUserStock=new Vector<StockStruct>();
    public static Vector<StockStruct> m_vHushenStock=new Vector<StockStruct>();
    public static Vector<StockStruct> m_vGangguStock=new Vector<StockStruct>();
    public static Vector<StockStruct> m_vUSStock=new Vector<StockStruct>();
	
    /**
     * Default value; initQuanShangSet overwrites it for many IDs.
     */
    public static String m_sOpType="1";
    public static String MOBILECODE="";
    public static String CHECKKEY="";
    public static String PASSWORD="";
    public static boolean isPWChecked=false;
    public static boolean isPWCheckPass=true;
    public static boolean isTradeLogined=false;
    public static boolean isTradeRZRQLogined=false;
    public static boolean isTradeRZRQPTLogined=false;
    public static boolean isTradeGGQQLogined=false;
    public static boolean isTradeFuturesLogined=false;
    public static boolean isWebUpVersionChecked=false;
    
    
    public static String version="[20231220]001";
    
    public static boolean m_bSSL;
    public static boolean m_bProtocol2013;

    public static Map<String,String> m_pGGQQLoginSaveMap;
    public static Map<String,String> m_pJYLoginSaveMap;
    public static Map<String,String> m_pRZRQLoginSaveMap;
    public static Map<String,String> m_pRZRQPTLoginSaveMap;
    
    public static Vector<View> mHideVKVector=null;  // 记录在账户箱内需要隐藏的View
   
    private static tztHashMap m_pMapValue=null;
    
    public static Map<String,String> m_pHtscInterfaceValue;  // 行情接口Map

    public static int m_nTrendJYTradeStyle=0;

    public int ConnectType;
    public String[] bankAccount;
    public Level2Right m_Level2Right;
    public String m_RzrqAutoLoginTime;
    public String m_TradeAutoLoginTime;
    public boolean m_bMoneyBankIsNull;
    public boolean m_bRZRQMoneyBankIsNull;
    public boolean m_bSaveCompw;
    public boolean m_bWifyOn;
    public int m_nCanvasHeight;
    public int m_nCanvasWidth;
    public float m_nDensity;
    public int m_nDensityDpi;
    public String[][] m_nKIndicate;
    public int m_nKIndicateMaxDay;
    public String[][] m_nKLineOrder;
    public int m_nPopupWindowPageType;
    public int m_nPorxyPort;
    public int m_nSelfDayCycle;
    public int m_nSelfMinCycle;
    public String[][] m_nTechindicate;
    public int m_nWidthPixels;
    public tztAddress m_pBalanceAddress;
    public TztChaoGenStruct m_pChaoGen;
    public tztAddress m_pHqAddress;
    public TztWebHttpServer m_pHttpServer;
    public tztAddress m_pInfoAddress;
    public PopupWindow m_pPopupWindow;
    public String[][] m_pStockCodeList;
    public TztStockMood m_pStockMood;
    public Toast m_pToast;
    public tztAddress m_pTradeAddress;
    public TztLinkEventsBase m_pTztLinkEventsBase;
    public TztUserStockLocal m_pUserStockLocal;
    public String m_sAppName;
    public String m_sCFrom;
    public String m_sPorxyAddress;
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
    public boolean m_bCanShowToast=false;
    public String m_sPreSaveVersion="";
    public int m_nTopStatusHeight=0;
    public int m_nBottomStatusHeight=50;
    public int m_nTitleHeight=40;
    public int m_nToolHeight=60;
    public int m_nPopPage=-1;
    public int ConnectSSLType=0;
    public boolean m_bAutoLogin=true;
    public boolean m_bUserStockSyn=false;
    public int m_nUserStockLinkType=2;
    public boolean m_bDelAllUserStock=false;
    public boolean m_bShowTradeStock=true;
    public String m_slevel2="";
    public boolean m_bHQRefresh=true;
    public int m_nHQRefreshTime=3;
    public int m_nKlineFuquan=0;
    public int m_nKlineCaoPan=0;
    public int m_bZFXFYunChouWeiWou=0;
    public int m_nKlineShowJunXian=1;
    public int m_nKlineIndicate=3;
    public int m_nMainFont=16;
    public int m_nHqFont=14;
    public int m_nLineHeight=50;
    public int m_nTableTitleHeight=35;
    public String m_sUpVersion="";
    public String m_sUpDateURL="";
    public String m_sDialogTitle="温馨提示";
    public int m_nRunCount=0;
    public String m_sAreaIndex="";
    public String m_sDepartIndex="";
    public final String m_sAccountType="zjaccount";
    public final String m_sAccountName="集中交易";
    public final String m_sRzrqAccountType="rzrq";
    public boolean m_bTradeLogout=true;
    public String m_lastTradeAccount="";
    public String m_lastTradeCompw="";
    public String m_lastTradeGgqqAccount="";
    public String m_lastTradeGgqqCompw="";
    public String m_lastTradeRZRQAccount="";
    public String m_lastTradeRZRQCompw="";
    public String m_lastTradeFuturesAccount="";
    public String m_lastTradeFuturesCompw="";
    public String m_sAllAccount="";
    public String m_sAllRZRQAccount="";
    public boolean m_bSaveTradeAccount=true;
    public boolean m_bSaveTradeGgqqAccount=true;
    public boolean m_bSaveTradeRZRQAccount=true;
    public boolean m_bSaveTradeFuturesAccount=true;
    public TztWebAlertStruct pTztWebAlertStruct=new TztWebAlertStruct();
    public int m_sHTSCRZRQPower=0;
    public int m_nDongTaiIndex=-1;
    public int m_iDongTai=0;
    public String m_sActiveSMSInfo="";
    public boolean m_nTopSplitTrendVisable=true;
    public int m_nHqDetailPageToolBarType=-1;
    public boolean m_bDoTradeAutoLoginTime=true;
    public boolean m_bDoRzrqAutoLoginTime=true;
    public int m_sNoReadMsgCount=-1;
    public Vector<String[]> m_vNoDoJsPushType=new Vector<String[]>();
    public final int m_nTrendLinePaddY=6;
    public boolean m_bHaveKeyBoard=true;
    public int m_nLoginType=0;
    public int m_nMaxLogin=1;
    public String m_sLogVolume="";
    public boolean m_bCheckUniqueOut=false;
    public String m_sInputAjaxUrl="";
    public boolean m_bCaoGenShare=true;
    public boolean m_bShowCaoGenCheDanKLine=true;
    public TztDealBankSAndScMoney m_pBankScInfo=new TztDealBankSAndScMoney();
    public TztDealBankSAndScMoney m_pBankScRzrqInfo=new TztDealBankSAndScMoney();
    public TztDealBankSAndScMoney m_pBankScFuturesInfo=new TztDealBankSAndScMoney();
    public String m_sGjscPID="";
    public TztTrendChiCangInfo m_ChiCangStock=null;
    public int m_nLastLoginType=-1;
    public boolean m_bNeedClearRecent=true;
    boolean bJHThreadQuited=false;
	
    private Rc() {
    }

    /**
     * Created on first call; later calls return the same object.
     */
    public static Rc GetIns() {
        if (Instance == null) {
            Instance = new Rc();
        }

        return Instance;
    }

    /**
     * A null cfg runs the whole initRc, not just Config creation, so the first caller pays for
     * loading stock lists, addresses and colours.
     */
    public static Config getCfg() {

        if (cfg == null)
        {
            GetIns().initRc();
        }

        return cfg;
    }
    /**
     * True only until the first GetIns or getCfg call creates the instance.
     */
    public static boolean IsRcEmpty() {
        return Instance == null;
    }
    
    /**
     * 初始化炒跟选股可设置项结构体
     */
    public void initStockMood()
    {
    	
    	// Needs cfg to be set. When stock mood is off, m_pStockMood and m_pChaoGen are not created
    	// here and stay null.
    	if(cfg.pHqAttrSet.pTztHqAttrSetStockMood.isHaveStockMood())
    	{
    		m_pStockMood=new TztStockMood();
    		m_pChaoGen=new TztChaoGenStruct();
    	}
    }
    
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
    	// Runs after both row colours are read. With different backgrounds turned off, row 1 takes
    	// row 0's colour so all rows look alike.
    	if(!cfg.pHqAttrSet.pTztHqAttrSetHqTable.IsShowDifferentBg()){
    		Pub.TableRowBgColor1=Pub.TableRowBgColor0;
    	}
    }
    
    public void ChangeSkinType(tztRelativeLayoutBase win){
    	// Toggles between skin 0 and 1. For example, 0 becomes 1 and 1 becomes 0, while any other
    	// value, such as 2, becomes (2+1)%2 = 1.
    	int iSkinType=(AjaxEngine.getSkinType()+1)%2;
    	ChangeSkinType(win,iSkinType);
    }
    
    // 传入皮肤类型
    public void ChangeSkinType(tztRelativeLayoutBase win,int iSkinType)
    {
    	// Colours and the spinner background are rebuilt before the broadcast, so receivers that
    	// redraw already read the new Pub values.
    	AjaxEngine.setSkinType(iSkinType);
    	SaveConfig();
    	initColor();
    	// Cleared to null so initSpinnerDefBg starts from no background for the new skin.
    	Pub.SpinnerDefBg = null;
    	initSpinnerDefBg();
    	
    	Intent intent = new Intent(Pub.ChangeSkinTypeReceiverAction);
    	win.getActivity().sendBroadcast(intent);
    }
    /**
     * cfg is assigned before any other step, so a getCfg or initRc call made while this is still
     * running returns early and gets a partly initialised state instead of starting again.
     */
    public void initRc() {
        if (cfg != null)
        {
            return;
        }
        
        m_pJYLoginSaveMap=new HashMap<String,String>();
        m_pRZRQLoginSaveMap=new HashMap<String,String>();
        m_pGGQQLoginSaveMap=new HashMap<String,String>();
        m_pRZRQPTLoginSaveMap=new HashMap<String,String>();
        cfg=new Config();
        m_bProtocol2013=cfg.pPageAttrSet.getIsProtocol2013();
        TztLog.e("m_bProtocol2013","m_bProtocol2013="+m_bProtocol2013);
        m_nTrendJYTradeStyle=cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendJYTradeStyle();
        initHqRefreshTime();
        // Must stay ahead of GetConfig, as the existing note says.
        CheckUserStockSyn();  // 先加载该项配置信息
        GetConfig();
        // initColor has to run before initQuanShangSet, because some of its cases copy BgColor,
        // fontColor or TableRowBgColor0 into other colours and would otherwise copy values that
        // are not loaded yet.
        initColor();
        initStockMood();
        initQuanShangSet();
        m_bHaveKeyBoard=cfg.haveKeyBoard();
        m_pTztLinkEventsBase=new TztLinkEventsBase();
		initProguard();
		// This runs after GetConfig, so m_sPreSaveVersion holds whatever that step left there.
		// While it is still empty it can never equal version, and the address clear runs on every
		// start.
		if(!version.equals(m_sPreSaveVersion)){  //清除版本升级之前保存的地址
			ClearAddressConfig();
			// Re-applies the per-ID refresh time after the clear. For 2800 and 2801 this gives 5,
			// the same value initQuanShangSet set.
			initHqRefreshTime();
		}
		GetAddressConfig();
		getTztfrom();
		TztLog.e("CFrom",m_sCFrom);
		getMapValue();
		initOthers();
		pTztPushSetting = new TztPushSetting(cfg.m_bAutoPushMsg);
    }
    // 能按原类名反射创建 Pub 则视为未混淆
    public void initProguard(){
    	try{
			// The flag becomes false only when this exact class name loads and a no-argument
			// instance is built. Any exception leaves it true.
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
    	// HS2013 is told only after the flag is settled, so it never sees the default value from a
    	// failed attempt.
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
        // SSL is on only when the map value is exactly "1". Anything else, including "true", turns
        // it off.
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
        // Only these two IDs load the Hushen, Ganggu and US lists. For every other ID, those
        // vectors stay empty.
        if(cfg.QuanShangID==1300 || cfg.QuanShangID==1202)
        {
        	InitLocalHushenStock();
        	InitLocalGangGuStock();
        	InitLocalUSStock();
        }
        
        initSpinnerDefBg();
        TztGGQQUserstock.GetIns().InitLocalSelfStock();  // 初始化个股期权本地自选股
        // 读取个股期权最近股票代码
        TztGGQQRecentStock.GetIns().ReadRecentStock();
        TztGGQQSplitTradeManager.GetIns().onInit();

        // m_bNeedClearRecent defaults to true, so the recent lists just read above are cleared on
        // every start unless the flag is set to false before initRc runs.
        if(m_bNeedClearRecent)
        {
        	ClearRecentStock();
        	TztGGQQRecentStock.GetIns().ClearRecentStock();
        }
    }
    
    
    /**
     * IDs 2100, 2101, 2800 and 2801 get 5. Any other ID gets 3 for the general edition and 10
     * otherwise.
     */
    public void initHqRefreshTime()
    {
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
    /**
     * Per-ID overrides of the defaults. IDs not listed keep m_sOpType "1", line height 50 and link
     * type 2. isPWChecked is static, so once a case sets it to true it stays true for the process.
     */
    public void initQuanShangSet()
    {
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
    			MOBILECODE="18888888888";
    			m_nHQRefreshTime=5;
    			m_sOpType="0";
    			break;
    		case 3100:
    			Pub.BlackColor=Pub.BgColor;
    			break;
    		case 3600:
    			Pub.TableRowBgColor1=Pub.TableRowBgColor0;
    			m_nLineHeight=45;
    			m_sOpType="0";
    			m_nUserStockLinkType=1;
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
}
