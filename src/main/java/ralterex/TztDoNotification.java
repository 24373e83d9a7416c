package ralterex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.widget.tztRelativeLayoutBase;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;

import java.util.LinkedList;

/**
 * Shows pushed messages as notifications that open tztMsgActivity, counts them as unread, and keeps
 * the ids received (saved by OnDoSaveReceive) so a message sent again is not shown twice.
 */
public class TztDoNotification {
	private static final String CHANNEL_ID = "com.ralterex.tztpush.notification.channel";
	private static final String SAVE_FILE = "tztpushreceive.dat";
	private static final int MAX_IDS = 100;
	/** Received message ids, oldest first. */
	private final LinkedList<String> m_listId = new LinkedList<String>();
	/** Highest zxid received; a message with a positive zxid not above it was seen. */
	private int m_nMaxZxid = 0;
	private boolean m_bLoaded = false;
	private boolean m_bRecNewMessage = false;
	private int m_nNotifyId = 0;

	/** True when messages came in since the last OnDoSaveReceive. */
	public boolean isRecNewMessage() {
		return m_bRecNewMessage;
	}

	/**
	 * True when the message was received before (same id, or a positive zxid not above the
	 * highest seen). Otherwise it is recorded as received and false is returned.
	 */
	public synchronized boolean CompareDuplicateData(String sTitle, String sMessage, String sTimes, String sStock,
			String sSocid, String sType, int nSubType, int nZxid, String sId) {
		loadReceive();
		if (!Pub.IsStringEmpty(sId) && m_listId.contains(sId))
			return true;
		if (nZxid > 0 && nZxid <= m_nMaxZxid)
			return true;
		if (!Pub.IsStringEmpty(sId)) {
			m_listId.add(sId);
			while (m_listId.size() > MAX_IDS)
				m_listId.removeFirst();
		}
		if (nZxid > m_nMaxZxid)
			m_nMaxZxid = nZxid;
		m_bRecNewMessage = true;
		return false;
	}

	/**
	 * Posts the notification; a tap opens tztMsgActivity with the message. nBadge > 0 is the
	 * server's unread count, otherwise the count grows by one.
	 */
	public void showNotification(String sTitle, String sMessage, String sTimes, String sStock, String sSocid,
			String sType, int nSubType, int nBadge) {
		Rc record = Rc.GetIns();
		record.m_sNoReadMsgCount = nBadge > 0 ? nBadge : Math.max(record.m_sNoReadMsgCount, 0) + 1;
		Context context = Pub.getApplication();
		if (context == null)
			return;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null)
			return;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "tztpush", NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent intent = new Intent(context, tztMsgActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("Title", sTitle);
		intent.putExtra("Message", sMessage);
		intent.putExtra("Stock", sStock);
		intent.putExtra("Times", sTimes);
		intent.putExtra("Socid", sSocid);
		intent.putExtra("Type", sType);
		int nId;
		synchronized (this) {
			nId = ++m_nNotifyId;
		}
		PendingIntent pending = PendingIntent.getActivity(context, nId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(Pub.getDrawabelID(context, "tzt_logo"))
				.setContentTitle(sTitle)
				.setContentText(sMessage)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(sMessage))
				.setNumber(record.m_sNoReadMsgCount)
				.setAutoCancel(true)
				.setContentIntent(pending)
				.build();
		// Tagged: tztMsgService's own foreground notifications use ids 0 and 1 untagged.
		manager.notify(CHANNEL_ID, nId, notification);
		// The open pages show the new unread count.
		tztRelativeLayoutBase holder = TztPushHome.GetIns().getHolder();
		if (holder != null && holder.getAjaxWebClientUrlLis() != null) {
			try {
				holder.getAjaxWebClientUrlLis().ActionNotification();
			} catch (Exception e) {
				TztLog.e("TztDoNotification", TztLog.getStackTraceString(e));
			}
		}
	}

	/** Saves the received ids and the unread count. */
	public synchronized void OnDoSaveReceive() {
		loadReceive();
		StringBuilder sb = new StringBuilder();
		sb.append(m_nMaxZxid).append('\n');
		for (String sId : m_listId)
			sb.append(sId).append('\n');
		try {
			CYlsFileBase file = new CYlsFileBase(SAVE_FILE, 5, true);
			file.wrireString(sb.toString());
			file.close();
			Rc.GetIns().SaveConfig();
			m_bRecNewMessage = false;
		} catch (Exception e) {
			TztLog.e("TztDoNotification", TztLog.getStackTraceString(e));
		}
	}

	/** Reads the saved ids once, before the first use. */
	private void loadReceive() {
		if (m_bLoaded || Pub.getApplication() == null)
			return;
		m_bLoaded = true;
		CYlsFileBase file = new CYlsFileBase(SAVE_FILE, 5, false);
		byte[] data = file.readBytes();
		file.close();
		if (data == null)
			return;
		String[] ayLine = new String(data).split("\n");
		for (int i = 0; i < ayLine.length; i++) {
			if (i == 0)
				m_nMaxZxid = Pub.parseInt(ayLine[0].trim());
			else if (!Pub.IsStringEmpty(ayLine[i]) && !m_listId.contains(ayLine[i].trim()))
				m_listId.add(ayLine[i].trim());
		}
	}
}
