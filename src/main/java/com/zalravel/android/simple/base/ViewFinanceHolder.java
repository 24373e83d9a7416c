/*
 * Holds two TextViews for one row of the finance screen.
 */
package com.zalravel.android.simple.base;

import android.widget.TextView;

/**
 * 财务画面holder
 */
class ViewFinanceHolder {
	TextView col1;
	TextView col2;
}
