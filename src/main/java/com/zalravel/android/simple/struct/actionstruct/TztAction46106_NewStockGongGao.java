/*
 * Checks new-stock announcements (request 46106) at most once per day and shows them in a popup.
 * createReq compares a day stamp against the one saved in local file slot 34 and sends the request
 * only when they differ. After the answer, getData hands off to getReqGongGaoData46106, which
 * reads two grid columns into a list, posts ShowPopWindow to the UI thread when the list is
 * non-empty, and always saves today's stamp. ShowPopWindow loads a configured URL into a
 * full-canvas web view popup, and OnDealActionPageType dismisses it for action 10002 or 1105.
 */
package com.zalravel.android.simple.struct.actionstruct;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.web.TztWebView;
import cn.zalravel.tool.web.TztWebViewClientUrlDealListener;

import cnhj.basehqtrade.RootView.TztHtsccftRootLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.Date;
import java.util.Map;

public class TztAction46106_NewStockGongGao
{
	LayoutBase pLayoutBase;
	
	public TztAction46106_NewStockGongGao(LayoutBase pLayoutBase)
	{
		this.pLayoutBase = pLayoutBase;
	}
	
	PopupWindow m_pPopupWindow;
    /*
	1.创建请求
	 */
	public void createReq(boolean bhold)
	{
		Date date=new Date();
		// The stamp joins getYear() (year minus 1900), month plus one and day of month with no
		// padding, and must be built exactly as it is when saved so the two can be compared.
		String datestr = date.getYear()+""+(date.getMonth()+1)+""+date.getDate();
		String s_HasNewStockGongGaoFlag46106 = getNewStockGongGaoFlag46106();
		// An empty saved flag never equals the stamp, so a missing or unreadable file always lets
		// the request go out.
		if(datestr.equals(s_HasNewStockGongGaoFlag46106))//当天已经查询过新股公告
		{
			return;
		}
		
        Req req = new Req(46106,Req.INFO,pLayoutBase);
        req.IsBg = bhold;
        req.sendData();
	}
	
    /*
	2.设置请求数据
	 */
    public byte[] setData(Req req) throws Exception
    {
        switch (req.action)
        {
        case 46106:
	        {
	        	// Asks for the first page: start position 0 and at most 100 rows.
	        	req.SetString("StartPos","0");
	        	req.SetString("MaxCount","100");
	        	req.SetString("nPage","1");
	        }
            break;
        }
        return null;
    }
    
    
    /*
	3.处理请求的响应数据包
	 */
    public synchronized void getData(Req req) throws Exception
    {
        switch (req.action)
        {
        case 46106:
        	getReqGongGaoData46106(req);
        	break;
        }
    }
    
	@SuppressLint("NewApi")
	private boolean getReqGongGaoData46106(Req req) throws Exception
	{
		String strgridinfo = req.Ans.GetString("GRID3");
		// The number of '|' separators in GRID3 is passed as the row count for parsing the grid.
		int nParseCount = Req.CharCount(strgridinfo, '|');
		String dwrect[][] = Req.parseDealInfo(strgridinfo, nParseCount);
		
		// Both column indices come from the answer; a negative or too-large index makes every row
		// be skipped below.
		int nYBIndex = req.Ans.GetInt("SGDMINDEX");
		int nSTOCKINDEX = req.Ans.GetInt("stocknameindex");
		
		String s_PopMessage = pLayoutBase.getResources().getString(Pub.getStringID(pLayoutBase.getContext(), "tzt_newstock_tishi"));
		String s_SendMessage = "";
		if(dwrect != null)
		{
			for(String dwrectrow[]:dwrect)
			{
				if(dwrectrow == null
						|| nYBIndex < 0 || nYBIndex >= dwrectrow.length
						|| nSTOCKINDEX < 0 || nSTOCKINDEX >= dwrectrow.length)
				{
					continue;
				}
				// Each usable row adds "value at nYBIndex|value at nSTOCKINDEX,", so two rows give
				// "a|x,b|y," with a trailing comma.
				s_SendMessage += dwrectrow[nYBIndex] + "|" + dwrectrow[nSTOCKINDEX] + ",";
			}
		}
		
		if(!Pub.IsStringEmpty(s_SendMessage))
		{
			s_PopMessage = String.format(s_PopMessage, s_SendMessage);
			final String finslstockstr = s_SendMessage;
			// The popup creates views, so it is posted to the activity's UI thread instead of
			// being built on the thread that handles the answer.
			pLayoutBase.m_pCallBack.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					ShowPopWindow(finslstockstr);
				}
			});
		}
		// Saved even when no rows qualified, so an empty result still blocks further requests for
		// the rest of the day.
		Date date=new Date();
		String datestr = date.getYear()+""+(date.getMonth()+1)+""+date.getDate();
		SaveNewStockGongGaoFlag46106(datestr);
		return true;
	}
	
	//显示新股公告气泡
	public void ShowPopWindow(String sNewStockList)
	{
		LinearLayout weblayoutview = (LinearLayout)LayoutInflater.from(pLayoutBase.getContext()).inflate(Pub.getLayoutID(pLayoutBase.getContext(), "tzt_yijiandaxin_weblayout"), null);
		TztWebView weblayout = (TztWebView)weblayoutview.findViewById(Pub.getViewID(pLayoutBase.getContext(), "tzt_yijiandaxin_webview"));
		// Back and page-type actions from the page first send action 10002 to the root layout;
		// this listener assumes pLayoutBase is a TztHtsccftRootLayout.
		weblayout.setTztWebViewClientUrlDealListener(new TztWebViewClientUrlDealListener(){
			@Override
			public boolean OnReturenBack() {
				((TztHtsccftRootLayout)pLayoutBase).OnDealActionPageType(null, 10002, null, null);
				return false;
			}
			@Override
			public boolean OnActionPageType(int action, String info, Map<String, String> hashUrlValue) {
				((TztHtsccftRootLayout)pLayoutBase).OnDealActionPageType(pLayoutBase, 10002, info, hashUrlValue);
				// The result of the page's own action is returned, not the result of the 10002
				// call made before it.
				return ((TztHtsccftRootLayout)pLayoutBase).OnDealActionPageType(pLayoutBase, action, info, hashUrlValue);
			}
			@Override
			public boolean OnActionCall(String Jsonstr,Map<String, String> hashUrlValue) {
				// Without an ajax listener the JSON call is reported as handled by returning true.
				if(pLayoutBase.m_pCallBack.getAjaxWebClientUrlLis()!=null)
				{
					return pLayoutBase.m_pCallBack.getAjaxWebClientUrlLis().ActionCall(Jsonstr);
				}
				return true;
			}
			@Override
			public boolean OnLoadingUrl(String url, Map<String, String> hashUrlValue) {
				return false;
			}
			@Override
			public boolean OnFinishCurrentView() {
				return false;
			}
			@Override
			public boolean OnResetContentView(Map<String, String> hashUrlValue) {
				return false;
			}
			@Override
			public boolean OnActionStock(String stockcode, String stockname) {
				return false;
			}
		});
		// The URL template under key "tztnewstockurl" gets the comma-separated list through its
		// format specifier.
		weblayout.loadUrl(String.format(Rc.getMapValue().get("tztnewstockurl", 1), sNewStockList));
		// The web view and its background drawable are made fully transparent so the popup's own
		// background shows through.
		weblayout.setBackgroundColor(Color.TRANSPARENT);
		weblayout.getBackground().setAlpha(0);
		// The popup is sized to the canvas and is focusable; its reference is kept so
		// OnDealActionPageType can dismiss it.
		m_pPopupWindow = new PopupWindow(weblayoutview,Rc.GetCanvasWidth(),Rc.GetCanvasHeight(),true);
		m_pPopupWindow.setBackgroundDrawable(pLayoutBase.getResources().getDrawable(Pub.getDrawabelID(pLayoutBase.getContext(), "tzt_blank")));
		m_pPopupWindow.showAtLocation(weblayout,Gravity.CENTER, 0, 0);
	}
	
	public boolean OnDealActionPageType(View view, int ActionType, String ActionInfo, Map<String, String> hashUrlValue)
	{
		// Clearing the reference after dismiss makes repeated calls harmless; the method returns
		// true for every action type.
		if(ActionType==10002||ActionType==1105)
		{
			if(m_pPopupWindow!=null)
			{
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
		}
		return true;
	}
    
	public void SaveNewStockGongGaoFlag46106(String sNewStockFlag)
	{
		
		try
		{
			// Slot 34 is opened with the flag true here and false when reading; write errors are
			// only printed, so the request would be sent again next time.
			CYlsFileBase pFileBase=new CYlsFileBase(34,true);
			pFileBase.wrireBytes(sNewStockFlag.getBytes());
			pFileBase.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getNewStockGongGaoFlag46106()
	{
		// The file object is built outside the try, so only read or close failures fall back to
		// the empty result.
		CYlsFileBase pFileBase=new CYlsFileBase(34,false);
		try
		{
			byte[] bsetNewStockFlag = pFileBase.readBytes();
			pFileBase.close();
			 if(bsetNewStockFlag!=null && bsetNewStockFlag.length>0)
			 {
				 return new String(bsetNewStockFlag);
			 }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return "";
	}

	
}
