/*
 * Drives a set of cash-management trade pages, each chosen by the page type passed in as subID.
 * Every page works in two rounds through createReq. While m_bIsInit is set, createReq builds the
 * views and sends a query; after the user confirms, it sends the page's operation request. setData
 * fills each outgoing Req by its action code, and getData parses the reply into column indexes and
 * the row grid pageData.m_pDwRect, from which doDealAfterGetData fills the spinners. Spinner picks
 * run Assignment, OnConfirm copies the chosen row and the typed values into the n_s and m_s fields
 * that the request builders read, and DealDialogAction sends the operation once its dialog
 * answers.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztTextView;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class TztTradeXJLCActivity extends LayoutBase
{
	/**
	 * Set once the constructor finishes and cleared by the first createReq. While it is true,
	 * createReq rebuilds the views and sends the page's query action rather than its operation
	 * action. DealDialogAction clears it before it sends.
	 */
	private boolean m_bIsInit = false;
	/**
	 * Fund code and company code sent as FUNDCODE and JJDJGSDM. They stay "" until Assignment or
	 * OnConfirm copies them from the selected row, so the first query of a page goes out with them
	 * empty.
	 */
	protected String m_sStockCode = "";
	protected String m_sfCompany = "";
	/**
	 * Only ever reset to "" here, when a reply reports a MaxCount of zero or less.
	 */
	protected String n_sMaxCount = "";
	private String n_sFundCharge = "";
	private String n_sFundRisk = "";
	/**
	 * Holds the khqr value from DealIndex as text, so a reply without it leaves "-1".
	 * SetApexCMOpenService sends it as KHQR.
	 */
	private String n_sBear = "";
	
	private String n_sSignature = "";
	private String n_sParticipateIn = "";
	/**
	 * Taken by OnConfirm from the m_XieYiIndex column of the chosen row and sent as ContactID by
	 * actions 573, 574 and 577.
	 */
	private String n_sContactID = "";
	/**
	 * For page 4216 both dates start as today, written as the year followed by a two-digit month
	 * and a two-digit day.
	 */
	private String n_sBeginDate = "";
	
	/**
	 * Has several sources depending on the page: the 579 next-trading-day reply, the stop date of
	 * the row chosen on 4204, or the InitDate of the booking chosen on 4216, which 537 sends as
	 * INITDATE.
	 */
	private String n_sEndDate = "";
	/**
	 * Amount sent as Balance or BALANCE. doDealAfterGetData clears it on every reply, so OnConfirm
	 * must fill it again before each operation request.
	 */
	protected String n_sQuota = "";
	private String n_sBankIndent = "";
	private String n_sMoneyType = "";
	private String n_sDealDate = "";
	private String n_sState = "";
	/**
	 * Either "1" or "0" from the checkbox in OnConfirm, or the leading number of the selected
	 * row's flag cell as cut out by doRedress.
	 */
	private String n_sServiceFlag = "";
	/**
	 * Serial number sent as SERIALNO by 537. It is taken from the chosen booking row on 4216, or
	 * from the ANSWERNO of an HT operation reply.
	 */
	private String n_sAnswerNo = "";
	
	public TztTradeXJLCActivity(Activity cont, tztRelativeLayout.RootContainerCallBack callBack, int subID, CRect rtBody)
	{
		super(cont, callBack, rtBody, subID, true);			
			this.setGravity(Gravity.LEFT);
			
			pageData.m_nPageType = subID;
			int lineHeight = record.getLineHeight(); 
			// Page size for paged queries, found by integer division. With a body bottom of 800
			// and a line height of 40: 800 / 40 = 20, times 3 = 60. With a bottom of 150: 150 / 40
			// = 3, times 3 = 9, which is raised to the floor of 15.
			ShowSelfCount = m_pBodyRect.bottom / lineHeight * 3;
			if (ShowSelfCount < 15)
				ShowSelfCount = 15;

			setTitle();
			// Set after setTitle, so the first createReq takes the init branch for every page type
			// listed there.
			m_bIsInit = true;
			
	}
		
	/**
	 * Picks the action for the page type and the current round. On the init round it also runs
	 * onInit so the views exist before the reply arrives. For example, page 4204 sends 571 first
	 * and 574 on each later call. m_bHaveSending is set even when no request is built, and the
	 * date click listener returns early while that flag is true.
	 */
	@Override
	public void createReq(boolean isBg)
	{
		Req req = null;
		m_bHaveSending = true;

		// A start position of 1 is rewritten to 0 before any builder reads it, as StartPos in
		// actions 536 and 116 does.
		if ( pageData.m_nSortStartPos == 1 )
				pageData.m_nSortStartPos = 0;

		switch(pageData.m_nPageType)
		{
			case 4203: 
			{				
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(570, Req.TRADE, this);
				}else
				{
					req = new Req(572, Req.TRADE, this);
				}
				break;
			}
			case 4204:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(571, Req.TRADE, this);
				}else
				{
					req = new Req(574, Req.TRADE, this);
				}
				break;
			}
			case 4205:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(571, Req.TRADE, this);
				}else
				{
					req = new Req(577, Req.TRADE, this);
				}
				break;
			}
			
			case 4207:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(340, Req.TRADE, this);
				}else
				{
					req = new Req(575, Req.TRADE, this);
				}
				break;
			}
			case 4208:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(581, Req.TRADE, this);
				}else
				{
					req = new Req(576, Req.TRADE, this);
				}
				break;
			}
			case 4209:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(571, Req.TRADE, this);
				}else
				{
					req = new Req(573, Req.TRADE, this);
				}
				break;
			}
			case 4214:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(530, Req.TRADE, this);
				}else
				{
					req = new Req(535, Req.TRADE, this);
				}
				break;
			}
			case 4216:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(536, Req.TRADE, this);
				}else
				{
					req = new Req(537, Req.TRADE, this);
				}
				break;
			}
			case 4210:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(539, Req.TRADE, this);
				}else
				{
					req = new Req(533, Req.TRADE, this);
					
				}
				
				break;
			}
			case 4211:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(530, Req.TRADE, this);
				}else
				{
					req = new Req(531, Req.TRADE, this);
				}
				break;
			}
			case 4212:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(530, Req.TRADE, this);
				}else
				{
					req = new Req(532, Req.TRADE, this);
				}
				break;
			}
			// Page 4213 has no operation action. Every call after the first leaves req null, so
			// nothing is sent even after a confirmation.
			case 4213:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(530, Req.TRADE, this);
				}
				break;
			}
			case 4215:
			{
				if (m_bIsInit)
				{
					onInit();
					m_bIsInit = false;
					req = new Req(530, Req.TRADE, this);
				}else
				{
					req = new Req(534, Req.TRADE, this);
				}
				break;
			}
		}
			
		// Page types not in the switch also leave req null and send nothing.
		if (req != null)
		{
			req.IsBg = isBg;
			req.sendData();
		}
		
	}
	
	/**
	 * Routes toolbar actions. 1104 confirms, 1105 goes back, and the page actions switch to that
	 * page without recording it. Anything else goes to the base class.
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct stBtn)
	{
		switch(stBtn.m_nAcrion)
		{
		case 1104:
			this.OnConfirm();
			break;
		case 1105:
			this.BackPage();
			break;
		case 4210:
			ChangePage(4210,false);
			break;
		case 4214:
		case 4216:
			ChangePage(stBtn.m_nAcrion,false);
			
			break;
		case 4215:	
			ChangePage(4215,false);	
			break;
		case 4217:	
			// Before opening page 4217 the shared date-range parameters are cleared and
			// m_arrButton is reloaded from the inquirytellermoneybar config entry.
			if (true)
			{
				TztDealPassParam.SetParam("PARAM_DATE_BEGIN", "");
				TztDealPassParam.SetParam("PARAM_DATE_END", "");
				m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("inquirytellermoneybar", 9));
				ChangePage(4217,false);
			}
			break;
		default:
			super.onbtnClicked(stBtn);
		}
	}

	/**
	 * Writes request fields by action code. Every builder reached here adds its fields to req and
	 * returns null; actions not listed fall through to the base class.
	 */
	@Override
	public byte[] setData(Req req) throws Exception
	{

		switch(req.action)
		{
		// Actions 579 and 116 never come from createReq. CreateReqDate and CreateReqBankBalance
		// send them after a 340 reply has been parsed.
		case 579:
			{
				return SetApexCMInquireNextTradingDay(req);
			}
		case 340:
			{
				return setMultBackTransferSecuritSearch(req);
			}
		case 581:
			{
				return this.SetXJLC_ApexCMInquireBookingCash(req);//可预约取款查询
			}
		case 116:
			{
				return this.setQueryFund(req);//可用资金查询
			}
		// Both init queries 570 and 571 share one builder, which asks for the first 100 rows.
		case 570:
		case 571:
			{
				return this.SetApexCMInquireFundEx(req);
			}
		case 572:
			{
				return SetApexCMOpenService(req);
			}
		case 573:
			{
				return SetApexCMCancelService(req);
			}
		case 574:
			{
				return SetApexCMModifyRetainBalance(req);
			}
		case 575:
		case 576:
			{
				return this.SetApexCMBookingCashSet(req);
			}	
		case 577:
			{
				return this.SetApexCMSetActiveState(req);
			}
		case 530:
			{
				return this.SetXJLC_HT_CMInquireCustOpenInfo(req);
			}
		case 531:
			{
				return this.SetXJLC_HT_CMSetService(req);
			}
		case 532:
			{
				return this.SetXJLC_HT_CMModifyRetainBalance(req);
			}
		case 533:
			{
				return this.SetXJLC_HT_CMOpenService(req);
			}
		case 534: //取消
			{
				return this.SetXJLC_HT_CMCancelService(req);
			}
		case 535:
			{
				return this.SetXJLC_HT_CMBookingCashSet(req);
			}	
		case 536:
			{
				return this.SetXJLC_HT_CMBookingCashInquire(req);
			}
		case 537:
			{
				return this.SetXJLC_HT_CMBookingCashCancel(req);
			}
		case 538:
			{
				return this.SetXJLC_HT_CMGetFundCompanyCode(req);
			}
		case 539:
			{
				return this.SetXJLC_HT_CMGetFundCode(req);
			}
		}
		return super.setData(req);
	}

	/**
	 * Synchronized so that two replies cannot interleave their writes to the grid and index
	 * fields. The reply is parsed by action, then dealAfterGetData and initData run, and the view
	 * is repainted. Unknown actions skip the parse but still reach these steps.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch(req.action)
		{
		case 579:
			{
				getApexCMInquireNextTradingDay(req);
				break;
			}
		case 340:
			{
				getBackTransferSecuritSearch(req);
				break;
			}
		case 581:
			{
				getXJLC_ApexCMInquireBookingCash(req);
				break;
			}
		case 116:
			{
				queryParse(req);
				break;
			}
		case 570:
		case 571:
			{
				getQueryFunds(req);
				break;
			}
		// Replies to 572, 573 and 574 only show the result message and change no page state.
		case 572:
		case 573:
		case 574:
			{
				this.getCancelXJLC(req);
				break;
			}
		case 575:
		case 576:
		case 577:
			{
				getApexCMBookingCashSet(req);
				break;
			}
		case 530:
			{
				this.getXJLC_HT_CMInquireCustOpenInfo(req);
				break;
			}
		// All HT operation replies except 536 share one handler, which shows the message and keeps
		// ANSWERNO.
		case 531:
		case 532:
		case 533:
		case 534:
		case 535:
		case 537:
			{
				getXJLC_HT_CMSetService(req);
				break;
			}
		case 536:
			{
				getXJLC_HT_CMBookingCashInquire(req);
				break;
			}
		// Replies to 538 and 539 share one parser, which reads the company, fund and flag column
		// indexes.
		case 538:
		case 539:
			{
				getXJLC_HT_CMGetFundCompanyCode(req);
				break;
			}
		default:
			break;
		}

		dealAfterGetData(req);
		// A failure in initData is only logged, so repaint still runs after a bad reply.
		try
		{
			initData();
		}catch(Exception e)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * 合约注销返回
	 * @param req
	 * @throws Exception 
	 */
	public void getCancelXJLC(Req req) throws Exception
	{
		// Shows the reply's message in dialog 901 for any reqno of zero or more. A negative reqno
		// shows nothing.
		if ( req.reqno >= 0 )
		{
			startDialog(901, record.m_sDialogTitle,req.errorMsg,1);
		}
	}
	
	/**
	 * Rebuilds the page from its layout definition, then applies the page-specific setup. It runs
	 * once per page, from the init round of createReq.
	 */
	@Override
	public void onInit()
	{
		// Clears the old views so that a rebuild does not stack a second layout on the first.
		this.removeAllViews();
		TztDealSysView.OnInitView(this,"",pageData.m_nPageType, record);
		setToolBar();
		if (pageData.m_nPageType == 4205)
		{
			View vout=findViewWithTag("setstates_statesoption");
			if (vout instanceof Spinner)
			{
				// The config string lists entries as text,value separated by "|". If it is empty,
				// the whole onInit returns here, so the setstates_moneyvalue field stays editable.
				String sTypeSet =Rc.getMapValue().get("tzttradexjlc_setstates_option",9);
				if (Pub.IsStringEmpty(sTypeSet)) return;

				String[] sTemp	= Pub.split(sTypeSet, "|");
				String[] temp;
				m_sSetStatesType = new String [sTemp.length][2];
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Each entry needs at least two comma parts. For "A,1|B,2" the table becomes
				// {A,1},{B,2}, the spinner shows A and B, and OnConfirm sends 1 or 2 as the state.
				for (int i = 0; i < sTemp.length; i++)
				{
					temp = Pub.split(sTemp[i], ",");
					m_sSetStatesType[i][0] = temp[0];
					m_sSetStatesType[i][1] = temp[1];
					adapter.add(m_sSetStatesType[i][0]);
				}
				Spinner customerTypeSpinner = (Spinner) vout;
				customerTypeSpinner.setAdapter(adapter);
				customerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					public void onItemSelected(AdapterView<?> parent, View view,int index, long id)
					{
						// Only the position is kept here; OnConfirm turns it into the value from
						// column 1.
						m_nStateTypeIndex = index;
					}
	
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});			
			}
			
			vout=findViewWithTag("setstates_moneyvalue");
			if (vout instanceof EditText)
			{
				((EditText) vout).setEnabled(false);	
			}
		}else if (pageData.m_nPageType == 4209)
		{
			View vout=findViewWithTag("cancelxjlc_moneyvalue");
			if (vout instanceof EditText)
			{
				((EditText) vout).setEnabled(false);	
			}	
		}else if (pageData.m_nPageType == 4203)
		{
			View vout=findViewWithTag("openui_enjoytype");
			if (vout instanceof CheckBox)
			{
				((CheckBox) vout).setChecked(true);
			}	
		}else if(pageData.m_nPageType == 4215){
			 SetEditTextEnabled("openui_ht_moneyvalue", false);
			 SetEditTextEnabled("openui_ht_enjoytype", false);
		}else if(pageData.m_nPageType == 4211){
			 SetEditTextEnabled("openui_ht_moneyvalue", false);
		}
		
		else if ( pageData.m_nPageType == 4214 )
		{
			// Page 4214 starts its date one day ahead, and Calendar rolls the month and year when
			// needed.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, 1);
			
			m_Year = c.get(Calendar.YEAR);
			m_Month = c.get(Calendar.MONTH);
			m_Day = c.get(Calendar.DAY_OF_MONTH);
			View vout = findViewWithTag("tellermoney_ht_tellermoneydate");
			// The cast assumes the tagged view is a TextView; tapping it opens the date picker.
			TextView  date = (TextView)vout;
			date.setBackgroundDrawable(Pub.SpinnerDefBg);
			date.setOnClickListener(m_onDateClickListener);
			updateDisplay(date);
		}else if ( pageData.m_nPageType == 4216 )
		{
			Calendar c = Calendar.getInstance();

			m_Year = c.get(Calendar.YEAR);
			m_Month = c.get(Calendar.MONTH);
			m_Day = c.get(Calendar.DAY_OF_MONTH);
			// For month index 0 and day 5 this gives the year followed by "0105". Action 536 sends
			// these as BEGINDATE and ENDDATE.
			n_sBeginDate = n_sEndDate = m_Year+formateTime(m_Month+1)+formateTime(m_Day); 
		}
	}


	/**
	 * A title passed in as PARAM_TITLE wins. Otherwise each page gets a fixed default, and pages
	 * not listed, such as 4213, keep an empty title.
	 */
	@Override
	public void setTitle()
	{
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageData.m_sTitle))
		{
			switch(pageData.m_nPageType)
			{
			case 4203:
				pageData.m_sTitle = "合约开通";
				break;
			case 4204:
				pageData.m_sTitle = "额度设置";
				break;
			case 4205:
				pageData.m_sTitle = "状态设置";
				break;
			case 4210:
				pageData.m_sTitle = "开通天天发";
				break;
			case 4211:
				pageData.m_sTitle = "服务策略";
				break;
			case 4212:
				pageData.m_sTitle = "保留金额";
				break;
			case 4215:
				pageData.m_sTitle = "取消天天发";
				break;
			case 4207:
				pageData.m_sTitle = "预约取款";
				break;
			case 4208:
				pageData.m_sTitle = "预约撤单";
				break;
			case 4209:
				pageData.m_sTitle = "合约注销";
				break;
			case 4214:
				pageData.m_sTitle = "预约取款";
				break;
			case 4216:
				pageData.m_sTitle = "预约取消";
				break;
		}
		}
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle,"","");
	}
	
	/**
	 * Refreshes the views after a reply. The operation replies 531 to 535 and 537 leave the views
	 * as they are; other replies rebuild the page's spinners from the grid and show the selected
	 * row. Any failed bounds check returns early, which also skips RefreshLayout.
	 */
	@Override
	public void doDealAfterGetData(Req req)
	{
		boolean bRepaint = true;
		
		switch(req.action)
		{
		case 532://保留金额返回
		case 531://个性服务返回
		case 533:
		case 534:
		case 535:
		case 537://预约撤单返回
			bRepaint = false;
			break;
		default:
			break;
		}
		// Cleared on every reply, including the replies that do not repaint.
		n_sQuota = "";
		if ( bRepaint )
		{
			switch(pageData.m_nPageType)
			{
			case 4203:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					SetSpinner("openui_jjgsmc", "openui_jjdm", m_CompanyNameIndex,m_StockCodeIndex);
				}
				break;
			case 4204:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					SetSpinner("setedu_jjdm", m_StockCodeIndex);	
				}				
				break;		
			case 4205:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					SetSpinner("setstates_jjgs", "setstates_jjdm", m_CompanyNameIndex, m_StockCodeIndex);
				}
				break;
			case 4210:
			case 4215:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					SetSpinner("openui_ht_jjgsmc", "openui_ht_jjdm", m_CompanyNameIndex, m_StockCodeIndex);
				}
				
				if (pageData.m_nPageType == 4215)
				{
					// Column indexes are checked against the width of row 0 before any cell is
					// read.
					if (m_StockNameIndex < 0 || m_nBalancIndex < 0 || m_StockNameIndex >= pageData.m_pDwRect[0].length || m_nBalancIndex >= pageData.m_pDwRect[0].length)
					{
						return;
					}
					// The checkbox is ticked only when the row's flag parses to 1.
					SetCheckBoxChecked("openui_ht_enjoytype",doRedress()==1);
					SetTextView("openui_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
					SetEditText("openui_ht_moneyvalue", pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				}
				break;	
			
			case 4211:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					if (m_CompanyNameIndex<0||m_StockCodeIndex<0||m_StockNameIndex<0||m_nBalancIndex<0||
							m_CompanyNameIndex>=pageData.m_pDwRect[0].length||m_StockCodeIndex>=pageData.m_pDwRect[0].length||
							m_StockNameIndex>=pageData.m_pDwRect[0].length||m_nBalancIndex>=pageData.m_pDwRect[0].length)
					{
						return;
					}
					SetSpinner("openui_ht_jjgsmc", "openui_ht_jjdm", m_CompanyNameIndex, m_StockCodeIndex);

					SetCheckBoxChecked("openui_ht_enjoytype",doRedress()==1);
					SetTextView("openui_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
					SetEditText("openui_ht_moneyvalue", pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				}
				break;
			case 4212:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					if (m_CompanyNameIndex<0||m_StockCodeIndex<0||m_StockNameIndex<0||m_nBalancIndex<0||
							m_CompanyNameIndex>=pageData.m_pDwRect[0].length||m_StockCodeIndex>=pageData.m_pDwRect[0].length||
							m_StockNameIndex>=pageData.m_pDwRect[0].length||m_nBalancIndex>=pageData.m_pDwRect[0].length)
					{
						return;
					}
					SetSpinner("openui_ht_jjgsmc", "openui_ht_jjdm", m_CompanyNameIndex, m_StockCodeIndex);
					
					SetCheckBoxChecked("openui_ht_enjoytype",doRedress()==1);
					SetCheckBoxEnabled("openui_ht_enjoytype",false);
					SetTextView("openui_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex2][m_StockNameIndex]);
					SetEditText("openui_ht_moneyvalue", pageData.m_pDwRect[m_nSelectIndex2][m_nBalancIndex]);
				}
				break;
			case 4207:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					SetSpinner("tellermoney_outbank", "tellermoney_currency", m_BankNameIndex, m_CurrencyIndex);
				}
				break;
			case 4208:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					SetSpinner("tellerwithdraw_fsdate", m_DateIndex);
				}
				break;
			case 4209:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					SetSpinner("cancelxjlc_jjdm", m_StockCodeIndex);
				}
				break;
			case 4214:
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				{
					if (m_CompanyNameIndex<0||m_StockCodeIndex<0||m_StockNameIndex<0||m_CompanyNameIndex>=pageData.m_pDwRect[0].length||m_StockCodeIndex>=pageData.m_pDwRect[0].length||
							m_StockNameIndex>=pageData.m_pDwRect[0].length)
					{
						return;
					}
				
					SetSpinner("tellermoney_ht_jjgsmc", "tellermoney_ht_jjdm", m_CompanyNameIndex, m_StockCodeIndex);
					SetTextView("tellermoney_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex2][m_StockNameIndex]);
					}
				break;
		// Page 4216 lists booking serial numbers in the spinner and shows the chosen booking's
		// company, code, name and date as text.
		case 4216:
			if (pageData.m_pDwRect != null )
			{
				if(pageData.m_pDwRect[0].length > m_SerialNoIndex)
				{
					if (m_SerialNoIndex<0||m_CompanyNameIndex<0||m_StockCodeIndex<0||m_StockNameIndex<0||m_InitDateIndex<0||
								m_SerialNoIndex>=pageData.m_pDwRect[0].length||m_CompanyNameIndex>=pageData.m_pDwRect[0].length||
								m_StockCodeIndex>=pageData.m_pDwRect[0].length||m_StockNameIndex>=pageData.m_pDwRect[0].length||
								m_InitDateIndex>=pageData.m_pDwRect[0].length)
						{
							return;
						}	
						SetSpinner("canceltellermoney_ht_lsh", m_SerialNoIndex);
						SetTextView("canceltellermoney_ht_jjgsmc", pageData.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex]);
						SetTextView("canceltellermoney_ht_jjdm", pageData.m_pDwRect[m_nSelectIndex1][m_StockCodeIndex]);
						SetTextView("canceltellermoney_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
						SetTextView("canceltellermoney_ht_fsrq", pageData.m_pDwRect[m_nSelectIndex1][m_InitDateIndex]);		
					}
		}
			break;
		default:
			break;
		}
		}
		RefreshLayout();
	}
		
	   /** 个性服务的标志位flag
     * 
     * @return
     */
    public int doRedress()
    {
        // Takes the selected row's flag cell and parses the part before its first "-". A cell
        // "1-x" gives "1" and returns 1, and the "1" is also kept in n_sServiceFlag. A cell
        // without "-" makes substring(0, -1) throw; the exception is swallowed, 0 is returned and
        // n_sServiceFlag is left unchanged. Only a column index above 0 is read, so a flag in
        // column 0 also gives 0.
        int returnSeletedIndex=0;
        if(((m_ServiceFlagIndex>0)&&(pageData.m_pDwRect!=null)&&(pageData.m_pDwRect.length>0))&&
            (pageData.m_pDwRect[0].length>m_ServiceFlagIndex))
        {
            String sServiceFlag=pageData.m_pDwRect[m_nSelectIndex1][m_ServiceFlagIndex];
            try
            {
                n_sServiceFlag = sServiceFlag.substring(0, sServiceFlag.indexOf("-"));
                returnSeletedIndex = Integer.valueOf(n_sServiceFlag);
            }
            catch(Exception e){}
        }
        return returnSeletedIndex;
    }

	/**
	 * Spinner选择时，赋值给对应的变量方便使用
	 */
	public void Assignment()
	{
		// Runs from the spinner listeners after a selection index changes. It copies the codes of
		// the selected row into the request fields, then fills the page's text fields.
		if ( pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0 )
		{
			if (m_CompanyIndex>-1)//基金公司代码
			{
				m_sfCompany = pageData.m_pDwRect[m_nSelectIndex1][m_CompanyIndex];
			}
			if (m_StockCodeIndex>-1)//基金代码
			{
				m_sStockCode = pageData.m_pDwRect[m_nSelectIndex1][m_StockCodeIndex];
			}
			if (m_FundSSIndex>-1)//基金收费方式
			{
				n_sFundCharge = pageData.m_pDwRect[m_nSelectIndex1][m_FundSSIndex];
			}
			if (m_FundFXIndex>-1)//基金风险等级
			{
				n_sFundRisk = pageData.m_pDwRect[m_nSelectIndex1][m_FundFXIndex];
			}			
			
			switch(pageData.m_nPageType)
			{
						
			case 4203:
				// Pages 4203, 4205 and 4210 read tempInfo by m_nSelectIndex2, the row list
				// filtered by company. The other pages read the full grid by m_nSelectIndex1.
				SetTextView("openui_jjdmmc", tempInfo[m_nSelectIndex2][m_StockNameIndex]);
				break;
			case 4204:
				SetTextView("setedu_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
				SetTextView("setedu_stopdate", pageData.m_pDwRect[m_nSelectIndex1][m_DateIndex]);
				SetEditText("setedu_moneyvalue", pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				n_sEndDate = pageData.m_pDwRect[m_nSelectIndex1][m_DateIndex];
				break;
			case 4205:
				SetTextView("setstates_jjdmmc", tempInfo[m_nSelectIndex2][m_StockNameIndex]);
				SetEditText("setstates_moneyvalue", tempInfo[m_nSelectIndex2][m_nBalancIndex]);
				break;
			case 4210:
				SetTextView("openui_ht_jjdmmc", tempInfo[m_nSelectIndex2][m_StockNameIndex]);
				break;
			case 4215:
				SetCheckBoxChecked("openui_ht_enjoytype",doRedress()==1);
				SetTextView("openui_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
				SetEditText("openui_ht_moneyvalue", pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				break;
			
			case 4211:
				SetCheckBoxChecked("openui_ht_enjoytype",doRedress()==1);
				SetTextView("openui_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
				SetEditText("openui_ht_moneyvalue", pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				break;
			case 4212:
				SetCheckBoxChecked("openui_ht_enjoytype",doRedress()==1);
				SetCheckBoxEnabled("openui_ht_enjoytype",false);
				SetTextView("openui_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
				SetEditText("openui_ht_moneyvalue", pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				break;
			case 4207:
				// Shows the first row of the available-funds grid from the 116 reply, and the next
				// trading day from the 579 reply.
				if (dealinfo != null && dealinfo.length > 0)
				{
					SetTextView("tellermoney_canusemoney", dealinfo[0][m_AvailableIndex]);
				}
				SetTextView("tellermoney_tellermoneydate", n_sEndDate);
				break;
			case 4208:
				SetTextView("tellerwithdraw_currency", pageData.m_pDwRect[m_nSelectIndex1][m_CurrencyIndex]);
				SetTextView("tellerwithdraw_qukuanmoney", pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				break;
			case 4209:
				SetTextView("cancelxjlc_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
				SetEditText("cancelxjlc_moneyvalue", pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex]);
				SetTextView("cancelxjlc_xieyiid", pageData.m_pDwRect[m_nSelectIndex1][m_XieYiIndex]);
				break;
			case 4214:
				SetTextView("tellermoney_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
				break;
			case 4213:
				SetTextView("tellerwithdraw_currency", pageData.m_pDwRect[m_nSelectIndex1][m_CurrencyIndex]);
				break;
			case 4216:
				SetTextView("canceltellermoney_ht_jjgsmc", pageData.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex]);
				SetTextView("canceltellermoney_ht_jjdm", pageData.m_pDwRect[m_nSelectIndex1][m_StockCodeIndex]);
				SetTextView("canceltellermoney_ht_jjdmmc", pageData.m_pDwRect[m_nSelectIndex1][m_StockNameIndex]);
				SetTextView("canceltellermoney_ht_fsrq", pageData.m_pDwRect[m_nSelectIndex1][m_InitDateIndex]);		
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 4210 发送
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	private byte[] SetXJLC_HT_CMGetFundCode(Req req) throws Exception
	{
		// Query 539 sends only the function header.
		try
		{
			req.addFunction();
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 基金公司代码查询
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	private byte[] SetXJLC_HT_CMGetFundCompanyCode(Req req) throws Exception
	{
		// Query 538 sends the company code chosen so far.
		try
		{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sfCompany);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * 预约取消
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	private byte[] SetXJLC_HT_CMBookingCashCancel(Req req) throws Exception
	{
		// Cancel-booking request. Both fields come from the row OnConfirm picked on page 4216.
		try
		{
			req.addFunction();
			req.SetString("INITDATE", n_sEndDate);
			req.SetString("SERIALNO", n_sAnswerNo);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * 预约取款查询
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	private byte[] SetXJLC_HT_CMBookingCashInquire(Req req) throws Exception
	{
		// Paged booking query. The dates come from onInit for page 4216, and the page size is
		// ShowSelfCount.
		try
		{
			req.addFunction();
			req.SetString("BEGINDATE", n_sBeginDate);
			req.SetString("ENDDATE", n_sEndDate);
			req.SetString("StartPos", "" + pageData.m_nSortStartPos);
			req.SetString("MaxCount", "" + ShowSelfCount);
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Booking request. DEALDATE and BALANCE come from OnConfirm for page 4214.
	 */
	private byte[] SetXJLC_HT_CMBookingCashSet(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("DEALDATE", n_sDealDate);
			req.SetString("BALANCE", n_sQuota);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	
	
	/**
	 * 取消天天发
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	private byte[] SetXJLC_HT_CMCancelService(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 开通天天发
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	private byte[] SetXJLC_HT_CMOpenService(Req req) throws Exception
	{
		// Sends the flag as "1" or "0", from the checkbox as read by OnConfirm.
		try
		{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("SERVICEFLAG", n_sServiceFlag);
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("BALANCE", n_sQuota);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 保留金额
	 * @throws Exception 
	 */
	protected byte[] SetXJLC_HT_CMModifyRetainBalance(Req req) throws Exception 
	{
		try
		{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("BALANCE", n_sQuota);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 个性服务
	 * @throws Exception 
	 */
	private byte[] SetXJLC_HT_CMSetService(Req req) throws Exception 
	{
		try
		{
			req.addFunction();
			req.SetString("JJDJGSDM", m_sfCompany);
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("SERVICEFLAG", n_sServiceFlag);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	
	/**
	 * 客户开通信息查询
	 * @throws Exception 
	 */
	public byte[] SetXJLC_HT_CMInquireCustOpenInfo(Req req) throws Exception 
	{
		// On the first load of a page the codes are still "", unless an earlier selection set
		// them.
		try
		{
			req.addFunction();
			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("JJDJGSDM", m_sfCompany);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	
	private byte[] SetApexCMInquireFundEx(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			
			// Always the first page of at most 100 rows, whatever the current start position.
			if ( req.action == 570 || req.action == 571)
			{                                
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}

			req.SetString("FUNDCODE", m_sStockCode);
			req.SetString("JJDJGSDM", m_sfCompany);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	
	/**
	 * 可预约取款查询
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	private byte[] SetXJLC_ApexCMInquireBookingCash(Req req) throws Exception
	{
		try
		{
			req.addFunction();

				// Sends the current account with a fixed first page of 100 rows.
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			
			req.SetString("account", Rc.curAccount.account);
			
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	
	/**
	 * Parses the fund list from the 570 and 571 replies, drops row 0 and reads the column indexes
	 * through DealIndex.
	 */
	private boolean getQueryFunds(Req req) throws Exception
	{
		int fundcompanyCodeNum = req.Ans.GetInt("MaxCount");
		if (fundcompanyCodeNum <= 0)
		{
			n_sMaxCount = "";
		}
		String base64 = req.Ans.GetString("Grid");
		if (base64 == null)
			return true;

		// The count returned here is used both as the row count for parseDealInfo and to size the
		// copy.
		int charCount = Req.CharCount(base64,13);
		pageData.m_pDwRect = Req.parseDealInfo(base64, charCount);
		// With a charCount of 4, four rows are parsed, and rows 1 to 3 are copied into a new array
		// of 3 rows. A grid of a single row is kept as parsed.
		if (pageData.m_pDwRect.length >= 2)
		{
			String[][] sTemp = pageData.m_pDwRect;
			pageData.m_pDwRect = new String[charCount - 1][pageData.m_pDwRect[0].length];
			System.arraycopy(sTemp, 1, pageData.m_pDwRect, 0, charCount - 1);
		}
		
		DealIndex(req);
		return true;
	}

	/**
	 * Reads the column indexes before the grid, so they are set even when the reply has no Grid.
	 * The flag column comes from ServerFlagIndex here; the 530 reply handler reads
	 * ServiceFlagIndex instead.
	 */
	private boolean getXJLC_HT_CMGetFundCompanyCode(Req req) throws Exception
	{
		m_CompanyIndex =  req.Ans.GetInt("JJGSDM", -1);
		m_CompanyNameIndex = req.Ans.GetInt("JJGSMC", -1);
		
		m_StockCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
		m_StockNameIndex =  req.Ans.GetInt("JJMCIndex", -1);
		
		m_ServiceFlagIndex =  req.Ans.GetInt("ServerFlagIndex", -1);
		
		int fundcompanyCodeNum = req.Ans.GetInt("MaxCount");
		if (fundcompanyCodeNum <= 0)
		{
			n_sMaxCount = "";
		}
		String base64 = req.Ans.GetString("Grid");
		if (base64 == null)
			return true;

		int charCount = Req.CharCount(base64,13);
		pageData.m_pDwRect = Req.parseDealInfo(base64, charCount);
		if (pageData.m_pDwRect.length >= 2)
		{
			String[][] sTemp = pageData.m_pDwRect;
			pageData.m_pDwRect = new String[charCount - 1][pageData.m_pDwRect[0].length];
			System.arraycopy(sTemp, 1, pageData.m_pDwRect, 0, charCount - 1);
		}
		return true;
	}
	
	
	/**
	 * Parses the booking list for page 4216. The serial number and init date columns feed its
	 * spinner and OnConfirm.
	 */
	private boolean getXJLC_HT_CMBookingCashInquire(Req req) throws Exception
	{
		m_CompanyNameIndex = req.Ans.GetInt("JJGSMC", -1);
		
		m_StockCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
		m_StockNameIndex =  req.Ans.GetInt("JJMCIndex", -1);
		
		m_InitDateIndex = req.Ans.GetInt("InitDateIndex", -1);
		
		m_SerialNoIndex = req.Ans.GetInt("SerialNoIndex", -1);
		
		int fundcompanyCodeNum = req.Ans.GetInt("MaxCount");
		if (fundcompanyCodeNum <= 0)
		{
			n_sMaxCount = "";
		}
		String base64 = req.Ans.GetString("Grid");
		if (base64 == null)
			return true;

		int charCount = Req.CharCount(base64,13);
		pageData.m_pDwRect = Req.parseDealInfo(base64, charCount);
		if (pageData.m_pDwRect.length >= 2)
		{
			String[][] sTemp = pageData.m_pDwRect;
			pageData.m_pDwRect = new String[charCount - 1][pageData.m_pDwRect[0].length];
			System.arraycopy(sTemp, 1, pageData.m_pDwRect, 0, charCount - 1);
		}

		return true;
	}
	
	
	/**
	 * ANS 保留金额
	 * @throws Exception 
	 */
	protected boolean getXJLC_HT_CMModifyRetainBalance(Req req) throws Exception 
	{
		n_sAnswerNo = req.Ans.GetString("ANSWERNO");		
		return true;
	}
	
	
	/**
	 * 个性服务ans
	 * @throws Exception 
	 */
	protected boolean getXJLC_HT_CMSetService(Req req) throws Exception 
	{
		// Shows a non-empty errorMsg in dialog 903, then keeps ANSWERNO.
		String strMsg = req.errorMsg;
    	if (!Pub.IsStringEmpty(strMsg)) 
    	{
    		startDialog(903, "", req.errorMsg, 1);
		}
    	n_sAnswerNo = req.Ans.GetString("ANSWERNO");		
		return true;
	}

	/**
	 * 客户开通信息查询返回
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	public boolean getXJLC_HT_CMInquireCustOpenInfo(Req req) throws Exception
	{
		// Parses the 530 reply. Its index keys are mixed case, unlike the lowercase keys DealIndex
		// reads.
		m_CompanyIndex = req.Ans.GetInt("JJGSDM", -1);
		m_CompanyNameIndex =  req.Ans.GetInt("JJGSMC", -1);
		m_StockCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
		m_StockNameIndex =  req.Ans.GetInt("JJMCIndex", -1);
		
		m_ServiceFlagIndex =  req.Ans.GetInt("ServiceFlagIndex", -1);
		m_nBalancIndex = req.Ans.GetInt("BaLanceIndex", -1);
		
		// A reply without a flag index falls back to column 4.
		if( m_ServiceFlagIndex == -1 )
			m_ServiceFlagIndex = 4;
		
		int mMaxCountth = req.Ans.GetInt("MaxCount");
		if ( mMaxCountth<= 0 )
		{
			n_sMaxCount = "";
		}
		String base64 = req.Ans.GetString("Grid");
		if (base64 == null) 
			return true;
		
		int charCount = Req.CharCount(base64,13);

		// 解析Grid字段
		pageData.m_pDwRect = Req.parseDealInfo(base64, charCount);
		if ( pageData.m_pDwRect.length >= 2 )
		{
			String[][] sTemp = pageData.m_pDwRect;
			pageData.m_pDwRect = new String[charCount-1][pageData.m_pDwRect[0].length];
			System.arraycopy(sTemp, 1, pageData.m_pDwRect, 0, charCount-1);
		}
		return true;
	}
	
	/**
	 * 可预约取款查询返回
	 * @param req
	 * @return
	 * @throws Exception 
	 */
	private boolean getXJLC_ApexCMInquireBookingCash(Req req) throws Exception
	{
		// Parses the bookable-cash list for page 4208, then reads the column indexes the same way
		// getQueryFunds does.
		int mMaxCountth = req.Ans.GetInt("MaxCount");
		if ( mMaxCountth <= 0 )
		{
			n_sMaxCount = "";
		}
		String base64 = req.Ans.GetString("Grid");
		if (base64 == null)
			return true;

		int charCount = Req.CharCount(base64,13);
		pageData.m_pDwRect = Req.parseDealInfo(base64, charCount);
		if (pageData.m_pDwRect.length >= 2)
		{
			String[][] sTemp = pageData.m_pDwRect;
			pageData.m_pDwRect = new String[charCount - 1][pageData.m_pDwRect[0].length];
			System.arraycopy(sTemp, 1, pageData.m_pDwRect, 0, charCount - 1);
		}
		
		DealIndex(req);
		return true;
	}

	/**
	 * Shows the message in dialog 902 only when reqno is above 0.
	 */
	private boolean getApexCMBookingCashSet(Req req) throws Exception 
	{
		if (req.reqno > 0)
		{
			startDialog(902, "", req.errorMsg, 1);
		}
		String answerno = req.Ans.GetString("answerno");
		if (answerno == null)
		{

		}
		return true;
	}
	
	/**
	 * Keeps the next trading day. Assignment shows it on page 4207, and OnConfirm copies it to
	 * n_sDealDate.
	 */
	private boolean getApexCMInquireNextTradingDay(Req req) throws Exception 
	{
		n_sEndDate = req.Ans.GetString("date");		
		return true;
	}
	
	private byte[] setQueryFund(Req req) throws Exception
	{
		try
		{
			req.addFunction();	
			req.SetString("StartPos", pageData.m_nSortStartPos+"");
			req.SetString("MaxCount", "100");	
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/** 可用资金查询返回
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public boolean queryParse(Req req) throws Exception
	{
		// A MaxCount of zero or less returns early, which leaves the old dealinfo and
		// m_AvailableIndex in place.
		int mMaxCount = req.Ans.GetInt("MaxCount");
		if (mMaxCount <= 0)
		{
			return true;
		}
		String sGrid = req.Ans.GetString("Grid");
		if (sGrid == null)
			return true;

		int charCount = Req.CharCount(sGrid, 13);
		dealinfo = Req.parseDealInfo(sGrid, charCount);
		if (dealinfo.length >= 2)
		{
			String[][] sTemp = dealinfo;
			dealinfo = new String[charCount - 1][dealinfo[0].length];
			System.arraycopy(sTemp, 1, dealinfo, 0, charCount - 1);
		}

		m_AvailableIndex = req.Ans.GetInt("availableindex", -1);

		return true;
	}
	
	/**
	 * When Rc.m_bProtocol2013 is set, each value goes in its own field; otherwise all of them are
	 * packed into one HsString.
	 */
	private byte[] SetApexCMOpenService(Req req) throws Exception
	{
		try
		{
			req.addFunction();

				if (Rc.m_bProtocol2013)
				{
					req.SetString("JJDJGSDM", m_sfCompany);
					req.SetString("FUNDCODE", m_sStockCode);
					req.SetString("JJSFFS", n_sFundCharge);
					req.SetString("JJFXDJ", n_sFundRisk);
					req.SetString("KHQR", n_sBear);
					req.SetString("SJWTFS", n_sSignature);
					req.SetString("SERVICEFLAG", n_sParticipateIn);					
				}
				else
				{
					// Each pair is written as "\r\nKEY=value". A fund code F, for example, is
					// written as "\r\nFUNDCODE=F".
					req.SetString("HsString", "\r\nJJDJGSDM="+m_sfCompany+"\r\nFUNDCODE="+m_sStockCode+"\r\nJJSFFS="+n_sFundCharge+"\r\nJJFXDJ="+n_sFundRisk+"\r\nKHQR="+n_sBear+"\r\nSJWTFS="+n_sSignature+"\r\nSERVICEFLAG="+n_sParticipateIn);
				}
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] SetApexCMCancelService(Req req) throws Exception
	{
		try
		{
			req.addFunction();

			req.SetString("ContactID", n_sContactID);
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] SetApexCMModifyRetainBalance(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("ContactID", n_sContactID);
			req.SetString("EndDate", n_sEndDate);
			if (Rc.m_bProtocol2013)
			{
				req.SetString("Balance", n_sQuota);				
			}
			else
			{
				// An n_sQuota of "100" is sent as "\r\nBalance=100\r\n".
				req.SetString("HsString", "\r\nBalance="+n_sQuota+"\r\n");
			}
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Actions 575 and 576 both use this builder. BankIndent always goes as its own field, and the
	 * other values follow Rc.m_bProtocol2013.
	 */
	private byte[] SetApexCMBookingCashSet(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			
			req.SetString("BankIndent", n_sBankIndent);			
			if (Rc.m_bProtocol2013)
			{
				req.SetString("MONEYTYPE", n_sMoneyType);
				req.SetString("Balance", n_sQuota);
				req.SetString("DealDate", n_sDealDate);				
			}
			else
			{
				req.SetString("HsString", "\r\nMONEYTYPE="+n_sMoneyType+"\r\nBalance="+n_sQuota+"\r\nDealDate="+n_sDealDate+"\r\n");
			}
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] SetApexCMSetActiveState(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			
			req.SetString("ContactID", n_sContactID);			
			if (Rc.m_bProtocol2013)
			{
				req.SetString("STATE", n_sState);
			}
			else
			{
				req.SetString("HsString", "\r\nSTATE="+n_sState+"\r\n");
			}
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] setMultBackTransferSecuritSearch(Req req) throws Exception {
		try
		{
			req.addFunction();			
			req.SetString("account", Rc.curAccount.account);			
		}catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Parses the bank list from the 340 reply for page 4207, then chains the funds query and the
	 * next-trading-day query. It returns false only when the reply has no Grid, and then neither
	 * chained query is sent.
	 */
	public boolean getBackTransferSecuritSearch(Req req) throws Exception
	{
		String sGrid = req.Ans.GetString("Grid");
		if (sGrid == null)
			return false;

		// Row count minus one: the number of rows left once row 0 is dropped.
		int charCount = Req.CharCount(sGrid, 10);
		pageData.m_nMaxCount = charCount - 1;

		// 解析Grid字段
		pageData.m_pDwRect = Req.parseDealInfo(sGrid, pageData.m_nMaxCount + 1);

		// A grid of exactly two rows and one column is shown as a message, with the two cells
		// joined by a comma.
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length == 2 && pageData.m_pDwRect[0].length == 1)
		{
			startDialog(903, "", pageData.m_pDwRect[0][0] + "," + pageData.m_pDwRect[1][0],3);
		}
		
		m_CurrencyIndex = req.Ans.GetInt("currencyindex", -1);
		m_BankIndex = req.Ans.GetInt("bankindex", -1);
		m_BankNameIndex = req.Ans.GetInt("banknameindex", -1);
		m_FundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
		m_CurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);
		m_UsableIndex = req.Ans.GetInt("usableindex", -1);
		
		m_PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", -1);
		
		// 该银行是否需要密码
		record.showPassword = new String[pageData.m_nMaxCount];
		int index = 0;
		// showPassword[i] belongs to grid row i + 1, which is data row i once row 0 has been
		// dropped. It is "1" when the reply has no password column.
		for (int loop = 1; loop < pageData.m_pDwRect.length; loop++)
		{
			record.showPassword[index] = (m_PasswordIdentifyIndex > -1) ? pageData.m_pDwRect[loop][m_PasswordIdentifyIndex] : "1";
			index++;
		}
		
		if (pageData.m_pDwRect.length >= 2)
		{
			String[][] sTemp = pageData.m_pDwRect;
			pageData.m_pDwRect = new String[pageData.m_nMaxCount][pageData.m_pDwRect[0].length];
			System.arraycopy(sTemp, 1, pageData.m_pDwRect, 0, pageData.m_nMaxCount);
		}
		// Both chained requests go out in the foreground and set m_bHaveSending.
		CreateReqBankBalance();
		CreateReqDate();
		return true;
	}
	
	/**
	 * Returns "" when no view has the tag, so callers can compare with "" without a null check.
	 */
	private String GetEditView(String sTag)
	{
		EditText edit = (EditText) findViewWithTag(sTag);
		if (edit == null)
			return "";
		else
			return edit.getText().toString();
	}
	
	private String GetTextView(String sTag)
	{
		TextView edit = (TextView) findViewWithTag(sTag);
		if (edit == null)
			return "";
		else
			return edit.getText().toString();
	}

	/**
	 * Does nothing when no view has the tag.
	 */
	private void SetTextView(String sTag,String sValue)
	{
		TextView view = (TextView)findViewWithTag(sTag);
		if (view instanceof TextView)
		{
			view.setText(sValue);
		}			
	}

	
	private void SetEditText(String sTag,String sValue)
	{
		EditText view = (EditText)findViewWithTag(sTag);
		if (view instanceof EditText)
		{
			view.setText(sValue);
		}			
	}
	
	/**
	 * Enabling leaves focusability as it is; only disabling turns focus off. A CheckBox with the
	 * tag is only enabled or disabled.
	 */
	private void SetEditTextEnabled(String sTag,boolean bValue)
	{
		View view = findViewWithTag(sTag);
		if (view instanceof EditText)
		{
			((EditText)view).setEnabled(bValue);
			((EditText)view).setClickable(bValue);
			if (!bValue)
			{
				((EditText)view).setFocusable(bValue);
			}
		}else if (view instanceof CheckBox)
		{
			view.setEnabled(bValue);
		}
	}
	
	
	private void SetCheckBoxEnabled(String sTag,boolean bValue)
	{
		View view = findViewWithTag(sTag);
		if (view instanceof CheckBox)
		{
			((CheckBox)view).setEnabled(bValue);;
		}	
	}
	
	private void SetCheckBoxChecked(String sTag,boolean bValue)
	{
		View view = findViewWithTag(sTag);
		if (view instanceof CheckBox)
		{
			((CheckBox)view).setChecked(bValue);;
		}	
	}
		
	protected void SetCheckBox(String sTag,String sValue)
	{
		CheckBox view = (CheckBox)findViewWithTag(sTag);
		if (view instanceof CheckBox)
		{
			view.setText(sValue);
		}	
	}
	
	/**
	 * An absent checkbox reads as unchecked, which OnConfirm turns into "0".
	 */
	private boolean getCheckBox(String sTag)
	{
		CheckBox view = (CheckBox)findViewWithTag(sTag);
		if (view != null)
			return view.isChecked();
		else
			return false;
	}	
	
	/**
	 * Single-level spinner. It lists the given column of every grid row, so spinner position i is
	 * grid row i. m_nSelectIndex1 is reset to 0 before the checks; an index outside row 0's width
	 * leaves the spinner as it was.
	 */
	private void SetSpinner(String sTag, int index)
	{
		m_nSelectIndex1 = 0;

		if ( pageData.m_pDwRect == null || pageData.m_pDwRect.length < 1 || index < 0 || index >= pageData.m_pDwRect[0].length )
			return;

		ArrayList<String> accounts = new ArrayList<String>();

		for (int loop = 0; loop < pageData.m_pDwRect.length; loop++)
				accounts.add(pageData.m_pDwRect[loop][index]);
			
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), accounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final Spinner bankSpinner = (Spinner) findViewWithTag(sTag);
		if (bankSpinner instanceof Spinner)
		{
			bankSpinner.setAdapter(adapter);
			bankSpinner.setSelection(0);
			bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> parent, View view, int index, long id)
				{
					String s = bankSpinner.getSelectedItem().toString();
					m_nSelectIndex1 = index;
					Assignment();
				}

				public void onNothingSelected(AdapterView<?> parent)
				{

				}
			});
		}		
	}	
	
	/**
	 * Company list built by the two-level SetSpinner. Its positions map company picks to filter
	 * keys.
	 */
	public String []m_sfundCompany;
	
	/**
	 * First level of a two-level pick. It fills the sTag1 spinner with company values from column
	 * index1; a pick there refills the sTag2 spinner with the matching rows. Unlike the one-level
	 * version, it assumes the sTag1 spinner exists.
	 */
	private void SetSpinner(String sTag1, final String sTag2, final int index1, final int index2)
	{
		m_nSelectIndex1 = 0;

		if ( pageData.m_pDwRect == null || pageData.m_pDwRect.length < 1 || index1 >= pageData.m_pDwRect[0].length )
			return;
				
		ArrayList<String> accounts = new ArrayList<String>();
		
		// count starts at 1 for row 0 and adds one for each row whose value differs from row 0's
		// value. For the values A, A, B this gives 2, and the list becomes A, B.
		int count = 1;
		for (int loop = 0; loop < pageData.m_pDwRect.length; loop++)
		{
			if (!pageData.m_pDwRect[0][index1].equals(pageData.m_pDwRect[loop][index1]))
				count++;
		}
		m_sfundCompany = new String[count];
		
		//初始化第一个数进列表中
		m_sfundCompany[0] = pageData.m_pDwRect[0][index1];
		int index = 1;
		
		for (int loop = 1; loop < pageData.m_pDwRect.length; loop++)
		{
			if (!pageData.m_pDwRect[0][index1].equals(pageData.m_pDwRect[loop][index1]))
			{
				m_sfundCompany[index++] = pageData.m_pDwRect[loop][index1];
			}
		}
		
		for (int loop = 0; loop < m_sfundCompany.length; loop++)
		{
			accounts.add(m_sfundCompany[loop]);
		}
			
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), accounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final Spinner bankSpinner = (Spinner) findViewWithTag(sTag1);
		bankSpinner.setAdapter(adapter);
		bankSpinner.setSelection(0);
		bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id)
			{
				String s = bankSpinner.getSelectedItem().toString();
				m_nSelectIndex1 = index;
				// Choosing company position i filters the second spinner by m_sfundCompany[i].
				SetSpinner(sTag2, index1, index2,m_sfundCompany[m_nSelectIndex1]);
			}

			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		
		//默认选中第一项的操作
		if( Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 )
		{
			if( m_sfundCompany != null & m_sfundCompany.length > 0 )
			{
				SetSpinner(sTag2, index1, index2,m_sfundCompany[0]);
			}
		}
		
	}	
	
	/**
	 * Rows of the grid that match the chosen company, packed from index 0; the unused slots stay
	 * null.
	 */
	public String[][] tempInfo;
	
	/**
	 * Second level. It lists the index2 column of each row whose index1 column equals sKey, and
	 * stores those same row arrays in tempInfo. Because the arrays are shared rather than copied,
	 * the listener can find the grid row of a pick by identity.
	 */
	private void SetSpinner(String sTag, final int index1, int index2,String sKey)
	{
		m_nSelectIndex2 = 0;

		if ( pageData.m_pDwRect == null || pageData.m_pDwRect.length < 1 || index1 >= pageData.m_pDwRect[0].length )
			return;

		ArrayList<String> accounts = new ArrayList<String>();
		// With keys A, B, A and sKey A, tempInfo[0] is row 0, tempInfo[1] is row 2, and
		// tempInfo[2] stays null.
		tempInfo = new String[pageData.m_pDwRect.length][pageData.m_pDwRect[0].length];
		int t = 0;
		for (int loop = 0; loop < pageData.m_pDwRect.length; loop++)
		{
			if (pageData.m_pDwRect[loop][index1].equals(sKey))
			{
				accounts.add(pageData.m_pDwRect[loop][index2]);
				tempInfo[t++] = pageData.m_pDwRect[loop];
			}
		}
			
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), accounts);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final Spinner bankSpinner = (Spinner) findViewWithTag(sTag);
		bankSpinner.setAdapter(adapter);
		bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id)
			{
				String s = bankSpinner.getSelectedItem().toString();
				m_nSelectIndex2 = index;
				// The fund's own grid row, so the reads by m_nSelectIndex1 take the fund picked,
				// not the company's place in the first list.
				m_nSelectIndex1 = Arrays.asList(pageData.m_pDwRect).indexOf(tempInfo[index]);
				Assignment();
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});		
	}

	/**
	 * Collects the values for the page's operation and asks for confirmation. Pages above 4209
	 * show their own summary dialog inside the switch. Pages up to 4209 end in the shared dialog
	 * after the switch, unless a check returns first, as with an empty amount on 4204 or 4207.
	 */
	public void OnConfirm()
	{
		switch(pageData.m_nPageType)
		{
		case 4203:
			// The participation flag is "1" when the box is ticked and "0" otherwise.
			n_sParticipateIn = getCheckBox("openui_enjoytype") ? "1" : "0";	
			break;
		case 4204:
			// An empty amount shows a prompt and returns before the shared dialog is shown.
			n_sQuota  = GetTextView("setedu_moneyvalue");
			if (pageData.m_pDwRect != null&&m_nSelectIndex1>=0&&m_XieYiIndex>=0
					&& m_nSelectIndex1 < pageData.m_pDwRect.length&&m_XieYiIndex<pageData.m_pDwRect[m_nSelectIndex1].length)
			{
				n_sContactID = pageData.m_pDwRect[m_nSelectIndex1][m_XieYiIndex];
			}
			if(n_sQuota.equals(""))
			{
				startDialog(pageData.m_nPageType, record.m_sDialogTitle,"请输入保留金额",3);
				return;
			}
			break;
		case 4205: 
			if(pageData.m_pDwRect != null&&m_nSelectIndex1>=0&&m_XieYiIndex>=0
				&& m_nSelectIndex1 < pageData.m_pDwRect.length&& m_XieYiIndex < pageData.m_pDwRect[m_nSelectIndex1].length)
			{
				n_sContactID = pageData.m_pDwRect[m_nSelectIndex1][m_XieYiIndex];
			}
			
			// The state value is taken only when a spinner position has been picked inside the
			// table.
			if (m_sSetStatesType != null && m_sSetStatesType.length > m_nStateTypeIndex && m_nStateTypeIndex >= 0)
			{
				n_sState = m_sSetStatesType[m_nStateTypeIndex][1];
			}
			break;
		case 4207:
			String sValye = GetTextView("tellermoney_tellermoneymoney");
			if (sValye.equals(""))
			{
				startDialog(pageData.m_nPageType, record.m_sDialogTitle,"预约取款金额不能为空",3);
				return;
			}
			else
			{
				// Currency code and bank come from the selected bank row. The deal date is the
				// next trading day from the 579 reply.
				if (pageData.m_pDwRect != null && m_nSelectIndex1 >= 0 && m_nSelectIndex1 < pageData.m_pDwRect.length&& m_CurrencyCodeIndex < pageData.m_pDwRect[0].length)
				{
					n_sMoneyType = pageData.m_pDwRect[m_nSelectIndex1][m_CurrencyCodeIndex];
					n_sBankIndent = pageData.m_pDwRect[m_nSelectIndex1][m_BankIndex];
				}
				n_sQuota = sValye;
				n_sDealDate = n_sEndDate;
			}
			break;
		case 4208:
			if (pageData.m_pDwRect != null && m_nSelectIndex1 >= 0&& m_nSelectIndex1 < pageData.m_pDwRect.length
				&&m_XieYiIndex<pageData.m_pDwRect[m_nSelectIndex1].length)
			{
				// Every value sent by 576 comes from the selected booking row itself.
				n_sDealDate = pageData.m_pDwRect[m_nSelectIndex1][m_DateIndex];
				n_sMoneyType = pageData.m_pDwRect[m_nSelectIndex1][m_CurrencyCodeIndex];
				n_sQuota = pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex];
				n_sBankIndent = pageData.m_pDwRect[m_nSelectIndex1][m_BankIndex];
			}
			break;
		case 4209:
			n_sQuota = GetTextView("cancelxjlc_moneyvalue");
			if (pageData.m_pDwRect != null&&m_nSelectIndex1>=0&&m_XieYiIndex>=0
					&& m_nSelectIndex1 < pageData.m_pDwRect.length&&m_XieYiIndex<pageData.m_pDwRect[m_nSelectIndex1].length)
			{
				n_sContactID = pageData.m_pDwRect[m_nSelectIndex1][m_XieYiIndex];
			}
			break;
		case 4210:
			if ((tempInfo != null) && (m_nSelectIndex2>= 0)&&(m_nSelectIndex2<= tempInfo.length))
			{
				if (m_CompanyIndex > -1)//基金公司代码
					m_sfCompany = tempInfo[m_nSelectIndex2][m_CompanyIndex];
				if (m_StockCodeIndex > -1)//基金代码
					m_sStockCode = tempInfo[m_nSelectIndex2][m_StockCodeIndex];
				String JJGS = (m_CompanyNameIndex>-1?  pageData.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex]:"");
			
				n_sServiceFlag = getCheckBox("openui_ht_enjoytype") ? "1" : "0"; 
				
				n_sQuota = GetEditView("openui_ht_moneyvalue");
				
				if(Pub.IsStringEmpty(n_sQuota))
				{
					startDialog(pageData.m_nPageType, record.m_sDialogTitle,"请输入保留金额",3);
					return;
				}
				
				// GetDouble falls back to -1.0, so text that does not parse is rejected the same
				// way as a negative amount.
				double dBalance = Pub.GetDouble(n_sQuota, -1.0);
				if (dBalance < 0)
				{
					startDialog(pageData.m_nPageType, record.m_sDialogTitle,"保留金额输入有误",3);
					return;
				}
						
				startDialog(4210, "",
						"基金公司："+ JJGS +"\r\n" +
						"基金代码："+m_sStockCode +
						"\r\n数量："+n_sQuota +
						"\r\n是否同意发出该笔委托?",0);
			}
			break;
		case 4211:
		case 4212:
		case 4215:
			if (tempInfo != null && m_nSelectIndex2>= 0 && m_nSelectIndex2<= tempInfo.length)
			{
				if (m_CompanyIndex > -1)//基金公司代码
					m_sfCompany = tempInfo[m_nSelectIndex2][m_CompanyIndex];				
				if (m_StockCodeIndex > -1)//基金代码
					m_sStockCode = tempInfo[m_nSelectIndex2][m_StockCodeIndex];
				if (this.m_nBalancIndex > -1)
					n_sQuota = tempInfo[m_nSelectIndex2][m_nBalancIndex];
				// Page 4212 replaces the grid's balance with the amount typed by the user; 4211
				// and 4215 send the grid value.
				if( pageData.m_nPageType == 4212)
					n_sQuota = GetEditView("openui_ht_moneyvalue");
				String JJGS = (m_CompanyNameIndex > -1 ? pageData.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex] : "");
				n_sServiceFlag = getCheckBox("openui_ht_enjoytype") ? "1" : "0"; 
				startDialog(pageData.m_nPageType, "", "基金公司："+ JJGS +"\r\n" +
						"基金代码："+m_sStockCode +
						"\r\n数量："+n_sQuota +
						"\r\n是否同意发出该笔委托?",0);
			}
			break;
			
		case 4214:
			// Built from the picker fields as the year plus a two-digit month and day. Month index
			// 8 and day 7 give the year followed by "0907".
			n_sDealDate = m_Year+formateTime(m_Month+1)+formateTime(m_Day);
			n_sQuota = GetEditView("tellermoney_ht_tellermoneymoney");
			if(Pub.IsStringEmpty(n_sQuota))
			{
				startDialog(pageData.m_nPageType, record.m_sDialogTitle,"预约金额不能为空",3);
				return;
			}
			
			String sJJGS = (m_CompanyNameIndex >-1? pageData.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex]:"");
			startDialog(pageData.m_nPageType, "",
					"基金公司："+ sJJGS +"\r\n" +
				  	  "基金代码："+m_sStockCode +
				  	  "\r\n日期："+n_sDealDate +
				  	  "\r\n取款金额："+n_sQuota +
				  	  "\r\n是否同意发出该笔委托?",0);
			break;
		case 4216:
			// The booking row must have stock code and init date columns, or nothing is confirmed.
			// The serial number is optional.
			if (m_nSelectIndex1 >= 0 && pageData.m_pDwRect!=null && pageData.m_pDwRect.length > 0)
			{
				if(m_CompanyIndex > -1 && m_CompanyIndex < pageData.m_pDwRect[m_nSelectIndex1].length)
					m_sfCompany = pageData.m_pDwRect[m_nSelectIndex1][m_CompanyIndex];				
				
				if(m_StockCodeIndex > -1 && m_StockCodeIndex < pageData.m_pDwRect[m_nSelectIndex1].length)
				{
					m_sStockCode = pageData.m_pDwRect[m_nSelectIndex1][m_StockCodeIndex];
					
					if (this.m_nBalancIndex > -1 && m_nBalancIndex < pageData.m_pDwRect[m_nSelectIndex1].length)
					{
						n_sQuota = pageData.m_pDwRect[m_nSelectIndex1][m_nBalancIndex];
					}
					
					if(m_InitDateIndex > -1 && m_InitDateIndex < pageData.m_pDwRect[m_nSelectIndex1].length)
					{
						n_sEndDate = pageData.m_pDwRect[m_nSelectIndex1][m_InitDateIndex];
						
						if(m_SerialNoIndex > -1 && m_SerialNoIndex < pageData.m_pDwRect[m_nSelectIndex1].length)
						{
							n_sAnswerNo = pageData.m_pDwRect[m_nSelectIndex1][m_SerialNoIndex];
						}
					}
					else
					{
						return;
					}
				}
				else
				{
					return;
				}
			}
			else
			{
				return;
			}
			String sJJGSMC = (m_CompanyNameIndex > -1 && m_CompanyNameIndex < pageData.m_pDwRect[m_nSelectIndex1].length?  pageData.m_pDwRect[m_nSelectIndex1][m_CompanyNameIndex]:"");
			startDialog(pageData.m_nPageType, "",
					"基金公司："+ sJJGSMC +"\r\n" +
				  	  "基金代码："+m_sStockCode +
				  	  "\r\n发生日期："+n_sEndDate +
				  	  "\r\n是否同意取消该笔委托?",0);
			break;
		default:
			break;
		}	
		// 4203-4209 send on the confirmation, as DealDialogAction takes it
		if (pageData.m_nPageType <= 4209)
			startDialog(pageData.m_nPageType, "", pageData.m_sTitle + "\r\n是否同意发出该笔委托?", 0);
	}

	//查询资金余额
	public void CreateReqBankBalance()
	{
		// Sends the available-funds query 116 in the foreground; queryParse fills dealinfo from
		// its reply.
		m_bHaveSending = true;
		Req req = new Req(116, Req.TRADE, this);
		req.IsBg = false;
		req.sendData();
	}
	
	//查询下一交易日
	public void CreateReqDate()
	{
		// Sends the next-trading-day query 579 in the foreground; the reply sets n_sEndDate.
		m_bHaveSending = true;
		Req req = new Req(579, Req.TRADE, this);
		req.IsBg = false;
		req.sendData();
	}
	
	/**
	 * 今日委托查询
	 * @return
	 * @throws Exception 
	 */
	protected byte[] SetApexCMInquireTodayTrading(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("WTAccountType", "");
		}
		catch ( Exception e )
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 下一交易日查询
	 * @return
	 * @throws Exception 
	 */
	private byte[] SetApexCMInquireNextTradingDay(Req req) throws Exception
	{
	    // Sends the query with WTAccountType left empty.
	    try
	    {
	    	req.addFunction();
	    	req.SetString("WTAccountType", "");
	    }
	    catch ( Exception e )
	    {
	    	TztLog.e("error", TztLog.getStackTraceString(e));
	    }
	    return null;
	}

	/**
	 * Handles the answer from a page's confirmation dialog. When nType is 23 and the action is a
	 * page type, it clears m_bIsInit and calls createReq, which then builds the operation action.
	 * Other actions with nType 23 only clear m_bIsInit.
	 */
	@Override
	public void DealDialogAction(int nAction, int nType, String strInput) 
	{
		if (nType == 23)
		{
			switch(nAction)
			{
			case 4203:
			case 4204:
			case 4205:
			case 4207:
			case 4208:
			case 4209:
			case 4210:
			case 4211:
			case 4212:
			case 4213:
			case 4214:
			case 4215:
			case 4216:
				{
					m_bIsInit = false;
					createReq(false);
					break;
				}										
			default:
			{
				m_bIsInit = false;
			}
				break;
			}
		}
		else if (nType == 4)
		{
			// With nType 4 the page actions keep their state, and any other action clears
			// m_bIsInit.
			switch(nAction)
			{
			case 4203:
			case 4204:
			case 4205:
			case 4207:
			case 4208:
			case 4209:
			case 4210:
			case 4211:
			case 4212:
			case 4213:
			case 4214:
			case 4215:
			break;
			default:
			{
				m_bIsInit = false;
			}
				break;
			}
		}
		
	}
	
	/**
	 * Reads the column indexes with lowercase keys. Each absent key gives -1, which the readers
	 * treat as "no such column".
	 */
	private void DealIndex(Req req) throws Exception 
	{
		m_StockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_FundStateIndex = req.Ans.GetInt("jjstateindex", -1);
		m_PriceIndex = req.Ans.GetInt("priceindex", -1);
		m_CompanyIndex =  req.Ans.GetInt("jjgsdm", -1);//基金公司代码
		m_StockCodeIndex =  req.Ans.GetInt("jjdmindex", -1);//基金代码
		m_CompanyNameIndex =  req.Ans.GetInt("jjgsmcindex", -1);//基金公司名称
		m_FundFXIndex =  req.Ans.GetInt("jjfxdjindex", -1);//基金风险等级
		m_FundSSIndex =  req.Ans.GetInt("jjsffsindex", -1);//基金收费方式
		m_XieYiIndex = req.Ans.GetInt("xybhindex", -1);
		m_DateIndex = req.Ans.GetInt("dateindex", -1);
		n_sBear  = "" + req.Ans.GetInt("khqr", -1); 
		m_nBalancIndex = req.Ans.GetInt("balanceindex", -1);//取款金额
		
		m_CurrencyIndex = req.Ans.GetInt("currencyindex", -1);//交易币种
		m_CurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);//币种代码
		m_BankIndex = req.Ans.GetInt("bankindex", -1);//银行索引
	}
	
	/**
	 * Chooses the toolbar from the page type. Pages not listed get commonyes.
	 */
	@Override
	public void setToolBar()
	{
		String sToolBarName = "commonyes";
		
		switch(pageData.m_nPageType)
		{
		case 4215:sToolBarName = "cancelxjlcbar";break;
		case 4214:sToolBarName = "tellermoneybar";break;
		case 4216:sToolBarName = "canceltellermoneybar";break;
		case 4217:sToolBarName = "inquirytellermoneybar";break;
		case 4210:sToolBarName = "openxjlcbar";break;
		default:sToolBarName = "commonyes";break;
		}
		TztDealSysView.OnInitToolBar(this, sToolBarName,9);
	}
	
	
	/**
	 * The date picked for a booking. The month is zero-based, as in Calendar and DatePickerDialog.
	 */
	int m_Year, m_Month, m_Day;

	
	/**
	 * Opens the date picker for the booking date. Taps are ignored while a request is marked as
	 * sending, and when a tztTextView reports a fast double click.
	 */
	View.OnClickListener m_onDateClickListener = new View.OnClickListener()
	{

		@SuppressWarnings("deprecation")
		public void onClick(View v)
		{
			
			if (m_bHaveSending) return;
			
			if (v instanceof tztTextView)
				if (((tztTextView) v).isFastDoubleClick())
					return;
			new DatePickerDialog(getContext(), mDateSetListenerStart, m_Year, m_Month, m_Day).show();
		}
	};

	/**
	 * Stores the picked date and rewrites the booking-date view. OnConfirm reads the three fields
	 * later.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			m_Year = year;
			m_Month = month;
			m_Day = day;
			TextView sign = (TextView) findViewWithTag("tellermoney_ht_tellermoneydate");
			updateDisplay(sign);
		}
	};

	/**
	 * Shows the date as year-MM-dd, while OnConfirm sends it without separators.
	 */
	private void updateDisplay(TextView textDate)
	{
		textDate.setText(new StringBuilder().append(m_Year).append("-").append(formateTime(m_Month + 1)).append("-").append(formateTime(m_Day)).append(""));
	}

	/**
	 * Pads single digits to two: 3 gives "03" and 12 gives "12".
	 */
	private String formateTime(int time)
	{
		if (time < 10)
			return "0" + String.valueOf(time);
		else
			return String.valueOf(time);
	}
	
	private int	ShowSelfCount;//自己定义的每次请求数
	
	/**
	 * Available-funds grid from the 116 reply, with row 0 dropped. m_AvailableIndex points at its
	 * column.
	 */
	public String[][] dealinfo;
	private int m_AvailableIndex;
	protected int m_UsableIndex;
	/**
	 * The text and value pairs for the state spinner on page 4205, parsed in onInit.
	 */
	public String[][] m_sSetStatesType;
	public int m_StockNameIndex = -1;//基金名称
	public int m_StockCodeIndex = -1;//基金代码
	public	int m_FundStateIndex = -1;
	public int m_PriceIndex = -1;//基金价格
	public int m_CompanyIndex = -1;//基金公司代码
	public int m_CompanyNameIndex = -1;//基金公司名称
	public int m_FundFXIndex = -1;//基金风险等级
	
	public int m_FundSSIndex = -1;//基金收费方式
	public int m_XieYiIndex = -1;//合同编号
	public int m_DateIndex = -1;//日期
	public int m_nBalancIndex = -1;//数量
	public int m_ServiceFlagIndex = -1;//ServiceFlag
	public int m_InitDateIndex = -1;//InitDate
	public int m_SerialNoIndex = -1;//SerialNo 预约交易流水号
	/**
	 * Stays -1 until the state spinner reports a pick, and OnConfirm leaves n_sState untouched
	 * until then.
	 */
	public int m_nStateTypeIndex = -1;
	private int m_CurrencyIndex;
	private int m_CurrencyCodeIndex;
	private int m_BankIndex;
		
	private int m_BankNameIndex;
	protected int m_FundAccountIndex;	
	private int m_PasswordIdentifyIndex;	
		
}
