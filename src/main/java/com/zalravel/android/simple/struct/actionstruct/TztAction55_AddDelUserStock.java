/*
 * Adds, deletes or downloads the user's stock list through request 55, on the link type set in Rc.
 * setAddDellUserStock fills paging and, except for action 56, the grid and direction, then chooses
 * the "Account" field by the sync type from the local user-stock settings. Sync type 2 uses the
 * mobile code. Type 3 prefers the server's fund_account over the last trade account and also sends
 * a "price" value. Other types take the current account's fund account or user code and then fall
 * back in turn. getAddDellUserStock accepts only 55 and 56 answers and shows an error message only
 * for foreground requests.
 */
package com.zalravel.android.simple.struct.actionstruct;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

/**
 * 添加自选股类
 */
public class TztAction55_AddDelUserStock
{	
	private SendReqInterface pLayoutBase;
	private Rc record = Rc.GetIns();
	
	public TztAction55_AddDelUserStock(SendReqInterface pLayoutBase)
	{
		this.pLayoutBase = pLayoutBase;
	}
	
	/**
	 * 创建请求
	 */
	public void createReq(boolean bhold)
	{
		Req req = new Req(55,record.m_nUserStockLinkType,pLayoutBase);
		req.IsBg = bhold;
		req.sendData();
	}
	
	/**
	 * setAddDellUserStock 添加删除用户自选股
	 * @param req 请求
	 * @param grid 用户自选股代码表
	 * @param direction 方向
	 * @param maxcount 最大数量
	 */
	public byte[] setAddDellUserStock(Req req, String grid, int direction, int maxcount)
	{
		try
		{
			String account = "";

			// A negative maximum is clamped to zero, so -5 is sent as MaxCount "0".
			int count = maxcount;
			if(count < 0)
				count = 0;
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "" + count);
			req.SetString("ErrorNo", "0");
			req.SetString("AccountType", "10");
			// A download (56) sends no grid or direction; a direction of 0 also sends Volume "1".
			if (req.action!= 56)
			{
				req.SetString("Grid", grid);
				req.SetString("Direction", "" + direction);
				if (direction == 0)
					req.SetString("Volume", "1");
			}
			
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()==2)
				{
					req.SetString("Account", Rc.MOBILECODE);
					req.addFunction();
					
				}
				else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()==3)
				{
					// The server's fund_account replaces the empty default only when it is
					// non-empty; otherwise the last trade account is sent.
					if(record.m_pHttpServer!=null)
						account = Pub.IsStringEmpty(record.m_pHttpServer.getAjaxMap("fund_account"))?account:record.m_pHttpServer.getAjaxMap("fund_account");
					req.SetString("Account", Pub.IsStringEmpty(account)?record.m_lastTradeAccount:account);
					// m_sGjscPID is sent when set, otherwise the server's "pid" value, or "" when
					// there is no server.
					req.SetString("price", Pub.IsStringEmpty(record.m_sGjscPID)?(record.m_pHttpServer!=null?record.m_pHttpServer.getAjaxMap("pid"):""):record.m_sGjscPID);
					req.addFunction();
				}
				else
				{
					if(Rc.curAccount != null)
					{
					   // Type 0 prefers the fund account and type 1 prefers the user code, each
					   // falling back to the plain account; other types leave account empty here.
					   if(Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 0)
					   {
						   if(Pub.IsStringEmpty(Rc.curAccount.m_FundAccount))
								account = Rc.curAccount.account;
							else
								account = Rc.curAccount.m_FundAccount;
					   }
					   else if(Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType() == 1)
					   {
						   if(Pub.IsStringEmpty(Rc.curAccount.m_UserCode))
								account = Rc.curAccount.account;
							else
								account = Rc.curAccount.m_UserCode;
					   }
					}
					// Fallback order: the value picked above, then the last trade account, then
					// the server's fund_account, and finally "".
					if (Pub.IsStringEmpty(account))
					{
						account = record.m_lastTradeAccount;
					}
					if(Pub.IsStringEmpty(account))
					{
						account = "";
						if(record.m_pHttpServer!=null)
							account = Pub.IsStringEmpty(record.m_pHttpServer.getAjaxMap("fund_account"))?account:record.m_pHttpServer.getAjaxMap("fund_account");
					}
					req.SetString("Account", account);
					req.addFunction();
				}
			
			// Title is set after addFunction in all three branches.
			req.SetString("Title","QBA");
		}
		
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * 获取添加删除用户自选股
	 */
	public synchronized boolean getAddDellUserStock(Req req, CanvasInterface param)
			throws Exception
	{
		// Takes the answer of an add/delete (55) or download (56); returns false for any other.
		if (req == null || (req.action != 55 && req.action != 56))
			return false;
		// An error is shown only when a display target is given, the request was not in the
		// background and the message is non-empty; the result is true either way.
		if (param != null && !req.IsBg && !Pub.IsStringEmpty(req.errorMsg))
			param.showErrorMessage(req.errorMsg, 0);
		return true;
	}
	
	
}
