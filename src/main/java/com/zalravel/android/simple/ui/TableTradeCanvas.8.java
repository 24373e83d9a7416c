package com.zalravel.android.simple.ui;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.base.TableBase;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * <pre>
 * 类描述:通用买卖报文定义
 * 修改备注：未添加注释的方法，一般情况下都是发送对应的功能号，简单的发送，没有太多的额外的东西。
 * </pre>
 */
public class TableTradeCanvas extends TableBase {
	// 证券代码
	public String m_sStockCode = "";
	// 账号在table中的索引号
	public int accountIndex = -1;
	// 合同号在table中的索引号
	public int contractIndex = -1;
	// 委托日期在table中的索引号
	public int DateIndex = -1;
	// 委托数量在table中的索引号
	public int AmountIndex = -1;
	/** 三板查询的YXMMLB参数 */
	public String paramstr1 = "";
	/*** 账号类型在table中的索引号 */
	public int accountTypeIndex = -1;
	/*** 基金代码在table中的索引号，call by ETF分拆合并 */
	public int fundCodeIndex = -1;
	// 委托的价格在table中的索引号
	public int priceIndex = -1;
	/**
	 * Column index of the send serial number in the selected row; -1 means unset, and reading with
	 * -1 throws.
	 */
	public int SendSnIndex = -1;
	/**
	 * Column index of the serial number sent as SNO, and as ContactID in setBuZhaiXvZhuo; -1 means
	 * unset.
	 */
	public int SnoIndex = -1;
	// 产品类型在table中的索引号
	public int m_sProductType = -1;

	/** ETF认购代码查询 */
	private byte[] SetEtf_RenGouCodeQuery(Req req) throws Exception
	{
		// Every builder here works the same way: fields are written into req, and null is always
		// returned. An exception inside the try is only logged, so req keeps whatever was set
		// before it.
		try {
			req.addFunction();
			// Only action 671 carries the account, stock and company fields, all sent empty.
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
				// This pair is written after the fixed "0"/"100" pair, taking the paging position
				// and page size from the page.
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
					// Data rows start at index 1 of m_pDwRect, so selected row n is read from row
					// n + 1. An unset (-1) index throws, and the empty catch leaves req with only
					// the function set.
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
			 // Account fields are sent only for actions 605 and 606, and only when QuanShangID is
			 // not 2200, 2201, 3000 or 3001.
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
				// Each field is skipped when its index is unset, so a missing date column does not
				// stop the contract number being sent.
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
			
			req.SetString("INITDATE", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.DateIndex]);
			req.SetString("SERIALNO", pageData.m_pDwRect[pageData.m_nSelIndex + 1][this.contractIndex]);
			// Only QuanShangID 2200 and 2201 also send the company code and fund code from the
			// selected row.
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
			// Page type 4217 sends the page's date range; every other page sends both dates empty.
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
			// Falls back to "0" when money_Bank_id is null or empty; otherwise only its first
			// entry is used.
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
					// Under the 2013 protocol YXMMLB is its own field. Otherwise it is packed into
					// HsString as a CRLF-wrapped pair; for example, paramstr1 "1" gives
					// "\r\nYXMMLB=1\r\n".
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
		// GetParam runs outside the try, so an exception from it reaches the caller instead of
		// being logged.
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
	        // The default applies to any action not listed; 624 and 625 fetch the same key again.
	        // This lookup is outside the try, so its exceptions propagate.
	        String strParam = TztDealPassParam.GetParam("PARAM_YIJIAN_FUNDCODE", false);
			switch(req.action)
	        {
	            case 621:
	            	// Only 621 passes true to GetParam.
	            	strParam = TztDealPassParam.GetParam("PARAM_YIJIAN_FUNDGS", true);
	            	break;
	            case 622:
	            case 623:
	            	strParam = TztDealPassParam.GetParam("PARAM_YIJIAN_ZHUHESHUJU", false);
	            	// Actions 622 and 623 also clear m_bDrawBeiJin as a side effect of building
	            	// the request.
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
				// With no rows the method returns after addFunction, so the request carries the
				// function and no row fields.
				if (pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0) {
					return null;
				}
				// Each field is sent only when its index is non-negative and below the column
				// count of row 0. An unset or out-of-range column is skipped instead of throwing.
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
			// Action 2626 is sent without Account.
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
					 if(Rc.m_bProtocol2013)
					 {
						 // Under the 2013 protocol totalAction is its own field. Otherwise it goes
						 // into HsString; for example, 3 gives "\r\naction_in=3\r\n".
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
			// Action 445 is sent without the account.
			if(req.action != 445)
			{
				req.SetString("account", Rc.curRZRQAccount.account);
			}
			req.SetString("StartPos", "" + this.pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + this.ShowSelfCount);
			// Dates are sent only when non-empty, so an unset range leaves the fields out instead
			// of sending blanks.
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
			// Only actions 570 and 571 are paged; other actions send no StartPos or MaxCount.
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
			
			// When m_nGuiTaiType is 0, ProductType is read from the row and ENTRUSTDATE and SNO
			// are sent empty. Any other type reads date and SNO from the row and sends no
			// ProductType.
			if(Rc.cfg.m_nGuiTaiType==0)
			{
				req.SetString("JJDJGSDM", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.JJGSDMIndex]);
				req.SetString("SENDSN", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.SendSnIndex]);
				req.SetString("FUNDCODE", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex]);
				req.SetString("ENTRUSTDATE", "");
				req.SetString("SNO","");
				// m_sProductType is a column index, not a type string; -1 throws here and the
				// request stops before this field.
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
			// The account type is always the literal "sbaccount", not a value from the row.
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
			// StockCode is sent only when the cell is non-empty and at least 6 characters long.
			// "510050" is sent, while "5100" or "" leaves the field out.
			if(!Pub.IsStringEmpty(this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex]))
			{
				if((this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex].length() >= 6))
				{
					req.SetString("StockCode",this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.stockIndex]);
				}
			}
			
			req.SetString("Price", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.priceIndex]);
			req.SetString("Volume", this.pageData.m_pDwRect[this.pageData.m_nSelIndex + 1][this.AmountIndex]);
			// Direction is always "S" whatever the selected row holds.
			req.SetString("Direction", "S");
		} 
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
}
