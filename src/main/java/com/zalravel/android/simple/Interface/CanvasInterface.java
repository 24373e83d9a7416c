/*
 * Contract for a page object that draws itself, handles key and touch input, and builds its own
 * View inside an Activity. It adds paging, toolbar, title, timer and dialog hooks to the request
 * methods it inherits from SendReqInterface. createPage returns the View for a page type inside a
 * CRect, using a root container callback. ResizePage later gives it a new rect and a name.
 * Implementations are also passed into other calls, such as StartRefreshTimer, which takes a page
 * and a period in seconds.
 */
package com.zalravel.android.simple.Interface;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.PageData;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public interface CanvasInterface extends SendReqInterface {
	public void repaint();

	public void OpenMarket(int Type);

	/**
	 * Each key handler has two forms, one with the KeyEvent and one without, and both return a
	 * boolean.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg);

	public boolean onKeyUp(int keyCode);

	public boolean onKeyDown(int keyCode, KeyEvent msg);

	public boolean onKeyDown(int keyCode);

	public boolean onTouchEvent(MotionEvent event);

	// 开始弹出框
	@Override
	public void startDialog(int type, String Title, String msg, int size);

	public void ChangeSkinType();
	public void ResizePage(CRect rect,String naviName);
	public boolean ActionWithTCAgentPage(int m_nPageId, int Action, boolean IsStartApp);
	public boolean LoadJsByPushType(int nPushType,int nCurPageType,String strUrl,String jsonObj);
	public void BackPage();
	public void setToolBar();
	public void setToolBar(LinearLayout toolbar,String[][] stateResId); // 设置底部的操作条
	public void setTitle();
	
	public void setScrollRect();
	public View createPage(final Activity parent,final tztRelativeLayout.RootContainerCallBack rootContainerCallBack, int nPageType, final CRect rect);

	public void onInit();
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void StartRefreshTimer(final CanvasInterface page,int nSecondTime);
	public void CancelRefreshTimer();
	public void onResume();
	public void createBackReq(boolean IscreateIn);
	public void setTechType(int nSymbolCount);
	public void onbtnClicked(final tztButtonClickStruct struct);
	public PageData getPageData();
	public void setValueFormDialog(int whatMessage, String strUserid,
			int nchoise);
}
