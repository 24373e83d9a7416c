/*
 * Drives a trading login form that serves several page types (2050 and 10090, 4020, 4791, 17997),
 * each with its own current account in Rc and its own last-used account in record. createReq
 * builds the form once through onInit and loads the remembered accounts from a per-phone file. It
 * then picks a request number from the page type and m_nGoToJYLogin. setData fills each outgoing
 * request by action; getData handles each answer, and actions that do not return early then run
 * dealAfterGetData, initData and repaint. OnGoToJyLogin checks the form, copies it into the page's
 * account and re-enters createReq, and a successful login rewrites the account files and config
 * before going back or on to a target page.
 */
package cnhj.basehqtrade.GjscStyleHq;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalravel.tool.Image;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.TztValidateImageView;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import ralterex.TztPushHome;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYLoginLayout;
import com.zalravel.android.simple.layout.tradelayout.TztDealBankSAndScMoney;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction122_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.actionstruct.TztAction2_DealJunHeng;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.actionstruct.TztAction5105_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.actionstruct.TztAction5414_GgqqReqWTAccountType;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztExChangeReadFileData;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.operatstruct.TztTrendChiCangInfo;
import com.zalravel.android.simple.struct.tztAccount;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GJPhoneJYLoginLayout extends JYLoginLayout
{
	public String[] pAccountArray;
	/**
	 * Rows of [label, type code] split from the save-type config string. The code at index 1 is
	 * parsed into m_nSelectIndex2: 0 means the code drawn by m_vYanZhengMaView is checked locally,
	 * 1 means a masked entry and 2 a plain entry that is sent with the login.
	 */
	public String[][] pSaveTypeArray;
	/**
	 * Default height in pixels; createReq rescales it to the body width using the aspect ratio of
	 * the toolbar bitmap when that bitmap loads.
	 */
	protected int nGjscKhToolHeight = record.Dip2Pix(100);
	protected TextView linkTextView;
	
	protected Button mBtnReturnBack;

	
	protected ImageView mCountSpinner;

	protected TextView btn_findpasseord;
	protected Button mLogin;

	protected LinearLayout mYanzhengmaborder;

	protected RelativeLayout mGetLinear;

	protected tztEditText mEdit_account;
	protected tztEditText mEdit_password;
	protected tztEditText mEdit_yanzhengma;
	protected TztValidateImageView m_vYanZhengMaView = null;

	protected ImageView mSaveTypeSpinner;

	protected TextView mText_safetype;
	protected TextView mLableTopTextView;
	protected CheckBox isReminderJiaoyiAccount;
	/**
	 * Selects what createReq sends: 1 sends the login for the page type, 2 sends request 209, and
	 * anything else sends the optional pre-login request. OnGoToJyLogin sets it to 1 and a 209
	 * answer resets it to 0.
	 */
	protected int m_nGoToJYLogin = 0;
	
	/**
	 * "1" makes GetLoginAccount read the per-phone account list file; "0", or a call with type 41,
	 * reads the weak-account file instead.
	 */
	protected String m_sTradeLoginKind = "1";
	
	/**
	 * Parsed saved accounts, one String[] per entry in the format SaveAccountList writes. Field 2
	 * is compared with m_nSaveAccType and field 6 with nAccountTypeIndex to choose which entries
	 * are offered.
	 */
	protected LinkedList<String[]> m_AyAccountList = new LinkedList<String[]>();
    /**
     * Map from account to a date string, read by IsShowAccountPower from file 53 and compared with
     * today's yyyymmdd value.
     */
    protected Map<String, String> m_AyAccountPowerList = new HashMap<String, String>();

	/**
	 * Accounts from m_AyAccountList whose save type matches m_nSaveAccType. GetLoginAccount,
	 * setEditAccountBySelectType and SetGjscAccountSpinner rebuild it, and the popup list indexes
	 * it by row position.
	 */
	protected List<String> pAccountList;
	protected List<String> pSaveTypeList;
	/**
	 * Save-type tag for the current page, set in createReq: "1" for 4020, "3" for 17997 and "2"
	 * otherwise. It keeps the accounts of different page types apart inside the one shared account
	 * list file.
	 */
	protected String m_nSaveAccType = "2";
	
	/**
	 * The code currently drawn by m_vYanZhengMaView. It is redrawn on each tap of the image, after
	 * a mismatch and after a request error, and it is compared with mEdit_yanzhengma when
	 * m_nSelectIndex2 is 0.
	 */
	protected String mRandomYanzhengma;

	/**
	 * Password length at which the text watcher hides the keyboards, provided a code of at least
	 * four characters has also been entered.
	 */
	protected int m_nCheckPWDLength = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.nHiddenKeyBordPwdLength;
	
	protected PopWindowAccountList popAccountList;
	protected int mCountIndex ;
	/**
	 * Target page after a 17997 login. It is kept in a field because OnGetUserConfirmInfoAction
	 * reads it only when the 5461 answer arrives later.
	 */
	int m_nNextAction = -1;


	protected View m_btnKaiHu;

	public GJPhoneJYLoginLayout(Activity activity, tztRelativeLayout.RootContainerCallBack cb, int nPageType, CRect rect)
	{
		super(activity, cb, nPageType, rect);
		
		// Marks the page as having no toolbar. The body rectangle this returns later sizes the
		// inflated layout and the account popup.
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		pageData.m_nPageType = nPageType;
		return;
	}
	
	/**
	 * Looks up a drawable resource ID for a name mapped through the skin-type naming of
	 * AjaxEngine. It returns 0 for a null context, and getIdentifier also returns 0 when no
	 * resource matches.
	 */
	public static int getDrawabelID(Context context, String sName)
	{
		if (context == null)
			return 0;

		int id = context.getResources().getIdentifier(
				AjaxEngine.getResourcesNameBySkinType(sName), "drawable",
				context.getPackageName());

		return id;
	}
	
	@Override
	public void DealDialogAction(int id, int which, String Value)
	{
		// Dialog 909 picks a saved account and dialog 908, opened by SetSaveTypeSpinner, picks a
		// save type, both by the chosen row index; other dialog IDs go to the parent.
		if (id == 909)
		{
			setCurSelAccount(which);
		}
		else if (id == 908)
		{
			setCurSelSaveType(which);
		}
		else 
		{
			super.DealDialogAction(id, which, Value);
		}
		
	}
	
	/** Adds an account to the "|"-separated record.m_sAllAccount unless it is already one of its entries. */
	private void AddToAllAccount(String account)
	{
		// Wrapping both sides in "|" makes only whole entries match. With m_sAllAccount "12|345|",
		// the account "34" searches for "|34|" in "|12|345|", is not found and is appended; the
		// account "12" is found and nothing changes.
		if (("|" + record.m_sAllAccount).indexOf("|" + account + "|") < 0)
		{
			record.m_sAllAccount += account + "|";
		}
	}
	
	/**
	 * Writes one line "account=userName;0" plus CRLF to the weak-account file for a non-null
	 * account; failures are only printed.
	 */
	public void SaveWeakRightAccount(tztAccount acc)
	{
		if(acc == null)return;
		try
		{
			String accs = acc.account + "=" + acc.m_UserName + ";" + "0" + "\r\n";

			CYlsFileBase file = new CYlsFileBase(TztExChangeReadFileData.FILE_WEAKACCOUNT, true);
			file.wrireBytes(accs.getBytes());

			file.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// false when the stored date for the current account is today
    private  boolean IsShowAccountPower ()
    {
		// The map is cleared first so a missing or empty file leaves no stale entries. Any
		// exception while reading returns true.
		m_AyAccountPowerList.clear();

		try
		{
			CYlsFileBase cylsFile = new CYlsFileBase(53, false);
			byte[] bData = cylsFile.readBytes();
			cylsFile.close();
			if (bData != null && bData.length > 0)
			{
				String strData = new String(bData);
				Map<String, String> mapCfg = new HashMap<String, String>();
				Pub.DealDataMapValue(strData, null, mapCfg);

				if (mapCfg.size() > 0)
				{
					m_AyAccountPowerList = mapCfg;
					Calendar c = Calendar.getInstance();

					// Builds today as an integer yyyymmdd and then as a string, so month 3, day 2
					// adds 302 to year*10000. A stored value matches only if it uses the same
					// unpadded integer form.
					String sTime = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) + "";

					String value = m_AyAccountPowerList.get(Rc.curAccount.account);

					if (!Pub.IsStringEmpty(value) && value.equals(sTime))
						return false;

				}
			}
        }
        catch (Exception e)
        {

        }
      
      return true;
    }

	/**
	 * Reads the save-type config for the page (page 4020 uses its own key) and splits it into
	 * pSaveTypeArray. An empty value leaves any earlier array in place.
	 */
	private void GetSaveType()
	{
		String sAccountKind = "tzttradesavetype";
		if (pageData.m_nPageType == 4020)
			sAccountKind = "tztrzrqtradesavetype";

		String sSaveAccount = Rc.getMapValue().get(sAccountKind, 4);
		if (!Pub.IsStringEmpty(sSaveAccount))
		{
			pSaveTypeArray = Pub.SplitStr2Array( sSaveAccount);
		}

	}

	/**
	 * Reloads m_AyAccountList from one of two files. The weak-account branch turns each key=value
	 * line into a five-slot row with save type "2". The list branch reads the entry for
	 * Rc.MOBILECODE and splits it on "|" and then on "&". When a file holds data but yields no
	 * accounts, the remembered account and the remember flags in record are cleared.
	 */
	private void GetLoginAccount(int nType)
	{
		String sLastAccount = "";
		if (m_sTradeLoginKind.equals("0") || nType == 41)
		{
			CYlsFileBase file = new CYlsFileBase(TztExChangeReadFileData.FILE_WEAKACCOUNT, false);
			try
			{
				byte[] bData = file.readBytes();
				file.close();
				m_AyAccountList.clear();
				if (bData != null && bData.length > 0)
				{
					String strData = new String(bData);
					Map<String, String> mapCfg = new HashMap<String, String>();
					Pub.GetMapValue(strData, null, mapCfg, "\r\n", false);
					if (mapCfg.size() > 0)
					{
						for (Map.Entry<String, String> entry : mapCfg.entrySet())
						{
							String[] accArr = new String[5];
							accArr[0] = entry.getKey();
							String[] values = Pub.split(entry.getValue(), ";");
							if (values.length > 2)
							{
								accArr[1] = values[2];
							}
							accArr[2] = "2";
							m_AyAccountList.add(accArr);
						}
						// The rows come from a HashMap, whose order is unspecified, so the account
						// taken as first here need not be the first line of the file.
						m_lastTradeAccount = m_AyAccountList.get(0)[0];
					}
					else
					{
						record.m_lastTradeAccount = "";
						record.m_lastTradeCompw = "";
						record.m_bSaveCompw = false;
						record.m_bSaveTradeAccount = false;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (m_sTradeLoginKind.equals("1"))
		{
			CYlsFileBase file = new CYlsFileBase(TztExChangeReadFileData.FILE_JYLOGINACCOUNT, false);
			try
			{
				byte[] bData = file.readBytes();
				file.close();
				m_AyAccountList.clear();
				if (bData != null && bData.length > 0)
				{
					String strData = new String(bData);
					Map<String, String> mapCfg = new HashMap<String, String>();
					Pub.DealDataMapValue(strData, null, mapCfg);
					if (mapCfg.size() > 0)
					{
						String sMobileCode = Rc.MOBILECODE;
						// Without a phone code no entry can be chosen, so the method returns with
						// m_AyAccountList already cleared.
						if (Pub.IsStringEmpty(sMobileCode))
							return;

						String sAccounts = mapCfg.get(sMobileCode);
						if (sAccounts != null && sAccounts.length() > 0)
						{
							String[] accounts = Pub.split(sAccounts, "|");
							// Picks the page's last-used account so that the account type index
							// below is restored only from that account's row.
							if (pageData.m_nPageType == 2050 || pageData.m_nPageType == 10090)
							{
								sLastAccount = record.m_lastTradeAccount;
							}
							else if (pageData.m_nPageType == 4020)
							{
								sLastAccount = record.m_lastTradeRZRQAccount;
							}
							else if (pageData.m_nPageType == 4791)
							{
								sLastAccount = record.m_lastTradeFuturesAccount;
							}
							else if (pageData.m_nPageType == 17997)
							{
								sLastAccount = record.m_lastTradeGgqqAccount;
							}

							for (int i = 0; i < accounts.length; i++)
							{
								String[] accArr = Pub.split(accounts[i], "&");
								if (accArr == null || accounts.length <= 0)
									continue;

								m_AyAccountList.add(accArr);
								// Only rows with more than five fields carry a department at index
								// 5; index 6 holds the account type index and index 7 the company
								// code. The first non-empty department and company code win, and a
								// negative type index is clamped to 0.
								if (accArr.length > 5)
								{
									if (!Pub.IsStringEmpty(sLastAccount) && sLastAccount.equals(accArr[0]) && accArr.length > 6)
									{
										nAccountTypeIndex = Math.max(Pub.parseInt(accArr[6]), 0);
									}
									if (Pub.IsStringEmpty(mDepartment))
									{
										mDepartment = accArr[5];
									}
									if (Pub.IsStringEmpty(mCompanyCode) && accArr.length > 7)
									{
										mCompanyCode = accArr[7];
									}
								}
							}

							// Keeps only accounts saved under this page's m_nSaveAccType; for
							// example, page 4020 lists only rows whose field 2 is "1".
							if (m_AyAccountList != null && m_AyAccountList.size() > 0)
							{
								pAccountList = new ArrayList<String>();
								for (int i = 0; i < m_AyAccountList.size(); i++)
								{
									if (m_AyAccountList.get(i)[2].equals(m_nSaveAccType))
									{
										pAccountList.add(m_AyAccountList.get(i)[0]);
									}
								}
							}
						}
						else
						{
							record.m_lastTradeAccount = "";
							record.m_lastTradeCompw = "";
							record.m_bSaveCompw = false;
							record.m_bSaveTradeAccount = false;
						}
					}
					else
					{
						record.m_lastTradeAccount = "";
						record.m_lastTradeCompw = "";
						record.m_bSaveCompw = false;
						record.m_bSaveTradeAccount = false;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shared click handler for the back button, the login button, the link text and the code
	 * image.
	 */
	protected View.OnClickListener mViewOnClkLis = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == null)
			{
				return;
			}
			if(v == mBtnReturnBack)
			{
				BackPage();
			}
			else if (v == mLogin)
			{
				// A quick second tap on login is dropped here, so a second login request is not
				// started while the first is pending.
				if (isFastDoubleClick())
				{
					return;
				}
				OnGoToJyLogin();
			}
			else if (v == linkTextView)
			{
				ChangePage(2061,true);
			}
			else if (v ==  m_vYanZhengMaView)
			{
				mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
			}
		}
	};

	/**
	 * A change on the account type spinner stores the position and refills the account field with
	 * a saved account of that type. A change on the branch spinner stores position - 1, so its
	 * first row maps to -1.
	 */
	public AdapterView.OnItemSelectedListener mGenSpinnerItemClk = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> v, View view, int position, long id)
		{
			if(m_AccountTypeSpinner != null || m_YybListTypeSpinner != null)
			{
				if (v.hashCode() == m_AccountTypeSpinner.hashCode())
				{
					nAccountTypeIndex = position;
					setEditAccountBySelectType();
				}
				else if (v.hashCode() == m_YybListTypeSpinner.hashCode())
				{
					nDepartmentIndex = position - 1;
				}
			}

			RefreshLayout();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};

	/**
	 * Fills an outgoing request by action number before it is sent. The helpers in this class
	 * return null, so the request carries only the fields they set. Action 100 serves both
	 * ordinary and 17997 logins, and unknown actions go to the parent.
	 */
	@Override
	public byte[] setData(Req reqInfo) throws Exception
	{
		byte[] b = null;
		switch(reqInfo.action)
		{
			case 2:
			case 206:
				b = SetBalanced(reqInfo);
				break;
			case 100:
				if (pageData.m_nPageType == 17997)
					b = SetGgqqLogin(reqInfo);
				else
					b = SetLogin(reqInfo);
				break;
			case 101:
				b = SetFuturesLogin(reqInfo);
				break;
			case 104:
				b = SetRZRQLogin(reqInfo);
				break;
			case 105:
				b = SetGgqqLogin(reqInfo);
				break;
			case 122:
				b = record.pTztGgqqReqWTAccountType122.SetReqWTAccountTypeAfterLogin(reqInfo);
				break;
			case 187:
				b = SetGetUserInfo187(reqInfo);
				break;
			case 201:
				b = SetDepart(reqInfo);
				break;
			case 204:
			case 223:
			case 10000:
			case 40100:
				b = SetLogin(reqInfo);
				break;
			case 207:
				b = SetReqAccountList(reqInfo);
				break;
			case 209:
				// For QuanShangID 1500 and 1501, request 209 follows the selected tab: tab 0 fills
				// a normal login and any other tab a 4020-style login.
				if((Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501))
				{
					if(m_nTab == 0)
					{
						b = SetLogin(reqInfo);
					}
					else
					{
						b = SetRZRQLogin(reqInfo);
					}
				}
				else
				{
					b = SetLogin(reqInfo);
				}
				break;
			case 395:
				b = SetGetDtkl(reqInfo);
				break;
			case 5414:
				b = record.pTztGgqqReqWTAccountType5414.SetReqWTAccountTypeAfterLogin(reqInfo);
				break;
			// Request 5461 carries only the function code and the fund account of the current
			// 17997 account.
			case 5461:
				reqInfo.addFunction();
				reqInfo.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);
				b = null;
	            break;
			case 41094:
				b = TztAction41094_GetHKRights.getIns(this).setHKRights(reqInfo);
				break;
			case 41323:
				b = SetChaoGenRights(reqInfo);
				break;
			case 44050:
				b = SetActiveSMS(reqInfo);
	            break;
			case 44051:
				b = login(reqInfo);
	            break;
	        case 44800:
	        	b = SetLogin44800(reqInfo);
	        	break;
			default:
				b = super.setData(reqInfo);

		}
		return b;
	}
	
	
	@Override
	public void getDtklInfoString(Req oReq, tztAccount pAccount) throws Exception 
	{
		// Adds the second credential to a login request from m_nSelectIndex2. 0 adds nothing; 1
		// sends Direction 0 and ComPassword; 2 sends Direction 1 and DtPassword. Any other
		// positive value sends Direction 1 with neither password.
		int n395Direction = m_nSelectIndex2 == 1 ? 0 : 1;
		if (m_nSelectIndex2 >= 1)
			oReq.SetString("Direction", n395Direction + "");
	
		if(m_nSelectIndex2 == 2)
		{
			oReq.SetString("DtPassword", pAccount.DtPassword);
		}
		else 
		{
			if(m_nSelectIndex2 == 1)
			{
				oReq.SetString("ComPassword", pAccount.ComPassword);
			}
		}
	}
	/**
	 * Adds only the function code; errors are logged and not rethrown.
	 */
	public byte[] SetGetUserInfo187(Req reqInfo) throws Exception
	{
		byte[] b = null;
		try
		{
			reqInfo.addFunction();
		}

		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return b;
	}
	/**
	 * Adds the push-binding fields of the current account, and only when that account exists.
	 */
	public byte[] SetLogin44800(Req reqInfo) throws Exception
	{
		byte[] b = null;
		try
		{
			reqInfo.addFunction();
			if(Rc.curAccount != null)
			{
				String sAccount = "";
				// Binding type 0 sends the fund account and type 1 sends the user code, each
				// falling back to the plain account when empty. Any other type sends an empty
				// account.
				if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getAutoPush_44800BangDingType() == 0)
				{
					sAccount =  Pub.IsStringEmpty(Rc.curAccount.m_FundAccount) ? Rc.curAccount.account : Rc.curAccount.m_FundAccount;
				}
				else if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetAutoPush.getAutoPush_44800BangDingType() == 1)
				{
					sAccount =  Pub.IsStringEmpty(Rc.curAccount.m_UserCode) ? Rc.curAccount.account : Rc.curAccount.m_UserCode;
				}
				reqInfo.SetString("account", sAccount );
				reqInfo.SetString("khbranch", Rc.curAccount.m_khbranch );
				reqInfo.SetString("uniqueid", TztPushHome._sPushMsgUniqueFlag );
				reqInfo.SetString("version", record.m_sUpVersion );
			}
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return b;
	}
	
	/**
	 * Adds only the function code to request 44050, which setSMSReq sends.
	 */
	public byte[] SetActiveSMS(Req reqInfo) throws Exception
	{
		byte[] b = null;
		try
		{
			reqInfo.addFunction();
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return b;
	}

    /**
     * Puts only the phone code on request 44051 and always returns null. Unlike the other setters
     * it does not add the function code.
     */
    public byte[] login(Req req)
    {
        try
        {
            req.SetString("MobileCode", Rc.MOBILECODE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Used for actions 2 and 206; it adds the function code and the app's update version.
	 */
	public byte[] SetBalanced(Req reqInfo) throws Exception
	{
		byte[] b = null;
		try
		{
			reqInfo.addFunction();
			reqInfo.SetString("Version", record.m_sUpVersion);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return b;
	}
	
	@Override
	public void createReq(boolean isBg)
	{
		// mGetLinear is null only before the first build. So the files, save types and last
		// accounts are loaded, and onInit runs, only once per layout; later calls only send
		// requests.
		if (mGetLinear == null)
		{
			if (pageData.m_nPageType == 4020)
				m_nSaveAccType = "1";
			else if (pageData.m_nPageType == 17997)
				m_nSaveAccType = "3";
			else
				m_nSaveAccType = "2";

			GetLoginAccount(0);
			GetSaveType();
            // The result is ignored here; the call only refreshes m_AyAccountPowerList from file
            // 53.
            IsShowAccountPower();
			// Local copies of record's last accounts. onInit reads them, and the popup delete
			// handler changes them together with record.
			m_lastTradeAccount = record.m_lastTradeAccount;
			m_lastTradeRZRQAccount = record.m_lastTradeRZRQAccount;
			m_lastTradeGgqqAccount = record.m_lastTradeGgqqAccount;
			m_lastTradeFuturesAccount = record.m_lastTradeFuturesAccount;

			Image bitToolBar = new Image(getContext(),
					Pub.getDrawabelID(getContext(),"toolbarbg"));
			if (!bitToolBar.isBitmapEmpty())
			{
				// Keeps the bitmap's aspect ratio: a 100x20 bitmap on a 500-pixel body gives
				// 500*20/100 = 100.
				nGjscKhToolHeight = GetBodyWidth() * bitToolBar.getHeight()
						/ bitToolBar.getWidth();
			}

			onInit();
		}

		// Set even when no request is chosen below. checkGoToJyLogin then refuses a new login
		// until getData or createBackReq clears it.
		m_bHaveSending = true;


		Req req = null;

		// Request choice by page and m_nGoToJYLogin. 2 sends 209. 1 sends the login: 100 for
		// 2050/10090, 104 for 4020, 105 for 17997, 101 for 4791. 0 sends the configured pre-login
		// request 200 or 201.
		if (pageData.m_nPageType == 2050 || pageData.m_nPageType == 10090)
		{
			if (m_nGoToJYLogin == 2)
				req = new Req(209, Req.TRADE, this);
			else if (m_nGoToJYLogin == 1)
				req = new Req(100, Req.TRADE, this, 0);
			else
			{
				if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.IsBeforLoginReq200() && pageData.m_nPageType == 17997)
					req = new Req(200, Req.TRADE, this);

				else if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.bBeforLoginReq201)
					req = new Req(201, Req.TRADE, this);
			}
		}
		else if (pageData.m_nPageType == 4020)
		{
			if (m_nGoToJYLogin == 1)
			{
				req = new Req(104, Req.TRADE, this, 1);
			}
			else 
			{
				if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.bBeforLoginReq201)
					req = new Req(201, Req.TRADE, this, 1);
			}
		}
		else if (pageData.m_nPageType == 4791)
		{
			if (m_nGoToJYLogin == 1)
				req = new Req(101, Req.TRADE, this, 2);
		}
		else if (pageData.m_nPageType == 17997)
		{
			if (m_nGoToJYLogin == 2)
				req = new Req(209, Req.TRADE, this);
			else if (m_nGoToJYLogin == 1)
				req = new Req(105, Req.TRADE, this, 8);
			else
			{
				if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.IsBeforLoginReq200() && pageData.m_nPageType == 17997)
					req = new Req(200, Req.TRADE, this);

				else if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.bBeforLoginReq201)
					req = new Req(201, Req.TRADE, this);
			}
		}
		
		if(mLableTopTextView == null)
		{
			createReqWithoutLink();
		}
		if (req != null)
		{
			req.IsBg = isBg;
			req.sendData();
		}
		
		setTitle();
	}

	/**
	 * Refreshes the title and clears m_bHaveSending without sending anything.
	 */
	@Override
	public void createBackReq(boolean isbg)
	{
		setTitle();
		m_bHaveSending = false;
	}

	public void DealReqUpdateUrl(String sUpdateUrl)
	{
		// An empty URL keeps the previous one.
		if (!Pub.IsStringEmpty(sUpdateUrl))
		{
			record.m_sUpDateURL = sUpdateUrl;
		}
	}
	/**
	 * For each of the three links the config enables, merges the new address into that address
	 * set, rebuilds its union list and hands the list to the matching link thread. isadd is passed
	 * through to onUpdateAdd.
	 */
	public void changeAddress(String sHqAddress, String sTradeAddress, String sZxAddress, boolean isadd)
	{
		if (Rc.cfg.hasHqLink())
		{
			record.m_pHqAddress.onUpdateAdd(sHqAddress, isadd);
			record.m_pHqAddress.SetUionAddress();
			Pub.linkhqthread.SetAddrList(record.m_pHqAddress.GetAddressList("changeAddress()"));

		}
		if (Rc.cfg.hasTradeLink())
		{
			record.m_pTradeAddress.onUpdateAdd(sTradeAddress, isadd);
			record.m_pTradeAddress.SetUionAddress();
			Pub.linktradethread.SetAddrList(record.m_pTradeAddress.GetAddressList("changeAddress()"));
		}
		if (Rc.cfg.hasInfoLink())
		{
			record.m_pInfoAddress.onUpdateAdd(sZxAddress, isadd);
			record.m_pInfoAddress.SetUionAddress();
			Pub.linkinfothread.SetAddrList(record.m_pInfoAddress.GetAddressList("changeAddress()"));
		}
	
	}
	/**
	 * Handles the balancing answer. On success it applies the per-link servers, each defaulting to
	 * Server, and an optional ServerMR address. It then saves the address config, marks auto login
	 * and balancing as done, and saves the mobile pass, whether or not the request succeeded.
	 */
	public boolean GetBalanced(Req req) throws Exception
	{
		boolean b = true;
		String sServer = req.Ans.GetString("Server");

		String sServerHQ = req.Ans.GetString("ServerHQ", sServer);
		String sServerJY = req.Ans.GetString("ServerJY", sServer);
		String sServerZX = req.Ans.GetString("ServerZX", sServer);

	
		if (req.errorNo >= 0)
		{
			changeAddress(sServerHQ, sServerJY, sServerZX, true);
		}
		
		String sMRServer = req.Ans.GetString("ServerMR");
		if(req.errorNo >= 0 && sMRServer != null && sMRServer.length()>0)
		{
			record.m_pBalanceAddress.m_sCommAddress = sMRServer;
			record.m_pBalanceAddress.m_sHoleAddress = sMRServer;
			record.m_pHqAddress.SetUionAddress();
		}
		record.SaveAddressConfig();
		
		record.m_bAutoLogin = true;
		b = true;
		TztAction2_DealJunHeng.m_bIsJunhengOK = true;

		record.SaveMobilePass(getContext(), false);
		// An UpdateSign of "1" or "2" opens dialog 906 or 905 with the answer's message and makes
		// the result false; "2" also clears Rc.isPWChecked. The sign is ignored when
		// m_bUIInterface is set.
		String sUpdateFlag = req.Ans.GetString("UpdateSign");
		String sUpdateAddress = "";
		if (sUpdateFlag != null && sUpdateFlag.length() > 0 &&  ! Rc.cfg.m_bUIInterface)
		{
    		String sInfo = req.errorMsg;
    		
    		sUpdateAddress = req.Ans.GetString("UpdateAddr");
    		if (sUpdateAddress != null && sUpdateAddress.length() > 0)
    		{
    			record.m_sUpDateURL = sUpdateAddress;
    		}
    		
    		if (sUpdateFlag.equals("1"))
    		{
    			this.startDialog(906, "升级信息", sInfo, 0);
    			b = false;
    		} else if (sUpdateFlag.equals("2"))
    		{
    			Rc.isPWChecked = false;
    			this.startDialog(905, "升级信息", sInfo, 0);
    			b = false;
    		}
		}
		
		return b;
	}
	
	// entries: account&password&saveType&selected&userName&department&accountTypeIndex&companyCode, joined by "|"
	public void SaveAccountList(String AccStr)
	{
	    if(Pub.IsStringEmpty(Rc.MOBILECODE))
	        return;
	    LinkedList<String> saveAccountList = new LinkedList<String>();
	    saveAccountList.clear();
	    // An empty AccStr makes this true, and then no row can match, so nothing is appended. A
	    // non-empty AccStr makes it false, so the current account is appended after the kept rows.
	    boolean bIsAdd = Pub.IsStringEmpty(AccStr);
	    if(m_AyAccountList != null && m_AyAccountList.size()>0)
	    {
    		for(int i=0; i<m_AyAccountList.size(); i++)
    		{
    		    String [] accArr = m_AyAccountList.get(i);
    		    if(accArr == null || accArr.length<4)continue;
    		    
    		    // A row is kept when its account is empty, differs from AccStr, or was saved under
    		    // another page's type. For example, saving "A" on page 4020 drops the row A&…&1
    		    // but keeps the row A&…&2.
    		    if(Pub.IsStringEmpty(accArr[0]) || !accArr[0].equals(AccStr) || !accArr[2].equals(m_nSaveAccType))
		        {
    		        String strAdd = accArr[0]+"&";
    		        if(!Pub.IsStringEmpty(strAdd))
    	    	    {
    		            // Rows are rebuilt with the number of fields they had, so short rows stay
    		            // short. A four-field row gains a trailing "&".
    		            if(accArr.length > 7)
                        {
                            strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&" +accArr[4]+"&" +accArr[5]+"&" +accArr[6]+"&" +accArr[7];
                        }
                        else if(accArr.length > 6)
                        {
                            strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&" +accArr[4]+"&" +accArr[5]+"&" +accArr[6];
                        }
                        else if(accArr.length > 5)
                        {
                            strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&" +accArr[4]+"&" +accArr[5];
                        }
                        else if(accArr.length > 4)
                        {
                            strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&" +accArr[4];
                        }
                        else
                        {
                            strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&";
                        }
    		            
    		            saveAccountList.add(strAdd);
    	    	    }    
		        }
		        else
		        bIsAdd = false;
    		}
    		
    		// Appends the page's current account only when record says accounts are remembered for
    		// that page type; a 4791 page never appends here.
    		if(   (pageData.m_nPageType == 2050 || pageData.m_nPageType == 10090)
    		   && record.m_bSaveTradeAccount && Rc.curAccount != null && !bIsAdd)
    		{
    		    saveAccountList.add(Rc.curAccount.account+"&"+""+"&"+m_nSaveAccType+"&"+(m_bSelected? "1":"0") +"&"+Rc.curAccount.m_UserName+"&"+mDepartment+"&"+nAccountTypeIndex+"&"+mCompanyCode);
    		}
    		else
    		{
    		    if(pageData.m_nPageType == 4020 && record.m_bSaveTradeRZRQAccount && Rc.curRZRQAccount != null && !bIsAdd)
    	        {
                    saveAccountList.add(Rc.curRZRQAccount.account+"&"+""+"&"+m_nSaveAccType+"&"+(m_bSelected? "1":"0") +"&"+Rc.curRZRQAccount.m_UserName+"&"+mDepartment+"&"+nAccountTypeIndex+"&"+mCompanyCode);
    	        }
    	        else if(pageData.m_nPageType == 17997 && record.m_bSaveTradeGgqqAccount && Rc.curGgqqAccount != null && !bIsAdd)
    	        {
    	            saveAccountList.add(Rc.curGgqqAccount.account+"&"+""+"&"+m_nSaveAccType+"&"+(m_bSelected? "1":"0") +"&"+Rc.curGgqqAccount.m_UserName+"&"+mDepartment+"&"+nAccountTypeIndex+"&"+mCompanyCode);
    	        }
    		}
	    }
		else
		{
    		if(   (pageData.m_nPageType == 2050 || pageData.m_nPageType == 10090)
    			    && record.m_bSaveTradeAccount && Rc.curAccount != null && !bIsAdd)
    			{
    			    saveAccountList.add(Rc.curAccount.account+"&"+""+"&"+m_nSaveAccType+"&"+(m_bSelected? "1":"0") +"&"+Rc.curAccount.m_UserName+"&"+mDepartment+"&"+nAccountTypeIndex+"&"+mCompanyCode );
    			}
    			else
    			{
    			    if(pageData.m_nPageType == 17997 && record.m_bSaveTradeGgqqAccount && Rc.curGgqqAccount != null && !bIsAdd)
    		        {
    		            saveAccountList.add(Rc.curGgqqAccount.account+"&"+""+"&"+m_nSaveAccType+"&"+(m_bSelected? "1":"0") +"&"+Rc.curGgqqAccount.m_UserName+"&"+mDepartment+"&"+nAccountTypeIndex+"&"+mCompanyCode);
    		        }
    				else if(pageData.m_nPageType == 4020 && record.m_bSaveTradeRZRQAccount && Rc.curRZRQAccount != null && !bIsAdd)
    		        {    
    			    	saveAccountList.add(Rc.curRZRQAccount.account+"&"+""+"&"+m_nSaveAccType+"&"+(m_bSelected? "1":"0") +"&"+Rc.curRZRQAccount.m_UserName+"&"+mDepartment+"&"+nAccountTypeIndex+"&"+mCompanyCode);
    		        }
    			}
		}
		
		// Writes one line for Rc.MOBILECODE, for example "code=A&&2&1&N&D&0&C|" followed by CRLF;
		// every entry, including the last, ends with "|".
		try
		{
			CYlsFileBase file = new CYlsFileBase(TztExChangeReadFileData.FILE_JYLOGINACCOUNT, true);
			String sOut = "";
			int nCount = saveAccountList.size();
			for(int i = 0; i < nCount; i++)
			{
			    sOut += saveAccountList.get(i) + "|";
			}
			
			String sData = Rc.MOBILECODE + "=" + sOut +"\r\n";
			file.wrireBytes(sData.getBytes());
			file.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Re-parses the file just written so that m_AyAccountList and pAccountList match it.
		GetLoginAccount(0);
	}

	
	/**
	 * Rebuilds record.m_pBankScInfo from the answer's Grid and always returns true. A negative
	 * reqno returns before anything is reset, and a missing Grid leaves a new empty object.
	 */
	@Override
	public boolean getAccountLogin(Req req) throws Exception
	{
		boolean b = true;
		
		if (req.reqno < 0)
		{
			return b;
		}
		
		record.m_pBankScInfo = new TztDealBankSAndScMoney();
		
		String grid = req.Ans.GetString("Grid");
		if (grid == null)
		{
			return b;
		}
		
		int count = req.parseAccount(grid).size();
		
		String[][] dealsInfo = Req.parseDealInfo(grid, count);

		int nType = req.Ans.GetInt("passwordidentifyindex", 5);
		
		// Row 0 is skipped. In each later row, columns 3 and 2 feed AddCurrency, columns 1 and 0
		// feed AddBankInfo, and the password flag is stored under column 3 joined with column 1;
		// for example, currency "C" and bank "B" give the key "CB".
		for (int i = 1; i < dealsInfo.length; i++)
		{
			String[] adata = dealsInfo[i];

			if (adata == null || adata.length <= 0)
				continue;

			record.m_pBankScInfo.AddCurrency(adata[3], adata[2]);
			record.m_pBankScInfo.AddBankInfo(adata[1], adata[0]);
			record.m_pBankScInfo.AddCurrencyToBank(adata[3], adata[1]);

			// An index from passwordidentifyindex (default 5) that falls outside the row stores
			// "235". For QuanShangID 2300 to 2302 a flag of "1" is also rewritten to "235".
			if (nType >= 0 && nType < adata.length)
			{
				if((Rc.cfg.QuanShangID == 2301
						|| Rc.cfg.QuanShangID == 2300
						|| Rc.cfg.QuanShangID == 2302)
						&& adata[nType].equals("1"))
				{
					adata[nType] = "235";
				}
				record.m_pBankScInfo.AddCurrencyBankToPwdFlag(adata[3] + adata[1], adata[nType]);
			}
			else
			{
				record.m_pBankScInfo.AddCurrencyBankToPwdFlag(adata[3] + adata[1], "235");
			}
		}
		
		return b;
	}
	
	/**
	 * Does the same processing as getAccountLogin. getGgqqTradeLogin calls getAccountLogin rather
	 * than this method.
	 */
	public boolean getGgqqAccountLogin(Req req) throws Exception
	{
		boolean b = true;
		
		if (req.reqno < 0)
		{
			return b;
		}
		
		record.m_pBankScInfo = new TztDealBankSAndScMoney();
		
		String grid = req.Ans.GetString("Grid");
		if (grid == null)
		{
			return b;
		}
		
		int count = req.parseAccount(grid).size();
		
		String[][] dealsInfo = Req.parseDealInfo(grid, count);

		int nType = req.Ans.GetInt("passwordidentifyindex", 5);
		
		for (int i = 1; i < dealsInfo.length; i++)
		{
			String[] adata = dealsInfo[i];
			if (adata == null || adata.length <= 0)
				continue;
			record.m_pBankScInfo.AddCurrency(adata[3], adata[2]);
			record.m_pBankScInfo.AddBankInfo(adata[1], adata[0]);
			record.m_pBankScInfo.AddCurrencyToBank(adata[3], adata[1]);

			if (nType >= 0 && nType < adata.length)
			{
				if((Rc.cfg.QuanShangID == 2301
						|| Rc.cfg.QuanShangID == 2300
						|| Rc.cfg.QuanShangID == 2302)
						&& adata[nType].equals("1"))
				{
					adata[nType] = "235";
				}
				record.m_pBankScInfo.AddCurrencyBankToPwdFlag(adata[3] + adata[1], adata[nType]);
			}
			else
			{
				record.m_pBankScInfo.AddCurrencyBankToPwdFlag(adata[3] + adata[1], "235");
			}
		}
		
		return b;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// Cleared for every answer, which lets checkGoToJyLogin accept the next login tap.
		m_bHaveSending = false;

		switch (req.action)
		{
			case 100:
			case 105:
				// For 17997 pages a follow-up account-type request is created, chosen by config
				// among 5105, 5414 and 122, and stored on record. Answers to 122 and 5414 are
				// routed back to that same object below.
				if (pageData.m_nPageType == 17997)
				{
					int ggqq_reqwtaccounttype_action =
							Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.GetReqWtAccountAction();
					switch (ggqq_reqwtaccounttype_action)
					{
						case 5105:
							record.pTztGgqqReqWTAccountType5105 = new TztAction5105_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
							record.pTztGgqqReqWTAccountType5105.createReq(req.IsBg);
							break;
						case 5414:
							record.pTztGgqqReqWTAccountType5414 = new TztAction5414_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
							record.pTztGgqqReqWTAccountType5414.createReq(req.IsBg);
							break;
						case 122:
							record.pTztGgqqReqWTAccountType122 = new TztAction122_GgqqReqWTAccountType(this, Rc.curGgqqAccount);
							record.pTztGgqqReqWTAccountType122.createReq(req.IsBg);
							break;
						default:
							break;
					}
					// When statements must be shown, navigation waits: isBackTask is false, and
					// the 5461 request sent by OnGetUserConfirmInfo decides the page.
					if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGgqq.getIsNeedShowStatements())
					{
						getGgqqTradeLogin(req, false);
						OnGetUserConfirmInfo();
					}else
					{
						getGgqqTradeLogin(req, true);
					}
				} else
				{
					getTradeLogin(req, true);
				}

				if (record.m_ChiCangStock != null)
					record.m_ChiCangStock.setRefresh();
				
				return;
			case 101:
				getLoginFutures_Action(req);
				break;
			case 104:
				getRZRQTradeLogin(req, true);
				return;
			case 122:
				record.pTztGgqqReqWTAccountType122.getReqWTAccountTypeAfterLogin(req);
				return;
			case 187:
				getGetUserInfo187(req);
				return;
			case 201:
				GetDepart(req);
				// The 201 answer both fills departments and caches the account types in file 50,
				// which SetReqErrorMsg reads back when a later 201 fails.
				SaveAccountType201(req.Ans.GetString("accounttype"));
				break;
			case 207:
				getAccount(req);
				break;
			// Shows the server message and resets m_nGoToJYLogin to 0, so the next createReq sends
			// the pre-login request again.
			case 209:
				showErrorMessage(req.errorMsg,0);
				m_nGoToJYLogin = 0;
				break;
            case 395:
            	// Stores the answer number so that doDealAfterGetData can put it into
            	// m_DTPwdEditText.
            	String sNo = req.Ans.GetString("AnswerNo");
            	if(!Pub.IsStringEmpty(sNo))
            	{
            		mGetDtkl_AnswerNo = sNo;
            	}
            	startDialog(0, "", "动态口令已发送,请短信接收验证码!", 2);
                break;
			case 5414:
				record.pTztGgqqReqWTAccountType5414.getReqWTAccountTypeAfterLogin(req);
				return;
			case 5461:
				OnGetUserConfirmInfoAction(req);
				break;
			case 41094:
				TztAction41094_GetHKRights.getIns(this).GetHKRights(req);
				break;
            // Any 41323 answer marks the right as held and passes on BSHARE, which defaults to
            // "0".
            case 41323:
              Rc.GetIns().m_pChaoGen.OnSetHasChaoGenRights(true);
              String strShare = req.Ans.GetString("BSHARE", "0");
              Rc.GetIns().m_pChaoGen.OnSetChaoGenShareEx(strShare);
              break;
			case 44800:
				getLogin44800(req);
				break;
			default:
				super.getData(req);
				return;
		}
		
		dealAfterGetData(req);
		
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
	 * Completes an ordinary login. It resolves the target page and saves or clears the remembered
	 * account, sends the optional 44800 and 41323 requests, and marks the trade session as logged
	 * in. It then rebuilds the bank data and may request 41094. When isBackTask is true it goes
	 * back or on to the target.
	 */
	public void getTradeLogin(Req req, boolean isBackTask) throws Exception
	{
		int nGotoPageID = TztGotoFunction.Get(HuaxiAfterLogin(req, Rc.curAccount, true));
		
		// Target 2001 counts as no target, so the code below goes back instead.
		if(nGotoPageID == 2001)
		{
			nGotoPageID = 0;
		}
		
		// When the account differs from the last one, an existing record.m_ChiCangStock is
		// replaced with a fresh object; a null one stays null.
		if(Pub.IsStringEmpty(record.m_lastTradeAccount) ||
				!record.m_lastTradeAccount.equals(Rc.curAccount.account))
		{
			 if (record.m_ChiCangStock != null ) 	
			 {
				 record.m_ChiCangStock = new TztTrendChiCangInfo();	
			 }
		}
	
		// Remembering saves the account in record, in m_sAllAccount, in the account list file and
		// in the weak-account file. Not remembering blanks the last account and writes an empty
		// account list file.
		if (m_bIsRemUserAcc)
		{
			tztAccount acct = new tztAccount();
			acct.account = Rc.curAccount.account;
			
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = acct.account;
			
			record.m_sAreaIndex = m_nSelectIndex3 + "";
			record.m_sDepartIndex = nDepartmentIndex + "";
			AddToAllAccount(acct.account);
			record.SaveConfig();

			SaveAccountList(acct.account);
			
			SaveWeakRightAccount(Rc.curAccount);

		}
		else
		{
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = "";

			record.SaveConfig();

			CYlsFileBase file = new CYlsFileBase(TztExChangeReadFileData.FILE_JYLOGINACCOUNT, true);
			String sData = "";
			file.wrireBytes(sData.getBytes());
			file.close();
		}
		// The binding request 44800 is sent in the background only when a push flag exists.
		if (!Pub.IsStringEmpty(TztPushHome._sPushMsgUniqueFlag))
        {
            Req req1 = new Req(44800, Req.INFO, this);
            req1.IsBg = true;
            req1.sendData();
        }

        if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetChaoGen.isHaveChaoGen())
        {
          OnGetChaoGenRights();
        }
		
		record.m_bTradeLogout = false;
		Rc.isTradeLogined = true;
		
		// Flags the bank data as needing a reload before getAccountLogin rebuilds it from this
		// answer.
		record.m_bMoneyBankIsNull = true;

		getAccountLogin(req);
		
		if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.bGetHKRights)
		{	
			TztAction41094_GetHKRights.getIns(this).createReq(true);
		}

		if(!Rc.cfg.IsPhone)
		{
			record.ClosePopupWindow();
			record.CloseSysKeyBoard();
		}
		
		record.ClosePopupWindow();
		TztGetHKAccount.GetIns().SetHKAccount(req);
		
		if (isBackTask)
		{
			// Goes back when bIsLoginedBack is set, when there is no target, or for target 1962;
			// otherwise it changes to the target page.
			if (bIsLoginedBack || nGotoPageID <= 0 || nGotoPageID == 1962)
			{
				TztDealPassParam.GetParam("PARAM_HTTPServer",true);
				BackPage();
			}
			else
			{
				ChangePage(nGotoPageID, false);
			}	
		}
		dealAfterGetData(req);
	}
	

	/**
	 * Follows the same steps as getTradeLogin for the 17997 account, without the 44800, 41323,
	 * 41094 and HK account calls. The target is kept in m_nNextAction so that
	 * OnGetUserConfirmInfoAction can use it when isBackTask is false.
	 */
	public void getGgqqTradeLogin(Req req, boolean isBackTask) throws Exception
	{
		m_nNextAction = HuaxiAfterLogin(req, Rc.curGgqqAccount, true);
		m_nNextAction = TztGotoFunction.Get(m_nNextAction);
		
		if(m_nNextAction == 2001)
		{
			m_nNextAction = 0;
		}
		
		if (m_bIsRemUserAcc)
		{
			tztAccount acct = new tztAccount();
			acct.account = Rc.curGgqqAccount.account;
			
			record.m_bSaveTradeGgqqAccount = m_bIsRemUserAcc;
			record.m_lastTradeGgqqAccount = acct.account;
			
			record.m_sAreaIndex = m_nSelectIndex3 + "";
			record.m_sDepartIndex = nDepartmentIndex + "";
			AddToAllAccount(acct.account);
			record.SaveConfig();

			SaveAccountList(acct.account);
			
			SaveWeakRightAccount(Rc.curGgqqAccount);

		}
		else
		{
			record.m_bSaveTradeGgqqAccount = m_bIsRemUserAcc;
			record.m_lastTradeGgqqAccount = "";

			record.SaveConfig();

			CYlsFileBase file = new CYlsFileBase(TztExChangeReadFileData.FILE_JYLOGINACCOUNT, true);
			String sData = "";
			file.wrireBytes(sData.getBytes());
			file.close();
		}
		record.m_bTradeLogout = false;
		Rc.isTradeGGQQLogined = true;
		
		record.m_bMoneyBankIsNull = true;

		getAccountLogin(req);
		

		if(!Rc.cfg.IsPhone)
		{
			record.ClosePopupWindow();
			record.CloseSysKeyBoard();
		}
		
		record.ClosePopupWindow();
		if (isBackTask)
		{
			// Targets 17666 and 17653 also go back instead of changing page.
			if (bIsLoginedBack || m_nNextAction <= 0 || m_nNextAction == 17666 || m_nNextAction == 17653)
			{
				TztDealPassParam.GetParam("PARAM_HTTPServer",true);
				BackPage();
			}
			else
			{
				if (isBackTask)
					ChangePage(m_nNextAction, false);
			}
		}
		dealAfterGetData(req);
	}
	
	/**
	 * Follows the same pattern for the 4020 account and sets Rc.isTradeRZRQLogined. Before
	 * ChangePage the target goes through TztGotoFunction.Get a second time.
	 */
	public void getRZRQTradeLogin(Req req, boolean isBackTask) throws Exception
	{
		int nGotoPageID = TztGotoFunction.Get(HuaxiAfterLogin(req, Rc.curRZRQAccount, true));
		
		if(nGotoPageID == 2001)
		{
			nGotoPageID = 0;
		}
		if (m_bIsRemUserAcc)
		{
			tztAccount acct = new tztAccount();
			acct.account = Rc.curRZRQAccount.account;
			
			record.m_lastTradeRZRQAccount = acct.account;
			record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;
			// For QuanShangID 4400 the answer's username is copied onto the current account before
			// saving, so SaveAccountList and SaveWeakRightAccount store it.
			if(Rc.cfg.QuanShangID == 4400)
			{
				Rc.curRZRQAccount.m_UserName = req.Ans.GetString("username", "");
				
				acct.m_UserName = req.Ans.GetString("username", "");
			}
			AddToAllAccount(acct.account);
			record.SaveConfig();
			
			SaveAccountList(acct.account);
			
			SaveWeakRightAccount(Rc.curRZRQAccount);

		} 
		else
		{
			record.m_lastTradeRZRQAccount = "";
			record.m_bSaveTradeRZRQAccount = m_bIsRemUserAcc;
			record.SaveConfig();

			CYlsFileBase file = new CYlsFileBase(TztExChangeReadFileData.FILE_JYLOGINACCOUNT, true);
			String sData = "";
			file.wrireBytes(sData.getBytes());
			file.close();
		}
		Rc.isTradeRZRQLogined = true;
		
		record.m_bRZRQMoneyBankIsNull = true;
		
		getRZRQAccountLogin(req);
		
		record.ClosePopupWindow();
		if (isBackTask)
		{
			if (bIsLoginedBack || nGotoPageID <= 0)
			{
				TztDealPassParam.GetParam("PARAM_HTTPServer",true);
				BackPage();
			}
			else
			{
				if (isBackTask)
					ChangePage(TztGotoFunction.Get(nGotoPageID), false);
			}
		}
		dealAfterGetData(req);
	}
	

	protected void setTextColor(View view)
	{
		((TextView)view).setTextColor(Pub.BlackColor);
	}
	
	/**
	 * Builds the form from the inflated layout: the account type spinner, account field and
	 * dropdown, remember box, password and code fields, code image, save-type label, and the
	 * login, find-password and extra buttons. It then adds the layout. The layout is inflated only
	 * when mGetLinear is null, and removeAllViews detaches it first so it can be added again.
	 */
	@Override
	public void onInit()
	{
		removeAllViews();
		setBackgroundColor(Pub.BgColor);
		
		
		m_TopLabelTextView = newTopTextView("请输入交易账户和密码");
		
		if (mGetLinear == null)
		{

			mGetLinear = (RelativeLayout) LayoutInflater.from(getContext())
					.inflate( Pub.getLayoutID(getContext(),"tzt_jiaoyilogin")
							, null);
			

			mGetLinear.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect
					.Height()));
		}
		
		
		
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.IsJyLoginHaveSelAccountType())
		{
			m_AccountTypeSpinner = (tztSpinner) mGetLinear.findViewById(Pub
					.getViewID(getContext(),"spinner_accounttype"));
			
			
			m_AccountTypeSpinner.setOnItemSelectedListener(mGenSpinnerItemClk);
			
			// With no account types loaded, the spinner gets one fixed entry. The type code list
			// gets ZJACCOUNT or RZRQZJACCOUNT by page, and other page types get a name with no
			// code.
			if(m_pAccountType != null && m_pAccountType.length > 0)
			{
			    SetAccountSpinner();
			}
			else
			{
    			ArrayAdapter<String> lsAdpter = new ArrayAdapter<String>(getContext(),
    					Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
    			
    			lsAdpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    			lsAdpter.add("资金账号");
    			m_AccountTypeSpinner.setAdapter(lsAdpter);
    			m_AccountTypeSpinner.setSelection(0);
    			lsAccountType = new ArrayList<String>();
    			lsAccountTypeIndex = new ArrayList<String>();
    			lsAccountType.add("资金账号");
    			
    			if(pageData.m_nPageType == 2050 || pageData.m_nPageType == 10090)
    			   lsAccountTypeIndex.add("ZJACCOUNT");
    			else if(pageData.m_nPageType == 4020)
    			   lsAccountTypeIndex.add("RZRQZJACCOUNT");
			}

		}
		mEdit_account = (tztEditText) mGetLinear.findViewById(Pub.getViewID(
		            getContext(),"edit_account"));
		
		mEdit_account.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mEdit_account);
		setTextColor(mEdit_account);
		// For 4020 the last account is filled in here. For other pages this only blanks the field
		// when no last account exists, and the remember logic below fills it.
		if (pageData.m_nPageType== 4020)
		{
			if (Pub.IsStringEmpty(m_lastTradeRZRQAccount))
				mEdit_account.setText("");
			else
				mEdit_account.setText(m_lastTradeRZRQAccount);

		} 
		else if (pageData.m_nPageType== 17997)
		{
			if(Pub.IsStringEmpty(m_lastTradeGgqqAccount))
				mEdit_account.setText("");
		} 
		
		else 
		{
			if (Pub.IsStringEmpty(m_lastTradeAccount))
				mEdit_account.setText("");
		}
		
		// Layouts with a countSpinner image open the saved-account popup from it. Otherwise a
		// dropdown image is drawn on the right of the account field and opens the same popup.
		mCountSpinner = (ImageView) mGetLinear.findViewById(Pub.getViewID(getContext(),"countSpinner"));
        if(mCountSpinner != null)
        {
    		mCountSpinner.setOnClickListener(new View.OnClickListener()
    		{
    			@Override
    			public void onClick(View v)
    			{
    				SetGjscAccountSpinner();
    			}
    		});	
		}
        else
        {
    		mEdit_account.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(
    					getContext(),"tzt_edittext_sippner")), true);

    		mEdit_account.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener()
    		{
    			@Override
    			public void OnClickRightImage()
    			{
    				SetGjscAccountSpinner();
    			}
    			
    			@Override
    			public void OnClickLeftImage()
    			{
    			}
    		});
		}

		
		isReminderJiaoyiAccount = (CheckBox)mGetLinear.findViewById(Pub.getViewID(getContext(),"isReminderJiaoyiAccount"));
		
		// A missing or hidden checkbox forces remembering on. A visible one keeps m_bIsRemUserAcc
		// as it was, and checkGoToJyLogin later reads it from the box.
		if(isReminderJiaoyiAccount == null || (isReminderJiaoyiAccount != null && isReminderJiaoyiAccount.getVisibility() != View.VISIBLE))
		{
		    m_bIsRemUserAcc = true;
		}
		
		if(isReminderJiaoyiAccount != null && m_bIsRemUserAcc)
		{
			// When remembering, the page's last account goes into the field; 4791 pages and pages
			// with no last account get an empty field.
			isReminderJiaoyiAccount.setChecked(true);
			if((pageData.m_nPageType== 2050 || pageData.m_nPageType== 10090)
					&& (m_lastTradeAccount != null && !m_lastTradeAccount.equals("")))
			{
				mEdit_account.setText(m_lastTradeAccount);
			}
			else if(pageData.m_nPageType== 4020
					&& (m_lastTradeRZRQAccount != null && !m_lastTradeRZRQAccount.equals("")))
			{
				mEdit_account.setText(m_lastTradeRZRQAccount);
			}
			else if(pageData.m_nPageType== 17997
					&& (m_lastTradeGgqqAccount != null && !m_lastTradeGgqqAccount.equals("")))
			{
				mEdit_account.setText(m_lastTradeGgqqAccount);
			}
			else
			    mEdit_account.setText("");
		}
		else
		{
			if (isReminderJiaoyiAccount != null)
			{
				isReminderJiaoyiAccount.setChecked(false);
			}

			if (!m_bIsRemUserAcc) mEdit_account.setText("");
		}
		
		
		// For 4020 the hint depends on QuanShangID, and 3500 and 4400 keep the layout's own hint.
		if(pageData.m_nPageType== 4020)
		{
			if (Rc.cfg.QuanShangID != 3500 
					&& Rc.cfg.QuanShangID != 4400)
			{
				if (Rc.cfg.QuanShangID == 4300)
				{
					mEdit_account.setHint("请输入客户代码");
				}
				else
				{
					mEdit_account.setHint("请输入信用资金账号");
				}
				
			}
		}
    	
		mEdit_password = (tztEditText) mGetLinear.findViewById(Pub.getViewID(
					getContext(),"edit_password"));
		setTextColor(mEdit_password);
		mEdit_password.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mEdit_password);
		mEdit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		SetTextChanged(mEdit_password);

		mSaveTypeSpinner = (ImageView) mGetLinear.findViewById(Pub.getViewID(
					getContext(),"safetypeSpinner"));

		if (mSaveTypeSpinner != null) 
		{
			mSaveTypeSpinner.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						SetSaveTypeSpinner();
					}
				});
			
			// The save-type chooser is shown only when there are at least two types to choose
			// from.
			if(pSaveTypeArray == null || pSaveTypeArray.length <= 1)
			{
			    mSaveTypeSpinner.setVisibility(View.GONE);
			}
			else
			{
			    mSaveTypeSpinner.setVisibility(View.VISIBLE);
			}
		
		}

		mEdit_yanzhengma = (tztEditText) mGetLinear.findViewById(Pub.getViewID(
					getContext(),"edit_yanzhengma"));
		setTextColor(mEdit_yanzhengma);
		SetTextChanged(mEdit_yanzhengma);

		mEdit_yanzhengma.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mEdit_yanzhengma);

		mYanzhengmaborder = (LinearLayout) mGetLinear.findViewById(Pub.getViewID(getContext(),"tzthtsccfttradelogincommpwdlayout"));

		// The code image is built in code at 60x43 dp and added to its container. The first code
		// is drawn at once so that a check can run before any tap.
		m_vYanZhengMaView = new TztValidateImageView(getContext());
		m_vYanZhengMaView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
			}
		});
		m_vYanZhengMaView.setSize(record.Dip2Pix(60), record.Dip2Pix(43));
		m_vYanZhengMaView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(60), record.Dip2Pix(43)));
		mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();

		mYanzhengmaborder.addView(m_vYanZhengMaView);

		mText_safetype = (TextView) mGetLinear.findViewById(Pub.getViewID(
					getContext(),"safetypelable"));

		// Selects the first save type. A type code above 0 hides the image, because that entry is
		// then sent with the login instead of being checked against mRandomYanzhengma.
		if(pSaveTypeArray != null)
		{
			if (pSaveTypeArray.length >= 1)
			{
				if (mText_safetype != null)
				{
					LinearLayout.LayoutParams layoutParmas = (LinearLayout.LayoutParams) mText_safetype
							.getLayoutParams();
					layoutParmas.rightMargin = 0;
					mText_safetype.setLayoutParams(layoutParmas);
				}
				setCurSelSaveType(0);
	
				m_nSelectIndex2 = Pub.parseInt(pSaveTypeArray[0][1]);
				if (mText_safetype != null)
				{
					mText_safetype.setText(pSaveTypeArray[0][0]);
				}
			}
			mEdit_yanzhengma.setHint("请输入" + pSaveTypeArray[0][0]);
			if(Pub.parseInt(pSaveTypeArray[0][1]) > 0)
			{
				m_vYanZhengMaView.setVisibility(View.GONE);
			}
		}
		
		mLogin = (Button) mGetLinear.findViewById(Pub.getViewID(getContext(),"login"));
		
        mLogin.setOnClickListener(mViewOnClkLis);
        
        // The checkbox is looked up again by the same ID. For QuanShangID 1202, 1300, 1301 and
        // 3300, checking it shows a warning dialog.
        if (isReminderJiaoyiAccount != null)
		{
        	isReminderJiaoyiAccount = (CheckBox)mGetLinear.findViewById(Pub.getViewID(getContext(),"isReminderJiaoyiAccount"));
        	isReminderJiaoyiAccount.setOnClickListener(new View.OnClickListener()
        		{
        			@Override
        			public void onClick(View v)
        			{
        			    if ((Rc.cfg.QuanShangID == 1202 || Rc.cfg.QuanShangID == 3300
        			             || Rc.cfg.QuanShangID == 1300 
        			            || Rc.cfg.QuanShangID == 1301
        			    )
        			    		&& isReminderJiaoyiAccount.isChecked())
        		    	{
        			        startDialog(901, "",
        							"在本机保存账号可能存在一定的风险，请注意。", 1);
        		    	}

        			}
        		});
		}
        
        btn_findpasseord = (TextView) mGetLinear.findViewById(Pub.getViewID(getContext(),"tzt_findpassword_btn"));
        if (btn_findpasseord != null)
		{
        	btn_findpasseord.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Puts the tztindexurl config value into PARAM_HTTPServer and then changes to
					// page 1608.
					TztDealPassParam.SetParam("PARAM_HTTPServer", Rc.getMapValue().get("tztindexurl", 1));
					ChangePage(1608, true);
				}
			});
		}
		
		m_btnKaiHu = mGetLinear.findViewById(Pub.getViewID(
				getContext(),"tzthtsccfttradeloginkaihubtn"));
		if (m_btnKaiHu != null)
		{
			m_btnKaiHu.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					DoDealKaiHuBtnClick();
				}
			});
		}
		
		addView(mGetLinear);
		return;
	}
	
	/**
	 * Reads PARAM_HTTPServer with true and then asks the web client listener to open page type
	 * 10048 with the tztupdatekhurl config URL.
	 */
	protected void DoDealKaiHuBtnClick()
	{
		TztDealPassParam.GetParam("PARAM_HTTPServer",true);
		m_pCallBack.getAjaxWebClientUrlLis().ActionPageType( this, 10048, Rc.getMapValue().get("tztupdatekhurl", 1));
	}
	
	/**
	 * Applies a save type: stores its code in m_nSelectIndex2, updates the label and shows the
	 * code image only for code 0. The entry becomes masked for code 1 and plain otherwise, and is
	 * cleared. The index is not range-checked, so it must come from the array, as dialog 908 and
	 * onInit's 0 do.
	 */
	public void setCurSelSaveType(int index)
	{
		if(pSaveTypeArray == null)return;
		if(pSaveTypeArray.length >= 1)
		{
			m_nSelectIndex2 = Pub.parseInt(pSaveTypeArray[index][1]);
			if (mText_safetype != null)
			{
				mText_safetype.setText(pSaveTypeArray[index][0]);
			}
			if ( m_nSelectIndex2 == 0 )
			{
				m_vYanZhengMaView.setVisibility(View.VISIBLE);
				mEdit_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			else 
			{
				m_vYanZhengMaView.setVisibility(View.GONE);
				mEdit_yanzhengma.setHint("请输入" + pSaveTypeArray[index][0]);
				
				if(m_nSelectIndex2 == 1)
				{
					mEdit_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				else
				{
					mEdit_yanzhengma.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				
			}
			
			mEdit_yanzhengma.setText("");
		}
	}

	/**
	 * Puts the chosen saved account into the account field, or blanks the field when that row's
	 * save-type field parses to 0 or less. The index is into m_AyAccountList, not the filtered
	 * pAccountList, and out-of-range indexes and rows shorter than four fields are ignored.
	 */
	protected void setCurSelAccount(int index)
	{
		if(m_AyAccountList == null || m_AyAccountList.size() <= 0)
			return;
		if(index < 0 || index >= m_AyAccountList.size())
			return;
		String [] accArr = m_AyAccountList.get(index);
		if(accArr == null || accArr.length<4)return;
		if(Pub.parseInt(accArr[2]) <= 0)
		{
			mEdit_account.setText("");
		}
		else
		{
			mEdit_account.setText(accArr[0]);
		}
		if(m_sTradeLoginKind.equals("1"))
        {
	        if(accArr[3].equals("1"))
	        {
	        }
        }
		return;
	} 
	/**
	 * Checks the form in order and stops at the first problem with dialog 901. The checks are: a
	 * pending request (silent false), an empty account, an empty password, and an empty code when
	 * a save-type label exists. It also copies the checkbox state into m_bIsRemUserAcc.
	 */
	public boolean checkGoToJyLogin()
	{
		if(m_bHaveSending)
			return false;
		boolean bFlag = true;
		if(isReminderJiaoyiAccount != null)
		{
			if(isReminderJiaoyiAccount.isChecked())
			{
				m_bIsRemUserAcc = true;
			}
			else
			{
				m_bIsRemUserAcc = false;
			}
		}

		String sAccount = mEdit_account.getText().toString();
		String sPassword = mEdit_password.getText().toString();
		String sYanZheng = mEdit_yanzhengma.getText().toString();
		if (sAccount.equals(""))
		{
			this.startDialog(901, "", "交易账号不能为空", 1);
			bFlag = false;
			return bFlag;
		}
		if (sPassword.equals(""))
		{
			this.startDialog(901, "", "交易密码不能为空", 1);
			bFlag = false;
			return bFlag;
		}
		if (mEdit_yanzhengma.getText().toString().equals(""))
		{
			if (mText_safetype != null)
			{
				// Drops the label's colons, so a label "X:" gives a message starting with "X"
				// followed by the fixed suffix.
				String strInfo = (mText_safetype.getText() != null ? mText_safetype.getText().toString()
						: "输入项");
				if (!Pub.IsStringEmpty(strInfo))
					strInfo = strInfo.replace(":", "");
				this.startDialog(901, "", strInfo + "不能为空",1);
				bFlag = false;
				return bFlag;
			}
		}
		
		// For type 0 the entry must equal the drawn code exactly, letter case included; a mismatch
		// draws a new code and clears the entry.
		if (m_nSelectIndex2 == 0 && !mEdit_yanzhengma.getText().toString().equals(mRandomYanzhengma))
		{
			mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
			mEdit_yanzhengma.setText("");
			this.startDialog(901, "", "验证码不正确", 1);

			bFlag = false;
			return bFlag;
		}
		
		return bFlag;
	}
	
	/**
	 * Copies the form into the page type's current account, creating it when null. It then sets
	 * m_nGoToJYLogin to 1 and calls createReq so that the login for that page is sent in the
	 * foreground. The extra entry goes into ComPassword only for save types above 0.
	 */
	public void OnGoToJyLogin()
	{
		if(!checkGoToJyLogin())
			return;

		String sAccount = mEdit_account.getText().toString();
		String sPassword = mEdit_password.getText().toString();
		String sYanZheng = mEdit_yanzhengma.getText().toString();

		sAccount = FormatAccount(sAccount);
		if(pageData.m_nPageType == 2050 || pageData.m_nPageType == 10090)
		{
			if (Rc.curAccount == null)
				Rc.curAccount = new tztAccount();
			
			Rc.curAccount.account = sAccount;
			Rc.curAccount.password = sPassword;
			Rc.curAccount.Type = "ZJACCOUNT";
			Rc.curAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : sYanZheng;
			
			// The branch comes from the cell index config when IsUseIniYybCode is set. Otherwise
			// it comes from the selected row of m_pDepartment, which needs nDepartmentIndex to be
			// in range.
			if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.IsUseIniYybCode())
			{
				Rc.curAccount.departIndex = Rc.getMapValue().get("tztcellindex", 0);
			} else
			{
				if (m_pDepartment != null && m_pDepartment.length > 0)
				{
					Rc.curAccount.departIndex = m_pDepartment[nDepartmentIndex][0];
				}
			}

		}
		
		else if(pageData.m_nPageType == 17997)
		{
			if (Rc.curGgqqAccount == null)
				Rc.curGgqqAccount = new tztAccount();

			Rc.curGgqqAccount.account = sAccount;
			Rc.curGgqqAccount.password = sPassword ;
			Rc.curGgqqAccount.Type = "ggqqzjaccount";
			Rc.curGgqqAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : sYanZheng;
			if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetJyLogin.IsUseIniYybCode())
			{
				Rc.curGgqqAccount.departIndex = Rc.getMapValue().get("tztcellindexggqq", 0);
			} else
			{
				if (m_pDepartment != null && m_pDepartment.length > 0)
				{
					Rc.curGgqqAccount.departIndex = m_pDepartment[nDepartmentIndex][0];
				}
			}
		}
		
		else if (pageData.m_nPageType == 4020)
		{
			
			if (Rc.curRZRQAccount == null)
				Rc.curRZRQAccount = new tztAccount();
			
			Rc.curRZRQAccount.account = sAccount;
			Rc.curRZRQAccount.password = sPassword;
			Rc.curRZRQAccount.ComPassword = m_nSelectIndex2 <= 0 ? "" : sYanZheng;
			Rc.curRZRQAccount.Type = "RZRQZJACCOUNT";
			// A 4020 account always takes its branch from the tztcellindexrzrq config value. A
			// 4791 page fills no account here, yet createReq still sends 101.
			Rc.curRZRQAccount.departIndex = Rc.getMapValue().get("tztcellindexrzrq", 0);
		}
	
		record.CloseSysKeyBoard();
		m_nGoToJYLogin = 1;
		createReq(false);

		return;
	}
	
	/**
	 * Extra UI steps after an answer: popups close for 100 and 104 on non-phone configs, and 201
	 * refreshes the type spinner. 207 fills lsAccount and picks the current account, 209 calls
	 * createReq(true) again, and 395 moves the stored answer number into m_DTPwdEditText.
	 */
	@Override
	public void doDealAfterGetData(Req req)
	{
		switch (req.action)
		{
			case 100:
			case 104:
				if(!Rc.cfg.IsPhone)
				{
					record.ClosePopupWindow();
					record.CloseSysKeyBoard();
				}
				break;
			case 201:
				SetAccountSpinner();
				RefreshLayout();
				break;
			case 207:
				// With tabs, tag [1] of each tab is a type prefix. Tab 0 collects accounts whose
				// lower-cased type starts with no other tab's prefix; for example, with "rzrq" on
				// tab 1, type "ZJACCOUNT" lands on tab 0.
				if (m_TabTextView != null && m_TabTextView.length > 1)
				{
					String[] tag = (String[]) m_TabTextView[m_nTab].getTag();
					lsAccount = new Vector<tztAccount>();
					for (int i = 0; i < Rc.AccountList.size(); i++)
					{
						if (m_nTab == 0)
						{
							// the first tab lists the accounts that belong to no other tab
							boolean bOtherTab = false;
							for (int nTab = 1; nTab < m_TabTextView.length; nTab++)
							{
								String[] tabTag = (String[]) m_TabTextView[nTab].getTag();
								if (Rc.AccountList.elementAt(i).Type.toLowerCase().startsWith(tabTag[1]))
								{
									bOtherTab = true;
									break;
								}
							}
							if (!bOtherTab)
							{
								lsAccount.add(Rc.AccountList.elementAt(i));
							}
						}
						else if (Rc.AccountList.elementAt(i).Type.toLowerCase().startsWith(tag[1]))
						{
							lsAccount.add(Rc.AccountList.elementAt(i));
						}
					}
				}
				else if (pageData.m_nPageType == 4020)
				{
					lsAccount.clear();
					for (int i = 0; i < Rc.AccountList.size(); i++)
					{
						tztAccount acct = Rc.AccountList.get(i);
						if (acct != null && acct.Type.toLowerCase().startsWith("rzrq"))
						{
							lsAccount.add(acct);
						}
					}
				}
				else if (pageData.m_nPageType == 2050)
				{
					lsAccount.clear();
					for (int i = 0; i < Rc.AccountList.size(); i++)
					{
						tztAccount acct = Rc.AccountList.get(i);
						if (acct != null && !acct.Type.toLowerCase().startsWith("rzrq"))
						{
							lsAccount.add(acct);
						}
					}
				}

				// The last account is matched into the list first, and then
				// setCurAccount(m_nSelectIndex1) picks the account by index.
				if (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501)
				{
					setCurAccount(m_nTab == 1 ? record.m_lastTradeRZRQAccount : record.m_lastTradeAccount, lsAccount);
				}
				else if (record.m_lastTradeAccount != null && record.m_lastTradeAccount.length() > 0
						&& Rc.AccountList != null && Rc.AccountList.size() > 0)
				{
					setCurAccount(record.m_lastTradeAccount, Rc.AccountList);
				}
				setCurAccount(m_nSelectIndex1);
				break;
			case 209:
				createReq(true);
				break;
			case 395:
				if(!Pub.IsStringEmpty(mGetDtkl_AnswerNo))
				{
					m_DTPwdEditText.setText(mGetDtkl_AnswerNo);
					mGetDtkl_AnswerNo = "";
				}
				break;
			default:
				break;
		}

	}
	
	/**
	 * Fills the account field after the type changes. It walks m_AyAccountList from the end and
	 * keeps rows whose field 6 equals nAccountTypeIndex and field 2 equals m_nSaveAccType. It
	 * shows the page's last account if present, else the first such row in list order. For
	 * example, matching rows A, B, C give the list C, B, A and pick A.
	 */
	public void setEditAccountBySelectType()
	{
	    String strAccount = "";
		if(pageData.m_nPageType == 4020)
        {
		    strAccount = m_lastTradeRZRQAccount;
        }
		else if(pageData.m_nPageType == 4791)
		{
			strAccount = m_lastTradeFuturesAccount;
		}
		else if(pageData.m_nPageType == 17997)
		{
			strAccount = m_lastTradeGgqqAccount;
		}
        else
        {
            strAccount = m_lastTradeAccount;
        }
    	int nPos = -1;
		if(m_AyAccountList != null && m_AyAccountList.size()>0)
	    {
    	    pAccountList = new ArrayList<String>();
            for(int i=m_AyAccountList.size()-1; i>=0; i--)
    		{
                if(m_AyAccountList.get(i).length <= 6 || !m_AyAccountList.get(i)[6].equals(nAccountTypeIndex+""))continue;
                if(m_AyAccountList.get(i)[2].equals(m_nSaveAccType))
                {
                    pAccountList.add(m_AyAccountList.get(i)[0]);
                    if(m_AyAccountList.get(i)[0].equals(strAccount))
                    {
                        nPos = pAccountList.size()-1;
                    }
                }	
    		}
	    }
		
	    if(pAccountList != null && pAccountList.size()>0)
	    {
    		if(nPos == -1)
    		{
    		    nPos = pAccountList.size()-1;
    		}
    	    mEdit_account.setText(pAccountList.get(nPos));
    	    if(mCountSpinner != null)
    	        mCountSpinner.setVisibility(View.VISIBLE);
	    }
	    else
	    {
    	    // With no match the field is blanked, and the hint names the type from column 1 of
    	    // m_pAccountType.
    	    mEdit_account.setText("");
            if(m_pAccountType != null)
	        {
	            mEdit_account.setHint("请输入"+m_pAccountType[nAccountTypeIndex][1]);
	        }
	    }
	}
	
	@Override
	public void setCurAccount(int Index)
	{
			// With tabs, a tag prefix "rzrq" sets the 4020 account and any other prefix sets
			// Rc.curAccount. Without tabs, only 4020, 17997 and 4791 pages set an account here.
			if(m_TabLayout != null)
			{
    			if (((String[])m_TabTextView[m_nTab].getTag())[1].startsWith("rzrq"))
    			{
    				Rc.curRZRQAccount = 
    						setvalueaccount(lsAccount, Rc.curRZRQAccount, m_lastTradeRZRQAccount, Index);
    			}
    			else	
    			{
    				Rc.curAccount = 
    						setvalueaccount(lsAccount, Rc.curAccount, m_lastTradeAccount, Index);
    			}
			}
			else
			{
		        if (pageData.m_nPageType== 4020)
		        {
			    	Rc.curRZRQAccount = 
			                setvalueaccount(lsAccount, Rc.curRZRQAccount, m_lastTradeRZRQAccount, Index);	
		        }
		        else if (pageData.m_nPageType== 17997)
		        {
			    	Rc.curGgqqAccount = 
			                setvalueaccount(lsAccount, Rc.curGgqqAccount, m_lastTradeGgqqAccount, Index);	
		        }
		        else if(pageData.m_nPageType== 4791)
		        {		        	 
		        	Rc.curFuturesAccount =
		        			setvalueaccount(lsAccount, Rc.curFuturesAccount, m_lastTradeFuturesAccount, Index);
		        }
			}
			RefreshLayout();
		
	}

	/**
	 * Remembers or forgets Rc.curAccount in record, as getTradeLogin does, without touching the
	 * account list file.
	 */
	@Override
	public void onSaveAccount()
	{
		if (m_bIsRemUserAcc)
		{
			tztAccount acct = new tztAccount();
			acct.account = Rc.curAccount.account;
			
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = acct.account;
			
			AddToAllAccount(acct.account);
			record.SaveConfig();
		}
		else
		{
			record.m_bSaveTradeAccount = m_bIsRemUserAcc;
			record.m_lastTradeAccount = "";

			record.SaveConfig();

		}
	}
	
	@Override
	public tztAccount setvalueaccount(Vector<tztAccount> vAccount, tztAccount CurAccount, String lastAccount, int nSelectIndex)
	{
		// Returns the element at nSelectIndex and stores that index in m_nSelectIndex1. An index
		// at or past the end falls back to 0: with size 3, index 5 becomes 3, fails the < 3 test
		// and selects 0. An empty vector yields a new blank account, and CurAccount and
		// lastAccount play no part in the choice.
		if (!Pub.IsVectorEmpty(vAccount))
		{
			
			if(nSelectIndex >= vAccount.size())
			{
				nSelectIndex = vAccount.size();
			}
			
			if(nSelectIndex < vAccount.size())
			{
				m_nSelectIndex1 = nSelectIndex;
			}
			else
			{
				m_nSelectIndex1 = 0;
			}
			
			CurAccount = vAccount.elementAt(m_nSelectIndex1);
			
		}
		else
		{
			m_nSelectIndex1 = 0;
			CurAccount = new  tztAccount();
		}
		String sAccount = CurAccount.account;
		
		return CurAccount;
	}
	
	/**
	 * Lists the labels of pSaveTypeArray in dialog 908; the choice comes back through
	 * DealDialogAction to setCurSelSaveType.
	 */
	public void SetSaveTypeSpinner()
	{
		if(pSaveTypeArray == null || pSaveTypeArray.length <= 0)return;
		

		String[] sMsg = new String[pSaveTypeArray.length];
		for (int i = 0; i < pSaveTypeArray.length; i++)
		{
			sMsg[i] = pSaveTypeArray[i][0];
		} 


		new MyDialog(getContext(),m_pLayoutBase, 908, "选择安全类型", sMsg);

		resetDialog();
	
	} 
    /**
     * Shows this page's saved accounts in a popup at the password field's window position. When
     * the popup is dismissed, the remaining rows of m_AyAccountList are written back to this
     * phone's line of the account list file, so deletions made in the popup persist. Unlike
     * SaveAccountList, no current account is appended.
     */
    public void SetGjscAccountSpinner()
    {
        if(m_AyAccountList == null || m_AyAccountList.size()<=0)
            return;
        
        pAccountList = new ArrayList<String>();
        for(int i=0; i<m_AyAccountList.size(); i++)
        {
            if(m_AyAccountList.get(i)[2].equals(m_nSaveAccType))
            {
                pAccountList.add(m_AyAccountList.get(i)[0]);
            }
        }

        if(pAccountList == null || pAccountList.size()<=0)
        {
            return;
        }
        
        int []location = new int [2];
        mEdit_password.getLocationInWindow(location);
        // The width runs from the field's x to the body's right edge; for example, a 720-pixel
        // body with the field at x 120 gives 600.
        int nWith = m_pBodyRect.Width()-location[0];
        LinearLayout layout = (LinearLayout)LayoutInflater.from(this.getContext()).inflate( Pub.getLayoutID(
                this.getContext(),"tzt_accountlist"), null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(nWith, LinearLayout.LayoutParams.WRAP_CONTENT));
        popAccountList = new PopWindowAccountList(layout, nWith, LinearLayout.LayoutParams.WRAP_CONTENT);
        popAccountList.setBackgroundDrawable(getContext().getResources().getDrawable(Pub.getDrawabelID(
                        getContext(),"tzt_account_border" )));
        
        popAccountList.showAtLocation(layout, Gravity.TOP|Gravity.LEFT, location[0], location[1]);
	    
	    popAccountList.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            
            @Override
            public void onDismiss()
            {
                LinkedList<String> saveAccountList = new LinkedList<String>();
                saveAccountList.clear();
                
                if(m_AyAccountList != null && m_AyAccountList.size()>0)
                {
                    for(int i=0; i<m_AyAccountList.size(); i++)
                    {
                        String [] accArr = m_AyAccountList.get(i);
                        if(accArr == null || accArr.length<4)continue;
                        
                        String strAdd = accArr[0]+"&";
                        if(!Pub.IsStringEmpty(strAdd))
                        {
                            if(accArr.length > 7  )
                            {
                                strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&" +accArr[4]+"&" +accArr[5]+"&" +accArr[6]+"&" +accArr[7];
                            }
                            else if(accArr.length > 6)
                            {
                                strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&" +accArr[4]+"&" +accArr[5]+"&" +accArr[6];
                            }
                            else if(accArr.length > 5)
                            {
                                strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&" +accArr[4]+"&" +accArr[5];
                            }
                            else if(accArr.length > 4)
                            {
                                strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&" +accArr[4];
                            }
                            else
                            {
                                strAdd += accArr[1]+"&"+accArr[2]+"&"+accArr[3]+"&";
                            }
                            
                            saveAccountList.add(strAdd);
                        }   
                    }
                }
                
                
                try
                {
                    CYlsFileBase file = new CYlsFileBase(TztExChangeReadFileData.FILE_JYLOGINACCOUNT, true);
                    String sOut = "";
                    int nCount = saveAccountList.size();
                    for(int i = 0; i < nCount; i++)
                    {
                        sOut += saveAccountList.get(i) + "|";
                    }
    				
                    String sData = Rc.MOBILECODE + "=" + sOut +"\r\n";
                    file.wrireBytes(sData.getBytes());
                    file.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                
            }
        });
    }
	
    
    /**
     * Popup that lists pAccountList, which must be non-null when it is built. Its height is 45 dp
     * per row for at most five rows, so eight accounts give 5*45 dp, and the height argument is
     * ignored.
     */
    public class PopWindowAccountList extends PopupWindow
    {
        private ListView listview;
        public PopWindowAccountList(View contentView, int width, int height)
        {
            super(contentView, width, Math.min(5, pAccountList.size())*record.Dip2Pix(45));
            int []location = new int [2];
            mEdit_password.getLocationInWindow(location);
            int startX = location[0];
            // Recomputes the width from the password field position less m_nBorderPadding, and
            // each row is sized to it.
            this.width = m_pBodyRect.Width()-startX-m_nBorderPadding;
            
            listview = (ListView)contentView.findViewById(Pub.getViewID(getContext(),"listView"));
            listview.setVerticalFadingEdgeEnabled(false);
            listview.setVerticalScrollBarEnabled(false);
            listview.setHorizontalScrollBarEnabled(false);
            listview.setDivider(getContext().getResources().getDrawable(Pub.getDrawabelID(getContext(),"tzt_listviewdivider_white")));

            simpAdapter = new BaseAdapter()
            {
                @Override
                public View getView( final int position, View convertView, ViewGroup parent)
                {
                    LinearLayout layout = (LinearLayout)LayoutInflater.from(getContext()).inflate( Pub.getLayoutID(
                            getContext(),"tzt_accountlist_listitem"), null);

                    ImageView selectedImage = (ImageView)layout.findViewById(Pub.getViewID(getContext(),"selectedImage"));
                    TextView accText = (TextView)layout.findViewById(Pub.getViewID(getContext(),"accText"));
                    ImageView delImage = (ImageView)layout.findViewById(Pub.getViewID(getContext(),"delImage"));
                    
                    // Deleting removes the first matching row from m_AyAccountList and the entry
                    // from pAccountList. It then makes the new first entry, or a blank, the page's
                    // last account, saves the config and refills the account field. Both secret
                    // fields are cleared and the popup is dismissed, which triggers the file
                    // rewrite.
                    delImage.setOnClickListener(new View.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(View v)
                        {
                            String strAcc = pAccountList.get(position);
                            if(m_AyAccountList != null && m_AyAccountList.size()>0)
                            {
                                for(int i=0; i<m_AyAccountList.size(); i++)
                                {
                                    if(m_AyAccountList.get(i)[0].equals(strAcc))
                                    {
                                        m_AyAccountList.remove(i);
                                        break;
                                    }
                                }
                            }
                            pAccountList.remove(position);
                            if(pAccountList == null || pAccountList.isEmpty())
                            {
                                if(pageData.m_nPageType== 4020)
                                {
                                    m_lastTradeRZRQAccount = "";
                                    record.m_lastTradeRZRQAccount = "";
                                }
                                else if(pageData.m_nPageType== 17997)
                                {
                                    m_lastTradeGgqqAccount = "";
                                    record.m_lastTradeGgqqAccount = "";
                                }
                                else
                                {
                                    m_lastTradeAccount = "";
                                    record.m_lastTradeAccount = "";
                                }
                            }
                            else
                            {
                                if(pageData.m_nPageType== 4020)
                                {
                                    m_lastTradeRZRQAccount = pAccountList.get(0);
                                    record.m_lastTradeRZRQAccount = pAccountList.get(0);
                                }
                                else if(pageData.m_nPageType== 17997)
                                {
                                    m_lastTradeGgqqAccount = pAccountList.get(0);
                                    record.m_lastTradeGgqqAccount = pAccountList.get(0);
                                }
                                else
                                {
                                    m_lastTradeAccount = pAccountList.get(0);
                                    record.m_lastTradeAccount = pAccountList.get(0);
                                }
                            }
                            record.SaveConfig();
                            if(mEdit_account != null)
                            {
                                mEdit_account.setText(pageData.m_nPageType== 4020 ? m_lastTradeRZRQAccount : (pageData.m_nPageType== 17997 ? m_lastTradeGgqqAccount : m_lastTradeAccount));
                            }
                            if(mEdit_yanzhengma != null)
                            {
                                mEdit_yanzhengma.setText("");
                            }
                            if(mEdit_password != null)
                            {
                                mEdit_password.setText("");
                            }
                            dismiss();
                        }
                    });
                    
                    accText.setText(pAccountList.get(position));
                    String strLastAcc ="";
                    if(pageData.m_nPageType == 4020)
                    {
                        strLastAcc = record.m_lastTradeRZRQAccount;
                    }
                    else if(pageData.m_nPageType == 17997)
                    {
                        strLastAcc = record.m_lastTradeGgqqAccount;
                    }
                    else
                    {
                        strLastAcc = record.m_lastTradeAccount;
                    }
                    
                    // The tick is shown on the row that equals the account field's current text.
                    if(pAccountList.get(position).equals(mEdit_account.getText().toString()))
                    {
                        selectedImage.setImageResource(Pub.getDrawabelID(getContext(),"tzt_selectaccount"));    
                    }
                    
                    layout.setLayoutParams(new AbsListView.LayoutParams(PopWindowAccountList.this.width, record.Dip2Pix(45)));
                    return layout;
                }
                
                @Override
                public long getItemId(int position)
                {
                    return position;
                }
                
                @Override
                public Object getItem(int position)
                {
                    return pAccountList.get(position);
                }
                
                @Override
                public int getCount()
                {
                    return pAccountList.size();
                }
            };

            listview.setAdapter(simpAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    TextView accText = (TextView)view.findViewById(Pub.getViewID(getContext(),"accText"));
                    String strAcc = accText.getText().toString();
                    mEdit_account.setText(strAcc);
                    // Picking a row sets the account field. When a type spinner exists, the type
                    // is selected from field 6 of each row with that account, so the last matching
                    // row wins.
                    if(m_AccountTypeSpinner != null && m_AyAccountList != null && m_AyAccountList.size() > 0)
                    {
                        String[] accArr;
                        int nAccountType = 0;
                        for(int i=0; i<m_AyAccountList.size(); i++)
                        {
                            accArr = m_AyAccountList.get(i);
                            if(accArr == null || accArr.length<7)continue;
                            
                            if(strAcc.equals(accArr[0]))
                            {
                                nAccountType = Pub.parseInt(accArr[6]);
                                if( nAccountType >= 0)
                                    m_AccountTypeSpinner.setSelection(nAccountType);
                            }
                        }
                    }
                    dismiss();
                }
            });
            
            // Focusable and outside-touchable with a background set, so a touch outside the popup
            // closes it.
            this.setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
            this.setOutsideTouchable(true);
            setTouchable(true);
            update();
        }
        
        BaseAdapter simpAdapter;
        /**
         * Field initializers run before the constructor body, so the width computed there replaces
         * this body width.
         */
        int width = m_pBodyRect.Width();
    }

    /**
     * Counts down on a text view: each tick disables it and shows the remaining time divided by
     * the tick unit, and the finish enables it again with its label. With a unit of 1000, 59000 ms
     * left shows 59. setTextView must be called before start, and its second argument is not
     * stored.
     */
    class TztWidgetCountDownTime extends CountDownTimer
    {
        private TextView _vTextView;
        
        private long nDanWei;
        public void setTextView(TextView view, long ndw )
        {
            this._vTextView = view;
        }
        
        public TztWidgetCountDownTime(long time, long ndw)
        {
            super(time, ndw);
            
            this.nDanWei = ndw;
        }

        @Override
        public void onFinish()
        {
            _vTextView.setEnabled(true);
            _vTextView.setText("获取验证码");
            _vTextView.setTextColor(GJPhoneJYLoginLayout.this.getResources().getColor(Pub.getDrawabelID(getContext(),"tzt_black")));
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            _vTextView.setEnabled(false);
            _vTextView.setText("重新发送(" + millisUntilFinished/nDanWei + "秒)");
            _vTextView.setTextColor(Pub.GrayColor);
        }   
    }
    
    public int getPopupWindowYPos()
    {
        return record.Dip2Pix(20);
    }
    
    /**
     * Sends 44050 in the foreground; SetActiveSMS fills it.
     */
    public void setSMSReq()
    {
        Req req = new Req(44050, Req.INFO, this);
        req.IsBg = false;
        req.sendData();
    }

    /**
     * Vertical layout of body width: full body height when the flag is true, otherwise
     * match-parent height with weight 1.
     */
    private LinearLayout onInitTempLayout(boolean m_bIsLinerctLayout)
    {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight());
        if(!m_bIsLinerctLayout)
        {
            params = new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
        }
        
        layout.setLayoutParams(params);
        
        return layout;
    }

	@Override
	public void SetReqErrorMsg(String sErr, int nErrorNo, Req req)
	{
        // When a request is pending, sendData(false, true, 100) runs first; for 201 the same check
        // runs once more. m_bHaveSending itself is not cleared here.
        if(m_bHaveSending)
            sendData(false, true, 100);
		if (req.action == 201)
		{
	        if(m_bHaveSending)
	            sendData(false, true, 100);
			try
			{
					// A failed 201 falls back to the account types cached in file 50 and still
					// runs the after-answer steps, so the type spinner is refreshed.
					getAccountType201();
					dealAfterGetData(req);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(req.errorNo < 0 && req.action == 5461)
		{
			// A failed 5461 goes straight to page 17667, as OnGetUserConfirmInfoAction does for a
			// missing confirmation.
			TztDealPassParam.GetParam("PARAM_HTTPServer",true);
			ChangePage(17667, false);
    	}
		else 
        {
        	// Negative codes show dialog 901, and on non-phone configs also a popup when none is
        	// shown. Other non-empty messages are shown as errors.
        	if(req.errorNo < 0)
        	{
        		startDialog(901,"",sErr,3);
        		if(!Rc.cfg.IsPhone && !record.isPopWndShow())
        		{
        		    record.toPopupWindow(pageData.m_nPageType, null, null, m_pCallBack);
        		}
        	}
			else
				if (!Pub.IsStringEmpty(sErr))
					showErrorMessage(sErr, 0);

    		// For save type 0 the code and password are cleared even after a non-error message,
    		// because a new code is drawn. Other types clear the fields only on errors.
    		m_pCallBack.getActivity().runOnUiThread(new Runnable()
            {
                
                @Override
                public void run()
                {
                    if(m_nSelectIndex2 == 0)
                    {
                        mRandomYanzhengma = m_vYanZhengMaView.getValidataAndSetImage();
                        mEdit_yanzhengma.setText("");
                        mEdit_password.setText("");
                    }
                    else
                    if(req.errorNo < 0)
                    {
                        mEdit_password.setText("");
                        mEdit_yanzhengma.setText("");
                    }
                }
            });
        }
	}
	
	/**
	 * Caches the accounttype string of the 201 answer in file 50 as one line "phone=types" plus
	 * CRLF; getAccountType201 reads it back.
	 */
	public void SaveAccountType201(String sTypeStr)
	{

		try
		{
			CYlsFileBase file = new CYlsFileBase(50, true);

			String sData = Rc.MOBILECODE + "=" + sTypeStr +"\r\n";
			file.wrireBytes(sData.getBytes());
			file.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Strips a leading "phone=" prefix for the current phone code and parses the rest into
	 * m_pAccountType, using Req.CharCount(accs, 13) as the row count. A line saved under another
	 * phone code keeps its prefix and is parsed whole.
	 */
	public void getAccountType201()
	{
		CYlsFileBase file = new CYlsFileBase(50, false);
		try
		{
			byte[] sData = file.readBytes();
			file.close();
			
			if(sData !=null && sData.length>0){
				String accs = new String(sData);
				
			    if(accs.startsWith(Rc.MOBILECODE+"=")){
			        int len=(Rc.MOBILECODE+"=").length();
		        	accs = accs.substring(len, accs.length());  
		        }
				
				int nAccNum =  Req.CharCount(accs,13);
				m_pAccountType = Req.parseDealInfo(accs,nAccNum);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Watches the password and code fields. Once the password length equals m_nCheckPWDLength and
	 * the trimmed code has at least four characters, it closes the system keyboard, makes the
	 * password field unfocusable and hides the custom keyboard if shown. With length 6, the sixth
	 * digit after a four-character code hides the keyboards, and a seventh does not.
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext)
    {    
        edittext.addTextChangedListener(new TextWatcher()
        {      
            @Override      
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {  
                
                if (edittext == mEdit_password)
                {
                    // A password shorter than the limit makes the field focusable in touch mode
                    // again, so it can be edited after being locked.
                    if(edittext.getText().toString().length() < m_nCheckPWDLength)
                        mEdit_password.setFocusableInTouchMode(true);
                    if(edittext.getText().toString().length() == m_nCheckPWDLength && mEdit_yanzhengma != null && mEdit_yanzhengma.getText().toString().trim().length() >= 4)
                    {
                        record.CloseSysKeyBoard();
                        mEdit_password.setFocusable(false);
                        if(!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout()))
                        {
                            if(m_pCallBack.getKeyBoard().isShowing())
                            {
                            	m_pCallBack.getKeyBoard().hideKeyboard();
                            }
                        
                        }
                     
                    }
                }
                else
                if (edittext == mEdit_yanzhengma)
                {
                    if(mEdit_yanzhengma.getText().toString().trim().length() >= 4 && mEdit_password != null && mEdit_password.getText().toString().length() == m_nCheckPWDLength)
                    {
                        record.CloseSysKeyBoard();
                        mEdit_password.setFocusable(false);
                        if(!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout()))
                        {
                            if(m_pCallBack.getKeyBoard().isShowing())
                            {
                            	m_pCallBack.getKeyBoard().hideKeyboard();
                            }
                        }
                        
                    }
                }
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
    /**
     * Sends 41323 in the foreground; SetChaoGenRights adds the phone code and getData records the
     * answer.
     */
    private void OnGetChaoGenRights()
    {
      Req req = new Req(41323, Req.TRADE, this);
      req.IsBg = false;
      req.sendData();
    }

    public byte[] SetChaoGenRights(Req req) throws Exception
    {
      byte[] b = null;
      try
      {
        req.addFunction();
        req.SetString("mobile_tel", Rc.MOBILECODE);
      }

      catch (Exception e)
      {
        TztLog.e("error", TztLog.getStackTraceString(e));
      }
      return b;
    }
    /**
     * Sends 5461 with the same fourth argument, 8, as the 105 login.
     */
    private void OnGetUserConfirmInfo()
    {
      Req req = new Req(5461, Req.TRADE, this, 8);
      req.IsBg = false;
      req.sendData();
    }
    
    /**
     * Reads the flag in Grid row 1 at column usercfmarkindex. "1" keeps the 17997 session logged
     * in and goes to m_nNextAction, or back when bIsLoginedBack is set or there is no target. Any
     * other value, or any exception such as a missing row or column, marks the session logged out
     * and goes to page 17667.
     */
    private void OnGetUserConfirmInfoAction(Req req)
    {

        try
        {
            String grid = req.Ans.GetString("Grid");
            String[][] dealValue = Req.parseDealInfo(grid, Req.CharCount(grid, 13));
            int markindex = req.Ans.GetInt("usercfmarkindex", -1);
            if(dealValue[1][markindex].equals("1"))
            {
                Rc.isTradeGGQQLogined = true;
                if(!bIsLoginedBack && m_nNextAction > 0)
                {
					ChangePage(m_nNextAction, false);
                }
                else
                {
                    TztDealPassParam.GetParam("PARAM_HTTPServer",true);
                    BackPage();
                }
            }
            else
            {
                Rc.isTradeGGQQLogined = false;
                TztDealPassParam.GetParam("PARAM_HTTPServer",true);
                ChangePage(17667, false);
            }
        }
        catch (Exception e)
        {
            Rc.isTradeGGQQLogined = false;
            TztDealPassParam.GetParam("PARAM_HTTPServer",true);
            ChangePage(17667, false);
        }
    }
    
    /**
     * Returns the input unchanged; OnGoToJyLogin passes the entered account through it before use.
     */
    public String FormatAccount(String sAccount)
    {
        return sAccount;
    }
    /**
     * Empty handler for the 187 answer; getData returns right after calling it.
     */
    public void getGetUserInfo187(Req req) throws Exception
    {
    }
}
