package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import android.graphics.Paint;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase {

	public TechData m_TechData;
	protected Image m_imgTech2Bigbtn;
	protected Image m_imgTech2Smallbtn;
	/**
	 * Widths in pixels: index 0 is a fixed 3, the rest scale with density. m_nKLineWidthIndex must
	 * stay within 0..length-1.
	 */
	public int[] m_nKLineWidthArray = { 3, record.Dip2Pix(3),
			record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
			record.Dip2Pix(13), record.Dip2Pix(19), };
	public int m_nKLineWidthIndex = 1;

	private Vector<DateRect> m_rectMap = new Vector<DateRect>();

	String[][] pCycleDwRect;

	public void DrawTechCycle(Graphics g, CRect rcPrice) {
		g.setColor(Pub.getColor(this.getContext(), "tzt_gjstyletrend_landscape_fudongkuang_border_color"));
		g.drawRect(rcPrice.left + nDeltaX, rcPrice.top + nDeltaY, rcPrice
				.Width() - record.get1Pix(), rcPrice.Height()
				+ record.get1Pix());

		m_rCyclebtn = new CRect[pCycleDwRect.length];
		// An empty pCycleDwRect divides by zero here. With a height of 200, four rows and a font
		// height of 20, nPerHeight is 50 and dec is 15.
		int nPerHeight = rcPrice.Height() / pCycleDwRect.length;
		int dec = (nPerHeight - getFontHeight()) / 2;

		// Row i's baseline is top + nPerHeight*(i+1) - dec, which centres the text in its row. In
		// the example, row 0 sits at top+35.
		int nCycleBtnMinY = rcPrice.top + nPerHeight - dec;
		int nCycleBtnMidX = (rcPrice.left + rcPrice.right) / 2;
		int nCycleBtnMidY;
		// Column 0 is the label. Column 2 equal to "1" gives the highlighted colour.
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

			// The bottom edge comes to rcPrice.top + nPerHeight*(i+1), the lower edge of row i.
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

	public void DrawOutFundFrame(Graphics g) {
		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY,
				m_rPrice.Width() + 1, m_rPrice.Height() + 2);

		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY,
				m_rVolume.Width() + 1, m_rVolume.Height() + 2);
		// Separator line halfway between the price and volume bottoms.
		int viewY = (m_rPrice.bottom + m_rVolume.bottom) / 2 + 1;
		g.drawLine(m_rVolume.left + nDeltaX, viewY + nDeltaY, m_rVolume.left
				+ nDeltaX + m_rVolume.Width(), viewY + nDeltaY);
	}

	public void DrawTechBigSmall(Graphics g, CRect rcPrice) {

		int nWidth = getFontHeight() * 4;
		if (m_imgTech2Bigbtn == null)
			m_imgTech2Bigbtn = new Image(this.getContext(), Pub.getDrawabelID(this.getContext(), "tzt_tech2big"), nWidth, nWidth);

		if (m_imgTech2Smallbtn == null)
			m_imgTech2Smallbtn = new Image(this.getContext(), Pub.getDrawabelID(this.getContext(), "tzt_tech2small"), nWidth, nWidth);

		int nIndLeft;
		int nAddLeft;
		// Either both buttons sit at the right edge or the pair is centred. Each is a square four
		// font heights wide.
		if (Rc.cfg.QuanShangID == 3600 ||
				Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
			nIndLeft = rcPrice.left + rcPrice.Width() - nWidth * 2;
			nAddLeft = rcPrice.left + rcPrice.Width() - nWidth;
		} else {

			nIndLeft = rcPrice.left + rcPrice.Width() / 2 - nWidth;
			nAddLeft = rcPrice.left + rcPrice.Width() / 2;
		}

		// Three quarters of the image height sits above rcPrice.bottom.
		int top = rcPrice.bottom - m_imgTech2Bigbtn.getHeight() * 3 / 4;

		// Hit rectangles are built only once, so later layout changes do not move them.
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

		int smallAlpha = m_nKLineWidthIndex == 0 ? 255 / 3 : 255;
		g.drawImage(m_imgTech2Smallbtn, nIndLeft, top, smallAlpha, 255);
	}

	public void DrawPrice(Graphics g, CRect rcPrice, int[] x, int[] y, int color) {
		this.m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		g.setClip(rcPrice.left, rcPrice.top, rcPrice.Width(),
				rcPrice.Height());
		g.setColor(color);
		for (int i = 1; i < x.length; i++) {

			// A zero y means no data, and both segments touching that point are skipped.
			if ((y[i - 1] == 0) || (y[i] == 0))
				continue;
			else {
				// Clamping writes back into the caller's arrays. Points below the bottom are left
				// to the clip.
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
		// Restore the width and anti-alias so later drawing on m_pGraphics is unaffected.
		this.m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);

	}

	/**
	 * Set once a label is drawn so it appears at one bar only. Nothing here clears them.
	 */
	boolean m_nHasDrawMaxText = false;
	boolean m_nHasDrawMinText = false;

	public void DrawKLine(Graphics g, CRect rcKline, TechResultData fq,
                             int[] x, long lbandPrice, int nKLineBegin, int width, int col_l,
                             int col_r) {

		// A zero band would divide by zero in the scale below.
		if (lbandPrice == 0 || fq == null)
			return;

		int m = CalculatVerPlus((int) rcKline.Height(), lbandPrice) + m_lMultiples;
		// With a height of 300, a band of 1500 and g_lMulti[m] of 100, lSrcY is 20. A price 750
		// above m_lMinPrice then lands 750*20/100 = 150px above the bottom.
		int lSrcY = (int) ((rcKline.Height() * Pub.g_lMulti[m]) / lbandPrice);

		// Half width to centre the body on x1. A width of 1 gives 0.
		int l = width == 1 ? 0 : width / 2;
		int l1 = rcKline.top + rcKline.Height();

		setTrendImageStyle();

		m_pGraphics.SetLineWidth(2);

		// Only page type 1606 clears m_rectMap on each draw.
		if (AppTools.m_nPageType == 1606) {
			m_rectMap.clear();
		}
		int fontDec = getFontHeight();

		// fq and x are indexed from 0, but m_lColors uses the absolute i.
		for (int i = nKLineBegin; i < nKLineBegin + x.length; i++) {
			m_pGraphics.SetLineWidth(2);
			int y1 = (int) (l1
					- (fq.m_lOpenPrice[i - nKLineBegin] - m_lMinPrice)
					* lSrcY / Pub.g_lMulti[m]); // 开盘
			int y2 = (int) (l1
					- (fq.m_lMaxPrice[i - nKLineBegin] - m_lMinPrice)
					* lSrcY / Pub.g_lMulti[m]); // 最高
			int y3 = (int) (l1
					- (fq.m_lMinPrice[i - nKLineBegin] - m_lMinPrice)
					* lSrcY / Pub.g_lMulti[m]); // 最低
			int y4 = (int) (l1
					- lSrcY * (fq.m_lClosePrice[i - nKLineBegin] - m_lMinPrice)
					/ Pub.g_lMulti[m]); // 收盘

			int x1 = x[i - nKLineBegin];

			if (m_bIsShowJczb)
				g.setColor(m_TechData.m_lColors[i]);
			if (fq.m_lClosePrice[i - nKLineBegin] > fq.m_lOpenPrice[i
					- nKLineBegin]) {
				int h = y1 - y4;
				// Minimum body height of 2 keeps near-flat candles visible.
				if (h < 2) {
					y4--;
					h = 2;
				}
				if (!m_bIsShowJczb)
					g.setColor(col_l);
				g.drawLine(x1 + nDeltaX, y2 + nDeltaY, x1 + nDeltaX, y4 + 1 + nDeltaY); // 上影线
				g.drawLine(x1 + nDeltaX, y1 + nDeltaY - 1, x1 + nDeltaX, y3 + nDeltaY); // 下影线
				// Rising bodies are hollow in this style, except at width index 0.
				if (m_bGjscKLineStyle && m_nKLineWidthIndex > 0) {
					g.drawRect(x[i - nKLineBegin] - l + nDeltaX, y4 + nDeltaY, width + 1,
							h);
				} else {
					g.fillRect(x[i - nKLineBegin] - l + nDeltaX, y4 + nDeltaY, width + 1,
							h);
				}

				// The label is skipped when the extreme equals m_lMaxPrice. The max text drops one
				// font height below the wick tip.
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
				int h = y4 - y1;
				if (h < 2) {
					y1--;
					h = 2;
				}
				if (!m_bIsShowJczb) {
					// A flat bar takes its colour from the previous close. The first bar compares
					// with m_lFirstLineClosePrice when that is positive, and otherwise close
					// equals open, so col_l.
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
				g.fillRect(x[i - nKLineBegin] - l + nDeltaX, y1 + nDeltaY, width + 1, h);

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
}
