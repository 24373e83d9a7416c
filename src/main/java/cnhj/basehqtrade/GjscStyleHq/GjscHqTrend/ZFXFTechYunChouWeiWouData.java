/*
 * Holds thirty-four parallel long arrays, all public, all of one length and zero-filled on
 * creation, for other code to fill and read position by position. It has no behaviour of its own,
 * so any rule about what a slot means, or the order in which the arrays are filled, lives in the
 * code that uses it. Compared with the result holder in the same package, it keeps the same date
 * and line arrays but has no int position arrays and carries a longer run of extra long arrays.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

//技术指标相关数据

class ZFXFTechYunChouWeiWouData
{
    //图形域结构定义
    //K线图形域结构
    public long[] m_lDate;//日期

    /**
     * Like every array here, it is allocated in the constructor with iCandidateCount entries, each
     * starting at 0.
     */
    public long[] m_lXiaQuShiXian;//下曲实线点线

    public long[] m_lShangQuShiXian;//上曲实线点线

    public long[]		m_lChanKaoJia;//参考价点线

    public long[]		m_lShangJiaTou;

    public long[]		m_lXiaJiaTou;

    /**
     * The numbering skips 5. Only 1 to 4, 6 and 7 exist, and the constructor allocates exactly
     * these.
     */
    public long[]   m_NewPr1;//中间变量1
    public long[]   m_NewPr2;//中间变量2
    public long[]   m_NewPr3;//中间变量3
    public long[]   m_NewPr4;//中间变量4
    public long[]   m_NewPr6;
    public long[]   m_NewPr7;
    public long[]	    m_lNum1; //中间变量5
    public long[]	    m_lNum2;
    public long[]	    m_lNum3;
    public long[]	    m_lNum4;
    /**
     * These eighteen arrays run from m_A1 to m_A18 without a gap.
     */
    public long[]	    m_A1;
    public long[]		m_A2;
    public long[]		m_A3;
    public long[]		m_A4;
    public long[]	    m_A5;
    public long[]	    m_A6;
    public long[]	    m_A7;
    public long[]	    m_A8;
    public long[]	    m_A9;
    public long[]		m_A10;
    public long[]		m_A11;
    public long[]		m_A12;
    public long[]		m_A13;
    public long[]	    m_A14;
    public long[]	    m_A15;
    public long[]	    m_A16;
    public long[]	    m_A17;
    public long[]	    m_A18;

    /**
     * All arrays share the iCandidateCount length, so a caller can loop one index over every
     * field. A count of 0 gives empty arrays, and a negative count throws
     * NegativeArraySizeException.
     */
    public ZFXFTechYunChouWeiWouData(int iCandidateCount)
    {
        // The arrays are allocated in field order. A field added above also needs a line here, or
        // it stays null.
        this.m_lDate = new long[iCandidateCount];//日期

        this.m_lXiaQuShiXian = new long[iCandidateCount];

        this.m_lShangQuShiXian = new long[iCandidateCount];

        this.m_lChanKaoJia = new long[iCandidateCount];

        this.m_lShangJiaTou = new long[iCandidateCount];

        this.m_lXiaJiaTou = new long[iCandidateCount];

        this.m_NewPr1 = new long[iCandidateCount];//中间变量1
        this.m_NewPr2 = new long[iCandidateCount];//中间变量2
        this.m_NewPr3 = new long[iCandidateCount];//中间变量3
        this.m_NewPr4 = new long[iCandidateCount];//中间变量4
        this.m_NewPr6 = new long[iCandidateCount];
        this.m_NewPr7 = new long[iCandidateCount];
        this.m_lNum1 = new long[iCandidateCount];
        this.m_lNum2 = new long[iCandidateCount];
        this.m_lNum3 = new long[iCandidateCount];
        this.m_lNum4 = new long[iCandidateCount];
        this.m_A1 = new long[iCandidateCount];
        this.m_A2 = new long[iCandidateCount];
        this.m_A3 = new long[iCandidateCount];
        this.m_A4 = new long[iCandidateCount];
        this.m_A5 = new long[iCandidateCount];
        this.m_A6 = new long[iCandidateCount];
        this.m_A7 = new long[iCandidateCount];
        this.m_A8 = new long[iCandidateCount];
        this.m_A9 = new long[iCandidateCount];
        this.m_A10 = new long[iCandidateCount];
        this.m_A11 = new long[iCandidateCount];
        this.m_A12 = new long[iCandidateCount];
        this.m_A13 = new long[iCandidateCount];
        this.m_A14 = new long[iCandidateCount];
        this.m_A15 = new long[iCandidateCount];
        this.m_A16 = new long[iCandidateCount];
        this.m_A17 = new long[iCandidateCount];
        this.m_A18 = new long[iCandidateCount];
    }
}
