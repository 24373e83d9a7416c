// Stand-in server actions of the trade link (see TztServer); the log-in 100, which hands out the
// Token the trade requests carry, is served by TztLoginActions with the other log-ins. Stock orders,
// cancels, queries, bank transfers and the password change work on the state of [account],
// [holding], [login_account], [login_bank] and the trade_* sections (tztserver_trade.ini), another
// stock fund account on its own copies of them (see TztServerData.lines); bank transfers of margin
// and futures sessions move the credit cash and futures funds of those groups.
// HK Stock Connect orders (TztHkOptionActions) and NEEQ orders (TztFundProductActions) share the
// order book and its cancel 120; the NEEQ cancel page lists and cancels its own orders (179, 198).
// Also: date-range queries (115, 121, 123, 125), fund collection and flows (343, 197, 341) and
// pledge repo (604-606), block-trade quotes (5001).
package server;

import static server.TztMarginFundActions.account;
import static server.TztMarginFundActions.volume;

import TztNetWork.HS2013;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class TztTradeActions {
	static void register(TztServer pServer) {
		pServer.addAction(5061, TztTradeActions::dealCheckStock);
		pServer.addAction(33, TztTradeActions::dealTradeQuote);
		pServer.addAction(150, TztTradeActions::dealMaxVolume);
		pServer.addAction(151, TztTradeActions::dealMaxVolume);
		pServer.addAction(110, TztTradeActions::dealOrder);
		pServer.addAction(116, TztTradeActions::dealFunds);
		pServer.addAction(117, TztTradeActions::dealHoldings);
		pServer.addAction(113, TztTradeActions::dealOrders);
		pServer.addAction(152, TztTradeActions::dealOrders);
		pServer.addAction(179, TztTradeActions::dealOrders);
		pServer.addAction(114, TztTradeActions::dealDeals);
		pServer.addAction(120, TztTradeActions::dealCancel);
		pServer.addAction(198, TztTradeActions::dealCancel);
		pServer.addAction(194, TztTradeActions::dealBankAccounts);
		pServer.addAction(126, TztTradeActions::dealTransfer);
		pServer.addAction(128, TztTradeActions::dealBankBalance);
		pServer.addAction(127, TztTradeActions::dealTransfers);
		pServer.addAction(112, TztTradeActions::dealChangePassword);
		pServer.addAction(340, TztTradeActions::dealBankAccounts);
		pServer.addAction(345, TztTradeActions::dealTransfer);
		pServer.addAction(346, TztTradeActions::dealBankBalance);
		pServer.addAction(344, TztTradeActions::dealAllocate);
		pServer.addAction(425, TztTradeActions::dealTransfer);
		pServer.addAction(427, TztTradeActions::dealBankBalance);
		pServer.addAction(426, TztTradeActions::dealTransfers);
		pServer.addAction(163, TztTradeActions::dealTransfers);
		pServer.addAction(176, TztTradeActions::dealFuturesBanks);
		pServer.addAction(367, TztTradeActions::dealTransfer);
		pServer.addAction(369, TztTradeActions::dealBankBalance);
		pServer.addAction(41139, TztTradeActions::dealShareTrade);
		pServer.addAction(350, TztTradeActions::dealConvert);
		for (int nAction : new int[] { 115, 121, 125, 123 })
			pServer.addAction(nAction, TztTradeActions::dealHistory);
		pServer.addAction(197, TztTradeActions::dealAllocations);
		pServer.addAction(341, TztTradeActions::dealAllTransfers);
		pServer.addAction(343, TztTradeActions::dealCollect);
		pServer.addAction(605, TztTradeActions::dealOpenRepos);
		pServer.addAction(604, TztTradeActions::dealPledge);
		pServer.addAction(606, TztTradeActions::dealPledge);
		pServer.addAction(5001, TztTradeActions::dealBlockQuotes);
		pServer.addAction(351, TztTradeActions::dealConvert);
	}

	/** After the margin group: 406 of a futures session is the futures funds; others Pass on to it. */
	static void registerLate(TztServer pServer) {
		pServer.addAction(406, TztTradeActions::dealFuturesFunds);
	}

	/** The section that has a code's row, of [stocks], [quote_stocks] and [trade_stocks]; [stocks] when none. */
	static String stockSection(TztServerData pData, String sCode) {
		for (String sSection : new String[] { "stocks", "quote_stocks", "trade_stocks" })
			if (pData.row(sSection, 0, sCode) != null)
				return sSection;
		return "stocks";
	}

	/** The [stocks] or [trade_stocks] row of a code, or its [quote_stocks] row when a share (type low byte 1); null otherwise. */
	static String[] stock(TztServerData pData, String sCode) {
		String sSection = stockSection(pData, sCode);
		String[] pRow = pData.row(sSection, 0, sCode);
		return sSection.equals("quote_stocks") && (Integer.parseInt(pRow[2]) & 0xFF) != 1 ? null : pRow;
	}

	private static String[] knownStock(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String sCode = pReq.GetString("StockCode", "");
		if (sCode.isEmpty())
			throw new TztServer.Fault(-1, "请输入证券代码");
		return TztMarginFundActions.stock(pData, sCode);
	}

	/** Market of a stock type: SH, SZ or HK. */
	static String market(String[] pStock) {
		int nType = Integer.parseInt(pStock[2]) & 0xFF00;
		return nType == 0x1100 ? "SH" : nType == 0x1200 ? "SZ" : "HK";
	}

	/** The [shareholder] row of the stock's market. */
	static String[] shareholder(TztServerData pData, String[] pStock) throws TztServer.Fault {
		String[] pRow = pData.row("shareholder", 2, market(pStock));
		if (pRow == null)
			throw new TztServer.Fault(-1, "没有" + market(pStock) + "市场的股东账号");
		return pRow;
	}

	/** Treasury repo codes: lent money, 100 yuan face value a unit, 10 units at least. */
	private static boolean isRepo(String[] pStock) {
		return pStock[0].startsWith("204") || pStock[0].startsWith("131");
	}

	/** Bond codes (11..., 12...): traded by 10 units and sellable the day they are bought. */
	private static boolean isBond(String[] pStock) {
		return pStock[0].startsWith("11") || pStock[0].startsWith("12");
	}

	/** Trading unit: repo and bond codes trade by 10, shares by 100. */
	private static int unit(String[] pStock) {
		return isRepo(pStock) || isBond(pStock) ? 10 : 100;
	}

	/** Money an order of nVolume at pPrice needs: the face value for repo, else price times volume. */
	private static BigDecimal amount(String[] pStock, BigDecimal pPrice, long nVolume) {
		return (isRepo(pStock) ? new BigDecimal(100) : pPrice).multiply(new BigDecimal(nVolume));
	}

	private static BigDecimal money(String s) {
		return new BigDecimal(s.isEmpty() ? "0" : s);
	}

	private static String money(BigDecimal p) {
		return p.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Cash the open buy orders hold: the A-share ones ([account] frozen) and the HK ones. */
	private static BigDecimal frozen(TztServerData pData) {
		return money(pData.get("account", "frozen")).add(TztHkOptionActions.hkFrozen(pData));
	}

	/** The cash that A-share and HK orders may use. */
	static BigDecimal usable(TztServerData pData) {
		return money(pData.get("account", "balance")).subtract(frozen(pData));
	}

	/** Price limits: previous close +10% and -10%, a ChiNext (创业板, 300/301) share's +20% and -20%. */
	private static BigDecimal[] limits(String[] pStock) {
		return limits(pStock[0], money(pStock[3]));
	}

	static BigDecimal[] limits(String sCode, BigDecimal pClose) {
		int nScale = pClose.scale();
		BigDecimal pRange = new BigDecimal(sCode.startsWith("300") || sCode.startsWith("301") ? "0.2" : "0.1");
		return new BigDecimal[] { pClose.multiply(BigDecimal.ONE.add(pRange)).setScale(nScale, RoundingMode.HALF_UP),
				pClose.multiply(BigDecimal.ONE.subtract(pRange)).setScale(nScale, RoundingMode.HALF_UP) };
	}

	/**
	 * An option contract's limits: its previous close plus and minus 10% of its underlying's
	 * previous close, the 跌停 a price step pTick at least.
	 */
	static BigDecimal[] limits(TztServerData pData, String[] pOption, BigDecimal pClose, BigDecimal pTick) {
		BigDecimal pRange = money(stock(pData, pOption[2])[3]).multiply(new BigDecimal("0.1")).setScale(pClose.scale(), RoundingMode.HALF_UP);
		return new BigDecimal[] { pClose.add(pRange), pClose.subtract(pRange).max(pTick) };
	}

	/** Sets "key=value" of a section. */
	static void put(TztServerData pData, String sSection, String sKey, String sValue) {
		ArrayList<String> ayLines = pData.lines(sSection);
		for (int i = 0; i < ayLines.size(); i++)
			if (ayLines.get(i).startsWith(sKey + "=")) {
				ayLines.set(i, sKey + "=" + sValue);
				return;
			}
		ayLines.add(sKey + "=" + sValue);
	}

	/** Replaces column nColumn of the first row of a section whose column 0 is sKey. */
	private static void setColumn(TztServerData pData, String sSection, String sKey, int nColumn, String sValue) {
		ArrayList<String> ayLines = pData.lines(sSection);
		for (int i = 0; i < ayLines.size(); i++) {
			String[] p = ayLines.get(i).split("\\|");
			if (p[0].equals(sKey)) {
				p[nColumn] = sValue;
				ayLines.set(i, row((Object[]) p));
				return;
			}
		}
	}

	private static String row(Object... ayValues) {
		StringBuilder p = new StringBuilder();
		for (Object o : ayValues)
			p.append(o).append('|');
		return p.toString();
	}

	/** Answer Grid: header then rows, each line ended by \r\n; MaxCount = data rows. */
	static void grid(HS2013 pAns, String sHeader, ArrayList<String> ayRows) {
		StringBuilder p = new StringBuilder(sHeader).append("\r\n");
		for (String s : ayRows)
			p.append(s).append("\r\n");
		pAns.SetString("Grid", p.toString());
		pAns.SetString("MaxCount", "" + ayRows.size());
	}

	private static String[] now() {
		Date pNow = new Date();
		return new String[] { new SimpleDateFormat("yyyyMMdd").format(pNow), new SimpleDateFormat("HHmmss").format(pNow) };
	}

	/** 5061: checks a code before an order; one row with its account type and trading unit. */
	static void dealCheckStock(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String[] pStock = knownStock(pData, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		ayRows.add(row(pStock[0], pStock[1], shareholder(pData, pStock)[1], unit(pStock), unit(pStock)));
		grid(pAns, row("证券代码", "证券名称", "账号类别", "买入单位", "卖出单位"), ayRows);
		TztServer.indexes(pAns, "StockCodeIndex", "StockNameIndex", "WTAccountTypeIndex", "NewBuyUnitIndex", "NewSellUnitIndex");
	}

	/**
	 * 33: the trade quote of a share or an option contract ([hkoption_option]): last price,
	 * limits and the five-level book the quote pages show (TztStockActions.book), and the quote's
	 * 均价. A repo or bond code of [trade_stocks], which no quote page serves, gets them at its
	 * row's decimals.
	 */
	static void dealTradeQuote(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sCode = pReq.GetString("StockCode", "");
		String[] pOption = pData.row("hkoption_option", 0, sCode);
		// a share, not an index or a sector, when no option
		String[] pRow = pOption != null ? null : knownStock(pData, pReq);
		boolean bTrade = pRow != null && stockSection(pData, sCode).equals("trade_stocks");
		int nScale = bTrade ? money(pRow[7]).scale() : 2;
		TztStockActions.Stock pStock = bTrade ? TztStockActions.stock(pData, pRow, nScale) : TztStockActions.stock(pData, pReq);
		int nPoints = Math.max(nScale, TztStockActions.decimals(pStock.m_nType));
		BigDecimal pLast = BigDecimal.valueOf(pStock.m_lLast, nScale).setScale(nPoints),
				pClose = BigDecimal.valueOf(pStock.m_lPreClose, nScale).setScale(nPoints);
		BigDecimal[] pLimit = pStock.m_ayLimit;
		long[][] ayQuoteBook = TztStockActions.book(pStock);
		// 0 volume, 1-4 buy/sell 1 price and volume, 5 previous close, 6-7 limits,
		// 8-15 buy 2-5, 16-23 sell 2-5, 24 current volume, 25 change, 26 均价; volumes in the stock page's unit
		int nHand = TztStockActions.hand(pStock.m_nType);
		String[] ayBook = new String[27];
		ayBook[0] = "" + pStock.m_lVolume / nHand;
		ayBook[5] = pClose.toPlainString();
		ayBook[6] = pLimit[0].toPlainString();
		ayBook[7] = pLimit[1].toPlainString();
		for (int i = 0; i < 5; i++) {
			int nBuy = i == 0 ? 1 : 6 + 2 * i, nSell = i == 0 ? 3 : 14 + 2 * i;
			boolean bBid = ayQuoteBook[0][i * 2] > 0; // a bid level the book leaves empty stays empty
			ayBook[nBuy] = bBid ? BigDecimal.valueOf(ayQuoteBook[0][i * 2], nScale).setScale(nPoints).toPlainString() : "";
			ayBook[nBuy + 1] = bBid ? "" + ayQuoteBook[0][i * 2 + 1] / nHand : "";
			ayBook[nSell] = BigDecimal.valueOf(ayQuoteBook[1][i * 2], nScale).setScale(nPoints).toPlainString();
			ayBook[nSell + 1] = "" + ayQuoteBook[1][i * 2 + 1] / nHand;
		}
		boolean bTraded = pStock.m_ayTrades != null && !pStock.m_ayTrades.isEmpty();
		ayBook[24] = "" + (bTraded ? pStock.m_ayTrades.get(pStock.m_ayTrades.size() - 1)[2] / nHand : 0);
		ayBook[25] = String.format("%.2f%%", TztQuoteActions.rate(pStock.m_lLast - pStock.m_lPreClose, pStock.m_lPreClose) / 100.0);
		// 均价 as the quote pages give it: the minute line's 成交额 (in cents) over the volume
		ayBook[26] = pStock.m_lVolume <= 0 ? pLast.toPlainString()
				: BigDecimal.valueOf(Math.round((double) pStock.m_lAmount / pStock.m_lVolume), 2).setScale(nPoints).toPlainString();
		pAns.SetString("StockCode", pStock.m_sCode);
		pAns.SetString("Title", pStock.m_sName);
		pAns.SetString("Price", pLast.toPlainString());
		// the price an order form starts from
		pAns.SetString("ContactID", pLast.toPlainString());
		pAns.SetString("Volume", "" + nPoints);
		pAns.SetString("NewMarketNo", "" + pStock.m_nType);
		pAns.SetString("buysell", String.join("|", ayBook) + "|");
	}

	/**
	 * 150 (buy) / 151 (sell): the most the stock's shareholder account may order: usable funds over
	 * the price in whole units, or the available holding. Row: account|type|max volume|; Usable the
	 * usable funds, as 116 gives them.
	 */
	static void dealMaxVolume(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String[] pStock = knownStock(pData, pReq);
		String[] pHolder = shareholder(pData, pStock);
		BigDecimal pPrice = money(pReq.GetString("Price", ""));
		if (pPrice.signum() <= 0)
			pPrice = money(pStock[7]);
		long nMax;
		if (pReq.GetInt("Action", 150) == 150 || isRepo(pStock)) {
			long nUnits = usable(pData).divide(amount(pStock, pPrice, unit(pStock)), 0, RoundingMode.DOWN).longValue();
			nMax = Math.max(0, nUnits) * unit(pStock);
		} else {
			String[] pHolding = pData.row("holding", 0, pStock[0]);
			nMax = pHolding == null ? 0 : Long.parseLong(pHolding[2]);
		}
		pAns.SetString("Grid", row(pHolder[0], pHolder[1], nMax) + "\r\n");
		pAns.SetString("MaxCount", "1");
		pAns.SetString("Title", pStock[1]);
		pAns.SetString("StockCode", pStock[0]);
		pAns.SetString("Price", pStock[7]);
		pAns.SetString("Volume", "" + money(pStock[7]).scale());
		pAns.SetString("Usable", money(usable(pData)));
	}

	/** Changes a holding's volume and available volume (a row is added or dropped as needed). */
	private static void addHolding(TztServerData pData, String sCode, long nVolume, long nAvailable, BigDecimal pPrice) {
		addHolding(pData, "holding", new String[] { sCode }, nVolume, nAvailable, pPrice);
	}

	/**
	 * The same in sSection, whose rows are the key columns ayKey (the code first), then volume,
	 * available volume and cost price.
	 */
	static void addHolding(TztServerData pData, String sSection, String[] ayKey, long nVolume, long nAvailable, BigDecimal pPrice) {
		ArrayList<String> ayLines = pData.lines(sSection);
		int k = ayKey.length;
		for (int i = 0; i < ayLines.size(); i++) {
			String[] pRow = ayLines.get(i).split("\\|");
			if (pRow[0].equals(ayKey[0])) {
				long nOld = Long.parseLong(pRow[k]), nNew = nOld + nVolume;
				BigDecimal pCost = money(pRow[k + 2]);
				if (nVolume > 0)
					pCost = pCost.multiply(new BigDecimal(nOld)).add(pPrice.multiply(new BigDecimal(nVolume)))
							.divide(new BigDecimal(nNew), pCost.scale(), RoundingMode.HALF_UP);
				if (nNew <= 0)
					ayLines.remove(i);
				else
					ayLines.set(i, row((Object[]) Arrays.copyOf(pRow, k)) + row(nNew, Long.parseLong(pRow[k + 1]) + nAvailable, pCost.toPlainString()));
				return;
			}
		}
		if (nVolume > 0)
			ayLines.add(row((Object[]) ayKey) + row(nVolume, nAvailable, pPrice.toPlainString()));
	}

	/**
	 * 110: an order. Checks code, direction, price limits, volume unit, and funds (buy) or the
	 * available holding (sell). The order is recorded; a buy at or above the last price, or a sell
	 * at or below it, is filled at once at the last price (bought shares are available the next
	 * day), else it stays open with the funds or shares held back until cancelled. A repo order
	 * lends its face value as a sell: filled at a rate at or below the last one, else open with
	 * that money held back.
	 */
	static void dealOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String[] pStock = knownStock(pData, pReq);
		String sDirection = pReq.GetString("Direction", "").toUpperCase();
		if (!sDirection.equals("B") && !sDirection.equals("S"))
			throw new TztServer.Fault(-1, "委托方向错误");
		BigDecimal pPrice;
		try {
			pPrice = new BigDecimal(pReq.GetString("Price", ""));
		} catch (NumberFormatException e) {
			throw new TztServer.Fault(-1, "委托价格或数量错误");
		}
		long nVolume = volume(pReq, "委托价格或数量错误");
		BigDecimal[] pLimit = limits(pStock);
		if (pPrice.compareTo(pLimit[0]) > 0 || pPrice.compareTo(pLimit[1]) < 0)
			throw new TztServer.Fault(-1, "委托价格超出涨跌停范围(" + pLimit[1] + "-" + pLimit[0] + ")");
		if ((sDirection.equals("B") || isRepo(pStock)) && nVolume % unit(pStock) != 0)
			throw new TztServer.Fault(-1, "委托数量必须是" + unit(pStock) + "的整数倍");
		String[] pHolder = shareholder(pData, pStock);
		BigDecimal pLast = money(pStock[7]);
		BigDecimal pAmount = amount(pStock, pPrice, nVolume);
		boolean bFill;
		if (isRepo(pStock)) {
			if (!sDirection.equals("S"))
				throw new TztServer.Fault(-1, "逆回购只能融券卖出");
			if (pAmount.compareTo(usable(pData)) > 0)
				throw new TztServer.Fault(-1, "可用资金不足，可用" + money(usable(pData)) + "元");
			bFill = fills(false, pPrice, pLast);
		} else if (sDirection.equals("B")) {
			if (pAmount.compareTo(usable(pData)) > 0)
				throw new TztServer.Fault(-1, "可用资金不足，可用" + money(usable(pData)) + "元");
			bFill = fills(true, pPrice, pLast);
		} else {
			String[] pHolding = pData.row("holding", 0, pStock[0]);
			if (pHolding == null || nVolume > Long.parseLong(pHolding[2]))
				throw new TztServer.Fault(-1, "可卖数量不足");
			bFill = fills(false, pPrice, pLast);
		}
		String sContract = addOrder(pData, pStock, sDirection, pPrice, nVolume, bFill, pHolder);
		if (bFill)
			fill(pData, pStock, sDirection, nVolume, pLast, sContract, pHolder[0]);
		else if (sDirection.equals("B") || isRepo(pStock))
			put(pData, "account", "frozen", money(money(pData.get("account", "frozen")).add(pAmount)));
		else
			addHolding(pData, pStock[0], 0, -nVolume, pPrice);
		pAns.SetString("ContactID", sContract);
		pAns.SetString("ErrorMessage", "委托成功，合同号为:" + sContract);
	}

	/** A buy at or above the last price, or a sell at or below it, fills at once; an order priced away from it rests. */
	static boolean fills(boolean bBuy, BigDecimal pPrice, BigDecimal pLast) {
		return bBuy ? pPrice.compareTo(pLast) >= 0 : pPrice.compareTo(pLast) <= 0;
	}

	/** Records an order of the shareholder account pHolder, filled or open; returns its contract number. */
	static String addOrder(TztServerData pData, String[] pStock, String sDirection, BigDecimal pPrice, long nVolume, boolean bFill,
			String[] pHolder) {
		ArrayList<String> ayOrders = pData.lines("trade_orders");
		String sContract = "" + (1001 + ayOrders.size());
		String[] ayNow = now();
		ayOrders.add(row(sContract, ayNow[0], ayNow[1], pStock[0], pStock[1], sDirection, pPrice.toPlainString(), nVolume,
				bFill ? nVolume : 0, bFill ? "已成" : "已报", pHolder[1], pHolder[0]));
		return sContract;
	}

	/** Records the deal of a filled order. */
	static void addDeal(TztServerData pData, String[] pStock, String sDirection, BigDecimal pPrice, long nVolume, BigDecimal pAmount,
			String sContract, String sHolder) {
		String[] ayNow = now();
		pData.lines("trade_deals").add(row(ayNow[0], ayNow[1], pStock[0], pStock[1], sDirection, pPrice.toPlainString(),
				nVolume, money(pAmount), sContract, sHolder));
	}

	/** A fill: moves money and shares, and records the deal. */
	private static void fill(TztServerData pData, String[] pStock, String sDirection, long nVolume, BigDecimal pPrice,
			String sContract, String sHolder) {
		BigDecimal pAmount = amount(pStock, pPrice, nVolume);
		BigDecimal pBalance = money(pData.get("account", "balance"));
		if (isRepo(pStock)) {
			put(pData, "account", "balance", money(pBalance.subtract(pAmount)));
		} else if (sDirection.equals("B")) {
			put(pData, "account", "balance", money(pBalance.subtract(pAmount)));
			addHolding(pData, pStock[0], nVolume, isBond(pStock) ? nVolume : 0, pPrice);
		} else {
			put(pData, "account", "balance", money(pBalance.add(pAmount)));
			addHolding(pData, pStock[0], -nVolume, -nVolume, pPrice);
		}
		addDeal(pData, pStock, sDirection, pPrice, nVolume, pAmount, sContract, sHolder);
	}

	/**
	 * 350: converts available convertible bonds (100 yuan face value each) into shares of the
	 * [trade_convertibles] stock at the conversion price, the remainder paid in cash; the shares
	 * are available the next day. 351: puts the bonds back to the issuer at the put-back price.
	 */
	static void dealConvert(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String[] pStock = knownStock(pData, pReq);
		String[] pBond = pData.row("trade_convertibles", 0, pStock[0]);
		if (pBond == null)
			throw new TztServer.Fault(-1, pStock[1] + "不是可转换债券");
		long nVolume = volume(pReq, "委托数量错误");
		String[] pHolding = pData.row("holding", 0, pStock[0]);
		if (pHolding == null || nVolume > Long.parseLong(pHolding[2]))
			throw new TztServer.Fault(-1, "可用债券数量不足");
		addHolding(pData, pStock[0], -nVolume, -nVolume, BigDecimal.ZERO);
		BigDecimal pCash;
		if (pReq.GetInt("Action", 350) == 350) {
			BigDecimal pFace = new BigDecimal(100 * nVolume), pPrice = money(pBond[2]);
			long nShares = pFace.divide(pPrice, 0, RoundingMode.DOWN).longValue();
			pCash = pFace.subtract(pPrice.multiply(new BigDecimal(nShares)));
			addHolding(pData, pBond[1], nShares, 0, pPrice);
			pAns.SetString("ErrorMessage", "转股成功，" + nVolume + "张转为" + pBond[1] + "股票" + nShares + "股，余额" + money(pCash) + "元");
		} else {
			pCash = money(pBond[3]).multiply(new BigDecimal(nVolume));
			pAns.SetString("ErrorMessage", "回售成功，" + nVolume + "张，回售金额" + money(pCash) + "元");
		}
		put(pData, "account", "balance", money(money(pData.get("account", "balance")).add(pCash)));
	}

	/**
	 * 116: funds of the session's fund account: one row per currency; its market value is that of its
	 * holdings (117), its total assets add the principal of the open repos (605) and the amounts of
	 * the open quote repo orders (388).
	 */
	static void dealFunds(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		BigDecimal pBalance = money(pData.get("account", "balance")), pValue = BigDecimal.ZERO, pRepos = BigDecimal.ZERO;
		for (String[] p : holdings(pData))
			pValue = pValue.add(money(p[6]));
		for (String[] p : openRepos(pData))
			pRepos = pRepos.add(money(p[7]));
		for (String[] p : pData.rows(TztFundProductActions.ORDERS))
			if (TztFundProductActions.openQuoteRepo(p))
				pRepos = pRepos.add(money(p[3]));
		ArrayList<String> ayRows = new ArrayList<String>();
		ayRows.add(row(pData.get("account", "currency"), money(pBalance), money(usable(pData)),
				money(frozen(pData)), money(pValue), money(pBalance.add(pValue).add(pRepos)), pData.get("account", "fundaccount")));
		grid(pAns, row("币种", "资金余额", "可用资金", "冻结资金", "股票市值", "总资产", "资金账号"), ayRows);
		pAns.SetString("kyindex", "2");
		pAns.SetString("availableindex", "2");
		pAns.SetString("AccountIndex", "6");
	}

	/**
	 * The holdings with last price, market value and profit: the shares, the HK ones
	 * ([hkoption_hkholding], values at the rate), and those of TztFundProductActions: the exchange
	 * money funds', the NEEQ shares, the listed and structured funds' and the ETFs subscribed in cash.
	 */
	private static ArrayList<String[]> holdings(TztServerData pData) throws TztServer.Fault {
		ArrayList<String[]> ayRows = new ArrayList<String[]>();
		// the shares, and the NEEQ shares, whose rows are as theirs, on the Shenzhen account
		ArrayList<String[]> ayHeld = pData.rows("holding");
		ayHeld.addAll(pData.rows(TztFundProductActions.NEEQHOLDING));
		for (String[] pRow : ayHeld) {
			String[] pStock = pData.row(TztFundProductActions.NEEQ, 0, pRow[0]);
			pStock = pStock != null ? pStock : stock(pData, pRow[0]);
			if (pStock == null)
				continue;
			BigDecimal pLast = money(pStock[7]), pVolume = new BigDecimal(pRow[1]);
			String[] pHolder = shareholder(pData, pStock);
			ayRows.add(new String[] { pRow[0], pStock[1], pRow[1], pRow[2], pRow[3], pStock[7], money(pLast.multiply(pVolume)),
					money(pLast.subtract(money(pRow[3])).multiply(pVolume)), pHolder[0], pHolder[1] });
		}
		for (String[] pRow : pData.rows("hkoption_hkholding")) {
			String[] pStock = stock(pData, pRow[0]), pHolder = shareholder(pData, pStock);
			BigDecimal pLast = money(pStock[7]), pVolume = new BigDecimal(pRow[2]), pRate = money(pData.row("hkoption_hkstock", 0, pRow[0])[2]);
			ayRows.add(new String[] { pRow[0], pRow[1], pRow[2], "" + TztHkOptionActions.hkAvailable(pData, pRow[0]), pRow[4], pStock[7],
					money(pLast.multiply(pVolume).multiply(pRate)), money(pLast.subtract(money(pRow[4])).multiply(pVolume).multiply(pRate)),
					pHolder[0], pHolder[1] });
		}
		// exchange money fund shares (TztFundProductActions) are held on the Shanghai account, at their price
		String[] pShHolder = shareholder(pData, new String[] { "", "", "4353" });
		for (String[] pRow : pData.rows(TztFundProductActions.MONEYHOLDING)) {
			String[] pFund = pData.row(TztFundProductActions.MONEYFUNDS, 0, pRow[0]);
			ayRows.add(valued(pRow[0], pFund[1], Long.parseLong(pRow[1]), Long.parseLong(pRow[1]), pFund[2], pShHolder));
		}
		// listed open funds at their net value on the account of their market; structured parent, A and B shares at the parent's
		for (String[] pRow : pData.rows(TztFundProductActions.LOFHOLDING)) {
			String[] pFund = pData.row(TztFundProductActions.LOF, 0, pRow[0]);
			ayRows.add(valued(pRow[0], pFund[1], Long.parseLong(pRow[1]), Long.parseLong(pRow[1]), pFund[2],
					shareholder(pData, new String[] { "", "", pFund[4] })));
		}
		for (String[] pRow : pData.rows(TztFundProductActions.STRUCTUREDHOLDING))
			for (String[] pFund : pData.rows(TztFundProductActions.STRUCTURED))
				for (int i = 0; i < 6; i += 2)
					if (pFund[i].equals(pRow[0]))
						ayRows.add(valued(pRow[0], pFund[i + 1], Long.parseLong(pRow[1]), Long.parseLong(pRow[1]), pFund[6], pShHolder));
		// ETF shares subscribed in cash (521 without a stock: the stocks handed in stay in [holding]), at the subscription
		// price; none is available before the ETF lists
		Map<String, Long> mapEtf = new LinkedHashMap<String, Long>();
		for (String[] p : pData.rows(TztFundProductActions.ORDERS))
			if (p[1].equals("521") && p[3].isEmpty())
				mapEtf.merge(p[2], Long.parseLong(p[4]), Long::sum);
		for (Map.Entry<String, Long> pEtf : mapEtf.entrySet()) {
			String[] pFund = pData.row(TztFundProductActions.ETF, 0, pEtf.getKey());
			ayRows.add(valued(pFund[0], pFund[1], pEtf.getValue(), 0, pFund[2], shareholder(pData, new String[] { "", "", pFund[5] })));
		}
		return ayRows;
	}

	/** A holding row of nVolume shares at sPrice, also their cost (no profit), on the shareholder account pHolder. */
	private static String[] valued(String sCode, String sName, long nVolume, long nAvailable, String sPrice, String[] pHolder) {
		return new String[] { sCode, sName, "" + nVolume, "" + nAvailable, sPrice, sPrice, money(money(sPrice).multiply(new BigDecimal(nVolume))),
				"0.00", pHolder[0], pHolder[1] };
	}

	/** 117: the holdings of the session's fund account. */
	static void dealHoldings(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : holdings(pConn.getServer().m_pData))
			ayRows.add(row((Object[]) p));
		grid(pAns, row("证券代码", "证券名称", "股票余额", "可用余额", "成本价", "当前价", "最新市值", "浮动盈亏", "股东代码", "账号类别"), ayRows);
		pAns.SetString("StockIndex", "0");
		pAns.SetString("StockNameIndex", "1");
		pAns.SetString("StockNumIndex", "2");
		pAns.SetString("KYIndex", "3");
		pAns.SetString("AccountIndex", "8");
		pAns.SetString("wtaccounttypeindex", "9");
	}

	/**
	 * 113: today's orders; 152: the open orders that can be cancelled; 179: the NEEQ orders, which
	 * the other two leave out (action_in 1: the open ones).
	 */
	static void dealOrders(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		int nAction = pReq.GetInt("Action", 113);
		boolean bOpenOnly = nAction == 152 || nAction == 179 && TztSanBanActions.field(pReq, "action_in").equals("1");
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows("trade_orders")) {
			boolean bOpen = p[9].equals("已报");
			if ((!bOpenOnly || bOpen) && (pData.row(TztFundProductActions.NEEQ, 0, p[3]) != null) == (nAction == 179))
				ayRows.add(row(p[1], p[2], p[3], p[4], p[5].equals("B") ? "买入" : "卖出", p[6], p[7], p[8], p[9],
						bOpen ? "1" : "0", p[0], p[11], p[10]));
		}
		grid(pAns, row("委托日期", "委托时间", "证券代码", "证券名称", "买卖标志", "委托价格", "委托数量", "成交数量", "状态", "可撤标志", "合同号", "股东代码", "账号类别"), ayRows);
		pAns.SetString("DateIndex", "0");
		pAns.SetString("StockIndex", "2");
		pAns.SetString("stocknameindex", "3");
		pAns.SetString("buydirectionindex", "4");
		pAns.SetString("priceindex", "5");
		pAns.SetString("amountindex", "6");
		pAns.SetString("DrawIndex", "9");
		pAns.SetString("ContactIndex", "10");
		pAns.SetString("AccountIndex", "11");
		pAns.SetString("wtaccounttypeindex", "12");
	}

	/** 114: today's deals. */
	static void dealDeals(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pConn.getServer().m_pData.rows("trade_deals"))
			ayRows.add(row(p[0], p[1], p[2], p[3], p[4].equals("B") ? "买入" : "卖出", p[5], p[6], p[7], p[8], p[9]));
		grid(pAns, row("成交日期", "成交时间", "证券代码", "证券名称", "买卖标志", "成交价格", "成交数量", "成交金额", "合同号", "股东代码"), ayRows);
		pAns.SetString("DateIndex", "0");
		pAns.SetString("StockIndex", "2");
		pAns.SetString("ContactIndex", "8");
		pAns.SetString("AccountIndex", "9");
	}

	/**
	 * 120: cancels the open orders of CommBatchEntrustInfo (or Hsstring)
	 * "type,account,contract;..." and gives back what they held; 198 (NEEQ) the one order
	 * ContactID of WTACCOUNT.
	 */
	static void dealCancel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String sInfo = pReq.GetString("CommBatchEntrustInfo",
				pReq.GetString("Hsstring", "," + pReq.GetString("WTACCOUNT", "") + "," + pReq.GetString("ContactID", "")));
		int nCancelled = 0;
		for (String sItem : sInfo.split(";")) {
			String[] ayItem = sItem.split(",", -1);
			String[] p = ayItem.length < 3 ? null : pData.row("trade_orders", 0, ayItem[2].trim());
			if (p == null || !p[11].equals(ayItem[1].trim()))
				continue;
			if (!p[9].equals("已报"))
				throw new TztServer.Fault(-1, "合同" + p[0] + "状态为" + p[9] + "，不能撤单");
			BigDecimal pPrice = money(p[6]);
			long nVolume = Long.parseLong(p[7]);
			// an HK order holds funds and shares by its state alone (TztHkOptionActions)
			if (pData.row("hkoption_hkstock", 0, p[3]) == null) {
				String[] pCode = { p[3] };
				if (p[5].equals("B") || isRepo(pCode))
					put(pData, "account", "frozen", money(money(pData.get("account", "frozen")).subtract(amount(pCode, pPrice, nVolume))));
				else
					addHolding(pData, pData.row(TztFundProductActions.NEEQ, 0, p[3]) != null ? TztFundProductActions.NEEQHOLDING : "holding",
							pCode, 0, nVolume, pPrice);
			}
			setColumn(pData, "trade_orders", p[0], 9, "已撤");
			nCancelled++;
		}
		if (nCancelled == 0)
			throw new TztServer.Fault(-1, "没有可撤销的委托");
		pAns.SetString("ErrorMessage", "撤单请求已提交，共" + nCancelled + "笔");
	}

	/** Pots of money a bank transfers to and from: a stock fund account, or these two. */
	private static final String MARGIN = "margin", FUTURES = "futures";

	/** [login_bank] row (name|code|currency name|currency code|...) and [trade_bank] row of BankIndent. */
	private static String[][] bank(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String sBank = pReq.GetString("BankIndent", "");
		String[] pBank = pData.row("login_bank", 1, sBank), pSide = pData.row("trade_bank", 0, sBank);
		if (pBank == null || pSide == null)
			throw new TztServer.Fault(-1, "银行" + sBank + "未签约");
		return new String[][] { pBank, pSide };
	}

	/** Type of the session's trade account ([login_account] column 1). */
	private static String accountType(TztServerData pData, String sAccount) {
		String[] p = pData.row("login_account", 0, sAccount);
		return p == null ? "" : p[1];
	}

	/**
	 * The pot a bank request moves money of: margin actions (425, 427) the credit account's cash,
	 * futures actions (367, 369) the futures funds, else the stock fund account FUNDACCOUNT or, by
	 * default, the one the bank is signed to ([trade_bank] column 3).
	 */
	private static String pot(TztServerData pData, HS2013 pReq, String sAccount, String[] pSide) throws TztServer.Fault {
		int nAction = pReq.GetInt("Action", 0);
		String sPot = nAction == 425 || nAction == 427 ? MARGIN : nAction == 367 || nAction == 369 ? FUTURES : "";
		checkPot(pData, sAccount, sPot);
		if (!sPot.isEmpty())
			return sPot;
		String sFundAccount = pReq.GetString("FUNDACCOUNT", "");
		if (!sFundAccount.isEmpty() && !sFundAccount.equals(pSide[3]))
			throw new TztServer.Fault(-1, "资金账号" + sFundAccount + "未与该银行签约");
		return pSide[3];
	}

	/** The session's account must be of pot sPot's kind (margin, futures, "" the stock account). */
	private static void checkPot(TztServerData pData, String sAccount, String sPot) throws TztServer.Fault {
		String sType = sPot.equals(MARGIN) ? "RZRQZJACCOUNT" : sPot.equals(FUTURES) ? "QHZJACCOUNT" : "ZJACCOUNT";
		if (!accountType(pData, sAccount).equals(sType))
			throw new TztServer.Fault(-1, "当前登录账号不能办理此业务");
	}

	/** Usable funds of a pot. */
	private static BigDecimal funds(TztServerData pData, String sPot) {
		if (sPot.equals(MARGIN))
			return BigDecimal.valueOf(TztMarginFundActions.usableCash(pData)).setScale(2, RoundingMode.HALF_UP);
		if (sPot.equals(FUTURES))
			return money(pData.get("hkoption_futfunds", "balance")).subtract(TztHkOptionActions.futuresMarginHeld(pData));
		if (sPot.equals(pData.get("account", "fundaccount")))
			return usable(pData);
		String[] p = pData.row("trade_fundaccounts", 0, sPot);
		return p == null ? BigDecimal.ZERO : money(p[1]);
	}

	/** Adds pDelta (below 0: takes) to a pot's funds. */
	private static void addFunds(TztServerData pData, String sPot, BigDecimal pDelta) {
		if (sPot.equals(MARGIN))
			put(pData, TztMarginFundActions.CREDIT, "cash", money(money(pData.get(TztMarginFundActions.CREDIT, "cash")).add(pDelta)));
		else if (sPot.equals(FUTURES))
			put(pData, "hkoption_futfunds", "balance", money(money(pData.get("hkoption_futfunds", "balance")).add(pDelta)));
		else if (sPot.equals(pData.get("account", "fundaccount")))
			put(pData, "account", "balance", money(money(pData.get("account", "balance")).add(pDelta)));
		else
			setColumn(pData, "trade_fundaccounts", sPot, 1, money(funds(pData, sPot).add(pDelta)));
	}

	/** The amount of BankVolume, more than 0. */
	private static BigDecimal amount(HS2013 pReq) throws TztServer.Fault {
		BigDecimal pAmount;
		try {
			pAmount = new BigDecimal(pReq.GetString("BankVolume", ""));
		} catch (NumberFormatException e) {
			throw new TztServer.Fault(-1, "请输入转账金额");
		}
		if (pAmount.signum() <= 0)
			throw new TztServer.Fault(-1, "转账金额必须大于0");
		return pAmount;
	}

	/**
	 * 194: money that may leave the account; 340: the fund accounts. Per signed bank its fund account
	 * ([trade_bank] column 3) and that account's usable funds; 340 adds the bank's password flag
	 * ([login_bank] column 5: which passwords a transfer asks).
	 */
	static void dealBankAccounts(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		boolean bAccounts = pReq.GetInt("Action", 340) == 340;
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows("login_bank")) {
			String[] pSide = pData.row("trade_bank", 0, p[1]);
			if (pSide != null)
				ayRows.add(bAccounts ? row(pSide[3], p[0], p[1], p[2], p[3], p[5], money(funds(pData, pSide[3])))
						: row(pSide[3], p[0], p[2], p[3], money(funds(pData, pSide[3])), p[1]));
		}
		if (bAccounts) {
			grid(pAns, row("资金账号", "银行名称", "银行代码", "币种", "币种代码", "密码标志", "可用资金"), ayRows);
			TztServer.indexes(pAns, "fundaccountindex", "banknameindex", "bankcodeindex", "currencyindex", "currencycodeindex",
					"passwordidentifyindex", "usableindex");
			// the cash management withdrawal (4207) reads the bank code as bankindex
			pAns.SetString("bankindex", "2");
		} else {
			grid(pAns, row("资金账号", "银行名称", "币种", "币种代码", "可转金额", "银行代码"), ayRows);
			TztServer.indexes(pAns, "fundaccountindex", "banknameindex", "currencyindex", "currencycodeindex", "availableindex", "bankcodeindex");
		}
	}

	/** 176: the banks of the futures account, in the fixed columns the futures transfer page reads. */
	static void dealFuturesBanks(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = account(pConn, pReq);
		if (!accountType(pData, sAccount).equals("QHZJACCOUNT"))
			throw new TztServer.Fault(-1, "当前登录账号不是期货账号");
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows("login_bank"))
			ayRows.add(row(p[1], p[0], p[3], p[2], sAccount, p[5], money(funds(pData, FUTURES))));
		grid(pAns, row("银行代码", "银行名称", "币种代码", "币种", "资金账号", "密码标志", "可转金额"), ayRows);
		pAns.SetString("fundaccountindex", "4");
		pAns.SetString("banknameindex", "1");
		pAns.SetString("currencyindex", "3");
		pAns.SetString("currencycodeindex", "2");
		pAns.SetString("passwordidentifyindex", "5");
		pAns.SetString("availableindex", "6");
	}

	/** 406 of a futures session: the futures funds that may leave (kyindex); other sessions Pass. */
	static void dealFuturesFunds(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws Exception {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = pData.m_mapToken.get(pReq.GetString("Token", ""));
		if (sAccount == null || !accountType(pData, sAccount).equals("QHZJACCOUNT"))
			throw new TztServer.Pass();
		BigDecimal pFunds = funds(pData, FUTURES);
		ArrayList<String> ayRows = new ArrayList<String>();
		ayRows.add(row(sAccount, money(pData.get("hkoption_futfunds", "balance")), money(pFunds.max(BigDecimal.ZERO))));
		grid(pAns, row("资金账号", "资金余额", "可取资金"), ayRows);
		pAns.SetString("kyindex", "2");
	}

	/**
	 * 126 / 345 stock, 425 margin, 367 futures: a bank transfer; BankDirection 0 bank -> account
	 * (bank password), 1 back (fund password, within the usable funds).
	 */
	static void dealTransfer(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sAccount = account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String[][] pBank = bank(pData, pReq);
		String sPot = pot(pData, pReq, sAccount, pBank[1]);
		BigDecimal pAmount = amount(pReq);
		boolean bIn = pReq.GetString("BankDirection", "0").equals("0");
		BigDecimal pBankBalance = money(pBank[1][1]);
		if (bIn) {
			if (!pReq.GetString("BankPassword", "").equals(pBank[1][2]))
				throw new TztServer.Fault(-1, "银行密码错误");
			if (pAmount.compareTo(pBankBalance) > 0)
				throw new TztServer.Fault(-1, "银行余额不足");
		} else {
			if (!pReq.GetString("FetchPassword", "").equals(pData.row("login_account", 0, sAccount)[6]))
				throw new TztServer.Fault(-1, "资金密码错误");
			if (pAmount.compareTo(funds(pData, sPot)) > 0)
				throw new TztServer.Fault(-1, "可转资金不足，可转" + money(funds(pData, sPot).max(BigDecimal.ZERO)) + "元");
		}
		setColumn(pData, "trade_bank", pBank[1][0], 1, money(bIn ? pBankBalance.subtract(pAmount) : pBankBalance.add(pAmount)));
		addFunds(pData, sPot, bIn ? pAmount : pAmount.negate());
		String[] ayNow = now();
		pData.lines("trade_transfers").add(row(ayNow[0], ayNow[1], pBank[0][0], bIn ? "0" : "1", money(pAmount), "成功", sPot));
		pAns.SetString("ErrorMessage", "转账成功，" + transferName(sPot, bIn) + money(pAmount) + "元");
	}

	/** A transfer's name: 银转期 / 期转银 for the futures funds, as the futures pages title them, else 银行转证券 / 证券转银行. */
	private static String transferName(String sPot, boolean bIn) {
		return sPot.equals(FUTURES) ? (bIn ? "银转期" : "期转银") : bIn ? "银行转证券" : "证券转银行";
	}

	/** 128 / 346 stock, 427 margin, 369 futures: the bank balance, told in the message. */
	static void dealBankBalance(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sAccount = account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String[][] pBank = bank(pData, pReq);
		pot(pData, pReq, sAccount, pBank[1]);
		if (!pReq.GetString("BankPassword", "").equals(pBank[1][2]))
			throw new TztServer.Fault(-1, "银行密码错误");
		pAns.SetString("BankVolume", pBank[1][1]);
		pAns.SetString("ErrorMessage", pBank[0][0] + "余额：" + pBank[1][1] + "元");
	}

	/** 344: moves BankVolume from fund account OUTFUNDACCOUNT to INFUNDACCOUNT of the same customer. */
	static void dealAllocate(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sAccount = account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String sOut = pReq.GetString("OUTFUNDACCOUNT", ""), sIn = pReq.GetString("INFUNDACCOUNT", "");
		for (String s : new String[] { sOut, sIn })
			if (!s.equals(pData.get("account", "fundaccount")) && pData.row("trade_fundaccounts", 0, s) == null)
				throw new TztServer.Fault(-1, "资金账号" + s + "不属于" + sAccount);
		if (sOut.equals(sIn))
			throw new TztServer.Fault(-1, "转出和转入资金账号相同");
		BigDecimal pAmount = amount(pReq);
		if (pAmount.compareTo(funds(pData, sOut)) > 0)
			throw new TztServer.Fault(-1, "可调拨资金不足，可调拨" + money(funds(pData, sOut)) + "元");
		allocate(pData, sOut, sIn, pAmount);
		pAns.SetString("ErrorMessage", "资金调拨成功，" + sOut + "转入" + sIn + "，金额" + money(pAmount) + "元");
	}

	/** Moves pAmount between two fund accounts of the customer, kept in [trade_allocations]. */
	private static void allocate(TztServerData pData, String sOut, String sIn, BigDecimal pAmount) {
		addFunds(pData, sOut, pAmount.negate());
		addFunds(pData, sIn, pAmount);
		String[] ayNow = now();
		pData.lines("trade_allocations").add(row(ayNow[0], ayNow[1], sOut, sIn, money(pAmount), "成功"));
	}

	/** 343: collects the usable funds of the customer's other fund accounts into the main one ([account] fundaccount). */
	static void dealCollect(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		String sMain = pData.get("account", "fundaccount");
		BigDecimal pTotal = BigDecimal.ZERO;
		for (String[] p : pData.rows("trade_fundaccounts")) {
			BigDecimal pAmount = funds(pData, p[0]);
			if (pAmount.signum() > 0) {
				allocate(pData, p[0], sMain, pAmount);
				pTotal = pTotal.add(pAmount);
			}
		}
		if (pTotal.signum() == 0)
			throw new TztServer.Fault(-1, "没有可归集的资金");
		pAns.SetString("ErrorMessage", "资金归集成功，共归集" + money(pTotal) + "元到" + sMain);
	}

	/** 197: the allocations between the customer's fund accounts (344, 343) between BeginDate and EndDate. */
	static void dealAllocations(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		String[] ayRange = TztMarginFundActions.range(pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pConn.getServer().m_pData.rows("trade_allocations"))
			if (TztMarginFundActions.inRange(p[0], ayRange))
				ayRows.add(row((Object[]) p));
		grid(pAns, row("日期", "时间", "转出资金账号", "转入资金账号", "金额", "状态"), ayRows);
		pAns.SetString("dateindex", "0");
	}

	/** 341: the bank transfers of all the customer's stock fund accounts between BeginDate and EndDate. */
	static void dealAllTransfers(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		String[] ayRange = TztMarginFundActions.range(pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pConn.getServer().m_pData.rows("trade_transfers"))
			if (!p[6].equals(MARGIN) && !p[6].equals(FUTURES) && TztMarginFundActions.inRange(p[0], ayRange))
				ayRows.add(row(p[0], p[1], p[6], p[2], p[3].equals("0") ? "银行转证券" : "证券转银行", p[4], p[5]));
		grid(pAns, row("日期", "时间", "资金账号", "银行", "方向", "金额", "状态"), ayRows);
		pAns.SetString("dateindex", "0");
	}

	/** The repo deals (see deals) not yet due, each with its term in days and its due date after its columns. */
	private static ArrayList<String[]> openRepos(TztServerData pData) throws TztServer.Fault {
		DateTimeFormatter pDay = DateTimeFormatter.BASIC_ISO_DATE;
		ArrayList<String[]> ayRepos = new ArrayList<String[]>();
		HS2013 pAll = new HS2013();
		pAll.SetString("BeginDate", "0");
		pAll.SetString("EndDate", "99999999");
		for (String[] p : deals(pData, pAll)) {
			String[] pStock = stock(pData, p[2]);
			if (pStock == null || !isRepo(pStock))
				continue;
			int nDays = Integer.parseInt(pStock[1].replaceAll("\\D", ""));
			String sDue = LocalDate.parse(p[0], pDay).plusDays(nDays).format(pDay);
			if (sDue.compareTo(now()[0]) > 0) {
				String[] pRepo = Arrays.copyOf(p, 12);
				pRepo[10] = "" + nDays;
				pRepo[11] = sDue;
				ayRepos.add(pRepo);
			}
		}
		return ayRepos;
	}

	/**
	 * 605: the repos lent and not yet due: repo deals whose term (the days in the code's name,
	 * GC001: 1) ends after today, with the interest they will bring at their yearly rate.
	 */
	static void dealOpenRepos(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : openRepos(pData)) {
			int nDays = Integer.parseInt(p[10]);
			BigDecimal pInterest = money(p[7]).multiply(money(p[5])).multiply(new BigDecimal(nDays)).divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
			ayRows.add(row(p[0], p[2], p[3], p[7], p[5], nDays, p[11], money(pInterest), p[8]));
		}
		grid(pAns, row("成交日期", "证券代码", "证券名称", "成交金额", "年收益率", "期限(天)", "到期日期", "预计利息", "合同号"), ayRows);
	}

	/**
	 * 604: the bonds pledged for repo ([trade_pledge]) with the standard bonds they count for
	 * (volume times the conversion rate); 606: the standard bonds of each market.
	 */
	static void dealPledge(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		ArrayList<String> ayRows = new ArrayList<String>();
		Map<String, BigDecimal> mapMarket = new LinkedHashMap<String, BigDecimal>();
		for (String[] p : pData.rows("trade_pledge")) {
			String[] pStock = stock(pData, p[0]);
			BigDecimal pStandard = money(p[1]).multiply(new BigDecimal(p[2]));
			String[] pHolder = shareholder(pData, pStock);
			ayRows.add(row(p[0], pStock[1], p[2], p[1], money(pStandard), pHolder[0]));
			mapMarket.merge(pHolder[0] + "|" + market(pStock), pStandard, BigDecimal::add);
		}
		if (pReq.GetInt("Action", 604) == 604) {
			grid(pAns, row("证券代码", "证券名称", "质押数量", "折算率", "标准券数量", "股东代码"), ayRows);
			return;
		}
		ayRows.clear();
		for (Map.Entry<String, BigDecimal> e : mapMarket.entrySet())
			ayRows.add(e.getKey() + "|" + money(e.getValue()) + "|");
		grid(pAns, row("股东代码", "市场", "标准券数量"), ayRows);
	}

	/** 5001: the block-trade quotes: each stock's last price and the price range of a block trade (its limits). */
	static void dealBlockQuotes(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pConn.getServer().m_pData.rows("stocks"))
			if (!market(p).equals("HK"))
				ayRows.add(row(p[0], p[1], p[7], limits(p)[0].toPlainString(), limits(p)[1].toPlainString(), p[8]));
		grid(pAns, row("证券代码", "证券名称", "最新价", "价格上限", "价格下限", "成交量"), ayRows);
		pAns.SetString("StockIndex", "0");
	}

	/** The deals between BeginDate and EndDate: [trade_history] (earlier days) and today's [trade_deals]. */
	private static ArrayList<String[]> deals(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String[] ayRange = TztMarginFundActions.range(pReq);
		ArrayList<String[]> ayDeals = new ArrayList<String[]>();
		for (String[] p : pData.rows("trade_history")) {
			String[] pStock = stock(pData, p[2]);
			// days before|time|code|direction|price|volume|contract|
			String[] pDeal = { TztMarginFundActions.day(p[0]), p[1], p[2], pStock == null ? "" : pStock[1], p[3], p[4], p[5],
					money(amount(pStock, money(p[4]), Long.parseLong(p[5]))), p[6], pStock == null ? "" : shareholder(pData, pStock)[0] };
			if (TztMarginFundActions.inRange(pDeal[0], ayRange))
				ayDeals.add(pDeal);
		}
		for (String[] p : pData.rows("trade_deals"))
			if (TztMarginFundActions.inRange(p[0], ayRange))
				ayDeals.add(p);
		return ayDeals;
	}

	/**
	 * Date-range queries (BeginDate, EndDate): 115 deals, 121 delivery notes (each deal with the
	 * money it settled), 125 cash flows (deals and bank transfers of the fund account), 123 the
	 * allotment numbers of today's new-share subscriptions (one number a 500 shares, numbered on
	 * from the subscriptions of the code before).
	 */
	static void dealHistory(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		int nAction = pReq.GetInt("Action", 115);
		ArrayList<String> ayRows = new ArrayList<String>();
		if (nAction == 123) {
			String sToday = now()[0];
			boolean bToday = TztMarginFundActions.inRange(sToday, TztMarginFundActions.range(pReq));
			Map<String, Long> mapNext = new HashMap<String, Long>();
			for (String[] p : pData.rows(TztFundProductActions.ORDERS))
				if (p[1].equals("110")) {
					long nFirst = mapNext.getOrDefault(p[2], 100000001L), nCount = Long.parseLong(p[3]) / 500;
					mapNext.put(p[2], nFirst + nCount);
					String[] pIpo = pData.row(TztFundProductActions.IPO, 0, p[2]);
					if (bToday)
						ayRows.add(row(sToday, p[2], pIpo == null ? "" : pIpo[1], nFirst, nCount, p[0]));
				}
			grid(pAns, row("日期", "证券代码", "证券名称", "起始配号", "配号数量", "合同号"), ayRows);
		} else if (nAction == 125) {
			for (String[] p : deals(pData, pReq))
				ayRows.add(row(p[0], p[1], p[4].equals("B") ? "证券买入" : "证券卖出", p[2], p[3], (p[4].equals("B") ? "-" : "") + p[7]));
			String[] ayRange = TztMarginFundActions.range(pReq);
			for (String[] p : pData.rows("trade_transfers"))
				if (p[6].equals(pData.get("account", "fundaccount")) && TztMarginFundActions.inRange(p[0], ayRange))
					ayRows.add(row(p[0], p[1], p[3].equals("0") ? "银行转证券" : "证券转银行", "", p[2], (p[3].equals("0") ? "" : "-") + p[4]));
			grid(pAns, row("日期", "时间", "业务名称", "证券代码", "摘要", "发生金额"), ayRows);
		} else {
			for (String[] p : deals(pData, pReq))
				ayRows.add(nAction == 115 ? row(p[0], p[1], p[2], p[3], p[4].equals("B") ? "买入" : "卖出", p[5], p[6], p[7], p[8], p[9])
						: row(p[0], p[2], p[3], p[4].equals("B") ? "证券买入" : "证券卖出", p[5], p[6], p[7], (p[4].equals("B") ? "-" : "") + p[7], p[8], p[9]));
			grid(pAns, nAction == 115 ? row("成交日期", "成交时间", "证券代码", "证券名称", "买卖标志", "成交价格", "成交数量", "成交金额", "合同号", "股东代码")
					: row("交割日期", "证券代码", "证券名称", "业务名称", "成交价格", "成交数量", "成交金额", "清算金额", "合同号", "股东代码"), ayRows);
		}
		pAns.SetString("dateindex", "0");
	}

	/** 127: today's bank transfers of the stock fund accounts; 426: those of the margin account, 163 those of the futures account, on its session. */
	static void dealTransfers(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sAccount = account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		int nAction = pReq.GetInt("Action", 0);
		String sPot = nAction == 426 ? MARGIN : nAction == 163 ? FUTURES : null;
		if (sPot != null)
			checkPot(pData, sAccount, sPot);
		ArrayList<String> ayRows = new ArrayList<String>();
		for (String[] p : pData.rows("trade_transfers"))
			if (sPot == null ? !p[6].equals(MARGIN) && !p[6].equals(FUTURES) : p[6].equals(sPot))
				ayRows.add(row(p[0], p[1], p[2], transferName(p[6], p[3].equals("0")), p[4], p[5]));
		grid(pAns, row("日期", "时间", "银行", "方向", "金额", "状态"), ayRows);
		pAns.SetString("dateindex", "0");
	}

	/**
	 * 41139 (quote link, no Token): shares a trade of fund account zjaccount (code, direction,
	 * price, volume) with the followers.
	 */
	static void dealShareTrade(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sAccount = pReq.GetString("zjaccount", "");
		if (pData.row("login_account", 0, sAccount) == null)
			throw new TztServer.Fault(-1, "资金账号" + sAccount + "不存在");
		String[] pStock = knownStock(pData, pReq);
		String[] ayNow = now();
		pData.lines("trade_shares").add(row(ayNow[0], ayNow[1], sAccount, pStock[0], pReq.GetString("direction", ""),
				pReq.GetString("Price", ""), pReq.GetString("consign", ""), pReq.GetString("remark", "")));
		pAns.SetString("ErrorMessage", "分享成功：" + pStock[1] + "(" + pStock[0] + ")");
	}

	/**
	 * 112: changes the password of the session's account that PASSWORDTYPE names (2 the fund
	 * password, else the trade password) after checking the old one.
	 */
	static void dealChangePassword(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sAccount = account(pConn, pReq);
		TztServerData pData = pConn.getServer().m_pData;
		int nColumn = pReq.GetString("PASSWORDTYPE", "").equals("2") ? 6 : 2;
		if (!pReq.GetString("password", "").equals(pData.row("login_account", 0, sAccount)[nColumn]))
			throw new TztServer.Fault(-1, "原密码错误");
		String sNew = pReq.GetString("NewPassword", "");
		if (!sNew.matches("\\d{6}"))
			throw new TztServer.Fault(-1, "新密码必须是6位数字");
		setColumn(pData, "login_account", sAccount, nColumn, sNew);
		pAns.SetString("ErrorMessage", "密码修改成功，请重新登录");
	}
}
