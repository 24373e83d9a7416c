package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import java.util.Vector;

/**
 * <p>文件名称: GjscHqTechCanvas.java</p>
 * <p>文件描述: 指标画布</p>
 */

public class GjscHqTechCanvas extends GjscHqTechBase {
    public int m_nKLineWidthIndex = 1; //K线宽度等级索引

    public TechData m_TechData;

    //买入卖出
    private Vector<DateRect> m_rectMap = new Vector<DateRect>();
    /**
     * Pairs a bar's date, kept as a string, with the rectangle of its buy/sell mark.
     */
    private class DateRect {
        protected String m_date;
        protected CRect m_rect;
        public DateRect(long date, CRect rect) {
            this.m_rect = rect;
            this.m_date = date + "";
        }
    }

    // K线最高/最低价标记是否已绘制
    boolean m_nHasDrawMaxText = false;
    boolean m_nHasDrawMinText = false;

    //绘制指标边框
    public void DrawOutFundFrame(Graphics graphics) {
        graphics.setColor(Pub.TrendFrameBoderColor);
        //上下框
        graphics.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY, m_rPrice.Width() + 1, m_rPrice.Height() + 2);
        graphics.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY, m_rVolume.Width() + 1, m_rVolume.Height() + 2);

        // The separator sits one pixel below the midpoint of the two bottoms.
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
        m_pGraphics.SetLineWidth(record.get1Pix());
        m_pGraphics.setAntiAlias(true);
        graphics.setClip(rNeedFill.left, rNeedFill.top, rNeedFill.Width(), rNeedFill.Height());
        graphics.setColor(nColor);
        // Fewer than two points draw nothing.
        for (int i = 1; i < nXs.length; i++) {
            // A y of 0 marks a missing point, and segments touching it are skipped. Points above
            // the top are clamped, which overwrites the caller's nYs.
            if (nYs[i - 1] == 0 || nYs[i] == 0) {
                continue;
            }
            if (nYs[i - 1] < rNeedFill.top) {
                nYs[i - 1] = rNeedFill.top;
            }
            if (nYs[i] < rNeedFill.top) {
                nYs[i] = rNeedFill.top;
            }
            graphics.drawLine(nXs[i - 1] + nDeltaX, nYs[i - 1] + nDeltaY, nXs[i] + nDeltaX, nYs[i] + nDeltaY);
        }
        // Line width and anti-aliasing are restored so later drawing is unaffected.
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
        // The zero check guards the division in the per calculation.
        if (pData == null || minMaxRang == 0)
            return;

        //当前纵坐标倍数等级管理
        int currentMultiples = CalculatVerPlus(rNeedFill.Height(), minMaxRang) + m_lMultiples;
        // per is pixels per price unit scaled up by g_lMulti to stay in integers. With height 200,
        // multiplier 100 and range 400, per is 50, so a price 100 above m_lMinPrice sits
        // 100*50/100 = 50 px above the bottom.
        int per = (int) (rNeedFill.Height() * Pub.g_lMulti[currentMultiples] / minMaxRang);
        // y0 is the bottom edge, so higher prices map to smaller y.
        int y0 = rNeedFill.top + rNeedFill.Height();
        int nDelta = 0;
        // nDelta centres the body on x; a width of 1 needs no offset.
        if (nWidth != 1)
            nDelta = nWidth / 2;

        setTrendImageStyle();
        m_pGraphics.SetLineWidth(2.0f);

        // Buy/sell rectangles are rebuilt on every draw of page 1606, so stale ones never remain.
        if (g_CurPageData.m_nPageType == 1606) {
            m_rectMap.clear();
        }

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
            if (m_bIsShowJczb) {
                // m_TechData arrays are indexed by the absolute i, while pData arrays use i -
                // nStart.
                graphics.setColor(m_TechData.m_lColors[i]);
            }

            //上涨 (收盘价>开盘价)
            if (pData.m_lClosePrice[i - nStart] > pData.m_lOpenPrice[i - nStart]) {
                // The body is at least 2 px high so a near-flat candle stays visible. Its top
                // moves up 1 px to make room.
                int small = j - m;
                if (small < 2) {
                    small = 2;
                    m = m - 1;
                }
                if (!m_bIsShowJczb) {
                    graphics.setColor(nRightColor);
                }

                // Wicks stop at the body edges and overlap them by 1 px so no gap shows.
                graphics.drawLine(nDeltaX + x, k + nDeltaY, nDeltaX + x, m + nDeltaY + 1); //上影线
                graphics.drawLine(nDeltaX + x, j + nDeltaY - 1, nDeltaX + x, l + nDeltaY); //下影线

                // Only rising candles can be hollow; falling ones are always filled.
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
                        // Nothing in this method clears the flag, so each marker is drawn at most
                        // once until it is reset. No marker is drawn when the extreme equals the
                        // axis maximum m_lMaxPrice.
                        if (!m_nHasDrawMaxText && m_lKLineMaxPrice != m_lMaxPrice) {
                            m_nHasDrawMaxText = true;
                            DrawKLineMaxMinSpots(graphics, nDeltaX + x, k + nDeltaY, m_nSpotsWidth);
                            // The last argument is 0 for the high and 1 for the low. The high's
                            // text is shifted down one font height.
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

                int small = m - j;
                if (small < 2) {
                    small = 2;
                    j = j - 1;
                }
                if (!m_bIsShowJczb) {
                    // An equal open and close lands in this branch. Its colour follows the
                    // previous close, or m_lFirstLineClosePrice for the first candle. With
                    // neither, close >= open always holds here, giving the rising colour.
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

            if (g_CurPageData.m_nPageType == 1606 && m_TechData.m_pBS != null) {
                String strBs = m_TechData.m_pBS[i];
                String[][] sBs = null;
                // The record count from Req.CharCount must be positive before the string is
                // parsed.
                int num = Req.CharCount(strBs, 13);
                if (!Pub.IsStringEmpty(strBs) && num > 0) {
                    sBs = Req.parseDealInfo(strBs, num);

                    if (sBs != null) {
                        for (int p = 0; p < sBs.length; p++) {
                            // The first field is parsed as a float and scaled by
                            // g_lMulti[m_lMultiples] into the integer units of m_lMinPrice, then
                            // mapped like a candle price.
                            int y = (int) (y0 - per * (Pub.parseFloat(sBs[p][1]) * Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[currentMultiples]);
                            //绘制买入卖出
                            m_rectMap.add(new DateRect(m_TechData.m_lDate[i], DrawBuySell(graphics, Pub.parseInt(sBs[p][0]), x, y + nDeltaY, (nWidth + 6) / 2)));

                        }

                    }
                }

            }

        }
    }


}
