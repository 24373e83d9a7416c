/*
 * Callback whose one method receives a row's data and returns a boolean.
 */
package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.struct.HqTableIndex;

public interface TztTableFixLineListener {
	boolean OnFixLineData(String[] pData,int[] nRow,HqTableIndex pTableIndex,int nPos,String strDefaultData);
}
