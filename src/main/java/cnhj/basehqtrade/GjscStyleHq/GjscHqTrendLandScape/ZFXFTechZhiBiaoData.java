/*
 * Holds a date series and two line series as parallel long arrays, all created at one length so
 * one index matches across them.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

class ZFXFTechZhiBiaoData{
    public long[] m_lDate;//日期
    public long[] m_lZhuLiZhiJinXian;//主力资金线
    public long[] m_lShanHuZhiJinXian;//散户资金线
    public ZFXFTechZhiBiaoData(int length)
    {
        m_lDate =new long[length];//日期
        m_lZhuLiZhiJinXian =new long[length];//主力资金线
        m_lShanHuZhiJinXian =new long[length];//散户资金线
    }
}
