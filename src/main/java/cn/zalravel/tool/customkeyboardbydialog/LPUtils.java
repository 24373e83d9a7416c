/*
 * Keeps one shared scale factor; getScaledValue multiplies integers by it, truncating, and returns
 * them unchanged while it is zero.
 */
package cn.zalravel.tool.customkeyboardbydialog;

public final class LPUtils {
	public static int screenWidth_ = 320, screenHeight_ = 480;
	static float SCALEDATE = 0;

	public static int getScaledValue(int x) {
		if (SCALEDATE != 0)
			return (int) (SCALEDATE * x);
		else
			return x;
	}

	public static void setScaledParams(float scale) {
		SCALEDATE = scale;
	}

}
