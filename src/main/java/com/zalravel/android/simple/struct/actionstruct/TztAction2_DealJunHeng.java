/*
 * Runs the address-balancing request and applies the server addresses it returns to the quote,
 * trade and info connections. createReq sets the retry count from the configured balance address
 * list and starts doCreateReq, which sends the request on the balancing link and retries on error
 * until the count runs out. An answer goes through OnAns to GetBalanced, which picks either one
 * common address or per-service addresses, updates the shared address records in Rc, pushes them
 * to the link threads and saves the configuration. pFailedLink, when set, limits which link thread
 * receives a new address list.
 */
package com.zalravel.android.simple.struct.actionstruct;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Link;
import TztNetWork.NameValue;
import TztNetWork.Request;
import TztNetWork.TStream;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.SendReqInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.Map;

public class TztAction2_DealJunHeng
{
	/**
	 * Set once GetBalanced has processed any answer; nothing here resets it.
	 */
	public static boolean m_bIsJunhengOK = false;
    
	SendReqInterface pLayoutBase;
	
	Rc record = Rc.GetIns();
	
	Link pFailedLink;
	
	/**
	 * With no failed link recorded, every link may be updated. Otherwise only the link whose
	 * hashCode matches the failed one is updated, and the other connections keep their current
	 * address lists.
	 */
	private boolean canchangeAddress(Link link){
		if(pFailedLink==null) return true;
		if(link!=null && link.hashCode()==pFailedLink.hashCode())
			return true;
		else
			return false;
	}
	
	public void createReq(boolean isbg)
	{
		if(!Rc.cfg.m_bNeedJunHeng)
			return;
		
		Rc.GetIns().checkLinkThread(Req.BALANCE);	
		
		// Two retries by default when no balance address list is configured.
		int tryTimes=2;
		
		if (record.m_pBalanceAddress!=null)
		{
			String pBalAdd=record.m_pBalanceAddress.GetAddressList("GetAddressConfig()");
			// A trailing "&" is added if missing before the list is split on "&". The piece count
			// then replaces the default retry count.
			if (!pBalAdd.endsWith("&")){
				pBalAdd+="&";
			}
			String []pStr=TStream.getGyArray(pBalAdd,'&');
			if (pStr!=null)
			{
				tryTimes=pStr.length;
			}
		}		
		
		doCreateReq(isbg,tryTimes);
	}
	
	
//	开始均衡请求
	public void doCreateReq(final boolean isbg,final int trytimes){
		// Returns early only when balancing is disabled and retries remain, so a call with
		// trytimes 0 still sends.
		if(Rc.cfg.m_bNeedJunHeng==false && trytimes>0)
			return;
		
		
		Rc.GetIns().checkLinkThread(Req.BALANCE);
	
		Request request = new Request(Pub.linkjhthread,2,new CallBackInterface() {
			
			@Override
			public void OnError(Object sender, HS2013 InitFormat, String hint) {

				TztLog.e("TztDealJunHeng2", "OnError:" + hint);
			
				// Each error resends in the background with one fewer retry. Starting from 2, this
				// gives up to three sends before the final failure path closes the link thread and
				// calls the overridable OnError.
				if(trytimes>0){
					doCreateReq(true,trytimes-1);
				}else{
					record.CloseLinkThread(Req.BALANCE);
					pFailedLink = null;
					TztAction2_DealJunHeng.this.OnError(sender,InitFormat,hint);
				}
			
			}
			
			@Override 
			public void OnAns(Object sender,HS2013 InitFormat,HS2013 ResultData) {
				
				// Every answer field is logged before the answer is handed to the overridable
				// OnAns.
				Map<String, NameValue> map = ResultData.mHS2013 ;
				for (Map.Entry<String, NameValue> entry : map.entrySet()) {
					NameValue val = entry.getValue();
					TztLog.e("TztDealJunHeng2", "DealData:" + val.Name + "="+new String(val.Value));
				}
				
				TztAction2_DealJunHeng.this.OnAns(sender,InitFormat,ResultData);
			
			}
		});
		
		
		Req req = new Req();
		// The Req serves only to build the function header that is copied into the balancing
		// request.
		req.addFunction();
		request.SetReq(req.GetReq());
		request.SetString("Version", record.m_sUpVersion); 
		request.SetString("type", "1"); 
		request.SetString("Net", ""); 
		request.SetString("Provider", "");   
	
		request.IsRetry = true;
		request.SendReq();
		
	}
	
	/**
	 * Empty here; the head subclass overrides it to notify its layout.
	 */
	public void OnError(Object sender,HS2013 InitFormat,String hint)
	{		


	}

	/**
	 * After applying addresses, asks the link events' canvas interface, if present, to send its
	 * own request in the background. The link thread is closed and pFailedLink cleared even if
	 * that step throws.
	 */
	public void OnAns(Object sender,HS2013 InitFormat,HS2013 ResultData)
	{
		try
		{
			GetBalanced(ResultData);
			if(record.m_pTztLinkEventsBase!=null && record.m_pTztLinkEventsBase.getCanvasInterface()!=null)
			{
				record.m_pTztLinkEventsBase.getCanvasInterface().createReq(true);
			}
		}
		catch (Exception e)
		{
			TztLog.e("TztDealJunHeng2", "OnAns:" + TztLog.getStackTraceString(e));
		}			
		
		record.CloseLinkThread(Req.BALANCE);
		pFailedLink = null;
	}
	
	/**
	 * Returns true whenever it does not throw, including for a null answer.
	 */
	public boolean GetBalanced(HS2013 ResultData) throws Exception
	{		
		if(ResultData==null) return true;
		int iNo = ResultData.GetInt("ErrorNo");
		String ServerString = ResultData.GetString("Server");//通用地址

		String hq_address=null;	//行情服地址
		String jy_address=null; //交易服地址
		String zx_address=null; //资讯服地址
		String hs_address=null;
			
		// Per-service addresses are used when ErrorNo is negative or no common Server address came
		// back. An empty trade or info address falls back to the quote address: ServerHQ "h" with
		// an empty ServerJY sends "h" to the trade link as well.
		if(iNo<0 || ServerString==null || ServerString.length()<=0)
		{
			hq_address = ResultData.GetString("ServerHQ");//行情地址
			
			if(Pub.IsStringEmpty(hq_address)!=true)
				changeHqAddress(hq_address,true);
			
			jy_address = ResultData.GetString("ServerJY");//交易地址
			if(Pub.IsStringEmpty(jy_address)) jy_address=hq_address;
			
			if(Pub.IsStringEmpty(jy_address) != true)
				changeTradeAddress(jy_address,true);	
			
			zx_address = ResultData.GetString("ServerZX");//资讯地址
			if(Pub.IsStringEmpty(zx_address)) zx_address=hq_address;
			
			if(Pub.IsStringEmpty(zx_address) != true)
				changeInfoAddress(zx_address,true);	
		}
		else
		{
			// Otherwise the one common address is applied to all three services.
			if(Pub.IsStringEmpty(ServerString) != true)
			{
				changeHqAddress(ServerString,true);
				changeTradeAddress(ServerString,true);
				changeInfoAddress(ServerString,true);
			}
			
			TztLog.e("RefreshAddress","GetBalanced:Server="+ServerString);
		}	
		
		hs_address = ResultData.GetString("ServerMR");
		// ServerMR replaces the balance record's common and whole addresses only when ErrorNo is
		// non-negative, and the quote address union is then rebuilt.
		if(iNo>=0 && hs_address!=null && hs_address.length()>0)
		{
			record.m_pBalanceAddress.m_sCommAddress=hs_address;
			record.m_pBalanceAddress.m_sHoleAddress=hs_address;
			record.m_pHqAddress.SetUionAddress();
			TztLog.e("RefreshAddress","GetBalanced:ServerMR="+hs_address);
		}
	
		// The flag and the saved configuration are updated on both branches, even when no address
		// was applied.
		m_bIsJunhengOK=true;
		record.SaveAddressConfig();
		return true;
	}

	/**
	 * 改变所有的地址
	 * @param hq 行情地址
	 * @param jy 交易地址
	 * @param zx 资讯地址
	 * @param leadhq 是否放到最前面
	 */
	public void changeAddress(String hq,String jy,String zx,boolean leadhq){


		// Each service is updated only when its link is configured. The address is merged in, the
		// union list is rebuilt, and the list is pushed to the link thread if canchangeAddress
		// allows it.
		if(Rc.cfg.hasHqLink())
		{
			record.m_pHqAddress.onUpdateAdd(hq,leadhq);
			record.m_pHqAddress.SetUionAddress();
			if(canchangeAddress(Pub.linkhqthread))
				Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
		}
		if(Rc.cfg.hasTradeLink())
		{
			record.m_pTradeAddress.onUpdateAdd(jy,leadhq);
			record.m_pTradeAddress.SetUionAddress();
			if(canchangeAddress(Pub.linktradethread))
				Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
		}
		if(Rc.cfg.hasInfoLink())
		{
			record.m_pInfoAddress.onUpdateAdd(zx,leadhq);
			record.m_pInfoAddress.SetUionAddress();
			if(canchangeAddress(Pub.linkinfothread))
				Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
		}
	}
	
	/**
	 * 改变行情地址
	 * @param add 地址
	 * @param leadhq 是否放到最前面
	 */
	public void changeHqAddress(String add,boolean leadhq){
		// Same steps as the quote part of changeAddress; GetBalanced always passes leadhq as true.
		if(Rc.cfg.hasHqLink())
		{
			record.m_pHqAddress.onUpdateAdd(add,leadhq);
			record.m_pHqAddress.SetUionAddress();
			if(canchangeAddress(Pub.linkhqthread))
				Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
		}
	}
	
	/**
	 * 改变交易地址
	 * @param add 地址
	 * @param leadhq 是否放到最前面
	 */
	public void changeTradeAddress(String add,boolean leadhq){
		if(Rc.cfg.hasTradeLink())
		{
			record.m_pTradeAddress.onUpdateAdd(add,leadhq);
			record.m_pTradeAddress.SetUionAddress();
			if(canchangeAddress(Pub.linktradethread))
				Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
		}
	}
	
	/**
	 * 改变资讯地址
	 * @param add 地址
	 * @param leadhq 是否放到最前面
	 */
	public void changeInfoAddress(String add,boolean leadhq){
		if(Rc.cfg.hasInfoLink())
		{
			record.m_pInfoAddress.onUpdateAdd(add,leadhq);
			record.m_pInfoAddress.SetUionAddress();
			if(canchangeAddress(Pub.linkinfothread))
				Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
		}
	}
	
	/**
	 * Once set, only this link receives pushed address lists until OnAns, the final failure or
	 * onDestroy clears it.
	 */
	public void setFailedLink(Link link){
		this.pFailedLink = link;
	}
	public void onDestroy()
	{
		pFailedLink = null;
	}
}
