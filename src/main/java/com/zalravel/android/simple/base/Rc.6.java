package com.zalravel.android.simple.base;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.CacheManager;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.YlsFile.CYlsIniFile;
import cn.zalravel.tool.tztHashMap;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import ralterex.TztPushHome;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.struct.operatstruct.TztGGQQRecentStock;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;

import java.io.InputStream;
import java.util.Vector;

public class Rc
{
	private static  Rc  	Instance;
	public static Config			cfg;
	public String m_sCFrom;
	public String m_sSysVersion;
	public String m_sAppName;
	public String m_sUpVersion;
	public int ConnectType;
	public TztWebHttpServer m_pHttpServer;
	
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vHushenStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vGangguStock = new Vector<StockStruct>();//本地港股实时
	public static Vector<StockStruct> m_vUSStock = new Vector<StockStruct>();//本地美股实时
	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static String PASSWORD = "";
	
	public static boolean isPWChecked = false;
	public static boolean isPWCheckPass = true;
	
	private static tztHashMap m_pMapValue = null;
	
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
				// Stored values replace the current ones only when non-empty, so earlier values
				// survive a missing key. Null is normalised to "".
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
				// For IDs 1000 to 1099 the login type comes from the file. If it is absent or
				// negative, it defaults to 0 when a check key exists and to 1 otherwise. A
				// non-numeric stored value throws and ends the method in the catch block.
				if (cfg.QuanShangID>=1000&&cfg.QuanShangID<1100)
				{
					userid = GetCodeValueByName(newtmp, "logintype");
					if (!Pub.IsStringEmpty(userid))
					{
						Instance.m_nLoginType = Integer.parseInt(userid);
					}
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
	
	public String GetRecentStockString(Vector<StockStruct> vStockToSave)
	{
		String sValue = "";
		
		// Reassigning the parameter does not affect the caller; a null input just yields "".
		if(vStockToSave == null)
		{
			vStockToSave = new Vector<StockStruct>();
			return "";
		}
		StockStruct data = null;
		
		// Invalid or null entries are removed from the caller's vector itself, and the index steps
		// back so the shifted-in element is not skipped. The result keeps a trailing comma.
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
	
	public String GetRecentStockString(Vector<StockStruct> vStockToSave, int nSize)
	{
		String sValue = "";
		
		if(vStockToSave == null)
		{
			vStockToSave = new Vector<StockStruct>();
			return "";
		}
		StockStruct data = null;
		
		// Only the first nSize entries are scanned. Entries with code "--" or null entries are
		// removed from the caller's vector.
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
			// Unlike the other string builders, this one does no filtering, and the result keeps
			// its trailing comma.
			sValue += data.m_StockCode + "|" + data.m_StockType + ",";
		}
		
		return sValue;
	}	
	
	public void WriteRecentStock()	
	{
		WriteStock(m_vRecentStock, 24, false);
	}
	
	public void ReadRecentStock()
	{
		m_vRecentStock = ReadStock(24);
	}
	
	public void ClearRecentStock()
	{
		m_vRecentStock = new Vector<StockStruct>();
		// isClear true forces the empty list to be written over the saved file.
		WriteStock(m_vRecentStock, 24, true);
	}
	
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
				// Turns "A,600000,1|B,000001,2|" into "A|600000|1|\r\nB|000001|2|\r\n". Row count
				// 2 comes from the '|' count taken before the replace, with columns name, code,
				// type.
				sValue = sValue.replace("|", "|\r\n").replace(",", "|");
				
				String[][] tmpData = Req.parseDealInfo(sValue , row);
				
				// The user list is reordered to match the default list only when both have the
				// same size and every default code is found in the user list. The rebuilt entries
				// take their names and types from the default list.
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
	public void ReadLocalHushenStock()
	{
		
		// The default list is loaded only once, while the vector is still empty.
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
						// For these two IDs, remove is called against the list before each entry
						// is added.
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
		m_vUserStock = new Vector<StockStruct>();
		WriteStock(m_vUserStock, 25, true);
	}
	/**
	 * Each stock is stored as "name,code,type,commMode|", and entries whose code fails IsNumLetter
	 * are left out. With isClear false and nothing to write, a non-empty list returns without
	 * touching the file; an empty list overwrites the file only if the file holds at most one
	 * entry. With isClear true the file is always rewritten, even with empty content.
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
				// A '|' marks the current format. Without it the file is the legacy format:
				// comma-separated codes only, loaded with an empty name and type 0. Any text after
				// the last comma is dropped.
				boolean compatible = filestr.indexOf("|")>=0;//兼容老的自选股数据保存
				if(compatible) {
					String temp=Pub.btnStr2MenuStr(filestr);
					temp=temp.replace(",", "|");
					// Commas become column separators and CharCount of '\r' gives the row count,
					// so rows read as name|code|type[|commMode]. Rows whose code fails IsNumLetter
					// are skipped.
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
		
		// Returns "" when the log file is missing, empty or unreadable.
		return "";
	}
	
	public void ClearTztLog()
	{
		CYlsFileBase.ClearLog();
		TztLog.m_strLog = "";
	}
	
	public void getTztfrom()
	{
		// A missing or empty file sets all four fields to "".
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
	
	public static tztHashMap getMapValue()
	{
		// Loaded lazily. If the settings asset cannot be read, this returns null and retries on
		// the next call.
		if(null == m_pMapValue)
			initSysData();
		
		return m_pMapValue;
	}
	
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
	
	public static boolean initSysData()
	{
		byte[] buf = getAssetsBytes(Pub.getApplication(), "tzt_SystermSetting.ini");
		
		if(buf != null && buf.length > 0)
		{
			// The settings INI is decoded as GBK, and each section fills one map on the shared
			// object.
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
	 * Returns null when the asset cannot be opened or read.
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
	
	public void DoExit(tztRelativeLayoutBase pWindow)
	{
		try
		{

			// Any exception in these save steps skips the steps after it in this block, but the
			// exit still goes on.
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

				pWindow.cancelTimer();

				InputMethodManager imm = (InputMethodManager) Pub.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(pWindow.getActivity()!=null&&pWindow.getActivity().getCurrentFocus()!=null)				
					imm.hideSoftInputFromWindow(pWindow.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}catch(Exception e){
				TztLog.e("error",  TztLog.getStackTraceString(e));
			}
		
			// Outside SDK mode the HTTP server, web cache and activities are torn down; in SDK
			// mode the window timer is restarted instead.
			if(!IsSDK()){
				setAllLgoinExit();

				// A failed password check clears isPWChecked, so the check runs again next time.
				// The pass flag is reset to true either way.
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
	public String getHardNo(String mobileCode)
	{
		String hardno = "";
		// ID 4400 builds the hardware number from the cfrom and update version rather than from
		// the mobile code.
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
		int caseAjax = nAjaxURL;
		int page=getLocalCaseAjaxPage(caseAjax);
		// Index 0 holds the local page number and indexes 1 and 2 hold map names. Codes not listed
		// keep "" in both name slots.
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

	public static boolean ActionWithViewFlow(int type){
		// When m_bUIInterface is set, this always returns false without consulting the config.
		if(cfg.m_bUIInterface){
			return false;
		}
		return cfg.ActionWithViewFlow(type);
	}

}
