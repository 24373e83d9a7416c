/*
 * Draws a K-line chart on a Graphics canvas: candles and moving averages go in m_rPrice, and
 * volume or one of indicators 3 to 21 goes in m_rVolume. Keys and gestures become selection moves,
 * paging and bar-width changes. Answers reach getData, where getTechData2013 parses the Grid into
 * m_TechData; CaltAfterGetData then runs initRect, CalculatXPos, CalculatPrice, CalculatIndicate
 * and CalculatRealTimeHQ, and CreateDataImage only draws their results. m_TechData is indexed by
 * absolute bar, while m_pResultData and m_pXYPos count from m_nDispStartPos, so any paging change
 * must rerun initData before drawing. Page index 0 holds the newest bars.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import cn.zalravel.tool.Req;
import com.zalravel.android.simple.struct.CRect;
import java.util.Vector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.HqGestureDetector;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import android.util.Base64;
import cn.zalravel.tool.widget.TztSpinnerSelPopwindow;
import com.zalravel.android.simple.activity.tztActivityManager;
import com.zalravel.android.simple.activity.tztHqTrendLandScapeActivity;
import java.util.HashMap;
import android.app.Activity;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
/**
 * <p>文件名称: GjscHqTechCanvas.java</p>
 * <p>文件描述: 指标画布</p>
 *
 * Chart canvas for K-line and technical indicators: draws volume, MACD, BOLL and indicator lines,
 * and turns keys and touches into paging, selection and bar-width changes.
 */
//在Canvas上面显示
/**
 * Fills the two-row info panel (m_dealinfo labels and values, with m_infocolor) for the bar
 * selected on the K-line chart.
 *
 * Technical-chart canvas; the inner listener maps taps and long presses onto indicator popups,
 * page changes, the crosshair and the landscape view.
 */

public class GjscHqTechCanvas extends GjscHqTechBase{
	
    // K线最高/最低价标记是否已绘制
	boolean m_nHasDrawMaxText = false;
	/**
	 * Both flags are cleared at the start of every CreateDataImage and set by DrawKLine. The
	 * highest and lowest price markers are therefore drawn once per frame, at the first bar that
	 * reaches the extreme, even when several bars share that price.
	 */
	boolean m_nHasDrawMinText = false;
	
	/**
	 * Bar widths indexed by m_nKLineWidthIndex; the default index 1 gives Dip2Pix(5), and the
	 * smallest entry is 3 dp.
	 *
	 * Bar widths in ascending order, so a higher m_nKLineWidthIndex gives wider bars; the default
	 * index 1 is 5 dip.
	 */
    //K线宽
	public int[] m_nKLineWidthArray = new int[]{
			record.Dip2Pix(5 - 2),
			record.Dip2Pix(5),
			record.Dip2Pix(7),
			record.Dip2Pix(9),
			record.Dip2Pix(13),
			record.Dip2Pix(19)
	};
    //K线宽度等级索引
	public int m_nKLineWidthIndex = 1;
	
    //当前选中的周期。
	public int m_nCycle = 0;
	/**
	 * Names indexed by m_nCycle, so every cycle value the constructor can produce (0 to 9) has a
	 * slot. Entries 7 and 8 are empty; those are the cycles for which setTechReq sends a custom
	 * period as Volume.
	 */
	public String m_nKLineNameArray[] = new String[]{
			"日线",
			"5MIN",
			"15MIN",
			"30MIN",
			"60MIN",
			"周线",
			"月线",
			"",
			"",
			"MIN",
	};	

	// 结果数据
	public TechResultData m_pResultData;
    // 坐标
	// 坐标数据
	// 指标点坐标
	public TechXYPos m_pXYPos;
	// 是否显示选中线
    //是否显示十字线
    //判断是否显示十字光标线
	public boolean m_bShowLine;
	
	// 开始点位置
    //显示数据起始位置
    /**
     * Index of the first bar on screen. m_TechData arrays are read at the absolute m_nSelIndex,
     * while m_pXYPos, m_pResultData and m_cZFXFResultData are read at m_nSelIndex minus this
     * value. Both index bases must stay in step.
     */
    // 显示起始位置
	public int m_nDispStartPos;
	// 每页显示数量
	public int m_nPageSize;

	// 处理后数据；主要将树祖、数据时间一致
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;

	/**
	 * Built by GjscHqTrendLayout for the day (1004) and minute K-line pages; the page type picks
	 * the K-line cycle, as in the landscape canvas.
	 */
	public GjscHqTechCanvas(Activity context, tztRelativeLayout.RootContainerCallBack back, GjscHqBitmap pNewHqBitmap,
			int nPageType, CRect rect, GjscTrendlayoutCallBack pTztCallBack, StockStruct data)
	{
		// The base constructor runs first; the page type is then copied into pageData because the
		// cycle switch below and most drawing branches test pageData.m_nPageType.
		super(context, back, nPageType, rect, pTztCallBack);
		m_pNewHqBitmap = pNewHqBitmap;
		pageData.m_nPageType = nPageType;
		// Maps the page type onto m_nCycle, which setTechReq sends as StockIndex and which indexes
		// m_nKLineNameArray; any page type not listed falls back to cycle 0.
		switch (pageData.m_nPageType)
		{
		case 1240:
			m_nCycle = 1;
			break;
		case 1241:
			m_nCycle = 2;
			break;
		case 1242:
			m_nCycle = 3;
			break;
		case 1236:
			m_nCycle = 5;
			break;
		case 1237:
			m_nCycle = 6;
			break;
		case 1238:
			m_nCycle = 9;
			break;
		case 1239:
			m_nCycle = 4;
			break;
		case 1004:
		case 1604:
		case 1606:
			{
				// For these three page types the cycle comes from the PARAM_TECH_TYPE pass
				// parameter. An empty value gives 0; any other text goes through Integer.parseInt
				// unchecked.
				String str = TztDealPassParam.GetParam("PARAM_TECH_TYPE", false);
				m_nCycle = Pub.IsStringEmpty(str) ? 0 : Integer.parseInt(str);
				// Page 1606 starts at the middle width step, 6 / 2 = 3, which is Dip2Pix(9) in
				// m_nKLineWidthArray.
				if (pageData.m_nPageType == 1606)
					m_nKLineWidthIndex = m_nKLineWidthArray.length / 2;
			}
			break;
		default:
			m_nCycle = 0;
			break;
		}
		// Six slots for button rectangles. The gesture listener tests slots 0, 1, 4 and 5 and
		// skips any slot that is still null.
		m_rIndicatebtn = new CRect[6];

		// With no StockStruct the code and market type keep whatever the base class set.
		if (data != null)
		{
			m_CurrStockCode = data.m_StockCode;
			m_bLocalStockType = data.m_StockType;
		}
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		TztDealPassParam.GetParam("PARAM_ACCOUNT_TYPE", false);
		// m_nRealTimeLen[0] is where the average cells start in the info panel and
		// m_nRealTimeLen[0] + m_nRealTimeLen[1] is where the indicator cells start, both read by
		// CalculatRealTimeHQ. The out-fund branch also drops to the narrowest bar width.
		if (TztStockType.IsOutFundStockType(m_bLocalStockType))
		{
			m_nKLineWidthIndex = 0;
			if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType))
				m_nRealTimeLen = new int[]{0, 3};
			else
				m_nRealTimeLen = new int[]{0, 2};
		}
		else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
			m_nRealTimeLen = new int[]{8, 5, 3, 0}; // the 16 info cells: 8 of the bar, 5 averages, 3 of the indicator
		else
			m_nRealTimeLen = new int[]{8, 4, 3, 0};

		// The period table is parsed from the techsetindicate map entry only when nothing has
		// filled it yet. Each row is read from column 2 on as period values, and "-1" ends the
		// list.
		if (record.m_nKIndicate == null)
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		record.m_nKlineCaoPan = 0;

		// CalculatKIndicateMaxDay must run before getReqCount(0), because the request size adds
		// record.m_nKIndicateMaxDay warm-up bars to one screen of bars.
		CalculatKIndicateMaxDay();
		m_nEndPos = getReqCount(0);

		setTitle();
		// All touch input goes through this detector to the inner HqGestureListener. The 10 dp
		// range is handed to the detector through setRange.
		mGestureDetector = new HqGestureDetector(m_pNewHqBitmap, new HqGestureListener());
		mGestureDetector.setRange(record.Dip2Pix(10));
	}

	/**
	 * Hides the cross line; callers then pick the item to show and redraw.
	 */
	public void ShowLineFalse()
	{
		m_bShowLine = false;
	}

	/**
	 * Sends action 20181 in the foreground: setData routes it to setYunChouWeiWo and getData
	 * parses the answer with getYunChouWeiWoZhiBiao. getData also calls this after each K-line
	 * answer while record.m_bZFXFYunChouWeiWou is 1.
	 */
	public void RefreshYunChouWeiWoInfo()
	{
		// m_bHaveSending stays true until initData runs, so onKeyUp skips its own redraw while
		// this request is out.
		m_bHaveSending = true;
		Req req = new Req(20181, Req.HQ, this);
		// IsBg false makes setYunChouWeiWo use m_nStartPos and m_nEndPos instead of the one-bar
		// background window.
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * Drops the K-line data and prices before a foreground answer is parsed.
	 */
	public void ClearData()
	{
		// getTechData2013 calls this before every foreground answer, so the next parse always
		// takes the first-load branch and rebuilds m_TechData from scratch.
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lKLineMinPrice = 0;
		m_lKLineMaxPrice = 0;
		m_lFirstLineClosePrice = 0;
		pageData.m_sTitle = "";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;
		m_nSelIndex = 0;
		// With m_nStartPos back at 0, m_nEndPos becomes one screen at the narrowest width plus the
		// warm-up reserve, the same size the constructor asks for.
		m_nEndPos = getReqCount(0);
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		// Clearing m_bReqAllTechs makes CaltPageCount hold back the warm-up bars again and allows
		// left paging to request more data.
		m_bReqAllTechs = false;
	}

	/**
	 * Returns {max, min} over dest and m_iLine; a min of 0 counts as unset.
	 */
	private long[] GetMaxMinValue(long[] m_iLine, long[] dest)
	{
		// dest carries the running {max, min} between calls. A null or empty dest returns null,
		// and a null line returns a fresh copy of dest unchanged.
		if (dest != null && dest.length > 0)
		{
			long iMaxValue = dest[0];
			long iMinValue = dest[1];
			if (m_iLine != null)
			{
				for (int i = 0; i < m_iLine.length; i++)
				{
					if (iMaxValue < m_iLine[i])
						iMaxValue = m_iLine[i];
					// Because 0 marks an unset minimum, a zero inside the line is replaced by the
					// next value. For {5, 0, 3} the minimum goes 5, then 0, then 3.
					if (iMinValue > m_iLine[i] || iMinValue == 0)
						iMinValue = m_iLine[i];
				}
			}
			return new long[]{iMaxValue, iMinValue};
		}
		return null;
	}

	/**
	 * Max and min over the three indicator lines of pResultData.
	 */
	public long[] GetMaxDelta(TechResultData pResultData)
	{
		// Starting from {0, 0} means the maximum never ends below 0, so an all-negative line
		// reports max 0. Only m_iLine1 to m_iLine3 feed the range.
		long temp[] = {0, 0};
		temp = GetMaxMinValue(pResultData.m_iLine1, temp);
		temp = GetMaxMinValue(pResultData.m_iLine2, temp);
		temp = GetMaxMinValue(pResultData.m_iLine3, temp);
		return temp;
	}
	
	/**
	 * Draws one frame from state that CaltAfterGetData prepared. It is synchronized like getData,
	 * so a frame never reads the arrays while an answer is being parsed into them. The steps run
	 * in a fixed order: lower-area labels, frames, candles and averages, the indicator, then
	 * labels, the info panel and the crosshair on top.
	 */
	@Override
	public synchronized void CreateDataImage(Graphics m_pGraphics) 
	{
		// Reset per frame so DrawKLine can place each extreme marker once.
		m_nHasDrawMaxText = false;
		m_nHasDrawMinText = false;
		
		// Kept in the field because DrawPrice, DrawKLine and DrawVolume set line width and
		// anti-aliasing through m_pGraphics, not their graphics parameter.
		this.m_pGraphics = m_pGraphics;

		// These locals carry the lower-area range from the label step to the indicator drawing
		// below, so the labels and the plotted lines share one scale.
		int MaxPrice = 0;
		int ZeroPrice = 0;
		int MinPrice = 0;
		int MidPrice = 0;

		// 左侧刻度标签：上限、中值、下限
		try {
			// Slots 5, 6 and 7 of m_sLeftDataLable are the top, middle and bottom labels of the
			// lower area; slots 0 to 4 are the price labels set in CaltAfterGetData.
			if(m_bIsShowJczb && m_bIsDpcw){
				// 固定百分比刻度
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			}else{
			
				// Volume labels show the maximum and half of it with unit formatting, and the
				// bottom stays blank. MaxPrice and MinPrice stay 0, which DrawVolume does not
				// read.
				if(Rc.GetIns().m_nKlineIndicate == 3)//VOL
				{
					m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lMaxVolume,0,2);
					m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lMaxVolume/2,0,2);
					m_sLeftDataLable[7] = "";
				}
				else if(Rc.GetIns().m_nKlineIndicate == 7 || Rc.GetIns().m_nKlineIndicate == 8)
				{
					MaxPrice = (int) Pub.g_lMulti[m_lMultiples];
					ZeroPrice = 0;
					m_sLeftDataLable[5] = Pub.GetFormatString(MaxPrice*100,m_lMultiples,2);
					MidPrice = (MaxPrice + ZeroPrice) / 2;
					m_sLeftDataLable[6] = Pub.GetFormatString(MidPrice*100,m_lMultiples,2);
					m_sLeftDataLable[7] = Pub.GetFormatString(ZeroPrice*100,m_lMultiples,2);
				}
				else if(m_bIsShowJczb && m_bIsDpcw)
				{
					long[] lMaxMinArr = GetMaxDelta(this.m_pResultData);
					MaxPrice 	= (int) lMaxMinArr[0];
					MinPrice 	= (int) lMaxMinArr[1];
					m_sLeftDataLable[5] = MaxPrice + "%";
					MidPrice = (MaxPrice + MinPrice) / 2;
					m_sLeftDataLable[6] = MidPrice + "%";
					m_sLeftDataLable[7] = MinPrice + "%";
				}
				else if(Rc.GetIns().m_nKlineIndicate == 5)
				{
					long[] lMaxMinArr = GetMaxDelta(this.m_pResultData);
					MaxPrice 	= (int) lMaxMinArr[0];
					MinPrice 	= (int) lMaxMinArr[1];
					m_sLeftDataLable[5] = Pub.GetFormatString(MaxPrice*10,m_lMultiples,2);
					MidPrice = (MaxPrice + MinPrice) / 2;
					m_sLeftDataLable[6] = Pub.GetFormatString(MidPrice*10,m_lMultiples,2);
					m_sLeftDataLable[7] = Pub.GetFormatString(MinPrice*10,m_lMultiples,2);
					
				}
				else{
					long[] lMaxMinArr = GetMaxDelta(this.m_pResultData);
					MaxPrice 	= (int) lMaxMinArr[0];
					MinPrice 	= (int) lMaxMinArr[1];
					m_sLeftDataLable[5] = Pub.GetFormatString(MaxPrice,m_lMultiples,2);
					MidPrice = (MaxPrice + MinPrice) / 2;
					m_sLeftDataLable[6] = Pub.GetFormatString(MidPrice,m_lMultiples,2);
					m_sLeftDataLable[7] = Pub.GetFormatString(MinPrice,m_lMultiples,2);
				}
			}
			
		} catch (Exception e) {
			// A null m_pResultData before the first answer makes GetMaxDelta throw. That lands
			// here and is only logged, and drawing continues with the labels already present.
			TztLog.e("error", TztLog.getStackTraceString(e));
			}

		// Out-fund stocks get a simpler chart. m_rVolume is the same rect as m_rPrice, the close
		// line (m_ypAvg5) is drawn, the IsHuoBiOutFundStockType case adds the m_lTotal line
		// (m_ypAvg10), and no indicator is drawn.
		if(TztStockType.IsOutFundStockType(m_bLocalStockType))
		{
			setTrendImageStyle();
			DrawOutFundFrame(m_pGraphics);
			setTrendStringStyle();
			
			DrawPriceLable(m_pGraphics,m_rPrice,Paint.Align.RIGHT);
			DrawTimeLable(m_pGraphics,m_rPrice,m_rPrice.left);
			
			// With no bars only the frame and labels are drawn, so an empty chart keeps its axes.
			if(m_nAnsCount <= 0)
				return;
			DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg5 ,fontColor);
			if(TztStockType.IsHuoBiOutFundStockType(this.m_bLocalStockType)){
				DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg10 ,0xFFFFAA00);
			}
			
			DrawRealTime(m_pGraphics,m_rPrice,m_dealinfo, "");
			if(m_bShowLine) {
				// The last argument says whether the selected bar lies in the left half of the
				// window. With page size 60 and the selection 25 bars after m_nDispStartPos, 25 <=
				// 30 is true.
				DrawShowLine(m_pGraphics,m_rPrice,m_rVolume,m_dealinfo,m_nSelIndex - m_nDispStartPos <= m_nPageSize/2);
			}

			return;
		}
		
		// Frames come first so candles, lines and labels paint over the grid.
		setTrendImageStyle();
		DrawPriceFrame(m_pGraphics, false);
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
			DrawTimeFrame(m_pGraphics, false);
		}
		setTrendStringStyle();
		// This blanks the stored name of the current cycle before DrawRechCircle and DrawRealTime
		// read it. Because the array is an instance field, that entry stays blank on later frames
		// as well.
		m_nKLineNameArray[m_nCycle] = "";
		// Pages 1604 and 1606 have no lower indicator area. The volume frame, the indicator switch
		// and the volume labels are all skipped for them.
		if(pageData.m_nPageType!=1604 && pageData.m_nPageType!=1606)
		{
			DrawVolumeFrame(m_pGraphics,false);
		}
		DrawRechCircle(m_pGraphics, m_rVolume, m_nKLineNameArray[m_nCycle]);
		// With no bars the price and time labels are still drawn, then the frame ends.
		if(m_nAnsCount <= 0)
		{
			setTrendStringStyle();
			DrawPriceLable(m_pGraphics,m_rPrice,Paint.Align.LEFT);
			DrawTimeLable(m_pGraphics,m_rPrice,m_rPrice.left);
			return;
		}

		// m_pResultData is built by initRect; without it there are no bar values or coordinates to
		// draw.
		if(m_pResultData == null)
			return;
		
		// nDataWid is the visible price span set by initRect and possibly widened by
		// CalculatMaxMin. Both candle painters return early on 0, and initRect keeps it at least
		// 4.
		long nDataWid = m_lMaxPrice - m_lMinPrice;
		if(pageData.m_nPageType != 1607 ){// 页面1607只画5日均线
			// When record.m_bZFXFYunChouWeiWou is 1, ZFXFDrawKLine paints the candles with its
			// overlays, and the two trend lines from m_cZFXFResultData take the place of the
			// moving averages.
			if(record.m_bZFXFYunChouWeiWou==1){
				ZFXFDrawKLine(m_pGraphics,m_rPrice,m_pResultData,m_pXYPos.m_x,nDataWid,m_nDispStartPos,m_nKLineWidthArray[m_nKLineWidthIndex],m_nUpPriceColor,m_nDownPriceColor);
			}else{
				DrawKLine(m_pGraphics,m_rPrice,m_pResultData,m_pXYPos.m_x,nDataWid,m_nDispStartPos,m_nKLineWidthArray[m_nKLineWidthIndex],m_nUpPriceColor,m_nDownPriceColor);
			}
			if(record.m_bZFXFYunChouWeiWou==1){
				if(m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null)
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_cZFXFResultData.m_lXiaQuShiXianPosY ,getRGBColor(0,255, 100));
				if(m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null)
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_cZFXFResultData.m_lShangQuShiXianPosY ,getRGBColor(255,25, 0));
			}else{
				// record.m_nKlineShowJunXian turns the five average lines on or off;
				// setIndicateCircleFormPopWindow flips it for choice 10201.
				if(record.m_nKlineShowJunXian==1){
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg5 ,m_n5DayColor);
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg10 ,m_n10DayColor);
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg20 ,m_n20DayColor);
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg30 ,m_n30DayColor);
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg40 ,m_n40DayColor);
				}
			}
		}else{
			DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg5 ,m_n5DayColor);
		}

		if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606)
		{
			try
			{
				if(m_bIsShowJczb && m_bIsDpcw){
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, 100, 0, fontColor);
				}else{
				//画指标
				switch (Rc.GetIns().m_nKlineIndicate) 
				{
				// Each case draws the lines its Calculat method filled in CalculatIndicate: one
				// line for single-line indicators and up to four for DMI. The numbers match the
				// labels CalculatRealTimeHQ writes.
				case 3://VOL
					// Bars use the absolute y values CalculatVolume stored in m_yiLine1. The open
					// and close arrays only choose each bar's color.
					DrawVolume(m_pGraphics,m_rVolume,m_pXYPos.m_x ,m_pXYPos.m_yiLine1 ,this.m_pResultData.m_lOpenPrice ,this.m_pResultData.m_lClosePrice,m_nDispStartPos,m_nKLineWidthArray[m_nKLineWidthIndex],m_nUpPriceColor,m_nDownPriceColor);
					//画线
					if(record.m_nKlineShowJunXian==1){
						DrawPrice(m_pGraphics,m_rVolume,m_pXYPos.m_x ,m_pXYPos.m_yiLine2 ,m_n5DayColor);
						DrawPrice(m_pGraphics,m_rVolume,m_pXYPos.m_x ,m_pXYPos.m_yiLine3 ,m_n10DayColor);
						DrawPrice(m_pGraphics,m_rVolume,m_pXYPos.m_x ,m_pXYPos.m_yiLine4 ,m_n20DayColor);
					}
				break;
				case 4://MACD
					DrawMACD(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, this.m_nUpPriceColor, this.m_nDownPriceColor);
					//画线
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine3, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
				break;
				case 5:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine3, MaxPrice, MinPrice, m_n20DayColor);
					break;
				case 6:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine3, MaxPrice, MinPrice, m_n20DayColor);
					break;
				case 7:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					break;				
				case 8:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					break;
				case 9://BOLL
					// 刻度范围扩展到价格区间
					if(MaxPrice < m_lMaxPrice)
						MaxPrice = (int) m_lMaxPrice;
					if(MinPrice > m_lMinPrice || MinPrice == 0)
						MinPrice = (int) m_lMinPrice;
					// The range now covers both bands and prices, so DrawBOLL's bars line up with
					// the bands. Bands 980..1040 with prices 970..1030 give a 970..1040 scale. The
					// labels still show the band range computed at the top.
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine3, MaxPrice, MinPrice, m_n20DayColor);
					DrawBOLL(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData,this.m_pResultData.m_lOpenPrice ,this.m_pResultData.m_lClosePrice,
							m_nKLineWidthArray[m_nKLineWidthIndex], m_nDispStartPos, MaxPrice, MinPrice,
							m_nUpPriceColor,m_nDownPriceColor);
					break;				
				case 10:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					break;				
				case 11:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					break;
				case 12:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					break;
				case 13:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					break;				
				case 14:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine3, MaxPrice, MinPrice, m_n20DayColor);
					break;
				case 15:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					break;				
				case 16:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine3, MaxPrice, MinPrice, m_n20DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine4, MaxPrice, MinPrice, m_n30DayColor);
					break;	
				case 17:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					break;
				case 18:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					break;
				case 19:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine2, MaxPrice, MinPrice, m_n10DayColor);
					break;
				case 20:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					break;
				case 21:
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, MaxPrice, MinPrice, m_n5DayColor);
					break;
				
				// Only numbers outside 3 to 21 reach this branch; after the reset the next frame
				// draws volume.
				default:
					// 未知指标时切回指标3并重新计算
					Rc.GetIns().m_nKlineIndicate = 3;
					CalculatIndicate();
					break;
				}
				}
			} 
			catch (Exception e) 
			{
				// 指标绘制出错时忽略
			}
		}
		
		setTrendStringStyle();
		// Labels are drawn after all lines so the text stays on top of them.
		DrawPriceLable(m_pGraphics,m_rPrice,Paint.Align.LEFT);
		if(pageData.m_nPageType==1604 || pageData.m_nPageType == 1606){
			DrawTimeLable(m_pGraphics,m_rPrice,m_rPrice.left);
		}
		else{
			DrawVolumeLable(m_pGraphics,m_rVolume,Paint.Align.LEFT);
			DrawTimeLable(m_pGraphics,m_rPrice,m_rPrice.left);
		}
		DrawTechBigSmall(m_pGraphics,m_rPrice);
		if(TztStockType.IsOutFundStockType(m_bLocalStockType))
			DrawRealTime(this.m_pGraphics,m_rPrice,m_dealinfo, "");
		else
			DrawRealTime(this.m_pGraphics,m_rPrice,m_dealinfo,m_nKLineNameArray[m_nCycle]);
		if(pageData.m_nPageType == 1606) 
		{
			if(m_bShowLine) {
				DrawShowLine(m_pGraphics,m_rPrice,m_rVolume,m_dealinfo,m_nSelIndex - m_nDispStartPos <= m_nPageSize/2);
			}

		}
		else
		{
			if(m_bShowLine) {
				DrawShowLine(m_pGraphics,m_rPrice,m_rVolume,m_dealinfo,m_nSelIndex - m_nDispStartPos <= m_nPageSize/2);
			}
		}
		
	}


    //数据
    public TechData m_TechData;

    //买入卖出
    private Vector<DateRect> m_rectMap = new Vector<DateRect>();
    /**
     * Pairs a bar date, kept as the decimal text of its long value, with the screen square of one
     * buy or sell marker. InBsPoint matches taps against these by date text and x range.
     */
    private class DateRect {
        protected String m_date;
        protected CRect m_rect;
        public DateRect(long date, CRect rect) {
            this.m_rect = rect;
            this.m_date = date + "";
        }
    }

    //绘制指标边框
    public void DrawOutFundFrame(Graphics graphics) {
        // Both frames are drawn even though CalculatOutFundRect makes m_rVolume the same rect as
        // m_rPrice.
        graphics.setColor(Pub.TrendFrameBoderColor);
        //上下框
        graphics.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY, m_rPrice.Width() + 1, m_rPrice.Height() + 2);
        graphics.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY, m_rVolume.Width() + 1, m_rVolume.Height() + 2);

        // With equal rects, the midpoint of the two bottoms plus 1 puts this line one pixel below
        // the frame bottom.
        int y = (m_rPrice.bottom + m_rVolume.bottom) / 2 + 1;

        //分隔线
        graphics.drawLine(m_rVolume.left + nDeltaX, y + nDeltaY, m_rVolume.left + nDeltaX + m_rVolume.Width(), y + nDeltaY);

    }

    /**
     * 描述：描绘数据折线图,一般用于价格图
     *
     * @param graphics 画布
     * @param rNeedFill 绘制范围框
     * @param nXs 坐标点坐标,X轴
     * @param nYs 坐标点坐标,Y轴
     * @param nColor 线的颜色
     */
    public void DrawPrice(Graphics graphics, CRect rNeedFill, int[] nXs, int nYs[], int nColor) {
        // Line width and anti-aliasing are set on m_pGraphics, not on graphics, so the two must be
        // the same object, as CreateDataImage arranges. Both settings are reset at the end.
        m_pGraphics.SetLineWidth(record.get1Pix());
        m_pGraphics.setAntiAlias(true);
        // The clip keeps averages that leave the price area from drawing over the rest of the
        // chart.
        graphics.setClip(rNeedFill.left, rNeedFill.top, rNeedFill.Width(), rNeedFill.Height());
        graphics.setColor(nColor);
        for (int i = 1; i < nXs.length; i++) {
            // A y of 0 marks a point with no value. CalculatPrice stores 0 for averages that are
            // not yet defined or fall outside the rect, so any segment touching such a point is
            // skipped.
            if (nYs[i - 1] == 0 || nYs[i] == 0) {
                continue;
            }
            // Points above the rect are clamped to its top. This writes back into the caller's
            // array, so the clamped values stay in m_pXYPos.
            if (nYs[i - 1] < rNeedFill.top) {
                nYs[i - 1] = rNeedFill.top;
            }
            if (nYs[i] < rNeedFill.top) {
                nYs[i] = rNeedFill.top;
            }
            graphics.drawLine(nXs[i - 1] + nDeltaX, nYs[i - 1] + nDeltaY, nXs[i] + nDeltaX, nYs[i] + nDeltaY);
        }
        m_pGraphics.SetLineWidth(0);
        m_pGraphics.setAntiAlias(false);
    }

    /**
     * 描述：绘制k线
     *
     * @param graphics 画布
     * @param rNeedFill 绘制范围框
     * @param pData 数据
     * @param nXs 坐标（X轴）
     * @param minMaxRang 最大最小值差值
     * @param nStart 起始位置
     * @param nWidth k线的宽度
     * @param nRightColor 上涨k线颜色
     * @param nLeftColor 下跌k线颜色
     */
    public void DrawKLine(Graphics graphics, CRect rNeedFill, TechResultData pData, int[] nXs, long minMaxRang, int nStart, int nWidth, int nRightColor, int nLeftColor) {
        // A zero span would divide by zero in the scale below, so nothing is drawn.
        if (pData == null || minMaxRang == 0)
            return;

        //当前纵坐标倍数等级管理
        int currentMultiples = CalculatVerPlus(rNeedFill.Height(), minMaxRang) + m_lMultiples;
        int per = (int) (rNeedFill.Height() * Pub.g_lMulti[currentMultiples] / minMaxRang);
        int y0 = rNeedFill.top + rNeedFill.Height();
        // Bodies are centred on nXs: a 5-pixel body starts 2 pixels left of its x.
        int nDelta = 0;
        if (nWidth != 1)
            nDelta = nWidth / 2;

        setTrendImageStyle();
        m_pGraphics.SetLineWidth(2.0f);

        // On page 1606 the marker rectangles are rebuilt every frame, so m_rectMap only holds
        // markers of the bars now shown.
        if (pageData.m_nPageType == 1606) {
            m_rectMap.clear();
        }

        // The font height puts the highest-price text one text line below its marker so it stays
        // inside the chart.
        int max = getFontHeight();

        //循环绘制K线
        for (int i = nStart; i < nStart + nXs.length; i++) {
            m_pGraphics.SetLineWidth(2.0f);

            //开盘价
            int j = (int) (y0 - (pData.m_lOpenPrice[i - nStart] - m_lMinPrice) * per / Pub.g_lMulti[currentMultiples]);
            //最高价
            int k = (int) (y0 - (pData.m_lMaxPrice[i - nStart] - m_lMinPrice) * per / Pub.g_lMulti[currentMultiples]);
            //最低价
            int l = (int) (y0 - (pData.m_lMinPrice[i - nStart] - m_lMinPrice) * per / Pub.g_lMulti[currentMultiples]);
            //收盘价
            int m = (int) (y0 - per * (pData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[currentMultiples]);

            int x = nXs[i - nStart];
            // With m_bIsShowJczb on, each bar takes its own color from m_lColors, which
            // getTechData2013 fills from the Account field, and the rise and fall colors below are
            // skipped.
            if (m_bIsShowJczb) {
                graphics.setColor(m_TechData.m_lColors[i]);
            }

            //上涨 (收盘价>开盘价)
            if (pData.m_lClosePrice[i - nStart] > pData.m_lOpenPrice[i - nStart]) {
                // A rising body runs from the close y (top) down to the open y. Bodies under 2
                // pixels are forced to 2 pixels and moved up one so flat bars stay visible.
                int small = j - m;
                if (small < 2) {
                    small = 2;
                    m = m - 1;
                }
                if (!m_bIsShowJczb) {
                    graphics.setColor(nRightColor);
                }

                // The wick is drawn in two parts, above and below the body, so a hollow body stays
                // empty inside.
                graphics.drawLine(nDeltaX + x, k + nDeltaY, nDeltaX + x, m + nDeltaY + 1); //上影线
                graphics.drawLine(nDeltaX + x, j + nDeltaY - 1, nDeltaX + x, l + nDeltaY); //下影线

                // Hollow bodies need the hollow-style flag and a width step above 0; at the
                // narrowest width rising bodies are always filled.
                if (m_bGjscKLineStyle && m_nKLineWidthIndex > 0) {
                    //空心K线
                    graphics.drawRect(nXs[i - nStart] - nDelta + nDeltaX, m + nDeltaY, nWidth + 1, small);
                } else {
                    graphics.fillRect(nXs[i - nStart] - nDelta + nDeltaX, m + nDeltaY, nWidth + 1, small);
                }
                //位置标记
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTechShowMaxMinLocation()) {
                    // 标记最高价
                    if (m_lKLineMaxPrice == pData.m_lMaxPrice[i - nStart]) {
                        // The marker appears only when m_lKLineMaxPrice differs from m_lMaxPrice.
                        // That happens when CalculatMaxMin raised the range with a moving average;
                        // otherwise no high marker is drawn.
                        if (!m_nHasDrawMaxText && m_lKLineMaxPrice != m_lMaxPrice) {
                            m_nHasDrawMaxText = true;
                            DrawKLineMaxMinSpots(graphics, nDeltaX + x, k + nDeltaY, m_nSpotsWidth);
                            DrawKLineMaxMinText(graphics, m_lKLineMaxPrice, nDeltaX + x + m_nSpotsWidth, k + nDeltaY + max, 0);
                        }
                    }
                    // 标记最低价
                    if (m_lKLineMinPrice == pData.m_lMinPrice[i - nStart]) {
                        if (!m_nHasDrawMinText && m_lKLineMinPrice != m_lMinPrice) {
                            m_nHasDrawMinText = true;
                            DrawKLineMaxMinSpots(graphics, nDeltaX + x, l + nDeltaY, m_nSpotsWidth);
                            DrawKLineMaxMinText(graphics, m_lKLineMinPrice, nDeltaX + x + m_nSpotsWidth, l + nDeltaY, 1);
                        }
                    }
                }

            } else { //下跌

                // Flat and falling bars share this filled branch, with the body running from the
                // open y down to the close y.
                int small = m - j;
                if (small < 2) {
                    small = 2;
                    j = j - 1;
                }
                if (!m_bIsShowJczb) {
                    // A flat bar (close equals open) takes its color from the change against the
                    // previous close. For the first visible bar it uses m_lFirstLineClosePrice,
                    // and when that is unset the open comparison holds, which gives the rise
                    // color.
                    if (pData.m_lClosePrice[i - nStart] == pData.m_lOpenPrice[i - nStart]) {
                        //以上根K线的收盘价判断颜色
                        if (i - nStart >= 1) {
                            if (pData.m_lClosePrice[i - nStart] >= pData.m_lClosePrice[i - nStart - 1]) {
                                graphics.setColor(nRightColor);
                            } else if (pData.m_lClosePrice[i - nStart] < pData.m_lClosePrice[i - nStart - 1]) {
                                graphics.setColor(nLeftColor);
                            }
                        } else {
                            if (m_lFirstLineClosePrice > 0) {
                                if (pData.m_lClosePrice[i - nStart] >= m_lFirstLineClosePrice) {
                                    graphics.setColor(nRightColor);
                                } else {
                                    graphics.setColor(nLeftColor);
                                }
                            } else {
                                if (pData.m_lClosePrice[i - nStart] >= pData.m_lOpenPrice[i - nStart]) {
                                    graphics.setColor(nRightColor);
                                } else {
                                    graphics.setColor(nLeftColor);
                                }
                            }
                        }
                    } else {
                        graphics.setColor(nLeftColor);
                    }
                }

                // A filled body needs no gap, so one wick spans from high to low behind it.
                graphics.drawLine(nDeltaX + x, k + nDeltaY, nDeltaX + x, l + nDeltaY);

                graphics.fillRect(nXs[i - nStart] - nDelta + nDeltaX, j + nDeltaY, nWidth + 1, small);
                //位置标记
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTechShowMaxMinLocation()) {
                    // 标记最高价
                    if (m_lKLineMaxPrice == pData.m_lMaxPrice[i - nStart]) {
                        if (!m_nHasDrawMaxText && m_lKLineMaxPrice != m_lMaxPrice) {
                            m_nHasDrawMaxText = true;
                            DrawKLineMaxMinSpots(graphics, nDeltaX + x, k + nDeltaY, m_nSpotsWidth);
                            DrawKLineMaxMinText(graphics, m_lKLineMaxPrice, nDeltaX + x + m_nSpotsWidth, k + nDeltaY + max, 0);
                        }
                    }
                    // 标记最低价
                    if (m_lKLineMinPrice == pData.m_lMinPrice[i - nStart]) {
                        if (!m_nHasDrawMinText && m_lKLineMinPrice != m_lMinPrice) {
                            m_nHasDrawMinText = true;
                            DrawKLineMaxMinSpots(graphics, nDeltaX + x, l + nDeltaY, m_nSpotsWidth);
                            DrawKLineMaxMinText(graphics, m_lKLineMinPrice, nDeltaX + x + m_nSpotsWidth, l + nDeltaY, 1);
                        }
                    }
                }
            }

            // m_pBS[i] holds records separated by character 13. Req.parseDealInfo turns them into
            // rows whose column 0 is the marker type for DrawBuySell and column 1 a decimal price.
            if (pageData.m_nPageType == 1606 && m_TechData.m_pBS != null) {
                String strBs = m_TechData.m_pBS[i];
                String[][] sBs = null;
                int num = Req.CharCount(strBs, 13);
                if (!Pub.IsStringEmpty(strBs) && num > 0) {
                    sBs = Req.parseDealInfo(strBs, num);

                    if (sBs != null) {
                        for (int p = 0; p < sBs.length; p++) {
                            // The decimal price is multiplied by g_lMulti[m_lMultiples] to reach
                            // the integer units of the bar prices, then mapped with the same per
                            // and multiplier as the candles.
                            int y = (int) (y0 - per * (Pub.parseFloat(sBs[p][1]) * Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[currentMultiples]);
                            //绘制买入卖出
                            m_rectMap.add(new DateRect(m_TechData.m_lDate[i], DrawBuySell(graphics, Pub.parseInt(sBs[p][0]), x, y + nDeltaY, (nWidth + 6) / 2)));

                        }

                    }
                }

            }

        }
    }

	/**
	 * Uses the same scaling and centring as DrawKLine, but rising bodies are always hollow. When
	 * record.m_bZFXFYunChouWeiWou is 1 it adds six-step gradient fills, arrows and number labels
	 * from m_cZFXFResultData, read at i - nStartData like pIn.
	 */
	public void ZFXFDrawKLine(Graphics img, CRect rect, TechResultData pIn,
			int[] pLeft, long lMax, int nStartData, int nBigWidth, int nUpLineColor, int nDownLineColor) {
    	if (pIn == null || lMax == 0) return;
        int nMulti = CalculatVerPlus(rect.Height(), lMax) + m_lMultiples;    
        // Temp plays the role of per in DrawKLine: y = iBaseY - Temp * (price - m_lMinPrice) /
        // Pub.g_lMulti[nMulti].
        int Temp = (int)(rect.Height() * Pub.g_lMulti[nMulti] / lMax);
        int iBaseY = rect.top + rect.Height();

        int haftBigWidth = 0;
        if(nBigWidth != 1) haftBigWidth = nBigWidth/2;
        int nHeight;
        
       setTrendImageStyle();

       if (pageData.m_nPageType == 1606) {
    	   m_rectMap.clear();
       }
       
        for( int i =  nStartData; i < nStartData+pLeft.length; i++)
        {
    		int iOpen	= (int)(iBaseY - Temp * (pIn.m_lOpenPrice[i-nStartData]-m_lMinPrice)/Pub.g_lMulti[nMulti]);
			int iHigh	= (int)(iBaseY - Temp * (pIn.m_lMaxPrice[i-nStartData]-m_lMinPrice)/Pub.g_lMulti[nMulti]);
			int iLow	= (int)(iBaseY - Temp * (pIn.m_lMinPrice[i-nStartData]-m_lMinPrice)/Pub.g_lMulti[nMulti]);
			int iClose	= (int)(iBaseY - Temp * (pIn.m_lClosePrice[i-nStartData]-m_lMinPrice)/Pub.g_lMulti[nMulti]);

            int iLeft = pLeft[i-nStartData];
            if(m_bIsShowJczb){
            	img.setColor(m_TechData.m_lColors[i]);
            }
        	if (pIn.m_lClosePrice[i-nStartData] > pIn.m_lOpenPrice[i-nStartData])
        	{
        		//填充空心阳柱，收盘价比开盘价高的情况
                nHeight = iOpen-iClose;
                if( iOpen-iClose < 2 )
            	{
                	iClose-=1;
                	nHeight = 2; //涨跌数之差为0时，红柱高度2，K线柱中间横向为一条红线
            	}
        		if(!m_bIsShowJczb)
            		img.setColor( nUpLineColor);
	            img.drawLine(iLeft+nDeltaX, iHigh+nDeltaY, iLeft+nDeltaX, iClose+nDeltaY);
	            img.drawLine(iLeft+nDeltaX, iOpen - 1+nDeltaY, iLeft+nDeltaX, iLow+nDeltaY);
	            img.drawRect(pLeft[i-nStartData] -haftBigWidth+nDeltaX, iClose+nDeltaY, 1+nBigWidth,nHeight);
	            // left edge and width of the candle body, used by the gradient bars below
	            int nRectLeft = pLeft[i-nStartData] -haftBigWidth+nDeltaX;
	            int nRectWidth = 1+nBigWidth;

	    		if(record.m_bZFXFYunChouWeiWou == 1)
	    		{
	    			if(m_cZFXFResultData != null){
		    			if(m_cZFXFResultData.m_A1 != null){
			    			// Each gradient is six fills of half the body height, each one
			    			// narrower and shifted right. For a 21-pixel body the offsets are 0,
			    			// 2, 3, 4, 5 and 6 and the widths 19, 17, 15, 13, 11 and 9.
			    			if(m_cZFXFResultData.m_A1[i-nStartData] > 0)
			    			{
			    				img.setColor(getRGBColor(255,51,0));
			    				img.fillRect(nRectLeft, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(255,102,0));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(255,153,0));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(255,187,0));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(255,221,0));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(255,255,0));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
		    			}

		    			// On a rising bar m_A1 fills the half next to the open and m_A7 the half
		    			// next to the close. m_A13 uses the same rectangles as m_A1 and, drawn
		    			// later, covers it when both are set.
		    			if(m_cZFXFResultData.m_A7 != null){
		    				if(m_cZFXFResultData.m_A7[i-nStartData] > 0)
		    				{
			    				img.setColor(getRGBColor(0,68,255));
			    				img.fillRect(nRectLeft, iClose+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(0,119,255));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iClose+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(17,153,255));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iClose+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);


			    				img.setColor(getRGBColor(34,187,255));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iClose+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(51,221,255));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iClose+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(51,255,255));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iClose+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
		    				}
		    			}

			    		if(m_cZFXFResultData.m_A13 != null){
			    			if(m_cZFXFResultData.m_A13[i-nStartData] > 0)
			    			{
				    			img.setColor(getRGBColor(0,0,85));
				    			img.fillRect(nRectLeft, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,119));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,153));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,187));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,221));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,255));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iOpen-1-nHeight/2+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
			    		}
		    			// An up arrow is centred on the bar just below the open.
		    			if(m_cZFXFResultData.m_lShangJiaTou != null){
			    			if(m_cZFXFResultData.m_lShangJiaTou[i-nStartData] > 0)
			    			{
			    				img.setColor(getRGBColor(255,25,0));
			    				img.drawString("↑", iLeft+nDeltaX-getStringWidth("↑")/2.0F, iOpen-1+nDeltaY+5);
			    			}
		    			}

		    			// m_NewPr1 above 0 puts the m_lNum1 value, formatted with m_lMultiples and
		    			// two decimals, centred on the bar below the open.
		    			if(m_cZFXFResultData.m_NewPr1 != null){
		    			if(m_cZFXFResultData.m_NewPr1[i-nStartData] > 0  )
		    			{
		    				if(m_cZFXFResultData != null && m_cZFXFResultData.m_lNum1 != null){
		    					img.setColor(getRGBColor(255,25,0));
		    					img.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i-nStartData],m_lMultiples,2),iLeft+nDeltaX-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i-nStartData],m_lMultiples,2))/2.0F,iOpen+nDeltaY-1+5+nHeight/2);
		    				}
		    			}
		    			}
	      			}

	      		}
        	}
        	else
        	{
        		//填充实心阴柱，收盘小于等于开盘的情况
        		nHeight = iClose-iOpen;
                // For falling and flat bars the body runs from the open y (top) to the close y; a
                // body under 2 pixels becomes 2 pixels and starts one pixel higher.
                if( iClose-iOpen < 2 )
            	{
            		iOpen-=1;
            		nHeight = 2; //涨跌数之差为0时，蓝柱高度2，K线柱中间横向为一条蓝线
            	}

	    		if(!m_bIsShowJczb)
	    		{
	    			if(pIn.m_lClosePrice[i-nStartData] == pIn.m_lOpenPrice[i-nStartData])
	    			{
	    				// Flat bars compare with the previous close only from the third visible
	    				// bar on. The first two, and flat bars whose close is unchanged, use
	    				// fontColor.
	    				if(i - nStartData > 1)
	    				{
	    					if(pIn.m_lClosePrice[i-nStartData] > pIn.m_lClosePrice[i-nStartData-1])
	    					{
	    						img.setColor( nUpLineColor);
	    					}
	    					else if(pIn.m_lClosePrice[i-nStartData] < pIn.m_lClosePrice[i-nStartData-1])
	    					{
	    						img.setColor( nDownLineColor);
	    					}
	    					else
	    					{
	    						img.setColor( fontColor);//技术指标字体颜色
	    					}
	    				}
	    				else
	    				{
	    					img.setColor( fontColor);//技术指标字体颜色
	    				}
	    			}
	    			else
	    			{
	    				img.setColor( nDownLineColor);
	    			}
	    		}
	    		
	            img.drawLine(iLeft+nDeltaX, iHigh+nDeltaY, iLeft+nDeltaX, iLow+nDeltaY);
	            img.fillRect(pLeft[i-nStartData] -haftBigWidth+nDeltaX -1, iOpen+nDeltaY, 1+nBigWidth,nHeight);
	            // left edge and width of the candle body, used by the gradient bars below
	            int nRectLeft = pLeft[i-nStartData] -haftBigWidth+nDeltaX;
	            int nRectWidth = 1+nBigWidth;

	        	// On a falling bar m_A1 and m_A13 fill the upper half from the open, and m_A7
	        	// fills the lower half ending at the close.
	        	if(record.m_bZFXFYunChouWeiWou == 1){
		    		if(m_cZFXFResultData != null){
		    			if(m_cZFXFResultData.m_A1 != null){
			    			if(m_cZFXFResultData.m_A1[i-nStartData] > 0)
			    			{

			    				img.setColor(getRGBColor(255,51,0));
			    				img.fillRect(nRectLeft, iOpen-1+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(255,102,0));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(255,153,0));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(255,187,0));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(255,221,0));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(255,255,0));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
		    			}

		    			if(m_cZFXFResultData.m_A7 != null){
		    				if(m_cZFXFResultData.m_A7[i-nStartData] > 0){
		    					img.setColor(getRGBColor(0,68,255));
			    				img.fillRect(nRectLeft, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(0,119,255));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(17,153,255));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(34,187,255));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(51,221,255));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(51,255,255));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iClose+nDeltaY-nHeight/2, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
		    			}

		    			if(m_cZFXFResultData.m_A13 != null){
			    			if(m_cZFXFResultData.m_A13[i-nStartData] > 0){
			    				img.setColor(getRGBColor(0,0,85));
			    				img.fillRect(nRectLeft, iOpen-1+nDeltaY, nRectWidth-nRectWidth/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,119));
			    				img.fillRect(nRectLeft+nRectWidth*2/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*2/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,153));
			    				img.fillRect(nRectLeft+nRectWidth*3/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*3/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,187));
			    				img.fillRect(nRectLeft+nRectWidth*4/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*4/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,221));
			    				img.fillRect(nRectLeft+nRectWidth*5/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*5/10, nHeight/2);

			    				img.setColor(getRGBColor(0,0,255));
			    				img.fillRect(nRectLeft+nRectWidth*6/20, iOpen-1+nDeltaY, nRectWidth-nRectWidth*6/10, nHeight/2);
			    			}
			    		}

		    			if(m_cZFXFResultData.m_lXiaJiaTou != null){
			    			if(m_cZFXFResultData.m_lXiaJiaTou[i-nStartData] > 0){
			    				img.setColor(getRGBColor(0,255,0));
			    				img.drawString("↓", iLeft+nDeltaX-getStringWidth("↑")/2.0F, iHigh-nHeight/2+5);
			    			}
		    			}

		    			if(m_cZFXFResultData.m_NewPr4 != null){
		    				if(m_cZFXFResultData.m_NewPr4[i-nStartData] > 0){
		    					if(m_cZFXFResultData != null && m_cZFXFResultData.m_lNum4 != null){
		    						img.setColor(getRGBColor(0,255,0));
		    						img.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i-nStartData],m_lMultiples,2),iLeft+nDeltaX-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i-nStartData],m_lMultiples,2))/2.0F,iHigh+nDeltaY-1+10-nHeight);
		    					}
	      					}
		    			}
	      			}
	      		}
	      	}

	      	// Only the last visible bar gets a star. It is chosen from the final entries of
	      	// m_NewPr6 and m_NewPr7 and drawn at that bar's low; with neither set an empty string
	      	// is drawn.
	      	if(record.m_bZFXFYunChouWeiWou == 1){
	      		if(i==(nStartData+pLeft.length-1))//明天进攻箭头
	      		{
	      			img.setColor(nUpLineColor);

	      			String m_String;
	      			if(m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr6 != null
	      					&& m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length - 1] > 0)
	      			{
	      				m_String = "☆";
	      			}
	      			else if(m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr7 != null
	      					&& m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length - 1] > 0)
	      			{
	      				m_String = "★";
	      			}
	      			else
	      			{
	      				m_String = "";
	      			}
	      			img.drawString(m_String,iLeft+nDeltaX-getStringWidth(m_String)/2.0F, iLow+nDeltaY);
	      		}
	      	}

        	// Same buy/sell marker step as in DrawKLine, with the price converted from its decimal
        	// text before mapping.
        	if(pageData.m_nPageType == 1606 && m_TechData.m_pBS != null){
        		String m_sString = m_TechData.m_pBS[i];
        		int nCount = Req.CharCount(m_sString, '\r');
        		if (!Pub.IsStringEmpty(m_sString) && nCount > 0){
        			String[][] pSingleInfo = Req.parseDealInfo(m_sString, nCount);
        			if(pSingleInfo != null){
        				for(int iSignNum =0; iSignNum < pSingleInfo.length; iSignNum++){
        					int sType = Pub.parseInt(pSingleInfo[iSignNum][0]);
        					float sPrice = Pub.parseFloat(pSingleInfo[iSignNum][1]);

        					int iTempHigh	= (int)(iBaseY - Temp * (sPrice *(Pub.g_lMulti[m_lMultiples]) -m_lMinPrice)/Pub.g_lMulti[nMulti]);
        					m_rectMap.add(new DateRect(m_TechData.m_lDate[i],
        							DrawBuySell(img, sType, iLeft, iTempHigh+nDeltaY, (nBigWidth + 6) / 2)));
        				}
        			}
        		}

	      	}
      	}
    }
	
	/**
	 * Types 1 and 2 are drawn as three concentric circles; type 3 is drawn as a ring only when
	 * record.m_bShowCaoGenCheDanKLine is set, and any other type draws nothing. It always returns
	 * the square of side 2 * nRadius around (X, Y), which InBsPoint uses as the tap area.
	 */
	private CRect DrawBuySell(Graphics pDC, int nData, int X, int Y, int nRadius)
	{
	    // Switches to the string style for the markers and back to the image style before
	    // returning, the style the candle loops expect.
	    setTrendStringStyle();
		if( nData == 1){
			pDC.setColor( 0xffffff00);
			pDC.drawCircle(X, Y, 2+nRadius, 170);
			pDC.setColor( 0x00ff0033);
			pDC.drawCircle(X, Y, nRadius, 170);
			pDC.setColor( 0x00ff6666);
			pDC.drawCircle(X, Y, 2, 255);
		}
		else if( nData == 2){
			pDC.setColor( 0xffffff00);
			pDC.drawCircle(X, Y, 2+nRadius, 170);
			pDC.setColor( 0x00009933);
			pDC.drawCircle(X, Y, nRadius, 170);
			pDC.setColor( 0x0000ff66);
			pDC.drawCircle(X, Y, 2, 255);
		}
		else if( nData == 3 && record.m_bShowCaoGenCheDanKLine)
		{
			// The ring needs stroke style, which is set back to fill at once so later fills are
			// not left as outlines.
			pDC.m_paint.setStyle(Paint.Style.STROKE);
			pDC.setColor( 0xffffff00);
			pDC.drawCircle(X, Y, nRadius+1+1, 170);
			pDC.m_paint.setStyle(Paint.Style.FILL);
		}
		setTrendImageStyle();
		return new CRect(X-nRadius, Y-nRadius, X + nRadius, Y + nRadius);
	}
	// 总页数
    public int m_nPageCount;
	// 当前页
    public int m_nPageIndex;
    private HqGestureDetector mGestureDetector;
	/**
	 * Set once an answer returns fewer bars than requested, meaning no more history remains.
	 * CaltPageCount then counts every bar, and left paging stops asking the server for more.
	 */
	public boolean m_bReqAllTechs;
	//历史均价用
    public int m_nEndPos;
	
	/**
	 * Draws one volume bar per visible bar, from the y in yPosArray down to the rect bottom. A bar
	 * is in the rise color when its close is above its open and in the fall color when below. A
	 * flat bar compares its close with the previous close, and the first bar compares with
	 * m_lFirstLineClosePrice when that is positive, else treats open <= close as a rise.
	 */
	public void DrawVolume(Graphics g, final CRect rect,final int xPosArray[],final int yPosArray[],final long lOpenValues[], final long lCloseValues[], int nDelta, final int nPillarWidth, final int nUpColor, final int nDownColor)
	{
		m_pGraphics.SetLineWidth	(2);
		int RealHeight = rect.Height();    //实际最大高度
		int RealBottom;
		RealBottom = rect.top+RealHeight;	//实际底部点位置
		// Half the bar width centres each bar on its x; a width of 1 is drawn with no offset.
		int bwidth = nPillarWidth==1?0:(nPillarWidth/2);
		int i = 0;
		
		for(i=0;i<xPosArray.length;i++)
		{
			if(yPosArray[i]==0)
			{
				continue;
			}
			if(i==0 && m_lFirstLineClosePrice>0)
			{
				if(lCloseValues[i]>=m_lFirstLineClosePrice)
				{
					g.setColor(nUpColor);
					// Clamping y to RealBottom keeps heights non-negative: a rising zero-volume
					// bar is 1 pixel tall (RealBottom + 1 - y) while a falling one is 0.
					if(yPosArray[i]>=RealBottom)
						yPosArray[i]=RealBottom ;
					// Rising bars are hollow whenever the hollow-style flag is set, at every
					// width. Hollow rising bars and all falling bars start one pixel further left
					// than filled rising bars.
					if (m_bGjscKLineStyle)
					{
						g.drawRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
					}
					else
					{
						g.fillRect(xPosArray[i]+nDeltaX-bwidth,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
					}
				}
				else
				{
					g.setColor(nDownColor);
					if(yPosArray[i]>RealBottom)
						yPosArray[i]=RealBottom ;
					g.fillRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom-yPosArray[i]);
				}
			}
			else
			{
				if(i==0)
				{
					if(lOpenValues[i]<=lCloseValues[i])
					{
						g.setColor(nUpColor);
						if(yPosArray[i]>=RealBottom)
							yPosArray[i]=RealBottom ;
						if (m_bGjscKLineStyle)
						{
							g.drawRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
						}
						else
						{
							g.fillRect(xPosArray[i]+nDeltaX-bwidth,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
						}
					}
					else
					{
						g.setColor(nDownColor);
						if(yPosArray[i]>RealBottom)
							yPosArray[i]=RealBottom ;
						g.fillRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom-yPosArray[i]);
					}
				}
				else	
				{
					if(lOpenValues[i]<lCloseValues[i])
					{
						g.setColor(nUpColor);
						if(yPosArray[i]>=RealBottom)
							yPosArray[i]=RealBottom ;
						if (m_bGjscKLineStyle)
						{
							g.drawRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
						}
						else
						{
							g.fillRect(xPosArray[i]+nDeltaX-bwidth,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
						}
					}
					else
					{
						if(lOpenValues[i]==lCloseValues[i])
						{
							if(lCloseValues[i-1]<=lCloseValues[i])
							{
								g.setColor(nUpColor);
								if(yPosArray[i]>=RealBottom)
									yPosArray[i]=RealBottom ;
								if (m_bGjscKLineStyle)
								{
									g.drawRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
								}
								else
								{
									g.fillRect(xPosArray[i]+nDeltaX-bwidth,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom+1-yPosArray[i]);
								}
							}
							else
							{
								g.setColor(nDownColor);
								if(yPosArray[i]>RealBottom)
									yPosArray[i]=RealBottom ;
								g.fillRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom-yPosArray[i]);
							}
						}
						else
						{
							g.setColor( nDownColor);
							if(yPosArray[i]>RealBottom)
								yPosArray[i]=RealBottom ;
							g.fillRect(xPosArray[i]+nDeltaX-bwidth-1,yPosArray[i]+nDeltaY ,nPillarWidth+1,RealBottom-yPosArray[i]);
						}
					}
				}
			}
		}
	}

	/**
	 * Draws each value as a vertical line from the zero level: the rise color for values >= 0 and
	 * the fall color for negatives. The scale is the plain ratio of rect height to max - min.
	 */
	public void DrawMACD(Graphics g, final CRect rect, final int xPosArray[], final long lOpenValues[], final int nMaxPrice, final int nMinPrice, final int nUpColor, final int nDownColor)
	{
		int nYPos;
		int nTempPrice;
		int nLastXPos;
		
		// An empty range returns before the division below.
		if (nMaxPrice==nMinPrice)
			return;
		
		setGraphicsDefault();
		
		long RealHeight = rect.Height();    //实际最大高度
		long RealBottom;
		
		RealBottom = rect.top + rect.Height();	//实际底部点位置
		long nPriceMax = nMaxPrice - nMinPrice;
		CalculatVerPlus((int)RealHeight,nPriceMax);
		// nYPos is the y of value 0. With max 300, min -100 and a 200-pixel rect it is bottom -
		// 100 * 200 / 400, 50 pixels above the bottom.
		nTempPrice = 0 - nMinPrice;
		nYPos = (int)(RealBottom - nTempPrice * rect.Height()/nPriceMax);
		// When every value is positive the zero level lies below the rect and is clamped to the
		// bottom.
		if(nYPos>RealBottom)
			nYPos = (int)RealBottom;
		for (int i = 0; i < xPosArray.length; i++)
		{
			long lTempValue = lOpenValues[i] - nMinPrice;
			nLastXPos = (int)(RealBottom - lTempValue * rect.Height() /nPriceMax);
			if(lOpenValues[i]>=0)
			{
				g.setColor(nUpColor);
			}
			else
			{
				g.setColor(nDownColor);
			}
			
			g.drawLine(xPosArray[i]+nDeltaX,nYPos+nDeltaY,xPosArray[i]+nDeltaX,nLastXPos+nDeltaY);
		}
	}
	
	/**
	 * Draws each visible bar as an OHLC tick on the BOLL range: a high-low line, a left tick at
	 * the open and a right tick at the close. Bars and bands then share one scale.
	 */
	public void DrawBOLL(Graphics g, final CRect rect, final int xPosArray[], final TechResultData kLineValues, final long lOpenValues[], final long lCloseValues[],final int nPillarWidth, int nAveWidth, final int nMaxPrice, final int nMinPrice, final int nUpColor, final int nDownColor)
	{
		if (nMaxPrice==nMinPrice)
			return;
		
		setGraphicsDefault();
		long RealBottom = rect.top + rect.Height();	// 实际底部点位置
		long RealHeight = rect.Height();    		//实际最大高度

		long nPriceMax = nMaxPrice - nMinPrice;
		int nMultiIndex;
		nMultiIndex = CalculatVerPlus((int)RealHeight, nPriceMax) + m_lMultiples;
		// Same multiplier scaling as DrawKLine, with nMinPrice as the base instead of m_lMinPrice.
		int nRHeight = (int)(rect.Height()*Pub.g_lMulti[nMultiIndex]/nPriceMax);
		int nMaxYPos = 0;
		int nMinYPos = 0;
		int nCloseYPos = 0;
		int nOpenYPos = 0;
		
		// Ticks reach half the bar width plus one pixel, so a 5-pixel bar gets 3-pixel ticks on
		// each side.
		int bwidth = nPillarWidth==1?0:(nPillarWidth/2)+1;
		
		for (int i = 0; i < xPosArray.length; i++)
		{
			if(lOpenValues[i]<=lCloseValues[i])
			{
				g.setColor(nUpColor);
			}
			else
			{
				g.setColor(nDownColor);
			}
			nMaxYPos = (int)(RealBottom - (kLineValues.m_lMaxPrice[i] - nMinPrice) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			nMinYPos = (int)(RealBottom - (kLineValues.m_lMinPrice[i] - nMinPrice) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			nCloseYPos = (int)(RealBottom - (kLineValues.m_lClosePrice[i] - nMinPrice) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			nOpenYPos = (int)(RealBottom - (kLineValues.m_lOpenPrice[i] - nMinPrice) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			//上下影线
			g.drawLine(xPosArray[i]+nDeltaX,nMaxYPos+nDeltaY,xPosArray[i]+nDeltaX,nMinYPos+nDeltaY);
			//开盘价
			g.drawLine(xPosArray[i]-bwidth+nDeltaX,nOpenYPos+nDeltaY,xPosArray[i]+nDeltaX,nOpenYPos+nDeltaY);
			//收盘价
			g.drawLine(xPosArray[i]+nDeltaX,nCloseYPos+nDeltaY,xPosArray[i]+bwidth+nDeltaX,nCloseYPos+nDeltaY);
		}
	}
	
	/**
	 * Joins consecutive values into a polyline on the range nMinValue to nMaxValue, scaled with
	 * the full rect height and the multiplier. RealBottom sits 1 dp below the rect bottom; the
	 * first point is clamped to top..RealBottom and later ones to one pixel inside those bounds.
	 */
	public void DrawIndicateLine(Graphics g, final CRect rect, final int xPosArray[], final long lMaValues[], final int nMaxValue, final int nMinValue, int nColor)
	{
		// A null line or a flat range (max equals min) draws nothing, which also avoids dividing
		// by zero.
		if(lMaValues == null || nMaxValue==nMinValue)
			return;

		g.SetLineWidth    (record.get1Pix());     
		g.setAntiAlias(true);

		int nStartGap = record.Dip2Pix(1);
		long RealBottom = rect.top + rect.Height()+ nStartGap;	// 实际底部点位置
		long RealHeight = rect.Height()-record.Dip2Pix(2);  //实际最大高度

		long nPriceMax = nMaxValue - nMinValue;
		int nMultiIndex;
		nMultiIndex = CalculatVerPlus((int)RealHeight, nPriceMax) + m_lMultiples;
		int nRHeight = (int)(rect.Height()*Pub.g_lMulti[nMultiIndex]/nPriceMax);
		int nStartPos = 0;
		int nLastYPos = 0;
		int nYPos = 0;
		g.setColor(nColor);
		nLastYPos = (int)(RealBottom - (lMaValues[nStartPos] - nMinValue) * nRHeight/Pub.g_lMulti[nMultiIndex]);
		if(nLastYPos>RealBottom)
		{
			nLastYPos=(int)RealBottom;
		}
		else if(nLastYPos<rect.top)
		{
			nLastYPos=rect.top;
		}
		for (int i = nStartPos + 1; i < xPosArray.length; i++)
		{
			nYPos = (int)(RealBottom - (lMaValues[i] - nMinValue) * nRHeight/Pub.g_lMulti[nMultiIndex]);
			if(nYPos >= RealBottom)
			{
				nYPos = (int)RealBottom-1;
			}
			else if(nYPos <= rect.top)
			{
				nYPos = rect.top+1;
			}
			g.drawLine(xPosArray[i-1]+nDeltaX,nLastYPos+nDeltaY,xPosArray[i]+nDeltaX,nYPos+nDeltaY);
			
			nLastYPos = nYPos;
		}
		
		// Line width and anti-aliasing go back to defaults so later fills and text are not
		// affected.
		g.SetLineWidth(0.0f);
		g.setAntiAlias(false);
	}
	
	/**
	 * 绘制ZLGZ的值
	 * @param nColor 柱线颜色
	 */
	public void DrawZlgzValue(Graphics g, final CRect rect, final int xPosArray[], final long lOpenValues[], long lMaxPrice,long lMinPrice , int nColor)
	{
		int nYPos;
		int nLastXPos;
		// Bars run from the y of value 0, clamped to the bottom when the range is all positive, to
		// each value in one color. The layout follows DrawMACD but uses long bounds.
		if (lMaxPrice==lMinPrice)
			return;

		long RealBottom = rect.top + rect.Height();	//实际底部点位置
		long nPriceMax = lMaxPrice - lMinPrice;
		CalculatVerPlus(rect.Height(),nPriceMax);
		long nTempPrice2 = 0;
		nTempPrice2 = 0 - lMinPrice;
		nYPos = (int)(RealBottom - nTempPrice2 * rect.Height()/nPriceMax);
		
		if(nYPos>RealBottom)
			nYPos = (int)RealBottom;
		
		for (int i = 0; i < xPosArray.length; i++)
		{
			nTempPrice2 = lOpenValues[i] - lMinPrice;
			nLastXPos = (int)(RealBottom - nTempPrice2 * rect.Height() /nPriceMax);
			g.setColor(nColor);
			g.drawLine(xPosArray[i]+nDeltaX,nYPos+nDeltaY,xPosArray[i]+nDeltaX,nLastXPos+nDeltaY);
		}
	}

	/**
	 * addCode is the number of bars to move the selection.
	 */
	public void keyPressedStock(int keyCode, int addCode)
	{
		switch(keyCode)
		{
		// Up, down and the custom codes 1100 and 1101 change the bar width instead of moving the
		// selection.
		case KeyEvent.KEYCODE_DPAD_DOWN: //down
		case 1101:
		case KeyEvent.KEYCODE_DPAD_UP: //up
		case 1100:
			keyPressedStockUpDown(keyCode);
			break;
		// The first back hides the crosshair; only a second back leaves the page.
		case KeyEvent.KEYCODE_BACK: //back
			if(m_bShowLine)
			{
				ShowLineFalse();
			}
			else
			{
				BackPage();
			}
			break;
		// With the crosshair shown, moving left past the first bar of the window turns to the next
		// older page. With 300 bars, page size 60 and page 0, the window starts at 300 - 60 = 240,
		// so a selection at 240 turns the page.
		case KeyEvent.KEYCODE_DPAD_LEFT: //left
			if(m_nAnsCount <= 0)
				return;
			if(m_bShowLine)
			{
				if(m_nSelIndex<=(m_nAnsCount-m_nPageSize*(m_nPageIndex+1))
					&& m_nAnsCount>m_nPageSize)
				{
					m_nPageIndex++;
					// Past the last loaded page, unless all data is in, more bars are requested:
					// from m_nAnsCount + 1 for one page at the current width (getReqCount(1)). The
					// page changes when the answer arrives.
					if(m_nPageIndex>=m_nPageCount && !m_bReqAllTechs)
					{
						m_nPageIndex=m_nPageCount;
						m_nStartPos = m_nAnsCount+1;
						m_nEndPos = m_nStartPos+getReqCount(1);
						createReq(true);
						return ;
					}
					else
					{
						// Otherwise the window moves and the selection goes to its newest bar,
						// m_nDispStartPos + m_nPageSize - 1. At window start 0 the selection is
						// left where it was.
						m_nDispStartPos = CaltDispStartPos();
						if(m_nDispStartPos>0)
						{
							m_nSelIndex = m_nDispStartPos+ m_nPageSize-1;
						}
						initData();
					}
					return ;
				}
				else
				{
					// Inside the window the selection moves by addCode bars and stops at the first
					// visible bar.
					m_nSelIndex -= addCode;
					if(m_nSelIndex <m_nDispStartPos)
					{
						m_nSelIndex = m_nDispStartPos;
					}
				}
			}
			else
			{
				// Without the crosshair, left selects the newest bar of the current page,
				// m_nAnsCount - m_nPageSize * m_nPageIndex - 1.
				ShowLineFalse();
				m_nSelIndex = m_nAnsCount-m_nPageSize*m_nPageIndex-1;
			}
			// Refreshes the info panel for the new selection; onKeyUp then redraws.
			CalculatRealTimeHQ();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: //right
			if(m_nAnsCount <= 0)
				return;
			if(m_bShowLine)
			{
				// Right moves toward newer bars and stops at the window's last bar. From there it
				// turns to the next newer page, and on page 0 it stays put.
				if(m_nSelIndex<m_nDispStartPos+CaltDispLen()-1)
				{
					m_nSelIndex += addCode;
					if(m_nSelIndex>m_nDispStartPos+CaltDispLen()-1)
					{
						m_nSelIndex = m_nDispStartPos + CaltDispLen()-1;
					}
				}
				else
				{
					// After the page turn, a selection outside the new window, or on its last bar,
					// moves to the window's first bar.
					if(m_nPageIndex>0)
					{
						m_nPageIndex--;
						m_nDispStartPos = CaltDispStartPos();
						if(m_nSelIndex<m_nDispStartPos
							||m_nSelIndex>=m_nDispStartPos+CaltDispLen()-1)
						{
							m_nSelIndex = m_nDispStartPos;
						}
						initData();
						return ;
					}
				}
			}
			else
			{
				// Without the crosshair, right selects the oldest bar of the current page, or bar
				// 0 when fewer bars than a page are loaded.
				ShowLineFalse();
				if(m_nAnsCount<m_nPageSize)
				{
					m_nSelIndex = 0;
				}
				else
					m_nSelIndex = m_nAnsCount - m_nPageSize*(m_nPageIndex+1);
			}
			CalculatRealTimeHQ();
			break;
		// OK goes back for out-fund stocks and otherwise changes to page 1002.
		case KeyEvent.KEYCODE_DPAD_CENTER: //ok
			if(TztStockType.IsOutFundStockType( m_bLocalStockType ) )
			{
				BackPage();
			}
			else
			{
				ChangePage(1002, false);
			}
			break;
		}
		return ;		
	}
	
	public void keyPressedStockUpDown( int keyCode )
	{
		// Down widens bars and up narrows them, one step of m_nKLineWidthArray each. At either end
		// the method returns before any rebuild.
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_DOWN: //down
		case 1101:
			if( m_nKLineWidthIndex>=m_nKLineWidthArray.length -1 )
				return ;
			++m_nKLineWidthIndex;
			break;
		case 1100: //up
		case KeyEvent.KEYCODE_DPAD_UP: //up
			if( m_nKLineWidthIndex<=0 )
				return ;
			--m_nKLineWidthIndex;
			break;
		}
		
		// A new width changes how many bars fit, so page size and count are recomputed before
		// initData rebuilds the window.
		m_nPageSize = getPageSize("");
		// With enough bars beyond the warm-up reserve the view returns to page 0, and a selection
		// older than the newest window moves to that window's first bar. With 300 bars and a new
		// page size of 45, a selection at 200 becomes 255.
		if(m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay)
        {
			m_nPageCount = CaltPageCount();
			m_nPageIndex = (m_nAnsCount-m_nSelIndex-1)/m_nPageSize;
			m_nPageIndex = 0;
			if(m_nSelIndex<m_nAnsCount- m_nPageSize ) 
				m_nSelIndex = m_nAnsCount- m_nPageSize ;
        }
		initData();
	}
	
	//设定技术指标计算周期
	private void CalculatKIndicateMaxDay()
	{
		// The largest period in any row, from column 2 on, becomes m_nKIndicateMaxDay: the extra
		// bars requested before the window so averages and indicators are defined at its first
		// bar. A "-1" marker parses below any real period and is ignored.
		record.m_nKIndicateMaxDay = 0 ;

		if( record.m_nKIndicate == null )
		{
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}
		//取最大值
		for(int i=0;i<record.m_nKIndicate.length;i++)
		{
			for(int j=2;j<record.m_nKIndicate[i].length;j++)
			{
				int nDay = Pub.parseInt(record.m_nKIndicate[i][j]);
				if(record.m_nKIndicateMaxDay<nDay)
				{
					record.m_nKIndicateMaxDay = nDay;
				}
			}
		}
		// With no positive period at all, 25 warm-up bars are reserved.
		if( record.m_nKIndicateMaxDay == 0 )
		{
			record.m_nKIndicateMaxDay = 25;
		}
		
		// Rows 0 and 1, column 2, give the custom day and minute periods that setTechReq sends as
		// Volume for cycles 7 and 8. A missing cell leaves the old value.
		try
		{
			record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);//指标一中的第一个数是指标周期
		}catch(Exception ee){}
		
		try
		{
			record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);//指标二中的第一个数是指标周期
		}catch(Exception ee){}

		// 均线个数计算
		nJunXianCount = record.m_nKIndicate[2].length-2;
		// nJunXianCount counts row 2's periods before the first "-1": for the row [a, b, 5, 10,
		// 20, -1, -1] it is 3. It decides how many average names CalculatRealTimeHQ writes.
		for(int i=2; i<record.m_nKIndicate[2].length; i++ )
		{
			if( "-1".equals(record.m_nKIndicate[2][i]) )
			{
				nJunXianCount = i-2;
				break;
			}
		}

	}
	
	public void ChangeIndicate()
	{
		// Steps to the next indicator number modulo the number of table rows. A result with no
		// case between 3 and 21 hits CalculatIndicate's default branch and becomes 3.
		int nCurTechIndex = Rc.GetIns().m_nKlineIndicate ;
		nCurTechIndex = (nCurTechIndex + 1)%record.m_nKIndicate.length;
		Rc.GetIns().m_nKlineIndicate = nCurTechIndex ;
		CalculatIndicate();
	}
	
	//客户自己切换指标
	public void setIndicateCircleFormPopWindow( int nSeletIndex)
	{
		// The choice is coded by range. Below 100 picks a cycle; 111 and other values from 100 to
		// 9999 pick an indicator by their last two digits; 10000/10001, 10101, 10201 and 10301
		// toggle options; negative means nothing was chosen.
		if( nSeletIndex < 0 )
		{
			return ;
		}

		if( nSeletIndex< 100 )
		{
			// A new cycle turns off the m_bIsShowJczb view and record.m_nKlineCaoPan, then calls
			// RefreshTradeStockInfo, because each cycle needs its own bars from the server.
			m_nCycle = nSeletIndex;
			record.m_nKlineCaoPan = 0;
			m_bIsShowJczb = false;
			RefreshTradeStockInfo();
			
		}
		else if( nSeletIndex == 111 )
		{
			// Code 111 sets indicator 11 and calls RefreshTradeStockInfo instead of recomputing
			// from the loaded bars.
			Rc.GetIns().m_nKlineIndicate = nSeletIndex%100;
			RefreshTradeStockInfo();
		}
		else if( nSeletIndex < 10000 )
		{
			// 104 selects indicator 4 (MACD) and recomputes from the loaded bars without a new
			// request.
			Rc.GetIns().m_nKlineIndicate = nSeletIndex%100;
			CalculatIndicate();
		}
		else if( nSeletIndex == 10001 || nSeletIndex == 10000 )
		{
			// Flips record.m_nKlineFuquan between 0 and 1; setTechReq sends it as BankDirection,
			// so data is requested again.
			record.m_nKlineFuquan = (record.m_nKlineFuquan+1)%2;
			RefreshTradeStockInfo();
		}
		else if( nSeletIndex == 10101 )
		{
			// Reuses button action 1119 through onbtnClicked to toggle the m_bIsShowJczb view,
			// then reloads.
			tztButtonClickStruct buttonInfo = new tztButtonClickStruct("",1119+"",null,0);
			onbtnClicked( buttonInfo );
			RefreshTradeStockInfo();
		}
		else if( nSeletIndex == 10201 )
		{
			record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian+1)%2;
			RefreshTradeStockInfo();
		}
		else if( nSeletIndex == 10301 )
		{
			record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou+1)%2;
			RefreshTradeStockInfo();
		}
		// Every non-negative choice ends with a redraw.
		m_pNewHqBitmap.onDoDraw();
    	return ;
	}
	
	/**
	 * 键盘抬起事件
	 */
	@Override
	public boolean onKeyUp(int key) 
	{
		// isLock swallows keys while no data is loaded, or for two configured QuanShangID values.
		if (isLock(key))
			return true;
		
		keyPressedStock(key, 1);
		// While a request is out (m_bHaveSending) the redraw is left to initData when the answer
		// arrives.
		if (!m_bHaveSending) 
		{
			m_pNewHqBitmap.onDoDraw();
		}
		return true;
	}
	
	public boolean isLock(int iKeyCode) 
	{
		// Simplifies to: no m_pResultData and any key other than BACK, or one of the two
		// configured ID values. handleLongPressMove passes 0, which is KEYCODE_UNKNOWN, so
		// dragging is blocked until data exists.
		return ((m_pResultData == null) && iKeyCode == KeyEvent.KEYCODE_UNKNOWN) || 
				((m_pResultData == null) && iKeyCode != KeyEvent.KEYCODE_UNKNOWN && iKeyCode != KeyEvent.KEYCODE_BACK)
				|| Rc.cfg.QuanShangID == 1300
				|| Rc.cfg.QuanShangID == 1202;
	}
	
	/**
	 * 触屏事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// All touches go through the gesture detector, which calls the HqGestureListener callbacks
		// at the end of this class.
		return mGestureDetector.onTouchEvent(event);
	}
	
	public void dealTouchDown(int x,int y,MotionEvent e)
	{
		// Three-argument variant. x is matched to the neighbouring pair of bar centres, each
		// shifted left by half a bar, that bracket it; x at or right of the last bar's left edge
		// selects the last bar. Unlike dealTouchDown(int, int) it always redraws.
		if(m_nAnsCount<=0)
			return ;
		// Page 1004 handles touches only once its volume rect exists.
		if(pageData.m_nPageType == 1004 && m_rVolume == null)
			return ;
		int wd;
		wd = m_nKLineWidthArray[m_nKLineWidthIndex]==1?0:(m_nKLineWidthArray[m_nKLineWidthIndex]/2);
		if(x<m_pXYPos.m_x[CaltDispLen()-1]-wd)
		{
			for(int i=0; i<CaltDispLen()-1; i++)
			{
				if(x>=m_pXYPos.m_x[i]-wd && x<=m_pXYPos.m_x[i+1]-wd)
				{
					m_nSelIndex = i + m_nDispStartPos;
					break;
				}
			}
		}
		else
			m_nSelIndex = CaltDispLen()-1+m_nDispStartPos;
		
		// m_nTechYPos keeps the touch y for the crosshair only inside the price area; -1 marks a
		// touch elsewhere.
		if(y>=m_rPrice.top && y<=m_rPrice.bottom)
			m_nTechYPos=y;
		else
			m_nTechYPos = -1;
		
		CalculatRealTimeHQ();
		// On page 1606 the touch may also hit a buy/sell marker of the selected bar.
		if( pageData.m_nPageType == 1606 )
		{
			InBsPoint(x,y, m_nSelIndex);
		}
		m_pNewHqBitmap.onDoDraw();
	}

	// 筹码分布
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData = null;// 查询数据
	/**
	 * Receives createReq for the buy/sell data on page 1606, after the first K-line answer and
	 * when a tapped marker matches.
	 */
	public CanvasInterface m_canvas;

	/**
	 * Looks for a marker drawn for the selected bar's date whose x range contains the tap; y is
	 * not compared. On a hit the date goes into PARAM_DATE and m_canvas sends its request.
	 */
	private void InBsPoint(int x, int y, int nIndex) {
		// The loop walks a clone, so a redraw that clears and refills m_rectMap meanwhile does not
		// change the list being read.
		Vector c = (Vector) m_rectMap.clone();

		boolean bIn = false;
		DateRect rect = null;
		for (int i = 0; i < c.size(); i++) {

			rect = (DateRect) c.elementAt(i);
			if (rect.m_date.equals(m_TechData.m_lDate[nIndex] + "")) {

				if (x >= rect.m_rect.left && x <= rect.m_rect.right) {
					bIn = true;
					break;
				}
			}

		}

		if (bIn) {

			if (rect != null) {
				TztDealPassParam.SetParam("PARAM_DATE", rect.m_date);
			}

			// 调用买卖点通讯
			m_canvas.createReq(true);
		}
	}

	/**
	 * 是否点在左右翻页的区域内,在区域内返回true
	 */
	public boolean ZuoYouFanYe(int nX, int nY) {
		// 向前翻页(左翻页)
		String date = "20111234";
		// Each paging strip is as wide as the rendered eight-digit sample text and covers the band
		// from the volume area's bottom to the body bottom.
		int left = (int) getStringWidth(date);
		int top = m_rVolume.bottom;
		int bottom = m_pBodyRect.bottom;
		// Any tap in the band returns true, even between the two strips, so the caller treats it
		// as handled.
		if (nY >= top && nY <= bottom) {
			if (nX <= left) {
				// Left strip: the selection is set to the first bar of the window before LEFT is
				// sent, so with the crosshair shown keyPressedStock turns to the older page
				// instead of moving one bar.
				m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
				onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT);
			} else if (nX >= GetBodyWidth() - left) {
				// Right strip: the selection goes to the window's last bar, so RIGHT with the
				// crosshair shown turns to the newer page.
				m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
				onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			return true;
		}
		return false;
	}

	public long[] getTechDate() {
		return m_TechData.m_lDate;
	}

	/**
	 * 设置BS点的信息
	 */
	public void setTechDate(String pBS[]) {
		// The array is indexed by absolute bar number; DrawKLine reads m_pBS[i] on page 1606.
		m_TechData.m_pBS = pBS;
	}

	/**
	 * 创建请求
	 */
	@Override
	public void createReq(boolean bBg) {

		// m_bHaveSending suppresses the key-driven redraw until initData handles the answer.
		m_bHaveSending = true;

		// When this layout option is on, the range, warm-up size and info panel are reset, so the
		// answer rebuilds them from the current period table.
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTeachShowKLineSet()) {
			m_lMaxPrice = 0;
			m_lMinPrice = 0;
			CalculatKIndicateMaxDay();
			m_nEndPos = getReqCount(0);// 历史均价用
			m_dealinfo = null;
		}
		
		// Action 64 falls through setData to setTechReq. bBg true lets setTechReq shrink the
		// request to the newest bar once data is loaded.
		Req hReq = new Req(64, Req.HQ, this);
		hReq.IsBg = bBg;
		hReq.sendData();
	}

	/**
	 * 创建请求
	 */
	@Override
	public void createBackReq(boolean bBg) {
		// The crosshair is hidden before the base class handles going back, then the data is
		// requested again in the background.
		ShowLineFalse();
		super.createBackReq(bBg);
		createReq(true);
	}

	/**
	 * 重新设置页面大小
	 */
	@Override
	public void ResizePage(CRect pRect, String newCode) {

		// A null rect keeps the old body rect.
		if (pRect != null) {
			m_pBodyRect = pRect;
		}

		// For the same code, layout and data are rebuilt from memory; for a new code the code is
		// replaced, the data reloaded and the scroll rect reset.
		if (!Pub.IsStringEmpty(m_CurrStockCode)
				&& m_CurrStockCode.equals(newCode)) {// 本地存在，并且当前没变
			if (m_CurrStockCode.equals(newCode)) {
				CalculatRect();

				initData();
				m_pNewHqBitmap.onDoDraw();
			}
		} else {
			if (!m_CurrStockCode.equals(newCode)) {
				m_CurrStockCode = newCode;
			}

			CalculatRect();
			RefreshTradeStockInfo();

			setScrollRect();

			m_pNewHqBitmap.onDoDraw();
		}
	}

	private void CalculatDpcw(TechData pTech, CRect rValue, int nBeginPos, int nDispLen) {
		if (nDispLen == 0 || pTech == null) {
			return;
		}
		// The scale is a whole number of pixels per percent. A 250-pixel area gives 2, so 100%
		// sits 200 pixels above the bottom.
		int m_rRect = rValue.Height() / 100;
		int rLineBottom = rValue.top + rValue.Height();

		int j = 0;
		for (int i = nBeginPos; i < (nBeginPos + nDispLen); i++, j++) {
			m_pResultData.m_iLine1[j] = pTech.m_lDpcw[i];
			m_pXYPos.m_yiLine1[j] = (int) (rLineBottom - m_rRect
					* pTech.m_lDpcw[i]);
		}
	}

	/**
	 * 计算指标
	 */
	public void CalculatIndicate() {
		// 数据为空,推出
		if (m_pResultData == null) {
			return;
		}

		// 初始化
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;

		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];
		try {
			int nKLiIndicate;
			// Pages 1604 and 1606 draw no indicator, so only the info panel is refreshed for them.
			if (pageData.m_nPageType != 1604
					&& pageData.m_nPageType != 1606) {
				// 经典字段
				if (m_bIsShowJczb && m_bIsDpcw) {
					CalculatDpcw(m_TechData, m_rVolume, m_nDispStartPos,
							CaltDispLen());
				} else {

					// 正常K线
					nKLiIndicate = Rc.GetIns().m_nKlineIndicate;

					// Each case passes the window (m_nDispStartPos, CaltDispLen()) and the periods
					// from the indicator's row. The Calculat methods read earlier bars of
					// m_TechData themselves for warm-up.
					switch (nKLiIndicate) {
					case 3:
						CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos,
								CaltDispLen(), m_lMaxVolume);
						break;
					case 4:
						CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 5:
						CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 6:
						CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 7:
						CalculatWR(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 8:
						CalculatPSY(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 9:
						CalculatBOLL(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 10:
						CalculatCCI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 11:
						CalculatROC(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 12:
						CalculatASI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 13:
						CalculatWVAD(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 14:
						CalculatBIAS(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 15:
						CalculatEMV(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 16:
						CalculatDMI(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 17:
						CalculatDMA(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 18:
						CalculatTRIX(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 19:
						CalculatBRAR(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 20:
						CalculatVR(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;
					case 21:
						CalculatOBV(m_TechData, m_nDispStartPos, CaltDispLen(),
								CalculatIndicateCircles(nKLiIndicate));
						break;

					default:
						// 默认是成交量
						Rc.GetIns().m_nKlineIndicate = 3;
						CalculatIndicate();
						break;
					}
				}
			}
			// The info panel is refreshed inside the try, after the lines, because it reads the
			// new line values.
			CalculatRealTimeHQ();

		} catch (Exception e) {

			// Any failure, such as an index error from a short period row, falls back to volume
			// once. If volume itself fails, the exception is dropped.
			if (Rc.GetIns().m_nKlineIndicate != 3) {
				Rc.GetIns().m_nKlineIndicate = 3;

				CalculatIndicate();
			}
		}
	}

	/**
	 * Widens m_lMaxPrice and m_lMinPrice to include every moving average of row 2 over the window,
	 * using a sliding sum that starts period - 1 bars early when the history allows. For period 5
	 * and a window at bar 100 the sum starts at bar 96 and the first average is taken at bar 100;
	 * for a window at bar 3 it starts at bar 0 and the first average falls at bar 4.
	 */
	private void CalculatMaxMin(TechData pData, int nBeginPos, int nDispLength) {
		if (pData == null) {
			return;
		}
		int nMin = 0;
		long lPreValues = 0; // 区间内收盘价之和

		for (int j = 2; j <= record.m_nKIndicate[2].length - 1; j++) {
			if (record.m_nKIndicate[2][j].equals("-1")) {
				continue;
			} else {
				int nDay = Pub.parseInt(record.m_nKIndicate[2][j]);
				if (nDay < 1) {
					continue;
				}
				int nMaxDay = nDay;
				lPreValues = 0;
				nMin = 0;
				int nBegin = 0;
				if (nBeginPos - nMaxDay >= 0) {
					nBegin = nBeginPos - (nMaxDay - 1);
				}
				for (int i = nBegin; i < nBeginPos + nDispLength; i++) {
					nMin++;

					lPreValues = lPreValues + pData.m_lClosePrice[i];

					long lAverage;
					if (nMin == nMaxDay) {
						lAverage = lPreValues / nMaxDay;
					} else if (nMin > nMaxDay) {
						lPreValues = lPreValues - pData.m_lClosePrice[i - nMaxDay];
						lAverage = lPreValues / nMaxDay;
					} else {
						continue;
					}

					if (lAverage > m_lMaxPrice) {
						m_lMaxPrice = lAverage;
					}

					if (lAverage < m_lMinPrice) {
						m_lMinPrice = lAverage;
					}

				}
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initRect() {
		if (m_TechData == null) {
			return;
		}

		// Page size and page count come first because CaltDispStartPos and CaltDispLen below
		// depend on them.
		m_nPageSize = getPageSize("");

		// 计算出第一个位置
		m_nPageCount = CaltPageCount();

		// The page index is capped at m_nPageCount, and CaltDispStartPos clamps a negative start
		// to 0, so the last page always starts at the oldest bar.
		if (m_nPageIndex >= m_nPageCount) {
			m_nPageIndex = m_nPageCount;
		}

		// 计算出开始位置
		m_nDispStartPos = CaltDispStartPos();
		try {
			// The close just before the window becomes m_lYesterdayClosePrice; at window start 0
			// the window's own first close is used.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos
					- (m_nDispStartPos > 0 ? 1 : 0)];
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_pResultData = null;
		// Both result objects are rebuilt at the visible length, so any index into them must be
		// taken relative to m_nDispStartPos.
		m_pResultData = new TechResultData(CaltDispLen());
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());

		// 每个区间的显示根数
		getEveryQuJian();

		// 最大最小值初始化
		boolean bKYFStock = TztStockType
				.IsHuoBiOutFundStockType(m_bLocalStockType);
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;

		// For the IsHuoBiOutFundStockType case, both close and m_lTotal set the range because both
		// are plotted. Otherwise highs and lows set it, and a min of 0 counts as unset.
		if (m_TechData != null) {
			int j = 0;
			for (int i = m_nDispStartPos; i < (m_nDispStartPos + CaltDispLen()); i++, j++) {
				if (bKYFStock) {
					if ((m_TechData.m_lClosePrice[i] > m_lMaxPrice)) {
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					}

					if ((m_TechData.m_lTotal[i] > m_lMaxPrice)) {
						m_lMaxPrice = m_TechData.m_lTotal[i];
					}

					if (m_TechData.m_lClosePrice[i] < m_lMinPrice
							|| m_lMinPrice == 0) {
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					}

					if (m_TechData.m_lTotal[i] < m_lMinPrice || m_lMinPrice == 0) {
						m_lMinPrice = m_TechData.m_lTotal[i];
					}
				} else {
					if (m_TechData.m_lMaxPrice[i] > m_lMaxPrice) {
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					}

					if ((m_TechData.m_lMinPrice[i] < m_lMinPrice || m_lMinPrice == 0)) {
						m_lMinPrice = m_TechData.m_lMinPrice[i];
					}
				}

				if (m_TechData.m_lTotal[i] > m_lMaxVolume) {
					m_lMaxVolume = m_TechData.m_lTotal[i];
				}

				// 初始化数据
				m_pResultData.m_lDate[j] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[j] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[j] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[j] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[j] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[j] = m_TechData.m_lTotal[i];
			}
		}

		// A flat window at 500 becomes 496 to 500, which keeps the candle scale and the label step
		// in CaltAfterGetData above zero.
		if (m_lMaxPrice < m_lMinPrice + 4) {
			// 最大值与最小值相差不足4时，最小值取最大值减4
			m_lMinPrice = m_lMaxPrice - 4;
		}
		// 最大最小值显示位置
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
				.isTechShowMaxMinLocation()) {
			// The bar extremes are saved before CalculatMaxMin widens the range with averages;
			// DrawKLine compares the two to decide whether to mark an extreme.
			m_lKLineMinPrice = m_lMinPrice;
			m_lKLineMaxPrice = m_lMaxPrice;

			CalculatMaxMin(m_TechData, m_nDispStartPos, CaltDispLen());
		}

		if (record.m_bZFXFYunChouWeiWou == 1) {
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());

			// The overlay data is aligned to the window by date. nIndex starts at the last entry
			// whose date equals the first visible date, or 0 when none does, and moves forward one
			// entry for each visible bar with a matching date.
			if (m_cZFXFTechYunChouWeiWouData != null) {
				// 获取当前K线的第一个周期起始坐标
				int nIndex = 0;
				for (int i = 0; i < m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++) {
					if (m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0]) {
						nIndex = i;
					}
				}
				try {
					for (int i = 0; i < m_pResultData.m_lDate.length; i++) {
						if ((nIndex < m_cZFXFTechYunChouWeiWouData.m_lDate.length)
								&& m_cZFXFTechYunChouWeiWouData.m_lDate[nIndex] == m_pResultData.m_lDate[i]) {
							m_cZFXFResultData.m_lDate[i] = m_cZFXFTechYunChouWeiWouData.m_lDate[nIndex];
							m_cZFXFResultData.m_A1[i] = m_cZFXFTechYunChouWeiWouData.m_A1[nIndex];
							m_cZFXFResultData.m_A7[i] = m_cZFXFTechYunChouWeiWouData.m_A7[nIndex];
							m_cZFXFResultData.m_A13[i] = m_cZFXFTechYunChouWeiWouData.m_A13[nIndex];
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[nIndex];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[nIndex];
							m_cZFXFResultData.m_lChanKaoJia[i] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[nIndex];
							m_cZFXFResultData.m_NewPr1[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[nIndex];
							m_cZFXFResultData.m_NewPr2[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[nIndex];
							m_cZFXFResultData.m_NewPr3[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[nIndex];
							m_cZFXFResultData.m_NewPr4[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[nIndex];
							m_cZFXFResultData.m_NewPr6[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[nIndex];
							m_cZFXFResultData.m_NewPr7[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[nIndex];
							m_cZFXFResultData.m_lNum1[i] = m_cZFXFTechYunChouWeiWouData.m_lNum1[nIndex];
							m_cZFXFResultData.m_lNum2[i] = m_cZFXFTechYunChouWeiWouData.m_lNum2[nIndex];
							m_cZFXFResultData.m_lNum3[i] = m_cZFXFTechYunChouWeiWouData.m_lNum3[nIndex];
							m_cZFXFResultData.m_lNum4[i] = m_cZFXFTechYunChouWeiWouData.m_lNum4[nIndex];
							m_cZFXFResultData.m_lShangJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[nIndex];
							m_cZFXFResultData.m_lXiaJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[nIndex];
							nIndex++;
						} else {
							// Bars without a matching date get zeros, except the two trend lines,
							// which repeat the entry before nIndex so the lines stay continuous.
							m_cZFXFResultData.m_lDate[i] = 0;
							m_cZFXFResultData.m_A1[i] = 0;
							m_cZFXFResultData.m_A7[i] = 0;
							m_cZFXFResultData.m_A13[i] = 0;
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[nIndex - 1 >= 0 ? nIndex - 1
									: 0];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[nIndex - 1 >= 0 ? nIndex - 1
									: 0];
							m_cZFXFResultData.m_lChanKaoJia[i] = 0;
							m_cZFXFResultData.m_NewPr1[i] = 0;
							m_cZFXFResultData.m_NewPr2[i] = 0;
							m_cZFXFResultData.m_NewPr3[i] = 0;
							m_cZFXFResultData.m_NewPr4[i] = 0;
							m_cZFXFResultData.m_NewPr6[i] = 0;
							m_cZFXFResultData.m_NewPr7[i] = 0;
							m_cZFXFResultData.m_lShangJiaTou[i] = 0;
							m_cZFXFResultData.m_lXiaJiaTou[i] = 0;
							m_cZFXFResultData.m_lNum1[i] = 0;
							m_cZFXFResultData.m_lNum2[i] = 0;
							m_cZFXFResultData.m_lNum3[i] = 0;
							m_cZFXFResultData.m_lNum4[i] = 0;
						}
					}
					// The trend-line y values use the same span as the candles so the overlays
					// line up with the bars.
					ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice,
							m_nDispStartPos, CaltDispLen(), m_lMaxPrice
									- m_lMinPrice);
				} catch (Exception e) {
				}
			}
		}

	}
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	/**
	 * Sent as Direction by setTechReq.
	 */
	public int m_nKLineType;
	/**
	 * Largest absolute value seen in the four level-2 arrays; setZlgzMax only ever raises it.
	 */
	public long m_nZlgzMax = 0;
	
	@Override
	public void initData(){
		// Cleared before the base class runs so key handling redraws again. CaltAfterGetData then
		// rebuilds the derived arrays, and the view is redrawn even when that throws.
		m_bHaveSending = false;
		super.initData();
		try{
			CaltAfterGetData();
			TztLog.e("showTime", "iniData(),t="+System.currentTimeMillis());
			if(record.IsCanSetTitle(pageData.m_nPageType,m_pReq))
				setTitle();
		}catch(Exception e){
			TztLog.e("showTime", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
		m_pNewHqBitmap.onDoDraw();
	}
	
	@Override
	public byte[] setData(Req req) throws Exception{
		// Routes by action. 20181/20182 and 10116 build their own requests; everything else,
		// including 64 from createReq, goes to setTechReq, which writes its fields into req and
		// returns null.
		switch (req.action) {
		case 20181:
		case 20182:
			return setYunChouWeiWo(req);
		case 10116:
			return setHelp(req,"1007");
		default:
			return setTechReq(req);
		}
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception{
		// Help and cancel replies return without the common post-processing
		if(req.action==10116){
			// Help answers and the action-32 answer return without dealAfterGetData.
			getHelp(req);
			return;
		}else if(req.action==32){
			m_bHaveSending = false;
			return;
		}else if(req.action==20181){
			getYunChouWeiWoZhiBiao(req);
		}else if(req.action==20182){
			getZhiJinZhiShuZhiBiao(req);
		}else{
			TztLog.e("showTime", "getData(),t="+System.currentTimeMillis());
			// m_bFlag false clears m_bReqAllData, which lets the next background request use the
			// one-bar refresh window again.
			if(!req.m_bFlag)
				m_bReqAllData = false;
			getTechData2013(req);
			// After new K-line data the overlay is requested again while
			// record.m_bZFXFYunChouWeiWou is 1, so it follows the bars.
			if(record.m_bZFXFYunChouWeiWou==1){
				RefreshYunChouWeiWoInfo();
			}
		}
		dealAfterGetData(req);
	}
	
	public final int getReqCount(int t){
		// t 0 is one screen at the narrowest width plus the warm-up reserve: 600 free pixels and a
		// 9-pixel narrowest bar give 600 / 10 + 25 = 85. t 1 is one page at the current width plus
		// one, t 2 one bar for background refreshes, and anything else half the free width in
		// pixels.
		int ReqCount = 0;
		int Width = 0;
		if (0==t)
		{
			Width = GetBodyWidth()-getLeftWidth();
			ReqCount=(Width/(m_nKLineWidthArray[0] + 1)+record.m_nKIndicateMaxDay);
		}
		else if(1==t){
			Width = GetBodyWidth()-getLeftWidth();
			int SinglePageSize = Width/(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex)+1;
			ReqCount = SinglePageSize;
		}
		else if (2==t)
		{
			ReqCount = 1;
		}else{
			Width = GetBodyWidth() - getLeftWidth();
			ReqCount = Width/2;
		}
		return ReqCount;
	}
	public int getPageSize(String code){
		int Width = 0;
		Width = GetBodyWidth()-getLeftWidth();
		// Each bar's slot is its width plus 1 dp plus the width step, and half a slot is held back
		// at the right. 600 pixels with a 17-pixel slot give (600 - 8) / 17 = 34 bars.
		// CaltAfterGetData passes the same slot to CalculatXPos, so the bars fill the width.
		int nSinglePageSize = (Width-(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex)/2)/(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex);
		return nSinglePageSize;
	}
	/**
	 * Builds action 20181/20182 with the stock code and the same StartPos/MaxCount rule as
	 * setTechReq. An empty code returns before any field is written.
	 */
	private byte[] setYunChouWeiWo(Req req) throws Exception{
		if(Pub.IsStringEmpty(m_CurrStockCode))
			return null;
		try{
			req.addFunction();
			req.SetString("StockCode",m_CurrStockCode);
			
			int ReqCount = 0;
			if(req.IsBg&&m_nAnsCount>0&&!m_bReqAllData){
				ReqCount = getReqCount(2);
				req.SetString("StartPos","0");
				req.SetString("MaxCount",ReqCount+"");
			}else{
				req.SetString("StartPos",m_nStartPos+"");
				req.SetString("MaxCount",m_nEndPos+"");
			}
			
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		};
		return null;
	}
	private byte[] setTechReq(Req req) throws Exception{
		if(Pub.IsStringEmpty(m_CurrStockCode))
			return null;
		try{
			req.addFunction();
			req.SetString("StockCode",m_CurrStockCode);
			
			int ReqCount = 0;
			// A background refresh with data loaded and m_bReqAllData false asks only for the
			// newest bar (StartPos 0, MaxCount 1). Every other request uses m_nStartPos and
			// m_nEndPos.
			if(req.IsBg&&m_nAnsCount>0&&!m_bReqAllData){
				ReqCount = getReqCount(2);
				req.SetString("StartPos","0");
				req.SetString("MaxCount",ReqCount+"");
			}else{
				req.SetString("StartPos",m_nStartPos+"");
				req.SetString("MaxCount",m_nEndPos+"");
			}
				
			// StockIndex is the cycle. Volume carries the custom period only for cycles 7 and 8
			// and is 0 otherwise; BankDirection is the record.m_nKlineFuquan toggle.
			req.SetString("StockIndex",m_nCycle+"");
			int volume = 0;
			if(m_nCycle==8){
				volume = record.m_nSelfMinCycle;
			}else if(m_nCycle==7){
				volume = record.m_nSelfDayCycle;
			}
			req.SetString("Volume",volume+"");
			req.SetString("Direction",m_nKLineType+"");
			req.SetString("BankDirection",record.m_nKlineFuquan+"");
			
			req.SetString("level","2");
			req.SetString("title",Rc.cfg.m_bShowTouZiTong?"1":"0");
			req.SetString("yybcode",Rc.cfg.m_bShowTouZiTong?"1":"0");
			req.SetString("AccountIndex", "2");
			req.SetString("NewMarketNo",m_bLocalStockType+"");
			TztLog.e("TechCanvas", "StockCode="+m_CurrStockCode);
			TztLog.e("TechCanvas", "StartPos="+m_nStartPos);
			TztLog.e("TechCanvas", "MaxCount="+m_nEndPos);
			TztLog.e("TechCanvas", "StockIndex="+m_nCycle);
			TztLog.e("TechCanvas", "volume="+volume);
			TztLog.e("TechCanvas", "Direction="+m_nKLineType);
			TztLog.e("TechCanvas", "BankDirection="+record.m_nKlineFuquan);
			TztLog.e("TechCanvas", "Level=2");
			TztLog.e("TechCanvas", "title="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
			TztLog.e("TechCanvas", "yybcode="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		};
		return null;
	}

	/**
	 * Maps a value's sign to the up, down or unchanged color stored beside each level-2 value.
	 */
	private long setZlgzColors(long i)
	{
		long color;
		if(i>0){
			color=Pub.UpPriceColor;
		}else if(i<0)
		{
			color=Pub.DownPriceColor;
		}else{
			 color=Pub.PingPanColor;
		}
		
		return color;
	}
	
	private void setZlgzMax(long i){
		i = Math.abs(i);
		if(m_nZlgzMax<i){
			m_nZlgzMax = i;
		}
	}
	
	/**
	 * Parses the Base64 Grid of the 20181 answer into m_cZFXFTechYunChouWeiWouData: MaxCount
	 * records of 34 four-byte integers each, in a fixed field order. The object is created with
	 * m_nAnsCount entries only when absent; if it already exists, num becomes 0 and nothing is
	 * read. Any exception while reading drops the whole object.
	 */
	private boolean getYunChouWeiWoZhiBiao(Req req)
	{
		int num=0;
		int gridDataLen=0;
		int nPos = 0;
		
		num=req.Ans.GetInt("MaxCount");
		byte[] Grid=req.Ans.GetBytes("Grid");
		if(Grid != null){
			Grid = Base64.decode(Grid, 0, Grid.length, Base64.DEFAULT);
		}
		
		gridDataLen = Grid==null?-1:Grid.length;
		
		// A missing Grid returns true without touching the existing data.
		if(gridDataLen<0){
			return true;
		}
		
		try{
	      if(m_cZFXFTechYunChouWeiWouData==null){
	    	  m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
	      }else{
	    	  num=0;
	      }
	      
		for(int n=0;n<num;n++)
		{

			m_cZFXFTechYunChouWeiWouData.m_lDate[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_NewPr1[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr2[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr3[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr4[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr6[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_NewPr7[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_lNum1[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lNum2[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lNum3[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_lNum4[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_A1[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A2[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A3[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A4[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A5[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A6[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A7[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
			m_cZFXFTechYunChouWeiWouData.m_A8[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A9[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A10[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A11[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A12[n]=req.getInt(Grid,nPos,4);nPos+=4;

			m_cZFXFTechYunChouWeiWouData.m_A13[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A14[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A15[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A16[n]=req.getInt(Grid,nPos,4);nPos+=4;
			
		    m_cZFXFTechYunChouWeiWouData.m_A17[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechYunChouWeiWouData.m_A18[n]=req.getInt(Grid,nPos,4);nPos+=4;
		}  
		}catch (Exception e){
			m_cZFXFTechYunChouWeiWouData = null;
			
		}
		
		return true;
	}

	/**
	 * Same pattern for action 20182: records of three four-byte integers (date and two lines) go
	 * into m_cZFXFTechZhiBiaoData, filled only when the object is created. Exceptions are dropped
	 * and keep what was read up to that point.
	 */
	private boolean getZhiJinZhiShuZhiBiao(Req req)
	{
		int num=0;
		int gridDataLen=0;
		int nPos = 0;
		
		num=req.Ans.GetInt("MaxCount");
		byte[] Grid=req.Ans.GetBytes("Grid");
		if(Grid != null){
			Grid = Base64.decode(Grid, 0, Grid.length, Base64.DEFAULT);
		}
		
		gridDataLen = Grid==null?-1:Grid.length;
		
		if(gridDataLen<0){
			return true;
		}
		
		try{
	      if(m_cZFXFTechZhiBiaoData==null){
	    	  m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
	      }else{
	    	  num=0;
	      }
	      
		for(int n=0;n<num;n++)
		{	
			m_cZFXFTechZhiBiaoData.m_lDate[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[n]=req.getInt(Grid,nPos,4);nPos+=4;
			m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[n]=req.getInt(Grid,nPos,4);nPos+=4;
		}  
		}catch (Exception e){
			
		}
		
		return true;
	}
    /**
     * The 8-byte count read from the BinData header in getTechData2013.
     */
    public long m_lFreeVolume;

    // 解析技术指标数据应答，填充 m_TechData
    private boolean getTechData2013(Req j) {
		try {
			// The answer's errorNo is used as its record count; 0 or less means no data and leaves
			// everything as it was.
			TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);

			if (j.errorNo <= 0) {
				// 无数据
				return false;
			}

			// A foreground answer replaces all loaded data: ClearData drops m_TechData, so the
			// first-load branch below runs.
			if (!j.IsBg) {
				ClearData();
			}

			// 返回条数少于请求范围时，标记已取得全部数据
			if (!m_bReqAllTechs && !j.IsBg && j.errorNo < m_nEndPos - m_nStartPos + 1) {
				// Asking for positions 0 to 85 and getting 60 records back means the server has no
				// more history.
				m_bReqAllTechs = true;
			}
			TztDealPassParam.SetParam("PARAM_DATE_BEGIN", j.Ans.GetString("BeginDate"));
			TztDealPassParam.SetParam("PARAM_DATE_END", j.Ans.GetString("EndDate"));
			int index = 0;
			// jj:基本信息数据
			byte[] jj = j.Ans.GetBytes("BinData");
			int lensize = jj == null ? -1 : jj.length;
			// BinData starts with the stock name up to a separator found by Req.byteSplit. The
			// rest is Base64 and decodes to an 18-byte header: 1 byte of decimal places, 1 byte of
			// multiplier index, a 4-byte price that can raise m_lMaxPrice, 4 skipped bytes and an
			// 8-byte count.
			if (lensize > 0)
			{
				index = Req.byteSplit(jj, index);
				m_CurrStockName = new String(jj, 0, index).trim();
				index += 1;
				jj = Base64.decode(jj, index, jj.length - index, Base64.DEFAULT);
				index = 0;
				if (jj.length > 0) {
					int nPoints1 = j.getInt(jj, index, 1);
					// 小数位数不可能大于4
					if (nPoints1 <= 4) {
						m_nPoints = nPoints1;
						index += 1;// 小数位数
						m_lMultiples = j.getInt(jj, index, 1);
						index += 1;// 股数单位基
						long tmp = j.getInt(jj, index, 4);
						if (m_lMaxPrice < tmp) {
							m_lMaxPrice = tmp;
						}
						index += 4;
						j.getInt(jj, index, 4);
						index += 4;
						m_lFreeVolume = j.getInt(jj, index, 8);// 自由流通股本
						index += 8;

						// Fund types read extra values after the header for the stock data panel.
						// The IsHuoBiOutFundStockType case reads offsets 26 and 30; the other
						// out-fund case reads two change values at 18 and 22, colored by sign.
						if (pLayoutCallBack.getStockData() != null) {
							if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
								index = 18;
								index += 4;
								index += 4;
								pLayoutCallBack.getStockData().setStock_wfsy(Pub.GetFormatString(j.getInt(jj, index, 4), m_lMultiples, m_nPoints));
								index += 4;
								pLayoutCallBack.getStockData().setStock_7rnhsy(Pub.GetFormatString(j.getInt(jj, index, 4), m_lMultiples, 2) + "%");
							} else if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
								index = 18;
								// 最近一周
								int value = j.getInt(jj, index, 4);
								pLayoutCallBack.getStockData().setStock_weekupflow(Pub.GetFormatString(value, 2, 2) + "%");
								pLayoutCallBack.getStockData().setColor_Stock_weekupflow(value > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
								index += 4; // 最近一个月
								value = j.getInt(jj, index, 4);
								pLayoutCallBack.getStockData().setStock_monthupflow(Pub.GetFormatString(value, 2, 2) + "%");
								pLayoutCallBack.getStockData().setColor_Stock_monthupflow(value > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
							}
						}
					}
				}
			}

			// Grid decodes to fixed 24-byte records: date, open, high, low, close and volume, four
			// bytes each.
			byte[] ansBin = j.Ans.GetBytes("Grid");
			if (ansBin != null) {
				ansBin = Base64.decode(ansBin, 0, ansBin.length, Base64.DEFAULT);
			}
			lensize = ansBin == null ? -1 : ansBin.length;
			if (lensize < 0) {
				return true;
			}
			int nLastStartPos = 0;
			int nLastEndPos = j.errorNo;
			int offset = 0;
			Vector<String> m_vShowAllDate = new Vector<String>();// 与前一条日期重复的位置

			// 读取每条记录的日期
			int[] nDate = new int[j.errorNo];
			// Dates are read first, stepping 24 bytes, so duplicates and the overlap with loaded
			// bars are known before any price is stored.
			for (int i = 0; i < j.errorNo; i++) {
				nDate[i] = j.getInt(ansBin, offset, 4);
				offset += 24;
			}

			// First load: the count is m_nStartPos plus the records, minus each record whose
			// positive date repeats the one before. 100 records with two repeats give 98 entries.
			if (m_TechData == null) {
				// 第一次
				m_nAnsCount = m_nStartPos + j.errorNo;
				nLastEndPos = j.errorNo;
				for (int i = 1; i < j.errorNo; i++) {
					if (nDate[i] > 0 && nDate[i - 1] == nDate[i]) {
						m_vShowAllDate.add("" + i);
					}
				}
				m_nAnsCount -= m_vShowAllDate.size();
				m_TechData = new TechData(m_nAnsCount);

				// Page 1606 asks for its buy/sell data once the bars exist.
				if (pageData.m_nPageType == 1606) {
					m_canvas.createReq(false);
				}
				offset = 0;

			} else {
				// 不是第一次
				if (!j.IsBg) {
					for (int i = 0; i < j.errorNo; i++) {
						if (nDate[i] == m_TechData.m_lDate[0]) {
							j.errorNo = i;
						}
					}
					m_nAnsCount += j.errorNo;
					nLastEndPos = j.errorNo;
					for (int i = 1; i < j.errorNo; i++) {
						if (nDate[i] > 0 && nDate[i - 1] == nDate[i]) {
							m_vShowAllDate.add("" + i);
						}
					}
					m_nAnsCount -= m_vShowAllDate.size();
					offset = 0;
				} else {
					// 后台刷新 查找本地最后一条日期在返回数据中的位置
					int iPos = -1;
					// Background refresh: the last loaded date is looked up in the answer, iPos
					// keeps its first position, and errorNo drops so that only that bar and newer
					// ones remain. Five records with the match at index 2 leave 3.
					for (int i = 0; i < j.errorNo; i++) {
						if (nDate[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1]) {
							j.errorNo -= i;
							if (iPos < 0) {
								iPos = i;
							}
						}
					}

					// 赋值到m_TechData 的偏移
					nLastStartPos = m_nAnsCount - 1;
					// The count grows by errorNo - 1 because the first remaining record overwrites
					// the last loaded bar with its fresh version.
					m_nAnsCount = m_nAnsCount + j.errorNo - 1;
					nLastEndPos = m_nAnsCount;
					for (int i = 1; i < j.errorNo; i++) {
						if (nDate[i - 1] == nDate[i]) {
							m_vShowAllDate.add("" + i);
						}
					}
					m_nAnsCount -= m_vShowAllDate.size();
					// Reading starts at the matched record, skipping the older records in the
					// answer.
					offset = iPos * 24;
				}
				// m_diff is 0 for background refreshes, so old values keep their positions and new
				// bars are appended at the end.
				int m_diff = j.IsBg ? 0 : j.errorNo;
				// The arrays grow only when new bars arrived. Each old array is copied into the
				// larger TechData and dropped, and the derived result and position objects are
				// cleared because their contents are stale.
				if (m_diff == 0 && m_TechData.m_lDate.length < m_nAnsCount) {
					m_pResultData = null;
					m_pXYPos = null;
					TechData temp = m_TechData;
					m_TechData = null;
					m_TechData = new TechData(m_nAnsCount);
					int sub = temp.m_lDate.length;
					System.arraycopy(temp.m_lDate, 0, m_TechData.m_lDate, m_diff, sub);
					temp.m_lDate = null;
					System.arraycopy(temp.m_lOpenPrice, 0, m_TechData.m_lOpenPrice, m_diff, sub);
					temp.m_lOpenPrice = null;
					System.arraycopy(temp.m_lMaxPrice, 0, m_TechData.m_lMaxPrice, m_diff, sub);
					temp.m_lMaxPrice = null;
					System.arraycopy(temp.m_lMinPrice, 0, m_TechData.m_lMinPrice, m_diff, sub);
					temp.m_lMinPrice = null;
					System.arraycopy(temp.m_lClosePrice, 0, m_TechData.m_lClosePrice, m_diff, sub);
					temp.m_lClosePrice = null;
					System.arraycopy(temp.m_lTotal, 0, m_TechData.m_lTotal, m_diff, sub);
					temp.m_lTotal = null;
					System.arraycopy(temp.m_lDpcw, 0, m_TechData.m_lDpcw, m_diff, sub);
					temp.m_lDpcw = null;
					System.arraycopy(temp.m_lSettlementPrice, 0, m_TechData.m_lSettlementPrice, m_diff, sub);
					temp.m_lSettlementPrice = null;

					//颜色
					System.arraycopy(temp.m_lColors, 0, m_TechData.m_lColors, m_diff, sub);
					temp.m_lColors = null;

					System.arraycopy(temp.m_lGzzlDh, 0, m_TechData.m_lGzzlDh, m_diff, sub);
					temp.m_lGzzlDh = null;
					System.arraycopy(temp.m_lGzzlSh, 0, m_TechData.m_lGzzlSh, m_diff, sub);
					temp.m_lGzzlSh = null;
					System.arraycopy(temp.m_lGzzlZh, 0, m_TechData.m_lGzzlZh, m_diff, sub);
					temp.m_lGzzlZh = null;
					System.arraycopy(temp.m_lGzzlZl, 0, m_TechData.m_lGzzlZl, m_diff, sub);
					temp.m_lGzzlZl = null;
					System.arraycopy(temp.m_lGzzlJz, 0, m_TechData.m_lGzzlJz, m_diff, sub);
					temp.m_lGzzlJz = null;


					System.arraycopy(temp.m_lGzzlDhColors, 0, m_TechData.m_lGzzlDhColors, m_diff, sub);
					temp.m_lGzzlDhColors = null;
					System.arraycopy(temp.m_lGzzlShColors, 0, m_TechData.m_lGzzlShColors, m_diff, sub);
					temp.m_lGzzlShColors = null;
					System.arraycopy(temp.m_lGzzlZhColors, 0, m_TechData.m_lGzzlZhColors, m_diff, sub);
					temp.m_lGzzlZhColors = null;
					System.arraycopy(temp.m_lGzzlZlColors, 0, m_TechData.m_lGzzlZlColors, m_diff, sub);
					temp.m_lGzzlZlColors = null;

					if (temp.m_pBS != null) {
						System.arraycopy(temp.m_pBS, 0, m_TechData.m_pBS, m_diff, sub);
					}
					temp.m_pBS = null;

					// After growth the selection moves to the newest bar of the current page.
					m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
				}
			}
			// Grid volumes are multiplied by the answer's Volume unit, taken as at least 1.
			int vol = Math.max(1, j.Ans.GetInt("Volume"));
			// Records are written at i - m, where m counts the duplicate dates passed so far. A
			// duplicate is written and then overwritten by the next record, so dates 1, 2, 2, 3
			// end as 1, 2, 3.
			for (int i = nLastStartPos, m = 0; i < nLastEndPos; i++) {
				m_TechData.m_lDate[i - m] = j.getInt(ansBin, offset, 4);
				offset += 4;

				m_TechData.m_lOpenPrice[i - m] = j.getInt(ansBin, offset, 4);
				// A zero open takes the previous bar's close, and a zero high, low or close takes
				// the previous bar's value, so gaps in the answer draw as flat continuations.
				if (i - m > 0 && m_TechData.m_lOpenPrice[i - m] == 0) {
					m_TechData.m_lOpenPrice[i - m] = m_TechData.m_lClosePrice[i - 1 - m];
				}
				offset += 4;

				m_TechData.m_lMaxPrice[i - m] = j.getInt(ansBin, offset, 4);
				if (i - m > 0 && m_TechData.m_lMaxPrice[i - m] == 0) {
					m_TechData.m_lMaxPrice[i - m] = m_TechData.m_lMaxPrice[i - 1 - m];
				}
				offset += 4;

				m_TechData.m_lMinPrice[i - m] = j.getInt(ansBin, offset, 4);
				if (i - m > 0 && m_TechData.m_lMinPrice[i - m] == 0) {
					m_TechData.m_lMinPrice[i - m] = m_TechData.m_lMinPrice[i - 1 - m];
				}
				offset += 4;

				m_TechData.m_lClosePrice[i - m] = j.getInt(ansBin, offset, 4);
				if (i - m > 0 && m_TechData.m_lClosePrice[i - m] == 0) {
					m_TechData.m_lClosePrice[i - m] = m_TechData.m_lClosePrice[i - 1 - m];
				}
				offset += 4;

				m_TechData.m_lTotal[i - m] = j.getLong(ansBin, offset, 4)* vol;
				offset += 4;

				// 重复日期的记录由下一条覆盖
				if (i > 0 && m_vShowAllDate.size() > m && i == Pub.parseInt(m_vShowAllDate.elementAt(m))) {
					m++;
				}
			}

			// 有新数据
			if (nLastStartPos < nLastEndPos) {

				// The answer's market number replaces m_bLocalStockType, and out-fund types switch
				// to width step 2.
				m_bLocalStockType = j.Ans.GetInt("NewMarketNo");
				if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
					// 场外基金
					m_nKLineWidthIndex = 2;
				}

				// ContactID is read once into m_lFirstLineClosePrice, the close before the first
				// bar, used for first-bar colors and the first change value.
				if (m_lFirstLineClosePrice <= 0) {
					m_lFirstLineClosePrice = Pub.parseLong(j.Ans.GetString("ContactID"));
				}

				// 结算价
				byte[] ans_AccountList = j.Ans.GetBytes("AccountList");
				// AccountList holds one 4-byte settlement price per new bar; CalculatRealTimeHQ
				// prefers these to closes when they are nonzero.
				if (ans_AccountList != null) {
					ans_AccountList = Base64.decode(ans_AccountList, 0, ans_AccountList.length, Base64.DEFAULT);
				}
				lensize = ans_AccountList == null ? -1 : ans_AccountList.length;
				if (lensize > 0) {
					int offset2 = 0;
					for (int i = nLastStartPos; i < nLastEndPos; i++) {
						m_TechData.m_lSettlementPrice[i] = j.getInt(ans_AccountList, offset2, 4);// 结算
						offset2 += 4;
					}
				}

				String level = j.Ans.GetString("level");
				byte[] ans_level2bin = j.Ans.GetBytes("level2bin");
				if (ans_level2bin != null) {
					ans_level2bin = Base64.decode(ans_level2bin, 0, ans_level2bin.length, Base64.DEFAULT);
				}
				lensize = ans_level2bin == null ? -1 : ans_level2bin.length;
				boolean isShowZzgz = false;
				// Level-2 values are read only when the answer's level is "2": four 4-byte values
				// per bar in the order Zl, Dh, Zh, Sh. m_lGzzlJz is the sum of the first two, and
				// each value gets a sign color.
				if (level != null && level.equals("2")) {
					isShowZzgz = true;
				}

				if (isShowZzgz) {
					if (lensize > 0) {
						int nOffset=0;
						for (int i = nLastStartPos; i < nLastEndPos; i++) {
							m_TechData.m_lGzzlZl[i]=j.getInt(ans_level2bin, nOffset, 4);
							nOffset += 4;
							setZlgzMax(m_TechData.m_lGzzlZl[i]);

							m_TechData.m_lGzzlDh[i]=j.getInt(ans_level2bin, nOffset, 4);
							nOffset += 4;
							setZlgzMax(m_TechData.m_lGzzlDh[i]);

							m_TechData.m_lGzzlZh[i]=j.getInt(ans_level2bin, nOffset, 4);
							nOffset += 4;
							setZlgzMax(m_TechData.m_lGzzlZh[i]);

							m_TechData.m_lGzzlSh[i]=j.getInt(ans_level2bin, nOffset, 4);
							nOffset += 4;
							setZlgzMax(m_TechData.m_lGzzlSh[i]);

							m_TechData.m_lGzzlJz[i]=m_TechData.m_lGzzlZl[i]+m_TechData.m_lGzzlDh[i];

							m_TechData.m_lGzzlZlColors[i]=setZlgzColors(m_TechData.m_lGzzlZl[i]);
							m_TechData.m_lGzzlDhColors[i]=setZlgzColors(m_TechData.m_lGzzlDh[i]);
							m_TechData.m_lGzzlZhColors[i]=setZlgzColors(m_TechData.m_lGzzlZh[i]);
							m_TechData.m_lGzzlShColors[i]=setZlgzColors(m_TechData.m_lGzzlSh[i]);

						}
					}
				}


				// 净仓占比
				byte[] ans_Account = j.Ans.GetBytes("Account");
				if (ans_Account != null) {
					ans_Account = Base64.decode(ans_Account, 0, ans_Account.length, Base64.DEFAULT);
				}
				lensize = ans_Account == null ? -1 : ans_Account.length;
				// One byte per new bar chooses the m_lColors entry used in the m_bIsShowJczb view:
				// 0 is the font color, 1 the up color, 2 a fixed color and anything else the down
				// color. Without this field the view is switched off.
				if (lensize > 0) {
					m_bIsJczb = true;
					offset = 0;
					for (int i = nLastStartPos; i < nLastEndPos; i++) {
						long foo = j.getInt(ans_Account, offset, 1);
						offset++;

						m_TechData.m_lColors[i] = foo == 0 ? fontColor :( foo == 1 ? Pub.UpPriceColor :( foo == 2 ? -22016 :Pub.DownPriceColor));// 净仓颜色
					}
				} else {
					m_bIsJczb = false;
					m_bIsShowJczb = false;
				}
				m_bIsDpcw = false;
				int iii = j.Ans.GetInt("AccountIndex");
				// A positive AccountIndex forwards the answer to whichever top quote the layout
				// uses.
				if (iii > 0) {
					if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()) {
						if (pLayoutCallBack.getNewTopQuote() != null) {
							pLayoutCallBack.getNewTopQuote().getLonNow(j);
							pLayoutCallBack.getNewTopQuote().dealAfterGetData(new Req(0, Req.HQ, null));
						}
					} else {
						if (pLayoutCallBack.getTopQuote() != null) {
							pLayoutCallBack.getTopQuote().getLonNow(j);
							pLayoutCallBack.getTopQuote().dealAfterGetData(new Req(0, Req.HQ, null));
						}
					}
				}
				try {
					ans_AccountList = j.Ans.GetBytes("price");
					if (ans_AccountList != null) {
						byte[] bin = Base64.decode(ans_AccountList, 0, ans_AccountList.length, Base64.DEFAULT);
						// Background refreshes overwrite the tail of m_lYear with the decoded
						// bytes; foreground answers replace the array.
						if (j.IsBg) {
							for (int n = bin.length; n > 0; n--) {
								m_TechData.m_lYear[m_TechData.m_lYear.length - n] = bin[bin.length - n];
							}
						}
						else {
							m_TechData.m_lYear = bin;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The view is rebuilt for every answer that got this far, even when no new bars were
			// added.
			CaltAfterGetData();
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return true;
	}

    /**
     * Rebuilds everything CreateDataImage draws, in this order: volume labels, initRect for the
     * window and ranges, price labels, the area rects, a second initRect, selection clamping, then
     * x positions, averages, indicators and the info panel. With no bars it only lays out the
     * areas and draws an empty frame.
     */
    public void CaltAfterGetData()
    {
        if (m_nAnsCount <= 0){
            if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                CalculatOutFundRect();
            } else {
                CalculatRect();
            }
            CreateDataImage(null);
            // 设置标题
            if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq)){
                setTitle();
            }
            return;
        }
        long lMaxVal ;
        {

            lMaxVal = m_bIsShowJczb && m_bIsDpcw ? 100 : m_lMaxVolume;
            m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVal, 0, 2);

            lMaxVal = m_bIsShowJczb && m_bIsDpcw ? 50 : m_lMaxVolume / 2;
            m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVal, 0, 2);

            m_sLeftDataLable[7] = "0";
        }
        long lv = (m_lMaxPrice-m_lMinPrice)/4;

        initRect();
        {
            // The volume labels are set again because initRect has just recomputed m_lMaxVolume
            // for the new window.
            lMaxVal = m_bIsShowJczb && m_bIsDpcw ? 100 : m_lMaxVolume;
            m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVal, 0, 2);

            lMaxVal = !m_bIsShowJczb || !m_bIsDpcw ? (m_lMaxVolume / 2) : 50;
            m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVal, 0, 2);

            m_sLeftDataLable[7] = "0";
        }

        long lMaxPrice = m_lMaxPrice;
        long lMinPrice = this.m_lMinPrice;
        long lRange = lMaxPrice - lMinPrice;

        // The price axis has five labels at quarter steps from the minimum: 1000 to 1400 gives a
        // step of 100. The top label is min + 4 * step, which can sit up to 3 units below
        // m_lMaxPrice after the integer division.
        long lJiange = lRange / 4;
        m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + 4*lJiange, m_lMultiples, m_nPoints);
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + 3*lJiange, m_lMultiples, m_nPoints);
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + 2*lJiange, m_lMultiples, m_nPoints);
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + lJiange, m_lMultiples, m_nPoints);
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice, m_lMultiples, m_nPoints);

        m_lLableMaxPrice = m_lMinPrice + 4*lJiange;
        m_lLableMinPrice = m_lMinPrice;

        if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
            CalculatOutFundRect();
        } else {
            CalculatRect();
        }

        initRect();
        if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
            CalculatOutFundRect();
        } else {
            CalculatRect();
        }

        try {
            // Without the crosshair the selection goes to the newest bar of the current page. With
            // it, a selection older than the window jumps to the newest loaded bar, and one newer
            // than the window to the window's last bar.
            if (!m_bShowLine) {
                if (m_nAnsCount < m_nPageSize) {
                    m_nSelIndex = m_nAnsCount - 1;
                } else {
                    m_nSelIndex = (m_nAnsCount - m_nPageSize * m_nPageIndex) - 1;
                }
            } else {
                if (m_nSelIndex < m_nDispStartPos) {
                    m_nSelIndex = m_nAnsCount - 1;
                } else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
                    m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                }
            }


            // Same slot width as getPageSize, so the positions fill the width the page was sized
            // for.
            CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(), m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);

            if (!TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                // CalculatPrice must run before CalculatIndicate, because CalculatIndicate ends
                // with CalculatRealTimeHQ, which reads the averages and indicator lines.
                CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(),lRange);
                CalculatIndicate();
            } else {
                CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(),lRange, TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType));
                CalculatRealTimeHQ();
            }

        } catch (Exception e) {
            TztLog.e("error",TztLog.getStackTraceString(e));
        }

    }

    //获取指标的周期参数
    public int[] CalculatIndicateCircles(int nIndex)
    {
        // Reads row nIndex from column 2 up to the first "-1" or the row end, so [x, y, 12, 26, 9,
        // -1] gives {12, 26, 9}. An index outside the table gives null. CalculatMACD returns
        // without output unless exactly three periods are given.
        if (nIndex < 0 || nIndex > record.m_nKIndicate.length - 1)
        {
            return null;
        }
        int nTemp = 2;
        for ( ; nTemp < record.m_nKIndicate[nIndex].length; nTemp++)
        {
            if (record.m_nKIndicate[nIndex][nTemp].equals("-1")){
                break;
            }
        }
        int[] ncircles = new int[nTemp - 2];
        for (int i = 2; i < ncircles.length + 2; i++)
        {
            ncircles[i-2] = Pub.parseInt(record.m_nKIndicate[nIndex][i]);
        }
        return ncircles;

    }

    //指标周期参数字符串，如(5,10,20)
    public String GetCircles(int nIndex)
    {
        // Formats the periods for the panel names, e.g. "(12,26,9)".
        int[] circles = CalculatIndicateCircles(nIndex);
        String sCircles = "(";
        for (int i = 0; i < circles.length; i++) {
            if (i == 0) {
                sCircles += circles[i];
            } else {
                sCircles += ("," + circles[i]);
            }
        }
        sCircles += ")";
        return sCircles;

    }

    //计算底部日期标签
    private void getEveryQuJian(){
    	// Sets the three bottom date labels: the first visible bar, the bar at half the visible
    	// length minus one, and the last visible bar.
    	if(m_TechData==null || m_TechData.m_lDate==null){
    		return;
    	}
    	
    	int nQuJianLen;
    	if (m_nPageSize > m_nAnsCount)
			nQuJianLen = m_nAnsCount;
		else
			nQuJianLen = m_nPageSize;
    	
    	m_nQuJianLen=new int[1];
    	 m_nQuJianLen[0] = nQuJianLen;
    	
    	m_sBottomDateLable=new String[3];
    	 m_sBottomDateLable[0] = "" + m_TechData.m_lDate[m_nDispStartPos];

		// Labels are padded or cut toward 8 characters. A shorter number gets a single leading
		// zero, a longer one keeps its last 8 digits, and an index outside the data gives an empty
		// string that becomes "0".
		if (m_sBottomDateLable[0].length() < 8) {
			m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
		} else if (m_sBottomDateLable[0].length() > 8) {
			m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(
					m_sBottomDateLable[0].length() - 8,
					m_sBottomDateLable[0].length());
		}

    	 if (m_nDispStartPos + (nQuJianLen / 2) - 1 >= 0
					&& ((m_nDispStartPos + (nQuJianLen / 2) - 1) < m_TechData.m_lDate.length)){
    		 m_sBottomDateLable[1] = ""
						+ m_TechData.m_lDate[m_nDispStartPos
								+ (nQuJianLen / 2) - 1];
    	 } else {
				m_sBottomDateLable[1] = "";
    	 }

		if (m_sBottomDateLable[1].length() < 8) {
			m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
		} else if (m_sBottomDateLable[1].length() > 8) {
			m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(
					m_sBottomDateLable[1].length() - 8,
					m_sBottomDateLable[1].length());
		}
		
		 if (m_nDispStartPos + (nQuJianLen) - 1 >= 0
					&& ((m_nDispStartPos + nQuJianLen - 1) < m_TechData.m_lDate.length)){
			 m_sBottomDateLable[2] = ""
						+ m_TechData.m_lDate[m_nDispStartPos
                                + nQuJianLen - 1];
	}else{
		m_sBottomDateLable[2] = "";
	}
	
	if (m_sBottomDateLable[2].length() < 8) {
		m_sBottomDateLable[2] = "0" + m_sBottomDateLable[2];
	} else if (m_sBottomDateLable[2].length() > 8) {
		m_sBottomDateLable[2] = m_sBottomDateLable[2].substring(
				m_sBottomDateLable[2].length() - 8,
				m_sBottomDateLable[2].length());
	}


    }


    @Override
    public void onbtnClicked(tztButtonClickStruct struct) {
        if(struct.m_nAcrion ==1119){

            // Action 1119 toggles the m_bIsShowJczb view. Turning it on forces cycle 0 and only
            // holds when the data carries the colors (m_bIsJczb), in which case lines and panel
            // are recomputed.
            m_bIsShowJczb = !m_bIsShowJczb;
            if (m_bIsShowJczb) {
                m_nCycle = 0;
                m_bIsShowJczb = m_bIsJczb;

                if (m_bIsJczb) {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }
            // record.m_nKlineCaoPan mirrors the final state of the view.
            record.m_nKlineCaoPan = m_bIsShowJczb ? 1:0;
            m_pNewHqBitmap.onDoDraw();
            return;
        }
        super.onbtnClicked(struct);
    }

    //场外基金区域矩形计算
    public void CalculatOutFundRect() {
        // Out-fund layout: one rect between a two-text-line top margin and an equal bottom margin,
        // from the label width to the right edge. m_rVolume points to the same rect.
        int nAddHeight = getFontHeight() * 2;
        int nTempHeight = GetBodyHeight() - nAddHeight * 2;
        int nLabelWidth = getLeftWidth();
        m_rPrice= null;
        m_rPrice = new CRect(nLabelWidth, nAddHeight, GetBodyWidth() - 1,
                nTempHeight + nAddHeight);
        m_rVolume=m_rPrice;
    }

    private int CaltDispLen() {
        // The number of visible bars: the page size, or every bar when fewer are loaded.
        return m_nPageSize > m_nAnsCount ? m_nAnsCount : m_nPageSize;
    }

    private int CaltPageCount() {
        // Until all data is in, the warm-up bars are left out and a partial page is dropped: 300
        // bars, reserve 25 and page 60 give (300 - 25) / 60 = 4. Once m_bReqAllTechs is set every
        // bar counts and a partial page adds one, so 310 bars give 6.
        int nPageCount = 1;
        if (m_nAnsCount > record.m_nKIndicateMaxDay){
            nPageCount = (m_nAnsCount - (m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay))/ m_nPageSize;
            if (m_bReqAllTechs && ((m_nAnsCount - (m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay))% m_nPageSize > 0)){
                nPageCount+=1;
            }
            if(nPageCount < 1){
                nPageCount = 1;
            }

        }
        return nPageCount;
    }

    private int CaltDispStartPos() {
        // The first visible bar counts back from the newest: with 300 bars and page 60, page 0
        // starts at 240 and page 1 at 180. A negative start clamps to 0, so the oldest page can
        // overlap the one before it.
        int pos = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
        if (pos < 0) {
            pos = 0;
        }
        return pos;
    }

    /**
     * 选中点时，实时更新下面板显示内容
     */
    public void CalculatRealTimeHQ() {
        if (m_TechData == null || m_pXYPos.m_x.length <= 0) {
            return;
        }
        try {
            // A selection before the window is pulled up to its first bar before any
            // window-relative index is taken.
            if (m_nSelIndex < m_nDispStartPos) {
                m_nSelIndex = m_nDispStartPos;
            }

            long m_LastClosePrice = 0;
            long m_Price;
            long m_ChangeRate;// 涨幅
            long m_Change;// 涨跌
            long m_CurClosePrice = 0;// 当前收盘
            // The crosshair x comes from the window-relative position of the selected bar.
            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];// 实时更新十字光标位置
            // Out-fund panels show only date, value and, for the IsHuoBiOutFundStockType case, the
            // m_lTotal value as a percent, then return.
            if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {// 基金净值
                if (m_dealinfo == null) {
                    if (TztStockType
                            .IsHuoBiOutFundStockType(m_bLocalStockType)) {
                        m_dealinfo = new String[2][3];
                        m_dealinfo[0] = new String[]{"时间", "万份",
                                "七日"};
                        m_dealinfo[1] = new String[]{"", "", ""};
                    } else {
                        m_dealinfo = new String[2][2];
                        m_dealinfo[0] = new String[]{"时间", "净值"};
                        m_dealinfo[1] = new String[]{"", ""};
                    }
                    m_infocolor = new int[3];
                    m_infocolor[0] = m_infocolor[2] = -22016;
                    m_infocolor[1] = fontColor;
                }

                m_dealinfo[0][0] = formatTimeLable(""
                        + m_TechData.m_lDate[m_nSelIndex]);
                m_dealinfo[1][0] = "";
                m_dealinfo[1][1] = Pub.GetFormatString(
                        m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
                    m_dealinfo[1][2] = Pub.GetFormatString(
                            m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2)
                            + "%";
                }
                return;
            }
            // Settlement prices replace closes for the change when the answer carried them and the
            // selected one is nonzero.
            final boolean bHad__m_lSettlementPriceStr = (m_TechData.m_lSettlementPrice.length > 1)
                    && (m_TechData.m_lSettlementPrice[m_nSelIndex] != 0);
            if (bHad__m_lSettlementPriceStr) {
                m_CurClosePrice = m_TechData.m_lSettlementPrice[m_nSelIndex];
            } else {
                m_CurClosePrice = m_TechData.m_lClosePrice[m_nSelIndex];
            }

            if (m_nSelIndex > 0) {
                if (bHad__m_lSettlementPriceStr) {
                    m_LastClosePrice = m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                } else {
                    m_LastClosePrice = m_TechData.m_lClosePrice[m_nSelIndex - 1];
                }
            } else {
                // With no previous close the fake previous price is 1000 whole units above the
                // current one. The change is then -1000 units, which fails the > -1000 test below
                // and shows "-.-".
                if (m_lFirstLineClosePrice > 0) {
                    m_LastClosePrice = m_lFirstLineClosePrice;
                } else {
                    // 无昨收时令涨跌落在有效范围外，下面显示为 "-.-"
                    m_LastClosePrice = m_CurClosePrice + 1000L
                            * Pub.g_lMulti[m_lMultiples];
                }
            }
            m_Price = m_CurClosePrice;
            if (bHad__m_lSettlementPriceStr) {
                m_Change = m_CurClosePrice - m_LastClosePrice;
            } else {
                m_Change = m_Price - m_LastClosePrice;
            }
            // The rate is a percent scaled like prices: with a multiplier of 100, a change of 50
            // on a previous price of 1000 gives 50 * 100 * 100 / 1000 = 500.
            m_ChangeRate = m_Change * 100 * Pub.g_lMulti[m_lMultiples]
                    / m_LastClosePrice;
            // After the change is computed, m_LastClosePrice is reloaded from the previous bar, or
            // the bar itself at index 0, and only colors the cells below.
            long tmep = m_TechData.m_lClosePrice.length != 1 && m_nSelIndex != 0
                    ? 1
                    : 0;
            if (bHad__m_lSettlementPriceStr) {
                m_LastClosePrice = m_TechData.m_lSettlementPrice[m_nSelIndex
                        - (int) tmep];
            } else {
                m_LastClosePrice = m_TechData.m_lClosePrice[m_nSelIndex
                        - (int) tmep];
            }

            // Created on first use: 16 cells with the 8-cell volume column in one layout, 14
            // without it in the other.
            if (m_dealinfo == null) {
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
                        .isTrendTztGenearlThreeStyle()) {
                    m_dealinfo = new String[2][16];
                    m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收",
                            "涨", "幅", "量", "", "", "", "", "", "", "",
                            ""};
                    m_dealinfo[1] = new String[]{"", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", ""};

                    m_infocolor = new int[16];
                } else {
                    m_dealinfo = new String[2][14];
                    m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收",
                            "涨", "幅", "", "", "", "", "", "", ""};
                    m_dealinfo[1] = new String[]{"", "", "", "", "", "", "",
                            "", "", "", "", "", "", ""};
                    m_infocolor = new int[14];
                }
            }

            // 日期补齐或截取为 8 位
            m_dealinfo[1][0] = m_TechData.m_lDate[m_nSelIndex] + "";
            if (m_dealinfo[1][0].length() < 8) {
                m_dealinfo[1][0] = "0" + m_dealinfo[1][0];
            } else if (m_dealinfo[1][0].length() > 8) {
                m_dealinfo[1][0] = m_dealinfo[1][0].substring(
                        (m_dealinfo[1][0].length() - 8),
                        (m_dealinfo[1][0].length()));// 取最后8位。
            }
            m_dealinfo[1][0] = formatTimeLable(m_dealinfo[1][0]);
            m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex],
                    m_lMultiples, m_nPoints);
            m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex],
                    m_lMultiples, m_nPoints);
            m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex],
                    m_lMultiples, m_nPoints);
            m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex],
                    m_lMultiples, m_nPoints);

            // Changes at or below the -1000-unit floor mark a missing previous close and show as
            // "-.-".
            m_dealinfo[1][5] = m_Change > -1000L * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(
                    m_Change, m_lMultiples, m_nPoints) : "-.-";
            m_dealinfo[1][6] = m_ChangeRate > -1000L * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(
                    m_ChangeRate, m_lMultiples, 2) + "%" : "-.-%";
            m_dealinfo[1][7] = Pub.GetFormatStringByUnit(
                    m_TechData.m_lTotal[m_nSelIndex], 0, 2);

            // 更新 m_dealinfo 第二行颜色
            m_infocolor[0] = fontColor;
            // Open, high, low and close use the up color when at or above the previous close.
            m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex] >= m_LastClosePrice ?
                    Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex] >= m_LastClosePrice ?
                    Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex] >= m_LastClosePrice ?
                    Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex] >= m_LastClosePrice ?
                    Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[5] = m_ChangeRate > 0 ? Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[6] = m_infocolor[5];
            m_infocolor[7] = fontColor;

            // 更新 m_dealinfo/m_infocolor 第一行--线名
            if (nJunXianCount > 0) {
                // Average names come from row 2 of the period table, one per counted average; a
                // value of 0 or less shows "--" because no average exists for that bar.
                m_dealinfo[0][m_nRealTimeLen[0] + 0] = "MA" + record.m_nKIndicate[2][2];
            }
            if (nJunXianCount > 1) {
                m_dealinfo[0][m_nRealTimeLen[0] + 1] = "MA" + record.m_nKIndicate[2][3];
            }
            if (nJunXianCount > 2) {
                m_dealinfo[0][m_nRealTimeLen[0] + 2] = "MA" + record.m_nKIndicate[2][4];
            }
            if (nJunXianCount > 3) {
                if (record.m_nKIndicate[2].length > 5) {
                    if (!"-1".equals(record.m_nKIndicate[2][5])) {
                        m_dealinfo[0][m_nRealTimeLen[0] + 3] = "MA" + record.m_nKIndicate[2][5];
                    }
                }
            }
            if (nJunXianCount > 4) {
                if (record.m_nKIndicate[2].length > 6) {
                    if (!"-1".equals(record.m_nKIndicate[2][6])) {
                        m_dealinfo[0][m_nRealTimeLen[0] + 4] = "MA" + record.m_nKIndicate[2][6];
                    }
                }
            }
            // 更新 m_dealinfo/m_infocolor 第二行--值
            m_dealinfo[1][m_nRealTimeLen[0] + 0] = m_pResultData.m_pAvg5[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg5[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints) : "--";
            m_dealinfo[1][m_nRealTimeLen[0] + 1] = m_pResultData.m_pAvg10[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg10[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints) : "--";
            m_dealinfo[1][m_nRealTimeLen[0] + 2] = m_pResultData.m_pAvg20[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg20[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints) : "--";
            m_dealinfo[1][m_nRealTimeLen[0] + 3] = m_pResultData.m_pAvg30[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg30[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints)
                    : "--";
            m_dealinfo[1][m_nRealTimeLen[0] + 4] = m_pResultData.m_pAvg40[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg40[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints)
                    : "--";

            // The average cells take the same colors as their lines in CreateDataImage.
            m_infocolor[m_nRealTimeLen[0] + 0] = m_n5DayColor;
            m_infocolor[m_nRealTimeLen[0] + 1] = m_n10DayColor;
            m_infocolor[m_nRealTimeLen[0] + 2] = m_n20DayColor;
            m_infocolor[m_nRealTimeLen[0] + 3] = m_n30DayColor;
            m_infocolor[m_nRealTimeLen[0] + 4] = m_n40DayColor;

            // In the overlay mode the first three average cells are relabelled for the two trend
            // lines and the reference price. Each label appears only once the selection reaches
            // its period minus one.
            if (record.m_bZFXFYunChouWeiWou == 1) {
                m_dealinfo[0][m_nRealTimeLen[0] + 0] = m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][2]) - 1 ? "下趋" : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 1] = m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][3]) - 1 ? "上趋" : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 2] = m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][4]) - 1 ? "参考介入"
                        : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 3] = "";
                m_dealinfo[1][m_nRealTimeLen[0] + 0] = !m_dealinfo[0][m_nRealTimeLen[0] + 0]
                        .equals("") ? Pub
                        .LongToString(
                                m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex
                                        - m_nDispStartPos], m_lMultiples,
                                m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 1] = !m_dealinfo[0][m_nRealTimeLen[0] + 1]
                        .equals("") ? Pub
                        .LongToString(
                                m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex
                                        - m_nDispStartPos], m_lMultiples,
                                m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 2] = !m_dealinfo[0][m_nRealTimeLen[0] + 2]
                        .equals("") ? Pub
                        .LongToString(
                                m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex
                                        - m_nDispStartPos], m_lMultiples,
                                m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 3] = !m_dealinfo[0][m_nRealTimeLen[0] + 3]
                        .equals("") ? "" : "";

                m_infocolor[m_nRealTimeLen[0] + 0] = m_n10DayColor;
                m_infocolor[m_nRealTimeLen[0] + 1] = m_nUpPriceColor;
                m_infocolor[m_nRealTimeLen[0] + 2] = m_n20DayColor;
                m_infocolor[m_nRealTimeLen[0] + 3] = m_n30DayColor;
            }

            // Indicator cells start at m_nRealTimeLen[0] + m_nRealTimeLen[1]. Their names and
            // first value are cleared so a shorter indicator leaves no labels from the last one.
            m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "";
            m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = "";
            m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = "";

            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "";

            // The m_lDpcw view shows one percent value and returns before the indicator switch.
            if (m_bIsShowJczb && m_bIsDpcw) {
                m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = " ";

                m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_TechData.m_lDpcw[m_nSelIndex]
                        + "%";

                // 颜色
                m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_infocolor[m_nRealTimeLen[0]
                        + m_nRealTimeLen[1] + 1] = fontColor;
                return;
            }

            // 副
            switch (Rc.GetIns().m_nKlineIndicate) {
                case 3: { /* VOL */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "MA"
                            + record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2];
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]].equals("")) {
                        if (m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] > 0) {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                    .GetFormatStringByUnit(
                                            m_pResultData.m_iLine2[m_nSelIndex
                                                    - m_nDispStartPos], 0, 2);
                        } else {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "--";
                        }
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = "MA"
                            + record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3];
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        if (m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos] > 0) {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                    .GetFormatStringByUnit(
                                            m_pResultData.m_iLine3[m_nSelIndex
                                                    - m_nDispStartPos], 0, 2);
                        } else {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = "--";
                        }
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = "MA"
                            + record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4];
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        if (m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos] > 0) {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                    .GetFormatStringByUnit(
                                            m_pResultData.m_iLine4[m_nSelIndex
                                                    - m_nDispStartPos], 0, 2);
                        } else {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = "--";
                        }
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                // nMin 1 hides the values of the series' first bar, where CalculatMACD seeds both
                // EMAs; the histogram cell is colored by sign.
                case 4: { /* MACD */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "MACD"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);// 柱子的值
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_pResultData.m_iLine1[m_nSelIndex
                                - m_nDispStartPos] >= 0 ? Pub.UpPriceColor
                                : m_n30DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= nMin) ? "DIF" : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= nMin) ? "DEA" : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n10DayColor;
                    }
                }
                break;
                // Each KDJ value is multiplied by 10 for display, matching the lower-area labels.
                case 5: { /* KDJ */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "KDJ"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " K";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 10, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= nMin) ? "D" : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos] * 10, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= nMin) ? "J" : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos] * 10, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                // Each RSI value appears from the bar where its period is complete, index period -
                // 1, and is multiplied by 100 for display.
                case 6: { /* RSI */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "RSI"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " RSI"
                                + record.m_nKIndicate[Rc
                                .GetIns().m_nKlineIndicate][2];
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3]) - 1) ? "RSI"
                            + record.m_nKIndicate[Rc
                            .GetIns().m_nKlineIndicate][3]
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][4]) - 1) ? "RSI"
                            + record.m_nKIndicate[Rc
                            .GetIns().m_nKlineIndicate][4]
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                case 7: { /* WR */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "WR"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 8: { /* PSY */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "PSY"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                // The title gains " MID" from index period - 1, but values appear only from index
                // period; the UP and LOW names are set together with their values.
                case 9: { /* BOLL */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "BOLL"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate)
                            + ((m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? " MID"
                            : "");

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = "UP";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = "LOW";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                case 10: { /* CCI */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "CCI"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 11: { /* ROC */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "ROC"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    // ROC shows from index period, the first bar CalculatROC computes a change
                    // for.
                    if (m_nSelIndex > Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 12: { /* ASI */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "ASI";

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 13: { /* WVAD */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "WVAD"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 14: { /* BIAS */
                    // 周期文字不用于 BIAS 的标签
                    GetCircles(Rc.GetIns().m_nKlineIndicate);

                    // The first name cell keeps the empty text from the clearing above and gets "
                    // BIAS" plus the first period, e.g. " BIAS6".
                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " BIAS"
                                + record.m_nKIndicate[Rc
                                .GetIns().m_nKlineIndicate][2];
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3]) - 1) ? "BIAS"
                            + record.m_nKIndicate[Rc
                            .GetIns().m_nKlineIndicate][3]
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][4]) - 1) ? "BIAS"
                            + record.m_nKIndicate[Rc
                            .GetIns().m_nKlineIndicate][4]
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                case 15: { /* EMV */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "EMV"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " EMV";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    // MAEMV appears from index N + M - 2, the first bar where both sums are
                    // complete.
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= ((Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) + Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3])) - 2)) ? "MAEMV"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }
                }
                break;
                case 16: { /* DMI */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "DMI"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);
                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " DI1";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? "DI2"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? "ADX"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? "ADXR"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine4[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3] = m_n30DayColor;
                    }
                }
                break;
                case 17: { /* DMA */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "DMA"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);
                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " DMA";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                    // AMA appears once both DMA periods are complete, index p0 + p1 - 2.
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= ((Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) + Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3])) - 2)) ? "AMA"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }
                }
                break;
                case 18: { /* TRIX */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "TRIX"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);
                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " TRIX";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3]) - 1) ? "TRMA"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }
                }
                break;
                case 19: { /* BRAR */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "BRAR"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex > Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " AR";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex > Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? "BR"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n20DayColor;
                    }
                }
                break;
                case 20: { /* VR */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "VR"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);
                    if (m_nSelIndex > Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 21: { /* OBV */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "OBV";
                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception error) {
            // Index errors, such as a period row shorter than expected, end the update with a log
            // entry and leave the other cells as they were.
            TztLog.e("error", TztLog.getStackTraceString(error));
        }
    }
 
	public void CalculatXPos(CRect lpClientRect, int iStartPos, int iDrawCount,
			int m_nStickWidth)
	{

		// The first bar centre sits half a slot plus one pixel from the rect's left, and each next
		// centre one slot further. Left 60 with a 17-pixel slot gives 69, 86, 103.
		int iLeftStart = 0;
		if (m_nStickWidth != 1)
		{
			iLeftStart = m_nStickWidth / 2;
		}

		iLeftStart += 1;
		int i = 0;

		int j = lpClientRect.left + iLeftStart;

		for (i = iStartPos; i < iStartPos + iDrawCount; i++)
		{
			int pos = i - iStartPos;
			if (i == iStartPos)
			{
				m_pXYPos.m_x[pos] = j;
			} else
			{
				m_pXYPos.m_x[pos] = m_pXYPos.m_x[pos - 1] + m_nStickWidth;
			}
		}
	}
	/*
	 * 计算上、下区势线的纵坐标
	 */

	private void ZFXFCalculatQuanXian(
			ZFXFResultYunChouWeiWouData lpData,
			CRect lpClientRect, int iStartPos, int iDrawCount, long pmaxprice)
	{
		// Converts the two trend lines to y values with the same multiplier scaling as the
		// candles, over the whole arrays. A zero span or missing data leaves the y arrays
		// untouched.
		if (pmaxprice == (0) || lpData == null)
		{
			return;
		}
		if (m_cZFXFResultData == null)
		{
			return;
		}
		int v = CalculatVerPlus(lpClientRect.Height(), pmaxprice);

		long total = Pub.g_lMulti[m_lMultiples + v];

		long maxprice = pmaxprice;

		int stickheight = (int) (total * lpClientRect.Height() / maxprice);

		long locply = lpClientRect.top + lpClientRect.Height();

		// 计算各区间的坐标
		for (int i = 0; i < lpData.m_lShangQuShiXian.length; i++)
		{

			int locy1 = (int) (locply - stickheight
					* (lpData.m_lShangQuShiXian[i] - m_lMinPrice) / total);

			int locy2 = (int) (locply - stickheight
					* (lpData.m_lXiaQuShiXian[i] - m_lMinPrice) / total);
			// 计算区间坐标
			lpData.m_lShangQuShiXianPosY[i] = locy1;
			lpData.m_lXiaQuShiXianPosY[i] = locy2;

		}
	}
	/*
	 * 计算资金和现价的坐标
	 */

	private void CalculatOutFundPrice(TechData lpData,
			CRect lpClientRect, int iStartPos, int iDrawCount, long maxprice,
			boolean isDSP)
	{

		// 对lpData进行判断

		if ((lpData == null) || (maxprice == 0))
		{
			return;
		}

		// Stores close and m_lTotal per visible bar as values and y positions in the first two
		// average slots; CreateDataImage draws these as the fund lines.
		int v = CalculatVerPlus(lpClientRect.Height(), maxprice);

		long total = Pub.g_lMulti[m_lMultiples + v];

		int stickheight = (int) (total * lpClientRect.Height() / maxprice);

		long locply = lpClientRect.top + lpClientRect.Height();

		int locy1 = 0;
		int locy2 = 0;

		int i = 0;
		int pos = 0;

		for (i = iStartPos; i < iStartPos + iDrawCount; i++)
		{
			long _close = lpData.m_lClosePrice[i];
			long _line = lpData.m_lTotal[i];

			if ((_close > m_lMinPrice || _close < this.m_lMaxPrice))
			{
				locy1 = (int) (locply - stickheight * (_close - m_lMinPrice)
						/ total);

				locy2 = (int) (locply - stickheight * (_line - m_lMinPrice)
						/ total);

			} else
			{
				// locy2 保留上一个点的值
				locy1 = 0;
			}

			// 存储值和位置

			m_pResultData.m_pAvg5[pos] = _close;
			m_pResultData.m_pAvg10[pos] = _line;

			m_pXYPos.m_ypAvg5[pos] = locy1;
			m_pXYPos.m_ypAvg10[pos] = locy2;

			pos++;

		}
	}

	/*
	 * 计算价格均线的值和坐标
	 * 
	 * lpClientRect[in]：图形显示区域 ; iStartPos[in]：图形在屏幕的绘图起始位置; iDrawCount[in]：图形的绘图
	 * 个数,即可显示的K线数目 ; maxprice[in]：max value ;
	 */
	private void CalculatPrice(TechData lpData,
			CRect lpClientRect, int iStartPos, int iDrawCount, long maxprice)
	{
		// 对lpData进行判断
		if (maxprice == 0)
			return;
		;
		if (lpData == null)
		{
			return;
		}

		// Same scaling as DrawKLine: y = bottom - stickheight * (value - m_lMinPrice) / total.
		int v = CalculatVerPlus(lpClientRect.Height(), maxprice);

		long total = Pub.g_lMulti[m_lMultiples + v];

		int stickheight = (int) (total * lpClientRect.Height() / maxprice);

		long locy;
		long locply = lpClientRect.top + lpClientRect.Height();

		// 计算各条均线的位置
		long avg;

		int num = 0; // 求平均值的天数
		int nowPos = 0; // 当前循环到的位置(作数据计数器用,每次都要清零)
		int pos = 0; // 结果数组中的下标
		String sTemp;
		long sum = 0;

		// 当前是第几条有效均线
		int maIndex = 0;

		int line = 0;

		// Each valid period of row 2 fills the next of up to five average slots in order, whatever
		// its length. Periods 5, 10 and 20 fill slots 0 to 2 and leave slots 3 and 4 as they were.
		for (line = 2; line <= (record.m_nKIndicate[2].length - 1); line++)
		{
			sTemp = record.m_nKIndicate[2][line];
			if (sTemp.equals("-1"))
			{
				continue;
			}

			num = Pub.parseInt(sTemp);
			if (num < 1)
			{ // 天数必须合理.
				continue;
			}

			// 为了让起始位置的数据也能算出均线，循环从 iStartPos - (num - 1) 开始
			int start;
			if ((iStartPos - num) >= 0)
			{ // 使数组不越界.
				start = iStartPos - (num - 1);
			} else
			{
				start = 0;
			}

			sum = 0;
			nowPos = 0;
			pos = 0;
			// pos is the window-relative output index. With the window at bar 100 and period 5,
			// the sum runs from bar 96 and the first average lands at pos 0. With the window at
			// bar 0, the first four bars each advance pos without a value, so the first average
			// lands at pos 4.
			for (int i = start; i < iStartPos + iDrawCount; i++)
			{
				nowPos++;
				sum += lpData.m_lClosePrice[i];

				if (nowPos == num)
				{
					avg = sum / num;

				} else if (nowPos > num)
				{

					sum = sum - lpData.m_lClosePrice[i - num];
					avg = sum / num;

				} else
				{
					// 数据不足 num 天，不计算均线
					if (i + iStartPos < (num - 1))
						pos++;
					continue;
				}
				if ((avg > m_lMinPrice) || (avg < this.m_lMaxPrice))
				{

					locy = (int) (locply - stickheight * (avg - m_lMinPrice)
							/ total);

				} else
				{
					locy = 0;
				}
				// 提示再画的点是否在图内
				{
					// Averages outside the rect get y 0, which DrawPrice treats as a gap.
					if (locy < lpClientRect.top
							|| locy > lpClientRect.bottom)
					{
						locy = 0;
					}
				}
				// 存储均线的值和位置

				switch (maIndex)
				{
				// Slots are filled by order of the valid periods, not by the period value the
				// field names mention.
				case 0:
					m_pResultData.m_pAvg5[pos] = avg;
					m_pXYPos.m_ypAvg5[pos] = (int) locy;
					break;
				case 1:
					m_pResultData.m_pAvg10[pos] = avg;
					m_pXYPos.m_ypAvg10[pos] = (int) locy;
					break;
				case 2:
					m_pResultData.m_pAvg20[pos] = avg;
					m_pXYPos.m_ypAvg20[pos] = (int) locy;
					break;
				case 3:
					m_pResultData.m_pAvg30[pos] = avg;
					m_pXYPos.m_ypAvg30[pos] = (int) locy;
					break;
				case 4:
					m_pResultData.m_pAvg40[pos] = avg;
					m_pXYPos.m_ypAvg40[pos] = (int) locy;
					break;
				}
				pos++;

			}
			maIndex++;

		}
	}

	/*
	 * 计算成交量
	 */

	private void CalculatVolume(TechData lpData,
			CRect lpClientRect, int iStartPos, int iDrawCount, long maxvol)
	{
		// 对lpData进行判断

		if ((lpData == null) || (maxvol == 0))
		{
			return;
		}

		// Maps volume from 0 at the bottom to maxvol at the top with the same multiplier scaling
		// as the price area.
		int v = CalculatVerPlus(lpClientRect.Height(), maxvol);

		long total = Pub.g_lMulti[m_lMultiples + v];

		int stickheight = (int) (total * lpClientRect.Height() / maxvol);

		long locply = lpClientRect.top + lpClientRect.Height();
		long locy;

		// 计算VOL的位置
		int i, j;

		for (i = iStartPos, j = 0; i < iStartPos + iDrawCount; i++, j++)
		{
			long _line = lpData.m_lTotal[i];

			m_pResultData.m_iLine1[j] = _line;
			m_pXYPos.m_yiLine1[j] = (int) (locply - _line * stickheight / total);

		}

		// 计算各条均量线的位置
		long avg;

		int num = 0; // 求平均值的天数
		int nowPos = 0; // 当前循环到的位置(作数据计数器用,每次都要清零)
		int pos = 0; // 结果数组中的下标
		String sTemp;
		long sum = 0;

		int line = 1;

		for (int value = 2; value <= 5; value++)
		{

			sTemp = record.m_nKIndicate[3][value];
			if (sTemp.equals("-1"))
			{
				continue;
			}
			num = Pub.parseInt(sTemp);

			// 为了让起始位置的数据也能算出均线，循环从 iStartPos - (num - 1) 开始
			int start;
			if ((iStartPos - num) >= 0)
			{ // 使数组不越界.
				start = iStartPos - (num - 1);
			} else
			{
				start = 0;
			}
			sum = 0;
			nowPos = 0;
			pos = 0;
			for (i = start; i < iStartPos + iDrawCount; i++)
			{
				nowPos++;
				sum += lpData.m_lTotal[i];

				if ((nowPos == num) && (num > 0))
				{
					avg = sum / num;

				} else if ((nowPos > num) && (num > 0))
				{
					sum = sum - lpData.m_lTotal[i - num];
					avg = sum / num;
				} else
				{
					// 数据不足 num 天，不计算均线
					if (i + iStartPos < (num - 1))
						pos++;
					continue;
				}

				locy = (locply - stickheight * avg / total);

				// 存储均量线的值和位置
				switch (line)
				{
				case 1:
					m_pResultData.m_iLine2[pos] = avg;
					m_pXYPos.m_yiLine2[pos] = (int) locy;

					break;
				case 2:
					m_pResultData.m_iLine3[pos] = avg;
					m_pXYPos.m_yiLine3[pos] = (int) locy;

					break;
				case 3:
					m_pResultData.m_iLine4[pos] = avg;
					m_pXYPos.m_yiLine4[pos] = (int) locy;

					break;
				}
				pos++;

			}
			line++;

		}
	}

	/**
	 * Integer exponential average with weight 2 / (n + 1). Price 110, n 12 and previous 100 give
	 * (220 + 1100) / 13 = 101.
	 */
	private final long EMA(long price, long nDay, long preema)
	{
		return ((price * 2) + ((nDay - 1) * preema)) / (nDay + 1);
	}

	/*
	 * 计算MACD指标
	 */

	private void CalculatMACD(TechData pData,
			int iStartPos, int iDrawCount, int[] nDay)
	{

		// The EMAs run over every loaded bar from the first, so window values do not depend on
		// where the window starts. Output starts at iStartPos and stops after iDrawCount values.
		if (pData == null)
			return;
		if ((nDay == null) || (nDay.length != 3))
			return;
		
		long lEMA12 = 0, lEMA26 = 0, lDIFF = 0, lDEA = 0;

	    long temp;
		
		int j = 0;

		for (int i = 0; i < m_nAnsCount; i++)
		{
			if (i > 0)
			{
			    lEMA12 = EMA(pData.m_lClosePrice[i], nDay[0], lEMA12);
				
			    lEMA26 = EMA(pData.m_lClosePrice[i], nDay[1], lEMA26);
				
				lDIFF = lEMA12 - lEMA26;

				lDEA = EMA(lDIFF, nDay[2], lDEA);
			} else
			{
				// The first bar seeds both EMAs with its own close, so DIF and DEA start at 0.
				lEMA12 = EMA(pData.m_lClosePrice[i], nDay[0],pData.m_lClosePrice[0]);
				
				lEMA26 = EMA(pData.m_lClosePrice[i], nDay[1],pData.m_lClosePrice[0]);
				
				lDIFF = lEMA12 - lEMA26;
			
				lDEA = EMA(lDIFF, nDay[2], lDIFF);
			}

			if (i >= iStartPos)
			{
				// 计算结果
				m_pResultData.m_iLine3[j] = lDIFF;// dif
				m_pResultData.m_iLine2[j] = lDEA;// dea

				temp = lDIFF - lDEA;
				
				// The histogram value is twice DIF minus DEA.
				m_pResultData.m_iLine1[j] = (temp) * 2;// macd

				j++;
				if (j >= iDrawCount)
					break;
			}
		}

	}

	/*
	 * 计算KDJ指标
	 */

	private void CalculatKDJ(TechData pData,
			int iStartPos, int iDrawCount, int[] nDay)
	{

		// RSV is the close's place in the high-low range of the last nDay[0] bars, scaled to
		// 0..10000, and is smoothed into K and D with weights 1/nDay[1] and 1/nDay[2]. Close 108
		// in 100..110 gives 8000; with previous K 5000 and period 3, K = (8000 + 2 * 5000) / 3 =
		// 6000.
		if (pData == null)
		{
			return;
		}

	    long temp1 = 0, temp2 = 0;

		float mid = 0;

		float K = 0;

		float D = 0;

		float J = 5000;

		int i, j = 0;

		for (i = 0; i <= m_nAnsCount - 1; i++)
		{
			if (i < nDay[0] - 1)
			{

				if (pData.m_lMaxPrice[i] == pData.m_lMinPrice[i])
				{
					mid = 0;
				} else
				{
					mid = (pData.m_lClosePrice[i] - pData.m_lMinPrice[i])
								/ (pData.m_lMaxPrice[i] - pData.m_lMinPrice[i]);
				}

				// Until the first full window, K and D are held at the midpoint 5000.
				K = 5000;
				D = 5000;

			} else if (i == nDay[0] - 1)
			{

				for (int k = 0; k <= i; k++)
				{
					if (k == 0)
					{
						temp1 = pData.m_lMaxPrice[k];
						temp2 = pData.m_lMinPrice[k];
					} else
					{
						if (temp1 < pData.m_lMaxPrice[k])
						{
							temp1 = pData.m_lMaxPrice[k];
						}
						if (temp2 > pData.m_lMinPrice[k])
						{
							temp2 = pData.m_lMinPrice[k];
						}
					}

				}

				if (temp1 == temp2)
				{
					mid = 0;
				} else
				{
					mid = (float) ((pData.m_lClosePrice[i] - temp2)
								* 10000) / (temp1 - temp2);
				}

				K = SMA(mid, nDay[1], 1, K);
				D = SMA(K, nDay[2], 1, D);

			} else
			{

				for (int k = i + 1 - nDay[0]; k <= i; k++)
				{
					if (k == (i + 1 - nDay[0]))
					{
						temp1 = pData.m_lMaxPrice[k];
						temp2 = pData.m_lMinPrice[k];
					}

					else
					{
						if (temp1 < pData.m_lMaxPrice[k])
						{
							temp1 = pData.m_lMaxPrice[k];
						}

						if (temp2 > pData.m_lMinPrice[k])
						{
							temp2 = pData.m_lMinPrice[k];
						}
					}

				}

				if (temp1 == temp2)
				{

					mid = 0;

				} else
				{
					mid = (float) ((pData.m_lClosePrice[i] - temp2)
								* 10000) / (temp1 - temp2);
				}

				K = SMA(mid, nDay[1], 1, K);
				D = SMA(K, nDay[2], 1, D);

			}

			J = 3 * K - 2 * D;

			// Bars before the window only advance K and D; output starts at iStartPos.
			if (i < iStartPos)
			{
				continue;
			}

			m_pResultData.m_iLine1[j] = Pub.floatParseLong(K, true);
			m_pResultData.m_iLine2[j] = Pub.floatParseLong(D, true);
			m_pResultData.m_iLine3[j] = Pub.floatParseLong(J, true);
			j++;

			if (j >= iDrawCount)
				break;

		}

	}

	/*
	 * 计算RSI指标
	 */

	private void CalculatRSI(TechData pData,
			int iStartPos, int iDrawCount, int[] nDay)
	{

		// Three RSIs over the closes. For each period the first N changes are summed plainly, then
		// gains and losses are smoothed as (previous * (N - 1) + change * 10) / N. The result is
		// cof * up / (up + down) with cof = g_lMulti[m_lMultiples + 1], rounded when divided by
		// 10.
		if (pData == null)
		{
			return;
		}

		int cof = (int) Pub.g_lMulti[m_lMultiples + 1];

		long rs1 = 0, rs2 = 0;

		long inc_1 = 0, dec_1 = 0;
		long macu_1 = 0, macd_1 = 0;

		long inc_2 = 0, dec_2 = 0;
		long macu_2 = 0, macd_2 = 0;

		long inc_3 = 0, dec_3 = 0;
		long macu_3 = 0, macd_3 = 0;

		int j = 0;

		for (int i = 0; i < m_nAnsCount; i++)
		{
			// RSI 1

			if (0 == i)
			{

				m_pResultData.m_iLine1[j] = 0;
				m_pResultData.m_iLine2[j] = 0;

			} else
			{
				if (i < nDay[0])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{

						inc_1 = inc_1
								+ pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_1 = dec_1
								+ pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];

					} else
					{
						;
					}
					m_pResultData.m_iLine1[j] = 0;
				} else if (i == nDay[0])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						inc_1 = inc_1
								+ pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_1 = dec_1
								+ pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];

					} else
					{
						;
					}
					macu_1 = (inc_1 * 10) / nDay[0];
					macd_1 = (dec_1 * 10) / nDay[0];

					if ((macu_1 + macd_1) == 0)
					{

						m_pResultData.m_iLine1[j] = 0;
					} else
					{
						m_pResultData.m_iLine1[j] = (cof * inc_1
								/ (inc_1 + dec_1) + 5) / 10;
					}
				} else
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						macu_1 = macu_1
								* ((nDay[0]) - 1)
								+ (pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1]) * 10;
						macd_1 = macd_1 * ((nDay[0]) - 1);

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						macu_1 = macu_1 * ((nDay[0]) - 1);
						macd_1 = macd_1
								* ((nDay[0]) - 1)
								+ ((pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i]) * 10);

					} else
					{
						macu_1 = macu_1 * ((nDay[0]) - 1);
						macd_1 = macd_1 * ((nDay[0]) - 1);
					}

					macu_1 = macu_1 / nDay[0];
					macd_1 = macd_1 / nDay[0];

					if ((macu_1 + macd_1) == 0)
					{

						m_pResultData.m_iLine1[j] = 0;
					} else
					{
						rs1 = (cof * macu_1 / (macu_1 + macd_1) + 5) / 10;
						m_pResultData.m_iLine1[j] = rs1;
					}
				}

				// rsi 2
				if (i < nDay[1])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{

						inc_2 = inc_2 + pData.m_lClosePrice[i]
								-  pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_2 = dec_2 + pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];
					} else
					{

					}
					m_pResultData.m_iLine2[j] = 0;
				} else if (i == nDay[1])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						inc_2 = inc_2 + pData.m_lClosePrice[i]	- pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_2 = dec_2 + pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];

					} else
					{
						;
					}
					macu_2 = (inc_2 * 10) / nDay[1];
					macd_2 = (dec_2 * 10) / nDay[1];

					if ((macu_2 + macd_2) == 0)
					{

						m_pResultData.m_iLine2[j] = 0;
					} else
					{
						rs2 = (cof * inc_2 / (inc_2 + dec_2) + 5) / 10;
						m_pResultData.m_iLine2[j] = rs2;
					}
				} else
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						macu_2 = macu_2
								* (nDay[1] - 1)
								+ ((pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1]) * 10);
						macd_2 = macd_2 * (nDay[1] - 1);

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						macu_2 = macu_2 * (nDay[1] - 1);
						macd_2 = macd_2
								* (nDay[1] - 1)
								+ ((pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i]) * 10);

					} else
					{
						macu_2 = macu_2 * (nDay[1] - 1);
						macd_2 = macd_2 * (nDay[1] - 1);
					}

					macu_2 = macu_2 / nDay[1];
					macd_2 = macd_2 / nDay[1];

					if ((macu_2 + macd_2) == 0)
					{

						m_pResultData.m_iLine2[j] = 0;
					} else
					{
						rs2 = (cof * macu_2 / (macu_2 + macd_2) + 5) / 10;
						m_pResultData.m_iLine2[j] = rs2;
					}
				}

				// rsi 3
				if (i < nDay[2])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{

						inc_3 = inc_3 + pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1];
					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_3 = dec_3 + pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];
					} else
					{
						;
					}
					m_pResultData.m_iLine3[j] = 0;
				} else if (i == nDay[2])
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						inc_3 = inc_3 + pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1];

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						dec_3 = dec_3 + pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i];

					} else
					{
						;
					}
					macu_3 = (inc_3 * 10) / nDay[2];
					macd_3 = (dec_3 * 10) / nDay[2];

					if ((macu_3 + macd_3) == 0)
					{

						m_pResultData.m_iLine3[j] = 0;
					} else
					{
						rs2 = (cof * inc_3 / (inc_3 + dec_3) + 5) / 10;
						m_pResultData.m_iLine3[j] = rs2;
					}
				} else
				{

					if (pData.m_lClosePrice[i] > pData.m_lClosePrice[i - 1])
					{
						macu_3 = macu_3
								* ((nDay[2]) - 1)
								+ ((pData.m_lClosePrice[i] - pData.m_lClosePrice[i - 1]) * 10);
						macd_3 = macd_3 * ((nDay[2]) - 1);

					} else if (pData.m_lClosePrice[i] < pData.m_lClosePrice[i - 1])
					{

						macu_3 = macu_3 * ((nDay[2]) - 1);
						macd_3 = macd_3
								* ((nDay[2]) - 1)
								+ ((pData.m_lClosePrice[i - 1] - pData.m_lClosePrice[i]) * 10);

					} else
					{
						macu_3 = macu_3 * ((nDay[2]) - 1);
						macd_3 = macd_3 * ((nDay[2]) - 1);
					}

					macu_3 = macu_3 / (nDay[2]);
					macd_3 = macd_3 / (nDay[2]);

					if ((macu_3 + macd_3) == 0)
					{

						m_pResultData.m_iLine3[j] = 0;
					} else
					{
						rs2 = (cof * macu_3 / (macu_3 + macd_3) + 5) / 10;
						m_pResultData.m_iLine3[j] = rs2;
					}
				}
			}

			// The output slot j only advances once i reaches iStartPos, so earlier results are
			// overwritten in slot 0 and the window starts with the right value.
			if (i < iStartPos)
			{
				continue;
			}

			j++;

			if (j >= iDrawCount)
				break;

		}
	}
	
	// 计算WR线
	private void CalculatWR(TechData data, int start, int ans, int[] lPara)
	{
		// Williams %R per bar is (highest high - close) * 100 / (highest - lowest) over lPara[0]
		// bars, scaled by g_lMulti[m_lMultiples - 2] when stored. High 120, low 100 and close 105
		// give 75. The outer loop runs once.
		long HH = 0, LL = 0;

		if(data == null) return;
		if(m_lMultiples < 2)return;
		if(data == null)return;
		int g_lMulti = (int)Pub.g_lMulti[m_lMultiples-2];
		for (int m = 0, i = 0; i < 1; i++)
		{
			if(lPara[i] > 0)
			{
				for (int j = 0; j < m_nAnsCount; j++)
				{
					if(j<lPara[i]-1)
					{
						m_pResultData.m_iLine1[m] = 0;
					}
					else
					{
						for (int k = j+1-lPara[i]; k <= j; k++)
						{
							if(k == j+1-lPara[i])
							{
								HH = data.m_lMaxPrice[k];
								LL = data.m_lMinPrice[k];
							}
							else
							{
								if(HH < data.m_lMaxPrice[k])
								{
									HH = data.m_lMaxPrice[k];
								}
								if(LL > data.m_lMinPrice[k])
								{
									LL = data.m_lMinPrice[k];
								}
							}
						}
						if(HH != LL)
							m_pResultData.m_iLine1[m] = (HH - data.m_lClosePrice[j]) * 100 / (HH - LL);	
						else
							m_pResultData.m_iLine1[m] =0;
					}
					// Earlier bars are overwritten in slot 0; only window bars are scaled and
					// advance m.
					if(j>=start)
					{
						m_pResultData.m_iLine1[m] *= g_lMulti;
						m++; if(m>=ans)break;
					}
				}
			}
			else
			{
				for (int j = 0; j < m_nAnsCount; j++)
				{
					m_pResultData.m_iLine1[m] = 0;
				}
			}
		}
	}
	// 计算PSY
	private void CalculatPSY(TechData data, int start, int ans, int[] lPara)
	{
		// The share of up closes among the last lPara[0] bars, times g_lMulti[m_lMultiples]; 9 up
		// closes out of 12 give 9 * g / 12.
		if(data == null)return;
	
		int lResult = 0;
		int k = 0;			
		// i shifts the local counter to absolute bars, so j = lPara[0] - 1 covers the window that
		// ends at the first visible bar.
		int i = start - lPara[0] + 1;
		int g_lMulti = (int)Pub.g_lMulti[m_lMultiples];
		for (int j = 0; j < lPara[0]+ans-1 && j<m_nAnsCount && k<m_pResultData.m_iLine1.length; j++)
		{
			if (j >= lPara[0] - 1)
			{
				lResult = 0;
				for (int m = j - (lPara[0] - 1); m <= j; m++)
				{
					// A bar with no previous bar, or beyond the data, is skipped rather than
					// counted.
					if ((m+i)<=0||(m+i)>=data.m_lClosePrice.length)continue;
					if ((data.m_lClosePrice[m+i] > data.m_lClosePrice[(m+i) - 1]))
					{
						lResult++;
					}
				}

				m_pResultData.m_iLine1[k] = lResult * g_lMulti / lPara[0];
			}
			else
			{
				if (j + i >= 0) continue;
				lResult = j == 0 ? 1 : 0;

				for (int m = 1; m <= j; m++)
				{
					if (m < data.m_lClosePrice.length && data.m_lClosePrice[m] > data.m_lClosePrice[m - 1])
						lResult++;
				}
				m_pResultData.m_iLine1[k] = lResult * g_lMulti / (j + 1);
			}
			k++;
		}
	}
	//计算布林线
	private void CalculatBOLL(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
		long sq = 0;
		long angle = 0;
		long MA = 0;
		// Same index shift as CalculatPSY: the j-th full window ends at absolute bar start + (j -
		// lPara[0] + 1).
		int i = start - lPara[0] + 1;
		for(int m=0, j=0;j<lPara[0]+ans-1&&j<m_nAnsCount;j++)
		{
			if(j < lPara[0] - 1)
			{
				m_pResultData.m_iLine1[m] = 0;
				m_pResultData.m_iLine2[m] = 0;
				m_pResultData.m_iLine3[m] = 0;
			}
			else
			{
				MA = 0 ;sq = 0;
				for (int k = j - (lPara[0] - 1); k <= j; k++)
				{
					if ((k+i)<0||(k+i)>=data.m_lClosePrice.length)continue;
					MA += data.m_lClosePrice[k+i];
				}
				m_pResultData.m_iLine1[m] = MA / lPara[0];
				for (int k = j - (lPara[0] - 1); k <= j; k++)
				{
					if ((k+i)<0||(k+i)>=data.m_lClosePrice.length)continue;
					sq += (data.m_lClosePrice[k+i]  - m_pResultData.m_iLine1[m]) * (data.m_lClosePrice[k+i] - m_pResultData.m_iLine1[m]);
				}
				// The deviation is the integer square root of the integer mean of squared
				// distances. Closes 98, 100, 102 give a middle line of 100, a mean of 8 / 3 = 2
				// and a deviation of 1, so with lPara[1] 2 the bands are 98 and 102.
				angle = (long)Math.sqrt((sq) / (lPara[0]));

				m_pResultData.m_iLine2[m] = m_pResultData.m_iLine1[m] + lPara[1] * angle;//上轨
				m_pResultData.m_iLine3[m] = m_pResultData.m_iLine1[m] - lPara[1] * angle;//下轨
				m++;
			}
		}
	}

	//计算CCi
	public void CalculatCCI(TechData data, int start, int ans, int[] lPara)
	{
		// The typical price is the average of open, high, low and close. CCI = (TP - MA) * 1000 *
		// g / (15 * mean deviation), the usual 0.015 factor written in integers.
		if(data == null)return;
		try{		
		for (int j = start, m = 0;j<start+ans && j<m_nAnsCount ;j++)
		{
			if(j < lPara[0] - 1)
			{
				m_pResultData.m_iLine1[m] = 0;
			}
			else
			{
				long MA = 0;
				for (int k = j + 1 - lPara[0]; k <= j; k++)
				{
					MA += (data.m_lClosePrice[k] + data.m_lOpenPrice[k] + data.m_lMaxPrice[k] + data.m_lMinPrice[k]) / 4;
				}

				MA /= lPara[0];
				long MA15 = 0;
				for (int k = j + 1 - lPara[0]; k <= j; k++)
				{
					MA15 += Math.abs(((data.m_lClosePrice[k] + data.m_lOpenPrice[k] + data.m_lMaxPrice[k] + data.m_lMinPrice[k]) / 4.0 - MA));
				}
				MA15 /= lPara[0];

				if(MA15<=0)
					m_pResultData.m_iLine1[m] = 0;
				else
					m_pResultData.m_iLine1[m] = (int)(((data.m_lClosePrice[j] + data.m_lOpenPrice[j] + data.m_lMaxPrice[j] + data.m_lMinPrice[j]) / 4.0 - MA) * 1000 * Pub.g_lMulti[m_lMultiples] / (15 * MA15));
				// 只有计算出结果的位置才前移输出下标
				m++;
			}
		}
		}catch(NullPointerException e){}
	}
	//计算变动速率
	public void CalculatROC(TechData data, int start, int ans, int[] lPara)
	{
		// Percent change over lPara[0] bars times g_lMulti: 110 now against 100 ten bars ago gives
		// 10 * g. The first lPara[0] bars give 0.
		if(data == null)return;
		
		for (int m = 0, j = start; j < start+ ans && j<m_nAnsCount ; j++)
		{
			if(j < lPara[0])
				m_pResultData.m_iLine1[m] = 0;
			else
				m_pResultData.m_iLine1[m] = Pub.g_lMulti[m_lMultiples] * 100 * (data.m_lClosePrice[j] - data.m_lClosePrice[j - lPara[0]]) / data.m_lClosePrice[j - lPara[0]];

			m++ ;
		}
	}
	//计算dmi方向趋势指数
	public void CalculatDMI(TechData data, int start, int ans, int[] lPara)
	{
		// Builds daily +DM, -DM and true range for the window plus 3 * N earlier bars. N-bar sums
		// give +DI and -DI in percent times g, the N-bar average of DX gives ADX, and ADXR is the
		// mean of ADX now and N steps earlier. The 3 * N lead-in lets each stage start with full
		// sums.
		if(data == null)return;

		int len = ans + lPara[0] + lPara[0] + lPara[0];
		long[] DMP = new long[len];
		long[] DMM = new long[len];
		long[] TR = new long[len];

		// 逐日的+DM、-DM和真实波幅
		for (int m = 0, j = start - lPara[0] - lPara[0] - lPara[0]; j < start + ans; j++)
		{
			if(j <= 0)
			{
				DMP[m] = 0; DMM[m] = 0; TR[m] = 0;
			}
			else
			{
				// Only the larger of +DM and -DM is kept; equal moves count as neither.
				DMP[m] = (data.m_lMaxPrice[j] - data.m_lMaxPrice[j - 1] > 0) ? data.m_lMaxPrice[j] - data.m_lMaxPrice[j - 1] : 0;
				DMM[m] = (data.m_lMinPrice[j-1] - data.m_lMinPrice[j] > 0) ? data.m_lMinPrice[j-1] - data.m_lMinPrice[j] : 0;

				if(DMP[m] > DMM[m])
				{
					DMM[m] = 0;
				}
				else if(DMP[m] < DMM[m])
				{
					DMP[m] = 0;
				}
				else {
					DMM[m] = 0;
					DMP[m] = 0;
				}

				// The true range is the largest of high - low, |high - previous close| and |low -
				// previous close|.
				long HL = data.m_lMaxPrice[j] - data.m_lMinPrice[j];
				long HC = Math.abs(data.m_lMaxPrice[j] - data.m_lClosePrice[j - 1]);
				long LC = Math.abs(data.m_lMinPrice[j] - data.m_lClosePrice[j - 1]);
				if(HL >= HC && HL >= LC)TR[m] = HL;
				else if(HC >= HL && HC >= LC)TR[m] = HC;
				else TR[m] = LC;
			}
			m++;
		}

		int adxNum = ans + lPara[0];
		int diNum = adxNum + lPara[0];
		long[] M_PDI = new long[diNum];
		long[] M_MDI = new long[diNum];
		long sumDMP = 0, sumDMM = 0, sumTR = 0;

		for (int k = 0; k < lPara[0]; k++)
		{
			sumDMP += DMP[k] > DMM[k] ? DMP[k] : 0;
			sumDMM += DMM[k] > DMP[k] ? DMM[k] : 0;
			sumTR += TR[k];
		}

		// 滑动求和得到+DI、-DI
		for (int m = 0; m < diNum; m++)
		{
			// After the first N-bar sum, each step adds the next bar and drops the oldest, so
			// M_PDI[m] covers bars m + 1 to m + N.
			int k = m + lPara[0];
			sumDMP = sumDMP + DMP[k] - DMP[m];
			sumDMM = sumDMM + DMM[k] - DMM[m];
			sumTR = sumTR + TR[k] - TR[m];
			M_PDI[m] = sumTR == 0 ? 0 : sumDMP * 100 * Pub.g_lMulti[m_lMultiples] / sumTR;
			M_MDI[m] = sumTR == 0 ? 0 : 100 * sumDMM * Pub.g_lMulti[m_lMultiples] / sumTR;
			if(m > lPara[0] + lPara[0])
			{
				m_pResultData.m_iLine1[m - lPara[0] - lPara[0]] = M_PDI[m];
				m_pResultData.m_iLine2[m - lPara[0] - lPara[0]] = M_MDI[m];
			}
		}

		long[] ADX = new long[adxNum];
		long sumDX = 0;
		for (int m = 0; m < lPara[0]; m++)
		{
			if(M_MDI[m] + M_PDI[m] != 0)
				sumDX += Math.abs(M_MDI[m] - M_PDI[m]) * 100 * Pub.g_lMulti[m_lMultiples] / (M_MDI[m] + M_PDI[m]);
		}

		for (int m = 0; m < adxNum; m++)
		{
			int k = m + lPara[0];
			long DI1 = M_MDI[k] + M_PDI[k];
			long DI0 = M_MDI[m] + M_PDI[m];
			long DX1 = DI1 != 0 ? Math.abs(M_MDI[k] - M_PDI[k]) * 100 * Pub.g_lMulti[m_lMultiples] / DI1 : 0;
			sumDX = sumDX + DX1 - (DI0 != 0 ? Math.abs(M_MDI[m] - M_PDI[m]) * 100 * Pub.g_lMulti[m_lMultiples] / DI0 : 0);
			ADX[m] = sumDX / lPara[0];
			if(m > lPara[0])
			{
				m_pResultData.m_iLine3[m - lPara[0]] = ADX[m];
			}
		}

		for (int m = 0; m < ans; m++)
		{
			m_pResultData.m_iLine4[m] = (ADX[m] + ADX[m + lPara[0]]) / 2;
		}
	}
	//计算dma平均差
	public void CalculatDMA(TechData data, int start, int ans, int[] lPara)
	{
		// DMA is the short average minus the long average (lPara[0] and lPara[1] bars), computed
		// from lPara[0] bars before the window. AMA is the lPara[0]-bar average of DMA and shows 0
		// until lPara[0] + lPara[1] - 2 bars exist.
		if(data == null)return;
		
		long DiffMa = 0;
		long slowPrice = 0, quickPrice = 0, ttt = 0;
		long[] temp = new long[ans + lPara[0]];

		int m = 0;
		for (int m0 = 0, j = start - lPara[0]; j < start+ans ; j++)
		{
			if(j < lPara[1] - 1)temp[m0] = 0;
			else
			{
				// quickPrice and slowPrice are running sums, seeded at the first bar with enough
				// history and then moved one bar at a time.
				if((slowPrice == 0)&&(quickPrice == 0))
				{
					long MA = 0;
					for (int k = 0; k < lPara[0]; k++)
					{
						MA += data.m_lClosePrice[j-k];
					}

					quickPrice = MA;
					slowPrice = MA;
					for (int k = 0; k < lPara[1] - lPara[0]; k++)
					{
						slowPrice += data.m_lClosePrice[j-lPara[0]-k];
					}
				}
				else
				{
					slowPrice += data.m_lClosePrice[j] - data.m_lClosePrice[j-lPara[1]];
					quickPrice += data.m_lClosePrice[j] - data.m_lClosePrice[j - lPara[0]];
				}
				temp[m0] = quickPrice / lPara[0] - slowPrice / lPara[1];
			}
			m0++;
		}

		for (int j = 0; j < ans; j++)
		{
			m_pResultData.m_iLine1[j] = temp[j + lPara[0]];
		}

		DiffMa = 0;
		for (int j = 0; j < lPara[0]; j++)
		{
			DiffMa += temp[j];
		}

		for (m = 0; m < ans; m++, start++)
		{
			ttt = temp[m + lPara[0]] - temp[m];
			DiffMa += ttt;
			if (start < lPara[0] + lPara[1] - 2)
				m_pResultData.m_iLine2[m] = 0;
			else
				m_pResultData.m_iLine2[m] = DiffMa / lPara[0];
		}
	}
	//计算真势指标
	public void CalculatTRIX(TechData data, int start, int ans, int[] lPara)
	{
		// Runs a triple EMA of the close with period lPara[0] over every bar up to the window's
		// end, reusing ema for the third pass. TRIX is that EMA's percent change times g, and TRMA
		// its lPara[1]-bar average.
		if(data == null)return;
		
		int m = 0;
		long[] ema = new long[start + ans];
		long[] ema2 = new long[start + ans];
		long MA = 0;
		long[] tran = new long[ans + lPara[1]];

		ema[0] = data.m_lClosePrice[0];
		for (int j = 1; j < start + ans; j++)
		{
			ema[j] = (data.m_lClosePrice[j] * 2 + ema[j - 1] * (lPara[0] - 1)) / (lPara[0] + 1);
		}

		ema2[0] = ema[0];
		for (int j = 1; j < start + ans; j++)
		{
			ema2[j] = (ema[j] * 2 + ema2[j - 1] * (lPara[0] - 1)) / (lPara[0] + 1);
		}

		ema[0] = ema2[0];
		for (int j = 1; j < start + ans; j++)
		{
			ema[j] = (ema2[j] * 2 + ema[j - 1] * (lPara[0] - 1)) / (lPara[0] + 1);
		}

		for (int j = start - lPara[1]; j < start + ans; j++)
		{
			if (j > 0)
			{
				if(ema[j - 1] != 0)
				{
					tran[m] = Pub.g_lMulti[m_lMultiples] * 100 * (ema[j] - ema[j - 1]) / ema[j - 1];
				}
				else tran[m] = 0;
			}
			else
			{
				tran[m] = 0;
			}
			m++;
		}

		for (int j = 0; j < lPara[1]; j++)
		{
			MA += tran[j];
		}

		for (int j = 0; j < ans; j++)
		{
			MA += tran[j + lPara[1]] - tran[j];
			if (j + start >= lPara[1])
			{
				m_pResultData.m_iLine2[j] = MA / lPara[1];
			}
			else
			{
				m_pResultData.m_iLine2[j] = 0;
			}
		}

		for (int j = 0; j < ans; j++)
		{
			m_pResultData.m_iLine1[j] = tran[j + lPara[1]];
		}
	}
	//计算BRAR
	public void CalculatBRAR(TechData data, int start, int ans, int[] lPara)
	{
		if(data == null)return;
		
		long AR = 0;
		long BR = 0, dyClose1 = 0, dyClose2 = 0;
		for (int m = 0, j = start; j < start + ans && j<m_nAnsCount; j++)
		{
		if(j<lPara[0]+1){
			m_pResultData.m_iLine1[m] = 0;
		}
		else
		{
			AR = 0;
			BR = 0; dyClose1 = 0; dyClose2 = 0;
			for (int i = 0; i < lPara[0]; i++)
			{
				AR += data.m_lMaxPrice[j-i] - data.m_lOpenPrice[j-i];
				BR += data.m_lOpenPrice[j-i] - data.m_lMinPrice[j-i];
				dyClose1 += data.m_lMaxPrice[j-i] - data.m_lClosePrice[j-i - 1] > 0 ? data.m_lMaxPrice[j-i] - data.m_lClosePrice[j-i - 1] : 0;
				dyClose2 += data.m_lClosePrice[j-i - 1] - data.m_lMinPrice[j-i] > 0 ? data.m_lClosePrice[j-i - 1] - data.m_lMinPrice[j-i] : 0;
			}
			m_pResultData.m_iLine1[m] = BR == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * AR / BR;
			m_pResultData.m_iLine2[m] = dyClose2 != 0 ? Pub.g_lMulti[m_lMultiples] * dyClose1 / dyClose2 : 0;
		}

		m++;
		}
	}

    /**
     * Volume of up bars plus half the flat bars, over volume of down bars plus half the flat bars,
     * for iParam[0] bars, times 100 * g. Up 600, down 300 and flat 200 give 700 / 400, stored as
     * 175 * g.
     */
    public void CalculatVR(TechData data, int start, int maxCount, int[] iParam) {
        //VR=
        // N日内上涨成交额之和/N日内下跌成交额之和
        if (data == null)
            return;
        long lUpVolume, lDownVolume, lBalanceVolume;
        int k = 0;
        for (int i = start; i < start + maxCount && i < m_nAnsCount; i++) {
            if (i < iParam[0]) {
                m_pResultData.m_iLine1[k++] = 0;
                continue;
            }
            lUpVolume = 0;
            lDownVolume = 0;
            lBalanceVolume = 0;
            for (int j = 0; j < iParam[0]; j++) {
                if (data.m_lClosePrice[i - j] > data.m_lClosePrice[i - j - 1]) {
                    lUpVolume += data.m_lTotal[i - j];
                } else if (data.m_lClosePrice[i - j] < data.m_lClosePrice[i - j - 1]) {
                    lDownVolume += data.m_lTotal[i - j];
                } else {
                    lBalanceVolume += data.m_lTotal[i - j];
                }
            }
            long lDenominator = lDownVolume + lBalanceVolume / 2;
            m_pResultData.m_iLine1[k++] = lDenominator == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * 100L * (lUpVolume + lBalanceVolume / 2) / lDenominator;
        }
    }

    /**
     * A running sum from bar 0 that adds the volume on up closes and subtracts it otherwise, flat
     * closes included. Only window bars are stored, at i - start.
     */
    public void CalculatOBV(TechData data, int start, int maxCount, int[] iParam) {
        // OBV:=SUM(IF(CLOSE>REF(CLOSE,1),VOL,-VOL)+0,0);
        if (data == null) {
            return;
        }
        long tempLongValue = 0L;
        for (int i = 0; i < start + maxCount && i < m_nAnsCount; i++) {
            if (i == 0) {
                tempLongValue = 0L;
            } else {
                if (data.m_lClosePrice[i] > data.m_lClosePrice[i - 1]) {
                    tempLongValue += data.m_lTotal[i];
                } else {
                    tempLongValue -= data.m_lTotal[i];
                }
            }

            if (i < start ||  i >= (start + maxCount)) {
                continue;
            }

            m_pResultData.m_iLine1[i - start] = tempLongValue;
        }
    }

    public void CalculatASI(TechData data, int start, int maxCount, int[] iParam) {

        if (data == null)
            return;

        int i;
        int iCount = start + maxCount;
        long a, b, c, d, SI, r, m = 0, e;

        long lSI[] = new long[iCount];

        lSI[0] = 0;
        for (i = 1; i < iCount; i++) {
            //A=ABS(HIGH-REF(CLOSE,1))
            a = Math.abs(data.m_lMaxPrice[i] - data.m_lClosePrice[i - 1]);
            //B=ABS(LOW-REF(CLOSE,1)) ;
            b = Math.abs(data.m_lMinPrice[i] - data.m_lClosePrice[i - 1]);
            //C=ABS(HIGH-REF(LOW,1)) ;
            c = Math.abs(data.m_lMaxPrice[i] - data.m_lMinPrice[i - 1]);
            //D=ABS(REF(CLOSE,1)-REF(OPEN,1)) ;
            d = Math.abs(data.m_lClosePrice[i - 1] - data.m_lOpenPrice[i - 1]);

            //R= IF(A>=B AND A>=C,（A+B/2+D/4)，IF(B>=A AND B>=C,（B+A/2+D/4)，(C+D/4))) ;
            if (a >= b && a >= c) {
                r = a + b / 2 + d / 4;
            } else if (b >= a && b >= c) {
                r = b + a / 2 + d / 4;
            } else {
                r = c + d / 4;
            }

            //E=(CLOSE-REF(CLOSE,1)+(CLOSE-OPEN)/2+REF(CLOSE,1)-REF(OPEN,1)) ;
            e = data.m_lClosePrice[i] - data.m_lClosePrice[i - 1] + (data.m_lClosePrice[i] - data.m_lOpenPrice[i]) / 2 + data.m_lClosePrice[i - 1] - data.m_lOpenPrice[i - 1];

            //SI=50*E*MAX(A,B)/R/3 ;
            if (a > b)
                m = a;
            else
                m = b;

            SI = r == 0 ? 0 : 50 * e * m / r;

            SI /= 3;

            lSI[i] = SI;


        }

        for (i = 0; i < start; ++i) {
            m_pResultData.m_iLine1[0] += lSI[i];
        }

        for (i = 1; i < maxCount; ++i) {
            m_pResultData.m_iLine1[i] = m_pResultData.m_iLine1[i - 1] + lSI[i + start - 1];
        }
    }

    public void CalculatEMV(TechData data, int start, int maxCount, int[] iParam) {

        if (data == null)
            return;

        int iCount = start + maxCount;
        long[] lEM = new long[iCount];
        long[] lSumEM = new long[iCount];
        long[] lMaEM = new long[iCount];

        long AMP = 100L;
        int iN = iParam[0];
        int iM = iParam[1];
        long lTemp = 0;
        long lSum = 0;

        lEM[0] = 0;
        for (int i = 1; i < iCount; i++) {
            //(HIGH+LOW)/2）-（REF（HIGH+LOW，1）/2)) * （HIGH-LOW）/VOL*100
            lEM[i] = data.m_lTotal[i] == 0 ? 0 : (((data.m_lMaxPrice[i] + data.m_lMinPrice[i]) / 2) -
                    ((data.m_lMaxPrice[i - 1] + data.m_lMinPrice[i - 1]) / 2))
                    * AMP
                    * (data.m_lMaxPrice[i] - data.m_lMinPrice[i])
                    / data.m_lTotal[i];
        }
        //SUM（EM，N）
        for (int i = 0; i < iN && i < lEM.length; i++) {
            lSum += lEM[i];
        }
        for (int i = 0; i < iCount; i++) {
            if (i >= iN) {
                lSum = lSum + lEM[i] - lEM[i - iN];
                lSumEM[i] = lSum;
            } else {
                lSumEM[i] = 0;
            }
        }
        for (int i = 0; i < maxCount; i++) {
            m_pResultData.m_iLine1[i] = lSumEM[i + start];
        }

        //MA(EMV,M)
        for (int i = 0; i < iM && i < lEM.length; i++) {
            lTemp += lSumEM[i];
        }
        int i;
        for (i = iM; i < iCount; i++) {
            lTemp = lTemp + lSumEM[i] - lSumEM[i - iM];
            lMaEM[i] = lTemp / iM;
        }

        for (i = 0; i < maxCount; i++) {
            m_pResultData.m_iLine2[i] = lMaEM[i + start];
        }


    }

    public void DrawZlgz(Graphics g, CRect rect, int[] colors, long[] temp, int m, int n, int iExOffset) {


    }

    /**
     * (close - open) * volume / (high - low) per bar, 0 for a bar with no range; no period is
     * applied.
     */
    public void CalculatWVAD(TechData data, int start, int maxCount, int[] iParam) {

        //（CLOSE-OPEN)/(HIGH-LOW)*VOL

        if (data == null)
            return;

        int i, k = 0;
        long iEnd = start + maxCount;
        for (i = start; i < iEnd && i < m_nAnsCount; i++) {
            if ((data.m_lMaxPrice[i] - data.m_lMinPrice[i]) == 0) {
                m_pResultData.m_iLine1[k++] = 0;
                continue;
            }

            m_pResultData.m_iLine1[k++] = (data.m_lClosePrice[i] - data.m_lOpenPrice[i]) *
                    data.m_lTotal[i] / (data.m_lMaxPrice[i] - data.m_lMinPrice[i]);
        }
    }

    public void DrawTechBigSmall(Graphics g, CRect rect) {
    }

    /**
     * Percent distance of the close from its iParam[0]-, iParam[1]- and iParam[2]-bar averages,
     * times g. Each longer sum extends the shorter one, so the periods must rise: with 6, 12 and
     * 24, the 12-bar sum is the 6-bar sum plus bars i - 6 to i - 11.
     */
    public void CalculatBIAS(TechData data, int start, int maxCount, int[] iParam) {

        //(CLOSE-MA(CLOSE,N))/MA(CLOSE,N)*100

        if (data == null)
            return;

        int k = 0;
        for (int i = start; i < start + maxCount && i < m_nAnsCount; i++) {
            long lSum;
            long lAvg;
            if (i < iParam[0]) {
                m_pResultData.m_iLine1[k] = 0;
                lSum = 0;
            } else {
                lSum = 0;
                for (int j = 0; j < iParam[0]; j++) {
                    lSum += data.m_lClosePrice[i - j];
                }
                lAvg = lSum / iParam[0];
                m_pResultData.m_iLine1[k] = (data.m_lClosePrice[i] - lAvg) * 100L * Pub.g_lMulti[m_lMultiples] / lAvg;
            }

            // 在前一周期累加和的基础上继续累加
            if (i < iParam[1]) {
                m_pResultData.m_iLine2[k] = 0;
                lSum = 0;
            } else {
                for (int j = 0; j < iParam[1] - iParam[0]; j++) {
                    lSum += data.m_lClosePrice[i - j - iParam[0]];
                }
                lAvg = lSum / iParam[1];
                m_pResultData.m_iLine2[k] = (data.m_lClosePrice[i] - lAvg) * 100L * Pub.g_lMulti[m_lMultiples] / lAvg;
            }

            if (i < iParam[2]) {
                m_pResultData.m_iLine3[k] = 0;
            } else {
                for (int j = 0; j < iParam[2] - iParam[1]; j++) {
                    lSum += data.m_lClosePrice[i - j - iParam[1]];
                }
                lAvg = lSum / iParam[2];
                m_pResultData.m_iLine3[k] = (data.m_lClosePrice[i] - lAvg) * 100L * Pub.g_lMulti[m_lMultiples] / lAvg;
            }
            k++;
        }
    }

    private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData data, int start, int maxCount, int[] iParam) {
        if (data == null)
            return;

        int k = 0;
        for (int i = 0; i < m_nAnsCount; i++) {
            try {
                if (i > start && i < data.m_lZhuLiZhiJinXian.length) {
                    m_pResultData.m_iLine1[k] = data.m_lZhuLiZhiJinXian[i];
                    m_pResultData.m_iLine2[k] = data.m_lShanHuZhiJinXian[i];
                    if (++k >= maxCount) {
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // 根据横坐标取对应K线的索引
    public int getIndexByCoordinateX(int x) {
        // Maps an x to an absolute bar index. Up to the first bar's right half it gives the first
        // visible bar, and from the last bar's left edge on the last visible bar; between them it
        // gives the slot whose shifted bounds contain x, or 0 if none does.
        if (m_pXYPos == null)
            return 0;

        int iHalfWidth;
        if (m_nKLineWidthArray[m_nKLineWidthIndex] == 1) {
            iHalfWidth = 0;
        } else {
            iHalfWidth = m_nKLineWidthArray[m_nKLineWidthIndex] / 2;
        }

        if (x <= m_pXYPos.m_x[0] + iHalfWidth) {
            return m_nDispStartPos;
        }
        if (x < m_pXYPos.m_x[CaltDispLen() - 1] - iHalfWidth) {
            for (int i = 0; i < CaltDispLen(); i++) {
                if (x >= m_pXYPos.m_x[i] - iHalfWidth && x <= m_pXYPos.m_x[i + 1] - iHalfWidth) {
                    return i + m_nDispStartPos;
                }
            }
            return 0;
        }
        return CaltDispLen() - 1 + m_nDispStartPos;
    }

    public void dealTouchDown(int x, int y) {
        // Two-argument variant used by the long-press handlers; it redraws only while the
        // crosshair is shown.
        if (m_nAnsCount > 0 && (pageData.m_nPageType != 1004 || m_rVolume != null)) {
            m_nSelIndex = getIndexByCoordinateX(x);
            if (y >= m_rPrice.top && y <= m_rPrice.bottom) {
                this.m_nTechYPos = y;
            } else {
                this.m_nTechYPos = -1;
            }
            CalculatRealTimeHQ();
            if (pageData.m_nPageType == 1606) {
                InBsPoint(x, y, m_nSelIndex);
            }
            if (m_bShowLine) {
                m_pNewHqBitmap.onDoDraw();
            }
        }
    }

    @Override
    public void setPopWindowValue() {
        if (pLayoutCallBack != null) {
            // Hands the current panel texts, their colors and the crosshair state to the layout's
            // popup.
            pLayoutCallBack.setPopWindowValue(m_dealinfo, m_infocolor, m_bShowLine);
        }
    }

    @Override
    public void closePopWindow() {
        if (pLayoutCallBack != null) {
            pLayoutCallBack.closeRealTimeLayout();
        }
    }

    @Override
    public void toPopWindow() {
        if (pLayoutCallBack != null) {
            pLayoutCallBack.openRealTimeLayout(m_bShowLine);
            setPopWindowValue();
        }
    }

    // SMA(X,N,M) = (M*X + (N-M)*Y')/N
    private final float SMA(float value, long n, long m, float lastValue) {
        return (m * value + (n - m) * lastValue) / n;
    }

    @Override
    public void doSaveReqToDB(Req req) {
    }

    /**
     * Key-down is consumed with no action; keys are handled in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }

    /*************
     * 触控事件
     ***************/
    class HqGestureListener implements HqGestureDetector.OnGestureListener {
        @Override
        public void handlePressDown(int lX, int lY) {
        }

        @Override
        public void handleSingleTap(int lX, int lY) {
            // Taps are checked in this order: slot 1 button, slot 5 button, the lower area, slot
            // 0, slot 4 on page 1004, crosshair dismissal, then the landscape view.
            m_pNewHqBitmap.playSoundEffect(0);

            if (m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(lX, lY)) {
                int[] location = {0, 0};
                m_pNewHqBitmap.getLocationInWindow(location);
                final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(GjscHqTechCanvas.this.pLayoutCallBack.getContext());
                // Items come from m_nTechindicate when it is set, otherwise from the techindicate
                // map entry.
                String m_TechTztIndicate = Rc.getMapValue().get("techindicate", 8);
                String[][] techIndicate = Rc.GetIns().m_nTechindicate;
                String[][] items = Rc.GetIns().m_nTechindicate == null ? Pub.SplitStr2Array(m_TechTztIndicate) : techIndicate;
                // 弹窗高度
                int height = record.Dip2Pix(40) * 7 + record.Dip2Pix(20);
                // 弹窗位置
                int left = m_rIndicatebtn[1].left + m_rIndicatebtn[1].Width() + record.Dip2Pix(3);
                // The popup is seven 40 dp rows plus 20 dp tall, centred on the button in window
                // coordinates. It is pushed down to stay 50 dp below the top and up to stay above
                // a 27 dp bottom bar, and temp4 tracks the button's offset inside it through both
                // moves.
                int temp3 = location[1] + m_rIndicatebtn[1].top + m_rIndicatebtn[1].Height() / 2;
                int temp4 = height / 2;
                int top1 = temp3 - temp4 - record.Dip2Pix(4);
                int right = m_rIndicatebtn[1].left + m_rIndicatebtn[1].Width() + record.Dip2Pix(123);
                int bottom1 = location[1] + m_rIndicatebtn[1].top + m_rIndicatebtn[1].Height() / 2 + temp4 - record.Dip2Pix(4);
                int top = top1;
                int bottom = bottom1;
                if (top1 < record.Dip2Pix(50)) {
                    int top_excess = record.Dip2Pix(50) - top1;
                    temp4 = temp4 - top_excess;
                    top = record.Dip2Pix(50);
                    bottom = bottom1 + top_excess;
                }
                int bottomBarHeight = record.Dip2Pix(27);
                if (bottom > Rc.GetCanvasHeight() - bottomBarHeight) {
                    int bottom_redundant = bottom - (Rc.GetCanvasHeight() - bottomBarHeight);
                    temp4 = temp4 + bottom_redundant;
                    top = Rc.GetCanvasHeight() - bottomBarHeight - height;
                    bottom = Rc.GetCanvasHeight() - bottomBarHeight;
                }
                CRect rect = new CRect(left, top, right, bottom);
                int Type = 3;//指标类型
                // The caption is the current indicator plus 100, the same code range
                // setIndicateCircleFormPopWindow takes.
                String Caption = "" + (Rc.GetIns().m_nKlineIndicate + 100);
                pPopupWindow.startPopwindow(GjscHqTechCanvas.this.pLayoutCallBack.getContext(), rect, items, GjscHqTechCanvas.this.m_pCallBack, Type,
                        Caption, temp4);
                pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
                    @Override
                    public void onItemClick(int posID, String[][] dataArr, int clickIndex) {
                        try {
                            // Invalid clicks just close the popup; a negative code keeps it open.
                            if (dataArr == null || dataArr.length < 1 || clickIndex < 0 || clickIndex >= dataArr.length) {
                                pPopupWindow.dismiss();
                                return;
                            }
                            int temptype = Pub.parseInt(dataArr[clickIndex][1]);
                            if (temptype < 0)
                                return;
                            // Column 1 of the clicked row holds the coded choice; its last two
                            // digits pick the indicator, so 109 selects 9.
                            Rc.GetIns().m_nKlineIndicate = temptype % 100;
                            CalculatIndicate();
                            m_pNewHqBitmap.onDoDraw();
                            pPopupWindow.dismiss();
                        } catch (Exception e) {
                        }

                    }
                });
            } else if (m_rIndicatebtn[5] != null && m_rIndicatebtn[5].PtInRect(lX, lY)) {
                // This popup opens to the left of its button: it is 123 dp wide, ends 15 dp before
                // the button, and is three 40 dp rows plus 10 dp tall, clamped like the indicator
                // popup.
                int[] location = {0, 0};
                m_pNewHqBitmap.getLocationInWindow(location);
                final TztSpinnerSelPopwindow pPopupWindow = new TztSpinnerSelPopwindow(GjscHqTechCanvas.this.pLayoutCallBack.getContext());
                String m_FuquanTztIndicate = Rc.getMapValue().get("techfuquan", 8);
                String[][] items = Pub.SplitStr2Array(m_FuquanTztIndicate);
                // 弹窗高度
                int height = record.Dip2Pix(40) * 3 + record.Dip2Pix(10);
                int temp1 = m_rIndicatebtn[5].left - record.Dip2Pix(15);
                int temp2 = temp1 - record.Dip2Pix(123);
                // 弹窗位置
                int left = temp2;
                int temp3 = location[1] + m_rIndicatebtn[5].top + m_rIndicatebtn[5].Height() / 2;
                int temp4 = height / 2;
                int top1 = temp3 - temp4 - record.Dip2Pix(4);
                int bottom1 = location[1] + m_rIndicatebtn[5].top + m_rIndicatebtn[5].Height() / 2 + temp4 - record.Dip2Pix(4);
                int top = top1;
                int bottom = bottom1;
                if (top1 < record.Dip2Pix(50)) {
                    int top_excess = record.Dip2Pix(50) - top1;
                    temp4 = temp4 - top_excess;
                    top = record.Dip2Pix(50);
                    bottom = bottom1 + top_excess;
                }
                int right = temp1;
                int bottomBarHeight = record.Dip2Pix(27);
                if (bottom > Rc.GetCanvasHeight() - bottomBarHeight) {
                    int bottom_redundant = bottom - (Rc.GetCanvasHeight() - bottomBarHeight);
                    temp4 = temp4 + bottom_redundant;
                    top = Rc.GetCanvasHeight() - bottomBarHeight - height;
                    bottom = Rc.GetCanvasHeight() - bottomBarHeight;
                }
                CRect rect = new CRect(left, top, right, bottom);
                int Type = 4;//复权类型
                // The caption adds 10000, matching the 10000/10001 codes; % 10000 turns the choice
                // back into 0 or 1.
                String Caption = Integer.toString(Rc.GetIns().m_nKlineFuquan + 10000);
                pPopupWindow.startPopwindow(GjscHqTechCanvas.this.pLayoutCallBack.getContext(), rect, items, GjscHqTechCanvas.this.m_pCallBack, Type,
                        Caption, temp4);
                pPopupWindow.setCallback(new TztSpinnerSelPopwindow.SpinnerPopupWindowCallback() {
                    @Override
                    public void onItemClick(int posID, String[][] dataArr, int clickIndex) {
                        try {
                            if (dataArr == null || dataArr.length < 1 || clickIndex < 0 || clickIndex >= dataArr.length) {
                                pPopupWindow.dismiss();
                                return;
                            }
                            int temptype = Pub.parseInt(dataArr[clickIndex][1]);
                            if (temptype < 0)
                                return;
                            Rc.GetIns().m_nKlineFuquan = temptype % 10000;
                            RefreshTradeStockInfo();
                            pPopupWindow.dismiss();
                        } catch (Exception e) {
                        }

                    }
                });
            } else if (m_rVolume != null && m_rVolume.PtInRect(lX, lY)) {
                // Tapping the lower area steps to the next indicator number. A number without a
                // case falls back to 3 in CalculatIndicate, so from 21 the next tap shows volume.
                Rc.GetIns().m_nKlineIndicate++;
                Rc.GetIns().m_nKlineIndicate = Rc.GetIns().m_nKlineIndicate % 100;
                CalculatIndicate();
                m_pNewHqBitmap.onDoDraw();
            } else if (!m_bInLandScape && m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(lX, lY)) {
                ChangePage(1283, true);
            } else if (m_rIndicatebtn[4] != null && m_rIndicatebtn[4].PtInRect(lX, lY)
                    && pageData.m_nPageType == 1004
                    && Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
                // All loaded dates, each followed by "|", go to page 1603 together with the code,
                // type and selected index.
                String param = "";
                for (int i = 0; i < m_TechData.m_lDate.length; i++) {
                    param += m_TechData.m_lDate[i] + "|";
                }

                TztDealPassParam.SetParam("PARAM_STOCKCODE", m_CurrStockCode);
                TztDealPassParam.SetParam("PARAM_STOCKTYPE", m_bLocalStockType + "");
                TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES", param);
                TztDealPassParam.SetParam("PARAM_INFO_SELEETED", m_nSelIndex + "");

                ChangePage(1603, true);

            } else if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()
                    && m_bShowLine) {
                // When the crosshair stays after lifting, a tap hides it, lets the parent
                // intercept touches again and selects the newest visible bar.
                ShowLineFalse();
                m_pNewHqBitmap.getParent().
                        requestDisallowInterceptTouchEvent(false);
                // 清空十字光标，选中当前显示的最后一项
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                // 根据选中位置计算并填充行情上和技术指标上面的信息
                CalculatRealTimeHQ();
                m_pNewHqBitmap.onDoDraw();
            } else if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()) {
                // With isCursorTouchUpClear on, two taps within 500 ms open the landscape view;
                // every tap records its time in m_lPressDownTime.
                if (System.currentTimeMillis() - m_lPressDownTime < 500) {
                    if (pLayoutCallBack != null
                            && pLayoutCallBack.getStockData() != null) {
                        // Push updates are cleared and the stock details are passed as parameters
                        // before the landscape activity starts; the refresh timer is then
                        // cancelled.
                        Rc.GetIns()
                                .m_pTztLinkEventsBase.getTztHqAutoPush()
                                .clearPushStockList();
                        TztDealPassParam.SetParam("PARAM_STOCKCODE",
                                m_CurrStockCode);
                        int CurrenPage = pageData.m_nPageType;
                        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()) {
                            pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data
                                    .setStockData(pLayoutCallBack.getStockData());
                        } else {
                            pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data
                                    .setStockData(pLayoutCallBack.getStockData());
                        }
                        TztDealPassParam.SetParam("PARAM_PUSH_PageType",
                                CurrenPage + "");
                        TztDealPassParam.SetParam("PARAM_STOCKNAME",
                                pLayoutCallBack.getStockData()
                                        .getStock_Name());
                        TztDealPassParam.SetParam("PARAM_STOCKCODE",
                                m_CurrStockCode);
                        TztDealPassParam.SetParam("PARAM_STOCKTYPE",
                                m_bLocalStockType + "");
                        TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE",
                                m_bLocalStockCommMode + "");
                        HashMap<String, String> b = new HashMap<String, String>();
                        b.put("landscapestocklist", pLayoutCallBack.getGjscHqViewFlow().getStockStructString());
                        tztActivityManager.startNextActivity(m_pCallBack.getActivity(), tztHqTrendLandScapeActivity.class, b, true);
                        TztLog.e("testErrStock",
                                "GjscHqTechCanvas>>" + m_CurrStockCode + ";k线");
                        m_pCallBack.getCanvasInterface().CancelRefreshTimer();
                    }
                }
                m_lPressDownTime = System.currentTimeMillis();
            } else {
                // Otherwise a single tap opens the landscape view directly, adding page type 1589
                // to the extras.
                if (pLayoutCallBack != null
                        && pLayoutCallBack.getStockData() != null) {
                    Rc.GetIns()
                            .m_pTztLinkEventsBase.getTztHqAutoPush()
                            .clearPushStockList();
                    TztDealPassParam.SetParam("PARAM_STOCKCODE",
                            m_CurrStockCode);
                    int CurrenPage = pageData.m_nPageType;
                    if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendUseNewTopLayout()) {
                        pLayoutCallBack.getNewTopQuote().m_pTztLonNow2013Data
                                .setStockData(pLayoutCallBack.getStockData());
                    } else {
                        pLayoutCallBack.getTopQuote().m_pTztLonNow2013Data
                                .setStockData(pLayoutCallBack.getStockData());
                    }
                    TztDealPassParam.SetParam("PARAM_PUSH_PageType",
                            CurrenPage + "");
                    TztDealPassParam.SetParam("PARAM_STOCKNAME",
                            pLayoutCallBack.getStockData()
                                    .getStock_Name());
                    TztDealPassParam.SetParam("PARAM_STOCKCODE",
                            m_CurrStockCode);
                    TztDealPassParam.SetParam("PARAM_STOCKTYPE",
                            m_bLocalStockType + "");
                    TztDealPassParam.SetParam("PARAM_STOCKCOMMMODE",
                            m_bLocalStockCommMode + "");
                    HashMap<String, String> b = new HashMap<String, String>();
                    b.put("pagetype", "1589");
                    b.put("landscapestocklist", pLayoutCallBack.getGjscHqViewFlow().getStockStructString());
                    tztActivityManager.startNextActivity(m_pCallBack.getActivity(), tztHqTrendLandScapeActivity.class, b, true);
                    TztLog.e("testErrStock",
                            "GjscHqTechCanvas>>" + m_CurrStockCode + ";k线");
                    m_pCallBack.getCanvasInterface().CancelRefreshTimer();
                }
                m_lPressDownTime = System.currentTimeMillis();
            }
        }


        @Override
        public boolean handleLongPressMove(int lX, int lY) {
            // While the crosshair is shown and data exists, dragging moves the selection and
            // refreshes the popup; the method returns true only when the move was used.
            if (m_bShowLine && !isLock(0)) {
                dealTouchDown(lX, lY);
                setPopWindowValue();
                return true;
            } else {
                return false;
            }
        }


        @Override
        public void handleLongPressCancel() {
            // With isCursorTouchUpClear on, a cancelled long press hides the crosshair.
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()) {
                ShowLineFalse();
                m_pNewHqBitmap.onDoDraw();
            }
        }


        @Override
        public void handleLongPressDown(int lX, int lY) {
            // A long press first dismisses a crosshair that stays after lifting and clears slot 4.
            // Because m_bShowLine is now false, the block below then shows a new crosshair at the
            // press point.
            if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear() && m_bShowLine) {
                ShowLineFalse();
                if (m_rIndicatebtn != null && m_rIndicatebtn.length >= 5 && m_rIndicatebtn[4] != null) {
                    m_rIndicatebtn[4] = null;
                }
                m_pNewHqBitmap.getParent().
                        requestDisallowInterceptTouchEvent(false);
                // 清空十字光标，选中当前显示的最后一项
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                // 根据选中位置计算并填充行情上和技术指标上面的信息
                CalculatRealTimeHQ();
                m_pNewHqBitmap.onDoDraw();
            }
            // The parent is told not to intercept touches so the following drag stays with the
            // chart, and the popup opens with the pressed bar's values.
            if (!m_bShowLine) {
                m_bShowLine = true;
                repaint();
                // 通知父控件不拦截touch事件
                m_pNewHqBitmap.getParent().requestDisallowInterceptTouchEvent(true);
                // 根据指针位置计算并填充行情上和技术指标上面的信息
                dealTouchDown(lX, lY);
                toPopWindow();
            }
        }


        @Override
        public void handleLongPressUp(int lX, int lY) {
            // With isCursorTouchUpClear on, lifting the finger hides the crosshair and returns the
            // selection to the newest visible bar.
            if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isCursorTouchUpClear()) {
                ShowLineFalse();
                m_pNewHqBitmap.getParent().
                        requestDisallowInterceptTouchEvent(false);
                // 清空十字光标，选中当前显示的最后一项
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                // 根据选中位置计算并填充行情上和技术指标上面的信息
                CalculatRealTimeHQ();
                m_pNewHqBitmap.onDoDraw();
            }
        }

        @Override
        public void handleMultiPress() {
        }


    }
}
