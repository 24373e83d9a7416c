/*
 * Builds a password-change form with a password-type spinner and old, new and confirm fields,
 * checks the input on confirm, and sends a trade request whose action code depends on the page
 * type. SetPasswordTypeSpinner loads m_arrPassWord from a configured list: column 0 of each row is
 * the label and column 1 the type code. OnConfirm copies the checked fields into m_oldPassWord,
 * m_newPassWord and m_PasswordType, then createReq picks action 112, 173 or 432, and setData sends
 * each action to a builder that writes those fields into the Req. getData shows the reply in a
 * dialog whose id is the request action, and DealDialogAction acts on that id. Once createReq sets
 * m_bHaveSending, OnConfirm returns early.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGotoFunction;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;

public class PasswordChgLayout extends LayoutBase {

	private TextView m_TopLabelTextView;
	
	private tztEditText m_OldPasswordEditText;
	private tztEditText m_NewPasswordEditText;
	private tztEditText m_ConfimPasswordEditText;
	/**
	 * Hold the last digit-only text accepted by the SetTextChanged watcher, and after a successful
	 * confirm the values that get submitted.
	 */
	String m_oldPassWord;
	String m_newPassWord;
	String m_comfimPassWord;
	
	private tztSpinner  m_PasswordTypeSpinner;
	private LinearLayout m_PasswordTypeLayout;
	private LinearLayout m_OldPasswordLayout;
	private LinearLayout m_NewPasswordLayout;
	private LinearLayout m_ConfimPasswordLayout;
	
	//密码列表
	String[][] m_arrPassWord;
	/**
	 * Column-1 type code of the selected row, copied in OnConfirm and sent as PASSWORDTYPE.
	 */
	String m_PasswordType;
	/**
	 * Label used in hints and error messages until a list row replaces it.
	 */
	String m_lablePassWord = "密码";
	
	//构造函数
	public PasswordChgLayout(Activity context,tztRelativeLayout.RootContainerCallBack handler,
			int pageType,CRect lpPageRect)
	{
		super(context,handler,lpPageRect,pageType,false);
		
		// createReq and SetPasswordTypeSpinner both branch on this page type, so it is stored
		// right after the base constructor.
		pageData.m_nPageType = pageType;
		// With QuanShangID 1602 the body rect is recomputed without the bottom toolbar.
		if (Rc.cfg.QuanShangID == 1602)
		{
			//不要底部导航
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
			
		}
		setTitle();
	}
	
	//页面标题设置 
	@Override    
	public void setTitle() {
		pageData.m_sTitle = "修改密码";
		setSelfTitle();
	}

	//重写此函数，设置抬头
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle,"","");
	}

	@Override
	public void onInit() {
		//处理初始数据
		removeAllViews();

		//设置标签
		m_TopLabelTextView = newTopTextView("修改密码");

		m_PasswordTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		m_PasswordTypeSpinner = newSpinner("密码类型");
		// Must follow newSpinner because it sets the adapter on m_PasswordTypeSpinner; it also
		// sets m_lablePassWord, which the hints built below use.
		SetPasswordTypeSpinner();

		m_PasswordTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View convertView,
									   int position, long id)
			{
				// The position indexes m_arrPassWord, so the spinner entries and array rows must
				// stay in the same order.
				m_nSelectIndex1 = position;
				m_lablePassWord = m_arrPassWord[m_nSelectIndex1][0];
				// Type code "3" hides the old-password row, and OnConfirm then skips both
				// old-password checks because they test this row's visibility.
				if(m_arrPassWord[m_nSelectIndex1][1].equals("3"))
				{
					m_OldPasswordLayout.setVisibility(View.GONE);
				}
				else
				{
					m_OldPasswordLayout.setVisibility(View.VISIBLE);
				}
				
				// Any 重置 marker is removed from the label so it does not appear in the hint
				// prefixes below.
				if(m_lablePassWord.indexOf("重置") >= 0)
				{
					m_lablePassWord = m_lablePassWord.replace("重置", "");
				}
				 
				if (m_OldPasswordEditText != null)
				{
					// Each field gets a hint with the new label and is emptied, so text typed
					// under one type is not submitted under another.
					m_OldPasswordEditText.setHint("原"+m_lablePassWord);
					m_OldPasswordEditText.setText("");
				}
				
				if (m_NewPasswordEditText != null)
				{
					m_NewPasswordEditText.setHint("新"+m_lablePassWord);
					m_NewPasswordEditText.setText("");
				}
				
				if (m_ConfimPasswordEditText != null)
				{
					m_ConfimPasswordEditText.setHint("确认"+m_lablePassWord);
					m_ConfimPasswordEditText.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				// do nothing
			}
		});


		m_PasswordTypeLayout.addView(m_PasswordTypeSpinner);

		//原密码
		m_OldPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_OldPasswordEditText = newEditText("原"+m_lablePassWord, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_OldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// For QuanShangID 2700 or 2702 the old field gets the digit watcher and a 6-character cap;
		// the new and confirm fields below also get them for 2100 and 2101.
		if (Rc.cfg.QuanShangID == 2700 ||
				Rc.cfg.QuanShangID == 2702)
		{
			//android手机只能输入数字
			SetTextChanged(m_OldPasswordEditText);

			m_OldPasswordEditText.setFilters(
					new InputFilter[]{
							new InputFilter.LengthFilter(6)
					});
		}

		SetDefalutKeyMode(true, m_OldPasswordEditText);
		m_OldPasswordLayout.addView(m_OldPasswordEditText);


		//请输入新密码
		m_NewPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_NewPasswordEditText = newEditText("新"+m_lablePassWord, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_NewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if (Rc.cfg.QuanShangID == 2700 ||
				Rc.cfg.QuanShangID == 2702 ||
				Rc.cfg.QuanShangID == 2100 ||
				Rc.cfg.QuanShangID == 2101)
		{
			//android手机只能输入数字
			SetTextChanged(m_NewPasswordEditText);

			m_NewPasswordEditText.setFilters(
					new InputFilter[]{
							new InputFilter.LengthFilter(6)
					});
		}

		SetDefalutKeyMode(true, m_NewPasswordEditText);

		m_NewPasswordLayout.addView(m_NewPasswordEditText);

		//确认密码
		m_ConfimPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_ConfimPasswordEditText = newEditText("确认"+m_lablePassWord, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_ConfimPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		if (Rc.cfg.QuanShangID == 2700 ||
				Rc.cfg.QuanShangID == 2702 ||
				Rc.cfg.QuanShangID == 2100 ||
				Rc.cfg.QuanShangID == 2101)
		{
			//android手机只能输入数字
			SetTextChanged(m_ConfimPasswordEditText);

			m_ConfimPasswordEditText.setFilters(
					new InputFilter[]{
							new InputFilter.LengthFilter(6)
					});
		}
		
		
		SetDefalutKeyMode(true, m_ConfimPasswordEditText);
		
		m_ConfimPasswordLayout.addView(m_ConfimPasswordEditText);
		
		// The top label is shown only when IsPhone is false.
		if(!Rc.cfg.IsPhone)
		{
			addView(m_TopLabelTextView);
			
		}
		
		addView(m_PasswordTypeLayout);
		addView(m_OldPasswordLayout);
		addView(m_NewPasswordLayout);
		addView(m_ConfimPasswordLayout);
		
		TztDealSysView.OnInitToolBar(this,"commonyes",3);
		// With QuanShangID 1602 each row gets 5 dp of top and bottom padding, keeping its current
		// left and right padding, and a shared background color.
		if (Rc.cfg.QuanShangID == 1602)
		{
			//背景色
			int nSpace = record.Dip2Pix(5);//间隔
			int nTextBackgroundColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");

			m_PasswordTypeLayout.setPadding(m_PasswordTypeLayout.getPaddingLeft(), nSpace,
					m_PasswordTypeLayout.getPaddingRight(), nSpace);
			m_OldPasswordLayout.setPadding(m_OldPasswordLayout.getPaddingLeft(), nSpace,
					m_OldPasswordLayout.getPaddingRight(), nSpace);
			m_NewPasswordLayout.setPadding(m_NewPasswordLayout.getPaddingLeft(), nSpace,
					m_NewPasswordLayout.getPaddingRight(), nSpace);
			m_ConfimPasswordLayout.setPadding(m_ConfimPasswordLayout.getPaddingLeft(), nSpace,
					m_ConfimPasswordLayout.getPaddingRight(), nSpace);

			m_PasswordTypeLayout.setBackgroundColor(nTextBackgroundColor);
			m_OldPasswordLayout.setBackgroundColor(nTextBackgroundColor);
			m_NewPasswordLayout.setBackgroundColor(nTextBackgroundColor);
			m_ConfimPasswordLayout.setBackgroundColor(nTextBackgroundColor);
		}
	}

	//密码监听
	@Override
    public void SetTextChanged(final tztEditText edittext)
	{
		// Watches one field and keeps it digit-only for the listed QuanShangID values.
		edittext.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count)
			{
				// Reads the whole field text, not just the changed span, so each check sees the
				// full value.
				String sPass = edittext.getText().toString();

				if ((Rc.cfg.QuanShangID == 2700 ||
						Rc.cfg.QuanShangID == 2702))
				{
					if (edittext == m_OldPasswordEditText)
					{
						// Empty or numeric text is kept as the new fallback. Anything else puts
						// back the last kept value, and that setText runs this watcher again.
						// Example: with "12" kept, typing "a" gives "12a", which fails IsNumber,
						// so "12" is restored and accepted again.
						if (Pub.IsStringEmpty(sPass) || Pub.IsNumber(sPass))
						{
							//密码为纯数字
							m_oldPassWord = sPass;
						}
						else
						{
							m_OldPasswordEditText.setText(m_oldPassWord);
                        }
                    }
                }
                
                if (Rc.cfg.QuanShangID == 2700 || 
                		Rc.cfg.QuanShangID == 2702 ||
						Rc.cfg.QuanShangID == 2100 ||
						Rc.cfg.QuanShangID == 2101)
                {
                	if (edittext == m_NewPasswordEditText)
                	{
                		if (Pub.IsStringEmpty(sPass) || Pub.IsNumber(sPass))
                		{
                			//密码为纯数字
                			m_newPassWord = sPass;
                		}
                		else
                		{
                			m_NewPasswordEditText.setText(m_newPassWord);
                		}
					}
					else if (edittext == m_ConfimPasswordEditText)
					{
						if (Pub.IsStringEmpty(sPass) || Pub.IsNumber(sPass))
						{
							//密码为纯数字
							m_comfimPassWord = sPass;
						}
						else
						{
							m_ConfimPasswordEditText.setText(m_comfimPassWord);
                    	}
                    }	

                    //刷新
                    RefreshLayout();
            	}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	//发送请求 --- 根据不同页面请求不同接口
	@Override
	public void createReq(boolean bg)
	{
		// Set before anything is sent, so any later OnConfirm call returns at once.
		m_bHaveSending = true;
		Req r = null;
		// With no new password held, nothing is sent: the form is rebuilt through onInit and
		// createReqWithoutLink is called.
		if(!Pub.IsStringEmpty(m_newPassWord))
		{
			// Page type 4015 maps to action 432, 4805 to 173, and any other to 112; setData and
			// getData switch on these codes.
			if(pageData.m_nPageType == 4015)
			{
				r = new Req(432,Req.TRADE,this,1);
			}
			else if(pageData.m_nPageType == 4805)
			{
				r = new Req(173,Req.TRADE,this,2);
			}
			else
			{
				r = new Req(112,Req.TRADE,this);
			}
		}
		else 
		{
			onInit();
			createReqWithoutLink();
		}

		if (r != null)
		{
			r.IsBg = bg;
			r.sendData();
		}
	}
	
	//组织数据 
	@Override 
	public byte[] setData(Req r) throws Exception {
		// Actions 112 and 173 share one builder, and 432 uses the builder that also adds the
		// account; the builders put fields into r with SetString and return null.
		int action = r.action;
		switch(action)
		{
		case 112:
		case 173:
			return setChangeTradePassword(r);
			
		case 432:
			return setRZRQ_ChangeTradePassword(r);
			
		default:
			return null;
		}
	}

	@Override
	public synchronized void getData(Req r) throws Exception {
		int action = r.action;
		switch (action)
		{
		case 112:
		case 173:
		case 432:
			// The stock refresh is cancelled only when IsPhone is false.
			if(!Rc.cfg.IsPhone)
				CancelRefreshStock();
			// The reply dialog uses the request action as its id, so that value returns to
			// DealDialogAction when the dialog is handled.
			startDialog(r.action, "", r.errorMsg, 1);
			break;
		}
		// Errors from initData are logged and not rethrown, so repaint still runs.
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
	
	//处理当前窗口相关按键
	@Override
	public void DealDialogAction(int ActionID, int ID, String value) {

		TztGotoFunction.Init();

		switch (ActionID)
		{

		// For QuanShangID 1600 or 1602 nothing happens. Otherwise the RZRQ trade is exited, the
		// timer cancelled, and the page changes to 1287 for 2100, stays for 2500, or goes to 4020.
		case 432:
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
			{
				return;
			}
			else{
				record.ExitRZRQTrade();
				CancelRefreshTimer();
				if (Rc.cfg.QuanShangID == 2100)
					ChangePage(1287, false);
				else if (Rc.cfg.QuanShangID == 2500){}
				else
					ChangePage(4020, false);
			}
			break;

		// Same pattern for the ordinary trade session: exit, cancel the timer, then go to page
		// 1287 for 2100 or 2050 otherwise.
		case 112:
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
			{
				return;
			}
			else
			{
				record.ExitTrade();
				CancelRefreshTimer();
				if (Rc.cfg.QuanShangID == 2100)
					ChangePage(1287, false);
				else
					ChangePage(2050, false);
			}
			break;

		// Clears the futures login flag and exits futures trade before going back.
		case 173:
			Rc.isTradeFuturesLogined = false;
			record.ExitFuturesTrade();
			BackPage();
			break;
			
		// 901 is the id of OnConfirm's validation dialogs; returning keeps the typed values so the
		// user can correct them.
		case 901:
			return;
		// Any other dialog id clears the three held values and the fields.
		default:
			m_oldPassWord = "";
			m_newPassWord = "";
			m_comfimPassWord = "";
			m_OldPasswordEditText.setText(m_oldPassWord);
			m_NewPasswordEditText.setText(m_newPassWord);
			m_ConfimPasswordEditText.setText(m_comfimPassWord);
			break;
		}
	}

	public void OnConfirm()
	{
		//发送修改密码的请求
		if (m_bHaveSending)
		{
			return;
		}
		
		// Reads the field text directly, not the values tracked by the watcher.
		String sOldPass = m_OldPasswordEditText.getText().toString();
		String sNewPass = m_NewPasswordEditText.getText().toString();
		String sConfirmPss = m_ConfimPasswordEditText.getText().toString();
		// Old-password checks apply only while its row is visible. The messages state a
		// 6-character length, but checkLen enforces it only for 2700 and 2702.
		if (Pub.IsStringEmpty(sOldPass) && m_OldPasswordLayout.getVisibility() == View.VISIBLE)
		{
			startDialog(901, "", "原"+m_lablePassWord+"不能为空且长度为6位", 2);
		}
		else if (!Pub.IsStringEmpty(sOldPass) && !checkLen(sOldPass) && m_OldPasswordLayout.getVisibility() == View.VISIBLE)
		{
			startDialog(901, "", "原"+m_lablePassWord+"不能为空且长度为6位", 2);
		}
		else if (Pub.IsStringEmpty(sNewPass) || !checkLen(sNewPass))
		{
			startDialog(901, "", "新"+m_lablePassWord+"不能为空且长度为6位", 2);
		}
		else if (!sNewPass.equals(sConfirmPss) || !checkLen(sConfirmPss))
		{
			startDialog(901, "", "新"+m_lablePassWord+"和确认"+m_lablePassWord+"不一致",
					2);
		}
		else
		{
			//协议数据保存
			m_oldPassWord = sOldPass;
			m_newPassWord = sNewPass;
			m_comfimPassWord = sConfirmPss;
			// The type code comes from column 1 of the row chosen in the spinner.
			m_PasswordType  = m_arrPassWord[m_nSelectIndex1][1];
			
			// The keyboard is closed before createReq(false) sends in the foreground.
			record.CloseSysKeyBoard();
			//发送请求
			createReq(false);
		}
	}
	
	//修改密码组织数据
	private byte[] setChangeTradePassword(Req r) throws Exception
	{
		try
		{
			r.addFunction();
			//原密码
			r.SetString("password",m_oldPassWord);
			//新密码
			r.SetString("NewPassword",m_newPassWord);
			r.SetString("PASSWORDTYPE","" + m_PasswordType);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}

	//融资融券-修改密码组织数据
	private byte[] setRZRQ_ChangeTradePassword(Req r) throws Exception
	{
		try
		{
			r.addFunction();
			//账号
			r.SetString("account",Rc.curRZRQAccount.account);
			//原密码
			r.SetString("password",m_oldPassWord);
			//新密码
			r.SetString("NewPassword",m_newPassWord);
			r.SetString("PASSWORDTYPE","" + m_PasswordType);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}

	//控制按钮事件 
	@Override    
	public void onbtnClicked(tztButtonClickStruct clickedAction)
	{
	    // 1104 confirms, 1105 goes back, and other actions go to the base class.
	    switch(clickedAction.m_nAcrion)
	    {
	    case 1104: //确定按钮
			OnConfirm();
			break;
		case 1105://取消按钮
			BackPage();//返回上个页面
			break;
		default:
			super.onbtnClicked(clickedAction);
			break;
	    }
	}
	
	/**
	 * Returns true for all IDs other than 2700 and 2702. Example: "12345" fails there because its
	 * length is 5 rather than 6, but passes anywhere else.
	 */
	private boolean checkLen(String _Str)
	{
		boolean r = true;
		if (Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
		{
			if (_Str.length() != 6)
			{
				r =  false;
			}
		}
		
		return r;
	}
	
	private void SetPasswordTypeSpinner()
	{
		ArrayList<String> spinnerList = new ArrayList<String>();
		// Resets to the first row before a list is loaded.
		m_nSelectIndex1 = 0;
		// The config key is chosen by page type, matching the action choice in createReq.
		if (pageData.m_nPageType == 4015)
		{
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelistrzrq", 0));
		}
		else if (pageData.m_nPageType == 4805)
		{
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelistfutures", 0));
		}
		else
		{
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelist", 0));
		}
		
		if (m_arrPassWord != null)
		{
			//找到对应的类型
			if (m_nSelectIndex1 < m_arrPassWord.length)
			{
				m_lablePassWord = m_arrPassWord[m_nSelectIndex1][0];
			}
		}
		
		// Column 0 of each row becomes one spinner entry, in array order.
		for (int i = 0; i < m_arrPassWord.length;i++)
		{
			spinnerList.add(m_arrPassWord[i][0]);
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), spinnerList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_PasswordTypeSpinner.setAdapter(adapter);
		m_PasswordTypeSpinner.setSelection(0);
		
		// For QuanShangID 2100 or 2101, a stored trade password type selects the row whose column
		// 1 matches it. The loop keeps the last match, and with no match the index stays 0.
		if (Rc.cfg.QuanShangID == 2100 ||
				Rc.cfg.QuanShangID == 2101)
		{
			String sType = TztDealPassParam.GetParam("PARAM_TRADE_PASSWORD",true);
			if (!Pub.IsStringEmpty(sType))
			{
				int i = 0;
				for (i = 0 ; i < m_arrPassWord.length;i++)
				{
					if (sType.equals(m_arrPassWord[i][1]))
					{
						m_nSelectIndex1 = i;
					}
				}
				
				m_lablePassWord = m_arrPassWord[m_nSelectIndex1][0];
				m_PasswordTypeSpinner.setSelection(m_nSelectIndex1);
				
				// Locks the spinner to that type and clears the trade and RZRQ login flags.
				m_PasswordTypeSpinner.setEnabled(false);
				
				//清除交易的记录
				Rc.isTradeLogined = false;
				Rc.isTradeRZRQLogined = false;
			}
		}
		
	}
	
}
