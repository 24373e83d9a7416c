/*
 * Runs a form for moving money between bank and securities accounts, showing bank balances and
 * moving funds between fund accounts, with the mode set by the page type (2135, 2136, 2138 or
 * 2140). createReq picks a request action from the page type and two state flags, and setData
 * sends each action to a builder that writes its fields into the Req. getData parses the answer
 * grid into pageData.m_pDwRect and the static column indexes, and doDealAfterGetData turns that
 * grid into the currency, bank and incoming-bank spinners. OnConfirm copies the typed amount, the
 * passwords and the spinner picks into fields and then calls createReq again. The grid, the
 * selection indexes m_nSelectIndex1/2/3 and the flags m_bPrepared and m_bConfirmed are the state
 * that ties these steps together.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * One LayoutBase page whose rows and requests depend on the page type given at construction. A
 * parsed server grid feeds the currency and bank pickers, and the user's confirmation starts the
 * transfer, balance or allocation request.
 */
public class MultBankSecuritLayout extends LayoutBase{

	
	/**
	 * Column positions into pageData.m_pDwRect, set from server answers. They are static, so every
	 * instance shares the last parsed values.
	 */
	public static int m_CurrencyIndex;//币种的索引
	public static int m_BankIndex;//转账银行索引
	public static int m_BankNameIndex;//银行名称索引
	public static int m_FundAccountIndex;//资金账号索引
	public static int m_CurrencyCodeIndex;//币种代码索引
	public static int m_UsableIndex;//可取资金索引
	public static int m_PasswordIdentifyIndex;//密码标识索引
	/**
	 * Only getSearchAvailableMoney sets this field. It reads the same "availableindex" key that
	 * serves there as a fallback for m_UsableIndex.
	 */
	public static int m_AvailableIndex;//可用资金索引
	/**
	 * Filled from the fund-account column of the selected grid row. The transfer (345) and balance
	 * (346) requests send it as FUNDACCOUNT.
	 */
	private String m_sZhiJinZhangHaoValue = ""; //资金账号
	/**
	 * Filled from the usable-amount column of the selected row. It is only shown in the
	 * withdrawable row and never sent.
	 */
	private String m_sKeQuMoney = "";				//可用金额
	
	/**
	 * createReq sets this to "0" for 2135 and "1" for 2136 before calling multTransfer. Only the
	 * transfer builder sends it, as BankDirection.
	 */
	private String m_sDirection;               //转账方向
	/**
	 * This field and the four below are set in OnConfirm from the form and the spinner picks.
	 * ClearTradeData resets BANKVOLUME and both passwords to "".
	 */
	private String BANKVOLUME;                 //转账金额
	private String FetchPassword;              //资金密码
	private String BANKPASSWORD;               //银行密码
	private String MONEYTYPE;                  //转账币种
	private String BankIndent;                 //转账银行
	/**
	 * Taken from m_aBankID at the incoming-bank spinner position. This lines up because
	 * SetBankSpinner and SetZRBankSpinner filter the same rows by the same currency code in the
	 * same order. The allocation builders send it as INFUNDACCOUNT.
	 */
	private String m_BankIndentOut = "";       //转出(入)银行
	
	/**
	 * OnConfirm sets this, and so does getData after the first 2136 answer. Once it is true,
	 * multTransfer sends 194 instead of 340 unless a confirmed submit is pending.
	 */
	private boolean m_bPrepared = false;       //转账查询标志
	/**
	 * Set by OnConfirm and cleared by multTransfer when it chooses the 345 submit, so each confirm
	 * produces at most one transfer request.
	 */
	private boolean m_bConfirmed = false;      //确认提交标志
	
	/**
	 * Last accepted contents of each password box. The text watcher restores this value when a
	 * non-numeric character is typed.
	 */
	String m_tmpBankPassWord;
	String m_tmpZjPassWord;
	
	private TextView m_TopLabelTextView;
	private LinearLayout m_CurrencyLayout;
	private LinearLayout m_BankLayout;
	private LinearLayout m_ZhiJinZhangHaoLayout;
	private LinearLayout m_KeQuJinLayout;
	private LinearLayout m_AmountLayout;
	private LinearLayout m_PasswordLayout;
	private LinearLayout m_ZJPasswordLayout;
	private LinearLayout m_ZhanRuBankLayout;
	private tztEditText m_amountEditText;
	private tztEditText m_passwordEditText;
	private tztEditText m_ZJPasswordEditText;
	private TextView m_MoneyTypeLableTextView;
	private TextView m_ZZBankLableTextView;
	private TextView m_ZJAountLableTextView;
	private TextView m_KeQuJinLableTextView;
	private TextView m_ZZMoneyLableTextView;
	private TextView m_BankPassLableTextView;
	private TextView m_ZJBankPassLableTextView;
	private TextView m_ZhiJinZhangHaoTextView;
	private TextView m_KeQuJinValueTextView;
	private tztSpinner m_CurrencySpinner;
	private TextView m_ZRBankLableTextView;
	private tztSpinner m_BankSpinner;
	private tztSpinner m_ZRBankSpinner;
	
	/**
	 * These lists run parallel to the spinner entries, so a spinner position indexes them
	 * directly. doDealAfterGetData rebuilds a spinner only while its list is null.
	 */
	private ArrayList<String> m_aMoneyID;    //转账币种代码
	private ArrayList<String> m_aBankID;     //转账银行
	private ArrayList<String> m_afromBankID; //转入银行
	private ArrayList<String> m_aZhiJinHao;  //资金账号

	
	/**
	 * Stores nFlag as the page type before setTitle runs, because setTitle picks its default title
	 * from the page type.
	 */
	public MultBankSecuritLayout(Activity tztContext,tztRelativeLayout.RootContainerCallBack CallBack,
						int nFlag, CRect rect) 
	{
			super(tztContext, CallBack , rect, nFlag, false);
			pageData.m_nPageType = nFlag;
			setTitle();
	}
	
	public Req multTransfer(Req req)
	{
		// Picks the action from state. Text in the amount box after a confirm means one submit
		// (345). Otherwise, once the flag is set, it queries transferable amounts (194).
		// Otherwise it queries currencies and banks (340).
		if(m_bConfirmed && m_amountEditText != null && !Pub.IsStringEmpty(m_amountEditText.getText().toString()))
		{
			m_bConfirmed = false;
			return new Req(345,Req.TRADE,this);
		}
		else if (m_bPrepared)
		{		
			return new Req(194,Req.TRADE,this);    //转账查询
		}
		else
		{
			return new Req(340,Req.TRADE,this);    //转账币种代码查询
		}
		
	}
	
	@Override
	public void createReq(boolean bRefresh) {
		// SetReqErrorMsg checks this flag to decide whether to call sendData after an error.
		m_bHaveSending = true;
		Req req = null;
		switch (pageData.m_nPageType) 
		{
			case 2135:
			{
				// The views must exist before multTransfer reads m_amountEditText, so the form is
				// built on the first request.
				if (pageData.m_pDwRect == null){
					onInit();
				}
				
				m_sDirection = "0";           //转帐方向 0  由银行转帐到证券
				req = multTransfer(req);
			}
			break;
			case 2136: 
			{
				if (pageData.m_pDwRect == null){
					onInit();
				}
				
				m_sDirection = "1";			  //转帐方向 1 由证券转帐到银行
				req = multTransfer(req);
			}
			break;
			// Balance mode: with no grid yet it queries currencies and banks (340); once a grid
			// exists it asks for the bank balance (346).
			case 2138:
				if (pageData.m_pDwRect == null){
					onInit();
				}
				
				if (pageData.m_pDwRect != null && pageData.m_pDwRect.length>0)
				{
				    req = new Req(346,Req.TRADE,this);         //资金查询
				}
				else
				{
					onInit();
					req = new Req(340,Req.TRADE,this);	        //银行转证券查询
				}
				break;
		    // Allocation mode needs no prebuilt form for the commit. With a grid present it sends
		    // the allocation (344); otherwise it rebuilds the form and queries transferable
		    // amounts (194).
		    case 2140:
		    	if (pageData.m_pDwRect != null && pageData.m_pDwRect.length>0)
		    	{
		    	    req = new Req(344,Req.TRADE,this);     //资金调拨
		    	}
				else
				{
					onInit();
					req = new Req(194,Req.TRADE,this);	   //查询可转金额
				}
		    break;
		}
		
		// req stays null for any page type outside the four cases, and then nothing is sent. IsBg
		// carries bRefresh, which getData and the 2140 reset path use for background refreshes.
		if (req != null){
			req.IsBg = bRefresh;
			req.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception 
	{
		byte[] pBuffer = null;
		switch(req.action)
		{
			case 194:                       //查询可转金额
				pBuffer = setSearchAvailableMoney(req);
				break;
			case 196:			     		//资金调拨
				pBuffer = setMoneyAllocate(req);
				break;
			case 340:                       //银行转证券查询
				pBuffer = setMultBackTransferSecuritSearch(req);
			    break;
			case 344:                       //资金调拨
				pBuffer = setMultMoneyAllocate(req);
			    break;
			case 345:
				pBuffer = setMultBackTransferSecurit(req); 
			    break;
			case 346:
				pBuffer = setBankBalance(req);       //银行余额查询
			    break;
		}
		return pBuffer;
	}

	/**
	 * Request 340 carries only the trading account. Its answer supplies the currency and bank grid
	 * and the column indexes that the other requests depend on.
	 */
	private byte[] setMultBackTransferSecuritSearch(Req req)throws Exception {
		// An empty bank password takes the fund password, and an empty fund password takes the
		// bank password; two passwords typed stay as typed. Every builder below repeats this step
		// before packing its fields.
		if (BANKPASSWORD == null || BANKPASSWORD.equals(""))
		{
			BANKPASSWORD = FetchPassword;
		} else if (FetchPassword == null || FetchPassword.equals("")) {
			FetchPassword = BANKPASSWORD;
		}
		try {
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);        //交易账号
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setMultBackTransferSecurit(Req req)throws Exception {
		if (BANKPASSWORD == null || BANKPASSWORD.equals(""))
		{
			BANKPASSWORD = FetchPassword;
		} else if (FetchPassword == null || FetchPassword.equals("")) {
			FetchPassword = BANKPASSWORD;
		}
		//转帐
		try {
			req.addFunction();
			req.SetString("BankIndent",BankIndent);                    //转帐银行
			req.SetString("BankPassword",BANKPASSWORD);	               //银行密码
			req.SetString("FetchPassword",FetchPassword);              //资金密码
			req.SetString("BankDirection",m_sDirection);               //转帐方向
			req.SetString("BankVolume",BANKVOLUME);                    //转帐金额
			// With m_bProtocol2013 the fields go out separately. Otherwise they are packed into
			// one HsString of CRLF-separated key=value lines: for account "A1" and currency "0" it
			// is "\r\nFUNDACCOUNT=A1\r\nMONEYTYPE=0\r\n".
			if (Rc.m_bProtocol2013) 
			{
				req.SetString("FUNDACCOUNT",m_sZhiJinZhangHaoValue);  //资金账号
				req.SetString("MONEYTYPE",MONEYTYPE);                 //币种
			}
			else
			{
				req.SetString("HsString","\r\nFUNDACCOUNT="+m_sZhiJinZhangHaoValue+
						"\r\nMONEYTYPE="+MONEYTYPE+"\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Request 194 asks for up to 100 rows from position 0, with empty account, currency and
	 * direction filters. The passwords are normalised first but not sent.
	 */
	private byte[] setSearchAvailableMoney(Req req)throws Exception 
	{
		
		if (BANKPASSWORD == null || BANKPASSWORD.equals(""))
		{
			BANKPASSWORD = FetchPassword;
		} else if (FetchPassword == null || FetchPassword.equals("")) {
			FetchPassword = BANKPASSWORD;
		}
		//查询可转金额
		try {
			req.addFunction();
			req.SetString("StartPos","0");//起始位置
			req.SetString("MaxCount","100");//最多查询条数
			req.SetString("FUNDACCOUNT","");//资金账号
			req.SetString("MONEYTYPE","");//币种
			req.SetString("Direction","");//转账方向
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Request 346 writes FUNDACCOUNT and MONEYTYPE unconditionally and again on the 2013 protocol,
	 * with the same values. On the older protocol the HsString also carries them, plus one more
	 * fixed line before the closing CRLF.
	 */
	private byte[] setBankBalance(Req req)throws Exception 
	{
		if (BANKPASSWORD == null || BANKPASSWORD.equals(""))
		{
			BANKPASSWORD = FetchPassword;
		} else if (FetchPassword == null || FetchPassword.equals("")) {
			FetchPassword = BANKPASSWORD;
		}
		
		//银行余额查询
		try {
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);        //交易账号
			req.SetString("BankIndent",BankIndent);
			req.SetString("BankPassword",BANKPASSWORD);	       //银行密码
			req.SetString("FetchPassword",FetchPassword);      //资金密码
			req.SetString("FUNDACCOUNT",m_sZhiJinZhangHaoValue);  //资金账号
			req.SetString("MONEYTYPE",MONEYTYPE);              //币种
			
			if (Rc.m_bProtocol2013) 
			{
				req.SetString("FUNDACCOUNT",m_sZhiJinZhangHaoValue);  //资金账号
				req.SetString("MONEYTYPE",MONEYTYPE);              //币种
			}
			else
			{
				req.SetString("HsString","\r\nFUNDACCOUNT="+m_sZhiJinZhangHaoValue+
						"\r\nMONEYTYPE="+MONEYTYPE+"\r\n4242575354\r\n"); 
			}
				
		} catch (Exception e) 
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Request 344 uses BankIndent as the outgoing account and m_BankIndentOut as the incoming one.
	 * On page 2140, m_aBankID holds the fund-account column, so both values are fund accounts.
	 */
	private byte[] setMultMoneyAllocate(Req req)throws Exception 
	{
		if (BANKPASSWORD == null || BANKPASSWORD.equals(""))
		{
			BANKPASSWORD = FetchPassword;
		} else if (FetchPassword == null || FetchPassword.equals("")) {
			FetchPassword = BANKPASSWORD;
		}
		//资金调拨提交
		try {
			req.addFunction();
			req.SetString("BankVolume",BANKVOLUME);                  //转帐金额
			if (Rc.m_bProtocol2013) {
				req.SetString("OUTFUNDACCOUNT",BankIndent);      //转出资金账号
				req.SetString("INFUNDACCOUNT",m_BankIndentOut);  //转入资金账号
				req.SetString("MONEYTYPE",MONEYTYPE);            //币种
			}
			else
			{
				req.SetString("HsString","\r\nOUTFUNDACCOUNT="+BankIndent+
						"\r\nINFUNDACCOUNT="+m_BankIndentOut+"\r\nMONEYTYPE="+MONEYTYPE+"\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Request 196 matches 344 but adds CASHCHECK "0". On the older protocol the amount goes inside
	 * HsString rather than as its own field.
	 */
	private byte[] setMoneyAllocate(Req req)throws Exception 
	{

		if (BANKPASSWORD == null || BANKPASSWORD.equals(""))
		{
			BANKPASSWORD = FetchPassword;
		} else if (FetchPassword == null || FetchPassword.equals("")) {
			FetchPassword = BANKPASSWORD;
		}
		//资金调拨提交
		try {
			req.addFunction();
			if (Rc.m_bProtocol2013) {
				req.SetString("OUTFUNDACCOUNT",BankIndent);      //转出资金账号
				req.SetString("INFUNDACCOUNT",m_BankIndentOut);  //转入资金账号
				req.SetString("BankVolume",BANKVOLUME);          //转帐金额
				req.SetString("CASHCHECK","0");
				req.SetString("MONEYTYPE",MONEYTYPE);            //币种	
			}
			else
			{
				req.SetString("HsString","\r\nOUTFUNDACCOUNT="+BankIndent+
						"\r\nINFUNDACCOUNT="+m_BankIndentOut+
						"\r\nBankVolume="+BANKVOLUME+
						"\r\nCASHCHECK="+"0"+
						"\r\nMONEYTYPE="+MONEYTYPE+"\r\n");  //币种	
			}
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception 
	{
		if (!Pub.IsStringEmpty(req.errorMsg))//服务器错误信息
		{
			// Type 2 clearing may reset the inputs, through the ClearTradeData override below,
			// before the error dialog opens.
			ClearTradeData(2,req.errorNo,req.action);//清登录数据
			startDialog(902,"",req.errorMsg,1);
		}
		else
		{	
			switch(req.action)
			{
				
				case 194://搜索金额
					try 
					{
						// Redraws the layout and then pauses this thread for 500 ms before
						// parsing. An interrupt just cuts the pause short.
						RefreshLayout();
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
					getSearchAvailableMoney(req);
					break;
				case 340:
					getBackTransferSecuritSearch(req);
					break;
				case 344:
					getMoneyAllocate(req);
					break;
				// Actions 345, 346 and any other non-query action are shown as a result message
				// rather than parsed into pickers.
				default:
					getMoneyAllocate(req);
					break;
			}
		}
		
		dealAfterGetData(req);
		
		try {
			initData();//请求数据
		} catch (Exception e) {
			TztLog.i("","initData Error");
			e.printStackTrace();
		}
		repaint();
		// 证券转卡首次收到数据后，先查询可转金额
		if(pageData.m_nPageType==2136 && !m_bPrepared )
		{
			m_bPrepared = true;
			createReq(true);//查询可转金额
		}
	}

	//可用金额解析
	public boolean getBackTransferSecuritSearch(Req req) throws Exception
	{
		//获取最大记录数 
	     String sGrid = req.Ans.GetString("Grid");
	     if (sGrid == null || sGrid.length() <= 0){
	    	 return false;
	     }

	     // Counting line feeds (char 10) and subtracting one for the header: a grid with 3 line
	     // feeds gives m_nMaxCount 2, and parseDealInfo is asked for 3 rows including the header.
	     pageData.m_nMaxCount = Req.CharCount(sGrid, (char) 10) - 1;
	     pageData.m_pDwRect = Req.parseDealInfo(sGrid, pageData.m_nMaxCount + 1);
	     
	     //Grid只有一列时不是表格数据，直接提示内容
	     
        if (pageData.m_pDwRect != null && pageData.m_pDwRect.length == 2 && pageData.m_pDwRect[0].length == 1)
        {
    	 	// A 2-row, 1-column answer is a message rather than a table, so it is shown as
    	 	// "first,second".
    	 	startDialog(903,"",pageData.m_pDwRect[0][0]+","+pageData.m_pDwRect[1][0],3);
        }
        
        // Each index defaults to -1 when the answer lacks its key. Code that indexes rows with
        // these values assumes the server sent them.
        m_CurrencyIndex = req.Ans.GetInt("currencyindex", -1); 
        m_BankIndex = req.Ans.GetInt("bankindex", -1);            
        m_BankNameIndex = req.Ans.GetInt("banknameindex", -1);
        m_FundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
        m_CurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1); 
        m_UsableIndex = req.Ans.GetInt("usableindex", -1);
        m_PasswordIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", -1);
        
        int nIndex = 0;
        // One flag string for each data row, filled starting after the header row so that position
        // n matches data row n once the header is dropped.
        record.showPassword = new String[pageData.m_nMaxCount];
        for (int i = 1; i < pageData.m_pDwRect.length; i++) {
        	// Without a password-identify column every row gets "235". In showBoundary that shows
        	// only the bank password on 2135, only the fund password on 2136, and only the bank
        	// password on 2138.
        	record.showPassword[nIndex++] = m_PasswordIdentifyIndex>-1?pageData.m_pDwRect[i][m_PasswordIdentifyIndex]:"235";
		}
        
        
        // Drops the header row so row 0 becomes the first data row. Every later index into
        // pageData.m_pDwRect, including m_nSelectIndex2, counts data rows only. Example: 4 parsed rows
        // become 3.
        if (pageData.m_pDwRect.length >= 2) 
        {
            // 去除第一行
        	String[][] strTemp = pageData.m_pDwRect;
        	pageData.m_pDwRect = (String[][]) Array.newInstance(String.class, pageData.m_nMaxCount, pageData.m_pDwRect[0].length);
            // Copies row references starting after the header. This relies on the parsed grid
            // having exactly m_nMaxCount + 1 rows.
            System.arraycopy(strTemp, 1, pageData.m_pDwRect, 0, pageData.m_nMaxCount);
        }
        
	    return true;
	}
	
	//可用金额解析
	public boolean getBackSecuritFromString() 
	{
	     String sGrid = "";

	     pageData.m_nMaxCount = Req.CharCount(sGrid, (char) 10) - 1;
	     pageData.m_pDwRect = Req.parseDealInfo(sGrid, pageData.m_nMaxCount + 1);
	     
	     //Grid只有一列时不是表格数据，直接提示内容
	     
        if (pageData.m_pDwRect != null && pageData.m_pDwRect.length == 2 && pageData.m_pDwRect[0].length == 1)
        {
    	 	startDialog(903,"",pageData.m_pDwRect[0][0]+","+pageData.m_pDwRect[1][0],3);
        }
        
        int nIndex = 0;
        record.showPassword = new String[pageData.m_nMaxCount];
        for (int i = 1; i < pageData.m_pDwRect.length; i++) {
        	record.showPassword[nIndex++] = m_PasswordIdentifyIndex>-1?pageData.m_pDwRect[i][m_PasswordIdentifyIndex]:"235";
		}
        
        if (pageData.m_pDwRect.length >= 2) 
        {
            // 去除第一行
        	String[][] strTemp = pageData.m_pDwRect;
        	pageData.m_pDwRect = (String[][]) Array.newInstance(String.class, pageData.m_nMaxCount, pageData.m_pDwRect[0].length);
            System.arraycopy(strTemp, 1, pageData.m_pDwRect, 0, pageData.m_nMaxCount);
        }
	    
        if (pageData.m_pDwRect != null) {
            // m_nSelectIndex2 is used as a row of the header-less grid, and the fund-account and
            // usable columns come from the last parsed answer.
            m_sZhiJinZhangHaoValue = pageData.m_pDwRect[m_nSelectIndex2][m_FundAccountIndex];
            m_sKeQuMoney = pageData.m_pDwRect[m_nSelectIndex2][m_UsableIndex];
            m_ZhiJinZhangHaoTextView.setText(m_sZhiJinZhangHaoValue);
            if (!m_sKeQuMoney.equals(m_sZhiJinZhangHaoValue)) {
                m_KeQuJinValueTextView.setText(m_sKeQuMoney);
            }
		}
	    return true;
	}
	
	
	//可用金额解析
	public boolean getSearchAvailableMoney(Req req) throws Exception
	{
		//获取最大记录数
		int nCount = req.Ans.GetInt("MaxCount");
	    pageData.m_nMaxCount = nCount;

	     String sGrid = req.Ans.GetString("Grid");
	     if (sGrid == null || sGrid.length() <= 0){
	    	 return true;
	     }

	      pageData.m_nMaxCount = Req.CharCount(sGrid, (char) 10) - 1;
	      pageData.m_pDwRect = Req.parseDealInfo(sGrid, pageData.m_nMaxCount + 1);
	      
	      m_UsableIndex = 0;
	      // Both branches try the same two keys in opposite order. Page 2140 prefers "UsableIndex"
	      // and the other pages prefer "availableindex". -1 remains when neither key is present.
	      if (pageData.m_nPageType == 2140) {
	    	  m_UsableIndex = req.Ans.GetInt("UsableIndex", -1);       //可用金额
	    	  if (m_UsableIndex < 0) {
	    		  m_UsableIndex = req.Ans.GetInt("availableindex", -1);  //可用金额 
	           }
	      }else {
	    	  m_UsableIndex = req.Ans.GetInt("availableindex", -1);    //可用金额 
	          if (m_UsableIndex < 0) {
	        	  m_UsableIndex = req.Ans.GetInt("UsableIndex", -1);   //可用金额
	          }
          }
	      m_FundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);  
	      m_BankNameIndex = req.Ans.GetInt("banknameindex", -1);
	      m_CurrencyIndex = req.Ans.GetInt("currencyindex", -1); 
	      m_CurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1); 
	      // This answer names the bank column "bankcodeindex", while the 340 answer uses
	      // "bankindex". Both fill m_BankIndex.
	      m_BankIndex = req.Ans.GetInt("bankcodeindex", -1);            
	      m_AvailableIndex = req.Ans.GetInt("availableindex", -1);
	      
	     //Grid只有一列时不是表格数据，直接提示内容
	      
	     if (pageData.m_pDwRect != null && pageData.m_pDwRect.length == 2 && pageData.m_pDwRect[0].length == 1)
	     {
	    	 startDialog(903,"",pageData.m_pDwRect[0][0]+","+pageData.m_pDwRect[1][0],3);
	     }
	         
	     if (pageData.m_pDwRect.length >= 2) 
	     {
	         // 去除第一行
	         String[][] strTemp = pageData.m_pDwRect;
	         pageData.m_pDwRect = (String[][]) Array.newInstance(String.class, pageData.m_nMaxCount, pageData.m_pDwRect[0].length);
	         System.arraycopy(strTemp, 1, pageData.m_pDwRect, 0, pageData.m_nMaxCount);
	     }
	 
	    return true;
	}
	
	public boolean getSearchAvailableMoneyFromString() 
	{
	     String sGrid = "";

	      pageData.m_nMaxCount = Req.CharCount(sGrid, (char) 10) - 1;
	 
	    return true;
	}
	
	//金额调拨，证券的帐号进行交义
	public boolean getMoneyAllocate(Req req) throws Exception 
	{
		//获取最大记录数 
	     String sGrid = req.Ans.GetString("Grid");
	     if (sGrid != null && sGrid.length() > 0){
	    	 pageData.m_nMaxCount = Req.CharCount(sGrid, (char) 10);
	     } else {
	    	 // An empty grid shows req.errorMsg in a dialog and skips parsing, so the earlier grid
	    	 // stays.
	    	 startDialog(903,"",req.errorMsg,3);
		     return true;
	     }

	     pageData.m_pDwRect = Req.parseDealInfo(sGrid, pageData.m_nMaxCount);
	     if (pageData.m_pDwRect == null || pageData.m_pDwRect[0] == null) {
	    	startDialog(903,"",sGrid,1);
		} else {
			String szBuff = "处理成功！\r\n";
			// Walks the table column by column: the header cell is followed by ":" and then that
			// column's values from the other rows, and columns are separated by a full-width
			// comma. Rows [["Code","Msg"],["0","OK"]] give "处理成功！\r\nCode:0，Msg:OK".
			for (int i = 0; i < pageData.m_pDwRect[0].length; i++) {
				for (int j = 0; j < pageData.m_pDwRect.length; j++) {
					if (j == 0) 
					{
						szBuff += pageData.m_pDwRect[j][i] + ":";
					} 
					else 
					{
						szBuff += pageData.m_pDwRect[j][i];
					}
				}
				if (i < pageData.m_pDwRect[0].length - 1) 
				{
					szBuff += "，";
				}
			}
			startDialog(903,"",szBuff,1);
		}

	    return true;
	}
	
	@Override
	public void doDealAfterGetData(Req req)
	{
		
		if (req.action == 0){
			m_ZJPasswordEditText.setText(FetchPassword);
			m_passwordEditText.setText(BANKPASSWORD);
			m_amountEditText.setText(BANKVOLUME);
			repaint();
			// Clearing the grid and lists makes createReq take the 2140 branch that rebuilds the
			// form and queries transferable amounts (194). The spinners are then recreated from
			// that answer.
			if (pageData.m_nPageType == 2140)//2140直接滚回去
			{
				//滚回去 查询可用金额
				pageData.m_pDwRect = null;
				m_aMoneyID = null;
		    	m_aBankID = null;
		    	m_afromBankID = null;
				createReq(false);
			}
			return;
		}
		
		switch (pageData.m_nPageType)//显示数据
		{
			case 2135:
			case 2136:
			case 2138:
			case 2140:
		    	// The pickers are rebuilt only while their list is null. Later answers therefore
		    	// keep the user's currency and bank selection, and the currency picker must come
		    	// first because the bank pickers read m_aMoneyID.
		    	if(m_aMoneyID == null){
				    SetCurrencySpinner();
				}
		    	
		    	if(m_aBankID == null){
				    SetBankSpinner();
				}
		    	
		    	if(m_afromBankID==null){
		    		SetZRBankSpinner();
		    	}

		    	if (pageData.m_pDwRect != null) {
		            m_sZhiJinZhangHaoValue = pageData.m_pDwRect[m_nSelectIndex2][m_FundAccountIndex];
		            m_sKeQuMoney = pageData.m_pDwRect[m_nSelectIndex2][m_UsableIndex];
		            m_ZhiJinZhangHaoTextView.setText(m_sZhiJinZhangHaoValue);
		            if (!m_sKeQuMoney.equals(m_sZhiJinZhangHaoValue)) {
		                m_KeQuJinValueTextView.setText(m_sKeQuMoney);
		            }
				}
		    	
		     	showBoundary();
		    	
				break;
			default:
				break;
		}		
	}
	
	
	
	@Override
	public void onInit() {
		removeAllViews();
		if (!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}
		//币种
		m_CurrencyLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader"),1);
		m_CurrencyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_CurrencyLayout.setOrientation(LinearLayout.HORIZONTAL);	 
		m_CurrencyLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_MoneyTypeLableTextView = newTextView(getContext());
		m_MoneyTypeLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_MoneyTypeLableTextView.setTextSize(record.m_nMainFont);
		m_MoneyTypeLableTextView.setText("转账币种: ");
		m_MoneyTypeLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);
		
		m_CurrencySpinner = newSpinner("币种类别");
		if (pageData.m_pDwRect != null) {
			SetCurrencySpinner();
		}
		
		m_CurrencyLayout.addView(m_MoneyTypeLableTextView);
		m_CurrencyLayout.addView(m_CurrencySpinner);
		
		//银行
		m_BankLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_BankLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_BankLayout.setOrientation(LinearLayout.HORIZONTAL);	 
		m_BankLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_ZZBankLableTextView = newTextView(getContext());
		m_ZZBankLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_ZZBankLableTextView.setTextSize(record.m_nMainFont);
		m_ZZBankLableTextView.setText("转账银行: ");
		m_ZZBankLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);
		
		m_BankSpinner = newSpinner("转账银行");
		if (pageData.m_pDwRect != null) {
			SetBankSpinner();
		}
		
		m_BankLayout.addView(m_ZZBankLableTextView);
		m_BankLayout.addView(m_BankSpinner);
		
		//转入银行
		m_ZhanRuBankLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_ZhanRuBankLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_ZhanRuBankLayout.setOrientation(LinearLayout.HORIZONTAL);	 
		m_ZhanRuBankLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		
		m_ZRBankLableTextView = newTextView(getContext());
		m_ZRBankLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_ZRBankLableTextView.setTextSize(record.m_nMainFont);
		m_ZRBankLableTextView.setText("转入银行: ");
		m_ZRBankLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);
		
		m_ZRBankSpinner = newSpinner("转入银行");
		if (pageData.m_pDwRect != null) {
			SetZRBankSpinner();
		}
		
		m_ZhanRuBankLayout.addView(m_ZRBankLableTextView);
		m_ZhanRuBankLayout.addView(m_ZRBankSpinner);
		
		//资金账号
		m_ZhiJinZhangHaoLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_ZhiJinZhangHaoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_ZhiJinZhangHaoLayout.setOrientation(LinearLayout.HORIZONTAL);	 
		m_ZhiJinZhangHaoLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		
		m_ZJAountLableTextView = newTextView(getContext());
		m_ZJAountLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_ZJAountLableTextView.setTextSize(record.m_nMainFont);
		m_ZJAountLableTextView.setText("资金账号: ");
		m_ZJAountLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);
		
		m_ZhiJinZhangHaoTextView = newTextView(getContext());
		m_ZhiJinZhangHaoTextView.setTextSize(record.m_nMainFont);
		m_ZhiJinZhangHaoTextView.setText(m_sZhiJinZhangHaoValue);
		
		m_ZhiJinZhangHaoLayout.addView(m_ZJAountLableTextView);
		m_ZhiJinZhangHaoLayout.addView(m_ZhiJinZhangHaoTextView);
		
		//可取金额
		
		m_KeQuJinLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_KeQuJinLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_KeQuJinLayout.setOrientation(LinearLayout.HORIZONTAL);	 
		m_KeQuJinLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_KeQuJinLableTextView = newTextView(getContext());
		m_KeQuJinLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_KeQuJinLableTextView.setTextSize(record.m_nMainFont);
		m_KeQuJinLableTextView.setText("可取金额: ");
		m_KeQuJinLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);
		
		m_KeQuJinValueTextView = newTextView(getContext());
		m_KeQuJinValueTextView.setTextSize(record.m_nMainFont);
		m_KeQuJinValueTextView.setText(m_sKeQuMoney);
		
		m_KeQuJinLayout.addView(m_KeQuJinLableTextView);
		m_KeQuJinLayout.addView(m_KeQuJinValueTextView);
		
		//转账金额
		
		m_AmountLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),0);
		m_AmountLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_AmountLayout.setOrientation(LinearLayout.HORIZONTAL);	 
		m_AmountLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_ZZMoneyLableTextView = newTextView(getContext());
		m_ZZMoneyLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_ZZMoneyLableTextView.setTextSize(record.m_nMainFont);
		m_ZZMoneyLableTextView.setText("转账金额: ");
		m_ZZMoneyLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);
		
		m_amountEditText = newEditText("请输入转账金额",LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		m_amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);//号码
		
		m_AmountLayout.addView(m_ZZMoneyLableTextView);
		m_AmountLayout.addView(m_amountEditText);
		
		//密码
		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),2);
		m_PasswordLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_PasswordLayout.setOrientation(LinearLayout.HORIZONTAL);	 
		m_PasswordLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_BankPassLableTextView = newTextView(getContext());
		m_BankPassLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_BankPassLableTextView.setTextSize(record.m_nMainFont);
		m_BankPassLableTextView.setText("银行密码: ");
		m_BankPassLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);
		
		m_passwordEditText = newEditText("请输入银行密码",LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		m_passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码
		// For these two QuanShangID values the password boxes get the digit-only watcher below.
		if(Rc.cfg.QuanShangID==2700 || Rc.cfg.QuanShangID==2702)
		{
			SetTextChanged(m_passwordEditText);
		}
		SetDefalutKeyMode(true, m_passwordEditText);
		m_PasswordLayout.addView(m_BankPassLableTextView);
		m_PasswordLayout.addView(m_passwordEditText);
		
		//资金账号密码
		
		m_ZJPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter"),2);
		m_ZJPasswordLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_ZJPasswordLayout.setOrientation(LinearLayout.HORIZONTAL);	 
		m_ZJPasswordLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		
		m_ZJBankPassLableTextView = newTextView(getContext());
		m_ZJBankPassLableTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_ZJBankPassLableTextView.setTextSize(record.m_nMainFont);
		m_ZJBankPassLableTextView.setText("资金密码: ");
		m_ZJBankPassLableTextView.setPadding(m_nBorderPadding, 0, m_nBorderPadding*3, 0);
		
		m_ZJPasswordEditText = newEditText("请输入资金密码",LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		m_ZJPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码
		if(Rc.cfg.QuanShangID==2700 || Rc.cfg.QuanShangID==2702)
		{
			SetTextChanged(m_ZJPasswordEditText);
		}
		SetDefalutKeyMode(true, m_ZJPasswordEditText);
		m_ZJPasswordLayout.addView(m_ZJBankPassLableTextView);
		m_ZJPasswordLayout.addView(m_ZJPasswordEditText);
		
		//非手机版显示顶部标题
		if (!Rc.cfg.IsPhone){
			addView(m_TopLabelTextView);
		}
		
		//根据类型添加节点
		switch (pageData.m_nPageType) 
		{
		    case 2135:  //银行转证券
		    	this.addView(m_CurrencyLayout);             //币种
		    	this.addView(m_BankLayout);                 //转账银行
		    	this.addView(m_ZhiJinZhangHaoLayout);       //资金账号
		    	this.addView(m_AmountLayout);               //转账金额
		    	this.addView(m_PasswordLayout);
		    	this.addView(m_ZJPasswordLayout);
		    	m_ZJPasswordLayout.setVisibility(View.GONE);
		        break;
		        
		    case 2136:  //证券转银行
		    	this.addView(m_CurrencyLayout);             //币种
		    	this.addView(m_BankLayout);                 //转账银行
		    	this.addView(m_ZhiJinZhangHaoLayout);       //资金账号
		    	// When QuanShangID is 1900, page 2136 leaves out the withdrawable-amount row.
		    	if (Rc.cfg.QuanShangID!=1900){
		    		this.addView(m_KeQuJinLayout);              //可取金额
		    	}
		    	this.addView(m_AmountLayout);               //转账金额
		    	this.addView(m_PasswordLayout);
		    	m_PasswordLayout.setVisibility(View.GONE);
		    	this.addView(m_ZJPasswordLayout);
		    	
		    	break;
		    case 2138:  //银行余额查询
		    	this.addView(m_CurrencyLayout);             //币种
		    	this.addView(m_BankLayout);                 //转账银行
		    	this.addView(m_ZhiJinZhangHaoLayout);       //资金账号
		    	this.addView(m_PasswordLayout);
		    	this.addView(m_ZJPasswordLayout);
		    	m_ZJPasswordLayout.setVisibility(View.GONE);        
		    	break;
		    case 2140:  //资金调拨
		    	this.addView(m_CurrencyLayout);             //币种
		    	this.addView(m_BankLayout);                 //转账银行
		    	this.addView(m_ZhanRuBankLayout);           //转入银行
		    	this.addView(m_KeQuJinLayout);              //可取金额
		    	this.addView(m_AmountLayout);               //转账金额
		    	break;
		}
		// The toolbar is set up only after the page's rows have been added.
		setToolBar();
		
	}
	
	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count)
			{
				String strTmp = edittext.getText().toString();
				// The watcher is shared by both boxes, so the box is identified by reference to
				// decide which remembered value to use.
				if(edittext==m_passwordEditText)
				{
					if(Pub.IsStringEmpty(strTmp) || Pub.IsNumber(strTmp))
					{
						m_tmpBankPassWord = strTmp;
					}
					else
					{
						m_passwordEditText.setText(m_tmpBankPassWord);
					}
				}
				else if(edittext==m_ZJPasswordEditText)
				{
					if(Pub.IsStringEmpty(strTmp) || Pub.IsNumber(strTmp))
					{
						m_tmpZjPassWord = strTmp;
					}
					else
					{
						m_ZJPasswordEditText.setText(m_tmpZjPassWord);
					}
				}
				
				// Runs after every change, including the revert caused by setText.
				RefreshLayout();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
			}
			
		});
	}
	
	//密码框显示刷新
	public void showBoundary()
	{
		//都显示
		m_PasswordLayout.setVisibility(View.VISIBLE);
		m_ZJPasswordLayout.setVisibility(View.VISIBLE);
		
		//按密码标识显示密码框
     	if(!((Rc.cfg.QuanShangID==2300)
     		||(Rc.cfg.QuanShangID==2302)
     		||(Rc.cfg.QuanShangID==2301)
     		||(Rc.curAccount != null && Rc.curAccount.departIndex.equals("22016")) 
     		||(Rc.curRZRQAccount != null && Rc.curRZRQAccount.departIndex.equals("22016"))
     		||(Rc.cfg.QuanShangID==2800)
			||(Rc.cfg.QuanShangID==2801)))
     	{
    		switch (pageData.m_nPageType) 
    		{
			case 2135://银行转证券
				if(record.showPassword[m_nSelectIndex2].indexOf("3")<0)
				{
					m_PasswordLayout.setVisibility(View.GONE);
				}
				if(record.showPassword[m_nSelectIndex2].indexOf("4")>=0)
				{
					m_ZJPasswordLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					m_ZJPasswordLayout.setVisibility(View.GONE);
				}
				break;
			case 2136: //证券转银行
				if(record.showPassword[m_nSelectIndex2].indexOf("1")>=0)
				{
					m_PasswordLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					m_PasswordLayout.setVisibility(View.GONE);
				}
				if(record.showPassword[m_nSelectIndex2].indexOf("2")<0)
				{
					m_ZJPasswordLayout.setVisibility(View.GONE);
				}
				break;
			case 2138: //银行余额查询
				if(record.showPassword[m_nSelectIndex2].indexOf("5")<0)
				{
					m_PasswordLayout.setVisibility(View.GONE);
				}
				if(record.showPassword[m_nSelectIndex2].indexOf("6")>=0)
				{
					m_ZJPasswordLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					m_ZJPasswordLayout.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
     	}
     	else//只显示一个密码框(融资融券仅资金密码)
     	{
     		// For the listed QuanShangID values or department "22016", at most one box is shown.
     		// 2135 and 2138 keep the bank box only when the flag contains "1", and 2136 keeps only
     		// the fund box. Types 4016 and 4021 read record.showRZRQPassword instead.
     		switch (pageData.m_nPageType) 
     		{
				case 2135://转账(银行==>证券)      
				case 2138: //银行余额查询
					if(record.showPassword[m_nSelectIndex2].indexOf("1")<0)
					{
						m_PasswordLayout.setVisibility(View.GONE);
					}
					m_ZJPasswordLayout.setVisibility(View.GONE);
					break;
				case 2136: //转账(证券==>银行)
					m_PasswordLayout.setVisibility(View.GONE);
					break;
					
				case 4021:
				case 4016://融资
								
					if(record.showRZRQPassword[m_nSelectIndex2].indexOf("1")<0)
					{
						m_PasswordLayout.setVisibility(View.GONE);
					}
					m_ZJPasswordLayout.setVisibility(View.GONE);
					break;
				case 4017://融券
					m_PasswordLayout.setVisibility(View.GONE);
					break;

				default:
					break;
			}
     	}
	}
	
	//按钮点击接口
	@Override
	public void onbtnClicked(tztButtonClickStruct btnClickData){

		// 1104 confirms and 1105 goes back. Any other action goes to the base class.
		switch(btnClickData.m_nAcrion)
		{
	        case 1104://确认拨入
				OnConfirm();
				break;
	        case 1105://返回
	        	BackPage();
	            break;
	        default:
	        	super.onbtnClicked(btnClickData);
		}
	}
	
	/**
	 * Checks the input in order and stops at the first failure with a dialog. Only a missing
	 * answer (null lists) returns silently. On success it stores the input and flags and calls
	 * createReq: 2135 and 2136 then send 345, 2138 sends 346 and 2140 sends 344.
	 */
	public void OnConfirm()
	{
		//数据检查
		String amountString = m_amountEditText.getText().toString();
		String passwordString = "";
		if (m_passwordEditText != null){
			passwordString = m_passwordEditText.getText().toString();
		}
		
		
		//资金密码
		String ZJpasswordString = "";
		if (m_ZJPasswordEditText != null){
			ZJpasswordString = m_ZJPasswordEditText.getText().toString();
		}
		
		
		if (m_aMoneyID == null || m_aBankID == null){
			return;
		}
		// Selection positions past the end of the lists mean the pickers are empty for the chosen
		// currency.
		if (m_nSelectIndex1 >= m_aMoneyID.size() || m_nSelectIndex2 >= m_aBankID.size()){
			startDialog(901,"","币种和银行不能为空",2);
			return;
		}
		// A balance query needs no amount, so the empty-amount and number-format checks apply only
		// to the transfer and allocation pages.
		if (pageData.m_nPageType != 2138)
		{
			if (Pub.IsStringEmpty(amountString)) 
			{
				startDialog(901,"","转账金额不能为空",2);
				return;
			} 
		}
		if (record.money_name == null) 
		{
			startDialog(901,"","币种不能为空",2);
			return;
		}
		if (record.money_Bank == null) 
		{
			startDialog(901,"","银行不能为空",2);
			return;
		} 
		else if (pageData.m_nPageType == 2135//金额改为浮点类型
				||pageData.m_nPageType == 2136
				||pageData.m_nPageType == 2140)
		{
			// The amount must be a float-format number. A bad value clears the box so the user
			// types it again.
			if(!Pub.IsFloatFormat(amountString, true))
			{
				startDialog(901,record.m_sDialogTitle,"转账金额错误，请重新输入",3);
				if(m_amountEditText!=null)
				{
					m_amountEditText.setText("");
				}
				return;
			}
				
		}
		//确认发送数据
		BANKPASSWORD = passwordString;
		FetchPassword = ZJpasswordString;
		MONEYTYPE = m_aMoneyID.get(m_nSelectIndex1);
		BankIndent = m_aBankID.get(m_nSelectIndex2);
		// The incoming-bank spinner position indexes m_aBankID. On pages without that spinner,
		// m_nSelectIndex3 stays at 0 after SetZRBankSpinner.
		m_BankIndentOut = m_aBankID.get(m_nSelectIndex3);
		BANKVOLUME = amountString;
		// Setting both flags makes multTransfer choose the 345 submit, and later queries on that
		// page use 194.
		m_bPrepared = true;
		m_bConfirmed = true;
		createReq(false);

	}
	
	//币种选择框
	private void SetCurrencySpinner() {
		// 币种类别
		m_nSelectIndex1 = 0; // 默认币种

		if (pageData.m_pDwRect == null) {
			return;
		}

		// 把多种币种用ID相同的组合在一起

		ArrayList<String> mScope = null;
		boolean bFind = false;
		mScope = new ArrayList<String>();
		m_aMoneyID = new ArrayList<String>();

		for (int i = 0; i < pageData.m_pDwRect.length; i++) {
			bFind = true;
			for (int j = 0; j < mScope.size(); j++) {
				if (pageData.m_pDwRect[i][m_CurrencyIndex].equals(mScope.get(j))) {
					bFind = false;
					break;
				}
			}
			if (bFind) {
				mScope.add(pageData.m_pDwRect[i][m_CurrencyIndex]);
				m_aMoneyID.add(pageData.m_pDwRect[i][m_CurrencyCodeIndex]);
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"), mScope);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_CurrencySpinner.setAdapter(adapter);
		m_CurrencySpinner.setSelection(0);
		m_CurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
						String str = m_CurrencySpinner.getSelectedItem().toString();
						// Changing the currency rebuilds the bank and incoming-bank lists, which
						// resets m_nSelectIndex2 and m_nSelectIndex3 to 0.
						m_nSelectIndex1 = position;
						SetBankSpinner();
						SetZRBankSpinner();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}
	
	
	//银行选择框
	private void SetBankSpinner() {
		// 银行
		m_nSelectIndex2 = 0; // 默认银行

		if (pageData.m_pDwRect == null) {
			return;
		}

		ArrayList<String> mScope = null;
		mScope = new ArrayList<String>();
		m_aBankID = new ArrayList<String>();
		m_aZhiJinHao = new ArrayList<String>();

		for (int i = 0; i < pageData.m_pDwRect.length; i++) {
			if(m_aMoneyID.get(m_nSelectIndex1).equals(pageData.m_pDwRect[i][m_CurrencyCodeIndex]))
			{
			   mScope.add(pageData.m_pDwRect[i][m_BankNameIndex]);
			   //2140用资金账号区分转出转入
			   if(pageData.m_nPageType == 2140)
			   {
			    		m_aBankID.add(pageData.m_pDwRect[i][m_FundAccountIndex]);
			   }
			   else
			   {
			    		m_aBankID.add(pageData.m_pDwRect[i][m_BankIndex]);
			   }
			   m_aZhiJinHao.add(pageData.m_pDwRect[i][m_FundAccountIndex]);
			}
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"), mScope);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_BankSpinner.setAdapter(adapter);
		m_BankSpinner.setSelection(0);
		m_BankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
						
						m_nSelectIndex2 = position;
						// The picker position is used as a row of the full grid. The account and
						// withdrawable views are refreshed only when the grid has more than one
						// row.
						if(pageData.m_pDwRect!=null && pageData.m_pDwRect.length > 1) 
						{
							m_sZhiJinZhangHaoValue = pageData.m_pDwRect[m_nSelectIndex2][m_FundAccountIndex];
							if (m_ZhiJinZhangHaoTextView != null){
								m_ZhiJinZhangHaoTextView.setText(m_sZhiJinZhangHaoValue);
							}
							
							m_sKeQuMoney = pageData.m_pDwRect[m_nSelectIndex2][m_UsableIndex];
							if (m_KeQuJinValueTextView != null){
								m_KeQuJinValueTextView.setText(m_sKeQuMoney);
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}
	
	
	
	//转入银行选择框
	private void SetZRBankSpinner() {
		// 转入银行
		m_nSelectIndex3 = 0; // 默认转入银行

		if (pageData.m_pDwRect == null) {
			return;
		}

		ArrayList<String> mScope = null;
		mScope = new ArrayList<String>();
		m_afromBankID = new ArrayList<String>();

		for (int i = 0; i < pageData.m_pDwRect.length; i++) {
			if(m_aMoneyID.get(m_nSelectIndex1).equals(pageData.m_pDwRect[i][m_CurrencyCodeIndex]))
			{
			   mScope.add(pageData.m_pDwRect[i][m_BankNameIndex]);
			   m_afromBankID.add(pageData.m_pDwRect[i][m_BankNameIndex]);
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"), mScope);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_ZRBankSpinner.setAdapter(adapter);
		m_ZRBankSpinner.setSelection(0);
		m_ZRBankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,View view, int position, long id) {
						m_nSelectIndex3 = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
		});
		
	}
	
	@Override
	public void setTitle() {
		if(pageData.m_sTitle == null || pageData.m_sTitle.equals(""))
		{
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		}

		if(pageData.m_sTitle == null || pageData.m_sTitle.equals("")) 
		{
			switch(pageData.m_nPageType)
			{
				case 2135:
					pageData.m_sTitle = "卡转证券"; 
					break;
				case 2136:
					pageData.m_sTitle = "证券转卡";
					break;
				case 2138:
					pageData.m_sTitle = "银行余额";
					break;
				case 2140:
					pageData.m_sTitle = "资金调拨";
					break;
			}
		}
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setIniTitle();
		setTitle(pageData.m_sTitle,"","");
	}
	
	@Override
	public boolean ClearTradeData(int Type, int nErrorNo,int action)
	{
		boolean bInit = super.ClearTradeData(Type, nErrorNo, action);
		if(bInit)
		{
		   BANKPASSWORD = "";
		   FetchPassword = "";
		   BANKVOLUME = "";
		   try 
		   {
			dealAfterGetData(new Req(0, Req.HQ, null));
		   } catch (Exception e) {
		   }
		}
		return bInit;
	}
	
	

	@Override
	public void SetReqErrorMsg(String ErrorMsg, int nErrorNo, Req req)
{
	     if (m_bHaveSending)
	     {
	         sendData(false, true, 100);
	     }

	     if(!Pub.IsStringEmpty(ErrorMsg))
	     {
	    	 if (req.errorNo < 0) 
		     {
		        ClearTradeData(2,req.errorNo,req.action);
		        startDialog(903,"",ErrorMsg,3);
				
		    } 
		    else 
		    {
		         showErrorMessage(ErrorMsg, nErrorNo);
		    }
    
	     }
	     
        
}
	
}
