/*
 * Draws a candlestick chart with moving-average lines and one selectable sub-chart indicator, and
 * drives the requests that fill it. A request goes out through createReq, setData fills its
 * fields, and getData parses the reply; bar replies go through getTechData2013 into m_TechData,
 * which merges older or newer records and drops repeated consecutive dates. CaltAfterGetData then
 * windows the series by page (initRect) and lays out x positions, price averages and the active
 * indicator into m_pResultData and m_pXYPos; CalculatRealTimeHQ builds the crosshair header from
 * them. onDraw reads those buffers plus per-bar colours and signals from m_TechData. Keys,
 * touches, menus and popup choices change the cycle, indicator, bar width or page and rerun part
 * of that chain, and initRect must run before CalculatIndicate because it allocates the buffer the
 * indicators write into.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import java.util.Vector;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.util.Base64;
// Computes pixel positions and indicator series (price averages, volume, MACD, KDJ, RSI, WR and PSY)
// for the technical chart. Uses these members declared elsewhere in the class:
//   int m_lMultiples;
//   long m_lMinPrice;
//   long m_lMaxPrice;
//   int m_nAnsCount;
//   record (holds m_nKIndicate, the indicator period table)
//   int CalculatVerPlus(int height, long range);

public class TechCanvas extends TrendBase {
	/**
	 * Second canvas that is told to send its own request on page type 1606: once the first bar
	 * reply creates a series, and when a tap lands on a buy/sell marker. It is called without a
	 * null check, so it must be set before either can happen.
	 */
	public CanvasInterface m_canvas;
	//数据
	public TechData m_TechData;// 当前分析周期的指标数据
	/**
	 * Taken from the 8-byte field at the end of the reply header that getTechData2013 decodes;
	 * nothing else in this class reads it.
	 */
	public long m_lFreeVolume;// 手数流通股本
	//周期
	public int m_nCycle;// K线周期类型：0 日线，5 周线，6 月线
    //是否请求全部的数据
	public boolean m_bReqAllTechs;
	// 是否显示十字光标
	public boolean m_bShowLine;
    //显示区的起始位置
	//显示数据的起始点
	public int m_nDispStartPos;
	/**
	 * Sent as the Direction field of every bar request; this class only reads it.
	 */
	public int m_nKLineType;
	/**
	 * Number of pages the held bars span, from CaltPageCount; initRect clamps m_nPageIndex against
	 * it, and paging left compares with it to decide whether more history must be requested.
	 */
	public int m_nPageCount;
    //当前显示的页数，从后面往前
	public int m_nPageIndex;
	/**
	 * Bars that fit across the chart at the current width, from getPageSize; it bounds the visible
	 * window through CaltDispLen and drives all page arithmetic.
	 */
	public int m_nPageSize;
	/**
	 * MaxCount for a foreground bar request: getReqCount(0) for a fresh load, or m_nStartPos plus
	 * one screen when paging into older history. getTechData2013 compares the reply size with it
	 * to learn whether all history has arrived.
	 */
	public int m_nEndPos;
	//现在股票代码
	private String m_CurrStockCode;
	/**
	 * Indexed by m_nCycle. Entries 7 and 8 start empty and are rebuilt at draw time by prefixing
	 * the custom day or minute length to entry 0 or 9, so a custom day length of 3 gives "3日线".
	 */
	public String[] m_nKLineNameArray = {"日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线",
			"月线", "", "", "MIN"};
	/**
	 * Index 0 is a raw 3 pixels, not converted from dp; the other widths scale with density.
	 *
	 * The first width is a raw 3 px, and the others are converted from dip.
	 *
	 * Candle widths from narrow to wide. The first entry is 3 raw pixels and the rest are scaled
	 * from dip. The default index 2 selects the 5 dip width.
	 *
	 * Index 0 stays a raw 3 pixels, while the other widths are scaled with Dip2Pix. getReqCount(0)
	 * uses index 0, the narrowest bar, so it asks for the most bars that can fit.
	 *
     * Bar widths picked by m_nKLineWidthIndex, which must stay within 0..6. Entry 0 is 3 raw
     * pixels and the rest are converted from dp.
     */
	public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19)};
	/**
	 * Changed through keyPressedStockUpDown; OutFund stock types force 0 in the constructor and 2
	 * after each reply, and page 1606 starts at the middle entry.
	 */
	public int m_nKLineWidthIndex = 2;
  // 买卖信号所占区域及其对应日期
	private Vector<DateRect> m_rectMap = new Vector<>();		// 历史K线记录日期的点坐标和文字说明 
	/**
	 * Largest absolute value seen among the four level-2 series, raised by setZlgzMax while
	 * parsing; ClearData does not reset it.
	 */
	private long m_nZlgzMax = 0 ;
	//筹码云图
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData ;		// 主力云筹
	/**
	 * Filled by getZhiJinZhiShuZhiBiao only while it is null; ClearData nulls it so the next
	 * reload parses again. Indicator 11 copies its lines from here.
	 */
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData ;				// 指标部分的数据
	/**
	 * YunChou values realigned to the visible window by initRect, index 0 being the first visible
	 * bar; ZFXFCalculatQuanXian adds the pixel rows of the two trend lines.
	 */
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData ;		// 主力云筹
	/**
	 * Zoom button images, created lazily in DrawTechBigSmall as squares four font heights wide and
	 * kept afterwards.
	 */
	protected Image m_imgTech2Smallbtn;
	protected Image m_imgTech2Bigbtn;

	/**
	 * Picks the bar cycle from the page type (or from PARAM_TECH_TYPE on three page types), sizes
	 * the first request, reads the stock type, chooses the header column layout, loads the shared
	 * indicator parameter table and may start the refresh timer. m_byteStockType has to be read
	 * before the OutFund checks that follow it.
	 */
	public TechCanvas(Activity parent, tztRelativeLayout.RootContainerCallBack callBack, int pageId,
			CRect rect) {
		super(parent, callBack, pageId, rect);
		pageData.m_nPageType = pageId;
		// The sub-chart starts on indicator 3, the volume view in CalculatIndicate.
		m_nIndicate = 3;
		switch (pageData.m_nPageType) {
		case 1004:
		case 1604:
		case 1606: {
			// An empty parameter falls back to the daily cycle 0; any other text is parsed as the
			// cycle number.
			String sTemp = TztDealPassParam.GetParam(
					"PARAM_TECH_TYPE", false);
            if(!sTemp.equals("")){
				m_nCycle = Integer.parseInt(sTemp);
            }else{
                m_nCycle = 0;
            }
			if(pageData.m_nPageType == 1606){
				// With seven widths, length / 2 is 3, so page 1606 starts at the Dip2Pix(7) width.
				m_nKLineWidthIndex = m_nKLineWidthArray.length/2;// K线宽度默认取中间档
			}
		}
			break;
		case 1242: {
			m_nCycle = 3;// 30MIN
		}
			break;
		case 1236: {
			m_nCycle = 5;// 周线
		}
			break;
		case 1237: {
			m_nCycle = 6;// 月线
		}
			break;
		default:
			m_nCycle = 0;
			break;
		}

		// The first request asks for as many bars as fit at the narrowest width plus the longest
		// indicator period, so averages on the first screen have history behind them; it uses
		// whatever m_nKIndicateMaxDay the shared record holds at this moment.
		m_nEndPos = getReqCount(0);
		// Five hit rectangles tested by onTouchEvent: 0 opens the cycle menu, 1 the indicator
		// menu, 2 widens bars, 3 narrows them and 4 opens page 1603 from the crosshair; slots 2 to
		// 4 are filled while drawing.
		m_rIndicatebtn = new CRect[5];
		m_CurrStockCode = TztDealPassParam
				.GetParam("PARAM_STOCKCODE", false);
		String pstrStockType1 = TztDealPassParam.GetParam(
				"PARAM_ACCOUNT_TYPE", false);
		if(!pstrStockType1.equals("")){
			// A parse failure is swallowed and leaves m_byteStockType as it was.
			try {
				m_byteStockType = Pub.parseInt(pstrStockType1);
			} catch (Exception e) {
			}
		}
		// m_nRealTimeLen splits the header columns built in CalculatRealTimeHQ: entry 0 is where
		// the average columns start and entry 1 how many there are. For other stock types {7, 4}
		// puts averages in columns 7 to 10 and the indicator in 11 to 13 of the 14-column table.
		if (TztStockType.IsOutFundStockType(m_byteStockType)) {
			// 场外基金默认使用最窄的线条
			m_nKLineWidthIndex = 0;
			if(TztStockType.IsHuoBiOutFundStockType(m_byteStockType)){
				m_nRealTimeLen= new int[] { 0,3};
			}
			else
			{
				m_nRealTimeLen= new int[] { 0,2};
			}
		} else {
			m_nRealTimeLen = new int[] {7, 4, 3, 0 };
		}

		// The table lives on the shared record and is parsed once; each row is one indicator or
		// average set, with its periods from column 2 on.
		if (record.m_nKIndicate == null)
			record.m_nKIndicate = Pub
					.SplitStr2Array(Rc.getMapValue().get(
							"techsetindicate",
							8));
		// Resets the shared flag that onbtnClicked sets for Jczb mode, so a new view starts in
		// normal mode.
		record.m_nKlineCaoPan = 0;
		CalculatKIndicateMaxDay();
		// Starts the periodic refresh at most once per view, when the page type allows it;
		// createBackReq and getData repeat the same check.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		setTitle();
	}
	
	/**
	 * Forwards to setIndicateCircleFormPopWindow, so the value uses that encoding: below 100 a
	 * cycle, 100 to 9999 an indicator, larger values toggles.
	 */
	@Override
	public void setTechType(int cycle){
		setIndicateCircleFormPopWindow(cycle);
	}
	
	/**
	 * Runs the full constructor first and then overrides the cycle; the first request size was
	 * already computed there.
	 */
	public TechCanvas(Activity parent, tztRelativeLayout.RootContainerCallBack callBack, int pageId,
			CRect rect, int cycle) {
		this(parent, callBack, pageId, rect);
		m_nCycle = cycle;
	}
	
	/**
	 * Asks for YunChou data (action 20181) in the foreground; setData routes it to setYunChouWeiWo
	 * and getData to getYunChouWeiWoZhiBiao. m_bHaveSending stays true until initData or an
	 * action-32 reply clears it, which keeps onKeyUp from repainting meanwhile.
	 */
	public void RefreshYunChouWeiWoInfo(){
		m_bHaveSending = true;
		Req req=new Req(20181, Req.HQ, this);
		req.IsBg = false;
		req.sendData();
	}
    /**
     * Same for action 20182, whose reply getZhiJinZhiShuZhiBiao parses into
     * m_cZFXFTechZhiBiaoData.
     */
    public void RefreshZhiJinZhiShuInfo(){
    	m_bHaveSending = true;
        Req req=new Req(20182, Req.HQ, this);
        req.IsBg = false;
        req.sendData();
    }

	/**
	 * Full reload: drops every held bar and cached result, marks the request as a full one and
	 * sends it. When the stock code changed, createReq records the new code before calling here,
	 * so its nested createReq passes the code check instead of looping.
	 */
	@Override
	public void RefreshTradeStockInfo() {
		ClearData();
		m_bReqAllData = true;
		createReq(false);
	}
	
	/**
	 * Returns to the newest page with no data, and m_nEndPos is recomputed so the next foreground
	 * request is a fresh full-screen one. getTechData2013 calls this before storing a foreground
	 * reply that starts at position 0.
	 */
	public void ClearData() {
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		pageData.m_sTitle = "";
		m_cZFXFTechYunChouWeiWouData = null ;
		m_cZFXFTechZhiBiaoData = null ;
		m_TechData = null;
		m_bShowLine = false;
		m_nPageIndex = 0;
		m_nSelIndex = 0;
		m_nEndPos = getReqCount(0);
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		m_bReqAllTechs = false;
	}

	// 绘制图形
	@Override
	public void onDraw(final Canvas canvas) {
		// Resets the drawing offsets so every Draw* call adds zero. Any exception while drawing is
		// swallowed and the frame stays partly drawn; nPaintTimes wraps from 6 back to 0.
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		try {
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {
		}
		nPaintTimes++;
		if (nPaintTimes > 5)
			nPaintTimes = 0;
	}

	// 在lValue给出的最大值、最小值基础上求数组的最大值、最小值，最小值为0时视为未设置
	private long[] GetMaxMinValue(long lData[], long lValue[]) {
		// Extends the running max/min in lValue with lData. A minimum of 0 counts as unset, so it
		// is replaced by the next element: data {0, 4} from {0, 0} gives {4, 4}, and {5, -3, 2}
		// gives {5, -3}. A null array returns the input range unchanged.
		long lMaxValue = lValue[0], lMinValue = lValue[1];
		if (lData != null) {
			for (int i = 0; i < lData.length; i++) {
				if (lMaxValue < lData[i])
					lMaxValue = lData[i];
				if (lMinValue > lData[i] || lMinValue == 0 )
					lMinValue = lData[i];
			}
		}
		return new long[] { lMaxValue, lMinValue };
	}

	/**
	 * 指标值求最大值，最小值
	 * @param pData
	 * @return
	 */
	private long[] GetMaxDelta(TechResultData pData) {
		// Range over the three indicator lines of pData, starting from the unset pair {0, 0}; null
		// lines are skipped.
		long lValue[] ;
		lValue =GetMaxMinValue(pData.m_iLine1, new long [] {0,0});
		lValue=GetMaxMinValue(pData.m_iLine2, lValue);
		lValue=GetMaxMinValue(pData.m_iLine3, lValue);
		return lValue;
	}
		
    /** 结果数据 */
	//计算结果
	private TechResultData m_pResultData;
    /** 存储点位置 */
	//指标坐标位置
	private TechXYPos m_pXYPos;

	// 先计算副图左侧的刻度标签，再绘制K线主图、副图指标和各类标签
	public synchronized void CreateDataImage(Graphics drawCtr) {
		// lMax and lMin are set while building the sub-chart labels and reused below as the scale
		// for the indicator lines, so labels and lines always share the same branch.
		int lMax = 0;
		int lMid;
		int lMin = 0;
		long maxDelta[] ;	// 最大值与最小值
		try {
			// Jczb mode with m_bIsDpcw shows a fixed 0 to 100% scale.
			if(m_bIsShowJczb&&m_bIsDpcw)
			{
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
				
			}else{
				if (m_nIndicate == 3) {
					m_sLeftDataLable[5] = Pub
							.GetFormatStringByUnit(m_lMaxVolume, 0, 2);
					m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
							m_lMaxVolume / 2, 0, 2);
					m_sLeftDataLable[7] = "0";
				}else if(m_nIndicate ==5||m_nIndicate == 6||m_nIndicate == 7||m_nIndicate == 8){
					lMax = (int) Pub.g_lMulti[m_lMultiples];
					m_sLeftDataLable[5] = Pub.GetFormatString(
							lMax * 100, m_lMultiples, 2);
					m_sLeftDataLable[6] = Pub.GetFormatString(
							(lMax + lMin) / 2 * 100, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(lMin,
							m_lMultiples, 2);
					
				} else {
					if(m_bIsShowJczb&&m_bIsDpcw){
						maxDelta = GetMaxDelta(m_pResultData);
						lMax = (int) maxDelta[0];
						lMin = (int) maxDelta[1];
						
						m_sLeftDataLable[5] = lMax + "%";
						lMid = lMax + lMin;
						m_sLeftDataLable[6] = lMid / 2 + "%";
						m_sLeftDataLable[7] = lMin + "%";
					}
					else{
						// MACD, BOLL, CCI and indicator 11 take their range from their three
						// result lines; the long bounds are cast to int for the drawing calls.
						maxDelta = GetMaxDelta(m_pResultData);
						lMax = (int) maxDelta[0];
						lMin = (int) maxDelta[1];
						m_sLeftDataLable[5] = Pub.GetFormatString(
								lMax, m_lMultiples, 2);
						lMid = (lMax + lMin) / 2;
						m_sLeftDataLable[6] = Pub.GetFormatString(
								lMid, m_lMultiples, 2);
						m_sLeftDataLable[7] = Pub.GetFormatString(lMin,
								m_lMultiples, 2);
					}
				}
			}
		} catch (Exception e) {
			// A failure here is logged and drawing continues with whatever labels were set.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		// OutFund stock types get a single thin frame and a line chart instead of candles, and the
		// method returns after the crosshair.
		if (TztStockType.IsOutFundStockType(m_byteStockType)) {
			setTrendImageStyle();// 重置绘图风格
			DrawOutFundFrame(drawCtr);
			setTrendStringStyle();
			DrawPriceLable(drawCtr, m_rPrice, Paint.Align.RIGHT);
			DrawTimeLable(drawCtr, m_rVolume, m_rVolume.left);
			if (m_nAnsCount <= 0)
				return;
			// For OutFund types m_ypAvg5 holds the close line built by CalculatOutFundPrice; HuoBi
			// OutFund types add a second line from m_ypAvg10, which that method fills from
			// m_lTotal.
			DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
			if(TztStockType.IsHuoBiOutFundStockType(m_byteStockType))
				DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, 0xFFFFAA00);
			DrawRealTime(drawCtr, m_rPrice, m_dealinfo, "");
			if (m_bShowLine)
			{
				// The last argument is true when the selected bar lies in the left half of the
				// page: with page size 60 and window start 100, bar 125 gives 25 <= 30.
				DrawShowLine(drawCtr, m_rPrice, m_rVolume, m_dealinfo,m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
			}
			return;
		}

		setTrendImageStyle();// 重置绘图风格
		DrawPriceFrame(drawCtr, false);

		setTrendStringStyle();

		// Pages 1604 and 1606 draw only the price area, so the cycle name and the volume frame are
		// skipped there.
		if (pageData.m_nPageType != 1606
				&& 	pageData.m_nPageType != 1604) 
		{
			if(m_nCycle == 7){
				m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle
						+ m_nKLineNameArray[0];
			}else if(m_nCycle == 8){
				m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle
				+ m_nKLineNameArray[9];
			} 
			DrawRechCircle(drawCtr, m_rPrice, m_nKLineNameArray[m_nCycle]);
		}
		if (pageData.m_nPageType != 1604 
				&& pageData.m_nPageType != 1606)
			DrawVolumeFrame(drawCtr, false);
		// No bars yet: only the frames and axis labels are drawn.
		if (m_nAnsCount <= 0) {
			setTrendStringStyle();
			DrawPriceLable(drawCtr, m_rPrice, Paint.Align.RIGHT);
			if (pageData.m_nPageType != 1604 
					&& pageData.m_nPageType != 1606) {
				DrawVolumeLable(drawCtr, m_rVolume, Paint.Align.LEFT);
			}
			DrawTimeLable(drawCtr, m_rVolume, m_rVolume.left);
			return;
		}
		// Bars exist but the window buffers are not built, for example right after the series grew
		// and the caches were dropped.
		if(m_pResultData==null)
		{
			return ;
		}
		// Price range passed to the candle drawers as their scale; every price is mapped relative
		// to m_lMinPrice.
		long lMoney = m_lMaxPrice - m_lMinPrice;
		// Page 1607 shows only the first average line, with no candles.
		if(pageData.m_nPageType != 1607 ){
			// YunChou mode uses the candle variant that adds gradient blocks, arrows and numbers.
			if(record.m_bZFXFYunChouWeiWou==1){
				ZFXFDrawKLine(drawCtr, m_rPrice, m_pResultData,
						m_pXYPos.m_x, lMoney, m_nDispStartPos,
						m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,
						m_nDownPriceColor);
			} else {
				DrawKLine(drawCtr, m_rPrice, m_pResultData,
						m_pXYPos.m_x, lMoney, m_nDispStartPos,
						m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,
						m_nDownPriceColor);
			}

			// 绘制主力云筹的上互线，下互线
			if (record.m_bZFXFYunChouWeiWou == 1) {
				// Lower and upper trend lines use the pixel rows that ZFXFCalculatQuanXian fills
				// during initRect.
				if (m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null) {
					DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x,
						m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor(0,255,100));
				} 

				if (m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null) {
					DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x,
							m_cZFXFResultData.m_lShangQuShiXianPosY , getRGBColor(255,25,0));
				} 
				
            } 
			else if (record.m_nKlineShowJunXian == 1)// 绘制均线
			{
				// Colours match the header columns built in CalculatRealTimeHQ: first average
				// blue, second purple, third yellow, fourth the down colour.
				DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20,m_nYellowColor);
				DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,m_nPurpleColor);
				DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,m_nBlueColor);
				DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30,m_nDownPriceColor);
			}
		}
		else
		{
			// 只绘制5日均线
			DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,m_nBlueColor);
		}
			
		// The sub-chart exists only outside pages 1604 and 1606; any exception in it is swallowed
		// so the labels below still draw.
		if (pageData.m_nPageType != 1604 
				&& pageData.m_nPageType != 1606) {
			try {
				if(m_bIsShowJczb&&m_bIsDpcw){
					// The m_bIsDpcw series is drawn on the fixed 0 to 100 range.
					DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1, 100, 0, fontColor); //基础指标
				}
				else{
					switch (m_nIndicate) {
					case 3:// VOL
						// Volume bars use pixel rows precomputed by CalculatVolume, followed by
						// the two volume averages.
						DrawVolume(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pXYPos.m_yiLine1, m_pResultData.m_lOpenPrice,
								m_pResultData.m_lClosePrice, m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor,
								m_nDownPriceColor);// 成交量绘制
                        DrawPrice(drawCtr, m_rVolume, m_pXYPos.m_x,
                                m_pXYPos.m_yiLine2, m_nPurpleColor);
                        DrawPrice(drawCtr, m_rVolume, m_pXYPos.m_x,
                                m_pXYPos.m_yiLine3, m_nYellowColor);
						break;
					case 4:// macd
						DrawMACD(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine1, lMax, lMin,
								Pub.UpPriceColor, m_nDownPriceColor);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine2, lMax, lMin, m_nYellowColor);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine3, lMax, lMin, m_nPurpleColor);
						break;
					case 5:
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine1, lMax, lMin, m_nYellowColor);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine2, lMax, lMin, m_nPurpleColor);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine3, lMax, lMin, m_nBlueColor);
						break;
					case 6:
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine1, lMax, lMin, m_nYellowColor);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine2, lMax, lMin, m_nPurpleColor);
						break;
					case 7:
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine1, lMax, lMin, m_nYellowColor);
						break;
					case 8:
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine1, lMax, lMin, m_nYellowColor);
						break;
					case 9:// boll
						// BOLL widens the range to cover the visible price extremes as well, so
						// DrawBOLL's price bars share one scale with the bands; a zero lMin counts
						// as unset.
						lMax = (int) Math.max(lMax, m_lMaxPrice);
						lMin = (int) ((lMin>m_lMinPrice || lMin == 0) ? m_lMinPrice
								: lMin);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine1, lMax, lMin, m_nYellowColor);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine2, lMax, lMin, m_nPurpleColor);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine3, lMax, lMin, m_nGreenColor);
						DrawBOLL(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData, m_pResultData.m_lOpenPrice,
								m_pResultData.m_lClosePrice,
								m_nKLineWidthArray[m_nKLineWidthIndex], 
								m_nDispStartPos,
								lMax, 
								lMin,
								m_nUpPriceColor,
								m_nDownPriceColor);
						break;
					case 10:
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine1, lMax, lMin, m_nYellowColor);
						break;
					case 11:
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine1, lMax, lMin, m_nUpPriceColor);
						DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,
								m_pResultData.m_iLine2, lMax, lMin, m_nGreenColor);
						break;
					default:// VOL
						// An unknown indicator falls back to volume; the recomputed values appear
						// on the next frame.
						m_nIndicate = 3;
						CalculatIndicate();// 默认切回VOL
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		setTrendStringStyle();

		DrawPriceLable(drawCtr, m_rPrice, Paint.Align.RIGHT);
		if (pageData.m_nPageType != 1604 
				&& pageData.m_nPageType != 1606) {
			DrawVolumeLable(drawCtr, m_rVolume, Paint.Align.LEFT);
			DrawTimeLable(drawCtr, m_rVolume, m_rVolume.left);
		} else {
			DrawTimeLable(drawCtr, m_rPrice, m_rPrice.left);
		}

		DrawTechBigSmall(drawCtr, m_rPrice);
		// Page 1606 always shows the crosshair and skips the real-time header.
		if (pageData.m_nPageType == 1606) 
		{
			DrawShowLine(drawCtr, m_rPrice, m_rVolume, m_dealinfo,m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
			return;
		}
		if(m_nCycle == 7){
			m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle
					+ m_nKLineNameArray[0];
		}else if(m_nCycle == 8){
			m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle
			+ m_nKLineNameArray[9];
		} 
		// Header for the selected bar, with the cycle name appended except for OutFund types.
		DrawRealTime(drawCtr, m_rPrice, m_dealinfo,
				TztStockType.IsOutFundStockType(m_byteStockType) ? "" : m_nKLineNameArray[m_nCycle]);

		if (m_bShowLine) {
			DrawShowLine(drawCtr, m_rPrice, m_rVolume, m_dealinfo,
					m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);

			// 日K线十字线位置绘制切换到分时的按钮
			if (Rc.cfg.IsPhone && pageData.m_nPageType == 1004
					&& m_nCycle == 0 && m_nSelXPos+nDeltaX>=m_rPrice.left) {
				// On phones, on page 1004 with the daily cycle, a button is drawn under the
				// crosshair once it is inside the price area; its rectangle in slot 4 is what
				// onTouchEvent tests to open page 1603.
				int nStringWidth = (int)getStringWidth("分时",record.getHqFont())+6;
				// Button width is the label width plus 6 px, centred on the crosshair x, and it is
				// one font height plus 6 px tall.
				m_rIndicatebtn[4] = new CRect(m_nSelXPos- nStringWidth/2,
						m_rVolume.top,						
						m_nSelXPos+ nStringWidth/2,
						m_rVolume.top + getFontHeight()
								+ 6);
				fillAlphaRoundRect(drawCtr, m_rIndicatebtn[4],
						Pub.UpPriceColor,
						Pub.UpPriceColor);
				drawCtr.setColor(fontColor);
				setTrendStringStyle();
				drawCtr.drawString("分时", m_nSelXPos,
						m_rVolume.top + getFontHeight(),
						Paint.Align.CENTER);
			}
		}
	}

	/**
	 * Pairs a buy/sell marker's hit rectangle with its bar date, kept as text so InBsPoint can
	 * compare it with the selected bar's date.
	 */
	private class DateRect {
		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = "" + date;
		}
	}


	
	/**
	 * 画细框
	 * @param g
	 */
	public void DrawOutFundFrame(Graphics g)
	{

		// Frames both areas one pixel wider and two taller than their rects. For OutFund types
		// CalculatOutFundRect makes m_rVolume the same object as m_rPrice, so the frames coincide
		// and fY works out to one pixel below their shared bottom.
		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY, m_rPrice.Width() + 1, m_rPrice.Height() + 2);//外框
		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY, m_rVolume.Width() + 1, m_rVolume.Height() + 2);//量

		int fY = (m_rPrice.bottom+m_rVolume.bottom)/2+1;
			
		g.drawLine((m_rVolume.left+nDeltaX), fY+nDeltaY, (m_rVolume.left+nDeltaX+m_rVolume.Width()), fY+nDeltaY);
		
	}


	/*
	 * 画放大缩小图标
	 * @param g 
	 * @param r
	 */
	public void DrawTechBigSmall(Graphics g,CRect r)
	{
		// Each zoom button is a square four font heights wide; the narrow one sits just left of
		// the horizontal centre and the wide one just right, with its top three quarters of its
		// height above r.bottom.
		int nGap = getFontHeight()*4;
		if (m_imgTech2Bigbtn == null)
		{
			m_imgTech2Bigbtn = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_tech2big"), nGap, nGap);
		}

		if (m_imgTech2Smallbtn == null)
		{
			m_imgTech2Smallbtn = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_tech2small"),nGap, nGap);
		}

		int nSmallleft = r.left + r.Width()/2 - nGap;
		int nleft = r.left + r.Width()/2;
		int nTop = r.bottom - m_imgTech2Bigbtn.getHeight()*3/4;
		// The hit rectangles are created once and reused, so they keep their first position even
		// if r changes later.
		if (m_rIndicatebtn[2] == null)
		{
			m_rIndicatebtn[2] = new CRect(nleft,nTop,nleft + nGap,r.bottom );
		}
		
		if(m_rIndicatebtn[3] == null)
		{
			m_rIndicatebtn[3] = new CRect(nSmallleft,nTop,nSmallleft+nGap,r.bottom);
		}

		
		// A button at its limit gets 85 instead of 255 as its alpha argument: the wide one at the
		// last width, the narrow one at the first.
		int nBigAlpha = 255;
		if(m_nKLineWidthIndex == m_nKLineWidthArray.length-1)
		{
			nBigAlpha = 85;
		}

		g.drawImage(m_imgTech2Bigbtn, nleft, nTop,nBigAlpha,255);
	
		int nSmallAlpha = 255;
		if(m_nKLineWidthIndex == 0)
		{
			nSmallAlpha = 85;
		}
		
		g.drawImage(m_imgTech2Smallbtn,nSmallleft,nTop,nSmallAlpha,255);

	}
	
	
	/**
	 * Draws a polyline through (nX[i], nY[i]). A y of 0 marks a missing value (CalculatPrice
	 * stores 0 for averages without enough history or off the area), and any segment touching one
	 * is skipped. Points above the top are clamped, and the clamp is written back into nY; the
	 * clip set here is left in place.
	 */
	public void DrawPrice(Graphics g,CRect rect,int[] nX,int[] nY,int nColor)
	{
		g.setClip(rect.left, rect.top, rect.Width(), rect.Height());
		g.setColor(nColor);
	
		setTrendStringStyle();
		for(int i=1;i<nX.length;i++)
		{
			if(nY[i-1]== 0 || nY[i] == 0)
				continue;
			
			if(nY[i-1] < rect.top)
			{
				nY[i-1] = rect.top;
			}
			
			if(nY[i] < rect.top)
			{
				nY[i] = rect.top;
			}
			g.drawLine(nX[i-1] + nDeltaX, nY[i-1]+nDeltaY, nX[i] + nDeltaX, nY[i]+ nDeltaY);//直线
		}
	
	}
	
	/**
	 * Maps prices to pixels with integer math: nMultiplesIndex picks a multiplier so nheight =
	 * height * multiplier / range keeps precision, then y = bottom - (price - min) * nheight /
	 * multiplier. With height 200, range 400 and multiplier 1000, nheight is 500 and a price 100
	 * above the minimum lands 50 px above the bottom. lMaxPrice is the range, and 0 draws nothing.
	 */
	private void DrawKLine(Graphics g,CRect rect,TechResultData TechResult,int nX[],long lMaxPrice,int nBegin,int nXWidth,int nColor1,int nColor2)
	{
        if(TechResult == null || lMaxPrice == 0)
        {
        	return;
        }
	
        int nMultiplesIndex = CalculatVerPlus(rect.Height(),lMaxPrice)+m_lMultiples;
        int nheight = (int) (rect.Height() * Pub.g_lMulti[nMultiplesIndex]/lMaxPrice);
        int bottom = rect.top+rect.Height();
    	// Half the bar width, or 0 for one-pixel bars, so each body is centred on its x.
    	int nXWidth2 = 0;
    	if(nXWidth != 1)
    	{
    		nXWidth2 = nXWidth/2;
    	}
    	
    	setTrendImageStyle();
    	
    	// Page 1606 rebuilds the marker hit areas on every draw.
    	if(pageData.m_nPageType == 1606)
    	{
    			m_rectMap.clear();
    	}
    	
        // i is an index into the full series: TechResult is read at i - nBegin, while m_TechData
        // colours, dates and buy/sell strings are read at i, so nBegin must be the window start.
        for(int i=nBegin;i<(nBegin+nX.length);i++)
        {
        	int O = (int) (bottom - ((TechResult.m_lOpenPrice[i-nBegin]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
        	int H = (int) (bottom - ((TechResult.m_lMaxPrice[i-nBegin]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
        	int L = (int) (bottom - ((TechResult.m_lMinPrice[i-nBegin]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
        	int C = (int) (bottom - ((TechResult.m_lClosePrice[i-nBegin]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
        	int x = nX[i-nBegin];

        	// In Jczb mode the colour comes from the per-bar colour code of the reply and
        	// overrides the rise/fall colours below.
        	if(m_bIsShowJczb)
        	{
        		g.setColor(m_TechData.m_lColors[i]);
        	}

			// Rising bar: the body runs from the close at the top to the open; a body under 2 px
			// is forced to 2 px by moving the close up one pixel.
			if(TechResult.m_lClosePrice[i-nBegin] > TechResult.m_lOpenPrice[i-nBegin])
			{
				int nOneheight = O-C;
				if(nOneheight < 2)
				{
					C--;
					nOneheight = 2;
				}
				if(!m_bIsShowJczb)
				{
					g.setColor(nColor1);
				}
				// Upper wick from high to the body top and lower wick from the open to the low, so
				// neither crosses the filled body.
				g.drawLine(x+nDeltaX, H+nDeltaY,x+nDeltaX,C+1+nDeltaY);
				
				g.drawLine(x+nDeltaX, O+nDeltaY-1,x+nDeltaX, L+nDeltaY);		
				g.fillRect(nX[i-nBegin]-nXWidth2+nDeltaX-1,C+nDeltaY,nXWidth+1,nOneheight);//柱子
			}
			else
			{
				// Falling or flat bar: body from open to close, also at least 2 px tall.
				int nOneheight = C-O;
				if(nOneheight < 2)
				{
					O--;
					nOneheight = 2;
				}
				if(!m_bIsShowJczb)
				{
					
					// A flat bar takes its colour from its close versus the previous bar's close;
					// the first two bars of the window (offsets 0 and 1) use the font colour.
					if(TechResult.m_lClosePrice[i-nBegin] == TechResult.m_lOpenPrice[i-nBegin])
					{
						if(i-nBegin > 1)
						{
							if (TechResult.m_lClosePrice[i-nBegin] > TechResult.m_lClosePrice[i-nBegin-1])
							{
								g.setColor(nColor1);
							}
							else if (TechResult.m_lClosePrice[i-nBegin] < TechResult.m_lClosePrice[i-nBegin-1])
							{
								g.setColor(nColor2);
							}
							else
							{
								g.setColor(fontColor);
							}
							
						}
						else
						{
							g.setColor(fontColor);
						}
					}
					else
					{
						g.setColor(nColor2);
					}
					
					
				}
				g.drawLine(x+nDeltaX, H+nDeltaY,x+nDeltaX,L+nDeltaY);
				g.fillRect(nX[i-nBegin]-nXWidth2+nDeltaX-1,O+nDeltaY,nXWidth+1,nOneheight);//柱子
			}
			
			// On page 1606 a bar may carry buy/sell entries separated by carriage returns, each
			// with a type and a price as text; the price is scaled by the price multiplier and
			// mapped like the candles.
			if(pageData.m_nPageType == 1606 && m_TechData.m_pBS != null)
			{
				String strBS = m_TechData.m_pBS[i];
				int nCount = Req.CharCount(strBS, 0x0D);
				if(!Pub.IsStringEmpty(strBS) && nCount > 0)
				{
					String[][] bs = Req.parseDealInfo(strBS, nCount);
					if(bs != null)
					{
						for (int j = 0; j < bs.length; j++) 
						{
		                	int nHigh = (int) (bottom - ((Pub.parseFloat(bs[j][1])*Pub.g_lMulti[m_lMultiples]-m_lMinPrice)*nheight) / Pub.g_lMulti[nMultiplesIndex]);
		                	// Marker radius is (width + 6) / 2, so 5 for a 5 px bar; the returned
		                	// rect is stored with the bar date for taps.
		                	m_rectMap.add(new DateRect(m_TechData.m_lDate[i],DrawBuySell(g, Pub.parseInt(bs[j][0]), x, nHigh+nDeltaY, (nXWidth+2+4)/2)));
		                }
					}
				}
			
			}
        }

   }

  /**
   * Candle variant for YunChou mode. Rising bars are outlined rather than filled, and each bar can
   * get stacks of six narrowing blocks, arrows, numbers and, on the last bar, a star. Rows follow
   * the DrawKLine mapping: nY is the open, nY2 the high, nWritH the low and nRed the close.
   */
  private void ZFXFDrawKLine(Graphics g,CRect rc, TechResultData pData,int[] xArr,long lMax,int nStartDate,int nWidth,int nColorUp,int nColorDown) {
    if (pData == null || lMax == 0)
        return ;
    int i, nY, nY2, nWritH, nRed, nX, nsetW, nHeightTmp, nStartTmpX, nRectW;

    int nMultiIndex = CalculatVerPlus(rc.Height(), lMax) + m_lMultiples;
    long lTransNum = (int)(rc.Height()*Pub.g_lMulti[nMultiIndex]/lMax);
    int nBottom = rc.top+rc.Height();
    nsetW = (nWidth==1?0:(nWidth/2));
    setTrendImageStyle();
    if (pageData.m_nPageType == 1606) {
        m_rectMap.clear();
    }
    // As in DrawKLine, i indexes the full series and tmpNStartDate the window; m_cZFXFResultData
    // is window-indexed.
    for (i = nStartDate; i < nStartDate+xArr.length; i++) {
        long lTmpY = nBottom;
        long lTmpY2 = lTransNum;
        int tmpNStartDate = i-nStartDate;
        nY = (int)(lTmpY - (pData.m_lOpenPrice[tmpNStartDate]-m_lMinPrice)*lTmpY2/Pub.g_lMulti[nMultiIndex]);
        nY2 = (int)(lTmpY - (pData.m_lMaxPrice[tmpNStartDate]-m_lMinPrice)*lTmpY2/Pub.g_lMulti[nMultiIndex]);
        nWritH = (int)(lTmpY - (pData.m_lMinPrice[tmpNStartDate]-m_lMinPrice)*lTmpY2/Pub.g_lMulti[nMultiIndex]);
        nRed = (int)(lTmpY - lTmpY2*(pData.m_lClosePrice[tmpNStartDate]-m_lMinPrice)/Pub.g_lMulti[nMultiIndex]);
        nX = xArr[tmpNStartDate];

        if (m_bIsShowJczb) {
            g.setColor(m_TechData.m_lColors[i]);
        }

        if (pData.m_lClosePrice[tmpNStartDate]>pData.m_lOpenPrice[tmpNStartDate]) {
            // 阳线：空心柱
            nHeightTmp = nY-nRed;
            if (nHeightTmp<2) {
                nRed--;
                nHeightTmp = 2;
            }
            if (!m_bIsShowJczb) {
                g.setColor(nColorUp);
            }
            g.drawLine(nDeltaX+nX,nDeltaY+nY2,nDeltaX+nX,nDeltaY+nRed);
            g.drawLine(nDeltaX+nX,nDeltaY+nY-1,nDeltaX+nX,nDeltaY+nWritH);
            nRectW = nWidth+1;
            // The rising body is only outlined, which leaves its inside for the blocks drawn next.
            g.drawRect(xArr[tmpNStartDate]-nsetW+nDeltaX,nDeltaY+nRed,nRectW,nHeightTmp);
            // 渐变色块标记
            nStartTmpX = xArr[tmpNStartDate]-nsetW+nDeltaX;
            // Each stack of six blocks shrinks while staying centred: block k is nRectW -
            // k*nRectW/10 wide, offset by k*nRectW/20. For nRectW 10 the widths are 9, 8, 7, 6, 5,
            // 4 at offsets 0, 1, 1, 2, 2, 3.
            if (record.m_bZFXFYunChouWeiWou == 1) {
                // On a rising bar the A1 and A13 stacks fill the lower half of the body, up from
                // the open, and the A7 stack the upper half, down from the close.
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
                        && m_cZFXFResultData.m_A1[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(255,51,0));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,102,0));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,153,0));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,187,0));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,221,0));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,255,0));
                    g.fillRect(nStartTmpX+nRectW*6/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null && m_cZFXFResultData.m_A7[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,68,255));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nRed,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,119,255));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nRed,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(17,153,255));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nRed,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(34,187,255));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nRed,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(51,221,255));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nRed,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(51,255,255));
                    g.fillRect(nStartTmpX+nRectW*6/20,nRed+nDeltaY,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null && m_cZFXFResultData.m_A13[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,0,85));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,119));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,153));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,187));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,221));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,255));
                    g.fillRect(nStartTmpX+nRectW*6/20,nDeltaY+nY-1-nHeightTmp/2,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                // Up arrow centred on the bar at the open; a positive NewPr1 adds the formatted
                // m_lNum1 value below the open.
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_lShangJiaTou != null && m_cZFXFResultData.m_lShangJiaTou[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(255,25,0));
                    g.drawString("↑", nDeltaX + nX-getStringWidth("↑")/2f, nDeltaY+nY-1+5);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr1 != null && m_cZFXFResultData.m_NewPr1[tmpNStartDate] > 0 && m_cZFXFResultData != null && m_cZFXFResultData.m_lNum1 != null) {
                    g.setColor(getRGBColor(255,25,0));
                    g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[tmpNStartDate],m_lMultiples,2), nDeltaX + nX-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[tmpNStartDate],m_lMultiples,2))/2f, nY+nDeltaY-1+5+nHeightTmp/2);
                }
            }
        } else {
            // 阴线或平盘：实心柱
            nHeightTmp = nRed-nY;
            // Flat or falling bar: as in DrawKLine, a body under 2 px is forced to 2 by moving the
            // open up one pixel.
            if (nHeightTmp<2) {
                nY--;
                nHeightTmp = 2;
            }
            if (!m_bIsShowJczb) {
                if(pData.m_lClosePrice[tmpNStartDate] == pData.m_lOpenPrice[tmpNStartDate]) {
                    if (tmpNStartDate > 1) {
                        if (pData.m_lClosePrice[tmpNStartDate] > pData.m_lClosePrice[tmpNStartDate-1]) {
                            g.setColor(nColorUp);
                        } else if (pData.m_lClosePrice[tmpNStartDate] < pData.m_lClosePrice[tmpNStartDate-1]) {
                            g.setColor(nColorDown);
                        } else {
                            g.setColor(fontColor);
                        }
                    } else {
                        g.setColor(fontColor);
                    }
                } else {
                    g.setColor(nColorDown);
                }
            }
            g.drawLine(nDeltaX+nX,nDeltaY+nY2,nDeltaX+nX,nDeltaY+nWritH);
            nRectW = nWidth+1;
            g.fillRect(xArr[tmpNStartDate]-nsetW+nDeltaX-1,nDeltaY+nY,nRectW,nHeightTmp);

            // 渐变色块标记
            nStartTmpX = xArr[tmpNStartDate]-nsetW+nDeltaX;
            // On a falling bar the open is the top, so A1 and A13 fill the upper half of the body
            // and A7 the lower half ending at the close.
            if (record.m_bZFXFYunChouWeiWou == 1) {
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null && m_cZFXFResultData.m_A1[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(255,51,0));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nY-1,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,102,0));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nY-1,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,153,0));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nY-1,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,187,0));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nY-1,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,221,0));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nY-1,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(255,255,0));
                    g.fillRect(nStartTmpX+nRectW*6/20,nDeltaY+nY-1,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null && m_cZFXFResultData.m_A7[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,68,255));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,119,255));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(17,153,255));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(34,187,255));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(51,221,255));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nRed-nHeightTmp/2,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(51,255,255));
                    g.fillRect(nStartTmpX+nRectW*6/20,nRed+nDeltaY-nHeightTmp/2,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null && m_cZFXFResultData.m_A13[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,0,85));
                    //第一个矩形
                    g.fillRect(nStartTmpX,nDeltaY+nY-1,nRectW-nRectW/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,119));
                    g.fillRect(nStartTmpX+nRectW*2/20,nDeltaY+nY-1,nRectW-nRectW*2/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,153));
                    g.fillRect(nStartTmpX+nRectW*3/20,nDeltaY+nY-1,nRectW-nRectW*3/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,187));
                    g.fillRect(nStartTmpX+nRectW*4/20,nDeltaY+nY-1,nRectW-nRectW*4/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,221));
                    g.fillRect(nStartTmpX+nRectW*5/20,nDeltaY+nY-1,nRectW-nRectW*5/10,nHeightTmp/2);
                    g.setColor(getRGBColor(0,0,255));
                    g.fillRect(nStartTmpX+nRectW*6/20,nY+nDeltaY-1,nRectW-nRectW*6/10,nHeightTmp/2);
                }
                // Down arrow half a body above the high; a positive NewPr4 adds the m_lNum4 value
                // near it.
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaJiaTou != null && m_cZFXFResultData.m_lXiaJiaTou[tmpNStartDate] > 0) {
                    g.setColor(getRGBColor(0,255,0));
                    g.drawString("↓", nDeltaX + nX-getStringWidth("↑")/2f, nY2-nHeightTmp/2+5);
                }
                if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr4 != null && m_cZFXFResultData.m_NewPr4[tmpNStartDate] > 0 && m_cZFXFResultData != null && m_cZFXFResultData.m_lNum4 != null) {
                    g.setColor(getRGBColor(0,255,0));
                    g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[tmpNStartDate],m_lMultiples,2), nDeltaX + nX-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[tmpNStartDate],m_lMultiples,2))/2f, nY2+nDeltaY-1-nHeightTmp+10);
                }
            }
        }

        // 最后一根K线下方的星号标识
        if (record.m_bZFXFYunChouWeiWou == 1 && i == (nStartDate + xArr.length - 1)) {

            // Only the last visible bar gets a star: hollow when the last NewPr6 value is
            // positive, else filled when the last NewPr7 value is; with neither, an empty string
            // is drawn.
            g.setColor(nColorUp);

            String cTmp = "";
            if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr6 != null && m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length-1]>0) {
                cTmp = "☆";
            } else if(m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr7 != null && m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length-1]>0) {
                cTmp = "★";
            }
            g.drawString(cTmp, nDeltaX + nX-getStringWidth(cTmp)/2f, nWritH +nDeltaY);
        }
        // 是否有短线精灵显示
        if (pageData.m_nPageType == 1606 && m_TechData.m_pBS != null) {
            // Same buy/sell marker handling as DrawKLine, with radius (nWidth + 6) / 2.
            String cShow = m_TechData.m_pBS[i];

            int nNumTm = Req.CharCount(cShow, 13);
            if (!Pub.IsStringEmpty(cShow) && nNumTm > 0) {
                String[][]  pTmpArr = Req.parseDealInfo(cShow, nNumTm);
                if (pTmpArr != null) {
                    for (int m = 0; m < pTmpArr.length; m++) {
                        int nSignY = (int)(nBottom - lTransNum*(Pub.parseFloat(pTmpArr[m][1])*Pub.g_lMulti[m_lMultiples] - m_lMinPrice)/Pub.g_lMulti[nMultiIndex]);
                        m_rectMap.add(new DateRect(m_TechData.m_lDate[i], DrawBuySell(g, Pub.parseInt(pTmpArr[m][0]), nX, nSignY+nDeltaY, (nWidth + 6) / 2)));
                    }
                }
            }
        }
    }
  }

  // 绘制买卖信号圆点，返回其所占区域
  private CRect DrawBuySell(Graphics g,int nType, int nX, int nY, int nWidth) {
    // Types 1 and 2 draw circles of radius nWidth + 2, nWidth and 2 in a yellow and two configured
    // colours; type 3 draws only a stroked yellow circle and only when m_bShowCaoGenCheDanKLine is
    // set; other types draw nothing. The returned square has half-side nWidth whatever was drawn.
    setTrendStringStyle();
    if (nType == 1) {//B
        g.setColor(Color.YELLOW);
        g.drawCircle(nX,nY,nWidth+2,170);
        g.setColor(Pub.getColor(getContext(), "tzt_tech_chaogen_type1out_color"));
        g.drawCircle(nX,nY,nWidth,170);
        g.setColor(Pub.getColor(getContext(), "tzt_tech_chaogen_type1in_color"));
        g.drawCircle(nX,nY,2,255);
    } else if (nType == 2) {//S
        g.setColor(Color.YELLOW);
        g.drawCircle(nX,nY,nWidth+2,170);
        g.setColor(Pub.getColor(getContext(), "tzt_tech_chaogen_type2out_color"));
        g.drawCircle(nX,nY,nWidth,170);
        g.setColor(Pub.getColor(getContext(), "tzt_tech_chaogen_type2in_color"));
        g.drawCircle(nX,nY,2,255);
    } else if (nType == 3) {
        if (record.m_bShowCaoGenCheDanKLine) {
        // Switches the Graphics paint to stroke for the ring and back to fill, so later fills are
        // not left hollow.
        g.m_paint.setStyle(Paint.Style.STROKE);//空心
        g.setColor(Color.YELLOW);
        g.drawCircle(nX,nY,nWidth+2,170);
        g.m_paint.setStyle(Paint.Style.FILL);
        }
    }
    setTrendImageStyle();
    return new CRect(nX-nWidth, nY-nWidth, nX+nWidth, nY+nWidth);
  }

  /**
   * Draws one volume bar per x from its precomputed top row to the area bottom; a row of 0 means
   * no bar. Only open < close counts as rising, so flat bars take the down colour. A rising bar is
   * at least 2 px tall (top pulled to bottom - 1, extending to bottom + 1); a falling bar at the
   * bottom gets height 0.
   */
  public void DrawVolume(Graphics g,CRect rc,int[] X,int[] Y,long[] lOpen,long[] lClose,int nStartDate,int nWidth,int nColorUp,int nColorDown) {
    int i;
    int nBottom = rc.top+rc.Height();
    int nsetW = nWidth==1?0:nWidth/2;
    for (i = 0; i < X.length; i++) {
      if (Y[i] == 0)
        continue;//为零则不用绘制
      if (lOpen[i]<lClose[i]) {//根据开盘收盘价的比较来确定颜色为上色还是下色
        g.setColor(nColorUp);
        if  (Y[i]>=nBottom) Y[i] = nBottom-1;
        g.fillRect(X[i]+nDeltaX-nsetW,nDeltaY+Y[i],nWidth+1,nBottom+1-Y[i]);
      } else {
          g.setColor(nColorDown);
        if (Y[i] > nBottom) Y[i] = nBottom;
        g.fillRect(X[i]+nDeltaX-nsetW-1,nDeltaY+Y[i],nWidth+1,nBottom-Y[i]);
      }
    }
  }

	/**
	 * Plots Data between minData and maxData with the same multiplier-based integer mapping as the
	 * candles, clamping every point into the area. Data needs at least XPos.length values; a null
	 * array or an empty range draws nothing.
	 */
	public void DrawIndicateLine(Graphics g, CRect rClient, int[] XPos, long[] Data, int maxData, int minData, int nColor) {
		if ((Data == null) || (maxData == minData)) {
			return;
		}
		int nUp = rClient.top;
		int nDown = nUp + rClient.Height();
		long lRange = maxData - minData;
		int nMultiIndex = CalculatVerPlus(rClient.Height(), lRange) + m_lMultiples;
		long m_lMulti = Pub.g_lMulti[nMultiIndex];
		int iMultiples = (int) ((rClient.Height() * m_lMulti) / lRange);
		g.setColor(nColor);
		int nOldYPos = (int) (nDown - ((Data[0] - minData) * iMultiples) / m_lMulti);
		if (nOldYPos > nDown) {
			nOldYPos = nDown;
		} else if (nOldYPos < rClient.top) {
			nOldYPos = nUp;
		}
		for (int i = 1; i < XPos.length; i++) {
			int nYPos = (int) (nDown - ((Data[i] - minData) * iMultiples) / m_lMulti);
			if (nYPos > nDown) {
				nYPos = nDown;
			} else if (nYPos < rClient.top) {
				nYPos = nUp;
			}
			g.drawLine(XPos[i - 1] + nDeltaX, nOldYPos + nDeltaY, XPos[i] + nDeltaX, nYPos + nDeltaY);
			nOldYPos = nYPos;
		}
	}

	/**
	 * Draws a vertical bar per x from the zero line to the value, mapping directly by height /
	 * range. The zero line is clamped only at the bottom: with height 100, min -50 and max 50 it
	 * sits 50 px above the bottom, and with a positive minimum it stays on the bottom.
	 */
	public void DrawZlgzValue(Graphics g, CRect rClient, int[] XPos, long[] Data, long maxData, long minData, int nColor) {
		if ((maxData == minData)) {
			return;
		}
		int nUp = rClient.top;
		int nDown = nUp + rClient.Height();
		long lRange = maxData - minData;
		CalculatVerPlus(rClient.Height(), lRange);
		long lDown = nDown;
		int nYZeroPos = (int) (lDown - ((0L - minData) * rClient.Height()) / lRange);
		if (nYZeroPos > nDown) {
			nYZeroPos = nDown;
		}
		for (int i = 0; i < XPos.length; i++) {
			int nYPos = (int) (lDown - ((Data[i] - minData) * rClient.Height()) / lRange);
			g.setColor(nColor);
			g.drawLine(XPos[i] + nDeltaX, nYZeroPos + nDeltaY, XPos[i] + nDeltaX, nYPos + nDeltaY);
		}
	}

	/**
	 * Histogram around the zero axis: each bar runs from zero to its value, coloured by sign. With
	 * height 100, min -20 and max 80 the zero line is 20 px above the bottom.
	 */
	private void DrawMACD(Graphics g, CRect rClient, int[] XPos, long[] Data, int maxData, int minData,
			int nPositiveColor, int nNegativeColor) {
		if ((maxData == minData)) {
			return;
		}
		int nDown = rClient.top + rClient.Height();
		int nRange = maxData - minData;
		CalculatVerPlus(rClient.Height(), (long) nRange);
		int nYZeroPos = nDown - ((0 - minData) * rClient.Height()) / nRange;// 0坐标轴零线
		if (nYZeroPos > nDown) {
			nYZeroPos = nDown;
		}
		for (int i = 0; i < XPos.length; i++) {
			int nYPos = (int) (nDown - ((Data[i] - minData) * rClient.Height()) / (long) nRange);
			if (Data[i] >= 0) {
				g.setColor(nPositiveColor);
			} else {
				g.setColor(nNegativeColor);
			}
			g.drawLine(XPos[i] + nDeltaX, nYZeroPos + nDeltaY, XPos[i] + nDeltaX, nYPos + nDeltaY);
		}
	}

	/**
	 * Draws price bars on the indicator scale: a high-low line, an open tick to the left and a
	 * close tick to the right, each tick half the bar width plus one long. Here open <= close
	 * counts as rising, so flat bars take the up colour, unlike DrawKLine.
	 */
	private void DrawBOLL(Graphics g, CRect rClient, int[] XPos, TechResultData ResultData, long[] OpenData,
			long[] CloseData, int nXWidth, int TechCount, int maxData, int minData, int nUpColor, int nDownColor) {
		if (maxData == minData)
			return;

		int nDown = rClient.top + rClient.Height();
		long lRange = maxData - minData;
		int nMultiIndex = CalculatVerPlus(rClient.Height(), lRange) + m_lMultiples;
		long m_lMulti = Pub.g_lMulti[nMultiIndex];
		int iMultiples = (int) ((rClient.Height() * m_lMulti) / lRange);
		int i;
		int nXWidthInt = 0;
		if (nXWidth != 1) {
			nXWidthInt = nXWidth / 2 + 1;
		}

		for (i = 0; i < XPos.length; i++) {
			if (OpenData[i] <= CloseData[i]) {
				g.setColor(nUpColor);
			} else {
				g.setColor(nDownColor);
			}

			long lMaxPos = ((ResultData.m_lMaxPrice[i] - minData) * iMultiples) / m_lMulti;
			long lMinPos = ((ResultData.m_lMinPrice[i] - minData) * iMultiples) / m_lMulti;
			int nYClosePos = (int) (nDown - ((ResultData.m_lClosePrice[i] - minData) * iMultiples) / m_lMulti);
			int nYOpenPos = (int) (nDown - ((ResultData.m_lOpenPrice[i] - minData) * iMultiples) / m_lMulti);

			// 画H-L线
			g.drawLine(XPos[i] + nDeltaX, (int) (nDown - lMaxPos) + nDeltaY, XPos[i] + nDeltaX, (int) (nDown - lMinPos) + nDeltaY);
			// 画Open
			g.drawLine(XPos[i] - nXWidthInt + nDeltaX, nYOpenPos + nDeltaY, XPos[i] + nDeltaX, nYOpenPos + nDeltaY);
			// 画Close
			g.drawLine(XPos[i] + nDeltaX, nYClosePos + nDeltaY, XPos[i] + nXWidthInt + nDeltaX, nYClosePos + nDeltaY);
		}
	}

	/**
	 * Left and right move the crosshair by nWidth bars inside the page and turn the page at its
	 * edges, page index 0 being the newest. Up and down change the bar width, back hides the
	 * crosshair or leaves, and centre switches pages.
	 */
	public void keyPressedStock(int key, int nWidth) {
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (m_nAnsCount <= 0) {
				return;
			}
			if (m_bShowLine) {
				// The selection is at or before the first bar of the current page and there is
				// more than one page of data: with 300 bars, page size 60 and page 0 the threshold
				// is bar 240.
				if ((m_nSelIndex <= m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)) && (m_nAnsCount > m_nPageSize)) {
					// 向右翻页
					++m_nPageIndex;
					// Paging past the held pages while history may still exist requests more,
					// starting after the bars already held; the page index is pinned to the page
					// count until the reply arrives.
					if (m_nPageIndex >= m_nPageCount && m_bReqAllTechs == false) {
						m_nPageIndex = m_nPageCount;

						m_nStartPos = m_nAnsCount + 1;
						// Request size is one screen at the current width plus one, from
						// getReqCount(1).
						m_nEndPos = m_nStartPos + getReqCount(1);
						createReq(false);
					} else {
						// Otherwise the window moves and the crosshair goes to the last bar of the
						// older page.
						m_nDispStartPos = CaltDispStartPos();
						if (m_nDispStartPos > 0) {
							m_nSelIndex = m_nDispStartPos + m_nPageSize - 1;
						}
						initData();
					}
					return;
				} else {
					// Inside the page: step left, stopping at the first visible bar.
					m_nSelIndex -= nWidth;
					if (m_nSelIndex < m_nDispStartPos) {
						m_nSelIndex = m_nDispStartPos;
					}
				}
			} else {
				// The first press only shows the crosshair, on the newest bar of the current page.
				m_bShowLine = true;
				m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
			}
			CalculatRealTimeHQ();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (m_nAnsCount <= 0) {
				return;
			}
			if (m_bShowLine) {
				// Inside the page: step right, stopping at the last visible bar.
				if (m_nSelIndex < m_nDispStartPos + CaltDispLen() - 1) {
					m_nSelIndex += nWidth;
					if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
						m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
					}
				} else {
					// At the last visible bar, move one page newer if there is one; a selection
					// outside the new window goes to its first bar.
					if (m_nPageIndex > 0) {
						--m_nPageIndex;

						m_nDispStartPos = CaltDispStartPos();
						if ((m_nSelIndex < m_nDispStartPos) || (m_nSelIndex >= m_nDispStartPos + CaltDispLen() - 1)) {
							m_nSelIndex = m_nDispStartPos;
						}
						initData();
						return;
					}
				}
			} else {
				m_bShowLine = true;
				// The first press shows the crosshair on the first bar of the current page, or bar
				// 0 when all bars fit on one page.
				if (m_nAnsCount < m_nPageSize) {
					m_nSelIndex = 0;
				} else {
					m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
				}
			}
			CalculatRealTimeHQ();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		// 1100 and 1101 act like up and down, which keyPressedStockUpDown treats as narrow and
		// widen.
		case 1100:
		case 1101:
			keyPressedStockUpDown(key);
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back first hides the crosshair; only a second back leaves the page.
			if (m_bShowLine) {
				m_bShowLine = false;
			} else {
				BackPage();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Centre leaves the page for OutFund types and opens page 1002 otherwise.
			if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
				BackPage();
			} else {
				ChangePage(1002, false);
			}
			break;
		}
	}

	/**
	 * Changes the bar width by one step and rebuilds the page: down or 1101 widens, up or 1100
	 * narrows, and nothing happens at either end of m_nKLineWidthArray.
	 */
	public void keyPressedStockUpDown(int key) {
		if (key == 1101 || key == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1)
				return;
			m_nKLineWidthIndex++;
		} else if (key == 1100 || key == KeyEvent.KEYCODE_DPAD_UP) {
			if (m_nKLineWidthIndex <= 0)
				return;
			m_nKLineWidthIndex--;
		}
		// The page size follows the new pitch. When more bars are held than a page plus the
		// indicator warm-up, the page index ends at 0 (the first computed value is overwritten),
		// so the view returns to the newest page.
		m_nPageSize = getPageSize("");
		if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
			m_nPageCount = CaltPageCount();
			m_nPageIndex = (m_nAnsCount - m_nSelIndex - 1) / m_nPageSize;
			m_nPageIndex = 0;
			// The selection is raised into the newest page: with 300 bars and page size 50 it
			// becomes at least 250.
			if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
				m_nSelIndex = m_nAnsCount - m_nPageSize;
			}
		}
		// initData reruns the whole layout and indicator chain with the new width.
		initData();
	}

	/**
	 * Scans every period in the shared indicator table (columns 2 onward of each row) for the
	 * largest, which becomes the warm-up count added to the first request and left out of page
	 * counts. A row {name, label, 12, 26, 9} gives 26; with no positive value the count falls back
	 * to 25.
	 */
	private void CalculatKIndicateMaxDay() // 获取指标参数中的最大天数
	{
		Rc record = this.record;
		record.m_nKIndicateMaxDay = 0;

		if (record.m_nKIndicate == null) {
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}
		for (int i = 0; i < record.m_nKIndicate.length; i++) {
			for (int j = 2; j < record.m_nKIndicate[i].length; j++) {
				int nValue = Pub.parseInt(record.m_nKIndicate[i][j]);
				if (record.m_nKIndicateMaxDay < nValue) {
					record.m_nKIndicateMaxDay = nValue;
				}
			}
		}
		if (record.m_nKIndicateMaxDay == 0) {
			record.m_nKIndicateMaxDay = 25;
		}
		// Column 2 of rows 0 and 1 also holds the custom day and minute lengths used by cycles 7
		// and 8; a missing or bad value keeps the previous one.
		try{
		record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);}catch (Exception e){}

		try{
		record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);}catch (Exception e){}
	}

	/**
	 * Steps to the next indicator; going past the last one makes CalculatIndicate fall back to
	 * volume (3).
	 */
	public void ChangeIndicate() {
		m_nIndicate++;
		CalculatIndicate();

	}

	/**
	 * Applies a popup choice: below 100 a new cycle (reload, leaving Jczb mode); 111 indicator 11
	 * with a full reload; otherwise up to 9999 indicator resID % 100 computed locally, so 105 is
	 * KDJ; 10001, 10201 and 10301 flip m_nKlineFuquan, m_nKlineShowJunXian and
	 * m_bZFXFYunChouWeiWou and reload; 10101 flips Jczb mode and reloads. Negative values are
	 * ignored.
	 */
	public void setIndicateCircleFormPopWindow(int resID) {
		if (resID < 0)
			return;
		if (resID < 100) {
			m_nCycle = resID;
			record.m_nKlineCaoPan = 0; // 先改回普通
			m_bIsShowJczb = false;
			RefreshTradeStockInfo();

		} else if( resID == 111){
		    m_nIndicate = resID % 100;
	        RefreshTradeStockInfo();
		} else if (resID < 10000) {
			m_nIndicate = resID % 100;
			CalculatIndicate();
		} else if (resID == 10001) {
			record.m_nKlineFuquan = (record.m_nKlineFuquan + 1) % 2;
			RefreshTradeStockInfo();
		} else if (resID == 10101) {
			tztButtonClickStruct structbtn = new tztButtonClickStruct("", "1119", null, 0);
			onbtnClicked(structbtn);
			RefreshTradeStockInfo();
		} else if (resID == 10201) {
			record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian + 1) % 2;
			RefreshTradeStockInfo();
		}else if( resID == 10301){
			record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou+1)%2;
			RefreshTradeStockInfo();
		}
		
		repaint();
	}

	/**
	 * Key actions run on key up; onKeyDown consumes every press. The repaint is skipped while a
	 * request is pending, because initData posts an invalidate when the reply is handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		if (isLock(keyCode))
			return true;
		keyPressedStock(keyCode, 1);

		if (!m_bHaveSending) {
			repaint();
		}
		return true;
	}

	/**
	 * Without result data every key except BACK is locked, and the touch handlers pass 0 to ask
	 * the same question; the keyCode test reduces to keyCode != BACK. Four QuanShangID
	 * configuration values lock everything.
	 */
	public boolean isLock(int keyCode) {
		if (m_pResultData == null && //
				((keyCode == 0) || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK))) {
			return true;
		}
		if (Rc.cfg.QuanShangID == 1300 || //
				Rc.cfg.QuanShangID == 3300 || //
				Rc.cfg.QuanShangID == 1202 || //
				Rc.cfg.QuanShangID == 2500) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The base class decides first; returning false lets the event go elsewhere.
		if (!super.onTouchEvent(event)) {
			return false;
		}
		int x, y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getX();
			y = (int) event.getY();
			// A vertical drag sets m_bMotion, so the release is treated as a swipe; when not
			// configured as a phone it also shows the crosshair.
			if (isVerticalMotion()) {

				m_bMotion = true;
				if (!Rc.cfg.IsPhone) {
					m_bShowLine = true;
				}
			}
			// A horizontal drag with the crosshair shown moves the selection under the finger.
			if (m_bShowLine && isHorizeMotion() && !isLock(0)) {
				dealTouchDown(x, y, event);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isLock(0)) {
				return true;
			}
			// 按钮操作
			if (!Rc.cfg.m_bUIInterface) {
				// Without m_bUIInterface all five buttons are live, and a hit consumes the press.
				for (int nBtn = 0; nBtn < m_rIndicatebtn.length; nBtn++) {
					if (m_rIndicatebtn[nBtn] != null
							&& m_rIndicatebtn[nBtn].PtInRect((int) event.getX(), (int) event.getY())) {
						if (nBtn < 2) {
							// 弹出周期或指标选择窗口
							m_bShowLine = false;
							// Passes the current choice in the encoding
							// setIndicateCircleFormPopWindow uses: the cycle itself for button 0,
							// indicator + 100 for button 1.
							TztDealPassParam.SetParam("PARAM_MENU_PAGETYPE",
									"" + (nBtn == 1 ? m_nIndicate + 100 : m_nCycle));
							CRect bodyRect = m_pCallBack.getBodyRect();
							String strKey = nBtn == 0 ? "techcycle" : "techindicate";
							String[][] menuItems = Pub.SplitStr2Array(Rc.getMapValue().get(strKey, 8));
							setTrendStringStyle();
							// The popup gets two font heights plus 3 dip per item, so 7 items with
							// a 20 px font give 280 px plus Dip2Pix(21); its width is that of a
							// fixed label string plus 20 px.
							int nPopHeight = menuItems.length * FormBase.getFontHeight() * 2 + record.Dip2Pix(menuItems.length * 3);
							int nPopWidth = (int) getStringWidth("\u81ea\u5b9a\u4e49\u5206\u949f\u7ebf") + 20;
							int nPopLeft;
							int nPopTop;
							if (Rc.cfg.IsPhone) {
								// On phones, a popup that cannot fit below the button is lifted to
								// end near the canvas bottom and moved right of the indicator
								// image; otherwise it opens just under the button, offset by the
								// status bar, body top and title heights.
								if (nPopHeight > Rc.GetCanvasHeight() - record.getTopStatusHeight() - m_pBodyRect.top
										- m_rIndicatebtn[nBtn].bottom) {
									nPopLeft = bodyRect.left + bodyRect.xPos + m_imgIndicatebtn.getWidth();
									nPopTop = Rc.GetCanvasHeight() - nPopHeight + m_rIndicatebtn[nBtn].Height() - 3;
								} else {
									nPopLeft = bodyRect.left + bodyRect.xPos;
									nPopTop = record.getTopStatusHeight() + m_pBodyRect.top + Rc.getTitleHeight()
											+ m_rIndicatebtn[nBtn].bottom;
								}
							} else {
								nPopLeft = bodyRect.xPos + bodyRect.left;
								nPopTop = m_rIndicatebtn[nBtn].bottom + record.getTopStatusHeight() + bodyRect.yPos;
							}
							CRect rect = new CRect(nPopLeft, nPopTop, nPopWidth + nPopLeft, nPopHeight + nPopTop);
							record.toPopupWindow(nBtn == 0 ? 1538 : 1539, this, rect, m_pCallBack);
						} else if (nBtn == 2) {
							// Button 2 widens and button 3 narrows.
							keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
						} else if (nBtn == 3) {
							keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
						} else if (nBtn == 4 && m_bShowLine && m_TechData != null) {
							// Button 4 is live only while the crosshair shows; it passes every
							// held date, each followed by '|', and the selected index to page
							// 1603.
							String strDates = "";
							for (int j = 0; j < m_TechData.m_lDate.length; j++) {
								strDates = strDates + m_TechData.m_lDate[j] + "|";
							}
							TztDealPassParam.SetParam("PARAM_HISTORYTREND_DATES", strDates);
							TztDealPassParam.SetParam("PARAM_INFO_SELEETED", "" + m_nSelIndex);
							ChangePage(1603, true);
						}
						repaint();
						return true;
					}
				}
				// A press outside the buttons selects the bar under it; when not configured as a
				// phone it also toggles the crosshair.
				dealTouchDown((int) event.getX(), (int) event.getY(), event);
				if (!Rc.cfg.IsPhone) {
					m_bShowLine = !m_bShowLine;
					repaint();
				}
			} else {
				// With m_bUIInterface only the two zoom buttons react.
				for (int nBtn = 0; nBtn < m_rIndicatebtn.length; nBtn++) {
					if (m_rIndicatebtn[nBtn] != null
							&& m_rIndicatebtn[nBtn].PtInRect((int) event.getX(), (int) event.getY())) {
						if (nBtn == 2) {
							keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
						} else if (nBtn == 3) {
							keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
						}
						repaint();
						return true;
					}
				}
				dealTouchDown((int) event.getX(), (int) event.getY(), event);
			}
			break;
		case MotionEvent.ACTION_UP:
			// While locked, a release only resets the gesture state.
			if (isLock(0)) {
				m_bMotion = false;
				m_nTouchDeltaX = 0;
				return true;
			}
			if (m_bMotion) {
				// A release after a vertical drag counts as a swipe only when the drag is more
				// than three times as tall as it is wide: dy 90 with dx 20 passes, dy 50 with dx
				// 20 does not.
				if (Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3) {
					dealTouchMotion();
				}
			} else {
				if (!isHorizeMotion()) {
					boolean bBtn = true;
					if (Rc.cfg.m_bUIInterface) {
						// In m_bUIInterface mode a tap in the volume area of page 1004 steps
						// m_nIndicate, wrapping from above 109 back to 103, and recomputes.
						if (pageData.m_nPageType == 1004 && !m_bShowLine && m_rVolume.PtInRect((int) event.getX(), (int) event.getY())) {
							m_nIndicate++;
							if (m_nIndicate > 109)
								m_nIndicate = 103;
							CalculatIndicate();
							return true;
						}
					} else {
						// A tap on any button rectangle is not also treated as a chart tap.
						for (int i = 0; i < m_rIndicatebtn.length; i++) {
							if (m_rIndicatebtn[i] != null
									&& m_rIndicatebtn[i].PtInRect((int) event.getX(), (int) event.getY())) {
								bBtn = false;
								break;
							}
						}
					}
					if (Rc.cfg.IsPhone && bBtn) {
						// On phones a tap across the price area toggles the crosshair; hiding it
						// snaps the selection back to the newest bar so the header shows the
						// latest values.
						if (m_TechData != null && (int) event.getX() >= m_rPrice.left
								&& (int) event.getX() <= m_rPrice.right) {
							m_bShowLine = !m_bShowLine;
							if (!m_bShowLine) {
								if (m_TechData.m_lDate != null && m_TechData.m_lDate.length > 0) {
									m_nSelIndex = m_TechData.m_lDate.length - 1;
									CalculatRealTimeHQ();
								}

							}
							repaint();
						}
					}
				}
			}
			// Gesture state is reset on every release.
			m_bMotion = false;
			m_nTouchDeltaX = 0;
			break;
		}
		return true;
	}

	/**
	 * Maps a touch x to the bar under it. Bar i owns x from its centre minus half a width up to
	 * the next centre minus half a width, so with centres 10, 18, 26 and half-width 2, x = 17
	 * selects bar 1. Anything right of the last bar's left edge selects the last bar, and a touch
	 * left of the first keeps the previous selection.
	 */
	public void dealTouchDown(int x, int y, MotionEvent event) {

		// Page 1004 needs the volume rect before touches are handled.
		if (m_nAnsCount > 0 && ((pageData.m_nPageType != 1004) || (m_rVolume != null))) {
			int nXWidth;
			if (m_nKLineWidthArray[m_nKLineWidthIndex] == 1) {
				nXWidth = 0;
			} else {
				nXWidth = m_nKLineWidthArray[m_nKLineWidthIndex] / 2;
			}
			if (x < m_pXYPos.m_x[CaltDispLen() - 1] - nXWidth) {
				for (int i = 0; i < CaltDispLen() - 1; i++) {
					if (x >= m_pXYPos.m_x[i] - nXWidth && x <= m_pXYPos.m_x[i + 1] - nXWidth) {
						m_nSelIndex = i + m_nDispStartPos;
						break;
					}
				}
			} else {
				m_nSelIndex = CaltDispLen() - 1 + m_nDispStartPos;
			}
			// A y inside the price area is kept for the horizontal crosshair line; elsewhere -1 is
			// stored.
			if (y >= m_rPrice.top && y <= m_rPrice.bottom) {
				m_nTechYPos = y;
			} else {
				m_nTechYPos = -1;
			}
			CalculatRealTimeHQ();
			// On page 1606 a touch may also hit a buy/sell marker.
			if (pageData.m_nPageType == 1606) {
				InBsPoint(x, y, m_nSelIndex);
			}

			repaint();
		}
	}

	/**
	 * Looks for a marker drawn on the selected bar whose x range holds the touch; y is not
	 * checked. A hit stores that bar's date as PARAM_DATE and asks m_canvas to send its request.
	 */
	private void InBsPoint(int x, int y, int m_nSelIndex) {
		DateRect rectInfo = null;
		// 查看当前区间对应的日期的x坐标
		boolean bFind = false;
		// Scans a copy, so a redraw that clears and refills m_rectMap during the scan cannot
		// change the list being read.
		Vector<DateRect> rectMap = (Vector<DateRect>) m_rectMap.clone();
		for (int i = 0; i < rectMap.size(); i++) {
			rectInfo = rectMap.elementAt(i);
			if (((rectInfo.m_date).equals("" + m_TechData.m_lDate[m_nSelIndex]))) {
				if (x >= rectInfo.m_rect.left && x <= rectInfo.m_rect.right) {
					bFind = true;
					break;
				}
			}
		}
		// 触发点
		if (bFind) {

			if (rectInfo != null) {
				TztDealPassParam.SetParam("PARAM_DATE", rectInfo.m_date);
			}
			m_canvas.createReq(false);
		}
	}
	

	/**
	 * Handles a tap in the band between the volume area's bottom and the body bottom: within one
	 * 8-digit text width of the left edge it pages older, within it of the right edge newer, by
	 * placing the selection on the page edge and replaying a left or right key. Any tap in the
	 * band returns true, even between the two zones.
	 */
	public boolean ZuoYouFanYe(int x,int y){
		int nPageWidth = (int)this.getStringWidth("20111234");
		int nChartBottom = m_pBodyRect.bottom;//以整个显示区域高为准
		if (y>=m_rVolume.bottom && y<=nChartBottom)//双击该点的同时是在画图区域（下面的价格坐标区域算在内）
		{
			if (x<=nPageWidth)
			{
				m_nSelIndex = m_nAnsCount - (m_nPageSize*(m_nPageIndex+1));
				onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT);
			}
			else if (x>=GetBodyWidth()-nPageWidth)
			{
				m_nSelIndex = m_nDispStartPos+CaltDispLen()-1;
				onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			return true;
		}
		return false;
	}
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.clear();
		// OutFund stock types get no options menu.
		if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType))
		{
			return false;
		}
		addCircleSubMenu(menu, 1, pageData.m_nPageType);

		addIndicateSubMenu(menu, 2, pageData.m_nPageType);

		addMenuItem(menu, 4, 1027);
		addMenuItem(menu, 6, 1000);
		return true;
	}

	/**
	 * Item IDs 10 to 19 become cycle id - 10 in onTztOptionsItemSelected: 10 daily (0), 11 to 14
	 * the minute cycles 1 to 4, 15 weekly (5), 16 monthly (6) and 19 one minute (9), matching
	 * m_nKLineNameArray.
	 */
	public void addCircleSubMenu(Menu menu, int order, int PageType){
		SubMenu SubMenu = menu.addSubMenu(Menu.NONE, Menu.NONE, order, "\u5468\u671f\u5207\u6362");//周期切换
		SubMenu.add(3, 10, 0, "\u65e5\u7ebf");//日线
		SubMenu.add(3, 15, 6, "\u5468\u7ebf");//周线
		SubMenu.add(3, 16, 7, "\u6708\u7ebf");// 月线
		SubMenu.add(3, 19, 1, "\u4e00\u5206\u949f");//1分钟
		SubMenu.add(3, 11, 2, "\u4e94\u5206\u949f");//5分钟
		SubMenu.add(3, 12, 3, "\u5341\u4e94\u5206\u949f");//15分钟
		SubMenu.add(3, 13, 4, "\u4e09\u5341\u5206\u949f");//30分钟
		SubMenu.add(3, 14, 5, "\u516d\u5341\u5206\u949f");//60分钟
	}

	/**
	 * Item IDs are 100 plus the indicator number, which onTztOptionsItemSelected subtracts back;
	 * only indicators 3 to 9 are offered here.
	 */
	public void addIndicateSubMenu(Menu menu, int order, int PageType){
		SubMenu SubCircle = menu.addSubMenu(Menu.NONE, 1118, order, "\u6307\u6807\u5207\u6362");//指标切换
			SubCircle.add(4, 3+100, 3+100, "\u6210\u4ea4\u91cf\u5e73\u5747");//成交量平均
			SubCircle.add(4, 4+100, 4+100, "MACD");
			SubCircle.add(4, 5+100, 5+100, "KDJ");
			SubCircle.add(4, 6+100, 6+100, "RSI");
			SubCircle.add(4, 7+100, 7+100, "WR");
			SubCircle.add(4, 8+100, 8+100, "PSY");
			SubCircle.add(4, 9+100, 9+100, "BOLL");
	}
	
	@Override
	public boolean onTztOptionsItemSelected(MenuItem item) {
		if (!super.onTztOptionsItemSelected(item))
		{
			int groupId = item.getItemId();
			// A cycle change returns to the newest page and drops the series, so the reply is
			// stored as a first load.
			if (groupId >= 10 && groupId <= 19)//周期
			{
				 m_nCycle = groupId - 10;
				 m_nStartPos = 0;
				 m_nPageIndex = 0;
				 m_nSelIndex = 0;
				 m_nEndPos = getReqCount(0);
				 m_TechData = null;
				 createReq(false);
			}
			else if(groupId >= 100	&& groupId <= 119)//指标
			{
				m_nIndicate =  (groupId-100);
				CalculatIndicate();
				repaint();
			}
		}
		// Returns false whether or not an item was handled here.
		return false;
	}
	
	// Waits for a reply being parsed (getData holds the lock), which asks the page for its orders
	// before it fills the dates.
	public synchronized long[] getTechDate()
	{
		return m_TechData.m_lDate;
	}

	/**
	 * Stores buy/sell strings indexed like m_lDate; the page 1606 drawing reads them per bar.
	 * m_TechData must already exist.
	 */
	public void setTechDate(String[] pBS)
	{
		m_TechData.m_pBS = pBS;
	}

	/**
	 * Sends a bar request (action 64) unless there is no stock code, in which case it returns, or
	 * the code differs from the loaded one, in which case it becomes a full reload.
	 */
	@Override
	public void createReq(boolean isBg)
	{
		if (Pub.IsStringEmpty(m_StockCode))
		{
			m_StockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", false);
			if (m_StockCode.equals(""))
				return ;
		}
		boolean IsFirst = false;
		if (Pub.IsStringEmpty(m_CurrStockCode))
		{
			m_CurrStockCode = m_StockCode;
			IsFirst = true;
		}

		// The first call for a view, or a stock switch, records the new code and reloads
		// everything; the reload's own createReq then passes this check.
		if(IsFirst ||
				(!Pub.IsStringEmpty(m_CurrStockCode) &&
						!Pub.IsStringEmpty(m_StockCode) &&
						!m_CurrStockCode.equals(m_StockCode)))
		{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			return ;
		}
		m_bHaveSending = true;

		 Req pReq = new  Req( 64,Req.HQ,this);
		pReq.IsBg = isBg;
		pReq.sendData();
		return;
	}
	
	/**
	 * Background refresh: ensures the timer, lets the base class run, then sends a bar request
	 * flagged as background, which setTechReq turns into a one-record request from position 0 once
	 * data is held.
	 */
	@Override
	public void createBackReq(boolean isBg)
	{
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		super.createBackReq(isBg);
		createReq(isBg);
	}
	
	/**
	 * Adopts the new body rect and resizes; a missing or different stock code triggers a full
	 * reload and a scroll-rect update.
	 */
	@Override
	public void ResizePage(CRect pRect, String strOldID){
		if (pRect != null)
		{
			m_pBodyRect = pRect;
		}
		doubleTouchResize();
		if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode))//股票代码不同
		{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();

			setScrollRect();
		}
	}

	private void CalculatDpcw(TechData pData,CRect pRect,int nStartPos,int nDispLen)
	{
		if (nDispLen == 0 || pData == null)
			return ;
		int nScreenPerPix = (pRect.Height()/100);
		int bottom = pRect.top+pRect.Height();
		int index = 0;
		for(int i=nStartPos;i<nStartPos+nDispLen;i++){
			m_pResultData.m_iLine1[index] = pData.m_lDpcw[i];			
			m_pXYPos.m_yiLine1[index] = (int)(bottom - nScreenPerPix*pData.m_lDpcw[i]);
			index++;
		}
	}
	
	/**
	 * Reallocates the three result lines at the window length and fills them for the active
	 * indicator, then refreshes the header; m_pResultData must come from initRect first. Pages
	 * 1604 and 1606 get zeroed lines, and an unknown indicator resets to volume and recomputes
	 * once.
	 */
	public void CalculatIndicate()
	{
		//清空指针
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;
		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];
		//这两种页面不计算指标
		if (pageData.m_nPageType != 1604 &&
		    pageData.m_nPageType != 1606 )
		{
			if (m_bIsShowJczb && m_bIsDpcw)
			{
				// Jczb mode with m_bIsDpcw replaces any indicator with the m_lDpcw series.
				CalculatDpcw(m_TechData,m_rVolume,m_nDispStartPos,CaltDispLen());
			}
			else
				//计算指标
				switch(m_nIndicate)
				{
					case 3://成交量平均
						CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen(), m_lMaxVolume);
						break;
					case 4://MACD
						// Each indicator takes its periods from its own row of the shared table
						// through CalculatIndicateCircles.
						CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 5://KDJ
						CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 6://RSI
						CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 7://威廉
						CalculatWR(m_TechData,m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					case 8://PSY心理线
						CalculatPSY(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					case 9://BOLL 布林线
						CalculatBOLL(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					case 10://CCI
						CalculatCCI(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					case 11://ZFXF_ZhiJinZhiShuZhiBiao
						// Indicator 11 copies server values from m_cZFXFTechZhiBiaoData and does
						// nothing while a 20182 reply has not been parsed.
						ZFXF_CalculatZhiJinZhiShuZhiBiao(m_cZFXFTechZhiBiaoData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
						break;
					default:
						m_nIndicate = 3;
						CalculatIndicate();
						break;
				}
		}
		//计算实时数据
		CalculatRealTimeHQ();
	}
	
	//计算当前页的显示区间、价格范围和显示数据
	private void initRect()
	{
		// Builds the visible window: page size and count, window start, previous close, fresh
		// window buffers and date labels, price and volume extremes, and YunChou data aligned to
		// the window. Returns at once with no series.
		if (m_TechData == null)
			return ;

		m_nPageSize = getPageSize("");
		m_nPageCount = CaltPageCount();
		// An index past the last page is pinned to the page count.
		if (m_nPageIndex >= m_nPageCount)
			m_nPageIndex = m_nPageCount;
		m_nDispStartPos = CaltDispStartPos();

		//得到昨收
		try{
			// The previous close is the bar before the window, or the first bar itself when the
			// window starts at 0.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos - ((m_nDispStartPos>0)?1:0)];
		}
		catch(Exception e){
			TztLog.e("error",TztLog.getStackTraceString(e));
		}

		//得到结果
		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());

		//得到每个区间
		getEveryQuJian();
		boolean IsHuoBi = TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType);
		//根据数据本身，设取显示数据
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;
		if (m_TechData != null)
		{
			int index = 0;
			for (int i=m_nDispStartPos;i<m_nDispStartPos+CaltDispLen();index++,i++){
				// HuoBi OutFund types scale by close and m_lTotal together, since both are drawn
				// as lines; other types use highs and lows. A minimum of 0 counts as unset.
				if (IsHuoBi)
				{
					if (m_TechData.m_lClosePrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if (m_TechData.m_lTotal[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];
					if (m_TechData.m_lClosePrice[i] < m_lMinPrice || m_lMinPrice==0)
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					if (m_TechData.m_lTotal[i] < m_lMinPrice || m_lMinPrice==0)
						m_lMinPrice = m_TechData.m_lTotal[i];
				}
				else
				{
					if (m_TechData.m_lMaxPrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					if (m_TechData.m_lMinPrice[i] < m_lMinPrice || m_lMinPrice==0)
						m_lMinPrice = m_TechData.m_lMinPrice[i];
				}
				// The window's largest volume sets the volume scale and labels.
				if (m_TechData.m_lTotal[i] > m_lMaxVolume)
					m_lMaxVolume = m_TechData.m_lTotal[i];

				m_pResultData.m_lDate[index] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[index] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[index] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[index] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[index] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[index] = m_TechData.m_lTotal[i];
			}		
		}

		// Keeps the range at least 4 units, so the label step range / 4 is at least 1: max 1000
		// with min 999 makes min 996.
		if (m_lMaxPrice < m_lMinPrice + 4)
			m_lMinPrice = m_lMaxPrice - 4;
		
		//根据startPos对比得到最后的结果
		if(record.m_bZFXFYunChouWeiWou == 1)//筹码云图服务器开启时使用服务器数据
		{
			m_cZFXFResultData = null;
			// The YunChou window buffer is rebuilt on every call and stays all zero while no raw
			// YunChou data is held.
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
			if(m_cZFXFTechYunChouWeiWouData != null)
			{
				int index = 0;
				//找到对应天数
				for(int i=0; i<m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++)
				{
					// Finds the raw record with the first visible date; the last match wins, and
					// with none the walk starts at record 0.
					if(m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0])
						index = i;
				}
				// Any index error in the copy is swallowed, leaving the buffer partly filled.
				try{
					for( int i=0;i<m_pResultData.m_lDate.length;i++){//跟K线取相同天数
						// Walks forward while raw dates line up with the bars; a bar without a
						// matching record gets zeros.
						if(index < m_cZFXFTechYunChouWeiWouData.m_lDate.length && m_cZFXFTechYunChouWeiWouData.m_lDate[index] == m_pResultData.m_lDate[i])
						{
							m_cZFXFResultData.m_lDate[i] = m_cZFXFTechYunChouWeiWouData.m_lDate[index];
							m_cZFXFResultData.m_A1[i] = m_cZFXFTechYunChouWeiWouData.m_A1[index];
							m_cZFXFResultData.m_A7[i] = m_cZFXFTechYunChouWeiWouData.m_A7[index];
							m_cZFXFResultData.m_A13[i] = m_cZFXFTechYunChouWeiWouData.m_A13[index];
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index];
							m_cZFXFResultData.m_lChanKaoJia[i] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[index];
							m_cZFXFResultData.m_NewPr1[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[index];
							m_cZFXFResultData.m_NewPr2[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[index];
							m_cZFXFResultData.m_NewPr3[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[index];
							m_cZFXFResultData.m_NewPr4[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[index];
							m_cZFXFResultData.m_NewPr6[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[index];
							m_cZFXFResultData.m_NewPr7[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[index];
							m_cZFXFResultData.m_lNum1[i] = m_cZFXFTechYunChouWeiWouData.m_lNum1[index];
							m_cZFXFResultData.m_lNum2[i] = m_cZFXFTechYunChouWeiWouData.m_lNum2[index];
							m_cZFXFResultData.m_lNum3[i] = m_cZFXFTechYunChouWeiWouData.m_lNum3[index];
							m_cZFXFResultData.m_lNum4[i] = m_cZFXFTechYunChouWeiWouData.m_lNum4[index];
							m_cZFXFResultData.m_lShangJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[index];
							m_cZFXFResultData.m_lXiaJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[index];
							index++;//跟K线取相同天数
						}
						else{//非历史数据处理
							m_cZFXFResultData.m_lDate[i] = 0;
							m_cZFXFResultData.m_A1[i] = 0;
							m_cZFXFResultData.m_A7[i] = 0;
							m_cZFXFResultData.m_A13[i] = 0;
							// Bars without a matching record carry the last matched trend values
							// instead of 0, so the trend lines stay continuous.
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index-1<0?0:index-1];//设置为上一个坐标坐标值
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index-1<0?0:index-1];//设置为上一个坐标坐标值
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
					//前端计算图像坐标
					ZFXFCalculatQuanXian(m_cZFXFResultData,m_rPrice, m_nDispStartPos, CaltDispLen(),  m_lMaxPrice - m_lMinPrice);
				}catch(Exception e){}
			}
		}
	}
	@Override
	public void initData() {
		// Clears the pending-request flag first so keys repaint again; a failure in the recompute
		// is logged and the view is still invalidated.
		m_bHaveSending = false;
		super.initData();
		try
		{
			CaltAfterGetData();

			TztLog.e("showTime","iniData(),t="+System.currentTimeMillis());
			if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq))//处于指定页，显示商品名称
			{
				setTitle();
			}
		}
		
		catch (Exception efd)
		{
			TztLog.e("showTime","initData Error");
			TztLog.e("error",TztLog.getStackTraceString(efd));
		}
		m_bReqErrorBack = false;
		// postInvalidate is used, which Android allows from threads other than the UI thread.
		postInvalidate();
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
			// Fills a request's outgoing fields by its action; 20181 and 20182 share one builder,
			// and every other action, including 64, uses the bar builder. The builders write onto
			// the Req and return null.
			switch(req.action)
			{
				case 10116:
					return setHelp(req,"1007");
				case 20181: //云筹
				case 20182: //x.y显示 与云筹共用一个方法
					return setYunChouWeiWo( req);
				default:
					return setTechReq(req);
			}
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		if(req.action == 10116)
		{
			getHelp(req);
			return ;
		}
		else if(Pub.IsStringEmpty(m_CurrStockCode) ||
				( !Pub.IsStringEmpty(m_StockCode)) && !m_CurrStockCode.equals(m_StockCode))//股票代码不同
		{
			// A reply for a stale stock code is dropped and a full reload sent; the test reads: no
			// loaded code, or a non-empty new code that differs from it.
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			return;
		}
		else if (req.action == 32)
		{
			// Action 32 only ends the pending state.
			m_bHaveSending = false;
			return ;
		}
		else if (req.action == 20181)//解析云筹数据
		{
			getYunChouWeiWoZhiBiao(req);
		}
		else if (req.action == 20182)//解析x.y数据
		{
			getZhiJinZhiShuZhiBiao(req);
		}
		else
		{
			TztLog.e("showTime","getData(),t="+System.currentTimeMillis());
			//判断是否是按需补数据的请求
			if (!req.m_bFlag)
			{
				// A reply to a request without m_bFlag ends full-load mode.
				m_bReqAllData = false;
			}
			getTechData2013(req);

			// In YunChou mode every bar reply is followed by a YunChou request.
			if(record.m_bZFXFYunChouWeiWou == 1)//需要获取筹码云图请求
				RefreshYunChouWeiWoInfo();
		}
			
		dealAfterGetData(req);
		// When not configured as a phone, the refresh timer starts after a reply if it is not
		// already running.
		if ( RefreshTimer == null && !Rc.cfg.IsPhone
				&& Rc.CanRefreshTimer(pageData.m_nPageType)  )
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	//按请求类型计算需要向服务器请求的数据个数
	public final int getReqCount(int nPageType)
	{
		// 0: bars that fit at the narrowest 3 px width with a 1 px gap, plus the warm-up count, so
		// a 480 px body with a 60 px left margin gives 420 / 4 = 105, plus 25 gives 130. 1: one
		// screen at the current pitch plus one. 2: a single record. Anything else: half the chart
		// width in pixels.
		if(nPageType == 0)
			return (GetBodyWidth()-getLeftWidth())/(m_nKLineWidthArray[0]+1)+record.m_nKIndicateMaxDay;
		else if (nPageType == 1)
			return (GetBodyWidth()-getLeftWidth())/(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex)+1;
		else if (nPageType == 2)
			return 1;
		return (GetBodyWidth()-getLeftWidth())/2;
	}

	public int getPageSize(String swap)
	{
		int left = getLeftWidth();
		// The bar pitch is width + 1 dip + width index, and half a pitch is kept free. At density
		// 1 with index 2 (5 px) the pitch is 8, so a 480 px body with a 60 px margin gives (420 -
		// 4) / 8 = 52 bars; CalculatXPos uses the same pitch.
		int nPageSize = (GetBodyWidth() - left - (m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex)/2)/(m_nKLineWidthArray[m_nKLineWidthIndex]+record.Dip2Pix(1)+m_nKLineWidthIndex);
		return nPageSize;
	}
	
	/*-------------筹码-------------*/
	private byte[] setYunChouWeiWo(Req cReq) throws Exception {
		// Builds the YunChou request with the bar-request window rule: a background refresh on
		// held data outside full-load mode asks for one record from position 0, anything else uses
		// m_nStartPos and m_nEndPos. Without a stock code no fields are set.
		byte[] pSend = null;		
		
		if (Pub.IsStringEmpty(m_CurrStockCode))
			return pSend;
		
		try {
			cReq.addFunction();
			cReq.SetString("StockCode", m_CurrStockCode);
		
			if (cReq.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
				cReq.SetString("StartPos", "0");
				cReq.SetString("MaxCount", "" + getReqCount(2));
			}
			else {
				cReq.SetString("StartPos", "" + m_nStartPos);
				cReq.SetString("MaxCount", "" + m_nEndPos);
			}	
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return pSend;
	}
	
	/*-----------------技术指标-----------------*/	
	private byte[] setTechReq(Req cReq) throws Exception {
		// Fills the bar request: stock code, window, cycle as StockIndex, custom cycle length as
		// Volume, m_nKLineType as Direction and m_nKlineFuquan as BankDirection. A failure is
		// logged and the request keeps the fields set so far.
		byte[] pSend = null;		
		
		if (Pub.IsStringEmpty(m_CurrStockCode))
			return pSend;
		
		try {
			cReq.addFunction();
			cReq.SetString("StockCode", m_CurrStockCode);
		
			if (cReq.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
				cReq.SetString("StartPos", "0");
				cReq.SetString("MaxCount", "" + getReqCount(2));
			}
			else {
				cReq.SetString("StartPos", "" + m_nStartPos);
				cReq.SetString("MaxCount", "" + m_nEndPos);
			}
			
			cReq.SetString("StockIndex", "" + m_nCycle);
			
			// 周期 8 取自定义分钟周期，周期 7 取自定义日周期
			String volume = "";
			// Cycles 8 and 7 send their custom minute or day length; every other cycle sends 0.
			if (m_nCycle == 8)
				volume = record.m_nSelfMinCycle + "";
			else if (m_nCycle == 7)
				volume = record.m_nSelfDayCycle + "";
			else 
				volume = 0+"";
					
			cReq.SetString("Volume", volume);
			
			cReq.SetString("Direction",  m_nKLineType +"");
			
			cReq.SetString("BankDirection", record.m_nKlineFuquan + "");
			cReq.SetString("level", "");
			// title and yybcode both mirror the m_bShowTouZiTong setting.
			cReq.SetString("title", (Rc.cfg.m_bShowTouZiTong?"1":"0"));
			cReq.SetString("yybcode", (Rc.cfg.m_bShowTouZiTong?"1":"0"));
			cReq.SetString("AccountIndex", "2");
			cReq.SetString("NewMarketNo",  FormBase.m_byteStockType+"");
			
			TztLog.e("TechCanvas", "StockCode="+m_CurrStockCode);
			TztLog.e("TechCanvas", "StartPos="+m_nStartPos);
			TztLog.e("TechCanvas", "MaxCount="+m_nEndPos);
			TztLog.e("TechCanvas", "StockIndex="+m_nCycle);
			TztLog.e("TechCanvas", "volume="+volume);
			TztLog.e("TechCanvas", "Direction="+m_nKLineType);
			TztLog.e("TechCanvas", "BankDirection="+record.m_nKlineFuquan);
			TztLog.e("TechCanvas", "Level="+2);
			TztLog.e("TechCanvas", "title="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
			TztLog.e("TechCanvas", "yybcode="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));		
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return pSend;
	}
	
	// 按正负取涨、跌、平盘颜色
	private long setZlgzColors(long data) {
		long nColor;
		// Picks the up colour for a positive value, the down colour for a negative one and the
		// flat colour for 0.
		if (data > 0)
			nColor = Pub.UpPriceColor;
		else if (data < 0)
			nColor = Pub.DownPriceColor;
		else
			nColor = Pub.PingPanColor;
		return nColor;
	}
	
	private void setZlgzMax(long data) {
		long nCur = data;
		// Tracks the largest absolute value, so -7 after a maximum of 5 raises it to 7.
		if (data < 0)
			 nCur = -data;

		if (m_nZlgzMax < nCur)
			m_nZlgzMax = nCur;
	}
	
	/**
	 * Parses the base64 Grid of a YunChou reply: 34 four-byte integers per record (136 bytes) in
	 * the order read below. It parses only while no YunChou data is held; otherwise nCount becomes
	 * 0 and the reply is ignored until ClearData drops the old data. The holder is sized to
	 * m_nAnsCount, and any read error ends parsing silently.
	 */
	private boolean getYunChouWeiWoZhiBiao(Req cReq) {
		int nCount = cReq.Ans.GetInt("MaxCount");
		byte[] pPackage = cReq.Ans.GetBytes("Grid");	

		if (pPackage != null)
			pPackage = Base64.decode(pPackage, 0, pPackage.length, Base64.DEFAULT);// 解码
		
		// A missing Grid returns at once.
		if ((pPackage == null ? -1 : pPackage.length) < 0)
			return true;
		
		try {
			int nOffset = 0;
			if (m_cZFXFTechYunChouWeiWouData == null)
				m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);				
			else
				nCount = 0;

			for (int i = 0; i < nCount; ++i) {
				m_cZFXFTechYunChouWeiWouData.m_lDate[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				

				m_cZFXFTechYunChouWeiWouData.m_NewPr1[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_NewPr2[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_NewPr3[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				
				m_cZFXFTechYunChouWeiWouData.m_NewPr4[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				
				m_cZFXFTechYunChouWeiWouData.m_NewPr6[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_NewPr7[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lNum1[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lNum2[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_lNum3[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;				
				
				m_cZFXFTechYunChouWeiWouData.m_lNum4[i]= cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;				
				
				
				
				m_cZFXFTechYunChouWeiWouData.m_A1[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A2[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A3[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A4[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A5[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A6[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A7[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A8[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A9[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A10[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A11[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A12[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A13[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A14[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A15[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A16[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechYunChouWeiWouData.m_A17[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;				
				
				m_cZFXFTechYunChouWeiWouData.m_A18[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;				
			}
		} catch (Exception e) {
		}
		return true;
	}
	
	/**
	 * Same scheme for the action 20182 reply: three four-byte integers per record (12 bytes),
	 * parsed only while no data is held.
	 */
	private boolean getZhiJinZhiShuZhiBiao(Req cReq) {
		int nCount = cReq.Ans.GetInt("MaxCount");
		byte[] pPackage = cReq.Ans.GetBytes("Grid");	

		if (pPackage != null)
			pPackage = Base64.decode(pPackage, 0, pPackage.length, Base64.DEFAULT);// 解码
		
		if ((pPackage == null ? -1 : pPackage.length) < 0)
			return true;
		
		try {
			int nOffset = 0;
			if (m_cZFXFTechZhiBiaoData == null)
				m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);				
			else
				nCount = 0;

			for (int i = 0; i < nCount; ++i) {
				m_cZFXFTechZhiBiaoData.m_lDate[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
				
				m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;

				m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] = cReq.getInt(pPackage, nOffset, 4);
				nOffset += 4;
			}
		} catch (Exception e) {
		}
		return true;
	}


    /**
     * Parses a bar reply, where j.errorNo is the record count and zero or less means no data. It
     * reads the stock name and a header from BinData, then 24-byte records from Grid, and starts a
     * new series, puts older records in front, or overwrites the last bar and appends, dropping
     * repeated consecutive dates. Per-bar extra blocks follow, and it ends in CaltAfterGetData.
     */
    private boolean getTechData2013(Req j) {
        try {
            TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);

            if (j.errorNo <= 0) {
                return false;
            }
            // A foreground reply from position 0 replaces the series. A reply for older records
            // (start past 0) or a background reply (IsBg) extends it, so the existing data is kept.
            if (!j.IsBg && this.m_nStartPos == 0) {
                this.ClearData();
            }
            // A foreground reply with fewer records than requested means no more history exists:
            // positions 0 to 130 are 131 records, so a reply of 100 sets m_bReqAllTechs. After
            // that, paging left stops requesting and CaltPageCount stops leaving out the warm-up
            // bars.
            if (!this.m_bReqAllTechs && !j.IsBg && j.errorNo < this.m_nEndPos - this.m_nStartPos + 1) {
                this.m_bReqAllTechs = true;
            }
            // The reply's begin and end dates are published as parameters for other pages.
            TztDealPassParam.SetParam("PARAM_DATE_BEGIN", j.Ans.GetString("BeginDate"));
            TztDealPassParam.SetParam("PARAM_DATE_END", j.Ans.GetString("EndDate"));

            byte[] xx = j.Ans.GetBytes("BinData");
            int lenth = (null == xx ? -1 : xx.length);
            if (lenth > 0) {
                int nPos = 0;
                // BinData holds the stock name up to a separator byte, then a base64 header.
                int s = Req.byteSplit(xx, nPos);
                this.m_StockName = new String(xx, nPos, ((nPos + s) - nPos)).trim();
                nPos += s + 1;
                int nPointLen = xx.length - nPos;
                xx = Base64.decode(xx, nPos, nPointLen, Base64.DEFAULT);

                if (xx.length > 0) {
                    nPos = 0;
                    // 小数位数(1)、倍数(1)、价格(4)、价格(4)、流通量(8)
                    int yk = j.getInt(xx, nPos, 1);
                    nPos++;
                    // Header layout: decimals (1 byte), multiplier index (1), a price (4), a
                    // skipped 4-byte value and free volume (8). More than 4 decimals makes the
                    // whole header be ignored.
                    if (yk <= 4) {//判断小数点越界
                        this.m_nPoints = yk;
                        this.m_lMultiples = j.getInt(xx, nPos, 1);
                        nPos++;
                        long tempMaxPrice = j.getInt(xx, nPos, 4);
                        nPos += 4;
                        // The header price can only raise m_lMaxPrice; initRect recomputes it from
                        // the window anyway.
                        if (m_lMaxPrice < tempMaxPrice)
                            m_lMaxPrice = tempMaxPrice;
                        j.getInt(xx, nPos, 4);
                        nPos += 4;
                        m_lFreeVolume = j.getInt(xx, nPos, 8);

                        if (TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
                            // HuoBi OutFund types read two further 4-byte values at offsets 26 and
                            // 30; other OutFund types read offsets 18 and 22, each coloured by its
                            // sign.
                            int wfsy = j.getInt(xx, 26, 4);
                            int s7rnhsy = j.getInt(xx, 30, 4);
                            m_pTztLonNow2013Data.getStockData().setStock_wfsy(Pub.GetFormatString(wfsy, m_lMultiples, m_nPoints));
                            m_pTztLonNow2013Data.getStockData().setStock_7rnhsy(Pub.GetFormatString(s7rnhsy, m_lMultiples, 2) + "%");
                        } else if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
                            int weekupflow = j.getInt(xx, 18, 4);
                            m_pTztLonNow2013Data.getStockData().setStock_weekupflow(Pub.GetFormatString(weekupflow, 2, 2) + "%");
                            m_pTztLonNow2013Data.getStockData().setColor_Stock_weekupflow(weekupflow > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
                            int monthupflow = j.getInt(xx, 22, 4);
                            m_pTztLonNow2013Data.getStockData().setStock_monthupflow(Pub.GetFormatString(monthupflow, 2, 2) + "%");
                            m_pTztLonNow2013Data.getStockData().setColor_Stock_monthupflow(monthupflow > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
                        }
                    }
                }
            }

            byte[] gridPage = null;
            xx = j.Ans.GetBytes("Grid");
            if (null != xx) {
                gridPage = Base64.decode(xx, 0, xx.length, Base64.DEFAULT);
            }
            lenth = (null == gridPage ? -1 : gridPage.length);

            // Without a Grid the method returns before recomputing.
            if (lenth < 0) {
                return true;
            }
            int nPos = 0;
            Vector thisHitDate = new Vector();

            // 每条记录24字节，先取出全部日期
            int[] lDates = new int[j.errorNo];
            // The first pass reads only the date of each record; the fields are read in the second
            // pass.
            for (int i = 0; i < j.errorNo; i++) {
                lDates[i] = j.getInt(gridPage, nPos, 4);
                nPos += 24;
            }

            int length;
            int nBegin;
            int nCalcBegin;
            int apHis_nPos;
            // First load: the count is the records minus repeated consecutive dates, and a zero
            // date never counts as a repeat. Three records whose first two share a date leave
            // m_nAnsCount at 2.
            if (this.m_TechData == null) {
                this.m_nAnsCount = this.m_nStartPos + j.errorNo;
                length = j.errorNo;

                for (int i = 1; i < j.errorNo; i++) {
                    if (lDates[i] > 0) {
                        if (lDates[i - 1] == lDates[i]) {
                            thisHitDate.add("" + i);
                        }
                    }
                }

                this.m_nAnsCount -= thisHitDate.size();
                this.m_TechData = new TechData(this.m_nAnsCount);
                if (pageData.m_nPageType == 1606) {
                    // Page 1606 asks m_canvas for its data once a series exists.
                    this.m_canvas.createReq(false);
                }
                nBegin = 0;
                nCalcBegin = 0;
                apHis_nPos = 0;
            } else {
                // Foreground extension with older records: the reply is cut to the records before
                // the one matching the current first date (the last match wins), and those go in
                // front of the held bars.
                if (j.IsBg == false) {
                    for (int i = 0; i < j.errorNo; ++i) {
                        if (lDates[i] == this.m_TechData.m_lDate[0]) {
                            j.errorNo = i;
                        }
                    }
                    this.m_nAnsCount += j.errorNo;
                    length = j.errorNo;
                    for (int i = 1; i < j.errorNo; i++) {
                        if (lDates[i] > 0) {
                            if (lDates[i - 1] == lDates[i]) {
                                thisHitDate.add("" + i);
                            }
                        }
                    }
                    this.m_nAnsCount -= thisHitDate.size();
                    nBegin = 0;
                    apHis_nPos = 0;
                } else {
                    // Background refresh: the reply is cut at the record matching the current last
                    // date, and parsing starts there, writing from the last held bar on, so that
                    // bar is overwritten and later ones appended. Holding 100 bars, a 3-record
                    // reply whose record 1 matches gives errorNo 2, writes bars 99 and 100 and
                    // leaves 101 bars.
                    int nFirstHit = -1;
                    // 数据结束最后两条可能是重复的
                    for (int i = 0; i < j.errorNo; i++) {
                        if (lDates[i] == this.m_TechData.m_lDate[this.m_TechData.m_lDate.length - 1]) {
                            j.errorNo -= i;
                            if (nFirstHit < 0) {
                                nFirstHit = i;
                            }
                        }
                    }
                    nBegin = this.m_nAnsCount - 1;
                    this.m_nAnsCount += j.errorNo - 1;
                    length = this.m_nAnsCount;
                    for (int i = 1; i < j.errorNo; i++) {
                        if (lDates[i - 1] == lDates[i]) {
                            thisHitDate.add("" + i);
                        }
                    }
                    this.m_nAnsCount -= thisHitDate.size();
                    apHis_nPos = nFirstHit * 24;
                }
                int nPageCount;
                if (j.IsBg) nPageCount = 0;
                else nPageCount = j.errorNo;
                // When a reply outgrows the arrays, a larger TechData is allocated. The old values
                // are copied from index nPageCount: 0 for a background reply, so new records land
                // after them, and the number of older records for a foreground one, so those land
                // before them. Cached results and XY positions are dropped because they match the
                // old length.
                if (this.m_TechData.m_lDate.length < this.m_nAnsCount) {// 历史数据
                    {
                        m_pResultData = null;
                        m_pXYPos = null;
                        TechData pTechData_copy = this.m_TechData;
                        this.m_TechData = null;
                        this.m_TechData = new TechData(this.m_nAnsCount);
                        int nLengthCopy = pTechData_copy.m_lDate.length;
                        System.arraycopy(pTechData_copy.m_lDate, 0, this.m_TechData.m_lDate, nPageCount, nLengthCopy);
                        pTechData_copy.m_lDate = null;

                        System.arraycopy(pTechData_copy.m_lOpenPrice, 0, this.m_TechData.m_lOpenPrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lOpenPrice = null;

                        System.arraycopy(pTechData_copy.m_lMaxPrice, 0, this.m_TechData.m_lMaxPrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lMaxPrice = null;

                        System.arraycopy(pTechData_copy.m_lMinPrice, 0, this.m_TechData.m_lMinPrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lMinPrice = null;

                        System.arraycopy(pTechData_copy.m_lClosePrice, 0, this.m_TechData.m_lClosePrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lClosePrice = null;

                        System.arraycopy(pTechData_copy.m_lTotal, 0, this.m_TechData.m_lTotal, nPageCount, nLengthCopy);
                        pTechData_copy.m_lTotal = null;

                        System.arraycopy(pTechData_copy.m_lDpcw, 0, this.m_TechData.m_lDpcw, nPageCount, nLengthCopy);
                        pTechData_copy.m_lDpcw = null;

                        System.arraycopy(pTechData_copy.m_lSettlementPrice, 0, this.m_TechData.m_lSettlementPrice, nPageCount, nLengthCopy);
                        pTechData_copy.m_lSettlementPrice = null;

                        System.arraycopy(pTechData_copy.m_lColors, 0, this.m_TechData.m_lColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lColors = null;

                        System.arraycopy(pTechData_copy.m_lGzzlDh, 0, this.m_TechData.m_lGzzlDh, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlDh = null;

                        System.arraycopy(pTechData_copy.m_lGzzlSh, 0, this.m_TechData.m_lGzzlSh, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlSh = null;

                        System.arraycopy(pTechData_copy.m_lGzzlZh, 0, this.m_TechData.m_lGzzlZh, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlZh = null;

                        System.arraycopy(pTechData_copy.m_lGzzlZl, 0, this.m_TechData.m_lGzzlZl, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlZl = null;

                        System.arraycopy(pTechData_copy.m_lGzzlJz, 0, this.m_TechData.m_lGzzlJz, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlJz = null;

                        System.arraycopy(pTechData_copy.m_lGzzlDhColors, 0, this.m_TechData.m_lGzzlDhColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlDhColors = null;

                        System.arraycopy(pTechData_copy.m_lGzzlShColors, 0, this.m_TechData.m_lGzzlShColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlShColors = null;

                        System.arraycopy(pTechData_copy.m_lGzzlZhColors, 0, this.m_TechData.m_lGzzlZhColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlZhColors = null;

                        System.arraycopy(pTechData_copy.m_lGzzlZlColors, 0, this.m_TechData.m_lGzzlZlColors, nPageCount, nLengthCopy);
                        pTechData_copy.m_lGzzlZlColors = null;

                        if (pTechData_copy.m_pBS != null)
                            System.arraycopy(pTechData_copy.m_pBS, 0, this.m_TechData.m_pBS, nPageCount, nLengthCopy);
                        pTechData_copy.m_pBS = null;

                        // After growth the crosshair goes to the newest bar of the current page.
                        this.m_nSelIndex = this.m_nAnsCount - this.m_nPageSize * this.m_nPageIndex - 1;
                    }
                }
                // The blocks that follow fill only the range from nCalcBegin, which is 0 for a
                // first load or a foreground extension.
                nCalcBegin = nBegin;
            }
            // Each volume is multiplied by the reply's Volume value, floored at 1.
            int nTotal = Math.max(1, j.Ans.GetInt("Volume"));
            int iC = 0;

            // Records are read in order from apHis_nPos. A record at a repeated-date index shares
            // its slot with the next record, which overwrites it: dates [x, x, y] keep x from
            // record 0 in slot 0 and y in slot 1.
            for (int A = nBegin; A < length; A++) {
                nPos = apHis_nPos;
                this.m_TechData.m_lDate[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lOpenPrice[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lMaxPrice[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lMinPrice[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lClosePrice[A - iC] = j.getInt(gridPage, nPos, 4);
                nPos += 4;

                this.m_TechData.m_lTotal[A - iC] = j.getLong(gridPage, nPos, 4) * nTotal;
                nPos += 4;

                if (A > 0) {
                    if (thisHitDate.size() > iC) {
                        int iD = Pub.parseInt((String) thisHitDate
                                .elementAt(iC));
                        if (A == iD) {
                            iC++;
                        }
                    }
                }
                apHis_nPos = nPos;
            }
            //结算数据
            if (nCalcBegin < length) {
                // The stock type comes from NewMarketNo, or from stocktype when that is negative;
                // OutFund types then reset the width to index 2.
                m_byteStockType = j.Ans.GetInt("NewMarketNo");
                if (m_byteStockType < 0) {
                    m_byteStockType = j.Ans.GetInt("stocktype");
                }
                if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
                    m_nKLineWidthIndex = 2;
                }
                xx = j.Ans.GetBytes("AccountList");
                if (null != xx) {
                    xx = Base64.decode(xx, 0, xx.length, Base64.DEFAULT);
                }
                // Settlement prices, one 4-byte value per bar in range; CalculatRealTimeHQ prefers
                // them over closes for the change.
                if ((null == xx ? -1 : xx.length) > 0) {
                    int nSettlePos = 0;
                    for (int i = nCalcBegin; i < length; i++) {
                        this.m_TechData.m_lSettlementPrice[i] = j.getInt(xx, nSettlePos, 4);
                        nSettlePos += 4;
                    }
                }

                String level = j.Ans.GetString("level");
                xx = j.Ans.GetBytes("level2bin");
                if (null != xx) {
                    xx = Base64.decode(xx, 0, xx.length, Base64.DEFAULT);
                }
                int nLevelLen = (null == xx ? -1 : xx.length);
                // Level 2 block: four 4-byte values per bar in the order read, each raising
                // m_nZlgzMax; m_lGzzlJz is the sum of the first two, and every series gets a sign
                // colour.
                if (level != null && level.equals("2") && nLevelLen > 0) {
                    int nIndex = nCalcBegin - 1;
                    int nGzzl = 0;
                    while (++nIndex < length) {

                        this.m_TechData.m_lGzzlZl[nIndex] = j.getInt(xx, nGzzl, 4);
                        nGzzl += 4;
                        setZlgzMax(this.m_TechData.m_lGzzlZl[nIndex]);	//设置最大值


                        this.m_TechData.m_lGzzlDh[nIndex] = j.getInt(xx, nGzzl, 4);
                        nGzzl += 4;
                        setZlgzMax(this.m_TechData.m_lGzzlDh[nIndex]);    //设置最大值


                        this.m_TechData.m_lGzzlZh[nIndex] = j.getInt(xx, nGzzl, 4);
                        nGzzl += 4;
                        setZlgzMax(this.m_TechData.m_lGzzlZh[nIndex]);	//设置最大值


                        this.m_TechData.m_lGzzlSh[nIndex] = j.getInt(xx, nGzzl, 4);
                        nGzzl += 4;
                        setZlgzMax(this.m_TechData.m_lGzzlSh[nIndex]);    //设置最大值


                        this.m_TechData.m_lGzzlJz[nIndex] = this.m_TechData.m_lGzzlZl[nIndex] + this.m_TechData.m_lGzzlDh[nIndex];

                        this.m_TechData.m_lGzzlZlColors[nIndex] = setZlgzColors(this.m_TechData.m_lGzzlZl[nIndex]);
                        this.m_TechData.m_lGzzlDhColors[nIndex] = setZlgzColors(this.m_TechData.m_lGzzlDh[nIndex]);
                        this.m_TechData.m_lGzzlZhColors[nIndex] = setZlgzColors(this.m_TechData.m_lGzzlZh[nIndex]);
                        this.m_TechData.m_lGzzlShColors[nIndex] = setZlgzColors(this.m_TechData.m_lGzzlSh[nIndex]);
                    }
                }
                int DateIndex = 0;
                xx = j.Ans.GetBytes("Account");
                if (null != xx) {
                    xx = Base64.decode(xx, 0, xx.length, Base64.DEFAULT);
                }
                lenth = (null == xx ? -1 : xx.length);

                // One colour-code byte per bar in range: 0 the font colour, 1 the up colour, 2 a
                // fixed colour, anything else the down colour. Its presence makes Jczb mode
                // available; its absence also turns the mode off.
                if (lenth > 0) {
                    m_bIsJczb = true;

                    for (int A = nCalcBegin; A < length; A++) {
                        long temp = j.getInt(xx, DateIndex, 1);
                        DateIndex++;
                        this.m_TechData.m_lColors[A] = temp == 0 ? fontColor
                                : temp == 1 ? Pub.UpPriceColor
                                : temp == 2 ? 0xffffaa00
                                : Pub.DownPriceColor;
                    }
                } else {
                    m_bIsJczb = false;
                    m_bIsShowJczb = false;
                }
                // m_bIsDpcw is cleared on every reply that brings bars.
                m_bIsDpcw = false;
                // A positive AccountIndex hands the whole reply to m_pTztLonNow2013Data for its
                // own fields.
                if (j.Ans.GetInt("AccountIndex") > 0) {
                    m_pTztLonNow2013Data.getLonNow2013(j, m_byteStockType);
                }
            }

            this.CaltAfterGetData();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return true;

    }

    /**
     * Recomputes everything shown from m_TechData: labels, window, rectangles, selection, x
     * positions, averages and the indicator. With no bars it only lays out the rectangles and
     * builds the empty labels.
     */
    public void CaltAfterGetData() {

        if (this.m_nAnsCount <= 0) {
            if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
                this.CalculatOutFundRect();
            } else {
                this.CalculatRect();
            }
            this.CreateDataImage(null);
            if (record.IsCanSetTitle(pageData.m_nPageType, this.m_pReq)) {
                setTitle();
            }
            return;
        }
        //左边
        long m_lLableVolume = (this.m_bIsShowJczb && this.m_bIsDpcw) ? 100 : this.m_lMaxVolume;
        // Volume labels are set before and again after initRect, since initRect recomputes
        // m_lMaxVolume for the new window.
        this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lLableVolume, 0, 2);
        m_lLableVolume = (this.m_bIsShowJczb && this.m_bIsDpcw) ? 50 : (this.m_lMaxVolume / 2);
        this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lLableVolume, 0, 2);
        this.m_sLeftDataLable[7] = "0";
        this.initRect();

        //左边
        m_lLableVolume = (this.m_bIsShowJczb && this.m_bIsDpcw) ? 100 : this.m_lMaxVolume;
        this.m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lLableVolume, 0, 2);
        m_lLableVolume = (this.m_bIsShowJczb && this.m_bIsDpcw) ? 50 : (this.m_lMaxVolume / 2);
        this.m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lLableVolume, 0, 2);
        this.m_sLeftDataLable[7] = "0";
        long m_lPriceRange = this.m_lMaxPrice - this.m_lMinPrice;
        // Five price labels from the minimum in steps of range / 4, truncated: min 1000 and max
        // 1103 give step 25 and labels 1100, 1075, 1050, 1025, 1000, so the top label can sit
        // below the true maximum.
        long m_lLableStep = m_lPriceRange / 4;
        this.m_sLeftDataLable[0] = Pub.GetFormatString(this.m_lMinPrice + 4 * m_lLableStep, this.m_lMultiples, this.m_nPoints);
        this.m_sLeftDataLable[1] = Pub.GetFormatString(this.m_lMinPrice + 3 * m_lLableStep, this.m_lMultiples, this.m_nPoints);
        this.m_sLeftDataLable[2] = Pub.GetFormatString(this.m_lMinPrice + 2 * m_lLableStep, this.m_lMultiples, this.m_nPoints);
        this.m_sLeftDataLable[3] = Pub.GetFormatString(this.m_lMinPrice + 1 * m_lLableStep, this.m_lMultiples, this.m_nPoints);
        this.m_sLeftDataLable[4] = Pub.GetFormatString(this.m_lMinPrice, this.m_lMultiples, this.m_nPoints);

        this.m_lLableMaxPrice = this.m_lMinPrice + 4 * m_lLableStep;
        this.m_lLableMinPrice = this.m_lMinPrice;
        if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
            this.CalculatOutFundRect();
        } else {
            this.CalculatRect();
        }
        // initRect runs again after the rectangles are recomputed, so the page size and window are
        // derived from the new layout; the rectangles then follow once more.
        this.initRect();
        if (TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
            this.CalculatOutFundRect();
        } else {
            this.CalculatRect();
        }
        try {
            // Hidden crosshair: the selection follows the newest bar of the page. Shown: a
            // selection left of the window jumps to the newest bar overall, and one right of it to
            // the window's last bar.
            if (!this.m_bShowLine) {
                if (this.m_nAnsCount < this.m_nPageSize) {
                    this.m_nSelIndex = this.m_nAnsCount - 1;
                } else {
                    this.m_nSelIndex = this.m_nAnsCount - this.m_nPageSize * this.m_nPageIndex - 1;
                }
            } else {
                if (this.m_nSelIndex < this.m_nDispStartPos) {
                    this.m_nSelIndex = this.m_nAnsCount - 1;
                } else if (this.m_nSelIndex > this.m_nDispStartPos + CaltDispLen() - 1) {
                    this.m_nSelIndex = this.m_nDispStartPos + CaltDispLen() - 1;
                }
            }
            // Same pitch as getPageSize, so the x positions fill exactly the page that was sized.
            this.CalculatXPos(m_rPrice, this.m_nDispStartPos, CaltDispLen(), m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);
            if (!TztStockType.IsOutFundStockType(FormBase.m_byteStockType)) {
                this.CalculatPrice(m_TechData, m_rPrice, this.m_nDispStartPos, CaltDispLen(), m_lPriceRange);
                this.CalculatIndicate();
            } else {
                this.CalculatOutFundPrice(this.m_TechData,m_rPrice, this.m_nDispStartPos, CaltDispLen(), m_lPriceRange,
                        TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType));
                this.CalculatRealTimeHQ();
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }


    /**
     * Returns the periods of indicator type from column 2 up to a "-1" marker, so {name, label,
     * 12, 26, 9, -1} gives {12, 26, 9}. A type outside the table returns null.
     */
    public int[] CalculatIndicateCircles(int type) {
        if(type<0 || type>record.m_nKIndicate.length-1){
            return null;
        }
        // 参数从下标2开始，以"-1"结束
        int ilen = 2;
        for (int i = 2; i < record.m_nKIndicate[type].length; i++) {
            if (record.m_nKIndicate[type][i].equals("-1")) {
                break;
            } else ilen++;
        }
        int[] data = new int[ilen-2];
        for (int i = 2; i < data.length+2; i++) {
            data[i-2] = Pub.parseInt(record.m_nKIndicate[type][i]);
        }
        return data;
    }

    public String GetCircles(int type) {
        // Formats the periods for captions: {12, 26, 9} gives "(12,26,9)".
        String showName = "(";
        int[] indicateCircles = CalculatIndicateCircles(type);
        for (int k = 0; k < indicateCircles.length; k++) {
            int Circle = indicateCircles[k];
            if (k == 0) {
                showName += Circle;
            } else {
                showName += "," + Circle;
            }
        }
        showName += ")";
        return showName;
    }

    //计算显示长度
    private int CaltDispLen()
    {
        // Window length: the page size, or fewer when fewer bars are held.
        int nAnsCount=0;
        if(m_nPageSize > m_nAnsCount)
            nAnsCount = m_nAnsCount;
        else
            nAnsCount = m_nPageSize;
        return nAnsCount;
    }

    /**
     * 计算页数
     * @return
     */
    private int CaltPageCount()
    {
        // Pages over the held bars. Until all history is loaded the warm-up bars are left out and
        // a partial page is dropped: 300 bars, warm-up 25 and page 50 give 275 / 50 = 5. Once all
        // is loaded every bar counts and a remainder adds a page, so 310 give 7. The result is at
        // least 1.
        int nPageCount=1;
        if(m_nAnsCount > record.m_nKIndicateMaxDay)
        {
            int nTemp = m_nAnsCount - ((m_bReqAllTechs)? 0 : record.m_nKIndicateMaxDay);

            nPageCount = nTemp/m_nPageSize;

            if(m_bReqAllTechs && (nTemp%m_nPageSize) > 0)
                nPageCount+=1;
            if(nPageCount < 1)
                nPageCount=1;
        }
        return nPageCount;
    }

    /**
     * 计算显示开始位置
     * @return
     */
    private int CaltDispStartPos()
    {
        // The window start counts back from the newest bar: 300 bars, page size 50 and page index
        // 1 give 200; it never goes below 0.
        int nStartPos = m_nAnsCount - m_nPageSize *(m_nPageIndex+1);
        if(nStartPos < 0)
            nStartPos = 0;
        return nStartPos;
    }

    /**
     * 计算每个区间的长度
     * 区间的长度单位是每棒的个数
     */
    private void getEveryQuJian()
    {
        // One interval covering the whole window, and bottom labels for its first and last dates
        // normalised to 8 characters: a shorter value gets a single leading '0', a longer one
        // keeps its last 8 characters.
        if(m_TechData == null || m_TechData.m_lDate == null)
            return;

        int nAnsCount = 0;
        if(m_nPageSize > m_nAnsCount)
            nAnsCount = m_nAnsCount;
        else
            nAnsCount = m_nPageSize;

        //区间个数
        m_nQuJianLen = new int[1];
        m_nQuJianLen[0] = nAnsCount;

        m_sBottomDateLable = new String[2];
        m_sBottomDateLable[0] = m_TechData.m_lDate[m_nDispStartPos] + "";
        if(m_sBottomDateLable[0].length() < 8)
            m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
        else if(m_sBottomDateLable[0].length() > 8)
            m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(m_sBottomDateLable[0].length()-8, m_sBottomDateLable[0].length());
        m_sBottomDateLable[1] = m_TechData.m_lDate[m_nDispStartPos +nAnsCount - 1] + "";
        if(m_sBottomDateLable[1].length() < 8)
            m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
        else if(m_sBottomDateLable[1].length() > 8)
            m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(m_sBottomDateLable[1].length()-8, m_sBottomDateLable[1].length());
    }

    ////////////判断单击范围////////////
    @Override
    public void onbtnClicked(tztButtonClickStruct clickbtn)
    {
        // Action 1119 flips Jczb mode. Turning it on resets the cycle to 0 and keeps the mode on
        // only if the last reply carried per-bar colours, recomputing in that case; the shared
        // m_nKlineCaoPan mirrors the result. Other actions go to the base class.
        if(clickbtn.m_nAcrion== 1119)
        {
            m_bIsShowJczb = !m_bIsShowJczb;
            if(m_bIsShowJczb)
            {
                m_nCycle = 0;   //指标线切回默认状态
                m_bIsShowJczb = m_bIsJczb;
                if(m_bIsJczb)
                {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }

            record.m_nKlineCaoPan = m_bIsShowJczb?1:0;
            repaint();
        }
        else
        {
            super.onbtnClicked(clickbtn);
        }
    }

    //确定外盘绘图区的位置
    public void CalculatOutFundRect()
    {
        // OutFund layout: one chart area between two bands of two font heights each, and m_rVolume
        // is made the same object as m_rPrice.
        int nHeight = getFontHeight()*2;
        int nMidHeight = GetBodyHeight()-2*nHeight;
        m_rPrice      = null;
        //主图区
        m_rPrice      = new CRect(getLeftWidth(), nHeight, GetBodyWidth()-1, nHeight+nMidHeight);
        //成交量区
        m_rVolume		  = m_rPrice;
    }
	
	/**
	 * 函数名称:CalculatRealTimeHQ
	 * 函数说明：计算实时行情
	 */
	private void	CalculatRealTimeHQ()
	{
		// Fills the crosshair header for the selected bar: m_dealinfo row 0 holds captions, row 1
		// values, and m_infocolor their colours. A failure is logged and leaves the header partly
		// updated.
		if( m_TechData == null )	return;
		
		try
		{
			// The selection is pulled up to the window start before it is used as a window offset.
			if( m_nSelIndex < m_nDispStartPos )
				m_nSelIndex = m_nDispStartPos;
			
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex-m_nDispStartPos];
			
			// OutFund types show the date and close, plus the m_lTotal percentage for HuoBi types,
			// and return.
			if( TztStockType.IsOutFundStockType(FormBase.m_byteStockType))
			{
				if( m_dealinfo == null )
				{
					if( TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType))//货币基金
					{
						m_dealinfo  = new String[][]{{"时间","万份","七日"},{"","",""}};
					}
					else
					{
						m_dealinfo  = new String[][]{{"时间","净值"},{"","",}};
					}
					
					m_infocolor=new int[]{-22016,fontColor,-22016};
				}	
				
				m_dealinfo[0][0] = m_TechData.m_lDate[m_nSelIndex]+"";
				m_dealinfo[1][0] = "";
				
				//最新净值
				m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples,m_nPoints);	
				
				if( TztStockType.IsHuoBiOutFundStockType(FormBase.m_byteStockType))//货币基金
					m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples,2)+"%";	
				return ;
			}
			
			long	lZDF=0, lZFU = 0;
			
			// Change and percent come from settlement prices when present with a non-zero previous
			// one, else from closes. -1000 times the multiplier marks no value and is shown as
			// "-.-". From 1000 to 1050 the percent is 50 * 100 * M / 1000 = 5 * M for multiplier
			// M.
			if( m_TechData.m_lSettlementPrice.length>1&&m_nSelIndex>0&&(m_TechData.m_lSettlementPrice.length>m_nSelIndex)&&m_TechData.m_lSettlementPrice[m_nSelIndex-1]!=0)
			{
				if( m_nSelIndex>=1 )
					lZFU = m_TechData.m_lSettlementPrice[m_nSelIndex]-m_TechData.m_lSettlementPrice[m_nSelIndex-1];
				else lZFU = -1*1000*Pub.g_lMulti[m_lMultiples];
				if( m_nSelIndex>=1 )lZDF = (m_TechData.m_lSettlementPrice[m_nSelIndex]-m_TechData.m_lSettlementPrice[m_nSelIndex-1])*100 * Pub.g_lMulti[m_lMultiples]/m_TechData.m_lSettlementPrice[m_nSelIndex-1];
				else lZDF = -1*1000*Pub.g_lMulti[m_lMultiples];
			}
			else 
			if( m_TechData.m_lClosePrice.length>1&&m_nSelIndex>0&&m_TechData.m_lClosePrice[m_nSelIndex-1]!=0)
			{
				if( m_nSelIndex>=1 )lZFU = m_TechData.m_lClosePrice[m_nSelIndex]-m_TechData.m_lClosePrice[m_nSelIndex-1];
				else lZFU = -1*1000*Pub.g_lMulti[m_lMultiples];
				
				if( m_nSelIndex>=1 )lZDF = (m_TechData.m_lClosePrice[m_nSelIndex]-m_TechData.m_lClosePrice[m_nSelIndex-1])*100 * Pub.g_lMulti[m_lMultiples]/m_TechData.m_lClosePrice[m_nSelIndex-1];
				else lZDF = -1*1000*Pub.g_lMulti[m_lMultiples];
			}
			else
			{
				lZFU = -1*1000*Pub.g_lMulti[m_lMultiples];
				lZDF = -1*1000*Pub.g_lMulti[m_lMultiples];
			}
			
			// Previous close index: the bar before, or the bar itself when it is the first or only
			// one.
			long lt = m_nSelIndex-(m_TechData.m_lClosePrice.length==1||m_nSelIndex==0?0:1);
			long lPreClosePrice = m_TechData.m_lClosePrice[(int)lt];
			
			if( m_dealinfo == null )
			{
				// Fourteen columns: seven bar fields, four averages and three indicator values,
				// matching m_nRealTimeLen {7, 4}.
				m_dealinfo		= new String[][]{{"时","开","高","低","收","涨","幅","","","","","","",""},{"","","","","","","","","","","","","",""}};
				m_infocolor=new int[14];
			}				
		
			String tmpstr = ""+m_TechData.m_lDate[m_nSelIndex];
			

			// Date text is normalised to 8 characters as in getEveryQuJian.
			if( tmpstr.length()!=8 )
			{
				if( tmpstr.length()<8 )
				{
					tmpstr = (new StringBuilder().append("0").append(tmpstr)).toString();
				}
				else
				{
				
					tmpstr = tmpstr.substring(tmpstr.length()-8,tmpstr.length());
				}
			}
			
			m_dealinfo[1][0] = tmpstr ;
			
			m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples,m_nPoints);
			m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples,m_nPoints);
			m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples,m_nPoints);
			m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples,m_nPoints);
			
			m_dealinfo[1][5] =lZFU>-1*1000*Pub.g_lMulti[m_lMultiples]? Pub.LongToString(lZFU, m_lMultiples,m_nPoints):"-.-";
			m_dealinfo[1][6] =lZDF>-1*1000*Pub.g_lMulti[m_lMultiples]?Pub.LongToString(lZDF, m_lMultiples,m_nPoints)+"%":"-.-%";
			
			m_infocolor[0] = fontColor;
			// Open, high, low and close are coloured against the previous close.
			m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex]>=lPreClosePrice?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex]>=lPreClosePrice?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex]>=lPreClosePrice?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex]>=lPreClosePrice?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[5] = lZDF>0?Pub.UpPriceColor:Pub.DownPriceColor;
			m_infocolor[6] = m_infocolor[5];
			
			// An average column shows only once its period is covered, so period 5 shows from bar
			// 4; the periods come from row 2, columns 2 to 5.
			m_dealinfo[0][m_nRealTimeLen[0]+0] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][2])-1?record.m_nKIndicate[2][2]:"";
			m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][3])-1?record.m_nKIndicate[2][3]:"";;
			m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][4])-1?record.m_nKIndicate[2][4]:"";;
			if( record.m_nKIndicate[2].length>5 )
				m_dealinfo[0][m_nRealTimeLen[0]+3] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][5])-1?record.m_nKIndicate[2][5]:"";;
						
			m_dealinfo[1][m_nRealTimeLen[0]+0] = !m_dealinfo[0][m_nRealTimeLen[0]+0].equals("")?Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
			m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][m_nRealTimeLen[0]+1].equals("")?Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
			m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][m_nRealTimeLen[0]+2].equals("")?Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
			m_dealinfo[1][m_nRealTimeLen[0]+3] = !m_dealinfo[0][m_nRealTimeLen[0]+3].equals("")?Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
			
			m_infocolor[m_nRealTimeLen[0]+0] = m_nBlueColor;
			m_infocolor[m_nRealTimeLen[0]+1] = m_nPurpleColor;
			m_infocolor[m_nRealTimeLen[0]+2] = m_nYellowColor;
			m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;
			
			// YunChou mode replaces the average columns with the two trend values and
			// m_lChanKaoJia.
			if( record.m_bZFXFYunChouWeiWou==(byte)1 )
			{
				m_dealinfo[0][m_nRealTimeLen[0]+0] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][2])-1?"下趋":"";;
				m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][3])-1?"上趋":"";;
				m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][4])-1?"参考介入":"";;
				m_dealinfo[0][m_nRealTimeLen[0]+3] = "";
				
				m_dealinfo[1][m_nRealTimeLen[0]+0] = !m_dealinfo[0][m_nRealTimeLen[0]+0].equals("")?Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
				m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][m_nRealTimeLen[0]+1].equals("")?Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
				m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][m_nRealTimeLen[0]+2].equals("")?Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex-m_nDispStartPos],m_lMultiples,m_nPoints):"";
				m_dealinfo[1][m_nRealTimeLen[0]+3] =  m_dealinfo[0][m_nRealTimeLen[0]+3].equals("")?"":"";
				
				m_infocolor[m_nRealTimeLen[0]+0] = m_nGreenColor;
				m_infocolor[m_nRealTimeLen[0]+1] = m_nUpPriceColor;
				m_infocolor[m_nRealTimeLen[0]+2] = m_nWhiteColor;
				m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;
			}
			
			// Indicator columns start right after the average columns.
			int	nIndex = m_nRealTimeLen[0]+m_nRealTimeLen[1];
			m_dealinfo[0][nIndex] = "";
			m_dealinfo[0][nIndex+1] = "";
			m_dealinfo[0][nIndex+2] = "";
			m_dealinfo[1][nIndex] = "";
			
			String		tmpstr1 = null;
			// With Jczb mode and m_bIsDpcw only the m_lDpcw value is shown, and the indicator
			// columns are skipped.
			if( m_bIsShowJczb && m_bIsDpcw )
			{
					m_dealinfo[0][nIndex] = " ";
					m_dealinfo[1][nIndex] = m_TechData.m_lDpcw[m_nSelIndex]+"%";
					m_infocolor[nIndex] = m_infocolor[nIndex+1] = fontColor;
					
					return ;
					
			}
			switch(m_nIndicate)
			{
			case 3:
				
				// Volume: the bar's volume, then the two volume averages once their periods are
				// covered; captions come from row 3.
				m_dealinfo[0][nIndex]		= (m_nSelIndex>=0)?record.m_nKIndicate[m_nIndicate][1]:"";
				if( !m_dealinfo[0][nIndex].equals("") )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatStringByUnit(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos],0,2);
					m_infocolor[nIndex]		= m_TechData.m_lClosePrice[m_nSelIndex]>=lPreClosePrice?m_nUpPriceColor:m_nDownPriceColor;
				}
				
				m_dealinfo[0][nIndex+1]		= m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1?record.m_nKIndicate[m_nIndicate][2]:"";
				if(!m_dealinfo[0][nIndex+1].equals(""))
				{
					m_dealinfo[1][nIndex+1]	= Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos],0,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
				}
				
				m_dealinfo[0][nIndex+2]		= m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1?record.m_nKIndicate[m_nIndicate][3]:"";
				if(!m_dealinfo[0][nIndex+2].equals(""))
				{
					m_dealinfo[1][nIndex+2]	= Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos],0,2);
					m_infocolor[nIndex+2]	= m_nYellowColor;
				}
			
				
				break;
				
			case 4:
				tmpstr1="MACD"+GetCircles(m_nIndicate) ;
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=1 )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex]		= (m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]>=0?Pub.UpPriceColor:m_nDownPriceColor);
				}
				m_dealinfo[0][nIndex+1] = m_nSelIndex>=1?"DIF":"";
				if( !m_dealinfo[0][nIndex+1].equals("") )
				{
					m_dealinfo[1][nIndex+1]	= Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
				}
				
				m_dealinfo[0][nIndex+2] = m_nSelIndex>=1?"DEA":"";
				if( !m_dealinfo[0][nIndex+2].equals("") )
				{
					m_dealinfo[1][nIndex+2]	= Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+2]	= m_nYellowColor;
				}
				
				break;
				
			case 5:
				tmpstr1 = "KDJ"+ GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=1 )
				{
					m_dealinfo[0][nIndex]+=" K";
					// KDJ, RSI, WR and PSY values are shown times 100, the same factor as the
					// sub-chart labels.
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				m_dealinfo[0][nIndex+1] = m_nSelIndex>=1?"D":"";
				if( !m_dealinfo[0][nIndex+1].equals(""))
				{
					m_dealinfo[1][nIndex+1]	=  Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
				}
				
				m_dealinfo[0][nIndex+2] = m_nSelIndex>=1?"J":"";
				
				if( !m_dealinfo[0][nIndex+2].equals("") )
				{
					m_dealinfo[1][nIndex+2]	=  Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex+2]	= m_nBlueColor;
				}
				
				break;
				
			case 6:
				tmpstr1 = "RSI"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
				{
					m_dealinfo[0][nIndex]+=" RSI"+record.m_nKIndicate[m_nIndicate][2];
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				
				m_dealinfo[0][nIndex+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1?"RSI"+record.m_nKIndicate[m_nIndicate][3]:"";
				if( !m_dealinfo[0][nIndex+1].equals("") )
				{
					m_dealinfo[1][nIndex+1]	=  Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
				}
				break;
				
			case 7:
				tmpstr1 = "WR"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				
				break;
				
			case 8:
				tmpstr1 = "PSY"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=1 )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				
				break;
				
			case 9:	
				tmpstr1 = "BOLL"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1+(m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1?" MID":"");
				
				// BOLL values need one bar more than the MID caption: with period 20 the caption
				// appears at bar 19 and the values from bar 20.
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) )
				{
					m_dealinfo[0][nIndex+1] = "UP";
					m_dealinfo[1][nIndex+1]	= Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nPurpleColor;
					m_dealinfo[0][nIndex+2] = "LOW";
					m_dealinfo[1][nIndex+2]	= Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+2]	= m_nGreenColor;
				}
				break;
			case 10:
				tmpstr1 = "CCI"+GetCircles(m_nIndicate);
				
				m_dealinfo[0][nIndex] = tmpstr1;
				if( m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
				{
					m_dealinfo[1][nIndex]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex]		= m_nYellowColor;
				}
				 			
				break;
			case 11:
				m_dealinfo[0][nIndex] = "资金指数";
				m_infocolor[nIndex]		= m_nWhiteColor;
				
				m_dealinfo[0][nIndex+1] = m_nSelIndex>=1?"主力":"";
				if( !m_dealinfo[0][nIndex+1].equals(""))
				{
					m_dealinfo[1][nIndex+1]	= Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+1]	= m_nUpPriceColor;
				}
				m_dealinfo[0][nIndex+2] = m_nSelIndex>=1?"散户":"";
				if( !m_dealinfo[0][nIndex+2].equals(""))
				{
					m_dealinfo[1][nIndex+2]	=  Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples,2);
					m_infocolor[nIndex+2]	= m_nGreenColor;
				}
				
				
				break;
			}
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
	}
	/*
	 * 计算X坐标
	 */
	public void CalculatXPos(CRect rect, int lStart, int lCount, int unit) {
		// Spaces window bars at a fixed pitch: the first centre is at left + pitch / 2 + 1, then
		// each adds the pitch, so left 60 and pitch 8 give 65, 73, 81.
		int X = unit == 1 ? 0 : (unit / 2);
		int No = 0;
		int Start = rect.left + X + 1;
		for (int i = lStart; i < lStart + lCount; i++, No++) {
			if (i == lStart)
				m_pXYPos.m_x[No] = Start;
			else
				m_pXYPos.m_x[No] = m_pXYPos.m_x[No - 1] + unit;
		}
	}

	private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData pClass,
			CRect rect, int lStart, int lCount, long lMaxPrice) {
		if (lMaxPrice == 0 || pClass == null || m_cZFXFResultData == null)
			return;
		// Maps the YunChou trend prices to pixel rows with the candle mapping, across the whole
		// window buffer.
		int Plus_P = CalculatVerPlus(rect.Height(), lMaxPrice)
				+ m_lMultiples;
		int lUnit = (int) ((rect.Height() * Pub.g_lMulti[Plus_P]) / lMaxPrice);
		long a = rect.top + rect.Height();

		for (int i = 0; i < pClass.m_lShangQuShiXian.length; i++) {
			pClass.m_lShangQuShiXianPosY[i] = (int) (a - lUnit
					* (pClass.m_lShangQuShiXian[i] - m_lMinPrice)
					/ Pub.g_lMulti[Plus_P]);
			pClass.m_lXiaQuShiXianPosY[i] = (int) (a - lUnit
					* (pClass.m_lXiaQuShiXian[i] - m_lMinPrice)
					/ Pub.g_lMulti[Plus_P]);
		}

	}

	/**
	 * Maps OutFund closes and m_lTotal to pixel rows with the candle mapping; m_pAvg5 and m_pAvg10
	 * keep the raw values for the header.
	 */
	private void CalculatOutFundPrice(TechData ptmpClass, CRect rect,
			int lStart, int lCount, long lMaxPrice, boolean bNewStock) {
		if (lMaxPrice == 0 || ptmpClass == null)
			return;
		int Plus_P = CalculatVerPlus(rect.Height(), lMaxPrice)
				+ m_lMultiples;
		int lUnit = (int) ((rect.Height() * Pub.g_lMulti[Plus_P]) / lMaxPrice);

		long a = rect.top + rect.Height();
		int No = 0;
		// keeps its last value when a point is skipped
		int lOutY = 0;
		for (int i = lStart; i < lStart + lCount; i++) {
			long lClosePrice = ptmpClass.m_lClosePrice[i], lOut = ptmpClass.m_lTotal[i];
			int lCloseY;
			if (lClosePrice <= m_lMinPrice && lClosePrice >= m_lMaxPrice) {
				lCloseY = 0;
			} else {
				lCloseY = (int) (a - lUnit * (lClosePrice - m_lMinPrice)
						/ Pub.g_lMulti[Plus_P]);
				lOutY = (int) (a - lUnit * (lOut - m_lMinPrice)
						/ Pub.g_lMulti[Plus_P]);
			}
			m_pResultData.m_pAvg5[No] = lClosePrice;
			m_pResultData.m_pAvg10[No] = lOut;

			m_pXYPos.m_ypAvg5[No] = lCloseY;
			m_pXYPos.m_ypAvg10[No] = lOutY;
			No++;
		}
	}

	/**
	 * Computes up to four moving averages of the close, one per valid period in row 2, stored in
	 * order into the four average slots with their pixel rows. Each keeps a running sum started
	 * Period - 1 bars before the window, or at bar 0 when there are not that many.
	 */
	private void CalculatPrice(TechData ptmpClass, CRect rect, int lStart,
			int lCount, long lMaxPrice) {
		if (lMaxPrice == 0 || ptmpClass == null)
			return;
		int Plus_P = CalculatVerPlus(rect.Height(), lMaxPrice)
				+ m_lMultiples;
		int lUnit = (int) ((rect.Height() * Pub.g_lMulti[Plus_P]) / lMaxPrice);

		long a = rect.top + rect.Height();
		int No = 0, Count = 0;
		for (int i = 2; i <= record.m_nKIndicate[2].length - 1; i++) {// 均线
			if (!record.m_nKIndicate[2][i].equals("-1")) {
				int Param = Pub.parseInt(record.m_nKIndicate[2][i]);
				if (Param < 1)
					continue;
				long lTotal = 0;
				int Count2 = 0;
				int nStart = 0;
				// With window start 100 and period 5 the sum starts at bar 96 and the first
				// average lands in slot 0; with start 0 it starts at bar 0, slots 0 to 3 stay 0
				// and the first average lands in slot 4.
				nStart = lStart - Param;
				if (nStart >= 0)
					nStart = lStart - (Param - 1);
				else
					nStart = 0;
				No = 0;
				for (int No1 = nStart; No1 < lStart + lCount; No1++) {
					long lClosePrice = ptmpClass.m_lClosePrice[No1];
					Count2++;
					lTotal += lClosePrice;
					long lAvg;
					if (Count2 == Param) {
						lAvg = lTotal / Param;
					} else if (Count2 > Param) {
						// Past the first full period, the oldest close leaves the sum.
						lTotal -= ptmpClass.m_lClosePrice[No1 - Param];
						lAvg = lTotal / Param;
					} else {
						if (No1 + lStart < Param - 1)// 开始没值
							No++;
						continue;
					}
					int Y;
					if (lAvg <= m_lMinPrice
							&& lAvg >= m_lMaxPrice)
						Y = 0;
					else
						Y = (int) (a - lUnit * (lAvg - m_lMinPrice)
								/ Pub.g_lMulti[Plus_P]);
					// A row off the price area is stored as 0, which DrawPrice skips.
					if (Y < rect.top || Y > rect.bottom)
						Y = 0;
					switch (Count) {
					case 0:
						m_pResultData.m_pAvg5[No] = lAvg;
						m_pXYPos.m_ypAvg5[No] = Y;
						break;
					case 1:
						m_pResultData.m_pAvg10[No] = lAvg;
						m_pXYPos.m_ypAvg10[No] = Y;
						break;
					case 2:
						m_pResultData.m_pAvg20[No] = lAvg;
						m_pXYPos.m_ypAvg20[No] = Y;
						break;
					case 3:
						m_pResultData.m_pAvg30[No] = lAvg;
						m_pXYPos.m_ypAvg30[No] = Y;
						break;
					}
					No++;
				}

				// Slots fill in table order, counting only periods of 1 or more.
				Count++;
			}
		}
	}

	/**
	 * 成交量:1√2√3*4*
	 */
	private void CalculatVolume(TechData ptmpClass, CRect rect, int lStart,
			int lCount, long lMaxTotal) {
		if (lMaxTotal == 0 || ptmpClass == null)
			return;
		int Plus_P = CalculatVerPlus(rect.Height(), lMaxTotal)
				+ m_lMultiples;
		int lUnit = (int) ((rect.Height() * Pub.g_lMulti[Plus_P]) / lMaxTotal);

		long a = rect.top + rect.Height();
		int No = 0, Count = 0;
		for (int i = lStart; i < lStart + lCount; i++, No++) {
			m_pResultData.m_iLine1[No] = ptmpClass.m_lTotal[i];
			m_pXYPos.m_yiLine1[No] = (int) (a - lUnit * ptmpClass.m_lTotal[i]
					/ Pub.g_lMulti[Plus_P]);
		}
		Count = 1;
		for (int i = 2; i <= 4; i++) { // 3√,4*
			if (!record.m_nKIndicate[3][i].equals("-1")) {
				int Param = Pub.parseInt(record.m_nKIndicate[3][i]);
				long lTotal = 0;
				int Count2 = 0;
				int nStart = 0;
				nStart = lStart - Param;
				if (nStart >= 0)
					nStart = lStart - (Param - 1);
				else
					nStart = 0;
				No = 0;
				for (int No1 = nStart; No1 < lStart + lCount; No1++) {
					lTotal += ptmpClass.m_lTotal[No1];
					Count2++;
					long lAvg;
					if (Count2 == Param && Param > 0) {
						lAvg = lTotal / Param;
					} else if (Count2 > Param && Param > 0) {
						lTotal -= ptmpClass.m_lTotal[No1 - Param];
						lAvg = lTotal / Param;
					} else {
						if (No1 + lStart < Param - 1) {// 开始没值
							No++;
						}
						continue;
					}
					int Y = (int) (a - lUnit * lAvg / Pub.g_lMulti[Plus_P]);
					switch (Count) {
					case 1:
						m_pResultData.m_iLine2[No] = lAvg;
						m_pXYPos.m_yiLine2[No] = Y;
						break;
					case 2:
						m_pResultData.m_iLine3[No] = lAvg;
						m_pXYPos.m_yiLine3[No] = Y;
						break;
					}
					No++;
				}
				Count++;
			}
		}
	}

	/**
	 * Integer EMA with weight 2 / (N + 1): value 110, N 12 and previous 100 give (220 + 1100) / 13
	 * = 101.
	 */
	private final long EMA(long Value, long N, long LastEMA) {

		return (Value * 2 + (N - 1) * LastEMA) / (N + 1);

	}

	private void CalculatMACD(TechData ptmpClass, int lStart, int lCount,
			int[] Param) {
		if (ptmpClass == null)
			return;
		if (Param == null || Param.length != 3)
			return;
		long EMA1 = 0, EMA2 = 0, DIF2 = 0;
		int No = 0;
		for (int i = 0; i < m_nAnsCount; i++) {
			if (i > 0) {
				EMA1 = EMA(ptmpClass.m_lClosePrice[i], Param[0], EMA1);
				EMA2 = EMA(ptmpClass.m_lClosePrice[i], Param[1], EMA2);
				DIF2 = EMA(EMA1 - EMA2, Param[2], DIF2);
			} else {
				EMA1 = EMA(ptmpClass.m_lClosePrice[i], Param[0],
						ptmpClass.m_lClosePrice[i]);
				EMA2 = EMA(ptmpClass.m_lClosePrice[i], Param[1],
						ptmpClass.m_lClosePrice[i]);
				DIF2 = EMA(EMA1 - EMA2, Param[2], EMA1 - EMA2);
			}
			if (i < lStart)
				continue;
			m_pResultData.m_iLine3[No] = EMA1 - EMA2;// DIF
			m_pResultData.m_iLine2[No] = DIF2;// DEA
			m_pResultData.m_iLine1[No] = (m_pResultData.m_iLine3[No] - m_pResultData.m_iLine2[No]) * 2;
			No++;
			if (No >= lCount)
				break;
		}
	}

	/**
	 * Integer weighted average (M * value + (N - M) * previous) / N: value 90, N 3, M 1 and
	 * previous 60 give 70.
	 */
	private final long SMA(long Value, long N, long M, long LastEMA) {
		return (Value * M + (N - M) * LastEMA) / N;
	}

	/**
	 * RSV places the close between the lowest low and highest high of the last Parm[0] bars (fewer
	 * at the start) on the price-multiplier scale; K and D smooth it with weights 1/Parm[1] and
	 * 1/Parm[2], and J = 3K - 2D. It runs from bar 0, stores from lStart, and a zero high-low span
	 * gives RSV 0.
	 */
	private void CalculatKDJ(TechData ptmpClass, int lStart, int lCount,
			int[] Parm) {
		if (ptmpClass == null)
			return;
		long RSV = 0, K = 0, D = 0, J = 0;
		// 最高价 / 最低价
		long a = 0, b = 0;
		int No = 0;
		for (int i = 0; i < m_nAnsCount; i++) {
			if (i == 0) {
				if (ptmpClass.m_lMaxPrice[i] != ptmpClass.m_lMinPrice[i])
					RSV = (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lMinPrice[i])
							* Pub.g_lMulti[m_lMultiples]
							/ (ptmpClass.m_lMaxPrice[i] - ptmpClass.m_lMinPrice[i]);
				else
					RSV = 0;
				K = SMA(RSV, Parm[1], 1, 0); // K
				D = SMA(K, Parm[2], 1, 0); // D
				J = 3 * K - 2 * D;
			} else {
				if (i <= Parm[0] - 1) {
					for (int j = 0; j <= i; j++) {
						if (j == 0) {
							a = ptmpClass.m_lMaxPrice[j];
							b = ptmpClass.m_lMinPrice[j];
						} else {
							if (a < ptmpClass.m_lMaxPrice[j])
								a = ptmpClass.m_lMaxPrice[j];
							if (b > ptmpClass.m_lMinPrice[j])
								b = ptmpClass.m_lMinPrice[j];
						}
					}
					if (a != b)
						RSV = (ptmpClass.m_lClosePrice[i] - b)
								* Pub.g_lMulti[m_lMultiples] / (a - b);
					else
						RSV = 0;
					K = SMA(RSV, Parm[1], 1, K); // K
					D = SMA(K, Parm[2], 1, D); // D
				} else {
					int s = i + 1;
					for (int j = s - Parm[0]; j <= i; j++) {
						if (j == s - Parm[0]) {
							a = ptmpClass.m_lMaxPrice[j];
							b = ptmpClass.m_lMinPrice[j];
						} else {
							if (a < ptmpClass.m_lMaxPrice[j])
								a = ptmpClass.m_lMaxPrice[j];
							if (b > ptmpClass.m_lMinPrice[j])
								b = ptmpClass.m_lMinPrice[j];
						}
					}
					if (a != b)
						RSV = (ptmpClass.m_lClosePrice[i] - b)
								* Pub.g_lMulti[m_lMultiples] / (a - b);
					else
						RSV = 0;
					K = SMA(RSV, Parm[1], 1, K); // K
					D = SMA(K, Parm[2], 1, D); // D
				}
				J = 3 * K - 2 * D;
			}
			if (i < lStart)
				continue;
			m_pResultData.m_iLine1[No] = K; // K
			m_pResultData.m_iLine2[No] = D; // D
			m_pResultData.m_iLine3[No] = J;
			No++;
			if (No >= lCount)
				break;
		}
	}

	/**
	 * 说明：RSI指标 ptmpClass 股票数据 lStart 显示开始点
	 * lCount 显示个数 Parm 参数
	 */
	private void CalculatRSI(TechData ptmpClass, int lStart, int lCount,
			int[] Parm) {
		// Two RSI lines for periods Parm[0] and Parm[1]. Up and down moves are summed until bar N,
		// then smoothed as (previous * (N - 1) + move) / N with both kept times 10; the up share
		// is scaled by the multiplier one step above the price precision and rounded by adding 5
		// and dividing by 10.
		if (ptmpClass == null)
			return;

		long lAvgClose_0 = 0, lAvgClose_1 = 0, lUpSum1 = 0, lDownSum1 = 0;
		// 第[i]个收盘价与第i-1个收盘价比较,算出来的涨跌点差,累计
		long lAvgClose_2 = 0, lAvgClose_3 = 0, lUpSum2 = 0, lDownSum2 = 0;
		// 第[i]个收盘价与第i-1个收盘价比较,算出来的涨跌点差,累计
		int No = 0;
		int sInt = (int) Pub.g_lMulti[m_lMultiples + 1];
		for (int i = 0; i < m_nAnsCount; i++) {
			if (i == 0)	{    
				m_pResultData.m_iLine1[No] = 0;
				m_pResultData.m_iLine2[No] = 0;
			} else {
				if (i < Parm[0]) {
					// 算上涨总数
					if (ptmpClass.m_lClosePrice[i] > ptmpClass.m_lClosePrice[i - 1])
						lUpSum1 += (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]);
					// 算下跌总数
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1])
						lDownSum1 += (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i]);
					m_pResultData.m_iLine1[No] = 0;
					
				} else if (i == (Parm[0])) {
					// 算上涨总数
					if (ptmpClass.m_lClosePrice[i] > ptmpClass.m_lClosePrice[i - 1])
						lUpSum1 += (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]);
					// 算下跌总数
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1])
						lDownSum1 += (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i]);
					// 算前N 平均值 上涨总数
					lAvgClose_0 = (10 * lUpSum1) / Parm[0];
					// 算前N 平均值 下跌总数
					lAvgClose_1 = (10 * lDownSum1) / Parm[0];
					// 算出RSI
					if (lAvgClose_0 + lAvgClose_1 != 0) { 
						m_pResultData.m_iLine1[No] = (sInt * lUpSum1 / (lUpSum1 + lDownSum1))+5;
						m_pResultData.m_iLine1[No]=m_pResultData.m_iLine1[No]/10;
					} else
						m_pResultData.m_iLine1[No] = 0;
				} else {
					long nClosePrice_1 = ptmpClass.m_lClosePrice[i];
					long nClosePrice_2 = ptmpClass.m_lClosePrice[i - 1];
					long nTmp1, nTmp2;
					// 算上涨总数
					// 这一次收盘于上一次比较，大0
					if (nClosePrice_1 > nClosePrice_2) {
						nTmp1 = (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]) * 10;
						nTmp1 += lAvgClose_0 * (Parm[0] - 1);
						nTmp2 = lAvgClose_1 * (Parm[0] - 1);
					}
					// 下跌总数
					// 这一次收盘于上一次比较，小0
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1]) {
						nTmp1 = lAvgClose_0 * (Parm[0] - 1);
						nTmp2 = lAvgClose_1 * (Parm[0] - 1)
								+ (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i])
								* 10;
					} 
					// 这一次收盘于上一次比较，等于0
					else {
						nTmp1 = lAvgClose_0 * (Parm[0] - 1);
						nTmp2 = lAvgClose_1 * (Parm[0] - 1);
					}
					lAvgClose_0 = nTmp1 / Parm[0];
					lAvgClose_1 = nTmp2 / Parm[0];
					// 算出RSI
					if (lAvgClose_0 + lAvgClose_1 != 0) {
						m_pResultData.m_iLine1[No] = sInt * lAvgClose_0
								/ (lAvgClose_0 + lAvgClose_1);
						m_pResultData.m_iLine1[No] = (m_pResultData.m_iLine1[No] + 5) / 10;
					}else
						m_pResultData.m_iLine1[No] = 0;
				}
				if (i < Parm[1]) {
					// 算上涨总数
					if (ptmpClass.m_lClosePrice[i] > ptmpClass.m_lClosePrice[i - 1])
						lUpSum2 += (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]);
					// 算下跌总数
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1])
						lDownSum2 += (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i]);
					m_pResultData.m_iLine2[No] = 0;
				} else if (i == Parm[1]) {
					// 算上涨总数
					if (ptmpClass.m_lClosePrice[i] > ptmpClass.m_lClosePrice[i - 1])
						lUpSum2 += (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]);
					// 算下跌总数
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1])
						lDownSum2 += (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i]);
					// 算前N 平均值 上涨总数
					lAvgClose_2 = (10 * lUpSum2) / Parm[1];
					// 算前N 平均值 下跌总数
					lAvgClose_3 = (10 * lDownSum2) / Parm[1];
					// 算出RSI
					if (lAvgClose_2 + lAvgClose_3 != 0) { 
						m_pResultData.m_iLine2[No] = (sInt * lUpSum2/ (lUpSum2 + lDownSum2))+5;
						m_pResultData.m_iLine2[No] = m_pResultData.m_iLine2[No]/10;
					}
					else
						m_pResultData.m_iLine2[No] = 0;
				} else {
					long nClosePrice_1 = ptmpClass.m_lClosePrice[i];
					long nClosePrice_2 = ptmpClass.m_lClosePrice[i - 1];
					long nTmp1, nTmp2;
					// 算上涨总数
					// 这一次收盘于上一次比较，大0
					if (nClosePrice_1 > nClosePrice_2) {
						nTmp1 = (ptmpClass.m_lClosePrice[i] - ptmpClass.m_lClosePrice[i - 1]) * 10;
						nTmp1 += (lAvgClose_2 * (Parm[1] - 1));
						nTmp2 = (lAvgClose_3 * (Parm[1] - 1));
					}
					// 下跌总数
					// 这一次收盘于上一次比较，小0
					else if (ptmpClass.m_lClosePrice[i] < ptmpClass.m_lClosePrice[i - 1]) {
						nTmp1 = (lAvgClose_2 * (Parm[1] - 1));
						nTmp2 = (lAvgClose_3 * (Parm[1] - 1))
								+ (ptmpClass.m_lClosePrice[i - 1] - ptmpClass.m_lClosePrice[i])
								* 10;
					}
					// 这一次收盘于上一次比较，等于0
					else {
						nTmp1 = (lAvgClose_2 * (Parm[1] - 1));
						nTmp2 = (lAvgClose_3 * (Parm[1] - 1));
					}
					lAvgClose_2 = nTmp1 / Parm[1];
					lAvgClose_3 = nTmp2 / Parm[1];
					// 算出RSI
					if (lAvgClose_2 + lAvgClose_3 != 0){
						m_pResultData.m_iLine2[No] = (sInt * lAvgClose_2 / (lAvgClose_2 + lAvgClose_3)+5)/10;
					}
					else
						m_pResultData.m_iLine2[No] = 0;
				}
			}
			if (i < lStart)
				continue;

			No++;
			if (No >= lCount)
				break;
		}
	}

	/**
	 * 说明：WR*1√2√ ptmpClass 股票数据 lStart 显示开始点 lCount
	 * 显示个数 Parm 参数
	 */
	private void CalculatWR(TechData ptmpClass, int lStart, int lCount,
			int[] Parm) {
		if (ptmpClass == null)
			return;
		// Needs a price precision index of at least 2, because the scale is the multiplier two
		// steps below it.
		if (m_lMultiples < 2)
			return;
		if (ptmpClass == null)
			return;
		int sInt = (int) Pub.g_lMulti[m_lMultiples - 2];

		long Max = 0;
		long Min = 0;
		int No = 0;

		// Only the first period is used. WR = 100 * (highest high - close) / (highest - lowest)
		// over the period, then scaled: high 110, low 90 and close 100 give 50.
		for (int k = 0; k < 1; k++) {
			if (Parm[k] <= 0)
			{
				 
				for (int i = 0; i < m_nAnsCount; i++)
				{
					m_pResultData.m_iLine1[No] = 0;
				}
				continue;
			}

			for (int i = 0; i < m_nAnsCount; i++) {

				if (i < Parm[k] - 1)
					m_pResultData.m_iLine1[No] = 0;
				else {
					int s = i + 1;
					for (int j = s - Parm[k]; j <= i; j++) {
						if (j == s - Parm[k]) {
							Max = ptmpClass.m_lMaxPrice[j];
							Min = ptmpClass.m_lMinPrice[j];
						} else {
							if (Max < ptmpClass.m_lMaxPrice[j])
								Max = ptmpClass.m_lMaxPrice[j];
							if (Min > ptmpClass.m_lMinPrice[j])
								Min = ptmpClass.m_lMinPrice[j];
						}
					}
					if (Max != Min)
						m_pResultData.m_iLine1[No] = 100 * (Max - ptmpClass.m_lClosePrice[i])
								/ (Max - Min); // 1√
					else
						m_pResultData.m_iLine1[No] = 0;
				}
				if (i < lStart)
					continue;


				m_pResultData.m_iLine1[No] *= sInt;

				if (++No >= lCount)
					break;
			}
		}
	}


	/**
	 * Share of rising closes among the last Parm[0] bars, times the multiplier: 7 rises in 12 give
	 * 7 * M / 12. Near the series start fewer bars are used.
	 */
	private void CalculatPSY(TechData ptmpClass, int lStart, int lCount,
			int[] Parm) {
		if (ptmpClass == null)
			return;

		int sInt = (int) Pub.g_lMulti[m_lMultiples];

		int nBefore = Parm[0] - 1;
		// 显示开始点往前推N-1个
		int nStart = lStart - nBefore;
		int No = 0;

		for (int i = 0; i < nBefore + lCount && i < m_nAnsCount
				&& No < m_pResultData.m_iLine1.length; i++) {
			if (i >= nBefore) {
				// 计算参数,需要前N个计算(可以往左边上次能往多少,靠初始化时定,不够的计算数据往后要延时)
				int nUp = 0;
				for (int k = i - nBefore; k <= i; k++) {
					int n = nStart + k;
					if (n > 0 && n < ptmpClass.m_lClosePrice.length) {
						if (ptmpClass.m_lClosePrice[n] > ptmpClass.m_lClosePrice[n - 1])
							nUp++;
					}
				}
				m_pResultData.m_iLine1[No] = nUp * sInt / Parm[0];
			} else {
				if (nStart + i >= 0)
					continue;
				int nUp = i == 0 ? 1 : 0;
				for (int k = 1; k <= i; k++) {
					if (k < ptmpClass.m_lClosePrice.length
							&& ptmpClass.m_lClosePrice[k] > ptmpClass.m_lClosePrice[k - 1])
						nUp++;
				}
				m_pResultData.m_iLine1[No] = nUp * sInt / (i + 1);
			}
			No++;
		}
	}

    /********************************************
     功  能：计算布林线
     ********************************************/
    private void CalculatBOLL( TechData pTechData, int nQuoteNo, int nSpace, int[] para )
    {
        // The middle band is the period mean of closes, and the outer bands add and subtract
        // para[1] times the truncated standard deviation. Closes 10, 12, 14 with period 3 and
        // factor 2 give mid 12, deviation 1 (square root of 8 / 3 = 2) and bands 14 and 10.
        if ( pTechData == null )
            return;

        long lTotal = 0L;
        long lSquare = 0L;
        long lD = 0;

        // Shifts the start back Period - 1 bars so the first output uses a full period ending at
        // the window start.
        nQuoteNo -= (para[0] - 1);

        int pos = 0;
        for ( int i = 0; i < nSpace + (para[0] - 1) && i < m_nAnsCount; i++ )
        {
            if ( i < para[0] - 1 )
            {
                m_pResultData.m_iLine1[pos] = 0L;
                m_pResultData.m_iLine2[pos] = 0L;
                m_pResultData.m_iLine3[pos] = 0L;
            }
            else
            {
                lTotal = 0L;
                lSquare = 0L;

                for ( int j = i - (para[0] - 1); j <= i; j++ )
                {
                    int nTemp = nQuoteNo + j;
                    if ( nTemp >= 0 && nTemp < pTechData.m_lClosePrice.length )
                        lTotal += pTechData.m_lClosePrice[nTemp];
                }

                m_pResultData.m_iLine1[pos] = lTotal / para[0];

                for ( int j = i - (para[0] - 1); j <= i; j++ )
                {
                    int nTemp = nQuoteNo + j;
                    if ( nTemp >= 0 && nTemp < pTechData.m_lClosePrice.length )
                    {
                        lTotal = (pTechData.m_lClosePrice[nTemp] - m_pResultData.m_iLine1[pos])
                                * (pTechData.m_lClosePrice[nTemp] - m_pResultData.m_iLine1[pos]);
                        lSquare += lTotal;
                    }
                }

                lSquare /= para[0];

                lD = (long) Math.sqrt( lSquare );

                m_pResultData.m_iLine2[pos] = m_pResultData.m_iLine1[pos] + para[1] * lD;
                m_pResultData.m_iLine3[pos] = m_pResultData.m_iLine1[pos] - para[1] * lD;

                pos += 1;
            }
        }
    }

    /********************************************
     功  能：计算 CCI（顺势指标 ）
     ********************************************/
    public void CalculatCCI( TechData pTechData, int nQuoteNo, int nSpace, int[] para )
    {
        // The typical price is the mean of open, high, low and close, and CCI = (typical - mean) /
        // (0.015 * mean deviation), written as * 1000 / 15 and scaled by the price multiplier.
        // Output starts once Period - 1 bars precede the bar, and a NullPointerException ends the
        // loop quietly.
        if ( pTechData == null )
            return;

        long lTP = 0L;
        long lMA = 0L;
        long lMD = 0;

        int pos = 0;
        try
        {
            for ( int i = nQuoteNo; i < nQuoteNo + nSpace && i < m_nAnsCount; i++ )
            {
                if ( i < para[0] - 1 )
                {
                    m_pResultData.m_iLine1[pos] = 0L;
                }
                else
                {
                    lTP = 0L;
                    lMA = 0L;
                    lMD = 0;

                    for ( int j = i - (para[0] - 1); j <= i; j++ )
                    {
                        long lParam = (pTechData.m_lClosePrice[j] + pTechData.m_lOpenPrice[j] + pTechData.m_lMaxPrice[j] + pTechData.m_lMinPrice[j]) / 4;
                        lTP += lParam;
                    }
                    lTP /= para[0];

                    // 平均绝对偏差
                    for ( int j = i - (para[0] - 1); j <= i; j++ )
                    {
                        lMA = (long) (lMA + Math.abs( (pTechData.m_lClosePrice[j] + pTechData.m_lOpenPrice[j] + pTechData.m_lMaxPrice[j] + pTechData.m_lMinPrice[j]) / 4.0 - lTP ));
                    }
                    lMD = lMA / para[0];
                    if ( lMD <= 0 )
                        m_pResultData.m_iLine1[pos] = 0L;
                    else
                    {
                        m_pResultData.m_iLine1[pos] = (int) (((pTechData.m_lClosePrice[i] + pTechData.m_lOpenPrice[i] + pTechData.m_lMaxPrice[i] + pTechData.m_lMinPrice[i]) / 4.0 - lTP) * 1000.0 * Pub.g_lMulti[m_lMultiples] / (lMD * 15));
                    }

                    pos += 1;
                }

            }
        }
        catch ( NullPointerException exp )
        {}

    }

    /**
     * 计算资金指数指标（主力资金线、散户资金线）
     */
    private void ZFXF_CalculatZhiJinZhiShuZhiBiao( ZFXFTechZhiBiaoData pTechZhiBiaoData, int nQuoteNo, int nSpace, int[] para )
    {
        // Copies two server-computed lines into the window instead of calculating them.
        if ( pTechZhiBiaoData == null )
            return;

        int pos = 0;
        for ( int i = 0; i < m_nAnsCount; i++ )
        {
            try
            {
                // Copies bars from nQuoteNo on, at most nSpace of them. A bar that
                // throws is skipped.
                if ( i >= nQuoteNo && i < pTechZhiBiaoData.m_lZhuLiZhiJinXian.length )
                {
                    m_pResultData.m_iLine1[pos] = pTechZhiBiaoData.m_lZhuLiZhiJinXian[i];
                    m_pResultData.m_iLine2[pos] = pTechZhiBiaoData.m_lShanHuZhiJinXian[i];

                    pos += 1;
                }
                else
                {
                    continue;
                }
                if ( pos >= nSpace )
                    break;
            }
            catch ( Exception e )
            {
            }
        }
    }

    public void DrawZlgz( Graphics g, CRect rcDraw, int nDays, long[] iData, int data_start, int data_len, int style )
    {
    }

    /**
     * Consumes every key press; the actions run in onKeyUp.
     */
    @Override
    public boolean onKeyDown( int keyCode )
    {
        return true;
    }

    @Override
    public void doSaveReqToDB( Req req )
    {
    }
}
