package com.zalravel.android.simple.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.tradelayout.TztDealBankSAndScMoney;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import com.zalravel.android.simple.struct.tztAccount;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Shared client state: static login flags, accounts and stock lists, plus per-instance display
 * metrics and key/value lookups, reached through Rc.GetIns().
 */
public class Rc {
	public static Config cfg;

	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static String PASSWORD = "";
	public static boolean isPWChecked = false;
	public static boolean isTradeLogined = false;
	public static boolean isTradeRZRQLogined = false;
	public static boolean isTradeRZRQPTLogined = false;
	public static boolean isTradeGGQQLogined = false;
	public static boolean isTradeFuturesLogined = false;
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>();
	public static Map<String, String> m_pJYLoginSaveMap;
	public static Map<String, String> m_pRZRQLoginSaveMap, m_pRZRQPTLoginSaveMap, m_pGGQQLoginSaveMap;
	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();
	public static tztAccount curAccount /* 默认分类账户 */, curWeakAccount /*弱分类账户*/, curFuturesAccount, curRZRQAccount, curRZRQZJAccount, curGgqqAccount;
	public boolean m_bTradeLogout;
	public boolean m_bDelAllUserStock;

	
	/**
	 * curAccount is cleared before QuitTrade(2128), so this path never sends the exit push
	 * message. bShowMessage is false, so the null layout is never used.
	 */
	public void setAllLgoinExit() {
		isTradeLogined = false;
		isTradeRZRQLogined = false;
		isTradeFuturesLogined = false;
		isTradeGGQQLogined = false;
		m_bCheckUniqueOut = false;
		m_sLogVolume = "";
		Rc.curAccount = null;
		
		QuitTrade(2128, null, 901, false);
		
		SaveMobilePass(Pub.getApplication(), true);
	}
	public boolean IsTradeLogout() {
		return m_bTradeLogout;
	}
	/**
	 * Leaves the bank info and both save maps as fresh empty objects rather than null. It also
	 * ends the RZRQ PT login through ExitRZRQJYLogin.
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
	public void ExitRZRQJYLogin() {
		isTradeRZRQPTLogined = false;
		Req.rzrqPTToken = "";
	}

	/**
	 * The save map and bank info are replaced with new empty objects, not left null, so later
	 * reads after logout find empty state.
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

	/**
	 * Action 2128 exits every trade kind; 4807, 4043 and 17998 each exit one kind; any other
	 * action does nothing.
	 */
	public void QuitTrade(int nAction, LayoutBase pLayoutBase, int nBaseID, boolean bShowMessage) {
		// With no layout there is nowhere to show the dialog, so the whole call is dropped when a
		// message is wanted and m_bUIInterface is off.
		if (pLayoutBase == null && cfg.m_bUIInterface == false && bShowMessage) {
			return;
		}

		// Must run before ExitTrade, which nulls curAccount.
		if(Rc.curAccount != null && nAction == 2128)
		{
			OnSendExitPushMsg(Rc.curAccount.account);
		}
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
	 * Resets login flags, credentials and the GGQQ login; tokens other than Req.ggqqtoken are left
	 * as they are. For QuanShangID 2302 and 2700, isPWChecked survives the reset.
	 */
	public void ResetLogin(Context currentDialog) {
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
		
		m_pHttpServer.setAjaxMap("ECIF_ID","");
		m_pHttpServer.setAjaxMap("SESSION","");
		m_pHttpServer.setAjaxMap("TIMELOGIN","");
		m_pHttpServer.setAjaxMap("TOKENLOGIN","");
		
	}

	/**
	 * Returns true when the device has no keyboard, the layout is null, or the layout has no
	 * keyboard view.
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
	 * Defaults are loaded only when the stored list is empty and the user has not deliberately
	 * deleted every stock.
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
		// Commas become '|' field separators; rows with fewer than three fields are skipped.
		String strCode = Pub.btnStr2MenuStr(strlabel);
		strCode = strCode.replace(",", "|");
		int num = Req.CharCount(strCode, 13);
		String strCodeList[][] = Req.parseDealInfo(strCode, num);
		for (int i = 0; i < strCodeList.length; i++) {
			if (strCodeList[i] == null || strCodeList[i].length < 3)
				continue;
			StockStruct stock = new StockStruct(strCodeList[i][0],
					strCodeList[i][1], strCodeList[i][2]);

			// The list starts empty here, so the only entries this can remove come from earlier
			// rows of the same default list.
			if (cfg.QuanShangID == 1600 ||
					cfg.QuanShangID == 1602		
			   ) {
				// 添加默认自选股时，必须将已存在的去掉先
				stock.remove(m_vUserStock);
			}
			
			m_vUserStock.add(stock);
		}
	
	}
	
	public void EditLocalSelfStock(boolean bAdd,
		StockStruct stock) {
		stock.remove(m_vUserStock);

		if (!bAdd) {
			m_vUserStock.insertElementAt(stock, 0);
		}
		// Persists the whole list after every edit.
		Rc.GetIns().WriteUserStock();
	}
	
	public boolean ExistLocalSelfStock() {
		return ExistLocalSelfStock(new StockStruct(
				FormBase.m_StockCode, FormBase.m_byteStockType));
	}

	public boolean ExistLocalSelfStock(StockStruct stock) {
		if (stock == null)
			return false;

		if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
			return false;
		}
		return stock.exist(Rc.m_vUserStock);

	}

	public Toast m_pToast;
	public boolean m_bCanShowToast;
	
	/**
	 * One Toast is reused and given a new view on each call. Empty text, or m_bCanShowToast set to
	 * false, shows nothing.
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
		// setTextSize takes sp, so m_nMainFont is passed unconverted here, unlike getMainFont.
		label.setTextSize(m_nMainFont);
		label.setText(buffer);
		// -1 is opaque white as an ARGB int.
		label.setTextColor(-1);
		label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		label.setGravity(Gravity.CENTER);
		
		label.setBackgroundResource(Pub.getDrawabelID(
				Pub.getApplication(), "tzt_textviewcyclebg"));
		
		label.setPadding(5, 5, 5, 5);

		linear.addView(label);
		if (m_pToast == null) {
			m_pToast = new Toast(
					Pub.getApplication());
		}
		m_pToast.setView(linear);
		m_pToast.setDuration(Toast.LENGTH_SHORT);
		m_pToast.show();
	}

	/**
	 * Row 0 of gpcodelist is a header and is skipped. Each code comes from the last column. When
	 * isBanner is false, existing entries stay first and new rows follow. Codes already in the
	 * list are skipped, and their empty slots are compacted away. Example: 3 existing entries plus
	 * 5 rows (header + 4, one repeat) give a 7-slot buffer and a 6-entry list.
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
					
					for (int j = 0; j < m_pStockCodeList.length; j++) {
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
				// Rewrites the caller's array in place.
				gpcodelist[i][0] = Pub
						.substringNumdot(gpcodelist[i][0]);

				newlist[index][1] = gpcodelist[i][0];
				try {
					newlist[index][2] = zwlabel[i - 1];
				} catch (Exception ex) {
					newlist[index][2] = "0";
				}
				// Column 3 marks the row as a self-selected stock ("1") or not ("0").
				newlist[index][3] = isZixuangu ? "1" : "0";
			}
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
	 * These rows have no header. Columns 2 and 3 become "0" unless they parse as positive, and
	 * stay null if parsing throws.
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
	 * Replaces the list outright. Row 0 is a header; a missing label becomes "0" and a missing
	 * state becomes "".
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

	public String[][] m_pStockCodeList;
	
	/**
	 * Most recent first, capped at 20: the 21st insert drops the oldest. Removing before inserting
	 * keeps each stock listed once. A null list is rebuilt from storage first. A stock with an
	 * empty code is not added, but the list is still written.
	 */
	public void addRecentStock(StockStruct stock) {
		if (stock != null && Pub.IsStringEmpty(stock.m_StockName)) {
			return;
		}
		if (Rc.m_vRecentStock != null)
			stock.remove(Rc.m_vRecentStock);
		else {
			Rc.m_vRecentStock = new Vector<StockStruct>();
			ReadRecentStock();
		}
		if (!Pub.IsStringEmpty(stock.m_StockCode)) {
			Rc.m_vRecentStock.insertElementAt(stock, 0);

			if (Rc.m_vRecentStock.size() > 20)
				Rc.m_vRecentStock
						.removeElementAt(Rc.m_vRecentStock
								.size() - 1);
		}
		WriteRecentStock();
	}

	public boolean m_bCheckUniqueOut;
	public int m_nLoginType;
	public String m_sLogVolume;
	
	public static String getImei() {
		
		return TztHardNo.getInstance(Pub.getApplication()).getM_imei();
	}

	public int m_nWidthPixels;
	public int m_nDensityDpi;

	public int m_nCanvasWidth;
	public int m_nCanvasHeight;

	public int m_nBottomStatusHeight;

	public int m_nToolHeight;
	public int m_nTitleHeight;

	public float m_nDensity;
	public boolean m_bHaveKeyBoard;

	public int m_nMainFont;
	public int m_nHqFont;
	public int m_nLineHeight;
	public int m_nTableTitleHeight;

	/**
	 * m_nTitleHeight must be set before TitleLayout reads it through getTitleHeight() at the end.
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
		// A negative bottom height is an offset from the canvas height: a canvas of 1280 and a
		// value of -100 give 1180.
		if (m_nBottomStatusHeight < 0)
			m_nBottomStatusHeight = m_nCanvasHeight + m_nBottomStatusHeight;

		if (cfg.m_bUIInterface) {
			m_nToolHeight = 0;
			m_nTitleHeight = 0;
		} else {
			// Config heights are in dp and are converted to pixels below.
			m_nTitleHeight = cfg.m_nTitleHeight;
			m_nToolHeight = cfg.m_nToolHeight;
		
			m_nTitleHeight = Dip2Pix(m_nTitleHeight);  
			m_nToolHeight = Dip2Pix(m_nToolHeight);
		}	

        // Button widths are computed only once, from the title height set just above.
        if(TitleLayout.nBackWidth1 <=0)
        {
        	TitleLayout.onInitBtnWidth(Pub.getApplication(),getTitleHeight());
        }

	}
	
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
		// Never below 1, so one-pixel lines still draw at low density: 0.3 gives 0.8, which
		// truncates to 0 and is raised to 1.
		int val = Dip2Pix(1);
		return Math.max(1,val);
	}
	
	public int Dip2Pix(int dip)
	{	
		// Rounds to nearest for positive input: density 1.5 and 3 dp give 4.5 + 0.5, which
		// truncates to 5 px.
		return (int)(dip*m_nDensity+0.5f);
	}
	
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
	
	public void startWeb(Activity currentDialog, String strUrl, boolean isExit, tztRelativeLayoutBase currentLayout) {
		try {
			Uri uri = Uri.parse(strUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			currentDialog.startActivity(intent);	
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// DoExit runs even when opening the URL failed.
		if (isExit){
			DoExit(currentLayout);
			
		}
	}
	
	/*******************************************************************************
	 * 根据参数名称拆取相应的value 参数:缓存，配置的变量名称 如果没有找到，则返回空串
	 ******************************************************************************/
	public static String GetCodeValueByName(String codename, String valuename)
	{
		// A match right after ';' is skipped and the search continues past it; the first match at
		// the start or after any other character is used. The value runs from after the next '='
		// to the next "\r\n". "\r\n" is appended when missing, but a buffer ending in a bare "\n"
		// gets nothing added and can yield "". Returns "" when not found.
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
		pt = tmp.indexOf("=");
		// With no '=', indexOf gives -1, so the value starts right after the name.
		pt++;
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

	public int GetIntValueByName(String sValueBuf, String sValueName,
			int iDef) {
		// "-1" from GetValueByName means not found and maps to iDef.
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
	public boolean GetBooleanValueByName(String sValueBuf, String sValueName) {
		String sTmp = GetValueByName(sValueBuf, sValueName,true);
		return sTmp.endsWith("1");
	}
	public boolean GetBooleanValueByName(String sValueBuf, String sValueName,boolean isdefault) {		
		if(Pub.IsStringEmpty(GetValueByName(sValueBuf, sValueName,true))){
			return isdefault;
		}
		String sTmp = GetValueByName(sValueBuf, sValueName,true);
		return sTmp.endsWith("1");
	}
/**
 * @param isEntersplit 未使用，始终按回车分割
 */
	public static String GetValueByName(String sValueBuf, String sValueName,
			boolean isEntersplit) {
		// Only the buffer is lowercased, so sValueName must already be lowercase to match; the
		// value is cut from the original buffer and keeps its case. The name must start the buffer
		// or follow "\r\n", and must be followed by '='. The value ends at "\r\n" or at the end of
		// the buffer. "-1" means not found, so a stored value of "-1" looks missing to callers.
		if (sValueBuf == null)
			return "-1";
		int pt, tmpPt;
		String tmpSz = sValueBuf.toLowerCase(); // 临时变量 区分大小写
		
		pt = tmpSz.indexOf(sValueName, 0);
		tmpPt = 0;
		do {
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
	 * Case-sensitive, with no line-start check, so the name can match the tail of a longer key.
	 * Returns "" when absent; with no "\r\n" after it, the value runs to the end of the buffer.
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

	public int GetIntValue(String sTmp, int iDef) {
		try {
			return Pub.parseInt(sTmp);
		} catch (Exception ex) {
			return iDef;
		}

	}
	public int m_sHTSCRZRQPower;
	public TztDealBankSAndScMoney m_pBankScRzrqInfo; // 融资融券银证转账信息
	
	public TztDealBankSAndScMoney m_pBankScInfo; // 交易银证转账信息
	
	public TztDealBankSAndScMoney m_pBankScFuturesInfo; // 期货银证转账信息
	public TztWebHttpServer m_pHttpServer;
	
}
