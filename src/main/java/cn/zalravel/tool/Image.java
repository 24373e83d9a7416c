package cn.zalravel.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zalravel.android.simple.base.Pub;

/**
 * A bitmap drawn by the canvases. The bitmap stays null when the resource is missing
 * (isBitmapEmpty), and the size is then 0 x 0.
 */
public class Image {
	public Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Drawable looked up by resource name. */
	public Image(Context context, String sResName) {
		this(context, Pub.getDrawabelID(context, sResName));
	}

	public Image(Context context, int nResId) {
		this(context, nResId, 0, 0);
	}

	/**
	 * Drawable scaled to nWidth x nHeight; a size of 0 or less keeps the image's aspect ratio
	 * from the other side (or its own size when both are 0).
	 */
	public Image(Context context, int nResId, int nWidth, int nHeight) {
		Drawable d = null;
		try {
			if (nResId != 0)
				d = context.getResources().getDrawable(nResId, null);
		} catch (Exception e) {
			TztLog.e("Image", TztLog.getStackTraceString(e));
		}
		if (d == null)
			return;
		if (d instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) d).getBitmap();
		} else {
			int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : nWidth;
			int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : nHeight;
			if (w <= 0 || h <= 0)
				return;
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			d.setBounds(0, 0, w, h);
			d.draw(new Canvas(bitmap));
		}
		if (nWidth > 0 || nHeight > 0)
			transImage(nWidth, nHeight);
	}

	public boolean isBitmapEmpty() {
		return bitmap == null;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	/** Scales the bitmap to nWidth x nHeight (a side of 0 or less follows the aspect ratio). */
	public void transImage(int nWidth, int nHeight) {
		if (bitmap == null || (nWidth <= 0 && nHeight <= 0))
			return;
		if (nWidth <= 0)
			nWidth = Math.max(1, bitmap.getWidth() * nHeight / bitmap.getHeight());
		else if (nHeight <= 0)
			nHeight = Math.max(1, bitmap.getHeight() * nWidth / bitmap.getWidth());
		if (nWidth == bitmap.getWidth() && nHeight == bitmap.getHeight())
			return;
		bitmap = Bitmap.createScaledBitmap(bitmap, nWidth, nHeight, true);
	}
}
