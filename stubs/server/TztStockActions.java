// Stand-in server actions of one stock's quote pages (see TztServer): 20109 time-share trend,
// 64 K-line (day/week/month and minutes), 20181/20182 K-line indicators, 43 quote with the
// five-level book, 44 ticks, 35 price table, 37 and 10125 detail lists, 20184 trend overlay,
// 20413 option reference row, 41327-41329 followed stocks, 41049 a stock's news (the H5 新闻 tab),
// Level-2 20115-20119/20130/44330-44333 and 20253 quote push. Everything is computed from [stocks],
// [minute] and [day] of tztserver.ini (made from the quote row where a stock has none: minutes,
// days), [quote_stocks], [quote_capital], [quote_finance], [quote_blocks] (a share's industry),
// [quote_news] and [quote_services] of tztserver_quote.ini and
// the HK lots and price steps of [hkoption_hkstock] (prices kept in cents, sent in thousandths of
// a yuan, the unit the app's figures count in; a currency pair's quote block has its own thousandths).
package server;

import TztNetWork.HS2013;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TztStockActions {
	/** The power of ten of the unit prices are sent in (thousandths). */
	static final int MULTIPLES = 3;

	/** Decimal places of an instrument type's prices: HK 3, forex 4, the others 2. */
	static int decimals(int nType) {
		int nMarket = nType & 0xf000;
		return nMarket == 0x2000 ? 3 : nMarket == 0x8000 ? 4 : 2;
	}

	/** The shares a volume is shown in: single shares (contracts) for HK and options, hands of 100 for the others. */
	static int hand(int nType) {
		int nMarket = nType & 0xf000;
		return nMarket == 0x2000 || nMarket == 0x6000 ? 1 : 100;
	}

	/** A price in cents as text, at the decimals of the stock's type. */
	static String text(Stock pStock, long lCents) {
		return String.format("%." + decimals(pStock.m_nType) + "f", lCents / 100.0);
	}

	/** Push subscribers (action 20253): connection -> subscribed stock codes. */
	static final Map<TztServer.Connection, List<String>> s_mapPush = new LinkedHashMap<TztServer.Connection, List<String>>();

	static void register(TztServer pServer) {
		pServer.addAction(20109, TztStockActions::dealTrend);
		pServer.addAction(64, TztStockActions::dealKLine);
		pServer.addAction(20181, TztStockActions::dealChip);
		pServer.addAction(20182, TztStockActions::dealMoneyLine);
		pServer.addAction(43, TztStockActions::dealQuote);
		pServer.addAction(44, TztStockActions::dealTicks);
		pServer.addAction(35, TztStockActions::dealPriceTable);
		pServer.addAction(37, TztStockActions::dealStockInfo);
		pServer.addAction(10125, TztStockActions::dealValidity);
		pServer.addAction(41049, TztStockActions::dealNews);
		pServer.addAction(20184, TztStockActions::dealBrokerQueue);
		pServer.addAction(20413, TztStockActions::dealOptionBase);
		for (int nAction : new int[] { 41327, 41328, 41329 })
			pServer.addAction(nAction, TztStockActions::dealAlert);
		pServer.addAction(20115, TztStockActions::dealL2Quote);
		pServer.addAction(20119, TztStockActions::dealBigOrders);
		pServer.addAction(20116, TztStockActions::dealL2Monitor);
		pServer.addAction(20117, TztStockActions::dealL2Monitor);
		pServer.addAction(20118, TztStockActions::dealL2FundFlow);
		pServer.addAction(20130, TztStockActions::dealMoneyFlow);
		for (int nAction : new int[] { 44330, 44331, 44332, 44333 })
			pServer.addAction(nAction, TztStockActions::dealMoneyFlow);
		pServer.addAction(20253, TztStockActions::dealPushRegister);
	}

	/** One row of [stocks] or [quote_stocks], with what its quote block shows beside the prices. */
	static class Stock {
		String m_sCode, m_sName;
		int m_nType;
		long m_lPreClose, m_lOpen, m_lHigh, m_lLow, m_lLast, m_lVolume;
		/** Float shares ([quote_capital]), lot size, price step, past days' average volume. */
		long m_lShares, m_lLot = 100, m_lTick = 1, m_lPastVolume;
		/** Best bid and ask of an option ([quote_options]); 0: a step from the last price. */
		long m_lBid, m_lAsk;
		/** [quote_finance]: earnings and net assets per share, total shares; null without a row. */
		String[] m_ayFinance;
		/** The day's trades (see trades). */
		List<long[]> m_ayTrades;
		/** The day's 成交额 (TztQuoteActions.amount of the minute line), in hundredths of a yuan. */
		long m_lAmount;
		/** 均价 in thousandths: the 成交额 of its own minute line by the line's volume, where its chart's average line ends. */
		long m_lAverage;
		/** A currency pair's previous close, open, high, low and last in thousandths, as its quote block sends them; null for the others. */
		long[] m_ayPair;
		/** Members rising, falling and all, of an index's market or a sector. */
		int m_nUp, m_nDown, m_nMembers;
		/** An index's or a sector's 内盘: its members' (TztQuoteActions.quotes). */
		long m_lInner;
		/** A share's industry: the [quote_stocks] row of its sector of 行业板块 (4661 of [quote_blocks]); null without one. */
		String[] m_ayIndustry;
		/** Price limits (up, down) of a share or an option contract, as 33 gives them; null for the others. */
		BigDecimal[] m_ayLimit;
	}

	static long price(String sValue) {
		return price(sValue, 2);
	}

	static long price(String sValue, int nScale) {
		return Math.round(Double.parseDouble(sValue.trim()) * Math.pow(10, nScale));
	}

	static Stock stock(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String sCode = pReq.GetString("StockCode", "");
		if (sCode.isEmpty())
			sCode = pReq.GetString("StockCodeIndex", "");
		// HK Stock Connect trade pages ask with the market prefix "H" (H00700).
		if (sCode.matches("H\\d{5}"))
			sCode = sCode.substring(1);
		List<String[]> ayRows = pData.rows("stocks");
		ayRows.addAll(pData.rows("quote_stocks"));
		// the option contracts (market 0x6100, opening at the first price of their [minute] rows): their day's
		// volume, bid and ask in [quote_options]
		for (String[] ayOption : pData.rows("hkoption_option")) {
			List<String[]> ayTrades = rowsOf(pData, "quote_options", ayOption[0]), ayMinutes = rowsOf(pData, "minute", ayOption[0]);
			String[] ayTrade = ayTrades.isEmpty() ? new String[] { "", "0", "0", "0" } : ayTrades.get(0);
			long lPre = price(ayOption[7]), lLast = price(ayOption[8]);
			ayRows.add(new String[] { ayOption[0], ayOption[1], "" + 0x6100, ayOption[7], ayMinutes.isEmpty() ? "0" : ayMinutes.get(0)[2],
					String.format("%.2f", Math.max(lPre, lLast) / 100.0),
					String.format("%.2f", Math.min(lPre, lLast) / 100.0), ayOption[8], ayTrade[1], ayTrade[2], ayTrade[3] });
		}
		for (String[] ayRow : ayRows)
			if (ayRow.length >= 9 && ayRow[0].equalsIgnoreCase(sCode.trim()))
				return stock(pData, ayRow, 2);
		throw new TztServer.Fault(-1, "股票代码不存在:" + sCode);
	}

	/**
	 * The Stock of a row (code|name|type|previous close|open|high|low|last|volume|, an option's bid|ask| after) with its prices
	 * at nScale decimals: 2 (cents) for the quote pages, a [trade_stocks] row's own for the trade quote (33).
	 */
	static Stock stock(TztServerData pData, String[] ayRow, int nScale) {
		Stock pStock = new Stock();
		pStock.m_sCode = ayRow[0];
		pStock.m_sName = ayRow[1];
		pStock.m_nType = Integer.parseInt(ayRow[2]);
		pStock.m_lPreClose = price(ayRow[3], nScale);
		pStock.m_lOpen = price(ayRow[4], nScale);
		pStock.m_lHigh = price(ayRow[5], nScale);
		pStock.m_lLow = price(ayRow[6], nScale);
		pStock.m_lLast = price(ayRow[7], nScale);
		pStock.m_lVolume = Long.parseLong(ayRow[8]);
		if (decimals(pStock.m_nType) == 4)
			pStock.m_ayPair = new long[] { price(ayRow[3], MULTIPLES), price(ayRow[4], MULTIPLES), price(ayRow[5], MULTIPLES),
					price(ayRow[6], MULTIPLES), price(ayRow[7], MULTIPLES) };
		if (ayRow.length > 10) { // an option, traded in contracts
			pStock.m_lLot = 1;
			pStock.m_lBid = price(ayRow[9], nScale);
			pStock.m_lAsk = price(ayRow[10], nScale);
		}
		for (String[] ayCapital : rowsOf(pData, "quote_capital", pStock.m_sCode))
			pStock.m_lShares = Long.parseLong(ayCapital[1]);
		for (String[] ayFinance : rowsOf(pData, "quote_finance", pStock.m_sCode))
			pStock.m_ayFinance = ayFinance;
		for (String[] ayHk : rowsOf(pData, "hkoption_hkstock", pStock.m_sCode)) {
			pStock.m_lLot = Long.parseLong(ayHk[1]);
			pStock.m_lTick = Math.max(1, price(ayHk[3], nScale));
		}
		List<String[]> ayDays = rowsOf(pData, "day", pStock.m_sCode);
		for (int n = 0; n < ayDays.size() - 1; n++) // the last row is today
			pStock.m_lPastVolume += Long.parseLong(ayDays.get(n)[6]) / (ayDays.size() - 1);
		pStock.m_ayTrades = trades(pData, pStock);
		List<long[]> ayLine = minuteLine(pData, pStock);
		long lLineAmount = TztQuoteActions.amount(ayLine);
		int nMarket = pStock.m_nType & 0xff00, nKind = pStock.m_nType & 0xff;
		if ((nKind == 0 || nKind == 0x0d) && (nMarket == 0x1100 || nMarket == 0x1200)) {
			// an index or a sector counts the stocks it is counted from (TztQuoteActions.counted), and
			// its volume and 成交额 are theirs, as the lists give them
			List<TztQuoteActions.Quote> ayQuote = TztQuoteActions.quotes(pData);
			TztQuoteActions.Quote pSelf = TztQuoteActions.find(ayQuote, pStock.m_sCode, pStock.m_nType);
			pStock.m_lVolume = Math.round(pSelf.m_dVolume);
			pStock.m_lAmount = Math.round(pSelf.m_dAmount * 100);
			pStock.m_lInner = Math.round(pSelf.m_dInner);
			int[] ayCount = TztQuoteActions.counts(TztQuoteActions.counted(pData, ayQuote, pSelf));
			pStock.m_nUp = ayCount[0];
			pStock.m_nDown = ayCount[1];
			pStock.m_nMembers = ayCount[0] + ayCount[1] + ayCount[2];
		} else
			pStock.m_lAmount = lLineAmount;
		// 均价: its own line's 成交额 by the line's volume, where its chart's average line ends (a sector's too, whose 成交额 is its members')
		long lLineVolume = 0;
		for (long[] ayPoint : ayLine)
			lLineVolume += ayPoint[2];
		pStock.m_lAverage = lLineAmount * 10 / Math.max(1, lLineVolume);
		// a share's industry: the first sector of 4661 that holds it
		String[] aySectors = pData.row("quote_blocks", 0, "4661");
		for (String sSector : aySectors == null ? new String[0] : aySectors[1].split(",")) {
			String[] ayMembers = pData.row("quote_blocks", 0, sSector);
			if (pStock.m_ayIndustry == null && ayMembers != null && Arrays.asList(ayMembers[1].split(",")).contains(pStock.m_sCode))
				pStock.m_ayIndustry = pData.row("quote_stocks", 0, sSector);
		}
		// the limits 33 gives a share or an option contract
		BigDecimal pClose = BigDecimal.valueOf(pStock.m_lPreClose, nScale).setScale(Math.max(nScale, decimals(pStock.m_nType)));
		String[] pOption = pData.row("hkoption_option", 0, pStock.m_sCode);
		if (pOption != null)
			pStock.m_ayLimit = TztTradeActions.limits(pData, pOption, pClose, BigDecimal.valueOf(pStock.m_lTick, nScale).setScale(pClose.scale()));
		else if (TztTradeActions.stock(pData, pStock.m_sCode) != null)
			pStock.m_ayLimit = TztTradeActions.limits(pStock.m_sCode, pClose);
		return pStock;
	}

	/** Rows of a section for one stock code (column 0). */
	static List<String[]> rowsOf(TztServerData pData, String sSection, String sCode) {
		List<String[]> ayRows = new ArrayList<String[]>();
		for (String[] ayRow : pData.rows(sSection))
			if (ayRow[0].equals(sCode))
				ayRows.add(ayRow);
		return ayRows;
	}

	/** Little-endian writer of the binary records. */
	static class Bin {
		final ByteArrayOutputStream m_pOut = new ByteArrayOutputStream();

		Bin i(long lValue, int nLen) {
			for (int n = 0; n < nLen; n++)
				m_pOut.write((int) (lValue >> (n * 8)) & 0xff);
			return this;
		}

		Bin i4(long lValue) {
			return i(lValue, 4);
		}

		/** A price in cents, sent in thousandths. */
		Bin p(long lCents) {
			return i4(lCents * 10);
		}

		Bin text(String sValue, int nLen) {
			byte[] pText = sValue.getBytes(StandardCharsets.US_ASCII);
			for (int n = 0; n < nLen; n++)
				m_pOut.write(n < pText.length ? pText[n] : 0);
			return this;
		}

		String b64() {
			return Base64.getEncoder().encodeToString(m_pOut.toByteArray());
		}
	}

	/** Minutes of the trading day for a stock type: A shares 09:30-11:30, 13:00-15:00; HK to 16:00. */
	static int[][] sessions(Stock pStock) {
		if ((pStock.m_nType & 0xff00) == 0x2100)
			return new int[][] { { 930, 1200 }, { 1300, 1600 } };
		return new int[][] { { 930, 1130 }, { 1300, 1500 } };
	}

	static int toMin(int nTime) {
		return nTime / 100 * 60 + nTime % 100;
	}

	/**
	 * Today's minute rows of a code (code|time|price|volume|): its [minute] rows, else ones made from
	 * its row of [stocks] or [quote_stocks]: the open at the day's first minute, the high and the low
	 * at the morning's end and in the afternoon (the low first on a day that closes at or above its
	 * open), the last price at the close, the volume spread evenly over the trading minutes.
	 */
	static List<String[]> minutes(TztServerData pData, String sCode) {
		List<String[]> ayRows = rowsOf(pData, "minute", sCode);
		String[] ayQuote = pData.row("stocks", 0, sCode);
		if (ayQuote == null)
			ayQuote = pData.row("quote_stocks", 0, sCode);
		if (!ayRows.isEmpty() || ayQuote == null || ayQuote.length < 9)
			return ayRows;
		Stock pStock = new Stock();
		pStock.m_nType = Integer.parseInt(ayQuote[2]);
		int[][] aySession = sessions(pStock);
		int nClose = aySession[aySession.length - 1][1];
		int[] ayTime = { aySession[0][0], aySession[0][1], time((toMin(aySession[1][0]) + toMin(nClose)) / 2), nClose };
		boolean bUp = price(ayQuote[7]) >= price(ayQuote[4]);
		String[] ayPrice = { ayQuote[4], ayQuote[bUp ? 6 : 5], ayQuote[bUp ? 5 : 6], ayQuote[7] };
		long lVolume = Long.parseLong(ayQuote[8]), lDone = 0;
		for (int n = 0; n < ayTime.length; n++) {
			long lUpTo = lVolume * elapsed(pStock, ayTime[n]) / slots(pStock);
			ayRows.add(new String[] { sCode, String.format("%04d", ayTime[n]), ayPrice[n], "" + (lUpTo - lDone) });
			lDone = lUpTo;
		}
		return ayRows;
	}

	/**
	 * A stock's daily bars (code|date|open|high|low|close|volume|), oldest first, the last today:
	 * its [day] rows, else today's alone from its minute line (reaching the high and low of the
	 * stock's row, which trades at one minute may pass), dated as the newest of [day].
	 */
	static List<String[]> days(TztServerData pData, Stock pStock) {
		List<String[]> ayDays = rowsOf(pData, "day", pStock.m_sCode);
		List<long[]> ayLine = ayDays.isEmpty() ? minuteLine(pData, pStock) : new ArrayList<long[]>();
		if (ayLine.isEmpty())
			return ayDays;
		String sToday = "";
		for (String[] ayDay : pData.rows("day"))
			sToday = ayDay[1].compareTo(sToday) > 0 ? ayDay[1] : sToday;
		if (sToday.isEmpty())
			sToday = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		long lHigh = pStock.m_lHigh, lLow = pStock.m_lLow, lVolume = 0;
		for (long[] ayPoint : ayLine) {
			lHigh = Math.max(lHigh, ayPoint[1]);
			lLow = Math.min(lLow, ayPoint[1]);
			lVolume += ayPoint[2];
		}
		ayDays.add(new String[] { pStock.m_sCode, sToday, text(pStock, ayLine.get(0)[1]), text(pStock, lHigh), text(pStock, lLow),
				text(pStock, ayLine.get(ayLine.size() - 1)[1]), "" + lVolume });
		return ayDays;
	}

	/**
	 * One point per trading minute (first minute of each session included once): time HHMM, price, volume and its
	 * money (cents by shares). A later row at a point's minute (a trade there) is that minute's alone: its price is the
	 * minute's, its volume and money are added there; the minutes between two points run from one's first price to the next's.
	 */
	static List<long[]> minuteLine(TztServerData pData, Stock pStock) {
		// a point: its first price, volume, the later rows' volume, the last price, the later rows' money
		TreeMap<Integer, long[]> mapPoint = new TreeMap<Integer, long[]>();
		for (String[] ayRow : minutes(pData, pStock.m_sCode)) {
			long lPrice = price(ayRow[2]), lVolume = Long.parseLong(ayRow[3]);
			long[] ayPoint = mapPoint.get(toMin(Integer.parseInt(ayRow[1])));
			if (ayPoint != null) {
				ayPoint[2] += lVolume;
				ayPoint[3] = lPrice;
				ayPoint[4] += lPrice * lVolume;
			} else {
				mapPoint.put(toMin(Integer.parseInt(ayRow[1])), new long[] { lPrice, lVolume, 0, lPrice, 0 });
			}
		}
		List<long[]> ayLine = new ArrayList<long[]>();
		int[][] aySession = sessions(pStock);
		for (int s = 0; s < aySession.length; s++) {
			for (int m = toMin(aySession[s][0]) + (s == 0 ? 0 : 1); m <= toMin(aySession[s][1]); m++) {
				Map.Entry<Integer, long[]> pBefore = mapPoint.floorEntry(m), pAfter = mapPoint.ceilingEntry(m);
				if (pBefore == null && pAfter == null)
					break;
				long lPrice;
				long lVolume = 0, lAmount = 0;
				if (pBefore == null)
					lPrice = pAfter.getValue()[0];
				else if (pAfter == null || pAfter.getKey().equals(pBefore.getKey()))
					lPrice = pBefore.getValue()[3];
				else // linear between the two data points
					lPrice = pBefore.getValue()[0] + (pAfter.getValue()[0] - pBefore.getValue()[0]) * (m - pBefore.getKey())
							/ (pAfter.getKey() - pBefore.getKey());
				if (pAfter != null && pBefore != null) { // no volume before the first point
					// the point's volume spread over its trading minutes at their prices, the last taking what the division
					// leaves at the point's first price and the later rows
					Map.Entry<Integer, long[]> pPrev = mapPoint.lowerEntry(pAfter.getKey());
					int nSpan = pPrev == null ? 1
							: Math.max(1, elapsed(pStock, time(pAfter.getKey())) - elapsed(pStock, time(pPrev.getKey())));
					long[] ayPoint = pAfter.getValue();
					boolean bPoint = m == pAfter.getKey();
					lVolume = ayPoint[1] / nSpan + (bPoint ? ayPoint[1] % nSpan : 0);
					lAmount = lVolume * (bPoint ? ayPoint[0] : lPrice) + (bPoint ? ayPoint[4] : 0);
					lVolume += bPoint ? ayPoint[2] : 0;
				}
				// a point on a later session's opening minute, which is not looped, goes into the next one
				if (s > 0 && m == toMin(aySession[s][0]) + 1 && mapPoint.containsKey(m - 1)) {
					lVolume += mapPoint.get(m - 1)[1];
					lAmount += lPrice * mapPoint.get(m - 1)[1];
				}
				ayLine.add(new long[] { time(m), lPrice, lVolume, lAmount });
			}
		}
		return ayLine;
	}

	/** HHMM of a minute of the day. */
	static int time(int nMinute) {
		return nMinute / 60 * 100 + nMinute % 60;
	}

	/** A past day's line from its daily bar: open, high, low, close at even steps. */
	static List<long[]> historyLine(Stock pStock, String[] ayDay) {
		long[] ayKey = { price(ayDay[2]), price(ayDay[3]), price(ayDay[4]), price(ayDay[5]) };
		long lVolume = Long.parseLong(ayDay[6]);
		List<long[]> ayLine = new ArrayList<long[]>();
		int[][] aySession = sessions(pStock);
		int nTotal = 0;
		for (int s = 0; s < aySession.length; s++)
			nTotal += toMin(aySession[s][1]) - toMin(aySession[s][0]) + (s == 0 ? 1 : 0);
		int n = 0;
		for (int s = 0; s < aySession.length; s++) {
			for (int m = toMin(aySession[s][0]) + (s == 0 ? 0 : 1); m <= toMin(aySession[s][1]); m++, n++) {
				double dPos = 3.0 * n / Math.max(1, nTotal - 1);
				int nSeg = Math.min(2, (int) dPos);
				long lPrice = ayKey[nSeg] + Math.round((ayKey[nSeg + 1] - ayKey[nSeg]) * (dPos - nSeg));
				// the day's volume spread evenly, the last minute taking what the division leaves
				long lShares = lVolume / nTotal + (n == nTotal - 1 ? lVolume % nTotal : 0);
				ayLine.add(new long[] { time(m), lPrice, lShares, lPrice * lShares });
			}
		}
		return ayLine;
	}

	static int slots(Stock pStock) {
		int nSlots = 0;
		int[][] aySession = sessions(pStock);
		for (int s = 0; s < aySession.length; s++)
			nSlots += toMin(aySession[s][1]) - toMin(aySession[s][0]) + (s == 0 ? 1 : 0);
		return nSlots;
	}

	static String hhmm(int nTime) {
		return String.format("%02d:%02d", nTime / 100, nTime % 100);
	}

	/** Trading minutes of the day up to a time HHMM. */
	static int elapsed(Stock pStock, int nTime) {
		int nMinutes = 0;
		int[][] aySession = sessions(pStock);
		for (int s = 0; s < aySession.length; s++)
			nMinutes += Math.max(0, Math.min(toMin(nTime), toMin(aySession[s][1])) - toMin(aySession[s][0]) + (s == 0 ? 1 : 0));
		return nMinutes;
	}

	/**
	 * The quote block LonNow2013Data reads (WTAccount, or BinData for action 43): type, name,
	 * the binary figures (the index layout for an index), then the text and Base64 fields up to
	 * the lot size.
	 */
	static String quoteBlock(Stock pStock) {
		Bin pData = new Bin().i(0, 1).text(pStock.m_sCode, 6);
		long lAmount = Math.round(pStock.m_lAmount / 100.0);
		// the prices in thousandths: a currency pair's at that, the others' cents
		long[] ayPrice = pStock.m_ayPair != null ? pStock.m_ayPair
				: new long[] { pStock.m_lPreClose * 10, pStock.m_lOpen * 10, pStock.m_lHigh * 10, pStock.m_lLow * 10, pStock.m_lLast * 10 };
		boolean bIndex = (pStock.m_nType & 0xff) == 0 && ((pStock.m_nType & 0xff00) == 0x1100 || (pStock.m_nType & 0xff00) == 0x1200);
		// an index's volume in hands, as the index branch shows it
		pData.i4(ayPrice[0]).i4(ayPrice[1]).i4(ayPrice[2]).i4(ayPrice[3]).i4(ayPrice[4]).i4(bIndex ? pStock.m_lVolume / hand(pStock.m_nType) : pStock.m_lVolume);
		long[] ayLastTrade = pStock.m_ayTrades.isEmpty() ? null : pStock.m_ayTrades.get(pStock.m_ayTrades.size() - 1);
		int[][] aySession = sessions(pStock);
		int nTime = ayLastTrade == null ? aySession[aySession.length - 1][1] : (int) ayLastTrade[0];
		boolean bSector = (pStock.m_nType & 0xff) == 0x0d;
		if (bIndex) {
			// amount in 100 yuan; rising, falling members; bid and ask totals (none: an index has no book); members; decimals, time
			pData.i4(Float.floatToIntBits(lAmount / 100f)).i(pStock.m_nUp, 2).i(pStock.m_nDown, 2).i(0, 2).i4(0).i4(0).i(0, 16)
					.i(pStock.m_nMembers, 2).i(0, 56);
		} else {
			long[][] ayBook = bSector ? new long[2][10] : book(pStock);
			if (bSector) { // a sector has no book: its slots 9-11 are members rising, falling, flat (plain counts), the others 0
				ayBook[0][2] = pStock.m_nUp;
				ayBook[0][3] = pStock.m_nDown;
				ayBook[0][4] = pStock.m_nMembers - pStock.m_nUp - pStock.m_nDown;
			}
			pData.i4(Float.floatToIntBits((float) lAmount));
			// slots 7-18: bid 1-3, ask 1-3; 19-26: bid 4-5, ask 4-5 (price, volume)
			for (int n = 0; n < 3; n++)
				(bSector && n > 0 ? pData.i4(ayBook[0][n * 2]) : pData.p(ayBook[0][n * 2])).i4(ayBook[0][n * 2 + 1]);
			for (int n = 0; n < 3; n++)
				pData.p(ayBook[1][n * 2]).i4(ayBook[1][n * 2 + 1]);
			for (int n = 3; n < 5; n++)
				pData.p(ayBook[0][n * 2]).i4(ayBook[0][n * 2 + 1]);
			for (int n = 3; n < 5; n++)
				pData.p(ayBook[1][n * 2]).i4(ayBook[1][n * 2 + 1]);
			pData.i4(0).i4(ayLastTrade == null ? 0 : ayLastTrade[2]); // spare, the last trade's volume
		}
		// inner volume: the trades that went down (at the bid), a sector's its members'; turnover in 1/10000 of the float shares
		long lInner = bSector ? pStock.m_lInner : inner(pStock.m_ayTrades);
		// the decimals the prices carry: a currency pair's thousandths
		pData.i(pStock.m_ayPair != null ? MULTIPLES : decimals(pStock.m_nType), 1).i(nTime / 100, 1).i(nTime % 100, 1);
		if (!bIndex)
			pData.i4(pStock.m_lShares == 0 ? 0 : Math.round(pStock.m_lVolume * 10000.0 / pStock.m_lShares)).i4(lInner)
					.i4(pStock.m_lVolume - lInner).i4(pStock.m_lAverage);
		long lChange = ayPrice[4] - ayPrice[0];
		// volume ratio (x100): volume a minute so far against the past days' volume a minute
		long lRatio = pStock.m_lPastVolume == 0 ? 0
				: Math.round(100.0 * pStock.m_lVolume / Math.max(1, elapsed(pStock, nTime)) * slots(pStock) / pStock.m_lPastVolume);
		Bin pExt = new Bin().i4(lChange).i4(TztQuoteActions.rate(lChange, ayPrice[0]))
				.i4(TztQuoteActions.rate(ayPrice[2] - ayPrice[3], ayPrice[0])).i4(lRatio);
		// P/E (at hundredths, sent x1000; last year's earnings a share), net assets a share (x10000), total and float shares (10 000 shares)
		String[] ayFinance = pStock.m_ayFinance;
		long lPE = ayFinance == null ? 0 : Math.round(pStock.m_lLast / Double.parseDouble(ayFinance[1])) * 10;
		Bin pFinance = ayFinance == null ? new Bin().i4(0).i4(0).i4(0).i(pStock.m_lShares / 10000, 4)
				: new Bin().i4(lPE).i4(Math.round(Double.parseDouble(ayFinance[2]) * 10000)).i4(Long.parseLong(ayFinance[3]) / 10000)
						.i4(pStock.m_lShares / 10000);
		// the report: earnings a share (x10000), static P/E, its period (12: last year's report), the limits
		Bin pReport = pStock.m_ayLimit == null ? new Bin()
				: new Bin().i4(ayFinance == null ? 0 : Math.round(Double.parseDouble(ayFinance[1]) * 10000)).i4(lPE).i4(ayFinance == null ? 0 : 12)
						.i4(pStock.m_ayLimit[0].movePointRight(MULTIPLES).longValue()).i4(pStock.m_ayLimit[1].movePointRight(MULTIPLES).longValue());
		// the industry's change as its list row shows it
		String[] ayIndustry = pStock.m_ayIndustry;
		String sIndustry = ayIndustry == null ? "||" : ayIndustry[1] + "|" + ayIndustry[0] + "|"
				+ new Bin().i4(TztQuoteActions.rate(price(ayIndustry[7]) - price(ayIndustry[3]), price(ayIndustry[3]))).b64();
		Bin pHand = new Bin().i4(pStock.m_lLot);
		StringBuilder pBlock = new StringBuilder();
		// flag|name|data|ext|industry name|industry code|industry change|finance|valuation|trade flags|bid ratio|
		// price multiple (the book's volumes are divided by it)|report|AH flag|H code|AH quote|AH code|AH name|HK option|lot|...
		pBlock.append(new Bin().i(0, 1).b64()).append('|').append(pStock.m_sName).append('|').append(pData.b64()).append('|')
				.append(pExt.b64()).append('|').append(sIndustry).append('|').append(pFinance.b64()).append("||||")
				.append(new Bin().i4(hand(pStock.m_nType)).b64()).append('|').append(pReport.b64()).append("|||||||")
				.append(pHand.b64()).append("|||||||||||");
		return pBlock.toString();
	}

	/**
	 * Five bid and five ask levels around the last price, a price step apart: [0] bids, [1] asks,
	 * each price, volume pairs; bids stop at the smallest price step, the levels below stay empty (0).
	 */
	static long[][] book(Stock pStock) {
		long[][] ayBook = new long[2][10];
		long lUnit = Math.max(100, pStock.m_lVolume / 10000 / 100 * 100);
		long lBid = pStock.m_lBid > 0 ? pStock.m_lBid : pStock.m_lLast - pStock.m_lTick;
		long lAsk = pStock.m_lAsk > 0 ? pStock.m_lAsk : pStock.m_lLast + pStock.m_lTick;
		for (int n = 0; n < 5; n++) {
			boolean bBid = lBid - n * pStock.m_lTick >= pStock.m_lTick;
			ayBook[0][n * 2] = bBid ? lBid - n * pStock.m_lTick : 0;
			ayBook[0][n * 2 + 1] = bBid ? lUnit * (5 - n) : 0;
			ayBook[1][n * 2] = lAsk + n * pStock.m_lTick;
			ayBook[1][n * 2 + 1] = lUnit * (n + 1);
		}
		return ayBook;
	}

	static void quoteFields(Stock pStock, HS2013 pAns) {
		pAns.SetString("NewMarketNo", "" + pStock.m_nType);
		pAns.SetString("stocktype", "" + pStock.m_nType);
		pAns.SetString("AccountIndex", "1");
		pAns.SetString("WTAccount", quoteBlock(pStock));
		pAns.SetString("StockCode", pStock.m_sCode);
		pAns.SetString("StockName", pStock.m_sName);
	}

	/** 20109: header in BinData, 12-byte minute records in Grid from StartPos, count in ErrorNo. */
	static void dealTrend(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		String sDate = pReq.GetString("BeginDate", "").trim();
		List<long[]> ayLine = null;
		List<String[]> ayDays = days(pData, pStock);
		String sToday = ayDays.isEmpty() ? "" : ayDays.get(ayDays.size() - 1)[1];
		long lPreClose = pStock.m_lPreClose, lOpen = pStock.m_lOpen;
		if (!sDate.isEmpty() && !sDate.equals(sToday)) {
			for (int n = 0; n < ayDays.size(); n++) {
				if (ayDays.get(n)[1].equals(sDate)) {
					ayLine = historyLine(pStock, ayDays.get(n));
					lOpen = price(ayDays.get(n)[2]);
					lPreClose = n > 0 ? price(ayDays.get(n - 1)[5]) : lOpen;
				}
			}
			if (ayLine == null)
				throw new TztServer.Fault(-1, "无该日走势数据:" + sDate);
		} else {
			sDate = sToday;
			ayLine = minuteLine(pData, pStock);
		}
		int nStart = Math.max(0, Math.min(pReq.GetInt("StartPos", 0), ayLine.size()));
		long lMin = Long.MAX_VALUE, lMax = 0;
		for (long[] ayPoint : ayLine) {
			lMin = Math.min(lMin, ayPoint[1]);
			lMax = Math.max(lMax, ayPoint[1]);
		}
		if (ayLine.isEmpty())
			lMin = lMax = lPreClose;
		else if (sDate.equals(sToday)) { // the line keeps one price a minute: today's bar (days) holds the trades between
			lMax = Math.max(lMax, price(ayDays.get(ayDays.size() - 1)[3]));
			lMin = Math.min(lMin, price(ayDays.get(ayDays.size() - 1)[4]));
		}
		Bin pGrid = new Bin();
		// Level-2 money flow a minute (level2bin): a multiple, then time and the running net
		// inflow (yuan) of today's trades up to the minute (as flows counts them), of each order
		// size (SIZE_SHARES of it) and in all
		Bin pLevel = new Bin().i4(1);
		List<long[]> ayTrades = sDate.equals(sToday) ? pStock.m_ayTrades : new ArrayList<long[]>();
		long lSum = 0, lVol = 0, lNet = 0;
		for (int n = 0, nTrade = 0; n < ayLine.size(); n++) {
			long[] ayPoint = ayLine.get(n);
			// the average line: the 成交额 (TztQuoteActions.amount) of the minutes so far by their
			// volume, in thousandths as the quote's 均价; the price while nothing has traded
			lSum += ayPoint[3];
			lVol += ayPoint[2];
			for (; nTrade < ayTrades.size() && ayTrades.get(nTrade)[0] <= ayPoint[0]; nTrade++)
				lNet += net(ayTrades.get(nTrade));
			if (n >= nStart) {
				pGrid.p(ayPoint[1] - lMin).i4((lVol == 0 ? ayPoint[1] * 10 : lSum * 10 / lVol) - lMin * 10).i4(ayPoint[2]);
				pLevel.i4(ayPoint[0]);
				for (int nShare : SIZE_SHARES)
					pLevel.i4(lNet * nShare / 100);
				pLevel.i4(lNet);
			}
		}
		pAns.SetString("level", "2");
		pAns.SetString("level2bin", pLevel.b64());
		Bin pHead = new Bin().p(lPreClose).p(lOpen).i(decimals(pStock.m_nType), 1).i(MULTIPLES, 1).p(lMin).i(0, 8).p(lMax)
				.i(nStart == 0 ? 1 : 0, 1).i4(ayLine.isEmpty() ? 0 : ayLine.get(ayLine.size() - 1)[2]);
		pAns.SetString("BinData", pStock.m_sName + "|" + pHead.b64());
		pAns.SetString("Grid", pGrid.b64());
		pAns.SetString("StartPos", "" + nStart);
		pAns.SetString("MaxCount", "" + slots(pStock));
		StringBuilder pTimes = new StringBuilder();
		for (int[] aySession : sessions(pStock))
			pTimes.append(hhmm(aySession[0])).append('|').append(hhmm(aySession[1])).append('|');
		pAns.SetString("BeginDate", pTimes.toString());
		pAns.SetString("EndDate", sDate + "|");
		quoteFields(pStock, pAns);
		pAns.SetString("ErrorNo", "" + (ayLine.size() - nStart));
	}

	/** Bars of a cycle, oldest first: date, open, high, low, close, volume. */
	static List<long[]> bars(TztServerData pData, Stock pStock, int nCycle) {
		List<long[]> ayBars = new ArrayList<long[]>();
		if (nCycle == 0 || nCycle == 5 || nCycle == 6 || nCycle == 7 || nCycle == 8) {
			for (String[] ayDay : days(pData, pStock)) {
				long[] ayBar = { Long.parseLong(ayDay[1]), price(ayDay[2]), price(ayDay[3]), price(ayDay[4]), price(ayDay[5]),
						Long.parseLong(ayDay[6]) };
				long[] ayLast = ayBars.isEmpty() ? null : ayBars.get(ayBars.size() - 1);
				if (ayLast != null && samePeriod(ayLast[0], ayBar[0], nCycle)) {
					// week (5) or month (6): one bar of the period, dated on its last day
					ayLast[0] = ayBar[0];
					ayLast[2] = Math.max(ayLast[2], ayBar[2]);
					ayLast[3] = Math.min(ayLast[3], ayBar[3]);
					ayLast[4] = ayBar[4];
					ayLast[5] += ayBar[5];
				} else {
					ayBars.add(ayBar);
				}
			}
			return ayBars;
		}
		// Minute cycles: 1 = 5, 2 = 15, 3 = 30, 4 = 60 and 9 = 1 minute bars of today's line.
		int nSpan = nCycle == 1 ? 5 : nCycle == 2 ? 15 : nCycle == 3 ? 30 : nCycle == 4 ? 60 : 1;
		List<String[]> ayDays = days(pData, pStock);
		long lDay = ayDays.isEmpty() ? 0 : Long.parseLong(ayDays.get(ayDays.size() - 1)[1]) % 10000;
		List<long[]> ayLine = minuteLine(pData, pStock);
		for (int n = 0; n < ayLine.size(); n++) {
			long[] ayPoint = ayLine.get(n);
			long[] ayLast = ayBars.isEmpty() ? null : ayBars.get(ayBars.size() - 1);
			if (ayLast == null || nSpan == 1 || n > 1 && (n - 1) % nSpan == 0) {
				ayBars.add(new long[] { lDay * 10000 + ayPoint[0], ayPoint[1], ayPoint[1], ayPoint[1], ayPoint[1], ayPoint[2] });
			} else {
				ayLast[0] = lDay * 10000 + ayPoint[0];
				ayLast[2] = Math.max(ayLast[2], ayPoint[1]);
				ayLast[3] = Math.min(ayLast[3], ayPoint[1]);
				ayLast[4] = ayPoint[1];
				ayLast[5] += ayPoint[2];
			}
		}
		return ayBars;
	}

	static boolean samePeriod(long lDate1, long lDate2, int nCycle) {
		if (nCycle == 6)
			return lDate1 / 100 == lDate2 / 100;
		if (nCycle != 5)
			return false;
		LocalDate pDay1 = LocalDate.parse("" + lDate1, DateTimeFormatter.BASIC_ISO_DATE);
		LocalDate pDay2 = LocalDate.parse("" + lDate2, DateTimeFormatter.BASIC_ISO_DATE);
		WeekFields pWeek = WeekFields.ISO;
		return pDay1.get(pWeek.weekBasedYear()) == pDay2.get(pWeek.weekBasedYear())
				&& pDay1.get(pWeek.weekOfWeekBasedYear()) == pDay2.get(pWeek.weekOfWeekBasedYear());
	}

	/** The requested bars: StartPos..MaxCount counted back from the newest bar, sent oldest first. */
	static List<long[]> requestedBars(TztServerData pData, Stock pStock, HS2013 pReq) {
		List<long[]> ayBars = bars(pData, pStock, pReq.GetInt("StockIndex", 0));
		int nStart = Math.max(0, pReq.GetInt("StartPos", 0));
		int nEnd = pReq.GetInt("MaxCount", ayBars.size());
		if (nEnd <= nStart)
			nEnd = nStart + Math.max(1, nEnd);
		int nFrom = Math.max(0, ayBars.size() - nEnd), nTo = Math.max(0, ayBars.size() - nStart);
		return new ArrayList<long[]>(ayBars.subList(nFrom, nTo));
	}

	/** 64: K-line, 24-byte records in Grid, count in ErrorNo. */
	static void dealKLine(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		List<long[]> ayBars = requestedBars(pData, pStock, pReq);
		Bin pGrid = new Bin();
		long lMax = 0, lMin = Long.MAX_VALUE;
		for (long[] ayBar : ayBars) {
			pGrid.i4(ayBar[0]).p(ayBar[1]).p(ayBar[2]).p(ayBar[3]).p(ayBar[4]).i4(ayBar[5]);
			lMax = Math.max(lMax, ayBar[2]);
			lMin = Math.min(lMin, ayBar[3]);
		}
		Bin pHead = new Bin().i(decimals(pStock.m_nType), 1).i(MULTIPLES, 1).p(lMax).p(ayBars.isEmpty() ? 0 : lMin).i(0, 8);
		pAns.SetString("BinData", pStock.m_sName + "|" + pHead.b64());
		pAns.SetString("Grid", pGrid.b64());
		pAns.SetString("Volume", "1");
		pAns.SetString("BeginDate", ayBars.isEmpty() ? "" : "" + ayBars.get(0)[0]);
		pAns.SetString("EndDate", ayBars.isEmpty() ? "" : "" + ayBars.get(ayBars.size() - 1)[0]);
		quoteFields(pStock, pAns);
		pAns.SetString("MaxCount", "" + ayBars.size());
		pAns.SetString("ErrorNo", "" + ayBars.size());
	}

	static long average(List<long[]> ayBars, int nTo, int nCount, int nField) {
		long lSum = 0;
		int n = 0;
		for (int i = Math.max(0, nTo - nCount + 1); i <= nTo; i++, n++)
			lSum += ayBars.get(i)[nField];
		return n == 0 ? 0 : lSum / n;
	}

	/**
	 * 20181: 34 ints a bar: date, lower and upper band (lowest low / highest high of 5 bars), their
	 * middle, up/down cross flags, close averages of 5/10/20/30/60/120 bars, volume averages of
	 * 5/10/20/30 bars, and 18 spare values (0).
	 */
	static void dealChip(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		List<long[]> ayBars = requestedBars(pData, pStock, pReq);
		Bin pGrid = new Bin();
		for (int n = 0; n < ayBars.size(); n++) {
			long lLow = Long.MAX_VALUE, lHigh = 0;
			for (int i = Math.max(0, n - 4); i <= n; i++) {
				lLow = Math.min(lLow, ayBars.get(i)[3]);
				lHigh = Math.max(lHigh, ayBars.get(i)[2]);
			}
			long lMiddle = (lLow + lHigh) / 2;
			long lClose = ayBars.get(n)[4], lPrev = n > 0 ? ayBars.get(n - 1)[4] : lClose;
			pGrid.i4(ayBars.get(n)[0]).p(lLow).p(lHigh).p(lMiddle).i4(lPrev <= lMiddle && lClose > lMiddle ? 1 : 0)
					.i4(lPrev >= lMiddle && lClose < lMiddle ? 1 : 0);
			for (int nDays : new int[] { 5, 10, 20, 30, 60, 120 })
				pGrid.p(average(ayBars, n, nDays, 4));
			for (int nDays : new int[] { 5, 10, 20, 30 })
				pGrid.i4(average(ayBars, n, nDays, 5));
			for (int i = 0; i < 18; i++)
				pGrid.i4(0);
		}
		pAns.SetString("Grid", pGrid.b64());
		pAns.SetString("MaxCount", "" + ayBars.size());
		pAns.SetString("ErrorNo", "" + ayBars.size());
	}

	/** 20182: date, main and retail money lines (running sums of volume signed by the close's move). */
	static void dealMoneyLine(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		List<long[]> ayBars = requestedBars(pData, pStock, pReq);
		Bin pGrid = new Bin();
		long lMain = 0, lRetail = 0;
		for (int n = 0; n < ayBars.size(); n++) {
			long[] ayBar = ayBars.get(n);
			long lSign = Long.signum(ayBar[4] - (n > 0 ? ayBars.get(n - 1)[4] : ayBar[1]));
			lMain += lSign * ayBar[5] / 100 * 6 / 10;
			lRetail -= lSign * ayBar[5] / 100 * 4 / 10;
			pGrid.i4(ayBar[0]).i4(lMain).i4(lRetail);
		}
		pAns.SetString("Grid", pGrid.b64());
		pAns.SetString("MaxCount", "" + ayBars.size());
		pAns.SetString("ErrorNo", "" + ayBars.size());
	}

	/**
	 * 43 (also 1539): the quote block in BinData and WTAccount; levels 6-10 in AnswerNo
	 * and, for 43 (the Level-2 ten-level page reads them there), in AccountIndex.
	 */
	static void dealQuote(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		Stock pStock = stock(pConn.getServer().m_pData, pReq);
		quoteFields(pStock, pAns);
		pAns.SetString("BinData", quoteBlock(pStock));
		pAns.SetString("AnswerNo", tenLevels(pStock).b64());
		if (pReq.GetInt("Action", 0) == 43)
			pAns.SetString("AccountIndex", tenLevels(pStock).b64());
		pAns.SetString("ErrorNo", "1");
	}

	/**
	 * 20413: an option contract's reference row ([hkoption_option]) in Grid, the 33 fields the app
	 * reads in their order (those the data lacks empty), and the days to its expiry in MaxCount.
	 */
	static void dealOptionBase(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String[] pOption = pData.row("hkoption_option", 0, pReq.GetString("StockCode", "").trim());
		if (pOption == null)
			throw new TztServer.Fault(-1, "期权合约不存在:" + pReq.GetString("StockCode", ""));
		Stock pStock = stock(pData, codeRequest(pOption[2]));
		String[] pRule = pData.row("hkoption_optrules", 0, pOption[2]);
		String[] ayField = new String[33];
		Arrays.fill(ayField, "");
		// contract code, trading code, name; underlying code, name, type; option type, unit, strike
		ayField[1] = pOption[0];
		ayField[2] = pOption[5];
		ayField[3] = pOption[1];
		ayField[4] = pStock.m_sCode;
		ayField[5] = pStock.m_sName;
		ayField[6] = "" + pStock.m_nType;
		ayField[8] = pOption[3];
		ayField[9] = pOption[9];
		ayField[10] = pOption[6];
		// last trading day and exercise date (the expiry), previous closes of the contract and the underlying, price step
		ayField[12] = ayField[13] = pOption[4];
		ayField[18] = pOption[7];
		ayField[20] = text(pStock, pStock.m_lPreClose);
		ayField[31] = pRule == null ? "" : pRule[1];
		pAns.SetString("Grid", String.join("|", ayField) + "|");
		LocalDate pExpiry = LocalDate.parse(pOption[4], DateTimeFormatter.BASIC_ISO_DATE);
		pAns.SetString("MaxCount", "" + Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), pExpiry)));
		pAns.SetString("ErrorNo", "1");
	}

	/** Levels 6-10 (steps on from level 5): bid price/volume pairs, ask price/volume pairs, then 7 totals (27 ints). */
	static Bin tenLevels(Stock pStock) {
		Bin pBin = new Bin();
		long[][] ayBook = book(pStock);
		for (int nSide = 0; nSide < 2; nSide++)
			for (int n = 5; n < 10; n++) {
				long lPrice = ayBook[nSide][8] + (nSide == 0 ? -(n - 4) : n - 4) * pStock.m_lTick;
				boolean bEmpty = lPrice < pStock.m_lTick; // no bid below the smallest price step
				pBin.p(bEmpty ? 0 : lPrice).i4(bEmpty ? 0 : ayBook[nSide][1] * (10 - n) / 5 + 100);
			}
		long lBid = 0, lAsk = 0;
		for (int n = 0; n < 5; n++) {
			lBid += ayBook[0][n * 2 + 1];
			lAsk += ayBook[1][n * 2 + 1];
		}
		pBin.i4(lBid).i4(lAsk).p(pStock.m_lLast - 3 * pStock.m_lTick).p(pStock.m_lLast + 3 * pStock.m_lTick).i4(lBid / 5).i4(lAsk / 5).i4(0);
		return pBin;
	}

	/** The trades of today: time, price, volume, direction (2 up, 1 down, 0 none) from [minute]. */
	static List<long[]> trades(TztServerData pData, Stock pStock) {
		List<long[]> ayTrades = new ArrayList<long[]>();
		long lPrev = pStock.m_lPreClose;
		for (String[] ayRow : minutes(pData, pStock.m_sCode)) {
			long lPrice = price(ayRow[2]);
			ayTrades.add(new long[] { Integer.parseInt(ayRow[1]), lPrice, Long.parseLong(ayRow[3]), lPrice > lPrev ? 2 : lPrice < lPrev ? 1 : 0 });
			lPrev = lPrice;
		}
		return ayTrades;
	}

	/**
	 * 20184: the queue at each of five levels, buy side in Grid, sell side in Bindata, one row a
	 * level: "level,price at 3 decimals:[seat,volume|seat,volume|]" (a seat for each 100 shares
	 * queued, at most five).
	 */
	static void dealBrokerQueue(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		Stock pStock = stock(pConn.getServer().m_pData, pReq);
		long[][] ayBook = book(pStock);
		for (int nSide = 0; nSide < 2; nSide++) {
			StringBuilder pRows = new StringBuilder();
			for (int n = 0; n < 5; n++) {
				long lVolume = ayBook[nSide][n * 2 + 1];
				pRows.append(nSide == 0 ? -(n + 1) : n + 1).append(',').append(ayBook[nSide][n * 2] * 10).append(":[");
				long lSeats = Math.max(1, Math.min(5, lVolume / 100));
				for (long k = 0; k < lSeats; k++)
					pRows.append(1000 + n * 10 + k).append(',').append(lVolume / lSeats).append('|');
				pRows.append("]\r\n");
			}
			pAns.SetString(nSide == 0 ? "Grid" : "Bindata", pRows.toString());
		}
		pAns.SetString("ErrorNo", "5");
	}

	/** 37: the stock's figures as text in Grid (with [quote_finance]'s and the P/E they give), name in BinData. */
	static void dealStockInfo(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		Stock pStock = stock(pConn.getServer().m_pData, pReq);
		String[][] ayItem = { { "昨收", "" + pStock.m_lPreClose }, { "今开", "" + pStock.m_lOpen }, { "最高", "" + pStock.m_lHigh },
				{ "最低", "" + pStock.m_lLow }, { "最新", "" + pStock.m_lLast } };
		StringBuilder pText = new StringBuilder();
		for (String[] ayPair : ayItem)
			pText.append(ayPair[0]).append(':').append(text(pStock, Long.parseLong(ayPair[1]))).append("\r\n");
		int nHand = hand(pStock.m_nType);
		pText.append("成交量:").append(pStock.m_lVolume / nHand).append(nHand > 1 ? "手" : (pStock.m_nType & 0xf000) == 0x6000 ? "张" : "股").append("\r\n");
		String[] ayFinance = pStock.m_ayFinance;
		if (ayFinance != null)
			pText.append("每股收益:").append(ayFinance[1]).append("\r\n每股净资产:").append(ayFinance[2]).append("\r\n总股本:")
					.append(Long.parseLong(ayFinance[3]) / 10000).append("万股\r\n市盈率:")
					.append(String.format("%.2f", pStock.m_lLast / 100.0 / Double.parseDouble(ayFinance[1]))).append("\r\n");
		pAns.SetString("BinData", pStock.m_sName);
		pAns.SetString("Grid", pText.toString());
		pAns.SetString("NewMarketNo", "" + pStock.m_nType);
		pAns.SetString("stocktype", "" + pStock.m_nType);
	}

	/** 41049: the news of StockCode ([quote_news]), newest first: rows date|title|, a header first. */
	static void dealNews(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		List<String[]> ayNews = rowsOf(pConn.getServer().m_pData, "quote_news", stock(pConn.getServer().m_pData, pReq).m_sCode);
		StringBuilder pGrid = new StringBuilder("日期|标题|\r\n");
		for (int n = ayNews.size() - 1; n >= 0; n--)
			pGrid.append(ayNews.get(n)[1]).append('|').append(ayNews.get(n)[2]).append("|\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + ayNews.size());
	}

	/**
	 * 10125: the quote services of the phone number in [quote_services], rows service|last day
	 * (YYYYMMDD)|state, the state from today's date. The number is MobileCode, else (quote links
	 * carry none) the number last activated ([login_phone]).
	 */
	static void dealValidity(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sMobile = pReq.GetString("MobileCode", "");
		List<String[]> ayPhones = pData.rows("login_phone");
		if (sMobile.isEmpty() && !ayPhones.isEmpty())
			sMobile = ayPhones.get(ayPhones.size() - 1)[0];
		List<String[]> ayServices = rowsOf(pData, "quote_services", sMobile);
		if (ayServices.isEmpty())
			throw new TztServer.Fault(-1, "该手机号码未开通行情服务");
		String sToday = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		StringBuilder pGrid = new StringBuilder("服务|有效期|状态|\r\n");
		for (String[] ayService : ayServices)
			pGrid.append(ayService[1]).append('|').append(ayService[3]).append('|').append(ayService[3].compareTo(sToday) >= 0 ? "有效" : "已过期")
					.append("|\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("ErrorNo", "" + (ayServices.size() + 1));
	}

	/** The Level-2 rights (codes of [quote_services]) of a phone number still in force today, as the log-in answers them (From). */
	public static String level2Rights(TztServerData pData, String sMobile) {
		String sToday = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), sRights = "";
		for (String[] ayService : rowsOf(pData, "quote_services", sMobile))
			if (ayService[3].compareTo(sToday) >= 0)
				sRights += ayService[2] + ",";
		return sRights;
	}

	/** 44: ticks, 11-byte records (hour, minute, price, volume, direction), newest first. */
	static void dealTicks(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		List<long[]> ayTrades = trades(pData, pStock);
		Bin pGrid = new Bin();
		for (int n = ayTrades.size() - 1; n >= 0; n--) {
			long[] ayTrade = ayTrades.get(n);
			// direction byte: the client maps 0 none, 1 up, 2 down onto its arrows
			pGrid.i(ayTrade[0] / 100, 1).i(ayTrade[0] % 100, 1).p(ayTrade[1]).i4(ayTrade[2]).i(ayTrade[3] == 2 ? 1 : ayTrade[3] == 1 ? 2 : 0, 1);
		}
		pAns.SetString("BinData", pStock.m_sName + "|" + new Bin().p(pStock.m_lPreClose).i(decimals(pStock.m_nType), 1).b64() + "|");
		pAns.SetString("Grid", pGrid.b64());
		quoteFields(pStock, pAns);
		pAns.SetString("MaxCount", "" + ayTrades.size());
		pAns.SetString("ErrorNo", "" + ayTrades.size());
	}

	/** 35: volume traded at each price, 8-byte records (price, volume), lowest price first. */
	static void dealPriceTable(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		TreeMap<Long, Long> mapVolume = new TreeMap<Long, Long>();
		for (long[] ayTrade : trades(pData, pStock))
			mapVolume.merge(ayTrade[1], ayTrade[2], Long::sum);
		Bin pGrid = new Bin();
		for (Map.Entry<Long, Long> pEntry : mapVolume.entrySet())
			pGrid.p(pEntry.getKey()).i4(pEntry.getValue());
		pAns.SetString("BinData", pStock.m_sName + "|" + new Bin().p(pStock.m_lPreClose).i(decimals(pStock.m_nType), 1).b64() + "|");
		pAns.SetString("Grid", pGrid.b64());
		pAns.SetString("volume", "" + hand(pStock.m_nType));
		quoteFields(pStock, pAns);
		pAns.SetString("ErrorNo", "" + mapVolume.size());
	}

	/** Followed stocks (41327): mobile code|stock code -> { price, date }. */
	static final Map<String, String[]> s_mapAttention = new HashMap<String, String[]>();

	/** 41327 follows the stock at PRICE from ADDDATE, 41328 drops it, 41329 answers price and attentiondate ("0" when not followed). */
	static void dealAlert(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		Stock pStock = stock(pConn.getServer().m_pData, pReq);
		String sKey = pReq.GetString("MOBILECODE", "") + "|" + pStock.m_sCode;
		int nAction = pReq.GetInt("Action", 0);
		if (nAction == 41327) {
			String sPrice = pReq.GetString("PRICE", "");
			if (sPrice.isEmpty() || Double.parseDouble(sPrice) <= 0)
				sPrice = String.format("%.2f", pStock.m_lLast / 100.0);
			s_mapAttention.put(sKey, new String[] { sPrice, pReq.GetString("ADDDATE", "") });
		} else if (nAction == 41328) {
			s_mapAttention.remove(sKey);
		}
		String[] ayAttention = s_mapAttention.get(sKey);
		pAns.SetString("price", ayAttention == null ? "0" : ayAttention[0]);
		pAns.SetString("attentiondate", ayAttention == null ? "" : ayAttention[1]);
		pAns.SetString("StockCode", pStock.m_sCode);
	}

	/**
	 * 20115: Level-2 order queue: the quote (WTAccount, numeric AccountIndex, ten levels in
	 * AnswerNo) and the queued volumes of bid 1 and ask 1 in Grid, one row a side.
	 */
	static void dealL2Quote(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		Stock pStock = stock(pConn.getServer().m_pData, pReq);
		quoteFields(pStock, pAns);
		long[][] ayBook = book(pStock);
		StringBuilder pBuy = new StringBuilder(), pSell = new StringBuilder();
		for (int n = 0; n < 5; n++) {
			pBuy.append(ayBook[0][1] / 100 / (n + 1)).append('|');
			pSell.append(ayBook[1][1] / 100 / (n + 1)).append('|');
		}
		pAns.SetString("Grid", pBuy + "\r\n" + pSell + "\r\n");
		pAns.SetString("AnswerNo", tenLevels(pStock).b64());
		pAns.SetString("ErrorNo", "2");
	}

	/** Order sizes and the share of the day's money each takes (the same split for buys and sells). */
	static final String[] SIZES = { "特大", "大单", "中单", "小单" };
	static final int[] SIZE_SHARES = { 10, 20, 30, 40 };

	/** A trade's money, in yuan. */
	static long money(long[] ayTrade) {
		return ayTrade[1] * ayTrade[2] / 100;
	}

	/** The 内盘 of trades: the volume of those that went down (at the bid). */
	static long inner(List<long[]> ayTrades) {
		long lInner = 0;
		for (long[] ayTrade : ayTrades)
			lInner += ayTrade[3] == 1 ? ayTrade[2] : 0;
		return lInner;
	}

	/** A trade's net inflow: its money in when it went up, out when it went down. */
	static long net(long[] ayTrade) {
		return ayTrade[3] == 2 ? money(ayTrade) : ayTrade[3] == 1 ? -money(ayTrade) : 0;
	}

	/**
	 * The day's money bought (trades up) and sold (trades down), in yuan: the one money flow of a
	 * stock, which the rankings' 净流入, 20119/20130 and the trend's level2bin all show.
	 */
	static long[] flows(List<long[]> ayTrades) {
		long[] ayFlow = new long[2];
		for (long[] ayTrade : ayTrades) {
			if (ayTrade[3] != 0)
				ayFlow[ayTrade[3] == 2 ? 0 : 1] += money(ayTrade);
		}
		return ayFlow;
	}

	/**
	 * 20119: big-order monitor. Grid: 12 rows of 3 (side header, total, then each order size:
	 * money in yuan and its share of both sides, bought first); Level2Bin: the trades newest first
	 * (time|price|hands|, at most the request's MaxCount) with one colour byte a row in BinData
	 * (two flag bytes first; 3-3-2 packed: red buy, green sell, white none).
	 */
	static void dealBigOrders(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		long[] ayFlow = flows(pStock.m_ayTrades);
		long lTotal = Math.max(1, ayFlow[0] + ayFlow[1]);
		StringBuilder pGrid = new StringBuilder();
		for (int nSide = 0; nSide < 2; nSide++) {
			pGrid.append(nSide == 0 ? "|总买||\r\n" : "|总卖||\r\n");
			pGrid.append("共|").append(ayFlow[nSide]).append('|').append(String.format("%.2f%%", ayFlow[nSide] * 100.0 / lTotal)).append("|\r\n");
			for (int n = 0; n < SIZES.length; n++) {
				long lMoney = ayFlow[nSide] * SIZE_SHARES[n] / 100;
				pGrid.append(SIZES[n]).append('|').append(lMoney).append('|').append(String.format("%.2f%%", lMoney * 100.0 / lTotal)).append("|\r\n");
			}
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("ErrorNo", "12");
		List<long[]> ayTrades = trades(pData, pStock);
		int nCount = Math.min(ayTrades.size(), Math.max(0, pReq.GetInt("MaxCount", ayTrades.size())));
		StringBuilder pList = new StringBuilder();
		Bin pColors = new Bin().i(0, 2);
		for (int n = ayTrades.size() - 1; n >= ayTrades.size() - nCount; n--) {
			long[] ayTrade = ayTrades.get(n);
			pList.append(hhmm((int) ayTrade[0])).append('|').append(text(pStock, ayTrade[1])).append('|')
					.append(ayTrade[2] / hand(pStock.m_nType)).append("|\r\n");
			pColors.i(ayTrade[3] == 2 ? 0xe0 : ayTrade[3] == 1 ? 0x1c : 0xff, 1);
		}
		pAns.SetString("MaxCount", "" + nCount);
		pAns.SetString("Level2Bin", pList.toString());
		pAns.SetString("BinData", pColors.b64());
		quoteFields(pStock, pAns);
	}

	/**
	 * 20116/20117: Level-2 market monitor over every share served ([stocks] and the shares of
	 * [quote_stocks]): their trades, newest first (time|code|name|price|change|event|), header first;
	 * each row's stock type in DeviceType, one colour byte a column in BinData (two flag bytes first;
	 * 0: the page's font colour).
	 */
	static void dealL2Monitor(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		List<Object[]> ayEvents = new ArrayList<Object[]>();
		List<String[]> ayRows = pData.rows("stocks");
		ayRows.addAll(pData.rows("quote_stocks"));
		for (String[] ayRow : ayRows) {
			if (ayRow.length < 9 || TztTradeActions.stock(pData, ayRow[0]) == null)
				continue;
			Stock pStock = stock(pData, codeRequest(ayRow[0]));
			for (long[] ayTrade : trades(pData, pStock))
				ayEvents.add(new Object[] { pStock, ayTrade });
		}
		ayEvents.sort((a, b) -> Long.compare(((long[]) b[1])[0], ((long[]) a[1])[0]));
		StringBuilder pGrid = new StringBuilder("时间|代码|名称|价格|涨跌幅|事件|\r\n"), pTypes = new StringBuilder();
		for (Object[] ayEvent : ayEvents) {
			Stock pStock = (Stock) ayEvent[0];
			long[] ayTrade = (long[]) ayEvent[1];
			pGrid.append(hhmm((int) ayTrade[0])).append('|').append(pStock.m_sCode).append('|').append(pStock.m_sName).append('|')
					.append(text(pStock, ayTrade[1])).append('|')
					.append(String.format("%.2f%%", TztQuoteActions.rate(ayTrade[1] - pStock.m_lPreClose, pStock.m_lPreClose) / 100.0)).append('|')
					.append(ayTrade[3] == 2 ? "大笔买入" : ayTrade[3] == 1 ? "大笔卖出" : "平盘成交").append("|\r\n");
			pTypes.append(pStock.m_nType).append('|');
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("ErrorNo", "" + (ayEvents.size() + 1));
		pAns.SetString("MaxCount", "" + ayEvents.size());
		pAns.SetString("DeviceType", pTypes.toString());
		pAns.SetString("BinData", new Bin().i(0, 2).i(0, 6).b64());
		pAns.SetString("title", "沪深港");
	}

	/** A request naming one stock code. */
	static HS2013 codeRequest(String sCode) {
		HS2013 pReq = new HS2013();
		pReq.SetString("StockCode", sCode);
		return pReq;
	}

	/**
	 * 20118: a stock's money flow trade by trade, newest first (time|in|out|net|, yuan). StartPos 0
	 * asks for the header and the first MaxCount rows; StartPos n (the page's next row) for the rows
	 * from n on without the header. One colour byte a column in BinData (two flag bytes first).
	 */
	static void dealL2FundFlow(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		List<long[]> ayTrades = trades(pData, pStock);
		int nStart = Math.max(0, pReq.GetInt("StartPos", 0));
		int nFrom = Math.max(0, nStart - 1), nCount = pReq.GetInt("MaxCount", ayTrades.size());
		StringBuilder pGrid = new StringBuilder(nStart == 0 ? "时间|流入|流出|净额|\r\n" : "");
		int nRows = 0;
		for (int n = ayTrades.size() - 1 - nFrom; n >= 0 && nRows < Math.max(1, nCount); n--, nRows++) {
			long[] ayTrade = ayTrades.get(n);
			long lIn = Math.max(0, net(ayTrade)), lOut = Math.max(0, -net(ayTrade));
			pGrid.append(hhmm((int) ayTrade[0])).append('|').append(lIn).append('|').append(lOut).append('|').append(lIn - lOut).append("|\r\n");
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("ErrorNo", "" + (nRows + (nStart == 0 ? 1 : 0)));
		pAns.SetString("MaxCount", "" + ayTrades.size());
		pAns.SetString("BinData", new Bin().i(0, 2).i(0, 4).b64());
		quoteFields(pStock, pAns);
	}

	/**
	 * 20130, 44330-44333: money flow by order size, a text table (kind|inflow|outflow|net|), the
	 * day's flows split over the order sizes (SIZE_SHARES), up trades in, down out.
	 */
	static void dealMoneyFlow(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		Stock pStock = stock(pData, pReq);
		long[] ayFlow = flows(pStock.m_ayTrades);
		StringBuilder pGrid = new StringBuilder("类型|流入|流出|净额|\r\n");
		for (int n = 0; n < SIZES.length; n++)
			pGrid.append(SIZES[n]).append(n == 0 ? "单" : "").append('|').append(ayFlow[0] * SIZE_SHARES[n] / 100).append('|')
					.append(ayFlow[1] * SIZE_SHARES[n] / 100).append('|').append((ayFlow[0] - ayFlow[1]) * SIZE_SHARES[n] / 100).append("|\r\n");
		pAns.SetString("Grid", pGrid.toString());
		quoteFields(pStock, pAns);
		pAns.SetString("ErrorNo", "" + (SIZES.length + 1));
	}

	/** 20253: Grid "group=code|type,code|type," subscribes this link to the codes; empty Grid drops them. */
	static void dealPushRegister(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		String sGrid = pReq.GetString("Grid", "");
		List<String> ayCodes = new ArrayList<String>();
		for (String sItem : sGrid.split("[,=]"))
			if (sItem.indexOf('|') > 0)
				ayCodes.add(sItem.substring(0, sItem.indexOf('|')).trim());
		synchronized (s_mapPush) {
			if (ayCodes.isEmpty())
				s_mapPush.remove(pConn);
			else
				s_mapPush.put(pConn, ayCodes);
		}
		pAns.SetString("Grid", sGrid);
		pAns.SetString("reqno", pReq.GetString("reqno", ""));
	}

	/**
	 * A trade extends today's minute bars (and so the trend, K-line minutes and ticks): a new bar
	 * at the clock's minute when that is a later trading minute, else a row at the last bar's
	 * minute, which takes its price and adds its volume to that minute. A stock without rows of its
	 * own first keeps those that minutes() makes from its quote row.
	 */
	static void extendMinutes(TztServerData pData, String sCode, String sPrice, long lVolume) {
		List<String> ayLines = pData.lines("minute");
		if (rowsOf(pData, "minute", sCode).isEmpty())
			for (String[] ayRow : minutes(pData, sCode))
				ayLines.add(String.join("|", ayRow) + "|");
		int nLast = -1;
		for (int n = 0; n < ayLines.size(); n++)
			if (ayLines.get(n).startsWith(sCode + "|"))
				nLast = n;
		LocalTime pNow = LocalTime.now();
		int nNow = pNow.getHour() * 100 + pNow.getMinute();
		String[] ayLast = nLast < 0 ? null : ayLines.get(nLast).split("\\|");
		boolean bTrading = false;
		try {
			for (int[] aySession : sessions(stock(pData, codeRequest(sCode))))
				bTrading |= nNow >= aySession[0] && nNow <= aySession[1];
		} catch (TztServer.Fault e) {
			return;
		}
		String sTime = ayLast != null && !(bTrading && nNow > Integer.parseInt(ayLast[1])) ? ayLast[1] : String.format("%04d", nNow);
		ayLines.add(nLast + 1, sCode + "|" + sTime + "|" + sPrice + "|" + lVolume + "|");
	}

	/** A row (quote or day bar) after a trade: its high, low, last and volume, from column nHigh on, follow the trade. */
	static String traded(String[] ayRow, int nHigh, String sPrice, long lVolume) {
		long lPrice = price(sPrice);
		ayRow[nHigh] = String.format("%.2f", Math.max(lPrice, price(ayRow[nHigh])) / 100.0);
		ayRow[nHigh + 1] = String.format("%.2f", Math.min(lPrice, price(ayRow[nHigh + 1])) / 100.0);
		ayRow[nHigh + 2] = String.format("%.2f", lPrice / 100.0);
		ayRow[nHigh + 3] = "" + (Long.parseLong(ayRow[nHigh + 3]) + lVolume);
		return String.join("|", ayRow) + "|";
	}

	/**
	 * A trade of a stock: the last price (and high, low, volume) change in its row and in today's
	 * day bar (its last [day] row), today's minute bars follow, and every link subscribed to the
	 * code gets a push (Grid = code). Returns the number of links pushed to.
	 */
	public static int trade(TztServer pServer, String sCode, String sPrice, long lVolume) throws IOException {
		TztServerData pData = pServer.m_pData;
		synchronized (pData) {
			List<String> ayLines = pData.lines(TztTradeActions.stockSection(pData, sCode));
			for (int n = 0; n < ayLines.size(); n++) {
				String[] ayRow = ayLines.get(n).split("\\|");
				if (ayRow.length >= 9 && ayRow[0].equals(sCode)) {
					// the minutes first, made from the row as it was before the trade
					extendMinutes(pData, sCode, sPrice, lVolume);
					ayLines.set(n, traded(ayRow, 5, sPrice, lVolume));
					List<String> ayDays = pData.lines("day");
					for (int d = ayDays.size() - 1; d >= 0; d--)
						if (ayDays.get(d).startsWith(sCode + "|")) {
							ayDays.set(d, traded(ayDays.get(d).split("\\|"), 3, sPrice, lVolume));
							break;
						}
				}
			}
		}
		int nPushed = 0;
		List<TztServer.Connection> ayConns = new ArrayList<TztServer.Connection>();
		synchronized (s_mapPush) {
			for (Map.Entry<TztServer.Connection, List<String>> pEntry : s_mapPush.entrySet())
				if (pEntry.getValue().contains(sCode))
					ayConns.add(pEntry.getKey());
		}
		for (TztServer.Connection pConn : ayConns) {
			HS2013 pPush = new HS2013();
			pPush.SetString("Action", "20253");
			pPush.SetString("ErrorNo", "0");
			pPush.SetString("Grid", sCode);
			try {
				pConn.push(pPush);
				nPushed++;
			} catch (IOException e) {
				synchronized (s_mapPush) {
					s_mapPush.remove(pConn);
				}
			}
		}
		return nPushed;
	}
}
