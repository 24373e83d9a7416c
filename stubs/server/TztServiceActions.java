// Stand-in server actions of the app's background services (see TztServer): the push server
// (20250 push log-in, 42004 heartbeat, 20251 confirm, 41048 message detail; messages go out as
// pushes, frames numbered 0, on the log-in link) and the statistics and log store (41090 upload
// settings, 41091 events upload, 41040 error report). Data: [service_*] of tztserver_service.ini.
package server;

import TztNetWork.HS2013;

import java.util.ArrayList;

public class TztServiceActions {

	static void register(TztServer pServer) {
		pServer.addAction(20250, TztServiceActions::dealPushLogin);
		pServer.addAction(42004, TztServiceActions::dealHeart);
		pServer.addAction(20251, TztServiceActions::dealConfirm);
		pServer.addAction(41048, TztServiceActions::dealPushDetail);
		pServer.addAction(41090, TztServiceActions::dealUploadConfig);
		pServer.addAction(41091, TztServiceActions::dealUploadLog);
		pServer.addAction(41040, TztServiceActions::dealErrorReport);
	}

	/** Events uploaded (41091) under a uniqueid, joined in the order they came. */
	public static String uploadedEvents(TztServer pServer, String sUniqueId) {
		synchronized (pServer.m_pData) {
			StringBuilder sb = new StringBuilder();
			for (String[] pRow : pServer.m_pData.rows("service_events"))
				if (pRow[0].equals(sUniqueId))
					sb.append(pRow.length > 1 ? pRow[1] : "");
			return sb.toString();
		}
	}

	/** Ids of the messages a uniqueid confirmed (20251). */
	public static ArrayList<String> confirmed(TztServer pServer, String sUniqueId) {
		synchronized (pServer.m_pData) {
			ArrayList<String> ayId = new ArrayList<String>();
			for (String[] pRow : pServer.m_pData.rows("service_confirmed"))
				if (pRow[0].equals(sUniqueId))
					ayId.add(pRow[1]);
			return ayId;
		}
	}

	// ---- push server ----

	/** Push log-in: the answer is plain; each message not yet confirmed is pushed on this link. */
	static void dealPushLogin(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		String sUniqueId = uniqueId(pReq);
		for (String[] pRow : pConn.getServer().m_pData.rows("service_push")) {
			if (confirmed(pConn.getServer(), sUniqueId).contains(pRow[0]))
				continue;
			HS2013 pPush = new HS2013();
			pPush.SetString("Action", "20250");
			pPush.SetString("ErrorNo", "0");
			fillMessage(pPush, pRow);
			pConn.push(pPush);
		}
	}

	/** Heartbeat: carries the first message after AccountIndex (the last one the client got). */
	static void dealHeart(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sUniqueId = uniqueId(pReq);
		int nLast = parse(pReq.GetString("AccountIndex", ""));
		for (String[] pRow : pConn.getServer().m_pData.rows("service_push")) {
			if (parse(pRow[0]) > nLast && !confirmed(pConn.getServer(), sUniqueId).contains(pRow[0])) {
				fillMessage(pAns, pRow);
				return;
			}
		}
		pAns.SetString("messageid", "-1");
	}

	static void dealConfirm(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sUniqueId = uniqueId(pReq);
		String sId = pReq.GetString("AccountIndex", "");
		if (sId.isEmpty())
			throw new TztServer.Fault(-1, "no message id");
		if (!confirmed(pConn.getServer(), sUniqueId).contains(sId))
			pConn.getServer().m_pData.lines("service_confirmed").add(sUniqueId + "|" + sId + "|");
	}

	/** Detail of a message by socid and type. */
	static void dealPushDetail(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sSocId = pReq.GetString("socid", "");
		String sType = pReq.GetString("type", "");
		for (String[] pRow : pConn.getServer().m_pData.rows("service_pushdetail")) {
			if (pRow[0].equals(sSocId) && pRow[1].equals(sType)) {
				pAns.SetString("title", pRow[2]);
				pAns.SetString("StockCode", pRow[3]);
				pAns.SetString("modify", pRow[4]);
				pAns.SetString("menuid", pRow[5]);
				pAns.SetString("oper", pRow[6]);
				pAns.SetString("alarmid", pRow[7]);
				pAns.SetString("summary", pRow[8]);
				return;
			}
		}
		throw new TztServer.Fault(-1, "消息不存在");
	}

	private static void fillMessage(HS2013 pPacket, String[] pRow) {
		String[] ayName = { "messageid", "title", "message", "date", "stockcode", "zxid", "socid", "type", "subtype" };
		for (int i = 0; i < ayName.length && i < pRow.length; i++)
			pPacket.SetString(ayName[i], pRow[i]);
	}

	private static String uniqueId(HS2013 pReq) throws TztServer.Fault {
		String sUniqueId = pReq.GetString("uniqueid", "");
		if (sUniqueId.isEmpty())
			throw new TztServer.Fault(-1, "no uniqueid");
		return sUniqueId;
	}

	private static int parse(String sValue) {
		try {
			return Integer.parseInt(sValue.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	// ---- statistics and logs ----

	static void dealUploadConfig(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		for (String sKey : new String[] { "RefreshTimer", "OnlyWifiUpload", "TradeTimeDisable" })
			pAns.SetString(sKey, pConn.getServer().m_pData.get("service_config", sKey));
	}

	/** Keeps the events text (one "id:stamp:=..." line each) under the uniqueid. */
	static void dealUploadLog(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sEvents = pReq.GetString("events", "");
		if (sEvents.isEmpty())
			throw new TztServer.Fault(-1, "no events");
		pConn.getServer().m_pData.lines("service_events").add(uniqueId(pReq) + "|" + sEvents.replace("|", " ") + "|");
	}

	static void dealErrorReport(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sReport = pReq.GetString("Grid", "");
		if (sReport.isEmpty())
			throw new TztServer.Fault(-1, "empty report");
		pConn.getServer().m_pData.lines("service_errorreport")
				.add(pReq.GetString("date", "") + "|" + pReq.GetString("Version", "") + "|" + sReport.replace("|", " ") + "|");
	}
}
