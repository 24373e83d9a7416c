/*
 * Holds two TextViews and one ImageView of a row.
 */
package com.zalravel.android.simple.base;

import android.widget.ImageView;
import android.widget.TextView;

class InfoCenterInfoHolder
{
	TextView	col1;
	TextView	col2;
	ImageView	col3;
}
