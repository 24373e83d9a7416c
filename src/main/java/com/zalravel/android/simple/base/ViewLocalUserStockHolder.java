/*
 * Holds two TextViews and five ImageViews for one row of the self-selected screen.
 */
package com.zalravel.android.simple.base;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自选画面holder
 */
class ViewLocalUserStockHolder {
	ImageView col0;
	TextView col1;
	TextView col2;
	ImageView col3;
	ImageView col4;
	ImageView col5;
	ImageView col6;
}
