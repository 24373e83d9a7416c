/*
 * Loads drawables from URLs and keeps them in a per-instance soft-reference cache keyed by URL. A
 * cache hit is returned at once. On a miss, a new thread downloads the image, stores it and posts
 * it to a Handler, which passes the drawable, view and URL to the caller's callback.
 */
package cn.zalravel.tool;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {
	/**
	 * Soft references let the garbage collector reclaim cached images, and a cleared entry counts
	 * as a miss; the map is locked on itself because download threads write to it.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * Returns null on a miss, so the image then arrives only through imageCallback; the calling
	 * thread needs a Looper, because the Handler below is bound to it.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageView imageView,
			final ImageCallback imageCallback) {
		SoftReference<Drawable> softReference;
		synchronized (imageCache) {
			softReference = imageCache.get(imageUrl);
		}
		if (softReference != null) {
			Drawable drawable = softReference.get();
			if (drawable != null)   	
				return drawable;
		}			
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				Drawable d = (Drawable) message.obj;

				imageCallback.imageLoaded(d, imageView, imageUrl);
			}
		};

		new Thread() {
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				synchronized (imageCache) {
					// A failed download stores a null drawable, which later lookups treat as a
					// miss, and the callback still receives null.
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		return null;
	}

	public static Drawable loadImageFromUrl(String url) {
		URL m;
		InputStream i = null;
		try {
			m = new URL(url);
			i = (InputStream) m.getContent();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		Drawable d = Drawable.createFromStream(i, "src");
		if (i != null) {
			try {
				i.close();
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return d;
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, ImageView imageView,
				String imageUrl);
	}
}
