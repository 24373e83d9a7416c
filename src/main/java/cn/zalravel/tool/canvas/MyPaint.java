package cn.zalravel.tool.canvas;

import android.graphics.Paint;

/** The paint a Graphics starts with: anti-aliased, filled, no shader. */
public class MyPaint extends Paint {
	public MyPaint() {
		super(Paint.ANTI_ALIAS_FLAG);
		setStyle(Paint.Style.FILL);
	}
}
