/*
 * Lets the user edit the watch list of stocks kept in the shared vector Rc.m_vUserStock, shown in
 * a RecyclerView whose rows can be ticked for deletion, pinned to the top or opened in an alert
 * page, and syncs that list with a server by upload, download or merge. A button or row click
 * picks a mode in m_nTongBuType, usually after a confirm dialog, and createReq turns it into
 * action 55 or 56. setData fills the request body according to m_bDelUserStock, and getData parses
 * the answer into Rc.m_vUserStock and the parallel arrays m_pDwRect and m_pMarket.
 * doDealAfterGetData rebuilds the rows from those arrays, so the vector, the arrays and mList are
 * expected to share indexes.
 */
package com.zalravel.android.simple.activity;

import TztAjaxEngine.AjaxEngine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRecyclerView;
import cn.zalravel.tool.widget.tztRelativeLayoutNew;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.ListViewItem;
import com.zalravel.android.simple.struct.actionstruct.TztAction55_AddDelUserStock;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class tztSetLocalStockActivity extends tztActivityNewBase
{
	/**
	 * Panel with the upload, download and merge buttons; changeButtonLable shows either it or
	 * mWithoutTradeLoginLayout, never both.
	 */
	private LinearLayout mVectorLayout;
	private LinearLayout mWithoutTradeLoginLayout;
	/**
	 * Row items shown by mDragAdapter; after setList(mList) the adapter and this field refer to
	 * the same list, so removals through either are seen by both.
	 */
	private List<ListViewItem> mList = null;
	private tztRecyclerAdapter mDragAdapter = null;
	private tztRecyclerView mRecyclerView = null;
	/**
	 * Code and market type of the last row acted on; setData uses them for the single-stock delete
	 * request (m_bDelUserStock 3).
	 */
	private String m_sDelStockCode, m_sDelStockType;
	/**
	 * Pending sync mode read once by createReq and then reset to 0: 1 download, 2 upload, 3 merge,
	 * 4 delete one stock, 0 just redraw. Values 1 to 3 come from the dialog ids in
	 * DealDialogAction.
	 */
	private int m_nTongBuType = 0;
	/**
	 * Chooses the request body in setData and the answer handling in getData for action 55: 1
	 * upload, 2 merge, 3 delete one stock.
	 */
	private int m_bDelUserStock;
	/**
	 * True only while a merge is under way; it changes the upload limit, how the answer is parsed
	 * and which column doDealAfterGetData reads the code from.
	 */
	private boolean m_bUnion;
	
	/**
	 * Direction passed to setAddDellUserStock; createReq sets it per mode (0 download or delete, 2
	 * upload, 3 merge).
	 */
	private int m_nDirection = 0;
	private int m_nSortStartPos = 0;
	private TztAction55_AddDelUserStock pAddDelUserStock;
	/**
	 * One row per stock: column 0 is the name and the last column the code, except after a merge,
	 * where the code is column 1 and column 2 holds the market.
	 */
	public String m_pDwRect[][] = null;
	/**
	 * Market type of each stock, index-aligned with m_pDwRect.
	 */
	public String[] m_pMarket;
	public Vector<Button> pLayoutVector;
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		initData();
	}
	@Override
	public void initData()
	{		
		// Loads the stored list when the shared vector is empty; if it is still empty there is
		// nothing to show and the arrays stay null, which makes doDealAfterGetData return at once.
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
			record.InitLocalSelfStock();
		if (Pub.IsVectorEmpty(Rc.m_vUserStock)) return;
		// The two entries appended here go through the same Pub.IsNumLetter filter below and are
		// kept only if their code passes it.
		Rc.m_vUserStock.add(new StockStruct("1", "=s", ""));
		Rc.m_vUserStock.add(new StockStruct("2", "=t", ""));
		int nCount = Rc.m_vUserStock.size();
		String pTmp[][] = new String[nCount][2];
		String market[] = new String[nCount];
		int nValidCount = 0;
		StockStruct stockStruct;
		// nValidCount is both the read index and the count of kept rows: a valid entry is copied
		// and the index advances, an invalid one is removed so the next entry slides into the same
		// index. For codes A1, X, B2 where X fails the check: A1 kept at 0, X removed, B2 now at 1
		// is kept, giving nValidCount 2.
		for (int i = 0; i < nCount; ++i)
		{
			stockStruct = Rc.m_vUserStock.elementAt(nValidCount);
			if (Pub.IsNumLetter(stockStruct.m_StockCode))
			{
				pTmp[nValidCount][0] = stockStruct.m_StockName;
				pTmp[nValidCount][1] = stockStruct.m_StockCode;
				market[nValidCount] = stockStruct.m_StockType+"";
				++nValidCount;
			}
			else
			{
				Rc.m_vUserStock.remove(nValidCount);
			}
		}
		// The scratch arrays were sized for every entry; only the first nValidCount rows are
		// copied so the fields hold no null tail.
		m_pDwRect = new String[nValidCount][2];
		m_pMarket = new String[nValidCount];
		if (nValidCount > 0)
		{
			System.arraycopy(pTmp, 0, m_pDwRect, 0, nValidCount);
			System.arraycopy(market, 0, m_pMarket, 0, nValidCount);
		}
	}
	@Override
	public void createReq(boolean bBackGround)
	{
		// Marks a request as pending; getData clears it, and SetReqErrorMsg uses it to decide
		// whether to call sendData again.
		m_bHaveSending = true;
		if (pAddDelUserStock == null)
		{
			pAddDelUserStock = new TztAction55_AddDelUserStock(this);
		}
		Req pReq = null;
		switch (m_nPageType)
		{
		case 1518:
		case 2118:
			// Mode 0 sends nothing: a dummy action 0 request is fed to dealAfterGetData so the
			// list is rebuilt from the current arrays.
			if (m_nTongBuType == 0)
			{
				m_nDirection = 0;
				try
				{
					this.dealAfterGetData(new Req(0,Req.HQ,this));
				}
				catch (Exception e)
				{
				}
			}
			else if (m_nTongBuType == 1)
			{
				m_nDirection = 0;
				pReq = new Req(56, record.m_nUserStockLinkType, this);
				// The "showdialog" tag marks a user-started request so getData shows the server
				// message or a success dialog when the answer arrives.
				pReq.m_PrivateData = "showdialog";
			}
			else if (m_nTongBuType == 2)
			{
				m_nDirection = 2;
				m_bDelUserStock = 1;
				pReq = new Req(55, record.m_nUserStockLinkType, this);
				pReq.m_PrivateData = "showdialog";
			}
			else if (m_nTongBuType == 3)
			{
				m_nDirection = 3;
				m_bDelUserStock = 2;
				pReq = new Req(55, record.m_nUserStockLinkType, this);
				pReq.m_PrivateData = "showdialog";
			}
			else if (m_nTongBuType == 4)
			{
				m_nDirection = 0;
				m_bDelUserStock = 3;
				pReq = new Req(55, record.m_nUserStockLinkType, this);
				pReq.m_PrivateData = "showdialog";
			}
			// Resetting here means a later createReq, such as a background refresh, only redraws
			// unless a new mode is chosen.
			m_nTongBuType = 0;
			break;
		case 1001:
			pReq = new Req(89,Req.HQ,this);
			break;
		}
		
		// pReq stays null for mode 0 or for any other page type, and then nothing is sent.
		if(pReq != null)
		{
			pReq.IsBg = bBackGround;
			pReq.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req pReq) throws Exception
	{
		switch (pReq.action)
		{
		case 55:
			// Upload and merge both send the whole local list; only m_nDirection and the limit in
			// UpLoadUserStock tell them apart.
			if (m_bDelUserStock == 1)
			{
				return UpLoadUserStock(pReq);
			}
			else if (m_bDelUserStock == 3)
			{
				// Single delete sends one "code|type," entry, for example "600000|1,", with
				// direction 1 and limit 0.
				return pAddDelUserStock.setAddDellUserStock(pReq,m_sDelStockCode.trim()+"|"+m_sDelStockType+",",1,0);
			}
			else if(m_bDelUserStock == 2)
			{
				return UpLoadUserStock(pReq);
			}
			break;
		case 56:
			// A download sends an empty stock list with m_nDirection and limit 100.
			return pAddDelUserStock.setAddDellUserStock(pReq,"",m_nDirection,100);	
		case 60:
			return setRecentStock(pReq);
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req pReq) throws Exception
	{
		// Cleared first so a reply, even one that returns early below, stops SetReqErrorMsg from
		// calling sendData again.
		m_bHaveSending = false;
		switch (pReq.action)
		{
		case 55:
			// Merge answer: the merged list replaces the local one, the server message is shown,
			// and when the stock link type is not Req.HQ a background action 60 request is sent.
			if (m_bUnion)
			{
				this.getUnionUserStock(pReq);
				m_bHaveSending = false;
				if("showdialog".equals(pReq.m_PrivateData))
				{
					startDialog(901,"", pReq.errorMsg, 1);
				}		
				if(record.m_nUserStockLinkType!=Req.HQ)
				{
					Req req = new Req(60,Req.HQ,this);
					req.IsBg = true;
					req.sendData();
				}
				
			}
			else
			{
				// A single delete already removed the stock locally, so the reply needs no redraw
				// and returns before dealAfterGetData.
				if (m_bDelUserStock == 3)
				{
					m_bHaveSending = false;
					return;
				}
				else if (m_bDelUserStock == 1)
				{
					m_bHaveSending = false;
					if("showdialog".equals(pReq.m_PrivateData))
					{
						startDialog(901,"", pReq.errorMsg, 1);
					}
					return;
				}
			}
			break;
		// The downloaded list replaces the local one; the success text reads "User stock list
		// downloaded." and is shown only for a user-started download that is not a merge.
		case 56:
			this.getDownLoadSelf(pReq);
			if(!m_bUnion && (pReq.action == 89||pReq.action == 56) && "showdialog".equals(pReq.m_PrivateData))
			{
				startDialog(pReq.action,"", "自选股下载成功.", 3);
			}
			if(record.m_nUserStockLinkType!=Req.HQ)
			{
				Req req = new Req(60,Req.HQ,this);
				req.IsBg = true;
				req.sendData();
			}
			break;
		// Answer to the background action 60 request: rebuilds the vector and arrays from the
		// returned grid.
		case 60:
			this.getSelf(pReq);
			break;
		}
		// Each path that reaches here redraws from m_pDwRect and m_pMarket, which the parsers
		// above have just replaced.
		dealAfterGetData(pReq);
		if (record.IsCanSetTitle(m_nPageType, pReq))
		{
			this.setTitle();
		}
		repaint();
	}
	
	/**
	 * Fills an action 60 request that asks for every stock in the local list starting at position
	 * 1, with the list string built by GetRecentStockString; errors are only logged and null is
	 * returned either way.
	 */
	private byte[] setRecentStock(Req pReq) throws Exception
	{
		if(Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			record.InitLocalSelfStock();
		}
		String stockList = record.GetRecentStockString(Rc.m_vUserStock);
		try
		{
			pReq.addFunction();
			// Also resets the start position later used by setSelf's StartPos.
			m_nSortStartPos = 0;
			pReq.SetString("StartPos", "1");
			pReq.SetString("MaxCount", ""+ Rc.m_vUserStock.size());
			pReq.SetString("Grid",stockList);
			pReq.SetString("StockIndex","1"); 
			pReq.SetString("DeviceType",""+AjaxEngine.getSkinType());
			pReq.SetString("AccountIndex", "9");
			pReq.SetString("Direction", "0");
			pReq.SetString("NewMarketNo", "1");
			TztLog.e("stockList", stockList + "====setRecentStock()");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Fills a request for up to 1000 entries from m_nSortStartPos. The account comes from the HTTP
	 * server map's fund_account, else the last trade account when trade-logged-in, else stays
	 * empty; the price field gets m_sGjscPID, else the map's pid, else an empty string.
	 */
	private byte[] setSelf(Req pReq) throws Exception
	{
		String fund_account = "";
		try
		{
			pReq.addFunction();
			pReq.SetString("StartPos", "" + m_nSortStartPos);
			pReq.SetString("MaxCount", "1000");
			pReq.SetString("ErrorNo", "0");
			pReq.SetString("AccountType", "10");
			if(record.m_pHttpServer !=null && !Pub.IsStringEmpty(record.m_pHttpServer.getAjaxMap("fund_account")))
			{
				fund_account=record.m_pHttpServer.getAjaxMap("fund_account");
			}
			
			if(Pub.IsStringEmpty(fund_account))
			{
				if(Rc.isTradeLogined) fund_account=record.m_lastTradeAccount;
			}
			pReq.SetString("Account",fund_account);
			String sGjscPID = Pub.IsStringEmpty(record.m_sGjscPID)?(record.m_pHttpServer!=null?record.m_pHttpServer.getAjaxMap("pid"):""):record.m_sGjscPID;
			pReq.SetString("price", sGjscPID);
			
			pReq.SetString("Title", "QBA");	
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Fills a request whose Grid is the local list as formatted by GetSetStockString; errors are
	 * logged and null is returned.
	 */
	public byte[] SetUserStock(Req pReq)
	{
		try
		{
			pReq.addFunction();
			pReq.SetString("ErrorNo", "0");
			String stockList = record.GetSetStockString(Rc.m_vUserStock);
			pReq.SetString("Grid", stockList);
			TztLog.e("stockList", stockList + "====SetUserStock()");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public byte[] UpLoadUserStock(Req pReq)
	{
		String stockList = record.GetRecentStockString(Rc.m_vUserStock);
		// A merge allows up to 1000 entries; a plain upload passes 0.
		return pAddDelUserStock.setAddDellUserStock(pReq,stockList,m_nDirection,m_bUnion?1000:0);	
	}	
	
	/**
	 * Parses an action 60 answer. The row count is read from the ErrorNo field and MaxCount is
	 * read but not used; with a count of 0 or an empty grid the current list is kept.
	 */
	protected boolean getSelf(Req _req) throws Exception
	{
		_req.Ans.GetInt("MaxCount");
		int count = _req.Ans.GetInt("ErrorNo");
		
		if (count <= 0) return true;
		String sDealInfo = _req.Ans.GetString("Grid");
		if (sDealInfo == null || sDealInfo.equals("")) return true;
		
		String dealInfoTmp[][] = Req.parseDealInfo(sDealInfo, count);
		String deviceType = _req.Ans.GetString("DeviceType");
		String[] deviceTypes;
		// Market types come from NewMarketNo split on '|', else from DeviceType split the same
		// way, else from an array of count "0" strings.
		if (deviceType != null && !deviceType.equals(""))
		{
			deviceTypes = Pub.StringToArray(deviceType, '|');
		}
		else
		{
			deviceTypes = new String[count];
			Arrays.fill(deviceTypes, "0");
		}
		
		String newMarketNo = _req.Ans.GetString("NewMarketNo");
		String newMarketNos[];
		if (newMarketNo != null && !newMarketNo.equals(""))
		{
			newMarketNos = Pub.StringToArray(newMarketNo, '|');
		}
		else
		{
			newMarketNos = deviceTypes;
		}
		Rc.m_vUserStock.removeAllElements();
		// Row 0 of the parsed grid is skipped, so a grid of 4 rows gives 3 stocks, each with the
		// name from column 0, the code from the last column and the market from m_pMarket at the
		// same position.
		this.m_pDwRect = new String[dealInfoTmp.length - 1][2];
		this.m_pMarket = newMarketNos;
		for (int nItem = 1; nItem < dealInfoTmp.length; nItem++)
		{
			this.m_pDwRect[nItem - 1][0] = dealInfoTmp[nItem][0];
			this.m_pDwRect[nItem - 1][1] = dealInfoTmp[nItem][dealInfoTmp[nItem].length-1];
			StockStruct stockStruct = new StockStruct(this.m_pDwRect[nItem - 1][0], this.m_pDwRect[nItem - 1][1],this.m_pMarket[nItem-1]);
			Rc.m_vUserStock.add(stockStruct);
		}
		return true;
	}
	
	/**
	 * Parses a download answer: each parsed row gives name, code and market from columns 0, 1 and
	 * 2, with no header row skipped.
	 */
	protected boolean getDownLoadSelf(Req _req) throws Exception
	{
		_req.Ans.GetInt("MaxCount");
		int count = _req.Ans.GetInt("ErrorNo");
		
		if (count <= 0) return true;
		String sDealInfo = _req.Ans.GetString("Grid");
		if (sDealInfo == null || sDealInfo.equals("")) return true;
		
		String dealInfoTmp[][] = Req.parseDealInfo(sDealInfo, count);
		// Replaced by a new vector rather than cleared, so any other holder of the old vector
		// keeps the old entries.
		Rc.m_vUserStock = new Vector<StockStruct>();
		if(dealInfoTmp!=null)
		{
			this.m_pDwRect = new String[dealInfoTmp.length][2];
			this.m_pMarket = new String[dealInfoTmp.length];
			StockStruct stockStruct;
			for (int nItem = 0; nItem < dealInfoTmp.length; nItem++)
			{
				// A null row is skipped, leaving its slots in m_pDwRect and m_pMarket unset.
				if(dealInfoTmp[nItem] == null){
					continue;
				}
				this.m_pDwRect[nItem][0] = dealInfoTmp[nItem][0];
				this.m_pDwRect[nItem][1] = dealInfoTmp[nItem][1];
				this.m_pMarket[nItem] = dealInfoTmp[nItem][2];
				stockStruct = new StockStruct(this.m_pDwRect[nItem][0], this.m_pDwRect[nItem][1], this.m_pMarket[nItem]);
				Rc.m_vUserStock.add(stockStruct);
			}
		}
		return true;
	}
	/**
	 * Parses a merge answer: the row count passed to parseDealInfo comes from
	 * Req.CharCount(sDealInfo, 13), not from a count field, and each row gives name, code and
	 * market in columns 0 to 2.
	 */
	protected boolean getUnionUserStock(Req _req) throws Exception
	{
		_req.Ans.GetInt("MaxCount");
		_req.Ans.GetInt("ErrorNo");
		String sDealInfo = _req.Ans.GetString("Grid");
		if (sDealInfo == null || sDealInfo.equals("")) return true;
		
		
		int ct =  Req.CharCount(sDealInfo, 13);
		this.m_pDwRect = Req.parseDealInfo(sDealInfo, ct);
		
		this.m_pMarket = new String[this.m_pDwRect.length];
		Arrays.fill(this.m_pMarket, "0");
		// With no parsed rows the local vector is left unchanged; otherwise it is replaced and
		// written back through record.WriteUserStock.
		if (this.m_pDwRect.length > 0)
		{
			StockStruct stockStruct;
			Rc.m_vUserStock.clear();
			for (int i = 0; i < m_pDwRect.length; i++)
			{
				stockStruct = new StockStruct(this.m_pDwRect[i][0], this.m_pDwRect[i][1], this.m_pDwRect[i][2]);
				this.m_pMarket[i] = this.m_pDwRect[i][2];
				Rc.m_vUserStock.add(stockStruct);
			}
			record.WriteUserStock();
			return true;
		}
		return true;
	}	
	/**
	 * Builds one row item per m_pDwRect row and hands the list to the adapter; it relies on
	 * mDragAdapter, which onInit creates.
	 */
	@Override
	public void doDealAfterGetData(Req pReq)
	{
		if (this.m_pDwRect == null) return;
		int nActionId = pReq.action;
		mList = new ArrayList<ListViewItem>();
		// Column widths are 20% and 30% of the canvas; a 1080 wide canvas gives 216 and 324.
		int nCodeWidth = Rc.GetCanvasWidth() * 2 / 10;
		int nCodeWidth4 = Rc.GetCanvasWidth() * 3 / 10;
		for (int i = 0; i < this.m_pDwRect.length; i++)
		{
			ListViewItem item1 = new ListViewItem();
			item1.text1 = this.m_pDwRect[i][0];
			item1.text1 = Pub.substringNumdot(item1.text1);
			item1.nWidth3 = nCodeWidth4;
			// The code is taken from the last column of row 0's width, which is column 1 for
			// two-column rows; merged rows carry the market in column 2, so they read column 1
			// directly.
			String tmp = this.m_pDwRect[i][this.m_pDwRect[0].length - 1];
			if (m_bUnion)
			{
				tmp = this.m_pDwRect[i][1];
			}
			item1.text2 = tmp;
			item1.nWidth3 = nCodeWidth4;
			item1.sFontSize = record.m_nMainFont;
			item1.nWidth5 = nCodeWidth;
			
			item1.nHeight = record.getLineHeight();
			
			
			item1.color1 = Pub.fontColor;
			item1.color2 = Pub.fontColor;
			
			item1.bShow = false;
	
			// nTag holds the parsed market number and nActionType the raw market string, which the
			// click handlers reuse as the stock type.
			item1.nTag = Pub.parseInt(this.m_pMarket[i]);
			item1.text1bgcolor = Pub.TableRowBgColor0;
			int pos = m_bUnion ? i : (i + 0);
			item1.nActionType = m_pMarket[pos];
			mList.add(item1);
		}	
		// After a download or merge the new list is saved and then read back from storage, so
		// Rc.m_vUserStock matches what was saved.
		if (nActionId == 56 || m_bUnion == true)
		{
			record.WriteStock(Rc.m_vUserStock, 25, false);
			Rc.m_vUserStock = new Vector<StockStruct>();
			record.ReadUserStock();
		}
		mDragAdapter.setList(mList);
		mDragAdapter.notifyDataSetChanged();
	}

	/**
	 * Pins row nRow to the top: the stock is moved to index 0 in both Rc.m_vUserStock and mList
	 * and the list is saved. Only mList's size is checked, so the vector is expected to hold the
	 * same stock at nRow.
	 */
	public void zhidingListViewClick(ListViewItem listViewItem, int nRow)
	{
		if (this.mList == null || Rc.m_vUserStock == null)
			return;
		if (mList.size() <= nRow)
			return;
		m_sDelStockCode = listViewItem.text2;
		m_sDelStockType = listViewItem.nActionType;
		StockStruct stock = new StockStruct(listViewItem.text1, m_sDelStockCode, m_sDelStockType);
		Rc.m_vUserStock.remove(nRow);
		Rc.m_vUserStock.add(0, stock);
		record.WriteStock(Rc.m_vUserStock, 25, false);
		mList.remove(nRow);
		mList.add(0, listViewItem);
		mDragAdapter.notifyDataSetChanged();
		if (Pub.IsStringEmpty(m_sDelStockCode) == false)
		{
			// The server copy is updated only when the sync login check passes and
			// record.m_bUserStockSyn is on; the whole reordered list is then uploaded through
			// pAddDelUserStock.
			if(!isUserStockLogin()) return ;
			if(record.m_bUserStockSyn == false) return;
			m_nTongBuType = 2;
			m_bUnion = false;
			m_nDirection = 2;
			m_bDelUserStock = 1;
			pAddDelUserStock.createReq(true);
		}
	}
	/**
	 * Opens page 1527 with the alert URL, built by putting the row's code into the "tztyujingurl"
	 * template from the config map.
	 */
	public void YuJingListViewClick(ListViewItem listViewItem, int nRow)
	{
		if (this.mList == null || Rc.m_vUserStock == null) return;
		
		if (mList.size() <= nRow) return;
		
		m_sDelStockCode = listViewItem.text2;
		
		if (Pub.IsStringEmpty(m_sDelStockCode) == false)
		{
			String sLink = String.format(Rc.getMapValue().get("tztyujingurl",1), m_sDelStockCode);
			TztDealPassParam.SetParam("PARAM_HTTPServer", sLink);
			this.ChangePage(1527, true);
			TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		}
	}	
	//isdel(是否删除)
	public void multidelstock()
	{
		if(mDragAdapter != null && mDragAdapter.getList()!=null)
		{
			mList = mDragAdapter.getList();
			int k = mList.size()-1;
			int index = 0;
			boolean isdel = false;
			for(;index<=k;index++)
			{
				if(mList.get(index).bShow)
				{
					isdel = true;
				}
			}
			if(isdel)
			{
				startDialog(1028,"", "确定删除所选自选股？", 0);
			}else
			{
				startDialog(901,"", "请选择要删除的自选股!", 2);
			}
		}
	}
	
 
	/**
	 * Deletes the clicked stock locally, then, when the sync login check passes and sync is on,
	 * sends a single-stock delete through createReq mode 4.
	 */
	public void dealListViewClick(ListViewItem listViewItem)
	{
		if (this.mList == null)
			return;
		
		m_sDelStockCode = listViewItem.text2;
		m_sDelStockType = listViewItem.nActionType;
		doDealListViewClick(listViewItem);
		if (Pub.IsStringEmpty(m_sDelStockCode) == false)
		{
			if(!isUserStockLogin()) return ;
			if(record.m_bUserStockSyn == false) return;
			m_nTongBuType = 4;
			m_bUnion = false;
			this.createReq(true);
		}
	}
	/**
	 * Removes the stock from the shared vector through StockStruct.remove, saves the list, and
	 * removes the same item from mList before the adapter is told to refresh.
	 */
	public void doDealListViewClick(ListViewItem listViewItem)
    {
        if (this.mList == null) return;
        m_sDelStockCode = listViewItem.text2;
        m_sDelStockType = listViewItem.nActionType;
        StockStruct stock = new StockStruct(listViewItem.text1, m_sDelStockCode, m_sDelStockType);
        stock.remove(Rc.m_vUserStock);
        record.WriteStock(Rc.m_vUserStock, 25, false);
        mList.remove(listViewItem);
        mDragAdapter.notifyDataSetChanged();
    }
	/**
	 * Adapter that shows the row items; it reads its own list but the tick handler and getItem use
	 * the activity's mList, which are the same list once setList(mList) has run.
	 */
	public class tztRecyclerAdapter extends RecyclerView.Adapter<tztRecyclerAdapter.MyViewHolder>
	{
	    LayoutInflater mLockInflater = null;
	    private Context context;
	    private List<ListViewItem> list = new LinkedList<ListViewItem>();
	    
	    public class MyViewHolder extends RecyclerView.ViewHolder
		{
			private View linebgview;
			private ImageView  selectImageView;
			private TextView stockNameText;
			private TextView stockCodeText;
			private ImageView zhidingImageView;
			private ImageView yujingImageView;
			private LinearLayout moveImagelayout;
			
			/**
			 * Finds each child view by resource name through Pub.getViewID and forces the row
			 * height to record.getLineHeight, creating MATCH_PARENT params when the view has none.
			 */
			public MyViewHolder(View view)
			{
				super(view);
				linebgview = view;
				selectImageView = (ImageView) linebgview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_multi_userstock_icon"));
				stockNameText = (TextView) linebgview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_userstock_text"));
				stockCodeText = (TextView) linebgview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_userstock_text2"));
				zhidingImageView = (ImageView) linebgview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_zhiding_userstock_icon"));
				yujingImageView = (ImageView) linebgview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_yujing_icon"));
				moveImagelayout = (LinearLayout) linebgview.findViewById(Pub.getViewID(mLockInflater.getContext(), "tzt_move_userstock_icon"));
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) linebgview
						.getLayoutParams();
				if(params == null)
				{
					params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,record.getLineHeight());
				}else
				{
					params.height = record.getLineHeight();
				}
				linebgview.setLayoutParams(params);
			}
		}
	    
	    public tztRecyclerAdapter(Context context)
	    {
	        mLockInflater = LayoutInflater.from(context);
	        this.context = context;
	    }
    
	    
	    
	    @Override
	    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	    {
	        View view = LayoutInflater.from(context).inflate(
	        		Pub.getLayoutID(mLockInflater.getContext() , "tzt_newxml_setlocaluserstock_layout_recyclerviewholder"), parent, false);
	        return new MyViewHolder(view);
	    }
	    
	    @Override
	    public void onBindViewHolder(MyViewHolder holder, final int position)
	    {
	    	// The click listeners capture this bind's position and item, so they act on the row as
	    	// it was when bound.
	    	final ListViewItem lv = list.get(position);
	    	if(holder.stockNameText != null)
	    	{
	    		//股票名称
	    		holder.stockNameText.setText(lv.text1);
	    	}
	    	if(holder.stockCodeText!= null)
	    	{
	    		//股票代码
	    		holder.stockCodeText.setText(lv.text2);
	    	}
	    	if(holder.selectImageView!= null)
	    	{
	    		holder.selectImageView.setImageResource(lv.arrowrsid);
	    		holder.selectImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(v == null)
							return;
						// Ticking a row flips bShow and swaps the icon between the ticked and
						// plain drawables; multidelstock and DealDialogAction read bShow later.
						mList.get(position).bShow = !mList.get(position).bShow;
						boolean bShow = mList.get(position).bShow;
						int drawabelId = Pub.getDrawabelID(mLockInflater.getContext(), bShow?"tzt_gjsc_querymultistock_on":"tzt_gjsc_querymultistock");
						mList.get(position).arrowrsid = drawabelId;
						mDragAdapter.setList(mList);
						mDragAdapter.notifyDataSetChanged();
					}
				});
	    	}
	    	if(holder.zhidingImageView != null)
	    	{
	    		holder.zhidingImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(v == null)
							return;
						zhidingListViewClick(lv,position);
					}
				});
	    	}
	    	if (holder.yujingImageView != null)
			{
	    		holder.yujingImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if(v == null)
							return;
						YuJingListViewClick(lv,position);
					}
				});
			}
	    }
	  
	    public void setList(List<ListViewItem> list)
	    {
	        this.list = list;
	    }
	    
	    public List<ListViewItem> getList()
	    {
	        return list;
	    }
	    
	    /**
	     * Reads the activity's mList and returns the boxed value 0 when that list is null.
	     */
	    public Object getItem(int position)
	    {
	    	if (mList != null)
			{
				return mList.get(position);
			}
	    	return 0;
	    }
	    
	    @Override
		public int getItemCount()
		{
			if (list == null)
			{
				return 0;
			}
			return list.size();
		}
	}
	/**
	 * Clears the stored list and rebuilds the whole screen through onInit with new empty lists.
	 */
	private void OnClear()
	{
		record.ClearUserStock();
		mList = new ArrayList<ListViewItem>();
		onInit();
	}

	@Override
	public void setTitle()
	{
		// The title "Edit watch list" is set only when the config is for a phone.
		if (!Rc.cfg.IsPhone) return;
		
		m_sTitle = "编辑自选";
		setSelfTitle();
	}
	public void setSelfTitle()
	{
		setTitle(m_sTitle, "", "");
	}
	/**
	 * Inflates the screen, creates mList and the adapter, and wires the upload, download and merge
	 * buttons to onbtnClicked with actions 1519, 1520 and 1521, so the login check and routing
	 * stay in one place. The panels are then shown or hidden by login state.
	 */
	@Override
	public void onInit()
	{
		m_vBodyLayout = (tztRelativeLayoutNew) LayoutInflater.from(this).inflate(
				Pub.getLayoutID(this, "tzt_newxml_setlocaluserstock_layout"), null);
		m_vBodyLayout.findTitleToolBars(this);
		setContentView(m_vBodyLayout);
		mList = new LinkedList<ListViewItem>();
    	mDragAdapter = new tztRecyclerAdapter(this);
		mRecyclerView = (tztRecyclerView) m_vBodyLayout.findViewById(Pub.getViewID(this, "tzt_recycleview"));
		mRecyclerView.setAdapter(mDragAdapter);
		mRecyclerView.setVerticalFadingEdgeEnabled(false);
		
		mWithoutTradeLoginLayout = (LinearLayout) m_vBodyLayout.findViewById(Pub.getViewID(this, "tzt_localuserstock_nologin"));
		mVectorLayout = (LinearLayout) m_vBodyLayout.findViewById(Pub.getViewID(this, "tzt_localuserstock_logined"));
		
		
		
		Button uploadButton = (Button) mVectorLayout.findViewById(Pub.getViewID(this, "tzt_localuserstock_logined_upload"));
		Button downloadButton = (Button) mVectorLayout.findViewById(Pub.getViewID(this, "tzt_localuserstock_logined_download"));
		Button hebingButton = (Button) mVectorLayout.findViewById(Pub.getViewID(this, "tzt_localuserstock_logined_hebing"));
		
		if (uploadButton != null)
		{
			uploadButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					tztSetLocalStockActivity.this.onbtnClicked(new tztButtonClickStruct("","1519",new CRect(0,0,0,0),0));
				}
			});
		}
		if (downloadButton != null)
		{
			downloadButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					tztSetLocalStockActivity.this.onbtnClicked(new tztButtonClickStruct("","1520",new CRect(0,0,0,0),0));
				}
			});
		}
		if (hebingButton != null)
		{
			hebingButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					tztSetLocalStockActivity.this.onbtnClicked(new tztButtonClickStruct("","1521",new CRect(0,0,0,0),0));
				}
			});
		}
		setTitle();
		changeButtonLable();

	}
	public void changeButtonLable()
	{
		if(isUserStockLogin())
		{
			mWithoutTradeLoginLayout.setVisibility(View.GONE);
			mVectorLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mVectorLayout.setVisibility(View.GONE);
			mWithoutTradeLoginLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * When sync is off, the current page is saved through TztGotoFunction.Set and the user is sent
	 * to page 2050 if Rc.isPWChecked is set, else 2001; it then returns false.
	 */
	public boolean isPass(int nId)
	{
		if (record.m_bUserStockSyn == false)
		{
			TztGotoFunction.Set(m_nPageType);
			if(Rc.isPWChecked)
			{
				ChangePage(2050,true);
			}
			else
			{
				ChangePage(2001,true);
			}
			return false;
		}
		return true;
	}
	@Override
	public void DealDialogAction(int nDialogID, int nActionType, String InputStr)
	{
		// Action type 23 is the dialog answer acted on; any other answer cancels a pending sync by
		// resetting m_nTongBuType.
		if (nActionType == 23)
		{
			if (nDialogID == 1028)
			{
				mList = mDragAdapter.getList();
				int index = mList.size()-1;
				ListViewItem listViewItem = null;
				// Walks from the end so removing a ticked item does not shift the items not yet
				// visited.
				for(;index>=0;index--)
				{
					listViewItem = mList.get(index);
					
					if(listViewItem.bShow)
					{
						doDealListViewClick(listViewItem);
					}
				}
				// If every row was deleted, the shared vector is emptied and
				// record.m_bDelAllUserStock is set.
				if(mList.size() == 0)
				{
					Rc.m_vUserStock.removeAllElements();
					record.m_bDelAllUserStock = true;
				}
			}
			else if (nDialogID == 1 || nDialogID == 2 || nDialogID == 3)
			{
				// Dialog ids 1, 2 and 3 come from OnDownLoad, OnUpLoad and OnUnion and double as
				// the sync mode; only 3 turns on merge mode, and the request is sent in the
				// foreground.
				m_nTongBuType = nDialogID;
				m_bUnion = (nDialogID == 3);
				this.createReq(false);
			}
			else
			{
				super.DealDialogAction(nDialogID, nActionType, InputStr);
			}
		}
		else
		{
			m_nTongBuType = 0;
		}
	}
	/**
	 * Asks to confirm replacing the local list with the server list; the answer returns to
	 * DealDialogAction as dialog 1.
	 */
	public void OnDownLoad(int actionId)
	{
		String str = "确定要将服务器自选股列表下载至本地且覆盖本地自选股?";
			startDialog(1,"", str, 0);
	}
	/**
	 * Asks to confirm replacing the server list with the local list; the answer returns as dialog
	 * 2.
	 */
	public void OnUpLoad(int actionId)
	{
		String str = "确定要将本地自选股列表上传至服务器且覆盖服务器原有列表?";
			startDialog(2,"", str, 0);
	}
	/**
	 * Asks to confirm merging the local and server lists; the answer returns as dialog 3.
	 */
	public void OnUnion(int actionId)
	{
		String str = "确定要将手机本地自选股和服务器自选股进行合并?";
			startDialog(3,"", str, 0);	
	}
	@Override
	public void onbtnClicked(tztButtonClickStruct item)
	{
		// When QuanShangID is 1100 or 3002, button actions need a non-empty Rc.MOBILECODE; without
		// it page 2050 opens instead. Other values always handle the action.
		if((Rc.cfg.QuanShangID != 1100 && Rc.cfg.QuanShangID != 3002) || !Rc.MOBILECODE.equals(""))
		{
			int actionId = item.m_nAcrion;
			switch (actionId)
			{
				case 1517:
					OnClear();
					break;
				case 1519:
					// Upload and download clear merge mode here; a merge sets it only once dialog
					// 3 is confirmed.
					m_bUnion = false;
					this.OnUpLoad(actionId);
					break;
				case 1520:
					m_bUnion = false;
					this.OnDownLoad(actionId);
					break;
				case 1521:
					this.OnUnion(actionId);
					break;
				default:
					super.onbtnClicked(item);
			}
			return;
		}
		ChangePage(2050, false);
	}
	/**
	 * Stores the row's code in FormBase.m_StockCode before opening page 1527.
	 */
	public void AlarmListViewClick(ListViewItem listViewItem, int nRow)
	{
		if (this.mList == null || Rc.m_vUserStock == null)
			return;
		if (mList.size() <= nRow)
			return;
		m_sDelStockCode = listViewItem.text2;
		FormBase.m_StockCode = m_sDelStockCode;
		ChangePage(1527, true);
	}
	public void ChangeLogin()
	{
		// Only when not trade-logged-in: asks the login page 10090 to return here afterwards.
		if(Rc.isTradeLogined == false)
		{
			TztDealPassParam.SetParam("PARAM_TRADELOGIN_NEEDBACK", "1");
			ChangePage(10090, true);
		}
	}
	@Override
	public void SetReqErrorMsg(String sErrorInfo, int ToastType, Req pReq)
	{
		// Still marked as sending means no answer reached getData, so sendData is called again.
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		// ToastType -1 means show nothing; otherwise a dialog appears only for a negative errorNo
		// with a non-empty message.
		if(ToastType == -1) return;
		if(pReq.errorNo < 0 && !Pub.IsStringEmpty(sErrorInfo))
		{
			startDialog(901,"", sErrorInfo, 1);
		}
	}

	/**
	 * Sync types 0, 1 and 3 need a trade login or a fund_account in the HTTP server map; on page
	 * 10110 they need the GGQQ trade login instead. Type 2 needs Rc.isPWChecked and a non-empty
	 * mobile code, and any other type passes.
	 */
	public boolean isUserStockLogin()
	{
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()==0 || Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()==1||Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()==3)
		{
			if(m_nPageType==10110)
			{
				if(Rc.isTradeGGQQLogined != true) return false;
				else return true;
			}
			if (Rc.isTradeLogined|| (record.m_pHttpServer !=null && !Pub.IsStringEmpty(record.m_pHttpServer.getAjaxMap("fund_account"))))
			{
				return true;
			}
			return false;
		}
		else if(Rc.cfg.pHqAttrSet.pTztHqAttrSetLocalUserStock.IsUserStock_TongBuType()==2)
		{
			return Rc.isPWChecked && !Pub.IsStringEmpty(Rc.MOBILECODE);
		}
		return true;
	}
}
