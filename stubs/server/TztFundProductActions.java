// Stand-in server actions of fund conversion, dividend mode, fixed investment (plans and their
// cancelling), fund account opening, wealth product lists, structured fund split/merge and
// exchange purchase, ETF subscription, exchange money fund subscription, purchase and redemption,
// listed open fund orders, the day's fund orders (134), cash management (with booked withdrawals),
// quote repo, securities lending, ordinary IPO subscription, NEEQ orders and OTC fund products
// (5210-5216) (see TztServer), on the state in tztserver_fundproduct.ini and the funds and fund
// holdings of tztserver_marginfund.ini. Not part of the app.
package server;

import static server.TztMarginFundActions.account;
import static server.TztMarginFundActions.find;
import static server.TztMarginFundActions.fund;
import static server.TztMarginFundActions.known;
import static server.TztMarginFundActions.join;
import static server.TztMarginFundActions.money;
import static server.TztMarginFundActions.number;
import static server.TztMarginFundActions.setNumber;

import TztNetWork.HS2013;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;

class TztFundProductActions {
	static final String FUNDS = "fundproduct_funds";
	static final String CLIENT = "fundproduct_client";
	static final String DIVIDEND = "fundproduct_dividend";
	static final String COMPANIES = "fundproduct_companies";
	static final String TAACCOUNTS = "fundproduct_taaccounts";
	static final String PLANS = "fundproduct_plans";
	static final String REPO = "fundproduct_repo";
	static final String IPO = "fundproduct_ipo";
	static final String ORDERS = "fundproduct_orders";
	static final String CASHFUNDS = "fundproduct_cashfunds";
	static final String CASHSERVICE = "fundproduct_cashservice";
	static final String NEEQ = "fundproduct_neeq";
	static final String NEEQHOLDING = "fundproduct_neeqholding";
	static final String OTC = "fundproduct_otc";
	static final String OTCHOLDING = "fundproduct_otcholding";
	static final String OTCORDERS = "fundproduct_otcorders";
	static final String STRUCTURED = "fundproduct_structured";
	static final String STRUCTUREDHOLDING = "fundproduct_structuredholding";
	static final String ETF = "fundproduct_etf";
	static final String ETFSTOCKS = "fundproduct_etfstocks";
	static final String MONEYFUNDS = "fundproduct_moneyfunds";
	static final String MONEYHOLDING = "fundproduct_moneyholding";
	static final String LOF = "fundproduct_lof";
	static final String LOFHOLDING = "fundproduct_lofholding";
	static final String CASHBOOKING = "fundproduct_cashbooking";

	static void register(TztServer pServer) {
		// These funds join [marginfund_funds], so that TztMarginFundActions' fund details (145) and
		// orders (144/139/140) serve them as well.
		pServer.m_pData.lines(TztMarginFundActions.FUNDS).addAll(pServer.m_pData.lines(FUNDS));
		pServer.addAction(137, TztFundProductActions::dealFundHolding);
		pServer.addAction(134, TztFundProductActions::dealFundOrders);
		pServer.addAction(145, TztFundProductActions::dealConvertTargets);
		pServer.addAction(143, TztFundProductActions::dealConvert);
		pServer.addAction(142, TztFundProductActions::dealDividendMode);
		pServer.addAction(154, TztFundProductActions::dealCompanies);
		pServer.addAction(153, TztFundProductActions::dealOpenAccount);
		pServer.addAction(380, TztFundProductActions::dealRepoProducts);
		pServer.addAction(381, TztFundProductActions::dealRepoCash);
		pServer.addAction(382, TztFundProductActions::dealRepoOrder);
		pServer.addAction(387, TztFundProductActions::dealRepoOrders);
		pServer.addAction(388, TztFundProductActions::dealRepoOrders);
		pServer.addAction(390, TztFundProductActions::dealRepoOrders);
		pServer.addAction(383, TztFundProductActions::dealRepoEnd);
		pServer.addAction(384, TztFundProductActions::dealRepoEnd);
		pServer.addAction(5014, (pConn, pReq, pAns) -> TztMarginFundActions.dealIpoList(pConn, pReq, pAns, IPO));
		pServer.addAction(150, TztFundProductActions::dealIpoInfo);
		pServer.addAction(110, TztFundProductActions::dealIpoOrder);
		pServer.addAction(539, TztFundProductActions::dealCashFunds);
		pServer.addAction(530, TztFundProductActions::dealCashServices);
		pServer.addAction(533, TztFundProductActions::dealCashOpen);
		pServer.addAction(534, TztFundProductActions::dealCashCancel);
		pServer.addAction(531, TztFundProductActions::dealCashChange);
		pServer.addAction(532, TztFundProductActions::dealCashChange);
		pServer.addAction(150, TztFundProductActions::dealLendAccount);
		pServer.addAction(7007, TztFundProductActions::dealLendable);
		pServer.addAction(7005, TztFundProductActions::dealLend);
		pServer.addAction(551, TztFundProductActions::dealPlanOpen);
		pServer.addAction(553, TztFundProductActions::dealPlans);
		pServer.addAction(552, TztFundProductActions::dealPlanCancel);
		pServer.addAction(150, TztFundProductActions::dealStructuredAccount);
		pServer.addAction(151, TztFundProductActions::dealStructuredAccount);
		pServer.addAction(110, TztFundProductActions::dealStructuredPurchase);
		pServer.addAction(6001, TztFundProductActions::dealStructuredAvailable);
		pServer.addAction(633, TztFundProductActions::dealStructuredOrder);
		pServer.addAction(632, TztFundProductActions::dealStructuredOrder);
		pServer.addAction(637, TztFundProductActions::dealStructuredOrders);
		pServer.addAction(5216, TztFundProductActions::dealOtcProducts);
		pServer.addAction(5210, TztFundProductActions::dealOtcOrder);
		pServer.addAction(5211, TztFundProductActions::dealOtcOrder);
		pServer.addAction(5212, TztFundProductActions::dealOtcOrder);
		pServer.addAction(5214, TztFundProductActions::dealOtcHolding);
		pServer.addAction(5215, TztFundProductActions::dealOtcOrders);
		pServer.addAction(5213, TztFundProductActions::dealOtcCancel);
		pServer.addAction(635, TztFundProductActions::dealStructuredOrders);
		pServer.addAction(523, TztFundProductActions::dealEtfInfo);
		pServer.addAction(524, TztFundProductActions::dealEtfStocks);
		pServer.addAction(521, TztFundProductActions::dealEtfOrder);
		pServer.addAction(354, TztFundProductActions::dealOpenProducts);
		pServer.addAction(355, TztFundProductActions::dealHeldProducts);
		pServer.addAction(150, TztFundProductActions::dealMoneyFundAccount);
		pServer.addAction(151, TztFundProductActions::dealMoneyFundAccount);
		pServer.addAction(641, TztFundProductActions::dealMoneyFundOrder);
		pServer.addAction(642, TztFundProductActions::dealMoneyFundOrder);
		pServer.addAction(5061, TztFundProductActions::dealNeeqStock);
		pServer.addAction(33, TztFundProductActions::dealNeeqQuote);
		pServer.addAction(150, TztFundProductActions::dealNeeqMaxVolume);
		pServer.addAction(151, TztFundProductActions::dealNeeqMaxVolume);
		pServer.addAction(178, TztFundProductActions::dealNeeqOrder);
		pServer.addAction(5124, TztFundProductActions::dealNeeqTransferType);
		pServer.addAction(353, TztFundProductActions::dealOpenProducts);
		pServer.addAction(110, TztFundProductActions::dealMoneyFundSubscribe);
		pServer.addAction(150, TztFundProductActions::dealLofAccount);
		pServer.addAction(151, TztFundProductActions::dealLofAccount);
		pServer.addAction(146, TztFundProductActions::dealLofOrder);
		pServer.addAction(147, TztFundProductActions::dealLofOrder);
		pServer.addAction(148, TztFundProductActions::dealLofOrder);
		pServer.addAction(535, TztFundProductActions::dealCashBooking);
		pServer.addAction(536, TztFundProductActions::dealCashBookings);
		pServer.addAction(537, TztFundProductActions::dealCashBookingCancel);
		// the contract pages 4203-4209: 570 funds, 571 services, 572 open, 573 end, 574 balance
		// kept back, 577 state, 579 next trading day, 575/581/576 withdrawals booked to a bank
		pServer.addAction(570, TztFundProductActions::dealCashFunds);
		pServer.addAction(571, TztFundProductActions::dealCashServices);
		pServer.addAction(572, TztFundProductActions::dealCashOpen);
		pServer.addAction(573, TztFundProductActions::dealCashCancel);
		pServer.addAction(574, TztFundProductActions::dealCashChange);
		pServer.addAction(577, TztFundProductActions::dealCashChange);
		pServer.addAction(579, (pConn, pReq, pAns) -> pAns.SetString("date", nextTradingDay()));
		pServer.addAction(575, TztFundProductActions::dealCashBooking);
		pServer.addAction(581, TztFundProductActions::dealCashBankBookings);
		pServer.addAction(576, TztFundProductActions::dealCashBankBookingCancel);
	}

	/** The dividend mode of a fund held: the one set, else the default (the first mode). */
	static String dividendMode(TztServerData pData, String sCode) {
		int nRow = find(pData, DIVIDEND, 0, sCode);
		return nRow < 0 ? modes(pData)[0] : pData.rows(DIVIDEND).get(nRow)[1];
	}

	static String[] modes(TztServerData pData) {
		return pData.get(CLIENT, "dividendmodes").split("\\|");
	}

	/** Adds (below 0: takes) shares of a fund held, available at once; an emptied row goes. */
	static void addShares(TztServerData pData, String sCode, double dShares) {
		String sSection = TztMarginFundActions.FUNDHOLDING;
		int nRow = find(pData, sSection, 0, sCode);
		if (nRow < 0) {
			pData.lines(sSection).add(join(sCode, money(dShares), money(dShares)));
			return;
		}
		String[] pRow = pData.rows(sSection).get(nRow);
		double dHeld = Double.parseDouble(pRow[1]) + dShares;
		if (dHeld <= 0.005)
			pData.lines(sSection).remove(nRow);
		else
			pData.lines(sSection).set(nRow, join(sCode, money(dHeld), money(Double.parseDouble(pRow[2]) + dShares)));
	}

	static String order(TztServerData pData, String... ayCols) {
		String sNo = "" + (300001 + pData.lines(ORDERS).size());
		String[] ayRow = new String[ayCols.length + 1];
		ayRow[0] = sNo;
		System.arraycopy(ayCols, 0, ayRow, 1, ayCols.length);
		pData.lines(ORDERS).add(join(ayRow));
		return sNo;
	}

	static double positive(HS2013 pReq, String sField, String sError) throws TztServer.Fault {
		double dValue;
		try {
			dValue = Double.parseDouble(pReq.GetString(sField, ""));
		} catch (NumberFormatException e) {
			dValue = 0;
		}
		if (dValue <= 0)
			throw new TztServer.Fault(-1, sError);
		return dValue;
	}

	/** 137: the funds held (no header row): code, name, company, net value, shares available, dividend mode. */
	static void dealFundHolding(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder();
		for (String[] pRow : pData.rows(TztMarginFundActions.FUNDHOLDING)) {
			String[] pFund = fund(pData, pRow[0]);
			pGrid.append(join(pFund[0], pFund[1], pFund[4], pFund[3], pRow[2], dividendMode(pData, pFund[0]))).append("\r\n");
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.rows(TztMarginFundActions.FUNDHOLDING).size());
		TztServer.indexes(pAns, "jjdmindex", "jjmcindex", "JJGSDM", "PriceIndex", "JJKYIndex", "currentset");
	}

	/** 134 (fund orders 2522, cash management's 4206): the day's fund subscriptions, purchases and redemptions (144/139/140). */
	static void dealFundOrders(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows(TztMarginFundActions.FUNDORDERS)) {
			String[] pFund = fund(pData, p[1]);
			ayRows.add(join(TztMarginFundActions.day("0"), p[0], pFund[0], pFund[1], pFund[4], pFund[5], p[3],
					p[2].equals("144") ? "认购" : p[2].equals("139") ? "申购" : "赎回"));
		}
		TztTradeActions.grid(pAns, join("委托日期", "委托编号", "基金代码", "基金名称", "公司代码", "基金公司", "金额/份额", "业务"), ayRows);
		TztServer.indexes(pAns, "DateIndex", "ContactIndex", "JJDMIndex", "JJMCIndex", "JJGSDM", "JJGSMC", "AmountIndex");
	}

	/**
	 * 145 without a fund code: the open funds of the company JJDJGSDM a conversion may go into.
	 * A fund's details (with FUNDCODE) are TztMarginFundActions'.
	 */
	static void dealConvertTargets(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		if (!pReq.GetString("FUNDCODE", "").isEmpty() || pReq.GetString("JJDJGSDM", "").isEmpty())
			throw new TztServer.Pass();
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("基金代码", "基金名称", "基金状态", "基金净值", "公司代码", "基金公司")).append("\r\n");
		int nCount = 0;
		for (String[] pFund : pData.rows(TztMarginFundActions.FUNDS))
			if (pFund[4].equals(pReq.GetString("JJDJGSDM", "")) && pFund[2].equals("0")) {
				pGrid.append(join(pFund[0], pFund[1], pFund[2], pFund[3], pFund[4], pFund[5])).append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "jjdmindex", "jjmcindex", "jjstateindex", "priceindex", "jjgsdm", "jjgsmc");
	}

	/**
	 * 143: converts Volume shares of OFUNDCODE into IFUNDCODE of the same company, at the ratio
	 * of their net values; within the shares available.
	 */
	static void dealConvert(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pOut = fund(pData, pReq.GetString("OFUNDCODE", ""));
		String[] pIn = fund(pData, pReq.GetString("IFUNDCODE", ""));
		if (pOut[0].equals(pIn[0]) || !pOut[4].equals(pIn[4]))
			throw new TztServer.Fault(-1, "只能转换为同一基金公司的其他基金");
		if (!pIn[2].equals("0"))
			throw new TztServer.Fault(-1, pIn[1] + "当前不可转入");
		double dShares = positive(pReq, "Volume", "转换份额错误");
		double dHeld = TztMarginFundActions.fundShares(pData, pOut[0]);
		if (dShares > dHeld)
			throw new TztServer.Fault(-1, "转换份额超过可用份额" + money(dHeld));
		addShares(pData, pOut[0], -dShares);
		addShares(pData, pIn[0], dShares * Double.parseDouble(pOut[3]) / Double.parseDouble(pIn[3]));
		String sNo = order(pData, "143", pOut[0], pIn[0], money(dShares));
		pAns.SetString("ErrorMessage", "转换委托已受理，委托编号：" + sNo);
	}

	/** 142: sets the dividend mode (FHTYPE, an index of the modes) of a fund held. */
	static void dealDividendMode(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pFund = fund(pData, pReq.GetString("FUNDCODE", ""));
		if (find(pData, TztMarginFundActions.FUNDHOLDING, 0, pFund[0]) < 0)
			throw new TztServer.Fault(-1, "未持有" + pFund[1]);
		int nType = pReq.GetInt("FHTYPE", -1);
		String[] ayModes = modes(pData);
		if (nType < 0 || nType >= ayModes.length)
			throw new TztServer.Fault(-1, "分红方式错误");
		if (ayModes[nType].equals(dividendMode(pData, pFund[0])))
			throw new TztServer.Fault(-1, "分红方式未改变");
		int nRow = find(pData, DIVIDEND, 0, pFund[0]);
		if (nRow >= 0)
			pData.lines(DIVIDEND).remove(nRow);
		pData.lines(DIVIDEND).add(join(pFund[0], ayModes[nType]));
		pAns.SetString("ErrorMessage", pFund[1] + "分红方式已设置为" + ayModes[nType]);
	}

	/** 154: the fund companies with the fund account held there ("" when none yet). */
	static void dealCompanies(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("公司代码", "公司名称", "基金账号")).append("\r\n");
		for (String[] pRow : pData.rows(COMPANIES)) {
			int nAccount = find(pData, TAACCOUNTS, 0, pRow[0]);
			pGrid.append(join(pRow[0], pRow[1], nAccount < 0 ? "" : pData.rows(TAACCOUNTS).get(nAccount)[1])).append("\r\n");
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.rows(COMPANIES).size());
		pAns.SetString("jjgsdm", "0");
		pAns.SetString("jjgsmc", "1");
	}

	/** 153: opens a fund account at company JJDJGSDM (JJTADM: an account held there already). */
	static void dealOpenAccount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = account(pConn, pReq);
		String sCompany = pReq.GetString("JJDJGSDM", "");
		int nCompany = find(pData, COMPANIES, 0, sCompany);
		if (nCompany < 0)
			throw new TztServer.Fault(-1, "基金公司" + sCompany + "不存在");
		String sName = pData.rows(COMPANIES).get(nCompany)[1];
		if (find(pData, TAACCOUNTS, 0, sCompany) >= 0)
			throw new TztServer.Fault(-1, "已在" + sName + "开立基金账号");
		String sTa = pReq.GetString("JJTADM", "");
		if (sTa.isEmpty())
			sTa = sCompany + sAccount;
		pData.lines(TAACCOUNTS).add(join(sCompany, sTa));
		pAns.SetString("ErrorMessage", sName + "基金账号" + sTa + "开户成功");
	}

	/** 380: the quote repo products (one StockCode, or all). */
	static void dealRepoProducts(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sCode = pReq.GetString("StockCode", "");
		StringBuilder pGrid = new StringBuilder(join("产品代码", "产品名称", "回购期限", "年收益率", "提前终止收益率", "最低金额", "交易单位", "可用金额", "账号类别"))
				.append("\r\n");
		int nCount = 0;
		for (String[] pRow : pData.rows(REPO))
			if (sCode.isEmpty() || pRow[0].equals(sCode)) {
				pGrid.append(join(pRow[0], pRow[1], pRow[2], pRow[3], pRow[4], pRow[5], pRow[6], money(TztTradeActions.usable(pData).doubleValue()),
						TztTradeActions.shareholder(pData, new String[] { pRow[0], pRow[1], pRow[7] })[1]))
						.append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "stockcodeindex", "stocknameindex", "hgqxindex", "dqnsylindex", "proghnsylindex", "zxmrjeindex", "jydwindex",
				"kyedindex", "accounttypeindex");
	}

	/** 381: the cash usable for quote repo. */
	static void dealRepoCash(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		pAns.SetString("answerno", money(TztTradeActions.usable(pConn.getServer().m_pData).doubleValue()));
	}

	/** 382: buys a quote repo product for the amount Volume: at least its least amount, in its units, within the cash. */
	static void dealRepoOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pRepo = known(pData, REPO, pReq.GetString("StockCode", ""), "报价回购产品" + pReq.GetString("StockCode", "") + "不存在");
		double dAmount = positive(pReq, "Volume", "委托金额错误");
		if (dAmount < Double.parseDouble(pRepo[5]))
			throw new TztServer.Fault(-1, "委托金额低于最低金额" + pRepo[5]);
		if (dAmount % Double.parseDouble(pRepo[6]) != 0)
			throw new TztServer.Fault(-1, "委托金额必须是" + pRepo[6] + "的整数倍");
		double dCash = TztTradeActions.usable(pData).doubleValue();
		if (dAmount > dCash)
			throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
		setNumber(pData, "account", "balance", number(pData, "account", "balance") - dAmount);
		String sNo = order(pData, "382", pRepo[0], money(dAmount), pReq.GetString("Direction", "0"));
		pAns.SetString("ErrorMessage", "报价回购委托已提交，合同号：" + sNo);
	}

	/**
	 * 387 (3503): today's quote repo orders, those 382 wrote (no|382|code|amount|direction, then the state once
	 * cancelled or ended), the open ones cancellable; 388 (3502), 390 (3510): the contracts not yet due, the
	 * open orders (their terms run from today).
	 */
	static void dealRepoOrders(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = account(pConn, pReq);
		boolean bOrders = pReq.GetInt("Action", 387) == 387;
		StringBuilder pGrid = new StringBuilder(bOrders ? join("委托日期", "合同号", "产品代码", "产品名称", "委托金额", "状态", "可撤标志")
				: join("起始日期", "合同号", "产品代码", "产品名称", "金额", "到期日期", "资金账号")).append("\r\n");
		int nCount = 0;
		for (String[] p : pData.rows(ORDERS))
			if (p[1].equals("382") && bOrders || openQuoteRepo(p)) {
				String[] pRepo = pData.row(REPO, 0, p[2]);
				pGrid.append(join(TztMarginFundActions.day("0"), p[0], p[2], pRepo[1], p[3],
						bOrders ? (p.length > 5 ? p[5] : "已报") : TztMarginFundActions.day("-" + pRepo[2]),
						bOrders ? (p.length > 5 ? "0" : "1") : sAccount)).append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "DateIndex", "ContactIndex");
		if (bOrders)
			pAns.SetString("DrawIndex", "6");
		else {
			pAns.SetString("EndDateIndex", "5");
			pAns.SetString("ZJAccountIndex", "6");
		}
	}

	/** Whether an order row of [fundproduct_orders] is a quote repo (382) neither cancelled nor ended. */
	static boolean openQuoteRepo(String[] p) {
		return p[1].equals("382") && p.length == 5;
	}

	/**
	 * 383 (3503, 3510): cancels the open quote repo order ContactID, giving its amount back to the cash; 384
	 * (3502): ends it early, paying back the amount and the early-end yield, for one day (a contract of today
	 * is paid back the next day).
	 */
	static void dealRepoEnd(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		boolean bEarly = pReq.GetInt("Action", 383) == 384;
		String sNo = pReq.GetString("ContactID", "");
		int nRow = find(pData, ORDERS, 0, sNo);
		String[] p = nRow < 0 ? null : pData.rows(ORDERS).get(nRow);
		if (p == null || !p[1].equals("382") || p.length > 5)
			throw new TztServer.Fault(-1, "无此未到期合同：" + sNo);
		double dAmount = Double.parseDouble(p[3]);
		double dYield = bEarly ? dAmount * Double.parseDouble(pData.row(REPO, 0, p[2])[4]) / 100 / 365 : 0;
		setNumber(pData, "account", "balance", number(pData, "account", "balance") + dAmount + dYield);
		pData.lines(ORDERS).set(nRow, join(p[0], p[1], p[2], p[3], p[4], bEarly ? "提前购回" : "已撤"));
		pAns.SetString("ErrorMessage", (bEarly ? "提前购回已受理，购回金额" + money(dAmount + dYield) : "撤单成功，退回金额" + p[3]) + "，合同号：" + sNo);
	}

	/** 150 of a new share: its issue price, the quota left and the shareholder account; other codes pass. */
	static void dealIpoInfo(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pIpo = own(pData, IPO, pReq.GetString("StockCode", ""));
		account(pConn, pReq);
		TztMarginFundActions.ipoInfo(pData, pIpo, pAns);
	}

	/** 110 of a new share: a subscription in lots of 500 within the quota left, which it uses up; other codes pass. */
	static void dealIpoOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		int nIpo = find(pData, IPO, 0, pReq.GetString("StockCode", ""));
		if (nIpo < 0)
			throw new TztServer.Pass();
		account(pConn, pReq);
		String[] pIpo = pData.rows(IPO).get(nIpo);
		long nVolume = (long) positive(pReq, "Volume", "申购数量错误");
		long nQuota = Long.parseLong(pIpo[4]);
		if (nVolume % 500 != 0)
			throw new TztServer.Fault(-1, "申购数量必须是500的整数倍");
		if (nVolume > nQuota)
			throw new TztServer.Fault(-1, "超过申购额度" + nQuota);
		pData.lines(IPO).set(nIpo, join(pIpo[0], pIpo[1], pIpo[2], pIpo[3], "" + (nQuota - nVolume)));
		String sNo = order(pData, "110", pIpo[0], "" + nVolume);
		pAns.SetString("ErrorMessage", "申购委托已提交，合同号：" + sNo);
	}

	/** The row of sSection whose code (column 0) is sCode; Pass for other codes (another group's). */
	static String[] own(TztServerData pData, String sSection, String sCode) throws TztServer.Pass {
		int nRow = find(pData, sSection, 0, sCode);
		if (nRow < 0)
			throw new TztServer.Pass();
		return pData.rows(sSection).get(nRow);
	}

	/** The [fundproduct_neeq] row of the request's StockCode; Pass for other codes (stock trading's). */
	static String[] neeq(TztServerData pData, HS2013 pReq) throws TztServer.Pass {
		return own(pData, NEEQ, pReq.GetString("StockCode", ""));
	}

	/** NEEQ shares trade on the Shenzhen shareholder account. */
	static String[] neeqHolder(TztServerData pData) throws TztServer.Fault {
		return TztTradeActions.shareholder(pData, new String[] { "", "", "4609" });
	}

	/** The shares of sCode available in sSection (code|volume|available|cost rows): its row's available column, 0 when none. */
	static long available(TztServerData pData, String sSection, String sCode) {
		String[] pRow = pData.row(sSection, 0, sCode);
		return pRow == null ? 0 : Long.parseLong(pRow[2]);
	}

	/** The volume of the code|volume row of sCode in sSection, 0 when none. */
	static long held(TztServerData pData, String sSection, String sCode) {
		int nRow = find(pData, sSection, 0, sCode);
		return nRow < 0 ? 0 : Long.parseLong(pData.rows(sSection).get(nRow)[1]);
	}

	/** 5061 of a NEEQ share: its name, the shareholder account type and the trading unit. */
	static void dealNeeqStock(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pStock = neeq(pData, pReq);
		account(pConn, pReq);
		pAns.SetString("Grid", join("证券代码", "证券名称", "账号类别", "买入单位", "卖出单位") + "\r\n"
				+ join(pStock[0], pStock[1], neeqHolder(pData)[1], pStock[9], pStock[9]) + "\r\n");
		pAns.SetString("MaxCount", "1");
		pAns.SetString("StockCodeIndex", "0");
		pAns.SetString("StockNameIndex", "1");
		pAns.SetString("WTAccountTypeIndex", "2");
		pAns.SetString("NewBuyUnitIndex", "3");
		pAns.SetString("NewSellUnitIndex", "4");
	}

	/** 5124: how a NEEQ share is transferred (TransTypeIndex); MaxCount counts the header too, as the order page reads it. */
	static void dealNeeqTransferType(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pStock = known(pData, NEEQ, pReq.GetString("StockCode", ""), "股转系统无此证券" + pReq.GetString("StockCode", ""));
		pAns.SetString("Grid", join("证券代码", "证券名称", "转让类型") + "\r\n" + join(pStock[0], pStock[1], pStock[12]) + "\r\n");
		pAns.SetString("MaxCount", "2");
		pAns.SetString("TransTypeIndex", "2");
	}

	/** 33 of a NEEQ share: last price, limits (previous close +-30%) and one quote level each side (the share's book volumes). */
	static void dealNeeqQuote(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		String[] pStock = neeq(pConn.getServer().m_pData, pReq);
		double dClose = Double.parseDouble(pStock[3]), dLast = Double.parseDouble(pStock[7]);
		String[] ayBook = new String[26];
		Arrays.fill(ayBook, "0");
		ayBook[0] = pStock[8];
		ayBook[1] = money(dLast - 0.01);
		ayBook[2] = pStock[10];
		ayBook[3] = pStock[7];
		ayBook[4] = pStock[11];
		ayBook[5] = pStock[3];
		ayBook[6] = money(dClose * 1.3);
		ayBook[7] = money(dClose * 0.7);
		ayBook[25] = money((dLast - dClose) * 100 / dClose) + "%";
		pAns.SetString("StockCode", pStock[0]);
		pAns.SetString("Title", pStock[1]);
		pAns.SetString("Price", pStock[7]);
		pAns.SetString("Volume", "2");
		pAns.SetString("NewMarketNo", pStock[2]);
		pAns.SetString("buysell", join(ayBook));
	}

	/** 150 (buy) / 151 (sell) of a NEEQ share: the usable cash over the price in its trading units, or the shares held. */
	static void dealNeeqMaxVolume(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pStock = neeq(pData, pReq);
		account(pConn, pReq);
		double dPrice = Double.parseDouble(pReq.GetString("Price", "").isEmpty() ? pStock[7] : pReq.GetString("Price", ""));
		long nUnit = Long.parseLong(pStock[9]);
		long nMax = pReq.GetInt("Action", 150) == 150 ? (long) (TztTradeActions.usable(pData).doubleValue() / dPrice) / nUnit * nUnit : available(pData, NEEQHOLDING, pStock[0]);
		String[] pHolder = neeqHolder(pData);
		pAns.SetString("Grid", join(pHolder[0], pHolder[1], "" + nMax) + "\r\n");
		pAns.SetString("MaxCount", "1");
		pAns.SetString("Title", pStock[1]);
		pAns.SetString("StockCode", pStock[0]);
		pAns.SetString("Price", pStock[7]);
		pAns.SetString("Volume", "2");
	}

	/**
	 * 178: a NEEQ order. A limit order (3005/3006) within the price limits; a deal confirmation
	 * (PRICETYPE c, d) names the agreement number and the other side's seat. A buy takes the cash,
	 * a sell the shares held, in the share's trading units. The order goes into the stock order
	 * book (TztTradeActions); a limit order priced away from the last price rests there, its cash
	 * frozen or its shares taken, until cancelled (120, 198).
	 */
	static void dealNeeqOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pStock = known(pData, NEEQ, pReq.GetString("StockCode", ""), "股转系统无此证券" + pReq.GetString("StockCode", ""));
		if (!neeqHolder(pData)[0].equals(pReq.GetString("WTAccount", "")))
			throw new TztServer.Fault(-1, "股转系统股东账号错误");
		String sType = pReq.GetString("PRICETYPE", "");
		if ((sType.equals("c") || sType.equals("d")) && (pReq.GetString("CONFERNUM", "").isEmpty() || pReq.GetString("OPPOSEATNO", "").isEmpty()))
			throw new TztServer.Fault(-1, "成交确认须填约定号和对手席位");
		double dPrice = positive(pReq, "Price", "委托价格错误");
		long nVolume = (long) positive(pReq, "Volume", "委托数量错误");
		if (nVolume % Long.parseLong(pStock[9]) != 0)
			throw new TztServer.Fault(-1, "委托数量必须是" + pStock[9] + "的整数倍");
		double dClose = Double.parseDouble(pStock[3]);
		if (dPrice > dClose * 1.3 + 0.001 || dPrice < dClose * 0.7 - 0.001)
			throw new TztServer.Fault(-1, "委托价格超出涨跌幅限制");
		boolean bBuy = pReq.GetString("Direction", "").equals("B");
		long nHeld = available(pData, NEEQHOLDING, pStock[0]);
		double dCash = TztTradeActions.usable(pData).doubleValue();
		if (bBuy && dPrice * nVolume > dCash)
			throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
		if (!bBuy && nVolume > nHeld)
			throw new TztServer.Fault(-1, "可卖数量不足，可卖" + nHeld);
		BigDecimal pPrice = new BigDecimal(money(dPrice));
		boolean bFill = !sType.equals("a") || TztTradeActions.fills(bBuy, pPrice, new BigDecimal(pStock[7]));
		String sNo = TztTradeActions.addOrder(pData, pStock, bBuy ? "B" : "S", pPrice, nVolume, bFill, neeqHolder(pData));
		// a resting sell takes the shares' availability; a fill the shares, a buy's at its cost averaged in
		if (bFill || !bBuy)
			TztTradeActions.addHolding(pData, NEEQHOLDING, new String[] { pStock[0] }, bFill ? (bBuy ? nVolume : -nVolume) : 0,
					bBuy ? nVolume : -nVolume, pPrice);
		if (bFill) {
			setNumber(pData, "account", "balance", number(pData, "account", "balance") + (bBuy ? -1 : 1) * dPrice * nVolume);
			// the deal (347)
			order(pData, "178", pStock[0], bBuy ? "B" : "S", sType, money(dPrice), "" + nVolume);
		} else if (bBuy)
			setNumber(pData, "account", "frozen", number(pData, "account", "frozen") + dPrice * nVolume);
		pAns.SetString("ErrorMessage", "委托已提交，合同号：" + sNo);
	}

	/**
	 * 551: a fixed investment plan of VOLUME a period into an open fund: at least the fund's least
	 * amount, with a fund account at its company, and a fund risk within the client's tolerance.
	 */
	static void dealPlanOpen(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pFund = fund(pData, pReq.GetString("FUNDCODE", ""));
		if (!pFund[2].equals("0"))
			throw new TztServer.Fault(-1, pFund[1] + "当前不可定投");
		if (find(pData, TAACCOUNTS, 0, pFund[4]) < 0)
			throw new TztServer.Fault(-1, "请先在" + pFund[5] + "开立基金账号");
		riskCheck(pData, pFund);
		double dAmount = TztMarginFundActions.fundValue(pReq, pFund, "VOLUME", "投资金额错误", "投资金额");
		String sNo = "" + (600001 + pData.lines(PLANS).size());
		pData.lines(PLANS).add(join(sNo, pFund[0], pFund[1], pFund[4], money(dAmount), pReq.GetString("SENDDAY", ""),
				pReq.GetString("BEGINDATE", ""), pReq.GetString("ENDDATE", ""), pReq.GetString("ACTIONMODE", "")));
		pAns.SetString("ErrorMessage", "定投申请已受理，定投编号：" + sNo);
	}

	/** Refuses a fund whose risk level is above the client's risk tolerance. */
	static void riskCheck(TztServerData pData, String[] pFund) throws TztServer.Fault {
		if (Integer.parseInt(pFund[7]) > Integer.parseInt(pData.get(CLIENT, "risklevel")))
			throw new TztServer.Fault(-1, "基金" + pFund[1] + "风险等级(" + pFund[8] + ")高于您的风险承受能力(" + pData.get(CLIENT, "risklevelname") + ")");
	}

	/** 553: the fixed investment plans. */
	static void dealPlans(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("定投编号", "基金代码", "基金名称", "公司代码", "投资金额", "扣款日", "开始日期", "结束日期", "扣款周期"))
				.append("\r\n");
		for (String sLine : pData.lines(PLANS))
			pGrid.append(sLine).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.lines(PLANS).size());
		pAns.SetString("SendSnIndex", "0");
		pAns.SetString("jjdmindex", "1");
		pAns.SetString("jjmcindex", "2");
		pAns.SetString("jjgsdm", "3");
		pAns.SetString("amountindex", "4");
	}

	/** 552: ends the fixed investment plan SENDSN, which must be of FUNDCODE at company JJDJGSDM. */
	static void dealPlanCancel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sNo = pReq.GetString("SENDSN", "");
		int nRow = find(pData, PLANS, 0, sNo);
		if (nRow < 0)
			throw new TztServer.Fault(-1, "定投编号" + sNo + "不存在");
		String[] pPlan = pData.rows(PLANS).get(nRow);
		if (!pPlan[1].equals(pReq.GetString("FUNDCODE", "")) || !pPlan[3].equals(pReq.GetString("JJDJGSDM", "")))
			throw new TztServer.Fault(-1, "定投编号" + sNo + "与基金不符");
		pData.lines(PLANS).remove(nRow);
		pAns.SetString("ErrorMessage", pPlan[2] + "定投已取消，定投编号：" + sNo);
	}

	/** Shares of a stock held ([holding], available column: lent shares and those handed in for an ETF subscription are out of it). */
	static long lendable(TztServerData pData, String sCode) {
		return available(pData, "holding", sCode);
	}

	/** 7007: the shares of StockCode that may be lent (Answerno). */
	static void dealLendable(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sCode = pReq.GetString("StockCode", "");
		pAns.SetString("Grid", join("证券代码", "可出借数量") + "\r\n" + join(sCode, "" + lendable(pData, sCode)) + "\r\n");
		pAns.SetString("MaxCount", "1");
		pAns.SetString("Answerno", "" + lendable(pData, sCode));
	}

	/** 7005: lends Volume shares of StockCode for the term TermCode, in hundreds, within the lendable shares, which it takes out of the available ones. */
	static void dealLend(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pStock = TztMarginFundActions.stock(pData, pReq.GetString("StockCode", ""));
		long nVolume = (long) positive(pReq, "Volume", "出借数量错误");
		if (nVolume % 100 != 0)
			throw new TztServer.Fault(-1, "出借数量必须是100的整数倍");
		long nLendable = lendable(pData, pStock[0]);
		if (nVolume > nLendable)
			throw new TztServer.Fault(-1, "出借数量超过可出借数量" + nLendable);
		TztTradeActions.addHolding(pData, "holding", new String[] { pStock[0] }, 0, -nVolume, BigDecimal.ZERO);
		String sNo = order(pData, "7005", pStock[0], "" + nVolume, pReq.GetString("TermCode", ""));
		pAns.SetString("ErrorMessage", pStock[1] + "出借委托已提交，合同号：" + sNo);
	}

	static void cashIndexes(HS2013 pAns) {
		pAns.SetString("JJGSDM", "0");
		pAns.SetString("JJGSMC", "1");
		pAns.SetString("JJGSMCIndex", "1");
		pAns.SetString("JJDMIndex", "2");
		pAns.SetString("JJMCIndex", "3");
	}

	/** 539: the money funds the cash management service may sweep into. */
	static void dealCashFunds(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("公司代码", "基金公司", "基金代码", "基金名称")).append("\r\n");
		for (String[] pRow : pData.rows(CASHFUNDS))
			pGrid.append(join(pRow)).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.rows(CASHFUNDS).size());
		cashIndexes(pAns);
	}

	/** 530/571: the cash management services opened, with the balance kept back, the service flag, the contract and the day opened. */
	static void dealCashServices(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("公司代码", "基金公司", "基金代码", "基金名称", "保留金额", "服务标志", "协议编号", "开通日期")).append("\r\n");
		for (String sLine : pData.lines(CASHSERVICE))
			pGrid.append(sLine).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.lines(CASHSERVICE).size());
		cashIndexes(pAns);
		pAns.SetString("BaLanceIndex", "4");
		pAns.SetString("StockNumIndex", "4");
		pAns.SetString("ServiceFlagIndex", "5");
		pAns.SetString("ServerFlagIndex", "5");
		pAns.SetString("XYBHIndex", "6");
		pAns.SetString("DateIndex", "7");
	}

	/** The [fundproduct_cashservice] row of contract ContactID, else of the service into FUNDCODE of company JJDJGSDM; a Fault when none. */
	static int cashService(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String sContract = pReq.GetString("ContactID", "");
		if (!sContract.isEmpty()) {
			int nRow = find(pData, CASHSERVICE, 6, sContract);
			if (nRow < 0)
				throw new TztServer.Fault(-1, "无此现金理财合约：" + sContract);
			return nRow;
		}
		String sFund = pReq.GetString("FUNDCODE", "");
		int nRow = find(pData, CASHSERVICE, 2, sFund);
		if (nRow < 0 || !pData.rows(CASHSERVICE).get(nRow)[0].equals(pReq.GetString("JJDJGSDM", "")))
			throw new TztServer.Fault(-1, "未开通" + sFund + "现金理财服务");
		return nRow;
	}

	/** The BALANCE a cash management service keeps back in cash, 0 or more. */
	static double keptBalance(HS2013 pReq) throws TztServer.Fault {
		double dBalance;
		try {
			dBalance = Double.parseDouble(pReq.GetString("BALANCE", ""));
		} catch (NumberFormatException e) {
			dBalance = -1;
		}
		if (dBalance < 0)
			throw new TztServer.Fault(-1, "保留金额错误");
		return dBalance;
	}

	/**
	 * 531 sets the service flag (SERVICEFLAG 1 takes part; 577 STATE 1 in use) and 532 and 574 the
	 * balance kept back (BALANCE) of a cash management service.
	 */
	static void dealCashChange(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nRow = cashService(pData, pReq);
		String[] pService = pData.rows(CASHSERVICE).get(nRow);
		boolean bBalance = pReq.GetInt("Action", 0) == 532 || pReq.GetInt("Action", 0) == 574;
		if (bBalance) {
			pService[4] = money(keptBalance(pReq));
		} else {
			String sFlag = pReq.GetString("SERVICEFLAG", pReq.GetString("STATE", "0"));
			pService[5] = sFlag + (sFlag.equals("1") ? "-参与" : "-不参与");
			// a change of the service (4473) may also set the trigger amount
			if (!pReq.GetString("BALANCE", "").isEmpty())
				pService[4] = money(positive(pReq, "BALANCE", "触发金额错误"));
		}
		pData.lines(CASHSERVICE).set(nRow, join(pService));
		pAns.SetString("ANSWERNO", order(pData, "" + pReq.GetInt("Action", 0), pService[2], pService[4], pService[5]));
		pAns.SetString("ErrorMessage", pService[3] + (bBalance ? "保留金额已设置为" + pService[4] : "服务策略已设置为" + pService[5]));
	}

	/** 534: ends the cash management service into FUNDCODE of company JJDJGSDM; 573 that of contract ContactID. */
	static void dealCashCancel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nRow = cashService(pData, pReq);
		String[] pService = pData.rows(CASHSERVICE).get(nRow);
		pData.lines(CASHSERVICE).remove(nRow);
		order(pData, "" + pReq.GetInt("Action", 0), pService[2]);
		pAns.SetString("ErrorMessage", pService[3] + "现金理财服务已取消");
	}

	/** 533: opens the cash management service into a money fund, keeping BALANCE back in cash (572: none, until 574); once. */
	static void dealCashOpen(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nRow = find(pData, CASHFUNDS, 2, pReq.GetString("FUNDCODE", ""));
		if (nRow < 0 || !pData.rows(CASHFUNDS).get(nRow)[0].equals(pReq.GetString("JJDJGSDM", "")))
			throw new TztServer.Fault(-1, "无此现金理财产品");
		if (!pData.lines(CASHSERVICE).isEmpty())
			throw new TztServer.Fault(-1, "已开通现金理财服务");
		double dBalance = pReq.GetInt("Action", 0) == 572 ? 0 : keptBalance(pReq);
		String[] pFund = pData.rows(CASHFUNDS).get(nRow);
		String sFlag = pReq.GetString("SERVICEFLAG", "0");
		pAns.SetString("ANSWERNO", "" + (700001 + pData.lines(ORDERS).size()));
		pAns.SetString("ErrorMessage", pFund[3] + "现金理财服务开通成功");
		String sContract = order(pData, "" + pReq.GetInt("Action", 0), pFund[2], money(dBalance), sFlag);
		pData.lines(CASHSERVICE).add(join(pFund[0], pFund[1], pFund[2], pFund[3], money(dBalance), sFlag + (sFlag.equals("1") ? "-参与" : "-不参与"),
				sContract, TztMarginFundActions.day("0")));
	}

	/**
	 * 150 without a PriceType, as the lending page asks it: the stock's name and its shareholder
	 * account under a header row. Order pages send a PriceType and get stock trading's answer.
	 */
	static void dealLendAccount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		if (pReq.GetString("PriceType") != null || TztTradeActions.stock(pData, pReq.GetString("StockCode", "")) == null)
			throw new TztServer.Pass();
		account(pConn, pReq);
		String[] pStock = TztMarginFundActions.stock(pData, pReq.GetString("StockCode", ""));
		String[] pHolder = TztTradeActions.shareholder(pData, pStock);
		pAns.SetString("StockCode", pStock[0]);
		pAns.SetString("Title", pStock[1]);
		pAns.SetString("Price", pStock[7]);
		pAns.SetString("MaxCount", "1");
		pAns.SetString("Grid", join("股东账号", "账号类别") + "\r\n" + join(pHolder[0], pHolder[1]) + "\r\n");
	}

	/** The [fundproduct_structured] row of a parent fund code; Pass for other codes. */
	static String[] structured(TztServerData pData, String sCode) throws TztServer.Pass {
		return own(pData, STRUCTURED, sCode);
	}

	/** Parent shares that may be split (DIRECTION 47), or A/B pairs that may be merged (48). */
	static long structuredAvailable(TztServerData pData, String[] pFund, boolean bSplit) {
		return bSplit ? held(pData, STRUCTUREDHOLDING, pFund[0])
				: Math.min(held(pData, STRUCTUREDHOLDING, pFund[2]), held(pData, STRUCTUREDHOLDING, pFund[4]));
	}

	/**
	 * 150 / 151 of a structured parent fund: its name, net value (buysell) and the Shanghai
	 * shareholder account with the most parent shares the cash buys (150) or those held (151),
	 * no header row; the cash as BankVolume.
	 */
	static void dealStructuredAccount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pFund = structured(pData, pReq.GetString("StockCode", ""));
		account(pConn, pReq);
		String[] pHolder = TztTradeActions.shareholder(pData, new String[] { "", "", "4353" });
		pAns.SetString("StockCode", pFund[0]);
		pAns.SetString("Title", pFund[1]);
		pAns.SetString("MaxCount", "1");
		double dCash = TztTradeActions.usable(pData).doubleValue();
		long nMax = pReq.GetInt("Action", 0) == 150 ? (long) (dCash / Double.parseDouble(pFund[6])) : held(pData, STRUCTUREDHOLDING, pFund[0]);
		pAns.SetString("Grid", join(pHolder[0], pHolder[1], "" + nMax) + "\r\n");
		pAns.SetString("buysell", pFund[6]);
		pAns.SetString("BankVolume", money(dCash));
	}

	/** 110 with PriceType 3 of a structured parent fund: buys parent shares for the amount Volume at its net value, within the cash. */
	static void dealStructuredPurchase(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		if (!pReq.GetString("PriceType", "").equals("3"))
			throw new TztServer.Pass();
		String[] pFund = structured(pData, pReq.GetString("StockCode", ""));
		account(pConn, pReq);
		if (!TztTradeActions.shareholder(pData, new String[] { "", "", "4353" })[0].equals(pReq.GetString("WTAccount", "")))
			throw new TztServer.Fault(-1, "股东账号错误");
		double dAmount = positive(pReq, "Volume", "申购金额错误"), dCash = TztTradeActions.usable(pData).doubleValue();
		if (dAmount > dCash)
			throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
		long nShares = (long) (dAmount / Double.parseDouble(pFund[6]));
		setNumber(pData, "account", "balance", number(pData, "account", "balance") - nShares * Double.parseDouble(pFund[6]));
		addHeld(pData, STRUCTUREDHOLDING, pFund[0], nShares);
		String sNo = order(pData, "110", pFund[0], "3", money(dAmount));
		pAns.SetString("ErrorMessage", pFund[1] + "申购委托已提交，合同号：" + sNo);
	}

	/** 6001: the shares available to split (Split_amount) or the pairs to merge (Merge_amount). */
	static void dealStructuredAvailable(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pFund = structured(pData, pReq.GetString("StockCode", ""));
		account(pConn, pReq);
		boolean bSplit = pReq.GetString("DIRECTION", "").equals("47");
		pAns.SetString(bSplit ? "Split_amount" : "Merge_amount", "" + structuredAvailable(pData, pFund, bSplit));
	}

	/**
	 * 633 splits Volume parent shares into Volume/2 A and Volume/2 B shares; 632 merges Volume
	 * A and Volume B shares into 2*Volume parent shares. On the Shanghai account, within what is held.
	 */
	static void dealStructuredOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pFund = known(pData, STRUCTURED, pReq.GetString("StockCode", ""), "非分级基金母基金代码" + pReq.GetString("StockCode", ""));
		if (!TztTradeActions.shareholder(pData, new String[] { "", "", "4353" })[0].equals(pReq.GetString("WtAccount", "")))
			throw new TztServer.Fault(-1, "股东账号错误");
		boolean bSplit = pReq.GetInt("Action", 0) == 633;
		long nVolume = (long) positive(pReq, "Volume", bSplit ? "分拆数量错误" : "合并数量错误");
		if (bSplit && nVolume % 2 != 0)
			throw new TztServer.Fault(-1, "分拆数量必须是2的整数倍");
		long nAvailable = structuredAvailable(pData, pFund, bSplit);
		if (nVolume > nAvailable)
			throw new TztServer.Fault(-1, (bSplit ? "分拆数量超过可分拆数量" : "合并数量超过可合并数量") + nAvailable);
		long nPair = bSplit ? nVolume / 2 : -nVolume;
		addHeld(pData, STRUCTUREDHOLDING, pFund[0], -2 * nPair);
		addHeld(pData, STRUCTUREDHOLDING, pFund[2], nPair);
		addHeld(pData, STRUCTUREDHOLDING, pFund[4], nPair);
		String sNo = order(pData, bSplit ? "633" : "632", pFund[0], "" + nVolume);
		pAns.SetString("ErrorMessage", (bSplit ? "分拆" : "合并") + "委托已提交，合同号：" + sNo);
	}

	/**
	 * 637: the after-hours fund orders (splits 633, merges 632), done when placed, so none can be
	 * cancelled; 635: what they did.
	 */
	static void dealStructuredOrders(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		boolean bOrders = pReq.GetInt("Action", 637) == 637;
		StringBuilder pGrid = new StringBuilder(bOrders ? join("合同号", "基金代码", "基金名称", "业务", "委托数量", "状态", "可撤标志")
				: join("合同号", "基金代码", "基金名称", "业务", "成交数量")).append("\r\n");
		int nCount = 0;
		for (String[] p : pData.rows(ORDERS))
			if (p[1].equals("633") || p[1].equals("632")) {
				int nFund = find(pData, STRUCTURED, 0, p[2]);
				String sName = nFund < 0 ? "" : pData.rows(STRUCTURED).get(nFund)[1], sKind = p[1].equals("633") ? "分拆" : "合并";
				pGrid.append(bOrders ? join(p[0], p[2], sName, sKind, p[3], "已成", "0") : join(p[0], p[2], sName, sKind, p[3])).append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		pAns.SetString("ContactIndex", "0");
		pAns.SetString("StockIndex", "1");
		pAns.SetString("DrawIndex", bOrders ? "6" : "-1");
	}

	/** The [fundproduct_etf] row of the request's FundCode, a Fault when it is no ETF open for subscription. */
	static String[] etf(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		return known(pData, ETF, pReq.GetString("FundCode", ""), "无此认购期ETF：" + pReq.GetString("FundCode", ""));
	}

	/** 523: an ETF's name, subscription price, least and most volume, and the shareholder account of its market. */
	static void dealEtfInfo(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pEtf = etf(pData, pReq);
		String[] pHolder = TztTradeActions.shareholder(pData, new String[] { "", "", pEtf[5] });
		pAns.SetString("FundCode", pEtf[0]);
		pAns.SetString("FundName", pEtf[1]);
		pAns.SetString("Price", pEtf[2]);
		pAns.SetString("MinVolumn", pEtf[3]);
		pAns.SetString("MaxVolumn", pEtf[4]);
		pAns.SetString("MaxCount", "1");
		pAns.SetString("Grid", join("股东账号", "账号类别") + "\r\n" + join(pHolder[0], pHolder[1]) + "\r\n");
	}

	/** 524: the ETF's component stocks held, with the shares that may be handed in. */
	static void dealEtfStocks(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pEtf = etf(pData, pReq);
		StringBuilder pGrid = new StringBuilder(join("证券代码", "证券名称", "股东账号", "账号类别", "可用数量")).append("\r\n");
		int nCount = 0;
		for (String[] pRow : pData.rows(ETFSTOCKS))
			if (pRow[0].equals(pEtf[0]) && lendable(pData, pRow[1]) > 0) {
				String[] pStock = TztMarginFundActions.stock(pData, pRow[1]);
				String[] pHolder = TztTradeActions.shareholder(pData, pStock);
				pGrid.append(join(pStock[0], pStock[1], pHolder[0], pHolder[1], "" + lendable(pData, pStock[0]))).append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "stockindex", "stocknameindex", "accountindex", "marketindex", "stocknumindex");
	}

	/**
	 * 521: an ETF subscription of Volume shares between its least and most volume, paid in cash
	 * at its price (no StockCode) or by handing in as many shares held of a component StockCode,
	 * which it takes out of the available ones.
	 */
	static void dealEtfOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pEtf = etf(pData, pReq);
		long nVolume = (long) positive(pReq, "Volume", "认购数量错误");
		if (nVolume < Long.parseLong(pEtf[3]) || nVolume > Long.parseLong(pEtf[4]))
			throw new TztServer.Fault(-1, "认购数量须在" + pEtf[3] + "至" + pEtf[4] + "之间");
		String sStock = pReq.GetString("StockCode", "");
		if (sStock.isEmpty()) {
			double dAmount = nVolume * Double.parseDouble(pEtf[2]), dCash = TztTradeActions.usable(pData).doubleValue();
			if (dAmount > dCash)
				throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
			setNumber(pData, "account", "balance", number(pData, "account", "balance") - dAmount);
		} else {
			if (!pData.lines(ETFSTOCKS).contains(join(pEtf[0], sStock)))
				throw new TztServer.Fault(-1, sStock + "不是" + pEtf[1] + "的成份股");
			if (nVolume > lendable(pData, sStock))
				throw new TztServer.Fault(-1, "认购数量超过可用数量" + lendable(pData, sStock));
			TztTradeActions.addHolding(pData, "holding", new String[] { sStock }, 0, -nVolume, BigDecimal.ZERO);
		}
		String sNo = order(pData, "521", pEtf[0], sStock, "" + nVolume);
		pAns.SetString("ErrorMessage", pEtf[1] + "认购委托已提交，合同号：" + sNo);
	}

	/** 354: the fund products open for purchase, 353: those in their subscription period; no header row. */
	static void dealOpenProducts(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder();
		int nCount = 0;
		for (String[] pFund : pData.rows(TztMarginFundActions.FUNDS))
			if (pFund[2].equals(pReq.GetInt("Action", 0) == 353 ? "1" : "0")) {
				pGrid.append(join(pFund[0], pFund[1], pFund[5])).append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		pAns.SetString("jjdmindex", "0");
		pAns.SetString("JJMCIndex", "1");
	}

	/** 355: the fund products held, with the shares available to redeem. */
	static void dealHeldProducts(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("产品代码", "产品名称", "可用份额")).append("\r\n");
		for (String[] pRow : pData.rows(TztMarginFundActions.FUNDHOLDING))
			pGrid.append(join(pRow[0], fund(pData, pRow[0])[1], pRow[2])).append("\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + pData.rows(TztMarginFundActions.FUNDHOLDING).size());
		pAns.SetString("jjdmindex", "0");
		pAns.SetString("jjmcindex", "1");
		pAns.SetString("JJKYIndex", "2");
	}

	/**
	 * 150 / 151 of an exchange money fund: its name and price, the Shanghai shareholder account with
	 * the most shares the cash buys (150) or the shares held (151), and the cash (Usable). Other
	 * codes pass.
	 */
	static void dealMoneyFundAccount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pFund = own(pData, MONEYFUNDS, pReq.GetString("StockCode", ""));
		account(pConn, pReq);
		String[] pHolder = TztTradeActions.shareholder(pData, new String[] { "", "", "4353" });
		double dCash = TztTradeActions.usable(pData).doubleValue();
		pAns.SetString("Title", pFund[1]);
		pAns.SetString("StockCode", pFund[0]);
		pAns.SetString("Price", pFund[2]);
		pAns.SetString("MaxCount", "1");
		long nMax = pReq.GetInt("Action", 150) == 150 ? (long) (dCash / Double.parseDouble(pFund[2])) : held(pData, MONEYHOLDING, pFund[0]);
		pAns.SetString("Grid", join(pHolder[0], pHolder[1], "" + nMax) + "\r\n");
		pAns.SetString("Usable", money(dCash));
	}

	/**
	 * 641: buys Volume shares of an exchange money fund at its price, at least its least volume,
	 * within the cash; 642 redeems Volume shares held into the cash.
	 */
	static void dealMoneyFundOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pFund = known(pData, MONEYFUNDS, pReq.GetString("StockCode", ""), "非场内货币基金代码" + pReq.GetString("StockCode", ""));
		boolean bBuy = pReq.GetInt("Action", 641) == 641;
		if (bBuy && !pFund[4].equals("0"))
			throw new TztServer.Fault(-1, pFund[1] + "在认购期，不可申购");
		if (!TztTradeActions.shareholder(pData, new String[] { "", "", "4353" })[0].equals(pReq.GetString("WTAccount", "")))
			throw new TztServer.Fault(-1, "股东账号错误");
		long nShares = (long) positive(pReq, "Volume", bBuy ? "申购份额错误" : "赎回份额错误");
		double dAmount = nShares * Double.parseDouble(pFund[2]), dCash = TztTradeActions.usable(pData).doubleValue();
		if (bBuy && nShares < Long.parseLong(pFund[3]))
			throw new TztServer.Fault(-1, "申购份额低于最低份额" + pFund[3]);
		if (bBuy && dAmount > dCash)
			throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
		if (!bBuy && nShares > held(pData, MONEYHOLDING, pFund[0]))
			throw new TztServer.Fault(-1, "赎回份额超过持有份额" + held(pData, MONEYHOLDING, pFund[0]));
		setNumber(pData, "account", "balance", number(pData, "account", "balance") + (bBuy ? -dAmount : dAmount));
		addHeld(pData, MONEYHOLDING, pFund[0], bBuy ? nShares : -nShares);
		String sNo = order(pData, bBuy ? "641" : "642", pFund[0], "" + nShares);
		pAns.SetString("ErrorMessage", (bBuy ? "申购" : "赎回") + "委托已提交，合同号：" + sNo);
	}

	/** 5216: the OTC products (StockCode, or all): code, name, end date, yearly yield, net value, state, least amount. */
	static void dealOtcProducts(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String sCode = pReq.GetString("StockCode", "");
		StringBuilder pGrid = new StringBuilder(join("产品代码", "产品名称", "到期日期", "年收益率", "净值", "状态", "最低金额")).append("\r\n");
		int nCount = 0;
		for (String[] p : pData.rows(OTC))
			if (sCode.isEmpty() || p[0].equals(sCode)) {
				pGrid.append(join(p[0], p[1], p[3], p[4], p[5], p[2].equals("1") ? "认购期" : "申购期", p[6])).append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "JJDMIndex", "JJMCIndex", "EndDateIndex", "YieldIndex", "PriceIndex");
	}

	/** OTC shares of a product not held back by open redemptions. */
	static long otcAvailable(TztServerData pData, String sCode) {
		long nAvailable = held(pData, OTCHOLDING, sCode);
		for (String[] p : pData.rows(OTCORDERS))
			if (p[2].equals(sCode) && p[3].equals("5212") && p[5].equals("已报"))
				nAvailable -= Long.parseLong(p[4]);
		return nAvailable;
	}

	/**
	 * 5210 subscription (products in their subscription period), 5211 purchase (the others) for
	 * MONEY, at least the least amount, taken from the cash; 5212 redemption of VOLUME shares held.
	 * The order stays open (cancellable by 5213) until the product company confirms it.
	 */
	static void dealOtcOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		String[] pOtc = known(pData, OTC, pReq.GetString("FUNDCODE", ""), "无此OTC产品：" + pReq.GetString("FUNDCODE", ""));
		int nAction = pReq.GetInt("Action", 0);
		String sAmount;
		if (nAction == 5212) {
			long nVolume = (long) positive(pReq, "VOLUME", "赎回份额错误");
			if (nVolume > otcAvailable(pData, pOtc[0]))
				throw new TztServer.Fault(-1, "赎回份额超过可用份额" + otcAvailable(pData, pOtc[0]));
			sAmount = "" + nVolume;
		} else {
			if (!pOtc[2].equals(nAction == 5210 ? "1" : "0"))
				throw new TztServer.Fault(-1, pOtc[1] + (nAction == 5210 ? "不在认购期" : "不在申购期"));
			double dMoney = positive(pReq, "MONEY", "委托金额错误");
			if (dMoney < Double.parseDouble(pOtc[6]))
				throw new TztServer.Fault(-1, "委托金额低于最低金额" + pOtc[6]);
			double dCash = TztTradeActions.usable(pData).doubleValue();
			if (dMoney > dCash)
				throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
			setNumber(pData, "account", "balance", number(pData, "account", "balance") - dMoney);
			sAmount = money(dMoney);
		}
		String sNo = "" + (500001 + pData.lines(OTCORDERS).size());
		pData.lines(OTCORDERS).add(join(sNo, TztMarginFundActions.day("0"), pOtc[0], "" + nAction, sAmount, "已报"));
		pAns.SetString("ErrorMessage", (nAction == 5210 ? "认购" : nAction == 5211 ? "申购" : "赎回") + "委托已提交，合同号：" + sNo);
	}

	/** 5214: the OTC shares held, with those not held back by open redemptions. */
	static void dealOtcHolding(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("产品代码", "产品名称", "持有份额", "可用份额")).append("\r\n");
		int nCount = 0;
		for (String[] p : pData.rows(OTCHOLDING)) {
			int nOtc = find(pData, OTC, 0, p[0]);
			pGrid.append(join(p[0], nOtc < 0 ? "" : pData.rows(OTC).get(nOtc)[1], p[1], "" + otcAvailable(pData, p[0]))).append("\r\n");
			nCount++;
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "JJDMIndex", "JJMCIndex", "StockNumIndex", "JJKYIndex");
	}

	/** 5215: the OTC orders; the open ones can be cancelled. */
	static void dealOtcOrders(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("委托日期", "合同号", "产品代码", "产品名称", "业务", "金额/份额", "状态", "可撤标志")).append("\r\n");
		int nCount = 0;
		for (String[] p : pData.rows(OTCORDERS)) {
			int nOtc = find(pData, OTC, 0, p[2]);
			pGrid.append(join(p[1], p[0], p[2], nOtc < 0 ? "" : pData.rows(OTC).get(nOtc)[1],
					p[3].equals("5210") ? "认购" : p[3].equals("5211") ? "申购" : "赎回", p[4], p[5], p[5].equals("已报") ? "1" : "0")).append("\r\n");
			nCount++;
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "DateIndex", "ContactIndex", "StockIndex", "StockNameIndex");
		pAns.SetString("DrawIndex", "7");
	}

	/** 5213: cancels the open OTC order ContactID; a subscription or purchase gives its money back. */
	static void dealOtcCancel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nRow = find(pData, OTCORDERS, 0, pReq.GetString("ContactID", ""));
		if (nRow < 0)
			throw new TztServer.Fault(-1, "委托不存在");
		String[] p = pData.rows(OTCORDERS).get(nRow);
		if (!p[5].equals("已报"))
			throw new TztServer.Fault(-1, "委托" + p[5] + "，不能撤单");
		if (!p[3].equals("5212"))
			setNumber(pData, "account", "balance", number(pData, "account", "balance") + Double.parseDouble(p[4]));
		pData.lines(OTCORDERS).set(nRow, join(p[0], p[1], p[2], p[3], p[4], "已撤"));
		pAns.SetString("ErrorMessage", "撤单成功，合同号：" + p[0]);
	}

	/** Adds (below 0: takes) nVolume to the code|volume row of sCode in sSection; an emptied row goes. */
	static void addHeld(TztServerData pData, String sSection, String sCode, long nVolume) {
		int nRow = find(pData, sSection, 0, sCode);
		long nHeld = (nRow < 0 ? 0 : Long.parseLong(pData.rows(sSection).get(nRow)[1])) + nVolume;
		if (nRow >= 0)
			pData.lines(sSection).remove(nRow);
		if (nHeld > 0)
			pData.lines(sSection).add(join(sCode, "" + nHeld));
	}

	/**
	 * 110 of an exchange money fund in its subscription period (2651): subscribes for the amount
	 * Volume at its price on the Shanghai account, whole shares, within the cash. Other codes pass.
	 */
	static void dealMoneyFundSubscribe(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pFund = own(pData, MONEYFUNDS, pReq.GetString("StockCode", ""));
		if (!pFund[4].equals("1"))
			throw new TztServer.Pass();
		account(pConn, pReq);
		if (!TztTradeActions.shareholder(pData, new String[] { "", "", "4353" })[0].equals(pReq.GetString("WTAccount", "")))
			throw new TztServer.Fault(-1, "股东账号错误");
		double dPrice = Double.parseDouble(pFund[2]), dCash = TztTradeActions.usable(pData).doubleValue();
		long nShares = (long) (positive(pReq, "Volume", "认购金额错误") / dPrice);
		if (nShares < Long.parseLong(pFund[3]))
			throw new TztServer.Fault(-1, "认购金额低于最低份额" + pFund[3] + "的金额");
		if (nShares * dPrice > dCash)
			throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
		setNumber(pData, "account", "balance", number(pData, "account", "balance") - nShares * dPrice);
		addHeld(pData, MONEYHOLDING, pFund[0], nShares);
		String sNo = order(pData, "110", pFund[0], "" + nShares);
		pAns.SetString("ErrorMessage", pFund[1] + "认购委托已提交，合同号：" + sNo);
	}

	/** The [fundproduct_lof] row of the request's StockCode (FUNDCODE); Pass for other codes. */
	static String[] lof(TztServerData pData, HS2013 pReq) throws TztServer.Pass {
		return own(pData, LOF, pReq.GetString("StockCode", pReq.GetString("FUNDCODE", "")));
	}

	/**
	 * 150 (subscribe, purchase) / 151 (redeem) of a listed open fund: its name and net value, and
	 * the shareholder account of its market with the cash (150) or the shares held (151), no header row.
	 */
	static void dealLofAccount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pFund = lof(pData, pReq);
		account(pConn, pReq);
		String[] pHolder = TztTradeActions.shareholder(pData, new String[] { "", "", pFund[4] });
		int nHeld = find(pData, LOFHOLDING, 0, pFund[0]);
		String sCash = money(TztTradeActions.usable(pData).doubleValue());
		pAns.SetString("StockCode", pFund[0]);
		pAns.SetString("Title", pFund[1]);
		pAns.SetString("Price", pFund[2]);
		pAns.SetString("MaxCount", "1");
		pAns.SetString("Grid", join(pHolder[0], pHolder[1], pReq.GetInt("Action", 0) == 150 ? sCash
				: nHeld < 0 ? "0" : pData.rows(LOFHOLDING).get(nHeld)[1]) + "\r\n");
		pAns.SetString("BankVolume", sCash);
	}

	/**
	 * 146 subscribes (subscription period) and 147 purchases (open) a listed open fund for the
	 * amount VOLUME, whole shares at its net value, within the cash; 148 redeems VOLUME shares
	 * within those held. On the shareholder account of the fund's market.
	 */
	static void dealLofOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nAction = pReq.GetInt("Action", 0);
		String[] pFund = known(pData, LOF, pReq.GetString("FUNDCODE", ""), "非场内开放式基金代码" + pReq.GetString("FUNDCODE", ""));
		if (!TztTradeActions.shareholder(pData, new String[] { "", "", pFund[4] })[0].equals(pReq.GetString("WTACCOUNT", "")))
			throw new TztServer.Fault(-1, "股东账号错误");
		if (!pFund[3].equals(nAction == 146 ? "1" : "0"))
			throw new TztServer.Fault(-1, pFund[1] + (nAction == 146 ? "不在认购期" : "当前不可申购赎回"));
		double dValue = positive(pReq, "VOLUME", nAction == 148 ? "赎回份额错误" : "委托金额错误");
		double dPrice = Double.parseDouble(pFund[2]), dCash = TztTradeActions.usable(pData).doubleValue();
		long nShares = nAction == 148 ? (long) dValue : (long) (dValue / dPrice);
		if (nAction == 148) {
			long nAvailable = held(pData, LOFHOLDING, pFund[0]);
			if (nShares > nAvailable)
				throw new TztServer.Fault(-1, "赎回份额超过可用份额" + nAvailable);
			setNumber(pData, "account", "balance", number(pData, "account", "balance") + nShares * dPrice);
			nShares = -nShares;
		} else {
			if (nShares * dPrice > dCash)
				throw new TztServer.Fault(-1, "可用资金不足，可用" + money(dCash));
			setNumber(pData, "account", "balance", number(pData, "account", "balance") - nShares * dPrice);
		}
		addHeld(pData, LOFHOLDING, pFund[0], nShares);
		String sNo = order(pData, "" + nAction, pFund[0], money(dValue));
		pAns.SetString("ErrorMessage", (nAction == 148 ? "赎回" : nAction == 146 ? "认购" : "申购") + "委托已提交，合同号：" + sNo);
	}

	/**
	 * 535: books a withdrawal of BALANCE on DEALDATE (yyyyMMdd, after today) from the cash
	 * management service into FUNDCODE (of company JJDJGSDM when it is given); 575 from the
	 * service opened to the bank BankIndent of currency MONEYTYPE.
	 */
	static void dealCashBooking(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		boolean bBank = pReq.GetInt("Action", 0) == 575;
		String[] pBank = pData.row("login_bank", 1, pReq.GetString("BankIndent", ""));
		if (bBank && (pBank == null || !pBank[3].equals(pReq.GetString("MONEYTYPE", ""))))
			throw new TztServer.Fault(-1, "无此银行账户：" + pReq.GetString("BankIndent", ""));
		int nRow = bBank ? pData.lines(CASHSERVICE).size() - 1 : find(pData, CASHSERVICE, 2, pReq.GetString("FUNDCODE", ""));
		String sCompany = pReq.GetString("JJDJGSDM", "");
		if (nRow < 0 || !sCompany.isEmpty() && !pData.rows(CASHSERVICE).get(nRow)[0].equals(sCompany))
			throw new TztServer.Fault(-1, "未开通" + pReq.GetString("FUNDCODE", "") + "现金理财服务");
		String[] pService = pData.rows(CASHSERVICE).get(nRow);
		String sDate = pReq.GetString("DEALDATE", "");
		if (!sDate.matches("\\d{8}") || sDate.compareTo(TztMarginFundActions.day("0")) <= 0)
			throw new TztServer.Fault(-1, "预约日期须在今日之后");
		double dAmount = positive(pReq, "BALANCE", "预约金额错误");
		String sNo = order(pData, "535", pService[2], sDate, money(dAmount));
		pData.lines(CASHBOOKING).add(join(sNo, pService[0], pService[1], pService[2], pService[3], sDate, money(dAmount), TztMarginFundActions.day("0"),
				bBank ? pBank[1] : ""));
		pAns.SetString("ANSWERNO", sNo);
		pAns.SetString("ErrorMessage", pService[3] + "预约取款已受理，流水号：" + sNo);
	}

	/** 536: the withdrawals booked between BEGINDATE and ENDDATE; an empty bound leaves that side open. */
	static void dealCashBookings(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		StringBuilder pGrid = new StringBuilder(join("流水号", "公司代码", "基金公司", "基金代码", "基金名称", "取款日期", "取款金额", "发生日期")).append("\r\n");
		int nCount = 0;
		String sBegin = pReq.GetString("BEGINDATE", ""), sEnd = pReq.GetString("ENDDATE", "");
		for (String[] pRow : pData.rows(CASHBOOKING))
			if (pRow[7].compareTo(sBegin) >= 0 && (sEnd.isEmpty() || pRow[7].compareTo(sEnd) <= 0)) {
				pGrid.append(join(Arrays.copyOf(pRow, 8))).append("\r\n");
				nCount++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
		TztServer.indexes(pAns, "SerialNoIndex", "JJGSDM", "JJGSMC", "JJDMIndex", "JJMCIndex", "DealDateIndex", "BaLanceIndex", "InitDateIndex");
	}

	/** 537: cancels the booked withdrawal SERIALNO made on INITDATE. */
	static void dealCashBookingCancel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		int nRow = find(pData, CASHBOOKING, 0, pReq.GetString("SERIALNO", ""));
		if (nRow < 0 || !pData.rows(CASHBOOKING).get(nRow)[7].equals(pReq.GetString("INITDATE", "")))
			throw new TztServer.Fault(-1, "无此预约取款：" + pReq.GetString("SERIALNO", ""));
		pData.lines(CASHBOOKING).remove(nRow);
		pAns.SetString("ErrorMessage", "预约取款已取消，流水号：" + pReq.GetString("SERIALNO", ""));
	}

	/** The first weekday after today, yyyyMMdd. */
	static String nextTradingDay() {
		LocalDate pDay = LocalDate.now().plusDays(1);
		while (pDay.getDayOfWeek().getValue() > 5)
			pDay = pDay.plusDays(1);
		return pDay.format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/** 581: the withdrawals booked to a bank, with the bank's currency. */
	static void dealCashBankBookings(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] pRow : pData.rows(CASHBOOKING)) {
			String[] pBank = pRow.length > 8 ? pData.row("login_bank", 1, pRow[8]) : null;
			if (pBank != null)
				ayRows.add(join(pRow[5], pBank[2], pBank[3], pRow[6], pBank[1], pRow[0], pRow[4]));
		}
		TztTradeActions.grid(pAns, join("取款日期", "币种", "币种代码", "取款金额", "银行代码", "流水号", "基金名称"), ayRows);
		TztServer.indexes(pAns, "DateIndex", "CurrencyIndex", "CurrencyCodeIndex", "BalanceIndex", "BankIndex");
	}

	/** 576: cancels the withdrawal of Balance booked on DealDate to the bank BankIndent. */
	static void dealCashBankBookingCancel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		account(pConn, pReq);
		for (String[] pRow : pData.rows(CASHBOOKING))
			if (pRow.length > 8 && pRow[5].equals(pReq.GetString("DealDate", "")) && pRow[6].equals(pReq.GetString("Balance", ""))
					&& pRow[8].equals(pReq.GetString("BankIndent", ""))) {
				pData.lines(CASHBOOKING).remove(find(pData, CASHBOOKING, 0, pRow[0]));
				pAns.SetString("ErrorMessage", "预约取款已取消，流水号：" + pRow[0]);
				return;
			}
		throw new TztServer.Fault(-1, "无此预约取款：" + pReq.GetString("DealDate", ""));
	}
}
