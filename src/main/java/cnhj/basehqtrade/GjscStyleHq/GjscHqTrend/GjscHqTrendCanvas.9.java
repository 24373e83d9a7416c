package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

public class GjscHqTrendCanvas extends GjscHqTrendBase {

    public long m_lDrawMaxDeltaPrice = 0;
    public boolean m_bShowLine;
    public GjscTrendResultData m_pResultData;
    public long m_lDrawMaxVolume = 0;
    public long m_lNowVolume;
    public long m_lMaxChiCangL;
    public long m_lMinChiCangL;
    public long m_lDrawMaxDeltaChiCangL;
    public long m_lFreeVolume;
    public long m_lDrawYesterdayClosePrice;
    public int m_nDrawMultiples;
    public GjscTrendXYPos m_pXYPos;
    GjscHqTrendCanvas m_pOverlayTrend;
    public int m_nDayTrendCount;

    public void CaltAfterGetData() {
        long l1 = Math.abs(m_lYesterdayClosePrice - m_lMaxPrice);
        long l2 = Math.abs(m_lYesterdayClosePrice - m_lMinPrice);
        // The price axis is symmetric around yesterday's close, with the farther extreme at the
        // edge. Example: close 1000, high 1050, low 980 gives 2 * 50 = 100.
        m_lDrawMaxDeltaPrice = l1 < l2 ? l2 * 2 : l1 * 2;

        CalculatRect();
        if (!m_bShowLine && m_nAnsCount > 0) {
            m_nSelIndex = m_nAnsCount - 1;
        }
        CalculatXPos(m_rPrice);
        // CalculatRealTimeHQ reads m_lDrawYesterdayClosePrice and m_nDrawMultiples, and these are
        // assigned only after it returns. Reordering these lines changes what the info row shows.
        CalculatRealTimeHQ();
        m_lDrawMaxVolume = m_lMaxVolume;
        m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
        m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;
        m_nDrawMultiples = (int) m_lMultiples;
    }

    /**
     * Returns {max, min} of column 1. An empty array throws.
     */
    private long[] getZjlsMaxMin(long[][] zjls) {
        long l_Max = zjls[0][1];
        long l_Min = zjls[0][1];

        for (int i = 1; i < zjls.length; i++) {
            if (l_Max < zjls[i][1]) {
                l_Max = zjls[i][1];
            }
            if (l_Min > zjls[i][1]) {
                l_Min = zjls[i][1];
            }
        }
        return new long[]{l_Max, l_Min};

    }

    public void CalculatXPos(CRect rc_k) {
        if (m_pXYPos == null) {
            return;
        }

        // Guards the division by m_nMaxCount.
        if (m_nMaxCount <= 0 || rc_k == null) {
            return;
        }

        int nVerPlus = CalculatVerPlus(rc_k.Height(), m_nMaxCount);
        long nDModulus;
        int nStepModulus;

        // Fixed-point column step. Scaling by Pub.g_lMulti[nVerPlus] before dividing keeps the
        // fractional part of width / m_nMaxCount. Example with a scale of 100, width 300 and 241
        // slots: the step is 124, so point 2 lies at 248 / 100 = 2 with remainder 48, below 50,
        // giving offset 2. The width is always taken from m_rPrice, whatever rc_k is.
        nStepModulus = (int) (m_rPrice.Width() * Pub.g_lMulti[nVerPlus] / m_nMaxCount);
        nDModulus = (int) Pub.g_lMulti[nVerPlus];
        long lOffset;


        int iStock = rc_k.left;
        try {
            for (int i = 0; i < m_nAnsCount; ++i) {
                // round the scaled offset to the nearest pixel
                lOffset = (i * nStepModulus) / nDModulus;
                if ((i * nStepModulus) % nDModulus >= Pub.g_lMulti[nVerPlus] / 2)
                    lOffset++;

                // The +1 keeps the first point off the left edge of the area.
                m_pXYPos.m_x[i] = (int) (iStock + lOffset) + 1;
            }
        } catch (Exception e) {
            TztLog.i("", "m_pXYPos=" + m_pXYPos + "m_pXYPos.m_x=" + m_pXYPos.m_x.length + "m_pXYPos=" + m_pXYPos);
        }

    }

    /**
     * Fills row 1 of m_dealinfo and the parallel m_infocolor for m_nSelIndex. Any exception leaves
     * the row partly updated and is only logged.
     */
    public void CalculatRealTimeHQ() {
        if (m_pResultData == null || m_pResultData.m_pNew.length <= 0) {
            return;
        }
        if (m_nDrawMultiples <= 0) {
            m_nDrawMultiples = (int) m_lMultiples;
        }
        try {
            int iDeltaPrice = (int) (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice);
            if (m_dealinfo == null) {
                m_dealinfo = new String[2][18];
                m_dealinfo[0] = new String[]{"时", "新", "昨", "涨", "幅", "高", "低", "换", "",
                        "", "", "", "", "净", "主", "大", "中", "散"};
            }
            m_dealinfo[1][0] = getMinuteLable(m_nSelIndex);
            m_dealinfo[1][1] = Pub.GetFormatString(m_pResultData.m_pNew[m_nSelIndex],
                    m_nDrawMultiples, m_nPoints);
            m_dealinfo[1][2] = Pub.GetFormatString(m_lDrawYesterdayClosePrice,
                    m_nDrawMultiples, m_nPoints);

            m_dealinfo[1][3] = Pub.GetFormatString((long) iDeltaPrice,
                    m_nDrawMultiples, m_nPoints);
            // The rise rate gets extra fractional digits when the price has fewer than 2 decimals.
            // A close of zero or below leaves the rate at 0 and avoids dividing by it.
            if (m_nPoints < 2) {
                int total_points = 2 - m_nPoints;
                if (m_nDrawMultiples == 0) {
                    total_points += 2;
                } else {
                    total_points += 1;
                }
                total_points++;
                long long_RiseRate = 0;
                if (m_lDrawYesterdayClosePrice > 0) {
                    long_RiseRate = iDeltaPrice * Pub.g_lMulti[total_points + 2] * Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice;
                }
                m_dealinfo[1][4] = Pub.GetFormatString(long_RiseRate,
                        m_nDrawMultiples + total_points,
                        2) + "%";
            } else {
                int total_points = 0;
                if (m_nDrawMultiples == 0) {
                    total_points += 2;
                } else {
                    total_points += 1;
                }
                long long_RiseRate = 0;
                if (m_lDrawYesterdayClosePrice > 0) {
                    long_RiseRate = iDeltaPrice * Pub.g_lMulti[total_points + 2] * Pub.g_lMulti[m_nDrawMultiples] / m_lDrawYesterdayClosePrice;
                }
                m_dealinfo[1][4] = Pub.GetFormatString(long_RiseRate,
                        m_nDrawMultiples + total_points,
                        2) + "%";
            }
            m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice,
                    m_nDrawMultiples, m_nPoints);
            m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice,
                    m_nDrawMultiples, m_nPoints);
            // Scaling by 10000 before the integer division keeps the fraction of the turnover
            // rate. Example: volume 500 against 20000 gives 250. "-.-%" is shown when
            // m_lFreeVolume is not positive.
            m_dealinfo[1][7] = m_lFreeVolume > 0 ?
                    Pub.GetFormatString(m_pResultData.m_TotalVolume[m_nSelIndex] * 10000 / m_lFreeVolume, 4, m_nPoints) + "%" : "-.-%";
            // Slot 8 always holds the latest price, not the selected one.
            m_dealinfo[1][8] = Pub.GetFormatString(m_pResultData.m_pNew[m_nAnsCount - 1],
                    m_nDrawMultiples, m_nPoints);
            m_dealinfo[1][9] = m_pResultData.m_pAvg[m_nSelIndex] > 0 ?
                    Pub.GetFormatString(m_pResultData.m_pAvg[m_nSelIndex], m_nDrawMultiples, m_nPoints) : "-.-";

            m_dealinfo[1][10] = Pub.GetFormatStringByUnit(m_lNowVolume, 0, 0, false);
            m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex],
                    0, 2, false);


            // Each entry colours the m_dealinfo column with the same index, so the two arrays must
            // stay 18 long and aligned. Slot 11 compares with the previous point, and point 0
            // counts as rising.
            m_infocolor = new int[]{
                    fontColor,
                    m_pResultData.m_pNew[m_nSelIndex] >= (m_lDrawYesterdayClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor,
                    fontColor,
                    iDeltaPrice > 0 ? Pub.UpPriceColor : Pub.DownPriceColor,
                    iDeltaPrice > 0 ? Pub.UpPriceColor : Pub.DownPriceColor,
                    m_lMaxPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
                    m_lMinPrice >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
                    fontColor,
                    m_pResultData.m_pNew[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
                    m_pResultData.m_pAvg[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
                    fontColor,
                    m_nSelIndex == 0 || m_pResultData.m_pNew[m_nSelIndex] >= m_pResultData.m_pNew[m_nSelIndex - 1] ? Pub.UpPriceColor : Pub.DownPriceColor,
                    m_nPurpleColor,
                    m_nYellowColor,
                    m_nPurpleColor,
                    m_nYellowColor,
                    m_nBlueColor,
                    m_nYellowColor};

            m_dealinfo[0][11] = "量";
            m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex],
                    0, 2, false);

            if (pageData.m_nPageType == 1603) {
                if (pLayoutCallBack != null) {

                    // Page 1603 pushes values to the stock header only while the selection is on
                    // the latest point. An open equal to the close gets the flat colour.
                    if (m_nSelIndex == m_nAnsCount - 1 && pLayoutCallBack.getStockData() != null) {

                            pLayoutCallBack.getStockData().setStock_NewPrice(m_dealinfo[1][8]);
                            pLayoutCallBack.getStockData().setColor_NewPrice(m_infocolor[8]);
                            pLayoutCallBack.getStockData().setStock_MaxPrice(m_dealinfo[1][5]);
                            pLayoutCallBack.getStockData().setColor_MaxPrice(m_infocolor[5]);
                            pLayoutCallBack.getStockData().setStock_PriceRange(m_dealinfo[1][4]);
                            pLayoutCallBack.getStockData().setColor_PriceRange(m_infocolor[4]);
                            String startPrice=Pub.GetFormatString(m_lTodayOpenPrice,m_nDrawMultiples, m_nPoints);
                            pLayoutCallBack.getStockData().setStock_StartPrice(startPrice);
                        int startColor=Pub.PingPanColor;
                        if (m_lTodayOpenPrice > m_lDrawYesterdayClosePrice){
                            startColor= Pub.UpPriceColor;

                        }else if (m_lTodayOpenPrice < m_lDrawYesterdayClosePrice){
                            startColor= Pub.DownPriceColor;

                        }
                            pLayoutCallBack.getStockData().setColor_StartPrice(startColor);
                            pLayoutCallBack.getStockData().setStock_MinPrice(m_dealinfo[1][6]);
                            pLayoutCallBack.getStockData().setColor_MinPrice(m_infocolor[6]);
                            pLayoutCallBack.getStockData().setStock_UpDown(m_dealinfo[1][3]) ;
                            pLayoutCallBack.getStockData().setColor_UpDown(m_infocolor[3]);

                    }
                }
            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

    }

    /**
     * Turns a point index into an "HH:MM" label from the session start times in
     * m_sBottomTimeLable. It returns "" when the index lies past the last session.
     */
    public String getMinuteLable(int index) {
        if (m_nQuJianLen == null) {
            getEveryQuJian();
        }
        // The index is folded modulo m_nDayTrendCount, so points of later days map onto the same
        // clock times. A zero m_nDayTrendCount throws ArithmeticException here.
        int m_nSelRealIndex = index % m_nDayTrendCount;
        int minute4 = 0;
        int sum = 0;
        for (int j = 0; j < m_nQuJianLen.length; j++) {
            minute4 += m_nQuJianLen[j];
            // sum ends up as the total length of all sessions before j: at j=1 it is set to
            // session 0, and from j=2 on it adds session j-1. Example with sessions 09:30-11:30
            // and 13:00-15:00 (120 minutes each), index 150: j=0 gives 120 < 150; j=1 gives 240 >=
            // 150, so 150 - 120 = 30 and the label is 13:30. Index 120 stays in session 0 and
            // gives 11:30.
            if (j - 1 > 0) {
                sum += m_nQuJianLen[j - 1];
            } else {
                sum = m_nQuJianLen[0];
            }

            if (minute4 >= m_nSelRealIndex) {
                if (j > 0) {
                    m_nSelRealIndex -= sum;
                }
                int ii = j * 2;
                int hour1_01 = Pub.parseInt(m_sBottomTimeLable[ii].substring(0, 2));
                int minute1_01 = Pub.parseInt(m_sBottomTimeLable[ii].substring(3, 5));

                int hour4 = hour1_01 + m_nSelRealIndex / 60;
                int minute4_temp = minute1_01 + m_nSelRealIndex % 60;

                // The minute part is the remainder mod 60, so at most one hour carry is needed.
                // The negative branch is reached only for a negative index.
                if (minute4_temp >= 60) {
                    hour4++;
                    minute4_temp = minute4_temp - 60;
                } else if (minute4_temp < 0) {
                    hour4--;
                    minute4_temp = minute4_temp + 60;
                }
                String hour4_hh = "";
                hour4_hh = hour4 < 10 ? "0" + hour4 + "" : hour4 + "";
                String minute4_temp_mm = minute4_temp < 10 ? "0" + minute4_temp + "" : minute4_temp + "";
                String d_d;
                d_d = hour4_hh + ":" + minute4_temp_mm;

                return d_d;
            }
        }
        return "";
    }

    private void getEveryQuJian() {
        // m_sBottomTimeLable is read as start/end pairs in "HH:MM" form. Each entry gives one
        // session length in minutes; an odd trailing label is ignored.
        int s = m_sBottomTimeLable.length / 2;
        m_nQuJianLen = new int[s];
        for (int i = 0; i < s; i++) {
            int ii = i * 2;
            int hour1_01 = Pub.parseInt(m_sBottomTimeLable[ii].substring(0, 2));
            int minute1_01 = Pub.parseInt(m_sBottomTimeLable[ii].substring(3, 5));
            int hour2_01 = Pub.parseInt(m_sBottomTimeLable[ii + 1].substring(0, 2));
            int minute2_01 = Pub.parseInt(m_sBottomTimeLable[ii + 1].substring(3, 5));
            m_nQuJianLen[i] = (hour2_01 - hour1_01) * 60 + (minute2_01 - minute1_01);
        }
    }

    /**
     * Width in pixels of the widest non-empty cell in the row. It is 0 when the table or the row's
     * first cell is missing.
     */
    public int MaxRow2(String[][] table, int row, int m_nHqFontSizeSmall) {
        int maxWidth = 0;
        if (table != null && table.length > 0 && table[row] != null && table[row].length > 0 && table[row][0] != null) {
            String[] str = new String[table[row].length];
            for (int j = 0; j < table[row].length; j++) {
                str[j] = table[row][j];
            }
            maxWidth = maopao(str, true, m_nHqFontSizeSmall);
        }
        return maxWidth;
    }

    /**
     * Each row must have the given column.
     */
    public int MaxRow(String[][] table, int column, int m_nHqFontSizeSmall) {
        int maxWidth = 0;
        if (table != null && table.length > 0 && table[0] != null && table[0].length > 0 && table[0][0] != null) {
            String[] str = new String[table.length];
            for (int i = 0; i < table.length; i++) {
                str[i] = table[i][column];
            }

            maxWidth = maopao(str, true, m_nHqFontSizeSmall);
        }
        return maxWidth;
    }

    public int maopao(String[] s, boolean sort, int m_nHqFontSizeSmall) {
        int max = 0;
        for (int i = 0; i < s.length; i++) {
            if (!Pub.IsStringEmpty(s[i])) {
                int width = (int) m_pGraphics.stringWidth_pjl(s[i], m_nHqFontSizeSmall);
                if (max < width) {
                    max = width;
                }
            }
        }
        return max;
    }

    public void dealTouchDown(int m_nSelXPosTEMP, int m_nTechYPosTEMP) {
        if (m_pResultData == null || m_pXYPos == null || m_pXYPos.m_x == null
                || m_rPrice == null || pageData.m_nPageType == 1003 && m_rVolume == null || m_nAnsCount <= 0) {
            return;
        }

        // A touch right of the last point selects the last point. A touch left of the first point
        // matches no interval and keeps the current selection.
        if (m_nSelXPosTEMP < m_pXYPos.m_x[m_nAnsCount - 1]) {
            int ib = 0;
            for (int i = 1; i < m_nAnsCount; ++i) {
                if ((m_nSelXPosTEMP >= m_pXYPos.m_x[i - 1]) && (m_nSelXPosTEMP <= m_pXYPos.m_x[i])) {
                    ib = 1;
                    if (m_nSelIndex != i - 1) {
                        m_nSelIndex = i - 1;
                    }
                    break;
                }
            }

            // On phones, a tap within one font height below the top of the price area opens page
            // 1511 for points flagged in m_bInfoFlag. It returns before the crosshair is updated.
            if (ib == 1 && Rc.cfg.IsPhone && (
                    m_nTechYPosTEMP < getFontHeight(record.getHqFont()) + m_rPrice.top
                        )) {
                if (m_pResultData.m_bInfoFlag != null
                        && m_pResultData.m_bInfoFlag[m_nSelIndex]) {
                    ChangePage(1511, true);
                    return;
                }
            }
        } else {
            m_nSelIndex = m_nAnsCount - 1;
        }

        // -1 marks no horizontal crosshair. This happens when the touch lies outside the
        // price-to-volume band or the price range is zero.
        if ((m_nTechYPosTEMP < m_rPrice.top || m_rVolume == null || m_nTechYPosTEMP > m_rVolume.bottom)
                || m_lDrawMaxDeltaPrice == 0) {
            m_nTechYPos = -1;
        } else {
            int t_Height = m_rPrice.Height() - CANVAS_TOP_MARGIN * 2;
            int nVerPlus = CalculatVerPlus(t_Height, m_lDrawMaxDeltaPrice);
            int nDHeight;
            if (m_lDrawMaxDeltaPrice == 0) {
                nDHeight = 0;
            } else {
                nDHeight = (int) ((t_Height)
                        * Pub.g_lMulti[m_nDrawMultiples + nVerPlus] / (m_lDrawMaxDeltaPrice));
            }

            // Yesterday's close sits at mid-height. A higher price gives a smaller y.
            m_nTechYPos = (int) (m_rPrice.top + CANVAS_TOP_MARGIN + t_Height / 2 - nDHeight *
                    (m_pResultData.m_pNew[m_nSelIndex] - (m_lDrawYesterdayClosePrice)) /
                    Pub.g_lMulti[m_nDrawMultiples + nVerPlus]);
        }

        m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];

        CalculatRealTimeHQ();
        if (m_bShowLine)
            m_pNewHqBitmap.onDoDraw();
    }

    public boolean contrastsPriceRange(long n_temp_m_lMaxPrceRange, GjscHqTrendCanvas overlayTrend) {

        m_nPriceYZoomRange = 0;
        m_pOverlayTrend = overlayTrend;
        // The wider of the two ranges drives the zoom, so both trends share one scale. The
        // callback always gets this canvas's own range, and the method always returns false.
        if (n_temp_m_lMaxPrceRange > m_lMaxPrceRange) {

            m_nPriceYZoomRange = (float) (Pub.parseFloat(Pub.GetFormatString(n_temp_m_lMaxPrceRange, 3, 2))) / 100.0f;
            OnResetNewData();
        } else {
            m_nPriceYZoomRange = (float) (Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange, 3, 2))) / 100.0f;
            OnResetNewData();
        }
        if (pLayoutCallBack!=null)
            pLayoutCallBack.contrastsPriceRange(m_lMaxPrceRange);
        return false;
    }

    public void resumPriceRange(boolean updataMoreInfo) {
        m_nPriceYZoomRange = 0;
        // Restores the axis from this canvas's own m_lMaxPrceRange and clears the overlay zoom,
        // with the same label rules as OnResetNewData.
        m_lDrawMaxDeltaPrice = (long) (m_lYesterdayClosePrice * (Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange, 3, 2))) / 100) * 2;
        long maxSpan = (long) (m_lYesterdayClosePrice * (Pub.parseFloat(Pub.GetFormatString(m_lMaxPrceRange, 3, 2))) / 100) * 10 / 2;

        m_lLableMaxPrice = (m_lYesterdayClosePrice * 10 + maxSpan * 2) / 10;

        m_lLableMinPrice = (m_lYesterdayClosePrice * 10 - maxSpan * 2) / 10;

        m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 + maxSpan * 2, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 + maxSpan * 1, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 - maxSpan * 1, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 - maxSpan * 2, m_lMultiples + 1, m_nPoints);
        if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) {
            m_sLeftDataLable[1] = "";
        }
        if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) {
            m_sLeftDataLable[3] = "";
        }
        if (updataMoreInfo) {
            m_pNewHqBitmap.onDoDraw();
        }


    }

    public void OnResetNewData() {
        // A zero zoom means no overlay comparison is active, and the range from CaltAfterGetData
        // is kept.
        if (m_nPriceYZoomRange == 0)
            return;
        // Both the axis range and the labels come from the zoom fraction. Labels are built in
        // tenfold units for one extra digit. Example: close 1000 with zoom 0.1 gives a delta of
        // 200 and maxSpan 500, so the labels are 1100, 1050, 1000, 950 and 900.
        m_lDrawMaxDeltaPrice = (long) (m_lYesterdayClosePrice * m_nPriceYZoomRange) * 2;
        long maxSpan = (long) (m_lYesterdayClosePrice * m_nPriceYZoomRange) * 10 / 2;

        m_lLableMaxPrice = (m_lYesterdayClosePrice * 10 + maxSpan * 2) / 10;

        m_lLableMinPrice = (m_lYesterdayClosePrice * 10 - maxSpan * 2) / 10;


        m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 + maxSpan * 2, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 + maxSpan * 1, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 - maxSpan * 1, m_lMultiples + 1, m_nPoints);
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice * 10 - maxSpan * 2, m_lMultiples + 1, m_nPoints);
        // When the range is small, a middle label can format the same as its neighbour. It is
        // blanked so no value is printed twice.
        if (m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2])) {
            m_sLeftDataLable[1] = "";
        }
        if (m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2])) {
            m_sLeftDataLable[3] = "";
        }
    }

}
