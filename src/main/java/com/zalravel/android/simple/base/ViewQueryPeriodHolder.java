/*
 * Holds three TextViews for one list row.
 */
package com.zalravel.android.simple.base;

import android.widget.TextView;

class ViewQueryPeriodHolder {
	TextView col1;
	TextView col2;
	TextView col3;
}
