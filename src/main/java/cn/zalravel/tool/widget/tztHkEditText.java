package cn.zalravel.tool.widget;

import android.content.Context;

/** The price field of the Hong Kong stock trade page; a tztEditText tied to its page keyboard. */
public class tztHkEditText extends tztEditText {
	public tztHkEditText(Context context, tztRelativeLayoutBase layoutBase) {
		super(context, layoutBase);
	}
}
