/*
 * Holds a TextView and an ImageView for one row of the indicator settings screen.
 */
package com.zalravel.android.simple.base;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 指标设置画面holder
 */
class ViewTechSettingHolder {
	TextView col1;
	ImageView img1;
}
