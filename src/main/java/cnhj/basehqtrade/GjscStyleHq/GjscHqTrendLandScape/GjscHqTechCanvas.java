/*
 * Draws a landscape K-line chart with a price pane, an indicator sub-pane and a readout row for
 * one selected bar, and handles the requests and input that feed it. getData passes bar replies to
 * getTechData2013, which merges them into m_TechData, and CaltAfterGetData then rebuilds the
 * window: initRect fills m_pResultData and the price range, CalculatXPos and CalculatPrice fill
 * m_pXYPos, and CalculatIndicate fills the sub-pane lines and the readout. onDraw renders this
 * state through CreateDataImage. Key, pinch and touch handlers change the bar width, indicator,
 * selection or scroll offset, then rebuild the derived arrays before repainting.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.ScaleGestureDetector;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockData;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import java.util.Vector;
import android.graphics.Paint;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import android.view.KeyEvent;
import android.view.MotionEvent;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import android.util.Base64;
/**
 * Landscape technical chart canvas. It keeps a horizontal scroll offset (nXPadRight) and a cursor
 * flag (m_bShowLine), both driven by touch.
 *
 * Holds the bar data, the start of the visible window and the indicator results for that window.
 * It fills m_dealinfo (label row and value row) and m_infocolor for the selected bar.
 *
 * Turns indicator values into canvas coordinates: y grows downward, and the canvas bottom stands
 * for m_lMinPrice.
 *
 * Each method fills m_pResultData from bar start onward, one slot per output bar, with periods
 * taken from array; a null data leaves the result lines as they were.
 */

public class GjscHqTechCanvas extends GjscHqTechBase {


    // 是否需要显示线
	public boolean m_bShowLine; 
	/**
	 * Complete bar series with older bars at the front: a foreground reply of earlier bars is
	 * written ahead of the bars already held, and a background reply extends the end.
	 * arraycopyResultData reallocates it with m_nAnsCount slots whenever it must grow, and
	 * ClearData drops it.
	 */
	public TechData m_TechData;
	/**
	 * Per-date series decoded by getYunChouWeiWoZhiBiao. It is filled only by the first reply
	 * after ClearData, because a later reply finds it non-null and reads zero records. initRect
	 * reads it to build m_cZFXFResultData.
	 */
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	/**
	 * Decoded by getZhiJinZhiShuZhiBiao under the same first-reply-only rule as the series above.
	 */
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	/**
	 * Copy of the per-date series lined up with the visible bars, one slot per slot of
	 * m_pResultData. initRect rebuilds it while m_bZFXFYunChouWeiWou is 1 and fills its trend line
	 * y arrays through ZFXFCalculatQuanXian.
	 */
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    // 是否需要请求所有指标
	public boolean m_bReqAllTechs;

	
	/**
	 * Per-window data: slot j is bar m_nDispStartPos + j of m_TechData. initRect allocates it with
	 * CaltDispLen() slots and copies date, prices and volume; the indicator methods write the
	 * m_iLine arrays and CalculatPrice the m_pAvg arrays. It stays null until the first data
	 * arrives, which CreateDataImage and isLock test.
	 */
	public TechResultData m_pResultData;
    /**
     * m_x holds one x coordinate per visible bar, and its length is the window size.
     */
	// 坐标点
	public TechXYPos m_pXYPos;
	/**
	 * Zoom button images, created on the first DrawTechBigSmall call with a side of four font
	 * heights and reused afterwards.
	 */
	protected Image m_imgTech2Smallbtn; 
	protected Image m_imgTech2Bigbtn; 

	
	//保存上次缩放距离
	private float m_fPreX;

	
	/**
	 * Other canvas whose createReq is called by InBsPoint and, on page 1606, by getTechData2013
	 * when the first bars arrive.
	 */
	public CanvasInterface m_canvas;
	/**
	 * Number of bars that fit across the price pane at the current width, from getPageSize;
	 * CaltDispLen caps it at m_nAnsCount to get the real window length.
	 */
	public int m_nPageSize;			
    // 显示当前屏开始序号
    /**
     * Index in m_TechData of the first visible bar. CalculatRealTimeHQ may move it forward to keep
     * the selection visible.
     */
	// 显示起始位置
	public int m_nDispStartPos;		
	/**
	 * Read from eight bytes at offset 10 of the decoded BinData header in getTechData2013.
	 */
	public long m_lFreeVolume;			
	/**
	 * Sent to the server as the "Direction" field by setTechReq.
	 */
	public int m_nKLineType;  			

 
	/**
	 * Horizontal scroll offset in pixels, kept at or below 0: 0 keeps the newest bar at the right
	 * edge, and a negative value moves the window toward older bars. CaltDispStartPos turns it
	 * into bars by dividing by getEveryKLineWidth(), so -35 with a step of 10 shifts the window by
	 * -3 bars, since Java division truncates toward zero. The ACTION_UP branch of onTouchEvent
	 * commits drags into it.
	 */
	public int nXPadRight = 0;	 
	/**
	 * Largest absolute value seen among the four level-2 series, raised by setZlgzMax while
	 * decoding; ClearData does not reset it.
	 */
	public long m_nZlgzMax=0;	

	/**
	 * Indexed by m_nCycle in CreateDataImage, so it needs an entry for every cycle value in use, 0
	 * to 9; entries 7 and 8 are empty strings.
	 */
	public String[] m_nKLineNameArray = {"\u65e5\u7ebf", "5MIN", "15MIN", "30MIN", "60MIN", "\u5468\u7ebf",
			"\u6708\u7ebf", "", "", "MIN"};
	/**
	 * Index 0 is a raw 3 pixels and the rest are dip sizes. m_nKLineWidthIndex must stay within
	 * 0..6, and it starts at 3 dip.
	 *
	 * Widths in pixels: index 0 is a fixed 3, the rest scale with density. m_nKLineWidthIndex must
	 * stay within 0..length-1.
	 *
     * Index 0 is a raw 3 px and is not scaled by Dip2Pix. Index 1 is the starting width.
     *
	 * The first width is 3 raw pixels, while the others are converted from dp.
	 */
	public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19)};
	/**
	 * Changed only one step at a time by keyPressedStockUpDown. The constructor sets it to 0 for
	 * out-of-exchange fund types and to length / 2 = 3 on page 1606, and getTechData2013 sets 2
	 * when the reply names a fund type. Both the bar step and the page size depend on it, so a
	 * change must be followed by initData.
	 */
	public int m_nKLineWidthIndex = 1;
	
	/**
	 * Dated hit rectangles searched by InBsPoint on page 1606; DrawKLine and ZFXFDrawKLine clear
	 * it at the start of each page 1606 frame.
	 */
	private Vector<DateRect> m_rectMap;

	/**
	 * Reset at the start of each CreateDataImage call so that the high and low price markers are
	 * drawn at most once per frame, at the first bar in the window that reaches m_lKLineMaxPrice
	 * or m_lKLineMinPrice.
	 */
	boolean m_nHasDrawMaxText = false;
	boolean m_nHasDrawMinText = false;
	
	/**
	 * Bar index under the pinch focus, set in onScaleBegin from getIndexByCoordinateX; -1 means no
	 * bar is locked, and only then does updateKLinePosition move the window.
	 */
	public int	m_nLockKLineIndex = -1;	
	/**
	 * Screen x of the locked bar: the pinch focus, or the price pane's left edge when
	 * updateKLinePosition sets the lock.
	 */
	public int	m_nLockKLineCoordinateX = 0;

  	/**
  	 * Cycle sent as "StockIndex" by setTechReq; 7 and 8 also send a custom period. Chosen by the
  	 * constructor from the page type or by setIndicateCircleFormPopWindow for codes below 100, and
  	 * used as an index into m_nKLineNameArray.
  	 */
  	public int m_nCycle;
	/**
	 * Cycle button rows parsed from the "techlandscapeindicate" setting: column 0 is the label
	 * drawn by DrawTechCycle, column 1 the code given to setIndicateCircleFormPopWindow, and
	 * column 2 "1" for the selected row. Rows 0 and 1 form one group and rows 2 onward another,
	 * and a tap selects one row within its own group.
	 */
	String[][] pCycleDwRect; 
	
	/**
	 * Every touch event reaches this detector and mGestureDetector before onTouchEvent's own
	 * handling; HqScaleListener sets m_bMultiMotion during a pinch so that handling is skipped.
	 */
	private ScaleGestureDetector mScaleGestureDetector;
	private HqGestureDetector mGestureDetector;

  
	/**
	 * Builds the canvas for one page type and stock: it picks the cycle, bar width and readout
	 * layout, parses the indicator settings into record when they are absent, and sizes the first
	 * request before any data exists.
	 */
	public GjscHqTechCanvas(Activity context,tztRelativeLayout.RootContainerCallBack back,
   	  		int nPageType,CRect rect,GjscHqTechLayout parent,GjscHqTopLayout top,StockStruct data)
	{
		super(context, back, nPageType,rect,parent);
		m_rectMap = new Vector<DateRect>();
		m_vTopQuote = top;
		pageData.m_nPageType = nPageType;
		
		// Fixed page types map straight to a cycle; 1004, 1604 and 1606 take it from
		// PARAM_TECH_TYPE, and any other type uses cycle 0.
		switch(pageData.m_nPageType)
		{
		case 1240:
			{
				m_nCycle = 1;
			}
			break;
		case 1241:
			{
				m_nCycle = 2;
			}
			break;
		case 1242:
			{
				m_nCycle = 3;
			}
			break;
		case 1236:
			{
				m_nCycle = 5;
			}
			break;
		case 1237:
			{
				m_nCycle = 6;
			}
			break;
		case 1238:
			{
				m_nCycle = 9;
			}
			break;
		case 1239:
			{
				m_nCycle = 4;
			}
			break;
		case 1004:
		case 1604:
		case 1606:
			{
		    		String str = TztDealPassParam.GetParam("PARAM_TECH_TYPE", false);
					// The parameter must be empty, which gives cycle 0, or a decimal integer,
					// since it goes through Integer.parseInt.
					if(!str.equals("")){
						m_nCycle= Integer.parseInt(str);
					}else{
						m_nCycle=0;
					}
					if(pageData.m_nPageType==1606)
				    {
						// With seven widths this is 7 / 2 = 3, so page 1606 starts at Dip2Pix(7).
						m_nKLineWidthIndex =  m_nKLineWidthArray.length/2;
				    }
			}
			break;
		default:
			{
				m_nCycle = 0;
			}
			break;
			
		}
		// Six button rectangles that the touch code tests by slot; DrawTechBigSmall fills slots 2
		// and 3, and null slots are skipped.
		m_rIndicatebtn = new CRect[6];
		
		m_CurrStockCode = data.m_StockCode;
		m_bLocalStockType = data.m_StockType;
		TztDealPassParam.GetParam("PARAM_STOCKCODE",true);
		TztDealPassParam.GetParam("PARAM_ACCOUNT_TYPE", false);
		// m_nRealTimeLen[0] is the m_dealinfo column where the average values start, and
		// m_nRealTimeLen[0] + m_nRealTimeLen[1] the column where the indicator values start. The
		// fund pairs are stored here, while the fund path of CalculatRealTimeHQ fills its own
		// fixed columns.
		if ( TztStockType.IsOutFundStockType(m_bLocalStockType))
		{
			m_nKLineWidthIndex = 0;
			if ( TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType) )
			{
				int pTmpval[] = {0,3};
				m_nRealTimeLen = pTmpval;
			}
			else
			{
				int pTmpval[] = {0,2};
				m_nRealTimeLen = pTmpval;
			}
		}
		else
		{
			
			// The three-style readout has an extra amount column, so averages start at column 9
			// instead of 8, and the indicator block at 9 + 5 = 14 instead of 8 + 4 = 12.
			if ( Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
			{
				int pTmpval[] = {9,5,3,0};
				m_nRealTimeLen = pTmpval;
			}
			else
			{
				int pTmpval[] = {8,4,3,0};
				m_nRealTimeLen = pTmpval;
			}
		}
		
		// Settings rows are shared through record and parsed only when absent. Each row lists
		// periods from column 2 on, with "-1" marking an unused one: column 2 of rows 0 and 1
		// feeds m_nSelfDayCycle and m_nSelfMinCycle, row 2 holds the price average periods, row 3
		// the volume average periods, and the row whose index equals m_nKlineIndicate holds that
		// indicator's periods.
		if ( record.m_nKIndicate == null )
			record.m_nKIndicate = Pub.SplitStr2Array( Rc.getMapValue().get("techsetindicate", 8));
		record.m_nKlineCaoPan = 0;
			
		// Must run before getReqCount(0), which adds m_nKIndicateMaxDay to the first request size.
		CalculatKIndicateMaxDay();
		m_nEndPos = getReqCount(0);
		
		setTitle();
		pCycleDwRect=Pub.SplitStr2Array( Rc.getMapValue().get("techlandscapeindicate", 8));
		// Marks which of the first two cycle rows shows as selected from the adjustment mode; any
		// other mode leaves the parsed flags as they are.
		if(record.m_nKlineFuquan==0)
		{
			pCycleDwRect[0][2]="1";
			pCycleDwRect[1][2]="0";
		}else if(record.m_nKlineFuquan==1){
			pCycleDwRect[0][2]="0";
			pCycleDwRect[1][2]="1";
		}
  	 	// The scale detector is given the application context rather than the activity.
  	 	mScaleGestureDetector = new ScaleGestureDetector(context.getApplicationContext(), new HqScaleListener());
  	 	mGestureDetector = new HqGestureDetector(this, new HqGestureListener());
  	 	mGestureDetector.setRange(record.Dip2Pix(10));
	}
	
	/**
	 * Takes the same codes as setIndicateCircleFormPopWindow.
	 */
	@Override
	public void setTechType(int type) {
		setIndicateCircleFormPopWindow(type);
	}
	
	/**
	 * Sends action 20181 in the foreground; setData fills it through setYunChouWeiWo and getData
	 * decodes the reply with getYunChouWeiWoZhiBiao. m_bHaveSending stays true until initData or
	 * an action 32 reply clears it, and meanwhile onKeyUp skips its repaint and a drag past the
	 * oldest bar sends no paging request.
	 */
	public void RefreshYunChouWeiWoInfo()
	{
		m_bHaveSending = true;
		Req req = new Req(20181, Req.HQ, this);
		req.IsBg=false;
		req.sendData();
	}
	
	/**
	 * Same as RefreshYunChouWeiWoInfo, but for action 20182, which getZhiJinZhiShuZhiBiao decodes.
	 */
	public void RefreshZhiJinZhiShuInfo()
	{
		m_bHaveSending = true;
		Req req = new Req(20182, Req.HQ, this);
		req.IsBg=false;
		req.sendData();
	}

	/**
	 * Reloads from scratch: ClearData sets m_nStartPos to 0 and m_nEndPos to the first-request
	 * size, and m_bReqAllData makes setTechReq send those values even for a background request.
	 */
	@Override
	public void RefreshTradeStockInfo()
	{
		ClearData();
		m_bReqAllData = true;
		createReq(false);
	}
	
	/**
	 * Returns the canvas to its no-data state; afterwards isLock blocks every key but 4, and
	 * CreateDataImage draws only frames and labels until a reply arrives.
	 */
	public void ClearData()
	{
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lKLineMinPrice = 0;
		m_lKLineMaxPrice = 0;
		m_lFirstLineClosePrice = 0;
		pageData.m_sTitle ="";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;
		m_nSelIndex = 0;
		// First-request size: enough of the narrowest bars to fill the pane plus the lead-in
		// m_nKIndicateMaxDay.
		m_nEndPos = getReqCount(0);
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		m_bReqAllTechs = false;
		if ( m_vTopQuote != null )
		{
			// Gives the top quote a fresh StockData so fund fields from the previous stock are not
			// shown.
			m_vTopQuote.m_pStockData = new StockData();
			m_vTopQuote.initData();
		}
	}
	
	/**
	 * Draws with zero offsets every frame; an exception from CreateDataImage leaves whatever this
	 * frame had drawn so far. nPaintTimes counts frames from 0 to 5 and wraps.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		try
		{
			CreateDataImage(m_pGraphics);
		}
		catch (Exception e) {
			
		}
		
		nPaintTimes++;
        if (nPaintTimes > 5) {
        	nPaintTimes=0;
        }
	}
	
	/**
	 * Folds one line into a running {max, min} pair and returns a new pair. A min of 0 counts as
	 * unset, so the next value replaces it: from {0, 0}, the line {5, -3, 8} moves the min to 5,
	 * then -3, and gives {8, -3}. A null line returns the pair's values unchanged; a null or empty
	 * dest gives null.
	 */
	private long[] GetMaxMinValue(long[] m_iLine,long[] dest)
	{
		if(dest!=null&&dest.length>0)
		{
			long iMaxValue = dest[0];
			long iMinValue = dest[1];
			if ( m_iLine != null )
			{
				for(int i=0;i<m_iLine.length;i++)
				{
					if(iMaxValue<m_iLine[i]) 
						iMaxValue = m_iLine[i];
		
					if(	   ( iMinValue > m_iLine[i] )
						|| ( iMinValue == 0 ) )	
						iMinValue = m_iLine[i];
				}
			}
			long[] maxmin = {iMaxValue,iMinValue};
			return maxmin;
		}
		return null;
	}	

	/**
	 * Max and min over the first three indicator lines. Starting from {0, 0} keeps the max at 0 or
	 * more, so all-negative lines still use 0 as the top of their range.
	 */
	public long[] GetMaxDelta(TechResultData pResultData)
	{
		long temp[] = {0,0};
		
		temp = GetMaxMinValue(pResultData.m_iLine1,temp);
		temp = GetMaxMinValue(pResultData.m_iLine2,temp);
		temp = GetMaxMinValue(pResultData.m_iLine3,temp);
		return temp;
	}
	
	/**
	 * The date is stored as the decimal string of a long so that InBsPoint can compare it with ""
	 * + m_lDate.
	 */
	private class DateRect{
		 protected String m_date;
		 protected CRect m_rect;
		 public DateRect(long d,CRect r ){
			 m_rect = r;
			 m_date = d+"";
		 }
	};




	// Draws the left-axis labels, the price and volume frames, the K-line,
	// the moving averages and the selected indicator lines.
	public synchronized void CreateDataImage(Graphics g) {
		m_nHasDrawMaxText = false;
		m_nHasDrawMinText = false;

		int max = 0, min = 0;
		try {
			long[] lr;
			// Labels 5 to 7 are the top, middle and bottom of the sub-pane. The max and min set in
			// this chain are reused below to scale the indicator lines, so both must follow the
			// same branch order.
			if (m_bIsShowJczb && m_bIsDpcw) {
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			} else if (Rc.GetIns().m_nKlineIndicate == 3) {

				// Volume scale: the largest visible volume, half of it, and 0.
				long lX = m_lMaxVolume;
				m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						lX, 0, 2);

				lX = m_lMaxVolume / 2;
				m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
						lX, 0, 2);

				m_sLeftDataLable[7] = "0";
			} else if ((Rc.GetIns().m_nKlineIndicate == 7)
					|| (Rc.GetIns().m_nKlineIndicate == 8)) {

				// WR and PSY use a fixed range from 0 to g_lMulti[m_lMultiples], the same
				// multiplier their Calculat methods apply, and the labels pass those bounds times
				// 100.
				max = (int) Pub.g_lMulti[m_lMultiples];

				m_sLeftDataLable[5] = Pub.GetFormatString(max * 100,
						m_lMultiples, 2);

				min = 0;
				int middle = (max + min) / 2;
				m_sLeftDataLable[6] = Pub.GetFormatString(middle
						* 100, m_lMultiples, 2);

				m_sLeftDataLable[7] = Pub.GetFormatString(min * 100,
						m_lMultiples, 2);

			} else if (m_bIsShowJczb && m_bIsDpcw) {

				lr = GetMaxDelta(m_pResultData);
				max = (int) lr[0];
				min = (int) lr[1];
				m_sLeftDataLable[5] = max + "%";
				int middle = max + min;
				int middle2 = middle / 2;
				m_sLeftDataLable[6] = (max + min) / 2 + "%";
				m_sLeftDataLable[7] = min + "%";

			} else if (Rc.GetIns().m_nKlineIndicate == 5) {

				// KDJ labels pass the values times 10, matching the KDJ readout in
				// CalculatRealTimeHQ.
				lr = GetMaxDelta(m_pResultData);
				max = (int) lr[0];
				min = (int) lr[1];

				m_sLeftDataLable[5] = Pub.GetFormatString(max * 10,
						m_lMultiples, 2);

				int middle = (max + min) / 2;
				m_sLeftDataLable[6] = Pub.GetFormatString(
						middle * 10, m_lMultiples, 2);

				m_sLeftDataLable[7] = Pub.GetFormatString(min * 10,
						m_lMultiples, 2);

			} else {
				// Other indicators label their own max, midpoint and min; the casts to int keep
				// only the low 32 bits of larger long values.
				lr = GetMaxDelta(m_pResultData);
				max = (int) lr[0];
				min = (int) lr[1];

				m_sLeftDataLable[5] = Pub.GetFormatString(max,
						m_lMultiples, 2);

				int middle = (max + min) / 2;
				m_sLeftDataLable[6] = Pub.GetFormatString(middle,
						m_lMultiples, 2);

				m_sLeftDataLable[7] = Pub.GetFormatString(min,
						m_lMultiples, 2);
			}
		} catch (Exception e) {
			// On an exception the labels keep their previous text, and max and min may stay 0, so
			// DrawIndicateLine and DrawMACD draw nothing, since both return when max equals min.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		// Fund types draw one frame with the net value line, plus the m_ypAvg10 line when
		// IsHuoBiOutFundStockType holds, and return before any candle or sub-pane drawing.
		if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
			setTrendImageStyle();
			DrawOutFundFrame(g);
			setTrendStringStyle();
			DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
			if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
					.isTrendTztGenearlThreeStyle()) {
				DrawTimeLable(g, m_rPrice, m_rPrice.left);
			} else {
				DrawTimeLable(g, m_rVolume, m_rVolume.left);

			}
			if (m_nAnsCount <= 0)
				return;

			DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
			if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,
						0xFFFFAA00);
			}
			DrawRealTime(g, m_rPrice, m_dealinfo, "");
			if (m_bShowLine) {
				
				// The last argument is true while the selected bar lies in the left half of the
				// window: with a page of 40 and the selection 15 bars from the start, it is true.
				DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
						((m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2)));

			}
			
			return;
		}


		setTrendImageStyle();
		DrawPriceFrame(g, false);
		setTrendStringStyle();
		m_nKLineNameArray[m_nCycle] = "";
		DrawRechCircle(g, m_rPrice, m_nKLineNameArray[m_nCycle]);
		// Pages 1604 and 1606 have no indicator sub-pane: the style reset, the volume labels and
		// the indicator switch below are all skipped for them.
		if(pageData.m_nPageType != 1604
				&& pageData.m_nPageType != 1606){
			setTrendImageStyle();
		}
		DrawVolumeFrame(g, false);
		// Without bars only the frames and the axis labels are drawn.
		if (m_nAnsCount <= 0) {
			setTrendStringStyle();
			DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
			if(pageData.m_nPageType != 1604
					&& pageData.m_nPageType != 1606){
				DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
			}
			if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
					.isTrendTztGenearlThreeStyle()) {
				DrawTimeLable(g, m_rPrice, m_rPrice.left);
			} else {
				DrawTimeLable(g, m_rVolume, m_rVolume.left);
				
			}
			return;
		}
        // m_pResultData is null until initRect runs, so nothing more is drawn before the first
        // reply.
        if (this.m_pResultData == null)
            return;
        
        // Price band of the window; a zero band makes DrawKLine and ZFXFDrawKLine return without
        // drawing.
        long lDiff = (m_lMaxPrice - m_lMinPrice);
        // Page 1607 draws only the first average line, in place of candles and the other averages.
        if(1607 != pageData.m_nPageType){
        	// With m_bZFXFYunChouWeiWou set to 1, candles carry the overlay blocks and the two
        	// trend lines replace the moving averages.
        	if(1 == record.m_bZFXFYunChouWeiWou){
        		ZFXFDrawKLine(g, m_rPrice, this.m_pResultData, m_pXYPos.m_x, lDiff, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex],this.m_nUpPriceColor,this.m_nDownPriceColor);
        	}else{
        		DrawKLine(g, m_rPrice, this.m_pResultData, m_pXYPos.m_x, lDiff, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex],this. m_nUpPriceColor, this.m_nDownPriceColor);
        	}
        	

        if(1 == record.m_bZFXFYunChouWeiWou){

        	// Trend lines are drawn only after ZFXFCalculatQuanXian has filled their y arrays.
        	if(m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null){
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor(0, 255, 100));
        	}
        	if(m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null){
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lShangQuShiXianPosY, getRGBColor(255, 25, 0));
        	}
        }else{
        	// The five average lines are drawn only while m_nKlineShowJunXian is 1, which code
        	// 10201 toggles.
        	if (record.m_nKlineShowJunXian == 1){
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_n5DayColor);
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, m_n10DayColor);
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20, m_n20DayColor);
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30, m_n30DayColor);
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg40, m_n40DayColor);
        	}
        }
        }else{	
        	DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_n5DayColor);
        }
        if (pageData.m_nPageType != 1604
				&& pageData.m_nPageType != 1606) {
		
	        try {
	        if (m_bIsShowJczb && m_bIsDpcw)
	            DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, 100, 0, fontColor);
	        else
			 switch (Rc.GetIns().m_nKlineIndicate) {
			 	// Volume bars plus up to three volume averages in m_yiLine2 to m_yiLine4, as
			 	// filled by CalculatVolume.
			 	case 3:
					DrawVolume(
							g,
							m_rVolume,
							m_pXYPos.m_x,
							m_pXYPos.m_yiLine1,
							m_pResultData.m_lOpenPrice,
							m_pResultData.m_lClosePrice,
							m_nDispStartPos,
							m_nKLineWidthArray[m_nKLineWidthIndex],
							this.m_nUpPriceColor, 
							this.m_nDownPriceColor);
					if (record.m_nKlineShowJunXian == 1) {
						DrawPrice(g, m_rVolume, m_pXYPos.m_x,
								m_pXYPos.m_yiLine2, m_n5DayColor);
						DrawPrice(g, m_rVolume, m_pXYPos.m_x,
								m_pXYPos.m_yiLine3, m_n10DayColor);
						DrawPrice(g, m_rVolume, m_pXYPos.m_x,
								m_pXYPos.m_yiLine4, m_n20DayColor);

					}
					break;
				case 4:
					// The histogram comes from m_iLine1, and the two lines from m_iLine3 and
					// m_iLine2, which the readout labels DIF and DEA.
					DrawMACD(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, this.m_nUpPriceColor,
						this.m_nDownPriceColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					break;

				case 5:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, max,min, m_n20DayColor);
					break;

				case 6:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, max,min, m_n20DayColor);
					break;

				case 7:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					break;
				case 8:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					break;

				case 9:
					// the range also has to cover the price range
					if (max < m_lMaxPrice) {
						max = (int) m_lMaxPrice;
					}
					// A min of 0 counts as unset here too, as in GetMaxMinValue.
					if (min > m_lMinPrice || min == 0) {
						min = (int) m_lMinPrice;
					}
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, max,min, m_n20DayColor);
					// DrawBOLL draws a high–low bar for each slot within the same max and min, so
					// the bars and the three lines share one scale.
					DrawBOLL(g, m_rVolume, m_pXYPos.m_x, m_pResultData, m_pResultData.m_lOpenPrice,
						m_pResultData.m_lClosePrice, m_nKLineWidthArray[m_nKLineWidthIndex],
						m_nDispStartPos, max,min, this.m_nUpPriceColor, this.m_nDownPriceColor);
					break;
				case 10:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					break;

				case 11:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					break;

				case 12:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					break;

				case 13:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					break;
					
				case 14:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, max,min, m_n20DayColor);
					break;
					
				case 15:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					break;
					
				case 16:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, max,min, m_n20DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine4, max,min, m_n30DayColor);
					break;
					
				case 17:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					
					break;
					
				case 18:
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					
					break;
			case 19:
				DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
						m_pResultData.m_iLine1, max, min, m_n5DayColor);
				DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
						m_pResultData.m_iLine2, max, min, m_n10DayColor);
					break;
			case 20:
				DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
						m_pResultData.m_iLine1, max, min, m_n5DayColor);
					break;
			case 21:
				DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
						m_pResultData.m_iLine1, max, min, m_n5DayColor);
					break;
				default:
					// unknown indicator: fall back to volume
					Rc.GetIns().m_nKlineIndicate = 3;
					// CalculatIndicate refills the lines for indicator 3, which the next frame
					// draws; this frame leaves the pane empty.
					CalculatIndicate();

			}
	        } catch (Exception e) {
				// drawing errors are ignored
			}
		}
        // Labels are drawn after the series so they lie on top.
        setTrendStringStyle();
		DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
		if(pageData.m_nPageType != 1604
				&& pageData.m_nPageType != 1606){
			DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
			if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
					.isTrendTztGenearlThreeStyle()) {
				DrawTimeLable(g, m_rPrice, m_rPrice.left);
			} else {
				DrawTimeLable(g, m_rVolume, m_rVolume.left);

			}
		}
		else{
			DrawTimeLable(g, m_rPrice, m_rPrice.left);
		}

		
		// Zoom buttons are drawn in every frame, while their hit rectangles are set on the first
		// frame only.
		DrawTechBigSmall(g,m_rPrice);
		// Page 1606 draws the cursor in every frame; other pages draw the readout row and show the
		// cursor only while m_bShowLine is set.
		if(pageData.m_nPageType == 1606){
			DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
					((m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2)));
		}
		else{
			String cycleStr = TztStockType.IsOutFundStockType(m_bLocalStockType) ? "" : m_nKLineNameArray[m_nCycle]; 
			
			DrawRealTime(g, m_rPrice, m_dealinfo, cycleStr);
			if (m_bShowLine) {
				
				DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
						((m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2)));

			}
		}

	}

	/**
	 * Draws the cycle buttons as equal bands stacked in rcPrice and records their hit rectangles
	 * in m_rCyclebtn for onTouchEvent; the selected row, column 2 equal to "1", gets the highlight
	 * colour.
	 */
	public void DrawTechCycle(Graphics g, CRect rcPrice) {
		g.setColor(Pub.getColor(this.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(rcPrice.left + nDeltaX, rcPrice.top + nDeltaY, rcPrice
				.Width() - record.get1Pix(), rcPrice.Height()
				+ record.get1Pix());

		m_rCyclebtn = new CRect[pCycleDwRect.length];
		int nPerHeight = rcPrice.Height() / pCycleDwRect.length;
		// Half the space left in a band after the text height, used to place the baseline.
		int dec = (nPerHeight - getFontHeight()) / 2;

		int nCycleBtnMinY = rcPrice.top + nPerHeight - dec;
		int nCycleBtnMidX = (rcPrice.left + rcPrice.right) / 2;
		int nCycleBtnMidY;
		for (int i = 0; i < pCycleDwRect.length; i++) {

			if (!pCycleDwRect[i][2].equals("1")) {
				g.setColor(Pub.fontColor);
			} else {
				g.setColor(0xFF298FE3);
			}
			g.setColor(Pub.getColor(this.getContext(), (!pCycleDwRect[i][2].equals("1"))?"tzt_buttonbar_trend_normal_color":"tzt_gjstyletrend_landscape_hqtopname_fontcolor"));
			nCycleBtnMidY = nCycleBtnMinY + nPerHeight * i;
			g.drawString(pCycleDwRect[i][0], nDeltaX + nCycleBtnMidX,
					nDeltaY + nCycleBtnMidY, Paint.Align.CENTER);

			// The rectangle runs from nPerHeight * i to the baseline plus dec: with top 0, a band
			// of 40 and dec 10, row 0 covers 0 to 40 and row 1 covers 40 to 80.
			m_rCyclebtn[i] = new CRect(rcPrice.left, nCycleBtnMidY
					- (rcPrice.top + nPerHeight - dec), rcPrice.right,
					nCycleBtnMidY +dec);

			// separator below the second cycle button
			if (i == 1) {
				g.setColor(Pub.getColor(this.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
				g.drawLine(rcPrice.left + nPerHeight / 2, nCycleBtnMidY
						+  dec, rcPrice.right
						- nPerHeight / 2, nCycleBtnMidY +  dec);
			}
		}
	}

	/**
	 * Frames the price and volume rectangles, which CalculatOutFundRect makes the same object, and
	 * draws a horizontal line at the mean of their bottoms plus 1.
	 */
	public void DrawOutFundFrame(Graphics g) {
		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY,
				m_rPrice.Width() + 1, m_rPrice.Height() + 2);

		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY,
				m_rVolume.Width() + 1, m_rVolume.Height() + 2);
		int viewY = (m_rPrice.bottom + m_rVolume.bottom) / 2 + 1;
		g.drawLine(m_rVolume.left + nDeltaX, viewY + nDeltaY, m_rVolume.left
				+ nDeltaX + m_rVolume.Width(), viewY + nDeltaY);
	}

	/**
	 * Places the two zoom buttons side by side near the pane bottom: against the right edge when
	 * QuanShangID is 3600 or the edition is general, otherwise on either side of the centre.
	 */
	public void DrawTechBigSmall(Graphics g, CRect rcPrice) {

		int nWidth = getFontHeight() * 4;
		if (m_imgTech2Bigbtn == null)
			m_imgTech2Bigbtn = new Image(this.getContext(), Pub.getDrawabelID(this.getContext(), "tzt_tech2big"), nWidth, nWidth);

		if (m_imgTech2Smallbtn == null)
			m_imgTech2Smallbtn = new Image(this.getContext(), Pub.getDrawabelID(this.getContext(), "tzt_tech2small"), nWidth, nWidth);

		int nIndLeft;
		int nAddLeft;
		if (Rc.cfg.QuanShangID == 3600 ||
				Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
			nIndLeft = rcPrice.left + rcPrice.Width() - nWidth * 2;
			nAddLeft = rcPrice.left + rcPrice.Width() - nWidth;
		} else {

			nIndLeft = rcPrice.left + rcPrice.Width() / 2 - nWidth;
			nAddLeft = rcPrice.left + rcPrice.Width() / 2;
		}

		// The button top is three quarters of an image height above the pane bottom, so a quarter
		// of each image hangs below it.
		int top = rcPrice.bottom - m_imgTech2Bigbtn.getHeight() * 3 / 4;

		// Hit rectangles are created only while null, so they keep the position from the first
		// frame.
		if (m_rIndicatebtn[2] == null)
			m_rIndicatebtn[2] = new CRect(nAddLeft, top, nAddLeft + nWidth,
					rcPrice.bottom);
		if (m_rIndicatebtn[3] == null)
			m_rIndicatebtn[3] = new CRect(nIndLeft, top, nIndLeft + nWidth,
					rcPrice.bottom);

		// dim a button once the K-line width can no longer change in its direction
		int bigAlpha = m_nKLineWidthIndex == (m_nKLineWidthArray.length - 1) ? 255 / 3
				: 255;
		g.drawImage(m_imgTech2Bigbtn, nAddLeft, top, bigAlpha, 255);

		// 255 / 3 gives alpha 85 for the dimmed state.
		int smallAlpha = m_nKLineWidthIndex == 0 ? 255 / 3 : 255;
		g.drawImage(m_imgTech2Smallbtn, nIndLeft, top, smallAlpha, 255);
	}

	/**
	 * Joins consecutive points with lines clipped to rcPrice. A zero y marks a missing value, such
	 * as an average still warming up or a point outside the pane, so segments touching it are
	 * skipped. Points above the pane top are moved down to the top and written back into the
	 * caller's array.
	 */
	public void DrawPrice(Graphics g, CRect rcPrice, int[] x, int[] y, int color) {
		this.m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		g.setClip(rcPrice.left, rcPrice.top, rcPrice.Width(),
				rcPrice.Height());
		g.setColor(color);
		for (int i = 1; i < x.length; i++) {

			if ((y[i - 1] == 0) || (y[i] == 0))
				continue;
			else {
				if (y[i - 1] < rcPrice.top) {
					y[i - 1] = rcPrice.top;
				}

				if (y[i] < rcPrice.top) {
					y[i] = rcPrice.top;
				}

				g.drawLine(x[i - 1] + nDeltaX, y[i - 1] + nDeltaY, x[i] + nDeltaX,
						y[i] + nDeltaY);
			}
		}
		// Line width and anti-aliasing go back to their defaults so later drawing is unaffected.
		this.m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);

	}

	/**
	 * Draws one candle per visible bar: x holds centres, fq the per-window prices, and nKLineBegin
	 * the m_TechData index of slot 0, used only to pick m_lColors when m_bIsShowJczb is set. Each
	 * price maps to its height above the rectangle bottom in proportion to price - m_lMinPrice
	 * over lbandPrice.
	 */
	public void DrawKLine(Graphics g, CRect rcKline, TechResultData fq,
                             int[] x, long lbandPrice, int nKLineBegin, int width, int col_l,
                             int col_r) {

		if (lbandPrice == 0 || fq == null)
			return;

		// The index from CalculatVerPlus plus m_lMultiples selects the fixed-point factor;
		// CalculatPrice and ZFXFCalculatQuanXian use the same formula, so averages and trend lines
		// line up with the candles.
		int nMultiIndex = CalculatVerPlus(rcKline.Height(), lbandPrice) + m_lMultiples;
		// With a height of 300, a band of 1500 and g_lMulti[nMultiIndex] of 100, lSrcY is 20. A price 750
		// above m_lMinPrice then lands 750*20/100 = 150px above the bottom.
		int lSrcY = (int) ((rcKline.Height() * Pub.g_lMulti[nMultiIndex]) / lbandPrice);

		// A one-pixel bar has no half width; otherwise the body starts width / 2 left of the
		// centre.
		int nHalfWidth = width == 1 ? 0 : width / 2;
		int nBottom = rcKline.top + rcKline.Height();

		setTrendImageStyle();

		m_pGraphics.SetLineWidth(2);

		if (pageData.m_nPageType == 1606) {
			m_rectMap.clear();
		}
		int fontDec = getFontHeight();

		for (int i = nKLineBegin; i < nKLineBegin + x.length; i++) {
			m_pGraphics.SetLineWidth(2);
			int y1 = (int) (nBottom
					- (fq.m_lOpenPrice[i - nKLineBegin] - m_lMinPrice)
					* lSrcY / Pub.g_lMulti[nMultiIndex]); // 开盘
			int y2 = (int) (nBottom
					- (fq.m_lMaxPrice[i - nKLineBegin] - m_lMinPrice)
					* lSrcY / Pub.g_lMulti[nMultiIndex]); // 最高
			int y3 = (int) (nBottom
					- (fq.m_lMinPrice[i - nKLineBegin] - m_lMinPrice)
					* lSrcY / Pub.g_lMulti[nMultiIndex]); // 最低
			int y4 = (int) (nBottom
					- lSrcY * (fq.m_lClosePrice[i - nKLineBegin] - m_lMinPrice)
					/ Pub.g_lMulti[nMultiIndex]); // 收盘

			int x1 = x[i - nKLineBegin];

			// With m_bIsShowJczb each bar takes its colour from m_lColors by absolute index,
			// instead of col_l or col_r.
			if (m_bIsShowJczb)
				g.setColor(m_TechData.m_lColors[i]);
			// Rising bar: the body runs from the close at the top down to the open. A body under 2
			// pixels grows to 2 by moving its top up one: an open at y 100 and a close at y 99
			// give y4 98 and h 2.
			if (fq.m_lClosePrice[i - nKLineBegin] > fq.m_lOpenPrice[i
					- nKLineBegin]) {
				int h = y1 - y4;
				if (h < 2) {
					y4--;
					h = 2;
				}
				if (!m_bIsShowJczb)
					g.setColor(col_l);
				g.drawLine(x1 + nDeltaX, y2 + nDeltaY, x1 + nDeltaX, y4 + 1 + nDeltaY); // 上影线
				g.drawLine(x1 + nDeltaX, y1 + nDeltaY - 1, x1 + nDeltaX, y3 + nDeltaY); // 下影线
				// Bodies are hollow only in the Gjsc style and above the narrowest width; the
				// narrowest bars are always filled.
				if (m_bGjscKLineStyle && m_nKLineWidthIndex > 0) {
					g.drawRect(x[i - nKLineBegin] - nHalfWidth + nDeltaX, y4 + nDeltaY, width + 1,
							h);
				} else {
					g.fillRect(x[i - nKLineBegin] - nHalfWidth + nDeltaX, y4 + nDeltaY, width + 1,
							h);
				}

				// The high marker appears only at the first bar reaching m_lKLineMaxPrice, and
				// only when the pane top m_lMaxPrice differs from it, which happens when
				// CalculatMaxMin has raised the top for an average.
				if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTechShowMaxMinLocation()
						&& m_lKLineMaxPrice == fq.m_lMaxPrice[i
						- nKLineBegin] && (!m_nHasDrawMaxText) && (m_lKLineMaxPrice != m_lMaxPrice)) {
					m_nHasDrawMaxText = true;
					DrawKLineMaxMinSpots(g, x1+ nDeltaX, y2+ nDeltaY, m_nSpotsWidth);
					DrawKLineMaxMinText(g, m_lKLineMaxPrice, x1 + nDeltaX + m_nSpotsWidth, y2 + nDeltaY + fontDec, 0);
				}

				if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTechShowMaxMinLocation()
						&& m_lKLineMinPrice == fq.m_lMinPrice[i
						- nKLineBegin] && (!m_nHasDrawMinText) && (m_lKLineMinPrice != m_lMinPrice)) {
					m_nHasDrawMinText = true;
					DrawKLineMaxMinSpots(g, x1+ nDeltaX, y3+ nDeltaY, m_nSpotsWidth);
					DrawKLineMaxMinText(g, m_lKLineMinPrice, x1 + nDeltaX + m_nSpotsWidth, y3 + nDeltaY, 1);
				}

			} else {
				// Falling or flat bar: the body runs from the open down to the close, with the
				// same 2-pixel minimum.
				int h = y4 - y1;
				if (h < 2) {
					y1--;
					h = 2;
				}
				if (!m_bIsShowJczb) {
					// A flat bar is coloured by its change from the previous close in the window;
					// the first slot compares with m_lFirstLineClosePrice when it is known and
					// otherwise gets col_l, since close equals open. A flat bar at 1000 after a
					// close of 1020 is drawn in col_r.
					if (fq.m_lClosePrice[i - nKLineBegin] == fq.m_lOpenPrice[i
							- nKLineBegin]) {
						if (i - nKLineBegin >= 1) {
							if (fq.m_lClosePrice[i - nKLineBegin] >= fq.m_lClosePrice[i
									- nKLineBegin - 1])
								g.setColor(col_l);
							else if (fq.m_lClosePrice[i - nKLineBegin] < fq.m_lClosePrice[i
									- nKLineBegin - 1])
								g.setColor(col_r);
						} else {
							if (m_lFirstLineClosePrice > 0) {
								if (fq.m_lClosePrice[i - nKLineBegin] >= m_lFirstLineClosePrice)
									g.setColor(col_l);
								else {
									g.setColor(col_r);
								}
							} else {

								if (fq.m_lClosePrice[i - nKLineBegin] >= fq.m_lOpenPrice[i
										- nKLineBegin])
									g.setColor(col_l);
								else {
									g.setColor(col_r);
								}
							}
						}
					} else {
						g.setColor(col_r);
					}
				}

				g.drawLine(x1 + nDeltaX, y2 + nDeltaY, x1 + nDeltaX, y3 + nDeltaY); // 上下影线
				g.fillRect(x[i - nKLineBegin] - nHalfWidth + nDeltaX, y1 + nDeltaY, width + 1, h);

				if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTechShowMaxMinLocation()
						&& m_lKLineMaxPrice == fq.m_lMaxPrice[i
						- nKLineBegin] && (!m_nHasDrawMaxText)
						&& (m_lKLineMaxPrice != m_lMaxPrice)) {
					m_nHasDrawMaxText = true;
					DrawKLineMaxMinSpots(g, x1+ nDeltaX, y2+ nDeltaY, m_nSpotsWidth);
					DrawKLineMaxMinText(g, m_lKLineMaxPrice, x1 + nDeltaX
							+ m_nSpotsWidth, y2 + nDeltaY + fontDec, 0);
				}

				if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTechShowMaxMinLocation()
						&& m_lKLineMinPrice == fq.m_lMinPrice[i
						- nKLineBegin] && (!m_nHasDrawMinText)
						&& (m_lKLineMinPrice != m_lMinPrice)) {
					m_nHasDrawMinText = true;
					DrawKLineMaxMinSpots(g, x1+ nDeltaX, y3+ nDeltaY, m_nSpotsWidth);
					DrawKLineMaxMinText(g, m_lKLineMinPrice, x1 + nDeltaX
							+ m_nSpotsWidth, y3 + nDeltaY, 1);
				}
			}
		}
	}
	//画K线
	public void ZFXFDrawKLine(Graphics g,CRect rect,TechResultData rt,int[] x,long max,
			int beginIndex,int nItemWidth,int colorAdd,int colorReduce) {
		// Candles for the overlay mode, scaled as in DrawKLine, with up to three stacks of
		// coloured blocks per body from the m_A1, m_A7 and m_A13 flags, and text or marks from the
		// other series, all indexed by window slot j.
		if (rt == null || max == 0) {
			return ;
		}

		int m_vp = CalculatVerPlus(rect.Height(),max) + m_lMultiples;//k线压缩
		int m_vVert = (int)(rect.Height() * Pub.g_lMulti[m_vp] / max);//k线纵向缩放比例
		int nhc = rect.top + rect.Height();
		int rb = (nItemWidth == 1) ? 0:(nItemWidth / 2);
		setTrendImageStyle();

		if (pageData.m_nPageType == 1606) {
			m_rectMap.clear();
		}

		for (int i = beginIndex; i < beginIndex + x.length; i++) {
			int j = i - beginIndex;
			// 开盘价、最高价、最低价、收盘价的纵坐标
			int yOpen = (int)(nhc - (rt.m_lOpenPrice[j] - m_lMinPrice) * m_vVert / Pub.g_lMulti[m_vp]);
			int yMax = (int)(nhc - (rt.m_lMaxPrice[j] - m_lMinPrice) * m_vVert / Pub.g_lMulti[m_vp]);
			int yMin = (int)(nhc - (rt.m_lMinPrice[j] - m_lMinPrice) * m_vVert / Pub.g_lMulti[m_vp]);
			int yClose = (int)(nhc - (rt.m_lClosePrice[j] - m_lMinPrice) * m_vVert / Pub.g_lMulti[m_vp]);
			int xCenter = x[j];
			if (m_bIsShowJczb) {
				g.setColor(m_TechData.m_lColors[i]);
			}
			if (rt.m_lClosePrice[j] > rt.m_lOpenPrice[j]) {
				// 阳线：空心矩形
				int height = yOpen - yClose;
				if (height < 2) {
					yClose--;
					height = 2;
				}
				if (!m_bIsShowJczb) {
					g.setColor(colorAdd);
				}
				g.drawLine(nDeltaX + xCenter, nDeltaY + yMax, nDeltaX + xCenter, nDeltaY + yClose);
				g.drawLine(nDeltaX + xCenter, nDeltaY + yOpen - 1, nDeltaX + xCenter, yMin + nDeltaY);
				int width = nItemWidth + 1;
				g.drawRect(x[j] - rb + nDeltaX, nDeltaY + yClose, width, height);
				int left = x[j] - rb + nDeltaX;
				// Each stack is six filled rectangles that grow narrower: with a width of 20 the
				// first is 18 wide at left, and rectangle k from 2 to 6 starts k pixels in and is
				// 20 - 2k wide, so it stays centred. Each is half the body height.
				if (record.m_bZFXFYunChouWeiWou == 1) {
					int half = height / 2;
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[j] > 0) {
						// On a rising bar the open is the lower edge, so the m_A1 and m_A13 stacks
						// fill the lower half of the body and the m_A7 stack the upper half,
						// starting at the close.
						int top = yOpen + nDeltaY - 1 - half;
						g.setColor(getRGBColor(255, 51, 0));
						g.fillRect(left, top, width - width / 10, half);
						g.setColor(getRGBColor(255, 102, 0));
						g.fillRect(width * 2 / 20 + left, top, width - width * 2 / 10, half);
						g.setColor(getRGBColor(255, 153, 0));
						g.fillRect(width * 3 / 20 + left, top, width - width * 3 / 10, half);
						g.setColor(getRGBColor(255, 187, 0));
						g.fillRect(width * 4 / 20 + left, top, width - width * 4 / 10, half);
						g.setColor(getRGBColor(255, 221, 0));
						g.fillRect(width * 5 / 20 + left, top, width - width * 5 / 10, half);
						g.setColor(getRGBColor(255, 255, 0));
						g.fillRect(width * 6 / 20 + left, top, width - width * 6 / 10, half);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null
							&& m_cZFXFResultData.m_A7[j] > 0) {
						int top = nDeltaY + yClose;
						g.setColor(getRGBColor(0, 68, 255));
						g.fillRect(left, top, width - width / 10, half);
						g.setColor(getRGBColor(0, 119, 255));
						g.fillRect(width * 2 / 20 + left, top, width - width * 2 / 10, half);
						g.setColor(getRGBColor(17, 153, 255));
						g.fillRect(width * 3 / 20 + left, top, width - width * 3 / 10, half);
						g.setColor(getRGBColor(34, 187, 255));
						g.fillRect(width * 4 / 20 + left, top, width - width * 4 / 10, half);
						g.setColor(getRGBColor(51, 221, 255));
						g.fillRect(width * 5 / 20 + left, top, width - width * 5 / 10, half);
						g.setColor(getRGBColor(51, 255, 255));
						g.fillRect(width * 6 / 20 + left, top, width - width * 6 / 10, half);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null
							&& m_cZFXFResultData.m_A13[j] > 0) {
						int top = yOpen + nDeltaY - 1 - half;
						g.setColor(getRGBColor(0, 0, 85));
						g.fillRect(left, top, width - width / 10, half);
						g.setColor(getRGBColor(0, 0, 119));
						g.fillRect(width * 2 / 20 + left, top, width - width * 2 / 10, half);
						g.setColor(getRGBColor(0, 0, 153));
						g.fillRect(width * 3 / 20 + left, top, width - width * 3 / 10, half);
						g.setColor(getRGBColor(0, 0, 187));
						g.fillRect(width * 4 / 20 + left, top, width - width * 4 / 10, half);
						g.setColor(getRGBColor(0, 0, 221));
						g.fillRect(width * 5 / 20 + left, top, width - width * 5 / 10, half);
						g.setColor(getRGBColor(0, 0, 255));
						g.fillRect(left + width * 6 / 20, top, width - width * 6 / 10, half);
					}
					// 上箭头
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_lShangJiaTou != null
							&& m_cZFXFResultData.m_lShangJiaTou[j] > 0) {
						g.setColor(getRGBColor(255, 25, 0));
						g.drawString("\u2191", nDeltaX + xCenter - getStringWidth("\u2191") / 2.0F,
								yOpen + nDeltaY - 1 + 5);
					}
					// The m_lNum1 value is written below the open, half a body lower, when
					// m_NewPr1 is set for the slot.
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr1 != null
							&& m_cZFXFResultData.m_NewPr1[j] > 0) {
						if (m_cZFXFResultData != null && m_cZFXFResultData.m_lNum1 != null) {
							g.setColor(getRGBColor(255, 25, 0));
							String text = Pub.GetFormatString(m_cZFXFResultData.m_lNum1[j], m_lMultiples, 2);
							g.drawString(text, nDeltaX + xCenter - getStringWidth(text) / 2.0F,
									yOpen + nDeltaY - 1 + 5 + height / 2);
						}
					}
				}
			} else {
				// 阴线或平盘：实心矩形
				int height = yClose - yOpen;
				if (height < 2) {
					yOpen--;
					height = 2;
				}
				if (!m_bIsShowJczb) {
					// A flat bar takes its color from the previous close. The bar at j = 0 always
					// uses fontColor.
					if (rt.m_lClosePrice[j] == rt.m_lOpenPrice[j]) {
						if (j >= 1) {
							if (rt.m_lClosePrice[j] > rt.m_lClosePrice[j - 1]) {
								g.setColor(colorAdd);
							} else if (rt.m_lClosePrice[j] < rt.m_lClosePrice[j - 1]) {
								g.setColor(colorReduce);
							} else {
								g.setColor(fontColor);
							}
						} else {
							g.setColor(fontColor);
						}
					} else {
						g.setColor(colorReduce);
					}
				}
				g.drawLine(nDeltaX + xCenter, nDeltaY + yMax, nDeltaX + xCenter, yMin + nDeltaY);
				int width = nItemWidth + 1;
				g.fillRect(x[j] - rb + nDeltaX - 1, yOpen + nDeltaY, width, height);
				int left = x[j] - rb + nDeltaX;
				if (record.m_bZFXFYunChouWeiWou == 1) {
					int half = height / 2;
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[j] > 0) {
						// On a falling bar the open is the upper edge, so m_A1 and m_A13 fill the
						// upper half and m_A7 the lower half, ending at the close.
						int top = yOpen + nDeltaY - 1;
						g.setColor(getRGBColor(255, 51, 0));
						g.fillRect(left, top, width - width / 10, half);
						g.setColor(getRGBColor(255, 102, 0));
						g.fillRect(width * 2 / 20 + left, top, width - width * 2 / 10, half);
						g.setColor(getRGBColor(255, 153, 0));
						g.fillRect(width * 3 / 20 + left, top, width - width * 3 / 10, half);
						g.setColor(getRGBColor(255, 187, 0));
						g.fillRect(width * 4 / 20 + left, top, width - width * 4 / 10, half);
						g.setColor(getRGBColor(255, 221, 0));
						g.fillRect(width * 5 / 20 + left, top, width - width * 5 / 10, half);
						g.setColor(getRGBColor(255, 255, 0));
						g.fillRect(width * 6 / 20 + left, top, width - width * 6 / 10, half);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null
							&& m_cZFXFResultData.m_A7[j] > 0) {
						int top = nDeltaY + yClose - half;
						g.setColor(getRGBColor(0, 68, 255));
						g.fillRect(left, top, width - width / 10, half);
						g.setColor(getRGBColor(0, 119, 255));
						g.fillRect(width * 2 / 20 + left, top, width - width * 2 / 10, half);
						g.setColor(getRGBColor(17, 153, 255));
						g.fillRect(width * 3 / 20 + left, top, width - width * 3 / 10, half);
						g.setColor(getRGBColor(34, 187, 255));
						g.fillRect(width * 4 / 20 + left, top, width - width * 4 / 10, half);
						g.setColor(getRGBColor(51, 221, 255));
						g.fillRect(width * 5 / 20 + left, top, width - width * 5 / 10, half);
						g.setColor(getRGBColor(51, 255, 255));
						g.fillRect(width * 6 / 20 + left, top, width - width * 6 / 10, half);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null
							&& m_cZFXFResultData.m_A13[j] > 0) {
						int top = yOpen + nDeltaY - 1;
						g.setColor(getRGBColor(0, 0, 85));
						g.fillRect(left, top, width - width / 10, half);
						g.setColor(getRGBColor(0, 0, 119));
						g.fillRect(width * 2 / 20 + left, top, width - width * 2 / 10, half);
						g.setColor(getRGBColor(0, 0, 153));
						g.fillRect(width * 3 / 20 + left, top, width - width * 3 / 10, half);
						g.setColor(getRGBColor(0, 0, 187));
						g.fillRect(width * 4 / 20 + left, top, width - width * 4 / 10, half);
						g.setColor(getRGBColor(0, 0, 221));
						g.fillRect(width * 5 / 20 + left, top, width - width * 5 / 10, half);
						g.setColor(getRGBColor(0, 0, 255));
						g.fillRect(left + width * 6 / 20, top, width - width * 6 / 10, half);
					}
					// 下箭头
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaJiaTou != null
							&& m_cZFXFResultData.m_lXiaJiaTou[j] > 0) {
						g.setColor(getRGBColor(0, 255, 0));
						g.drawString("\u2193", nDeltaX + xCenter - getStringWidth("\u2191") / 2.0F,
								yMax - height / 2 + 5);
					}
					// The m_lNum4 value is written relative to the high when m_NewPr4 is set for
					// the slot.
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr4 != null
							&& m_cZFXFResultData.m_NewPr4[j] > 0) {
						if (m_cZFXFResultData != null && m_cZFXFResultData.m_lNum4 != null) {
							g.setColor(getRGBColor(0, 255, 0));
							String text = Pub.GetFormatString(m_cZFXFResultData.m_lNum4[j], m_lMultiples, 2);
							g.drawString(text, nDeltaX + xCenter - getStringWidth(text) / 2.0F,
									yMax + nDeltaY - 1 - height + 10);
						}
					}
				}
			}
			// 最后一根K线下方的星标
			if (record.m_bZFXFYunChouWeiWou == 1 && i == beginIndex + x.length - 1) {
				g.setColor(colorAdd);
				String mark;
				if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr6 != null
						&& m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length - 1] > 0) {
					mark = "\u2606";
				} else if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr7 != null
						&& m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length - 1] > 0) {
					mark = "\u2605";
				} else {
					mark = "";
				}
				g.drawString(mark, xCenter + nDeltaX - getStringWidth(mark) / 2.0F, yMin + nDeltaY);
			}
		}
	}
		
		/**
		 * Draws a bar from the pane bottom up to y[i] for each slot, clamping y to the bottom.
		 * Colours follow the candles: the first slot compares with m_lFirstLineClosePrice when
		 * known and otherwise rises when open ≤ close, later slots rise when close > open, and a
		 * flat later slot rises when its close is at least the previous close. Rising bars are
		 * outlined in the Gjsc style; falling bars are always filled.
		 */
		public void DrawVolume(Graphics g,CRect rect, int[] x, int[] y,
			long[] lOpenPrice,long[] lClosePrice,int nBeginIndex, int nItemWidth, int colorAdd,
			int colorReduce) {
		m_pGraphics.SetLineWidth(2); // 线宽
		int rb = (nItemWidth == 1) ? 0:(nItemWidth / 2);
		int bottom = rect.top + rect.Height();
		for (int i = 0; i < x.length; i++) {
			// Slots with no y value are skipped.
			if (y[i] == 0 || y[i] == 0)
				continue;
			if (i == 0 && m_lFirstLineClosePrice > 0) {
				if (lClosePrice[i] >= m_lFirstLineClosePrice){
					g.setColor(colorAdd);
					if (y[i] >= bottom)
						y[i] = bottom;
					if (m_bGjscKLineStyle) {
						g.drawRect(x[i] + nDeltaX - rb - 1, y[i] + nDeltaY, nItemWidth + 1,
								1 + (bottom - y[i]));
					} else {
						g.fillRect(x[i] + nDeltaX - rb, y[i] + nDeltaY, nItemWidth + 1,
								1 + (bottom - y[i]));
					}
				} else{
					g.setColor(colorReduce);
					if (y[i] > bottom)
						y[i] = bottom;
					g.fillRect(x[i] + nDeltaX - rb - 1, y[i] + nDeltaY, nItemWidth + 1,
							(bottom - y[i]));
				}
			} else if (i == 0) {
				if (lOpenPrice[i] <= lClosePrice[i]) {
					g.setColor(colorAdd);
					if (y[i] >= bottom)
						y[i] = bottom;
					if (m_bGjscKLineStyle ) {
						g.drawRect(x[i] + nDeltaX - rb - 1, y[i] + nDeltaY, nItemWidth + 1,
								1 + (bottom - y[i]));
					} else {
						g.fillRect(x[i] + nDeltaX - rb, y[i] + nDeltaY, nItemWidth + 1,
								1 + (bottom - y[i]));
					}
				} else {
					g.setColor(colorReduce);
					if (y[i] > bottom)
						y[i] = bottom;
					g.fillRect(x[i] + nDeltaX - rb - 1, y[i] + nDeltaY, nItemWidth + 1, (bottom - y[i]));
				}
			} else {
				if (lOpenPrice[i] < lClosePrice[i]) {
					g.setColor(colorAdd);
					
					if (y[i] >= bottom)
						y[i] = bottom;
					if (m_bGjscKLineStyle) {
								g.drawRect(x[i] + nDeltaX - rb - 1, y[i] + nDeltaY, nItemWidth + 1,
										1 + (bottom - y[i]));
							} else {
								g.fillRect(x[i] + nDeltaX - rb, y[i] + nDeltaY, nItemWidth + 1,
										1 + (bottom - y[i]));
					}
				} else if (lOpenPrice[i] == lClosePrice[i]) {
					if (lClosePrice[i - 1] <= lClosePrice[i]) {
						g.setColor(colorAdd);
						if (y[i] >= bottom)
							y[i] = bottom;
						if (m_bGjscKLineStyle) {
							g.drawRect(x[i] + nDeltaX - rb - 1, y[i] + nDeltaY, nItemWidth + 1,
									1 + (bottom - y[i]));
						} else {
							g.fillRect(x[i] + nDeltaX - rb, y[i] + nDeltaY, nItemWidth + 1,
									1 + (bottom - y[i]));
						}
					} else {
						g.setColor(colorReduce);
						if (y[i] > bottom)
							y[i] = bottom;
						g.fillRect(x[i] + nDeltaX - rb - 1, y[i] + nDeltaY, nItemWidth + 1,
								(bottom - y[i]));
					}
				} else {
					g.setColor(colorReduce);
					if (y[i] > bottom)
						y[i] = bottom;
					g.fillRect(x[i] + nDeltaX - rb - 1, y[i] + nDeltaY, nItemWidth + 1, (bottom - y[i]));
				}
			}
		}
	}
	
	/**
	 * Draws a vertical line per slot from the zero level to the value, coloured by sign. With a
	 * height of 100, min -50 and max 50, zero sits 50 pixels above the bottom and 25 lands 75
	 * above it. When min is above 0 the zero level is kept at the bottom.
	 */
	public void DrawMACD(Graphics g, CRect rect, int xData[], long lData[],
			int max, int min, int posColor, int negColor) {
		if (max == min) {
			return;
		}
		setGraphicsDefault();
		int bottom = rect.top + rect.Height();
		int range = max - min;
		CalculatVerPlus(rect.Height(), range);
		int base = (0 - min) * rect.Height() / range;
		int baseY = bottom - base;
		if (baseY > bottom)
			baseY = bottom;
		for (int i = 0; i < xData.length; i++) {
			base = (int) ((lData[i] - min) * rect.Height() / range);
			int y = bottom - base;
			if (lData[i] >= 0)
				g.setColor(posColor);
			else
				g.setColor(negColor);
			g.drawLine(xData[i] + nDeltaX, baseY + nDeltaY, xData[i] + nDeltaX,
					y + nDeltaY);
		}
	}

	/**
	 * Draws an OHLC bar per slot: a high–low line, an open tick to the left and a close tick to
	 * the right, each nDeltaCoor long, which is width / 2 + 1, so 4 for a width of 7. lData3 and
	 * lData4 are opens and closes, and open ≤ close takes upColor.
	 */
	public void DrawBOLL(Graphics g, CRect rect, int xData[],
			TechResultData res, long lData3[], long lData4[], int nUpWidth,
			int nDownWidth, int max, int min, int upColor, int downColor) {
		if (max == min)
			return;
		setGraphicsDefault();
		int bottom = rect.top + rect.Height();
		int range = max - min;
		int nA = CalculatVerPlus(rect.Height(), range) + m_lMultiples;
		int base = (int) (rect.Height() * Pub.g_lMulti[nA] / range);
		int nDeltaCoor = 0;
		if (nUpWidth != 1)
			nDeltaCoor = (nUpWidth / 2 + 1);

		for (int i = 0; i < xData.length; i++) {
			if (lData3[i] <= lData4[i]) {
				g.setColor(upColor);
			} else {
				g.setColor(downColor);
			}
			long lF = res.m_lMaxPrice[i];
			int nHighOffset = (int) (base * (lF - min) / Pub.g_lMulti[nA]);
			lF = res.m_lMinPrice[i];
			int nLowOffset = (int) (base * (lF - min) / Pub.g_lMulti[nA]);
			lF = res.m_lClosePrice[i];
			int nCloseY = (int) (bottom - base * (lF - min)
					/ Pub.g_lMulti[nA]);
			lF = res.m_lOpenPrice[i];
			int nOpenY = (int) (bottom - base * (lF - min)
					/ Pub.g_lMulti[nA]);
			g.drawLine(xData[i] + nDeltaX, bottom - nHighOffset + nDeltaY, xData[i]
					+ nDeltaX, bottom - nLowOffset + nDeltaY);
			g.drawLine(xData[i] - nDeltaCoor + nDeltaX, nOpenY + nDeltaY, xData[i]
					+ 0 + nDeltaX, nOpenY + nDeltaY);
			g.drawLine(xData[i] + 0 + nDeltaX, nCloseY + nDeltaY, xData[i]
					+ nDeltaCoor + nDeltaX, nCloseY + nDeltaY);
		}
	}
	
	/**
	 * Draws one indicator line over [min, max] in rect. The bottom is placed 1 dip below the
	 * rectangle while the scale uses the full height; the first point is clamped into [top,
	 * bottom] and later points stay one pixel inside those limits. A null line or a flat range
	 * draws nothing.
	 */
	public void DrawIndicateLine(Graphics g, CRect rect, int xData[],
			long nData[], int max, int min, int nColor) {
		if (nData == null)
			return;
		if (max == min)
			return;
		
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		int bottom = rect.top + rect.Height()+record.Dip2Pix(1);
		int h = rect.Height()-record.Dip2Pix(2);
		int base; // 相对值
		int y, yy;
		int range = max - min;
		int nA = CalculatVerPlus(h, range) + m_lMultiples;
		base = (int) (rect.Height() * Pub.g_lMulti[nA] / range);
		
		g.setColor(nColor);
		yy = (int) (bottom - base * (nData[0] - min)
				/ Pub.g_lMulti[nA]);
		if (yy > bottom) // 规范化处理，限制在图形区域内
		{
			yy = bottom;
		} else if (yy < rect.top) {
			yy = rect.top;
		}
		for (int i = 1; i < xData.length; i++) {
			y = (int) (bottom - base * (nData[i] - min)
					/ Pub.g_lMulti[nA]);
			if (y >= bottom) // 规范化处理，限制在图形区域内
			{
				y = bottom - 1;
			} else if (y <= rect.top) {
				y = rect.top + 1;
			}
			g.drawLine(xData[i - 1] + nDeltaX, yy + nDeltaY, xData[i] + nDeltaX,
					y + nDeltaY);
			yy = y;
		}
		
		m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);
		
	}
	
	/**
	 * Same zero-based bars as DrawMACD, but with long bounds and one colour for every bar.
	 */
	public void DrawZlgzValue(Graphics g, CRect rect, int xData[],
			long lData[], long max, long min, int nPosColor) {
		if (max == min)
			return;
		int bottom = rect.top + rect.Height();
		long range = max - min;
		CalculatVerPlus(rect.Height(), range);
		int base = (int) (rect.Height() * (0 - min) / range);
		int baseY = bottom - base;
		if (baseY > bottom)
			baseY = bottom;
		for (int i = 0; i < xData.length; i++) {
			base = (int) (rect.Height() * (lData[i] - min) / range);
			int y = bottom - base;
			g.setColor(nPosColor);
			g.drawLine(xData[i] + nDeltaX, baseY + nDeltaY, xData[i] + nDeltaX,
					y + nDeltaY);
		}
	}
	/**
	 * Up, down, 1100 and 1101 change the bar width; centre goes back on fund pages and otherwise
	 * opens page 1002; back first hides the cursor and leaves the page only on a second press.
	 */
	public void keyPressedStock(int key, int m_nExitKeyFlag) {
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case 1100:
		case 1101:
			keyPressedStockUpDown(key);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			if (TztStockType.IsOutFundStockType(m_bLocalStockType)) // 场外基金
				BackPage();
			else
				ChangePage(1002, false);
		}
			break;
		case KeyEvent.KEYCODE_BACK: {
			if (m_bShowLine)
				m_bShowLine = false;
			else
				BackPage();
		}
			break;
		}
	}

	public void keyPressedStockUpDown(int key) {
		switch (key) {
		case 1100:
		case KeyEvent.KEYCODE_DPAD_UP:
			// D-pad up and 1100 narrow the bars and D-pad down and 1101 widen them. The index stays
			// within 0 to m_nKLineWidthArray.length - 1.
			if (m_nKLineWidthIndex <= 0) {
				return;
			}
			m_nKLineWidthIndex--;
			break;
		case 1101:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1) {
				return;
			}
			m_nKLineWidthIndex++;
			break;

		}
		// A new width changes how many bars fit. With more than a page plus the lead-in loaded and
		// the selection before the last page, the selection moves to the first bar of the last
		// page: 300 bars, a page of 60 and a selection of 100 give 240. initData then rebuilds the
		// window and every coordinate.
		m_nPageSize = getPageSize("");
		if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay
				&& m_nSelIndex < m_nAnsCount - m_nPageSize) {
			m_nSelIndex = m_nAnsCount - m_nPageSize;
		}
		m_bShowLine = false;
		initData();
	}

	// 计算当前指标记录中可算出的最大天数
	private void CalculatKIndicateMaxDay() {
		// Longest period across all settings rows, read from column 2 on with Pub.parseInt; it
		// sizes the lead-in requested before the first visible bar so the indicators are warmed
		// up. It falls back to 25 when no period parses above 0.
		record.m_nKIndicateMaxDay = 0;
		if (record.m_nKIndicate == null)
			record.m_nKIndicate = Pub.SplitStr2Array(
					Rc.getMapValue().get("techsetindicate", 8));

		for (int i = 0; i < record.m_nKIndicate.length; i++) {
			for (int j = 2; j < record.m_nKIndicate[i].length; j++) {
				int nDay = Pub.parseInt(record.m_nKIndicate[i][j]);
				if (record.m_nKIndicateMaxDay < nDay) {
					record.m_nKIndicateMaxDay = nDay;
				}
			}
		}
		// 默认指标天数
		if (record.m_nKIndicateMaxDay == 0) {
			record.m_nKIndicateMaxDay = 25;
		}

		// A missing row or column leaves the previous custom period in place.
		try {
			record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
		} catch (Exception e) {

		}

		try {
			record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
		} catch (Exception e) {

		}

		// Counts the price averages in row 2 up to the first "-1": a row of length 7 with "-1" at
		// column 5 gives 3.
		nJunXianCount = record.m_nKIndicate[2].length - 2;
		for (int i = 2; i < record.m_nKIndicate[2].length; i++) {
			String s = record.m_nKIndicate[2][i];
			if ("-1".equals(s)) {
				nJunXianCount = i - 2;
				break;
			}

		}

	}

	/**
	 * Steps to the next settings row, wrapping at the row count; rows 0 to 2 have no sub-pane
	 * case, so CalculatIndicate's default branch maps them to 3.
	 */
	public void ChangeIndicate() {
		Rc.GetIns().m_nKlineIndicate = (Rc.GetIns().m_nKlineIndicate + 1)
				% (record.m_nKIndicate.length);

		CalculatIndicate();

	}

	/**
	 * 形态——切换日线技术指标
	 */
	public void setIndicateCircleFormPopWindow(int m_bCircle) {

		// Codes by range: below 0 are ignored; below 100 select a cycle, turn off m_bIsShowJczb
		// and reload; 111 selects indicator 11 and reloads; other codes below 10000 select
		// indicator code % 100 without a request, so 104 picks 4; 10000 to 10002 set the
		// adjustment mode and reload; 10101 goes through onbtnClicked and reloads; 10201 toggles
		// the averages and 10301 the overlay mode. Any other code only repaints.
		if (m_bCircle < 0) {
			return;
		}
		if (m_bCircle < 100) {
			m_nCycle = m_bCircle;
			record.m_nKlineCaoPan = 0;
			m_bIsShowJczb = false;

			RefreshTradeStockInfo();

		} else if (m_bCircle == 111) {

			Rc.GetIns().m_nKlineIndicate = m_bCircle % 100;

			RefreshTradeStockInfo();

		} else if (m_bCircle < 10000) {
			Rc.GetIns().m_nKlineIndicate = m_bCircle % 100;
			CalculatIndicate();

		} else if (m_bCircle == 10000) {// 不复权
			record.m_nKlineFuquan = 0;
			RefreshTradeStockInfo();
		} else if (m_bCircle == 10001) {// 前复权
			record.m_nKlineFuquan = 1;
			RefreshTradeStockInfo();
		} else if (m_bCircle == 10002) {// 后复权
			record.m_nKlineFuquan = 2;
			RefreshTradeStockInfo();
		} else if (m_bCircle == 10101)
		{
			onbtnClicked(new tztButtonClickStruct("",
					"1119",
					null,
					0));
			RefreshTradeStockInfo();
		}else if(m_bCircle == 10201){//均线切换
			record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian+1) % 2;
			RefreshTradeStockInfo();
		}else if(m_bCircle == 10301){//云筹
			//第几种云筹
			record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou+1) % 2;
			RefreshTradeStockInfo();
		}
		repaint();
	}

	/**
	 * Keys are ignored while isLock says so; the repaint is skipped while a request is pending,
	 * since initData posts one when the reply arrives.
	 */
	@Override
	public boolean onKeyUp(int key) {

		if (isLock(key))
			return true;

		keyPressedStock(key, 1);
		if (!m_bHaveSending) {
			repaint();
		}

		return true;
	}

	/**
	 * Locks input only while m_pResultData is null, and then lets only code 4 through, which is
	 * KeyEvent.KEYCODE_BACK; touch code passes 0 to ask whether data is present.
	 */
	public boolean isLock(int vk) {
		boolean ret = false;
		if (m_pResultData == null) {
			switch (vk) {
			case 0:
				ret = true;
				break;
			default:

				// 按键处理。
				if (vk != 4) {

					ret = true;
				}
				break;
			}

		}
		return ret;
	}
    /**
     * On page 1606, looks for an entry with the selected bar's date whose horizontal span contains
     * x, and if found stores the date in PARAM_DATE and has m_canvas send its request. The search
     * runs on a shallow copy, so clearing m_rectMap during the loop does not affect it.
     */
    private void InBsPoint(int x, int y, int nPos) {
        int i = 0;
        Vector<DateRect> temp =  (Vector<DateRect>) m_rectMap.clone();
        boolean in = false;
        DateRect dateRect = null;
        for(i=0;i<temp.size();i++){
            dateRect = temp.elementAt(i);
            if(dateRect.m_date.equals("" + m_TechData.m_lDate[nPos])){
                if(x >= dateRect.m_rect.left && x <= dateRect.m_rect.right ){
                    in = true;
                    break;
                }
            }
        }
        if(in){
            if(dateRect != null){
                TztDealPassParam.SetParam("PARAM_DATE",  dateRect.m_date);
            }
            m_canvas.createReq(false);
        }
    }

    /**
     * Handles button and pane taps in ACTION_DOWN, cursor tracking and scroll preview in
     * ACTION_MOVE, and scroll commit or paging in ACTION_UP; it returns true except when the base
     * class rejects the event or a pane rectangle is null.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!super.onTouchEvent(event))
            return false;
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);

        // During a pinch the detectors have already handled the event.
        if(m_bMultiMotion)
            return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                m_bGoneMotion = false;
                m_bGoneMotionMove = false;
                // Before data arrives no tap is acted on.
                if (!isLock(0)) {
                    if (!Rc.cfg.m_bUIInterface) {
                        // A tapped cycle button becomes the only selected row in its group, rows
                        // 0–1 or rows 2 onward, and its column 1 code goes to
                        // setIndicateCircleFormPopWindow.
                        if (m_rCyclebtn != null) {
                            for (int i = 0; i < m_rCyclebtn.length; i++) {
                                if (m_rCyclebtn[i] != null) {
                                    if (m_rCyclebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                        if (i >= 0) {
                                            if (i > 1) {
                                                for (int j = 2; j < pCycleDwRect.length; j++) {
                                                    pCycleDwRect[j][2] = i == j ? "1" : "0";
                                                }
                                            } else {
                                                for (int j = 0; j <=1; j++) {
                                                    pCycleDwRect[j][2] = i == j ? "1" : "0";
                                                }
                                            }
                                        }
                                        repaint();
                                        setIndicateCircleFormPopWindow(Pub.parseInt(pCycleDwRect[i][1]) );
                                        return true;
                                    }
                                }
                            }
                        }
                        // Three-style buttons by slot: 0 opens page 1283, 1 the indicator list, 5
                        // the adjustment list, 4 the history page, and 2 and 3 zoom.
                        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            int[] location = new int[2];
                            getLocationInWindow(location);

                            if (m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(x, y)) {
                                ChangePage(1283, true);
                            } else {
                                if (m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y)) {
                                    final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(getContext());
                                    String pHisStr = Rc.getMapValue().get("techindicate", 8);
                                    String[][] pHisDs = Rc.GetIns().m_nTechindicate;
                                    // The list comes from m_nTechindicate when set, otherwise from
                                    // the "techindicate" setting.
                                    String[][] dataSource = Rc.GetIns().m_nTechindicate == null ? Pub.SplitStr2Array(pHisStr) : pHisDs;
                                    // The popup is six 40-dip rows plus 20 dip tall, starts 3 dip
                                    // right of the button and is centred on it 4 dip higher, then
                                    // is pushed down to at least 50 dip from the top and up to end
                                    // 50 dip before Rc.GetCanvasWidth(). At a density of 1, a top
                                    // of 30 becomes 50, the bottom moves down 20 and the height
                                    // passed shrinks from 130 to 110.
                                    int ALL_POPWINDOW_HEIGHT = this.record.Dip2Pix(40) * 6 + this.record.Dip2Pix(20);
                                    int l = m_rIndicatebtn[1].left + m_rIndicatebtn[1].Width() + this.record.Dip2Pix(3), t = location[1] + m_rIndicatebtn[1].top + m_rIndicatebtn[1].Height() / 2 - ALL_POPWINDOW_HEIGHT / 2 - this.record.Dip2Pix(4),
                                            r = m_rIndicatebtn[1].left + m_rIndicatebtn[1].Width() + this.record.Dip2Pix(123), b = location[1] + m_rIndicatebtn[1].top + m_rIndicatebtn[1].Height() / 2 + ALL_POPWINDOW_HEIGHT / 2 - this.record.Dip2Pix(4);

                                    int height = ALL_POPWINDOW_HEIGHT / 2;
                                    int min_height = this.record.Dip2Pix(50);
                                    if (t < min_height) {
                                        height -= min_height - t;
                                        b = b - t + min_height;
                                        t = min_height;
                                    }
                                    int max_height = this.record.Dip2Pix(50);
                                    if (b > Rc.GetCanvasWidth() - max_height) {//超出显示需要压缩，重新计算各坐标
                                        height += b - (Rc.GetCanvasWidth() - max_height);
                                        t = Rc.GetCanvasWidth() - max_height - ALL_POPWINDOW_HEIGHT;
                                        b = Rc.GetCanvasWidth() - max_height;
                                    }
                                    CRect windowRect = new CRect(l, t, r, b);
                                    // The current entry is marked by the indicator number plus
                                    // 100, the range setIndicateCircleFormPopWindow treats as
                                    // indicators.
                                    pPopupWindow.startPopwindow(getContext(), windowRect, dataSource, m_pCallBack, 3, Rc.GetIns().m_nKlineIndicate + 100 + "", height);
                                    pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
                                        @Override
                                        public void onItemClick(int page, String[][] arrIndicate, int pos) {
                                            try {
                                                // An invalid position closes the window; a negative
                                                // id returns with the window still open.
                                                if (arrIndicate == null || arrIndicate.length < 1 || pos < 0 || pos >= arrIndicate.length) {
                                                    pPopupWindow.dismiss();
                                                    return;
                                                }

                                                int id = Pub.parseInt(arrIndicate[pos][1]);
                                                if (id < 0)
                                                    return;
                                                // An id of 105 selects indicator 5.
                                                Rc.GetIns().m_nKlineIndicate = id % 100;

                                                CalculatIndicate();
                                                // A null m_dealinfo makes CalculatRealTimeHQ rebuild
                                                // the header row with the new indicator's labels.
                                                m_dealinfo = null;
                                                CalculatRealTimeHQ();
                                                repaint();
                                                pPopupWindow.dismiss();
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                    return true;
                                }
                                if (m_rIndicatebtn[5] != null && m_rIndicatebtn[5].PtInRect(x, y)) {
                                    final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(getContext());
                                    String[][] dataSource = Pub.SplitStr2Array(Rc.getMapValue().get("techfuquan", 8));
                                    int ALL_POPWINDOW_HEIGHT = this.record.Dip2Pix(40) * 3 + this.record.Dip2Pix(10);
                                    int r = m_rIndicatebtn[5].left - this.record.Dip2Pix(15), l = r - this.record.Dip2Pix(123), t = location[1] + m_rIndicatebtn[5].top + m_rIndicatebtn[5].Height() / 2 - ALL_POPWINDOW_HEIGHT / 2 - this.record.Dip2Pix(4),
                                            b = location[1] + m_rIndicatebtn[5].top + m_rIndicatebtn[5].Height() / 2 + ALL_POPWINDOW_HEIGHT / 2 - this.record.Dip2Pix(4);
                                    int height = ALL_POPWINDOW_HEIGHT / 2;
                                    int min_height = this.record.Dip2Pix(50);
                                    if (t < min_height) {
                                        height -= min_height - t;
                                        b = b - t + min_height;
                                        t = min_height;
                                    }
                                    int max_height = this.record.Dip2Pix(50);
                                    if (b > Rc.GetCanvasWidth() - max_height) {//超出显示需要压缩，重新计算各坐标
                                        height += b - (Rc.GetCanvasWidth() - max_height);
                                        t = Rc.GetCanvasWidth() - max_height - ALL_POPWINDOW_HEIGHT;
                                        b = Rc.GetCanvasWidth() - max_height;
                                    }
                                    CRect windowRect = new CRect(l, t, r, b);
                                    // The current adjustment mode is marked as 10000 + mode, and
                                    // the chosen id modulo 10000 becomes the new mode before a
                                    // reload.
                                    pPopupWindow.startPopwindow(getContext(), windowRect, dataSource, m_pCallBack, 4, Rc.GetIns().m_nKlineFuquan + 10000 + "", height);
                                    pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
                                        @Override
                                        public void onItemClick(int page, String[][] arrCombine, int pos) {
                                            try {
                                                if (arrCombine == null || arrCombine.length < 1 || pos < 0 || pos >= arrCombine.length) {
                                                    pPopupWindow.dismiss();
                                                    return;
                                                }

                                                int id = Pub.parseInt(arrCombine[pos][1]);
                                                if (id < 0)
                                                    return;
                                                Rc.GetIns().m_nKlineFuquan = id % 10000;

                                                RefreshTradeStockInfo();
                                                pPopupWindow.dismiss();
                                            } catch (Exception ex) {

                                            }
                                        }
                                    });
                                    return true;
                                }

                                // Only on page 1004 with the cursor shown: passes every loaded
                                // date joined with a trailing "|", so dates 101 and 102 give
                                // "101|102|", together with the selected index, to page 1641.
                                if (m_rIndicatebtn[4] != null && m_rIndicatebtn[4].PtInRect(x, y) && pageData.m_nPageType == 1004) {
                                    {
                                        if (m_bShowLine) {
                                            if (m_TechData != null) {
                                                String strDates = "";
                                                for (int i = 0; i < m_TechData.m_lDate.length; i++) {
                                                    strDates += m_TechData.m_lDate[i] + "|";
                                                }

                                                TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                                                TztDealPassParam.SetParam("PARAM_STOCKTYPE", m_bLocalStockType + "");
                                                TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES", strDates);
                                                TztDealPassParam.SetParam("PARAM_INFO_SELEETED",  m_nSelIndex + "");

                                                m_bShowLine = false;
                                                closePopWindow();
                                                m_pCallBack.getCanvasInterface().ChangePage(1641, true);
                                            }
                                        }
                                        return true;
                                    }
                                }

                                // Slot 2 widens the bars and slot 3 narrows them, since DPAD_DOWN
                                // raises the width index.
                                if (m_rIndicatebtn[2] != null && m_rIndicatebtn[2].PtInRect((int) event.getX(), (int) event.getY())) {
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                    repaint();
                                    return true;
                                }
                                if (m_rIndicatebtn[3] != null && m_rIndicatebtn[3].PtInRect((int) event.getX(), (int) event.getY())) {
                                    keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                    repaint();
                                    return true;
                                }
                            }

                        } else {
                            // Other layouts: slot 0 toggles the adjustment mode between 0 and 1
                            // and reloads, slot 1 steps to the next indicator row, and slots 2 and
                            // 3 zoom.
                            for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                if (m_rIndicatebtn[i] != null) {
                                    if (m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                        if (i == 0) {
                                            this.record.m_nKlineFuquan = (this.record.m_nKlineFuquan + 1) % 2;
                                            RefreshTradeStockInfo();
                                        } else if (i == 1) {
                                            Rc.GetIns().m_nKlineIndicate = (Rc.GetIns().m_nKlineIndicate + 1) % this.record.m_nKIndicate.length;
                                            CalculatIndicate();
                                        } else if (i == 2) {
                                            keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                        } else if (i == 3) {
                                            keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                        }
                                        else if(i == 4){
                                            if(m_bShowLine) {
                                                if(m_TechData != null){
                                                    if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
                                                        String strDates = "";
                                                        for (int j = 0; j < m_TechData.m_lDate.length; j++) {
                                                            strDates += m_TechData.m_lDate[j] + "|";
                                                        }

                                                        TztDealPassParam.SetParam("PARAM_STOCKCODE",  m_CurrStockCode);
                                                        TztDealPassParam.SetParam("PARAM_STOCKTYPE",  m_bLocalStockType + "");
                                                        TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES",  strDates);
                                                        TztDealPassParam.SetParam("PARAM_INFO_SELEETED",  m_nSelIndex + "");

                                                        m_pCallBack.getCanvasInterface().ChangePage(1641, true);
                                                    }
                                                }
                                            }
                                        }
                                        repaint();
                                        return true;
                                    }
                                }
                            }

                        }
                        //单击指标转换
                        if (m_rPrice == null || m_rVolume == null || event == null)
                            return false;
                        // The indicator pane spans from the price bottom to the volume bottom. A
                        // tap outside it hides the cursor unless the cursor is cleared on every
                        // touch-up anyway; a tap inside steps to the next indicator, rebuilds the
                        // readout and passes the new index to pGjscHqTrendLayout.
                        if (!(new CRect(m_rPrice.left, m_rPrice.bottom, m_rPrice.right, m_rVolume.bottom)).PtInRect((int) event.getX(), (int) event.getY())) {
                            if(!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()) {
                                if (m_bShowLine) {
                                    m_bShowLine = !m_bShowLine;
                                    if (m_bShowLine == false) {
                                        closePopWindow();
                                    }
                                    repaint();
                                }
                            }
                        } else {
                            Rc.GetIns().m_nKlineIndicate = (Rc.GetIns().m_nKlineIndicate + 1) % this.record.m_nKIndicate.length;
                            CalculatIndicate();
                            m_dealinfo = null;
                            CalculatRealTimeHQ();
                            repaint();
                            if(pGjscHqTrendLayout != null)
                                 pGjscHqTrendLayout.setIndicateLianDong(Rc.GetIns().m_nKlineIndicate);
                            return true;
                        }
                    } else {//界面交互
                        // In the UI-interface layout only the zoom slots act as buttons; any other
                        // tap selects the bar under the finger.
                        for (int i = 0; i < m_rIndicatebtn.length; i++) {
                            if (m_rIndicatebtn[i] != null) {
                                if (m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                    if (i == 2) {
                                        keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                                    } else if (i == 3) {
                                        keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                                    }
                                    repaint();
                                    return true;
                                }
                            }
                        }
                        dealTouchDown((int) event.getX(), (int) event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // m_bGoneMotionMove latches once the gesture has moved horizontally, which makes
                // handleLongPressDown ignore a later long press.
                if (isHorizeMotion() || m_bGoneMotionMove)
                    m_bGoneMotionMove = true;
                else
                    m_bGoneMotionMove = false;
                m_bGoneMotion = true;
                // A vertical move marks the gesture as a swipe and, when not on a phone, shows the
                // cursor.
                if (isVerticalMotion()) {
                    m_bMotion = true;
                    if(!Rc.cfg.IsPhone)
                        m_bShowLine = true;
                }
                // With the cursor shown a horizontal move follows the finger; otherwise initData
                // rebuilds the window with the live drag offset from getnXPadRight2, giving a
                // scroll preview.
                if (m_bShowLine) {
                    if (isHorizeMotion() && isLock(0) == false) {
                        dealTouchDown((int) event.getX(), (int) event.getY());
                    }
                } else {
                    initData();
                    repaint();
                }
                setPopWindowValue();
                break;
            case MotionEvent.ACTION_UP:
                m_bGoneMotion = false;
                m_bMultiMotion = false;
                m_bGoneMotionMove = false;
                if (!isLock(0)){
                    // A mostly vertical swipe, with |dy| more than three times |dx|, goes to
                    // dealTouchMotion.
                    if(m_bMotion ){
                        if(Math.abs(m_nTouchDeltaY) > Math.abs( m_nTouchDeltaX * 3 ) ) {
                            dealTouchMotion();
                        }
                    }else {
                        if (!isHorizeMotion() ) {
                            if (Rc.cfg.m_bUIInterface) {
                                // On page 1004, a tap on the volume pane without the cursor steps
                                // the indicator code from 103 to 109 and wraps; the break leaves
                                // the switch, skipping the scroll commit and the m_nTouchDeltaX
                                // reset below.
                                if(pageData.m_nPageType == 1004
                                        && !m_bShowLine && m_rVolume.PtInRect((int) event.getX(), (int) event.getY())){//成交量单击切换
                                    Rc.GetIns().m_nKlineIndicate ++;
                                    if (Rc.GetIns().m_nKlineIndicate > 109) {
                                        Rc.GetIns().m_nKlineIndicate = 103;
                                    }
                                    CalculatIndicate();
                                    break;
                                }
                            } else {
                                for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                    if (m_rIndicatebtn[i] != null) {
                                        if (m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                m_bMotion = false;

                // Commits the drag: a positive result snaps to 0, and a result below nPadMin,
                // where the oldest bar reaches the left edge, is held there and asks for older
                // bars. With a step of 10, 200 bars and a 600-pixel pane, nPadMin is -1400, so a
                // drag ending at -1500 stops at -1400.
                if(!m_bShowLine){
                    int nPadRight = nXPadRight + m_nTouchDeltaX;
                    if (nPadRight > 0)
                        nXPadRight = 0;
                    else {
                        int nPaneWidth = m_rPrice.Width();
                        int nPadMin = -(getEveryKLineWidth() * m_nAnsCount - nPaneWidth);
                        if (nPadRight < nPadMin) {
                            nXPadRight = nPadMin;
                            // Paging starts at m_nAnsCount + 1 for getReqCount(1) bars and is
                            // skipped while a request is pending.
                            if(!m_bHaveSending){
                                m_nStartPos = m_nAnsCount + 1;
                                m_nEndPos = m_nStartPos + getReqCount(1);
                                createReq(false);
                            }
                        } else
                            nXPadRight = nPadRight;
                    }
                }
                m_nTouchDeltaX = 0;

                // With this setting the cursor is hidden at the end of every touch.
                if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()){
                    m_bShowLine = false;
                    repaint();
                }
                break;
        }

        return true;
    }

    public long[] getTechDate() {
        return m_TechData.m_lDate;
    }
    /**
     * arraycopyResultData carries m_pBS into a reallocated series only when it is non-null.
     */
    public void setTechDate(String[] m_pBS) {
        m_TechData.m_pBS = m_pBS;
    }
    /**
     * Sends the bar request as action 64, which setData fills through setTechReq. While
     * isLandScapeTeachShowKLineSet holds, m_nEndPos is reset here to the first-request size, so a
     * count a caller set just before applies only when that setting is off.
     */
    @Override
    public void createReq(boolean bNeedBg) {
        m_bHaveSending = true;
        if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTeachShowKLineSet()) {
            CalculatKIndicateMaxDay();
            m_nEndPos = getReqCount(0);
            m_dealinfo = null;
        }
        Req pReq = new Req(64, Req.HQ, this);
        pReq.IsBg = bNeedBg;
        pReq.sendData();
    }

    /**
     * Sends the base class's background request, then a foreground bar request.
     */
    @Override
    public void createBackReq(boolean bNeedBg){
        super.createBackReq(bNeedBg);
        createReq(false);
    }
    /**
     * Offset used for the window: the committed one while the cursor is shown, otherwise the
     * committed one plus the live drag, capped at 0. An offset of -50 with a drag of +80 gives 0.
     */
    public int getnXPadRight2() {
        if(m_bShowLine)
            return nXPadRight;
        else
            return (nXPadRight + m_nTouchDeltaX) > 0 ? 0 : nXPadRight + m_nTouchDeltaX;
    }
    /**
     * Takes the new body rectangle and reloads only when the stock code differs from the current
     * one.
     */
    @Override
    public void ResizePage(CRect rect, String stockCode){
        if (rect != null)
            m_pBodyRect = rect;
        doubleTouchResize();
        if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(stockCode)) {
            m_CurrStockCode = stockCode;
            RefreshTradeStockInfo();
            setScrollRect() ;
        }
    }
    /**
     * 计算 dpcw
     */
    private void CalculatDpcw(TechData pData, CRect r, int nStart, int nDealCount) {
        if(nDealCount == 0 || pData == null)
            return;

        int nSegHeight = r.Height() / 100;
        int nBase = r.top + r.Height();
        int nIndex = 0;
        for (int i = nStart; i < nStart + nDealCount; i++) {
            m_pResultData.m_iLine1[nIndex] = pData.m_lDpcw[i];
            m_pXYPos.m_yiLine1[nIndex] = (int) (nBase - nSegHeight * pData.m_lDpcw[i]);
            nIndex ++;
        }
    }

    // 计算当前选中的副图指标,出错时退回成交量指标
    public void CalculatIndicate() {
        TechResultData pResultData = m_pResultData;
        if (pResultData == null) {
            return;
        }
        pResultData.m_iLine1 = null;
        pResultData.m_iLine2 = null;
        pResultData.m_iLine3 = null;
        pResultData.m_iLine1 = new long[CaltDispLen()];
        m_pResultData.m_iLine2 = new long[CaltDispLen()];
        m_pResultData.m_iLine3 = new long[CaltDispLen()];
        try {
            // Pages 1604 and 1606 have no sub-pane, so only the readout is refreshed.
            if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {
                if (m_bIsShowJczb && m_bIsDpcw) {
                    CalculatDpcw(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen());
                } else {
                    switch (Rc.GetIns().m_nKlineIndicate) {
                        case 3:
                            CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen(), m_lMaxVolume);
                            break;
                        case 4:
                            CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 5:
                            CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 6:
                            CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 7:
                            CalculatWR(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 8:
                            CalculatPSY(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 9:
                            CalculatBOLL(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 10:
                            CalculatCCI(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 11:
                            CalculatROC(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 12:
                            CalculatASI(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 13:
                            CalculatWVAD(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 14:
                            CalculatBIAS(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 15:
                            CalculatEMV(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 16:
                            CalculatDMI(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 17:
                            CalculatDMA(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 18:
                            CalculatTRIX(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 19:
                            CalculatBRAR(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 20:
                            CalculatVR(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 21:
                            CalculatOBV(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        default:
                            Rc.GetIns().m_nKlineIndicate = 3;
                            CalculatIndicate();
                            break;
                    }
                }
            }
            CalculatRealTimeHQ();
        } catch (Exception e) {
            if (Rc.GetIns().m_nKlineIndicate != 3) {
                Rc.GetIns().m_nKlineIndicate = 3;
                CalculatIndicate();
            }
        }
    }

    // 把主图均线的值纳入最高最低价范围
    private void CalculatMaxMin(TechData pData, int nFirst, int nLen) {
        // Widens m_lMaxPrice and m_lMinPrice to include every row 2 average over the window so the
        // average lines are not cut off. Sums start n - 1 bars before the window when that many
        // exist, otherwise at bar 0: with period 5 and the window at 10, the sum starts at bar 6
        // and the first average, over bars 6 to 10, is taken at bar 10.
        if (pData == null) {
            return;
        }
        for (int k = 2; k <= record.m_nKIndicate[2].length - 1; k++) {
            if (!record.m_nKIndicate[2][k].equals("-1")) {
                int nCircle = Pub.parseInt(record.m_nKIndicate[2][k]);
                if (nCircle >= 1) {
                    int nCount = 0;
                    int i;
                    if (nFirst - nCircle >= 0) {
                        i = nFirst - (nCircle - 1);
                    } else {
                        i = 0;
                    }
                    long lSum = 0;
                    for (; i < nFirst + nLen; i++) {
                        nCount++;
                        lSum += pData.m_lClosePrice[i];
                        long lAvg;
                        if (nCount == nCircle) {
                            lAvg = lSum / nCircle;
                        } else {
                            if (nCount <= nCircle) {
                                continue;
                            }
                            lSum -= pData.m_lClosePrice[i - nCircle];
                            lAvg = lSum / nCircle;
                        }
                        if (lAvg > m_lMaxPrice) {
                            m_lMaxPrice = lAvg;
                        }
                        if (lAvg < m_lMinPrice) {
                            m_lMinPrice = lAvg;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the window for the current data: page size, first bar, fresh m_pResultData and
     * m_pXYPos of CaltDispLen() slots, the bottom date labels, the price and volume ranges, and
     * the lined-up overlay series.
     */
    private void initRect() {
        if (m_TechData == null) {
            return;
        }
        m_nPageSize = getPageSize("");

        m_nDispStartPos = CaltDispStartPos();
        try {
            // The close before the window, or the first bar's own close when the window starts at
            // 0.
            m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos -
                    (m_nDispStartPos > 0 ? 1 : 0)];
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        m_pResultData = null;
        m_pResultData = new TechResultData(CaltDispLen());

        m_pXYPos = null;
        m_pXYPos = new TechXYPos(CaltDispLen());
        getEveryQuJian();

        boolean bHuoBiOutFund = TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType);
        m_lMaxPrice = 0;
        m_lMinPrice = 0;
        m_lMaxVolume = 0;
        //计算数据,最大值,最小值;
        int j = 0;
        if (m_TechData != null) {
            for (int i = m_nDispStartPos; i < m_nDispStartPos + CaltDispLen(); i++) {
                // Money-market fund types draw both the close and m_lTotal as price lines, so both
                // count toward the range.
                if (bHuoBiOutFund) {
                    if (m_TechData.m_lClosePrice[i] > m_lMaxPrice) {
                        m_lMaxPrice = m_TechData.m_lClosePrice[i];
                    }
                    if (m_TechData.m_lTotal[i] > m_lMaxPrice) {
                        m_lMaxPrice = m_TechData.m_lTotal[i];
                    }
                    // A min of 0 counts as unset, so the first value replaces it.
                    if ((m_TechData.m_lClosePrice[i] < m_lMinPrice) || (m_lMinPrice == 0)) {
                        m_lMinPrice = m_TechData.m_lClosePrice[i];
                    }
                    if ((m_TechData.m_lTotal[i] < m_lMinPrice) || (m_lMinPrice == 0)) {
                        m_lMinPrice = m_TechData.m_lTotal[i];
                    }
                } else {
                    if (m_TechData.m_lMaxPrice[i] > m_lMaxPrice) {
                        m_lMaxPrice = m_TechData.m_lMaxPrice[i];
                    }
                    if ((m_TechData.m_lMinPrice[i] < m_lMinPrice) || (m_lMinPrice == 0)) {
                        m_lMinPrice = m_TechData.m_lMinPrice[i];
                    }
                }
                if (m_TechData.m_lTotal[i] > m_lMaxVolume) {
                    m_lMaxVolume = m_TechData.m_lTotal[i];
                }

                m_pResultData.m_lDate[j] = m_TechData.m_lDate[i];
                m_pResultData.m_lOpenPrice[j] = m_TechData.m_lOpenPrice[i];
                m_pResultData.m_lMaxPrice[j] = m_TechData.m_lMaxPrice[i];
                m_pResultData.m_lMinPrice[j] = m_TechData.m_lMinPrice[i];
                m_pResultData.m_lClosePrice[j] = m_TechData.m_lClosePrice[i];
                m_pResultData.m_lTotal[j] = m_TechData.m_lTotal[i];
                j++;
            }
        }

        // Keeps the band at least 4 units wide so the scaling never divides by zero: a max and min
        // of 1000 give a min of 996.
        if (m_lMaxPrice < m_lMinPrice + 4)
            m_lMinPrice = m_lMaxPrice - 4;
        // 最高最低
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTechShowMaxMinLocation()) {
            m_lKLineMinPrice = m_lMinPrice;
            m_lKLineMaxPrice = m_lMaxPrice;
            CalculatMaxMin(m_TechData, m_nDispStartPos, CaltDispLen());
        }

        // 云筹动态曲线
        int j1 = 0;
        if (record.m_bZFXFYunChouWeiWou == 1) {
            m_cZFXFResultData = null;
            m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
            if (m_cZFXFTechYunChouWeiWouData != null) {
                // j1 becomes the last index of the raw series whose date equals the first visible
                // date, or 0 when none matches.
                for (int i = 0; i < m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++) {
                    if (m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0])
                        j1 = i;
                }

                try {
                    // Walks the window with j1 advancing only on a date match; a slot without a
                    // match is zeroed but keeps the previous raw trend values. Raw dates [a, b, d]
                    // against a window [b, c, d] copy b, zero c while carrying b's trend values,
                    // then copy d.
                    for (j = 0; j < m_pResultData.m_lDate.length; j++) {
                        if (j1 < m_cZFXFTechYunChouWeiWouData.m_lDate.length &&
                                m_cZFXFTechYunChouWeiWouData.m_lDate[j1] == m_pResultData.m_lDate[j]) {
                            m_cZFXFResultData.m_lDate[j] = m_cZFXFTechYunChouWeiWouData.m_lDate[j1];
                            m_cZFXFResultData.m_A1[j] = m_cZFXFTechYunChouWeiWouData.m_A1[j1];
                            m_cZFXFResultData.m_A7[j] = m_cZFXFTechYunChouWeiWouData.m_A7[j1];
                            m_cZFXFResultData.m_A13[j] = m_cZFXFTechYunChouWeiWouData.m_A13[j1];
                            m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[j1];
                            m_cZFXFResultData.m_lShangQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[j1];
                            m_cZFXFResultData.m_lChanKaoJia[j] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[j1];
                            m_cZFXFResultData.m_NewPr1[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[j1];
                            m_cZFXFResultData.m_NewPr2[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[j1];
                            m_cZFXFResultData.m_NewPr3[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[j1];
                            m_cZFXFResultData.m_NewPr4[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[j1];
                            m_cZFXFResultData.m_NewPr6[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[j1];
                            m_cZFXFResultData.m_NewPr7[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[j1];
                            m_cZFXFResultData.m_lNum1[j] = m_cZFXFTechYunChouWeiWouData.m_lNum1[j1];
                            m_cZFXFResultData.m_lNum2[j] = m_cZFXFTechYunChouWeiWouData.m_lNum2[j1];
                            m_cZFXFResultData.m_lNum3[j] = m_cZFXFTechYunChouWeiWouData.m_lNum3[j1];
                            m_cZFXFResultData.m_lNum4[j] = m_cZFXFTechYunChouWeiWouData.m_lNum4[j1];
                            m_cZFXFResultData.m_lShangJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[j1];
                            m_cZFXFResultData.m_lXiaJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[j1];
                            j1++;
                        }else{
                            m_cZFXFResultData.m_lDate[j] = 0;
                            m_cZFXFResultData.m_A1[j] = 0;
                            m_cZFXFResultData.m_A7[j] = 0;
                            m_cZFXFResultData.m_A13[j] = 0;
                            m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[j1-1>=0 ? j1-1 : 0];
                            m_cZFXFResultData.m_lShangQuShiXian[j] =  m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[j1-1>=0 ? j1-1 : 0];
                            m_cZFXFResultData.m_lChanKaoJia[j] = 0;
                            m_cZFXFResultData.m_NewPr1[j] = 0;
                            m_cZFXFResultData.m_NewPr2[j] = 0;
                            m_cZFXFResultData.m_NewPr3[j] = 0;
                            m_cZFXFResultData.m_NewPr4[j] = 0;
                            m_cZFXFResultData.m_NewPr6[j] = 0;
                            m_cZFXFResultData.m_NewPr7[j] = 0;
                            m_cZFXFResultData.m_lShangJiaTou[j] = 0;
                            m_cZFXFResultData.m_lXiaJiaTou[j] = 0;
                            m_cZFXFResultData.m_lNum1[j] = 0;
                            m_cZFXFResultData.m_lNum2[j] = 0;
                            m_cZFXFResultData.m_lNum3[j] = 0;
                            m_cZFXFResultData.m_lNum4[j] = 0;

                        }
                    }

                    // Trend line y positions use the full price band, the same scale as the
                    // candles.
                    ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), m_lMaxPrice - m_lMinPrice);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void initData() {
        // Marks the reply handled by clearing m_bHaveSending, rebuilds everything derived from the
        // data through CaltAfterGetData, and posts a redraw, which postInvalidate allows from
        // threads other than the UI thread.
        m_bHaveSending = false;

        super.initData();

        try {
            CaltAfterGetData();//计算用基础数据成型
            TztLog.e("showTime", "iniData(),t=" + System.currentTimeMillis());
            if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq)) {
                setTitle();
            }

        } catch (Exception e) {
            TztLog.e("showTime", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        m_bReqErrorBack = false;

        postInvalidate();
    }

    @Override
    public byte[] setData(Req pReq) throws Exception {
        // Fills an outgoing request: 20181 and 20182 use setYunChouWeiWo, 10116 the help form, and
        // every other action the bar request.
        switch (pReq.action) {
            default:
                return setTechReq(pReq);
            case 20181:
            case 20182:
                return setYunChouWeiWo(pReq);
            case 10116:
                return setHelp(pReq, "1007");
        }
    }

    @Override
    public synchronized void getData(Req pReq) throws Exception {
        // Routes replies: 10116 is help, 32 only clears the pending flag, 20181 and 20182 decode
        // the overlay series, and everything else is a bar reply, which in overlay mode is
        // followed by a 20181 request. A positive errorNo, the record count for bar replies, then
        // leads to dealAfterGetData.
        if (pReq.action == 10116) {
            getHelp(pReq);
            return;
        } else if (pReq.action == 32) {
            m_bHaveSending = false;
            return;
        }
        else if (pReq.action == 20181) {  //云筹动态指标
            getYunChouWeiWoZhiBiao(pReq);
        } else if (pReq.action == 20182) {  //资金/指数指标
            getZhiJinZhiShuZhiBiao(pReq);
        } else {
            TztLog.e("showTime", "getData(),t=" + System.currentTimeMillis());
            if (pReq.m_bFlag == false) {
                m_bReqAllData = false;
            }
            getTechData2013(pReq);
            if (record.m_bZFXFYunChouWeiWou == 1) {
                RefreshYunChouWeiWoInfo();
            }
        }
        if (pReq.errorNo > 0) {
            dealAfterGetData(pReq);
        }
    }

    /**
     * Request sizes by type. Type 0 assumes the narrowest bar plus one pixel and adds the lead-in:
     * an 800-pixel usable width with a lead-in of 25 gives 800 / 4 + 25 = 225. Type 1 is ten pages
     * at the current step: a step of 5 gives 160 bars times 10, 1600. Type 2 asks for 1 and any
     * other type for half the width.
     */
    public final int getReqCount(int type) {
        int para;
        if (type == 0)//初次请求
            para = (GetBodyWidth() - nTechCycleWidth - getLeftWidth()) / (m_nKLineWidthArray[0]
                    + 1) + record.m_nKIndicateMaxDay;
        else if (type == 1)//画面中K线个数
            para = (GetBodyWidth() - nTechCycleWidth - getLeftWidth()) / (m_nKLineWidthArray[m_nKLineWidthIndex]
                    + record.Dip2Pix(1) + m_nKLineWidthIndex);
        else if (type == 2)//背景请求
            para = 1;
        else//向前推
            para = (GetBodyWidth() - nTechCycleWidth - getLeftWidth()) / 2;
        //画面中K线个数*10
        if (type == 1) {
            para *= 10;
        }
        return para;
    }

    // 获取动态宽度
    public int getPageSize(String flag) {
        // Bars per page: the usable width less half a step, divided by the step of bar width + 1
        // dip + index; 800 pixels with a step of 5 give (800 - 2) / 5 = 159.
        int nStep = m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex;
        int pageSize = (GetBodyWidth() - nTechCycleWidth - getLeftWidth() - nStep / 2) / nStep;
        return pageSize;
    }

    /**
     * Adds the overlay fields to the request and returns null; with no stock code nothing is
     * added. A background update with data already loaded asks only for getReqCount(2) records
     * from position 0.
     */
    private byte[] setYunChouWeiWo(Req pReq) throws Exception {
        if (Pub.IsStringEmpty(m_CurrStockCode))
            return null;

        try {
            pReq.addFunction();
            pReq.SetString("StockCode", m_CurrStockCode);
            if (pReq.IsBg && m_nAnsCount > 0 && m_bReqAllData == false) {
                pReq.SetString("StartPos", "0");
                pReq.SetString("MaxCount", "" + getReqCount(2));
            } else {
                pReq.SetString("StartPos", "" + m_nStartPos);
                pReq.SetString("MaxCount", "" + m_nEndPos);
            }

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Fills the bar request the same way and adds cycle, custom period, direction, adjustment mode
     * and market type; only cycles 8 and 7 send a non-zero "Volume", from m_nSelfMinCycle and
     * m_nSelfDayCycle.
     */
    private byte[] setTechReq(Req pReq) throws Exception {
        if (Pub.IsStringEmpty(m_CurrStockCode))
            return null;

        try {
            pReq.addFunction();
            pReq.SetString("StockCode", m_CurrStockCode);
            if (pReq.IsBg && m_nAnsCount > 0 && m_bReqAllData == false) {
                pReq.SetString("StartPos", "0");
                pReq.SetString("MaxCount", "" + getReqCount(2));
            } else {
                pReq.SetString("StartPos", "" + m_nStartPos);
                pReq.SetString("MaxCount", "" + m_nEndPos);
            }
            pReq.SetString("StockIndex", "" + m_nCycle);
            int nSelfCycle = 0;
            if (m_nCycle == 8)
                nSelfCycle = record.m_nSelfMinCycle;
            else if (m_nCycle == 7)//只有日线才可改
                nSelfCycle = record.m_nSelfDayCycle;
            String nvolume = nSelfCycle + "";
            pReq.SetString("Volume", nvolume);

            pReq.SetString("Direction", "" + m_nKLineType);

            pReq.SetString("BankDirection", "" + record.m_nKlineFuquan);

            pReq.SetString("title", Rc.cfg.m_bShowTouZiTong ? "1" : "0");
            //是否投资通
            pReq.SetString("yybcode", Rc.cfg.m_bShowTouZiTong ? "1" : "0");
            pReq.SetString("AccountIndex", "2");
            pReq.SetString("NewMarketNo", "" + m_bLocalStockType);

            TztLog.e("TechCanvas", "StockCode=" + m_CurrStockCode);
            TztLog.e("TechCanvas", "StartPos=" + m_nStartPos);
            TztLog.e("TechCanvas", "MaxCount=" + m_nEndPos);
            TztLog.e("TechCanvas", "StockIndex=" + m_nCycle);
            TztLog.e("TechCanvas", "volume=" + nvolume);
            TztLog.e("TechCanvas", "Direction=" + m_nKLineType);
            TztLog.e("TechCanvas", "BankDirection=" + record.m_nKlineFuquan);
            TztLog.e("TechCanvas", "Level=2");
            TztLog.e("TechCanvas", "title=" + (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
            TztLog.e("TechCanvas", "yybcode=" + (Rc.cfg.m_bShowTouZiTong ? "1"
                    : "0"));


        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Colour by sign: the up colour above 0, the down colour below, the flat colour at 0.
     */
    private long setZlgzColors(long lValue) {
        return lValue > 0L ? Pub.UpPriceColor : lValue < 0L ? Pub.DownPriceColor : Pub.PingPanColor;
    }

    private void setZlgzMax(long lValue) {
        long lAbs = Math.abs(lValue);
        if (m_nZlgzMax < lAbs) {
            m_nZlgzMax = lAbs;
        }
    }

	/**
	 * Decodes the Base64 "Grid" of a 20181 reply into m_cZFXFTechYunChouWeiWouData: each record is
	 * 34 four-byte integers, 136 bytes, in the field order read below. The count is the smaller of
	 * MaxCount and the whole records present, so 1360 bytes with MaxCount 12 read 10. The arrays
	 * are sized m_nAnsCount; a record beyond them throws, and the exception ends reading with
	 * earlier records kept.
	 */
	private boolean getYunChouWeiWoZhiBiao(Req req) {
        int nCount = req.Ans.GetInt("MaxCount");
        byte[] byteTempGrid = req.Ans.GetBytes("Grid");
        if (byteTempGrid != null) {
            byteTempGrid = Base64.decode(byteTempGrid, 0, byteTempGrid.length, Base64.DEFAULT);
        }
        int nLenOfGrid = byteTempGrid == null ? -1 : byteTempGrid.length;
        if (nLenOfGrid < 0) {
            return true;
        }

        try {
            if (m_cZFXFTechYunChouWeiWouData == null) {
                m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
            } else {
                nCount = 0;
            }
            nCount = Math.min(nCount, nLenOfGrid / (34 * 4));
            int nIndex = 0;
            for (int i = 0; i < nCount; i++) {
                m_cZFXFTechYunChouWeiWouData.m_lDate[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr1[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr2[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr3[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr4[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr6[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_NewPr7[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lNum1[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lNum2[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lNum3[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_lNum4[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;

                m_cZFXFTechYunChouWeiWouData.m_A1[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A2[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A3[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A4[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A5[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A6[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A7[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A8[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A9[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A10[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A11[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A12[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A13[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A14[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A15[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A16[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A17[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechYunChouWeiWouData.m_A18[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Decodes 12-byte records of a date and two series into m_cZFXFTechZhiBiaoData, under the same
     * first-reply and count rules as getYunChouWeiWoZhiBiao.
     */
    private boolean getZhiJinZhiShuZhiBiao(Req req) {
        int nCount = req.Ans.GetInt("MaxCount");
        byte[] byteTempGrid = req.Ans.GetBytes("Grid");
        if (byteTempGrid != null) {
            byteTempGrid = Base64.decode(byteTempGrid, 0, byteTempGrid.length, Base64.DEFAULT);
        }
        int nLenOfGrid = byteTempGrid == null ? -1 : byteTempGrid.length;
        if (nLenOfGrid < 0) {
            return true;
        }

        try {
            if (m_cZFXFTechZhiBiaoData == null) {
                m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
            } else {
                nCount = 0;
            }
            nCount = Math.min(nCount, nLenOfGrid / (3 * 4));
            int nIndex = 0;
            for (int i = 0; i < nCount; i++) {
                m_cZFXFTechZhiBiaoData.m_lDate[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
                m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 4;
            }
        } catch (Exception e) {
        }
        return true;
    }

       /**
        * Decodes a bar reply and merges it into m_TechData. errorNo is the record count and is
        * trimmed to the records the grid holds; a foreground reply brings older bars to put in
        * front and a background reply the latest bars to join at the end. It then decodes the
        * optional per-bar streams for the same slots and rebuilds the window through
        * CaltAfterGetData; errors are logged, keeping what was decoded.
        */
       private boolean getTechData2013(Req req) {
        try {
            TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + req.errorNo);
            if (req.errorNo <= 0) {
                return false;
            }
            // A foreground reply for position 0 starts over.
            if (!req.IsBg && m_nStartPos == 0) {
                ClearData();
            }
            // Only a foreground first reply of cycle 0 without m_bFlag is saved.
            Boolean bSaveDB = !req.m_bFlag && !req.IsBg && m_nCycle == 0;
            if (bSaveDB) {
                setSaveReqToDB(req);
            }
            m_bLocalStockType = req.Ans.GetInt("NewMarketNo");
            if (m_byteStockType < 0)
                m_byteStockType = req.Ans.GetInt("stocktype");
            if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                m_nKLineWidthIndex = 2;
            }
            // Replies with an AccountIndex above 0 also carry quote fields for the top bar.
            if (req.Ans.GetInt("AccountIndex") > 0 && m_vTopQuote != null) {
                m_vTopQuote.getLonNow(req);
                m_vTopQuote.dealAfterGetData(new Req(0, Req.HQ, null));
            }
            // Fewer records than asked for, m_nEndPos - m_nStartPos + 1, mean no older bars
            // remain.
            if (!m_bReqAllTechs && !req.IsBg && req.errorNo < m_nEndPos - m_nStartPos + 1) {
                m_bReqAllTechs = true;
            }

            TztDealPassParam.SetParam("PARAM_DATE_BEGIN", req.Ans.GetString("BeginDate"));
            TztDealPassParam.SetParam("PARAM_DATE_END", req.Ans.GetString("EndDate"));

            // BinData is the stock name up to a separator, then a Base64 header: byte 0 becomes
            // m_nPoints when it is 4 or less, byte 1 m_lMultiples, bytes 2 to 5 a price that can
            // raise m_lMaxPrice, bytes 10 to 17 m_lFreeVolume, and fund fields sit at offsets 18,
            // 22, 26 and 30.
            byte[] zbstock = req.Ans.GetBytes("BinData");
            int ZbsData_len = zbstock == null ? -1 : zbstock.length;
            if (ZbsData_len > 0) {
                int nIndex_2 = 0;
                int nSplit_len = Req.byteSplit(zbstock, nIndex_2);
                m_StockName = new String(zbstock, nIndex_2, nSplit_len + nIndex_2).trim();
                byte[] bytemdb = zbstock;
                int nStartLen = nIndex_2 + nSplit_len + 1;
                int nLeft = bytemdb.length - nStartLen;
                byte[] bytePerpairs = Base64.decode(bytemdb, nStartLen, nLeft, Base64.DEFAULT);

                if (bytePerpairs.length > 0) {
                    int nTempPoint = req.getInt(bytePerpairs, 0, 1);
                    if (nTempPoint <= 4) {
                        m_nPoints = nTempPoint;// 小数位
                        m_lMultiples = req.getInt(bytePerpairs, 1, 1);

                        long lTempUpMax = req.getInt(bytePerpairs, 2, 4);
                        if (m_lMaxPrice < lTempUpMax) {
                            m_lMaxPrice = lTempUpMax;
                        }
                        req.getInt(bytePerpairs, 1 + 1 + 4, 4);

                        m_lFreeVolume = req.getInt(bytePerpairs, 1 + 1 + 4 + 4, 8);// 流通股
                        if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
                            m_vTopQuote.m_pStockData.setStock_wfsy(Pub.GetFormatString(req.getInt(bytePerpairs, 14 + 12, 4), m_lMultiples, m_nPoints));// 万份收益
                            m_vTopQuote.m_pStockData.setStock_7rnhsy(Pub.GetFormatString(req.getInt(bytePerpairs, 18 + 12, 4), m_lMultiples, 2) + "%");// 七日年化收益
                        } else if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                            int nup = req.getInt(bytePerpairs, 6 + 12, 4);
                            m_vTopQuote.m_pStockData.setStock_weekupflow(Pub.GetFormatString(nup, 2, 2) + "%");
                            m_vTopQuote.m_pStockData.setColor_Stock_weekupflow(nup > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);

                            nup = req.getInt(bytePerpairs, 10 + 12, 4);
                            m_vTopQuote.m_pStockData.setStock_monthupflow(Pub.GetFormatString(nup, 2, 2) + "%");
                            m_vTopQuote.m_pStockData.setColor_Stock_monthupflow(nup > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
                        }
                    }
                }
            }

            byte[] byteTempGrid = req.Ans.GetBytes("Grid");
            if (byteTempGrid != null) {
                byteTempGrid = Base64.decode(byteTempGrid, 0, byteTempGrid.length, Base64.DEFAULT);
            }

            int nLenOfGrid = byteTempGrid == null ? -1 : byteTempGrid.length;
            if (nLenOfGrid < 0)
                return true;

            // Each grid record is six 4-byte integers: date, open, high, low, close and volume.
            int nGridRecords = nLenOfGrid / (6 * 4);
            if (req.errorNo > nGridRecords) {
                req.errorNo = nGridRecords;
            }

            //临时的日期
            Vector vTempDate = new Vector();
            int[] arDate = new int[req.errorNo];
            int nIndex = 0;

            // 每条记录 6 个 4 字节值，首个为日期
            for (int i = 0; i < req.errorNo; i++) {
                arDate[i] = req.getInt(byteTempGrid, nIndex, 4);
                nIndex += 6 * 4;
            }

            int nBeginOfReq = 0;
            int nIndexObj = 0;
            int nLenOfarDate = req.errorNo;

            // First load: the series is sized to the records less each record whose date repeats
            // the one before it.
            if (m_TechData == null) {
                m_nAnsCount = m_nStartPos + req.errorNo;
                nLenOfarDate = req.errorNo;

                //除掉同样的日期
                for (int i = 1; i < req.errorNo; i++) {
                    if (arDate[i] > 0 && arDate[i - 1] == arDate[i]) {
                        vTempDate.add("" + i);
                    }
                }

                m_nAnsCount = m_nAnsCount - vTempDate.size();
                m_TechData = new TechData(m_nAnsCount);

                // On page 1606 the first load also makes m_canvas send its request.
                if(pageData.m_nPageType == 1606)
                    m_canvas.createReq(false);
            } else {
                // An older page: the reply is cut at the first date equal to the current first
                // bar, keeping only the earlier records. With the first bar at date D and a reply
                // [A, B, C, D, E], three records are kept and the count grows by 3.
                if (!req.IsBg) {
                    for (int i = 0; i < req.errorNo; i++) {
                        if (arDate[i] == m_TechData.m_lDate[0]) {
                            nLenOfarDate = i;
                            req.errorNo = i;
                            break;
                        }
                    }
                    m_nAnsCount = m_nAnsCount + nLenOfarDate;

                    //除掉同样的日期
                    for (int i = 1; i < nLenOfarDate; i++) {
                        if (arDate[i] > 0 && arDate[i - 1] == arDate[i])
                        {
                            vTempDate.add("" + i);
                        }
                    }

                    m_nAnsCount = m_nAnsCount - vTempDate.size();
                } else {
                    // A background update: nMark is the first record matching the last held date,
                    // and writing starts over the last held bar so its values are refreshed. With
                    // 100 bars ending at L and a reply [K, L, M], errorNo becomes 2, writing
                    // starts at slot 99 from record 1, and the count becomes 101.
                    int nMark = -1;
                    for (int i = 0; i < req.errorNo; i++) {
                        if (arDate[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1]) {
                            req.errorNo = req.errorNo - i;
                            if (nMark < 0) {
                                nMark = i;
                            }
                        }
                    }
                    // 追加数据从已有的最后一条开始写入
                    nBeginOfReq = m_nAnsCount - 1;
                    m_nAnsCount = m_nAnsCount + req.errorNo;
                    m_nAnsCount = m_nAnsCount - 1;

                    nLenOfarDate = m_nAnsCount;

                    for (int i = 1; i < req.errorNo; i++) {
                        if (arDate[i - 1] == arDate[i]) {
                            vTempDate.add("" + i);
                        }
                    }
                    m_nAnsCount = m_nAnsCount - vTempDate.size();
                    nIndexObj = nMark * 6 * 4;
                }
                // Older bars need the held ones shifted right by the new record count; background
                // bars only need more room at the end.
                int nNewStart = req.IsBg ? 0 : req.errorNo;
                if (nNewStart >= 0 && m_TechData.m_lDate.length < m_nAnsCount) {
                    arraycopyResultData(nNewStart, 0);
                }
            }

            // Volumes are multiplied by the reply's "Volume" factor, at least 1.
            int nMaxStock = Math.max(1, req.Ans.GetInt("Volume"));
            int nLen = 0;

            for (int i = nBeginOfReq; i < nLenOfarDate; i++) {
                m_TechData.m_lDate[i - nLen] = req.getInt(byteTempGrid, nIndexObj, 4);
                nIndexObj = nIndexObj + 4;
                m_TechData.m_lOpenPrice[i - nLen] = req.getInt(byteTempGrid, nIndexObj, 4);
                // A zero open takes the previous close, and a zero high, low or close the previous
                // bar's value, so gaps do not drop to the pane bottom.
                if (i - nLen > 0 && m_TechData.m_lOpenPrice[i - nLen] == 0) {
                    m_TechData.m_lOpenPrice[i - nLen] = m_TechData.m_lClosePrice[i - nLen - 1];
                }
                nIndexObj = nIndexObj + 4;
                m_TechData.m_lMaxPrice[i - nLen] = req.getInt(byteTempGrid, nIndexObj, 4);
                if (i - nLen > 0 && m_TechData.m_lMaxPrice[i - nLen] == 0) {
                    m_TechData.m_lMaxPrice[i - nLen] = m_TechData.m_lMaxPrice[i - nLen - 1];
                }
                nIndexObj = nIndexObj + 4;
                m_TechData.m_lMinPrice[i - nLen] = req.getInt(byteTempGrid, nIndexObj, 4);
                if (i - nLen > 0 && m_TechData.m_lMinPrice[i - nLen] == 0) {
                    m_TechData.m_lMinPrice[i - nLen] = m_TechData.m_lMinPrice[i - nLen - 1];
                }
                nIndexObj = nIndexObj + 4;
                m_TechData.m_lClosePrice[i - nLen] = req.getInt(byteTempGrid, nIndexObj, 4);
                if (i - nLen > 0 && m_TechData.m_lClosePrice[i - nLen] == 0) {
                    m_TechData.m_lClosePrice[i - nLen] = m_TechData.m_lClosePrice[i - nLen - 1];
                }
                nIndexObj = nIndexObj + 4;

                m_TechData.m_lTotal[i - nLen] = req.getLong(byteTempGrid, nIndexObj, 4) * nMaxStock;
                nIndexObj = nIndexObj + 4;

                // nLen counts duplicates passed, so the record after a duplicate overwrites its
                // slot: dates [A, A, B] with the duplicate at index 1 fill slot 0 with A, then
                // slot 1 first with A and then with B.
                if (i > 0 && vTempDate.size() > nLen
                        && i == Pub.parseInt((String) vTempDate.elementAt(nLen))) {
                    nLen++;
                }
            }

            // 查找最后一条有日期的数据
            int nLastDate;
            // Finds the last slot with a date; trailing empty slots are left out by copying with
            // nDivisor equal to their number.
            for (nLastDate = m_TechData.m_lDate.length - 1; nLastDate >= 0 && m_TechData.m_lDate[nLastDate] <= 0; nLastDate--) {
            }
            if (m_TechData.m_lDate.length - 1 > nLastDate) {
                arraycopyResultData(0, m_TechData.m_lDate.length - 1 - nLastDate);
            }

            {
                // The extra streams are read only when new bars were written, for slots
                // nBeginOfReq to nLenOfarDate.
                if (nBeginOfReq < nLenOfarDate) {
                    if (m_lFirstLineClosePrice <= 0) {
                        // The close before the first bar is taken once, from "ContactID".
                        m_lFirstLineClosePrice = Pub.parseLong(req.Ans.GetString("ContactID"));
                    }

                    //结算价
                    byte[] bytechicangl = req.Ans.GetBytes("AccountList");
                    if (bytechicangl != null) {
                        bytechicangl = Base64.decode(bytechicangl, 0, bytechicangl.length, Base64.DEFAULT);
                    }
                    int nLenOfTechicangl = bytechicangl == null ? -1 : bytechicangl.length;
                    if (nLenOfTechicangl > 0) {
                        nIndexObj = 0;
                        for (int i = nBeginOfReq; i < nLenOfarDate; i++) {
                            m_TechData.m_lSettlementPrice[i] = req.getInt(bytechicangl, nIndexObj, 4);
                            nIndexObj += 4;
                        }
                    }

                    //level2 数据：每条 4 个 4 字节值
                    String strlevel = req.Ans.GetString("level");
                    byte[] byteLevel2 = req.Ans.GetBytes("level2bin");
                    if (byteLevel2 != null) {
                        byteLevel2 = Base64.decode(byteLevel2, 0, byteLevel2.length, Base64.DEFAULT);
                    }
                    int nLenBinLevel2 = byteLevel2 == null ? -1 : byteLevel2.length;
                    // Level-2 data is four 4-byte values per bar, read only when "level" is "2";
                    // m_lGzzlJz is the sum of the first two.
                    if (strlevel != null && strlevel.equals("2") && nLenBinLevel2 > 0) {
                        nIndexObj = 0;
                        for (int i = nBeginOfReq - 1; ++i < nLenOfarDate; ) {
                            m_TechData.m_lGzzlZl[i] = req.getInt(byteLevel2, nIndexObj, 4);
                            nIndexObj += 4;
                            setZlgzMax(m_TechData.m_lGzzlZl[i]);
                            m_TechData.m_lGzzlDh[i] = req.getInt(byteLevel2, nIndexObj, 4);
                            nIndexObj += 4;
                            setZlgzMax(m_TechData.m_lGzzlDh[i]);
                            m_TechData.m_lGzzlZh[i] = req.getInt(byteLevel2, nIndexObj, 4);
                            nIndexObj += 4;
                            setZlgzMax(m_TechData.m_lGzzlZh[i]);
                            m_TechData.m_lGzzlSh[i] = req.getInt(byteLevel2, nIndexObj, 4);
                            nIndexObj += 4;
                            setZlgzMax(m_TechData.m_lGzzlSh[i]);

                            m_TechData.m_lGzzlJz[i] = m_TechData.m_lGzzlZl[i] + m_TechData.m_lGzzlDh[i];

                            m_TechData.m_lGzzlZlColors[i] = setZlgzColors(m_TechData.m_lGzzlZl[i]);
                            m_TechData.m_lGzzlDhColors[i] = setZlgzColors(m_TechData.m_lGzzlDh[i]);
                            m_TechData.m_lGzzlZhColors[i] = setZlgzColors(m_TechData.m_lGzzlZh[i]);
                            m_TechData.m_lGzzlShColors[i] = setZlgzColors(m_TechData.m_lGzzlSh[i]);
                        }
                    }

                    //jczb 数据
                    byte[] byteTempJcI = req.Ans.GetBytes("Account");
                    if (byteTempJcI != null) {
                        byteTempJcI = Base64.decode(byteTempJcI, 0, byteTempJcI.length, Base64.DEFAULT);
                    }
                    int nLenOfJczb = byteTempJcI == null ? -1 : byteTempJcI.length;

                    // One byte per bar picks the bar colour: 0 the font colour, 1 the up colour, 2
                    // a fixed colour, anything else the down colour. A reply without this stream
                    // turns the display of these colours off.
                    if (nLenOfJczb > 0) {
                        m_bIsJczb = true;
                        nIndexObj = 0;
                        for (int i = nBeginOfReq; i < nLenOfarDate; i++) {
                            long lValue = req.getInt(byteTempJcI, nIndexObj, 1);
                            nIndexObj += 1;
                            m_TechData.m_lColors[i] = lValue == 0 ? fontColor : lValue == 1 ? Pub.UpPriceColor : lValue == 2 ? 0xffffaa00 : Pub.DownPriceColor;
                        }
                    } else {
                        m_bIsJczb = false;
                        m_bIsShowJczb = false;
                    }
                    m_bIsDpcw = false;
                }
            }

            //持仓数据
            byte[] bytechicangl = req.Ans.GetBytes("ChiCangL");
            try {
                if (bytechicangl != null) {
                    bytechicangl = Base64.decode(bytechicangl, 0, bytechicangl.length, Base64.DEFAULT);
                }

                int nLenOfTechicangl = bytechicangl == null ? -1 : bytechicangl.length;
                if (nLenOfTechicangl > 0) {
                    nIndexObj = 0;
                    for (int i = nBeginOfReq; i < nLenOfarDate; i++) {
                        m_TechData.m_lTradeMoney[i] = req.getLong(bytechicangl, nIndexObj, 4);
                        // For non-futures types the traded amount is scaled by the volume factor
                        // times 1000.
                        if (!TztStockType.IsFutureStockType(m_bLocalStockType)) {
                            m_TechData.m_lTradeMoney[i] = m_TechData.m_lTradeMoney[i] * nMaxStock * 1000;
                        }
                        nIndexObj += 4;
                    }
                }
            } catch (Exception e) {

            }

            byte[] bytemdb = req.Ans.GetBytes("price");
            if (bytemdb != null) {
                bytemdb = Base64.decode(bytemdb, 0, bytemdb.length, Base64.DEFAULT);
                int usemdbpricelen = bytemdb.length;
                // Background replies write the bytes at the tail of m_lYear in order. With 3 bytes
                // and length 10, slot 7 gets byte 0 and slot 9 gets byte 2. Foreground replies
                // replace the array outright.
                if (req.IsBg) {
                    for (int i = usemdbpricelen; i > 0; i--) {
                        m_TechData.m_lYear[m_TechData.m_lYear.length - i] = bytemdb[usemdbpricelen - i];
                    }
                } else {
                    m_TechData.m_lYear = bytemdb;
                }
            }
            // Rebuilds the window, coordinates, indicator lines and readout from the merged
            // series.
            CaltAfterGetData();

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return true;
    }
    /**
     * Reallocates m_TechData with m_nAnsCount slots and copies each old array into it from slot
     * nSPos, leaving out the last nDivisor old elements. With 100 old bars, nSPos 3 and a count of
     * 103, the old bars land in slots 3 to 102 and slots 0 to 2 are free for older ones.
     * m_pResultData and m_pXYPos are dropped until the next initRect, and the selection moves to
     * the last slot.
     */
    public void arraycopyResultData(int nSPos, int nDivisor)// 数组拷贝
    {
        m_pResultData = null;
        m_pXYPos = null;

        TechData temp = m_TechData;
        m_TechData = null;
        m_TechData = new TechData(m_nAnsCount);

        int nCount = temp.m_lDate.length - nDivisor;
        System.arraycopy(temp.m_lDate, 0, m_TechData.m_lDate, nSPos, nCount);
        temp.m_lDate = null;

        System.arraycopy(temp.m_lOpenPrice, 0, m_TechData.m_lOpenPrice, nSPos, nCount);
        temp.m_lOpenPrice = null;

        System.arraycopy(temp.m_lMaxPrice, 0, m_TechData.m_lMaxPrice, nSPos, nCount);
        temp.m_lMaxPrice = null;

        System.arraycopy(temp.m_lMinPrice, 0, m_TechData.m_lMinPrice, nSPos, nCount);
        temp.m_lMinPrice = null;

        System.arraycopy(temp.m_lClosePrice, 0, m_TechData.m_lClosePrice, nSPos, nCount);
        temp.m_lClosePrice = null;

        System.arraycopy(temp.m_lTotal, 0, m_TechData.m_lTotal, nSPos, nCount);
        temp.m_lTotal = null;

        System.arraycopy(temp.m_lDpcw, 0, m_TechData.m_lDpcw, nSPos, nCount);
        temp.m_lDpcw = null;

        System.arraycopy(temp.m_lSettlementPrice, 0, m_TechData.m_lSettlementPrice, nSPos, nCount);
        temp.m_lSettlementPrice = null;

        System.arraycopy(temp.m_lColors, 0, m_TechData.m_lColors, nSPos, nCount);
        temp.m_lColors = null;

        System.arraycopy(temp.m_lGzzlDh, 0, m_TechData.m_lGzzlDh, nSPos, nCount);
        temp.m_lGzzlDh = null;

        System.arraycopy(temp.m_lGzzlSh, 0, m_TechData.m_lGzzlSh, nSPos, nCount);
        temp.m_lGzzlSh = null;

        System.arraycopy(temp.m_lGzzlZh, 0, m_TechData.m_lGzzlZh, nSPos, nCount);
        temp.m_lGzzlZh = null;

        System.arraycopy(temp.m_lGzzlZl, 0, m_TechData.m_lGzzlZl, nSPos, nCount);
        temp.m_lGzzlZl = null;

        System.arraycopy(temp.m_lGzzlJz, 0, m_TechData.m_lGzzlJz, nSPos, nCount);
        temp.m_lGzzlJz = null;

        System.arraycopy(temp.m_lGzzlDhColors, 0, m_TechData.m_lGzzlDhColors, nSPos, nCount);
        temp.m_lGzzlDhColors = null;

        System.arraycopy(temp.m_lGzzlShColors, 0, m_TechData.m_lGzzlShColors, nSPos, nCount);
        temp.m_lGzzlShColors = null;

        System.arraycopy(temp.m_lGzzlZhColors, 0, m_TechData.m_lGzzlZhColors, nSPos, nCount);
        temp.m_lGzzlZhColors = null;

        System.arraycopy(temp.m_lGzzlZlColors, 0, m_TechData.m_lGzzlZlColors, nSPos, nCount);
        temp.m_lGzzlZlColors = null;

        if (temp.m_pBS != null)
            System.arraycopy(temp.m_pBS, 0, m_TechData.m_pBS, nSPos, nCount);
        temp.m_pBS = null;

        m_nSelIndex = m_nAnsCount - 1;
    }

    /**
     * Rebuilds everything derived from m_TechData. Without bars it only lays out the panes and
     * draws frames and labels. Otherwise it sets the volume and price labels, runs initRect, lays
     * out the panes, runs initRect again on that layout, clamps the selection, and computes x
     * positions followed by the averages and indicator, or by the fund lines and readout.
     */
    public void CaltAfterGetData() {
        if (m_nAnsCount <= 0) {
            if (TztStockType.IsOutFundStockType(m_bLocalStockType))
                CalculatOutFundRect();
            else
                CalculatRect();

            CreateDataImage(null);

            if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq)) {
                setTitle();
            }
            return;
        }
        // Volume labels are set from the previous maximum here and again after initRect from the
        // new one; with both m_bIsShowJczb and m_bIsDpcw set they read 100 and 50.
        long lMaxVolume = (!m_bIsShowJczb || !m_bIsDpcw) ? m_lMaxVolume : 100;
        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
        lMaxVolume = (!m_bIsShowJczb || !m_bIsDpcw) ? m_lMaxVolume / 2 : 50;
        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
        m_sLeftDataLable[7] = "0";


        long price_step = (m_lMaxPrice - m_lMinPrice) / 4;
        initRect();
        lMaxVolume = (!m_bIsShowJczb || !m_bIsDpcw) ? m_lMaxVolume : 100;
        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
        lMaxVolume = (!m_bIsShowJczb || !m_bIsDpcw) ? m_lMaxVolume / 2 : 50;
        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
        m_sLeftDataLable[7] = "0";

        long lMax = this.m_lMaxPrice - this.m_lMinPrice;
        long lStep = lMax / 4;

        // Five price labels at equal steps from the min: a min of 1000 and a max of 1403 give a
        // step of 100 and labels from 1400 down to 1000, so the top label and m_lLableMaxPrice can
        // sit slightly below the max.
        m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + lStep * 4, m_lMultiples, m_nPoints);
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + lStep * 3, m_lMultiples, m_nPoints);
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + lStep * 2, m_lMultiples, m_nPoints);
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + lStep, m_lMultiples, m_nPoints);
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice, m_lMultiples, m_nPoints);

        m_lLableMaxPrice = m_lMinPrice + lStep * 4;
        m_lLableMinPrice = m_lMinPrice;

        if (TztStockType.IsOutFundStockType(m_bLocalStockType))
            CalculatOutFundRect();
        else
            CalculatRect();
        initRect();
        if (TztStockType.IsOutFundStockType(m_bLocalStockType))
            CalculatOutFundRect();
        else
            CalculatRect();
        try {
            // Without the cursor the selection goes to the newest bar; with it, a selection before
            // the window also goes to the newest bar and one past the window to its last bar.
            if (!m_bShowLine)// 校正为最右
            {
                if (m_nAnsCount < m_nPageSize)
                    m_nSelIndex = m_nAnsCount - 1;
                else
                    m_nSelIndex = m_nAnsCount - 1;
            } else if (m_nSelIndex < m_nDispStartPos)
                m_nSelIndex = m_nAnsCount - 1;
            else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1)
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;

            // X positions must exist before the readout is built, since CalculatRealTimeHQ reads
            // m_pXYPos.m_x.
            CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(), getEveryKLineWidth());
            if (!TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), lMax);

                CalculatIndicate();
            } else {
                CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), lMax,
                        TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType));

                CalculatRealTimeHQ();
            }
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
    }

    /**
     * Step between bar centres: the bar width plus 1 dip plus the index, so index 2 with
     * Dip2Pix(5) = 10 and Dip2Pix(1) = 2 gives 14.
     */
    public int getEveryKLineWidth()// 获得每条k线宽度
    {
        return m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex;
    }

    /**
     * Periods of a settings row from column 2 up to the first "-1": a row [x, y, 12, 26, 9] gives
     * {12, 26, 9}. An index outside the rows gives null.
     */
    public int[] CalculatIndicateCircles(int select) {
        if ((select < 0) || (select > record.m_nKIndicate.length - 1))
            return null;
        int i = 0;
        for (i = 2; i < record.m_nKIndicate[select].length; i++) {
            if (record.m_nKIndicate[select][i].equals("-1"))
                break;
        }

        int[] nKIndicateCircles = new int[i - 2];
        for (i = 2; i < nKIndicateCircles.length + 2; i++) {
            nKIndicateCircles[i - 2] = Pub.parseInt(record.m_nKIndicate[select][i]);
        }
        return nKIndicateCircles;
    }

    /**
     * Wraps the periods as "(12,26,9)", or "()" when there are none.
     */
    public String GetCircles(int select) {
        int[] nKIndicateCircles = CalculatIndicateCircles(select);
        String str = new String("(");
        for (int i = 0; i < nKIndicateCircles.length; i++) {
            if (i == 0)
                str += nKIndicateCircles[i];
            else
                str += "," + nKIndicateCircles[i];
        }
        str += ")";
        return str;
    }

    /**
     * Makes the three bottom date labels for the first, middle and last visible bars. A 7-digit
     * date gets one leading zero, a longer one keeps its last 8 digits, and a middle or last index
     * outside the series gives "" and then "0".
     */
    private void getEveryQuJian() {
        if ((m_TechData == null) || (m_TechData.m_lDate == null))
            return;

        int nPageSize = (m_nPageSize > m_nAnsCount) ? m_nAnsCount : m_nPageSize;
        m_nQuJianLen = new int[1];
        m_nQuJianLen[0] = nPageSize;

        m_sBottomDateLable = new String[3];
        m_sBottomDateLable[0] = m_TechData.m_lDate[m_nDispStartPos] + "";// 坐标数据
        if (m_sBottomDateLable[0].length() < 8)
            m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
        else if (m_sBottomDateLable[0].length() > 8)
            m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(m_sBottomDateLable[0].length() - 8,
                    m_sBottomDateLable[0].length());

        if ((m_nDispStartPos + nPageSize / 2 - 1 >= 0) && (m_nDispStartPos + nPageSize / 2 - 1 < m_TechData.m_lDate.length)) {
            m_sBottomDateLable[1] = m_TechData.m_lDate[m_nDispStartPos + nPageSize / 2 - 1] + "";
        } else
            m_sBottomDateLable[1] = "";

        if (m_sBottomDateLable[1].length() < 8)
            m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
        else if (m_sBottomDateLable[1].length() > 8)
            m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(m_sBottomDateLable[1].length() - 8,
                    m_sBottomDateLable[1].length());

        if ((m_nDispStartPos + nPageSize - 1 >= 0) && (m_nDispStartPos + nPageSize - 1 < m_TechData.m_lDate.length)) {
            m_sBottomDateLable[2] = m_TechData.m_lDate[m_nDispStartPos + nPageSize - 1] + "";
        } else
            m_sBottomDateLable[2] = "";

        if (m_sBottomDateLable[2].length() < 8)
            m_sBottomDateLable[2] = "0" + m_sBottomDateLable[2];
        else if (m_sBottomDateLable[2].length() > 8)
            m_sBottomDateLable[2] = m_sBottomDateLable[2].substring(m_sBottomDateLable[2].length() - 8,
                    m_sBottomDateLable[2].length());
    }

    /**
     * Action 1119 toggles the per-bar colour display; turning it on also resets the cycle to 0 and
     * stays on only if the last reply carried the colour stream. Other actions go to the base
     * class.
     */
    @Override
    public void onbtnClicked(tztButtonClickStruct btnstruct) {
        if (btnstruct.m_nAcrion == 1119) {
            m_bIsShowJczb = !m_bIsShowJczb;
            if (m_bIsShowJczb) {
                m_nCycle = 0;
                m_bIsShowJczb = m_bIsJczb;
                if (m_bIsJczb) {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }
            record.m_nKlineCaoPan = m_bIsShowJczb ? 1 : 0;
            repaint();
        } else
            super.onbtnClicked(btnstruct);
    }

    /**
     * Fund layout: one rectangle starting two font heights below the top and ending two above the
     * body bottom, and the volume rectangle is the same object.
     */
    public void CalculatOutFundRect() {
        int nSubjectHei = getFontHeight() * 2;
        int nHeight = GetBodyHeight() - nSubjectHei * 2;

        int left = getLeftWidth();
        int right = GetBodyWidth() - 1;
        int mHveDiv2 = right - left;

        m_rPrice = null;
        m_rPrice = new CRect(left, nSubjectHei, left + mHveDiv2, nHeight + nSubjectHei);
        m_rVolume = m_rPrice;
    }

    /**
     * Window length: the page size, or the bar count when fewer bars are loaded.
     */
    private int CaltDispLen() {
        return (m_nPageSize > m_nAnsCount) ? m_nAnsCount : m_nPageSize;
    }

    /**
     * Number of pages: while older history may remain the lead-in is left out and a partial page
     * is dropped, and once all is loaded a partial page counts. 325 bars with a lead-in of 25 and
     * a page of 60 give 300 / 60 = 5 before and 6 after.
     */
    private int CaltPageCount() {
        int nPageNum = 1;
        if (m_nAnsCount > record.m_nKIndicateMaxDay) {
            int nCount = m_nAnsCount - (m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay);
            nPageNum = nCount / m_nPageSize;
            if (m_bReqAllTechs && (nCount % m_nPageSize) > 0)
                nPageNum++;

            nPageNum = nPageNum < 1 ? 1 : nPageNum;
        }
        return nPageNum;
    }

    /**
     * First visible bar: the start of the last page moved by the scroll offset in whole bars, not
     * below 0. 300 bars, a page of 60, an offset of -35 and a step of 10 give 240 - 3 = 237.
     */
    private int CaltDispStartPos() {
        int nPos = (m_nAnsCount - m_nPageSize * (m_bReqAllTechs ? 1 : 1)) + getnXPadRight2()
                / getEveryKLineWidth();
        nPos = (nPos < 0) ? 0 : nPos;
        return nPos;
    }

        // Builds the real-time information rows shown for the selected bar: date, prices,
        // averages and the values of the chosen technical indicator.
        private void CalculatRealTimeHQ() {
                long lSettlementPrice0;
        int i;
        long lPreClosePrice;
        long lBaseColse;

                if (m_TechData == null)
                        return;
                
                if (m_pXYPos.m_x.length <=0)
                        return;
                
                try {
                        // Keeps the selection inside the window, moving the window forward when
                        // the selection lies past its end, because the readout reads the window
                        // arrays at m_nSelIndex - m_nDispStartPos.
                        if (m_nSelIndex < m_nDispStartPos)
                                m_nSelIndex = m_nDispStartPos;
                        
                        if (m_nSelIndex-m_nDispStartPos>=m_pXYPos.m_x.length)
                                m_nDispStartPos = m_nSelIndex-m_pXYPos.m_x.length + 1;
                        m_nSelXPos = m_pXYPos.m_x[m_nSelIndex-m_nDispStartPos];
                
                        // Fund types show only the date, the value and, for money-market types,
                        // the m_lTotal value, and then return.
                        if (TztStockType.IsOutFundStockType(m_bLocalStockType))
                        {
                                if (m_dealinfo == null)
                                {
                                        if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType))
                                        {
                                                m_dealinfo = new String[][]{{"时间","万份","七日"},
                                                        {"","",""}};
                                        }else
                                        {
                                                m_dealinfo = new String[][]{{"时间","净值"},
                                                                {"",""}};
                                        }
                                        m_infocolor = new int[]{-22016,fontColor,-22016};
                                }
                
                                m_dealinfo[0][0] = formatTimeLable(""+m_TechData.m_lDate[m_nSelIndex]);
                                m_dealinfo[1][0] = "";
                                m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                                if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType))
                                {
                                        m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2)+"%";
                                }
                                
                                return;
                        }
                        
                        
                        // When a settlement price exists for the selected bar, change and colours
                        // are measured on settlement prices, otherwise on closes.
                        if (m_TechData.m_lSettlementPrice.length > 1 && 
                                m_TechData.m_lSettlementPrice[m_nSelIndex] != 0L)
                        {
                                lSettlementPrice0 = m_TechData.m_lSettlementPrice[m_nSelIndex];
                                i = 1;
                        }
                        else
                        {
                                lSettlementPrice0 = m_TechData.m_lClosePrice[m_nSelIndex];
                                i = 0;
                        }
                
                        if (m_nSelIndex>0)
                        {
                                if (i != 0)
                                        lPreClosePrice = m_TechData.m_lSettlementPrice[m_nSelIndex-1];
                                else
                                        lPreClosePrice = m_TechData.m_lClosePrice[m_nSelIndex-1];
                        }else if (m_lFirstLineClosePrice > 0)
                                lPreClosePrice = m_lFirstLineClosePrice;
                        else
                                lPreClosePrice = lSettlementPrice0+Pub.g_lMulti[m_lMultiples]*1000L;
                
                        long lPreClose = lSettlementPrice0 - lPreClosePrice;
                        // The percent change carries the multiplier: a previous 1000 and current
                        // 1050 with a multiplier of 100 give 50 * 100 * 100 / 1000 = 500.
                        long lPreClosePer = lPreClose*100*Pub.g_lMulti[m_lMultiples]/lPreClosePrice;
                
                        // Reference for the price colours: the previous bar's settlement or close,
                        // or the same bar's at slot 0.
                        if (i != 0)
                                lBaseColse = m_TechData.m_lSettlementPrice[m_nSelIndex-(m_TechData.m_lSettlementPrice.length == 1 || m_nSelIndex == 0?0:1)];
                        else
                                lBaseColse = m_TechData.m_lClosePrice[m_nSelIndex-(m_TechData.m_lClosePrice.length == 1 || m_nSelIndex == 0?0:1)];
                
                        // The header row is built once and reused; setting m_dealinfo to null
                        // forces a rebuild with the current labels.
                        if (m_dealinfo == null)
                        {
                                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
                                {
                                        m_dealinfo = new String[2][16];
                                        m_dealinfo[0] = new String[]{"时","开","高","低","收","涨","幅","量","额","","","","","","","","",""};
                                        m_dealinfo[1] = new String[]{"","","","","","","","","","","","","","","","","",""};
                                        m_infocolor = new int[m_dealinfo[0].length];
                                }else
                                {
                                        m_dealinfo = new String[2][14];
                                        m_dealinfo[0] = new String[]{"时","开","高","低","收","涨","幅","量","","","","","","","",""};
                                        m_dealinfo[1] = new String[]{"","","","","","","","","","","","","","","",""};
                                        m_infocolor = new int[m_dealinfo[0].length];
                                }
                        }
                        // Same 8-digit normalising as the bottom date labels, then
                        // formatTimeLable.
                        m_dealinfo[1][0] = m_TechData.m_lDate[m_nSelIndex]+"";
                
                        if (m_dealinfo[1][0].length() < 8)
                        {
                                m_dealinfo[1][0] = "0"+m_dealinfo[1][0];
                        }else if (m_dealinfo[1][0].length()>8)
                        {
                                m_dealinfo[1][0] = m_dealinfo[1][0].substring(m_dealinfo[1][0].length()-8, m_dealinfo[1][0].length());
                        }
                
                        m_dealinfo[1][0] = formatTimeLable(m_dealinfo[1][0]);
                        m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                        m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                        m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                        m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                
                        
                        // A change at or below -1000 multiplier units, as in the first-bar case
                        // above, shows "-.-".
                        m_dealinfo[1][5] = lPreClose > Pub.g_lMulti[m_lMultiples]*(-1000L)?Pub.LongToString(lPreClose, m_lMultiples, m_nPoints):"-.-";
                        m_dealinfo[1][6] = lPreClosePer > Pub.g_lMulti[m_lMultiples]*(-1000L)?Pub.LongToString(lPreClosePer, m_lMultiples, 2)+"%":"-.-%";
                
                m_dealinfo[1][7] = Pub.GetFormatStringByUnit(m_TechData.m_lTotal[m_nSelIndex], 0, 2);
                m_dealinfo[1][8] = Pub.GetFormatStringByUnit(m_TechData.m_lTradeMoney[m_nSelIndex], 0, 2);
                
                m_infocolor[0] = fontColor;
                m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex] >= lBaseColse?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex] >= lBaseColse?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex] >= lBaseColse?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex] >= lBaseColse?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[5] = lPreClosePer >0L ?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[6] = m_infocolor[5];
                m_infocolor[7] = fontColor;
                m_infocolor[8] = fontColor;
                
                // Average labels use row 2's periods for as many averages as nJunXianCount counts,
                // up to five; a value of 0 or less, as in warm-up bars, shows "--".
                if (nJunXianCount > 0)
                        m_dealinfo[0][m_nRealTimeLen[0]] = "MA"+record.m_nKIndicate[2][2];
                if (nJunXianCount > 1)
                        m_dealinfo[0][m_nRealTimeLen[0]+1] = "MA"+record.m_nKIndicate[2][3];
                if (nJunXianCount > 2)
                        m_dealinfo[0][m_nRealTimeLen[0]+2] = "MA"+record.m_nKIndicate[2][4];
                if (nJunXianCount > 3 && record.m_nKIndicate[2].length>5)
                        m_dealinfo[0][m_nRealTimeLen[0]+3] = "MA"+record.m_nKIndicate[2][5];
                if (nJunXianCount > 4 && record.m_nKIndicate[2].length>6)
                        m_dealinfo[0][m_nRealTimeLen[0]+4] = "MA"+record.m_nKIndicate[2][6];
                
                m_dealinfo[1][m_nRealTimeLen[0]] = m_pResultData.m_pAvg5[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                m_dealinfo[1][m_nRealTimeLen[0]+1] = m_pResultData.m_pAvg10[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                m_dealinfo[1][m_nRealTimeLen[0]+2] = m_pResultData.m_pAvg20[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                m_dealinfo[1][m_nRealTimeLen[0]+3] = m_pResultData.m_pAvg30[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                m_dealinfo[1][m_nRealTimeLen[0]+4] = m_pResultData.m_pAvg40[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg40[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                
                m_infocolor[m_nRealTimeLen[0]] = m_n5DayColor;
                m_infocolor[m_nRealTimeLen[0]+1] = m_n10DayColor;
                m_infocolor[m_nRealTimeLen[0]+2] = m_n20DayColor;
                m_infocolor[m_nRealTimeLen[0]+3] = m_n30DayColor;
                m_infocolor[m_nRealTimeLen[0]+4] = m_n40DayColor;
                
                // Overlay mode replaces the first three average columns with the trend and
                // reference values from m_cZFXFResultData, each shown once the selection index
                // reaches the matching period less 1.
                if (record.m_bZFXFYunChouWeiWou == 1)
                {
                        m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][2])-1?"下趋":"";
                        m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][3])-1?"上趋":"";
                        m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][4])-1?"参考介入":"";
                        m_dealinfo[0][m_nRealTimeLen[0]+3] = "";
                        
                        m_dealinfo[1][m_nRealTimeLen[0]] = !m_dealinfo[0][m_nRealTimeLen[0]].equals("")?Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"";
                        m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][m_nRealTimeLen[0]+1].equals("")?Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"";
                        m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][m_nRealTimeLen[0]+2].equals("")?Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"";
                        m_dealinfo[1][m_nRealTimeLen[0]+3] = m_dealinfo[0][m_nRealTimeLen[0]+3].equals("")?"":"";
                        
                        m_infocolor[m_nRealTimeLen[0]] = m_n10DayColor;
                        m_infocolor[m_nRealTimeLen[0]+1] = m_nUpPriceColor;
                        m_infocolor[m_nRealTimeLen[0]+2] = m_n20DayColor;
                        m_infocolor[m_nRealTimeLen[0]+3] = m_n30DayColor;
                }
                
                // The indicator block starts after the average columns; its three labels and the
                // first value are cleared before the indicator fills them.
                int index = m_nRealTimeLen[0]+m_nRealTimeLen[1];
                m_dealinfo[0][index] = "";
                m_dealinfo[0][index+1] = "";
                m_dealinfo[0][index+2] = "";
                
                m_dealinfo[1][index] = "";
                
                if (m_bIsShowJczb && m_bIsDpcw) 
                {
                        m_dealinfo[0][index] = " ";
                        m_dealinfo[1][index] = m_TechData.m_lDpcw[m_nSelIndex]+"%";
                        m_infocolor[index] = fontColor;
                        m_infocolor[index+1] = fontColor;
                }else
                {
                        // Readouts use the same scaling as the pane labels, KDJ times 10 and RSI,
                        // WR, PSY and BRAR times 100, and most values appear only once the
                        // selection is far enough into the series for their period.
                        switch (Rc.GetIns().m_nKlineIndicate)
                        {
                        // Shows the three volume averages, whose periods come from row 3 as in
                        // CalculatVolume.
                        case 3:// MA
                                m_dealinfo[0][index] = "MA"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2];
                                if (!m_dealinfo[0][index].equals(""))
                                {
                                        if (m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos] > 0L)
                                                m_dealinfo[1][index] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], 0, 2);
                                        else
                                                m_dealinfo[1][index] = "--";
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                
                                m_dealinfo[0][index+1] = "MA"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3];
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        if (m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos] > 0L)
                                                m_dealinfo[1][index+1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], 0, 2);
                                        else
                                                m_dealinfo[1][index+1] = "--";
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                                
                                m_dealinfo[0][index+2] = "MA"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4];
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        if (m_pResultData.m_iLine4[m_nSelIndex-m_nDispStartPos] > 0L)
                                                m_dealinfo[1][index+2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine4[m_nSelIndex-m_nDispStartPos], 0, 2);
                                        else
                                                m_dealinfo[1][index+2] = "--";
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                                break;
                                
                        // Histogram first, then m_iLine3 as DIF and m_iLine2 as DEA; a negative
                        // histogram uses the 30-day colour.
                        case 4:// MACD
                                m_dealinfo[0][index] = "MACD"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = (m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]>= 0L?Pub.UpPriceColor:m_n30DayColor);
                                }
                                m_dealinfo[0][index+1] = m_nSelIndex>=1?"DIF":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n5DayColor;
                                }
                                
                                m_dealinfo[0][index+2] = m_nSelIndex>=1?"DEA":"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n10DayColor;
                                }
                
                                break;
                                
                        // K, D and J appear from the second bar on, each times 10.
                        case 5://KDJ
                                m_dealinfo[0][index] = "KDJ"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[0][index] += " K";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*10L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                
                                m_dealinfo[0][index+1] = m_nSelIndex>=1?"D":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*10L, m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                                
                                m_dealinfo[0][index+2] = m_nSelIndex>=1?"J":"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos]*10L, m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                                break;
                                
                        // Each RSI line appears once the selection reaches its own period less 1.
                        case 6://RSI
                                m_dealinfo[0][index] = "RSI"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " RSI"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2];
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1?"RSI"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3]:"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);                      
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                
                                m_dealinfo[0][index+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4])-1?"RSI"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4]:"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);                 
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                
                                break;
                                
                        // One value, shown from the period less 1.
                        case 7://WR
                                m_dealinfo[0][index] = "WR"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                                
                        case 8://PSY
                                m_dealinfo[0][index] = "PSY"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                        // The label gains " MID" from the period less 1, but values appear only
                        // from the full period on.
                        case 9:// BOLL
                                m_dealinfo[0][index] = "BOLL"+GetCircles(Rc.GetIns().m_nKlineIndicate)+(m_nSelIndex>= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?" MID":"");
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]))
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                
                                        m_dealinfo[0][index+1] = "UP";
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                
                                        m_dealinfo[0][index+2] = "LOW";
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                                break;
                        // One value from the period less 1.
                        case 10://CCI
                                m_dealinfo[0][index] = "CCI"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                        case 11://ROC
                                m_dealinfo[0][index] = "ROC"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                                
                        case 12://ASI
                                m_dealinfo[0][index] = "ASI";
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                                
                        case 13://WVAD
                                m_dealinfo[0][index] = "WVAD"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                                
                        // Three lines, each shown from its own period less 1.
                        case 14://Bias
                                m_dealinfo[0][index] = "BIAS"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " BIAS"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2];
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1?"BIAS"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3]:"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                
                                m_dealinfo[0][index+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4])-1?"BIAS"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4]:"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                
                                break;
                
                        // MAEMV needs both periods, so it appears from their sum less 2.
                        case 15://EMV
                                m_dealinfo[0][index] = "EMV"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " EMV";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])+ Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-2?"MAEMV":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                
                                break;
                                
                        // All four lines appear from the first period less 1.
                        case 16://DMI
                                m_dealinfo[0][index] = "DMI"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " DI1";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?"DI2":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                
                                m_dealinfo[0][index+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?"ADX":"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                                
                                m_dealinfo[0][index+3] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?"ADXR":"";
                                if (!m_dealinfo[0][index+3].equals(""))
                                {
                                        m_dealinfo[1][index+3] = Pub.GetFormatString(m_pResultData.m_iLine4[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+3] = m_n30DayColor;
                                }
                                break;
                
                        // DMA appears from the second period less 1 and AMA from the sum of both
                        // periods less 2.
                        case 17://DMA
                                m_dealinfo[0][index] = "DMA"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1)
                                {
                                        m_dealinfo[0][index] += " DMA";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])+ Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-2?"AMA":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                                break;
                
                        case 18://TRIX
                                m_dealinfo[0][index] = "TRIX"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[0][index] += " TRIX";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1?"TRMA":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                                break;
                        // AR reads m_iLine1 and BR m_iLine2, each times 100, shown only after the
                        // period.
                        case 19://BRAR  
                                m_dealinfo[0][index] = "BRAR"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " AR";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?"BR":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n20DayColor;
                                }
                
                                break;
                                
                        case 20://VR
                                m_dealinfo[0][index] = "VR"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                break;
                                
                        // One value from the second bar on.
                        case 21://OBV
                                m_dealinfo[0][index] = "OBV";
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                        default:
                                break;
                        }
                        
                }
                } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
                }
                
        }

	//计算图形X坐标
	//计算时，将所有的点的X坐标算出
	public void CalculatXPos(CRect rctCanvas, int nStartPos, int nCount, int nMinTen)
	{//计算点的X坐标
		// Bar centres: the first sits half a step plus 1 right of the left edge and each next one
		// a step further, so a left edge of 50 and a step of 10 give 56, 66, 76.
		int nIndex = 0;
		int nXPosTemp = 0;
		if(nMinTen == 1)
			nXPosTemp = 0;

		else
			nXPosTemp = nMinTen/2;


		nXPosTemp = rctCanvas.left + nXPosTemp+1;
		int i = nStartPos;
		for (; i < nStartPos + nCount; i++)
		{
			if (i == nStartPos)
				m_pXYPos.m_x[nIndex] = nXPosTemp;

			else
				m_pXYPos.m_x[nIndex] = m_pXYPos.m_x[nIndex-1] + nMinTen;
			nIndex++;
		}
	}

	/**
	 * Converts both trend line values of every slot into y positions with the same scale as
	 * DrawKLine, so the lines meet the candles; a zero band or a null result does nothing.
	 */
	private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData cZFXFResultWhole, CRect rctCanvas, int nStartPos, int nCount, long lSpecialMaxPrice)
	{//计算上趋势线和下趋势线的纵坐标
		if (lSpecialMaxPrice != 0 && cZFXFResultWhole != null)
		{
			if(m_cZFXFResultData == null)
			return;

			int nMinTenTemp = CalculatVerPlus(rctCanvas.Height(),lSpecialMaxPrice);

			nMinTenTemp = nMinTenTemp+m_lMultiples;
			int nZoomHorHeight = (int)(rctCanvas.Height()*Pub.g_lMulti[nMinTenTemp]/lSpecialMaxPrice);
			int nTempLow=rctCanvas.top+rctCanvas.Height();

			for(int i=0;i<cZFXFResultWhole.m_lShangQuShiXian.length;i++)
			{
				int nTempShangQuShiXian=(int)(nTempLow-(nZoomHorHeight*(cZFXFResultWhole.m_lShangQuShiXian[i]-
						m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);
				int nTempXiaQuShiXian=(int)(nTempLow-(nZoomHorHeight*(cZFXFResultWhole.m_lXiaQuShiXian[i]-
						m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);

				cZFXFResultWhole.m_lShangQuShiXianPosY[i]=nTempShangQuShiXian;
				cZFXFResultWhole.m_lXiaQuShiXianPosY[i]=nTempXiaQuShiXian;
			}
		}
	}

	/**
	 * Fund lines: stores the close and m_lTotal as readout values in m_pAvg5 and m_pAvg10, and
	 * their y positions, scaled like the candles, in m_ypAvg5 and m_ypAvg10.
	 */
	private void CalculatOutFundPrice(TechData m_TechData, CRect rctCanvas, int nStartPos, int nCount, long lSpecialMaxPrice, boolean isOutPrice)
	{//计算资金价格和总量的纵坐标
		if (lSpecialMaxPrice != 0 && m_TechData != null)
		{
			int nMinTenTemp = CalculatVerPlus(rctCanvas.Height(),lSpecialMaxPrice);

			nMinTenTemp = nMinTenTemp+m_lMultiples;

			int nZoomHorHeight = (int)(rctCanvas.Height()*Pub.g_lMulti[nMinTenTemp]/lSpecialMaxPrice);

			int nIndex = 0;
			int nTempLow=rctCanvas.top+rctCanvas.Height();
			//不重新计算时沿用上一个点的纵坐标
			int nTempFundParkingY = 0;
			for (int i = nStartPos; i < nStartPos + nCount; i++)
			{
				long m_lFundPrice = m_TechData.m_lClosePrice[i];
				long m_lFundTotal = m_TechData.m_lTotal[i];
				int nTempFundY = 0;

				if(m_lFundPrice > m_lMinPrice || m_lFundPrice < m_lMaxPrice)
				{
					nTempFundY = (int)(nTempLow-(nZoomHorHeight*(m_lFundPrice-m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);
					nTempFundParkingY = (int)(nTempLow-(nZoomHorHeight*(m_lFundTotal-m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);
				}

				m_pResultData.m_pAvg5[nIndex] = m_lFundPrice;
				m_pResultData.m_pAvg10[nIndex] = m_lFundTotal;

				m_pXYPos.m_ypAvg5[nIndex] = nTempFundY;
				m_pXYPos.m_ypAvg10[nIndex] = nTempFundParkingY;

				nIndex++;
			}
		}
	}

	/**
	 * Price averages for the periods in row 2, stored in order in the m_pAvg5 to m_pAvg40 slots
	 * with their y positions; a "-1" or a period below 1 takes no slot, so five valid periods fill
	 * all five.
	 */
	private void CalculatPrice(TechData m_TechData, CRect rctCanvas, int nStartPos, int nCount, long lSpecialMaxPrice)
	{//计算价格值指标
		if (lSpecialMaxPrice != 0 && m_TechData != null)
		{
			int nMinTenTemp = CalculatVerPlus(rctCanvas.Height(),lSpecialMaxPrice);
			nMinTenTemp = nMinTenTemp+m_lMultiples;
			int nZoomHorHeight = (int)(rctCanvas.Height()*Pub.g_lMulti[nMinTenTemp]/lSpecialMaxPrice);
			int nTempLow=rctCanvas.top+rctCanvas.Height();
			int nCount2=0;
			for (int j = 2; j <= record.m_nKIndicate[2].length - 1; j++)
			{
				if (record.m_nKIndicate[2][j].equals("-1"))
				{
					continue;
				}
				int m_nDays = Pub.parseInt(record.m_nKIndicate[2][j]);
				int m_nStartPos = 0;
				if(m_nDays < 1) continue;
				// Sums start n - 1 bars before the window when possible, so slot 0 already holds a
				// full average.
				if(nStartPos-m_nDays>=0)
					m_nStartPos = nStartPos-(m_nDays-1);

				long m_lTemp = 0;
				int m_nOffset = 0;
				long m_lAvgPrice = 0;
				int m_nIndexShare = 0;
				for (int i = m_nStartPos; i < nStartPos + nCount; i++)
				{
					m_nIndexShare++;
					m_lTemp += m_TechData.m_lClosePrice[i];

					if (m_nIndexShare == m_nDays)
						m_lAvgPrice = (m_lTemp / m_nDays);

					else if (m_nIndexShare > m_nDays)
					{
						m_lTemp -= m_TechData.m_lClosePrice[i - m_nDays];
						m_lAvgPrice = (m_lTemp / m_nDays);
					}

					else
					{//数据不足时不计算均线
						// When the window starts too close to bar 0, leading slots stay empty so
						// that slot equals bar - nStartPos: with the window at 3 and period 10,
						// six warm-up bars fall inside the window and the first average, at bar 9,
						// lands in slot 6.
						if(i+nStartPos<m_nDays-1)
							m_nOffset++;
						continue;
					}

					int nTempPriceIndicate=0;
					if(m_lAvgPrice <= m_lMinPrice && m_lAvgPrice >= m_lMaxPrice)
						nTempPriceIndicate=0;

					else
						nTempPriceIndicate=(int)(nTempLow-(nZoomHorHeight*(m_lAvgPrice-m_lMinPrice))/Pub.g_lMulti[nMinTenTemp]);


					// Points outside the pane get y 0, which DrawPrice skips.
					if(nTempPriceIndicate<rctCanvas.top || nTempPriceIndicate>rctCanvas.bottom)
						nTempPriceIndicate=0;

					if (nCount2 == 0)
					{
						m_pResultData.m_pAvg5[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg5[m_nOffset] = nTempPriceIndicate;
					}
					else if (nCount2 == 1)
					{
						m_pResultData.m_pAvg10[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg10[m_nOffset] = nTempPriceIndicate;
					}
					else if (nCount2 == 2)
					{
						m_pResultData.m_pAvg20[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg20[m_nOffset] = nTempPriceIndicate;
					}
					else if(nCount2==3)
					{
						m_pResultData.m_pAvg30[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg30[m_nOffset] = nTempPriceIndicate;
					}
					else if (nCount2 == 4)
					{
						m_pResultData.m_pAvg40[m_nOffset] = m_lAvgPrice;

						m_pXYPos.m_ypAvg40[m_nOffset] = nTempPriceIndicate;
					}
					m_nOffset++;
				}
				nCount2++;
			}

		}
	}

	private void CalculatVolume(TechData m_TechData, CRect rctCanvas, int nStartPos, int nCount, long lSpecialMaxPrice)
	{//计算量指标
		if (lSpecialMaxPrice != 0 && m_TechData != null)
		{
			int nMinTenTemp = CalculatVerPlus(rctCanvas.Height(),lSpecialMaxPrice);
			nMinTenTemp = nMinTenTemp+m_lMultiples;
			int nZoomHorHeight = (int)(rctCanvas.Height()*Pub.g_lMulti[nMinTenTemp]/lSpecialMaxPrice);
			int nTempLow=rctCanvas.top+rctCanvas.Height();

			int nIndex = 0;
			for(int i = nStartPos; i < nStartPos + nCount; i++)
			{
				m_pResultData.m_iLine1[nIndex]=m_TechData.m_lTotal[i];
				m_pXYPos.m_yiLine1[nIndex]=(int)(nTempLow-(nZoomHorHeight*m_TechData.m_lTotal[i])/Pub.g_lMulti[nMinTenTemp]);

				nIndex++;
			}

			int nMAIndicate = 1;
			for (int i = 2; i <= 5; i++)
			{
				if (record.m_nKIndicate[3][i].equals("-1"))
					continue;

				int m_nDays = Pub.parseInt(record.m_nKIndicate[3][i]);
				int m_nStartPos = 0;
				if(nStartPos-m_nDays>=0)
					m_nStartPos = nStartPos-(m_nDays-1);
				int m_nIndex = 0;
				long m_lTemp = 0;
				long m_lVolume=0;
				int m_nIndexShare = 0;
				for (int j = m_nStartPos; j <nStartPos+nCount; j++)
				{
					m_nIndexShare++;
					m_lTemp += m_TechData.m_lTotal[j];
					if(m_nIndexShare==m_nDays && m_nDays>0)
						m_lVolume=(m_lTemp/m_nDays);
					else if(m_nIndexShare>m_nDays && m_nDays>0)
					{
						m_lTemp -= m_TechData.m_lTotal[j - m_nDays];
						m_lVolume=(m_lTemp/m_nDays);
					}
					else
					{//数据不足时不计算均量
						if(j+nStartPos<m_nDays-1)
							m_nIndex++;
						continue;
					}

					int nMATemp=(int)(nTempLow-(nZoomHorHeight*(m_lVolume))/
							Pub.g_lMulti[(nMinTenTemp)]);
					switch(nMAIndicate)
					{
						case 1:
							m_pResultData.m_iLine2[m_nIndex]=m_lVolume;

							m_pXYPos.m_yiLine2[m_nIndex]=nMATemp;
							break;
						case 2:
							m_pResultData.m_iLine3[m_nIndex]=m_lVolume;

							m_pXYPos.m_yiLine3[m_nIndex]=nMATemp;
							break;
						case 3:
							m_pResultData.m_iLine4[m_nIndex]=m_lVolume;

							m_pXYPos.m_yiLine4[m_nIndex]=nMATemp;
							break;
					}
					m_nIndex++;
				}
				nMAIndicate++;
			}
		}
	}

	/**
	 * Exponential average step weighting the new value by 2 / (n + 1): x 110, n 12 and a previous
	 * 100 give (220 + 1100) / 13 = 101 in integer arithmetic.
	 */
	private final long  EMA(long x, long  n, long y)
	{
		return (x*2+(n-1)*y)/(n+1);
	}

	private void CalculatMACD(TechData pData, int Startpos, int nCount, int N[])
	{
		if(pData == null)
			return;

		if(N == null)
			return;

		if(N.length != 3)
			return;

		long DIF=0L,DEA=0L,MACD=0;

		int nOffset = 0;
		for(int i=0; i<m_nAnsCount; i++)
		{
			if (i > 0)
			{
				DIF = EMA(pData.m_lClosePrice[i], N[0], DIF);
				DEA = EMA(pData.m_lClosePrice[i], N[1], DEA);
				MACD = EMA(DIF - DEA, N[2], MACD);
			}
			else
			{
				DIF = EMA(pData.m_lClosePrice[i], N[0], pData.m_lClosePrice[i]);
				DEA = EMA(pData.m_lClosePrice[i], N[1], pData.m_lClosePrice[i]);
				MACD = EMA(DIF - DEA, N[2], DIF-DEA);
			}

			if (i >= Startpos)
			{
				m_pResultData.m_iLine3[nOffset] = DIF - DEA;
				m_pResultData.m_iLine2[nOffset] = MACD;
				m_pResultData.m_iLine1[nOffset] = (m_pResultData.m_iLine3[nOffset] - m_pResultData.m_iLine2[nOffset])*2;

				nOffset++;
				if(nOffset >= nCount)
					break;
			}
		}
	}

	/**
	 * K, D and J on a 0 to 10000 scale, walked from bar 0: RSV over the last N[0] bars, K its N[1]
	 * smoothing, D the N[2] smoothing of K, and J = 3K - 2D. K and D start at 5000; an RSV of 8000
	 * with N[1] 3 moves K to 6000, then D with N[2] 3 to 5333, giving J 7333.
	 */
	private void CalculatKDJ(TechData pData, int Startpos, int nCount, int N[])
	{
		float K=0f,D=0f,J=0f;
		long HHV=0,LLV=0;

		if(pData == null)
			return;

		int nOffset = 0;
		for(int i=0; i<m_nAnsCount; i++)
		{
			if(i == 0)
			{
				if(pData.m_lMaxPrice[i] != pData.m_lMinPrice[i])
					K=(pData.m_lClosePrice[i]-pData.m_lMinPrice[i])*10000f/(pData.m_lMaxPrice[i] - pData.m_lMinPrice[i]);

				else
					K=0.0f;

				D = K;

				K=5000f;
				D=5000f;
				J = 3*K - 2*D;
			}
			else
			{
				// Before N[0] bars exist, the high and low are taken over all bars so far.
				if(i <= N[0]-1)
				{
					for(int j=0; j<=i; j++)
					{
						if(j == 0)
						{
							HHV=pData.m_lMaxPrice[j];
							LLV=pData.m_lMinPrice[j];
						}
						else
						{
							if(HHV < pData.m_lMaxPrice[j])
								HHV = pData.m_lMaxPrice[j];
							if(LLV > pData.m_lMinPrice[j])
								LLV = pData.m_lMinPrice[j];
						}
					}
					float fRSV;
					if(HHV != LLV)
						fRSV = (float)((pData.m_lClosePrice[i]-LLV)*10000L)/(HHV-LLV);
					else
						fRSV = 0.0f;
					K = SMA(fRSV,N[1],1,K);
					D = SMA(K,N[2],1,D);
				}
				else
				{
					int nStartPos = i+1 - N[0];
					for(int j=nStartPos; j<=i; j++)
					{
						if(j == nStartPos)
						{
							HHV=pData.m_lMaxPrice[j];
							LLV=pData.m_lMinPrice[j];
						}
						else
						{
							if(HHV < pData.m_lMaxPrice[j])
								HHV = pData.m_lMaxPrice[j];
							if(LLV > pData.m_lMinPrice[j])
								LLV = pData.m_lMinPrice[j];
						}
					}
					float fRSV;
					if(HHV != LLV)
						fRSV = (float)((pData.m_lClosePrice[i]-LLV)*10000L)/(HHV-LLV);
					else
						fRSV = 0.0f;
					K = SMA(fRSV,N[1],1,K);
					D = SMA(K,N[2],1,D);
				}
				J = 3*K - 2*D;
			}

			if (i >= Startpos)
			{
				m_pResultData.m_iLine1[nOffset] = Pub.floatParseLong(K, true);
				m_pResultData.m_iLine2[nOffset] = Pub.floatParseLong(D, true);
				m_pResultData.m_iLine3[nOffset] = Pub.floatParseLong(J, true);
				nOffset++;
				if(nOffset >= nCount)
					break;
			}
		}
	}

	/**
	 * Three RSI lines for periods N[0] to N[2], walked from bar 0. Until bar N gains and losses
	 * are summed; at bar N the value is the gain share times g_lMulti[m_lMultiples + 1], rounded
	 * by (RI + 5) / 10; afterwards the averages are smoothed as (old * (N - 1) + move * 10) / N.
	 * With a multiplier of 1000, gains of 30 and losses of 10 give 750, stored as 75. Slot 0 is
	 * overwritten until Startpos.
	 */
	private void CalculatRSI(TechData pData, int Startpos, int nCount, int N[])
	{
		long RA=0,RB=0,RX=0,RY=0,RI=0;
		long RAB=0,RBB=0,RXB=0,RYB=0;
		long RZ=0,RW=0,RZB=0,RWB=0;
		if(pData == null)
			return;

		final int nMultipleTemp = (int) Pub.g_lMulti[m_lMultiples+1];

		int nOffset = 0;
		for(int i=0; i < m_nAnsCount; i++)
		{
			if (i == 0)
			{
				m_pResultData.m_iLine1[nOffset] = 0;
				m_pResultData.m_iLine2[nOffset] = 0;
			}
			else
			{
				if (i<N[0])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RA += pData.m_lClosePrice[i]- pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RB += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine1[nOffset] = 0;
				}
				else if (i == N[0])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RA += pData.m_lClosePrice[i] - pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RB += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}

					// The averages are seeded in tenths, matching the times 10 applied to each
					// move in the smoothing branch.
					RAB = RA * 10 / N[0];
					RBB = RB * 10 / N[0];
					if (RAB + RBB != 0)
					{
						RI = nMultipleTemp * RA/(RA+RB);

						m_pResultData.m_iLine1[nOffset] = (RI+5)/10;
					}
					else
					{
						m_pResultData.m_iLine1[nOffset] = 0;
					}
				}
				else
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
					{
						RAB = RAB*(N[0]-1) + (pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1])*10;
						RBB = RBB*(N[0]-1);
					}
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
						{
							RAB = RAB*(N[0]-1);
							RBB = RBB*(N[0]-1) + (pData.m_lClosePrice[i-1]-pData.m_lClosePrice[i])*10;
						}
						else
						{
							RAB = RAB*(N[0]-1);
							RBB = RBB*(N[0]-1);
						}
					}

					RAB = RAB / N[0];
					RBB = RBB / N[0];
					if (RAB + RBB != 0)
						RI = nMultipleTemp * RAB/(RAB+RBB);
					else
						RI = 0;
					m_pResultData.m_iLine1[nOffset] = (RI+5)/10;
				}

				//第二条线的涨跌累计值
				if (i<N[1])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RX += pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RY += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine2[nOffset] = 0;
				}
				else if (i == N[1])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RX += pData.m_lClosePrice[i] - pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RY += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}

					RXB = RX * 10 / N[1];
					RYB = RY * 10 / N[1];
					if (RXB + RYB != 0)
					{
						RI = nMultipleTemp * RX/(RX+RY);

						m_pResultData.m_iLine2[nOffset] = (RI+5)/10;
					}
					else
					{
						m_pResultData.m_iLine2[nOffset] = 0;
					}
				}
				else
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
					{
						RXB = RXB*(N[1]-1) + (pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1])*10;
						RYB = RYB*(N[1]-1);
					}
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
						{
							RXB = RXB*(N[1]-1);
							RYB = RYB*(N[1]-1) + (pData.m_lClosePrice[i-1]-pData.m_lClosePrice[i])*10;
						}
						else
						{
							RXB = RXB*(N[1]-1);
							RYB = RYB*(N[1]-1);
						}
					}

					RXB = RXB / N[1];
					RYB = RYB / N[1];
					if (RXB + RYB != 0)
						RI = nMultipleTemp * RXB/(RXB+RYB);
					else
						RI = 0;
					m_pResultData.m_iLine2[nOffset] = (RI+5)/10;
				}

				if (i<N[2])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RZ += pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RW += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine3[nOffset] = 0;
				}
				else if (i == N[2])
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
						RZ += pData.m_lClosePrice[i] - pData.m_lClosePrice[i-1];
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
							RW += pData.m_lClosePrice[i-1] - pData.m_lClosePrice[i];
					}

					RZB = RZ * 10 / N[2];
					RWB = RW * 10 / N[2];
					if (RZB + RWB != 0)
					{
						RI = nMultipleTemp * RZ/(RZ+RW);

						m_pResultData.m_iLine3[nOffset] = (RI+5)/10;
					}
					else
					{
						m_pResultData.m_iLine3[nOffset] = 0;
					}
				}
				else
				{
					if (pData.m_lClosePrice[i]>pData.m_lClosePrice[i-1])
					{
						RZB = RZB*(N[2]-1) + (pData.m_lClosePrice[i]-pData.m_lClosePrice[i-1])*10;
						RWB = RWB*(N[2]-1);
					}
					else
					{
						if (pData.m_lClosePrice[i]<pData.m_lClosePrice[i-1])
						{
							RZB = RZB*(N[2]-1);
							RWB = RWB*(N[2]-1) + (pData.m_lClosePrice[i-1]-pData.m_lClosePrice[i])*10;
						}
						else
						{
							RZB = RZB*(N[2]-1);
							RWB = RWB*(N[2]-1);
						}
					}

					RZB = RZB / N[2];
					RWB = RWB / N[2];
					if (RZB + RWB != 0)
						RI = nMultipleTemp * RZB/(RZB+RWB);
					else
						RI = 0;
					m_pResultData.m_iLine3[nOffset] = (RI+5)/10;
				}
			}

			if (i >= Startpos)
			{
				nOffset++;
				if(nOffset >= nCount)
					break;
			}
		}
	}
	
	// W&R 威廉指标
	private void CalculatWR(TechData data, int start, int count, int[] array) {
		// Uses only the first period: (high - close) * 100 / (high - low) over the last n bars, so
		// a high of 120, a low of 100 and a close of 105 give 75, then times g_lMulti[m_lMultiples
		// - 2], which needs m_lMultiples of 2 or more. Bars before the window overwrite slot 0
		// until the window starts.
		if (data == null) {
			return;
		}

		if (m_lMultiples < 2)
			return;

		if (data == null)
			return;

		// 按份数放大
		int lMagnify = (int) Pub.g_lMulti[m_lMultiples - 2];

		long lHigh = 0;// 最高
		long lLow = 0;// 最低
		for (int i = 0, index = 0; i < 1; i++) {
			if (array[i] > 0) {
				for (int j = 0; j < m_nAnsCount; j++) {
					if (j < array[i] - 1) {
						m_pResultData.m_iLine1[index] = 0;
					} else {
						int k = j + 1;
						for (int l = k - array[i]; l <= j; l++) {
							if (l == k - array[i]) {
								lHigh = data.m_lMaxPrice[l];
								lLow = data.m_lMinPrice[l];
							} else {
								if (lHigh < data.m_lMaxPrice[l]) {
									lHigh = data.m_lMaxPrice[l];
								}
								if (lLow > data.m_lMinPrice[l]) {
									lLow = data.m_lMinPrice[l];
								}
							}
						}

						if (lHigh != lLow) {
							m_pResultData.m_iLine1[index] = ((lHigh - data.m_lClosePrice[j]) * 100)
									/ (lHigh - lLow);
						} else {
							m_pResultData.m_iLine1[index] = 0;
						}
					}
					if (j >= start) {
						m_pResultData.m_iLine1[index] *= lMagnify;
						index++;
						if (index >= count)
							break;
					}
				}
			} else {
				for (int j = 0; j < m_nAnsCount; j++) {
					m_pResultData.m_iLine1[index] = 0;
				}
			}
		}
	}

	// PSY 心理线
	private void CalculatPSY(TechData data, int start, int count, int[] array)
	{
		// When start is at least n - 1, slot k counts rising closes among the n = array[0] bars
		// ending at bar start + k and stores g_lMulti[m_lMultiples] * rises / n: 9 rises in 12
		// bars with a multiplier of 100 give 75. Bar 0 never counts, since it has no predecessor.
		if (data == null) {
			return;
		}

		int n = (int) Pub.g_lMulti[m_lMultiples];

		int nn = array[0] - 1;

		for (int i = 0, index = 0; i < nn + count && i < m_nAnsCount
				&& index < m_pResultData.m_iLine1.length; i++) {
			if (i >= nn) {
				int m = 0;
				for (int j = i - nn; j <= i; j++) {
					int b = start - nn + j;

					if (b > 0 && b < data.m_lClosePrice.length) {

						long lTmp = data.m_lClosePrice[b];
						if (lTmp > data.m_lClosePrice[b - 1])
							m++;
					}

				}
				m_pResultData.m_iLine1[index] = ((n * m) / array[0]);
			} else {
				int b = start - nn + i;

				// 只处理数据起点之前的部分,其余跳过且不占位
				if (b >= 0) {
					continue;
				}

				int m = 0;
				if (i == 0) {
					m = 1;
				}
				for (int j = 1; j <= i; j++) {
					if (j < data.m_lClosePrice.length) {
						if (data.m_lClosePrice[j] > data.m_lClosePrice[j - 1])
							m++;
					}

				}
				m_pResultData.m_iLine1[index] = ((n * m) / (i + 1));
			}
			index++;
		}
	}

	// BOLL 布林指标
	private void CalculatBOLL(TechData data, int start, int count, int[] array) {
		if (data == null)
			return;

		int nn = array[0] - 1;
		for (int i = 0, index = 0; i < nn + count && i < m_nAnsCount; i++) {
			int nDaysBO = array[0] - 1;
			// 前面数不够的
			if (i < nDaysBO) {
				m_pResultData.m_iLine1[index] = 0;
				m_pResultData.m_iLine2[index] = 0;
				m_pResultData.m_iLine3[index] = 0;
			} else {
				int j;
				long lSum = 0;
				int start_nn = i - nn;
				for (j = start_nn; j <= i; j++) {
					int b = start - nn + j;

					if (b >= 0 && b < data.m_lClosePrice.length) {
						lSum += data.m_lClosePrice[b];
					}

				}

				lSum /= array[0];
				m_pResultData.m_iLine1[index] = lSum;
				lSum = 0;
				for (j = start_nn; j <= i; j++) {
					int b = start - nn + j;

					if (b >= 0 && b < data.m_lClosePrice.length) {
						lSum += (data.m_lClosePrice[b] - m_pResultData.m_iLine1[index])
								* (data.m_lClosePrice[b] - m_pResultData.m_iLine1[index]);
					}
				}

				long d = (long) Math.sqrt(lSum / array[0]);
				m_pResultData.m_iLine2[index] = m_pResultData.m_iLine1[index]
						+ array[1] * d;
				m_pResultData.m_iLine3[index] = m_pResultData.m_iLine1[index]
						- d * array[1];
				index++;
			}
		}
	}

	// CCI 顺势指标 单线
	public void CalculatCCI(TechData data, int start, int count, int[] array) {
		// CCI = (typical price - mean) * 1000 * M / (15 * mean deviation), that is the gap over
		// 0.015 times the deviation: a gap of 3 with a deviation of 2 and M of 1 gives 3000 / 30 =
		// 100. The mean uses truncated typical prices while the deviation uses exact ones, and a
		// zero deviation gives 0.
		if (data == null) {
			return;
		}

		try {
			for (int j = start, index = 0; j < start + count && j < m_nAnsCount; j++) {
				int n = array[0];
				if (j < n - 1) {
					m_pResultData.m_iLine1[index] = 0;
					continue;
				}
				long lAvg = 0;
				int index2 = j + 1;

				for (int i = index2 - n; i <= j; i++) {
					// TYP:[i]=(数据[C,i]+数据[O,i]+数据[H,i]+数据[L,i])/4;
					lAvg += (data.m_lClosePrice[i] + data.m_lOpenPrice[i]
							+ data.m_lMaxPrice[i] + data.m_lMinPrice[i]) / 4;
				}

				lAvg /= n;

				long l = 0;
				try {
					for (int i = index2 - n; i <= j; i++) {
						// 对平均值的偏差
						l = (long) (l + Math.abs((data.m_lClosePrice[i]
								+ data.m_lOpenPrice[i] + data.m_lMaxPrice[i]
								+ data.m_lMinPrice[i]) / 4d - lAvg));
					}
				}

				catch (NullPointerException e) {
					return;
				}

				l /= n;

				if (l <= 0) {
					m_pResultData.m_iLine1[index++] = 0;
					continue;
				}

				m_pResultData.m_iLine1[index++] = ((int) ((((data.m_lClosePrice[j]
						+ data.m_lOpenPrice[j] + data.m_lMaxPrice[j] + data.m_lMinPrice[j]) / 4d) - lAvg)
						* 1000d * Pub.g_lMulti[m_lMultiples] / (l * 15)));
			}
		} catch (NullPointerException e) {
			// 数据不全时放弃计算
		}

	}

	// ROC 单线
	public void CalculatROC(TechData data, int start, int count, int[] array) {
		// g_lMulti[m_lMultiples] * 100 * change / old close over n bars: 110 against 100 with a
		// multiplier of 1 gives 10. The first n bars of the series give 0.
		if (data == null) {
			return;
		}
		for (int j = start, index = 0; j < start + count && j < m_nAnsCount; j++) {
			int n = array[0];
			if (j < n) {
				m_pResultData.m_iLine1[index] = 0;
				index++;
				continue;
			}
			m_pResultData.m_iLine1[index] = Pub.g_lMulti[m_lMultiples]
					* 100
					* (data.m_lClosePrice[j] - data.m_lClosePrice[j - n])
					/ data.m_lClosePrice[j - n];

			index++;
		}
	}

	// DMI 趋向指标
	public void CalculatDMI(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}

		int n = array[0];

		long[] ppS = new long[count + n + n + n];
		long[] ppM = new long[count + n + n + n];
		long[] ppK = new long[count + n + n + n];

		long lT = 0;
		int index = 0;
		for (int j = start - array[0] - array[0] - array[0]; j < start + count; j++) {
			if (j <= 0) {
				ppS[index] = 0;
				ppM[index] = 0;
				ppK[index] = 0;
			} else {
				ppS[index] = data.m_lMaxPrice[j] - data.m_lMaxPrice[j - 1] > 0 ? (data.m_lMaxPrice[j] - data.m_lMaxPrice[j - 1])
						: 0;
				ppM[index] = data.m_lMinPrice[j - 1] - data.m_lMinPrice[j] > 0 ? (data.m_lMinPrice[j - 1] - data.m_lMinPrice[j])
						: 0;
				if (ppS[index] > ppM[index]) {
					ppM[index] = 0;
				} else if (ppS[index] < ppM[index]) {
					ppS[index] = 0;
				} else {
					ppM[index] = 0;
					ppS[index] = 0;
				}

				lT = data.m_lMaxPrice[j] - data.m_lMinPrice[j];
				long lF = Math.abs(data.m_lMaxPrice[j]
						- data.m_lClosePrice[j - 1]);
				long lK = Math.abs(data.m_lMinPrice[j]
						- data.m_lClosePrice[j - 1]);
				if (lT >= lF && lT >= lK)
					ppK[index] = lT;
				else if (lF >= lT && lF >= lK)
					ppK[index] = lF;
				else
					ppK[index] = lK;
			}
			index++;
		}

		long[] mDI1 = new long[count + n + n];
		long[] mDI2 = new long[count + n + n];
		long lSumS = 0l, lSumM = 0l, lSumK = 0l;

		index = 0;
		for (int j = 0; j < n; j++) {
			lSumS += ppS[index] > ppM[index] ? ppS[index] : 0;
			lSumM += ppM[index] > ppS[index] ? ppM[index] : 0;
			lSumK += ppK[index];
			++index;
		}

		for (int m = 0; m < count + n + n; m++) {
			lSumS = lSumS + ppS[m + n] - ppS[m];
			lSumM = lSumM + ppM[m + n] - ppM[m];
			lSumK = lSumK + ppK[m + n] - ppK[m];

			mDI1[m] = lSumK == 0 ? 0 : (100 * lSumS)
					* Pub.g_lMulti[m_lMultiples] / lSumK;
			if (lSumK == 0) {
				mDI2[m] = 0;
			} else {
				mDI2[m] = (100 * lSumM) * Pub.g_lMulti[m_lMultiples]
						/ lSumK;
			}
			if (m > n + n) {
				m_pResultData.m_iLine1[m - n - n] = mDI1[m];
				m_pResultData.m_iLine2[m - n - n] = mDI2[m];
			}
		}

		long lSum = 0;
		long[] ADX = new long[count + n];
		for (int j = 0; j < n; j++) {
			{
				if (mDI1[j] + mDI2[j] != 0)
					lSum += Math.abs(mDI1[j] - mDI2[j]) * 100
							* Pub.g_lMulti[m_lMultiples] / (mDI1[j] + mDI2[j]);
			}
		}

		for (int j = 0; j < count + n; j++) {
			long lSub1 = mDI1[j + n] + mDI2[j + n];
			long lSub2 = mDI1[j] + mDI2[j];
			if (lSub1 != 0)
				lSub1 = (100
						* Math.abs(mDI1[j + n] - mDI2[j + n])
						* Pub.g_lMulti[m_lMultiples] / (mDI1[j + n] + mDI2[j + n]));
			else
				lSub1 = 0;

			if (lSub2 != 0)
				lSub2 = (100 * Math.abs(mDI1[j] - mDI2[j])
						* Pub.g_lMulti[m_lMultiples] / (mDI1[j] + mDI2[j]));
			else
				lSub2 = 0;

			lSum += (lSub1 - lSub2);
			ADX[j] = lSum / n;
			if (j > n) {
				m_pResultData.m_iLine3[j - n] = ADX[j];
			}
		}

		for (int j = 0; j < count; j++) {
			m_pResultData.m_iLine4[j] = (ADX[j] + ADX[j + n]) / 2;
		}
	}

	// DMA 平行线差 线1为DIF 线2为DIFMA
	public void CalculatDMA(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		int index = 0;

		int m = array[0];
		int n = array[1];

		long[] ppDF = new long[count + m];
		long lSums = 0l;
		long lSuml = 0l;

		for (int j = start - m; j < start + count; j++) {
			if (j < n - 1) {
				ppDF[index] = 0;
				index++;
				continue;
			}

			if (lSums == 0l && lSuml == 0l) {
				for (int i = 0; i < m; i++) {
					lSums += data.m_lClosePrice[j - i];
				}
				lSuml = lSums;
				for (int i = 0; i < n - m; i++) {
					lSuml += data.m_lClosePrice[(j - m) - i];
				}
			} else {
				lSums = lSums + data.m_lClosePrice[j]
						- data.m_lClosePrice[j - m];
				lSuml = lSuml + data.m_lClosePrice[j]
						- data.m_lClosePrice[j - n];
			}
			ppDF[index] = lSums / m - lSuml / n;
			index++;
		}

		for (int i = 0; i < count; i++) {
			m_pResultData.m_iLine1[i] = ppDF[i + m];
		}

		long lSumDMA = 0l;
		for (int j = 0; j < m; j++) {
			lSumDMA += ppDF[j];
		}

		for (int j = 0; j < count; j++) {
			lSumDMA = lSumDMA + ppDF[j + m] - ppDF[j];
			if (start < n + m - 2) {
				m_pResultData.m_iLine2[j] = 0;
			} else {
				m_pResultData.m_iLine2[j] = lSumDMA / m;
			}
			start++;
		}
	}

	// TRIX 三重指数平滑平均线
	public void CalculatTRIX(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		int index = 0;

		int n = array[0];
		int m = array[1];

		long[] MID = new long[start + count];
		long[] TRIX = new long[start + count];

		MID[0] = data.m_lClosePrice[0];
		for (int j = 1; j < start + count; j++) {
			MID[j] = (2 * data.m_lClosePrice[j] + MID[j - 1] * (n - 1))
					/ (n + 1);
		}

		TRIX[0] = MID[0];
		for (int j = 1; j < start + count; j++) {
			TRIX[j] = (2 * MID[j] + TRIX[j - 1] * (n - 1)) / (n + 1);
		}

		MID[0] = TRIX[0];
		for (int j = 1; j < start + count; j++) {
			MID[j] = (2 * TRIX[j] + MID[j - 1] * (n - 1)) / (n + 1);
		}

		// ppTR是TRIX的值
		long[] ppTR = new long[count + m];

		index = 0;
		for (int i = start - m; i < start + count; i++) {
			if (i <= 0) {
				ppTR[index] = 0;
			} else {
				if (MID[i - 1] != 0) {
					ppTR[index] = Pub.g_lMulti[m_lMultiples] * 100
							* (MID[i] - MID[i - 1]) / MID[i - 1];
				} else {// 分母为0时置0
					ppTR[index] = 0;
				}

			}
			index++;
		}

		long lSumM = 0l;
		for (int j = 0; j < m; j++) {
			lSumM += ppTR[j];
		}
		for (int j = 0; j < count; j++) {
			lSumM = lSumM + ppTR[j + m] - ppTR[j];

			if (start + j >= m) {
				m_pResultData.m_iLine2[j] = lSumM / m;
			} else {
				m_pResultData.m_iLine2[j] = 0;
			}

		}

		for (int j = 0; j < count; j++) {
			m_pResultData.m_iLine1[j] = ppTR[j + m];
		}

	}

	// BRAR 人气意愿指标
	public void CalculatBRAR(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}

		int index = 0;

		for (int j = start; j < start + count && j < m_nAnsCount; j++) {
			if (j < array[0] + 1) {
				m_pResultData.m_iLine1[index] = 0;
			} else {
				long lBSum = 0l, lSSum = 0l, lBrSum = 0l, lArSum = 0l;
				for (int k = 0; k < array[0]; k++) {
					lSSum += data.m_lMaxPrice[j - k]
							- data.m_lOpenPrice[j - k];
					lBSum += data.m_lOpenPrice[j - k]
							- data.m_lMinPrice[j - k];

					lBrSum += data.m_lMaxPrice[j - k]
							- data.m_lClosePrice[j - k - 1] > 0 ? data.m_lMaxPrice[j
							- k]
							- data.m_lClosePrice[j - k - 1]
							: 0;
					lArSum += data.m_lClosePrice[j - k - 1]
							- data.m_lMinPrice[j - k] > 0 ? data.m_lClosePrice[j
							- k - 1] - data.m_lMinPrice[j - k] : 0;
				}

				m_pResultData.m_iLine1[index] = lBSum == 0 ? 0
						: Pub.g_lMulti[m_lMultiples] * lSSum / lBSum;
				m_pResultData.m_iLine2[index] = lArSum == 0 ? 0
						: Pub.g_lMulti[m_lMultiples] * lBrSum / lArSum;

			}
			index++;
		}
	}

	// VR 成交量比率指标
	public void CalculatVR(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		long lSet1, lSet2, lSet3;
		int index = 0;
		for (int i = start; i < start + count && i < m_nAnsCount; i++) {
			if (i < array[0]) {
				m_pResultData.m_iLine1[index] = 0;
			} else {
				lSet1 = 0l;
				lSet2 = 0l;
				lSet3 = 0l;
				for (int j = 0; j < array[0]; j++) {
					if (data.m_lClosePrice[i - j] > data.m_lClosePrice[i
							- j - 1]) {
						lSet1 += data.m_lTotal[i - j];
					} else if (data.m_lClosePrice[i - j] < data.m_lClosePrice[i
							- j - 1]) {
						lSet2 += data.m_lTotal[i - j];
					} else {
						lSet3 += data.m_lTotal[i - j];
					}

				}

				// Volume on flat days is split half to each side; a zero denominator gives 0.
				m_pResultData.m_iLine1[index] = (lSet2 + lSet3 / 2) == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * 100
						* (lSet1 + lSet3 / 2) / (lSet2 + lSet3 / 2);
			}
			index++;
		}
	}

	// OBV 能量潮 单线
	public void CalculatOBV(TechData data, int start, int count, int[] array) {
		if (data == null) {
			return;
		}
		long lOBV = 0;
		for (int i = 0; i < start + count && i < m_nAnsCount; i++) {
			if (i == 0) {
				lOBV = 0;
			} else {
				if (data.m_lClosePrice[i] > data.m_lClosePrice[i - 1])
					lOBV += data.m_lTotal[i];
				else
					lOBV -= data.m_lTotal[i];
			}

			if (i >= start && i < start + count) {
				m_pResultData.m_iLine1[i - start] = lOBV;
			}
		}
	}

	/************************/
	// 触屏部分 begin
	/*************************/
	class HqGestureListener implements HqGestureDetector.OnGestureListener
	{
		//对应LongPressFlyDownStep = 0;
		/** 在飘移的操作过程中,按下的时候 */
		@Override
		public void handleLongPressDown(int x, int y)
		{
			//长按事件与 手势移动,互拆,移动的时候，事件失效
			if(m_bGoneMotionMove == true)return;			
			if (m_rPrice.PtInRect(x, y)&&m_TechData != null && m_bShowLine == false )
			{
				m_bShowLine = true;
				
				toPopWindow();
				repaint();
				getParent().requestDisallowInterceptTouchEvent(true);
				
				dealTouchDown(x, y);
				return;
			}
			
		}

		//对应LongPressFlySlideStep 
		/** 在飘移的操作过程中,移动的时候 */
		@Override
		public boolean handleLongPressMove(int x, int y)
		{
			return true;
		}

		//对应LongPressFlyUpStep
		/** 在飘移的操作过程中,按键被放开的时候 */
		@Override
		public void handleLongPressUp(int x, int y)
		{
		}

		/** 点击事件 (包含单点击和双击)*/
		@Override
		public void handleSingleTap(int x, int y) {	}
		
		@Override
		public void handlePressDown(int x, int y)
		{
			
		}
		
		@Override
		public void handleLongPressCancel(){}

		@Override
		public void handleMultiPress()
		{
			
		}
	}

    private class HqScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            m_bMultiMotion = true;
            m_fPreX = detector.getCurrentSpanX();
            m_nLockKLineCoordinateX = (int) detector.getFocusX();
            m_nLockKLineIndex = getIndexByCoordinateX(m_nLockKLineCoordinateX);
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float fCurrentSpanX = detector.getCurrentSpanX();
            int _DIVIDE_LINE = record.Dip2Pix(10);
            if (fCurrentSpanX - m_fPreX > _DIVIDE_LINE) {
                if (m_nKLineWidthIndex == m_nKLineWidthArray.length - 1)
                    return true;
                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                m_fPreX = fCurrentSpanX;
            } else if (m_fPreX - fCurrentSpanX > _DIVIDE_LINE) {
                if (m_nKLineWidthIndex == 0)
                    return true;
                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                m_fPreX = fCurrentSpanX;
            }
            repaint();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            m_bMultiMotion = false;
        }
    }

	/**
	 * 振动升降指标 (ASI)
	 */
	public void CalculatASI(TechData pTechData, int startIndex, int calcCount, int[] arryParam)
	{
		if (pTechData==null)
			return ;
		int maxIndex = startIndex + calcCount;
		long[] ans = new long[maxIndex];
		ans[0] = 0;
		for (int i = 1; i < maxIndex; i++)
		{
			long a = Math.abs(pTechData.m_lMaxPrice[i] - pTechData.m_lClosePrice[i - 1]);
			long b = Math.abs(pTechData.m_lMinPrice[i] - pTechData.m_lClosePrice[i - 1]);
			long c = Math.abs(pTechData.m_lMaxPrice[i] - pTechData.m_lMinPrice[i - 1]);
			long d = Math.abs(pTechData.m_lClosePrice[i - 1] - pTechData.m_lOpenPrice[i - 1]);
			long R;
			long dd = pTechData.m_lClosePrice[i] - pTechData.m_lClosePrice[i - 1] + (pTechData.m_lClosePrice[i] - pTechData.m_lOpenPrice[i]) / 2 + (pTechData.m_lClosePrice[i - 1] - pTechData.m_lOpenPrice[i - 1]);

			if ((a >= b) && (a >= c))
			{
				R = a + b / 2 + d / 4;
			}
			else
			{
				if ((b >= a) && (b >= c))
				{
					R = b + a / 2 + d / 4;
				}
				else
				{
					R = c + d / 4;
				}
			}

			ans[i] = R == 0 ? 0 : (50 * dd * (a > b ? a : b)) /R / 3;
		}

		for (int i = 0; i < startIndex; i++)
		{
			m_pResultData.m_iLine1[0] += ans[i];
		}

		for (int i = 1; i < calcCount; i++)
		{
			m_pResultData.m_iLine1[i] = m_pResultData.m_iLine1[i - 1] + ans[startIndex + i - 1];
		}
	}

	/**
	 * 简易波动指标 (EMV)
	 */
	public void CalculatEMV(TechData pTechData, int startIndex, int calcCount, int[] arryParam)
	{
		if (pTechData==null)
			return ;
		int i;
		int nPara1 = arryParam[0];
		int nPara2 = arryParam[1];
		int maxIndex = startIndex + calcCount;
		long[] ansM = new long[maxIndex];
		long[] ansEMV = new long[maxIndex];
		long[] ansMaEMV = new long[maxIndex];

		ansM[0] = 0;
		/*
		 * 求m
		 */
		for (i = 1; i < maxIndex; i++)
		{
			ansM[i] = pTechData.m_lTotal[i] == 0 ? 0 : (((pTechData.m_lMaxPrice[i] + pTechData.m_lMinPrice[i]) / 2 - (pTechData.m_lMaxPrice[i - 1] + pTechData.m_lMinPrice[i - 1]) / 2) * 100 * (pTechData.m_lMaxPrice[i] - pTechData.m_lMinPrice[i])) / pTechData.m_lTotal[i];
		}

		/*
		 * 求emv
		 */
		long sum = 0L;
		for (i = 0; i < nPara1; i++)
		{
			if (i >= ansM.length)
				break;
			sum += ansM[i];
		}

		for (i = 0; i < maxIndex; i++)
		{
			if (i >= nPara1)
			{
				sum += ansM[i];
				sum -= ansM[i - nPara1];
				ansEMV[i] = sum;
			}
			else
				ansEMV[i] = 0;
		}
		// emv
		for(i=0; i<calcCount; i++)
			m_pResultData.m_iLine1[i] =ansEMV[i + startIndex];


		/*
		 * 求MaEMV
		 */
		sum = 0L;
		for (i = 0; i < nPara2; i++)
		{
			if (i >= ansM.length)
				break;
			sum += ansEMV[i];
		}

		for (i = nPara2; i < maxIndex; i++)
		{
			sum += ansEMV[i];
			sum -= ansEMV[i - nPara2];
			ansMaEMV[i] = sum / nPara2;
		}
		
		// MaEMV
		for(i=0; i<calcCount; i++)
			m_pResultData.m_iLine2[i] = ansMaEMV[i + startIndex];
		
	}
	
	/**
	 * 典型值成交量指标
	 */
	public void CalculatWVAD(TechData pTechData, int startIndex, int calcCount, int[] arryParam)
	{
		if (pTechData==null)
			return ;
		int i, j;
		long R;

		for (i = startIndex, j = 0; i < startIndex + calcCount && i < m_nAnsCount; i++, j++)
		{
			R = pTechData.m_lMaxPrice[i] - pTechData.m_lMinPrice[i];
			if (R == 0)
			{
				m_pResultData.m_iLine1[j] = 0;
				continue;
			}
			else
			{
				m_pResultData.m_iLine1[j] = (pTechData.m_lClosePrice[i] - pTechData.m_lOpenPrice[i]) *
				pTechData.m_lTotal[i] / R;
			}

		}
	}

	public void CalculatBIAS(TechData pTechData, int startIndex, int calcCount, int[] arryParam)
	{
		if (pTechData==null)
			return ;
		int i, j, k;
		long sum = 0L;
		long average;

		for (i = startIndex, j = 0; i < startIndex + calcCount && i < m_nAnsCount; i++, j++)
		{
			if (i < arryParam[0])
			{
				m_pResultData.m_iLine1[j] = 0;
				sum = 0;
			}
			else
			{
				sum = 0;
				for (k = 0; k < arryParam[0]; k++)
				{
					sum += pTechData.m_lClosePrice[i - k];
				}
				average = sum / (long)arryParam[0];
				m_pResultData.m_iLine1[j] = (pTechData.m_lClosePrice[i] -average) * (long)100 * Pub.g_lMulti[m_lMultiples] / average;
			}

			// 在上一周期的累加和基础上继续累加
			if (i < arryParam[1])
			{
				m_pResultData.m_iLine2[j] = 0;
				sum = 0;
			}
			else
			{
				for (k = 0; k < arryParam[1] - arryParam[0]; k++)
				{
					sum += pTechData.m_lClosePrice[i - k - arryParam[0]];
				}
				average = sum / (long)arryParam[1];
				m_pResultData.m_iLine2[j] = (pTechData.m_lClosePrice[i] -average) * (long)100 * Pub.g_lMulti[m_lMultiples] / average;
			}

			if (i < arryParam[2])
			{
				m_pResultData.m_iLine3[j] = 0;
				sum = 0;
			}
			else
			{
				for (k = 0; k < arryParam[2] - arryParam[1]; k++)
				{
					sum += pTechData.m_lClosePrice[i - k - arryParam[1]];
				}
				average = sum / (long)arryParam[2];
				m_pResultData.m_iLine3[j] = (pTechData.m_lClosePrice[i] -average) * (long)100 * Pub.g_lMulti[m_lMultiples] / average;
			}

		}
	}

	 
	//////////////////////////////////////////////////////////////////////
	

    /**
     * 最新值
     * @param temp
     * @param startIndex        起始点
     * @param calcCount         有效数据个数
     * @param arryParam         参数
     */
    private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData temp, int startIndex, int calcCount, int[] arryParam)
    {
        if(temp == null) {
            return;
        }
        int out_count = 0;
        for(int i = 0; i < m_nAnsCount; i++) {
            try {
                if(i <= startIndex || i >= temp.m_lZhuLiZhiJinXian.length) {
                    continue;
                }

                m_pResultData.m_iLine1[out_count] = temp.m_lZhuLiZhiJinXian[i];
                m_pResultData.m_iLine2[out_count] = temp.m_lShanHuZhiJinXian[i];
                out_count++;

                if(out_count >= calcCount) {
                    break;
                }
            }
            catch (Exception e) {

            }
        }
    }
	
	//////////////////////////////////////////////////////////////////////
	
	

	/********************************************/
	// 接口函数 begin
	// 公共函数
	/********************************************/
	@Override
	public boolean onKeyDown(int keyCode)
	{

		return true;
	}

	
	// 平滑移动平均
	private final float SMA(float fResult, long lCount, long lCurrent, float fPrivious)
	{
		float fSMA = 0.0f;
		fSMA = (fResult * lCurrent + fPrivious * (lCount - lCurrent))/lCount;
		
		return fSMA;
	}

	
	public void DrawZlgz(Graphics g, CRect rect, int[] arrX, long[] arrY, int x, int y, int nSpace)
	{
				
	}
		
	public void toPopWindow(){
		
	}	
	
	public void closePopWindow(){
		
	}
	
	public void setPopWindowValue(){
		
	}
	
	public int getIndexByCoordinateX(int nCoordinateX){
		if(m_pXYPos==null)return 0;
        int _DIVIDE_LINE = m_nKLineWidthArray[m_nKLineWidthIndex] == 1 ? 0 : m_nKLineWidthArray[m_nKLineWidthIndex] / 2;

        if (nCoordinateX <= m_pXYPos.m_x[0] + _DIVIDE_LINE) {
            return m_nDispStartPos;
        }

		if (nCoordinateX < m_pXYPos.m_x[CaltDispLen() - 1]
                - _DIVIDE_LINE) {
            for (int i = 0; i < CaltDispLen() ; i++) {
                if (nCoordinateX >= m_pXYPos.m_x[i] - _DIVIDE_LINE
						&& nCoordinateX <= m_pXYPos.m_x[i + 1] - _DIVIDE_LINE) {
                    return i + m_nDispStartPos;
                }
            }
        } else {
            return CaltDispLen() - 1 + m_nDispStartPos;
        }

		return 0;
	}
	
	public void updateKLinePosition(){
		//锁定K线则直接返回
		if(m_nLockKLineIndex!=-1)
			return;
		  
		m_nLockKLineIndex=m_nAnsCount-m_nPageSize<0?0:m_nAnsCount-m_nPageSize;	
		m_nLockKLineCoordinateX=m_rPrice.left;
		m_nDispStartPos=m_nLockKLineIndex;
	
	}
	/**
	 * 手势处理
	 */
	public void dealTouchDown(int nTouchDownX, int nTouchDownY){
		
		//滑动时的X坐标轴线
		 int _DIVIDE_LINE;
		 int i;
	
		if(m_nAnsCount<=0)
			return;

		if (pageData.m_nPageType == 1004 && m_rVolume == null) //成交量指标页面对成交量进行判断
		{
			return ;
		}
		
		 _DIVIDE_LINE = m_nKLineWidthArray[m_nKLineWidthIndex] == 1 ? 0 : m_nKLineWidthArray[m_nKLineWidthIndex]/2;
		 if (nTouchDownX < m_pXYPos.m_x[CaltDispLen() - 1] - _DIVIDE_LINE) {
				for (i = 0; i < CaltDispLen() - 1; i++) {
					if (nTouchDownX >= m_pXYPos.m_x[i] - _DIVIDE_LINE
							&& nTouchDownX <= m_pXYPos.m_x[i + 1] - _DIVIDE_LINE) {
						m_nSelIndex = m_nDispStartPos + i;
						break;
					}
				}
			} else {
				m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
			}
		
			 if(nTouchDownY >= m_rPrice.top && nTouchDownY <= m_rPrice.bottom){
				m_nTechYPos =  nTouchDownY;
			 }else{
				m_nTechYPos = -1;
			 }
			 CalculatRealTimeHQ();
			 if(pageData.m_nPageType == 1606){
				 //进行五档的数据标记处理
				 InBsPoint(nTouchDownX, nTouchDownY, m_nSelIndex);
			 }
			 
			 repaint();
	}
	
	@Override
	public void doSaveReqToDB(Req req) 
	{
		
	}
}
