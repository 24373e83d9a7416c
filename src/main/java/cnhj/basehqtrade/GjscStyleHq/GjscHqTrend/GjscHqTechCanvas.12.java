package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.CRect;

public class GjscHqTechCanvas extends GjscHqTechBase {

    public boolean m_bShowLine;
    public int m_nDispStartPos;
    public TechResultData m_pResultData;
    public TechXYPos m_pXYPos;
    public int[] m_nKLineWidthArray = {record.Dip2Pix(3), record.Dip2Pix(5), record.Dip2Pix(7), record.Dip2Pix(9),
            record.Dip2Pix(13), record.Dip2Pix(19)};
    public int m_nKLineWidthIndex = 1;

    public void CalculatVR(TechData data, int start, int maxCount, int[] iParam) {
        //VR=
        // N日内上涨成交额之和/N日内下跌成交额之和
        if (data == null)
            return;
        long lUpVolume, lDownVolume, lBalanceVolume;
        int k = 0;
        // The first iParam[0] bars are written as 0 because the window also reads the bar before
        // each one, and that bar does not exist yet.
        for (int i = start; i < start + maxCount && i < m_nAnsCount; i++) {
            if (i < iParam[0]) {
                m_pResultData.m_iLine1[k++] = 0;
                continue;
            }
            lUpVolume = 0;
            lDownVolume = 0;
            lBalanceVolume = 0;
            for (int j = 0; j < iParam[0]; j++) {
                if (data.m_lClosePrice[i - j] > data.m_lClosePrice[i - j - 1]) {
                    lUpVolume += data.m_lTotal[i - j];
                } else if (data.m_lClosePrice[i - j] < data.m_lClosePrice[i - j - 1]) {
                    lDownVolume += data.m_lTotal[i - j];
                } else {
                    lBalanceVolume += data.m_lTotal[i - j];
                }
            }
            // Unchanged bars give half their volume to each side. The ratio is scaled by 100 and
            // by Pub.g_lMulti[m_lMultiples]. Example: up 600, down 300, unchanged 200 gives
            // (600+100)*100/(300+100) = 175 before the multiplier.
            m_pResultData.m_iLine1[k++] = Pub.g_lMulti[m_lMultiples] * 100L * (lUpVolume + lBalanceVolume / 2) / (lDownVolume + lBalanceVolume / 2);
        }
    }

    public void CalculatOBV(TechData data, int start, int maxCount, int[] iParam) {
        // OBV:=SUM(IF(CLOSE>REF(CLOSE,1),VOL,-VOL)+0,0);
        if (data == null) {
            return;
        }
        long tempLongValue = 0L;
        // The loop starts at 0 rather than start because OBV is a running total and needs every
        // earlier bar. Only indexes from start onward are written, at position i - start.
        for (int i = 0; i < start + maxCount && i < m_nAnsCount; i++) {
            if (i == 0) {
                tempLongValue = 0L;
            } else {
                // A close equal to the previous close subtracts the volume, as in
                // IF(CLOSE>REF(CLOSE,1),VOL,-VOL).
                if (data.m_lClosePrice[i] > data.m_lClosePrice[i - 1]) {
                    tempLongValue += data.m_lTotal[i];
                } else {
                    tempLongValue -= data.m_lTotal[i];
                }
            }

            if (i < start ||  i >= (start + maxCount)) {
                continue;
            }

            m_pResultData.m_iLine1[i - start] = tempLongValue;
        }
    }

    public void CalculatASI(TechData data, int start, int maxCount, int[] iParam) {

        if (data == null)
            return;

        int i;
        int iCount = start + maxCount;
        long a, b, c, d, SI, r, m = 0, e;

        long lSI[] = new long[iCount];

        // The first bar has no previous bar, so its SI is 0.
        lSI[0] = 0;
        for (i = 1; i < iCount; i++) {
            //A=ABS(HIGH-REF(CLOSE,1))
            a = Math.abs(data.m_lMaxPrice[i] - data.m_lClosePrice[i - 1]);
            //B=ABS(LOW-REF(CLOSE,1)) ;
            b = Math.abs(data.m_lMinPrice[i] - data.m_lClosePrice[i - 1]);
            //C=ABS(HIGH-REF(LOW,1)) ;
            c = Math.abs(data.m_lMaxPrice[i] - data.m_lMinPrice[i - 1]);
            //D=ABS(REF(CLOSE,1)-REF(OPEN,1)) ;
            d = Math.abs(data.m_lClosePrice[i - 1] - data.m_lOpenPrice[i - 1]);

            //R= IF(A>=B AND A>=C,（A+B/2+D/4)，IF(B>=A AND B>=C,（B+A/2+D/4)，(C+D/4))) ;
            if (a >= b && a >= c) {
                r = a + b / 2 + d / 4;
            } else if (b >= a && b >= c) {
                r = b + a / 2 + d / 4;
            } else {
                r = c + d / 4;
            }

            //E=(CLOSE-REF(CLOSE,1)+(CLOSE-OPEN)/2+REF(CLOSE,1)-REF(OPEN,1)) ;
            e = data.m_lClosePrice[i] - data.m_lClosePrice[i - 1] + (data.m_lClosePrice[i] - data.m_lOpenPrice[i]) / 2 + data.m_lClosePrice[i - 1] - data.m_lOpenPrice[i - 1];

            //SI=50*E*MAX(A,B)/R/3 ;
            if (a > b)
                m = a;
            else
                m = b;

            SI = 50 * e * m / r;

            // The division by 3 comes after the integer division by r. Example: e=20, m=30, r=40
            // gives 50*20*30/40 = 750, then 250.
            SI /= 3;

            lSI[i] = SI;


        }

        // This adds to whatever m_iLine1[0] already holds, so the caller must pass it in as 0.
        for (i = 0; i < start; ++i) {
            m_pResultData.m_iLine1[0] += lSI[i];
        }

        // Each later point adds one more SI value to the running ASI total.
        for (i = 1; i < maxCount; ++i) {
            m_pResultData.m_iLine1[i] = m_pResultData.m_iLine1[i - 1] + lSI[i + start - 1];
        }
    }

    public void CalculatEMV(TechData data, int start, int maxCount, int[] iParam) {

        if (data == null)
            return;

        int iCount = start + maxCount;
        long[] lEM = new long[iCount];
        long[] lSumEM = new long[iCount];
        long[] lMaEM = new long[iCount];

        // The scale of 100 is applied before dividing by volume so that integer division keeps
        // some precision.
        long AMP = 100L;
        int iN = iParam[0];
        int iM = iParam[1];
        long lTemp = 0;
        long lSum = 0;

        lEM[0] = 0;
        for (int i = 1; i < iCount; i++) {
            //(HIGH+LOW)/2）-（REF（HIGH+LOW，1）/2)) * （HIGH-LOW）/VOL*100
            lEM[i] = (((data.m_lMaxPrice[i] + data.m_lMinPrice[i]) / 2) -
                    ((data.m_lMaxPrice[i - 1] + data.m_lMinPrice[i - 1]) / 2))
                    * AMP
                    * (data.m_lMaxPrice[i] - data.m_lMinPrice[i])
                    / data.m_lTotal[i];
        }
        //SUM（EM，N）
        for (int i = 0; i < iN && i < lEM.length; i++) {
            lSum += lEM[i];
        }
        // Rolling N-bar sum of EM. Bars before index N stay 0. Example: N=3 and EM 1,2,3,4 give
        // lSumEM[3] = 6 + 4 - 1 = 9.
        for (int i = 0; i < iCount; i++) {
            if (i >= iN) {
                lSum = lSum + lEM[i] - lEM[i - iN];
                lSumEM[i] = lSum;
            } else {
                lSumEM[i] = 0;
            }
        }
        for (int i = 0; i < maxCount; i++) {
            m_pResultData.m_iLine1[i] = lSumEM[i + start];
        }

        //MA(EMV,M)
        for (int i = 0; i < iM && i < lEM.length; i++) {
            lTemp += lEM[i];
        }
        int i;
        // Moving average of the summed EM over M bars, stored from index M onward.
        for (i = iM; i < iCount; i++) {
            lTemp = lTemp + lSumEM[i] - lSumEM[i - iM];
            lMaEM[i] = lTemp / iM;
        }

        for (i = 0; i < maxCount; i++) {
            m_pResultData.m_iLine2[i] = lMaEM[i + start];
        }


    }

    public void DrawZlgz(Graphics g, CRect rect, int[] colors, long[] temp, int m, int n, int iExOffset) {


    }

    public void CalculatWVAD(TechData data, int start, int maxCount, int[] iParam) {

        //（CLOSE-OPEN)/(HIGH-LOW)*VOL

        if (data == null)
            return;

        int i, k = 0;
        long iEnd = start + maxCount;
        for (i = start; i < iEnd && i < m_nAnsCount; i++) {
            // A bar with high equal to low has no range, so it is written as 0 instead of dividing
            // by zero.
            if ((data.m_lMaxPrice[i] - data.m_lMinPrice[i]) == 0) {
                m_pResultData.m_iLine1[k++] = 0;
                continue;
            }

            // The multiplication by volume comes before the division so the integer result is not
            // cut to 0.
            m_pResultData.m_iLine1[k++] = (data.m_lClosePrice[i] - data.m_lOpenPrice[i]) *
                    data.m_lTotal[i] / (data.m_lMaxPrice[i] - data.m_lMinPrice[i]);
        }
    }

    public void DrawTechBigSmall(Graphics g, CRect rect) {
    }

    public void CalculatBIAS(TechData data, int start, int maxCount, int[] iParam) {

        //(CLOSE-MA(CLOSE,N))/MA(CLOSE,N)*100

        if (data == null)
            return;

        int k = 0;
        for (int i = start; i < start + maxCount && i < m_nAnsCount; i++) {
            long lSum;
            long lAvg;
            if (i < iParam[0]) {
                m_pResultData.m_iLine1[k] = 0;
                lSum = 0;
            } else {
                lSum = 0;
                for (int j = 0; j < iParam[0]; j++) {
                    lSum += data.m_lClosePrice[i - j];
                }
                lAvg = lSum / iParam[0];
                m_pResultData.m_iLine1[k] = (data.m_lClosePrice[i] - lAvg) * 100L * Pub.g_lMulti[m_lMultiples] / lAvg;
            }

            // 在前一周期累加和的基础上继续累加
            if (i < iParam[1]) {
                m_pResultData.m_iLine2[k] = 0;
                lSum = 0;
            } else {
                for (int j = 0; j < iParam[1] - iParam[0]; j++) {
                    lSum += data.m_lClosePrice[i - j - iParam[0]];
                }
                lAvg = lSum / iParam[1];
                m_pResultData.m_iLine2[k] = (data.m_lClosePrice[i] - lAvg) * 100L * Pub.g_lMulti[m_lMultiples] / lAvg;
            }

            if (i < iParam[2]) {
                m_pResultData.m_iLine3[k] = 0;
            } else {
                for (int j = 0; j < iParam[2] - iParam[1]; j++) {
                    lSum += data.m_lClosePrice[i - j - iParam[1]];
                }
                lAvg = lSum / iParam[2];
                m_pResultData.m_iLine3[k] = (data.m_lClosePrice[i] - lAvg) * 100L * Pub.g_lMulti[m_lMultiples] / lAvg;
            }
            k++;
        }
    }

    private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData data, int start, int maxCount, int[] iParam) {
        if (data == null)
            return;

        int k = 0;
        for (int i = 0; i < m_nAnsCount; i++) {
            try {
                // Only indexes strictly above start that lie inside the source array are copied.
                // An exception on one item is ignored, and copying stops after maxCount points.
                if (i > start && i < data.m_lZhuLiZhiJinXian.length) {
                    m_pResultData.m_iLine1[k] = data.m_lZhuLiZhiJinXian[i];
                    m_pResultData.m_iLine2[k] = data.m_lShanHuZhiJinXian[i];
                    if (++k >= maxCount) {
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // 根据横坐标取对应K线的索引
    public int getIndexByCoordinateX(int x) {
        if (m_pXYPos == null)
            return 0;

        int iHalfWidth;
        // A width of 1 pixel has no half width, so bar edges are the bar centres.
        if (m_nKLineWidthArray[m_nKLineWidthIndex] == 1) {
            iHalfWidth = 0;
        } else {
            iHalfWidth = m_nKLineWidthArray[m_nKLineWidthIndex] / 2;
        }

        // Touches left of the first bar select the first displayed bar, and touches right of the
        // last bar select the last one. The return value is an absolute data index, offset by
        // m_nDispStartPos.
        if (x <= m_pXYPos.m_x[0] + iHalfWidth) {
            return m_nDispStartPos;
        }
        if (x < m_pXYPos.m_x[CaltDispLen() - 1] - iHalfWidth) {
            for (int i = 0; i < CaltDispLen(); i++) {
                if (x >= m_pXYPos.m_x[i] - iHalfWidth && x <= m_pXYPos.m_x[i + 1] - iHalfWidth) {
                    return i + m_nDispStartPos;
                }
            }
            return 0;
        }
        return CaltDispLen() - 1 + m_nDispStartPos;
    }

    public void dealTouchDown(int x, int y) {
        // On page type 1004 the touch is handled only once the volume area exists.
        if (m_nAnsCount > 0 && (pageView.m_nPageType != 1004 || m_rVolume != null)) {
            m_nSelIndex = getIndexByCoordinateX(x);
            if (y >= m_rPrice.top && y <= m_rPrice.bottom) {
                this.m_nTechYPos = y;
            } else {
                // -1 marks a touch outside the price area.
                this.m_nTechYPos = -1;
            }
            CalculatRealTimeHQ();
            if (pageView.m_nPageType == 1606) {
                InBsPoint(x, y, m_nSelIndex);
            }
            // Redraw only while the cross line is shown.
            if (m_bShowLine) {
                m_pNewHqBitmap.onDoDraw();
            }
        }
    }

    @Override
    public void setPopWindowValue() {
        if (pLayoutCallBack != null) {
            pLayoutCallBack.setPopWindowValue(m_dealinfo, m_infocolor, m_bShowLine);
        }
    }

    @Override
    public void closePopWindow() {
        if (pLayoutCallBack != null) {
            pLayoutCallBack.closeRealTimeLayout();
        }
    }

    @Override
    public void toPopWindow() {
        if (pLayoutCallBack != null) {
            pLayoutCallBack.openRealTimeLayout(m_bShowLine);
            setPopWindowValue();
        }
    }

    // SMA(X,N,M) = (M*X + (N-M)*Y')/N
    private final float SMA(float value, long n, long m, float lastValue) {
        return (m * value + (n - m) * lastValue) / n;
    }

    @Override
    public void doSaveReqToDB(Req req) {
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }

}
