/*
 * Builds a login form for a margin-trading account, sends the login request, then routes the
 * screen from the reply. onInit lays out an account label, a password field, an optional second
 * credential row with a two-entry spinner, and confirm and back buttons. onLoginClick checks the
 * fields, writes them into Rc.curRZRQZJAccount and calls createReq. Depending on a config flag,
 * createReq either sends a Req with action 100, whose fields SetLogin fills from that account, or
 * hands the send to a cached TztAction7116_TradeRZRQJYLogin. getData handles both replies and
 * either goes back or changes to a target page, while m_bHaveSending blocks a second send while a
 * reply is pending.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zalravel.qsInterface.tztSend;
import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction7116_TradeRZRQJYLogin;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;

public class TradeRZRQJYLogin extends JYLoginLayout {

	protected int m_nPwdTypeIndex = -1;

	public TradeRZRQJYLogin(Activity pActivity, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect rcSize) {
		super(pActivity, pCallBack, nPageType, rcSize);
		
		// Clicking the login button runs onLoginClick with no canvas and bBG false, so the request
		// is not marked as background; onInit attaches this listener to the confirm button.
		pLoginClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				onLoginClick(null, false);
			}
		};
	}

	public void onLoginClick(CanvasInterface pCanvas, boolean bBG) {
		// m_bHaveSending is set by createReq and cleared only when getData receives a reply, so
		// repeated taps while a request is out do nothing.
		if(m_bHaveSending)
			return ;
		String strPwd = m_PasswordEditText.getText().toString();
		String strComptwd = "";
		// The second credential field exists only when onInit built the extra row; otherwise
		// strComptwd stays empty and the credential checks below are skipped.
		if(m_CompwEditText != null)
			strComptwd = m_CompwEditText.getText().toString();
		
		if(strPwd.equals(""))
		{
			startDialog(901, "", "交易密码不能为空", 1);
			return ;
		}
		if(m_CompwEditText != null && strComptwd.equals(""))
		{
			startDialog(901, "", (m_bSelected ? "动态口令" : "通讯密码")+"不能为空", 1);
			return ;
		}
		
		Rc.curRZRQZJAccount.departIndex = Rc.curRZRQZJAccount.departIndex ;
		Rc.curRZRQZJAccount.password = strPwd;
		Rc.curRZRQZJAccount.ComPassword = strComptwd;
		// ComPassword always gets the second value; with the first spinner entry NeedCompw is also
		// set, and with the second entry the same value is copied into DtPassword.
		if(m_CompwEditText != null )
		{
			if(!m_bSelected)
				Rc.curRZRQZJAccount.NeedCompw = true;
			else
				Rc.curRZRQZJAccount.DtPassword = strComptwd;
		}
		// This is the same config flag that createReq checks, so the account Type is set only when
		// the request goes through the 7116 helper.
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransferLogin_Req7116())
			Rc.curRZRQZJAccount.Type = "khbh";
		record.CloseSysKeyBoard();
		// Value 1 makes createReq take its sending branch; value 0 would rebuild the form instead.
		m_nGoToJYLogin = 1;
		createReq(bBG);
	}

	
	@Override
	public void setTitle() {
		if(!Rc.cfg.IsPhone)
			return ;
		pageData.m_sTitle = "交易登录";
		setSelfTitle();
	}

	@Override
	public void onInit() {
		// Built-once guard: createReq's case 0 calls onInit again, and returning here keeps the
		// views from being added twice.
		if(m_loginNameLayout != null)
			return ;
		
		mScrollView = null;
		mScrollLayout = null;
		bHaveScoll = true;
		
		if(!Rc.cfg.IsPhone)
			PopTitleSplitLayout = newPopTitleSplit();

		m_loginNameLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
		m_loginNameTextView = newTextView(Rc.curRZRQZJAccount.account, -1, record.m_nMainFont, RelativeLayout.LayoutParams.MATCH_PARENT, 8);
		m_loginNameTextView.setTextColor(Pub.fontColor);
		m_loginNameTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_loginNameLayout.addView(m_loginNameTextView);

		m_PasswordLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_PasswordEditText = newEditText("请输入交易密码", RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_PasswordEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_PasswordEditText);
		m_PasswordEditText.clearFocus();
		m_PasswordEditText.setFocusable(false);
		m_PasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_PasswordLayout.addView(m_PasswordEditText);

		m_btnConfimBackLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"),
				2 );
		// Two QuanShangID values get a prefixed button label; all others show the plain label.
		m_btnConfim = newButton(((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) ? "立即" : "" )+"登录", record.Dip2Pix(80), 0);
		m_btnConfim.setTextColor(Pub.BgColor);
		m_btnConfim.setOnClickListener(pLoginClickListener);
		
		// Only these two QuanShangID values build the second credential row; for others
		// m_CompwEditText is not created here, and onLoginClick checks it for null.
		if(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID ==2101){
			m_CompwLayout = newLinearLayout(
					Rc.cfg.JY_Login_Type == 2 ? 0 : Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
					LinearLayout.HORIZONTAL);

			final tztSpinner spinner = newSpinner("");
			android.widget.LinearLayout.LayoutParams lp2 = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			spinner.setLayoutParams(lp2);
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			adapter.add("通讯密码");
			adapter.add("动态口令");
			spinner.setAdapter(adapter);
			spinner.setSelection(0);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 clears m_bSelected and position 1 sets it; onLoginClick reads
					// this flag to choose the error text and where the value is stored.
					m_bSelected = (position == 0) ? false : true;
					if(position == 0)
					{
						m_CompwEditText.setHint("输入通讯密码");
						// The six-character limit is applied when position 0 is chosen; choosing
						// position 1 changes only the hint, so a limit set earlier stays on the
						// field.
						m_CompwEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
					}
					else
						m_CompwEditText.setHint("输入动态口令");
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}});
			m_CompwEditText = newEditText("请输入通讯密码", RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			m_CompwEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			
			SetDefalutKeyMode(true, m_CompwEditText);
			
			m_CompwLayout.addView(spinner);
			m_CompwLayout.addView(m_CompwEditText);
			
			if(Rc.cfg.QuanShangID == 2103){
				m_CompwLayout.setBackgroundColor(Color.WHITE);
			}
		}
		
		m_btnBack = newButton("返回", record.Dip2Pix(80), record.Dip2Pix(40));
		m_btnBack.setTextColor(Pub.BgColor);
		m_btnBack.setOnClickListener(pBackClickListener);
		
		m_btnConfimBackLayout.addView(m_btnConfim);
		m_btnConfimBackLayout.addView(m_btnBack);

		// The add order fixes the vertical order: account, password, the optional credential row,
		// then the buttons.
		addView(m_loginNameLayout);
		addView(m_PasswordLayout);
		if (m_CompwLayout != null) {
			addView(m_CompwLayout);
		}
		addView(m_btnConfimBackLayout);
	}
	
	public EditText getPasswordEditText() {
		return m_PasswordEditText;
	}

	
	@Override
	public void createReq(boolean IsBg) {
		
		m_bHaveSending = true;
		Req req = null;
		switch(m_nGoToJYLogin)
		{
		case 0:
			{
				onInit();
				createReqWithoutLink();
				break;
			}
		case 1:
		{
			// Without the flag, a plain request with action 100 is built here; with it, the 7116
			// helper is created once, kept in record, reused, and issues its own request.
			if(!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransferLogin_Req7116()){
    		    req = new Req(100, Req.TRADE, this, 9);
			}
			else{
				if(record.pTztTradeRZRQJYLogin7116 == null)
					record.pTztTradeRZRQJYLogin7116 = new TztAction7116_TradeRZRQJYLogin(this,Rc.curAccount);
				record.pTztTradeRZRQJYLogin7116.createReq(IsBg);
			}
			break;
		}
		}
		// req stays null on the 7116 path and in case 0, so only the action-100 request gets IsBg
		// and is sent here.
		if(req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public byte[] SetLogin(Req req) throws Exception {
		try {
			
			req.addFunction();
			req.SetString("YybCode", Rc.curRZRQZJAccount.departIndex);
			req.SetString("account", Rc.curRZRQZJAccount.account);
			// The account type sent is fixed here and does not read the Type field set in
			// onLoginClick.
			req.SetString("accounttype", "khbh");
			req.SetString("password", Rc.curRZRQZJAccount.password);
			req.SetString("MaxCount", "100");
			req.SetString("ComPassword", Rc.curRZRQZJAccount.ComPassword);
			getDtklInfoString(req, Rc.curRZRQZJAccount);
			req.SetString("filename", "");
			req.SetString("CellIndex", "");
			req.SetString("StartPos", "");
			req.SetString("Hardno", Rc.GetIns().getHardNo());

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req pReq) throws Exception
	{
		// Cleared first, so a later tap can send again whichever branch runs below.
		m_bHaveSending = false;
		switch(pReq.action)
		{
		case 100:
		{
			// A pageID of zero or less means there is no target page; this sets bIsLoginedBack,
			// and the page goes back below.
			int pageID = HuaxiAfterLogin(pReq, Rc.curRZRQZJAccount, true);

			Rc.isTradeRZRQPTLogined = true;
			
			if(!Rc.cfg.IsPhone)
			{
				record.ClosePopupWindow();
				record.CloseSysKeyBoard();
			}

			if(pageID <= 0 ){
			    bIsLoginedBack = true;
			}
			
			// When the UI interface flag is on and TztGotoFunction.Get() returns 0, the 3801 call
			// is made if tztSend.m_tztqs exists, and the page goes back without opening a target.
			if(Rc.cfg.m_bUIInterface && (TztGotoFunction.Get() == 0)){
                if(tztSend.m_tztqs != null){
                    tztSend.m_tztqs.tztGetData(3801, 1,null);
                }
                BackPage();
                return ;
            }
			
			// A page of type 10090, or a login with no target page, also goes back; only the
			// remaining case changes to the page that TztGotoFunction maps pageID to.
			if((pageData.m_nPageType == 10090) || bIsLoginedBack){
			    BackPage();
				return ;
			}
			
			ChangePage(TztGotoFunction.Get(pageID),false);
			dealAfterGetData(pReq);
			return ;
		}
		case 7116:
		{	
			// The 7116 reply is first handed to the helper and then follows the same steps as
			// action 100.
			record.pTztTradeRZRQJYLogin7116.getNjscTransferLogin(pReq);
			int pageID = HuaxiAfterLogin(pReq, Rc.curRZRQZJAccount, true);
			
			Rc.isTradeRZRQPTLogined = true;
			
			if(!Rc.cfg.IsPhone)
			{
				record.ClosePopupWindow();
				record.CloseSysKeyBoard();
			}
			
			if(pageID <= 0){
			    bIsLoginedBack = true;
			}
			
			if(Rc.cfg.m_bUIInterface && (TztGotoFunction.Get() == 0))
            {
                if(tztSend.m_tztqs != null){
                	tztSend.m_tztqs.tztGetData(3801, 1,null);
                }
                BackPage();
                return ;
            }
			
			if((pageData.m_nPageType == 10090) || bIsLoginedBack){
			    BackPage();
				return ;
			}
			
			ChangePage(TztGotoFunction.Get(pageID),false);
			dealAfterGetData(pReq);
			return ;
		}
		// Only unhandled actions reach initData and repaint below, because both login cases return
		// earlier.
		default:
			dealAfterGetData(pReq);
			break;
		}
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
}
