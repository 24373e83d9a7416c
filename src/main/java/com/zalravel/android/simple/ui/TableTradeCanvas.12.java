package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.canvas.Graphics;

import ralterex.TztPushHome;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;

public class TableTradeCanvas extends TableBase 
{	
	public int accountIndex = -1;
	public int wtaccounttypeIndex = -1;
	public int contractIndex = -1;
	public int DateIndex = -1;
	public int AmountIndex = -1;
	public String paramstr1 = "";
	public int priceIndex = -1;
	public int m_interPriceIndex = -1;
	public int m_DaysIndex = -1;
	public int SnoIndex = -1;
	public int m_iMarketIndex = -1;
	public int exchangetypeindex = -1;
	public int EndDateIndex = -1;
	
	public int jysindex = -1;
	public String m_sPriorString = "";

	public int _nHQWarningIDIndex = -1;
	public int _nHQWarningStockCodeIndex = -1;
	public int _nHQWarningStockNameIndex = -1;
	public int _nParam2Index = -1;
	public int _nParam3Index = -1;

	private boolean _bIsTwickClickToDetail = true;

	@Override
	public boolean IsTradeTableSelTwice() 
	{
		// Only QuanShangID 1600 and 1602 override the base rule. For them only page types 2107 and
		// 4009 depend on _bIsTwickClickToDetail, and all other pages return true.
		if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
			return super.IsTradeTableSelTwice();
		}
		if (d.m_nPageType != 2107 && d.m_nPageType != 4009) {
			return true;
		}
		if (_bIsTwickClickToDetail) {
			return true;
		}
		return false;
	}

	@Override
	public void DrawSelItem(Graphics g, int x, int y, int width, int height,
			int textstart) 
	{
		setTrendImageStyle();
        g.setColor(_nTableRowSelBgColor);
        g.fillRect(x, y-1, width, height);
        // Style is restored after the fill so later drawing does not keep the selection colour.
        setGraphicsDefault();
	}

	public byte[] setJiHe_ChanPing(Req req) throws Exception 
	{
		try 
		{
			// Setters like this write their fields into req and always return null. Failures are
			// logged and swallowed.
			req.addFunction();
			req.SetString("StartPos", "" + d.m_nSortStartPos);
			req.SetString("MaxCount", "" + ShowSelfCount);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;

	}

	private boolean getRZRQ_InquireEntrustAction(Req req) throws Exception 
	{

		accountIndex = req.Ans.GetInt("AccountIndex", -1);
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		cancelIndex = req.Ans.GetInt("DrawIndex", -1);
		wtaccounttypeIndex = req.Ans.GetInt("wtaccounttypeIndex", -1);
		// stockIndex and jysindex are not read from this response, so they carry whatever values
		// they held before. jysindex stays -1 unless it was set elsewhere.
		d.m_sIndexString = "\r\n" + "stockindex=" + stockIndex + "\r\n"
				+ "accountindex=" + accountIndex + "\r\n" + "contactindex="
				+ contractIndex + "\r\n" + "drawindex=" + cancelIndex + "\r\n"
				+ "contactindex=" + contractIndex + "\r\n" + "jysindex="
				+ jysindex + "\r\n" + "wtaccounttypeIndex="
				+ wtaccounttypeIndex + "\r\n";

		// These indexes go straight into the string and are not kept in fields.
		d.m_sCheDanString = "\r\n"
				+ "stocknameindex="
				+ req.Ans.GetInt("stocknameindex", -1)
				+ "\r\n"
				+ "priceindex="
				+ req.Ans.GetInt("priceindex", -1)
				+ "\r\n"
				+ "buydirectionindex="
				+ req.Ans.GetInt("buydirectionindex", -1)
				+ "\r\n"
				+ "amountindex="
				+ req.Ans.GetInt("amountindex", -1)
				+ "\r\n"
				+ "jysindex="
				+ req.Ans.GetInt("jysindex", -1)
				+ "\r\n"
				+ "wtaccounttypeIndex="
				+ req.Ans.GetInt("wtaccounttypeIndex", -1);

		// Parse before converting, because the loop below rewrites cells of d.m_pDwRect as
		// queryParse leaves them.
		boolean dbblresult = queryParse(req);
		// 撤单标志列："0" 显示为不可撤，"1" 显示为可撤
		if (d.m_pDwRect != null) {
			// Column 0 is never converted. The bound is checked against row 0 only, so every row
			// is taken to be as wide as row 0. Cells other than "0" and "1" keep their text.
			if (d.m_pDwRect[0] != null && cancelIndex > 0
					&& cancelIndex < d.m_pDwRect[0].length) {
				for (int i = 0; i < d.m_pDwRect.length; i++) {
					if (d.m_pDwRect[i][cancelIndex].equals("0")) {
						d.m_pDwRect[i][cancelIndex] = "不可撤";
					} else if (d.m_pDwRect[i][cancelIndex].equals("1")) {
						d.m_pDwRect[i][cancelIndex] = "可撤";
					}
				}
			}
		}

		return dbblresult;

	}

	private boolean getRZRQ_HZLSInquireAction(Req req) throws Exception 
	{
		cancelIndex = req.Ans.GetInt("DrawIndex", -1);
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		accountIndex = req.Ans.GetInt("AccountIndex", -1);
		req.Ans.GetInt("PriceIndex", -1);
		AmountIndex = req.Ans.GetInt("AmountIndex", -1);

		req.Ans.GetInt("MarketIndex", -1);
		// This column supplies WTACCOUNTTYPE per row in setRZRQ_HZWithDraw when m_nGuiTaiType is
		// 2.
		m_iMarketIndex = req.Ans.GetInt("WTACCOUNTTYPEINDEX", -1);

		boolean dbblresult = queryParse(req);
		return dbblresult;
	}

	protected boolean GetOptionalProIndex(Req req) throws Exception 
	{
		// Unlike the other readers, this one parses before reading the indexes.
		boolean queryResult = queryParse(req);
		stockIndex = req.Ans.GetInt("stockcodeindex", -1);
		stocknameIndex = req.Ans.GetInt("stocknameindex", -1);

		priceIndex = req.Ans.GetInt("PriceIndex", -1);
		m_interPriceIndex = req.Ans.GetInt("InterPriceIndex", -1);
		AmountIndex = req.Ans.GetInt("AmonutIndex", -1);
		m_DaysIndex = req.Ans.GetInt("DaysIndex", -1);
		return queryResult;
	}

	protected boolean GetBJHGWTQueryData(Req req) throws Exception 
	{

		boolean dbblresult = queryParse(req);
		if ((Rc.cfg.QuanShangID == 1200 || Rc.cfg.QuanShangID == 1201)
				&& req.action == 122) {
			m_nHideSegmentIndex = req.Ans.GetInt("HideSegmentIndex", -1);
		}

		contractIndex = req.Ans.GetInt("contactIndex");
		
		if (req.action == 388) {
			DateIndex = req.Ans.GetInt("dateindex", -1);
		} else if (req.action == 390) {

			cancelIndex = req.Ans.GetInt("drawindex");
			DateIndex = req.Ans.GetInt("dateindex", -1);
			EndDateIndex = req.Ans.GetInt("enddateindex", -1);
			SnoIndex = req.Ans.GetInt("SerialNoIndex", -1);
			// Without a serial number column, the contract column serves as the serial number.
			if (SnoIndex < 0) {
				SnoIndex = req.Ans.GetInt("CONTACTINDEX", -1);
			}
			accountIndex = req.Ans.GetInt("ZJAccountIndex", -1);
		} else if (req.action == 391
				|| req.action == 392) {
			DateIndex = req.Ans.GetInt("dateindex", -1);
		} else {
			cancelIndex = req.Ans.GetInt("drawindex");
			DateIndex = req.Ans.GetInt("dateindex", -1);
		}

		if (d.m_pDwRect != null) {
			// The "0"/"1" to text conversion applies only on page types 3509, 3503 and 3510.
			if (d.m_pDwRect[0] != null
					&& (d.m_nPageType == 3509
							|| d.m_nPageType == 3503 || d.m_nPageType == 3510)
					&& cancelIndex > 0 && cancelIndex < d.m_pDwRect[0].length) {
				for (int i = 0; i < d.m_pDwRect.length; i++) {
					if (d.m_pDwRect[i][cancelIndex].equals("0")) {
						d.m_pDwRect[i][cancelIndex] = "不可撤";
					} else if (d.m_pDwRect[i][cancelIndex].equals("1")) {
						d.m_pDwRect[i][cancelIndex] = "可撤";
					}
				}
			}
		}

		return dbblresult;

	}

	private byte[] setRZRQ_InquireBalance(Req req) throws Exception 
	{
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private boolean getRZRQ_InquireBalance(Req req) throws Exception 
	{
		// Each of these indexes is read only while it is still -1, so the first value found stays
		// for later responses. ZJHKIndex is re-read every time, preferring AssureEnbuyBalance over
		// zjhkindex.
		if (DBBLIndex == -1)
			DBBLIndex = req.Ans.GetInt("dbblindex", -1);
		if (DBZCIndex == -1)
			DBZCIndex = req.Ans.GetInt("dbzcindex", -1);
		if (GSIndex == -1)
			GSIndex = req.Ans.GetInt("gsindex", -1);
		if (FZZJEIndex == -1)
			FZZJEIndex = req.Ans.GetInt("fzzjeindex", -1);
		if (FZJEIndex == -1)
			FZJEIndex = req.Ans.GetInt("fzjeindex", -1);
		if (FZLXIndex == -1)
			FZLXIndex = req.Ans.GetInt("fzlxindex", -1);

		ZJHKIndex = req.Ans.GetInt("AssureEnbuyBalance", -1);
		if (ZJHKIndex == -1)
			ZJHKIndex = req.Ans.GetInt("zjhkindex", -1);
		if (RZRQIndex == -1)
			RZRQIndex = req.Ans.GetInt("rzrqindex", -1);

		boolean dbblresult = queryParse(req);
		return dbblresult;
	}

	/**
	 * 设置撤单
	 * */
	private byte[] setRZRQ_cheDan(Req req) throws Exception 
	{
		try {
			req.addFunction();
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				// The selected data row is read at d.m_nSelIndex + 1 in d.m_pDwRect. If
				// accountIndex or contractIndex is not a valid column, the catch only logs it, and
				// every field after the failing one is left unset in the request.
				req.SetString("account",
						d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
			} else {
				req.SetString("account", Rc.curRZRQAccount.account);
			}
			req.SetString("contactid",
					d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);

			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				req.SetString(
						"CommBatchEntrustInfo",
						","
								+ d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]
								+ ","
								+ d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]
								+ ";\r\n");
			}

			// Wtaccount and Wtaccounttype are sent only when both columns were found in the
			// response.
			if (wtaccounttypeIndex >= 0 && accountIndex >= 0) {
				req.SetString(
						"Wtaccount",
						d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
				req.SetString(
						"Wtaccounttype",
						d.m_pDwRect[d.m_nSelIndex + 1][wtaccounttypeIndex]);
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 合同保证金查询
	 * */

	private byte[] SetHeTongBaoZhengJin(Req req) throws Exception 
	{
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("Account", Rc.curAccount.account);
			// Action 456 sends its filter fields empty.
			if (req.action == 456) {
				req.SetString("StockCode", "");
				req.SetString("WTACCOUNT", "");
				req.SetString("WTACCOUNTTYPE", "");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 合同撤单
	 * */

	public byte[] setRZRQ_HZWithDraw(Req req) throws Exception 
	{
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("password", Rc.curRZRQAccount.password);
			req.SetString("ContactID",
					d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);
			// Counter type 2 takes the account and account type from the selected row. Other types
			// use the current RZRQ account type.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("WTACCOUNT",
						d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
				req.SetString(
						"WTACCOUNTTYPE",
						d.m_pDwRect[d.m_nSelIndex + 1][m_iMarketIndex]);
			} else {
				req.SetString("WTACCOUNTTYPE",
						Rc.curRZRQAccount.Type);
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 风险查询打包
	 * */
	public byte[] setFengXianQuery(Req req) throws Exception 
	{
		try {
			req.addFunction();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setDataQuery(Req req) throws Exception 
	{
		try 
		{
			req.addFunction();
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			// The 2013 protocol sends FUNDCODE as its own field. Otherwise it is wrapped in
			// HsString, e.g. paramstr1 "000001" gives "\r\nFUNDCODE=000001\r\n".
			if(Rc.m_bProtocol2013) {
				req.SetString("FUNDCODE",paramstr1);
			} else {
				req.SetString("HsString" , "\r\n" + "FUNDCODE=" + paramstr1 + "\r\n");
			}
		} 
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;

	}

	private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception 
	{
		try 
		{
			stockIndex = req.Ans.GetInt("stockcodeindex", -1);
			if (stockIndex < 0) {
				stockIndex = req.Ans.GetInt("stockindex", -1);
			}

			AmountIndex = req.Ans.GetInt("kyindex", -1);
			if (AmountIndex < 0) {
				AmountIndex = req.Ans.GetInt("debitamountindex", -1);
			}

			SnoIndex = req.Ans.GetInt("SerialNoIndex", -1); // 合同编号

			stocknameIndex = req.Ans.GetInt("stocknameindex", -1);

			backdateindex = req.Ans.GetInt("backdateindex", -1);
			debitbalanceindex = req.Ans.GetInt("debitbalanceindex", -1);
			debitinterestindex = req.Ans.GetInt("debitinterestindex", -1);
			debittypeindex = req.Ans.GetInt("debittypeindex", -1);
			needreturnbalanceindex = req.Ans.GetInt(
					"needreturnbalanceindex", -1);

			exchangetypeindex = req.Ans.GetInt("exchangetypeindex", -1);
			DateIndex = req.Ans.GetInt("initdateindex", -1);

		} catch (Exception e) {
		}
		return queryParse(req);
	}

	// 在行情顶栏 F10 按钮配置中查找功能号 1021 的位置，找不到时返回 0
	public int getF10Pos() 
	{
		try {
			// Only the first column of each row is compared. Any exception also ends in 0, the
			// same as a match in the first row.
			String[][] ss = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqtopbarbtn_f10_all", 8));
			for (int i = 0; i < ss.length; i++) {
				if (ss[i][0].equals("1021")) {
					return i;
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public byte[] setHqWarningListData(Req req) throws Exception 
	{
		req.addFunction();
		// The same push flag is sent under all three keys.
		req.SetString("Mobile_tel", TztPushHome._sPushMsgUniqueFlag);
		req.SetString("Uniqueid", TztPushHome._sPushMsgUniqueFlag);
		req.SetString("MobileCode", TztPushHome._sPushMsgUniqueFlag);
		req.SetString("StartPos", d.m_nSortStartPos + "");
		req.SetString("MaxCount", ShowSelfCount + "");
		return null;
	}

	private void getHqWarningListData(Req req) throws Exception {
		_nHQWarningIDIndex = req.Ans.GetInt("index_id", -1);
		_nHQWarningStockNameIndex = req.Ans.GetInt("index_p6", -1);
		_nHQWarningStockCodeIndex = req.Ans.GetInt("index_p1", -1);
		_nParam2Index = req.Ans.GetInt("index_p2", -1);
		_nParam3Index = req.Ans.GetInt("index_p3", -1);
		
		queryParse(req);
	}
	
	/**
	 * 优先级序号输入框确定
	 */
	@Override
	public void setValueFormDialog(int dialogId, String value, int param) 
	{
		if (dialogId == 922 && param == 23) {
			// The value is accepted only if it is numeric and no longer than 6 characters.
			// Otherwise dialog 901 asks again and no request is sent.
			if (value.length() > 6 || !Pub.IsNumber(value)) {
				startDialog(901, "", "请输入正确的优先级序号",
						1);
			} else {
				m_sPriorString = value;
				// The data is marked prepared before createReq builds the request with
				// m_sPriorString.
				m_bDataPrepared = true;
				createReq(false);
			}
		}
	}
	
	public void GoToTitleSort(int nSortType) 
	{
		// The cast to short truncates sort types outside the short range.
		d.m_nSortType = (short) nSortType;
		// A new sort restarts paging at position 1, clears the old rows and scrolls back to the
		// top.
		d.m_nSortStartPos = 1;
		d.m_nStartPos = 1;

		bForceResetTableData = true;
		bNeedScrollToZero = true;
		createReq(false);
	}
	
	@Override
	public void IsCanTitleSort(int index) 
	{
		// The clicked column index is used directly as the sort type.
		GoToTitleSort(index);
	}
}
