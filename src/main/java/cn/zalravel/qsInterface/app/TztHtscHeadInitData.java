/*
 * Runs a startup chain of server requests one at a time. setContext builds a queue of action codes
 * from the Rc configuration and the first-start flag, and createReq sends the code at the head of
 * that queue. setData fills each request's fields. getData handles each response, then clears the
 * current action and sends the next one, and SetReqErrorMsg advances the same way when a request
 * fails. The action 2 response rewrites the Hq, trade and info server addresses and saves them,
 * while actions 41056 and 41059 write grid data into the shared local user-stock store held by the
 * Rc singleton.
 */
package cn.zalravel.qsInterface.app;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.TztUserStockLocal;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.actionstruct.TztAction2_DealJunHeng;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.Vector;

public class TztHtscHeadInitData implements CanvasInterface{
	
	/**
	 * Shared instance from Rc.GetIns(); it holds the address records, the local user-stock store
	 * and the version fields that this class reads and writes.
	 */
	private Rc record;
	/**
	 * Set by setContext; in this class it is used only when GetBalanced saves the mobile password.
	 */
	private Context pContext;
	/**
	 * Queue of pending action codes kept as strings. Only setContext fills it, and getAction
	 * consumes it from the front.
	 */
	private Vector<String> arrAction = new Vector<String>();
	/**
	 * Zero or negative means no action is selected, so createReq takes the next code from the
	 * queue; getData and SetReqErrorMsg reset it to 0.
	 */
	private int m_nCurReqAction = 0;//当前  发送的请求
	/**
	 * Created lazily by setData for action 20190 and reused by getData for that action's response.
	 */
	TztAction20190_CommonHqMenu pCommonHqMenu;

	public TztHtscHeadInitData() {
		this.record=Rc.GetIns();
	}
	/**
	 * 
	 * @param pContext
	 * @param isFirstStart true 首加载
	 */
	public void setContext(Context pContext,boolean isFirstStart){
		this.pContext=pContext;
		
		record.GetAddressConfig();
		// Creating the store here ensures it is non-null for the ReadUserStockLocal call below,
		// which runs under the same config check.
		if(Rc.cfg.pPageAttrSet.IsNeedLocalUserStock() && record.m_pUserStockLocal == null){
			record.m_pUserStockLocal = new TztUserStockLocal(record);
		}
		// Order matters because only one request is in flight at a time. With every option on and
		// a first start, the queue is 2, 3010, 20190, then 41059 or 41056; on a later start it is
		// only 3010.
		if(Rc.cfg.m_bNeedJunHeng && isFirstStart){
			arrAction.add("2");
		}
		arrAction.add("3010");
		if(isFirstStart){
			arrAction.add("20190");
		}
		if(Rc.cfg.pPageAttrSet.IsNeedLocalUserStock() && isFirstStart){
			// A failed local read queues 41059, whose response is saved as a full store. A
			// successful read queues 41056, which sends the store's current date as BeginDate and
			// then updates the store.
			if(!record.m_pUserStockLocal.ReadUserStockLocal())
			  arrAction.add("41059");
			else
			  arrAction.add("41056");
		}
		// Sends only the first queued action; each later one is sent from getData or
		// SetReqErrorMsg.
		createReq(true);
	}
	/**
	 * 发送请求
	 */
	@Override
	public void createReq(boolean isBg) {
			
		// Returns on an empty queue even when m_nCurReqAction is still set. With a non-empty queue
		// and a set action, that same action is sent again instead of the next one.
		if(arrAction != null && arrAction.size() <= 0)
			return; 
		Req req=null;
		if(m_nCurReqAction <= 0)
			m_nCurReqAction = getAction();
		switch (m_nCurReqAction) {
		// Only action 2 is built as Req.BALANCE; every other known code uses Req.HQ.
		case 2:
			req = new Req(m_nCurReqAction,Req.BALANCE,this);
		    break;
		case 3010:
			req = new Req(m_nCurReqAction,Req.HQ,this);
			break;
		case 20190:
			TztAction20190_CommonHqMenu.m_bReqHqMenu=true;
			req = new Req(m_nCurReqAction,Req.HQ,this);
			break;
		case 41056:
			req = new Req(m_nCurReqAction,Req.HQ,this);
			break;
		case 41059:
			req = new Req(m_nCurReqAction,Req.HQ,this);
			break;
		// A code with no case builds no Req, so nothing is sent and no response arrives to move
		// the queue forward.
		default:
			break;
		}
		if(req!=null){
			req.IsBg = isBg;
			req.sendData();
		}
	}

	/**
	 * Removes the front code, parses it and returns it; returns -1 when the queue is empty.
	 */
	public int getAction(){
		if(arrAction != null && arrAction.size() > 0){
			int def = Pub.parseInt(arrAction.elementAt(0));
			arrAction.removeElementAt(0);
			return def;
		}
		return -1;
	}
	
	/**
	 * Calls req.addFunction and sets Version from record.m_sUpVersion. Errors are only logged, and
	 * the method returns null in every case.
	 */
	public byte[] SetBalanced(Req req)throws Exception{
		try {
			req.addFunction();
			req.SetString("Version", record.m_sUpVersion);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * set Data
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		// Fills an outgoing request according to its action. 3010 falls to default and adds
		// nothing here, and every branch except 20190 returns null.
		switch (req.action) {
		case 2:
			return SetBalanced(req);
		case 20190:
			if(pCommonHqMenu==null)
				pCommonHqMenu=new TztAction20190_CommonHqMenu(this);
			return pCommonHqMenu.setCommonHqMenu(req);
		case 41056:
			return setUserStockLocalUpdate(req);
		case 41059:
			return setUserStockLocal(req);
		default:
			break;
		}
		return null;
	}
	
	/**
	 * Takes BeginDate from the local store's getCurDate; it relies on setContext having created
	 * m_pUserStockLocal before it queued 41056.
	 */
	public byte[] setUserStockLocalUpdate(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("BeginDate",record.m_pUserStockLocal.getCurDate());
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Action 41059 sends only what addFunction adds, with no BeginDate.
	 */
	public byte[] setUserStockLocal(Req req)throws Exception{
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * For each link enabled in Rc.cfg (Hq, trade, info), stores the address, rebuilds the union
	 * list and hands the new list to that link's thread; disabled links are left as they are.
	 */
	public void changeAddress(String sAddress,boolean isIp){
		if(Rc.cfg.hasHqLink()){
			record.m_pHqAddress.onUpdateAdd(sAddress, isIp);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
		}
		if(Rc.cfg.hasTradeLink()){
			record.m_pTradeAddress.onUpdateAdd(sAddress, isIp);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
		}
		if(Rc.cfg.hasInfoLink()){
			record.m_pInfoAddress.onUpdateAdd(sAddress, isIp);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
		}
	}
	
	/**
	 * 解析服务器地址请求
	 * @param req
	 * @return
	 */
	public boolean GetBalanced(Req req) throws Exception {
		// Server is read before the error check. A failed response therefore takes the else branch
		// and still applies any ServerHQ, ServerJY and ServerZX values.
		String sAddress = req.Ans.GetString("Server");
		if(req.errorNo >=0 && sAddress != null && sAddress.length() > 0){
			if (!Pub.IsStringEmpty(sAddress))
			{
				changeHqAddress(sAddress, true);
				changeTradeAddress(sAddress, true);
				changeInfoAddress(sAddress, true);
			}
		}
		else{
			// Example: with no Server value, ServerHQ "a", an empty ServerJY and ServerZX "b", the
			// Hq and trade links get "a" and the info link gets "b".
			String sHqAddress = req.Ans.GetString("ServerHQ");
			if (!Pub.IsStringEmpty(sHqAddress))
				changeHqAddress(sHqAddress, true);

			sAddress = req.Ans.GetString("ServerJY");
			if (Pub.IsStringEmpty(sAddress))
				sAddress = sHqAddress;
			if (!Pub.IsStringEmpty(sAddress))
				changeTradeAddress(sAddress, true);

			sAddress = req.Ans.GetString("ServerZX");
			if (Pub.IsStringEmpty(sAddress))
				sAddress = sHqAddress;
			if (!Pub.IsStringEmpty(sAddress))
				changeInfoAddress(sAddress, true);
		}
		// ServerMR replaces both balance address fields and rebuilds the Hq union list, but only
		// when the response has no error.
		sAddress = req.Ans.GetString("ServerMR");
		if(req.errorNo >=0 && sAddress != null && sAddress.length() > 0){
			record.m_pBalanceAddress.m_sCommAddress = sAddress;
			record.m_pBalanceAddress.m_sHoleAddress = sAddress;
			record.m_pHqAddress.SetUionAddress();
		}
		
		// Saving and the flag changes run before the update check, so they take effect even when
		// the method returns false.
		record.SaveAddressConfig();
		record.m_bAutoLogin = true;
		TztAction2_DealJunHeng.m_bIsJunhengOK=true;
		record.SaveMobilePass(pContext, false);
		// UpdateSign "1" or "2" calls startDialog with the server message and returns false, and
		// "2" also clears Rc.isPWChecked. Any other value, or m_bUIInterface being set, leads to
		// true. A non-empty UpdateAddr is stored first.
		String sVersion = req.Ans.GetString("UpdateSign");
		if(sVersion!=null &&sVersion.length()>0 &&!Rc.cfg.m_bUIInterface){
			String Msg=req.errorMsg;
			String sUpdateAddr = req.Ans.GetString("UpdateAddr");
			if(sUpdateAddr != null && sUpdateAddr.length() > 0){
				record.m_sUpDateURL = sUpdateAddr;
			}
			if(sVersion.equals("1")){
				startDialog(906,"升级信息",Msg, 0);
				return false;
			}else if(sVersion.equals("2")){
				Rc.isPWChecked = false;
				startDialog(905,"升级信息",Msg, 0);
				return false;
			}
		}

		return true;
	}
	
	/**
	 * get Data
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Each handled response clears m_nCurReqAction and asks for the next queued action.
		// Responses for other actions leave it set.
		switch(req.action){
		case 3010:
			m_nCurReqAction = 0;
			createReq(true);
			break;
		case 2:
			// The boolean from GetBalanced is not read; the queue moves on whatever it returns.
			GetBalanced(req); 
			m_nCurReqAction = 0;
			createReq(true);
		    break;
		case 20190:
			// pCommonHqMenu is created only in setData, so this case depends on setData having
			// handled action 20190 first.
			pCommonHqMenu.getCommonHqMenu(req);
			m_nCurReqAction = 0;
			createReq(true);
			break;
		case 41056:
			getUserStockLocalUpdate(req);
			m_nCurReqAction = 0;
			createReq(true);
			break;
		case 41059:
			getUserStockLocal(req);
			m_nCurReqAction = 0;
			createReq(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false for a missing or negative errorno (default -1), a MaxCount of zero or less, an
	 * empty endDate, or a GRID that parses to nothing. An empty GRID returns true without writing
	 * anything. bindata is optional and stays null when it is empty or exactly CRLF.
	 */
	public boolean getUserStockLocalUpdate(Req req) throws Exception{
		if(req.Ans.GetInt("errorno", -1) >= 0)
		{
			int nMaxCount = req.Ans.GetInt("MaxCount");
			if(nMaxCount <= 0){
				return false;
			}
			String sEndDate = req.Ans.GetString("endDate","");
			if(Pub.IsStringEmpty(sEndDate))
				return false;
			String sDeal =req.Ans.GetString("bindata");
			String[][] strDeal = null;
			if(!Pub.IsStringEmpty(sDeal) && !sDeal.equals("\r\n"))
				strDeal = Req.parseDealInfo(sDeal,nMaxCount);
			
			String sGrid =req.Ans.GetString("GRID");
			if(!Pub.IsStringEmpty(sGrid) && !sGrid.equals("\r\n")){
				long DealUserStockTime=System.currentTimeMillis();
				String[][] ArrGrid = Req.parseDealInfo(sGrid,nMaxCount);
				if(ArrGrid  == null || ArrGrid .length <=0 ){
					return false;
				}
				// The elapsed time is logged in whole seconds, so a 999 ms parse logs 0.
				TztLog.e("Toum", "DealUserStockTime:"+((System.currentTimeMillis()-DealUserStockTime)/1000));
				if(record.m_pUserStockLocal==null)
					record.m_pUserStockLocal=new TztUserStockLocal(record);
				record.m_pUserStockLocal.UpdateUserStockLocal(ArrGrid,strDeal,sEndDate);
			}
		} else {
			return false;
		}
		return true;
	}
	/**
	 * Uses the same checks and return values as getUserStockLocalUpdate, but writes the grid
	 * through SaveUserSotckLocal instead of UpdateUserStockLocal.
	 */
	public boolean getUserStockLocal(Req req) throws Exception{
		if(req.Ans.GetInt("errorno", -1) >= 0)
		{
			int nMaxCount = req.Ans.GetInt("MaxCount");
			if(nMaxCount <= 0){
				return false;
			}
			String sEndDate = req.Ans.GetString("endDate","");
			if(Pub.IsStringEmpty(sEndDate))
				return false;
			String sDeal =req.Ans.GetString("bindata");
			String[][] strDeal = null;
			if(!Pub.IsStringEmpty(sDeal) && !sDeal.equals("\r\n"))
				strDeal = Req.parseDealInfo(sDeal,nMaxCount);
			String sGrid =req.Ans.GetString("GRID");
			if(!Pub.IsStringEmpty(sGrid)&& !sGrid.equals("\r\n")){
				String[][] ArrGrid = Req.parseDealInfo(sGrid,nMaxCount);
				if(ArrGrid  == null || ArrGrid .length <=0 ){
					return false;
				}
				if(record.m_pUserStockLocal==null)
					record.m_pUserStockLocal=new TztUserStockLocal(record);
				record.m_pUserStockLocal.SaveUserSotckLocal(ArrGrid,strDeal,sEndDate);
			}
		} else {
			return false;
		}
		return true;
	}
	/**
	 * Asks for 100 rows starting at position 0 and passes the current skin type as DeviceType.
	 */
	public byte[] setInternationalCriticalIndex(Req req) throws Exception{
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("DeviceType", "" + AjaxEngine.getSkinType());
			req.SetString("NewMarketNo", "1");
		} catch (Exception e) {
		}
		return null;
	}
	@Override
	public void SetReqErrorMsg(String sErrorMessage, int nErrorCode, Req req){
		// A failed action is dropped, not retried, and the next queued action is sent so the chain
		// still runs to the end.
		m_nCurReqAction = 0;
		createReq(true);
	}
	@Override
	public void onbtnClicked(tztButtonClickStruct btnStruct) {
		return;
	}
	/**
	 * Applies the same per-link steps as changeAddress, for the Hq link only.
	 */
	public void changeHqAddress(String sAddress,boolean isIp){
		if(Rc.cfg.hasHqLink()){
			record.m_pHqAddress.onUpdateAdd(sAddress, isIp);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
		}
	}
	/**
	 * Applies the same per-link steps as changeAddress, for the trade link only.
	 */
	public void changeTradeAddress(String sAddress,boolean isIp){
		if(Rc.cfg.hasTradeLink()){
			record.m_pTradeAddress.onUpdateAdd(sAddress, isIp);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
		}
	}
	
	/**
	 * Applies the same per-link steps as changeAddress, for the info link only.
	 */
	public void changeInfoAddress(String sAddress,boolean isIp){
		if(Rc.cfg.hasInfoLink()){
			record.m_pInfoAddress.onUpdateAdd(sAddress, isIp);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
		}
	}
	@Override
	public void ResizePage(CRect rcRectangle, String sPageName) {
        return;
	}
	@Override
	public void initData() {
		return;
	}
	@Override
	public void repaint() {
		return;
	}
	@Override
	public void onInit() {
		return;
	}
	@Override
	public void createBackReq(boolean isBg) {
		return;
	}
	
	@Override
	public boolean onKeyDown(int keyCode) {
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode) {
		return false;
	}
	@Override
	public int getPageType() {
		return 0;
	}
	@Override
	public void OpenMarket(int nValue) {
		return ;
	}
	@Override
	public boolean LoadJsByPushType(int nRecNo, int nType,
			String sDataSouce, String sFieldEx) {
		return false;
	}
	@Override
	public void createHqAutoPushReq(boolean isHpage, String sFieldList) {
		// Feeds into the startup queue, with the flag passed through as the request's IsBg value.
		createReq(isHpage); 
		return;
	}

	@Override
	public void showErrorMessage(String sError, int nId) {
		return;
	}
	@Override
	public void ChangePage(int nPageID, boolean isAdd) {
		return;
	}
	@Override
	public void StartRefreshTimer(CanvasInterface pTztPage, int nInterval) {
		if(!record.m_bHQRefresh)
			return;
		
 		return;
	}
	@Override
	public void CancelRefreshTimer() {
		return;
	}
	@Override
	public void BackPage() {
		return;
	}
	@Override
	public void DealDialogAction(int nType, int dialogType, String sParams) {
		return ;
	}
	@Override
	public void ChangeSkinType() {
		return;
	}
	@Override
	public void onActivityResult(int nRequestCode,int nResultCode,Intent intent){
		return;
	}
	/**
	 * Returns no view; this class only drives requests and builds no page.
	 */
	@Override
	public View createPage(Activity pInActivity,
			tztRelativeLayout.RootContainerCallBack pInParent, int nID, CRect rcRectangle) {
		return null;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	@Override
	public void setTitle() {
		return ;
	}
	
	@Override
	public void setToolBar() {
		return;
	}
	@Override
	public void setScrollRect() {
		return;
	}
	@Override
	public void setToolBar(LinearLayout view, String[][] toolBarItems) {
		return;
	}
	@Override
	public void resetRegisterStockWhenOnConnected(boolean bRegiseterPush) {
		return;
	}
	@Override
	public PageData getPageData() {
		return null;
	}
	@Override
	public void onResume() {
		
	}
	@Override
	public void setTechType(int nTechType) {
		
	}
	@Override
	public void sendData(boolean isHp, boolean isScreen, int nRepType) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void setValueFormDialog(int nAction, String sValue, int nId) {
		
	}
	@Override
	public void startDialog(int nID,String sTitle,String sInfo,int nRefresh){
	}
	@Override
	public boolean ActionWithTCAgentPage(int actionID, int nTagID,
			boolean isMustActive) {
		return false;
	}
}
