/*
 * Builds a trading screen where the user picks a shareholder account, reads an agreement page in a
 * WebView, ticks an agree box, and then opens or cancels a board trading right for that account.
 * The page type passed to the constructor decides the title, the margin flag, the agreement URL,
 * the account prefix filter and which request numbers are used. setData fills each outgoing Req by
 * action number, and getData parses the reply, shows result dialogs and then calls
 * dealAfterGetData. The account reply fills m_AyGDAccountList, which showAccountList turns into
 * single-choice checkboxes, and setQuanXian enables the buttons from the selected row's rights
 * string. Confirming a button press sends the open or cancel request, and doDealAfterGetData
 * re-sends the account query when that reply arrives.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 权限签署界面
 * */
public class TztTradePowerSetLayout extends LayoutBase {
	
	private LinearLayout m_vGdAccountLayout;
	private WebView m_vWebView;
	private LinearLayout m_vWebViewLayout;
	private CheckBox m_vCheckBoxAgree;
	private Button m_vBtnKaiTong, m_vBtnQuXiao;
	
	/**
	 * Each row holds four strings in the order {market name, market code, account, rights}.
	 * Request building reads [1] and [2], the checkbox label reads [0] and [2], and setQuanXian
	 * reads [3].
	 */
	protected ArrayList<String[]> m_AyGDAccountList = new ArrayList<String[]>(); // 股东账号类型数组
	/**
	 * -1 means no account is selected. Otherwise it is both a list index and a child index in
	 * m_vGdAccountLayout, because showAccountList adds one checkbox per row in list order.
	 */
	private int m_nSelGDAccountListIndex = -1;
	/**
	 * Set by setTitle; true only for page types 4075 to 4077. It switches the account query to 441
	 * and sends the open and cancel requests with the extra constructor argument 1.
	 */
	private boolean isRzrq = false;

	public TztTradePowerSetLayout(Activity vContext,
			tztRelativeLayout.RootContainerCallBack callBack, int nID, CRect rcRect) {
		super(vContext, callBack, rcRect, nID, false);
		// The page type must be stored before setTitle and onInit, because both switch on it.
		pageData.m_nPageType = nID;
		setTitle();
		onInit();
	}
	
	/**
	 * Lowercase board code chosen in onInit. Only its first two letters are used, as a
	 * case-insensitive prefix that filters accounts by market code.
	 */
	protected String m_sIntentType = "";

	@Override
	public void createReq(boolean isBack) {
		// Uses the margin account query (441) or the plain one (122); both are answered by
		// getAccountInfoData.
		m_bHaveSending = true;

		Req req = null;
		if (isRzrq) {
			req = new Req(441, Req.TRADE, this, 1);
		} else {
			req = new Req(122,Req.TRADE , this);
		}
		req.IsBg = isBack;
		req.sendData();
	}

	@Override
	public byte[] setData(Req vReq) throws Exception {
		
		byte[] data = null;

		// Every helper only adds fields to vReq and returns null, so the payload is carried by the
		// Req itself rather than by the returned array.
		switch (vReq.action) {
		case 122:
		case 441:
			data = setAccountInfoData(vReq);
			break;
		case 564:
			data = setOpenOrCancelPowerData(vReq);
			break;
		case 565:
			data = setOpenOrCancelPowerData(vReq);
			break;
		case 5120:
			data = setOpenOrCancelPowerData(vReq);
			break;
		case 5121:
			data = setOpenOrCancelPowerData(vReq);
			break;
		case 116:
			data = setQueryFund(vReq);
			break;
		default:
			break;
		}

		return data;
	}
	private byte[] setQueryFund(Req vReq) throws Exception {
		try {
			vReq.addFunction();
			vReq.SetString("StartPos", "0");// 起始位置
			vReq.SetString("MaxCount", "100");// 每次刷新的条数
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	private byte[] setOpenOrCancelPowerData(Req vReq) throws Exception {
		// Stays empty for the bond pages 2160 and 2161, which have no case here, so STOCKKIND is
		// sent as an empty string for them.
		String m_svBCode = "";	

		switch (pageData.m_nPageType) {
		case 2157:{
			m_svBCode = "SHR";
		}
		break;
		case 2158:{
			m_svBCode = "SHD";
		}
		break;
		case 2159:{
			m_svBCode = "SZD";
		}
		break;
		case 4075: {
			m_svBCode = "SHR";
		}
		break;
		case 4076: {
			m_svBCode = "SHD";
		}
		break;
		case 4077: {
			m_svBCode = "SZD";
		}
		break;
		default:break;


		}
		try {
			vReq.addFunction();
			// Reads the selected row, so m_nSelGDAccountListIndex must be 0 or more; the click
			// handler refuses to continue until an account is chosen. Any exception here is only
			// logged, and the request is still sent.
			vReq.SetString("WTACCOUNTTYPE",
					m_AyGDAccountList.get(m_nSelGDAccountListIndex)[1]);
			vReq.SetString("WTACCOUNT",
					m_AyGDAccountList.get(m_nSelGDAccountListIndex)[2]);
			vReq.SetString("STOCKKIND", m_svBCode);// 上海 SHD/SHR 深圳 SZD
			// Sends today's local date as eight digits in year, month, day order.
			vReq.SetString("RISKDATE",
					new SimpleDateFormat("yyyyMMdd")
							.format(new Date()));
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	private byte[] setAccountInfoData(Req vReq) throws Exception {
		try {
			vReq.addFunction();
			vReq.SetString("StartPos", "0");// 起始位置
			vReq.SetString("MaxCount", "1000");// 每次刷新的条数
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	@Override
	public synchronized void getData(Req vReq) throws Exception {
		// Open replies (564, 5120) show either the error or a success text. Cancel replies (565,
		// 5121) show a dialog only when there is an error.
		switch (vReq.action) {
		case 116:
			getQueryFund(vReq);
			break;
		case 122:
		case 441:
			getAccountInfoData(vReq);
			break;
		case 564:
			if (!Pub.IsStringEmpty(vReq.errorMsg)) {
				startDialog(903, "",
						vReq.errorMsg, 3);
			} else {
				startDialog(903, "",
						"开通成功", 3);
			}
			break;
		case 565:
			if (!Pub.IsStringEmpty(vReq.errorMsg)) {
				startDialog(903, "",
						vReq.errorMsg, 3);
			}
			break;
		case 5120:
			if (!Pub.IsStringEmpty(vReq.errorMsg)) {
				startDialog(903, "",
						vReq.errorMsg, 3);
			} else {
				startDialog(903, "",
						"开通成功", 3);
			}
			break;
		case 5121:
			if (!Pub.IsStringEmpty(vReq.errorMsg)) {
				startDialog(903, "",
						vReq.errorMsg, 3);
			}
			break;

		default:
			break;
		}

		dealAfterGetData(vReq);

		try {
			// Runs after every reply, including error replies, and any failure is only logged.
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * 处理资金查询 应答数据
	 */
	private boolean m_bHavaQuery = false;
	/**
	 * Text shown instead of the confirmation when the asset check fails.
	 */
	private String m_QueryFundErrorMsg = "";
	private String m_sMaxMoney = "";
	/**
	 * Integer quotient of the last grid column divided by 10000, compared against 500 in
	 * doDealAfterGetData.
	 */
	private int n_sMaxCount = 0;

	protected boolean getQueryFund(Req vReq) throws Exception {
		int nCount = vReq.Ans.GetInt("MaxCount");
		if (nCount <= 0) {
			return true;
		}
		String sData = vReq.Ans.GetString("Grid");
		if (sData == null) {
			return true;
		}
		String[][] strLists = null;
		// Counts the rows by counting character 13 in the grid string.
		int nLen = Req.CharCount(sData, 13); // 按回车符统计行数
		strLists = Req.parseDealInfo(sData, nLen);
		// When there are two or more rows, the first row is dropped. The new array's rows are then
		// replaced by references copied from strLists.
		if (strLists.length >= 2) { // 多行，则屏蔽第一行
			String[][] strDatas = (String[][]) Array.newInstance(String.class,
					new int[] { nLen - 1, strLists[0].length });
			System.arraycopy(strLists, 1, strDatas, 0, nLen - 1);
			strLists = strDatas;
		}

		if (strLists.length > 0) {
			m_sMaxMoney = strLists[0][strLists[0].length - 1];
			// The cast binds before the division, so the value is truncated first and then
			// integer-divided. For example, "5230000.75" gives 5230000 / 10000 = 523. A
			// non-numeric value throws out to getData.
			n_sMaxCount = (int) Double.parseDouble(m_sMaxMoney) / 10000;
		}
		return true;
	}
	
	public void getAccountInfoData(Req vReq) throws Exception {
		int nMaxCount;
		// Returns early on a zero count, an empty grid or an empty parse, leaving the previous
		// m_AyGDAccountList untouched; the list is only cleared after these checks pass.
		nMaxCount = vReq.Ans.GetInt("MaxCount", 0);
		if (nMaxCount <= 0)
			return;
		
		String sGrid = vReq.Ans.GetString("grid");
		if (sGrid == null || sGrid.length() <= 0)
			return;
		
		String[][] strDatas = Req.parseDealInfo(sGrid, nMaxCount);
		if (strDatas == null || strDatas.length <= 0)
			return;

		// Column positions come from the reply itself. A missing one defaults to -1, which fails
		// the range check below, so no rows are kept.
		int nMarketNameIndex = vReq.Ans.GetInt("MarketNameIndex", -1);
		int nAccountIndex = vReq.Ans.GetInt("AccountIndex", -1);
		int nMarketIndex = vReq.Ans.GetInt("MarketIndex", -1);
		int nRightsIndex = vReq.Ans.GetInt("RightsIndex",-1);

		m_AyGDAccountList.clear();
		// Starts at 1, so row 0 of the parsed grid is never kept as an account.
		for (int nPos = 1; nPos < strDatas.length; nPos++) {
			String[] sRowDatas = strDatas[nPos];
			if (sRowDatas == null || sRowDatas.length <= 0)
				continue;

			// All four column indexes must fall inside the row before any column is
			// read.
			if (Math.min(nMarketIndex,Math.min(nMarketNameIndex, Math.min(nRightsIndex, nAccountIndex))) >= 0
					&& Math.max(nMarketIndex,Math.max(nMarketNameIndex, Math.max(nRightsIndex, nAccountIndex))) < sRowDatas.length) {
				if(m_sIntentType != null && m_sIntentType.length() > 0){
				// Keeps a row when its market code starts with the first two letters of
				// m_sIntentType, ignoring case. For example, "shd" keeps any code beginning with
				// "SH", so "shw" and "shd" pages accept the same accounts.
				if (sRowDatas[nMarketIndex].toUpperCase().startsWith(m_sIntentType.substring(0, 2).toUpperCase())) {
					String []sData = new String[] {sRowDatas[nMarketNameIndex],sRowDatas[nMarketIndex],sRowDatas[nAccountIndex],sRowDatas[nRightsIndex]};
					m_AyGDAccountList.add(sData);

				}
			}
			}
		}

	}
	
	@Override
	public void doDealAfterGetData(Req vReq) {
		switch (vReq.action) {
		case 116:
			// Below 500, the asset check fails: the flag blocks opening, and the message explains
			// why.
			if (n_sMaxCount < 500) {
				m_QueryFundErrorMsg = "尊敬的投资者您的资产小于500万，无法完成电子协议签署。";
				m_bHavaQuery = true;
			} else {
				m_bHavaQuery = false;
			}
			break;
		case 122:
		case 441: {
			showAccountList();
			// The list was just rebuilt, so the old index no longer points at a checkbox. The
			// selection is cleared, both buttons are re-evaluated (disabled, since nothing is
			// selected), and the agree box is reset.
			m_nSelGDAccountListIndex = -1;
			setQuanXian();
			m_vCheckBoxAgree.setChecked(false);
		}
			break;
			
		case 565:
		case 564:
		case 5121:
		case 5120:
			// After any open or cancel reply, the account list is queried again so that the rights
			// strings and button states reflect the change.
			createReq(false);
			break;

		default:
			break;
		}

	}

	@Override
	public void onInit() {
		removeAllViews();
		setGravity(Gravity.LEFT);
		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View loView = inflater.inflate(Pub.getLayoutID(getContext(), "tzt_quanxianqianshu"), null);

		loView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				GetBodyHeight()));
		addView(loView);

		m_AyGDAccountList.clear();
		m_vGdAccountLayout = (LinearLayout) loView.findViewById(Pub
				.getViewID(getContext(), "tztquanxianqianshugdaccountlayout"));

		m_vWebViewLayout = (LinearLayout) loView.findViewById(Pub
				.getViewID(getContext(), "tztquanxianqianshuweb"));
		m_vCheckBoxAgree = (CheckBox) loView.findViewById(Pub
				.getViewID(getContext(), "tztquanxianqianshuisagree"));

		m_vBtnKaiTong = (Button) loView.findViewById(Pub
				.getViewID(getContext(), "tztquanxianqianshukaitongbtn"));
		m_vBtnQuXiao = (Button) loView.findViewById(Pub
				.getViewID(getContext(), "tztquanxianqianshuquxiaobtn"));

			// The WebView is created in code and added into the inflated container, not declared
			// in the layout file.
			m_vWebView = new WebView(m_vWebViewLayout.getContext());
			m_vWebView.getSettings().setSavePassword(false);// 不使用密码保存
			m_vWebView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			m_vWebViewLayout.addView(m_vWebView);

			String sUrl = "";

			switch(pageData.m_nPageType){
			case 2158:{
				m_sIntentType = "shd";
				sUrl = Rc
						.getMapValue()
						.get("tztquanxianqianshuurlshts", 1);
			}
				break;
			case 2159:{
				m_sIntentType = "szd";
				sUrl = Rc
						.getMapValue()
						.get("tztquanxianqianshuurlszts", 1);
			}
			break;
			case 2160: {
				m_sIntentType = "shfxjszq";
				sUrl = Rc
						.getMapValue()
						.get("tztquanxianqianshuurlshfxjszq", 1);
			}
				break;
				case 2161: {
					m_sIntentType = "szfxjszq";
					sUrl = Rc
							.getMapValue()
							.get("tztquanxianqianshuurlszfxjszq", 1);
				}
					break;
					case 2157:{
				m_sIntentType = "shw";
				sUrl = Rc
				.getMapValue()
				.get("tztquanxianqianshuurlshfx", 1);
			}
				break;
				case 4075: {
					m_sIntentType = "shw";
					sUrl = Rc
							.getMapValue()
							.get("tztquanxianqianshuurlshfx", 1);
				}
				break;
				case 4076: {
					m_sIntentType = "shd";
					sUrl = Rc
							.getMapValue()
							.get("tztquanxianqianshuurlshts", 1);
				}
				break;
				case 4077:{
					m_sIntentType = "szd";
					sUrl = Rc
							.getMapValue()
							.get("tztquanxianqianshuurlszts", 1);
				}
					break;
			default:
				break;
			}

			// Only loads when the configuration supplied a URL for this page type.
			if(sUrl.length()>0){
			m_vWebView.loadUrl(sUrl);
			}


		showAccountList();
		m_vBtnKaiTong.setOnClickListener(mBtnClkLis);
		m_vBtnQuXiao.setOnClickListener(mBtnClkLis);

		// 特定券商需要查询资产
		isNeedQueryFunds();
		
		// Sends the asset query 116 only for the condition checked in isNeedQueryFunds. Its reply
		// sets m_bHavaQuery before the user can press open.
		queryFundsReq();
	}
	
	/**
	 * 特定券商的债券协议签署需要查询资产
	 */
	public boolean isNeedQueryFunds(){
		// True only for broker ID 2100 on the two bond agreement pages.
		if(Rc.cfg.QuanShangID == 2100 
				&& (pageData.m_nPageType == 2160 || pageData.m_nPageType == 2161)){
			return true;
		} 
		return false;
	}

	private void queryFundsReq() {
		if (isNeedQueryFunds()) {
			Req vReq = new Req(116, Req.TRADE, this);
			vReq.IsBg = false;
			vReq.sendData();
		}
	}
	
	/**
	 * 开通与取消按钮的监听
	 */
	private View.OnClickListener mBtnClkLis = new View.OnClickListener() {

		@Override
		public void onClick(View vView) {
			if (vView == null)
				return;
			String sMsg = "";
			// Requires the button to be enabled, so a click on a disabled button produces no
			// dialog.
			if (vView == m_vBtnKaiTong && m_vBtnKaiTong.isEnabled()) {
				if (m_nSelGDAccountListIndex < 0) {
					startDialog(901, "",
							"请先选择股东代码", 3);
					return;
				}

				// The asset check only blocks opening; cancelling skips it.
				if (isNeedQueryFunds() && m_bHavaQuery) {
					startDialog(901, "",
							m_QueryFundErrorMsg, 3);

					return;
				}
				// Remembered here because the confirmation dialog's callback, DealDialogAction,
				// reads this field to decide between open and cancel.
				m_bIsKaitong = true;
				switch (pageData.m_nPageType) {
				case 2160:
					sMsg = "您确认要进行上海风险警示债券协议吗?";
					break;
				case 2161:
					sMsg = "您确认要进行深圳风险警示债券协议吗?";
					break;
				case 2157:
					sMsg = "您确认要开通风险警示协议吗?";
					break;
				case 4075: //rzrq
					sMsg = "您确认要开通风险警示协议吗?";
					break;
				case 2158:
				case 2159:
				case 4076:
				case 4077: //rzrq
					sMsg = "您确认要开通退市交易协议吗?";
					break;
				default:
					break;
				}
			} else if (vView == m_vBtnQuXiao && m_vBtnQuXiao.isEnabled()) {
				if (m_nSelGDAccountListIndex < 0) {
					startDialog(901, "",
							"请先选择股东代码", 3);
					return;
				}
				m_bIsKaitong = false;
				switch (pageData.m_nPageType) {
				case 2160:
					sMsg = "您确认要取消上海风险警示债券协议吗?";
					break;
				case 2161:
					sMsg = "您确认要取消深圳风险警示债券协议吗?";
					break;
				case 2157:
					sMsg = "您确认要取消风险警示协议吗?";
					break;
				case 4075: //rzrq
					sMsg = "您确认要取消风险警示协议吗?";
					break;
				case 2158:
				case 2159:
				case 4076:
				case 4077: //rzrq
					sMsg = "您确认要取消退市交易协议吗?";
					break;
				default:
					break;
				}
			}
			// Page types without a case leave sMsg empty, so no confirmation appears. Otherwise
			// the dialog is opened with the page type as its ID.
			if (sMsg.length() > 0) {
				startDialog(pageData.m_nPageType, "", sMsg,
						0);
			}
		}
	};
	
	/**
	 * 对话框返回函数
	 */
	@Override
	public void DealDialogAction(int nWhat, int nStyle, String sData) {
			// Only style 23 from the dialog sends a request; every other style is ignored.
			switch (nStyle) {
			case 23: {

				switch (pageData.m_nPageType) {
				case 2160:
				case 2161:
				case 2157:
				case 2158:
				case 2159:
				case 4075:
				case 4076:
				case 4077:
					// Falls through into default, which only breaks, so the request is sent once.
					onReqKaiTongOrQuXiao(m_bIsKaitong);
				default:
					break;
				}

			}
				break;
			default:
				break;
			}
	}

	private boolean m_bIsKaitong = false;

	/**
	 * 开通和取消操作的请求
	 * 
	 * @param bIsKaitong
	 */
	private void onReqKaiTongOrQuXiao(boolean bIsKaitong) {
		Req vReq = null;
		if (bIsKaitong) {
			// Margin pages always use 564 or 565 with argument 1. Non-margin bond pages use 5120
			// or 5121, and the other pages use 564 or 565. All of these are filled by
			// setOpenOrCancelPowerData.
			if (isRzrq) {
				vReq = new Req(564, Req.TRADE, this,
						1);
			} else {
				if(pageData.m_nPageType == 2160 || pageData.m_nPageType == 2161){
					vReq = new Req(5120, Req.TRADE, this);
				}else{
					vReq = new Req(564, Req.TRADE, this);
				}
			}
		} else {
			if (isRzrq) {
				vReq = new Req(565, Req.TRADE, this,
						1);
			} else {
				if(pageData.m_nPageType == 2160 || pageData.m_nPageType == 2161){
					vReq = new Req(5121, Req.TRADE, this);
				}else{
					vReq = new Req(565, Req.TRADE, this);
				}
			}
		}
		m_bHaveSending = true;
		vReq.IsBg = false;
		vReq.sendData();
	}

	private void showAccountList() {
		// Checkboxes are rebuilt only when there are rows; with an empty list, the existing views
		// stay as they are.
		if (m_AyGDAccountList != null && m_AyGDAccountList.size() > 0) {
			m_vGdAccountLayout.removeAllViews();
			CheckBox loCheckBox;
			String[] sDatas;
			for (int i = 0; i < m_AyGDAccountList.size(); i++) {
				loCheckBox = new CheckBox(getContext());
				loCheckBox.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				sDatas = m_AyGDAccountList.get(i);
				loCheckBox.setText(sDatas[0] + "(" + sDatas[2] + ")");
				loCheckBox.setTextColor(0xFF000000);
				// The tag stores the row index, which the change listener reads back to update the
				// selection.
				loCheckBox.setTag(i);
				loCheckBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								int nTag;
								nTag = (Integer) buttonView.getTag();
								if (nTag < 0) { // 出错
									m_nSelGDAccountListIndex = -1;
									return;
								}

								// Makes the checkboxes behave as a single choice. Checking one
								// unchecks the previous one, found by treating the selected index
								// as a child position. That unchecking fires this listener with
								// isChecked false, which sets the index to -1 before it is
								// overwritten with nTag.
								if (isChecked) { // 选中了，则清掉其他的选中状态
									if (m_nSelGDAccountListIndex >= 0
											&& m_nSelGDAccountListIndex != nTag) {
										CheckBox cb = (CheckBox) m_vGdAccountLayout
												.getChildAt(m_nSelGDAccountListIndex);
										cb.setChecked(false);
									}
									m_nSelGDAccountListIndex = nTag;
								} else { // 取消
									m_nSelGDAccountListIndex = -1;
								}
							}
						});
				m_vGdAccountLayout.addView(loCheckBox);
				sDatas = null;
			}
			RefreshLayout();
		}
		// Runs even when the list is empty, so the agree box handlers are re-attached and the
		// button states are refreshed on every call.
		setClickEnable();
	}

	private void setClickEnable() {
		// 同意框的点击与选中处理
		m_vCheckBoxAgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ticking the agree box without a selected account is undone, and a prompt is
				// shown.
				if (m_nSelGDAccountListIndex < 0) {
					m_vCheckBoxAgree.setChecked(false);
					startDialog(901, "",
							"请先选择股东代码", 3);
					return;
				}

			}
		});
		m_vCheckBoxAgree
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking defers to setQuanXian, which may still leave both buttons
						// disabled. Unchecking always disables both buttons.
						if (isChecked) {

							m_bisZQ_btnTrue = true;
							setQuanXian();
						} else {
							m_bisZQ_btnTrue = false;
							m_vBtnKaiTong.setEnabled(false);
							m_vBtnQuXiao.setEnabled(false);
						}
					}
				});
		// Sets the initial button state from the agree box: both buttons enabled or both disabled,
		// before any rights check.
		if (!m_vCheckBoxAgree.isChecked()) {
			m_vBtnKaiTong.setEnabled(false);
			m_vBtnQuXiao.setEnabled(false);
		} else {
			m_vBtnKaiTong.setEnabled(true);
			m_vBtnQuXiao.setEnabled(true);
		}
	}

	/**
	 * Mirrors the agree box. On pages 2160 and 2161 it alone decides whether both buttons are
	 * enabled.
	 */
	private boolean m_bisZQ_btnTrue = false;

	private void setQuanXian() {
		String sQuanXian = "";
		// Stays empty when nothing is selected or the index is out of range, which sends control
		// to the final branch that disables both buttons.
		if (m_nSelGDAccountListIndex >= 0 && m_AyGDAccountList != null
				&& m_AyGDAccountList.size() > 0
				&& m_nSelGDAccountListIndex < m_AyGDAccountList.size()) {
			sQuanXian = m_AyGDAccountList.get(m_nSelGDAccountListIndex)[3];
		}

		if ((pageData.m_nPageType == 2160 || pageData.m_nPageType == 2161)
				&& m_bisZQ_btnTrue) {
			m_vBtnKaiTong.setEnabled(true);
			m_vBtnQuXiao.setEnabled(true);
		} else if ((pageData.m_nPageType == 2160 || pageData.m_nPageType == 2161)
				&& !m_bisZQ_btnTrue) {
			m_vBtnKaiTong.setEnabled(false);
			m_vBtnQuXiao.setEnabled(false);
		} else if (sQuanXian != null && sQuanXian.length() > 0) {
			boolean bIsKaitong = false;
			switch (pageData.m_nPageType) {
			case 2157:{
				// A rights string containing the page's letter means the right is already open.
				// For example, rights "wd" on page 2158 contain "d", so open is disabled and
				// cancel is enabled; rights "w" on the same page enable only open.
				bIsKaitong = sQuanXian.indexOf("w") >= 0;
			}		
				break;
				case 4075:{
					bIsKaitong = sQuanXian.indexOf("w") >= 0;
				}		
				break;
			case 2158:
			case 2159:
			case 4076:
			case 4077: {
				bIsKaitong = sQuanXian.indexOf("d") >= 0;
			}
				break;
			default:
				break;
			}

			if (bIsKaitong) { // 已开通
				m_vBtnKaiTong.setEnabled(false);
				m_vBtnQuXiao.setEnabled(true);
			} else {
				m_vBtnKaiTong.setEnabled(true);
				m_vBtnQuXiao.setEnabled(false);
			}
		} else { // 没取到精确数据，均不可点
			m_vBtnKaiTong.setEnabled(false);
			m_vBtnQuXiao.setEnabled(false);
		}
	}

	@Override
	public void setTitle() {
		// Reset first so that an unknown page type leaves the margin flag false and keeps the
		// existing title.
		isRzrq = false;
		switch (pageData.m_nPageType) {
		case 2158:
			isRzrq = false;
			pageData.m_sTitle = "上海退市整理板块权限设置";
			break;
		case 2159:
			isRzrq = false;
			pageData.m_sTitle = "深证退市整理板块权限设置";
			break;
		case 2157:
			isRzrq = false;
			pageData.m_sTitle = "上海风险警示板块权限设置";
			break;
			case 2160:
				isRzrq = false;
				pageData.m_sTitle = "上海风险警示债券协议签署";
				break;
			case 2161:
				isRzrq = false;
				pageData.m_sTitle = "深圳风险警示债券协议签署";
				break;
			case 4075:
				isRzrq = true;
				pageData.m_sTitle = "上海风险警示板块权限设置";
				break;
			case 4076:
				isRzrq = true;
				pageData.m_sTitle = "上海退市整理板块权限设置";
				break;
			case 4077:
				isRzrq = true;
				pageData.m_sTitle = "深证退市整理板块权限设置";
				break;
		default:
			break;
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

}
