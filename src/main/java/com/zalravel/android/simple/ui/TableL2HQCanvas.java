/*
 * Renders stock quote pages for page types 1250, 1251, 1252 and 1258 on a canvas built on
 * QuotedPriceCanvas, and hands type 1253 to createReqWithoutLink. createReq picks a request action
 * by page type, setData fills that action's fields, and getData parses the reply into L2HqDwRect,
 * QuoteDwRectColor or pageData.m_pDwRect before measuring column widths. onDraw then dispatches to
 * a phone or pad renderer for the page type. For page 1251 with level2 off, scrolling, drawing,
 * input and initData defer to the parent class. The column-scroll state celstart, celend and islr
 * is shared by getWidth, the D-pad handler and the pad ten-level renderer.
 */
package com.zalravel.android.simple.ui;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Vector;

/**
 * Reads the inherited quote fields NewHqData, QuoteDwRect, level2HQ and level2 as inputs for its
 * own tables and renderers.
 */
public class TableL2HQCanvas extends QuotedPriceCanvas 
{
	/**
	 * Down time of the last tap on a trade area, and of the current release; onTouchEvent compares
	 * them to spot a second tap within 500 ms.
	 */
	private long m_preUpTime = 0;
	private long m_NowUpTime = 0;
	/**
	 * First and last visible column of the pad ten-level table; getWidth(int[]) sets celend from
	 * celstart, and Draw_pad_Sdhq draws columns celstart through celend.
	 */
	private int celstart = 0;
	private int celend = 0;
	/**
	 * Set by getWidth(int[]) to true when all columns from celstart onward fit the body width;
	 * keyPressedStock ignores right presses while it is true.
	 */
	private boolean islr = false;// 滚动是否到头
	
	/**
	 * Text table whose shape follows the page type: onInit gives 1250 five rows of four, 1251
	 * nineteen rows of five and 1252 eighteen rows of six; getDdjk2013 rebuilds it from the reply
	 * and initPadDw replaces it with 37 rows of three.
	 */
	private String[][] L2HqDwRect;
	/**
	 * Queue entries drawn one per cell by the mmdl renderers; onInit sets each to a one-element
	 * array holding an empty string.
	 */
	private String[] buy, sell;
	/**
	 * Pad summary widths from initPadDw: slots 0 and 1 for label and value of odd rows, slots 2
	 * and 3 for even rows, which share a line in Draw_pad_Sdhq.
	 */
	private int[] m_pWidth;
	/**
	 * True when initPadDw finds no room for the two-column summary; Draw_pad_Sdhq then lists the
	 * rows in a single column instead.
	 */
	private boolean m_bIssmall;
	/**
	 * Queue entries wrapped into lines by StringToVector, rebuilt in onInit and initMmdl.
	 */
	protected Vector<String> buy_draw;
	protected Vector<String> sell_draw;
	/**
	 * Reference price against which initMmdl colours the prices it shows.
	 */
	private int yesterPrice;
	/**
	 * Colours parallel to L2HqDwRect for the 1250 layout, filled by initMmdl and read by the mmdl
	 * renderers; the other pages colour through QuoteDwRectColor.
	 */
	private int[][] L2HqDwRectColor;
	protected long[] buyHQ;
	protected long[] sellHQ;
	/**
	 * dwWidth holds each column's natural width, the widest cell plus 6 px; dwDrawWidth holds the
	 * widths of the visible slice celstart..celend stretched to the body width by getWidth(int[]).
	 */
	private int[] dwWidth, dwDrawWidth;
	
		/**
		 * Sets the page type again before onInit, because onInit picks its placeholder table by
		 * pageData.m_nPageType; the refresh timer starts only when none is running and Rc allows
		 * refresh for this page type.
		 */
		public TableL2HQCanvas (Activity activity, tztRelativeLayout.RootContainerCallBack m_pRootContainer, int nPageType, CRect pBodyRect)
		{
			super (activity, m_pRootContainer, nPageType, pBodyRect);
			
			pageData.m_nPageType = nPageType;
			
			onInit();
			
			if(RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);		
		}
		
		/**
		 * Ends a pending send first, then stops when ErrorNo is -1. For action 20119 the reply may
		 * still carry quote data, so it is parsed when AccountIndex is positive, with failures
		 * swallowed so the message is still shown. Messages show only for foreground requests: a
		 * dialog when the request's own errorNo is negative, otherwise showErrorMessage.
		 */
		@Override
		public void SetReqErrorMsg(String ErrorMessage, int ErrorNo, Req pReq)
		{
			if (m_bHaveSending)
				sendData(false, true, 100);
				
			if(ErrorNo == -1)
				return;
				
			if(pReq.action == 20119)
			{
				try
				{
					int accIndex = pReq.Ans.GetInt("AccountIndex");
					
					if (accIndex > 0) 
						m_pTztLonNow2013Data.getLonNow2013(pReq, m_byteStockType);
				}
				catch(Exception e) {}
			}
			
			if(!Pub.IsStringEmpty(ErrorMessage))
			{
				if(!pReq.IsBg)
				{
					if(pReq.errorNo < 0)
						startDialog(pageData.m_nPageType, "", ErrorMessage, 3);
					else
						showErrorMessage(ErrorMessage, ErrorNo);
				}
			}
		}
		
		/**
		 * Works out the full content height for the page type, never less than the body height,
		 * and sets the scroll rectangles; page 1251 without level2 uses the parent's layout
		 * instead.
		 */
		@Override
		public void setScrollRect()
		{
			int nRealHeight = 0;

			switch(pageData.m_nPageType)
			{
			case 1250://买卖队列
				if(QuoteDwRectColor != null && dwWidth != null && dwDrawWidth != null)
				{
					if(Rc.cfg.IsPhone)
					{
						setTrendStringStyle();
						// Twenty rows of line height plus 3, the same pitch and row count
						// Draw_new_phone_mmdl draws its grid with.
						nRealHeight = (getTrendStringLineHeight()+3)*20;
					}else
					{
						int width = (int)getStringWidth("88888");
						
						// Buy and sell queues share the width, so each gets col columns of one
						// "88888" cell. For example, 800 px with 50 px cells gives 8 columns, and
						// 20 buy entries take 3 rows. An empty or short queue still takes one row.
						int col = GetBodyWidth()/(width*2);
						int buyRow = buy == null ? 1 : Math.max((buy.length+col-1)/col, 1);
						int sellRow = sell == null ? 1 : Math.max((sell.length+col-1)/col, 1);
			
						// Two extra rows hold the queue title and the table row drawn above the
						// entries in Draw_pad_mmdl, plus a 3 px top margin; with a 20 px line, 3
						// buy rows and 2 sell rows give 3+(2+3)*20 = 103 px.
						int leftBasicsheight = 2;
						nRealHeight= 3+(leftBasicsheight + Math.max(buyRow, sellRow))*getTrendStringLineHeight();
					}
				}
						
				break;
			case 1251://10档报价
				if(level2)
				{
					// Level2 ten-level content takes 21 rows on a phone and 31 on a pad, each a
					// line plus 6 px.
					int line = Rc.cfg.IsPhone ? 21 : 31;
					int height = getTrendStringLineHeight()+6;
					nRealHeight = line * height;
				}
				else
				{
					super.setScrollRect();
					return;
				}
				break;
			case 1252://大单监控
				// Fixed height of 13 rows at line height plus 6, whatever the reply size.
				int nHqItemSize = 13;
				nRealHeight = (getTrendStringLineHeight()+6) * nHqItemSize;
				break;
			// Other types, such as 1258, leave the height at 0, so the clamp below makes the
			// content exactly one body high and nothing scrolls.
			default:
				break;
			}
			
			// Content shorter than the body is stretched to the body height so the scroll
			// rectangle covers the whole view.
			nRealHeight = nRealHeight < m_pBodyRect.Height() ? m_pBodyRect.Height() : nRealHeight;
			m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top+nRealHeight);
			// Only m_pHoleScrollRect grows; the visible window stays the body rectangle, and the
			// renderers subtract goScrollViewDeltaY from their y positions to scroll inside it.
			m_pCanScrollRect = m_pBodyRect;
			
			RefreshLayout();
		}
		
		/**
		 * On phones, builds the title from the stock name and a label for pages 1250 to 1252,
		 * leaving other types to the parent; on pads the title is left unchanged.
		 */
		@Override
		public void setTitle() 
		{
			if(!Rc.cfg.IsPhone)
				return;
			switch(pageData.m_nPageType)
			{
				case 1250:
					pageData.m_sTitle = m_StockName + "-买卖队列";
					break;
				case 1251:
					pageData.m_sTitle = m_StockName + "-十档报价";
					break;
				case 1252:
					pageData.m_sTitle = m_StockName + "-大单监控";
					break;
				default:
					super.setTitle();
					break; 
			}
			
			// setSelfTitle is empty in this class, so this call adds nothing unless a subclass
			// overrides it.
			setSelfTitle ();
		}
		
		/**
		 * A null rectangle keeps the previous body rectangle. The stock code is copied from
		 * FormBase before RefreshTradeStockInfo, and the scroll height is recomputed for the new
		 * size.
		 */
		@Override
		public void ResizePage(CRect pBodyRect, String ErrorMessage)
		{
			if(pBodyRect != null)
				m_pBodyRect = pBodyRect;
				
			if (Pub.IsStringEmpty (m_CurrStockCode) || !m_CurrStockCode.equals (FormBase.m_StockCode))
				m_CurrStockCode = FormBase.m_StockCode;
			
			RefreshTradeStockInfo();
			
			setScrollRect();
		}
		
		/**
		 * Empty, so setTitle here sets only pageData.m_sTitle.
		 */
		@Override
		public void setSelfTitle()
		{
		}
		
		/**
		 * Sends the page's request. When the shown stock differs from FormBase.m_StockCode, it
		 * only adopts the new code and calls RefreshTradeStockInfo, sending nothing in this call.
		 * Page 1253 stops the refresh timer and goes through createReqWithoutLink; page types not
		 * listed build no request.
		 */
		@Override
		public void createReq(boolean IsBg)
		{
			if(Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(FormBase.m_StockCode))
			{
				m_CurrStockCode = FormBase.m_StockCode;
				RefreshTradeStockInfo();
				return;
			}
			
			// Marks a request as outstanding so SetReqErrorMsg knows to end it; initData clears
			// the flag again.
			m_bHaveSending = true;
			
			Req req = null;
			
			switch(pageData.m_nPageType)
			{
				case 1250:
					req = new Req(20115, Req.HQ, this);
					break;
				case 1251:
					req = new Req(43, Req.HQ, this);
					break;
				case 1252:
					req = new Req(20119, Req.HQ, this);
					break;
				case 1253:
					CancelRefreshTimer();
					createReqWithoutLink();
					return;
				case 1258:
					req = new Req(20130, Req.HQ, this);
					break;
			}

			if(req != null)
			{
				// Background requests get no error messages from SetReqErrorMsg.
				req.IsBg = IsBg;
				req.sendData();
			}
		}
		
		/**
		 * Makes sure the refresh timer runs for pages that allow it, then lets the parent do its
		 * part before sending this page's own request.
		 */
		@Override
		public void createBackReq(boolean IsBg)
		{

			if(RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);
				
			super.createBackReq(IsBg);
			createReq(IsBg);
		}
		
		
		/**
		 * Parses the 27 level-2 values. level2HQ is reset to zeros first, so any early return
		 * leaves zeros. Returns true without parsing when Rc.m_bProtocol2013 is false or level2 is
		 * off, false when the AccountIndex field is absent, and false with level2 switched off
		 * when the decoded length is not 108 bytes.
		 */
		private boolean getL2LonNow(Req pReq) throws Exception
		{
			level2HQ = new long[27];
			
			if(!Rc.m_bProtocol2013){
				return true;
			}
			
			byte[] b = pReq.Ans.GetBytes("AccountIndex");
			
	        if (b != null){	        	
	            b = Base64.decode(b, 0, b.length, Base64.DEFAULT);
	        }
			
			// -1 marks a missing field; an empty field decodes to length 0, passes this check and
			// then fails the length check when level2 is on.
			int bl = b == null ? -1 : b.length;
			
			if(bl < 0)
				return false;

			if(!level2)
				return true;
				
			if(bl != 4*27)
			{
				level2 = false;
				return false;
			}
				
			int pos = 0;
			
			// Each pass reads two 4-byte values, advancing i once in the body and once in the loop
			// header: pass one fills slots 0 and 1, pass two fills 2 and 3. At i == 25 a third
			// read fills slot 26 and the header then moves i to 27, so exactly 27 values and all
			// 108 bytes are consumed.
			for(int i = 0; i<27; ++i)
			{
				level2HQ[i++] = pReq.getInt(b, pos, 4);

				pos += 4;
				level2HQ[i] = pReq.getInt(b, pos, 4);
				
				pos += 4;
				
				if (i == 25) 
				{
					level2HQ[++ i] = pReq.getInt(b, pos, 4);
					pos += 4;
				}
			}
			
			return true;
		}
		
		/**
		 * Fills the 1250 summary table from NewHqData. Needs L2HqDwRect with at least five rows of
		 * four, as onInit builds it. The colour table is reallocated only when its row count
		 * differs, taking its column count from row 0, and is reset to fontColor before the cells
		 * below set their own.
		 */
		protected void initMmdl()
		{

			if(L2HqDwRectColor == null || L2HqDwRectColor.length != L2HqDwRect.length)
			{
				L2HqDwRectColor = new int[L2HqDwRect.length][L2HqDwRect[0].length];
			}
			
			for(int i=0; i<L2HqDwRectColor.length;i++)	
				for(int j=0; j<L2HqDwRectColor[i].length; j++)
					L2HqDwRectColor[i][j] = fontColor;
			
			// Volumes are shown divided by 100 with integer division, so 123456 becomes 1234.
			L2HqDwRect[0][1] = Long.toString(NewHqData[6]/100);
			L2HqDwRectColor[0][1] = Pub.UpPriceColor;

			L2HqDwRect[0][3] = Pub.ToFloatString(NewHqData[7],false,true,m_nPointSize,m_byteStockType);
			L2HqDwRectColor[0][3] = Pub.GetUpDownColor(NewHqData[7], yesterPrice);

			// Row 1 shows NewHqData[8] minus NewHqData[6]; comparing that with 0 picks the up or
			// down colour by its sign.
			L2HqDwRect[1][1] = Long.toString((NewHqData[8]-NewHqData[6])/100);

			L2HqDwRectColor[1][1] = Pub.GetUpDownColor((NewHqData[8]-NewHqData[6]), 0);

			L2HqDwRect[2][1] = Long.toString(NewHqData[8]/100);
			L2HqDwRectColor[2][1] = Pub.DownPriceColor;
			L2HqDwRect[2][3] = Pub.ToFloatString(NewHqData[9],false,true,m_nPointSize,m_byteStockType);
			L2HqDwRectColor[2][3] = Pub.GetUpDownColor(NewHqData[9], yesterPrice);
			
			
			L2HqDwRect[3][1] = Pub.ToFloatString(NewHqData[0],false,true,m_nPointSize,m_byteStockType);
			L2HqDwRectColor[3][1] = Pub.GetUpDownColor(NewHqData[0], yesterPrice);

		
			// Rows 3 and 4 each show a price coloured against yesterPrice, a volume divided by 100
			// with the 手 suffix and a count with the 笔 suffix.
			L2HqDwRect[3][2] = Long.toString(NewHqData[2]/100)+"手";
			L2HqDwRectColor[3][2] = 0xffffaa00;

			L2HqDwRect[3][3] = Long.toString(NewHqData[1])+"笔";
			L2HqDwRectColor[3][3] = 0xffffaa00;
		

			L2HqDwRect[4][1] = Pub.ToFloatString(NewHqData[3],false,true,m_nPointSize,m_byteStockType);
			L2HqDwRectColor[4][1] = Pub.GetUpDownColor(NewHqData[3], yesterPrice);

			L2HqDwRect[4][2] = Long.toString(NewHqData[5]/100)+"手";
			L2HqDwRectColor[4][2] = 0xffffaa00;

			L2HqDwRect[4][3] = Long.toString(NewHqData[4])+"笔";
			L2HqDwRectColor[4][3] = 0xffffaa00;				

			// Re-wraps both queues to the current body width.
			buy_draw = StringToVector(buy); 
			sell_draw = StringToVector(sell);
		}

		/**
		 * Reads the ErrorNo field as the row count of the Grid string, then folds the parsed rows
		 * in half: row i of L2HqDwRect is ans[i] followed by ans[i + half]. For 12 rows of 3
		 * columns the table becomes 6 rows of 6, row 0 holding ans[0] then ans[6], which DrawDdjk
		 * reads as a left triple and a right triple.
		 */
		private boolean getDdjk2013(Req pReq) throws  Exception
		{
			pageData.m_nAnsCount = pReq.Ans.GetInt("ErrorNo");
			
			String message = pReq.Ans.GetString("Grid");
			String[][] ans = Req.parseDealInfo(message, pageData.m_nAnsCount);
			
			try
			{
				// If building the array throws, the previous L2HqDwRect stays in place while the
				// colour table below is still rebuilt.
				L2HqDwRect = new String[ans.length/2][ans[0].length*2];
			}
			catch(Exception e) {}
			
			QuoteDwRectColor = (int [][])Array.newInstance(int.class, ans.length/2, ans[0].length*2);

			for (int i = 0; i < (ans.length/2); i++) 
			{
				for (int j = 0; j < ans[i].length; j++) 
				{
					L2HqDwRect[i][j] = ans[i][j];
					L2HqDwRect[i][ans[i].length + j] = ans[i+ans.length/2][j];
					// The first column of both halves gets fontColor except in the header row; all
					// other cells get the fixed highlight colour.
					QuoteDwRectColor[i][ans[i].length + j] = ((j == 0) && (i != 0)) ? fontColor : 0xffffaa00 ;
					QuoteDwRectColor[i][j] = ((j == 0) && (i != 0)) ? fontColor : 0xffffaa00 ;
				}
			}
			
			// Halved to match the folded row count.
			pageData.m_nAnsCount = pageData.m_nAnsCount/2;

			
     		// A positive MaxCount adds to pageData.m_nMaxCount and brings a second grid,
     		// Level2Bin, parsed into pageData.m_pDwRect with one colour per row that defaults to
     		// fontColor.
     		int nMaxCount = pReq.Ans.GetInt("MaxCount");
     		
     		if(nMaxCount > 0)
     		{
     			pageData.m_nMaxCount = pageData.m_nMaxCount+nMaxCount;
     			
     			String sMessage = pReq.Ans.GetString("Level2Bin");
     			pageData.m_pDwRect = Req.parseDealInfo(sMessage, nMaxCount);
     			int[] pRGB = new int[pageData.m_pDwRect.length];
     			
     			for (int i = 0; i < pRGB.length; i++)
     				pRGB[i] = fontColor;
     					
     			// BinData is Base64 text. The first two decoded bytes are read and ignored; byte 2
     			// + i is row i's colour code. A missing or empty BinData means rgb is not called.
     			byte[] body = pReq.Ans.GetBytes("BinData");
     			
     	        if (body != null){	        	
     	            body = Base64.decode(body, 0, body.length, Base64.DEFAULT);
     	        }
     			
     			int bl = body == null ? -1 : body.length;
     			int pos = 2;// 跳过前两个字节
     			
     			if(bl > 0)
     			{
     				pReq.getInt(body, 0, 1);
     				pReq.getInt(body, 1, 1);
     				
     				for(int i =0 ; i < pRGB.length; ++i,pos++)
     				{
     					int n = pReq.getInt(body, pos, 1);
     					pRGB[i] = n;
     				}
     				
     				rgb(pRGB);	
     			}		
     		}
     		
     		// A positive AccountIndex means the reply also carries current quote data for
     		// getLonNow2013.
     		int accIndex = pReq.Ans.GetInt("AccountIndex");
     		
     		if (accIndex > 0) 
     			m_pTztLonNow2013Data.getLonNow2013(pReq, m_byteStockType);
			
			return true;
		}
		
		/**
		 * Reads the Grid string, ErrorNo rows long, into pageData.m_pDwRect and takes the market
		 * number from the reply; DrawHtscZjlx draws nothing unless this yields 5 rows of 4
		 * columns.
		 */
		private boolean getHtscZjlx(Req pReq) throws  Exception
		{
			pageData.m_nAnsCount = pReq.Ans.GetInt("ErrorNo");
			String message = pReq.Ans.GetString("Grid");
			pageData.m_pDwRect = Req.parseDealInfo(message, pageData.m_nAnsCount);
			m_byteStockType= pReq.Ans.GetInt("NewMarketNo"); 

     		int accIndex = pReq.Ans.GetInt("AccountIndex");
     		
     		if (accIndex > 0) 
     			m_pTztLonNow2013Data.getLonNow2013(pReq, m_byteStockType);
			
			return true;
		}
		
		/**
		 * Synchronized like the draw methods, so a reply is not parsed while they run. Nothing
		 * happens when reReq returns true. Action 43 builds the ten-level table for level2 or
		 * falls back to setColCount; 20130 and 20119 have parsers; other actions, 20115 included,
		 * only get widths recomputed from the current table before dealAfterGetData.
		 */
		@Override
		public synchronized void getData(Req pReq) throws Exception
		{
			if(!reReq())
			{
				boolean bxh = true;
				
				switch(pReq.action)
				{
					case 43:
						// The order matters: getL2LonNow runs only after getLonNow succeeds with
						// level2 on, and it may switch level2 off, which sends later draws and
						// input to the parent.
						if(getLonNow(pReq) && level2 && getL2LonNow(pReq))
						{
							if(Rc.cfg.IsPhone)
								super.initData();
							else
								initPadDw();
						}
						else
						{
							// bxh false skips the width recomputation below.
							bxh = false;
							setColCount();
						}
						break;
					case 20130:
						getHtscZjlx(pReq);
						break;
					case 20119:
						getDdjk2013(pReq);
						break;
				}
				
				if(bxh == true)
				{
					// dwWidth is measured from the whole table; dwDrawWidth then keeps the current
					// celstart and recomputes celend.
					if(L2HqDwRect != null)
						dwWidth = getWidth(L2HqDwRect);
					
					if(dwWidth != null)
						dwDrawWidth = getWidth(dwWidth);
				}
		
				
				// On pads the timer can also start here once a reply arrives; phones rely on the
				// constructor and createBackReq.
				if(RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageData.m_nPageType))
					StartRefreshTimer(this, record.m_nHQRefreshTime);
					
				dealAfterGetData(pReq);
			}
		}
		
		/**
		 * Wraps entries into lines greedily: each entry gets a trailing space, and a new line
		 * starts when the next one would push the text plus 6 px past the body width. With a 100
		 * px body and 20 px per entry, four entries reach 86 px and a fifth would reach 106, so
		 * lines hold four. Null or empty input gives an empty vector, and an entry wider than the
		 * body adds an empty line before it.
		 */
		private Vector<String> StringToVector(String message[])
	    {
	    	if(message == null || message.length == 0)
	    		return new Vector<String>();
	    	
	    	Vector<String> vreturn = new Vector<String>();
	    	
	    	String str = "";
	    	
	    	for(int i = 0; i < message.length; ++i)
	    	{
	    		if(getStringWidth(str+message[i]+" ")+6 > GetBodyWidth())
	    		{
	    			vreturn.addElement(str);
	    			str = "";
	    		}
	    		
	    		str += message[i]+" ";
	    	}
	    	
	    	if(!str.equals(""))
	    		vreturn.addElement(str);
	    	
	    	return vreturn;
	    }
		
		/**
		 * Picks the visible columns from celstart: it adds natural widths until the sum passes the
		 * body width, sets celend to the last column that fits and islr to whether the rest all
		 * fit, then shares the leftover, less 3 px, across the slice. Body 300 with widths 80, 90,
		 * 100, 70 from 0: the fourth overflows, so celend is 2 and each gains (300-270)/3-3 = 7.
		 * From celstart 1 all fit: islr true, celend 3, gain 10.
		 */
		private int[] getWidth(int w[])
		{
			islr = true;
			
			int m_nTotalWidth = 0;
			
			for(int i = celstart; i < w.length; ++i)
			{
				m_nTotalWidth += w[i];

				if(m_nTotalWidth > GetBodyWidth())
				{
					celend = i -1;
					// The column that overflowed is taken back out so the leftover is measured
					// from what fits.
					m_nTotalWidth -= w[i];
					islr = false;
					break;
				}
			}
			
			if(islr)
			{
				celend = w.length-1;
			}

			int m_pReturnWidth[] = new int[celend-celstart+1];
			int m_nUnitWidth = (GetBodyWidth()-m_nTotalWidth)/m_pReturnWidth.length-3;
			
			for(int i = 0; i < m_pReturnWidth.length; ++i)
			{
				m_pReturnWidth[i] = w[celstart+i]+m_nUnitWidth;
			}

			return m_pReturnWidth;
		}
		
		/**
		 * Returns each column's widest cell text plus 6 px, counting null cells as 0; the column
		 * count comes from row 0, so every row needs at least that many cells. A null table gives
		 * null.
		 */
		private int[] getWidth(String[][] w)
		{
			if(w == null)
				return null;

			int[] m_pReturnWidth = new int[w[0].length];
			
			for(int i = 0; i < m_pReturnWidth.length; ++i)
			{
				int m_nWidth = 0;
				m_pReturnWidth[i] = 0;
				
				for(int j = 0; j < w.length; ++j)
				{
					
					m_nWidth = (w[j][i] == null ? 0 : (int)getStringWidth(w[j][i])+6);
					
					if(m_nWidth > m_pReturnWidth[i])
					{
						m_pReturnWidth[i] = m_nWidth;
					}
				}
			}
			
			
			return m_pReturnWidth;
		}
		
		/**
		 * Fills the request for its action; action 43 uses the parent's fields, and the helpers
		 * below set fields on pReq and return null, as does any other action.
		 */
		@Override
		public byte[]  setData(Req pReq) throws Exception
		{
			switch(pReq.action)
			{
				case 43:
					return super.setData(pReq);
				case 20115:
					return setMmdl(pReq);	
				case 20119:
					return setDdjk(pReq);
				case 20130:
					return setHtscZjlx(pReq);
			}
			
			return null;
		}
		
		/**
		 * Sets the 1250 request fields. Level comes from the trend-layout config for the current
		 * rights type, and the market number is FormBase's rather than this canvas's. An exception
		 * is logged and not rethrown, leaving the remaining fields unset.
		 */
		private byte[] setMmdl(Req pReq)throws Exception
		{	
			try
			{
				pReq.addFunction();
				pReq.SetString("StockCode", m_CurrStockCode);
				pReq.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
				pReq.SetString("AccountIndex", ""+2);
				pReq.SetString("NewMarketNo", ""+FormBase.m_byteStockType);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			
			return null;
		}
		
		/**
		 * Same pattern for 20119; MaxCount asks for as many rows as the body shows, and DeviceType
		 * sends the skin type.
		 */
		private byte[] setDdjk(Req pReq) throws Exception
		{
			try
			{
				pReq.addFunction();
				pReq.SetString("StockCode", m_CurrStockCode);
				pReq.SetString("MaxCount", ""+GetBodyLineCount());
				pReq.SetString("DeviceType", ""+AjaxEngine.getSkinType());
				pReq.SetString("AccountIndex", ""+2);
				pReq.SetString("NewMarketNo", ""+FormBase.m_byteStockType);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			
			return null;
		}
		
		/**
		 * Same fields as setDdjk without MaxCount.
		 */
		private byte[] setHtscZjlx(Req pReq)throws Exception
		{
			try
			{	
				pReq.addFunction();
				pReq.SetString("StockCode", m_CurrStockCode);
				pReq.SetString("DeviceType", ""+AjaxEngine.getSkinType());
				pReq.SetString("AccountIndex", ""+2);
				pReq.SetString("NewMarketNo", ""+FormBase.m_byteStockType);
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			
			return null;
		}
		
		/**
		 * 初始化pad十档表格: 0-9行为卖十至卖一, 10-19行为买一至买十, 20-35行为最新、涨跌等汇总数据.
		 */
		private void initPadDw()
		{
			// Every cell starts as an empty string in fontColor, so cells not filled below, such
			// as column 1 of the summary rows, draw blank.
			L2HqDwRect = new String[37][3];
			QuoteDwRectColor = (int[][]) Array.newInstance(int.class, L2HqDwRect.length, L2HqDwRect[0].length);			
			
			for(int i=0; i<QuoteDwRectColor.length; i++)
				for(int j=0;j<QuoteDwRectColor[i].length;j++)
				{
					QuoteDwRectColor[i][j] = fontColor;
					L2HqDwRect[i][j] = "";
				}
			
			// Ladder and summary prices are coloured against NewHqData[0].
			long nPriceNow = NewHqData[0];
			
			/******************10档**********************/
			L2HqDwRect[0][0] = "卖十";
			L2HqDwRect[1][0] = "卖九";
			L2HqDwRect[2][0] = "卖八";
			L2HqDwRect[3][0] = "卖七";
			L2HqDwRect[4][0] = "卖六";
			L2HqDwRect[5][0] = "卖五";
			L2HqDwRect[6][0] = "卖四";
			L2HqDwRect[7][0] = "卖三";
			L2HqDwRect[8][0] = "卖二";
			L2HqDwRect[9][0] = "卖一";	
			L2HqDwRect[19][0] = "买十";
			L2HqDwRect[18][0] = "买九";
			L2HqDwRect[17][0] = "买八";
			L2HqDwRect[16][0] = "买七";
			L2HqDwRect[15][0] = "买六";
			L2HqDwRect[14][0] = "买五";
			L2HqDwRect[13][0] = "买四";
			L2HqDwRect[12][0] = "买三";
			L2HqDwRect[11][0] = "买二";
			L2HqDwRect[10][0] = "买一";
			
			// Reads level2HQ in price and volume pairs, i stepping twice per pass: i 0 fills row
			// 15 from slots 0 and 1, i 2 fills row 16, up to i 8 into row 19, so slots 0 to 9 land
			// in rows 15 to 19.
			int membai = 15;
			
			for(int i = 0; i < 10; i++)
			{
				L2HqDwRect[membai][1] = Pub.ToFloatString(level2HQ[i], false, true, m_nPointSize, m_byteStockType);
				QuoteDwRectColor[membai][1] = Pub.GetUpDownColor(level2HQ[i++], nPriceNow);
				L2HqDwRect[membai][2] = Long.toString(level2HQ[i]/100);
				QuoteDwRectColor[membai][2] = 0xffffaa00;
				
				membai++;
			}
			
			// Slots 10 to 19 fill upward instead: i 10 goes to row 4, i 12 to row 3, down to i 18
			// in row 0.
			int memai =4;
			
			for(int i = 10; i < 20; i++)
			{
				L2HqDwRect[memai][1] = Pub.ToFloatString(level2HQ[i], false, true, m_nPointSize, m_byteStockType);
				QuoteDwRectColor[memai][1] = Pub.GetUpDownColor(level2HQ[i++], nPriceNow);
				L2HqDwRect[memai][2] = Long.toString(level2HQ[i]/100);
				QuoteDwRectColor[memai][2] = 0xffffaa00;
				
				memai--;
			}		
			
			// NewHqData price and volume pairs fill rows 5 to 14, between the two level2HQ blocks;
			// volumes are divided by 100.
			L2HqDwRect[5][1] = Pub.ToFloatString(NewHqData[25], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[5][1] = Pub.GetUpDownColor(NewHqData[25], nPriceNow);
			
			L2HqDwRect[5][2] = Long.toString(NewHqData[26]/100);
			QuoteDwRectColor[5][2] = 0xffffaa00;

			L2HqDwRect[6][1] = Pub.ToFloatString(NewHqData[23], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[6][1] = Pub.GetUpDownColor(NewHqData[23], nPriceNow);
			
			L2HqDwRect[6][2] = Long.toString(NewHqData[24]/100);
			QuoteDwRectColor[6][2] = 0xffffaa00;
			
			L2HqDwRect[7][1] = Pub.ToFloatString(NewHqData[17], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[7][1] = Pub.GetUpDownColor(NewHqData[17], nPriceNow);
			
			L2HqDwRect[7][2] = Long.toString(NewHqData[18]/100);
			QuoteDwRectColor[7][2] = 0xffffaa00;
			
			
			L2HqDwRect[8][1] = Pub.ToFloatString(NewHqData[15], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[8][1] = Pub.GetUpDownColor(NewHqData[15], nPriceNow);

			L2HqDwRect[8][2] = Long.toString(NewHqData[16]/100);
			QuoteDwRectColor[8][2] = 0xffffaa00;
			

			L2HqDwRect[9][1] = Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[9][1] = Pub.GetUpDownColor(NewHqData[13], nPriceNow);
			
			L2HqDwRect[9][2] = Long.toString(NewHqData[14]/100);
			QuoteDwRectColor[9][2] = 0xffffaa00;

			L2HqDwRect[10][1] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[10][1] = Pub.GetUpDownColor(NewHqData[7], nPriceNow);

			L2HqDwRect[10][2] = Long.toString(NewHqData[8]/100);
			QuoteDwRectColor[10][2] = 0xffffaa00;
			
			
			L2HqDwRect[11][1] = Pub.ToFloatString(NewHqData[9], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[11][1] = Pub.GetUpDownColor(NewHqData[9], nPriceNow);

			L2HqDwRect[11][2] = Long.toString(NewHqData[10]/100);
			QuoteDwRectColor[11][2] = 0xffffaa00;

		
			L2HqDwRect[12][1] = Pub.ToFloatString(NewHqData[11], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[12][1] = Pub.GetUpDownColor(NewHqData[11], nPriceNow);

			L2HqDwRect[12][2] = Long.toString(NewHqData[12]/100);
			QuoteDwRectColor[12][2] = 0xffffaa00;
		
			L2HqDwRect[13][1] = Pub.ToFloatString(NewHqData[19], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[13][1] = Pub.GetUpDownColor(NewHqData[19], nPriceNow);

			L2HqDwRect[13][2] = Long.toString(NewHqData[20]/100);
			QuoteDwRectColor[13][2] = 0xffffaa00;

			L2HqDwRect[14][1] = Pub.ToFloatString(NewHqData[21], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[14][1] = Pub.GetUpDownColor(NewHqData[21], nPriceNow);

			L2HqDwRect[14][2] = Long.toString(NewHqData[22]/100);
			QuoteDwRectColor[14][2] = 0xffffaa00;
			
			/******************涨幅**********************/
			L2HqDwRect[20][0] = "最新";
			// Summary rows from 20 on keep the label in column 0 and the value in column 2.
			QuoteDwRectColor[20][0] = fontColor;

			L2HqDwRect[20][2] = Pub.ToFloatString(NewHqData[4], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[20][2] = Pub.GetUpDownColor(NewHqData[4], nPriceNow);
			
			L2HqDwRect[21][0] = "涨跌";
			QuoteDwRectColor[21][0] = fontColor;

			L2HqDwRect[21][2] = Pub.ToFloatString(NewHqData[29], false, false, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[21][2] = Pub.GetUpDownColor(NewHqData[29], 0);
			
			L2HqDwRect[22][0] = "幅度";
			QuoteDwRectColor[22][0] = fontColor;
			L2HqDwRect[22][2] = Pub.GetPercent(NewHqData[30], 10000, false);
			QuoteDwRectColor[22][2] = Pub.GetUpDownColor(NewHqData[30], 0);

			L2HqDwRect[23][0] = "换手";
			QuoteDwRectColor[23][0] = fontColor;
			L2HqDwRect[23][2] = Pub.GetPercent(NewHqData[34], 10000, false);

			QuoteDwRectColor[23][2] = 0xffffaa00;
			

			L2HqDwRect[24][0] = "现手";
			QuoteDwRectColor[24][0] = fontColor;

			L2HqDwRect[24][2] = Long.toString(NewHqData[27]/100);
			QuoteDwRectColor[24][2] = 0xffffaa00;
			
			L2HqDwRect[25][0] = "总手";
			QuoteDwRectColor[25][0] = fontColor;

			L2HqDwRect[25][2] = Long.toString(NewHqData[5]/100);
			QuoteDwRectColor[25][2] = 0xffffaa00;
			
			L2HqDwRect[26][0] = "总额";
			QuoteDwRectColor[26][0] = fontColor;

			// The amount is divided by 10 before price formatting.
			L2HqDwRect[26][2] = Pub.ToFloatString(NewHqData[6]/10,false,true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[26][2] = 0xff11ffff;
			
			L2HqDwRect[27][0] = "均价";
			QuoteDwRectColor[27][0] = fontColor;
			L2HqDwRect[27][2] = Pub.ToFloatString(NewHqData[28],false,true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[27][2] = Pub.GetUpDownColor(NewHqData[28], nPriceNow);
			
			L2HqDwRect[28][0] = "开盘";
			QuoteDwRectColor[28][0] = fontColor;
			L2HqDwRect[28][2] = Pub.ToFloatString(NewHqData[1],false,true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[28][2] = Pub.GetUpDownColor(NewHqData[1], nPriceNow);
			
			
			L2HqDwRect[29][0] = "昨收";
			QuoteDwRectColor[29][0] = fontColor;
			L2HqDwRect[29][2] = Pub.ToFloatString(NewHqData[0],false,true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[29][2] = Pub.GetUpDownColor(NewHqData[0], nPriceNow);

			L2HqDwRect[30][0] = "最高";
			QuoteDwRectColor[30][0] = fontColor;
			L2HqDwRect[30][2] = Pub.ToFloatString(NewHqData[2],false,true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[30][2] = Pub.GetUpDownColor(NewHqData[2], nPriceNow);


			L2HqDwRect[31][0] = "最低";
			QuoteDwRectColor[31][0] = fontColor;
			L2HqDwRect[31][2] = Pub.ToFloatString(NewHqData[3],false,true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[31][2] = Pub.GetUpDownColor(NewHqData[3], nPriceNow);

			// Each total adds the ten volume fields of one side shown above: five NewHqData slots
			// plus the odd level2HQ slots of that side.
			long nBuyTotal = NewHqData[8] + NewHqData[10] + NewHqData[12] + NewHqData[20] + NewHqData[22] + level2HQ[1] +
					level2HQ[3] + level2HQ[5] + level2HQ[7] + level2HQ[9];
			long nSellTotal = NewHqData[14] + NewHqData[16] + NewHqData[18] + NewHqData[24] + NewHqData[26] + level2HQ[11]
					+ level2HQ[13] + level2HQ[15] + level2HQ[17] + level2HQ[19];
			
			// NewHqData[31] holds (buy-sell)*10000/(buy+sell), formatted by GetPercent with 10000:
			// buy 3000 and sell 1000 give 2000*10000/4000 = 5000. When the difference passes 10000
			// the sum is divided by 100 first, keeping the product smaller at the cost of
			// rounding: buy 300000, sell 100000 give 200000*100/4000 = 5000. A zero total leaves
			// [31] as it was.
			if((nSellTotal+nBuyTotal) != 0)
			{
				if(Math.abs(nBuyTotal - nSellTotal) > 10000)
					NewHqData[31] = (nBuyTotal - nSellTotal)*100/((nSellTotal+nBuyTotal)/100);
				else
					NewHqData[31] = (nBuyTotal - nSellTotal)*1000*10/(nSellTotal+nBuyTotal);
			}

			// [32] is the raw difference; [33] is (NewHqData[2]-NewHqData[3])*10000/NewHqData[0],
			// skipped when NewHqData[0] is 0.
			NewHqData[32] = nBuyTotal-nSellTotal;
			if(NewHqData[0] != 0)
				NewHqData[33] = (NewHqData[2] - NewHqData[3])*1000*10/NewHqData[0];

			L2HqDwRect[32][0] = "委比";
			QuoteDwRectColor[32][0] = fontColor;
			L2HqDwRect[32][2] = Pub.GetPercent(NewHqData[31], 10000, false);
			QuoteDwRectColor[32][2] = Pub.GetUpDownColor(NewHqData[31], 0);
			
			L2HqDwRect[33][0] = "委差";
			QuoteDwRectColor[33][0] = fontColor;
			L2HqDwRect[33][2] = Long.toString(NewHqData[32]/100);
			QuoteDwRectColor[33][2] = Pub.GetUpDownColor(NewHqData[32], 0);
				
			L2HqDwRect[34][0] = "内盘";
			QuoteDwRectColor[34][0] = fontColor;
			L2HqDwRect[34][2] = Long.toString(NewHqData[35]/100);
			QuoteDwRectColor[34][2] = Pub.DownPriceColor;

			L2HqDwRect[35][0] = "外盘";
			QuoteDwRectColor[35][0] = fontColor;
			L2HqDwRect[35][2] = Long.toString(NewHqData[36]/100);
			QuoteDwRectColor[35][2] = Pub.UpPriceColor;

			
			// Pad only: all four widths start at row 35's label width, and slots 1 and 3 grow to
			// the widest odd and even summary value. The width left after 18 px, both value slots
			// and two label widths is split four ways: body 600, label 30, values 80 and 70 give
			// (600-18-80-70-60)/4 = 93. A negative gap sets m_bIssmall and leaves the widths
			// unpadded.
			if(!Rc.cfg.IsPhone)
			{
				m_pWidth = new int[4];
				
				Arrays.fill(m_pWidth, m_pGraphics.stringWidth(L2HqDwRect[35][0]));
				
				int m_nCenter = m_pWidth[0]*2;
				
				for(int i = 23; i < L2HqDwRect.length; ++i)
				{
					int m_nWidth = m_pGraphics.stringWidth(L2HqDwRect[i][2]);
					
					if(i%2 == 0 && m_nWidth > m_pWidth[3])
						m_pWidth[3] = m_nWidth;
						
					if(i%2 > 0 && m_nWidth > m_pWidth[1])
						m_pWidth[1] = m_nWidth;
				}
				
				int m_nGap = (GetBodyWidth()-18-m_pWidth[1]-m_pWidth[3]-m_nCenter)/4;
				
				m_bIssmall = m_nGap < 0;				
				
				if(!m_bIssmall)
				{
					for(int i = 0; i < m_pWidth.length; ++i)
						m_pWidth[i]+=m_nGap;
				}
			}
			
		}

		/**
		 * Binds the canvas, resets the graphics and clears the body before any branch. Pages 1250
		 * to 1252 draw only once the colour table and both width arrays exist; page 1258 draws
		 * from pageData.m_pDwRect directly. An exception inside a renderer ends the frame without
		 * rethrowing.
		 */
		@Override
		public void onDraw(Canvas canvas) 
		{		
			m_pGraphics.SetCanvas(canvas);
			setGraphicsDefault();
			clearBody(true);
		
			if(!level2 && pageData.m_nPageType == 1251)
			{
				super.onDraw(canvas);
				return;
			}
			
			try
			{
				switch(pageData.m_nPageType)
				{
					case 1250:
						if(QuoteDwRectColor != null&&dwWidth != null && dwDrawWidth != null)
						{
							if(Rc.cfg.IsPhone)
								Draw_new_phone_mmdl(m_pGraphics);
							else
								Draw_pad_mmdl(m_pGraphics);
						}
						break;
					case 1251:
						if(QuoteDwRectColor != null &&dwWidth != null && dwDrawWidth != null)
						{
							if(!Rc.cfg.IsPhone)
								clearBody(true);
							
							// Hit areas are dropped before redrawing so taps match this frame; the
							// ten-level renderers rebuild rTradeBuy and rTradeSell as they pass
							// rows 9 and 19.
							rSelfBtn = null;
							rTradeBuy = null;
							rTradeSell = null;
							
							if(Rc.cfg.IsPhone)
								Draw_Phone_Sdhq(m_pGraphics);
							else
								Draw_pad_Sdhq( m_pGraphics, 0, 0, L2HqDwRect.length, L2HqDwRect);
						}
						break;
					case 1252://大单监控
						if(QuoteDwRectColor != null&&dwWidth != null && dwDrawWidth != null)
							DrawDdjk(m_pGraphics);
						break;
					case 1258://资金流向
						DrawHtscZjlx(m_pGraphics);
						break;
				}				
			}
			catch(Exception e)
			{
				return;
			}
		}
		
		/**
		 * Taps are forwarded to the parent only for page 1251 without level2; otherwise they are
		 * ignored here, and onTouchEvent handles the hit areas.
		 */
		@Override
		public void pointerPressed(int x, int y)
		{
			if(!level2 && pageData.m_nPageType == 1251)
			{
				super.pointerPressed(x, y);
				return;
			}
			else
				return;
		}
		
		/**
		 * Up and down step pageData.m_nPageIndex with wraparound: up from 0 goes to the last page,
		 * down from the last goes to 0. Left and right shift celstart for the pad ten-level table
		 * and recompute dwDrawWidth; Back calls BackPage.
		 */
		@Override
		public void keyPressedStock(int keyCode)
		{
			if(!level2 && pageData.m_nPageType == 1251)
			{
				super.keyPressedStock(keyCode);
				return;
			}
			
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_UP:
					pageData.m_nPageIndex--;
					if(pageData.m_nPageIndex < 0)
						pageData.m_nPageIndex = pageData.m_nPageCount-1;				
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					pageData.m_nPageIndex++;
					if(pageData.m_nPageIndex >= pageData.m_nPageCount)
						pageData.m_nPageIndex = 0;
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT://左
					// Left stops at column 0.
					celstart--;
					if(celstart<0)
						celstart = 0;


					if(dwWidth != null)
						dwDrawWidth = getWidth(dwWidth);						
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT://右
					// Right does nothing while islr says the remaining columns already fit; it
					// wraps celstart to 0 when the previous celend was the last column or celstart
					// runs past the end.
					if(!islr && dwWidth != null)
					{
						celstart++;
						if(celend == dwWidth.length-1||celstart>=dwWidth.length)
							celstart = 0;

						dwDrawWidth = getWidth(dwWidth);
					}
	
					break;
				case KeyEvent.KEYCODE_BACK:
					this.BackPage();
					break;
				default:
					break;
			}
		}
		
		/**
		 * Actions 1002 and 1021 are passed as the target to ChangePage; unlisted actions go to the
		 * parent.
		 */
		@Override
		public void onbtnClicked(tztButtonClickStruct mTouchBtn)
		{
			switch(mTouchBtn.m_nAcrion)
			{
				case 1002:
				case 1021:
					ChangePage(mTouchBtn.m_nAcrion, false);
					break;
				case 1100:
					// 1100 and 1101 send the D-pad up and down codes, which keyPressedStock uses to step
					// the page index back and forward.
					onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
					break;
				case 1101:
					onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
					break;
				default:
					super.onbtnClicked(mTouchBtn);
					break;
			}		
		}
		
		/**
		 * Runs only after the parent accepts the event. On a release without a vertical drag it
		 * hit-tests rSelfBtn, rTradeBuy and rTradeSell as the last frame drew them; m_bMotion is
		 * set by vertical moves and cleared at each release.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if(!super.onTouchEvent(event))
				return false;

			int action = event.getAction();

			switch(action)
			{
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					m_nTouchDeltaX = 0;
					m_nTouchDeltaY = 0;
					
					// The release event's down time serves as the tap time.
					m_NowUpTime = event.getDownTime();
					
					if(!m_bMotion)
					{
						if(rSelfBtn != null && rSelfBtn.PtInRect((int)event.getX(), (int)event.getY()))
						{
							
							StockStruct stock = new StockStruct(m_StockName, m_StockCode ,m_byteStockType);
							// The current membership is passed to EditLocalSelfStock, so the edit
							// acts on whether the stock is already saved; newSelfBrn and repaint
							// then redraw the button.
							boolean isSelf = record.ExistLocalSelfStock(stock);
							record.EditLocalSelfStock(isSelf, stock);
							
							newSelfBrn();
							
							repaint();
						}						
						else if(rTradeBuy != null && rTradeBuy.PtInRect((int)event.getX(), (int)event.getY()))
						{
							// A second tap counts when an earlier tap exists, came from a
							// different event and began under 500 ms before: taps at 1000 and 1300
							// ms open page 2103, taps at 1000 and 1700 ms do not, and the later
							// tap becomes the new first tap.
							if((m_preUpTime != 0)&&(m_preUpTime != m_NowUpTime))//双击成交
							{
								long m_clickInterval = event.getDownTime()-m_preUpTime;
								if(m_clickInterval < 500)
									ChangePage(2103, false);
							}	
							
							m_preUpTime = m_NowUpTime;
						}
						else if(rTradeSell != null && rTradeSell.PtInRect((int)event.getX(), (int)event.getY()))
						{
							if((m_preUpTime != 0)&&(m_preUpTime != m_NowUpTime))//双击成交
							{
								long m_clickInterval = event.getDownTime()-m_preUpTime;
								if(m_clickInterval < 500)
									ChangePage(2104, false);
							}	
							
							m_preUpTime = m_NowUpTime;
						}
					}
					m_bMotion = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// Vertical drags mark the gesture as a scroll so its release is not treated as
					// a tap.
					if(isVerticalMotion())
						m_bMotion = true;
					break;
			}
					
			return true;
		}
		
		/**
		 * Shortens a digit string: more than 8 characters become 亿 with two truncated decimals, so
		 * 1234567890 gives 12.34亿; 6 to 8 characters drop the last four digits and add 万, so
		 * 654321 gives 65万; shorter strings pass through unchanged.
		 */
		private String getValueToString(String m_pData)
		{
			if(m_pData.length() > 8)
				m_pData = m_pData.substring(0, m_pData.length()-8)+"." + m_pData.substring(m_pData.length()-8, m_pData.length()-6)+"亿";
			else if(m_pData.length() > 5)
				m_pData = m_pData.substring(0, m_pData.length()-4)+"万";
			
			return m_pData;
		}	
		
		public synchronized void Draw_Phone_Sdhq(Graphics g)
		{
			if(QuoteDwRect == null || QuoteDwRect[0] == null)
				return;
				
			// Rows start above the body top by the scroll offset.
			int nDrawStartY = 0-goScrollViewDeltaY();
			
			// The width is split in fifths: the left pair sits at 3 px and one fifth, the right
			// block at two and three fifths and right-aligned 6 px from the edge.
			int ngap = GetBodyWidth() / 5;
				
			int m_nW2 = ngap+0;
			int m_nW3 = ngap*2+0;
			int m_nBodyRight = 0+GetBodyWidth()-6;
			int m_nW4 = ngap*3+0;

			int m_nSellPos = ColIndex*(ColCount-1)+2;
			int m_nBuyPos = QuoteDwRect.length-1;
				
			int m_nMaxCount = ColCount;
			int m_nFildCount = QuoteDwRect[0] != null ? QuoteDwRect[0].length : 0;
			

			setTrendStringStyle();
		
			int nPadding = 0;
			int nContentHeight = getTrendStringLineHeight()+6;
			// 15-19行自36列起倒序取值
			int nBuyShift = 0;
			
			for(int i = 0; i < 100;i++ )
			{
				int y = nContentHeight*(i+1)+nDrawStartY+nPadding;
				
				
				try
				{
					if (m_nFildCount >= 37)
					{
						if (i == 0) 
						{
							DrawPhoneNewPrice(g, y, nDrawStartY, m_nW3, nContentHeight);
							
							setTrendStringStyle();
							int m_yDelta = nDrawStartY+nContentHeight;
			
							g.setColor(QuoteDwRectColor[0][i+27]);
							g.drawString(QuoteDwRect[0][i+27], m_nW3,m_yDelta,Align.LEFT);

							g.setColor(QuoteDwRectColor[1][i+27]);
							g.drawString(QuoteDwRect[1][i+27], m_nW4,m_yDelta,Align.LEFT);

							g.setColor(QuoteDwRectColor[2][i+27]);
							g.drawString(QuoteDwRect[2][i+27], m_nBodyRight,m_yDelta,Align.RIGHT);
						}
						else if (i == 1) 
						{
							g.setColor(QuoteDwRectColor[0][i+27]);
							g.drawString(QuoteDwRect[0][i+27], m_nW3,y,Align.LEFT);

							g.setColor(QuoteDwRectColor[1][i+27]);
							g.drawString(QuoteDwRect[1][i+27], m_nW4,y,Align.LEFT);

							g.setColor(QuoteDwRectColor[2][i+27]);
							g.drawString(QuoteDwRect[2][i+27], m_nBodyRight,y,Align.RIGHT);
						}
						else if (i == 2) 
						{
							g.setColor(QuoteDwRectColor[2][2]);
							g.drawString(QuoteDwRect[2][2], 3,y,Align.LEFT);
			
							g.setColor(QuoteDwRectColor[2][3]);
							g.drawString(QuoteDwRect[2][3], m_nW2,y,Align.LEFT);
			

							g.setColor(QuoteDwRectColor[0][i+27]);
							g.drawString(QuoteDwRect[0][i+27], m_nW3,y,Align.LEFT);

							g.setColor(QuoteDwRectColor[1][i+27]);
							g.drawString(QuoteDwRect[1][i+27], m_nW4,y,Align.LEFT);

							g.setColor(QuoteDwRectColor[2][i+27]);
							g.drawString(QuoteDwRect[2][i+27], m_nBodyRight,y,Align.RIGHT);
						}
						else if (i < 5) 
						{
							int a = i + 1;
							if(a < 17)
							{
								g.setColor(QuoteDwRectColor[0][a]);
								g.drawString(QuoteDwRect[0][a], 3,y,Align.LEFT);
			
								g.setColor(QuoteDwRectColor[2][a]);
								g.drawString(QuoteDwRect[2][a], m_nW2,y,Align.LEFT);
							}				
			
							g.setColor(QuoteDwRectColor[0][i + 27]);
							g.drawString(QuoteDwRect[0][i + 27], m_nW3,y,Align.LEFT);

							g.setColor(QuoteDwRectColor[1][i + 27]);
							g.drawString(QuoteDwRect[1][i + 27], m_nW4,y,Align.LEFT);				

							g.setColor(QuoteDwRectColor[2][i + 27]);
							g.drawString(QuoteDwRect[2][i + 27], m_nBodyRight,y,Align.RIGHT);
						}
						else if (i < 10) {
							int a = i + 1;
							if(a < 17)
							{
								g.setColor(QuoteDwRectColor[0][a]);
								g.drawString(QuoteDwRect[0][a], 3,y,Align.LEFT);
			
								g.setColor(QuoteDwRectColor[2][a]);
								g.drawString(QuoteDwRect[2][a], m_nW2,y,Align.LEFT);
							}				
			
							g.setColor(QuoteDwRectColor[0][i + 17 - 5]);
							g.drawString(QuoteDwRect[0][i + 17 - 5], m_nW3,y,Align.LEFT);

							g.setColor(QuoteDwRectColor[1][i + 17 - 5]);
							g.drawString(QuoteDwRect[1][i + 17 - 5], m_nW4,y,Align.LEFT);				

							g.setColor(QuoteDwRectColor[2][i + 17 - 5]);
							g.drawString(QuoteDwRect[2][i + 17 - 5], m_nBodyRight,y,Align.RIGHT);
									
							if (i == 9) 
							{
								rTradeBuy = new CRect(m_nW3, (0-goScrollViewDeltaY()), GetBodyWidth(), y);	

								g.setColor(0xff2b2b2b);				
								g.drawLine(m_nW3, y+6, GetBodyWidth()-3, y+6);
							} 
						}
						else if (i < 15) {
			
							int a = i + 1;
							if(a< 17)
							{
								g.setColor(QuoteDwRectColor[0][a]);
								g.drawString(QuoteDwRect[0][a], 3,y,Align.LEFT);
			
								g.setColor(QuoteDwRectColor[2][a]);
								g.drawString(QuoteDwRect[2][a], m_nW2,y,Align.LEFT);
							}
							g.setColor(QuoteDwRectColor[0][i + 17 - 5]);
							g.drawString(QuoteDwRect[0][i + 17 - 5], m_nW3,y,Align.LEFT);

							g.setColor(QuoteDwRectColor[1][i + 17 - 5]);
							g.drawString(QuoteDwRect[1][i + 17 - 5], m_nW4,y,Align.LEFT);				

							g.setColor(QuoteDwRectColor[2][i + 17 - 5]);
							g.drawString(QuoteDwRect[2][i + 17 - 5], m_nBodyRight,y,Align.RIGHT);
						}
						else if (i < 20) 
						{
							if (i == 15) 
							{
								nBuyShift = i;
							}			
			
							int a = i + 1;
							if(a < 17)
							{
								g.setColor(QuoteDwRectColor[0][a]);
								g.drawString(QuoteDwRect[0][a], 3,y,Align.LEFT);
			
								g.setColor(QuoteDwRectColor[2][a]);
								g.drawString(QuoteDwRect[2][a], m_nW2,y,Align.LEFT);
							}
							g.setColor(QuoteDwRectColor[0][i + 36 - nBuyShift]);
							g.drawString(QuoteDwRect[0][i + 36 - nBuyShift], m_nW3,y,Align.LEFT);

							g.setColor(QuoteDwRectColor[1][i + 36 - nBuyShift]);
							g.drawString(QuoteDwRect[1][i + 36 - nBuyShift], m_nW4,y,Align.LEFT);				

							g.setColor(QuoteDwRectColor[2][i + 36 - nBuyShift]);
							g.drawString(QuoteDwRect[2][i + 36 - nBuyShift], m_nBodyRight,y,Align.RIGHT);				
							
							nBuyShift += 2;
			
							if ( i== 19)
							{
								rTradeSell=  new CRect(m_nW3, rTradeBuy.bottom, GetBodyWidth(), y);	
							}
						} 
						else 
						{
							int a = i + 1;
							if(a < 17)
							{
								g.setColor(QuoteDwRectColor[0][a]);
								g.drawString(QuoteDwRect[0][a], 3,y,Align.LEFT);
			
								g.setColor(QuoteDwRectColor[2][a]);
								g.drawString(QuoteDwRect[2][a], m_nW2,y,Align.LEFT);
							}
						} 
					}
				}catch(Exception e){
					break;
				}

				nPadding+= m_nyPadding;
			}
		}
		
		/**
		 * pad十档报价绘制, 返回绘制结束时的纵坐标
		 */
		private synchronized int Draw_pad_Sdhq(Graphics g, int m_nStartX, int nDrawStartY,
				int orgsz, String[][] swQuotedPrice)
		{		
			// The pair DrawTop returns sets the row pitch, font height plus its first value
			// clamped to 0..6, and the first ladder baseline, its second value plus one pitch.
			// Ladder cells go left-aligned at 6 px for column 0, right-aligned at three fifths of
			// the width for column 1, and right-aligned at the edge otherwise, for columns
			// celstart to celend.
			int m_nPriceX;
			int m_left1;
			int m_left2;
			if(!Rc.cfg.IsPhone)
			{			
				m_nPriceX = GetBodyWidth() * 3 / 5;
				m_left2 = GetBodyWidth()-6;
				m_left1 = 6;
			}
			else
			{
				m_left2 = 0;
				m_left1 = 0;
				m_nPriceX = 0;
			}
			
			int nywStart = m_nStartX;
			
			nywStart+=(0-goScrollViewDeltaY()+0);
			
			if(!Rc.cfg.IsPhone)
			{
				drawPadQuotePriceBoder(g, 3, 0);
			}

			int[] m_pLeftH = DrawTop(g, swQuotedPrice[20][2], swQuotedPrice[21][2], swQuotedPrice[22][2], 
					QuoteDwRectColor[20][2], 6, nywStart, 24);
			
			int PadH = m_pLeftH[0] > 0 ? ((m_pLeftH[0] > 6 ? 6 : m_pLeftH[0])) : 0;
			int nLineHeight = getFontHeight()+PadH;
			
			int m_nTop = m_pLeftH[1]+nLineHeight;
			
			g.setColor(0xff2b2b2b);					
			g.drawLine(m_left1, m_nTop-getFontHeight(), m_left2, m_nTop-getFontHeight());
			
			int x = 0;

			// Normally rows 0 to 19 form the ladder and the summary follows in two columns; with
			// m_bIssmall this loop instead covers all rows except 20 to 22 in a single column.
			for(int i = 0;i < (m_bIssmall ? swQuotedPrice.length : 20);i++)
			{
				// 20-22行已由DrawTop绘制
				if(i == 20)
					i += 3;
				
				for(int j = celstart;j <= celend;j++)
				{
					g.setColor(QuoteDwRectColor[i][j]); 
					
					int nCellWidth = dwDrawWidth[j-celstart];
					
					if(j == 0)
						x = m_left1;
					else if(j == 1)
						x = m_nPriceX;
					else
						x = m_left2;
					
					g.drawString(swQuotedPrice[i][j], x, m_nTop, j != 0 ? Align.RIGHT : Align.LEFT);
				}
				
				// After rows 9 and 19 a separator is drawn and a hit area rebuilt: rTradeBuy from
				// the scrolled top to row 9, rTradeSell from its bottom to row 19.
				if(i == 9)
				{
					rTradeBuy=  new CRect(0, (0-goScrollViewDeltaY()+0), GetBodyWidth(), m_nTop);	
					
					g.setColor(0xff2b2b2b);				
					g.drawLine(m_left1, m_nTop+PadH, m_left2, m_nTop+PadH);
				}
				else if(i == 19)
				{
					rTradeSell =  new CRect(0, (rTradeBuy.bottom), GetBodyWidth(), m_nTop);	
					
					g.setColor(0xff2b2b2b);				
					g.drawLine(m_left1, m_nTop+PadH, m_left2, m_nTop+PadH);
				}
				
				m_nTop += nLineHeight;
			}
			
			if(!m_bIssmall)
			{
				// Summary rows pair up: an odd row starts at 6 px with its value right-aligned
				// after slots 0 and 1 of m_pWidth, the next even row continues 6 px later using
				// slots 2 and 3, and only even rows advance the baseline, so rows 23 and 24, 25
				// and 26 and so on share a line.
				for(int i = 23; i < swQuotedPrice.length;i++)
				{
					if(i%2 != 0)
						x = 6;
					
					for(int j = 0;j<3;j+=2)
					{
						g.setColor(QuoteDwRectColor[i][j]); 
						
						g.drawString(swQuotedPrice[i][j], x, m_nTop, j > 0 ? Align.RIGHT : Align.LEFT);
						
						if(j == 0)
							x += i%2 != 0 ? (m_pWidth[0] + m_pWidth[1]) : (m_pWidth[2] + m_pWidth[3]);
					}												

					x += 6;
					
					if(i%2 == 0)
						m_nTop = m_nTop+nLineHeight;
				}
			}
			
			return m_nTop;			
		}
		
		/**
		 * Draws the 1250 page as stacked blocks: sell entries, table rows 4 and 3, buy entries,
		 * then rows 0, 2 and 1. It writes m_nyPadding, a field Draw_Phone_Sdhq also reads for its
		 * row spacing.
		 */
		protected void Draw_phone_mmdl(Graphics g)
		{
			m_nyPadding = 6;
			int width = GetBodyWidth(); 
			int len = (int)getStringWidth("88888");
			// Cells per line round up when the leftover passes half a cell, and the cell then
			// shrinks to fit: 340 px with 50 px cells gives 7 cells of 48, while 320 px stays at 6
			// of 50.
			int nCount = width/len;

			if(width%len > len/2)
			{
				nCount++;
				len = width/nCount;
			}
			
			// These counts use floor division and only decide which side gets an odd spare line
			// below.
			int buyline = buy == null ? 1 : Math.max(buy.length/nCount, 1);
			int sellline =  sell == null ? 1 : Math.max(sell.length/nCount, 1);
			
			int nywStart = 0;
			
			int h = getTrendStringLineHeight()+m_nyPadding;
			
			// Lines that fit the body, rounding up from half a line, less five fixed lines for
			// table rows 4, 3, 0, 2 and 1; the rest is split evenly, the odd line going to buy
			// when it has more lines than sell and otherwise to sell.
			int lineMaxCount = GetBodyHeight()/h;
			if(GetBodyHeight()%h >= h/2)
			{
				lineMaxCount++;
			}
				
			lineMaxCount -= 5;
			
			int orbuyline = buyline;
			buyline = lineMaxCount/2;
			
			int orsellline = sellline;
			sellline = lineMaxCount/2;
			
			if (lineMaxCount % 2 > 0)
			{
				if (orbuyline > orsellline)
				{
					buyline++;
				}
				else
				{
					sellline++;
				}
			}
			/*********************划线***************************/
			setTrendImageStyle();
			g.setColor(0xff2b2b2b);
			g.drawLine(m_pBodyRect.right-1, 0, m_pBodyRect.right-1, m_pBodyRect.Height());
			setTrendStringStyle();
			int startX = 0;
			int startY = nywStart+h;
			
			g.setColor(Pub.DownPriceColor);
			if(sell!=null) {
				
				// Entries beyond sellline full lines are not drawn; each is right-aligned at the
				// end of its cell, and the line wraps after nCount entries.
				int t = Math.min(sellline*nCount, sell.length);
				
				for(int i = 0;i<t;i++)
				{
					startX+= len-3;
					g.drawString(sell[i], startX, startY-m_nyPadding, Align.RIGHT);
					
					if (i>0&&(i+1)%nCount==0)
					{
						startY+=h;
						startX=0;
					}
				}
			}
			
			nywStart= h*sellline;
			setTrendImageStyle();
			g.setColor(0xff2b2b2b);
			g.drawLine(0, nywStart, m_pBodyRect.Width(), nywStart);
			setTrendStringStyle();
			nywStart+=h;
			startY = nywStart;
			
			if(L2HqDwRect!=null&&L2HqDwRect.length>4) {
				String m_allValue = "";
				for(int i = 0;i<L2HqDwRect[4].length;i++)
				{
					m_allValue+=L2HqDwRect[4][i];
				}
				
				int allWidth = (int)getStringWidth(m_allValue);
				startX = 0;
				// Spreads the row across the full width: the width left after all texts is divided
				// by the cell count and added after each text, so 400 px with texts totalling 200
				// px in 4 cells leaves 50 px between them.
				int vgap = (m_pBodyRect.Width()-allWidth)/L2HqDwRect[4].length;
				
				for(int i = 0;i<L2HqDwRect[4].length;i++)
				{
					g.setColor(L2HqDwRectColor[4][i]);
					g.drawString(L2HqDwRect[4][i], startX, startY-m_nyPadding, Align.LEFT);
					startX = startX+(int)getStringWidth(L2HqDwRect[4][i])+vgap;
				}
			}
			
			setTrendImageStyle();
			g.setColor(0xff2b2b2b);
			g.drawLine(0, nywStart, m_pBodyRect.Width(), nywStart);
			
			setTrendStringStyle();
			nywStart+=h;
			startY = nywStart;
			g.setColor(Pub.UpPriceColor);
			
			if(L2HqDwRect!=null&&L2HqDwRect.length>4) {
				String m_allValue = "";
				for(int i = 0;i<L2HqDwRect[3].length;i++)
				{
					m_allValue+=L2HqDwRect[3][i];
				}
				
				int allWidth = (int)getStringWidth(m_allValue);
				startX = 0;
				int vgap = (m_pBodyRect.Width()-allWidth)/L2HqDwRect[3].length;
				
				for(int i = 0;i<L2HqDwRect[3].length;i++)
				{
					g.setColor(L2HqDwRectColor[3][i]);
					g.drawString(L2HqDwRect[3][i], startX, startY-m_nyPadding, Align.LEFT);
					startX = startX+(int)getStringWidth(L2HqDwRect[3][i])+vgap;
				}
			}
			
			setTrendImageStyle();
			g.setColor(0xff2b2b2b);
			g.drawLine(0, nywStart, m_pBodyRect.Width(), nywStart);
			
			setTrendStringStyle();
			startX = 0;
			nywStart+=h;
			startY = nywStart;
			g.setColor(Pub.UpPriceColor);
			if(buy!=null) {
				int t = Math.min(buyline*nCount, buy.length);
				
				for(int i = 0;i<t;i++)
				{
					startX+= len-3;
					g.drawString(buy[i], startX, startY-m_nyPadding, Align.RIGHT);
					
					if (i>0&&(i+1)%nCount==0)
					{
						startY+=h;
						startX=0;
					}
				}
			}
			
			setTrendStringStyle();
			// The bottom block's position is recomputed from the line counts rather than from
			// where the buy entries stopped.
			nywStart= h*(buyline+sellline+2);
			g.setColor(0xff2b2b2b);
			g.drawLine(0, nywStart, m_pBodyRect.Width(), nywStart);
			
			setTrendStringStyle();
			nywStart+=h;
			startY = nywStart;
			g.setColor(Pub.UpPriceColor);
			if(L2HqDwRect!=null&&L2HqDwRect.length>4) {
				
				// Rows 0, 2 and 1 are drawn in that order in quarter-width columns, one line each.
				int w = m_pBodyRect.Width() / 4;
				int start = 0;
				for(int i = 0;i<L2HqDwRect[0].length;i++)
				{
					g.setColor(L2HqDwRectColor[0][i]);
					g.drawString(L2HqDwRect[0][i], start, startY-m_nyPadding, Align.LEFT);
					
					start += w;
				}
				
				
				start = 0;
				startY+=h;
				
				for(int i = 0;i<L2HqDwRect[2].length;i++)
				{
					g.setColor(L2HqDwRectColor[2][i]);
					g.drawString(L2HqDwRect[2][i], start, startY-m_nyPadding, Align.LEFT);
					
					start += w;
				}
				
				
				start = 0;
				startY+=h;
				for(int i = 0;i<L2HqDwRect[1].length;i++)
				{
					g.setColor(L2HqDwRectColor[1][i]);
					g.drawString(L2HqDwRect[1][i], start, startY-m_nyPadding, Align.LEFT);
					
					start += w;
				}
			}
		}
		
		/**
		 * Left half: table row 4, up to nine lines of sell entries, row 3 and up to nine lines of
		 * buy entries, 20 lines of line height plus 3 in all, as setScrollRect expects; right
		 * half: a 20-level ladder from QuoteDwRect labelled from fuhao.
		 */
		private synchronized void Draw_new_phone_mmdl(Graphics g)//两列*n行
		{
			int p_buy_w = GetBodyWidth()/2;//内容宽
			int p_col_w = (int)getStringWidth("88888");
			int p_buy_c = p_buy_w/p_col_w;

			// Cells per line in the left half round up as in Draw_phone_mmdl.
			if(p_buy_w%p_col_w > p_col_w/2)
			{
				p_buy_c++;
				p_col_w = p_buy_w/p_buy_c;
			}
			
			int h = getTrendStringLineHeight()+3;
			
			setTrendImageStyle();	
			g.setColor(0xff2b2b2b);
			g.drawLine(m_pBodyRect.left+p_buy_w-1, 0, m_pBodyRect.left+p_buy_w-1, h*20);
			
			g.drawLine(0, 1, m_pBodyRect.Width(), 1);
			g.drawLine(0, h*20, m_pBodyRect.Width(), h*20);
			
			setTrendStringStyle();
			int sellstartY = h;		
			if(L2HqDwRect!=null&&L2HqDwRect.length>4) {			
				String m_allValue = "";
				for(int i = 0;i<L2HqDwRect[4].length;i++)
				{
					m_allValue+=L2HqDwRect[4][i];
				}
				
				int allWidth = (int)getStringWidth(m_allValue);
				int startX = 0;
				int vgap = (p_buy_w-allWidth)/L2HqDwRect[4].length;
				
				for(int i = 0;i<L2HqDwRect[4].length;i++)
				{
					g.setColor(L2HqDwRectColor[4][i]);
					g.drawString(L2HqDwRect[4][i], startX, sellstartY-3, Align.LEFT);
					startX = startX+(int)getStringWidth(L2HqDwRect[4][i])+vgap;
				}
			}	
			
			setTrendImageStyle();
			g.setColor(0xff2b2b2b);
			g.drawLine(0, h, p_buy_w, h);
			sellstartY+=h;
			
			setTrendStringStyle();		
			g.setColor(Pub.DownPriceColor);
			if(sell!=null)
			{
				int w = 0;				
				// At most nine lines of entries are drawn; further entries are not.
				for(int sj = 0;sj<Math.min(9*p_buy_c,sell.length);sj++)
				{
					w+= p_col_w-3;
					g.drawString(sell[sj], w, sellstartY-3, Align.RIGHT);
					if ((sj>0)&&((sj+1)%p_buy_c==0))
					{
						sellstartY+=h;
						w=0;
					}
				}
			}
			
			
			// The row-3 separator sits at ten line heights whatever the sell entries used.
			int nywStart= h*10;
			setTrendImageStyle();
			g.setColor(0xff2b2b2b);
			g.drawLine(0, nywStart, p_buy_w, nywStart );
			
			//买价			
			setTrendStringStyle();
			int newstartY = nywStart+h;
			g.setColor(Pub.UpPriceColor);
			if(L2HqDwRect!=null&&L2HqDwRect.length>4) {
				String m_allValue = "";
				for(int i = 0;i<L2HqDwRect[3].length;i++)
				{
					m_allValue+=L2HqDwRect[3][i];
				}
				
				int allWidth = (int)getStringWidth(m_allValue);
				int startX = 0;
				int vgap = (p_buy_w-allWidth)/L2HqDwRect[3].length;
				
				for(int i = 0;i<L2HqDwRect[3].length;i++)
				{
					g.setColor(L2HqDwRectColor[3][i]);
					g.drawString(L2HqDwRect[3][i], startX, newstartY-3, Align.LEFT);
					startX = startX+(int)getStringWidth(L2HqDwRect[3][i])+vgap;
				}
			}
			
			
			nywStart += h;
			setTrendImageStyle();
			g.setColor(0xff2b2b2b);
			g.drawLine(0, nywStart, p_buy_w, nywStart);
			
			setTrendStringStyle();			
			nywStart += h;
			g.setColor(Pub.UpPriceColor);
			if(buy!=null)
			{
				int w1 = 0;
				
				for(int i = 0;i<Math.min(9*p_buy_c, buy.length);i++)
				{
					w1 += p_col_w-3;
					g.drawString(buy[i], w1, nywStart-3, Align.RIGHT);
					if (i>0&&(i+1)%p_buy_c==0)
					{
						nywStart+=h;
						w1=0;
					}
				}
			}
			
			setTrendImageStyle();
			g.setColor(0xff2b2b2b);
			// Redraws the separator at ten line heights after the buy entries.
			g.drawLine(0, h*10, p_buy_w, h*10);
			
			if(QuoteDwRect!=null) {
				
				setTrendStringStyle();
				int p_buy_W = p_buy_w/3;
				
				String[] fuhao = { "卖十", "卖九", "卖八", "卖七", "卖六", "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五", "买六", "买七", "买八", "买九", "买十"
				};
				
				int newstartY1 = h;
				for(int i = 0;i<20;i++)
				{
					int startXx = p_buy_w;
					g.setColor(QuoteDwRectColor[i][0]);
					g.drawString(fuhao[i], startXx, newstartY1-3, Align.LEFT);
					
					g.setColor(QuoteDwRectColor[i][1]); 
					// Price is QuoteDwRect column 0 and volume column 1; a price starting with -
					// shows as -- and a volume starting with - as 0. QuoteDwRect needs at least 20
					// rows here.
					g.drawString(QuoteDwRect[i][0].startsWith("-") ? "--" : QuoteDwRect[i][0], startXx+p_buy_W, newstartY1-3, Align.LEFT);
					
					g.setColor(QuoteDwRectColor[i][2]);
					g.drawString(QuoteDwRect[i][1].startsWith("-")? "0" : QuoteDwRect[i][1], p_buy_W*3+p_buy_w-3, newstartY1-3, Align.RIGHT);
					
					if(i==9)//卖一和买一之间分割线
					{
						setTrendImageStyle();
						g.setColor(0xff2b2b2b);
						g.drawLine(p_buy_w, newstartY1, p_buy_w*2, newstartY1);
						setTrendStringStyle();
						
					}						
					
					newstartY1+=h;
				}
			}
		}
		
		/**
		 * Draws the pad 1250 page in two halves, sell left and buy right: a queue title, that
		 * side's table row in eighth-width columns, then all entries right-aligned in cells,
		 * wrapping after col entries. rowCount repeats the setScrollRect formula, so grid and
		 * scroll height agree: 20 entries at 8 per line take 3 lines, rowCount is 5 and 8 lines
		 * are drawn.
		 */
		private synchronized void Draw_pad_mmdl(Graphics g)
		{
			int width = (int)getStringWidth("88888");
			int col = GetBodyWidth()/(width*2);
			int rowCount = Math.max(buy == null ? 1 : Math.max((buy.length+col-1)/col, 1),
					sell != null ? Math.max((sell.length+col-1)/col, 1) : 1) + 2;
			
			int h = getTrendStringLineHeight();
			int nLineY = 3-goScrollViewDeltaY();
			
			setTrendImageStyle();
			g.setColor(Rc.cfg.IsPhone ? 0xff2b2b2b : Pub.GridBaseLineColor);
			// The frame and the centre line run to the bottom of the scroll rectangle, shifted by
			// the scroll offset.
			g.drawRect(0, nLineY, m_pBodyRect.Width(), m_pHoleScrollRect.bottom-nLineY);
			g.drawLine(m_pBodyRect.Width()/2, nLineY, m_pBodyRect.Width()/2, m_pHoleScrollRect.bottom);
			
			for(int i = 0; i < rowCount+3; i++)
			{
				nLineY += h;
				g.drawLine(0, nLineY, m_pBodyRect.Width()-3, nLineY);
			}
			
			setTrendStringStyle();
			
			int sellY = h-goScrollViewDeltaY();
			g.setColor(0xffffaa00);
			g.drawString("委卖队列", 3, sellY, Align.LEFT);
			sellY += h;
			
			if(L2HqDwRect!=null&&L2HqDwRect.length>4)
			{
				int colWidth = m_pBodyRect.Width()/8;
				int startX = 3;
				
				for(int i = 0;i<L2HqDwRect[4].length;i++)
				{
					g.setColor(L2HqDwRectColor[4][i]);
					g.drawString(L2HqDwRect[4][i], startX, sellY, Align.LEFT);
					startX += colWidth;
				}
			}
			
			sellY += h;
			g.setColor(Pub.DownPriceColor);
			if(sell!=null)
			{
				int startX = 0;
				
				for(int i = 0;i<sell.length;i++)
				{
					startX += width-3;
					g.drawString(sell[i], startX, sellY, Align.RIGHT);
					
					if(i>0&&(i+1)%col==0)
					{
						sellY += h;
						startX = 0;
					}
				}
			}
			
			int buyX = m_pBodyRect.Width()/2+3;
			int buyY = h-goScrollViewDeltaY();
			g.setColor(0xffffaa00);
			g.drawString("委买队列", buyX, buyY, Align.LEFT);
			buyY += h;
			
			if(L2HqDwRect!=null&&L2HqDwRect.length>4)
			{
				int colWidth = m_pBodyRect.Width()/8;
				
				for(int i = 0;i<L2HqDwRect[3].length;i++)
				{
					g.setColor(L2HqDwRectColor[3][i]);
					g.drawString(L2HqDwRect[3][i], buyX, buyY, Align.LEFT);
					buyX += colWidth;
				}
			}
			
			int startX = m_pBodyRect.Width()/2;
			buyY += h;
			g.setColor(Pub.UpPriceColor);
			if(buy!=null)
			{
				for(int i = 0;i<buy.length;i++)
				{
					startX += width-3;
					g.drawString(buy[i], startX, buyY, Align.RIGHT);
					
					if(i>0&&(i+1)%col==0)
					{
						buyY += h;
						startX = m_pBodyRect.Width()/2;
					}
				}
			}
		}
		
		/**
		 * Draws the 1252 page: a pie and the pageData.m_pDwRect list in a top band, then the
		 * six-column L2HqDwRect table below, left triple from columns 0 to 2 and right triple from
		 * 3 to 5.
		 */
		private synchronized void DrawDdjk(Graphics g)
		{
			if(L2HqDwRect == null)
				return;
			
			setTrendImageStyle();
			
			int bodywidth = m_pBodyRect.Width()/6;
			
			int m_nBuySellLength = L2HqDwRect.length;
			int h = getTrendStringLineHeight()+6;
			
			// The top band is the list height, at least five lines, capped at half the width; when
			// the body has more room below the table it becomes that room capped at two fifths of
			// the width. With 26 px lines, 8 list rows and 480 px width it is min(208, 240) = 208;
			// with 600 px height and 6 table rows the room is 444, so it becomes min(444, 192) =
			// 192.
			int bodyheight = h * (pageData.m_pDwRect == null || pageData.m_pDwRect.length < 5 ? 5 : pageData.m_pDwRect.length);
			int other2 = Math.min(bodyheight, GetBodyWidth()/2);
			if(GetBodyHeight() - h*m_nBuySellLength > other2)
			{
				other2 = Math.min(GetBodyHeight() - h*m_nBuySellLength, GetBodyWidth()*2/5);
			}
					
			int nHeadStartY = other2+3+0-goScrollViewDeltaY();

			setTrendImageStyle();			
			if(Rc.cfg.IsPhone)			
				g.setColor(0xff2b2b2b);
			else
				g.setColor(Pub.GridBaseLineColor);
			
			if(Rc.cfg.IsPhone)
			{
				g.drawLine(0, nHeadStartY,  0+m_pBodyRect.Width(), nHeadStartY);
				// The centre divider spans six line heights.
				g.drawLine(0+m_pBodyRect.Width() / 2,  nHeadStartY,  0+m_pBodyRect.Width()/ 2,  nHeadStartY + h*6);
				
				for(int j = 0;j < m_nBuySellLength;j++)
				{
					nHeadStartY+= h;
					g.drawLine(0, nHeadStartY,  0+m_pBodyRect.Width() - 3, nHeadStartY);
				}
				
			}
			else
			{
				g.drawRect(0, nHeadStartY, m_pBodyRect.Width(), m_pHoleScrollRect.bottom-nHeadStartY);
			
				g.drawLine(0+m_pBodyRect.Width() / 2,  nHeadStartY,  0+m_pBodyRect.Width()/ 2,  nHeadStartY + h*6);
				
				for(int i = 0;i < m_nBuySellLength;i++)
				{
					nHeadStartY+= h;
					
					g.drawLine(0, nHeadStartY,  0+m_pBodyRect.Width() - 3, nHeadStartY);
				}
			}
			
			
			setTrendStringStyle();
			
			int nZjlxBoadY = other2+h;
			
			int nHqStartX = m_pBodyRect.Width() / 4;
			int nHqStartY = nZjlxBoadY - goScrollViewDeltaY();
			
			g.setColor(0xffffaa00);
			// Row 0 columns 1 and 4 are the headers, centred over the quarter and three-quarter
			// points.
			g.drawString(L2HqDwRect[0][1],nHqStartX, nHqStartY-3, Align.CENTER);
			
			nHqStartY= nHqStartY+h;
			
			int valueX = bodywidth+3;
			int percentX = valueX+bodywidth;
			
			int[] color = new int[]{0x500f2a,0x0c811c40,0xb53068,0xd84383,0x083531,0x156a66,0x21a89d,0x2dceba};
			
			if(L2HqDwRect != null)
			{
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[1][0], 3, nHqStartY-3, Align.LEFT);
				g.setColor(0xffffaa00);
				// Amounts pass through getValueToString; rows 2 to 5 also get a colour swatch,
				// color[0] to color[3] on the left and color[4] to color[7] on the right, in the
				// same order as the pie slices.
				g.drawString(getValueToString(L2HqDwRect[1][1]), valueX, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[1][2], percentX, nHqStartY-3, Align.LEFT);
				
				int labelX = h+3;
				
				nHqStartY= nHqStartY+h;
				g.FillRect(3, nHqStartY-h+6, labelX-3, nHqStartY, color[0]);
				
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[2][0], labelX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[2][1]), valueX, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[2][2], percentX, nHqStartY-3, Align.LEFT);
				
				nHqStartY= nHqStartY+h;
				g.FillRect(3, nHqStartY-h+6, labelX-3, nHqStartY, color[1]);

				g.setColor(fontColor);
				g.drawString(L2HqDwRect[3][0], labelX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[3][1]), valueX, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[3][2], percentX, nHqStartY-3, Align.LEFT);
				
				nHqStartY= nHqStartY+h;
				g.FillRect(3, nHqStartY-h+6, labelX-3, nHqStartY, color[2]);

				g.setColor(fontColor);
				g.drawString(L2HqDwRect[4][0], labelX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[4][1]), valueX, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[4][2], percentX, nHqStartY-3, Align.LEFT);
				
				nHqStartY= nHqStartY+h;
				g.FillRect(3, nHqStartY-h+6, labelX-3, nHqStartY, color[3]);

				g.setColor(fontColor);
				g.drawString(L2HqDwRect[5][0], labelX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[5][1]), valueX, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[5][2], percentX, nHqStartY-3, Align.LEFT);
			}
			
			nHqStartX = m_pBodyRect.Width() * 3 / 4;
			nHqStartY = nZjlxBoadY - goScrollViewDeltaY();
			
			g.setColor(0xffffaa00);
			g.drawString(L2HqDwRect[0][4],nHqStartX,nHqStartY-3,Align.CENTER);
			
			nHqStartY= nHqStartY +h;
			
			int rightX = m_pBodyRect.Width() / 2 + 3;
			int redblock = rightX+bodywidth;
			int rightPercentX = bodywidth+redblock;

			if(L2HqDwRect != null)
			{
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[1][3], rightX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[1][4]), redblock, nHqStartY -3, Align.LEFT);
				g.drawString(L2HqDwRect[1][5], rightPercentX, nHqStartY-3, Align.LEFT);

				int rightLabelX = rightX+h;
				
				nHqStartY= nHqStartY+h;
				g.FillRect(rightX, nHqStartY-h+6, rightLabelX-3, nHqStartY,color[4]);
				
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[2][3], rightLabelX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[2][4]), redblock, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[2][5], rightPercentX, nHqStartY-3, Align.LEFT);

				nHqStartY= nHqStartY+h;
				g.FillRect(rightX, nHqStartY-h+6, rightLabelX-3, nHqStartY,color[5]);
			
				g.setColor(fontColor);
				g.drawString(L2HqDwRect[3][3], rightLabelX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[3][4]), redblock, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[3][5], rightPercentX, nHqStartY-3, Align.LEFT);
				
				nHqStartY= nHqStartY+h;
				g.FillRect(rightX, nHqStartY-h+6, rightLabelX-3, nHqStartY,color[6]);

				g.setColor(fontColor);
				g.drawString(L2HqDwRect[4][3], rightLabelX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[4][4]), redblock, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[4][5], rightPercentX, nHqStartY-3, Align.LEFT);

				nHqStartY= nHqStartY+h;
				g.FillRect(rightX, nHqStartY-h+6, rightLabelX-3, nHqStartY,color[7]);

				g.setColor(fontColor);
				g.drawString(L2HqDwRect[5][3], rightLabelX, nHqStartY-3, Align.LEFT);

				g.setColor(0xffffaa00);
				g.drawString(getValueToString(L2HqDwRect[5][4]), redblock, nHqStartY-3, Align.LEFT);
				g.drawString(L2HqDwRect[5][5], rightPercentX, nHqStartY-3, Align.LEFT);
			}
			
			int[] m_pWidth = new int[]{0, 0, 0};

			if(pageData.m_pDwRect != null)
			{				
				int m_pStarty = h + 3 - goScrollViewDeltaY();
				
				// List columns take their widest text plus 10 px; if they need under half the
				// width, the spare is split three ways and the list starts at the centre,
				// otherwise it is pushed against the right edge. The third column is right-aligned
				// at the body edge.
				for(int i = 0; i < m_pWidth.length; ++i)
				{
					for(int j = 0; j < pageData.m_pDwRect.length; ++j)
					{
						if(m_pWidth[i] < getStringWidth(pageData.m_pDwRect[j][i]))
							m_pWidth[i] = (int)getStringWidth(pageData.m_pDwRect[j][i])+10;
					}					
				}

				int needWidth = m_pWidth[0]+m_pWidth[1]+m_pWidth[2];
				int startX = 0;
				
				if(needWidth < GetBodyWidth() / 2)
				{
					int s = (GetBodyWidth() / 2-needWidth)/3;
					
					m_pWidth[0] += s;
					m_pWidth[1] += s;
					m_pWidth[2] += s;
					
					startX = GetBodyWidth() / 2;
				}
				else
				{
					startX = GetBodyWidth()-needWidth;
				}
				
				//大单监控
				m_pStarty -= 3;
				
				// Only as many rows as fit the top band are drawn; any exception stops the list.
				int count = Math.min(other2 / h, pageData.m_pDwRect.length);
				for(int i = 0; i < count; ++i)
				{
					try{
					g.setColor(fontColor);
					g.drawString(pageData.m_pDwRect[i][0], startX+3,m_pStarty,Align.LEFT);

					g.setColor(pageData.m_pRGB[i]);
					g.drawString(pageData.m_pDwRect[i][1], m_pWidth[0]+startX+3,m_pStarty,Align.LEFT);
					
					g.drawString(pageData.m_pDwRect[i][2], m_pBodyRect.Width()-6,m_pStarty,Align.RIGHT);				
				}catch(Exception e){
					break;
				}
					m_pStarty += h;
				}
			}
			
			int nPieStartY = 3 - goScrollViewDeltaY();
			// The pie takes the band height unless the list leaves less width than that.
			int pieSize = Math.min(other2, GetBodyWidth() - (m_pWidth[0]+m_pWidth[1]+m_pWidth[2]));
			
			boolean allQ = true;
			
			// If every row from 2 on shows 0.00% on both sides, the pie falls back to eight equal
			// 45-degree slices.
			for(int i = 2; i < L2HqDwRect.length; ++i)
			{
				if(!L2HqDwRect[i][2].equals("0.00%") || !L2HqDwRect[i][5].equals("0.00%"))
				{
					allQ = false;
					break;
				}
			}
			
			float[] f = new float[8];
			String[] s = new String[8];
			if(allQ == false)
			{
				for(int i = 2; i < L2HqDwRect.length; ++i)
				{
					// Percent text loses its trailing % and becomes degrees, so 25.00% gives 90.
					// Left rows 2 to 5 go to slots 0 to 3 and right rows to 4 to 7; more than six
					// table rows would run past the eight slots.
					f[i-2] = Float.parseFloat(L2HqDwRect[i][2].substring(0, L2HqDwRect[i][2].length()-1))*360/100;
					f[i+2] = Float.parseFloat(L2HqDwRect[i][5].substring(0, L2HqDwRect[i][5].length()-1))*360/100;
					s[i-2] = L2HqDwRect[i][2];
					s[i+2] = L2HqDwRect[i][5];
				}
			}
			else
			{
				for(int i = 2; i < L2HqDwRect.length; ++i)
				{
					f[i-2] = 45;
					f[i+2] = 45;
					s[i-2] = 12.5F+"";
					s[i+2] = 12.5F+"";
				}
			}
			
			// Slices start at -90 and follow one another with whole-degree angles; the last runs
			// to 270 so the circle closes despite the truncation.
			int nAdd = -90;
			
			for(int i = 0; i < f.length; ++i)
			{
				if(i>=1)
					nAdd += (int)f[i-1];
					
				int tow = 0;
				
				if(i < f.length-1)
					tow = (int)f[i];
				else
					tow = 270-nAdd;

				g.setColor(color[i]);
				
				g.drawArc(new CRect(3, nPieStartY, 3+pieSize, nPieStartY+pieSize), nAdd, tow, true);
			}			
		}
		
	
		/**
		 * Draws page 1258 from a 5 by 4 pageData.m_pDwRect and nothing for any other shape. The
		 * top-left quarter holds three title and value pairs, row 1 supplying the title prefix and
		 * the values; the top-right holds a six-slice pie; the bottom half is a table of row 0 and
		 * rows 2 to 4.
		 */
		private synchronized void DrawHtscZjlx(Graphics g)
		{
			if(pageData.m_pDwRect == null || pageData.m_pDwRect.length != 5)
			{
				return;
			}
			
			if(pageData.m_pDwRect[0].length != 4)
			{
				return;
			}
			
			setTrendStringStyle();
			
			g.setColor(Rc.cfg.IsPhone?Pub.TrendFrameBoderColor:Pub.GridBaseLineColor);
			
			g.drawLine(0, 2, m_pBodyRect.Width(), 2);
			g.drawLine(0, m_pBodyRect.Height() / 2, m_pBodyRect.Width(), m_pBodyRect.Height()/2);
			
			g.drawdotLine(m_pBodyRect.Width() / 2, 2, m_pBodyRect.Width() / 2, m_pBodyRect.Height() / 2);
			
			g.drawdotLine(0, m_pBodyRect.Height() / 2 / 3, m_pBodyRect.Width() / 2, m_pBodyRect.Height() / 2 / 3);
			g.drawdotLine(0, m_pBodyRect.Height() / 2 / 3 * 2, m_pBodyRect.Width() / 2, m_pBodyRect.Height() / 2 / 3 * 2);
			
			int[] color = new int[]{0xa30202,0xbb0404,0xfd2a2f,0x007a03,0x038b06,0x1dda22};
			
			int newFontHeight = getFontHeight();
			int margin_w = record.Dip2Pix(5);
			
			// The top half is split into bands a twelfth of the body high; each title baseline
			// sits z_edge above its band's bottom to centre the font, and its value goes one band
			// lower.
			int TTHeight = m_pBodyRect.Height() / 12;
			
			g.setColor(fontColor);
			
			int z_edge = (TTHeight-newFontHeight)/2;
			
			int titleY = TTHeight-z_edge;
			g.drawString((pageData.m_pDwRect[1][0] + pageData.m_pDwRect[0][1]), margin_w, titleY, Align.LEFT);
			
			int valueY = titleY + TTHeight;
			int start = margin_w * 2;
			int tt = start + newFontHeight;
			g.FillRect(start, valueY-newFontHeight, tt, valueY, color[0]);
			
			start = start + newFontHeight + margin_w;
			tt = start + newFontHeight;
			g.FillRect(start, valueY-newFontHeight, tt, valueY, color[1]);
			
			start += margin_w + newFontHeight;
								
			g.setColor(Pub.UpPriceColor);
			g.drawString(pageData.m_pDwRect[1][1], start, valueY, Align.LEFT);
			
			titleY = TTHeight * 2 + TTHeight - z_edge;
			g.setColor(fontColor);
			g.drawString((pageData.m_pDwRect[1][0] + pageData.m_pDwRect[0][2]), margin_w, titleY, Align.LEFT);
			
			valueY = titleY + TTHeight;
			start = margin_w * 2;
			tt = start + newFontHeight;
			g.FillRect(start, valueY-newFontHeight, tt, valueY, color[3]);
			
			start = start + newFontHeight + margin_w;
			tt = start + newFontHeight;
			g.FillRect(start, valueY-newFontHeight, tt, valueY, color[4]);
			
			start += margin_w + newFontHeight;
			
			g.setColor(Pub.DownPriceColor);
			g.drawString(pageData.m_pDwRect[1][2], start, valueY, Align.LEFT);
			
			titleY = TTHeight*4 + TTHeight - z_edge;
			g.setColor(fontColor);
			g.drawString(pageData.m_pDwRect[1][0] + pageData.m_pDwRect[0][3], margin_w, titleY, Align.LEFT);
			
			valueY = titleY + TTHeight;
			
			// The third value is coloured up when positive and down otherwise, zero included.
			if(Pub.parseFloat(pageData.m_pDwRect[1][3]) > 0)
				g.setColor(Pub.UpPriceColor);
			else
				g.setColor(Pub.DownPriceColor);
			
			g.drawString(pageData.m_pDwRect[1][3], start, valueY, Align.LEFT);

			
			int bigRoudX = m_pBodyRect.Width() / 2 + margin_w;
			// The pie is the smaller of half the height and half the width, less two margins;
			// taller bodies centre it vertically in the top half, wider ones centre it
			// horizontally in the right half.
			int bigRoundSize = Math.min((m_pBodyRect.Height() / 2), (GetBodyWidth() / 2))-2*margin_w;
			int hh = 0;
			int ww = 0;
			
			if(GetBodyHeight() > GetBodyWidth())
			{
				hh = ((m_pBodyRect.Height() / 2 - bigRoundSize) / 2);
				ww = bigRoudX;
			}
			else
			{
				hh = margin_w;
				ww = m_pBodyRect.Width() / 2 + (GetBodyWidth() / 2 - bigRoundSize)/2;
			}
			
			float m_allStock = 0;
			
			// The total sums the absolute column 1 and 2 values of rows 2 to 4, and each becomes
			// its share of 360 degrees: 30, 20, 10 and 15, 15, 10 give 108, 72, 36, 54, 54, 36. A
			// total of 1 or less gives six 60-degree slices.
			for(int i = 2; i <= 4; ++i)
			{
				m_allStock += Math.abs(Pub.parseFloat(pageData.m_pDwRect[i][1]))+Math.abs(Pub.parseFloat(pageData.m_pDwRect[i][2]));
			}
			
			float[] m_nReal = new float[6];
			
			if(m_allStock > 1)
			{
				for(int i = 0; i < 3; ++i)
				{
					m_nReal[i] = Math.abs(Pub.parseFloat(pageData.m_pDwRect[i+2][1]))/m_allStock*360;
					m_nReal[i+3] = Math.abs(Pub.parseFloat(pageData.m_pDwRect[i+2][2]))/m_allStock*360;
				}		
			}
			else
			{
				for(int i = 0; i < 3; ++i)
				{
					m_nReal[i] = 60;
					m_nReal[i+3] = 60;
				}
			}
			
			float[] m_pBig = new float[6];
			
			// Column 1 shares go in reverse into slots 5 to 3 and column 2 shares into slots 0 to
			// 2, with their colours moved the same way so the table swatches match the slices.
			m_pBig[5] = m_nReal[0];
			m_pBig[4] = m_nReal[1];
			m_pBig[3] = m_nReal[2];
			
			m_pBig[0] = m_nReal[3];
			m_pBig[1] = m_nReal[4];
			m_pBig[2] = m_nReal[5];
			
			int[] colorBig = new int[6];
			
			colorBig[5] = color[0];
			colorBig[4] = color[1];
			colorBig[3] = color[2];
			
			colorBig[0] = color[3];
			colorBig[1] = color[4];
			colorBig[2] = color[5];
			
			// Slices chain from -90 with whole-degree angles; the last runs to 270 to close the
			// circle.
			int nAdd = -90;
			
			for(int i = 0; i < m_pBig.length; ++i)
			{
				if(i>=1)
					nAdd += (int)m_pBig[i-1];
					
				int tow = 0;
				
				if(i < m_pBig.length-1)
					tow = (int)m_pBig[i];
				else
					tow = 270-nAdd;
			
				g.setColor(colorBig[i]);
				
				g.drawArc(new CRect(ww, hh, ww+bigRoundSize, hh+bigRoundSize), nAdd, tow, true);
			
			}
			
			setGraphicsDefault();
			int Pre = m_pBodyRect.Height() / 8;
			
			int[] m_pOne = new int[4];
			int[] m_pWidth = new int[4];
			
			// Each table column's width is its widest value in rows 2 to 4 plus a margin, raised
			// to the header width, with one font height more in columns 1 and 2 for the swatch;
			// the widths are then scaled to the full body width.
			for(int i = 0; i < 4; ++i)
			{
				int m_nWidth = 0;
				
				for(int j = 2; j < pageData.m_pDwRect.length; ++j)
				{
					int nLen = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[j][i], record.getMainFont());
					
					if(m_nWidth < nLen)
						m_nWidth = nLen;
				}
				
				m_pOne[i] = m_nWidth+margin_w*1;
			}
			
			int m_nWidth = 0;
			
			for(int i = 0; i < 4; ++i)
			{
				m_pWidth[i] = m_pOne[i];
				
				int nLen = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[0][i], record.getMainFont());
				
				if(i == 1 || i ==  2)
				{
					nLen += newFontHeight;
				}
				
				
				if(m_pWidth[i] < nLen)
					m_pWidth[i] = nLen;
				
				m_nWidth += m_pWidth[i];
			}
			
			// The scale is an integer percentage before it becomes a float: 400 px over 320 px of
			// columns gives 125, so each width grows by a quarter.
			float fBig = m_pBodyRect.Width() * 100 / m_nWidth;
			
			for(int i = 0; i < 4; ++i)
			{
				m_pWidth[i] = (int)(m_pWidth[i] *fBig / 100);
			}
			
			// Row 0 sits in the first band, an eighth of the body high, below the centre, and row
			// i from 2 in band i - 1, each centred for the font; row 1 is skipped, its values
			// appearing in the top-left blocks.
			for(int i = 0; i < pageData.m_pDwRect.length; ++i)
			{
				if(i ==  0)
				{
					int y = m_pBodyRect.Height() / 2 + Pre - (Pre - newFontHeight) / 2;
					
					g.setColor(fontColor);
					g.drawString(pageData.m_pDwRect[i][0], m_pWidth[0]/2+0, y, Align.CENTER);
					
					int x = 0+m_pWidth[0]+m_pWidth[1];
					
					g.drawString(pageData.m_pDwRect[i][1], x, y, Align.RIGHT);
					
					g.drawString(pageData.m_pDwRect[i][2], x+m_pWidth[2], y, Align.RIGHT);
					
					g.drawString(pageData.m_pDwRect[i][3], m_pBodyRect.Width()-margin_w, y, Align.RIGHT);
				}
				else if(i > 1)
				{
					int y = m_pBodyRect.Height() / 2 + Pre * (i-1)+ Pre - (Pre - newFontHeight) / 2;
					
					g.setColor(fontColor);
					g.drawString(pageData.m_pDwRect[i][0], m_pWidth[0]/2+0, y, Align.CENTER);
					
					int x = 0+m_pWidth[0]+m_pWidth[1];
					
					// Swatches sit left of the right-aligned value, past its column's widest text;
					// color[i - 2] and color[i + 1] pair rows 2 to 4 with the colours of their pie
					// slices.
					g.FillRect(x-m_pOne[1]-newFontHeight-margin_w, y-newFontHeight, x-m_pOne[1]-margin_w, y, color[i-2]);
					
					g.setColor(Pub.UpPriceColor);
					
					g.drawString(pageData.m_pDwRect[i][1], x, y, Align.RIGHT);
					x = x+m_pWidth[2];
					
					g.FillRect(x-m_pOne[2]-newFontHeight-margin_w, y-newFontHeight, x-m_pOne[2]-margin_w, y, color[i+1]);
					
					g.setColor(Pub.DownPriceColor);
					g.drawString(pageData.m_pDwRect[i][2], x, y, Align.RIGHT);
					
					g.setColor(Pub.parseFloat(pageData.m_pDwRect[i][3]) > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
					g.drawString(pageData.m_pDwRect[i][3], m_pBodyRect.Width()-margin_w, y, Align.RIGHT);
				}
					
			}		

		}
	
		/**
		 * For page 1251 without level2 the parent initialises; otherwise the pending-send flag is
		 * cleared, the scroll height recomputed and the title set when record allows it for this
		 * page and request.
		 */
		@Override
		public void initData()
		{
			if(!level2 && pageData.m_nPageType == 1251)
			{
				super.initData();
				return;
			}
			
			m_bHaveSending = false;
			
			setScrollRect();
			
			if(record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
			{
				setTitle();
			}
		}
		
		/**
		 * Installs placeholder tables per page type so the first frames have text to measure and
		 * draw before a reply arrives; 1250 also gets one-entry empty queues, and 1252's rows are
		 * replaced when getDdjk2013 folds the reply. Other types keep whatever table they had.
		 */
		@Override
		public void onInit()
		{
			switch(pageData.m_nPageType)
			{
				case 1250:
					
					L2HqDwRect = new String[][]{
						{"总买:","","均价:",""},
						{"单差:","","",""},
						{"总卖:","","均价:",""},
						{"买一","","手","笔"},
						{"卖一","","手","笔"}
					};
					
					buy = new String[]{""};
					
					buy_draw = StringToVector(buy);
					
					sell = new String[]{""};
					
					sell_draw = StringToVector(sell);
					
					break;
				case 1251:
					L2HqDwRect = new String[][]{
						{"","买盘","","卖盘",""},
						{"-.-","--","一","-.-","--"},
						{"-.-","--","二","-.-","--"},
						{"-.-","--","三","-.-","--"},
						{"-.-","--","四","-.-","--"},
						{"-.-","--","五","-.-","--"},
						{"-.-","--","六","-.-","--"},
						{"-.-","--","七","-.-","--"},
						{"-.-","--","八","-.-","--"},
						{"-.-","--","九","-.-","--"},
						{"-.-","--","十","-.-","--"},
						{"最新","--","","现手","--"},
						{"均价","--","","总手","--"},
						{"涨跌","--","","总额","--"},
						{"幅度","--","","换手","--"},
						{"开盘","--","","昨收","-.-"},
						{"最高","--","","最低","-.-"},
						{"委比","--","","委差","--"},
						{"内盘","--","","外盘","--"}
					};
					
					break;
				case 1252:
					
					L2HqDwRect = new String[][]{
						{"","总买","","","总卖",""},
						{"共","--","--%","共","--","--%"},
						{"特大","--","--%","特大","--","--%"},
						{"大单","--","--%","大单","--","--%"},
						{"中单","--","--%","中单","--","--%"},
						{"小单","--","--%","小单","--","--%"},
						{"大笔买入","0","","","特大被动买","405手"},
						{"大笔卖出","0","","","特大主动买","405手"},
						{"急速拉升","0","","","特大被动买","405手"},
						{"猛烈打压","0","","","特大主动卖","405手"},
						{"特大主动买","0","1553手","","特大被动买","405手"},
						{"特大主动卖","0","","","特大被动买","405手"},
						{"特大被动买","0","","","特大被动买","405手"},
						{"特大被动卖","0","","","特大被动卖","405手"},
						{"特大挂买","0","","","特大被动买","405手"},
						{"特大挂卖","0","","","特大挂卖","405手"},
						{"拖拉机挂买","0","","","特大挂卖","405手"},
						{"拖拉机挂卖","0","","","拖拉机挂卖","405手"},
					};
					
					break;
				default:
					break;
			}	
			
		}
	}
