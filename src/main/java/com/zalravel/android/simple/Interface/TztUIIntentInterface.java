/*
 * UI routing contract. It maps page ids to Ajax pages and tab subsystems, and builds an Intent
 * from a page to a new page id with an object attached. It also opens widget dialogs through two
 * overloads that differ only by a trailing label name.
 */
package com.zalravel.android.simple.Interface;

import android.content.Context;
import android.content.Intent;

/**
 * 实现系统UI整体控制JAVA代码接口<br>
 * 
 * 
 */

public interface TztUIIntentInterface {
	public int CastAjaxPage(int newpageid);
	public String getTabChildSystem(int nPageId);
	public boolean ChangeDialogBtnPos();
	public Intent getIntentTo(final CanvasInterface canvasactivity,int nNewPageId,Object object);
	public boolean newWidgetDialog(final Context context,final CanvasInterface canvasactivity,
			int type,String strTitle, String strMsg, int size);
	public boolean newWidgetDialog(final Context context,final CanvasInterface canvasactivity,
			int type, String strTitle, String strMsg, int size,
			String strLableName);
	
}
