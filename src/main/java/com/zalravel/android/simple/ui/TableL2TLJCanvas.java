/*
 * Shows a quote table that, depending on page type, requests one of three tables for the current
 * stock code or reuses rows already held. Each answer is parsed into pageData.m_pDwRect, with
 * optional per-cell colors. createReq picks action 20116, 20117 or 20118; setData fills the fields
 * for 20118 itself; getData sends all three answers through getGrid and then dealAfterGetData.
 * Paging state lives in pageData: m_nSortStartPos 0 marks a first answer whose row 0 is the
 * header, which is kept in m_pInfoId and m_DwColor and put back in front of later answers. The
 * constructor, createBackReq and getData each start a refresh timer only when none exists.
 */
package com.zalravel.android.simple.ui;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.util.Base64;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

public class TableL2TLJCanvas extends UserStockCanvas {
	/**
	 * Code of the previous request; createReq compares it with m_StockCode to decide whether
	 * stored rows must be dropped.
	 */
	private String m_sLastStockCode="";
	
	public TableL2TLJCanvas(Activity activity,tztRelativeLayout.RootContainerCallBack contain,int showId,CRect bodyRect) {
		super(activity, contain, showId, bodyRect);
		
		// Starting at 0 makes getGrid treat the first answer as a first page whose row 0 is the
		// header.
		pageData.m_nSortStartPos=0;
		// Only page type 1247 keeps the selected-item display.
		if(pageData.m_nPageType != 1247)
		{
			m_bShowSelectItem = false;
		}
		// Guarded by RefreshTimer == null, the same check used in createBackReq and getData, so a
		// second timer is not started while one exists.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
	}
    @Override
	public void SetReqErrorMsg(final String strErrorMsg,final int nErrorCode,final Req req)
    {
		// Base handling applies on phones, or when the action is neither 20116 nor 20117.
		if(Rc.cfg.IsPhone || (req.action!=20116 && req.action!=20117))
		{
			super.SetReqErrorMsg(strErrorMsg, nErrorCode, req);
		}
		else
		{
			// m_bHaveSending is set by createReq, so a failed 20116/20117 request triggers
			// sendData(false, true, 100) before any message is considered.
			if(m_bHaveSending)
			{
				sendData(false, true, 100);
			}
			// Error code -1, an empty message and background requests all end here without a
			// dialog; only the rest reach showErrorMessage.
			if(nErrorCode==-1)
				return ;
			if(Pub.IsStringEmpty(strErrorMsg) || req.IsBg)
				return;
			showErrorMessage(strErrorMsg, nErrorCode);
		}
    }
	@Override
	public void keyPressedStockSoft2(int nkey) {
		// The key code is ignored; every call goes back one page.
		BackPage();
	}
	/**
	 * Grid from the latest getGrid parse; it is copied into pageData.m_pDwRect only when the parse
	 * returned rows.
	 */
	protected String[][] m_pDwRect;
	private int[] m_DwColor=null;//暂存数据段颜色
	@Override
	public void RefreshTradeStockInfo()//定时分析数据的变化改变查询信息
	{	
		createReq(false);
	}
	@Override
	public void ResizePage(CRect bodyRect, String replace) {
		// A null rect keeps the current body rect.
		if(bodyRect!=null)
			m_pBodyRect = bodyRect;
		if(!Rc.cfg.IsPhone)     
		{
			// Off phones, column widths are recomputed from the rows already held before the table
			// is requested again.
			MaxRows(pageData.m_pDwRect); 
			setScrollRect(); 
		}
		RefreshTradeStockInfo();
		setScrollRect();
	}
	@Override
	public void createReq(boolean bBg) {
		// Outside page type 1248, a new stock code drops rows, count and start position, so the next
		// answer is parsed as a first page with a header row.
		boolean bsame = this.m_sLastStockCode.equals(m_StockCode);
		if(!bsame && pageData.m_nPageType != 1248)
		{
			pageData.m_pDwRect =null;
			pageData.m_nAnsCount=0;
			pageData.m_nSortStartPos=0;
		}
		this.m_sLastStockCode = m_StockCode;
		m_nScrollType = 2;
		// Marks a request in flight; SetReqErrorMsg reads this flag.
		m_bHaveSending = true;
		Req req = null;
		// Page types map to actions 1246→20116, 1247→20117, 1254→20118; any other type leaves req
		// null and nothing is sent.
		switch ( pageData.m_nPageType  ) {
			case 1246:
				req = new Req(20116, Req.HQ, this);
				break;
			case 1247:
				req = new Req(20117, Req.HQ, this);
				break;
			case 1248:
				// No server request for 1248: the row count excludes the header row (11 rows give
				// 10). The reset above is skipped for this type, so m_pDwRect must already hold
				// rows.
				pageData.m_nAnsCount=pageData.m_pDwRect.length-1;
				createReqWithoutLink();
				return;
			case 1254:
				req = new Req(20118, Req.HQ, this);
				break;				
		}
		if (req!= null) {
			req.IsBg = bBg;
			req.sendData();
		}
	}

	@Override
	public void createBackReq(boolean bBg) {
		// The timer is ensured first, then the base class handles the back request before this
		// page's own request is sent.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		
		super.createBackReq( bBg);
		createReq( bBg);
	}

	/**
	 * Fills the 20118 request with stock code, start position, row limit ShowSelfCount, skin type
	 * and market number. Exceptions are logged rather than thrown, and the result is always null.
	 */
	private byte[] setZjlx(Req req) {
		try {
			req.addFunction();
			req.SetString("StockCode",m_StockCode);
			req.SetString("StartPos",""+pageData.m_nSortStartPos);
			req.SetString("MaxCount",""+ShowSelfCount);
			req.SetString("DeviceType",""+AjaxEngine.getSkinType());
			req.SetString("NewMarketNo",""+FormBase.m_byteStockType);			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setGgjk(Req req) {
		return null;
	}

	protected byte[] setQpjk(Req req) {
		return null;
	}

	private void getGgjk(final Req req) throws Exception {
		getGrid(req, true, true);
	}
	/**
	 * bError takes the row count from the ErrorNo field, otherwise from Req.CharCount over the
	 * grid text with 10. bGetRGB also reads per-cell colors.
	 */
	protected void getGrid(Req req,boolean bError,boolean bGetRGB) throws Exception
	{
		pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");
		String Grid ="";
		if(bError)
		{
			pageData.m_nAnsCount = req.Ans.GetInt("ErrorNo");
			Grid = req.Ans.GetString("Grid");
		}
		else
		{
			Grid = req.Ans.GetString("Grid");
			pageData.m_nAnsCount = Req.CharCount(Grid, 10);		
		}
		m_pDwRect= Req.parseDealInfo(Grid,pageData.m_nAnsCount);
		// A failed parse leaves the previous rows in pageData untouched.
		if (m_pDwRect != null)
			pageData.m_pDwRect = m_pDwRect;
		byte[] BinData = null;
		int nByteLen=-1;
		// Colors are read only when asked for and the 2013 protocol flag is on; BinData arrives
		// Base64-encoded.
		if (bGetRGB && Rc.m_bProtocol2013) {// 2013协议支持二进制颜色解析
			BinData = req.Ans.GetBytes("BinData");
			if (BinData != null) {
				BinData = Base64.decode(BinData, 0, BinData.length,
						Base64.DEFAULT);
			}
			nByteLen = BinData == null ? -1 : BinData.length;
			// Without BinData the method returns here, so the header and paging steps below do not
			// run for this answer.
			if (nByteLen < 0)
				return;
			
			int pos = 0;
			// 跳过前两个字节的头信息
			req.getInt(BinData, pos++, 1);
			req.getInt(BinData, pos++, 1);

			this.m_pColors = new int[nByteLen - pos];
			for (int i = 0; i < this.m_pColors.length; i++) {
				this.m_pColors[i] = req.getInt(BinData, pos++, 1);
				if (this.m_pColors[i] == 0)
					this.m_pColors[i] = Pub.fontColor;
			}
		}
		if(pageData.m_nSortStartPos==0)
		{
			// Setting 1 sends every later answer through the else branch; the header names are
			// stored only while m_pInfoId is empty.
			pageData.m_nSortStartPos=1;
			if(pageData.m_pInfoId.size()==0)
				for (int i = 0; i < pageData.m_pDwRect[0].length; i++) 
				{				
					pageData.m_pInfoId.add(pageData.m_pDwRect[0][i]);
				}
			if (bGetRGB) {
				// The first m_pInfoId.size() colors belong to the header row and are kept for
				// later pages.
				this.m_DwColor = new int[pageData.m_pInfoId.size()];
				System.arraycopy(this.m_pColors, 0, this.m_DwColor, 0,
						this.m_DwColor.length);
			}
		}
		else
		{
			// One row longer than the answer: row 0 is rebuilt from m_pInfoId and the answer rows
			// move down by one, so 5 answer rows become 6.
			String sDwRect[][]=new String[pageData.m_pDwRect.length+1][pageData.m_pDwRect[0].length];
			for (int i = 0; i < pageData.m_pInfoId.size(); i++) 
			{				
				sDwRect[0][i]=pageData.m_pInfoId.get(i);
			}
			System.arraycopy(pageData.m_pDwRect, 0, sDwRect, 1, pageData.m_pDwRect.length);
			pageData.m_pDwRect=sDwRect;
			if (bGetRGB) {
				// Header colors go in front of this answer's colors, e.g. 4 header colors plus 20
				// cell colors give 24.
				int nLastLengh = this.m_pColors.length;
				int nNowLength = this.m_DwColor.length;
				int[] pTempColor = new int[nLastLengh + nNowLength];
				System.arraycopy(this.m_DwColor, 0, pTempColor, 0, nNowLength);
				System.arraycopy(this.m_pColors, 0, pTempColor, nNowLength,
						this.m_pColors.length);
				this.m_pColors = pTempColor;
			}
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		// Only 20118 fills its fields here; every other action is filled by the base class.
		if(req.action!=20118)
			return super.setData(req);
		else
			return setZjlx(req);
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		// 20116 also takes the stock name from "title", and 20117 also reads the market list;
		// other actions go to the base class and skip the follow-up below.
		switch ( req.action ) { // 暂不考虑result的值
		case 20116:
			getGgjk(req);
			m_StockName = req.Ans.GetString("title");
			break;
		case 20117:
			getGgjk(req);
			getMarketData(req);
			break;
		case 20118:
			getGgjk(req);
			break;
		default:
			super.getData(req);
			return;
		}
		dealAfterGetData(req);
		// Off phones, the first successful answer starts the refresh timer if none is running.
		if(RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
	}
	private void getMarketData(Req req) throws Exception {
		String DeviceType = req.Ans.GetString("DeviceType");
		// A null or empty list leaves m_pMarket as it was.
		if ( null == DeviceType || DeviceType.equals("") )
			return;
		// One market value per data row, indexed by m_nSelIndex in GetStockFormGrid.
		pageData.m_pMarket = Pub.StringToArray(DeviceType, '|');
		if (Rc.cfg.IsPhone)
			GetStockFormGrid();
	}
	
	@Override
	public void setTitle() {
		// Titles are built only on phones, and a title already set is kept.
		if (!Rc.cfg.IsPhone)
			return;
		if ( pageData.m_sTitle != null && !pageData.m_sTitle.equals("") )
			return;
		// Stock name plus a suffix per page type; other types leave the title unset.
		switch ( pageData.m_nPageType ) {
			case 1246:
				pageData.m_sTitle = m_StockName + "-个股监控";
				break;
			case 1247:
				pageData.m_sTitle = m_StockName + "-全盘监控";
				break;
			case 1254:
				pageData.m_sTitle = m_StockName + "-资金流向";
				break;
			case 1248:
				pageData.m_sTitle = m_StockName + "-累计数据";
				break;
		}
	}
	@Override
	public boolean GetStockFormGrid() {
		// Page type 1247 always uses market type 0 and reports success without looking at the
		// rows.
		if(pageData.m_nPageType==1247)
		{
			m_byteStockType=0;
			return true;
		}
		// Row 0 is the header, so a selection must be below length - 1; fewer than two rows also
		// fails.
		if ( pageData == null || pageData.m_pDwRect == null || pageData.m_pDwRect.length <=1 || pageData.m_nSelIndex >= pageData.m_pDwRect.length - 1 )
			return false;
		try {
			// A missing market list or an unparsable entry falls back to market type 0.
			if(pageData.m_pMarket!=null)
				m_byteStockType = Pub.parseInt(pageData.m_pMarket[pageData.m_nSelIndex]);
			else
				m_byteStockType = 0;
		} catch (Exception e) {
			m_byteStockType = 0;
		}
		return true;
	}
}
