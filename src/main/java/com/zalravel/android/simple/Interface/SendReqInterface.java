/*
 * Request-cycle contract for a page. createReq and createHqAutoPushReq build requests, setData
 * returns the byte payload for a Req, and getData takes in a reply; both of these may throw.
 * sendData, error reporting, dialogs and page changes complete the cycle.
 */
package com.zalravel.android.simple.Interface;

import cn.zalravel.tool.Req;

public interface SendReqInterface {

	public void getData(Req req) throws Exception;

	public byte[] setData(Req req) throws Exception;

	public void showErrorMessage(final String ErrorMsg, final int ErrorId);

	public int getPageType();
	public void sendData(boolean bshowReqMsg, boolean stopsend,int nSsendMode);
	public void resetRegisterStockWhenOnConnected(boolean fun);
	
	public void SetReqErrorMsg(String Error, int nSize,Req req);
	public void startDialog(int type, String Title, String msg, int size);
	
	public void ChangePage(int nPageType, boolean showtopview);
	public void DealDialogAction(final int nDialogType, final int nChoise, final String strUserID);	
	public void createReq(boolean IscreateIn);
	public void createHqAutoPushReq(boolean IscreateIn,String strCode);
	public void initData();

}
