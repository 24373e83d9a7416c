package cn.zalravel.tool.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** A LinearLayout used as a button, with the same double-click guard as tztTextView. */
public class tztLinearLayout extends LinearLayout {
	private long lastClickTime = 0;
	private boolean bCheckFastDoubleClick = false;

	public tztLinearLayout(Context context, boolean bCheckFastDoubleClick) {
		super(context);
		this.bCheckFastDoubleClick = bCheckFastDoubleClick;
	}

	/** With the check on, true for a call within 800 ms of the last accepted one. */
	public boolean isFastDoubleClick() {
		if (!bCheckFastDoubleClick)
			return false;
		long time = System.currentTimeMillis();
		long timeDuration = time - lastClickTime;
		if (0 < timeDuration && timeDuration < 800)
			return true;
		lastClickTime = time;
		return false;
	}
}
