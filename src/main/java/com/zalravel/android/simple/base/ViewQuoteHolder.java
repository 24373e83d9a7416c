/*
 * Holds five TextViews for one list row.
 */
package com.zalravel.android.simple.base;

import android.widget.TextView;

class ViewQuoteHolder {
	TextView col1;
	TextView col2;
	TextView col3;
	TextView col4;
	TextView col5;
}
