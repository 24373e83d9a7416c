// Stand-in server actions of the quote lists (see TztServer): 60 quotes of given stocks (and of
// the option contracts of tztserver_hkoption.ini, with [quote_options]), 80 the stocks of one
// stock type (the SDK's function 20000), 89 the user's server watch list, 20191-20199/20620
// rankings of a category, 32 stock search, 55/56 watch-list change and download, 41335 orders
// of a followed user. Data: [stocks] of tztserver.ini and the [quote_*] sections of
// tztserver_quote.ini.
package server;

import TztNetWork.HS2013;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class TztQuoteActions {

	/** Columns of a quote table, in the order of the *Index answer fields. */
	private static final String[] TITLES = { "名称", "最新", "涨幅", "涨跌", "总手", "总额", "换手", "振幅", "净流入", "代码" };
	private static final String[] INDEX_NAMES = { "stocknameindex", "newpriceindex", "UpDownPIndex", "UpDownIndex",
			"TotalHIndex", "totalmindex", "ChangePerIndex", "SHOCKRANGINDEX", "zijinindex", "stockcodeindex" };
	/** Extra columns of a sector table: the sector's best stock. */
	private static final String[] LEAD_TITLES = { "领涨股", "领涨股代码", "领涨价", "领涨幅" };
	private static final String[] LEAD_INDEX_NAMES = { "LeadStockNameIndex", "LeadStockCodeIndex", "LeadNewPriceIndex",
			"LeadUpDownPIndex" };

	/** Colours of the quote cells (3-3-2 bits): rising, falling, the rest. */
	private static final int COLOR_UP = 0xE0, COLOR_DOWN = 0x1C, COLOR_TEXT = 0xDB;

	static void register(TztServer pServer) {
		pServer.addAction(60, TztQuoteActions::dealQuotes);
		pServer.addAction(80, TztQuoteActions::dealTypeQuotes);
		pServer.addAction(89, TztQuoteActions::dealUserQuotes);
		for (int nAction : new int[] { 20191, 20192, 20194, 20196, 20198, 20620 })
			pServer.addAction(nAction, TztQuoteActions::dealRanking);
		pServer.addAction(32, TztQuoteActions::dealSearch);
		pServer.addAction(55, TztQuoteActions::dealChangeUserStock);
		pServer.addAction(56, TztQuoteActions::dealDownloadUserStock);
		pServer.addAction(41335, TztQuoteActions::dealChaoGen);
	}

	/** One instrument with its day's figures. */
	static class Quote {
		String m_sCode, m_sName, m_sPinyin = "";
		int m_nType;
		double m_dPreClose, m_dHigh, m_dLow, m_dLast, m_dVolume, m_dShares, m_dInflow, m_dAmount, m_dInner;

		double change() {
			return m_dLast - m_dPreClose;
		}

		double changeRate() {
			return rate(units(m_dLast) - units(m_dPreClose), units(m_dPreClose)) / 100.0;
		}

		double amplitude() {
			return rate(units(m_dHigh) - units(m_dLow), units(m_dPreClose)) / 100.0;
		}

		/** A price in units of the type's last decimal (TztStockActions.decimals): cents for most, 1/10000 for forex. */
		long units(double dPrice) {
			return Math.round(dPrice * Math.pow(10, TztStockActions.decimals(m_nType)));
		}

		double amount() {
			return m_dAmount;
		}

		double turnover() {
			return m_dShares == 0 ? 0 : m_dVolume * 100 / m_dShares;
		}
	}

	/** A part of a base, both in the same price units, in hundredths of a percent, rounded: the 涨幅 and 振幅 every page shows. */
	static long rate(long lPart, long lBase) {
		return lBase == 0 ? 0 : Math.round(lPart * 10000.0 / lBase);
	}

	/** A price in cents, as the quote pages keep it. */
	static long cents(double dPrice) {
		return Math.round(dPrice * 100);
	}

	/**
	 * The day's 成交额 every page shows, in hundredths of a yuan: the money of a stock's minute line
	 * (TztStockActions.minuteLine). Its part by the volume is the quote's 均价 and
	 * the end of the trend's average line.
	 */
	static long amount(List<long[]> ayLine) {
		long lAmount = 0;
		for (long[] ayPoint : ayLine)
			lAmount += ayPoint[3];
		return lAmount;
	}

	/**
	 * Every instrument: [stocks], then [quote_stocks], with [quote_capital], the net inflow and 内盘 of the day's trades and the 成交额
	 * of its minute line; an index's and a sector's volume, inflow, 成交额 and 内盘 are the sums over the stocks it is counted from.
	 */
	static List<Quote> quotes(TztServerData pData) {
		List<Quote> ayQuote = new ArrayList<Quote>();
		List<String[]> ayRows = new ArrayList<String[]>(pData.rows("stocks"));
		ayRows.addAll(pData.rows("quote_stocks"));
		for (String[] pRow : ayRows) {
			Quote pQuote = new Quote();
			pQuote.m_sCode = pRow[0];
			pQuote.m_sName = pRow[1];
			pQuote.m_nType = Integer.parseInt(pRow[2]);
			pQuote.m_dPreClose = Double.parseDouble(pRow[3]);
			pQuote.m_dHigh = Double.parseDouble(pRow[5]);
			pQuote.m_dLow = Double.parseDouble(pRow[6]);
			pQuote.m_dLast = Double.parseDouble(pRow[7]);
			pQuote.m_dVolume = Double.parseDouble(pRow[8]);
			for (String[] pCapital : pData.rows("quote_capital"))
				if (pCapital[0].equals(pQuote.m_sCode)) {
					pQuote.m_dShares = Double.parseDouble(pCapital[1]);
					pQuote.m_sPinyin = pCapital.length > 2 ? pCapital[2] : "";
				}
			ayQuote.add(pQuote);
		}
		// the option contracts (market 0x6100): their day's volume in [quote_options]
		for (String[] pRow : pData.rows("hkoption_option")) {
			Quote pQuote = new Quote();
			pQuote.m_sCode = pRow[0];
			pQuote.m_sName = pRow[1];
			pQuote.m_nType = 0x6100;
			pQuote.m_dPreClose = Double.parseDouble(pRow[7]);
			pQuote.m_dLast = Double.parseDouble(pRow[8]);
			pQuote.m_dHigh = Math.max(pQuote.m_dPreClose, pQuote.m_dLast);
			pQuote.m_dLow = Math.min(pQuote.m_dPreClose, pQuote.m_dLast);
			for (String[] pTrade : pData.rows("quote_options"))
				if (pTrade[0].equals(pQuote.m_sCode))
					pQuote.m_dVolume = Double.parseDouble(pTrade[1]);
			ayQuote.add(pQuote);
		}
		// the net inflow and 内盘 of the day's trades (TztStockActions.flows, inner) and the 成交额 of the minute line
		for (Quote pQuote : ayQuote) {
			TztStockActions.Stock pStock = new TztStockActions.Stock();
			pStock.m_sCode = pQuote.m_sCode;
			pStock.m_nType = pQuote.m_nType;
			pStock.m_lPreClose = cents(pQuote.m_dPreClose);
			List<long[]> ayTrades = TztStockActions.trades(pData, pStock);
			long[] ayFlow = TztStockActions.flows(ayTrades);
			pQuote.m_dInflow = ayFlow[0] - ayFlow[1];
			pQuote.m_dInner = TztStockActions.inner(ayTrades);
			pQuote.m_dAmount = amount(TztStockActions.minuteLine(pData, pStock)) / 100.0;
		}
		for (Quote pQuote : ayQuote) {
			List<Quote> ayMember = counted(pData, ayQuote, pQuote);
			if (ayMember == null)
				continue;
			pQuote.m_dVolume = pQuote.m_dInflow = pQuote.m_dAmount = pQuote.m_dInner = 0;
			for (Quote pMember : ayMember) {
				pQuote.m_dVolume += pMember.m_dVolume;
				pQuote.m_dInflow += pMember.m_dInflow;
				pQuote.m_dAmount += pMember.m_dAmount;
				pQuote.m_dInner += pMember.m_dInner;
			}
		}
		return ayQuote;
	}

	/**
	 * The stocks that an index or a sector of Shanghai or Shenzhen is counted from: its members
	 * ([quote_blocks]), an index without a row there the stocks of its market; null for any other instrument.
	 */
	static List<Quote> counted(TztServerData pData, List<Quote> ayQuote, Quote pQuote) {
		int nMarket = pQuote.m_nType & 0xFF00, nKind = pQuote.m_nType & 0xFF;
		if ((nKind != 0 && nKind != 0x0D) || (nMarket != 0x1100 && nMarket != 0x1200))
			return null;
		String[] pBlock = pData.row("quote_blocks", 0, pQuote.m_sCode);
		return nKind == 0 && pBlock == null ? category(pData, ayQuote, nMarket == 0x1100 ? "SH" : "SZ")
				: fromGrid(ayQuote, pBlock == null || pBlock.length < 2 ? "" : pBlock[1]);
	}

	/** Members rising, falling and flat. */
	static int[] counts(List<Quote> ayMember) {
		int[] ayCount = new int[3];
		for (Quote pMember : ayMember)
			ayCount[pMember.change() > 0 ? 0 : pMember.change() < 0 ? 1 : 2]++;
		return ayCount;
	}

	/** The instrument of a code; a type other than 0 must match too when the code is shared. */
	static Quote find(List<Quote> ayQuote, String sCode, int nType) {
		Quote pFound = null;
		for (Quote pQuote : ayQuote)
			if (pQuote.m_sCode.equalsIgnoreCase(sCode)) {
				if (nType == 0 || pQuote.m_nType == nType)
					return pQuote;
				if (pFound == null)
					pFound = pQuote;
			}
		return pFound;
	}

	/** Stocks of a Grid "code|type,code|type," (or "code,code,"), in its order; unknown codes are left out. */
	static List<Quote> fromGrid(List<Quote> ayQuote, String sGrid) {
		List<Quote> ayList = new ArrayList<Quote>();
		for (String sItem : sGrid.split(",")) {
			String[] pItem = sItem.split("\\|");
			if (pItem[0].trim().isEmpty())
				continue;
			Quote pQuote = find(ayQuote, pItem[0].trim(), pItem.length > 1 ? parseInt(pItem[1]) : 0);
			if (pQuote != null && !ayList.contains(pQuote))
				ayList.add(pQuote);
		}
		return ayList;
	}

	/**
	 * Stocks of a category, comma separated parts each: a [quote_blocks] name, a stock type in
	 * hex ("1101"), or a market SH / SZ / HK; an empty category is the 大盘指数 block.
	 */
	static List<Quote> category(TztServerData pData, List<Quote> ayQuote, String sCategory) {
		List<Quote> ayList = new ArrayList<Quote>();
		for (String sPart : (sCategory.trim().isEmpty() ? "大盘指数" : sCategory).split(",")) {
			sPart = sPart.trim();
			boolean bBlock = false;
			for (String[] pBlock : pData.rows("quote_blocks"))
				if (pBlock[0].equals(sPart)) {
					bBlock = true;
					for (Quote pQuote : fromGrid(ayQuote, pBlock.length > 1 ? pBlock[1] : ""))
						if (!ayList.contains(pQuote))
							ayList.add(pQuote);
				}
			if (bBlock)
				continue;
			for (Quote pQuote : ayQuote) {
				// a market holds its stocks, not its indices (kind 0) or sectors (kind 0x0D)
				int nMarket = pQuote.m_nType & 0xFF00, nKind = pQuote.m_nType & 0xFF;
				boolean bStock = nKind != 0 && nKind != 0x0D;
				boolean bIn = sPart.equalsIgnoreCase(String.format("%04X", pQuote.m_nType))
						|| (sPart.equalsIgnoreCase("SH") && nMarket == 0x1100 && bStock)
						|| (sPart.equalsIgnoreCase("SZ") && nMarket == 0x1200 && bStock)
						|| (sPart.equalsIgnoreCase("HK") && nMarket == 0x2100);
				if (bIn && !ayList.contains(pQuote))
					ayList.add(pQuote);
			}
		}
		return ayList;
	}

	/** The value a sort type orders by (the table title's sort code, less 1040). */
	static Comparator<Quote> sorter(int nSortType) {
		switch (nSortType) {
		case 1:
			return Comparator.comparingDouble(Quote::amplitude);
		case 2:
			return Comparator.comparingDouble(q -> q.m_dVolume);
		case 4:
			return Comparator.comparingDouble(Quote::amount);
		case 6:
			return Comparator.comparingDouble(Quote::turnover);
		case 7:
			return Comparator.comparing(q -> q.m_sCode);
		case 8:
			return Comparator.comparingDouble(q -> q.m_dLast);
		case 10:
			return Comparator.comparingDouble(Quote::change);
		case 41:
			return Comparator.comparingDouble(q -> q.m_dInflow);
		case 0:
			return Comparator.comparingDouble(Quote::changeRate);
		default:
			return null; // 9 and others: the given order
		}
	}

	/**
	 * Sorts by AccountIndex (Direction 1 descending) and answers the page from StartPos (1-based,
	 * 0 as 1) of MaxCount rows: Grid with a title row, ErrorNo = its row count, MaxCount = all rows.
	 */
	static void answerTable(TztServerData pData, HS2013 pReq, HS2013 pAns, List<Quote> ayList) {
		Comparator<Quote> pSorter = sorter(parseInt(pReq.GetString("AccountIndex", "9")));
		if (pSorter != null) {
			ayList = new ArrayList<Quote>(ayList);
			Collections.sort(ayList, "1".equals(pReq.GetString("Direction", "0")) ? pSorter.reversed() : pSorter);
		}
		int nStart = Math.max(parseInt(pReq.GetString("StartPos", "0")), 1) - 1;
		int nMax = parseInt(pReq.GetString("MaxCount", "0"));
		int nEnd = nMax <= 0 ? ayList.size() : Math.min(ayList.size(), nStart + nMax);
		List<Quote> ayPage = nStart >= nEnd ? new ArrayList<Quote>() : ayList.subList(nStart, nEnd);

		boolean bLead = false;
		for (Quote pQuote : ayPage)
			bLead |= !members(pData, pQuote).isEmpty();
		List<String> ayTitle = new ArrayList<String>();
		Collections.addAll(ayTitle, TITLES);
		if (bLead)
			ayTitle.addAll(ayTitle.size() - 1, Arrays.asList(LEAD_TITLES));

		StringBuilder pGrid = new StringBuilder(String.join("|", ayTitle)).append("|\r\n");
		StringBuilder pTypes = new StringBuilder();
		byte[] pColor = new byte[2 + ayTitle.size() * (ayPage.size() + 1)];
		pColor[0] = (byte) (ayPage.size() + 1);
		pColor[1] = (byte) ayTitle.size();
		int nCell = 2;
		for (int i = 0; i < ayTitle.size(); i++)
			pColor[nCell++] = (byte) COLOR_TEXT;
		for (Quote pQuote : ayPage) {
			int nColor = pQuote.change() > 0 ? COLOR_UP : pQuote.change() < 0 ? COLOR_DOWN : COLOR_TEXT;
			List<String> ayCell = new ArrayList<String>();
			Collections.addAll(ayCell, pQuote.m_sName, price(pQuote, pQuote.m_dLast),
					String.format(Locale.ROOT, "%.2f%%", pQuote.changeRate()), price(pQuote, pQuote.change()),
					String.format(Locale.ROOT, "%.0f", Math.floor(pQuote.m_dVolume / TztStockActions.hand(pQuote.m_nType))), big(pQuote.amount()),
					String.format(Locale.ROOT, "%.2f%%", pQuote.turnover()),
					String.format(Locale.ROOT, "%.2f%%", pQuote.amplitude()), big(pQuote.m_dInflow), pQuote.m_sCode);
			if (bLead) {
				Quote pLead = lead(pData, pQuote);
				ayCell.addAll(ayCell.size() - 1, pLead == null ? Arrays.asList("-", "-", "-", "-")
						: Arrays.asList(pLead.m_sName, pLead.m_sCode, price(pLead, pLead.m_dLast),
								String.format(Locale.ROOT, "%.2f%%", pLead.changeRate())));
			}
			for (String sCell : ayCell)
				pGrid.append(sCell).append('|');
			pGrid.append("\r\n");
			for (int i = 0; i < ayCell.size(); i++)
				pColor[nCell++] = (byte) (i >= 1 && i <= 3 ? nColor : COLOR_TEXT);
			pTypes.append(pQuote.m_nType).append('|');
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("ErrorNo", ayPage.isEmpty() ? "0" : "" + (ayPage.size() + 1));
		pAns.SetString("MaxCount", "" + ayList.size());
		pAns.SetString("StartPos", "" + (nStart + 1));
		pAns.SetString("NewMarketNo", pTypes.toString());
		// the comm mode of each row: 0, the ordinary one
		pAns.SetString("CommMode", "0|".repeat(ayPage.size()));
		pAns.SetString("BinData", Base64.getEncoder().encodeToString(pColor));
		pAns.SetString("Direction", "2"); // the answer is a table, not a menu
		for (int i = 0; i < ayTitle.size(); i++) {
			int nIndex = Arrays.asList(TITLES).indexOf(ayTitle.get(i));
			pAns.SetString(nIndex >= 0 ? INDEX_NAMES[nIndex] : LEAD_INDEX_NAMES[Arrays.asList(LEAD_TITLES).indexOf(ayTitle.get(i))], "" + i);
		}
	}

	/** Members of a sector (its [quote_blocks] row), empty for a stock or an index. */
	static List<Quote> members(TztServerData pData, Quote pQuote) {
		for (String[] pBlock : pData.rows("quote_blocks"))
			if (pBlock[0].equals(pQuote.m_sCode) && (pQuote.m_nType & 0xFF) != 0)
				return fromGrid(quotes(pData), pBlock.length > 1 ? pBlock[1] : "");
		return new ArrayList<Quote>();
	}

	/** The member that rose most. */
	static Quote lead(TztServerData pData, Quote pQuote) {
		List<Quote> ayMember = members(pData, pQuote);
		return ayMember.isEmpty() ? null : Collections.max(ayMember, Comparator.comparingDouble(Quote::changeRate));
	}

	/**
	 * 60: quotes of the stocks in Grid, in that order unless sorted; a code not served gets a row
	 * of its own without figures, as the page matches one row to each code asked.
	 */
	static void dealQuotes(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		List<Quote> ayQuote = quotes(pData);
		for (String sItem : pReq.GetString("Grid", "").split(",")) {
			String[] pItem = sItem.split("\\|");
			if (!pItem[0].trim().isEmpty() && find(ayQuote, pItem[0].trim(), 0) == null) {
				Quote pQuote = new Quote();
				pQuote.m_sCode = pQuote.m_sName = pItem[0].trim();
				pQuote.m_nType = pItem.length > 1 ? parseInt(pItem[1]) : 0;
				ayQuote.add(pQuote);
			}
		}
		answerTable(pData, pReq, pAns, fromGrid(ayQuote, pReq.GetString("Grid", "")));
	}

	/**
	 * 80: quotes of the stocks whose stock type is StockCode, a decimal number as the SDK's quote
	 * function takes it (4353 for 0x1101), paged as a ranking.
	 */
	static void dealTypeQuotes(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		String sType = String.format("%04X", parseInt(pReq.GetString("StockCode", "0")));
		answerTable(pData, pReq, pAns, category(pData, quotes(pData), sType));
	}

	/** 89: quotes of the user's server watch list. */
	static void dealUserQuotes(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		answerTable(pData, pReq, pAns, fromGrid(quotes(pData), userGrid(pData, user(pReq))));
	}

	/** 20191-20199, 20620: the category in StockCode. */
	static void dealRanking(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		List<Quote> ayQuote = quotes(pData);
		answerTable(pData, pReq, pAns, category(pData, ayQuote, pReq.GetString("StockCode", "")));
	}

	/**
	 * 32: stocks whose code starts with, whose name holds, or whose pinyin initials start with
	 * StockCode; a NewMarketNo other than 0 keeps its market. BinData "code|name|" per stock,
	 * DeviceType their types. No match is a row named 股票代码不存在.
	 */
	static void dealSearch(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		String sKey = pReq.GetString("StockCode", "").trim().toUpperCase(Locale.ROOT);
		int nMarket = parseInt(pReq.GetString("NewMarketNo", "0")) & 0xF000;
		if (sKey.isEmpty())
			throw new TztServer.Fault(-1, "请输入股票代码或拼音");
		StringBuilder pBin = new StringBuilder(), pTypes = new StringBuilder();
		int nCount = 0;
		for (Quote pQuote : quotes(pConn.getServer().m_pData)) {
			boolean bMatch = pQuote.m_sCode.toUpperCase(Locale.ROOT).startsWith(sKey) || pQuote.m_sName.contains(sKey)
					|| pQuote.m_sPinyin.startsWith(sKey);
			if (bMatch && (nMarket == 0 || (pQuote.m_nType & 0xF000) == nMarket)) {
				pBin.append(pQuote.m_sCode).append('|').append(pQuote.m_sName).append('|');
				pTypes.append(pQuote.m_nType).append('|');
				nCount++;
			}
		}
		if (nCount == 0) { // one row that says so, without a type
			pBin.append(pReq.GetString("StockCode", "").trim()).append("|股票代码不存在|");
			pTypes.append('|');
		}
		pAns.SetString("BinData", pBin.toString());
		pAns.SetString("DeviceType", pTypes.toString());
		pAns.SetString("MaxCount", "" + nCount);
	}

	/**
	 * 55: Direction 0 adds the Grid stocks, 1 deletes them, 2 replaces the list with them, 3 joins
	 * them with the server's list (Grid first). Answers the resulting list like 56.
	 */
	static void dealChangeUserStock(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sUser = user(pReq);
		List<String[]> ayOld = userStocks(pData, sUser);
		List<String[]> ayGiven = new ArrayList<String[]>();
		for (String sItem : pReq.GetString("Grid", "").split(",")) {
			String[] pItem = sItem.trim().split("\\|");
			if (!pItem[0].isEmpty())
				ayGiven.add(new String[] { pItem[0], pItem.length > 1 ? pItem[1] : "0" });
		}
		List<String[]> ayNew = new ArrayList<String[]>();
		String sMessage;
		switch (parseInt(pReq.GetString("Direction", "0"))) {
		case 0:
			ayNew.addAll(ayOld);
			for (String[] pItem : ayGiven)
				if (indexOf(ayNew, pItem[0]) < 0)
					ayNew.add(pItem);
			sMessage = "添加自选股成功";
			break;
		case 1:
			for (String[] pItem : ayOld)
				if (indexOf(ayGiven, pItem[0]) < 0)
					ayNew.add(pItem);
			sMessage = "删除自选股成功";
			break;
		case 2:
			ayNew.addAll(ayGiven);
			sMessage = "自选股上传成功";
			break;
		case 3:
			ayNew.addAll(ayGiven);
			for (String[] pItem : ayOld)
				if (indexOf(ayNew, pItem[0]) < 0)
					ayNew.add(pItem);
			sMessage = "自选股同步成功";
			break;
		default:
			throw new TztServer.Fault(-1, "自选股操作方向错误");
		}
		ArrayList<String> ayLines = pData.lines("quote_userstock");
		ayLines.removeIf(sLine -> sLine.startsWith(sUser + "|"));
		for (String[] pItem : ayNew)
			ayLines.add(sUser + "|" + pItem[0] + "|" + pItem[1] + "|");
		answerUserStocks(pData, sUser, pAns);
		pAns.SetString("ErrorMessage", sMessage);
	}

	/** 56: the user's server list, rows "name|code|type|", ErrorNo = row count. */
	static void dealDownloadUserStock(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		answerUserStocks(pConn.getServer().m_pData, user(pReq), pAns);
	}

	/**
	 * 41335: the followed user's (MobileCode_BZ) orders of StockCode from begindate to enddate
	 * (yyyyMMdd, either may be empty), rows "time|order|price|real|".
	 */
	static void dealChaoGen(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		String sBegin = pReq.GetString("begindate", ""), sEnd = pReq.GetString("enddate", "");
		StringBuilder pGrid = new StringBuilder();
		int nCount = 0;
		for (String[] pRow : pConn.getServer().m_pData.rows("quote_chaogen")) {
			String sDate = pRow[2].substring(0, 8);
			if (pRow[0].equals(pReq.GetString("MobileCode_BZ", "")) && pRow[1].equals(pReq.GetString("StockCode", ""))
					&& (sBegin.isEmpty() || sDate.compareTo(sBegin) >= 0) && (sEnd.isEmpty() || sDate.compareTo(sEnd) <= 0)) {
				pGrid.append(pRow[2]).append('|').append(pRow[3]).append('|').append(pRow[4]).append('|').append(pRow[5]).append("|\r\n");
				nCount++;
			}
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nCount);
	}

	private static void answerUserStocks(TztServerData pData, String sUser, HS2013 pAns) {
		List<Quote> ayQuote = quotes(pData);
		StringBuilder pGrid = new StringBuilder();
		List<String[]> ayStock = userStocks(pData, sUser);
		for (String[] pItem : ayStock) {
			Quote pQuote = find(ayQuote, pItem[0], parseInt(pItem[1]));
			pGrid.append(pQuote == null ? pItem[0] : pQuote.m_sName).append('|').append(pItem[0]).append('|').append(pItem[1])
					.append("|\r\n");
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("ErrorNo", "" + ayStock.size());
		pAns.SetString("MaxCount", "" + ayStock.size());
	}

	/** The watch list's owner: Account, else MobileCode. */
	private static String user(HS2013 pReq) throws TztServer.Fault {
		String sUser = pReq.GetString("Account", "").trim();
		if (sUser.isEmpty())
			sUser = pReq.GetString("MobileCode", "").trim();
		if (sUser.isEmpty())
			throw new TztServer.Fault(-1, "请先登录后再同步自选股");
		return sUser;
	}

	private static List<String[]> userStocks(TztServerData pData, String sUser) {
		List<String[]> ayStock = new ArrayList<String[]>();
		for (String[] pRow : pData.rows("quote_userstock"))
			if (pRow[0].equals(sUser))
				ayStock.add(new String[] { pRow[1], pRow[2] });
		return ayStock;
	}

	private static String userGrid(TztServerData pData, String sUser) {
		StringBuilder pGrid = new StringBuilder();
		for (String[] pItem : userStocks(pData, sUser))
			pGrid.append(pItem[0]).append('|').append(pItem[1]).append(',');
		return pGrid.toString();
	}

	private static int indexOf(List<String[]> ayStock, String sCode) {
		for (int i = 0; i < ayStock.size(); i++)
			if (ayStock.get(i)[0].equalsIgnoreCase(sCode))
				return i;
		return -1;
	}

	private static String price(Quote pQuote, double dValue) {
		return String.format(Locale.ROOT, "%." + TztStockActions.decimals(pQuote.m_nType) + "f", dValue);
	}

	/** Amounts in 万 / 亿. */
	private static String big(double dValue) {
		if (Math.abs(dValue) >= 1e8)
			return String.format(Locale.ROOT, "%.2f亿", dValue / 1e8);
		return String.format(Locale.ROOT, "%.2f万", dValue / 1e4);
	}

	private static int parseInt(String sValue) {
		try {
			return Integer.parseInt(sValue.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
