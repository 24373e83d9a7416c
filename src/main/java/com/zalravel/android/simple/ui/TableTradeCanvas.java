/*
 * Runs each trade-query page through the same cycle. createReq picks a request code, setData fills
 * that request's fields, and getData hands the reply to a parser that records column indices and
 * stores the grid in pageData.m_pDwRect. Button, key and dialog handlers read the selected row,
 * then either pass values to another page through TztDealPassParam or open a confirmation dialog.
 * Accepting that dialog (actionId 23) goes through DealDialogAction to a GoTo method, which sets
 * m_bDataPrepared and calls createReq again, so the same page now sends its action request.
 * m_bHaveSending blocks a second request until initSubData or createBackReq clears it. setData
 * usually clears m_bDataPrepared after building an action request, so the next refresh is a plain
 * query again.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import cn.zalravel.tool.TztLog;
import java.lang.reflect.Array;
import cn.zalravel.tool.canvas.Graphics;
import ralterex.TztPushHome;
// Button handlers and a pointer handler for trade actions, which pass row values on or open
// confirmation dialogs.

/**
 * Trade query table. Row 0 of m_pDwRect gives the column count and data rows start at 1, so the
 * selected row is always read as m_nSelIndex + 1. Column index fields stay -1 until a column is
 * found.
 *
 * Trade record table whose button handlers check the selected row and open confirmation dialogs.
 * Row 0 of pageData.m_pDwRect holds the headers, so the selected data row is pageData.m_nSelIndex + 1. Column
 * indexes start at -1, meaning "not resolved yet".
 *
 * Table screen for trade queries. The page type in pageData selects which Req code is sent; many
 * types send one request before data is prepared and another after.
 *
 * Table page whose only override here fills pageData.m_sTitle before the title is shown.
 *
 * <pre>
 * 类描述:通用买卖报文定义
 * 修改备注：未添加注释的方法，一般情况下都是发送对应的功能号，简单的发送，没有太多的额外的东西。
 * </pre>
 *
 * Trade table canvas. Reads column indexes from the server reply for the
 * various query screens, stores them in the canvas fields, and builds the
 * index strings kept on the page data.
 *
 * Trade table page that reads the column indices and grid of each response and, for the one-click
 * fund flows, keeps shared values in TztDealPassParam between requests. Row 0 of m_pDwRect is
 * always the header row, so data rows start at 1.
 */
public class TableTradeCanvas extends TableBase {
	/**
	 * createReq sets this to true when it builds the request for page type 2603, and no method of
	 * this class sets it back to false.
	 */
	boolean m_bKeDingTou;
    /**
     * Empty until a handler fills it. Handlers call GetStockFormGrid before forwarding it.
     */
	// 证券代码
	public String m_sStockCode = "";// 点击时的股票代码
	/**
	 * Filled together with m_sStockCode by setCodeName; onbtnClicked passes both to ResetStock for
	 * actions 1021 and 1600. It is cleared when a new code is read but the row has no name, so a
	 * name cannot stay paired with a different code.
	 */
	public String m_sStockName = "";// 点击时的股票名

	/**
	 * Fund-code column of the combined-fund grids, set by the parsers for replies 611, 624 and
	 * 625. onYiJianButton and getInquireZhuHeAction use it to pair each fund code with an amount.
	 */
	public int m_iJJDMIndex = -1;// 基金代码的列
	
	/**
	 * Each column index stays -1 until set; the confirmation builders leave out any field whose
	 * index is negative.
	 */
	//账号索引
	/**
	 * A value of -1 means the column has not been located in pageData.m_sIndexString.
	 */
	// 账号在table中的索引号
	// 表格中账号、合约、币种、日期等列的索引
    /**
     * Every column index starts at -1, the same default passed to GetInt, so -1 always means the
     * reply did not name that column.
     */
    //股东帐号的列索引
	public int accountIndex = -1;// 交易账号的列
	/**
	 * Account-type column for margin cancels, read from the wtaccounttypeIndex key by
	 * getRZRQ_InquireEntrustAction. setRZRQ_cheDan sends Wtaccount and Wtaccounttype only when
	 * both this index and accountIndex are non-negative.
	 */
	public int wtaccounttypeIndex = -1;// 委托账号类型的列
    /**
     * The column indices below start at -1, meaning the column was not found. Callers check for >=
     * 0 before reading a cell with them.
     */
	// 合同号在table中的索引号
    //合同号的列索引
	public int contractIndex = -1;// 合同编号的列
	public int mainaccountIndex = -1;// 主账户列
    //银行名称的列索引
	public int banknameIndex = -1;// 银行名称列
    //币种代码的列索引
	public int currencycodeIndex = -1;// 币种列
    //分红种类的列索引
	public int fenhongtypeIndex = -1;// 分红方式列(基金)
	public int moneytypeIndex = -1;// 币种代码列
	public int PasswordIdentifyIndex = -1;// 密码标识的列
    //日期(申请日期、委托日期、清算日期....)
	// 委托日期在table中的索引号
    //日期的列索引
	public int DateIndex = -1;// 日期的列
	// 委托数量在table中的索引号
	public int AmountIndex = -1;
	/** 三板查询的YXMMLB参数 */
	public String paramstr1 = "";

	/*** 账号类型在table中的索引号 */
	public int accountTypeIndex = -1;
	/*** 基金代码在table中的索引号，call by ETF分拆合并 */
	public int fundCodeIndex = -1;// 基金代码列
	/**
	 * Set by the ETF, OTC and customer-state parsers. onButtonOTC_ShuHui stops unless this is a
	 * valid column; the ETF cancel text just leaves the name line out while the index is negative.
	 */
	public int fundNameIndex = -1;// 基金名称列
	/**
	 * Set from the StateIndex key by getSetXJLC_QLSC_CMInquireCustomerStateAction.
	 */
	public int m_ifundXieYiIndex = -1;// 基金协议
	/**
	 * getUseInformation sets this to the JJGSDM column, or to 0 when the reply has no such column.
	 * Company codes are then read from it to build PARAM_YIJIAN_FUNDGS.
	 */
	public int m_iFundGS = -1; // 基金公司代码的列(基金)
	/**
	 * Company-name column, read from compnameindex by GetEtf_KeCheQueryInfo and from JJGSMC by
	 * getXJLC_HT_CMInquireCustOpenInfo.
	 */
	public int m_iFundGSMC = -1; // 基金公司名称的列(基金)
	/**
	 * Company-code column, taken from the compcodeindex key by GetEtf_KeCheQueryInfo.
	 */
	public int m_iFundCFGDM = -1;

	// 委托的价格在table中的索引号
	public int priceIndex = -1;
	/**
	 * Set from InterPriceIndex by GetOptionalProIndex and from YieldIndex by getOTC_ChanPinChaXun,
	 * so its meaning depends on which reply came last.
	 */
	public int m_interPriceIndex = -1;// 价格Index
	/**
	 * Days column, set by GetOptionalProIndex from the DaysIndex key.
	 */
	public int m_DaysIndex = -1;// 天数的列
	/**
	 * Column index of the send serial number in the selected row; -1 means unset, and reading with
	 * -1 throws.
	 */
    //配号返回串列索引
	public int SendSnIndex = -1;// 委托编号的列
	/**
	 * Column index of the serial number sent as SNO, and as ContactID in setBuZhaiXvZhuo; -1 means
	 * unset.
	 */
    //申报号返回串列索引
	public int SnoIndex = -1;// 委托序号的列
	// 产品类型在table中的索引号
	public int m_sProductType = -1;// 产品类型的列
	/**
	 * Used as WTACCOUNTTYPE by setRZRQ_HZWithDraw when m_nGuiTaiType is 2. GetEtf_KeCheQueryInfo
	 * sets it from marketindex, and getRZRQ_HZLSInquireAction sets it from WTACCOUNTTYPEINDEX.
	 */
	public int m_iMarketIndex = -1;// 对应到市场的列

	/**
	 * Set by getRZRQ_InquireDealEXAction. onButtonStockDetail sends the cell from this column as
	 * the fourth value of PARAM_STOCKDETAIL_CONTENT1, and only when the index is above -1.
	 */
	public int exchangetypeindex = -1;// 交易市场的列

	/**
	 * Read from the kgzqindex key by getFundYiDingTouSearch. The same parser fills KkDateIndex,
	 * StartDateIndex, EndDateIndex, TzytIndex and TzjeIndex, and onButtonFundDingTouModify sends
	 * them in a fixed order.
	 */
	public int KkzqIndex = -1;

    // 扣款日期
	public int KkDateIndex = -1;
    // 起始日期
	public int StartDateIndex = -1;// 开始时间的列
    // 终止日期
	public int EndDateIndex = -1;// 结束时间的列
	/**
	 * Read from tzytindex by getFundYiDingTouSearch; it is the seventh of the eleven '|'-separated
	 * values built by onButtonFundDingTouModify.
	 */
	public int TzytIndex = -1;
    // 投资金额
    //投资金额返回串列索引
	public int TzjeIndex = -1;// 投资金额的列
    //可用份额
	public int jjkyindex = -1;// 基金可用份额
	/**
	 * Written into pageData.m_sIndexString under the jysindex key by getRZRQ_InquireEntrustAction.
	 */
	public int jysindex = -1;// 交易所

    // 优先级
	public int m_iPriorIndex = -1;// 优先级的列
	/**
	 * Holds the priority number typed into dialog 922, set by setValueFormDialog only after the
	 * value passes the length and number checks; setZiDingYiHeYueSheZhi sends it as PRIOR.
	 */
	public String m_sPriorString = "";// 优先级的值
	public int m_flag = 0;
	/**
	 * Set from contractnoindex by getQueryEntrust for page types 3001–3499, and only while it is
	 * still -1, so later replies do not change it.
	 */
	public int m_iYueDingXuHao = -1; // 约定序号的列
	/**
	 * Set from seatnoindex under the same rule as m_iYueDingXuHao: only on page types 3001–3499
	 * and only while it is still -1.
	 */
	public int m_iDuiShuoXiWei = -1;

	/**
	 * These five fields are columns of the price-warning list reply (request 20271).
	 * getHqWarningListData reads them from the index_id, index_p6, index_p1, index_p2 and index_p3
	 * keys.
	 */
	public int _nHQWarningIDIndex = -1;
	public int _nHQWarningStockCodeIndex = -1;
	public int _nHQWarningStockNameIndex = -1;
	public int _nParam2Index = -1;
	public int _nParam3Index = -1;

	/**
	 * Matters only for QuanShangID 1600 and 1602 on page types 2107 and 4009, where
	 * IsTradeTableSelTwice returns it directly.
	 */
	private boolean _bIsTwickClickToDetail = true;

    //资产账户
    //基金账号
	public int m_nFundAccountIndex = -1;// 基金交易账号列
    //客户代码
	public int m_nUserCodeIndex = -1;
	/**
	 * Set from the khbranch key by getGgqqDrawQuery and stored in pageData.m_sIndexString under
	 * the key m_nKHBranchIndex.
	 */
	public int m_nKHBranchIndex = -1;// 开户网点号
	/**
	 * Chains to TableBase, then clears the selection, reads the twice-click option, fills the
	 * title, and for table ids 3004 and 5014 takes over the stock code handed on through
	 * TztDealPassParam.
	 */
	public TableTradeCanvas(Activity context, tztRelativeLayout.RootContainerCallBack callback, int tableid, CRect rect) {
		super(context, callback, tableid, rect);
		// -1 means no row is selected. Handlers that need a row either refuse on -1 or first move
		// it to 0, the first data row.
		pageData.m_nSelIndex = -1;
		String sParam = TztDealPassParam.GetParam("PARAM_TRADETABLETWICECLICK", true);
		if (!Pub.IsStringEmpty(sParam)) {
			// "0" turns on opening details on the second click, and any other non-empty value
			// turns it off. An empty parameter leaves the default of true.
			_bIsTwickClickToDetail = (sParam.equals("0") ? true : false);
		}
		// setTitle keeps any title pageData already has, so calling it here does not overwrite a
		// title set earlier.
		setTitle();

		switch (tableid) {
		case 3004:
			m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
			paramstr1 = TztDealPassParam.GetParam("PARAM_SANBAN_TYPE", true);// 三板类型
			// "all" becomes an empty value, and setSanBanQuery later sends paramstr1 as YXMMLB.
			if (paramstr1.equals("all")) {
				paramstr1 = "";
			}
			break;
			
		case 5014:
			m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
			break;
		}

	}

	/**
	 * Same as the constructor above, plus the owning layout. onButtonTradeSoft1 checks this layout
	 * for TradeInterface on page types 17654 and 17658.
	 */
	public TableTradeCanvas(Activity context, tztRelativeLayout.RootContainerCallBack callback, LayoutBase container, int tableid, CRect rect) {
		this(context, callback, tableid, rect);
		m_pContainer = container;
	}

	/**
	 * Deals with the in-flight request through sendData first, even when the message is empty. An
	 * empty message is then dropped. A negative errorNo is treated as a communication error and
	 * shown in dialog 901; other errors go to showErrorMessage along with datebegin.
	 */
	@Override
	public void SetReqErrorMsg(String error, int datebegin, Req req) {
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		if (Pub.IsStringEmpty(error)) {
			return;
		}

		// 通信出错
		if (req.errorNo < 0) {
			startDialog(901, "", error, 3);
		} else {
			showErrorMessage(error, datebegin);
		}
	}

	/**
	 * True only when the grid has a header row plus at least one data row and the header row has
	 * at least two columns. Example: a 3×1 grid gives false, and a 2×2 grid gives true.
	 */
	public boolean isCanDealItem() {
		if (pageData.m_pDwRect == null || (pageData.m_pDwRect.length <= 2 && (pageData.m_pDwRect.length == 0 || pageData.m_pDwRect[0].length <= 1))
				|| pageData.m_pDwRect.length <= 1 || pageData.m_pDwRect[0].length <= 1) {
			return false;
		}
		return true;
	}

	/**
	 * Acts only on accept (actionId 23) from dialogs other than 901. The dialog ids are the page
	 * types or button ids that the confirmation builders passed to startDialog. Most of them lead
	 * to a GoTo method that sets m_bDataPrepared, so createReq picks the action code for the
	 * current page type.
	 */
	@Override
	public void DealDialogAction(int dialogId, int actionId, String context) {
		if (dialogId != 901 && actionId == 23) {
			switch (dialogId) {
			case 2139:
				GoToDoCollection();
				break;
			// Dialog 902 shows an error returned by an action reply. Accepting it reloads the
			// table through CreateRefreshReq, except on page types 622, 623, 2613 and 2614.
			case 902: {// 刷新页面数据
				switch (pageData.m_nPageType) {
				case 622:
				case 623:
				case 2613:
				case 2614:
					break;
				default:
					CreateRefreshReq();
					break;
				}
			}
				break;
			case 2105:
			case 2108:
			case 2624:
			case 2625:
			case 2654:
			case 2656:
			case 3001:
			case 3002:
			case 3502:
			case 3503:
			case 3509:
			case 3510:
			case 3511:
			case 3512:
			case 3521:
			case 3522:
			case 3523:
			case 4007:
			case 4010:
			case 4028:
			case 4050:
			case 4085:
			case 4354:
			case 4370:
			case 4475:
			case 4754:
			case 4755:
			case 5412:
			case 5415:
			case 13665:
			case 20051:
			case 20052:
				GoToOrderCancel();
				break;
			// Dialog 2606 comes from onButtonFundDingTouXiaoHu and leads to the cancel-plan
			// request for page 2607.
			case 2606:
				GoToDingTouXiaoHu();
				break;
			case 2519:
			case 4256:
			case 4458:
			case 4716:
			case 4794:
				GoToDoCollection();
				break;
			default:
				break;
			}
		}
	}

	// 操作处理(请求刷新)
	private void CreateRefreshReq() {
		// Clearing m_bDataPrepared makes createReq build the query code instead of the action
		// code. Only the page types listed below reload here; any other page type leaves
		// m_bDataPrepared false and sends nothing.
		m_bDataPrepared = false;
		switch (pageData.m_nPageType) {
		case 2105:
		case 2108:
		case 2519:
		case 2522:
		case 2606:
		case 2607:
		case 2624:
		case 2625:
		case 2654:
		case 2656:
		case 3001:
		case 3002:
		case 3502:
		case 3503:
		case 3509:
		case 3510:
		case 3511:
		case 3512:
		case 3521:
		case 3522:
		case 3523:
		case 4007:
		case 4010:
		case 4028:
		case 4050:
		case 4085:
		case 4095:
		case 4224:
		case 4256:
		case 4354:
		case 4370:
		case 4458:
		case 4475:
		case 4716:
		case 4754:
		case 4755:
		case 4794:
		case 13665:
		case 17650:
		case 17652:
		case 20051:
		case 20052:
			// Tells the table to replace its rows instead of merging them, so the list no longer
			// shows a row that the action just changed.
			bForceResetTableData = true;
			createReq(false);
			break;
		}
	}

	/**
	 * 软键交互
	 */
	// 左选项的处理
	@Override
	public void keyPressedStockSoft1(int keyCode) {
		// Runs the soft-key action only when a grid is loaded and the selection is non-negative
		// and below the grid length. Page type 10422 has no soft-key action.
		if (pageData.m_pDwRect != null && pageData.m_nSelIndex >= 0
				&& pageData.m_nSelIndex < pageData.m_pDwRect.length) {
			if (pageData.m_nPageType == 10422) {
				return;
			}
			onButtonTradeSoft1();
		}
	}

	// 确认键的处理
	public void keyPressedStockFire(int keyCode) {
		// Unlike keyPressedStockSoft1, this does not check the selection here; each handler
		// reached through onButtonTradeSoft1 does its own checks.
		onButtonTradeSoft1();
	}

	@Override
	public void keyPressedStockSoft2(int keyCode) {
		BackPage();
	}

	@Override
	public void BackPage() {
		// Pages with a date range clear the stored begin and end dates, so the next visit does not
		// reuse the old range.
		if (TztPageTypeCheck.getActionWithSelectDate(pageData.m_nPageType)) {
			TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
			TztDealPassParam.SetParam("PARAM_DATE_END", "");
		}
		super.BackPage();
	}

	// 从当前选中行取得代码和名称
	private void setCodeName(int codeIndex, int nameIndex) {
		// The bound is the column count, so any column, including the last, can be taken as the
		// code or name. If the name column is out of range, column 0 is used as the name.
		if (codeIndex < pageData.m_pDwRect[0].length && codeIndex >= 0) {
			// Row index m_nSelIndex + 1 skips the header row.
			String sStockCode = pageData.m_pDwRect[pageData.m_nSelIndex + 1][codeIndex];
			String sStockName = pageData.m_pDwRect[pageData.m_nSelIndex + 1][0];
			if (nameIndex < pageData.m_pDwRect[0].length && nameIndex >= 0) {
				sStockName = pageData.m_pDwRect[pageData.m_nSelIndex + 1][nameIndex];
			}
			sStockName = Pub.substringNumdot(sStockName);

			// When a new code is found but the row has no name, the old name is cleared so it is
			// not shown with the new code.
			if (!Pub.IsStringEmpty(sStockCode)) {
				m_sStockCode = sStockCode.trim();
				if (Pub.IsStringEmpty(sStockName)) {
					// 如果表里的名字没取到,
					m_sStockName = "";
				}
			}

			if (!Pub.IsStringEmpty(sStockName)) {
				m_sStockName = sStockName.trim();
			}
		}
	}

	/**
	 * Always returns true; its only effect is to update m_sStockCode and m_sStockName. It does
	 * nothing when there is no data row or the selection is past the last data row. Example: with
	 * 4 rows (header plus 3), an m_nSelIndex of 3 is refused and 2 reads row 3.
	 */
	@Override
	public boolean GetStockFormGrid() {
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 1
				|| pageData.m_nSelIndex >= pageData.m_pDwRect.length - 1) {
			return true;
		}

		// Fund pages take the code and name from the fund columns; every other page type uses the
		// stock columns.
		switch (pageData.m_nPageType) {
		case 4225:
		case 4227:
		case 2534:
		case 2535:
		case 4367:
		case 4368:
		case 4369:
		case 4483:
		case 4484:
		case 4231:
		case 4232:
		case 2670:
		case 20050:
		case 20053:
		case 4213:
			setCodeName(fundCodeIndex, fundNameIndex);
			break;
		default:
			setCodeName(stockIndex, stocknameIndex);
			break;
		}

		return true;
	}

	// 查看详细行情
	public void onButtonStockDetail() {
		// Turns the whole grid, header included, into '|'-ended cells with one CRLF line per row,
		// and passes it to a detail page together with a '|'-separated action string.
		if (isCanDealItem() && ((pageData.m_pDwRect[0].length > 1) || (pageData.m_pDwRect[0][0].length() >= 6))) {
			int columnlength = pageData.m_pDwRect[0].length;
			// Columns from m_nHideSegmentIndex onward are left out of the detail content;
			// getQueryEntrust sets that index from HideSegmentIndex.
			if (m_nHideSegmentIndex >= 0)
				columnlength = m_nHideSegmentIndex;
			String sContent = "";
			for (int i = 0; i < pageData.m_pDwRect.length; i++) {
				for (int j = 0; j < columnlength; j++) {
					sContent += pageData.m_pDwRect[i][j] + "|";
				}
				sContent += "\r\n";
			}
			// A missing selection is moved to the first data row, so the action string always
			// names a row.
			if (pageData.m_nSelIndex < 0) {
				pageData.m_nSelIndex = 0;
			}

			// Fields in order: answer count, page type, selected index, title, the stock, contract
			// and stock-name column indices, then an empty field.
			String sStockDetailInfor = pageData.m_nAnsCount + "|" + pageData.m_nPageType + "|" + pageData.m_nSelIndex
					+ "|" + pageData.m_sTitle + "|" + stockIndex + "|" + contractIndex + "|" + stocknameIndex + "||";
			TztDealPassParam.SetParam("PARAM_STOCKDETAIL_ACTION", sStockDetailInfor);
			TztDealPassParam.SetParam("PARAM_STOCKDETAIL_CONTENT", sContent);

			// 根据配置的参数进行显示
			if (Rc.cfg.QuanShangID == 2100 && pageData.m_nPageType == 4053
					&& TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals("fromH")) {
				String sLocal = SnoIndex + "," + stockIndex + "," + stocknameIndex + "," // 将需要显示的列号传过去
						+ backdateindex + "," + debitbalanceindex + "," + debitinterestindex + "," + debitbalanceindex
						+ "," + needreturnbalanceindex + "," + debittypeindex;
				TztDealPassParam.SetParam("PARAM_STOCKDETAILSHOWINDEX", sLocal);
				m_sStockCode = pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex];
				TztDealPassParam.SetParam("PARAM_STOCKCODE", m_sStockCode);

			} else if (Rc.cfg.QuanShangID == 2100 && pageData.m_nPageType == 4053
					&& TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals("fromM")) {
				// The six values are sent only when every needed column is known. Otherwise five
				// commas keep the six-field shape with all fields empty.
				if ((SnoIndex > -1) && (needreturnbalanceindex > -1) && (DateIndex > -1)
						&& (exchangetypeindex > -1)
						&& (debittypeindex > -1 && debittypeindex < pageData.m_pDwRect[0].length)) {
					TztDealPassParam.SetParam("PARAM_STOCKDETAIL_CONTENT1",// 将信息传给详细信息页面
							pageData.m_pDwRect[pageData.m_nSelIndex + 1][SnoIndex] + ","// 委托序号
									+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][needreturnbalanceindex] + ","// 应还金额
									+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex] + ","// 日期
									+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][exchangetypeindex] + ","// 交易市场
									+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][SnoIndex] + ","// 委托序号
									+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][debittypeindex]);// 负债类型
				} else {
					TztDealPassParam.SetParam("PARAM_STOCKDETAIL_CONTENT1", ",,,,,");
				}
				m_sStockCode = pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex];
				TztDealPassParam.SetParam("PARAM_STOCKCODE", m_sStockCode);
			}
			// The detail page is 2115 by default, 4042 for margin-login pages and 17996 for
			// option-login pages.
			int movetype = 2115;
			if (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType)) {
				movetype = 4042;
			}else if (TztPageTypeCheck.getActionWithGGQQLogin(pageData.m_nPageType)) {
				movetype = 17996;
			}
			ChangePage(movetype, true);
		} else {
			// The message says there is no record to show.
			startDialog(901, "", "无可显示的记录!", 3);
		}
	}

	// 股东资料信息
	public void onButtonDgzqShareholdersMaterialInfo() {
		// Builds the same content as onButtonStockDetail, but when no hidden segment is set each
		// row's own length sets its column count. The target page is only ever 4042 or 2115.
		String sContent = "";
		if (isCanDealItem() && ((pageData.m_pDwRect[0].length > 1) || (pageData.m_pDwRect[0][0].length() >= 6))) {
			sContent = "";
			for (int i = 0; i < pageData.m_pDwRect.length; i++) {
				for (int j = 0; j < (m_nHideSegmentIndex == -1 ? pageData.m_pDwRect[i].length : m_nHideSegmentIndex); j++) {
					sContent += pageData.m_pDwRect[i][j] + "|";
				}
				sContent += "\r\n";
			}
			if (pageData.m_nSelIndex < 0) {
				pageData.m_nSelIndex = 0;
			}

			String sStockDetailInfor = pageData.m_nAnsCount + "|" + pageData.m_nPageType + "|" + pageData.m_nSelIndex
					+ "|" + pageData.m_sTitle + "|" + stockIndex + "|" + contractIndex + "|" + stocknameIndex + "||";
			TztDealPassParam.SetParam("PARAM_STOCKDETAIL_ACTION", sStockDetailInfor);
			TztDealPassParam.SetParam("PARAM_STOCKDETAIL_CONTENT", sContent);
			int movetype = TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType)?4042:2115;
			ChangePage(movetype, true);
		} else {
			startDialog(901, "", "无可显示的记录!", 3);
		}
	}

	// 买卖
	public void onButtonTrade_Sell(int stype) {
		// Passes the selected row's code to trade page stype. If no row can be read, whatever code
		// m_sStockCode last held is sent.
		GetStockFormGrid();

		TztDealPassParam.SetParam("PARAM_STOCKCODE", m_sStockCode);
		ChangePage(stype, true);
	}

	// 基金分红设置查询
	public void onButtonFenHongSearch() {
		// The value sent as the fund company (PARAM_ACCOUNT_COMPANY) is read from the
		// stocknameIndex column. fenhongtypeIndex gives the current dividend setting, which is
		// sent as PARAM_INFOSTRING.
		GetStockFormGrid();

		// A grid without a data row or with a single column counts as no fund to set up, and the
		// message dialog is shown.
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 1 || pageData.m_pDwRect[0].length <= 1) { // 没有可设置的基金
			startDialog(901, "", "无可设置的基金!", 3);
			return;
		}

		String sFundCode = "";
		if (stocknameIndex <= pageData.m_pDwRect[0].length - 1 && stocknameIndex >= 0) {
			sFundCode = pageData.m_pDwRect[pageData.m_nSelIndex + 1][stocknameIndex];
		}

		String sFendHongType = "";
		if (fenhongtypeIndex <= pageData.m_pDwRect[0].length - 1 && fenhongtypeIndex >= 0) {
			sFendHongType = pageData.m_pDwRect[pageData.m_nSelIndex + 1][fenhongtypeIndex];
		}

		if (Pub.IsStringEmpty(sFundCode)) {
			startDialog(901, "", "无可设置的基金!", 3);
			return;
		}

		TztDealPassParam.SetParam("PARAM_STOCKCODE", m_sStockCode);
		TztDealPassParam.SetParam("PARAM_ACCOUNT_COMPANY", sFundCode);
		TztDealPassParam.SetParam("PARAM_INFOSTRING", sFendHongType);
		String sFundGS = "";
		// The company code is sent empty when JJGSDMIndex is outside the header row.
		if (JJGSDMIndex <= pageData.m_pDwRect[0].length - 1 && JJGSDMIndex >= 0) {
			sFundGS = pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex];
		}
		TztDealPassParam.SetParam("PARAM_ACCOUNT_DEPART", sFundGS);

		// Page 2516 opens only on phone configurations; elsewhere only the parameters are stored.
		if (Rc.cfg.IsPhone) {
			ChangePage(2516, true);
		}
	}

	// 融资融券委托查询
	public void onButtonRZRQWeiTuoSearch() {
		// Refreshes m_sStockCode from the row but passes no parameter before opening page 4007.
		GetStockFormGrid();
		ChangePage(4007, true);
	}

	/**
	 * 左、右功能处理
	 * */
	public void onButtonTradeSoft1() {
		// Maps the page type to the soft-key action. On phones most pages open the row detail; on
		// other devices, pages that allow cancelling open their cancel confirmation. Page types
		// without a case fall through to the detail view.
		switch (pageData.m_nPageType) {
		case 2105:
		case 2108:
		case 3001:
		case 3002:
		case 4370:
		case 13665:
		case 2519:
		case 2522:
		case 4224:
		case 4226:
		case 4458:
		case 4462:
		case 4716:
		case 4719:
		case 4794:
		case 13452:
		case 2624:
		case 2625:
		case 4754:
		case 4755:
		case 20051:
		case 20052:
		case 4007:
		case 4010:
		case 4028:
		case 4050:
		case 4255:
		case 4256:
		case 4260:
			// Phones open the detail page; other devices open the stock cancel confirmation, which
			// ends in dialog 2105.
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
				onButtonOrderCancel();
			}
			break;
		case 2654:
		case 2656:
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
				// For QuanShangID 2502, non-phone devices do nothing on these two pages.
				if (Rc.cfg.QuanShangID != 2502) {
					onButtonOrderCancel();
				}
			}
			break;
		// Combined-fund pages 2613 and 2614 have no soft-key action.
		case 2613:
		case 2614:
			break;
		case 3508:
			// Only stores the current code for the repo pages; no page change follows.
			TztDealPassParam.SetParam("PARAM_BJHGSTOCKCODE", m_sStockCode);
			break;
		case 3502:
			onBJHGButtonGouHui();
			break;
		case 3503:
		case 3509:
			// QuanShangID 2200 shows the detail instead of the cancel confirmation.
			if (Rc.cfg.QuanShangID == 2200) {
				onButtonStockDetail();
			} else {
				onBJHGButtonOrderCancel();
			}

			break;
		case 3510:
		case 3511:
		case 3512:
			if (Rc.cfg.QuanShangID == 2200) {
				onButtonStockDetail();
			} else {
				onBJHGButtonStop();
			}
			break;
		case 2126:
			if (Rc.cfg.QuanShangID == 1200) {
				onButtonDgzqShareholdersMaterialInfo();
			} else {
				onButtonStockDetail();
			}
			break;
		case 2139:
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
				onButtonMultCollection();
			}
			break;
		case 2142:
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
				GoToDoCollection();
			}
			break;
		case 2107:
		case 4259:
		case 12367:
		case 2146:
		case 2515:
		case 2524:
		case 2533:
		case 2534:
		case 2535:
		case 2670:
		case 4717:
		case 2607:
		case 4009:
		case 4014:
		case 4051:
		case 4052:
		case 4225:
		case 4227:
		case 4231:
		case 4232:
		case 4483:
		case 4484:
		case 4461:
			// These listing pages react only on phones; on other devices the key does nothing.
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			}
			break;
		case 2602:
		case 2603:
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
				onButtonFundDingTouKaiHuConfirm();
			}
			break;
		case 2526:
		case 4261:
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
				onButtonFund_KaiHuAffirm();
			}
			break;
		case 4475:
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
				onButtonYuYueQuKuanCancel();
			}
			break;

		case 4095: // 融资融券设置优先级
			// The priority page passes column indices, not cell values, as contract, date and
			// priority.
			TztDealPassParam.SetParam("PARAM_RZRQ_CONTACTID", "" + contractIndex);
			TztDealPassParam.SetParam("PARAM_DATE", "" + DateIndex);
			TztDealPassParam.SetParam("PARAM_RZRQ_YONGXIANJI", "" + m_iPriorIndex);
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
				// The number typed into dialog 922 comes back through setValueFormDialog.
				startDialog(922, "设置优先级", "", 0);
			}
			break;

		case 17654:
		case 17658:
			// 在交易界面中点击时直接设置交易代码
			if (m_pContainer != null && m_pContainer instanceof TradeInterface) {
				TztDealPassParam.SetParam("PARAM_STOCKCODE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
				((TradeInterface) m_pContainer).SetReqStockCode();
			} else {
				onButtonStockDetail();
			}
			break;
		default:// 默认是查看详细行情
			onButtonStockDetail();
			break;
		}
	}



    //取消预约取款

    public void onButtonYuYueQuKuanCancel() {
        // Builds the confirmation from the serial-number (contractIndex) and date columns. If
        // either column is unknown or past the row's end, no dialog appears. Accepting dialog 4475
        // runs GoToOrderCancel, so createReq sends 537 and setData uses
        // SetXJLC_HT_CMBookingCashCancel.
        if (!isCanDealItem() || pageData.m_nSelIndex == -1) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }


        if (DateIndex >= 0 && DateIndex < pageData.m_pDwRect[pageData.m_nSelIndex + 1].length) {

            if (contractIndex >= 0 && contractIndex < pageData.m_pDwRect[pageData.m_nSelIndex + 1].length) {
                // '取消预约取款
                String strInfo = String.format("流水号：%s\r\n发生日期:%s\r\n\r\n确认取消预约取款?",
                        pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex],
                        pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
                startDialog(4475, "确认信息", strInfo, 0);
            }
        }
    }

    /**
     * Cancel confirmation for stock orders. Except for QuanShangID 2700 and 2702, which skip these
     * checks, it needs a selected row and a cancel flag other than "不可撤", "否" or "0". Indices that
     * are still -1 are looked up in pageData.m_sIndexString first.
     */
    public void onButtonOrderCancel() {
        if (Rc.cfg.QuanShangID != 2700
                && Rc.cfg.QuanShangID != 2702) {
            if (cancelIndex < 0) {
                // The current value is passed as the default, so the index stays -1 when
                // pageData.m_sIndexString has no "drawindex" entry.
                cancelIndex = record.GetIntValueByName(pageData.m_sIndexString, "drawindex", cancelIndex);
            }
            //'可否撤单
            if (!isCanDealItem() || pageData.m_nSelIndex == -1) {
                startDialog(901, "", "没有可撤委托!", 3);
                return;
            }

            if (cancelIndex >= 0) {
                // The cancel column may hold the text produced by the parsers or the raw digit
                // flag, so all three "cannot cancel" forms are tested.
                if (((pageData.m_pDwRect != null)
                        && (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("不可撤")))
                        || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("否"))
                        || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("0"))) {
                    //'该委托不可撤
                    startDialog(901, "", "该委托不可撤!", 1);
                    return;
                }

            }
        }
        // These fallbacks fill only indices that are still unset, using the string a parser wrote
        // earlier.
        if (accountIndex < 0) {
            accountIndex = record.GetIntValueByName(pageData.m_sIndexString, "accountindex", accountIndex);
        }
        if (contractIndex < 0) {
            contractIndex = record.GetIntValueByName(pageData.m_sIndexString, "contactindex", contractIndex);
        }


        String strinfo = "";
        // An index past the row end throws inside the try and shows the parameter error instead of
        // the confirmation.
        try {
            if (accountIndex >= 0) {
                strinfo += "撤单确认信息\r\n股东账号：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex] + "\r\n";
            }
            if (stockIndex >= 0) {
                strinfo += "股票代码：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex] + "\r\n";
            }


            strinfo += "是否同意发出该笔委托?\r\n";
        } catch (Exception ex) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }


        // The dialog id is 2105 whatever the page type. DealDialogAction's 2105 case runs
        // GoToOrderCancel, and createReq then picks the action code from the current page type.
        startDialog(2105, "撤单确认信息", strinfo, 0);

    }

    /**
     * Option-order cancel. It uses the same cancel-flag checks as onButtonOrderCancel, but the
     * text shows the contract number, fund account and user code, skipping any empty one. The keys
     * looked up here are the ones getGgqqDrawQuery writes into pageData.m_sIndexString.
     */
    public void onButtonGgqqOrderCancel() {
        if (cancelIndex < 0) {
            cancelIndex = record.GetIntValueByName(pageData.m_sIndexString, "drawindex", cancelIndex);
        }
        //'可否撤单
        if (!isCanDealItem() || pageData.m_nSelIndex == -1) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }

        if (cancelIndex >= 0) {
            if (((pageData.m_pDwRect != null)
                    && (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("不可撤")))
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("否"))
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("0"))) {
                //'该委托不可撤
                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }

        if (contractIndex < 0) {
            contractIndex = record.GetIntValueByName(pageData.m_sIndexString, "contactindex", contractIndex);
        }

        if (m_nFundAccountIndex < 0) {
            m_nFundAccountIndex = record.GetIntValueByName(pageData.m_sIndexString, "m_nFundAccountIndex", m_nFundAccountIndex);
        }

        if (m_nUserCodeIndex < 0) {
            m_nUserCodeIndex = record.GetIntValueByName(pageData.m_sIndexString, "m_nUserCodeIndex", m_nUserCodeIndex);
        }

        String strinfo = "";
        try {
            if (contractIndex >= 0) {
                strinfo += "撤单确认信息\r\n合同序号：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex] + "\r\n";
            }

            if (m_nFundAccountIndex >= 0 && !Pub.IsStringEmpty(pageData.m_pDwRect[pageData.m_nSelIndex + 1][m_nFundAccountIndex])) {
                strinfo += "资产账户：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][m_nFundAccountIndex] + "\r\n";
            }
            if (m_nUserCodeIndex >= 0 && !Pub.IsStringEmpty(pageData.m_pDwRect[pageData.m_nSelIndex + 1][m_nUserCodeIndex])) {
                strinfo += "客户代码：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][m_nUserCodeIndex] + "\r\n";
            }

            strinfo += "是否同意发出该笔委托?\r\n";
        } catch (Exception ex) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }
        // Dialog 2105 leads to GoToOrderCancel; on pages 17650 and 17652 createReq then sends 5405
        // and setData builds it with setDoGgqqDrawEntrust.
        startDialog(2105, "撤单确认信息", strinfo, 0);


    }

    /**
     * Money-fund cancel, used for QuanShangID 1600 and 1602 on pages 2654 and 2656. It needs the
     * account, stock, account-type and contract columns all set and inside the selected row. The
     * dialog text carries no row values.
     */
    private void onButtonHtscHuoBiWithDraw() {

        if (cancelIndex < 0) {
            cancelIndex = record.GetIntValueByName(pageData.m_sIndexString, "drawindex", cancelIndex);
        }

        if (!isCanDealItem() || pageData.m_nSelIndex == -1) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }

        if (cancelIndex >= 0) {
            if (((pageData.m_pDwRect != null)
                    && (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("不可撤")))
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("否"))
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("0"))) {

                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }

        if (accountIndex < 0) {
            accountIndex = record.GetIntValueByName(pageData.m_sIndexString, "accountindex", accountIndex);
        }
        if (contractIndex < 0) {
            contractIndex = record.GetIntValueByName(pageData.m_sIndexString, "contactindex", contractIndex);
        }
        //''股东账号，股票代码，合同序号
        if ((accountIndex < 0) || (stockIndex < 0) || (accountTypeIndex < 0) || (contractIndex < 0)) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        // Example: with a 6-column row and contractIndex 6, the largest index equals the row
        // length, so the cancel is refused.
        if (Math.max(accountIndex, Math.max(stockIndex, Math.max(accountTypeIndex, contractIndex))) >= pageData.m_pDwRect[pageData.m_nSelIndex + 1].length) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        String strinfo = "";

        try {

            strinfo += "是否同意发出该笔撤单?\r\n";
        } catch (Exception ex) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        startDialog(2105, "撤单确认信息", strinfo, 0);


    }

    public void onButtonTRADEETF_WTWITHDRAW() {
        // Only the grid shape is checked. The row is then read at m_nSelIndex + 1, which is where
        // onbtnClicked points it after resetting a negative selection.
        if (!isCanDealItem()) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }
        if (cancelIndex >= 0) {
            if ((pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex] != null) && pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("不可撤")
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex] != null) && pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("否")
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex] != null) && pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("0")) {
                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }
        String strinfo = "";
        // An unset accountIndex throws inside the try and shows the parameter error; each later
        // line appears only when its index is non-negative.
        try {
            strinfo = "撤单确认信息\r\n" +
                    "股东账号：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex] + "\r\n";
            if (fundCodeIndex >= 0) {
                strinfo += "基金代码：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][fundCodeIndex] + "\r\n";
            }
            if (fundNameIndex >= 0) {
                strinfo += "基金名称：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][fundNameIndex] + "\r\n";
            }
            if (priceIndex >= 0) {
                strinfo += "委托价格：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][priceIndex] + "\r\n";
            }
            if (AmountIndex >= 0) {
                strinfo += "委托数量：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][AmountIndex] + "\r\n";
            }
            strinfo += "是否同意发出该笔委托?\r\n";
        } catch (Exception ex) {
            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        startDialog(2105, "撤单确认信息", strinfo, 0);
    }

    public void onYiJianButton() {
        // Asks for a decimal amount and writes it into the selected row: the last column on page
        // 2613, the m_iShuHuiIndex column on 2614. It then rebuilds PARAM_YIJIAN_ZHUHESHUJU from
        // every data row as "code,amount;" pairs and repaints. Example: rows 000001/100 and
        // 000002/50 give "000001,100;000002,50;". Any other page type stores an empty string.
        final EditText YiJianEditText = new EditText(getContext());
        YiJianEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请输入基金金额");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(YiJianEditText);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ((pageData.m_pDwRect != null) && (pageData.m_pDwRect.length > 1)) {
                            switch (pageData.m_nPageType) {
                                case 2613:
                                    // On 2613 the amount goes into the last column, which
                                    // getUseInformationTable adds as the fund-amount column.
                                    pageData.m_pDwRect[pageData.m_nSelIndex + 1][pageData.m_pDwRect[0].length - 1] = "" + YiJianEditText.getText();
                                    break;
                                case 2614:
                                    // On 2614 m_iShuHuiIndex is the available-share column that
                                    // getFundPositionAction reads from KYIndex.
                                    pageData.m_pDwRect[pageData.m_nSelIndex + 1][m_iShuHuiIndex] = "" + YiJianEditText.getText();
                                    break;

                            }
                            String strData = "";
                            for (int i = 1; i < pageData.m_pDwRect.length; i++) {
                                switch (pageData.m_nPageType) {
                                    case 2613:
                                        strData += pageData.m_pDwRect[i][m_iJJDMIndex] + "," + pageData.m_pDwRect[i][pageData.m_pDwRect[0].length - 1] + ";";
                                        break;
                                    case 2614:
                                        strData += pageData.m_pDwRect[i][m_iJJDMIndex] + "," + pageData.m_pDwRect[i][m_iShuHuiIndex] + ";";
                                        break;

                                }
                            }
                            TztDealPassParam.SetParam("PARAM_YIJIAN_ZHUHESHUJU", strData);
                            repaint();
                        }

                    }
                });

        builder.setNegativeButton("取消", null);
        builder.show();
    }

    public void onBJHGButtonStop() {
        // Returns without a message when the contract or date column is unknown. The dialog id is
        // the page type, so DealDialogAction routes by page type and, for 3502 and 3510–3512,
        // calls GoToOrderCancel.
        if ((contractIndex < 0) || (DateIndex < 0)) {
            return;
        }
        if (!isCanDealItem()) {
            startDialog(901, "", "没有可撤委托!", 1);
            return;
        }
        startDialog(pageData.m_nPageType, "终止确认信息", "您确定对所选证券进行终止处理吗？", 0);
    }

    public void onBJHGButtonGouHui() {
        // Checks only that the two columns are known. Page 3502 then goes through GoToOrderCancel
        // to request 384 and SetBJHGWTWithDrawCom, which sends the row's contract and begin date.
        if ((contractIndex < 0) || (DateIndex < 0)) {
            return;
        }
        startDialog(pageData.m_nPageType, "购回确认信息", "您确定对所选证券进行提前回购处理吗？", 0);
    }

    public void onBJHGButtonOrderCancel() {
        // Repo cancel. The page type is the dialog id; for 3503 and 3509 DealDialogAction then
        // calls GoToOrderCancel.
        if (!isCanDealItem()) {
            startDialog(901, "", "没有可撤委托!", 3);
            return;
        }
        if (cancelIndex >= 0) {
            if ((pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("不可撤"))
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("否"))
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("0"))) {
                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }
        startDialog(pageData.m_nPageType, "撤单确认信息", "您确定对所选证券进行撤单处理吗？", 0);
    }

    /**
     * Second step of a two-step action: with m_bDataPrepared true, createReq builds the action
     * request and setData fills it from the selected row. If a request is still marked as sending,
     * createReq returns and nothing is sent.
     */
    public void GoToOrderCancel() {
        m_bDataPrepared = true;
        createReq(false);
    }

    /**
     * Same second step as GoToOrderCancel; on page 2607 it leads to request 552 and
     * setFundDingTouXiaoHu.
     */
    public void GoToDingTouXiaoHu() {
        m_bDataPrepared = true;
        createReq(false);
    }

    /**
     * Fund cancel confirmation. Each line is labelled with the column header, so it reads
     * 'header：value'. The dialog id depends on the page type, and each id is one that
     * DealDialogAction sends on to a resend.
     */
    public void onButtonFundOrderCancel() {
        if (!isCanDealItem()) {
            startDialog(901, "", "没有可撤委托!", 1);
            return;
        }


        if (cancelIndex >= 0) {
            if ((pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("不可撤"))
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("否"))
                    || (pageData.m_pDwRect[pageData.m_nSelIndex + 1][cancelIndex].equals("0"))) {
                //'该委托不可撤
                startDialog(901, "", "该委托不可撤!", 1);
                return;
            }
        }

        String strinfo = "";
        try {
            strinfo = "撤单确认信息\r\n";
            if (stocknameIndex >= 0) {
                // When the name column is known the text is rebuilt with the name line, so the
                // plain heading above stands only when it is not.
                strinfo = "撤单确认信息\r\n" +
                        pageData.m_pDwRect[0][stocknameIndex] + "：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stocknameIndex] + "\r\n";
            }

            if (stockIndex >= 0) {
                strinfo += pageData.m_pDwRect[0][stockIndex] + "：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex] + "\r\n";
            }

            if (AmountIndex >= 0) {
                strinfo += pageData.m_pDwRect[0][AmountIndex] + "：" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][AmountIndex] + "\r\n";
            }

            strinfo += "是否同意发出该笔委托?\r\n";
        } catch (Exception ex) {

            startDialog(901, "", "撤单参数错误!", 1);
            return;
        }

        switch (pageData.m_nPageType) {
            case 2519:
            case 2522:
            case 4226:
            case 4224:
            case 4719:
            case 4716:
            case 4794:
            case 13452:

                startDialog(2519, "撤单确认信息", strinfo, 0);
                break;

            case 4256:
            case 4255:

                startDialog(4256, "撤单确认信息", strinfo, 0);
                break;
            case 4458:
            case 4462:
                //            '基金撤单
                startDialog(4458, "撤单确认信息", strinfo, 0);
                break;
            default:
                // Under QuanShangID 1600/1602 only page 3509 gets a dialog here; for other
                // QuanShangIDs only 20051 and 20052 reach the default and get one. Any other page
                // type shows nothing.
                if ((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1602)) {
                    if (pageData.m_nPageType == 3509) {
                        startDialog(pageData.m_nPageType, "撤单确认信息", strinfo, 0);
                    }
                } else if (pageData.m_nPageType == 20051 || pageData.m_nPageType == 20052) {
                    startDialog(pageData.m_nPageType, "撤单确认信息", strinfo, 0);
                }
                break;
        }


    }

    public void onButtonMultCollection() {
        // Always reads data row 1, not the selected row; setMoneyCollection also reads row 1. It
        // needs accountIndex, plus either a bank column or QuanShangID 1900, 3500 or 3800.
        if (isCanDealItem() && (accountIndex >= 0)
                && ((banknameIndex >= 0) || (Rc.cfg.QuanShangID == 1900) || (Rc.cfg.QuanShangID == 3500) || (Rc.cfg.QuanShangID == 3800))) {
            String strinfo = "资金归集确认信息\r\n";
            if (accountIndex >= 0) {
                strinfo = "资金归集确认信息\r\n" + pageData.m_pDwRect[0][accountIndex] + "：" + pageData.m_pDwRect[1][accountIndex] + "\r\n";
            }
            if (banknameIndex >= 0) {
                strinfo += pageData.m_pDwRect[0][banknameIndex] + "：" + pageData.m_pDwRect[1][banknameIndex] + "\r\n";
            }

            strinfo += "是否同意发出该笔资金归集委托?";
            // Accepting dialog 2139 runs GoToDoCollection, so on page 2139 createReq sends 343 and
            // setData uses setMoneyCollection.
            startDialog(2139, "确认信息", strinfo, 0);
        } else {
            startDialog(901, "", "资金归集参数错误!", 1);
        }
    }

    /**
     * Second step of the fund collection and fund cancel flows; it works the same way as
     * GoToOrderCancel.
     */
    public void GoToDoCollection() {
        m_bDataPrepared = true;
        createReq(false);
    }

    public void GoToFundOrderCancel() {
        m_bDataPrepared = true;
        createReq(false);
    }

    /**
     * Subscribe. Pages accepted by Pub.IsNeedFilterQuest go to 4253 and others to 2502;
     * onButtonFundRenGou and onButtonFundShuHui split the same way with their own page pairs.
     */
    public void onButtonFundShenGou()
    {

        // 申购
        GetStockFormGrid();
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE",
                m_sStockCode);
        // 不选择基金类型
        if (Pub.IsNeedFilterQuest(pageData.m_nPageType))
        {
            ChangePage(
                    4253,
                    true);
        }
        else
        {
            ChangePage(
                    2502,
                    true);
        }
    }

    public void onButtonFundRenGou()
    {

        // 认购
        GetStockFormGrid();
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE",
                m_sStockCode);
        // 不选择基金类型
        if (Pub.IsNeedFilterQuest(pageData.m_nPageType))
        {
            ChangePage(
                    4252,
                    true);
        }
        else
        {
            ChangePage(
                    2501,
                    true);
        }
    }

    /**
     * Stores the fund company code and name of the selected row, each only when its column lies
     * inside the header row. Page 2527 opens only on phones.
     */
    public void onButtonFund_KaiHuAffirm()
    {
        // 基金公司代码
        if (JJGSDMIndex < 0
                || JJGSDMIndex >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            TztDealPassParam
                    .SetParam(
                            "PARAM_ACCOUNT_DEPART",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex]);
        }
        // 基金公司名称
        if (JJGSMCIndex < 0
                || JJGSMCIndex >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            TztDealPassParam
                    .SetParam(
                            "PARAM_ACCOUNT_COMPANY",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSMCIndex]);
        }
        if (Rc.cfg.IsPhone)
        {
            ChangePage(
                    2527,
                    true);
        }
    }

    /**
     * 按钮定投开户确认
     */
    public void onButtonFundDingTouKaiHuConfirm()
    {
        // Stores the code and company of the selected row, then passes the selected row alone, as
        // '|'-ended cells, to the detail page 2604, which opens only on phones.
        int nPageType = pageData.m_nPageType;
        if (isCanDealItem())
        {
            if (stockIndex >= 0
                    && pageData.m_nSelIndex >= 0
                    && pageData.m_nSelIndex < pageData.m_pDwRect.length
                    && stockIndex < pageData.m_pDwRect[pageData.m_nSelIndex].length)
            {
                TztDealPassParam.SetParam(
                        "PARAM_JIJIN_CHAXUNDAIMA",
                        pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
            }
            if (JJGSDMIndex >= 0
                    && pageData.m_nSelIndex >= 0
                    && pageData.m_nSelIndex < pageData.m_pDwRect.length
                    && JJGSDMIndex < pageData.m_pDwRect[pageData.m_nSelIndex].length)
            {
                TztDealPassParam.SetParam(
                        "PARAM_JIJIN_GONGSIDAIMA",
                        pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex]);
            }
        }
        else
        {
            // With no data the company code is cleared, so an old value is not carried over.
            TztDealPassParam.SetParam(
                    "PARAM_JIJIN_GONGSIDAIMA", "");
        }
        // A -1 selection is moved to the first data row before the row is read.
        if (pageData.m_nSelIndex < 0) {
            pageData.m_nSelIndex = 0;
		}
        if (pageData.m_pDwRect == null)
            return;

        if (pageData.m_pDwRect.length < 2)
            return;

        String strInfo = "";
        for (int i = 0; i < pageData.m_pDwRect[0].length; ++i) {
            strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][i]
                    + "|";
        }
        strInfo += "\r\n";

        TztDealPassParam.SetParam(
                "PARAM_STOCKDETAIL_ACTION",
                pageData.m_nAnsCount
                        + "|"
                        + pageData.m_nPageType
                        + "|"
                        + pageData.m_nSelIndex
                        + "|"
                        + pageData.m_sTitle
                        + "|"
                        + stockIndex
                        + "|"
                        + contractIndex +
                        "||");
        TztDealPassParam.SetParam(
                "PARAM_STOCKDETAIL_CONTENT",
                strInfo);
        if (Rc.cfg.IsPhone)
        {
            ChangePage(
                    2604,
                    true);
        }
    }

    /**
     * 按钮定投销户确认
     */
    private void onButtonFundDingTouXiaoHu()
    {
        // Confirmation for ending a fixed investment. It lists name, code, send serial, serial and
        // date, each labelled with its header. Accepting dialog 2606 runs GoToDingTouXiaoHu, so on
        // page 2607 createReq sends 552 and setData uses setFundDingTouXiaoHu.
        if (!isCanDealItem())
        {
            startDialog(
                    901, "", "没有可销户委托!", 1);
            return;
        }
        String strInfo;
        try
        {
            strInfo = "销户确认信息\r\n";
            if (stocknameIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][stocknameIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stocknameIndex]
                        + "\r\n";
            }
            if (stockIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][stockIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]
                        + "\r\n";
            }

            if (SendSnIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][SendSnIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][SendSnIndex]
                        + "\r\n";
            }

            if (SnoIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][SnoIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][SnoIndex]
                        + "\r\n";
            }
            if (DateIndex >= 0)
            {
                strInfo += pageData.m_pDwRect[0][DateIndex] + "："
                        + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]
                        + "\r\n";
            }
            strInfo += "是否同意发出请求?\r\n";
        }
        catch (Exception e)
        {
            startDialog(
                    901, "", "销户参数错误!", 1);
            return;
        }
        startDialog(
                2606, "销户确认信息",
                strInfo, 0);
    }

    /**
     * Fund switch. The column indices come from pageData.m_sIndexString with 0 as the default, so
     * a missing key reads column 0 rather than being skipped.
     */
    public void onButtonFundZhuanHuan()
    {

        // 转换
        GetStockFormGrid();
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE",
                m_sStockCode);
        String strJJGSDM = "";
        String strJJGSMC = "";
        String strJJZHDM = "";
        int nJJkeYongFiled = record.GetIntValueByName(
                pageData.m_sIndexString, "jjkyindex",
                0);
        int nJJGSDMFiled = record.GetIntValueByName(
                pageData.m_sIndexString, "jjgsdm", 0);
        int nJJGSmingchenFiled = record.GetIntValueByName(
                pageData.m_sIndexString, "jjmcindex",
                0);
        int nJJprice = record.GetIntValueByName(
                pageData.m_sIndexString, "priceindex", 0);
        if (nJJkeYongFiled < 0
                || nJJkeYongFiled >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            TztDealPassParam
                    .SetParam(
                            "PARAM_JIJIN_COUNT",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJkeYongFiled]);
        }
        if (nJJGSDMFiled < 0
                || nJJGSDMFiled >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            strJJGSDM = "jjgsdmindex="
                    + pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJGSDMFiled]
                    + "\r\n";
            TztDealPassParam
                    .SetParam(
                            "PARAM_JIJIN_GONGSIDAIMA",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJGSDMFiled]);
        }
        if (nJJGSmingchenFiled < 0
                || nJJGSmingchenFiled >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            TztDealPassParam
                    .SetParam(
                            "PARAM_JIJIN_GONGSIMINGCHEN",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJGSmingchenFiled]);
            strJJGSMC = "jjmcindex="
                    + pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJGSmingchenFiled]
                    + "\r\n";
        }
        if (nJJprice < 0
                || nJJprice >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            strJJZHDM = "priceindex="
                    + pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJprice]
                    + "\r\n";
        }

        String strJJCANSHU = strJJGSDM + strJJGSMC + strJJZHDM;
        // This replaces the raw company code stored above with the combined 'key=value' lines.
        // Example: "jjgsdmindex=C1\r\njjmcindex=N1\r\npriceindex=P1\r\n".
        TztDealPassParam
                .SetParam(
                        "PARAM_JIJIN_GONGSIDAIMA",
                        strJJCANSHU);
        if (Rc.cfg.IsPhone)
        {
            ChangePage(
                    2517,
                    true);
        }
    }

    /**
     * 申购查询功能的实现
     *
     */
    public void createReqShenGouInquire()
    {

        // Sends 611 in the foreground. setData routes 611 by action to setUnionApplyRedeem
        // whatever the page type, and getData passes the reply to getInquireZhuHeAction. It is
        // called by getFundPositionAction.
        m_bHaveSending = true;
        Req reqCommon = new Req(611, Req.TRADE, this);
        reqCommon.IsBg = false;
        reqCommon.sendData();
    }

    /**
     * 基金申赎清单
     *
     */
    public void onButtonFundShenChenQinDan()
    {

        // Page 2614 sends 623 and any other page 622. On pages 2612–2614 setData builds it with
        // setUseInformation, which sends PARAM_YIJIAN_ZHUHESHUJU; getShenGouAction handles the
        // reply. m_bHaveSending is set without checking it first.
        m_bHaveSending = true;
        Req reqCommon = null;
        if (pageData.m_nPageType != 2614)
        {
            reqCommon = new Req(622, Req.TRADE, this);
        }
        else
        {
            reqCommon = new Req(623, Req.TRADE, this);
        }
        reqCommon.IsBg = false;
        reqCommon.sendData();
    }

    /**
     * 基金一键开户
     *
     */
    public void onButtonFundYiJianKaiHu()
    {

        // Sends 621. On pages 2612–2614 setUseInformation sends PARAM_YIJIAN_FUNDGS, and
        // getUseInformation rebuilds that parameter from the reply.
        m_bHaveSending = true;
        Req reqCommon = new Req(621, Req.TRADE, this);
        reqCommon.IsBg = false;
        reqCommon.sendData();
    }

    /**
     * 基金按钮定投修改
     */
    public void onButtonFundDingTouModify()
    {
        // With m_nGuiTaiType 0 the whole selected row is sent. Otherwise eleven named columns are
        // joined in a fixed order. If one of them is invalid, the catch appends 'name=value' lines
        // for the columns that are in range, after whatever values the try had already added.
        String strInfo = "";
        if (isCanDealItem())
        {
            if (Rc.cfg.m_nGuiTaiType == 0)
            {
                for (int i = 0; i < pageData.m_pDwRect[pageData.m_nSelIndex + 1].length; ++i)
                {
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][i]
                            + "|";
                }
            }
            else
            {
                try
                {
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][KkzqIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][KkDateIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][StartDateIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][EndDateIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][TzytIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][TzjeIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][SendSnIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][SnoIndex]
                            + "|";
                    strInfo += pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]
                            + "|\r\n";
                }
                catch (Exception e)
                {
                    if (stockIndex > -1
                            && stockIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "stockIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]
                                + "\r\n";
                    }
                    if (JJGSDMIndex > -1
                            && JJGSDMIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "JJGSDMIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex]
                                + "\r\n";
                    }

                    if (StartDateIndex > -1
                            && StartDateIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "StartDateIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][StartDateIndex]
                                + "\r\n";
                    }

                    if (EndDateIndex > -1
                            && EndDateIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "EndDateIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][EndDateIndex]
                                + "\r\n";
                    }

                    if (KkzqIndex > -1
                            && KkzqIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "KkzqIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][KkzqIndex]
                                + "\r\n";
                    }
                    if (KkDateIndex > -1
                            && KkDateIndex < pageData.m_pDwRect[0].length)
                    {
                        strInfo += "KkDateIndex="
                                + pageData.m_pDwRect[pageData.m_nSelIndex + 1][KkDateIndex]
                                + "\r\n";
                    }
                }
            }
        }
        else
        {
            startDialog(
                    901, "",
                    "没有可修改的基金!", 1);
            return;
        }
        TztDealPassParam.SetParam(
                "PARAM_INFOSTRING", strInfo);
        // The fund code goes along separately so the edit page has it even when the joined string
        // failed.
        if (stockIndex >= 0 && stockIndex < pageData.m_pDwRect[0].length)
        {
            TztDealPassParam.SetParam(
                    "PARAM_JIJIN_CHAXUNDAIMA",
                    pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
        }
        if (Rc.cfg.IsPhone)
        {
            ChangePage(
                    2605,
                    true);
        }
    }

    /**
     * Redeem. The available-share column comes from pageData.m_sIndexString with default 0 and is
     * sent as PARAM_STOCKDETAIL_CONTENT. The target page is split the same way as in
     * onButtonFundShenGou.
     */
    public void onButtonFundShuHui()
    {
        // 赎回
        GetStockFormGrid();
        TztDealPassParam.SetParam(
                "PARAM_STOCKCODE",
                m_sStockCode);
        String strJJkeYong = "";
        int nJJkeYongFiled = record.GetIntValueByName(
                pageData.m_sIndexString, "jjkyindex",
                0);
        if (pageData.m_pDwRect == null
                || nJJkeYongFiled < 0
                || nJJkeYongFiled >= pageData.m_pDwRect[0].length
                || pageData.m_nSelIndex >= pageData.m_pDwRect.length)
        {
        }
        else
        {
            strJJkeYong = pageData.m_pDwRect[pageData.m_nSelIndex + 1][nJJkeYongFiled];
            TztDealPassParam
                    .SetParam(
                            "PARAM_STOCKDETAIL_CONTENT",
                            strJJkeYong);
        }
        // 不选择基金类型
        if (Pub.IsNeedFilterQuest(pageData.m_nPageType))
        {
            ChangePage(
                    4254,
                    true);
        }
        else
        {
            ChangePage(
                    2503,
                    true);
        }
    }

    /**
     * Dispatches by the button's action id, which often also names the page to open. A negative
     * selection is first moved to the first data row, so every handler below reads data row 1 when
     * nothing was picked.
     */
    @Override
    public void onbtnClicked(tztButtonClickStruct btnclick)
    {
        if (pageData.m_nSelIndex < 0) {
            pageData.m_nSelIndex = 0;
        }
        switch (btnclick.m_nAcrion)
        {
            // Opens the F10 page for the row's stock; getF10Pos gives the position of function
            // 1021 among the configured F10 buttons. A row without a code does nothing.
            case 1021:
                GetStockFormGrid();
                if (Pub.IsStringEmpty(m_sStockCode)) {
                    return;
                }
                ResetStock(
                        m_sStockCode,
                        m_sStockName, 0);
                TztDealPassParam.SetParam(
                        "PARAM_STOCKCODE",
                        m_sStockCode);
                TztDealPassParam
                        .SetParam(
                                "PARAM_INFO_SELEETED",
                                "" + getF10Pos());
                this.ChangePage(btnclick.m_nAcrion, true);
                break;

            case 1070:
                onButtonDgzqChiCangInfo();
                break;

            case 1108:
                // 强制重新请求表格数据
                m_bDataPrepared = false;
                bForceResetTableData = true;
                createReq(false);
                break;

            case 1121:
                // Combined redeem needs, in this order, a loaded grid, a non-empty holdings string
                // on page 2614 and at least two columns. Only then is the 622/623 request sent.
                if (null == pageData.m_pDwRect || pageData.m_pDwRect.length <= 1)
                {
                    startDialog(
                            901, "", "该组合策略的股票代码为空", 1);
                    return;
                }
                if (pageData.m_nPageType == 2614
                        && Pub.IsStringEmpty(TztDealPassParam.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false)))
                {
                    startDialog(
                            901, "", "该组合持有份额为零不能赎回", 1);
                    return;
                }
                if (pageData.m_pDwRect[0].length < 2)
                {
                    startDialog(
                            901, "", "无可赎回组合基金！", 1);
                    return;
                }
                onButtonFundShenChenQinDan();
                break;

            case 1122:
                onButtonFundYiJianKaiHu();
                break;

            // Same as 1021, except the slot is always "1" and the code is stored before
            // ResetStock.
            case 1600:
                GetStockFormGrid();
                if (Pub.IsStringEmpty(m_sStockCode)) {
                    return;
                }
                TztDealPassParam.SetParam(
                        "PARAM_STOCKCODE",
                        m_sStockCode);
                ResetStock(
                        m_sStockCode,
                        m_sStockName, 0);
                TztDealPassParam
                        .SetParam(
                                "PARAM_INFO_SELEETED",
                                "1");
                this.ChangePage(btnclick.m_nAcrion, true);
                break;

            case 2104:
            case 2152:
            case 12319:
                onButtonTrade_Sell(btnclick.m_nAcrion);
                break;

            case 2105:
            case 13665:
            {
                // 按当前页面类型选择撤单方式
                int nPageType = pageData.m_nPageType;
                // Money-fund pages 2654 and 2656 use onButtonHtscHuoBiWithDraw for QuanShangID
                // 1600/1602; all other paths end in a confirmation dialog with id 2105.
                if (nPageType == 2654 || nPageType == 2656)
                {
                    if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
                    {
                        onButtonHtscHuoBiWithDraw();
                    }
                    else
                    {
                        onButtonOrderCancel();
                    }
                }
                else if (nPageType == 3524)
                {
                    onButtonDaiLiWeiTuoCheDan();
                }
                else if (nPageType == 4354 || nPageType == 4370)
                {
                    onButtonTRADEETF_WTWITHDRAW();
                }
                else if (nPageType == 4475)
                {
                    onButtonYuYueQuKuanCancel();
                }
                else if (nPageType == 17650 || nPageType == 17652)
                {
                    onButtonGgqqOrderCancel();
                }
                else
                {
                    onButtonOrderCancel();
                }
                break;
            }

            case 2106:
            case 2107:
            case 12367:
                ChangePage(
                        btnclick.m_nAcrion, false);
                break;

            case 2115:
            case 4042:
            case 17996:
                // On page 4095 the priority column indices are passed before opening the detail.
                if (pageData.m_nPageType == 4095)
                {
                    TztDealPassParam.SetParam(
                            "PARAM_RZRQ_CONTACTID",
                            contractIndex + "");
                    TztDealPassParam.SetParam(
                            "PARAM_DATE",
                            DateIndex + "");
                    TztDealPassParam
                            .SetParam(
                                    "PARAM_RZRQ_YONGXIANJI",
                                    m_iPriorIndex + "");
                }
                // For QuanShangID 1200/1201 on page 2126 with action 2115 the shareholder view is
                // shown; every other combination opens the normal detail.
                if ((Rc.cfg.QuanShangID == 1200||Rc.cfg.QuanShangID == 1201)
                        && pageData.m_nPageType == 2126
                        && btnclick.m_nAcrion == 2115)
                {
                    onButtonDgzqShareholdersMaterialInfo();
                }
                else
                {
                    onButtonStockDetail();
                }
                break;

            case 2139:
                onButtonMultCollection();
                break;

            case 2142:
                GoToDoCollection();
                break;

            case 2501:
                onButtonFundRenGou();
                break;

            case 2502:
                onButtonFundShenGou();
                break;

            case 2503:
                onButtonFundShuHui();
                break;

            case 2516:
                onButtonFenHongSearch();
                break;

            case 2517:
                onButtonFundZhuanHuan();
                break;

            case 2519:
            case 4256:
            case 4458:
            case 4716:
            case 4794:
            case 13452:
            case 20051:
            case 20052:
                onButtonFundOrderCancel();
                break;

            case 2527:
            case 2537:
            case 4261:
                onButtonFund_KaiHuAffirm();
                break;

            case 2604:
                onButtonFundDingTouKaiHuConfirm();
                break;

            case 2605:
                onButtonFundDingTouModify();
                break;

            case 2606:
                onButtonFundDingTouXiaoHu();
                break;

            case 3009:
            case 3010:
                // When the header has more than six columns, columns 6 and 2 of the row are stored
                // joined by '&' before going to the trade page.
                if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1
                        && pageData.m_pDwRect[0].length > 6)
                {
                    TztDealPassParam.SetParam(
                            "PARAM_STOCKDETAIL_CONTENT1",
                            pageData.m_pDwRect[pageData.m_nSelIndex + 1][6] + "&"
                                    + pageData.m_pDwRect[pageData.m_nSelIndex + 1][2]);
                }
                onButtonTrade_Sell(btnclick.m_nAcrion);
                break;

            case 3501:
                onButtonTRADEBJHG_BUY(btnclick);
                break;

            case 3502:
            case 3512:
                onBJHGButtonStop();
                break;

            case 3503:
            case 3510:
            case 3511:
            case 3521:
            case 3522:
            case 3523:
                // The confirmation dialog takes the button id as its dialog id.
                this.onButtonBuZhaiXvZhuo(btnclick.m_nAcrion);
                break;

            case 4002:
                GetStockFormGrid();
                TztDealPassParam.SetParam(
                        "PARAM_STOCKCODE",
                        m_sStockCode);
                ChangePage(
                        btnclick.m_nAcrion, true);
                break;

            case 4007:
            case 4010:
                onButtonOrderCancel();
                break;

            case 4008:
            case 4009:
                ChangePage(
                        btnclick.m_nAcrion, false);
                break;

            case 4082:
                onButtonTradeZrt_YuYueBiaoDiXinXiChaXun(btnclick);
                break;

            case 4085:
                onButtonTradeZrt_YuYueHeYueChaXun(btnclick);
                break;

            case 4095:
                startDialog(
                        922, "设置优先级", "", 0);
                break;

            case 20012:
                onButtonOTC_ShuHui(btnclick);
                break;

            default:
                // Unknown action ids go to the base class.
                super.onbtnClicked(btnclick);
                break;
        }
    }


    /**
     * Needs a header of at least two columns, a selection inside the data rows and a valid stock
     * column. If any is missing it returns silently; otherwise it passes the code to the page
     * named by the button.
     */
    public void onButtonTradeZrt_YuYueBiaoDiXinXiChaXun(tztButtonClickStruct btnclick) {
        // 标的信息查询
        if (null == pageData.m_pDwRect || pageData.m_pDwRect.length <= 0
                || null == pageData.m_pDwRect[0] || pageData.m_pDwRect[0].length < 2
                || pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect.length - 1
                || stockIndex < 0 ||
                stockIndex >= pageData.m_pDwRect[0].length) {
            return;
        }
        TztDealPassParam.SetParam(
                "PARAM_ZRT_STOCKCODESETTING",
                pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
        ChangePage(
                btnclick.m_nAcrion, true);
    }

    /**
     * Checks only that a contract column and a data row exist. The dialog id is the page type; for
     * 4085 DealDialogAction calls GoToOrderCancel, so request 7017 is built by
     * setTradeZrt_YuYueHeYueShengQinZhanQi.
     */
    public void onButtonTradeZrt_YuYueHeYueChaXun(tztButtonClickStruct btnclick) {
        // 申请展期确认
        if (contractIndex < 0) {
            return;
        }
        if (null == pageData.m_pDwRect || pageData.m_pDwRect.length < 2) {
            return;
        }
        startDialog(
                pageData.m_nPageType, "申请展期确认信息",
                "您确定对所选定项进行申请展期？",
                0);

    }

	/**
	 * Redeem on the OTC page. The fund code and name columns must be valid, while the
	 * available-count column is optional. An empty grid shows the no-order message; other failures
	 * return silently.
	 */
	public void onButtonOTC_ShuHui(tztButtonClickStruct pButton)
	{
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0 || pageData.m_pDwRect[0] == null || pageData.m_pDwRect[0].length < 2)
		{
			startDialog(901, "", "没有可撤委托!", 3);
			return;
		}
		if (pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect.length - 1)
		{
			return;
		}
		if (fundCodeIndex < 0 || fundCodeIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}
		if (fundNameIndex < 0 || fundNameIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}

		TztDealPassParam.SetParam("PARAM_JIJIN_CHAXUNDAIMA", pageData.m_pDwRect[pageData.m_nSelIndex + 1][fundCodeIndex]);
		TztDealPassParam.SetParam("PARAM_JIJIN_GONGSIMINGCHEN", pageData.m_pDwRect[pageData.m_nSelIndex + 1][fundNameIndex]);
		if (jjkyindex >= 0 && jjkyindex < pageData.m_pDwRect[0].length)
		{
			TztDealPassParam.SetParam("PARAM_JIJIN_COUNT", pageData.m_pDwRect[pageData.m_nSelIndex + 1][jjkyindex]);
		}

		ChangePage(pButton.m_nAcrion, true);
	}

	/**
	 * Passes the selected row's stock code as PARAM_BJHGSTOCKCODE and opens the button's page. It
	 * returns silently if the row or column is invalid.
	 */
	public void onButtonTRADEBJHG_BUY(tztButtonClickStruct pButton)
	{
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0 || pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect.length - 1 || stockIndex < 0 || stockIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}
		TztDealPassParam.SetParam("PARAM_BJHGSTOCKCODE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
		ChangePage(pButton.m_nAcrion, true);
	}

	/**
	 * Agency-order cancel. The text shows the entrust number and date; an index past the row end
	 * lands in the catch. Dialog 2105 leads to GoToOrderCancel.
	 */
	public void onButtonDaiLiWeiTuoCheDan()
	{
		if (!isCanDealItem())
		{
			startDialog(901, "", "请选择代理委托!", 3);
			return;
		}
		String sContent = "";
		String tmp = "";
		try
		{
			if (contractIndex >= 0)
			{
				tmp = "代理委托确认信息\r\n委托号：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex];
				sContent += tmp + "\r\n";
			}
			if (DateIndex >= 0)
			{
				tmp = "委托日期：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex];
				sContent += tmp + "\r\n";
			}
			tmp = "是否同意发出该笔委托?";
			sContent += tmp + "\r\n";
		}
		catch (Exception e)
		{
			startDialog(901, "", "代理委托参数错误!", 1);
			return;
		}
		startDialog(2105, "代理委托撤单确认信息", sContent, 0);
	}

	//持仓信息
	public void onButtonDgzqChiCangInfo()
	{
		// Fills the configured URL template tztdgzqcftccinfourl with the row's stock code through
		// String.format and opens page 1070 with it.
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0 || pageData.m_nSelIndex < 0 || pageData.m_nSelIndex >= pageData.m_pDwRect.length - 1 || stockIndex < 0 || stockIndex >= pageData.m_pDwRect[0].length)
		{
			return;
		}
		String sParValue = pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex];
		TztDealPassParam.SetParam("PARAM_HTTPServer", String.format(Rc.getMapValue().get("tztdgzqcftccinfourl", 1), sParValue));
		ChangePage(1070, true);
	}

	public void onButtonBuZhaiXvZhuo(int nId)
	{
		// Picks a title from the button id; unknown ids leave it empty. The dialog id is nId, so
		// DealDialogAction routes on the button id. For 3521 this leads to request 375 and
		// setBuZhaiXvZhuo, which sends this row's date and serial.
		String sTitle = "";
		switch (nId)
		{
			case 3511:
			{
				sTitle = "大额预约终止";
			}
			break;
			case 3502:
			{
				sTitle = "提前终止";
			}
			break;
			case 3503:
			{
				sTitle = "委托查询";
			}
			break;
			case 3510:
			{
				sTitle = "续作终止";
			}
			break;
			case 3512:
			{
				sTitle = "预约终止撤单";
			}
			break;
			case 3521:
			{
				sTitle = "不在续做";
			}
			break;
			case 3522:
			{
				sTitle = "提前回购";
			}
			break;
			case 3523:
			{
				sTitle = "提前回购预约";
			}
			break;
			default:
				break;
		}
		if (!isCanDealItem())
		{
			startDialog(901, "", "请选择" + sTitle + "的委托!", 3);
			return;
		}
		String sContent = "";
		String tmp = "";

		try
		{
			if (accountIndex >= 0)
			{
				tmp = sTitle + "确认信息\r\n账号：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex];
				sContent += tmp + "\r\n";
			}
			if (stockIndex >= 0)
			{
				tmp = "股票代码：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex];
				sContent += tmp + "\r\n";
			}
			if (SnoIndex >= 0)
			{
				tmp = "流水号：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][SnoIndex];
				sContent += tmp + "\r\n";
			}
			if (DateIndex >= 0)
			{
				tmp = "委托日期：";
				tmp += pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex];
				sContent += tmp + "\r\n";
			}
			tmp = "是否同意发出该笔委托?";
			sContent += tmp + "\r\n";
		}
		catch (Exception e)
		{
			startDialog(901, "", sTitle + "参数错误!", 1);
			return;
		}
		startDialog(nId, sTitle + "确认信息", sContent, 0);
	}

	public void pointerPressed(int x, int y)
	{
		// All taps go through the shared handler with 3 as its last argument.
		DoPointerPressed(x, y, 3);
	}

	/**
	 * Builds at most one request per call. It returns while a request is marked as sending or on
	 * page type 2100; otherwise it sets m_bHaveSending and picks the code. For two-step pages
	 * m_bDataPrepared false selects the query code and true the action code. A page type without a
	 * case sends nothing, and m_bHaveSending stays set until initSubData or createBackReq clears
	 * it.
	 */
	@Override
	public void createReq(boolean bg) {
		 
		Req req = null; 
		// Reset before each request; getQueryEntrust and GetBJHGWTQueryData set it again from the
		// reply.
		m_nHideSegmentIndex = -1;
		if (m_bHaveSending)
			return;
		if (pageData.m_nPageType == 2100)
			return;
		m_bHaveSending = true; 
		
		//初始化列表起始位置
		if ( pageData.m_nSortStartPos == 1)
			pageData.m_nSortStartPos = 0;
		
		int nPageType = pageData.m_nPageType;
		switch (nPageType)
		{
		case 541:
			req = new Req(541, Req.TRADE, this);
			break;
		case 1071:
		case 2107:
			req = new Req(117, Req.TRADE, this);
			break;
		case 2105:
		case 13665:
			// Example: page 2105 first sends 152 to list the orders. After the confirmation,
			// GoToOrderCancel sets m_bDataPrepared and 120 is sent to cancel.
			if (!m_bDataPrepared)
				req = new Req(152, Req.TRADE, this);
			else
				req = new Req(120, Req.TRADE, this);
			break;
		case 2106:
			req = new Req(116, Req.TRADE, this);
			break;
		case 2108:
			if (!m_bDataPrepared)
				req = new Req(113, Req.TRADE, this);
			else
				req = new Req(120, Req.TRADE, this);
			break;
		case 2109:
			req = new Req(114, Req.TRADE, this);
			break;
		case 2120:
			req = new Req(631, Req.TRADE, this);
			break;
		case 2121:
			// Pages with a date range call InitSeachDate first, so pageData's begin and end dates
			// are set before setData reads them.
			InitSeachDate();
			req = new Req(115, Req.TRADE, this); 
			break;
		case 2123:
			InitSeachDate();	
			req = new Req(125, Req.TRADE, this);
			break;
		case 2124:
			InitSeachDate();
			req = new Req(121, Req.TRADE, this);
			break;
		case 2125:
			InitSeachDate();
			req = new Req(123, Req.TRADE, this);
			break;
		case 2126:
			req = new Req(122, Req.TRADE, this);
			break;
		case 2132:
			req = new Req(127, Req.TRADE, this);
			break;
		case 2137:
			req = new Req(341, Req.TRADE, this);
			break;
		case 2139:
			// For collection the order is reversed: true sends 343, false sends the balance query
			// 194.
			if (m_bDataPrepared) {
				req = new Req(343, Req.TRADE, this);
			}
			else {
				req = new Req(194, Req.TRADE, this);
			}
			break;
		case 2141:
			InitSeachDate(); 
			req = new Req(197, Req.TRADE, this);
			break;
		case 2142:
			if (m_bDataPrepared) {
				req = new Req(195, Req.TRADE, this);
			}
			else
			{
				req = new Req(194, Req.TRADE, this);
			}
			break;
		case 2146:
			req = new Req(117, Req.TRADE, this);
			break;	
		case 2153:
			InitSeachDate();
			req = new Req(630, Req.TRADE, this);
			break;
		case 2154:
			InitSeachDate();
			req = new Req(511, Req.TRADE, this);
			break;
		case 2155:
			InitSeachDate();
			req = new Req(651, Req.TRADE, this);
			break;
		case 2515:
		case 2524:
		case 4260:
			req = new Req(137, Req.TRADE, this);
			break;
		case 2519:
		case 4256:
		case 4458:
		case 4716:
			if (!m_bDataPrepared) {
				req = new Req(157, Req.TRADE, this);
			}
			else
			{
				req = new Req(141, Req.TRADE, this);
			}
			break;
		case 2520:
		case 4258:
		case 4720:
			InitSeachDate();
			req = new Req(135, Req.TRADE, this);
			break;
		case 2521:
		case 4257:
		case 4721:
			InitSeachDate();
			req = new Req(136, Req.TRADE, this);
			break;
		case 2522:
		case 4255:
		case 4462:
		case 4719:
			if (!m_bDataPrepared)
			{
				req = new Req(134, Req.TRADE, this);
			}
			else
			{
				req = new Req(141, Req.TRADE, this);
			}
			break;
		case 2523:
			req = new Req(639, Req.TRADE, this);
			break;
		case 2525:
			// Stores the fund code from the previous screen; setDataQuery sends it as FUNDCODE.
			paramstr1 = TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
			req = new Req(145, Req.TRADE, this);
			break;
		case 2526:
		case 2530:
		case 4261:
			paramstr1 = TztDealPassParam.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
			req = new Req(154, Req.TRADE, this);
			break;
		case 2528:
			 req = new Req(149, Req.TRADE, this);   
			 break;
		case 2529:
			 req = new Req(189, Req.TRADE, this);  
			 break;
		case 2533:
		case 4259:
		case 4461:
		case 4717:
			if (!m_bDataPrepared)
			{
				req = new Req(137, Req.TRADE, this);
			}
			else
			{
				req = new Req(141, Req.TRADE, this);
			}
			break;
		case 2534:
			 req = new Req(664, Req.TRADE, this);  
			 break;
		case 2535:
			 req = new Req(665, Req.TRADE, this);  
			 break;
		case 2602:
			req = new Req(145, Req.TRADE, this);
			break;
		case 2603:
			m_bKeDingTou = true;
			req = new Req(616, Req.TRADE, this); 
			break;
		case 2607:
			if (m_bDataPrepared)
			{
				req = new Req(552, Req.TRADE, this);
			}
			else
			{
				req = new Req(553, Req.TRADE, this);
			}
			break;
		case 2612:
			req = new Req(620, Req.TRADE, this);  
			break;
		case 2613:
			req = new Req(624, Req.TRADE, this);   
			break;
		case 2614:
			req = new Req(625, Req.TRADE, this);   
			break;
		case 2622: 
		case 4756:
			 req = new Req(635, Req.TRADE, this); 
			break;
		case 2623:
			InitSeachDate();
			req = new Req(636, Req.TRADE, this);
			break;
		case 2624:
		case 2625:
		case 4754:
		case 4755:
			if (!m_bDataPrepared)
			{
				req = new Req(637, Req.TRADE, this);
			}
			else
			{
				req = new Req(638, Req.TRADE, this);
			}
			break;
		case 2626:
			req = new Req(634, Req.TRADE, this);
			break;
		case 2654:
		case 2656:
			// QuanShangID 1600/1602 use 592/593 for the money-fund pages, and other QuanShangIDs
			// use 640/643.
			if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			{
				if(m_bDataPrepared)
				{
					req = new Req(592, Req.TRADE, this);  
				}
				else
				{
					req = new Req(593, Req.TRADE, this);  
				}
			}
			else
			{
				if(m_bDataPrepared){
					 req = new Req(640, Req.TRADE, this);  
				}
				else{
					 req = new Req(643, Req.TRADE, this);  
				}	
			}
			break;
		case 2655:
			InitSeachDate();	
			req = new Req(652, Req.TRADE, this);
			break;
		case 2670:
			 req = new Req(191, Req.TRADE, this);   
			break;	
		case 3001:
		case 3002:
			 if (m_bDataPrepared)
		     {
		    	 req = new Req(198, Req.TRADE, this); 
		     }
		     else
		     {
		    	 req = new Req(179, Req.TRADE, this);
		     }
			break;
		case 3004:
			 req = new Req(199, Req.TRADE, this);   
			break;
		case 3013:
			 req = new Req(347, Req.TRADE, this);   
			break;	
		case 3502:
		case 3507:
			// 3507 always sends 388; only 3502 switches to 384 after a confirmation.
			if (pageData.m_nPageType == 3502 && m_bDataPrepared)
			{
				req = new Req(384, Req.TRADE, this);
			}
			else
			{
				req = new Req(388, Req.TRADE, this);
			}
			break;
		case 3503:
			if (!m_bDataPrepared)
			{
				// Under QuanShangID 1600/1602 an accepted action on 3503 sends 385, and otherwise
				// 383.
				req = new Req(387, Req.TRADE, this);
			}
			else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
			{
				req = new Req(383, Req.TRADE, this);
			}
			else
			{
				req = new Req(385, Req.TRADE, this);
			}
			break;
		case 3504:
			 req = new Req(650, Req.TRADE, this);  		
			break;
		case 3505:
			InitSeachDate();
			req = new Req(389, Req.TRADE, this);
			break;
		case 3508:
			req = new Req(380, Req.TRADE, this);
			break;
		case 3509:
			if (!m_bDataPrepared)
			{
				if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
				{
					req = new Req(393, Req.TRADE, this);
				}
				else
				{
					req = new Req(387, Req.TRADE, this);
				}
			}
			else
			{
				req = new Req(383, Req.TRADE, this);
			}
			break;
		case 3510:
			if (m_bDataPrepared)
			{
				// An accepted action on 3510 sends 386 for QuanShangID 2200/2201 and 383 for
				// others. setData then picks the matching builder by that code.
				if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
				{
					req = new Req(383, Req.TRADE, this);
				}
				else
				{
					req = new Req(386, Req.TRADE, this);
				}
			}
			else
			{
				req = new Req(390, Req.TRADE, this);
			}
			break;
		case 3511:
			if (m_bDataPrepared)
			{
				req = new Req(385, Req.TRADE, this);
			}
			else
			{
				req = new Req(391, Req.TRADE, this);
			}
			break;
		case 3512:
			if (m_bDataPrepared)
			{
				req = new Req(385, Req.TRADE, this);
			}
			else if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
			{
				req = new Req(392, Req.TRADE, this);
			}
			else
			{
				req = new Req(388, Req.TRADE, this);
			}
			break;
		case 3516:
			req = new Req(394, Req.TRADE, this);
			break;
		case 3517:
			req = new Req(372, Req.TRADE, this);
			break;
		case 3518:
			 req = new Req(373, Req.TRADE, this);   
			break;	
		case 3519:
			req = new Req(374, Req.TRADE, this);
			break;
		case 3521:
			if (!m_bDataPrepared)
			{
				req = new Req(390, Req.TRADE, this);
			}
			else
			{
				req = new Req(375, Req.TRADE, this);
			}
			break;
		case 3522:
			if (!m_bDataPrepared)
			{
				req = new Req(370, Req.TRADE, this);
			}
			else
			{
				req = new Req(384, Req.TRADE, this);
			}
			break;
		case 3523:
			if (!m_bDataPrepared)
			{
				req = new Req(371, Req.TRADE, this);
			}
			else
			{
				req = new Req(385, Req.TRADE, this);
			}
			break;
		case 4007:
		case 4010:
			if (!m_bDataPrepared)
			{
				// This group uses the four-argument Req constructor with 1; the 4794–4804 group
				// passes 2 and the 176xx option group passes 8.
				req = new Req(404, Req.TRADE, this, 1);
			}
			else
			{
				req = new Req(401, Req.TRADE, this, 1);
			}
			break;
		case 4008:
			req = new Req(402, Req.TRADE, this, 1);
			break;
		case 4009:
			req = new Req(403, Req.TRADE, this, 1);
			break;
		case 4011:
			req = new Req(405, Req.TRADE, this, 1);
			break;
		case 4012:
			req = new Req(406, Req.TRADE, this, 1);
			break;
		case 4013:
			req = new Req(407, Req.TRADE, this, 1);
			break;
		case 4014:
			req = new Req(408, Req.TRADE, this, 1);
			break;
		case 4018:
			req = new Req(426, Req.TRADE, this, 1);
			break;
		case 4028:
			if (m_bDataPrepared)
			{
				req = new Req(431, Req.TRADE, this, 1);
			}
			else
			{
				req = new Req(413, Req.TRADE, this, 1);
			}
			break;
		case 4029:
			InitSeachDate();
			req = new Req(433, Req.TRADE, this, 1);
			break;
		case 4030:
			InitSeachDate();
			req = new Req(446, Req.TRADE, this, 1);
			break;
		case 4031:
			InitSeachDate();
			// QuanShangID 3000, 3001 and 3600 use 7109 for this page; all others use 411.
			if (Rc.cfg.QuanShangID != 3001 && Rc.cfg.QuanShangID != 3000 && Rc.cfg.QuanShangID != 3600)
			{
				req = new Req(411, Req.TRADE, this, 1);
			}
			else
			{
				req = new Req(7109, Req.TRADE, this, 1);
			}
			break;
		case 4032:
			req = new Req(437, Req.TRADE, this, 1);
			break;
		case 4033:
			if (Rc.cfg.QuanShangID == 1300)
			{
				req = new Req(7113, Req.TRADE, this, 1);
			}
			else if (Rc.cfg.QuanShangID == 3800)
			{
				req = new Req(445, Req.TRADE, this, 1);
			}
			else
			{
				req = new Req(407, Req.TRADE, this, 1);
			}
			break;
		case 4034:
			InitSeachDate();
			req = new Req(445, Req.TRADE, this, 1);
			break;
		case 4035:
			req = new Req(442, Req.TRADE, this, 1);
			break;
		case 4036:
			req = new Req(462, Req.TRADE, this, 1);
			break;
		case 4037:
			req = new Req(448, Req.TRADE, this, 1);
			break;
		case 4038:
			req = new Req(414, Req.TRADE, this, 1);
			break;
		case 4039:
			InitSeachDate();
			req = new Req(412, Req.TRADE, this, 1);
			break;
		case 4040:
			InitSeachDate();
			req = new Req(463, Req.TRADE, this, 1);
			break;
		case 4050:
			if (m_bDataPrepared)
			{
				req = new Req(431, Req.TRADE, this, 1);
			}
			else
			{
				req = new Req(413, Req.TRADE, this, 1);
			}
			break;
		case 4051:
			req = new Req(415, Req.TRADE, this, 1);
			break;
		case 4052:
			req = new Req(416, Req.TRADE, this, 1);
			break;
		case 4053:
			req = new Req(417, Req.TRADE, this, 1);
			break;
		case 4054:
			req = new Req(418, Req.TRADE, this, 1);
			break;
		case 4055:
			InitSeachDate();
			req = new Req(419, Req.TRADE, this, 1);
			break;
		case 4056:
			if (m_bDataPrepared)
			{
				req = new Req(431, Req.TRADE, this, 1);
			}
			else
			{
				// On 4056 only the query step sets the date range; the action step 431 does not
				// reset it.
				InitSeachDate();
				req = new Req(420, Req.TRADE, this, 1);
			}
			break;
		case 4057:
			InitSeachDate();
			req = new Req(434, Req.TRADE, this, 1);
			break;
		case 4059:
			req = new Req(472, Req.TRADE, this, 1);
			break;
		case 4061:
			req = new Req(454, Req.TRADE, this, 1);
			break;
		case 4062:
			req = new Req(455, Req.TRADE, this, 1);
			break;
		case 4063:
			req = new Req(456, Req.TRADE, this, 1);
			break;
		case 4070:
			req = new Req(469, Req.TRADE, this);
			break;
		case 4071:
			req = new Req(470, Req.TRADE, this);
			break;
		case 4078:
			req = new Req(441, Req.TRADE, this, 1);
			break;
		case 4079:
			InitSeachDate();
			req = new Req(474, Req.TRADE, this, 1);
			break;
		case 4080:
			InitSeachDate();
			req = new Req(475, Req.TRADE, this, 1);
			break;
		case 4081:
			InitSeachDate();
			if (Rc.cfg.QuanShangID != 3000 && Rc.cfg.QuanShangID != 3001)
			{
				req = new Req(465, Req.TRADE, this, 1);
			}
			else
			{
				req = new Req(413, Req.TRADE, this, 1);
			}
			break;
		case 4084:
			 req = new Req(7000, Req.TRADE, this, 1);  
			break;
		case 4085:
			if(!m_bDataPrepared)
			{
				req = new Req(7004, Req.TRADE, this, 1);  
			}
			else
			{
				req = new Req(7017, Req.TRADE, this, 1);  
			}
			break;
		case 4087:
			 req = new Req(7008, Req.TRADE, this, 1);  
			break;
		case 4088:
			req = new Req(7009, Req.TRADE, this, 1);  
			break;
		case 4090:
			 req = new Req(7001, Req.TRADE, this, 1); 
			break;
		case 4092:
			req = new Req(7101, Req.TRADE, this, 1);  
			break;
		case 4093:
			InitSeachDate();
			 req = new Req(7102, Req.TRADE, this, 1);   
			break;
		case 4094:
			 InitSeachDate();
			 req = new Req(7103, Req.TRADE, this, 1);   
			break;
		case 4095:
			 if(!m_bDataPrepared)
			 {
				 req = new Req(7105, Req.TRADE, this, 1);
			 }	 
			 else
			 {
				 req = new Req(7106, Req.TRADE, this, 1);   
			 }
		break;
		case 4096:
			req = new Req(7107, Req.TRADE, this, 1);   
		break;
		case 4202:
			req = new Req(571, Req.TRADE, this);
			break;
		case 4206:
			req = new Req(134, Req.TRADE, this);
			break;
		case 4213:
			req = new Req(530, Req.TRADE, this);
			break;
		case 4217:
			InitSeachDate();
			req = new Req(536, Req.TRADE, this);
			break;
		case 4224:
		case 4226:
			if (!m_bDataPrepared)
			{
				req = new Req(356, Req.TRADE, this);
			}
			else
			{
				req = new Req(141, Req.TRADE, this);
			}
			break;
		case 4225:
			if (!m_bDataPrepared)
			{
				req = new Req(355, Req.TRADE, this);
			}
			else
			{
				req = new Req(141, Req.TRADE, this);
			}
			break;
		case 4227:
			 req = new Req(352, Req.TRADE, this);   
			break;	
		case 4231:
			 req = new Req(353, Req.TRADE, this);   
			break;	
		case 4232:
			 req = new Req(354, Req.TRADE, this);   
			break;
        case 4262:
        	req = new Req(10, Req.TRADE, this);
            break;
		case 4354:
			if (!m_bDataPrepared)
			{
				req = new Req(522, Req.TRADE, this);
			}
			else
			{
				req = new Req(521, Req.TRADE, this);
			}
			break;
		case 4355:
			req = new Req(668, Req.TRADE, this);
			break;
		case 4360:
		case 4364:
			req = new Req(670, Req.TRADE, this);
			break;
		case 4362:
			req = new Req(661, Req.TRADE, this);
			break;
		case 20013:
			// The contract query 5218 is the tracked request for this page.
			req = new Req(5218, Req.TRADE, this);
			break;
		case 4367:
			req = new Req(671, Req.TRADE, this);
			break;
		case 4368:
			req = new Req(672, Req.TRADE, this);
			break;
		case 4369:
			req = new Req(673, Req.TRADE, this);
			break;
		case 4370:
			if (!m_bDataPrepared)
			{
				req = new Req(668, Req.TRADE, this);
			}
			else
			{
				req = new Req(5019, Req.TRADE, this);
			}
			break;
		case 4452:
			req = new Req(647, Req.TRADE, this);
			break;
		case 4453:
			req = new Req(648, Req.TRADE, this);
			break;
		case 4463:
			req = new Req(357, Req.TRADE, this);
			break;
		case 4475:
			if (m_bDataPrepared)
			{
				req = new Req(537, Req.TRADE, this);
			}
			else
			{
				req = new Req(536, Req.TRADE, this);
			}
			break;
		case 4483:
			if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
			{
				req = new Req(539, Req.TRADE, this);
			}
			else
			{
				req = new Req(530, Req.TRADE, this);
			}
			break;
		case 4484:
			req = new Req(530, Req.TRADE, this);
			break;
		case 4718:
			req = new Req(674, Req.TRADE, this);
			break;
            case 4722:
                req = new Req(6016, Req.TRADE, this);
                break;

            case 4723:
            case 4724:
                req = new Req(6015, Req.TRADE, this);
                break;

            case 4725:
                req = new Req(6017, Req.TRADE, this);
                break;
		case 4738:
			req = new Req(5001, Req.TRADE, this);
			break;
		case 4774:
			req = new Req(604, Req.TRADE, this);
			break;
		case 4777:
			req = new Req(605, Req.TRADE, this);
			break;
		case 4778:
			req = new Req(606, Req.TRADE, this);
			break;
		case 4779:
			req = new Req(608, Req.TRADE, this);
			break;
		case 4794:
			if (!m_bDataPrepared)
			{
				req = new Req(166, Req.TRADE, this, 2);
			}
			else
			{
				req = new Req(366, Req.TRADE, this, 2);
			}

			break;
		case 4795:
			req = new Req(165, Req.TRADE, this, 2);
			break;
		case 4796:
			req = new Req(166, Req.TRADE, this, 2);
			break;
		case 4797:
			req = new Req(164, Req.TRADE, this, 2);
			break;
		case 4798:
			req = new Req(170, Req.TRADE, this, 2);
			break;
		case 4799:
			InitSeachDate();
			req = new Req(368, Req.TRADE, this, 2);
			break;
		case 4804:
			req = new Req(163, Req.TRADE, this, 2);
			break;
		case 10422:
			// Only case that sends on the HQ link (Req.HQ).
			req = new Req(20271, Req.HQ, this);
			break;
		case 12335:
		{
			req = new Req(5016, Req.TRADE, this);
		}
		break;
		case 12336:
		{
			req = new Req(5014, Req.TRADE, this, 0);
		}
		break;
		case 12365:
			req = new Req(7006, Req.TRADE, this);
			break;
		case 12366:
		{
			req = new Req(5013, Req.TRADE, this, 0);
		}
		break;
		case 12367:
		{
			req = new Req(5017, Req.TRADE, this);
		}
		break;
		case 12384:
			InitSeachDate();
			req = new Req(349, Req.TRADE, this);
			break;
		case 12385:
			InitSeachDate();
			req = new Req(5018, Req.TRADE, this);
			break;
		case 12850:
			InitSeachDate();
			req = new Req(636, Req.TRADE, this);
			break;
		case 12851:
			InitSeachDate();
			req = new Req(634, Req.TRADE, this);
			break;
		case 13450:
		case 13451:
			req = new Req(677, Req.TRADE, this);
			break;
		case 13452:
			if (!m_bDataPrepared)
			{
				req = new Req(678, Req.TRADE, this);
			}
			else
			{
				req = new Req(141, Req.TRADE, this);
			}
			break;
		case 17620:
			req = new Req(5411, Req.TRADE, this,8);
			break;
		case 17621:
			req = new Req(5450, Req.TRADE, this,8);
			break;
		case 17622:
			req = new Req(5418, Req.TRADE, this,8);
			break;
		case 17623:
			req = new Req(5421, Req.TRADE, this,8);
			break;
		case 17624:
			req = new Req(5422, Req.TRADE, this,8);
			break;
		case 17625:
		case 17627:
			InitSeachDate();
			req = new Req(5450, Req.TRADE, this,8);
			break;
		case 17626:
			InitSeachDate();
			req = new Req(5425, Req.TRADE, this,8);
			break;
		case 17650:

			if(!m_bDataPrepared)
			{
				req = new Req(5415, Req.TRADE, this,8);
			}
			else
			{
				req = new Req(5405, Req.TRADE, this,8);
			}
			break;

		case 17652:
			if(!m_bDataPrepared)
			{
				req = new Req(5412, Req.TRADE, this,8);
			}
			else
			{
				req = new Req(5405, Req.TRADE, this,8);
			}
			break;

		case 17653:
			req = new Req(5411, Req.TRADE, this,8);
			break;

		case 17654:
			req = new Req(5410, Req.TRADE, this,8);
			break;

		case 17655:
			InitSeachDate();
			req = new Req(5424, Req.TRADE, this,8);
			break;

		case 17658:
			req = new Req(5417, Req.TRADE, this,8);
			break;

		case 17659:
			req = new Req(5420, Req.TRADE, this,8);
			break;

		case 17660:
			InitSeachDate();
			req = new Req(5423, Req.TRADE, this,8);
			break;
		case 17661:

			InitSeachDate();
			req = new Req(5436, Req.TRADE, this,8);
			break;
		case 17662:

			InitSeachDate();
			req = new Req(5438, Req.TRADE, this,8);
			break;
		case 17663:

			InitSeachDate();
			req = new Req(5437, Req.TRADE, this,8);
			break;
		case 17664:
			req = new Req(5414, Req.TRADE, this,8);
			break;
		case 17683:

			InitSeachDate();
			req = new Req(5437, Req.TRADE, this,8);
			break;
		case 17684:

			InitSeachDate();
			req = new Req(5441, Req.TRADE, this,8);
			break;

		case 20050:
		{

			req = new Req(5216, Req.TRADE, this);
			break;
		}

		case 20051:
		case 20052:
		{

			if (!m_bDataPrepared)
			{
				req = new Req(5215, Req.TRADE, this);
			}
			else
			{
				req = new Req(5213, Req.TRADE, this);
			}

			break;
		}

		case 20053:
		{

			req = new Req(5214, Req.TRADE, this);

			break;
		}
			
		default:
			break;
		}
		// IsBg comes from the caller; createBackReq passes its refresh flag here.
		if (req!=null)
		{
			req.IsBg = bg;
			req.sendData(); 
		}
		
	}
	
	@Override
	public void createBackReq(boolean bReflash) {
		// After the base class has run, initSubData reloads the column indices and clears
		// m_bHaveSending. The listed pages then send a fresh query with the table forced to reset.
		super.createBackReq(bReflash);
		initSubData();
		switch (pageData.m_nPageType)
		{
		case 1071:
		case 2105:
		case 2107:
		case 2515:
		case 2607:
		case 4260:
		case 12367:
		case 13665:
 		{
			m_bHaveSending = false; 
			bForceResetTableData = true;
			createReq(bReflash);
		}
			break;
		}
	}
	
	@Override
	public void setStrReq(String szReq)
	{ 
		// Sets the page type from the string and resets paging before any request. Date-range
		// pages open popup 2116 instead of sending, so the request waits for a date to be chosen.
		pageData.m_nPageType = Pub.parseInt(szReq);	
		pageData.m_nSortStartPos = 0;
		m_bUpPage = false;
		
		switch (pageData.m_nPageType)
		{
		 default:
			 
			 if ( TztPageTypeCheck.getActionWithSelectDate(pageData.m_nPageType))
			 {
				 record.toPopupWindow(2116, null, null, m_pCallBack);
				 return;
			 }
		}
		// Other pages send at once, with the table replaced and scrolled to the top.
		bForceResetTableData = true;
		bNeedScrollToZero = true;
		createReq(false);
	}

	// Picks the page title from the passed parameter or, failing that, from the page type.
	@Override
	public void setTitle() {
		// A title already present in pageData is kept; PARAM_TITLE is tried next, and only then
		// the page-type default.
		if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
			if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
				switch (pageData.m_nPageType) {
				case 1071:
					pageData.m_sTitle = "持仓消息";
					break;
				case 2105:
					pageData.m_sTitle = "查撤委托";
					break;
				case 2106:
					pageData.m_sTitle = "查询资金";
					break;
				case 2107:
					if (Rc.cfg.QuanShangID == 1602
							|| Rc.cfg.QuanShangID == 3800)
						pageData.m_sTitle = "我的持仓";
					else
						pageData.m_sTitle = "查询股票";
					break;
				case 2108:
					pageData.m_sTitle = "当日委托";
					break;
				case 2109:
					pageData.m_sTitle = "当日成交";
					break;
				case 2120:
					pageData.m_sTitle = "资产总值";
					break;
				case 2121:
					pageData.m_sTitle = "历史成交";
					break;
				case 2123:
					pageData.m_sTitle = "资金流水";
					break;
				case 2124:
					pageData.m_sTitle = "交割单查询";
					break;
				case 2125:
					pageData.m_sTitle = "查询配号";
					break;
				case 2126:
					pageData.m_sTitle = "股东资料";
					break;
				case 2132:
					pageData.m_sTitle = "转账流水";
					break;
				case 2137:
					pageData.m_sTitle = "转账流水";
					break;
				case 2139:
					pageData.m_sTitle = "资金归集";
					break;
				case 2141:
					pageData.m_sTitle = "调拨流水";
					break;
				case 2146:
					pageData.m_sTitle = "持仓产品";
					break;
				case 2153:
					pageData.m_sTitle = "对账单查询";
					break;
				case 2154:
					pageData.m_sTitle = "计划转账查询";
					break;
				case 2155:
					pageData.m_sTitle = "历史内转查询";
					break;
				case 2515:
				case 4260:
					pageData.m_sTitle = "分红设置";
					break;
				case 2519:
					pageData.m_sTitle = "撤销委托";
					break;
				case 2520:
				case 2655:
				case 4258:
				case 4720:
				case 12385:
					pageData.m_sTitle = "历史委托";
					break;
				case 2521:
				case 4257:
				case 4721:
				case 4799:
					pageData.m_sTitle = "历史成交";
					break;
				case 2522:
					pageData.m_sTitle = "当日委托";
					break;
				case 2524:
					pageData.m_sTitle = "基金转换";
					break;
				case 2525:
					pageData.m_sTitle = "基金净值";
					break;
				case 2526:
				case 4261:
					pageData.m_sTitle = "基金开户";
					break;
				case 2528:
					pageData.m_sTitle = "基金账户";
					break;
				case 2530:
					pageData.m_sTitle = "基金公司";
					break;
				case 2533:
				case 4225:
				case 4461:
				case 4717:
					pageData.m_sTitle = "持仓基金";
					break;
				case 2534:
					pageData.m_sTitle = "可认购基金";
					break;
				case 2535:
					pageData.m_sTitle = "可申购基金";
					break;
				case 2603:
					pageData.m_sTitle = "可定投基金";
					break;
				case 2607:
					if (Rc.cfg.QuanShangID != 3300)
						pageData.m_sTitle = "已定投基金";
					else {
						pageData.m_sTitle = "基金定投";
					}
					break;
				case 2612:
					pageData.m_sTitle = "一键式开户";
					break;
				case 2613:
					// A PARAM_YIJIAN_XIANSHI value of "1120" picks the fund-list title;
					// getUseInformationTable checks the same value.
					String s = TztDealPassParam.GetParam("PARAM_YIJIAN_XIANSHI",
							false);
					if (s.equals("1120"))
						pageData.m_sTitle = "组合基金";
					else
						pageData.m_sTitle = "组合申购";
					break;
				case 2614:
					pageData.m_sTitle = "组合赎回";
					break;
				case 2623:
					pageData.m_sTitle = "LOF历史委托";
					break;
				case 2626:
					pageData.m_sTitle = "LOF历史成交";
					break;
				case 2656:
					pageData.m_sTitle = "查撤委托";
					break;
				case 3001:
					pageData.m_sTitle = "委托查询";
					break;
				case 3002:
					pageData.m_sTitle = "三板撤单";
					break;
				case 3004:
					pageData.m_sTitle = "三板行情";
					break;
				case 3502:
					pageData.m_sTitle = "提前购回";
					break;
				case 3503:
					pageData.m_sTitle = "委托查询";
					break;
				case 3505:
					pageData.m_sTitle = "历史委托查询";
					break;
				case 3507:
					pageData.m_sTitle = "未到期查询";
					break;
				case 3509:
					pageData.m_sTitle = "续作终止";
					break;
				case 3510:
					pageData.m_sTitle = "续作终止";
					break;
				case 3512:
					pageData.m_sTitle = "预约提前购回";
					break;
				case 3516:
					pageData.m_sTitle = "质押明细查询";
					break;
				case 4007:
					pageData.m_sTitle = "委托撤单";
					break;
				case 4008:
					pageData.m_sTitle = "资金查询";
					break;
				case 4009:
					pageData.m_sTitle = "股票查询";
					break;
				case 4010:
					pageData.m_sTitle = "查询委托";
					break;
				case 4011:
					pageData.m_sTitle = "当日成交";
					break;
				case 4012:
					pageData.m_sTitle = "查询资产";
					break;
				case 4013:
					if (Rc.cfg.QuanShangID == 1300)
						pageData.m_sTitle = "融资负债";
					else if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融资负债查询";
					else
						pageData.m_sTitle = "融资合约";
					break;
				case 4014:
					if (Rc.cfg.QuanShangID == 1300)
						pageData.m_sTitle = "融券负债";
					else if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融券负债查询";
					else
						pageData.m_sTitle = "融券合约";
					break;
				case 4018:
					pageData.m_sTitle = "转账流水";
					break;
				case 4028:
					pageData.m_sTitle = "划转撤单";
					break;
				case 4029:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "历史成交";
					} else
						pageData.m_sTitle = "融资融券历史成交查询";
					break;
				case 4030:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "历史委托";
					} else
						pageData.m_sTitle = "融资融券历史委托查询";
					break;
				case 4031:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "资金流水";
					} else
						pageData.m_sTitle = "融资融券资金流水";
					break;
				case 4033:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "信用合约未平仓查询";
					} else if (Rc.cfg.QuanShangID == 1300
							|| Rc.cfg.QuanShangID == 3300) {
						pageData.m_sTitle = "合约查询";
					} else
						pageData.m_sTitle = "融资融券信用合约未平仓查询";
					break;
				case 4034:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "信用合约已平仓查询";
					} else if (Rc.cfg.QuanShangID == 3000
							|| Rc.cfg.QuanShangID == 3001) {
						pageData.m_sTitle = "已了结合约查询";
					} else
						pageData.m_sTitle = "融资融券信用合约已平仓查询";
					break;
				case 4038:
					pageData.m_sTitle = "查询担保品";
					break;
				case 4039:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "交割单查询";
					} else {
						pageData.m_sTitle = "融资融券交割单查询";
					}
					break;
				case 4040:
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1602) {
						pageData.m_sTitle = "对账单查询";
					} else
						pageData.m_sTitle = "融资融券对账单查询";
					break;
				case 4050:
					pageData.m_sTitle = "划转流水";
					break;
				case 4051:
					if (Rc.cfg.QuanShangID == 3300) {
						pageData.m_sTitle = "融资标的";
					} else
						pageData.m_sTitle = "标的券查询";
					break;
				case 4052:
					if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融券券源查询";
					else
						pageData.m_sTitle = "可融证券";
					break;
				case 4053:
					if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融资负债明细";
					else
						pageData.m_sTitle = "融资债细";
					break;
				case 4054:
					if (Rc.cfg.QuanShangID == 3300)
						pageData.m_sTitle = "融券负债明细";
					else
						pageData.m_sTitle = "融券债细";
					break;
				case 4055:
					pageData.m_sTitle = "负债变动流水";
					break;
				case 4056:
					pageData.m_sTitle = "非交易委托过户";
					break;
				case 4057:
					pageData.m_sTitle = "资金历史";
					break;
				case 4070:
					pageData.m_sTitle = "专项股票头寸";
					break;
				case 4071:
					pageData.m_sTitle = "专项资金头寸";
					break;
				case 4079:
					pageData.m_sTitle = "已偿还融资负债";
					break;
				case 4080:
					pageData.m_sTitle = "已偿还融券负债";
					break;
				case 4081:
					pageData.m_sTitle = "历史非交易划转查询";
					break;
				case 4084:
					pageData.m_sTitle = "转融通预约标的信息查询";
					break;
				case 4085:
					pageData.m_sTitle = "预约合约查询";
					break;
				case 4087:
					pageData.m_sTitle = "查询专项头寸标的券";
					break;
				case 4088:
					pageData.m_sTitle = "查询专项证券申报委托";
					break;
				case 4090:
					pageData.m_sTitle = "转融券预约期限费率查询";
					break;
				case 4092:
				case 12366:
					pageData.m_sTitle = "新股申购额度查询";
					break;
				case 4093:
					pageData.m_sTitle = "新股配号查询";
					break;
				case 4094:
				case 12384:
					pageData.m_sTitle = "新股中签查询";
					break;
				case 4096:
				case 12335:
					pageData.m_sTitle = "委托查询";
					break;
				case 4211:
					pageData.m_sTitle = "服务策略";
					break;
				case 4217:
					pageData.m_sTitle = "预约取款";
					break;
				case 4231:
					pageData.m_sTitle = "可认购产品";
					break;
				case 4232:
					pageData.m_sTitle = "可申购产品";
					break;
				case 4255:
					pageData.m_sTitle = "当日委托";
					break;
				case 4256:
					pageData.m_sTitle = "撤销委托";
					break;
				case 4259:
					pageData.m_sTitle = "持仓产品";
					break;
				case 4262:
					pageData.m_sTitle = "紫金账户查询";
					break;
				case 4354:
					pageData.m_sTitle = "ETF委托撤单";
					break;
				case 4355:
					pageData.m_sTitle = "现金认购查询";
					break;
				case 4360:
				case 4364:
					pageData.m_sTitle = "股票认购查询";
					break;
				case 4362:
					pageData.m_sTitle = "深市认购查询";
					break;
				case 4716:
					pageData.m_sTitle = "委托撤单";
					break;
				case 4722:
					pageData.m_sTitle = "本期多空比";
					break;
				case 4723:
					pageData.m_sTitle = "本期委托查询";
					break;
				case 4724:
					pageData.m_sTitle = "下期委托查询";
					break;
				case 4725:
					pageData.m_sTitle = "本期委托盈亏预估";
					break;
				case 4738:
					pageData.m_sTitle = "行情查询";
					break;
				case 4754:
					pageData.m_sTitle = "基金撤单";
					break;
				case 4755:
					pageData.m_sTitle = "查询委托";
					break;
				case 4756:
					pageData.m_sTitle = "查询成交";
					break;
				case 4774:
					pageData.m_sTitle = "质押明细查询";
					break;
				case 4777:
					pageData.m_sTitle = "未到期回购查询";
					break;
				case 4778:
					pageData.m_sTitle = "标准券明细查询";
					break;
				case 12336:
					pageData.m_sTitle = "查询可申购新股";
					break;
				case 12365:
					pageData.m_sTitle = "证券出借合约查询";
					break;
				case 12367:
					pageData.m_sTitle = "历史成交汇总";
					break;
				case 12850:
					pageData.m_sTitle = "基金盘后历史委托";
					break;
				case 12851:
					pageData.m_sTitle = "基金盘后历史成交";
					break;
				case 13450:
					pageData.m_sTitle = "日版综合查询";
					break;
				case 13451:
					pageData.m_sTitle = "周版综合查询";
					break;
				case 13452:
					pageData.m_sTitle = "周版撤单查询";
					break;
				case 13665:
					pageData.m_sTitle = "债券撤单";
					break;
				case 17620:
					pageData.m_sTitle = "可行权持仓";
					break;
				case 17621:
					pageData.m_sTitle = "当日行权交割明细";
					break;
				case 17622:
					pageData.m_sTitle = "当日义务仓被指派";
					break;
				case 17623:
					pageData.m_sTitle = "行权指派欠资查询";
					break;
				case 17624:
					pageData.m_sTitle = "行权指派欠券查";
					break;
				case 17625:
					pageData.m_sTitle = "历史行权交割明细";
					break;
				case 17626:
					pageData.m_sTitle = "历史义务仓被指派";
					break;
				case 17627:
					pageData.m_sTitle = "行权交割流水";
					break;
				case 17650:
					pageData.m_sTitle = "可撤委托";
					break;
				case 17652:
					pageData.m_sTitle = "当日委托";
					break;
				case 17653:
					pageData.m_sTitle = "资金持仓";
					break;
				case 17654:
					pageData.m_sTitle = "备兑股份";
					break;
				case 17655:
					pageData.m_sTitle = "历史成交";
					break;
				case 17659:
					pageData.m_sTitle = "备兑股份不足";
					break;
				case 17660:
					pageData.m_sTitle = "历史委托";
					break;
				case 17661:
					pageData.m_sTitle = "对账单资金资产";
					break;
				case 17662:
					pageData.m_sTitle = "对账单合约资产";
					break;
				case 17663:
					pageData.m_sTitle = "对账单资金流水";
					break;
				case 17664:
					pageData.m_sTitle = "账号查询";
					break;
				case 17683:
					pageData.m_sTitle = "资金明细";
					break;
				case 17684:
					pageData.m_sTitle = "转账查询";
					break;
				case 20013:
					pageData.m_sTitle = "OTC电子合同查询";
					break;
				case 20050:
					pageData.m_sTitle = "OTC产品查询";
					break;
				case 20051:
					pageData.m_sTitle = "OTC当日委托";
					break;
				case 20052:
					pageData.m_sTitle = "OTC委托撤单";
					break;
				case 20053:
					pageData.m_sTitle = "OTC份额查询";
					break;
				default:
					// For page types without a case the parameter is read again.
					pageData.m_sTitle = TztDealPassParam.GetParam(
							"PARAM_TITLE", true);
					break;
				}
			}
		}
		// Only outside a layout is the title pushed to the view through setSelfTitle.
		if (!bIsInLayout)
			setSelfTitle();
	}
	
	public void setSelfTitle()
	{	
		// An empty title falls back to setIniTitle before being shown; the other two title fields
		// are passed empty.
		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			setIniTitle();
		}
		
		setTitle(pageData.m_sTitle,"","");
		
	}
	
	@Override
	public void initSubData(){
		// Clears m_bHaveSending and reloads column indices from pageData.m_sIndexString. Each
		// field's current value is the default, so indices the reply string does not name keep
		// their values.
		m_bHaveSending = false;//记录界面切换各自的活动的界面已发送标志
		// Page ranges choose the key set: 2000–2499 and 3000–3499 use stock keys, with collection
		// keys on 2139 and 2142, and 2500–2999 use fund keys. Example: with a string holding
		// "\r\nstockindex=2\r\n", page 2108 sets stockIndex to 2.
		if((pageData.m_nPageType >= 2000 && pageData.m_nPageType < 2500) || (pageData.m_nPageType >= 3000 && pageData.m_nPageType < 3500)){
			if (pageData.m_nPageType == 2139 || pageData.m_nPageType == 2142) {
				accountIndex = record.GetIntValueByName(pageData.m_sIndexString, "fundaccountindex", accountIndex);
				banknameIndex = record.GetIntValueByName(pageData.m_sIndexString, "banknameindex", banknameIndex);
				currencycodeIndex = record.GetIntValueByName(pageData.m_sIndexString, "currencycodeindex", currencycodeIndex);
			}else {
				stockIndex = record.GetIntValueByName(pageData.m_sIndexString, "stockindex", stockIndex);
				accountIndex = record.GetIntValueByName(pageData.m_sIndexString, "accountindex", accountIndex);
				contractIndex = record.GetIntValueByName(pageData.m_sIndexString, "contactindex", contractIndex);
				cancelIndex = record.GetIntValueByName(pageData.m_sIndexString, "drawindex", cancelIndex);
				yingkuiIndex = record.GetIntValueByName(pageData.m_sIndexString, "ykindex", yingkuiIndex);
			}
		}else if (pageData.m_nPageType >= 2500 && pageData.m_nPageType < 3000) {
			stockIndex = record.GetIntValueByName(pageData.m_sIndexString, "jjdmindex", stockIndex);
			stocknameIndex = record.GetIntValueByName(pageData.m_sIndexString, "jjmcindex", stocknameIndex);
			accountIndex = record.GetIntValueByName(pageData.m_sIndexString, "jjaccountindex", accountIndex);
			contractIndex = record.GetIntValueByName(pageData.m_sIndexString, "contactindex", contractIndex);
			cancelIndex = record.GetIntValueByName(pageData.m_sIndexString, "drawindex", cancelIndex);
			JJGSDMIndex = record.GetIntValueByName(pageData.m_sIndexString, "jjgsdm", JJGSDMIndex);
			
			DateIndex = record.GetIntValueByName(pageData.m_sIndexString, "dateindex", DateIndex);
			AmountIndex = record.GetIntValueByName(pageData.m_sIndexString, "amountindex", AmountIndex);
			fenhongtypeIndex = record.GetIntValueByName(pageData.m_sIndexString, "currentset", fenhongtypeIndex);
		}
		//处理预留字段中参数
		String sValue = TztDealPassParam.GetParam("PARAM_ORDERCANCLE_SELECT",true);
		// A non-empty PARAM_ORDERCANCLE_SELECT carries a row number from another screen. That row
		// is selected, and the action for the page type starts as if its button had been pressed.
		if(sValue.length()>0){
			pageData.m_nSelIndex = Pub.parseInt(sValue);
			String sOperation = TztDealPassParam.GetParam("PARAM_MENU_PAGETYPE",true);
			switch(pageData.m_nPageType){
		    case 2105:
		    case 2108:
		    case 13665:
				onButtonOrderCancel();
				break;
			case 2139:
				onButtonMultCollection();
				break;
			case 2146:
				break;
		    case 2502:
		    	onButtonFundShenGou();
		    	break;
			case 2503:
				onButtonFundShuHui();
				break;
			case 2515:
			case 4260:
				onButtonFenHongSearch();
				break;
		    case 2519:
			case 2522:
			case 2533:
			case 3503:
			case 3509:
			case 4224:
			case 4225:
			case 4226:
			case 4231:
			case 4232:
			case 4255:
			case 4256:
			case 4259:
			case 4458:
			case 4461:
			case 4462:
			case 4483:
			case 4484:
			case 4716:
			case 4717:
			case 4719:
			case 4794:
			case 13452:
			case 20051:
			case 20052:
				// On fund pages PARAM_MENU_PAGETYPE picks cancel, subscribe or redeem; any other
				// value does nothing.
				if ("2522".equals(sOperation) 
						|| "2519".equals(sOperation) 
						|| "4256".equals(sOperation)
						|| "4458".equals(sOperation)
						|| "4462".equals(sOperation)
						|| "4224".equals(sOperation)
						|| "4226".equals(sOperation)
						|| "4719".equals(sOperation)
						|| "4716".equals(sOperation)
						|| "4717".equals(sOperation)
						|| "3509".equals(sOperation)		
						|| "3503".equals(sOperation)	
						|| "4255".equals(sOperation)
						|| "4794".equals(sOperation)
						|| "20051".equals(sOperation)
						|| "13452".equals(sOperation)
						|| "20052".equals(sOperation)) {
					onButtonFundOrderCancel();
				} else if ("2502".equals(sOperation)) {
					onButtonFundShenGou();
				} else if ("2503".equals(sOperation)) {
					onButtonFundShuHui();
				}
				break;
		    case 2524:
		    	onButtonFundZhuanHuan();
				break;
				
		    case 2526 :
		    case 4261 :
		    	onButtonFund_KaiHuAffirm();
		    	break;
		    	
		    case 2603:
		    case 2604:
		    	onButtonFundDingTouKaiHuConfirm();
		    	break;
		    		
		    case 2607:
		    	if ("2605".equals(sOperation)) {
		    		onButtonFundDingTouModify();
		    	} else if ("2606".equals(sOperation)) {
		    		onButtonFundDingTouXiaoHu();
		    	}
		    	break;
		    case 2624:
		    case 2625:
		    case 2654:
		    case 2656:
		    case 3001:
		    case 3002:
		    case 4007:
		    case 4010:
			case 4028:
			case 4354:
			case 4754:
			case 4755:
		    	onButtonOrderCancel();
		    	break;
		    case 4095:
		    	startDialog(922, "设置优先级", "", 0);
		    	break;
		    case 4475:
		    	onButtonYuYueQuKuanCancel();
		    	break;
			default:
				// Other page types treat the operation as a button id and replay it through
				// onbtnClicked.
				if (!Pub.IsStringEmpty(sOperation)) {
					tztButtonClickStruct tzt = new tztButtonClickStruct("",
							sOperation, null, 0);
					onbtnClicked(tzt);
				}
				break;
			}
		}
	}
	
	//按功能号和页面类型填充请求参数
	@Override
	public byte[] setData(Req req) throws Exception {
		// Always returns null; the fields are set on req itself. Pages accepted by
		// Pub.IsNeedFilterQuest ask for up to 1000 rows.
		if (Pub.IsNeedFilterQuest(pageData.m_nPageType))
			ShowSelfCount = 1000;
		// 611 and 20271 are routed by request code before the page-type switch. 611 comes from
		// getFundPositionAction on a combined-fund page, whose page-type case would pick
		// setUseInformation instead.
		switch(req.action) {
			case 611:
				return setUnionApplyRedeem(req);
			case 20271:
				return setHqWarningListData(req);
		}
		switch(pageData.m_nPageType){
			case 541:
				return SetXJLC_QLSC_CMInquireCustomerStateAction(req);
			case 1071:
			case 2105:
			case 2107:
			case 2108:
			case 2109:
			case 2126:
			case 2146:
			case 2515:
			case 2524:
			case 2533:
			case 4078:
			case 4225:
			case 4231:
			case 4232:
			case 4259:
			case 4260:
			case 4461:
			case 4463:
			case 4483:
			case 4484:
			case 4717:
			case 12367:
			case 13665:
				// On two-step pages m_bDataPrepared picks the action builder and is cleared, so
				// the next refresh goes back to the query.
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setDoQueryPageEntrust(req);
				} else {
					return setQuery(req);
				}
			case 2106:
				return setQueryFund(req);
			case 2120:
				return setQuery(req);
			case 2121:
			case 2123:
			case 2124:
			case 2125:
			case 2154:
			case 2155:
			case 2520:
			case 2521:
			case 2655:
			case 4034:
			case 4079:
			case 4080:
			case 4081:
			case 4094:
			case 4257:
			case 4258:
			case 4720:
			case 4721:
			case 12384:
			case 12385:
			case 12850:
			case 12851:
				return setDateQuery(req);
			case 2132:
				return setTransferDetail(req);
			case 2137:
				return setMultTransferDetail(req);
			case 2139:
			case 2142:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setMoneyCollection(req);
				} else {
					return setSearchAvailableMoney(req);
				}
			case 2141:
				if  (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setMoneyCollection(req);
				} else {
					return setMultTransferDetail(req);
				}
			case 2153:
				return setLiShiDuiZhangDan(req);
			case 2519:
			case 2522:
			case 4224:
			case 4226:
			case 4255:
			case 4256:
			case 4458:
			case 4462:
			case 4716:
			case 4719:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setDoFundQueryPageEntrust(req);
				} else {
					return setQuery(req);
				}
			case 2523:
			case 4355:
			case 4360:
			case 4362:
			case 4364:
				return setQuery(req);
			case 2525:
			case 2526:
			case 2530:
			case 2602:
			case 4261:
				return setDataQuery(req);
			case 2528:
				return setQuery(req);
			case 2529:
				return setFengXianQuery(req);
			case 2534:
			case 2535:
			case 4452:
			case 4453:
				return setJhjhhtliushui(req);
			case 2603:
				return setFundKeDingTouSearch(req);
			case 2607:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setFundDingTouXiaoHu(req);				
				} else {
					return setFundYiDingTouSearch(req);
				}
			case 2612:
			case 2613:
			case 2614:
				return setUseInformation(req);
			case 2622:
			case 2624:
			case 2625:
			case 3504:
			case 4754:
			case 4755:
			case 4756:
				// These LOF pages do not clear m_bDataPrepared here; it stays true until
				// CreateRefreshReq resets it.
				if (m_bDataPrepared) {
					return setLOF_CheDan(req);
				} else {
					return setLOF_DangRiWenTuo(req);
				}
			case 2623:
				return setLOF_LiShiWenTuo(req);
			case 2626:
				return setLOF_LiShiWenTuo(req);
			case 2654:
				// For QuanShangID 1600/1602 page 2654 also keeps m_bDataPrepared after the
				// withdraw builder, while other QuanShangIDs clear it.
				if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
					if (m_bDataPrepared) {
						return setHuoBiWithDraw(req);
					} else {
						return setHuoBi_DangRiWeiTuo(req);
					}
				}
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return SetHuoBi_WeiTuo(req);
				} else {
					return setHuoBi_DangRiWeiTuo(req);
				}
			case 2656:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return SetHuoBi_WeiTuo(req);
				} else {
					return setHuoBi_DangRi(req);
				}
			case 2670:
				return setQuery(req);
			case 3001:
			case 3002:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setDoSanBanEntrust(req);
				}
				//3001 查询类型为0，3002 为1
				return setSanBan_Query(req, pageData.m_nPageType == 3001 ? 0 : 1);
			case 3004:
				return setSanBanQuery(req);
			case 3013:
				return setSanBanQuery1(req);
			case 3502:
				// 3502 clears m_bDataPrepared on both branches.
				if (pageData.m_nPageType == 3502 && m_bDataPrepared) {
					m_bDataPrepared = false;
					return SetBJHGWTWithDrawCom(req);
				} else {
					m_bDataPrepared = false;
					return SetBJHGWTQuery(req, pageData.m_nPageType);
				}
			case 3503:
			case 3509:
			case 3516:
				if (!m_bDataPrepared) {
					return SetBJHGWTQuery(req, pageData.m_nPageType);
				} else {
					m_bDataPrepared = false;
					return SetBJHGWTWithDrawCom(req);
				}
			case 3505:
				return SetBJHGHisWTQuery(req);
			case 3507:
				return SetBJHGWTQuery(req, pageData.m_nPageType);
			case 3508:
				return SetBJHGSequelStop(req, pageData.m_nPageType);
			case 3510:
			{
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					// On 3510 the action builder depends on the code createReq chose: 383 gives
					// the cancel fields, 386 the extension fields, and any other code the plain
					// listing fields.
					switch (req.action) {
					case 383:
						return SetBJHGWTWithDrawCom(req);
					case 386:
						return SetBJHGExtChange(req);
					default:
						break;
					}
					return SetBJHGSequelStop(req, pageData.m_nPageType);
				} else {
					return SetBJHGSequelStop(req, pageData.m_nPageType);	
				}
			}
			case 3511:
			case 3512:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return SetBJHGWTWithDrawCom(req);
				}
				return SetBJHGSequelStop(req, pageData.m_nPageType);
			case 3517:
			case 3518:
			case 3519:
			case 3522:
			case 3523:
				return setQueryFund(req);
			case 3521:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setBuZhaiXvZhuo(req); 	
				} else {
					return setBuZhaiXvZhuoChaXun(req);
				}
			case 4007:
			case 4010:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setRZRQ_cheDan(req);
				} else {
					if (pageData.m_nPageType == 4007)
						return setRZRQ_InquireWeiTuo(req);
					else 
						return setRZRQ_InquireEntrust(req);
				}
			case 4008:
			case 4009:
			case 4011:
			case 4013:
			case 4014:
			case 4033:
			case 4035:
			case 4036:
			case 4037:
			case 4038:
			case 4051:
			case 4052:
			case 4053:
			case 4054:
			case 4087:
			case 4088:
			case 12365:
				m_bDataPrepared = false;
				return setRZRQ_InquireEntrust(req);
			case 4012:
			case 4059:
				return setRZRQ_InquireBalance(req);
			case 4018:
				m_bDataPrepared = false;
				if (Rc.cfg.m_nGuiTaiType == 0) {
					return setRZRQTransferDetail(req);
				} else {
					return setTransferDetail(req);
				}
			case 4028:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					if (req.action == 431)
						return setRZRQ_HZWithDraw(req);
					else
						return setRZRQ_cheDan(req);
				} else {
					return setRZRQ_InquireEntrustDate(req);
				}
			case 4029:
			case 4030:
			case 4031:
			case 4032:
			case 4039:
			case 4040:
			case 4055:
			case 4057:
			case 4093:
				return setRZRQ_DateQuery(req);
			case 4050:
			case 4056:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setRZRQ_HZWithDraw(req);
				} else {
					return setRZRQ_InquireEntrust(req);
				}
			case 4061:
			case 4062:
			case 4063:
				return SetHeTongBaoZhengJin(req);
			case 4070:
			case 4071:
				return setQuery(req);
		    case 4084:
			    return setTradeZrt_YuYueBiaoDiXinXiChaXun(req);
			case 4085:
				if(m_bDataPrepared){
					m_bDataPrepared = false;
					return setTradeZrt_YuYueHeYueShengQinZhanQi(req);
				}else{
					return setTradeZrt_YuYueHeYueChaXun(req);
				}
			case 4090:
				return setTrade_ZRT_QiXianFeiLuChaXun(req);
			case 4092:
			case 4096:
				return setRZRQ_InquireEntrust(req);
			case 4095:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setZiDingYiHeYueSheZhi(req);
				} else {
					return setZiDingYiHeYueChangHuan(req);
				}
			case 4202:
		    	return SetApexCMInquireFundEx(req);	
			case 4206:
				return setQuery(req);
		    case 4213:
		    	return setQuery(req);
			case 4217:
				return SetXJLC_HT_CMBookingCashInquire(req);
			case 4227:
				return setJiHe_ChanPing(req);
			case 4262:
				return setQuery(req);
			case 4354:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return  SetETF_StockBuy(req);
				} else {
					return setQuery(req);
				}
			case 4367:
			case 4368:
			case 4369:
				return  SetEtf_RenGouCodeQuery(req);
			case 4370:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setDoXianJinRenGouCheDanEntrust(req);
				} else {
					return setQuery(req);
				}
		    case 4475:
			    if (m_bDataPrepared) {
			    	m_bDataPrepared = false;
			    	return SetXJLC_HT_CMBookingCashCancel(req);
				} else {
				    return SetXJLC_HT_CMBookingCashInquire(req);
			    }
			case 4718:
			case 4738:
			case 4774:
			case 4777:
			case 4778:
			case 4779:
				return setZyhgQuery(req);
			case 4722:
			case 4723:
			case 4724:
			case 4725:
				return setTradeFundDkryQuery(req);
			case 4794:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setDoFuturesQueryPageEntrust(req);
				}
				return setFuturesQuery(req);
			case 4795:
			case 4797:
			case 4798:
				return setFuturesDangRiQuery(req);
			case 4796:
				return setFuturesQuery(req);
			case 4799:
				return setFuturesDateQuery(req);
			case 4804:
				return setFuturesZhuanZhangLiuShuiQuery(req);
			case 12335:
			case 12336:
			case 12366:
				return setQuery(req);
		    case 13450:
			case 13451:
				return setDayWeekQuery(req);
			case 13452:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setDoFundQueryPageEntrust(req);
				}
				return setDayWeekQuery(req);
			case 17620:
			case 17621:
			case 17622:
			case 17623:
			case 17624:
			case 17653:
			case 17654:
			case 17658:
			case 17659:
			case 17664:
				{
					// These option pages fill the request and return null themselves, adding the
					// login fields through setGGQQLoginMsg.
					setQuery(req);
					setGGQQLoginMsg(req);
					return null;
				}
			case 17625:
			case 17626:
			case 17627:
			case 17655:
			case 17660:
			case 17661:
			case 17662:
			case 17663:
			case 17683:
			case 17684:
				{
					// The history option pages set the date range again here, just before the date
					// fields are written.
					InitSeachDate();
					setDateQuery(req);
					setGGQQLoginMsg(req);
					return null;
				}
			case 17650:
			case 17652:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return  setDoGgqqDrawEntrust(req);
				} else {
					setQuery(req);
					setGGQQLoginMsg(req);
					return null;
				}
			case 20013:
				return setOTC_DianZhiHeTong(req);
			case 20050:
				return setOTC_ChanPinChaXun(req);
			case 20051:
			case 20052:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return setWeiTuoCheDan(req);
				} else {
					return setDangRiWeiTuo(req);
				}
			case 20053:
				return setOTC_FenE(req);
		}		
		// Page types not listed send the request with no fields added.
		return null;
	}
	
	/**
	 * CycleType is "1" for the daily view 13450 and "2" for every other page that reaches here.
	 */
	private byte[] setDayWeekQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos",  pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			if (pageData.m_nPageType == 13450)
				req.SetString("CycleType", "1");
			else 
				req.SetString("CycleType", "2");	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * OPERATION is "0" on 4723 and "1" on 4724; pages 4722 and 4725 send no OPERATION.
	 */
	private byte[] setTradeFundDkryQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos",  pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			if (pageData.m_nPageType == 4723)
				req.SetString("OPERATION", "0");
			else if (pageData.m_nPageType == 4724)
				req.SetString("OPERATION", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected byte[] setZiDingYiHeYueChangHuan(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos",  pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");

			// A sort type of 0 is sent as column 1. Example: m_nSortType 0 gives SortCol "1", and
			// 3 gives "3".
			req.SetString("SortCol",(pageData.m_nSortType == 0?1:(int) pageData.m_nSortType)+"");
			req.SetString("SortDirection", "" + pageData.m_nUpDown);
		} catch (Exception e) {
		}
		return null;
	}

	private byte[] setTrade_ZRT_QiXianFeiLuChaXun(Req req) throws Exception {
		try {
			req.addFunction();
			String stockCode = TztDealPassParam.GetParam("PARAM_ZRT_STOCKCODESETTING", false);
			 req.SetString("StockCode", stockCode);
			String direction = TztDealPassParam.GetParam("PARAM_ZRT_YEWUSETTING", false);
			 req.SetString("direction", direction);
			String TermCode = TztDealPassParam.GetParam("PARAM_ZRT_QIXIANSETTING", false);
			 req.SetString("TermCode", TermCode);
			 
			req.SetString("StartPos",  pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("RefMode", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected byte[] setZiDingYiHeYueSheZhi(Req req) throws Exception {
		try {
			req.addFunction();
			// Contract and date come from the selected row, and the priority is the number typed
			// into dialog 922. An index of -1 throws, and the empty catch leaves the later fields
			// unset.
			req.SetString("ContactID",pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.contractIndex]);
			req.SetString("DEALDATE",pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.DateIndex]);
			req.SetString("PRIOR",m_sPriorString);
		} catch (Exception e) {
		}
		return null;
	}

	/** ETF认购代码查询 */
	private byte[] SetEtf_RenGouCodeQuery(Req req) throws Exception
	{
		try {
			req.addFunction();
			// Code 671 adds three blank filter fields; the paging is fixed at 0 and 1000 for all
			// three ETF codes.
			if(req.action == 671)
			{
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("CompCode", "");
			}
			
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			req.SetString("STOCKCODE", "");
			
		}
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 可操作基金查询
	public byte[] setQueryCanDoFund(Req req) throws Exception {

		// Sends blank company and fund-code filters with fixed paging of 0 and 1000.
		try {
			req.addFunction();
			req.SetString("JJDJGSDM", "");
			req.SetString("FUNDCODE", "");
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/** 现金理财客户状态查询 */
	protected byte[] SetXJLC_QLSC_CMInquireCustomerStateAction(Req req) throws Exception
	{	
		try {
				req.addFunction();
				// Sends the code held in m_sStockCode as the fund code.
				req.SetString("FUNDCODE", this.m_sStockCode);

			} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 电子合同查询 */
	protected byte[] setOTC_DianZhiHeTong(Req req) throws Exception {

		try {
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				req.SetString("StartPos", ""+this.pageData.m_nSortStartPos);
				req.SetString("MaxCount", ""+this.ShowSelfCount);
			} catch (Exception e) {
		}
		return null;
	}

	/** 期货转账流水查询 */
	public byte[] setFuturesZhuanZhangLiuShuiQuery(Req req) throws Exception
	{
		try 
		{
		    req.addFunction();
		        
		    req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
		    req.SetString("MaxCount", "" + this.ShowSelfCount);
		    
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 撤单 */
	protected byte[] setWeiTuoCheDan(Req req) throws Exception {

		try {
				req.addFunction();
				{
					// Contract and entrust date come from the selected row; an unset index throws
					// and the empty catch leaves the rest unset.
					req.SetString("ContactID", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.contractIndex]);
					req.SetString("ENTRUSTDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.DateIndex]);
				}
			} catch (Exception e) {
		}
		return null;
	}
	
	/** 当日委托查询 */
	protected byte[] setDangRiWeiTuo(Req req) throws Exception {

		try {
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			} catch (Exception e) {
		}
		return null;
	}

	/** 查询基金产品 */
	protected byte[] setOTC_ChanPinChaXun(Req req) throws Exception {
		try 
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", "");
		} catch (Exception e) {
		}
		return null;
	}

	// OTC份额查询
	private byte[] setOTC_FenE(Req req) throws Exception
	{
		try {			
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	// zyhg查询
	private byte[] setZyhgQuery(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
			 // Only codes 605 and 606 carry account fields, and then only for QuanShangIDs other
			 // than 2200, 2201, 3000 and 3001.
			 if (req.action == 605 || req.action == 606) 
			 {
				 if((Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201)
	            		&& (Rc.cfg.QuanShangID != 3000 && Rc.cfg.QuanShangID != 3001))
				 {
					 if(req.action == 606 || req.action == 605)
		                {
		                	req.SetString("fundaccount", Rc.curAccount.m_FundAccount);
		                	req.SetString("WTACCOUNT", Rc.curAccount.account);
		                	req.SetString("WTACCOUNTTYPE", Rc.curAccount.Type);
		                }
				 }
	             
	         }
		}catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	// 发送所选行的日期与合同号
	private byte[] setBuZhaiXvZhuo(Req req) throws Exception
	{
		try {			
				req.addFunction();
				if(this.DateIndex >= 0)
				req.SetString("BEGINDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.DateIndex]);
				if(this.SnoIndex >= 0)
				req.SetString("ContactID", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.SnoIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	

	private byte[] setBuZhaiXvZhuoChaXun(Req req) throws Exception
	{
		try {			
				// Blank filters with a fixed page size of 100; StartPos follows the sort position.
				req.addFunction();
				req.SetString("StockCode", "");
				req.SetString("identity_type", "");
				req.SetString("WTAccount", "");	
				req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
				req.SetString("MaxCount", "100");
				
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	// 代理委托查询
	protected byte[] setDaiLiWeiTuo(Req req) throws Exception {

		try {	
				req.addFunction();
				req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
				req.SetString("MaxCount", "100");
			} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 发送 当日资金分布
	public byte[] setDangRiMaiMaiZhiJinFenBu(Req req) throws Exception {

		try {		
				req.addFunction();
				{
					// The stock code is the fixed string "600000".
					req.SetString("StockCode", "600000");
				}
			} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 查询交割合同流水
	private byte[] setJhjhhtliushui(Req req) {

		try {			
			req.addFunction();	
			req.SetString("JJDJGSDM", "");
			req.SetString("FUNDCODE", "");
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	//现金理财预申购撤单
	private byte[] SetXJLC_HT_CMBookingCashCancel(Req req) throws Exception {

		try {
			req.addFunction();
			
			// The date and serial of the selected row identify the booking. QuanShangID 2200/2201
			// also send the company and fund code.
			req.SetString("INITDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.DateIndex]);
			req.SetString("SERIALNO", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.contractIndex]);
			if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201)
			{
				req.SetString("JJDJGSDM", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.JJGSDMIndex]);
				req.SetString("FUNDCODE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.stockIndex]);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	//现金理财预申购查询
	private byte[] SetXJLC_HT_CMBookingCashInquire(Req req) throws Exception {

		try {
			req.addFunction();					
			// Page 4217 sends pageData's date range; page 4475 sends blank dates.
			if(pageData.m_nPageType == 4217)//预申购查询
			{
				req.SetString("BeginDate", this.pageData.m_sBeginDate);
				req.SetString("EndDate", this.pageData.m_sEndData);
			}
			else
			{
				req.SetString("BeginDate", "");
				req.SetString("EndDate", "");
			}
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
			req.SetString("Volume", "");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 融资融券转账明细查询 */
	private byte[] setRZRQTransferDetail(Req req) throws Exception {
		try {
			req.addFunction();
			//资金账号
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
			//银行密码
			req.SetString("BankPassword", "");
			// BankIndent is the first margin bank id on page 4018 and the first regular bank id on
			// other pages, or "0" when the list is empty.
			String strBank = "0";
			if (null != record.money_Bank_id && record.money_Bank_id.length > 0)
			{
				strBank = record.money_Bank_id[0];
			}

			//银行标识码
			req.SetString("BankIndent", this.pageData.m_nPageType == 4018
					?(null != record.rzrq_money_Bank_id && record.rzrq_money_Bank_id.length > 0
							?record.rzrq_money_Bank_id[0]:"0")
					:strBank);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setSanBanQuery1(Req req) throws Exception{
		try {			
			req.addFunction();
				req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
				req.SetString("MaxCount", "" + this.ShowSelfCount);
				 req.SetString("WTACCOUNTTYPE", "sbaccount");						
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 获取三板查询报文
	public byte[] setSanBanQuery(Req req) throws Exception {
			try {
				    req.addFunction();
					req.SetString("StartPos", ""	+ this.pageData.m_nSortStartPos);
					req.SetString("MaxCount", "" + this.ShowSelfCount);
					req.SetString("WTACCOUNTTYPE", "sbaccount");
					req.SetString("StockCode", this.m_sStockCode);
					// With the 2013 protocol YXMMLB is its own field; otherwise it goes inside
					// HsString as a CRLF line. Example: paramstr1 "A" gives "\r\nYXMMLB=A\r\n".
					if(Rc.m_bProtocol2013)
					{
						req.SetString("YXMMLB", this.paramstr1);
					}
					else
					{
						req.SetString("HsString", "\r\n" + "YXMMLB=" + this.paramstr1 + "\r\n");
					}
				} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}

	// 可定投基金查询
	public byte[] setFundKeDingTouSearch(Req req)
			throws Exception {

		try {			
			req.addFunction();
			req.SetString("JJDJGSDM", "");
			req.SetString("FUNDCODE", "");
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 组合申赎查询 */
	private byte[] setUnionApplyRedeem(Req req) throws Exception
	{
		// The combined-fund code passed from the previous screen is sent as fundpfcode.
		String strParam = TztDealPassParam.GetParam("PARAM_YIJIAN_ZHUHEDAIMA", false);
	    try
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("fundpfcode", strParam);
		
		}
	    catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	

	/** 按功能号取一键参数后查询 */
	private byte[] setUseInformation(Req req) throws Exception
	{
	        // The batch string depends on the code: 621 sends the company list, 622/623 the
	        // holdings string (and turn background drawing off), and 624, 625 and others the fund
	        // code.
	        String strParam = TztDealPassParam.GetParam("PARAM_YIJIAN_FUNDCODE", false);
			switch(req.action)
	        {
	            case 621:
	            	strParam = TztDealPassParam.GetParam("PARAM_YIJIAN_FUNDGS", true);
	            	break;
	            case 622:
	            case 623:
	            	strParam = TztDealPassParam.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false);
	            	m_bDrawBeiJin = false;
	            	break;
	            case 624:
	            case 625:
	            	strParam = TztDealPassParam.GetParam("PARAM_YIJIAN_FUNDCODE", false);
	            	break;
				default:
					break;
	        }
			try {
				req.addFunction();
				req.SetString("FUNDACCOUNT", Rc.curAccount.account);
				req.SetString("CommBatchEntrustInfo", strParam);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
	}

	public byte[] SetHuoBi_WeiTuo(Req req) throws Exception {

		try {
				req.addFunction();
				// Returns after addFunction without adding fields when the grid is empty; each
				// field is sent only when its column lies inside the header row.
				if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0) {
					return null;
				}
				if (pageData.m_pDwRect[0].length > this.stockIndex && this.stockIndex > -1) {
					req.SetString("StockCode", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.stockIndex]);
				}
				if (pageData.m_pDwRect[0].length > this.contractIndex && this.contractIndex > -1) {
					req.SetString("ContactID", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.contractIndex]);
				}
				if (pageData.m_pDwRect[0].length > this.accountTypeIndex && this.accountTypeIndex > -1) {//获取市场，用于保存撤单所需信息
					req.SetString("WTACCOUNTTYPE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.accountTypeIndex]);
				}
			} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setHuoBi_DangRi(Req req) throws Exception
	{
		try 
			{
				req.addFunction();
				{
					req.SetString("WTAccountType", "");
					req.SetString("WTAccount", "");
					req.SetString("StockCode", "");
					req.SetString("Direction", "0");
					req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
					req.SetString("MaxCount", "" + this.ShowSelfCount);
				}
			}catch(Exception e){TztLog.e("error", TztLog.getStackTraceString(e));} 
			return null;
	}

	/** 货币基金当日委托 */
	public byte[] setHuoBi_DangRiWeiTuo(Req req) throws Exception
	{
		try 
			{
				// Same fields as setHuoBi_DangRi: blank filters, direction "0" and the current
				// paging.
				req.addFunction();
				{
					req.SetString("WTAccountType", "");
					req.SetString("WTAccount", "");
					req.SetString("StockCode", "");
					req.SetString("Direction", "0");
					req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
					req.SetString("MaxCount", "" + this.ShowSelfCount);
				}
			}catch(Exception e){TztLog.e("error", TztLog.getStackTraceString(e));} 
			return null;
	}

	/** 货币基金撤单 */
	public byte[] setHuoBiWithDraw(Req req) throws Exception
	{
		try 
			{
				req.addFunction();
				// All four values come from the selected row; the first invalid index throws and
				// the later fields are left unset.
				req.SetString("ContactID", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.contractIndex]);
				req.SetString("FundAccount", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.accountIndex]);
				req.SetString("FundCode", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.stockIndex]);
				req.SetString("WTAccountType", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.accountTypeIndex]);
				 
			}catch(Exception e){TztLog.e("error", TztLog.getStackTraceString(e));} 
			return null;
	}

	/** LOF当日委托查询 */
	public byte[] setLOF_DangRiWenTuo(Req req) throws Exception
	{
		 try 
		 {
		   	req.addFunction();
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
			req.SetString("Account", Rc.curAccount.account);
	        req.SetString("WTAccountType", "");
	        req.SetString("WTAccount", "");
	        req.SetString("StockCode", "");
		 } catch (Exception e) 
		 	{
			 TztLog.e("error", TztLog.getStackTraceString(e));
		 	}
		 return null;
	}

	/** 当日撤单 */
	public byte[] setLOF_CheDan(Req req) throws Exception
	{
		try 
		{
			req.addFunction();
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
			req.SetString("Account", Rc.curAccount.account);
			req.SetString("WTAccountType", "");
			req.SetString("StockCode", "");
			// The contract of the selected row identifies the LOF order to cancel.
			req.SetString("ContactID", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.contractIndex]);
             
		}catch(Exception e){TztLog.e("error", TztLog.getStackTraceString(e));} 
		return null;
	}

	/** LOF历史委托查询 */
	public byte[] setLOF_LiShiWenTuo(Req req) throws Exception
	{
	   try 
	   {
		   	req.addFunction();
			req.SetString("StartPos", ""+this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", ""+this.ShowSelfCount);
			// The account is sent unless the request code is 2626.
			if(req.action != 2626)
			{
				req.SetString("Account", Rc.curAccount.account);
			}
			req.SetString("WTAccountType", "");
	        req.SetString("WTAccount", "");
	        req.SetString("StockCode", "");	
	        req.SetString("BeginDate", this.pageData.m_sBeginDate);
			req.SetString("EndDate", this.pageData.m_sEndData);
	   }catch (Exception e)
	   		{
		   		TztLog.e("error", TztLog.getStackTraceString(e));
	   		}
		return null;
	}

	// 三板查询
	public byte[] setSanBan_Query(Req req, int totalAction) throws Exception
	{
			try {
					req.addFunction();
					 req.SetString("StartPos", ""+ this.pageData.m_nSortStartPos);
					 req.SetString("MaxCount", ""+ this.ShowSelfCount);
					 req.SetString("WTAccountType", "sbaccount");
					 req.SetString("StockCode", "");
					 // The query kind, 0 for 3001 and 1 for 3002, goes out as action_in, either as
					 // a field or inside HsString.
					 if(Rc.m_bProtocol2013)
					 {
						 req.SetString("action_in", ""+totalAction);
					 }
					 else
					 {
						 req.SetString("HsString", "\r\n" + "action_in=" + totalAction + "\r\n");
					 }
	
				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
			return null;
	}

	public byte[] setRZRQ_DateQuery(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			// Code 445 is sent without the margin account.
			if(req.action != 445)
			{
				req.SetString("account", Rc.curRZRQAccount.account);
			}
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
			if(!Pub.IsStringEmpty(this.pageData.m_sBeginDate))
			{
			    req.SetString("BeginDate",this.pageData.m_sBeginDate);
			}
			if(!Pub.IsStringEmpty(this.pageData.m_sEndData))
			{
			    req.SetString("EndDate",this.pageData.m_sEndData);
			}
		}catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 基金查询，570、571分页 */
	public byte[] SetApexCMInquireFundEx(Req req) throws Exception
	{
		try {
			req.addFunction();
			int action = req.action;
			// Paging is sent only for codes 570 and 571; other codes get just the blank filters.
			if(action == 570 || action == 571)
			{
				req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
				req.SetString("MaxCount", "" + this.ShowSelfCount);
			}
			req.SetString("FUNDCODE", "");
			req.SetString("JJDJGSDM", "");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 查询基金定投 */
	public byte[] setFundYiDingTouSearch(Req req) throws Exception {
		try {

			req.addFunction();
			req.SetString("FUNDACCOUNT", "");
			req.SetString("FUNDCODE", "");
			req.SetString("JJDJGSDM", "");
			req.SetString("JJTADM", "");
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 基金定投销户 */
	public byte[] setFundDingTouXiaoHu(Req req) throws Exception {
		try {

			req.addFunction();
			req.SetString("FUNDACCOUNT",Rc.curAccount.account);
			
			// Counter type 0 sends the product type and blank date and serial; other types send
			// the row's date and SNO instead.
			if(Rc.cfg.m_nGuiTaiType==0)
			{
				req.SetString("JJDJGSDM", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.JJGSDMIndex]);
				req.SetString("SENDSN", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.SendSnIndex]);
				req.SetString("FUNDCODE", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex]);
				req.SetString("ENTRUSTDATE", "");
				req.SetString("SNO","");
				req.SetString("ProductType", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.m_sProductType]);
			}
			else
			{
				req.SetString("JJDJGSDM", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.JJGSDMIndex]);
				req.SetString("SENDSN", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.SendSnIndex]);
				req.SetString("FUNDCODE", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex]);
				req.SetString("ENTRUSTDATE", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.DateIndex]);
				req.SetString("SNO", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.SnoIndex]);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 三板委托，发送所选行的账号与合同号 */
	private byte[] setDoSanBanEntrust(Req req)
	{
		try {
			req.addFunction();
			req.SetString("WTACCOUNT", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.accountIndex]);
			req.SetString("WTACCOUNTTYPE", "sbaccount");
			req.SetString("ContactID", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] SetETF_StockBuy(Req req) throws Exception
	{
		try 
		{
			req.addFunction();
			req.SetString("WTAccount", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.accountIndex]);
			req.SetString("WTAccountType", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.accountTypeIndex]);
			req.SetString("FundCode", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.fundCodeIndex]);
			// StockCode is sent only when the row's cell has at least six characters; the
			// direction is always "S".
			if(!Pub.IsStringEmpty(this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex]))
			{
				if((this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex].length() >= 6))
				{
					req.SetString("StockCode",this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex]);
				}
			}
			
			req.SetString("Price", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.priceIndex]);
			req.SetString("Volume", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.AmountIndex]);
			req.SetString("Direction", "S");
		} 
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 资金归集
	private byte[] setMoneyCollection(Req req) throws Exception {
		try {
			req.addFunction();
			String sCashCheck = "";
			// Row 1 is used, as in onButtonMultCollection. Under the 2013 protocol MONEYTYPE is
			// left out when m_nGuiTaiType is 2.
			String Account = pageData.m_pDwRect[1][accountIndex];
			String MoneyType = pageData.m_pDwRect[1][currencycodeIndex];
			if (Rc.m_bProtocol2013) {
				req.SetString("OUTFUNDACCOUNT", Account);
				if (Rc.cfg.m_nGuiTaiType != 2) {
					req.SetString("MONEYTYPE", MoneyType);
				}
				req.SetString("CASHCHECK", sCashCheck);
			} else {
				req.SetString("HsString", "\r\nOUTFUNDACCOUNT=" + Account + "\r\nMONEYTYPE=" + MoneyType
						+ "\r\nCASHCHECK=" + sCashCheck + "\r\n");
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 可用资金查询
	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try {
			req.addFunction();
			String FundAccount = "";
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			String sMoneyType = "";

			String sDirection = "";
			// All filters are blank; without the 2013 protocol they travel as CRLF lines inside
			// HsString.
			if (Rc.m_bProtocol2013) {
				req.SetString("MONEYTYPE", sMoneyType);
				req.SetString("Direction", sDirection);
			} else {
				req.SetString("HsString", "\r\nFUNDACCOUNT=" + FundAccount + "\r\nMONEYTYPE=" + sMoneyType
						+ "\r\nDirection=" + sDirection + "\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 查询基金信息
	private byte[] setQueryFund(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 新开回购查询
	protected byte[] setXinKaiHuiGou(Req req) throws Exception {
		try {
			req.addFunction();
			String Stockcode = "";
			req.SetString("Stockcode", Stockcode);
			req.SetString("StartPos", pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 现金认购撤单
	private byte[] setDoXianJinRenGouCheDanEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("EntrustDate", pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
			// The row's entrust date and contract identify the cash subscription to cancel.
			req.SetString("ContactIndex", pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 撤单请求：账户类别,账号,合同号;
	private byte[] setDoQueryPageEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			String tempStr = "";
			// The batch entry has the form 'type,account,contract;', with an empty type when that
			// column is outside the row. Example: "SH", "A1" and "12" give "SH,A1,12;".
			if (accountTypeIndex < 0 || accountTypeIndex >= pageData.m_pDwRect[pageData.m_nSelIndex + 1].length)
				tempStr = "" + "," + pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex] + ","
						+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex] + ";";
			else
				tempStr = pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountTypeIndex] + ","
						+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex] + ","
						+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex] + ";";

			if (Rc.m_bProtocol2013)
				req.SetString("CommBatchEntrustInfo", tempStr);
			else
				req.SetString("Hsstring", tempStr);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 个股期权撤单请求：合同号+账户类别
	private byte[] setDoGgqqDrawEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			// The option order id and account type come from the selected row; the login fields
			// are added afterwards.
			req.SetString("ORDER_ID", pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
			req.SetString("wtaccounttype", pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountTypeIndex]);
			setGGQQLoginMsg(req);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 期货委托撤单
	private byte[] setDoFuturesQueryPageEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			// Only the contract of the selected row is sent.
			req.SetString("ContactID", pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 基金委托撤单
	private byte[] setDoFundQueryPageEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			// With the 2013 protocol each value is its own field, and account type and account are
			// sent only when their columns are in range. Otherwise everything travels in CRLF
			// lines with a blank FundAccount.
			if (Rc.m_bProtocol2013) {
				req.SetString("ContactID", pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
				req.SetString("ENTRUSTDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
				req.SetString("FUNDCODE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex]);
				if (!(accountTypeIndex < 0 || accountTypeIndex >= pageData.m_pDwRect[pageData.m_nSelIndex + 1].length))
					req.SetString("WTACCOUNTTYPE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountTypeIndex]);
				if (!(accountIndex < 0 || accountIndex >= pageData.m_pDwRect[pageData.m_nSelIndex + 1].length))
					req.SetString("WTACCOUNT", pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex]);
			} else {
				req.SetString("Hsstring", "\r\nContactID=" +
					pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex] +
					"\r\nFundAccount=\r\n" +
					"ENTRUSTDATE=" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex] + "\r\n" +
					"FUNDCODE=" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex] +
					"\r\nJJDJGSDM=" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][JJGSDMIndex] + "\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 多证转账流水查询
	public byte[] setMultTransferDetail(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			// Counter type 2 sends the date range. Otherwise QuanShangID 1400, 2000 and 2001 send
			// a space as fund account, and 2800/2801 also send "0" dates.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("BeginDate", pageData.m_sBeginDate);
				req.SetString("EndDate", pageData.m_sEndData);
			} else {

				if (Rc.cfg.QuanShangID == 1400
						|| Rc.cfg.QuanShangID == 2000
						|| Rc.cfg.QuanShangID == 2001) {
					req.SetString("fundaccount", " ");
				} else if (Rc.cfg.QuanShangID == 2800
						|| Rc.cfg.QuanShangID == 2801) {
					req.SetString("fundaccount", " ");
					req.SetString("BeginDate", "0");
					req.SetString("EndDate", "0");
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 查询转账流水
	private byte[] setTransferDetail(Req req) throws Exception {
		try {
			req.addFunction();
			// Page 4018 uses the margin account for every account field and other pages the
			// regular account; the bank and fetch passwords are sent blank.
			req.SetString("YybCode", (pageData.m_nPageType == 4018 ? Rc.curRZRQAccount : Rc.curAccount).departIndex);
			req.SetString("account", (pageData.m_nPageType == 4018 ? Rc.curRZRQAccount : Rc.curAccount).account);
			req.SetString("accounttype", (pageData.m_nPageType == 4018 ? Rc.curRZRQAccount : Rc.curAccount).Type);
			req.SetString("password", (pageData.m_nPageType == 4018 ? Rc.curRZRQAccount : Rc.curAccount).password);
			req.SetString("StartPos", pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			String BankIndent = "";
			String BankPassword = "";
			String FetchPassword = "";

			BankIndent = record.money_Bank_id != null && record.money_Bank_id.length > 0 ? record.money_Bank_id[0] : "0";
			BankIndent = pageData.m_nPageType == 4018 ? record.rzrq_money_Bank_id != null
					&& record.rzrq_money_Bank_id.length > 0 ? record.rzrq_money_Bank_id[0] : "0" : BankIndent;
			req.SetString("BankIndent", BankIndent);
			req.SetString("BankPassword", BankPassword);
			req.SetString("FetchPassword", FetchPassword);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {

		// Synchronized, so replies to this canvas are parsed one at a time. A reply to 128 that
		// carries an error only reports it and skips dealAfterGetData.
		if (req.action == 128) {
			if (req.errorMsg != null && !req.errorMsg.equals("")) {
				SetReqErrorMsg(req.errorMsg, 3, req);
				return;
			}
		}
		// 按请求功能号分发应答处理，未列出的功能号只做通用后处理
		switch (req.action) {
		case 194:
			getSearchAvailableMoney(req);
			break;
		case 195:
		case 111:
		case 141:
		case 343:
		case 383:
		case 384:
		case 385:
		case 386:
		case 431:
		case 521:
		case 537:
		case 7017:
		case 552:
		case 5405:
		case 120:
		case 198:
		case 401:
		case 5213:
		case 366:
			// Action replies either show their error in dialog 902 or re-parse the returned table.
			getDoPageEntrust(req);
			break;
		case 10:
		case 347:
		case 639:
		case 189:
		case 349:
		case 5013:
		case 5014:
		case 5016:
		case 6015:
		case 6016:
		case 6017:
		case 7101:
		case 7103:
		case 7107:
		case 389:
		case 433:
		case 437:
		case 445:
		case 446:
		case 647:
		case 648:
		case 7109:
		case 469:
		case 470:
		case 20011:
		case 20014:
		case 571:
		case 604:
		case 605:
		case 606:
		case 608:
		case 674:
		case 5001:
		case 631:
		case 7102:
		case 372:
		case 373:
		case 374:
		case 411:
			queryParse(req);
			break;
		case 125:
		case 127:
		case 149:
		case 341:
		case 387:
		case 388:
		case 390:
		case 391:
		case 392:
		case 393:
		case 394:
		case 426:
		case 441:
		case 465:
		case 474:
		case 475:
		case 511:
		case 630:
		case 634:
		case 636:
		case 651:
		case 5018:
		case 115:
		case 116:
		case 121:
		case 122:
		case 123:
		case 197:
			GetBJHGWTQueryData(req);
			break;
		case 145:
		case 157:
		case 179:
		case 472:
		case 593:
		case 637:
		case 643:
		case 677:
		case 678:
		case 163:
		case 164:
		case 165:
		case 166:
		case 170:
		case 368:
		case 7000:
		case 7001:
		case 7004:
		case 7005:
		case 7006:
		case 7008:
		case 7009:
		case 152:
		case 113:
		case 134:
		case 137:
		case 199:
		case 356:
		case 357:
			getQueryEntrust(req);
			break;
		case 154:
			getFundKaiHuSearch(req);
			break;
		case 191:
		case 635:
		case 650:
		case 661:
		case 670:
		case 522:
		case 352:
			getETF_InquireEntrust(req);
			break;
		case 380:
			GetOptionalProIndex(req);
			break;
		case 434:
		case 448:
		case 454:
		case 455:
		case 456:
		case 463:
		case 7113:
		case 402:
		case 403:
		case 405:
		case 407:
		case 408:
		case 412:
		case 414:
		case 415:
		case 416:
		case 417:
		case 418:
		case 419:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 442:
		case 462:
		case 406:
			getRZRQ_InquireBalance(req);
			break;
		case 530:
		case 539:
		case 355:
			getJiHe_InquireFenE(req);
			break;
		case 536:
			getXJLC_HT_CMBookingCashInquire(req);
			break;
		case 541:
			getSetXJLC_QLSC_CMInquireCustomerStateAction(req);
			break;
		case 553:
			getFundYiDingTouSearch(req);
			break;
		case 611:
			getInquireZhuHeAction(req);
			break;
		case 616:
			getFundKeDingTouSearch(req);
			break;
		case 620:
		case 621:
			getUseInformation(req);
			break;
		case 622:
		case 623:
			getShenGouAction(req);
			break;
		case 624:
			getUseInformationTable(req);
			break;
		case 625:
			getFundPositionAction(req);
			break;
		case 652:
		case 135:
		case 136:
			getFundLiShiEntrust(req);
			break;
		case 664:
		case 665:
			getFund_Query(req);
			break;
		case 668:
		case 5019:
			getXianJinRenGouCheDanQuery(req);
			break;
		case 671:
		case 672:
		case 673:
			GetEtf_KeCheQueryInfo(req);
			break;
		case 5017:
		case 117:
			getQueryStock(req);
			break;
		case 5214:
			getOTC_FenE(req);
			break;
		case 5215:
			getOTC_DangRiWeiTuo(req);
			break;
		case 5216:
			getOTC_ChanPinChaXun(req);
			break;
		case 5218:
			getOTC_DianZhiHeTongChaXun(req);
			break;
		case 5410:
		case 5411:
		case 5414:
		case 5417:
		case 5418:
		case 5420:
		case 5421:
		case 5422:
		case 5423:
		case 5424:
		case 5425:
		case 5436:
		case 5437:
		case 5438:
		case 5450:
		case 17683:
		case 17684:
			getGgqqQuery(req);
			break;
		case 5412:
		case 5415:
			getGgqqDrawQuery(req);
			break;
		case 7105:
			getZiDingYiHeYueChangHuanChaXun(req);
			break;
		case 7106:
			getZiDingYiHeYueChangHuanSheZhi(req);
			break;
		case 20271:
			getHqWarningListData(req);
			break;
		case 44332:
			getGtjaZhiJinLuiRuLuiChu2013(req);
			break;
		case 114:
			getTodayClinchDeal(req);
			break;
		case 353:
		case 354:
			getQueryCanDoFund(req);
			break;
		case 370:
		case 371:
			getBJHGInquireTQGH(req);
			break;
		case 404:
			getRZRQ_InquireEntrustAction(req);
			break;
		case 413:
		case 420:
			getRZRQ_HZLSInquireAction(req);
			break;
		default:
			break;
		}
		dealAfterGetData(req);
	}

	private boolean getZiDingYiHeYueChangHuanSheZhi(Req req) throws Exception {
		// An error from the priority setting is shown in dialog 902, whose accept reloads the
		// table.
		if (req.errorMsg != null && !req.errorMsg.equals("")) {
			startDialog(902, "", req.errorMsg, 1);
		}
		return true;
	}

	private boolean getZiDingYiHeYueChangHuanChaXun(Req req) throws Exception {
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		DateIndex = req.Ans.GetInt("DateIndex", -1);
		m_iPriorIndex = req.Ans.GetInt("PriorIndex", -1);
		queryParse(req);
		if(pageData.m_pDwRect!=null){
			// The sortable columns are listed as header label, column index and a sort key of 1 to
			// 3. The list is built only when all three columns are known.
			if (contractIndex>-1&&DateIndex>-1&&m_iPriorIndex>-1) {
				// 可排序列：优先级、合约、日期
				SortColInfo = new String[][] { {pageData.m_pDwRect[0][m_iPriorIndex],m_iPriorIndex+"","1"},
											   {pageData.m_pDwRect[0][contractIndex], contractIndex+"", "2" },
						                       {pageData.m_pDwRect[0][DateIndex], DateIndex+"", "3" },
											   };
			}
		}
		return true;

	}

    /**
     * 场内基金查询
     */
    public boolean GetEtf_KeCheQueryInfo(Req req) throws Exception{
        String grid;
        int MaxCount=-1;

        // Returns false, leaving the grid unchanged, when MaxCount is not positive or the grid is
        // empty; otherwise MaxCount is passed to the parser as the row count.
        MaxCount = req.Ans.GetInt("MaxCount");
        if(MaxCount<=0) {
            return false;
        }
        grid = req.Ans.GetString("Grid");
        if(Pub.IsStringEmpty(grid)) {
            return false;
        }
        pageData.m_pDwRect = Req.parseDealInfo(grid, MaxCount);
        if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0) {
            return false;
        }
        accountIndex		= req.Ans.GetInt("AccountIndex",-1);
        m_iMarketIndex      = req.Ans.GetInt("marketindex",-1);  //市场标志
        fundCodeIndex       = req.Ans.GetInt("stockcodeindex",-1); //基金代码
        fundNameIndex       = req.Ans.GetInt("stocknameindex",-1);			//基金名称
        m_iFundCFGDM        = req.Ans.GetInt("compcodeindex",-1); //公司代码
        m_iFundGSMC         = req.Ans.GetInt("compnameindex",-1);  //基金公司名称
        AmountIndex 	    = req.Ans.GetInt("proamountindex",-1);
        return true;
    }

    /**
     * 可撤单的基金查询
     */
    private boolean getQueryCanDoFund(Req req) throws Exception{
        //基金代码
        fundCodeIndex 		= req.Ans.GetInt("JJDMIndex",-1);
        // Falls back to the FundCodeIndex key when JJDMIndex is absent; an empty grid leaves
        // pageData.m_pDwRect unchanged.
        if(fundCodeIndex == -1)
            fundCodeIndex = req.Ans.GetInt("FundCodeIndex",-1);
        int MaxCount = req.Ans.GetInt("MaxCount");
        String grid = req.Ans.GetString("Grid");
        if(Pub.IsStringEmpty(grid)) {
            return true;
        }
        pageData.m_pDwRect = Req.parseDealInfo(grid, MaxCount);
        return true;
    }

    //客户状态查询
    public boolean getSetXJLC_QLSC_CMInquireCustomerStateAction(Req req) throws Exception{

        fundCodeIndex  = req.Ans.GetInt("JJDMIndex",-1);
        if(fundCodeIndex == -1)
            fundCodeIndex = req.Ans.GetInt("FundCodeIndex",-1);
        fundNameIndex = req.Ans.GetInt("JJMCIndex",-1);        //基金名称
        m_ifundXieYiIndex = req.Ans.GetInt("StateIndex",-1);

        req.Ans.GetInt("MaxCount");
        String grid = req.Ans.GetString("Grid");
        if(grid == null) {
            return true;
        }
        // The number of CR characters in the grid is passed to the parser as the row count.
        int nStrCount = Req.CharCount(grid, (char)13);
        pageData.m_pDwRect = Req.parseDealInfo(grid, nStrCount);
        return true;
    }

    //典质品合同查询
    public boolean getOTC_DianZhiHeTongChaXun(Req req) throws Exception
    {
        // A reply with no records keeps the previous grid.
        int MaxCount=req.Ans.GetInt("MaxCount");						//返回记录数
        if(MaxCount<=0) return true;						//没有返回记录，直接返回
        String grid = req.Ans.GetString("Grid");
        if(grid == null) {
            return true;
        }
        int nStrCount = Req.CharCount(grid, (char)13);
        pageData.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        return true;
    }

    //当日委托
    public boolean getOTC_DangRiWeiTuo(Req req) throws Exception
    {
        // stocknameIndex is set from the JJDMIndex key and stockIndex from JJMCIndex, and
        // setWeiTuoCheDan later reads contract and date from this reply's columns.
        stocknameIndex 		= req.Ans.GetInt("JJDMIndex",-1);	//基金代码
        stockIndex 			= req.Ans.GetInt("JJMCIndex",-1);   //基金名称
        contractIndex 		= req.Ans.GetInt("ContactIndex",-1);//成交合同号
        DateIndex 			= req.Ans.GetInt("DateIndex",-1);	//成交日期
        int MaxCount=req.Ans.GetInt("MaxCount");						//返回记录数
        if(MaxCount<=0) return true;						//没有返回记录，直接返回
        String grid = req.Ans.GetString("Grid");
        if(grid == null) {
            return true;
        }
        int nStrCount = Req.CharCount(grid, (char)13);
        pageData.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        return true;
    }

    //分额
    public boolean getOTC_FenE(Req req) throws Exception
    {
        fundCodeIndex 		= req.Ans.GetInt("JJDMIndex",-1);	//基金代码
        fundNameIndex 		= req.Ans.GetInt("JJMCIndex",-1);   //基金名称

        // Holding and available-share columns. onButtonOTC_ShuHui sends the available column only
        // when it is in range.
        AmountIndex 		= req.Ans.GetInt("StockNumIndex",-1);//持有份额
        jjkyindex			= req.Ans.GetInt("JJKYIndex",-1);  //可用份额
        int MaxCount = -1;
        MaxCount = req.Ans.GetInt("MaxCount");						//返回记录数
        if(MaxCount<=0) return true;						//没有返回记录，直接返回
        String grid = req.Ans.GetString("Grid");
        if(grid == null||grid.length()<=0) {//没有表格数据时跳过
            return true;
        }
        int nStrCount = Req.CharCount(grid, (char)13);
        pageData.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        return true;
    }

    //产品查询。
    private boolean getOTC_ChanPinChaXun(Req req) throws Exception
    {
        fundCodeIndex 		= req.Ans.GetInt("JJDMIndex",-1);	//基金代码
        fundNameIndex 		= req.Ans.GetInt("JJMCIndex",-1);   //基金名称
        DateIndex 			= req.Ans.GetInt("EndDateIndex",-1); //到期日期
        m_interPriceIndex 	= req.Ans.GetInt("YieldIndex",-1);  //预计收益率
        priceIndex 			= req.Ans.GetInt("PriceIndex",-1);  //单价

        int MaxCount=req.Ans.GetInt("MaxCount");						//返回记录数
        if(MaxCount<=0) return true;						//没有返回记录，直接返回
        String grid = req.Ans.GetString("Grid");
        if(grid == null) {
            return true;
        }
        int nStrCount = Req.CharCount(grid, (char)13);
        pageData.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        return true;
    }

    //协议客户开户查询。
    protected boolean getXJLC_HT_CMInquireCustOpenInfo(Req req) throws Exception
    {
        //基金公司代码
        req.Ans.GetInt("JJGSDM",-1);
        //基金公司名称
        m_iFundGSMC   = req.Ans.GetInt("JJGSMC",-1);
        // The fund company code and status keys are read but not stored.
        fundCodeIndex  = req.Ans.GetInt("JJDMIndex",-1);
        //基金名称
        fundNameIndex = req.Ans.GetInt("JJMCIndex",-1);
        req.Ans.GetInt("ServerFlagIndex",-1);		//当前客户所处状态

        priceIndex = req.Ans.GetInt("BaLanceIndex",-1);

        AmountIndex = req.Ans.GetInt("StockNumIndex",-1);
        return queryParse(req);
    }

    private boolean getBJHGInquireTQGH(Req req) throws Exception{

        req.Ans.GetInt("MaxCount");
        String sGrid = req.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(sGrid)) {
            return false;
        }
        // Rows are counted by LF characters here, while the OTC parsers count CR.
        int nStrCount = Req.CharCount(sGrid, (char) 10);
        pageData.m_pDwRect = Req.parseDealInfo(sGrid, nStrCount);		//把返回的表格数据转换为表格

        DateIndex = req.Ans.GetInt("DateIndex",-1);				//成交日期
        SnoIndex = req.Ans.GetInt("SerialNoIndex",-1);		// 成交编号
        accountIndex = req.Ans.GetInt("ZJAccountIndex",-1);

        return true;
    }

    private boolean getGtjaZhiJinLuiRuLuiChu2013(Req req) throws Exception{
        String grid = req.Ans.GetString("Grid");
        if (Pub.IsStringEmpty(grid)) {
            return false;
        }

        int nStrCount = Req.CharCount(grid, (char) 10);
        pageData.m_pDwRect = Req.parseDealInfo(grid, nStrCount);		//把返回的表格数据转换为表格

        // The three index keys are read but not stored.
        req.Ans.GetInt("StockCodeIndex",-1);
        req.Ans.GetInt("DateIndex",-1);
        req.Ans.GetInt("PriceIndex",-1);

        return true;
    }
    //查询基金代码
    private boolean getFund_Query(Req req) throws Exception {

        fundCodeIndex = req.Ans.GetInt("jjdmindex", -1);
        return queryParse(req);
    }

    private boolean getJiHe_InquireFenE(Req req) throws Exception {

        fundCodeIndex = req.Ans.GetInt("fundcodeindex",-1);
        // Falls back to jjdmindex when fundcodeindex is absent.
        if(fundCodeIndex <= -1)
            fundCodeIndex = req.Ans.GetInt("jjdmindex",-1);

        fenhongtypeIndex = req.Ans.GetInt("CurrentSet",-1);
        jjkyindex			= req.Ans.GetInt("JJKYIndex",-1);  //可用份额
        return queryParse(req);
    }

    //内扣日划款资金查询。
    private boolean getXJLC_HT_CMBookingCashInquire(Req req) throws Exception
    {
        // JJGSDMIndex falls back to the JJGSDMINDEX key; date and serial columns feed
        // SetXJLC_HT_CMBookingCashCancel.
        JJGSMCIndex   = req.Ans.GetInt("JJGSMC",-1);
        JJGSDMIndex   = req.Ans.GetInt("JJGSDM",-1);
        if(JJGSDMIndex == -1)
            JJGSDMIndex = req.Ans.GetInt("JJGSDMINDEX",-1);
        stockIndex 	  = req.Ans.GetInt("JJDMIndex",-1);
        stocknameIndex = req.Ans.GetInt("JJMCIndex",-1);
        DateIndex = req.Ans.GetInt("InitDateIndex",-1);
        contractIndex = req.Ans.GetInt("SerialNoIndex",-1);	//流水号
        return queryParse(req);
    }

    //持仓查询
    private boolean getQueryStock(Req req) throws Exception
    {
        stockIndex 			= req.Ans.GetInt("StockIndex",-1);
        accountIndex 		= req.Ans.GetInt("AccountIndex",-1);
        yingkuiIndex 		= req.Ans.GetInt("ykindex",-1);
		
        stocknameIndex = req.Ans.GetInt("StockNameIndex", -1);
		
        // Writes the string that initSubData and the cancel handlers read back with
        // GetIntValueByName, using the keys stockindex, accountindex and ykindex.
        pageData.m_sIndexString="\r\nstockindex="+stockIndex+"\r\naccountindex="+accountIndex+"\r\nykindex="+yingkuiIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }

    //基金 历史委托 查找
    private boolean getFundLiShiEntrust(Req req) throws Exception
    {
        stockIndex 			= req.Ans.GetInt("jjdmindex",-1);

        pageData.m_sIndexString="\r\njjdmindex="+stockIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }

    //当前可取余额（币种） 查找
    private boolean getSearchAvailableMoney(Req req) throws Exception
    {
        accountIndex 		= req.Ans.GetInt("fundaccountindex",-1);
        banknameIndex 	    = req.Ans.GetInt("banknameindex",-1);
        currencycodeIndex 	= req.Ans.GetInt("currencycodeindex",-1);

        // These keys are the ones initSubData reads on pages 2139 and 2142.
        pageData.m_sIndexString="\r\nfundaccountindex="+accountIndex+"\r\nbanknameindex="+banknameIndex+"\r\ncurrencycodeindex="+currencycodeIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }


    //基金 开户 查找
    private boolean getFundKaiHuSearch(Req req) throws Exception
    {
        JJGSDMIndex 			= req.Ans.GetInt("jjgsdm",-1);
        JJGSMCIndex 			= req.Ans.GetInt("jjgsmc",-1);

        pageData.m_sIndexString="\r\njjgsdm="+JJGSDMIndex+"\r\njjgsmc="+JJGSMCIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }

    //基金 可定投 查找
    private boolean getFundKeDingTouSearch(Req req) throws Exception
    {
        JJGSDMIndex 			= req.Ans.GetInt("jjgsdm",-1);
        stockIndex 			= req.Ans.GetInt("jjdmindex",-1);

        pageData.m_sIndexString="\r\njjgsdm="+JJGSDMIndex+"\r\njjdmindex="+stockIndex+"\r\n";

        //分析返回数据
        return queryParse(req);
    }

    //基金 已定投 查找
    private boolean getFundYiDingTouSearch(Req req) throws Exception
    {
        // Parses first and then reads the indices. A fuller list of keys, including send serial,
        // serial and product type, is stored in PARAM_TRADE_FUND_SHUOYING.
        boolean returnvalue = queryParse(req);

        SendSnIndex 			= req.Ans.GetInt("SendSnIndex",-1);
        SnoIndex 				= req.Ans.GetInt("SnoIndex",-1);				//申报号
        stockIndex 				= req.Ans.GetInt("FundCodeIndex",-1);		//基金代码
        DateIndex 				= req.Ans.GetInt("OrderDateIndex",-1);
        JJGSDMIndex 			= req.Ans.GetInt("jjgsdm",-1);
        KkzqIndex 				= req.Ans.GetInt("kgzqindex",-1);
        KkDateIndex 			= req.Ans.GetInt("kgrqindex",-1);
        StartDateIndex 			= req.Ans.GetInt("begindateindex",-1);
        EndDateIndex	    	= req.Ans.GetInt("enddateindex",-1);
        TzytIndex 				= req.Ans.GetInt("tzytindex",-1);
        TzjeIndex 				= req.Ans.GetInt("tzjeindex",-1);
        m_sProductType			= req.Ans.GetInt("producttypeindex",-1);
        if(stockIndex<0)
        {
            // Falls back to the jjdmindex key when FundCodeIndex is absent.
            stockIndex 				= req.Ans.GetInt("jjdmindex",-1);
        }
        pageData.m_sIndexString="\r\njjgsdm="+JJGSDMIndex+"\r\nkgzqindex="+KkzqIndex+"\r\nkgrqindex="+KkDateIndex+"\r\nbegindateindex="+StartDateIndex+"\r\nenddateindex="+EndDateIndex+"\r\ntzytindex="+TzytIndex+"\r\ntzjeindex="+TzjeIndex+"\r\n";
        TztDealPassParam.SetParam("PARAM_TRADE_FUND_SHUOYING","\r\nsendsnindex="+SendSnIndex+
                "\r\nsnoindex="+SnoIndex+"\r\nstockindex="+stockIndex+"\r\ndateindex="+DateIndex+"\r\n"+
                "jjgsdm="+JJGSDMIndex+"\r\nkgzqindex="+KkzqIndex+"\r\nkgrqindex="+KkDateIndex+
                "\r\nbegindateindex="+StartDateIndex+"\r\nenddateindex="+EndDateIndex+"\r\ntzytindex="+TzytIndex
                +"\r\ntzjeindex="+TzjeIndex+
                "\r\nproducttypeindex="+m_sProductType+"\r\n"
                );	//保存数据
        return returnvalue;
    }

    //当日成交查询（单条）
    private boolean getTodayClinchDeal( Req req )throws Exception
    {
        contractIndex=req.Ans.GetInt("ContactIndex",-1);
        pageData.m_sIndexString="\r\ncontactindex="+contractIndex+"\r\n";
        return queryParse(req);
    };


    //现金认购撤单查询。
    private boolean getXianJinRenGouCheDanQuery(Req req) throws Exception
    {
        contractIndex=req.Ans.GetInt("ContactIndex",-1);
        DateIndex=req.Ans.GetInt("DateIndex",-1);
        pageData.m_sIndexString="\r\nDateIndex="+DateIndex+"\r\ncontactindex="+contractIndex+"\r\n";
        return queryParse(req);
    }

    private boolean getQueryEntrust(Req req) throws Exception
    {
        // stockIndex falls back from StockIndex to JJDMIndex to stockcodeindex. Reply 356 keeps
        // the earlier accountIndex, because AccountIndex is read only for other codes.
        m_nHideSegmentIndex=req.Ans.GetInt("HideSegmentIndex",-1);
        stockIndex=req.Ans.GetInt("StockIndex",-1);

        // QuanShangID 1100 on page 2533 takes the fund-code column from the start.
        if(Rc.cfg.QuanShangID == 1100
                && this.pageData.m_nPageType==2533)
            stockIndex	= req.Ans.GetInt("JJDMIndex",-1);

        if(stockIndex == -1)
        {
            if(stockIndex == -1)
                stockIndex=req.Ans.GetInt("JJDMIndex",-1);
            if(stockIndex == -1)
                stockIndex=req.Ans.GetInt("stockcodeindex",-1);

        }
        if(req.action!=356)
        {
            if(stockIndex == -1)
                stockIndex=req.Ans.GetInt("JJDMIndex",-1);
            if(stockIndex == -1)
                stockIndex=req.Ans.GetInt("stockcodeindex",-1);
            accountIndex=req.Ans.GetInt("AccountIndex",-1);
        }
        contractIndex=req.Ans.GetInt("ContactIndex",-1);
        cancelIndex=req.Ans.GetInt("DrawIndex",-1);
        DateIndex=req.Ans.GetInt("DateIndex",-1);
        accountTypeIndex=req.Ans.GetInt("marketindex",-1);
        // The account type comes from the market column, or from wtaccounttypeindex when there is
        // none.
        if(accountTypeIndex < 0) accountTypeIndex=req.Ans.GetInt("wtaccounttypeindex",-1);

        if(this.pageData.m_nPageType>=2000&&this.pageData.m_nPageType<2500)//普通表格
        {
            // For 2000–2499 the index string feeds the cancel handlers, and m_sCheDanString
            // records the name, price, direction and amount columns.
            this.pageData.m_sIndexString="\r\nstockindex="+stockIndex+"\r\naccountindex="+accountIndex+"\r\ncontactindex="+contractIndex+"\r\ndrawindex="+cancelIndex+"\r\n"+"accountTypeIndex="+accountTypeIndex+"\r\n";
            this.pageData.m_sCheDanString="\r\nstocknameindex="+req.Ans.GetInt("stocknameindex",-1)+"\r\npriceindex="+req.Ans.GetInt("priceindex",-1)+"\r\nbuydirectionindex="+req.Ans.GetInt("buydirectionindex",-1)+"\r\namountindex="+req.Ans.GetInt("amountindex",-1);
        }
        else if((this.pageData.m_nPageType>=2500&&this.pageData.m_nPageType<3000)||Pub.IsNeedFilterQuest(this.pageData.m_nPageType)||( this.pageData.m_nPageType >= 4454 && this.pageData.m_nPageType < 4471 ) || (this.pageData.m_nPageType >= 4711 && this.pageData.m_nPageType<4730)){//基金交易
            // Fund pages fill each index only while it is still -1, so values from earlier replies
            // on this canvas win, and rewrite m_sIndexString with every key.
            this.pageData.m_sIndexString="";
            if(stockIndex == -1) stockIndex=req.Ans.GetInt("jjdmindex",-1);
            this.pageData.m_sIndexString+="\r\njjdmindex="+stockIndex+"\r\n";
            if(stocknameIndex == -1) stocknameIndex = req.Ans.GetInt("jjmcindex",-1);
            this.pageData.m_sIndexString += "\r\njjmcindex=" + stocknameIndex + "\r\n";
            if(JJGSDMIndex== -1) JJGSDMIndex=req.Ans.GetInt("jjgsdm",-1);
            this.pageData.m_sIndexString+="\r\njjgsdm="+JJGSDMIndex+"\r\n";
            if(JJGSMCIndex== -1) JJGSMCIndex=req.Ans.GetInt("jjgsmc",-1);
            this.pageData.m_sIndexString+="\r\njjgsmc="+JJGSMCIndex+"\r\n";
            if(accountIndex== -1) accountIndex=req.Ans.GetInt("jjaccountindex",-1);
            this.pageData.m_sIndexString+="\r\njjaccountindex="+accountIndex+"\r\n";
            if(contractIndex== -1) contractIndex=req.Ans.GetInt("contactindex",-1);
            this.pageData.m_sIndexString+="\r\ncontactindex="+contractIndex+"\r\n";
            if(cancelIndex== -1) cancelIndex=req.Ans.GetInt("drawindex",-1);
            this.pageData.m_sIndexString+="\r\ndrawindex="+cancelIndex+"\r\n";
            if(DateIndex== -1) DateIndex=req.Ans.GetInt("dateindex",-1);
            this.pageData.m_sIndexString+="\r\ndateindex="+DateIndex+"\r\n";
            if(AmountIndex== -1) AmountIndex=req.Ans.GetInt("amountindex",-1);
            this.pageData.m_sIndexString+="\r\namountindex="+AmountIndex+"\r\n";
            if(fenhongtypeIndex== -1) fenhongtypeIndex=req.Ans.GetInt("currentset",-1);
            this.pageData.m_sIndexString+="\r\ncurrentset="+fenhongtypeIndex+"\r\n";
            if(jjkyindex== -1) jjkyindex=req.Ans.GetInt("jjkyindex",-1);
            this.pageData.m_sIndexString+="\r\njjkyindex="+jjkyindex+"\r\n";
            if(priceIndex== -1) priceIndex=req.Ans.GetInt("PriceIndex",-1);
            this.pageData.m_sIndexString+="\r\npriceindex="+priceIndex+"\r\n";
            // For QuanShangID 1600/1602 on 2654 and 2656 the market column always replaces the
            // account type and is stored for the cancel handler.
            if((this.pageData.m_nPageType==2656 || this.pageData.m_nPageType==2654) && 
            		(Rc.cfg.QuanShangID==1600 ||Rc.cfg.QuanShangID==1602))
            {
                accountTypeIndex=req.Ans.GetInt("MarketIndex",-1);
                this.pageData.m_sIndexString+="\r\naccountTypeIndex="+accountTypeIndex+"\r\n";
            }
            if(accountTypeIndex == -1) accountTypeIndex=req.Ans.GetInt("MarketIndex",-1);
        }
        else if(this.pageData.m_nPageType>3000&&this.pageData.m_nPageType<3500){//债券交易委托查询
            // Bond pages take the account column from jjaccountindex, then AccountIndex, keeping
            // an earlier value.
            if(accountIndex== -1) accountIndex=req.Ans.GetInt("jjaccountindex",-1);
            if(accountIndex == -1) accountIndex=req.Ans.GetInt("AccountIndex",-1);
            stocknameIndex = req.Ans.GetInt("stocknameIndex",-1);
            if(AmountIndex == -1) AmountIndex = req.Ans.GetInt("amountindex",-1);
            if(m_iYueDingXuHao == -1)m_iYueDingXuHao=req.Ans.GetInt("contractnoindex",-1);
            if(m_iDuiShuoXiWei == -1)m_iDuiShuoXiWei=req.Ans.GetInt("seatnoindex",-1);
        }
        //分析返回数据
        return queryParse(req);
    }

    private boolean getInquireZhuHeAction(Req req) throws Exception {


        // Reply to 611. It caps each fund's usable amount at the amount asked for in
        // PARAM_YIJIAN_ZHUHESHUJU and rewrites that parameter with the capped pairs. Example:
        // stored "000001,150;" with usable 100 gives the cell "100.0" and the parameter
        // "000001,100.0;".
        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
        m_iKeYongIndex = req.Ans.GetInt("KYIndex", -1);
        m_iExKeyIndex = req.Ans.GetInt("ExKeyIndex", -1);

        req.Ans.GetInt("MaxCount");

        String RWGrid = req.Ans.GetString("Grid");

        if (RWGrid == null)
            return true;

        int nCount = Req.CharCount(RWGrid, 10);
        // Fewer than two LF lines means no data row beyond the header, so the grid is left as it
        // was.
        if (nCount < 2) {
            return true;
        }

        pageData.m_pDwRect = Req.parseDealInfo(RWGrid, nCount);
        String szYiJian = TztDealPassParam.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false);
        if (pageData.m_pDwRect != null
                && pageData.m_pDwRect.length > 1 && !Pub.IsStringEmpty(szYiJian)) {
            String szYiJianRet = "";
            for (int i = 1; i < pageData.m_pDwRect.length; i++) {

                int nPos = -1;
                String szTempJJDM = pageData.m_pDwRect[i][m_iJJDMIndex];
                nPos = szYiJian.indexOf(szTempJJDM);
                // nPos now points at the comma after the code; the increment below moves it to the
                // first digit of the amount.
                nPos += pageData.m_pDwRect[i][m_iJJDMIndex].length();
                int nEndPos = szYiJian.indexOf(";", nPos);

                if (nPos >= 0) {
                    try {
                        nPos++;
                        float fNewCe = 0;
                        fNewCe = Float.valueOf(szYiJian.substring(nPos, nEndPos));
                        float fOldCe = Float.valueOf(pageData.m_pDwRect[i][m_iKeYongIndex]);
                        // A zero or unparsable amount on either side skips the row, so that fund
                        // is left out of the rewritten parameter.
                        if (fOldCe == 0 || fNewCe == 0) {
                            continue;
                        }

                        // the usable amount never exceeds what is currently available
                        pageData.m_pDwRect[i][m_iKeYongIndex] = "" + (fNewCe > fOldCe ? fOldCe : fNewCe);

                        szYiJianRet += pageData.m_pDwRect[i][m_iJJDMIndex]
                                + "," + pageData.m_pDwRect[i][m_iKeYongIndex] + ";";

                    } catch (Exception e) {
                        continue;
                    }
                }
            }

            TztDealPassParam.SetParam("PARAM_YIJIAN_ZHUHESHUJU", szYiJianRet);
        }


        return true;
    }

    private boolean getUseInformationTable(Req req) throws Exception {


        // Reply to 624. The grid is copied into one that is two columns wider, labelled weight and
        // amount. Data row i is filled from the i-th ';' entry of PARAM_YIJIAN_QUANZHONGJINE split
        // at ','. Example: "0.5,1000;0.5,2000" puts 0.5/1000 on row 1 and 0.5/2000 on row 2.
        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);

        req.Ans.GetInt("MaxCount");

        String RWGrid = req.Ans.GetString("Grid");

        if (RWGrid == null)
            return true;

        int nCount = Req.CharCount(RWGrid, 10);

        String[][] strInfo = null;
        strInfo = Req.parseDealInfo(RWGrid, nCount);

        if (strInfo != null && strInfo.length > 0) {
            // A grid with a single column counts as no data.
            if (strInfo[0].length < 2) {
                strInfo = null;
            }
        }

        String szQuanZhongJinE = TztDealPassParam.GetParam("PARAM_YIJIAN_QUANZHONGJINE", false);
        String[] szZhongJinZhongEArray = Pub.StringToArray(szQuanZhongJinE, ';');

        if (strInfo != null && strInfo.length > 1) {
            int mLineCount = strInfo.length;
            int mColumnCount = strInfo[0].length + 2;
            int[] strNewInfoLen = {mLineCount, mColumnCount};
            // Creates a String array with mLineCount rows of mColumnCount cells.
            String[][] strNewInfo = (String[][]) Array.newInstance((new String()).getClass(),
                    strNewInfoLen);
            strNewInfo[0][strNewInfo[0].length - 2] = "基金权重";
            strNewInfo[0][strNewInfo[0].length - 1] = "基金金额";
            for (int i = 0; i < strInfo.length; i++) {
                for (int j = 0; j < strInfo[0].length; j++) {
                    strNewInfo[i][j] = strInfo[i][j];
                }

                if (i == 0) {
                    continue;
                }

                String[] szQuanZhong = Pub.StringToArray(szZhongJinZhongEArray[i - 1], ',');
                strNewInfo[i][strNewInfo[0].length - 2] = szQuanZhong[0];
                strNewInfo[i][strNewInfo[0].length - 1] = szQuanZhong[1];

            }

            pageData.m_pDwRect = strNewInfo;
        } else {
            pageData.m_pDwRect = strInfo;
        }

        // Background drawing is turned on unless the display flag is "1120".
        if (!TztDealPassParam.GetParam("PARAM_YIJIAN_XIANSHI", true).equals("1120")) {
            m_bDrawBeiJin = true;
        }

        return true;
    }

    private boolean getShenGouAction(Req req) throws Exception {
        // Reply to 622/623. It collects every row whose ContactIndex column is "-1" as
        // 'header：value' lines and shows them in dialog 901. The grid is not stored in pageData.
        req.Ans.GetInt("JJDMIndex", -1);
        int indexStatus = req.Ans.GetInt("ContactIndex", -1);

        req.Ans.GetInt("MaxCount");

        String szInfo = req.Ans.GetString("Grid");

        String[][] strInfo = null;

        // A reply without a grid, or with a one-column grid, only shows the error text in dialog
        // 902 when there is one.
        if (szInfo == null) {
            if (!Pub.IsStringEmpty(req.errorMsg)) {
                startDialog(902, "", req.errorMsg, 1);
            }
            return true;
        }

        int nCount = Req.CharCount(szInfo, 10);
        strInfo = Req.parseDealInfo(szInfo, nCount);

        if (strInfo != null && strInfo.length > 0) {
            if (strInfo[0].length < 2) {
                if (!Pub.IsStringEmpty(req.errorMsg)) {
                    startDialog(902, "", req.errorMsg, 1);
                }
                return true;
            }
        }


        if (strInfo.length > 1) {
            int nColoLen = strInfo[0].length;

            String szIlleageInfo = "";
            String szTemp = "";

            // collect every row whose status column is "-1"
            for (int i = 1; i < strInfo.length; i++) {

                szTemp = "";
                for (int j = 0; j < nColoLen; j++) {
                    if (strInfo[i][indexStatus].equals("-1")) {
                        szTemp += strInfo[0][j] + "：";
                        szTemp += strInfo[i][j] + "\r\n";
                    }
                }

                szIlleageInfo += szTemp;
            }

            if (!Pub.IsStringEmpty(szIlleageInfo)) {
                startDialog(901, "", szIlleageInfo, 1);
            }
        }


        return true;
    }

    private boolean getFundPositionAction(Req req) throws Exception {

        // Reply to 625. It stores "code,available;" pairs for every data row in
        // PARAM_YIJIAN_ZHUHESHUJU and then sends 611 at once, so getInquireZhuHeAction can cap
        // them. The grid is filled by the 611 reply, not here.
        if (!Pub.IsStringEmpty(req.errorMsg)) {
            startDialog(902, "", req.errorMsg, 1);
            return true;
        }

        m_iJJDMIndex = req.Ans.GetInt("JJDMIndex", -1);
        m_iShuHuiIndex = req.Ans.GetInt("KYIndex", -1);

        req.Ans.GetInt("MaxCount");
        String RWGrid = req.Ans.GetString("Grid");

        int nCount = Req.CharCount(RWGrid, 10);

        String[][] strInfo = null;
        strInfo = Req.parseDealInfo(RWGrid, nCount);
        // Fewer than two rows clears the grid and sends nothing further.
        if (strInfo.length < 2) {
            pageData.m_pDwRect = null;

            return true;
        }

        String szYiJianZhuHeShuJu = "";

        if (strInfo != null && strInfo.length > 1) {
            for (int i = 1; i < strInfo.length; i++) {

                szYiJianZhuHeShuJu += strInfo[i][m_iJJDMIndex] + "," + strInfo[i][m_iShuHuiIndex] + ";";

            }


            TztDealPassParam.SetParam("PARAM_YIJIAN_ZHUHESHUJU", szYiJianZhuHeShuJu);
        }

        m_bDrawBeiJin = true;

        createReqShenGouInquire();
        return true;
    }

    private boolean getUseInformation(Req req) throws Exception {

        TztDealPassParam.GetParam("PARAM_YIJIAN_FUNDGS", true);

        // Replies to 620/621. It builds "code,name;" pairs of fund companies into
        // PARAM_YIJIAN_FUNDGS, defaulting missing columns to 0. Only consecutive repeats are
        // dropped: codes A, A, B, A give three entries, A, B, A.
        int index = req.Ans.GetInt("JJGSDM", -1);
        m_iFundGS = index > -1 ? index : 0;

        index = req.Ans.GetInt("JJGSMC", -1);
        int indexMC = index > -1 ? index : 0;

        int indexStatus = 0;

        if (req.action == 621) {
            indexStatus = req.Ans.GetInt("ContactIndex", -1);
            indexStatus = indexStatus > -1 ? indexStatus : 0;
        }


        req.Ans.GetInt("MaxCount");

        String szInfo = req.Ans.GetString("Grid");

        // With no usable grid, PARAM_YIJIAN_PAGETYPE 2608 moves to page 2610 and 2609 to 2611;
        // other values stay put.
        if (szInfo == null) {
            int nPageType = 0;
            try {
                nPageType = Integer.valueOf(TztDealPassParam.GetParam("PARAM_YIJIAN_PAGETYPE", true));
            } catch (Exception e1) {
                nPageType = 0;
            }

            switch (nPageType) {
                case 2608: {
                    ChangePage(2610, false);
                }
                break;
                case 2609: {
                    ChangePage(2611, false);
                }
                break;
                default: {
                }
                break;
            }

            return true;
        }

        int nCount = Req.CharCount(szInfo, 10);
        if (nCount < 2) {
            int nPageType = 0;
            try {
                nPageType = Integer.valueOf(TztDealPassParam.GetParam("PARAM_YIJIAN_PAGETYPE", true));
            } catch (Exception e1) {
                nPageType = 0;
            }

            switch (nPageType) {
                case 2608: {
                    ChangePage(2610, false);
                }
                break;
                case 2609: {
                    ChangePage(2611, false);
                }
                break;
                default: {
                }
                break;
            }
            return true;
        }

        pageData.m_pDwRect = Req.parseDealInfo(szInfo, nCount);

        // A grid with no data row is cleared before the same page switch.
        if (!isCanDealItem()) {
            pageData.m_pDwRect = null;
            int nPageType = 0;
            try {
                nPageType = Integer.valueOf(TztDealPassParam.GetParam("PARAM_YIJIAN_PAGETYPE", true));
            } catch (Exception e1) {
                nPageType = 0;
            }

            switch (nPageType) {
                case 2608: {
                    ChangePage(2610, false);
                }
                break;
                case 2609: {
                    ChangePage(2611, false);
                }
                break;
                default: {
                }
                break;
            }
            return true;
        }

        String szFundGS = "";

        switch (req.action) {
            case 621: {

                if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {

                    String szTemp = "";
                    for (int i = 1; i < pageData.m_pDwRect.length; i++) {
                        // For 621 only rows whose status column is "-1" are listed.
                        if (pageData.m_pDwRect[i][indexStatus].equals("-1")) {
                            if (szTemp.equals(pageData.m_pDwRect[i][m_iFundGS])) {
                                continue;
                            } else {
                                szTemp = pageData.m_pDwRect[i][m_iFundGS];
                            }


                            szFundGS += pageData.m_pDwRect[i][m_iFundGS] + ","
                                    + pageData.m_pDwRect[i][indexMC] + ";";
                        }
                    }
                }
            }
            break;

            case 620: {
                if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1) {
                    String szTemp = "";
                    for (int i = 1; i < pageData.m_pDwRect.length; i++) {
                        if (szTemp.equals(pageData.m_pDwRect[i][m_iFundGS])) {
                            continue;
                        } else {
                            szTemp = pageData.m_pDwRect[i][m_iFundGS];
                        }

                        szFundGS += pageData.m_pDwRect[i][m_iFundGS] + ","
                                + pageData.m_pDwRect[i][indexMC] + ";";

                    }
                }
            }
            break;

            default: {
            }
            break;
        }


        TztDealPassParam.SetParam("PARAM_YIJIAN_FUNDGS", szFundGS);

        return true;
    }

    private boolean getETF_InquireEntrust(Req req) throws Exception {
        // Reads the ETF indices and then turns the cancel flags "0" and "1" into the text the
        // cancel handlers compare against. Column 0 is never converted, because cancelIndex must
        // be greater than 0.
        stockIndex = req.Ans.GetInt("stockindex", -1);
        accountIndex = req.Ans.GetInt("accountindex", -1);
        accountTypeIndex = req.Ans.GetInt("marketindex", -1);
        cancelIndex = req.Ans.GetInt("drawindex", -1);
        fundCodeIndex = req.Ans.GetInt("jjdmindex", -1);
        fundNameIndex = req.Ans.GetInt("jjmcindex", -1);
        priceIndex = req.Ans.GetInt("priceindex", -1);
        AmountIndex = req.Ans.GetInt("stocknumindex", -1);
        this.queryParse(req);

        if (pageData.m_pDwRect == null) return true;

        if (pageData.m_pDwRect[0] == null) return true;

        if (cancelIndex <= 0 || cancelIndex >= pageData.m_pDwRect[0].length) return true;

        for (int i = 0; i < pageData.m_pDwRect.length; i++) {
            if (pageData.m_pDwRect[i][cancelIndex].equals("0")) {
                pageData.m_pDwRect[i][cancelIndex] = "不可撤";
            } else if (pageData.m_pDwRect[i][cancelIndex].equals("1")) {
                pageData.m_pDwRect[i][cancelIndex] = "可撤";
            }
        }
        return true;
    }

    private boolean getDoPageEntrust(Req req) throws Exception {
        // Any error is shown in dialog 902, whose accept reloads the table. QuanShangID 3800 on
        // page 2139 adds a line pointing the user to the transfer log menu.
        if (req.errorMsg != null && req.errorMsg.length() > 0) {
            if (pageData.m_nPageType == 2139) {
                if (Rc.cfg.QuanShangID == 3800) {
                    req.errorMsg += "\r\n请前往调拨流水菜单查看";
                }
            }
            startDialog(902, "", req.errorMsg, 1);
            return true;
        }

        // A failure while parsing the action reply is ignored, and the previous grid stays.
        try {
            this.queryParse(req);
        } catch (Exception e) {

        }

        return true;
    }

    private boolean getGgqqQuery(Req req) throws Exception {
        // The default passed for stockcodeindex is itself looked up from the stockcode key.
        stockIndex = req.Ans.GetInt("stockcodeindex", req.Ans.GetInt("stockcode", -1));
        wtaccounttypeindex = req.Ans.GetInt("wtaccounttypeindex", -1);
        yingkuiIndex = req.Ans.GetInt("fdykindex", -1);
        pageData.m_sIndexString = "\r\nstockIndex=" + stockIndex + "\r\nwtaccounttypeindex=" + wtaccounttypeindex;

        return this.queryParse(req);
    }

    private boolean getGgqqDrawQuery(Req req) throws Exception {
        // The keys written here are the ones onButtonGgqqOrderCancel looks up when its indices are
        // still unset.
        contractIndex = req.Ans.GetInt("ORDERID", -1);
        m_nFundAccountIndex = req.Ans.GetInt("fundaccount", -1);
        m_nUserCodeIndex = req.Ans.GetInt("usercode", -1);
        m_nKHBranchIndex = req.Ans.GetInt("khbranch", -1);
        accountIndex = req.Ans.GetInt("account", -1);
        accountTypeIndex = req.Ans.GetInt("WTAccountType", -1);
        pageData.m_sIndexString = "\r\ncontactindex=" + contractIndex + "\r\nm_nFundAccountIndex=" + m_nFundAccountIndex + "\r\nm_nUserCodeIndex=" + m_nUserCodeIndex
                + "\r\naccountIndex=" + accountIndex + "\r\nm_nKHBranchIndex=" + m_nKHBranchIndex
                + "\r\naccountTypeIndex=" + accountTypeIndex;
        return this.queryParse(req);
    }

    private byte[] SetBJHGSequelStop(Req req, int nPageType) throws Exception {
        // The listing request sends a blank stock code. Page 3508 also leaves out identity_type
        // and WTAccount.
        try {
            req.addFunction();
            req.SetString("StockCode", "");
            if (nPageType != 3508) {
                req.SetString("identity_type", "");
                req.SetString("WTAccount", "");
            }

            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }

        return null;
    }

    private byte[] SetBJHGWTWithDrawCom(Req req) throws Exception {
        try {
            req.addFunction();

            // The contract always comes from the selected row; the other fields depend on the page
            // type. 3502 adds the begin date, 3510 the current account and the entrust date, and
            // 3511/3512 a direction and the begin date.
            req.SetString("ContactID", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
            if (pageData.m_nPageType == 3502) {
                req.SetString("BEGINDATE", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
            } else if (pageData.m_nPageType == 3510) {
                String szWTAccount, szWTAccountType;

                szWTAccount = Rc.curAccount.account;
                szWTAccountType = Rc.curAccount.Type;
                req.SetString("WTACCOUNT", szWTAccount);
                req.SetString("WTACCOUNTTYPE", szWTAccountType);

                if (Rc.m_bProtocol2013) {
                    req.SetString("ENTRUSTDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
                } else {
                    String hsstr = "\r\nENTRUSTDATE=" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex] + "\r\n";
                    req.SetString("HsString", hsstr);
                }
            } else if (pageData.m_nPageType == 3511 || pageData.m_nPageType == 3512) {
                // QuanShangID 1600/1602 always send "0"; others send "0" for 3511 and "1" for
                // 3512.
                String szDirection = "0";
                if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1600) {
                    szDirection = "0";
                    req.SetString("Direction", szDirection);
                } else {
                    if (pageData.m_nPageType == 3511) {
                        szDirection = "0";
                    } else if (pageData.m_nPageType == 3512) {
                        szDirection = "1";
                    }
                    req.SetString("Direction", szDirection);
                }

                req.SetString("BEGINDATE", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
            } else if (pageData.m_nPageType == 3503 && (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1600)) {
                req.SetString("Direction", "1");
            }
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }

        return null;
    }

    private byte[] SetBJHGExtChange(Req req) throws Exception {
        // The end date comes from EndDateIndex, which GetBJHGWTQueryData sets from the 390 reply.
        try {
            req.addFunction();

            req.SetString("ContactID", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
            req.SetString("Direction", "1");
            req.SetString("BEGINDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][DateIndex]);
            req.SetString("ENDNDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][EndDateIndex]);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] SetBJHGWTQuery(Req req, int nPageType) throws Exception {
        try {
            req.addFunction();

            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);

            // 3503 sends direction "0" for QuanShangID 1600/1602. 3509 sends "1" only for 1600.
            // 3516 sends blank account fields.
            switch (nPageType) {
                default:
                    break;

                case 3503: {
                    if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                        req.SetString("Direction", "0");
                    }
                }
                break;

                case 3509: {
                    if (Rc.cfg.QuanShangID == 1600) {
                        req.SetString("Direction", "1");
                    }
                }
                break;
                case 3516: {
                    req.SetString("WTACCOUNT", "");
                    req.SetString("WTACCOUNTTYPE", "");

                }
                break;
            }
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] SetBJHGHisWTQuery(Req req) throws Exception {
        try {
            req.addFunction();

            // Sends pageData's date range with the current paging.
            req.SetString("BEGINDATE", pageData.m_sBeginDate);
            req.SetString("ENDDATE", pageData.m_sEndData);
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setTradeZrt_YuYueHeYueShengQinZhanQi(Req req) throws Exception {
        try {
            req.addFunction();
            // The margin account and the selected row's contract identify the contract to extend.
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("ContactID", "" + pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setTradeZrt_YuYueHeYueChaXun(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            // The direction is the choice stored in PARAM_ZRT_ZANQIHEYUESETTING.
            req.SetString("Direction", TztDealPassParam.GetParam("PARAM_ZRT_ZANQIHEYUESETTING", false));
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setTradeZrt_YuYueBiaoDiXinXiChaXun(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            // The stock code set by onButtonTradeZrt_YuYueBiaoDiXinXiChaXun is sent as StockCode.
            req.SetString("StockCode", TztDealPassParam.GetParam("PARAM_ZRT_STOCKCODESETTING", false));
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
        try {
            req.addFunction();
            // Code 7113 is sent without the margin account.
            if (req.action != 7113) {
                req.SetString("account", Rc.curRZRQAccount.account);
            }
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    private byte[] setRZRQ_InquireWeiTuo(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
            // Page 4007 asks for direction "1"; page 4010 uses setRZRQ_InquireEntrust instead.
            req.SetString("direction", "1");
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

    // 融资融券委托查询
    private byte[] setRZRQ_InquireEntrustDate(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StartPos", "" + pageData.m_nSortStartPos);
            req.SetString("MaxCount", "" + ShowSelfCount);
        } catch (Exception ee) {
            TztLog.e("error", TztLog.getStackTraceString(ee));
        }
        return null;
    }

	@Override
	public boolean IsTradeTableSelTwice() 
	{
		// Only QuanShangID 1600/1602 differ from the base class. They return true on pages other
		// than 2107 and 4009, and on those two follow _bIsTwickClickToDetail.
		if (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602) {
			return super.IsTradeTableSelTwice();
		}
		if (pageData.m_nPageType != 2107 && pageData.m_nPageType != 4009) {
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
		// Fills the row in the selection colour, starting one pixel above y, then restores the
		// default drawing state.
		setTrendImageStyle();
        g.setColor(_nTableRowSelBgColor);
        g.fillRect(x, y-1, width, height);
        setGraphicsDefault();
	}

	public byte[] setJiHe_ChanPing(Req req) throws Exception 
	{
		try 
		{
			// Sends only paging fields.
			req.addFunction();
			req.SetString("StartPos", "" + pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + ShowSelfCount);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;

	}

	private boolean getRZRQ_InquireEntrustAction(Req req) throws Exception 
	{

		// The index string repeats the contactindex key. stockIndex is not read from this reply,
		// so it keeps its earlier value.
		accountIndex = req.Ans.GetInt("AccountIndex", -1);
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		cancelIndex = req.Ans.GetInt("DrawIndex", -1);
		wtaccounttypeIndex = req.Ans.GetInt("wtaccounttypeIndex", -1);
		pageData.m_sIndexString = "\r\n" + "stockindex=" + stockIndex + "\r\n"
				+ "accountindex=" + accountIndex + "\r\n" + "contactindex="
				+ contractIndex + "\r\n" + "drawindex=" + cancelIndex + "\r\n"
				+ "contactindex=" + contractIndex + "\r\n" + "jysindex="
				+ jysindex + "\r\n" + "wtaccounttypeIndex="
				+ wtaccounttypeIndex + "\r\n";

		pageData.m_sCheDanString = "\r\n"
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

		// Parse before converting, because the loop below rewrites cells of pageData.m_pDwRect as
		// queryParse leaves them.
		boolean dbblresult = queryParse(req);
		// 撤单标志列："0" 显示为不可撤，"1" 显示为可撤
		if (pageData.m_pDwRect != null) {
			if (pageData.m_pDwRect[0] != null && cancelIndex > 0
					&& cancelIndex < pageData.m_pDwRect[0].length) {
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					if (pageData.m_pDwRect[i][cancelIndex].equals("0")) {
						pageData.m_pDwRect[i][cancelIndex] = "不可撤";
					} else if (pageData.m_pDwRect[i][cancelIndex].equals("1")) {
						pageData.m_pDwRect[i][cancelIndex] = "可撤";
					}
				}
			}
		}

		return dbblresult;

	}

	private boolean getRZRQ_HZLSInquireAction(Req req) throws Exception 
	{
		// The price and market keys are read but not stored; m_iMarketIndex comes from
		// WTACCOUNTTYPEINDEX instead.
		cancelIndex = req.Ans.GetInt("DrawIndex", -1);
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		accountIndex = req.Ans.GetInt("AccountIndex", -1);
		req.Ans.GetInt("PriceIndex", -1);
		AmountIndex = req.Ans.GetInt("AmountIndex", -1);

		req.Ans.GetInt("MarketIndex", -1);
		m_iMarketIndex = req.Ans.GetInt("WTACCOUNTTYPEINDEX", -1);

		return queryParse(req);
	}

	protected boolean GetOptionalProIndex(Req req) throws Exception 
	{
		// Parses first and then reads the repo product columns.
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

		// Parses first. QuanShangID 1200/1201 read the hidden segment on 122.
		boolean dbblresult = queryParse(req);
		if ((Rc.cfg.QuanShangID == 1200 || Rc.cfg.QuanShangID == 1201)
				&& req.action == 122) {
			m_nHideSegmentIndex = req.Ans.GetInt("HideSegmentIndex", -1);
		}

		contractIndex = req.Ans.GetInt("contactIndex");
		
		// Indices depend on the reply: 388 gives the date; 390 gives cancel, date, end date,
		// serial (falling back to CONTACTINDEX) and account; 391/392 give the date; any other code
		// gives cancel and date.
		if (req.action == 388) {
			DateIndex = req.Ans.GetInt("dateindex", -1);
		} else if (req.action == 390) {

			cancelIndex = req.Ans.GetInt("drawindex");
			DateIndex = req.Ans.GetInt("dateindex", -1);
			EndDateIndex = req.Ans.GetInt("enddateindex", -1);
			SnoIndex = req.Ans.GetInt("SerialNoIndex", -1);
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

		if (pageData.m_pDwRect != null) {
			// Cancel flags are turned into text only on pages 3503, 3509 and 3510, and only when
			// the cancel column is above 0 and inside the header.
			if (pageData.m_pDwRect[0] != null
					&& (pageData.m_nPageType == 3509
							|| pageData.m_nPageType == 3503 || pageData.m_nPageType == 3510)
					&& cancelIndex > 0 && cancelIndex < pageData.m_pDwRect[0].length) {
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					if (pageData.m_pDwRect[i][cancelIndex].equals("0")) {
						pageData.m_pDwRect[i][cancelIndex] = "不可撤";
					} else if (pageData.m_pDwRect[i][cancelIndex].equals("1")) {
						pageData.m_pDwRect[i][cancelIndex] = "可撤";
					}
				}
			}
		}

		return dbblresult;

	}

	private byte[] setRZRQ_InquireBalance(Req req) throws Exception 
	{
		try {
			// Sends the margin account with the current paging.
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private boolean getRZRQ_InquireBalance(Req req) throws Exception 
	{
		// Most indices are filled only while they are -1. ZJHKIndex is read again on each reply,
		// trying AssureEnbuyBalance first and then zjhkindex.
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

		return queryParse(req);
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
				// The selected data row is read at pageData.m_nSelIndex + 1 in pageData.m_pDwRect. If
				// accountIndex or contractIndex is not a valid column, the catch only logs it, and
				// every field after the failing one is left unset in the request.
				req.SetString("account",
						pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex]);
			} else {
				req.SetString("account", Rc.curRZRQAccount.account);
			}
			req.SetString("contactid",
					pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);

			// QuanShangID 1600/1602 also send a batch entry ',account,contract;\r\n' with an empty
			// type field.
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				req.SetString(
						"CommBatchEntrustInfo",
						","
								+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex]
								+ ","
								+ pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]
								+ ";\r\n");
			}

			// Account and account type are sent only when both their columns are known.
			if (wtaccounttypeIndex >= 0 && accountIndex >= 0) {
				req.SetString(
						"Wtaccount",
						pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex]);
				req.SetString(
						"Wtaccounttype",
						pageData.m_pDwRect[pageData.m_nSelIndex + 1][wtaccounttypeIndex]);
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
			// Code 456 adds blank stock and account filters.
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
			// Counter type 2 sends the row's account and market column; other counter types send
			// the current margin account type.
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("password", Rc.curRZRQAccount.password);
			req.SetString("ContactID",
					pageData.m_pDwRect[pageData.m_nSelIndex + 1][contractIndex]);
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("WTACCOUNT",
						pageData.m_pDwRect[pageData.m_nSelIndex + 1][accountIndex]);
				req.SetString(
						"WTACCOUNTTYPE",
						pageData.m_pDwRect[pageData.m_nSelIndex + 1][m_iMarketIndex]);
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
			// Sends only the function header, with no fields.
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
			// FUNDCODE is paramstr1, which createReq sets from PARAM_JIJIN_CHAXUNDAIMA for 2525,
			// 2526, 2530 and 4261. Page 2602 sends whatever paramstr1 already holds.
			req.addFunction();
			req.SetString("StartPos", pageData.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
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
			// Errors while reading indices are ignored, so the grid is still parsed. The stock and
			// amount columns fall back to stockindex and debitamountindex.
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
			// The date column comes from initdateindex; onButtonStockDetail sends it in the fromM
			// content.
			DateIndex = req.Ans.GetInt("initdateindex", -1);

		} catch (Exception e) {
		}
		return queryParse(req);
	}

	// 在行情顶栏 F10 按钮配置中查找功能号 1021 的位置，找不到时返回 0
	public int getF10Pos() 
	{
		try {
			// Each entry's first cell is a function id; a missing or unreadable entry returns 0.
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
		// The push flag from TztPushHome is sent as all three identity fields, along with the
		// current paging.
		req.addFunction();
		req.SetString("Mobile_tel", TztPushHome._sPushMsgUniqueFlag);
		req.SetString("Uniqueid", TztPushHome._sPushMsgUniqueFlag);
		req.SetString("MobileCode", TztPushHome._sPushMsgUniqueFlag);
		req.SetString("StartPos", pageData.m_nSortStartPos + "");
		req.SetString("MaxCount", ShowSelfCount + "");
		return null;
	}

	private void getHqWarningListData(Req req) throws Exception {
		// Reads the warning columns and then parses the grid.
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
		// Accepts dialog 922 only with at most six characters that Pub.IsNumber accepts. Example:
		// "12" is stored and m_bDataPrepared set, so createReq on 4095 sends 7106 through
		// setZiDingYiHeYueSheZhi, while "1234567" shows the error.
		if (dialogId == 922 && param == 23) {
			if (value.length() > 6 || !Pub.IsNumber(value)) {
				startDialog(901, "", "请输入正确的优先级序号",
						1);
			} else {
				m_sPriorString = value;
				m_bDataPrepared = true;
				createReq(false);
			}
		}
	}
	
	public void GoToTitleSort(int nSortType) 
	{
		// createReq turns the start position of 1 back into 0 before sending.
		pageData.m_nSortType = (short) nSortType;
		pageData.m_nSortStartPos = 1;
		pageData.m_nStartPos = 1;

		bForceResetTableData = true;
		bNeedScrollToZero = true;
		createReq(false);
	}
	
	@Override
	public void IsCanTitleSort(int index) 
	{
		// Every title tap re-sorts by that column index.
		GoToTitleSort(index);
	}
}
