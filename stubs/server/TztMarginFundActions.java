// Stand-in server actions of margin trading, funds, other products and NEEQ (see TztServer), on the
// state in tztserver_marginfund.ini: 428/429 maximum volume, 400 margin order, 406 balance,
// 7104 new shares (margin IPO subscription through 428/400), 421/422 repayment by cash / by
// stock, 430 collateral transfer (after the log-in 100 of the margin customer's ordinary
// account), the margin queries 402 balance, 403/414 collateral, 404/405 orders and deals (a limit
// order priced away from the last price rests until 401 cancels it),
// 416 shares to borrow, 407/408 financing/short debts by stock, 417/418 the same one row each;
// 433/446 history deals/orders of earlier days between BeginDate and EndDate; 412/463 delivery
// notes and statements (the deals of the range, today's too); 411/434 cash flows, 419 debt
// changes, 474/475 repaid financing/short debts, 445 closed contracts, all from the account's
// flows; 413/420 today's collateral / leftover transfers, 465 the transfers of a range; 7107 the
// orders of the day, 7101 the subscription quotas of new shares; 431 withdraws a transfer of today;
// 415 the stocks that may be bought on margin or sold short;
// 469/470 the stock and cash positions;
// 461/460 leftover shares and their transfer to the ordinary account, 440 shareholder vote;
// 145/666 fund details, 144/139/140 fund subscribe/purchase/redeem.
package server;

import TztNetWork.HS2013;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class TztMarginFundActions {
	static final String CREDIT = "marginfund_credit";
	static final String COLLATERAL = "marginfund_collateral";
	static final String SHORTABLE = "marginfund_shortable";
	static final String DEBTS = "marginfund_debts";
	static final String ORDERS = "marginfund_orders";
	static final String IPO = "marginfund_ipo";
	static final String FUNDS = "marginfund_funds";
	static final String FUNDHOLDING = "marginfund_fundholding";
	static final String FUNDORDERS = "marginfund_fundorders";
	static final String LEFTOVER = "marginfund_leftover";
	static final String VOTES = "marginfund_votes";
	static final String HISTORY = "marginfund_history";
	static final String FLOWS = "marginfund_flows";
	static final String TRANSFERS = "marginfund_transfers";

	static void register(TztServer pServer) {
		pServer.addAction(428, TztMarginFundActions::dealMaxVolume);
		pServer.addAction(429, TztMarginFundActions::dealMaxVolume);
		pServer.addAction(400, TztMarginFundActions::dealMarginOrder);
		pServer.addAction(7104, (pConn, pReq, pAns) -> dealIpoList(pConn, pReq, pAns, IPO));
		pServer.addAction(406, TztMarginFundActions::dealCreditBalance);
		pServer.addAction(421, TztMarginFundActions::dealRepayCash);
		pServer.addAction(422, TztMarginFundActions::dealRepayStock);
		pServer.addAction(430, TztMarginFundActions::dealTransfer);
		pServer.addAction(461, TztMarginFundActions::dealLeftover);
		pServer.addAction(460, TztMarginFundActions::dealLeftover);
		pServer.addAction(440, TztMarginFundActions::dealVote);
		pServer.addAction(433, TztMarginFundActions::dealHistory);
		pServer.addAction(446, TztMarginFundActions::dealHistory);
		pServer.addAction(412, TztMarginFundActions::dealDeliveries);
		pServer.addAction(463, TztMarginFundActions::dealDeliveries);
		for (int nAction : new int[] { 411, 434, 419, 474, 475, 445 })
			pServer.addAction(nAction, TztMarginFundActions::dealFlows);
		for (int nAction : new int[] { 413, 420, 465 })
			pServer.addAction(nAction, TztMarginFundActions::dealTransfers);
		pServer.addAction(431, TztMarginFundActions::dealWithdrawTransfer);
		pServer.addAction(7107, TztMarginFundActions::dealOrders);
		pServer.addAction(7101, TztMarginFundActions::dealIpoQuota);
		pServer.addAction(7102, TztMarginFundActions::dealIpoNumbers);
		pServer.addAction(7103, TztMarginFundActions::dealIpoNumbers);
		pServer.addAction(415, TztMarginFundActions::dealTargets);
		pServer.addAction(100, TztMarginFundActions::dealTransferLogin);
		pServer.addAction(402, TztMarginFundActions::dealCreditBalance);
		pServer.addAction(403, TztMarginFundActions::dealCollateral);
		pServer.addAction(414, TztMarginFundActions::dealCollateral);
		pServer.addAction(404, TztMarginFundActions::dealOrders);
		pServer.addAction(405, TztMarginFundActions::dealOrders);
		pServer.addAction(401, TztMarginFundActions::dealCancel);
		pServer.addAction(416, TztMarginFundActions::dealShortable);
		pServer.addAction(469, TztMarginFundActions::dealPositions);
		pServer.addAction(470, TztMarginFundActions::dealPositions);
		pServer.addAction(407, TztMarginFundActions::dealDebts);
		pServer.addAction(408, TztMarginFundActions::dealDebts);
		pServer.addAction(417, TztMarginFundActions::dealDebts);
		pServer.addAction(418, TztMarginFundActions::dealDebts);
		pServer.addAction(145, TztMarginFundActions::dealFundInfo);
		pServer.addAction(666, TztMarginFundActions::dealFundInfo);
		pServer.addAction(144, TztMarginFundActions::dealFundOrder);
		pServer.addAction(139, TztMarginFundActions::dealFundOrder);
		pServer.addAction(140, TztMarginFundActions::dealFundOrder);
	}

	/** The account of a trade request's Token; a Fault when it is not logged in. */
	static String account(TztServer.Connection pConn, HS2013 pReq) throws TztServer.Fault {
		String sAccount = pConn.getServer().m_pData.m_mapToken.get(pReq.GetString("Token", ""));
		if (sAccount == null)
			throw new TztServer.Fault(-204001, "交易登录已失效，请重新登录");
		return sAccount;
	}

	/**
	 * The margin account of a request's Token; a request of another kind of account Passes on to
	 * the group that serves the action for it.
	 */
	static String marginAccount(TztServer.Connection pConn, HS2013 pReq) throws Exception {
		String sAccount = account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		int nRow = find(pData, "login_account", 0, sAccount);
		if (nRow < 0 || !pData.rows("login_account").get(nRow)[1].toUpperCase().startsWith("RZRQ"))
			throw new TztServer.Pass();
		return sAccount;
	}

	/** The row of sCode as the stock side finds it (TztTradeActions.stock), a Fault when unknown. */
	static String[] stock(TztServerData pData, String sCode) throws TztServer.Fault {
		String[] pRow = TztTradeActions.stock(pData, sCode);
		if (pRow == null)
			throw new TztServer.Fault(-1, "证券代码" + sCode + "不存在");
		return pRow;
	}

	static String money(double dValue) {
		return String.format(Locale.US, "%.2f", dValue);
	}

	/** The request's Volume, above 0; a Fault with sError otherwise. */
	static long volume(HS2013 pReq, String sError) throws TztServer.Fault {
		try {
			long nVolume = Long.parseLong(pReq.GetString("Volume", ""));
			if (nVolume > 0)
				return nVolume;
		} catch (NumberFormatException e) {
			// not a number
		}
		throw new TztServer.Fault(-1, sError);
	}

	static double number(TztServerData pData, String sSection, String sKey) {
		String sValue = pData.get(sSection, sKey);
		return sValue.isEmpty() ? 0 : Double.parseDouble(sValue);
	}

	static void setNumber(TztServerData pData, String sSection, String sKey, double dValue) {
		ArrayList<String> ayLines = pData.lines(sSection);
		for (int i = 0; i < ayLines.size(); i++)
			if (ayLines.get(i).startsWith(sKey + "=")) {
				ayLines.set(i, sKey + "=" + money(dValue));
				return;
			}
		ayLines.add(sKey + "=" + money(dValue));
	}

	/** Index of the row of section whose column nCol is sValue, -1 when none. */
	static int find(TztServerData pData, String sSection, int nCol, String sValue) {
		ArrayList<String[]> ayRows = pData.rows(sSection);
		for (int i = 0; i < ayRows.size(); i++)
			if (ayRows.get(i).length > nCol && ayRows.get(i)[nCol].equals(sValue))
				return i;
		return -1;
	}

	/** The row of sSection whose column 0 is sCode; a Fault with sError when none. */
	static String[] known(TztServerData pData, String sSection, String sCode, String sError) throws TztServer.Fault {
		String[] pRow = pData.row(sSection, 0, sCode);
		if (pRow == null)
			throw new TztServer.Fault(-1, sError);
		return pRow;
	}

	static String join(String... ayCols) {
		StringBuilder pRow = new StringBuilder();
		for (String sCol : ayCols)
			pRow.append(sCol).append('|');
		return pRow.toString();
	}

	/**
	 * Largest volume the margin order of CREDITTYPE (1-6) allows on sCode at dPrice, less what the
	 * resting orders hold: the cash of buys (1, 5), the quota of margin buys (3, of a financing target) and short sells
	 * (4), the lendable shares of short sells, the collateral of sells (2, 6) and the debt of buys to return (5).
	 */
	static long maxVolume(TztServerData pData, int nCreditType, String sCode, double dPrice) {
		int nHolding = find(pData, COLLATERAL, 0, sCode);
		long nAvailable = (nHolding < 0 ? 0 : Long.parseLong(pData.rows(COLLATERAL).get(nHolding)[2])) - (long) resting(pData, "26", sCode)[0];
		long nDebt = debt(pData, "2", sCode) - (long) resting(pData, "5", sCode)[0];
		switch (nCreditType) {
		case 1: // collateral buy, with own cash
			return dPrice <= 0 ? 0 : (long) (usableCash(pData) / dPrice) / 100 * 100;
		case 3: // margin buy of a financing target, within the financing quota left
			return dPrice <= 0 || !target(TztTradeActions.stock(pData, sCode)) ? 0
					: (long) ((number(pData, CREDIT, "financequota") - number(pData, CREDIT, "financeused") - resting(pData, "3", null)[1]) / dPrice) / 100 * 100;
		case 5: // buy to return borrowed shares: the short debt of the stock
			return nDebt;
		case 4: { // short sell: the stock's lendable shares within the short quota left
			int nRow = find(pData, SHORTABLE, 0, sCode);
			if (nRow < 0 || dPrice <= 0)
				return 0;
			long nQuota = (long) ((number(pData, CREDIT, "shortquota") - number(pData, CREDIT, "shortused") - resting(pData, "4", null)[1]) / dPrice) / 100 * 100;
			return Math.min(Long.parseLong(pData.rows(SHORTABLE).get(nRow)[1]) - (long) resting(pData, "4", sCode)[0], nQuota);
		}
		case 8: // collateral transfer in: the shares available in the ordinary account
			return TztFundProductActions.available(pData, "holding", sCode);
		case 0: // stock repayment: collateral shares of the stock up to its short debt
			return Math.min(nAvailable, nDebt);
		default: // 2 collateral sell, 6 sell to repay financing, 9 collateral transfer out
			return nAvailable;
		}
	}

	/** The margin account's cash less what its resting buys with own cash (1, 5) hold. */
	static double usableCash(TztServerData pData) {
		return number(pData, CREDIT, "cash") - resting(pData, "15", null)[1];
	}

	/** Volume and amount of the resting margin orders of the credit types in sTypes, on sCode (all codes when null). */
	static double[] resting(TztServerData pData, String sTypes, String sCode) {
		double[] pHeld = { 0, 0 };
		for (String[] p : pData.rows(ORDERS))
			if (p[6].equals("已报") && sTypes.contains(p[3]) && (sCode == null || p[1].equals(sCode))) {
				pHeld[0] += Long.parseLong(p[5]);
				pHeld[1] += Double.parseDouble(p[4]) * Long.parseLong(p[5]);
			}
		return pHeld;
	}

	/** Shares owed in debts of a kind (1 financing, 2 short) on sCode. */
	static long debt(TztServerData pData, String sKind, String sCode) {
		long nDebt = 0;
		for (String[] pRow : pData.rows(DEBTS))
			if (pRow[0].equals(sKind) && pRow[1].equals(sCode))
				nDebt += Long.parseLong(pRow[2]);
		return nDebt;
	}

	static int creditType(HS2013 pReq) throws TztServer.Fault {
		int nType = pReq.GetInt("CREDITTYPE", 0);
		if (nType < 1 || nType > 6)
			throw new TztServer.Fault(-1, "信用交易类型错误");
		return nType;
	}

	/** 428 (buy) / 429 (sell): shareholder accounts with the largest volume, and the cash usable. */
	static void dealMaxVolume(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nIpo = find(pData, IPO, 0, pReq.GetString("StockCode", ""));
		if (nIpo >= 0) {
			ipoInfo(pData, pData.rows(IPO).get(nIpo), pAns);
			return;
		}
		String[] pStock = stock(pData, pReq.GetString("StockCode", ""));
		String[] pHolder = TztTradeActions.shareholder(pData, pStock);
		String sPrice = pReq.GetString("Price", "");
		double dPrice = sPrice.isEmpty() ? Double.parseDouble(pStock[7]) : Double.parseDouble(sPrice);
		// CREDITTYPE 0: the stock repayment page's query; 8/9 the collateral transfer's (in/out)
		int nType = pReq.GetInt("CREDITTYPE", -1);
		long nMax = maxVolume(pData, nType == 0 || nType == 8 || nType == 9 ? nType : creditType(pReq), pStock[0], dPrice);
		pAns.SetString("StockCode", pStock[0]);
		pAns.SetString("Title", pStock[1]);
		pAns.SetString("MaxCount", "1");
		pAns.SetString("Grid", join("股东账号", "账号类别", "最大数量") + "\r\n" + join(pHolder[0], pHolder[1], "" + nMax) + "\r\n");
		pAns.SetString("FundTitle", "可用资金");
		pAns.SetString("Usable", money(usableCash(pData)));
	}

	/** A new share's issue price, the subscription quota left and the shareholder account (428, and 150 of the stock account). */
	static void ipoInfo(TztServerData pData, String[] pIpo, HS2013 pAns) throws TztServer.Fault {
		String[] pHolder = TztTradeActions.shareholder(pData, new String[] { pIpo[0], pIpo[1], pIpo[3] });
		pAns.SetString("StockCode", pIpo[0]);
		pAns.SetString("Title", pIpo[1]);
		pAns.SetString("Price", pIpo[2]);
		pAns.SetString("AvailableAmt", pIpo[4]);
		pAns.SetString("MaxCount", "1");
		pAns.SetString("Grid", join("股东账号", "账号类别", "可申购") + "\r\n" + join(pHolder[0], pHolder[1], pIpo[4]) + "\r\n");
	}

	/**
	 * 400: a margin order within its maximum volume; changes cash, collateral, quotas and debts. A
	 * limit order (PRICETYPE 0) priced away from the last price rests instead, holding what it
	 * would use (see maxVolume), until cancelled (401).
	 */
	static void dealMarginOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nIpo = find(pData, IPO, 0, pReq.GetString("StockCode", ""));
		if (nIpo >= 0) {
			dealIpoOrder(pData, pData.rows(IPO).get(nIpo), nIpo, pReq, pAns);
			return;
		}
		String[] pStock = stock(pData, pReq.GetString("StockCode", ""));
		int nType = creditType(pReq);
		if (nType == 3 && !target(pStock))
			throw new TztServer.Fault(-1, "证券代码" + pStock[0] + "不是融资标的");
		double dPrice;
		long nVolume;
		try {
			dPrice = Double.parseDouble(pReq.GetString("Price", ""));
			nVolume = Long.parseLong(pReq.GetString("Volume", ""));
		} catch (NumberFormatException e) {
			throw new TztServer.Fault(-1, "委托价格或数量错误");
		}
		if (dPrice <= 0 || nVolume <= 0)
			throw new TztServer.Fault(-1, "委托价格或数量错误");
		boolean bBuy = nType % 2 == 1;
		if (bBuy && nVolume % 100 != 0)
			throw new TztServer.Fault(-1, "买入数量必须是100的整数倍");
		long nMax = maxVolume(pData, nType, pStock[0], dPrice);
		if (nVolume > nMax)
			throw new TztServer.Fault(-1, (bBuy ? "超过最大可买数量" : "超过最大可卖数量") + nMax);
		boolean bFill = !pReq.GetString("PRICETYPE", "0").equals("0")
				|| TztTradeActions.fills(bBuy, new BigDecimal(money(dPrice)), new BigDecimal(pStock[7]));
		String[] pHolder = TztTradeActions.shareholder(pData, pStock);
		String sContract = "" + (100001 + pData.lines(ORDERS).size());
		pData.lines(ORDERS).add(join(sContract, pStock[0], bBuy ? "B" : "S", "" + nType, money(dPrice), "" + nVolume, bFill ? "已成" : "已报", pHolder[0], pHolder[1]));
		pAns.SetString("ContactID", sContract);
		pAns.SetString("ErrorMessage", "委托已提交，合同号：" + sContract);
		if (!bFill)
			return;
		double dAmount = dPrice * nVolume;
		double[] pBefore = credit(pData);
		switch (nType) {
		case 1:
			setNumber(pData, CREDIT, "cash", number(pData, CREDIT, "cash") - dAmount);
			addCollateral(pData, pStock[0], nVolume, dPrice);
			break;
		case 3:
			setNumber(pData, CREDIT, "financeused", number(pData, CREDIT, "financeused") + dAmount);
			pData.lines(DEBTS).add(join("1", pStock[0], "" + nVolume, money(dAmount)));
			addCollateral(pData, pStock[0], nVolume, dPrice);
			break;
		case 4: {
			setNumber(pData, CREDIT, "shortused", number(pData, CREDIT, "shortused") + dAmount);
			pData.lines(DEBTS).add(join("2", pStock[0], "" + nVolume, money(dAmount)));
			int nRow = find(pData, SHORTABLE, 0, pStock[0]);
			String[] pRow = pData.rows(SHORTABLE).get(nRow);
			pData.lines(SHORTABLE).set(nRow, join(pRow[0], "" + (Long.parseLong(pRow[1]) - nVolume)));
			break;
		}
		case 5:
			setNumber(pData, CREDIT, "cash", number(pData, CREDIT, "cash") - dAmount);
			setNumber(pData, CREDIT, "shortused", Math.max(0, number(pData, CREDIT, "shortused") - dAmount));
			repay(pData, "2", pStock[0], nVolume);
			break;
		default: // 2 sells collateral for cash; 6 sells it to repay financing first
			addCollateral(pData, pStock[0], -nVolume, dPrice);
			double dRest = dAmount;
			if (nType == 6) {
				double dUsed = number(pData, CREDIT, "financeused");
				dRest = Math.max(0, dAmount - dUsed);
				setNumber(pData, CREDIT, "financeused", Math.max(0, dUsed - dAmount));
				repay(pData, "1", null, 0);
			}
			setNumber(pData, CREDIT, "cash", number(pData, CREDIT, "cash") + dRest);
			break;
		}
		flow(pData, BUSINESS[nType], pStock[0], nVolume, pBefore);
	}

	/** 7104 (margin, sSection IPO) / 5014 (stock account): the new shares of sSection open for subscription. */
	static void dealIpoList(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns, String sSection) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("申购代码", "证券名称", "发行价格")).append("\r\n");
		for (String[] pIpo : pData.rows(sSection))
			pGrid.append(join(pIpo[0], pIpo[1], pIpo[2])).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.rows(sSection).size());
		pAns.SetString("StockCodeIndex", "0");
		pAns.SetString("StockNameIndex", "1");
	}

	/** A subscription of a new share: in lots of 500, within the quota left, which it uses up. */
	static void dealIpoOrder(TztServerData pData, String[] pIpo, int nRow, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		long nVolume;
		try {
			nVolume = Long.parseLong(pReq.GetString("Volume", ""));
		} catch (NumberFormatException e) {
			throw new TztServer.Fault(-1, "申购数量错误");
		}
		long nQuota = Long.parseLong(pIpo[4]);
		if (nVolume <= 0 || nVolume % 500 != 0)
			throw new TztServer.Fault(-1, "申购数量必须是500的整数倍");
		if (nVolume > nQuota)
			throw new TztServer.Fault(-1, "超过申购额度" + nQuota);
		pData.lines(IPO).set(nRow, join(pIpo[0], pIpo[1], pIpo[2], pIpo[3], "" + (nQuota - nVolume), pIpo[5]));
		String sContract = "" + (100001 + pData.lines(ORDERS).size());
		String[] pHolder = TztTradeActions.shareholder(pData, new String[] { pIpo[0], pIpo[1], pIpo[3] });
		pData.lines(ORDERS).add(join(sContract, pIpo[0], "B", "1", pIpo[2], "" + nVolume, "已成", pHolder[0], pHolder[1]));
		pAns.SetString("ErrorMessage", "申购委托已提交，合同号：" + sContract);
	}

	/**
	 * 7102: the allotment numbers of the margin account's new-share subscriptions of today, when
	 * BeginDate-EndDate holds today (one a 500 shares, numbered on from the code's subscriptions
	 * before); 7103 the numbers that won, those ending in one of the winning endings
	 * ([marginfund_ipo] column 5), 500 shares each.
	 */
	static void dealIpoNumbers(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		boolean bWins = pReq.GetInt("Action", 7102) == 7103;
		String sToday = day("0");
		boolean bToday = inRange(sToday, range(pReq));
		StringBuilder pGrid = new StringBuilder(join("日期", "证券代码", "证券名称", bWins ? "中签配号" : "起始配号", bWins ? "中签数量" : "配号数量", "合同号"))
				.append("\r\n");
		int nCount = 0;
		Map<String, Long> mapNext = new HashMap<String, Long>();
		for (String[] pOrder : pData.rows(ORDERS)) {
			int nIpo = find(pData, IPO, 0, pOrder[1]);
			if (nIpo < 0)
				continue;
			String[] pIpo = pData.rows(IPO).get(nIpo);
			long nFirst = mapNext.getOrDefault(pOrder[1], 100000001L), nNumbers = Long.parseLong(pOrder[5]) / 500;
			mapNext.put(pOrder[1], nFirst + nNumbers);
			for (long n = nFirst; n < nFirst + nNumbers; n++)
				for (String sEnd : pIpo[5].split(","))
					if (bToday && (!bWins ? n == nFirst : ("" + n).endsWith(sEnd))) {
						pGrid.append(join(sToday, pOrder[1], pIpo[1], "" + n, bWins ? "500" : "" + nNumbers, pOrder[0])).append("\r\n");
						nCount++;
						break;
					}
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
	}

	/** 406: the margin account's balance with its maintenance ratio (collateral value / debts). */
	static void dealCreditBalance(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		double dAssets = assets(pData);
		double dDebts = debts(pData);
		pAns.SetString("Grid", join("维持担保比例", "可用资金", "负债总额", "融资负债") + "\r\n"
				+ join(dDebts <= 0 ? "--" : money(dAssets * 100 / dDebts) + "%", money(usableCash(pData)), money(dDebts),
						money(number(pData, CREDIT, "financeused"))) + "\r\n");
		pAns.SetString("MaxCount", "1");
		pAns.SetString("dbblindex", "0");
		pAns.SetString("zjhkindex", "1");
		pAns.SetString("CreditBalanceIndex", "1");
		pAns.SetString("fzjeindex", "3");
	}

	/** Cash and collateral at the last prices. */
	static double assets(TztServerData pData) throws TztServer.Fault {
		double dAssets = number(pData, CREDIT, "cash");
		for (String[] pRow : pData.rows(COLLATERAL))
			dAssets += Long.parseLong(pRow[1]) * Double.parseDouble(stock(pData, pRow[0])[7]);
		return dAssets;
	}

	/** Financing used and borrowed shares at the last prices. */
	static double debts(TztServerData pData) throws TztServer.Fault {
		double dDebts = number(pData, CREDIT, "financeused");
		for (String[] pRow : pData.rows(DEBTS))
			if (pRow[0].equals("2"))
				dDebts += Long.parseLong(pRow[2]) * Double.parseDouble(stock(pData, pRow[1])[7]);
		return dDebts;
	}

	/**
	 * 430: moves shares between the ordinary account's holding (Direction 1, in) and the collateral
	 * (2, out); shares go out only while the maintenance ratio stays at 300% or more.
	 */
	static void dealTransfer(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		String[] pStock = stock(pData, pReq.GetString("StockCode", ""));
		boolean bIn = pReq.GetString("Direction", "").equals("1");
		long nVolume = volume(pReq, "划转数量错误");
		move(pData, pStock, bIn, nVolume);
		transfer(pData, bIn ? "担保品转入" : "担保品转出", pStock[0], nVolume);
		pAns.SetString("ErrorMessage", "划转委托已提交，划转数量：" + nVolume);
	}

	/** Moves nVolume shares of a stock into (bIn) or out of the collateral, within the limits of 430. */
	static void move(TztServerData pData, String[] pStock, boolean bIn, long nVolume) throws TztServer.Fault {
		long nMax = maxVolume(pData, bIn ? 8 : 9, pStock[0], 0);
		if (nMax <= 0)
			throw new TztServer.Fault(-1, bIn ? "普通账户没有可划转的" + pStock[1] : "没有可划出的担保品" + pStock[1]);
		if (nVolume > nMax)
			throw new TztServer.Fault(-1, "超过最大可划转数量" + nMax);
		double dPrice = Double.parseDouble(pStock[7]);
		double dDebts = debts(pData);
		if (!bIn && dDebts > 0 && (assets(pData) - nVolume * dPrice) * 100 / dDebts < 300)
			throw new TztServer.Fault(-1, "划出后维持担保比例低于300％"); // no ASCII %: 4026 URL-decodes a dialog's text, 4028 shows it as sent
		if (bIn)
			addCollateral(pData, pStock[0], nVolume, takeHolding(pData, find(pData, "holding", 0, pStock[0]), nVolume));
		else {
			String[] pRow = pData.rows(COLLATERAL).get(find(pData, COLLATERAL, 0, pStock[0]));
			addCollateral(pData, pStock[0], -nVolume, 0);
			TztTradeActions.addHolding(pData, "holding", new String[] { pStock[0] }, nVolume, nVolume, new BigDecimal(pRow[3]));
		}
	}

	/** Takes nVolume shares from row nRow of the ordinary account's holding; their cost price. */
	static double takeHolding(TztServerData pData, int nRow, long nVolume) {
		String[] pRow = pData.rows("holding").get(nRow);
		long nLeft = Long.parseLong(pRow[1]) - nVolume;
		if (nLeft <= 0)
			pData.lines("holding").remove(nRow);
		else
			pData.lines("holding").set(nRow, join(pRow[0], "" + nLeft, "" + (Long.parseLong(pRow[2]) - nVolume), pRow[3]));
		return Double.parseDouble(pRow[3]);
	}

	/**
	 * 431: withdraws a transfer of today (ContactID, from 413/420) that is not withdrawn yet: its
	 * shares go back where they came from, within the same limits as a transfer.
	 */
	static void dealWithdrawTransfer(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		int nRow = find(pData, TRANSFERS, 1, pReq.GetString("ContactID", ""));
		String[] pRow = nRow < 0 ? null : pData.rows(TRANSFERS).get(nRow);
		if (pRow == null || !pRow[0].equals("0"))
			throw new TztServer.Fault(-1, "没有可撤的划转委托");
		if (!pRow[5].equals("是"))
			throw new TztServer.Fault(-1, "该划转委托已撤销");
		String[] pStock = stock(pData, pRow[2]);
		long nVolume = Long.parseLong(pRow[4]);
		if (!pRow[3].equals("余券划转"))
			move(pData, pStock, !pRow[3].equals("担保品转入"), nVolume);
		else {
			int nHeld = find(pData, "holding", 0, pStock[0]);
			if (nHeld < 0 || Long.parseLong(pData.rows("holding").get(nHeld)[2]) < nVolume)
				throw new TztServer.Fault(-1, "普通账户可用数量不足");
			takeHolding(pData, nHeld, nVolume);
			int nLeft = find(pData, LEFTOVER, 0, pStock[0]);
			pData.lines(LEFTOVER).set(nLeft, join(pStock[0], "" + (Long.parseLong(pData.rows(LEFTOVER).get(nLeft)[1]) + nVolume)));
		}
		pData.lines(TRANSFERS).set(nRow, join(pRow[0], pRow[1], pRow[2], pRow[3], pRow[4], "否"));
		pAns.SetString("ErrorMessage", "撤单成功，合同号：" + pRow[1]);
	}

	/**
	 * 461: the leftover shares of StockCode in the margin account (shares left over a repayment);
	 * 460: moves Volume of them to the ordinary account's holding, at most the leftover.
	 */
	static void dealLeftover(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		String[] pStock = stock(pData, pReq.GetString("StockCode", ""));
		int nRow = find(pData, LEFTOVER, 0, pStock[0]);
		long nLeft = nRow < 0 ? 0 : Long.parseLong(pData.rows(LEFTOVER).get(nRow)[1]);
		if (pReq.GetInt("Action", 0) == 461) {
			String[] pHolder = TztTradeActions.shareholder(pData, pStock);
			pAns.SetString("StockCode", pStock[0]);
			pAns.SetString("Title", pStock[1]);
			pAns.SetString("MaxCount", "1");
			pAns.SetString("Grid", join("股东账号", "账号类别", "可划余券") + "\r\n" + join(pHolder[0], pHolder[1], "" + nLeft) + "\r\n");
			return;
		}
		long nVolume = volume(pReq, "划转数量错误");
		if (nLeft <= 0)
			throw new TztServer.Fault(-1, pStock[1] + "没有可划转的余券");
		if (nVolume > nLeft)
			throw new TztServer.Fault(-1, "超过可划转余券数量" + nLeft);
		pData.lines(LEFTOVER).set(nRow, join(pStock[0], "" + (nLeft - nVolume)));
		int nHeld = find(pData, "holding", 0, pStock[0]);
		if (nHeld < 0)
			pData.lines("holding").add(join(pStock[0], "" + nVolume, "" + nVolume, pStock[7]));
		else {
			String[] pHeld = pData.rows("holding").get(nHeld);
			pData.lines("holding").set(nHeld, join(pHeld[0], "" + (Long.parseLong(pHeld[1]) + nVolume), "" + (Long.parseLong(pHeld[2]) + nVolume), pHeld[3]));
		}
		transfer(pData, "余券划转", pStock[0], nVolume);
		pAns.SetString("ErrorMessage", "余券划转已提交，划转数量：" + nVolume);
	}

	/**
	 * 440: a shareholder's vote on a motion of StockCode held as collateral: Price is the motion
	 * number, Volume the choice (1 for, 2 against, 3 abstain); one vote a motion.
	 */
	static void dealVote(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		String[] pStock = stock(pData, pReq.GetString("StockCode", ""));
		if (maxVolume(pData, 2, pStock[0], 0) <= 0)
			throw new TztServer.Fault(-1, "未持有" + pStock[1] + "，不能投票");
		double dMotion = TztFundProductActions.positive(pReq, "Price", "议案编号错误");
		String sChoice = pReq.GetString("Volume", "");
		if (!sChoice.equals("1") && !sChoice.equals("2") && !sChoice.equals("3"))
			throw new TztServer.Fault(-1, "表决意见错误（1同意，2反对，3弃权）");
		for (String[] pRow : pData.rows(VOTES))
			if (pRow[0].equals(pStock[0]) && Double.parseDouble(pRow[1]) == dMotion)
				throw new TztServer.Fault(-1, "议案" + money(dMotion) + "已投票");
		pData.lines(VOTES).add(join(pStock[0], money(dMotion), sChoice));
		pAns.SetString("ErrorMessage", "投票委托已提交，议案" + money(dMotion));
	}

	/**
	 * 100 with accounttype khbh (page 4058, before a collateral transfer): the margin customer
	 * (account: the margin account) logs in its ordinary account with that account's password;
	 * other log-ins Pass on to TztLoginActions.
	 */
	static void dealTransferLogin(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		if (!pReq.GetString("accounttype", "").equalsIgnoreCase("khbh"))
			throw new TztServer.Pass();
		TztServerData pData = pConn.getServer().m_pData;
		int nMargin = find(pData, "login_account", 0, pReq.GetString("account", ""));
		if (nMargin < 0 || !pData.rows("login_account").get(nMargin)[1].toUpperCase().startsWith("RZRQ"))
			throw new TztServer.Fault(-1, "信用账号不存在");
		String sName = pData.rows("login_account").get(nMargin)[4];
		for (String[] pRow : pData.rows("login_account")) {
			if (!pRow[1].equalsIgnoreCase("ZJACCOUNT") || !pRow[4].equals(sName))
				continue;
			if (!pRow[2].equals(pReq.GetString("password", "")))
				throw new TztServer.Fault(-1, "普通账户交易密码错误");
			String sToken = UUID.randomUUID().toString().replace("-", "");
			pData.m_mapToken.put(sToken, pRow[0]);
			pAns.SetString("Token", sToken);
			pAns.SetString("username", pRow[4]);
			pAns.SetString("fundaccount", pRow[0]);
			return;
		}
		throw new TztServer.Fault(-1, "未开通普通账户");
	}

	/** 421: repays financing debts with cash (Volume is the amount), at most the debt and the cash. */
	static void dealRepayCash(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		double dAmount = TztFundProductActions.positive(pReq, "Volume", "还款金额错误");
		double dUsed = number(pData, CREDIT, "financeused");
		double dCash = number(pData, CREDIT, "cash");
		double dUsable = usableCash(pData);
		if (dUsed <= 0)
			throw new TztServer.Fault(-1, "没有融资负债");
		if (dAmount > dUsed + 0.001)
			throw new TztServer.Fault(-1, "还款金额超过融资负债" + money(dUsed));
		if (dAmount > dUsable + 0.001)
			throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dUsable));
		double[] pBefore = credit(pData);
		setNumber(pData, CREDIT, "cash", dCash - dAmount);
		setNumber(pData, CREDIT, "financeused", dUsed - dAmount);
		repay(pData, "1", null, 0);
		flow(pData, BUSINESS[7], "", 0, pBefore);
		pAns.SetString("ErrorMessage", "还款成功，还款金额：" + money(dAmount));
	}

	/** 422: returns borrowed shares from the collateral, at most the short debt and the shares available. */
	static void dealRepayStock(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		String[] pStock = stock(pData, pReq.GetString("StockCode", ""));
		long nVolume = volume(pReq, "还券数量错误");
		long nDebt = debt(pData, "2", pStock[0]);
		if (nDebt <= 0)
			throw new TztServer.Fault(-1, pStock[1] + "没有融券负债");
		if (nVolume > nDebt)
			throw new TztServer.Fault(-1, "还券数量超过融券负债" + nDebt);
		long nMax = maxVolume(pData, 0, pStock[0], 0);
		if (nVolume > nMax)
			throw new TztServer.Fault(-1, "可用数量不足，可还" + nMax);
		double dBefore = 0, dAfter = 0;
		for (String[] pRow : pData.rows(DEBTS))
			if (pRow[0].equals("2"))
				dBefore += Double.parseDouble(pRow[3]);
		addCollateral(pData, pStock[0], -nVolume, 0);
		repay(pData, "2", pStock[0], nVolume);
		for (String[] pRow : pData.rows(DEBTS))
			if (pRow[0].equals("2"))
				dAfter += Double.parseDouble(pRow[3]);
		double[] pBefore = credit(pData);
		setNumber(pData, CREDIT, "shortused", Math.max(0, number(pData, CREDIT, "shortused") - (dBefore - dAfter)));
		flow(pData, BUSINESS[8], pStock[0], nVolume, pBefore);
		pAns.SetString("ErrorMessage", "还券成功，还券数量：" + nVolume);
	}

	/** 403: the collateral held in the margin account, with the columns the pages read. */
	static void dealCollateral(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("证券代码", "证券名称", "证券数量", "可用数量", "成本价", "最新价")).append("\r\n");
		for (String[] pRow : pData.rows(COLLATERAL)) {
			String[] pStock = stock(pData, pRow[0]);
			pGrid.append(join(pRow[0], pStock[1], pRow[1], pRow[2], pRow[3], pStock[7])).append("\r\n");
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.rows(COLLATERAL).size());
		pAns.SetString("stockcodeindex", "0");
		pAns.SetString("stocknameindex", "1");
		pAns.SetString("kyindex", "3");
	}

	/** 404 (and 7107) the margin orders of the day, the resting ones cancellable; 405 the filled ones (deals). */
	static void dealOrders(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		boolean bDeals = pReq.GetInt("Action", 404) == 405;
		StringBuilder pGrid = new StringBuilder(join("合同号", "证券代码", "证券名称", "买卖", "信用类型", "价格", "数量", "状态", "可撤标志", "股东代码", "账号类别"))
				.append("\r\n");
		int nCount = 0;
		for (String[] pRow : pData.rows(ORDERS))
			if (!bDeals || pRow[6].equals("已成")) {
				pGrid.append(join(pRow[0], pRow[1], orderName(pData, pRow[1]), pRow[2], pRow[3], pRow[4], pRow[5], pRow[6],
						pRow[6].equals("已报") ? "1" : "0", pRow[7], pRow[8])).append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "ContactIndex", "stockcodeindex", "stocknameindex");
		pAns.SetString("DrawIndex", "8");
		pAns.SetString("AccountIndex", "9");
		pAns.SetString("wtaccounttypeIndex", "10");
	}

	/** 401: cancels the resting margin order contactid; what it held is free again. */
	static void dealCancel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		String[] p = known(pData, ORDERS, pReq.GetString("contactid", ""), "合同" + pReq.GetString("contactid", "") + "不存在");
		if (!p[6].equals("已报"))
			throw new TztServer.Fault(-1, "合同" + p[0] + "状态为" + p[6] + "，不能撤单");
		p[6] = "已撤";
		pData.lines(ORDERS).set(find(pData, ORDERS, 0, p[0]), join(p));
		pAns.SetString("ErrorMessage", "撤单请求已提交，合同号：" + p[0]);
	}

	/**
	 * 433 history deals and 446 history orders between BeginDate and EndDate (yyyyMMdd, the last
	 * week when left out): the filled orders of earlier days; a range that ends before it starts is refused.
	 */
	static void dealHistory(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		String[] ayRange = range(pReq);
		String sDate = pReq.GetInt("Action", 0) == 433 ? "成交日期" : "委托日期";
		StringBuilder pGrid = new StringBuilder(join(sDate, "合同号", "证券代码", "证券名称", "买卖", "信用类型", "价格", "数量")).append("\r\n");
		int nCount = 0;
		for (String[] pRow : pData.rows(HISTORY)) {
			String sDay = day(pRow[0]);
			if (!inRange(sDay, ayRange))
				continue;
			pGrid.append(join(sDay, pRow[1], pRow[2], orderName(pData, pRow[2]), pRow[3], pRow[4], pRow[5], pRow[6])).append("\r\n");
			nCount++;
		}
		dayGrid(pAns, pGrid, nCount);
	}

	/** BeginDate and EndDate (yyyyMMdd) of a request, the last week when left out; a Fault when reversed. */
	static String[] range(HS2013 pReq) throws TztServer.Fault {
		String sBegin = pReq.GetString("BeginDate", day("7"));
		String sEnd = pReq.GetString("EndDate", day("0"));
		if (sBegin.compareTo(sEnd) > 0)
			throw new TztServer.Fault(-1, "起始日期不能晚于结束日期");
		return new String[] { sBegin, sEnd };
	}

	/** yyyyMMdd of the day sDaysBefore today. */
	static String day(String sDaysBefore) {
		return LocalDate.now().minusDays(Long.parseLong(sDaysBefore)).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	static boolean inRange(String sDay, String[] ayRange) {
		return sDay.compareTo(ayRange[0]) >= 0 && sDay.compareTo(ayRange[1]) <= 0;
	}

	/** Answers the nCount rows of pGrid, dated, with the stock's code and name in columns 2 and 3. */
	static void dayGrid(HS2013 pAns, StringBuilder pGrid, int nCount) {
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		pAns.SetString("stockcodeindex", "2");
		pAns.SetString("stocknameindex", "3");
	}

	/** Cash, financing used and short used of the margin account. */
	static double[] credit(TztServerData pData) {
		return new double[] { number(pData, CREDIT, "cash"), number(pData, CREDIT, "financeused"), number(pData, CREDIT, "shortused") };
	}

	/** Businesses of the flows: the credit types 1-6 of orders, 7 repayment by cash, 8 by stock. */
	static final String[] BUSINESS = { "", "担保品买入", "担保品卖出", "融资买入", "融券卖出", "买券还券", "卖券还款", "直接还款", "直接还券" };

	/**
	 * Records today's flow of a business: its cash change and its change of financing (1) or
	 * short (2) debt, from the account's state before it (pBefore, see credit) and now.
	 */
	static void flow(TztServerData pData, String sBusiness, String sCode, long nVolume, double[] pBefore) {
		double[] pAfter = credit(pData);
		String sKind = pAfter[1] != pBefore[1] ? "1" : pAfter[2] != pBefore[2] ? "2" : "0";
		double dDebt = sKind.equals("1") ? pAfter[1] - pBefore[1] : pAfter[2] - pBefore[2];
		pData.lines(FLOWS).add(join("0", sBusiness, sCode, "" + nVolume, money(pAfter[0] - pBefore[0]), money(pAfter[0]), sKind, money(dDebt)));
	}

	/**
	 * The flows of the margin account between BeginDate and EndDate: 411 cash flows and 434 cash
	 * history (the flows that moved cash), 419 debt changes, 474 / 475 repaid financing / short
	 * debts, 445 closed contracts (debts repaid of either kind).
	 */
	static void dealFlows(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		String[] ayRange = range(pReq);
		int nAction = pReq.GetInt("Action", 0);
		StringBuilder pGrid = new StringBuilder(join("日期", "业务名称", "证券代码", "证券名称", "数量", "发生金额", "资金余额", "负债类别", "负债变动"))
				.append("\r\n");
		int nCount = 0;
		for (String[] pRow : pData.rows(FLOWS)) {
			double dCash = Double.parseDouble(pRow[4]), dDebt = Double.parseDouble(pRow[7]);
			boolean bShow = nAction == 411 || nAction == 434 ? dCash != 0
					: nAction == 419 ? !pRow[6].equals("0")
					: dDebt < 0 && (nAction == 445 || pRow[6].equals(nAction == 474 ? "1" : "2"));
			String sDay = day(pRow[0]);
			if (!bShow || !inRange(sDay, ayRange))
				continue;
			pGrid.append(join(sDay, pRow[1], pRow[2], pRow[2].isEmpty() ? "" : stock(pData, pRow[2])[1], pRow[3], pRow[4], pRow[5],
					pRow[6].equals("1") ? "融资" : pRow[6].equals("2") ? "融券" : "", pRow[7])).append("\r\n");
			nCount++;
		}
		dayGrid(pAns, pGrid, nCount);
	}

	/** 412 delivery notes and 463 statements: the deals between BeginDate and EndDate, today's included. */
	static void dealDeliveries(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		String[] ayRange = range(pReq);
		ArrayList<String[]> ayDeals = new ArrayList<String[]>(pData.rows(HISTORY));
		for (String[] pRow : pData.rows(ORDERS))
			if (pRow[6].equals("已成"))
				ayDeals.add(new String[] { "0", pRow[0], pRow[1], pRow[2], pRow[3], pRow[4], pRow[5] });
		StringBuilder pGrid = new StringBuilder(join("成交日期", "合同号", "证券代码", "证券名称", "买卖", "信用类型", "成交价格", "成交数量", "成交金额"))
				.append("\r\n");
		int nCount = 0;
		for (String[] pRow : ayDeals) {
			String sDay = day(pRow[0]);
			if (!inRange(sDay, ayRange))
				continue;
			pGrid.append(join(sDay, pRow[1], pRow[2], orderName(pData, pRow[2]), pRow[3], pRow[4], pRow[5], pRow[6],
					money(Double.parseDouble(pRow[5]) * Long.parseLong(pRow[6])))).append("\r\n");
			nCount++;
		}
		dayGrid(pAns, pGrid, nCount);
	}

	/** Records today's transfer of sCode (collateral in/out, leftover shares). */
	static void transfer(TztServerData pData, String sBusiness, String sCode, long nVolume) {
		pData.lines(TRANSFERS).add(join("0", "" + (300001 + pData.lines(TRANSFERS).size()), sCode, sBusiness, "" + nVolume, "是"));
	}

	/**
	 * 413 today's collateral transfers, 420 today's leftover-share transfers (non-trade), 465 the
	 * transfers of either kind between BeginDate and EndDate.
	 */
	static void dealTransfers(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		int nAction = pReq.GetInt("Action", 0);
		String[] ayRange = nAction == 465 ? range(pReq) : new String[] { day("0"), day("0") };
		StringBuilder pGrid = new StringBuilder(join("日期", "合同号", "证券代码", "证券名称", "业务名称", "数量", "可撤")).append("\r\n");
		int nCount = 0;
		for (String[] pRow : pData.rows(TRANSFERS)) {
			String sDay = day(pRow[0]);
			if (!inRange(sDay, ayRange) || nAction != 465 && pRow[3].equals("余券划转") != (nAction == 420))
				continue;
			pGrid.append(join(sDay, pRow[1], pRow[2], stock(pData, pRow[2])[1], pRow[3], pRow[4], pRow[5])).append("\r\n");
			nCount++;
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		pAns.SetString("ContactIndex", "1");
		pAns.SetString("AmountIndex", "5");
		pAns.SetString("DrawIndex", "6");
		pAns.SetString("stockcodeindex", "2");
		pAns.SetString("stocknameindex", "3");
	}

	/** A financing target (415, 融资买入): a Shanghai or Shenzhen A share. */
	static boolean target(String[] pStock) {
		return pStock[2].equals("4353") || pStock[2].equals("4609");
	}

	/** 415: the financing targets of the sections the stock side reads (TztTradeActions.stock); short-selling targets those with shares to lend. */
	static void dealTargets(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("证券代码", "证券名称", "融资标的", "融券标的")).append("\r\n");
		int nCount = 0;
		for (String sSection : new String[] { "stocks", "quote_stocks", "trade_stocks" })
			for (String[] pStock : pData.rows(sSection))
				if (target(pStock)) {
					pGrid.append(join(pStock[0], pStock[1], "是", find(pData, SHORTABLE, 0, pStock[0]) < 0 ? "否" : "是")).append("\r\n");
					nCount++;
				}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		pAns.SetString("stockcodeindex", "0");
		pAns.SetString("stocknameindex", "1");
	}

	/** 7101: the subscription quota left of each new share open today. */
	static void dealIpoQuota(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("申购代码", "证券名称", "发行价格", "申购额度")).append("\r\n");
		for (String[] pIpo : pData.rows(IPO))
			pGrid.append(join(pIpo[0], pIpo[1], pIpo[2], pIpo[4])).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.rows(IPO).size());
		pAns.SetString("stockcodeindex", "0");
		pAns.SetString("stocknameindex", "1");
	}

	/** Name of an order's code: a stock's, or a new share's (IPO subscriptions are orders too). */
	static String orderName(TztServerData pData, String sCode) throws TztServer.Fault {
		int nIpo = find(pData, IPO, 0, sCode);
		return nIpo >= 0 ? pData.rows(IPO).get(nIpo)[1] : stock(pData, sCode)[1];
	}

	/** 416: the shares that may be borrowed for short sales. */
	static void dealShortable(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("证券代码", "证券名称", "可融券数量")).append("\r\n");
		for (String[] pRow : pData.rows(SHORTABLE))
			pGrid.append(join(pRow[0], stock(pData, pRow[0])[1], pRow[1])).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.rows(SHORTABLE).size());
		pAns.SetString("stockcodeindex", "0");
		pAns.SetString("stocknameindex", "1");
		pAns.SetString("kyindex", "2");
	}

	/**
	 * 469 the stock positions (per stock the shares lent now, the shares still to lend and their sum)
	 * and 470 the cash position (the financing quota, its used part and the rest) of the margin account.
	 * The pages ask on the ordinary session: the customer (by name) needs a margin account.
	 */
	static void dealPositions(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String sName = pData.rows("login_account").get(find(pData, "login_account", 0, account(pConn, pReq)))[4];
		boolean bMargin = false;
		for (String[] pRow : pData.rows("login_account"))
			bMargin |= pRow[1].toUpperCase().startsWith("RZRQ") && pRow[4].equals(sName);
		if (!bMargin)
			throw new TztServer.Fault(-1, "未开通融资融券账户");
		StringBuilder pGrid = new StringBuilder();
		int nCount = 0;
		if (pReq.GetInt("Action", 0) == 469) {
			pGrid.append(join("证券代码", "证券名称", "头寸数量", "已用数量", "可用数量")).append("\r\n");
			for (String[] pRow : pData.rows(SHORTABLE)) {
				long nUsed = debt(pData, "2", pRow[0]), nFree = Long.parseLong(pRow[1]);
				pGrid.append(join(pRow[0], stock(pData, pRow[0])[1], "" + (nUsed + nFree), "" + nUsed, "" + nFree)).append("\r\n");
				nCount++;
			}
		} else {
			double dQuota = number(pData, CREDIT, "financequota"), dUsed = number(pData, CREDIT, "financeused");
			pGrid.append(join("头寸金额", "已用金额", "可用金额")).append("\r\n");
			pGrid.append(join(money(dQuota), money(dUsed), money(dQuota - dUsed))).append("\r\n");
			nCount = 1;
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
	}

	/**
	 * 417 financing debts and 418 short debts, one row each; 407 / 408 the same summed by stock.
	 * TotalBLSL: the debt of the StockCode asked for.
	 */
	static void dealDebts(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		marginAccount(pConn, pReq);
		int nAction = pReq.GetInt("Action", 0);
		String sKind = nAction == 417 || nAction == 407 ? "1" : "2";
		ArrayList<String[]> ayRows = new ArrayList<String[]>();
		for (String[] pRow : pData.rows(DEBTS)) {
			if (!pRow[0].equals(sKind))
				continue;
			int nFound = -1;
			for (int i = 0; nAction < 410 && i < ayRows.size(); i++)
				if (ayRows.get(i)[0].equals(pRow[1]))
					nFound = i;
			if (nFound < 0)
				ayRows.add(new String[] { pRow[1], stock(pData, pRow[1])[1], pRow[2], pRow[3] });
			else {
				String[] pSum = ayRows.get(nFound);
				pSum[2] = "" + (Long.parseLong(pSum[2]) + Long.parseLong(pRow[2]));
				pSum[3] = money(Double.parseDouble(pSum[3]) + Double.parseDouble(pRow[3]));
			}
		}
		StringBuilder pGrid = new StringBuilder(join("证券代码", "证券名称", sKind.equals("1") ? "融资数量" : "融券数量", "负债金额", "合约编号"))
				.append("\r\n");
		for (int i = 0; i < ayRows.size(); i++)
			pGrid.append(join(ayRows.get(i)[0], ayRows.get(i)[1], ayRows.get(i)[2], ayRows.get(i)[3], "" + (i + 1))).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + ayRows.size());
		pAns.SetString("stockcodeindex", "0");
		pAns.SetString("stocknameindex", "1");
		pAns.SetString("debitamountindex", "2");
		pAns.SetString("lshindex", "4");
		pAns.SetString("SQAmountIndex", "3");
		pAns.SetString("TotalBLSL", "" + debt(pData, sKind, pReq.GetString("StockCode", "")));
	}

	/** Adds (or with nVolume below 0 takes) shares of the collateral, their cost averaged in; an emptied row goes. */
	static void addCollateral(TztServerData pData, String sCode, long nVolume, double dPrice) {
		TztTradeActions.addHolding(pData, COLLATERAL, new String[] { sCode }, nVolume, nVolume, new BigDecimal(money(dPrice)));
	}

	/**
	 * Settles debts of a kind: a short debt of sCode by nVolume shares, oldest first; financing
	 * debts (sCode null) as far as the financing used has come down.
	 */
	static void repay(TztServerData pData, String sKind, String sCode, long nVolume) {
		ArrayList<String> ayLines = pData.lines(DEBTS);
		if (sCode == null) {
			double dLeft = number(pData, CREDIT, "financeused");
			for (int i = ayLines.size() - 1; i >= 0; i--) {
				String[] pRow = ayLines.get(i).split("\\|");
				if (!pRow[0].equals(sKind))
					continue;
				if (dLeft <= 0)
					ayLines.remove(i);
				else {
					// the shares of the debt come down with its amount
					double dAmount = Math.min(dLeft, Double.parseDouble(pRow[3]));
					long nShares = Math.round(Long.parseLong(pRow[2]) * dAmount / Double.parseDouble(pRow[3]));
					ayLines.set(i, join(pRow[0], pRow[1], "" + nShares, money(dAmount)));
					dLeft -= dAmount;
				}
			}
			return;
		}
		for (int i = 0; i < ayLines.size() && nVolume > 0; i++) {
			String[] pRow = ayLines.get(i).split("\\|");
			if (!pRow[0].equals(sKind) || !pRow[1].equals(sCode))
				continue;
			long nDebt = Long.parseLong(pRow[2]);
			long nPaid = Math.min(nDebt, nVolume);
			nVolume -= nPaid;
			if (nPaid == nDebt)
				ayLines.remove(i--);
			else
				ayLines.set(i, join(pRow[0], pRow[1], "" + (nDebt - nPaid), money(Double.parseDouble(pRow[3]) * (nDebt - nPaid) / nDebt)));
		}
	}

	/** The [marginfund_funds] row of a fund code, a Fault when unknown. */
	static String[] fund(TztServerData pData, String sCode) throws TztServer.Fault {
		return known(pData, FUNDS, sCode, "基金代码" + sCode + "不存在");
	}

	/** Available shares of a fund held. */
	static double fundShares(TztServerData pData, String sCode) {
		int nRow = find(pData, FUNDHOLDING, 0, sCode);
		return nRow < 0 ? 0 : Double.parseDouble(pData.rows(FUNDHOLDING).get(nRow)[2]);
	}

	/**
	 * 145 (before subscribe/purchase) and 666 (before redeem): the fund's row with its column
	 * indexes, the cash usable (Usable) and the shares held (StockNum).
	 */
	static void dealFundInfo(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sCode = pReq.GetString("FUNDCODE", pReq.GetString("StockCode", ""));
		String[] pFund = fund(pData, sCode);
		pAns.SetString("Grid", join("基金代码", "基金名称", "基金状态", "基金净值", "公司代码", "基金公司", "收费方式", "风险等级", "风险名称",
				"最低金额") + "\r\n" + join(pFund) + "\r\n");
		pAns.SetString("MaxCount", "1");
		TztServer.indexes(pAns, "jjdmindex", "jjmcindex", "jjstateindex", "priceindex", "jjgsdm", "jjgsmc", "sffs", "RiskLevelIndex",
				"RiskLevelNameIndex");
		pAns.SetString("JJSFFSIndex", "6");
		pAns.SetString("Usable", money(TztTradeActions.usable(pData).doubleValue()));
		pAns.SetString("StockNum", money(fundShares(pData, pFund[0])));
	}

	/** The value sField of a fund order, above 0 (else sBad), and at least the fund's least amount unless sWhat is null. */
	static double fundValue(HS2013 pReq, String[] pFund, String sField, String sBad, String sWhat) throws TztServer.Fault {
		double dValue = TztFundProductActions.positive(pReq, sField, sBad);
		if (sWhat != null && dValue < Double.parseDouble(pFund[9]))
			throw new TztServer.Fault(-1, sWhat + "低于最低金额" + pFund[9]);
		return dValue;
	}

	/**
	 * 144 subscribe (subscription period), 139 purchase (open fund): MONEY from the cash, at least
	 * the fund's least amount; 140 redeem: shares (Price) within those held. The fund company
	 * (JJDJGSDM) must be the fund's.
	 */
	static void dealFundOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nAction = pReq.GetInt("Action", 0);
		String[] pFund = fund(pData, pReq.GetString("FUNDCODE", ""));
		if (!pFund[4].equals(pReq.GetString("JJDJGSDM", "")))
			throw new TztServer.Fault(-1, "基金公司代码错误");
		String sState = nAction == 144 ? "1" : "0";
		if (!pFund[2].equals(sState))
			throw new TztServer.Fault(-1, pFund[1] + (nAction == 144 ? "不在认购期" : "当前不可申购赎回"));
		double dValue = fundValue(pReq, pFund, nAction == 140 ? "Price" : "MONEY", nAction == 140 ? "赎回份额错误" : "委托金额错误",
				nAction == 140 ? null : "委托金额");
		int nRow = find(pData, FUNDHOLDING, 0, pFund[0]);
		if (nAction == 140) {
			if (dValue > fundShares(pData, pFund[0]))
				throw new TztServer.Fault(-1, "赎回份额超过可用份额" + money(fundShares(pData, pFund[0])));
			String[] pRow = pData.rows(FUNDHOLDING).get(nRow);
			pData.lines(FUNDHOLDING).set(nRow, join(pRow[0], money(Double.parseDouble(pRow[1]) - dValue), money(Double.parseDouble(pRow[2]) - dValue)));
			setNumber(pData, "account", "balance", number(pData, "account", "balance") + dValue * Double.parseDouble(pFund[3]));
		} else {
			double dCash = TztTradeActions.usable(pData).doubleValue();
			if (dValue > dCash)
				throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
			setNumber(pData, "account", "balance", number(pData, "account", "balance") - dValue);
			// the shares come at the net value when the order is confirmed: held but not yet available
			double dShares = dValue / Double.parseDouble(pFund[3]);
			if (nRow < 0)
				pData.lines(FUNDHOLDING).add(join(pFund[0], money(dShares), "0.00"));
			else {
				String[] pRow = pData.rows(FUNDHOLDING).get(nRow);
				pData.lines(FUNDHOLDING).set(nRow, join(pRow[0], money(Double.parseDouble(pRow[1]) + dShares), pRow[2]));
			}
		}
		String sNo = "" + (200001 + pData.lines(FUNDORDERS).size());
		pData.lines(FUNDORDERS).add(join(sNo, pFund[0], "" + nAction, money(dValue)));
		pAns.SetString("ErrorMessage", (nAction == 140 ? "赎回" : nAction == 144 ? "认购" : "申购") + "委托已受理，委托编号：" + sNo);
	}
}
