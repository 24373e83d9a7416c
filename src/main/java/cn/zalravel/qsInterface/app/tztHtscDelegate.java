/*
 * Bridges an outside caller into the app: a command string of key=value lines is parsed, and its
 * "key" function number picks a branch. Most branches append an IsPage line to the function data
 * and pass it to the shared tztInterface from tztSend. Other branches answer at once. Results come
 * back through tztGetData, which formats them as "key=...\r\n" text and sends them to the
 * CommHtscNotify saved by the latest gethtscNotifyData call. All state lives in static fields, so
 * each call replaces the notifier and activity of the call before it. Two helpers save and read
 * bytes in a ".dat" file derived from a given name.
 */
package cn.zalravel.qsInterface.app;

import android.app.Activity;
import android.view.View;

import cn.zalravel.qsInterface.tztInterface;
import cn.zalravel.qsInterface.tztSend;
import cn.zalravel.qsInterface.tztToqsInterface;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import com.zalravel.android.simple.activity.tztCommHeadPageActivity;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealRootInit;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the tztToqsInterface callback handed to every tztSetData call; the entry points
 * themselves are static.
 */
public class tztHtscDelegate implements tztToqsInterface {
	/**
	 * Notifier of the most recent request; tztGetData writes every result here, so overlapping
	 * requests share one target.
	 */
	private static CommHtscNotify pCurDelete = null;
	/**
	 * Created by onInitData and reused by later calls.
	 */
	private static tztInterface pCurInterface = null;
	/**
	 * The most recently constructed instance; it is passed as the callback and also used for
	 * immediate replies.
	 */
	private static tztToqsInterface pCurToqsInterface = null;
	/**
	 * Returned to the framework by tztGetActivity.
	 */
	private static Activity pCurActivity = null;
	/**
	 * Written by the 20006 branch and by the background loader; both callback objects read it back
	 * through getTztDealRootInit.
	 */
	private static TztDealRootInit pTztDealRootInit = null;
	/**
	 * 获取数据 主接口
	 */
	public static int gethtscNotifyData(byte[] Command,
			int inCmdLen,CommHtscNotify OnNotify,Activity pContext){
		// Rejects a non-positive length, a null array, or an array whose length differs from
		// inCmdLen. For example, 12 bytes with inCmdLen 12 are decoded with the default charset
		// and forwarded, while inCmdLen 10 returns -1.
		if (inCmdLen <= 0) {
			return -1;
		}
		if (Command != null  && Command.length == inCmdLen) {
			return gethtscNotifyData(new String(Command),OnNotify,pContext);
		}
		return -1;
	}

	public static boolean onInitData() {
		// Skips setup when Rc is non-empty and the interface already exists. The true result,
		// together with a null Rc.cfg, later triggers background loading.
		if (!Rc.IsRcEmpty() && pCurInterface != null) {
			return false;
		}
		pCurInterface = tztSend.getIns();
		pCurInterface.tztInitialization();
		return true;
	}

	/**
	 *主接口 根据key值取相应的值
	 */
	public static int gethtscNotifyData(String Command,CommHtscNotify OnNotify,Activity pContext){
		TztLog.e("htappdebug", "gethtscNotifyData:"+Command);
		// Both fields are stored before the null check, so even a rejected call replaces the
		// previous notifier and activity.
		pCurDelete = OnNotify;
		pCurActivity = pContext;
		if (pCurActivity == null || OnNotify == null) {
			OnErrorMsg(OnNotify,"errorno=-1\r\n"+"errormsg=Activity或CommHtscNotify不允许为空!\r\n"+Command);
			return -1;
		}
		tztStructDeal pStructDeal = new tztStructDeal();
		new TztHtscInterfaceAction();
		// Parse failures are reported to the notifier with the original command attached, and the
		// call returns -1.
		if (!pStructDeal.setData(Command)) {
			OnErrorMsg(OnNotify,"errorno=-1\r\n"+"errormsg=解析参数错误!\r\n"+Command);
			return -1;
		}
		//构造时登记为当前回调接口
		@SuppressWarnings("unused")
		tztHtscDelegate htscDelegate = new tztHtscDelegate();
		boolean bInit = onInitData();
		if (pCurInterface == null) {
			return -1;
		}
		// The "key" value selects the branch; the function data read next is what gets extended
		// with IsPage lines.
		int nFunNo = pStructDeal.getValueDataInt("key");
		String sFunctionData = tztStructDeal.getFunctionData();
		if (sFunctionData == null) {
			// An empty default lets the branches append to it safely.
			sFunctionData = "";
		}
		// Loads configuration when it is absent, setting the application from the activity if
		// needed. Branches below read Rc.cfg fields such as m_nHomePage and QuanShangID.
		if (Rc.cfg == null) {
			Rc.GetIns();
			if (Pub.getApplication() == null) {
				Pub.SetApplication(pCurActivity.getApplication());
			}
			Rc.GetIns().initRc();
		}
		//按功能号分发到对应页面或操作
		if (nFunNo == 3201) {
			// When jyaccountkind is present and not "2", a logged-in trade session is ended. A
			// reply carrying MOBILE is sent only if Rc.MOBILECODE is non-empty; otherwise no reply
			// is sent.
			if (!Pub.IsStringEmpty(pStructDeal.getValueData("jyaccountkind")) && !pStructDeal.getValueData("jyaccountkind").equals("2")) {
				if (Rc.isTradeLogined) {
					Rc.GetIns().QuitTrade(2128, null, -1, false);
				}
			}
			if (!Pub.IsStringEmpty(Rc.MOBILECODE)) {
				pCurToqsInterface.tztGetData(nFunNo, 1, "用户登录成功\r\nMOBILE="+Rc.MOBILECODE+"\r\n");
			}
		}else if (nFunNo == 3410) {
			// Example: function data "a=1\r\n" becomes "a=1\r\nIsPage=1194\r\n" and is sent with
			// request type 20015.
			sFunctionData +="IsPage=1194\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3411)  {
			sFunctionData +="IsPage=1206\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3400)  {
			// The page comes from the loaded configuration rather than a fixed number.
			sFunctionData +="IsPage="+Rc.cfg.m_nHomePage+"\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 10013)  {
			sFunctionData +="IsPage=1600\r\n";
			// The only page branch that uses request type 20014 instead of 20015.
			pCurInterface.tztSetData(20014, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 10014)  {
			sFunctionData +="IsPage=2533\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3701)  {
			sFunctionData +="IsPage=1287\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3703)  {
			sFunctionData +="IsPage=4151\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3408)  {
			sFunctionData +="IsPage=1107\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3702)  {
			sFunctionData +="IsPage=2129\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3430)  {
			sFunctionData +="IsPage=1968\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3431)  {
			sFunctionData +="IsPage=1026\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4011)  {
			sFunctionData +="IsPage=2533\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3436)  {
			sFunctionData +="IsPage=1017\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3831)  {
			sFunctionData +="IsPage=2117\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3834)  {
			sFunctionData +="IsPage=2148\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3829)  {
			sFunctionData +="IsPage=2124\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4065)  {
			sFunctionData +="IsPage=4160\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4013)  {
			sFunctionData +="IsPage=2527\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4015)  {
			sFunctionData +="IsPage=2516\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3801)  {
			// When logged in and QuanShangID is not 3800, this replies at once with a null
			// message, which tztGetData turns into an empty errormessage; otherwise it opens a
			// page.
			if (Rc.isTradeLogined && Rc.cfg.QuanShangID != 3800) {
				pCurToqsInterface.tztGetData(nFunNo, 1, null);
			}else {
				sFunctionData +="IsPage=2050\r\n";
				pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
			}

		}else if (nFunNo == 10010)  {
			// Replaces the function data with tztStructDeal.getValueData() instead of appending to
			// it.
			sFunctionData = tztStructDeal.getValueData();
			sFunctionData +="IsPage=2050\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3802)  {
			// Quits trade whether or not a session is logged in, then confirms through the
			// callback.
			Rc.GetIns().QuitTrade(2128, null, -1, false);
			pCurToqsInterface.tztGetData(nFunNo, 1, "交易帐号已经登出\r\n");
		}else if (nFunNo == 3803)  {
			sFunctionData +="IsPage=2151\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3804)  {
			sFunctionData +="IsPage=2152\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4018)  {
			sFunctionData +="IsPage=4162\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4019)  {
			sFunctionData +="IsPage=4163\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4051)  {
			sFunctionData +="IsPage=4152\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4052)  {
			sFunctionData +="IsPage=4153\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 4053)  {
			sFunctionData +="IsPage=4154\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3429) {
			sFunctionData +="IsPage=1030\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3711)  {
			sFunctionData +="IsPage=4101\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 10011)  {
			sFunctionData +="IsPage=2061\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3594)  {//自选股
			// userstocknum 返回自选条数
			int nUserStockNum = pStructDeal.getValueDataInt("userstocknum");
			// A negative count is replaced with 100.
			if(nUserStockNum < 0) nUserStockNum = 100;
			// Loads the local list first so GetRecentStockString has rows to format; the 20003
			// result returns through tztGetData.
			if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
				Rc.GetIns().InitLocalSelfStock();
			}
			sFunctionData = Rc.GetIns().GetRecentStockString(Rc.m_vUserStock, nUserStockNum);
			pCurInterface.tztSetData(20003, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3453)  {
			// Sends the literal "fund" with request type 20010 and ignores the function data.
			pCurInterface.tztSetData(20010, "fund", pCurToqsInterface);
		}else if (nFunNo == 3404)  {
			sFunctionData +="IsPage=1516\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}else if (nFunNo == 3401)  {//个股详情
			String sHQCode = pStructDeal.getValueData("StockCode");
			String sStockMark = pStructDeal.getValueData("StockMarket");
			String szStockMarket = sStockMark;
			//十六进制市场号转为十进制
			if (sStockMark.startsWith("0x")) {
				szStockMarket = "" + Long.parseLong(sStockMark.substring(2),16);
			}
			// Example: code "600000" with market "4353" gives "stockdetile#600000##4353#".
			String sDetailData ="stockdetile#"+sHQCode+"##"+szStockMarket+"#";
			HashMap<String, String> map = new HashMap<String, String>();
			// The whole function data is parsed into a map and stored in Rc.m_pHtscInterfaceValue
			// for the detail page to read.
			Pub.GetMapValue(sFunctionData, null, map);
			Rc.m_pHtscInterfaceValue  = map;
			pCurInterface.tztSetData(20007, sDetailData, pCurToqsInterface);
		}else if (nFunNo == 3593)  {
			sFunctionData +="IsPage=1518\r\n";
			pCurInterface.tztSetData(20015, sFunctionData, pCurToqsInterface);
		}

		else if (nFunNo == 20006)  {//起始
			// The callback supplies no view or activity and reports a size of -1;
			// getTztDealRootInit returns the static field assigned here.
			pTztDealRootInit = new TztDealRootInit(new tztCommHeadPageActivity.HeadPageCallBack() {

				@Override
				public View getView() {
					return null;
				}

				@Override
				public TztDealRootInit getTztDealRootInit() {
					return pTztDealRootInit;
				}

				@Override
				public int getWidth() {
					return -1;
				}

				@Override
				public int getUpVersionChangePageType() {
					return 0;
				}

				@Override
				public Activity getActivity() {
					return null;
				}

				@Override
				public int getHeight() {
					return -1;
				}
			});
			// Runs a full initialisation without configuration and only the pre-request step when
			// configuration exists, then returns without any background load.
			if (Rc.cfg == null) {
				pTztDealRootInit.onInitAll();
			}else {
				pTztDealRootInit.onInitPreReq();
			}
			return 1;

		}

		// When onInitData has just set up the interface and configuration is still absent, full
		// initialisation runs on a new thread.
		if (bInit && Rc.cfg == null) {
			//新线程 加载
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Uses the same callback shape as the 20006 branch.
					pTztDealRootInit = new TztDealRootInit(new tztCommHeadPageActivity.HeadPageCallBack() {

						@Override
						public View getView() {
							return null;
						}

						@Override
						public TztDealRootInit getTztDealRootInit() {
							return pTztDealRootInit;
						}

						@Override
						public int getWidth() {
							return -1;
						}

						@Override
						public int getUpVersionChangePageType() {
							return 0;
						}

						@Override
						public Activity getActivity() {
							return null;
						}

						@Override
						public int getHeight() {
							return -1;
						}
					});
					pTztDealRootInit.onInitAll();
				}
			}).start();
		}

		return 1;
	}


	/*==============工具类===================*/
	//一些错误信息
	private static void OnErrorMsg(CommHtscNotify OnNotify,String sErrorMsg){
		// A null notifier drops the message; the length passed is a count of characters, not
		// bytes.
		if (OnNotify != null) {
			OnNotify.OnNotifyData(sErrorMsg,sErrorMsg.length());
		}
	}

	public tztHtscDelegate() {
		// Each construction replaces the static callback that later requests use.
		pCurToqsInterface = this;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void tztGetData(int nReqType, int nErrorCode, Object pObjet) {
		String sResult = "";
		// For the 20003 payload, rows are separated by "|" and fields by "#". They are rewritten
		// as GRID0 lines with "|" fields. An empty or non-String payload leaves only
		// "key=3594\r\n".
		if (nReqType == 20003) {//自选股
			sResult = "key=3594\r\n";
			if (pObjet instanceof String) {
				String sMsg = (String) pObjet;
				if (sMsg.length()>0) {
					sMsg = "<GRID0>"+sMsg.replace("|","\r\n").replace("#", "|")
							+ "</GRID0>\r\n";

					Map<String, String[]> map = new HashMap<String, String[]>();
					// Default column positions are used unless the header row (entry 0) names a
					// column.
					int nCode	= 16;
					int nName	= 0;
					int nNew	= 2;
					int nRange	= 1;
					map.clear();
					Pub.GetMapValue(sMsg, map, null);
					// When parsing finds no GRID0 entry, sResult stays as just "key=3594\r\n".
					if (map.size()>0) {
						String sHead =map.get("GRID0")[0];
						String[] sHeadArr=Pub.split(sHead,"|");
						for (int i = 0; i < sHeadArr.length; ++i){
							if(sHeadArr[i].equals("代码")) nCode = i;
							else if(sHeadArr[i].equals("名称")) nName = i;
							else if(sHeadArr[i].equals("最新")) nNew = i;
							else if(sHeadArr[i].equals("幅度")) nRange = i;
						}
						String sRet = "";
						
						// Each data row emits its index (starting at 0 for the second GRID0 entry)
						// followed by code, name, latest and range, each ending in "|". A column
						// index beyond the row length gives an empty field.
						for (int i = 1; i < map.get("GRID0").length; ++i)
						{
							String[] names = Pub.split(map.get("GRID0")[i],"|");
							sRet += (i-1) + "|";
							if(nCode >= names.length)	sRet += "|";
							else sRet += names[nCode] + "|";
							if(nName >= names.length) sRet += "|";
							else{
								String  sCodeName =names[nName];
								// The name is shortened by Pub.substringNumdot before it is
								// output.
								names[nName] = Pub.substringNumdot(sCodeName);
								sRet += names[nName] + "|";
							}
							if(nNew >= names.length) sRet += "|";
							else sRet += names[nNew] + "|";
							if(nRange >= names.length) sRet += "|";	
							else sRet += names[nRange] + "|";
							sRet += "\r\n"; //加入换行分隔
						}
						sMsg = "<GRID0>" + sRet + "</GRID0>\r\n";
						sResult ="key=3594\r\n" + sMsg;
					}

				}
			}
		}else {
			// Example: type 3802, code 1 and message "x" give
			// "key=3802\r\nerrorno=1\r\nerrormessage=x\r\n"; a non-String payload gives an empty
			// message.
			sResult = "key="+nReqType+"\r\n"+"errorno="+nErrorCode+"\r\n"+"errormessage="+((pObjet instanceof String)?(String)pObjet:"")+"\r\n";
		}

		// Goes to the notifier of the latest gethtscNotifyData call, not necessarily the one that
		// made this request.
		if (pCurDelete != null) {
			pCurDelete.OnNotifyData(sResult, sResult.length());
		}
	}

	@Override
	public Activity tztGetActivity() {
		// The activity from the latest gethtscNotifyData call, which may be null if that call was
		// rejected.
		return pCurActivity;
	}

	/**
	 * 写文件操作
	 */
	public static boolean SaveFileToSys(String FileName,byte[] dataBuffer) {
		try
		{
			// A null or empty name writes nothing.
			if (FileName == null || FileName.length() <= 0)
			{
				return false;
			}
			// Cuts the name at the first dot unless the dot is at position 0. So "cfg.txt" becomes
			// "cfg.dat", "a.b.c" becomes "a.dat", and ".x" becomes ".x.dat".
			int	 len = FileName.indexOf(".");
			String mlsfilepath = (len > 0) ? FileName.substring(0,len) : FileName;
			mlsfilepath += ".dat";
			CYlsFileBase ylsFileBase = new CYlsFileBase(mlsfilepath,5,true);
			ylsFileBase.wrireBytes(dataBuffer);
			ylsFileBase.close();
			return true;
		}
		catch (Exception e1)
		{
			// Any failure while writing is printed and reported as false.
			e1.printStackTrace();
		}
		return false;
	}
	/**
	 * 读文件操作
	 */
	public static String ReadFileToSys(String FileName)
	{
		try
		{
			if (FileName == null || FileName.length() <= 0)
			{
				return null;
			}
			int	 len = FileName.indexOf(".");
			// Uses the same path rule as SaveFileToSys, so a file saved under one name is read
			// back under the same name.
			String mlsfilepath = (len > 0) ? FileName.substring(0,len) : FileName;
			mlsfilepath += ".dat";
			CYlsFileBase ylsFileBase = new CYlsFileBase(mlsfilepath,5,false);
			byte[] bytes = ylsFileBase.readBytes();
			ylsFileBase.close();
			// A missing or empty read gives null; otherwise the bytes are decoded with the default
			// charset.
			if (bytes != null && bytes.length > 0) {
				return new String(bytes);
			}
			return null;
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		return null;
	}

	public static tztToqsInterface getpCurToqsInterface(tztToqsInterface pCurToqsInterface) {
		// The argument is ignored; this returns the instance last registered by the constructor.
		return tztHtscDelegate.pCurToqsInterface;
	}

}
