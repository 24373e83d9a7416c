package com.zalravel.android.simple.layout.tradelayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {

	/**
	 * Fills the stock, order price and quote state from a price-query reply. The buy/sell quote
	 * grid is rebuilt only when the reply has "buysell"; otherwise the quote is reset. Always
	 * returns true.
	 */
	public boolean getQueryWeituoPrice33(Req req) throws Exception {
		String sStockCode = req.Ans.GetString("StockCode");
		if (!Pub.IsStringEmpty(sStockCode))
			m_sStockCode = sStockCode;

		String sStockName = req.Ans.GetString("Title");
		if (sStockName != null)
			m_sStockName = sStockName;
		else
			m_sStockName = "";

		req.Ans.GetString("Volume");
		String sContactID = req.Ans.GetString("ContactID");

		if (sContactID != null) {
			// The reply's ContactID overwrites the order price only on the first query or when the
			// stock changed. A price already in place for the same stock is kept.
			if (null == m_NowStockCode || !m_sStockCode.equals(m_NowStockCode))
				m_sPrice = sContactID;

			m_NowStockCode = m_sStockCode;
		} else {
			m_NowStockCode = m_sStockCode;
		}

		// The current price comes from "Price" when present, else from the order price. An empty
		// order price then takes the current price, so both end up filled.
		if (IsDealNewPriceWithContactID(d.m_nPageType)) {
			String sNewPrice = req.Ans.GetString("Price");
			if (!Pub.IsStringEmpty(sNewPrice)) {
				m_sStockCurPrice = sNewPrice;
				m_NowStockCode = m_sStockCode;
			} else {
				m_sStockCurPrice = m_sPrice;
				m_NowStockCode = m_sStockCode;
			}

			if (Pub.IsStringEmpty(m_sPrice)) {
				m_sPrice = m_sStockCurPrice;
			}
		} else {
			m_sStockCurPrice = m_sPrice;
		}

		String sbuysell = req.Ans.GetString("buysell");
		if (null != sbuysell) {
			m_SuccStockCode = m_sStockCode;

			m_sVol = sbuysell;

			// The quote is a '|'-separated list. Index 0 is total volume, 5 the previous close,
			// 6/7 the limit prices and 1–4 the first bid/ask price and volume. Indices 8–15 are
			// bid 2–5 pairs, 16–23 ask 2–5 pairs, 24 the current volume and 25 the change.
			String[] szStr = Pub.StringToArray(m_sVol, '|');

			m_sStockCurCount = getVol(szStr, 0);
			m_sYesStockPrice = getVol(szStr, 5);

			PriceVol = new String[][] {
					{"最新", m_sStockCurPrice, "涨幅", getVol(szStr, 25), "现量",
							getVol(szStr, 24)},
					{"涨停", getVol(szStr, 6), "跌停", getVol(szStr, 7), "总量",
							getVol(szStr, 0)},
					{"买一", getVol(szStr, 1), getVol(szStr, 2), "卖一",
							getVol(szStr, 3), getVol(szStr, 4), },
					{"买二", getVol(szStr, 8), getVol(szStr, 9), "卖二",
							getVol(szStr, 16), getVol(szStr, 17), },
					{"买三", getVol(szStr, 10), getVol(szStr, 11), "卖三",
							getVol(szStr, 18), getVol(szStr, 19), },
					{"买四", getVol(szStr, 12), getVol(szStr, 13), "卖四",
							getVol(szStr, 20), getVol(szStr, 21), },
					{"买五", getVol(szStr, 14), getVol(szStr, 15), "卖五",
							getVol(szStr, 22), getVol(szStr, 23), }, };
			try {
				// Each price is coloured against this previous-close value. For example, a bid
				// above it gets a different colour from one below it.
				int lZreo = Pub.parseInt(getValue(m_sYesStockPrice));
				PriceVolColor = new int[][] {

						{
								Pub.fontColor,
								getColor(m_sStockCurPrice, lZreo),
								Pub.fontColor,
								getColor(m_sStockCurPrice, lZreo),
								Pub.fontColor,
								Pub.LableColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 6), lZreo),
								Pub.fontColor,
								getColor(getVol(szStr, 7), lZreo),
								Pub.fontColor,
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 1), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 3), lZreo),
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 8), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 16), lZreo),
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 10), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 18), lZreo),
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 12), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 20), lZreo),
								Pub.fontColor
						},
						{
								Pub.fontColor,
								getColor(getVol(szStr, 14), lZreo),
								Pub.fontColor,
								Pub.fontColor,
								getColor(getVol(szStr, 22), lZreo),
								Pub.fontColor
						}, };

			} catch (Exception e) {
				// If the previous close cannot be parsed, every cell falls back to the plain font
				// colour. The loop walks the 7×6 PriceVol shape, which PriceVolColor must match.
				for (int i = 0; i < PriceVol.length; i++) {
					for (int j = 0; j < PriceVol[i].length; j++) {
						PriceVolColor[i][j] = Pub.fontColor;
					}
				}
			}

			// In this trade style, the current-volume label and value are blanked when index 24 is
			// empty or "--".
			if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
				String sTextBuyVolNo = getVol(szStr, 24);
				if (sTextBuyVolNo.equals("") || sTextBuyVolNo.equals("--")) {
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
		} else {
			// Without a quote, the count is cleared and the previous close becomes "0.00" before
			// InitHq resets the display.
			m_sStockCurCount = "";

			m_sYesStockPrice = "0.00";

			InitHq();
		}

		m_sStockType = req.Ans.GetString("NewMarketNo");

		return true;
	}

	/**
	 * The setRZRQ_ and setQuery methods below only fill request fields and always return null.
	 * Each asks for the first page, starting at 0 with up to 1000 rows.
	 */
	protected byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			// Only page type 4005 narrows the balance query to the current stock.
			if (d.m_nPageType == 4005) {
				if (!Pub.IsStringEmpty(m_sStockCode))
					req.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setRZRQ_InquireBalance_CanDialog(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			// Filtering is skipped for action 418 unless the serial number is shown. The private
			// data is sent as a contact ID when m_nSelectIndex6 is non-zero, otherwise as a stock
			// code.
			if (req.action != 418 || m_bShowLiuShuiHao) {
				if (!Pub.IsStringEmpty(req.m_PrivateData)) {
					if (m_nSelectIndex6 != 0)
						req.SetString("CONTACTID", req.m_PrivateData);
					else
						req.SetString("StockCode", req.m_PrivateData);
				} else {
					if (!Pub.IsStringEmpty(m_tmpStockCode))
						req.SetString("StockCode", m_tmpStockCode);
				}
			}
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("rqtype", "2");
				req.SetString("tokentype", "1");
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("tokentype", "0");
				req.SetString("Account",
						Rc.curRZRQAccount.account);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQuery445(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			req.SetString("querytype", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setRZRQ_InquireEntrust407(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			if (!Pub.IsStringEmpty(m_sStockCode)) {
				req.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		// After a price reply, the max-count query follows: 429 when the private data is "1", else
		// 428. Tagging it "33" keeps the 428/429 handler from sending another price query, which
		// would loop.
		case 33: {
			getQueryWeituoPrice33(req);
			// follow the price query with a max-count query
			Req req1 = new Req(!"1".equals(req.m_PrivateData) ? 428 : 429, 1, this, 1);
			req1.m_PrivateData = "33";
			req1.IsBg = false;
			req1.sendData();
			break;
		}
		case 428:
		case 429: {
			if (!Rc.cfg.IsDuliHqQuanShang()) {
				getQueryBuyMaxNum(req);
				break;
			}

			// An account list in the reply means a stock must be chosen first, so the handler
			// returns without repainting.
			if (Pub.IsStringEmpty(req.Ans
					.GetString("AccountList"))) {
				m_nSelectIndex1 = 0;
				getQueryBuyMaxNum(req);
				// Only a max-count reply that was not started by a price query triggers a fresh
				// price query.
				if (Pub.IsStringEmpty(req.m_PrivateData)) {
					Req req1 = new Req(33, 0, this);
					m_bIsPriceToChangeCount = true;
					req1.IsBg = false;
					req1.sendData();
				}
			} else {
				m_aStockList = record.getSelectStock(m_pLayoutBase, req);
				return;
			}
			break;
		}
		case 402:
			getRzrq_InquireDealBalance(req);
			break;
		case 406:
			getRzrq_InquireDealBalance(req);
			break;
		case 407:
			getRZRQ_InquireFinanceSituationAction(req);
			break;
		case 408:
			if (m_nDirection == 5 && "CanDiaLog408".equals(req.m_PrivateData))
				getRzrq_InquireDealBalance_CanDialog(req);
			else
				getRzrq_InquireDealBalance(req);
			break;
		case 415:
		case 416:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 417:
			getRZRQ_InquireFinanceMXAction417(req);
			break;
		case 418:
			getRZRQ_InquireDealEXAction418(req);
			break;
		// These actions, action 32 and unknown actions return before dealAfterGetData, initData
		// and repaint.
		case 400:
		case 477:
			getEntrustStock(req);
			return;
		case 403:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 445:
			getRZRQ_InquireDealEXAction418(req);
			break;
		case 7108:
			getRzrq_FundFengXian(req);
			break;
		case 7114:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 32:
			// A column index is -1 when the reply lacks it. Background requests only record the
			// indices.
			m_nALWTAccountTypeIndex = req.Ans.GetInt("WTAccountTypeIndex", -1);
			m_nALStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
			m_nALStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
			if (!req.IsBg)
				m_aStockList = record.getSelectStock(m_pLayoutBase, req);
			return;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	protected boolean getRzrq_FundFengXian(Req req) throws Exception {
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		String gridString = req.Ans.GetString("Grid");
		if (gridString == null)
			return true;
		String dwArray[][] = Req.parseDealInfo(gridString,
				this.d.m_nMaxCount);
		try {
			// drop the header row
			d.m_pDwRect = new String[dwArray.length - 1][dwArray[0].length];
			System.arraycopy(dwArray, 1, this.d.m_pDwRect, 0,
					dwArray.length - 1);
		} catch (Exception e) {
			d.m_pDwRect = dwArray;
		}
		try {
			m_niFengXianDenJi = req.Ans.GetInt("KHFXJBIndex", -1);
		} catch (Exception e) {

		}
		return true;
	}

	/**
	 * Finds the held quantity for the current stock. A MaxCount of 0 or less clears the tradable
	 * count and leaves the holding untouched.
	 */
	protected void getQueryInquireStock(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			n_sMaxCount = "";
			return;
		}
		String gridString = req.Ans.GetString("Grid");
		if (gridString == null)
			return;
		m_nKYindex = req.Ans.GetInt("kyindex", -1);
		if (m_nKYindex < 0)
			m_nKYindex = req.Ans.GetInt("StockNumIndex", -1);
		m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);
		if (m_nStockCodeIndex < 0)
			m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
		m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
		if (m_nStockNameIndex < 0)
			m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
		String dwArray[][] = Req.parseDealInfo(gridString, nMaxCount);
		this.d.m_pDwRect = new String[dwArray.length - 1][dwArray[0].length];
		System.arraycopy(dwArray, 1, this.d.m_pDwRect, 0,
				dwArray.length - 1);
		// Without a dialog, the row whose code matches the current stock gives the available
		// quantity for both fields. The grid is then dropped so it is not shown.
		if (!m_bShowDialog) {
			for (int i = 0; i < this.d.m_pDwRect.length; i++) {
				if (this.d.m_pDwRect[i][m_nStockCodeIndex]
						.equals(m_sStockCode)) {
					m_sChiChangString = n_sMaxCount = this.d.m_pDwRect[i][m_nKYindex];
					break;
				}
			}
			this.d.m_pDwRect = null;
		}
		if (Pub.IsStringEmpty(m_sChiChangString))
			m_sChiChangString = "0";
	}

	protected boolean getRZRQ_InquiremarginSituationAction(Req req)
			throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0)
			return true;

		String gridString = req.Ans.GetString("Grid");
		if (gridString == null)
			return true;

		// One extra row is parsed because row 0 is the header, which is why the loop starts at 1.
		String dwArray[][] = Req.parseDealInfo(gridString, nMaxCount + 1);

		if (dwArray == null || dwArray.length <= 1)
			return true;
		int fzzje = req.Ans.GetInt("fzzjeindex", -1);
		int debitamount = req.Ans.GetInt("debitamountindex", -1);
		int usablemoney = req.Ans.GetInt("usableindex", -1);
		int stockcode = req.Ans.GetInt("stockcodeindex", -1);
		if (debitamount < 0)
			debitamount = req.Ans.GetInt("stocknumindex", -1);
		if (stockcode < 0)
			stockcode = req.Ans.GetInt("stockindex", -1);
		// the column needed for the current direction must be present
		if ((!(m_nDirection == 6 || m_nDirection == 4 || m_nDirection == 3)
				|| (fzzje >= 0 && fzzje < dwArray[1].length))
				&& (m_nDirection != 5 || (debitamount >= 0 && debitamount < dwArray[1].length))
				&& (m_nDirection != 1 || (usablemoney >= 0 && usablemoney < dwArray[1].length))) {
			for (int i = 1; i < dwArray.length; i++) {
				String data[] = dwArray[i];
				if (data[stockcode].equals(m_sStockCode)) {
					if (m_nDirection == 6 || m_nDirection == 4
							|| m_nDirection == 3)
						m_sStrMoneyTextValue = data[fzzje];
					else if (m_nDirection == 5)
						m_sStrMoneyTextValue = data[debitamount];
					else if (m_nDirection == 1 || m_nDirection == 2)
						m_sStrMoneyTextValue = data[usablemoney];
				}
			}
		}

		return true;
	}

	protected String m_sYesStockPrice; // 昨收价
	protected String m_sStockName; // 股票名称
	protected String m_sStockCode;
	protected String m_sStockType;
	protected String m_sStockCurPrice;
	protected String m_sStockCurCount;
	protected String m_NowStockCode;
	protected String m_tmpStockCode;
	protected String m_SuccStockCode; // 返回值的股票代码
	protected String m_sVol; // 五档行情的内容
	protected String[][] m_aStockList;

	protected String[][] PriceVol;
	protected int PriceVolColor[][];

	protected String n_sMaxCount; // 可交易股票数量
	protected String m_sChiChangString; // 持仓数量

	protected String m_sPrice;
	protected int m_nDirection;
	protected String m_sStrMoneyTextValue;
	protected int m_nStockNameIndex;
	protected int m_nStockCodeIndex;
	protected int m_nKYindex;
	public int m_nALWTAccountTypeIndex;
	public int m_nALStockCodeIndex;
	public int m_nALStockNameIndex;

	protected boolean m_bShowDialog;
	public boolean m_bIsPriceToChangeCount;
	protected int m_niFengXianDenJi;

	protected boolean m_bShowLiuShuiHao;
	
}
