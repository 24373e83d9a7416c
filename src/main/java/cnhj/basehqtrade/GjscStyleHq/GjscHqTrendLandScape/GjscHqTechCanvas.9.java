package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztStockType;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class GjscHqTechCanvas extends GjscHqTechBase {
    public int m_nPageSize;
    public TechXYPos m_pXYPos;
    public TechResultData m_pResultData;
    public int m_nDispStartPos;// 显示当前屏开始序号
    public boolean m_bReqAllTechs;// 是否需要请求所有指标
    public boolean m_bShowLine;// 是否需要显示线
    public TechData m_TechData;
    public int m_nKLineWidthIndex = 1;
    public int[] m_nKLineWidthArray = new int[]{3, record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7),
            record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19)};
    /**
     * Rebuilds m_TechData at size m_nAnsCount and copies the first (old length - nDivisor) bars of
     * every old series into it from index nSPos. For example, 100 old bars with nDivisor 20 and
     * nSPos 50 copy 80 bars into slots 50..129, so m_nAnsCount must be at least 130 or arraycopy
     * throws. m_TechData must be non-null on entry.
     */
    public void arraycopyResultData(int nSPos, int nDivisor)// 数组拷贝
    {
        // Cached results and positions belong to the old layout, so they are dropped and must be
        // rebuilt.
        m_pResultData = null;
        m_pXYPos = null;

        TechData temp = m_TechData;
        m_TechData = null;
        m_TechData = new TechData(m_nAnsCount);

        int nCount = temp.m_lDate.length - nDivisor;
        System.arraycopy(temp.m_lDate, 0, m_TechData.m_lDate, nSPos, nCount);
        // Each old series is released as soon as it has been copied, so old and new copies are
        // never all held at once.
        temp.m_lDate = null;

        System.arraycopy(temp.m_lOpenPrice, 0, m_TechData.m_lOpenPrice, nSPos, nCount);
        temp.m_lOpenPrice = null;

        System.arraycopy(temp.m_lMaxPrice, 0, m_TechData.m_lMaxPrice, nSPos, nCount);
        temp.m_lMaxPrice = null;

        System.arraycopy(temp.m_lMinPrice, 0, m_TechData.m_lMinPrice, nSPos, nCount);
        temp.m_lMinPrice = null;

        System.arraycopy(temp.m_lClosePrice, 0, m_TechData.m_lClosePrice, nSPos, nCount);
        temp.m_lClosePrice = null;

        System.arraycopy(temp.m_lTotal, 0, m_TechData.m_lTotal, nSPos, nCount);
        temp.m_lTotal = null;

        System.arraycopy(temp.m_lDpcw, 0, m_TechData.m_lDpcw, nSPos, nCount);
        temp.m_lDpcw = null;

        System.arraycopy(temp.m_lSettlementPrice, 0, m_TechData.m_lSettlementPrice, nSPos, nCount);
        temp.m_lSettlementPrice = null;

        System.arraycopy(temp.m_lColors, 0, m_TechData.m_lColors, nSPos, nCount);
        temp.m_lColors = null;

        System.arraycopy(temp.m_lGzzlDh, 0, m_TechData.m_lGzzlDh, nSPos, nCount);
        temp.m_lGzzlDh = null;

        System.arraycopy(temp.m_lGzzlSh, 0, m_TechData.m_lGzzlSh, nSPos, nCount);
        temp.m_lGzzlSh = null;

        System.arraycopy(temp.m_lGzzlZh, 0, m_TechData.m_lGzzlZh, nSPos, nCount);
        temp.m_lGzzlZh = null;

        System.arraycopy(temp.m_lGzzlZl, 0, m_TechData.m_lGzzlZl, nSPos, nCount);
        temp.m_lGzzlZl = null;

        System.arraycopy(temp.m_lGzzlJz, 0, m_TechData.m_lGzzlJz, nSPos, nCount);
        temp.m_lGzzlJz = null;

        System.arraycopy(temp.m_lGzzlDhColors, 0, m_TechData.m_lGzzlDhColors, nSPos, nCount);
        temp.m_lGzzlDhColors = null;

        System.arraycopy(temp.m_lGzzlShColors, 0, m_TechData.m_lGzzlShColors, nSPos, nCount);
        temp.m_lGzzlShColors = null;

        System.arraycopy(temp.m_lGzzlZhColors, 0, m_TechData.m_lGzzlZhColors, nSPos, nCount);
        temp.m_lGzzlZhColors = null;

        System.arraycopy(temp.m_lGzzlZlColors, 0, m_TechData.m_lGzzlZlColors, nSPos, nCount);
        temp.m_lGzzlZlColors = null;

        // The buy/sell series may be absent, so it is copied only when present.
        if (temp.m_pBS != null)
            System.arraycopy(temp.m_pBS, 0, m_TechData.m_pBS, nSPos, nCount);
        temp.m_pBS = null;

        // After a merge the selection always moves to the newest bar.
        m_nSelIndex = m_nAnsCount - 1;
    }

    public void CaltAfterGetData() {
        // With no bars, only the layout is computed and an empty image is drawn. The scale and
        // label steps below are skipped.
        if (m_nAnsCount <= 0) {
            if (TztStockType.IsOutFundStockType(m_bLocalStockType))
                CalculatOutFundRect();
            else
                CalculatRect();

            CreateDataImage(null);

            if (record.IsCanSetTitle(m_pXYInfo.m_nPageType, m_pReq)) {
                setTitle();
            }
            return;
        }
        // When both the Jczb and Dpcw displays are on, the volume axis uses a fixed 100/50/0 scale
        // instead of the real maximum volume.
        long lMaxVolume = (!m_bIsShowJczb || !m_bIsDpcw) ? m_lMaxVolume : 100;
        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
        lMaxVolume = (!m_bIsShowJczb || !m_bIsDpcw) ? m_lMaxVolume / 2 : 50;
        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
        m_sLeftDataLable[7] = "0";


        long price_step = (m_lMaxPrice - m_lMinPrice) / 4;
        initRect();
        lMaxVolume = (!m_bIsShowJczb || !m_bIsDpcw) ? m_lMaxVolume : 100;
        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
        lMaxVolume = (!m_bIsShowJczb || !m_bIsDpcw) ? m_lMaxVolume / 2 : 50;
        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume, 0, 2);
        m_sLeftDataLable[7] = "0";

        long lMax = this.m_lMaxPrice - this.m_lMinPrice;
        // Integer division makes the top label min + 4*step, which can be below the real maximum.
        // For example, max 1003 and min 1000 give step 0, so all five labels show 1000.
        long lStep = lMax / 4;

        m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + lStep * 4, m_lMultiples, m_nPoints);
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + lStep * 3, m_lMultiples, m_nPoints);
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + lStep * 2, m_lMultiples, m_nPoints);
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + lStep, m_lMultiples, m_nPoints);
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice, m_lMultiples, m_nPoints);

        // The label range keeps the same rounded top value as label 0.
        m_lLableMaxPrice = m_lMinPrice + lStep * 4;
        m_lLableMinPrice = m_lMinPrice;

        if (TztStockType.IsOutFundStockType(m_bLocalStockType))
            CalculatOutFundRect();
        else
            CalculatRect();
        initRect();
        if (TztStockType.IsOutFundStockType(m_bLocalStockType))
            CalculatOutFundRect();
        else
            CalculatRect();
        try {
            // The selection is forced inside the visible window. If it is left of the window it
            // jumps to the last bar. If it is right of the window it is clamped to the window's
            // last bar.
            if (!m_bShowLine)// 校正为最右
            {
                if (m_nAnsCount < m_nPageSize)
                    m_nSelIndex = m_nAnsCount - 1;
                else
                    m_nSelIndex = m_nAnsCount - 1;
            } else if (m_nSelIndex < m_nDispStartPos)
                m_nSelIndex = m_nAnsCount - 1;
            else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1)
                m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;

            CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(), getEveryKLineWidth());
            if (!TztStockType.IsOutFundStockType(m_bLocalStockType)) {
                CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), lMax);

                CalculatIndicate();
            } else {
                CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), lMax,
                        TztStockType.IsHuoBiOutFundStockType(m_bLocalStockType));

                CalculatRealTimeHQ();
            }
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
    }

    public int getEveryKLineWidth()// 获得每条k线宽度
    {
        // m_nKLineWidthIndex must stay within 0..6. For index 1 the width is Dip2Pix(3) +
        // Dip2Pix(1) + 1. Entry 0 is 3 raw pixels, not dips.
        return m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex;
    }

    /**
     * Indicator periods are read from entry 2 up to the first "-1" or the end of the row. An
     * out-of-range select returns null.
     */
    public int[] CalculatIndicateCircles(int select) {
        if ((select < 0) || (select > record.m_nKIndicate.length - 1))
            return null;
        int i = 0;
        for (i = 2; i < record.m_nKIndicate[select].length; i++) {
            if (record.m_nKIndicate[select][i].equals("-1"))
                break;
        }

        int[] nKIndicateCircles = new int[i - 2];
        for (i = 2; i < nKIndicateCircles.length + 2; i++) {
            nKIndicateCircles[i - 2] = Pub.parseInt(record.m_nKIndicate[select][i]);
        }
        return nKIndicateCircles;
    }

    /**
     * Formats the periods as, for example, "(5,10,20)". An empty list gives "()".
     */
    public String GetCircles(int select) {
        int[] nKIndicateCircles = CalculatIndicateCircles(select);
        String str = new String("(");
        for (int i = 0; i < nKIndicateCircles.length; i++) {
            if (i == 0)
                str += nKIndicateCircles[i];
            else
                str += "," + nKIndicateCircles[i];
        }
        str += ")";
        return str;
    }
    public int m_nCycle = 0;

    private void getEveryQuJian() {
        if ((m_TechData == null) || (m_TechData.m_lDate == null))
            return;

        int nPageSize = (m_nPageSize > m_nAnsCount) ? m_nAnsCount : m_nPageSize;
        m_nQuJianLen = new int[1];
        m_nQuJianLen[0] = nPageSize;

        m_sBottomDateLable = new String[3];
        // Start-date index m_nDispStartPos is not range-checked, unlike the middle and end labels.
        m_sBottomDateLable[0] = m_TechData.m_lDate[m_nDispStartPos] + "";// 坐标数据
        // Labels are normalised to 8 characters. Only one leading zero is added, so 1234567
        // becomes "01234567". Longer values keep their last 8 characters.
        if (m_sBottomDateLable[0].length() < 8)
            m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
        else if (m_sBottomDateLable[0].length() > 8)
            m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(m_sBottomDateLable[0].length() - 8,
                    m_sBottomDateLable[0].length());

        if ((m_nDispStartPos + nPageSize / 2 - 1 >= 0) && (m_nDispStartPos + nPageSize / 2 - 1 < m_TechData.m_lDate.length)) {
            m_sBottomDateLable[1] = m_TechData.m_lDate[m_nDispStartPos + nPageSize / 2 - 1] + "";
        } else
            m_sBottomDateLable[1] = "";

        if (m_sBottomDateLable[1].length() < 8)
            m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
        else if (m_sBottomDateLable[1].length() > 8)
            m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(m_sBottomDateLable[1].length() - 8,
                    m_sBottomDateLable[1].length());

        if ((m_nDispStartPos + nPageSize - 1 >= 0) && (m_nDispStartPos + nPageSize - 1 < m_TechData.m_lDate.length)) {
            m_sBottomDateLable[2] = m_TechData.m_lDate[m_nDispStartPos + nPageSize - 1] + "";
        } else
            m_sBottomDateLable[2] = "";

        if (m_sBottomDateLable[2].length() < 8)
            m_sBottomDateLable[2] = "0" + m_sBottomDateLable[2];
        else if (m_sBottomDateLable[2].length() > 8)
            m_sBottomDateLable[2] = m_sBottomDateLable[2].substring(m_sBottomDateLable[2].length() - 8,
                    m_sBottomDateLable[2].length());
    }

    @Override
    public void onbtnClicked(tztButtonClickStruct btnstruct) {
        if (btnstruct.m_nAcrion == 1119) {
            // Turning the display on only takes effect when m_bIsJczb is set. Indicators are
            // recalculated only in that case.
            m_bIsShowJczb = !m_bIsShowJczb;
            if (m_bIsShowJczb) {
                m_nCycle = 0;
                m_bIsShowJczb = m_bIsJczb;
                if (m_bIsJczb) {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }
            record.m_nKlineCaoPan = m_bIsShowJczb ? 1 : 0;
            repaint();
        } else
            super.onbtnClicked(btnstruct);
    }

    public void CalculatOutFundRect() {
        int nSubjectHei = getFontHeight() * 2;
        int nHeight = GetBodyHeight() - nSubjectHei * 2;

        int left = getLeftWidth();
        int right = GetBodyWidth() - 1;
        int mHveDiv2 = right - left;

        m_rPrice = null;
        // Price and volume share one rectangle, with two font heights of margin at the top and at
        // the bottom.
        m_rPrice = new CRect(left, nSubjectHei, left + mHveDiv2, nHeight + nSubjectHei);
        m_rVolume = m_rPrice;
    }

    private int CaltDispLen() {
        return (m_nPageSize > m_nAnsCount) ? m_nAnsCount : m_nPageSize;
    }

    /**
     * Only data longer than m_nKIndicateMaxDay is paged. For example, 500 bars, 100 max days and a
     * page of 80 give 400/80 = 5 pages. With m_bReqAllTechs the count is 500/80 = 6, rounded up to
     * 7. The result is at least 1.
     */
    private int CaltPageCount() {
        int nPageNum = 1;
        if (m_nAnsCount > record.m_nKIndicateMaxDay) {
            int nCount = m_nAnsCount - (m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay);
            nPageNum = nCount / m_nPageSize;
            if (m_bReqAllTechs && (nCount % m_nPageSize) > 0)
                nPageNum++;

            nPageNum = nPageNum < 1 ? 1 : nPageNum;
        }
        return nPageNum;
    }

    /**
     * The last page is shown, shifted right by the padding measured in bars. For example, 200
     * bars, a page of 60, 30px padding and 10px bars give 140 + 3 = 143. The result is never below
     * 0.
     */
    private int CaltDispStartPos() {
        int nPos = (m_nAnsCount - m_nPageSize * (m_bReqAllTechs ? 1 : 1)) + getnXPadRight2()
                / getEveryKLineWidth();
        nPos = (nPos < 0) ? 0 : nPos;
        return nPos;
    }
}
