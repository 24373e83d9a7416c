/*
 * Draws the intraday trend chart for one stock and keeps its data current. It builds trend
 * requests, parses the Base64-packed answers into per-minute price, average, volume, lead,
 * open-interest and level-2 arrays, and derives axis labels and scales from them. It then paints
 * the chart and a side panel that shows the order book, the trade detail or a price table.
 * Requests are filled in by setData; getData dispatches each answer by action number, parses it
 * and ends with dealAfterGetData. m_nStartPos and m_nAnsCount are shared by the request and the
 * parse, so a follow-up trend request can ask only from the last known minute. Keys, touches and
 * long presses move a cursor over the points through m_nSelIndex and m_bShowLine, and
 * CalculatRealTimeHQ turns the selected point into readout text and colors.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import android.util.Base64;
import com.zalravel.android.simple.base.FormBase;
import android.view.SoundEffectConstants;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztHqTrendLandScapeActivity;
import java.util.HashMap;
/**
 * Draws the right-hand panel of the trend view: the tab titles, the trade-detail list and the
 * minimum price-volume list with quantity bars.
 *
 * Draws the order-book panel beside the trend chart. It has a header with tab captions and an
 * underline under the selected tab, then rows of label, price and volume. Between the sell half
 * and the buy half sits either a plain divider or a bar split by buy/sell volume.
 *
 * Intraday trend canvas. It parses a trend answer into the per-minute result arrays, the level-2
 * rows, the info flags and the axis labels, and it keeps the position for the next incremental
 * request.
 *
 * Trend canvas for this style: draws the header row above the price area, handles cursor gestures
 * and opens the landscape trend page on tap.
 */

public class GjscHqTrendCanvas extends GjscHqTrendBase 
{
	/**
	 * Button image whose size places m_rIndicatebtn[0], the open-panel hit area at the right edge
	 * of the body. DrawPanKou creates it, together with all button rects, whenever m_rIndicatebtn
	 * is null.
	 */
	public Image m_imgPanKouKaiBtn;
	/**
	 * Button image whose size places m_rIndicatebtn[1], the close-panel hit area just left of the
	 * panel. It is created together with the open button.
	 */
	public Image m_imgPanKouGuanBtn;
	
	public int flag=0;
	public int mIsNeedSuofangFlag=0;
	
    //分时
	public int[][] ImageUpDown;
	/**
	 * Price precision index. CaltAfterGetData copies it from m_lMultiples, and CalculatRealTimeHQ
	 * does the same while it is still non-positive. Every drawing scale adds it to the vertical
	 * precision step before looking up Pub.g_lMulti.
	 */
	public int m_nDrawMultiples;
	/**
	 * Largest open interest seen across the parsed rows. It and m_lMinChiCangL are reset when a
	 * new open-interest array is allocated, and again when an answer carries no open interest.
	 */
	public long m_lMaxChiCangL;
	/**
	 * Smallest open interest. Row 0 always overwrites it, so the initial zero is never kept as the
	 * minimum once data from the first minute arrives.
	 */
	public long m_lMinChiCangL;
	/**
	 * Open-interest span, max minus min, mapped to the full pane height. DrawChiCanagL draws
	 * nothing when it is zero.
	 */
	public long m_lDrawMaxDeltaChiCangL;
	/**
	 * Full vertical price span of the chart: twice the larger distance of the high or the low from
	 * yesterday's close, so the close lies on the middle line. Example: close 1000, high 1050 and
	 * low 980 give 2 × 50 = 100.
	 */
	public long m_lDrawMaxDeltaPrice = 0;
	/**
	 * Volume that maps to the full height of the volume pane. It is copied from m_lMaxVolume after
	 * each parse, and DrawVolume draws nothing while it is 0.
	 */
	public long m_lDrawMaxVolume = 0;
	/**
	 * Snapshot of yesterday's close used by the drawers and the cursor readout. Every price Y
	 * position is measured from it.
	 */
	public long m_lDrawYesterdayClosePrice;
	/**
	 * Free-float volume, read as an 8-byte header field. It is the divisor of the turnover figure,
	 * which shows "-.-%" while it is 0.
	 */
	public long m_lFreeVolume;
    // 现手
	public long m_lNowVolume;//现手
	/**
	 * Number of points in one trading day. On single-day pages it equals m_nMaxCount; on page 1023
	 * it is the per-day share. The line and open-interest drawers do not join a point at a day
	 * boundary to the point before it.
	 */
	public int m_nDayTrendCount;
		
	/**
	 * Per-minute level-2 series, taken from column 1 of m_lLevel, which DrawZJJZ plots in the
	 * fund-flow strip.
	 */
	private long m_lY1[];
	/**
	 * Parsed per-minute arrays. Null means there is no usable data: isLock then blocks keys, and a
	 * reset flag in the answer header sets it to null so the parse rebuilds it.
	 */
	public GjscTrendResultData m_pResultData;
	/**
	 * X pixel of each point, filled by CalculatXPos. Cursor hit-testing and every series drawer
	 * read it with the same index as the data arrays.
	 */
	public GjscTrendXYPos m_pXYPos;
	/**
	 * Trade-detail records from the last action 44 answer, each holding time, price, volume and a
	 * direction code of 0, 1 or 2.
	 */
	public int priceData[][];

	/**
	 * Record count of the last parsed detail grid or price grid.
	 */
	int ReqCount = 0;
    /**
     * Sent as EndDate in every trend request.
     */
    public String m_sEndDate;
	/**
	 * Sent as BeginDate in the next trend request. setTrendReq clears it after use, except on
	 * pages 1023 and 1603, where the chosen history date or "-5" stays.
	 */
	public String m_sBeginDate;
	/**
	 * Turns raw touch events into press, long-press, move and tap callbacks on HqGestureListener.
	 */
	private HqGestureDetector mGestureDetector;
	/**
	 * Level-2 rows, one per minute, with seven columns. Column 0 holds the record's first field,
	 * columns 2 to 6 hold the fields that follow it, and column 1 is the sum of columns 2 and 3.
	 */
	private long[][] m_lLevel;
	/**
	 * True only when the answer says level "2" and also carries level-2 bytes. It gates the
	 * fund-flow tap toggle; while it is false, m_nIndicate is forced back to 0.
	 */
	private boolean m_bLevel;
	/** 档位 **/
	//买卖5档图
	public String[][] DwRect1 = new String[3][];
	/** 档位字体色，颜色同分时明细 **/
	public int[][] DwString = new int[3][];

	/**
	 * Stock picked from the overlay menu. DrawRealTime shows its name and price, and a single tap
	 * passes it on to the landscape page.
	 */
	StockStruct m_pOverlayStcokStruct;
	/**
	 * Trend canvas of the overlay stock, set by contrastsPriceRange. DrawRealTime reads its price
	 * at the cursor index.
	 */
	GjscHqTrendCanvas m_pOverlayTrend;
	
	/**
	 * Cursor visible. CaltAfterGetData moves the selection to the latest point only while this is
	 * false, so a shown cursor stays where the user put it across refreshes.
	 */
	public boolean m_bShowLine;
	
	/** 档位中盈亏的固定颜色 **/
	//标签色
	final int m_nlableColor = Pub.getColor(Pub.getApplication(), "tzt_gjstyletrend_right5dang_lablecolor");
	
	public Image m_imgPanKouUnSelected;
	public Image m_imgPanKouSelected;
	
	/** 最小量价单数据 **/
	public String[][] m_pMinPriceData = new String[2][];
	/** 最小量价字体色 **/
	public int[][] m_pMinPriceColorData = new int[2][];
	/**
	 * Levels per side for the Hong Kong order book, taken from the answer field "zxid".
	 * DrawWuDangItem raises any value below 1 to 1.
	 */
	public int m_nHKWuDangCount = 1;
	
	/**
	 * Title holder for the history-date page. Only the second constructor sets it; stepping
	 * between dates updates its title.
	 */
	HistoryTrendLayout pHistoryTrendLayout;
	
	/**
	 * Sets up page state, the history dates for page 1603, the stock identity and the gesture
	 * detector, then calls onInit and setTitle in that order. pTztCallBack and mStockStruct may be
	 * null; a null stock leaves the code and market as the base class set them.
	 */
	public GjscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, GjscHqBitmap pNewHqBitmap,int nPageType,CRect rcFenShi,GjscTrendlayoutCallBack pTztCallBack,StockStruct mStockStruct)
	{
		super(pActivity, pCallBack, nPageType, rcFenShi, pTztCallBack);
		m_pNewHqBitmap = pNewHqBitmap;
		pageData.m_nPageType = nPageType;
		m_nIndicate = 0;

		m_nRealTimeLen = new int[]{8,3,2,5};

		// The side panel starts visible only on phones, without the alternate UI flag, outside
		// pages 1587 and 1603, and when the layout is not a trade trend.
		if (Rc.cfg.IsPhone && !record.cfg.m_bUIInterface && pageData.m_nPageType!=1587 && pageData.m_nPageType!=1603 
				&& !pLayoutCallBack.isTradeTrend())
		{
			m_bShowPanKou = true;//默认显示盘口
		}
		
		if (pageData.m_nPageType==1603)
		{
			// The history dates arrive as one "|"-separated parameter. A selected index beyond the
			// list is clamped to the last date, so index 7 with 5 dates selects index 4.
			String s = TztDealPassParam.GetParam("PARAM_HISTORYTREND_DATES",true);
			m_sHistoryDate= Pub.split(s, "|");
			m_nSelDate = Pub.parseInt(TztDealPassParam.GetParam("PARAM_INFO_SELEETED",true));
			if (m_sHistoryDate!=null)
			{
				if (m_nSelDate>=m_sHistoryDate.length)
					m_nSelDate=m_sHistoryDate.length-1;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
			}
			
		}
		else if (pageData.m_nPageType==1023)
		{
			// This page type sends the literal "-5" as BeginDate, and unlike on other pages the
			// value is kept after the request.
			m_sBeginDate = "-5";
		}

		
		if(mStockStruct!=null)
		{
			m_CurrStockCode = mStockStruct.m_StockCode;
			m_bLocalStockType = mStockStruct.m_StockType;
			m_bLocalStockCommMode = mStockStruct.m_nStockCommMode;
		}

		TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		mGestureDetector = new HqGestureDetector(m_pNewHqBitmap,new HqGestureListener());
		
		// Touch range of 10 dip handed to the gesture detector.
		mGestureDetector.setRange(record.Dip2Pix(10));

		onInit();
		setTitle();
	}

	/**
	 * Builds the history variant without a layout callback or stock. The history title layout is
	 * attached only after the chained constructor has run, so its title is set here from the begin
	 * date already chosen; the layout argument must not be null.
	 */
	public GjscHqTrendCanvas(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, GjscHqBitmap pNewHqBitmap,int nPageType,CRect rcFenShi,HistoryTrendLayout pHistoryTrendLayout)
	{
		this(pActivity, pCallBack, pNewHqBitmap, nPageType, rcFenShi, null, null);
		this.pHistoryTrendLayout = pHistoryTrendLayout;
		this.pHistoryTrendLayout.setHistoryTrendTitle(this.m_sBeginDate);
	}

	// 直接传入的StockStruct
	public void setStockStruct(StockStruct mStockStruct,int nAddHeight)
	{
		// A null stock wipes the data, clears the code and market, and redraws an empty chart
		// without sending any request.
		m_nAddHeight = nAddHeight;
		if(mStockStruct==null)
		{
			m_CurrStockCode="";
			m_bLocalStockType=0;
			ClearData();
			m_nStartPos = 0;
			m_pNewHqBitmap.onDoDraw();
			return;
		}

		// A new code triggers a full reload from position 0. The same code only sends the
		// incremental request from m_nStartPos.
		if(!mStockStruct.m_StockCode.equals(m_CurrStockCode))
		{
			m_CurrStockCode = mStockStruct.m_StockCode;
			m_bLocalStockType = mStockStruct.m_StockType;
			RefreshTradeStockInfo();
		}
		else
		{
			m_CurrStockCode = mStockStruct.m_StockCode;
			m_bLocalStockType = mStockStruct.m_StockType;
			createReq(true);
		}
	}

	@Override
	public StockStruct getCurrStockStruct()
	{
		// Prefers the name from the last trend answer and falls back to the layout's stock data
		// while that is still empty.
		String sStockName = m_CurrStockName;
		if (Pub.IsStringEmpty(sStockName) && pLayoutCallBack.getStockData() != null)
		{
			sStockName = pLayoutCallBack.getStockData().getStock_Name();
		}
		
		return new StockStruct(sStockName, m_CurrStockCode, m_bLocalStockType+"", m_bLocalStockCommMode+"");
	}

	@Override
	public void RefreshTradeStockInfo()
	{
		// Full reload: clears everything, then asks again from position 0 with m_bReqAllData set,
		// so setTrendReq ignores any stale start position.
		ClearData();
		m_nStartPos = 0;
		m_bReqAllData = true;
		createReq(true);
	}

	public void ClearData()
	{
		// Resets selection, panel state, price and volume extremes and open-interest extremes. It
		// then reallocates the result arrays at the current m_nMaxCount and clears the top quote's
		// stock data, so stale values never mix with the next answer.
		m_nPanKouIndex = -1;
		m_nPanKouType = 0;
		m_nStartPos = 0;
 		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_bShowLine = false;
    	pageData.m_sTitle ="";
    	m_lMaxChiCangL = 0;
		m_lMinChiCangL = 0;
		
		m_nAnsCount = 0;
		m_nSelIndex = 0;
		m_nHKWuDangCount=1;
		
		//wait for next data :
		m_pResultData = new GjscTrendResultData(m_nMaxCount);
		m_pXYPos= new GjscTrendXYPos(m_nMaxCount);
		m_pTztLonNow2013Data = new LonNow2013Data();

		initLeftDataLable();
		m_lLevel = new long[m_nMaxCount][7];
		m_lY1 = new long[m_nMaxCount];
				
		// Only the top quote of the active layout style is reset.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())  
		{
			if(pLayoutCallBack.getNewTopQuote()!=null)
			{
				pLayoutCallBack.getNewTopQuote().m_pStockData = new StockData();
				pLayoutCallBack.getNewTopQuote().initData();
			}
		}
		else
		{
			if(pLayoutCallBack.getTopQuote()!=null)
			{
				pLayoutCallBack.getTopQuote().m_pStockData = new StockData();
				pLayoutCallBack.getTopQuote().initData();
			}
		}
	}

	@Override
	public void SetReqErrorMsg(String sErr, int nErrCode,Req req)
	{
		// When a request is in flight, sendData(false, true, 100) runs first, and error code -1 is
		// then ignored. A non-empty message for a foreground request other than action 44 is shown
		// to the user. Failures of actions 44 and 35 otherwise become panel content, and any other
		// action goes to the base handler.
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		if (nErrCode == -1)
		{
			return;
		}
		
		if ( !Pub.IsStringEmpty(sErr)&&!req.IsBg && req.action != 44 )
		{
			showErrorMessage(sErr, nErrCode);
		}
		else
		{		
			if (req.action == 44 || req.action==35)
			{
				if (req.action == 44 )
				{
					// The error text becomes a 1×1 table; DrawComDetailItem treats DwRect1.length
					// == 1 as this message row and draws it alone.
					DwRect1 = new String[1][1];
					DwRect1[0][0] = req.errorMsg;
					DwString = new int[][] { { Pub.fontColor }, { Pub.fontColor }, { 0 } };
				}
				else if(req.action==35)
				{
					// In the same way, a single-row price table holds the text, which
					// DrawComMinPriceItem recognises by its length of 1.
					m_pMinPriceData = new String[1][1];
					m_pMinPriceData[0][0] = req.errorMsg;
				}
				try
				{
					if(req.action==35|| req.action==44)
					{
						// Even a failed answer may carry quote fields. They are parsed only when
						// AccountIndex is positive, and parse errors are logged rather than
						// thrown.
						if(req.Ans.GetInt("AccountIndex")>0)
						{  
				   		      m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
						}
					}
					
				}
				catch (Exception e)
				{
					TztLog.e("解析错误", TztLog.getStackTraceString(e));
				}	
				
				try
				{
					// Runs the usual after-answer step so the panel repaints with the message.
					dealAfterGetData(req);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				
				super.SetReqErrorMsg(sErr, nErrCode,req);
			}
		}
	}

	public void keyPressedStock(int nKeyCode)
	{
		// The arrow keys move the cursor by one point and clamp at both ends. The first press
		// shows the cursor: LEFT starts at the latest point and RIGHT at the first. Without data
		// both keys return at once.
		switch (nKeyCode)
        {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (m_nAnsCount<=0)
				return;
			if (m_bShowLine)
			{
				if (m_nSelIndex>0)
					m_nSelIndex --;
			}
			else 
			{
				m_bShowLine = true;
				m_nSelIndex = m_nAnsCount-1;
			}
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (m_nAnsCount<=0)
				return;
			if (m_bShowLine)
			{
 				if (m_nSelIndex<m_nAnsCount-1)
 					m_nSelIndex ++;
			}
			else 
			{
				m_bShowLine = true;
				m_nSelIndex = 0;
			}
 			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			CalculatRealTimeHQ();
			break;
			
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		// Keys 1100 and 1101 return at once while a request is in flight and otherwise do nothing
		// here.
		case 1100:
		case 1101:
			if (m_bHaveSending)
				return;
			break;
		// The first BACK only hides the cursor. A second BACK clears the passed stock code and
		// leaves the page.
		case KeyEvent.KEYCODE_BACK:
			
			if (m_bShowLine)
			{
				m_bShowLine = false;				
			}
			else
			{
				TztDealPassParam.SetParam("PARAM_STOCKCODE", "");
				BackPage();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			ChangePage(1004, false);
			break;

        }
	}


    @Override
    public boolean onKeyUp(int keyCode)
	{
		// Locked keys are consumed without action. Any other key is handled, and the chart is
		// redrawn unless a request is still in flight.
		if(isLock(keyCode))
		{
			return true;
		}
		keyPressedStock(keyCode);
		if (!m_bHaveSending)
			m_pNewHqBitmap.onDoDraw();
		return true;
	}

	/**
	 * With no result data, every key except BACK is locked, including code 0, which the long-press
	 * move handler passes. Once data exists, nothing is locked.
	 */
	public boolean isLock(int keyCode)
	{
		if (m_pResultData == null)
		{
			if ((keyCode == 0) 
					|| (keyCode != 0 && keyCode!= KeyEvent.KEYCODE_BACK ) )
			return true;
		}
		return false;
	}
	
	// 手势分析
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean bResult = false;
		// Only ACTION_DOWN is checked against the overlay button. Every other action, and a down
		// outside the button, goes to the gesture detector, whose result is returned.
		int actionMask = event.getActionMasked();
		if (actionMask == MotionEvent.ACTION_DOWN)
		{
			// 点击显示叠加股票名称
			if(m_rOverlay != null && pLayoutCallBack != null  && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowOverlay(m_bLocalStockType))
 			{	
				// A down inside the overlay button opens a menu of overlay choices instead of
				// starting a gesture.
				if(m_rOverlay.PtInRect((int)event.getX(),(int)event.getY()))
				{	
					int[] location = new int[2]; 
					m_pNewHqBitmap.getLocationInWindow(location);
					TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(pLayoutCallBack.getContext());
					// Menu entries are "name,code,market" triplets separated by "|". A cancel
					// entry with market -1 is put first while an overlay shows, the stock's
					// industry is appended with market 0 when both its name and code are known,
					// and an entry with market -2 closes the list.
					String mStr = Rc.getMapValue().get("tzthqtrendoverlaystock", 8);
					if(m_bShowOverLayTrend)
					{
						mStr = "取消叠加"+ ",,-1" + "|"+ mStr;
					}				
					if (!mStr.endsWith("|")) {
						mStr = mStr + "|";
					}
					
					if(pLayoutCallBack.getStockData()!=null && !Pub.IsStringEmpty(pLayoutCallBack.getStockData().getStock_IndustryName()) 
							&& !Pub.IsStringEmpty(pLayoutCallBack.getStockData().getStock_IndustryCode()))//板块信息
					{
						 mStr = mStr + pLayoutCallBack.getStockData().getStock_IndustryName()+ "," + pLayoutCallBack.getStockData().getStock_IndustryCode() +",0" + "|";
					}
					mStr =mStr +"其他>>"+ ",,-2" + "|";					
					String[][] mStrArray = Pub.SplitStr2Array(mStr);
		 			
					// The popup sits below the button: its left edge is 50 dip left of the button,
					// its top is the view's window y plus the button height, and it is one title
					// height tall per entry.
					CRect r= new CRect(m_rOverlay.left-record.Dip2Pix(50), location[1]+m_rOverlay.Height(), m_rOverlay.right, location[1]+m_rOverlay.Height()+Rc.getTitleHeight()*(mStrArray.length));
					int nPopupWindowDefaultSelect = m_rOverlay.right - m_rOverlay.Width()/2;
					
					pPopupWindow.startPopwindow(pLayoutCallBack.getContext(), r, mStrArray, m_pCallBack, 1, "", nPopupWindowDefaultSelect);
					pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
						@Override
						public void onItemClick(int nId, String[][] tztPopData, int nPopSelIndex) 
						{
							try
							{
								// The chosen market value picks the mode passed to
								// setOverlayStock. -1 forgets the overlay stock and passes mode 0;
								// -2 passes mode 2 without storing a stock; any other value stores
								// the stock and passes mode 1. The popup closes in every case, and
								// exceptions are swallowed.
								if(tztPopData!=null && tztPopData.length>=1  && nPopSelIndex>=0 && nPopSelIndex<tztPopData.length)
								{
										if(Pub.parseInt(tztPopData[nPopSelIndex][2])==-1)
										{
											m_pOverlayStcokStruct = null;
											m_bShowOverLayTrend = false;
											if (pLayoutCallBack != null)
											{
												pLayoutCallBack.setOverlayStock(new StockStruct(tztPopData[nPopSelIndex][0], tztPopData[nPopSelIndex][1], Pub.parseInt(tztPopData[nPopSelIndex][2])),0);
											}
										}
										else if(Pub.parseInt(tztPopData[nPopSelIndex][2])==-2)
										{
											if (pLayoutCallBack != null)
											{
												pLayoutCallBack.setOverlayStock(new StockStruct(tztPopData[nPopSelIndex][0], tztPopData[nPopSelIndex][1], Pub.parseInt(tztPopData[nPopSelIndex][2])),2);
											}
										}
										else
										{
											m_pOverlayStcokStruct = new StockStruct(tztPopData[nPopSelIndex][0], tztPopData[nPopSelIndex][1], Pub.parseInt(tztPopData[nPopSelIndex][2]));
											if (pLayoutCallBack != null)
											{
												pLayoutCallBack.setOverlayStock(new StockStruct(tztPopData[nPopSelIndex][0], tztPopData[nPopSelIndex][1], Pub.parseInt(tztPopData[nPopSelIndex][2])),1);
											}
										}
										
										pPopupWindow.dismiss();
								}
								else
									pPopupWindow.dismiss();
							}
							catch (Exception e)
							{ 
							}
						}
					});
					
					bResult = true;
				}
 			}
			if(!bResult)
			{
				bResult = mGestureDetector.onTouchEvent(event);
			}
		}
		else{
			bResult = mGestureDetector.onTouchEvent(event);
		}
		
		return bResult;
	}
	
	/**
	 * Maps an x position in the price area to a date label by splitting the width evenly. Example:
	 * width 500 with 5 labels gives 100 px each; x at left + 250 picks label 2, and x clamped to
	 * the right edge gives index 5, which is pulled back to 4.
	 */
	public String deal5DayTouchDown(int posX,int posY)
	{
		int nWidth = m_rPrice.Width()/m_sBottomDataLable.length;
		int nIndex = 0;
		if(posX<m_rPrice.left) posX =m_rPrice.left;
		if(posX>m_rPrice.right) posX = m_rPrice.right;
		nIndex = (posX-m_rPrice.left)/nWidth;
		// the right edge belongs to the last label
		if(nIndex>=m_sBottomDataLable.length) nIndex = m_sBottomDataLable.length-1;
		return m_sBottomDataLable[nIndex];
	}
	/**
	 * Places the cursor for a touch at (posX, y). The touch must lie right of 0 and vertically
	 * between the price top and the bottom of the fund-flow strip, or of the price area when there
	 * is no strip. Otherwise the cursor hides and the selection returns to the latest point.
	 */
	public void dealTouchDown(int posX,int y, MotionEvent event)
	{
		if (m_pResultData == null || m_pXYPos==null || m_pXYPos.m_x==null || m_rPrice == null)
			return ;
		if (pageData.m_nPageType==1003 && m_rVolume == null)
			return ;
		if (m_nAnsCount<=0)
			return;
		if (posX > 0 && y >= m_rPrice.top && y <= (m_rZjlx!=null?m_rZjlx:m_rPrice).bottom)
		{

			// Selects the left point of the pair whose x positions bracket posX. A touch at or
			// past the last point's x selects the last point.
			if  (posX< m_pXYPos.m_x[m_nAnsCount-1])
			{
				for (int i=1;i<m_nAnsCount;i++)
				{
					if (posX>=m_pXYPos.m_x[i-1]&&posX<=m_pXYPos.m_x[i])
					{
						if (m_nSelIndex!=i-1)
						{
							m_nSelIndex = i-1;
						}
						
						// On phones, a touch in the top text line of the price area over a minute
						// with an info flag opens page 1511 instead of moving the cursor.
						if (Rc.cfg.IsPhone && y<this.getFontHeight(record.getHqFont()) + this.m_rPrice.top
								&& m_pResultData.m_bInfoFlag[m_nSelIndex])
						{
							ChangePage(1511,true);
							return ;
						}
						break;
					}
				}
			}
			else
			{
				m_nSelIndex = m_nAnsCount-1;
			}
			// The horizontal cursor line is kept only while the touch is inside the price area; -1
			// hides it.
			if(y>=m_rPrice.top && y<=m_rPrice.bottom)//仅在区域内出现竖线
			{
				m_nTechYPos = y;
			}
			else
			{
				m_nTechYPos = -1;
			}
			m_nSelXPos=m_pXYPos.m_x[m_nSelIndex];
			// For the listed configuration ids, on a phone with level-2 data, a tap inside the
			// fund-flow strip flips m_nIndicate between 0 and 1, which switches what the lower
			// pane draws. A move never flips it.
			if (Rc.cfg.IsPhone && m_bLevel &&
				(Rc.cfg.QuanShangID == 1000||
				Rc.cfg.QuanShangID == 1001|| Rc.cfg.QuanShangID == 1002
				))
			{
				boolean bTouchEventMove = MotionEvent.ACTION_MOVE==event.getAction();
				if (!bTouchEventMove && y >= m_rZjlx.top && y<= (m_rZjlx.top + m_rZjlx.Height()))
				{
					m_nIndicate = (m_nIndicate+1)%2;
				}
			}
			
            CalculatRealTimeHQ();
		}
		else
		{
			if (m_bShowLine)
				m_bShowLine = false;
			m_nSelIndex = m_nAnsCount-1;
			CalculatRealTimeHQ();
		}
		m_pNewHqBitmap.onDoDraw();
	}
	/**
	 * Acts on a panel touch: result 0 opens the panel and hides the cursor, 1 closes the panel, 2
	 * switches the panel tab. It returns false when the touch hit none of these.
	 */
	public boolean dealTouchPanKouType(int x,int y)
	{
		int m = getTouchPanKouType(x, y);
		switch (m)
		{
		case 0:
			m_bShowPanKou = true;
			m_bShowLine = false;
			initData();
			repaint();
			return true;
		case 1:
			m_bShowPanKou = false;
			initData();
			repaint();
			return true;
		case 2:
			changePankouType(x,y);
			return true;
		default:
			return false;
		}
	}

	/**
	 * Hit-tests the panel buttons. While the panel is closed only the open button [0] counts;
	 * while it is open, the close button [1] is tested before the panel body [2]. It returns -1
	 * when no panel type is set, no button rects exist yet, or the layout is a trade trend.
	 */
	public int getTouchPanKouType(int x,int y)
	{
		if (m_nPanKouType<=0)
			return -1;
		if (m_rIndicatebtn==null || pLayoutCallBack.isTradeTrend())
			return -1;
		if (!m_bShowPanKou)
		{
			if (m_rIndicatebtn[0]!=null && m_rIndicatebtn[0].PtInRect(x, y))
				return 0;
		}
		else
		{
			if (m_rIndicatebtn[1]!=null && m_rIndicatebtn[1].PtInRect(x, y))
				return 1;
			else if (m_rIndicatebtn[2]!=null && m_rIndicatebtn[2].PtInRect(x, y))
				return 2;
		}
		return -1;
	}
	

	/**
	 * Decides whether the panel may switch tabs. Java binds && tighter than ||, so in the general
	 * edition a Hong Kong stock counts only when it is not a Hong Kong index, while the other
	 * listed types count as they are.
	 */
	public boolean canPankouType()
	{
		if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
		{
			return TztStockType.IsQuoted5StockType(m_bLocalStockType) || TztStockType.IsHKStockType(m_bLocalStockType) && !TztStockType.IsHKIndexStockType(m_bLocalStockType) || TztStockType.IsFundStockType(m_bLocalStockType) || TztStockType.IsUSStockType(m_bLocalStockType) || TztStockType.IsGgqqStockType(m_bLocalStockType);
		}
		else
		{
			return TztStockType.IsQuoted5StockType(m_bLocalStockType) || TztStockType.IsFundStockType(m_bLocalStockType);
		}
	}

	
	/**
	 * Picks the next panel tab. The indexes match DrawPanKou: 0 trade detail, 1 order book, 2
	 * buy/sell detail, 3 price table. For type 3, the top 20 dip of the panel is split into thirds
	 * that select 1, 0 and 3 directly, and a tap below that strip cycles 1 → 0 → 3 → 1. Other
	 * types cycle modulo the type, so type 2 alternates 0 and 1. Stocks that may not switch stay
	 * on 0.
	 */
	public void changePankouType(int x, int y) {
		CRect r1, r2, r3;
		if (canPankouType()) {
			if (m_nPanKouType == 3) {
				r1 = new CRect(m_rIndicatebtn[2].left,
						m_rIndicatebtn[2].top, m_rIndicatebtn[2].left
								+ (m_rIndicatebtn[2].Width() / 3),
						m_rIndicatebtn[2].top + record.Dip2Pix(20));
				r2 = new CRect(m_rIndicatebtn[2].left
						+ (m_rIndicatebtn[2].Width() / 3),
						m_rIndicatebtn[2].top, m_rIndicatebtn[2].left
								+ (m_rIndicatebtn[2].Width() / 3 * 2),
						m_rIndicatebtn[2].top + record.Dip2Pix(20));
				r3 = new CRect(m_rIndicatebtn[2].left
						+ (m_rIndicatebtn[2].Width() / 3 * 2),
						m_rIndicatebtn[2].top, m_rIndicatebtn[2].right,
						m_rIndicatebtn[2].top + record.Dip2Pix(20));
				if (r1.PtInRect(x, y))
					m_nPanKouIndex = 1;
				else if (r2.PtInRect(x, y))
					m_nPanKouIndex = 0;
				else if (r3.PtInRect(x, y))
					m_nPanKouIndex = 3;
				else {
					if (m_nPanKouIndex == 1) {
						m_nPanKouIndex = 0;
					} else if (m_nPanKouIndex == 0) {
						m_nPanKouIndex = 3;
					} else if (m_nPanKouIndex == 3) {
						m_nPanKouIndex = 1;
					}

				}
			} else {
				m_nPanKouIndex++;
				m_nPanKouIndex = m_nPanKouIndex % (m_nPanKouType);
			}
		} else {
			m_nPanKouIndex = 0;
		}

		// The panel is reopened unless this is a trade trend, then the data is recalculated and
		// redrawn.
		if( !pLayoutCallBack.isTradeTrend() )
			m_bShowPanKou = true;
		initData();
		m_pNewHqBitmap.onDoDraw();
	}

	/**
	 * The first panel shown is the order book, index 1. It is set after a parse while the index is
	 * still -1.
	 */
	public void initPankouType() {
		m_nPanKouIndex = 1;
	}

	/**
	 * Hides the side panel, recalculates and redraws.
	 */
	public void changeTrendType() {
		m_bShowPanKou = false;
		initData();
		m_pNewHqBitmap.onDoDraw();
	}

	@Override
	public boolean getShowLine() {
		return m_bShowLine;
	}

	/**
	 * Phone history page: moves to the previous date in the list and reloads it in full. At index
	 * 0 it shows a message instead.
	 */
	public void toForwordTrend() {
		if( !Rc.cfg.IsPhone )
			return ;
		if( m_sHistoryDate == null )
			return ;
		
		if (m_nSelDate > 0) {
			m_nSelDate -= 1;
			m_bReqAllData = true;
			m_sBeginDate = m_sHistoryDate[m_nSelDate];
			if (pHistoryTrendLayout != null)
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
			createReq( true );
		} else {
			showErrorMessage("第一日", 0);
		}
	}

	/**
	 * Moves to the next date and reloads it in full. At the last date it shows a message instead.
	 */
	public void toNextTrend() {
		if( !Rc.cfg.IsPhone )
			return ;
		if( m_sHistoryDate == null )
			return ;
		if (m_nSelDate < m_sHistoryDate.length - 1) {
			m_nSelDate += 1;
			m_bReqAllData = true;
			m_sBeginDate = m_sHistoryDate[m_nSelDate];
			if (pHistoryTrendLayout != null)
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
			createReq( true );
		} else {
			showErrorMessage("最后一日", 0);
		}
	}

	/*
	 * 设置走势之间联动
	 */
	public void setTrendZjlsLianDong(int position, boolean bShow) {
		// Drives this chart's cursor from another chart. Positions at or past the answer count are
		// ignored; otherwise the cursor shows or hides as bShow says, and the readout follows the
		// position.
		if (position >= m_nAnsCount)
			return;
		if (m_pXYPos == null)
			return;
		m_bShowLine = bShow;
		m_nSelIndex = position;
		m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
		CalculatRealTimeHQ();
		m_pNewHqBitmap.onDoDraw();
	}

	@Override
	public void createReq(boolean isBg) {
		// Marks a request as in flight. The request is built with this canvas as its handler:
		// setData fills in its fields by action and getData parses the answer. A background
		// request (isBg) is not reported to the user by SetReqErrorMsg.
		m_bHaveSending = true;
		Req m_pReq = new Req(20109, Req.HQ, this);
		m_pReq.IsBg = isBg;
		m_pReq.sendData();
	}

	@Override
	public void createBackReq(boolean isBg) {
		// Hides the cursor and its popup; no request is sent.
		m_bShowLine = false;
		closePopWindow();
	}

	@Override
	public void ResizePage(CRect rect, String szNewStockCode) {
		// A new rect drops the cached panel button rects, so DrawPanKou rebuilds them at the new
		// size. The same non-empty code only relays out and redraws; a different code switches the
		// stock and reloads it in full.
		if (rect != null) {
			m_pBodyRect = rect;

			m_rIndicatebtn = null;
		}
		if (!Pub.IsStringEmpty(m_CurrStockCode)
				&& m_CurrStockCode.equals(szNewStockCode)) {
			if (m_CurrStockCode.equals(szNewStockCode)) {
				CalculatRect();
				initData();
				m_pNewHqBitmap.onDoDraw();
			}
		} else {
            if( !m_CurrStockCode.equals(szNewStockCode) ){
				m_CurrStockCode = szNewStockCode;
			}
			m_CurrStockCode = szNewStockCode;
			CalculatRect();
			RefreshTradeStockInfo();
			setScrollRect();
			m_pNewHqBitmap.onDoDraw();
		}
	}

	@Override
	public void setTitle() {
		// Phones only. On the history page the title is the selected date; every other page uses
		// the base title.
		if( !Rc.cfg.IsPhone )
			return;
		if (pageData.m_nPageType == 1603 ) {
			if (pHistoryTrendLayout != null){
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
			}
		}else
			super.setTitle();
	}

	@Override
	public void initData() {
		// Called once an answer has been handled. It clears the in-flight flag, recomputes scales
		// and positions, refreshes the title when allowed and clears the error-back flag; failures
		// are logged.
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
	 * Draws the fund-flow pad: frame, the level-2 line between its min and max, labels, readout
	 * and time axis, with the cursor line on top when shown. A failure while plotting the line is
	 * ignored so the labels still draw.
	 */
	public synchronized void CreatePadImage( Graphics m_pGraphics) {
		setTrendImageStyle();
		DrawZjlxFrame(m_pGraphics, true);
		try {
			long m_lZjlxZdf[] = getZjlsMaxMin(m_lLevel);
			DrawZJJZ(m_pGraphics, m_rZjlx, m_pXYPos.m_x, m_lY1, (int) m_lZjlxZdf[0], (int) m_lZjlxZdf[1]);
		} catch (Exception e) {
		}
		setTrendStringStyle();
		DrawZjlxLable(m_pGraphics, m_rZjlx,  Paint.Align.LEFT);
		DrawZjlxRealTime(m_pGraphics, m_rVolume, m_dealinfo);
		DrawTimeLable(m_pGraphics, m_rZjlx, m_rZjlx.left);
		if (m_bShowLine)
			DrawZjlxShowLine(m_pGraphics, m_rZjlx);
	}

	@Override
	public synchronized void CreateDataImage( Graphics m_pGraphics) {
		// The graphics is stored in the field first, because helpers such as DrawPrice and maopao
		// draw and measure through m_pGraphics. Without data only the frames and the price labels
		// are drawn.
		this.m_pGraphics = m_pGraphics;
		setTrendImageStyle();
		DrawPriceFrame(m_pGraphics, true);
		if (pageData.m_nPageType != 1605) {
			DrawVolumeFrame(m_pGraphics, true);
		}

		if (m_nAnsCount <= 0) { // 没有数据时只画价格刻度
			setTrendStringStyle();
			DrawPriceLable(m_pGraphics, m_rPrice, Paint.Align.LEFT);
			return;
		}

		if (m_pResultData == null)
			return;
		// An active overlay range rescales the price span before any series is drawn.
		if( Rc.cfg.pHqAttrSet .pTztHqAttrSetTrendlayout.isTrendShowOverlay(m_bLocalStockType ))
			OnResetNewData();
		int lineColor = Pub.getColor( pLayoutCallBack.getContext(), "tzt_zssctrend_line_bgcolor");
		// Draws either a gradient area under the price with the average line on top, or the
		// average and then the price as plain lines. The average appears only where isDrawAvage
		// allows it.
		if ( Rc.cfg.pHqAttrSet .pTztHqAttrSetTrendlayout.isTrendShaderPrice()) {
			int colorFrom = Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_from_bgcolor");
			int colorTo = Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_to_bgcolor");
			// 画价格
			// 渐变色
			DrawShaderPrice(m_pGraphics, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, lineColor,
					colorFrom, colorTo);

			if( isDrawAvage() )
				DrawPrice(m_pGraphics, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, m_nVolumeUpPriceColor);
		} else {
			// 画图均线

			if( isDrawAvage() )
				DrawPrice(m_pGraphics, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, m_nVolumeUpPriceColor);
			// 画分时线
			DrawPrice(m_pGraphics, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, lineColor);
		}

		// The lead bars are skipped on pages 1627, 1023 and 1603, when the option is off, and
		// while an overlay shows.
		if( pageData.m_nPageType != 1627 && pageData.m_nPageType != 1023 && pageData.m_nPageType != 1603 &&Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.IsTrendShowLeadLine()&& !m_bShowOverLayTrend )
		    DrawLead(m_pGraphics, m_rPrice, m_pResultData.m_LeadIndicate, m_pXYPos.m_x,
				m_nUpPriceColor,   m_nDownPriceColor);

		// With m_nIndicate 0 the lower pane shows volume and open interest. Otherwise only the
		// price labels and a time axis are drawn here, with the axis under the fund-flow strip on
		// phones. Page 1605 has no volume pane.
		if (m_nIndicate == 0) {

			if (pageData.m_nPageType != 1605) {
				DrawVolume(m_pGraphics, m_rVolume, m_pResultData.m_pNew, m_pResultData.m_Volume, m_pXYPos.m_x, m_lDrawMaxVolume,
						 m_nUpPriceColor,  m_nDownPriceColor) ;
				// Open interest is drawn only when its span is positive, its maximum is positive
				// and its minimum is not negative.
				m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
				if( m_lMaxChiCangL > 0 && m_lMinChiCangL >= 0 && m_lDrawMaxDeltaChiCangL > 0 )
				    DrawChiCanagL(m_pGraphics, m_rVolume, m_pResultData.m_ChiCangLiang, m_pXYPos.m_x, m_lDrawMaxDeltaChiCangL, m_nYellowColor);
			}

			setTrendStringStyle();
			DrawPriceLable(m_pGraphics, m_rPrice, Paint.Align.LEFT);
			if (pageData.m_nPageType != 1605) {
				DrawVolumeLable(m_pGraphics, m_rVolume,  Paint.Align.LEFT);
				DrawTimeLable(m_pGraphics, m_rVolume, m_rVolume.left);
			} else {
				DrawTimeLable(m_pGraphics, m_rPrice, m_rPrice.left);
			}
		} else {

			setTrendStringStyle();
			DrawPriceLable(m_pGraphics, m_rPrice, Paint.Align.LEFT);
			if( Rc.cfg.IsPhone )
			    DrawTimeLable(m_pGraphics, m_rZjlx, m_rZjlx.left);
			else
			    DrawTimeLable(m_pGraphics, m_rVolume, m_rVolume.left);
		}
		if( pageData.m_nPageType != 1627 ){
			DrawRealTime(m_pGraphics, m_rPrice, m_dealinfo, "");
			// The last argument tells DrawShowLine whether the cursor lies in the left half of the
			// point range. For example, index 100 of 241 points is true.
			if (m_bShowLine) {
				DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo,  
						m_nSelIndex < (m_nMaxCount / 2));
			}
		}
		// The side panel is drawn last, over the chart, except on pages 1603 and 1023.
		if (m_bShowPanKou) {
			if (pageData.m_nPageType != 1603 && pageData.m_nPageType != 1023 )
				DrawPanKou(m_pGraphics, m_pBodyRect);
			flag = 0;
		}
	}
	
	/**
	 * Non-index stocks always get an average line; among indices only codes 1A0001 and 2A01 do. An
	 * empty code gives false.
	 */
	public boolean isDrawAvage(){
		String code = m_CurrStockCode.toUpperCase();
		if (Pub.IsStringEmpty(m_CurrStockCode))
			return false;
		else if (!TztStockType.IsIndexStockTypeOther(m_bLocalStockType)
				&& !TztStockType.IsIndexStockType(m_bLocalStockType))
			return true;
		else if (code.equals("1A0001") || code.equals("2A01"))
			return true;
		
		return false;
	}
	/**
	 * Plots the level-2 series between its min (m_mlcgl) and max (m_lyzsj), so y = bottom - (value
	 * - min) × height / (max - min), up to integer rounding. Example: height 100, min -50, max 150
	 * and value 50 give bottom - 50. Nothing is drawn when the series is missing or flat.
	 */
	private void DrawZJJZ(Graphics m_pGraphics, CRect m_rZjlx, int[] m_XPos, long[] m_YPos, int m_lyzsj, int m_mlcgl) {
		if (m_YPos == null || m_mlcgl == m_lyzsj)
			return;
		int bottom = m_rZjlx.bottom;
		int rZjlxHeight = m_rZjlx.Height();
		long delta = m_lyzsj - m_mlcgl;
		int num = CalculatVerPlus(rZjlxHeight, delta);
		num = num + m_nDrawMultiples;
		int date_Height = (int) (m_rZjlx.Height() * Pub.g_lMulti[num] / delta); 
	    // 起始点的Y坐标
		int bottomY = (int) (bottom - 
				 (m_YPos[0] - m_mlcgl) * date_Height /
				 Pub.g_lMulti[num] );
		m_pGraphics.setColor(-22016);
		int sizeCount = m_nAnsCount;
		if (m_nAnsCount == m_nMaxCount )
			sizeCount = this.m_nAnsCount;
		this.m_pGraphics.setAntiAlias(true);
		int nlastCount = 1;
		// Stops at the first point whose x is not positive; points are joined one by one from the
		// y of point 0.
		while (nlastCount < sizeCount && m_XPos[nlastCount] > 0) {
			if (m_XPos[nlastCount] > 0) {
				int m_YPosBottom = (int) (bottom - 
						 (m_YPos[nlastCount] - m_mlcgl) * date_Height /
						 Pub.g_lMulti[num]);
		//添加Y的越界判断
			     if ( m_YPosBottom > bottom ) {
			        	m_YPosBottom = bottom;
		         } else if ( m_YPosBottom < m_rZjlx.top )  {
		        	    m_YPosBottom = m_rZjlx.top ;
		        }
				
				m_pGraphics.drawLine(m_XPos[nlastCount - 1],
						bottomY, m_XPos[nlastCount], m_YPosBottom);
				bottomY = m_YPosBottom;
			}
			nlastCount ++;
		}
		this.m_pGraphics.setAntiAlias(false);
	}

	/**
	 * Marks each point whose info flag is set with a centred "*" on the first text line of the
	 * rect. Nothing is drawn when the first x is 0 or lies left of the rect.
	 */
	public void DrawInfoFlag( Graphics m_pGraphics, CRect m_rVolume, boolean m_pShowFlag[], int m_XPos[], int m_nColor) {
		if (m_pShowFlag == null || m_XPos == null || m_XPos[0] == 0 || m_XPos[0] < m_rVolume.left)
			return;
		int iCount = 0;
		setTrendStringStyle();
		m_pGraphics.setColor(m_nColor);
		int scoreY = m_rVolume.top - 1 + getFontHeight(record.getHqFont());
		while (iCount < m_nAnsCount) {
			if (m_pShowFlag[iCount])
			m_pGraphics.drawString("*", m_XPos[iCount] + nDeltaX, scoreY + nDeltaY,
					Paint.Align.CENTER);
			iCount++;
		}
		setTrendImageStyle();
	}

	 /**
	  * Draws a price series as joined segments. priceHeight = height × F / span, with F from
	  * Pub.g_lMulti, so y = middle - height × (price - close) / span. Example: height 200, span
	  * 100 and a price 50 above the close give middle - 100, the top edge.
	  */
	 public void DrawPrice( Graphics m_pGraphics, CRect m_rPrice, long m_lPrice[], int[] m_XPos, long m_lDrawMaxDeltaPrice, int lineColor) {
			if (m_lPrice == null || m_XPos == null)
				return;
			this.m_pGraphics.SetLineWidth(record.get1Pix());
			this.m_pGraphics.setAntiAlias(true);
			int verHeightPlus = CalculatVerPlus( m_rPrice.Height(), m_lDrawMaxDeltaPrice);
			int nUseMut = m_nDrawMultiples + verHeightPlus;
			int priceHeight = ((m_lDrawMaxDeltaPrice == 0) ? 0 :(int) (m_rPrice.Height() *
					 Pub.g_lMulti[nUseMut] /m_lDrawMaxDeltaPrice));
			m_pGraphics.setColor(lineColor);// 画线
			int rPriceBottom = m_rPrice.top + m_rPrice.Height() / 2;

			// A point whose index reaches the next multiple of m_nDayTrendCount starts a new day
			// and is not joined to the point before it.
			int iCountFirst = m_nDayTrendCount;
			int  allSize = m_nAnsCount;

			int pos = 0;
			int lastY = 0;
			while (pos < allSize) {
				// Zero prices and points without an x are skipped. The next valid point is joined
				// from the previous index's x at the last valid y.
				if( m_lPrice[pos] == 0 || m_XPos[pos] <= 0 ){
					pos ++;
					continue; 
				}
				int y = (int) (rPriceBottom  
						- priceHeight * (m_lPrice[pos] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[nUseMut]);
				if (pos > 0 ) {
					if (pos == iCountFirst) {// 不同日期的数据之间不连线
						iCountFirst += m_nDayTrendCount;
					} else {
						m_pGraphics.drawLine(nDeltaX+	m_XPos[pos - 1], nDeltaY+lastY, 
								nDeltaX+		m_XPos[pos], nDeltaY + y);
					}
				}
				lastY = y;
				pos++;
			}
			this.m_pGraphics.SetLineWidth(0);
			this.m_pGraphics.setAntiAlias(false);
	 }
	 
	 /**
	  * Fills the area under the price line with a vertical gradient, then redraws the frame and
	  * the line on top of the fill.
	  */
	 public  synchronized  void DrawShaderPrice( Graphics m_pGraphics, CRect m_rPrice, long m_lPrice[], int[] m_XPos, long m_lDrawMaxDeltaPrice,
	 		int lineColor, int beginColor, int endColor) {
	 			if (m_lPrice == null || m_XPos == null)
	 				return;
	 			int lineWidth;
	 			if( pageData.m_nPageType == 1023 ){
	 				lineWidth = record.Dip2Pix(1);
	 				m_pGraphics.SetLineWidth(lineWidth);
	 				m_pGraphics.setAntiAlias(true);
	 			}else {
	 				lineWidth = record.Dip2Pix(1);
	 				m_pGraphics.SetLineWidth(lineWidth);
	 	 			m_pGraphics.setAntiAlias(true);
	 			}
	 			int verHeightPlus = CalculatVerPlus( m_rPrice.Height(), m_lDrawMaxDeltaPrice);
	 			int nUseMut = m_nDrawMultiples + verHeightPlus;
	 			int priceHeight = ((m_lDrawMaxDeltaPrice == 0) ? 0 :(int) (m_rPrice.Height() *
	 					 Pub.g_lMulti[nUseMut] /m_lDrawMaxDeltaPrice));
	 			int rPriceBottom = m_rPrice.top + m_rPrice.Height() / 2;
	 			int y = m_rPrice.bottom;
	 			int last;
	 			// A full set of points stretches the last point to the right edge of the price
	 			// area.
	 			boolean IsFullClientRgn = ( m_nMaxCount == m_nAnsCount );
	 			if( IsFullClientRgn )
	 				last =  m_rPrice.right;
	 			else 
	 				last = m_XPos[ m_nAnsCount - 1];
	 			// The gradient runs from y 0 to the price bottom in canvas coordinates and mirrors
	 			// beyond it.
	 			LinearGradient	linearGradient = new LinearGradient(0, 0, 0, m_rPrice.bottom, new int[] { beginColor, endColor },null, Shader.TileMode.MIRROR);	
	 		    m_pGraphics.m_paint.setShader(linearGradient);
	 		   Path path = new Path();
	 		    // The outline starts at the bottom-left corner and rises to the middle line; the
	 		    // first valid point is then placed at the left edge.
	 		    path.moveTo(m_rPrice.left, m_rPrice.bottom);
	 		   path.lineTo( m_rPrice.left, m_rPrice.top + m_rPrice.Height()/2);
	 		   int pos = 0;
	 			while (pos < m_nAnsCount) {
	 				// An invalid point keeps the previous y, which starts at the bottom, so gaps
	 				// become flat runs instead of breaking the path.
	 				if( m_lPrice[pos] == 0 || m_XPos[pos] <= 0 ){
	 					// 无效点沿用上一个Y坐标
	 					path.lineTo( m_XPos[pos], y);
	 					pos ++;
	 					continue; 
	 				}
	 				 y = (int) (rPriceBottom  
	 						- priceHeight * (m_lPrice[pos] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[nUseMut]);
	 				if (pos > 0) {
	 					if( m_XPos[pos]  <= 0 )
	 						m_XPos[pos] = m_XPos[pos - 1];
	 					path.lineTo( m_XPos[pos],y);
	 				  }
	 				else {
	 					path.lineTo( m_rPrice.left,y);
	 				}
	 				pos++;
	 			}
	 			// This writes the right edge into m_XPos, so later drawing with the same array
	 			// also ends at the right edge.
	 			if( IsFullClientRgn ){// 点要补全
	 				int lastPos = pos - 1;
	 				m_XPos[lastPos] = m_rPrice.right;
	 				path.lineTo( m_XPos[lastPos], y);
	 			}
	 			// Going down to the bottom and back to the start closes the filled area.
	 			path.lineTo( m_XPos[pos - 1],  m_rPrice.bottom);
	 			path.lineTo( m_rPrice.left, m_rPrice.bottom);
	 		    path.close();
				m_pGraphics.getCanvas().drawPath(path, m_pGraphics.m_paint );
	 		    m_pGraphics.m_paint.setShader(null);
	 		   // The fill covered the frame, so once the shader is cleared the style, the frame
	 		   // and the line are drawn again.
	 		   setTrendImageStyle();
	 		   DrawPriceFrame(m_pGraphics, true);
	 		   m_pGraphics.SetLineWidth(lineWidth);
	 		   DrawPrice (m_pGraphics, m_rPrice, m_lPrice, m_XPos, m_lDrawMaxDeltaPrice,  lineColor);
			   m_pGraphics.SetLineWidth(0);
			   m_pGraphics.setAntiAlias(false);
	 		}

	
	
	/**
	 * Draws one vertical bar per point, from the bottom up to volume × height / plusVol, scaled by
	 * F for precision. Example: height 100, plusVol 5000 and volume 2500 give a 50 px bar. Zero
	 * volumes and points without an x are skipped.
	 */
	public void DrawVolume(Graphics graphics, CRect rect,
			long[] price, long[] volume, int[] x,
			long plusVol,  int UpPriceColor,
			 int DownPriceColor) {
		
		if (plusVol == 0 || price == null || volume == null || x == null)
			return;

		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		
		//求Y轴高度权值
		int verPlus = CalculatVerPlus( rect.Height(), plusVol);
		int plus = m_nDrawMultiples + verPlus;
		//求Y轴高度
		int VolumeHeight = (int) ( rect.Height()
				* Pub.g_lMulti[plus] / plusVol);
		int bottomY = rect.bottom - 1;
		long bottom = bottomY * Pub.g_lMulti[plus];
		int iCount = 0;
		int iMax = m_nAnsCount;
		while (iCount < iMax ) {
			if( volume[iCount] == 0 || x[iCount] <= 0 ){
				iCount ++;
				continue; 
			}
			  int highPos = (int)(
					  ( bottom -
							( VolumeHeight * volume[iCount])
							) / Pub.g_lMulti[plus] ) + 1 ;
			  // A bar's top never goes below the bottom line, so a tiny volume still draws a 1 px
			  // stub.
			  if( highPos >= bottomY )
				  highPos = bottomY;
			// The up color is used when the price did not fall from the previous point, and always
			// for point 0; otherwise the down color.
			if ( iCount == 0 )
				graphics.setColor(UpPriceColor);
			else if ( price[iCount] >= price[iCount - 1])
				graphics.setColor(UpPriceColor);
			else
				graphics.setColor(DownPriceColor);
			graphics.drawLine(x[iCount]+nDeltaX, highPos+nDeltaY,
					x[iCount]+nDeltaX, 1 + bottomY+nDeltaY);
			
			iCount++;
		}
		m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);
	}
    /**
     * 画领先指标
     */
    public void DrawLead(Graphics g,CRect r,int []buffer,int[]x,int color1,int  color2 )
    {
        int   half, mid, lx,wY;
        if(buffer ==null )
            return;
        // Lead values are percentages of half the pane height. A value of 50 with half height 100
        // draws a bar from the middle line up 50 px; negative values draw downward in the second
        // color.
        half = r.Height()/2;
        mid =r.top + half;
        for(int i=0;i<m_nAnsCount;i++)
        {
            if(buffer[i]==0) continue;
            if(x[i]<=0)
                continue;
            wY =buffer[i]*half/100;
            wY =mid-wY;
            if(buffer[i]>=(0))
                g.setColor(color1);
            else
                g.setColor(color2);
            lx =x[i];
            g.drawLine(lx+nDeltaX, wY+nDeltaY, lx+nDeltaX, mid+nDeltaY);
        }
    }

    /**
     * 画持仓量
     */
    public void DrawChiCanagL(Graphics g,CRect r,long []buffer,int[]x,long nChiCangTotal,int color1)
    {
        // Plots open interest measured from its minimum against the given span. A zero span or
        // missing data draws nothing.
        if(nChiCangTotal ==0 )
            return;

        if(buffer ==null || x==null)
            return;
        int   mid;
        int   nY1 = 0;
        int VerPlus = CalculatVerPlus(r.Height(), nChiCangTotal);
        // Two extra precision steps are added on top of the usual vertical step.
        VerPlus += (2);
        int cal=(int)(r.Height()*Pub.g_lMulti[VerPlus+m_nDrawMultiples]/nChiCangTotal);
        g.setColor(color1);
        int   bottom = r.top +r.Height();
        int nNextDay=m_nDayTrendCount;
        for(int i=0;i<m_nAnsCount;i++)
        {
            // A zero entry is drawn on the bottom line.
            if(buffer[i]==0) mid=bottom;
            else
            mid =(int)(bottom -cal*(buffer[i]-m_lMinChiCangL)/Pub.g_lMulti[VerPlus+m_nDrawMultiples]);
            if ( i>0)
            {
                // 每天的第一个点不与前一天连线
                if(i==nNextDay)
                    nNextDay+=m_nDayTrendCount;
                else
                g.drawLine(x[i-1]+nDeltaX, nY1+nDeltaY, x[i]+nDeltaX,  mid+nDeltaY);
            }
            nY1 = mid;
        }
    }
    /**
     * 画盘口区域
     */
    public void DrawPanKou(Graphics graphics,CRect drawRc)
    {
        // Draws the side panel. The button rects are built once and cached in m_rIndicatebtn until
        // ResizePage clears them. [2] is the panel itself, from two thirds of the body width plus
        // 2 dip to the right edge and down to the volume bottom. [1] is the close button just left
        // of it and [0] the open button at the right edge; both are centred vertically and exist
        // only when their images loaded.
        if(pLayoutCallBack == null)
            return ;
        if(m_nPanKouType <=0)
            return ;
        int  nPanKouIndex = 0;
        if(m_rIndicatebtn==null){
            m_imgPanKouKaiBtn = new Image(pLayoutCallBack.getContext(),Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_showmenu") ,(int)(GetBodyHeight()/11.0F),GetBodyHeight()/4);
            m_imgPanKouGuanBtn =  new Image(pLayoutCallBack.getContext(),Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_hidemenu") ,(int)(GetBodyHeight()/11.0F),GetBodyHeight()/4);
            m_rIndicatebtn=new CRect[3];//按钮区域
            m_rIndicatebtn[2]= new CRect(m_pBodyRect.Width()*2/3+record.Dip2Pix(2),m_pBodyRect.top,m_pBodyRect.right,m_rVolume.bottom-1);
            if(m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty()){
            m_rIndicatebtn[1]= new CRect(m_rIndicatebtn[2].left-m_imgPanKouGuanBtn.getWidth(),(m_pBodyRect.top+m_pBodyRect.bottom)/2-m_imgPanKouGuanBtn.getHeight()/2,m_rIndicatebtn[2].left,(m_pBodyRect.top+m_pBodyRect.bottom)/2+m_imgPanKouGuanBtn.getHeight()/2);
            }
            if(m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty()){
            m_rIndicatebtn[0]= new CRect(m_pBodyRect.right-m_imgPanKouKaiBtn.getWidth(),(m_pBodyRect.top+m_pBodyRect.bottom)/2-m_imgPanKouKaiBtn.getHeight()/2,m_pBodyRect.right,(m_pBodyRect.top+m_pBodyRect.bottom)/2+m_imgPanKouKaiBtn.getHeight()/2);
            }
        }
        // US stocks always show the buy/sell detail tab, whatever index is chosen.
        if(TztStockType.IsUSStockType(m_bLocalStockType))
            nPanKouIndex= 2;
        else
            nPanKouIndex=m_nPanKouIndex;
        if( m_bShowPanKou )
        {
            m_pGraphics.setColor(Pub.BgColor);
            if(m_rIndicatebtn[2]!=null){
                setTrendImageStyle();
                if(nPanKouIndex==2){
                    DrawBuyDetailItem(graphics,m_rIndicatebtn[2]);
                }else if(nPanKouIndex==0){
                    DrawComDetailItem(graphics,m_rIndicatebtn[2]);
                }else if(nPanKouIndex==1){
                    DrawWuDangItem(graphics,m_rIndicatebtn[2]);
                }else if(nPanKouIndex==3){
                    DrawComMinPriceItem(graphics,m_rIndicatebtn[2]);
                }
            }

        }
    }
    /**
     * 画买一卖一及成交明细
     */
    public void DrawDetailItem(Graphics g, CRect drawRc) {
        // Builds a table of sell 1, buy 1, a header row and then the detail rows, with matching
        // colors. DwRect1 and DwString must each hold three rows of equal length.
        String[][] rect = new String[3 + DwRect1[0].length][3];;
        rect[0]= new String[]{Pub.newhqLable[7][0],pLayoutCallBack.getStockData().getStock_Sell1(),getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol())};
        rect[1]= new String[]{Pub.newhqLable[7][1],pLayoutCallBack.getStockData().getStock_Buy1(),getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol())};
        rect[2]= new String[]{"时","价",TztStockType.IsHKStockType(m_bLocalStockType)||TztStockType.IsUSStockType(m_bLocalStockType)?"量":"手"};
        for(int i = 0 ;i < DwRect1[0].length ;i ++)
            rect[3+i] =new String[]{DwRect1[0][i],DwRect1[1][i],DwRect1[2][i]};
        int[][] color = new int[3 + DwRect1[0].length][3];
        color[0]= new int[]{Pub.fontColor,pLayoutCallBack.getStockData().getColor_Sell1(),m_nlableColor};
        color[1]= new int[]{Pub.fontColor,pLayoutCallBack.getStockData().getColor_Buy1(),m_nlableColor};
        color[2]= new int[]{Pub.fontColor,m_nlableColor,m_nlableColor};
        for(int i = 0 ; i < DwString[0].length ;i ++)
            color[3+i] =new int[]{DwString[0][i],DwString[1][i],DwString[0][i]};
        if(rect  == null || color[1] == null)
            return ;
        setTrendStringStyle();
        int leftX =drawRc.left;
        int midX ;
        int rightX ;
        int	 yPos = drawRc.top;
        int	height = (drawRc.Height() - 3)/rect.length;
        int	 currentYPos ;
        int fontSize = record.Dip2Pix(12) -1;
        g.SetTextSize(fontSize);
        int[] dis = new int[3];
        int totalDis  = 0 ;
        for (int i = 0 ; i  < dis.length;i++)
        {
            dis[i] = MaxRow(rect, i , fontSize);
            totalDis += dis[i];
        }
        leftX =drawRc.left + 6 ;
        rightX = drawRc.right - 6-record.Dip2Pix(1);
        // The price column is centred in the width left over after the widest columns. Example:
        // left 0, widths 30/40/30 and a 200 px rect give 6 + 30 + 50 + 20 = 106.
        midX = leftX + dis[0] + (drawRc.Width() - totalDis )/2 + dis[1]/2;
        // Rows split the height evenly; the first baseline sits half a row plus half the font
        // below the top.
        currentYPos = drawRc.top + 3+(height+fontSize)/2;
        for(int index = 0;index<rect.length;index++)
        {
            g.setColor(color[index][0]);
            g.drawString(rect[index][0],leftX,currentYPos,Paint.Align.LEFT);
            g.setColor(color[index][1]);
            g.drawString(rect[index][1], midX, currentYPos ,  Paint.Align.CENTER);
            int nColor=m_nlableColor;
            // The third column's color comes from DwString[2] at the same row index: 1 gives the
            // down color, 2 the up color, anything else the label color.
            if(DwString[2][index]!=0){
            if ( DwString[2][index]  ==1 ) // 跌
                nColor = Pub.DownPriceColor;
            else if ( DwString[2][index]   ==2 )  // 涨
                nColor = Pub.UpPriceColor;
            }

            g.setColor(nColor);
            g.drawString(rect[index][2],rightX,currentYPos, Paint.Align.RIGHT);
            // A divider under buy 1 separates the quote from the detail rows, except under
            // configuration id 3600.
            if(index==1){
                g.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
                m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
                m_pGraphics.setAntiAlias(false);
                if(Rc.cfg.QuanShangID!=3600)
                    g.drawLine( leftX, (height-getFontHeight(fontSize))/2+currentYPos,  rightX,(height-getFontHeight(fontSize))/2+currentYPos );
                m_pGraphics.setAntiAlias(true);
            }
            currentYPos += height;
        }
    }
    /**
     * 画指数和个股的盘口数据
     */
    public void DrawPanKouItem(Graphics g, CRect drawRc) {
        // Draws label and value pairs chosen by stock type. nIndex selects the label row in
        // Pub.newhqLable, which must have as many entries as the value array built here.
        int nIndex = 5;
        String[]Stringlabel=null;
        int[]StringDetail=null;
        if(TztStockType.IsIndexStockType(m_bLocalStockType)||TztStockType.IsIndexStockTypeOther(m_bLocalStockType)&&(!TztStockType.IsHKIndexStockType(m_bLocalStockType)))
        {
            nIndex = 2 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_YesTodayPrice(), pLayoutCallBack.getStockData().getStock_StartPrice(), pLayoutCallBack.getStockData().getStock_VibrationAmplitude(), pLayoutCallBack.getStockData().getStock_TradingVolume(), pLayoutCallBack.getStockData().getStock_WRange(), pLayoutCallBack.getStockData().getStock_WCha()
                    , pLayoutCallBack.getStockData().getStock_WBuy(), pLayoutCallBack.getStockData().getStock_WSell(), pLayoutCallBack.getStockData().getStock_UpStocks(), pLayoutCallBack.getStockData().getStock_FlatStocks(), pLayoutCallBack.getStockData().getStock_DownStocks()};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_YesTodayPrice(), pLayoutCallBack.getStockData().getColor_StartPrice(), pLayoutCallBack.getStockData().getColor_VibrationAmplitude(), pLayoutCallBack.getStockData().getColor_TradingVolume(), pLayoutCallBack.getStockData().getColor_WRange(), pLayoutCallBack.getStockData().getColor_WCha()
                    , pLayoutCallBack.getStockData().getColor_WBuy(), pLayoutCallBack.getStockData().getColor_WSell(), pLayoutCallBack.getStockData().getColor_UpStocks(), pLayoutCallBack.getStockData().getColor_FlatStocks(), pLayoutCallBack.getStockData().getColor_DownStocks()};
        }else if (TztStockType.IsQuoted5StockType(m_bLocalStockType) || TztStockType.IsBlockStockType(m_bLocalStockType))
        {
            nIndex = 1 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_AveragePrice(), pLayoutCallBack.getStockData().getStock_NowVolume(),pLayoutCallBack.getStockData().getStock_TradingVolume(),pLayoutCallBack.getStockData().getStock_HuanShou(),pLayoutCallBack.getStockData().getStock_PE(),pLayoutCallBack.getStockData().getStock_MeiGuJingZiChan(),pLayoutCallBack.getStockData().getStock_ZongGuBen(),pLayoutCallBack.getStockData().getStock_LiuTongPan(),pLayoutCallBack.getStockData().getStock_VolumeRatio(),pLayoutCallBack.getStockData().getStock_WRange(), pLayoutCallBack.getStockData().getStock_WCha(), pLayoutCallBack.getStockData().getStock_WaiPan(), pLayoutCallBack.getStockData().getStock_NeiPan()};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_AveragePrice(), pLayoutCallBack.getStockData().getColor_NowVolume(), pLayoutCallBack.getStockData().getColor_TradingVolume(),pLayoutCallBack.getStockData().getColor_HuanShou(),pLayoutCallBack.getStockData().getColor_PE(),pLayoutCallBack.getStockData().getColor_MeiGuJingZiChan(),pLayoutCallBack.getStockData().getColor_ZongGuBen(),pLayoutCallBack.getStockData().getColor_LiuTongPan(),pLayoutCallBack.getStockData().getColor_VolumeRatio(), pLayoutCallBack.getStockData().getColor_WRange(), pLayoutCallBack.getStockData().getColor_WCha(), pLayoutCallBack.getStockData().getColor_WaiPan(), pLayoutCallBack.getStockData().getColor_NeiPan()};
        }
        else if(TztStockType.IsHKStockType(m_bLocalStockType))
        {
            nIndex = 5 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_AveragePrice(), pLayoutCallBack.getStockData().getStock_NowVolume(), pLayoutCallBack.getStockData().getStock_TradingVolume(), pLayoutCallBack.getStockData().getStock_VolumeRatio()
                    , pLayoutCallBack.getStockData().getStock_WRange(), pLayoutCallBack.getStockData().getStock_WCha(), pLayoutCallBack.getStockData().getStock_WaiPan(), pLayoutCallBack.getStockData().getStock_NeiPan(),};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_AveragePrice(), pLayoutCallBack.getStockData().getColor_NowVolume(), pLayoutCallBack.getStockData().getColor_TradingVolume(),pLayoutCallBack.getStockData().getColor_VolumeRatio(), pLayoutCallBack.getStockData().getColor_WRange(), pLayoutCallBack.getStockData().getColor_WCha(), pLayoutCallBack.getStockData().getColor_WaiPan(), pLayoutCallBack.getStockData().getColor_NeiPan()};
        }
        else if( TztStockType.IsFutureStockType(m_bLocalStockType) || (TztStockType.IsOutPlateStockType(m_bLocalStockType)&&(!TztStockType.IsOutMoneyStockType(m_bLocalStockType))))
        {
            nIndex = 4 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_YesTodayPrice(), pLayoutCallBack.getStockData().getStock_StartPrice(), pLayoutCallBack.getStockData().getStock_MaxPrice(), pLayoutCallBack.getStockData().getStock_MinPrice(), pLayoutCallBack.getStockData().getStock_WRange(), pLayoutCallBack.getStockData().getStock_WCha()
                    , pLayoutCallBack.getStockData().getStock_Sell1(), pLayoutCallBack.getStockData().getStock_Buy1(), pLayoutCallBack.getStockData().getStock_TradingVolume(), pLayoutCallBack.getStockData().getStock_NowVolume(), pLayoutCallBack.getStockData().getStock_DayADD(), pLayoutCallBack.getStockData().getStock_ZCVolume(), pLayoutCallBack.getStockData().getStock_WaiPan(), pLayoutCallBack.getStockData().getStock_NeiPan()};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_YesTodayPrice(), pLayoutCallBack.getStockData().getColor_StartPrice(), pLayoutCallBack.getStockData().getColor_MaxPrice(), pLayoutCallBack.getStockData().getColor_MinPrice(), pLayoutCallBack.getStockData().getColor_WRange(), pLayoutCallBack.getStockData().getColor_WCha()
                    , pLayoutCallBack.getStockData().getColor_Sell1(), pLayoutCallBack.getStockData().getColor_Buy1(), pLayoutCallBack.getStockData().getColor_TradingVolume(), pLayoutCallBack.getStockData().getColor_NowVolume(), pLayoutCallBack.getStockData().getColor_DayADD(), pLayoutCallBack.getStockData().getColor_ZCVolume(), pLayoutCallBack.getStockData().getColor_WaiPan(), pLayoutCallBack.getStockData().getColor_NeiPan()};
        }
        else
        {
            nIndex = 3 ;
            Stringlabel=new String[]{pLayoutCallBack.getStockData().getStock_YesTodayPrice(), pLayoutCallBack.getStockData().getStock_StartPrice(), pLayoutCallBack.getStockData().getStock_MaxPrice(), pLayoutCallBack.getStockData().getStock_MinPrice(), pLayoutCallBack.getStockData().getStock_VibrationAmplitude(),pLayoutCallBack.getStockData().getStock_Sell1(), pLayoutCallBack.getStockData().getStock_Buy1()};
            StringDetail=new int[]{pLayoutCallBack.getStockData().getColor_YesTodayPrice(), pLayoutCallBack.getStockData().getColor_StartPrice(), pLayoutCallBack.getStockData().getColor_MaxPrice(), pLayoutCallBack.getStockData().getColor_MinPrice(), pLayoutCallBack.getStockData().getColor_VibrationAmplitude(),pLayoutCallBack.getStockData().getColor_Sell1(), pLayoutCallBack.getStockData().getColor_Buy1()};
        }
        String[][] Datastring = {Pub.newhqLable[nIndex], Stringlabel};

        if(Datastring[0] == null || Datastring[1] == null)
            return ;
        setTrendStringStyle();
        int fontSize = record.Dip2Pix(12)-1;
        g.SetTextSize(fontSize);
        int leftX =drawRc.left;
        int rightX ;
        int yPos = drawRc.top;
        // Row pitch is hspace + 1: the height minus a 6 px margin and 1 px per row, divided by the
        // row count.
        int hspace = (drawRc.Height() - 6 - Datastring[0].length )/ Datastring[0].length ;
        rightX = drawRc.right - 3 ;
        leftX = leftX +3 ;
        yPos  += 3 + (hspace+fontSize)/2;
        g.SetTextSize(fontSize);
        for(int index = 0; index < Datastring[0].length; index++)
        {
            g.setColor(fontColor);
            g.drawString(Datastring[0][index], leftX ,yPos , Paint.Align.LEFT);
            g.setColor(StringDetail[index]);
            g.drawString(Datastring[1][index], rightX,yPos,Paint.Align.RIGHT);
            yPos += (hspace + 1);
        }
    }
	
	/**
	 * 画成交明细
	 * @param pGraphics 画图类
	 * @param pCurrentCRect 要画的矩形框
	 */
	public void DrawComDetailItem(Graphics pGraphics, CRect pCurrentCRect) {
		// Draws the trade-detail tab: title background, border, the tab captions and the underline
		// under the detail caption, then a header row and the detail rows.
		setTrendImageStyle();
		int nHeight = record.Dip2Pix(12);
		m_pGraphics.SetTextSize(nHeight);
		pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
		int nDetailTitleHeight = record.Dip2Pix(18);
		pGraphics.FillRect(pCurrentCRect.left, pCurrentCRect.top, pCurrentCRect.right, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_btnbgcolor"));//画分时明细的标题背景
		pGraphics.DrawRect(pCurrentCRect.left, pCurrentCRect.top, pCurrentCRect.right, pCurrentCRect.bottom, Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));//画外边框
		
		setTrendStringStyle();
		m_pGraphics.SetTextSize(nHeight);
		int nDetailLeft = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/4;//画五档时的起始x坐标
		if (m_nPanKouType == 3) {
			nDetailLeft = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/6;
		}
		int nDetailTop = (nDetailTitleHeight - (nDetailTitleHeight - getFontHeight(nHeight)) / 2 - record.Dip2Pix(1));//标题字体y的位置
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color")); 
		String strFiveGear = "";
		// For Hong Kong stocks with a rights type, the book caption is that number minus one as
		// converted by Pub.getNumCH. Otherwise Hong Kong shows "一" and other markets "五".
		if(TztStockType.IsHKStockType(m_bLocalStockType) && !Pub.IsStringEmpty(TztAction41094_GetHKRights.getIns().getRightsType())){
			strFiveGear = Pub.getNumCH(Pub.parseInt(TztAction41094_GetHKRights.getIns().getRightsType())-1);
		}
		if(Pub.IsStringEmpty(strFiveGear)){
			if(TztStockType.IsHKStockType(m_bLocalStockType)){
				strFiveGear = "一";
			} else {
				strFiveGear = "五";
			}
		}
		pGraphics.drawString(strFiveGear + "档", nDetailLeft, nDetailTop, Paint.Align.CENTER);
		
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		//画明细标题及其下面的选中线
		int nHorizontalSpacing = m_rIndicatebtn[2].left;
		int nHorizontalEndSpacing = m_rIndicatebtn[2].Width() * 3/4;
		if (m_nPanKouType == 3) {
			pGraphics.drawString("明细", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/2, nDetailTop, Paint.Align.CENTER);
		} else {
			pGraphics.drawString("明细", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()*3/4, nDetailTop, Paint.Align.CENTER);
		}
		if (m_nPanKouType == 3) {
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color")); 
			pGraphics.drawString("分价", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()*5/6, nDetailTop, Paint.Align.CENTER);
		}
		// The underline has the width of the detail caption and is centred under it: at the middle
		// with three tabs, and at three quarters of the width otherwise.
		int nStringWidth = (int) m_pGraphics.stringWidth_pjl("明细", nHeight);
		int intValueX = (m_rIndicatebtn[2].Width()/2-nStringWidth)/2;
		if (m_nPanKouType == 3) {
			intValueX = m_rIndicatebtn[2].Width()/2 - nStringWidth/2;
			pGraphics.FillRect(m_rIndicatebtn[2].left+intValueX, nDetailTitleHeight, m_rIndicatebtn[2].left+intValueX+nStringWidth, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		} else {
			pGraphics.FillRect(m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()/2+intValueX, nDetailTitleHeight, m_rIndicatebtn[2].left+m_rIndicatebtn[2].Width()-3-intValueX, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		}
		// 画成交明细
		String[][] pTextArray = null;
		int [][] pTextColor=null; //备注：colorA代表成交价格的颜色，colorB成交语音的颜色，colorC代表盈亏的颜色
		
		// 默认显示标题
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isShowTradeDetailTitle()) {
			// With titles on, row 0 is a fixed header and the detail rows follow from row 1. The
			// volume caption of the header depends on the market.
			pTextArray = new String[DwRect1[0].length + 1][3];
			if (TztStockType.IsHKStockType(m_bLocalStockType) || TztStockType.IsUSStockType(m_bLocalStockType)) {
				pTextArray[0] = new String[] {"时", "新", "量"};
			} else {
				pTextArray[0] = new String[] {"时", "新", "手"};
			}
			
			// A single-row DwRect1 is the error message from SetReqErrorMsg and is drawn alone.
			if (DwRect1.length == 1) {
				pTextArray[1] = new String[] {DwRect1[0][0], "", ""};
			} else {
				for (int i = 0; i <= DwRect1[0].length - 1; i++) {
					pTextArray[i + 1] = new String[] { DwRect1[0][i], DwRect1[1][i], DwRect1[2][i] };
				}
			}
			
			//获取字体颜色 买：红色（买红） 卖：绿色（卖绿）
			pTextColor = new int[DwRect1[0].length + 1][3];
			pTextColor[0] = new int[] { Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
										Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
										Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"), };
			int i = 0;
			try {
				while (i <= DwString[0].length - 1) {
					int[] pRowColor = new int[3];
					pRowColor[0] = DwString[0][i];
					pRowColor[1] = DwString[1][i];
					int[] pStateColor = DwString[2];
					// 行号先前移，取第三列出错时默认色写在下一行之后
					i++;
					pRowColor[2] = pStateColor[i - 1];
					pTextColor[i] = pRowColor;
				}
			} catch (Exception e) {
				pTextColor[i + 1] = new int[] {Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
						Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color") };
			}
		} else {
			// Without titles the detail rows start at row 0, and the third color repeats the time
			// color.
			pTextArray = new String[DwRect1[0].length][3];
			for (int i = 0; i < DwRect1[0].length; i++) {
				pTextArray[i] = new String[] { DwRect1[0][i], DwRect1[1][i], DwRect1[2][i] };
			}
			
			//获取字体颜色 买：红色（买红） 卖：绿色（卖绿）
			pTextColor = new int[DwRect1[0].length][3];
			for (int i = 0; i < DwString[0].length; i++) {
				pTextColor[i] = new int[] { DwString[0][i], DwString[1][i], DwString[0][i] };
			}
		}
		
		if (pTextArray != null && pTextColor[1] != null) {
			setTrendStringStyle();
			int nTextHeight = record.Dip2Pix(12) - 1;
			pGraphics.SetTextSize(nTextHeight);
			int nCurrentLeft = pCurrentCRect.left;
			int nCurrentTop = pCurrentCRect.top;
			
			// Row height is the smaller of 13 dip plus the text height and the space below the
			// title divided evenly among the rows.
			int ndiff = Math.min(record.Dip2Pix(13) + nTextHeight, (pCurrentCRect.Height() - 3 - nDetailTitleHeight) / pTextArray.length);
			int[] nTextLength = new int[3];
			for (int i = 0; i < nTextLength.length; i++) {
				try {
					nTextLength[i] = this.MaxRow(pTextArray, i, nTextHeight);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			int nDwLeft = pCurrentCRect.left + record.Dip2Pix(2);
			int nDwRight = pCurrentCRect.right - record.Dip2Pix(2);
			// The price column starts 40 dip from the left edge; the volume is right-aligned 2 dip
			// in from the right.
			int nDwLeft1 = pCurrentCRect.left + record.Dip2Pix(40);

			int nTextTop = pCurrentCRect.top + 3 + nDetailTitleHeight + (nTextHeight + ndiff) / 2;
			
			pGraphics.setColor(pTextColor[0][0]);
			pGraphics.drawString(pTextArray[0][0], nDwLeft, nTextTop, Paint.Align.LEFT);
			pGraphics.setColor(pTextColor[0][1]);
			pGraphics.drawString(pTextArray[0][1], nDwLeft1, nTextTop, Paint.Align.LEFT);
			pGraphics.setColor(m_nlableColor);
			pGraphics.drawString(pTextArray[0][2], nDwRight, nTextTop, Paint.Align.RIGHT);

			// 画分隔线
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_detailsplit_color"));
			// The separator under the header sits one row plus 20 dip below the top; the detail
			// rows start two thirds of a row below it.
			int nTmp_y = pCurrentCRect.top + ndiff + record.Dip2Pix(20);
			pGraphics.drawLine(pCurrentCRect.left + 1, nTmp_y, pCurrentCRect.right - 1, nTmp_y);
			nTextTop = nTmp_y + ndiff * 2 / 3;
			int nColor=0;

			for (int i = 1; i < pTextArray.length; i++) {
				pGraphics.setColor(pTextColor[i][0]);
				pGraphics.drawString(pTextArray[i][0], nDwLeft, nTextTop, Paint.Align.LEFT);
				
				pGraphics.setColor(pTextColor[i][1]);
				pGraphics.drawString(pTextArray[i][1], nDwLeft1, nTextTop, Paint.Align.LEFT);
				
				nColor=m_nlableColor;
				//买卖盘颜色是否有改动    模块颜色是否改动
				int nDirIndex = Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isShowTradeDetailTitle() ? i - 1 : i;
				// With titles on, text row i is detail row i-1 in DwString, so the direction index
				// shifts back by one.
				if(i>0 && DwString[2][nDirIndex] != 0){//按模块的买红卖绿显示明细字体的颜色
					if(DwString[2][nDirIndex]==1)
						nColor=Pub.DownPriceColor;
					else if(DwString[2][nDirIndex]==2)
						nColor=Pub.UpPriceColor;
				}
				//显示标题时按各行的盈亏标志取色
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isShowTradeDetailTitle()){
					
					// With titles on, the third color column decides instead: 0 gives the label
					// color, 1 the down color, 2 the up color.
					if(pTextColor[i][2]==0)
						nColor=m_nlableColor;
					else if(pTextColor[i][2]==1)
						nColor=Pub.DownPriceColor;
					else if(pTextColor[i][2]==2)
						nColor=Pub.UpPriceColor;
				}
				//有标题时第一行的颜色是固定颜色      注：防止买卖颜色相反显示成红色导致第一行与其他行颜色不一致，故设置此段代码
				if(i!=0 || (i==0 && !Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isShowTradeDetailTitle())){
					pGraphics.setColor(nColor);
				}
				pGraphics.drawString(pTextArray[i][2], nDwRight, nTextTop, Paint.Align.RIGHT);
				nTextTop += ndiff;
			}

		}
	}


	/**
	 * 分时明细-最小量价单
	 * @param pGraphics 画图类
	 * @param pCurrentCRect 要画的矩形框
	 */
	public void DrawComMinPriceItem(Graphics pGraphics, CRect pCurrentCRect) {
		// 画成交明细
		setTrendImageStyle();
		// Draws the price-table tab. It uses the same title strip as the detail tab with the third
		// caption selected, then price and volume rows with a horizontal bar per row sized by
		// volume.
		pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());//画成交明细框的黑线
		int nHeight = record.Dip2Pix(12);
		int nDetailTitleHeight = record.Dip2Pix(18);
		
		pGraphics.SetTextSize(nHeight);
		pGraphics.FillRect(pCurrentCRect.left, pCurrentCRect.top, pCurrentCRect.right, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_btnbgcolor"));//画分时明细的标题背景
		
		pGraphics.DrawRect(pCurrentCRect.left, pCurrentCRect.top, pCurrentCRect.right, pCurrentCRect.bottom, Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));//画外边框
		
		// 画五档盘口
		setTrendStringStyle();
		pGraphics.SetTextSize(nHeight);
		int nDetailLeft = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/4;//五档  明细  分价的起始x坐标
		if (m_nPanKouType == 3) {
			nDetailLeft = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/6;//此盘口类型下五档只占1/6的宽
		}
		int nDetailTop = (nDetailTitleHeight - (nDetailTitleHeight - getFontHeight(nHeight)) / 2 - record.Dip2Pix(1));//标题字体的y坐标
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color")); 
		String strFiveGear = "";
		if(TztStockType.IsHKStockType(m_bLocalStockType) && !Pub.IsStringEmpty(TztAction41094_GetHKRights.getIns().getRightsType())){
			strFiveGear = Pub.getNumCH(Pub.parseInt(TztAction41094_GetHKRights.getIns().getRightsType())-1);
		}
		if(Pub.IsStringEmpty(strFiveGear)){
			if(TztStockType.IsHKStockType(m_bLocalStockType)){
				strFiveGear = "一";
			} else {
				strFiveGear = "五";
			}
		}
		pGraphics.drawString(strFiveGear + "档", nDetailLeft, nDetailTop, Paint.Align.CENTER);
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color"));
		int nHorizontalSpacing = m_rIndicatebtn[2].left;
		int nHorizontalEndSpacing = m_rIndicatebtn[2].Width() * 3/4;
		if (m_nPanKouType == 3) {
			pGraphics.drawString("明细", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/2, nDetailTop, Paint.Align.CENTER);
		} else {
			pGraphics.drawString("明细", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()*3/4, nDetailTop, Paint.Align.CENTER);
		}
		
		if (m_nPanKouType == 3) {
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
			pGraphics.drawString("分价", m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()*5/6, nDetailTop, Paint.Align.CENTER);
		}
		// The underline has the width of the price-table caption, measured in the quote font, and
		// is centred at five sixths of the panel width.
		int nStringWidth = (int) m_pGraphics.stringWidth_pjl("分价", record.getHqFont());
		
		int intValueX = m_rIndicatebtn[2].Width()*5/6 - nStringWidth/2;
		
		pGraphics.FillRect(m_rIndicatebtn[2].left+intValueX, nDetailTitleHeight, m_rIndicatebtn[2].left+intValueX+nStringWidth, nDetailTitleHeight + record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		// 画成交明细
		String[][] pTextArray = null;//最小量价单的显示
		int [][] pTextColor=null;
		
		// Row 0 is the fixed header. A one-row m_pMinPriceData is the error text and yields a row
		// with a single column.
		pTextArray = new String[this.m_pMinPriceData[0].length + 1][2];
		//固定标题：价格，数量
		pTextArray[0] = new String[] {"价格","数量"};
		int maxValue=0;
		if(this.m_pMinPriceData.length==1){
			pTextArray[1]=new String[]{m_pMinPriceData[0][0]};
		}else{
			for(int i=0;i<m_pMinPriceData[0].length;i++){
				pTextArray[i+1]=new String[]{m_pMinPriceData[0][i],m_pMinPriceData[1][i]};//m_pMinPriceData两行分别为价格和数量
				
				// maxValue is the largest volume among the rows and sets the bar scale.
				if(maxValue<Pub.parseInt(m_pMinPriceData[1][i])){
					maxValue = Pub.parseInt(m_pMinPriceData[1][i]);
				}
			}
		}
		//获取字体颜色
		pTextColor = new int[this.m_pMinPriceData[0].length + 1][2];
		pTextColor[0] = new int[] {Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
									Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
									Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color")};
		int i = 0;
		try {
			for (; i < this.m_pMinPriceColorData[0].length; i++) {
				pTextColor[i + 1] = new int[] {m_pMinPriceColorData[0][i], m_pMinPriceColorData[1][i] };
			}
		} catch (Exception e) {
			pTextColor[i + 1] = new int[] {Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color"),
							Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_paiming_title_color") };
			e.printStackTrace();
		}
		
		if (pTextArray != null && pTextColor[1] != null) {
			setTrendStringStyle();
			int nTextHeight = record.Dip2Pix(12) - 1;
			pGraphics.SetTextSize(nTextHeight);
			int nCurrentLeft = pCurrentCRect.left;//行起始坐标
			int nCurrentTop = pCurrentCRect.top;

			int ndiff = Math.min(record.Dip2Pix(13) + nTextHeight, (pCurrentCRect.Height() - 3 - nDetailTitleHeight) / pTextArray.length);	// 行的高度
			int[] nTextLength = new int[2];
			for (int j = 0; j < nTextLength.length; j++) {
				try {
					nTextLength[j] = this.MaxRow(pTextArray, j, nTextHeight);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			int nDwLeft = pCurrentCRect.left + record.Dip2Pix(2);
			int nDwRight = pCurrentCRect.right - record.Dip2Pix(2);
			// Bars start right after the widest price text.
			int nDwLeft1 = nTextLength[0] + nDwLeft;
			
			// Bar width available: the panel width minus the widest price, the widest volume and
			// 15 px.
			int widthBidAsk = pCurrentCRect.Width() - nTextLength[0] - 15 - nTextLength[1];
			
			int nTextTop = pCurrentCRect.top + 3 + nDetailTitleHeight + (ndiff + nTextHeight) / 2;
			
			pGraphics.setColor(pTextColor[0][0]);
			pGraphics.drawString(pTextArray[0][0], nDwLeft, nTextTop, Paint.Align.LEFT);
			pGraphics.setColor(pTextColor[0][1]);
			pGraphics.drawString(pTextArray[0][1], pCurrentCRect.right-record.get1Pix(), nTextTop, Paint.Align.RIGHT);
			
			// 画分隔线
			pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_detailsplit_color"));
			int nTmp_y = pCurrentCRect.top + ndiff + record.Dip2Pix(20);
			pGraphics.drawLine(pCurrentCRect.left + 1, nTmp_y, pCurrentCRect.right - 1, nTmp_y);
			
			nTextTop = nTmp_y + ndiff * 2 / 3;
			int nHalfWidth = 0;
			for (int i_i = 1; i_i < pTextArray.length; i_i++) {
				pGraphics.setColor(pTextColor[i_i][0]);
				pGraphics.drawString(pTextArray[i_i][0], nDwLeft, nTextTop, Paint.Align.LEFT);
				
				if (i_i > 0) {
					// 按数量占最大量的比例画量柱
					pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_zssctrend_minpriceline_color"));
					if (maxValue > 0) {
						// Example: widthBidAsk 100 and maxValue 500 give 0.2 px per unit. Volume
						// 120 draws 24 px; volume 2 rounds to 0 and is raised to 1 px so a
						// positive volume stays visible. With maxValue 0 every bar is full width.
						float scale = (float) widthBidAsk / maxValue;
						nHalfWidth = Math.round((Pub.parseInt(pTextArray[i_i][1])) * scale);
						
						if (nHalfWidth == 0 && Pub.parseInt(pTextArray[i_i][1]) > 0) {
							nHalfWidth = 1;
						}
					} else {
						nHalfWidth = widthBidAsk;
					}
					// The bar is a third of a row tall and placed just above the row's baseline.
					pGraphics.fillRect(record.get1Pix() + nDwLeft1, (ndiff - nTextHeight) / 2 + nTextTop - ndiff / 2 - ndiff / 12, nHalfWidth, ndiff / 3);
				}
				pGraphics.setColor(pTextColor[i_i][1]);
				//量 按单位格式化显示，负值原样显示
				long nVolume = Pub.parseLong(pTextArray[i_i][1]);
				// Negative volumes are printed as received; all others are formatted with units.
				if (nVolume < 0)
					pGraphics.drawString(pTextArray[i_i][1], nDwRight, nTextTop, Paint.Align.RIGHT);
				else
					pGraphics.drawString(Pub.GetFormatStringByUnit(nVolume,0,2,false), nDwRight, nTextTop, Paint.Align.RIGHT);
				
				nTextTop += ndiff;

			}
		}

	}
	//买卖档图
	public void DrawBuyDetailItem(Graphics pGraphics,CRect rect)
	{
		// Missing detail data is replaced by one empty row so the table and its colors still
		// build.
		if (null == DwRect1 || null == DwRect1[0])
		{
			DwRect1 = new String[][] { { "" }, { "" }, { "" } };
			DwString = new int[][] { { 0 }, { 0 }, { 0 } };
		}
		String drawLable[][] =  new String[DwRect1[0].length + 3][3];		
		String lableHigh = "时"; 
		final boolean isHk = TztStockType.IsHKStockType(m_bLocalStockType);
		if (TztStockType.IsUSStockType(m_bLocalStockType)) {
			lableHigh = "量";
		} else if (isHk) {
			lableHigh = "量";
		} else {
			lableHigh = "手";
		}
		drawLable[0] = new String[] { Pub.newhqLable[7][0],
				pLayoutCallBack.getStockData().getStock_Sell1(),
				getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) };
		drawLable[1] = new String[] { Pub.newhqLable[7][1],
				pLayoutCallBack.getStockData().getStock_Buy1(),
				getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) };
		drawLable[2] = new String[] { "时", "价", lableHigh };
		for(int i =0;i<DwRect1[0].length;i++)
		{
			String dat[] = new String[3];
			dat[0] = DwRect1[0][i]; 
			dat[1] = DwRect1[1][i]; 
			dat[2] = DwRect1[2][i]; 
			drawLable[i + 3] = dat;
		}
		int nAlignColor[][] =  new int[DwRect1[0].length + 3][3];
		nAlignColor[0] = new int[]{Pub.fontColor,pLayoutCallBack.getStockData().getColor_Sell1(), m_nlableColor};
		nAlignColor[1] = new int[]{Pub.fontColor,pLayoutCallBack.getStockData().getColor_Buy1(), m_nlableColor};
		nAlignColor[2] = new int[]{Pub.fontColor,m_nlableColor, m_nlableColor};
		for(int i =0;i<DwString[0].length;i++)
		{
			int dat[] = new int[3];
			dat[0] = DwString[0][i]; 
			dat[1] = DwString[1][i]; 
			dat[2] = DwString[2][i]; 
			nAlignColor[i + 3] = dat;
		}
		if (null == drawLable || null == nAlignColor[1])
			return; 
		setTrendStringStyle();
		int left = rect.left;
		int top = rect.top;
		// Fixed 20 dip rows with a 14 dip font, larger than in the other tabs.
		int nRowHeight = record.Dip2Pix(20);
		int desiredFontSize = record.Dip2Pix(14) - 1;
		float textSize = desiredFontSize;
		pGraphics.SetTextSize(desiredFontSize);
		int nMaxRowLabWidth[] = new int[3]; 
		int nOffset = 0;
		for (int i = 0; i < nMaxRowLabWidth.length; i++) {
			nMaxRowLabWidth[i] = MaxRow(drawLable, i, desiredFontSize);
		}
		final int nSpacing = 6;
		final int textStartX = rect.left + nSpacing;
		final int textEndX = rect.right - nSpacing - record.Dip2Pix(1);
		final int totalRight = rect.Width() - nMaxRowLabWidth[0] - nMaxRowLabWidth[1]
				- nMaxRowLabWidth[2] - nOffset;
		// Centre of the price column: after the widest label comes half the leftover width, then
		// half the widest price.
		final int ncerterx = nMaxRowLabWidth[0] + textStartX
				+ (totalRight / 2) + nMaxRowLabWidth[1] / 2;
		int y = rect.top + 3 + (nRowHeight + desiredFontSize) / 2;
		for (int j = 0; j < drawLable.length; j++) {
			pGraphics.setColor(nAlignColor[j][0]);
			pGraphics.drawString(drawLable[j][0], textStartX, y,
					Paint.Align.LEFT);
			pGraphics.setColor(nAlignColor[j][1]);
			pGraphics.drawString(drawLable[j][1], ncerterx, y,
					Paint.Align.CENTER);
			pGraphics.setColor(nAlignColor[j][2]);
			pGraphics.drawString(drawLable[j][2], textEndX, y,
					Paint.Align.RIGHT);
			// After buy 1 a divider is drawn, and 8 extra dip separate the quote from the detail
			// rows.
			if (j == 1) {
				pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
				m_pGraphics.setAntiAlias(false);
				pGraphics.drawLine(textStartX,(nRowHeight - getFontHeight((int) textSize)) / 2 + y,textEndX, (nRowHeight - getFontHeight((int) textSize)) / 2 + y);
				m_pGraphics.setAntiAlias(true);
				y += record.Dip2Pix(8);
			}
			y += nRowHeight;
		}
	}

	/**
	 * Draws the order-book tab: a title strip with the book caption selected, then label, price
	 * and volume per level. At the middle it draws either a divider or, in the three-style layout,
	 * a bar split by buy and sell volume.
	 */
	public void DrawWuDangItem(Graphics pGraphics, CRect r)
	{
		setTrendImageStyle();
		pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
		int fontSize = record.Dip2Pix(12);
		int m_nInPanHeadHeight = record.Dip2Pix(18);

		pGraphics.SetTextSize(fontSize);
		pGraphics.FillRect(r.left, r.top, r.right, m_nInPanHeadHeight + record.Dip2Pix(2),
				Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_btnbgcolor"));
		pGraphics.DrawRect(r.left, r.top, r.right, r.bottom,
				Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		setTrendStringStyle();
		pGraphics.SetTextSize(fontSize);
		int m_nMxPos = 0;
		m_nMxPos = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() / 4;
		if (m_nPanKouType == 3)
		{
			m_nMxPos = m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() / 6;
		}
		int m_nPos = m_nInPanHeadHeight - (m_nInPanHeadHeight - getFontHeight(fontSize)) / 2 - record.Dip2Pix(1);
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		String tempStr = "";
		if(TztStockType.IsHKStockType(m_bLocalStockType)
				&& !Pub.IsStringEmpty(TztAction41094_GetHKRights.getIns().getRightsType()))
			tempStr = Pub.getNumCH(Pub.parseInt(TztAction41094_GetHKRights.getIns().getRightsType()) - 1);
		if(Pub.IsStringEmpty(tempStr))
		{
			if(TztStockType.IsHKStockType(m_bLocalStockType))
				tempStr = "一";
			else
				tempStr = "五";
		}
		tempStr += "档";
		pGraphics.drawString(tempStr, m_nMxPos, m_nPos, Paint.Align.CENTER);
		pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_color"));
		if(m_nPanKouType == 3)
			pGraphics.drawString("明细",m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width()/2,m_nPos,Paint.Align.CENTER);
		else
			pGraphics.drawString("明细",
								 m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() * 3 / 4,
								 m_nPos,
								 Paint.Align.CENTER);
		if(m_nPanKouType == 3)
			pGraphics.drawString("分价",m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() * 5 / 6,m_nPos,Paint.Align.CENTER);
		int width = 0;
		//画选中横线
		int len = (int) m_pGraphics.stringWidth_pjl(tempStr, record.getHqFont());
		// The underline matches the book caption's width, centred in the first sixth with three
		// tabs and in the left half otherwise.
		width = (m_rIndicatebtn[2].Width() / 2 - len) / 2;
		if (m_nPanKouType == 3)
		{
			width = m_rIndicatebtn[2].Width() / 6 - len / 2;
			pGraphics.FillRect(width + m_rIndicatebtn[2].left, m_nInPanHeadHeight, len + width + m_rIndicatebtn[2].left,
					m_nInPanHeadHeight + record.Dip2Pix(2),
					Pub.getColor(pLayoutCallBack.getContext(), "tzt_buttonbar_trend_select_color"));
		}
		else
		{
			pGraphics.FillRect(3 + width + m_rIndicatebtn[2].left, m_nInPanHeadHeight,
					m_rIndicatebtn[2].left + m_rIndicatebtn[2].Width() / 2 - width, m_nInPanHeadHeight
							+ record.Dip2Pix(2), Pub.getColor(pLayoutCallBack.getContext(),
							"tzt_buttonbar_trend_select_color"));
		}
		String[][] strWuDang;
		int[] m_nColor;
		int top;
		int m_nWuDangItemHeight = 0;
		int m_nWudanFontSize = record.Dip2Pix(12);
		// Hong Kong with the rights feature: all ten levels per side are built, and a window of
		// them is shown further down.
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()
				&& TztStockType.IsHKStockType(m_bLocalStockType)
		)
		{
			strWuDang = new String[][]{
				{Pub.newhqLable[6][0], pLayoutCallBack.getStockData().getStock_Sell10(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell10Vol()) },
				{ Pub.newhqLable[6][1], pLayoutCallBack.getStockData().getStock_Sell9(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell9Vol()) },
				{ Pub.newhqLable[6][2], pLayoutCallBack.getStockData().getStock_Sell8(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell8Vol()) },
				{ Pub.newhqLable[6][3], pLayoutCallBack.getStockData().getStock_Sell7(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell7Vol()) },
				{ Pub.newhqLable[6][4], pLayoutCallBack.getStockData().getStock_Sell6(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell6Vol()) },
				{ Pub.newhqLable[6][5], pLayoutCallBack.getStockData().getStock_Sell5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell5Vol()) },
				{ Pub.newhqLable[6][6], pLayoutCallBack.getStockData().getStock_Sell4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell4Vol()) },
				{ Pub.newhqLable[6][7], pLayoutCallBack.getStockData().getStock_Sell3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell3Vol()) },
				{ Pub.newhqLable[6][8], pLayoutCallBack.getStockData().getStock_Sell2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell2Vol()) },
				{ Pub.newhqLable[6][9], pLayoutCallBack.getStockData().getStock_Sell1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) },
				{ Pub.newhqLable[6][10], pLayoutCallBack.getStockData().getStock_Buy1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) },
				{ Pub.newhqLable[6][11], pLayoutCallBack.getStockData().getStock_Buy2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy2Vol()) },
				{ Pub.newhqLable[6][12], pLayoutCallBack.getStockData().getStock_Buy3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy3Vol()) },
				{ Pub.newhqLable[6][13], pLayoutCallBack.getStockData().getStock_Buy4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy4Vol()) },
				{ Pub.newhqLable[6][14], pLayoutCallBack.getStockData().getStock_Buy5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy5Vol()) },
				{ Pub.newhqLable[6][15], pLayoutCallBack.getStockData().getStock_Buy6(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy6Vol()) },
				{ Pub.newhqLable[6][16], pLayoutCallBack.getStockData().getStock_Buy7(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy7Vol()) },
				{ Pub.newhqLable[6][17], pLayoutCallBack.getStockData().getStock_Buy8(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy8Vol()) },
				{ Pub.newhqLable[6][18], pLayoutCallBack.getStockData().getStock_Buy9(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy9Vol()) },
				{ Pub.newhqLable[6][19], pLayoutCallBack.getStockData().getStock_Buy10(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy10Vol()) }
			};
			m_nColor = new int[]{
				pLayoutCallBack.getStockData().getColor_Sell10(),
						pLayoutCallBack.getStockData().getColor_Sell9(),
						pLayoutCallBack.getStockData().getColor_Sell8(),
						pLayoutCallBack.getStockData().getColor_Sell7(),
						pLayoutCallBack.getStockData().getColor_Sell6(),
						pLayoutCallBack.getStockData().getColor_Sell5(),
						pLayoutCallBack.getStockData().getColor_Sell4(),
						pLayoutCallBack.getStockData().getColor_Sell3(),
						pLayoutCallBack.getStockData().getColor_Sell2(),
						pLayoutCallBack.getStockData().getColor_Sell1(),
						pLayoutCallBack.getStockData().getColor_Buy1(),
						pLayoutCallBack.getStockData().getColor_Buy2(),
						pLayoutCallBack.getStockData().getColor_Buy3(),
						pLayoutCallBack.getStockData().getColor_Buy4(),
						pLayoutCallBack.getStockData().getColor_Buy5(),
						pLayoutCallBack.getStockData().getColor_Buy6(),
						pLayoutCallBack.getStockData().getColor_Buy7(),
						pLayoutCallBack.getStockData().getColor_Buy8(),
						pLayoutCallBack.getStockData().getColor_Buy9(),
						pLayoutCallBack.getStockData().getColor_Buy10(),
		};
			if (m_nHKWuDangCount < 1)
				m_nHKWuDangCount = 1;
			//先求出项目高度
			m_nWuDangItemHeight = (r.Height() - 3 - m_nInPanHeadHeight - record.Dip2Pix(10)) / (m_nHKWuDangCount * 2);
			// With five or more levels the rows fill the height. With fewer, each row takes a
			// tenth of it and top centres the block. Example at density 1: height 300 and header
			// 18 give rows of 26 px, and with 1 level top = 150 - 13 × 3 - 5 = 106.
			if(m_nHKWuDangCount < 5)
			{
				m_nWuDangItemHeight = (r.Height() - 3 - m_nInPanHeadHeight - record.Dip2Pix(10)) / 10;
				top = r.Height() / 2 - m_nWuDangItemHeight / 2 * (m_nHKWuDangCount * 2 + 1) - record.Dip2Pix(5);
			}
			else
			{
				top = 0;
			}
		}
	else if(!TztStockType.IsHKStockType(m_bLocalStockType) ||
			"1".equals(TztAction41094_GetHKRights.getIns().getRightsType()))
		{
			// Other markets, and Hong Kong with rights type "1": five levels per side, or ten when
			// the stock data reports levels 6 to 10.
			if (!pLayoutCallBack.getStockData().getStock_6_10Data())
			{
				strWuDang = new String[][]{
						{Pub.newhqLable[0][0], pLayoutCallBack.getStockData().getStock_Sell5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell5Vol()) },
						{ Pub.newhqLable[0][1], pLayoutCallBack.getStockData().getStock_Sell4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell4Vol()) },
						{ Pub.newhqLable[0][2], pLayoutCallBack.getStockData().getStock_Sell3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell3Vol()) },
						{ Pub.newhqLable[0][3], pLayoutCallBack.getStockData().getStock_Sell2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell2Vol()) },
						{ Pub.newhqLable[0][4], pLayoutCallBack.getStockData().getStock_Sell1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) },
						{ Pub.newhqLable[0][5], pLayoutCallBack.getStockData().getStock_Buy1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) },
						{ Pub.newhqLable[0][6], pLayoutCallBack.getStockData().getStock_Buy2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy2Vol()) },
						{ Pub.newhqLable[0][7], pLayoutCallBack.getStockData().getStock_Buy3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy3Vol()) },
						{ Pub.newhqLable[0][8], pLayoutCallBack.getStockData().getStock_Buy4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy4Vol()) },
						{ Pub.newhqLable[0][9], pLayoutCallBack.getStockData().getStock_Buy5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy5Vol()) }
				};
				m_nColor = new int[]{
						pLayoutCallBack.getStockData().getColor_Sell5(),
						pLayoutCallBack.getStockData().getColor_Sell4(),
						pLayoutCallBack.getStockData().getColor_Sell3(),
						pLayoutCallBack.getStockData().getColor_Sell2(),
						pLayoutCallBack.getStockData().getColor_Sell1(),
						pLayoutCallBack.getStockData().getColor_Buy1(),
						pLayoutCallBack.getStockData().getColor_Buy2(),
						pLayoutCallBack.getStockData().getColor_Buy3(),
						pLayoutCallBack.getStockData().getColor_Buy4(),
						pLayoutCallBack.getStockData().getColor_Buy5() };
				// Rows share the height left after the header, 4 dip and one font height.
				m_nWuDangItemHeight = (r.Height() - record.Dip2Pix(1 + 1 + 1 + 1) - m_nInPanHeadHeight - fontSize) / strWuDang.length;
				top = 0;
			}
			else
			{
				strWuDang = new String[][]{
						{ Pub.newhqLable[6][0], pLayoutCallBack.getStockData().getStock_Sell10(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell10Vol()) },
						{ Pub.newhqLable[6][1], pLayoutCallBack.getStockData().getStock_Sell9(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell9Vol()) },
						{ Pub.newhqLable[6][2], pLayoutCallBack.getStockData().getStock_Sell8(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell8Vol()) },
						{ Pub.newhqLable[6][3], pLayoutCallBack.getStockData().getStock_Sell7(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell7Vol()) },
						{ Pub.newhqLable[6][4], pLayoutCallBack.getStockData().getStock_Sell6(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell6Vol()) },
						{ Pub.newhqLable[6][5], pLayoutCallBack.getStockData().getStock_Sell5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell5Vol()) },
						{ Pub.newhqLable[6][6], pLayoutCallBack.getStockData().getStock_Sell4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell4Vol()) },
						{ Pub.newhqLable[6][7], pLayoutCallBack.getStockData().getStock_Sell3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell3Vol()) },
						{ Pub.newhqLable[6][8], pLayoutCallBack.getStockData().getStock_Sell2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell2Vol()) },
						{ Pub.newhqLable[6][9], pLayoutCallBack.getStockData().getStock_Sell1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) },
						{ Pub.newhqLable[6][10], pLayoutCallBack.getStockData().getStock_Buy1(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) },
						{ Pub.newhqLable[6][11], pLayoutCallBack.getStockData().getStock_Buy2(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy2Vol()) },
						{ Pub.newhqLable[6][12], pLayoutCallBack.getStockData().getStock_Buy3(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy3Vol()) },
						{ Pub.newhqLable[6][13], pLayoutCallBack.getStockData().getStock_Buy4(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy4Vol()) },
						{ Pub.newhqLable[6][14], pLayoutCallBack.getStockData().getStock_Buy5(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy5Vol()) },
						{ Pub.newhqLable[6][15], pLayoutCallBack.getStockData().getStock_Buy6(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy6Vol()) },
						{ Pub.newhqLable[6][16], pLayoutCallBack.getStockData().getStock_Buy7(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy7Vol()) },
						{ Pub.newhqLable[6][17], pLayoutCallBack.getStockData().getStock_Buy8(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy8Vol()) },
						{ Pub.newhqLable[6][18], pLayoutCallBack.getStockData().getStock_Buy9(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy9Vol()) },
						{ Pub.newhqLable[6][19], pLayoutCallBack.getStockData().getStock_Buy10(),
								getValueToW(pLayoutCallBack.getStockData().getStock_Buy10Vol()) }
				};
				m_nColor = new int[]{
						pLayoutCallBack.getStockData().getColor_Sell10(),
						pLayoutCallBack.getStockData().getColor_Sell9(),
						pLayoutCallBack.getStockData().getColor_Sell8(),
						pLayoutCallBack.getStockData().getColor_Sell7(),
						pLayoutCallBack.getStockData().getColor_Sell6(),
						pLayoutCallBack.getStockData().getColor_Sell5(),
						pLayoutCallBack.getStockData().getColor_Sell4(),
						pLayoutCallBack.getStockData().getColor_Sell3(),
						pLayoutCallBack.getStockData().getColor_Sell2(),
						pLayoutCallBack.getStockData().getColor_Sell1(),
						pLayoutCallBack.getStockData().getColor_Buy1(),
						pLayoutCallBack.getStockData().getColor_Buy2(),
						pLayoutCallBack.getStockData().getColor_Buy3(),
						pLayoutCallBack.getStockData().getColor_Buy4(),
						pLayoutCallBack.getStockData().getColor_Buy5(),
						pLayoutCallBack.getStockData().getColor_Buy6(),
						pLayoutCallBack.getStockData().getColor_Buy7(),
						pLayoutCallBack.getStockData().getColor_Buy8(),
						pLayoutCallBack.getStockData().getColor_Buy9(),
						pLayoutCallBack.getStockData().getColor_Buy10(),
				};
				//先求出项目高度
				m_nWuDangItemHeight = (r.Height() - record.Dip2Pix(1 + 1 + 1 + 1) - m_nInPanHeadHeight - fontSize) / strWuDang.length;
				top = 0;
			}
		}
		else
		{
			// The remaining Hong Kong cases show only sell 1 and buy 1 at a fixed 26 dip, centred
			// in the panel.
			strWuDang = new String[][]{
					{ Pub.newhqLable[7][0], pLayoutCallBack.getStockData().getStock_Sell1(),
							getValueToW(pLayoutCallBack.getStockData().getStock_Sell1Vol()) },
					{ Pub.newhqLable[7][1], pLayoutCallBack.getStockData().getStock_Buy1(),
							getValueToW(pLayoutCallBack.getStockData().getStock_Buy1Vol()) }
			};
			m_nColor = new int[]{
					pLayoutCallBack.getStockData().getColor_Sell1(),
					pLayoutCallBack.getStockData().getColor_Buy1() };
			m_nWuDangItemHeight = record.Dip2Pix(26);
			top = r.Height() / 2 - m_nWuDangItemHeight / 2 * 3 - record.Dip2Pix(5);
		}
		
		if(strWuDang[0] == null || strWuDang[1] == null)
			return;

		int nIndex = 0;
		setTrendStringStyle();
		int start = r.left;
		pGraphics.SetTextSize(m_nWudanFontSize - 1);
		int[] m_nMaxTabLen = new int[3];
		for (nIndex = 0; nIndex < m_nMaxTabLen.length; nIndex++)
		{
			m_nMaxTabLen[nIndex] = MaxRow(strWuDang, nIndex, m_nWudanFontSize - 1);
		}
		int nLeft = r.left + record.Dip2Pix(2);
		int m_nRight = r.right - record.Dip2Pix(2);
		
		// Prices start 35 dip from the left, labels 2 dip from the left, and volumes are
		// right-aligned 2 dip from the right.
		int nWuDangLeft = r.left + record.Dip2Pix(35);
		int nStartLocation = 0;
		int nEndLocation = 0;

		//五档价格
		int nDrawWuDangStartLocation = r.top + 3 + m_nInPanHeadHeight + ((m_nWudanFontSize - 1) + m_nWuDangItemHeight) / 2 + top + record.Dip2Pix(2);
		// The Hong Kong window is centred on the boundary between sell 1 and buy 1, rows 9 and 10.
		// Example: 5 levels show rows 5 to 14, and 1 level shows rows 9 and 10.
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()
				&& TztStockType.IsHKStockType(m_bLocalStockType)
				&& m_nHKWuDangCount > 0)
		{
			int start_24 = 9 - m_nHKWuDangCount + 1;
			nStartLocation = start_24;
			nEndLocation = start_24 + m_nHKWuDangCount * 2;
		}
		else
		{
			nStartLocation = 0;
			nEndLocation = strWuDang.length;
		}
		for (nIndex = nStartLocation;nIndex < nEndLocation;nIndex++)
		{
			String value = strWuDang[nIndex][0];
			pGraphics.setColor(m_nlableColor);
			pGraphics.drawString(value, nLeft, nDrawWuDangStartLocation, Paint.Align.LEFT);
			// A price color equal to the background is swapped for the font color so the text
			// stays visible.
			if (m_nColor[nIndex] == Pub.BgColor)
				pGraphics.setColor(fontColor);
			else
				pGraphics.setColor(m_nColor[nIndex]);
			pGraphics.drawString(strWuDang[nIndex][1], nWuDangLeft, nDrawWuDangStartLocation, Paint.Align.LEFT);
			pGraphics.setColor(Pub.fontColor);
			pGraphics.drawString(strWuDang[nIndex][2], m_nRight, nDrawWuDangStartLocation, Paint.Align.RIGHT);
			//为了分两个
			if (nIndex == strWuDang.length / 2 - 1)
			{
				// After the middle row (index 9 of 20, 4 of 10, 0 of 2) the halfway marker is
				// drawn, and the following rows move down 10 dip.
				pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				m_pGraphics.SetLineWidth(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getTrendBoderLineWidth());
				m_pGraphics.setAntiAlias(false);
				//多空图像
				if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
				{
					// Buy and sell volume totals over five levels, or over ten with the rights
					// feature, set the split of the bar.
					long m_lVol1 = pLayoutCallBack.getStockData().getStock_long_Buy1Vol() +
							pLayoutCallBack.getStockData().getStock_long_Buy2Vol() +
							pLayoutCallBack.getStockData().getStock_long_Buy3Vol() +
							pLayoutCallBack.getStockData().getStock_long_Buy4Vol() +
							pLayoutCallBack.getStockData().getStock_long_Buy5Vol();
					long m_lVol2 = pLayoutCallBack.getStockData().getStock_long_Sell1Vol() +
							pLayoutCallBack.getStockData().getStock_long_Sell2Vol() +
							pLayoutCallBack.getStockData().getStock_long_Sell3Vol() +
							pLayoutCallBack.getStockData().getStock_long_Sell4Vol() +
							pLayoutCallBack.getStockData().getStock_long_Sell5Vol();

					if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights())
					{
						m_lVol1 = pLayoutCallBack.getStockData().getStock_long_Buy1Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy2Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy3Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy4Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy5Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy6Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy7Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy8Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy9Vol() +
								pLayoutCallBack.getStockData().getStock_long_Buy10Vol()
						;
						m_lVol2 = pLayoutCallBack.getStockData().getStock_long_Sell1Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell2Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell3Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell4Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell5Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell6Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell7Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell8Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell9Vol() +
								pLayoutCallBack.getStockData().getStock_long_Sell10Vol();
					}

					// With no volume on either side, a plain line stands in for the bar.
					if (m_lVol1 <= 0 && m_lVol2 <= 0)
					{
						pGraphics.drawLine(nLeft, (r.top + r.Height() - m_nInPanHeadHeight)
										/ 2 + m_nInPanHeadHeight + record.Dip2Pix(2), m_nRight,
								(r.top + r.Height() - m_nInPanHeadHeight) / 2
										+ m_nInPanHeadHeight + record.Dip2Pix(2));
					}
					else
					{
						// Each side gets width in proportion to its volume. Example: width 300,
						// buy 600 and sell 400 give 180 and 120, and the sell part starts where
						// the buy part ends. When one side is 0, the other fills the row.
						long m_lTemp1 = (r.Width() * m_lVol1) / (m_lVol1 + m_lVol2);
						long m_lTemp2 = (r.Width() * m_lVol2) / (m_lVol1 + m_lVol2);
						pGraphics.setColor(Pub.getColor(pLayoutCallBack.getContext(),
								"tzt_buyorsell_addprice_buycolor"));
						//按买卖量比例画多空色块

						if (m_lTemp1 > 0)
						{
							if (m_lTemp2 > 0)
							{
								pGraphics.FillRect(nLeft - 3, (r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight, nLeft + Pub.parseInt(String.valueOf(m_lTemp1)),
										(r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight + record.Dip2Pix(4),
										Pub.getColor(pLayoutCallBack.getContext(), "tzt_buyorsell_addprice_buycolor"));
							}
							else
							{
								pGraphics.FillRect(nLeft - 3, (r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight, m_nRight + record.Dip2Pix(1),
										(r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight + record.Dip2Pix(4),
										Pub.getColor(pLayoutCallBack.getContext(), "tzt_buyorsell_addprice_buycolor"));
								
							}
						}
						if (m_lTemp2 > 0)
						{
							pGraphics.FillRect(nLeft - 3 + Pub.parseInt(String.valueOf(m_lTemp1)), (r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight, m_nRight + record.Dip2Pix(1),
									(r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight + record.Dip2Pix(4),
									Pub.getColor(pLayoutCallBack.getContext(), "tzt_buyorsell_addprice_sellcolor"));
						}
					}
				}
				else
				{
					pGraphics.drawLine(nLeft, (r.top + r.Height() - m_nInPanHeadHeight)/2 + m_nInPanHeadHeight + record.Dip2Pix(2), m_nRight, (r.top + r.Height() - m_nInPanHeadHeight) / 2 + m_nInPanHeadHeight + record.Dip2Pix(2));
				}
				m_pGraphics.setAntiAlias(true);

				nDrawWuDangStartLocation += record.Dip2Pix(10);
			}
			nDrawWuDangStartLocation += m_nWuDangItemHeight;
		}
	}
    
    /**
     * Formats a numeric volume with units; a value that does not parse as a long is returned
     * unchanged.
     */
    public String getValueToW(String Value)
	{
		try{
			long ldata = Long.parseLong(Value);
			long lMulti = Pub.g_lMulti[6];
			Value = Pub.GetFormatStringByUnit(ldata,0,0);
		}catch(Exception e){
		  
		}
		return(Value);
	}
    
    /**
     * Fills in the request fields by action: 10116 is help, 44 (0x2C) trade detail, 35 (0x23) the
     * price table, and anything else the trend request.
     */
    @Override
    public byte[] setData(Req req) throws Exception
    {
    	if (req.action == 10116)
		{
			return setHelp(req, "1004");
		}
    	else if(req.action == 0x2C)
		{
			return setLonTran(req);
		}
    	else if(req.action == 0x23)
		{
			return setLonPrice(req);
		}
        return setTrendReq(req);
    }
    
    @Override
    public synchronized void getData(Req req) throws Exception
    {
    	// Handles answers by action. 10116 is help, and 32 only ends the in-flight state.
    	if(req.action == 10116)
		{
			getHelp(req);
			return;
		}
	    if((req.action == 32))
		{
			m_bHaveSending=false;
			return;
		}
		if(req.action == 20109){
			// An answer whose m_bFlag is false clears m_bReqAllData, which allows incremental
			// requests again.
			if(!req.m_bFlag)
				m_bReqAllData=false;
			getTrendData2013(req);
			
			// Without the new five-level layout, also request the detail trades and the price table
			if(pageData.m_nPageType != 1603 && !Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendNewWuDang())
			{
				Req pReq = new Req(0x2C,Req.HQ,this);
				pReq.IsBg = true;
				pReq.sendData();
			
				pReq = new Req(0x23,Req.HQ,this);
				pReq.IsBg = true;
				pReq.sendData();
			}
		}
    	else if(req.action == 0x2C)		
		{
			getLonTran2013(req);
		}
    	else if(req.action == 0x23)		
		{
			getLonPrice2013(req);
		}
        // Every answer handled here, other than help and action 32, ends with dealAfterGetData.
        dealAfterGetData(req);
    }  
    
    /**
     * Trade-detail request: the latest 50 records from position 0 for the current code and market.
     */
    private byte[] setLonTran(Req req) throws Exception
	{		
	 
		try
		{
			req.addFunction();
			req.SetString("StartPos","0");
			req.SetString("MaxCount","50");
			req.SetString("StockCode",m_CurrStockCode);
			req.SetString("Level",Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
			
			req.SetString("AccountIndex","2");
			req.SetString("NewMarketNo",""+m_bLocalStockType);			
		}
		catch(Exception e)
		{			
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}
		
	/**
	 * Price-table request: up to 1000 entries from position 0.
	 */
	private byte[] setLonPrice(Req req) throws Exception
	{	
	 
		try
		{
			req.addFunction();
			req.SetString("StartPos","0");
			req.SetString("MaxCount","1000");
			req.SetString("StockCode",m_CurrStockCode);
			
			req.SetString("AccountIndex","2");
			req.SetString("NewMarketNo",""+m_bLocalStockType);
		}
		catch(Exception e)
		{			
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Without a code nothing is sent. The start position falls back to 0 when it is past the
	 * answer count or a full reload is pending; otherwise the request continues from the last
	 * parsed minute, e.g. 119 when 120 points are held.
	 */
	private byte[] setTrendReq(Req req) throws Exception
	{
		if(Pub.IsStringEmpty(m_CurrStockCode)) return null;
        if( m_nStartPos >= m_nAnsCount || m_bReqAllData ) 
            m_nStartPos = 0;
		try
        {
            req.addFunction(); 
            req.SetString("StockCode",m_CurrStockCode);
            req.SetString("StartPos",""+m_nStartPos);
            req.SetString("Level",Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(TztAction41094_GetHKRights.getIns().getRightsType()));
            
            req.SetString("AccountIndex","2");
			req.SetString("NewMarketNo",""+m_bLocalStockType);
            req.SetString("BeginDate",m_sBeginDate);
            req.SetString("EndDate",m_sEndDate);
            // The begin date is used once, except on pages 1023 and 1603.
            m_sBeginDate = ((pageData.m_nPageType==1023) || (pageData.m_nPageType==1603))?m_sBeginDate:"";
            TztLog.e("StockType",m_CurrStockCode+":"+m_bLocalStockType);
        }
        catch(Exception e)
        {
            TztLog.e("error",TztLog.getStackTraceString(e));
        }
        return null;
	}
	
	/**
	 * Parses the reply to action 44 into the detail rows (time, price, volume, direction).
	 */
	private boolean getLonTran2013(Req req)throws Exception
	{
		
		// A positive NewMarketNo replaces the market; otherwise the stocktype field does.
		int stocktype = req.Ans.GetInt("stocktype");
		int nNewMarketNo=req.Ans.GetInt("NewMarketNo");
		if(nNewMarketNo > 0)
			m_bLocalStockType = nNewMarketNo;
		else
			m_bLocalStockType = stocktype;
		// The quote fields in the answer feed the active top quote when AccountIndex is positive.
		int accountindex = req.Ans.GetInt("AccountIndex");
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
		{
			if(accountindex > 0 && pLayoutCallBack.getNewTopQuote() != null)
			{
				pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getLonNow2013(req,m_bLocalStockType);
			}
		}
		else
		{		
			if(accountindex > 0 && pLayoutCallBack.getTopQuote() != null)
			{
				pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getLonNow2013(req,m_bLocalStockType);
			}
		}
        // BinData is the symbol, a separator, then Base64 bytes: the first 4 bytes are yesterday's
        // close and the fifth is the price decimals used to format detail prices.
        byte[] data=req.Ans.GetBytes("BinData");
        int nLen=data==null?-1:data.length; 
        if(nLen<0)return true;
        int offset=0;
        int index=Req.byteSplit(data, offset);
        String Symbol=(new String(data,offset,index-offset)).trim();
        offset=index+1;
        nLen=Req.byteSplit(data, offset)-offset;
        byte[] fdata=Base64.decode(data,offset,nLen,Base64.DEFAULT);
        int iPreclose=req.getInt(fdata,0,4); 
        int pointsize=req.getInt(fdata,4,1);
       
			byte[] grid = req.Ans.GetBytes("Grid");
			if(grid != null)
				grid=Base64.decode(grid,0,grid.length,Base64.DEFAULT);
			
			int gridLen= grid==null?-1:grid.length;
			if (gridLen<0) {
				return true;
			}
			// Grids of 100000 bytes or more are ignored; smaller ones hold 11-byte records.
			if( gridLen > 0 && gridLen < 100000 )
			{
				// each record: time (2 bytes), price (4), volume (4), direction (1)
				ReqCount = gridLen/11;
				if(ReqCount>0)
				{
					priceData=new int[ReqCount][];
					int roffset=0;
					for(int i=0;i<ReqCount;i++)
					{
						priceData[i]=new int[4];
						priceData[i][0]=req.getTimeNum(grid,roffset);
						priceData[i][1]=req.getInt(grid,roffset+=2,4);
						priceData[i][2]=req.getInt(grid,roffset+=4,4);
						// The direction byte is remapped by (b × 2) % 3: 0 stays 0, 1 becomes 2
						// and 2 becomes 1. The detail drawers color 1 as down and 2 as up.
						priceData[i][3]=(req.getInt(grid,roffset+=4,1)*2)%3;
						roffset+=1;	
				    }
				}
				
				if( priceData != null && ReqCount > 0 )
				{
					// Rows that fit: (body height - 20 dip) / 24 dip, so a 500 px body at density
					// 1 gives 20. Only the first min(records, rows) slots are filled; the rest
					// stay null.
					int MaxRow = (this.GetBodyHeight() - record.Dip2Pix(20))/record.Dip2Pix(24);
					DwRect1=new String[3][MaxRow];
					DwString=new int[3][MaxRow];
					int iCount = DwString[0].length;
					iCount = ReqCount <= iCount ? ReqCount : iCount;
					for( int i = 0; i< iCount; i++)
					{
						DwRect1[0][i]=MinToTime(priceData[i][0]);
						DwString[0][i]=Pub.fontColor;
						// Prices are formatted with the decimals from the header and colored by
						// comparison with yesterday's close.
						DwRect1[1][i]=Pub.ToFloatString(priceData[i][1],false,true,pointsize,m_bLocalStockType);
						DwString[1][i]=Pub.GetUpDownColor(priceData[i][1],iPreclose);
						// Volume text is converted with the stock data of whichever top quote is
						// available; with neither quote available the slot stays null.
						if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout() && pLayoutCallBack.getNewTopQuote() != null)
						{
							DwRect1[2][i]=record.ToDetailXianShou(((pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getStockData()))
	    							,priceData[i][2],m_bLocalStockType)+"";
							
						}
						else if(null != pLayoutCallBack.getTopQuote())
						{
							DwRect1[2][i]=record.ToDetailXianShou(((pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getStockData()))
	    							,priceData[i][2],m_bLocalStockType)+"";
						}
						DwString[2][i]=priceData[i][3];
					}
					try 
					{ 
						ImageUpDown[0][0] = Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_detailnone");
						ImageUpDown[0][1] = Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_detaildown");
						ImageUpDown[0][2] = Pub.getDrawabelID(pLayoutCallBack.getContext(),"tzt_detailup");
					}
					catch(Exception e)
					{
					}
				}
			}
		return true;
	}
	
	/**
	 * Parses the reply to action 35 into the price/volume table, newest entries first.
	 */
	private boolean getLonPrice2013(Req req)throws Exception
	{
		// Uses the same market and quote handling as the detail parse. A non-empty symbol also
		// becomes the shared stock name.
		int stocktype = req.Ans.GetInt("stocktype");
		
		int nNewMarketNo=req.Ans.GetInt("NewMarketNo");
		if(nNewMarketNo > 0)
			m_bLocalStockType = nNewMarketNo;
		else
			m_bLocalStockType = stocktype;
		int accountindex = req.Ans.GetInt("AccountIndex");
		
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
		{
			if(accountindex > 0 && pLayoutCallBack.getNewTopQuote() != null)
			{
				pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getLonNow2013(req,m_bLocalStockType);
			}	
		}
		else
		{	
			if(accountindex > 0 && pLayoutCallBack.getTopQuote() != null)
			{
				pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getLonNow2013(req,m_bLocalStockType);
			}	
		}

        byte[] data=req.Ans.GetBytes("BinData");
        int nLen=data==null?-1:data.length; 
        if(nLen<0)return true;
        int offset=0;
        int index=Req.byteSplit(data, offset);
        String Symbol=(new String(data,offset,index-offset)).trim();
        offset=index+1;
        if(!Pub.IsStringEmpty(Symbol))
        	FormBase.m_StockName = Symbol;
        nLen=Req.byteSplit(data, offset)-offset;
        byte[] fdata=Base64.decode(data,offset,nLen,Base64.DEFAULT);
        int iPreclose=req.getInt(fdata,0,4); 
        // The decimals are kept in m_nPointSize for formatting the table prices.
        m_nPointSize=req.getInt(fdata,4,1);
        
            byte[] grid = req.Ans.GetBytes("Grid");
            if(grid != null)
            	grid=Base64.decode(grid,0,grid.length,Base64.DEFAULT);
			
			int gridLen= grid==null?-1:grid.length;
			if (gridLen<0) { 
				return true;
			}
			// Records are 8 bytes: price, then volume.
			if( gridLen > 0 )
			{
				// each record: price (4 bytes), volume (4)
				ReqCount = gridLen/8;
				
				// Volumes are divided by the answer's volume unit. A negative unit falls back to
				// the quote's shares-per-hand value, and any unit below 1 becomes 1.
				int  nVolumeMulti = 0;
				nVolumeMulti = req.Ans.GetInt("volume");
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
				{
					 
					if(nVolumeMulti  < 0 && pLayoutCallBack.getNewTopQuote() != null )
					{
						nVolumeMulti = pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.getStockData().GetStockVolumHand();
					}
				}
				else
				{
					 if(nVolumeMulti  < 0 && pLayoutCallBack.getTopQuote() != null)
						{
							nVolumeMulti = pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.getStockData().GetStockVolumHand();
						}
				}
    				
    			if(nVolumeMulti  < 1)
	    			nVolumeMulti = 1;
    			
				if(ReqCount>0)
				{
					long m_pPriceDataV[] = new long[ReqCount];
					int m_pPriceData[] = new int[ReqCount];
					int roffset=0;
					
					for(int i=0;i<ReqCount;i++)
					{
						m_pPriceData[i]=req.getInt(grid, roffset, 4);
						roffset += 4;
						m_pPriceDataV[i]=req.getInt(grid, roffset,4)/nVolumeMulti;
						roffset += 4;
				    }
					// Counts the non-negative volumes, which caps the number of rows shown.
					int  nPosCount = 0;
					for( int i = 0; i< ReqCount; i++)
					{
						long lPosData = m_pPriceDataV[i];
						if( lPosData >= 0)		nPosCount ++;
					}
				
			
					int MaxRow = (GetBodyHeight() - record.Dip2Pix(20))/record.Dip2Pix(24);
					int ShowRow = ReqCount;
					
					ShowRow = MaxRow >= ShowRow?ShowRow:MaxRow;
					
					// Rows shown = min(records, rows that fit, non-negative records).
					ShowRow = ShowRow > nPosCount?nPosCount:ShowRow;
					
					m_pMinPriceData[0] = new String[ShowRow];
					m_pMinPriceData[1] = new String[ShowRow];
            		m_pMinPriceColorData[0] = new int[ShowRow];
            		m_pMinPriceColorData[1] = new int[ShowRow];
	          
            		// Rows are filled from the last record backwards. Example: 30 records and 12
            		// rows read indices 29 down to 18, skipping negative volumes inside that
            		// window.
            		int m_nMinIndex = ReqCount -  m_pMinPriceData[0].length;
		
					int nRow = 0;
					for( int i = ReqCount-1 ; i >= m_nMinIndex; i--)
					{
						int  lPosData = m_pPriceData[i];
						long  lPosDataV = m_pPriceDataV[i];

						// entries with a negative volume are skipped, the rest fill the rows in order
						if( lPosDataV >= 0)
						{
							m_pMinPriceData[0][nRow]=Pub.ToFloatString(lPosData,false,true,m_nPointSize,m_bLocalStockType);
							m_pMinPriceColorData[0][nRow]=Pub.GetUpDownColor(lPosData,iPreclose);
							
							m_pMinPriceData[1][nRow]=lPosDataV + "";
							// The volume text always uses one fixed color.
							m_pMinPriceColorData[1][nRow]=0xFFFFAA00;
							nRow++;
						}
					}
				}
				
			}
		
		return true;
	}
	
	/**
	 * Formats HHMM or HHMMSS as colon-separated two-digit parts: 930 gives "09:30" and 93015 gives
	 * "09:30:15".
	 */
	private String MinToTime(int btime)
	{
		String ss=null,hh=Integer.toString(btime/100), mm=Integer.toString(btime%100);
		if(btime>9999){
			hh=Integer.toString(btime/10000);
			mm=Integer.toString((btime/100)%100);
			ss=Integer.toString(btime%100);
		}
		if(hh.length()<2)hh="0"+hh;
		if(mm.length()<2)mm="0"+mm;
		if(ss!=null&&ss.length()<2)ss="0"+ss;
		return hh+":"+mm+(ss==null?"":":"+ss);
	}
    
	/**
     * 得到分时走势图数据
     * 
     * @param req
     *            请求
     * @return 成功返回true,失败返回false
     */
    protected boolean getTrendData2013(Req req)
    {
        // Parses a trend answer while holding this canvas's lock. The drawing methods are
        // synchronized on the same object, so they never see half-filled arrays.
        synchronized (this)
        {
            try
            {
                // errorNo carries the number of returned points, and a negative value means
                // failure. The answer is merged only when its StartPos is not beyond the position
                // this canvas asked from; otherwise the canvas restarts with a full request.
                if (req.errorNo < 0)
                {
                    return false;
                }

                // 开始位置
                int nStartPos = req.Ans.GetInt("StartPos");

                // 应答的起始位置不大于当前位置时才处理，否则重新请求全部数据
                if (m_nStartPos >= nStartPos)
                {
                    // 首次完整请求时保存数据
                    if(pageData.m_nPageType != 1603
                    		&& (nStartPos == 0 && !req.m_bFlag && !req.IsBg))
                    {
                        // Only a first, foreground answer starting at 0 without m_bFlag, outside
                        // page 1603, is passed to setSaveReqToDB.
                        setSaveReqToDB(req);
                    }
                                                    
                    // An answer from position 0 replaces all held data, except on page 1023.
                    if (nStartPos == 0 && pageData.m_nPageType != 1023)
                    {
                        // 数据初始化
                        ClearData();
                    }

                    // 最多可以显示的数据个数
                    m_nMaxCount = req.Ans.GetInt("MaxCount");
                    // MaxCount from the answer sizes every array. On one-day pages it is also the
                    // day length.
                    m_nDayTrendCount = m_nMaxCount;

                    // 日期标志字,转换成字符串数组形式表现
                    String[][] sDate = Pub.parseStr2Array(req.Ans.GetString("EndDate"), "|");

                    // 日期标志字
                    m_sBottomDataLable = new String[sDate[0].length];
                    // Page 1023 keeps at least five date labels. Each day gets MaxCount / dates
                    // points, and MaxCount becomes that share times the label count. Example:
                    // MaxCount 723 over 3 dates gives 241 per day and 1205 in all.
                    if (pageData.m_nPageType == 1023)
                    {
                        if (sDate[0].length < 5)
                        {
                            m_sBottomDataLable = new String[5];
                        }
                        m_nDayTrendCount = m_nMaxCount / sDate[0].length;
                        m_nMaxCount = m_nDayTrendCount * m_sBottomDataLable.length;
                    }
                    // Only dates that parse as positive numbers become labels; the others stay
                    // null.
                    for (int i = 0; i < sDate[0].length; i++)
                    {
                        int day = Pub.parseInt(sDate[0][i]);
                        if (day > 0)
                        {
                            this.m_sBottomDataLable[i] = sDate[0][i];
                        }
                    }

                    // Begin and end times arrive as "|"-separated "HH:MM" text; a trailing "|"
                    // gets a line break appended before splitting.
                    String szBeginDatetime = req.Ans.GetString("BeginDate");
                    if (szBeginDatetime.endsWith("|"))
                    {
                        szBeginDatetime += "\r\n";
                    }
                    String[][] sBeginDate = Pub.parseStr2Array(szBeginDatetime, "|");
                    this.m_sBottomTimeLable = new String[sBeginDate[0].length];
                    for (int i = 0; i < this.m_sBottomTimeLable.length; i++)
                    {
                        this.m_sBottomTimeLable[i] = sBeginDate[0][i];
                    }

                    // 如果起始位置为0，则默认获取一下今日的时间区间数据
                    if (m_nStartPos == 0)
                    {
                    	// The per-session minute counts are rebuilt from the time labels for every
                    	// answer that starts at 0.
                    	m_nQuJianLen = null;
                    }
                    
                    if (m_nQuJianLen == null)
                    {
                    	getEveryQuJian();
                    }


                    //港股五档标志
                    m_nHKWuDangCount = req.Ans.GetInt("zxid", m_nHKWuDangCount);
                    // BinData holds the stock name, a separator, then the Base64 header.
                    byte[] retValue = req.Ans.GetBytes("BinData");
                    int byteLen = (retValue == null ? -1 : retValue.length);

                    // 最低价
                    long lNewMinPrice = 0;

                    // 最高价
                    long lNewMaxPrice = 0;

                    if (byteLen > 0)
                    {
                        Pub.IsStringEmpty(m_CurrStockName);
                        // 股票名称之后为Base64编码的数据
                        int nameEnd = Req.byteSplit(retValue, 0);
                        m_CurrStockName = (new String(retValue, 0, nameEnd + 0)).trim();
                        retValue = Base64.decode(retValue, nameEnd + 1, retValue.length - nameEnd - 1, Base64.DEFAULT);

                        // 昨收
                        int offset = 0;
                        // Header layout: yesterday's close (4 bytes), open (4), decimals (1),
                        // multiple (1), low (4), free float (8), high (4), reset flag (1), last
                        // volume (4).
                        m_lYesterdayClosePrice = req.getInt(retValue, offset, 4);
                        // 开盘价
                        offset += 4;
                        m_lTodayOpenPrice = req.getInt(retValue, offset, 4);
                        // 位数
                        offset += 4;
                        m_nPoints = req.getInt(retValue, offset, 1);
                        // 倍数
                        offset++;
                        m_lMultiples = req.getInt(retValue, offset, 1);

                        // 最低价格
                        offset++;
                        lNewMinPrice = req.getInt(retValue, offset, 4);
                        // The first low seen becomes m_lMinPrice; later lows only lower it at the
                        // end of the parse.
                        if (m_lMinPrice == 0)
                        {
                        	m_lMinPrice = lNewMinPrice;
                        }

                        // 流通盘
                        offset += 4;
                        m_lFreeVolume = req.getInt(retValue, offset, 8);

                        // 最高价格
                        offset += 8;
                        lNewMaxPrice = req.getInt(retValue, offset, 4);
                        offset += 4;
                        // A reset flag of 1 drops the held data and restarts from position 0. The
                        // selection resets too unless the cursor is shown.
                        if (req.getInt(retValue, offset, 1) == 1)
                        {// 标志为1时清空已有数据并重置游标
                            m_pResultData = null;
                            m_nStartPos = 0;
                            if(!m_bShowLine){
                            	m_nSelIndex = 0;
                            }            
                        }
                        // 现量
                        offset++;
                        m_lNowVolume = req.getInt(retValue, offset, 4) / 100;
                    }

                    // The arrays are reallocated at MaxCount when nothing is held or the merge
                    // starts at 0.
                    if (m_pResultData == null || m_nStartPos == 0)
                    {
                        m_pResultData = new GjscTrendResultData(m_nMaxCount);
                        m_pXYPos = new GjscTrendXYPos(m_nMaxCount);
                        m_lLevel = new long[m_nMaxCount][7];
                        m_lY1 = new long[m_nMaxCount];
                    }

                    // Point count after merging, capped at MaxCount. Example: start 119 plus 3
                    // points gives 122.
                    m_nAnsCount = m_nStartPos + req.errorNo;
                    if (m_nAnsCount > m_nMaxCount)
                    {
                        m_nAnsCount = m_nMaxCount;
                    }

                    long lVolume = 0;
                    long lMaxVolume = 0;

                    retValue = req.Ans.GetBytes("Grid");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    if (byteLen > 0)
                    {
                        int offset = 0;
                        // Grid records are 12 bytes: price and average as offsets from the header
                        // low, then volume.
                        for (int i = m_nStartPos; i < m_nAnsCount; i++)
                        {
                            // 价格，以最低价为基准
                            m_pResultData.m_pNew[i] = req.getUnSignedLong(req.getUnsignedInt(req.getInt(retValue, offset, 4)) + lNewMinPrice);
                            offset += 4;

                            // 均价
                            m_pResultData.m_pAvg[i] = req.getUnsignedInt(req.getInt(retValue, offset, 4));
                            // An average that is negative or equals the largest int value means no
                            // average and is stored as 0. The drawers and the readout treat 0 as
                            // missing.
                            if (m_pResultData.m_pAvg[i] < 0 || m_pResultData.m_pAvg[i] == 2147483647L)
                            {
                                m_pResultData.m_pAvg[i] = 0;
                            }
                            else
                            {
                                m_pResultData.m_pAvg[i] = req.getUnSignedLong(lNewMinPrice + m_pResultData.m_pAvg[i]);
                            }

                            // 成交量
                            offset += 4;
                            lVolume = req.getInt(retValue, offset, 4);
                            offset += 4;
                            if (lVolume < 0)
                            {
                                lVolume = 0;
                            }

                            // Negative volumes count as 0. The largest volume of this answer feeds
                            // the volume scale.
                            if (lMaxVolume < lVolume)
                            {
                                lMaxVolume = lVolume;
                            }

                            m_pResultData.m_Volume[i] = lVolume;

                            // Running total of volume, used for turnover at the cursor. Example:
                            // volumes 10, 0 and 5 give totals 10, 10 and 15.
                            m_pResultData.m_TotalVolume[i] = (i > 0 ? m_pResultData.m_TotalVolume[i - 1] : 0) + lVolume;
                        }
                    }

                    // 数据为0时，以昨收盘价代替
                    if (m_lTodayOpenPrice == 0)
                    {
                        // A missing open, low or high falls back to yesterday's close.
                        m_lTodayOpenPrice = m_lYesterdayClosePrice;
                    }
                    if (m_lMinPrice == 0)
                    {
                        lNewMinPrice = m_lYesterdayClosePrice;
                        m_lMinPrice = lNewMinPrice;
                    }
                    if (lNewMaxPrice == 0)
                    {
                        lNewMaxPrice = m_lYesterdayClosePrice;
                    }
                    
                    // Lead values are 4 bytes per point; an answer without them drops any held
                    // lead series.
                    retValue = req.Ans.GetBytes("Lead");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    if (byteLen > 0)
                    {
                        if (m_pResultData.m_LeadIndicate == null)
                        {
                            m_pResultData.m_LeadIndicate = new int[m_nMaxCount];
                        }
                        int offset = 0;
                        for (int i = m_nStartPos; i < m_nAnsCount; i++)
                        {
                            m_pResultData.m_LeadIndicate[i] = req.getInt(retValue, offset, 4);
                            offset += 4;
                        }
                    }
                    else if (m_pResultData.m_LeadIndicate != null)
                    {
                        m_pResultData.m_LeadIndicate = null;
                    }

                    //期货持仓量
                    retValue = req.Ans.GetBytes("ChiCangL");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    // Open interest is 4 bytes per point and keeps its extremes current. An answer
                    // without it clears the series and its extremes.
                    if (byteLen > 0)
                    {
                        if (m_pResultData.m_ChiCangLiang == null)
                        {
                            m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
                            m_lMaxChiCangL = 0;
                            m_lMinChiCangL = 0;
                        }
                        int offset = 0;
                        for (int i = m_nStartPos; i < m_nAnsCount; i++)
                        {
                            m_pResultData.m_ChiCangLiang[i] = req.getInt(retValue, offset, 4);
                            offset += 4;
                            
                            if(m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[i])
                            {
                            	m_lMaxChiCangL = m_pResultData.m_ChiCangLiang[i];
                            }
                            if(m_lMinChiCangL > m_pResultData.m_ChiCangLiang[i] || i == 0)
                            {
                            	m_lMinChiCangL = m_pResultData.m_ChiCangLiang[i];
                            }
                        }
                    }
                    else
                    {
                    	m_lMaxChiCangL = 0;
                        m_lMinChiCangL = 0;
                        if(m_pResultData.m_ChiCangLiang != null)
                        {
                        	m_pResultData.m_ChiCangLiang = null;
                        }
                    }
                    
                    retValue = req.Ans.GetBytes("Title");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    // Info flags: a 4-byte count, then 2-byte point offsets relative to the merge
                    // start position.
                    if (byteLen > 0)
                    {
                        if (m_pResultData.m_bInfoFlag == null)
                        {
                            m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
                        }
                        int count = req.getInt(retValue, 0, 4);
                        int offset = 4;
                        while (count-- > 0)
                        {
                            int nPos = m_nStartPos + req.getInt(retValue, offset, 2);
                            offset += 2;
                            m_pResultData.m_bInfoFlag[nPos] = true;
                        }
                    }
                    
                    // The market from the answer decides the panel. Stocks quoted with five
                    // levels, the Ggqq type and non-index Hong Kong stocks get three tabs, and the
                    // rest two. There is no panel in trade-trend mode or where tab switching is
                    // not allowed.
                    m_bLocalStockType = req.Ans.GetInt("NewMarketNo");
                    // 盘口显示类型
                    if (canPankouType() && !pLayoutCallBack.isTradeTrend())
                    {
                        if(TztStockType.IsQuoted5StockType(m_bLocalStockType) || TztStockType.IsGgqqStockType(m_bLocalStockType))
                        {
                            m_nPanKouType = 3;
                        }
                        else if(TztStockType.IsHKStockType(m_bLocalStockType) && !TztStockType.IsHKIndexStockType(m_bLocalStockType))
                        {
                            m_nPanKouType = 3;
                        }
                        else
                            m_nPanKouType = 2;
                        m_bShowPanKou = true;
                    }
                    else
                    {
                        m_nPanKouType = 0;
                        // 不显示盘口数据
                        m_bShowPanKou = false;
                    }
                     
                    //盘口数据初始化
                    if(m_nPanKouIndex == -1)
                    {
                    	// A panel index that was never set starts at the order book.
                    	initPankouType();
                    }
                    
                    String level = req.Ans.GetString("level");
                    
                    // Level-2 mode needs level "2" and non-empty level-2 bytes; without it, the
                    // lower pane goes back to volume.
                    m_bLevel = level != null && level.equals("2");
                    
                    retValue = req.Ans.GetBytes("level2bin");
                    if (retValue != null)
                    {
                        retValue = Base64.decode(retValue, 0, retValue.length, Base64.DEFAULT);
                    }
                    byteLen = (retValue == null ? -1 : retValue.length);
                    
                    m_bLevel &= byteLen > 0;
                    
                    if(!m_bLevel)
                    {
                    	m_nIndicate = 0;
                    }
	
                    if(m_bLevel && byteLen > 0)
                    {
                        int offset = 0;
                        // After a 4-byte multiple, each point takes six 4-byte fields: the first
                        // goes to column 0 and the rest to columns 2 to 6.
                        m_lZjlxMultiples = req.getInt(retValue, offset, 4);
                        offset += 4;
                        
                        for(int i = m_nStartPos; i < m_nAnsCount; i++)
                        {
                        	if(offset < byteLen)
                    		{
                        		m_lLevel[i][0] = req.getInt(retValue, offset, 4);
                            	offset += 4;
    	                        // A zero first field after point 0 skips the rest of the record
    	                        // and repeats the previous point's values.
    	                        if(i != 0 && m_lLevel[i][0] == 0)
    	                        {
    	                    		System.arraycopy(m_lLevel[i - 1], 1, m_lLevel[i], 1, m_lLevel[i].length - 1);
    	                    		offset += 4;
    	                    		offset += 16;
    	                    		m_lY1[i] = m_lY1[i - 1];
    	                        }
    	                        else
    	                        {
    	                            // Column 1 is the sum of columns 2 and 3. Example: 300 and
    	                            // -120 give 180.
    	                            m_lLevel[i][1] = 0;
    	                            
    	                            for(int j = 2; j < m_lLevel[i].length; j++)
    	                            {
    	                            	m_lLevel[i][j] = req.getInt(retValue, offset, 4);
    	                                offset += 4;
    	                                if(j < 4)
    	                                {
    	                                	m_lLevel[i][1] += m_lLevel[i][j];
    	                                }
    	                            }
    	                            
    	                            // A record whose columns 2 to 5 are all zero also repeats the
    	                            // previous point.
    	                            if(i != 0 && m_lLevel[i][2] == 0 && m_lLevel[i][3] == 0 && m_lLevel[i][4] == 0 && m_lLevel[i][5] == 0)
    	                            {
    	                        		System.arraycopy(m_lLevel[i - 1], 1, m_lLevel[i], 1, m_lLevel[i].length - 1);
    	                            }
    	                            
    	                            m_lY1[i] = m_lLevel[i][1];
    	                        }
                    		}
                        	else
                        	{
                        		// Points beyond the end of the bytes copy the previous row, and
                        		// the level-2 line plots 0 for them.
                        		System.arraycopy(m_lLevel[i - 1], 0, m_lLevel[i], 0, m_lLevel[i].length);
                        		m_lY1[i] = 0;
                        	}
                        }

                        // Left-axis labels 8 to 10 show the level-2 max, midpoint and min.
                        long lMaxMin[] = getZjlsMaxMin(m_lLevel);
                        m_sLeftDataLable[8] = formatZjlxStr(Pub.GetFormatStringByUnit(lMaxMin[0], 0, 2));
                    	m_sLeftDataLable[9] = formatZjlxStr(Pub.GetFormatStringByUnit((lMaxMin[0] + lMaxMin[1]) / 2, 0, 2));
                    	m_sLeftDataLable[10] = formatZjlxStr(Pub.GetFormatStringByUnit(lMaxMin[1], 0, 2));
                    }
                    
                    // A positive AccountIndex makes this stock the shared current stock. Its quote
                    // fields then feed the history, new-style or classic top quote, or this
                    // canvas's own quote holder when that top quote is absent.
                    if (req.Ans.GetInt("AccountIndex") > 0)
                    {
                        // 同步当前股票信息
                    	FormBase.m_byteStockType = m_bLocalStockType;
                    	FormBase.m_StockName = m_CurrStockName;
                    	FormBase.m_StockCode = m_CurrStockCode;
                    	
                    	if(pageData.m_nPageType == 1603 && pLayoutCallBack.getHistoryTopQuote() != null)
                    	{
                    		pLayoutCallBack.getHistoryTopQuote().getLonNow(req);
                    		m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                    	}
                    	else if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
                        {
                            if(pLayoutCallBack.getNewTopQuote() != null)
                            {
                                pLayoutCallBack.getNewTopQuote().getLonNow(req);
                          		pLayoutCallBack.getNewTopQuote().dealAfterGetData(new Req(0, Req.HQ, null));
                            }
                            else
                            	m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                        }
                        else
                        {
                            if(pLayoutCallBack.getTopQuote() != null)
                            {
                         		pLayoutCallBack.getTopQuote().getLonNow(req);
                         		pLayoutCallBack.getTopQuote().dealAfterGetData(new Req(0, Req.HQ, null));
                            }
                            else
                            	m_pTztLonNow2013Data.getLonNow2013(req, m_bLocalStockType);
                        }
                    }

                    // 成交量最大值设置
                    if (m_lMaxVolume <= lMaxVolume)
                    {
                        // Labels 5 and 6 are the maximum volume and half of it; label 7 is left
                        // blank.
                        m_lMaxVolume = lMaxVolume;
                        // 左边纵坐标的成交量标签
                        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lMaxVolume, 0, 2, false);
                        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lMaxVolume / 2, 0, 2, false);
                        m_sLeftDataLable[7] = "";
                    }

                    // 价格超出当前范围或数据为0时，重新计算左边纵坐标标签
                    if (m_lMaxPrice <= lNewMaxPrice || m_lMinPrice >= lNewMinPrice || lNewMinPrice == 0 || lNewMaxPrice == 0)
                    {
                        // 纵坐标每格的价格间距
                        long lgridW = Math.abs((m_lYesterdayClosePrice - lNewMaxPrice)) * 10;
                        // The price labels are rebuilt when the range grows or a price is 0. The
                        // half-step is the larger distance of the high or the low from the close,
                        // times 10, halved. Example: close 1000, high 1050 and low 980 give 500
                        // and 200, so the step is 250 and the axis runs from 1050 down to 950,
                        // with labels formatted one precision step finer.
                        long lgridY = Math.abs((m_lYesterdayClosePrice - lNewMinPrice)) * 10;
                        lgridW = lgridW < lgridY ? lgridY : lgridW;
                        lgridW = lgridW / 2;

                        // 左边纵坐标的可显示的最高价和最低价
                        m_lLableMaxPrice = ((m_lYesterdayClosePrice * 10) + lgridW * 2) / 10;
                        m_lLableMinPrice = ((m_lYesterdayClosePrice * 10) - lgridW * 2) / 10;

                        // 预先转换好左边纵坐标标签内容
                        m_sLeftDataLable[0] = Pub.GetFormatString((m_lYesterdayClosePrice * 10 + lgridW * 2),m_lMultiples + 1, m_nPoints);
                        m_sLeftDataLable[1] = Pub.GetFormatString((m_lYesterdayClosePrice * 10 + lgridW),m_lMultiples + 1, m_nPoints);
                        m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
                        m_sLeftDataLable[3] = Pub.GetFormatString((m_lYesterdayClosePrice * 10 - lgridW),m_lMultiples + 1, m_nPoints);
                        m_sLeftDataLable[4] = Pub.GetFormatString((m_lYesterdayClosePrice * 10 - (lgridW * 2)),m_lMultiples + 1, m_nPoints);

                        // 清空重复的标签内容
                        if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2]))
                            m_sLeftDataLable[1] = "";
                        // A middle label equal to a neighbour is blanked, so the axis never prints
                        // the same text twice.
                        if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2]))
                            m_sLeftDataLable[3] = "";
                    }

                    // The extremes only widen: volume, high and low keep the largest range seen.
                    if (m_lMaxVolume < lMaxVolume)
                        m_lMaxVolume = lMaxVolume;
                    if (m_lMaxPrice < lNewMaxPrice)
                        m_lMaxPrice = lNewMaxPrice;
                    if (m_lMinPrice > lNewMinPrice)
                        m_lMinPrice = lNewMinPrice;

                    CaltAfterGetData();
                }
                else
                {
                    // An answer that starts after this canvas's position would leave a gap, so
                    // everything is requested again and false is returned.
                    m_nStartPos = 0;
                    m_bReqAllData = true;
                    createReq(true);
                    return false;
                }

            }
            catch (Exception e)
            {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }

            // The next request starts at the last parsed point, so that minute is fetched again
            // along with any new ones; 122 points give start 121.
            if (m_nAnsCount > 0)
            {
                // 下次请求从当前应答的最后位置开始
                m_nStartPos = m_nAnsCount - 1;
            }

            return true;
        }
    }

    /**
     * Derives the drawing values. The price span is twice the larger distance of the high or the
     * low from the close: close 1000, high 1050 and low 980 give 100. The rects and x positions
     * are then recomputed, the selection follows the latest point unless the cursor is shown, and
     * the readout and snapshot values are refreshed.
     */
    public void CaltAfterGetData() {
        long lMaxDelta = Math.abs(m_lYesterdayClosePrice - m_lMaxPrice);
        long lMinDelta = Math.abs(m_lYesterdayClosePrice - m_lMinPrice);
        m_lDrawMaxDeltaPrice = lMaxDelta < lMinDelta ? lMinDelta * 2 : lMaxDelta * 2;

        CalculatRect();
        if (!m_bShowLine && m_nAnsCount > 0) {
            m_nSelIndex = m_nAnsCount - 1;
        }
        CalculatXPos(m_rPrice);
        CalculatRealTimeHQ();
        m_lDrawMaxVolume = m_lMaxVolume;
        m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
        m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;
        m_nDrawMultiples = m_lMultiples;
    }

    /**
     * Returns {max, min} of column 1 over every row of the array, including rows not filled yet.
     */
    private long[] getZjlsMaxMin(long[][] zjls) {
        long l_Max = zjls[0][1];
        long l_Min = zjls[0][1];

        for (int i = 1; i < zjls.length; i++) {
            if (l_Max < zjls[i][1]) {
                l_Max = zjls[i][1];
            }
            if (l_Min > zjls[i][1]) {
                l_Min = zjls[i][1];
            }
        }
        return new long[]{l_Max, l_Min};

    }

    /**
     * Spaces the points evenly across the price width, rounding to the nearest pixel. The step is
     * width × F / count, with F from Pub.g_lMulti, and an offset is rounded up when the remainder
     * is at least F/2. Example with F = 100, width 240 and 241 points: the step is 99, point 10
     * gives 990 / 100 = 9 with remainder 90, so 10, and x = left + 11.
     */
    public void CalculatXPos(CRect rc_k) {
        if (m_pXYPos == null) {
            return;
        }

        if (m_nMaxCount <= 0 || rc_k == null) {
            return;
        }

        int nVerPlus = CalculatVerPlus(rc_k.Height(), m_nMaxCount);
        long nDModulus;
        int nStepModulus;

        nStepModulus = (int) (m_rPrice.Width() * Pub.g_lMulti[nVerPlus] / m_nMaxCount);
        nDModulus = (int) Pub.g_lMulti[nVerPlus];
        long lOffset;


        int iStock = rc_k.left;
        try {
            for (int i = 0; i < m_nAnsCount; ++i) {
                // round the scaled offset to the nearest pixel
                lOffset = (i * nStepModulus) / nDModulus;
                if ((i * nStepModulus) % nDModulus >= Pub.g_lMulti[nVerPlus] / 2)
                    lOffset++;

                m_pXYPos.m_x[i] = (int) (iStock + lOffset) + 1;
            }
        } catch (Exception e) {
            TztLog.i("", "m_pXYPos=" + m_pXYPos + "m_pXYPos.m_x=" + m_pXYPos.m_x.length + "m_pXYPos=" + m_pXYPos);
        }

    }

    /**
     * Builds the cursor readout for m_nSelIndex. Row 0 of m_dealinfo holds captions and row 1 the
     * values: time, price, close, change, percent, high, low, turnover, last price, average, last
     * volume and volume. m_infocolor gives one color per column.
     */
    public void CalculatRealTimeHQ() {
        if (m_pResultData == null || m_pResultData.m_pNew.length <= 0) {
            return;
        }
        if (m_nDrawMultiples <= 0) {
            m_nDrawMultiples = m_lMultiples;
        }
        try {
            int iDeltaPrice = (int) (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice);
            if (m_dealinfo == null) {
                m_dealinfo = new String[2][18];
                m_dealinfo[0] = new String[]{"时", "新", "昨", "涨", "幅", "高", "低", "换", "",
                        "", "", "", "", "净", "主", "大", "中", "散"};
            }
            m_dealinfo[1][0] = getMinuteLable(m_nSelIndex);
            m_dealinfo[1][1] = Pub.GetFormatString(m_pResultData.m_pNew[m_nSelIndex],
                    m_nDrawMultiples, m_nPoints);
            m_dealinfo[1][2] = Pub.GetFormatString(m_lDrawYesterdayClosePrice,
                    m_nDrawMultiples, m_nPoints);

            m_dealinfo[1][3] = Pub.GetFormatString((long) iDeltaPrice,
                    m_nDrawMultiples, m_nPoints);
            // With fewer than two decimals, the percentage gets extra precision so it still shows
            // two decimals. The rate is 0 when the close is not positive.
            if (m_nPoints < 2) {
                int total_points = 2 - m_nPoints;
                if (m_nDrawMultiples == 0) {
                    total_points += 2;
                } else {
                    total_points += 1;
                }
                total_points++;
                long long_RiseRate = 0;
                if (m_lDrawYesterdayClosePrice > 0) {
                    long_RiseRate = iDeltaPrice * Pub.g_lMulti[total_points + 2] * Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice;
                }
                m_dealinfo[1][4] = Pub.GetFormatString(long_RiseRate,
                        m_nDrawMultiples + total_points,
                        2) + "%";
            } else {
                int total_points = 0;
                if (m_nDrawMultiples == 0) {
                    total_points += 2;
                } else {
                    total_points += 1;
                }
                long long_RiseRate = 0;
                if (m_lDrawYesterdayClosePrice > 0) {
                    long_RiseRate = iDeltaPrice * Pub.g_lMulti[total_points + 2] * Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice;
                }
                m_dealinfo[1][4] = Pub.GetFormatString(long_RiseRate,
                        m_nDrawMultiples + total_points,
                        2) + "%";
            }
            m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice,
                    m_nDrawMultiples, m_nPoints);
            m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice,
                    m_nDrawMultiples, m_nPoints);
            // Turnover is cumulative volume × 10000 / free float, formatted with 4 decimals; a
            // free float of 0 gives "-.-%".
            m_dealinfo[1][7] = m_lFreeVolume > 0 ?
                    Pub.GetFormatString(m_pResultData.m_TotalVolume[m_nSelIndex] * 10000 / m_lFreeVolume, 4, m_nPoints) + "%" : "-.-%";
            m_dealinfo[1][8] = Pub.GetFormatString(m_pResultData.m_pNew[m_nAnsCount - 1],
                    m_nDrawMultiples, m_nPoints);
            m_dealinfo[1][9] = m_pResultData.m_pAvg[m_nSelIndex] > 0 ?
                    Pub.GetFormatString(m_pResultData.m_pAvg[m_nSelIndex], m_nDrawMultiples, m_nPoints) : "-.-";

            m_dealinfo[1][10] = Pub.GetFormatStringByUnit(m_lNowVolume, 0, 0, false);
            m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex],
                    0, 2, false);


            m_infocolor = new int[]{
                    fontColor,
                    m_pResultData.m_pNew[m_nSelIndex] >= (m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor,
                    fontColor,
                    iDeltaPrice > 0 ? Pub.UpPriceColor : Pub.DownPriceColor,
                    iDeltaPrice > 0 ? Pub.UpPriceColor : Pub.DownPriceColor,
                    m_lMaxPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
                    m_lMinPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
                    fontColor,
                    m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
                    m_pResultData.m_pAvg[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
                    fontColor,
                    m_nSelIndex == 0 || m_pResultData.m_pNew[m_nSelIndex] >= m_pResultData.m_pNew[m_nSelIndex - 1] ? Pub.UpPriceColor : Pub.DownPriceColor,
                    m_nPurpleColor,
                    m_nYellowColor,
                    m_nPurpleColor,
                    m_nYellowColor,
                    m_nBlueColor,
                    m_nYellowColor};

            m_dealinfo[0][11] = "量";
            m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex],
                    0, 2, false);

            // On the history page, a cursor on the last point copies price, high, low, change,
            // range and open into the layout's stock data. The open is colored up, down or flat
            // against the close.
            if (pageData.m_nPageType == 1603) {
                if (pLayoutCallBack != null) {

                    if (m_nSelIndex == m_nAnsCount - 1 && pLayoutCallBack.getStockData() != null) {

                            pLayoutCallBack.getStockData().setStock_NewPrice(m_dealinfo[1][8]);
                            pLayoutCallBack.getStockData().setColor_NewPrice(m_infocolor[8]);
                            pLayoutCallBack.getStockData().setStock_MaxPrice(m_dealinfo[1][5]);
                            pLayoutCallBack.getStockData().setColor_MaxPrice(m_infocolor[5]);
                            pLayoutCallBack.getStockData().setStock_PriceRange(m_dealinfo[1][4]);
                            pLayoutCallBack.getStockData().setColor_PriceRange(m_infocolor[4]);
                            String startPrice=Pub.GetFormatString(m_lTodayOpenPrice,m_nDrawMultiples, m_nPoints);
                            pLayoutCallBack.getStockData().setStock_StartPrice(startPrice);
                        int startColor=Pub.PingPanColor;
                        if (m_lTodayOpenPrice > m_lDrawYesterdayClosePrice){
                            startColor= Pub.UpPriceColor;

                        }else if (m_lTodayOpenPrice < m_lDrawYesterdayClosePrice){
                            startColor= Pub.DownPriceColor;

                        }
                            pLayoutCallBack.getStockData().setColor_StartPrice(startColor);
                            pLayoutCallBack.getStockData().setStock_MinPrice(m_dealinfo[1][6]);
                            pLayoutCallBack.getStockData().setColor_MinPrice(m_infocolor[6]);
                            pLayoutCallBack.getStockData().setStock_UpDown(m_dealinfo[1][3]) ;
                            pLayoutCallBack.getStockData().setColor_UpDown(m_infocolor[3]);

                    }
                }
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

    }

    /**
     * Converts a point index to clock time by walking the index within its day through the session
     * lengths. Example: sessions of 120 minutes from 09:30 and from 13:00. Index 60 gives 10:30;
     * index 150 falls in the second session at 150 - 120 = 30 and gives 13:30.
     */
    public String getMinuteLable(int index) {
        if (m_nQuJianLen == null) {
            getEveryQuJian();
        }
        int m_nSelRealIndex = index % m_nDayTrendCount;
        int minute4 = 0;
        int sum = 0;
        for (int j = 0; j < m_nQuJianLen.length; j++) {
            minute4 += m_nQuJianLen[j];
            if (j - 1 > 0) {
                sum += m_nQuJianLen[j - 1];
            } else {
                sum = m_nQuJianLen[0];
            }

            if (minute4 >= m_nSelRealIndex) {
                if (j > 0) {
                    m_nSelRealIndex -= sum;
                }
                int ii = j * 2;
                int hour1_01 = Pub.parseInt(m_sBottomTimeLable[ii].substring(0, 2));
                int minute1_01 = Pub.parseInt(m_sBottomTimeLable[ii].substring(3, 5));

                int hour4 = hour1_01 + m_nSelRealIndex / 60;
                int minute4_temp = minute1_01 + m_nSelRealIndex % 60;

                if (minute4_temp >= 60) {
                    hour4++;
                    minute4_temp = minute4_temp - 60;
                } else if (minute4_temp < 0) {
                    hour4--;
                    minute4_temp = minute4_temp + 60;
                }
                String hour4_hh = "";
                hour4_hh = hour4 < 10 ? "0" + hour4 + "" : hour4 + "";
                String minute4_temp_mm = minute4_temp < 10 ? "0" + minute4_temp + "" : minute4_temp + "";
                String d_d;
                d_d = hour4_hh + ":" + minute4_temp_mm;

                return d_d;
            }
        }
        return "";
    }

    /**
     * Session lengths in minutes from "HH:MM" label pairs; "09:30" to "11:30" gives 120. The
     * labels must come in begin/end pairs.
     */
    private void getEveryQuJian() {
        int nCount = m_sBottomTimeLable.length / 2;
        m_nQuJianLen = new int[nCount];
        for (int i = 0; i < nCount; i++) {
            int ii = i * 2;
            int hour1_01 = Pub.parseInt(m_sBottomTimeLable[ii].substring(0, 2));
            int minute1_01 = Pub.parseInt(m_sBottomTimeLable[ii].substring(3, 5));
            int hour2_01 = Pub.parseInt(m_sBottomTimeLable[ii + 1].substring(0, 2));
            int minute2_01 = Pub.parseInt(m_sBottomTimeLable[ii + 1].substring(3, 5));
            m_nQuJianLen[i] = (hour2_01 - hour1_01) * 60 + (minute2_01 - minute1_01);
        }
    }

    /**
     * Width of the widest text in one row of the table; 0 when the row is missing or starts with
     * null.
     */
    public int MaxRow2(String[][] table, int row, int m_nHqFontSizeSmall) {
        int maxWidth = 0;
        if (table != null && table.length > 0 && table[row] != null && table[row].length > 0 && table[row][0] != null) {
            String[] str = new String[table[row].length];
            for (int j = 0; j < table[row].length; j++) {
                str[j] = table[row][j];
            }
            maxWidth = maopao(str, true, m_nHqFontSizeSmall);
        }
        return maxWidth;
    }

    /**
     * Width of the widest text in one column across all rows; every row must contain that column.
     */
    public int MaxRow(String[][] table, int column, int m_nHqFontSizeSmall) {
        int maxWidth = 0;
        if (table != null && table.length > 0 && table[0] != null && table[0].length > 0 && table[0][0] != null) {
            String[] str = new String[table.length];
            for (int i = 0; i < table.length; i++) {
                str[i] = table[i][column];
            }

            maxWidth = maopao(str, true, m_nHqFontSizeSmall);
        }
        return maxWidth;
    }

    /**
     * Returns the width of the widest non-empty string, measured at the given font size.
     */
    public int maopao(String[] s, boolean sort, int m_nHqFontSizeSmall) {
        int max = 0;
        for (int i = 0; i < s.length; i++) {
            if (!Pub.IsStringEmpty(s[i])) {
                int width = (int) m_pGraphics.stringWidth_pjl(s[i], m_nHqFontSizeSmall);
                if (max < width) {
                    max = width;
                }
            }
        }
        return max;
    }

    /**
     * Places the cursor for the gesture listener. The selection is the left point of the
     * bracketing pair, or the last point at or past its x. The horizontal line then snaps to the
     * selected price rather than following the finger.
     */
    public void dealTouchDown(int m_nSelXPosTEMP, int m_nTechYPosTEMP) {
        if (m_pResultData == null || m_pXYPos == null || m_pXYPos.m_x == null
                || m_rPrice == null || pageData.m_nPageType == 1003 && m_rVolume == null || m_nAnsCount <= 0) {
            return;
        }

        if (m_nSelXPosTEMP < m_pXYPos.m_x[m_nAnsCount - 1]) {
            int ib = 0;
            for (int i = 1; i < m_nAnsCount; ++i) {
                if ((m_nSelXPosTEMP >= m_pXYPos.m_x[i - 1]) && (m_nSelXPosTEMP <= m_pXYPos.m_x[i])) {
                    ib = 1;
                    if (m_nSelIndex != i - 1) {
                        m_nSelIndex = i - 1;
                    }
                    break;
                }
            }

            // On phones, a touch in the top text line over a minute with an info flag opens page
            // 1511.
            if (ib == 1 && Rc.cfg.IsPhone && (
                    m_nTechYPosTEMP < getFontHeight(record.getHqFont()) + m_rPrice.top
                        )) {
                if (m_pResultData.m_bInfoFlag != null
                        && m_pResultData.m_bInfoFlag[m_nSelIndex]) {
                    ChangePage(1511, true);
                    return;
                }
            }
        } else {
            m_nSelIndex = m_nAnsCount - 1;
        }

        // The horizontal line is hidden when the touch is above the price area, the volume area is
        // missing, the touch is below the volume area, or the span is zero.
        if ((m_nTechYPosTEMP < m_rPrice.top || m_rVolume == null || m_nTechYPosTEMP > m_rVolume.bottom)
                || m_lDrawMaxDeltaPrice == 0) {
            m_nTechYPos = -1;
        } else {
            // The y uses the price height minus a top and a bottom margin, so y = top + margin +
            // h/2 - h × (price - close) / span.
            int t_Height = m_rPrice.Height() - CANVAS_TOP_MARGIN * 2;
            int nVerPlus = CalculatVerPlus(t_Height, m_lDrawMaxDeltaPrice);
            int nDHeight;
            if (m_lDrawMaxDeltaPrice == 0) {
                nDHeight = 0;
            } else {
                nDHeight = (int) ((t_Height)
                        * Pub.g_lMulti[m_nDrawMultiples + nVerPlus] / (m_lDrawMaxDeltaPrice));
            }

            m_nTechYPos = (int) (m_rPrice.top + CANVAS_TOP_MARGIN + t_Height / 2 - nDHeight *
                    (m_pResultData.m_pNew[m_nSelIndex] - (m_lDrawYesterdayClosePrice)) /
                    Pub.g_lMulti[m_nDrawMultiples + nVerPlus]);
        }

        m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];

        CalculatRealTimeHQ();
        // Redraws only while the cursor is visible.
        if (m_bShowLine)
            m_pNewHqBitmap.onDoDraw();
    }

    /**
     * Aligns the price scale with an overlay. The larger of the two ranges becomes
     * m_nPriceYZoomRange, a fraction of yesterday's close; then the span and labels are rebuilt
     * and the layout is told this stock's range. It always returns false.
     */
    public boolean contrastsPriceRange(long n_temp_m_lMaxPrceRange, GjscHqTrendCanvas overlayTrend) {

        m_nPriceYZoomRange = 0;
        m_pOverlayTrend = overlayTrend;
        if (n_temp_m_lMaxPrceRange > m_lMaxPrceRange) {

            m_nPriceYZoomRange = Pub.parseFloat(Pub.GetFormatString(n_temp_m_lMaxPrceRange, 3, 2)) / 100.0f;
            OnResetNewData();
        } else {
            m_nPriceYZoomRange = Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange, 3, 2)) / 100.0f;
            OnResetNewData();
        }
        if (pLayoutCallBack!=null)
            pLayoutCallBack.contrastsPriceRange(m_lMaxPrceRange);
        return false;
    }

    /**
     * Restores the span from this stock's own range and drops any overlay zoom. The bounds and
     * labels are recomputed as in OnResetNewData, and a redraw follows only when asked for.
     */
    public void resumPriceRange(boolean updataMoreInfo) {
        m_nPriceYZoomRange = 0;
        m_lDrawMaxDeltaPrice = (long) (m_lYesterdayClosePrice * (Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange, 3, 2))) / 100) * 2;
        long maxSpan = (long) (m_lYesterdayClosePrice * (Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange, 3, 2))) / 100) * 10 / 2;

        m_lLableMaxPrice = (m_lYesterdayClosePrice * 10 + maxSpan * 2) / 10;

        m_lLableMinPrice = (m_lYesterdayClosePrice * 10 - maxSpan * 2) / 10;

        m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 + maxSpan * 2, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 + maxSpan * 1, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 - maxSpan * 1, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 - maxSpan * 2, m_lMultiples + 1, m_nPoints);
        if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) {
            m_sLeftDataLable[1] = "";
        }
        if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) {
            m_sLeftDataLable[3] = "";
        }
        if (updataMoreInfo) {
            m_pNewHqBitmap.onDoDraw();
        }


    }

    /**
     * Rebuilds the span and the price labels from the zoom fraction, and does nothing when no zoom
     * is set. Example: close 1000 and zoom 0.05 give span 100, maxSpan 250, and labels from 1050
     * down to 950.
     */
    public void OnResetNewData() {
        if (m_nPriceYZoomRange == 0)
            return;
        m_lDrawMaxDeltaPrice = (long) (m_lYesterdayClosePrice * m_nPriceYZoomRange) * 2;
        long maxSpan = (long) (m_lYesterdayClosePrice * m_nPriceYZoomRange) * 10 / 2;

        m_lLableMaxPrice = (m_lYesterdayClosePrice * 10 + maxSpan * 2) / 10;

        m_lLableMinPrice = (m_lYesterdayClosePrice * 10 - maxSpan * 2) / 10;


        m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 + maxSpan * 2, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 + maxSpan * 1, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 - maxSpan * 1, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 - maxSpan * 2, m_lMultiples + 1, m_nPoints);
        if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) {
            m_sLeftDataLable[1] = "";
        }
        if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) {
            m_sLeftDataLable[3] = "";
        }
    }

    /**
     * Draws the header row above the price area. Outside the three-style layout the base version
     * draws it. Inside that layout nothing is drawn unless overlay is allowed for this market or
     * the stock is of the Ggqq type.
     */
    @Override
    public void DrawRealTime(Graphics Canvas, CRect rect, String[][] dealinfo, String rightstocktime)
    {
        if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
        {
            super.DrawRealTime(Canvas, rect, dealinfo, rightstocktime);
            return;
        }
        // 非叠加走势
        if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendShowOverlay(this.m_bLocalStockType)
            && !TztStockType.IsGgqqStockType(this.m_bLocalStockType))
        {
            return;
        }

        int colorFont = Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_gjsctrendtop_lable_color");
        // The row is skipped on pages 1023 and 1603 and while there is no readout.
        if (null != dealinfo && dealinfo.length > 0 && this.pageData.m_nPageType != 1023 && this.pageData.m_nPageType != 1603)
        {
            int nFontSize = this.record.Dip2Pix(12);
            Canvas.SetTextSize(nFontSize);
            int nFontDY = (this.m_rPrice.top + nFontSize * 2 / 3) / 2;
            int nWidth = 0;
            int nX = this.m_rPrice.left;

            // Ggqq stocks show a two-entry line legend and stop there; trade trends get no header
            // at all.
            if (TztStockType.IsGgqqStockType(this.m_bLocalStockType) && !this.pLayoutCallBack.isTradeTrend())
            {
                String sCwtt = "期权走势";
                int nCwttWidth = (int) this.m_pGraphics.stringWidth_pjl(sCwtt, nFontSize);
                Canvas.setColor(Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_zssctrend_line_bgcolor"));
                Canvas.drawCircle(this.m_rPrice.left + 10, this.nDeltaY + nFontDY - 10, 10, 0xff);
                Canvas.setColor(colorFont);
                Canvas.drawString(sCwtt, this.m_rPrice.left + 20 + 5, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                Canvas.setColor(Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_ggqqstocktrend_line_bgcolor"));
                Canvas.drawCircle(this.m_rPrice.left + 20 + 20 + 20 + nCwttWidth, this.nDeltaY + nFontDY - 10, 10, 0xff);
                Canvas.setColor(colorFont);
                Canvas.drawString("正股走势", this.m_rPrice.left + 20 + 20 + 20 + 10 + nCwttWidth, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                return;
            }
            
            if (this.pLayoutCallBack.isTradeTrend())
            {
                return;
            }
            
            int nDealinfoColor = this.m_nVolumeUpPriceColor;
            // Codes 1a0001 and 2a01 are captioned "领先" and all others "均价". Both show the average
            // value from the readout.
            if (this.m_CurrStockCode.toLowerCase().equals("1a0001") || this.m_CurrStockCode.toLowerCase().equals("2a01"))
            {
                Canvas.SetTextSize(nFontSize);
                nWidth = (int) this.m_pGraphics.stringWidth_pjl("领先", nFontSize);
                Canvas.setColor(colorFont);
                Canvas.drawString("领先", nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                
                nX = nWidth + this.record.Dip2Pix(4);
                Canvas.setColor(nDealinfoColor);
                Canvas.drawString(this.m_dealinfo[1][9], this.nDeltaX + nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                
                nWidth = (int) this.m_pGraphics.stringWidth_pjl(this.m_dealinfo[1][9], nFontSize);
                
            }
            else
            {
                Canvas.SetTextSize(nFontSize);
                nWidth = (int) this.m_pGraphics.stringWidth_pjl("均价", nFontSize);
                Canvas.setColor(colorFont);
                Canvas.drawString("均价", nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                nX = nWidth + this.record.Dip2Pix(4);
                
                Canvas.setColor(nDealinfoColor);
                Canvas.drawString(this.m_dealinfo[1][9], this.nDeltaX + nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                
                nWidth = (int) this.m_pGraphics.stringWidth_pjl(this.m_dealinfo[1][9], nFontSize);   
            }
            
            nX += nWidth;
            
            // Without an overlay, non-index markets add the last volume. With an overlay, its name
            // and its price at the cursor index follow, colored against the overlay's own close.
            if(!this.m_bShowOverLayTrend)
            {
                if(!TztStockType.IsIndexStockMarket(this.m_bLocalStockType))
                {
                    Canvas.SetTextSize(nFontSize);
                    nX += this.record.Dip2Pix(12);
                    Canvas.setColor(colorFont);
                    Canvas.drawString("现手", nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                    nX += this.record.Dip2Pix(4) + (int) this.m_pGraphics.stringWidth_pjl("现手", nFontSize);
                    Canvas.setColor(Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_trend_currentvolum_color"));
                    Canvas.drawString(Pub.GetFormatStringByUnit(m_lNowVolume, 0, 0, false), nX + this.nDeltaX, nFontDY + this.nDeltaY, Paint.Align.LEFT);
                }
            }
            else
            {
                if(this.m_bShowOverLayTrend && null != m_pOverlayStcokStruct)
                {
                    int overlayColor = Pub.fontColor; 
                    String strValue = "";
                    try
                    {
                        if(null != m_pOverlayTrend && null != m_pOverlayTrend.m_pResultData && null != m_pOverlayTrend.m_pResultData.m_pNew && m_nSelIndex < m_pOverlayTrend.m_pResultData.m_pNew.length)
                        {
                            if(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex] > m_pOverlayTrend.m_lDrawYesterdayClosePrice)
                            {
                                overlayColor = Pub.UpPriceColor;
                            }
                            else if(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex] < m_pOverlayTrend.m_lDrawYesterdayClosePrice)
                            {
                                overlayColor = Pub.DownPriceColor;
                            }
                            strValue = Pub.GetFormatString(m_pOverlayTrend.m_pResultData.m_pNew[m_nSelIndex], m_pOverlayTrend.m_nDrawMultiples, m_pOverlayTrend.m_nPoints);
                        }   
                    }
                    catch(Exception e)
                    {
                        overlayColor = Pub.fontColor;
                    }
                    
                    
                    Canvas.SetTextSize(nFontSize);
                    nX += this.record.Dip2Pix(12);
                    Canvas.setColor(colorFont);
                    Canvas.drawString(this.m_pOverlayStcokStruct.m_StockName, nX, this.nDeltaY + nFontDY, Paint.Align.LEFT);
                    nX += this.record.Dip2Pix(4) + (int) this.m_pGraphics.stringWidth_pjl(this.m_pOverlayStcokStruct.m_StockName + " ", nFontSize);
                    Canvas.setColor(overlayColor);
                    Canvas.drawString(strValue, nX + this.nDeltaX, nFontDY + this.nDeltaY, Paint.Align.LEFT);
                }
            }
            
            // The overlay button is a 41 dip box at the right end of the header row. Its area is
            // kept in m_rOverlay for onTouchEvent.
            int width = this.record.Dip2Pix(41);
            int endx = this.m_rPrice.right;
            int startx = endx - width;
            int starty = 0;
            int endy = this.m_rPrice.top - this.record.Dip2Pix(2);
            int color = Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_gjstyletrend_landscape_Rect_border_color");
            Canvas.DrawRect(startx, starty, endx, endy, color);
            
            int middlex = endx - width / 2 + this.record.Dip2Pix(1);
            int middley = this.m_rPrice.top - nFontSize / 2 - this.record.Dip2Pix(1);
            
            Canvas.setColor(Pub.getColor(this.pLayoutCallBack.getContext(), "tzt_gjstylehq_toptab_selcolor"));
            Canvas.drawString("叠加", middlex, middley + nDeltaY, Paint.Align.CENTER);
            
            m_rOverlay = new CRect(startx, starty, endx, this.m_rPrice.top);
        }
    }
    
    @Override
    public void setShowOverLayTrend(boolean bShowOverLayTrend, StockStruct pOverlayStcokStruct)
    {
        // Changing the overlay restores this stock's own price range before the overlay stock is
        // stored.
        super.setShowOverLayTrend(bShowOverLayTrend, pOverlayStcokStruct);
        resumPriceRange(false);
        this.m_pOverlayStcokStruct = pOverlayStcokStruct;
    }

    @Override
    public void setPopWindowValue()
    {
        // Pushes the readout, its colors and the cursor state to the layout's popup.
        if (null != this.pLayoutCallBack)
            this.pLayoutCallBack.setPopWindowValue(this.m_dealinfo, this.m_infocolor, m_bShowLine);
    }

    // 关闭popwindow
    @Override
    public void closePopWindow()
    {
        if (null != this.pLayoutCallBack)
            this.pLayoutCallBack.closeRealTimeLayout();
    }

    @Override
    public void toPopWindow()
    {
        if (null != this.pLayoutCallBack)
        {
            this.pLayoutCallBack.openRealTimeLayout(m_bShowLine);
            this.setPopWindowValue();
        }
    }

    /**
     * Turns gestures into cursor actions. Its behaviour depends on whether the cursor clears when
     * the finger lifts.
     */
    class HqGestureListener implements HqGestureDetector.OnGestureListener
    {
        @Override
        public void handlePressDown(int x, int y)
        {
        }

        @Override
        public void handleLongPressDown(int x, int y)
        {
            // When the cursor stays after lifting, a long press on a shown cursor hides it first.
            // The long press then shows the cursor at the touch, stops the parent from
            // intercepting the touch, places the cursor and opens the popup.
            if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear())
                if (m_bShowLine)
                {
                    m_bShowLine = !m_bShowLine;
                    closePopWindow();
                    repaint();
                }
            if (!m_bShowLine)
            {
                m_bShowLine = true;
                repaint();
                m_pNewHqBitmap.getParent().requestDisallowInterceptTouchEvent(true);
                dealTouchDown(x, y);
                if (m_bShowLine)
                    toPopWindow();
            }
        }

        @Override
        public void handleLongPressUp(int x, int y)
        {
            // In clear-on-lift mode, lifting the finger hides the cursor and lets the parent
            // intercept touches again.
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear())
            {
                m_bShowLine = false;
                m_pNewHqBitmap.onDoDraw();
                m_pNewHqBitmap.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        @Override
        public boolean handleLongPressMove(int x, int y)
        {
            // Moves follow the finger only while the cursor is shown and data exists.
            if (m_bShowLine && !isLock(0))
            {
                dealTouchDown(x, y);
                setPopWindowValue();
                return true;
            }

            return false;
        }

        @Override
        public void handleLongPressCancel()
        {
            // A cancelled long press hides the cursor in clear-on-lift mode.
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear())
            {
                m_bShowLine = false;
                m_pNewHqBitmap.onDoDraw();
            }
        }

        @Override
        public void handleMultiPress()
        {
        }

        @Override
        public void handleSingleTap(int x, int y)
        {
            // A tap plays a click. On the panel body it switches tabs; in sticky mode a tap on a
            // shown cursor only hides it. Otherwise, outside trade trends and the history page,
            // the stock is stored in the pass parameters, the landscape trend page opens, and this
            // page's refresh timer stops.
            m_pNewHqBitmap.playSoundEffect(SoundEffectConstants.CLICK);
            if (null != m_rIndicatebtn && m_rIndicatebtn[2].PtInRect(x, y))
            {
                dealTouchPanKouType(x, y);
                return;
            }
            // 如果是十字光标模式,则关闭十字光标
            if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear() && m_bShowLine)
            {
                m_bShowLine = !m_bShowLine;
                closePopWindow();
                m_pNewHqBitmap.onDoDraw();
                m_pNewHqBitmap.getParent().requestDisallowInterceptTouchEvent(false);
                return;
            }

            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear())
            {
                // Clear-on-lift mode also needs the layout's stock data before it opens the page.
                if(null == pLayoutCallBack || pLayoutCallBack.isTradeTrend() || pageData.m_nPageType == 1603)
                {
                    return;
                }
                
                if (null != pLayoutCallBack && null != pLayoutCallBack.getStockData())// 切换个股
                {
                    Rc.GetIns().m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
                    
                    TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                    
                    if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
                    {
                        if(null != pLayoutCallBack && null != pLayoutCallBack.getNewTopQuote() && null != pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data)
                        {
                            pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.setStockData(pLayoutCallBack.getStockData());
                        }
                    }
                    else
                    {
                        if(null != pLayoutCallBack && null != pLayoutCallBack.getTopQuote() && null != pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data)
                        {
                            pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.setStockData(pLayoutCallBack.getStockData());
                        }
                    }

                    TztDealPassParam.SetParam("PARAM_PUSH_PageType", "" + pageData.m_nPageType);
                    TztDealPassParam.SetParam("PARAM_STOCKNAME", pLayoutCallBack.getStockData().getStock_Name());
                    TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                    TztDealPassParam.SetParam("PARAM_STOCKTYPE", "" + m_bLocalStockType);
                    TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE", "" + m_bLocalStockCommMode);
                    // 启动新开页面
                    HashMap<String, String> pparams = new HashMap<String, String>();
                    // The stock list of the surrounding view flow goes along, so the landscape
                    // page can page through it.
                    pparams.put("landscapestocklist", pLayoutCallBack.getGjscHqViewFlow().getStockStructString());
                    
                    tztActivityManager.startNextActivity(m_pCallBack.getActivity(), tztHqTrendLandScapeActivity.class, pparams, true);
                    
                    // 调试下用
                    TztLog.e("testErrStock", "GjscHqTrendCanvas>>" + m_CurrStockCode+ ";分时");

                    // This page's refresh timer is cancelled once the new page starts.
                    m_pCallBack.getCanvasInterface().CancelRefreshTimer();
                }

            }
            else if (!pLayoutCallBack.isTradeTrend() && pageData.m_nPageType != 1603)
            {
                Rc.GetIns().m_pTztLinkEventsBase.getTztHqAutoPush().clearPushStockList();
                
                TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                
                if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout())
                {
                    if(null != pLayoutCallBack && null != pLayoutCallBack.getNewTopQuote() && null != pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data)
                    {
                        pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data.setStockData(pLayoutCallBack.getStockData());
                    }
                }
                else
                {
                    if(null != pLayoutCallBack && null != pLayoutCallBack.getTopQuote() && null != pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data)
                    {
                        pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data.setStockData(pLayoutCallBack.getStockData());
                    }
                }

                TztDealPassParam.SetParam("PARAM_PUSH_PageType", "" + pageData.m_nPageType);
                if(null != pLayoutCallBack && null != pLayoutCallBack.getStockData())
                {
                    TztDealPassParam.SetParam("PARAM_STOCKNAME", pLayoutCallBack.getStockData().getStock_Name());
                }
                TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                TztDealPassParam.SetParam("PARAM_STOCKTYPE", "" + m_bLocalStockType);
                TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE", "" + m_bLocalStockCommMode);
                
                // An active overlay stock is passed on as well, and this path also sets the page
                // type to 1589.
                if(m_bShowOverLayTrend && null != m_pOverlayStcokStruct)
                {
                    TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKCODE", m_pOverlayStcokStruct.m_StockCode);
                    TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKNAME", m_pOverlayStcokStruct.m_StockName);
                    TztDealPassParam.SetParam("PARAM_SEARCHSTOCK_OVERLAYSTOCKMARKET", "" + m_pOverlayStcokStruct.m_StockType);
                }

                // 启动新开页面
                HashMap<String, String> pparams = new HashMap<String, String>();
                pparams.put("pagetype", "1589");
                pparams.put("landscapestocklist", pLayoutCallBack.getGjscHqViewFlow().getStockStructString());
                
                tztActivityManager.startNextActivity(m_pCallBack.getActivity(), tztHqTrendLandScapeActivity.class, pparams, true);
                
                // 调试下用
                TztLog.e("testErrStock", "GjscHqTrendCanvas>>" + m_CurrStockCode+ ";分时");

                m_pCallBack.getCanvasInterface().CancelRefreshTimer();
            }
        }

    }

    /**
     * Saving requests is disabled for this canvas.
     */
    @Override
    public void doSaveReqToDB(Req pReq)
    {

    }

    @Override
    public boolean onKeyDown(int keyCode)
    {
        // Consumes every key-down event; the keys are acted on in onKeyUp.
        return true;
    }
}
