/*
 * Builds and drives one form for bank–securities transfers and bank balance queries, with the mode
 * chosen by the page type passed in as wId. The first createReq call builds the views through
 * onInit, and on pages 2131 and 4017 it may also ask for the available money. When the user
 * confirms, OnConfirm checks the inputs, copies them into fields and sets n_bPrepared, and the
 * next createReq sends the transfer or balance request. setData fills each request by its action
 * code, and getData reads the grid replies or shows the server message. IsRZRQYzzz decides whether
 * the rzrq_* arrays of record or the plain ones feed the spinners, the checks and the ids sent.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;

/**
 * One LayoutBase page whose behaviour depends on pageData.m_nPageType: 2130, 2131, 4016 and 4017
 * send a transfer, while 2133 and 4021 have no amount row and ask for a bank balance.
 */
public class BackSecuritTransfer extends LayoutBase {
	private tztEditText m_ZJPasswordEditText;
	private tztEditText m_passwordEditText;
	private tztEditText m_amountEditText;
	private tztSpinner m_CurrencySpinner;
	private tztSpinner m_BankSpinner;

	private LinearLayout m_CurrencyLayout;
	private LinearLayout m_BankLayout;
	private LinearLayout m_PasswordLayout;
	private LinearLayout m_ZJPasswordLayout;
	private LinearLayout m_AmountLayout;

	private LinearLayout m_KeQuJinLayout;
	private TextView m_KeQuJinLableTextView;
	private TextView m_KeQuJinValueTextView;

	private TextView m_TopLabelTextView;

	/**
	 * OnConfirm fills these from the form and the chosen spinner rows, the setData builders read
	 * them, and ClearTradeData blanks the passwords and the amount. Direction is set only by
	 * createReq: "0" on 2130 and 4016, "1" on 2131 and 4017.
	 */
	private String BANKPASSWORD;
	private String BANKVOLUME;
	private String Direction;
	private String BankIndent;
	private String FetchPassword;
	private String MONEYTYPE;

	/**
	 * The last text that each password watcher accepted. The watcher writes it back when a
	 * non-numeric string is typed.
	 */
	String m_tmpBankPassWord;
	String m_tmpZjPassWord;
	/**
	 * The available-money cell taken from the last grid reply, or "" when the reply gives no
	 * column index. onInit and doDealAfterGetData show it in m_KeQuJinValueTextView.
	 */
	private String m_sKeQuMoney = "";

	/**
	 * With false, createReq rebuilds the form and does preparatory queries only; OnConfirm sets it
	 * to true so that the next createReq sends the real request.
	 */
	private boolean n_bPrepared = false;

	/**
	 * The constructor stores wId as the page type before setTitle runs, because setTitle switches
	 * on it. Under one QuanShangID value the body rect is recomputed with the toolbar left out.
	 */
	public BackSecuritTransfer(Activity context,
							   tztRelativeLayout.RootContainerCallBack baseContainerCallBack, int wId, CRect pRect) {
		super(context, baseContainerCallBack, pRect, wId, false);
		pageData.m_nPageType = wId;

		if(Rc.cfg.QuanShangID==1602){
			m_pBodyRect = this.setHaveNotToolBar(true, m_pBodyRect);
		}

		n_bPrepared = false;
		setTitle();
	}

	/**
	 * 判断当前券商是否显示可取金额
	 **/

	public boolean haveKeQuJinE() {
		// This is false for QuanShangID in [1000,1100) and for 1100, 1500, 2800 and 2801, and true
		// for any other value. For example, 1050 gives false and 1200 gives true.
		return(Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100 ) ? false : ((Rc.cfg.QuanShangID == 2801 || Rc.cfg.QuanShangID == 2800 )? false:( (Rc.cfg.QuanShangID == 1100 ||Rc.cfg.QuanShangID == 1500) ? false : true ));
	}

	/**
	 * Every branch sets m_bHaveSending, which SetReqErrorMsg checks later. Unprepared pages
	 * rebuild the form through onInit and createReqWithoutLink. Most of them return at once, but
	 * 2131 may go on to send action 194 and 4017 always sends 406 to fetch the available money.
	 * Prepared pages send the transfer (126 or 425) or the balance query (128 or 427).
	 */
	@Override
	public void createReq(boolean isBg) {
		Req req=null;
		m_bHaveSending = true;
		switch (pageData.m_nPageType) {
			case 2130:   //卡转证券
				Direction = "0";
				if (n_bPrepared) {
					req = new Req(126, Req.TRADE, this);
					req.IsRetry=false;
				}
				else {
					this.onInit();
					createReqWithoutLink();
					return;
				}
				break;
			case 2131:   //证券转卡
				Direction = "1";
				if (n_bPrepared) {
					req = new Req(126, Req.TRADE, this);
					req.IsRetry=false;
				} else {
					this.onInit();
					createReqWithoutLink();

					// The available-money query goes out only under the same QuanShangID rule that
					// decides whether onInit adds the row that displays it.
					if(haveKeQuJinE())
						req = new Req(194, Req.TRADE, this);
				}
				break;

			case 2133:   //银行余额
				if (n_bPrepared) {
					req = new Req(128, Req.TRADE, this);
				} else {
					this.onInit();
					createReqWithoutLink();
					return;
				}
				break;
			case 4021:   //融资融券银行余额
				if (n_bPrepared) {
					// When m_nGuiTaiType is 0 the 4xx action is used, so this sends 427; any other
					// value sends the plain action 128. Both are built with the four-argument Req
					// constructor.
					req = new Req((Rc.cfg.m_nGuiTaiType==0)?427:128, Req.TRADE, this,1);
				} else {
					this.onInit();
					createReqWithoutLink();
					return;
				}
				break;
			case 4016:   //卡转证券
				Direction = "0";
				if (n_bPrepared) {
					// The same switch as above picks 425 or 126, and the transfer request has
					// IsRetry turned off.
					req = new Req((Rc.cfg.m_nGuiTaiType==0)?425:126, Req.TRADE, this,1);
					req.IsRetry=false;
				}
				else {
					this.onInit();
					createReqWithoutLink();
					return;
				}
				break;
			case 4017:   //证券转卡
				Direction = "1";
				if (n_bPrepared) {
					req = new Req((Rc.cfg.m_nGuiTaiType==0)?425:126, Req.TRADE, this,1);
					req.IsRetry=false;
				} else {
					this.onInit();
					createReqWithoutLink();
					req = new Req(406, Req.TRADE, this,1);
				}
				break;
		}

		// req stays null on the unprepared paths that do not query, and on page types missing from
		// the switch, so nothing is sent in those cases.
		if(req!=null){
			req.IsBg=isBg;
			req.sendData();
		}
	}

	/**
	 * Each builder writes its fields straight into req and returns null. An action that is not
	 * listed also returns null and adds no fields.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch (req.action) {
			case 194:			//取可用资金
				return setSearchAvailableMoney(req);

			case 126: // 银证转账
				return setBackTransferSecurit(req);
			case 128:			    //取银行余额
				return setTransferDetail(req);

			case 406: //融资融券查询可用资金
				return setRZRQ_InquireBalance(req);
			case 425: // 融资融券银证转账
				return setRZRQBackTransferSecurit(req);
			case 427:			    //融资融券取银行余额
				return setRZRQTransferDetail(req);
		}
		return null;
	}


	/**融资融券银证转账**/
	private byte[] setRZRQBackTransferSecurit(Req req) throws Exception {
		// Same filling as the ordinary transfer: an empty password takes the other one.
		if(BANKPASSWORD==null||BANKPASSWORD.equals(""))
			BANKPASSWORD=FetchPassword;
		else if(FetchPassword==null||FetchPassword.equals(""))
			FetchPassword=BANKPASSWORD;
		try {
			// Only account, the two passwords, bank id, direction, amount and currency are sent.
			// The account comes from Rc.curRZRQAccount whatever the page type is.
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("FetchPassword", FetchPassword);
			req.SetString("BankPassword", BANKPASSWORD);
			req.SetString("BankIndent", BankIndent);
			req.SetString("BankDirection", Direction);
			req.SetString("BankVolume", BANKVOLUME);

			req.SetString("MONEYTYPE", MONEYTYPE);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;

	}

	/**银证转账**/
	private byte[] setBackTransferSecurit(Req req) throws Exception {
		// An empty bank password takes the fund password, and an empty fund password takes the
		// bank password. For example, fund "123" with bank "456" sends each as typed, and fund ""
		// with bank "456" sends "456" twice.
		if(BANKPASSWORD==null||BANKPASSWORD.equals(""))
			BANKPASSWORD=FetchPassword;
		else if(FetchPassword==null||FetchPassword.equals(""))
			FetchPassword=BANKPASSWORD;
		try {
			req.addFunction();
			// The four account fields come from Rc.curRZRQAccount when getActionWithRZRQLogin
			// returns true for this page type, and from Rc.curAccount otherwise. The choice is
			// made again for each field.
			req.SetString("YybCode", (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType))?Rc.curRZRQAccount.departIndex:Rc.curAccount.departIndex);
			req.SetString("account", (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType))?Rc.curRZRQAccount.account:Rc.curAccount.account);
			req.SetString("accounttype", (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType))?Rc.curRZRQAccount.Type:Rc.curAccount.Type);
			req.SetString("password", (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType))?Rc.curRZRQAccount.password:Rc.curAccount.password);
			req.SetString("BankIndent", BankIndent);
			req.SetString("BankPassword", BANKPASSWORD);
			req.SetString("FetchPassword", FetchPassword);

			req.SetString("BankDirection", Direction);
			req.SetString("MONEYTYPE", MONEYTYPE);
			req.SetString("BankVolume", BANKVOLUME);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;

	}

	/**融资融券取银行余额***/
	private byte[] setRZRQTransferDetail(Req req) throws Exception {
		// Unlike setTransferDetail, this sends no currency and no branch, account type or login
		// password, and it does not fill one password from the other.
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("FetchPassword", FetchPassword);
			req.SetString("BankPassword", BANKPASSWORD);
			req.SetString("BankIndent", BankIndent);

		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;

	}

	/** 取银行余额 ***/
	private byte[] setTransferDetail(Req req) throws Exception {
		// Both passwords are sent as OnConfirm stored them. The filling of one empty password from
		// the other happens only in the transfer builders.
		try {
			req.addFunction();
			req.SetString("YybCode", (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType))?Rc.curRZRQAccount.departIndex:Rc.curAccount.departIndex);
			req.SetString("account", (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType))?Rc.curRZRQAccount.account:Rc.curAccount.account);
			req.SetString("accounttype", (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType))?Rc.curRZRQAccount.Type:Rc.curAccount.Type);
			req.SetString("password", (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType))?Rc.curRZRQAccount.password:Rc.curAccount.password);
			req.SetString("BankIndent", BankIndent);
			req.SetString("BankPassword", BANKPASSWORD);
			req.SetString("FetchPassword", FetchPassword);

			req.SetString("MONEYTYPE", MONEYTYPE);

		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;

	}

	/**融资融券查询可用资金**/
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		// This asks for up to 100 rows from row 0 for the RZRQ account.
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;
	}

	/**查询可用资金**/
	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			// Under the 2013 protocol the three fields are separate and MONEYTYPE is "0".
			// Otherwise the same keys, left empty, are packed into one Hsstring value as
			// CRLF-separated key= lines.
			if (Rc.m_bProtocol2013) {
				req.SetString("FUNDACCOUNT", "");
				req.SetString("MONEYTYPE", "0");
				req.SetString("Direction", "");
			}
			else {
				req.SetString("Hsstring", "\r\nFUNDACCOUNT=\r\nMONEYTYPE=\r\nDirection=\r\n");
			}
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		return null;

	}

	/**
	 * Replies to the two available-money queries are parsed and then redrawn. Any other action,
	 * such as a transfer or a balance reply, clears the trade data and then shows errorMsg in a
	 * 903 dialog, or goes back a page when errorMsg is null or "".
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
			case 406://融资融券查询可用资金
				getRZRQ_InquireBalance(req);
				dealAfterGetData(req);
				repaint();
				break;
			case 194:
				getSearchAvailableMoney(req);
				dealAfterGetData(req);
				repaint();
				break;
			default:
				ClearTradeData(2, req.errorNo, req.action);
				if (req.errorMsg != null && (!req.errorMsg.equals(""))) {
					startDialog(903, "", req.errorMsg, 1);
				}
				else {
					BackPage();
				}
				break;
		}
	}

	/**融资融券查询可用资金**/
	private boolean getRZRQ_InquireBalance(Req req) throws Exception {

		String sData;
		int kyindex = 0 ;
		int count = 0;
		// A reply without a Grid leaves m_sKeQuMoney and the parsed rows as they were.
		sData = req.Ans.GetString("Grid");
		if (sData == null) {
			return true;
		}

		// The number of '\n' characters is used as the row count, and unlike
		// getSearchAvailableMoney no header row is removed here.
		count = Req.CharCount(sData, '\n');
		pageData.m_pDwRect = Req.parseDealInfo(sData, count);

		req.Ans.GetInt("ZJKYIndex", -1);
		req.Ans.GetInt("KZCDBIndex", -1);
		// The money is read from the last parsed row at column kyindex. A missing kyindex gives
		// -1, which leaves m_sKeQuMoney as "".
		kyindex =  req.Ans.GetInt("kyindex", -1);

		m_sKeQuMoney = "";
		if(kyindex > -1) {
			m_sKeQuMoney = pageData.m_pDwRect[pageData.m_pDwRect.length - 1][kyindex];
		}
		return true;
	}

	/**取可用资金**/
	public boolean getSearchAvailableMoney(Req req) throws Exception {
		String sData;
		pageData.m_nMaxCount = req.Ans.GetInt("MaxCount");

		sData = req.Ans.GetString("Grid");
		// m_nMaxCount becomes the number of data rows: a grid with 3 '\n' characters is parsed as
		// 3 rows, and 2 of them are kept once the header is dropped.
		pageData.m_nMaxCount = Req.CharCount(sData, '\n') - 1;
		if (sData == null) {
			return true;
		}

		if (sData.length() > 0) {
			pageData.m_pDwRect = Req.parseDealInfo(sData, pageData.m_nMaxCount + 1);

			int nAvailableIndex = req.Ans.GetInt("availableindex", -1);

			// 去掉表头行
			if (pageData.m_pDwRect.length >= 2) {
				// This copies rows 1..m_nMaxCount into a new array that is one row shorter, so row
				// 0, the header, is dropped. With fewer than two parsed rows the array is kept as
				// parsed.
				String srcdw[][] = pageData.m_pDwRect;
				pageData.m_pDwRect = new String[pageData.m_nMaxCount][pageData.m_pDwRect[0].length];
				System.arraycopy(srcdw, 1, pageData.m_pDwRect, 0, pageData.m_nMaxCount);
			}

			// The value comes from the last remaining row at availableindex. A missing index gives
			// -1 and clears the text to "".
			if (nAvailableIndex >= 0) {
				m_sKeQuMoney = pageData.m_pDwRect[pageData.m_pDwRect.length-1][nAvailableIndex];
			} else {
				m_sKeQuMoney = "";
			}
		}

		return true;

	}

	@SuppressWarnings("deprecation")
	@Override
	public void doDealAfterGetData(Req req) {
		// Action 0 is the placeholder Req that ClearTradeData passes in. It writes the
		// just-blanked fields back into the three edit texts.
		if (req.action == 0) {
			m_ZJPasswordEditText.setText(FetchPassword);
			m_passwordEditText.setText(BANKPASSWORD);
			m_amountEditText.setText(BANKVOLUME);
			return;
		}
		// On page 2131 a reply with action 126 resets the page and calls createReq(false). That
		// rebuilds the form and queries the available money again, so the shown value follows the
		// transfer.
		if (pageData.m_nPageType == 2131 && req.action == 126) {
			//证券转卡完成后重置页面并重新查询可取金额
			n_bPrepared = false;
			createReq(false);
			return;
		} else if (pageData.m_nPageType == 2131 || pageData.m_nPageType == 4017) {     //证券转卡
			if(m_KeQuJinValueTextView != null){
				m_KeQuJinValueTextView.setText(m_sKeQuMoney);
				TztLog.e("m_sKeQuMoney",m_sKeQuMoney);
			}
			RefreshLayout();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onInit() {
		// The form is cleared and rebuilt from scratch on each call, because createReq calls
		// onInit again whenever n_bPrepared is false.
		removeAllViews();

		m_TopLabelTextView = newTopTextView(pageData.m_sTitle);

		m_CurrencyLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellheader"),
				1);
		m_CurrencySpinner = newSpinner("币种类别");
		// SetCurrencySpinner and SetBankSpinner need their spinner created first, since they set
		// its adapter and reset m_nSelectIndex1 or m_nSelectIndex2 to 0.
		SetCurrencySpinner();

		m_CurrencyLayout.addView(m_CurrencySpinner);

		m_BankLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_BankSpinner = newSpinner("转账银行");
		SetBankSpinner();
		m_BankLayout.addView(m_BankSpinner);

		if (!Rc.cfg.IsPhone)
			addView(m_TopLabelTextView);

		addView(m_CurrencyLayout);
		addView(m_BankLayout);

		//可取金额单独一行
		if(haveKeQuJinE()){
			// The available-money row sits between the bank row and the amount row. It exists only
			// on pages 2131 and 4017 and only when haveKeQuJinE is true.
			if(pageData.m_nPageType == 2131 || pageData.m_nPageType == 4017)
			{
				m_KeQuJinLayout = newLinearLayout(Pub.getDrawabelID(
							getContext(), "tzt_tablegroupcellcenter"),
							0);
				//新增可取金额布局
				m_KeQuJinLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				m_KeQuJinLayout.setOrientation(LinearLayout.HORIZONTAL);
				m_KeQuJinLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

				m_KeQuJinLableTextView = new TextView(getContext());
				m_KeQuJinLableTextView
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));

				m_KeQuJinLableTextView.setTextSize(record.m_nMainFont);
				m_KeQuJinLableTextView.setText("可取金额:");
				m_KeQuJinLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);

				m_KeQuJinValueTextView = new TextView(getContext());

				m_KeQuJinValueTextView.setTextSize(record.m_nMainFont);
				// It starts with the last known value, so a rebuild after a transfer keeps showing
				// it until the new reply arrives.
				m_KeQuJinValueTextView.setText(m_sKeQuMoney);

				m_KeQuJinLayout.addView(m_KeQuJinLableTextView);
				m_KeQuJinLayout.addView(m_KeQuJinValueTextView);

				addView(m_KeQuJinLayout);
			}
		}

		// The amount field is built on every page, so OnConfirm and doDealAfterGetData can read
		// and write it even where its row is not added.
		m_AmountLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_amountEditText = newEditText("转账金额", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_amountEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_CLASS_NUMBER);

		m_AmountLayout.addView(m_amountEditText);

		if (pageData.m_nPageType != 2133
				&& pageData.m_nPageType != 4021) {
			addView(m_AmountLayout);
		}

		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellcenter"),
				2);
		m_passwordEditText = newEditText("银行密码", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_passwordEditText
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());

		// The digits-only watcher from SetTextChanged is attached only for QuanShangID 2700 and
		// 2702. The same test is repeated for the fund password field below.
		if(Rc.cfg.QuanShangID== 2700 || Rc.cfg.QuanShangID== 2702){
			SetTextChanged(m_passwordEditText);
		}

		SetDefalutKeyMode(true, m_passwordEditText);
		m_PasswordLayout.addView(m_passwordEditText);

		addView(m_PasswordLayout);

		m_ZJPasswordLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellcenter"),
				2);
		m_ZJPasswordEditText = newEditText("资金密码", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_ZJPasswordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_ZJPasswordEditText
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());

		if(Rc.cfg.QuanShangID== 2700 || Rc.cfg.QuanShangID== 2702){
			SetTextChanged(m_ZJPasswordEditText);
		}

		SetDefalutKeyMode(true, m_ZJPasswordEditText);
		m_ZJPasswordLayout.addView(m_ZJPasswordEditText);

		addView(m_ZJPasswordLayout);

		// showBoundary must run after both password rows are added, because it only changes their
		// visibility and assumes the layouts exist.
		showBoundary();
		setToolBar();
	}

	/**
	 * For the two password fields, any non-empty text that Pub.IsNumber rejects is replaced with
	 * the last accepted text, while empty text is accepted. For example, with "12" stored, typing
	 * "12a" puts "12" back. setText fires the watcher again with the restored value.
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String str = edittext.getText().toString();

				// 只允许输入数字，否则恢复为上次的内容
				if (edittext == m_passwordEditText) {
					if (!Pub.IsStringEmpty(str)) {
						if (!Pub.IsNumber(str)) {
							m_passwordEditText.setText(m_tmpBankPassWord);
						} else {
							m_tmpBankPassWord = str;
						}
					} else {
						m_tmpBankPassWord = str;
					}
				} else if (edittext == m_ZJPasswordEditText) {
					if (!Pub.IsStringEmpty(str)) {
						if (!Pub.IsNumber(str)) {
							m_ZJPasswordEditText.setText(m_tmpZjPassWord);
						} else {
							m_tmpZjPassWord = str;
						}
					} else {
						m_tmpZjPassWord = str;
					}
				}
				// The layout is refreshed after every change, even when the text was put back.
				RefreshLayout();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 设置币种spinner
	 */
	private void SetCurrencySpinner() {
		// The index is reset to 0 before the null check, so it is 0 even when there is no currency
		// list.
		m_nSelectIndex1 = 0;
		if(IsRZRQYzzz()){
			if(record.rzrq_money_name == null){
				return;
			}
		}else {
			if (record.money_name == null)
				return;
		}

		ArrayList<String> name = new ArrayList<String>();
		if(IsRZRQYzzz()){
			for (int i = 0; i < record.rzrq_money_name.length; i++)
				name.add(record.rzrq_money_name[i]);
		}else{
			for (int i = 0; i < record.money_name.length; i++)
				name.add(record.money_name[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				Pub.getLayoutID(getContext(),
						"tzt_simple_spinner_item"), name);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_CurrencySpinner.setAdapter(adapter);
		m_CurrencySpinner.setSelection(0);
		m_CurrencySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// The currency and bank lists are treated as parallel. Picking currency
						// row 2 moves the bank spinner to row 2, and the inequality test stops the
						// two listeners from moving each other over and over.
						m_nSelectIndex1 = position;
						if (m_BankSpinner != null
								&& m_nSelectIndex1 != m_nSelectIndex2) {
							m_BankSpinner.setSelection(m_nSelectIndex1);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * 设置转账银行spinner
	 */
	private void SetBankSpinner() {
		// As with currency, the index is reset to 0 first. If the bank list is null the spinner
		// keeps no adapter.
		m_nSelectIndex2 = 0;
		if(IsRZRQYzzz()){
			if(record.rzrq_money_Bank == null)
				return;
		}else {
			if (record.money_Bank == null)
				return;
		}

		ArrayList<String> name = new ArrayList<String>();
		if(IsRZRQYzzz()){
			for (int i = 0; i < record.rzrq_money_Bank.length; i++)
				name.add(record.rzrq_money_Bank[i]);
		}else{
			for (int i = 0; i < record.money_Bank.length; i++)
				name.add(record.money_Bank[i]);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				Pub.getLayoutID(getContext(),
						"tzt_simple_spinner_item"), name);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_BankSpinner.setAdapter(adapter);
		m_BankSpinner.setSelection(0);
		m_BankSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// This mirrors the currency listener: choosing a bank row moves the
						// currency spinner to the same position.
						m_nSelectIndex2 = position;
						if (m_CurrencySpinner != null
								&& m_nSelectIndex1 != m_nSelectIndex2) {
							m_CurrencySpinner.setSelection(m_nSelectIndex2);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * Action 1105 goes back and 1104 confirms. Any other action goes to LayoutBase.
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct btnClickStruct) {
		switch (btnClickStruct.m_nAcrion) {
			case 1105:
				BackPage();
				break;
			case 1104:
				OnConfirm();
				break;
			default:
				super.onbtnClicked(btnClickStruct);
		}
	}

	/**
	 * 点击确定
	 */
	public void OnConfirm() {
		// The amount field is read without a null check, because onInit creates it on every page
		// type.
		String sGain = m_amountEditText.getText().toString();
		String sPwdEx = "";
		String sPwdEx2 = "";
		if (m_passwordEditText != null) {
			sPwdEx = m_passwordEditText.getText().toString();
		}
		if (m_ZJPasswordEditText != null) {
			sPwdEx2 = m_ZJPasswordEditText.getText().toString();
		}

		if(IsRZRQYzzz()){
			// A selected index outside the id arrays is reported as empty. For example, with 0 ids
			// and index 0 the test 0 >= 0 holds and the dialog is shown.
			if (m_nSelectIndex1 >= record.rzrq_money_id.length
					|| m_nSelectIndex2 >= record.rzrq_money_Bank_id.length) {
				startDialog(901,
						record.m_sDialogTitle, "币种和银行不能为空",
						3);
				return;
			}
		}else {
			if (m_nSelectIndex1 >= record.money_id.length
					|| m_nSelectIndex2 >= record.money_Bank_id.length) {
				startDialog(901,
						record.m_sDialogTitle, "币种和银行不能为空",
						3);
				return;
			}
		}


		// Pages 2133 and 4021 skip both amount checks, because they have no amount row.
		if (pageData.m_nPageType != 2133
				&& pageData.m_nPageType != 4021) {
			if (Pub.IsStringEmpty(sGain)) {
				startDialog(901,
						record.m_sDialogTitle, "转账金额不能为空",
						3);
				return;
			}
		}

		if(IsRZRQYzzz()){
			if(record.rzrq_money_name == null){
				startDialog(901,
						record.m_sDialogTitle, "币种不能为空",
						3);
				return;
			}
			if(record.rzrq_money_Bank == null){
				startDialog(901,
						record.m_sDialogTitle, "银行不能为空",
						3);
				return;
			}
		}else {
			if (record.money_name == null) {
				startDialog(901,
						record.m_sDialogTitle, "币种不能为空",
						3);
				return;
			}

			if (record.money_Bank == null) {
				startDialog(901,
						record.m_sDialogTitle, "银行不能为空",
						3);
				return;
			}
		}

		if (pageData.m_nPageType != 2133
				&& pageData.m_nPageType != 4021) {
			// When the amount fails Pub.IsFloatFormat, the field is also cleared before returning.
			if (!Pub.IsFloatFormat(sGain, true)) {
				startDialog(901,
						record.m_sDialogTitle, "转账金额错误，请重新输入",
						3);
				if (m_amountEditText != null) {
					m_amountEditText.setText("");
				}
				return;
			}
		}

		// Only after all checks pass are the inputs and the selected currency and bank ids copied
		// into the fields that the setData builders read.
		FetchPassword = sPwdEx2;
		BANKPASSWORD = sPwdEx;
		if(IsRZRQYzzz()){
			MONEYTYPE = record.rzrq_money_id[m_nSelectIndex1];
			BankIndent = record.rzrq_money_Bank_id[m_nSelectIndex2];
		}else {
			MONEYTYPE = record.money_id[m_nSelectIndex1];
			BankIndent = record.money_Bank_id[m_nSelectIndex2];
		}
		BANKVOLUME = sGain;

		record.CloseSysKeyBoard();
		// The flag must be set before createReq, or that call would only rebuild the form instead
		// of sending.
		n_bPrepared = true;// 是否经过验证
		createReq(false);

	}

	/**
	 * Page types missing from the switch keep whatever m_sTitle already holds, and setSelfTitle
	 * shows it in every case.
	 */
	@Override
	public void setTitle() {
		switch (pageData.m_nPageType) {
			case 2130:
				pageData.m_sTitle = "卡转证券";
				break;
			case 2131:
				pageData.m_sTitle = "证券转卡";
				break;
			case 2133:
			case 4021:
				pageData.m_sTitle = "银行余额";
				break;
			case 4016:   //有关融资融券
				pageData.m_sTitle = "卡转证券";
				break;
			case 4017:
				pageData.m_sTitle = "证券转卡";
				break;
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

	/**
	 * This returns true only for 4016, 4017 and 4021. It chooses the rzrq_* arrays and
	 * showRZRQPassword from record over the plain ones.
	 */
	public boolean IsRZRQYzzz(){
		if(pageData.m_nPageType == 2130
				||pageData.m_nPageType == 2131
				||pageData.m_nPageType == 2133) {
			return false;
		}else if(pageData.m_nPageType == 4021
				||pageData.m_nPageType == 4016
				||pageData.m_nPageType == 4017) {
			return true;
		}
		return false;
	}
	public void showBoundary()   //显示银行密码和资金密码所在的布局
	{
		// Both password rows start visible and are hidden one by one. The entry is looked up with
		// m_nSelectIndex2, which SetBankSpinner has just reset to 0, so the first bank's entry
		// decides visibility.
		m_PasswordLayout.setVisibility(View.VISIBLE);
		m_ZJPasswordLayout.setVisibility(View.VISIBLE);
		// For these QuanShangID values, or when either account has departIndex "22016", the fixed
		// rules below apply instead of the per-digit rules.
		if( Rc.cfg.QuanShangID == 2300 || Rc.cfg.QuanShangID == 2302 ||
				Rc.cfg.QuanShangID == 2301 ||
				(Rc.curAccount!=null && Rc.curAccount.departIndex.equals("22016")) ||
				(Rc.curRZRQAccount!=null && Rc.curRZRQAccount.departIndex.equals("22016")) ||
				Rc.cfg.QuanShangID == 2800 || Rc.cfg.QuanShangID == 2801){

			// Under the fixed rules, pages 2131 and 4017 hide only the bank password. The query
			// and card-to-securities pages always hide the fund password, and show the bank
			// password only when the entry contains "1".
			switch (pageData.m_nPageType) {
				case 2131:   //证券转卡
				case 4017:   //融资融券证券转卡
					m_PasswordLayout.setVisibility(View.GONE);
					return;
				case 2130:   //卡转证券
				case 2133:   //银行余额
					if (record.showPassword[m_nSelectIndex2].indexOf("1") < 0)
						m_PasswordLayout.setVisibility(View.GONE);
					m_ZJPasswordLayout.setVisibility(View.GONE);
					return;
				case 4021:   //融资融券银行余额
				case 4016:   //融资融券卡转证券
					if (record.showRZRQPassword[m_nSelectIndex2].indexOf("1") < 0)
						m_PasswordLayout.setVisibility(View.GONE);
					m_ZJPasswordLayout.setVisibility(View.GONE);
					return;
			}
			return;
		}
		// For QuanShangID in [1000,1100), record.showPassword is replaced with the single entry
		// "235". That change is made on the shared record, and index 0 must then be the one
		// selected.
		if(Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID <1100)
		{
			record.showPassword= new String[]{"235"};
		}
		// Each page looks for one digit per row: "3" and "4" on 2130 and 4016, "5" and "6" on 2133
		// and 4021, "1" and "2" on 2131 and 4017. With "235" on 2130, the bank password stays
		// visible and the fund password is hidden.
		switch (pageData.m_nPageType) {
			case 2130:  //卡转证券
				if (record.showPassword[m_nSelectIndex2]
						.indexOf("3") < 0)
					m_PasswordLayout.setVisibility(View.GONE);
				if (record.showPassword[m_nSelectIndex2]
						.indexOf("4") < 0)
					m_ZJPasswordLayout.setVisibility(View.GONE);
				break;
			case 2133:  //银行余额
				if (record.showPassword[m_nSelectIndex2]
						.indexOf("5") < 0)
					m_PasswordLayout.setVisibility(View.GONE);
				if (record.showPassword[m_nSelectIndex2]
						.indexOf("6") < 0)
					m_ZJPasswordLayout.setVisibility(View.GONE);
				break;
			case 2131:  //证券转卡
				if (record.showPassword[m_nSelectIndex2]
						.indexOf("1") < 0)
					m_PasswordLayout.setVisibility(View.GONE);
				if (record.showPassword[m_nSelectIndex2]
						.indexOf("2") < 0)
					m_ZJPasswordLayout.setVisibility(View.GONE);
				break;
			case 4016:  //融资融券卡转证券
				if (record.showRZRQPassword[m_nSelectIndex2]
						.indexOf("3") < 0)
					m_PasswordLayout.setVisibility(View.GONE);
				if (record.showRZRQPassword[m_nSelectIndex2]
						.indexOf("4") < 0)
					m_ZJPasswordLayout.setVisibility(View.GONE);
				break;
			case 4021:    //融资融券银行余额
				if (record.showRZRQPassword[m_nSelectIndex2]
						.indexOf("5") < 0)
					m_PasswordLayout.setVisibility(View.GONE);
				if (record.showRZRQPassword[m_nSelectIndex2]
						.indexOf("6") < 0)
					m_ZJPasswordLayout.setVisibility(View.GONE);
				break;
			case 4017:   //融资融券证券转卡
				if (record.showRZRQPassword[m_nSelectIndex2]
						.indexOf("1") < 0)
					m_PasswordLayout.setVisibility(View.GONE);
				if (record.showRZRQPassword[m_nSelectIndex2]
						.indexOf("2") < 0)
					m_ZJPasswordLayout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 清除交易的数据
	 */
	@Override
	public boolean ClearTradeData(int direction, int errorno, int sendAction) {
		// 清除交易数据
		boolean b = super.ClearTradeData(direction, errorno, sendAction);
		// The fields are blanked only when LayoutBase reports that it cleared. They are then
		// pushed to the views through doDealAfterGetData with an action-0 Req, and any exception
		// from that call is ignored.
		if (b)
		{
			BANKPASSWORD = "";
			FetchPassword = "";
			BANKVOLUME = "";
			try {
				dealAfterGetData(new Req(0, Req.HQ, null));
			} catch (Exception ex) {
			}
		}
		return b;
	}

	@Override
	public void SetReqErrorMsg(String sErrorMsg, int errorno, Req req) {
		// While a send started by createReq is marked as pending, sendData(false, true, 100) is
		// called before the message is handled.
		if(m_bHaveSending){
			sendData(false,true,100);
		}
		// An empty message shows no dialog. A negative errorNo also clears the trade data and uses
		// dialog 903, while any other error shows dialog 901 with the record title.
		if (!Pub.IsStringEmpty(sErrorMsg)) {
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(903, "",
						sErrorMsg, 3);
			} else {
				startDialog(901,
						record.m_sDialogTitle, sErrorMsg,
						3);
			}
		}
	}
}
