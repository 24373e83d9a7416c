/*
 * Sends an error text to the server as function 41040. The no-argument constructor reads the
 * message stored in the local file opened with CYlsFileBase(32, false), sends it, and then
 * overwrites that file with an empty string. The one-argument constructor sends only the given
 * text and leaves the file alone. The callback does nothing on either an answer or an error.
 */
package com.zalravel.android.simple.struct.actionstruct;

import TztNetWork.CallBackInterface;
import TztNetWork.HS2013;
import TztNetWork.Request;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TztAction41040_SendErrorReport {
	public TztAction41040_SendErrorReport() {
		String sMsg = getErrorMessage();
		sendErrorReport(sMsg);
		// The file is cleared after reading even when an empty message meant nothing was sent.
		WriteErrorMessage("");
	}

	public TztAction41040_SendErrorReport(String sMsg) {
		sendErrorReport(sMsg);
	}

	private void sendErrorReport(String sErrorMsg) {
		if (Pub.IsStringEmpty(sErrorMsg))
			return;
		Request aRequest = new Request(Pub.linkinfothread, 41040, new CallBackInterface() {
			@Override
			public void OnError(Object anRequest, HS2013 aSend2013, String error) {
			}

			@Override
			public void OnAns(Object anRequest, HS2013 aSend2013, HS2013 aAns2013) {
			}
		});
		aRequest.SetString("Version", Rc.GetIns().m_sUpVersion);
		// The message is capped at 1000 characters; a 1500-character text is cut to its first
		// 1000.
		sErrorMsg = sErrorMsg.length() > 1000 ? sErrorMsg.substring(0, 1000) : sErrorMsg;
		aRequest.SetString("Grid", sErrorMsg);
		aRequest.SetString("ImageUrl", "");
		Date date = new Date();
		SimpleDateFormat ftim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curTime = ftim.format(date);
		aRequest.SetString("date", curTime);
		// The request is marked for retry, because no answer handling follows.
		aRequest.IsRetry = true;
		aRequest.SendReq();
	}

	public String getErrorMessage() {
		try {
			CYlsFileBase aYlsFile = new CYlsFileBase(32, false);
			byte[] bt = aYlsFile.readBytes();
			aYlsFile.close();
			// An empty file, a missing file or a read error all yield "".
			if (bt != null && bt.length > 0) {
				return new String(bt);
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}

	public void WriteErrorMessage(String sMsg) {
		try {
			CYlsFileBase yls = new CYlsFileBase(32, false);
			// The bytes are written in the platform's default charset, which matches how
			// getErrorMessage decodes them.
			yls.wrireBytes(sMsg.getBytes());
			yls.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
}
