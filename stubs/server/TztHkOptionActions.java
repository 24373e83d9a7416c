// Stand-in server actions of HK Stock Connect trading (5100-5102, 5106, 5112), stock-option
// quotes (20410-20412) and trading (5402, 5404, 5406) and futures trading (360, 365), with data
// in tztserver_hkoption.ini (see TztServer). Not part of the app.
package server;

import TztNetWork.HS2013;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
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
		pServer.addAction(360, TztHkOptionActions::dealFuturesInfo);
		pServer.addAction(365, TztHkOptionActions::dealFuturesOrder);
	}

	// ---- common ----

	private static void checkToken(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		if (pData.m_mapToken.get(pReq.GetString("Token", "")) == null)
			throw new TztServer.Fault(-1, "请重新登录");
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

	/** CNY the HK buy orders hold. */
	private static BigDecimal hkFrozen(TztServerData pData) {
		BigDecimal lFrozen = BigDecimal.ZERO;
		for (String[] pOrder : pData.rows("hkoption_hkorders")) {
			String[] pStock = row(pData, "hkoption_hkstock", pOrder[1]);
			if (pOrder[2].equals("B") && pStock != null)
				lFrozen = lFrozen.add(dec(pOrder[3]).multiply(dec(pOrder[4])).multiply(dec(pStock[2])));
		}
		return lFrozen;
	}

	/** Shares of a code not yet held by sell orders. */
	private static long hkAvailable(TztServerData pData, String sCode) {
		String[] pHolding = row(pData, "hkoption_hkholding", sCode);
		long lAvailable = pHolding == null ? 0 : Long.parseLong(pHolding[3]);
		for (String[] pOrder : pData.rows("hkoption_hkorders"))
			if (pOrder[2].equals("S") && pOrder[1].equals(sCode))
				lAvailable -= Long.parseLong(pOrder[4]);
		return lAvailable;
	}

	/**
	 * Largest order: buy whole lots the funds pay for at the price (HKD at the rate); sell whole
	 * lots of the shares held, or on an odd-lot sale (ENTRUSTTYPE 1) the shares beyond them.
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
		BigDecimal lFunds = dec(pData.get("account", "balance")).subtract(hkFrozen(pData));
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
		String sNo = nextNo(pData, "hkoption_hkorders");
		pData.lines("hkoption_hkorders").add(sNo + "|" + pStock[0] + "|" + (bBuy ? "B" : "S") + "|" + lPrice.toPlainString() + "|"
				+ lVolume + "|" + (bOddLot ? "1" : "0") + "|");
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
	 * the row of their strike (price, change, code), colours in BinData/BinData2, codes in
	 * Filename/Filename2.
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
		String sHead = "最新|涨跌|涨幅%|昨收|行权价|内在价值|时间价值|实虚值|代码|";
		int nCols = sHead.split("\\|").length;
		StringBuilder pBuySell = new StringBuilder(), pMarket = new StringBuilder();
		StringBuilder[] ayGrid = new StringBuilder[2], ayName = new StringBuilder[2];
		java.io.ByteArrayOutputStream[] ayColor = new java.io.ByteArrayOutputStream[2];
		for (int n = 0; n < 2; n++) {
			ayGrid[n] = new StringBuilder(sHead + "\r\n");
			ayName[n] = new StringBuilder();
			ayColor[n] = new java.io.ByteArrayOutputStream();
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
						ayGrid[n].append(i == nCols - 1 ? "" : "-").append('|');
				} else {
					BigDecimal lLast = dec(pFound[8]), lPre = dec(pFound[7]);
					lChange = lLast.subtract(lPre);
					ayGrid[n].append(pFound[8]).append('|').append(lChange.toPlainString()).append('|')
							.append(lChange.multiply(BigDecimal.valueOf(100)).divide(lPre, 2, RoundingMode.HALF_UP).toPlainString()).append('|')
							.append(pFound[7]).append('|').append(pFound[6]).append('|').append(lIntrinsic.toPlainString()).append('|')
							.append(lLast.subtract(lIntrinsic).toPlainString()).append('|').append(lMoney.toPlainString()).append('|')
							.append(pFound[0]).append('|');
				}
				ayGrid[n].append("\r\n");
				ayName[n].append(pFound == null ? "" : pFound[0]).append('|');
				int nColor = lChange.signum() > 0 ? 0xE0 : lChange.signum() < 0 ? 0x1C : 0xFF;
				for (int i = 0; i < nCols; i++)
					ayColor[n].write(i < 3 ? nColor : 0xFF);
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
		pAns.SetString("StockCodeIndex", "" + (nCols - 1));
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
		StringBuilder pGrid = new StringBuilder("合约代码|合约名称|合约单位|账号类型|期权类型|标的代码|标的名称|行权价格|行权日期|提示|价位|\r\n");
		for (String[] pOption : ayMatch) {
			String[] pStock = row(pData, "stocks", pOption[2]);
			pGrid.append(pOption[0]).append('|').append(pOption[1]).append('|').append(pOption[9]).append("|SHOPTACCOUNT|")
					.append(pOption[3]).append('|').append(pOption[2]).append('|').append(pStock == null ? "" : pStock[1]).append('|')
					.append(pOption[6]).append('|').append(pOption[4]).append("||0.0001|\r\n");
		}
		pAns.SetString("Grid", pGrid.toString());
		String[] ayIndex = { "OptionCodeIndex", "OptionNameIndex", "OptionUnitIndex", "WTACCOUNTTYPEINDEX", "OptionTypeIndex",
				"StockCodeIndex", "StockNameIndex", "EXERCISEPRICEINDEX", "EXERCISEDATEINDEX", "RemindMsgIndex", "OptpriceStepindex" };
		for (int i = 0; i < ayIndex.length; i++)
			pAns.SetString(ayIndex[i], "" + i);
	}

	/** Largest option order: buy to open from the funds, sell to open from the margin, close the position held. */
	private static long optionMaxCount(TztServerData pData, String[] pOption, boolean bBuy, boolean bOpen, BigDecimal lPrice) {
		long lUnit = Long.parseLong(pOption[9]);
		if (!bOpen) {
			long lHeld = 0;
			for (String[] pOrder : pData.rows("hkoption_optorders"))
				if (pOrder[1].equals(pOption[0]))
					lHeld += Long.parseLong(pOrder[5]) * (pOrder[2].equals("B") == pOrder[3].equals("O") ? 1 : -1);
			return Math.max(0, bBuy ? -lHeld : lHeld);
		}
		BigDecimal lFunds = dec(pData.get("hkoption_optfunds", "balance"));
		for (String[] pOrder : pData.rows("hkoption_optorders"))
			if (pOrder[2].equals("B") && pOrder[3].equals("O"))
				lFunds = lFunds.subtract(dec(pOrder[4]).multiply(dec(pOrder[5])).multiply(BigDecimal.valueOf(lUnit)));
		String[] pStock = row(pData, "stocks", pOption[2]);
		BigDecimal lPerContract = bBuy ? lPrice : lPrice.add(dec(pStock[7]).multiply(dec(pData.get("hkoption_optfunds", "marginrate"))));
		lPerContract = lPerContract.multiply(BigDecimal.valueOf(lUnit));
		return lPerContract.signum() <= 0 ? 0 : Math.max(0, lFunds.divide(lPerContract, 0, RoundingMode.DOWN).longValue());
	}

	/** 5406: the largest order (answerno) at the price sent, else at the last price. */
	static void dealOptionMaxCount(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String[] pOption = option(pData, pReq.GetString("optioncode", ""));
		String sPrice = pReq.GetString("Price", "");
		BigDecimal lPrice = sPrice.isEmpty() ? dec(pOption[8]) : dec(sPrice);
		pAns.SetString("answerno", "" + optionMaxCount(pData, pOption, pReq.GetString("Direction", "").equalsIgnoreCase("B"),
				!pReq.GetString("octype", "O").equalsIgnoreCase("C"), lPrice));
		// in (+) or out of (-) the money: underlying - strike for a call, strike - underlying for a put
		BigDecimal lUnderlying = dec(row(pData, "stocks", pOption[2])[7]), lStrike = dec(pOption[6]);
		pAns.SetString("OutOfPrice", (pOption[3].equals("C") ? lUnderlying.subtract(lStrike) : lStrike.subtract(lUnderlying)).toPlainString());
	}

	/** An option order; with split type 1 it is cut into orders of at most splitcount contracts. */
	static void dealOptionOrder(TztServer.Connection pConn, HS2013 pReq, HS2013 pAns) throws TztServer.Fault {
		TztServerData pData = pConn.getServer().m_pData;
		checkToken(pData, pReq);
		String[] pOption = option(pData, pReq.GetString("optioncode", ""));
		boolean bBuy = pReq.GetString("Direction", "").equalsIgnoreCase("B");
		boolean bOpen = !pReq.GetString("octype", "O").equalsIgnoreCase("C");
		long lVolume = pReq.GetInt("volume", 0);
		BigDecimal lPrice = dec(pReq.GetString("Price", "0"));
		if (lVolume <= 0 || lPrice.signum() <= 0)
			throw new TztServer.Fault(-1, "委托价格或数量不正确");
		if (lVolume > optionMaxCount(pData, pOption, bBuy, bOpen, lPrice))
			throw new TztServer.Fault(-1, bOpen ? "可用资金不足" : "可平仓数量不足");
		long lSplit = "1".equals(pReq.GetString("splittype", "")) ? pReq.GetInt("splitcount", 0) : 0;
		StringBuilder pNos = new StringBuilder();
		for (long lLeft = lVolume; lLeft > 0;) {
			long lOne = lSplit > 0 ? Math.min(lSplit, lLeft) : lLeft;
			String sNo = nextNo(pData, "hkoption_optorders");
			pData.lines("hkoption_optorders").add(sNo + "|" + pOption[0] + "|" + (bBuy ? "B" : "S") + "|" + (bOpen ? "O" : "C") + "|"
					+ lPrice.toPlainString() + "|" + lOne + "|");
			pNos.append(pNos.length() > 0 ? "," : "").append(sNo);
			lLeft -= lOne;
		}
		pAns.SetString("ErrorMessage", "委托已提交，合同号：" + pNos);
	}

	// ---- futures ----

	private static String[] futures(TztServerData pData, HS2013 pReq) throws TztServer.Fault {
		String[] pContract = row(pData, "hkoption_futures", pReq.GetString("StockCode", ""));
		if (pContract == null)
			throw new TztServer.Fault(-1, "期货合约不存在:" + pReq.GetString("StockCode", ""));
		return pContract;
	}

	/** Position of a contract from the orders: long for direction 0, short for 1. */
	private static long futuresPosition(TztServerData pData, String sCode, int nDirection) {
		long lPosition = 0;
		for (String[] pOrder : pData.rows("hkoption_futorders"))
			if (pOrder[1].equals(sCode) && (pOrder[3].equals("0") ? pOrder[2].equals("" + nDirection) : !pOrder[2].equals("" + nDirection)))
				lPosition += Long.parseLong(pOrder[5]) * (pOrder[3].equals("0") ? 1 : -1);
		return lPosition;
	}

	private static long futuresMax(TztServerData pData, String[] pContract, int nDirection, int nOpenClose, BigDecimal lPrice) {
		if (nOpenClose != 0)
			return Math.max(0, futuresPosition(pData, pContract[0], 1 - nDirection));
		BigDecimal lFunds = dec(pData.get("hkoption_futfunds", "balance"));
		for (String[] pOrder : pData.rows("hkoption_futorders")) {
			String[] pOther = row(pData, "hkoption_futures", pOrder[1]);
			if (pOrder[3].equals("0") && pOther != null)
				lFunds = lFunds.subtract(dec(pOrder[4]).multiply(dec(pOrder[5])).multiply(dec(pOther[5])).multiply(dec(pOther[6])));
		}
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
		String sNo = nextNo(pData, "hkoption_futorders");
		pData.lines("hkoption_futorders").add(sNo + "|" + pContract[0] + "|" + nDirection + "|" + nOpenClose + "|"
				+ lPrice.toPlainString() + "|" + lVolume + "|");
		pAns.SetString("ErrorMessage", "委托已提交，合同号：" + sNo);
	}
}
