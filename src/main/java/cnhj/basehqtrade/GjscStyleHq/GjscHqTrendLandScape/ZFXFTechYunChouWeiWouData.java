/*
 * Holds a set of parallel series of long values, one array per series, with no behaviour of its
 * own. The constructor gives every array the same length, so one index picks the matching entry in
 * each series. The fields are public, so callers fill the slots directly, and nothing keeps the
 * arrays in step if one is later replaced.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

class ZFXFTechYunChouWeiWouData {
    public long[] m_lDate;//日期
    public long[] m_lXiaQuShiXian;//下曲实心
    public long[] m_lShangQuShiXian;//上曲实心
    public long[] m_lChanKaoJia ;//参考价
    public long[] m_lShangJiaTou ;//上价头
    public long[] m_lXiaJiaTou ;//下价头
    public long[] m_NewPr1;
    public long[] m_NewPr2;
    public long[] m_NewPr3;
    public long[] m_NewPr4;
    public long[] m_NewPr6;
    public long[] m_NewPr7;
    public long[] m_lNum1;
    public long[] m_lNum2;
    public long[] m_lNum3;
    public long[] m_lNum4;

    public long[] m_A1;
    public long[] m_A2;
    public long[] m_A3;
    public long[] m_A4;
    public long[] m_A5;
    public long[] m_A6;
    public long[] m_A7;
    public long[] m_A8;
    public long[] m_A9;
    public long[] m_A10;
    public long[] m_A11;
    public long[] m_A12;
    public long[] m_A13;
    public long[] m_A14;
    public long[] m_A15;
    public long[] m_A16;
    public long[] m_A17;
    public long[] m_A18;
    /**
     * Allocates each array at the given length, zero-filled as Java does for new long arrays; a
     * length of 0 gives empty arrays, and a negative length throws NegativeArraySizeException at
     * the first allocation.
     */
    public ZFXFTechYunChouWeiWouData(int length)
    {
        m_lDate =new long[length];//日期
        m_lXiaQuShiXian =new long[length];//下曲实心
        m_lShangQuShiXian =new long[length];//上曲实心
        m_lChanKaoJia =new long[length];//参考价
        m_lShangJiaTou =new long[length];//上价头
        m_lXiaJiaTou =new long[length];//下价头
        m_NewPr1 =new long[length];
        m_NewPr2 =new long[length];
        m_NewPr3 =new long[length];
        m_NewPr4 =new long[length];
        m_NewPr6 =new long[length];
        m_NewPr7=new long[length];
        m_lNum1 =new long[length];
        m_lNum2 =new long[length];
        m_lNum3 =new long[length];
        m_lNum4 =new long[length];

        // The second group gets the same length, so any index valid in m_lDate is valid here too.
        m_A1 =new long[length];
        m_A2 =new long[length];
        m_A3 =new long[length];
        m_A4 =new long[length];
        m_A5 =new long[length];
        m_A6 =new long[length];
        m_A7 =new long[length];
        m_A8 =new long[length];
        m_A9 =new long[length];
        m_A10 =new long[length];
        m_A11 =new long[length];
        m_A12 =new long[length];
        m_A13 =new long[length];
        m_A14 =new long[length];
        m_A15 =new long[length];
        m_A16 =new long[length];
        m_A17 =new long[length];
        m_A18 =new long[length];

    }

}
