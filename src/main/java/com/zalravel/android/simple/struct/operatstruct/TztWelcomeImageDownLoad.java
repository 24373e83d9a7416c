/*
 * Fetches a welcome-screen image and records which version of it is stored. saveCommWelcomeImg
 * picks an XML config address by screen width through getWelcomeImgIniName and parses it with
 * getUrlContent into the instance fields. It then compares img_version with the version saved in
 * record file 22. When a different, non-empty version arrives, a background thread downloads
 * img_url and stores it as file 23 through TztWelcomeImageSave. Only after that does it write the
 * new version and click target into file 22.
 */
package com.zalravel.android.simple.struct.operatstruct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.xmlnote.XmlDom;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class TztWelcomeImageDownLoad {
	private String img_url = ""; // 开机图片地址
	private String img_click = ""; // 开机图片跳转url
	public static boolean mRootCheckWelComeOnce = true;

	private String need_update = ""; // 是否需要更新
	private String img_version = ""; // 图片版本

	// 图片保存
	private TztWelcomeImageSave pImageSave = new TztWelcomeImageSave();

	public TztWelcomeImageDownLoad() {
	}

	/*
	 * 保存默认开机图片
	 */
	public void saveCommWelcomeImg() {
		String strUrl = getWelcomeImgIniName();
		if (Pub.IsStringEmpty(strUrl))
			return;
		CYlsFileBase pFile = new CYlsFileBase(22, false);
		byte[] pData;
		String version = "";
		// If reading the record fails, version stays empty, so any non-empty img_version from the
		// server counts as new.
		try {
			pData = pFile.readBytes();
			String strData = new String(pData);
			version = Rc.GetIns().GetStringValueByName(strData, "version", "");
			Rc.GetIns().GetStringValueByName(strData, "clickurl", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		getUrlContent(strUrl);
		// Returns without downloading when the server gave no image address or version, or when
		// its version matches the stored one; e.g. stored "3" and server "3" stop here.
		if (img_url.equals("") || img_version.equals("") || img_version.equals(version)) {
			return;
		}

		// The download blocks, so it runs on its own thread and this method returns before the
		// image is saved.
		new Thread() {
			public void run() {
				// 获取图片bitmap
				Bitmap bitmap = getHttpBitmap(img_url);
				if (bitmap != null) {
					try {
						pImageSave.saveWelcomeBitmap(23, bitmap);
						CYlsFileBase pImage = new CYlsFileBase(23, false);
						pImage.close();
						// The version record is written only when file 23 exists after the save,
						// using the same name=value keys read back above.
						if (pImage.file.exists()) {
							String strData = "version=" + img_version + "\r\n";
							strData += "clickurl=" + img_click + "\r\n";
							pFile.wrireBytes(strData.getBytes());
							pFile.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * 从网络上获取图片
	 */
	public Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			// A timeout of zero means no connect timeout, so this can block the worker thread
			// until the connection succeeds or fails.
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			// bitmap stays null when the body cannot be decoded or any exception occurs.
			bitmap = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * 获取url中图片的版本信息，需要更新信息，跳转地址
	 */
	public void getUrlContent(String url) {
		XmlDom xmlParser = new XmlDom();
		String xml = xmlParser.getXmlFromUrl(url); // 获取XML
		if (Pub.IsStringEmpty(xml))
			return;
		Document doc = xmlParser.getDomElement(xml); // 获取 DOM 节点
		if (doc == null)
			return;

		NodeList errorNo = doc.getElementsByTagName("errorno");
		if (errorNo == null)
			return;

		// Each field is assigned only when its tag is present, so values from an earlier call
		// persist otherwise; only the first matching element is read.
		NodeList nl = doc.getElementsByTagName("img_url");
		if (nl != null && nl.getLength() > 0) {
			img_url = xmlParser.getElementValue(nl.item(0));
		}

		nl = doc.getElementsByTagName("img_click");
		if (nl != null && nl.getLength() > 0) {
			img_click = xmlParser.getElementValue(nl.item(0));
			if (!Pub.IsStringEmpty(img_click)) {
				// Strips one quote from each end, e.g. "\"abc\"" becomes abc.
				if (img_click.startsWith("\"")) {
					img_click = img_click.substring(1, img_click.length());
				}
				if (img_click.endsWith("\"")) {
					img_click = img_click.substring(0, img_click.length() - 1);
				}
			}
		}

		nl = doc.getElementsByTagName("need_update");
		if (nl != null && nl.getLength() > 0) {
			need_update = xmlParser.getElementValue(nl.item(0));
		}

		nl = doc.getElementsByTagName("img_version");
		if (nl != null && nl.getLength() > 0) {
			img_version = xmlParser.getElementValue(nl.item(0));
		}

	}

	// 按屏幕宽度选取开机图片配置地址
	public String getWelcomeImgIniName() {
		String weclomeImgIniName = "";
		int iCX = Rc.GetIns().m_nWidthPixels;

		String strFormat;

		// Screen widths of 1080 px or more use the 800 entry, 480 to 1079 use the 480 entry, and
		// narrower screens use the 320 entry; e.g. 720 px selects tztwelcomeurl480.
		if (iCX >= 1080) {
			strFormat = Rc.getMapValue().get("tztwelcomeurl800", 1);
		} else if (iCX >= 480) {
			strFormat = Rc.getMapValue().get("tztwelcomeurl480", 1);
		} else {
			strFormat = Rc.getMapValue().get("tztwelcomeurl320", 1);
		}

		// Asks Rc to load the address configuration when no link thread exists yet, then checks
		// again below.
		if (Pub.linkinfothread == null) {
			Rc.GetIns().GetAddressConfig();
		}
		if (Pub.linkinfothread != null && !Pub.IsStringEmpty(Pub.linkinfothread.getCurrAddressPort())) {
			// The chosen entry is a format pattern filled with the current address and port;
			// without one, an empty string is returned and saveCommWelcomeImg stops.
			weclomeImgIniName = String.format(strFormat, Pub.linkinfothread.getCurrAddressPort());
		} else 
			return "";

		return weclomeImgIniName;
	}
}
