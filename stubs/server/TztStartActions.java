// Stand-in server actions of the app's start-up (see TztServer): 2 load balancing, 16 keep-alive,
// 20190 quote menu (and 20199, a sector's stocks from its menu row), 44802/44804 device
// registration, 44805 push channel, 5489 message count.
package server;

import TztNetWork.HS2013;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

class TztStartActions {

	static void register(TztServer pServer) {
		pServer.addAction(2, TztStartActions::dealBalance);
		pServer.addAction(16, TztStartActions::dealKeepAlive);
		pServer.addAction(20190, TztStartActions::dealHqMenu);
		pServer.addAction(20199, TztStartActions::dealSectorStocks);
		pServer.addAction(44802, TztStartActions::dealUniqueId);
		pServer.addAction(44804, TztStartActions::dealDevice);
		pServer.addAction(44805, TztStartActions::dealPushChannel);
		pServer.addAction(5489, TztStartActions::dealMsgCount);
	}

	/** Server addresses for all links: [balance] Server, else this server's own address. */
	static void dealBalance(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		String sServer = pData.get("balance", "Server");
		pAns.SetString("Server", sServer.isEmpty() ? pConn.getServer().getAddress() : sServer);
		// ErrorMessage: the text of the update (UpdateSign) the app shows
		for (String sKey : new String[] { "ServerMR", "UpdateSign", "UpdateAddr", "Hint", "ErrorMessage" }) {
			String sValue = pData.get("balance", sKey);
			if (!sValue.isEmpty())
				pAns.SetString(sKey, sValue);
		}
	}

	static void dealKeepAlive(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
	}

	/**
	 * Menu rows of [hqmenu] in Grid, version in BankIndent, CRC in Volume, row count in ErrorNo.
	 * A client that sends the current version and CRC gets an empty Grid (keeps its copy).
	 */
	static void dealHqMenu(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		StringBuilder pGrid = new StringBuilder();
		for (String sRow : pData.lines("hqmenu"))
			pGrid.append(sRow).append("\r\n");
		CRC32 pCrc = new CRC32();
		pCrc.update(pGrid.toString().getBytes(StandardCharsets.UTF_8));
		String sVersion = pData.get("server", "hqmenuversion");
		String sCrc = Long.toHexString(pCrc.getValue());
		boolean bSame = sVersion.equals(pReq.GetString("BankIndent")) && sCrc.equals(pReq.GetString("Volume"));
		pAns.SetString("Grid", bSame ? "" : pGrid.toString());
		pAns.SetString("BankIndent", sVersion);
		pAns.SetString("Volume", sCrc);
		pAns.SetString("ErrorNo", "" + pData.lines("hqmenu").size());
	}

	/**
	 * 20199: the stocks of the sector StockCode (its [quote_blocks] row), sorted as asked, after
	 * the sector's own row, which the list keeps on top; in the rows of the quote lists. The
	 * members rising, falling and flat in Price, Volume and ContactID (the list's fixed line).
	 */
	static void dealSectorStocks(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		List<TztQuoteActions.Quote> ayQuote = TztQuoteActions.quotes(pData);
		String sSector = pReq.GetString("StockCode", "");
		List<TztQuoteActions.Quote> ayList = new ArrayList<TztQuoteActions.Quote>(TztQuoteActions.category(pData, ayQuote, sSector));
		int[] ayCount = TztQuoteActions.counts(ayList);
		Comparator<TztQuoteActions.Quote> pSorter = TztQuoteActions.sorter(Integer.parseInt(pReq.GetString("AccountIndex", "9").trim()));
		if (pSorter != null)
			ayList.sort("1".equals(pReq.GetString("Direction", "0")) ? pSorter.reversed() : pSorter);
		TztQuoteActions.Quote pSector = TztQuoteActions.find(ayQuote, sSector, 0);
		if (pSector != null)
			ayList.add(0, pSector);
		HS2013 pPage = new HS2013();
		for (String sKey : new String[] { "StartPos", "MaxCount" })
			pPage.SetString(sKey, pReq.GetString(sKey, "0"));
		TztQuoteActions.answerTable(pData, pPage, pAns, ayList);
		pAns.SetString("Price", "" + ayCount[0]);
		pAns.SetString("Volume", "" + ayCount[1]);
		pAns.SetString("ContactID", "" + ayCount[2]);
		// a property a row, none marked (one "|" a row, as NewMarketNo): the table moves the
		// sector's row with its entry to the list's fixed line
		pAns.SetString("StockProp", pAns.GetString("NewMarketNo").replaceAll("[^|]", ""));
	}

	/**
	 * One uniqueid per device (ClientInfo, else imei, else MobileCode): the date of registration
	 * and its number, 16 characters (the app asks again for one of 11 or fewer).
	 */
	static void dealUniqueId(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sDevice = deviceKey(pReq, "ClientInfo", "imei", "MobileCode");
		String sUniqueId = pData.m_mapUniqueId.get(sDevice);
		if (sUniqueId == null) {
			sUniqueId = new SimpleDateFormat("yyyyMMdd").format(new Date())
					+ String.format("%08d", pData.m_mapUniqueId.size() + 1);
			pData.m_mapUniqueId.put(sDevice, sUniqueId);
		}
		pAns.SetString("uniqueid", sUniqueId);
	}

	/** Keeps the device's fields under its uniqueid, else its imei. */
	static void dealDevice(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		Map<String, String> mapDevice = new HashMap<String, String>();
		for (String sKey : new String[] { "uniqueid", "version", "imei", "resolution", "platform", "mobileversion",
				"model", "nettype", "carriername", "mac" })
			mapDevice.put(sKey, pReq.GetString(sKey, ""));
		pConn.getServer().m_pData.m_mapDevice.put(deviceKey(pReq, "uniqueid", "imei", "MobileCode"), mapDevice);
	}

	/** Binds the push channel (pushtype, devicetoken, packagename) to a uniqueid that 44802 gave. */
	static void dealPushChannel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sUniqueId = pReq.GetString("uniqueid", "");
		if (!pData.m_mapUniqueId.containsValue(sUniqueId))
			throw new TztServer.Fault(-1, "unknown uniqueid");
		Map<String, String> mapDevice = pData.m_mapDevice.get(sUniqueId);
		if (mapDevice == null)
			pData.m_mapDevice.put(sUniqueId, mapDevice = new HashMap<String, String>());
		for (String sKey : new String[] { "pushtype", "devicetoken", "packagename" })
			mapDevice.put(sKey, pReq.GetString(sKey, ""));
	}

	/** total: unread rows of [messages] (4th column 0). */
	static void dealMsgCount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		int nTotal = 0;
		for (String[] pRow : pConn.getServer().m_pData.rows("messages"))
			if (pRow.length > 3 && pRow[3].equals("0"))
				nTotal++;
		pAns.SetString("total", "" + nTotal);
	}

	private static String deviceKey(HS2013 pReq, String... ayNames) throws TztServer.Fault {
		for (String sName : ayNames)
			if (!pReq.GetString(sName, "").isEmpty())
				return pReq.GetString(sName);
		throw new TztServer.Fault(-1, "no device id in the request");
	}
}
