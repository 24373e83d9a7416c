/*
 * Holds three TextViews and an ImageView for one list row.
 */
package com.zalravel.android.simple.base;

import android.widget.ImageView;
import android.widget.TextView;

class ViewDetailHolder {
	TextView col1;
	TextView col2;
	TextView col3;
	ImageView col4;
}
