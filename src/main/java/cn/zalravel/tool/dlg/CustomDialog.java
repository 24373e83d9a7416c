/*
 * Creates a centred dialog whose window size is given in density-independent units and converted
 * to pixels once, in the constructor.
 */
package cn.zalravel.tool.dlg;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		this(context, theme, default_width, default_height);
	}

	/**
	 * Default sizes in dp, used by the theme-only constructor.
	 */
	private static int default_width = 60;//默认宽度
	
	private static int default_height = 120;//默认高度
	
	public CustomDialog(Context context, int theme, int width, int height) {
		super(context, theme);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float density = getDensity(context);
		// Example: 60 at density 1.5 gives 90 pixels; the cast truncates any fractional result.
		params.width = (int) (width * density);
		params.height = (int) (height * density);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
	
    private float getDensity(Context pContext) {
        DisplayMetrics dm = pContext.getResources().getDisplayMetrics();
        return dm.density;
    }
}
