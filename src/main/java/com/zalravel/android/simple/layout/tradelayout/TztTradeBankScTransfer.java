/*
 * Runs the screens that move money between a bank and a trading account and that query the bank
 * balance. There are three families of page type: ordinary (2130, 2131, 2133), 融资融券 (4016, 4017,
 * 4021) and futures (4801-4803). The constructor picks the shared lookup object pBankScInfo, and
 * onInit builds the tagged widgets. DoThingWithViewTag then either sets visibility and fires
 * lookups (mode 1) or fills spinners and amounts from pBankScInfo (mode 2). Confirming validates
 * the page and builds a summary; accepting the dialog sends a Req whose fields setData reads from
 * the widgets, and getData plus doDealAfterGetData handle the replies. Currency must be filled
 * before bank, and both before the password rows, because each step reads the earlier selection.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.zalravel.android.simple.struct.operatstruct.TztPageTypeCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.LinkedList;

/**
 * 银行与资金账户之间的转账及银行余额查询
 */
public class TztTradeBankScTransfer extends LayoutBase {

	/**
	 * Assigned in onInit only when Rc.cfg.IsPhone is false, so on phones it stays null and onInit
	 * skips adding it to the layout.
	 */
	private TextView m_TopLabelTextView;
	/**
	 * Tag of the widget whose lookup createReq should send next. DoThingWithViewTag sets it just
	 * before calling createReq, and the 194 and 406 reply handlers reset it to empty. An empty or
	 * unmatched tag makes createReq build no request.
	 */
	private String m_sReqTypeWithViewTag = "";
	/**
	 * Chooses which logged-in account fills the ordinary transfer and balance requests:
	 * Rc.curAccount for 0, Rc.curRZRQAccount for 1. The constructor derives it from the page type.
	 * When it is 1 and QuanShangID is 1600 or 1602, the sc2bank available-amount row is also
	 * hidden.
	 */
	private int m_nTradeType = 0;//普通交易 0  融资融券  1
	/**
	 * Currency/bank lookup shared by every spinner, amount and password decision on the page. It
	 * starts as record.m_pBankScInfo for 2130-2133 or record.m_pBankScRzrqInfo for 4016/4017/4021,
	 * and it stays null on futures pages until a 176 reply swaps in record.m_pBankScFuturesInfo.
	 * The 194 and 406 reply parsers reassign it after storing amounts. It must be non-null before
	 * any mode-2 spinner call, because those branches dereference it directly.
	 */
	private TztDealBankSAndScMoney pBankScInfo;
	/**
	 * Non-empty only when QuanShangID is 3600 and the passed PARAM_INFO_HSSTRING equals the
	 * literal compared in the constructor. A non-empty value reroutes the 126 transfer reply to
	 * gotoXianJinTong instead of the usual error-dialog or BackPage handling.
	 */
	private String sXianJinTongUrl = "";
	
	public TztTradeBankScTransfer(Activity windowsdir, tztRelativeLayout.RootContainerCallBack pMainCallBack,
			int pageType, CRect rectValue) {
		super(windowsdir, pMainCallBack, rectValue, pageType, false);
		setGravity(Gravity.LEFT);
		pageData.m_nPageType = pageType;
		// For QuanShangID 1602 the body rectangle is replaced by the one setHaveNotToolBar
		// returns, and that rectangle is used for layout from then on.
		if(Rc.cfg.QuanShangID==1602)
		{
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		//2130银转商 2131商转银 2133银行余额查询 4021融资融券银行余额查询 4016资金转入  4017 资金转出
		if (pageData.m_nPageType == 2130
				|| pageData.m_nPageType == 2131
				|| pageData.m_nPageType == 2133) {
			// Only an existing record object is reused. If the record holds none, pBankScInfo
			// stays null, and futures page types always start null here until the 176 bank lookup
			// answers.
			if (record.m_pBankScInfo != null) {
				pBankScInfo = record.m_pBankScInfo;
			}
		} else if (pageData.m_nPageType == 4021
				|| pageData.m_nPageType == 4016
				|| pageData.m_nPageType == 4017) {
			if (record.m_pBankScRzrqInfo != null) {
				pBankScInfo = record.m_pBankScRzrqInfo;
			}
		}
		// getActionWithRZRQLogin classifies the page type, so the pages it reports as 融资融券 read
		// Rc.curRZRQAccount in setTransferDetail and setBackTransferSecurit, and all others read
		// Rc.curAccount.
		if (TztPageTypeCheck.getActionWithRZRQLogin(pageData.m_nPageType)) {
			m_nTradeType = 1;
		} else {
			m_nTradeType = 0;
		}
		// For QuanShangID 3600 the PARAM_HTTPServer value is kept only when the passed
		// PARAM_INFO_HSSTRING matches exactly. Otherwise sXianJinTongUrl stays empty and transfer
		// replies take the normal path.
		if(Rc.cfg.QuanShangID==3600){
			String pParam = TztDealPassParam.GetParam("PARAM_INFO_HSSTRING",true);
			if("succ2xjt".equals(pParam)){
				sXianJinTongUrl = TztDealPassParam.GetParam("PARAM_HTTPServer",true);
			}
		}
		// setTitle must run before onInit, because the top label built there (on non-phone
		// devices) reads pageData.m_sTitle.
		setTitle();
		onInit();
	}

	/**
	 * 根据当前的控件标识发送查询请求
	 */
	@Override
	public void createReq(boolean bInBg) {
		// Re-entry guard: while m_bHaveSending is set, a new lookup is dropped rather than queued.
		// Every onSendData method also sets this flag, so a confirmed transfer blocks these
		// lookups too.
		if (m_bHaveSending) {
			return;
		}
		m_bHaveSending = true;
		// The tag picks both the action code and the trailing Req argument. The ordinary kequjine
		// tag sends 194 with no extra argument, the 融资融券 kequjine tag sends 406 with 1, and the
		// futures kequjine tag sends 406 with 2. All three futures currency tags send 176 with 2.
		// For example, "tradefutures_sc2bank_currencytype" sends action 176.
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("trade_sc2bank_kequjine")) {//查询可用资金
			req = new Req(194, Req.TRADE, this);
		} else if (m_sReqTypeWithViewTag.equals("traderzrq_sc2bank_kequjine")) {//查询融资融券可用资金
			req = new Req(406, Req.TRADE, this,1);
		} else if (m_sReqTypeWithViewTag.equals("tradefutures_sc2bank_kequjine")) {
			req = new Req(406, Req.TRADE, this,2);
		} else if(m_sReqTypeWithViewTag.equals("tradefutures_bank2sc_currencytype")){
			req = new Req(176, Req.TRADE, this,2);
		} else if(m_sReqTypeWithViewTag.equals("tradefutures_sc2bank_currencytype")){
			req = new Req(176, Req.TRADE, this,2);
		} else if(m_sReqTypeWithViewTag.equals("tradefutures_bankbalance_currencytype")){
			req = new Req(176, Req.TRADE, this,2);
		}
		
		// req stays null for any other tag, including the empty string left after a reply, so
		// nothing is sent. bInBg is copied into IsBg, which SetReqErrorMsg checks to suppress
		// error display for background requests.
		if (req != null) {
			req.IsBg = bInBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Called with each outgoing Req. Each builder adds its fields to req in place and returns
		// null, so the byte-array result carries nothing here. Actions not listed also return null
		// without adding any fields.
		switch (req.action) {
		case 194: { // 查询可用余额
			return setSearchAvailableMoney(req);
		}
		case 176:{// 期货查询银行
			return setFuturesInquireBank(req);
		}
		case 369: {// 期货银行余额查询
			return setFuturesBankYeNew(req);
		}
		case 367:{ // 期货银期转账
			return setFuturesBankExchangeNew(req);
		}
		case 406: { // 融资融券可取资金查询
			return setRZRQ_InquireBalance(req);
		}
		case 427: { // 融资融券银行余额查询
			return setRZRQTransferDetail(req);
		}
		case 425: { // 融资融券资金转账
			return setRZRQBackTransferSecurit(req);
		}
		case 128: { // 银行余额查询
			return setTransferDetail(req);
		}
		case 126: { // 银证转账
			return setBackTransferSecurit(req);
		}
		}
		return null;
	}
	
	/**
	 * 期货银行余额查询
	 */
	private byte[] setFuturesBankYeNew(Req req) throws Exception {
		// Every field defaults to "", so when pBankScInfo is null the request still carries all
		// four keys with empty values. The bank code and currency code are looked up by the names
		// currently shown in the spinners.
		String sBankIndent = "";
		String sBankPassword = "";
		String sFetchPassword = "";
		String sMoneyType = "";
		if (pBankScInfo != null) {
			sBankIndent = pBankScInfo.getBankCode(getBankName());
			sMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
			sBankPassword = TztDealSysView.getText(this,
					"tradefutures_bankbalance_bankpwd");
			sFetchPassword = TztDealSysView.getText(this,
					"tradefutures_bankbalance_zjpwd");
		}
		// Exceptions from addFunction or SetString are logged and swallowed. Any fields set before
		// the failure stay in the request, and the method still returns normally.
		try {
			req.addFunction();
			req.SetString("BankIndent", sBankIndent);// 银行代码
			req.SetString("BankPassword", sBankPassword);// 银行接口密码
			req.SetString("FetchPassword", sFetchPassword);
			req.SetString("MONEYTYPE", sMoneyType);// 币种
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 期货银期转账
	 */
	private byte[] setFuturesBankExchangeNew(Req req) throws Exception {
		// The page type chooses the widgets and the direction: 4801 reads the bank2sc fields with
		// direction "0", and 4802 reads the sc2bank fields with "1". Any other page type leaves
		// the passwords, amount and direction empty. The bank and currency codes depend only on
		// pBankScInfo and the current selection.
		String sBankIndent = "";
		String sBankPassword = "";
		String sFetchPassword = "";
		String sMoneyType = "";
		String sMoney = "";
		String sBankDirection = "";
		if (pBankScInfo != null) {
			sBankIndent = pBankScInfo.getBankCode(getBankName());
			sMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
		}
		int pageType = pageData.m_nPageType;
		switch (pageType) {
		case 4801://银转期
			sBankPassword = TztDealSysView.getText(this,
					"tradefutures_bank2sc_bankpwd");
			sFetchPassword = TztDealSysView.getText(this,
					"tradefutures_bank2sc_zjpwd");
			sMoney = TztDealSysView.getText(this,
					"tradefutures_bank2sc_transfermoney");
			sBankDirection = "0";
			break;
		case 4802://期转银
			sBankPassword = TztDealSysView.getText(this,
					"tradefutures_sc2bank_bankpwd");
			sFetchPassword = TztDealSysView.getText(this,
					"tradefutures_sc2bank_zjpwd");
			sMoney = TztDealSysView.getText(this,
					"tradefutures_sc2bank_transfermoney");
			sBankDirection = "1";
			break;
		}
		try {
			// The key spellings here differ from the other builders (FETCHPASSWORD and
			// BANKPASSWORD in upper case, money_type in lower case), and they are sent exactly as
			// written.
			req.addFunction();
			req.SetString("BankIndent", sBankIndent);// 银行代码
			req.SetString("BankDirection", sBankDirection);// 转账方向( 0银行->期货 1期货->银行)
			req.SetString("BankVolume", sMoney);// 转账金额
			req.SetString("FETCHPASSWORD", sFetchPassword);
			req.SetString("BANKPASSWORD", sBankPassword);
			req.SetString("money_type", sMoneyType);// 币种
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 期货获取银行
	 */
	private byte[] setFuturesInquireBank(Req req) throws Exception {
		// Asks for the first page of up to 100 rows starting at row 0, with no account or
		// selection fields. The reply is parsed by getFuturesInquireBank into the bank and
		// currency lists.
		try {
			req.addFunction();
			req.SetString("StartPos", "0");//  起始行
			req.SetString("MaxCount", "100");// 最大请求行数

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	/**
	 * 融资融券 可取资金查询
	 */
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		// Unlike the ordinary 194 query, this adds the account number from Rc.curRZRQAccount.
		// createReq sends action 406 for both the 融资融券 and the futures kequjine tags, so both go
		// through this builder.
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");// 最大请求行数
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 4016,4017
	private byte[] setRZRQBackTransferSecurit(Req req) throws Exception {
		// Same shape as setFuturesBankExchangeNew, but for 4016 (direction "0") and 4017
		// (direction "1"), and with the 融资融券 account added. For any other page type the passwords,
		// amount and direction are sent empty.
		String sBankIndent = "";
		String sBankPassword = "";
		String sFetchPassword = "";
		String sMoneyType = "";
		String sMoney = "";
		String sBankDirection = "";
		if (pBankScInfo != null) {
			sBankIndent = pBankScInfo.getBankCode(getBankName());
			sMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
		}
		int pageType = pageData.m_nPageType;
		switch (pageType) {
		case 4016:
			sBankPassword = TztDealSysView.getText(this,
					"traderzrq_bank2sc_bankpwd");
			sFetchPassword = TztDealSysView.getText(this,
					"traderzrq_bank2sc_zjpwd");
			sMoney = TztDealSysView.getText(this,
					"traderzrq_bank2sc_transfermoney");
			sBankDirection = "0";
			break;
		case 4017:
			sBankPassword = TztDealSysView.getText(this,
					"traderzrq_sc2bank_bankpwd");
			sFetchPassword = TztDealSysView.getText(this,
					"traderzrq_sc2bank_zjpwd");
			sMoney = TztDealSysView.getText(this,
					"traderzrq_sc2bank_transfermoney");
			sBankDirection = "1";
			break;
		}
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);// 资金帐号
			req.SetString("FetchPassword", sFetchPassword);// 取款密码
			req.SetString("BankPassword", sBankPassword);// 银行密码
			req.SetString("BankIndent", sBankIndent);// 银行代码
			req.SetString("BankDirection", sBankDirection);// 转账方向( 0银行->股票 1股票->银行)
			req.SetString("BankVolume", sMoney);// 转账金额
			req.SetString("MONEYTYPE", sMoneyType);// 币种
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/*
	 * 银行余额查询
	 */
	private byte[] setRZRQTransferDetail(Req req) throws Exception {
		// As in the other balance builders, the passwords are read only inside the pBankScInfo
		// check. Without a lookup object the request carries empty passwords as well as empty
		// codes. The currency key is spelled MoneyType here, in mixed case.
		String sFetchPassword = "";
		String sBankPassword = "";
		String sBankIndent = "";
		String sMoneyType = "";
		if (pBankScInfo != null) {
			sFetchPassword = TztDealSysView.getText(this,
					"traderzrq_bankbalance_zjpwd");
			sBankPassword = TztDealSysView.getText(this,
					"traderzrq_bankbalance_bankpwd");
			sBankIndent = pBankScInfo.getBankCode(getBankName());
			sMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
		}
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("FetchPassword", sFetchPassword);
			req.SetString("BankPassword", sBankPassword);
			req.SetString("BankIndent", sBankIndent);// 银行代码
			req.SetString("MoneyType", sMoneyType);// 币种
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 128
	private byte[] setTransferDetail(Req req) throws Exception {
		// m_nTradeType decides the account identity: 0 copies the branch index, account, type and
		// password from Rc.curAccount, and 1 copies them from Rc.curRZRQAccount. These values
		// become YybCode, account, accounttype and password below.
		String sDepartIndex = "";
		String sAccount = "";
		String sAccountType = "";
		String sPassWord = "";
		String sBankIndent = "";
		String sBankPassword = "";
		String sFetchPassword = "";
		String sMoneyType = "";
		switch (m_nTradeType) {
		case 0:// 普通交易
			sDepartIndex = Rc.curAccount.departIndex;
			sAccount = Rc.curAccount.account;
			sAccountType = Rc.curAccount.Type;
			sPassWord = Rc.curAccount.password;
			break;
		case 1:// 融资融券
			sDepartIndex = Rc.curRZRQAccount.departIndex;
			sAccount = Rc.curRZRQAccount.account;
			sAccountType = Rc.curRZRQAccount.Type;
			sPassWord = Rc.curRZRQAccount.password;
			break;
		}
		// The bank and fund passwords come only from the trade_bankbalance_* widgets, the ones
		// built for page type 2133.
		if (pBankScInfo != null) {
			sBankIndent = pBankScInfo.getBankCode(getBankName());
			sMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
			sBankPassword = TztDealSysView.getText(this,
					"trade_bankbalance_bankpwd");
			sFetchPassword = TztDealSysView.getText(this,
					"trade_bankbalance_zjpwd");
		}
		try {
			req.addFunction();
			req.SetString("YybCode", sDepartIndex);
			req.SetString("account", sAccount);
			req.SetString("accounttype", sAccountType);
			req.SetString("password", sPassWord);
			req.SetString("BankIndent", sBankIndent);// 银行代码
			req.SetString("BankPassword", sBankPassword);// 银行接口密码
			req.SetString("FetchPassword", sFetchPassword);
			req.SetString("MONEYTYPE", sMoneyType);// 币种
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	// 2130,2131
	private byte[] setBackTransferSecurit(Req req) throws Exception {
		// Uses the same account choice as setTransferDetail, then the page type picks the widgets
		// and direction: 2130 reads trade_bank2sc_* with "0", and 2131 reads trade_sc2bank_* with
		// "1". onSendDataBank2Sc and onSendDataSc2Bank both send action 126, so this switch is the
		// only place the transfer direction is decided.
		String sDepartIndex = "";
		String sAccount = "";
		String sAccountType = "";
		String sPassWord = "";
		String sBankIndent = "";
		String sBankPassword = "";
		String sFetchPassword = "";
		String sMoneyType = "";
		String sMoney = "";
		String sBankDirection = "";
		switch (m_nTradeType) {
		case 0:// 普通交易
			sDepartIndex = Rc.curAccount.departIndex;
			sAccount = Rc.curAccount.account;
			sAccountType = Rc.curAccount.Type;
			sPassWord = Rc.curAccount.password;
			break;
		case 1:// 融资融券
			sDepartIndex = Rc.curRZRQAccount.departIndex;
			sAccount = Rc.curRZRQAccount.account;
			sAccountType = Rc.curRZRQAccount.Type;
			sPassWord = Rc.curRZRQAccount.password;
			break;
		}
		if (pBankScInfo != null) {
			sBankIndent = pBankScInfo.getBankCode(getBankName());
			sMoneyType = pBankScInfo.getCurrencyCode(getCurrencyName());
		}
		int pageType = pageData.m_nPageType;
		switch (pageType) {
		case 2130:
			sBankPassword = TztDealSysView.getText(this,
					"trade_bank2sc_bankpwd");
			sFetchPassword = TztDealSysView.getText(this,
					"trade_bank2sc_zjpwd");
			sMoney = TztDealSysView.getText(this,
					"trade_bank2sc_transfermoney");
			sBankDirection = "0";
			break;
		case 2131:
			sBankPassword = TztDealSysView.getText(this,
					"trade_sc2bank_bankpwd");
			sFetchPassword = TztDealSysView.getText(this,
					"trade_sc2bank_zjpwd");
			sMoney = TztDealSysView.getText(this,
					"trade_sc2bank_transfermoney");
			sBankDirection = "1";
			break;
		}
		try {
			req.addFunction();
			req.SetString("YybCode", sDepartIndex);
			req.SetString("account", sAccount);
			req.SetString("accounttype", sAccountType);
			req.SetString("password", sPassWord);
			req.SetString("BankIndent", sBankIndent);// 银行代码
			req.SetString("BankPassword", sBankPassword);// 银行接口密码
			req.SetString("FetchPassword", sFetchPassword);
			req.SetString("BankDirection", sBankDirection);// 转账方向( 0银行->股票 1股票->银行)
			req.SetString("MONEYTYPE", sMoneyType);// 币种
			req.SetString("BankVolume", sMoney);// 转账金额
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	// 查询可用余额
	public byte[] setSearchAvailableMoney(Req req) throws Exception {	
		// Asks for up to 100 rows from position 0. With Rc.m_bProtocol2013 set, FUNDACCOUNT is
		// sent empty and MONEYTYPE as "0", as separate fields. Otherwise the same keys, plus an
		// empty Direction, are packed into one Hsstring value, each written as "KEY=" followed by
		// CRLF.
		try {		
			req.addFunction();
			req.SetString("StartPos", "0");//  起始行
			req.SetString("MaxCount", "100");// 最大请求行数
			if(Rc.m_bProtocol2013){
				req.SetString("FUNDACCOUNT", "");
				req.SetString("MONEYTYPE", "0");
			}else{
				req.SetString("Hsstring", "\r\nFUNDACCOUNT=\r\nMONEYTYPE=\r\nDirection=\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	@Override
	public synchronized void getData(Req req) throws Exception {
		// synchronized serialises getData calls on this page, so two replies cannot update
		// pBankScInfo or the record lookups at the same time.
		switch (req.action) {
		// The three lookup replies (194, 176, 406) only refresh data and then return early, so
		// they never reach the error dialog or BackPage below. The boolean results of their
		// parsers are not consulted here.
		case 194: { 
			getSearchAvailableMoney(req);		
			dealAfterGetData(req);
			repaint();
			return;
		}
		case 176:{
			getFuturesInquireBank(req);
			dealAfterGetData(req);
			repaint();
			return;
		}
		case 406: { 
			getRZRQ_InquireBalance(req);		
			dealAfterGetData(req);
			repaint();
			return;
		}
		case 126: {
			// With sXianJinTongUrl set, the transfer reply goes to gotoXianJinTong together with
			// the AnswerNo read from the answer. When the URL is empty, this case falls through to
			// default and then to the common handling below.
			if(!Pub.IsStringEmpty(sXianJinTongUrl)){
				String sAnswerNo = req.Ans.GetString("AnswerNo");
				gotoXianJinTong(req.errorMsg, sAnswerNo);
				dealAfterGetData(req);
				repaint();
				return;
			}
		}
		default:
			break;
		}
		// Every other action lands here, including 126 without a URL, 128, 367, 369, 425 and 427.
		// A non-empty errorMsg opens dialog 903, and an empty one leaves the page through
		// BackPage. In both cases the per-action follow-up and repaint still run.
		if (req.errorMsg != null && !req.errorMsg.equals("")) {
			startDialog(903, "", req.errorMsg, 1);
		} else {// 如果没有错误则返回
			BackPage();
		}
		dealAfterGetData(req);		
		repaint();
	}
	public boolean getFuturesInquireBank(Req req) throws Exception {
		req.Ans.GetInt("MaxCount");// 最大请求行数
		String sInfo = req.Ans.GetString("Grid");
		// A null or empty grid counts as success with nothing to store. The method returns true
		// without creating or touching the futures lookup, so pBankScInfo keeps its previous
		// value, which is null on a fresh futures page.
		if (null == sInfo || sInfo.length() <= 0) {
			return true;
		}
		// The row count passed to parseDealInfo equals the number of newline characters in the
		// grid. For example, three newline-terminated lines give 3.
		int iRow = Req.CharCount(sInfo, (char) 10);
		iRow -= 1;
		iRow += 1;
		String[][] pDwRect = Req.parseDealInfo(sInfo, iRow);
		// Column positions come from the answer, and each defaults to -1 when it is missing. If
		// any is still negative after the no-data check, the method returns false and stores
		// nothing.
		int lAvailableIndex = req.Ans.GetInt("availableindex", -1); //可转出金额
		int lFundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
		int lBankNameIndex = req.Ans.GetInt("banknameindex", -1);
		int lCurrencynameIndex = req.Ans.GetInt("currencyindex", -1);
		int lCurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);

		// Row 0 is a header. A grid of exactly two rows whose header has one column is read as "no
		// bank found" and returns true. For example, a one-column header plus one data row gives
		// length 2 and pDwRect[0].length 1, so nothing is stored.
		if (pDwRect != null && pDwRect.length == 2 && pDwRect[0].length == 1) { // 没有查询到银行信息
			return true;
		}
		if (lAvailableIndex < 0 || lBankNameIndex < 0
				|| lCurrencynameIndex < 0 || lFundAccountIndex < 0
				|| lCurrencyCodeIndex < 0) {
			return false;
		}
		// The futures lookup lives on the record and is created only once. Later 176 replies add
		// to the same object instead of creating a new one.
		if(record.m_pBankScFuturesInfo == null){
			record.m_pBankScFuturesInfo = new TztDealBankSAndScMoney();
		}
		// passwordidentifyindex defaults to 5 rather than -1, so a reply without it still reads
		// column 5 from any row that has more than five columns.
		int lIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", 5);
		// This first pass reads fixed columns 0-3 rather than the announced indexes. Columns 3 and
		// 2 register a currency, columns 1 and 0 a bank, and column 3 is linked to column 1.
		// getCurrencyList and getCurrencyToBankList later show these in the spinners. Each
		// non-empty row must therefore have at least four columns.
		for (int i = 1; i < pDwRect.length; i++) {
			String[] strs = pDwRect[i];
			if (strs == null || strs.length <= 0)
				continue;
			int count = strs.length;
			record.m_pBankScFuturesInfo.AddCurrency(strs[3], strs[2]);
			record.m_pBankScFuturesInfo.AddBankInfo(strs[1], strs[0]);
			record.m_pBankScFuturesInfo.AddCurrencyToBank(strs[3], strs[1]);
			{
				// The password flag is stored under currency column 3 concatenated with bank
				// column 1. For example, "A" and "B" give the key "AB", the same shape as the
				// getCurrencyName()+getBankName() key that IsShowPwd receives. QuanShangID
				// 2300-2302 rewrite a flag of "1" to "235", 1200 always uses "235", and 3800 uses
				// another fixed value. A row too short for the flag column gets "235".
				if(lIdentifyIndex >= 0 && lIdentifyIndex < count){
					if (Rc.cfg.QuanShangID == 2300
						|| Rc.cfg.QuanShangID == 2301
						|| Rc.cfg.QuanShangID == 2302){

						if(strs[lIdentifyIndex].equals("1")){
							strs[lIdentifyIndex] = "235";
						}
					}else if(Rc.cfg.QuanShangID == 1200){
						strs[lIdentifyIndex] = "235";
					}else if(Rc.cfg.QuanShangID == 3800){
						strs[lIdentifyIndex] = "123456";
					}
					record.m_pBankScFuturesInfo
							.AddCurrencyBankToPwdFlag(strs[3] + strs[1],
									strs[lIdentifyIndex]);
				}else{
					record.m_pBankScFuturesInfo
							.AddCurrencyBankToPwdFlag(strs[3] + strs[1],
									"235");
				}
			}				
		}
		// The available amount and fund account are filled into the futures info, and
		// pBankScInfo is switched to it.
		if(record.m_pBankScFuturesInfo != null){
			// The second pass uses the announced column indexes and skips any row shorter than one
			// of them. The amount and fund account are keyed by currency-name column plus
			// bank-name column (currency "A", bank "B" gives "AB"), so these texts must match what
			// the spinners display.
			for (int i = 1; i < pDwRect.length; i++) {
				String[] pTxtsMulti = pDwRect[i];
				if (pTxtsMulti == null || pTxtsMulti.length <= 0)
					continue;
				int iCol = pTxtsMulti.length;
				if (lAvailableIndex >= iCol || lFundAccountIndex >= iCol
						|| lBankNameIndex >= iCol
						|| lCurrencynameIndex >= iCol
						|| lCurrencyCodeIndex >= iCol) {
					continue;
				}
				record.m_pBankScFuturesInfo.AddCurrencyBankToBankVolume(
						pTxtsMulti[lCurrencynameIndex]
								+ pTxtsMulti[lBankNameIndex],
						pTxtsMulti[lAvailableIndex]);
				record.m_pBankScFuturesInfo.AddCurrencyBankToFundAccount(
						pTxtsMulti[lCurrencynameIndex]
								+ pTxtsMulti[lBankNameIndex],
						pTxtsMulti[lFundAccountIndex]);
			}
			// From here on, every spinner, amount and password decision on the futures page reads
			// this futures lookup.
			pBankScInfo = record.m_pBankScFuturesInfo;
		}
		return true;
	}
	private boolean getRZRQ_InquireBalance(Req req) throws Exception {
		// Only a null grid returns early; an empty string still goes to parseDealInfo. The parsed
		// grid is kept in pageData.m_pDwRect, and the newline count is passed as the row count
		// without adjustment.
		String sInfo = req.Ans.GetString("Grid");
		if (null == sInfo) {
			return true;
		}
		int iRow = Req.CharCount(sInfo, (char) 10);
		pageData.m_pDwRect = Req.parseDealInfo(sInfo,
				iRow);
		req.Ans.GetInt("ZJKYIndex", -1);
		req.Ans.GetInt("KZCDBIndex", -1);
		int lKeQuYuEIndex = req.Ans.GetInt("kyindex", -1);
		String sKeQuYuEValue = "";
		// pLastRow is null for a null or zero-length grid, and the guard below then leaves the
		// amount empty.
		String[] pLastRow = (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
				? pageData.m_pDwRect[pageData.m_pDwRect.length-1] : null;
		if(lKeQuYuEIndex > -1 && pLastRow != null && lKeQuYuEIndex < pLastRow.length){
			// Only the last grid row is read for the withdrawable amount. When kyindex is missing
			// or outside that row the value stays empty, and the empty value is still stored below.
			sKeQuYuEValue = pLastRow[lKeQuYuEIndex];
		}
		// The amount is stored under the currency and bank currently selected, not once per grid
		// row. One reply therefore updates only the pair that was selected when it arrived. If
		// record.m_pBankScRzrqInfo is null, nothing is stored and pBankScInfo is not switched.
		if(record.m_pBankScRzrqInfo != null){
			record.m_pBankScRzrqInfo.AddCurrencyBankToBankVolume(getCurrencyName()+getBankName(), sKeQuYuEValue);
			pBankScInfo = record.m_pBankScRzrqInfo;
		}
		return true;
	}
	// 查询可用余额 可用转账金额
	public boolean getSearchAvailableMoney(Req req) throws Exception {
		req.Ans.GetInt("MaxCount");// 最大请求行数
		String sInfo = req.Ans.GetString("Grid");
		if (null == sInfo || sInfo.length() <= 0) {
			return true;
		}
		// Same row counting, header rule and index checks as getFuturesInquireBank.
		int iRow = Req.CharCount(sInfo, (char) 10);
		iRow -= 1;
		iRow += 1;
		String[][] pDwRect = Req.parseDealInfo(sInfo, iRow);
		int lAvailableIndex = req.Ans.GetInt("availableindex", -1); //可转出金额
		int lFundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
		int lBankNameIndex = req.Ans.GetInt("banknameindex", -1);
		int lCurrencynameIndex = req.Ans.GetInt("currencyindex", -1);
		int lCurrencyCodeIndex = req.Ans.GetInt("currencycodeindex", -1);

		if (pDwRect != null && pDwRect.length == 2 && pDwRect[0].length == 1) { // 没有查询到银行信息
			return true;
		}
		if (lAvailableIndex < 0 || lBankNameIndex < 0
				|| lCurrencynameIndex < 0 || lFundAccountIndex < 0
				|| lCurrencyCodeIndex < 0) {
			return false;
		}

		// Unlike the futures parser, this creates no lookup object. With record.m_pBankScInfo
		// null, the parsed rows are dropped and pBankScInfo is left as it was. The bank and
		// currency lists are not rebuilt; only amounts and fund accounts keyed by currency text
		// plus bank text are added.
		if(record.m_pBankScInfo != null){
			for (int i = 1; i < pDwRect.length; i++) {
				String[] pTxtsMulti = pDwRect[i];
				if (pTxtsMulti == null || pTxtsMulti.length <= 0)
					continue;
				int iCol = pTxtsMulti.length;
				if (lAvailableIndex >= iCol || lFundAccountIndex >= iCol
						|| lBankNameIndex >= iCol
						|| lCurrencynameIndex >= iCol
						|| lCurrencyCodeIndex >= iCol) {
					continue;
				}
				record.m_pBankScInfo.AddCurrencyBankToBankVolume(
						pTxtsMulti[lCurrencynameIndex]
								+ pTxtsMulti[lBankNameIndex],
						pTxtsMulti[lAvailableIndex]);
				record.m_pBankScInfo.AddCurrencyBankToFundAccount(
						pTxtsMulti[lCurrencynameIndex]
								+ pTxtsMulti[lBankNameIndex],
						pTxtsMulti[lFundAccountIndex]);
			}
			pBankScInfo = record.m_pBankScInfo;
		}
		return true;
	}
	@Override
	public void doDealAfterGetData(Req req) {
		// Per-action follow-up for a reply. Every step goes through DoThingWithViewTag, which
		// returns at once for tags that have no view on the current page, so listing tags
		// belonging to other pages is harmless.
		switch (req.action) {
		case 194: {
			// Clearing the tag first means that a later createReq without a new tag sends nothing.
			// In mode 2, trade_sc2bank_kequjine receives the stored amount, while the bank2sc and
			// bankbalance amount tags only hide row 2000.
			m_sReqTypeWithViewTag = "";
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_kequjine"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2, "");
			return;
		}		
		case 406: {
			// Same pattern for the 融资融券 widgets. traderzrq_sc2bank_kequjine receives the amount
			// that getRZRQ_InquireBalance stored for the current selection.
			m_sReqTypeWithViewTag = "";
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_kequjine"), 2,
					"");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_kequjine"), 2,
					"");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_kequjine"), 2,
					"");
			return;
		}
		// 期货 银行和余额
		case 176: {
			// Once the futures lookup is in place, the futures widgets go through the same
			// sequence the ordinary pages use at start-up: amount row (mode 1), currency spinner,
			// then bank spinner (mode 2, currency first so the bank list matches it), then
			// password rows (mode 1). On 4802, the mode-1 amount call can send the 406 lookup
			// straight away.
			switch (pageData.m_nPageType) {
			case 4801://银转期
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_kequjine"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_zjpwd"), 1, "");
				break;
			case 4802://期转银
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_kequjine"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_zjpwd"), 1, "");
				break;
			case 4803://银行余额
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_kequjine"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_currencytype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_banktype"), 2, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_bankpwd"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_zjpwd"), 1, "");
				// Mode -1 reaches the transfermoney branch, which hides row 3000 because a balance
				// query needs no amount.
				DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_transfermoney"), -1, "");
				break;
			}
			return;
		}
		case 126:
		case 128:
		case 425:
		// After a transfer or balance reply of the ordinary or 融资融券 families, every amount and
		// password field of both families' layouts is set to "". This means entered passwords are
		// not left in the widgets. The futures actions 367 and 369 are not among these cases.
		case 427: {
			// 银转商 资金密码
			TztDealSysView.setText(this,
					"trade_bank2sc_transfermoney", "");
			TztDealSysView.setText(this,
					"trade_bank2sc_bankpwd", "");
			TztDealSysView.setText(this, "trade_bank2sc_zjpwd", "");
			// 商转银 资金密码
			TztDealSysView.setText(this,
					"trade_sc2bank_transfermoney", "");
			TztDealSysView.setText(this,
					"trade_sc2bank_bankpwd", "");
			TztDealSysView.setText(this, "trade_sc2bank_zjpwd", "");
			// 余额查询 资金密码
			TztDealSysView.setText(this, "trade_bankbalance_transfermoney",
					"");
			TztDealSysView.setText(this, "trade_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_zjpwd", "");

			// 银转商 资金密码
			TztDealSysView.setText(this,
					"traderzrq_bank2sc_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_bank2sc_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_bank2sc_zjpwd", "");
			// 商转银 资金密码
			TztDealSysView.setText(this,
					"traderzrq_sc2bank_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_sc2bank_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_sc2bank_zjpwd", "");
			// 余额查询 资金密码
			TztDealSysView.setText(this,
					"traderzrq_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "traderzrq_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "traderzrq_bankbalance_zjpwd", "");
			return;
		}
		}
	}
	@Override
	public void onInit() {
		// Rebuilds the page from scratch. All child views are removed, then the optional top
		// label, the views that TztDealSysView.OnInitView produces for this page type and record,
		// the toolbar and finally the per-page widget setup are added.
		removeAllViews();
		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView  = newTopTextView(pageData.m_sTitle);
		}		
		if(m_TopLabelTextView != null)
		{
			this.addView(m_TopLabelTextView);
		}
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		// Widget setup has to follow OnInitView because it finds widgets by tag. Any tag not yet
		// in the view tree makes its DoThingWithViewTag call return without effect.
		setDoSomeThingWithPageType();
	}

	private void setDoSomeThingWithPageType() {
		// On ordinary and 融资融券 pages the order is amount row, currency spinner, bank spinner, then
		// passwords. The bank list is filtered by getCurrencyName(), and the password rows use the
		// chosen currency and bank pair. On futures pages only the currency field is touched, in
		// mode 1, which sends the 176 bank lookup; doDealAfterGetData completes the setup when the
		// reply arrives.
		switch (pageData.m_nPageType) {
		case 2130://银转商
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_currencytype"), 2,
					"");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bank2sc_zjpwd"), 1, "");
			break;
		case 2131://商转银
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_currencytype"), 2,
					"");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_sc2bank_zjpwd"), 1, "");
			break;
		case 2133:// 银行余额
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_currencytype"), 2,
					"");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"), 1, "");
			// Mode -1 is used only for transfermoney tags, and those branches hide row 3000
			// whatever mode they receive.
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_transfermoney"), -1, "");
			break;
		case 4016:// 银转商
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_kequjine"), 1,
					"");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_currencytype"),
					2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bank2sc_zjpwd"), 1, "");
			// For QuanShangID 2103 the 融资融券 widgets get other backgrounds: the spinners use
			// "tztspinnerbg" and the edit fields "tzt_spinnerbg04". Each lookup is null-checked
			// because findViewWithTag returns null for a tag that is not in the view tree.
			if (Rc.cfg.QuanShangID == 2103) {
				if (findViewWithTag("traderzrq_bank2sc_currencytype") != null) {
					findViewWithTag("traderzrq_bank2sc_currencytype")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tztspinnerbg"));
				}
				if (findViewWithTag("traderzrq_bank2sc_banktype") != null) {
					findViewWithTag("traderzrq_bank2sc_banktype")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tztspinnerbg"));
				}
				if (findViewWithTag("traderzrq_bank2sc_transfermoney") != null) {
					findViewWithTag("traderzrq_bank2sc_transfermoney")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tzt_spinnerbg04"));
				}
				if (findViewWithTag("traderzrq_bank2sc_bankpwd") != null) {
					findViewWithTag("traderzrq_bank2sc_bankpwd")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tzt_spinnerbg04"));
				}
			}

			break;
		case 4017:// 商转银
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_kequjine"), 1,
					"");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_currencytype"),
					2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_banktype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_sc2bank_zjpwd"), 1, "");
			if (Rc.cfg.QuanShangID == 2103) {
				if (findViewWithTag("traderzrq_sc2bank_currencytype") != null) {
					findViewWithTag("traderzrq_sc2bank_currencytype")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tztspinnerbg"));
				}
				if (findViewWithTag("traderzrq_sc2bank_banktype") != null) {
					findViewWithTag("traderzrq_sc2bank_banktype")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tztspinnerbg"));
				}
				if (findViewWithTag("traderzrq_sc2bank_transfermoney") != null) {
					findViewWithTag("traderzrq_sc2bank_transfermoney")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tzt_spinnerbg04"));
				}
				if (findViewWithTag("traderzrq_sc2bank_zjpwd") != null) {
					findViewWithTag("traderzrq_sc2bank_zjpwd")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tzt_spinnerbg04"));
				}
			}
			break;
		case 4021:// 余额查询
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_kequjine"), 1,
					"");
			DoThingWithViewTag(
					findViewWithTag("traderzrq_bankbalance_currencytype"), 2, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_banktype"), 2,
					"");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_bankpwd"), 1, "");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_zjpwd"), 1,
					"");
			DoThingWithViewTag(findViewWithTag("traderzrq_bankbalance_transfermoney"), -1, "");
			if (Rc.cfg.QuanShangID == 2103) {
				if (findViewWithTag("traderzrq_bankbalance_currencytype") != null) {
					findViewWithTag("traderzrq_bankbalance_currencytype")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tztspinnerbg"));
				}
				if (findViewWithTag("traderzrq_bankbalance_banktype") != null) {
					findViewWithTag("traderzrq_bankbalance_banktype")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tztspinnerbg"));
				}
				if (findViewWithTag("traderzrq_bankbalance_bankpwd") != null) {
					findViewWithTag("traderzrq_bankbalance_bankpwd")
							.setBackgroundResource(
									Pub.getDrawabelID(
											getContext(), "tzt_spinnerbg04"));
				}
			}
			break;
		case 4801://银转期
			// Futures pages need the bank list from the server first, so mode 1 on the currency
			// field only records the tag and calls createReq, which sends action 176.
			DoThingWithViewTag(findViewWithTag("tradefutures_bank2sc_currencytype"), 1, "");//币种
			break;
		case 4802://期转银
			DoThingWithViewTag(findViewWithTag("tradefutures_sc2bank_currencytype"), 1, "");//币种
			break;
		case 4803://银行余额
			DoThingWithViewTag(findViewWithTag("tradefutures_bankbalance_currencytype"), 1, "");//币种
			break;
		}
	}

	@Override
	public void setTitle() {
		// A passed PARAM_TITLE wins. Only when it is empty does the page type pick a default
		// title, and an unlisted page type keeps the empty title. Inflow and outflow titles are
		// shared across families; for example, both 2130 and 4016 become "资金转入".
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true);
		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			switch (pageData.m_nPageType) {
			case 2130:
				pageData.m_sTitle = "资金转入";
				break;
			case 2131:
				pageData.m_sTitle = "资金转出";
				break;
			case 2133:
				pageData.m_sTitle = "银行余额";
				break;
			case 4016:
				pageData.m_sTitle = "资金转入";
				break;
			case 4017:
				pageData.m_sTitle = "资金转出";
				break;
			case 4021:
				pageData.m_sTitle = "银行余额";
				break;
			case 4801:// 银转期
				pageData.m_sTitle = "银转期";
				break;
			case 4802:// 期转银
				pageData.m_sTitle = "期转银";
				break;
			case 4803:// 银行余额
				pageData.m_sTitle = "银行余额";
				break;
			}
		}
		// setSelfTitle passes the chosen title on with empty second and third arguments.
		setSelfTitle();
	}
	
	public void setSelfTitle() 
	{
		setTitle(pageData.m_sTitle, "", "");
	}
	
	public String getCurrencyName() {
		// Probes the currency fields of every layout in a fixed order (ordinary, 融资融券, then
		// futures) and returns the first non-empty text. If every probe is empty, the last value
		// read is returned. The result, joined with getBankName(), forms the lookup key used with
		// pBankScInfo; for example, "A" + "B" gives "AB".
		String strCurrencyName = TztDealSysView.getText(this,
				"trade_bank2sc_currencytype");
		if (!Pub.IsStringEmpty(strCurrencyName)) {
			return strCurrencyName;
		}
		strCurrencyName = TztDealSysView.getText(this,
				"trade_sc2bank_currencytype");
		if (!Pub.IsStringEmpty(strCurrencyName)) {
			return strCurrencyName;
		}
		strCurrencyName = TztDealSysView.getText(this,
				"trade_bankbalance_currencytype");
		if (!Pub.IsStringEmpty(strCurrencyName)) {
			return strCurrencyName;
		}
		strCurrencyName = TztDealSysView.getText(this,
				"traderzrq_bank2sc_currencytype");
		if (!Pub.IsStringEmpty(strCurrencyName)) {
			return strCurrencyName;
		}
		strCurrencyName = TztDealSysView.getText(this,
				"traderzrq_sc2bank_currencytype");
		if (!Pub.IsStringEmpty(strCurrencyName)) {
			return strCurrencyName;
		}
		strCurrencyName = TztDealSysView.getText(this,
				"traderzrq_bankbalance_currencytype");
		// the futures pages' fields (4801-4803)
		for (String sTag : new String[] { "tradefutures_bank2sc_currencytype", "tradefutures_sc2bank_currencytype", "tradefutures_bankbalance_currencytype" })
			if (Pub.IsStringEmpty(strCurrencyName))
				strCurrencyName = TztDealSysView.getText(this, sTag);
		return strCurrencyName;
	}
	
	public String getBankName() {
		// Same probing order over the bank fields. The result is used both for bank-code lookups
		// in the request builders and as the second half of the currency+bank key.
		String strBankName = TztDealSysView.getText(this,
				"trade_bank2sc_banktype");
		if (!Pub.IsStringEmpty(strBankName)) {
			return strBankName;
		}
		strBankName = TztDealSysView.getText(this,
				"trade_sc2bank_banktype");
		if (!Pub.IsStringEmpty(strBankName)) {
			return strBankName;
		}
		strBankName = TztDealSysView.getText(this,
				"trade_bankbalance_banktype");
		if (!Pub.IsStringEmpty(strBankName)) {
			return strBankName;
		}
		strBankName = TztDealSysView.getText(this,
				"traderzrq_bank2sc_banktype");
		if (!Pub.IsStringEmpty(strBankName)) {
			return strBankName;
		}
		strBankName = TztDealSysView.getText(this,
				"traderzrq_sc2bank_banktype");
		if (!Pub.IsStringEmpty(strBankName)) {
			return strBankName;
		}
		strBankName = TztDealSysView.getText(this,
				"traderzrq_bankbalance_banktype");
		// the futures pages' fields (4801-4803)
		for (String sTag : new String[] { "tradefutures_bank2sc_banktype", "tradefutures_sc2bank_banktype", "tradefutures_bankbalance_banktype" })
			if (Pub.IsStringEmpty(strBankName))
				strBankName = TztDealSysView.getText(this, sTag);
		return strBankName;
	}
	
	/**
	 * 能显示可取金额的券商ID有 2700 2702 3600
	 */
	public boolean IsShowKeQuMoney() {
		// Called only by the sc2bank amount branches in mode 1. When it returns true, row 2000 is
		// shown and an amount lookup is sent; otherwise the row is hidden.
		int iQuanshangId = Rc.cfg.QuanShangID;
		if (iQuanshangId == 2700 || iQuanshangId == 2702 || iQuanshangId == 3600) {
			return true;
		}
		return false;
	}

	private boolean CheckPassWrod() {
		// Gates every password check in the validators. Only when it returns true (QuanShangID
		// 1200, 1201 or 3500) must a visible bank or fund password row be non-empty. For all other
		// IDs a page can be confirmed with empty passwords.
		int iQuanshangId = Rc.cfg.QuanShangID;
		if (iQuanshangId == 1200 || iQuanshangId == 1201 || iQuanshangId == 3500) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onbtnClicked(tztButtonClickStruct btnClickStruct) {
		// 1104 starts validation, 1105 leaves the page, and any other action goes to the base
		// class handler.
		switch (btnClickStruct.m_nAcrion) {
		case 1104: {
			OnConfirm();
		}
			break;
		case 1105: {
			BackPage();
		}
			break;
		default: {
			super.onbtnClicked(btnClickStruct);
		}
			break;
		}
	}
	
	/**
	 * 商转银 银转商 余额查询 所有业务办理前先进行提交数据判断
	 */
	public void OnConfirm() {
		// Each validator either shows its own 901 dialog and returns "", or returns the summary
		// text. Page types not listed here leave strMsg empty, so nothing happens.
		String strMsg = "";
		switch (pageData.m_nPageType) {
		case 2130://银转商
			strMsg = OnCheckBankToScInfo();
			break;
		case 2131://商转银
			strMsg = OnCheckScToBankInfo();
			break;
		case 2133://银行余额
			strMsg = OnCheckBalanceInfo();
			break;
		case 4016://银转商
			strMsg = OnCheckBankToScRzrqInfo();
			break;
		case 4017://商转银
			strMsg = OnCheckScToBankRzrqInfo();
			break;
		case 4021://银行余额
			strMsg = OnCheckBalanceRzrqInfo();
			break;
		case 4801://银转期
			strMsg = OnCheckBankToScFuturesInfo();
			break;
		case 4802://期转银
			strMsg = OnCheckScToBankFuturesInfo();
			break;
		case 4803://银行余额
			strMsg = OnCheckBalanceFuturesInfo();
			break;
		}
		// Only a non-empty summary opens the confirmation dialog. The page type is passed as its
		// id, and DealDialogAction later routes by that id.
		if(!Pub.IsStringEmpty(strMsg)){
			startDialog(pageData.m_nPageType, record.m_sDialogTitle, strMsg, 0);
		}
	}

	//银转期
	public String OnCheckBankToScFuturesInfo() {
		// Checks run in display order and stop at the first failure, each with its own 901 dialog
		// of type 3: currency, bank, amount, then passwords. On success the summary reads, for
		// example, title + ":\r\n转账币种：X\r\n转账银行：Y\r\n转账金额：100\r\n".
		String strFutures = pageData.m_sTitle + ":\r\n";
		String strCurrencyName = TztDealSysView.getText(this, "tradefutures_bank2sc_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle, "请选择币种",
					3);
			return "";
		}
		strFutures += "转账币种：" + strCurrencyName + "\r\n";
		String strBankName = TztDealSysView.getText(this, "tradefutures_bank2sc_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle, "请选择银行",
					3);
			return "";
		}
		strFutures += "转账银行：" + strBankName + "\r\n";
		String sTransferMoneyEditText = TztDealSysView.getText(this,
				"tradefutures_bank2sc_transfermoney");
		// 转入金额
		double dAccount = Pub.GetDouble(sTransferMoneyEditText, 0.0);
		// Emptiness is checked before the parsed value. An empty field gets "请输入转账金额", while text
		// such as "0" or "-5", which parses to zero or less, gets "您输入的金额有误".
		if (Pub.IsStringEmpty(sTransferMoneyEditText)) {
			startDialog(901, record.m_sDialogTitle, "请输入转账金额",
					3);
			return "";
		} else if (dAccount <= 0) {
			startDialog(901, record.m_sDialogTitle, "您输入的金额有误",
					3);
			return "";
		}
		strFutures += "转账金额：" + sTransferMoneyEditText + "\r\n";
		// Passwords are required only when CheckPassWrod() is true and the row is visible: 4000
		// for the bank password, 5000 for the fund password. The bank password is checked first,
		// so when both are missing only the bank one is reported.
		if (CheckPassWrod()) {
			if (findViewById(4000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"tradefutures_bank2sc_bankpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入银行密码", 3);
				return "";
			} else if (findViewById(5000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"tradefutures_bank2sc_zjpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入资金密码", 3);
				return "";
			}
		}
		return strFutures;
	}

	//期转银
	public String OnCheckScToBankFuturesInfo() {
		// Same sequence as OnCheckBankToScFuturesInfo, applied to the tradefutures_sc2bank_*
		// widgets.
		String strFutures = pageData.m_sTitle + ":\r\n";
		String strCurrencyName = TztDealSysView.getText(this, "tradefutures_sc2bank_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle, "请选择币种",
					3);
			return "";
		}
		strFutures += "转账币种：" + strCurrencyName + "\r\n";
		String strBankName = TztDealSysView.getText(this, "tradefutures_sc2bank_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle, "请选择银行",
					3);
			return "";
		}
		strFutures += "转账银行：" + strBankName + "\r\n";
		String sTransferMoneyEditText = TztDealSysView.getText(this,
				"tradefutures_sc2bank_transfermoney");
		// 转出金额
		double dAccount = Pub.GetDouble(sTransferMoneyEditText, 0.0);
		if (Pub.IsStringEmpty(sTransferMoneyEditText)) {
			startDialog(901, record.m_sDialogTitle, "请输入转账金额",
					3);
			return "";
		} else if (dAccount <= 0) {
			startDialog(901, record.m_sDialogTitle, "您输入的金额有误",
					3);
			return "";
		}
		strFutures += "转账金额：" + sTransferMoneyEditText + "\r\n";
		if (CheckPassWrod()) {
			if (findViewById(4000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"tradefutures_sc2bank_bankpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入银行密码", 3);
				return "";
			} else if (findViewById(5000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"tradefutures_sc2bank_zjpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入资金密码", 3);
				return "";
			}
		}
		return strFutures;
	}

	//银行余额
	public String OnCheckBalanceFuturesInfo() {
		// Balance validation has no amount step. The summary still uses the transfer labels for
		// currency and bank.
		String strFutures = pageData.m_sTitle + ":\r\n";
		String strCurrencyName = TztDealSysView.getText(this, "tradefutures_bankbalance_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle, "请选择币种",
					3);
			return "";
		}
		strFutures += "转账币种：" + strCurrencyName + "\r\n";
		String strBankName = TztDealSysView.getText(this, "tradefutures_bankbalance_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle, "请选择银行",
					3);
			return "";
		}
		strFutures += "转账银行：" + strBankName + "\r\n";
		if (CheckPassWrod()) {
			if (findViewById(4000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"tradefutures_bankbalance_bankpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入银行密码", 3);
				return "";
			} else if (findViewById(5000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"tradefutures_bankbalance_zjpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入资金密码", 3);
				return "";
			}
		}
		return strFutures;
	}

	// 银转商
	public String OnCheckBankToScRzrqInfo() {
		// 融资融券 inflow validation. After the amount check, the password step is delegated to
		// tradeRzrq_Bank2sc_CheckPassword, which returns strMsg unchanged when passwords are not
		// required.
		String strMsg = pageData.m_sTitle + ":\r\n";
		// 选择币种 非空判断
		String strCurrencyName = TztDealSysView.getText(this,
				"traderzrq_bank2sc_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择币种", 3);
			return "";
		}
		strMsg += "转账币种：" + strCurrencyName + "\r\n";
		// 选择银行 非空判断
		String strBankName = TztDealSysView.getText(this,
				"traderzrq_bank2sc_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择银行", 3);
			return "";
		}
		strMsg += "转账银行：" + strBankName + "\r\n";
		// 转入金额
		String sTransferMoneyEditText = TztDealSysView.getText(this,
				"traderzrq_bank2sc_transfermoney");
		double dAccount = Pub.GetDouble(sTransferMoneyEditText, 0.0);
		if (Pub.IsStringEmpty(sTransferMoneyEditText)) {
			startDialog(901, record.m_sDialogTitle,
					"请输入转账金额", 3);
			return "";
		} else if (dAccount <= 0) {
			startDialog(901, record.m_sDialogTitle,
					"您输入的金额有误", 3);
			return "";
		}
		strMsg += "转账金额：" + sTransferMoneyEditText + "\r\n";
		return tradeRzrq_Bank2sc_CheckPassword(strMsg);
	}

	/**
	 * tradeRzrq_Bank2sc 银转商 判断是否必须输入密码
	 */
	private String tradeRzrq_Bank2sc_CheckPassword(String strMsg) {
		// Returns "" after showing dialog 901 for a missing visible password, so OnConfirm
		// receives an empty message and opens no confirmation.
		if (!CheckPassWrod()) {
			return strMsg;
		}
		if (findViewById(4000).getVisibility() == View.VISIBLE
				&& Pub.IsStringEmpty(TztDealSysView.getText(this,
						"traderzrq_bank2sc_bankpwd"))) {
			startDialog(901, record.m_sDialogTitle,
					"请输入银行密码", 3);
			return "";
		} else if (findViewById(5000).getVisibility() == View.VISIBLE
				&& Pub.IsStringEmpty(TztDealSysView.getText(this,
						"traderzrq_bank2sc_zjpwd"))) {
			startDialog(901, record.m_sDialogTitle,
					"请输入资金密码", 3);
			return "";
		}
		return strMsg;
	}

	// 商转银
	public String OnCheckScToBankRzrqInfo() {
		// 融资融券 outflow validation on the traderzrq_sc2bank_* widgets. Its password step goes to
		// tradeRzrq_Sc2bank_CheckPassword.
		String strMsg = pageData.m_sTitle + ":\r\n";
		// 选择币种 非空判断
		String strCurrencyName = TztDealSysView.getText(this,
				"traderzrq_sc2bank_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择币种", 3);
			return "";
		}
		strMsg += "转账币种：" + strCurrencyName + "\r\n";
		// 选择银行 非空判断
		String strBankName = TztDealSysView.getText(this,
				"traderzrq_sc2bank_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择银行", 3);
			return "";
		}
		strMsg += "转账银行：" + strBankName + "\r\n";
		// 转出金额
		String sTransferMoneyEditText = TztDealSysView.getText(this,
				"traderzrq_sc2bank_transfermoney");
		double dAccount = Pub.GetDouble(sTransferMoneyEditText, 0.0);
		if (Pub.IsStringEmpty(sTransferMoneyEditText)) {
			startDialog(901, record.m_sDialogTitle,
					"请输入转账金额", 3);
			return "";
		} else if (dAccount <= 0) {
			startDialog(901, record.m_sDialogTitle,
					"您输入的金额有误", 3);
			return "";
		}
		strMsg += "转账金额：" + sTransferMoneyEditText + "\r\n";
		return tradeRzrq_Sc2bank_CheckPassword(strMsg);
	}

	/**
	 * tradeRzrq_Sc2bank 商转银 判断是否必须输入密码
	 */
	private String tradeRzrq_Sc2bank_CheckPassword(String strMsg) {
		// Same rule as tradeRzrq_Bank2sc_CheckPassword, but it reads the sc2bank password fields.
		if (!CheckPassWrod()) {
			return strMsg;
		}
		if (findViewById(4000).getVisibility() == View.VISIBLE
				&& Pub.IsStringEmpty(TztDealSysView.getText(this,
						"traderzrq_sc2bank_bankpwd"))) {
			startDialog(901, record.m_sDialogTitle,
					"请输入银行密码", 3);
			return "";
		} else if (findViewById(5000).getVisibility() == View.VISIBLE
				&& Pub.IsStringEmpty(TztDealSysView.getText(this,
						"traderzrq_sc2bank_zjpwd"))) {
			startDialog(901, record.m_sDialogTitle,
					"请输入资金密码", 3);
			return "";
		}
		return strMsg;
	}

	// 余额查询
	public String OnCheckBalanceRzrqInfo() {
		// 融资融券 balance validation: currency and bank only, then the traderzrq_bankbalance password
		// rule.
		String strMsg = pageData.m_sTitle + ":\r\n";
		// 选择币种 非空判断
		String strCurrencyName = TztDealSysView.getText(this,
				"traderzrq_bankbalance_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择币种", 3);
			return "";
		}
		strMsg += "转账币种：" + strCurrencyName + "\r\n";
		// 选择银行 非空判断
		String strBankName = TztDealSysView.getText(this,
				"traderzrq_bankbalance_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择银行", 3);
			return "";
		}
		strMsg += "转账银行：" + strBankName + "\r\n";
		return traderzrq_bankbalance_CheckPassWord(strMsg);
	}

	/**
	 * traderzrq_bankbalance 余额查询 判断是否必须输入密码
	 */
	private String traderzrq_bankbalance_CheckPassWord(String strMsg) {
		// Row 4000 is tested before row 5000, so a missing bank password is reported ahead of a
		// missing fund password.
		if (!CheckPassWrod()) {
			return strMsg;
		}
		if (findViewById(4000).getVisibility() == View.VISIBLE
				&& Pub.IsStringEmpty(TztDealSysView.getText(this,
						"traderzrq_bankbalance_bankpwd"))) {
			startDialog(901, record.m_sDialogTitle,
					"请输入银行密码", 3);
			return "";
		} else if (findViewById(5000).getVisibility() == View.VISIBLE
				&& Pub.IsStringEmpty(TztDealSysView.getText(this,
						"traderzrq_bankbalance_zjpwd"))) {
			startDialog(901, record.m_sDialogTitle,
					"请输入资金密码", 3);
			return "";
		}
		return strMsg;
	}

	// 银转商
	public String OnCheckBankToScInfo() {
		// Ordinary inflow validation keeps its password checks inline instead of in a helper, with
		// the same rows and order.
		String strMsg = pageData.m_sTitle + ":\r\n";
		// 选择币种 非空判断
		String strCurrencyName = TztDealSysView.getText(this,
				"trade_bank2sc_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择币种", 3);
			return "";
		}
		strMsg += "转账币种：" + strCurrencyName + "\r\n";
		// 选择银行 非空判断
		String strBankName = TztDealSysView.getText(this,
				"trade_bank2sc_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择银行", 3);
			return "";
		}
		strMsg += "转账银行：" + strBankName + "\r\n";
		// 转入金额
		String sTransferMoneyEditText = TztDealSysView.getText(this,
				"trade_bank2sc_transfermoney");
		double dAccount = Pub.GetDouble(sTransferMoneyEditText, 0.0);
		if (Pub.IsStringEmpty(sTransferMoneyEditText)) {
			startDialog(901, record.m_sDialogTitle,
					"请输入转账金额", 3);
			return "";
		} else if (dAccount <= 0) {
			startDialog(901, record.m_sDialogTitle,
					"您输入的金额有误", 3);
			return "";
		}
		strMsg += "转账金额：" + sTransferMoneyEditText + "\r\n";
		// 判断银行密码和资金密码是否必须输入
		if (CheckPassWrod()) {
			// Both password fields read here are the trade_bank2sc_* ones, matching the widgets
			// that setBackTransferSecurit reads for page 2130.
			if (findViewById(4000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"trade_bank2sc_bankpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入银行密码", 3);
				return "";
			} else if (findViewById(5000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"trade_bank2sc_zjpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入资金密码", 3);
				return "";
			}
		}
		return strMsg;
	}

	// 商转银
	public String OnCheckScToBankInfo() {
		// Ordinary outflow validation on the trade_sc2bank_* widgets, the same fields
		// setBackTransferSecurit reads for page 2131.
		String strMsg = pageData.m_sTitle + ":\r\n";
		// 选择币种 非空判断
		String strCurrencyName = TztDealSysView.getText(this,
				"trade_sc2bank_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择币种", 3);
			return "";
		}
		strMsg += "转账币种：" + strCurrencyName + "\r\n";
		// 选择银行 非空判断
		String strBankName = TztDealSysView.getText(this,
				"trade_sc2bank_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择银行", 3);
			return "";
		}
		strMsg += "转账银行：" + strBankName + "\r\n";
		// 转出金额
		String sTransferMoneyEditText = TztDealSysView.getText(this,
				"trade_sc2bank_transfermoney");
		double dAccount = Pub.GetDouble(sTransferMoneyEditText, 0.0);
		if (Pub.IsStringEmpty(sTransferMoneyEditText)) {
			startDialog(901, record.m_sDialogTitle,
					"请输入转账金额", 3);
			return "";
		} else if (dAccount <= 0) {
			startDialog(901, record.m_sDialogTitle,
					"您输入的金额有误", 3);
			return "";
		}
		strMsg += "转账金额：" + sTransferMoneyEditText + "\r\n";
		// 判断银行密码和资金密码是否必须输入
		if (CheckPassWrod()) {
			if (findViewById(4000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"trade_sc2bank_bankpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入银行密码", 3);
				return "";
			} else if (findViewById(5000).getVisibility() == View.VISIBLE
					&& Pub.IsStringEmpty(TztDealSysView.getText(this,
							"trade_sc2bank_zjpwd"))) {
				startDialog(901, record.m_sDialogTitle,
						"请输入资金密码", 3);
				return "";
			}
		}
		return strMsg;
	}

	// 余额查询
	public String OnCheckBalanceInfo() {
		// Ordinary balance validation: currency and bank, then trade_bankbalance_CheckPassWord.
		String strMsg = pageData.m_sTitle + ":\r\n";
		// 选择币种 非空判断
		String strCurrencyName = TztDealSysView.getText(this,
				"trade_bankbalance_currencytype");
		if (Pub.IsStringEmpty(strCurrencyName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择币种", 3);
			return "";
		}
		strMsg += "转账币种：" + strCurrencyName + "\r\n";
		// 选择银行 非空判断
		String strBankName = TztDealSysView.getText(this,
				"trade_bankbalance_banktype");
		if (Pub.IsStringEmpty(strBankName)) {
			startDialog(901, record.m_sDialogTitle,
					"请选择银行", 3);
			return "";
		}
		strMsg += "转账银行：" + strBankName + "\r\n";
		return trade_bankbalance_CheckPassWord(strMsg);
	}

	/**
	 * trade_bankbalance 余额查询 判断是否必须输入密码
	 */
	private String trade_bankbalance_CheckPassWord(String strMsg) {
		// Returns strMsg unchanged unless CheckPassWrod() requires the visible password rows to be
		// filled in.
		if (!CheckPassWrod()) {
			return strMsg;
		}
		if (findViewById(4000).getVisibility() == View.VISIBLE
				&& Pub.IsStringEmpty(TztDealSysView.getText(this,
						"trade_bankbalance_bankpwd"))) {
			startDialog(901, record.m_sDialogTitle,
					"请输入银行密码", 3);
			return "";
		} else if (findViewById(5000).getVisibility() == View.VISIBLE
				&& Pub.IsStringEmpty(TztDealSysView.getText(this,
						"trade_bankbalance_zjpwd"))) {
			startDialog(901, record.m_sDialogTitle,
					"请输入资金密码", 3);
			return "";
		}
		return strMsg;
	}

	@Override
	public void DealDialogAction(int nPageID, int DialogID, String lable) {
		// Only dialog id 23 sends anything, and the page id matches the page type that OnConfirm
		// used. The onSendData methods pass no values; the setData builders read the widgets again
		// when the request is filled, not from the summary.
		if (DialogID == 23) {// 确认提交
			switch (nPageID) {
			case 2130://银转商
				onSendDataBank2Sc();
				break;
			case 2131://商转银
				onSendDataSc2Bank();
				break;
			case 2133://银行余额
				onSendDataBankBalance();
				break;
			case 4016:// 银转商
				onSendDataBank2ScRzrq();
				break;
			case 4017:// 商转银
				onSendDataSc2BankRzrq();
				break;
			case 4021:// 余额查询
				onSendDataBankBalanceRzrq();
				break;
			case 4801:// 银转期
				onSendDataBank2ScFutures();
				break;
			case 4802:// 期转银
				onSendDataSc2BankFutures();
				break;
			case 4803:// 银行余额
				onSendDataBankBalanceFutures();
				break;
			}
		}
	}
	
	public void onSendDataBank2ScFutures(){
		// Both futures directions send action 367 with Req.TOKENTYPE_QH, and
		// setFuturesBankExchangeNew picks the direction from the page type. IsBg is false so that
		// SetReqErrorMsg shows any error.
		Req req = new Req(367, Req.TRADE, this, Req.TOKENTYPE_QH);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataSc2BankFutures(){
		// Identical to onSendDataBank2ScFutures; the 4802 page type alone makes
		// setFuturesBankExchangeNew read the sc2bank fields with direction "1".
		Req req = new Req(367, Req.TRADE, this, Req.TOKENTYPE_QH);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataBankBalanceFutures(){
		// The futures balance query is action 369, built by setFuturesBankYeNew from the
		// tradefutures_bankbalance_* passwords.
		Req req = new Req(369, Req.TRADE, this, Req.TOKENTYPE_QH);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataBank2ScRzrq(){
		// Both 融资融券 directions send action 425 with trailing argument 1.
		// setRZRQBackTransferSecurit uses page type 4016 or 4017 to decide the direction.
		Req req = new Req(425, Req.TRADE, this, 1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataSc2BankRzrq(){
		Req req = new Req(425, Req.TRADE, this, 1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataBankBalanceRzrq(){
		// The 融资融券 balance query is action 427, built by setRZRQTransferDetail.
		Req req = new Req(427, Req.TRADE, this, 1);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataBank2Sc(){
		// Both ordinary directions send action 126, and setBackTransferSecurit decides the
		// direction from page type 2130 or 2131.
		Req req = new Req(126, Req.TRADE, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataSc2Bank(){
		Req req = new Req(126, Req.TRADE, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	public void onSendDataBankBalance(){
		// The ordinary balance query is action 128, built by setTransferDetail.
		Req req = new Req(128, Req.TRADE, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	/**
	 * Attached to every currency spinner. A selection rebuilds all nine bank spinners in mode 2,
	 * so each bank list follows the new currency through getCurrencyToBankList(getCurrencyName()).
	 * Tags absent from the page are skipped.
	 */
	private AdapterView.OnItemSelectedListener mItemCurrencySelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// A null adapter view ends the callback before any spinner is touched.
			if (adapterView == null)
				return;
			DoThingWithViewTag(
					findViewWithTag("trade_bank2sc_banktype"),
					2, "");

			DoThingWithViewTag(
					findViewWithTag("trade_sc2bank_banktype"),
					2, "");

			DoThingWithViewTag(
					findViewWithTag("trade_bankbalance_banktype"),
					2, "");
			// 融资融券
			DoThingWithViewTag(
					findViewWithTag("traderzrq_bank2sc_banktype"),
					2, "");

			DoThingWithViewTag(
					findViewWithTag("traderzrq_sc2bank_banktype"),
					2, "");

			DoThingWithViewTag(
					findViewWithTag("traderzrq_bankbalance_banktype"),
					2, "");
			//期货
			DoThingWithViewTag(
					findViewWithTag("tradefutures_bank2sc_banktype"),
					2, "");

			DoThingWithViewTag(
					findViewWithTag("tradefutures_sc2bank_banktype"),
					2, "");

			DoThingWithViewTag(
					findViewWithTag("tradefutures_bankbalance_banktype"),
					2, "");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	/**
	 * Attached to every bank spinner. A new bank choice re-evaluates the ordinary and 融资融券
	 * password rows in mode 1, using the new currency+bank key.
	 */
	private AdapterView.OnItemSelectedListener mItemBankSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView == null)
				return;
			DoThingWithViewTag(
					findViewWithTag("trade_bank2sc_bankpwd"),
					1, "");
			DoThingWithViewTag(
					findViewWithTag("trade_bank2sc_zjpwd"), 1,
					"");
			DoThingWithViewTag(
					findViewWithTag("trade_sc2bank_bankpwd"), 1, "");
			DoThingWithViewTag(
					findViewWithTag("trade_sc2bank_zjpwd"), 1,
					"");
			DoThingWithViewTag(
					findViewWithTag("trade_bankbalance_bankpwd"), 1, "");
			DoThingWithViewTag(
					findViewWithTag("trade_bankbalance_zjpwd"), 1,
					"");
			// 融资融券
			DoThingWithViewTag(
					findViewWithTag("traderzrq_bank2sc_bankpwd"),
					1, "");
			DoThingWithViewTag(
					findViewWithTag("traderzrq_bank2sc_zjpwd"), 1,
					"");
			DoThingWithViewTag(
					findViewWithTag("traderzrq_sc2bank_bankpwd"), 1, "");
			DoThingWithViewTag(
					findViewWithTag("traderzrq_sc2bank_zjpwd"), 1,
					"");
			DoThingWithViewTag(
					findViewWithTag("traderzrq_bankbalance_bankpwd"), 1, "");
			DoThingWithViewTag(
					findViewWithTag("traderzrq_bankbalance_zjpwd"), 1,
					"");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Central per-tag dispatcher. nPageID is a mode: 1 sets visibility or fires a lookup, 2 fills
	 * a spinner or amount from pBankScInfo, and -1 is passed only for transfermoney tags, whose
	 * branches ignore the mode. Tags not listed in the chain have no effect, and strValue is used
	 * only as the amount when pBankScInfo is null.
	 */
	private void DoThingWithViewTag(View view, int nPageID, String strValue) {
		if (view == null)
			return;
		// Views without a String tag, or with an empty one, are ignored.
		String strTag = (String) view.getTag();
		if (Pub.IsStringEmpty(strTag))
			return;
		// Spinner branches require the view to be a tztSpinner and pBankScInfo to be non-null.
		// Each one builds a new adapter from the lookup, selects item 0 and attaches
		// mItemCurrencySelLis, so a currency change cascades into the bank spinners.
		if (strTag.equals("trade_bank2sc_currencytype")) {// 币种
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("trade_bank2sc_banktype")) {// 银行
			if (nPageID == 2) {
				// The bank list is filtered by the currency currently displayed: with currency
				// "A", only banks linked to "A" in the lookup appear. mItemBankSelLis then
				// refreshes the password rows.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("trade_bank2sc_kequjine")) {// 可取金额
			// The ordinary bank-to-account page always hides amount row 2000, whatever the mode.
			findViewById(2000).setVisibility(View.GONE);
		} else if (strTag.equals("trade_bank2sc_bankpwd")) {// 银行密码
			if (nPageID == 1) {
				// By default the bank password row (4000) is shown and the fund password row
				// (5000) is hidden. With a lookup, IsShowPwd decides from the currency+bank key
				// and a per-direction code, and it receives the same default as its third
				// argument. The codes are "3"/"4" for bank-to-account, "1"/"2" for account-to-bank
				// and "5"/"6" for balance, in every family.
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "3", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				// The field is switched to masked password input only when it is a tztEditText;
				// any other view type keeps its input type.
				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("trade_bank2sc_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "4", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("trade_sc2bank_currencytype")) {// 币种
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("trade_sc2bank_banktype")) {// 银行
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("trade_sc2bank_kequjine")) {// 可取金额
			// In mode 1, when IsShowKeQuMoney() is true, row 2000 is shown and the 194 lookup is
			// sent through createReq; otherwise the row is hidden. Mode 2 fills in the amount
			// after that lookup answers.
			if (nPageID == 1) {
				if(IsShowKeQuMoney()){
					findViewById(2000).setVisibility(View.VISIBLE);
				
					m_sReqTypeWithViewTag = strTag;
					createReq(false);
				}else{
					findViewById(2000).setVisibility(View.GONE);
				}								
			} else if (nPageID == 2) {
				// For example, with currency "A" and bank "B" selected, the field shows
				// getCurrencyBankToBankVolume("AB"), the value the 194 reply stored under that
				// key. Without a lookup it shows strValue.
				TztDealSysView.setText(
						this,
						strTag,
						pBankScInfo != null
								? pBankScInfo.getCurrencyBankToBankVolume(getCurrencyName()
										+ getBankName())
								: strValue);
			}
		} else if (strTag.equals("trade_sc2bank_bankpwd")) {// 银行密码
			if (nPageID == 1) {
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "1", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("trade_sc2bank_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "2", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		}

		else if (strTag.equals("trade_bankbalance_currencytype")) {// 币种
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("trade_bankbalance_banktype")) {// 银行
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("trade_bankbalance_kequjine")) {// 可取金额
			// The balance page never shows amount row 2000.
			findViewById(2000).setVisibility(View.GONE);
		} else if (strTag.equals("trade_bankbalance_bankpwd")) {// 银行密码
			if (nPageID == 1) {
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "5", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("trade_bankbalance_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "6", false);

				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}
				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("traderzrq_bank2sc_currencytype")) {// 币种
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("traderzrq_bank2sc_banktype")) {// 银行
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("traderzrq_bank2sc_kequjine")) {// 可取金额
			findViewById(2000).setVisibility(View.GONE);
		} else if (strTag.equals("traderzrq_bank2sc_bankpwd")) {// 银行密码
			if (nPageID == 1) {
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "3", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("traderzrq_bank2sc_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "4", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("traderzrq_sc2bank_currencytype")) {// 币种
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("traderzrq_sc2bank_banktype")) {// 银行
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("traderzrq_sc2bank_kequjine")) {// 可取金额
			if (nPageID == 1) {
				// For 融资融券 pages, m_nTradeType 1 together with QuanShangID 1600 or 1602 hides the
				// row and sends no lookup. Otherwise the ordinary rule applies, and createReq maps
				// this tag to action 406 with argument 1.
				if(m_nTradeType == 1 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)){
					findViewById(2000).setVisibility(View.GONE);
				}else{
					if(IsShowKeQuMoney()){
						findViewById(2000).setVisibility(View.VISIBLE);
					
						m_sReqTypeWithViewTag = strTag;
						createReq(false);
					}else{
						findViewById(2000).setVisibility(View.GONE);
					}				
				}				
			} else if (nPageID == 2) {
				TztDealSysView.setText(
						this,
						strTag,
						pBankScInfo != null
								? pBankScInfo.getCurrencyBankToBankVolume(getCurrencyName()
										+ getBankName())
								: strValue);
			}
		} else if (strTag.equals("traderzrq_sc2bank_bankpwd")) {// 银行密码
			if (nPageID == 1) {
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "1", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("traderzrq_sc2bank_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				// Returns without changing anything when row 5000 does not exist; this
				// fund-password branch is the only one that checks for it.
				if(findViewById(5000) == null){
					return;
				}
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "2", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("traderzrq_bankbalance_currencytype")) {// 币种
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("traderzrq_bankbalance_banktype")) {// 银行
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("traderzrq_bankbalance_kequjine")) {// 可取金额
			findViewById(2000).setVisibility(View.GONE);
		}
		//期货转账
		else if (strTag.equals("tradefutures_bank2sc_currencytype")) {// 币种
			// Futures currency fields work differently from the others. Mode 1 sends the 176 bank
			// lookup through createReq, and mode 2 fills the spinner once that reply has set
			// pBankScInfo.
			if(nPageID == 1){
				m_sReqTypeWithViewTag = strTag;
				createReq(false);
			}else if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("tradefutures_bank2sc_banktype")) {// 银行
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("tradefutures_bank2sc_kequjine")) {// 可取金额
			findViewById(2000).setVisibility(View.GONE);
		} else if (strTag.equals("tradefutures_bank2sc_bankpwd")) {// 银行密码
			if (nPageID == 1) {
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "3", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("tradefutures_bank2sc_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "4", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("tradefutures_sc2bank_currencytype")) {// 币种
			if(nPageID == 1){
				m_sReqTypeWithViewTag = strTag;
				createReq(false);
			}else if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("tradefutures_sc2bank_banktype")) {// 银行
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("tradefutures_sc2bank_kequjine")) {// 可取金额
			if (nPageID == 1) {
				// Same hide-or-look-up rule as the 融资融券 amount, but createReq maps this tag to
				// action 406 with argument 2.
				if(m_nTradeType == 1 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)){
					findViewById(2000).setVisibility(View.GONE);
				}else{
					if(IsShowKeQuMoney()){
						findViewById(2000).setVisibility(View.VISIBLE);
					
						m_sReqTypeWithViewTag = strTag;
						createReq(false);
					}else{
						findViewById(2000).setVisibility(View.GONE);
					}				
				}				
			} else if (nPageID == 2) {
				TztDealSysView.setText(
						this,
						strTag,
						pBankScInfo != null
								? pBankScInfo.getCurrencyBankToBankVolume(getCurrencyName()
										+ getBankName())
								: strValue);
			}
		} else if (strTag.equals("tradefutures_sc2bank_bankpwd")) {// 银行密码
			if (nPageID == 1) {
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "1", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("tradefutures_sc2bank_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "2", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		}
		//期货余额查询
		else if (strTag.equals("tradefutures_bankbalance_currencytype")) {// 币种
			if(nPageID == 1){
				m_sReqTypeWithViewTag = strTag;
				createReq(false);
			}else if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listCurrencyNames = pBankScInfo
						.getCurrencyList();
				if (listCurrencyNames != null && listCurrencyNames.size() >= 0) {
					for (int i = 0; i < listCurrencyNames.size(); i += 1) {
						adapter.add(listCurrencyNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemCurrencySelLis);
			}
		} else if (strTag.equals("tradefutures_bankbalance_banktype")) {// 银行
			if (nPageID == 2) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getContext(),
						Pub.getLayoutID(getContext(),
								"tzt_simple_spinner_item"));
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				LinkedList<String> listBankNames = pBankScInfo
						.getCurrencyToBankList(getCurrencyName());
				if (listBankNames != null && listBankNames.size() >= 0) {
					for (int i = 0; i < listBankNames.size(); i += 1) {
						adapter.add(listBankNames.get(i));
					}
				}
				tztSpinner lpSpinner = (tztSpinner) view;
				lpSpinner.setAdapter(adapter);
				lpSpinner.setSelection(0);
				lpSpinner.setOnItemSelectedListener(mItemBankSelLis);
			}
		} else if (strTag.equals("tradefutures_bankbalance_kequjine")) {// 可取金额
			findViewById(2000).setVisibility(View.GONE);
		} else if (strTag.equals("tradefutures_bankbalance_bankpwd")
				|| strTag.equals("traderzrq_bankbalance_bankpwd")) {// 银行密码
			// Handles both the futures and the 融资融券 balance bank-password tags, with code "5" and
			// default true.
			if (nPageID == 1) {
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "5", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		} else if (strTag.equals("traderzrq_bankbalance_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "6", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		}
		
		else if (strTag.equals("trade_bankbalance_transfermoney")) {// 余额查询不需要金额
			// Balance layouts need no amount, so row 3000 is hidden regardless of the mode.
			findViewById(3000).setVisibility(View.GONE);
		}
		else if (strTag.equals("traderzrq_bankbalance_transfermoney")) {// 余额查询不需要金额
			findViewById(3000).setVisibility(View.GONE);
		}
		else if (strTag.equals("tradefutures_bankbalance_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "6", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		}
		else if (strTag.equals("tradefutures_bankbalance_transfermoney")) {// 余额查询不需要金额
			findViewById(3000).setVisibility(View.GONE);
		}
		else if (strTag.equals("tradefutures_bankbalance_kequjine")) {// 可取金额
			findViewById(2000).setVisibility(View.GONE);
		}
		else if (strTag.equals("tradefutures_bankbalance_bankpwd")) {// 银行密码
			if (nPageID == 1) {
				boolean isShowBankPwd = true;
				if (pBankScInfo != null) {
					isShowBankPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "5", true);
				}
				if (isShowBankPwd) {
					findViewById(4000).setVisibility(View.VISIBLE);
				} else {
					findViewById(4000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		}
		else if (strTag.equals("tradefutures_bankbalance_zjpwd")) {// 资金密码
			if (nPageID == 1) {
				boolean isZjPwd = false;
				if (pBankScInfo != null) {
					isZjPwd = pBankScInfo.IsShowPwd(getCurrencyName()
							+ getBankName(), "6", false);
				}
				if (isZjPwd) {
					findViewById(5000).setVisibility(View.VISIBLE);
				} else {
					findViewById(5000).setVisibility(View.GONE);
				}

				if ((view instanceof tztEditText)) {
					tztEditText lptztEditText = (tztEditText) view;
					lptztEditText
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		}
		else if (strTag.equals("tradefutures_bankbalance_transfermoney")) {// 余额查询不需要金额
			findViewById(3000).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void SetReqErrorMsg(String erid, int nErrorType, Req req) 
	{
		// When m_bHaveSending is set, sendData(false, true, 100) runs first, before any of the
		// early returns below, so it also runs for errors that show nothing.
		if(m_bHaveSending){
			sendData(false,true,100);
		}
		// An error type of -1, an empty message or a background request ends here without any UI.
		// A negative errorNo shows a dialog under the page-type id, and every other error goes to
		// showErrorMessage.
		if(nErrorType == -1)
		{
			return;
		}
		if(Pub.IsStringEmpty(erid) || req.IsBg)
		{
			return;
		}
		if (req.errorNo < 0) {
			startDialog(pageData.m_nPageType,"",erid,3);
		}
		else
		{
			this.showErrorMessage(erid, nErrorType);
		}
	}	
	
	public void gotoXianJinTong(String strMsg,String lANSWERNO)
	{
		// getData calls this only with a non-empty URL. The field is then replaced by the
		// "tztbankscsuccessurl" map entry with the AnswerNo appended (entry "P" and answer "42"
		// give "P42"), stored as PARAM_HTTPServer, and page 1608 is opened. Because the field is
		// overwritten, a later call appends to the map entry again, not to the previous result.
		if(!Pub.IsStringEmpty(sXianJinTongUrl)){
			sXianJinTongUrl = Rc.getMapValue().get("tztbankscsuccessurl", 1);
			sXianJinTongUrl = sXianJinTongUrl+lANSWERNO;
			TztDealPassParam.SetParam("PARAM_HTTPServer", sXianJinTongUrl);  
			this.ChangePage(1608, false);
		}else{
			startDialog(901,record.m_sDialogTitle,strMsg,1);
		}	
	}
}
