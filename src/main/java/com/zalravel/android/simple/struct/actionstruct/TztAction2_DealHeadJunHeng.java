/*
 * Handles the balancing answer at startup. It applies the returned server addresses through the
 * parent class, shows any hint or upgrade prompt, and then passes the result to the layout's
 * getData as an action-2 INFO request. On error it passes an empty request of the same kind
 * instead, so the layout is notified whether or not balancing succeeded.
 */
package com.zalravel.android.simple.struct.actionstruct;

import TztNetWork.HS2013;

import android.app.Activity;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.activity.tztActivityBase;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealRootReq;

public class TztAction2_DealHeadJunHeng extends TztAction2_DealJunHeng
{
	public TztAction2_DealHeadJunHeng(SendReqInterface pLayoutRoot)
	{
		pLayoutBase = pLayoutRoot;
	}

	@Override
	public void OnError(Object sender, HS2013 InitFormat, String hint)
	{		
		try
		{
			pLayoutBase.getData(new Req(2,Req.INFO,null));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void OnAns(Object sender, HS2013 InitFormat, HS2013 ResultData)
	{
		try
		{
			GetBalanced(ResultData);
			CanvasInterface canvasInterface = getCanvasInterface(pLayoutBase);
			String s_updateSign		= ResultData.GetString("UpdateSign");	// 是否升级更新的标识
			
			// Upgrade handling applies only when UpdateSign is non-empty and Rc.cfg.m_bUIInterface
			// is false.
			int isUpdate = (s_updateSign!=null && s_updateSign.length()>0 && !Rc.cfg.m_bUIInterface)?1:0;	
			
			String strHint 			= ResultData.GetString("Hint");
			
			if(!Pub.IsStringEmpty(strHint) && canvasInterface!=null) 
			{
				// The hint dialog is posted 100 ms later on the view of pLayoutBase, which
				// therefore must be a TztDealRootReq. The canvas interface is looked up again when
				// the dialog runs. Action 901 is used when an upgrade is pending, otherwise 904.
				final int nAction;
				if(isUpdate != 0)
					nAction = 901;
				else
					nAction = 904;
				
				((TztDealRootReq)pLayoutBase).getCallBack().getView().postDelayed(new Runnable(){
					@Override
					public void run() {
						getCanvasInterface(pLayoutBase).startDialog(nAction,"",strHint,3); 
					} 
				}, 100);
			}
			
			if(isUpdate != 0)
			{
				String s_Errormessage	= ResultData.GetString("ErrorMessage");
				String s_UpdateAdd		= ResultData.GetString("UpdateAddr");
				
				if(s_UpdateAdd!=null && s_UpdateAdd.length()>0)
					record.m_sUpDateURL = s_UpdateAdd;
				
				if(canvasInterface != null)
				{
					// Sign "1" opens dialog 906, and sign "2" clears Rc.isPWChecked before opening
					// 905. Any other sign shows no upgrade dialog.
					if(s_updateSign.equals("1"))
					{
						canvasInterface.startDialog(906, getUpversionTitle(), s_Errormessage, 0);
					}
					else if(s_updateSign.equals("2"))
					{
						Rc.isPWChecked = false;
						canvasInterface.startDialog(905, getUpversionTitle(), s_Errormessage, 0);
					}
				}
			}			
		}
		catch (Exception e)
		{
			TztLog.e("TztDealJunHeng2", "OnAns:" + TztLog.getStackTraceString(e));
		}
		
		// Reached even after an exception above, so the balance link is closed and the failed-link
		// filter is cleared before the result is forwarded.
		record.CloseLinkThread(Req.BALANCE);
		pFailedLink = null;
		
		try
		{
			Req req = new Req(2,Req.INFO,null);
			req.Ans =ResultData;
			pLayoutBase.getData(req);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Prefers the body layout of the current tztActivityBase, then pAction itself if it implements
	 * CanvasInterface. Returns null when neither applies.
	 */
	public CanvasInterface getCanvasInterface(SendReqInterface pAction){
		Activity a = tztActivityManager.getCurrentActivity();
		if(a!=null && a instanceof tztActivityBase){
			return ((tztActivityBase)a).m_vBodyLayout.getCanvasInterface(null);
		}
		if(pAction instanceof CanvasInterface)
			return (CanvasInterface)pAction;
		return null;
	}
	
	/**
	 * 
	* @Description:版本升级提示的标题
	 */
	public String getUpversionTitle(){	
		// Picks one of three titles by QuanShangID: the range 1600 to 1699, the values 1200 and
		// 1201, or any other value.
		if(Rc.cfg.QuanShangID >= 1600 &&
				Rc.cfg.QuanShangID < 1700 ){
			return "\u7248\u672c\u5347\u7ea7\u5566";		
		}else if((Rc.cfg.QuanShangID == 1200) ||  (Rc.cfg.QuanShangID == 1201) )
		{
			return "\u6e29\u99a8\u63d0\u793a";
		}else{
			return "\u5347\u7ea7\u4fe1\u606f";
		}
	}
}
