package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

//技术指标相关数据

class ZFXFTechZhiBiaoData
{
    //图形域结构定义
    //K线图形域结构
    public long[] m_lDate;//日期
    public long[] m_lZhuLiZhiJinXian;//主力资金线
    public long[] m_lShanHuZhiJinXian;//善弧资金线

    //图形域结构定义 结束
    public ZFXFTechZhiBiaoData(int iCandidateCount)
    {
        // All three arrays share one length and start at zero, so index i of each line belongs to
        // m_lDate[i].
        this.m_lDate= new long[iCandidateCount];//日期
        this.m_lZhuLiZhiJinXian= new long[iCandidateCount];//主力资金线
        this.m_lShanHuZhiJinXian= new long[iCandidateCount];//善弧资金线
    }
}
