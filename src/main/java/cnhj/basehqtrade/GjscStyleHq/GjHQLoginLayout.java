/*
 * Runs a login page that checks a phone number with an SMS code. onInit builds the form and wires
 * the code button to pActiviteClickListener and the login button to onLoginClick. createReq sends
 * a balance request for page type 2000, or, for page type 2001, skips the form when the saved
 * number and auto-login allow it. setData fills each outgoing request according to its action.
 * getData handles replies by updating the shared Rc and record state (mobile code, check key,
 * checked flags, addresses) before opening the next page or going back. Errors reach
 * SetReqErrorMsg and dialog buttons reach DealDialogAction, while the inner countdown timer keeps
 * the code button disabled between sends.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import ralterex.TztPushHome;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.Level2Right;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction2_DealJunHeng;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class GjHQLoginLayout extends LayoutBase
{
	protected LinearLayout hangqingshoujihaomalinear;
	protected LinearLayout mGetLinear;
	protected tztEditText mEdit_yanzhengma;
	protected TextView image_yanzhengma;
	protected Button m_LoginBtn;
	/**
	 * Obtained in the constructor and read only by getSIMIndex.
	 */
	protected TelephonyManager m_pTelephonyManager;
	// Maps the SIM operator code to the SMS channel index
	private int getSIMIndex()
	{
		// Each listed operator code maps to index 1, 2 or 3, and any other code maps to 0.
		// GetActiveSMS compares this index, as a string, with the first cell of each channel row.
		// For example, operator 46001 yields 3, so the row whose first cell is "3" is the one
		// kept.
		String sIMSI = m_pTelephonyManager.getSimOperator();
		if(sIMSI.equals("46000") || sIMSI.equals("46002") || sIMSI.equals("46007"))
		{
			return 2;
		}
		else if(sIMSI.equals("46001"))
		{
			return 3;
		}
		else if(sIMSI.equals("46003"))
		{
			return 1;
		}
		return 0;
	}
	
	protected TextView m_TopLabelTextView;
	 
	protected LinearLayout m_LoginLayout;
	protected LinearLayout m_PasswordLayout;
	protected TextView m_Label2TextView;
	protected TextView m_Label3TextView;
	protected LinearLayout m_SavePwdLayout;
	protected LinearLayout m_BottomLableLayout;
	protected Button m_MsgBtn;
	
	protected Button m_ZhuChe;
	protected TztWidgetCountDownTime _pCountDownTimer;
	
	
	protected LinearLayout m_MobileCodeLayout;
	protected TextView m_UserNameTextView;
	protected TextView m_PasswordTextView;
	protected tztEditText m_MobileEditText;
	protected tztEditText m_PassWordEditText;
	protected TextView m_YiJianLableTextView;
	protected LinearLayout m_child1Layout;
	protected LinearLayout m_childJiHuoLableLayout;
	
	protected String loginErroror="";
	protected String m_sUpdateurl=null;
	protected String m_sReset=null;
	/**
	 * Countdown length in milliseconds; with 1000 ms ticks the button counts whole seconds down
	 * from about 60.
	 */
	protected int _nCountDownTime=60*1000;
	protected tztEditText mEdit_hangqingyanzhengma;
	/**
	 * Starts empty; while it is empty, onLoginClick skips both local-match branches and sends a
	 * login request to the server.
	 */
	protected String mCode="";
	/**
	 * When login without a password is configured, a successful login saves the mobile pass only
	 * while this stays true.
	 */
	protected boolean m_bForce=true;
	protected String sMobileCode = "";
	protected String sCheckKey = "";
	/**
	 * Default text and colour of the code button, restored by the timer's onFinish; onInit
	 * overwrites both with the inflated button's own values.
	 */
	protected String sYanZhengMaBtnHint = "获取验证码";
	protected int sYanZhengMaBtnFontColor = Pub.getColor(getContext(), "tzt_hqlogin_yanzhengma_default_color");
	/**
	 * Picks the request family: 1 uses actions 44200/44201 and adds mobile_tel, any other value
	 * uses 44050/44051.
	 */
	protected final int LoginActionType = Rc.cfg.pHqAttrSet.pTztHqAttrSetHqLogin.getYanZhengMaActionType();
	
	public GjHQLoginLayout(Activity activity, tztRelativeLayout.RootContainerCallBack callback, int nPageType, CRect pRect)
	{
		super(activity, callback, pRect, nPageType, false);
		// Stored in pageData as well, because createReq, setTitle and several checks compare
		// against pageData.m_nPageType.
		pageData.m_nPageType = nPageType;
		
		sMobileCode = Rc.MOBILECODE;
		sCheckKey = Rc.CHECKKEY;
		// When no mobile code is cached in Rc, asks Rc.GetMobilePass to load the stored pass.
		if (Pub.IsStringEmpty(sMobileCode))
		{
			Rc.GetMobilePass(getContext());
		}

		m_sReset = TztDealPassParam.GetParam("PARAM_RESET_LOGIN", true);
		m_pTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		// One timer per page, reused for every code request and started in pActiviteClickListener.
		_pCountDownTimer = new TztWidgetCountDownTime(_nCountDownTime, 1000);
		
	}
	
	/**
	 * Handles a failed request. For action 20290 with cached channel info, the cache is parsed
	 * instead of reporting an error. Otherwise phone builds choose between skipping the phone
	 * check, a dialog for negative error numbers, or an inline message. Other builds show dialog
	 * 914 and open the popup window if it is not already showing.
	 */
	public void SetReqErrorMsg(String errorMsg, int nIdx, Req request)
	{
		if (request.action == 20290)
		{
			try
			{
				if (!Pub.IsStringEmpty(record.m_sActiveSMSInfo))
				{
					if (m_bHaveSending)
					{
						// Runs only while a send is marked pending, the same flag that makes the
						// register and code handlers return early.
						sendData(false, true, 100);	
					}
					// Appending CR LF ends the cached row, so CharCount, which counts character
					// 13, sees one row; for example "2|A|\r\n" counts 1.
					String mRequestAns = record.m_sActiveSMSInfo + "\r\n";
					pageData.m_nAnsCount = Req.CharCount(mRequestAns, 13);
					pageData.m_pDwRect = Req.parseDealInfo(mRequestAns,
							pageData.m_nAnsCount);
					dealAfterGetData(request);
					return ;
				}
			} catch (Exception e) {
			}
		}
		if (Rc.cfg.IsPhone)
		{
			if (m_bHaveSending)
			{
				sendData(false, true, 100);
			}
			
			// With nIdx -1, phone builds stop here, after only the pending send has been handled.
			if (nIdx == -1)
				return;
			
			// For these error numbers the number is stored as checked but not passed. A pending
			// goto page is then opened, unless isInfoWithoutRightErrorNo80 flags it, in which case
			// the page goes back.
			if(TztErrorNo.isSkipPhoneNumCheck(request.errorNo))
			{
				try {
					Rc.isPWCheckPass = false;
					Rc.MOBILECODE = sMobileCode;
					Rc.isPWChecked = true;
					if(TztGotoFunction.Check())
					{
						int pageId = TztGotoFunction.Get(0);
						if(TztErrorNo.isInfoWithoutRightErrorNo80(pageId))
						{
							BackPage();
						}
						else
						{
							TztGotoFunction.Init();
							boolean nback = false;
							// Leaving from the start home page passes true as the back flag, the
							// same rule the other success paths use.
							if (m_pCallBack.getPageType() == Pub.m_nStartHomePage)
							{
								nback = true;
							}
							ChangePage(pageId, nback);
						}
					}
				}
				catch (Exception e) {
				}
			}
			else if(request.errorNo < 0)
			{
				if (!Pub.IsStringEmpty(errorMsg))
				{
					// Dialog 947 is used when another page type is current and the request is not
					// action 2; its button 23 turns off auto-login and reopens page 2001.
					// Otherwise dialog 914 is shown, whose button 23 does nothing in
					// DealDialogAction.
					if(m_pCallBack.getPageType() != pageData.m_nPageType 
							&& (request.action != 2))
					{
						startDialog(947, "", errorMsg, 1);
					}
					else
						startDialog(914, "", errorMsg, 1);
				} 
			}
			else
			{
				if (!Pub.IsStringEmpty(errorMsg))
					showErrorMessage(errorMsg, nIdx);
			}
		}
		else
		{
			if (m_bHaveSending)
			{
				sendData(false, true, 100);	
			}
			// Non-phone builds report only negative error numbers, then make sure the popup window
			// is showing for this page.
			if (request.errorNo < 0) {
				
				startDialog(914, "", errorMsg, 1);
				
				if(!record.isPopWndShow())
				{
					record.toPopupWindow(pageData.m_nPageType, null, null, m_pCallBack);
				}
			}
		}
	}
	
	public void createBackReq(boolean firstSend) 
	{
		super.createBackReq(firstSend);
		// A page whose check has already passed leaves as soon as the base back handling is done.
		if (Rc.isPWChecked)
		{
			BackPage();
		}
	}
	
	public void createReq(boolean firstSend) 
	{
		// The form is built lazily on the first request; only onInit sets mGetLinear.
		if(mGetLinear == null)
		{
			onInit();
		}
		
		// The title is refreshed only on repeat sends.
		if(!firstSend)
		{
			setTitle();
		}
		// Marks a send as pending before either branch runs; the page-2001 branches return without
		// sending anything.
		m_bHaveSending = true;
		Req request = null;
		switch(pageData.m_nPageType)
		{
		case 2000:
			request = new Req(2, Req.BALANCE, this);
			break;
		case 2001: 
			int nQuanShangID = Rc.cfg.QuanShangID;
			// For QuanShangID 1002 and 1003 any non-empty number passes; otherwise the number must
			// pass Pub.IsPhoneNum. bCheckPhone is true when the number fails. A passing number
			// with auto-login on skips the form entirely.
			boolean bCheckPhone = (nQuanShangID == 1002 || nQuanShangID == 1003) ? !IsNullPhoneNum(sMobileCode) : !Pub.IsPhoneNum(sMobileCode);
			if (bCheckPhone == false 
						&&
					record.m_bAutoLogin
						)
			{
				Rc.isPWCheckPass = true;
				Rc.isPWChecked = true;
				int nGotoPageID = TztGotoFunction.Get(0);
				// A positive goto page not flagged by isInfoWithoutRightErrorNo80 is opened with
				// the back flag set; otherwise the page goes back.
				if (!TztErrorNo.isInfoWithoutRightErrorNo80(nGotoPageID) && nGotoPageID > 0)
				{
					TztGotoFunction.Init();
					ChangePage(nGotoPageID, true);
				}
				else
				{
					BackPage();
				}
				return ;
			}
			else
			{
				createReqWithoutLink();
			}
			return ;
		}
		// Only page type 2000 reaches this point with a request; other page types fall through
		// with null and send nothing.
		if(request!=null)
		{
			request.IsBg = firstSend;
			request.sendData();	
		}
		
		
	}
	
	public void DealDialogAction(int nIdx, int nBtnID, String sText)
	{
		// Closes the popup once the check has passed, and always for dialog 905.
		if (Rc.isPWChecked || nIdx == 905)
		{
			record.ClosePopupWindow();
		}
		// For button 23, dialogs 901 and 914 are ignored and 947 restarts the form without
		// auto-login. 905 and 906 open the update URL, falling back to tztupdateurl when it is
		// empty, and 905 then exits. Any other dialog saves the config and, on non-phone builds
		// after a passed check, opens the goto page.
		if(nBtnID == 23)
		{
			if (nIdx != 901 && nIdx != 914)
			{
				if (nIdx == 947)
				{
					record.m_bAutoLogin = false;
					ChangePage(2001, false);
				}
				else if (nIdx != 905
							&& nIdx != 906
								)
				{
					record.SaveConfig();
					if(Rc.isPWChecked && !Rc.cfg.IsPhone)
					{
						ChangePage(TztGotoFunction.Get(), false);
					}
				}
				else
				{
					if (Pub.IsStringEmpty(record.m_sUpDateURL))
					{
						record.m_sUpDateURL = Rc.getMapValue().get("tztupdateurl", 1);
					}
					record.startWeb(m_pCallBack.getActivity(), record.m_sUpDateURL, false, m_pCallBack.getTztRelativeLayout());
					if (nIdx == 905)
					{
						record.DoExit(m_pCallBack.getTztRelativeLayout());
					}
				}
			}
		}
		else if(nBtnID == 4 && nIdx != 901)
		{
			// Button 4 saves the config for every dialog except 901 and 905, and exits for 905, so
			// dialog 905 ends in DoExit whichever button is pressed.
			if (nIdx != 905)
			{
				record.SaveConfig();
			}
			else
			{
				record.DoExit(m_pCallBack.getTztRelativeLayout());
			}
		}
	
	}
	
	/**
	 * Dispatches on the action: 2 and 206 go to the balance builder, 204/223/10000/40100 to login,
	 * 44050/44200 to the SMS channel, 44051/44201 to code login, and 44800 to its own builder; the
	 * base class handles the rest. Each builder here adds fields to the request itself and returns
	 * null.
	 */
	public byte[] setData(Req request) throws Exception{
		switch(request.action)
		{
		case 2:
		case 206:
			return SetBalanced(request);
		case 204:
		case 223:
		case 10000:
		case 40100:
			return SetLogin(request);
		case 44050:
		case 44200:	
			return SetActiveSMS(request);
		case 44051:
		case 44201:
			return login(request);
		case 44800:
			return SetLogin44800(request);			
		default:
			return super.setData(request);
		}
	}
	
	/**
	 * Register handler; onInit here does not attach it to any view.
	 */
	protected View.OnClickListener pZhuCheClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			if (m_bHaveSending)
				return ;
			
			if (Rc.cfg.IsPhone)
			{
				int nQuanShangID = Rc.cfg.QuanShangID;
				
				// On phone builds, three broker IDs validate the number and send action 206; all
				// others close the keyboard and open page 1947.
				if (nQuanShangID == 1400 || nQuanShangID == 1401 || nQuanShangID == 1500)
				{
					GoRegister();
				}
				else 
				{
					record.CloseSysKeyBoard();
					ChangePage(1947, false);
				}
			}
			else
			{
				// On non-phone builds, 1003 opens a registration page in the browser, 1401 uses
				// GoRegister, and other IDs do nothing.
				switch(Rc.cfg.QuanShangID)
				{
				case 1003:
					Uri uri =  Uri.parse("http://203.0.113.10/manager/register.aspx");     
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);     
					getContext().startActivity(intent); 
					break;
				case 1401:
					GoRegister();
					break;
				}
			}
		}
	};
	
	protected View.OnClickListener pLoginClickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			// Handles the login first, then reports event 2005 through ActionWithTCAgentEvent.
			onLoginClick(v);
			Rc.cfg.ActionWithTCAgentEvent(-1, 2005, null);
			
		}
	};
	
	protected View.OnClickListener pActiviteClickListener = new View.OnClickListener() {
		
		public void onClick(android.view.View v) {
			// The typed number replaces sMobileCode even when it turns out to be invalid.
			sMobileCode = m_MobileEditText.getText().toString();
			// Requires IsPhoneNum plus an exact length of 11, matching the input filter set in
			// onInit.
			if (Pub.IsPhoneNum(sMobileCode) && sMobileCode.length() == 11)
			{
				// Checked after validation, so an invalid number still shows its dialog while a
				// send is pending.
				if (m_bHaveSending)
					return ;
				record.CloseSysKeyBoard();
				// The timer starts before the request goes out, so the button stays locked for the
				// full countdown even if the request fails.
				_pCountDownTimer.setTextView(image_yanzhengma, _nCountDownTime);
				_pCountDownTimer.start();
				image_yanzhengma.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_yanzhengma_bg"));
				
				// Sends action 44200 or 44050, depending on LoginActionType.
				setSMSReq();
				
				Rc.cfg.ActionWithTCAgentEvent(-1, 2006, null);
			}
			else
			{
				startDialog(901
										, ""
											, "手机号码不正确"
												, 3);
			}
		}
	};
	
	/**
	 * Sends the stored mobile code, the push unique flag and the version; errors while setting
	 * fields are only logged.
	 */
	public byte[] SetLogin44800(Req request) throws Exception
	{
		try {
			request.addFunction();
			request.SetString("account", Rc.MOBILECODE);
			request.SetString("uniqueid", TztPushHome._sPushMsgUniqueFlag);
			request.SetString("version", record.m_sUpVersion);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Code-login request. The number goes both as the function argument and as MobileCode, and the
	 * code typed in onLoginClick goes as CHECKKEY. LoginActionType 1 also adds mobile_tel.
	 */
	public byte[] login(Req request) {
		try {
			request.addFunction(sMobileCode);
			request.SetString("MobileCode", sMobileCode);
			request.SetString("CHECKKEY", sCheckKey);
			if (LoginActionType == 1)
			{
				request.SetString("mobile_tel", sMobileCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Handles a reply according to its action, then always re-runs initData and repaints; initData
	 * failures are logged and do not stop the repaint.
	 */
	public synchronized void getData(Req request) throws Exception
	{
		switch(request.action)
		{
		case 2:
			GetBalanced(request);
			break;
		case 44050:
		case 44200:	
			GetActiveSMS(request);
			// Channel reply: GetActiveSMS caches the row for this SIM before the after-data
			// handling puts mCode into the code field.
			dealAfterGetData(request);
			break;
		case 206:
			// A registration reply only shows the server message.
			startDialog(
						901, 
						"温馨提示",
						request.errorMsg, 
						1);
			break;
		case 44051:
		case 44201:
			// A successful code login publishes the number and key to Rc before DealLogin sets the
			// checked flag. A pending goto page is then opened; otherwise the page goes back.
			Rc.isPWCheckPass = true;
			Rc.MOBILECODE = sMobileCode;
			Rc.CHECKKEY = sCheckKey;
			DealLogin(request);
			boolean _bNoHome = false;
			int nGotoPageID = TztGotoFunction.Get(0);
		
			if (!TztErrorNo.isInfoWithoutRightErrorNo80(nGotoPageID) && nGotoPageID > 0)
			{
				TztGotoFunction.Init();
				_bNoHome = false;
				// Same back-flag rule as onLoginClick: true when leaving from the start home page.
				if (m_pCallBack.getPageType() == Pub.m_nStartHomePage)
				{
					_bNoHome = true;
				}
				ChangePage(nGotoPageID, _bNoHome);
			}
			else
			{
				BackPage();
			}
			break;
		default:
			// Every other action, including the 204/223/10000/40100 logins, goes through DealLogin
			// and then dealAfterGetData.
			DealLogin(request);
			dealAfterGetData(request);
			break;
		}
		try
		{
			initData();
		}
		catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		repaint();
	}
	
	public void SetReq44800() throws Exception
	{
		// A background request that setData fills through SetLogin44800.
		Req request = new Req(44800, Req.INFO, this); 
		request.IsBg = true;
		request.sendData();
	}
	
	public void doDealAfterGetData(Req request) 
	{
		switch(request.action)
		{
		case 44050:
			// Copies mCode into the code field only when the build is not packaged with Proguard.
			if(!Rc.bPackageWithProguard())
			{
				mEdit_hangqingyanzhengma.setText(mCode);
			}
			break;
		case 204:
		case 223:
		case 10000:
		case 40100:
			// After a password-style login the message button is disabled, if it exists, and the
			// layout is refreshed.
			if(m_MsgBtn != null)
			{
				m_MsgBtn.setEnabled(false);
			}
			RefreshLayout();
			break;
		
		}
	}
	/**
	 * The channel request carries the number as the function argument, plus mobile_tel when
	 * LoginActionType is 1.
	 */
	public byte[] SetActiveSMS(Req request) throws Exception {
		try {
			request.addFunction(sMobileCode);
			if (LoginActionType == 1)
			{
				request.SetString("mobile_tel", sMobileCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 平衡验证
	 */
	public  byte[] SetBalanced(Req request) throws Exception {
		// Sends the version and type 1; errors while setting fields are only logged.
		try {
			request.addFunction();
			request.SetString("Version", record.m_sUpVersion);
			request.SetString("type", "1");
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public byte[] SetLogin(Req request) throws Exception {
		try {
			request.addFunction();
			TztLog.e("SetLogin - Rc.MOBILECODE:", sMobileCode);
			request.SetString("CheckKEY", sCheckKey);
			request.SetString("Version", record.m_sUpVersion);
			// Hardno is left out for action 40100.
			if (request.action != 40100)
			{
				request.SetString("Hardno", record.getHardNo());
			}
			// With the 2013 protocol, op_type and Direction are separate fields. Otherwise they
			// are packed into Hsstring as CR LF separated key=value lines; for example, action
			// 10000 with op_type X gives "\r\nop_type=X\r\nDirection=1\r\n".
			if (Rc.m_bProtocol2013)
			{
				request.SetString("op_type", Rc.m_sOpType);
				if (request.action == 10000)
				{
					request.SetString("Direction", "1");
				}
			}
			else
			{
				String sOpType = "\r\nop_type=" + Rc.m_sOpType + "\r\n";
				if (request.action == 10000)
				{
					sOpType += "Direction=1\r\n";
				}
				request.SetString("Hsstring", sOpType);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public  boolean GetActiveSMS(Req request) throws Exception {
		String mRequestAns = request.Ans.GetString("Grid");
		String errorno = request.Ans.GetString("errorno");
		request.Ans.GetString("errormessage");
		
		// An empty Grid falls back to the cached channel row, ended with CR LF so it parses as one
		// row.
		if (Pub.IsStringEmpty(mRequestAns)
				&&
			!Pub.IsStringEmpty(record.m_sActiveSMSInfo))
		{
			mRequestAns = record.m_sActiveSMSInfo + "\r\n";
		}
		
		if (!Pub.IsStringEmpty(mRequestAns))
		{
			pageData.m_nAnsCount = Req.CharCount(mRequestAns, 13);
			pageData.m_pDwRect = Req.parseDealInfo(mRequestAns, pageData.m_nAnsCount);
			// Keeps the first row whose first cell equals the SIM index, storing its cells each
			// followed by "|"; for example, row [2, A, B] becomes "2|A|B|". If no row matches, the
			// earlier cache stays.
			int nIndex = getSIMIndex();
			for (int i = 0; i < pageData.m_pDwRect.length; i++)
			{
				if (pageData.m_pDwRect[i][0].equals("" + nIndex))  
				{
					record.m_sActiveSMSInfo = "";
					int nGridCnt = pageData.m_pDwRect[i].length;
					for (int j = 0; j < nGridCnt; j++)
					{
						record.m_sActiveSMSInfo += pageData.m_pDwRect[i][j] + "|";
					}
					break;
				}
			}
		}
		
		// A non-numeric errorno throws NumberFormatException to the caller. A negative one shows a
		// failure message and returns false, after the rows have already been cached.
		if(Integer.parseInt(errorno) < 0)
		{
			showErrorMessage("获取短信通道失败", 0);
			return false;
		}
		
		return true;
		
	}
	
	public boolean GetBalanced(Req request) throws Exception
	{
		// A Hint is shown as dialog 901, and processing continues.
		String sHint = request.Ans.GetString("Hint");
		if(!Pub.IsStringEmpty(sHint))
			startDialog(901, "", sHint, 3);
		String sAddress = request.Ans.GetString("Server");
		// A single Server address on a non-negative error number goes to the quote, trade and info
		// links. Otherwise ServerHQ, ServerJY and ServerZX are applied separately, with trade and
		// info falling back to the quote address when they are empty.
		if(request.errorNo >= 0 && sAddress != null && sAddress.length() > 0)
		{
			if (!Pub.IsStringEmpty( sAddress ))
			{
				changeHqAddress( sAddress,true );
				changeTradeAddress( sAddress ,true);
				changeInfoAddress( sAddress ,true);
			}
			TztLog.e("RefreshAddress", "GetBalanced:Server="+sAddress);
		}
		else
		{
			String sHqAddress = request.Ans.GetString("ServerHQ");//行情
			if(!Pub.IsStringEmpty(sHqAddress))
					changeHqAddress(sHqAddress,true );
	
			sAddress = request.Ans.GetString("ServerJY");//委托
			if(Pub.IsStringEmpty(sAddress))
			{
				sAddress = sHqAddress;
			}
			if(!Pub.IsStringEmpty(sAddress))
				changeTradeAddress(sAddress,true );
	
			sAddress = request.Ans.GetString("ServerZX");//资讯
			if(Pub.IsStringEmpty(sAddress))
			{
				sAddress = sHqAddress;
			}
			if(!Pub.IsStringEmpty(sAddress))
				changeInfoAddress(sAddress ,true);
		}
		// A ServerMR address becomes both balance addresses, and the quote link's union address is
		// rebuilt.
		sAddress = request.Ans.GetString("ServerMR");
		if(request.errorNo >= 0 && sAddress != null && sAddress.length() > 0)
		{
			record.m_pBalanceAddress.m_sCommAddress = sAddress;
			record.m_pBalanceAddress.m_sHoleAddress = sAddress;
			record.m_pHqAddress.SetUionAddress();
			TztLog.e("RefreshAddress", "GetBalanced:ServerMR="+sAddress);
		}
		// The address config is saved, auto-login is enabled and the pass is saved, whichever
		// addresses arrived.
		record.SaveAddressConfig();
		
		record.m_bAutoLogin = true;
		TztAction2_DealJunHeng.m_bIsJunhengOK = true;
		record.SaveMobilePass(getContext(),false);
		//升级信息
	
		String sError = request.Ans.GetString("UpdateSign");
		// UpdateSign is ignored when m_bUIInterface is set, and an UpdateAddr replaces the update
		// URL. Sign 1 shows dialog 906. Sign 2 clears isPWChecked and shows dialog 905, which
		// DealDialogAction ends with DoExit. Both signs return false.
		if(sError!=null &&sError.length()>0 && !Rc.cfg.m_bUIInterface)
		{
			String m_sError=request.errorMsg;
			String surl = request.Ans.GetString("UpdateAddr");
			if (surl != null && surl.length() > 0)
				record.m_sUpDateURL = surl;
			if (sError.equals("1")) 
			{	
				startDialog(
						906, 
						getUpversionTitle(),
						m_sError, 
						0);
				return false;
			}
			if (sError.equals("2")) {
				Rc.isPWChecked = false;
				startDialog(
						905, 
						getUpversionTitle(),
						m_sError, 
						0);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Each link is touched only if it is configured: its address list is updated, its union
	 * address is rebuilt, and the new list is handed to that link's thread.
	 */
	public void changeAddress( String hqAddress, String tradeAddress, String infoAddress , boolean bGetDate)
	{
		if ( Rc.cfg.hasHqLink() )
		{
			record.m_pHqAddress.onUpdateAdd(hqAddress, bGetDate);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
		}
		
		if ( Rc.cfg.hasTradeLink() ) 
		{
			record.m_pTradeAddress.onUpdateAdd(tradeAddress, bGetDate);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()")); 
		}
		if ( Rc.cfg.hasInfoLink() ) 
		{
			record.m_pInfoAddress.onUpdateAdd(infoAddress, bGetDate);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));  
		}
	}
	
	/**
	 * Single-link form of changeAddress, used when a reply gives each link its own address.
	 */
	public void changeHqAddress( String address , boolean bGetDate)
	{
		if ( Rc.cfg.hasHqLink() )
		{
			record.m_pHqAddress.onUpdateAdd(address, bGetDate);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));
		}
	}
	
	public void changeTradeAddress(String address, boolean bGetDate)
	{
		if ( Rc.cfg.hasTradeLink() )
		{
			record.m_pTradeAddress.onUpdateAdd(address, bGetDate);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
		}
	}
	
	public void changeInfoAddress(String address, boolean bGetDate)
	{
		if ( Rc.cfg.hasInfoLink() )
		{
			record.m_pInfoAddress.onUpdateAdd(address, bGetDate);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
		}
	}
	
	public void DealLogin(Req request) 
	{
		// Auto-login and isPWChecked are set whatever GetyongjinbaoLogin reports, because its
		// exceptions are caught here.
		record.m_bAutoLogin = true;
		try {
			GetyongjinbaoLogin(request);
		} catch (Exception e) {
		}
		
	
		Rc.isPWChecked = true;
		
		// Reports the request action as an event.
		Rc.cfg.ActionWithTCAgentEvent(-1, request.action, null);
	}
	
	/**
	 * 登录成功
	 */
	public void DoLoginOK()
	{
		int nBackPage = m_pCallBack.getPageType();
		// With a goto target, a flagged page goes back. A positive target, or any target while
		// another page type is current, is opened; otherwise the start home page opens. Without a
		// target, the start home page opens only when this page is current.
		if(TztGotoFunction.Check())
		{
			int pageId = TztGotoFunction.Get(0);
			if(TztErrorNo.isInfoWithoutRightErrorNo80(pageId))
			{
				BackPage();
			}
			else
			{
				TztGotoFunction.Init();
				if (pageId > 0 || nBackPage != pageData.m_nPageType)
				{
					ChangePage(pageId, false);
				}
				else
				{
					
					TztGotoFunction.Init();
					ChangePage(Pub.m_nStartHomePage, false);
					return;
				}
			}
		}
		else if(nBackPage == pageData.m_nPageType)
		{
			TztGotoFunction.Init();
			ChangePage(Pub.m_nStartHomePage, false);
			return;
		}
	}
	
	/**
	 * 更新url
	 */
	public void DealReqUpdateUrl(String surl) 
	{
		// An empty URL keeps the previous update URL.
		if(!Pub.IsStringEmpty(surl))
		{
			record.m_sUpDateURL = surl;
		}
	}
	
	
	/**
	 * 登录
	 */
	public boolean GetyongjinbaoLogin(Req request) throws Exception {
		String errorno = request.Ans.GetString("errorno");
		String errormessage = request.Ans.GetString("errormessage");
		
		// A negative errorno shows the server message and returns before any state changes; a
		// non-numeric errorno throws.
		int errornos = Integer.parseInt(errorno);
		if(errornos < 0)
		{
			showErrorMessage(errormessage, 0);
			return false;
		}
		String sAddress = request.Ans.GetString("Server");
		// The Server address is applied only on page 2000 with balancing off and brokers other
		// than 1600 and 1602. It goes to all three links with bGetDate false and is then saved.
		if(sAddress != null && sAddress.length() > 0 && pageData.m_nPageType == 2000)
		{
			if(!Rc.cfg.m_bNeedJunHeng)
			{
				if (!Pub.IsStringEmpty( sAddress ) && Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
				{
					changeAddress( sAddress, sAddress, sAddress ,false);
					record.SaveAddressConfig();
				}
				TztLog.e("RefreshAddress", "GetLogin:"+sAddress);
			}
		}
		String checkkey = mCode;
		// The check key becomes mCode only when mCode is a non-empty number and the request error
		// number is non-negative or 203007.
		if(checkkey != null && checkkey.length() > 0 && (request.errorNo >= 0 || request.errorNo == 203007) && Pub.IsNumber(checkkey))
		{
			Rc.CHECKKEY = checkkey;
		}
		
		TztLog.e("LogVolume", request.Ans.GetString("LogVolume"));
		// LogVolume only grows: the stored value is replaced only when the reply's value is
		// larger; for example, stored 3 and reply 5 stores "5".
		if(Pub.parseInt(record.m_sLogVolume) < request.Ans.GetInt("LogVolume"))
			record.m_sLogVolume = request.Ans.GetString("LogVolume");
		// Password-free login saves the pass only while m_bForce is set; otherwise the pass is
		// always saved.
		if (TztQuanShangIDCheck.IsLoginWithoutPWD())
		{
			if (m_bForce)
				record.SaveMobilePass(getContext(),true);
		}else
		{
			record.SaveMobilePass(getContext(),true);
		}
		
		String sLevel2 = request.Ans.GetString("From");
		// Any non-null From field, even an empty one, replaces the level-2 rights.
		if (sLevel2 != null)
		{
			record.m_slevel2 = sLevel2;
			record.m_Level2Right = null;
			record.m_Level2Right = new Level2Right(sLevel2);
		}
		return true;
	}
	
	/**
	 * 登录
	 */
	public boolean GetLogin(Req request) throws Exception {
			
		// Works like GetyongjinbaoLogin but has no errorno check, applies addresses per link with
		// bGetDate true, excludes no broker, and takes the check key from the reply's password
		// field.
		String sAddress = request.Ans.GetString("Server");
		if(sAddress != null && sAddress.length() > 0 && pageData.m_nPageType == 2000)
		{
			if(!Rc.cfg.m_bNeedJunHeng)
			{
				if (!Pub.IsStringEmpty( sAddress ))
				{
					changeHqAddress( sAddress,true );
					changeTradeAddress( sAddress ,true);
					changeInfoAddress( sAddress ,true);
					record.SaveAddressConfig();
				}
				TztLog.e("RefreshAddress", "GetLogin:"+sAddress);
			}
		}
		String password = request.Ans.GetString("password");
		if(password != null && password.length() > 0 && (request.errorNo >= 0 || request.errorNo == 203007) && Pub.IsNumber(password))
		{
			Rc.CHECKKEY = password;
		}
		
		TztLog.e("LogVolume", request.Ans.GetString("LogVolume"));
		if(Pub.parseInt(record.m_sLogVolume) < request.Ans.GetInt("LogVolume"))
			record.m_sLogVolume = request.Ans.GetString("LogVolume");
		if (TztQuanShangIDCheck.IsLoginWithoutPWD())
		{
			if (m_bForce)
				record.SaveMobilePass(getContext(),true);
		}else
		{
			record.SaveMobilePass(getContext(),true);
			
		}
		
		String sLevel2 = request.Ans.GetString("From");
		if (sLevel2 != null)
		{
			record.m_slevel2 = sLevel2;
			record.m_Level2Right = null;
			record.m_Level2Right = new Level2Right(sLevel2);
		}
		return true;
	}

	@Override
	public void onInit() 
	{
		// Old views are dropped first, so calling this again rebuilds the form instead of stacking
		// a second one.
		this.removeAllViews();
		mGetLinear = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_hangqing_login"), null);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(this.GetBodyWidth(),this.GetBodyHeight());
		mGetLinear.setLayoutParams(lp);
		m_MobileEditText = (tztEditText) mGetLinear.findViewById(Pub.getViewID(getContext(), "edit_PhoneNumber"));
		// The number field takes at most 11 characters, the length the click handlers require.
		m_MobileEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
		setTextColor(m_MobileEditText);
		hangqingshoujihaomalinear=(LinearLayout) mGetLinear.findViewById(Pub.getViewID(getContext(), "hangqingshoujihaomalinear"));
		// Prefills the number cached at construction.
		m_MobileEditText.setText(sMobileCode);
		m_MobileEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_MobileEditText);
		// The watcher swaps the code button's background as the number changes.
		SetTextChanged(m_MobileEditText);
		mEdit_hangqingyanzhengma=(tztEditText) mGetLinear.findViewById(Pub.getViewID(getContext(), "edit_yanzhengma_hangqing"));
		mEdit_hangqingyanzhengma.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mEdit_hangqingyanzhengma);
		setTextColor(mEdit_hangqingyanzhengma);
		m_LoginBtn=(Button) mGetLinear.findViewById(Pub.getViewID(getContext(), "iamge_login"));
		// Title type 0 or 1 picks the button text; other values keep the layout's own text.
		int nBtnTtile = Rc.cfg.pHqAttrSet.pTztHqAttrSetHqLogin.getTitleType();
		switch (nBtnTtile) {
		case 0:
			m_LoginBtn.setText("激活");
			break;
		case 1:
			m_LoginBtn.setText("验证");
			break;
		default:
			break;
		}
		image_yanzhengma=(TextView) mGetLinear.findViewById(Pub.getViewID(getContext(), "image_yanzhengma"));
		image_yanzhengma.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_yanzhengma_bg"));
		image_yanzhengma.setOnClickListener(pActiviteClickListener);
		m_LoginBtn.setOnClickListener(pLoginClickListener);
		// The button's inflated text and colour become what the countdown restores when it
		// finishes.
		sYanZhengMaBtnHint = image_yanzhengma.getText().toString();
		sYanZhengMaBtnFontColor = image_yanzhengma.getCurrentTextColor();
		addView(mGetLinear);
	}
	protected void setTextColor(View view)
	{
		// The cast means only TextView instances may be passed.
		TextView editView = (TextView)view;
		editView.setTextColor(Color.BLACK);
	}
	private  void GoRegister()
	{
		String sPhoneNum = m_MobileEditText.getText().toString();
		boolean bPhoneNumOK = Pub.IsPhoneNum(sPhoneNum);
		// An invalid number shows dialog 901 and stops. A valid one becomes sMobileCode and is
		// sent as action 206, whose reply getData shows as a dialog.
		if ( !bPhoneNumOK )
		{
			startDialog(901
									, ""
										, "请先输入正确的手机号码！"
											, 3);
			return;
		}
		
		if ( bPhoneNumOK )	
		{
			sMobileCode = sPhoneNum;
			Req pReq = new Req(206, Req.HQ, this);
			pReq.IsBg = false;
			pReq.sendData();
		}
		else
		{
			createReqWithoutLink();
		}
	}
	public void onLoginClick(View v) 
	{
		record.CloseSysKeyBoard();
		String sPhoneNum=m_MobileEditText.getText().toString();
		boolean bPhoneNumOK = Pub.IsPhoneNum(sPhoneNum);
		// Same validation as the code button.
		if(bPhoneNumOK&&sPhoneNum.length()==11) 
		{
			String  sYanZhengMaWen= mEdit_hangqingyanzhengma.getText().toString();
			if( sYanZhengMaWen.equals("")) 
			{
				startDialog(901, "", "请输入验证码", 2);
				return;
			}
			boolean nback = false;
			// Local match: when mCode is set and equals the typed code, login completes without a
			// server request, publishing the number and key and saving the pass.
			if(!Pub.IsStringEmpty(mCode) && mCode.equals(mEdit_hangqingyanzhengma.getText().toString()))
			{
				
				sCheckKey = mCode;
				record.m_bAutoLogin = true;
				
				Rc.isPWCheckPass = true;
				// sMobileCode here holds the number stored when the code was requested, which need
				// not be the number now typed.
				Rc.MOBILECODE = sMobileCode;
				Rc.CHECKKEY = sCheckKey;
				Rc.isPWChecked = true;
				record.SaveMobilePass(getContext(), true);
				    
				int nGotoPageID = TztGotoFunction.Get(0);
				if (!TztErrorNo.isInfoWithoutRightErrorNo80(nGotoPageID) && nGotoPageID > 0)
				{
					TztGotoFunction.Init();
					nback = false;
					if (m_pCallBack.getPageType() == Pub.m_nStartHomePage)
					{
						nback = true;
					}
					ChangePage(nGotoPageID, nback);
				}
				else
				{
					BackPage();
				}
				
				try
				{
					initData();
				}
				catch (Exception e) {
					TztLog.i("", "initData Error");
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
				repaint();
			}
			else if (!Pub.IsStringEmpty(mCode) && (LoginActionType != 1 || Pub.IsStringEmpty(mEdit_hangqingyanzhengma.getText().toString())))
			{
				// Reached when mCode is set but differs from the typed code, unless
				// LoginActionType is 1, in which case the server is asked instead.
				startDialog(901, "", "验证码不正确", 2);
			}
			else//登录请求
			{
				// Server login: the typed number and code become sMobileCode and sCheckKey, which
				// login() sends; the reply arrives in getData.
				sMobileCode = sPhoneNum;
				sCheckKey = mEdit_hangqingyanzhengma.getText().toString();
				record.m_bAutoLogin = true;
				Req req = null;
				if (LoginActionType == 1)
				{
					req = new Req(44201, Req.INFO, this);
				}
				else
				{
					req = new Req(44051, Req.INFO, this);
				}
			
				req.IsBg = false;
				req.sendData();
			}
		}else
		{	 String hashuo="手机号码不正确";
			 startDialog(901, "", hashuo, 2);
		
		}
	
	}
	public void setSMSReq()
	{
		Req req = null;
		// Type 1 requests the channel with 44200; any other value uses 44050.
		if (LoginActionType == 1)
		{
			req = new Req(44200, Req.INFO, this);
		}
		else
		{
			req = new Req(44050, Req.INFO, this);
		}
		req.IsBg = false;
		req.sendData();
	}
	
	public void sendSMS(String phone,String content){
		// Opens the messaging app addressed to phone with content filled in; the user still has to
		// send it.
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", content);
		getContext().startActivity(intent);
	}
	public void BackPage() 
	{
		TztDealPassParam.GetParam("PARAM_HTTPServer", true);
		TztDealPassParam.GetParam("PARAM_DATE_TYPR", true); 
		TztDealPassParam.GetParam("PARAM_DATE_TYPR_INCLUDETODAY", true); 
		
		// For broker 1002 this page never goes back: page type 2001 opens StartSystemQiutDialog,
		// and other types do nothing.
		if(Rc.cfg.QuanShangID == 1002)
		{
			if(pageData.m_nPageType == 2001 && m_pCallBack != null)
			{
				m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
			}
			return;
		}
		
		super.BackPage();
		
	}
	private LinearLayout onInitTempLayout(boolean bVisible)	
	{
		LinearLayout pNullLayout = new LinearLayout( getContext() );
		pNullLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp =
												new LinearLayout.LayoutParams( 
														GetBodyWidth(),
															GetBodyHeight());
		if ( !bVisible )
		{
			lp =
						new LinearLayout.LayoutParams( 
								GetBodyWidth(),
									LinearLayout.LayoutParams.FILL_PARENT);
			lp.weight=1;
		}
		pNullLayout.setLayoutParams( lp );
		return pNullLayout;
	}
	
	public boolean onKeyUp(int nKeyCode, KeyEvent event)
	{
		
		// Broker 1002 consumes every key and opens StartSystemQiutDialog on Back. Other brokers
		// pass the key to the base class but still return true.
		if (Rc.cfg.QuanShangID == 1002)
		{
			if (nKeyCode == KeyEvent.KEYCODE_BACK)
			{
				if(m_pCallBack != null)
					m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
			}
		
			return true;
		}
		
		super.onKeyUp(nKeyCode, event);
		return true;
	}
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// The highlighted background is used only for a non-empty 11-character number, and
				// only if that drawable exists (ID above 0). For example, typing the 11th digit
				// switches to it and deleting one switches back.
				String text = edittext.getText().toString().trim();
				String sIdentifier = "tzt_yanzhengma_bg";
				if (
						IsNullPhoneNum(text)
						&& text.length() == 11
						&&
						Pub.getDrawabelID(getContext(), "tzt_yanzhengma_onbg") > 0
						)
				{
					sIdentifier = "tzt_yanzhengma_onbg";
				}
				image_yanzhengma.setBackgroundResource(Pub.getDrawabelID(getContext(), sIdentifier));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				
			}
		});
	}
	
	public boolean IsNullPhoneNum(String sText)
	{
		// Returns true for any non-null, non-empty text.
		return sText != null && sText.length() > 0;
	}
	
	public void setTitle()
	{
		// Only phone builds set a title; title type 0 or 1 picks the text, and other types keep
		// pageData's title.
		if (!Rc.cfg.IsPhone)
			return ;
		
		int nBtnTtile = Rc.cfg.pHqAttrSet.pTztHqAttrSetHqLogin.getTitleType();
		switch (nBtnTtile) {
		case 0:
			pageData.m_sTitle = "账户激活";
			break;
		case 1:
			pageData.m_sTitle = "手机号码验证";
			break;
		default:
			break;
		}
		setSelfTitle();
	}
	
	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}
	
	
	/**
	 * Controls how the code button is locked. Each tick disables the view and shows the seconds
	 * left. Finishing re-enables it, restores the saved hint and colour, and re-applies the
	 * watcher's background rule. setTextView must be called before start so the callbacks have a
	 * view.
	 */
	class TztWidgetCountDownTime extends CountDownTimer
	{
		private TextView _vTextView;
		private long nDanWei;
		
		public TztWidgetCountDownTime(long nTotalTime, long nDanWei) 
		{
			super(nTotalTime, nDanWei);
			this.nDanWei = nDanWei;
		}
		
		public void setTextView(TextView vSetTextView, long nCurrentSec)
		{
			_vTextView = vSetTextView;
		}
		
		public void onFinish() {
			_vTextView.setEnabled(true);
			_vTextView.setText(sYanZhengMaBtnHint);
			_vTextView.setTextColor(sYanZhengMaBtnFontColor);
			
			
			
			String text = m_MobileEditText.getText().toString().trim();
			String sIdentifier = "tzt_yanzhengma_bg";
			if (
					IsNullPhoneNum(text)
					&& text.length() == 11
					&&
					Pub.getDrawabelID(getContext(), "tzt_yanzhengma_onbg") > 0
					)
			{
				sIdentifier = "tzt_yanzhengma_onbg";
			}
			image_yanzhengma.setBackgroundResource(Pub.getDrawabelID(getContext(), sIdentifier));
		}

		public void onTick(long millisUntilFinished) 
		{
			_vTextView.setEnabled(false);
			// Seconds left are the remaining time divided by the tick unit, truncated; with 1000
			// ms ticks, 59500 ms left shows 59.
			int nSec = (int)(millisUntilFinished / nDanWei);
			_vTextView.setText("重新发送" + "(" + nSec + "秒)");
			// Broker 3600 keeps the normal text colour during the countdown.
			if (Rc.cfg.QuanShangID != 3600)
			{
				_vTextView.setTextColor(Pub.GrayColor);
			}
		}      	
	}
}
