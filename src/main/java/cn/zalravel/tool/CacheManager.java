package cn.zalravel.tool;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The app's web caches. The ajax files are the web-app files copied from assets/files into
 * private storage at start-up (TztDealRootInit); once deleted they are copied again on the next
 * start. The web cache is the WebView's cache and database folders.
 */
public class CacheManager {
	/** Total size in bytes of the ajax files. */
	public static String getAjaxSize(Context context) throws IOException {
		long lSize = 0;
		for (File f : ajaxFiles(context))
			lSize += size(f);
		return String.valueOf(lSize);
	}

	public static void cleanAjaxFiles(Context context) {
		try {
			for (File f : ajaxFiles(context))
				delete(f);
		} catch (IOException e) {
			TztLog.e("CacheManager", TztLog.getStackTraceString(e));
		}
	}

	public static void cleanAppWebCacheFiles(Context context) {
		for (File dir : new File[] { context.getCacheDir(), context.getDir("database", Context.MODE_PRIVATE) }) {
			File[] children = dir.listFiles();
			if (children != null)
				for (File f : children)
					delete(f);
		}
	}

	private static File[] ajaxFiles(Context context) throws IOException {
		String[] names = context.getAssets().list("files");
		File[] files = new File[names == null ? 0 : names.length];
		for (int i = 0; i < files.length; i++)
			files[i] = new File(context.getFilesDir(), names[i]);
		return files;
	}

	private static long size(File f) {
		File[] children = f.listFiles();
		if (children == null)
			return f.length();
		long lSize = 0;
		for (File c : children)
			lSize += size(c);
		return lSize;
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}
}
