package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.base.TrendBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class TechCanvas extends TrendBase {
    public int m_nPageSize;

    public int m_nCycle;
    public TechData m_TechData;

    public int m_nDispStartPos;		//显示区的起始位置

    public int  m_nPageIndex;		//当前显示的页数，从后面往前
    public boolean 	m_bReqAllTechs;  //是否请求全部的数据

    //计算显示长度
    private int CaltDispLen()
    {
        int nAnsCount=0;
        if(m_nPageSize > m_nAnsCount)
            nAnsCount = m_nAnsCount;
        else
            nAnsCount = m_nPageSize;
        return nAnsCount;
    }

    /**
     * 计算页数
     * @return
     */
    private int CaltPageCount()
    {
        int nPageCount=1;
        if(m_nAnsCount > record.m_nKIndicateMaxDay)
        {
            // Without m_bReqAllTechs the first m_nKIndicateMaxDay bars are left out and a partial
            // last page is dropped. With 250 bars, 100 max days and a page size of 60, this gives
            // 150/60 = 2 pages; with all data requested it gives 250/60 rounded up = 5.
            // m_nPageSize must be nonzero.
            int nTemp = m_nAnsCount - ((m_bReqAllTechs)? 0 : record.m_nKIndicateMaxDay);

            nPageCount = nTemp/m_nPageSize;

            if(m_bReqAllTechs && (nTemp%m_nPageSize) > 0)
                nPageCount+=1;
            if(nPageCount < 1)
                nPageCount=1;
        }
        return nPageCount;
    }

    /**
     * 计算显示开始位置
     * @return
     */
    private int CaltDispStartPos()
    {
        // Page 0 is the newest page, counted from the end. With 250 bars and a page size of 60,
        // page 0 starts at 190 and page 4 is clamped to 0.
        int nStartPos = m_nAnsCount - m_nPageSize *(m_nPageIndex+1);
        if(nStartPos < 0)
            nStartPos = 0;
        return nStartPos;
    }

    /**
     * 计算每个区间的长度
     * 区间的长度单位是每棒的个数
     */
    private void getEveryQuJian()
    {
        if(m_TechData == null || m_TechData.m_lDate == null)
            return;

        int nAnsCount = 0;
        if(m_nPageSize > m_nAnsCount)
            nAnsCount = m_nAnsCount;
        else
            nAnsCount = m_nPageSize;

        //区间个数
        m_nQuJianLen = new int[1];
        m_nQuJianLen[0] = nAnsCount;

        m_sBottomDateLable = new String[2];
        m_sBottomDateLable[0] = m_TechData.m_lDate[m_nDispStartPos] + "";
        if(m_sBottomDateLable[0].length() < 8)
            m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
        else if(m_sBottomDateLable[0].length() > 8)
            m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(m_sBottomDateLable[0].length()-8, m_sBottomDateLable[0].length());
        // m_nDispStartPos + nAnsCount must not exceed the length of m_lDate.
        m_sBottomDateLable[1] = m_TechData.m_lDate[m_nDispStartPos +nAnsCount - 1] + "";
        if(m_sBottomDateLable[1].length() < 8)
            m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
        else if(m_sBottomDateLable[1].length() > 8)
            m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(m_sBottomDateLable[1].length()-8, m_sBottomDateLable[1].length());
    }

    ////////////判断单击范围////////////
    @Override
    public void onbtnClicked(tztButtonClickStruct clickbtn)
    {
        if(clickbtn.m_nAcrion== 1119)
        {
            m_bIsShowJczb = !m_bIsShowJczb;
            if(m_bIsShowJczb)
            {
                m_nCycle = 0;   //指标线切回默认状态
                // Showing only sticks when m_bIsJczb is true; otherwise it falls back to off.
                m_bIsShowJczb = m_bIsJczb;
                if(m_bIsJczb)
                {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }

            record.m_nKlineCaoPan = m_bIsShowJczb?1:0;
            repaint();
        }
        else
        {
            super.onbtnClicked(clickbtn);
        }
    }

    //确定外盘绘图区的位置
    public void CalculatOutFundRect()
    {
        int nHeight = getFontHeight()*2;
        int nMidHeight = GetBodyHeight()-2*nHeight;
        m_rPrice      = null;
        //主图区
        m_rPrice      = new CRect(getLeftWidth(), nHeight, GetBodyWidth()-1, nHeight+nMidHeight);
        //成交量区
        m_rVolume		  = m_rPrice;
    }
}
