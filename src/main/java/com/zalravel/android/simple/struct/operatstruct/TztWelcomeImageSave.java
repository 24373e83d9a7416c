/*
 * Saves and loads welcome-screen bitmaps in two stores. saveWelcomeBitmap and getWelcomeBitmap go
 * through CYlsFileBase, whose index 23 holds the image that the downloader writes. The other
 * public methods work on a file path under external storage: saveToSDCardJpeg writes it,
 * getCommWelcomeImg decodes it and deleteCommWelcomeImg removes it. Loaders return null when the
 * file is missing or an exception is caught.
 */
package com.zalravel.android.simple.struct.operatstruct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TztWelcomeImageSave {
	private final String TAG = "WelcomeImg";
	/**
	 * Because this path ends in .png, saveToSDCardJpeg(Bitmap) writes PNG despite its name.
	 */
	private final String intentpath = Environment.getExternalStorageDirectory() + "/zalravel/welcomeimg.png";

	public TztWelcomeImageSave() {
	}

	public void saveWelcomeBitmap(int nFileNamePoint, Bitmap pBitmap) {

		CYlsFileBase pFile = new CYlsFileBase(nFileNamePoint, true);

		// This call is outside the try blocks, so anything it throws reaches the caller.
		pBitmap.compress(Bitmap.CompressFormat.PNG, 100, pFile.getFileOut());
		try {
			pFile.getFileOut().flush();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		try {
			pFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	public Bitmap getWelcomeBitmap() {
		Bitmap pBitmap = null;
		try {
			// Index 23 is the slot saveCommWelcomeImg writes the downloaded image to.
			CYlsFileBase pFile = new CYlsFileBase(23, false);

			if (pFile.file.exists()) {
				pBitmap = BitmapFactory.decodeStream(pFile.fileIn);
				pFile.close();
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return pBitmap;
	}

	public void saveToSDCardJpeg(Bitmap bmp) {
		saveToSDCardJpeg(bmp, intentpath);
	}

	public void saveToSDCardJpeg(Bitmap bmp, String filepath) {
		FileOutputStream fileOutputStream = null;

		// Moves loc just past each slash in turn; for "/a/b/c.png" it stops at 5, giving the
		// directory "/a/b/".
		int loc = 0;
		while (filepath.indexOf("/", loc) >= 0) {
			loc = filepath.indexOf("/", loc) + 1;
		}

		String fileDir = filepath.substring(0, loc); // 得到该缓存文件目录

		File fileCacheDir = new File(fileDir);
		if (!fileCacheDir.exists()) {
			// mkdir creates only the last directory level, so a missing parent makes the
			// FileOutputStream below throw an IOException that is logged.
			fileCacheDir.mkdir();
		}

		try {
			fileOutputStream = new FileOutputStream(filepath);

			BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

			// The extension, compared case-insensitively, picks JPEG for jpg or jpeg and PNG
			// otherwise.
			if (filepath.toLowerCase().endsWith("jpg") || filepath.toLowerCase().endsWith("jpeg")) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			} else {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
			}

			bos.flush();
			bos.close();

			TztLog.i(TAG, "saveJpeg：存储完毕！");

		} catch (IOException e) {
			TztLog.i(TAG, "saveJpeg:存储失败！");
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Bitmap getCommWelcomeImg() {
		return getCommWelcomeImg(intentpath);
	}

	public Bitmap getCommWelcomeImg(String strFile) {
		return getDiskBitmap(strFile);
	}

	public void deleteCommWelcomeImg() {
		try {
			File tztSdcard = new File(intentpath);
			// Only a regular file is deleted, and errors are ignored, so callers get no sign of
			// failure.
			if (tztSdcard.isFile() && tztSdcard.exists()) {
				tztSdcard.delete();
			}
		} catch (Exception ex) {

		}
	}

	/********************* 私有实现 **********************/
	/**
	 * 根据路径获取图片资源
	 */
	private Bitmap getDiskBitmap(String pathString) {
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			// decodeFile returns null for undecodable data, so null is possible even when the file
			// exists.
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
		}

		return bitmap;
	}

	private byte[] imageToByteArray(String imgPath) {
		try {
			BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(imgPath));
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] temp = new byte[1024];
			int size = 0;
			while ((size = bufferedInputStream.read(temp)) != -1) {
				byteArrayOutputStream.write(temp, 0, size);
			}
			bufferedInputStream.close();
			return byteArrayOutputStream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
