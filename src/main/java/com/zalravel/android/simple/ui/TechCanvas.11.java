package com.zalravel.android.simple.ui;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.canvas.Graphics;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.CRect;

public class TechCanvas extends TrendBase {

    private class DateRect
    {
        protected CRect m_rect;
        protected String m_date;

        public DateRect(long nData,CRect rect)
        {
            m_rect = rect;
            m_date = nData + "";
        }
    };

    private TechResultData m_pResultData;

    /********************************************
     功  能：计算布林线
     ********************************************/
    private void CalculatBOLL( TechData pTechData, int nQuoteNo, int nSpace, int[] para )
    {
        if ( pTechData == null )
            return;

        long lTotal = 0L;
        long lSquare = 0L;
        long lD = 0;

        // Shift the start back by para[0]-1 so the first full window ends on the requested bar.
        // The first para[0]-1 passes only warm up and produce no output.
        nQuoteNo -= (para[0] - 1);

        int pos = 0;
        for ( int i = 0; i < nSpace + (para[0] - 1) && i < m_nAnsCount; i++ )
        {
            if ( i < para[0] - 1 )
            {
                // pos is not advanced here, so these zeros are overwritten by the first real
                // result.
                m_pResultData.m_iLine1[pos] = 0L;
                m_pResultData.m_iLine2[pos] = 0L;
                m_pResultData.m_iLine3[pos] = 0L;
            }
            else
            {
                lTotal = 0L;
                lSquare = 0L;

                for ( int j = i - (para[0] - 1); j <= i; j++ )
                {
                    int nTemp = nQuoteNo + j;
                    // Closes outside the array are skipped but still counted in the division by
                    // para[0], so edge windows are pulled toward zero.
                    if ( nTemp >= 0 && nTemp < pTechData.m_lClosePrice.length )
                        lTotal += pTechData.m_lClosePrice[nTemp];
                }

                m_pResultData.m_iLine1[pos] = lTotal / para[0];

                for ( int j = i - (para[0] - 1); j <= i; j++ )
                {
                    int nTemp = nQuoteNo + j;
                    if ( nTemp >= 0 && nTemp < pTechData.m_lClosePrice.length )
                    {
                        lTotal = (pTechData.m_lClosePrice[nTemp] - m_pResultData.m_iLine1[pos])
                                * (pTechData.m_lClosePrice[nTemp] - m_pResultData.m_iLine1[pos]);
                        lSquare += lTotal;
                    }
                }

                // Population variance (divide by N). Example: closes 10,12,14 give mean 12 and
                // squares 4+0+4=8, so 8/3=2 and the truncated sqrt is 1. With para[1]=2 the bands
                // are 14 and 10.
                lSquare /= para[0];

                lD = (long) Math.sqrt( lSquare );

                m_pResultData.m_iLine2[pos] = m_pResultData.m_iLine1[pos] + para[1] * lD;
                m_pResultData.m_iLine3[pos] = m_pResultData.m_iLine1[pos] - para[1] * lD;

                pos += 1;
            }
        }
    }

    /********************************************
     功  能：计算 CCI（顺势指标 ）
     ********************************************/
    public void CalculatCCI( TechData pTechData, int nQuoteNo, int nSpace, int[] para )
    {
        if ( pTechData == null )
            return;

        long lTP = 0L;
        long lMA = 0L;
        long lMD = 0;

        int pos = 0;
        try
        {
            // i is an absolute bar index here, unlike BOLL, so output starts at bar nQuoteNo.
            for ( int i = nQuoteNo; i < nQuoteNo + nSpace && i < m_nAnsCount; i++ )
            {
                if ( i < para[0] - 1 )
                {
                    m_pResultData.m_iLine1[pos] = 0L;
                }
                else
                {
                    lTP = 0L;
                    lMA = 0L;
                    lMD = 0;

                    for ( int j = i - (para[0] - 1); j <= i; j++ )
                    {
                        long lParam = (pTechData.m_lClosePrice[j] + pTechData.m_lOpenPrice[i] + pTechData.m_lMaxPrice[j] + pTechData.m_lMinPrice[j]) / 4;
                        lTP += lParam;
                    }
                    lTP /= para[0];

                    // 平均绝对偏差
                    for ( int j = i - (para[0] - 1); j <= i; j++ )
                    {
                        // lMA is truncated to long after each addition.
                        lMA = (long) (lMA + Math.abs( (pTechData.m_lClosePrice[j] + pTechData.m_lOpenPrice[i] + pTechData.m_lMaxPrice[j] + pTechData.m_lMinPrice[j]) / 4.0 - lTP ));
                    }
                    lMD = lMA / para[0];
                    // A zero mean deviation yields 0 instead of dividing by zero.
                    if ( lMD <= 0 )
                        m_pResultData.m_iLine1[pos] = 0L;
                    else
                    {
                        // 1000/15 stands in for 1/0.015, and the result is scaled by
                        // Pub.g_lMulti[m_lMultiples].
                        m_pResultData.m_iLine1[pos] = (int) (((pTechData.m_lClosePrice[i] + pTechData.m_lOpenPrice[i] + pTechData.m_lMaxPrice[i] + pTechData.m_lMinPrice[i]) / 4.0 - lTP) * 1000.0 * Pub.g_lMulti[m_lMultiples] / (lMD * 15));
                    }

                    pos += 1;
                }

            }
        }
        catch ( NullPointerException exp )
        {}

    }

    /**
     * 计算资金指数指标（主力资金线、散户资金线）
     */
    private void ZFXF_CalculatZhiJinZhiShuZhiBiao( ZFXFTechZhiBiaoData pTechZhiBiaoData, int nQuoteNo, int nSpace, int[] para )
    {
        if ( pTechZhiBiaoData == null )
            return;

        int pos = 0;
        for ( int i = 0; i < m_nAnsCount; i++ )
        {
            try
            {
                // Copies only bars strictly after nQuoteNo, at most nSpace of them. A bar that
                // throws is skipped.
                if ( i > nQuoteNo && i < pTechZhiBiaoData.m_lZhuLiZhiJinXian.length )
                {
                    m_pResultData.m_iLine1[pos] = pTechZhiBiaoData.m_lZhuLiZhiJinXian[i];
                    m_pResultData.m_iLine2[pos] = pTechZhiBiaoData.m_lShanHuZhiJinXian[i];

                    pos += 1;
                }
                else
                {
                    continue;
                }
                if ( pos >= nSpace )
                    break;
            }
            catch ( Exception e )
            {
            }
        }
    }

    public void DrawZlgz( Graphics g, CRect rcDraw, int nDays, long[] iData, int data_start, int data_len, int style )
    {
    }

    @Override
    public boolean onKeyDown( int keyCode )
    {
        return true;
    }

    @Override
    public void doSaveReqToDB( Req req )
    {
    }
}
