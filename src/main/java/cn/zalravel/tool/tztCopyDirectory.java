/*
 * Copies the tree synchronously inside the constructor, then reports either the number of files
 * copied and the target, or the failure message, through the callback.
 */
package cn.zalravel.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a directory tree, then reports the result through CallBack.startDialog (dialog 901). */
public class tztCopyDirectory {
	public interface CallBack {
		void startDialog(int dialogID, String title, String param, int diagType);
	}

	public tztCopyDirectory(CallBack callBack, String sFromPath, String sToPath) {
		String sMsg;
		try {
			int nCount = copy(new File(sFromPath), new File(sToPath));
			sMsg = "已拷贝" + nCount + "个文件到" + sToPath;
		} catch (IOException e) {
			TztLog.e("tztCopyDirectory", TztLog.getStackTraceString(e));
			sMsg = "拷贝失败:" + e.getMessage();
		}
		if (callBack != null)
			callBack.startDialog(901, "", sMsg, 1);
	}

	/** Returns the number of files copied. */
	private static int copy(File from, File to) throws IOException {
		// listFiles gives null for anything that is not a readable directory, so non-null marks a
		// directory; an empty one is still created and counts 0.
		File[] children = from.listFiles();
		if (children != null) {
			to.mkdirs();
			int nCount = 0;
			for (File c : children)
				nCount += copy(c, new File(to, c.getName()));
			return nCount;
		}
		// A missing source aborts the whole copy; files copied before it stay in place.
		if (!from.isFile())
			throw new IOException("not found: " + from);
		// Both streams close even when a read or write fails; an existing target file is
		// overwritten.
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		}
		return 1;
	}
}
