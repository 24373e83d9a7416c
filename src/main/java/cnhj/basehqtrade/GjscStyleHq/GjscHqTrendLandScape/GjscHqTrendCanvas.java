package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqBitmap;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.layout.hqlayout.SaveReqToDB;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GjscHqTrendCanvas extends GjscHqTrendBase {

	public Image m_imgPanKouGuanBtn;//盘口关
	public Image m_imgPanKouKaiBtn; //盘口开
	public Image m_imgPanKouSelected; //选中的盘口
	public Image m_imgPanKouUnSelected; //没选中的盘口
	public int flag = 0;

	/**
	 * Largest and smallest open interest among received points. ClearData resets both to zero, and
	 * DrawChiCanagL maps the range between them onto the full height of the volume area.
	 */
	public long m_lMaxChiCangL;
	public long m_lMinChiCangL;
	private HqGestureDetector mGestureDetector;
	/**
	 * Per-point result arrays (new price, average, volume, running total, lead, open interest,
	 * info flags) with m_nMaxCount slots. Null means no data yet; isLock and dealTouchDown test
	 * for that.
	 */
	public GjscTrendResultData m_pResultData;
	/**
	 * X pixel of each received point, filled by CalculatXPos. Index i here lines up with index i
	 * in m_pResultData.
	 */
	public GjscTrendXYPos m_pXYPos;
	/**
	 * Taken from title bytes 27 to 30 and divided by 100 on decode.
	 */
	public long m_lNowVolume;
	public long m_lFreeVolume;
	/**
	 * Level-2 rows, seven longs per point. Column 0 is the first value read, columns 2 to 6 are
	 * the next five, and column 1 holds the sum of columns 2 and 3.
	 */
	public long[][] m_lLevel;
	/**
	 * Copy of column 1 of m_lLevel, which DrawZJJZ plots as the fund-flow line.
	 */
	public long[] m_lY1;
	private boolean m_bLevel;
	/**
	 * Points per trading day. It equals m_nMaxCount except on page type 1023, where the answer's
	 * day count divides it. DrawPrice and DrawChiCanagL draw no segment into each multiple of it,
	 * so days are not joined.
	 */
	public int m_nDayTrendCount;
	public int mIsNeedSuofangFlag = 0;
	/**
	 * Sent as BeginDate. On page 1641 it comes from the history date list, and setTrendReq clears
	 * it after each request on any page other than 1023 and 1641.
	 */
	public String m_sBeginDate, m_sEndDate;
	HistoryTrendLayout pHistoryTrendLayout;
	
	/**
	 * Twice the largest distance of the high or low from yesterday's close, so that distance fills
	 * half the price area. Example: close 1000, high 1050, low 980 gives max(50, 20) * 2 = 100,
	 * and a price of 1050 is drawn at the top edge.
	 */
	public long m_lDrawMaxDeltaPrice =0;
	public long m_lDrawMaxDeltaChiCangL;
	public long m_lDrawMaxVolume = 0;
	/**
	 * Drawing snapshot filled by CaltAfterGetData, so every draw routine uses the same close,
	 * multiples and maxima.
	 */
	public long m_lDrawYesterdayClosePrice;
	public int m_nDrawMultiples;
	/**
	 * The other trend passed in the last contrastsPriceRange call that got past its zero check.
	 */
	GjscHqTrendCanvas m_pOverlayTrend;
	/**
	 * Stock picked for overlay, or null when the overlay is cancelled.
	 */
	StockStruct m_pOverlayStcokStruct;

	/**
	 * The first two constructors run the same setup. This one leaves m_pNewHqBitmap as the base
	 * class set it, and the second assigns its own bitmap before building the gesture detector.
	 */
	public GjscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack BodyCallBack, int nPageType,
			CRect BoundRect, GjscLandScapeLayout viewLayoutCallBack,GjscHqTopLayout vTopQuote,StockStruct pStockStruct) {
		super(pActivity, BodyCallBack, nPageType, BoundRect, viewLayoutCallBack);
		m_vTopQuote = vTopQuote;
		pageData.m_nPageType = nPageType;
		m_nIndicate = 0;
	   	m_nRealTimeLen = new int[] { 8, 3, 2, 5 };
	    	
		// The history page reads a '|'-separated date list and a selected index from the passed
		// parameters. An index past the end is clamped to the last date, and that date becomes the
		// request's BeginDate.
		if (pageData.m_nPageType == 1641) {
			m_sHistoryDate = Pub.split(TztDealPassParam.GetParam("PARAM_HISTORYTREND_DATES", true), "|");
			m_nSelDate = Pub.parseInt(TztDealPassParam.GetParam("PARAM_INFO_SELEETED", true));
			if (m_sHistoryDate != null) {
				if (m_nSelDate >= m_sHistoryDate.length) {
					m_nSelDate = m_sHistoryDate.length - 1;
				}
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
			}
		} else if (pageData.m_nPageType == 1023) {
			m_sBeginDate = "-5";
		}
		
		if(pStockStruct != null){
			TztLog.e("testErrStock","GjscHqTrendCanvas>>"+pStockStruct.m_StockCode+"横屏分时");
			m_CurrStockCode = pStockStruct.m_StockCode;
			m_bLocalStockType = pStockStruct.m_StockType;
		}
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		// The detector is bound to the chart bitmap view, with a 10 dip movement range. Its
		// callbacks go to HqGestureListener below.
		mGestureDetector = new HqGestureDetector(m_pNewHqBitmap, new HqGestureListener());
		mGestureDetector.setRange(record.Dip2Pix(10));
		// setTitle runs after onInit. During construction pHistoryTrendLayout is still null, so on
		// page 1641 setTitle does not touch the date list here.
		onInit();
		setTitle();
	}
	
	public GjscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack BodyCallBack, int nPageType,
			CRect BoundRect, GjscLandScapeLayout viewLayoutCallBack,GjscHqTopLayout vTopQuote,StockStruct pStockStruct,
			GjscTrendlayoutCallBack callBack, GjscHqBitmap gjscHqBitmap) {
		super(pActivity, BodyCallBack, nPageType, BoundRect, viewLayoutCallBack,callBack,gjscHqBitmap);
		// Stored before the gesture detector is created, so the detector is bound to this bitmap
		// and not to whatever the base constructor left.
		m_pNewHqBitmap = gjscHqBitmap;
		m_vTopQuote = vTopQuote;
		pageData.m_nPageType = nPageType;
		m_nIndicate = 0;
	   	m_nRealTimeLen = new int[] { 8, 3, 2, 5 };
	    	
		if (pageData.m_nPageType == 1641) {
			m_sHistoryDate = Pub.split(TztDealPassParam.GetParam("PARAM_HISTORYTREND_DATES", true), "|");
			m_nSelDate = Pub.parseInt(TztDealPassParam.GetParam("PARAM_INFO_SELEETED", true));
			if (m_sHistoryDate != null) {
				if (m_nSelDate >= m_sHistoryDate.length) {
					m_nSelDate = m_sHistoryDate.length - 1;
				}
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
			}
		} else if (pageData.m_nPageType == 1023) {
			m_sBeginDate = "-5";
		}
		if(pStockStruct != null){
			m_CurrStockCode = pStockStruct.m_StockCode;
			m_bLocalStockType = pStockStruct.m_StockType;
		}
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		mGestureDetector = new HqGestureDetector(m_pNewHqBitmap, new HqGestureListener());
		mGestureDetector.setRange(record.Dip2Pix(10));
		onInit();
		setTitle();
	}

	/**
	 * Builds a history-trend canvas with no landscape layout, top quote or stock. It then shows
	 * the date chosen by the first constructor. pHistoryTrendLayout must not be null, because it
	 * is used at once.
	 */
	public GjscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack BodyCallBack,
			int nPageType, CRect BoundRect, HistoryTrendLayout pHistoryTrendLayout) {
		this(pActivity, BodyCallBack, nPageType, BoundRect, (GjscLandScapeLayout) null,null,null);
		this.pHistoryTrendLayout = pHistoryTrendLayout ;
		this.pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
	}

	/**
	 * Full reload of the current stock. Data is wiped, the request starts at position 0 with
	 * m_bReqAllData set, and on every page except 1641 a SaveReqToDB for this canvas is also
	 * queried.
	 */
	@Override
	public void RefreshTradeStockInfo() {
		ClearData();
		m_nStartPos = 0;
		m_bReqAllData = true;
		
		createReq(false);
		if(pageData.m_nPageType != 1641)
		{
			SaveReqToDB saveReq = new SaveReqToDB(this,1003);
			saveReq.query();
		}
	}

	/**
	 * Resets every scale extreme to zero, so the next answer rebuilds all axis labels. Arrays are
	 * reallocated with the current m_nMaxCount, and getTrendData2013 allocates them again once the
	 * answer's MaxCount is known.
	 */
	public void ClearData() {
		m_nPanKouIndex = -1;//选择盘口状态
		m_nPanKouType = 0;// 默认没有盘口
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_bShowLine = false;
		pageData.m_sTitle = "";
		m_lMaxChiCangL = 0;
		m_lMinChiCangL = 0;

		m_nSelIndex = 0;
		m_dealinfo = null;
		m_lNowVolume = 0;
		m_pResultData = new GjscTrendResultData(m_nMaxCount);
		m_pXYPos= new GjscTrendXYPos(m_nMaxCount);
		initLeftDataLable();
		
		m_lLevel = new long[m_nMaxCount][7];
		m_lY1 = new long[m_nMaxCount];
		// The top quote gets an empty StockData and is run once through its after-data path with a
		// blank Req, so it shows no stale values.
		if(m_vTopQuote != null){
			m_vTopQuote.m_pStockData = new StockData();
			m_vTopQuote.initData();
			m_vTopQuote.doDealAfterGetData(new Req());
		}
	}

	/**
	 * Draws straight onto the given canvas without the bitmap cache. Page type 1255 gets the
	 * fund-flow image and every other page the price/volume image. Each stage swallows its own
	 * exceptions, so a drawing failure still lets the top quote refresh.
	 */
	public void onDraw2(Canvas mCanvas){
		m_pGraphics.SetCanvas(mCanvas);	
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		try {
			if(pageData.m_nPageType == 1255)
			{
				CreatePadImage(m_pGraphics);
			}
			else
			{
				CreateDataImage(m_pGraphics);	
			}
		} catch (Exception e) {
			
		}
		try {
			pGjscHqTrendLayout.m_vTopQuote.dealAfterGetData(new Req());
		} catch (Exception e) {
			
		}
	}
	/**
	 * Only the first call computes data and builds the chart through initData and onDoDraw. Every
	 * call copies pBitmapCache and then paints the realtime info and cursor on top, so moving the
	 * cursor needs no rebuild of the chart image.
	 */
	public void onDraw(Canvas mCanvas) {
		this.mCanvas = mCanvas;
		m_pGraphics.SetCanvas(this.mCanvas);		
		clearBody(true);
		if (m_bFirstDraw) {
			m_bFirstDraw = false;
			initData();
			onDoDraw();
		}
		
		mCanvas.drawBitmap(pBitmapCache, 0, 0, new Paint());

		//分时
		if (m_nAnsCount > 0) {
			setTrendStringStyle();
			try {
				if(pageData.m_nPageType == 1255)
				{
					DrawZjlxRealTime(m_pGraphics, m_rVolume, m_dealinfo);
					if (m_bShowLine) 
					{
						DrawZjlxShowLine(m_pGraphics, m_rZjlx);	
					}
				}else
				{
					DrawRealTime(m_pGraphics, m_rPrice, m_dealinfo, "");
					if (m_bShowLine) 
					{
						// The last argument is true when the cursor sits in the left half of the
						// day's slots.
						DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo,m_nSelIndex < m_nMaxCount / 2);
					}
				}
			} catch (Exception e) {
			}
		}
		nPaintTimes++;
		// A garbage collection is asked for on every sixth paint, after which the counter
		// restarts.
		if (nPaintTimes > 5) {
			System.gc();
			nPaintTimes = 0;
		}
	}

	/**
	 * Saves only a first-page answer (StartPos 0) that is neither flagged nor a background
	 * request. startPos is forced to 0 before the insert, and any exception is ignored.
	 */
	@Override
	public void doSaveReqToDB(Req pReq) {
		try {
			int n = pReq.Ans.GetInt("StartPos");
			boolean bSave = n == 0 && pReq.m_bFlag == false && pReq.IsBg == false;
			if (bSave) {
				pReq.startPos = 0;
				SaveReqToDB saveReq = new SaveReqToDB(this, 1003);
				saveReq.insert(pReq, "", "");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Left and Right first show the cursor at the last or first point, then step it one point at a
	 * time, staying between 0 and m_nAnsCount - 1. Each move refreshes the readout.
	 */
	public void keyPressedStock(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first hides the cursor. Only a second press clears the passed stock code and
			// leaves the page.
			if (m_bShowLine) {
				m_bShowLine = false;
			} else {
				TztDealPassParam.SetParam("PARAM_STOCKCODE", "");//退出之前把传过来的值置空
				BackPage();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (m_nAnsCount <= 0) {
				return;
			}
			if (m_bShowLine) {
				if (m_nSelIndex > 0) {
					m_nSelIndex--;
				}
			} else {
				m_bShowLine = true;
				m_nSelIndex = m_nAnsCount - 1;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (m_nAnsCount <= 0) {
				return;
			}
			if (m_bShowLine) {
				if (m_nSelIndex < m_nAnsCount - 1) {
					m_nSelIndex++;
				}
			} else {
				m_bShowLine = true;
				m_nSelIndex = 0;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			break;
		// Center switches to page 1004.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			ChangePage(1004, false);
			break;
		// Up, Down and keys 1100 and 1101 return early while a request is out. Otherwise they do
		// nothing here.
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case 1100:
		case 1101:
			if(m_bHaveSending)
			{
				return;
			}
			break;
		default:
			return;
		}
	}
	
	/**
	 * Key-up drives all key handling, since onKeyDown only swallows the event. Repainting is
	 * skipped while a request is pending.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		
		if (isLock(keyCode))
			return true;
		keyPressedStock(keyCode);
		if (!m_bHaveSending)
			repaint();
		return true;
	}
	
	public boolean isLock(int keyCode) {
		// This reduces to "no data and key is not Back": before data arrives, only Back is handled.
		// isLock(0) is how the gesture code tests for missing data.
		return m_pResultData == null
				&& (keyCode == 0 || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK));
	}
	
	
	/**
	 * On ACTION_DOWN, when the overlay button exists and overlay is enabled for this stock type, a
	 * tap on the button opens the overlay menu and the event is consumed. Every other event,
	 * including a press outside the button, goes to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(event.getActionMasked() == MotionEvent.ACTION_DOWN )
		{
			if(m_rOverlay != null && pLayoutCallBack != null  && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendShowOverlay(m_bLocalStockType))
			{
				if(m_rOverlay.PtInRect((int)event.getX(), (int)event.getY()))
				{
					int[] location = new int[2];
					m_pNewHqBitmap.getLocationInWindow(location);
					TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(pLayoutCallBack.getContext());
					// Each menu entry is "name,code,type" ending with '|'. "Cancel overlay" (type
					// -1) goes first while an overlay is shown, the stock's industry is added with
					// type 0 when both its name and code exist, and "Other" (type -2) always comes
					// last.
					String sTemp = Rc.getMapValue().get("tzthqtrendoverlaystock", 8);
					if(m_bShowOverLayTrend)
					{
						sTemp = "取消叠加,,-1|"+sTemp;
					}
					if(!sTemp.endsWith("|"))
					{
						sTemp += "|";
					}
					
					if(pLayoutCallBack.getStockData() != null && !Pub.IsStringEmpty(pLayoutCallBack.getStockData().getStock_IndustryName())
							&&!Pub.IsStringEmpty(pLayoutCallBack.getStockData().getStock_IndustryCode()))
					{
						sTemp += pLayoutCallBack.getStockData().getStock_IndustryName()+","+pLayoutCallBack.getStockData().getStock_IndustryCode()+",0|";
					}
					sTemp += "其他>>,,-2|";
					
					String[][] informations = Pub.SplitStr2Array(sTemp);
					// The popup starts 50 dip left of the button, just below it in window
					// coordinates, with one title height per menu row.
					CRect pRect = new CRect(m_rOverlay.left - record.Dip2Pix(50) ,location[1] + m_rOverlay.Height(),m_rOverlay.right,
							location[1] + m_rOverlay.Height() + Rc.getTitleHeight() * informations.length);
					int nOffsetX = m_rOverlay.right-m_rOverlay.Width()/2;
					pPopupWindow.startPopwindow(pLayoutCallBack.getContext(), pRect, informations,m_pCallBack, 1, "", nOffsetX);				
					pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
						@Override
						public void onItemClick(int nType, String[][] sParam,int nIndex) {
							try {
								if(sParam != null && sParam.length >= 1 && nIndex >= 0 && nIndex < sParam.length )
								{
									// Type -1 removes the overlay, resets the Y zoom and redraws.
									// Type -2 hands control to the layout with mode 2. Any other
									// type stores the stock and asks the layout to overlay it with
									// mode 1.
									if(Pub.parseInt(sParam[nIndex][2]) == -1)
									{
										m_pOverlayStcokStruct = null;
										if(pLayoutCallBack != null)
										{
											pLayoutCallBack.setOverlayStock(new StockStruct(sParam[nIndex][0], sParam[nIndex][1], Pub.parseInt(sParam[nIndex][2])), 0);
										}
										m_nPriceYZoomRange = 0;
										OnResetNewData();
										m_pNewHqBitmap.onDoDraw();
									}else if(Pub.parseInt(sParam[nIndex][2]) == -2)
									{
										if(pLayoutCallBack != null)
										{
											pLayoutCallBack.setOverlayStock(new StockStruct(sParam[nIndex][0], sParam[nIndex][1], Pub.parseInt(sParam[nIndex][2])), 2);
										}
									}else
									{
										m_pOverlayStcokStruct = new StockStruct(sParam[nIndex][0], sParam[nIndex][1], Pub.parseInt(sParam[nIndex][2]));
										if(pLayoutCallBack != null)
										{
											pLayoutCallBack.setOverlayStock(new StockStruct(sParam[nIndex][0], sParam[nIndex][1], Pub.parseInt(sParam[nIndex][2])), 1);
										}
									}
								}
								pPopupWindow.dismiss();
							} catch (Exception e) {
							}
						}
					});
				}else
				{
					return mGestureDetector.onTouchEvent(event);
				}
				return true;
			}
		}
		return mGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Does nothing until there is data, a price area, and on page 1003 a volume area. Inside the
	 * chart's vertical band, the touched X picks the left end of the segment it falls in. Example:
	 * points at x = 11, 13, 15 and a touch at 14 select index 1.
	 */
	public void dealTouchDown(int x, int y) {
		if(m_pResultData == null || m_pXYPos == null || m_pXYPos.m_x == null || m_rPrice == null || (pageData.m_nPageType == 1003 && m_rVolume == null) || m_nAnsCount <= 0){
			return;
		}
		if (x > 0 && y >= m_rPrice.top
				&& y <= (m_rZjlx != null ? m_rZjlx.bottom
						: m_rPrice.bottom)) {
			if (x < m_pXYPos.m_x[m_nAnsCount - 1]) {
				for (int i = 1; i < m_nAnsCount; i++) {
					if (x >= m_pXYPos.m_x[i - 1] && x <= m_pXYPos.m_x[i]) {
						if (m_nSelIndex != (i - 1)) {
							m_nSelIndex = (i - 1);
						}
						// On a phone, a touch in the top text row of the price area over a point
						// with an info flag opens page 1511 and skips the cursor update.
						if (Rc.cfg.IsPhone && y < m_rPrice.top + getFontHeight() && m_pResultData.m_bInfoFlag[m_nSelIndex]) {
							ChangePage(1511, true);
							return;
						}
						break;
					}
				}
			} else {
				// Touches right of the last point snap to the newest point. So do touches outside
				// the band (the else branch below), and X values of zero or less.
				m_nSelIndex = m_nAnsCount - 1;
			}
			if (y >= m_rPrice.top && m_rVolume != null
					&& y <= m_rVolume.bottom) {
				// m_nTechYPos is the selected price's Y, found with the same fixed-point formula
				// as DrawPrice. It is -1 when the touch is below the volume area or there is no
				// price range to scale by.
				if (m_lDrawMaxDeltaPrice != 0) {
					int nVerPlus = CalculatVerPlus(m_rPrice.Height(),
							m_lDrawMaxDeltaPrice);
					int nDelta = (int) (m_rPrice.Height()
							* Pub.g_lMulti[m_nDrawMultiples + nVerPlus] / m_lDrawMaxDeltaPrice);
					m_nTechYPos = (int) (m_rPrice.top + m_rPrice.Height()
							/ 2 - nDelta
							* (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice)
							/ Pub.g_lMulti[m_nDrawMultiples + nVerPlus]);
				} else {
					m_nTechYPos = -1;
				}
			} else {
				m_nTechYPos = -1;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
		} else {
			m_nSelIndex = m_nAnsCount - 1;
			CalculatRealTimeHQ();
		}
		// The chart is redrawn only while the cursor is visible. Otherwise the selection changes
		// without a repaint.
		if (m_bShowLine) {
			m_pNewHqBitmap.onDoDraw();
		}
	}
	
	/**
	 * 点击盘口
	 */
	public int getTouchPanKouType(int x ,int y)
	{
		// Hit test for the order-book buttons. It returns 0 for the open button while the panel is
		// hidden, 1 for the close button, 2 for either the panel rect or its tab, and -1 when
		// nothing is hit or the stock has no panel type.
		if(m_nPanKouType <= 0 || m_rIndicatebtn == null){
			return -1;
		}
		//当显示五档盘时
		if (m_bShowPanKou) {
			//盘口和五档光标点击处理
			if (m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y)) {
				return 1;
			}
			if (m_rIndicatebtn[2] != null
					&& m_rIndicatebtn[2].PtInRect(x, y)) {
				return 2;
			}
			if (m_rIndicatebtn[3] != null
					&& m_rIndicatebtn[3].PtInRect(x, y)) {
				return 2;
			}
		} else {
			if (m_rIndicatebtn[0] != null
					&& m_rIndicatebtn[0].PtInRect(x, y))
			{
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * 点击五档盘口时的处理
	 */
	public boolean dealTouchPanKouType(int x, int y) {
		// Opening or closing the panel recomputes the data and repaints. A hit of type 2 switches
		// the panel's content through changePankouType.
		int nType = getTouchPanKouType(x, y);
		switch (nType) {
		case 0:
			if(Rc.cfg.QuanShangID == 1602)//该券商不显示盘口
			{
				return true;
			}
			m_bShowPanKou = true;
			initData();
			repaint();
			break;
		case 1:
			if(Rc.cfg.QuanShangID == 1602)//该券商不显示盘口
			{
				return true;
			}
			m_bShowPanKou = false;
			initData();
			repaint();
			break;
		case 2:
			if (m_rIndicatebtn[3] != null
					&& m_rIndicatebtn[3].PtInRect(x, y)) {
				// The tab's left half sets index 0 and its right half sets 1, and changePankouType
				// then toggles the index. Left ends at 1, drawn as the five-level book, and right
				// ends at 0, the quote summary, which matches the tab labels in DrawPanKou.
				if (x < m_rIndicatebtn[3].left+m_rIndicatebtn[3].Width()/2) {
					m_nPanKouIndex = 0;
				}else {
					m_nPanKouIndex = 1;
				}
				
			}
			changePankouType();
			break;
		default:
			return false;
		}
		return true;
	}
	
	/**
	 * 是否可切换五档和盘口
	 * @return 是否可切换
	 */
	private boolean canPankouType()
	{
		//股票
		if (TztStockType.IsQuoted5StockType(m_bLocalStockType) 
				//港股
				|| TztStockType.IsHKStockType(m_bLocalStockType)&&!TztStockType.IsHKIndexStockType(m_bLocalStockType)
				//基金
				|| TztStockType.IsFundStockType(m_bLocalStockType))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * The two views can be switched only when the stock type allows it and there are two panel
	 * types. Then the index flips between 0 and 1; otherwise it falls back to 0. The panel is
	 * always shown afterwards.
	 */
	public void changePankouType(){
		//改变盘口类型
		if(canPankouType()&&m_nPanKouType == 2){
			m_nPanKouIndex = (m_nPanKouIndex + 1) % m_nPanKouType;
		}
		else{
			m_nPanKouIndex = 0;
		}
		
		m_bShowPanKou = true;
		initData();
		repaint();
	}
	
	public void initPankouType(){
		// Index 1 makes DrawPanKou draw the five-level buy/sell book.
		m_nPanKouIndex = 1;
	}
	
	/**
	 * 分时盘口选项更换
	 */
	public void changeTrendType(){
		m_bShowPanKou = false;
		initData();
		repaint();
	}
	
	//上一个交易日
	public void toForwordTrend() {
		// Phone-only history stepping. Moving one date earlier turns on full reload, updates the
		// title and sends a request. At the first date a message is shown instead.
		if (Rc.cfg.IsPhone 
				&& m_sHistoryDate != null) {
			if (m_nSelDate > 0) {
				m_nSelDate--;
				m_bReqAllData = true;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				if(pHistoryTrendLayout != null){
					pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				}
				createReq(false);
				
			} else {
				showErrorMessage("第一日", 0);
			}
		}
	}
	
	//下一个交易日
	public void toNextTrend() {
		// Mirror of toForwordTrend. It moves one date later and stops with a message at the last
		// date.
		if (Rc.cfg.IsPhone 
				&& m_sHistoryDate != null) {
			if (m_nSelDate < m_sHistoryDate.length - 1) {
				m_nSelDate++;
				m_bReqAllData = true;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				if(pHistoryTrendLayout != null){
					pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				}
				createReq(false);

			} else {
				showErrorMessage("最后一日", 0);
			}
		}
	}
	
	/**
	 * Lets a linked chart move this cursor. An index beyond the received points is ignored.
	 */
	public void setTrendZjlsLianDong(int nIndex, boolean bShowLine) {
		if (nIndex < m_nAnsCount && m_pXYPos != null) {
			m_bShowLine = bShowLine;
			m_nSelIndex = nIndex;
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			repaint();
		}
	}
	
	//发送请求
	@Override
	public void createReq(boolean bBackReq) 
	{
		m_bHaveSending = true;
		Req pReq = new Req(20109, Req.HQ, this);
		pReq.IsBg = bBackReq;
		pReq.sendData();
	}

	//后台更新
	@Override
	public void createBackReq(boolean bQuietUpdate) {
		// The base class's own handling runs first, then a new trend request is sent with the
		// quiet flag as its background mark.
		super.createBackReq(bQuietUpdate);
		createReq(bQuietUpdate);
	}

	//重新设置布局
	@Override
	public void ResizePage(CRect pBodyRect, String problemCode) {
		if (pBodyRect != null) {
			m_pBodyRect = pBodyRect;
			m_rIndicatebtn = null;
		}
		// 初始化双击
		doubleTouchResize();
		if (Pub.IsStringEmpty(this.m_CurrStockCode)
				|| !this.m_CurrStockCode.equals(problemCode)) {
			this.m_CurrStockCode = problemCode;
			RefreshTradeStockInfo();
			setScrollRect();
		}
	}
	
	@Override
	public void setTitle() {
		// Titles are set only on phones. The history page shows its selected date when a history
		// layout is attached, and every other page uses the base title.
		if(!Rc.cfg.IsPhone)
			return;

		if(pageData.m_nPageType ==  1641){
			if(pHistoryTrendLayout != null){
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
			}
			
		}else
		super.setTitle();
	}

	@Override
	public void initData() {
		m_bHaveSending = false;
		try {
			CaltAfterGetData();
			if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
				setTitle();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
	}

	/**
	 * Pad image: draws the fund-flow frame and the level line, scaled between the min and max of
	 * column 1 of m_lLevel, then its labels and time axis.
	 */
	public synchronized void CreatePadImage(Graphics pGraphics)
	{
		//pad版本走势图
		setTrendImageStyle();
		DrawZjlxFrame(pGraphics,true);
		try {
			long[] lMaxMin = getZjlsMaxMin(m_lLevel);
			DrawZJJZ(pGraphics, m_rZjlx, m_pXYPos.m_x, m_lY1, (int)lMaxMin[0],(int)lMaxMin[1]);
		} catch (Exception e) {
		}
		setTrendStringStyle();
		DrawZjlxLable(pGraphics, m_rZjlx, Paint.Align.RIGHT);
		DrawTimeLable(pGraphics, m_rZjlx, m_rZjlx.left);
	}
	/*
	 * 创建走势图
	 */
	@Override
	public synchronized void CreateDataImage(Graphics pGraphics) 
	{
		// Order matters. Frames are drawn first, and with no points only the axis labels are
		// drawn. Then come the lines, indicators, labels and finally the cursor on top. Pages 1605
		// and 1627 have no volume area at all.
		m_pGraphics = pGraphics;
		//画结构
		setTrendImageStyle();
		DrawPriceFrame(pGraphics,true);
		if(pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627){
			setTrendImageStyle();
			DrawVolumeFrame(pGraphics,true);
		}
		
		if (m_nAnsCount <= 0) {
			setTrendStringStyle();
			DrawPriceLable(pGraphics, m_rPrice, Paint.Align.RIGHT);
			if( pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627){
			DrawVolumeLable(pGraphics, m_rVolume, Paint.Align.RIGHT);
			}
			return;
		}
		if (m_pResultData == null) {
			return;
		}
		
		//画叠加的分时
		if( Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTrendShowOverlay(m_bLocalStockType))
		{
			OnResetNewData();
		}
		int nIndicateColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_zssctrend_line_bgcolor");
		// In the shaded style the average line goes on top of the filled price area. In the plain
		// style it is drawn before the price line, so the price line covers it.
		if( Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShaderPrice()){
			int shaderColor = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_zssctrend_from_bgcolor");
			int shaderColor2 = Pub.getColor(pGjscHqTrendLayout.getContext(), "tzt_zssctrend_to_bgcolor");
			//画阴影,线
			DrawShaderPrice(pGraphics,m_rPrice,m_pResultData.m_pNew,m_pXYPos.m_x,m_lDrawMaxDeltaPrice,nIndicateColor,shaderColor,shaderColor2);
			if (isDrawAvage()) 
			{
				DrawPrice(pGraphics,m_rPrice,m_pResultData.m_pAvg,m_pXYPos.m_x,m_lDrawMaxDeltaPrice,m_nVolumeUpPriceColor);						
			}
		}else{
		if (isDrawAvage()) 
		{
			DrawPrice(pGraphics,m_rPrice,m_pResultData.m_pAvg,m_pXYPos.m_x,m_lDrawMaxDeltaPrice,m_nVolumeUpPriceColor);						
		}
			DrawPrice(pGraphics,m_rPrice,m_pResultData.m_pNew,m_pXYPos.m_x,m_lDrawMaxDeltaPrice,nIndicateColor);		
		}	
		// The lead indicator is hidden while an overlay is shown and on page 1627.
		if(pageData.m_nPageType != 1627 && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.IsTrendShowLeadLine() && !m_bShowOverLayTrend ){
			DrawLead(pGraphics,m_rPrice,m_pResultData.m_LeadIndicate,m_pXYPos.m_x,m_nUpPriceColor,m_nDownPriceColor);				
		}
		if(m_nIndicate == 0)
		{
			if(pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627 ){
				DrawVolume(pGraphics,m_rVolume,m_pResultData.m_pNew,m_pResultData.m_Volume,m_pXYPos.m_x,m_lDrawMaxVolume,m_nUpPriceColor,m_nDownPriceColor);						
				// Open interest is drawn only when it has a positive maximum, a non-negative
				// minimum and a non-zero range.
				m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
				if(m_lMaxChiCangL > 0&&m_lMinChiCangL >= 0&&m_lDrawMaxDeltaChiCangL > 0)
				{
					DrawChiCanagL(pGraphics,m_rVolume,m_pResultData.m_ChiCangLiang,m_pXYPos.m_x,m_lDrawMaxDeltaChiCangL,m_nYellowColor);												
				}
			}
			setTrendStringStyle();	
		}
		else{
			try {
				// With another indicator selected, phones show the fund-flow line in place of
				// volume.
				if (Rc.cfg.IsPhone) {
					long[] lMaxMin = getZjlsMaxMin(m_lLevel);
					DrawZJJZ(pGraphics, m_rZjlx, m_pXYPos.m_x, m_lY1, (int)lMaxMin[0],(int)lMaxMin[1]);	
				}			
			} catch (Exception e) 
			{

			}

		}
		setTrendStringStyle();
		//画Y轴数字
		DrawPriceLable(m_pGraphics,  m_rPrice, Paint.Align.RIGHT);
		// 显示时间坐标
		if(pageData.m_nPageType != 1605 && pageData.m_nPageType != 1627 ){
			//画成交量Y轴数字
			DrawVolumeLable(m_pGraphics, m_rVolume, Paint.Align.RIGHT);
			DrawTimeLable(m_pGraphics, m_rVolume, m_rVolume.left);	
		}else{
			DrawTimeLable(m_pGraphics, m_rPrice, m_rPrice.left);
		}
		//画光标
		if (m_bShowLine) {
			DrawShowLine(m_pGraphics,  m_rPrice,  m_rVolume, m_dealinfo,m_nSelIndex < m_nMaxCount / 2);
		}
	}
	
	/**
	 * 是否画指数均价
	 */
	public boolean isDrawAvage() {
		// No average line without a stock code or on page 1627. Index types get none either,
		// except the two codes listed.
		if (Pub.IsStringEmpty(m_CurrStockCode)) {
			return false;
		}
		
		if(pageData.m_nPageType == 1627){
			return false;
		}
		
		if ((TztStockType.IsIndexStockTypeOther(m_bLocalStockType) || TztStockType.IsIndexStockType(m_bLocalStockType))&& !m_CurrStockCode.equals("1A0001")
				&& !m_CurrStockCode.equals("2A01")) {
			return false;
		}

		return true;
	}

	/**
	 * Draws y[] as a line scaled between iMin at the bottom and iMax at the top, using M =
	 * g_lMulti[nVerPlus] as a fixed-point factor. Example: height 200 and range 1000 give nDelta =
	 * 200*M/1000, so a value of iMin + 500 lands 100 px above the bottom. It returns early when
	 * the range is zero.
	 */
	private void DrawZJJZ(Graphics pGraphics, CRect pRect, int[] x, long[] y,
			int iMax, int iMin) {
		if (y == null) {
			return;
		}
		if (iMax == iMin) {
			return;
		}
		int bottom = pRect.bottom;
		int DrawHeight = pRect.Height();
		long DrawDelta = iMax - iMin;
		int nVerPlus = CalculatVerPlus(DrawHeight, DrawDelta) + m_nDrawMultiples;
		int nDelta = (int) (pRect.Height() * Pub.g_lMulti[nVerPlus] / DrawDelta);
		int nlastTm = (int) (bottom - (y[0] - iMin) * nDelta / Pub.g_lMulti[nVerPlus]);
		pGraphics.setColor(-22016);

		int nCount = this.m_nAnsCount;
		if (m_nAnsCount == m_nMaxCount) {
			nCount = m_nAnsCount;
		}
		m_pGraphics.setAntiAlias(true);
		for (int i = 1; i < nCount; i++) {
			// Points outside the area are clamped to its edges. The line stops at the first point
			// with no X position.
			if (x[i] > 0) {
				int nLastValue = (int) (bottom - (y[i] - iMin) * nDelta / Pub.g_lMulti[nVerPlus]);

				if (nLastValue > bottom) {
					nLastValue = bottom;
				} else if (nLastValue < pRect.top) {
					nLastValue = pRect.top;
				}
				pGraphics.drawLine(x[i - 1], nlastTm, x[i], nLastValue);
				nlastTm = nLastValue;
			} else {
				break;
			}

		}
		 m_pGraphics.setAntiAlias(false);
	}
	
	/**
	 * Marks each flagged point with a "*" one font height below the area's top. It returns when X
	 * positions are not computed yet or start left of the area.
	 */
	public void DrawInfoFlag(Graphics pGraphics, CRect pRect ,boolean[] bInfoFlag,int[] nXPos,int nColor)
	{
		if(bInfoFlag == null || nXPos == null){return;}
		int nDrawHeight = 0;
		if(nXPos[0] == 0 || nXPos[0] < pRect.left){return;}
		setTrendStringStyle();

		pGraphics.setColor(nColor);
		nDrawHeight = pRect.top - 1 + getFontHeight();
		for(int i = 0; i < m_nAnsCount; i++)
		{
			if(bInfoFlag[i])
			{
				pGraphics.drawString("*", nXPos[i] + nDeltaX,nDrawHeight+nDeltaY, Paint.Align.CENTER);
			}
		}
		setTrendImageStyle();
	}
	
	/**
	 * Plots y[] around yesterday's close, which sits at the vertical centre. A price or X of zero
	 * skips the point, and the next segment starts from the last valid Y.
	 */
	public void DrawPrice(Graphics pGraphics, CRect pRect, long[] y,int[] nXPos, long lMaxDeltaPrice,int nColor) 
	{
		if (y == null || nXPos == null) {
			return;
		}
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		int nlastYPos = 0;
		int nVerPlus = CalculatVerPlus(pRect.Height(), lMaxDeltaPrice);
		int nDelta = (int) ((lMaxDeltaPrice == 0) ? 0 : (pRect.Height()* Pub.g_lMulti[m_nDrawMultiples + nVerPlus] / lMaxDeltaPrice));
		pGraphics.setColor(nColor);
		int nYPos = pRect.top + pRect.Height() /2;
		int nTime = m_nDayTrendCount;
		for (int i = 0; i < m_nAnsCount; i++) 
		{
			if (y[i] != 0 && nXPos[i] > 0) 
			{
				int nCurYPos = (int) (nYPos - nDelta
						* (y[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples + nVerPlus]);
				
				if (i > 0) {
					// Each multiple of m_nDayTrendCount starts a new day and gets no joining
					// segment. Example: with 241 points per day, points 240 and 241 are not
					// joined, and the next break is at 482.
					if(i == nTime)
					{
						nTime += m_nDayTrendCount;
					}else
					{
						pGraphics.drawLine(nXPos[i - 1]+nDeltaX, nlastYPos+nDeltaY, nXPos[i]+nDeltaX, nCurYPos+nDeltaY);						
					}
				}
				
				nlastYPos = nCurYPos;
			}
		}
		m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);
	}
	
	/**
	 * Fills the area under the price line with a vertical gradient, then redraws the price frame
	 * and the line on top. m_nAnsCount must be at least 1, because the path closes at index i - 1.
	 * CreateDataImage makes sure of that.
	 */
	public synchronized void DrawShaderPrice(Graphics pGraphics, CRect pRect,
			long[] nHighPrice, int[] nXPos, long lMaxDeltaPrice,int nColor,int nHeightColor,int nLowColor) 
	{
		if (nHighPrice == null || nXPos == null) {
			return;
		}
		
		int lineWidth;
		if(pageData.m_nPageType == 1023)
		{
			lineWidth = record.Dip2Pix(1);
			pGraphics.SetLineWidth(lineWidth);
			pGraphics.setAntiAlias(true);
		}else
		{
			lineWidth = record.Dip2Pix(1);
			pGraphics.SetLineWidth(lineWidth);
			pGraphics.setAntiAlias(true);
		}
		
		int nVerPlus = CalculatVerPlus(pRect.Height(), lMaxDeltaPrice);
		int nDelta = (int) ((lMaxDeltaPrice == 0) ? 0 : (pRect.Height()* Pub.g_lMulti[m_nDrawMultiples + nVerPlus] / lMaxDeltaPrice));
		int nYPos = pRect.top + pRect.Height()/2;
		int mHighestYPos = pRect.bottom;
		boolean bIsFull = (m_nMaxCount == m_nAnsCount);
		int right = bIsFull ? pRect.right : nXPos[this.m_nAnsCount-1];
		Shader mShader = new LinearGradient(0, 0, 0, pRect.bottom, new int[]{nHeightColor,nLowColor},null , Shader.TileMode.MIRROR);
		pGraphics.m_paint.setShader(mShader);
		
		Path mPath = new Path();
		// The path starts at the bottom-left corner and rises to the centre line. It then follows
		// each price, stays level over points with no price, and drops back to the bottom.
		mPath.moveTo(pRect.left, pRect.bottom);
		mPath.lineTo(pRect.left,  pRect.top + pRect.Height()/2);
		int i = 0;
		for (i = 0; i < m_nAnsCount; i++) 
		{
			if (nHighPrice[i] != 0 && nXPos[i] > 0) 
			{
				 mHighestYPos = (int) (nYPos - nDelta
						* (nHighPrice[i] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[m_nDrawMultiples + nVerPlus]);
				if (i > 0) {
					if (nXPos[i] <= 0) {
						nXPos[i] = nXPos[i - 1];
					}
					mPath.lineTo(nXPos[i], mHighestYPos);
					
				} else {
					mPath.lineTo(pRect.left, mHighestYPos);
				}

			}else
			{
				mPath.lineTo(nXPos[i], mHighestYPos);
			}
		}
		if(bIsFull){
			// When the day is full, the last X is written back into the caller's array as the
			// area's right edge, so the fill reaches the border.
			nXPos[i-1] = pRect.right;
			mPath.lineTo(nXPos[i-1], mHighestYPos);
		}
		mPath.lineTo(nXPos[i-1], pRect.bottom);
		mPath.lineTo(pRect.left,  pRect.bottom);
		mPath.close();
		pGraphics.getCanvas().drawPath(mPath, pGraphics.m_paint);
		pGraphics.m_paint.setShader(null);
		
		// 恢复画笔
		setTrendImageStyle();
		
		DrawPriceFrame(pGraphics,true);
		pGraphics.SetLineWidth(lineWidth);
		DrawPrice(pGraphics, pRect, nHighPrice, nXPos, lMaxDeltaPrice, nColor);
		
		pGraphics.SetLineWidth(0);
		pGraphics.setAntiAlias(false);
	}
	
	/**
	 * 画成交量
	 * @param pGraphics	
	 * @param pRect 成交量绘制区域
	 * @param nHighPrice 最新价
	 * @param nAvgPrice 成交量
	 * @param nXPos 分时X坐标
	 * @param lMaxDeltaVolume 成交量最大值
	 */
	public void DrawVolume(Graphics pGraphics, CRect pRect,
			long[] nHighPrice,long[] nAvgPrice, int[] nXPos, long lMaxDeltaVolume,int nUpPriceColor,int nDownPriceColor) 
	{
		// Volume bars rise from bottom - 1. With M = g_lMulti[...], the top of a bar is
		// ((bottom-1)*M - vol*H*M/maxVol)/M + 1. Example: H = 100, maxVol 5000, vol 2500 puts the
		// top about 50 px above the base. A bar is red-up when its price is not lower than the
		// previous point's.
		if (lMaxDeltaVolume == 0 || nHighPrice == null || nAvgPrice == null
				|| nXPos == null) {
			return;
		}
		
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		int nVerPlus = CalculatVerPlus(pRect.Height(), lMaxDeltaVolume);
		int Calc = (int) (pRect.Height() * Pub.g_lMulti[m_nDrawMultiples + nVerPlus]
				/ lMaxDeltaVolume);
		int nLocalYPos = pRect.bottom-1;
		long startdb = nLocalYPos * Pub.g_lMulti[m_nDrawMultiples + nVerPlus];
		for (int i = 0; i < m_nAnsCount; i++) 
		{
			if (nAvgPrice[i] != 0 && nXPos[i] > 0) 
			{
				int nYPos = (int) ((startdb - Calc * nAvgPrice[i]) / Pub.g_lMulti[m_nDrawMultiples + nVerPlus])+1;
				if (nYPos >= nLocalYPos) {
					nYPos = nLocalYPos;
				}
				if (i == 0) {
					pGraphics.setColor(nUpPriceColor);
				} else {
					if (nHighPrice[i] >= nHighPrice[i-1]) {
						pGraphics.setColor(nUpPriceColor);
					} else {
						pGraphics.setColor(nDownPriceColor);
					}
				}
				pGraphics.drawLine(nXPos[i]+nDeltaX, nYPos+nDeltaY, nXPos[i]+nDeltaX, nLocalYPos+1+nDeltaY);
			}
		}
		m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);
	}
	
	/*
	 * 画领先指标
	 */
	public void DrawLead(Graphics pGraphics, CRect pRect, int[] nHighPrice,
			int[] nXPos,int nUpPriceColor,int nDownPriceColor)
	{
		
		// Lead values act as percentages of half the area: +100 reaches the top and -100 the
		// bottom. Bars start at the centre line, up-coloured when the value is zero or more.
		// Example: height 200 and value 50 make a bar 50 px above the centre.
		if(nHighPrice == null)return;
		int nDelta = 0;
		nDelta = pRect.Height()/2;
		int nYPos = pRect.top + nDelta;
		for(int i = 0; i < m_nAnsCount; i++)
		{
			if(nHighPrice[i] != 0 && nXPos[i] > 0)
			{
				int nLastValue = nYPos - nDelta*nHighPrice[i]/100;
				if(nHighPrice[i] >= 0)
				{
					pGraphics.setColor(nUpPriceColor);
				}
				else
				{
					pGraphics.setColor(nDownPriceColor);
				}
				pGraphics.drawLine(nXPos[i]+nDeltaX, nLastValue+nDeltaY, nXPos[i]+nDeltaX, nYPos+nDeltaY);
			}
		}
	}
	/*
	 * 画持仓量
	 */
	public void DrawChiCanagL(Graphics pGraphics, CRect pRect,
			long[] nHighPrice, int[] nXPos, long lMaxDeltaPrice, int nColor) 
	{
		// Maps open interest between m_lMinChiCangL (bottom) and the minimum plus lMaxDeltaPrice
		// (top). Example: min 1000, range 1000, height 100 puts 1500 50 px above the bottom. The
		// extra +2 in the g_lMulti index scales the intermediate values further. Zero values sit
		// on the bottom edge, and days break as in DrawPrice.
		if (lMaxDeltaPrice == 0 || nHighPrice == null || nXPos == null) {
			return;
		}

		int nlastYPos = 0;
		int nVerPlus = CalculatVerPlus(pRect.Height(), lMaxDeltaPrice);
		int nDelta = (int) (pRect.Height()
				* Pub.g_lMulti[m_nDrawMultiples + 2 + nVerPlus] / lMaxDeltaPrice);

		pGraphics.setColor(nColor);
		int nBaseYPos = pRect.top + pRect.Height();
		int nTime = m_nDayTrendCount;
		for (int i = 0; i < m_nAnsCount; i++) 
		{
			int nYPos;
			if (nHighPrice[i] == 0) {
				nYPos = nBaseYPos;
			} else {
				nYPos = (int) (nBaseYPos - nDelta
						* (nHighPrice[i] - m_lMinChiCangL) / Pub.g_lMulti[m_nDrawMultiples
						+ 2 + nVerPlus]);
			}

			if (i > 0) 
			{
				if(i == nTime)
				{
					nTime += m_nDayTrendCount;
				}else
				{
					pGraphics.drawLine(nXPos[i-1]+nDeltaX, nlastYPos+nDeltaY, nXPos[i]+nDeltaX, nYPos+nDeltaY);			
				}
			}

			nlastYPos = nYPos;
		}
	}
	
	// //////画盘口
	public void DrawPanKou(Graphics pGraphics, CRect pRect)
	{
		if(m_nPanKouType<=0)
			return;
		//画起点坐标
		if (m_rIndicatebtn == null) {
			// Button rects are built lazily and cached until ResizePage clears them. Slot 2 is the
			// panel, covering the right quarter of the body down to two font heights above the
			// volume bottom, and slot 3 is the tab below it. m_rVolume must already be set.
			m_rIndicatebtn = new CRect[4];
			//盘口
			m_rIndicatebtn[2] = new CRect(m_pBodyRect.left + m_pBodyRect.Width()*3/4,m_pBodyRect.top, 
					m_pBodyRect.right,
					 m_rVolume.bottom-getFontHeight()*2);

			m_rIndicatebtn[3] = new CRect(m_pBodyRect.right - m_pBodyRect.Width()/4,
					m_rIndicatebtn[2].bottom + getFontHeight()/2, m_pBodyRect.right,m_pBodyRect.bottom-1);	
		}
		if (m_bShowPanKou) {
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
			m_pGraphics.drawRect(m_rIndicatebtn[2].left, m_rIndicatebtn[2].top, m_rIndicatebtn[2].Width(),
					m_rIndicatebtn[2].Height());
			m_pGraphics.drawRect(m_rIndicatebtn[3].left, m_rIndicatebtn[3].top, m_rIndicatebtn[3].Width(),
					m_rIndicatebtn[3].Height());
			//画中央分界线
			if (m_nPanKouType == 2) {
				m_pGraphics.drawLine(m_rIndicatebtn[3].left+m_rIndicatebtn[3].Width()/2,
						m_rIndicatebtn[3].top,
						m_rIndicatebtn[3].left+m_rIndicatebtn[3].Width()/2,
						m_rIndicatebtn[3].bottom);
				pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_techrightcycle_fontcolor"));
				// The highlight covers the right half for index 0 and the left half for index 1,
				// which is the half labelled with the view being shown.
				m_pGraphics.fillRect((m_nPanKouIndex == 0) ? (m_rIndicatebtn[3].left+m_rIndicatebtn[3].Width()/2 + record.get1Pix())
						: (m_rIndicatebtn[3].left + record.get1Pix()),m_rIndicatebtn[3].top + record.get1Pix(), m_rIndicatebtn[3].Width()/2-2*record.get1Pix(), m_rIndicatebtn[3].Height()-2*record.get1Pix());
						
			}
			m_pGraphics.setColor(Pub.fontColor);
			int y = m_rIndicatebtn[3].top + (m_rIndicatebtn[3].Height()-getFontHeight())/2 +getFontHeight();
			if (m_nPanKouType == 2) {
				pGraphics.drawString("五档", m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width()/4, y, Paint.Align.CENTER);
				pGraphics.drawString("盘口", m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width()*3/4, y, Paint.Align.CENTER);
			}
			else{
				pGraphics.drawString("盘口", m_rIndicatebtn[3].left + m_rIndicatebtn[3].Width()/2, y, Paint.Align.CENTER);
			}
			m_pGraphics.setColor(Pub.fontColor);
			if (m_rIndicatebtn[2] != null) {
				setTrendImageStyle();
				if (m_nPanKouIndex == 0) {
					DrawPanKouItem(pGraphics,m_rIndicatebtn[2]);
				} else if(m_nPanKouIndex == 1){
					DrawWuDangItem(pGraphics, m_rIndicatebtn[2]);
				}
			}
		}
	}
	
	//盘口
	public void DrawPanKouItem(Graphics pGraphics,CRect pTitleRect)
	{
		String[] strTemp =null;
		int[] values = null;
		int nType = 5;//标签类型
		// The stock type picks a row of Pub.newhqLable and matching value and colour lists. Index
		// types use row 2, five-quote and block stocks row 1, Hong Kong stocks keep row 5, other
		// non-future types (plus out-money types) row 3, and the rest row 4. Every list must have
		// as many entries as its label row.
		if (TztStockType.IsIndexStockType(m_bLocalStockType)
				|| (TztStockType.IsIndexStockTypeOther(m_bLocalStockType) && !TztStockType.IsHKIndexStockType(m_bLocalStockType)))
		{
			nType = 2;
			strTemp = new String[]{
					m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
					m_vTopQuote.m_pStockData.getStock_StartPrice(),
					m_vTopQuote.m_pStockData.getStock_VibrationAmplitude(),
					m_vTopQuote.m_pStockData.getStock_TradingVolume(),
					m_vTopQuote.m_pStockData.getStock_WRange(),
					m_vTopQuote.m_pStockData.getStock_WCha(),
					m_vTopQuote.m_pStockData.getStock_WBuy(),
					m_vTopQuote.m_pStockData.getStock_WSell(),
					m_vTopQuote.m_pStockData.getStock_UpStocks(),
					m_vTopQuote.m_pStockData.getStock_FlatStocks(),
					m_vTopQuote.m_pStockData.getStock_DownStocks(),
				};
			values = new int[] { 
					m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
					m_vTopQuote.m_pStockData.getColor_StartPrice(),
					m_vTopQuote.m_pStockData.getColor_VibrationAmplitude(),
					m_vTopQuote.m_pStockData.getColor_TradingVolume(),
					m_vTopQuote.m_pStockData.getColor_WRange(),
					m_vTopQuote.m_pStockData.getColor_WCha(),
					m_vTopQuote.m_pStockData.getColor_WBuy(),
					m_vTopQuote.m_pStockData.getColor_WSell(),
					m_vTopQuote.m_pStockData.getColor_UpStocks(),
					m_vTopQuote.m_pStockData.getColor_FlatStocks(),
					m_vTopQuote.m_pStockData.getColor_DownStocks(),
					};			
		} else if (TztStockType.IsQuoted5StockType(m_bLocalStockType) 
				|| TztStockType.IsBlockStockType(m_bLocalStockType)) {
			strTemp = new String[]{
				m_vTopQuote.m_pStockData.getStock_AveragePrice(),
				m_vTopQuote.m_pStockData.getStock_NowVolume(),
				m_vTopQuote.m_pStockData.getStock_TradingVolume(),
				m_vTopQuote.m_pStockData.getStock_HuanShou(),
				m_vTopQuote.m_pStockData.getStock_PE(),
				m_vTopQuote.m_pStockData.getStock_MeiGuJingZiChan(),
				m_vTopQuote.m_pStockData.getStock_ZongGuBen(),
				m_vTopQuote.m_pStockData.getStock_LiuTongPan(),
				m_vTopQuote.m_pStockData.getStock_VolumeRatio(),
				m_vTopQuote.m_pStockData.getStock_WRange(),
				m_vTopQuote.m_pStockData.getStock_WCha(),
				m_vTopQuote.m_pStockData.getStock_WaiPan(),
				m_vTopQuote.m_pStockData.getStock_NeiPan(),
			};
			
			//盘口变色
			values = new int[] {
					m_vTopQuote.m_pStockData.getColor_AveragePrice(),
					m_vTopQuote.m_pStockData.getColor_NowVolume(),
					m_vTopQuote.m_pStockData.getColor_TradingVolume(),
					m_vTopQuote.m_pStockData.getColor_HuanShou(),
					m_vTopQuote.m_pStockData.getColor_PE(),
					m_vTopQuote.m_pStockData.getColor_MeiGuJingZiChan(),
					m_vTopQuote.m_pStockData.getColor_ZongGuBen(),
					m_vTopQuote.m_pStockData.getColor_LiuTongPan(),
					m_vTopQuote.m_pStockData.getColor_VolumeRatio(),
					m_vTopQuote.m_pStockData.getColor_WRange(),
					m_vTopQuote.m_pStockData.getColor_WCha(),
					m_vTopQuote.m_pStockData.getColor_WaiPan(),
					m_vTopQuote.m_pStockData.getColor_NeiPan(),
					};
			nType = 1;
		}else if (TztStockType.IsHKStockType(m_bLocalStockType)) {
			strTemp = new String[]{
						m_vTopQuote.m_pStockData.getStock_AveragePrice(),
						m_vTopQuote.m_pStockData.getStock_NowVolume(),
						m_vTopQuote.m_pStockData.getStock_TradingVolume(),
						m_vTopQuote.m_pStockData.getStock_VolumeRatio(),
						m_vTopQuote.m_pStockData.getStock_WRange(),
						m_vTopQuote.m_pStockData.getStock_WCha(),
						m_vTopQuote.m_pStockData.getStock_WaiPan(),
						m_vTopQuote.m_pStockData.getStock_NeiPan(),
					};
				values = new int[] {
						m_vTopQuote.m_pStockData.getColor_AveragePrice(),
						m_vTopQuote.m_pStockData.getColor_NowVolume(),
						m_vTopQuote.m_pStockData.getColor_TradingVolume(),
						m_vTopQuote.m_pStockData.getColor_VolumeRatio(),
						m_vTopQuote.m_pStockData.getColor_WRange(),
						m_vTopQuote.m_pStockData.getColor_WCha(),
						m_vTopQuote.m_pStockData.getColor_WaiPan(),
						m_vTopQuote.m_pStockData.getColor_NeiPan(),
						};
			} else {
				if ( !TztStockType.IsFutureStockType(m_bLocalStockType) 
						&& (!TztStockType.IsOutPlateStockType(m_bLocalStockType)
						|| TztStockType.IsOutMoneyStockType(m_bLocalStockType))) {
					strTemp = new String[]{
							m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
							m_vTopQuote.m_pStockData.getStock_StartPrice(),
							m_vTopQuote.m_pStockData.getStock_MaxPrice(),
							m_vTopQuote.m_pStockData.getStock_MinPrice(),
							m_vTopQuote.m_pStockData.getStock_VibrationAmplitude(),
							m_vTopQuote.m_pStockData.getStock_Sell1(),
							m_vTopQuote.m_pStockData.getStock_Buy1(),
						};
					//盘口变色
					values = new int[] {
							m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
							m_vTopQuote.m_pStockData.getColor_StartPrice(),
							m_vTopQuote.m_pStockData.getColor_MaxPrice(),
							m_vTopQuote.m_pStockData.getColor_MinPrice(),
							m_vTopQuote.m_pStockData.getColor_VibrationAmplitude(),
							m_vTopQuote.m_pStockData.getColor_Sell1(),
							m_vTopQuote.m_pStockData.getColor_Buy1(),
						};
					nType = 3;
				}else 
				{
					strTemp = new String[]{
							m_vTopQuote.m_pStockData.getStock_YesTodayPrice(),
							m_vTopQuote.m_pStockData.getStock_StartPrice(),
							m_vTopQuote.m_pStockData.getStock_MaxPrice(),
							m_vTopQuote.m_pStockData.getStock_MinPrice(),
							m_vTopQuote.m_pStockData.getStock_WRange(),
							m_vTopQuote.m_pStockData.getStock_WCha(),
							m_vTopQuote.m_pStockData.getStock_Sell1(),
							m_vTopQuote.m_pStockData.getStock_Buy1(),
							m_vTopQuote.m_pStockData.getStock_TradingVolume(),
							m_vTopQuote.m_pStockData.getStock_NowVolume(),
							m_vTopQuote.m_pStockData.getStock_DayADD(),
							m_vTopQuote.m_pStockData.getStock_ZCVolume(),
							m_vTopQuote.m_pStockData.getStock_WaiPan(),
							m_vTopQuote.m_pStockData.getStock_NeiPan(),
							};
					//盘口变色
					values = new int[] {
						m_vTopQuote.m_pStockData.getColor_YesTodayPrice(),
						m_vTopQuote.m_pStockData.getColor_StartPrice(),		
						m_vTopQuote.m_pStockData.getColor_MaxPrice(),
						m_vTopQuote.m_pStockData.getColor_MinPrice(),
						m_vTopQuote.m_pStockData.getColor_WRange(),
						m_vTopQuote.m_pStockData.getColor_WCha(),
						m_vTopQuote.m_pStockData.getColor_Sell1(),
						m_vTopQuote.m_pStockData.getColor_Buy1(),
						m_vTopQuote.m_pStockData.getColor_TradingVolume(),
						m_vTopQuote.m_pStockData.getColor_NowVolume(),
						m_vTopQuote.m_pStockData.getColor_DayADD(),
						m_vTopQuote.m_pStockData.getColor_ZCVolume(),
						m_vTopQuote.m_pStockData.getColor_WaiPan(),
						m_vTopQuote.m_pStockData.getColor_NeiPan(),
						};
					
					nType = 4;
				}
			}
		
		String[][] tempPanKou = {Pub.newhqLable[nType],strTemp};
		if (tempPanKou[0] == null || tempPanKou[1] == null) {
			return;
		}
		setTrendStringStyle();
		int height = 0;
		if (m_nPanKouType == 2) {
			height = getFontHeight();
		}
		int left, top, width;
		int labelHeight;
		int XPos, yPos, nlineHeight;
		left = pTitleRect.left;
		top = pTitleRect.top;
		width = pTitleRect.Width() / 2;
		// Rows share the height after 3 px margins top and bottom plus 1 px per row. Example:
		// height 150 and 13 rows give (150 - 6 - 13) / 13 = 10 px per row. Text size is the row
		// height, capped one below the quote font.
		nlineHeight = (pTitleRect.Height() - 3 * 2 - tempPanKou[0].length) / (tempPanKou[0].length);
		if (nlineHeight >= record.getHqFont()) {
			labelHeight = record.getHqFont() - 1;
		} else {
			labelHeight = nlineHeight;
		}
		
		XPos = pTitleRect.right - 3;
		
		int nLeftX = pTitleRect.left +3;

		yPos = pTitleRect.top + 3 + (nlineHeight + labelHeight) / 2;
		pGraphics.SetTextSize(labelHeight);
		for (int i = 0; i < tempPanKou[0].length; i++) {
			
			pGraphics.setColor(fontColor);
			pGraphics.drawString(tempPanKou[0][i], nLeftX, yPos, Paint.Align.LEFT);
			
			pGraphics.setColor(values[i]);
			pGraphics.drawString(tempPanKou[1][i], XPos, yPos, Paint.Align.RIGHT);
			yPos += nlineHeight + 1;
		}
	}
	
	//数量按单位格式化
	private String getValueToW(String strPrice)
	{
		try {
			long lTemp = Long.parseLong(strPrice);
			int type = 2;
			// The book's volumes come in hands. Values below g_lMulti[4] are formatted without a
			// unit. A string that does not parse is returned unchanged.
			if (lTemp < Pub.g_lMulti[4]) {
				type = 0;
			}
			strPrice = Pub.GetFormatStringByUnit(lTemp, 0, type);
		} catch (Exception e) {
		}
		
		return strPrice;
	}
	
	//五档
	public void DrawWuDangItem(Graphics pGraphics, CRect pTitleRect) {
		// Ten rows, sell 5 down to sell 1 and then buy 1 to buy 5, each with a label, a price and
		// a volume.
		String[][] tempWuDangItem = {
				{//卖五
					Pub.newhqLable[0][0],
					m_vTopQuote.m_pStockData.getStock_Sell5(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell5Vol()),
				},{//卖四
					Pub.newhqLable[0][1],
					m_vTopQuote.m_pStockData.getStock_Sell4(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell4Vol()),
				},{//卖三
					Pub.newhqLable[0][2],
					m_vTopQuote.m_pStockData.getStock_Sell3(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell3Vol()),
				},{//卖二
					Pub.newhqLable[0][3],
					m_vTopQuote.m_pStockData.getStock_Sell2(), 
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell2Vol()),
				},{//卖一
					Pub.newhqLable[0][4],
					m_vTopQuote.m_pStockData.getStock_Sell1(), 
					getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol()),
				},{//买一
					Pub.newhqLable[0][5],
					m_vTopQuote.m_pStockData.getStock_Buy1(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol()),
				},{//买二
					Pub.newhqLable[0][6],
					m_vTopQuote.m_pStockData.getStock_Buy2(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy2Vol()),
				},{//买三
					Pub.newhqLable[0][7],
					m_vTopQuote.m_pStockData.getStock_Buy3(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy3Vol()),
				},{//买四
					Pub.newhqLable[0][8],
					m_vTopQuote.m_pStockData.getStock_Buy4(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy4Vol()),
				},{//买五
					Pub.newhqLable[0][9],
					m_vTopQuote.m_pStockData.getStock_Buy5(),
					getValueToW(m_vTopQuote.m_pStockData.getStock_Buy5Vol()),
				}
			};
		
		//盘口变色
		int[] values = new int[] {
					m_vTopQuote.m_pStockData.getColor_Sell5(),
					m_vTopQuote.m_pStockData.getColor_Sell4(),
					m_vTopQuote.m_pStockData.getColor_Sell3(),
					m_vTopQuote.m_pStockData.getColor_Sell2(),
					m_vTopQuote.m_pStockData.getColor_Sell1(),
					
					m_vTopQuote.m_pStockData.getColor_Buy1(),
					m_vTopQuote.m_pStockData.getColor_Buy2(),
					m_vTopQuote.m_pStockData.getColor_Buy3(),
					m_vTopQuote.m_pStockData.getColor_Buy4(),
					m_vTopQuote.m_pStockData.getColor_Buy5(),
					};
		
		if (tempWuDangItem[0] == null || tempWuDangItem[1] == null) {
			return;
		}
		setTrendStringStyle();
		int height = 0;
		
		if (m_nPanKouType == 2) {
			height = getFontHeight();
		}
		int left, top, width;

		int yPos, nlineHeight;
		left = pTitleRect.left;
		top = pTitleRect.top;
		width = pTitleRect.Width() / 2;
		
		// Row height splits the height inside the 3 px margins over the ten rows. The text size is
		// worked out from the length of label row 1 and capped one below the quote font.
		nlineHeight = (pTitleRect.Height() - 3 * 2) / (tempWuDangItem.length);
		int h = (pTitleRect.Height() - 3 * 2) / Pub.newhqLable[1].length;
		if (h >= record.getHqFont()) {
			h = record.getHqFont() - 1;
		}
		int XPos = pTitleRect.right - 3 ;
		
		int XPos2 = (pTitleRect.right+pTitleRect.left) / 2;//价格，居中
		int XPos3 = pTitleRect.left + 3;//标号
		yPos = pTitleRect.top + 3 + (nlineHeight + h) / 2;
		pGraphics.SetTextSize(h);
		for (int i = 0; i < tempWuDangItem.length; i++) 
		{
		
			//标号
			pGraphics.setColor(fontColor);
			
			pGraphics.drawString(tempWuDangItem[i][0], XPos3, yPos, Paint.Align.LEFT);
			
			// A price colour equal to the background would not show, so the font colour is used
			// for it instead.
			pGraphics.setColor((values[i] != Pub.BgColor) ? values[i] : fontColor);//价格变色
			pGraphics.drawString(tempWuDangItem[i][1], XPos2, yPos, Paint.Align.CENTER);
			
			pGraphics.setColor(fontColor);
			pGraphics.drawString(tempWuDangItem[i][2], XPos, yPos, Paint.Align.RIGHT);
			// After the fifth row a border-coloured line separates the sell side from the buy
			// side.
			if (i == 4) {
				//画一条分界线
				pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
				m_pGraphics.setAntiAlias(false);
				pGraphics.drawLine(
						pTitleRect.left,
						yPos+(nlineHeight - getFontHeight())/2,
						pTitleRect.right,
						yPos+(nlineHeight - getFontHeight())/2);
				m_pGraphics.setAntiAlias(true);
			}
			yPos += nlineHeight;
		}
	}
	/**
	 * 组织请求数据
	 * @throws Exception 
	 */
	@Override
	public byte[] setData(Req pReq) throws Exception
	{
		// Action 10116 builds a help request for page 1004. Every other action builds the trend
		// request.
		if(pReq.action==10116)
			return setHelp(pReq, "1004");
		else
			return setTrendReq(pReq);
	}

	/**
	 * 接收数据
	 * @throws Exception 
	 */
	@Override
	public synchronized void getData(Req pReq) throws Exception
	{
		// Help answers and timeouts (action 32) end here without touching chart data. A timeout
		// only clears the pending flag.
		if(pReq.action==10116)
		{
			getHelp(pReq);
			return;
		}
		if (pReq.action == 32) //超时
		{
			m_bHaveSending = false; 
			return;
		}
		// Any answer that is not flagged ends full-reload mode, so later requests resume from
		// m_nStartPos.
		if (!pReq.m_bFlag)//不是后台定时请求，清空后续数据
		{
			m_bReqAllData = false;
		}
		getTrendData2013(pReq);
		dealAfterGetData(pReq);
	}
	//发送走势图请求
	private byte[] setTrendReq(Req pReq) throws Exception 
	{
		if(Pub.IsStringEmpty(m_CurrStockCode)){
			return null;
		}
		
		// A start position beyond the received points, or a full reload, restarts the request at
		// 0.
		if (m_nStartPos >= m_nAnsCount||m_bReqAllData) {
			m_nStartPos = 0;
		}
		try{
			pReq.addFunction();
			pReq.SetString("StockCode", m_CurrStockCode);
			pReq.SetString("StartPos", "" + m_nStartPos);
			String strReqLevel =Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType());
			pReq.SetString("Level", strReqLevel);
			pReq.SetString("AccountIndex","2");
			pReq.SetString("NewMarketNo", ""+this.m_bLocalStockType);
			pReq.SetString("BeginDate", this.m_sBeginDate);
			pReq.SetString("EndDate", this.m_sEndDate);
			// After this request BeginDate is cleared on every page except 1023 and 1641, so a
			// date is sent only once elsewhere.
			m_sBeginDate = ((pageData.m_nPageType == 1023 || pageData.m_nPageType == 1641)) ? m_sBeginDate : "" ;
			
			TztLog.e("StockType",""+this.m_CurrStockCode+":"+this.m_bLocalStockType);
		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/*
	 * 取走势图的数据
	 */
	private boolean getTrendData2013(Req pReq) 
	{
		synchronized (this) {
			try {
				// A non-negative errorNo is the number of points in the answer. m_nAnsCount below
				// is m_nStartPos plus this count.
				if (pReq.errorNo >= 0) {
					int nStartPos = pReq.Ans.GetInt("StartPos");
					// If the server answers from a later position than was asked for, the answer
					// is dropped and a full reload is requested.
					if (m_nStartPos < nStartPos) {
						m_nStartPos = 0;
						m_bReqAllData = true;
						createReq(false);
						return false;
					}

					boolean bSave = pageData.m_nPageType == 1641 ? false : nStartPos == 0 && pReq.m_bFlag == false
							&& pReq.IsBg == false;
					if (bSave) {
						setSaveReqToDB(pReq);
					}
					
					// A first-page answer wipes earlier data, except on page 1023.
					if(nStartPos == 0 && pageData.m_nPageType != 1023){
						ClearData();						
					}

					m_nMaxCount = pReq.Ans.GetInt("MaxCount");
					m_nDayTrendCount = m_nMaxCount;

					String sEndTime = pReq.Ans.GetString("EndDate");
					String[][] pEndTime = Pub.parseStr2Array(sEndTime, "|");
					m_sBottomDataLable = new String[pEndTime[0].length];
					// On page 1023, EndDate lists one date per day. The label array gets at least
					// 5 slots, the per-day count is MaxCount divided by the listed days, and
					// MaxCount is rebuilt for all slots. Example: MaxCount 723 over 3 dates gives
					// 241 per day and 241 * 5 = 1205 slots.
					if(pageData.m_nPageType == 1023){
						if(pEndTime[0].length < 5){
							m_sBottomDataLable = new String[5];
						}
						m_nDayTrendCount = m_nMaxCount / (pEndTime[0].length);
						m_nMaxCount = m_nDayTrendCount * (m_sBottomDataLable.length);
					}
					
					for(int i=0;i<pEndTime[0].length;i++){
						// Only dates that parse to a positive number are kept, and the other slots
						// stay null.
						if(Pub.parseInt(pEndTime[0][i]) > 0){
							m_sBottomDataLable[i] = pEndTime[0][i];
						}
					}
					String sBeginTime = pReq.Ans.GetString("BeginDate");
					sBeginTime = sBeginTime.endsWith("|") ? sBeginTime + "\r\n" :sBeginTime;
					String[][] pBeginTime = Pub.parseStr2Array(sBeginTime, "|");
					// BeginDate holds session boundary times as begin/end "HH:MM" pairs.
					// getEveryQuJian and getMinuteLable read them.
					m_sBottomTimeLable = new String[pBeginTime[0].length];
					for(int i=0;i<m_sBottomTimeLable.length;i++){
						m_sBottomTimeLable[i] = pBeginTime[0][i];
					}
					
					// A first page forces the session lengths to be recomputed from the new times.
					if(m_nStartPos == 0)
					{
						m_nQuJianLen = null;
					}
					
					if(m_nQuJianLen == null){
						getEveryQuJian();
					}

					long lNowPrice = 0;
					long lLowPrice = 0;
					//标题部分数据
					int nTitleColor = 0;
					byte[] pTitleinfo = pReq.Ans.GetBytes("BinData");
					
					// BinData holds the stock name up to a separator, then a Base64 title block.
					// Its layout: close at 0-3, open at 4-7, decimal points at 8, multiples at 9,
					// low at 10-13, free volume at 14-21, latest price at 22-25, a reset flag at
					// 26 and volume at 27-30.
					if (pTitleinfo != null && pTitleinfo.length > 0) {
						Pub.IsStringEmpty(m_StockName);
						int index = Req.byteSplit(pTitleinfo, 0);
						m_StockName = new String(pTitleinfo, 0, index).trim();
						
						pTitleinfo = Base64.decode(pTitleinfo, index+1, pTitleinfo.length - index - 1, Base64.DEFAULT);
						
						m_lYesterdayClosePrice = pReq.getInt(pTitleinfo, 0, 4);
						m_lTodayOpenPrice = pReq.getInt(pTitleinfo, 4, 4);
						m_nPoints = pReq.getInt(pTitleinfo, 8, 1);
						m_lMultiples = pReq.getInt(pTitleinfo, 9, 1);
						lLowPrice =pReq.getInt(pTitleinfo, 10, 4);
						
						if (m_lMinPrice == 0) {
							m_lMinPrice = lLowPrice;
						}
						m_lFreeVolume = pReq.getInt(pTitleinfo, 14, 8);
						lNowPrice = pReq.getInt(pTitleinfo, 22, 4);
						nTitleColor = pReq.getInt(pTitleinfo, 26, 1);
						// A reset flag of 1 throws away the result data and restarts at position
						// 0, so the arrays are reallocated below.
						if (nTitleColor == 1) {
							m_pResultData = null;
							m_nStartPos = 0;
						}
						
						m_lNowVolume = pReq.getInt(pTitleinfo, 27, 4)/100;
						
					}

					if (m_pResultData == null || m_nStartPos == 0) 
					{
						m_pResultData = new GjscTrendResultData(m_nMaxCount);
						m_pXYPos= new GjscTrendXYPos(m_nMaxCount);
						m_lLevel = new long[m_nMaxCount][7];
						m_lY1 = new long[m_nMaxCount];
					}

					int nGridBinDataLen = 0;
					int nPos = 0;
					int i = 0;
					// The count is capped at m_nMaxCount, so extra points in an answer are
					// ignored.
					m_nAnsCount = m_nStartPos + pReq.errorNo;
					if (m_nAnsCount > m_nMaxCount) {
						m_nAnsCount = m_nMaxCount;
					}
					long lNewPrice = 0;
					long lAvgPrice = 0;
					long lVolume = 0;
					long lMaxVolume = 0;
					byte[] pGridBinData = pReq.Ans.GetBytes("Grid");
					if(pGridBinData != null){
						pGridBinData = Base64.decode(pGridBinData, 0, pGridBinData.length, Base64.DEFAULT);
					}
					nGridBinDataLen  = (pGridBinData == null) ? -1 : pGridBinData.length;
					i = m_nStartPos;
					if (nGridBinDataLen > 0) {
						// Each grid point is 12 bytes: price and average as unsigned offsets from
						// the title's low price, then volume. Example: low 1000 and offset 25 give
						// 1025. An average of 0x7fffffff or below zero is stored as 0, a negative
						// volume becomes 0, and the running total adds up volume from index 0.
						for (i = m_nStartPos; i < m_nAnsCount; i++) 
						{
							
							lNewPrice = pReq.getUnsignedInt(pReq.getInt(
									pGridBinData, nPos, 4));
							m_pResultData.m_pNew[i] = pReq.getUnSignedLong(lLowPrice + lNewPrice);
							nPos += 4;

							lAvgPrice = pReq.getUnsignedInt(pReq.getInt(
									pGridBinData, nPos, 4));
							m_pResultData.m_pAvg[i] = lAvgPrice;
							if (m_pResultData.m_pAvg[i] >= 0 && m_pResultData.m_pAvg[i] != 0x7fffffff) {
								lAvgPrice = m_pResultData.m_pAvg[i];
								m_pResultData.m_pAvg[i] = pReq.getUnSignedLong(lLowPrice + lAvgPrice);
							} else {
								m_pResultData.m_pAvg[i] = 0;
							}
							nPos += 4;

							lVolume = pReq.getInt(pGridBinData, nPos, 4);
							nPos += 4;
							if (lVolume < 0) {
								lVolume = 0;
							}
							if (lMaxVolume < lVolume) {
								lMaxVolume = lVolume;
							}
							m_pResultData.m_Volume[i] = lVolume;
							m_pResultData.m_TotalVolume[i] = (i > 0 ? m_pResultData.m_TotalVolume[i - 1]
									: 0) + lVolume;
						}
					}

					// Missing open, low or latest price fall back to yesterday's close, so the
					// scaling below always has a reference price.
					if (m_lTodayOpenPrice == 0) {
						m_lTodayOpenPrice = m_lYesterdayClosePrice;
					}
					
					if (m_lMinPrice == 0) {
						lLowPrice = m_lMinPrice = m_lYesterdayClosePrice;
					}
					
					if (lNowPrice == 0) {
						lNowPrice = m_lYesterdayClosePrice;
					}

					byte[] pLevelBinData = null;
					pLevelBinData = pReq.Ans.GetBytes("Lead");
					
					if(pLevelBinData != null){
						pLevelBinData = Base64.decode(pLevelBinData, 0, pLevelBinData.length, Base64.DEFAULT);
					}
					int nLevelLen = (pLevelBinData == null) ? -1 : pLevelBinData.length;
					// Lead values are 4 bytes per point. An answer without this block drops the
					// array, so stale lead bars are not drawn.
					if (nLevelLen > 0) 
					{
						nPos = 0;
						if (m_pResultData.m_LeadIndicate == null) {
							m_pResultData.m_LeadIndicate = new int[m_nMaxCount] ;
						}
						for (i = m_nStartPos; i < m_nAnsCount; i++) {
							m_pResultData.m_LeadIndicate[i] = pReq.getInt(pLevelBinData, nPos, 4);
							nPos += 4;
						}
					}else if(m_pResultData.m_LeadIndicate != null)
					{
						//内存清空
						m_pResultData.m_LeadIndicate = null;
					}
					
					byte[] pChiCangLBinData = null;
					pChiCangLBinData = pReq.Ans.GetBytes("ChiCangL");
					
					if(pChiCangLBinData != null){
						pChiCangLBinData = Base64.decode(pChiCangLBinData, 0, pChiCangLBinData.length, Base64.DEFAULT);
					}
					int nChiCangLLen = (pChiCangLBinData == null) ? -1 : pChiCangLBinData.length;
					// Open interest is 4 bytes per point. Max and min grow across answers; the
					// minimum restarts at index 0, and an answer without the block resets both to
					// zero.
					if(nChiCangLLen > 0)
					{
						nPos = 0;
						if (m_pResultData.m_ChiCangLiang == null) 
						{
							m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
							m_lMaxChiCangL = 0;
							m_lMinChiCangL = 0;
						}
						for (i = m_nStartPos; i < m_nAnsCount; i++) 
						{
							m_pResultData.m_ChiCangLiang[i] = pReq.getInt(pChiCangLBinData, nPos, 4);
							nPos += 4;
							if (m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[i]) {
								m_lMaxChiCangL = m_pResultData.m_ChiCangLiang[i];
							}
							if (m_lMinChiCangL > m_pResultData.m_ChiCangLiang[i] || i == 0) {
								m_lMinChiCangL = m_pResultData.m_ChiCangLiang[i];
							}
						}
					}else
					{
						m_lMaxChiCangL = 0;
						m_lMinChiCangL = 0;
						if(m_pResultData.m_ChiCangLiang != null)
						{
							m_pResultData.m_ChiCangLiang = null;
						}
					}
					byte[] pZhiBiaoStrBinData = pReq.Ans.GetBytes("Title");
					if(pZhiBiaoStrBinData != null){
						pZhiBiaoStrBinData = Base64.decode(pZhiBiaoStrBinData, 0, pZhiBiaoStrBinData.length, Base64.DEFAULT);
					}
					int nZhiBiaoLen = (pZhiBiaoStrBinData == null) ? -1 : pZhiBiaoStrBinData.length;
					if(nZhiBiaoLen > 0)
					{
						nPos = 0;
						if (m_pResultData.m_bInfoFlag == null) 
						{
							m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
						}
						// The info block holds a 4-byte count, then 2-byte offsets relative to
						// this answer's start position. Each offset marks one point.
						int nCount = pReq.getInt(pZhiBiaoStrBinData, nPos, 4);
						nPos = 4;
						int nTemp = 0;
						while(nCount-- > 0)
						{
							nTemp = m_nStartPos + pReq.getInt(pZhiBiaoStrBinData, nPos, 2);
							nPos += 2;
							m_pResultData.m_bInfoFlag[nTemp] = true;
						}
					}
					
					// The answer's market number replaces the local stock type.
					m_bLocalStockType = pReq.Ans.GetInt("NewMarketNo");
					
					if(FormBase.m_byteStockType < 0){//栏目类型
						FormBase.m_byteStockType = pReq.Ans.GetInt("stocktype");
					}
					
					// Every answer closes the order-book panel.
					m_bShowPanKou = false;
					//level2权限
					String strLevel = pReq.Ans.GetString("level");
					m_bLevel = false;
					if (strLevel != null && strLevel.equals("2")) {
						m_bLevel = true;
					}
					byte[] pLevelBin = null;
					pLevelBin = pReq.Ans.GetBytes("level2bin");
					if(pLevelBin != null){
						pLevelBin = Base64.decode(pLevelBin, 0, pLevelBin.length, Base64.DEFAULT);
					}
					nLevelLen = (pLevelBin == null) ? -1 : pLevelBin.length;
					// Level-2 is used only when the answer says level "2" and the level-2 block is
					// not empty. Otherwise the indicator returns to volume.
					m_bLevel = m_bLevel & nLevelLen > 0;
					if(m_bLevel == false)
					{
						m_nIndicate = 0;
					}
					
					
					if(m_bLevel){
						nPos = 0;
						// The block starts with a 4-byte multiplier, then gives six ints per
						// point.
						m_lZjlxMultiples = pReq.getInt(pLevelBin, nPos, 4);
						
						nPos = 4;
						
						if(nLevelLen > 0)
						{
							nPos = 4;
							for (i = m_nStartPos; i < m_nAnsCount; i++) 
							{
								// Points past the end of the block copy the previous row, and
								// their fund-flow value is set to 0.
								if (nPos >= nLevelLen) {
									System.arraycopy(m_lLevel[i-1], 0, m_lLevel[i], 0, m_lLevel[i].length);
									m_lY1[i] = 0;
									continue;
								}
								
								m_lLevel[i][0] = pReq.getInt(pLevelBin, nPos, 4);
								nPos += 4; 
								// A zero first value after the first point copies the previous
								// row's columns 1 to 6 and skips the point's other five ints (20
								// bytes).
								if (i != 0 && m_lLevel[i][0] == 0) {
									System.arraycopy(m_lLevel[i-1], 1, m_lLevel[i], 1, m_lLevel[i].length - 1);
									//跳过本点的5个数据
									nPos += 20;
									m_lY1[i] = m_lY1[i-1];
									continue;
								}
								m_lLevel[i][1] = 0;
								
								for (int j = 2; j < m_lLevel[i].length; j++) {
									m_lLevel[i][j] = pReq.getInt(pLevelBin, nPos, 4);
									nPos += 4;
									if (j < 4) {
										m_lLevel[i][1] += m_lLevel[i][j];
									}
								}
								// When columns 2 to 5 are all zero, the previous row's values are
								// kept in place of the ones just read.
								if (i != 0 && m_lLevel[i][2] == 0 && m_lLevel[i][3] == 0 
										&& m_lLevel[i][4] == 0 && m_lLevel[i][5] == 0) {
									System.arraycopy(m_lLevel[i-1], 1, m_lLevel[i], 1, m_lLevel[i].length - 1);
								}
								m_lY1[i] = m_lLevel[i][1];
							}
							
						}
						
						// The fund-flow axis labels show the maximum, the midpoint and the
						// minimum.
						long[] lMaxMin = getZjlsMaxMin(m_lLevel);
						m_sLeftDataLable[8] = formatZjlxStr(Pub.GetFormatStringByUnit(lMaxMin[0], 0,  2));
						m_sLeftDataLable[9] = formatZjlxStr(Pub.GetFormatStringByUnit((lMaxMin[0] + lMaxMin[1])/2, 0,  2));
						m_sLeftDataLable[10] = formatZjlxStr(Pub.GetFormatStringByUnit(lMaxMin[1], 0,  2));
					
					}

					int nAccountIndex = pReq.Ans.GetInt("AccountIndex");
					//盘口信息
					if (nAccountIndex > 0 && m_vTopQuote != null) {
						m_vTopQuote.getLonNow(pReq);
						m_vTopQuote.dealAfterGetData(new Req(0, Req.HQ, null));
					}

					// Volume labels only grow: the top and middle labels are rebuilt when the new
					// answer's peak is not below the current maximum.
					if(m_lMaxVolume <= lMaxVolume)
					{
						m_lMaxVolume = lMaxVolume;
						m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lMaxVolume, 0,  2,false);
						m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lMaxVolume/2, 0,  2,false);
						m_sLeftDataLable[7] = "" ;
					}

					//重新计算价格刻度
					if(m_lMaxPrice <= lNowPrice || m_lMinPrice >= lLowPrice || (lLowPrice == 0 || lNowPrice == 0))
					{
						// Price labels are rebuilt on a new high or low, or when either price is
						// zero. The half-span is max(|close-latest|, |close-low|) * 10 / 2, in
						// tenths, with one extra decimal. Example: close 1000, latest 1050, low
						// 990 give 250, so the labels are 1050, 1025, 1000, 975 and 950.
						long lHeight = Math.abs(m_lYesterdayClosePrice - lNowPrice)*10;
						long lLowHeight = Math.abs(m_lYesterdayClosePrice - lLowPrice)*10;
						lHeight = lHeight < lLowHeight ? lLowHeight : lHeight;
						lHeight = lHeight/2;
						m_lLableMaxPrice=(m_lYesterdayClosePrice*10+2*lHeight)/10;
						m_lLableMinPrice=(m_lYesterdayClosePrice*10-2*lHeight)/10;
						
						m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice*10+2*lHeight, m_lMultiples + 1, m_nPoints);
						m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice*10+lHeight, m_lMultiples + 1, m_nPoints);
						m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
						m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice*10-lHeight, m_lMultiples + 1, m_nPoints);
						m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice*10-2*lHeight, m_lMultiples + 1, m_nPoints);
						
						// A middle label equal to its neighbour is blanked, so equal values are
						// not printed twice.
						if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) 
						{
							m_sLeftDataLable[1]="";
						}
						if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) 
						{
							m_sLeftDataLable[3]="";
						}
					}
					try
					{
						if(m_lMaxVolume < lMaxVolume)
						{
							m_lMaxVolume = lMaxVolume;
						}
						
						// Extremes are updated only after the labels, so the test above compares
						// the new prices with the old extremes.
						if(m_lMaxPrice < lNowPrice)
						{
							m_lMaxPrice = lNowPrice;
						}
						
						if(m_lMinPrice > lLowPrice)
						{
							m_lMinPrice = lLowPrice;
						}
						CaltAfterGetData();
					} catch (Exception e) {
						TztLog.e("error", TztLog.getStackTraceString(e));
					}
				}else 
				{
					return false;
				}
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			
			// The next request resumes at the last received point, which is fetched again and
			// overwritten.
			if(m_nAnsCount > 0)
			{
				m_nStartPos = m_nAnsCount-1;
			}
		}
		
		return true;
	}

	/**
	 * 取得数据后重新计算坐标和绘制参数
	 */
	public void CaltAfterGetData() {
		// Rects are computed before X positions, because CalculatXPos reads m_rPrice. While the
		// cursor is hidden it follows the newest point.
		CalculatRect();
		if (!m_bShowLine && m_nAnsCount > 0) {
			m_nSelIndex = m_nAnsCount - 1;
		}
		CalculatXPos(m_rPrice);
		CalculatRealTimeHQ();
		//计算涨跌幅最大值
		long lHeight = Math.abs(m_lYesterdayClosePrice - m_lMaxPrice);
		long lLowHeight = Math.abs(m_lYesterdayClosePrice - m_lMinPrice);
		lHeight = lHeight < lLowHeight ? lLowHeight : lHeight;
		lHeight = lHeight*2;
		m_lDrawMaxDeltaPrice = lHeight;
		m_lDrawMaxVolume = m_lMaxVolume;
		m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
		m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;
		m_nDrawMultiples = m_lMultiples;
	}
	
	
	/**
	 * Scans column 1 of every row up to m_nMaxCount, including rows not yet received, which hold
	 * zeros from allocation.
	 */
	private long[] getZjlsMaxMin(long[][] lzjlx){
		long lMax = lzjlx[0][1];
		long lMin = lzjlx[0][1];
		for(int i=1;i<lzjlx.length;i++){
			if(lMax < lzjlx[i][1]){
				lMax = lzjlx[i][1];
			}
			if(lMin > lzjlx[i][1]){
				lMin = lzjlx[i][1]; 
			}
		}
		return new long[]{lMax,lMin};
	}
	/*
	 * 计算每个点的X坐标
	 */
	public void CalculatXPos(CRect pRect) {
		if (m_pXYPos == null) {
			return;
		}
		if(m_nMaxCount <= 0)
			return;
		
		// Spacing is kept in fixed point with M = g_lMulti[nVerPlus], and each X is rounded to the
		// nearest pixel. Example: width 480 and 240 slots give 2 px per point, so point 10 sits at
		// left + 21.
		int nVerPlus = CalculatVerPlus(pRect.Height(), m_nMaxCount);
		int nDelta = (int) (m_rPrice.Width() * Pub.g_lMulti[nVerPlus] / m_nMaxCount);
		int nXPos = pRect.left;

		int nMulti = (int) Pub.g_lMulti[nVerPlus];
		int nH = (int) (Pub.g_lMulti[nVerPlus] / 2);
		int nNo = 0;
		try {
			for (int i = 0; i < m_nAnsCount; i++) // 横坐标
			{
				nNo = nDelta * i;
				long nAll = nNo / nMulti;
				if (((long) (nNo % nMulti)) >= nH) {
					nAll++;
				}
				m_pXYPos.m_x[i] = (int) (nXPos + nAll) + 1;
			}
		} catch (Exception e) {
			TztLog.i("", "m_pXYPos="+m_pXYPos+"m_pXYPos.m_x="+m_pXYPos.m_x.length+"m_pXYPos="+m_pXYPos);
		}
	}

	/*
	 * 计算分时实时数据
	 */
	private void CalculatRealTimeHQ()
	{
		// Builds the cursor readout for m_nSelIndex in m_dealinfo[1]: time, price, close, change,
		// percent, high, low, volume, latest price, average ("-.-" when none), current volume, and
		// fund-flow columns 13 to 17. m_infocolor holds one colour per entry. Any exception leaves
		// the readout as it was.
		if (m_pResultData == null || m_pResultData.m_pNew.length <= 0) {
			return;
		}
		
		if(m_nDrawMultiples <=0)
		{
			m_nDrawMultiples = m_lMultiples;
		}
		try {
			int nTemp = (int) (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice);
			if(m_dealinfo == null)
			{
				m_dealinfo = new String[2][18];
				m_dealinfo[0] = new String[]{"时","新","昨","涨","幅","高","低","现","", "", "", "分时量", "", "", "", "", "", "" };
			}
			m_dealinfo[1][0] = getMinuteLable(m_nSelIndex);
			m_dealinfo[1][1] = Pub.GetFormatString(
					m_pResultData.m_pNew[m_nSelIndex], m_nDrawMultiples,
					m_nPoints);
			m_dealinfo[1][2] = Pub.GetFormatString(m_lDrawYesterdayClosePrice,
					m_nDrawMultiples, m_nPoints);
			m_dealinfo[1][3] = Pub.GetFormatString((long) nTemp, m_nDrawMultiples,
					m_nPoints);
			//计算涨跌幅度
			if (m_nPoints < 2) {
				int nPotins = 2;
				if (m_nDrawMultiples == 0) {
					nPotins = 2 - m_nPoints + 2+1;
				}else {
					nPotins = 2 - m_nPoints + 1+1;
					
				}
				long lTemp = 0;
				if (m_lDrawYesterdayClosePrice > 0){
					lTemp = (nTemp*Pub.g_lMulti[nPotins + 2]*Pub.g_lMulti[m_nDrawMultiples]/(m_lDrawYesterdayClosePrice));
				}
					
				m_dealinfo[1][4] = Pub.GetFormatString(lTemp, m_nDrawMultiples+nPotins, 2)+"%";
			}else {
				int nPotins = 2;
				if (m_nDrawMultiples == 0) {
					nPotins = 2;
				}else {
					nPotins = 1 ;
					
				}
				long lTemp = 0;
				if (m_lDrawYesterdayClosePrice > 0){
					lTemp = (nTemp*Pub.g_lMulti[nPotins + 2]*Pub.g_lMulti[m_nDrawMultiples]/(m_lDrawYesterdayClosePrice));
				}
					
				m_dealinfo[1][4] = Pub.GetFormatString(lTemp, m_nDrawMultiples+nPotins, 2)+"%";						
			}

			m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice, m_nDrawMultiples,
					m_nPoints);
			m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice, m_nDrawMultiples,
					m_nPoints);
			m_dealinfo[1][7] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0,  2);
			m_dealinfo[1][8] = Pub.GetFormatString(
					m_pResultData.m_pNew[m_nAnsCount-1], m_nDrawMultiples,
					m_nPoints);
			m_dealinfo[1][9] = (m_pResultData.m_pAvg[m_nSelIndex] > 0) ? Pub
					.GetFormatString(m_pResultData.m_pAvg[m_nSelIndex],
							m_nDrawMultiples, m_nPoints) : "-.-";
			m_dealinfo[1][10] = Pub.GetFormatStringByUnit(m_lNowVolume, 0, 0);
			m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0,  2,false);
			m_infocolor = new int[] {
				fontColor,
				(m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor
						: Pub.DownPriceColor,
				fontColor,// 昨收
				(nTemp > 0) ? Pub.UpPriceColor : Pub.DownPriceColor,
				(nTemp > 0) ? Pub.UpPriceColor : Pub.DownPriceColor,
				
				(m_lMaxPrice >= m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor,
				(m_lMinPrice >= m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor,
				fontColor,
				
				(m_pResultData.m_pNew[m_nSelIndex]>= m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor,
				(m_pResultData.m_pAvg[m_nSelIndex]>= m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor
						: Pub.DownPriceColor,
				fontColor,
				Pub.fontColor, m_nPurpleColor, m_nYellowColor,
				m_nPurpleColor,m_nYellowColor,m_nBlueColor,m_nYellowColor,
				};
			
			m_dealinfo[0][11] = "量";
			m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0,  2,false);
			// On the history page with the cursor on the last point, the readout is copied into
			// the layout's quote data so the header matches the chart.
			if(pageData.m_nPageType == 1641 && pLayoutCallBack != null && m_nSelIndex == m_nAnsCount-1
					&& pLayoutCallBack.getStockData() != null)
			{
				pLayoutCallBack.getStockData().setStock_NewPrice(m_dealinfo[1][8]);
				pLayoutCallBack.getStockData().setColor_NewPrice(m_infocolor[8]);													
				pLayoutCallBack.getStockData().setStock_MaxPrice(m_dealinfo[1][5]);		
				pLayoutCallBack.getStockData().setColor_MaxPrice(m_infocolor[5]);			
				
				pLayoutCallBack.getStockData().setStock_PriceRange(m_dealinfo[1][4]);	
				pLayoutCallBack.getStockData().setColor_PriceRange(m_infocolor[4]);	
				
				String strTemp = Pub.GetFormatString(m_lTodayOpenPrice, m_nDrawMultiples, m_nPoints);
				pLayoutCallBack.getStockData().setStock_StartPrice(strTemp);			
				int color = Pub.PingPanColor;
				if(m_lTodayOpenPrice > m_lDrawYesterdayClosePrice)
				{
					color = Pub.UpPriceColor;
				}else if(m_lTodayOpenPrice < m_lDrawYesterdayClosePrice)
				{
					color = Pub.DownPriceColor;
				}
				pLayoutCallBack.getStockData().setColor_StartPrice(color);
				
				pLayoutCallBack.getStockData().setStock_MinPrice(m_dealinfo[1][6]);		
				pLayoutCallBack.getStockData().setColor_MinPrice(m_infocolor[6]);	
				
				
				pLayoutCallBack.getStockData().setStock_UpDown(m_dealinfo[1][3]);	
				pLayoutCallBack.getStockData().setColor_UpDown(m_infocolor[3]);		
				pLayoutCallBack.getStockData().setStock_AveragePrice(m_dealinfo[1][9]);	
				pLayoutCallBack.getStockData().setColor_AveragePrice(m_infocolor[9]);
				
				// the day's volume, in hands as the quote gives it
				pLayoutCallBack.getStockData().setStock_TradingVolume(Pub.GetFormatStringByUnit(
						m_pResultData.m_TotalVolume[m_nSelIndex] / pLayoutCallBack.getStockData().GetStockVolumHand(), 0, 2, false));
				pLayoutCallBack.getStockData().setStock_Time(m_dealinfo[1][0]);	
			}
			int nLen = m_nAnsCount;
			if (m_nMaxCount == m_nAnsCount) {
				nLen = m_nMaxCount;
			}
			
			for (int i = 13; i < 18; i++) {
				// Fund-flow columns 1 to 5 are shown as absolute values with a leading "-" for
				// negatives, and an empty result becomes "-.-".
				if(m_lLevel != null){
					m_dealinfo[1][i] = ""+((m_lLevel[m_nSelIndex][i-12] < 0)?"-":"")+formatZjlxStr(Pub.GetFormatStringByUnit(Math.abs(m_lLevel[m_nSelIndex][i-12]), 0,  2));
				}

				if (Pub.IsStringEmpty(m_dealinfo[1][i])) {
					m_dealinfo[1][i] = "-.-";
				}
			}
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * 取光标位置对应的时间标签
	 * @param pos 数据位置
	 * @return 时间标签
	 */
	public  String getMinuteLable(int pos){
		if(m_nQuJianLen == null)
		{
			getEveryQuJian();
		}
		
		//获取日期
		int index = pos/m_nDayTrendCount;
		// Page 1023 labels the point with its day's date and weekday. The day is found as pos /
		// m_nDayTrendCount.
		if(m_sBottomDataLable != null && index<=m_sBottomDataLable.length && pageData.m_nPageType == 1023){
			try {
			Date currentDate = new SimpleDateFormat("yyyyMMdd").parse(m_sBottomDataLable[index]);
			String dataStr = new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
			String weaklable = Pub.getWeekOfDate(currentDate);
			return dataStr+"\r\n"+weaklable;
			} catch (Exception e) {
				TztLog.e("error", e.getMessage());
			}
		}
		
		// Otherwise the offset within the day is walked through the session lengths. Example:
		// sessions 09:30-11:30 and 13:00-15:00 (120 minutes each) and offset 150 fall in the
		// second session at 150 - 120 = 30, giving "13:30".
		int nTimePos = pos%m_nDayTrendCount;
		
		int nSum = 0;
		int nLastSum = 0;
		for(int i=0;i<m_nQuJianLen.length;i++){
			nSum += m_nQuJianLen[i];
			if(i-1>0){
				nLastSum += m_nQuJianLen[i-1];
			}else{
				nLastSum = m_nQuJianLen[0];
			}
			
			if(nSum >= nTimePos){
				if(i>0){
					nTimePos -= nLastSum;
				}
				int nHour = Pub.parseInt(m_sBottomTimeLable[2*i].substring(0, 2));
				int nMinute = Pub.parseInt(m_sBottomTimeLable[2*i].substring(3, 5));
				
				nHour += nTimePos/60;
				nMinute += nTimePos%60;
				if(nMinute >=60){
					nHour++;
					nMinute -= 60;
				}else if(nMinute < 0){
					nHour--;
					nMinute += 60;
				}
				if (Pub.IsStringEmpty("")) {
					return ""
					+ (nHour < 10 ? "0" : "") + nHour + ":"
					+ (nMinute < 10 ? "0" : "") +nMinute;
				}else {
					return  "" + "\r\n"
					+ (nHour < 10 ? "0" : "") + nHour + ":"
					+ (nMinute < 10 ? "0" : "") + nMinute;
				}
			}
		}
		return "";
	}
	
	/**
	 * Session length in minutes for each begin/end pair. Example: "09:30" to "11:30" gives 120. It
	 * expects at least "HH:MM" characters in each entry.
	 */
	private void getEveryQuJian(){
		//计算每个区间的长度
		m_nQuJianLen = new int[m_sBottomTimeLable.length/2];
		for(int i=0;i<m_nQuJianLen.length;i++){
			int nBeginHour = Pub.parseInt(m_sBottomTimeLable[2*i].substring(0, 2));
			int nBeginMinute = Pub.parseInt(m_sBottomTimeLable[2*i].substring(3, 5));
			int nEndHour = Pub.parseInt(m_sBottomTimeLable[2*i+1].substring(0, 2));
			int nEndMinute = Pub.parseInt(m_sBottomTimeLable[2*i+1].substring(3, 5));
			m_nQuJianLen[i] = (nEndHour - nBeginHour)*60 + nEndMinute - nBeginMinute;
		}
	}
	
	
	
		/**
		 * Null clears the chart and redraws. A different code triggers a full reload, and the same
		 * code only updates the stock type and sends a background request.
		 */
		public void setStockStruct(StockStruct pStockStruct,int type)
		{
			if(pStockStruct ==null){
				m_CurrStockCode = "";
				m_bLocalStockType =0;
				ClearData();
				m_nStartPos = 0;
				m_pNewHqBitmap.onDoDraw();
			}else 
			if (!pStockStruct.m_StockCode.equals(m_CurrStockCode)) {
				m_CurrStockCode = pStockStruct.m_StockCode;
				m_bLocalStockType =pStockStruct.m_StockType;
				RefreshTradeStockInfo();
			} else {
				m_CurrStockCode = pStockStruct.m_StockCode;
				m_bLocalStockType =pStockStruct.m_StockType;
				createReq(true);
			}

		}
		
		@Override
		public StockStruct getCurrStockStruct() 
		{
			// The name comes from the layout's quote data, so pLayoutCallBack must be set.
			String strName = pLayoutCallBack.getStockData().getStock_Name();
			return new StockStruct(strName,m_CurrStockCode,m_bLocalStockType);
		}
		
		/**
		 * Turns gestures into cursor actions. A long press shows the cursor and a move drags it.
		 * Release or an ordinary press hides it, depending on the cursor-clear setting.
		 */
		class HqGestureListener implements HqGestureDetector.OnGestureListener{

			@Override
			public void handleLongPressDown(int x, int y) {
				// Only the first long press starts the cursor. While it is shown, moves are
				// handled by handleLongPressMove.
				if (!m_bShowLine) {
					m_bShowLine = true;
					dealTouchDown(x, y);
					if(m_bShowLine){
						toPopWindow();
					}
				}
			}

			@Override
			public void handleLongPressUp(int x, int y) {
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()){
					m_bShowLine = false;           
					repaint();
				}
			}

			@Override
			public boolean handleLongPressMove(int x, int y) {
				if (m_bShowLine) {	
					// A move is not handled while there is no result data. isLock(0) tests exactly
					// that.
					if (isLock(0)) {
						return false;
					}
					dealTouchDown(x, y);
					setPopWindowValue();
					return true;
				}
				
				return false;
			}

			@Override
			public void handleMultiPress() {
			}

			@Override
			public void handleLongPressCancel() {
				m_bShowLine = false;
				repaint();
			}

			@Override
			public void handlePressDown(int x, int y) {
				// When the cursor is meant to stay after release, the next ordinary press hides
				// it.
				if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()){
					if ( m_bShowLine) {
						m_bShowLine = !m_bShowLine;
						m_pNewHqBitmap.onDoDraw();
						closePopWindow();
					}
				}
			}

			@Override
			public void handleSingleTap(int x, int y) {
				
			}
			
		}

		/**
		 * 分时放量
		 */
		public boolean contrastsPriceRange(long maxPrice,GjscHqTrendCanvas trendCanvas)
		{
			// With either range zero it only reports this canvas's range to the layout. Otherwise
			// the larger range, passed through Pub.GetFormatString, parsed and divided by 100,
			// becomes the Y zoom used by OnResetNewData. It always returns false.
			if(maxPrice == 0 || m_lMaxPrceRange ==0){
				if(pLayoutCallBack != null ){
					pLayoutCallBack.contrastsPriceRange(m_lMaxPrceRange);
				}
				return false;
			}else{
				m_nPriceYZoomRange = 0;

				m_pOverlayTrend = trendCanvas;
				if(maxPrice >m_lMaxPrceRange) 
				{
					m_nPriceYZoomRange = Pub.parseFloat(Pub.GetFormatString(maxPrice,3,2))/100;
					OnResetNewData();
				}else
				{
					m_nPriceYZoomRange = Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange,3,2))/100;
					OnResetNewData();
				}
				
				if(pLayoutCallBack != null ){
					pLayoutCallBack.contrastsPriceRange(m_lMaxPrceRange);
				}
				
				
			}
			return false;
			
		}
		
		//恢复原来的Y坐标
		public void resumPriceRange(boolean bRepaint)
		{
			// Rebuilds the Y scale and labels from this canvas's own m_lMaxPrceRange, with the
			// same half-span formula as OnResetNewData. Redrawing is optional.
			m_nPriceYZoomRange = 0;
			m_lDrawMaxDeltaPrice = ((long)(m_lYesterdayClosePrice*Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange,3,2))/100))*2;
			long lHeight =  ((long)(m_lYesterdayClosePrice*Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange,3,2))/100))*10/2;
			m_lLableMaxPrice=(m_lYesterdayClosePrice*10+2*lHeight)/10;
			m_lLableMinPrice=(m_lYesterdayClosePrice*10-2*lHeight)/10;
			
			m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice*10+2*lHeight, m_lMultiples + 1, m_nPoints);
			m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice*10+lHeight, m_lMultiples + 1, m_nPoints);
			m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
			m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice*10-lHeight, m_lMultiples + 1, m_nPoints);
			m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice*10-2*lHeight, m_lMultiples + 1, m_nPoints);
			
			if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) 
			{
				m_sLeftDataLable[1]="";
			}
			if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) 
			{
				m_sLeftDataLable[3]="";
			}
			
			if(bRepaint)
			{
				m_pNewHqBitmap.onDoDraw();									
			}
		}
		
		//是否叠加
		/*
		 * bShowOverLayTrend true : 显示叠加
		 * pStockStruct 叠加的股票
		 */
		@Override
		public void setShowOverLayTrend(boolean bShowOverLayTrend,StockStruct pStockStruct)
		{
			// A change of overlay restores this chart's own scale without repainting, then records
			// the overlay stock.
			super.setShowOverLayTrend(bShowOverLayTrend,pStockStruct);
			resumPriceRange(false);
			
			m_pOverlayStcokStruct = pStockStruct;
		}
		
		
		public void OnResetNewData()
		{
			// Zoom 0 leaves the scale from CaltAfterGetData as it is. Otherwise the axis spans
			// close ± close * zoom. Example: close 1000 and zoom 0.05 give a delta of 100 and
			// labels 1050, 1025, 1000, 975 and 950.
			if(m_nPriceYZoomRange == 0)
			{
				return ;
			}
			
			m_lDrawMaxDeltaPrice = ((long)(m_lYesterdayClosePrice*(m_nPriceYZoomRange)))*2;
			long lHeight =  ((long)(m_lYesterdayClosePrice*(m_nPriceYZoomRange)))*10/2;
			m_lLableMaxPrice=(m_lYesterdayClosePrice*10+2*lHeight)/10;
			m_lLableMinPrice=(m_lYesterdayClosePrice*10-2*lHeight)/10;
			
			m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice*10+2*lHeight, m_lMultiples + 1, m_nPoints);
			m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice*10+lHeight, m_lMultiples + 1, m_nPoints);
			m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
			m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice*10-lHeight, m_lMultiples + 1, m_nPoints);
			m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice*10-2*lHeight, m_lMultiples + 1, m_nPoints);
			
			
			if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) 
			{
				m_sLeftDataLable[1]="";
			}
			if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) 
			{
				m_sLeftDataLable[3]="";
			}
		}
		
		@Override
		public void doDealAfterGetData(Req preq)
		{
			super.doDealAfterGetData(preq);
			// On page 1003, a complete overlay stock passed in the parameters turns the overlay on
			// and is handed to the layout with mode 1.
			if(pageData.m_nPageType == 1003)
			{
				//叠加
				String strCode = TztDealPassParam.GetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKCODE", true);
				String strName = TztDealPassParam.GetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKNAME", true);
				String strMarketNo = TztDealPassParam.GetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKMARKET", true);
				
				if(!Pub.IsStringEmpty(strCode) && !Pub.IsStringEmpty(strName) && !Pub.IsStringEmpty(strMarketNo))
				{
					m_pOverlayStcokStruct = new StockStruct(strName, strCode, strMarketNo);
					m_bShowOverLayTrend = true;
					if(pLayoutCallBack != null)
					{
						pLayoutCallBack.setOverlayStock(new StockStruct(strName, strCode, strMarketNo), 1);
					}
				}
			}
		}
		
		/**
		 * 取消弹出窗口
		 */
		public void closePopWindow() {
			
		}

		/**
		 * 弹出窗口
		 */
		public void toPopWindow(){
			
		}
		
		public void setPopWindowValue(){
			
		}
		
		/**
		 * Key-down is always consumed, and onKeyUp does the key handling.
		 */
		@Override
		public boolean onKeyDown(int keyCode) {
			
			return true;
		}

}
