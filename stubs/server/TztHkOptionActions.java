// Stand-in server actions of HK Stock Connect trading (5100-5102, 5106, 5112; the orders go into
// the stock order book of TztTradeActions, which lists and cancels them), stock-option
// quotes (20410-20412) and trading (5400, 5402-5404, 5406, 5407, 5409, 5411, 5456) and futures
// trading (360, 365, 366 cancel) and queries (164-166, 170, 368), with data
// in tztserver_hkoption.ini (see TztServer). Not part of the app.
package server;

import TztNetWork.HS2013;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class TztHkOptionActions {
	/** HK price bands (lower bound, upper bound, price step). */
	private static final String[][] HK_BANDS = { { "0.01", "0.25", "0.001" }, { "0.25", "0.50", "0.005" },
			{ "0.50", "10.00", "0.010" }, { "10.00", "20.00", "0.020" }, { "20.00", "100.00", "0.050" },
			{ "100.00", "200.00", "0.100" }, { "200.00", "500.00", "0.200" }, { "500.00", "1000.00", "0.500" },
			{ "1000.00", "2000.00", "1.000" }, { "2000.00", "5000.00", "2.000" }, { "5000.00", "9995.00", "5.000" } };

	static void register(TztServer pServer) {
		pServer.addAction(5100, TztHkOptionActions::dealHkStockInfo);
		pServer.addAction(5101, TztHkOptionActions::dealHkStockInfo);
		pServer.addAction(5112, TztHkOptionActions::dealHkStockInfo);
		pServer.addAction(5102, TztHkOptionActions::dealHkOrder);
		pServer.addAction(5106, TztHkOptionActions::dealHkHolding);
		pServer.addAction(20410, TztHkOptionActions::dealOptionUnderlyings);
		pServer.addAction(20411, TztHkOptionActions::dealOptionMonths);
		pServer.addAction(20412, TztHkOptionActions::dealOptionBoard);
		pServer.addAction(5402, TztHkOptionActions::dealOptionQuery);
		pServer.addAction(5406, TztHkOptionActions::dealOptionMaxCount);
		pServer.addAction(5404, TztHkOptionActions::dealOptionOrder);
		pServer.addAction(5403, TztHkOptionActions::dealOptionQuote);
		pServer.addAction(5411, TztHkOptionActions::dealOptionPositions);
		pServer.addAction(5456, TztHkOptionActions::dealOptionPositions);
		pServer.addAction(5400, TztHkOptionActions::dealLockStocks);
		pServer.addAction(5410, TztHkOptionActions::dealLockStocks);
		pServer.addAction(5417, TztHkOptionActions::dealLockStocks);
		pServer.addAction(5407, TztHkOptionActions::dealLockOrder);
		pServer.addAction(5409, TztHkOptionActions::dealOptionFunds);
		pServer.addAction(360, TztHkOptionActions::dealFuturesInfo);
		pServer.addAction(365, TztHkOptionActions::dealFuturesOrder);
		for (int nAction : new int[] { 164, 165, 166, 170, 368 })
			pServer.addAction(nAction, TztHkOptionActions::dealFuturesQuery);
		pServer.addAction(366, TztHkOptionActions::dealFuturesCancel);
	}

	// ---- common ----

	/** The account of the request's Token. */
	static String checkToken(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String sAccount = pData.m_mapToken.get(pReq.GetString("Token", ""));
		if (sAccount == null)
			throw new TztServer.Fault(-1, "请重新登录");
		return sAccount;
	}

	private static String[] row(TztServerData pData, String sSection, String sCode) {
		for (String[] pRow : pData.rows(sSection))
			if (pRow[0].equalsIgnoreCase(sCode.trim()))
				return pRow;
		return null;
	}

	private static BigDecimal dec(String sValue) {
		return new BigDecimal(sValue.trim());
	}

	private static String nextNo(TztServerData pData, String sSection) {
		return String.format("%06d", pData.lines(sSection).size() + 1);
	}

	// ---- HK Stock Connect ----

	private static String[] hkStock(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String sCode = pReq.GetString("StockCode", "");
		String[] pStock = row(pData, "hkoption_hkstock", sCode);
		if (pStock == null)
			throw new TztServer.Fault(-1, "非港股通标的:" + sCode);
		return pStock;
	}

	/** CNY the open HK buy orders (in [trade_orders] with the stock orders) hold. */
	static BigDecimal hkFrozen(TztServerData pData) {
		BigDecimal lFrozen = BigDecimal.ZERO;
		for (String[] pOrder : pData.rows("trade_orders")) {
			String[] pStock = row(pData, "hkoption_hkstock", pOrder[3]);
			if (pOrder[5].equals("B") && pOrder[9].equals("已报") && pStock != null)
				lFrozen = lFrozen.add(dec(pOrder[6]).multiply(dec(pOrder[7])).multiply(dec(pStock[2])));
		}
		return lFrozen;
	}

	/** Shares of a code not yet held by open sell orders. */
	static long hkAvailable(TztServerData pData, String sCode) {
		String[] pHolding = row(pData, "hkoption_hkholding", sCode);
		long lAvailable = pHolding == null ? 0 : Long.parseLong(pHolding[3]);
		for (String[] pOrder : pData.rows("trade_orders"))
			if (pOrder[5].equals("S") && pOrder[9].equals("已报") && pOrder[3].equals(sCode))
				lAvailable -= Long.parseLong(pOrder[7]);
		return lAvailable;
	}

	/**
	 * Largest order: buy whole lots the usable cash (TztTradeActions.usable) pays for at the price
	 * (HKD at the rate); sell whole lots of the shares held, or on an odd-lot sale (ENTRUSTTYPE 1)
	 * the shares beyond them.
	 */
	private static long hkMaxQty(TztServerData pData, String[] pStock, boolean bBuy, boolean bOddLot, String sPrice) {
		long lLot = Long.parseLong(pStock[1]);
		if (!bBuy) {
			long lAvailable = hkAvailable(pData, pStock[0]);
			return bOddLot ? lAvailable % lLot : lAvailable - lAvailable % lLot;
		}
		BigDecimal lPrice = sPrice.isEmpty() ? BigDecimal.ZERO : dec(sPrice);
		if (lPrice.signum() <= 0)
			return 0;
		BigDecimal lFunds = TztTradeActions.usable(pData);
		BigDecimal lLotCost = lPrice.multiply(dec(pStock[2])).multiply(BigDecimal.valueOf(lLot));
		return Math.max(0, lFunds.divide(lLotCost, 0, RoundingMode.DOWN).longValue()) * lLot;
	}

	private static String hkAccount(TztServerData pData) {
		for (String[] pHolder : pData.rows("shareholder"))
			if (pHolder[1].equalsIgnoreCase("HKACCOUNT"))
				return pHolder[0];
		return "";
	}

	/** 5100 buy, 5101 sell, 5112 buy: lot, rate, largest order, price bands. */
	static void dealHkStockInfo(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String[] pStock = hkStock(pData, pReq);
		int nAction = pReq.GetInt("Action", -1);
		boolean bBuy = nAction != 5101;
		long lMax = hkMaxQty(pData, pStock, bBuy, "1".equals(pReq.GetString("ENTRUSTTYPE", "")), pReq.GetString("Price", ""));
		pAns.SetString("MaxQty", "" + lMax);
		pAns.SetString(bBuy ? "BuyRate" : "SellRate", pStock[2]);
		pAns.SetString(bBuy ? "BuyUnit" : "SellUnit", pStock[1]);
		pAns.SetString("WTACCOUNTTYPE", "HKACCOUNT");
		pAns.SetString("WTACCOUNT", hkAccount(pData));
		StringBuilder pGrid = new StringBuilder("价位代码|价格下限|价格上限|价位|\r\n");
		for (int i = 0; i < HK_BANDS.length; i++)
			pGrid.append("A").append(i + 1).append('|').append(String.join("|", HK_BANDS[i])).append("|\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("downpriceindex", "1");
		pAns.SetString("uppriceindex", "2");
		pAns.SetString("pricestepindex", "3");
	}

	/**
	 * An HK order: whole lots only, except an odd-lot sale of the odd shares; the price on the
	 * step of its band; funds or shares enough.
	 */
	static void dealHkOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String[] pStock = hkStock(pData, pReq);
		boolean bBuy = pReq.GetString("Direction", "").equalsIgnoreCase("B");
		boolean bOddLot = "1".equals(pReq.GetString("ENTRUSTTYPE", ""));
		long lVolume = pReq.GetInt("Volume", 0);
		long lLot = Long.parseLong(pStock[1]);
		BigDecimal lPrice = dec(pReq.GetString("Price", "0"));
		if (lVolume <= 0 || lPrice.signum() <= 0)
			throw new TztServer.Fault(-1, "委托价格或数量不正确");
		if (bOddLot ? (bBuy || lVolume >= lLot) : lVolume % lLot != 0)
			throw new TztServer.Fault(-1, bOddLot ? "零股只能卖出，且不足一手" : "委托数量须为" + lLot + "股的整数倍");
		for (String[] pBand : HK_BANDS)
			if (lPrice.compareTo(dec(pBand[0])) >= 0 && lPrice.compareTo(dec(pBand[1])) < 0
					&& lPrice.remainder(dec(pBand[2])).signum() != 0)
				throw new TztServer.Fault(-1, "委托价格须为价位" + pBand[2] + "的整数倍");
		if (lVolume > hkMaxQty(pData, pStock, bBuy, bOddLot, lPrice.toPlainString()))
			throw new TztServer.Fault(-1, bBuy ? "可用资金不足" : "可卖数量不足");
		// as a stock order: a buy at or above the last price, or a sell at or below it, fills at
		// once at the last price (bought shares are available the next day); else it rests until
		// cancelled (120), holding its funds or shares
		String[] pQuote = TztTradeActions.stock(pData, pStock[0]);
		if (pQuote == null)
			throw new TztServer.Fault(-1, "无行情:" + pStock[0]);
		BigDecimal lLast = dec(pQuote[7]);
		boolean bFill = TztTradeActions.fills(bBuy, lPrice, lLast);
		String[] pHolder = TztTradeActions.shareholder(pData, pQuote);
		String sNo = TztTradeActions.addOrder(pData, pQuote, bBuy ? "B" : "S", lPrice, lVolume, bFill, pHolder);
		if (bFill) {
			BigDecimal lAmount = lLast.multiply(BigDecimal.valueOf(lVolume)).multiply(dec(pStock[2]));
			BigDecimal lBalance = dec(pData.get("account", "balance"));
			TztTradeActions.put(pData, "account", "balance", (bBuy ? lBalance.subtract(lAmount) : lBalance.add(lAmount)).setScale(2, RoundingMode.HALF_UP).toPlainString());
			TztTradeActions.addHolding(pData, "hkoption_hkholding", new String[] { pQuote[0], pQuote[1] }, bBuy ? lVolume : -lVolume,
					bBuy ? 0 : -lVolume, lLast);
			TztTradeActions.addDeal(pData, pQuote, bBuy ? "B" : "S", lLast, lVolume, lAmount, sNo, pHolder[0]);
		}
		pAns.SetString("ErrorMessage", "委托已提交，合同号：" + sNo);
	}

	/** HK holdings in Grid with the code and name columns. */
	static void dealHkHolding(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		StringBuilder pGrid = new StringBuilder("证券代码|证券名称|股份余额|可卖数量|成本价|\r\n");
		for (String[] pRow : pData.rows("hkoption_hkholding"))
			pGrid.append(pRow[0]).append('|').append(pRow[1]).append('|').append(pRow[2]).append('|')
					.append(hkAvailable(pData, pRow[0])).append('|').append(pRow[4]).append("|\r\n");
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + (pData.rows("hkoption_hkholding").size() + 1));
		pAns.SetString("stockcodeindex", "0");
		pAns.SetString("stocknameindex", "1");
	}

	// ---- stock-option quotes ----

	private static List<String[]> options(TztServerData pData, String sUnderlying) {
		List<String[]> ayRows = new ArrayList<String[]>();
		for (String[] pRow : pData.rows("hkoption_option"))
			if (sUnderlying == null || pRow[2].equals(sUnderlying))
				ayRows.add(pRow);
		return ayRows;
	}

	/** The month key of an expiry, yyMM. */
	private static String month(String[] pOption) {
		return pOption[4].substring(2, 6);
	}

	/** Underlyings of the options: code and name, market type per row in NewMarketNo. */
	static void dealOptionUnderlyings(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TztServerData pData = pConn.getServer().m_pData;
		TreeSet<String> aySeen = new TreeSet<String>();
		StringBuilder pGrid = new StringBuilder("代码|名称|\r\n"), pMarket = new StringBuilder();
		for (String[] pOption : options(pData, null)) {
			if (!aySeen.add(pOption[2]))
				continue;
			String[] pStock = row(pData, "stocks", pOption[2]);
			pGrid.append(pOption[2]).append('|').append(pStock == null ? "" : pStock[1]).append("|\r\n");
			pMarket.append(pStock == null ? "0" : pStock[2]).append('|');
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("NewMarketNo", pMarket.toString());
		pAns.SetString("StockCodeIndex", "0");
		pAns.SetString("StockNameIndex", "1");
		pAns.SetString("ErrorNo", "" + (aySeen.size() + 1));
	}

	/** Expiry months of an underlying, earliest first: month key|expiry date|. */
	static void dealOptionMonths(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) {
		TreeSet<String> ayMonths = new TreeSet<String>();
		for (String[] pOption : options(pConn.getServer().m_pData, pReq.GetString("StockCode", "")))
			ayMonths.add(month(pOption) + "|" + pOption[4] + "|");
		pAns.SetString("Grid", String.join("\r\n", ayMonths) + (ayMonths.isEmpty() ? "" : "\r\n"));
		pAns.SetString("ErrorNo", "" + ayMonths.size());
	}

	/**
	 * The T-board of a month: strikes ascending in BuySell, calls in Grid and puts in Grid2 on
	 * the row of their strike (code, price, change, strike, bid, ask, money, volume, ...), colours in
	 * BinData/BinData2, the contracts' names in Filename/Filename2.
	 */
	static void dealOptionBoard(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		String sMonth = pReq.GetString("ContactID", "");
		TreeSet<BigDecimal> ayStrikes = new TreeSet<BigDecimal>();
		List<String[]> ayOptions = new ArrayList<String[]>();
		for (String[] pOption : options(pData, pReq.GetString("StockCode", "")))
			if (month(pOption).equals(sMonth)) {
				ayOptions.add(pOption);
				ayStrikes.add(dec(pOption[6]));
			}
		if (ayOptions.isEmpty())
			throw new TztServer.Fault(-1, "无此月份的期权合约");
		String[] pStock = row(pData, "stocks", pReq.GetString("StockCode", ""));
		BigDecimal lUnderlying = pStock == null ? BigDecimal.ZERO : dec(pStock[7]);
		// the page reads the code in column 0 and the money (实虚值) in column 7
		String sHead = "代码|最新|涨跌|涨幅%|行权价|买价|卖价|实虚值|成交量|内在价值|时间价值|昨收|";
		int nCols = sHead.split("\\|").length;
		StringBuilder pBuySell = new StringBuilder(), pMarket = new StringBuilder();
		StringBuilder[] ayGrid = new StringBuilder[2], ayName = new StringBuilder[2];
		ByteArrayOutputStream[] ayColor = new ByteArrayOutputStream[2];
		for (int n = 0; n < 2; n++) {
			ayGrid[n] = new StringBuilder(sHead + "\r\n");
			ayName[n] = new StringBuilder();
			ayColor[n] = new ByteArrayOutputStream();
			ayColor[n].write(0);
			ayColor[n].write(0);
			for (int i = 0; i < nCols; i++)
				ayColor[n].write(0xFF);
		}
		for (BigDecimal lStrike : ayStrikes) {
			pBuySell.append(lStrike.setScale(2).toPlainString()).append("|\r\n");
			pMarket.append("24832|");
			for (int n = 0; n < 2; n++) {
				String sType = n == 0 ? "C" : "P";
				String[] pFound = null;
				for (String[] pOption : ayOptions)
					if (pOption[3].equals(sType) && dec(pOption[6]).compareTo(lStrike) == 0)
						pFound = pOption;
				// in the money by (underlying - strike) for a call, (strike - underlying) for a put
				BigDecimal lMoney = n == 0 ? lUnderlying.subtract(lStrike) : lStrike.subtract(lUnderlying);
				BigDecimal lIntrinsic = lMoney.max(BigDecimal.ZERO);
				BigDecimal lChange = BigDecimal.ZERO;
				if (pFound == null) {
					for (int i = 0; i < nCols; i++)
						ayGrid[n].append(i == 0 ? "" : "-").append('|');
				} else {
					BigDecimal lLast = dec(pFound[8]), lPre = dec(pFound[7]);
					lChange = lLast.subtract(lPre);
					// volume, bid and ask of [quote_options]
					String[] pQuote = row(pData, "quote_options", pFound[0]);
					ayGrid[n].append(pFound[0]).append('|').append(pFound[8]).append('|').append(lChange.toPlainString()).append('|')
							.append(lChange.multiply(BigDecimal.valueOf(100)).divide(lPre, 2, RoundingMode.HALF_UP).toPlainString()).append('|')
							.append(pFound[6]).append('|').append(pQuote == null ? "-|-" : pQuote[2] + "|" + pQuote[3]).append('|')
							.append(lMoney.toPlainString()).append('|').append(pQuote == null ? "0" : pQuote[1]).append('|')
							.append(lIntrinsic.toPlainString()).append('|').append(lLast.subtract(lIntrinsic).toPlainString()).append('|')
							.append(pFound[7]).append('|');
				}
				ayGrid[n].append("\r\n");
				ayName[n].append(pFound == null ? "" : pFound[1]).append('|');
				int nColor = lChange.signum() > 0 ? 0xE0 : lChange.signum() < 0 ? 0x1C : 0xFF;
				for (int i = 0; i < nCols; i++)
					ayColor[n].write(i >= 1 && i <= 3 ? nColor : 0xFF);
			}
		}
		pAns.SetString("BuySell", pBuySell.toString());
		pAns.SetString("Grid", ayGrid[0].toString());
		pAns.SetString("Grid2", ayGrid[1].toString());
		pAns.SetString("Filename", ayName[0].toString());
		pAns.SetString("Filename2", ayName[1].toString());
		pAns.SetString("BinData", Base64.getEncoder().encodeToString(ayColor[0].toByteArray()));
		pAns.SetString("BinData2", Base64.getEncoder().encodeToString(ayColor[1].toByteArray()));
		pAns.SetString("NewMarketNo", pMarket.toString());
		pAns.SetString("StockCodeIndex", "0");
		pAns.SetString("ErrorNo", "" + ayStrikes.size());
	}

	// ---- stock-option trading ----

	private static String[] option(TztServerData pData, String sCode) throws TztServer.Fault {
		String[] pOption = row(pData, "hkoption_option", sCode);
		if (pOption == null)
			throw new TztServer.Fault(-1, "期权合约不存在:" + sCode);
		return pOption;
	}

	/**
	 * 5402 by type: 1 underlyings, 2 expiry dates, 3 strikes, 4 the contract of underlying,
	 * type, date and strike; without a type the contract of optioncode.
	 */
	static void dealOptionQuery(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String sType = pReq.GetString("type", "");
		String sUnderlying = pReq.GetString("stockcode", "");
		String sOptionType = pReq.GetString("optiontype", "");
		String sDate = pReq.GetString("ExerciseDate", "");
		String sStrike = pReq.GetString("ExercisePrice", "");
		pAns.SetString("type", sType);
		TreeSet<String> ayValues = new TreeSet<String>();
		List<String[]> ayMatch = new ArrayList<String[]>();
		for (String[] pOption : options(pData, null)) {
			if (sType.isEmpty() ? !pOption[0].equals(pReq.GetString("optioncode", ""))
					: !sType.equals("1") && (!pOption[2].equals(sUnderlying) || !pOption[3].equalsIgnoreCase(sOptionType)
							|| (!sType.equals("2") && !pOption[4].equals(sDate))
							|| (sType.equals("4") && dec(pOption[6]).compareTo(dec(sStrike)) != 0)))
				continue;
			ayMatch.add(pOption);
			ayValues.add(sType.equals("1") ? pOption[2] : sType.equals("2") ? pOption[4] : pOption[6]);
		}
		if (sType.equals("1") || sType.equals("2") || sType.equals("3")) {
			StringBuilder pGrid = new StringBuilder(sType.equals("1") ? "标的代码|标的名称|\r\n" : sType.equals("2") ? "行权日期|\r\n" : "行权价格|\r\n");
			List<String> aySorted = new ArrayList<String>(ayValues);
			if (sType.equals("3"))
				aySorted.sort(Comparator.comparing(TztHkOptionActions::dec));
			for (String sValue : aySorted) {
				String[] pStock = row(pData, "stocks", sValue);
				pGrid.append(sValue).append('|').append(sType.equals("1") ? (pStock == null ? "" : pStock[1]) + "|" : "").append("\r\n");
			}
			pAns.SetString("Grid2", pGrid.toString());
			pAns.SetString("stockcodeindex", "0");
			pAns.SetString("stocknameindex", "1");
			String[] pStock = row(pData, "stocks", sUnderlying);
			pAns.SetString("Grid", "标的代码|标的名称|\r\n" + sUnderlying + "|" + (pStock == null ? "" : pStock[1]) + "|\r\n");
			pAns.SetString("StockNameIndex", "1");
			return;
		}
		if (ayMatch.isEmpty())
			throw new TztServer.Fault(-1, "查无记录");
		StringBuilder pGrid = new StringBuilder("合约代码|合约名称|合约单位|账号类型|期权类型|标的代码|标的名称|行权价格|行权日期|提示|价位|严重价外|\r\n");
		for (String[] pOption : ayMatch) {
			String[] pStock = row(pData, "stocks", pOption[2]);
			String[] pRules = row(pData, "hkoption_optrules", pOption[2]);
			// seriously out of the money (1): by more than 5% of the underlying's last price
			BigDecimal lLast = pStock == null ? BigDecimal.ZERO : dec(pStock[7]);
			BigDecimal lOut = pOption[3].equals("C") ? dec(pOption[6]).subtract(lLast) : lLast.subtract(dec(pOption[6]));
			pGrid.append(pOption[0]).append('|').append(pOption[1]).append('|').append(pOption[9]).append('|').append(optionAccount(pData, pOption)[1])
					.append('|').append(pOption[3]).append('|').append(pOption[2]).append('|').append(pStock == null ? "" : pStock[1]).append('|')
					.append(pOption[6]).append('|').append(pOption[4]).append("||").append(pRules == null ? "" : pRules[1]).append('|')
					.append(lOut.compareTo(lLast.multiply(new BigDecimal("0.05"))) > 0 ? "1" : "0").append("|\r\n");
		}
		pAns.SetString("Grid", pGrid.toString());
		TztServer.indexes(pAns, "OptionCodeIndex", "OptionNameIndex", "OptionUnitIndex", "WTACCOUNTTYPEINDEX", "OptionTypeIndex",
				"StockCodeIndex", "StockNameIndex", "EXERCISEPRICEINDEX", "EXERCISEDATEINDEX", "RemindMsgIndex", "OptpriceStepindex", "OutOfPriceIndex");
	}

	/** The [hkoption_optaccount] row (account, type, market) of the market of an option's underlying. */
	static String[] optionAccount(TztServerData pData, String[] pOption) throws TztServer.Fault {
		String[] pStock = TztTradeActions.stock(pData, pOption[2]);
		String sMarket = pStock == null ? "" : TztTradeActions.market(pStock);
		String[] pAccount = pData.row("hkoption_optaccount", 2, sMarket);
		if (pAccount == null)
			throw new TztServer.Fault(-1, "没有" + sMarket + "市场的期权账户");
		return pAccount;
	}

	/** Option orders on sCode: code, direction, open/close/exercise, price, volume, covered. */
	private static List<String[]> optionOrders(TztServerData pData, String sCode) {
		List<String[]> ayOrders = new ArrayList<String[]>();
		for (String[] pOrder : pData.rows("hkoption_optorders"))
			if (sCode == null || pOrder[1].equals(sCode))
				ayOrders.add(pOrder);
		return ayOrders;
	}

	/** Contracts held long: bought to open, less sold to close and exercised. */
	private static long optionLong(TztServerData pData, String sCode) {
		long lHeld = 0;
		for (String[] pOrder : optionOrders(pData, sCode))
			lHeld += Long.parseLong(pOrder[5]) * (pOrder[2].equals("B") ? (pOrder[3].equals("O") ? 1 : 0) : (pOrder[3].equals("O") ? 0 : -1));
		return lHeld;
	}

	/** Contracts written (covered or not): sold to open, less bought to close. */
	private static long optionShort(TztServerData pData, String sCode, boolean bCovered) {
		long lHeld = 0;
		for (String[] pOrder : optionOrders(pData, sCode))
			if (pOrder[6].equals(bCovered ? "1" : "0") && !pOrder[3].equals("X"))
				lHeld += Long.parseLong(pOrder[5]) * (pOrder[2].equals("S") ? (pOrder[3].equals("O") ? 1 : 0) : (pOrder[3].equals("C") ? -1 : 0));
		return lHeld;
	}

	/** Margin of one written contract: (last price + underlying price * margin rate) * unit. */
	private static BigDecimal optionMargin(TztServerData pData, String[] pOption, BigDecimal lPrice) {
		BigDecimal lUnderlying = dec(row(pData, "stocks", pOption[2])[7]);
		return lPrice.add(lUnderlying.multiply(dec(pData.get("hkoption_optfunds", "marginrate")))).multiply(dec(pOption[9]));
	}

	/** Cash: the balance with the premiums paid (B) and received (S). */
	private static BigDecimal optionCash(TztServerData pData) {
		BigDecimal lCash = dec(pData.get("hkoption_optfunds", "balance"));
		for (String[] pOrder : optionOrders(pData, null))
			if (!pOrder[3].equals("X")) {
				BigDecimal lAmount = dec(pOrder[4]).multiply(dec(pOrder[5])).multiply(dec(row(pData, "hkoption_option", pOrder[1])[9]));
				lCash = pOrder[2].equals("B") ? lCash.subtract(lAmount) : lCash.add(lAmount);
			}
		return lCash;
	}

	/** Margin held by the written, uncovered contracts at their last prices. */
	private static BigDecimal optionMarginHeld(TztServerData pData) {
		BigDecimal lMargin = BigDecimal.ZERO;
		for (String[] pOption : options(pData, null))
			lMargin = lMargin.add(optionMargin(pData, pOption, dec(pOption[8])).multiply(BigDecimal.valueOf(optionShort(pData, pOption[0], false))));
		return lMargin;
	}

	/**
	 * Walks the orders of sCode in their order, per side (0 held long, 1 written, 2 written covered) the contracts held and their cost: an
	 * opening order adds its amount; a close, or on the long side an exercise, takes its share of the cost at the average
	 * of its time. Gives, for one unit of the contract, the cost of each side still held and the profit of the closes.
	 */
	private static BigDecimal[] optionCost(TztServerData pData, String sCode) {
		BigDecimal[] ayCost = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO },
				ayHeld = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (String[] pOrder : optionOrders(pData, sCode)) {
			BigDecimal lVolume = dec(pOrder[5]), lAmount = dec(pOrder[4]).multiply(lVolume);
			int nSide = pOrder[2].equals("B") == pOrder[3].equals("O") ? 0 : pOrder[6].equals("1") ? 2 : 1;
			if (pOrder[3].equals("O")) {
				ayCost[nSide] = ayCost[nSide].add(lAmount);
				ayHeld[nSide] = ayHeld[nSide].add(lVolume);
			} else if (nSide == 0 || pOrder[3].equals("C")) {
				BigDecimal lShare = ayCost[nSide].multiply(lVolume).divide(ayHeld[nSide], MathContext.DECIMAL128);
				ayCost[nSide] = ayCost[nSide].subtract(lShare);
				ayHeld[nSide] = ayHeld[nSide].subtract(lVolume);
				if (pOrder[3].equals("C"))
					ayCost[3] = ayCost[3].add(nSide == 0 ? lAmount.subtract(lShare) : lShare.subtract(lAmount));
			}
		}
		return ayCost;
	}

	/** Underlying shares of the option account: code, name, available, locked for covered calls. */
	private static String[] lockStock(TztServerData pData, String sCode) throws TztServer.Fault {
		String[] pStock = row(pData, "hkoption_optstock", sCode);
		if (pStock == null)
			throw new TztServer.Fault(-1, "无此证券:" + sCode);
		return pStock;
	}

	/** Locked shares not yet covering written calls. */
	private static long lockFree(TztServerData pData, String[] pStock) {
		long lFree = Long.parseLong(pStock[3]);
		for (String[] pOption : options(pData, pStock[0]))
			lFree -= optionShort(pData, pOption[0], true) * Long.parseLong(pOption[9]);
		return lFree;
	}

	/**
	 * Largest option order: buy to open from the funds, sell to open from the margin or, covered,
	 * from the locked shares; close the position held; exercise (X) the contracts held long.
	 */
	private static long optionMaxCount(TztServerData pData, String[] pOption, boolean bBuy, String sOc, boolean bCovered, BigDecimal lPrice)
			throws TztServer.Fault {
		if (sOc.equals("X"))
			return Math.max(0, optionLong(pData, pOption[0]));
		if (sOc.equals("C"))
			return Math.max(0, bBuy ? optionShort(pData, pOption[0], bCovered) : optionLong(pData, pOption[0]));
		if (!bBuy && bCovered)
			return Math.max(0, lockFree(pData, lockStock(pData, pOption[2])) / Long.parseLong(pOption[9]));
		BigDecimal lFunds = optionCash(pData).subtract(optionMarginHeld(pData));
		BigDecimal lPerContract = bBuy ? lPrice.multiply(dec(pOption[9])) : optionMargin(pData, pOption, lPrice);
		return lPerContract.signum() <= 0 ? 0 : Math.max(0, lFunds.divide(lPerContract, 0, RoundingMode.DOWN).longValue());
	}

	/** 5406: the largest order (answerno) at the price sent, else at the last price; 408/409 covered lock and unlock. */
	static void dealOptionMaxCount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String sDirection = pReq.GetString("Direction", "");
		if (sDirection.equals("408") || sDirection.equals("409")) {
			String[] pStock = lockStock(pData, pReq.GetString("StockCode", ""));
			pAns.SetString("ContactID", pStock[0]);
			pAns.SetString("AnswerNo", sDirection.equals("408") ? pStock[2] : "" + lockFree(pData, pStock));
			return;
		}
		if (sDirection.equals("406") || sDirection.equals("407")) {
			String[] pOption = option(pData, pReq.GetString("contactID", ""));
			pAns.SetString("ContactID", pOption[0]);
			pAns.SetString("AnswerNo", "" + Math.max(0, optionLong(pData, pOption[0])));
			return;
		}
		String[] pOption = option(pData, pReq.GetString("optioncode", ""));
		String sPrice = pReq.GetString("Price", "");
		BigDecimal lPrice = sPrice.isEmpty() ? dec(pOption[8]) : dec(sPrice);
		pAns.SetString("answerno", "" + optionMaxCount(pData, pOption, sDirection.equalsIgnoreCase("B"),
				pReq.GetString("octype", "O").toUpperCase(), "1".equals(pReq.GetString("coveredflag", "")), lPrice));
		// in (+) or out of (-) the money: underlying - strike for a call, strike - underlying for a put
		BigDecimal lUnderlying = dec(row(pData, "stocks", pOption[2])[7]), lStrike = dec(pOption[6]);
		pAns.SetString("OutOfPrice", (pOption[3].equals("C") ? lUnderlying.subtract(lStrike) : lStrike.subtract(lUnderlying)).toPlainString());
	}

	/**
	 * An option order (open, close or exercise X); with split type 1 it is cut into orders of at
	 * most splitcount contracts.
	 */
	static void dealOptionOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		// the older exercise pages send the contract as contactID with Direction 406 (exercise)
		// or 407 (automatic exercise), without a price
		boolean bOldExercise = pReq.GetString("Direction", "").matches("40[67]");
		String[] pOption = option(pData, pReq.GetString(bOldExercise ? "contactID" : "optioncode", ""));
		boolean bBuy = pReq.GetString("Direction", "").equalsIgnoreCase("B");
		String sOc = bOldExercise ? "X" : pReq.GetString("octype", "O").toUpperCase();
		boolean bCovered = "1".equals(pReq.GetString("coveredflag", ""));
		long lVolume = pReq.GetInt("volume", 0);
		// a market order (an entrustprop other than the limit ones, 130 and 131) is booked at the last price
		boolean bMarket = !sOc.equals("X") && !pReq.GetString("entrustprop", "").matches("|13[01]");
		BigDecimal lPrice = bOldExercise ? dec(pOption[6]) : bMarket ? dec(pOption[8]) : dec(pReq.GetString("Price", "0"));
		if (lVolume <= 0 || lPrice.signum() <= 0)
			throw new TztServer.Fault(-1, "委托价格或数量不正确");
		// a priced order within the limits that 33 gives the contract
		BigDecimal[] lLimit = TztStockActions.stock(pData, TztStockActions.codeRequest(pOption[0])).m_ayLimit;
		if (!sOc.equals("X") && (lPrice.compareTo(lLimit[0]) > 0 || lPrice.compareTo(lLimit[1]) < 0))
			throw new TztServer.Fault(-1, "委托价格超出涨跌停范围(" + lLimit[1] + "-" + lLimit[0] + ")");
		if (lVolume > optionMaxCount(pData, pOption, bBuy, sOc, bCovered, lPrice))
			throw new TztServer.Fault(-1, sOc.equals("X") ? "可行权数量不足" : sOc.equals("C") ? "可平仓数量不足" : bCovered ? "可用备兑证券不足" : "可用资金不足");
		long lSplit = "1".equals(pReq.GetString("splittype", "")) ? pReq.GetInt("splitcount", 0) : 0;
		StringBuilder pNos = new StringBuilder();
		for (long lLeft = lVolume; lLeft > 0;) {
			long lOne = lSplit > 0 ? Math.min(lSplit, lLeft) : lLeft;
			String sNo = nextNo(pData, "hkoption_optorders");
			pData.lines("hkoption_optorders").add(sNo + "|" + pOption[0] + "|" + (bBuy ? "B" : "S") + "|" + sOc + "|"
					+ lPrice.toPlainString() + "|" + lOne + "|" + (bCovered ? "1" : "0") + "|");
			pNos.append(pNos.length() > 0 ? "," : "").append(sNo);
			lLeft -= lOne;
		}
		pAns.SetString("ErrorMessage", "委托已提交，合同号：" + pNos);
	}

	/**
	 * 5403: the quote of contract contactID in one row: code, account type, last, then the
	 * figures of the trade quote (33): volume, bid and ask one, previous close, limits, levels 2-5.
	 */
	static void dealOptionQuote(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String[] pOption = option(pData, pReq.GetString("contactID", ""));
		HS2013 pQuote = new HS2013();
		TztTradeActions.dealTradeQuote(pConn, TztStockActions.codeRequest(pOption[0]), pQuote);
		String[] ayBook = pQuote.GetString("buysell", "").split("\\|");
		pAns.SetString("Grid", "合约代码|账号类型|最新价|成交量|买一价|买一量|卖一价|卖一量|昨结算|涨停|跌停|买二价|买二量|买三价|买三量|买四价|买四量|买五价|买五量"
				+ "|卖二价|卖二量|卖三价|卖三量|卖四价|卖四量|卖五价|卖五量|\r\n" + pOption[0] + "|" + optionAccount(pData, pOption)[1] + "|"
				+ pQuote.GetString("Price", "") + "|" + String.join("|", Arrays.copyOf(ayBook, 24)) + "|\r\n");
		pAns.SetString("wtaccounttypeindex", "1");
		pAns.SetString("dqj", "2");
		// the columns in the order of the buysell fields
		String[] ayIndex = { "cjsl", "m1", "m1l", "s1", "s1l", "zrjs", "zgj", "zdj", "m2", "m2l", "m3", "m3l", "m4", "m4l", "m5", "m5l", "s2",
				"s2l", "s3", "s3l", "s4", "s4l", "s5", "s5l" };
		for (int i = 0; i < ayIndex.length; i++)
			pAns.SetString(ayIndex[i], "" + (i + 3));
	}

	/**
	 * 5411 positions (optionside 0 held long, 1 written, 2 written covered; none: all), 5456 the
	 * contracts that can be exercised (held long).
	 */
	static void dealOptionPositions(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String sSide = pReq.GetInt("Action", 0) == 5456 ? "0" : pReq.GetString("optionside", "");
		StringBuilder pGrid = new StringBuilder("合约代码|合约名称|持仓类别|持仓数量|可用数量|合约类型|类型名称|\r\n");
		int nRows = 0;
		for (String[] pOption : options(pData, null))
			for (int nSide = 0; nSide < 3; nSide++) {
				long lHeld = nSide == 0 ? optionLong(pData, pOption[0]) : optionShort(pData, pOption[0], nSide == 2);
				if (lHeld <= 0 || !(sSide.isEmpty() || sSide.equals("" + nSide)))
					continue;
				pGrid.append(pOption[0]).append('|').append(pOption[1]).append('|').append(nSide == 0 ? "权利仓" : nSide == 1 ? "义务仓" : "备兑仓")
						.append('|').append(lHeld).append('|').append(lHeld).append('|').append(pOption[3]).append('|')
						.append(pOption[3].equals("C") ? "认购" : "认沽").append("|\r\n");
				nRows++;
			}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("MaxCount", "" + nRows);
		String[] ayIndex = { "OptionCodeIndex", "0", "OptionNameIndex", "1", "ContactID", "0", "contactname", "1", "contacttype", "5",
				"typename", "6", "kyindex", "4" };
		for (int i = 0; i < ayIndex.length; i += 2)
			pAns.SetString(ayIndex[i], ayIndex[i + 1]);
	}

	/**
	 * 5400: the option account's underlying shares (code, name, account type, available, locked);
	 * 5417 those that may be locked, 5410 those locked (the covered shares).
	 */
	static void dealLockStocks(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		int nAction = pReq.GetInt("Action", 5400);
		StringBuilder pGrid = new StringBuilder("证券代码|证券名称|账号类型|可用数量|锁定数量|\r\n");
		for (String[] pStock : pData.rows("hkoption_optstock"))
			if (nAction == 5400 || !pStock[nAction == 5417 ? 2 : 3].equals("0"))
				pGrid.append(pStock[0]).append('|').append(pStock[1]).append('|')
						.append(TztTradeActions.shareholder(pData, TztTradeActions.stock(pData, pStock[0]))[1]).append('|').append(pStock[2]).append('|')
						.append(pStock[3]).append("|\r\n");
		pAns.SetString("Grid", pGrid.toString());
		TztServer.indexes(pAns, "StockCode", "stockname", "wtaccounttypeindex");
	}

	/** 5407: covered lock (Direction 408) of available shares, unlock (409) of locked shares not covering calls. */
	static void dealLockOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String[] pStock = lockStock(pData, pReq.GetString("stockcode", ""));
		boolean bLock = pReq.GetString("Direction", "").equals("408");
		long lVolume = pReq.GetInt("volume", 0);
		if (lVolume <= 0 || lVolume > (bLock ? Long.parseLong(pStock[2]) : lockFree(pData, pStock)))
			throw new TztServer.Fault(-1, bLock ? "可锁定数量不足" : "可解锁数量不足");
		long lAvailable = Long.parseLong(pStock[2]) + (bLock ? -lVolume : lVolume);
		long lLocked = Long.parseLong(pStock[3]) + (bLock ? lVolume : -lVolume);
		List<String> ayLines = pData.lines("hkoption_optstock");
		for (int i = 0; i < ayLines.size(); i++)
			if (ayLines.get(i).startsWith(pStock[0] + "|"))
				ayLines.set(i, pStock[0] + "|" + pStock[1] + "|" + lAvailable + "|" + lLocked + "|");
		pAns.SetString("ErrorMessage", (bLock ? "锁定" : "解锁") + "成功，数量：" + lVolume);
	}

	/** 5409: the option account's funds: cash, available, value held, total, margin; floating profit. */
	static void dealOptionFunds(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		BigDecimal lCash = optionCash(pData), lMargin = optionMarginHeld(pData), lValue = BigDecimal.ZERO;
		for (String[] pOption : options(pData, null))
			lValue = lValue.add(dec(pOption[8]).multiply(dec(pOption[9]))
					.multiply(BigDecimal.valueOf(optionLong(pData, pOption[0]) - optionShort(pData, pOption[0], false) - optionShort(pData, pOption[0], true))));
		BigDecimal lTotal = lCash.add(lValue);
		pAns.SetString("Grid", "资金余额|可用资金|持仓总值|总资产|占用保证金|\r\n" + lCash.setScale(2, RoundingMode.HALF_UP) + "|"
				+ lCash.subtract(lMargin).setScale(2, RoundingMode.HALF_UP) + "|" + lValue.setScale(2, RoundingMode.HALF_UP) + "|"
				+ lTotal.setScale(2, RoundingMode.HALF_UP) + "|" + lMargin.setScale(2, RoundingMode.HALF_UP) + "|\r\n");
		TztServer.indexes(pAns, "zjyeindex", "zjkyindex", "zczzindex", "zzcindex", "zybzjindex");
		pAns.SetString("szindex", "2");
		// floating: held long (worth at the last price - cost) and written (cost - worth);
		// closed: each close against the average cost of its time (optionCost)
		BigDecimal lFloat = BigDecimal.ZERO, lClosed = BigDecimal.ZERO;
		for (String[] pOption : options(pData, null)) {
			BigDecimal lUnit = dec(pOption[9]), lLast = dec(pOption[8]);
			BigDecimal[] ayCost = optionCost(pData, pOption[0]);
			long lShort = optionShort(pData, pOption[0], false) + optionShort(pData, pOption[0], true);
			lFloat = lFloat.add(lLast.multiply(BigDecimal.valueOf(optionLong(pData, pOption[0]))).subtract(ayCost[0]).multiply(lUnit))
					.add(ayCost[1].add(ayCost[2]).subtract(lLast.multiply(BigDecimal.valueOf(lShort))).multiply(lUnit));
			lClosed = lClosed.add(ayCost[3].multiply(lUnit));
		}
		pAns.SetString("FloatProfit", lFloat.setScale(2, RoundingMode.HALF_UP).toPlainString());
		pAns.SetString("ClsProfit", lClosed.setScale(2, RoundingMode.HALF_UP).toPlainString());
	}

	// ---- futures ----

	private static String[] futures(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String[] pContract = row(pData, "hkoption_futures", pReq.GetString("StockCode", ""));
		if (pContract == null)
			throw new TztServer.Fault(-1, "期货合约不存在:" + pReq.GetString("StockCode", ""));
		return pContract;
	}

	/** Orders of the futures account: no|code|direction|open/close|price|volume|state|fill price|. */
	private static final String FILLED = "已成", OPEN = "已报", CANCELLED = "已撤";

	/** Names of futures_direction as the order page's spinner gives them. */
	private static final String[] OPENCLOSE = { "开仓", "平仓", "今平仓" };

	/** Position of a contract from the filled orders: long for direction 0, short for 1. */
	private static long futuresPosition(TztServerData pData, String sCode, int nDirection) {
		long lPosition = 0;
		for (String[] pOrder : pData.rows("hkoption_futorders"))
			if (pOrder[1].equals(sCode) && pOrder[6].equals(FILLED)
					&& (pOrder[3].equals("0") ? pOrder[2].equals("" + nDirection) : !pOrder[2].equals("" + nDirection)))
				lPosition += Long.parseLong(pOrder[5]) * (pOrder[3].equals("0") ? 1 : -1);
		return lPosition;
	}

	/** Contracts of position nDirection that resting close orders hold back. */
	private static long futuresClosing(TztServerData pData, String sCode, int nDirection) {
		long lHeld = 0;
		for (String[] pOrder : pData.rows("hkoption_futorders"))
			if (pOrder[1].equals(sCode) && pOrder[6].equals(OPEN) && !pOrder[3].equals("0") && !pOrder[2].equals("" + nDirection))
				lHeld += Long.parseLong(pOrder[5]);
		return lHeld;
	}

	private static long futuresMax(TztServerData pData, String[] pContract, int nDirection, int nOpenClose, BigDecimal lPrice) {
		if (nOpenClose != 0)
			return Math.max(0, futuresPosition(pData, pContract[0], 1 - nDirection) - futuresClosing(pData, pContract[0], 1 - nDirection));
		BigDecimal lFunds = dec(pData.get("hkoption_futfunds", "balance")).subtract(futuresMarginHeld(pData));
		BigDecimal lMargin = lPrice.multiply(dec(pContract[5])).multiply(dec(pContract[6]));
		return lMargin.signum() <= 0 ? 0 : Math.max(0, lFunds.divide(lMargin, 0, RoundingMode.DOWN).longValue());
	}

	/** 360: the contract's price and the largest order as a one-row Grid (MaxCount rows). */
	static void dealFuturesInfo(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String[] pContract = futures(pData, pReq);
		long lMax = futuresMax(pData, pContract, pReq.GetInt("Direction", 0), pReq.GetInt("futures_direction", 0), dec(pContract[2]));
		pAns.SetString("StockCode", pContract[0]);
		pAns.SetString("Price", pContract[2]);
		pAns.SetString("Grid", "合约代码|合约名称|最新价|涨停|跌停|可委托数量|\r\n" + pContract[0] + "|" + pContract[1] + "|" + pContract[2]
				+ "|" + pContract[3] + "|" + pContract[4] + "|" + lMax + "|\r\n");
		pAns.SetString("MaxCount", "2");
		pAns.SetString("kyacount", "5");
	}

	/** 365: a futures order within the limits, the margin or the position. */
	static void dealFuturesOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String[] pContract = futures(pData, pReq);
		int nDirection = pReq.GetInt("Direction", 0), nOpenClose = pReq.GetInt("futures_direction", 0);
		long lVolume = pReq.GetInt("Volume", 0);
		BigDecimal lPrice = dec(pReq.GetString("Price", "0"));
		if (lVolume <= 0 || lPrice.compareTo(dec(pContract[4])) < 0 || lPrice.compareTo(dec(pContract[3])) > 0)
			throw new TztServer.Fault(-1, "委托价格超出涨跌停范围或数量不正确");
		if (lVolume > futuresMax(pData, pContract, nDirection, nOpenClose, lPrice))
			throw new TztServer.Fault(-1, nOpenClose == 0 ? "可用保证金不足" : "可平仓数量不足");
		// as a stock order: a buy at or above the last price, or a sell at or below it, fills at
		// once at the last price; else it rests, its margin held, until cancelled (366)
		BigDecimal lLast = dec(pContract[2]);
		boolean bFill = nDirection == 0 ? lPrice.compareTo(lLast) >= 0 : lPrice.compareTo(lLast) <= 0;
		String sNo = nextNo(pData, "hkoption_futorders");
		pData.lines("hkoption_futorders").add(sNo + "|" + pContract[0] + "|" + nDirection + "|" + nOpenClose + "|"
				+ lPrice.toPlainString() + "|" + lVolume + "|" + (bFill ? FILLED : OPEN) + "|" + (bFill ? lLast.toPlainString() : "") + "|");
		pAns.SetString("ErrorMessage", "委托已提交，合同号：" + sNo);
	}

	/**
	 * Margin the futures account holds: its positions at the last prices, and its resting opening
	 * orders at their prices; a closed position holds none.
	 */
	static BigDecimal futuresMarginHeld(TztServerData pData) {
		BigDecimal lMargin = BigDecimal.ZERO;
		for (String[] pContract : pData.rows("hkoption_futures")) {
			BigDecimal lRate = dec(pContract[5]).multiply(dec(pContract[6]));
			long lHeld = futuresPosition(pData, pContract[0], 0) + futuresPosition(pData, pContract[0], 1);
			lMargin = lMargin.add(dec(pContract[2]).multiply(lRate).multiply(BigDecimal.valueOf(lHeld)));
			for (String[] pOrder : pData.rows("hkoption_futorders"))
				if (pOrder[1].equals(pContract[0]) && pOrder[3].equals("0") && pOrder[6].equals(OPEN))
					lMargin = lMargin.add(dec(pOrder[4]).multiply(dec(pOrder[5])).multiply(lRate));
		}
		return lMargin;
	}

	/** The session of a futures account; another account's request is left to the groups that share the action. */
	private static void futuresSession(TztServerData pData, HS2013 pReq) throws TztServer.Fault, TztServer.Pass {
		String sAccount = checkToken(pData, pReq);
		for (String[] pAccount : pData.rows("login_account"))
			if (pAccount[0].equals(sAccount) && pAccount[1].toUpperCase().startsWith("QH"))
				return;
		throw new TztServer.Pass();
	}

	/**
	 * Futures queries: 166 orders (the resting ones can be cancelled), 165 deals, 164 positions by
	 * direction, 170 funds, 368 the deals of earlier days ([hkoption_futhistory]) and today's
	 * between BeginDate and EndDate, of StockCode when given.
	 */
	static void dealFuturesQuery(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault, TztServer.Pass {
		TztServerData pData = pConn.getServer().m_pData;
		futuresSession(pData, pReq);
		int nAction = pReq.GetInt("Action", 0);
		StringBuilder pGrid = new StringBuilder();
		int nRows = 0;
		if (nAction == 170) {
			BigDecimal lBalance = dec(pData.get("hkoption_futfunds", "balance")), lMargin = futuresMarginHeld(pData).setScale(2, RoundingMode.HALF_UP);
			pGrid.append("资金余额|占用保证金|可用资金|\r\n").append(lBalance).append('|').append(lMargin).append('|')
					.append(lBalance.subtract(lMargin)).append("|\r\n");
			nRows = 1;
		} else if (nAction == 164) {
			pGrid.append("合约代码|合约名称|买卖|持仓数量|最新价|\r\n");
			for (String[] pContract : pData.rows("hkoption_futures"))
				for (int nDirection = 0; nDirection < 2; nDirection++) {
					long lHeld = futuresPosition(pData, pContract[0], nDirection);
					if (lHeld <= 0)
						continue;
					pGrid.append(pContract[0]).append('|').append(pContract[1]).append('|').append(nDirection == 0 ? "买" : "卖").append('|')
							.append(lHeld).append('|').append(pContract[2]).append("|\r\n");
					nRows++;
				}
		} else if (nAction == 368) {
			String[] ayRange = TztMarginFundActions.range(pReq);
			String sCode = pReq.GetString("StockCode", "");
			List<String[]> ayDeals = new ArrayList<String[]>();
			for (String[] p : pData.rows("hkoption_futhistory"))
				ayDeals.add(new String[] { p[1], p[2], p[3], p[4], p[5], p[6], TztMarginFundActions.day(p[0]) });
			for (String[] p : pData.rows("hkoption_futorders"))
				if (p[6].equals(FILLED))
					ayDeals.add(new String[] { p[0], p[1], p[2], p[3], p[7], p[5], TztMarginFundActions.day("0") });
			pGrid.append("合同号|合约代码|买卖|开平|成交价格|成交数量|成交日期|\r\n");
			for (String[] p : ayDeals)
				if (TztMarginFundActions.inRange(p[6], ayRange) && (sCode.isEmpty() || p[1].equals(sCode))) {
					pGrid.append(p[0]).append('|').append(p[1]).append('|').append(p[2].equals("0") ? "买" : "卖").append('|')
							.append(OPENCLOSE[Integer.parseInt(p[3])]).append('|').append(p[4]).append('|').append(p[5]).append('|')
							.append(p[6]).append("|\r\n");
					nRows++;
				}
			pAns.SetString("ContactIndex", "0");
		} else {
			pGrid.append(nAction == 166 ? "合同号|合约代码|买卖|开平|委托价格|委托数量|状态|可撤标志|\r\n" : "合同号|合约代码|买卖|开平|成交价格|成交数量|\r\n");
			for (String[] pOrder : pData.rows("hkoption_futorders")) {
				if (nAction == 165 && !pOrder[6].equals(FILLED))
					continue;
				pGrid.append(pOrder[0]).append('|').append(pOrder[1]).append('|').append(pOrder[2].equals("0") ? "买" : "卖").append('|')
						.append(OPENCLOSE[Integer.parseInt(pOrder[3])]).append('|').append(nAction == 166 ? pOrder[4] : pOrder[7]).append('|')
						.append(pOrder[5]).append(nAction == 166 ? "|" + pOrder[6] + "|" + (pOrder[6].equals(OPEN) ? "1" : "0") + "|\r\n" : "|\r\n");
				nRows++;
			}
			pAns.SetString("ContactIndex", "0");
			pAns.SetString("DrawIndex", nAction == 166 ? "7" : "-1");
		}
		pAns.SetString("Grid", pGrid.toString());
		pAns.SetString("StockIndex", nAction == 170 ? "-1" : nAction == 164 ? "0" : "1");
		pAns.SetString("MaxCount", "" + nRows);
		pAns.SetString("ErrorNo", "" + nRows);
	}

	/** 366: cancels a resting futures order (ContactID); its margin or the position it held is free again. */
	static void dealFuturesCancel(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault, TztServer.Pass {
		TztServerData pData = pConn.getServer().m_pData;
		futuresSession(pData, pReq);
		String[] pOrder = row(pData, "hkoption_futorders", pReq.GetString("ContactID", ""));
		if (pOrder == null)
			throw new TztServer.Fault(-1, "委托不存在");
		if (!pOrder[6].equals(OPEN))
			throw new TztServer.Fault(-1, "委托" + pOrder[6] + "，不能撤单");
		List<String> ayLines = pData.lines("hkoption_futorders");
		for (int i = 0; i < ayLines.size(); i++)
			if (ayLines.get(i).startsWith(pOrder[0] + "|"))
				ayLines.set(i, ayLines.get(i).replace("|" + OPEN + "|", "|" + CANCELLED + "|"));
		pAns.SetString("ErrorMessage", "撤单成功，合同号：" + pOrder[0]);
	}
}
