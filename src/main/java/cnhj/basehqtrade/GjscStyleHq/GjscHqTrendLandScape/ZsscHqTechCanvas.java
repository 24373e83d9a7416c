/*
 * Draws the landscape K-line chart: a price area with candles or lines and moving averages, a
 * lower area with the volume or indicator chosen by Rc.GetIns().m_nKlineIndicate, axis and time
 * labels, a quote text row and a long-press crosshair. CalculatRect sets m_rPrice, m_rVolume,
 * m_rCycle and m_rZjlx, and the drawing methods read those rects, so layout must be computed
 * before CreateDataImage paints. CreateDataImage fills the lower-axis labels in m_sLeftDataLable
 * slots 5 to 7, then calls the other draw methods in a fixed order. Drawing also records tap areas
 * in m_rIndicatebtn slots 0 to 5, and the crosshair state is pushed to the parent trend layout's
 * quote pop window.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * 横屏K线技术指标画布
 *
 */
public class ZsscHqTechCanvas extends GjscHqTechCanvas {

	/**
	 * Builds on the parent canvas, then zeroes nTechCycleWidth; with a width of zero, CalculatRect
	 * puts m_rCycle's right edge 5 dip left of its left edge, so no column is kept for the cycle
	 * picker, which DrawTechCycle leaves undrawn here.
	 */
	public ZsscHqTechCanvas(Activity activity, tztRelativeLayout.RootContainerCallBack callback,
			int type, CRect rect, GjscHqTechLayout pLayout,
			GjscHqTopLayout pTopLayout, StockStruct aniStockStruct) {
		super(activity, callback, type, rect, pLayout, pTopLayout, aniStockStruct);
		nTechCycleWidth = 0;

		// A long press turns the crosshair on, repaints so it is drawn, then opens the quote pop
		// window. Returning true marks the press as handled, so Android does not also deliver a
		// click for it.
		this.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				m_bShowLine = true;
				ZsscHqTechCanvas.this.repaint();
				toPopWindow();
				return true;
			}
		});

	}

	/**
	 * 设置报价窗数据
	 */
	@Override
	public void setPopWindowValue() {
		// Pushes the current quote texts, their colors and the crosshair flag to the parent
		// layout; DrawShowLine calls this on each crosshair draw for non-fund stocks, so the pop
		// window tracks the selected bar. Nothing happens while the layout is null.
		if (pGjscHqTrendLayout != null) {
			pGjscHqTrendLayout.setPopWindowValue(m_dealinfo, m_infocolor, m_bShowLine);
		}
	}

	/**
	 * Asks the parent layout to close its real-time quote panel; a no-op when no layout is
	 * attached.
	 */
	@Override
	public void closePopWindow() {
		if (pGjscHqTrendLayout != null) {
			pGjscHqTrendLayout.closeRealTimeLayout();
		}
	}

	/**
	 * Called from the long-press handler after m_bShowLine is set true, so the panel opens in
	 * crosshair mode; the same values are then pushed again through setPopWindowValue.
	 */
	@Override
	public void toPopWindow() {
		if (pGjscHqTrendLayout != null) {
			pGjscHqTrendLayout.openRealTimeLayout(m_dealinfo, m_infocolor, m_bShowLine);
			setPopWindowValue();
		}
	}

	/**
	 * Draws the controls above the two chart areas and records their tap areas: slot 0 for the
	 * settings box at the top right, slot 1 for the indicator name and its arrow at the left of
	 * the lower area, and slot 5 for the price-adjustment label at its right. When rect is null or
	 * the landscape settings switch is off, it returns before drawing, and the slots keep whatever
	 * earlier draws stored.
	 */
	@Override
	public void DrawRechCircle(Graphics g, CRect rect, String szName) {
		if (rect == null) {
			return;
		}
		if (!Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTeachShowKLineSet()) {
			return;
		}
		setTrendStringStyle();
		g.SetTextSize(record.Dip2Pix(12));
		// FIND_WIDTH is the settings box width; the box runs from y 1 down to 2 dip above the
		// price area.
		final int FIND_WIDTH = record.Dip2Pix(47);

		final int nBeginY = 1;
		int right = m_rPrice.right;
		//
		g.setColor(Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		g.DrawRect(right - FIND_WIDTH, nBeginY, right, m_rPrice.top- record.Dip2Pix(2),
				Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_Rect_border_color"));
		// Baseline sits a quarter of the band's height above its bottom: with m_rPrice.top - 2 dip
		// = 40, the text is drawn at y 40 - 10 = 30.
		int nTextY = m_rPrice.top- record.Dip2Pix(2) - (m_rPrice.top- record.Dip2Pix(2)) /4;
		g.setColor(0xFF00A9F8);
		g.drawString("设置", right - FIND_WIDTH / 2, nTextY + nDeltaY, Paint.Align.CENTER);
		// The settings tap area spans two box widths leftwards from the right edge, wider than the
		// box drawn, and runs from 3 dip down to 3 dip above the price area.
		m_rIndicatebtn[0] = new CRect(right - FIND_WIDTH * 2, record.Dip2Pix(3), right, m_rPrice.top- record.Dip2Pix(3));

		// 指标 箭头
		String szText = record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][1];
		// The indicator name is column 1 of the record.m_nKIndicate row picked by the current
		// indicator index; its measured width places the dropdown arrow 4 dip after the text.
		int nTextWidth = (int) m_pGraphics.stringWidth_pjl(szText, record.Dip2Pix(12));
		int xPos = m_rPrice.left + nDeltaX;
		// Baseline is a quarter font height plus 2 dip above the lower area's top, the same
		// formula DrawRealTime uses for the indicator values, so both sit on one line.
		nTextY = m_rVolume.top - getFontHeight()/2/2- record.Dip2Pix(2);
		g.setColor(0xFF00A9F8);
		g.drawString(szText, xPos, nTextY + nDeltaY, Paint.Align.LEFT);
		Image img = null;
		img = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_dropdown"));
		img.transImage(record.Dip2Pix(4), record.Dip2Pix(4));
		g.drawImage(img, xPos+nTextWidth + record.Dip2Pix(4), nTextY - m_rPrice.top/4- record.Dip2Pix(5)/4, 0);
		// The tap area for the indicator name covers the text, the arrow and a few dip of margin,
		// and reaches one font height above and below the lower area's top edge.
		rect = new CRect(xPos, m_rVolume.top - getFontHeight(), xPos+nTextWidth+record.Dip2Pix(3)+record.Dip2Pix(4)*2, m_rVolume.top + getFontHeight());
		m_rIndicatebtn[1] = rect;

		// 复权  箭头
		int n_fuquan = Rc.GetIns().m_nKlineFuquan;
		// Any adjustment value other than 1 or 2, including 0, shows this first label.
		String stringIndex =  "除权";
		if(n_fuquan == 0){//除权
		}else if(n_fuquan == 1){//前复权
			stringIndex = "前复权";
		}else if(n_fuquan == 2){//后复权
			stringIndex = "后复权";
		}
		// Half the label width is kept because the label is drawn centered: with a 36 px label,
		// its center goes 18 px plus 3 dip left of the arrow, which sits 4 dip inside the price
		// area's right edge, so the text ends 3 dip before the arrow.
		nTextWidth = (int) m_pGraphics.stringWidth_pjl(stringIndex, record.Dip2Pix(12))/2;
		int nTextX =( m_rPrice.right) - record.Dip2Pix(4);
		nTextY = m_rVolume.top - getFontHeight()/2/2 - record.Dip2Pix(2);
		g.setColor(0xFF00A9F8);
		g.SetTextSize(record.Dip2Pix(12));
		g.drawString(stringIndex, nTextX -nTextWidth-record.Dip2Pix(3), nTextY + nDeltaY, Paint.Align.CENTER);
		img = new Image(getContext(), Pub.getDrawabelID(getContext(), "tzt_dropdown"));
		img.transImage(record.Dip2Pix(4), record.Dip2Pix(4));
		g.drawImage(img, nTextX, nTextY- m_rPrice.top/4- record.Dip2Pix(5)/4, 0);
		// Slot 5 runs from 8 dip left of the label to the price area's right edge, so the arrow is
		// inside it too.
		rect = new CRect(nTextX -nTextWidth-record.Dip2Pix(4)*2, m_rVolume.top - getFontHeight(), m_rPrice.right, m_rVolume.top + getFontHeight());
		m_rIndicatebtn[5] = rect;
	}

	/**
	 * Splits the body into the price area over the lower area, two to one in height in both
	 * layouts. The general-three-style layout uses a fixed 20 dip top margin: with a 400 px body
	 * at one px per dip, height = (400 - 40 - 12 - 5) / 3 = 114, so price spans y 20 to 248 and
	 * the lower area y 280 to 394. The other layout reserves FONT_HEIGHT, twice the font height,
	 * above the price area and 20 dip between the areas; with a 15 px font, _height = (400 - 90) /
	 * 3 = 103, giving price 30 to 236 and lower area 256 to 359.
	 */
	@Override
	public void CalculatRect() {
		int _x = 0;
		int _y = 0;
		_x = getLeftWidth();

		setTrendStringStyle();
		m_pGraphics.SetTextSize(record.Dip2Pix(12));

		final int FONT_HEIGHT = getFontHeight()*2;
		
		int _width = GetBodyWidth();

		// Used only by the second layout; the three-style branch computes its own height.
		int _height = (GetBodyHeight() - 3*FONT_HEIGHT) / 3 ;// 技术指标
		
		
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			int fontSize12 = record.Dip2Pix(12);
			int nTop= record.Dip2Pix(20);
			int height = (GetBodyHeight() - nTop*2 - fontSize12 - record.Dip2Pix(5)) / 3;
			m_rPrice = null;
			// Both rects take GetBodyWidth() as their right edge, starting from the left inset
			// returned by getLeftWidth.
			m_rPrice = new CRect(_x, nTop, _width, nTop + height * 2);
			m_rCycle = new CRect();
			
			m_rCycle.left = _width + record.Dip2Pix(5);
			m_rCycle.top = nTop;
			m_rCycle.right = m_rCycle.left + nTechCycleWidth - record.Dip2Pix(5);
			
			// The gap between the areas is a 12 dip text row plus another 20 dip margin; in this
			// style DrawShowLine draws its date box just under m_rPrice.bottom.
			_y = nTop + height * 2 +fontSize12 + nTop;
			m_rVolume = null;
			m_rVolume = new CRect(_x, _y, _width, _y + height);
			// m_rCycle spans from the top of the price area to the bottom of the lower area, to
			// the right of both.
			m_rCycle.bottom = m_rVolume.bottom;
			
			// m_rZjlx is the same object as m_rVolume, not a copy, so a later change to one rect's
			// fields shows in the other.
			m_rZjlx = m_rVolume;
		}else{
			_y = record.Dip2Pix(20);
			m_rPrice = null;
			m_rPrice = new CRect(_x, FONT_HEIGHT, _width, FONT_HEIGHT + 2*_height);
			m_rCycle = new CRect();
			
			m_rCycle.left = _width + record.Dip2Pix(5);
			
			m_rCycle.top = FONT_HEIGHT;
			m_rCycle.right = m_rCycle.left + nTechCycleWidth - record.Dip2Pix(5);
			
			_y = FONT_HEIGHT + 2*_height + _y;
			m_rVolume = null;
			m_rVolume = new CRect(_x, _y, _width, _y + _height);
			m_rCycle.bottom = m_rVolume.bottom;
			
			m_rZjlx = m_rVolume;
		}

	}
	
	/**
	 * Writes one text row of quote items above the price area, then, for non-fund stocks, a row of
	 * indicator values above the lower area. m_nRealTimeLen holds three counts: a leading group,
	 * the quote run and the indicator run, so quote items are indices [len0, len0+len1) and
	 * indicator items follow right after. Each item is drawn as label or label:value in
	 * m_infocolor[i], and x advances by its width plus 3 px.
	 */
	@Override
	public void DrawRealTime(Graphics g, CRect rect, String[][] szData,
			String szTime) {
		if (szData == null || szData.length <= 0) {
			return;
		}
		//实时报价信息
		int nFontHeight = 0; 
		// pszData[0]是描述，1是数值
		nFontHeight = record.getHqFont()-record.Dip2Pix(2);

		// The general three style uses a fixed 12 dip text size instead of the quote font size
		// less 2 dip.
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			nFontHeight = record.Dip2Pix(12);
		}
		
		g.SetTextSize(nFontHeight);
		
		int nFontH = getFontHeight();
		int nTextX = 0;
		// Centers the row in the band above the price area: with m_rPrice.top 30 and a 14 px font,
		// the baseline is 30 - 8 = 22.
		int nTextY = m_rPrice.top - (m_rPrice.top - nFontH)/2;
		try {
			nTextX = m_rPrice.left;
		} catch (Exception e) {
			g.setColor(Pub.UpPriceColor);
			g.drawString(szTime, 3 + nDeltaX, nTextY + nDeltaY, Paint.Align.LEFT);
			nTextX = (int) (3 + (3 + getStringWidth(szTime)));
		}
		for (int i = m_nRealTimeLen[0]; i < (m_nRealTimeLen[0] + m_nRealTimeLen[1]); i++) {
			if (szData[0][i] == null)
				continue;
			// Null labels are always skipped; an empty label is skipped too, except for fund
			// stocks, where it is still drawn and x still advances by 3 px.
			if (TztStockType.IsOutFundStockType(m_bLocalStockType) || !szData[0][i].equals("")) {
				String szValue = szData[0][i];
				// The value is appended after a colon only when present, so label MA5 with value
				// 10.23 gives MA5:10.23.
				if (szData[1][i] != null && !szData[1][i].equals(""))
					szValue += ":" +szData[1][i];
				
				
				g.setColor(m_infocolor[i]);
				
				g.drawString(szValue, nTextX + nDeltaX, nTextY+ nDeltaY, Paint.Align.LEFT);
				
				nTextX = (int) (nTextX + (3 + getStringWidth(szValue, nFontHeight)));
			}
		}

		//指标信息
		if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
			return;
		}
		
		// When the settings controls are shown, the row starts after the width of tap slot 1,
		// which DrawRechCircle fills with the indicator name, so the values do not overlap the
		// name.
		nTextX = m_rVolume.left + 3;
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isLandScapeTeachShowKLineSet()){
			nTextX += m_rIndicatebtn[1].Width();
		}
		nTextY = m_rVolume.top - nFontH/2/2- record.Dip2Pix(2);
		
		// Indicator items follow the quote items in the same arrays, so label, value and color
		// share the index i.
		for (int i = m_nRealTimeLen[0]+m_nRealTimeLen[1]; i < (m_nRealTimeLen[0] + m_nRealTimeLen[1] + m_nRealTimeLen[2]); i++) {
			if (szData[0][i].equals(""))
				continue;
			String szValue1 = szData[0][i];
			if (szData[1][i] != null && !szData[1][i].equals(""))
				szValue1 += ":" +szData[1][i];
			g.setColor(m_infocolor[i]);

			g.drawString(szValue1, nTextX + nDeltaX, nTextY+ nDeltaY, Paint.Align.LEFT);
			nTextX = (int) (nTextX + (3 + getStringWidth(szValue1, nFontHeight)));

		}
	}

	/**
	 * Writes labels m_sLeftDataLable[0] to [4] at the top, quarter, middle, three-quarter and
	 * bottom of rect, right-aligned 1 dip left of rect.left when called with RIGHT. Quarter and
	 * three-quarter labels are drawn only when rect is taller than eight 12 dip font heights, e.g.
	 * above 96 px at one px per dip; null labels are skipped.
	 */
	@Override
	public void DrawPriceLable(Graphics g, CRect rect, Paint.Align align) {
		int nFontHeight = record.Dip2Pix(12);
		// 标签值
		int nTempY = 0;
		g.SetTextSize(nFontHeight);
		int nStep = rect.Height() / 4;
		//
		int nRectH = rect.Height();
		boolean bDrawCenter = false;
		if ((nFontHeight + 0) * 2 * 4 < nRectH) {
			bDrawCenter = true;
		}
		for (int i = 0; i < 5; i++) {
			if (i == 0) {
				nTempY = rect.top + nFontHeight -1;
				g.setColor(Pub.UpPriceColor);
			} else if (i == 1) {
				nTempY = rect.top + nStep - nFontHeight / 2 + nFontHeight;
				g.setColor(Pub.UpPriceColor);

				if (!bDrawCenter) {
					continue;
				}
			} else if (i == 2) {
				// The middle baseline is the center plus half a font less 2: with top 20, height
				// 200 and a 12 px font, (20 + 220) / 2 - 6 + 12 - 2 = 124.
				nTempY = (rect.top + rect.top + rect.Height() ) /2 - nFontHeight / 2 + nFontHeight -2;
				//
				if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
					g.setColor(Pub.UpPriceColor);
				} else {
					g.setColor(Pub.fontColor);
				}
			} else if (i == 3) {
				nTempY = rect.top + nStep * 3 - nFontHeight / 2 + nFontHeight ;
				if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
					g.setColor(Pub.UpPriceColor);
				} else {
					g.setColor(Pub.DownPriceColor);
				}
				if (!bDrawCenter) {
					continue;
				}
			} else if (i == 4) {
				// The bottom baseline reduces to rect.bottom - 1, and the top one is rect.top +
				// font - 1, so the outer labels stay just inside rect.
				nTempY = rect.top + rect.Height() - nFontHeight + nFontHeight -1;
				if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
					g.setColor(Pub.UpPriceColor);
				} else {
					g.setColor(Pub.DownPriceColor);
				}
			}

			g.setColor(mLableColor);
			if (m_sLeftDataLable[i] != null) {
				g.drawString(m_sLeftDataLable[i], rect.left-record.Dip2Pix(1)+ nDeltaX, nDeltaY+nTempY,
						align);
			}
		}
	}
	
	/**
	 * Draws the crosshair at m_nSelXPos: a vertical line through the price area and, for non-fund
	 * stocks, the lower area; a horizontal line at m_nTechYPos with its price in a tag; and the
	 * selected bar's date in a box below. The crosshair appears only when the x position, shifted
	 * by nDeltaX, is at or right of the price area's left edge.
	 */
	@Override
	public void DrawShowLine(Graphics g, CRect rPrice, CRect rVolume,
			String[][] pszData, boolean bLeft) {
		// m_nRealTimeLen[0] must be non-zero once data is present, since the area height is
		// divided by it below and integer division by zero throws.
		if (pszData == null || pszData.length <= 0) {
			return;
		}
		
		//
		int nHeight = rPrice.Height() / m_nRealTimeLen[0];
		int nMaxValue = 0;
		int nMaxName = 0;
		for (int i = 0; i < m_nRealTimeLen[0]; i++) {
			int nValue = (int) getStringWidth(pszData[0][i]);
			if (nMaxValue < nValue) {
				nMaxValue = nValue;
			}
			// 
			int nName = (int) getStringWidth(pszData[1][i]);
			if (nMaxName < nName) {
				nMaxName = nName;
			}
		}
		//
		setTrendImageStyle();
		int nFontHeightSize = record.Dip2Pix(12);
		g.SetTextSize(nFontHeightSize);
		g.setColor(Pub.getColor(getContext(), "tzt_trendteach_crosshair_line_color"));
		if ((m_nSelXPos+nDeltaX) >= rPrice.left) {
			int nFontH;
			// In the three style the tag and date box heights use the 12 dip size rather than
			// getFontHeight.
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
				nFontH = nFontHeightSize;
			}else{
				nFontH = getFontHeight();
			}
			g.SetLineWidth(1);
			g.drawLine(m_nSelXPos+nDeltaX, rPrice.top+ nDeltaY, m_nSelXPos+nDeltaX, rPrice.bottom+ nDeltaY);
			if (!TztStockType.IsOutFundStockType(m_bLocalStockType)) {
				if (rVolume != null) {
					g.drawLine(m_nSelXPos + nDeltaX, rVolume.top + nDeltaY,
							m_nSelXPos + nDeltaX, rVolume.bottom + nDeltaY);
				}
				g.SetLineWidth(0);
				// 对象标签
				if (m_nTechYPos >= 0) {
					int nBoxWidth = 0;
					int nTempX = 0;
					// The tag sits 3 px below the top of the price area, not at the cursor height.
					int nTempY = m_rPrice.top + 3;
					g.setColor(mTimeBgColor);
					// Converts the cursor height to a price by linear interpolation: with label
					// max 1200, min 1000, price top 20, height 200 and m_nTechYPos 70, the value
					// is 1200 - 200 * 50 / 200 = 1150, then formatted with m_lMultiples and
					// m_nPoints.
					String szValue = Pub.LongToString(
							(long) (m_lLableMaxPrice - (m_lLableMaxPrice- m_lLableMinPrice)* 
									( (m_nTechYPos -m_rPrice.top)/(float)( m_rPrice.Height() ) ))
							, m_lMultiples, m_nPoints);

					// 标签值
					nBoxWidth = (int) m_pGraphics.stringWidth_pjl(szValue, nFontHeightSize)
									+ record.Dip2Pix(4);
					// Tag width is the text plus 4 dip, ending at the price area's left edge, and
					// is pulled back to x 0 if it would start off-screen.
					nTempX = m_rPrice.left -nBoxWidth;
					//
					if (nTempX < 0) {
						nTempX = 0;
					}
					int nBoxBottom = nTempY + nFontH;
					g.FillRoundAlphaRect(nTempX, nTempY - record.Dip2Pix(2), m_rPrice.left, nBoxBottom, mTimeBgColor);
					//
					g.setColor(Pub.getColor(getContext(), "tzt_trendteach_crosshair_line_color"));
					g.SetLineWidth(1);
					// The horizontal line uses m_nTechYPos as given, without the nDeltaY shift
					// applied to the vertical line.
					g.drawLine(m_rPrice.left, m_nTechYPos, m_rPrice.right,
							m_nTechYPos);
					g.SetLineWidth(0);

					setTrendStringStyle();
					g.SetTextSize(nFontHeightSize);
					g.setColor(Pub.getColor(getContext(), "tzt_trendteach_crosshair_text_color"));
					if (szValue.length() < 6) {
						g.drawString(szValue, m_rPrice.left - record.Dip2Pix(2),
								nBoxBottom - record.Dip2Pix(3), Paint.Align.RIGHT);
					} else {
						g.drawString(szValue, m_rPrice.left - record.Dip2Pix(2),
								nBoxBottom - record.Dip2Pix(3), Paint.Align.RIGHT);
					}
				}
			}

			// The date comes from the first value in pszData[1], formatted by formatTimeLable.
			String szDate = formatTimeLable(pszData[1][0]);
			if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle() && pageData.m_nPageType == 1004){
				// On page type 1004 in the three style, an eight-character value left after
				// removing slashes is rebuilt as its characters 5-6, a dash, characters 7-8 and
				// the marker text; other lengths keep the formatted date.
				String temp = pszData[1][0].replace("/", "");
				if(temp.length() == 8){
					String month = temp.substring(4, 6);
					String day = temp.substring(6, 8);
					szDate = month+"-"+day+" 分时>";
				}
			}
			// An empty date skips the box entirely.
			if (!Pub.IsStringEmpty(szDate)) {
				int nFontHeightDate = record.Dip2Pix(10);
				int nWidth = 0;
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					nWidth = (int) m_pGraphics.stringWidth_pjl(szDate, nFontHeightDate);
				}else{
					nWidth = (int) getStringWidth(szDate) + 3 + 3;
				}
				// The box is centered on the cursor, but pinned 3 px inside the left edge when the
				// cursor is within half a box of it, and flush with the right edge near the right:
				// with box width 60 and left edge 40, a cursor at 50, below 70, puts the box at x
				// 43.
				int nTempX = (m_nSelXPos+nDeltaX) - nWidth / 2;
				if (m_nSelXPos < (m_rPrice.left + nWidth / 2)) {
					nTempX = m_rPrice.left + 3;
				} else if (m_nSelXPos > (m_rPrice.right - nWidth / 2 - 3)) {
					nTempX = m_rPrice.right - nWidth;
				}
				g.setColor(mTimeBgColor);
				// The three style draws the box just below the price area; the other style draws
				// it below the lower area.
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					g.FillRoundAlphaRect(nTempX, m_rPrice.bottom,
							nTempX + nWidth + record.Dip2Pix(4), m_rPrice.bottom + record.getHqFont(), mTimeBgColor);
					if(pageData.m_nPageType == 1004){
					// On page 1004 the date box also becomes tap slot 4, 12 px wider than the
					// text.
					m_rIndicatebtn[4] = new CRect(nTempX, m_rPrice.bottom + 3,
							nTempX + nWidth + 12
							, m_rPrice.bottom + 9 + nFontH + record.get1Pix());
					}
				}else{
					g.FillRoundAlphaRect(nTempX, m_rVolume.bottom + 3,
							nTempX + nWidth, m_rVolume.bottom + 6 + nFontH + record.get1Pix(), mTimeBgColor);
				}
				

				g.setColor(fontColor);
				setTrendStringStyle();
				g.SetTextSize(nFontHeightDate);
				g.setColor(Pub.getColor(getContext(), "tzt_trendteach_crosshair_text_color"));
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					g.drawString(szDate, nTempX+record.Dip2Pix(2), (m_rPrice.bottom+ (getFontHeight()+nFontHeightDate)/2  ) + record.Dip2Pix(1)
							, Paint.Align.LEFT);
				}else{
					g.drawString(szDate, nTempX+3,
							m_rVolume.bottom + nFontH + 3
							, Paint.Align.LEFT);
				}

			}
		}

		//
		if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
			// Fund stocks stop here, so their pop window values are not refreshed by the
			// crosshair.
			return;
		}
		
		//实时报价窗 数据
		setPopWindowValue();

	}
	
	/**
	 * Paints the whole chart. It first fills m_sLeftDataLable[5] to [7], the top, middle and
	 * bottom labels of the lower axis, along with nlLableMax and nlLableMin, which also scale the
	 * indicator lines drawn later. Fund stocks then get an outline, labels, one or two price
	 * lines, the quote row and the crosshair. Other stocks get frames, controls, candles with
	 * averages, the lower-area indicator, labels, zoom icons, the quote row and the crosshair;
	 * page types 1604 and 1606 have no lower area. Being synchronized, two calls on one canvas
	 * never run at once.
	 */
	@Override
	public synchronized void CreateDataImage(Graphics g) {
		m_nHasDrawMaxText = false;
		m_nHasDrawMinText = false;
		
		int nlLableMax = 0;
		int nlLableMin = 0;
		try {
			// When both m_bIsShowJczb and m_bIsDpcw are set, the axis is a fixed 100, 50 and 0
			// percent scale, checked before the indicator number.
			if (m_bIsShowJczb && m_bIsDpcw){
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
				
			}else if (Rc.GetIns().m_nKlineIndicate == 3) {
				
				// Indicator 3 shows the volume maximum and its half with unit formatting, and no
				// bottom label.
				m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(m_lMaxVolume , 0, 2);
				m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(m_lMaxVolume / 2 , 0, 2);
				m_sLeftDataLable[7] = "";
				
			} else if( Rc.GetIns().m_nKlineIndicate == 7 
					|| Rc.GetIns().m_nKlineIndicate == 8){
				
				// For indicators 7 and 8 the top is the Pub.g_lMulti entry for m_lMultiples and
				// the bottom 0; labels use those values times 100, so an entry of 100 gives 10000,
				// 5000 and 0 before formatting.
				nlLableMax = (int) Pub.g_lMulti[m_lMultiples];
				nlLableMin = 0;
				
				
				m_sLeftDataLable[5] = Pub.GetFormatString(nlLableMax*100, m_lMultiples, 2);
				m_sLeftDataLable[6] = Pub.GetFormatString((nlLableMax+nlLableMin)/2*100, m_lMultiples, 2);
				m_sLeftDataLable[7] = Pub.GetFormatString(nlLableMin, m_lMultiples, 2);

			} else {
				if (m_bIsShowJczb && m_bIsDpcw){
					long[] lDeltaMaxMin = GetMaxDelta(m_pResultData);
					nlLableMax = (int) lDeltaMaxMin[0];
					nlLableMin = (int) lDeltaMaxMin[1];
					
					m_sLeftDataLable[5] = nlLableMax+"%";
					m_sLeftDataLable[6] = ((nlLableMax+nlLableMin)/2)+"%";
					m_sLeftDataLable[7] = nlLableMin+"%";
							
				}else if(Rc.GetIns().m_nKlineIndicate == 5){
					
					// For indicator 5 the range from GetMaxDelta is formatted times 10.
					long[] lDeltaMaxMin = GetMaxDelta(m_pResultData);
					nlLableMax = (int) lDeltaMaxMin[0];
					nlLableMin = (int) lDeltaMaxMin[1];
					
					m_sLeftDataLable[5] = Pub.GetFormatString(nlLableMax*10, m_lMultiples, 2);
					m_sLeftDataLable[6] = Pub.GetFormatString((nlLableMax+nlLableMin)/2*10, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(nlLableMin*10, m_lMultiples, 2);

						
				}else{
					// Other indicators take the range from GetMaxDelta as [max, min], cast to int;
					// the middle label uses integer division, so max 250 and min -50 give 100.
					long[] lDeltaMaxMin = GetMaxDelta(m_pResultData);
					nlLableMax = (int) lDeltaMaxMin[0];
					nlLableMin = (int) lDeltaMaxMin[1];
					
					m_sLeftDataLable[5] = Pub.GetFormatString(nlLableMax, m_lMultiples, 2);
					m_sLeftDataLable[6] = Pub.GetFormatString((nlLableMax+nlLableMin)/2, m_lMultiples, 2);
					m_sLeftDataLable[7] = Pub.GetFormatString(nlLableMin, m_lMultiples, 2);
				}

			}
		} catch (Exception e) {
			// A failure is only logged; any label slot not yet written keeps its text from the
			// previous paint, and the scale keeps whatever was assigned before the throw.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
			if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {
				setTrendImageStyle();
				// 边框
				DrawOutFundFrame(g);
				//
				setTrendStringStyle();
				// 价格
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}else{
					// 时间
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}
				// With no bars, the fund chart keeps only its frame and labels.
				if (m_nAnsCount <= 0) {
					return;
				}
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,
						fontColor);
				// A second line from m_ypAvg10, in a fixed color, is added only for this fund
				// subtype.
				if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,
							-22016);
				}
				// 实时数据
				DrawRealTime(g, m_rPrice, m_dealinfo, "");
				// 平移线
				if (m_bShowLine) {
					// The last argument is true when the selected bar lies in the left half of the
					// visible page: with page size 60, start 100 and selection 125, 25 <= 30 gives
					// true.
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,((m_nSelIndex-m_nDispStartPos) <= m_nPageSize/2));
				}
				
			} else {
				setTrendImageStyle();
				// 边框
				DrawPriceFrame(g, false);
				
				if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
					DrawTimeFrame(g, false);
				}
				
				//
				setTrendStringStyle();
				// The cycle name entry is rewritten on each paint from record.m_nKlineFuquan: 0
				// gives the unadjusted name, any other value the adjusted one.
				m_nKLineNameArray[m_nCycle] = (record.m_nKlineFuquan == 0) ? "不复权"
						: "复权";
				// DrawRechCircle runs before DrawRealTime and DrawTechBigSmall, which read the tap
				// rects it stores in slots 1 and 0.
				DrawRechCircle(g, m_rPrice, m_nKLineNameArray[m_nCycle]);
				// 成交量
				if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606){
					DrawVolumeFrame(g, false);
				}
				

				// With no bars only the labels are added; the frames were already drawn above.
				if (m_nAnsCount <= 0) {
					setTrendStringStyle();
					DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
					if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {
						DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
					}
					
					if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
						DrawTimeLable(g, m_rPrice, m_rPrice.left);
					}else{
						// 时间
						DrawTimeLable(g, m_rVolume, m_rVolume.left);
					}
					return;
				}
				
				// Null result data ends the paint after the frames, before any labels are drawn.
				if(m_pResultData== null){
					return;
				}
				// The price range passed to candle drawing; m_lMaxPrice and m_lMinPrice also bound
				// the indicator 9 scale below.
				long nlPriceDelta = m_lMaxPrice - m_lMinPrice;
				// Page type 1607 draws only the m_ypAvg5 line in place of candles and averages.
				if(pageData.m_nPageType == 1607){

					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_n5DayColor);
				}else{

					// When m_bZFXFYunChouWeiWou is 1, the candle variant and its two trend lines
					// replace the standard candles and the five moving averages; each trend line
					// is drawn only when its y array exists.
					if(record.m_bZFXFYunChouWeiWou == 1){
						ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, nlPriceDelta, m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
					}else{
					DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, nlPriceDelta, m_nDispStartPos,
							m_nKLineWidthArray[m_nKLineWidthIndex], m_nUpPriceColor, m_nDownPriceColor);
					}
					
					if(record.m_bZFXFYunChouWeiWou == 1){
						if(m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaQuShiXianPosY != null){
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lXiaQuShiXianPosY, getRGBColor(0, 255, 100));
						}
						if(m_cZFXFResultData != null && m_cZFXFResultData.m_lShangQuShiXianPosY != null){
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_cZFXFResultData.m_lShangQuShiXianPosY, getRGBColor(255, 25, 0));
						}
					}else{
						if (record.m_nKlineShowJunXian == 1) {
							// 均线
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,
									m_n5DayColor);
							
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10,
									m_n10DayColor);
							
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20,
									m_n20DayColor);
							
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30,
									m_n30DayColor);
							
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg40,
									m_n40DayColor);
						}
					}
					
				}
				
				// The lower area is drawn only outside pages 1604 and 1606; exceptions from
				// indicator drawing are logged so the labels, icons and crosshair below still
				// draw.
				if(pageData.m_nPageType != 1604
						&& pageData.m_nPageType != 1606){
					// 成交量
					try {
						if(m_bIsShowJczb && m_bIsDpcw){
							
							DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
									m_pResultData.m_iLine1, 100, 0,
									fontColor);
							
						}else{
							// Each case draws lines of m_pResultData scaled to nlLableMax and
							// nlLableMin from the label step above, coloring the lines it draws
							// with the 5, 10, 20 and 30 day colors in order.
							switch (Rc.GetIns().m_nKlineIndicate) {
							case 3:{
								DrawVolume(g, m_rVolume, m_pXYPos.m_x,
										m_pXYPos.m_yiLine1, m_pResultData.m_lOpenPrice,
										m_pResultData.m_lClosePrice, m_nDispStartPos,
										m_nKLineWidthArray[m_nKLineWidthIndex],
										m_nUpPriceColor, m_nDownPriceColor);
								if (record.m_nKlineShowJunXian == 1) {
									// 均线
									DrawPrice(g, m_rVolume, m_pXYPos.m_x,
											m_pXYPos.m_yiLine2, m_n5DayColor);
									
									DrawPrice(g, m_rVolume, m_pXYPos.m_x,
											m_pXYPos.m_yiLine3, m_n10DayColor);
									
									DrawPrice(g, m_rVolume, m_pXYPos.m_x,
											m_pXYPos.m_yiLine4, m_n20DayColor);
									
								}
								
							}break;
							case 4:{
								DrawMACD(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_nUpPriceColor, m_nDownPriceColor);
								
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x ,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n5DayColor);
								
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x ,
										m_pResultData.m_iLine3, nlLableMax, nlLableMin,
										m_n10DayColor);
								
							}break;
							case 5:
							case 6:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x ,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n10DayColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nlLableMax, nlLableMin,
										m_n20DayColor);
								
							}break;
							case 7:
							case 8:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x ,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
							}break;
							// Indicator 9's scale is widened to cover the price range, and a
							// bottom of 0 is treated as unset and replaced by m_lMinPrice; a range
							// of 900 to 1100 with prices 950 to 1200 becomes 900 to 1200.
							case 9:{
								
								if(nlLableMax < m_lMaxPrice){
									nlLableMax = (int) m_lMaxPrice;
								}
								if(nlLableMin > m_lMinPrice || nlLableMin == 0){
									nlLableMin = (int) m_lMinPrice;
								}
								
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x ,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n10DayColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nlLableMax, nlLableMin,
										m_n20DayColor);
								
								// DrawBOLL also receives the open and close prices, bar width and
								// start position, and is drawn over the three lines.
								DrawBOLL(g, m_rVolume , m_pXYPos.m_x, m_pResultData ,
										m_pResultData.m_lOpenPrice, m_pResultData.m_lClosePrice,
										m_nKLineWidthArray[m_nKLineWidthIndex],m_nDispStartPos,
										nlLableMax,nlLableMin,
										m_nUpPriceColor,m_nDownPriceColor);
								
							}break;
							case 10:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
							}break;
							case 11:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
							}break;
							case 12:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
							}break;
							case 13:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
							}break;
							case 14:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);

								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n10DayColor);

								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nlLableMax, nlLableMin,
										m_n20DayColor);

							}break;
							case 15:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
								
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n10DayColor);
							}break;
							case 16:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
								
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n10DayColor);
								
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine3, nlLableMax, nlLableMin,
										m_n20DayColor);
								
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine4, nlLableMax, nlLableMin,
										m_n30DayColor);
							}break;
							case 17:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n10DayColor);
							}break;
							case 18:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n10DayColor);
							}break;
							case 19:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine2, nlLableMax, nlLableMin,
										m_n10DayColor);
							}break;
							case 20:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
							}break;
							case 21:{
								DrawIndicateLine(g, m_rVolume, m_pXYPos.m_x,
										m_pResultData.m_iLine1, nlLableMax, nlLableMin,
										m_n5DayColor);
							}break;

								// This paint draws no lower-area lines; the reset index is used
								// from the next paint on.
								default:{
									// 未知指标时恢复为成交量指标
									Rc.GetIns().m_nKlineIndicate= 3;
									CalculatIndicate();
								}

							}
						}

					} catch (Exception e) {
						TztLog.e("error", TztLog.getStackTraceString(e));
					}
				}
				
				// Labels are drawn after the chart lines so they appear on top of them.
				setTrendStringStyle();
				// 价格
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
					
					if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
						DrawTimeLable(g, m_rPrice, m_rPrice.left);
					}else{
						// 时间
						DrawTimeLable(g, m_rVolume, m_rVolume.left);
					}
				}else{
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}
				
				// Drawn after the price labels; in the three style it also refreshes tap slots 2
				// and 3.
				DrawTechBigSmall(g, m_rPrice);
				
				// Page 1606 always draws the crosshair and skips the quote row; other pages draw
				// the crosshair only while m_bShowLine is set.
				if(pageData.m_nPageType == 1606){
					// 平移线
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,((m_nSelIndex-m_nDispStartPos) <= m_nPageSize/2));
				}else{
					// 实时数据
					DrawRealTime(g, m_rPrice, m_dealinfo, TztStockType.IsOutFundStockType(m_bLocalStockType) ? "" : m_nKLineNameArray[m_nCycle]);
					// 平移线
					if (m_bShowLine) {
						DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo,((m_nSelIndex-m_nDispStartPos) <= m_nPageSize/2));
					}
					// 周期选择
					DrawTechCycle(g, m_rCycle);
				}
				

			}
	}

	/**
	 * 横屏下不绘制周期选择
	 */
	@Override
	public void DrawTechCycle(Graphics g, CRect rect) {
	}

	/**
	 * In the general three style, draws the zoom-in and zoom-out icons, 36 dip squares, just below
	 * rect and left of the settings tap width in slot 0, which must already hold a rect; other
	 * styles use the parent's drawing. Each icon is dimmed to alpha 85 when m_nKLineWidthIndex is
	 * at its end of m_nKLineWidthArray: the first at the last index, the second at index 0.
	 */
	@Override
	public void DrawTechBigSmall(Graphics g, CRect rect) {
		if(Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle()){
			int nIconWidth = record.Dip2Pix(18) * 2;
			// The images are created once and cached, so their size is fixed at the first draw.
			if (m_imgTech2Bigbtn == null) {
				m_imgTech2Bigbtn = new Image(getContext(), Pub.getDrawabelID(getContext(),"tzt_tech2big"), nIconWidth, nIconWidth);
			}
			if (m_imgTech2Smallbtn == null) {
				m_imgTech2Smallbtn = new Image(getContext(), Pub.getDrawabelID(getContext(),"tzt_tech2small"), nIconWidth, nIconWidth);
			}
			// The second icon sits one icon width left of the first.
			int x = rect.left+rect.Width() - nIconWidth - m_rIndicatebtn[0].Width();
			int left = rect.left+rect.Width() - m_rIndicatebtn[0].Width();
			int top = rect.bottom+ record.Dip2Pix(12)/2;
			// The hit areas are recomputed on every draw so that areas 2 and 3 follow the icons.
			m_rIndicatebtn[2] = new CRect(left, top, left + nIconWidth, rect.bottom + getFontHeight() + nIconWidth);
			m_rIndicatebtn[3] = new CRect(x, top, x + nIconWidth, rect.bottom + getFontHeight() + nIconWidth);
			
			int nAlpha = 255;
			if (m_nKLineWidthIndex == (m_nKLineWidthArray.length-1)) {
				nAlpha = 85;
			}else{
				nAlpha = 255;
			}
			g.drawImage(m_imgTech2Bigbtn, left, top, nAlpha, 255);
			if (m_nKLineWidthIndex == 0) {
				nAlpha = 85;
			}else{
				nAlpha = 255;
			}
			g.drawImage(m_imgTech2Smallbtn, x, top , nAlpha, 255);
		}else{
			super.DrawTechBigSmall(g, rect);
		}
	}

}
