/*
 * Plain holder for six TextView references of a stock row; it has no behaviour.
 */
package com.zalravel.android.simple.base;

import android.widget.TextView;

class GjHqPaiMingInfoHolder
{
	public TextView	tztStockCode;
	public TextView	tztStockCodeName;
	public TextView	tztUpPrice;
	public TextView	tztZuixinPrice;

	public TextView	tztStockCodeHKImage;
	public TextView	tztTextWillchange;
}
