package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import java.util.Vector;

public class GjscHqTechCanvas extends GjscHqTechBase{
	public TechData m_TechData;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	private Vector<DateRect> m_rectMap = new Vector<DateRect>();
	//画K线
	public void ZFXFDrawKLine(Graphics g,CRect rect,TechResultData rt,int[] x,long max,
			int beginIndex,int nItemWidth,int colorAdd,int colorReduce) {
		// max == 0 would divide by zero when computing m_vVert below.
		if (rt == null || max == 0) {
			return ;
		}

		// The sum is used as an index into Pub.g_lMulti, so it must stay within that array.
		int m_vp = CalculatVerPlus(rect.Height(),max) + m_lMultiples;//k线压缩
		// Scale factor for prices above m_lMinPrice. With height 200, a Pub.g_lMulti entry of 1000
		// and max 40000, m_vVert = 5, so a price 20000 above the minimum lands 20000*5/1000 = 100
		// px above the bottom.
		int m_vVert = (int)(rect.Height() * Pub.g_lMulti[m_vp] / max);//k线纵向缩放比例
		int nhc = rect.top + rect.Height();
		// Half the item width centres the body on x[j]; a width of 1 needs no offset.
		int rb = (nItemWidth == 1) ? 0:(nItemWidth / 2);
		setTrendImageStyle();

		// Only page type 1606 resets m_rectMap here; other page types keep its entries.
		if (pageData.m_nPageType == 1606) {
			m_rectMap.clear();
		}

		// i is the absolute bar index and j the index into this window. m_TechData.m_lColors is
		// read with i, while rt and m_cZFXFResultData arrays are read with j, so their lengths
		// must cover those ranges.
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
				// A body shorter than 2 px is grown to 2 px so equal or near-equal open and close
				// prices still show. The edge moves up by one to make room.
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
				if (record.m_bZFXFYunChouWeiWou == 1) {
					int half = height / 2;
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[j] > 0) {
						// Here yOpen is the lower body edge, so A1 and A13 fill the lower half of
						// the body and A7 fills the upper half. A13 is drawn after A1 at the same
						// spot and covers it when both flags are set.
						int top = yOpen + nDeltaY - 1 - half;
						g.setColor(getRGBColor(255, 51, 0));
						// Six nested bands, each inset further than the last. For width 20 they
						// start at left+0, +2, +3, +4, +5, +6 with widths 18, 16, 14, 12, 10, 8,
						// and each later color is painted over the previous one.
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
					// A flat bar takes its color from the previous close. The bars at j = 0 and j
					// = 1 always use fontColor.
					if (rt.m_lClosePrice[j] == rt.m_lOpenPrice[j]) {
						if (j > 1) {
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
						// For a falling or flat bar yOpen is the upper edge, so A1 and A13 sit in
						// the upper half and A7, at yClose - half, sits in the lower half.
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
		 * Volume bars rise from the bottom of rect to y[i]. Values below the bottom are clamped in
		 * the caller's y array, so the array is changed in place.
		 */
		public void DrawVolume(Graphics g,CRect rect, int[] x, int[] y,
			long[] lOpenPrice,long[] lClosePrice,int nBeginIndex, int nItemWidth, int colorAdd,
			int colorReduce) {
		// The line width is set on m_pGraphics rather than on g, and it is not restored before
		// returning.
		m_pGraphics.SetLineWidth(2); // 线宽
		int rb = (nItemWidth == 1) ? 0:(nItemWidth / 2);
		int bottom = rect.top + rect.Height();
		for (int i = 0; i < x.length; i++) {
			if (y[i] == 0 || y[i] == 0)
				continue;
			// The first bar compares its close with m_lFirstLineClosePrice when that is positive;
			// otherwise it compares its own open and close, with a tie counting as up.
			if (i == 0 && m_lFirstLineClosePrice > 0) {
				if (lClosePrice[i] >= m_lFirstLineClosePrice){
					g.setColor(colorAdd);
					if (y[i] >= bottom)
						y[i] = bottom;
					// Up bars are outlined in the m_bGjscKLineStyle style and filled otherwise,
					// and they get one extra pixel so a zero-height bar still shows. Down bars are
					// always filled, with no extra pixel.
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
					// A flat bar after the first counts as up when its close is at or above the
					// previous close.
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
}
