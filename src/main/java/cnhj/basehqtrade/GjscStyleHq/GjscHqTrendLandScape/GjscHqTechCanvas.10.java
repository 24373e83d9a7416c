package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

/**
 * Holds the bar data, the start of the visible window and the indicator results for that window.
 * It fills m_dealinfo (label row and value row) and m_infocolor for the selected bar.
 */
public class GjscHqTechCanvas extends GjscHqTechBase {
    public TechData m_TechData;
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    /**
     * Index in m_TechData of the first visible bar. CalculatRealTimeHQ may move it forward to keep
     * the selection visible.
     */
    public int m_nDispStartPos;
    /**
     * Indicator results, indexed from m_nDispStartPos rather than from the start of m_TechData.
     */
    public TechResultData m_pResultData;
    /**
     * m_x holds one x coordinate per visible bar, and its length is the window size.
     */
    public TechXYPos m_pXYPos;

        // Builds the real-time information rows shown for the selected bar: date, prices,
        // averages and the values of the chosen technical indicator.
        private void CalculatRealTimeHQ() {
                long lSettlementPrice0;
        int i;
        long lPreClosePrice;
        long lBaseColse;

                if (m_TechData == null)
                        return;
                
                // Without x positions there is no visible bar to select, and the offset lookup
                // below would fail.
                if (m_pXYPos.m_x.length <=0)
                        return;
                
                try {
                        // A selection left of the visible window snaps to the first visible bar.
                        if (m_nSelIndex < m_nDispStartPos)
                                m_nSelIndex = m_nDispStartPos;
                        
                        // When the selection lies past the last visible bar, the window start
                        // moves so the selection becomes the last visible bar. With 50 x
                        // positions, start 100 and selection 160, the start becomes 111 and the
                        // offset 49. This changes m_nDispStartPos as a side effect. Together with
                        // the clamp above, the offset into m_x always ends between 0 and
                        // m_x.length-1.
                        if (m_nSelIndex-m_nDispStartPos>=m_pXYPos.m_x.length)
                                m_nDispStartPos = m_nSelIndex-m_pXYPos.m_x.length + 1;
                        m_nSelXPos = m_pXYPos.m_x[m_nSelIndex-m_nDispStartPos];
                
                        if (TztStockType.IsOutFundStockType(m_bLocalStockType))
                        {
                                if (m_dealinfo == null)
                                {
                                        if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType))
                                        {
                                                m_dealinfo = new String[][]{{"时间","万份","七日"},
                                                        {"","",""}};
                                        }else
                                        {
                                                m_dealinfo = new String[][]{{"时间","净值"},
                                                                {"",""}};
                                        }
                                        // Three colours are set even for the two-column layout.
                                        m_infocolor = new int[]{-22016,fontColor,-22016};
                                }
                
                                // For funds the formatted date replaces the first label in the
                                // label row, and the value under it is blank. On the money-fund
                                // layout the third column reads m_lTotal with two decimals and a
                                // percent sign.
                                m_dealinfo[0][0] = formatTimeLable(""+m_TechData.m_lDate[m_nSelIndex]);
                                m_dealinfo[1][0] = "";
                                m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                                if (TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType))
                                {
                                        m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2)+"%";
                                }
                                
                                // Funds stop here, so no change, percentage, average or indicator
                                // cells are filled.
                                return;
                        }
                        
                        
                        // A settlement series is used only when it has more than one entry and is
                        // nonzero at the selected bar. i records the choice (1 for settlement, 0
                        // for close), so the previous price and the colour base come from the same
                        // series.
                        if (m_TechData.m_lSettlementPrice.length > 1 && 
                                m_TechData.m_lSettlementPrice[m_nSelIndex] != 0L)
                        {
                                lSettlementPrice0 = m_TechData.m_lSettlementPrice[m_nSelIndex];
                                i = 1;
                        }
                        else
                        {
                                lSettlementPrice0 = m_TechData.m_lClosePrice[m_nSelIndex];
                                i = 0;
                        }
                
                        if (m_nSelIndex>0)
                        {
                                if (i != 0)
                                        lPreClosePrice = m_TechData.m_lSettlementPrice[m_nSelIndex-1];
                                else
                                        lPreClosePrice = m_TechData.m_lClosePrice[m_nSelIndex-1];
                        }else if (m_lFirstLineClosePrice > 0)
                                lPreClosePrice = m_lFirstLineClosePrice;
                        else
                                lPreClosePrice = lSettlementPrice0+Pub.g_lMulti[m_lMultiples]*1000L;
                
                        long lPreClose = lSettlementPrice0 - lPreClosePrice;
                        // The percentage keeps the fixed-point scale of the prices. Previous
                        // 10000, current 10500 and g_lMulti[m_lMultiples] of 1000 give
                        // 500*100*1000/10000 = 5000, printed with two decimals. A zero
                        // lPreClosePrice throws ArithmeticException. The catch at the end only
                        // logs it, and the remaining cells keep their previous contents.
                        long lPreClosePer = lPreClose*100*Pub.g_lMulti[m_lMultiples]/lPreClosePrice;
                
                        if (i != 0)
                                lBaseColse = m_TechData.m_lSettlementPrice[m_nSelIndex-(m_TechData.m_lSettlementPrice.length == 1 || m_nSelIndex == 0?0:1)];
                        else
                                lBaseColse = m_TechData.m_lClosePrice[m_nSelIndex-(m_TechData.m_lClosePrice.length == 1 || m_nSelIndex == 0?0:1)];
                
                        // The rows are built only when m_dealinfo is null, so the first layout
                        // that runs fixes their width. Switching the three-style setting, or
                        // moving between fund and non-fund types, keeps the old arrays until
                        // m_dealinfo is set back to null. The inner size given to new String[2][n]
                        // is discarded because both rows are replaced by the literals, and the
                        // literals' lengths set the real width.
                        if (m_dealinfo == null)
                        {
                                if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTrendTztGenearlThreeStyle())
                                {
                                        m_dealinfo = new String[2][16];
                                        m_dealinfo[0] = new String[]{"时","开","高","低","收","涨","幅","量","额","","","","","","","","",""};
                                        m_dealinfo[1] = new String[]{"","","","","","","","","","","","","","","","","",""};
                                        m_infocolor = new int[m_dealinfo[0].length];
                                }else
                                {
                                        m_dealinfo = new String[2][14];
                                        m_dealinfo[0] = new String[]{"时","开","高","低","收","涨","幅","量","","","","","","",""};
                                        m_dealinfo[1] = new String[]{"","","","","","","","","","","","","","",""};
                                        m_infocolor = new int[m_dealinfo[0].length];
                                }
                        }
                        m_dealinfo[1][0] = m_TechData.m_lDate[m_nSelIndex]+"";
                
                        // Dates are forced to eight characters. A seven-digit value gains one
                        // leading zero ("1234567" becomes "01234567"). A longer value keeps its
                        // last eight digits ("1234567890" becomes "34567890"). Values of six
                        // digits or fewer still get only one zero.
                        if (m_dealinfo[1][0].length() < 8)
                        {
                                m_dealinfo[1][0] = "0"+m_dealinfo[1][0];
                        }else if (m_dealinfo[1][0].length()>8)
                        {
                                m_dealinfo[1][0] = m_dealinfo[1][0].substring(m_dealinfo[1][0].length()-8, m_dealinfo[1][0].length());
                        }
                
                        m_dealinfo[1][0] = formatTimeLable(m_dealinfo[1][0]);
                        m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                        m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                        m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                        m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                
                        
                        // Values at or below -g_lMulti[m_lMultiples]*1000 mean there is no usable
                        // reference and show as "-.-".
                        m_dealinfo[1][5] = lPreClose > Pub.g_lMulti[m_lMultiples]*(-1000L)?Pub.LongToString(lPreClose, m_lMultiples, m_nPoints):"-.-";
                        m_dealinfo[1][6] = lPreClosePer > Pub.g_lMulti[m_lMultiples]*(-1000L)?Pub.LongToString(lPreClosePer, m_lMultiples, 2)+"%":"-.-%";
                
                m_dealinfo[1][7] = Pub.GetFormatStringByUnit(m_TechData.m_lTotal[m_nSelIndex], 0, 2);
                m_dealinfo[1][8] = Pub.GetFormatStringByUnit(m_TechData.m_lTradeMoney[m_nSelIndex], 0, 2);
                
                m_infocolor[0] = fontColor;
                m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex] >= lBaseColse?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex] >= lBaseColse?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex] >= lBaseColse?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex] >= lBaseColse?Pub.UpPriceColor:Pub.DownPriceColor;
                // A change of exactly zero takes the down colour, unlike the price cells, which
                // use >=.
                m_infocolor[5] = lPreClosePer >0L ?Pub.UpPriceColor:Pub.DownPriceColor;
                m_infocolor[6] = m_infocolor[5];
                m_infocolor[7] = fontColor;
                m_infocolor[8] = fontColor;
                
                // Labels for the fourth and fifth averages also need enough columns in
                // m_nKIndicate[2]. The values below are written for all five slots regardless of
                // nJunXianCount.
                if (nJunXianCount > 0)
                        m_dealinfo[0][m_nRealTimeLen[0]] = "MA"+record.m_nKIndicate[2][2];
                if (nJunXianCount > 1)
                        m_dealinfo[0][m_nRealTimeLen[0]+1] = "MA"+record.m_nKIndicate[2][3];
                if (nJunXianCount > 2)
                        m_dealinfo[0][m_nRealTimeLen[0]+2] = "MA"+record.m_nKIndicate[2][4];
                if (nJunXianCount > 3 && record.m_nKIndicate[2].length>5)
                        m_dealinfo[0][m_nRealTimeLen[0]+3] = "MA"+record.m_nKIndicate[2][5];
                if (nJunXianCount > 4 && record.m_nKIndicate[2].length>6)
                        m_dealinfo[0][m_nRealTimeLen[0]+4] = "MA"+record.m_nKIndicate[2][6];
                
                // The result arrays in m_pResultData are indexed from the first visible bar, so
                // they take m_nSelIndex-m_nDispStartPos, while m_TechData arrays take the absolute
                // m_nSelIndex. Mixing the two shifts every value by m_nDispStartPos bars. Averages
                // of zero or below print "--".
                m_dealinfo[1][m_nRealTimeLen[0]] = m_pResultData.m_pAvg5[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                m_dealinfo[1][m_nRealTimeLen[0]+1] = m_pResultData.m_pAvg10[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                m_dealinfo[1][m_nRealTimeLen[0]+2] = m_pResultData.m_pAvg20[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                m_dealinfo[1][m_nRealTimeLen[0]+3] = m_pResultData.m_pAvg30[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                m_dealinfo[1][m_nRealTimeLen[0]+4] = m_pResultData.m_pAvg40[m_nSelIndex-m_nDispStartPos] > 0L?Pub.LongToString(m_pResultData.m_pAvg40[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"--";
                
                m_infocolor[m_nRealTimeLen[0]] = m_n5DayColor;
                m_infocolor[m_nRealTimeLen[0]+1] = m_n10DayColor;
                m_infocolor[m_nRealTimeLen[0]+2] = m_n20DayColor;
                m_infocolor[m_nRealTimeLen[0]+3] = m_n30DayColor;
                m_infocolor[m_nRealTimeLen[0]+4] = m_n40DayColor;
                
                // In this mode the first four main-chart slots hold the three ZFXF lines plus a
                // blank. Each label appears only once m_nSelIndex reaches its period minus one
                // from m_nKIndicate[2]. Its value is filled only when the label is non-empty. The
                // fifth slot keeps its MA value.
                if (record.m_bZFXFYunChouWeiWou == 1)
                {
                        m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][2])-1?"下趋":"";
                        m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][3])-1?"上趋":"";
                        m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][4])-1?"参考介入":"";
                        m_dealinfo[0][m_nRealTimeLen[0]+3] = "";
                        
                        m_dealinfo[1][m_nRealTimeLen[0]] = !m_dealinfo[0][m_nRealTimeLen[0]].equals("")?Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"";
                        m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][m_nRealTimeLen[0]+1].equals("")?Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"";
                        m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][m_nRealTimeLen[0]+2].equals("")?Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints):"";
                        m_dealinfo[1][m_nRealTimeLen[0]+3] = m_dealinfo[0][m_nRealTimeLen[0]+3].equals("")?"":"";
                        
                        m_infocolor[m_nRealTimeLen[0]] = m_n10DayColor;
                        m_infocolor[m_nRealTimeLen[0]+1] = m_nUpPriceColor;
                        m_infocolor[m_nRealTimeLen[0]+2] = m_n20DayColor;
                        m_infocolor[m_nRealTimeLen[0]+3] = m_n30DayColor;
                }
                
                // Indicator cells start after the main-chart cells, at
                // m_nRealTimeLen[0]+m_nRealTimeLen[1]. The row arrays must reach index+3, which
                // only the DMI case writes. Each call clears only the three labels and the first
                // value. Value cells index+1 to index+3 and the label at index+3 keep what an
                // earlier selection or indicator wrote, unless the active case overwrites them.
                int index = m_nRealTimeLen[0]+m_nRealTimeLen[1];
                m_dealinfo[0][index] = "";
                m_dealinfo[0][index+1] = "";
                m_dealinfo[0][index+2] = "";
                
                m_dealinfo[1][index] = "";
                
                // With the Dpcw overlay, the raw m_lDpcw value of the selected bar (absolute
                // index) is shown with a percent sign instead of an indicator.
                if (m_bIsShowJczb && m_bIsDpcw) 
                {
                        m_dealinfo[0][index] = " ";
                        m_dealinfo[1][index] = m_TechData.m_lDpcw[m_nSelIndex]+"%";
                        m_infocolor[index] = fontColor;
                        m_infocolor[index+1] = fontColor;
                }else
                {
                        // Each case reads its periods from record.m_nKIndicate[m_nKlineIndicate],
                        // columns 2 to 4. It shows a value only once the absolute m_nSelIndex
                        // reaches the period minus one, so early bars show a label with no number.
                        // Any number without a case leaves the cleared cells empty.
                        switch (Rc.GetIns().m_nKlineIndicate)
                        {
                        case 3:// MA
                                m_dealinfo[0][index] = "MA"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2];
                                if (!m_dealinfo[0][index].equals(""))
                                {
                                        if (m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos] > 0L)
                                                m_dealinfo[1][index] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], 0, 2);
                                        else
                                                m_dealinfo[1][index] = "--";
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                
                                m_dealinfo[0][index+1] = "MA"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3];
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        if (m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos] > 0L)
                                                m_dealinfo[1][index+1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], 0, 2);
                                        else
                                                m_dealinfo[1][index+1] = "--";
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                                
                                m_dealinfo[0][index+2] = "MA"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4];
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        if (m_pResultData.m_iLine4[m_nSelIndex-m_nDispStartPos] > 0L)
                                                m_dealinfo[1][index+2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine4[m_nSelIndex-m_nDispStartPos], 0, 2);
                                        else
                                                m_dealinfo[1][index+2] = "--";
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                                break;
                                
                        case 4:// MACD
                                // For MACD, m_iLine1 goes in the first cell and takes the up
                                // colour when non-negative. DIF comes from m_iLine3 and DEA from
                                // m_iLine2.
                                m_dealinfo[0][index] = "MACD"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = (m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]>= 0L?Pub.UpPriceColor:m_n30DayColor);
                                }
                                m_dealinfo[0][index+1] = m_nSelIndex>=1?"DIF":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n5DayColor;
                                }
                                
                                m_dealinfo[0][index+2] = m_nSelIndex>=1?"DEA":"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n10DayColor;
                                }
                
                                break;
                                
                        case 5://KDJ
                                m_dealinfo[0][index] = "KDJ"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[0][index] += " K";
                                        // Stored results use a different scale per indicator. KDJ
                                        // values are multiplied by 10, and RSI, WR, PSY and AR/BR
                                        // by 100, before formatting. Any change to how
                                        // m_pResultData is filled has to match these factors.
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*10L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                
                                m_dealinfo[0][index+1] = m_nSelIndex>=1?"D":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*10L, m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                                
                                m_dealinfo[0][index+2] = m_nSelIndex>=1?"J":"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos]*10L, m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                                break;
                                
                        case 6://RSI
                                m_dealinfo[0][index] = "RSI"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " RSI"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2];
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1?"RSI"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3]:"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);                      
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                
                                m_dealinfo[0][index+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1?"RSI"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4]:"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);                 
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                
                                break;
                                
                        case 7://WR
                                m_dealinfo[0][index] = "WR"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                                
                        case 8://PSY
                                m_dealinfo[0][index] = "PSY"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                        case 9:// BOLL
                                m_dealinfo[0][index] = "BOLL"+GetCircles(Rc.GetIns().m_nKlineIndicate)+(m_nSelIndex>= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?" MID":"");
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2]))
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                
                                        m_dealinfo[0][index+1] = "UP";
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                
                                        m_dealinfo[0][index+2] = "LOW";
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                                break;
                        case 10://CCI
                                m_dealinfo[0][index] = "CCI"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                        case 11://ROC
                                m_dealinfo[0][index] = "ROC"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                // ROC, BRAR and VR use a strict comparison, so their first value
                                // appears one bar later than for indicators that use >= period-1.
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                                
                        case 12://ASI
                                m_dealinfo[0][index] = "ASI";
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                                
                        case 13://WVAD
                                m_dealinfo[0][index] = "WVAD"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                                
                        case 14://Bias
                                m_dealinfo[0][index] = "BIAS"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " BIAS"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2];
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1?"BIAS"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3]:"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                
                                m_dealinfo[0][index+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4])-1?"BIAS"+record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][4]:"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                
                                break;
                
                        case 15://EMV
                                m_dealinfo[0][index] = "EMV"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " EMV";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                // MAEMV averages EMV values, so it appears only after both windows
                                // fill. With periods 14 and 9, the label first shows at index
                                // 14+9-2 = 21.
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])+ Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-2?"MAEMV":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                
                                break;
                                
                        case 16://DMI
                                m_dealinfo[0][index] = "DMI"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " DI1";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?"DI2":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                
                                m_dealinfo[0][index+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?"ADX":"";
                                if (!m_dealinfo[0][index+2].equals(""))
                                {
                                        m_dealinfo[1][index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+2] = m_n20DayColor;
                                }
                                
                                // DMI is the only case that fills a fourth cell, index+3.
                                m_dealinfo[0][index+3] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?"ADXR":"";
                                if (!m_dealinfo[0][index+3].equals(""))
                                {
                                        m_dealinfo[1][index+3] = Pub.GetFormatString(m_pResultData.m_iLine4[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+3] = m_n30DayColor;
                                }
                                break;
                
                        case 17://DMA
                                m_dealinfo[0][index] = "DMA"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1)
                                {
                                        m_dealinfo[0][index] += " DMA";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                // AMA follows the same two-window rule as MAEMV and appears from
                                // index [2]+[3]-2. DMA itself needs only parameter [3].
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])+ Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-2?"AMA":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                                break;
                
                        case 18://TRIX
                                m_dealinfo[0][index] = "TRIX"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[0][index] += " TRIX";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][3])-1?"TRMA":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n10DayColor;
                                }
                                break;
                        case 19://BRAR  
                                m_dealinfo[0][index] = "BRAR"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[0][index] += " AR";
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                m_dealinfo[0][index+1] = m_nSelIndex>Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1?"BR":"";
                                if (!m_dealinfo[0][index+1].equals(""))
                                {
                                        m_dealinfo[1][index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100L, m_lMultiples, 2);
                                        m_infocolor[index+1] = m_n20DayColor;
                                }
                
                                break;
                                
                        case 20://VR
                                m_dealinfo[0][index] = "VR"+GetCircles(Rc.GetIns().m_nKlineIndicate);
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[Rc.GetIns().m_nKlineIndicate][2])-1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                
                                break;
                                
                        case 21://OBV
                                m_dealinfo[0][index] = "OBV";
                                if (m_nSelIndex >= 1)
                                {
                                        m_dealinfo[1][index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
                                        m_infocolor[index] = m_n5DayColor;
                                }
                                break;
                        default:
                                break;
                        }
                        
                }
                } catch (Exception e) {
                // Any exception, such as an out-of-range index, a zero divisor or a parse failure,
                // ends the update here after logging. Cells already written keep their new values
                // and the rest keep their old ones.
                TztLog.e("error", TztLog.getStackTraceString(e));
                }
                
        }
	}
