/*
 * Holds three TextViews and a ProgressBar for one list row.
 */
package com.zalravel.android.simple.base;

import android.widget.ProgressBar;
import android.widget.TextView;

class ViewDMinPriceHolder {
	TextView col1;
	ProgressBar col2;
	TextView col3;
	TextView col4;
}
