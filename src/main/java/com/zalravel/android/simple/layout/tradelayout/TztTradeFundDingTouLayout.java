/*
 * Runs a fund fixed-investment page in two modes chosen by page type: 2604 opens a new plan and
 * 2605 edits an existing one, while 2606 only gets a title. onInit builds the views, and
 * setDoSomeThingWithPageType seeds the fund code, company code, dates and spinners. Taps on tagged
 * views go through DoThingWithViewTag, which records the tag in m_sReqTypeWithViewTag and calls
 * createReq. Replies come back through getData, which dispatches on the action number to a parser
 * that refills the shared lists, the m_AyDealInfo grid and its column indexes; doDealAfterGetData
 * then uses the same tag to open a pick dialog or fill the detail fields. Confirm runs
 * OnCheckConfirm, which validates input and asks for confirmation; DealDialogAction then calls
 * createReqFundTrade, which sends action 551 or 615, and setData fills that request from the
 * fields gathered earlier.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * State is kept in the fields below rather than passed as parameters: the setData builders read
 * them when a request goes out, and the getData parsers write them when a reply arrives.
 */
public class TztTradeFundDingTouLayout extends LayoutBase implements TradeInterface
{
	/**
	 * Column positions inside the rows of m_AyDealInfo, taken from the reply; -1 means the reply
	 * named no such column, and readers such as getQueryFunds and doDealAfterGetData compare them
	 * against the row length before indexing.
	 */
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	public int m_nCompanyNameIndex = -1;
	/**
	 * Column of the fee value that doDealAfterGetData shows in the funddtkh_shoufei field; it is
	 * read under the key jjsffsindex.
	 */
	public int m_nShuoFeiFangShi = -1;
	/**
	 * Begin and end dates are shown as yyyy-MM-dd; the 551 and 615 builders strip the dashes, so
	 * month 3 and day 5 are sent as 0305 after the year.
	 */
	public String n_sBeginDate = "";
	public String n_sEndDate = "";
	/**
	 * Deduction day, read from the funddtkh_koukuandate view in OnCheckConfirm and sent as
	 * SENDDAY.
	 */
	public String m_sKkDate;

	/**
	 * Both values come from the existing plan in modify mode; SENDSN is sent back with action 615.
	 */
	public String m_sSENDSN = "";
	public String m_sSNO = "";
	/**
	 * Deduction-cycle code sent as ACTIONMODE; OnCheckConfirm picks it from the m_sKouKuanZhouQi
	 * row at m_nSelJvETypeIndex.
	 */
	public String m_sKkzq;
	public String m_sProductType = "";
	/**
	 * Set by initializeTime together with the begin date and shown in the funddtkh_shenqinriqi
	 * field once a fund lookup returns.
	 */
	private String m_sTodayDate = "";

	/**
	 * Data rows of the action 145 reply, with the header row removed, so row 0 is the first fund
	 * record.
	 */
	public String m_AyDealInfo[][];
	/**
	 * Cycle rows split from a config or plan string: column 0 is the spinner label, and column 1,
	 * when present, is the code that is sent.
	 */
	public String m_sKouKuanZhouQi[][] = null;
	/**
	 * Last non-zero MaxCount, kept as text; getQueryFunds resets it to "" when a 145 reply has no
	 * rows.
	 */
	protected String m_nsMaxCount;
	/**
	 * Grid from the action 150 reply; ClearTradeData sets it back to null.
	 */
	private String m_AyAccountList[][];
	/**
	 * Set by showDialogWithCanDoFund and handed back to setCanDoFundData when dialog 909 returns,
	 * so the picked index is applied to the matching list.
	 */
	public int m_nShowDialogType = 0;// 0==基金代码,1==基金公司
	public String m_sCurFundCode = "";
	public String m_sCurFundName = "";
	/**
	 * Holds the Price from a 150 reply until OnCheckConfirm overwrites it with the typed
	 * investment amount; the trade builders send it as Price, MONEY or VOLUME.
	 */
	private String m_sCurPrice = "";
	protected String m_sCurCompany = "";
	/**
	 * Available funds shown in funddtkh_canusemoney; filled from the Usable key of a 145 reply
	 * (default "0.000") or from the renminbi row of a 132 reply.
	 */
	protected String m_sUsablePrice = "";
	/**
	 * Company code sent as JJDJGSDM; it can come from a pass parameter, a company pick, the first
	 * row of a 145 reply or the stored plan.
	 */
	public String m_sCurCompanyNum = "";
	/**
	 * Tag of the view that started the current request; createReq picks the request from it and
	 * doDealAfterGetData picks the follow-up display from it. ClearTradeData resets it to "".
	 */
	public String m_sReqTypeWithViewTag = "";

	/**
	 * One selection index serves both the company list and the fund-code list, depending on
	 * m_nShowDialogType; the parsers reset it to 0 whenever they reload a list.
	 */
	public int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Company names and company codes are parallel lists filled together in getFundKaiHuSearch, so
	 * the same index gives a name and its code.
	 */
	public LinkedList<String> m_AyCanDoFundGSList = new LinkedList<String>();
	public LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();
	/**
	 * Refilled by the 137, 145, 353/354 and 355 reply parsers, and emptied when a new company is
	 * picked.
	 */
	private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();// 可买基金代码列表,就是当前逐笔显示的那个code
	/**
	 * Row of the deduction-cycle list chosen in the spinner; action 140 also sends it as Continue.
	 * Each spinner setup below resets it to 0.
	 */
	public int m_nSelJvETypeIndex = -1;
	/**
	 * Labels of the cycle spinner; pSpinnerItemSelLis only accepts a position below this list's
	 * size.
	 */
	private ArrayList<String> m_AyJvEType = new ArrayList<String>();

	/**
	 * Created only on non-phone layouts, so it stays null on phones and is not added.
	 */
	private TextView m_TopLabelTextView;

	/**
	 * Order matters here: the page type must be stored before setTitle and onInit, because both of
	 * them branch on it.
	 */
	public TztTradeFundDingTouLayout(Activity activity,
			tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rect)
	{
		super(activity, pCallBack, rect, nPageType, true);
		setGravity(Gravity.LEFT);
		// Copied explicitly because setTitle, onInit and every later page-type switch read
		// pageData.m_nPageType.
		pageData.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	/**
	 * Picks a request from m_sReqTypeWithViewTag: the company picker sends action 154, either
	 * fund-code tag sends 145, and with no tag the modify page 2605 sends 145 once a fund code is
	 * known. Both fund-code tags use 145; doDealAfterGetData tells them apart by the tag.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		// Raised before the request is built; while it is set, the date click listeners return
		// without opening a picker.
		m_bHaveSending = true;
		Req pReq = null;
		if (m_sReqTypeWithViewTag.equals("funddtkh_kerengou"))
		{
			// 请求基金公司列表,此时选择的是基金公司
			pReq = new Req(154, Req.TRADE, this);
		}
		else if (m_sReqTypeWithViewTag.equals("funddtkh_fundcodekerengou"))
		{
			pReq = new Req(145, Req.TRADE, this);
		}
		else if (m_sReqTypeWithViewTag.equals("funddtkh_fundcode"))
		{
			pReq = new Req(145, Req.TRADE, this);
		}
		else if (pageData.m_nPageType == 2605 && !Pub.IsStringEmpty(m_sCurFundCode))
		{
			// With no tag set, only the modify page asks for fund details, and only when it
			// already has a code, for example one taken from the stored plan.
			pReq = new Req(145, Req.TRADE, this);
		}
		if (pReq != null)
		{
			pReq.IsBg = IsBg;
			pReq.sendData();
		}
		else
		{
			// Lowered again when no request applies, so the date pickers are not left blocked by a
			// request that was never sent.
			m_bHaveSending = false;
		}
	}

	/**
	 * Dispatches a reply by action number to its parser. Unknown actions return before
	 * dealAfterGetData, initData and repaint, so they leave the page unchanged. An initData
	 * failure is logged and swallowed so the repaint still happens.
	 */
	@Override
	public synchronized void getData(Req pReq) throws Exception
	{
		switch (pReq.action)
		{
		case 132:
			getQuery(pReq);
			break;
		case 137:
			getQueryEntrust(pReq);
			break;
		case 150:
			getQueryStockInfo(pReq);
			break;
		// Opening a plan (551) and modifying one (615) share the same result handling.
		case 551:
		case 615:
			GetFundDingTouKaiHu(pReq);
			break;
		// These trade actions only report the server message through getFundTrade.
		case 139:
		case 140:
		case 153:
		{
			getFundTrade(pReq);
		}
			break;
		case 142:
		case 143:
		case 144:
		case 146:
		case 147:
		case 148:
		{
			getFundTrade(pReq);
		}
			break;
		case 145:
		{
			getQueryFunds(pReq);
		}
			break;
		case 353:
		case 354:
			getQueryCanDoFund(pReq);
			break;
		case 355:
			getJiHeQueryEntrust(pReq);
			break;
		case 154:
			getFundKaiHuSearch(pReq);
			break;
		default:
			return;
		}
		// Runs after every handled reply, so the tag-driven display work in doDealAfterGetData
		// sees the lists just parsed.
		dealAfterGetData(pReq);
		try
		{
			initData();
		}
		catch (Exception e)
		{
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		repaint();
	}

	/**
	 * Handles the reply to an open or modify submission: the page state is cleared with the
	 * reply's error number first, then the server message is shown in dialog 902.
	 */
	private boolean GetFundDingTouKaiHu(Req pReq) throws Exception
	{
		ClearTradeData(2, pReq.errorNo, pReq.action);
		startDialog(902, "", pReq.errorMsg, 1);// 基金开户
		return true;
	}

	/**
	 * 基金开户公司返回
	 * 
	 * @param pReq
	 * @return
	 * @throws Exception
	 */

	private boolean getFundKaiHuSearch(Req pReq) throws Exception
	{

		// Parses the 154 company list into the parallel name and code lists. Empty counts, empty
		// grids and grids that parse to nothing return before the lists are cleared, so an empty
		// reply keeps the previous list.
		int MaxCount = pReq.Ans.GetInt("MaxCount");
		String GridData = "";
		int jjgsdm = -1, jjgsmc = -1;
		int lastPos = 0;
		if (MaxCount <= 0)
		{
			return true;
		}
		GridData = pReq.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(GridData))
		{
			return true;
		}

		String[][] dealInfo = null;
		dealInfo = Req.parseDealInfo(GridData, MaxCount);
		if (dealInfo == null || dealInfo.length <= 0)
		{
			return true;
		}
		// The lists are cleared only after a usable grid exists; the shared index is reset so it
		// cannot point past the new list.
		m_AyCanDoFundGSList.clear();
		m_AyKaiHuComPanyCode.clear();
		m_nSelCanDoFundCodeIndex = 0;
		// Both column indexes come from the reply; a row too short for either column is skipped
		// rather than indexed.
		jjgsdm = pReq.Ans.GetInt("jjgsdm", -1);
		jjgsmc = pReq.Ans.GetInt("jjgsmc", -1);
		for (lastPos = 0; lastPos < dealInfo.length; lastPos++)
		{
			// 基金公司名称
			String sGsdm = "";
			String sGsmc = "";

			String[] ayData = dealInfo[lastPos];
			if (ayData == null || ayData.length <= 0)
			{
				continue;
			}
			if (jjgsdm < 0 || jjgsdm >= ayData.length)
			{
				continue;
			}
			if (jjgsmc < 0 || jjgsmc >= ayData.length)
			{
				continue;
			}

			sGsdm = ayData[jjgsdm];
			sGsmc = ayData[jjgsmc];

			// An empty code or name blanks the code, but the row is still added below, so the name
			// list and the code list stay the same length.
			if (Pub.IsStringEmpty(sGsdm) || Pub.IsStringEmpty(sGsmc))
			{
				sGsdm = "";

			}
			// Rows whose text contains 处理成功 (processed successfully) or 查无记录 (no records found)
			// are skipped, so server status text never becomes a choice.
			if (sGsdm.indexOf("处理成功") >= 0 || sGsdm.indexOf("查无记录") >= 0)
			{
				continue;
			}
			if (sGsmc.indexOf("处理成功") >= 0 || sGsmc.indexOf("查无记录") >= 0)
			{
				continue;
			}
			m_AyCanDoFundGSList.add(sGsmc);// 基金公司名称
			m_AyKaiHuComPanyCode.add(sGsdm);// 基金公司代码
		}

		// Type-3 dialog 901 tells the user that no fund company was found.
		if (m_AyCanDoFundGSList == null || m_AyCanDoFundGSList.size() <= 0)
		{
			startDialog(901, record.m_sDialogTitle, "查无基金公司记录!", 3);
		}
		return true;
	}

	private void getFundTrade(Req pReq) throws Exception
	{
		// A blank server message is replaced with 操作成功！ (operation succeeded), so the result
		// dialog is never empty.
		if (Pub.IsStringEmpty(pReq.errorMsg))
		{
			pReq.errorMsg = "操作成功！";
		}
		startDialog(901, record.m_sDialogTitle, pReq.errorMsg, 1);
	}

	/**
	 * 可申购基金查询,返回的是一个基金的代码表
	 * 
	 * @param pReq
	 * @return
	 * @throws Exception
	 */
	public boolean getQueryCanDoFund(Req pReq) throws Exception
	{
		// Parses fund codes for actions 353 and 354 from the column named by jjdmindex. It returns
		// early on zero rows or an empty grid, keeping the old list, and otherwise rebuilds
		// m_AyCanDoFundCodeList, skipping short rows and status rows.
		int MaxCount = 0;
		String GridData = "";
		MaxCount = pReq.Ans.GetInt("MaxCount");
		if (MaxCount <= 0)
			return true;
		GridData = pReq.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(GridData))
			return true;
		String[][] tmpInfo = Req.parseDealInfo(GridData, MaxCount);
		if (tmpInfo == null || tmpInfo.length <= 0)
			return true;
		m_AyCanDoFundCodeList.clear();
		// The pick index is reset with the list so a later get() starts at the first code.
		m_nSelCanDoFundCodeIndex = 0;
		int jjdm = pReq.Ans.GetInt("jjdmindex", -1);
		for (int lastPos = 0; lastPos < tmpInfo.length; lastPos++)
		{
			String sData = "";
			String[] ayData = tmpInfo[lastPos];
			if (ayData == null || ayData.length <= 0)
			{
				continue;
			}
			if (jjdm < 0 || jjdm >= ayData.length)
			{
				continue;
			}
			sData = ayData[jjdm];
			if (Pub.IsStringEmpty(sData))
			{
				sData = "";
			}
			if (sData.indexOf("处理成功") >= 0 || sData.indexOf("查无记录") >= 0)
			{
				continue;
			}
			m_AyCanDoFundCodeList.add(sData);
		}
		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0)
		{
			String sMsg = "";
			// The empty-list message depends on the page: 4221 reports no subscribable funds, 2502
			// no purchasable funds, and others a generic no-records text.
			if (pageData.m_nPageType == 4221)
			{
				sMsg = "查无可认购基金";
			}
			else if (pageData.m_nPageType == 2502)
			{
				sMsg = "查无可申购基金";
			}
			else
			{
				sMsg = "查无基金记录!";
			}
			startDialog(901, record.m_sDialogTitle, sMsg, 3);
		}
		return true;
	}

	/**
	 * Parses the 355 reply. It asks parseDealInfo for MaxCount + 1 rows and starts at row 1,
	 * treating row 0 as a header: a MaxCount of 3 parses 4 rows and reads rows 1 to 3.
	 */
	private boolean getJiHeQueryEntrust(Req pReq) throws Exception
	{
		int MaxCount = 0;
		String GridData = "";
		MaxCount = pReq.Ans.GetInt("MaxCount");
		if (MaxCount <= 0)
			return true;
		GridData = pReq.Ans.GetString("Grid");
		if (GridData == null)
			return true;
		String[][] dealInfo = Req.parseDealInfo(GridData, MaxCount + 1);
		if (dealInfo == null || dealInfo.length <= 1)
			return true;
		int jjdm = pReq.Ans.GetInt("jjdmindex", -1);
		m_AyCanDoFundCodeList.clear();
		for (int lastPos = 1; lastPos < dealInfo.length; lastPos++)
		{
			String[] pData = dealInfo[lastPos];
			// The fund-code column is bounds-checked against row 1, the first data row, rather
			// than against each row.
			if (pData == null || jjdm < 0 || jjdm >= dealInfo[1].length)
				continue;
			String sData = pData[jjdm];
			if (Pub.IsStringEmpty(sData))
				continue;
			if (sData.indexOf("处理成功") >= 0 || sData.indexOf("查无记录") >= 0)
				continue;

			m_AyCanDoFundCodeList.add(sData);
		}

		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0)
		{
			String message = "基金信息";
			if (pageData.m_nPageType == 2516)
			{
				message = "可分红基金";
			}
			else if (pageData.m_nPageType == 2503)
			{
				message = "可赎回基金";
			}
			// 查无 (none found) is prefixed to the page-specific noun: dividend funds for 2516,
			// redeemable funds for 2503, otherwise fund information.
			startDialog(901, record.m_sDialogTitle, "查无" + message, 3);
		}
		return true;
	}

	/**
	 * Parses the action 137 reply with the same header-skipping steps as getJiHeQueryEntrust and
	 * rebuilds the fund-code list from the jjdmindex column.
	 */
	private boolean getQueryEntrust(Req pReq) throws Exception
	{
		int MaxCount = 0;
		String GridData = "";
		MaxCount = pReq.Ans.GetInt("MaxCount");
		if (MaxCount <= 0)
			return true;
		GridData = pReq.Ans.GetString("Grid");
		if (GridData == null)
			return true;
		String[][] dealInfo = Req.parseDealInfo(GridData, MaxCount + 1);
		if (dealInfo == null || dealInfo.length <= 1)
			return true;
		int jjdm = pReq.Ans.GetInt("jjdmindex", -1);
		m_AyCanDoFundCodeList.clear();
		for (int lastPos = 1; lastPos < dealInfo.length; lastPos++)
		{
			String[] pData = dealInfo[lastPos];
			if (pData == null || jjdm < 0 || jjdm >= dealInfo[1].length)
				continue;
			String sData = pData[jjdm];
			if (Pub.IsStringEmpty(sData))
				continue;
			if (sData.indexOf("处理成功") >= 0 || sData.indexOf("查无记录") >= 0)
				continue;

			m_AyCanDoFundCodeList.add(sData);
		}

		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0)
		{
			String message = "基金信息";
			if (pageData.m_nPageType == 2516)
			{
				message = "可分红基金";
			}
			else if (pageData.m_nPageType == 2503)
			{
				message = "可赎回基金";
			}
			startDialog(901, record.m_sDialogTitle, "查无" + message, 3);
		}
		return true;
	}

	/**
	 * Parses the 132 funds reply. The row count is the number of newline characters (code 10) in
	 * the grid, and each row whose currency column reads 人民币 (renminbi) copies its usable-funds
	 * column into m_sUsablePrice, so the last such row wins.
	 */
	private boolean getQuery(Req pReq) throws Exception
	{
		int MaxCount = pReq.Ans.GetInt("MaxCount");
		if (MaxCount <= 0)
			return true;

		String GridData = pReq.Ans.GetString("Grid");
		if (GridData == null)
			return true;

		String[][] ayData = Req.parseDealInfo(GridData, Req.CharCount(GridData, 10));
		int UsableIndex = pReq.Ans.GetInt("usableindex", -1);
		int currencyindex = pReq.Ans.GetInt("currencyindex", -1);
		for (int i = 0; i < ayData.length; i++)
		{
			if (ayData[i][currencyindex].equals("人民币"))
			{
				if (UsableIndex >= 0 && UsableIndex < ayData[0].length)
					m_sUsablePrice = ayData[i][UsableIndex];
			}
		}
		return true;
	}

	/**
	 * Parses the 150 reply: the company title, fund code and price, then the account grid. For
	 * pages 2504 and 2505 it sends a background 132 query, and for 2506 a 137 query; other pages
	 * send nothing further.
	 */
	public boolean getQueryStockInfo(Req pReq) throws Exception
	{
		String s = pReq.Ans.GetString("Title");
		if (s != null)
		{
			m_sCurCompany = s;
		}
		else
		{
			// A missing Title clears the company, while a missing code or price keeps the earlier
			// value.
			m_sCurCompany = "";
		}
		s = pReq.Ans.GetString("StockCode");
		if (s != null)
		{
			m_sCurFundCode = s;
		}
		s = pReq.Ans.GetString("Price");
		if (s != null)
		{
			m_sCurPrice = s;
		}
		// A zero count returns before the follow-up request, so no 132 or 137 query is sent.
		int nCount = pReq.Ans.GetInt("MaxCount");
		if (nCount <= 0)
		{
			return true;
		}
		else
		{
			m_nsMaxCount = "" + nCount;
		}
		String GridData = pReq.Ans.GetString("Grid");
		if (GridData == null)
		{
			return true;
		}
		m_AyAccountList = Req.parseDealInfo(GridData, nCount);
		if (m_AyAccountList != null)
		{
			int size = m_AyAccountList.length;
		}
		Req pReq2 = null;
		switch (pageData.m_nPageType)
		{
		case 2504:
		case 2505:
		{
			pReq2 = new Req(132, Req.TRADE, this);
		}
			break;
		case 2506:
		{
			pReq2 = new Req(137, Req.TRADE, this);
		}
			break;
		default:
			break;
		}
		if (pReq2 != null)
		{
			pReq2.IsBg = true;
			pReq2.sendData();
		}
		return true;
	}

	/**
	 * Parses the 145 fund reply into m_AyDealInfo and its column indexes, rebuilds the fund-code
	 * list, and takes the usable funds and the company code of the first row. An empty list raises
	 * the no-fund-code dialog.
	 */
	public boolean getQueryFunds(Req pReq) throws Exception
	{
		int MaxCount = 0;
		String GridData = "";
		// These four indexes are read before the grid check, so they are updated even when the
		// reply has no rows; DealIndex later overwrites m_nStockIndex.
		m_nStockIndex = pReq.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = pReq.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = pReq.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = pReq.Ans.GetInt("DrawIndex", -1);
		MaxCount = pReq.Ans.GetInt("MaxCount");
		// With no rows, m_nsMaxCount is cleared but m_AyDealInfo keeps the previous grid.
		if (MaxCount <= 0)
		{
			m_nsMaxCount = "";
			return true;
		}
		GridData = pReq.Ans.GetString("Grid");
		if (GridData == null)
			return true;
		// 行数按记录分隔符计算,第一行是标题
		int rowcount = Req.CharCount(GridData, 13);
		String dealInfo[][] = Req.parseDealInfo(GridData, rowcount);
		// Rows from index 1 on are copied, dropping the header: a row count of 4 gives 3 data rows
		// at positions 0 to 2.
		m_AyDealInfo = new String[rowcount - 1][dealInfo[0].length];
		System.arraycopy(dealInfo, 1, m_AyDealInfo, 0, rowcount - 1);
		if (m_AyDealInfo != null && m_AyDealInfo.length >= 2)
		{
			int mSize1 = m_AyDealInfo[0].length;
		}
		// Must run after the grid is parsed and before the loop, because the loop depends on
		// m_nStockIndex and m_nStockNameIndex set here.
		DealIndex(pReq);
		String sUsable = "";
		sUsable = pReq.Ans.GetString("Usable");
		// A reply without Usable shows 0.000 rather than keeping the old figure.
		if (sUsable == null)
		{
			sUsable = "0.000";
		}
		m_sUsablePrice = sUsable;
		m_AyCanDoFundCodeList.clear();
		// Codes and the company code are collected only when isDwRectError returns true for the
		// grid.
		if (isDwRectError(m_AyDealInfo, false))
		{
			for (int i = 0; i < m_AyDealInfo.length; i++)
			{
				String[] ayData = m_AyDealInfo[i];
				if (ayData == null || ayData.length <= 0
						|| m_nStockIndex < 0 || m_nStockIndex >= ayData.length
						|| m_nStockNameIndex < 0
						|| m_nStockNameIndex >= ayData.length)
				{
					continue;
				}
				String sCode = ayData[m_nStockIndex];
				if (Pub.IsStringEmpty(sCode))
				{
					sCode = "";
				}
				if (sCode.indexOf("处理成功") >= 0 || sCode.indexOf("查无记录") >= 0)
				{
					continue;
				}
				m_AyCanDoFundCodeList.add(sCode);
			}
			// The company code comes from the first data row, so m_sCurCompanyNum follows the
			// looked-up fund.
			if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[0].length)
			{
				m_sCurCompanyNum = m_AyDealInfo[0][m_nCompanyIndex];
			}
		}
		if (m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0)
		{
			startDialog(901, record.m_sDialogTitle, "查无基金代码记录!",
					3);
		}
		return true;
	}

	/**
	 * Maps reply keys to column index fields; m_nStockIndex is replaced here with the jjdmindex
	 * column, overriding the StockIndex value read earlier in getQueryFunds.
	 */
	private void DealIndex(Req pReq) throws Exception
	{
		m_nStockNameIndex = pReq.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = pReq.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = pReq.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = pReq.Ans.GetInt("jjgsdm", -1);
		m_nStockIndex = pReq.Ans.GetInt("jjdmindex", -1);
		m_nShuoFeiFangShi = pReq.Ans.GetInt("jjsffsindex", -1);
		m_nCompanyNameIndex = pReq.Ans.GetInt("jjgsmc", -1);
	}

	/**
	 * Fills the outgoing request for each action by setting named fields on pReq. Every builder
	 * shown returns null, so the result is null for every action; actions not listed add no
	 * fields.
	 */
	@Override
	public byte[] setData(Req pReq) throws Exception
	{
		byte[] data = null;
		switch (pReq.action)
		{
		case 132:
		case 137:
			data = setQuery(pReq);
			break;
		case 150:
			data = setStockAccount(pReq);
			break;
		case 145:
			data = setQueryFunds(pReq);
			break;
		case 139:
		case 140:
		case 144:
			data = setFundTrade(pReq);
			break;
		case 154:// 基金公司查询
			data = setDataQuery(pReq);
			break;
		case 551:// 基金定投开户
			data = SetFundDingTouKaiHu(pReq);
			break;
		case 615:// 基金定投信息修改
			data = SetFundDingTouModify(pReq);
			break;
		default:
			return data;
		}
		return data;
	}

	/**
	 * Asks for up to 1000 fund companies starting at position 1, filtered by the current fund
	 * code, which may be empty. A failure is logged and the request keeps whatever fields were set
	 * before it.
	 */
	public byte[] setDataQuery(Req pReq) throws Exception
	{
		try
		{
			pReq.addFunction();
			pReq.SetString("StartPos", "1");
			pReq.SetString("MaxCount", "1000");
			// 基金代码
			pReq.SetString("FUNDCODE", m_sCurFundCode);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Query for actions 132 and 137, starting at position 0 with up to 1000 rows and no filter.
	 */
	public byte[] setQuery(Req pReq) throws Exception
	{
		try
		{
			pReq.addFunction();
			pReq.SetString("StartPos", "0");
			pReq.SetString("MaxCount", "1000");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fund-list query with blank company and fund-code filters, up to 1000 rows from position 1.
	 */
	public byte[] setQueryCanDoFund(Req pReq) throws Exception
	{
		try
		{
			pReq.addFunction();
			pReq.SetString("JJDJGSDM", "");// 基金公司
			pReq.SetString("FUNDCODE", "");// 基金代码
			pReq.SetString("StartPos", "1");
			pReq.SetString("MaxCount", "1000");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as setQueryCanDoFund but also sends a blank account field.
	 */
	public byte[] setQueryJiHeCanDoFund(Req pReq) throws Exception
	{
		try
		{
			pReq.addFunction();
			pReq.SetString("account", "");
			pReq.SetString("JJDJGSDM", "");// 基金公司
			pReq.SetString("FUNDCODE", "");// 基金代码
			pReq.SetString("StartPos", "1");
			pReq.SetString("MaxCount", "1000");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every trade request carries Price and Direction B. For 139 and 144 it adds the fund code,
	 * company and amount; for 140 it also adds the cycle index as Continue. With the 2013 protocol
	 * these are separate fields; otherwise they are packed into one Hsstring of CRLF-separated
	 * key=value lines.
	 */
	private byte[] setFundTrade(Req pReq) throws Exception
	{
		try
		{
			pReq.addFunction();
			pReq.SetString("Price", m_sCurPrice);
			pReq.SetString("Direction", "B");
			switch (pReq.action)
			{
			case 139:
			case 144:
			{
				if (Rc.m_bProtocol2013)
				{
					pReq.SetString("FUNDCODE", m_sCurFundCode);
					// The company code is read from row 1 of m_AyDealInfo, so the grid needs at
					// least two rows and m_nCompanyIndex must be in range; if not, the exception
					// is caught below and only Price and Direction are set.
					pReq.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					pReq.SetString("MONEY", m_sCurPrice);
				}
				else
				{
					// Packed form: each pair is preceded by \r\n and the string ends with \r\n,
					// for example \r\nFUNDCODE=code\r\nJJDJGSDM=company\r\nMONEY=amount\r\n.
					pReq.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode
							+ "\r\nJJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex]
							+ "\r\nMONEY=" + m_sCurPrice + "\r\n");
				}
			}
				break;
			case 140:
			{
				if (Rc.m_bProtocol2013)
				{
					pReq.SetString("FUNDCODE", m_sCurFundCode);
					pReq.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					pReq.SetString("MONEY", m_sCurPrice);
					pReq.SetString("Continue", ""+m_nSelJvETypeIndex);
				}
				else
				{
					pReq.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode
							+ "\r\nJJDJGSDM=" + m_AyDealInfo[1][m_nCompanyIndex]
							+ "\r\nPrice=" + m_sCurPrice + "\r\nContinue="
							+ m_nSelJvETypeIndex + "\r\n");
				}
			}
				break;
			default:
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the 150 account query for the current fund code, up to 100 rows from position 1, with
	 * NeedCheck set to 0.
	 */
	private byte[] setStockAccount(Req pReq) throws Exception
	{
		try
		{
			pReq.addFunction();
			pReq.SetString("StartPos", "1");
			pReq.SetString("MaxCount", "100");
			pReq.SetString("StockCode", m_sCurFundCode);
			pReq.SetString("NeedCheck", "0");
			// The extra direction field is sent only when the counter type is 2, the action is 150
			// and the configured broker ID is 3800.
			if (Rc.cfg.m_nGuiTaiType == 2
					&& pReq.action == 150)
			{
				if(Rc.cfg.QuanShangID == 3800)
				{
					pReq.SetString("direction", "1");
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 定投信息修改
	 * 
	 * @param pReq
	 * @return
	 * @throws Exception
	 */
	public byte[] SetFundDingTouModify(Req pReq) throws Exception
	{

		// Builds the 615 modify request from the state set by setTradeFund_DingTouKaiHuModify and
		// OnCheckConfirm. ENTRUSTDATE, SNO and Title go out blank, SENDSN and ProductType come
		// from the stored plan, and a failure is only logged.
		try
		{
			pReq.addFunction();
			pReq.SetString("FUNDACCOUNT", Rc.curAccount.account);// 基金帐户
			pReq.SetString("JJDJGSDM", m_sCurCompanyNum);// 基金公司代码
			pReq.SetString("SENDSN", m_sSENDSN);// SENDSN
			pReq.SetString("FUNDCODE", m_sCurFundCode);// 基金代码
			pReq.SetString("ENTRUSTDATE", "");// 委托日期
			pReq.SetString("SNO", "");// SNO
			pReq.SetString("SENDDAY", m_sKkDate);// SENDDAY
			// The dashes are removed from the dates, so yyyy-MM-dd is sent as yyyyMMdd.
			pReq.SetString("BEGINDATE", n_sBeginDate.replace("-", ""));// 开始日期
			pReq.SetString("ENDDATE", n_sEndDate.replace("-", ""));// 结束日期
			pReq.SetString("VOLUME", m_sCurPrice);// 投资金额
			pReq.SetString("ACTIONMODE", m_sKkzq);// ACTIONMODE
			pReq.SetString("Title", "");
			pReq.SetString("ProductType", m_sProductType);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 定投信息开户
	 * 
	 * @param pReq
	 * @return
	 * @throws Exception
	 */
	public byte[] SetFundDingTouKaiHu(Req pReq) throws Exception
	{

		// Builds the 551 open request from the current account, company, fund, deduction day,
		// dates, amount and cycle set in OnCheckConfirm.
		try
		{
			pReq.addFunction();
			pReq.SetString("FUNDACCOUNT", Rc.curAccount.account);// 基金帐户
			pReq.SetString("JJDJGSDM", m_sCurCompanyNum);// 基金公司代码
			pReq.SetString("FUNDCODE", m_sCurFundCode);// 基金代码

			pReq.SetString("SENDDAY", m_sKkDate);// SENDDAY
			pReq.SetString("BEGINDATE", n_sBeginDate.replace("-", ""));// 开始日期
			pReq.SetString("ENDDATE", n_sEndDate.replace("-", ""));// 结束日期
			pReq.SetString("VOLUME", m_sCurPrice);// 投资金额
			pReq.SetString("ACTIONMODE", m_sKkzq);// ACTIONMODE
			// The purpose text is read from the funddtkh_touziyongtu view at send time rather than
			// from a field.
			pReq.SetString("Title",
					TztDealSysView.getText(TztTradeFundDingTouLayout.this,
							"funddtkh_touziyongtu"));

		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds the 145 fund query. Actions 666 and 355 use a blank company filter and 100 rows;
	 * otherwise it asks for 1000 rows filtered by fund code and company, as fields under the 2013
	 * protocol or as one CRLF Hsstring.
	 */
	private byte[] setQueryFunds(Req pReq) throws Exception
	{
		try
		{
			pReq.addFunction();
			if (pReq.action == 666
					|| pReq.action == 355)
			{
				pReq.SetString("JJDJGSDM", "");
				pReq.SetString("FUNDCODE", m_sCurFundCode);
				pReq.SetString("StartPos", "0");
				pReq.SetString("MaxCount", "100");
			}
			else
			{
				pReq.SetString("StartPos", "0");
				pReq.SetString("MaxCount", "1000");
				if (Rc.m_bProtocol2013)
				{
					pReq.SetString("FUNDCODE", m_sCurFundCode);
					pReq.SetString("JJDJGSDM", m_sCurCompanyNum);
				}
				else
				{
					pReq.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode
							+ "\r\nJJDJGSDM=" + m_sCurCompanyNum + "\r\n");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Follows a reply according to m_sReqTypeWithViewTag: the company tag opens the company pick
	 * dialog, the fund-code picker tag opens the code dialog and, on 2604, fills the detail
	 * fields, and the fund-code box tag fills them on 2604 or 2605. With no tag, a 145 reply fills
	 * three fields on 2605; any other reply resets the form.
	 */
	@Override
	public void doDealAfterGetData(Req req)
	{

		if (m_sReqTypeWithViewTag.equals("funddtkh_kerengou"))
		{
			showDialogWithCanDoFund("基金公司选择", 1);
		}
		else if (m_sReqTypeWithViewTag.equals("funddtkh_fundcodekerengou"))
		{
			showDialogWithCanDoFund("基金代码选择", 0);
			View btn1 = null;
			View btn2 = null;
			View btn3 = null;
			View btn4 = null;
			View btn5 = null;
			// Details are filled only for a 145 reply, when the grid has rows and a fund code is
			// set; all values come from the first data row.
			if (req.action == 145)
			{
				if (m_AyDealInfo != null && m_AyDealInfo.length > 0)
				{
					if (!Pub.IsStringEmpty(m_sCurFundCode))
					{
						String sFundName = "";
						String sJinZhi = "";
						String sFeiLv = "";
						String sTodayDate = m_sTodayDate;
						if (isDwRectError(m_AyDealInfo, false))
						{
							if (m_nStockNameIndex >= 0)
							{
								sFundName = (m_nStockNameIndex < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nStockNameIndex]
										: "";
							}
							if (m_nPriceIndex >= 0)
							{
								sJinZhi = (m_nPriceIndex < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nPriceIndex]
										: "";
							}
							if (m_nShuoFeiFangShi >= 0)
							{
								sFeiLv = (m_nShuoFeiFangShi < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nShuoFeiFangShi]
										: "";
							}
							if (m_nCompanyIndex >= 0)
							{
								// The company code follows the looked-up fund; without a company
								// column it is cleared so no stale company is submitted.
								m_sCurCompanyNum = (m_nCompanyIndex < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nCompanyIndex]
										: "";
							}
							else
							{
								m_sCurCompanyNum = "";
							}
						}
						// Only the open page has the date and available-funds fields, so only it
						// fills all five.
						if (pageData.m_nPageType == 2604)
						{
							btn1 = findViewWithTag("funddtkh_fundname");
							btn2 = findViewWithTag("funddtkh_jinzhi");
							btn3 = findViewWithTag("funddtkh_shoufei");
							btn4 = findViewWithTag("funddtkh_shenqinriqi");
							btn5 = findViewWithTag("funddtkh_canusemoney");
							DoThingWithViewTag(btn1, 2, sFundName);
							DoThingWithViewTag(btn2, 2, sJinZhi);
							DoThingWithViewTag(btn3, 2, sFeiLv);
							DoThingWithViewTag(btn4, 2, sTodayDate);
							DoThingWithViewTag(btn5, 2, m_sUsablePrice);
						}
					}
				}
			}
		}
		else if (m_sReqTypeWithViewTag.equals("funddtkh_fundcode"))
		{
			View btn1 = null;
			View btn2 = null;
			View btn3 = null;
			View btn4 = null;
			View btn5 = null;
			if (m_AyDealInfo != null && m_AyDealInfo.length > 0)
			{
				if (!Pub.IsStringEmpty(m_sCurFundCode))
				{
					String sFundName = "";
					String sJinZhi = "";
					String sFeiLv = "";
					String sTodayDate = m_sTodayDate;
					if (isDwRectError(m_AyDealInfo, false))
					{
						if (m_nStockNameIndex >= 0)
						{
							sFundName = (m_nStockNameIndex < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nStockNameIndex]
									: "";
						}
						if (m_nPriceIndex >= 0)
						{
							sJinZhi = (m_nPriceIndex < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nPriceIndex]
									: "";
						}
						if (m_nShuoFeiFangShi >= 0)
						{
							sFeiLv = (m_nShuoFeiFangShi < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nShuoFeiFangShi]
									: "";
						}
						if (m_nCompanyIndex >= 0)
						{
							m_sCurCompanyNum = (m_nCompanyIndex < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nCompanyIndex]
									: "";
						}
						else
						{
							m_sCurCompanyNum = "";
						}

					}
					if (pageData.m_nPageType == 2604
							|| pageData.m_nPageType == 2605)
					{
						btn1 = findViewWithTag("funddtkh_fundname");
						btn2 = findViewWithTag("funddtkh_jinzhi");
						btn3 = findViewWithTag("funddtkh_shoufei");
						btn4 = findViewWithTag("funddtkh_shenqinriqi");
						btn5 = findViewWithTag("funddtkh_canusemoney");
						DoThingWithViewTag(btn1, 2, sFundName);
						DoThingWithViewTag(btn2, 2, sJinZhi);
						DoThingWithViewTag(btn3, 2, sFeiLv);
						DoThingWithViewTag(btn4, 2, sTodayDate);
						DoThingWithViewTag(btn5, 2, m_sUsablePrice);
					}
				}
			}
		}
		else if (req.action == 145)
		{
			// This branch comes before the empty-tag reset, so a 145 reply with no tag updates the
			// fields rather than clearing them.
			if (m_AyDealInfo != null && m_AyDealInfo.length > 0)
			{
				if (!Pub.IsStringEmpty(m_sCurFundCode))
				{
					String sFundName = "";
					String sJinZhi = "";
					String sFeiLv = "";
					if (m_nStockNameIndex >= 0)
					{
						sFundName = (m_nStockNameIndex < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nStockNameIndex]
								: "";
					}
					if (m_nPriceIndex >= 0)
					{
						sJinZhi = (m_nPriceIndex < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nPriceIndex]
								: "";
					}
					if (m_nShuoFeiFangShi >= 0)
					{
						sFeiLv = (m_nShuoFeiFangShi < m_AyDealInfo[0].length) ? m_AyDealInfo[0][m_nShuoFeiFangShi]
								: "";
					}

					if (pageData.m_nPageType == 2605)
					{
						View btn1 = null;
						View btn2 = null;
						View btn3 = null;
						btn1 = findViewWithTag("funddtkh_fundname");
						btn2 = findViewWithTag("funddtkh_jinzhi");
						btn3 = findViewWithTag("funddtkh_shoufei");
						DoThingWithViewTag(btn1, 2, sFundName);
						DoThingWithViewTag(btn2, 2, sJinZhi);
						DoThingWithViewTag(btn3, 2, sFeiLv);
					}

				}
			}
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
			// Reached with an empty tag and any action other than 145, such as the action-0 Req
			// that ClearTradeData builds. On 2604 it blanks the detail fields and puts tap prompts
			// back on the two pickers: 点击查询基金公司 (tap to query the fund company) and 点击选择基金代码 (tap
			// to choose a fund code).
			if (pageData.m_nPageType == 2604)
			{
				View btn1 = null;
				View btn2 = null;
				View btn3 = null;
				View btn4 = null;
				View btn5 = null;

				btn1 = findViewWithTag("funddtkh_fundname");
				btn2 = findViewWithTag("funddtkh_jinzhi");
				btn3 = findViewWithTag("funddtkh_shenqinriqi");
				btn4 = findViewWithTag("funddtkh_shoufei");
				btn5 = findViewWithTag("funddtkh_fundcode");
				DoThingWithViewTag(btn1, 2, "");
				DoThingWithViewTag(btn2, 2, "");
				DoThingWithViewTag(btn3, 2, "");
				DoThingWithViewTag(btn4, 2, "");
				DoThingWithViewTag(btn5, 2, "");
				DoThingWithViewTag(
						findViewWithTag("funddtkh_kerengou"),
						2,
						"点击查询基金公司");
				DoThingWithViewTag(
						findViewWithTag("funddtkh_fundcodekerengou"),
						2,
						"点击选择基金代码");
				DoThingWithViewTag(findViewWithTag("funddtkh_canusemoney"), 2,
						m_sUsablePrice);
			}
			else
			{
				// On the modify page the reset clears the amount, code, name and net value.
				if (pageData.m_nPageType == 2605)
				{
					View edittext1 = null;
					View edittext2 = null;
					View edittext3 = null;
					View edittext4 = null;
					edittext1 = findViewWithTag("funddtkh_touzijine");
					edittext2 = findViewWithTag("funddtkh_fundcode");
					edittext3 = findViewWithTag("funddtkh_fundname");
					edittext4 = findViewWithTag("funddtkh_jinzhi");
					DoThingWithViewTag(edittext1, 2, "");
					DoThingWithViewTag(edittext2, 2, "");
					DoThingWithViewTag(edittext3, 2, "");
					DoThingWithViewTag(edittext4, 2, "");

				}
			}
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
		}
		else if (m_sReqTypeWithViewTag.equals(""))
		{
		}
	}

	@Override
	public void DealDialogAction(int nActionID, int nButtonIndex,
			String sDlgTitle)
	{
		// 909 is the list pick opened by showDialogWithCanDoFund; 2604 and 2605 are the
		// confirmation dialogs, since OnCheckConfirm uses the page type as the dialog ID. Message
		// dialog 901 needs no follow-up.
		switch (nActionID)
		{
		case 901:
		{

		}
			break;
		case 909:
		{
			// The tapped row index is stored and applied to the list that m_nShowDialogType names;
			// this case returns rather than breaking.
			m_nSelCanDoFundCodeIndex = nButtonIndex;
			setCanDoFundData(1, m_nShowDialogType);
		}
			return;
		case 2604:
		case 2605:
		{
			if (nButtonIndex == 23)
			{// 确认
				// Sends the submission only when the confirm button index is returned; other
				// buttons close without a request.
				createReqFundTrade();
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a foreground open (551) on 2604 or modify (615) on 2605; setData then fills the
	 * request from the current state.
	 */
	public void createReqFundTrade()
	{
		m_bHaveSending = true;
		Req pReq = null;
		switch (pageData.m_nPageType)
		{
		case 2604:
		{// 基金定投开户

			pReq = new Req(551, Req.TRADE, this);
		}
			break;
		case 2605:
		{// 基金定投信息修改

			pReq = new Req(615, Req.TRADE, this);
		}
			break;
		default:
			break;
		}
		if (pReq != null)
		{
			pReq.IsBg = false;
			pReq.sendData();
		}
	}

	public void setCanDoFundData(int nKind, int nQariType)
	{
		View tvBtn = null;
		String str = "";
		// Type 1 applies the pick to the company lists; any other type applies it to the fund-code
		// list, and only on page 2604.
		if (nQariType == 1)
		{
			tvBtn = findViewWithTag("funddtkh_kerengou");
			if (m_AyCanDoFundGSList != null && m_AyCanDoFundGSList.size() > 0)
			{
				// The index must lie within the list, since LinkedList.get throws otherwise;
				// dialog 909 supplies a row of the same list.
				str = m_AyCanDoFundGSList.get(m_nSelCanDoFundCodeIndex);
				if (str == null)
				{
					str = "";
				}
				m_sCurCompanyNum = m_AyKaiHuComPanyCode
						.get(m_nSelCanDoFundCodeIndex);
				if (m_sCurCompanyNum == null)
				{
					m_sCurCompanyNum = "";
				}
				else
				{
					// A new company invalidates the loaded fund codes and the chosen code, so the
					// next code request starts empty under that company.
					m_AyCanDoFundCodeList.clear();
					m_sCurFundCode = "";
				}
				DoThingWithViewTag(tvBtn, 2, str);
			}
			else
			{
				DoThingWithViewTag(tvBtn, 2, "");
			}

		}
		else
		{
			if (pageData.m_nPageType == 2604)
			{
				tvBtn = findViewWithTag("funddtkh_fundcodekerengou");
				View edittext4 = findViewWithTag("funddtkh_fundcode");
				if (tvBtn != null && tvBtn instanceof TextView)
				{
					if (m_AyCanDoFundCodeList != null
							&& m_AyCanDoFundCodeList.size() > 0)
					{
						str = m_AyCanDoFundCodeList
								.get(m_nSelCanDoFundCodeIndex);
						if (str == null)
						{
							str = "";
						}
						DoThingWithViewTag(tvBtn, 2, str);// 把代码放在上面代码的位置
						// Only kind 1, a dialog pick, commits the code to m_sCurFundCode and the
						// edit box; the text watcher passes 0 because the box already holds the
						// typed code.
						if (nKind == 1)
						{
							m_sCurFundCode = str;
							DoThingWithViewTag(edittext4, 2, str);// 把代码也放在这个地方
						}
					}
					else
					{
						DoThingWithViewTag(tvBtn, 2, "");
					}

				}
			}
		}

	}

	public void showDialogWithCanDoFund(String sTitle, int nKind)
	{
		// Copies the list chosen by nKind into an array and opens pick dialog 909. An empty list
		// returns without a dialog, but m_nShowDialogType is already updated.
		String[] sCanDoFund = null;
		if (sTitle == null)
		{
			sTitle = "";
		}
		m_nShowDialogType = nKind;
		if (nKind == 0)
		{
			if (m_AyCanDoFundCodeList == null
					|| m_AyCanDoFundCodeList.size() <= 0)
			{
				return;
			}
			sCanDoFund = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++)
			{
				sCanDoFund[i] = m_AyCanDoFundCodeList.get(i);
			}
		}
		else if (nKind == 1)
		{
			if (m_AyCanDoFundGSList == null || m_AyCanDoFundGSList.size() <= 0)
			{
				return;
			}
			sCanDoFund = new String[m_AyCanDoFundGSList.size()];
			for (int i = 0; i < m_AyCanDoFundGSList.size(); i++)
			{
				sCanDoFund[i] = m_AyCanDoFundGSList.get(i);
			}
		}
		// 选择 (choose) is prefixed to the title.
		sTitle = "选择" + sTitle;
		new MyDialog(getContext(), this, 909, sTitle,
				sCanDoFund);
		resetDialog();
	}

	@Override
	public void createBackReq(boolean IsCancelAll)
	{
		// The cancel-all flag is passed on as the background flag of createReq, so the same
		// tag-based request is resent.
		super.createBackReq(IsCancelAll);
		createReq(IsCancelAll);
	}

	// 确定按钮自行处理,其余交给基类
	@Override
	public void onbtnClicked(tztButtonClickStruct sender)
	{
		// Button 1104 runs OnCheckConfirm with type 0, so the signing popup can still appear; all
		// other buttons go to the base class.
		switch (sender.m_nAcrion)
		{
		case 1104:
		{
			this.OnCheckConfirm(0);
		}
			break;
		default:
			super.onbtnClicked(sender);
			break;
		}
	}

	/**
	 * 校验输入并弹出委托确认框
	 * 
	 * @param nType 为1时不再弹出定投协议签署窗口
	 */
	public void OnCheckConfirm(int nType)
	{
		// Checks run in order: a fund code must be set, then on 2604 or 2605 the code field must
		// pass IsNumLetter and the amount IsFloatFormat. Each failure shows dialog 901 and stops.
		// When all pass, either the signing popup 10021 opens and the method returns, or a
		// confirmation dialog lists the code, name and amount.
		if (Pub.IsStringEmpty(m_sCurFundCode))
		{
			startDialog(901, record.m_sDialogTitle, "请输入基金代码!", 3);
			return;
		}
		String sMoney = "";
		String sFundCode = "";
		String sFundName = "";
		String sMoneyTitle = "";
		if (pageData.m_nPageType == 2604 || pageData.m_nPageType == 2605)
		{
			sMoney = TztDealSysView.getText(this, "funddtkh_touzijine");
			sFundCode = TztDealSysView.getText(this, "funddtkh_fundcode");
			sFundName = TztDealSysView.getText(this, "funddtkh_fundname");
			if (Pub.IsStringEmpty(sFundName))
			{
				// An empty name field falls back to m_sCurFundName.
				sFundName = m_sCurFundName;
			}
			n_sBeginDate = TztDealSysView.getText(this, "funddtkh_begindate");
			n_sEndDate = TztDealSysView.getText(this, "funddtkh_enddate");
			// 扣款周期
			if (m_sKouKuanZhouQi != null && m_sKouKuanZhouQi.length > 0)
			{
				// A two-column cycle row sends its second column; a one-column row sends its
				// label.
				if (m_sKouKuanZhouQi[m_nSelJvETypeIndex].length > 1)
				{
					m_sKkzq = m_sKouKuanZhouQi[m_nSelJvETypeIndex][1];
				}
				else
				{
					m_sKkzq = m_sKouKuanZhouQi[m_nSelJvETypeIndex][0];
				}
			}
			else
			{
				m_sKkzq = "";
			}
			m_sKkDate = TztDealSysView.getText(this, "funddtkh_koukuandate");
			if (!Pub.IsNumLetter(sFundCode))
			{
				startDialog(901, record.m_sDialogTitle, "请输入" + "基金代码", 3);
				return;
			}
			sMoneyTitle = "投资金额";
			if (!Pub.IsFloatFormat(sMoney, true))
			{
				startDialog(901, record.m_sDialogTitle, "请输入" + "投资金额", 3);
				return;
			}
			// The typed amount replaces m_sCurPrice, which the 551 and 615 builders send as
			// VOLUME.
			m_sCurPrice = sMoney;
		}
		if (Rc.cfg.pPageAttrSet.bIsNeedSignDTFile)
		{
			// The signing popup is skipped when nType is 1.
			if ((pageData.m_nPageType == 2604 || pageData.m_nPageType == 2605) && nType != 1)
			{
				if (Rc.cfg.IsPhone)
				{
					// On phones the popup sits below the status and title bars and is as tall as
					// the page body.
					int nTop = record.getTopStatusHeight() + Rc.getTitleHeight();
					record.toPopupWindow(10021, this, new CRect(0, nTop,
							m_pBodyRect.right, m_pBodyRect.Height() + nTop),
							m_pCallBack);
				}
				else
				{
					record.toPopupWindow(10021, this, null, m_pCallBack);
				}
				return;
			}
		}
		String sMsg = "基金代码：" + sFundCode + "\r\n基金名称：" + sFundName
				+ "\r\n" + sMoneyTitle + "：" + sMoney
				+ "\r\n是否同意发出该笔委托?";
		// The dialog ID is the page type, so DealDialogAction's 2604 or 2605 case handles the
		// answer.
		startDialog(pageData.m_nPageType, "", sMsg, 0);
	}

	@Override
	public void onInit()
	{
		// Rebuilds the page from scratch: views are created from config for the page type before
		// setDoSomeThingWithPageType, which finds them by tag, and the toolbar is added last.
		removeAllViews();
		if (!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}
		if(m_TopLabelTextView != null)
		{
			addView(m_TopLabelTextView);
		}
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
		// Must follow OnInitView, because it fills and wires views found by their tags.
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes",
				3);
	}

	public void setDoSomeThingWithPageType()
	{
		// For the open page it takes the fund and company codes from pass parameters
		// (PARAM_STOCKCODE first, then PARAM_JIJIN_CHAXUNDAIMA), sets the default dates, loads the
		// three spinners from config, wires the pickers and date views, and limits the code box to
		// six characters. Page 2605 uses the stored plan instead.
		if (pageData.m_nPageType == 2604)
		{
			View edittext4 = null;
			View btn1 = null;
			View btn2 = null;
			View btn3 = null;
			View btn4 = null;
			View btn5 = null;
			m_sCurFundCode = TztDealPassParam.GetParam(
					"PARAM_STOCKCODE", true);// 基金代码
			if (Pub.IsStringEmpty(m_sCurFundCode))
			{
				m_sCurFundCode = TztDealPassParam.GetParam(
						"PARAM_JIJIN_CHAXUNDAIMA", true);// 基金代码
			}
			m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIDAIMA", true);
			// 日期
			initializeTime();
			// initializeTime runs before this so n_sBeginDate and n_sEndDate exist when the date
			// views are filled further down.
			this.m_sKouKuanZhouQi = Pub.SplitStr2Array(TztDealSysView.getMapValue("tzttradefunddtkhkoukuantype"));
			ArrayList<String> koukuantypeList = new ArrayList<String>();
			for (int i = 0; i < m_sKouKuanZhouQi.length; i++)
			{
				String key = m_sKouKuanZhouQi[i][0];
				koukuantypeList.add(key);
			}
			m_AyJvEType.clear();
			m_AyJvEType.addAll(koukuantypeList);
			View v = findViewWithTag("funddtkh_koukuantype");
			if (v instanceof Spinner)
			{
				ArrayAdapter<String> adapterType = new ArrayAdapter<String>(
						getContext(), Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"), koukuantypeList);

				adapterType
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// All three spinners reset m_nSelJvETypeIndex to 0 and share one listener; the
				// listener only stores positions from the cycle spinner.
				m_nSelJvETypeIndex = 0;
				((Spinner) v).setSelection(m_nSelJvETypeIndex);// 默认选中
				((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);// 放置选中监听
				((Spinner) v).setAdapter(adapterType);
			}

			// 扣款日期
			ArrayList<String> koukuandateList = new ArrayList<String>();
			// The deduction-day choices are one config string split on "|".
			Pub.split(TztDealSysView.getMapValue("tzttradefunddtkhkoukuandatemonth"),
					"|", koukuandateList);

			View vKouKuan = findViewWithTag("funddtkh_koukuandate");
			if (vKouKuan instanceof Spinner)
			{
				ArrayAdapter<String> adapterKouKuanDate = new ArrayAdapter<String>(
						getContext(), Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"), koukuandateList);
				adapterKouKuanDate
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelJvETypeIndex = 0;
				((Spinner) vKouKuan).setSelection(m_nSelJvETypeIndex);// 默认选中
				((Spinner) vKouKuan)
						.setOnItemSelectedListener(pSpinnerItemSelLis);// 放置选中监听
				((Spinner) vKouKuan).setAdapter(adapterKouKuanDate);
			}
			ArrayList<String> selectqimaitiaojianList = new ArrayList<String>();
			Pub.split(TztDealSysView.getMapValue("tzttradefunddtkhqmtj"), "|",
					selectqimaitiaojianList);
			View vqmtjKouKuan = findViewWithTag("funddtkh_qimaitiaojian");
			if (vqmtjKouKuan instanceof Spinner)
			{
				ArrayAdapter<String> adapterKouKuanqmtj = new ArrayAdapter<String>(
						getContext(), Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"), selectqimaitiaojianList);
				adapterKouKuanqmtj
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				m_nSelJvETypeIndex = 0;
				((Spinner) vqmtjKouKuan).setSelection(m_nSelJvETypeIndex);// 默认选中
				((Spinner) vqmtjKouKuan)
						.setOnItemSelectedListener(pSpinnerItemSelLis);// 放置选中监听
				((Spinner) vqmtjKouKuan).setAdapter(adapterKouKuanqmtj);
			}
			btn1 = findViewWithTag("funddtkh_kerengou");
			if (btn1 instanceof TextView)
			{
				btn1.setOnClickListener(pViewClkLis);
			}
			btn2 = findViewWithTag("funddtkh_fundcodekerengou");
			if (btn2 instanceof TextView)
			{
				btn2.setOnClickListener(pViewClkLis);
			}
			edittext4 = findViewWithTag("funddtkh_fundcode");
			if (edittext4 instanceof EditText)
			{
				EditText fundCodeEdit = (EditText) edittext4;
				// Fund codes are capped at six characters, which is also the length at which the
				// watcher starts a lookup.
				InputFilter[] filters =
				{
					new InputFilter.LengthFilter(6)
				};
				fundCodeEdit.setFilters(filters);// 输入最大长度
				// The watcher is attached before the initial code is written into the box.
				SetTextChange(fundCodeEdit);
				SetDefalutKeyMode(true, edittext4);
				DoThingWithViewTag(fundCodeEdit, 2, m_sCurFundCode);
			}

			btn3 = findViewWithTag("funddtkh_begindate");
			if (btn3 instanceof TextView)
			{
				// The date views get spinner-style backgrounds and open date pickers instead of
				// taking typed input.
				btn3.setBackgroundDrawable(Pub.SpinnerDefBg);
				btn3.setOnClickListener(m_onDateClickListenerStart);
				DoThingWithViewTag(btn3, 2, n_sBeginDate);
			}
			btn4 = findViewWithTag("funddtkh_enddate");
			if (btn4 instanceof TextView)
			{
				btn4.setBackgroundDrawable(Pub.SpinnerDefBg2);
				btn4.setOnClickListener(m_onDateClickListenerEnd);
				DoThingWithViewTag(btn4, 2, n_sEndDate);
			}
			View btnZongFund = findViewWithTag("funddtkh_touzijine");// 总资金
			if (btnZongFund instanceof EditText)
			{
				SetDefalutKeyMode(true, btnZongFund);
				DoThingWithViewTag((EditText) btnZongFund, 2, "");
			}
			btn5 = findViewWithTag("funddtkh_canusemoney");
			DoThingWithViewTag(btn5, 2, m_sUsablePrice);
			View tvTouZiYongTu = findViewWithTag("funddtkh_touziyongtu");
			// Passing "" here makes DoThingWithViewTag load the purpose spinner from config when
			// the view is a tztSpinner.
			DoThingWithViewTag(tvTouZiYongTu, 2, "");
		}
		else if (pageData.m_nPageType == 2605)
		{
			setTradeFund_DingTouKaiHuModify();
		}
	}

	/**
	 * 基金定投修改的界面初始化
	 */
	private void setTradeFund_DingTouKaiHuModify()
	{
		// Loads an existing plan for page 2605. Column positions come from the
		// PARAM_TRADE_FUND_SHUOYING string, and each value is column 0 of the info-string row at
		// that position. The spinners and code box are then locked, and the date views get no
		// click listener here, which leaves the amount as the editable input.
		View edittext4 = null;
		m_sCurFundCode = TztDealPassParam.GetParam(
				"PARAM_JIJIN_CHAXUNDAIMA", true);// 基金代码
		String sInfoString = TztDealPassParam.GetParam(
				"PARAM_INFOSTRING", true);// 信息串

		String flag = TztDealPassParam.GetParam(
				"PARAM_TRADE_FUND_SHUOYING", false);// 基金定投信息缓存字段保存串
		// 把定投信息串转换成数组
		String infoStringArray[][] = Pub
				.SplitStr2Array(sInfoString);
		int nkgzqindex = record.GetIntValueByName(flag, "kgzqindex", -1);
		int nkgrqindex = record.GetIntValueByName(flag, "kgrqindex", -1);
		int nbegindateindex = record.GetIntValueByName(flag, "begindateindex",
				-1);
		int nenddateindex = record
				.GetIntValueByName(flag, "enddateindex", -1);
		int ntzjeindex = record.GetIntValueByName(flag, "tzjeindex", -1);
		int nSTOCKCODEindex = record.GetIntValueByName(flag, "stockindex", -1);
		int nsnoindex = record.GetIntValueByName(flag, "snoindex", -1);
		int nsendsnindex = record.GetIntValueByName(flag, "sendsnindex", -1);
		int nproducttypeindex = record.GetIntValueByName(flag,
				"producttypeindex", -1);
		int njjgsdm = record.GetIntValueByName(flag,"jjgsdm", -1);
		String sTzzj = "";
		String skgzqString = "";
		String skgrqStringSrc = "";
		String sSTOCKCODE = "";
		// The plan fields are cleared first, so a missing index leaves a field empty rather than
		// holding values from an earlier plan.
		n_sBeginDate = "";
		n_sEndDate = "";
		m_sSENDSN = "";
		m_sSNO = "";
		m_sProductType = "";
		m_sCurFundCode = "";
		if (infoStringArray != null && infoStringArray.length > 0)
		{
			if (nbegindateindex > -1)
			{
				n_sBeginDate = infoStringArray[nbegindateindex][0];
			}
			if (nenddateindex > -1)
			{
				n_sEndDate = infoStringArray[nenddateindex][0];
			}
			if (ntzjeindex > -1)
			{
				sTzzj = infoStringArray[ntzjeindex][0];
			}
			if (nkgzqindex > -1)
			{
				// A trailing "|" puts the single plan value in the same "|"-separated form as the
				// config strings, so the spinner shows just that value.
				skgzqString = infoStringArray[nkgzqindex][0] + "|";
			}
			if (nkgrqindex > -1)
			{
				skgrqStringSrc = infoStringArray[nkgrqindex][0] + "|";
			}
			if (nSTOCKCODEindex > -1)
			{
				sSTOCKCODE = infoStringArray[nSTOCKCODEindex][0];
				m_sCurFundCode = sSTOCKCODE;
			}
			if (nsnoindex > -1)
			{
				m_sSNO = infoStringArray[nsnoindex][0];
			}
			if (nsendsnindex > -1)
			{
				m_sSENDSN = infoStringArray[nsendsnindex][0];
			}
			if (nproducttypeindex > -1)
			{
				m_sProductType = infoStringArray[nproducttypeindex][0];
			}
			
			if(njjgsdm > -1)
			{
				// m_sCurCompanyNum is not cleared above, so without a jjgsdm index it keeps its
				// earlier value.
				m_sCurCompanyNum = infoStringArray[njjgsdm][0]; 
			}
		}
		// 扣款周期
		this.m_sKouKuanZhouQi = Pub
				.SplitStr2Array(Pub.IsStringEmpty(skgzqString) ? TztDealSysView
						.getMapValue("tzttradefunddtkhkoukuantype")
						: skgzqString);
		// Spinner labels are column 0 of each cycle row, as on the open page.
		ArrayList<String> koukuantypeList = new ArrayList<String>();
		for (int i = 0; i < m_sKouKuanZhouQi.length; i++)
		{
			String key = m_sKouKuanZhouQi[i][0];
			koukuantypeList.add(key);
		}
		View v = findViewWithTag("funddtkh_koukuantype");
		if (v instanceof Spinner)
		{
			ArrayAdapter<String> adapterType = new ArrayAdapter<String>(
					getContext(), Pub.getLayoutID(getContext(),
							"tzt_simple_spinner_item"), koukuantypeList);

			adapterType
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_nSelJvETypeIndex = 0;
			((Spinner) v).setSelection(m_nSelJvETypeIndex);// 默认选中
			((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);// 放置选中监听
			((Spinner) v).setAdapter(adapterType);
			((Spinner) v).setEnabled(false);
		}

		// 扣款日期
		ArrayList<String> koukuandateList = new ArrayList<String>();
		// Uses the plan's deduction day when present, otherwise the config list.
		Pub.split(Pub.IsStringEmpty(skgrqStringSrc) ? TztDealSysView
				.getMapValue("tzttradefunddtkhkoukuandatemonth")
				: skgrqStringSrc, "|",koukuandateList);

		View vKouKuan = findViewWithTag("funddtkh_koukuandate");
		if (vKouKuan instanceof Spinner)
		{
			ArrayAdapter<String> adapterKouKuanDate = new ArrayAdapter<String>(
					getContext(), Pub.getLayoutID(getContext(),
							"tzt_simple_spinner_item"), koukuandateList);
			adapterKouKuanDate
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_nSelJvETypeIndex = 0;
			((Spinner) vKouKuan).setSelection(m_nSelJvETypeIndex);// 默认选中
			((Spinner) vKouKuan).setOnItemSelectedListener(pSpinnerItemSelLis);// 放置选中监听
			((Spinner) vKouKuan).setAdapter(adapterKouKuanDate);
			((Spinner) vKouKuan).setEnabled(false);
		}
		// 期末条件
		ArrayList<String> selectqimaitiaojianList = new ArrayList<String>();

		Pub.split(TztDealSysView.getMapValue("tzttradefunddtkhqmtj"), "|",
				selectqimaitiaojianList);
		View vqmtjKouKuan = findViewWithTag("funddtkh_qimaitiaojian");
		if (vqmtjKouKuan instanceof Spinner)
		{
			ArrayAdapter<String> adapterKouKuanqmtj = new ArrayAdapter<String>(
					getContext(), Pub.getLayoutID(getContext(),
							"tzt_simple_spinner_item"), selectqimaitiaojianList);
			adapterKouKuanqmtj
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			m_nSelJvETypeIndex = 0;
			((Spinner) vqmtjKouKuan).setSelection(m_nSelJvETypeIndex);// 默认选中
			((Spinner) vqmtjKouKuan)
					.setOnItemSelectedListener(pSpinnerItemSelLis);// 放置选中监听
			((Spinner) vqmtjKouKuan).setAdapter(adapterKouKuanqmtj);
			((Spinner) vqmtjKouKuan).setEnabled(false);
		}

		edittext4 = findViewWithTag("funddtkh_fundcode");
		if (edittext4 instanceof EditText)
		{
			EditText fundCodeEdit = (EditText) edittext4;
			InputFilter[] filters =
			{
				new InputFilter.LengthFilter(6)
			};
			fundCodeEdit.setFilters(filters);// 输入最大长度
			SetTextChange(fundCodeEdit);
			if (!Pub.IsStringEmpty(sSTOCKCODE))
			{
				DoThingWithViewTag(fundCodeEdit, 2, sSTOCKCODE);
			}
			SetDefalutKeyMode(true, edittext4);
			// The code box is disabled after filling, so the plan's fund cannot be changed; the
			// watcher still ran for the filled text.
			fundCodeEdit.setEnabled(false);
		}
		View btn3 = findViewWithTag("funddtkh_begindate");
		if (btn3 instanceof TextView)
		{
			DoThingWithViewTag(btn3, 2, n_sBeginDate);
		}
		View btn4 = findViewWithTag("funddtkh_enddate");
		if (btn4 instanceof TextView)
		{
			DoThingWithViewTag(btn4, 2, n_sEndDate);
		}
		View btnZongFund = findViewWithTag("funddtkh_touzijine");// 总资金
		if (btnZongFund instanceof EditText)
		{
			SetDefalutKeyMode(true, btnZongFund);
			DoThingWithViewTag((EditText) btnZongFund, 2, sTzzj);
		}
	}

	@Override
	public void setTitle()
	{
		// Titles are 定投申请 (plan application) for 2604, 定投修改 (plan change) for 2605 and 定投取消 (plan
		// cancellation) for 2606; other types keep their title.
		switch (pageData.m_nPageType)
		{
		case 2604:
		{
			pageData.m_sTitle = "定投申请";
		}
			break;
		case 2605:
		{
			pageData.m_sTitle = "定投修改";
		}
			break;
		case 2606:
		{
			pageData.m_sTitle = "定投取消";
		}
			break;
		default:
			break;
		}
		setSelfTitle();
	}

	/**
	 * 设置默认的标题
	 */
	public void setSelfTitle()
	{
		// Shows the page title with empty second and third parts.
		setTitle(pageData.m_sTitle, "", "");
	}

	// 基金代码填充
	public void SetTextChange(final EditText editText)
	{
		// On every change the typed text becomes m_sCurFundCode. At six or more characters,
		// filtered pages reject codes that IsFundCode refuses, a code already in the list moves
		// the pick index, and the keyboard closes. A simulated tap on the box then sends the 145
		// lookup.
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				m_sCurFundCode = editText.getText().toString();

				// Shorter input only records the text and refreshes the layout.
				if (m_sCurFundCode.length() >= 6)
				{
					// 如果是需要过滤的界面,并且不是有效的基金代码,那么就弹出一个提示
					if (Pub.IsNeedFilterQuest(pageData.m_nPageType)
							&& !Rc.IsFundCode(editText.getText().toString(), false))
					{
						startDialog(901, record.m_sDialogTitle,
								"请输入正确的样例基金代码!", 1);
						// Returning here also skips RefreshLayout.
						return;
					}
					// 如果当前界面的输入并且正好在基金代码列表里面,那么更新当前基金代码列表的索引
					if (m_AyCanDoFundCodeList != null
							&& m_AyCanDoFundCodeList.size() > 0)
					{
						int nSelect = m_AyCanDoFundCodeList
								.indexOf(m_sCurFundCode);
						if (nSelect >= 0)
						{
							m_nSelCanDoFundCodeIndex = nSelect;
							setCanDoFundData(0, 0);
						}
					}
					record.CloseSysKeyBoard();
					// The box carries the funddtkh_fundcode tag, so this tap clears the company
					// code and requests action 145 for the typed code.
					DoThingWithViewTag(editText, 1, "");
				}
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View v,
				int position, long id)
		{
			if (parent == null)
			{
				return;
			}
			// One listener is shared by all three spinners. Only the period spinner stores its
			// position, if it is below m_AyJvEType's size, and that same index also selects the
			// period row in OnCheckConfirm.
			if (position >= 0)
			{
				// The tag check keeps the date and end-condition spinners from overwriting the
				// cycle index.
				if (m_AyJvEType != null && position < m_AyJvEType.size()
						&& "funddtkh_koukuantype".equals(parent.getTag()))
				{
					m_nSelJvETypeIndex = position;
				}
			}
			DoThingWithViewTag(parent, 1, "");

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};
	public View.OnClickListener pViewClkLis = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Clicks on the company and fund-code pickers are routed as kind 1 to
			// DoThingWithViewTag.
			if (v == null)
			{
				return;
			}
			DoThingWithViewTag(v, 1, "");
		}
	};

	// 按控件tag处理:nKind为1时响应点击,为2时设置显示内容
	public void DoThingWithViewTag(View v, int nKind, String sName)
	{
		// A null view or an empty tag is ignored. For the company picker, a tap reuses the loaded
		// list when there is one and otherwise sends 154. For the fund-code picker, it clears the
		// code and sends 145. For the code box, it clears the company and sends 145. The other
		// tags only set text.
		String tch = "";
		if (v == null)
		{
			return;
		}
		// View tags must be Strings; the cast throws for any other tag type.
		tch = (String) v.getTag();
		if (Pub.IsStringEmpty(tch))
		{
			return;
		}
		if (tch.equals("funddtkh_kerengou"))
		{
			if (nKind == 1)
			{
				if (m_AyCanDoFundGSList != null
						&& m_AyCanDoFundGSList.size() > 0)
				{
					showDialogWithCanDoFund("基金公司选择", 1);
				}
				else
				{
					// The tag is saved before createReq, which picks the request from it;
					// doDealAfterGetData later opens the company dialog from the same tag.
					m_sReqTypeWithViewTag = tch;
					createReq(false);
				}
			}
			else if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_fundcodekerengou"))
		{
			if (nKind == 1)
			{
				m_sReqTypeWithViewTag = tch;
				// The code is cleared so the reply shows a fresh list instead of details for an
				// old code.
				m_sCurFundCode = "";
				createReq(false);
			}
			else if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_fundcode"))
		{
			if (nKind == 1)
			{

				m_sReqTypeWithViewTag = tch;
				// The company is cleared so the 145 lookup is not filtered by a company chosen
				// earlier.
				m_sCurCompanyNum = "";
				createReq(false);
			}
			else if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_touzijine"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_begindate"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_enddate"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_fundname"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_jinzhi"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_shoufei"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_shenqinriqi"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_koukuantype"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_koukuandate"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_canusemoney"))
		{
			if (nKind == 2)
			{
				TztDealSysView.setText(this, tch, sName);
			}
		}
		else if (tch.equals("funddtkh_touziyongtu"))
		{
			if (nKind == 2)
			{
				// For the purpose view, sName is ignored: the spinner is rebuilt from the config
				// list and the first entry is selected.
				if (v instanceof tztSpinner)
				{
					String Mvalue = "";
					String[][] tmpList = Pub
							.SplitStr2Array(TztDealSysView
									.getMapValue("tzttradefunddtkhtouzitype"));
					if (tmpList != null && tmpList.length > 0)
					{
						ArrayAdapter<String> adapterZJYT = new ArrayAdapter<String>(
								getContext(),
								Pub.getLayoutID(getContext(),
										"tzt_simple_spinner_item"));

						adapterZJYT
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < tmpList.length; i++)
						{
							Mvalue = tmpList[i][0];
							adapterZJYT.add(Mvalue);
						}
						((tztSpinner) v).setAdapter(adapterZJYT);
						((tztSpinner) v).setSelection(0);
					}

				}

			}
		}

	}

	/**
	 * 请求出错时的处理
	 * 
	 * @param sError
	 * @param nType
	 * @param pReq
	 */
	@Override
	public void SetReqErrorMsg(String sError, int nType, Req pReq)
	{
		// If a request was pending, sendData runs first. A negative error number clears the trade
		// data and shows dialog 903; other errors go to showErrorMessage. An empty error changes
		// nothing else.
		if (m_bHaveSending)
		{
			sendData(false, true, 100);
		}
		if (!Pub.IsStringEmpty(sError))
		{
			if (pReq.errorNo < 0)
			{
				ClearTradeData(2, pReq.errorNo, pReq.action);
				startDialog(903, "", sError, 3);
			}
			else
			{
				showErrorMessage(sError, nType);
			}
			return;
		}
	}

	/**
	 * 更新定投申请时间
	 */
	private void updateDisplay(TextView pTextView)
	{
		// Calendar and DatePicker months are zero-based, so one is added: month index 0 shows as
		// 01, with the day zero-padded the same way.
		pTextView.setText(new StringBuilder().append(m_Year).append("-")
				.append(formateTime(m_Month + 1)).append("-")
				.append(formateTime(m_Day)));
	}

	/**
	 * 更新期末时间
	 */
	private void updateDisplay2(TextView pTextView)
	{
		// Same formatting as updateDisplay, for the end-date fields.
		pTextView.setText(new StringBuilder().append(m_Year2).append("-")
				.append(formateTime(m_Month2 + 1)).append("-")
				.append(formateTime(m_Day2)));
	}

	private String formateTime(int time)
	{
		// Pads single digits: 7 becomes 07, while 12 stays 12.
		return time < 10 ? "0" + String.valueOf(time) : String.valueOf(time);
	}

	// 开始日期与结束日期
	int m_Year, m_Month, m_Day;

	/**
	 * End-date parts use the same zero-based month as the start-date parts above.
	 */
	int m_Year2, m_Month2, m_Day2;

	public void initializeTime()
	{
		// On 2604 and 2605 the start is today and the end is ten years later on the same month and
		// day. On the last day of a month the end moves to the first of the next month: month
		// index 11 on day 31 gives year + 11, month 0 and day 1.
		if (pageData.m_nPageType == 2604
				|| pageData.m_nPageType == 2605)
		{
			Calendar tmpDate = Calendar.getInstance();
			m_Year = tmpDate.get(Calendar.YEAR);
			m_Month = tmpDate.get(Calendar.MONTH);
			m_Day = tmpDate.get(Calendar.DAY_OF_MONTH);

			// Parsing yyyy/MM moves the calendar to the first of the current month before
			// getActualMaximum reads its length; if the parse fails, the calendar still holds
			// today.
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM");
			int maxDay = 0;
			try
			{
				tmpDate.setTime(df.parse(m_Year
						+ "/"
						+ (m_Month + 1 < 10 ? "0" : "")
						+ (m_Month + 1)));
			}
			catch (Exception e)
			{

			}
			maxDay = tmpDate.getActualMaximum(Calendar.DAY_OF_MONTH);
			m_Year2 = m_Year + 10;
			if (m_Day == maxDay)// 当天为月末,结束日期取下月1日
			{
				if (m_Month == 11)// 12月则跨年
				{
					m_Year2++;
					m_Month2 = 0;
					m_Day2 = 1;
				}
				else
				{
					m_Month2 = m_Month + 1;
					m_Day2 = 1;
				}
			}
			else
			{
				m_Month2 = m_Month;
				m_Day2 = m_Day;
			}
			// m_sTodayDate and the begin date hold the same yyyy-MM-dd text.
			n_sBeginDate = m_sTodayDate = ""
					+ m_Year
					+ "-"
					+ ((m_Month + 1 < 10) ? "0" + (m_Month + 1)
							: (m_Month + 1))
					+ "-"
					+ ((m_Day < 10) ? "0" + m_Day : m_Day);
			n_sEndDate = ""
					+ m_Year2
					+ "-"
					+ ((m_Month2 + 1 < 10) ? "0" + (m_Month2 + 1)
							: (m_Month2 + 1))
					+ "-"
					+ ((m_Day2 < 10) ? "0" + m_Day2 : m_Day2);
		}
		else
		{
			try
			{
				// Other page types expect compact yyyyMMdd dates in n_sBeginDate and n_sEndDate
				// and rewrite them with dashes; a parse failure leaves the fields as far as they
				// got.
				m_Year = Pub.parseInt(n_sBeginDate.substring(0, 4));
				m_Month = Pub
						.parseInt(n_sBeginDate.substring(4, 6)) - 1;
				m_Day = Pub.parseInt(n_sBeginDate.substring(6, 8));

				m_Year2 = Pub.parseInt(n_sEndDate.substring(0, 4));
				m_Month2 = Pub
						.parseInt(n_sEndDate.substring(4, 6)) - 1;
				m_Day2 = Pub.parseInt(n_sEndDate.substring(6, 8));
				n_sBeginDate = m_sTodayDate = "" + m_Year + "-"
						+ ((m_Month + 1 < 10) ? "0" + (m_Month + 1) : ("" + (m_Month + 1))) + "-"
						+ ((m_Day < 10) ? "0" + m_Day : m_Day);
				n_sEndDate = "" + m_Year2 + "-"
						+ ((m_Month2 + 1 < 10) ? "0" + (m_Month2 + 1) : ("" + (m_Month2 + 1))) + "-"
						+ ((m_Day2 < 10) ? "0" + m_Day2 : m_Day2);
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * 定投申请开始
	 */
	public View.OnClickListener m_onDateClickListenerStart = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The picker opens at the stored start date, and not while a request is pending.
			if(m_bHaveSending)
			{
				return;
			}
			new DatePickerDialog(getContext(), mDateSetListenerStart, m_Year,
					m_Month, m_Day).show();
		}
	};

	/**
	 * 定投申请结束期末
	 */
	public View.OnClickListener m_onDateClickListenerEnd = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Like the start listener, this waits for any pending request and opens the picker at
			// the stored end date.
			if (m_bHaveSending)
			{
				return;
			}
				new DatePickerDialog(getContext(), mDateSetListenerEnd,
					m_Year2, m_Month2, m_Day2).show();
		}
	};

	/**
	 * 定投申请时日期选择响应设置信息
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth)
		{
			// Only the fields and the view change; OnCheckConfirm reads n_sBeginDate back from the
			// view text.
			m_Year = year;
			m_Month = monthOfYear;
			m_Day = dayOfMonth;
			updateDisplay((TextView) findViewWithTag("funddtkh_begindate"));
		}
	};

	/**
	 * 期末
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerEnd = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth)
		{
			// Stores the picked end date for the next picker; OnCheckConfirm reads n_sEndDate back
			// from the view.
			m_Year2 = year;
			m_Month2 = monthOfYear;
			m_Day2 = dayOfMonth;
			updateDisplay2((TextView) findViewWithTag("funddtkh_enddate"));
		}
	};

	@Override
	public boolean ClearTradeData(int nType, int nError, int nCurFunctionID)
	{
		// The local reset happens only when the base class reports that it cleared data. It resets
		// the selection, tag, fund code and price, then runs the post-reply display with an
		// action-0 Req; the company list and m_AyDealInfo are left as they are.
		boolean bCleared = super.ClearTradeData(nType, nError, nCurFunctionID);
		if (bCleared)
		{
			m_AyCanDoFundCodeList.clear();
			m_sReqTypeWithViewTag = "";
			m_nSelCanDoFundCodeIndex = 0;
			m_nSelectIndex1 = 0;
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_AyAccountList = null;
			try
			{
				// Errors from the display refresh are ignored so the clear still reports its
				// result.
				dealAfterGetData(new Req(0, Req.HQ, null));
			}
			catch (Exception e)
			{

			}
		}
		return bCleared;
	}

	@Override
	public void createJyRefreshReq(boolean bCancelAll)
	{

	}

	@Override
	public void SetReqStockCode()
	{
		// On 2604 the pass-parameter code is written into the code box, and setting the text runs
		// the watcher added by SetTextChange; the company code is assigned afterward. On 2605 the
		// stored plan is reloaded.
		switch (pageData.m_nPageType)
		{
			case 2604:
			{
				// The cast requires the funddtkh_fundcode view to be an EditText on the open page.
				EditText ed = (EditText) findViewWithTag("funddtkh_fundcode");
				String sCode = TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", true);
				ed.setText(sCode);
				m_sCurCompanyNum = TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIDAIMA", true);
			}
				break;
			case 2605:
			{
				setTradeFund_DingTouKaiHuModify();
			}
				break;
			default:
				break;
		}
	}

	@Override
	public void SetReqDwRect(String[][] sParams, int nRow, int nCol)
	{

	}
}
