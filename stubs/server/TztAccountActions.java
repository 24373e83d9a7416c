// Stand-in server actions of account maintenance (see TztServer): the margin and futures password
// changes (432, 173), the trade permissions of the shareholder accounts (122 stock, 441 margin:
// accounts with their rights; 564/565 open/cancel a board, 5120/5121 sign/cancel the bond
// agreement) and the personal details (187/185, 13). Data: [account_*] of tztserver_account.ini;
// changes are kept in memory. Not part of the app.
package server;

import TztNetWork.HS2013;

import java.util.ArrayList;
import java.util.Arrays;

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
		pServer.addAction(187, TztAccountActions::dealUserInfo);
		pServer.addAction(185, TztAccountActions::dealUserInfo);
		pServer.addAction(13, TztAccountActions::dealUserInfo);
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

	/**
	 * Personal details of the session's account, [account_userinfo]
	 * account|name|mobile|phone|postcode|email|address|province|city|: 187 reads them as a grid,
	 * 185 changes them; 13 reads (Direction 0) or changes (1) them as fields.
	 */
	static void dealUserInfo(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sAccount = TztMarginFundActions.account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		int nAction = pReq.GetInt("Action", 0);
		ArrayList<String> ayLines = pData.lines("account_userinfo");
		int nRow = TztMarginFundActions.find(pData, "account_userinfo", 0, sAccount);
		if (nRow < 0)
			throw new TztServer.Fault(-1, "没有账号" + sAccount + "的客户资料");
		String[] p = Arrays.copyOf(ayLines.get(nRow).split("\\|", -1), 9);
		if (nAction == 13 && !pReq.GetString("Password", "").equals(pData.rows("login_account")
				.get(TztMarginFundActions.find(pData, "login_account", 0, sAccount))[2]))
			throw new TztServer.Fault(-1, "密码错误");
		if (nAction == 185 || nAction == 13 && pReq.GetString("Direction", "0").equals("1")) {
			boolean bHx = nAction == 185;
			String sMobile = pReq.GetString(bHx ? "MOBILETELPHONE" : "Mobile", "");
			String sEmail = pReq.GetString("EMAIL", "");
			String sPost = pReq.GetString(bHx ? "zipcode" : "PostCode", "");
			String sAddress = pReq.GetString(bHx ? "Title" : "street", "");
			if (!sMobile.matches("1\\d{10}"))
				throw new TztServer.Fault(-1, "手机号码不正确");
			if (!sEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				throw new TztServer.Fault(-1, "Email不正确");
			if (!sPost.isEmpty() && !sPost.matches("\\d{6}"))
				throw new TztServer.Fault(-1, "邮编必须是6位数字");
			if (sAddress.isEmpty())
				throw new TztServer.Fault(-1, "地址不能为空");
			p[2] = sMobile;
			p[4] = sPost;
			p[5] = sEmail;
			p[6] = sAddress;
			if (bHx) {
				if (!pReq.GetString("PHONECODE", "").matches("[\\d-]{6,}"))
					throw new TztServer.Fault(-1, "联系电话不正确");
				p[3] = pReq.GetString("PHONECODE", "");
			} else {
				p[7] = pReq.GetString("state", "");
				p[8] = pReq.GetString("city", "");
			}
			ayLines.set(nRow, TztMarginFundActions.join(p));
			pAns.SetString("ErrorMessage", "个人信息修改成功");
		} else if (nAction == 187) {
			pAns.SetString("Grid", TztMarginFundActions.join("客户号", "姓名", "手机", "电话", "邮编", "Email", "地址") + "\r\n"
					+ TztMarginFundActions.join(Arrays.copyOf(p, 7)) + "\r\n");
			pAns.SetString("MaxCount", "1");
			TztServer.indexes(pAns, "UserCodeIndex", "UserNameIndex", "MobilePhoneIndex", "TelePhoneIndex", "PostIndex", "EmailIndex", "AddressIndex");
		} else {
			String[] ayName = { "account", "UserName", "MobileNo", "", "ZipCode", "email", "street", "state", "cite" };
			for (int i = 0; i < ayName.length; i++)
				if (!ayName[i].isEmpty())
					pAns.SetString(ayName[i], p[i]);
			pAns.SetString("Direction", "0");
		}
	}
}
