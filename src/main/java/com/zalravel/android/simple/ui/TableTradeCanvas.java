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

/**
 * Trade query table. Row 0 of m_pDwRect gives the column count and data rows start at 1, so the
 * selected row is always read as m_nSelIndex + 1. Column index fields stay -1 until a column is
 * found.
 */
public class TableTradeCanvas extends TableBase {
	boolean m_bKeDingTou;
	public String m_sStockCode = "";// 点击时的股票代码
	public String m_sStockName = "";// 点击时的股票名

	public int m_iJJDMIndex = -1;// 基金代码的列
	
	public int accountIndex = -1;// 交易账号的列
	public int wtaccounttypeIndex = -1;// 委托账号类型的列
	public int contractIndex = -1;// 合同编号的列
	public int mainaccountIndex = -1;// 主账户列
	public int banknameIndex = -1;// 银行名称列
	public int currencycodeIndex = -1;// 币种列
	public int fenhongtypeIndex = -1;// 分红方式列(基金)
	public int moneytypeIndex = -1;// 币种代码列
	public int PasswordIdentifyIndex = -1;// 密码标识的列
	public int DateIndex = -1;// 日期的列
	public int AmountIndex = -1;
	public String paramstr1 = "";

	public int accountTypeIndex = -1;
	public int fundCodeIndex = -1;// 基金代码列
	public int fundNameIndex = -1;// 基金名称列
	public int m_ifundXieYiIndex = -1;// 基金协议
	public int m_iFundGS = -1; // 基金公司代码的列(基金)
	public int m_iFundGSMC = -1; // 基金公司名称的列(基金)
	public int m_iFundCFGDM = -1;

	public int priceIndex = -1;
	public int m_interPriceIndex = -1;// 价格Index
	public int m_DaysIndex = -1;// 天数的列
	public int SendSnIndex = -1;// 委托编号的列
	public int SnoIndex = -1;// 委托序号的列
	public int m_sProductType = -1;// 产品类型的列
	public int m_iMarketIndex = -1;// 对应到市场的列

	public int exchangetypeindex = -1;// 交易市场的列

	public int KkzqIndex = -1;

	public int KkDateIndex = -1;
	public int StartDateIndex = -1;// 开始时间的列
	public int EndDateIndex = -1;// 结束时间的列
	public int TzytIndex = -1;
	public int TzjeIndex = -1;// 投资金额的列
	public int jjkyindex = -1;// 基金可用份额
	public int jysindex = -1;// 交易所

	public int m_iPriorIndex = -1;// 优先级的列
	public String m_sPriorString = "";// 优先级的值
	public int m_flag = 0;
	public int m_iYueDingXuHao = -1; // 约定序号的列
	public int m_iDuiShuoXiWei = -1;

	public int _nHQWarningIDIndex = -1;
	public int _nHQWarningStockCodeIndex = -1;
	public int _nHQWarningStockNameIndex = -1;
	public int _nParam2Index = -1;
	public int _nParam3Index = -1;

	private boolean _bIsTwickClickToDetail = true;

	public int m_nFundAccountIndex = -1;// 基金交易账号列
	public int m_nUserCodeIndex = -1;
	public int m_nKHBranchIndex = -1;// 开户网点号
	public TableTradeCanvas(Activity context, tztRelativeLayout.RootContainerCallBack callback, int tableid, CRect rect) {
		super(context, callback, tableid, rect);
		// -1 means no row is selected yet.
		pageData.m_nSelIndex = -1;
		String sParam = TztDealPassParam.GetParam("PARAM_TRADETABLETWICECLICK", true);
		if (!Pub.IsStringEmpty(sParam)) {
			// Only "0" enables detail on double click. Any other non-empty value disables it, and
			// an empty parameter keeps the default of true.
			_bIsTwickClickToDetail = (sParam.equals("0") ? true : false);
		}
		setTitle();

		switch (tableid) {
		case 3004:
			m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
			paramstr1 = TztDealPassParam.GetParam("PARAM_SANBAN_TYPE", true);// 三板类型
			// "all" is sent as an empty filter.
			if (paramstr1.equals("all")) {
				paramstr1 = "";
			}
			break;
			
		case 5014:
			m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
			break;
		}

	}

	public TableTradeCanvas(Activity context, tztRelativeLayout.RootContainerCallBack callback, LayoutBase container, int tableid, CRect rect) {
		this(context, callback, tableid, rect);
		m_pContainer = container;
	}

	@Override
	public void SetReqErrorMsg(String error, int datebegin, Req req) {
		// Sending is ended before the empty-error return, so a quiet failure still clears the busy
		// state.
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
	 * True only with at least two rows (row 0 plus one data row) and at least two columns. For
	 * example, 3 rows by 1 column gives false.
	 */
	public boolean isCanDealItem() {
		if (pageData.m_pDwRect == null || (pageData.m_pDwRect.length <= 2 && pageData.m_pDwRect[0].length <= 1)
				|| pageData.m_pDwRect.length <= 1 || pageData.m_pDwRect[0].length <= 1) {
			return false;
		}
		return true;
	}

	@Override
	public void DealDialogAction(int dialogId, int actionId, String context) {
		// Dialog 901 is the plain message dialog used for errors here, so it never triggers an
		// action. Other dialogs act only on action 23.
		if (dialogId != 901 && actionId == 23) {
			switch (dialogId) {
			case 2139:
				GoToDoCollection();
				break;
			case 902: {// 刷新页面数据
				switch (pageData.m_nPageType) {
				// These page types are not refreshed after dialog 902.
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
		// Every page type is marked unprepared, but only the listed types send a new request.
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
			// This forces the table to be rebuilt instead of merged with the old rows.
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
		// Acts only when a data row is selected. Page 10422 ignores the left key.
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
		// Unlike the left key, this does not check the selection first.
		onButtonTradeSoft1();
	}

	@Override
	public void keyPressedStockSoft2(int keyCode) {
		BackPage();
	}

	@Override
	public void BackPage() {
		// The date range is cleared before leaving, so the next date-query page does not inherit
		// it.
		if (TztPageTypeCheck.getActionWithSelectDate(pageData.m_nPageType)) {
			TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
			TztDealPassParam.SetParam("PARAM_DATE_END", "");
		}
		super.BackPage();
	}

	// 从当前选中行取得代码和名称
	private void setCodeName(int codeIndex, int nameIndex) {
		// The bound is length - 1, so the last column is never taken as the code or name. If the
		// name column is out of range, column 0 is used as the name.
		if (codeIndex < pageData.m_pDwRect[0].length - 1 && codeIndex >= 0) {
			String sStockCode = pageData.m_pDwRect[pageData.m_nSelIndex + 1][codeIndex];
			String sStockName = pageData.m_pDwRect[pageData.m_nSelIndex + 1][0];
			if (nameIndex < pageData.m_pDwRect[0].length - 1 && nameIndex >= 0) {
				sStockName = pageData.m_pDwRect[pageData.m_nSelIndex + 1][nameIndex];
			}
			sStockName = Pub.substringNumdot(sStockName);

			if (!Pub.IsStringEmpty(sStockCode)) {
				m_sStockCode = sStockCode.trim();
				// When a code is found but no name, the old name is cleared so it is not paired
				// with the new code.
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

	@Override
	public boolean GetStockFormGrid() {
		// Returns true without changing m_sStockCode or m_sStockName when there is no data row or
		// the selection is past the last one.
		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 1
				|| pageData.m_nSelIndex >= pageData.m_pDwRect.length - 1) {
			return true;
		}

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
			// Fund pages take the code and name from the fund columns. All others use the stock
			// columns.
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
		if (isCanDealItem() && ((pageData.m_pDwRect[0].length > 1) || (pageData.m_pDwRect[0][0].length() >= 6))) {
			int columnlength = pageData.m_pDwRect[0].length;
			// Columns from m_nHideSegmentIndex onward are left out of the content passed on.
			if (m_nHideSegmentIndex >= 0)
				columnlength = m_nHideSegmentIndex;
			String sContent = "";
			for (int i = 0; i < pageData.m_pDwRect.length; i++) {
				for (int j = 0; j < columnlength; j++) {
					// Every row, including row 0, is joined with "|" after each cell and ends with
					// CRLF. For example, cells "A","B" give "A|B|\r\n".
					sContent += pageData.m_pDwRect[i][j] + "|";
				}
				sContent += "\r\n";
			}
			if (pageData.m_nSelIndex < 0) {
				// With no selection, the first data row is shown.
				pageData.m_nSelIndex = 0;
			}

			// Format: count|pageType|sel|title|stockIndex|contractIndex|stocknameIndex||.
			String sStockDetailInfor = pageData.m_nAnsCount + "|" + pageData.m_nPageType + "|" + pageData.m_nSelIndex
					+ "|" + pageData.m_sTitle + "|" + stockIndex + "|" + contractIndex + "|" + stocknameIndex + "||";
			TztDealPassParam.SetParam("PARAM_STOCKDETAIL_ACTION", sStockDetailInfor);
			TztDealPassParam.SetParam("PARAM_STOCKDETAIL_CONTENT", sContent);

			// 根据配置的参数进行显示
			if (Rc.cfg.QuanShangID == 2100 && pageData.m_nPageType == 4053
					&& TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals("fromH")) {
				// Column numbers are passed here, not cell values, for the detail page to pick
				// out.
				String sLocal = SnoIndex + "," + stockIndex + "," + stocknameIndex + "," // 将需要显示的列号传过去
						+ backdateindex + "," + debitbalanceindex + "," + debitinterestindex + "," + debitbalanceindex
						+ "," + needreturnbalanceindex + "," + debittypeindex;
				TztDealPassParam.SetParam("PARAM_STOCKDETAILSHOWINDEX", sLocal);
				m_sStockCode = pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex];
				TztDealPassParam.SetParam("PARAM_STOCKCODE", m_sStockCode);

			} else if (Rc.cfg.QuanShangID == 2100 && pageData.m_nPageType == 4053
					&& TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals("fromM")) {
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
					// Six empty fields keep the same field count when any needed column is
					// missing.
					TztDealPassParam.SetParam("PARAM_STOCKDETAIL_CONTENT1", ",,,,,");
				}
				m_sStockCode = pageData.m_pDwRect[pageData.m_nSelIndex + 1][stockIndex];
				TztDealPassParam.SetParam("PARAM_STOCKCODE", m_sStockCode);
			}
			// 2115 by default. Margin pages go to 4042 and option pages to 17996.
			int movetype = 2115;
			if (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType)) {
				movetype = 4042;
			}else if (TztPageTypeCheck.getActionWithGGQQLogin(pageData.m_nPageType)) {
				movetype = 17996;
			}
			ChangePage(movetype, true);
		} else {
			startDialog(901, "", "无可显示的记录!", 3);
		}
	}

	// 股东资料信息
	public void onButtonDgzqShareholdersMaterialInfo() {
		String sContent = "";
		if (isCanDealItem() && ((pageData.m_pDwRect[0].length > 1) || (pageData.m_pDwRect[0][0].length() >= 6))) {
			sContent = "";
			for (int i = 0; i < pageData.m_pDwRect.length; i++) {
				// Without a hidden segment, each row uses its own length rather than the length of
				// row 0.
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
			// Only the margin case is redirected here.
			int movetype = TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType)?4042:2115;
			ChangePage(movetype, true);
		} else {
			startDialog(901, "", "无可显示的记录!", 3);
		}
	}

	// 买卖
	public void onButtonTrade_Sell(int stype) {
		// This reads the code from the selected row, or keeps the last code if there is no data
		// row.
		GetStockFormGrid();

		TztDealPassParam.SetParam("PARAM_STOCKCODE", m_sStockCode);
		ChangePage(stype, true);
	}

	// 基金分红设置查询
	public void onButtonFenHongSearch() {
		GetStockFormGrid();

		if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 1 || pageData.m_pDwRect[0].length <= 1) { // 没有可设置的基金
			startDialog(901, "", "无可设置的基金!", 3);
			return;
		}

		String sFundCode = "";
		// The bound is length - 1 inclusive here, so the last column is allowed. The value sent as
		// PARAM_ACCOUNT_COMPANY comes from the stocknameIndex column.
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
		TztDealPassParam.SetParam("PARAM_ACCOUNT_DEPART", "" + JJGSDMIndex);

		// On other devices the parameters are set but the page does not change.
		if (Rc.cfg.IsPhone) {
			ChangePage(2516, true);
		}
	}

	// 融资融券委托查询
	public void onButtonRZRQWeiTuoSearch() {
		GetStockFormGrid();
		ChangePage(4007, true);
	}

	/**
	 * 左、右功能处理
	 * */
	public void onButtonTradeSoft1() {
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
			// On phones the key opens the detail page. Elsewhere it cancels the selected order.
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
				// For 2502 these pages have no cancel action outside phones.
				if (Rc.cfg.QuanShangID != 2502) {
					onButtonOrderCancel();
				}
			}
			break;
		case 2613:
		// No action on these pages.
		case 2614:
			break;
		case 3508:
			// This only stores the current code, with no page change.
			TztDealPassParam.SetParam("PARAM_BJHGSTOCKCODE", m_sStockCode);
			break;
		case 3502:
			onBJHGButtonGouHui();
			break;
		case 3503:
		case 3509:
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
			// Column numbers are stored as strings, not the selected values.
			TztDealPassParam.SetParam("PARAM_RZRQ_CONTACTID", "" + contractIndex);
			TztDealPassParam.SetParam("PARAM_DATE", "" + DateIndex);
			TztDealPassParam.SetParam("PARAM_RZRQ_YONGXIANJI", "" + m_iPriorIndex);
			if (Rc.cfg.IsPhone) {
				onButtonStockDetail();
			} else {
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
}
