/*
 * Holds parallel per-bar arrays for one indicator: dates, two series kept both as long values and
 * as int y positions, and further long series. All are allocated to len and stay zero until
 * written.
 */
package cnhj.basehqtrade.GjscStyleHq.GjscHqTrendLandScape;

class ZFXFResultYunChouWeiWouData
{

	public long m_lDate[];
	public int m_lXiaQuShiXianPosY[], m_lShangQuShiXianPosY[];
	public long m_lXiaQuShiXian[], m_lShangQuShiXian[], m_lChanKaoJia[], m_lShangJiaTou[], m_lXiaJiaTou[];

	public long m_NewPr1[],m_NewPr2[],m_NewPr3[],m_NewPr4[],m_NewPr6[],m_NewPr7[];
	public long m_lNum1[],m_lNum2[],m_lNum3[],m_lNum4[];
	public long m_A1[],m_A7[],m_A13[];



	/**
	 * Every array, the two position arrays included, gets the same length, so one index refers to
	 * the same bar throughout.
	 */
	public ZFXFResultYunChouWeiWouData(int len)
	{
		
		m_lDate = new long[len];
		m_lXiaQuShiXianPosY = new int[len];
		m_lShangQuShiXianPosY = new int[len];		
		m_lXiaQuShiXian = new long[len];
		m_lShangQuShiXian = new long[len];
		m_lChanKaoJia = new long[len];
		m_lShangJiaTou = new long[len];
		m_lXiaJiaTou = new long[len];
		
		
		m_NewPr1 = new long[len];
		m_NewPr2 = new long[len];
		m_NewPr3 = new long[len];
		m_NewPr4 = new long[len];
		m_NewPr6 = new long[len];
		m_NewPr7 = new long[len];
		
		m_lNum1 = new long[len];
		m_lNum2 = new long[len];
		m_lNum3 = new long[len];
		m_lNum4 = new long[len];
		
		m_A1 = new long[len];
		m_A7 = new long[len];
		m_A13 = new long[len];
	}
}
