package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;

public class GjscHqTechCanvas extends GjscHqTechBase {
    public int m_nPageSize;
    public int m_nDispStartPos;
    public int m_nCycle;

    public TechData m_TechData;

    public int m_nKLineType;

    public TechResultData m_pResultData;
    public TechXYPos m_pXYPos;

    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;

    public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;

    /**
     * Index 0 is a raw 3 px and is not scaled by Dip2Pix. Index 1 is the starting width.
     */
    public int[] m_nKLineWidthArray = {3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
            record.Dip2Pix(13), record.Dip2Pix(19)};
    public int m_nKLineWidthIndex = 1;

    // 计算当前选中的副图指标,出错时退回成交量指标
    public void CalculatIndicate() {
        TechResultData pResultData = m_pResultData;
        if (pResultData == null) {
            return;
        }
        pResultData.m_iLine1 = null;
        pResultData.m_iLine2 = null;
        pResultData.m_iLine3 = null;
        // The arrays are re-sized to the current display length on every call, so they match the
        // window even if it changed since initRect.
        pResultData.m_iLine1 = new long[CaltDispLen()];
        m_pResultData.m_iLine2 = new long[CaltDispLen()];
        m_pResultData.m_iLine3 = new long[CaltDispLen()];
        try {
            // Page types 1604 and 1606 skip the indicator, but CalculatRealTimeHQ still runs.
            if (pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606) {
                if (m_bIsShowJczb && m_bIsDpcw) {
                    CalculatDpcw(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen());
                } else {
                    switch (Rc.GetIns().m_nKlineIndicate) {
                        case 3:
                            CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen(), m_lMaxVolume);
                            break;
                        case 4:
                            CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 5:
                            CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 6:
                            CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 7:
                            CalculatWR(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 8:
                            CalculatPSY(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 9:
                            CalculatBOLL(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 10:
                            CalculatCCI(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 11:
                            CalculatROC(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 12:
                            CalculatASI(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 13:
                            CalculatWVAD(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 14:
                            CalculatBIAS(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 15:
                            CalculatEMV(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 16:
                            CalculatDMI(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 17:
                            CalculatDMA(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 18:
                            CalculatTRIX(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 19:
                            CalculatBRAR(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 20:
                            CalculatVR(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        case 21:
                            CalculatOBV(m_TechData, m_nDispStartPos, CaltDispLen(),
                                    CalculatIndicateCircles(Rc.GetIns().m_nKlineIndicate));
                            break;
                        default:
                            // An unknown indicator index is replaced by 3 (volume), and the method
                            // runs again. This is stored in Rc, so the fallback also applies to
                            // later calls.
                            Rc.GetIns().m_nKlineIndicate = 3;
                            CalculatIndicate();
                            break;
                    }
                }
            }
            CalculatRealTimeHQ();
        } catch (Exception e) {
            // The guard stops the recursion: if the volume indicator itself throws, the method
            // ends here instead of calling itself forever.
            if (Rc.GetIns().m_nKlineIndicate != 3) {
                Rc.GetIns().m_nKlineIndicate = 3;
                CalculatIndicate();
            }
        }
    }

    // 把主图均线的值纳入最高最低价范围
    private void CalculatMaxMin(TechData pData, int nFirst, int nLen) {
        if (pData == null) {
            return;
        }
        // Periods are read from index 2 onward. A "-1" entry or a period below 1 adds nothing.
        for (int k = 2; k <= record.m_nKIndicate[2].length - 1; k++) {
            if (!record.m_nKIndicate[2][k].equals("-1")) {
                int nCircle = Pub.parseInt(record.m_nKIndicate[2][k]);
                if (nCircle >= 1) {
                    int nCount = 0;
                    int i;
                    // The window starts nCircle-1 bars before nFirst, so the first average lands
                    // on nFirst. For example, nFirst=10 and nCircle=5 give i=6, and the first
                    // average covers bars 6..10. With too little history it starts at 0, and no
                    // average exists before nCircle closes.
                    if (nFirst - nCircle >= 0) {
                        i = nFirst - (nCircle - 1);
                    } else {
                        i = 0;
                    }
                    long lSum = 0;
                    for (; i < nFirst + nLen; i++) {
                        nCount++;
                        lSum += pData.m_lClosePrice[i];
                        long lAvg;
                        if (nCount == nCircle) {
                            lAvg = lSum / nCircle;
                        } else {
                            if (nCount <= nCircle) {
                                continue;
                            }
                            // After the first full window, each step drops the close that left it,
                            // keeping an nCircle-bar sum. Integer division truncates the average.
                            lSum -= pData.m_lClosePrice[i - nCircle];
                            lAvg = lSum / nCircle;
                        }
                        // This only widens the existing range, so averages outside the bar
                        // high/low stretch the chart's scale.
                        if (lAvg > m_lMaxPrice) {
                            m_lMaxPrice = lAvg;
                        }
                        if (lAvg < m_lMinPrice) {
                            m_lMinPrice = lAvg;
                        }
                    }
                }
            }
        }
    }

    private void initRect() {
        if (m_TechData == null) {
            return;
        }
        m_nPageSize = getPageSize("");

        m_nDispStartPos = CaltDispStartPos();
        try {
            // The previous close is the bar before the display start, or the first bar itself when
            // the display starts at 0. Empty data is only logged.
            m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos -
                    (m_nDispStartPos > 0 ? 1 : 0)];
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        m_pResultData = null;
        m_pResultData = new TechResultData(CaltDispLen());

        m_pXYPos = null;
        m_pXYPos = new TechXYPos(CaltDispLen());
        getEveryQuJian();

        boolean bHuoBiOutFund = TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType);
        m_lMaxPrice = 0;
        m_lMinPrice = 0;
        m_lMaxVolume = 0;
        //计算数据,最大值,最小值;
        int j = 0;
        if (m_TechData != null) {
            for (int i = m_nDispStartPos; i < m_nDispStartPos + CaltDispLen(); i++) {
                // For this stock type the range is built from close and m_lTotal rather than
                // high/low, so both series fit one scale.
                if (bHuoBiOutFund) {
                    if (m_TechData.m_lClosePrice[i] > m_lMaxPrice) {
                        m_lMaxPrice = m_TechData.m_lClosePrice[i];
                    }
                    if (m_TechData.m_lTotal[i] > m_lMaxPrice) {
                        m_lMaxPrice = m_TechData.m_lTotal[i];
                    }
                    // A minimum of 0 means "not yet set", so a real zero is replaced by the next
                    // value.
                    if ((m_TechData.m_lClosePrice[i] < m_lMinPrice) || (m_lMinPrice == 0)) {
                        m_lMinPrice = m_TechData.m_lClosePrice[i];
                    }
                    if ((m_TechData.m_lTotal[i] < m_lMinPrice) || (m_lMinPrice == 0)) {
                        m_lMinPrice = m_TechData.m_lTotal[i];
                    }
                } else {
                    if (m_TechData.m_lMaxPrice[i] > m_lMaxPrice) {
                        m_lMaxPrice = m_TechData.m_lMaxPrice[i];
                    }
                    if ((m_TechData.m_lMinPrice[i] < m_lMinPrice) || (m_lMinPrice == 0)) {
                        m_lMinPrice = m_TechData.m_lMinPrice[i];
                    }
                }
                if (m_TechData.m_lTotal[i] > m_lMaxVolume) {
                    m_lMaxVolume = m_TechData.m_lTotal[i];
                }

                m_pResultData.m_lDate[j] = m_TechData.m_lDate[i];
                m_pResultData.m_lOpenPrice[j] = m_TechData.m_lOpenPrice[i];
                m_pResultData.m_lMaxPrice[j] = m_TechData.m_lMaxPrice[i];
                m_pResultData.m_lMinPrice[j] = m_TechData.m_lMinPrice[i];
                m_pResultData.m_lClosePrice[j] = m_TechData.m_lClosePrice[i];
                m_pResultData.m_lTotal[j] = m_TechData.m_lTotal[i];
                j++;
            }
        }

        // This forces the range to be at least 4 units wide. For example, max 1000 and min 998
        // make min 996, and an all-zero page gives min -4.
        if (m_lMaxPrice < m_lMinPrice + 4)
            m_lMinPrice = m_lMaxPrice - 4;
        // 最高最低
        if (Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.isTechShowMaxMinLocation()) {
            // This keeps the bars' own range before the moving averages widen
            // m_lMaxPrice/m_lMinPrice.
            m_lKLineMinPrice = m_lMinPrice;
            m_lKLineMaxPrice = m_lMaxPrice;
            CalculatMaxMin(m_TechData, m_nDispStartPos, CaltDispLen());
        }

        // 云筹动态曲线
        int j1 = 0;
        if (record.m_bZFXFYunChouWeiWou == 1) {
            m_cZFXFResultData = null;
            m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
            if (m_cZFXFTechYunChouWeiWouData != null) {
                for (int i = 0; i < m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++) {
                    // There is no break, so j1 ends at the last record whose date equals the first
                    // shown date. If none matches, j1 stays 0 and alignment starts from the
                    // beginning.
                    if (m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0])
                        j1 = i;
                }

                try {
                    for (j = 0; j < m_pResultData.m_lDate.length; j++) {
                        // Both series are walked in step. A matching date copies the record and
                        // advances j1. Otherwise j1 waits, so one missing day does not shift the
                        // later records.
                        if (j1 < m_cZFXFTechYunChouWeiWouData.m_lDate.length &&
                                m_cZFXFTechYunChouWeiWouData.m_lDate[j1] == m_pResultData.m_lDate[j]) {
                            m_cZFXFResultData.m_lDate[j] = m_cZFXFTechYunChouWeiWouData.m_lDate[j1];
                            m_cZFXFResultData.m_A1[j] = m_cZFXFTechYunChouWeiWouData.m_A1[j1];
                            m_cZFXFResultData.m_A7[j] = m_cZFXFTechYunChouWeiWouData.m_A7[j1];
                            m_cZFXFResultData.m_A13[j] = m_cZFXFTechYunChouWeiWouData.m_A13[j1];
                            m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[j1];
                            m_cZFXFResultData.m_lShangQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[j1];
                            m_cZFXFResultData.m_lChanKaoJia[j] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[j1];
                            m_cZFXFResultData.m_NewPr1[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[j1];
                            m_cZFXFResultData.m_NewPr2[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[j1];
                            m_cZFXFResultData.m_NewPr3[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[j1];
                            m_cZFXFResultData.m_NewPr4[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[j1];
                            m_cZFXFResultData.m_NewPr6[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[j1];
                            m_cZFXFResultData.m_NewPr7[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[j1];
                            m_cZFXFResultData.m_lNum1[j] = m_cZFXFTechYunChouWeiWouData.m_lNum1[j1];
                            m_cZFXFResultData.m_lNum2[j] = m_cZFXFTechYunChouWeiWouData.m_lNum2[j1];
                            m_cZFXFResultData.m_lNum3[j] = m_cZFXFTechYunChouWeiWouData.m_lNum3[j1];
                            m_cZFXFResultData.m_lNum4[j] = m_cZFXFTechYunChouWeiWouData.m_lNum4[j1];
                            m_cZFXFResultData.m_lShangJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[j1];
                            m_cZFXFResultData.m_lXiaJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[j1];
                            j1++;
                        }else{
                            m_cZFXFResultData.m_lDate[j] = 0;
                            m_cZFXFResultData.m_A1[j] = 0;
                            m_cZFXFResultData.m_A7[j] = 0;
                            m_cZFXFResultData.m_A13[j] = 0;
                            // On a gap, the two trend lines carry the previous record's value
                            // forward (index clamped at 0), while every other field is zeroed.
                            m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[j1-1>=0 ? j1-1 : 0];
                            m_cZFXFResultData.m_lShangQuShiXian[j] =  m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[j1-1>=0 ? j1-1 : 0];
                            m_cZFXFResultData.m_lChanKaoJia[j] = 0;
                            m_cZFXFResultData.m_NewPr1[j] = 0;
                            m_cZFXFResultData.m_NewPr2[j] = 0;
                            m_cZFXFResultData.m_NewPr3[j] = 0;
                            m_cZFXFResultData.m_NewPr4[j] = 0;
                            m_cZFXFResultData.m_NewPr6[j] = 0;
                            m_cZFXFResultData.m_NewPr7[j] = 0;
                            m_cZFXFResultData.m_lShangJiaTou[j] = 0;
                            m_cZFXFResultData.m_lXiaJiaTou[j] = 0;
                            m_cZFXFResultData.m_lNum1[j] = 0;
                            m_cZFXFResultData.m_lNum2[j] = 0;
                            m_cZFXFResultData.m_lNum3[j] = 0;
                            m_cZFXFResultData.m_lNum4[j] = 0;

                        }
                    }

                    // The range passed here is measured after the moving-average widening above.
                    ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), m_lMaxPrice - m_lMinPrice);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void initData() {
        // The flag is cleared before super.initData so that code running inside it sees no request
        // in flight.
        m_bHaveSending = false;

        super.initData();

        try {
            CaltAfterGetData();//计算用基础数据成型
            TztLog.e("showTime", "iniData(),t=" + System.currentTimeMillis());
            if (record.IsCanSetTitle(pageData.m_nPageType, m_pReq)) {
                setTitle();
            }

        } catch (Exception e) {
            TztLog.e("showTime", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        // The request-error flag is cleared even if the calculation above threw. The redraw is
        // posted in both cases.
        m_bReqErrorBack = false;

        postInvalidate();
    }

    @Override
    public byte[] setData(Req pReq) throws Exception {
        // Java picks default only when no case matches, even though it is written first. Actions
        // 20181 and 20182 share one request builder.
        switch (pReq.action) {
            default:
                return setTechReq(pReq);
            case 20181:
            case 20182:
                return setYunChouWeiWo(pReq);
            case 10116:
                return setHelp(pReq, "1007");
        }
    }

    @Override
    public synchronized void getData(Req pReq) throws Exception {
        // Actions 10116 and 32 return before the errorNo check, so dealAfterGetData never runs for
        // them.
        if (pReq.action == 10116) {
            getHelp(pReq);
            return;
        } else if (pReq.action == 32) {
            // Action 32 only clears the sending flag, so a new request can be sent.
            m_bHaveSending = false;
            return;
        }
        else if (pReq.action == 20181) {  //云筹动态指标
            getYunChouWeiWoZhiBiao(pReq);
        } else if (pReq.action == 20182) {  //资金/指数指标
            getZhiJinZhiShuZhiBiao(pReq);
        } else {
            TztLog.e("showTime", "getData(),t=" + System.currentTimeMillis());
            // A reply without m_bFlag clears m_bReqAllData, which switches later background
            // requests to the single-record form.
            if (pReq.m_bFlag == false) {
                m_bReqAllData = false;
            }
            getTechData2013(pReq);
            if (record.m_bZFXFYunChouWeiWou == 1) {
                RefreshYunChouWeiWoInfo();
            }
        }
        if (pReq.errorNo > 0) {
            dealAfterGetData(pReq);
        }
    }

    public final int getReqCount(int type) {
        int para;
        if (type == 0)//初次请求
            para = (GetBodyWidth() - nTechCycleWidth - getLeftWidth()) / (m_nKLineWidthArray[0]
                    + 1) + record.m_nKIndicateMaxDay;
        else if (type == 1)//画面中K线个数
            para = (GetBodyWidth() - nTechCycleWidth - getLeftWidth()) / (m_nKLineWidthArray[m_nKLineWidthIndex]
                    + record.Dip2Pix(1) + m_nKLineWidthIndex);
        else if (type == 2)//背景请求
            para = 1;
        else//向前推
            para = (GetBodyWidth() - nTechCycleWidth - getLeftWidth()) / 2;
        //画面中K线个数*10
        if (type == 1) {
            // Type 1 asks for ten screens' worth of bars.
            para *= 10;
        }
        return para;
    }

    // 获取动态宽度
    public int getPageSize(String flag) {
        // Each bar takes its width plus one dip of gap plus the width index. At 1x density with
        // index 1 that is 3+1+1=5 px.
        int nStep = m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex;
        // Half a step is removed so a partly visible bar is not counted. For example, 600 px
        // available and a 5 px step give (600-2)/5=119 bars.
        int pageSize = (GetBodyWidth() - nTechCycleWidth - getLeftWidth() - nStep / 2) / nStep;
        return pageSize;
    }

    private byte[] setYunChouWeiWo(Req pReq) throws Exception {
        if (Pub.IsStringEmpty(m_CurrStockCode))
            return null;

        try {
            pReq.addFunction();
            pReq.SetString("StockCode", m_CurrStockCode);
            // A background refresh after a first answer, while not reloading everything, asks for
            // getReqCount(2)=1 record from position 0. Every other request uses
            // m_nStartPos/m_nEndPos.
            if (pReq.IsBg && m_nAnsCount > 0 && m_bReqAllData == false) {
                pReq.SetString("StartPos", "0");
                pReq.SetString("MaxCount", "" + getReqCount(2));
            } else {
                pReq.SetString("StartPos", "" + m_nStartPos);
                pReq.SetString("MaxCount", "" + m_nEndPos);
            }

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    private byte[] setTechReq(Req pReq) throws Exception {
        if (Pub.IsStringEmpty(m_CurrStockCode))
            return null;

        try {
            pReq.addFunction();
            pReq.SetString("StockCode", m_CurrStockCode);
            if (pReq.IsBg && m_nAnsCount > 0 && m_bReqAllData == false) {
                pReq.SetString("StartPos", "0");
                pReq.SetString("MaxCount", "" + getReqCount(2));
            } else {
                pReq.SetString("StartPos", "" + m_nStartPos);
                pReq.SetString("MaxCount", "" + m_nEndPos);
            }
            pReq.SetString("StockIndex", "" + m_nCycle);
            int nSelfCycle = 0;
            // The custom cycle is sent only for cycles 8 and 7. Every other cycle sends 0 in
            // "Volume".
            if (m_nCycle == 8)
                nSelfCycle = record.m_nSelfMinCycle;
            else if (m_nCycle == 7)//只有日线才可改
                nSelfCycle = record.m_nSelfDayCycle;
            String nvolume = nSelfCycle + "";
            pReq.SetString("Volume", nvolume);

            pReq.SetString("Direction", "" + m_nKLineType);

            pReq.SetString("BankDirection", "" + record.m_nKlineFuquan);

            // "title" and "yybcode" both carry the same flag.
            pReq.SetString("title", Rc.cfg.m_bShowTouZiTong ? "1" : "0");
            //是否投资通
            pReq.SetString("yybcode", Rc.cfg.m_bShowTouZiTong ? "1" : "0");
            pReq.SetString("AccountIndex", "2");
            pReq.SetString("NewMarketNo", "" + m_bLocalStockType);

            TztLog.e("TechCanvas", "StockCode=" + m_CurrStockCode);
            TztLog.e("TechCanvas", "StartPos=" + m_nStartPos);
            TztLog.e("TechCanvas", "MaxCount=" + m_nEndPos);
            TztLog.e("TechCanvas", "StockIndex=" + m_nCycle);
            TztLog.e("TechCanvas", "volume=" + nvolume);
            TztLog.e("TechCanvas", "Direction=" + m_nKLineType);
            TztLog.e("TechCanvas", "BankDirection=" + record.m_nKlineFuquan);
            TztLog.e("TechCanvas", "Level=2");
            TztLog.e("TechCanvas", "title=" + (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
            TztLog.e("TechCanvas", "yybcode=" + (Rc.cfg.m_bShowTouZiTong ? "1"
                    : "0"));


        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // The request is filled in place on pReq. The return value is always null.
        return null;
    }
}
