/*
 * Runs an order-entry screen for individual-option trades (buy or sell, open or close, covered
 * open or close). It fills a form with contract code, price and quantity, queries the contract,
 * its five-level quote and the quantity that can be traded, and sends the order after a
 * confirmation dialog. Requests go out through createReq, setData writes each request body by
 * action code, and getData parses the answer; doDealAfterGetData then chains the next request, so
 * a 5402 contract lookup leads to a 5403 quote, which leads to a 5406 quantity query. A code that
 * matches several contracts opens a pick list whose choice comes back through DealDialogAction
 * 907. Confirming the order sets m_bDataPrepared, so createReq sends 5404 with the struct that
 * setTradeEntrustStruct filled and setEntrust consumes.
 */
package cnhj.basehqtrade.geguqiquan;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import cnhj.basehqtrade.GjscStyleHq.GjscJYBuyOrSell;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustGGQQStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * Works mostly through fields inherited from GjscJYBuyOrSell, such as m_StockCode (typed code),
 * m_SuccStockCode (code the server confirmed), m_WTACCOUNTTYPE, m_aUseShiJiaArray and the form and
 * quote views.
 */
public class TztGgqqBuyOrSell extends GjscJYBuyOrSell {
	/**
	 * Built by setTradeEntrustStruct just before the confirmation dialog opens, and read once by
	 * setEntrust, which sets it back to null; while it is null or empty, setEntrust writes no
	 * order fields.
	 */
	public TztEntrustGGQQStruct pEntrustStruct;

	/**
	 * The contract code length is fixed at 8 (setStockEditText writes only codes of that length),
	 * and m_bHaveCangWei keeps the position radio group in AddCountView visible; setTitle runs
	 * last because it reads pageData set up by the parent constructor.
	 */
	public TztGgqqBuyOrSell(Activity oActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageID, CRect TempRect) {
		super(oActivity, pCallBack, nPageID, TempRect);
		moveStep = 1;
		dotValid = 4;
		m_nStockReqLength = 8;
		m_bHaveCangWei = true;
		setTitle();
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct btnData) {
		CloseSysKeyBoard();
		switch (btnData.m_nAcrion) {
		case 17610:// 买入开仓
		case 17611:// 买入平仓
		case 17612:// 卖出开仓
		case 17613:// 卖出平仓
		case 17616:// 备兑开仓
		case 17617:// 备兑平仓
			if (m_bHaveSending) {
				return;
			}
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(btnData);
			break;
		}
	}

	// 创建请求
	@Override
	public void createReq(boolean bBg) {
		// The answer handlers write into the form views, so the view tree is built here if onInit
		// has not run yet.
		if (pLinearLayout == null) {
			onInit();
		}
		// Set before the branch, even on paths that end up sending nothing, such as other page
		// types or the createReqWithoutLink path.
		m_bHaveSending = true;
		Req req = null;
		switch (pageData.m_nPageType) {
		case 17610:
		case 17611:
		case 17612:
		case 17613:
		case 17616:
		case 17617:
			// Before confirmation the request is chosen in order: 5403 quote right after a
			// contract was picked from the list (the flag is cleared so the next call goes back to
			// normal), 5402 lookup when a code is present, otherwise the parent's
			// createReqWithoutLink. After confirmation, 5404 sends the order with IsRetry false.
			if (!m_bDataPrepared) {
				// 查询5档行情
				if (m_bIsQueryMore) {
					m_bIsQueryMore = false;
					req = new Req(5403, Req.TRADE, this, 8);
				}else if (!Pub.IsStringEmpty(m_StockCode)) {
					req = new Req(5402, Req.TRADE, this, 8);
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				req = new Req(5404, Req.TRADE, this, 8);
				req.IsRetry = false;
			}
			break;
		default:
			break;
		}
		// Page types outside the six order types build no request here.
		if (req != null) {
			// doDealAfterGetData fills the form only for answers whose request was not marked
			// IsBg.
			req.IsBg = bBg;
			req.sendData();
		}

	}

	// 填充数据
	@Override
	public byte[] setData(Req req) throws Exception {
		// Each builder writes its fields into req itself and returns null; any other action goes
		// to the parent builder.
		switch (req.action) {
		case 5402:
			return setQueryBaseInfo(req);
		case 5403:
			return setQueryQoute5(req);
		case 5404:
			return setEntrust(req);
		case 5406:
			return setQueryCanCount(req);
		default:
			return super.setData(req);
		}
	}

	// 解析数据
	@Override
	public synchronized void getData(Req req) throws Exception {
		// A 5402 answer that matched several contracts stops here, because the pick dialog takes
		// over. A 5404 answer returns right after getEntrust, with no refresh. Unknown actions do
		// nothing. The rest run dealAfterGetData, then initData, whose errors are only logged so
		// that repaint still runs.
		switch (req.action) {
		case 5402:
			if (getQueryBaseInfo(req) == false) {
				return;
			}
			break;
		case 5403:
			getQueryQoute5(req);
			break;
		case 5404:
			getEntrust(req);
			return;
		case 5406:
			getQueryCanCount(req);
			break;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	// 组建请求数据包
	protected byte[] setQueryBaseInfo(Req req) throws Exception {
		// Every account field comes from Rc.curGgqqAccount. An exception is logged and the request
		// keeps whatever fields were set before it.
		try {
			req.addFunction();
			req.SetString("Account", Rc.curGgqqAccount.account);
			req.SetString("UserCode", Rc.curGgqqAccount.m_UserCode);
			req.SetString("contactID", m_StockCode);
			req.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 组建五档行情查询参数
	protected byte[] setQueryQoute5(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Account", Rc.curGgqqAccount.account);
			req.SetString("KHBranch", Rc.curGgqqAccount.m_khbranch);
			req.SetString("UserCode", Rc.curGgqqAccount.m_UserCode);
			// WTAccount is added only when the option trade config gives a non-empty account for
			// the current account type. wtaccounttype is always sent and is empty until a contract
			// lookup has filled m_WTACCOUNTTYPE.
			String sWtAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
			if (!Pub.IsStringEmpty(sWtAccount)) {
				req.SetString("WTAccount", sWtAccount);
			}
			req.SetString("wtaccounttype", m_WTACCOUNTTYPE);
			req.SetString("contactID", m_StockCode);
			req.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 查询可操作数
	protected byte[] setQueryCanCount(Req req) throws Exception {
		try {
			req.addFunction();
			// Businessactivity is column 1 of the chosen order-type row, so setShiJiaWeiTuo must
			// already have picked m_aUseShiJiaArray and m_nSelectIndex2 must lie inside it; Price
			// is the value last read from the form.
			req.SetString("Businessactivity", m_aUseShiJiaArray[m_nSelectIndex2][1]);
			req.SetString("Direction", getDirection());
			req.SetString("Price", m_Price);
			req.SetString("Account", Rc.curGgqqAccount.account);
			req.SetString("KHBranch", Rc.curGgqqAccount.m_khbranch);
			req.SetString("UserCode", Rc.curGgqqAccount.m_UserCode);
			String sWtAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
			if (!Pub.IsStringEmpty(sWtAccount)) {
				req.SetString("WTAccount", sWtAccount);
			}
			req.SetString("wtaccounttype", m_WTACCOUNTTYPE);
			req.SetString("contactID", m_StockCode);
			req.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 委托
	 */
	@Override
	protected byte[] setEntrust(Req req) throws Exception {
		// Without a confirmed struct the request body stays empty.
		if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty()) {
			return null;
		}
		try {
			req.addFunction();
			req.SetString("UserCode", pEntrustStruct.getUserCode());
			req.SetString("fundaccount", pEntrustStruct.getFundaccount());
			if (!Pub.IsStringEmpty(pEntrustStruct.getWTAccount())) {
				req.SetString("WTAccount", pEntrustStruct.getWTAccount());
			}
			req.SetString("wtaccounttype", pEntrustStruct.getWTAccountType());
			req.SetString("contactID", pEntrustStruct.getContactID());
			req.SetString("volume", pEntrustStruct.getVolume());
			req.SetString("Price", pEntrustStruct.getPrice());
			req.SetString("Businessactivity", pEntrustStruct.getBusinessactivity());
			req.SetString("Direction", pEntrustStruct.getDirection());
			req.SetString("KHBranch", pEntrustStruct.getKHBranch());
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Cleared after use, so a later 5404 with no new confirmation writes no order fields.
		pEntrustStruct = null;
		return null;
	}

	/**
	 * Maps the page type to the Direction code sent with the quantity query and the order; for
	 * example page 17612 gives "402". Types not listed give an empty string.
	 */
	protected String getDirection() {
		switch (pageData.m_nPageType) {
		case 17610:// 买入开仓
			return "400";
		case 17611:// 买入平仓
			return "403";
		case 17612:// 卖出开仓
			return "402";
		case 17613:// 卖出平仓
			return "401";
		case 17616:// 备兑开仓
			return "404";
		case 17617:// 备兑平仓
			return "405";
		case 17618:// 行权
			return "406";
		case 17619:// 自动行权
			return "407";
		default:
			break;
		}
		return "";
	}

	// 获取数据
	protected boolean getQueryBaseInfo(Req req) throws Exception {
		// When the answer gives no column index, 3 and 4 are used as the code and name columns,
		// the same fallbacks getSelectStockEx uses, and 2 as the account-type column, as the
		// contract pick (DealDialogAction 907) uses.
		m_nStockIndex = req.Ans.GetInt("ContactID", -1);
		// Each index read from the answer falls back to its fixed column when the answer gives
		// none.
		if (m_nStockIndex < 0) {
			m_nStockIndex = 3;
		}

		m_nStockNameIndex = req.Ans.GetInt("contractnameindex", -1);
		if (m_nStockNameIndex < 0) {
			m_nStockNameIndex = 4;
		}

		m_nWTAccountTypeIndex = req.Ans.GetInt("wtaccounttypeindex", -1);
		if (m_nWTAccountTypeIndex < 0) {
			m_nWTAccountTypeIndex = 2;
		}
		// ContactID is read again with no fallback. When the answer gives no ContactID index, the
		// method returns true without scanning the grid, and m_SuccStockCode keeps whatever it
		// held before.
		int nContactIndex = req.Ans.GetInt("ContactID", -1);
		if (m_nStockIndex < 0 || nContactIndex < 0) {
			return true;
		}
		String sGrid = req.Ans.GetString("Grid");
		if (sGrid == null) {
			return true;
		}
		// The count of character 13 in the grid text is passed to parseDealInfo as the number of
		// rows.
		String[][] aOneListData = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
		m_sStockName = "";
		int nCount = 0;
		// Every row is compared, including row 0, which getSelectStockEx treats as the header.
		// Each row whose code column equals m_StockCode overwrites the name, the confirmed code
		// and the account type, so with one match those values stand.
		for (String[] aSubItem : aOneListData) {
			if (aSubItem[nContactIndex].equals(m_StockCode)) {
				m_sStockName = aSubItem[m_nStockNameIndex];
				m_SuccStockCode = aSubItem[nContactIndex];
				m_WTACCOUNTTYPE = aSubItem[m_nWTAccountTypeIndex];
				nCount++;
			}
		}
		// With two or more matches (for example the same code listed under two account types), the
		// resolved values are cleared. GoToTradeInfo then reports a code error until a row is
		// picked. The column indices are copied for DealDialogAction 907, the pick list is shown,
		// and returning false makes getData skip the refresh.
		if (nCount > 1) {
			m_sStockName = "";
			m_WTACCOUNTTYPE = "";
			m_SuccStockCode = "";

			m_nALWTAccountTypeIndex = m_nWTAccountTypeIndex;
			m_nALStockCodeIndex = m_nStockIndex;
			m_nALStockNameIndex = m_nStockNameIndex;

			m_aStockList = getSelectStockEx(m_pLayoutBase, req);
			return false;
		}
		return true;
	}

	/**
	 * The quantity is reset first and taken from AnswerNo only when m_SuccStockCode ends with the
	 * answer's ContactID (an equal code passes). A mismatched answer leaves the quantity blank.
	 */
	protected boolean getQueryCanCount(Req req) throws Exception {
		n_sMaxCount = "";
		if (m_SuccStockCode.endsWith(req.Ans.GetString("ContactID"))) {
			n_sMaxCount = req.Ans.GetString("AnswerNo");
		}

		return true;
	}

	// 查询成功，返回股票5档
	protected boolean getQueryQoute5(Req req) throws Exception {
		// A missing grid leaves all quote fields as they were, including PriceVol.
		String sGrid = req.Ans.GetString("Grid");
		if (sGrid == null) {
			return true;
		}
		String[][] aOneListData = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
		m_sStockCurCount = "";
		m_sYesStockPrice = "0.00";
		InitHq();
		// Only an answer of exactly two rows (a header and one contract) is read; any other count
		// leaves the quote cleared by InitHq and the resets above.
		if (aOneListData.length == 2)
		{
			m_SuccStockCode = m_StockCode;
			// Column indices come from the answer, with a default for each, here 10. An empty
			// current price falls back to the form price m_Price.
			String dqj = aOneListData[1][req.Ans.GetInt("dqj", 10)];
			if (!Pub.IsStringEmpty(dqj)) {
				m_sStockCurPrice = dqj;
				m_NowStockCode = m_StockCode;
			} else {
				m_sStockCurPrice = m_Price;
				m_NowStockCode = m_StockCode;
			}
			// An empty form price takes the current price, so a new contract starts with its last
			// price as the order price.
			if (Pub.IsStringEmpty(m_Price)) {
				m_Price = m_sStockCurPrice;
			}
			// Packs the quote into one '|' string in a fixed order. Position 0 is volume; 1 to 4
			// are buy-1 price and quantity, then sell-1 price and quantity; 5, 6 and 7 are the
			// zrjs, zgj and zdj columns; 8 to 15 are the buy 2 to 5 price and quantity pairs; 16
			// to 23 are the sell 2 to 5 pairs; 24 repeats zrjs; then comes the trailing "||".
			m_sVol = aOneListData[1][req.Ans.GetInt("cjsl", 6)] + '|' + aOneListData[1][req.Ans.GetInt("m1", 17)] + '|' + aOneListData[1][req.Ans.GetInt("m1l", 18)] + '|' + aOneListData[1][req.Ans.GetInt("s1", 19)] + '|' + aOneListData[1][req.Ans.GetInt("s1l", 20)] + '|' + aOneListData[1][req.Ans.GetInt("zrjs", 8)] + '|' + aOneListData[1][req.Ans.GetInt("zgj", 11)] + '|' + aOneListData[1][req.Ans.GetInt("zdj", 12)] + '|' + aOneListData[1][req.Ans.GetInt("m2", 21)] + '|' + aOneListData[1][req.Ans.GetInt("m2l", 22)] + '|' + aOneListData[1][req.Ans.GetInt("m3", 25)] + '|' + aOneListData[1][req.Ans.GetInt("m3l", 26)] + '|' + aOneListData[1][req.Ans.GetInt("m4", 29)] + '|' + aOneListData[1][req.Ans.GetInt("m4l", 30)] + '|'
					+ aOneListData[1][req.Ans.GetInt("m5", 33)] + '|' + aOneListData[1][req.Ans.GetInt("m5l", 34)] + '|' + aOneListData[1][req.Ans.GetInt("s2", 23)] + '|' + aOneListData[1][req.Ans.GetInt("s2l", 24)] + '|' + aOneListData[1][req.Ans.GetInt("s3", 27)] + '|' + aOneListData[1][req.Ans.GetInt("s3l", 28)] + '|' + aOneListData[1][req.Ans.GetInt("s4", 31)] + '|' + aOneListData[1][req.Ans.GetInt("s4l", 32)] + '|' + aOneListData[1][req.Ans.GetInt("s5", 35)] + '|' + aOneListData[1][req.Ans.GetInt("s5l", 36)] + '|' + aOneListData[1][req.Ans.GetInt("zrjs", 8)] + "||";

			String[] aVol = Pub.StringToArray(m_sVol, '|');

			m_sStockCurCount = getVol(aVol, 0);
			m_sYesStockPrice = getVol(aVol, 5);
			// A 7-by-6 table. Row 0 holds the latest price and two more label/value pairs, row 1
			// the limit up, limit down and settlement values, and rows 2 to 6 one level each as
			// label, buy price, buy quantity, label, sell price, sell quantity. doDealAfterGetData
			// reads cells 1, 2, 4 and 5.
			PriceVol = new String[][] {
					{ "最新", m_sStockCurPrice, "涨幅", getVol(aVol, 25), "现量", getVol(aVol, 24) }, { "涨停", getVol(aVol, 6), "跌停", getVol(aVol, 7),
							"结算", getVol(aVol, 5) }, { "买一", getVol(aVol, 1), getVol(aVol, 2), "卖一", getVol(aVol, 3), getVol(aVol, 4) },
					{ "买二", getVol(aVol, 8), getVol(aVol, 9), "卖二", getVol(aVol, 16), getVol(aVol, 17) },
					{ "买三", getVol(aVol, 10), getVol(aVol, 11), "卖三", getVol(aVol, 18), getVol(aVol, 19) },
					{ "买四", getVol(aVol, 12), getVol(aVol, 13), "卖四", getVol(aVol, 20), getVol(aVol, 21) },
					{ "买五", getVol(aVol, 14), getVol(aVol, 15), "卖五", getVol(aVol, 22), getVol(aVol, 23) } };

			try {
				// Each price cell is coloured by getColor against the reference price parsed from
				// m_sYesStockPrice; label and quantity cells keep Pub.fontColor.
				int nZRSPrice = Pub.parseInt(getValue(m_sYesStockPrice));

				PriceVolColor = new int[][] {
						{ Pub.fontColor, getColor(m_sStockCurPrice, nZRSPrice), Pub.fontColor, getColor(m_sStockCurPrice, nZRSPrice), Pub.fontColor, Pub.fontColor },
						{ Pub.fontColor, getColor(getVol(aVol, 6), nZRSPrice), Pub.fontColor, getColor(getVol(aVol, 7), nZRSPrice), Pub.fontColor, Pub.fontColor },
						{ Pub.fontColor, getColor(getVol(aVol, 1), nZRSPrice), Pub.fontColor, Pub.fontColor, getColor(getVol(aVol, 3), nZRSPrice), Pub.fontColor },
						{ Pub.fontColor, getColor(getVol(aVol, 8), nZRSPrice), Pub.fontColor, Pub.fontColor, getColor(getVol(aVol, 16), nZRSPrice), Pub.fontColor },
						{ Pub.fontColor, getColor(getVol(aVol, 10), nZRSPrice), Pub.fontColor, Pub.fontColor, getColor(getVol(aVol, 18), nZRSPrice), Pub.fontColor },
						{ Pub.fontColor, getColor(getVol(aVol, 12), nZRSPrice), Pub.fontColor, Pub.fontColor, getColor(getVol(aVol, 20), nZRSPrice), Pub.fontColor },
						{ Pub.fontColor, getColor(getVol(aVol, 14), nZRSPrice), Pub.fontColor, Pub.fontColor, getColor(getVol(aVol, 22), nZRSPrice), Pub.fontColor } };
			} catch (Exception e) {
				// If parsing or colouring throws, every cell over PriceVol's dimensions is set to
				// the plain font colour.
				for (int i = 0; i < PriceVol.length; i++) {
					for (int j = 0; j < PriceVol[i].length; j++) {
						PriceVolColor[i][j] = Pub.fontColor;
					}
				}
			}

			{
				// For QuanShangID 1600 or 1602, when position 24 is empty or "--", the last label
				// and value of row 0 are blanked.
				if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) && (getVol(aVol, 24).equals("") || getVol(aVol, 24).equals("--"))) {
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
		}

		return true;
	}

	@Override
	public void DealDialogAction(int Action, int nIndex, String sValue) {
		// Action 901 is used for the plain message dialogs this screen opens, so their results
		// need no handling.
		if (Action == 901) {
			return;
		}
		// 909 applies the chosen order-type row only while m_bWeiTuoFangShiBool is set, then
		// clears the flag.
		if (Action == 909) {
			if (m_bWeiTuoFangShiBool) {
				m_nSelectIndex2 = nIndex;
				setShiJiaWeiTuo("");
				m_bWeiTuoFangShiBool = false;
			}
			return;
		} else if (Action == 907)// 选择股票
		{
			// The dialog counts only data rows from 0, while m_aStockList still holds the header
			// at row 0; for example, picking the first entry gives nIndex 0, which becomes row 1.
			nIndex = nIndex + 1;
			if (nIndex < 1) {// 列表第0行是题头，所以要加1
				return;
			}
			if (m_aStockList == null || m_aStockList.length < 0) {
				return;
			}

			// Uses the column indices saved by getQueryBaseInfo when both code and account-type
			// columns fit in the row; otherwise it uses fixed columns 6 (code), 2 (account type)
			// and 7 (name).
			if (m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[nIndex].length && m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[nIndex].length) {
				m_StockCode = m_aStockList[nIndex][m_nALStockCodeIndex];
				m_sStockName = m_aStockList[nIndex][m_nALStockNameIndex];
				m_StockType = m_aStockList[nIndex][m_nALWTAccountTypeIndex];

				m_WTACCOUNTTYPE = m_aStockList[nIndex][m_nALWTAccountTypeIndex];
			} else {
				m_StockCode = m_aStockList[nIndex][6];// 合约代码
				m_StockType = m_aStockList[nIndex][2];// 委托类型
				m_sStockName = m_aStockList[nIndex][7];// 合约名称
				m_WTACCOUNTTYPE = m_aStockList[nIndex][2];// 委托类型
			}
			// The list is dropped once used. m_bIsQueryMore makes createReq send the 5403 quote
			// directly, skipping the 5402 lookup that would find the same several rows again.
			m_aStockList = null;

			m_bIsQueryMore = true;
			createReq(false);
			return;
		} else if (nIndex == 23) {
			switch (Action) {
			case 17610:// 买入开仓
			case 17611:// 买入平仓
			case 17612:// 卖出开仓
			case 17613:// 卖出平仓
			case 17616:// 备兑开仓
			case 17617:// 备兑平仓
			case 17618:// 行权
			case 17619:// 自动行权
				m_bDataPrepared = true;
				createReq(false);
				return;
			default:
				break;
			}
		} else {
			super.DealDialogAction(Action, nIndex, sValue);
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		// Chains the query sequence and then fills the form from the parsed data.
		int nAction = req.action;
		// After a quote, the 5406 quantity query follows. A 5403 answer also goes on to the form
		// update below, since it matches none of the returning branches.
		if (nAction == 5403) {
			Req req2 = new Req(5406, Req.TRADE, this, 8);
			req2.IsBg = false;
			req2.sendData();
		}
		// After a lookup, the quote is requested only when a single contract was resolved;
		// otherwise the pick list is waiting.
		if (nAction == 5402) {
			if (!Pub.IsStringEmpty(m_SuccStockCode)) {
				Req req2 = new Req(5403, Req.TRADE, this, 8);
				req2.IsBg = false;
				req2.sendData();
				if (m_stockNameTextView != null) {
					m_stockNameTextView.setText(m_sStockName);
				}
			}
			return;
		} else if (nAction == 5406) {
			if (m_canCountTextView != null) {
				m_canCountTextView.setText(n_sMaxCount);
			}
			return;
		} else if (m_sVol != null) {
			// Background answers skip the input fields and update only the quote views.
			if (!req.IsBg) {
				setShiJiaWeiTuo(""); // 根据证券类型设置填充的委托数据

				// The code box is rewritten only when a price exists and the box no longer shows
				// m_StockCode.
				if (!Pub.IsStringEmpty(m_Price) && (!m_StockCode.equals(m_stockcodeEditText.getText().toString()))) {
					m_stockcodeEditText.setText(m_StockCode);
				}

				// A displayed name different from m_sStockName means a new contract, so its price
				// replaces the one in the price box; the name is then shown.
				if (!m_sStockName.equals(m_stockNameTextView.getText().toString()) && !Pub.IsStringEmpty(m_Price)) {
					setPriceEditText(m_Price, "doDealAfterGetData.ggqq1");
				}

				m_stockNameTextView.setText(m_sStockName);

				// The price box is also filled when m_Price is empty or when the box itself is
				// empty.
				if (m_priceEditText != null && (Pub.IsStringEmpty(m_Price) || (!Pub.IsStringEmpty(m_Price) && Pub.IsStringEmpty(m_priceEditText.getText().toString())))) {
					setPriceEditText(m_Price, "doDealAfterGetData.ggqq22");
				}

				// The count box takes m_Volume only when the box is empty or m_Volume is an empty
				// string.
				if (m_countEditText.getText().toString().equals("") || (m_Volume != null && m_Volume.equals(""))) {
					m_countEditText.setText(m_Volume);
				}
				if (m_CanUseMoneyValueView != null) {
					if (Pub.IsStringEmpty(m_sSumMoney)) {
						m_CanUseMoneyValueView.setText("");
					} else {
						m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));
					}
				}

				// With no order-type list, the selector shows its plain label and colour.
				if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray == null) {
					m_sWeiTuoFangShiTextView.setText("委托方式");
					m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
				}
			}

			// PriceVol stays null until a two-row quote has been parsed, so the quote views are
			// left alone until then.
			if (PriceVol == null) {
				return;
			}

			// Cells 1 and 4 of each level row are prices and cells 2 and 5 are quantities;
			// quantities pass through formatDanWei with 2 before display.
			m_newPriceTextView.setText(PriceVol[0][1]);
			m_newPriceTextView.setTextColor(PriceVolColor[0][1]);

			// The total-volume view is given PriceVol[1][5], the zrjs value.
			setCountTextView(PriceVol[1][5], "JYBuyOrSell.doDealAfterGetData,n_sMaxCount=" + n_sMaxCount);
			m_newCountTextView.setTextColor(PriceVolColor[1][5]);

			m_maxPriceTextView.setText(PriceVol[1][1]);
			m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);

			m_minPriceTextView.setText(PriceVol[1][3]);
			m_minPriceTextView.setTextColor(PriceVolColor[1][3]);

			m_buy1TextView.setText(PriceVol[2][1]);
			m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));

			m_sell1TextView.setText(PriceVol[2][4]);
			m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));

			m_buy1TextView.setTextColor(PriceVolColor[2][1]);
			m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
			m_sell1TextView.setTextColor(PriceVolColor[2][4]);
			m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

			m_buy2TextView.setText(PriceVol[3][1]);
			m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));

			m_sell2TextView.setText(PriceVol[3][4]);
			m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));

			m_buy2TextView.setTextColor(PriceVolColor[3][1]);
			m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
			m_sell2TextView.setTextColor(PriceVolColor[3][4]);
			m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

			m_buy3TextView.setText(PriceVol[4][1]);
			m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));

			m_sell3TextView.setText(PriceVol[4][4]);
			m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));

			m_buy3TextView.setTextColor(PriceVolColor[4][1]);
			m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
			m_sell3TextView.setTextColor(PriceVolColor[4][4]);
			m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

			m_buy4TextView.setText(PriceVol[5][1]);
			m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));

			m_sell4TextView.setText(PriceVol[5][4]);
			m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));

			m_buy4TextView.setTextColor(PriceVolColor[5][1]);
			m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
			m_sell4TextView.setTextColor(PriceVolColor[5][4]);
			m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

			m_buy5TextView.setText(PriceVol[6][1]);
			m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));

			m_sell5TextView.setText(PriceVol[6][4]);
			m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));

			m_buy5TextView.setTextColor(PriceVolColor[6][1]);
			m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
			m_sell5TextView.setTextColor(PriceVolColor[6][4]);
			m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

			RefreshLayout();
		}
	}

	@Override
	public void setShiJiaWeiTuo(String sWTFS) {
		// Flags that the next doDealAfterGetDataKeMai call refreshes the count label. Account type
		// "5" or "05" selects m_aShenZhengArray; "15" and every other value select
		// m_aShangHaiArray.
		m_bIsPriceToChangeCount = true;
		if (m_WTACCOUNTTYPE.equals("15")) {
			m_aUseShiJiaArray = m_aShangHaiArray;
		} else if (m_WTACCOUNTTYPE.equals("5") || m_WTACCOUNTTYPE.equals("05")) {
			m_aUseShiJiaArray = m_aShenZhengArray;
		} else {
			m_aUseShiJiaArray = m_aShangHaiArray;
		}
		if (m_sWeiTuoFangShiTextView != null) {
			if (m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0) {
				// The current selection is shown only if its index fits the newly chosen list; the
				// index itself is never reset here.
				if (m_nSelectIndex2 < m_aUseShiJiaArray.length) {
					m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
					m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
				}
			}
		}
	}

	@Override
	public void GoToTradeInfo() {
		// Checks run in order: the code is numeric, the server-confirmed code equals the typed
		// code, the volume is an integer, and the price is a float other than 0. The first failure
		// shows a message dialog.
		m_Price = m_priceEditText.getText().toString();
		m_Volume = m_countEditText.getText().toString();
		if (!Pub.IsNumber(m_StockCode)) {
			startDialog(901, "温馨提示", "请输入合约代码", 3);
		} else if (!Pub.IsStringEmpty(m_SuccStockCode) && m_SuccStockCode.equals(m_StockCode)) {
			if (!Pub.IsIntFormat(m_Volume, true)) {
				startDialog(901, "温馨提示", "数量错误，请重新输入", 3);
			} else if (Pub.IsFloatFormat(m_Price, true) && (Pub.parseFloat(m_Price) != 0.0f)) {
				record.CloseSysKeyBoard();
				// With order type 0 the message shows the price; any other order type shows its
				// label from column 0 of the list instead.
				String sMessage = (m_nSelectIndex2 == 0 ? "委托账号：" + Rc.curGgqqAccount.m_FundAccount + "\r\n合约代码：" + m_StockCode + "\r\n合约名称：" + m_sStockName + "\r\n委托价格：" + m_Price + "\r\n委托数量：" + m_Volume + "\r\n" : "委托账号：" + Rc.curGgqqAccount.m_FundAccount + "\r\n合约代码：" + m_StockCode + "\r\n合约名称：" + m_sStockName + "\r\n委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0] + "\r\n委托数量：" + m_Volume + "\r\n") + "确认进行该委托?";
				// The struct is filled now, from the values the dialog shows, and is sent only
				// after confirmation.
				setTradeEntrustStruct();
				// The dialog's action is the page type, which DealDialogAction matches with nIndex
				// 23.
				startDialog(pageData.m_nPageType, "确认信息", sMessage, 0);
			} else {
				startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
			}
		} else {
			startDialog(901, "温馨提示", "合约代码错误!", 3);
		}
	}

	@Override
	public void setTradeEntrustStruct() {
		// Copies the account, contract, volume, price, order type and direction into a new struct.
		// If anything throws, the struct is replaced by a new empty one and the error is logged.
		pEntrustStruct = new TztEntrustGGQQStruct();
		try {
			pEntrustStruct.setUserCode(Rc.curGgqqAccount.m_UserCode);
			pEntrustStruct.setFundaccount(Rc.curGgqqAccount.m_FundAccount);
			String sWtAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetWtAccount(m_WTACCOUNTTYPE);
			if (!Pub.IsStringEmpty(sWtAccount)) {
				pEntrustStruct.setWTAccount(sWtAccount);
			}
			pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
			pEntrustStruct.setContactID(m_StockCode);
			pEntrustStruct.setVolume(m_Volume);
			pEntrustStruct.setPrice(m_Price);
			pEntrustStruct.setBusinessactivity(m_aUseShiJiaArray[m_nSelectIndex2][1]);
			pEntrustStruct.setDirection(getDirection());
			pEntrustStruct.setKHBranch(Rc.curGgqqAccount.m_khbranch);
		} catch (Exception e) {
			pEntrustStruct = new TztEntrustGGQQStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	@Override
	public void ClearCodeInfo() {
		// Also blanks the tradable-quantity label that the 5406 answer fills.
		m_StockCode = "";
		super.ClearCodeInfo();
		if (m_canCountTextView != null) {
			m_canCountTextView.setText("");
		}
	}

	@Override
	public void setToolBar() {
		// The page type picks the config key that lists the toolbar buttons. The three close pages
		// also tag the button layout with "firstbtnnomorcolor". Unknown page types leave the key
		// empty.
		String sTempStr = "";
		String FristBtnColor = "";
		switch (pageData.m_nPageType) {
		case 17610:// 买入开仓
			sTempStr = "tradeggqqbuyopenbar";
			break;
		case 17611:// 买入平仓
			sTempStr = "tradeggqqbuypositionbar";
			FristBtnColor = "firstbtnnomorcolor";
			break;
		case 17612:// 卖出开仓
			sTempStr = "tradeggqqsellopenbar";
			break;
		case 17613:// 卖出平仓
			sTempStr = "tradeggqqsellpositionbar";
			FristBtnColor = "firstbtnnomorcolor";
			break;
		case 17616:// 备兑开仓
			sTempStr = "tradeggqqconveredopenbar";
			break;
		case 17617:// 备兑平仓
			sTempStr = "tradeggqqconveredpositionbar";
			FristBtnColor = "firstbtnnomorcolor";
			break;
		case 17618:// 行权
			sTempStr = "tradeggqqxingquanbar";
			break;
		case 17619:// 自动行权
			sTempStr = "tradeggqqautoxingquanbar";
			break;
		default:
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sTempStr, 11));
		m_btnConfimBackLayout.setTag(FristBtnColor);
		setToolBar(m_btnConfimBackLayout, m_arrButton);
	}

	// 添加控件
	@Override
	public void onInit() {
		// The layout is inflated only once and reused on later calls. The fields are bound in a
		// fixed order, and the toolbar layout must be found before setToolBar. The initial empty
		// quote and the order-type label are set last, with any exception ignored.
		removeAllViews();
		setGravity(Gravity.CENTER_HORIZONTAL);
		if (pLinearLayout == null) {
			pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_ggqq"), null);
			pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		AddStockCodeLayout();
		AddShiJiaWeiTuoLayout();
		AddPriceView();
		AddCountView();
		LinearLayout.LayoutParams pb2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams pb3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pb3.weight = 2;
		AddChild5View(pb2, pb3);
		AddChild6View(pb2, pb3);

		LinearLayout.LayoutParams pb4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pb4.weight = 1;
		LinearLayout.LayoutParams pb5 = new LinearLayout.LayoutParams(record.Dip2Pix(45), LinearLayout.LayoutParams.WRAP_CONTENT);
		int nBuySellHeight = record.Dip2Pix(40);
		AddChild8View(pb2, pb5, pb4, nBuySellHeight);
		AddChild9View(pb2, pb5, pb4, nBuySellHeight);
		AddChild10View(pb2, pb5, pb4, nBuySellHeight);
		AddChild11View(pb2, pb5, pb4, nBuySellHeight);
		AddChild12View(pb2, pb5, pb4, nBuySellHeight);

		m_btnConfimBackLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_toolbar"));
		setToolBar();
		addView(pLinearLayout);
		try {
			InitHq();
			doDealAfterGetDataWuDang(new Req());
			setShiJiaWeiTuo("");
		} catch (Exception e) {
		}
	}

	// 添加股票代码的列表框和合约名称
	@Override
	public void AddStockCodeLayout() {
		// When a code was passed in, it is shown and the box is made non-focusable with an
		// 8-character filter.
		m_stockcodeEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_stockcode"));
		m_stockcodeEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_stockcodeEditText);
		setViewBorderStyle(m_stockcodeEditText);
		if (!Pub.IsStringEmpty(m_StockCode)) {
			m_stockcodeEditText.setText(m_StockCode);
			m_stockcodeEditText.clearFocus();
			m_stockcodeEditText.setFocusable(false);
			m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		}
		SetTextChanged(m_stockcodeEditText);
		m_stockNameTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_text_stockname"));
	}

	// 添加竞价委托布局及显示控件
	public void AddShiJiaWeiTuoLayout() {
		// Both order-type lists come from config, one row per type, with the label in column 0 and
		// the Businessactivity code in column 1. A copy of m_aShangHaiArray is the default until
		// setShiJiaWeiTuo chooses by account type.
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypeggqqhz", 11));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypeggqqsz", 11));
		m_aUseShiJiaArray = m_aShangHaiArray.clone();

		m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_shujiaweituo"));
		m_sWeiTuoFangShiTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_shujiaweituo"));
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
	}

	// 添加输入价格的文本框
	@Override
	public void AddPriceView() {
		// Views get their hashCode as runtime ids. The minus and plus areas act only on ACTION_UP
		// while the price box is enabled, and return true so they consume every touch.
		m_priceLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price"));
		m_priceLayout.setId(m_priceLayout.hashCode());

		// 初始化
		m_LayoutPriceSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());
		m_btnPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice_step"));

		m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_priceEditText.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						m_priceEditText.requestFocus();
						doDownPrice();
					}
				}
				return true;
			}
		});
		m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));

		// 设置价格输入框
		m_priceEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_price"));
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 支持小数点显示小键盘
		SetFocusChanged(m_priceEditText);
		m_priceEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_priceEditText);

		// 初始化
		m_LayoutPriceAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());
		m_btnPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice_step"));
		m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_priceEditText.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						m_priceEditText.requestFocus();
						doUpPrice();
					}
				}
				return true;
			}
		});

		m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
	}

	// 添加数量输入框及仓位选择控件
	@Override
	public void AddCountView() {
		// Built like the price row, but the count box takes digits only and uses the trade
		// keyboard.
		m_countLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count"));
		m_countLayout.setId(m_countLayout.hashCode());

		// 数量减
		m_LayoutCountSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount"));
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());

		m_btnCountSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_icon"));
		m_txtCountSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_step"));
		m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_countEditText.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						m_countEditText.requestFocus();
						doDownCount();
					}
				}
				return true;
			}
		});
		m_LayoutCountSub.setBackgroundResource(getCountBtnBgResid(0));

		// 设置数量输入框
		m_countEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_count"));
		m_countEditText.setId(m_countEditText.hashCode());
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_countEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_countEditText);
		m_countEditText.setTradeKeyBoard(true);

		// 数量加
		m_LayoutCountAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount"));
		m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());

		m_btnCountAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_icon"));
		m_txtCountAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_step"));
		m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_countEditText.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						m_countEditText.requestFocus();
						doUpCount();
					}
				}
				return true;
			}
		});
		m_LayoutCountAdd.setBackgroundResource(getCountBtnBgResid(1));

		m_canCountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_cancount"));
		LinearLayout m_pCangWeiRG = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei_group"));
		// The position radio group is optional in the layout. All three buttons share one
		// listener, which ends in onCheckedChanged, and the group is hidden when m_bHaveCangWei is
		// false.
		if (m_pCangWeiRG != null) {
			pRadioButton1 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei_ingroup_all"));
			pRadioButton1.setOnCheckedChangeListener(pOnCheckedChangeListener);

			pRadioButton2 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei_ingroup_half"));
			pRadioButton2.setOnCheckedChangeListener(pOnCheckedChangeListener);

			pRadioButton3 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei_ingroup_1in3"));
			pRadioButton3.setOnCheckedChangeListener(pOnCheckedChangeListener);

			if (!m_bHaveCangWei) {
				m_pCangWeiRG.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 仓位的改变执行的函数<br>
	 * 判断按钮的tag，根据tag设置相应的数量
	 */
	@Override
	public void onCheckedChanged(CompoundButton pButton, boolean isChecked) {
		// The button tag sets the share of n_sMaxCount: "1" all, "2" half, "3" a third, with
		// integer division. For example 100 gives 100, 50 or 33. An empty maximum leaves the count
		// box alone. Any tagged button gets its drawable updated.
		if (pButton.getTag() == null) {
			return;
		}
		String sTag = pButton.getTag().toString();
		if (sTag.equals("1")) {
			if (isChecked == true) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					m_countEditText.setText("" + (n_sMaxCount));
				}
			}
		} else if (sTag.equals("2")) {
			if (isChecked == true) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					int nNum = Pub.parseInt(n_sMaxCount) / 2;
					m_countEditText.setText("" + (nNum));
				}
			}
		} else if (sTag.equals("3")) {
			if (isChecked == true) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					int nNum = Pub.parseInt(n_sMaxCount) / 3;
					m_countEditText.setText("" + (nNum));
				}
			}
		}
		pButton.setButtonDrawable(Pub.getDrawabelID(getContext(), isChecked ? "tzt_trade_hold_radio_sel" : "tzt_trade_hold_radio"));
	}

	// 初始化第5行，最新价、涨停板数据显示框
	@Override
	protected void AddChild5View(LinearLayout.LayoutParams pb2, LinearLayout.LayoutParams pb3) {

		// Binds the latest-price and limit-up views; both are registered with
		// SetPriceByTextViewClick. The layout params are not used here.
		m_newPriceTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zuixinprice_zongliang_zuixinpricevalue"));
		SetPriceByTextViewClick(m_newPriceTextView);

		m_maxPriceTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		SetPriceByTextViewClick(m_maxPriceTextView);
	}

	// 初始化第6行，总量，跌停板数据显示框
	@Override
	protected void AddChild6View(LinearLayout.LayoutParams pb2, LinearLayout.LayoutParams pb3) {
		// Binds the total-volume and limit-down views; only the limit-down view is registered with
		// SetPriceByTextViewClick.
		m_newCountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zuixinprice_zongliang_zongliangvalue"));

		m_minPriceTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_dietingvalue"));
		SetPriceByTextViewClick(m_minPriceTextView);
	}

	@Override
	protected void AddChild8View(LinearLayout.LayoutParams pb2, LinearLayout.LayoutParams pb3, LinearLayout.LayoutParams pb4, int nBtnHeight) {
		// Binds the level-1 views; only the two price views are registered with
		// SetPriceByTextViewClick, not the quantity views.
		m_sell1TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_sellpricevalue"));
		SetPriceByTextViewClick(m_sell1TextView);

		m_sell1CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_sellcountvalue"));

		m_buy1TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_buypricevalue"));
		SetPriceByTextViewClick(m_buy1TextView);

		m_buy1CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_buycountvalue"));
	}

	@Override
	protected void AddChild9View(LinearLayout.LayoutParams pb2, LinearLayout.LayoutParams pb3, LinearLayout.LayoutParams pb4, int nBtnHeight) {
		// Same binding for level 2.
		m_sell2TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_sellpricevalue"));
		SetPriceByTextViewClick(m_sell2TextView);

		m_sell2CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_sellcountvalue"));

		m_buy2TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_buypricevalue"));
		SetPriceByTextViewClick(m_buy2TextView);

		m_buy2CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_buycountvalue"));
	}

	@Override
	protected void AddChild10View(LinearLayout.LayoutParams pb2, LinearLayout.LayoutParams pb3, LinearLayout.LayoutParams pb4, int nBtnHeight) {
		// Same binding for level 3.
		m_sell3TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_sellpricevalue"));
		SetPriceByTextViewClick(m_sell3TextView);

		m_sell3CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_sellcountvalue"));

		m_buy3TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_buypricevalue"));
		SetPriceByTextViewClick(m_buy3TextView);

		m_buy3CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_buycountvalue"));
	}

	@Override
	protected void AddChild11View(LinearLayout.LayoutParams pb2, LinearLayout.LayoutParams pb3, LinearLayout.LayoutParams pb4, int nBtnHeight) {
		// Same binding for level 4.
		m_sell4TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_sellpricevalue"));
		SetPriceByTextViewClick(m_sell4TextView);

		m_sell4CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_sellcountvalue"));

		m_buy4TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_buypricevalue"));
		SetPriceByTextViewClick(m_buy4TextView);

		m_buy4CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_buycountvalue"));
	}

	@Override
	protected void AddChild12View(LinearLayout.LayoutParams pb2, LinearLayout.LayoutParams pb3, LinearLayout.LayoutParams pb4, int nBtnHeight) {
		// Same binding for level 5.
		m_sell5TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_sellpricevalue"));
		SetPriceByTextViewClick(m_sell5TextView);

		m_sell5CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_sellcountvalue"));

		m_buy5TextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_buypricevalue"));
		SetPriceByTextViewClick(m_buy5TextView);

		m_buy5CountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_buycountvalue"));
	}

	@Override
	public void setTitle() {
		// The title comes from pageData if set, else from PARAM_TITLE, else from the page type;
		// unknown types stay untitled.
		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		}

		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			switch (pageData.m_nPageType) {
			case 17610:
				pageData.m_sTitle = "买入开仓";
				break;
			case 17611:
				pageData.m_sTitle = "买入平仓";
				break;
			case 17612:
				pageData.m_sTitle = "卖出开仓";
				break;
			case 17613:
				pageData.m_sTitle = "卖出平仓";
				break;
			case 17616:
				pageData.m_sTitle = "备兑开仓";
				break;
			case 17617:
				pageData.m_sTitle = "备兑平仓";
				break;
			case 17618:
				pageData.m_sTitle = "行权";
				break;
			case 17619:
				pageData.m_sTitle = "自动行权";
				break;
			default:
				break;
			}
		}
		setSelfTitle();
	}

	@Override
	public void doDealAfterGetDataKeMai(Req req) {
		// A maximum parsed as 0 or more sets a "can buy" or "can sell" hint for the page types
		// listed. Other page types keep their hint, and a negative value restores the plain input
		// hint.
		if (Pub.parseInt(n_sMaxCount) >= 0) {
			// 根据页面类型提示可买或可卖数量
			switch (pageData.m_nPageType) {
			case 2103:
			case 2151:
			case 13016:
			case 16010:
			case 3005:
			case 3007:
			case 3009:
				m_countEditText.setHint("可买:" + formatDanWei(n_sMaxCount, 2));
				m_countEditText.setPadding(2, 0, 2, 0);
				m_countEditText.setTextSize(record.m_nHqFont);
				break;
			case 2104:
			case 2152:
			case 13017:
			case 16011:
			case 3006:
			case 3008:
			case 3010:
				m_countEditText.setHint("可卖:" + formatDanWei(n_sMaxCount, 2));
				m_countEditText.setPadding(2, 0, 2, 0);
				m_countEditText.setTextSize(record.m_nHqFont);
				break;
			default:
				break;
			}
		} else {
			m_countEditText.setHint("输入委托数量");
		}

		// The count label is refreshed once after each setShiJiaWeiTuo call, which sets the flag.
		if (m_bIsPriceToChangeCount) {
			m_bIsPriceToChangeCount = false;
			if (m_BuyOrSellCountValueView != null) {
				m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
			}
		}
	}

	@Override
	public void setStockEditText(String sFrom) {
		// Only codes of exactly m_nStockReqLength characters are written; for example a
		// 7-character code returns at once. A focused box is limited to that length and an
		// unfocused one to 100 characters.
		if (Pub.IsStringEmpty(m_StockCode) || m_StockCode.length() != m_nStockReqLength) {
			return;
		}
		if (m_stockcodeEditText != null) {
			if (m_stockcodeEditText.hasFocus()) {
				m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m_nStockReqLength) });
				m_stockcodeEditText.setText(m_StockCode);
				TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + " ;flag=" + sFrom);
			} else {
				m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
				if (!Pub.IsStringEmpty(m_StockCode)) {
					m_stockcodeEditText.setText(m_StockCode);
				} else {
					m_stockcodeEditText.setText("");
				}
				TztLog.e("setStockEditText", "stockcodeEditText=" + m_StockCode + "(" + m_sStockName + ") ;flag=" + sFrom);
			}
		} else {
			TztLog.e("setStockEditText", "flag=" + sFrom);
		}
	}

	/**
	 * Labels each data row as "name(code)", using the answer's column indices when they fit the
	 * row and columns 4 and 3 otherwise. It returns the whole grid, header included, so the index
	 * shift in DealDialogAction 907 lines up. On the UI thread it clears the code info, opens the
	 * 907 pick dialog, then calls resetDialog.
	 */
	public String[][] getSelectStockEx(final LayoutBase pLayoutBase, Req req) {
		int nStockIndex = req.Ans.GetInt("ContactID", -1);// 合约代码
		int nStockNameIndex = req.Ans.GetInt("contractnameindex", -1);// 合约名称
		String[][] aStockList = null;
		String sGrid = req.Ans.GetString("Grid");
		if (sGrid != null) {
			String[][] aOneListData = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
			aStockList = aOneListData;
			// 记录下标，从1开始记录。第0行是股票题头
			final String[] pfinalArray = new String[aOneListData.length - 1];
			int nTempIndex = 0;
			for (int i = 1; i < aOneListData.length; i++) {
				if (nStockIndex >= 0 && nStockIndex < aOneListData[i].length && nStockNameIndex >= 0 && nStockNameIndex < aOneListData[i].length) {
					pfinalArray[nTempIndex] = aOneListData[i][nStockNameIndex] + "(" + aOneListData[i][nStockIndex] + ")";
				} else {
					pfinalArray[nTempIndex] = aOneListData[i][4] + "(" + aOneListData[i][3] + ")";
				}
				nTempIndex++;
			}
			if (m_pCallBack != null) {
				m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pLayoutBase.ClearCodeInfo();
						new MyDialog(m_pCallBack.getActivity(), pLayoutBase, 907, "选择股票", pfinalArray);
						pLayoutBase.resetDialog();
					}
				});
			}
		}

		return aStockList;
	}
}
