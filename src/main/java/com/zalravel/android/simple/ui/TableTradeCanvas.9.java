package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;

public class TableTradeCanvas extends TableBase {
	// 表格中账号、合约、币种、日期等列的索引
	public int accountIndex = -1;
	public int contractIndex = -1;
	public int currencycodeIndex = -1;
	public int DateIndex = -1;
	public int accountTypeIndex = -1;
	public int m_iPriorIndex = -1;

	// 资金归集
	private byte[] setMoneyCollection(Req req) throws Exception {
		// Builders here fill req in place and always return null. Any exception is logged and not
		// rethrown, so req may be left partly filled.
		try {
			req.addFunction();
			String sCashCheck = "";
			// This reads row 1, the first data row, not the selected row.
			String Account = d.m_pDwRect[1][accountIndex];
			String MoneyType = d.m_pDwRect[1][currencycodeIndex];
			if (Rc.m_bProtocol2013) {
				req.SetString("OUTFUNDACCOUNT", Account);
				// When m_nGuiTaiType is 2, the request carries no MONEYTYPE field.
				if (Rc.cfg.m_nGuiTaiType != 2) {
					req.SetString("MONEYTYPE", MoneyType);
				}
				req.SetString("CASHCHECK", sCashCheck);
			} else {
				// The older protocol packs all fields into one string of CRLF-separated KEY=VALUE
				// pairs, e.g. "\r\nOUTFUNDACCOUNT=123\r\nMONEYTYPE=0\r\nCASHCHECK=\r\n".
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
			req.SetString("StartPos", d.m_nSortStartPos + "");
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
			req.SetString("StartPos", d.m_nSortStartPos + "");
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
			// Row 0 of m_pDwRect holds the column titles, so the selected data row is at
			// m_nSelIndex + 1.
			req.SetString("EntrustDate", d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
			req.SetString("ContactIndex", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 撤单请求：账户类别,账号,合同号;
	private byte[] setDoQueryPageEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			String tempStr = "";
			// Without an account-type column, the first field is left empty so the record still
			// has three fields, e.g. ",A123,456;" instead of "0,A123,456;".
			if (accountTypeIndex < 0 || accountTypeIndex >= d.m_pDwRect[d.m_nSelIndex + 1].length)
				tempStr = "" + "," + d.m_pDwRect[d.m_nSelIndex + 1][accountIndex] + ","
						+ d.m_pDwRect[d.m_nSelIndex + 1][contractIndex] + ";";
			else
				tempStr = d.m_pDwRect[d.m_nSelIndex + 1][accountTypeIndex] + ","
						+ d.m_pDwRect[d.m_nSelIndex + 1][accountIndex] + ","
						+ d.m_pDwRect[d.m_nSelIndex + 1][contractIndex] + ";";

			// The same record string goes under a different key for each protocol.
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
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			String tempStr = d.m_pDwRect[d.m_nSelIndex + 1][contractIndex];
			req.SetString("ORDER_ID", tempStr);
			String tempStr1 = d.m_pDwRect[d.m_nSelIndex + 1][accountTypeIndex];
			req.SetString("wtaccounttype", tempStr1);
			// The login details are added after the order fields.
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
			req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 基金委托撤单
	private byte[] setDoFundQueryPageEntrust(Req req) throws Exception {
		try {
			req.addFunction();
			if (Rc.m_bProtocol2013) {
				req.SetString("ContactID", d.m_pDwRect[d.m_nSelIndex + 1][contractIndex]);
				req.SetString("ENTRUSTDATE", d.m_pDwRect[d.m_nSelIndex + 1][DateIndex]);
				req.SetString("FUNDCODE", d.m_pDwRect[d.m_nSelIndex + 1][stockIndex]);
				// Account type and account are sent only when their columns fall inside the
				// selected row.
				if (!(accountTypeIndex < 0 || accountTypeIndex >= d.m_pDwRect[d.m_nSelIndex + 1].length))
					req.SetString("WTACCOUNTTYPE", d.m_pDwRect[d.m_nSelIndex + 1][accountTypeIndex]);
				if (!(accountIndex < 0 || accountIndex >= d.m_pDwRect[d.m_nSelIndex + 1].length))
					req.SetString("WTACCOUNT", d.m_pDwRect[d.m_nSelIndex + 1][accountIndex]);
			} else {
				req.SetString("Hsstring", "\r\nContactID=" +
					d.m_pDwRect[d.m_nSelIndex + 1][contractIndex] +
					"\r\nFundAccount=\r\n" +
					"ENTRUSTDATE=" + d.m_pDwRect[d.m_nSelIndex + 1][DateIndex] + "\r\n" +
					"FUNDCODE=" + d.m_pDwRect[d.m_nSelIndex + 1][stockIndex] +
					"\r\nJJDJGSDM=" + d.m_pDwRect[d.m_nSelIndex + 1][JJGSDMIndex] + "\r\n");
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
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			// When m_nGuiTaiType is 2, the date range is sent. Otherwise only the listed
			// QuanShangID values add fields, and any other ID sends paging alone.
			if (Rc.cfg.m_nGuiTaiType == 2) {
				req.SetString("BeginDate", d.m_sBeginDate);
				req.SetString("EndDate", d.m_sEndData);
			} else {

				if (Rc.cfg.QuanShangID == 1400
						|| Rc.cfg.QuanShangID == 2000
						|| Rc.cfg.QuanShangID == 2001) {
					req.SetString("fundaccount", " ");
				} else if (Rc.cfg.QuanShangID == 2800
						|| Rc.cfg.QuanShangID == 2801) {
					req.SetString("fundaccount", " ");
					// These IDs send a blank account and "0" for both dates.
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
			// Page type 4018 takes all four login fields from Rc.curRZRQAccount; any other page
			// takes them from Rc.curAccount.
			req.SetString("YybCode", (d.m_nPageType == 4018 ? Rc.curRZRQAccount : Rc.curAccount).departIndex);
			req.SetString("account", (d.m_nPageType == 4018 ? Rc.curRZRQAccount : Rc.curAccount).account);
			req.SetString("accounttype", (d.m_nPageType == 4018 ? Rc.curRZRQAccount : Rc.curAccount).Type);
			req.SetString("password", (d.m_nPageType == 4018 ? Rc.curRZRQAccount : Rc.curAccount).password);
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			String BankIndent = "";
			String BankPassword = "";
			String FetchPassword = "";

			// BankIndent is the first bank id, or "0" when the list is null or empty. On page 4018
			// the rzrq list replaces it under the same rule, e.g. rzrq_money_Bank_id {"7","9"}
			// gives "7".
			BankIndent = record.money_Bank_id != null && record.money_Bank_id.length > 0 ? record.money_Bank_id[0] : "0";
			BankIndent = d.m_nPageType == 4018 ? record.rzrq_money_Bank_id != null
					&& record.rzrq_money_Bank_id.length > 0 ? record.rzrq_money_Bank_id[0] : "0" : BankIndent;
			req.SetString("BankIndent", BankIndent);
			req.SetString("BankPassword", BankPassword);
			req.SetString("FetchPassword", FetchPassword);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Synchronized, so answers for this table are handled one at a time.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {

		// For action 128, a non-empty error is shown and the method returns before
		// dealAfterGetData runs.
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
		case 552:
		case 5405:
		case 120:
		case 198:
		case 401:
		case 5213:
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
		case 4795:
		case 4796:
		case 4797:
		case 4798:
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
		// Runs for every action, including those with no case above; only an action-128 error
		// skips it.
		dealAfterGetData(req);
	}

	private boolean getZiDingYiHeYueChangHuanSheZhi(Req req) throws Exception {
		if (req.errorMsg != null && !req.errorMsg.equals("")) {
			// The error goes to a dialog. The method returns true whether or not a dialog was
			// shown.
			startDialog(902, "", req.errorMsg, 1);
		}
		return true;
	}

	private boolean getZiDingYiHeYueChangHuanChaXun(Req req) throws Exception {
		// Each index stays -1 when the answer does not report that column.
		contractIndex = req.Ans.GetInt("ContactIndex", -1);
		DateIndex = req.Ans.GetInt("DateIndex", -1);
		m_iPriorIndex = req.Ans.GetInt("PriorIndex", -1);
		queryParse(req);
		if(d.m_pDwRect!=null){
			// Sort columns are set only when all three columns were reported. Titles come from
			// header row 0, and the entries are numbered 1 to 3 in the third position.
			if (contractIndex>-1&&DateIndex>-1&&m_iPriorIndex>-1) {
				// 可排序列：优先级、合约、日期
				SortColInfo = new String[][] { {d.m_pDwRect[0][m_iPriorIndex],m_iPriorIndex+"","1"},
											   {d.m_pDwRect[0][contractIndex], contractIndex+"", "2" },
						                       {d.m_pDwRect[0][DateIndex], DateIndex+"", "3" },
											   };
			}
		}
		return true;

	}

}
