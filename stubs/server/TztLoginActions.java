// Stand-in server actions of the log-ins (see TztServer), with data in tztserver_login.ini:
// phone-number activation by SMS code (44050/44051, 44200/44201, 20290, 204/223/10000, 206, 44800)
// and trade log-in of stock, margin, option and futures accounts (100, 101, 104, 105, 200, 201,
// 207, 208, 209, 395, 7116, 122, 5105, 5414, 5461, 41094, 41323). Not part of the app.
package server;

import TztNetWork.HS2013;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class TztLoginActions {
	private static final Random s_pRandom = new Random();

	static void register(TztServer pServer) {
		pServer.addAction(100, TztLoginActions::dealTradeLogin);
		pServer.addAction(104, TztLoginActions::dealTradeLogin);
		pServer.addAction(105, TztLoginActions::dealTradeLogin);
		pServer.addAction(7116, TztLoginActions::dealTransferLogin);
		pServer.addAction(101, TztLoginActions::dealTradeLogin);
		pServer.addAction(200, TztLoginActions::dealCompanies);
		pServer.addAction(208, TztLoginActions::dealAddAccount);
		pServer.addAction(201, TztLoginActions::dealAccountTypes);
		pServer.addAction(207, TztLoginActions::dealAccountList);
		pServer.addAction(209, TztLoginActions::dealEndOtherSessions);
		pServer.addAction(395, TztLoginActions::dealDynamicPassword);
		pServer.addAction(122, TztLoginActions::dealWtAccounts);
		pServer.addAction(5105, TztLoginActions::dealWtAccounts);
		pServer.addAction(5414, TztLoginActions::dealWtAccounts);
		pServer.addAction(5461, TztLoginActions::dealUserConfirm);
		pServer.addAction(41094, TztLoginActions::dealHkRights);
		pServer.addAction(41323, TztLoginActions::dealChaoGenRights);
		pServer.addAction(44050, TztLoginActions::dealSendSmsCode);
		pServer.addAction(44200, TztLoginActions::dealSendSmsCode);
		pServer.addAction(44051, TztLoginActions::dealSmsLogin);
		pServer.addAction(44201, TztLoginActions::dealSmsLogin);
		pServer.addAction(204, TztLoginActions::dealPhoneLogin);
		pServer.addAction(223, TztLoginActions::dealPhoneLogin);
		pServer.addAction(10000, TztLoginActions::dealPhoneLogin);
		pServer.addAction(20290, TztLoginActions::dealSmsChannels);
		pServer.addAction(206, TztLoginActions::dealRegister);
		pServer.addAction(44800, TztLoginActions::dealPushBind);
	}

	/** The code last sent by SMS to sMobile (what the phone would receive), "" when none. */
	public static String sentSmsCode(TztServer pServer, String sMobile) {
		synchronized (pServer.m_pData) {
			return find(pServer.m_pData, "login_sms", 0, sMobile, 1);
		}
	}

	// ---- phone number ----

	private static String mobile(HS2013 pReq) throws TztServer.Fault {
		String sMobile = pReq.GetString("mobile_tel", "");
		if (sMobile.isEmpty())
			sMobile = pReq.GetString("MobileCode", "");
		if (!sMobile.matches("1\\d{10}"))
			throw new TztServer.Fault(-1, "手机号码不正确");
		return sMobile;
	}

	/** A new six-digit code "sent by SMS" for sKey (a number or an account), kept in [login_sms] until it is used. */
	private static void sendCode(TztServerData pData, String sKey) {
		remove(pData, "login_sms", 0, sKey);
		pData.lines("login_sms").add(sKey + "|" + String.format("%06d", s_pRandom.nextInt(1000000)) + "|");
	}

	/** A new code for the number. */
	static void dealSendSmsCode(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		sendCode(pConn.getServer().m_pData, mobile(pReq));
	}

	/** The code sent to the number activates it; the code then is its check key. */
	static void dealSmsLogin(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sMobile = mobile(pReq);
		String sCode = find(pData, "login_sms", 0, sMobile, 1);
		if (sCode.isEmpty() || !sCode.equals(pReq.GetString("CHECKKEY", "")))
			throw new TztServer.Fault(-1, "验证码不正确");
		remove(pData, "login_sms", 0, sMobile);
		remove(pData, "login_phone", 0, sMobile);
		pData.lines("login_phone").add(sMobile + "|" + sCode + "|");
		pAns.SetString("From", TztStockActions.level2Rights(pData, sMobile));
	}

	/** Log-in of an activated number with its check key; answers the key as password. */
	static void dealPhoneLogin(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sMobile = mobile(pReq);
		String sKey = find(pData, "login_phone", 0, sMobile, 1);
		if (sKey.isEmpty())
			throw new TztServer.Fault(-1, "该手机号码尚未激活");
		if (!sKey.equals(pReq.GetString("CheckKEY", "")))
			throw new TztServer.Fault(-1, "校验码不正确，请重新激活");
		pAns.SetString("password", sKey);
		pAns.SetString("From", TztStockActions.level2Rights(pData, sMobile));
	}

	/** SMS channels in Grid: SIM index|text|number|. */
	static void dealSmsChannels(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		pAns.SetString("Grid", grid(pConn.getServer().m_pData.lines("login_smschannel")));
	}

	/** Registration of a number: tells how to activate it. */
	static void dealRegister(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sMobile = mobile(pReq);
		String sKey = find(pConn.getServer().m_pData, "login_phone", 0, sMobile, 1);
		pAns.SetString("ErrorMessage", sKey.isEmpty() ? "请获取验证码激活手机号码" + sMobile : "手机号码" + sMobile + "已激活");
	}

	/**
	 * Binds the device (uniqueid) to the account for pushes, kept in [login_pushbind]; answers the
	 * binding's pid, the same for the account each time.
	 */
	static void dealPushBind(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = pReq.GetString("account", "");
		if (sAccount.isEmpty()) {
			pAns.SetString("pid", "");
			return;
		}
		String sPid = find(pData, "login_pushbind", 0, sAccount, 2);
		if (sPid.isEmpty())
			sPid = "" + (pData.lines("login_pushbind").size() + 1);
		remove(pData, "login_pushbind", 0, sAccount);
		pData.lines("login_pushbind").add(sAccount + "|" + pReq.GetString("uniqueid", "") + "|" + sPid + "|");
		pAns.SetString("pid", sPid);
	}

	// ---- trade accounts ----

	/**
	 * Row of [login_account] for the account sent, of the type sent (else of a type starting with
	 * sTypePrefix), checking the password (sPasswordField) and, with Direction 0, ComPassword.
	 */
	private static String[] checkAccount(TztServerData pData, HS2013 pReq, String sTypePrefix, String sPasswordField) throws TztServer.Fault {
		String sAccount = pReq.GetString("account", "");
		String sType = pReq.GetString("accounttype", "");
		for (String[] pRow : pData.rows("login_account")) {
			if (!pRow[0].equals(sAccount) || !pRow[1].toUpperCase().startsWith(sTypePrefix)
					|| (!sType.isEmpty() && !pRow[1].equalsIgnoreCase(sType)))
				continue;
			if (!pRow[2].equals(pReq.GetString(sPasswordField, "")))
				break;
			if ("0".equals(pReq.GetString("Direction", "")) && !pRow[3].equals(pReq.GetString("ComPassword", "")))
				throw new TztServer.Fault(-1, "通讯密码错误");
			return pRow;
		}
		throw new TztServer.Fault(-1, "资金账号或密码错误");
	}

	/**
	 * 100 stock (or option on 17997), 104 margin, 105 option, 101 futures: a new Token,
	 * the user's fields, banks in Grid, currencies in BankMoney, shareholder accounts in AccountList
	 * (the HK one only for an account with HK rights).
	 */
	static void dealTradeLogin(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		int nAction = pReq.GetInt("Action", -1);
		String sPrefix = nAction == 104 ? "RZRQ" : nAction == 105 ? "GGQQ" : nAction == 101 ? "QH" : "";
		String[] pAccount = checkAccount(pData, pReq, sPrefix, "password");
		String sToken = UUID.randomUUID().toString().replace("-", "");
		pData.m_mapToken.put(sToken, pAccount[0]);
		pAns.SetString("Token", sToken);
		pAns.SetString("username", pAccount[4]);
		pAns.SetString("Amount", pAccount[4]);
		pAns.SetString("usercode", pAccount[0]);
		pAns.SetString("fundaccount", pAccount[0]);
		pAns.SetString("khbranch", pAccount[5]);

		// columns as the log-in pages read them (getAccountLogin): bank code, bank name, currency code, currency name
		StringBuilder pGrid = new StringBuilder("银行代码|银行名称|币种代码|币种名称|银行账号|密码标志|\r\n");
		StringBuilder pMoney = new StringBuilder();
		for (String[] pBank : pData.rows("login_bank")) {
			pGrid.append(String.join("|", pBank[1], pBank[0], pBank[3], pBank[2], pBank[4], pBank[5])).append("|\r\n");
			if (pMoney.indexOf(pBank[3] + "|" + pBank[2] + "|") < 0)
				pMoney.append(pBank[3]).append('|').append(pBank[2]).append("|\3");
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("BankMoney", pMoney.toString());
		pAns.SetString("passwordidentifyindex", "5");

		StringBuilder pList = new StringBuilder();
		boolean bHk = false;
		ArrayList<String[]> ayHolder = pData.rows("shareholder");
		for (String[] pHolder : ayHolder) {
			if (pHolder[1].equalsIgnoreCase("HKACCOUNT") && pData.row("login_hkright", 0, pAccount[0]) == null)
				continue;
			pList.append(pHolder[1]).append('|').append(pHolder[0]).append('|').append(pAccount[4]).append("|\3");
			bHk |= pHolder[1].equalsIgnoreCase("HKACCOUNT");
		}
		pAns.SetString("AccountList", pList.toString());
		pAns.SetString("ishkaccount", bHk ? "1" : "0");
		if (!ayHolder.isEmpty()) {
			pAns.SetString("wtaccount", ayHolder.get(0)[0]);
			pAns.SetString("wtaccounttype", ayHolder.get(0)[1]);
		}
	}

	/**
	 * Log-in for collateral transfers: the stock account (npassword) gets the shareholder accounts
	 * (Grid) of its margin account of the same holder, and that account's number and branch.
	 */
	static void dealTransferLogin(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pStock = checkAccount(pData, pReq, "", "npassword");
		for (String[] pRow : pData.rows("login_account")) {
			if (!pRow[1].toUpperCase().startsWith("RZRQ") || !pRow[4].equals(pStock[4]))
				continue;
			StringBuilder pGrid = new StringBuilder("股东账号|信用股东账号|\r\n");
			for (String[] pHolder : pData.rows("shareholder"))
				pGrid.append(pHolder[0]).append('|').append(pHolder[0]).append("|\r\n");
			pAns.SetString("Grid", pGrid.toString());
			pAns.SetString("WTACCOUNTINDEX", "0");
			pAns.SetString("STOCKACCOUNTINDEX", "1");
			pAns.SetString("fund_account", pRow[0]);
			pAns.SetString("branch_no", pRow[5]);
			return;
		}
		throw new TztServer.Fault(-1, "未开通融资融券账户");
	}

	/**
	 * Account types offered on the log-in page (accounttype), the branches (Grid) and whether a
	 * communication password is asked for (ComPassword 1: an account of those types has one).
	 */
	static void dealAccountTypes(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		pAns.SetString("accounttype", grid(pData.lines("login_accounttype")));
		pAns.SetString("Grid", grid(pData.lines("login_depart")));
		boolean bComPassword = false;
		for (String[] pRow : pData.rows("login_account"))
			bComPassword |= !pRow[3].isEmpty() && !find(pData, "login_accounttype", 0, pRow[1], 0).isEmpty();
		pAns.SetString("ComPassword", bComPassword ? "1" : "0");
	}

	/** Brokers whose accounts can be added, in Grid. */
	static void dealCompanies(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		pAns.SetString("Grid", grid(pConn.getServer().m_pData.lines("login_company")));
	}

	/** Adds a trade account after checking its passwords; kept in [login_added] for the device. */
	static void dealAddAccount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pAccount = checkAccount(pData, pReq, "", "password");
		String sMobile = pReq.GetString("MobileCode", "");
		remove(pData, "login_added", 0, sMobile + "," + pAccount[0]);
		pData.lines("login_added").add(sMobile + "," + pAccount[0] + "|" + pAccount[1] + "|");
		pAns.SetString("ErrorMessage", "交易账号" + pAccount[0] + "添加成功");
	}

	/** All trade accounts in Grid: account|type|branch|branch name|needs communication password|. */
	static void dealAccountList(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		StringBuilder pGrid = new StringBuilder();
		for (String[] pRow : pData.rows("login_account"))
			pGrid.append(pRow[0]).append('|').append(pRow[1]).append('|').append(pRow[5]).append('|')
					.append(find(pData, "login_depart", 0, pRow[5], 1)).append('|').append(pRow[3].isEmpty() ? "0" : "1").append("|\r\n");
		pAns.SetString("Grid", pGrid.toString());
	}

	/** Ends the other sessions of the account (its Tokens). */
	static void dealEndOtherSessions(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pAccount = checkAccount(pData, pReq, "", "password");
		for (Iterator<Map.Entry<String, String>> it = pData.m_mapToken.entrySet().iterator(); it.hasNext();)
			if (it.next().getValue().equals(pAccount[0]))
				it.remove();
		pAns.SetString("ErrorMessage", "该账号的其它登录已退出，请重新登录");
	}

	/** Dynamic password: a code for the account, "sent by SMS" like the phone codes. */
	static void dealDynamicPassword(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = pReq.GetString("ACCOUNT", "");
		if (find(pData, "login_account", 0, sAccount, 0).isEmpty())
			throw new TztServer.Fault(-1, "资金账号不存在");
		sendCode(pData, sAccount);
	}

	/** Shareholder accounts of the logged-in account in Grid with their column indexes (the HK one only with HK rights, as at log-in). */
	static void dealWtAccounts(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = TztHkOptionActions.checkToken(pData, pReq);
		String sBranch = find(pData, "login_account", 0, sAccount, 5);
		StringBuilder pGrid = new StringBuilder("股东账号|账号类型|主账号标志|资金账号|营业部|客户证件|\r\n");
		boolean bMain = true;
		for (String[] pHolder : pData.rows("shareholder")) {
			if (pHolder[1].equalsIgnoreCase("HKACCOUNT") && pData.row("login_hkright", 0, sAccount) == null)
				continue;
			pGrid.append(pHolder[0]).append('|').append(pHolder[1]).append('|').append(bMain ? "1" : "0").append('|')
					.append(sAccount).append('|').append(sBranch).append("||\r\n");
			bMain = false;
		}
		pAns.SetString("Grid", pGrid.toString());
		TztServer.indexes(pAns, "wtaccountindex", "wtaccounttypeindex", "MainSignIndex", "fundaccountindex", "khbranchindex", "custcertindex");
	}

	/**
	 * Whether the option user of fundaccount has confirmed the statements ([login_confirm]; an
	 * account not there has not): one row, the mark 1 confirmed at usercfmarkindex.
	 */
	static void dealUserConfirm(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = pReq.GetString("fundaccount", "");
		if (sAccount.isEmpty())
			sAccount = TztHkOptionActions.checkToken(pData, pReq);
		else
			TztHkOptionActions.checkToken(pData, pReq);
		String sMark = find(pData, "login_confirm", 0, sAccount, 1);
		pAns.SetString("Grid", "资金账号|确认标志|\r\n" + sAccount + "|" + (sMark.isEmpty() ? "0" : sMark) + "|\r\n");
		pAns.SetString("usercfmarkindex", "1");
	}

	/** Rights of the account crtaraccount (Grid2), its rows of [login_hkright]. */
	static void dealHkRights(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		String sAccount = pReq.GetString("crtaraccount", "");
		StringBuilder pGrid = new StringBuilder("权限代码|权限名称|权限类型|开通日期|更新日期|账号|\r\n");
		for (String[] pRight : pConn.getServer().m_pData.rows("login_hkright"))
			if (pRight[0].equals(sAccount))
				pGrid.append(String.join("|", pRight[1], pRight[2], pRight[3], pRight[4], pRight[5], sAccount)).append("|\r\n");
		pAns.SetString("Grid2", pGrid.toString());
		TztServer.indexes(pAns, "crtarcode_index", "crtarname_index", "crtartype_index", "crtarcdate_index", "crtarudate_index", "account_index");
	}

	static void dealChaoGenRights(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		ArrayList<String[]> ayRight = pConn.getServer().m_pData.rows("login_right");
		pAns.SetString("BSHARE", ayRight.isEmpty() ? "0" : ayRight.get(0)[0]);
	}

	// ---- table helpers ----

	private static String grid(ArrayList<String> ayLines) {
		StringBuilder pGrid = new StringBuilder();
		for (String sLine : ayLines)
			pGrid.append(sLine).append("\r\n");
		return pGrid.toString();
	}

	/** Column nOut of the first row whose column nKey is sKey, "" when none. */
	private static String find(TztServerData pData, String sSection, int nKey, String sKey, int nOut) {
		String[] pRow = pData.row(sSection, nKey, sKey);
		return pRow == null || pRow.length <= nOut ? "" : pRow[nOut];
	}

	private static void remove(TztServerData pData, String sSection, int nKey, String sKey) {
		pData.lines(sSection).removeIf(sLine -> sLine.split("\\|")[nKey].equals(sKey));
	}
}
