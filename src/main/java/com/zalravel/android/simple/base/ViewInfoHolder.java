/*
 * Holds an ImageView and a TextView for one row of the information screen.
 */
package com.zalravel.android.simple.base;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 资讯画面holder
 */
class ViewInfoHolder {
	ImageView col1;
	TextView col2;
}
