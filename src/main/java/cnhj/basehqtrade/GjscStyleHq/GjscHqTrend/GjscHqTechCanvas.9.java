package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * Fills the two-row info panel (m_dealinfo labels and values, with m_infocolor) for the bar
 * selected on the K-line chart.
 */
public class GjscHqTechCanvas extends GjscHqTechBase {
    public TechData m_TechData;
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    /**
     * Index of the first bar on screen. m_TechData arrays are read at the absolute m_nSelIndex,
     * while m_pXYPos, m_pResultData and m_cZFXFResultData are read at m_nSelIndex minus this
     * value. Both index bases must stay in step.
     */
    public int m_nDispStartPos;
    public TechResultData m_pResultData;
    public TechXYPos m_pXYPos;

    /**
     * 选中点时，实时更新下面板显示内容
     */
    public void CalculatRealTimeHQ() {
        // Nothing is updated when there is no data or no x positions.
        if (m_TechData == null || m_pXYPos.m_x.length <= 0) {
            return;
        }
        try {
            // Clamping keeps m_nSelIndex - m_nDispStartPos at zero or above for every
            // visible-relative array read below.
            if (m_nSelIndex < m_nDispStartPos) {
                m_nSelIndex = m_nDispStartPos;
            }

            long m_LastClosePrice = 0;
            long m_Price;
            long m_ChangeRate;// 涨幅
            long m_Change;// 涨跌
            long m_CurClosePrice = 0;// 当前收盘
            // Moves the crosshair to the selected bar's screen x, read at the visible-relative
            // index.
            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];// 实时更新十字光标位置
            // Funds show only a date, a net value and, for money-market funds, a second figure.
            // They return before any change, colour or indicator cells are touched.
            if (TztStockType.IsOutFundStockType(m_bLocalStockType)) {// 基金净值
                if (m_dealinfo == null) {
                    if (TztStockType
                            .IsHuoBiOutFundStockType(m_bLocalStockType)) {
                        // Money-market funds get three columns, other funds two. m_infocolor has
                        // three slots either way.
                        m_dealinfo = new String[2][3];
                        m_dealinfo[0] = new String[]{"时间", "万份",
                                "七日"};
                        m_dealinfo[1] = new String[]{"", "", ""};
                    } else {
                        m_dealinfo = new String[2][2];
                        m_dealinfo[0] = new String[]{"时间", "净值"};
                        m_dealinfo[1] = new String[]{"", ""};
                    }
                    m_infocolor = new int[3];
                    // Slots 0 and 2 share one fixed colour; slot 1 follows fontColor.
                    m_infocolor[0] = m_infocolor[2] = -22016;
                    m_infocolor[1] = fontColor;
                }

                // In this layout the formatted date goes in the label row, and the value row's
                // first cell is cleared.
                m_dealinfo[0][0] = formatTimeLable(""
                        + m_TechData.m_lDate[m_nSelIndex]);
                m_dealinfo[1][0] = "";
                m_dealinfo[1][1] = Pub.GetFormatString(
                        m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType)) {
                    // The second money-market figure is m_lTotal formatted with 2 decimals plus
                    // "%".
                    m_dealinfo[1][2] = Pub.GetFormatString(
                            m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2)
                            + "%";
                }
                // Fund values need no previous price.
                return;
            }
            // The settlement series is used only when it has more than one entry and the selected
            // entry is nonzero. The same choice then drives both the current and the previous
            // price, so the two are never mixed across series.
            final boolean bHad__m_lSettlementPriceStr = (m_TechData.m_lSettlementPrice.length > 1)
                    && (m_TechData.m_lSettlementPrice[m_nSelIndex] != 0);
            if (bHad__m_lSettlementPriceStr) {
                m_CurClosePrice = m_TechData.m_lSettlementPrice[m_nSelIndex];
            } else {
                m_CurClosePrice = m_TechData.m_lClosePrice[m_nSelIndex];
            }

            if (m_nSelIndex > 0) {
                if (bHad__m_lSettlementPriceStr) {
                    m_LastClosePrice = m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                } else {
                    m_LastClosePrice = m_TechData.m_lClosePrice[m_nSelIndex - 1];
                }
            } else {
                // A positive m_lFirstLineClosePrice stands in for the missing previous bar at
                // index 0.
                if (m_lFirstLineClosePrice > 0) {
                    m_LastClosePrice = m_lFirstLineClosePrice;
                } else {
                    // 无昨收时令涨跌落在有效范围外，下面显示为 "-.-"
                    m_LastClosePrice = m_CurClosePrice + 1000L
                            * Pub.g_lMulti[m_lMultiples];
                }
            }
            m_Price = m_CurClosePrice;
            if (bHad__m_lSettlementPriceStr) {
                m_Change = m_CurClosePrice - m_LastClosePrice;
            } else {
                m_Change = m_Price - m_LastClosePrice;
            }
            // The rate is a percentage scaled by the same multiplier as prices. Example with a
            // multiplier of 100: previous 1000, current 1050, change 50, rate = 50 * 100 * 100 /
            // 1000 = 500, which is 5 percent times 100. Integer division truncates toward zero.
            m_ChangeRate = m_Change * 100 * Pub.g_lMulti[m_lMultiples]
                    / m_LastClosePrice;
            // tmep is 1 unless there is only one close or the first bar is selected. So the
            // reference price set below is the previous bar, or the selected bar itself at index
            // 0. This reassignment comes after m_Change and m_ChangeRate were computed, so it only
            // affects the open, high, low and close colours. At index 0 it also replaces
            // m_lFirstLineClosePrice and the sentinel as the colour reference.
            long tmep = m_TechData.m_lClosePrice.length != 1 && m_nSelIndex != 0
                    ? 1
                    : 0;
            if (bHad__m_lSettlementPriceStr) {
                m_LastClosePrice = m_TechData.m_lSettlementPrice[m_nSelIndex
                        - (int) tmep];
            } else {
                m_LastClosePrice = m_TechData.m_lClosePrice[m_nSelIndex
                        - (int) tmep];
            }

            // The layout is built only while m_dealinfo is null; an existing array is reused as it
            // is. Row 0 holds labels and row 1 values. The first m_nRealTimeLen[0] cells are bar
            // data, followed by the moving-average cells. The indicator cells start at
            // m_nRealTimeLen[0] + m_nRealTimeLen[1]. Both arrays must reach at least index
            // m_nRealTimeLen[0] + 4 for the averages and m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3
            // for DMI.
            if (m_dealinfo == null) {
                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout
                        .isTrendTztGenearlThreeStyle()) {
                    // The 16-cell layout adds the volume label "量" at column 7; the 14-cell layout
                    // leaves that label empty.
                    m_dealinfo = new String[2][16];
                    m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收",
                            "涨", "幅", "量", "", "", "", "", "", "", "",
                            ""};
                    m_dealinfo[1] = new String[]{"", "", "", "", "", "",
                            "", "", "", "", "", "", "", "", "", ""};

                    m_infocolor = new int[16];
                } else {
                    m_dealinfo = new String[2][14];
                    m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收",
                            "涨", "幅", "", "", "", "", "", "", ""};
                    m_dealinfo[1] = new String[]{"", "", "", "", "", "", "",
                            "", "", "", "", "", "", ""};
                    m_infocolor = new int[14];
                }
            }

            // 日期补齐或截取为 8 位
            m_dealinfo[1][0] = m_TechData.m_lDate[m_nSelIndex] + "";
            if (m_dealinfo[1][0].length() < 8) {
                m_dealinfo[1][0] = "0" + m_dealinfo[1][0];
            } else if (m_dealinfo[1][0].length() > 8) {
                m_dealinfo[1][0] = m_dealinfo[1][0].substring(
                        (m_dealinfo[1][0].length() - 8),
                        (m_dealinfo[1][0].length()));// 取最后8位。
            }
            m_dealinfo[1][0] = formatTimeLable(m_dealinfo[1][0]);
            m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex],
                    m_lMultiples, m_nPoints);
            m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex],
                    m_lMultiples, m_nPoints);
            m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex],
                    m_lMultiples, m_nPoints);
            m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex],
                    m_lMultiples, m_nPoints);

            // Pairs with the sentinel set for the first bar: a change of exactly -1000 times the
            // multiplier fails this test and prints "-.-". Example with a multiplier of 100:
            // current 1500, previous set to 101500, change -100000, which is not greater than
            // -100000.
            m_dealinfo[1][5] = m_Change > -1000L * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(
                    m_Change, m_lMultiples, m_nPoints) : "-.-";
            m_dealinfo[1][6] = m_ChangeRate > -1000L * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(
                    m_ChangeRate, m_lMultiples, 2) + "%" : "-.-%";
            // Volume is formatted by unit with 2 decimals, independent of the price multiplier. It
            // is written in both layouts.
            m_dealinfo[1][7] = Pub.GetFormatStringByUnit(
                    m_TechData.m_lTotal[m_nSelIndex], 0, 2);

            // 更新 m_dealinfo 第二行颜色
            m_infocolor[0] = fontColor;
            // Equal to the reference price counts as up, so an unchanged open, high, low or close
            // takes the up colour.
            m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex] >= m_LastClosePrice ?
                    Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex] >= m_LastClosePrice ?
                    Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex] >= m_LastClosePrice ?
                    Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex] >= m_LastClosePrice ?
                    Pub.UpPriceColor
                    : Pub.DownPriceColor;
            // The change and rate cells share one colour based on the rate's sign. A rate of
            // exactly 0 takes the down colour.
            m_infocolor[5] = m_ChangeRate > 0 ? Pub.UpPriceColor
                    : Pub.DownPriceColor;
            m_infocolor[6] = m_infocolor[5];
            m_infocolor[7] = fontColor;

            // 更新 m_dealinfo/m_infocolor 第一行--线名
            if (nJunXianCount > 0) {
                m_dealinfo[0][m_nRealTimeLen[0] + 0] = "MA" + record.m_nKIndicate[2][2];
            }
            if (nJunXianCount > 1) {
                m_dealinfo[0][m_nRealTimeLen[0] + 1] = "MA" + record.m_nKIndicate[2][3];
            }
            if (nJunXianCount > 2) {
                m_dealinfo[0][m_nRealTimeLen[0] + 2] = "MA" + record.m_nKIndicate[2][4];
            }
            if (nJunXianCount > 3) {
                if (record.m_nKIndicate[2].length > 5) {
                    if (!"-1".equals(record.m_nKIndicate[2][5])) {
                        m_dealinfo[0][m_nRealTimeLen[0] + 3] = "MA" + record.m_nKIndicate[2][5];
                    }
                }
            }
            if (nJunXianCount > 4) {
                if (record.m_nKIndicate[2].length > 6) {
                    if (!"-1".equals(record.m_nKIndicate[2][6])) {
                        m_dealinfo[0][m_nRealTimeLen[0] + 4] = "MA" + record.m_nKIndicate[2][6];
                    }
                }
            }
            // 更新 m_dealinfo/m_infocolor 第二行--值
            m_dealinfo[1][m_nRealTimeLen[0] + 0] = m_pResultData.m_pAvg5[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg5[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints) : "--";
            m_dealinfo[1][m_nRealTimeLen[0] + 1] = m_pResultData.m_pAvg10[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg10[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints) : "--";
            m_dealinfo[1][m_nRealTimeLen[0] + 2] = m_pResultData.m_pAvg20[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg20[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints) : "--";
            m_dealinfo[1][m_nRealTimeLen[0] + 3] = m_pResultData.m_pAvg30[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg30[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints)
                    : "--";
            m_dealinfo[1][m_nRealTimeLen[0] + 4] = m_pResultData.m_pAvg40[m_nSelIndex
                    - m_nDispStartPos] > 0 ? Pub
                    .LongToString(
                            m_pResultData.m_pAvg40[m_nSelIndex
                                    - m_nDispStartPos], m_lMultiples,
                            m_nPoints)
                    : "--";

            // Average colours are fixed per slot and are overwritten by the block below when
            // m_bZFXFYunChouWeiWou is 1.
            m_infocolor[m_nRealTimeLen[0] + 0] = m_n5DayColor;
            m_infocolor[m_nRealTimeLen[0] + 1] = m_n10DayColor;
            m_infocolor[m_nRealTimeLen[0] + 2] = m_n20DayColor;
            m_infocolor[m_nRealTimeLen[0] + 3] = m_n30DayColor;
            m_infocolor[m_nRealTimeLen[0] + 4] = m_n40DayColor;

            // In this mode the moving-average cells are taken over by three lines from
            // m_cZFXFResultData. Each label appears only once m_nSelIndex reaches its period minus
            // 1; with a period of 5, that is from index 4. A value is filled only when its label
            // is non-empty, and the fourth cell is blanked.
            if (record.m_bZFXFYunChouWeiWou == 1) {
                m_dealinfo[0][m_nRealTimeLen[0] + 0] = m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][2]) - 1 ? "下趋" : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 1] = m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][3]) - 1 ? "上趋" : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 2] = m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][4]) - 1 ? "参考介入"
                        : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 3] = "";
                m_dealinfo[1][m_nRealTimeLen[0] + 0] = !m_dealinfo[0][m_nRealTimeLen[0] + 0]
                        .equals("") ? Pub
                        .LongToString(
                                m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex
                                        - m_nDispStartPos], m_lMultiples,
                                m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 1] = !m_dealinfo[0][m_nRealTimeLen[0] + 1]
                        .equals("") ? Pub
                        .LongToString(
                                m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex
                                        - m_nDispStartPos], m_lMultiples,
                                m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 2] = !m_dealinfo[0][m_nRealTimeLen[0] + 2]
                        .equals("") ? Pub
                        .LongToString(
                                m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex
                                        - m_nDispStartPos], m_lMultiples,
                                m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 3] = !m_dealinfo[0][m_nRealTimeLen[0] + 3]
                        .equals("") ? "" : "";

                m_infocolor[m_nRealTimeLen[0] + 0] = m_n10DayColor;
                m_infocolor[m_nRealTimeLen[0] + 1] = m_nUpPriceColor;
                m_infocolor[m_nRealTimeLen[0] + 2] = m_n20DayColor;
                m_infocolor[m_nRealTimeLen[0] + 3] = m_n30DayColor;
            }

            // The three indicator labels and the first indicator value are cleared before the
            // switch, so a case that writes nothing leaves them blank. The value cells at +1 and
            // +2 are only rewritten by the cases that fill them.
            m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "";
            m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = "";
            m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = "";

            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "";

            // In this mode the raw m_lDpcw value is shown with "%", and the return skips the
            // indicator switch. The label is a single space, so it is non-empty.
            if (m_bIsShowJczb && m_bIsDpcw) {
                m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = " ";

                m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_TechData.m_lDpcw[m_nSelIndex]
                        + "%";

                // 颜色
                m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_infocolor[m_nRealTimeLen[0]
                        + m_nRealTimeLen[1] + 1] = fontColor;
                // Only the first two indicator colours are set here; the rest keep their earlier
                // values.
                return;
            }

            // 副
            switch (Rc.GetIns().m_nKlineIndicate) {
                // Volume averages use GetFormatStringByUnit like volume itself. Values of 0 or
                // below print "--".
                case 3: { /* VOL */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "MA"
                            + record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2];
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]].equals("")) {
                        if (m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] > 0) {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                    .GetFormatStringByUnit(
                                            m_pResultData.m_iLine2[m_nSelIndex
                                                    - m_nDispStartPos], 0, 2);
                        } else {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "--";
                        }
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = "MA"
                            + record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3];
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        if (m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos] > 0) {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                    .GetFormatStringByUnit(
                                            m_pResultData.m_iLine3[m_nSelIndex
                                                    - m_nDispStartPos], 0, 2);
                        } else {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = "--";
                        }
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = "MA"
                            + record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4];
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        if (m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos] > 0) {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                    .GetFormatStringByUnit(
                                            m_pResultData.m_iLine4[m_nSelIndex
                                                    - m_nDispStartPos], 0, 2);
                        } else {
                            m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = "--";
                        }
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                // MACD, KDJ, PSY, TRIX and OBV use a fixed start of index 1 instead of a period.
                // At index 0 their labels stay empty and the value cells stay as cleared above.
                case 4: { /* MACD */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "MACD"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);// 柱子的值
                        // A bar value of 0 or above takes the up colour; a negative one takes
                        // m_n30DayColor.
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_pResultData.m_iLine1[m_nSelIndex
                                - m_nDispStartPos] >= 0 ? Pub.UpPriceColor
                                : m_n30DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= nMin) ? "DIF" : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= nMin) ? "DEA" : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n10DayColor;
                    }
                }
                break;
                case 5: { /* KDJ */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "KDJ"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " K";
                        // The three KDJ lines share a factor of 10 before formatting, so they
                        // print on one scale. RSI, WR, PSY and BRAR use a factor of 100 in the
                        // same way.
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 10, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= nMin) ? "D" : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos] * 10, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= nMin) ? "J" : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos] * 10, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                case 6: { /* RSI */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "RSI"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    // A line with period p first shows at index p - 1, the first bar with p values
                    // behind it. With a period of 6, that is index 5.
                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " RSI"
                                + record.m_nKIndicate[Rc
                                .GetIns().m_nKlineIndicate][2];
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3]) - 1) ? "RSI"
                            + record.m_nKIndicate[Rc
                            .GetIns().m_nKlineIndicate][3]
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3]) - 1) ? "RSI"
                            + record.m_nKIndicate[Rc
                            .GetIns().m_nKlineIndicate][4]
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                case 7: { /* WR */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "WR"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 8: { /* PSY */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "PSY"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 9: { /* BOLL */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "BOLL"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate)
                            + ((m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? " MID"
                            : "");

                    // The MID, UP and LOW values start at index p. The UP and LOW labels are
                    // written together with them, so before that point those cells stay as
                    // cleared.
                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = "UP";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = "LOW";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                case 10: { /* CCI */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "CCI"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 11: { /* ROC */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "ROC"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    // ROC, BRAR and VR use a strict comparison, so their values start at index p
                    // rather than p - 1, one bar later than the other indicators.
                    if (m_nSelIndex > Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 12: { /* ASI */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "ASI";

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 13: { /* WVAD */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "WVAD"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 14: { /* BIAS */
                    // 周期文字不用于 BIAS 的标签
                    GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        // The label cell was set to "" above and no cycle text is written for
                        // BIAS, so += produces a leading space. A period entry of 6 gives "
                        // BIAS6".
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " BIAS"
                                + record.m_nKIndicate[Rc
                                .GetIns().m_nKlineIndicate][2];
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3]) - 1) ? "BIAS"
                            + record.m_nKIndicate[Rc
                            .GetIns().m_nKlineIndicate][3]
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][4]) - 1) ? "BIAS"
                            + record.m_nKIndicate[Rc
                            .GetIns().m_nKlineIndicate][4]
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }
                }
                break;
                case 15: { /* EMV */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "EMV"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " EMV";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }

                    // MAEMV first appears at p2 + p3 - 2, with p2 and p3 being entries 2 and 3 of
                    // the indicator row. EMV starts at p2 - 1 and its average needs p3 - 1 more
                    // bars. Example: 14 and 9 give index 21.
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= ((Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) + Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3])) - 2)) ? "MAEMV"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }
                }
                break;
                case 16: { /* DMI */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "DMI"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);
                    // All four DMI cells use the same period entry. ADXR is the only indicator
                    // here that fills a fourth cell.
                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " DI1";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? "DI2"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? "ADX"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine3[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 2] = m_n20DayColor;
                    }

                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? "ADXR"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine4[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 3] = m_n30DayColor;
                    }
                }
                break;
                case 17: { /* DMA */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "DMA"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);
                    if (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " DMA";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                    // Same rule as MAEMV: AMA appears from index p2 + p3 - 2. The DMA cell above
                    // waits only for p3 - 1.
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= ((Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) + Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3])) - 2)) ? "AMA"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }
                }
                break;
                case 18: { /* TRIX */
                    int nMin = 1;
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "TRIX"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);
                    // The TRIX value starts at index 1, while TRMA waits for entry 3 minus 1.
                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " TRIX";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][3]) - 1) ? "TRMA"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n10DayColor;
                    }
                }
                break;
                case 19: { /* BRAR */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "BRAR"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);

                    if (m_nSelIndex > Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] += " AR";
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = (m_nSelIndex > Pub
                            .parseInt(record.m_nKIndicate[Rc
                                    .GetIns().m_nKlineIndicate][2]) - 1) ? "BR"
                            : "";
                    if (!m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1].equals("")) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine2[m_nSelIndex
                                                - m_nDispStartPos] * 100, m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1] + 1] = m_n20DayColor;
                    }
                }
                break;
                case 20: { /* VR */
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "VR"
                            + GetCircles(Rc.GetIns().m_nKlineIndicate);
                    if (m_nSelIndex > Pub
                            .parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]) - 1) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                case 21: { /* OBV */
                    int nMin = 1;
                    // OBV shows no cycle text in its label.
                    m_dealinfo[0][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = "OBV";
                    if (m_nSelIndex >= nMin) {
                        m_dealinfo[1][m_nRealTimeLen[0] + m_nRealTimeLen[1]] = Pub
                                .GetFormatString(
                                        m_pResultData.m_iLine1[m_nSelIndex
                                                - m_nDispStartPos], m_lMultiples,
                                        2);
                        m_infocolor[m_nRealTimeLen[0] + m_nRealTimeLen[1]] = m_n5DayColor;
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception error) {
            // Any runtime exception, such as an index out of range or a division by zero, is
            // logged here. Cells written before the failure keep their new text, and the rest keep
            // their earlier text.
            TztLog.e("error", TztLog.getStackTraceString(error));
        }
    }
}
