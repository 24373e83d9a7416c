/*
 * Gives an activity that is its own page default CanvasInterface behaviour, so subclasses override
 * only what they need; most interface methods do nothing or return null or false. Work that
 * touches views (answers, error toasts, dialogs, the progress bar) is posted to a main-looper
 * Handler, so it may be started from any thread. m_bHaveSending marks a request in progress:
 * sendData sets or clears it with the progress bar, and SetReqErrorMsg clears it before reporting.
 * The back key and the back button actions pop the activity through tztActivityManager.
 */
package com.zalravel.android.simple.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * Base of the activities that are their own page (search, watch-list edit, K-line setting
 * detail): the activity is the CanvasInterface that its requests and dialogs call back, the way
 * LayoutBase is for pages built inside tztRelativeLayout.
 */
public class tztActivityNewBase extends tztActivityBase implements CanvasInterface {
	/**
	 * True between sendData mode 0 and mode 100; initData also resets it.
	 */
	public boolean m_bHaveSending = false;
	public String m_sTitle = "";
	public PageData pageData = new PageData();
	protected Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onInit() {
		// getPageData reports the page type copied here.
		pageData.m_nPageType = m_nPageType;
	}

	public void repaint() {
		if (m_vBodyLayout != null) {
			// postInvalidate lets this be called off the UI thread.
			m_vBodyLayout.postInvalidate();
		}
	}

	/**
	 * Answers are handed to doDealAfterGetData on the UI thread.
	 */
	public void dealAfterGetData(final Req req) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Subclasses handle answers by overriding doDealAfterGetData, which here does
				// nothing.
				doDealAfterGetData(req);
			}
		});
	}

	public void doDealAfterGetData(Req req) {
	}

	@Override
	public void getData(Req req) throws Exception {
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		return null;
	}

	@Override
	public void showErrorMessage(final String ErrorMsg, int ErrorId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				record.showToast(ErrorMsg);
			}
		});
	}

	@Override
	public void sendData(boolean bshowReqMsg, boolean stopsend, int nSsendMode) {
		// Mode 0 marks a request as sent and shows progress, mode 100 ends it; any other mode
		// changes nothing.
		if (nSsendMode == 0) {
			m_bHaveSending = true;
			startProgress(true);
		} else if (nSsendMode == 100) {
			m_bHaveSending = false;
			startProgress(false);
		}
	}

	private void startProgress(final boolean bShow) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The body layout is checked when the post runs, not when it is queued.
				if (m_vBodyLayout == null) {
					return;
				}
				if (bShow) {
					m_vBodyLayout.startProgressBar();
				} else {
					m_vBodyLayout.stopProgressBar();
				}
			}
		});
	}

	@Override
	public void resetRegisterStockWhenOnConnected(boolean fun) {
		// After a reconnect the page rebuilds its request through createReq.
		createReq(fun);
	}

	/**
	 * Same rule as LayoutBase: a negative error number opens a dialog, any other message is a
	 * toast; background requests and empty messages show nothing.
	 */
	@Override
	public void SetReqErrorMsg(String Error, int nSize, Req req) {
		// The progress bar is stopped even when the message is then not shown.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (nSize == -1 || Pub.IsStringEmpty(Error) || req == null || req.IsBg) {
			return;
		}
		if (req.errorNo < 0) {
			startDialog(m_nPageType, "", Error, 3);
		} else {
			showErrorMessage(Error, nSize);
		}
	}

	@Override
	public void startDialog(final int type, final String Title, final String msg, final int size) {
		// Dialog type 922 is shown even with no text; other types need a message that is not blank
		// after trimming.
		if (type != 922 && Pub.IsStringEmpty(msg == null ? "" : msg.trim())) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// No dialog is opened on an activity that is already finishing.
				if (isFinishing()) {
					return;
				}
				new MyDialog(tztActivityNewBase.this, tztActivityNewBase.this, type, Title, msg, size);
			}
		});
	}

	@Override
	public void ChangePage(int nPageType, boolean showtopview) {
		// Without a body rect an empty CRect is passed.
		record.ChangeInfoPage(this, null, m_pBodyRect == null ? new CRect() : m_pBodyRect, nPageType, "", showtopview);
	}

	@Override
	public void DealDialogAction(int nDialogType, int nChoise, String strUserID) {
	}

	@Override
	public void createReq(boolean IscreateIn) {
	}

	@Override
	public void createHqAutoPushReq(boolean IscreateIn, String strCode) {
		createReq(IscreateIn);
	}

	@Override
	public void initData() {
		m_bHaveSending = false;
	}

	@Override
	public void OpenMarket(int Type) {
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		// Every key is consumed; only the back key does anything.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BackPage();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	/** The body layout hands keys back to this activity: they go to the page's own handling. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys go to the platform so the volume still works on these pages.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)
			return super.onKeyDown(keyCode, event);
		return onKeyDown(keyCode);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)
			return super.onKeyUp(keyCode, event);
		return onKeyUp(keyCode);
	}

	@Override
	public void ResizePage(CRect rect, String naviName) {
	}

	@Override
	public boolean ActionWithTCAgentPage(int m_nPageId, int Action, boolean IsStartApp) {
		return false;
	}

	@Override
	public boolean LoadJsByPushType(int nPushType, int nCurPageType, String strUrl, String jsonObj) {
		return false;
	}

	@Override
	public void BackPage() {
		tztActivityManager.popActivity(this, true);
	}

	@Override
	public void setToolBar() {
	}

	@Override
	public void setToolBar(LinearLayout toolbar, String[][] stateResId) {
	}

	@Override
	public void setTitle() {
		setTitle(m_sTitle, "", "");
	}

	/**
	 * Shows the titles in the title bar of the body layout.
	 */
	public void setTitle(String szMainTitle, String szSubTitle, String szExt) {
		if (m_vBodyLayout != null) {
			m_vBodyLayout.setTitle(szMainTitle, szSubTitle, szExt);
		}
	}

	@Override
	public void setScrollRect() {
	}

	@Override
	public View createPage(Activity parent, tztRelativeLayout.RootContainerCallBack rootContainerCallBack, int nPageType, CRect rect) {
		return null;
	}

	@Override
	public void StartRefreshTimer(CanvasInterface page, int nSecondTime) {
	}

	@Override
	public void CancelRefreshTimer() {
	}

	@Override
	public void createBackReq(boolean IscreateIn) {
		// A back request here only refreshes the title from m_sTitle.
		setTitle();
	}

	@Override
	public void setTechType(int nSymbolCount) {
	}

	/**
	 * Back actions leave the page; any other button opens the page its action names.
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct struct) {
		// Actions 4, 1104 and 1105 pop the activity; every other action number is taken as a page
		// type.
		switch (struct.m_nAcrion) {
		case 4:
		case 1104:
		case 1105:
			BackPage();
			break;
		default:
			ChangePage(struct.m_nAcrion, true);
			break;
		}
	}

	@Override
	public PageData getPageData() {
		return pageData;
	}

	@Override
	public void setValueFormDialog(int whatMessage, String strUserid, int nchoise) {
	}
}
