// Stand-in server actions of account maintenance (see TztServer): the margin and futures password
// changes (432, 173), the trade permissions of the shareholder accounts (122 stock, 441 margin:
// accounts with their rights; 564/565 open/cancel a board, 5120/5121 sign/cancel the bond
// agreement). Data: [account_*] of tztserver_account.ini;
// changes are kept in memory. Not part of the app.
package server;

import TztNetWork.HS2013;

import java.util.ArrayList;

public class TztAccountActions {

	static void register(TztServer pServer) {
		pServer.addAction(432, TztTradeActions::dealChangePassword);
		pServer.addAction(173, TztTradeActions::dealChangePassword);
		pServer.addAction(122, TztAccountActions::dealRightsAccounts);
		pServer.addAction(441, TztAccountActions::dealRightsAccounts);
		pServer.addAction(564, TztAccountActions::dealRight);
		pServer.addAction(565, TztAccountActions::dealRight);
		pServer.addAction(5120, TztAccountActions::dealRight);
		pServer.addAction(5121, TztAccountActions::dealRight);
	}

	/** Column nColumn of a row, "" past its end (trailing empty columns are dropped by split). */
	private static String col(String[] pRow, int nColumn) {
		return nColumn < pRow.length ? pRow[nColumn] : "";
	}

	/** The [account_rights] letters of a fund account's shareholder account. */
	private static String rights(TztServerData pData, String sAccount, String sWtAccount) {
		for (String[] pRow : pData.rows("account_rights"))
			if (pRow[0].equals(sAccount) && col(pRow, 1).equals(sWtAccount))
				return col(pRow, 2);
		return "";
	}

	/**
	 * 122 (stock) / 441 (margin): the shareholder accounts of the log-in's answer with their
	 * market name, market and rights. 122 of another account (the option log-in's) is the log-in's.
	 */
	static void dealRightsAccounts(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		String sAccount = TztMarginFundActions.account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		int nAccount = TztMarginFundActions.find(pData, "login_account", 0, sAccount);
		if (pReq.GetInt("Action", 0) == 122 && (nAccount < 0 || !pData.rows("login_account").get(nAccount)[1].equals("ZJACCOUNT")))
			throw new TztServer.Pass();
		TztLoginActions.dealWtAccounts(pConn, pReq, pAns);
		String[] ayLine = pAns.GetString("Grid", "").split("\r\n");
		int nColumns = ayLine[0].split("\\|").length;
		StringBuilder pGrid = new StringBuilder(ayLine[0]).append("市场名称|市场|权限|\r\n");
		for (int i = 1; i < ayLine.length; i++) {
			String sWtAccount = ayLine[i].split("\\|")[0];
			String[] pHolder = pData.rows("shareholder").get(TztMarginFundActions.find(pData, "shareholder", 0, sWtAccount));
			pGrid.append(ayLine[i]).append(TztMarginFundActions.join(pData.get("account_market", pHolder[2]), pHolder[2],
					rights(pData, sAccount, sWtAccount))).append("\r\n");
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + (ayLine.length - 1));
		pAns.SetString("MarketNameIndex", "" + nColumns);
		pAns.SetString("MarketIndex", "" + (nColumns + 1));
		pAns.SetString("RightsIndex", "" + (nColumns + 2));
		pAns.SetString("AccountIndex", pAns.GetString("wtaccountindex", "0"));
	}

	/**
	 * 564/565 open/cancel the board of STOCKKIND (SHR risk warning "w", SHD/SZD delisting "d") for
	 * a shareholder account of that market; 5120/5121 sign/cancel the risk-warning bond agreement
	 * ("z") of the account's market.
	 */
	static void dealRight(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sAccount = TztMarginFundActions.account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		int nAction = pReq.GetInt("Action", 0);
		String sWtAccount = pReq.GetString("WTACCOUNT", "");
		int nHolder = TztMarginFundActions.find(pData, "shareholder", 0, sWtAccount);
		if (nHolder < 0)
			throw new TztServer.Fault(-1, "股东账号" + sWtAccount + "不存在");
		String sMarket = pData.rows("shareholder").get(nHolder)[2];
		String sKind = pReq.GetString("STOCKKIND", ""), sRight, sName;
		if (nAction == 5120 || nAction == 5121) {
			sRight = "z";
			sName = "风险警示债券协议";
		} else {
			sRight = sKind.equals("SHR") ? "w" : sKind.equals("SHD") || sKind.equals("SZD") ? "d" : "";
			if (sRight.isEmpty())
				throw new TztServer.Fault(-1, "请选择要设置的板块");
			if (!sKind.startsWith(sMarket))
				throw new TztServer.Fault(-1, "股东账号" + sWtAccount + "不是" + pData.get("account_market", sKind.substring(0, 2)) + "市场的账号");
			sName = sRight.equals("w") ? "风险警示板块权限" : "退市整理板块权限";
		}
		String sRights = rights(pData, sAccount, sWtAccount);
		boolean bOpen = nAction == 564 || nAction == 5120;
		if (bOpen == sRights.contains(sRight))
			throw new TztServer.Fault(-1, bOpen ? "已开通" + sName + "，无需重复开通" : "未开通" + sName + "，无法取消");
		sRights = bOpen ? sRights + sRight : sRights.replace(sRight, "");
		ArrayList<String> ayLines = pData.lines("account_rights");
		ayLines.removeIf(s -> s.startsWith(sAccount + "|" + sWtAccount + "|"));
		ayLines.add(TztMarginFundActions.join(sAccount, sWtAccount, sRights));
		pAns.SetString("ErrorMessage", (bOpen ? "开通" : "取消") + sName + "成功");
	}
}
