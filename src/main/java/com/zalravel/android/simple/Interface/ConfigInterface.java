/*
 * Per-app configuration contract. Callers ask it which actions are base views or need no login,
 * which Activity class hosts a page type, which page types float the bottom grid or use a white
 * bubble background, and which login, quote and trade modes apply. It also returns the trade,
 * quote and page attribute sets, the title and toolbar heights, and feature flags. Two factory
 * methods build page Views in a CRect: a general one and one for trade web pages. ShowBinaryFile
 * takes a byte buffer, two MIME strings and a file name, together with the web server object.
 */
package com.zalravel.android.simple.Interface;

import TztNetWork.Request;

import android.app.Activity;
import android.view.View;

import cn.zalravel.httpServer.TztWebHttpServer;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.settingstruct.TztHqAttrSet;
import com.zalravel.android.simple.struct.settingstruct.TztPageAttrSet;
import com.zalravel.android.simple.struct.settingstruct.TztTradeAttrSet;

/**
 * APP配置接口，各个证券公司可自行配置
 * 
 */
public interface ConfigInterface {
	public boolean ActionIsBaseView(int nActionID);
	int getQuanshangid();
	/**
	 * Takes a Request and reports through the boolean whether the function was added.
	 */
	public boolean AddReqFunction(Request req);
	public Class<?> getActivityByPageType(int nPageType);
	// 是否悬浮底部
	public boolean IsRootShowGridList(int nPageType);
	// 页面泡泡是否白色白色背景
 	public boolean IsWhiteBackground(int nPageType);
	// 页面泡泡背景白色值
 	public int WhiteBgColor(int nPageType, long ColorValue);
	public int getM_nHomePage();
	public boolean getIsSDK();
	public boolean getIsUIInterface();
	// 交易设置项
	public TztTradeAttrSet getTradeAttrSet();
	// 行情配置项设置
	public TztHqAttrSet getHqAttrSet();
	// 导航页设置
	public TztPageAttrSet getPageAttrSet();

	public int getLinkSet();
	public boolean ActionWithoutLogin(int nActionId);//不需要登陆的
	public boolean ShowBinaryFile(final TztWebHttpServer tztnewhttpServer,
			byte[] pBuffer, String strMimetype, String mimetype,
			String fileName);
	public boolean getTouZiTong();
	int getM_nTitleHeight();
	int getM_nToolHeight();
	public int getHqLoginType();
	public int getJyLoginType();
	public int getJyRzrqLoginType();
	public boolean IsShowChiCang();
	public int getHqType();
	public int getGuiTaiType();
	public int getTradeType();
	public boolean ActionWithViewFlow(int nOldPageId);
	public View createPage(Activity parent, tztRelativeLayout.RootContainerCallBack rootContainerCallBack, int id,
			CRect rect,boolean alpha, boolean bCreatePageInfo);
	public boolean IsDuliHqQuanShang();
	public String getmStfrom();
	public boolean getCheckFundLevel();//风险匹配页面
	
	public View createTradeWebViewPage(Activity parent,
			tztRelativeLayout.RootContainerCallBack rootContainerCallBack, int nPageType,
			CRect rect, boolean bRoot, boolean bCreate);
	
	public boolean ChgDialogBtnPos();
	public boolean ismBneedjunheng();
	public boolean ismBautopushmsg();
	public boolean haveKeyBoard();
	// 是否手机版本的
	public boolean Isphone();
}
