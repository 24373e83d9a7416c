package cn.zalravel.tool.customkeyboardbydialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Price field filled by LPKeyBoard: focusing it does not bring up the system keyboard.
 */
public class LPTextField extends EditText {
	public LPTextField(Context context) {
		super(context);
		setShowSoftInputOnFocus(false);
	}

	public LPTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
		setShowSoftInputOnFocus(false);
	}
}
