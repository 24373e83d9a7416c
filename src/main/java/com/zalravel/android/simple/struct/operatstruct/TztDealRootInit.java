/*
 * Sets up the app's startup work and picks the first page to open. onInitAll (or the lighter
 * onInitPreReq) loads the shared Rc record and fills arrAction with {code, 0} pairs. It then hands
 * that Vector to a new TztDealRootReq, which starts sending the requests right away.
 * ChangeRootPage and ChangePage open the chosen page only while TztDealRootReq's
 * bUpVersionDialogForbiddenChangePage is false and no switch has happened yet. DownloadAjaxFile
 * copies the bundled "files" asset tree into the app's files directory on a background thread.
 */
package com.zalravel.android.simple.struct.operatstruct;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.zalravel.tool.TztLog;

import ralterex.TztPushHome;

import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztCommHeadPageActivity;
import com.zalravel.android.simple.activity.tztMainApplication;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.TztUserStockLocal;
import com.zalravel.android.simple.struct.CRect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

import teldaTra.TeldaTraMain;

public class TztDealRootInit {
	
	private boolean bStartedService = false;
	private TztDealRootReq pTztDealRootReq;
	/**
	 * Shared by reference with TztDealRootReq, which sends the entries in order. Each initReqList
	 * call appends to it and nothing here clears it.
	 */
	private Vector<int[]>  arrAction =new Vector<int[]>();
	private Rc record;
	private tztCommHeadPageActivity.HeadPageCallBack pCallBack;
	
	private String m_sPushDetailUrl;
	private boolean bIsPushOpen;
	
	public TztDealRootInit (tztCommHeadPageActivity.HeadPageCallBack pCallBack)
	{
		TztLog.e("AppStartUp", "TztDealRootInit");
	    this.pCallBack = pCallBack;
		// Both values are read once here; ChangeRootPage uses them later to choose a page opened
		// from a push.
		m_sPushDetailUrl = TztDealPassParam.GetParam("PARAM_HTTPSERVER_PARAM", true);
	    bIsPushOpen = TztDealPassParam.GetParam("PARAM_PUSH_OPENAPP", true).equals("1");
	}
	
	/**
	 * Order matters: initRc must set record before addActions and the request object use it.
	 */
	public void onInitAll()
	{
		initRc(pCallBack.getActivity());
		addActions();
		// Without balancing, TztDealRootReq's constructor reads arrAction at once, so the list
		// must be complete before this line.
		pTztDealRootReq = new TztDealRootReq(pCallBack,arrAction);
		record.startHttpServer();
		toPreloadAssertAjaxFiles();
		
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTeldaTra.IsTeldaTra())
			TeldaTraMain.init(tztMainApplication.getIns());
	}
	
	/**
	 * Builds the same request list and starts sending it, but skips the update-check flag, the
	 * HTTP server, the asset copy and the TeldaTra init.
	 */
	public void onInitPreReq()
	{
		initRc(pCallBack.getActivity());
		initReqList();
		pTztDealRootReq =new TztDealRootReq(pCallBack,arrAction);
	}
	private void initRc(Activity ac){
		// A null activity passes a null Application to TztInitRc.
		Application application = ac==null?null:ac.getApplication();
		new TztInitRc(application);
		record = Rc.GetIns();
		// Display size is applied only when the callback reports a positive width.
		if(pCallBack.getWidth()>0)
			record.GetDisplayParam(new CRect(0, 0,pCallBack.getWidth(),pCallBack.getHeight()));
		record.initSysImage();
		
	}
	
	private boolean bIsChangedPage;
	public boolean isChangedPage()
	{
		return bIsChangedPage;
	}

	/**
	 * ChangeRootPage stores 1 and ChangePage stores its page type, before their early returns, so
	 * a blocked switch can be replayed later.
	 */
	private int UpVersionChangePageType;
	public int getUpVersionChangePageType()
	{
		return UpVersionChangePageType;
	}

	/**
	 * Sets the flag to false, letting ChangeRootPage and ChangePage go ahead;
	 * setUpVersionDialogNotAllowChangePage sets it true.
	 */
	public void setUpVersionDialogForbiddenChangePage()
	{
		pTztDealRootReq.bUpVersionDialogForbiddenChangePage = false;
	}

	public void setUpVersionDialogNotAllowChangePage()
	{
		pTztDealRootReq.bUpVersionDialogForbiddenChangePage = true;
	}

	public void ChangeRootPage(Activity ac)
	{
			// Priority: the intro page (1010) first. Otherwise, when opened from a push, a stock
			// code gives 1600 and a push detail URL gives 1636. In every other case the configured
			// start page is used.
			int nEndPageType=Pub.m_nStartHomePage;
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetHeadAndIntroPage.IsShowIntroPage(record.m_sSysVersion))
			{
				nEndPageType = 1010;
				
			}
			else if(bIsPushOpen)
			{
				// 解析第一次启动传入的参数
				if(!Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_STOCKCODE", false)))
				{
					nEndPageType = 1600;
				}
				else if(!Pub.IsStringEmpty(m_sPushDetailUrl))
				{
					TztDealPassParam.SetParam("PARAM_HTTPSERVER_PARAM", m_sPushDetailUrl);
					nEndPageType = 1636;
				}
			}
		UpVersionChangePageType = 1;
		// An open update dialog or an earlier switch stops the page change here; the choice stays
		// in UpVersionChangePageType.
		if(pTztDealRootReq.bUpVersionDialogForbiddenChangePage)
			return;
		if(isChangedPage())
			return ;
		
		HashMap<String, String> pstrParamMap = new HashMap<String, String>(); 
		pstrParamMap.put("pagetype", nEndPageType + "");
		tztActivityManager.startNextActivity(ac,tztActivityManager.getActivityByPageType(nEndPageType), pstrParamMap, false);
		this.bIsChangedPage = true;
		// Opens record.m_sUpDateURL in the front activity when it is not empty.
		pTztDealRootReq.gotoUpVersion();
	}
	
	
	public void ChangePage(Activity ac,int pageType)
	{
		UpVersionChangePageType = pageType;
		if(pTztDealRootReq.bUpVersionDialogForbiddenChangePage)
			return;
		if(isChangedPage())
			return ;
		
		HashMap<String, String> pstrParamMap = new HashMap<String, String>(); 
		pstrParamMap.put("pagetype", pageType + "");
		tztActivityManager.startNextActivity(ac,tztActivityManager.getActivityByPageType(pageType), pstrParamMap, false);
		this.bIsChangedPage = true;
		pTztDealRootReq.gotoUpVersion();
	}
	private void addActions() {
		initReqList();
		CoverTheOldversion();
		// Rc.isWebUpVersionChecked is a static flag set here; onInitPreReq never sets it.
		Rc.isWebUpVersionChecked = true;
		// 提前启动http服务
		record.startHttpServer();
	}

	private void CoverTheOldversion() {
		// Stores the running version as the previously saved one whenever they differ.
		if(!Rc.version.equals(record.m_sPreSaveVersion))
		{
			record.m_sPreSaveVersion=Rc.version;
		}
	}

	private void initReqList() {
		if(Rc.cfg.pPageAttrSet.IsNeedLocalUserStock())
		{
			// Created here because initReqList_BenDiDaiMaBiao calls ReadUserStockLocal on it under
			// the same config check.
			if(this.record.m_pUserStockLocal==null)
			{
				this.record.m_pUserStockLocal =new TztUserStockLocal(record);
			}	
		}
		// Queue order: 2 (balancing), 20190, 44802, then 41059 or 41056.
		initReqList_NeedJunHeng();
		initReqList_CommonHqMen();
		initReqList_AutoPushMsg();
		initReqList_BenDiDaiMaBiao();
	}

	public void initReqList_NeedJunHeng() {
		if(Rc.cfg.m_bNeedJunHeng){
            // Code 2 is queued only when the HeadPage address list is not empty.
            if(!record.m_pBalanceAddress.IsAddressEmpty(record.m_pBalanceAddress.GetAddressList("HeadPage")))
        	{
        		arrAction.add(new int[]{2,0});
        	}
		}
	}
	public void initReqList_CommonHqMen() {
		arrAction.add(new int[]{20190,0});
	}
	public void initReqList_AutoPushMsg() {
		if(record.pTztPushSetting.m_bAutoPushMsg)
		{
			// First tries to load the flag. If it is still empty, 44802 is queued to fetch it;
			// otherwise the push service starts at once.
			if(Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag))
			{
				TztPushHome.GetIns().GetPushMsgUniqueFlag();
			}
			if(Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag))
			{
				arrAction.add(new int[]{44802,0});
			}else{
				TztPushHome.GetIns().setPushStartState(false);
				TztPushHome.GetIns().startMsgService();
			}	
		}
	}
	public void initReqList_BenDiDaiMaBiao() {
		if(Rc.cfg.pPageAttrSet.IsNeedLocalUserStock())
		{
			// 41059 is queued when reading the local copy returns false, 41056 when it returns
			// true.
			if(!record.m_pUserStockLocal.ReadUserStockLocal())
				arrAction.add(new int[]{41059,0});
			else arrAction.add(new int[]{41056,0});
		}
	}

	private void toPreloadAssertAjaxFiles() {
		new DownloadAjaxFile().start();
		
	}

	private class DownloadAjaxFile extends Thread {
		String  destPath ;

		public void run() {
			destPath = Pub.getApplication().getFilesDir().getAbsolutePath();
			// If zlcftajax already exists under the files directory, the whole copy is skipped.
			File file = new File(destPath + "/zlcftajax");
			if (file.exists())
				return;
			deepFile(Pub.getApplication(), "files");
		}
		public void deepFile(final Context context, String index_file) {
			String[] list;
			try {
				list = context.getAssets().list(index_file);
				
				if (list.length > 0) {
					// Drops the leading "files" segment: "files/a/b.js" maps to destPath +
					// "/a/b.js", and "files" itself maps to destPath.
					String fileAbsolutePath = destPath + (index_file.indexOf('/') >= 0 ? index_file.substring(index_file.indexOf('/')) : "");
					new File(fileAbsolutePath).mkdirs();
					for (String file : list)
						deepFile(context, index_file + "/" + file);
				} else {
					InputStream open = context.getAssets().open(index_file);
					String fileAbsolutePath = destPath
							+ (index_file.indexOf('/') >= 0 ? index_file.substring(index_file.indexOf('/')) : "");
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(new File(fileAbsolutePath));
						byte[] b = new byte[1024];
						int len = 0;
						for (;;) {
							len = open.read(b);
							if (len == -1)
								break;
							out.write(b, 0, len);
						}
					} finally {
						// The nested finally still closes out when open.close() throws.
						try {
							open.close();
						} finally {
							if (out != null)
								out.close();
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
