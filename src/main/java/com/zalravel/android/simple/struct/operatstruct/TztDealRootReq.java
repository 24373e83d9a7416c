/*
 * Sends the startup requests and shows their error and update dialogs for TztDealRootInit, as a
 * CanvasInterface with no page of its own. The constructor sends the balance request (code 2)
 * first when balancing is on; otherwise it sends the whole shared action list at once. setData
 * builds each outgoing payload by action code and getData routes each answer to the handler object
 * built in createAllReq. startDialog saves the dialog details and posts message 8 to handler,
 * which builds the MyDialog. DealDialogAction handles the update-dialog buttons, and
 * bUpVersionDialogForbiddenChangePage is the flag TztDealRootInit checks before switching pages.
 */
package com.zalravel.android.simple.struct.operatstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;

import ralterex.TztPushHome;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.activity.tztCommHeadPageActivity;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction20190_CommonHqMenu;
import com.zalravel.android.simple.struct.actionstruct.TztAction2_DealHeadJunHeng;
import com.zalravel.android.simple.struct.actionstruct.TztAction41056_UpDateLocalUserStock;
import com.zalravel.android.simple.struct.actionstruct.TztAction41059_LocalUserStock;
import com.zalravel.android.simple.struct.actionstruct.TztAction44802_GetUniqueID;
import com.zalravel.android.simple.struct.actionstruct.TztAction44804_SendAndroidDevice;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.Vector;

public class TztDealRootReq  implements CanvasInterface {

	public TztAction2_DealHeadJunHeng hqbalance;
	public TztAction20190_CommonHqMenu hqmenuView;
	private Vector<int[]>  arrAction =new Vector<int[]>();
	
	/**
	 * These handlers are built lazily in createAllReq before their request is sent; setData and
	 * getData call them by action code.
	 */
	public TztAction41059_LocalUserStock LocalUserStock;
	public TztAction41056_UpDateLocalUserStock UpDateLocalUserStock;
	public TztAction44802_GetUniqueID mGetetUniqueID;
	public TztAction44804_SendAndroidDevice mSendAndroidDevice;
	
	/** 更新版本关闭之前是否显示切换首页 */
	public boolean bUpVersionDialogForbiddenChangePage = false;
	
	private tztCommHeadPageActivity.HeadPageCallBack pCallBack;
	
	private Rc record = Rc.GetIns();
	public TztDealRootReq (tztCommHeadPageActivity.HeadPageCallBack pCallBack,Vector<int[]>  arrAction) {
		TztLog.e("AppStartUp", "TztDealRootReq");
		this.pCallBack = pCallBack;
		this.arrAction = arrAction;
		// With balancing on, the remaining actions are sent only after the code-2 answer arrives
		// in getData.
		if(Rc.cfg.m_bNeedJunHeng){
			hqbalance = new TztAction2_DealHeadJunHeng(this);
			hqbalance.createReq(false);
		}else{
			createAllReq(0);
		}
	}
	public tztCommHeadPageActivity.HeadPageCallBack getCallBack(){
		return this.pCallBack;
	}
	/**
	 * Recurses over the list and sends each request without waiting for its answer. Codes with no
	 * case here, such as 2, send nothing and are passed over.
	 */
	private void createAllReq(int nIndex) {
		if(nIndex<arrAction.size()){
			int[] pTempAction = arrAction.elementAt(nIndex);
			Req pReq =null;
			switch (pTempAction[0]) {
			case 20190:
				TztAction20190_CommonHqMenu.m_bReqHqMenu = true;
				pReq = new Req(20190, Req.HQ, this);
				if(hqmenuView==null){
					hqmenuView = new TztAction20190_CommonHqMenu(this);
				}
				break;
			case 41059:
				pReq = new Req(41059, Req.HQ, this);
				if(LocalUserStock ==null){
					LocalUserStock =new TztAction41059_LocalUserStock(this);
				}
				break;
			case 41056:
				pReq = new Req(41056, Req.HQ, this);
				if(UpDateLocalUserStock ==null){
					UpDateLocalUserStock =new TztAction41056_UpDateLocalUserStock(this);
				}
				break;
			case 44802:
				pReq = new Req(44802, Req.HQ, this);
				if(mGetetUniqueID ==null){
					mGetetUniqueID =new TztAction44802_GetUniqueID(this);
				}
				break;
			case 44804:
				pReq = new Req(44804, Req.INFO, this);
				if(mSendAndroidDevice ==null){
					mSendAndroidDevice =new TztAction44804_SendAndroidDevice(this);
				}
				break;						
			default:
				break;
			}
			if(pReq!=null){
				pReq.IsBg =false;
				pReq.sendData();
			}
			// Recursion depth equals the list length, one frame for each entry.
			createAllReq(nIndex+1);
		}
		
	}

	@Override
	public void createReq(boolean autoConnState) {

	}

	@Override
	public byte[] setData(Req pReq) throws Exception {
		// Builds the payload for an outgoing request. For code 2 it re-issues the balance request
		// through hqbalance and returns null.
		switch(pReq.action) {
		case 20190:
			return hqmenuView.setCommonHqMenu(pReq);
		case 2:
			hqbalance.createReq(false);
			return null;
		case 41059:
			return LocalUserStock.setUserStockLocal(pReq);
		case 41056:
			return UpDateLocalUserStock.setUserStockLocalUpdate(pReq);
		case 44802:
			return mGetetUniqueID.setGetUniqueID(pReq);
		case 44804:
			return mSendAndroidDevice.setSendAndroidDevice(pReq);
		default:
			break;
		}
		return null;
	}

	@Override
	public void getData(Req pReq) throws Exception {
		// Routes each answer to the matching handler. Code 44804 has no case here, so its answer
		// is ignored.
		switch(pReq.action) {
		case 20190:
			hqmenuView.getCommonHqMenu(pReq);
		    break;
		case 2:
			// The balance link thread is closed before the remaining requests go out.
			record.CloseLinkThread(Req.BALANCE);
			boolean bIsGoNext=true;
			String updateSign = "";
			if(pReq != null && pReq.Ans !=null){
				updateSign = pReq.Ans.GetString("UpdateSign");
				if(updateSign !=null && updateSign.length() >0){
					if(!Rc.cfg.m_bUIInterface)
						bIsGoNext = false;
				}
			}
			// With a non-empty UpdateSign and m_bUIInterface false, the rest of the list waits
			// until dialogChangePage calls createAllReq(1). Starting at 1 leaves the first entry
			// unsent.
			if(bIsGoNext)
				createAllReq(1);
			break;
		case 41059:
			LocalUserStock.getUserStockLocal(pReq);
		    break;
		case 41056:
			UpDateLocalUserStock.getUserStockLocalUpdate(pReq);
		    break;
		case 44802:
			mGetetUniqueID.GetUniqueID(pReq);
			break;
		default:
			break;
		}
	}

	@Override
	public void sendData(boolean bBattr, boolean bCreateThread, int nLooperType) {

	}

	@Override
	public void CancelRefreshTimer() {

	}

	@Override
	public void StartRefreshTimer(CanvasInterface pInterface,int bRefresh) {

	}
	private Activity getFrontActivity()
	{
		Activity ac = null;
		// After the first page switch, the activity of TztPushHome's holder is preferred;
		// otherwise, or when it is null, the callback's activity is used.
		if (pCallBack.getTztDealRootInit().isChangedPage()) 
		{
			tztRelativeLayoutBase pRoot = null;
			if(TztPushHome.GetIns() != null)
			{
				pRoot = TztPushHome.GetIns().getHolder();
			}
			if(pRoot != null)
			{
				ac = pRoot.getActivity();
			}
		}
		if(ac == null)
		{
			ac = pCallBack.getActivity();
		}
		return ac;
	}
	public MyDialog m_pDialog;
	@Override
	public void startDialog(int nErrorType, String sTitle, String sMsg,
			int nBtnType) {
		// A blank message ends the call unless the error type is 922.
		if (nErrorType == 922
				|| !Pub.IsStringEmpty(sMsg.trim())) {
		} else {
			return; // sMsg没值则return
		}
		switch (nErrorType) {
		case 904:
		case 906:
		case 905:
			// Update dialogs 904, 905 and 906 block the page switch until DealDialogAction clears
			// the flag.
			bUpVersionDialogForbiddenChangePage = true;
			break;
		default:
			break;
		}
		this.m_pDialog = new MyDialog();
		m_pDialog.m_sErrorType = nErrorType;
		m_pDialog.m_sErrorTitle = sTitle;
		m_pDialog.m_sErrorContent = sMsg;
		m_pDialog.m_nBtnType = nBtnType;
		if(Rc.cfg.QuanShangID == 1600 
				|| Rc.cfg.QuanShangID == 1602 )
		{
			record.CloseSysKeyBoard();
		}
		// Only positive error types post message 8; the saved m_pDialog is otherwise kept until
		// the next call.
		if(m_pDialog.m_sErrorType > 0)
			handler.sendMessage(Message.obtain(handler, 8));
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so
	 * message 8 creates the dialog on that thread.
	 */
	protected Handler handler = new Handler(){
		@Override
    	public void handleMessage(Message msg) {
    		if(msg.what == 8){
    			if (m_pDialog != null) {
					// Each error type picks a MyDialog constructor. Cases 930 and 931 pass the
					// type number in place of the title.
					switch (m_pDialog.m_sErrorType) {
					case 919:
					case 928:
						new MyDialog(getFrontActivity(), TztDealRootReq.this,
										m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle,
				        				m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType, m_pDialog.m_sErrorStockCode);
						break;
					case 922:
					case 923:
					case 924:
						new MyDialog(getFrontActivity(), TztDealRootReq.this, true,
										m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle,
				        				m_pDialog.m_sErrorContent);
						break;
					case 930:
						new MyDialog(getFrontActivity(), TztDealRootReq.this,
										m_pDialog.m_sErrorType, 930, 
				        				m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					case 931:
						new MyDialog(getFrontActivity(), TztDealRootReq.this,
										m_pDialog.m_sErrorType, 931, 
				        				m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					case 927:
					case 929:
						new MyDialog(getFrontActivity(), TztDealRootReq.this,
										m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle,
				        				m_pDialog.m_sErrorContent, m_pDialog.m_sErrorStockCode);
						break;
					default:
						new MyDialog(getFrontActivity(), TztDealRootReq.this, m_pDialog.m_sErrorType,
		        				m_pDialog.m_sErrorTitle ,m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					}
				// Clears the saved details once the dialog is built; a later message 8 with
				// m_pDialog null does nothing.
				resetDialog();
    			}
    		}
    	}
    };
	
	public  void resetDialog() {
		m_pDialog = null;
	}
	
	@Override
	public void ChangePage(int nPageType, final boolean bEasyChange) {

	}

	@Override
	public boolean ActionWithTCAgentPage(int nStkNo, int pageMode,boolean bSearch) {
		return false;
	}

	@Override
	public void DealDialogAction(int nType, int nIndex,String sOldCode) {
		// nIndex 4 and 23 are the only button indexes handled for 905 and 906; any other index
		// does nothing.
		switch (nType) {
		case 904:
			dialogChangePage();
			break;
		case 905:
		case 906:
			if (nIndex == 4) {
				// Clearing the URL first makes the gotoUpVersion inside the page switch do nothing
				// for this button.
				record.m_sUpDateURL = "";
				if (nType == 906) {
					dialogChangePage();
				} else {
					record.DoExit(null);
					pCallBack. getActivity().finish();
				}
			} else if (nIndex == 23) {
				if (nType == 906) {
					dialogChangePage();
					if (pCallBack.getTztDealRootInit().isChangedPage()){
						gotoUpVersion();
					}
				} else if (nType == 905) {
					// The update page opens before the URL is cleared; in the reverse order
					// gotoUpVersion would find it empty and skip.
					gotoUpVersion();
					record.m_sUpDateURL = "";
					record.DoExit(null);
					pCallBack. getActivity().finish();
				}
			}
			break;
		default:
			break;
		}
	}

	private void dialogChangePage() {
		// Runs only if no page switch has happened yet. It clears the block, sends the remaining
		// requests from index 1 and replays the stored switch. Type 1 replays ChangeRootPage, a
		// larger positive type calls ChangePage, and 0 or less switches nothing.
		if (!pCallBack.getTztDealRootInit().isChangedPage()) {
			bUpVersionDialogForbiddenChangePage = false;
			createAllReq(1);
			if (pCallBack.getUpVersionChangePageType() == 1)
				pCallBack.getTztDealRootInit().ChangeRootPage(pCallBack. getActivity());
			else if (pCallBack.getUpVersionChangePageType() > 0)
				pCallBack.getTztDealRootInit().ChangePage(pCallBack. getActivity(), pCallBack.getUpVersionChangePageType());
		}
	}


	/** 下载新版本 */
	public void gotoUpVersion() {
		// Does nothing while m_sUpDateURL is null or empty.
		if (!Pub.IsStringEmpty(record.m_sUpDateURL))
			record.startWeb(getFrontActivity(), record.m_sUpDateURL, false, null);
	}

	@Override
	public void resetRegisterStockWhenOnConnected(boolean bResetRegisterStock) {

		// Both this method and createHqAutoPushReq forward to createReq, whose body is empty, so
		// neither sends a request.
		createReq(bResetRegisterStock);
	}
	
	@Override
	public void createHqAutoPushReq(boolean bInitRefreshTimer,String sSZCodeList) {
		createReq(bInitRefreshTimer);
	}
	/**
	 * The remaining CanvasInterface methods have empty bodies or return false, 0 or null, since
	 * this object draws no page.
	 */
	@Override
	public void OpenMarket(int nIndex) {
		
	}
	@Override
	public void BackPage() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode) {
		return false;
	}
	@Override
	public void onInit() {
		
	}
	@Override
	public void setToolBar(LinearLayout pLayoutLeft, String[][] pImageID) {
		
	}
	@Override
	public void setTitle() {
		
	}
	@Override
	public View createPage(Activity ac, tztRelativeLayout.RootContainerCallBack tztRootCallBack,
			int screenWidth, CRect size) {
		return null;
	}
	@Override
	public void onActivityResult(int nRequestCode, int nResultCode,
			Intent pIntent) {
		
	}
	@Override
	public void initData() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode) {
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return false;
	}
	
	@Override
	public boolean LoadJsByPushType(int pushType, int nsonType, String sTzt,
			String sTitle) {
		return false;
	}
	@Override
	public int getPageType() {
		return 0;
	}
	@Override
	public PageData getPageData() {
		return null;
	}
	
	public void onResume() {

	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}
	@Override
	public void onbtnClicked(tztButtonClickStruct tzt) {
		
	}
	@Override
	public void ResizePage(CRect rect, String sClassName) {
		
	}
	@Override
	public void repaint() {
		
	}
	
	@Override
	public void ChangeSkinType() {
		
	}
	@Override
	public void showErrorMessage(String sTitle, int warn) {
		
	}
	@Override
	public void setToolBar() {}
	@Override
	public void setScrollRect() {}
	@Override
	public void setTechType(int nType) {
	}
	@Override
	public void createBackReq(boolean bCreate) {
	}
	@Override
	public void SetReqErrorMsg(String sMsg, int sErrorCode, Req pReq) {
	}
	@Override
	public void setValueFormDialog(int nDlgType, final String sValue,int sFlag) {
	}
}
