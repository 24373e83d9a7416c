/*
 * Draws Level-2 quote pages on a canvas, with pageData.m_nPageType choosing the view: 1250 order
 * queues, 1251 ten-level depth, 1252 large-order statistics with a pie, and 1258 capital flow,
 * while 1253 only stops the refresh timer and calls createReqWithoutLink. A refresh runs
 * createReq, which picks a request action by page type; setData fills that request's fields.
 * getData parses the answer into the text grid L2HqDwRect, the colour grid QuoteDwRectColor or the
 * superclass table pageData.m_pDwRect, then measures column widths. onDraw clears the body and
 * hands off to a phone or pad drawing method, and for pages 1250 to 1252 it draws nothing until
 * the colour grid and both width arrays exist. getData and most drawing methods are synchronized
 * on the canvas, and for page 1251 without level2 the initialisation, drawing, pointer and key
 * handling defer to the superclass.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.canvas.MyPaint;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.Arrays;
import java.util.Vector;

public class GjscTableL2HQCanvas extends GjscQuotedPriceCanvas{
	/**
	 * Text cells of the current page. onInit gives each page type its placeholder shape, and
	 * getDdjk2013 and initPadDw replace it with parsed data; the drawing methods read it by fixed
	 * row and column positions, so a changed shape must be matched there.
	 */
	private String[][] L2HqDwRect;
	/**
	 * Colours parallel to L2HqDwRect, used by the queue drawings; initMmdl reallocates it whenever
	 * its row count no longer matches L2HqDwRect.
	 */
	private int[][] L2HqDwRectColor;
	/**
	 * Width of each L2HqDwRect column: the widest cell text plus 6, from getWidth(String[][]).
	 */
	private int[] dwWidth;
	/**
	 * Widths of only the visible columns celstart..celend, each widened by an equal share of the
	 * spare body width; recomputed after each parse and after each left or right key press.
	 */
	private int[] dwDrawWidth;
	/**
	 * Set by initPadDw when the pad summary pairs cannot fit side by side; Draw_pad_Sdhq then
	 * draws all later rows as ordinary table rows instead of two per line.
	 */
	private boolean m_bIssmall;
	/**
	 * Four pad summary widths: left label, left value, right label, right value, each including
	 * the gap that initPadDw spreads.
	 */
	private int[] m_pWidth;
	protected long[] buyHQ;
	protected long[] sellHQ;
	
	/**
	 * Down time of the previous tap on a trade area, zero until the first such tap. The buy and
	 * sell areas share it, so a tap on one followed quickly by a tap on the other also counts as a
	 * double tap.
	 */
	private long m_preUpTime = 0;
	/**
	 * Down time of the gesture whose ACTION_UP is being handled; it is compared with m_preUpTime
	 * so a second event from the same gesture is not taken as a second tap.
	 */
	private long m_NowUpTime = 0;
	/**
	 * Reference price that initMmdl passes to Pub.GetUpDownColor for the average and best-price
	 * cells.
	 */
	private int	yesterPrice;
	
	/**
	 * Queue entries for the order-queue page, drawn in fixed-width cells; onInit seeds each side
	 * with one empty string.
	 */
	private String[] buy;
	private String[] sell;
	
	/**
	 * buy and sell packed into text lines that fit the body width, rebuilt by StringToVector in
	 * onInit and initMmdl.
	 */
	protected Vector<String> sell_draw;
	protected Vector<String> buy_draw;
	
	/**
	 * Index of the first visible column of L2HqDwRect; moved by the left and right keys and read
	 * by getWidth(int[]) and Draw_pad_Sdhq.
	 */
	private int celstart = 0;//横屏下的滑动
	/**
	 * Index of the last visible column, set by getWidth(int[]) to the last column that still fits.
	 */
	private int celend = 0;
	
	public GjscTableL2HQCanvas(Activity context, tztRelativeLayout.RootContainerCallBack back, int nPageType, CRect pRect,StockStruct stock) {
		super(context, back,nPageType,pRect);
		pageData.m_nPageType = nPageType;
		m_CurrStockCode = stock.m_StockCode;
		m_bLocalStockType=stock.m_StockType;
		
		// onInit switches on the page type, so the type and the stock must be stored before it
		// runs.
		onInit();
	}
	@Override
	public void SetReqErrorMsg(String pErrMsg,int action, Req pReq)
	{
		if(m_bHaveSending)
		{
			sendData(false,true, 100);
		}

		if (action == -1) return;
		
		// Action -1 stops here. A foreground request that fails with a negative error number is
		// sent again after the market type is reset to 0; a failed background request is not
		// resent.
		if(pReq.errorNo < 0 && !pReq.IsBg)
		{	
			m_bLocalStockType = 0;
			createReq(true);
		}
	}
	@Override
	public void ResizePage(CRect pRect,String code)
	{
		// A null rect keeps the current body. The market type is reset to 0 for the new code
		// before the foreground request is built.
		if(pRect!=null)
			m_pBodyRect = pRect;
		m_CurrStockCode=code;
		m_bLocalStockType=0;
		createReq(true);
	}
	
	/**
	 * Computes how tall the scrollable content is for the page type, raises it to at least the
	 * body height, and spans the whole-scroll rect over that height while the visible scroll rect
	 * stays the body. For 1250 on a phone the height is 20 rows of line height plus 3, the pitch
	 * Draw_new_phone_mmdl uses. Page 1250 keeps the body height until the colour grid and both
	 * width arrays exist.
	 */
	@Override
	public void setScrollRect()
	{
		int height = m_pBodyRect.Height();
		switch(pageData.m_nPageType)
		{
		case 1250:
			if(QuoteDwRectColor!=null && dwWidth!=null && dwDrawWidth!=null)
			{
				if(Rc.cfg.IsPhone)
				{
					setTrendStringStyle();
					height = (getTrendStringLineHeight()+3) * 20;
					break;
				}
				// Same entries-per-line formula as Draw_pad_mmdl, with two queues side by side.
				// Width 800 and column 40 give 10 per line; 35 buy entries need 4 lines and 12
				// sell entries need 2, so the height is (4 + 2) lines + 3.
				int colWidth = (int) getStringWidth("88888");
				int colCount = GetBodyWidth()/(colWidth * 2);
				int labelLineCount = 1;
				if (buy != null)
					labelLineCount = Math.max((buy.length + colCount - 1)/colCount, 1);
				
				int labelLineCount_sell = 1;
				if(sell != null)
					labelLineCount_sell = Math.max((sell.length + colCount - 1)/colCount, 1);
				
				labelLineCount = Math.max(labelLineCount, labelLineCount_sell);			
				height = (labelLineCount+2) * getTrendStringLineHeight() + 3;
			}
			break;
			
		case 1251:
			// Level-2 depth uses the row pitch of the depth drawings, 21 rows on a phone and 31 on
			// a pad. Without level2 the superclass sets the rects, and this method returns before
			// its own layout and RefreshLayout.
			if(level2)
			{
				int dwheight = Rc.cfg.IsPhone ? 21 : 31;
				height = dwheight * (getTrendStringLineHeight() + 6);
				break;
			}
			super.setScrollRect();
			return;
			
		case 1252:
			// The large-order page reserves 13 rows of line height plus 6.
			height = (getTrendStringLineHeight() + 6) * 13;
			break;
		}
		// Content shorter than the body is stretched to it, so the scroll range is never smaller
		// than the visible area.
		height = height < m_pBodyRect.Height() ? m_pBodyRect.Height() : height;
		
		m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + height);
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}

	/**
	 * Without level2, page 1251 uses the superclass initialisation. Every other case clears the
	 * sending flag, resizes the scroll area from the parsed data and asks record whether a title
	 * may be set.
	 */
	@Override
	public void initData() {
		if(!level2&&pageData.m_nPageType==1251)
		{
			super.initData();
		}
		else
		{
			m_bHaveSending = false;
			setScrollRect();
			
			if(record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
				setTitle();
		}
	}

	/**
	 * Marks a request as pending, then picks the action for the page type: 1258 gets 20130, 1250
	 * gets 20115, 1251 gets 43 and 1252 gets 20119. The Req is given this canvas, so setData later
	 * fills its fields and getData receives the answer. A page type outside these cases sends
	 * nothing but still leaves m_bHaveSending set.
	 */
	@Override
	public void createReq(boolean bbg)
	{
		m_bHaveSending = true;
		
		Req pReq = null;
		
		switch(pageData.m_nPageType)
		{
		case 1258:
			pReq = new Req(20130, Req.HQ , this);
			break;
		
		case 1250:
			pReq = new Req(20115, Req.HQ , this);
			break;
		
		case 1251:
			pReq = new Req(43, Req.HQ , this);
			break;
			
		case 1252:
			pReq = new Req(20119, Req.HQ , this);
			break;
			
		case 1253:
			// Page 1253 stops the refresh timer and leaves the sending to createReqWithoutLink.
			CancelRefreshTimer();			
			createReqWithoutLink();
			return;
		}
		
		if (pReq != null)
		{
			// The background flag is read back by SetReqErrorMsg, which resends only foreground
			// requests.
			pReq.IsBg = bbg;
			pReq.sendData();
		}
	}

	/**
	 * A background refresh runs the superclass refresh first and then resends this page's own
	 * request with the same flag.
	 */
	@Override
	public void createBackReq(boolean bbg)
	{
		super.createBackReq(bbg);
		
		createReq(bbg);
	}
	
	/**
	 * Fills level2HQ with the deeper levels from the Base64 field AccountIndex and returns whether
	 * parsing may go on. level2HQ is reallocated to 27 zeros on every call, and without
	 * Rc.m_bProtocol2013 it stays zero and the result is true. A missing field gives false. With
	 * level2 set, a decoded length other than 108 clears level2 and gives false; without level2
	 * nothing is parsed and the result is true.
	 */
	private boolean getL2LonNow(Req pReq) throws Exception
	{	
		level2HQ = new long[27];
		
		if(!Rc.m_bProtocol2013) return true;
		
		byte[] tmpAccoutBuffer = pReq.Ans.GetBytes("AccountIndex");
		if(tmpAccoutBuffer != null) //先解码
			tmpAccoutBuffer = Base64.decode(tmpAccoutBuffer, 0, tmpAccoutBuffer.length, Base64.DEFAULT);
		
		int tmpLen = tmpAccoutBuffer == null ? -1 : tmpAccoutBuffer.length;
		if(tmpLen < 0) return false;
		if(level2)	//判断能否解析level2信息
		{
			if(tmpLen != 108) 
			{
				level2 = false;
				return false;
			}
			int tmp = 0;
			// Each pass reads two ints of length 4 into the pair (i, i+1), and the loop step moves
			// i to the next pair, so pairs start at 0, 2, ..., 24. When the pair ends at 25 a
			// third int goes into level2HQ[26]: 13 pairs of 8 bytes plus 4 bytes is the 108
			// checked above.
			for(int i=0;i<27;i++)	//解析level2信息
			{
				level2HQ[i++] = pReq.getInt(tmpAccoutBuffer, tmp, 4);
				level2HQ[i] = pReq.getInt(tmpAccoutBuffer, tmp+4, 4);
				tmp = tmp + 8;
				
				if(i==25)//i=25时需要多读一个值
				{
					level2HQ[++i] = pReq.getInt(tmpAccoutBuffer, tmp,4);
					tmp = tmp + 4;
				}
			}
		}
		return true;
	}
	
	/**
	 * Fills the queue page summary rows from NewHqData using the 1250 layout from onInit, so
	 * L2HqDwRect needs at least 5 rows of 4 cells. All colours are first reset to fontColor, so
	 * only the cells set below differ. Counts are divided by 100 with integer truncation, so 12345
	 * shows as 123. Finally the queue strings are packed again into buy_draw and sell_draw.
	 */
	protected void initMmdl() {
		// Reallocated only when missing or when its row count differs; the column count is taken
		// from row 0 of L2HqDwRect.
		if(L2HqDwRectColor==null || L2HqDwRectColor.length != L2HqDwRect.length)
		{
			L2HqDwRectColor = new int[L2HqDwRect.length][L2HqDwRect[0].length];
		}
		for(int i=0; i<L2HqDwRectColor.length; i++)
			for(int j=0; j<L2HqDwRectColor[i].length; j++)
				L2HqDwRectColor[i][j] = fontColor;
		
		
		L2HqDwRect[0][1] = Long.toString(NewHqData[6]/100);
		L2HqDwRectColor[0][1] = Pub.UpPriceColor;
		L2HqDwRect[0][3] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize, m_bLocalStockType);
		L2HqDwRectColor[0][3] = Pub.GetUpDownColor(NewHqData[7],yesterPrice);
		
		// Row 1 is the difference of the figures in rows 2 and 0, coloured by its sign against
		// zero.
		L2HqDwRect[1][1] = Long.toString((NewHqData[8]-NewHqData[6])/100);
		L2HqDwRectColor[1][1] = Pub.GetUpDownColor(NewHqData[8]-NewHqData[6],0L);
		
		L2HqDwRect[2][1] = Long.toString(NewHqData[8]/100);
		L2HqDwRectColor[2][1] = Pub.DownPriceColor;
		L2HqDwRect[2][3] = Pub.ToFloatString(NewHqData[9], false, true, m_nPointSize, m_bLocalStockType);
		L2HqDwRectColor[2][3] = Pub.GetUpDownColor(NewHqData[9],yesterPrice);
		
		L2HqDwRect[3][1] = Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize, m_bLocalStockType);
		L2HqDwRectColor[3][1] = Pub.GetUpDownColor(NewHqData[0],yesterPrice);
		L2HqDwRect[3][2] = Long.toString(NewHqData[2]/100)+"手";
		L2HqDwRectColor[3][2] = -22016;
		L2HqDwRect[3][3] = Long.toString(NewHqData[1])+"笔";
		L2HqDwRectColor[3][3] = -22016;
		
		L2HqDwRect[4][1] = Pub.ToFloatString(NewHqData[3], false, true, m_nPointSize, m_bLocalStockType);
		L2HqDwRectColor[4][1] = Pub.GetUpDownColor(NewHqData[3],yesterPrice);
		L2HqDwRect[4][2] = Long.toString(NewHqData[5]/100)+"手";
		L2HqDwRectColor[4][2] = -22016;
		L2HqDwRect[4][3] = Long.toString(NewHqData[4])+"笔";
		L2HqDwRectColor[4][3] = -22016;
		
		buy_draw = this.StringToVector(buy);
		sell_draw = this.StringToVector(sell);
	}

	/**
	 * Parses the large-order answer: Grid becomes a folded two-half table, Level2Bin the event
	 * list in pageData.m_pDwRect with per-row colours from BinData, and a positive AccountIndex is
	 * handed to m_pTztLonNow2013Data.getLonNow2013. It fills QuoteDwRectColor, not
	 * L2HqDwRectColor, and that is the grid the 1252 check in onDraw tests.
	 */
	private boolean getDdjk2013(Req pReq) throws Exception
	{
		pageData.m_nAnsCount = pReq.Ans.GetInt("ErrorNo");
		String strGrid = pReq.Ans.GetString("Grid");
		
		String pGrid[][] = Req.parseDealInfo(strGrid, pageData.m_nAnsCount);
		
		try
		{
			// The grid folds in half: row i takes answer row i on the left and answer row i plus
			// half the row count on the right. With 12 rows of 3 cells the result is 6 rows of 6,
			// and row 0 column 3 holds answer row 6 column 0. With an odd row count the last row
			// is dropped by the integer halving.
			L2HqDwRect = new String[pGrid.length /2 ][pGrid[0].length*2];
		}
		catch (Exception e) {
		}
		QuoteDwRectColor = new int[pGrid.length /2 ][pGrid[0].length*2];
		for(int i=0; i< pGrid.length /2; i++)
		{
			for(int j=0; j< pGrid[i].length; j++)
			{
				L2HqDwRect[i][j] = pGrid[i][j];
				L2HqDwRect[i][j+pGrid[i].length] = pGrid[i+pGrid.length /2][j];
				// The first cell of each data row in both halves gets fontColor; every other cell,
				// header row included, gets the fixed colour -22016.
				QuoteDwRectColor[i][j] = QuoteDwRectColor[i][j+pGrid[i].length] = (j == 0 && i!=0)? fontColor:-22016;
			}
		}
		
		// The answer count is halved to match the folded row count.
		pageData.m_nAnsCount = pageData.m_nAnsCount/2;
		
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount > 0)
		{
			// m_nMaxCount grows by each answer's event count rather than being replaced.
			pageData.m_nMaxCount += nCount;
			
			String strTemp = pReq.Ans.GetString("Level2Bin");
			
			pageData.m_pDwRect = Req.parseDealInfo(strTemp, nCount);
			
			int[] rgb = new int[pageData.m_pDwRect.length];
			int i = 0;
			for(i=0; i<rgb.length; i++)
			{
				rgb[i] = fontColor;
			}
			byte[] m_pY_bt = pReq.Ans.GetBytes("BinData");
			if(m_pY_bt != null) //先解码
				m_pY_bt = Base64.decode(m_pY_bt, 0, m_pY_bt.length, Base64.DEFAULT);
			
			int nLenNow = m_pY_bt == null ? -1 : m_pY_bt.length;
			if(nLenNow > 0) {
				// The first two decoded bytes are read and discarded; from offset 2, one byte per
				// event row is taken as that row's colour and the array is passed to rgb. When
				// BinData is missing or empty, rgb is not called and the fontColor defaults are
				// discarded.
				int tmpIndex = 2;
				pReq.getInt(m_pY_bt, 0, 1);
				pReq.getInt(m_pY_bt,1, 1);
				for(i=0; i<rgb.length; i++) {
					rgb[i] = pReq.getInt(m_pY_bt, tmpIndex++, 1);
				}
				
				rgb(rgb);
			}
		}
		
		int accountLen = pReq.Ans.GetInt("AccountIndex");
		if(accountLen > 0)
			m_pTztLonNow2013Data.getLonNow2013(pReq, m_bLocalStockType);
		
		return true;
	}
	/**
	 * Parses the capital-flow answer into pageData.m_pDwRect, which every capital-flow drawing
	 * requires as 5 rows of 4 cells. Any other shape is replaced by a parse of a fixed table with
	 * the same headers and all-zero values, so the page shows zeros rather than nothing. The
	 * market number from the answer then replaces m_bLocalStockType, which later requests send
	 * back.
	 */
	private boolean getHtscZjlx(Req pReq) throws Exception
	{
		pageData.m_nAnsCount = pReq.Ans.GetInt("ErrorNo");
		
		String strValue = pReq.Ans.GetString("Grid");
		pageData.m_pDwRect = Req.parseDealInfo(strValue, pageData.m_nAnsCount);
		if(pageData.m_pDwRect==null || pageData.m_pDwRect.length!=5 || pageData.m_pDwRect[0].length!=4)
		{
			String test = "分类|流入(万元)|流出(万元)|净流入(万元)|\r\n"+"主力|0.00|0.00|0.00|\r\n"+"机构|0.00|0.00|0.00|\r\n"+"大户|0.00|0.00|0.00|\r\n"+"散户|0.00|0.00|0.00|\r\n";
			pageData.m_pDwRect = Req.parseDealInfo(test, pageData.m_nAnsCount);
		}
		
		m_bLocalStockType = pReq.Ans.GetInt("NewMarketNo");
		if (0 < pReq.Ans.GetInt("AccountIndex"))
		{
			m_pTztLonNow2013Data.getLonNow2013(pReq, m_bLocalStockType);
		}
		
		return true;
	}
	/**
	 * Parses one answer by action, then recomputes the column widths and calls dealAfterGetData.
	 * For action 43, the phone then builds the superclass depth table and the pad builds its own
	 * grid in initPadDw. The boolean results of the other parsers are ignored. It shares the
	 * canvas lock with the synchronized drawing methods.
	 */
	@Override
	public synchronized void getData(Req pReq) throws Exception
	{
		switch(pReq.action)
		{
		case 43:
			// The check short-circuits: getL2LonNow runs only after getLonNow succeeds with level2
			// set, and it may clear level2 itself. Any failure here sets the column count and
			// finishes without touching the widths.
			if(!getLonNow(pReq) || !level2 || !getL2LonNow(pReq))
			{
				setColCount();
				dealAfterGetData(pReq);
				return;
			}
			
			if(Rc.cfg.IsPhone)
			{
				super.initData();
			}
			else
			{
				initPadDw();	
			}
			break;
			
		case 20119:
			getDdjk2013(pReq);
			break;
		
		case 20130:
			getHtscZjlx(pReq);
			break;
			
		}
		
		// Widths are also rebuilt for action 20115, which has no case in this switch, so the queue
		// page is measured from its current layout.
		if(L2HqDwRect != null)
			dwWidth = getWidth(L2HqDwRect);
		
		if(dwWidth!= null){
			dwDrawWidth = getWidth(dwWidth);
		}
		
		dealAfterGetData(pReq);
	}
	
	/**
	 * Packs entries greedily into lines, each entry followed by a space; a line is flushed when
	 * adding the next entry, its space and a 6-pixel margin would pass the body width. With a body
	 * of 100 and entries 30 wide including the space, three fit (90 + 6) and the fourth starts a
	 * new line. Null or empty input gives an empty vector, onInit's single empty string gives one
	 * line holding a space, and an entry wider than the body first flushes an empty line.
	 */
	private Vector<String> StringToVector(String[] buy_sell){	

		if(buy_sell == null || buy_sell.length == 0) return new Vector<String>();
		
		Vector<String> pVect = new Vector<String>();
		String pString = "";
		for (int i = 0; i < buy_sell.length; i++)
		{
			if(super.getStringWidth(pString +buy_sell[i]+" ")+6>GetBodyWidth())
			{
				pVect.addElement(pString);
				pString = "";
			}
			pString += buy_sell[i] + " ";

		}
		if(!pString.equals(""))
		{
			pVect.addElement(pString);
		}
		return pVect;
	}
	
	/**
	 * True when every column from celstart to the end fits the body; set by getWidth(int[]) and
	 * used to block scrolling right.
	 */
	private boolean islr = false; 

	/**
	 * Chooses the visible column window from celstart and sizes its columns. Widths are summed
	 * until the body width is passed; celend becomes the column before that, or the last column
	 * when all fit. The unused width is split evenly and 3 more subtracted: widths 100, 80, 80, 80
	 * on a 300 body with celstart 0 pass it at 340, so celend is 2, the spare is 40, each share is
	 * 13 - 3 = 10, giving 110, 90, 90.
	 */
	private int[] getWidth(int nArray[]){
		int nwidth = 0;
		islr = true;
		for(int i = celstart;i < nArray.length ; i++){
			nwidth = nwidth + nArray[i];
			if(nwidth > GetBodyWidth()){
				celend = i -1;
				nwidth = nwidth - nArray[i];
				islr=false;
				break;
			}
				
		}
		if(islr)
			celend = nArray.length-1;
		int [] writh = new int [celend-celstart+1];

		
		int nLen = (GetBodyWidth() - nwidth)/ writh.length;
		nLen = nLen -3;
		for(int i = 0 ;i< writh.length ; i++){
			
			writh[i] = nArray[celstart+i] + nLen;
		}
		return writh;
	}
	/**
	 * Measures each column as the widest cell text plus 6 over all rows, counting null cells as 0.
	 * The column count comes from row 0, so every row must be at least that long.
	 */
	private int[] getWidth(String[][] strs){
		if(strs == null) return null;
		
		int[] nwith = new int[strs[0].length];
		int nStrWidh = 0;
		
		for(int i=0; i<nwith.length; i++)
		{
			nwith[i] = 0;
			for(int j=0; j<strs.length; j++)
			{
				if(strs[j][i] == null)
					nStrWidh = 0;
				else
					nStrWidh = (int)getStringWidth(strs[j][i])+6;
				
				if(nStrWidh > nwith[i])
				{
					nwith[i] = nStrWidh;
				}
			}
		}
		
		return nwith;
	}
	
	/**
	 * Fills the outgoing request for its action. The three local builders add the stock code,
	 * account index 2 and the market number, and action 43 uses the superclass; the builders and
	 * any other action return null, since they only set fields on pReq.
	 */
	@Override
	public byte [] setData(Req pReq)throws Exception
	{
		switch(pReq.action)
		{
		case 20130:
			return setHtscZjlx(pReq);
			
		case 20119:
			return setDdjk(pReq);
		
		case 20115:
			return setMmdl(pReq);
			
		case 43:
			return super.setData(pReq);
		}
		
		return null;
	}
	
	/**
	 * Also sends the level string that the trend layout settings give for the rights type of
	 * TztAction41094_GetHKRights. A failure while setting fields is logged and swallowed, so only
	 * the fields set before it are present.
	 */
	private byte [] setMmdl(Req pReq) throws Exception
	{			
		try {
			pReq.addFunction();
			pReq.SetString("StockCode", m_CurrStockCode);
			pReq.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
			pReq.SetString("AccountIndex", "2");
			pReq.SetString("NewMarketNo", m_bLocalStockType+"");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	/**
	 * Asks for as many events as the body has lines, and passes the skin type as DeviceType.
	 */
	private byte[] setDdjk(Req pReq)throws Exception
	{
		try {
			pReq.addFunction();
			pReq.SetString("StockCode", m_CurrStockCode);
			pReq.SetString("MaxCount", GetBodyLineCount() + "");
			pReq.SetString("DeviceType", AjaxEngine.getSkinType() + "");
			pReq.SetString("AccountIndex", "2");
			pReq.SetString("NewMarketNo", m_bLocalStockType+"");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	/**
	 * Same fields as setDdjk without MaxCount.
	 */
	private byte[] setHtscZjlx(Req pReq)throws Exception
	{
		try {
			pReq.addFunction();
			pReq.SetString("StockCode", m_CurrStockCode);
			pReq.SetString("DeviceType", AjaxEngine.getSkinType() + "");
			pReq.SetString("AccountIndex", "2");
			pReq.SetString("NewMarketNo", m_bLocalStockType+"");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	//pad十档买卖及行情数据
	private void initPadDw()
	{
		// Builds the pad depth grid of 37 rows by 3 columns: rows 0-9 are labelled 卖十 down to 卖一,
		// rows 10-19 买一 to 买十, rows 20-35 are label and value pairs, and row 36 stays empty.
		// Column 0 holds the label, column 1 the price and column 2 the volume divided by 100,
		// while summary rows keep their value in column 2. Every cell starts as an empty string in
		// fontColor, and prices are coloured against NewHqData[0].
		L2HqDwRect = new String[37][3];
		QuoteDwRectColor = new int[L2HqDwRect.length][L2HqDwRect[0].length];
		for(int i=0; i<QuoteDwRectColor.length; i++)
		{
			for(int j=0; j<QuoteDwRectColor[i].length; j++)
			{
				QuoteDwRectColor[i][j] = fontColor;
				L2HqDwRect[i][j] = "";
			}
		}
		
		long preClose = NewHqData[0];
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
		
		//level2中价格与数量成对存放
		int row = 15;
		// Each pass takes a price and the volume after it, the inner i++ moving past the pair, so
		// five passes fill rows 15-19 (买六 to 买十) from level2HQ[0..9].
		for(int i=0; i<10; i++)
		{
			L2HqDwRect[row][1] = Pub.ToFloatString(level2HQ[i], false, true, m_nPointSize, m_bLocalStockType);
			QuoteDwRectColor[row][1] = Pub.GetUpDownColor(level2HQ[i], preClose);
			i++;
			L2HqDwRect[row][2] = Long.toString(level2HQ[i]/100);
			QuoteDwRectColor[row][2] = -22016;
			row++;
		}
		
		// Pairs from level2HQ[10..19] fill rows upward from 4, so [10] and [11] land in 卖六 and
		// [18] and [19] in 卖十.
		row = 4;
		for(int i=10; i<20; i++)
		{
			L2HqDwRect[row][1] = Pub.ToFloatString(level2HQ[i], false, true, m_nPointSize, m_bLocalStockType);
			QuoteDwRectColor[row][1] = Pub.GetUpDownColor(level2HQ[i], preClose);
			i++;
			L2HqDwRect[row][2] = Long.toString(level2HQ[i]/100);
			QuoteDwRectColor[row][2] = -22016;
			row--;
		}
		
		//五档价格在NewHqData中的位置,数量紧随其后
		int[] rows = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
		// Row 5 (卖五) reads price NewHqData[25] and volume [26]; row 10 (买一) reads price [7] and
		// volume [8].
		int[] priceIndex = {25, 23, 17, 15, 13, 7, 9, 11, 19, 21};
		for(int k=0; k<rows.length; k++)
		{
			int r = rows[k];
			int p = priceIndex[k];
			L2HqDwRect[r][1] = Pub.ToFloatString(NewHqData[p], false, true, m_nPointSize, m_bLocalStockType);
			QuoteDwRectColor[r][1] = Pub.GetUpDownColor(NewHqData[p], preClose);
			L2HqDwRect[r][2] = Long.toString(NewHqData[p+1]/100);
			QuoteDwRectColor[r][2] = -22016;
		}
		
		L2HqDwRect[20][0] = "最新";
		QuoteDwRectColor[20][0] = fontColor;
		L2HqDwRect[20][2] = Pub.ToFloatString(NewHqData[4], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[20][2] = Pub.GetUpDownColor(NewHqData[4], preClose);
		L2HqDwRect[21][0] = "涨跌";
		QuoteDwRectColor[21][0] = fontColor;
		L2HqDwRect[21][2] = Pub.ToFloatString(NewHqData[29], false, false, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[21][2] = Pub.GetUpDownColor(NewHqData[29], 0L);
		L2HqDwRect[22][0] = "幅度";
		QuoteDwRectColor[22][0] = fontColor;
		L2HqDwRect[22][2] = Pub.GetPercent(NewHqData[30], 10000, false);
		QuoteDwRectColor[22][2] = Pub.GetUpDownColor(NewHqData[30], 0L);
		L2HqDwRect[23][0] = "换手";
		QuoteDwRectColor[23][0] = fontColor;
		L2HqDwRect[23][2] = Pub.GetPercent(NewHqData[34], 10000, false);
		QuoteDwRectColor[23][2] = -22016;
		L2HqDwRect[24][0] = "现手";
		QuoteDwRectColor[24][0] = fontColor;
		L2HqDwRect[24][2] = Long.toString(NewHqData[27]/100);
		QuoteDwRectColor[24][2] = -22016;
		L2HqDwRect[25][0] = "总手";
		QuoteDwRectColor[25][0] = fontColor;
		L2HqDwRect[25][2] = Long.toString(NewHqData[5]/100);
		QuoteDwRectColor[25][2] = -22016;
		L2HqDwRect[26][0] = "总额";
		QuoteDwRectColor[26][0] = fontColor;
		// The amount is divided by 10 before formatting and drawn in the fixed colour -15597569.
		L2HqDwRect[26][2] = Pub.ToFloatString(NewHqData[6]/10, false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[26][2] = -15597569;
		L2HqDwRect[27][0] = "均价";
		QuoteDwRectColor[27][0] = fontColor;
		L2HqDwRect[27][2] = Pub.ToFloatString(NewHqData[28], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[27][2] = Pub.GetUpDownColor(NewHqData[28], preClose);
		L2HqDwRect[28][0] = "开盘";
		QuoteDwRectColor[28][0] = fontColor;
		L2HqDwRect[28][2] = Pub.ToFloatString(NewHqData[1], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[28][2] = Pub.GetUpDownColor(NewHqData[1], preClose);
		L2HqDwRect[29][0] = "昨收";
		QuoteDwRectColor[29][0] = fontColor;
		L2HqDwRect[29][2] = Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[29][2] = Pub.GetUpDownColor(NewHqData[0], preClose);
		L2HqDwRect[30][0] = "最高";
		QuoteDwRectColor[30][0] = fontColor;
		L2HqDwRect[30][2] = Pub.ToFloatString(NewHqData[2], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[30][2] = Pub.GetUpDownColor(NewHqData[2], preClose);
		L2HqDwRect[31][0] = "最低";
		QuoteDwRectColor[31][0] = fontColor;
		L2HqDwRect[31][2] = Pub.ToFloatString(NewHqData[3], false, true, m_nPointSize, m_bLocalStockType);
		QuoteDwRectColor[31][2] = Pub.GetUpDownColor(NewHqData[3], preClose);
		
		//委比、委差
		long sellTotal = NewHqData[8] + NewHqData[10] + NewHqData[12] + NewHqData[20] + NewHqData[22] + level2HQ[1]
				+ level2HQ[3] + level2HQ[5] + level2HQ[7] + level2HQ[9];
		long buyTotal = NewHqData[14] + NewHqData[16] + NewHqData[18] + NewHqData[24] + NewHqData[26] + level2HQ[11]
				+ level2HQ[13] + level2HQ[15] + level2HQ[17] + level2HQ[19];
		// sellTotal adds the volumes placed in rows 10-19 (NewHqData 8, 10, 12, 20, 22 and odd
		// level2HQ 1-9) and buyTotal those placed in rows 0-9, so diff is the volume of rows 10-19
		// minus that of rows 0-9.
		long total = sellTotal + buyTotal;
		// Both branches give diff × 10000 / total for GetPercent with base 10000; the first
		// truncates total to hundreds first. Totals of 30000 and 10000 give diff 20000 and 20000 ×
		// 100 / 400 = 5000. A |diff| above 10000 implies a total above 10000, so total / 100 is
		// not zero there; a zero total leaves NewHqData[31] unchanged.
		if(total != 0)
		{
			long diff = sellTotal - buyTotal;
			if(Math.abs(diff) > 10000)
				NewHqData[31] = diff * 100 / (total / 100);
			else
				NewHqData[31] = diff * 1000 * 10 / total;
		}
		NewHqData[32] = sellTotal - buyTotal;
		// Stores (最高 minus 最低) × 10000 over 昨收 in NewHqData[33], only when 昨收 is not zero.
		if(NewHqData[0] != 0)
		{
			NewHqData[33] = (NewHqData[2] - NewHqData[3]) * 1000 * 10 / NewHqData[0];
		}
		L2HqDwRect[32][0] = "委比";
		QuoteDwRectColor[32][0] = fontColor;
		L2HqDwRect[32][2] = Pub.GetPercent(NewHqData[31], 10000, false);
		QuoteDwRectColor[32][2] = Pub.GetUpDownColor(NewHqData[31], 0L);
		L2HqDwRect[33][0] = "委差";
		QuoteDwRectColor[33][0] = fontColor;
		L2HqDwRect[33][2] = Long.toString(NewHqData[32]/100);
		QuoteDwRectColor[33][2] = Pub.GetUpDownColor(NewHqData[32], 0L);
		L2HqDwRect[34][0] = "内盘";
		QuoteDwRectColor[34][0] = fontColor;
		L2HqDwRect[34][2] = Long.toString(NewHqData[35]/100);
		QuoteDwRectColor[34][2] = Pub.DownPriceColor;
		L2HqDwRect[35][0] = "外盘";
		QuoteDwRectColor[35][0] = fontColor;
		L2HqDwRect[35][2] = Long.toString(NewHqData[36]/100);
		QuoteDwRectColor[35][2] = Pub.UpPriceColor;
		
		// Pad summary sizing: all four widths start at the width of the 外盘 label, and the value
		// widths grow to the widest odd-row (left) or even-row (right) value from row 23 on. A
		// quarter of what remains after 18 pixels, both values and two labels is added to each.
		// Body 600, labels 40 and values 80 and 90 give (600 - 18 - 80 - 90 - 80) / 4 = 83; a
		// negative result sets m_bIssmall and leaves the widths unspread.
		if(!Rc.cfg.IsPhone)
		{
			m_pWidth = new int[4];
			Arrays.fill(m_pWidth, m_pGraphics.stringWidth(L2HqDwRect[35][0]));
			int labelWidth = m_pWidth[0] * 2;
			for(int i=23; i<L2HqDwRect.length; i++)
			{
				int stringWidth = m_pGraphics.stringWidth(L2HqDwRect[i][2]);
				if(i % 2 == 0)
				{
					if(stringWidth > m_pWidth[3])
						m_pWidth[3] = stringWidth;
				}
				else if(stringWidth > m_pWidth[1])
				{
					m_pWidth[1] = stringWidth;
				}
			}
			int gap = (GetBodyWidth() - 18 - m_pWidth[1] - m_pWidth[3] - labelWidth) / 4;
			m_bIssmall = gap < 0;
			if(!m_bIssmall)
			{
				for(int i=0; i<m_pWidth.length; i++)
					m_pWidth[i] += gap;
			}
		}
	}

	/**
	 * Clears the body and draws the page for its type, leaving it blank while page 1250, 1251 or
	 * 1252 has no colour grid or widths. Any exception during drawing is swallowed, so a frame can
	 * stop part way. Page 1258 picks its style from the configured ID: IDs 1300 and 1202 or the
	 * general edition use DrawGenZjlx, ID 3600 uses DrawZsscZjlx, and every other ID DrawHtscZjlx.
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		if(!level2&&pageData.m_nPageType==1251)
		{
			super.onDraw(canvas);
			return;
		}
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		
		clearBody(true);

		try
		{
			switch(pageData.m_nPageType)
			{
			case 1250:
				if((QuoteDwRectColor==null)||(dwWidth==null)||(dwDrawWidth==null))
					return;
				
				if(Rc.cfg.IsPhone)
					Draw_new_phone_mmdl(m_pGraphics);
				else
					Draw_pad_mmdl(m_pGraphics);
				break;
				
			case 1251:
				if((QuoteDwRectColor==null)||(dwWidth==null)||(dwDrawWidth==null))
					return;
				
				if(!Rc.cfg.IsPhone)
					clearBody(true);
				
				// The trade areas are cleared first, so onTouchEvent only hits the areas that this
				// frame's drawing sets again at rows 9 and 19.
				rSelfBtn = null;
				rTradeBuy = null;
				rTradeSell = null;
				
				if(Rc.cfg.IsPhone)
				{
					Draw_Phone_Sdhq(m_pGraphics);
				}
				else
					Draw_pad_Sdhq(m_pGraphics,0,0,L2HqDwRect.length,L2HqDwRect);
				break;
				
			case 1252:
				if((QuoteDwRectColor==null)||(dwWidth==null)||(dwDrawWidth==null))
					return;
				
				DrawDdjk(m_pGraphics);
				break;
			
			case 1258://资金流向页面
				if (Rc.cfg.QuanShangID == 1300 
						|| Rc.cfg.QuanShangID == 1202
						|| Rc.cfg.pPageAttrSet.bIsGeneralEdition)//通用版使用通用绘制方法
					DrawGenZjlx(m_pGraphics);
				else if(Rc.cfg.QuanShangID == 3600)
					DrawZsscZjlx(m_pGraphics);
				else
					DrawHtscZjlx(m_pGraphics);
				break;
				
			}
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Actions 1002 and 1021 change page, 1100 and 1101 act as the up and down D-pad keys through
	 * onKeyUp, and anything else goes to the superclass.
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct pBtnClick) {
		switch(pBtnClick.m_nAcrion)
		{
		case 1002:
		case 1021:
			ChangePage(pBtnClick.m_nAcrion, false);
			break;
			
		case 1100:
			onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
			break;
		case 1101:
			onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
			break;
			
		default:
			super.onbtnClicked(pBtnClick);
			break;
		}
	}
	/**
	 * Handles taps after the superclass accepts the event. A move that counts as vertical marks
	 * the gesture as motion, so its release is not a tap. On release, a tap on the self-stock rect
	 * toggles the stock in the local list and repaints, and a double tap on the buy or sell trade
	 * rect opens page 2103 or 2104.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!super.onTouchEvent(event)) return false;
		boolean rFlag = true;
		
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			break;
		
		case MotionEvent.ACTION_MOVE:
			if(isVerticalMotion()) m_bMotion = true;
			break;
			
		case MotionEvent.ACTION_UP:
			m_nTouchDeltaX = 0;
			m_nTouchDeltaY = 0;
			// Tap timing uses the gesture's down time, not its release time.
			m_NowUpTime = event.getDownTime();
			
			if(!m_bMotion)
			{
				if((rSelfBtn != null) && rSelfBtn.PtInRect((int)event.getX(), (int)event.getY()))
				{
					StockStruct stock = new StockStruct(m_CurrStockName, m_CurrStockCode, m_bLocalStockType);
					boolean bIn = record.ExistLocalSelfStock(stock);
					record.EditLocalSelfStock(bIn, stock);
					newSelfBrn();
					
					repaint();
				}
				else if((rTradeBuy != null) && rTradeBuy.PtInRect((int)event.getX(), (int)event.getY()))
				{
					// A double tap needs an earlier tap from a different gesture that went down
					// less than 500 ms before this one: taps going down at 1000 and 1300 give 300,
					// which opens the page. The current down time is stored either way.
					if(m_preUpTime != 0 && m_preUpTime != m_NowUpTime)
					{
						if(event.getDownTime()-m_preUpTime < 500)//认为是双击
						{
							ChangePage(2103, false);
						}
					}
					m_preUpTime = m_NowUpTime;
				}
				else if((rTradeSell != null) && rTradeSell.PtInRect((int)event.getX(), (int)event.getY()))
				{
					if(m_preUpTime != 0 && m_preUpTime != m_NowUpTime)
					{
						if(event.getDownTime()-m_preUpTime < 500)//认为是双击
						{
							ChangePage(2104, false);
						}
					}
					m_preUpTime = m_NowUpTime;
				}
			}
			
			m_bMotion = false;
			break;
		}
		
		return rFlag;
	}
	/**
	 * Only page 1251 without level2 handles presses, through the superclass; other pages ignore
	 * them here.
	 */
	@Override
	public void pointerPressed(int x, int y)
	{
		if(!level2&&pageData.m_nPageType==1251)
		{
			super.pointerPressed(x, y);
			return;
		}
	}
	
	/**
	 * D-pad left and right shift the visible column window by one and recompute dwDrawWidth. D-pad
	 * down and up move the page index forward and back with wrap-around, and Back goes back. For page 1251
	 * without level2, every key goes to the superclass.
	 */
	@Override
	public void keyPressedStock(int keyCode) {
		if(!level2&&pageData.m_nPageType==1251)
		{
			super.keyPressedStock(keyCode);
			return;
		}
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_LEFT://左右滑动
			// Moving left stops at column 0; the window and its widths are then recomputed from
			// the new start.
			if(dwWidth == null) break;
			celstart--;
			if(celstart<0){
				celstart = 0;
			}	
					
			dwDrawWidth = getWidth(this.dwWidth);
			break;
			
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Right is ignored when all columns from the start already fit. When the current
			// window already ends at the last column, or the start runs past the end, the start
			// wraps to 0: with five columns showing 2-4, one press resets celstart to 0.
			if(islr || dwWidth == null) break;
			celstart++;
			if(celend == dwWidth.length-1||celstart>=dwWidth.length){
				celstart = 0;
			}		
			dwDrawWidth = getWidth(this.dwWidth);
			break;
			
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
			
		case KeyEvent.KEYCODE_DPAD_DOWN:
			pageData.m_nPageIndex++;
			if(pageData.m_nPageIndex >= pageData.m_nPageCount)
			{
				pageData.m_nPageIndex = 0;
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_UP:
			pageData.m_nPageIndex--;
			if(pageData.m_nPageIndex < 0)
			{
				pageData.m_nPageIndex = pageData.m_nPageCount-1;
			}
			break;
		}
	}
	
	/**
	 * Installs placeholder grids by page type so widths and drawings have cells before the first
	 * answer: for 1250 the five summary rows, for 1251 a header plus ten numbered levels and eight
	 * summary rows of five cells, for 1252 a two-sided totals table followed by event rows. Each
	 * 1250 queue starts as one empty entry, which StringToVector packs into one line holding a
	 * space. Other page types keep whatever L2HqDwRect held.
	 */
	@Override
	public void onInit() {
		switch(pageData.m_nPageType)
		{
		case 1250:
			L2HqDwRect = new String[][]{
				{"总买:","","均价:",""},
				{"单差:","","",""},
				{"总卖:","","均价:",""},
				{"买一","","手","笔"},
				{"卖一","","手","笔"},
			};
			
			buy = new String[]{""};
			buy_draw = this.StringToVector(buy);
			
			sell = new String[]{""};
			sell_draw = this.StringToVector(sell);
			
			break;
			
		case 1251:
			L2HqDwRect = new String[][]{
					{"", "买盘", "", "卖盘", ""},
					{"-.-", "--", "一", "-.-", "--"},
					{"-.-", "--", "二", "-.-", "--"},
					{"-.-", "--", "三", "-.-", "--"},
					{"-.-", "--", "四", "-.-", "--"},
					{"-.-", "--", "五", "-.-", "--"},
					{"-.-", "--", "六", "-.-", "--"},
					{"-.-", "--", "七", "-.-", "--"},
					{"-.-", "--", "八", "-.-", "--"},
					{"-.-", "--", "九", "-.-", "--"},
					{"-.-", "--", "十", "-.-", "--"},
					{"最新", "--", "", "现手", "--"},
					{"均价", "--", "", "总手", "--"},
					{"涨跌", "--", "", "总额", "--"},
					{"幅度", "--", "", "换手", "--"},
					{"开盘", "--", "", "昨收", "-.-"},
					{"最高", "--", "", "最低", "-.-"},
					{"委比", "--", "", "委差", "--"},
					{"内盘", "--", "", "外盘", "--"},
			};
			
			break;
		
		case 1252:
			L2HqDwRect = new String[][]{
					{"", "总买", "","", "总卖", ""},
					{"共", "--", "--%", "共", "--", "--%"},
					{"特大", "--", "--%", "特大", "--", "--%"},
					{"大单", "--", "--%", "大单", "--", "--%"},
					{"中单", "--", "--%", "中单", "--", "--%"},
					{"小单", "--", "--%", "小单", "--", "--%"},
					{"大笔买入", "0", "", "", "特大被动买", "405手"},
					{"大笔卖出", "0", "", "", "特大主动买", "405手"},
					{"急速拉升", "0", "", "", "特大被动买", "405手"},
					{"猛烈打压", "0", "", "", "特大主动卖", "405手"},
					{"特大主动买", "0", "1553手", "", "特大被动买", "405手"},
					{"特大主动卖", "0", "", "", "特大被动买", "405手"},
					{"特大被动买", "0", "", "", "特大被动买", "405手"},
					{"特大被动卖", "0", "", "", "特大被动卖", "405手"},
					{"特大挂买", "0", "", "", "特大被动买", "405手"},
					{"特大挂卖", "0", "", "", "特大挂卖", "405手"},
					{"拖拉机挂买", "0", "", "", "特大挂卖", "405手"},
					{"拖拉机挂卖", "0", "", "", "拖拉机挂卖", "405手"},
			};
			break;
			
		}	
	}

	/**
	 * Draws the phone depth page from the superclass table QuoteDwRect, read here as
	 * [column][entry] and needing at least 37 entries. Row pitch is the line height plus 6 plus
	 * the m_nyPadding accumulated so far. The right block at 2/5, 3/5 and the right edge shows
	 * entries 27-31 on rows 0-4, 17-26 on rows 5-14 and 36 down to 32 on rows 15-19. The left
	 * block shows entries 4-16 of columns 0 and 2 on rows 3-15.
	 */
	public synchronized void  Draw_Phone_Sdhq(Graphics pGraphics)
	{
		if(QuoteDwRect==null)
			return;
		if(QuoteDwRect[0]==null)
			return;
		
		int dy1 = 0 - goScrollViewDeltaY();

		int step1=GetBodyWidth()/5;//分为五份
		int x1=step1;
		int x2=step1*2;
		int x3=GetBodyWidth()-6;
		int x4=step1*3;
		
		int length=QuoteDwRect[0].length;
		
		setTrendStringStyle();
		final int BASELINE_SPACE = getTrendStringLineHeight() + 6;
		
		int nextImage = 0;
		int buy1=0;
		
		for(int j=0;j<100;j++){
			int y = BASELINE_SPACE*(j+1)+dy1+nextImage;
			try {
				// With fewer than 37 entries each of the 100 passes draws nothing; from row 20 on
				// no branch draws anything either, and an exception ends the loop.
				if (length >= 37){
					if(j==0){
						DrawPhoneNewPrice(pGraphics,y,dy1,x2,BASELINE_SPACE);
						// The text style is set again after DrawPhoneNewPrice before the row's
						// cells are drawn.
						setTrendStringStyle();
						pGraphics.setColor(QuoteDwRectColor[0][j+27]);
						pGraphics.drawString(QuoteDwRect[0][j+27], x2, dy1+BASELINE_SPACE, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[1][j+27]);
						pGraphics.drawString(QuoteDwRect[1][j+27], x4, dy1+BASELINE_SPACE, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[2][j+27]);
						pGraphics.drawString(QuoteDwRect[2][j+27], x3, dy1+BASELINE_SPACE, Paint.Align.RIGHT);
					}else if(j==1){
						pGraphics.setColor(QuoteDwRectColor[0][j+27]);
						pGraphics.drawString(QuoteDwRect[0][j+27], x2, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[1][j+27]);
						pGraphics.drawString(QuoteDwRect[1][j+27], x4, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[2][j+27]);
						pGraphics.drawString(QuoteDwRect[2][j+27], x3, y, Paint.Align.RIGHT);
					}else if(j==2){
						pGraphics.setColor(QuoteDwRectColor[2][2]);
						pGraphics.drawString(QuoteDwRect[2][2], 3, y, Paint.Align.LEFT);
						
						pGraphics.setColor(QuoteDwRectColor[2][3]);
						pGraphics.drawString(QuoteDwRect[2][3], x1, y, Paint.Align.LEFT);
						
						pGraphics.setColor(QuoteDwRectColor[0][j+27]);
						pGraphics.drawString(QuoteDwRect[0][j+27], x2, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[1][j+27]);
						pGraphics.drawString(QuoteDwRect[1][j+27], x4, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[2][j+27]);
						pGraphics.drawString(QuoteDwRect[2][j+27], x3, y, Paint.Align.RIGHT);
					}else if(j<5){
						if(j+1 < 17){
							pGraphics.setColor(QuoteDwRectColor[0][j+1]);
							pGraphics.drawString(QuoteDwRect[0][j+1], 3, y, Paint.Align.LEFT);
							pGraphics.setColor(QuoteDwRectColor[2][j+1]);
							pGraphics.drawString(QuoteDwRect[2][j+1], x1, y, Paint.Align.LEFT);
						}
						pGraphics.setColor(QuoteDwRectColor[0][j+27]);
						pGraphics.drawString(QuoteDwRect[0][j+27], x2, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[1][j+27]);
						pGraphics.drawString(QuoteDwRect[1][j+27], x4, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[2][j+27]);
						pGraphics.drawString(QuoteDwRect[2][j+27], x3, y, Paint.Align.RIGHT);
					}else if(j<10){
						if(j+1 < 17){
							pGraphics.setColor(QuoteDwRectColor[0][j+1]);
							pGraphics.drawString(QuoteDwRect[0][j+1], 3, y, Paint.Align.LEFT);
							pGraphics.setColor(QuoteDwRectColor[2][j+1]);
							pGraphics.drawString(QuoteDwRect[2][j+1], x1, y, Paint.Align.LEFT);
						}
						pGraphics.setColor(QuoteDwRectColor[0][j+12]);
						pGraphics.drawString(QuoteDwRect[0][j+12], x2, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[1][j+12]);
						pGraphics.drawString(QuoteDwRect[1][j+12], x4, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[2][j+12]);
						pGraphics.drawString(QuoteDwRect[2][j+12], x3, y, Paint.Align.RIGHT);
						// Row 9 closes the upper trade area, from x2 to the right edge and from
						// the scrolled top down to this row's baseline, with a separator 6 pixels
						// below.
						if(j == 9)
						{							
							rTradeBuy = new CRect(x2,0-goScrollViewDeltaY(),GetBodyWidth(),y);
							pGraphics.setColor(-13948117);
							pGraphics.drawLine(x2, y+6, GetBodyWidth()-3, y+6);
						}
					}else if(j<15){
						if(j+1 < 17){
							pGraphics.setColor(QuoteDwRectColor[0][j+1]);
							pGraphics.drawString(QuoteDwRect[0][j+1], 3, y, Paint.Align.LEFT);
							pGraphics.setColor(QuoteDwRectColor[2][j+1]);
							pGraphics.drawString(QuoteDwRect[2][j+1], x1, y, Paint.Align.LEFT);
						}
						pGraphics.setColor(QuoteDwRectColor[0][j+12]);
						pGraphics.drawString(QuoteDwRect[0][j+12], x2, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[1][j+12]);
						pGraphics.drawString(QuoteDwRect[1][j+12], x4, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[2][j+12]);
						pGraphics.drawString(QuoteDwRect[2][j+12], x3, y, Paint.Align.RIGHT);
					}else if(j<20){
						// buy1 starts at 15 and grows by 2 each row, so j + 36 - buy1 runs 36, 35,
						// 34, 33, 32 over rows 15-19.
						if(j==15)
							buy1=j;
						
						if(j+1 < 17){
							pGraphics.setColor(QuoteDwRectColor[0][j+1]);
							pGraphics.drawString(QuoteDwRect[0][j+1], 3, y, Paint.Align.LEFT);
							pGraphics.setColor(QuoteDwRectColor[2][j+1]);
							pGraphics.drawString(QuoteDwRect[2][j+1], x1, y, Paint.Align.LEFT);
						}
						
						pGraphics.setColor(QuoteDwRectColor[0][j+36-buy1]);
						pGraphics.drawString(QuoteDwRect[0][j+36-buy1], x2, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[1][j+36-buy1]);
						pGraphics.drawString(QuoteDwRect[1][j+36-buy1], x4, y, Paint.Align.LEFT);
						pGraphics.setColor(QuoteDwRectColor[2][j+36-buy1]);
						pGraphics.drawString(QuoteDwRect[2][j+36-buy1], x3, y, Paint.Align.RIGHT);
						
						buy1+=2;//与j一起使卖盘下标倒序
						if(j==19)
						{							
							// The lower area starts at the bottom of the row 9 area, so it relies
							// on rTradeBuy being set earlier in the same pass.
							rTradeSell = new CRect(x2,rTradeBuy.bottom,GetBodyWidth(),y);
						}
					}else{
						if(j+1 < 17){
							pGraphics.setColor(QuoteDwRectColor[0][j+1]);
							pGraphics.drawString(QuoteDwRect[0][j+1], 3, y, Paint.Align.LEFT);
							pGraphics.setColor(QuoteDwRectColor[2][j+1]);
							pGraphics.drawString(QuoteDwRect[2][j+1], x1, y, Paint.Align.LEFT);
						}
					}
				}
			} 
			catch (Exception e) {
				break;
			}
			
			// Padding accumulates, so row n sits n × m_nyPadding below the plain pitch.
			nextImage += m_nyPadding;
		}
	}
	
	
	/**
	 * Draws the pad depth page from pDw and returns the y after the last row. DrawTop draws the
	 * values of rows 20-22 first and returns a gap hint and its bottom; the gap, capped at 6, is
	 * added to the font height for the row pitch. On a phone every x position is 0.
	 */
	private synchronized int Draw_pad_Sdhq(Graphics pGraphics,int x,int y,int nRow,String [][]pDw){
		int col1;
		int nEndx;
		int nLocalx;
		if(!Rc.cfg.IsPhone)
		{
			col1 = GetBodyWidth()*3/5;
			nEndx = GetBodyWidth()-6;
			nLocalx = 6;
		}
		else
		{
			col1 = 0;
			nEndx = 0;
			nLocalx = 0;
		}
		
		int x2 = x + (0-goScrollViewDeltaY()+0);
		
		if(!Rc.cfg.IsPhone)
			drawPadQuotePriceBoder(pGraphics, 3, 0);//在图形内容之前绘制边框
		
		int[] nMaxDwWith = DrawTop(pGraphics, pDw[20][2], pDw[21][2], pDw[22][2], QuoteDwRectColor[20][2], 6, x2, 24);
		
		int nGap;
		if(nMaxDwWith[0] > 0){
			nGap = nMaxDwWith[0] > 6 ? 6 : nMaxDwWith[0];
		}
		else
			nGap = 0;
		int nRowHeight = getFontHeight() + nGap;
		int height = nMaxDwWith[1] + nRowHeight;
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(nLocalx, height - getFontHeight(), nEndx,
				height - getFontHeight());
		
		int k = 0;
		for(int i=0;i<(m_bIssmall ? pDw.length :20);i++)
		{
			// Rows 20-22 are already drawn by DrawTop, so the index jumps to 23. Without
			// m_bIssmall the loop stops at 20 and the later rows go to the summary block below.
			if(i == 20)
				i += 3;
		
			for(int j=celstart;j<=celend;j++)
			{
				pGraphics.setColor(QuoteDwRectColor[i][j]);
				int celw= dwDrawWidth[j-celstart];
				// Column 0 is left-aligned at the left margin, column 1 right-aligned at 3/5 of
				// the width and any other column right-aligned at the right edge, whichever window
				// is visible.
				switch(j)
				{
				case 0:
					k = nLocalx;
					break;
				case 1:
					k = col1;
					break;
				default:
					k = nEndx;
					break;
				}
				pGraphics.drawString(pDw[i][j], k, height, j!=0? Paint.Align.RIGHT:Paint.Align.LEFT);
			}
			// After rows 9 and 19 the trade tap areas span the full width down to that row, the
			// second starting where the first ends, with a separator under each.
			if(i == 9)
			{	
				rTradeBuy = new CRect(0,0-goScrollViewDeltaY()+0,GetBodyWidth(),height);
				pGraphics.setColor(-13948117);
				pGraphics.drawLine(nLocalx, height + nGap, nEndx, height + nGap);
			}
			else if(i == 19)
			{
				rTradeSell = new CRect(0,rTradeBuy.bottom,GetBodyWidth(),height);
				pGraphics.setColor(-13948117);
				pGraphics.drawLine(nLocalx, height + nGap, nEndx, height + nGap);
			}
			
			height+=nRowHeight;
		}
		
		if(!m_bIssmall)
		{
			// Rows 23 on pair up: an odd row starts at x 6 with its label and its value
			// right-aligned after m_pWidth[0] + m_pWidth[1]. The next even row continues 6 further
			// using m_pWidth[2] + m_pWidth[3], and the line advances after it, so 23 and 24 share
			// a line, then 25 and 26, through 35 and 36.
			for(int i=23;i<pDw.length;i++)
			{
				if(i%2!=0)
					k = 6;
				for(int j=0;j<3;j+=2)
				{
					pGraphics.setColor(QuoteDwRectColor[i][j]);
					pGraphics.drawString(pDw[i][j], k, height, j>0? Paint.Align.RIGHT:Paint.Align.LEFT);
					if(j==0)
						k+=i%2!=0? m_pWidth[0]+m_pWidth[1]:m_pWidth[2]+m_pWidth[3];
				}
				k+=6;
				
				if((i%2)==0)
					height += nRowHeight;
			}
		}
		
		return height;
	}
	
	/**
	 * Phone queue page. The left half holds the 卖一 summary (row 4), up to nine lines of sell
	 * entries, the 买一 summary (row 3) below the midline at ten lines, then up to nine lines of buy
	 * entries. The right half lists the 20 depth levels from QuoteDwRect.
	 */
	private synchronized void Draw_new_phone_mmdl(Graphics pGraphics)
	{
		int halfWidth = GetBodyWidth()/2;
		int col = (int)getStringWidth("88888");
		int row = halfWidth/col;
		// Entries per line fill half the width; if the remainder is more than half a cell, one
		// more entry fits and the cell shrinks. Half width 200 and cell 57 give 3 with 29 over,
		// above 28, so 4 entries of 50.
		if(halfWidth % col > col/2)
		{
			row++;
			col = halfWidth/row;
		}
		
		int BASELINE_SPACE = getTrendStringLineHeight() + 3;
		
		setTrendImageStyle();
		pGraphics.setColor(-13948117);
		int bottom = BASELINE_SPACE * 20;
		pGraphics.drawLine(m_pBodyRect.left+halfWidth-1, 0, m_pBodyRect.left+halfWidth-1, bottom);
		pGraphics.drawLine(0, 1, m_pBodyRect.Width(), 1);
		pGraphics.drawLine(0, bottom, m_pBodyRect.Width(), bottom);
		setTrendStringStyle();
		
		int y = BASELINE_SPACE;
		if(L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			String text = "";
			for(int i=0; i<L2HqDwRect[4].length; i++)
				text += L2HqDwRect[4][i];
			// Cells of the summary row are separated by an equal share of the half width left
			// after their text.
			int gap = (halfWidth - (int)getStringWidth(text))/L2HqDwRect[4].length;
			int nStartX = 0;
			for(int i=0; i<L2HqDwRect[4].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[4][i]);
				pGraphics.drawString(L2HqDwRect[4][i], nStartX, y-3, Paint.Align.LEFT);
				nStartX += (int)getStringWidth(L2HqDwRect[4][i]) + gap;
			}
		}
		setTrendImageStyle();
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(0, y, halfWidth, y);
		setTrendStringStyle();
		
		y += BASELINE_SPACE;
		pGraphics.setColor(Pub.DownPriceColor);
		if(sell != null)
		{
			int nStartX = 0;
			// Each entry is right-aligned 3 pixels short of its cell end; after every row-th
			// entry, except the first, the line advances and x restarts at 0.
			for(int i=0; i<Math.min(9*row, sell.length); i++)
			{
				nStartX += col-3;
				pGraphics.drawString(sell[i], nStartX, y-3, Paint.Align.RIGHT);
				
				if(i>0 && (i+1)%row == 0)
				{
					y += BASELINE_SPACE;
					nStartX = 0;
				}
			}
		}
		
		setTrendImageStyle();
		int middle = BASELINE_SPACE * 10;
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(0, middle, halfWidth, middle);
		setTrendStringStyle();
		
		y = middle + BASELINE_SPACE;
		pGraphics.setColor(Pub.UpPriceColor);
		if(L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			String text = "";
			for(int i=0; i<L2HqDwRect[3].length; i++)
				text += L2HqDwRect[3][i];
			int gap = (halfWidth - (int)getStringWidth(text))/L2HqDwRect[3].length;
			int nStartX = 0;
			for(int i=0; i<L2HqDwRect[3].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[3][i]);
				pGraphics.drawString(L2HqDwRect[3][i], nStartX, y-3, Paint.Align.LEFT);
				nStartX += (int)getStringWidth(L2HqDwRect[3][i]) + gap;
			}
		}
		setTrendImageStyle();
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(0, y, halfWidth, y);
		setTrendStringStyle();
		
		y += BASELINE_SPACE;
		pGraphics.setColor(Pub.UpPriceColor);
		if(buy != null)
		{
			int nStartX = 0;
			for(int i=0; i<Math.min(9*row, buy.length); i++)
			{
				nStartX += col-3;
				pGraphics.drawString(buy[i], nStartX, y-3, Paint.Align.RIGHT);
				
				if(i>0 && (i+1)%row == 0)
				{
					y += BASELINE_SPACE;
					nStartX = 0;
				}
			}
		}
		
		setTrendImageStyle();
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(0, middle, halfWidth, middle);
		
		if(QuoteDwRect != null)
		{
			setTrendStringStyle();
			int step = halfWidth/3;
			// The right half reads QuoteDwRect as [level][column]: a title at halfWidth, the price
			// one third further and the volume right-aligned at the edge. A price starting with -
			// is shown as --, a volume starting with - as 0, and a separator follows level 9.
			final String[] TitleArray = {"卖十","卖九","卖八","卖七","卖六","卖五","卖四","卖三","卖二","卖一",
					"买一","买二","买三","买四","买五","买六","买七","买八","买九","买十"};
			int lineY = BASELINE_SPACE;
			for(int i=0; i<20; i++)
			{
				pGraphics.setColor(QuoteDwRectColor[i][0]);
				int textY = lineY - 3;
				pGraphics.drawString(TitleArray[i], halfWidth, textY, Paint.Align.LEFT);
				pGraphics.setColor(QuoteDwRectColor[i][1]);
				pGraphics.drawString(QuoteDwRect[i][0].startsWith("-") ? "--" : QuoteDwRect[i][0], halfWidth + step, textY, Paint.Align.LEFT);
				pGraphics.setColor(QuoteDwRectColor[i][2]);
				pGraphics.drawString(QuoteDwRect[i][1].startsWith("-") ? "0" : QuoteDwRect[i][1], step*3 + halfWidth - 3, textY, Paint.Align.RIGHT);
				if(i == 9)
				{
					setTrendImageStyle();
					pGraphics.setColor(-13948117);
					pGraphics.drawLine(halfWidth, lineY, halfWidth*2, lineY);
					setTrendStringStyle();
				}
				lineY += BASELINE_SPACE;
			}
		}
	}
	
	/**
	 * Full-width phone queue layout: sell entries, the 卖一 and 买一 summary rows, buy entries, then
	 * rows 0, 2 and 1 in quarter-width columns. Five lines are reserved for the summaries and
	 * totals, and the rest are split between the queues. It sets m_nyPadding to 6, which
	 * Draw_Phone_Sdhq also reads.
	 */
	protected void Draw_phone_mmdl(Graphics pGraphics)
	{
		m_nyPadding = 6;
		int bodyWidth = GetBodyWidth();
		int col = (int)getStringWidth("88888");
		int row = bodyWidth/col;
		if(bodyWidth % col > col/2)
		{
			row++;
			col = bodyWidth/row;
		}
		
		// These line counts use floor division, unlike the rounding up in Draw_pad_mmdl, and only
		// decide which queue takes an odd spare line.
		int buyRows = buy == null ? 1 : Math.max(buy.length/row, 1);
		int sellRows = sell == null ? 1 : Math.max(sell.length/row, 1);
		
		int BASELINE_SPACE = getTrendStringLineHeight() + m_nyPadding;
		// The body holds height / pitch lines, plus one when the remainder is at least half a
		// pitch.
		int lineCount = GetBodyHeight()/BASELINE_SPACE;
		if(GetBodyHeight() % BASELINE_SPACE >= BASELINE_SPACE/2)
			lineCount++;
		lineCount -= 5;
		
		//剩余行数分给卖盘和买盘
		int sellLines = lineCount/2;
		int buyLines;
		// With an odd count, the spare line goes to buy when it needs more lines; otherwise the
		// post-increment gives buy the old value and sell the extra, so seven lines split 4 to
		// sell and 3 to buy.
		if(lineCount % 2 > 0)
		{
			if(buyRows > sellRows)
				buyLines = sellLines + 1;
			else
				buyLines = sellLines++;
		}
		else
			buyLines = sellLines;
		
		setTrendImageStyle();
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(m_pBodyRect.right-1, 0, m_pBodyRect.right-1, m_pBodyRect.Height());
		setTrendStringStyle();
		
		int y = BASELINE_SPACE;
		pGraphics.setColor(Pub.DownPriceColor);
		if(sell != null)
		{
			int nStartX = 0;
			for(int i=0; i<Math.min(sellLines*row, sell.length); i++)
			{
				nStartX += col-3;
				pGraphics.drawString(sell[i], nStartX, y-m_nyPadding, Paint.Align.RIGHT);
				
				if(i>0 && (i+1)%row == 0)
				{
					y += BASELINE_SPACE;
					nStartX = 0;
				}
			}
		}
		
		// The separator sits after the lines allotted to sell, however many entries were drawn.
		y = BASELINE_SPACE * sellLines;
		setTrendImageStyle();
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(0, y, m_pBodyRect.Width(), y);
		setTrendStringStyle();
		
		y += BASELINE_SPACE;
		String text = "";
		if(L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			String sellText = "";
			for(int i=0; i<L2HqDwRect[4].length; i++)
				sellText += L2HqDwRect[4][i];
			int textWidth = (int)getStringWidth(sellText);
			int gap = (m_pBodyRect.Width() - textWidth)/L2HqDwRect[4].length;
			int nStartX = 0;
			for(int i=0; i<L2HqDwRect[4].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[4][i]);
				pGraphics.drawString(L2HqDwRect[4][i], nStartX, y-m_nyPadding, Paint.Align.LEFT);
				nStartX += (int)getStringWidth(L2HqDwRect[4][i]) + gap;
			}
		}
		setTrendImageStyle();
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(0, y, m_pBodyRect.Width(), y);
		setTrendStringStyle();
		
		y += BASELINE_SPACE;
		pGraphics.setColor(Pub.UpPriceColor);
		if(L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			for(int i=0; i<L2HqDwRect[3].length; i++)
				text += L2HqDwRect[3][i];
			int textWidth = (int)getStringWidth(text);
			int gap = (m_pBodyRect.Width() - textWidth)/L2HqDwRect[3].length;
			int nStartX = 0;
			for(int i=0; i<L2HqDwRect[3].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[3][i]);
				pGraphics.drawString(L2HqDwRect[3][i], nStartX, y-m_nyPadding, Paint.Align.LEFT);
				nStartX += (int)getStringWidth(L2HqDwRect[3][i]) + gap;
			}
		}
		setTrendImageStyle();
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(0, y, m_pBodyRect.Width(), y);
		setTrendStringStyle();
		
		y += BASELINE_SPACE;
		pGraphics.setColor(Pub.UpPriceColor);
		if(buy != null)
		{
			int nStartX = 0;
			for(int i=0; i<Math.min(buyLines*row, buy.length); i++)
			{
				nStartX += col-3;
				pGraphics.drawString(buy[i], nStartX, y-m_nyPadding, Paint.Align.RIGHT);
				
				if(i>0 && (i+1)%row == 0)
				{
					y += BASELINE_SPACE;
					nStartX = 0;
				}
			}
		}
		
		setTrendStringStyle();
		// The totals block starts below both queues and the two summary lines.
		y = (buyLines + sellLines + 2) * BASELINE_SPACE;
		pGraphics.setColor(-13948117);
		pGraphics.drawLine(0, y, m_pBodyRect.Width(), y);
		setTrendStringStyle();
		
		y += BASELINE_SPACE;
		pGraphics.setColor(Pub.UpPriceColor);
		if(L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			int nWidth = m_pBodyRect.Width()/4;
			int nStartX = 0;
			for(int i=0; i<L2HqDwRect[0].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[0][i]);
				pGraphics.drawString(L2HqDwRect[0][i], nStartX, y-m_nyPadding, Paint.Align.LEFT);
				nStartX += nWidth;
			}
			
			y += BASELINE_SPACE;
			nStartX = 0;
			for(int i=0; i<L2HqDwRect[2].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[2][i]);
				pGraphics.drawString(L2HqDwRect[2][i], nStartX, y-m_nyPadding, Paint.Align.LEFT);
				nStartX += nWidth;
			}
			
			y += BASELINE_SPACE;
			nStartX = 0;
			for(int i=0; i<L2HqDwRect[1].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[1][i]);
				pGraphics.drawString(L2HqDwRect[1][i], nStartX, y-m_nyPadding, Paint.Align.LEFT);
				nStartX += nWidth;
			}
		}
	}
	
	/**
	 * Pad queue page with sell on the left half and buy on the right. Each half fits width / (2 ×
	 * width of 88888) entries per line; rows is the taller queue's line count plus two for the
	 * header and summary, and rows + 3 ruled lines are drawn inside a frame that runs to the
	 * bottom of the whole scroll rect. Entries are drawn without a cap, so setScrollRect must give
	 * enough height.
	 */
	private synchronized void Draw_pad_mmdl(Graphics pGraphics)
	{		
		int col = (int)getStringWidth("88888");
		int row = GetBodyWidth()/(col*2);
		
		int rows = 1;
		if(buy != null)
			rows = Math.max((buy.length + row - 1)/row, 1);
		
		int rows1 = 1;
		if(sell != null)
			rows1 = Math.max((sell.length + row - 1)/row, 1);
		
		rows = Math.max(rows, rows1);
		
		rows = rows + 2;
		
		int BASELINE_SPACE = getTrendStringLineHeight();
		
		int nStartX = 0;
		
		int y = nStartX + 3 - goScrollViewDeltaY();
		
		setTrendImageStyle();
		pGraphics.setColor(Rc.cfg.IsPhone ? -13948117 : Pub.GridBaseLineColor);
		pGraphics.drawRect(0, y, m_pBodyRect.Width(), m_pHoleScrollRect.bottom-y);
		pGraphics.drawLine(m_pBodyRect.Width()/2, y, m_pBodyRect.Width()/2, m_pHoleScrollRect.bottom);
		
		for(int i=0; i<rows+3; i++)
		{
			y += BASELINE_SPACE;
			pGraphics.drawLine(0, y, m_pBodyRect.Width()-3, y);
		}
		
		setTrendStringStyle();
		
		y = BASELINE_SPACE - goScrollViewDeltaY();
		pGraphics.setColor(-22016);
		pGraphics.drawString("委卖队列", 3, y, Paint.Align.LEFT);
		y += BASELINE_SPACE;
		// Summary cells step by one eighth of the width, so four cells fill one half.
		if(L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			int nWidth = m_pBodyRect.Width()/8;
			int nTempStartY = 3;
			for(int i=0; i<L2HqDwRect[4].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[4][i]);
				pGraphics.drawString(L2HqDwRect[4][i], nTempStartY, y, Paint.Align.LEFT);
				nTempStartY += nWidth;
			}
		}
		y += BASELINE_SPACE;
		pGraphics.setColor(Pub.DownPriceColor);
		if(sell != null)
			for(int i=0; i<sell.length; i++)
			{
				nStartX += col-3;
				pGraphics.drawString(sell[i], nStartX, y, Paint.Align.RIGHT);
				
				if(i>0 && (i+1)%row == 0)
				{
					nStartX = 0;
					y += BASELINE_SPACE;
				}
			}
		
		nStartX = m_pBodyRect.Width()/2+3;
		y = BASELINE_SPACE - goScrollViewDeltaY();
		pGraphics.setColor(-22016);
		pGraphics.drawString("委买队列", nStartX, y, Paint.Align.LEFT);
		y += BASELINE_SPACE;
		if(L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			int nWidth = m_pBodyRect.Width()/8;
			for(int i=0; i<L2HqDwRect[3].length; i++)
			{
				pGraphics.setColor(L2HqDwRectColor[3][i]);
				pGraphics.drawString(L2HqDwRect[3][i], nStartX, y, Paint.Align.LEFT);
				nStartX += nWidth;
			}
		}
		y += BASELINE_SPACE;
		pGraphics.setColor(Pub.UpPriceColor);
		// Buy entries restart at the midline after each full line, as sell entries restart at 0.
		nStartX = m_pBodyRect.Width()/2;
		if(buy != null)
			for(int i=0; i<buy.length; i++)
			{
				nStartX += col-3;
				pGraphics.drawString(buy[i], nStartX, y, Paint.Align.RIGHT);
				
				if(i > 0 && (i+1)%row == 0)
				{
					nStartX = m_pBodyRect.Width()/2;
					y += BASELINE_SPACE;
				}
			}
	}
	
	
	/**
	 * Shortens a digit string: more than 8 characters become the leading part, a point, the next
	 * two digits and 亿; 6 to 8 characters drop the last four and add 万; shorter strings pass
	 * through. 1234567890 gives 12.34亿 and 1234567 gives 123万; digits are cut, not rounded, and a
	 * sign counts toward the length.
	 */
	private String getValueToString(String sValue){
		String szValue = "";
		
		if(sValue.length()>8){
			String s1 = sValue.substring(0, sValue.length()-8);
			String s2 = sValue.substring(sValue.length()-8, sValue.length()-6);
			szValue = s1+"."+s2+"亿";
		}else if(sValue.length()>5){
			String s1 = sValue.substring(0, sValue.length()-4);
			szValue = s1+"万";
		}else{
			szValue = sValue;
		}
		
		
		return szValue;
		
	}
	
	/**
	 * Large-order page. A top band holds a pie of eight share slices on the left and the event
	 * list from pageData.m_pDwRect on the right; below it, a table shows columns 0-2 of L2HqDwRect
	 * in the left half and columns 3-5 in the right half. The band is as tall as the pie, or
	 * taller when the body has room below the table, up to 2/5 of the width.
	 */
	private synchronized void DrawDdjk(Graphics pGraphics)
	{
		if(L2HqDwRect == null) return;
		
		setTrendImageStyle();
		int nHalfSizeByWidth = m_pBodyRect.Width() / 6;
		int nRowCount = L2HqDwRect.length;
		int nHeight = getTrendStringLineHeight() + 6;
		
		// The pie is as tall as the event list, at least five rows, but no wider than half the
		// body.
		int nPieHeight = nHeight * ((pageData.m_pDwRect != null && pageData.m_pDwRect.length >= 5) ? pageData.m_pDwRect.length : 5);
		int nPieSize = Math.min(nPieHeight, GetBodyWidth()/2);
		int nTableHeight = nHeight * nRowCount;
		//调整表间距不要过于拥挤
		int nHalfSizeByHeight = GetBodyHeight() - nTableHeight > nPieSize ? Math.min(GetBodyHeight() - nTableHeight, GetBodyWidth()*2/5) : nPieSize;
		
		//画表框
		int nStartY = nHalfSizeByHeight+3 - goScrollViewDeltaY();
		// Row lines run across the whole table; the centre divider spans only the header and the
		// five totals rows.
		setTrendImageStyle();
		pGraphics.setColor(Rc.cfg.IsPhone ? -13948117 : Pub.GridBaseLineColor);
		
		if(Rc.cfg.IsPhone){
			pGraphics.drawLine(0, nStartY, m_pBodyRect.Width(), nStartY);
			pGraphics.drawLine(m_pBodyRect.Width()/2, nStartY, m_pBodyRect.Width()/2, nStartY+nHeight*6);
			for(int i=0; i<nRowCount; i++)
			{
				nStartY += nHeight;
				pGraphics.drawLine(0, nStartY, m_pBodyRect.Width()-3, nStartY);
			}
		} else {
			pGraphics.drawRect(0, nStartY, m_pBodyRect.Width(), m_pHoleScrollRect.bottom-nStartY);
			pGraphics.drawLine(m_pBodyRect.Width()/2, nStartY, m_pBodyRect.Width()/2, nHeight*6+nStartY);
			for(int i=0; i<nRowCount; i++)
			{
				nStartY += nHeight;
				pGraphics.drawLine(0, nStartY, m_pBodyRect.Width()-3, nStartY);
			}
		}
			
		setTrendStringStyle();		
		//显示标题
		int nStartX = m_pBodyRect.Width()/4;
		int nTitleY = nHalfSizeByHeight + nHeight;
		nStartY = nTitleY - goScrollViewDeltaY();
		pGraphics.setColor(-22016);
		pGraphics.drawString(L2HqDwRect[0][1], nStartX, nStartY-3, Paint.Align.CENTER);
		nStartY = nStartY + nHeight;
		
		int nStartX2 = nHalfSizeByWidth+3;
		int nStartX3 = nStartX2 + nHalfSizeByWidth;
		// Eight slice colours: the first four mark left-half rows 2-5 and the pie's first four
		// slices, the last four the right half.
		final int[] nRowColor = new int[] {
				5246762, 209787968, 11874408, 14173059, 537905, 1403494, 2205853, 3002042,
				};
		if(L2HqDwRect != null)
		{
			pGraphics.setColor(fontColor);
			pGraphics.drawString(L2HqDwRect[1][0], 3, nStartY-3, Paint.Align.LEFT);
			pGraphics.setColor(-22016);
			pGraphics.drawString(getValueToString(L2HqDwRect[1][1]), nStartX2, nStartY-3, Paint.Align.LEFT);
			pGraphics.drawString(L2HqDwRect[1][2], nStartX3, nStartY-3, Paint.Align.LEFT);
			
			int nLabelX = nHeight + 3;
			int nBoxRight = nLabelX - 3;
			// Rows 2-5 each get a colour swatch one row high before the label, then the shortened
			// count and the percentage.
			for(int i=2; i<=5; i++)
			{
				nStartY = nStartY + nHeight;
				pGraphics.FillRect(3, nStartY-nHeight+6, nBoxRight, nStartY, nRowColor[i-2]);
				pGraphics.setColor(fontColor);
				pGraphics.drawString(L2HqDwRect[i][0], nLabelX, nStartY-3, Paint.Align.LEFT);
				pGraphics.setColor(-22016);
				pGraphics.drawString(getValueToString(L2HqDwRect[i][1]), nStartX2, nStartY-3, Paint.Align.LEFT);
				pGraphics.drawString(L2HqDwRect[i][2], nStartX3, nStartY-3, Paint.Align.LEFT);
			}
		}
		
		int nHalfSizeByWidth2 = m_pBodyRect.Width() * 3 / 4;
		nStartY = nTitleY - goScrollViewDeltaY();
		pGraphics.setColor(-22016);
		pGraphics.drawString(L2HqDwRect[0][4], nHalfSizeByWidth2, nStartY-3, Paint.Align.CENTER);
		nStartY = nStartY + nHeight;
		
		nStartX2 = m_pBodyRect.Width()/2+3;
		nStartX3 = nStartX2+nHalfSizeByWidth;
		int nStartX4 = nHalfSizeByWidth + nStartX3;
		if(L2HqDwRect != null)
		{
			pGraphics.setColor(fontColor);
			pGraphics.drawString(L2HqDwRect[1][3], nStartX2, nStartY-3, Paint.Align.LEFT);
			pGraphics.setColor(-22016);
			pGraphics.drawString(getValueToString(L2HqDwRect[1][4]), nStartX3, nStartY-3, Paint.Align.LEFT);
			pGraphics.drawString(L2HqDwRect[1][5], nStartX4, nStartY-3, Paint.Align.LEFT);
			
			int nLabelX = nStartX2 + nHeight;
			int nBoxRight = nLabelX - 3;
			for(int i=2; i<=5; i++)
			{
				nStartY = nStartY + nHeight;
				pGraphics.FillRect(nStartX2, nStartY-nHeight+6, nBoxRight, nStartY, nRowColor[i+2]);
				pGraphics.setColor(fontColor);
				pGraphics.drawString(L2HqDwRect[i][3], nLabelX, nStartY-3, Paint.Align.LEFT);
				pGraphics.setColor(-22016);
				pGraphics.drawString(getValueToString(L2HqDwRect[i][4]), nStartX3, nStartY-3, Paint.Align.LEFT);
				pGraphics.drawString(L2HqDwRect[i][5], nStartX4, nStartY-3, Paint.Align.LEFT);
			}
		}
		
		// Event list columns take the widest text plus 10 for the first three cells. A list
		// narrower than half the body is widened evenly and starts at the midline; otherwise it
		// ends at the right edge. Its row count is limited to what fits in the top band.
		int[] dwColWidth = {0, 0, 0};
		if(pageData.m_pDwRect != null){
			// DRect_Width holds the baseline y of the next event row, starting one row below the
			// scrolled top.
			int DRect_Width = nHeight + 3 - goScrollViewDeltaY();
			for(int j1=0;j1<3;j1++)
			{
				for(int i=0;i<pageData.m_pDwRect.length;i++)
				{
					if(dwColWidth[j1] < getStringWidth(pageData.m_pDwRect[i][j1]) )
						dwColWidth[j1] = (int)getStringWidth(pageData.m_pDwRect[i][j1])+10;//加间距
				}
			}
			
			int w = dwColWidth[0] + dwColWidth[1] + dwColWidth[2];
			int xx;
			if(w < GetBodyWidth()/2)
			{
				int add = (GetBodyWidth()/2 - w)/3;
				dwColWidth[0]+=add;
				dwColWidth[1]+=add;
				dwColWidth[2]+=add;
				xx = GetBodyWidth()/2;
			}
			else
				xx = GetBodyWidth() - w;
			DRect_Width-=3;
			int nMaxi = Math.min(nHalfSizeByHeight/nHeight, pageData.m_pDwRect.length);
			for(int i=0;i<nMaxi;i++)
			{
				try {
					pGraphics.setColor(fontColor);
					pGraphics.drawString(pageData.m_pDwRect[i][0], xx+3, DRect_Width, Paint.Align.LEFT);
					// The middle cell of each event takes its colour from pageData.m_pRGB; an
					// exception on any row ends the list.
					pGraphics.setColor(pageData.m_pRGB[i]);
					pGraphics.drawString(pageData.m_pDwRect[i][1], dwColWidth[0]+xx+3, DRect_Width, Paint.Align.LEFT);
					pGraphics.drawString(pageData.m_pDwRect[i][2], m_pBodyRect.Width()-6, DRect_Width, Paint.Align.RIGHT);
					DRect_Width+=nHeight;
				} catch (Exception e) {
					break;
				}
				
			}
		}
		
		//重新计算位置显示饼图
		nStartY = 3 - goScrollViewDeltaY();
		// The pie size repeats the band height rule and is then kept within the width left by the
		// event list.
		int nSizeByWidth = Math.min(nPieHeight, GetBodyWidth()/2);
		nSizeByWidth = GetBodyHeight()-nTableHeight > nSizeByWidth ? Math.min(GetBodyHeight()-nTableHeight, GetBodyWidth()*2/5) : nSizeByWidth;
		nSizeByWidth = Math.min(nSizeByWidth,GetBodyWidth()-(dwColWidth[0]+dwColWidth[1]+dwColWidth[2]));
		boolean nNoFlow =true;
		// If every percentage cell from row 2 on reads 0.00%, the pie falls back to eight equal
		// 45-degree slices. Otherwise each cell loses its % sign and is scaled by 3.6, so 25.00%
		// gives 90 degrees; rows 2-5 of the two halves fill slices 0-3 and 4-7, so L2HqDwRect must
		// have no more than six rows here.
		for(int i=2; i<L2HqDwRect.length; i++)
		{
			if(!L2HqDwRect[i][2].equals("0.00%")||!L2HqDwRect[i][5].equals("0.00%"))
			{
				nNoFlow =false;
				break;
			}
		}
		//取出数字计算角度
		float[] angle = new float[8];
		String [] value=new String[8];
		if(!nNoFlow){
			for(int i=2; i<L2HqDwRect.length; i++)
			{
				angle[i-2]=Float.parseFloat(L2HqDwRect[i][2].substring(0, L2HqDwRect[i][2].length()-1))*360.0f/100.0f;
				angle[i+2]=Float.parseFloat(L2HqDwRect[i][5].substring(0, L2HqDwRect[i][5].length()-1))*360.0f/100.0f;
				value[i-2]=L2HqDwRect[i][2];
				value[i+2]=L2HqDwRect[i][5];
			}
		}else{
			for(int i=2; i<L2HqDwRect.length; i++)
			{
				angle[i-2]=45.0f;
				angle[i+2]=45.0f;
				value[i-2]=12.5f+"";
				value[i+2]=12.5f+"";
			}
		}
		
		// Slices start at -90, the top, each at the sum of the truncated earlier angles; the last
		// sweeps 270 minus its start so the circle closes despite truncation. Eight angles of 44.9
		// put the last start at -90 + 7 × 44 = 218 and give it 52.
		int curangle1=-90;
		for(int i=0; i<8; i++)
		{
			if(i>=1)
				curangle1+=(int)angle[i-1];
			int endangle = (i<7)? (int)angle[i]: 270-curangle1;
			pGraphics.setColor(nRowColor[i]);
			pGraphics.drawArc(new CRect(3, nStartY, 3+nSizeByWidth, nStartY+nSizeByWidth), curangle1, endangle, true);
		}
	}
	
	/**
	 * General capital-flow style: a ring of inflow and outflow for rows 1 and 4 of
	 * pageData.m_pDwRect, with a percentage bubble and title by each slice, then a table of the
	 * header and those two rows below two thirds of the body height. Nothing is drawn unless the
	 * table is 5 rows of 4.
	 */
	private void DrawGenZjlx(Graphics pGraphics)
	{
		synchronized(this)
		{
			if(pageData.m_pDwRect==null || pageData.m_pDwRect.length!=5 || pageData.m_pDwRect[0].length!=4)
				return;
			
			setTrendStringStyle();
			
			//获取标题颜色
			int nHelpColor = Pub.getColor(getContext(), "tzt_gjsctrendtop_lable_color");
			
			final int[] nRowColor = new int[]{16724281, 16747575, 16747575, 4174407, 11589969, 11589969};
			int fontHeight = getFontHeight();//获取字体高度
			int nMargin = record.Dip2Pix(5);
			int nStartX = nMargin + m_pBodyRect.Width()/4 - record.Dip2Pix(15);
			int nStartY = nMargin + m_pBodyRect.Width()/6 + record.Dip2Pix(8);
			int nSizeByWidth = Math.min(m_pBodyRect.Height()/2, GetBodyWidth()/2) + record.Dip2Pix(30) - nMargin*2;
			
			//取出数字计算画扇饼图角度
			float fTotleAngle = Math.abs(Pub.parseFloat(pageData.m_pDwRect[1][1]))+
					Math.abs(Pub.parseFloat(pageData.m_pDwRect[1][2])) + 0.0f +
					(Math.abs(Pub.parseFloat(pageData.m_pDwRect[4][1]))+
					Math.abs(Pub.parseFloat(pageData.m_pDwRect[4][2])));
			float []fangle = new float[4];		//存储各扇形角度
			// Angles exist only when the four absolute values sum to more than 1, and are
			// reordered so slices run row 1 inflow, row 4 inflow, row 4 outflow, row 1 outflow,
			// matching ss. Inflows of 300 and 100 with outflows of 200 and 400 give 108, 36, 72
			// and 144 degrees, labelled 30%, 10%, 20% and 40%.
			if(fTotleAngle>1.0f){
				fangle[0]  = Math.abs(Pub.parseFloat(pageData.m_pDwRect[1][2]))/fTotleAngle * 360;//主力流出
				fangle[2]  = Math.abs(Pub.parseFloat(pageData.m_pDwRect[1][1]))/fTotleAngle * 360;//主力流入
				fangle[1]  = Math.abs(Pub.parseFloat(pageData.m_pDwRect[4][2]))/fTotleAngle * 360;//散户流出
				fangle[3]  = Math.abs(Pub.parseFloat(pageData.m_pDwRect[4][1]))/fTotleAngle * 360;//散户流入
			}
			double[] dangle = new double[4];
			dangle[3] = fangle[0];			
			dangle[2] = fangle[1];
			dangle[0] = fangle[2];
			dangle[1] = fangle[3];
			
			int[] nArcColor = new int[4];
			nArcColor[3] = nRowColor[3];
			nArcColor[2] = nRowColor[4];
			nArcColor[0] = nRowColor[0];
			nArcColor[1] = nRowColor[1];
			
			String[] ss = {"主力流入", "散户流入", "散户流出", "主力流出"};
			String[] rates = {
					(int)Math.round(dangle[0]*100.0/360.0) + "%",
					(int)Math.round(dangle[1]*100.0/360.0) + "%",
					(int)Math.round(dangle[2]*100.0/360.0) + "%",
					(int)Math.round(dangle[3]*100.0/360.0) + "%"};
			
			int nCenterX = nSizeByWidth/2 + nStartX;
			int nCenterY = nSizeByWidth/2 + nStartY;
			// Slices start at -180, the left side, and the last sweeps 180 minus its start so the
			// circle closes.
			int nStartAngle = -180;
			if(fTotleAngle>1.0f)
			{
				int nNumber = 0;
				for(int i=0;i<4;i++)
				{
					if(i>=1)
						nStartAngle+=(int)dangle[i-1];
					
					int nAngle = i < 3? (int)dangle[i]:180-nStartAngle;
					pGraphics.setColor(nArcColor[i]);
					pGraphics.drawArc(new CRect(nStartX, nStartY, nStartX+nSizeByWidth, nStartY+nSizeByWidth), nStartAngle, nAngle, true);
					
					//扇形中线角度转为弧度
					double dAngle = (dangle[i]/2.0 + nNumber + 360.0)%180.0*Math.PI/180.0;
					double cos = Math.cos(dAngle);
					double sin = Math.sin(dAngle);
					int rHeight=Graphics.GetHeight()*3/2;
					
					// Each non-empty slice gets a bubble two thirds of the pie size from the
					// centre, outside the pie. The slice index, not its angle, fixes the quadrant:
					// 0 upper left, 1 upper right, 2 lower right, 3 lower left, kept at least one
					// bubble height from the centre vertically. A triangle points back toward the
					// pie, and the slice title sits on the far side of the bubble.
					if(dangle[i] > 0)
					{
						int nRadius = nSizeByWidth*2/3;
						double dx = Math.abs(nRadius*cos);
						double dy = Math.abs(nRadius*sin);
						int zxx;
						int zyy;
						if(i == 0 || i == 3)
							zxx = (int)(nCenterX - dx);
						else
							zxx = (int)(nCenterX + dx);
						if(i <= 1)
						{
							zyy = (int)(nCenterY - dy);
							if(zyy + rHeight > nCenterY)
								zyy = nCenterY - rHeight;
						}
						else
						{
							zyy = (int)(nCenterY + dy);
							if(zyy - rHeight < nCenterY)
								zyy = nCenterY + rHeight;
						}
						
						int rWidth=(int)pGraphics.stringWidth_pjl(" 250% ", record.Dip2Pix(record.m_nMainFont));
						setGraphicsDefault();
						pGraphics.FillRoundAlphaRect(new CRect(zxx-rWidth/2, zyy-rHeight/2, rWidth/2+zxx, rHeight/2+zyy),255);
						switch(i){
							case 0:
								pGraphics.fillTriangle(zxx-rWidth/4, rHeight/2+zyy, rWidth/4+zxx, rHeight/2+zyy, zxx+rWidth/2, zyy+rHeight);
								break;
							case 1:
								pGraphics.fillTriangle(zxx-rWidth/4, rHeight/2+zyy, rWidth/4+zxx, rHeight/2+zyy, zxx-rWidth/2, zyy+rHeight);
								break;
							case 2:
								pGraphics.fillTriangle(zxx-rWidth/4, zyy-rHeight/2, rWidth/4+zxx, zyy-rHeight/2, zxx-rWidth/2, zyy-rHeight);
								break;
							case 3:
								pGraphics.fillTriangle(zxx-rWidth/4, zyy-rHeight/2, rWidth/4+zxx, zyy-rHeight/2, zxx+rWidth/2, zyy-rHeight);
								break;
						}
						pGraphics.setColor(Color.WHITE);
						pGraphics.drawString(rates[i], zxx, rHeight/3+zyy, Paint.Align.CENTER);
						int nTitleY = (i <= 1 ? zyy - rHeight*5/4 : zyy + rHeight*4/5) + nMargin/2;
						pGraphics.setColor(nHelpColor);
						pGraphics.drawString(ss[i], zxx, nTitleY + rHeight/3, Paint.Align.CENTER);
					}
					nNumber = (int)(nNumber + dangle[i]);
				}
			}
			else
			{
				// With no flow the pie is a plain disc in the theme colour.
				pGraphics.setColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
				pGraphics.drawCircle(nCenterX, nCenterY, nSizeByWidth/2, 255);
			}
			
			//绘制花环
			pGraphics.setColor(Pub.BgColor);
			pGraphics.drawCircle(nCenterX, nCenterY, nSizeByWidth/3, 255);
			
			//绘制标题
			pGraphics.setColor(Pub.fontColor);
			pGraphics.SetTextSize(record.getMainFont());
			pGraphics.drawString("今日资金", nCenterX, nCenterY-Graphics.GetHeight()*4/5, Paint.Align.CENTER);
			pGraphics.setColor(-5592406);
			pGraphics.SetTextSize(record.getHqFont());
			pGraphics.drawString("Capital Flows", nCenterX, nCenterY+Graphics.GetHeight(), Paint.Align.CENTER);
			
			setGraphicsDefault();
			// Table rows are one fifteenth of the body height.
			int nRowHeight = m_pBodyRect.Height()/15;
			
			int []tempMDate_Data = new int[4];
			int []tempDate_Data = new int[4];
			// Column widths: the widest of data rows 2 and 3 plus the margin, raised to the header
			// width, which gets one more font height in columns 1 and 2 for the swatch. They are
			// then scaled by an integer percentage to fill the width less two font heights: widths
			// summing 400 in 600 pixels give 150, multiplying each by 1.5.
			for(int k=0;k<4;k++){
				int tempV = 0;
				for(int j=2;j<pageData.m_pDwRect.length-1;j++)
				{
					int tempV2 = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[j][k], record.getMainFont());
					if(tempV<tempV2)
						tempV=tempV2;
				}
				
				tempDate_Data[k]=tempV+nMargin;
			}
			int total_width=0;
			for(int k=0;k<4;k++){
				tempMDate_Data[k]=tempDate_Data[k];
				int tempV2 = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[0][k], record.getMainFont());
				if(k==1||k==2)
					tempV2+=fontHeight;
				if(tempMDate_Data[k]<tempV2)
					tempMDate_Data[k]=tempV2;
				total_width +=tempMDate_Data[k];
			}
			float rate = (m_pBodyRect.Width()-fontHeight*2)*100/total_width;
			for(int k=0;k<4;k++)
				tempMDate_Data[k]=(int)(tempMDate_Data[k]*rate/100.0f);
				
			
			pGraphics.setColor(Pub.getColor(getContext(), "tzt_hqtop_line_color"));
			int line = m_pBodyRect.Height()*2/3 + record.Dip2Pix(30);
			pGraphics.drawLine(10, line, GetBodyWidth()-10, line);
			
			// Only the header and rows 1 and 4 are drawn, in table rows 0, 1 and 2; each value
			// column gets a swatch in its slice colour, and the net value takes the up colour only
			// when above zero.
			for(int i1=0;i1<pageData.m_pDwRect.length;i1++){
				if(i1==0){
					int tmpY = m_pBodyRect.Height()*2/3 + (i1+2)*nRowHeight - (nRowHeight-fontHeight)/2;
					pGraphics.setColor(nHelpColor);
					pGraphics.drawString(pageData.m_pDwRect[0][0], tempMDate_Data[0]/2, tmpY, Paint.Align.CENTER);
					int x = tempMDate_Data[0]+tempMDate_Data[1]+fontHeight;
					pGraphics.drawString(pageData.m_pDwRect[0][1], x, tmpY, Paint.Align.RIGHT);
					x += tempMDate_Data[2]+fontHeight;
					pGraphics.drawString(pageData.m_pDwRect[0][2], x, tmpY, Paint.Align.RIGHT);
					pGraphics.drawString(pageData.m_pDwRect[0][3], m_pBodyRect.Width()-nMargin, tmpY, Paint.Align.RIGHT);
				}
				else if(i1==1||i1==4){
					int nColIndex = i1==1?i1:2;
					int nIndex = i1==1?0:1;
					int tmpY = m_pBodyRect.Height()*2/3 + (nColIndex+2)*nRowHeight - (nRowHeight-fontHeight)/2;
					pGraphics.setColor(nHelpColor);
					pGraphics.drawString(pageData.m_pDwRect[i1][0], tempMDate_Data[0]/2, tmpY, Paint.Align.CENTER);
					int x = tempMDate_Data[0]+tempMDate_Data[1]+fontHeight;
					int nBoxTop = tmpY-fontHeight;
					pGraphics.FillRect(x-tempMDate_Data[1], nBoxTop, x-tempMDate_Data[1]+fontHeight, tmpY, nRowColor[nIndex]);
					pGraphics.setColor(Pub.UpPriceColor);
					pGraphics.drawString(pageData.m_pDwRect[i1][1], x, tmpY, Paint.Align.RIGHT);
					int x2 = x + tempMDate_Data[2]+fontHeight;
					pGraphics.FillRect(x2-tempMDate_Data[2], nBoxTop, x2-tempMDate_Data[2]+fontHeight, tmpY, nRowColor[nIndex+3]);
					pGraphics.setColor(Pub.DownPriceColor);
					pGraphics.drawString(pageData.m_pDwRect[i1][2], x2, tmpY, Paint.Align.RIGHT);
					pGraphics.setColor(Pub.parseFloat(pageData.m_pDwRect[i1][3])>0?Pub.UpPriceColor:Pub.DownPriceColor);
					pGraphics.drawString(pageData.m_pDwRect[i1][3], m_pBodyRect.Width()-nMargin, tmpY, Paint.Align.RIGHT);
				}
			}
		}
	}
	
	/**
	 * 主力资金柱状图
	 * @param pGraphics
	 */
	private synchronized void DrawZsscZjlx(Graphics pGraphics)
	{
		if(pageData.m_pDwRect==null || pageData.m_pDwRect.length!=5 || pageData.m_pDwRect[0].length!=4)
			return;
		
		setTrendStringStyle();

		// Three bars for row 1 of the table (inflow, outflow and net) are centred at width plus
		// 1/2, 3/2 and 5/2 padding, on a baseline one third of the smaller of body height and
		// canvas width down. The larger of inflow and outflow reaches 80% of that third; inflow
		// rises, outflow hangs below, and net rises or hangs by its sign on the same scale.
		int nMinSize = Math.min(GetBodyHeight(), Rc.GetCanvasWidth());
		int Height = nMinSize/3*8/10;
		int width = GetBodyWidth()/10;
		int padding = (GetBodyWidth()-width*2)/3;
		int padding1 = padding/3;
		int nCylHeight = nMinSize/3;  //柱状图基线
		//画中线
		pGraphics.setColor(-5132889);
		pGraphics.drawLine(width, nCylHeight, GetBodyWidth()-width, nCylHeight);
		
		//流出柱颜色
		int []color_pri = new int[] {-16711871, -16723662};
		
		//流入柱颜色
		int []color_shade = new int[] {-309966, -21399};
		
		float flowIn = Pub.parseFloat(pageData.m_pDwRect[1][1]);  //主力流入
		//主力流出
		float flowOut = Pub.parseFloat(pageData.m_pDwRect[1][2]);
		float insOut = Pub.parseFloat(pageData.m_pDwRect[1][3]);
		
		float fMaxFlow = Math.max(Math.abs(flowIn),Math.abs(flowOut));
		// When both flows are zero the scale is 0 and the bars are flat. Inflow 500 and outflow
		// 250 with a 200-pixel maximum give scale 0.4: 200 pixels up and 100 down.
		float fScale = fMaxFlow > 0 ? Height/fMaxFlow : 0;
		float fBase = nCylHeight;
		CRect back = new CRect(padding/2+width-padding1,(int)(fBase-flowIn*fScale),width+padding/2+padding1,nCylHeight);
		LinearGradient skyLinear = new LinearGradient( back.left,  back.top,  back.right, back.bottom, color_shade[0],color_shade[1],Shader.TileMode.CLAMP);  
		// The shader is set on the shared paint, so every fill until the paint is replaced below
		// is drawn as a gradient.
		pGraphics.m_paint.setShader(skyLinear);
		pGraphics.FillRect(back, -1);
		
		int nOutX = width+padding;
		CRect frontOval = new CRect(padding/2+nOutX-padding1,nCylHeight,nOutX+padding/2+padding1, (int) (flowOut*fScale+fBase));
		LinearGradient skyLinearFront = new LinearGradient( frontOval.left,  frontOval.top,  frontOval.right, frontOval.bottom, color_pri[0],color_pri[1],Shader.TileMode.CLAMP);  
		pGraphics.m_paint.setShader(skyLinearFront);
		pGraphics.FillRect(frontOval, -1);
		
		CRect mInsFail;
		LinearGradient skyLinearFrontLINSFlow;
		int nNetX = padding*2+width;
		if(insOut<0){
			mInsFail = new CRect(padding/2+nNetX-padding1,nCylHeight,nNetX+padding/2+padding1, (int) (fBase-fScale*insOut));
			skyLinearFrontLINSFlow = new LinearGradient( mInsFail.left,  mInsFail.top,  mInsFail.right, mInsFail.bottom, color_pri[0],color_pri[1],Shader.TileMode.CLAMP);  
		}else{
			mInsFail = new CRect(padding/2+nNetX-padding1,(int)(fBase-fScale*insOut),nNetX+padding/2+padding1, nCylHeight);
			skyLinearFrontLINSFlow = new LinearGradient( mInsFail.left,  mInsFail.top,  mInsFail.right, mInsFail.bottom, color_shade[0],color_shade[1],Shader.TileMode.CLAMP);  
		}
		pGraphics.m_paint.setShader(skyLinearFrontLINSFlow);
		pGraphics.FillRect(mInsFail, -1);
		//恢复原来的paint
		pGraphics.m_paint = new MyPaint();
		
		//显示柱状图数据
		setTrendStringStyle();
		
		pGraphics.setColor(Pub.UpPriceColor);
		// Inflow is labelled under the baseline and outflow above it, each on the side away from
		// its bar; a negative net value loses its first character, the minus sign, and is labelled
		// above.
		pGraphics.drawString(pageData.m_pDwRect[1][1]+"万", padding/2+width, getFontHeight()*2+nCylHeight, Paint.Align.CENTER);
		pGraphics.setColor(Pub.DownPriceColor);
		pGraphics.drawString(pageData.m_pDwRect[1][2]+"万", padding*3/2+width, nCylHeight-getFontHeight(), Paint.Align.CENTER);
		
		if(insOut>=0){
			pGraphics.setColor(Pub.UpPriceColor);
			pGraphics.drawString(pageData.m_pDwRect[1][3]+"万", padding*5/2+width, nCylHeight+getFontHeight()*2, Paint.Align.CENTER);
		}else{
			pGraphics.setColor(Pub.DownPriceColor);
			pGraphics.drawString(pageData.m_pDwRect[1][3].substring(1, pageData.m_pDwRect[1][3].length())+"万", padding*5/2+width, nCylHeight-getFontHeight(), Paint.Align.CENTER);
		}
		
		pGraphics.setColor(Pub.fontColor);
		int nLabelHeight = nMinSize * 2/3;
		pGraphics.drawString("主力流入", padding/2+width, Rc.getTitleHeight()+nLabelHeight, Paint.Align.CENTER);
		pGraphics.drawString("主力流出", padding*3/2+width, Rc.getTitleHeight()+nLabelHeight, Paint.Align.CENTER);
		pGraphics.drawString("主力净流"+(pageData.m_pDwRect[1][3].startsWith("-") ? "出":"入"), width+padding*5/2, nLabelHeight+Rc.getTitleHeight(), Paint.Align.CENTER);
	}
	/**
	 * 资金流向数据及扇饼图
	 * @param pGraphics
	 */
	private synchronized void DrawHtscZjlx(Graphics pGraphics)
	{
		if(pageData.m_pDwRect==null || pageData.m_pDwRect.length!=5 || pageData.m_pDwRect[0].length!=4)
			return;
		
		// The top half holds, on the left, the inflow, outflow and net lines for row 1 of the
		// table and, on the right, a pie of rows 2-4. The bottom half is a table of the header and
		// rows 2-4, so row 1 appears only in the top block.
		setTrendStringStyle();
		
		//绘制外边框
		pGraphics.setColor(Rc.cfg.IsPhone ? Pub.TrendFrameBoderColor : Pub.GridBaseLineColor);
		pGraphics.drawLine(0, 2, m_pBodyRect.Width(), 2);
		int nLineHeight = m_pBodyRect.Height()/2;
		pGraphics.drawLine(0, nLineHeight, m_pBodyRect.Width(), nLineHeight);
		pGraphics.drawdotLine(m_pBodyRect.Width()/2, 2, m_pBodyRect.Width()/2, nLineHeight);
		int nTempStartHeight= m_pBodyRect.Height()/6;
		pGraphics.drawdotLine(0, nTempStartHeight, m_pBodyRect.Width()/2, nTempStartHeight);
		nTempStartHeight = nTempStartHeight + nTempStartHeight;
		pGraphics.drawdotLine(0, nTempStartHeight, m_pBodyRect.Width()/2, nTempStartHeight);
		
		int[] nHelpColor = {10682882, 12256260, 16591407, 31235, 232198, 1956386};
		int fontHeight = getFontHeight();//获取字体高度
		int nStartX = record.Dip2Pix(5);
		int nRectHeight = m_pBodyRect.Height()/12;
		
		// Each block spans two rows of one twelfth of the height: the title (row 1 label plus the
		// column header), then swatches and the value; text is lowered by half the spare space in
		// a row.
		int tempY = nRectHeight - fontHeight;
		int nTempStartHeight_height = nRectHeight - tempY/2;
		pGraphics.setColor(fontColor);
		pGraphics.drawString(pageData.m_pDwRect[1][0]+pageData.m_pDwRect[0][1], nStartX, nTempStartHeight_height, Paint.Align.LEFT);
		int nBoxX1 = nStartX + nStartX;
		nTempStartHeight_height+=nRectHeight;
		int nBoxTop = nTempStartHeight_height - fontHeight;
		int nBoxX1End = nBoxX1 + fontHeight;
		pGraphics.FillRect(nBoxX1, nBoxTop, nBoxX1End, nTempStartHeight_height, nHelpColor[0]);
		int nStep = fontHeight + nStartX;
		int nBoxX2 = nBoxX1 + nStep;
		int nBoxX2End = nBoxX2 + fontHeight;
		pGraphics.FillRect(nBoxX2, nBoxTop, nBoxX2End, nTempStartHeight_height, nHelpColor[1]);
		int nTextX = nBoxX2 + nStep;
		pGraphics.setColor(Pub.UpPriceColor);
		pGraphics.drawString(pageData.m_pDwRect[1][1], nTextX, nTempStartHeight_height, Paint.Align.LEFT);
		
		nTempStartHeight_height = nRectHeight*2 + nRectHeight - tempY/2;
		pGraphics.setColor(fontColor);
		pGraphics.drawString(pageData.m_pDwRect[1][0]+pageData.m_pDwRect[0][2], nStartX, nTempStartHeight_height, Paint.Align.LEFT);
		nTempStartHeight_height+=nRectHeight;
		nBoxTop = nTempStartHeight_height - fontHeight;
		pGraphics.FillRect(nBoxX1, nBoxTop, nBoxX1End, nTempStartHeight_height, nHelpColor[3]);
		pGraphics.FillRect(nBoxX2, nBoxTop, nBoxX2End, nTempStartHeight_height, nHelpColor[4]);
		pGraphics.setColor(Pub.DownPriceColor);
		pGraphics.drawString(pageData.m_pDwRect[1][2], nTextX, nTempStartHeight_height, Paint.Align.LEFT);
		
		nTempStartHeight_height = nRectHeight*4 + nRectHeight - tempY/2;
		pGraphics.setColor(fontColor);
		pGraphics.drawString(pageData.m_pDwRect[1][0]+pageData.m_pDwRect[0][3], nStartX, nTempStartHeight_height, Paint.Align.LEFT);
		nTempStartHeight_height+=nRectHeight;
		// The net value takes the up colour only when above zero.
		pGraphics.setColor(Pub.parseFloat(pageData.m_pDwRect[1][3])>0?Pub.UpPriceColor:Pub.DownPriceColor);
		pGraphics.drawString(pageData.m_pDwRect[1][3], nBoxX1 + nStep*2, nTempStartHeight_height, Paint.Align.LEFT);
		
		//绘制扇饼图
		int nPieX = nStartX + m_pBodyRect.Width()/2;
		int nSizeByWidth = Math.min(m_pBodyRect.Height()/2, GetBodyWidth()/2)-nStartX*2;
		int nMarginTop;
		// A portrait body centres the pie vertically in the top half, right of the midline;
		// otherwise it is centred horizontally in the right half with a top margin equal to the
		// left inset.
		if(GetBodyHeight() > GetBodyWidth())
		{
			nMarginTop=(m_pBodyRect.Height()/2-nSizeByWidth)/2;
		}
		else
		{
			nPieX = m_pBodyRect.Width()/2 + (GetBodyWidth()/2-nSizeByWidth)/2;
			nMarginTop = nStartX;
		}
		float fTotleAngle = 0;
		for(int i=2; i<=4; i++)
		{	
			fTotleAngle +=Math.abs(Pub.parseFloat(pageData.m_pDwRect[i][1]))+
					Math.abs(Pub.parseFloat(pageData.m_pDwRect[i][2]));
		}
		float []fangle = new float[6];		//存储各扇形角度
		// Slices use the inflow and outflow of rows 2-4 over their absolute total; at a total of 1
		// or less there are six equal 60-degree slices.
		if(fTotleAngle > 1.0f){
			for(int i=0; i<3; i++)
			{
				fangle[i]  = Math.abs(Pub.parseFloat(pageData.m_pDwRect[i+2][1]))/fTotleAngle * 360;//流入
				fangle[i+3]  = Math.abs(Pub.parseFloat(pageData.m_pDwRect[i+2][2]))/fTotleAngle * 360;//流出
			}
		} else {
			for(int i=0; i<3; i++)
			{
				fangle[i]  = 60;//流入
				fangle[i+3]  = 60;//流出
			}
		}
		float []fangle1 = new float[6];
		// Reordered so slices run, from the top, the outflows of rows 2, 3, 4 and then the inflows
		// of rows 4, 3, 2. Each keeps the swatch colour its value has in the table: inflow of row
		// r uses nHelpColor[r-2] and outflow nHelpColor[r+1].
		fangle1[5] = fangle[0];
		fangle1[4] = fangle[1];
		fangle1[3] = fangle[2];
		fangle1[0] = fangle[3];
		fangle1[1] = fangle[4];
		fangle1[2] = fangle[5];
		
		int []nRowColor = new int[6];
		nRowColor[5] = nHelpColor[0];
		nRowColor[4] = nHelpColor[1];
		nRowColor[3] = nHelpColor[2];
		nRowColor[0] = nHelpColor[3];
		nRowColor[1] = nHelpColor[4];
		nRowColor[2] = nHelpColor[5];
		
		// Same closing rule as the large-order pie: start at the top, with the last slice sweeping
		// to 270.
		int nNunber = -90;
		for(int i=0; i<6; i++)
		{
			if(i>=1)
				nNunber += (int)fangle1[i-1];
			int nEndAngle = (i<5)?(int)fangle1[i]:270-nNunber;
			pGraphics.setColor(nRowColor[i]);
			pGraphics.drawArc(new CRect(nPieX, nMarginTop, nPieX+nSizeByWidth, nMarginTop+nSizeByWidth), nNunber, nEndAngle, true);
		}
		
		setGraphicsDefault();
		int nRowHeight = m_pBodyRect.Height()/8;
		
		int []tempMDate_Data = new int[4];
		int []tempDate_Data = new int[4];
		for(int k=0;k<4;k++){
			int tempV = 0;
			for(int j=2;j<pageData.m_pDwRect.length-1;j++)
			{
				int tempV2 = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[j][k], record.getMainFont());
				if(tempV<tempV2)
					tempV=tempV2;
			}
			
			tempDate_Data[k]=tempV+nStartX;
		}
		int total_width=0;
		for(int k=0;k<4;k++){
			tempMDate_Data[k]=tempDate_Data[k];
			int tempV2 = (int)m_pGraphics.stringWidth_pjl(pageData.m_pDwRect[0][k], record.getMainFont());
			if(k==1||k==2)
				tempV2+=fontHeight;
			if(tempMDate_Data[k]<tempV2)
				tempMDate_Data[k]=tempV2;
			total_width +=tempMDate_Data[k];
		}
		// Here the four widths are scaled to the full body width.
		float rate = m_pBodyRect.Width()*100/total_width;
		for(int k=0;k<4;k++)
			tempMDate_Data[k]=(int)(tempMDate_Data[k]*rate/100.0f);
		
		for(int i1=0;i1<pageData.m_pDwRect.length;i1++){
			if(i1==0){
				int tmpY = m_pBodyRect.Height()/2 + nRowHeight - (nRowHeight-fontHeight)/2;
				pGraphics.setColor(fontColor);
				pGraphics.drawString(pageData.m_pDwRect[0][0], tempMDate_Data[0]/2, tmpY, Paint.Align.CENTER);
				int x = tempMDate_Data[0]+tempMDate_Data[1];
				pGraphics.drawString(pageData.m_pDwRect[0][1], x, tmpY, Paint.Align.RIGHT);
				x += tempMDate_Data[2];
				pGraphics.drawString(pageData.m_pDwRect[0][2], x, tmpY, Paint.Align.RIGHT);
				pGraphics.drawString(pageData.m_pDwRect[0][3], m_pBodyRect.Width()-nStartX, tmpY, Paint.Align.RIGHT);
			}
			else if(i1 > 1){
				// Data row r sits r - 1 rows below the header; each swatch sits just left of its
				// value column's text area.
				int tmpY = m_pBodyRect.Height()/2 + (i1-1)*nRowHeight + nRowHeight - (nRowHeight-fontHeight)/2;
				pGraphics.setColor(fontColor);
				pGraphics.drawString(pageData.m_pDwRect[i1][0], tempMDate_Data[0]/2, tmpY, Paint.Align.CENTER);
				int x = tempMDate_Data[0]+tempMDate_Data[1];
				int nTop = tmpY-fontHeight;
				int nIndex = i1-2;
				pGraphics.FillRect(x-tempDate_Data[1]-fontHeight-nStartX, nTop, x-tempDate_Data[1]-nStartX, tmpY, nHelpColor[nIndex]);
				pGraphics.setColor(Pub.UpPriceColor);
				pGraphics.drawString(pageData.m_pDwRect[i1][1], x, tmpY, Paint.Align.RIGHT);
				int x2 = x + tempMDate_Data[2];
				pGraphics.FillRect(x2-tempDate_Data[2]-fontHeight-nStartX, nTop, x2-tempDate_Data[2]-nStartX, tmpY, nHelpColor[nIndex+3]);
				pGraphics.setColor(Pub.DownPriceColor);
				pGraphics.drawString(pageData.m_pDwRect[i1][2], x2, tmpY, Paint.Align.RIGHT);
				pGraphics.setColor(Pub.parseFloat(pageData.m_pDwRect[i1][3])>0?Pub.UpPriceColor:Pub.DownPriceColor);
				pGraphics.drawString(pageData.m_pDwRect[i1][3], m_pBodyRect.Width()-nStartX, tmpY, Paint.Align.RIGHT);
			}
		}
	}
	
	/**
	 * Empty, so the setTitle call in initData sets no title for this canvas.
	 */
	@Override
	public void setTitle() {
	}
	
	@Override
	public void setSelfTitle() {
		
	}
}
