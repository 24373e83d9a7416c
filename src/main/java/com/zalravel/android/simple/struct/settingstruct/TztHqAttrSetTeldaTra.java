package com.zalravel.android.simple.struct.settingstruct;

/**
 * 移动统计
 */
public class TztHqAttrSetTeldaTra {
	/**
	 * 启用统计<br>
	 * true:启用<br>
	 * false(缺省):不启用<br> 
	 */
	public boolean bTeldaTra =false;
	/**
	 * Statistics stay off unless bTeldaTra is set to true.
	 */
	public boolean IsTeldaTra() {
		return bTeldaTra;
	}
	
}
