package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.graphics.Paint;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTechCanvas extends GjscHqTechBase {

	/**
	 * Indexed by m_nCycle, which must be within 0..9. Entries 7 and 8 are empty.
	 */
	public String[] m_nKLineNameArray = { "日线", "5MIN", "15MIN", "30MIN",
			"60MIN", "周线", "月线", "", "", "MIN" };
	/**
	 * Index 0 is a raw 3 pixels and the rest are dip sizes. m_nKLineWidthIndex must stay within
	 * 0..6, and it starts at 3 dip.
	 */
	public int[] m_nKLineWidthArray = { 3, record.Dip2Pix(3),
			record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19) };
	public TechXYPos m_pXYPos;
	public TechResultData m_pResultData;
    public int m_nDispStartPos;
    public int m_nPageSize;
    public int m_nKLineWidthIndex = 1;
    boolean m_nHasDrawMaxText = false;
    boolean m_nHasDrawMinText = false;
    public int m_nCycle;
    public boolean m_bShowLine;
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;


	// Draws the left-axis labels, the price and volume frames, the K-line,
	// the moving averages and the selected indicator lines.
	public synchronized void CreateDataImage(Graphics g) {
		// These are cleared before any drawing, so state from the previous frame does not carry
		// over.
		m_nHasDrawMaxText = false;
		m_nHasDrawMinText = false;

		int max = 0, min = 0;
		try {
			long[] lr;
			if (m_bIsShowJczb && m_bIsDpcw) {
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			} else if (Rc.GetIns().m_nKlineIndicate == 3) {

				long lX = m_lMaxVolume;
				m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(
						lX, 0, 2);

				// The middle label is half the peak volume. For example, 120000 gives 60000.
				lX = m_lMaxVolume / 2;
				m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(
						lX, 0, 2);

				m_sLeftDataLable[7] = "0";
			} else if ((Rc.GetIns().m_nKlineIndicate == 7)
					|| (Rc.GetIns().m_nKlineIndicate == 8)) {

				// The range is 0..g_lMulti[m_lMultiples], and the labels are scaled by 100.
				// Because min is 0, the middle is max / 2.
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

				lr = GetMaxDelta(m_pResultData);
				max = (int) lr[0];
				min = (int) lr[1];

				// The labels for this indicator are scaled by 10 before formatting.
				m_sLeftDataLable[5] = Pub.GetFormatString(max * 10,
						m_lMultiples, 2);

				int middle = (max + min) / 2;
				m_sLeftDataLable[6] = Pub.GetFormatString(
						middle * 10, m_lMultiples, 2);

				m_sLeftDataLable[7] = Pub.GetFormatString(min * 10,
						m_lMultiples, 2);

			} else {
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
			// A failed label step is only logged, and the frames are still drawn. Labels set
			// before the exception stay as they are.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		// Out-fund stocks get their own frame and only the avg5 line. Money-fund types also get
		// the avg10 line. The method returns before any K-line or indicator drawing.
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
			// When there is no data, only the frame and labels are shown.
			if (m_nAnsCount <= 0)
				return;

			DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
			if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,
						0xFFFFAA00);
			}
			DrawRealTime(g, m_rPrice, m_dealinfo, "");
			if (m_bShowLine) {
				
				// The flag is true when the selected bar is in the left half of the page or at its
				// middle. For example, a page size of 60 with the selected bar 25 bars in gives 25
				// <= 30, which is true.
				DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,
						((m_nSelIndex - m_nDispStartPos) <= (m_nPageSize / 2)));

			}
			
			return;
		}


		setTrendImageStyle();
		DrawPriceFrame(g, false);
		setTrendStringStyle();
		// The shared name array is overwritten, so this cycle's name stays empty for every later
		// draw, and the cycle text passed to DrawRealTime below is also empty.
		m_nKLineNameArray[m_nCycle] = "";
		DrawRechCircle(g, m_rPrice, m_nKLineNameArray[m_nCycle]);
		// Page types 1604 and 1606 have no volume pane. They skip its style, labels and
		// indicators.
		if(pageData.m_nPageType != 1604
				&& pageData.m_nPageType != 1606){
			setTrendImageStyle();
		}
		DrawVolumeFrame(g, false);
		// When there is no data, the frames and labels are still drawn before returning.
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
        // Result data is checked only after the frames are drawn, so an empty chart still shows
        // its axes.
        if (this.m_pResultData == null)
            return;
        
        long lDiff = (m_lMaxPrice - m_lMinPrice);
        // Page 1607 draws no candles, only the avg5 line.
        if(1607 != pageData.m_nPageType){
        	if(1 == record.m_bZFXFYunChouWeiWou){
        		ZFXFDrawKLine(g, m_rPrice, this.m_pResultData, m_pXYPos.m_x, lDiff, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex],this.m_nUpPriceColor,this.m_nDownPriceColor);
        	}else{
        		DrawKLine(g, m_rPrice, this.m_pResultData, m_pXYPos.m_x, lDiff, m_nDispStartPos, m_nKLineWidthArray[m_nKLineWidthIndex],this. m_nUpPriceColor, this.m_nDownPriceColor);
        	}
        	

        // In this mode two trend lines replace the moving averages. Each one is drawn only when
        // its position array exists.
        if(1 == record.m_bZFXFYunChouWeiWou){

        	if(m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null){
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor(0, 255, 100));
        	}
        	if(m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null){
        		DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lShangQuShiXianPosY, getRGBColor(255, 25, 0));
        	}
        }else{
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
		
	        // Any drawing error here is swallowed so the labels below are still drawn.
	        try {
	        // This draws on a fixed 0..100 scale to match the 100%, 50% and 0% labels set for this
	        // mode.
	        if (m_bIsShowJczb && m_bIsDpcw)
	            DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, 100, 0, fontColor);
	        else
			 switch (Rc.GetIns().m_nKlineIndicate) {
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
					// max and min come from the label step above, so the axis labels and the drawn
					// lines use the same scale. If that step failed, they keep the values assigned
					// before the failure, which start at 0.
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

				// The indicator range is widened to cover the price range so the bands and bars
				// share one scale. For example, indicator 900..1100 and price 950..1200 give
				// 900..1200. A min of 0 counts as unset and takes the price minimum.
				case 9:
					// the range also has to cover the price range
					if (max < m_lMaxPrice) {
						max = (int) m_lMaxPrice;
					}
					if (min > m_lMinPrice || min == 0) {
						min = (int) m_lMinPrice;
					}
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine1, max,min, m_n5DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine2, max,min, m_n10DayColor);
					DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x, m_pResultData.m_iLine3, max,min, m_n20DayColor);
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
				// An unknown indicator draws nothing this pass. It switches the global setting to
				// volume and recalculates, so the next draw shows volume.
				default:
					// unknown indicator: fall back to volume
					Rc.GetIns().m_nKlineIndicate = 3;
					CalculatIndicate();

			}
	        } catch (Exception e) {
				// drawing errors are ignored
			}
		}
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

		
		DrawTechBigSmall(g,m_rPrice);
		// On page 1606 the selection line is always drawn, whatever m_bShowLine holds.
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
}
