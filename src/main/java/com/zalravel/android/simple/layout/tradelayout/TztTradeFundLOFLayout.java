/*
 * Drives a trading page, set up for page type 2621, where the user picks an LOF fund code, a
 * holder account and a merge-or-split operation, then sends the order after confirming it. Typing
 * a full six-character code, or clicking the code field, sends query 151, whose answer fills the
 * fund name, account list and available quantity. Clicking the eligible-fund field sends query 117
 * or 137, whose answer becomes a list to pick from in a dialog. setData fills request fields per
 * action, and getData parses answers into the shared code, price, account table and lists;
 * doDealAfterGetData then copies these into tagged views. The order button validates the input and
 * opens a confirmation dialog, whose callback sends action 632 or 633 depending on the spinner
 * position.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.LinkedList;

public class TztTradeFundLOFLayout extends LayoutBase implements TradeInterface {

	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;

	private TextView m_TopLabelTextView = null;

	public String m_sKeYongShuLiang = "";// 可用数量

	/**
	 * Which list the shared 909 picker is showing: 0 for eligible fund codes, 1 for accounts.
	 * DealDialogAction reads it to decide where the chosen row goes.
	 */
	public int m_nShowDialogType = 0;

	/**
	 * Account grid from the last 150/151 answer. Rows are indexed by m_nSelectIndex1; column 0 is
	 * the account, column 1 is sent as the account type, and column 2 of the first row becomes the
	 * available quantity. ClearTradeData sets it to null, which GoToFundTrade treats as not ready.
	 */
	public String[][] m_aAccount;

	private String m_sChiCangL = "";
	/**
	 * Set to "1" and sent as CommBatchEntrustInfo only for action 150.
	 */
	private String m_sContactID = "0";
	private String m_sCurFundCode = "";
	private String m_sCurPrice = "";
	private String m_sCurStockName = "";

	private LinkedList<String> m_AyAccountList = new LinkedList<String>();

	/**
	 * Tag of the view whose click started the current query. createReq picks the action from it,
	 * and the default branch of doDealAfterGetData picks its follow-up from it; empty means no
	 * view query is pending.
	 */
	private String m_sReqTypeWithViewTag = "";
	private int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Pairs of {code, name} from the 117/137 answer, with status-text rows excluded;
	 * m_nSelCanDoFundCodeIndex indexes into it.
	 */
	private LinkedList<String[]> m_AyCanDoFundCodeList = new LinkedList<String[]>();

	private int m_nSelCaoZhuoTypeIndex = -1;
	/**
	 * Operation names for the spinner. Position 0 maps to action 632 and position 1 to 633 in
	 * createReqFundTrade, so the configured order must follow that.
	 */
	private ArrayList<String> m_AyCaoZhuoType = new ArrayList<String>();

	/**
	 * Click on the eligible-fund field uses flag 1, which starts its list query.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == null)
				return;
			DoThingWithViewTag(v, 1, "");
		}
	};

	/**
	 * Click on the account field uses flag 3, the only flag that opens the account picker instead
	 * of querying.
	 */
	private View.OnClickListener pViewZhangHao = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == null)
				return;
			DoThingWithViewTag(v, 3, "");
		}
	};

	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent == null)
				return;
			// A position outside the operation list keeps the previous index, but the caption
			// refresh below runs either way.
			if (position >= 0 && (null != m_AyCaoZhuoType) && (position < m_AyCaoZhuoType.size())) {
				m_nSelCaoZhuoTypeIndex = position;
			}
			// The parent carries the gl_lof_caozhuotype tag, so this relabels the amount caption
			// for the newly selected operation.
			DoThingWithViewTag(parent, 1, "");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	public TztTradeFundLOFLayout(Activity context, tztRelativeLayout.RootContainerCallBack ParentBack, int ntype, CRect rect) {
		super(context, ParentBack, rect, ntype, true);

		setGravity(Gravity.LEFT);
		// The page type must be stored before setTitle and onInit, because both branch on it.
		pageData.m_nPageType = ntype;

		setTitle();
		onInit();
	}

	@Override
	public void createReq(boolean bTip) {
		Req pReq = null;

		// Set before the action is chosen, so it is true even when the tag matches neither branch
		// and nothing is sent; SetReqErrorMsg checks this flag.
		m_bHaveSending = true;

		if (m_sReqTypeWithViewTag.equals("gl_lof_jjcode")) {
			pReq = new Req(151, Req.TRADE, this);
		} else if (m_sReqTypeWithViewTag.equals("gl_lof_kerengou")) {
			// The eligible-fund list query uses action 117 for configuration ID 1202 and 137
			// otherwise; getData and setData handle both the same way.
			if (Rc.cfg.QuanShangID == 1202) {
				pReq = new Req(117, Req.TRADE, this);
			} else {
				pReq = new Req(137, Req.TRADE, this);
			}
		}
		if (pReq != null) {
			pReq.IsBg = bTip;
			pReq.sendData();
		}
	}

	@Override
	public synchronized void getData(Req req) throws Exception {

		// Parsers only update fields; views are written afterwards, starting from
		// dealAfterGetData.
		switch (req.action) {
		case 632:
		case 633:
			getHeBin_ChaiFen(req);
			break;
		case 151:
		case 150:
			getQueryBuyNum(req);

			break;
		case 117:
		case 137:
			getQueryStock(req);
			break;
		}

		dealAfterGetData(req);

		// initData errors are logged and swallowed so that repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	@Override
	public byte[] setData(Req req) throws Exception {

		byte[] sendData = null;
		// Each builder writes its fields into req itself and returns null, so every action shown
		// here, and any unknown action, yields null.
		switch (req.action) {
		case 632:
		case 633:
			sendData = setHeBin_ChaiFen(req);
			break;
		case 151:
		case 150:
			sendData = setQueryBuyNum(req);
			break;
		case 117:
		case 137:
			sendData = setQuery(req);
			break;
		}

		return sendData;
	}

	private boolean getQueryStock(Req pReq) throws Exception {

		// The code column comes from StockIndex, falling back to JJDMIndex. If both are missing,
		// no row is added and the empty-list notice appears.
		int nCodePos = pReq.Ans.GetInt("StockIndex", -1);
		if (nCodePos < 0)
			nCodePos = pReq.Ans.GetInt("JJDMIndex", -1);

		int nNamePos = pReq.Ans.GetInt("jjmcindex", -1);

		int nMaxCount = pReq.Ans.GetInt("maxcount");
		String sGrid = pReq.Ans.GetString("Grid");

		// A missing or empty grid returns before the clear below, so the previous list and
		// selection survive.
		if (null == sGrid)
			return true;

		int nColCount = Req.CharCount(sGrid, 10);
		String[][] aData = Req.parseDealInfo(sGrid, nColCount);
		if ((null == aData) || (aData.length <= 0))
			return true;

		if (m_AyCanDoFundCodeList != null) {
			m_AyCanDoFundCodeList.clear();
		}
		// The selection resets to the first entry for each fresh list.
		m_nSelCanDoFundCodeIndex = 0;
		String[] aCanDoFundCode = null;
		for (int i = 0; i < aData.length; i++) {
			if (null == aData[i] || (aData[i].length <= 0))
				continue;

			String sFundCode = "";
			String sFundName = "";
			if ((nCodePos >= 0) && (nCodePos < aData[i].length)) {

				sFundCode = aData[i][nCodePos];

				if (nNamePos > 0)
					sFundName = aData[i][nNamePos];

				if (Pub.IsStringEmpty(sFundCode))
					sFundCode = "";

				// Rows whose code cell contains the 'processed successfully' or 'no record found'
				// status text are messages rather than funds, so they are skipped.
				if (sFundCode.indexOf("处理成功") < 0 && sFundCode.indexOf("查无记录") < 0) {
					aCanDoFundCode = new String[] { sFundCode, sFundName };
					m_AyCanDoFundCodeList.add(aCanDoFundCode);
				}
			}
		}

		// Shown when every row was skipped, for example when the grid holds only a no-record
		// message.
		if ((null == m_AyCanDoFundCodeList) || (m_AyCanDoFundCodeList.size() <= 0)) {
			startDialog(901, record.m_sDialogTitle, "查无产品!", 3);
		}

		return true;
	}

	protected boolean getHeBin_ChaiFen(Req req) throws Exception {
		// After a merge or split answer, the form is reset through ClearTradeData before the
		// server message is shown in dialog 902.
		this.ClearTradeData(2, req.errorNo, req.action);
		startDialog(902, "", req.errorMsg, 1);

		return true;
	}

	protected boolean getQueryBuyNum(Req pReq) throws Exception {
		String sBankLsh = pReq.Ans.GetString("BankLsh");
		String sTitle = pReq.Ans.GetString("Title");

		// Name, code and price are read before the MaxCount check, so they update even when the
		// account grid is absent.
		if (!Pub.IsStringEmpty(sTitle))
			m_sCurStockName = sTitle;

		String sStockCode = pReq.Ans.GetString("StockCode");
		if (null != sStockCode)
			m_sCurFundCode = sStockCode;

		String sPrice = pReq.Ans.GetString("Price");

		if (null != sPrice)
			m_sCurPrice = sPrice;

		String sBuySell = pReq.Ans.GetString("buysell");

		int nMaxCount = pReq.Ans.GetInt("MaxCount");
		// With no account rows, the account table, account list and available quantity from the
		// previous answer are kept.
		if (0 >= nMaxCount) {
			return true;
		}

		String sGrid = pReq.Ans.GetString("Grid");
		if (null == sGrid)
			return true;

		int nColCount = Req.CharCount(sGrid, 13);
		m_aAccount = Req.parseDealInfo(sGrid, nColCount);

		m_AyAccountList.clear();
		// Column 0 of each row feeds the account picker; the displayed account and the available
		// quantity come from the first row.
		for (int i = 0; i < m_aAccount.length; i++) {
			m_AyAccountList.add(m_aAccount[i][0]);
		}
		m_sKeYongShuLiang = m_aAccount[0][2];

		// Only action 150 reads a holding amount from the answer; action 151 clears it.
		if (pReq.action == 150) {
			String sLead = pReq.Ans.GetString("Lead");
			if (Pub.IsStringEmpty(sLead)) {
			}

			m_sChiCangL = pReq.Ans.GetString("ChiCangL");
			if (Pub.IsStringEmpty(m_sChiCangL))
				m_sChiCangL = "";
		} else {
			m_sChiCangL = "";
		}
		return true;
	}

	protected byte[] setQueryBuyNum(Req req) throws Exception {

		try {
			req.addFunction();

			// Asks for up to 100 rows, starting at position 1, for the current code.
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");

			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("NeedCheck", "1");

			if (req.action == 150) {
				m_sContactID = "1";
				m_sChiCangL = "";
				req.SetString("CommBatchEntrustInfo", m_sContactID);
			}

			// Adds direction=1 only when counter type 2, configuration 3800 and action 150 all
			// hold.
			if (Rc.cfg.m_nGuiTaiType == 2 && req.action == 150) {
				if (Rc.cfg.QuanShangID == 3800){
					req.SetString("direction", "1");
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	public byte[] setQuery(Req req) throws Exception {
		try {
			req.addFunction();

			req.SetString("StartPos", "1");
			// The fund list asks for up to 1000 rows from position 1.
			req.SetString("MaxCount", "1000");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	protected byte[] setHeBin_ChaiFen(Req req) throws Exception {
		try {
			req.addFunction();

			// The account row is selected by m_nSelectIndex1, which the account picker sets.
			// m_aAccount must already hold a 150/151 answer, which GoToFundTrade checks before
			// opening the confirmation. Volume carries m_sCurPrice, which GoToFundTrade sets to
			// the entered share amount.
			req.SetString("Account", Rc.curAccount.account);
			req.SetString("WTAccountType", m_aAccount[m_nSelectIndex1][1]);
			req.SetString("WTAccount", m_aAccount[m_nSelectIndex1][0]);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Volume", m_sCurPrice);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		switch (req.action) {
		case 151:
		case 150:
			// Fills the name, the first account and the available quantity, and only on page type
			// 2621.
			if (pageData.m_nPageType == 2621) {
				DoThingWithViewTag(findViewWithTag("gl_lof_jjname"), 2, m_sCurStockName);
				DoThingWithViewTag(findViewWithTag("gl_lof_zhanghao"), 2, m_AyAccountList.isEmpty() ? "" : m_AyAccountList.get(0));
				DoThingWithViewTag(findViewWithTag("gl_lof_keyongshuliang"), 2, m_sKeYongShuLiang);
			}
			break;
		default:
			// An empty tag, as left by ClearTradeData, blanks the name, account, code and amount
			// fields.
			if (m_sReqTypeWithViewTag.equals("")) {
				DoThingWithViewTag(findViewWithTag("gl_lof_jjname"), 2, "");
				DoThingWithViewTag(findViewWithTag("gl_lof_zhanghao"), 2, "");
				DoThingWithViewTag(findViewWithTag("gl_lof_jjcode"), 2, "");
				DoThingWithViewTag(findViewWithTag("gl_lof_jine"), 2, "");
			} else if (m_sReqTypeWithViewTag.equals("gl_lof_kerengou")) {
				// Once the eligible-fund list arrives, this opens the picker for it in mode 0.
				showDialogWithCanDoFund("货币基金", 0);
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			} else if (m_sReqTypeWithViewTag.equals("")) {
			}
			break;
		}
	}

	@Override
	public void DealDialogAction(int nType, int nRowIndex, String sValue1) {
		// 901 is used for plain notices, so dismissing one needs no action.
		if (nType == 901) {
			return;
		} else if (nType == 909) {
			if (m_nShowDialogType == 0) {
				m_nSelCanDoFundCodeIndex = nRowIndex;
				setCanDoFundData(1);
			} else {
				if (m_nShowDialogType == 1) {
					m_nSelectIndex1 = nRowIndex;
					setCanDoFundData(0, m_AyAccountList);
				}
			}
			return;
		}

		// Otherwise the order is sent only when the confirmation opened by GoToFundTrade, whose
		// type is page type 2621, reports row index 23.
		if (nRowIndex != 23) {
			;
		} else {
			if (nType == 2621) {
				createReqFundTrade();
			}
		}
	}

	public void createReqFundTrade() {
		m_bHaveSending = true;

		Req pReq = null;
		int nAction = 0;
		if (pageData.m_nPageType == 2621) {
			// Spinner position 0 sends 632 and position 1 sends 633; any other position yields
			// action 0.
			if (m_nSelCaoZhuoTypeIndex == 0) {
				nAction = 632;
			} else if (m_nSelCaoZhuoTypeIndex == 1) {
				nAction = 633;
			} else {
				nAction = 0;
			}

			pReq = new Req(nAction, Req.TRADE, this);
		} else {
			pReq = null;
		}

		if (pReq != null) {
			// IsBg is false here, while createReq sets it from bTip.
			pReq.IsBg = false;
			pReq.sendData();
		}
	}

	@Override
	public void SetReqErrorMsg(String msg, int flag, Req req) {
		// When a request was started from this page, sendData(false, true, 100) is called before
		// the message is handled.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}

		if (!Pub.IsStringEmpty(msg)) {
			// A negative error number resets the form and shows dialog 903; any other error goes
			// to showErrorMessage with the given flag.
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(903, "", msg, 3);
			} else {
				showErrorMessage(msg, flag);
			}
		}
	}

	/**
	 * Shows the selected eligible fund in the list field and keeps its name in m_sCurStockName.
	 * nType 1 also stores the code as current and writes it into the code field. The text watcher
	 * passes 0, so the field it observes is not rewritten from inside its own callback.
	 */
	public void setCanDoFundData(int nType) {
		View pView = null;
		View pView2 = null;
		if (pageData.m_nPageType == 2621) {
			pView = findViewWithTag("gl_lof_kerengou");
			pView2 = findViewWithTag("gl_lof_jjcode");
		} else {
			;
		}

		if (null != pView && pView instanceof TextView) {
			if ((null != m_AyCanDoFundCodeList) && (m_AyCanDoFundCodeList.size() > 0)) {
				// The index must lie within the list; getQueryStock and the text watcher set it to
				// 0 or to a matched position.
				String[] aFundCode = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				String sValue1 = aFundCode[0];
				String sValue2 = aFundCode[1];
				m_sCurStockName = sValue2;
				if (null == sValue1)
					sValue1 = "";

				DoThingWithViewTag(pView, 2, sValue1);

				if (nType == 1) {
					m_sCurFundCode = sValue1;
					DoThingWithViewTag(pView2, 2, sValue1);
				}
			} else {
				DoThingWithViewTag(pView, 2, "");
			}
		}
	}

	/**
	 * Account variant: shows entry m_nSelectIndex1 of canDoList in the account field. nType 1
	 * would also store it as the fund code, but the picker callback passes 0.
	 */
	public void setCanDoFundData(int nType, LinkedList<String> canDoList) {
		View pView = null;
		View pView2 = null;
		if (pageData.m_nPageType == 2621) {
			pView = findViewWithTag("gl_lof_zhanghao");
			pView2 = findViewWithTag("gl_lof_jjcode");
		} else {
			;
		}

		if (null != pView && pView instanceof TextView) {
			if ((null != canDoList) && (canDoList.size() > 0)) {
				String sValue1 = canDoList.get(m_nSelectIndex1);

				if (null == sValue1)
					sValue1 = "";

				DoThingWithViewTag(pView, 2, sValue1);

				if (nType == 1) {
					m_sCurFundCode = sValue1;
					DoThingWithViewTag(pView2, 2, sValue1);
				}
			} else {
				DoThingWithViewTag(pView, 2, "");
			}
		}
	}

	/**
	 * Lists the codes, column 0 of each pair, in dialog 909 titled with the given name; nothing
	 * opens when the list is empty. nType is stored so the selection callback knows which list was
	 * shown.
	 */
	private void showDialogWithCanDoFund(String sTitle, int nType) {
		String[] aCanDoFundCode = null;
		m_nShowDialogType = nType;

		if (null == sTitle)
			sTitle = "";

		if ((null != m_AyCanDoFundCodeList) && (m_AyCanDoFundCodeList.size() > 0)) {
			int i = 0;
			aCanDoFundCode = new String[m_AyCanDoFundCodeList.size()];

			for (i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
				aCanDoFundCode[i] = m_AyCanDoFundCodeList.get(i)[0];
			}

			new MyDialog(getContext(), this, 909, "选择" + sTitle, aCanDoFundCode);
			resetDialog();
		}
	}

	/**
	 * The same dialog built from a plain string list, used for accounts with nType 1.
	 */
	private void showDialogWithCanDoFund(String sTitle, LinkedList<String> canDoList, int nType) {
		m_nShowDialogType = nType;

		if (null == sTitle)
			sTitle = "";

		if ((null != canDoList) && (canDoList.size() > 0)) {
			int i = 0;
			String[] aCanDoFundCode = new String[canDoList.size()];
			for (i = 0; i < canDoList.size(); i++) {
				aCanDoFundCode[i] = canDoList.get(i);
			}

			new MyDialog(getContext(), this, 909, "选择" + sTitle, aCanDoFundCode);
			resetDialog();
		}
	}

	@Override
	public void createBackReq(boolean bTip) {
		// Re-sends the query named by m_sReqTypeWithViewTag; with an empty tag, createReq sends
		// nothing.
		super.createBackReq(bTip);

		createReq(bTip);
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct clickStruct) {
		switch (clickStruct.m_nAcrion) {
		// Button action 1104 starts order entry; every other action goes to the base handler.
		case 1104:
			GoToFundTrade();
			break;
		default:
			super.onbtnClicked(clickStruct);
			break;
		}
	}

	public void GoToFundTrade() {
		String sFundCode = "";
		String sPriceValue = "";
		String sFundName = "";
		String sPriceText = "";

		// Requires a current code and a loaded account table, that is, a 150/151 answer, before
		// any field is read.
		if (Pub.IsStringEmpty(m_sCurFundCode) || null == m_aAccount || m_aAccount.length <= 0) {
			startDialog(901, record.m_sDialogTitle, "请输入LOF基金代码!", 3);
			return;
		}
		if (pageData.m_nPageType == 2621) {
			sFundCode = TztDealSysView.getText(this, "gl_lof_jjcode");
			sPriceValue = TztDealSysView.getText(this, "gl_lof_jine");
			sFundName = TztDealSysView.getText(this, "gl_lof_jjname");

			// The code must pass IsNumLetter and the amount must pass IsFloatFormat; each failure
			// shows dialog 901 and stops.
			if (!Pub.IsNumLetter(sFundCode)) {
				startDialog(901, record.m_sDialogTitle, "请输入" + "基金代码", 3);
				return;
			}
			if (!Pub.IsFloatFormat(sPriceValue, true)) {
				startDialog(901, record.m_sDialogTitle, "请输入" + "份额", 3);
				return;
			}
			sPriceText = "份额";
		}
		// For code 160105, name ABC and amount 1000, the text lists the code, the name and
		// '份额：1000' on separate lines, then asks for agreement.
		String sContent = "LOF基金代码：" + sFundCode + "\r\n" + "LOF基金名称：" + sFundName + "\r\n" + sPriceText + "：" + sPriceValue + "\r\n是否同意发出该笔委托?";

		if (!Pub.IsStringEmpty(sPriceValue))
			m_sCurPrice = sPriceValue;

		// The dialog type is the page type, which DealDialogAction matches in order to send the
		// order.
		startDialog(pageData.m_nPageType, "", sContent, 0);
	}

	@Override
	public void onInit() {

		// Rebuilds from scratch, so calling it again does not duplicate views.
		this.removeAllViews();
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}

		if (null != m_TopLabelTextView)
			addView(m_TopLabelTextView);

		// Views are created from the page-type configuration first, because the wiring below finds
		// them by tag.
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);

		setDoSomeThingWithPageType();

		TztDealSysView.OnInitToolBar(this, "commonyes", 3);

	}

	@Override
	public void SetReqStockCode() {
		EditText edtFundCode = null;
		if (pageData.m_nPageType == 2621) {
			edtFundCode = (EditText) findViewWithTag("gl_lof_jjcode");
		} else {
		}

		if (null != edtFundCode) {
			// Setting the text fires the code watcher, which queries once six characters are
			// present.
			edtFundCode.setText(TztDealPassParam.GetParam("PARAM_STOCKCODE", true));
		}
	}

	private void setDoSomeThingWithPageType() {
		if (pageData.m_nPageType == 2621) {
			// Operation names come from a '|'-separated configuration value; the spinner starts at
			// position 0, matching m_nSelCaoZhuoTypeIndex.
			Pub.split(TztDealSysView.getMapValue("tzttrade_gl_lof_caozhuo"), "|", m_AyCaoZhuoType);
			View pView = findViewWithTag("gl_lof_caozhuotype");
			if (pView instanceof Spinner) {

				ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyCaoZhuoType);
				spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelCaoZhuoTypeIndex = 0;
				((Spinner) pView).setSelection(m_nSelCaoZhuoTypeIndex);
				((Spinner) pView).setOnItemSelectedListener(pSpinnerItemSelLis);
				((Spinner) pView).setAdapter(spinnerAdapter);
			}

			pView = findViewWithTag("gl_lof_kerengou");
			if (pView instanceof TextView) {
				pView.setOnClickListener(pViewClkLis);
			}

			pView = findViewWithTag("gl_lof_zhanghao");
			if (pView instanceof TextView) {
				pView.setOnClickListener(pViewZhangHao);
			}

			pView = findViewWithTag("gl_lof_jjcode");
			if (pView instanceof EditText) {
				EditText editText = (EditText) pView;
				SetTextChange(editText);
				// The code field is capped at six characters, so the watcher's length check fires
				// exactly when a full code is present.
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
				SetDefalutKeyMode(true, pView);
				DoThingWithViewTag(editText, 2, "");
			}

			pView = findViewWithTag("gl_lof_jine");
			if (pView instanceof EditText) {
				SetDefalutKeyMode(true, pView);
				DoThingWithViewTag((EditText) pView, 2, "");
			}

			pView = findViewWithTag("gl_lof_jjname");
			if (pView instanceof TextView) {
				DoThingWithViewTag((TextView) pView, 2, "");
			}

			pView = findViewWithTag("gl_lof_zhuangtai");
			if (pView instanceof TextView) {
				DoThingWithViewTag((TextView) pView, 2, "");
			}
		}
	}

	@Override
	public void setTitle() {
		if (pageData.m_nPageType == 2621) {
			pageData.m_sTitle = "基金拆分合并";
		}

		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

	/**
	 * Mirrors the code field into m_sCurFundCode on every change. Once six characters are in, it
	 * validates the code, syncs the eligible-fund selection and starts query 151 through flag 1.
	 */
	private void SetTextChange(final EditText dfddEditText) {// StockCode

		dfddEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				m_sCurFundCode = dfddEditText.getText().toString();

				if (m_sCurFundCode.length() >= 6) {
					// On pages that need filtering, a code that fails IsFundCode shows a notice
					// and stops before any query.
					if (Pub.IsNeedFilterQuest(pageData.m_nPageType)) {
						if (!Rc.IsFundCode(dfddEditText.getText().toString(), false)) {
							startDialog(901, record.m_sDialogTitle, "请输入正确的蓝海理财代码!", 1);
							return;
						}
					}

					// Example: with list [{160105,A},{161706,B}], input 161706 stops the loop at
					// 1. Input 999999 ends the loop at 2, the list size, and falls back to 0.
					if ((null != m_AyCanDoFundCodeList) && (m_AyCanDoFundCodeList.size() > 0)) {
						int i = 0;
						for (i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
							if ((m_AyCanDoFundCodeList.get(i))[0].equals(m_sCurFundCode)) {
								break;
							}
						}

						if ((i >= m_AyCanDoFundCodeList.size()) || (i < 0))
							i = 0;

						if (i >= 0) {
							m_nSelCanDoFundCodeIndex = i;
							setCanDoFundData(0);
						}
					}

					// The keyboard closes, then the jjcode tag sends query 151.
					record.CloseSysKeyBoard();
					DoThingWithViewTag(dfddEditText, 1, "");
				}
				// Runs on every change, whatever the length.
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Routes a view by its tag. Flag 1 records the tag and queries (code and eligible-fund
	 * fields), flag 2 writes sText into the tagged view, and flag 3 opens the account picker;
	 * views without a tag are ignored.
	 */
	private void DoThingWithViewTag(View pView, int nFlag, String sText) {
		if (pView == null)
			return;

		String sTag = (String) pView.getTag();
		if (Pub.IsStringEmpty(sTag)) {
			return;
		}

		if (sTag.equals("gl_lof_jjcode")) {
			if (nFlag == 1) {// 点击
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			} else if (nFlag == 2) {// 赋值
				TztDealSysView.setText(this, sTag, sText);
			}
		} else if (sTag.equals("gl_lof_kerengou")) {
			if (nFlag == 1) {// 点击
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			} else if (nFlag == 2) {// 赋值
				TztDealSysView.setText(this, sTag, sText);
			}
		} else if (sTag.equals("gl_lof_zhanghao")) {
			if (nFlag == 3) {// 点击
				showDialogWithCanDoFund("股东账号", m_AyAccountList, 1);
			} else if (nFlag == 2) {// 赋值
				TztDealSysView.setText(this, sTag, sText);
			}
		} else if (sTag.equals("gl_lof_jine")) {
			if (nFlag == 2) {// 赋值
				TztDealSysView.setText(this, sTag, sText);
			}
		} else if (sTag.equals("gl_lof_jjname")) {
			if (nFlag == 2) {// 赋值
				TztDealSysView.setText(this, sTag, sText);
			}
		} else if (sTag.equals("gl_lof_zhuangtai")) {
			if (nFlag == 2) {// 赋值
				TztDealSysView.setText(this, sTag, sText);
			}
		} else if (sTag.equals("gl_lof_jinename")) {
			if (nFlag == 2) {// 赋值
				TztDealSysView.setText(this, sTag, sText);
			}
		} else if (sTag.equals("gl_lof_caozhuotype")) {
			// The operation spinner ignores nFlag: any call relabels the amount caption by spinner
			// position (0 merge shares, 1 split shares), or to a fixed 'entrusted quantity' for
			// configurations 2800 and 2801.
			String temp = "";
			if (Rc.cfg.QuanShangID == 2800 || Rc.cfg.QuanShangID == 2801) {
				temp = "委托数量";
			} else {
				if (m_nSelCaoZhuoTypeIndex == 0) {
					temp = "合并份额";
				} else if (m_nSelCaoZhuoTypeIndex == 1) {
					temp = "拆分份额";
				}
			}

			pView = findViewWithTag("gl_lof_jinename");
			if (pView instanceof TextView) {
				DoThingWithViewTag((TextView) pView, 2, temp);
			}
		} else if (sTag.equals("gl_lof_keyongshuliang")) {
			if (nFlag == 2) {// 赋值
				TztDealSysView.setText(this, sTag, sText);
			}
		}
	}

	@Override
	public boolean ClearTradeData(int nLevel, int errorNo, int action) {
		boolean bRet = super.ClearTradeData(nLevel, errorNo, action);

		// The local reset runs only when the base clear returns true.
		if (bRet) {
			m_sReqTypeWithViewTag = "";
			m_nSelCaoZhuoTypeIndex = 0;
			View pSpinner = findViewWithTag("gl_lof_caozhuotype");
			if (pSpinner instanceof Spinner)
				((Spinner) pSpinner).setSelection(m_nSelCaoZhuoTypeIndex);
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_aAccount = null;
			// A new empty list replaces the account list object rather than emptying it.
			m_AyAccountList = new LinkedList<String>();
			try {
				// Action 0 matches neither 150 nor 151, so in doDealAfterGetData only the default
				// branch applies; with the tag cleared above, that branch blanks the form fields.
				// Failures are ignored.
				dealAfterGetData(new Req(0, Req.HQ, null));
			} catch (Exception e) {
			}
		}
		return bRet;
	}

	@Override
	public void SetReqDwRect(String[][] rect, int a, int b) {
	}

	@Override
	public void createJyRefreshReq(boolean bTip) {
	}
}
