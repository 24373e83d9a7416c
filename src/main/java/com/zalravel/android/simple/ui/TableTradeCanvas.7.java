package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Req;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class TableTradeCanvas extends TableBase {
	/**
	 * A value of -1 means the column has not been located in d.m_sIndexString.
	 */
	public int accountIndex = -1;
	public int contractIndex = -1; 
	public int banknameIndex = -1;
	public int currencycodeIndex = -1;
	public int fenhongtypeIndex = -1;
	public int DateIndex = -1;
	public int AmountIndex = -1;
	
	/**
	 * Sent as PRIOR by setZiDingYiHeYueSheZhi; empty until something assigns it.
	 */
	public String m_sPriorString = "";
	
	public void setSelfTitle()
	{	
		// An empty title falls back to setIniTitle before the title is applied.
		if (Pub.IsStringEmpty(d.m_sTitle)) {
			setIniTitle();
		}
		
		// The second and third title parts are always empty here.
		setTitle(d.m_sTitle,"","");
		
	}
	
	@Override
	public void initSubData(){
		m_bHaveSending = false;//记录界面切换各自的活动的界面已发送标志
		// Column names depend on the page range. 2000–2499 and 3000–3499 use stock names, 2139 and
		// 2142 use fund account, bank and currency names, and 2500–2999 use fund names. Pages
		// outside these ranges leave every index unchanged.
		if((d.m_nPageType >= 2000 && d.m_nPageType < 2500) || (d.m_nPageType >= 3000 && d.m_nPageType < 3500)){
			if (d.m_nPageType == 2139 || d.m_nPageType == 2142) {
				// Each lookup passes the field's current value as the fallback argument.
				accountIndex = record.GetIntValueByName(d.m_sIndexString, "fundaccountindex", accountIndex);
				banknameIndex = record.GetIntValueByName(d.m_sIndexString, "banknameindex", banknameIndex);
				currencycodeIndex = record.GetIntValueByName(d.m_sIndexString, "currencycodeindex", currencycodeIndex);
			}else {
				stockIndex = record.GetIntValueByName(d.m_sIndexString, "stockindex", stockIndex);
				accountIndex = record.GetIntValueByName(d.m_sIndexString, "accountindex", accountIndex);
				contractIndex = record.GetIntValueByName(d.m_sIndexString, "contactindex", contractIndex);
				cancelIndex = record.GetIntValueByName(d.m_sIndexString, "drawindex", cancelIndex);
				yingkuiIndex = record.GetIntValueByName(d.m_sIndexString, "ykindex", yingkuiIndex);
			}
		}else if (d.m_nPageType >= 2500 && d.m_nPageType < 3000) {
			stockIndex = record.GetIntValueByName(d.m_sIndexString, "jjdmindex", stockIndex);
			stocknameIndex = record.GetIntValueByName(d.m_sIndexString, "jjmcindex", stocknameIndex);
			accountIndex = record.GetIntValueByName(d.m_sIndexString, "jjaccountindex", accountIndex);
			contractIndex = record.GetIntValueByName(d.m_sIndexString, "contactindex", contractIndex);
			cancelIndex = record.GetIntValueByName(d.m_sIndexString, "drawindex", cancelIndex);
			JJGSDMIndex = record.GetIntValueByName(d.m_sIndexString, "jjgsdm", JJGSDMIndex);
			
			DateIndex = record.GetIntValueByName(d.m_sIndexString, "dateindex", DateIndex);
			AmountIndex = record.GetIntValueByName(d.m_sIndexString, "amountindex", AmountIndex);
			fenhongtypeIndex = record.GetIntValueByName(d.m_sIndexString, "currentset", fenhongtypeIndex);
		}
		//处理预留字段中参数
		String sValue = TztDealPassParam.GetParam("PARAM_ORDERCANCLE_SELECT",true);
		// A non-empty PARAM_ORDERCANCLE_SELECT selects that row and immediately runs the page's
		// action, as if the user had pressed the button. When it is empty, nothing below runs.
		if(sValue.length()>0){
			d.m_nSelIndex = Pub.parseInt(sValue);
			String sOperation = TztDealPassParam.GetParam("PARAM_MENU_PAGETYPE",true);
			switch(d.m_nPageType){
		    case 2105:
		    case 2108:
		    case 13665:
				onButtonOrderCancel();
				break;
			case 2139:
				onButtonMultCollection();
				break;
			// Page 2146 deliberately takes no action here, even though a selection was passed.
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
				// On these pages the action comes from PARAM_MENU_PAGETYPE rather than the page
				// itself. The listed operations cancel a fund order, 2502 subscribes and 2503
				// redeems, and any other operation does nothing.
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
		    	// Page 2607 changes the plan for operation 2605, closes the account for 2606, and
		    	// ignores any other operation.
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
		    	// Page 4095 opens dialog 922 instead of acting on the selected row.
		    	startDialog(922, "设置优先级", "", 0);
		    	break;
		    case 4475:
		    	onButtonYuYueQuKuanCancel();
		    	break;
			default:
				// Any unlisted page with a non-empty operation is dispatched as a button click
				// carrying that operation string.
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
		// Pages that need filtering raise the page size to 1000 rows, and every MaxCount sent
		// below uses that value.
		if (Pub.IsNeedFilterQuest(d.m_nPageType))
			ShowSelfCount = 1000;
		// These request actions take precedence over the page type, so action 611 or 20271 never
		// reaches the page switch below.
		switch(req.action) {
			case 611:
				return setUnionApplyRedeem(req);
			case 20271:
				return setHqWarningListData(req);
		}
		switch(d.m_nPageType){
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
				// A true m_bDataPrepared means a prepared action such as a cancel or submit is
				// pending. It is cleared before building that request, so the next call for this
				// page goes back to the plain query.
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
				return setSanBan_Query(req, d.m_nPageType == 3001 ? 0 : 1);
			case 3004:
				return setSanBanQuery(req);
			case 3013:
				return setSanBanQuery1(req);
			case 3502:
				if (d.m_nPageType == 3502 && m_bDataPrepared) {
					m_bDataPrepared = false;
					return SetBJHGWTWithDrawCom(req);
				} else {
					// Both branches clear the flag on this page.
					m_bDataPrepared = false;
					return SetBJHGWTQuery(req, d.m_nPageType);
				}
			case 3503:
			case 3509:
			case 3516:
				if (!m_bDataPrepared) {
					return SetBJHGWTQuery(req, d.m_nPageType);
				} else {
					m_bDataPrepared = false;
					return SetBJHGWTWithDrawCom(req);
				}
			case 3505:
				return SetBJHGHisWTQuery(req);
			case 3507:
				return SetBJHGWTQuery(req, d.m_nPageType);
			case 3508:
				return SetBJHGSequelStop(req, d.m_nPageType);
			case 3510:
			{
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					// m_bDataPrepared is already cleared at this point. Action 383 withdraws,
					// action 386 sends the extension change, and any other action falls back to
					// the stop request.
					switch (req.action) {
					case 383:
						return SetBJHGWTWithDrawCom(req);
					case 386:
						return SetBJHGExtChange(req);
					default:
						break;
					}
					return SetBJHGSequelStop(req, d.m_nPageType);
				} else {
					return SetBJHGSequelStop(req, d.m_nPageType);	
				}
			}
			case 3511:
			case 3512:
				if (m_bDataPrepared) {
					m_bDataPrepared = false;
					return SetBJHGWTWithDrawCom(req);
				}
				return SetBJHGSequelStop(req, d.m_nPageType);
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
					// 4007 and 4010 share the cancel path but use different query builders.
					if (d.m_nPageType == 4007)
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
					// Action 431 withdraws through the HZ path; every other action on this page
					// uses the margin cancel.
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
					// These pages return null regardless of what setQuery returns, so only the
					// fields written into req, plus the login message added next, make up the
					// request.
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
					// InitSeachDate runs before setDateQuery only on these pages; the other
					// date-query pages call setDateQuery without it.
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
		// Page types not listed here build nothing and return null.
		return null;
	}
	
	private byte[] setDayWeekQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos",  d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			// 13450 sends CycleType 1. Every other caller, which means 13451 and 13452, sends 2.
			if (d.m_nPageType == 13450)
				req.SetString("CycleType", "1");
			else 
				req.SetString("CycleType", "2");	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private byte[] setTradeFundDkryQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos",  d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			// Only 4723 and 4724 set OPERATION, to 0 and 1. Pages 4722 and 4725 send no OPERATION
			// field.
			if (d.m_nPageType == 4723)
				req.SetString("OPERATION", "0");
			else if (d.m_nPageType == 4724)
				req.SetString("OPERATION", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected byte[] setZiDingYiHeYueChangHuan(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos",  d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");

			// A sort type of 0 is sent as column 1; for example, m_nSortType 3 sends "3" and 0
			// sends "1".
			req.SetString("SortCol",(d.m_nSortType == 0?1:(int) d.m_nSortType)+"");
			req.SetString("SortDirection", "" + d.m_nUpDown);
		} catch (Exception e) {
		}
		return null;
	}

	private byte[] setTrade_ZRT_QiXianFeiLuChaXun(Req req) throws Exception {
		try {
			req.addFunction();
			// These parameters are read with false as the second argument, whereas initSubData
			// passes true.
			String stockCode = TztDealPassParam.GetParam("PARAM_ZRT_STOCKCODESETTING", false);
			 req.SetString("StockCode", stockCode);
			String direction = TztDealPassParam.GetParam("PARAM_ZRT_YEWUSETTING", false);
			 req.SetString("direction", direction);
			String TermCode = TztDealPassParam.GetParam("PARAM_ZRT_QIXIANSETTING", false);
			 req.SetString("TermCode", TermCode);
			 
			req.SetString("StartPos",  d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			// RefMode is always "1" for this query.
			req.SetString("RefMode", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected byte[] setZiDingYiHeYueSheZhi(Req req) throws Exception {
		try {
			req.addFunction();
			// The row is offset by one, so selection index 0 reads m_pDwRect row 1. An index still
			// at -1 throws inside the try, the empty catch absorbs it, and req stays partly
			// filled.
			req.SetString("ContactID",d.m_pDwRect[d.m_nSelIndex + 1][this.contractIndex]);
			req.SetString("DEALDATE",d.m_pDwRect[d.m_nSelIndex + 1][this.DateIndex]);
			req.SetString("PRIOR",m_sPriorString);
		} catch (Exception e) {
		}
		return null;
	}

}
