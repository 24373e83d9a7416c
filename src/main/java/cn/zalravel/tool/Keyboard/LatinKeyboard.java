package cn.zalravel.tool.Keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A key layout for TztKeyBoardView, read from a keyboard XML resource.
 */
public class LatinKeyboard extends Keyboard {
	public LatinKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
}
