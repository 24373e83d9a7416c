/*
 * Drives an ETF subscription order page in two modes chosen by page type: by stock (4353) or by
 * cash (4352). Entering a fund code of at least six characters queries the fund and its account
 * list (action 523). On the stock page, tapping the stock field fetches the fund's stock list
 * (524) and shows a picker that fills in the chosen row. Confirming checks the input and shows a
 * summary dialog; accepting it sends the order (521) by briefly clearing m_bIsInit, so createReq
 * takes the order branch. setData fills each outgoing request by action, getData parses each
 * answer into the shared fields, and doDealAfterGetData copies those fields back into the tagged
 * views.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.zalravel.android.simple.struct.tztButtonClickStruct;

public class TztTradeETFStockOrMoneyRGHtsc extends LayoutBase
{

	/**
	 * Created in onInit even on phones, where it is not added to the layout; createReq treats null
	 * here as "views not built yet".
	 */
	private TextView m_TopLabelTextView;// 顶部标题的文字显示

	/**
	 * Picker labels, one "code name market" string per stock row; null means the list must be
	 * fetched before the picker can open.
	 */
	public String[] m_aStockCode = null;
	
	/**
	 * Account rows from the fund query with the header removed; the cash page reads the account
	 * from column 0 and the account type from column 1.
	 */
	public String[][] m_aAccountList = null;
	
	/**
	 * True while the page is in query mode; only the confirmed-order path in DealDialogAction sets
	 * it false around createReq, so that a 521 order is sent instead of a query.
	 */
	private boolean m_bIsInit = false;
	
	protected String m_sFundCode = "";
	protected String m_sFundName = "";
	protected String m_sPrice = "";
	protected String m_sMinVolumn = "";
	protected String m_sMaxVolumn = "";
	protected String m_sVolume = "";
	
	/**
	 * Column positions into pageData.m_pDwRect, read from the 524 answer; each one defaults to -1
	 * when the answer lacks its key.
	 */
	protected int m_iStockIndex = 0;
	protected int m_iStockNameIndex = 0;
	protected int m_iAccountIndex = 0;
	protected int m_iMarketIndex = 0;
	protected int m_iStockNumIndex = 0;
	
	/**
	 * Set by the stock-field click so the next createReq asks for the stock list rather than the
	 * fund; createReq clears it once that request is built.
	 */
	public boolean m_bSendStock = false;
	
	public TztTradeETFStockOrMoneyRGHtsc(Activity context, tztRelativeLayout.RootContainerCallBack hideCallBack,
                                    int ntype, CRect pBodyRect)
	{
		super(context, hideCallBack, pBodyRect, ntype, false);
		// For one configured QuanShangID, the body rect is recomputed as having no toolbar.
		if (Rc.cfg.QuanShangID == 1602)
	    {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
	    }
		setGravity(Gravity.LEFT);// 左对齐
		pageData.m_nPageType = ntype;
		setTitle();
		// Set last, so the page starts in query mode.
		m_bIsInit = true;
	}
	
	@Override
	public void createReq(boolean bgFlag)
	{
		// Set before any request is chosen; the stock-field click listener ignores taps while it
		// is true.
		m_bHaveSending = true;
		int nPageType = pageData.m_nPageType;
		record.CloseSysKeyBoard();
		Req tztRequest = null;
		switch(nPageType)
		{
		case 4353://股票ETF认购
			if(m_bIsInit)
			{
				if(m_TopLabelTextView == null) // 清除所有View
				{
					onInit();
				}
				
				// The stock list is fetched only when none is cached, a fund code exists and the
				// picker asked for it; otherwise the fund query runs, or createReqWithoutLink when
				// no code has been entered yet.
				if(m_aStockCode == null && !Pub.IsStringEmpty(m_sFundCode) && m_bSendStock)
				{
					tztRequest = new Req(524,Req.TRADE,this);
					m_bSendStock = false;
				}
				else
				{
					if(Pub.IsStringEmpty(m_sFundCode))
					{
						// The break leaves tztRequest null, so nothing is sent below.
						createReqWithoutLink();
						break;
					}
					tztRequest = new Req(523,Req.TRADE,this);
				}
			}
			else
			{
				// Reached only while m_bIsInit is false, so this sends the order rather than a
				// query.
				tztRequest = new Req(521,Req.TRADE,this);
			}
		    break;
		case 4352://金额ETF认购
			if(m_bIsInit)
			{
				if(m_TopLabelTextView == null) // 清除所有View
				{
					onInit();
				}

				if(Pub.IsStringEmpty(m_sFundCode))
				{
					createReqWithoutLink();
					break;
				}
				tztRequest = new Req(523,Req.TRADE,this);
			}
			else
			{
				tztRequest = new Req(521,Req.TRADE,this);
			}
			break;
		default:
			break;
		}
		// The createReqWithoutLink paths and the default case leave this null and send nothing
		// here.
		if (tztRequest != null) 
		{
			tztRequest.IsBg = bgFlag;
			tztRequest.sendData();
		}
	}
	
	@Override
	public void onInit()
	{
		// The page is rebuilt from scratch, so its fields are refilled afterwards from the member
		// strings.
		this.removeAllViews();		
		// 其他页面的形式一样，通过（顶部标题 + 底部按钮）组成一个页面
		m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		if(!Rc.cfg.IsPhone) // 添加标题
		{
			addView(m_TopLabelTextView); 
		}
		// 添加主要控件(委托信息等)
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
		
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		
		int nPageType = pageData.m_nPageType;
		switch(nPageType)
		{
		case 4353://股票ETF认购
			View view = findViewWithTag("stockrg_jjcode");
			if(view instanceof EditText)
			{
				EditText editText = (EditText)view;
				editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				// The listener is attached before the current code is written back; the written
				// text equals m_sFundCode, so the listener's guard starts no new query.
				SetTextChanged(editText);
			}
			SetTextView("stockrg_jjcode", m_sFundCode);
			
			// The stock code field acts as a dropdown: tapping it runs stockCodeClickListener.
			TextView tz= (TextView) GetView("stockrg_stockcode");
			tz.setBackgroundDrawable(Pub.SpinnerDefBg);
			tz.setOnClickListener(stockCodeClickListener);
		    break;
		case 4352://金额ETF认购
			
			View moneryrg_jjcode = findViewWithTag("moneryrg_jjcode");
			if(moneryrg_jjcode instanceof EditText)
			{
				EditText editText = (EditText)moneryrg_jjcode;
				editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				SetTextChanged(editText);
			}
			SetTextView("moneryrg_jjcode", m_sFundCode);
			 
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置标题
	 */
	@Override
	public void setTitle()
	{
		// Other page types keep the existing title.
		if (pageData.m_nPageType == 4353)//股票ETF认购
		{
			pageData.m_sTitle = "股票认购";
		}
		else if (pageData.m_nPageType == 4352)//金额ETF认购
		{
			pageData.m_sTitle = "现金认购";
		}
		setSelfTitle();
	}
	
	// 设置label
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle, "", "");

	}
	
	/**
	 * Returns an empty string when no view carries the tag, which OnConfirm treats as missing
	 * input.
	 */
	private String GetTextView(String sTag)
	{
		String sText = "";
		TextView view = (TextView) findViewWithTag(sTag);
		if(view != null)
		{
			sText = view.getText().toString();
		}
		return sText;
	}
	
	private void SetTextView(String sTag, String sText)
	{
		TextView view = (TextView) findViewWithTag(sTag);
		if (view instanceof TextView)
		{
			view.setText(sText);
		}
	}
	
	protected void SetEditText(String sTag, String sText)
	{
		EditText view = (EditText) findViewWithTag(sTag);
		if (view instanceof EditText)
		{
			view.setText(sText);
		}
	}
	
	/**
	 * Returns false when no view carries the tag.
	 */
	protected boolean getCheckBox(String sTag)
	{
		CheckBox view = (CheckBox) findViewWithTag(sTag);
		if (view != null)
		{
			return view.isChecked();
		}
		
		return false;
	}
	
	public View GetView(String sTag)
	{
		return findViewWithTag(sTag);
	}
	
	// 股票代码
	View.OnClickListener stockCodeClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (m_bHaveSending)
			{
				return;
			}
			if (v instanceof tztTextView
					&& ((tztTextView) v).isFastDoubleClick())
			{
				return; // 过滤快速双击
			}
			
			// With no cached list, the listener requests one and lets the 524 answer open the
			// picker; with a list, it opens the picker directly.
			if (m_aStockCode == null || m_aStockCode.length < 1)
			{
				m_bSendStock = true;
				createReq(false);
			}
			else
			{
				showAlertDialog();
			}
		}
	};
	
	public void SetTextChanged(final EditText edittext)
	{
		if(edittext == null)
		{
			return;
		}
		edittext.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				final String sFundcode = edittext.getText().toString();
				// Only complete, changed codes trigger work: typing "51030" does nothing, while
				// "510300" resets the cached stock list and grid and sends the fund query.
				// Retyping the current code is ignored.
				if(sFundcode.length() >= 6 && !sFundcode.equals(m_sFundCode))
				{
					m_sFundCode = sFundcode;
					m_aStockCode = null;
					// Clearing the grid makes OnConfirm reject the stock page until a stock is
					// picked from a fresh list.
					pageData.m_pDwRect = null;
					createReq(false);
					record.CloseSysKeyBoard();
				}
				RefreshLayout();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
	}
	
	/**
	 * Each builder fills named fields on the request and returns null.
	 */
	@Override
	public byte[] setData(Req tztRequest) throws Exception
	{
		int action = tztRequest.action;
		switch(action)
		{
		case 521:
			return SetETF_StockBuy(tztRequest);
		case 523:
			return SetETF_InquireFund(tztRequest);
		case 524:
			return SetETF_InquireStock(tztRequest);
		default:
			return super.setData(tztRequest);
		}
	}
	
	@Override
	public synchronized void getData(Req tztRequest) throws Exception
	{
		int action = tztRequest.action;
		switch(action)
		{
		case 521:
			GetETF_StockBuy(tztRequest);
			break;
		case 523:
			GetETF_InquireFund(tztRequest);
			break;
		case 524:
			GetETF_InquireStock(tztRequest);
			break;
		default:
			break;
		}

		// Runs after every answer, including unknown actions; initData errors are logged and
		// swallowed so that repaint still runs.
		dealAfterGetData(tztRequest);
		
		try
		{
			initData();
		}
		catch(Exception ex)
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		repaint();
	}
	
	/**
	 * The stock page takes account, account type and stock code from the selected grid row through
	 * the column indices. The cash page takes account and type from m_aAccountList and sends an
	 * empty stock code. Exceptions are logged, not rethrown.
	 */
	private byte[] SetETF_StockBuy(Req tztRequest) throws Exception
	{
		try 
		{
			tztRequest.addFunction();
			switch(pageData.m_nPageType)
			{
			case 4353://股票ETF认购
				tztRequest.SetString("WTAccount", pageData.m_pDwRect[m_nSelectIndex1][m_iAccountIndex]);
				tztRequest.SetString("WTAccountType", pageData.m_pDwRect[m_nSelectIndex1][m_iMarketIndex]);
				tztRequest.SetString("FundCode", m_sFundCode);
				tztRequest.SetString("StockCode", pageData.m_pDwRect[m_nSelectIndex1][m_iStockIndex]);
			    break;
			case 4352://金额ETF认购
				tztRequest.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
				tztRequest.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
				tztRequest.SetString("FundCode", m_sFundCode);
				tztRequest.SetString("StockCode", "");
				break;
			default:
				break;
			}
			tztRequest.SetString("Price", m_sPrice);
			tztRequest.SetString("Volume", m_sVolume);
			// Direction "B" is sent for both pages.
			tztRequest.SetString("Direction", "B"); // 委托方向
		} 
		catch (Exception ex) 
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
	
	private byte[] SetETF_InquireFund(Req tztRequest) throws Exception
	{
		try 
		{
			tztRequest.addFunction();
			tztRequest.SetString("FundCode", m_sFundCode);
			tztRequest.SetString("Account", Rc.curAccount.account);
		} 
		catch (Exception ex) 
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
	
	private byte[] SetETF_InquireStock(Req tztRequest) throws Exception
	{
		try 
		{
			tztRequest.addFunction();
			tztRequest.SetString("FundCode", m_sFundCode);
			tztRequest.SetString("StartPos", "0");
			// Asks for up to 1000 rows starting at position 0.
			tztRequest.SetString("MaxCount", "1000");
		} 
		catch (Exception ex) 
		{
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
	
	public void GetETF_StockBuy(Req tztRequest) throws Exception
	{
		// For a non-negative reqno, the form is reset through ClearTradeData and the server
		// message is shown in a 901 info dialog, which DealDialogAction ignores.
		if(tztRequest.reqno >= 0)
		{
			ClearTradeData(2, tztRequest.errorNo, tztRequest.action);

			startDialog(901, record.m_sDialogTitle, tztRequest.errorMsg, 1);
		}
	}
	
	public boolean GetETF_InquireStock(Req tztRequest) throws Exception
	{
		tztRequest.Ans.GetInt("MaxCount");
		
		String sData = tztRequest.Ans.GetString("Grid");
		if(sData == null)
		{
			return true;
		}
		
		// The row count comes from Req.CharCount over the grid text; the first parsed row is the
		// header.
		int nRowCount = Req.CharCount(sData, 13);
		pageData.m_pDwRect = Req.parseDealInfo(sData, nRowCount);
		// 去掉首行（表头）
		if(pageData.m_pDwRect.length >= 2)
		{
			// The header is dropped: with nRowCount 4, rows 1 to 3 are copied into a new 3-row
			// array. A grid of a single row is kept as it is.
			String[][] recvData = pageData.m_pDwRect;
			pageData.m_pDwRect = new String[nRowCount - 1][pageData.m_pDwRect[0].length];
			System.arraycopy(recvData, 1, pageData.m_pDwRect, 0, nRowCount - 1);
		}
		
		// The labels are built after the column indices are read from the same answer.
		m_aStockCode = new String[pageData.m_pDwRect.length];
		m_iStockIndex = tztRequest.Ans.GetInt("stockindex", -1);
		m_iStockNameIndex = tztRequest.Ans.GetInt("stocknameindex", -1);
		m_iAccountIndex = tztRequest.Ans.GetInt("accountindex", -1);
		m_iMarketIndex = tztRequest.Ans.GetInt("marketindex", -1);
		m_iStockNumIndex = tztRequest.Ans.GetInt("stocknumindex", -1);
		for(int i = 0; i < pageData.m_pDwRect.length; i++)
		{
			m_aStockCode[i] = pageData.m_pDwRect[i][m_iStockIndex] + " " + pageData.m_pDwRect[i][m_iStockNameIndex] + " " +pageData.m_pDwRect[i][m_iMarketIndex];
		}
		
		return true;
	}
	
	public boolean GetETF_InquireFund(Req tztRequest) throws Exception
	{
		// Every fund field is overwritten from the answer, including m_sFundCode itself.
		m_sFundCode = tztRequest.Ans.GetString("FundCode");
		m_sFundName = tztRequest.Ans.GetString("FundName");
		m_sPrice = tztRequest.Ans.GetString("Price");
		m_sMinVolumn = tztRequest.Ans.GetString("MinVolumn");
		m_sMaxVolumn = tztRequest.Ans.GetString("MaxVolumn");
		
		tztRequest.Ans.GetInt("MaxCount");
		
		String sData = tztRequest.Ans.GetString("Grid");
		if(sData == null)
		{
			return true;
		}
		
		int nRowCount = Req.CharCount(sData, 13);
		m_aAccountList = Req.parseDealInfo(sData, nRowCount);
		// 去掉首行（表头）
		if(m_aAccountList.length >= 2)
		{
			// The header is removed the same way as for the stock list.
			String[][] recvData = m_aAccountList;
			m_aAccountList = new String[nRowCount - 1][m_aAccountList[0].length];
			System.arraycopy(recvData, 1, m_aAccountList, 0, nRowCount - 1);
		}
		// The cash page has no picker, so a new account list selects its first account again.
		if(pageData.m_nPageType == 4352)
		{
			m_nSelectIndex1 = 0;
		}
		
		return true;
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct clickStruct)
	{
		// 1104 confirms and 1105 goes back; any other action goes to the base handler.
		switch (clickStruct.m_nAcrion)
		{
			case 1104: // 确定
				OnConfirm();
				break;
			case 1105: // 取消
				BackPage();
				break;
			default:
				super.onbtnClicked(clickStruct);
				break;
		}
	}
	
	public void OnConfirm()
	{
		// Checks run in order: fund code, then volume, then a valid selection. The first failure
		// shows a 901 dialog and stops.
		if(Pub.IsStringEmpty(m_sFundCode))
		{
			startDialog(901, record.m_sDialogTitle, "请输入基金代码!", 3);
			return;
		}
		switch(pageData.m_nPageType)
		{
		case 4353://股票ETF认购
			m_sVolume = GetTextView("stockrg_rgcount");
			if(Pub.IsStringEmpty(m_sVolume))
			{
				startDialog(901, record.m_sDialogTitle, "请输入认购数量!", 3);
				return;
			}
			// The stock page needs m_nSelectIndex1 to fall inside the grid, and only
			// OnRefreshStockData sets it from a picker choice.
			if(pageData.m_pDwRect == null || pageData.m_pDwRect.length <= 0
					|| m_nSelectIndex1 < 0 || m_nSelectIndex1 >= pageData.m_pDwRect.length)
			{
				startDialog(901, record.m_sDialogTitle, "请选择证券代码!", 3);
				return;
			}
			String sText = "股东账号：";
			sText += pageData.m_pDwRect[m_nSelectIndex1][m_iAccountIndex];
			sText += "\r\n基金代码：";
			sText += m_sFundCode;
			sText += "\r\n";
			sText += "基金名称：";
			sText += m_sFundName;
			sText += "\r\n";
			sText += "委托数量：";
			sText += m_sVolume;
			sText += "\r\n";
			sText += "是否同意发出该笔委托?";
			
			// The page type serves as the dialog action, so DealDialogAction can tell that this
			// answer belongs to the summary.
			startDialog(4353, "", sText, 0);
		    break;
		case 4352://金额ETF认购
			m_sVolume = GetTextView("moneyrg_rgcount");
			if(Pub.IsStringEmpty(m_sVolume))
			{
				startDialog(901, record.m_sDialogTitle, "请输入认购数量!", 3);
				return;
			}
			if(m_aAccountList == null || m_nSelectIndex1 < 0 || m_aAccountList.length <= m_nSelectIndex1)
			{
				startDialog(901, record.m_sDialogTitle, "未查询到股东账号!", 3);
				return;
			}
			String sText2 = "股东账号：";
			sText2 += m_aAccountList[m_nSelectIndex1][0];
			sText2 += "\r\n基金代码：";
			sText2 += m_sFundCode;
			sText2 += "\r\n";
			sText2 += "基金名称：";
			sText2 += m_sFundName;
			sText2 += "\r\n";
			sText2 += "委托数量：";
			sText2 += m_sVolume;
			sText2 += "\r\n";
			sText2 += "是否同意发出该笔委托?";
			startDialog(4352, "", sText2, 0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void DealDialogAction(int dialogAction, int dialogButton, String editValue)
	{
		// 901 marks the info dialogs, which need no follow-up.
		if (dialogAction == 901)
		{
			return;
		}
		if (dialogButton == 23)
		{
			if(dialogAction == 4353 || dialogAction == 4352)
			{
				// The order of these three lines matters: with m_bIsInit false, createReq takes
				// the 521 branch, and restoring the flag afterwards puts the page back into query
				// mode.
				m_bIsInit = false;
				createReq(false);
				m_bIsInit = true;
			}
			else
			{
				m_bIsInit = false;
				if (dialogAction > 0)
				{
					initialization();
					return;
				}
			}
		}
		else if (dialogButton == 4)
		{
			if(dialogAction == 4353 || dialogAction == 4352)
			{
				initialization();
			}
			else
			{
				m_bIsInit = false;
				if (dialogAction > 0)
				{
					initialization();
				}
			}
		}
	}
	
	// 重写委托后的动作处理
	@Override
	public boolean ClearTradeData(int actionFlag, int errorNo, int action)
	{
		// Fields are cleared only when the base reports success.
		boolean isOk = super.ClearTradeData(actionFlag, errorNo, action);
		if (isOk)
		{
			m_sFundCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sFundName = "";
			m_sMaxVolumn = "";
			m_sMinVolumn = "";
			
			m_aStockCode = null;
			// -1 means no selection; OnConfirm rejects it on both pages.
			m_nSelectIndex1 = -1;
			try
			{
				// A fresh Req with the same action, the HQ kind and no owner reruns the
				// post-answer pass over the cleared fields.
				dealAfterGetData(new Req(action, Req.HQ, null));

			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return isOk;
	}
	
	@Override
	public void doDealAfterGetData(Req tztRequest)
	{
		// A 524 answer only opens the picker; every other answer rewrites the page's fields.
		if(tztRequest.action == 524)
		{
			showAlertDialog();
		}
		else
		{
			switch(pageData.m_nPageType)
			{
			case 4353://股票ETF认购
				SetEditText("stockrg_jjcode", m_sFundCode);
				SetTextView("stockrg_jjname", m_sFundName);
				// The stock page blanks stock code, name and available count because a fund answer
				// invalidates any earlier pick.
				SetTextView("stockrg_stockcode", "");
				SetTextView("stockrg_stockname", "");
				SetTextView("stockrg_cancount", "");
				SetTextView("stockrg_rgprice", m_sPrice);
				SetTextView("stockrg_rgmin", m_sMinVolumn);
				SetTextView("stockrg_rgmax", m_sMaxVolumn);
				SetTextView("stockrg_rgcount", m_sVolume);
				SetTextView("stockrg_rgdecimal", "股");
				break;
			case 4352://金额ETF认购
				SetTextView("moneryrg_jjcode", m_sFundCode);
				SetTextView("moneyrg_jjname", m_sFundName);
				SetTextView("moneyrg_rgprice", m_sPrice);
				SetTextView("moneyrg_rgmin", m_sMinVolumn);
				SetTextView("moneyrg_rgmax", m_sMaxVolumn);
				SetTextView("moneyrg_rgcount", m_sVolume);
				SetTextView("moneyrg_rgdecimal", "股");
				break;
			default:
				break;
			}
		}
		RefreshLayout();
	}
	
	public void initialization()
	{
	}
	
	/**
	 * Does nothing while no list is cached.
	 */
	public void showAlertDialog()
	{
		if(m_aStockCode != null)
		{
			AlertDialog.Builder B = new AlertDialog.Builder(getContext());
		    B.setTitle("点击选择证券代码");
		    // 显示的选项信息
		    B.setItems(m_aStockCode, mListDialogClick);
		    B.create();
		    B.show();
		}
	}
	
	DialogInterface.OnClickListener mListDialogClick = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	    	// 查询点击的选项
	    	OnRefreshStockData(which);
	    }
	};
	
	void OnRefreshStockData(int nIndex)
	{
		// which comes from the dialog list, so it is checked against the labels and then against
		// the grid before use.
		if(m_aStockCode == null || m_aStockCode.length <= 0 || nIndex < 0 || nIndex >= m_aStockCode.length)
		{
			return;
		}
		
		m_nSelectIndex1 = nIndex;
		if(pageData.m_pDwRect == null || m_nSelectIndex1 >= pageData.m_pDwRect.length)
		{
			return;
		}
		
		SetTextView("stockrg_stockcode", pageData.m_pDwRect[m_nSelectIndex1][m_iStockIndex]);
		SetTextView("stockrg_stockname", pageData.m_pDwRect[m_nSelectIndex1][m_iStockNameIndex]);
		SetTextView("stockrg_cancount", pageData.m_pDwRect[m_nSelectIndex1][m_iStockNumIndex]);
	}

}
