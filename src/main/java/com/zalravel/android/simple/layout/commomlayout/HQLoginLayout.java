/*
 * Runs a quotes login and phone-activation page, with the widgets and wording picked by
 * Rc.cfg.QuanShangID. onInit builds the views; the login button checks the entered account, stores
 * it in Rc.MOBILECODE (and Rc.CHECKKEY on password layouts), then calls createReq, which picks a
 * request action from the page type and Rc.cfg.HQ_Login_Type. The request framework calls setData
 * to fill fields for each action and getData to handle replies. Replies update server addresses,
 * save credentials and show dialogs, then move to the page queued in TztGotoFunction; dialog
 * buttons come back through DealDialogAction. Static Rc fields, the shared record object and
 * m_bHaveSending, which blocks clicks while a request is out, hold the state these steps share.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import ralterex.TztPushHome;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.MyScrollView;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.hqlayout.Level2Right;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction2_DealJunHeng;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztHardNo;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class HQLoginLayout extends LayoutBase
{
	protected LinearLayout					m_LoginLayout;
	protected Button						m_LoginBtn;

	protected LinearLayout					m_MobileCodeLayout;
	protected tztEditText 					m_EditText;
	protected Button						m_MsgBtn;
	private LinearLayout					m_child1Layout;

	protected LinearLayout					m_SavePwdLayout;
	protected LinearLayout					m_PasswordLayout;
	public CheckBox 						m_SavePwdCheckBox;

	protected TextView						m_Label2TextView;
	protected TextView                       m_UserNameTextView;
	protected TextView                       m_PasswordTextView;

	protected Button						m_ZhuChe; 	//注册
	/**
	 * Mirrors the remember-password checkbox, and onInit sets the box from its starting value of
	 * true. GetLogin reads it to decide whether credentials are saved when login without a
	 * password is configured.
	 */
	public boolean m_bForce = true;
	protected tztEditText 					m_PassWordEditText;
	protected String                    	m_sUpdateurl = null;
	protected String                    	m_sReset = null;

	protected LinearLayout					m_BottomLableLayout;//底部标签布局
	protected TextView						m_Label3TextView;
	protected TextView						m_YiJianLableTextView;
	protected TextView						m_TopLabelTextView;

	private LinearLayout		m_childJiHuoLableLayout;

	/**
	 * Needed by getSIMIndex, which dereferences it without a check; OnClickActivite returns early
	 * while it is null.
	 */
	protected TelephonyManager				m_pTelephonyManager;

	/**
	 * The order matters: the stored account must be loaded before onInit, because onInit copies
	 * Rc.MOBILECODE into the account field.
	 */
	public HQLoginLayout(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rect)
	{
		super(context, pCallBack, rect, nPageType, false);
		pageData.m_nPageType = nPageType;
		// Stored credentials are loaded only when no account is in memory, so an account already
		// set this session is not overwritten.
		if(Pub.IsStringEmpty(Rc.MOBILECODE))
		{
			Rc.GetMobilePass(getContext());
		}
		
		m_sReset = TztDealPassParam.GetParam("PARAM_RESET_LOGIN", true);
		onInit();
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The lookup failing leaves the field null, which disables activation clicks rather than
		// crashing here.
		if (m_pTelephonyManager == null)
		{
			try
			{
				m_pTelephonyManager = (TelephonyManager) getContext().getApplicationContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		record.getImeiImsi();

	}

	/**
	 * Failure handler. For action 20290 it first tries the SMS channel info cached in record, so
	 * activation can go on without a server reply; other failures end in a dialog chosen by error
	 * number and device type.
	 */
	@Override
	public void SetReqErrorMsg(String m_sError, int action, Req rc)
	{
		if (rc.action == 20290)
		{
			try
			{
				if (!Pub.IsStringEmpty(record.m_sActiveSMSInfo))
				{
					if (m_bHaveSending)
					{
						sendData(false, true, 100);
					}
					// The appended line end makes the cached text end like a server grid, so the
					// '\r' count passed as the row count includes the last row.
					String sActiveSMSInfo = record.m_sActiveSMSInfo + "\r\n";
					pageData.m_nAnsCount = Req.CharCount(sActiveSMSInfo, '\r');
					pageData.m_pDwRect = Req.parseDealInfo(sActiveSMSInfo, pageData.m_nAnsCount);
					// Parsed rows are in pageData, so doDealAfterGetData can pick the row for this
					// SIM as if the request had succeeded.
					dealAfterGetData(rc);
					return;
				}
			}
			catch (Exception ex)
			{

			}
		}
		else if (rc.action == 128)
		{
			record.CloseLinkThread(Req.BALANCE);
		}
		// Phone builds choose a dialog by error number; pad builds only react to negative error
		// numbers.
		if (Rc.cfg.IsPhone)
		{
			if (m_bHaveSending)
			{
				sendData(false, true, 100);
			}
			// An action of -1 ends silently, after any pending send has been handled.
			if(action == -1)
			{
				return ;
			}
			if (!Pub.IsStringEmpty(m_sError))
			{
				// 激活失败
				if (TztErrorNo.isHqLoginReqActiveSMSFailedErrorNo203017(rc.errorNo))
				{
					try
					{
						// The failed activation is treated as passed, so the page queued in
						// TztGotoFunction still opens.
						Rc.isPWChecked = true;
						if (TztGotoFunction.Check())
						{
							int iTop = TztGotoFunction.Get(0);
							if (TztErrorNo.isInfoWithoutRightErrorNo80(iTop))
							{
								BackPage();
								return;
							}
							TztGotoFunction.Init();
							// The second argument is true only when the current container page is
							// Pub.m_nStartHomePage.
							ChangePage(iTop, m_pCallBack.getPageType() != Pub.m_nStartHomePage ? false : true);
							return;
						}
					}
					catch (Exception ex)
					{

					}
				}
				else if (rc.errorNo < 0)
				{
					//如果是在非登陆页面
					if (m_pCallBack.getPageType() != pageData.m_nPageType && rc.action !=2)
					{
						// Dialog 947 ties into DealDialogAction: confirming it turns auto-login
						// off and opens page 2001 again.
						startDialog(947, "", m_sError, 1);
					}
					else
						startDialog(914, "", m_sError, 1);
				}
				else
				{
					showErrorMessage(m_sError, action);
				}
			}
		}
		else
		{
			if (m_bHaveSending)
			{
				sendData(false, true, 100);
			}

			// A negative error shows dialog 914 and, if no popup is open yet, opens the login
			// popup for this page type.
			if (rc.errorNo < 0)
			{
				startDialog(914, "", m_sError, 1);
				if (!record.isPopWndShow())
				{
					record.toPopupWindow(pageData.m_nPageType, null, null, m_pCallBack);
				}
			}

		}
	}

	/**
	 * Builds and sends the request for this page. Page 2000 sends action 2 on the balance link.
	 * Page 2001 sends 223, 204 or 10000 for HQ_Login_Type 2, 3 or anything else, but only once an
	 * account is usable and auto-login is on. Other page types send nothing.
	 */
	@Override
	public void createReq(boolean bBg)
	{
		if (!bBg)
		{
			// The title is set only for foreground requests, so background refreshes leave the
			// title bar alone.
			setTitle();
		}
		// Set before any branch, so clicks stay blocked from here on.
		m_bHaveSending = true;
		Req req = null;
		switch (pageData.m_nPageType)
		{
		case 2000:
		{
			req = new Req(2, Req.BALANCE, this);
			break;
		}
		case 2001:
		{
			boolean bNoUser;
			// IDs 1002 and 1003 accept any non-empty account name; all other IDs need
			// Pub.IsPhoneNum to pass. For example, "abc" counts as an account only under 1002 or
			// 1003.
			if (Rc.cfg.QuanShangID == 1002 || Rc.cfg.QuanShangID == 1003)
			{
				bNoUser = !IsNullPhoneNum(Rc.MOBILECODE);
			}
			else
			{
				bNoUser = !Pub.IsPhoneNum(Rc.MOBILECODE);
			}
			// With no usable account or auto-login off, the page is shown without contacting the
			// server; GoToLogin and GoToLogin_WST set both conditions before calling here.
			if (bNoUser || !record.m_bAutoLogin)
			{
				createReqWithoutLink();
				return;
			}
			if (Rc.cfg.HQ_Login_Type == 2)
			{
				req = new Req(223, Req.INFO, this);
			}
			else if (Rc.cfg.HQ_Login_Type == 3)
			{
				req = new Req(204, Req.INFO, this);
			}
			else
			{
				req = new Req(10000, Req.INFO, this);
			}
			break;
		}
		}
		// req stays null for page types other than 2000 and 2001.
		if (req != null)
		{
			req.IsBg = bBg;
			req.sendData();
		}
	}

	/**
	 * Register button. Phone builds use GoRegister for IDs 1400, 1401, 1500 and 1502 and open page
	 * 1947 for every other ID. Pad builds open a web page for 1003, use GoRegister for 1401 and do
	 * nothing for any other ID.
	 */
	protected View.OnClickListener pZhuCheClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (m_bHaveSending)
				return;
			if (Rc.cfg.IsPhone)
			{
				switch (Rc.cfg.QuanShangID)
				{
				case 1400:
				case 1401:
				case 1500:
				case 1502:
				{
					GoRegister();
					break;
				}
				default:
				{
					record.CloseSysKeyBoard();
					ChangePage(1947, false);
				}
				}
			}
			else
			{
				switch (Rc.cfg.QuanShangID)
				{
				case 1003:
					Uri uri = Uri.parse("http://203.0.113.10/manager/register.aspx");
					// ACTION_VIEW lets the system choose the app that shows the registration page.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					getContext().startActivity(intent);
					break;
				case 1401:
					GoRegister();
				}
			}
		}
	};

	/**
	 * Empty here; pYanzhengClickListener calls it, and because it is protected it can be
	 * overridden.
	 */
	protected void onClickYanzheng()
	{
		
	}
	protected View.OnClickListener pYanzhengClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onClickYanzheng();
		}
	};

	/**
	 * Routes to the protected OnClickLogin, so overriding that method changes what the button
	 * does.
	 */
	protected View.OnClickListener pLoginClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			OnClickLogin();		
		}
	};

	/**
	 * Routes to the protected OnClickActivite, which also has the m_bHaveSending and telephony
	 * guards.
	 */
	protected View.OnClickListener pActiviteClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			OnClickActivite();
		}
	};

	/**
	 * Handles dialog buttons by the dialog's order flag and the button action. For action 23,
	 * dialogs 905 and 906 open the update URL, and 905 then exits. For action 4, 905 also exits,
	 * so every button of a forced-update dialog ends the app.
	 */
	@Override
	public void DealDialogAction(int orderflag, int action, String errormessage)
	{	
		// The popup is closed after a completed password check, and always for the forced-update
		// dialog 905.
		if (Rc.isPWChecked || orderflag == 905)
		{			
			record.ClosePopupWindow();
		}

		if (action == 23)
		{
			if (orderflag == 914 || orderflag == 901)
			{
				
			}
			else if (orderflag == 905 || orderflag == 906)
			{
				// When no update URL came from the server, it falls back to the "tztupdateurl"
				// entry in the config map.
				if (Pub.IsStringEmpty(record.m_sUpDateURL))
				{
					record.m_sUpDateURL = Rc
							.getMapValue().get("tztupdateurl", 1);
				}
				record.startWeb(m_pCallBack.getActivity(),
						record.m_sUpDateURL, false,
						m_pCallBack.getTztRelativeLayout());
				if (orderflag == 905)
				{
					record.DoExit(m_pCallBack.getTztRelativeLayout());
				}
			}
			
			else if (orderflag == 947)
			{
				// Turning auto-login off makes createReq take its no-link path when page 2001
				// opens, so the user must sign in again.
				record.m_bAutoLogin =false;
				ChangeInfoPage(2001, "", false);
			}
		}
		else if (action == 4)
		{
			if (orderflag == 905)
			{
				record.DoExit(m_pCallBack.getTztRelativeLayout());
			}
		}
	}

	/**
	 * Login for phone-number layouts. The entry must pass Pub.IsPhoneNum; then the number and the
	 * auto-login flag are set, so createReq on page 2001 sends the login instead of taking the
	 * no-link path.
	 */
	public void GoToLogin(int action)
	{
		String strUserName = m_EditText.getText().toString();
		if (Pub.IsPhoneNum(strUserName))
		{
			Rc.MOBILECODE = strUserName;
			record.m_bAutoLogin = true;
			createReq(false);
		}
		else
		{
			startDialog(901, "", "请输入正确的手机号码！",
					2);
		}
	}

	/**
	 * Login for layouts with a password field. It uses the same account rule as createReq, so an
	 * accepted entry is never rejected there. It also copies the password into Rc.CHECKKEY, which
	 * SetLogin sends as "CheckKEY".
	 */
	public void GoToLogin_WST(int action)
	{
		String strUserName = m_EditText.getText().toString();
		if ((Rc.cfg.QuanShangID == 1002 || Rc.cfg.QuanShangID == 1003) ? IsNullPhoneNum(strUserName)
				: Pub.IsPhoneNum(strUserName))
		{
			Rc.MOBILECODE = strUserName;
			Rc.CHECKKEY = m_PassWordEditText.getText().toString();
			record.m_bAutoLogin = true;
			createReq(false);
		}
		else
		{
			startDialog(901, "", "请输用户名！",
					2);
		}
	}

	/**
	 * Fills a request's fields by action. Every builder returns null and writes through
	 * rc.SetString instead. Action 44802 has no case, so it falls to SetLogin, as do 204, 223,
	 * 10000 and 40100.
	 */
	@Override
	public byte[] setData(Req rc) throws Exception
	{
		switch (rc.action)
		{
		case 2:
		case 206:
		{
			return SetBalanced(rc);
		}
		case 20290:
		case 44200:
		{
			return SetActiveSMS(rc);
		}
		case 44800:
		{
			return SetLogin44800(rc);
		}
		case 44804:
		{
			return SetLogin44804(rc);
		}
		default:
		{
			return SetLogin(rc);
		}
		}
	}

	/**
	 * Reply handler, synchronized so replies are processed one at a time. Action 2 returns at once
	 * after closing the balance link. Actions 20290 and 44804 never reach the navigation step.
	 * Every other reply may navigate away; if it does not, the page is rebuilt and repainted.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 2:
			GetBalanced(req);
			// The balance link is only needed for this one exchange, so it is closed once the
			// addresses are applied.
			record.CloseLinkThread(Req.BALANCE);
			return;

		case 206:
			startDialog(901, record.m_sDialogTitle, req.errorMsg, 1);
			break;
		case 20290:
		{
			GetActiveSMS(req);
			dealAfterGetData(req);
			return;
		}
		case 44200:
		{
			GetActiveSMS(req);
			break;
		}
		case 44800:
		{
			getLogin44800(req);
			break;
		}
		case 44802:
		case 44804:
			break;
		default:
			DealLogin(req);
			dealAfterGetData(req);
			break;
		}

		// Leaving the page needs a completed password check, a non-empty errorMsg, a finished
		// balance step when Rc.cfg.m_bNeedJunHeng is on, and an action other than 40100. With
		// m_bNeedJunHeng off the middle test is simply true.
		if (Rc.isPWChecked
				&& !Pub.IsStringEmpty(req.errorMsg)
				&& (Rc.cfg.m_bNeedJunHeng ? (Rc.cfg.m_bNeedJunHeng && TztAction2_DealJunHeng.m_bIsJunhengOK)
						: true)&& req.action != 40100)
		{
			if (!Rc.cfg.IsPhone)
			{
				record.ClosePopupWindow();
				dealPadInterfaceData();
			}
			else
			{
				// The target is read from slot 0 of TztGotoFunction and the queue is reset; zero
				// or a negative value falls back to Pub.m_nStartHomePage. For example, an empty
				// queue returning 0 leads to the start home page.
				int gotoView = 0;
				gotoView = TztGotoFunction.Get(0);
				TztGotoFunction.Init();
				if (gotoView <= 0)
				{
					gotoView = Pub.m_nStartHomePage;
				}
				// A target that matches the error-80 check, or 10090, returns to the previous page
				// instead of opening it.
				if (TztErrorNo.isInfoWithoutRightErrorNo80(gotoView)||gotoView == 10090) 
				{
					BackPage();
				}
				else
				{
					TztGotoFunction.Init();
					ChangePage(gotoView, false);
				}
			}
			return;
		}
		// An initData failure is only logged, so repaint still runs and the page stays usable.
		try
		{
			initData();
		}
		catch (Exception e)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * For 20290 it picks the channel row whose first column equals the SIM index and opens the SMS
	 * composer. For example, with index 2 and a row {"2","TEXT","NUM"}, sendSMS("NUM","TEXT") is
	 * called. With no match, or an empty number or text, an error message is shown instead. For
	 * login actions it disables the activation button and refreshes the layout.
	 */
	@Override
	public void doDealAfterGetData(Req rc)
	{
		switch (rc.action)
		{
		case 20290:
		{
			if (pageData.m_pDwRect != null)
			{
				String strSmsNum = "", strSmsContent = "";
				int simindex = getSIMIndex();
				for (int i = 0, count = pageData.m_pDwRect.length; i < count; ++i)
				{

					// The column is a string, so the index is turned into text before the
					// comparison; row order decides which match wins.
					if (pageData.m_pDwRect[i][0].equals(simindex + ""))
					{
						strSmsNum = pageData.m_pDwRect[i][2];
						strSmsContent = pageData.m_pDwRect[i][1];
						break;
					}
				}
				if (strSmsNum.length() > 0 && strSmsContent.length() > 0)
				{
					sendSMS(strSmsNum, strSmsContent);
					return;
				}
			}
			showErrorMessage("获取短信通道失败", 0);
			break;
		}
		case 204:
		case 223:
		case 10000:
		case 40100:
		{
			if (m_MsgBtn != null)
				m_MsgBtn.setEnabled(false);
			RefreshLayout();
			break;
		}
		}
	}

	/**
	 * getSimOperator returns the SIM's MCC+MNC code as a string. Known codes map to 2, 3 or 1 and
	 * anything else to 0, and these values must match the first column of the channel rows from
	 * the server.
	 */
	public int getSIMIndex()
	{
		String tmp;

		tmp = m_pTelephonyManager.getSimOperator();

		if (tmp.equals("46000") || tmp.equals("46002") || tmp.equals("46007"))
		{
			return 2;
		}
		else if (tmp.equals("46001"))
		{
			return 3;
		}
		else if (tmp.equals("46003"))
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Sent in the background, so no progress or title change is shown; the reply reaches
	 * getLogin44800 through getData.
	 */
	public void SetReq44800() throws Exception
	{
		Req rc = new Req(44800, Req.INFO, this);
		rc.IsBg = true;
		rc.sendData();
	}

	/**
	 * Reports device details with action 44804: push id, app version, IMEI, canvas size, OS
	 * release, model, SIM operator name and Wi-Fi MAC. nettype is always sent empty.
	 */
	public byte[] SetLogin44804(Req rc) throws Exception
	{
		WifiManager pWifimanger = (WifiManager) (getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
		WifiInfo info = pWifimanger.getConnectionInfo();
		TelephonyManager tm = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String _sPushMsgUniqueFlag = TztPushHome._sPushMsgUniqueFlag;
		String sVersion = record.m_sUpVersion;
		String sIMEI = TztHardNo.getInstance(Pub.getApplication()).getM_imei();
		String sResolution = Rc.GetCanvasWidth() + "," + Rc.GetCanvasHeight();
		String sPlatform = "Android";
		String sMobileVersion = Build.VERSION.RELEASE;
		String sModel = Build.MODEL;
		String sNetType = "";
		String sCarrierName = tm.getSimOperatorName();
		String sMac = info.getMacAddress();
		rc.addFunction();

		rc.SetString("uniqueid", _sPushMsgUniqueFlag);
		rc.SetString("version", sVersion);
		rc.SetString("imei", sIMEI);
		rc.SetString("resolution", sResolution);
		rc.SetString("platform", sPlatform);
		rc.SetString("mobileversion", sMobileVersion);
		rc.SetString("model", sModel);
		rc.SetString("nettype", sNetType);
		rc.SetString("carriername", sCarrierName);
		rc.SetString("mac", sMac);

		return null;
	}
	public byte[] SetLogin44802(Req rc) throws Exception
	{
		try
		{
			rc.addFunction();
		}
		catch (Exception ex)
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
	

	/**
	 * Sends the account, push id and app version. A failure is logged and the request is still
	 * returned for sending.
	 */
	public byte[] SetLogin44800(Req rc) throws Exception
	{
		try
		{
			rc.addFunction();
			rc.SetString("account", Rc.MOBILECODE);
			rc.SetString("uniqueid", TztPushHome._sPushMsgUniqueFlag);
			rc.SetString("version", record.m_sUpVersion);
		}
		catch (Exception ex)
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * IDs 1100 and 3002 use the database-login function header; all other IDs use the standard
	 * one.
	 */
	public byte[] SetActiveSMS(Req rc) throws Exception
	{
		try
		{
			if (Rc.cfg.QuanShangID == 1100
					|| Rc.cfg.QuanShangID == 3002)
			{
				rc.addDbLoginFunction();
			}
			else
			{
				rc.addFunction();
			}
		}
		catch (Exception ex)
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;
	}

	/**
	 * The balance request sends the app version and a fixed type of "1".
	 */
	public byte[] SetBalanced(Req rc) throws Exception
	{
		try
		{
			rc.addFunction();
			rc.SetString("Version", record.m_sUpVersion);
			rc.SetString("type", "1");
		}
		catch (Exception ex)
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	
	/**
	 * Common login fields. Hardno is left out for action 40100. With Rc.m_bProtocol2013 the
	 * op_type and Direction go as separate fields; otherwise they are packed into "Hsstring" as
	 * lines joined by CRLF. For example, op type X with action 10000 gives
	 * "\r\nop_type=X\r\nDirection=1\r\n".
	 */
	public byte[] SetLogin(Req rc) throws Exception
	{
		try
		{
			rc.addFunction();
			// The password is masked in the log; only the account is written in clear.
			TztLog.e("SetLogin - Rc.CHECKKEY:", "******");
			TztLog.e("SetLogin - Rc.MOBILECODE:", Rc.MOBILECODE);

			rc.SetString("CheckKEY", Rc.CHECKKEY);
			rc.SetString("Version", record.m_sUpVersion);
			if (rc.action != 40100)
			{
				rc.SetString("Hardno", record.getHardNo());
			}
			String hsstring = "";

			if (Rc.m_bProtocol2013)
			{
				rc.SetString("op_type", Rc.m_sOpType);
				if (rc.action == 10000)
				{
					rc.SetString("Direction", "1");
				}
			}
			else
			{
				hsstring += "\r\n";
				hsstring += "op_type=" + Rc.m_sOpType;
				hsstring += "\r\n";
				if (rc.action == 10000)
				{
					hsstring += "Direction=1\r\n";
				}
				rc.SetString("Hsstring", hsstring);
			}

		}
		catch (Exception ex)
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;
	}

	
	/**
	 * Takes the push id from the reply; a null or empty id keeps the current flag and does not
	 * restart the message service. It always returns true.
	 */
	public boolean GetReq44802(Req rc) throws Exception
	{
		String suniqueid = rc.Ans.GetString("uniqueid");
		if (suniqueid != null)
		{
			if (suniqueid.length() > 0)
			{
				TztPushHome._sPushMsgUniqueFlag = suniqueid;
				TztPushHome.GetIns().SetPushMsgUniqueFlag();
				TztPushHome.GetIns().startMsgService();
			}
		}

		return true;
	}

	/**
	 * Stores the "pid" field as it comes, including null when it is missing.
	 */
	public boolean getLogin44800(Req req) throws Exception
	{
		String Sqid = req.Ans.GetString("pid");
		record.m_sGjscPID = Sqid;
		return true;
	}

	/**
	 * Parses the "Grid" reply, or the cached channel text when Grid is empty, into pageData rows.
	 * The row for this SIM is cached in record with "|" after each column, so {"2","T","N"}
	 * becomes "2|T|N|". It returns true whether or not a row matched.
	 */
	public boolean GetActiveSMS(Req req) throws Exception
	{
		String sActiveSMSInfo = req.Ans.GetString("Grid");

		if (Pub.IsStringEmpty(sActiveSMSInfo) && !Pub.IsStringEmpty(record.m_sActiveSMSInfo))
		{
			sActiveSMSInfo = record.m_sActiveSMSInfo + "\r\n";
		}

		if (!Pub.IsStringEmpty(sActiveSMSInfo))
		{
			pageData.m_nAnsCount = Req.CharCount(sActiveSMSInfo, '\r');
			pageData.m_pDwRect = Req.parseDealInfo(sActiveSMSInfo, pageData.m_nAnsCount);
			int nSIM = getSIMIndex();
			for (int i = 0; i < pageData.m_pDwRect.length; i++)
			{
				if (pageData.m_pDwRect[i][0].equals(nSIM + ""))
				{
					record.m_sActiveSMSInfo = "";
					for (int j = 0; j < pageData.m_pDwRect[i].length; j++)
					{
						record.m_sActiveSMSInfo += pageData.m_pDwRect[i][j] + "|";
					}
					break;
				}
			}
			return true;

		}
		return true;
	}

	public boolean GetBalanced(Req req) throws Exception
	{	
		// 获取提示信息
		String sDialogText = req.Ans.GetString("Hint");
		// A non-empty hint is shown first, and the short sleep gives the dialog time before the
		// addresses change.
		if (!Pub.IsStringEmpty(sDialogText))
		{
			startDialog(901, "", sDialogText,
					3);
			Thread.sleep(200);

		}

		String saddress = req.Ans.GetString("Server");
		// A single "Server" value, on a successful reply, moves all three links to it. Otherwise,
		// including on an error reply, each link takes its own field, with trade and info falling
		// back to ServerHQ. For example, ServerHQ "A" with an empty ServerJY moves trade to "A".
		if (req.errorNo >= 0 && saddress != null && saddress.length() > 0)
		{
			if (!Pub.IsStringEmpty(saddress))
			{
				changeHqAddress(saddress, true);
				changeTradeAddress(saddress, true);
				changeInfoAddress(saddress, true);
			}
			TztLog.e("RefreshAddress", "GetBalanced:Server=" + saddress);
		}
		else
		{
			String sAddr = req.Ans.GetString("ServerHQ");
			if (!Pub.IsStringEmpty(sAddr))
			{
				changeHqAddress(sAddr, true);
			}
			String sAddrJy = req.Ans.GetString("ServerJY");
			if (Pub.IsStringEmpty(sAddrJy))
			{
				sAddrJy = sAddr;
			}
			if (!Pub.IsStringEmpty(sAddrJy))
			{
				changeTradeAddress(sAddrJy, true);
			}

			String sAddrZx = req.Ans.GetString("ServerZX");
			if (Pub.IsStringEmpty(sAddrZx))
			{
				sAddrZx = sAddr;
			}
			if (!Pub.IsStringEmpty(sAddrZx))
			{
				changeInfoAddress(sAddrZx, true);
			}
		}

		saddress = req.Ans.GetString("ServerMR");
		// ServerMR replaces both balance addresses and rebuilds the quotes address list.
		if (req.errorNo >= 0 && saddress != null && saddress.length() > 0)
		{
			record.m_pBalanceAddress.m_sCommAddress = saddress;
			record.m_pBalanceAddress.m_sHoleAddress = saddress;

			record.m_pHqAddress.SetUionAddress();
			TztLog.e("RefreshAddress", "GetBalanced:ServerMR=" + saddress);
		}
		
		// These run on every balance reply: the addresses are saved, auto-login and the
		// balance-done flag are set, and the account is saved without the password.
		record.SaveAddressConfig();
		record.m_bAutoLogin = true;
		TztAction2_DealJunHeng.m_bIsJunhengOK = true;
		record.SaveMobilePass(getContext(), false);
		
		
		String sVersion = req.Ans.GetString("UpdateSign");
		// Update prompts are skipped when Rc.cfg.m_bUIInterface is on. "1" offers an optional
		// update (dialog 906); "2" clears the password check and forces it (dialog 905). Both
		// return false.
		if (sVersion != null && sVersion.length() > 0 && !Rc.cfg.m_bUIInterface)
		{
			String sDes = req.errorMsg;
			String sDes_CLIENT = req.Ans.GetString("UpdateAddr");

			if (sDes_CLIENT != null && sDes_CLIENT.length() > 0)
			{
				record.m_sUpDateURL = sDes_CLIENT;
			}

			if (sVersion.equals("1"))
			{

				startDialog(906, getUpversionTitle(), sDes, 0);
			return false;
			}
			else if (sVersion.equals("2"))
			{
				Rc.isPWChecked = false;
				startDialog(905, getUpversionTitle(), sDes, 0);
				return false;
			}
		}

		return true;
	}

	/**
	 * Handles a login reply. Parse errors in GetLogin are swallowed, and an empty errorMsg marks
	 * the password as checked. Otherwise 203009 forces an update, 203007 offers one, and other
	 * messages go to the pad handler (ID 2600) or a dialog.
	 */
	public void DealLogin(Req req)
	{
		if (Rc.cfg.QuanShangID == 1100 || Rc.cfg.QuanShangID == 2303)
		{
			// For IDs 1100 and 2303 the account comes from the PARAM_INFOSTRING parameter, not
			// from what was typed.
			Rc.MOBILECODE = TztDealPassParam.GetParam("PARAM_INFOSTRING", false);
		}
		record.m_bAutoLogin = true;

		// 检查登录信息
		try
		{
			GetLogin(req);
		}
		catch (Exception e)
		{

		}

		if (Pub.IsStringEmpty(req.errorMsg))
		{
			Rc.isPWChecked = true;
		}
		else
		{
			String sUpDateURL = "";
			try
			{
				sUpDateURL = req.Ans.GetString("updateurl");
			}
			catch (Exception e)
			{

			}
			if(TztErrorNo.isForceUpVersionErrorNo203009(req.errorNo))
			{
				Rc.isPWChecked = false;
				DealReqUpdateUrl(sUpDateURL);
				startDialog(905, getUpversionTitle(), req.errorMsg, 0);
			}
			else if (req.errorNo == 203007)
			{
				DealReqUpdateUrl(sUpDateURL);
				startDialog(906, getUpversionTitle(), req.errorMsg, 0);
			}
			else if (!Pub.IsStringEmpty(req.errorMsg))
			{
				if(Rc.cfg.QuanShangID == 2600)
				{
					dealPadInterfaceData();
				}
				else if(!Rc.isPWChecked)
				{
					startDialog(901, "", req.errorMsg, 1);
				}
			}

			// Set after every error branch, so getData's navigation test then sees the flag on,
			// even after the forced-update branch had cleared it.
			Rc.isPWChecked = true;
			if (Rc.cfg.QuanShangID == 1100 && 
					TztDealPassParam.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals("4020"))
			{
				Rc.isTradeRZRQLogined = true;
			}
			else if (Rc.cfg.QuanShangID == 1100 &&
					TztDealPassParam.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals("2050"))
			{
				Rc.isTradeLogined = true;
			}
		}
	}
	
	
	/**
	 * Moves to the page queued in TztGotoFunction. Error-80 targets and 10090 go back instead.
	 * With no target, it goes to the start home page, but only when this layout is the current
	 * page.
	 */
	public void DoLoginOK()
	{
		int gotoViewID = 0;
		int nCurPageType = m_pCallBack.getPageType();
		if (TztGotoFunction.Check())
		{
			gotoViewID = TztGotoFunction.Get(0);
			if (TztErrorNo.isInfoWithoutRightErrorNo80(gotoViewID) || 
					gotoViewID == 10090) 
			{
				BackPage();
				return;
			}
			TztGotoFunction.Init();
			if (gotoViewID <= 0 && nCurPageType == pageData.m_nPageType)
			{
				TztGotoFunction.Init();
				ChangePage(Pub.m_nStartHomePage, false);
				return;
			}
			ChangePage(gotoViewID, false);
		}
		else if(nCurPageType == pageData.m_nPageType)
		{
			TztGotoFunction.Init();
			ChangePage(Pub.m_nStartHomePage, false);
		}
		
	}

	/**
	 * Only a non-empty URL replaces the stored one, so DealDialogAction's config-map fallback
	 * still applies when the reply has none.
	 */
	public void DealReqUpdateUrl(String sUpDateURL)
	{
		if (!Pub.IsStringEmpty(sUpDateURL))
		{
			record.m_sUpDateURL = sUpDateURL;
		}
	}

	/**
	 * Updates each link present in Rc.cfg with its own address and pushes the rebuilt list into
	 * that link's thread, so new connections use it.
	 */
	public void changeAddress(String HQADDR, String JYADDR, String ZXADDR,
			boolean bConnect)
	{
		if (Rc.cfg.hasHqLink())
		{
			record.m_pHqAddress.onUpdateAdd(HQADDR, bConnect);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress
					.GetAddressList("changeAddress()"));
		}

		if (Rc.cfg.hasTradeLink())
		{
			record.m_pTradeAddress.onUpdateAdd(JYADDR, bConnect);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress
					.GetAddressList("changeAddress()"));
		}

		if (Rc.cfg.hasInfoLink())
		{
			record.m_pInfoAddress.onUpdateAdd(ZXADDR, bConnect);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress
					.GetAddressList("changeAddress()"));
		}
	}

	/**
	 * Single-link form of changeAddress, used when the quotes address comes on its own.
	 */
	public void changeHqAddress(String HQADDR, boolean bConnect)
	{
		if (Rc.cfg.hasHqLink())
		{
			record.m_pHqAddress.onUpdateAdd(HQADDR, bConnect);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress
					.GetAddressList("changeAddress()"));
		}
	}

	/**
	 * Single-link form for the trade link; it does nothing when the config has no trade link.
	 */
	public void changeTradeAddress(String JYADDR, boolean bConnect)
	{
		if (Rc.cfg.hasTradeLink())
		{
			record.m_pTradeAddress.onUpdateAdd(JYADDR, bConnect);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress
					.GetAddressList("changeAddress()"));
		}
	}

	/**
	 * Single-link form for the info link; it does nothing when the config has no info link.
	 */
	public void changeInfoAddress(String ZXADDR, boolean bConnect)
	{
		if (Rc.cfg.hasInfoLink())
		{
			record.m_pInfoAddress.onUpdateAdd(ZXADDR, bConnect);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress
					.GetAddressList("changeAddress()"));
		}
	}

	/**
	 * Reads the login reply fields. It applies "Server" only on page 2000 without the balance
	 * step, and "password" only when the reply succeeded or is 203007 and the value is numeric. It
	 * keeps the larger LogVolume, saves the account and password, and rebuilds the level-2 rights
	 * from "From".
	 */
	public boolean GetLogin(Req req) throws Exception
	{
		String str = "";

		str = req.Ans.GetString("Server");
		if (str != null && str.length() > 0)
		{
			if (pageData.m_nPageType == 2000)
			{
				if(!Rc.cfg.m_bNeedJunHeng)
				{
					if (!Pub.IsStringEmpty(str))
					{
						changeHqAddress(str, true);
						changeTradeAddress(str, true);
						changeInfoAddress(str, true);
						record.SaveAddressConfig();
					}
					TztLog.e("RefreshAddress", "GetLogin:" + str);
				}
			}
		}

		str = req.Ans.GetString("password");
		if (str != null && str.length() > 0)
		{
			if (req.errorNo >= 0 || req.errorNo == 203007)
			{
				if (Pub.IsNumber(str))
				{
					Rc.CHECKKEY = str;
					TztLog.e("GetLogin - Rc.CHECKKEY:",
							"******");
				}
				
			}
		}
		TztLog.e("LogVolume",req.Ans.GetString("LogVolume"));
		// A stored LogVolume of "3" and a reply of 5 replaces it with "5"; a smaller reply keeps
		// the stored value.
		if(Pub.parseInt(record.m_sLogVolume) < req.Ans.GetInt("LogVolume")){
			record.m_sLogVolume = req.Ans.GetString("LogVolume");
		}
		// When login without a password is configured, the password is saved only if the remember
		// box is ticked; otherwise it is always saved.
		if (TztQuanShangIDCheck.IsLoginWithoutPWD())
		{
			if (m_bForce)
			{
				record.SaveMobilePass(getContext(), true);
			}
		}
		else
		{
			record.SaveMobilePass(getContext(), true);
		}

		str = req.Ans.GetString("From");
		if (str != null)
		{
			// A null "From" keeps the current rights; any other value, even an empty one, builds a
			// new Level2Right.
			record.m_slevel2 = str;
			record.m_Level2Right = null;
			record.m_Level2Right = new Level2Right(str);
		}

		return true;

	}

	/**
	 * Rebuilds every view. All widgets are created first, then the QuanShangID switch attaches
	 * only the ones its layout uses, either inside a new scroll container or straight onto this
	 * layout. Widgets a case skips stay detached.
	 */
	@Override
	public void onInit()
	{
		removeAllViews();
		// A MyScrollView callback already scrolls, so no inner ScrollView is made and the views
		// are added straight to this layout.
		if ((m_pCallBack instanceof MyScrollView))// 如果是在scrollview中就不创建scrollview容器
		{
			bHaveScoll = true;
			mScrollLayout = null;
			mScrollView = null;
		}
		else
		{
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
					GetBodyHeight()));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.addView(mScrollLayout);
		}
		
		
		m_TopLabelTextView = newTopTextView("请输入手机号码作为账号");
		
		if (!Rc.cfg.IsPhone) {
			PopTitleSplitLayout = newPopTitleSplit();
		}

		
		
		m_childJiHuoLableLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				1);
		m_childJiHuoLableLayout.setGravity(Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
		TextView jihuoTxt = newTextView(getContext());
		jihuoTxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		jihuoTxt
				.setText("手机号激活");
		jihuoTxt.setTextSize(18);
		m_childJiHuoLableLayout.addView(jihuoTxt);
		
		
		m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				1);
		m_EditText = newEditText("输入手机号码", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_EditText.setText(Rc.MOBILECODE);
		m_LoginLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellfooter"),
				2);
		m_LoginBtn = newButton("立即登录", LinearLayout.LayoutParams.FILL_PARENT, 0);
		m_LoginBtn.setOnClickListener(pLoginClickListener);

		// 创建 在线激活 父布局
		m_child1Layout = newLinearLayout(-1,
				2);
		m_child1Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child1Layout.setGravity(Gravity.CENTER);
		m_MsgBtn = newButton("在线激活", record.Dip2Pix(120), 0);
		m_MsgBtn.setOnClickListener(pActiviteClickListener);
		
		m_Label2TextView = newTextView(getContext());
		m_Label2TextView.setTextSize(record.m_nHqFont);
		m_Label2TextView.setText("（将产生0.1元短信费）");
		m_child1Layout.addView(m_MsgBtn);
		m_child1Layout.addView(m_Label2TextView);
		
		m_Label3TextView = newDetailTextView(
				"\r\n激活的用处：\r\n" +
				"1、将自选股同步到云端服务器进行备份;\r\n"+
				"2、离线时,股价预警通知通过短信发送给您;\r\n" +
				"3、交易更为安全;\r\n" +	
				"4、客服答疑解惑，能直接致电解答;\r\n" +
				"备注:软件操作不存在任何扣费问题，请放心使用，详询0000-00000001。");
		m_Label3TextView.setSingleLine(false);
		m_Label3TextView.setTextColor(Pub.fontColor);
		m_Label3TextView.setLines(7);
		
		

		LinearLayout.LayoutParams txtLayout = new LinearLayout.LayoutParams(record.Dip2Pix(80), LinearLayout.LayoutParams.WRAP_CONTENT);
		
		
		m_UserNameTextView = newTextView(getContext());
		m_UserNameTextView.setLayoutParams(txtLayout);
		m_UserNameTextView.setTextSize(record.m_nMainFont);
		m_UserNameTextView.setText("用户名 ");
		m_UserNameTextView.setPadding(0, 0, m_nBorderPadding, 0);
		
		m_PasswordLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		m_PassWordEditText = newEditText("请输入密码", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_PassWordEditText.setText(Rc.CHECKKEY);
		// The password field accepts at most 11 characters and hides what is typed.
		m_PassWordEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		m_PassWordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_PasswordTextView = new TextView(getContext());
		m_PasswordTextView.setLayoutParams(txtLayout);
		m_PasswordTextView.setTextSize(record.m_nMainFont);
		m_PasswordTextView.setText("密　 码 ");
		m_PasswordTextView.setPadding(0, 0, m_nBorderPadding, 0);
		m_PasswordLayout.addView(m_PasswordTextView);
		m_PasswordLayout.addView(m_PassWordEditText);
		
		//记住密码 布局部分
		m_SavePwdLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		
		m_SavePwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		m_SavePwdCheckBox = new CheckBox(m_SavePwdLayout.getContext());
		m_SavePwdCheckBox.setWidth(GetBodyWidth());
		m_SavePwdCheckBox.setHeight(50);
		m_SavePwdCheckBox.setText(" 记住密码");
		// The box starts from m_bForce and writes every change back, so GetLogin sees the user's
		// choice.
		m_SavePwdCheckBox.setChecked(m_bForce);
		m_SavePwdCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						m_bForce = isChecked;
					}
				});
		m_SavePwdLayout.addView(m_SavePwdCheckBox);
		
		m_ZhuChe = newButton("注册", record.Dip2Pix(80), record.Dip2Pix(40));
		m_ZhuChe.setOnClickListener(pZhuCheClickListener);
		// The cast needs the params set by newButton to be LinearLayout params; the 30-pixel left
		// margin spaces the button from Login.
		LinearLayout.LayoutParams registerLayout = (LinearLayout.LayoutParams) m_ZhuChe.getLayoutParams();
		registerLayout.leftMargin = 30;
		m_ZhuChe.setLayoutParams( registerLayout);
		
		m_btnBack = newButton("返回", record.Dip2Pix(80), record.Dip2Pix(40));
		m_btnBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				BackPage();
			}
		});
		LinearLayout.LayoutParams backLayout = (LinearLayout.LayoutParams) m_btnBack.getLayoutParams();
		backLayout.leftMargin = 30;
		m_btnBack.setLayoutParams( backLayout);
		
		switch (Rc.cfg.QuanShangID)
		{		
		case 1100:	
		case 1900:
		case 2303:
		case 3002:
		case 4800:
		{
			m_TopLabelTextView.setText("用户登录");
			m_EditText.setHint("请输入用户名");
			m_EditText.setInputType(InputType.TYPE_CLASS_TEXT);
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);

			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			m_LoginBtn.setLayoutParams(new LinearLayout.LayoutParams(txtLayout.width, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_btnBack);
			
			// Views go into the scroll column only when onInit created it; otherwise they are
			// added directly in the same order.
			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);

			}
			else
			{
				addView(m_TopLabelTextView);
				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);
			}
			break;
		}
		case 1400:
		case 1401:
		case 1500:
		case 1501:
		case 1502:
		{
			m_TopLabelTextView.setText("用户登录");
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);

			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			m_LoginBtn.setLayoutParams(new LinearLayout.LayoutParams(txtLayout.width, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_ZhuChe);

			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);

			}
			else
			{
				addView(m_TopLabelTextView);
				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);
			}
			break;
		}
		case 2300:
		case 2301:
		{
			m_Label3TextView.setText("移动、联通、电信用户发送短信K90001到0000000" +
							"\r\n00009注册开通示例移动交易；移动、联通用户还可分别发送到100000000010（移动）,10000000" +
							"\r\n0011（联通）注册开通。");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null)
				{
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);

			}
			else
			{
				addView(m_TopLabelTextView);	
				if (PopTitleSplitLayout != null)
				{
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		}
		case 2800:
		{
			m_child1Layout.setGravity(Gravity.LEFT);
			m_LoginBtn.setText("立即激活");
			m_Label3TextView.setText("请编辑短信“8”到90000，或者打电话90000－8－1，即可激活号码，不需要等回复，立即生效，当次有效！");
			// This case swaps in a new account row with the middle-cell background, so the row
			// built above is dropped.
			m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 1);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_child1Layout);
				mScrollLayout.addView(m_childJiHuoLableLayout);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);

			}
			else
			{
				addView(m_child1Layout);
				addView(m_childJiHuoLableLayout);
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			
			break;
		}
		case 3000:
		{
			// Like 2800, this replaces the account row before the edit field is added.
			m_MobileCodeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 1);
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginBtn.setText("激活");
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_childJiHuoLableLayout);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);		

			}
			else
			{
				addView(m_childJiHuoLableLayout);
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				
			}
			
			break;
		}
		case 1700:
		case 1701:
		{
			m_Label3TextView.setText("首次使用该软件请编辑短信“8”,\r\n移动用户发送到100000000001;\r\n联通用户发送到1000000000002;\r\n电信用户发送到100000000000003进行激活。\r\n客服热线：4000000004\r\n");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginBtn.setText("立即激活");
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null)
				{
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			}
			else
			{
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null)
				{
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		}
		case 2200:
		case 2201:
		{
			m_Label3TextView.setText("需要对您手机号码进行激活,激活方法如下:\r\n使用手机拨打400-000-0005,按3,再按1,示例平台激活;\r\n"+
					"请移动用户发送Y(不区分大小写)到1000000006;\r\n" 
					+ "联通用户到1000000000007;\r\n" 
					+ "电信用户到1000000000008;\r\n" 
					+ "即可完成激活.");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			
			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null)
				{
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
				// After being added, the scroll view is resized to full width and wrapped height
				// instead of the body size set at the start.
				mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			else
			{
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null)
				{
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		}
		case 1002:
		case 1003:
		{
			m_Label3TextView.setText("获取用户名或忘记密码,请联系示例客服中心:000-00000015，00000016，10000000017。");
			m_TopLabelTextView.setText("用户登录");
			m_EditText.setHint("请输入用户名");
			m_EditText.setInputType(InputType.TYPE_CLASS_TEXT);
			m_MobileCodeLayout.addView(m_UserNameTextView);
			m_MobileCodeLayout.addView(m_EditText);

			m_LoginLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_LoginBtn.setText("登录");
			m_LoginBtn.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_LoginLayout.addView(m_LoginBtn);
			m_LoginLayout.addView(m_ZhuChe);
					
			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_TopLabelTextView);
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_PasswordLayout);
				mScrollLayout.addView(m_SavePwdLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
				
			}
			else
			{
				addView(m_TopLabelTextView);
				addView(m_MobileCodeLayout);
				addView(m_PasswordLayout);
				addView(m_SavePwdLayout);
				addView(m_LoginLayout);				
				addView(m_Label3TextView);
			}
			break;
		}
		case 2500:
		case 2502:
		{
			m_Label3TextView.setText("");
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);
			if (mScrollLayout != null && !bHaveScoll)
			{
				mScrollLayout.addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null)
				{
					mScrollLayout.addView(PopTitleSplitLayout);
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				addView(mScrollView);
				mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			else
			{
				addView(m_TopLabelTextView);
				if (PopTitleSplitLayout != null)
				{
					addView(PopTitleSplitLayout);
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
			}
			break;
		}
		default:
		{
			// These IDs only change the help text; the default layout puts the activation row
			// above the title on phone builds.
			if (Rc.cfg.QuanShangID == 1301 || Rc.cfg.QuanShangID == 1300
					|| Rc.cfg.QuanShangID == 1202)
			{
				m_Label3TextView.setText("首次登录，请发送短信SJCG#2到10000000012进行激活，3分钟后重新登录即可进入示例券商手机炒股系统。如有疑问请拨打客服热线4000-000013(全国)、90000014(四川)。");
			}
			if(Rc.cfg.QuanShangID == 3300)
			{
				m_Label3TextView.setText("首次登录，请发送短信进行激活，等待配置。");
			}
			m_MobileCodeLayout.addView(m_EditText);
			m_LoginLayout.addView(m_LoginBtn);

			if (mScrollLayout != null && !bHaveScoll)
			{
				if(Rc.cfg.IsPhone){
					mScrollLayout.addView(m_child1Layout);
					mScrollLayout.addView(m_TopLabelTextView);	
					if (PopTitleSplitLayout != null)
					{
						mScrollLayout.addView(PopTitleSplitLayout);
					}
				}
				else
				{
					mScrollLayout.addView(m_TopLabelTextView);	
					if (PopTitleSplitLayout != null)
					{
						mScrollLayout.addView(PopTitleSplitLayout);
					}
				}
				mScrollLayout.addView(m_MobileCodeLayout);
				mScrollLayout.addView(m_LoginLayout);
				mScrollLayout.addView(m_Label3TextView);
				addView(mScrollView);
			}
			else
			{
				if(Rc.cfg.IsPhone){
					addView(m_child1Layout);
					addView(m_TopLabelTextView);	
					if (PopTitleSplitLayout != null)
					{
						addView(PopTitleSplitLayout);
					}
				}
				else
				{
					addView(m_TopLabelTextView);	
					if (PopTitleSplitLayout != null)
					{
						addView(PopTitleSplitLayout);
					}
				}
				addView(m_MobileCodeLayout);
				addView(m_LoginLayout);
				addView(m_Label3TextView);
			}
			break;
		}
		}
		// Pad builds add the progress row last, inside the scroll column when there is one.
		if (!Rc.cfg.IsPhone)
		{
			if (mScrollView != null && !bHaveScoll)
			{
				if (ProgressLayout != null)
				{
					mScrollLayout.addView(ProgressLayout);
				}
			}
			else
			{
				if (ProgressLayout != null)
				{
					addView(ProgressLayout);
				}
			}
		}
		
		if (Rc.cfg.QuanShangID == 2300)
		{
			m_child1Layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Needs a valid phone number, which it stores in Rc.MOBILECODE before sending a foreground 206
	 * request on the quotes link. getData shows that reply's message in dialog 901.
	 */
	private void GoRegister()
	{
		String sPhoneCode = m_EditText.getText().toString();
		boolean bIsPhoneNum = Pub.IsPhoneNum(sPhoneCode);
		if (!bIsPhoneNum)
		{
			startDialog(901, "", "请先输入正确的手机号码！",
					3);
			return;
		}

		if (bIsPhoneNum)
		{
			Rc.MOBILECODE = sPhoneCode;
			Req req = new Req(206, Req.HQ, this);
			req.IsBg = false;
			req.sendData();
		}
		else
		{
			createReqWithoutLink();
		}
	}
	
	
	/**
	 * Pad builds keep their title; phone builds set a fixed quotes-login title through
	 * setSelfTitle.
	 */
	@Override
	public void setTitle()
	{

		if (!Rc.cfg.IsPhone) {
			return;
		}		
		pageData.m_sTitle = "行情登录";
		setSelfTitle();
		

	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

	/**
	 * Ignored while a request is pending. IDs 1002, 1003 and 1500–1502 have a password field, so
	 * they use GoToLogin_WST; all other IDs check the phone number only.
	 */
	protected void OnClickLogin()
	{
		if (m_bHaveSending)
			return;
		record.CloseSysKeyBoard();		
		
		switch (Rc.cfg.QuanShangID)
		{
		case 1002:
		case 1003:
		case 1500:
		case 1501:
		case 1502:
		{
			GoToLogin_WST(0);
			break;
		}
		default:
		{
			GoToLogin(0);
		}
		}
	}

	/**
	 * Needs no pending request and a telephony service. ID 2800 opens the SMS composer with a
	 * fixed number and text; other IDs ask the server for a channel with 20290. An unsent 10000
	 * request is then passed to dealAfterGetData, whose login case in doDealAfterGetData disables
	 * m_MsgBtn and refreshes the layout.
	 */
	protected void OnClickActivite()
	{
		if (m_bHaveSending)
			return;
		if (m_pTelephonyManager == null)
			return;
		record.CloseSysKeyBoard();
		if (Rc.cfg.QuanShangID == 2800)
		{
			String strSmsNum = "90000", strSmsContent = "8";
			sendSMS(strSmsNum, strSmsContent);
		}
		else
		{
			setSMSReq();
		}
		try
		{
			Req rc = new Req(10000, Req.HQ, this);
			dealAfterGetData(rc);
		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * A foreground request. The reply goes through getData, GetActiveSMS and dealAfterGetData; a
	 * failure goes to SetReqErrorMsg, which tries the cached channel info.
	 */
	public void setSMSReq()
	{
		Req rc = new Req(20290, Req.HQ, this);
		rc.IsBg = false;
		rc.sendData();

	}

	/**
	 * ACTION_SENDTO with an smsto: URI opens the messaging app with the body filled in; the user
	 * still has to send it.
	 */
	public void sendSMS(String strSmsNum, String strSmsContent)
	{
		Intent intentSend = new Intent();
		intentSend.setAction(Intent.ACTION_SENDTO);
		intentSend.setData(Uri.parse("smsto:" + strSmsNum));
		intentSend.putExtra("sms_body", strSmsContent);
		getContext().startActivity(intentSend);
	}

	/**
	 * For IDs 1002 and 2102 on page 2001 or 10090, Back offers to quit instead of leaving; with no
	 * callback it does nothing.
	 */
	@Override
	public void BackPage()
	{
		if(Rc.cfg.QuanShangID == 1002 
				|| Rc.cfg.QuanShangID == 2102)
		{
			int nPageType = pageData.m_nPageType;
			if(nPageType == 2001 
					|| nPageType == 10090)
			{
				if(m_pCallBack!= null)
				m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
			}
			else
				super.BackPage();
		}
		else
			super.BackPage();
	}
	
	/**
	 * Under ID 1002 every key-up is consumed and Back opens the quit dialog. Other IDs pass the
	 * event to the base class but still report it handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (Rc.cfg.QuanShangID == 1002)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK && m_pCallBack != null)
			{
				m_pCallBack.getTztRelativeLayout().StartSystemQiutDialog();
			}
			return true;
		}
		else
		{
			super.onKeyUp(keyCode, event);
			return true;
		}
	}

	
	/**
	 * Returns true for any non-null, non-empty string, with no format check; for example "abc"
	 * gives true and "" gives false.
	 */
	public boolean IsNullPhoneNum(String sPhoneNum)
	{
		if (sPhoneNum != null && sPhoneNum.length() > 0)
			return true;
		return false;
	}

	
}
