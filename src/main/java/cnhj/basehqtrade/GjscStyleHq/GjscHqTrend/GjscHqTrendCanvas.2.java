package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.HistoryTrendLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTrendCanvas extends GjscHqTrendBase{

	public boolean m_bShowLine = false;

	public int flag = 0;

	public long m_lDrawMaxDeltaPrice = 0;

	public long m_lDrawYesterdayClosePrice;
	public long m_lDrawMaxDeltaChiCangL;
	public long m_lDrawMaxVolume = 0;
	public long m_lMaxChiCangL, m_lMinChiCangL;
	public int m_nDrawMultiples;
	public GjscTrendXYPos m_pXYPos;
	private long[] m_lY1; 
	private long[][] m_lLevel;
	public String m_sBeginDate;
	HistoryTrendLayout pHistoryTrendLayout;
	public int m_nDayTrendCount;
	public GjscTrendResultData m_pResultData;
	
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
				// Type 3 splits the button into thirds: left selects 1, middle 0, right 3. A tap
				// outside the thirds cycles 1 -> 0 -> 3 -> 1.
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
				// Other types simply step through 0 .. m_nPanKouType - 1 and wrap around.
				m_nPanKouIndex++;
				m_nPanKouIndex = m_nPanKouIndex % (m_nPanKouType);
			}
		} else {
			m_nPanKouIndex = 0;
		}

		if( !pLayoutCallBack.isTradeTrend() )
			m_bShowPanKou = true;
		initData();
		m_pNewHqBitmap.onDoDraw();
	}

	public void initPankouType() {
		m_nPanKouIndex = 1;
	}

	public void changeTrendType() {
		m_bShowPanKou = false;
		initData();
		m_pNewHqBitmap.onDoDraw();
	}

	@Override
	public boolean getShowLine() {
		return m_bShowLine;
	}

	public void toForwordTrend() {
		if( !Rc.cfg.IsPhone )
			return ;
		if( m_sHistoryDate == null )
			return ;
		
		// Index 0 is the earliest date, so moving forward in time here means stepping the index
		// down.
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
		// Positions past the received data are ignored. The x position is taken from the computed
		// layout, which must already exist.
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
		m_bHaveSending = true;
		Req m_pReq = new Req(20109, 0, this);
		m_pReq.IsBg = isBg;
		m_pReq.sendData();
	}

	@Override
	public void createBackReq(boolean isBg) {
		m_bShowLine = false;
		closePopWindow();
	}

	@Override
	public void ResizePage(CRect rect, String szNewStockCode) {
		if (rect != null) {
			m_pBodyRect = rect;

			m_rIndicatebtn = null;
		}
		// When the stock is unchanged, only the layout is recalculated and the current data
		// redrawn. A new code also reloads the stock info and scroll area.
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
		// The sending flag is cleared before processing. Any failure is only logged, so
		// m_bReqErrorBack is still reset.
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

	public synchronized void CreatePadImage( Graphics m_pGraphics) {
		setTrendImageStyle();
		DrawZjlxFrame(m_pGraphics, true);
		try {
			// Failures while computing or drawing this line are ignored, so the labels below are
			// still drawn.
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
		this.m_pGraphics = m_pGraphics;
		setTrendImageStyle();
		DrawPriceFrame(m_pGraphics, true);
		// Page type 1605 has no volume area. Its frame, bars, volume labels and time axis are
		// skipped or moved onto the price rect.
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
		if( Rc.cfg.pHqAttrSet .pTztHqAttrSetTrendlayout.isTrendShowOverlay(m_bLocalStockType ))
			OnResetNewData();
		int lineColor = Pub.getColor( pLayoutCallBack.getContext(), "tzt_zssctrend_line_bgcolor");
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

		if( pageData.m_nPageType != 1627 && pageData.m_nPageType != 1023 && pageData.m_nPageType != 1603 &&Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.IsTrendShowLeadLine()&& !m_bShowOverLayTrend )
		    DrawLead(m_pGraphics, m_rPrice, m_pResultData.m_LeadIndicate, m_pXYPos.m_x,
				m_nUpPriceColor,   m_nDownPriceColor);

		if (m_nIndicate == 0) {

			if (pageData.m_nPageType != 1605) {
				DrawVolume(m_pGraphics, m_rVolume, m_pResultData.m_pNew, m_pResultData.m_Volume, m_pXYPos.m_x, m_lDrawMaxVolume,
						 m_nUpPriceColor,  m_nDownPriceColor) ;
				// The holding line is drawn only when the range is positive and neither bound is
				// negative.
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
			if (m_bShowLine) {
				// The last argument is true when the selected point lies in the left half of the
				// full time range.
				DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo,  
						m_nSelIndex < (m_nMaxCount / 2));
			}
		}
		if (m_bShowPanKou) {
			if (pageData.m_nPageType != 1603 && pageData.m_nPageType != 1023 )
				DrawPanKou(m_pGraphics, m_pBodyRect);
			flag = 0;
		}
	}
	
	public boolean isDrawAvage(){
		// Any non-index stock shows the average line, while index stocks show it only for the two
		// listed codes.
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
	private void DrawZJJZ(Graphics m_pGraphics, CRect m_rZjlx, int[] m_XPos, long[] m_YPos, int m_lyzsj, int m_mlcgl) {
		// Equal max and min would make delta zero and the division below fail, so nothing is
		// drawn.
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
		// Drawing stops at the first point whose x is not positive, so points after a gap are
		// never drawn.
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

	public void DrawInfoFlag( Graphics m_pGraphics, CRect m_rVolume, boolean m_pShowFlag[], int m_XPos[], int m_nColor) {
		// Flags are not drawn when the first x is unset or lies left of the volume rect.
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

	 public void DrawPrice( Graphics m_pGraphics, CRect m_rPrice, long m_lPrice[], int[] m_XPos, long m_lDrawMaxDeltaPrice, int lineColor) {
			if (m_lPrice == null || m_XPos == null)
				return;
			this.m_pGraphics.SetLineWidth(record.get1Pix());
			this.m_pGraphics.setAntiAlias(true);
			int verHeightPlus = CalculatVerPlus( m_rPrice.Height(), m_lDrawMaxDeltaPrice);
			int nUseMut = m_nDrawMultiples + verHeightPlus;
			// A zero max delta gives a height of 0, which avoids dividing by zero and draws every
			// point on the middle line.
			int priceHeight = ((m_lDrawMaxDeltaPrice == 0) ? 0 :(int) (m_rPrice.Height() *
					 Pub.g_lMulti[nUseMut] /m_lDrawMaxDeltaPrice));
			m_pGraphics.setColor(lineColor);// 画线
			int rPriceBottom = m_rPrice.top + m_rPrice.Height() / 2;

			int iCountFirst = m_nDayTrendCount;
			int  allSize = m_nAnsCount;

			int pos = 0;
			int lastY = 0;
			while (pos < allSize) {
				if( m_lPrice[pos] == 0 || m_XPos[pos] <= 0 ){
					pos ++;
					continue; 
				}
				// Yesterday's close sits at the vertical middle of the rect. For example, with
				// height 200, max delta 50 and multiplier M, priceHeight is 200 * M / 50 = 4M, so
				// a price 10 above the close lands 40 pixels above the middle.
				int y = (int) (rPriceBottom  
						- priceHeight * (m_lPrice[pos] - m_lDrawYesterdayClosePrice) / Pub.g_lMulti[nUseMut]);
				if (pos > 0 ) {
					// Every m_nDayTrendCount points a new day starts, and no line joins it to the
					// previous day. When m_nDayTrendCount is 0 this never matches, so all points
					// are joined.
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
	 			// The fill needs m_nAnsCount of at least 1, since pos - 1 indexes the last point;
	 			// CreateDataImage returns earlier when there is no data.
	 			boolean IsFullClientRgn = ( m_nMaxCount == m_nAnsCount );
	 			if( IsFullClientRgn )
	 				last =  m_rPrice.right;
	 			else 
	 				last = m_XPos[ m_nAnsCount - 1];
	 			LinearGradient	linearGradient = new LinearGradient(0, 0, 0, m_rPrice.bottom, new int[] { beginColor, endColor },null, Shader.TileMode.MIRROR);	
	 		    m_pGraphics.m_paint.setShader(linearGradient);
	 		   // The fill outline starts at the bottom-left, rises to the middle line, follows the
	 		   // prices, drops to the bottom at the last x and closes back to the start.
	 		   Path path = new Path();
	 		    path.moveTo(m_rPrice.left, m_rPrice.bottom);
	 		   path.lineTo( m_rPrice.left, m_rPrice.top + m_rPrice.Height()/2);
	 		   int pos = 0;
	 			while (pos < m_nAnsCount) {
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
	 			if( IsFullClientRgn ){// 点要补全
	 				int lastPos = pos - 1;
	 				// This writes into the caller's x array, so every later drawing pass in the
	 				// same frame sees the last point moved to the right edge.
	 				m_XPos[lastPos] = m_rPrice.right;
	 				path.lineTo( m_XPos[lastPos], y);
	 			}
	 			path.lineTo( m_XPos[pos - 1],  m_rPrice.bottom);
	 			path.lineTo( m_rPrice.left, m_rPrice.bottom);
	 		    path.close();
				m_pGraphics.getCanvas().drawPath(path, m_pGraphics.m_paint );
	 		    m_pGraphics.m_paint.setShader(null);
	 		   setTrendImageStyle();
	 		   // The frame and the price line are drawn again after the fill so the gradient does
	 		   // not cover them.
	 		   DrawPriceFrame(m_pGraphics, true);
	 		   m_pGraphics.SetLineWidth(lineWidth);
	 		   DrawPrice (m_pGraphics, m_rPrice, m_lPrice, m_XPos, m_lDrawMaxDeltaPrice,  lineColor);
			   m_pGraphics.SetLineWidth(0);
			   m_pGraphics.setAntiAlias(false);
	 		}

	
	
	public void DrawVolume(Graphics graphics, CRect rect,
			long[] price, long[] volume, int[] x,
			long plusVol,  int UpPriceColor,
			 int DownPriceColor) {
		
		// A zero maximum volume returns early, before it can be used as a divisor.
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
		// The bottom is scaled by the same multiplier so the bar height is subtracted before
		// dividing back down, which keeps the rounding loss small.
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
			  // Bars are clamped so they never start below the baseline; each one is drawn down to
			  // one pixel past bottomY.
			  if( highPos >= bottomY )
				  highPos = bottomY;
			// The first bar is always in the up colour. Later bars use the up colour when the
			// price is at or above the previous point's price.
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

}
