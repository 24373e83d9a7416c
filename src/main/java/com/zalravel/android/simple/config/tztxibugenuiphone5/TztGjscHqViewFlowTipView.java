package com.zalravel.android.simple.config.tztxibugenuiphone5;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.base.Pub;

/**
 * Guide picture of the stock detail pages (1599/1600), shown by TztSoftUpdateTipView: the drawable
 * named sImageName, scaled to fit; hidden when there is no such drawable.
 */
public class TztGjscHqViewFlowTipView extends LinearLayout {
	public TztGjscHqViewFlowTipView(Context context, String sImageName) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		int nResId = Pub.getDrawabelID(context, sImageName);
		if (nResId > 0) {
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setImageResource(nResId);
			addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			// Without the picture there is no guide to show.
			setVisibility(GONE);
		}
	}
}
