/*
 * Holds a set of parallel per-index arrays of equal length, all public and zero-filled on
 * creation, for other code to fill and read. It has no behaviour of its own; callers index every
 * array with the same position.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrend;

class ZFXFResultYunChouWeiWouData
{
	//图形域结构定义
	//K线图形域结构
	public long[] m_lDate;//日期

	/**
	 * Unlike the long arrays around it, this one and the next are int arrays.
	 */
	public int[] m_lXiaQuShiXianPosY;//下曲实线Y坐标

	public int[] m_lShangQuShiXianPosY;//上曲实线Y坐标

	public long[] m_lXiaQuShiXian;//下曲实线点线

	public long[] m_lShangQuShiXian;//上曲实线点线

	public long[]		m_lChanKaoJia;//参考价点线

	public long[]		m_lShangJiaTou;

	public long[]		m_lXiaJiaTou;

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
    public long[]	    m_A1;
    public long[]	    m_A7;
	public long[]	    m_A13;

	///////////////////////////////图形域结构定义结束//////////////////////////


    public ZFXFResultYunChouWeiWouData(int dateSize)
    {
        // Every array gets the same dateSize length, so an index valid in one is valid in all. A
        // dateSize of 0 gives empty arrays, and a negative one makes Java throw
        // NegativeArraySizeException before any field is set.
        this.m_lDate = new long[dateSize];//日期
        this.m_lXiaQuShiXianPosY = new int[dateSize];
        this.m_lShangQuShiXianPosY = new int[dateSize];
        this.m_lXiaQuShiXian = new long[dateSize];
        this.m_lShangQuShiXian = new long[dateSize];
        this.m_lChanKaoJia = new long[dateSize];
        this.m_lShangJiaTou = new long[dateSize];
        this.m_lXiaJiaTou = new long[dateSize];

        this.m_NewPr1 = new long[dateSize];
        this.m_NewPr2 = new long[dateSize];
        this.m_NewPr3 = new long[dateSize];
        this.m_NewPr4 = new long[dateSize];
        this.m_NewPr6 = new long[dateSize];
        this.m_NewPr7 = new long[dateSize];
        this.m_lNum1 = new long[dateSize];
        this.m_lNum2 = new long[dateSize];
        this.m_lNum3 = new long[dateSize];
        this.m_lNum4 = new long[dateSize];
        this.m_A1 = new long[dateSize];
        this.m_A7 = new long[dateSize];
        this.m_A13 = new long[dateSize];
    }
}
