/*
 * Connects a native dialog's button press back to a pending JavaScript dialog in a web view,
 * resolving the stored JsResult and then telling the alert interface. setJsResult, and
 * setMobileCode for dialog 926, must be called before DealDialogAction, or the result is left
 * unresolved and the dial uses an empty number. All other CanvasInterface members do nothing and
 * return false, null or 0, so this object serves only as a dialog action handler.
 */
package cn.zalravel.tool.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztWebAlertStruct;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class TztWebJsDialogLayout implements CanvasInterface{
	/**
	 * Told about every dialog action after the JsResult is settled, whatever the button; if null,
	 * nothing is told.
	 */
	TztWebAlertStruct.JsAlertinterface pJsAlertinterface = null;
	/**
	 * Left null, the dialog action still runs but the JavaScript side gets neither confirm nor
	 * cancel.
	 */
	JsResult result = null;
	String mMobileCode = "";
	public TztWebJsDialogLayout(TztWebAlertStruct.JsAlertinterface tmpJsAlertinterface) {
		pJsAlertinterface =	tmpJsAlertinterface; 
	}
	public void setJsResult(JsResult tempResult){
		result = tempResult;
	}
	public void setMobileCode(String tempMobileCode){
		mMobileCode = tempMobileCode;
	}
	@Override
	public void DealDialogAction(int nDialogId, int nButton,
			String sMessage) {
		// Button 23 on dialog 926 dials mMobileCode and confirms the JS result;
		// on other dialogs it confirms it, and any other button cancels it.
		if(nButton == 23){
			if(nDialogId == 926)
			{
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+mMobileCode));
				// A new-task flag is required by Android when an activity is started from a
				// non-Activity context such as the application object.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Pub.getApplication().startActivity(intent);
				// The call is started before confirming, so if startActivity throws, the result is
				// not confirmed and the alert interface is not told.
				if(result != null){
					result.confirm();
				}
			}else
			{
				if(result != null){
					result.confirm();
				}
			}
		}else{
			if(result != null){
				result.cancel();
			}
		}
		if(pJsAlertinterface != null)
		{
			pJsAlertinterface.delectAlertStack(nDialogId, nButton, sMessage);
		}
	}

	@Override
	public boolean ActionWithTCAgentPage(int nPageId, int nAction, boolean bIsStartApp) {
		return false;
	}

	@Override
	public void BackPage() {
		
	}

	@Override
	public void CancelRefreshTimer() {
		
	}

	@Override
	public void ChangePage(int nPageType, boolean bSave) {
		
	}

	@Override
	public void ChangeSkinType() {
		
	}

	/**
	 * Builds no view; callers get null.
	 */
	@Override
	public View createPage(Activity parent, tztRelativeLayout.RootContainerCallBack rootContainerCallBack,
			int nPageType, CRect rect) {
	return null;
	}

	@Override
	public void createReq(boolean isBg) {
		
	}

	/**
	 * Forwards to createReq, which is empty, so sCode is ignored.
	 */
	@Override
	public void createHqAutoPushReq(boolean isBg, String sCode) {
		createReq(isBg);
	}

	@Override
	public void createBackReq(boolean isBg) {
		
	}

	@Override
	public void getData(Req req) throws Exception {
		
	}

	/**
	 * No page data or page type is kept; callers get null and 0.
	 */
	@Override
	public PageData getPageData() {
		return null;
	}

	@Override
	public int getPageType() {
		return 0;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void OpenMarket(int nType) {
		
	}

	@Override
	public void ResizePage(CRect rect, String naviName) {
		
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		return null;
	}

	@Override
	public void onInit() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct struct) {
		
	}

	@Override
	public void repaint() {
		
	}

	@Override
	public void sendData(boolean isBg, boolean isGoon, int nHandlerType) {
		
	}

	@Override
	public void setScrollRect() {
		
	}

	@Override
	public void setTechType(int nTechType) {
		
	}

	@Override
	public void setTitle() {
		
	}

	@Override
	public void setToolBar() {
		
	}

	@Override
	public void setToolBar(LinearLayout layout, String[][] arrButton) {
		
	}

	@Override
	public void resetRegisterStockWhenOnConnected(boolean bAutoDemand) {
	}

	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nHandlerType, Req req) {
		
	}

	@Override
	public void setValueFormDialog(int nPageType, String sValue,
			int nCallbackType) {
		
	}

	@Override
	public void showErrorMessage(String sErrorMsg, int nHandlerType) {
		
	}

	@Override
	public void StartRefreshTimer(CanvasInterface page,
			int nSecondTime) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public boolean LoadJsByPushType(int nPushType, int nCurPageType,
			String strUrl, String jsonObj) {
		return false;
	}
	@Override
	public void startDialog(int nType, String sTitle,
			String sContent, int nBtnType) {
		
	}
}
