package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.graphics.Paint;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTechCanvas extends GjscHqTechBase{
	
	boolean m_nHasDrawMaxText = false;
	boolean m_nHasDrawMinText = false;
	
	/**
	 * Bar widths indexed by m_nKLineWidthIndex; the default index 1 gives Dip2Pix(5), and the
	 * smallest entry is 3 dp.
	 */
	public int[] m_nKLineWidthArray = new int[]{
			record.Dip2Pix(5 - 2),
			record.Dip2Pix(5),
			record.Dip2Pix(7),
			record.Dip2Pix(9),
			record.Dip2Pix(13),
			record.Dip2Pix(19)
	};
	public int m_nKLineWidthIndex = 1;
	
	public int m_nCycle = 0;
	/**
	 * Indexed by m_nCycle, so valid cycles are 0..9; entries 7 and 8 carry no name.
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

	public TechResultData m_pResultData;
	public TechXYPos m_pXYPos;
	public boolean m_bShowLine;
	
	public int m_nDispStartPos;
	public int m_nPageSize;

	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	
	@Override
	public synchronized void CreateDataImage(Graphics m_pGraphics) 
	{
		// Cleared on every call so these flags only ever describe the frame being drawn.
		m_nHasDrawMaxText = false;
		m_nHasDrawMinText = false;
		
		// Stored so helpers that read this.m_pGraphics draw on the same canvas as the one passed
		// in.
		this.m_pGraphics = m_pGraphics;

		// These stay 0 unless a label branch sets them, and the indicator switch below reuses them
		// as its vertical scale, so for VOL or the fixed-percent case the indicator lines get a
		// 0..0 range.
		int MaxPrice = 0;
		int ZeroPrice = 0;
		int MinPrice = 0;
		int MidPrice = 0;

		// 左侧刻度标签：上限、中值、下限
		try {
			if(m_bIsShowJczb && m_bIsDpcw){
				// 固定百分比刻度
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			}else{
			
				if(Rc.GetIns().m_nKlineIndicate == 3)//VOL
				{
					m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lMaxVolume,0,2);
					m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lMaxVolume/2,0,2);
					m_sLeftDataLable[7] = "";
				}
				else if(Rc.GetIns().m_nKlineIndicate == 7 || Rc.GetIns().m_nKlineIndicate == 8)
				{
					// Indicators 7 and 8 use a scale from 0 up to g_lMulti[m_lMultiples], and each
					// label value is multiplied by 100 before formatting.
					MaxPrice = (int) Pub.g_lMulti[m_lMultiples];
					ZeroPrice = 0;
					m_sLeftDataLable[5] = Pub.GetFormatString(MaxPrice*100,m_lMultiples,2);
					// Integer midpoint truncates toward zero: Max 7 and Min 2 give 4, and Max -7
					// and Min 0 give -3.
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
					// Values for indicator 5 are scaled by 10 before formatting, unlike the plain
					// branch below.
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
			// A failure here is only logged; drawing continues with whatever scale values were set
			// before the exception.
			TztLog.e("error", TztLog.getStackTraceString(e));
			}

		// Out-fund stock types get their own frame, right-aligned price labels and an early
		// return, so nothing below runs for them.
		if(TztStockType.IsOutFundStockType(m_bLocalStockType))
		{
			setTrendImageStyle();
			DrawOutFundFrame(m_pGraphics);
			setTrendStringStyle();
			
			DrawPriceLable(m_pGraphics,m_rPrice,Paint.Align.RIGHT);
			DrawTimeLable(m_pGraphics,m_rPrice,m_rPrice.left);
			
			if(m_nAnsCount <= 0)
				return;
			DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg5 ,fontColor);
			if(TztStockType.IsHuoBiOutFundStockType(this.m_bLocalStockType)){
				DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_pXYPos.m_ypAvg10 ,0xFFFFAA00);
			}
			
			DrawRealTime(m_pGraphics,m_rPrice,m_dealinfo, "");
			if(m_bShowLine) {
				// Passes whether the selected bar's offset on the page is within the first half:
				// page 60, start 100, selection 125 gives 25 <= 30, which is true.
				DrawShowLine(m_pGraphics,m_rPrice,m_rVolume,m_dealinfo,m_nSelIndex - m_nDispStartPos <= m_nPageSize/2);
			}

			return;
		}
		
		setTrendImageStyle();
		DrawPriceFrame(m_pGraphics, false);
		if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()) {
			DrawTimeFrame(m_pGraphics, false);
		}
		setTrendStringStyle();
		// Clearing this entry means DrawRechCircle and the later DrawRealTime both receive an
		// empty cycle name; m_nCycle must stay within 0..9 or this throws outside any try block.
		m_nKLineNameArray[m_nCycle] = "";
		// Pages 1604 and 1606 have no volume area, so the volume frame, the indicator lines and
		// the volume labels are all skipped for them.
		if(pageData.m_nPageType!=1604 && pageData.m_nPageType!=1606)
		{
			DrawVolumeFrame(m_pGraphics,false);
		}
		DrawRechCircle(m_pGraphics, m_rVolume, m_nKLineNameArray[m_nCycle]);
		// With no answer data, only the frames and the left-aligned labels are drawn.
		if(m_nAnsCount <= 0)
		{
			setTrendStringStyle();
			DrawPriceLable(m_pGraphics,m_rPrice,Paint.Align.LEFT);
			DrawTimeLable(m_pGraphics,m_rPrice,m_rPrice.left);
			return;
		}

		if(m_pResultData == null)
			return;
		
		// Price span used to scale the bars; it is 0 when the maximum and minimum prices are
		// equal.
		long nDataWid = m_lMaxPrice - m_lMinPrice;
		if(pageData.m_nPageType != 1607 ){// 页面1607只画5日均线
			if(record.m_bZFXFYunChouWeiWou==1){
				ZFXFDrawKLine(m_pGraphics,m_rPrice,m_pResultData,m_pXYPos.m_x,nDataWid,m_nDispStartPos,m_nKLineWidthArray[m_nKLineWidthIndex],m_nUpPriceColor,m_nDownPriceColor);
			}else{
				DrawKLine(m_pGraphics,m_rPrice,m_pResultData,m_pXYPos.m_x,nDataWid,m_nDispStartPos,m_nKLineWidthArray[m_nKLineWidthIndex],m_nUpPriceColor,m_nDownPriceColor);
			}
			if(record.m_bZFXFYunChouWeiWou==1){
				// Each trend line is drawn only when its Y array exists, so either line may be
				// missing.
				if(m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null)
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_cZFXFResultData.m_lXiaQuShiXianPosY ,getRGBColor(0,255, 100));
				if(m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null)
					DrawPrice(m_pGraphics,m_rPrice,m_pXYPos.m_x ,m_cZFXFResultData.m_lShangQuShiXianPosY ,getRGBColor(255,25, 0));
			}else{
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
			// Any exception here silently abandons the remaining indicator lines, but the labels
			// below are still drawn.
			try
			{
				if(m_bIsShowJczb && m_bIsDpcw){
					// The fixed 100..0 range matches the 100%/50%/0% labels set above.
					DrawIndicateLine(m_pGraphics,m_rVolume,m_pXYPos.m_x ,this.m_pResultData.m_iLine1, 100, 0, fontColor);
				}else{
				//画指标
				switch (Rc.GetIns().m_nKlineIndicate) 
				{
				case 3://VOL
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
				
				// This rewrites the shared indicator setting and recalculates, so this frame draws
				// no indicator lines and the left labels still show the old indicator's scale.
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
}
