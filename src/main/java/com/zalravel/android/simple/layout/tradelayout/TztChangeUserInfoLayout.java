/*
 * Builds and runs a page for viewing and editing the account holder's personal details, with two
 * field sets chosen by Rc.cfg.QuanShangID: 1600/1602 get name, mobile, email, hidden province and
 * city spinners, address and postal code, while 2700/2702 get name, mobile, telephone, post code,
 * email and address. createReq picks request action 13, 185 or 187 from that ID and from
 * m_nGoToChange, which is 0 while fetching current data and is set to 1 only after
 * GoToChangeUserInfo passes its input checks. setData fills the outgoing Req by action. getData
 * parses the answer into m_pUserInfo, or into pageData.m_pDwRect plus column indexes, then calls
 * dealAfterGetData, initData and repaint. The click, dialog and network paths all share
 * m_bHaveSending and m_nGoToChange.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsIniFile;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page layout whose views are built lazily by onInit, which createReq calls on the first fetch
 * while mLableTopTextView is still null.
 */
public class TztChangeUserInfoLayout extends LayoutBase {

	/**
	 * The page type is stored in pageData before setTitle runs, so later dialogs such as the one
	 * in onConfirm can use it as their id.
	 */
	public TztChangeUserInfoLayout(Activity con,
			tztRelativeLayout.RootContainerCallBack callBack, int nPageType, CRect rc) {
		super(con, callBack, rc, nPageType, true);
		pageData.m_nPageType = nPageType;
		setTitle();
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct pData) {
		// Action 1105 goes back. Action 1104 confirms: for QuanShangID 1600/1602 it first shows a
		// summary through onConfirm, and for any other ID it validates and submits at once through
		// GoToChangeUserInfo. Other actions go to LayoutBase.
		switch (pData.m_nAcrion) {
		case 1105:
			BackPage();
			break;
		case 1104:
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
				onConfirm();
			else
				GoToChangeUserInfo();
			break;
		default:
			super.onbtnClicked(pData);
			break;
		}
	}

	@Override
	public void createReq(boolean isBackGround) {
		// Marks a request as in flight; onConfirm and GoToChangeUserInfo return early while this
		// is true.
		m_bHaveSending = true;
		Req req = null;
		// Submit mode: 1600/1602 reuse action 13, where SetUserInfo then sends Direction 1, and
		// 2700/2702 use action 185. Any other ID leaves req null, so nothing is sent.
		if (m_nGoToChange == 1) {
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
				req = new Req(13, Req.TRADE, this);
			else if (Rc.cfg.QuanShangID == 2700
					|| Rc.cfg.QuanShangID == 2702)
				req = new Req(185, Req.TRADE, this);
		} else {
			// On the first fetch the views do not exist yet, so onInit builds them and
			// createReqWithoutLink is called before the fetch request is made.
			if (mLableTopTextView == null) {
				onInit();
				createReqWithoutLink();
			}
			// Fetch mode uses action 13 for 1600/1602 or action 187 for 2700/2702.
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
				req = new Req(13, Req.TRADE, this);
			else if (Rc.cfg.QuanShangID == 2700
					|| Rc.cfg.QuanShangID == 2702)
				req = new Req(187, Req.TRADE, this);
		}

		// The caller's background flag is copied onto the request before it is sent.
		if (req != null) {
			req.IsBg = isBackGround;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {

		// Dispatches on the action chosen in createReq. Each builder writes its fields into req
		// and returns null, and any other action also yields null.
		switch (req.action) {

		case 13: {
			// m_nGoToChange is passed so that action 13 builds either the fetch field set (0) or
			// the submit field set (non-zero).
			return SetUserInfo(req, m_nGoToChange);
		}
		case 187: {
			return SetGetHxUserInfo(req); // 获取个人信息
		}
		case 185: {
			return SetHxUserInfo(req); // 修改个人信息
		}
		}

		return null;
	}

	private void onConfirm() {
		// Ignored while a request is in flight; the keyboard is closed before the fields are read.
		if (m_bHaveSending)
			return;
		record.CloseSysKeyBoard();

		// Collects one label:value line, ending in CRLF, for each visible row. The province and
		// city rows are built GONE in onHtInit, so they are left out of this text.
		String strAck = "";

		// 姓名
		if (mLayoutName.getVisibility() == View.VISIBLE) {
			String Name = mTextValueName.getText().toString();
			strAck += "姓名:" + Name + "\r\n";
		}
		// 手机号
		if (mLayoutMobile.getVisibility() == View.VISIBLE) {
			String Mobile = mTextValueMobile.getText().toString();
			strAck += "手机号:" + Mobile + "\r\n";
		}
		// Email
		if (mLayoutEmail.getVisibility() == View.VISIBLE) {
			String Email = mTextValueEmail.getText().toString();
			strAck += "Email:" + Email + "\r\n";
		}
		// 省份
		if (mLayoutProvince.getVisibility() == View.VISIBLE) {
			// The cast is valid because both spinner adapters are ArrayAdapter<String> built in
			// OnInitMap.
			String Province = (String) mTextValueProvince.getSelectedItem();
			strAck += "省份:" + Province + "\r\n";
		}
		// 城市
		if (mLayoutCity.getVisibility() == View.VISIBLE) {
			String City = (String) mTextValueCity.getSelectedItem();
			strAck += "城市:" + City + "\r\n";
		}
		// 地址
		if (mLayoutAdd.getVisibility() == View.VISIBLE) {
			String Address = mTextValueAdd.getText().toString();
			strAck += "地址:" + Address + "\r\n";
		}
		// 邮编
		if (mLayoutPostalCode != null) {
			if (mLayoutPostalCode.getVisibility() == View.VISIBLE) {
				String PostalCode = mTextValuePostalCode.getText().toString();
				strAck += "邮编:" + PostalCode + "\r\n";
			}
		}
		// The summary dialog opens only if at least one row added text, and it uses the page type
		// as its id.
		if (!Pub.IsStringEmpty(strAck)) {
			startDialog(pageData.m_nPageType, "", strAck, 0);
		}
	}

	/**
	 * 进行强力推送
	 */
	private void GoToChangeUserInfo() {
		// Validation stops at the first failing field, shows dialog 901 with that field's message,
		// and returns without sending.
		if (m_bHaveSending)
			return;
		record.CloseSysKeyBoard();

		// When there is no user data, this dialog is shown and nothing else is checked or sent.
		if ((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) && pageData.m_pDwRect == null) {
			startDialog(901, record.m_sDialogTitle,
					"数据为空", 3);
			return;
		}
		// 手机号码判断
		String M = mTextValueMobile.getText().toString();
		// Accepts exactly 11 characters whose slices 0-3, 4-7 and 8-10 each give a value other
		// than -1 from Pub.parseInt. A 10-character value fails on its length alone.
		if (Pub.IsStringEmpty(M) == false && M.length() == 11
				&& Pub.parseInt(M.substring(0, 4)) != -1
				&& Pub.parseInt(M.substring(4, 8)) != -1
				&& Pub.parseInt(M.substring(8, 11)) != -1) { // 手机号码的判断
		} else {
			startDialog(901, record.m_sDialogTitle,
					"手机号码不正确且不能为空", 3);
			return;
		}
		// 邮箱账号
		String Email = mTextValueEmail.getText().toString();
		// Only requires a non-empty value containing '@', so "a@" passes and "abc" fails.
		if (Pub.IsStringEmpty(Email) == false
				&& Email.indexOf("@") >= 0) // 简单判断
		{
		} else {
			startDialog(901, record.m_sDialogTitle,
					"Email不正确且不能为空", 3);
			return;
		}
		// 地址信息
		String Address = mTextValueAdd.getText().toString();
		// The address must not be empty.
		if (Pub.IsStringEmpty(Address)) {
			startDialog(901, record.m_sDialogTitle,
					"地址信息不能为空", 3);
			return;
		}
		// 邮编信息
		if (mTextValuePostCode != null && mTextValueTelephone != null) {
			String PostCode = mTextValuePostCode.getText().toString();
			if (Pub.IsStringEmpty(PostCode)) {
				startDialog(901, record.m_sDialogTitle,
						"邮编信息不能为空", 3);
				return;
			}

			String TeleCode = mTextValueTelephone.getText().toString();
			// The telephone must have at least 6 characters, so "12345" is rejected and "123456"
			// passes.
			if (Pub.IsStringEmpty(TeleCode)
					|| TeleCode.length() < 6)
			{
				startDialog(901, record.m_sDialogTitle,
						"电话信息不正确或不能为空", 3);
				return;
			}
		}

		// 检查发送
		m_nGoToChange = 1;
		// m_nGoToChange was set to 1 just above, before this call, so createReq and setData choose
		// the submit form: action 13 with Direction 1, or action 185.
		createReq(false);
	}

	@Override
	public void BackPage() {
		super.BackPage();
	}

	/**
	 * 发送请求
	 */
	private byte[] SetUserInfo(Req req, int Flay) {
		try {
			req.addFunction();
			// Both branches send the current account, its password and PASSWORDTYPE 0. Direction 0
			// asks for the stored details, and Direction 1 submits the edited fields.
			if (Flay == 0) // 获取个人信息
			{
				req.SetString("Direction", "0");
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("Password", Rc.curAccount.password);
				req.SetString("PASSWORDTYPE", "0");
			} else // 提交修改的个人信息
			{
				req.SetString("Direction", "1");
				req.SetString("Account", Rc.curAccount.account);
				req.SetString("Password", Rc.curAccount.password);
				req.SetString("PASSWORDTYPE", "0");
				req.SetString("Mobile", mTextValueMobile.getText().toString());
				req.SetString("email", mTextValueEmail.getText().toString());
				// Province and city are sent as empty strings when their rows are hidden, which is
				// how onHtInit builds them.
				if (mLayoutProvince.getVisibility() == View.VISIBLE)
					req.SetString("state", (String) mTextValueProvince
							.getSelectedItem());
				else
					req.SetString("state", "");
				if (mLayoutCity.getVisibility() == View.VISIBLE)
					req.SetString("city", (String) mTextValueCity
							.getSelectedItem());
				else
					req.SetString("city", "");
				req.SetString("street", mTextValueAdd.getText().toString());
				if (mLayoutPostalCode != null) {
					if (mLayoutPostalCode.getVisibility() == View.VISIBLE) {
						String sPost = mTextValuePostalCode.getText()
								.toString();
						// A postal code that fails Pub.IsIntFormat(sPost, false) is sent as an
						// empty string instead of blocking the submit.
						if (!Pub.IsIntFormat(sPost, false)) {
							sPost = "";
						}
						req.SetString("PostCode", sPost);
					} else
						req.SetString("PostCode", "");
				} else
					req.SetString("PostCode", "");

			}
		} catch (Exception e) {
		}
		// Returns null on every path, and any exception is swallowed; the method's work is done
		// through the SetString calls on req.
		return null;
	}

	/**
	 * 获取个人信息
	 */
	private byte[] SetGetHxUserInfo(Req req) {
		try {
			// Same credential fields as the action-13 fetch, but sent under action 187.
			req.addFunction();
			req.SetString("Direction", "0");
			req.SetString("Account", Rc.curAccount.account);
			req.SetString("Password", Rc.curAccount.password);
			req.SetString("PASSWORDTYPE", "0");
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 修改个人信息
	 */
	private byte[] SetHxUserInfo(Req req) {
		try {
			req.addFunction();
			// idtype, Id_no, CONTACT and CONTACTFREP are sent empty, and the address field's text
			// goes under the key Title.
			req.SetString("idtype", "");
			req.SetString("Id_no", "");
			req.SetString("Title", mTextValueAdd.getText().toString());
			// onHxInit is the only method that creates mTextValuePostCode and mTextValueTelephone,
			// and it is the layout used for the 2700/2702 IDs that reach action 185.
			req.SetString("zipcode", mTextValuePostCode.getText().toString());
			req.SetString("PHONECODE", mTextValueTelephone.getText().toString());
			req.SetString("MOBILETELPHONE", mTextValueMobile.getText()
					.toString());
			req.SetString("EMAIL", mTextValueEmail.getText().toString());
			req.SetString("CONTACT", "");
			req.SetString("CONTACTFREP", "");

		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 请求回调函数
	 */
	public synchronized void getData(Req req) throws Exception {
		// An action-13 answer is parsed as fetched details while m_nGoToChange is 0 and is
		// otherwise shown as a result message. Action 187 fills the grid, and action 185 shows the
		// result message.
		switch (req.action) {
		case 13: {
			if (m_nGoToChange == 0) {
				GetHtUserInfo(req); // 获取个人信息
			} else {
				GetGoToChangeUserInfo(req); // 强力推送
			}
		}
			break;

		case 187: {
			GetUserInfo(req); // 获取个人信息
		}
			break;
		case 185: {
			GetGoToChangeUserInfo(req); // 强力推送
		}
			break;
		}

		// Runs before initData and repaint. A failure in initData is logged and does not stop
		// repaint.
		dealAfterGetData(req);

		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		repaint();
	}

	@Override
	public void doDealAfterGetData(Req req) {
		// For action 187, row 1 of m_pDwRect holds the values. Any cell equal to "shield",
		// ignoring case, is blanked before the fields are filled using the column indexes taken
		// from the answer.
		if (req.action == 187) {
			try {
				if (pageData.m_pDwRect != null) {
					for (int i = 0; i < pageData.m_pDwRect[0].length; i++) {
						if (pageData.m_pDwRect[1][i].toLowerCase().equals(
								"shield"))
							pageData.m_pDwRect[1][i] = "";
					}
				}

				// An index left at its default of -1 makes the array access throw. The catch then
				// skips the remaining setText calls, and RefreshLayout still runs.
				mTextValueName.setText(pageData.m_pDwRect[1][UserNameIndex]);
				mTextValueMobile.setText(pageData.m_pDwRect[1][MobilePhoneIndex]);
				mTextValueTelephone.setText(pageData.m_pDwRect[1][TelePhoneIndex]);
				mTextValuePostCode.setText(pageData.m_pDwRect[1][PostIndex]);
				mTextValueEmail.setText(pageData.m_pDwRect[1][EmailIndex]);
				mTextValueAdd.setText(pageData.m_pDwRect[1][AddressIndex]);

			} catch (Exception e) {
			}
			RefreshLayout();
		}
		else if (m_nGoToChange == 0) {
			// 初始化一下当前的页面信息
			if (!Pub.IsStringEmpty(m_pUserInfo.sUserName)) {
				// For any other action in fetch mode, the fields are filled from m_pUserInfo,
				// where GetHtUserInfo stored "" for each missing value.
				mTextValueName.setText(m_pUserInfo.sUserName);
			} else {
				mTextValueName.setText("");
			}
			if (!Pub.IsStringEmpty(m_pUserInfo.sMobileNo)) {
				mTextValueMobile.setText(m_pUserInfo.sMobileNo);
			} else {
				mTextValueMobile.setText("");
			}

			if (!Pub.IsStringEmpty(m_pUserInfo.sEmail)) {
				mTextValueEmail.setText(m_pUserInfo.sEmail);
			} else {
				mTextValueEmail.setText("");
			}
			if (!Pub.IsStringEmpty(m_pUserInfo.sStreet)) {
				mTextValueAdd.setText(m_pUserInfo.sStreet);
			} else {
				mTextValueAdd.setText("");
			}
			// 省份
			if (!Pub.IsStringEmpty(m_pUserInfo.sState)) {
				// 在列表中试着找相应的省份,并选择该项目
				String s = m_pUserInfo.sState;
				if (s != null && s.length() > 0) {
					// Linear search for an exact match (compareTo == 0). If nothing matches, the
					// spinner keeps its current selection.
					for (int i = 0; i < m_AyProvince.size(); i++) {
						if (m_AyProvince.get(i).compareTo(s) == 0) {
							mTextValueProvince.setSelection(i);
							break;
						}
					}
				}
			} else {
				// 如果省份为空,那就默认的选择第一项
				mTextValueProvince.setSelection(0);
			}
			// 城市
			if (!Pub.IsStringEmpty(m_pUserInfo.sCite)) {
				// 在列表中试着找相应的城市,并选择该项目
				String s = m_pUserInfo.sCite;
				if (s != null && s.length() > 0) {
					// m_AyCity holds the cities of whichever province list was last loaded, so a
					// city is found only if it is in that list.
					for (int i = 0; i < m_AyCity.size(); i++) {
						if (m_AyCity.get(i).compareTo(s) == 0) {
							mTextValueCity.setSelection(i);
							break;
						}
					}
				}
			} else {
				// 如果城市为空,那就默认的选择第一项
				mTextValueCity.setSelection(0);
			}
			// 邮编
			if (!Pub.IsStringEmpty(m_pUserInfo.sPostCode)) {
				if (mTextValuePostalCode != null)
					mTextValuePostalCode.setText(m_pUserInfo.sPostCode);
				else
					mTextValuePostalCode.setText("");
			} else {
				mTextValuePostalCode.setText("");
			}
		}
	}

	@Override
	public void DealDialogAction(int nRetID, int nAction, String sPassword) {
		// Only action 23 with return id 2148 is handled, and it re-enters GoToChangeUserInfo to
		// validate and submit. Everything else is ignored here without calling LayoutBase.
		if (nAction == 23) {
			switch (nRetID) {
			case 2148: {
				GoToChangeUserInfo();
			}
				break;
			}
		}
	}

	/**
	 * 解析返回的个人信息
	 */
	private boolean GetHtUserInfo(Req req) throws Exception {
		// Replaces m_pUserInfo with a fresh holder and copies each answer key, storing "" when a
		// key is empty. The answer keys cite and ZipCode fill sCite and sPostCode.
		m_pUserInfo = new UserInfoClass();
		// 然后赋值
		String sTempData = "";
		/* 赋值 */
		sTempData = req.Ans.GetString("UserName");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sUserName = "";
		else
			m_pUserInfo.sUserName = sTempData;
		/* 赋值 */
		sTempData = req.Ans.GetString("MobileNo");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sMobileNo = "";
		else
			m_pUserInfo.sMobileNo = sTempData;
		/* 赋值 */
		sTempData = req.Ans.GetString("state");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sState = "";
		else
			m_pUserInfo.sState = sTempData;
		/* 赋值 */
		sTempData = req.Ans.GetString("cite");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sCite = "";
		else
			m_pUserInfo.sCite = sTempData;
		/* 赋值 */
		sTempData = req.Ans.GetString("email");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sEmail = "";
		else
			m_pUserInfo.sEmail = sTempData;
		/* 赋值 */
		sTempData = req.Ans.GetString("street");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sStreet = "";
		else
			m_pUserInfo.sStreet = sTempData;
		/* 赋值 */
		sTempData = req.Ans.GetString("Direction");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sDirection = "";
		else
			m_pUserInfo.sDirection = sTempData;
		/* 赋值 */
		sTempData = req.Ans.GetString("account");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sAccount = "";
		else
			m_pUserInfo.sAccount = sTempData;
		/* 赋值 */
		sTempData = req.Ans.GetString("ZipCode");
		if (Pub.IsStringEmpty(sTempData))
			m_pUserInfo.sPostCode = "";
		else
			m_pUserInfo.sPostCode = sTempData;
		// Returns true on every path that does not throw; getData ignores the result.
		return true;
	}

	/**
	 * 获取个人信息
	 */
	private boolean GetUserInfo(Req req) throws Exception {
		String grid = "";

		// 取回所用数据
		grid = req.Ans.GetString("grid");
		// The grid is parsed with 2 as the second argument and stored as the page grid;
		// doDealAfterGetData reads its row 1.
		pageData.m_pDwRect = Req.parseDealInfo(grid, 2);

		// Each column index falls back to -1 when the answer does not carry it.
		SingleflagIndex = req.Ans.GetInt("SingleflagIndex", -1);
		UserCodeIndex = req.Ans.GetInt("UserCodeIndex", -1);
		UserNameIndex = req.Ans.GetInt("UserNameIndex", -1);
		KHBranchIndex = req.Ans.GetInt("KHBranchIndex", -1);
		SexIndex = req.Ans.GetInt("SexIndex", -1);
		AddressIndex = req.Ans.GetInt("AddressIndex", -1);
		PostIndex = req.Ans.GetInt("PostIndex", -1);
		TelePhoneIndex = req.Ans.GetInt("TelePhoneIndex", -1);
		MobilePhoneIndex = req.Ans.GetInt("MobilePhoneIndex", -1);
		EmailIndex = req.Ans.GetInt("EmailIndex", -1);
		ContactIndex = req.Ans.GetInt("ContactIndex", -1);
		ContactFreqIndex = req.Ans.GetInt("ContactFreqIndex", -1);
		IdTypeIndex = req.Ans.GetInt("IdTypeIndex", -1);
		IdNoIndex = req.Ans.GetInt("IdNoIndex", -1);
		return true;
	}

	/**
	 * 提示推送的返回信息
	 */
	private boolean GetGoToChangeUserInfo(Req req) throws Exception {
		// Shows the server's errorMsg for a submit answer in dialog 902.
		startDialog(902, "", req.errorMsg,
				1);
		return true;
	}

	/**
	 * Column positions within the rows of pageData.m_pDwRect, set from the action-187 answer. Of
	 * these, only the private indexes are read in this class.
	 */
	protected int SingleflagIndex;

	protected int UserCodeIndex;

	private int UserNameIndex;

	protected int KHBranchIndex;

	protected int SexIndex;

	private int AddressIndex;

	private int PostIndex;

	private int TelePhoneIndex;

	private int MobilePhoneIndex;

	private int EmailIndex;

	protected int ContactIndex;

	protected int ContactFreqIndex;

	protected int IdTypeIndex;

	protected int IdNoIndex;

	private int m_nGoToChange = 0;// 0 是获取个人信息, 1 是强力推送

	/**
	 * Holder for the action-13 fetch answer. GetHtUserInfo assigns every field, using "" for
	 * missing values.
	 */
	class UserInfoClass {
		public String sUserName; // 姓名
		public String sMobileNo; // 手机号码
		public String sState; // 省位置
		public String sCite; // 城市
		public String sEmail; // Email
		public String sStreet; // 街道信息
		public String sDirection;// 操作标识.
		public String sPostCode;// 邮政编码
		public String sAccount;
	}

	/**
	 * Starts as an empty holder and is replaced each time an action-13 fetch answer is parsed.
	 */
	private UserInfoClass m_pUserInfo = new UserInfoClass();

	/**
	 * Besides holding the page heading, it serves as the marker createReq checks to see whether
	 * the views have been built.
	 */
	private TextView mLableTopTextView;

	private LinearLayout mLayoutName; // 姓名
	private TextView mTextLableName; // 姓名
	/**
	 * The name is shown in a plain TextView and cannot be edited; the other value fields are
	 * tztEditText or spinners.
	 */
	private TextView mTextValueName; // 姓名

	private LinearLayout mLayoutMobile; // 手机号码
	private TextView mTextLableMobile; // 手机号码
	private tztEditText mTextValueMobile; // 手机号码

	private LinearLayout mLayoutTelephone; // 联系电话
	private TextView mTextLableTelephone; // 联系电话
	private tztEditText mTextValueTelephone; // 联系电话

	private LinearLayout mLayoutPostCode; // 邮编
	private TextView mTextLablePostCode; // 邮编
	private tztEditText mTextValuePostCode; // 邮编

	private LinearLayout mLayoutEmail; // Email
	private TextView mTextLableEmail; // Email
	private tztEditText mTextValueEmail; // Email

	private LinearLayout mLayoutProvince; // 省份
	private TextView mTextLableProvince; // 省份
	/**
	 * The province and city spinners display m_AyProvince and m_AyCity through adapters set in
	 * OnInitMap and the selection listener.
	 */
	private tztSpinner mTextValueProvince; // 省份
	private LinearLayout mLayoutCity; // 城市
	private TextView mTextLableCity; // 城市
	private tztSpinner mTextValueCity; // 城市
	// 地址
	private LinearLayout mLayoutAdd; // 地址
	private TextView mTextLableAdd; // 地址
	private tztEditText mTextValueAdd; // 地址
	// 邮政编码
	private LinearLayout mLayoutPostalCode; // 邮政编码
	private TextView mTextLablePostalCode; // 邮政编码
	/**
	 * Created only by onHtInit, and distinct from mTextValuePostCode, which only onHxInit creates.
	 */
	private tztEditText mTextValuePostalCode; // 邮政编码

	private ArrayList<String> m_AyProvince = new ArrayList<String>();
	/**
	 * m_AyCity is cleared and refilled in place each time a province is loaded. m_AyAllMap,
	 * declared below, maps each province to a map whose values are its cities.
	 */
	private ArrayList<String> m_AyCity = new ArrayList<String>();

	// 存放所有的省份与城市列表信息
	private HashMap<String, HashMap<String, String>> m_AyAllMap = new HashMap<String, HashMap<String, String>>();

	@Override
	public void onInit() {
		// Clears all child views, then rebuilds the heading and the field set chosen by
		// QuanShangID. For any other ID the heading view is created but never added, and only
		// setToolBar runs after it.
		removeAllViews();

		// 设置标题
		mLableTopTextView = newTopTextView("个人信息修改");

		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			onHtInit();
		else if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
			onHxInit();

		setToolBar();
	}

	public void onHtInit() {
		// Rows are padded sideways by three border paddings. The name row gets 10 extra pixels at
		// the top, and the address and postal rows get 10 extra at the bottom.
		int mRootAllPadding = 3 * m_nBorderPadding;

		// 姓名
		mLayoutName = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 0);
		mLayoutName.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutName.setPadding(mRootAllPadding, m_nBorderPadding + 10, mRootAllPadding, m_nBorderPadding);
		// Labels have a fixed width of 90 dip, converted to pixels, so the value columns line up.
		mTextLableName = newTextView("姓名", 0, record.m_nMainFont, record.Dip2Pix(90), 0);
		mTextValueName = newTextView("", 0, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mLayoutName.addView(mTextLableName);
		mLayoutName.addView(mTextValueName);

		// 手机号码
		mLayoutMobile = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		mLayoutMobile.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutMobile.setPadding(mRootAllPadding, m_nBorderPadding,
				mRootAllPadding, m_nBorderPadding);
		mTextLableMobile = newTextView("手机号", 0, record.m_nMainFont,
				record.Dip2Pix(90), 0);
		mTextValueMobile = newEditText("输入手机号", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutMobile.addView(mTextLableMobile);
		mLayoutMobile.addView(mTextValueMobile);
		// Email
		mLayoutEmail = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);
		mLayoutEmail.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutEmail.setPadding(mRootAllPadding, m_nBorderPadding, mRootAllPadding, m_nBorderPadding);
		mTextLableEmail = newTextView("Email", 0, record.m_nMainFont, record.Dip2Pix(90), 0);
		mTextValueEmail = newEditText("输入Email", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutEmail.addView(mTextLableEmail);
		mLayoutEmail.addView(mTextValueEmail);
		// 省份
		mLayoutProvince = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);
		mLayoutProvince.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutProvince.setPadding(mRootAllPadding, m_nBorderPadding, mRootAllPadding, m_nBorderPadding);
		mTextLableProvince = newTextView("省份", 0, record.m_nMainFont, record.Dip2Pix(90), 0);
		mTextValueProvince = newSpinner("省份");
		mLayoutProvince.addView(mTextLableProvince);
		mLayoutProvince.addView(mTextValueProvince);
		// Built GONE, as is the city row below, so onConfirm skips both and SetUserInfo sends
		// empty state and city.
		mLayoutProvince.setVisibility(View.GONE);
		// 城市
		mLayoutCity = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);
		mLayoutCity.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutCity.setPadding(mRootAllPadding, m_nBorderPadding, mRootAllPadding, m_nBorderPadding);
		mTextLableCity = newTextView("城市", 0, record.m_nMainFont, record.Dip2Pix(90), 0);
		mTextValueCity = newSpinner("城市");
		mLayoutCity.addView(mTextLableCity);
		mLayoutCity.addView(mTextValueCity);
		mLayoutCity.setVisibility(View.GONE);
		// 地址
		mLayoutAdd = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);
		mLayoutAdd.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutAdd.setPadding(mRootAllPadding, m_nBorderPadding,mRootAllPadding, m_nBorderPadding + 10);
		mTextLableAdd = newTextView("地址", 0, record.m_nMainFont, record.Dip2Pix(90), 0);
		mTextValueAdd = newEditText("输入地址", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutAdd.addView(mTextLableAdd);
		mLayoutAdd.addView(mTextValueAdd);
		// 邮政编码
		mLayoutPostalCode = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);
		mLayoutPostalCode.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutPostalCode.setPadding(mRootAllPadding, m_nBorderPadding,mRootAllPadding, m_nBorderPadding + 10);
		mTextLablePostalCode = newTextView("邮编", 0, record.m_nMainFont, record.Dip2Pix(90), 0);
		mTextValuePostalCode = newEditText("输入邮政编码", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutPostalCode.addView(mTextLablePostalCode);
		mLayoutPostalCode.addView(mTextValuePostalCode);

		// 初始化省份与城市列表
		OnInitMap();

		// The order of these addView calls is the on-screen order. OnInitMap, called just above,
		// needs both spinners to exist because it sets their adapters and listener.
		addView(mLableTopTextView);
		addView(mLayoutName);
		addView(mLayoutMobile);
		addView(mLayoutEmail);
		addView(mLayoutProvince);
		addView(mLayoutCity);
		addView(mLayoutAdd);
		addView(mLayoutPostalCode);
	}

	public void onHxInit() {
		int mRootAllPadding = 3 * m_nBorderPadding;

		// 姓名
		mLayoutName = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 0);
		mLayoutName.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutName.setPadding(mRootAllPadding, m_nBorderPadding + 10,
				mRootAllPadding, m_nBorderPadding);
		mTextLableName = newTextView("姓名", 0, record.m_nMainFont,
				record.Dip2Pix(90), 0);
		mTextValueName = newTextView("", 0, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		mLayoutName.addView(mTextLableName);
		mLayoutName.addView(mTextValueName);

		// 手机号码
		mLayoutMobile = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		mLayoutMobile.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutMobile.setPadding(mRootAllPadding, m_nBorderPadding,
				mRootAllPadding, m_nBorderPadding);
		mTextLableMobile = newTextView("手机号", 0, record.m_nMainFont,
				record.Dip2Pix(90), 0);
		mTextValueMobile = newEditText("输入手机号", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Phone input type for mobile and telephone, number class for the post code, and the email
		// variation for email.
		mTextValueMobile.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		mLayoutMobile.addView(mTextLableMobile);
		mLayoutMobile.addView(mTextValueMobile);

		// 联系电话
		mLayoutTelephone = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		mLayoutTelephone.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutTelephone.setPadding(mRootAllPadding, m_nBorderPadding,
				mRootAllPadding, m_nBorderPadding);
		mTextLableTelephone = newTextView("联系电话", 0, record.m_nMainFont,
				record.Dip2Pix(90), 0);
		mTextValueTelephone = newEditText("输入联系电话", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTextValueTelephone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		mLayoutTelephone.addView(mTextLableTelephone);
		mLayoutTelephone.addView(mTextValueTelephone);

		// 邮编
		mLayoutPostCode = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		mLayoutPostCode.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutPostCode.setPadding(mRootAllPadding, m_nBorderPadding,
				mRootAllPadding, m_nBorderPadding);
		mTextLablePostCode = newTextView("邮编", 0, record.m_nMainFont,
				record.Dip2Pix(90), 0);
		mTextValuePostCode = newEditText("输入邮编", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTextValuePostCode
				.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
		mLayoutPostCode.addView(mTextLablePostCode);
		mLayoutPostCode.addView(mTextValuePostCode);

		// Email
		mLayoutEmail = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		mLayoutEmail.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutEmail.setPadding(mRootAllPadding, m_nBorderPadding,
				mRootAllPadding, m_nBorderPadding);
		mTextLableEmail = newTextView("Email", 0, record.m_nMainFont,
				record.Dip2Pix(90), 0);
		mTextValueEmail = newEditText("输入Email", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTextValueEmail.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		mLayoutEmail.addView(mTextLableEmail);
		mLayoutEmail.addView(mTextValueEmail);

		// 地址
		mLayoutAdd = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		mLayoutAdd.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutAdd.setPadding(mRootAllPadding, m_nBorderPadding,
				mRootAllPadding, m_nBorderPadding + 10);
		mTextLableAdd = newTextView("地址", 0, record.m_nMainFont,
				record.Dip2Pix(90), 0);
		mTextValueAdd = newEditText("输入地址", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mTextValueAdd.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
		mLayoutAdd.addView(mTextLableAdd);
		mLayoutAdd.addView(mTextValueAdd);

		// Order for 2700/2702: heading, name, mobile, telephone, post code, email, address. There
		// are no province, city or postal-code rows, so those fields stay null.
		addView(mLableTopTextView);
		addView(mLayoutName);
		addView(mLayoutMobile);
		addView(mLayoutTelephone);
		addView(mLayoutPostCode);
		addView(mLayoutEmail);
		addView(mLayoutAdd);
	}

	@Override
	public void setTitle() {
		// The title is set only when the config marks the device as a phone.
		if (false == Rc.cfg.IsPhone)
			return;

		pageData.m_sTitle = "个人信息修改";
		setSelfTitle();
	}

	public void setSelfTitle() {
		// 初始化标题栏
		setTitle(pageData.m_sTitle, "", "");
	}

	// 用于初始化省份与城市的Map
	private void OnInitMap() {
		// Reads tzt_provincecity_cn.ini from assets. The sections of CYlsIniFile become the
		// province list, and its value maps replace m_AyAllMap. If the asset is missing or empty,
		// both collections stay cleared and the spinners get empty adapters.
		m_AyProvince.clear();
		m_AyAllMap.clear();
		// 开始读取文件
		byte[] pBuffer = Rc.getAssetsBytes(getContext(),"tzt_provincecity_cn.ini");
		if (pBuffer != null && pBuffer.length > 0) {
			m_AyAllMap = new HashMap<String, HashMap<String, String>>();
			CYlsIniFile pDatas = new CYlsIniFile(pBuffer);
			m_AyProvince = pDatas.m_aySection;
			m_AyAllMap = pDatas.m_pMapValue;
		}
		// 加载省份列表
		ArrayAdapter<String> ProvinceAdapter = new ArrayAdapter<String>(getContext(),
				Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
				m_AyProvince);
		ProvinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTextValueProvince.setAdapter(ProvinceAdapter);

		// 首先选择默认的是哪一个省份
		if (m_AyProvince.size() > 0) {
			// Seeds the city list with the values, not the keys, of the first province's map.
			String sValue = m_AyProvince.get(0);
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map = m_AyAllMap.get(sValue);
				String[] m_arr = new String[map.size()];
				map.values().toArray(m_arr);
				m_AyCity.clear();
				for (int k = 0; k < m_arr.length; k++) {
					String sKeyValue = m_arr[k];
					m_AyCity.add(sKeyValue);
				}
			}
		}
		ArrayAdapter<String> CityAdapter = new ArrayAdapter<String>(getContext(),
				Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
				m_AyCity);
		CityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mTextValueCity.setAdapter(CityAdapter);

		// One listener serves both spinners and tells them apart by comparing hashCode values.
		mTextValueProvince.setOnItemSelectedListener(mSpinnerSelect);
		mTextValueCity.setOnItemSelectedListener(mSpinnerSelect);

		// Both spinners start at their first item.
		mTextValueProvince.setSelection(0);
		mTextValueCity.setSelection(0);
	}

	/**
	 * When the province changes, rebuilds m_AyCity from m_AyAllMap for the chosen province,
	 * installs a new city adapter and selects its first city. A city change does nothing.
	 */
	private AdapterView.OnItemSelectedListener mSpinnerSelect = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent.hashCode() == mTextValueProvince.hashCode()) {
				// 如果是省份
				String sValue = (String) mTextValueProvince.getSelectedItem();
				// 检查是否为有效值
				if (sValue == null || sValue.length() <= 0) {
					// A null or empty selection leaves the current city list as it is.
					return;
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map = m_AyAllMap.get(sValue);
				String[] m_arr = new String[map.size()];
				map.values().toArray(m_arr);
				// 初始化城市列表
				m_AyCity.clear();
				for (int k = 0; k < m_arr.length; k++) {
					String sKeyValue = m_arr[k];
					m_AyCity.add(sKeyValue);
				}
				ArrayAdapter<String> CityAdapter = new ArrayAdapter<String>(getContext(),
						Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
						m_AyCity);
				CityAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// A fresh adapter is built over the same refilled m_AyCity list, and the first
				// city is selected so the city spinner matches the new province.
				mTextValueCity.setAdapter(CityAdapter);
				mTextValueCity.setSelection(0);
			} else if (parent.hashCode() == mTextValueCity.hashCode()) {
				// 选择城市时无需处理
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
}
