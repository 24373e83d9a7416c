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

public class TechCanvas extends TrendBase {
	public CanvasInterface m_canvas;
	public TechData m_TechData;// 当前分析周期的指标数据
	public long m_lFreeVolume;// 手数流通股本
	public int m_nCycle;// K线周期类型：0 日线，5 周线，6 月线
	public boolean m_bReqAllTechs;
	public boolean m_bShowLine;
	public int m_nDispStartPos;
	public int m_nKLineType;
	public int m_nPageCount;
	public int m_nPageIndex;
	public int m_nPageSize;
	public int m_nEndPos;
	private String m_CurrStockCode;
	/**
	 * Indexed by m_nCycle (0 daily, 3 30MIN, 5 weekly, 6 monthly). Slots 7 and 8 are filled at
	 * draw time from the custom day or minute cycle plus the suffix in slot 0 or 9. Slot 9 only
	 * serves as that suffix.
	 */
	public String[] m_nKLineNameArray = {"日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线",
			"月线", "", "", "MIN"};
	/**
	 * Index 0 is a raw 3 pixels, not converted from dp; the other widths scale with density.
	 */
	public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19)};
	public int m_nKLineWidthIndex = 2;
	private Vector<DateRect> m_rectMap = new Vector<>();		// 历史K线记录日期的点坐标和文字说明 
	private long m_nZlgzMax = 0 ;
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData ;		// 主力云筹
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData ;				// 指标部分的数据
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData ;		// 主力云筹
	protected Image m_imgTech2Smallbtn;
	protected Image m_imgTech2Bigbtn;

	public TechCanvas(Activity parent, tztRelativeLayout.RootContainerCallBack callBack, int pageId,
			CRect rect) {
		super(parent, callBack, pageId, rect);
		pageData.m_nPageType = pageId;
		m_nIndicate = 3;
		switch (pageData.m_nPageType) {
		case 1004:
		case 1604:
		case 1606: {
			String sTemp = TztDealPassParam.GetParam(
					"PARAM_TECH_TYPE", false);
            // An empty parameter means daily (0).
            if(!sTemp.equals("")){
				m_nCycle = Integer.parseInt(sTemp);
            }else{
                m_nCycle = 0;
            }
			if(pageData.m_nPageType == 1606){
				// With seven widths this picks index 3, which is Dip2Pix(7).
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

		m_nEndPos = getReqCount(0);
		m_rIndicatebtn = new CRect[5];
		m_CurrStockCode = TztDealPassParam
				.GetParam("PARAM_STOCKCODE", false);
		String pstrStockType1 = TztDealPassParam.GetParam(
				"PARAM_ACCOUNT_TYPE", false);
		if(!pstrStockType1.equals("")){
			// A value that fails to parse leaves m_byteStockType as it was.
			try {
				m_byteStockType = Pub.parseInt(pstrStockType1);
			} catch (Exception e) {
			}
		}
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

		// Loaded from the "techsetindicate" setting only once and then kept in record for later
		// instances.
		if (record.m_nKIndicate == null)
			record.m_nKIndicate = Pub
					.SplitStr2Array(Rc.getMapValue().get(
							"techsetindicate",
							8));
		record.m_nKlineCaoPan = 0;
		CalculatKIndicateMaxDay();
		// The timer is started only if none is running and the page type allows refreshing.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		setTitle();
	}
	
	@Override
	public void setTechType(int cycle){
		setIndicateCircleFormPopWindow(cycle);
	}
	
	public TechCanvas(Activity parent, tztRelativeLayout.RootContainerCallBack callBack, int pageId,
			CRect rect, int cycle) {
		// cycle overrides what the page type chose, but m_nEndPos and the title were already set
		// using the earlier value.
		this(parent, callBack, pageId, rect);
		m_nCycle = cycle;
	}
	
	public void RefreshYunChouWeiWoInfo(){
		// m_bHaveSending is set before the request goes out.
		m_bHaveSending = true;
		Req req=new Req(20181, 0, this);
		req.IsBg = false;
		req.sendData();
	}
    public void RefreshZhiJinZhiShuInfo(){
    	m_bHaveSending = true;
        Req req=new Req(20182, 0, this);
        req.IsBg = false;
        req.sendData();
    }

	@Override
	public void RefreshTradeStockInfo() {
		// Data is cleared first so the full request starts from an empty view.
		ClearData();
		m_bReqAllData = true;
		createReq(false);
	}
	
	/**
	 * Resets scroll position, price and volume scale, selection and cached results so the next
	 * reply rebuilds them; m_nEndPos goes back to getReqCount(0).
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
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		// Drawing exceptions are dropped so the frame still completes; nPaintTimes then cycles
		// through 0 to 5.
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
		// Gives one common scale for up to three lines; null lines are skipped. Because the
		// running maximum starts at 0 it never ends below 0, e.g. a single line {-5,-2} yields
		// {0,-5}.
		long lValue[] ;
		lValue =GetMaxMinValue(pData.m_iLine1, new long [] {0,0});
		lValue=GetMaxMinValue(pData.m_iLine2, lValue);
		lValue=GetMaxMinValue(pData.m_iLine3, lValue);
		return lValue;
	}
		
	private TechResultData m_pResultData;
	private TechXYPos m_pXYPos;

	// 先计算副图左侧的刻度标签，再绘制K线主图、副图指标和各类标签
	public synchronized void CreateDataImage(Graphics drawCtr) {
		// The lMax and lMin set while building the labels are reused below as the vertical scale
		// of indicators 4 to 11; for VOL they stay 0.
		int lMax = 0;
		int lMid;
		int lMin = 0;
		long maxDelta[] ;	// 最大值与最小值
		try {
			// When both flags are set the sub-chart uses a fixed percentage scale of 100, 50 and
			// 0.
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
					// For indicators 5 to 8 the range is fixed, with the top at
					// g_lMulti[m_lMultiples] and the bottom at 0; the top and middle labels are
					// shown multiplied by 100.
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
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		// Off-exchange funds get a price frame with average lines only, with no candles or
		// sub-chart indicator; the rest of the method is skipped. The money-market type adds the
		// m_ypAvg10 line.
		if (TztStockType.IsOutFundStockType(m_byteStockType)) {
			setTrendImageStyle();// 重置绘图风格
			DrawOutFundFrame(drawCtr);
			setTrendStringStyle();
			DrawPriceLable(drawCtr, m_rPrice, Paint.Align.RIGHT);
			DrawTimeLable(drawCtr, m_rVolume, m_rVolume.left);
			if (m_nAnsCount <= 0)
				return;
			DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
			if(TztStockType.IsHuoBiOutFundStockType(m_byteStockType))
				DrawPrice(drawCtr, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, 0xFFFFAA00);
			DrawRealTime(drawCtr, m_rPrice, m_dealinfo, "");
			if (m_bShowLine)
			{
				// The last argument is true when the selected bar lies in the left half of the
				// visible page, e.g. page size 60 and a selection 30 bars past m_nDispStartPos.
				DrawShowLine(drawCtr, m_rPrice, m_rVolume, m_dealinfo,m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
			}
			return;
		}

		setTrendImageStyle();// 重置绘图风格
		DrawPriceFrame(drawCtr, false);

		setTrendStringStyle();

		// Pages 1604 and 1606 skip the cycle title, the volume frame, the volume labels and the
		// indicators, and put the time labels under the price area.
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
		// Without data only frames and scale labels are drawn.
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
		if(m_pResultData==null)
		{
			return ;
		}
		// The visible price range, used as the vertical scale of the candles.
		long lMoney = m_lMaxPrice - m_lMinPrice;
		// Page 1607 draws no candles, only the 5-period average.
		if(pageData.m_nPageType != 1607 ){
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
			
		if (pageData.m_nPageType != 1604 
				&& pageData.m_nPageType != 1606) {
			try {
				if(m_bIsShowJczb&&m_bIsDpcw){
					DrawIndicateLine(drawCtr, m_rVolume, m_pXYPos.m_x,m_pResultData.m_iLine1, 100, 0, fontColor); //基础指标
				}
				else{
					switch (m_nIndicate) {
					case 3:// VOL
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
						// BOLL is scaled to cover the visible price range as well, and a minimum
						// of 0 counts as unset here too.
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
					// An unknown indicator falls back to VOL and is recalculated, so nothing is
					// drawn in the sub-chart this frame.
					default:// VOL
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
		// Page 1606 always shows the cross line and returns before the cycle header.
		if (pageData.m_nPageType == 1606) 
		{
			DrawShowLine(drawCtr, m_rPrice, m_rVolume, m_dealinfo,m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);
			return;
		}
		// Rebuilt on every draw so a changed custom cycle length shows up.
		if(m_nCycle == 7){
			m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle
					+ m_nKLineNameArray[0];
		}else if(m_nCycle == 8){
			m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle
			+ m_nKLineNameArray[9];
		} 
		DrawRealTime(drawCtr, m_rPrice, m_dealinfo,
				TztStockType.IsOutFundStockType(m_byteStockType) ? "" : m_nKLineNameArray[m_nCycle]);

		if (m_bShowLine) {
			DrawShowLine(drawCtr, m_rPrice, m_rVolume, m_dealinfo,
					m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2);

			// 日K线十字线位置绘制切换到分时的按钮
			if (Rc.cfg.IsPhone && pageData.m_nPageType == 1004
					&& m_nCycle == 0 && m_nSelXPos+nDeltaX>=m_rPrice.left) {
				// m_rIndicatebtn[4] holds the "分时" button, centred on the cross line. It is the
				// text width plus 6 pixels wide and the font height plus 6 tall, starting at the
				// top of the volume area.
				int nStringWidth = (int)getStringWidth("分时",record.getHqFont())+6;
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

	private class DateRect {
		protected CRect m_rect;
		protected String m_date;

		/**
		 * The date is kept as its decimal string.
		 */
		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = "" + date;
		}
	}
}
