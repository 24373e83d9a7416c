/*
 * Collects a broker, branch, account type and credentials, then asks the trade server to add a
 * trading account. The flow is a chain of requests on one page type, steered by m_nGoToAddAccount.
 * Action 200 (mode 0) builds the views and loads brokers. Its reply fills the broker spinner and
 * starts action 201 (mode 1), which loads that broker's branches and account types. Submitting
 * validates the inputs and sends action 208 (mode 2). setData writes each request's fields and
 * getData parses each reply. doDealAfterGetData, keyed on the same action codes, updates the
 * views.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.Vector;

public class AddJYAcount extends LayoutBase{
	
	/**
	 * Value 0 (the default) means neither has happened yet, so createReq builds the page and sends
	 * the broker-list request.
	 */
	protected int m_nGoToAddAccount = 0; // 跳转前 1:查询部门，2：执行添加交易账户
	
	protected LinearLayout m_CompanyLayout;
	protected TextView m_CompanyTextView;
	protected tztSpinner m_CompanySpinner;
	
	protected LinearLayout m_DepartLayout;
	protected TextView m_DepartTextView;
	protected tztSpinner m_DepartSpinner;
	
	protected LinearLayout m_AccountTypeLayout;
	protected TextView m_AccountTypeTextView;
	protected tztSpinner m_AccountTypeSpinner;
	
	protected LinearLayout m_accountLayout;
	protected TextView m_accountTextView;
	protected tztEditText m_accountEditText;
	
	protected LinearLayout m_PasswordLayout;
	protected TextView m_PawordTextView;
	protected tztEditText m_pswEditText;
	
	protected LinearLayout m_CompwLayout;
	protected TextView m_CompwTextView;
	protected tztEditText m_compwEditText;
	
	protected LinearLayout m_DtLayout;
	protected TextView m_DtTextView;
	protected tztEditText m_DtEditText;
	
	/**
	 * Each row is column 0 as the code sent as YybCode when branches are queried, and column 1 as
	 * the name shown in the broker spinner.
	 */
	private String m_pCompany[][]; 		//公司
	/**
	 * Each row is column 0 as the code sent as YybCode on submit, column 1 as the display name,
	 * and column 2 as a flag where "1" calls for a dynamic password.
	 */
	protected String m_pDepartment[][];  //部门
	/**
	 * Each row is column 0 as the code sent as accounttype and column 1 as the display name; the
	 * list may be narrowed or replaced in GetDepart.
	 */
	protected String m_pAccountType[][]; //账户类型
	protected String m_sAccount ; //交易账号
	protected String m_sPassword;  //交易密码
	protected String m_sCompw;   //通讯密码
	protected String m_sDtpw;    //动态密码
	/**
	 * Set from the ComPassword field of the branch reply; when true, the communication password
	 * row is shown and becomes required on submit.
	 */
	protected boolean m_bNeedCompw;
	/**
	 * Risk-disclosure consent, only consulted when QuanShangID is 2800; set by the checkbox or by
	 * confirming the disclosure dialog.
	 */
	private boolean m_bYiDu = false;
	private LinearLayout m_lYueDuFengXianLinearLayout;
	private TextView m_tYueDuFengTextView;
	private CheckBox m_cYueDuFengCheckBox;
	WebLayout web;
	
	protected TextView m_TopLabelTextView;// 头文本
	
	/**
	 * Changing broker invalidates the branch and account-type lists and re-queries them with
	 * action 201.
	 */
	private AdapterView.OnItemSelectedListener mCompanyItemSelLis = new AdapterView.OnItemSelectedListener() {
	    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
	    	// Selecting the same index again sends no new request, so calling setSelection(0) on a
	    	// fresh adapter does not refetch when index 0 is already current.
	    	if (m_nSelectIndex1 == position)
				return;
	    	m_nSelectIndex1 = position;
	    	// Lists are cleared before the 201 reply arrives, so a stale branch row is not reused
	    	// for the new broker.
	    	m_pDepartment = null;
			m_pAccountType = null;
			m_pAccountType = null;
			m_pDepartment = null;
			m_bNeedCompw = false;
			m_nGoToAddAccount = 1; //查询部门
			createReq(false);
	    }
	    public void onNothingSelected(AdapterView<?> adapterView) {
	    }
	};
	
	/**
	 * Tracks the chosen branch and shows the dynamic password row only when that branch's column 2
	 * is "1".
	 */
	protected AdapterView.OnItemSelectedListener mDepartItemSelLis = new AdapterView.OnItemSelectedListener() {
	    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
	    	m_nSelectIndex2 = position;
	    	if ( m_pDepartment != null && m_pDepartment[m_nSelectIndex2][2].equals("1")) {
	    		m_DtLayout.setVisibility(View.VISIBLE);
	    	} else {
	    		m_DtLayout.setVisibility(View.GONE);
	    	}
	    }
	    public void onNothingSelected(AdapterView<?> adapterView) {
	    }
	};
	
	/**
	 * Only records the index; SetAccountSucc reads it to pick the account-type code.
	 */
	protected AdapterView.OnItemSelectedListener mAccountTypeItemSelLis = new AdapterView.OnItemSelectedListener() {
	    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
	    	m_nSelectIndex3 = position;
	    }
	    public void onNothingSelected(AdapterView<?> adapterView) {
	    }
	};
	
	/**
	 * The page type passed in also selects which branch of createReq runs; 2051 is the only one
	 * handled there.
	 */
	public AddJYAcount(Activity pContext,tztRelativeLayout.RootContainerCallBack pCallBack,int nType,CRect rcLayout) {
		super(pContext,pCallBack,rcLayout,nType,false);
		pageData.m_nPageType = nType;
		
		setTitle();
	}
	
	/**
	 * Clears the sending flag path through sendData first, so GoToAddAccount accepts input again
	 * after a failed request.
	 */
	public void SetReqErrorMsg(String errorMsg,int code,Req req){
		if ( m_bHaveSending ) {
			sendData(false,true,100);	
		}
		
		// Only negative error numbers wipe the entered account and passwords and show dialog 903;
		// other failures just end the sending state.
		if (req.errorNo < 0 ) {
			ClearTradeData(2,req.errorNo, req.action);
			startDialog(903,"",errorMsg,3);
		}
	}

	/**
	 * Marks a request as in flight and picks the action from m_nGoToAddAccount: 2 gives 208 (add
	 * account), 1 gives 201 (branches), anything else rebuilds the views and sends 200 (brokers).
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		switch(pageData.m_nPageType)  {
		case  2051:    //添加交易账户
			{
				if ( m_nGoToAddAccount == 2 ) {
					 req = new Req (208, Req.TRADE , this) ;
				} else if ( m_nGoToAddAccount == 1 ) {
					req = new Req(201, Req.TRADE, this);
				} else {
					// onInit must run before the 200 request, because the reply handlers write
					// into the spinners and edit texts it creates.
					onInit() ;
					createReqWithoutLink();
					req = new Req(200, Req.TRADE, this);					
				}
			}
			break;	
		default :break;
		}
		if ( req != null ) {
			req.IsBg = IsBg;
			req.sendData() ;
		}
	}

	/**
	 * Key 23 confirms a dialog and key 4 backs out of it. Dialog 902 is the add-account result,
	 * and 2051 is the risk disclosure opened from the consent text.
	 */
	@Override
	public void DealDialogAction(int pageType, int key, String temp) {
		if (key == 23 ) {
			
			switch (pageType)    {
			case 902:  //Req errorMessage
				{
					// On a phone it navigates only when the stored target is 4020 or 2050; on
					// other devices it opens a login popup chosen by the target's login kind.
					int nPageType = TztGotoFunction.Get() ;
					if (Rc.cfg.IsPhone ) {
						if ( nPageType == 4020 ||
								nPageType == 2050) {
							TztGotoFunction.Set(nPageType);
							ChangePage(nPageType,false);
						}
					} else {
						// Five-digit targets are folded to four digits before the login checks,
						// for example 20501 / 10 = 2050 with integer division.
						if (nPageType > 10000 ) {
							nPageType = nPageType / 10;
						}
						if ( TztPageTypeCheck.getActionWithJYLogin(nPageType,0)) {
							record.toPopupWindow(2050, null, null, m_pCallBack);
						} else if (TztPageTypeCheck.getActionWithRZRQLogin(nPageType) ) {
							record.toPopupWindow(4020, null , null, m_pCallBack);
						}
					}
				}
				break;
			
			// Confirming the disclosure counts as consent, so the checkbox and label are brought
			// in line with m_bYiDu.
			case 2051:
				{
					if ( Rc.cfg.QuanShangID == 2800 ) {
						m_bYiDu = true;
						if ( m_cYueDuFengCheckBox != null ) {
							m_cYueDuFengCheckBox.setChecked(m_bYiDu);
						}
						if ( m_tYueDuFengTextView != null ) {
							m_tYueDuFengTextView.setText("我同意，已经阅读风险提示");
						}
					}
				}
				break;
			}
		} else if (key == 4)    {
			if ( pageType == 902 ) {
				BackPage() ;
			}
		}	
	}
	
	/**
	 * Fills the outgoing request by action. Any action other than 201 or 208, including 200, gets
	 * the broker-list fields. Every path returns null, because the fields are written into req
	 * itself.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] temp = null;
		switch (req.action)  {
		default:
			{
				temp = SetCompany(req);
			}
			break;
		case 201:{
			temp = SetDepart(req);
			}
			break;
		 case 208:
			 {
				temp = SetAccountSucc(req);
			 }
			 break;
		}
		return temp;
	}

	/**
	 * Parses the reply for its action into the fields, then runs the shared post-reply step; an
	 * initData failure is logged and not rethrown.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action)  {
		case 200:
			{
				 GetCompany(req);
			}
			break;
		case 201:{
			GetDepart(req);
			}
			break;
		 case 208:
			 {
				GetAddAcc(req);
			 }
			 break;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Action 0 (from ClearTradeData) and 208 copy the stored strings back into the edit texts.
	 * Action 200 fills the brokers and chains straight into the branch query. Action 201 fills
	 * branches and account types and toggles the communication password row.
	 */
	@Override
	public void doDealAfterGetData(Req req ) {
		switch (req.action ) {
		case 0:
		case 208:
			{
				m_accountEditText.setText(m_sAccount);
			    m_pswEditText.setText(m_sPassword);
			    if ( m_compwEditText != null ) {
			    	m_compwEditText.setText(m_sCompw);
			    }
			}
			break;
			case 200:
				{
					SetCompanySpinner();
					m_nGoToAddAccount = 1; //查询部门
					createReq(false);
				}
				break;
			case 201:
				{
					SetDepartmentSpinner();
					SetAccountSpinner();
					if (m_bNeedCompw) {
						if ( m_CompwLayout != null ) {
							m_CompwLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if ( m_CompwLayout != null ) {
							m_CompwLayout.setVisibility(View.GONE);
						}
					}
					record.CloseSysKeyBoard();
				}
				break;
			}
	}

	/**
	 * Builds the broker adapter from column 1 and selects the first entry; with no broker data the
	 * spinner is left as is.
	 */
	private void SetCompanySpinner() {
		if ( m_pCompany == null ) {
			return;
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0 ; i < m_pCompany.length ; i++ ) {
			adapter.add(m_pCompany[i][1]);
		}
		if ( m_CompanySpinner != null ) {
			m_CompanySpinner.setAdapter(adapter);
			m_CompanySpinner.setSelection(0);
			// With a single broker there is nothing to choose, so the spinner is disabled.
			m_CompanySpinner.setEnabled(m_pCompany.length > 1);
			m_CompanySpinner.setOnItemSelectedListener(mCompanyItemSelLis); 
		}
	}
	
	/**
	 * Fills the branch spinner from column 1 and shows the dynamic password row if the first
	 * branch needs it.
	 */
	public void SetDepartmentSpinner() {
		if( m_pDepartment ==null ){
			 return ;
		}
	    ArrayAdapter<String> adapter = new ArrayAdapter<String> (getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0 ; i < m_pDepartment.length ; i++ ) {
			adapter.add(m_pDepartment[i][1]);
		}
		if ( m_DepartSpinner != null ) {
			m_DepartSpinner.setAdapter(adapter);
			m_DepartSpinner.setSelection(0);
			m_DepartSpinner.setOnItemSelectedListener(mDepartItemSelLis); 
		}
		 // This check covers the initial selection at index 0 and indexes row 0, so it expects a
		 // non-empty branch list.
		 if( m_pDepartment[0][2].equals("1") ) {
			 if ( m_DtLayout != null ) {
				 m_DtLayout.setVisibility(View.VISIBLE);
			 }
		} 
	}
	
	/**
	 * Resets the account-type choice to the first row whenever the list is reloaded.
	 */
	public void SetAccountSpinner() {
		if( m_pAccountType == null ) {
			return ;
		}
		m_nSelectIndex3 = 0;
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0 ; i < m_pAccountType.length ; i++ ) {
			// Row 0 is always labelled with the fixed funds-account text instead of its own name,
			// though its column 0 code is still what gets submitted.
			if( i == 0 ){	
				adapter.add("资金账号");
			}else{
				adapter.add(m_pAccountType[i][1]);
			}		
		}
		m_AccountTypeSpinner.setAdapter(adapter);
		m_AccountTypeSpinner.setSelection(m_nSelectIndex3);
		m_AccountTypeSpinner.setOnItemSelectedListener(mAccountTypeItemSelLis); 
	}
	
	/**
	 * Broker list request: paging from position 0, with MaxCount left empty.
	 */
	private byte[] SetCompany(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "");
		} catch(Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Branch request for the selected broker, capped at 100 rows.
	 */
	private byte[] SetDepart(Req req) throws Exception {
		try {
			req.addFunction();
			// Reads the broker at m_nSelectIndex1, so m_pCompany must already be loaded; the
			// broker spinner listener sets that index.
			req.SetString("YybCode", m_pCompany[m_nSelectIndex1][0]);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch(Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Add-account request. The branch's column 2 decides which second password is sent and what
	 * Direction carries.
	 */
	protected byte[] SetAccountSucc(Req req) throws Exception {
	  try {
		  req.addFunction();
		  req.SetString("YybCode", m_pDepartment[m_nSelectIndex2][0]);
		  req.SetString("account", m_sAccount);
		  // accounttype is omitted when no account-type list exists.
		  if (m_pAccountType != null)
			  req.SetString("accounttype", m_pAccountType[m_nSelectIndex3][0]);
		  req.SetString("password", m_sPassword);
		  // Example: branch flag "1" sends the dynamic password as ComPassword with Direction "1";
		  // any other flag sends the communication password with Direction "0".
		  String temp = m_pDepartment[m_nSelectIndex2][2].equals("1") ? m_sDtpw : m_sCompw;
		  req.SetString("ComPassword", temp);
		  temp = m_pDepartment[m_nSelectIndex2][2].equals("1") ? "1" : "0";
		  req.SetString("Direction", temp);
	  } catch(Exception e) {
		  TztLog.e("error", TztLog.getStackTraceString(e));
	  }
	  return null;
	}
	
	/**
	 * Parses the Grid text into broker rows. A missing Grid leaves m_pCompany unchanged, and the
	 * method returns true in every case.
	 */
	public boolean GetCompany(Req req) throws Exception {
		boolean result = true;
		String sCompany = req.Ans.GetString("Grid");
		if(sCompany==null){
			return result;
		}
		int nCharCount = Req.CharCount(sCompany,13);
		String[][] pData = Req.parseDealInfo(sCompany,nCharCount);
		
		int nQuanShangID = Rc.cfg.QuanShangID;
		// For login type 3, keeps only rows whose code contains the tztqsindex value. For example,
		// index "A" keeps the code "A1" and drops "B2".
		if ( Rc.cfg.JY_Login_Type == 3 ) {
			int nSelQSIndex = 0;
			String TztQSIndex= Rc.getMapValue().get("tztqsindex", nSelQSIndex);
			int tempCount = 0;
			for ( int i=0; i<pData.length; i++ ) {
				if ( pData[i][0].indexOf(TztQSIndex) >= 0) {
					tempCount++;
				}
			}
			// A first pass counts the matches so the array can be sized exactly; the second pass
			// stores the original rows, so the row width follows pData.
			String tempData[][] = new String[tempCount][2];
			int tempIndex= 0 ;
			for ( int i=0; i<pData.length; i++ ) {
				if ( pData[i][0].indexOf(TztQSIndex) >= 0) {
					tempData[tempIndex] = pData[i];
					tempIndex++;
				}
			}
			pData = tempData;
		}
		
		m_pCompany = pData;
		
		return result;
	}
	
	/**
	 * Reads account types, applies the PARAM_TRADE_ACCOUNTTYPE setting, then reads branches and
	 * the communication password flag.
	 */
	private boolean GetDepart(Req req) throws Exception {
		boolean result = true;
		// 添加交易账户发账号类型
		String sAccountType = req.Ans.GetString("accounttype");
		int nCharCount = 0;
		if(sAccountType!=null){
			nCharCount = Req.CharCount(sAccountType,13);
			String[][] pAccountData =  Req.parseDealInfo(sAccountType, nCharCount);
			m_pAccountType = pAccountData;
		}
		
		String sAccountTypePar = TztDealPassParam.GetParam("PARAM_TRADE_ACCOUNTTYPE", false);
		// A value of "all" filters only when the server sent types. Any other non-empty value
		// replaces the list whether or not types arrived.
		if ( !Pub.IsStringEmpty(sAccountTypePar) && (m_pAccountType != null || !sAccountTypePar.equals("all")) ) {
			if ( sAccountTypePar.equals("all") ) {
				int nSelTABIndex = 0;
				String sJYTabList = Rc.getMapValue().get("jytabtype",nSelTABIndex);
				String[] aJYTabList = Pub.StringToArray(sJYTabList, '|');
				Vector<String[]> aTempdata = new Vector<String[]>();
				for ( int i=0; i<m_pAccountType.length; i++ ) {
					boolean bMatch = true;
					for ( int j=0; j<aJYTabList.length; j++ ) {
						String[] aTabData = aJYTabList[j].split(",");
						// Each jytabtype entry is split on commas and its second part is a prefix
						// to exclude. For example, "a,p|b,q" drops codes whose lowercase form
						// starts with "p" or "q".
						if ( m_pAccountType[i][0].toLowerCase().startsWith(aTabData[1]) ) {
							bMatch = false;
							break;
						}
					}
					if ( bMatch ) {
						aTempdata.add(m_pAccountType[i]);
					}
				}
				// The new array's row width comes from the unfiltered first row, and its slots are
				// then pointed at the kept rows.
				m_pAccountType = new String[aTempdata.size()][m_pAccountType[0].length];
				for ( int i=0; i<aTempdata.size(); i++ ) {
					m_pAccountType[i] = aTempdata.elementAt(i);
				}
			} else {
				// A single fixed type: the setting's value as the code and
				// PARAM_TRADE_ACCOUNTTYPENAME as its name.
				String[] accTypeNameArr = {sAccountTypePar,""};
				accTypeNameArr[1] = TztDealPassParam.GetParam("PARAM_TRADE_ACCOUNTTYPENAME", false);
				m_pAccountType = new String[][]{accTypeNameArr};
			}
		}
		
		// 添加交易帐户部门 
		String sDepart = req.Ans.GetString("Grid");
		if(sDepart==null){
			return result;
		}
		// Appends a trailing CRLF if missing, so the last row ends like the others before
		// CharCount is given 13, the code of '\r'.
		if ( !sDepart.endsWith("\r\n")) {
			sDepart += "\r\n";
		}
		nCharCount = Req.CharCount(sDepart,13);
		String[][] pData =  Req.parseDealInfo(sDepart, nCharCount);
		m_pDepartment = pData;
		
		String tempText = req.Ans.GetString("ComPassword");
		//是否需要添加通讯密码
		String comTemp = "1";
		// Only an exact "1" requires the communication password; null or any other value clears
		// the requirement.
		if (tempText != null && tempText.equals(comTemp))
			m_bNeedCompw = true;
		else
			m_bNeedCompw = false;
		
		return result;
	}
	
	/**
	 * The add reply is reported through dialog 902 with the server message, after clearing the
	 * entered account data.
	 */
	private boolean GetAddAcc(Req req) throws Exception {
		ClearTradeData(2,req.errorNo, req.action);
		startDialog(902,"",req.errorMsg,1);
		return true;
	}
	
	/**
	 * Validates the inputs in order (account, trade password, then the communication password if
	 * needed), reads the dynamic password when the branch needs one, checks consent for
	 * QuanShangID 2800, then sends action 208.
	 */
	public void GoToAddAccount() {
		// Ignores taps while a request is in flight, so the account is not submitted twice.
		if ( m_bHaveSending ) {
			return; 
		}
		
		record.CloseSysKeyBoard();
		
		m_sAccount = m_accountEditText.getText().toString();
        m_sPassword = m_pswEditText.getText().toString();
        // Reset on each attempt, so a value from an earlier attempt is not sent when no
        // communication password is needed.
        m_sCompw = "";
        
        if (Pub.IsStringEmpty(m_sAccount)) {
        	startDialog(901, record.m_sDialogTitle, "交易账号不能为空", 3);
            return;
        } else if (Pub.IsStringEmpty(m_sPassword)) {
        	startDialog(901, record.m_sDialogTitle, "交易密码不能为空", 3);
            return;
        }
        else if (m_bNeedCompw) {
        	m_sCompw = m_compwEditText.getText().toString();
        	if (Pub.IsStringEmpty(m_sCompw)) {
            	startDialog(901, record.m_sDialogTitle, "通讯密码不能为空", 3);
            	return;
        	}
        }
        // Indexes the selected branch, so submitting needs the 201 reply to have filled
        // m_pDepartment.
        if (m_pDepartment[m_nSelectIndex2][2].equals("1") ){
        	m_sDtpw = m_DtEditText.getText().toString();
        }
        if ( Rc.cfg.QuanShangID == 2800 ) {
			if ( m_cYueDuFengCheckBox != null ) {
				m_bYiDu = m_cYueDuFengCheckBox.isChecked();
			}
			if ( !m_bYiDu ) {
				startDialog(901, "系统提示", "请您先阅读风险提示，并同意。", 2);
				return;
			}
		}
        
        // Switches createReq to the add-account action.
        m_nGoToAddAccount = 2 ; //执行添加交易账户
        createReq(false);
	}
	
	/**
	 * Rebuilds every view from scratch; the order of the addView calls below sets the rows'
	 * top-to-bottom order.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		
		m_TopLabelTextView = newTopTextView("添加交易账号");
		
        if ( !Rc.cfg.IsPhone ) {
        	PopTitleSplitLayout = newPopTitleSplit();
        }
        
        m_CompanyLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader"), 1);
        m_CompanyTextView = newTextView("券商列表", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        m_CompanySpinner = newSpinner("券商");
        m_CompanyLayout.addView(m_CompanyTextView);
        m_CompanyLayout.addView(m_CompanySpinner);
        
        m_DepartLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
        m_DepartTextView = newTextView("营业部", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        m_DepartSpinner = newSpinner("营业部");
        m_DepartLayout.addView(m_DepartTextView);
        m_DepartLayout.addView(m_DepartSpinner);
        
        m_AccountTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
        m_AccountTypeTextView = newTextView("账号类型", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        m_AccountTypeSpinner = newSpinner("账号类型");
        m_AccountTypeLayout.addView(m_AccountTypeTextView);
        m_AccountTypeLayout.addView(m_AccountTypeSpinner);
        
        m_accountLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
        m_accountTextView = newTextView("交易账号", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        m_accountEditText = newEditText("请输入交易账号", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_accountLayout.addView(m_accountTextView);
        m_accountLayout.addView(m_accountEditText);
        
        m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
        m_PawordTextView = newTextView("交易密码", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        m_pswEditText = newEditText("请输入交易密码", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_pswEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SetDefalutKeyMode(true,m_pswEditText);
        m_PasswordLayout.addView(m_PawordTextView);
        m_PasswordLayout.addView(m_pswEditText);
        
        m_CompwLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
        m_CompwTextView = newTextView("通讯密码", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        m_compwEditText = newEditText("请输入通讯密码", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_compwEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_CompwLayout.addView(m_CompwTextView);
        m_CompwLayout.addView(m_compwEditText);
        // The row's visibility follows the current flag; later 201 replies toggle it again in
        // doDealAfterGetData.
        if (m_bNeedCompw) {
        	m_CompwLayout.setVisibility(View.VISIBLE);
		} else {
			m_CompwLayout.setVisibility(View.GONE);
		}
        
        // The consent row with checkbox and disclosure link exists only for QuanShangID 2800;
        // elsewhere the related fields stay null and are null-checked.
        if ( Rc.cfg.QuanShangID == 2800 ) {
	        m_lYueDuFengXianLinearLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
	        m_cYueDuFengCheckBox = new CheckBox(getContext());
	        m_cYueDuFengCheckBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					m_bYiDu = isChecked;
					if ( m_bYiDu ) {
						m_tYueDuFengTextView.setText("我同意，已经阅读风险提示");
					} else {
						m_tYueDuFengTextView.setText("点击阅读风险提示信息");
					}
				}
			});
	        m_tYueDuFengTextView = newTextView(( m_bYiDu ? "我同意，已经阅读风险提示" : "点击阅读风险提示信息"), -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
	        m_tYueDuFengTextView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tempText = getResources().getString(Pub.getStringID(getContext(), "tztaddfengxianwarning"));
					if ( Pub.IsStringEmpty(tempText) ) {
						startDialog(901, record.m_sDialogTitle, "请检查配置信息是否正确!!!", 2);
					} else {
						startDialog(2051, "身份认证产品风险揭示书", tempText, 4);
					}
				}
			});
	        m_lYueDuFengXianLinearLayout.addView(m_cYueDuFengCheckBox);
	        m_lYueDuFengXianLinearLayout.addView(m_tYueDuFengTextView);
        }
        
        // The dynamic password row starts hidden and is shown only by branch selection.
        m_DtLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"), 0);
        m_DtTextView = newTextView("动态密码", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
        m_DtEditText = newEditText("请输入动态密码", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        m_DtEditText.setInputType(InputType.TYPE_CLASS_NUMBER );
        m_DtLayout.addView(m_DtTextView);
        m_DtLayout.addView(m_DtEditText);
        m_DtLayout.setVisibility(View.GONE);
        
        // The top label is added only when not on a phone; on a phone setTitle puts the same text
        // in the title bar instead.
        if ( !Rc.cfg.IsPhone ) {
        	addView(m_TopLabelTextView);
        }
        if ( PopTitleSplitLayout != null ) {
			addView(PopTitleSplitLayout);
		}
        
        addView(m_CompanyLayout);
        addView(m_DepartLayout);
        addView(m_AccountTypeLayout);
        addView(m_accountLayout);
        addView(m_PasswordLayout);
        addView(m_CompwLayout);
        if ( m_lYueDuFengXianLinearLayout != null ) {
        	addView(m_lYueDuFengXianLinearLayout);
        }
        addView(m_DtLayout);
        
        setToolBar();
	}
	
	/**
	 * Action 1104 submits. Action 1105 goes back on a phone or opens the 2050 popup otherwise, and
	 * other actions go to the base class.
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct rightbtninfo) {
		switch(rightbtninfo.m_nAcrion) {
		case 1104: {
			GoToAddAccount();
		} break;
		case 1105: {
			if ( Rc.cfg.IsPhone ) {
				BackPage();
			} else {
				record.toPopupWindow(2050, null, null, m_pCallBack);
			}
			break;
		}

		default:
			super.onbtnClicked(rightbtninfo);
		}
	}

	/**
	 * Only phones get a title set here.
	 */
	@Override
	public void setTitle() {
		if ( Rc.cfg.IsPhone ) {
        	pageData.m_sTitle = "添加交易账号";
    		setSelfTitle();
        }
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}
	
	/**
	 * When the base class reports a clear, the stored account and passwords are blanked and the
	 * edit texts are refreshed.
	 */
	@Override
	public boolean ClearTradeData(int clearType, int errorno, int action) {
		boolean bClear = super.ClearTradeData(clearType, errorno, action);
		if ( bClear ) {
			m_sAccount = "";
			m_sPassword = "";
			m_sCompw = "";
			
			try {
				// A fresh action 0 request reaches the case in doDealAfterGetData that copies the
				// now-empty strings into the edit texts; any exception is dropped, so the clear
				// result is still returned.
				dealAfterGetData(new Req(0, Req.HQ, null));
			} catch (Exception e) {
				
			}
		}
		return bClear;
	}

}
