// Stand-in server actions of the NEEQ (three-board) queries and deal confirmations (see
// TztServer): the market's declarations of [sanban_quotes] in tztserver_sanban.ini, and the deals
// of the NEEQ orders that TztFundProductActions fills (its orders are listed and cancelled with
// the stock orders' 179 and 198 in TztTradeActions); and of the margin client's reservations
// of refinanced shares ([sanban_lendpool], 7017 extends one) and declarations on the broker's
// special position ([sanban_specialpool]). Not part of the app.
package server;

import static server.TztMarginFundActions.account;
import static server.TztMarginFundActions.find;
import static server.TztMarginFundActions.join;

import TztNetWork.HS2013;

import java.util.ArrayList;

class TztSanBanActions {
	static final String QUOTES = "sanban_quotes";
	static final String LENDPOOL = "sanban_lendpool";
	static final String LENDRATES = "sanban_lendrates";
	static final String RESERVATIONS = "sanban_lendreservations";
	static final String SPECIALPOOL = "sanban_specialpool";
	static final String SPECIALORDERS = "sanban_specialorders";

	static void register(TztServer pServer) {
		pServer.addAction(199, TztSanBanActions::dealQuotes);
		pServer.addAction(347, TztSanBanActions::dealDeals);
		pServer.addAction(178, TztSanBanActions::dealConfirmation);
		pServer.addAction(7000, TztSanBanActions::dealLendShares);
		pServer.addAction(7001, TztSanBanActions::dealLendRates);
		pServer.addAction(7003, TztSanBanActions::dealLendReservation);
		pServer.addAction(7004, (pConn, pReq, pAns) -> dealBookings(pConn, pReq, pAns, RESERVATIONS, "合约编号", "预约数量"));
		pServer.addAction(7017, TztSanBanActions::dealExtendReservation);
		pServer.addAction(7008, TztSanBanActions::dealSpecialShares);
		pServer.addAction(7011, TztSanBanActions::dealSpecialShares);
		pServer.addAction(7010, TztSanBanActions::dealSpecialDeclaration);
		pServer.addAction(7009, (pConn, pReq, pAns) -> dealBookings(pConn, pReq, pAns, SPECIALORDERS, "申报编号", "申报数量"));
	}

	/** A field sent on its own or inside HsString ("\r\nNAME=value\r\n"). */
	static String field(HS2013 pReq, String sName) {
		String sValue = pReq.GetString(sName, "");
		for (String sLine : pReq.GetString("HsString", "").split("\r\n"))
			if (sValue.isEmpty() && sLine.startsWith(sName + "="))
				sValue = sLine.substring(sName.length() + 1);
		return sValue;
	}

	/** 199: the declarations of StockCode (all when empty) of the kind YXMMLB (all when empty). */
	static void dealQuotes(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sCode = pReq.GetString("StockCode", ""), sKind = field(pReq, "YXMMLB");
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows(QUOTES))
			if ((sCode.isEmpty() || p[0].equals(sCode)) && (sKind.isEmpty() || p[1].equals(sKind))) {
				int nStock = find(pData, TztFundProductActions.NEEQ, 0, p[0]);
				ayRows.add(join(p[0], nStock < 0 ? "" : pData.rows(TztFundProductActions.NEEQ).get(nStock)[1], p[1], p[2], p[3], p[4], p[5]));
			}
		TztTradeActions.grid(pAns, join("证券代码", "证券名称", "买卖类别", "申报价格", "申报数量", "席位号", "约定号"), ayRows);
		pAns.SetString("StockIndex", "0");
		pAns.SetString("stocknameIndex", "1");
		pAns.SetString("amountindex", "4");
		pAns.SetString("seatnoindex", "5");
		pAns.SetString("contractnoindex", "6");
	}

	/**
	 * 178 of a deal confirmation (PRICETYPE c): it takes a declaration of the other side, named by
	 * its agreement number and seat, at its price and for no more than its volume. Other orders
	 * Pass on to TztFundProductActions, which also fills this one.
	 */
	static void dealConfirmation(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		if (!pReq.GetString("PRICETYPE", "").equals("c"))
			throw new TztServer.Pass();
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sSide = pReq.GetString("Direction", "").equals("B") ? "S" : "B";
		ArrayList<String[]> ayQuotes = pData.rows(QUOTES);
		for (int nRow = 0; nRow < ayQuotes.size(); nRow++) {
			String[] p = ayQuotes.get(nRow);
			if (p[0].equals(pReq.GetString("StockCode", "")) && p[1].endsWith(sSide) && p[5].equals(pReq.GetString("CONFERNUM", ""))
					&& p[4].equals(pReq.GetString("OPPOSEATNO", ""))) {
				if (Math.abs(Double.parseDouble(p[2]) - Double.parseDouble(pReq.GetString("Price", "0"))) > 0.001)
					throw new TztServer.Fault(-1, "成交确认价格须为申报价格" + p[2]);
				long nLeft = Long.parseLong(p[3]) - pReq.GetInt("Volume", 0);
				if (nLeft < 0)
					throw new TztServer.Fault(-1, "成交确认数量超过申报数量" + p[3]);
				TztFundProductActions.dealNeeqOrder(pConn, pReq, pAns);
				pData.lines(QUOTES).remove(nRow);
				if (nLeft > 0)
					pData.lines(QUOTES).add(nRow, join(p[0], p[1], p[2], "" + nLeft, p[4], p[5]));
				return;
			}
		}
		throw new TztServer.Fault(-1, "无此约定号和席位的对手方申报");
	}

	/** 347: the deals of the NEEQ orders (178) that filled when placed. */
	static void dealDeals(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sHolder = TztFundProductActions.neeqHolder(pData)[0];
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows(TztFundProductActions.ORDERS))
			if (p[1].equals("178")) {
				int nStock = find(pData, TztFundProductActions.NEEQ, 0, p[2]);
				ayRows.add(join(p[0], p[2], nStock < 0 ? "" : pData.rows(TztFundProductActions.NEEQ).get(nStock)[1],
						p[3].equals("B") ? "买入" : "卖出", p[5], p[6], sHolder));
			}
		TztTradeActions.grid(pAns, join("成交编号", "证券代码", "证券名称", "买卖标志", "成交价格", "成交数量", "股东代码"), ayRows);
		pAns.SetString("ContactIndex", "0");
		pAns.SetString("StockIndex", "1");
		pAns.SetString("stocknameIndex", "2");
		pAns.SetString("amountindex", "5");
		pAns.SetString("AccountIndex", "6");
	}

	/** The [sanban_lendpool] row of StockCode, a Fault when the pool does not lend it. */
	static int lendPool(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		int nRow = find(pData, LENDPOOL, 0, pReq.GetString("StockCode", ""));
		if (nRow < 0)
			throw new TztServer.Fault(-1, "证券代码" + pReq.GetString("StockCode", "") + "不是转融券标的");
		return nRow;
	}

	/** 7000: each share the pool lends, or only StockCode when given, with the shares it can lend. */
	static void dealLendShares(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows(LENDPOOL))
			if (pReq.GetString("StockCode", "").isEmpty() || p[0].equals(pReq.GetString("StockCode", "")))
				ayRows.add(join(p[0], TztMarginFundActions.stock(pData, p[0])[1], p[1]));
		TztTradeActions.grid(pAns, join("证券代码", "证券名称", "可融数量"), ayRows);
		pAns.SetString("StockIndex", "0");
		pAns.SetString("StockCodeIndex", "0");
		pAns.SetString("StockNameIndex", "1");
	}

	/**
	 * 7001: the pool's rates of StockCode (of each share when empty) by term, or of TermCode only,
	 * with the share's name, its shareholder account's type (市场, which the reservation pages send
	 * back as WtAccountType) and the shares the pool can lend.
	 */
	static void dealLendRates(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sCode = pReq.GetString("StockCode", ""), sTerm = pReq.GetString("TermCode", "");
		if (!sCode.isEmpty())
			lendPool(pData, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows(LENDRATES))
			if ((sCode.isEmpty() || p[0].equals(sCode)) && (sTerm.isEmpty() || p[1].equals(sTerm))) {
				String[] pStock = TztMarginFundActions.stock(pData, p[0]);
				ayRows.add(join(p[0], pStock[1], p[1], p[2], p[3], TztTradeActions.shareholder(pData, pStock)[1],
						pData.rows(LENDPOOL).get(find(pData, LENDPOOL, 0, p[0]))[1]));
			}
		TztTradeActions.grid(pAns, join("证券代码", "证券名称", "期限", "标准费率", "实际费率", "市场", "可融数量"), ayRows);
		pAns.SetString("StockIndex", "0");
		pAns.SetString("StockNameIndex", "1");
		pAns.SetString("StdRateIndex", "3");
		pAns.SetString("RateIndex", "4");
		pAns.SetString("MarketIndex", "5");
	}

	/** 7003: reserves Volume shares (in hundreds) of the pool for one of the share's terms; the pool lends that much less. */
	static void dealLendReservation(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nRow = lendPool(pData, pReq);
		String[] p = pData.rows(LENDPOOL).get(nRow);
		boolean bTerm = false;
		for (String[] pRate : pData.rows(LENDRATES))
			bTerm |= pRate[0].equals(p[0]) && pRate[1].equals(pReq.GetString("TermCode", ""));
		if (!bTerm)
			throw new TztServer.Fault(-1, "期限" + pReq.GetString("TermCode", "") + "不可预约");
		pAns.SetString("ErrorMessage", "转融券预约申请已提交，预约编号：" + book(pData, pReq, LENDPOOL, nRow, "预约数量", "可融数量", RESERVATIONS, 300001));
	}

	/** 7017: extends the reservation ContactID to the next longer of its share's terms ([sanban_lendrates], in their order). */
	static void dealExtendReservation(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nRow = find(pData, RESERVATIONS, 0, pReq.GetString("ContactID", ""));
		if (nRow < 0)
			throw new TztServer.Fault(-1, "无此预约合约：" + pReq.GetString("ContactID", ""));
		String[] p = pData.rows(RESERVATIONS).get(nRow);
		ArrayList<String> ayTerms = new ArrayList<String>();
		for (String[] pRate : pData.rows(LENDRATES))
			if (pRate[0].equals(p[1]))
				ayTerms.add(pRate[1]);
		int nTerm = ayTerms.indexOf(p[2]) + 1;
		if (nTerm <= 0 || nTerm >= ayTerms.size())
			throw new TztServer.Fault(-1, "预约合约" + p[0] + "已是最长期限，不能展期");
		pData.lines(RESERVATIONS).set(nRow, join(p[0], p[1], ayTerms.get(nTerm), p[3]));
		pAns.SetString("ErrorMessage", "预约合约" + p[0] + "已展期，期限" + p[2] + "改为" + ayTerms.get(nTerm));
	}

	/**
	 * Takes Volume shares (sWhat, in hundreds, within the sLeft of row nRow of sPool) off the pool for
	 * TermCode and records them in sBooked, numbered from nFirst; the number.
	 */
	static String book(TztServerData pData, HS2013 pReq, String sPool, int nRow, String sWhat, String sLeft, String sBooked, int nFirst)
			throws TztServer.Fault {
		String[] p = pData.rows(sPool).get(nRow);
		long nVolume = (long) TztFundProductActions.positive(pReq, "Volume", sWhat + "错误");
		if (nVolume % 100 != 0)
			throw new TztServer.Fault(-1, sWhat + "必须是100的整数倍");
		if (nVolume > Long.parseLong(p[1]))
			throw new TztServer.Fault(-1, sWhat + "超过" + sLeft + p[1]);
		pData.lines(sPool).set(nRow, join(p[0], "" + (Long.parseLong(p[1]) - nVolume)));
		String sNo = "" + (nFirst + pData.lines(sBooked).size());
		pData.lines(sBooked).add(join(sNo, p[0], pReq.GetString("TermCode", ""), "" + nVolume));
		return sNo;
	}

	/** 7004 the reservations, 7009 the declarations made (sBooked), numbered sNo, of sVolume shares. */
	static void dealBookings(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns, String sBooked, String sNo, String sVolume)
			throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows(sBooked))
			ayRows.add(join(p[0], p[1], TztMarginFundActions.stock(pData, p[1])[1], p[2], p[3]));
		TztTradeActions.grid(pAns, join(sNo, "证券代码", "证券名称", "期限", sVolume), ayRows);
		pAns.SetString("ContactIndex", "0");
		pAns.SetString("StockIndex", "1");
	}

	/**
	 * 7008 (the shares of the special position) and 7011 (those of StockCode): code, name and the
	 * shares that may be declared for; Answerno is the first row's.
	 */
	static void dealSpecialShares(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sCode = pReq.GetInt("Action", 0) == 7011 ? pReq.GetString("StockCode", "") : "";
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows(SPECIALPOOL))
			if (sCode.isEmpty() || p[0].equals(sCode))
				ayRows.add(join(p[0], TztMarginFundActions.stock(pData, p[0])[1], p[1]));
		if (ayRows.isEmpty())
			throw new TztServer.Fault(-1, "证券代码" + sCode + "不在专项头寸中");
		TztTradeActions.grid(pAns, join("证券代码", "证券名称", "可申报数量"), ayRows);
		pAns.SetString("Answerno", ayRows.get(0).split("\\|")[2]);
		pAns.SetString("StockIndex", "0");
		pAns.SetString("StockCodeIndex", "0");
		pAns.SetString("StockNameIndex", "1");
	}

	/** 7010: declares Volume shares (in hundreds) of the special position for TermCode, within what is left. */
	static void dealSpecialDeclaration(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nRow = find(pData, SPECIALPOOL, 0, pReq.GetString("StockCode", ""));
		if (nRow < 0)
			throw new TztServer.Fault(-1, "证券代码" + pReq.GetString("StockCode", "") + "不在专项头寸中");
		if (pReq.GetString("TermCode", "").isEmpty())
			throw new TztServer.Fault(-1, "请选择期限");
		pAns.SetString("ErrorMessage", "专项头寸申报已提交，申报编号：" + book(pData, pReq, SPECIALPOOL, nRow, "申报数量", "可申报数量", SPECIALORDERS, 400001));
	}
}
