/*
 * Holds two ImageViews, a TextView and a LinearLayout for one list row.
 */
package com.zalravel.android.simple.base;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewTradeHolder {
	ImageView col1;
	TextView col2;
	ImageView col3;
	LinearLayout col4;			//linearlayout
}
