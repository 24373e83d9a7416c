/*
 * Runs a trading screen that moves money between bank and securities accounts, shows a bank
 * balance, or moves funds between fund accounts. The mode comes from the page type passed in.
 * Views are built from the page type. DoThingWithViewTag then uses each view's tag and a mode code
 * to send queries, fill spinners and fields, and show or hide password rows. Replies to actions
 * 340 and 194 are parsed into the shared pInfoList lookup. The spinner listeners and the submit
 * builders read that lookup through keys made of currency name plus bank name. OnConfirm checks
 * the inputs and opens a confirmation dialog, and DealDialogAction then sends action 344, 345 or
 * 346, whose fields setData fills.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * The page type stored in pageData.m_nPageType selects one of four modes, 2135, 2136, 2138 and
 * 2140, which are the same cases setTitle names.
 */
public class TztTradeBankScTransferMore extends LayoutBase {
	private TextView m_TopLabelTextView;
	/**
	 * Holds the tag of the view that asked for data, which createReq maps to an action. The
	 * handling of 194 and 340 replies resets it to empty.
	 */
	private String  m_sReqTypeWithViewTag = "";
	/**
	 * Lookup tables built from query replies. It stays null until the first 340 or 194 reply is
	 * parsed, so most readers check it before use.
	 */
	private TztDealBankSAndScMoney pInfoList;
	
	public TztTradeBankScTransferMore(Activity context,tztRelativeLayout.RootContainerCallBack _RootContainerCallback, int _nPageView, CRect bodyRect) {
		super(context,_RootContainerCallback,bodyRect, _nPageView, true);
		
		setGravity(Gravity.LEFT);
		pageData.m_nPageType = _nPageView;
		
		// For configuration id 1602 the body is laid out without a toolbar, and the body rectangle
		// is replaced by the one returned.
		if ( Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = this.setHaveNotToolBar(true, m_pBodyRect);
		}

		// On the fund-allocation page 2140, an m_nGuiTaiType of 0 or 2 sets
		// bDeal340AllocateGuiTai2. That flag changes both how createReq queries and how 340
		// replies are stored.
		if ( (Rc.cfg.m_nGuiTaiType == 2
				|| Rc.cfg.m_nGuiTaiType == 0
				) && pageData.m_nPageType == 2140){
			bDeal340AllocateGuiTai2 = true;
		}

		
		// The title must be set before onInit, which builds the top label from pageData.m_sTitle.
		setTitle();
		onInit();
	}
	
	
	/**
	 * When set, 340 replies build up in one pInfoList and store fund account to bank name pairs.
	 * getSearchAvailableMoney uses these to name banks when a 194 reply has no bank-name column.
	 */
	boolean bDeal340AllocateGuiTai2 = false;//340 账户及资金查询发请求，独立下来参数，，，不再关联账号
	/**
	 * The three bank and balance currency tags ask for action 340. The sc2bank available-amount
	 * tag and the fund-allocation currency tag ask for 194. m_bHaveSending blocks a second query
	 * while one is still out, and it is set before the tag is matched.
	 */
	@Override
	public void createReq(boolean isBg)
	{
		if(m_bHaveSending)
			return;
		
		m_bHaveSending = true;	//正在获取信息
		Req req = null;
		if (m_sReqTypeWithViewTag.equals("trade_bank2scmore_currencytype")){
			req = new Req(340, Req.TRADE,this);
		} else if(m_sReqTypeWithViewTag.equals("trade_sc2bankmore_currencytype")){
			req = new Req(340, Req.TRADE,this);
		} else if(m_sReqTypeWithViewTag.equals("trade_bankbalance_currencytype")){
			req = new Req(340, Req.TRADE,this);
		} else if (m_sReqTypeWithViewTag.equals("trade_sc2bankmore_kequjine")) {
			req = new Req(194, Req.TRADE,this);
		}else if(m_sReqTypeWithViewTag.equals("trade_zj2zj_currencytype")){
			// When bDeal340AllocateGuiTai2 is set, a background 340 is sent ahead of the 194. Its
			// reply stores the fund account to bank names that getSearchAvailableMoney looks up;
			// the 194 then goes out with the caller's isBg.
			if (bDeal340AllocateGuiTai2) {
				req = new Req(340, Req.TRADE,this);//不关联账号，先取币种再取可取
				req.IsBg=true;
				req.sendData();
			}
			req = new Req(194, Req.TRADE,this);
			
		} 
		if(req!=null)
		{
			req.IsBg = isBg;
			req.sendData();
		}
	}


	/**
	 * Handles a reply while holding this object's lock. On error, actions 344 to 346 get a dialog
	 * that carries their own action, and other actions get dialog 903. Without an error, 194 and
	 * 340 grids are parsed into pInfoList. Both paths then run dealAfterGetData, then initData (a
	 * failure there is only logged), then repaint.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		//错误处理
		if(!Pub.IsStringEmpty(req.errorMsg))
		{
			// Pages 2138 and 2140 under configuration 3800 add a hint line to the error text
			// before it is shown.
			if ((pageData.m_nPageType == 2140 ||pageData.m_nPageType == 2138)&& Rc.cfg.QuanShangID == 3800){
				req.errorMsg += "\r\n请前往调拨流水菜单查看";
			}

			switch(req.action)
			{
				case 344://资金调拨
				case 345://银行转证券、证券转银行
				case 346://银行余额
					startDialog(req.action, "", req.errorMsg, 1);
					break;
				default:
					startDialog(903, "", req.errorMsg, 3);
					break;
			}
		}
		else
		{
			switch(req.action)
			{
				case 194://查询多个银行可转金额
					getSearchAvailableMoney(req);
					break;
				// For 340 the layout is refreshed first. The thread then sleeps 500 ms before
				// parsing, still holding this object's lock; an interrupt only cuts the pause
				// short.
				case 340:
					try {
						RefreshLayout();
						Thread.sleep(500);
					} catch (InterruptedException e) {}

					getBackTransferSecuritSearch(req);//查询账户及资金
					break;
				default:
					break;
			}
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		repaint();
	}
	/**
	 * Parses a 340 account grid into pInfoList. Returns false when there is no grid or a required
	 * column index is missing. Column positions come from the reply, with a second key tried when
	 * the first is absent. The password flag column is optional, and usableindex defaults to 0.
	 */
	public boolean getBackTransferSecuritSearch(Req req) throws Exception
	{
		String sGrid = req.Ans.GetString("Grid");
		if(sGrid==null) return false;

		// Counts newlines minus one and then passes the count plus one, so parseDealInfo gets the
		// plain newline count; for "h\nr1\nr2\n" that is 3. The loop below starts at row 1, so row
		// 0 is treated as the header.
		int nCharCount = Req.CharCount(sGrid, '\n') - 1;
		String sArray[][] = Req.parseDealInfo(sGrid, nCharCount+1);

		int nMoneyNameIndex = req.Ans.GetInt("currencyindex", -1);
		if(nMoneyNameIndex<0)
			nMoneyNameIndex = req.Ans.GetInt("moneynameIndex", -1);

		int nMoneyTypeIndex = req.Ans.GetInt("currencycodeindex", -1);
		if(nMoneyTypeIndex<0)
			nMoneyTypeIndex = req.Ans.GetInt("moneytypeIndex", -1);
		int nBankIndex = req.Ans.GetInt("bankindex", -1);
		if(nBankIndex==-1)
			nBankIndex = req.Ans.GetInt("bankcodeindex", -1);//银行代码位置
		int nBankNameIndex = req.Ans.GetInt("banknameindex", -1);
		int nFundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
		int nUsableIndex = req.Ans.GetInt("usableindex", 0);
		int nPswIdentifyIndex = req.Ans.GetInt("passwordidentifyindex", -1);
		// Any missing required index drops the whole reply before pInfoList is touched.
		if (nMoneyNameIndex< 0 || nMoneyTypeIndex<0 ||nBankIndex<0 || nBankNameIndex<0|| nFundAccountIndex<0 || nUsableIndex<0) {
			return false;
		}
		
		// Without bDeal340AllocateGuiTai2, each 340 reply replaces the whole lookup. With it, each
		// reply adds to the lookup already held.
		if (!bDeal340AllocateGuiTai2||pInfoList==null) {
			pInfoList = new TztDealBankSAndScMoney();
		}

		for(int i=1;i<sArray.length;i++)
		{
			String[] sOneRowArray = sArray[i];
			if (sOneRowArray==null || sOneRowArray.length<=0)
				continue;

			int nOneRowLen = sOneRowArray.length;
			// A row shorter than any needed column is skipped. A password index of -1 always
			// passes this test.
			if(nMoneyNameIndex>=nOneRowLen||nMoneyTypeIndex>=nOneRowLen||nBankIndex>=nOneRowLen|| nBankNameIndex>=nOneRowLen||nPswIdentifyIndex>=nOneRowLen
				|| nFundAccountIndex>=nOneRowLen||nUsableIndex>=nOneRowLen)
			{
				continue;
			}


			//如果非证银密码模式，直接就写死为 至少需要输入获取密码和资金密码 235
			if ( nPswIdentifyIndex>=0 && ( Rc.cfg.QuanShangID==2300 ||
					Rc.cfg.QuanShangID==2301 ||
					Rc.cfg.QuanShangID==2302 ||
					Rc.cfg.QuanShangID==2800 ||
					Rc.cfg.QuanShangID==2801 )
				) {
				// For these five configuration ids, the flag "1" becomes "235" and "0" becomes
				// "2"; any other value is kept. The password-row code later tests this stored flag
				// against a single digit from 1 to 6.
				if (sOneRowArray[nPswIdentifyIndex].equals("1")) {
					sOneRowArray[nPswIdentifyIndex] = "235";
				} else if (sOneRowArray[nPswIdentifyIndex].equals("0")) {
					sOneRowArray[nPswIdentifyIndex] = "2";
				}

			}else if ( nPswIdentifyIndex>=0 && Rc.cfg.QuanShangID==1200 ){
				 // Configuration 1200 forces "235" and 3800 forces "123456" on every row, whatever
				 // the reply held.
				 sOneRowArray[nPswIdentifyIndex] = "235";	
			}else if ( nPswIdentifyIndex>=0 && Rc.cfg.QuanShangID==3800 ){
				sOneRowArray[nPswIdentifyIndex] = "123456";	
			}
			// Each row is stored under several keys. Combined keys join currency name and bank
			// name with nothing between, so currency "CNY" with bank "BankA" is stored under
			// "CNYBankA". Without a password column the flag defaults to "235".
			if (!bDeal340AllocateGuiTai2) {
				pInfoList.AddBankNameToFundAccount(sOneRowArray[nBankNameIndex], sOneRowArray[nFundAccountIndex]);
				pInfoList.AddCurrency(sOneRowArray[nMoneyNameIndex], sOneRowArray[nMoneyTypeIndex]);
				pInfoList.AddBankInfo(sOneRowArray[nBankNameIndex], sOneRowArray[nBankIndex]);

				pInfoList.AddCurrencyToBank(sOneRowArray[nMoneyNameIndex], sOneRowArray[nBankNameIndex]);
				pInfoList.AddCurrencyBankToFundAccount(sOneRowArray[nMoneyNameIndex]+sOneRowArray[nBankNameIndex], sOneRowArray[nFundAccountIndex]);
				pInfoList.AddCurrencyBankToPwdFlag(sOneRowArray[nMoneyNameIndex]+sOneRowArray[nBankNameIndex], nPswIdentifyIndex!=-1?sOneRowArray[nPswIdentifyIndex]:"235" );
			}else {//340GuiTai 货币关联银行账户和货币，这个银行账户里面配置的银行
				// Only the fund account to bank name pair and the currency code are kept here.
				// Bank lists, accounts and amounts come from the 194 reply.
				pInfoList.AddFundAccountToBankName(sOneRowArray[nFundAccountIndex],sOneRowArray[nBankNameIndex]);
				pInfoList.AddCurrency(sOneRowArray[nMoneyNameIndex], sOneRowArray[nMoneyTypeIndex]);
			}
		}
		return true;
	}
	/**
	 * Parses a 194 reply of available amounts into pInfoList, adding to what a 340 reply left
	 * there. Returns false when a required column is missing.
	 */
	public boolean getSearchAvailableMoney(Req req) throws Exception
	{
		req.Ans.GetInt("MaxCount");
		String sGrid = req.Ans.GetString("Grid");
		// An empty grid returns true before any parsing and leaves pInfoList untouched.
		if(sGrid==null||sGrid.length()<=0) return true;

		int nCharCount = Req.CharCount(sGrid, '\n') - 1;
		String sArray[][] = Req.parseDealInfo(sGrid, nCharCount+1);

		int nAvailableMoneyIndex = -1;
		// Page 2140 prefers the UsableIndex column and falls back to availableindex. Other pages
		// try them in the opposite order.
		if (pageData.m_nPageType==2140){
			nAvailableMoneyIndex = req.Ans.GetInt("UsableIndex", -1);
			if(nAvailableMoneyIndex<0)
				nAvailableMoneyIndex = req.Ans.GetInt("availableindex", -1);
		} else {
			nAvailableMoneyIndex = req.Ans.GetInt("availableindex", -1);
			if(nAvailableMoneyIndex<0)
				nAvailableMoneyIndex = req.Ans.GetInt("UsableIndex", -1);
		}
		
		int nFundAccountIndex = req.Ans.GetInt("fundaccountindex", -1);
		int nBankNameIndex = req.Ans.GetInt("banknameindex", -1);
		boolean bGuiTai2NoBanKName = false;
		// The flag makes the loop below translate fund accounts into bank names through the map
		// that a 340 reply stored under bDeal340AllocateGuiTai2.
		if (nBankNameIndex<0) {//没有银行名称位置时，用资金账号位置代替
			nBankNameIndex = req.Ans.GetInt("FundAccountIndex", -1);
			bGuiTai2NoBanKName = true;
		}
		int nBankCodeIndex = req.Ans.GetInt("bankcodeIndex", -1);
		int nMoneyNameIndex = req.Ans.GetInt("currencyindex", -1);
		if(nMoneyNameIndex<0)
			nMoneyNameIndex = req.Ans.GetInt("moneynameIndex", -1);
		int nMoneyTypeIndex = req.Ans.GetInt("currencycodeindex", -1);
		if(nMoneyTypeIndex<0)
			nMoneyTypeIndex = req.Ans.GetInt("moneytypeIndex", -1);
		// A reply that parses into two rows of one column is shown as a message with both cells
		// joined by a comma, so "A" and "B" show as "A,B". Parsing then goes on to the column
		// check.
		if (sArray!=null && sArray.length==2 && sArray[0].length==1) {
			//后台只返回一条信息时，解析为2行1列，直接显示
			startDialog(901, "", sArray[0][0]+","+sArray[1][0], 3);
		}
		// Unlike the 340 parser, the bank code column is optional here; without it no bank code is
		// added.
		if(nAvailableMoneyIndex<0 || nBankNameIndex<0 ||nMoneyNameIndex<0 || nFundAccountIndex<0|| nMoneyTypeIndex<0)
			return false;
		// A 194 reply adds to the existing list, so entries from an earlier 340 reply are kept.
		if (pInfoList==null)
			pInfoList = new TztDealBankSAndScMoney();
		for(int i=1;i<sArray.length;i++)
		{
			String[] sOneRowArray = sArray[i];
			if (sOneRowArray==null || sOneRowArray.length<=0)
				continue;

			int nOneRowLen = sOneRowArray.length;
			if(nAvailableMoneyIndex>=nOneRowLen||nFundAccountIndex>=nOneRowLen||nBankNameIndex>=nOneRowLen ||nMoneyNameIndex>=nOneRowLen || nMoneyTypeIndex>=nOneRowLen)
			{
				continue;
			}

			// With no bank-name column, the bank comes from the fund account map. When that map
			// has no entry, the fund account itself serves as the bank, so the amount is keyed by
			// currency plus fund account, which the sc2bank amount field later retries.
			String sZhuanChuBank = "";
			if (bGuiTai2NoBanKName) {
				sZhuanChuBank = pInfoList.getFundAccountToBankName(sOneRowArray[nFundAccountIndex]);
			}else {
				sZhuanChuBank = sOneRowArray[nBankNameIndex];
			}
			if (Pub.IsStringEmpty(sZhuanChuBank)) {
				sZhuanChuBank = sOneRowArray[nBankNameIndex];	
			} 
			// Amounts are stored under currency plus the resolved bank, so "CNY", "BankA" and
			// "1000.00" map "CNYBankA" to "1000.00".
			pInfoList.AddCurrencyBankToBankVolume(sOneRowArray[nMoneyNameIndex]+sZhuanChuBank, sOneRowArray[nAvailableMoneyIndex]);
			// When bDeal340AllocateGuiTai2 is set, a currency that already has a code is not added
			// again.
			if (!bDeal340AllocateGuiTai2||Pub.IsStringEmpty(pInfoList.getCurrencyCode(sOneRowArray[nMoneyNameIndex]))) {
				pInfoList.AddCurrency(sOneRowArray[nMoneyNameIndex], sOneRowArray[nMoneyTypeIndex]);
			}
			if (nBankCodeIndex>=0)
				pInfoList.AddBankInfo(sZhuanChuBank, sOneRowArray[nBankCodeIndex]);
			// A bank is listed once per currency, even when several rows share the same pair.
			if (!pInfoList.getCurrencyToBankList(sOneRowArray[nMoneyNameIndex]).contains(sZhuanChuBank))
				pInfoList.AddCurrencyToBank(sOneRowArray[nMoneyNameIndex], sZhuanChuBank);
			pInfoList.AddCurrencyBankToFundAccount(sOneRowArray[nMoneyNameIndex]+sZhuanChuBank, sOneRowArray[nFundAccountIndex]);
		}

		return true;
	}



	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nErrorId, Req req) {
		super.SetReqErrorMsg(sErrorMsg, nErrorId, req);
	}

	/**
	 * Fills the outgoing request for its action. Each builder writes its fields into req, and the
	 * method itself returns null, as it also does for any other action.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] data = null;
		switch(req.action) {
			case 344://资金调拨
				data = setMultMoneyAllocate(req);
				break;
			case 345: //银行转证券、证券转银行
				data = setMultBackTransferSecurit(req);
				break;
			case 346: //银行余额
				data = setBankBalance(req);
				break;
			case 340://查询账户及资金
				data = setMultBackTransferSecuritSearch(req);
				break;
			case 194://多个资金可调拨金额
				data = setSearchAvailableMoney(req);
				break;
		}
		return data;
	}

	/**
	 * The account query 340 carries only the current account. If an exception occurs, it is logged
	 * and null is returned, leaving whatever fields were already set.
	 */
	private byte[] setMultBackTransferSecuritSearch(Req req) throws Exception {

		try
		{
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);
		}
		catch(Exception err)
		{
			TztLog.e("error", TztLog.getStackTraceString(err));
		}
		return null;
	}
	/**
	 * The fund allocation 344 sends the typed amount. Under protocol 2013 it also sends the
	 * outbound and inbound fund accounts and the currency code looked up from the selected
	 * currency name.
	 */
	private byte[] setMultMoneyAllocate(Req req) throws Exception {
		try
		{
			req.addFunction();
			req.SetString("BankVolume", TztDealSysView.getText(this, "trade_zj2zj_transfermoney"));
			if (Rc.m_bProtocol2013) {
				req.SetString("OUTFUNDACCOUNT", TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount"));
				req.SetString("INFUNDACCOUNT", TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount"));
				req.SetString("MONEYTYPE", pInfoList.getCurrencyCode(getCurrencyName()));
			}
		}
		catch(Exception err)
		{
			TztLog.e("error", TztLog.getStackTraceString(err));
		}
		return null;
	}
	/**
	 * The transfer 345 takes its direction from the page: 2135 sends "0" with the bank2sc fields,
	 * 2136 sends "1" with the sc2bank fields, and any other page sends empty strings. Bank code,
	 * fund account and currency code are looked up in pInfoList from the selected currency and
	 * bank.
	 */
	private byte[] setMultBackTransferSecurit(Req req) throws Exception {
		String  sBankIndent="",sBankPassword="",sFetchPassWord="",sBankDirection="",sBankVolume="";
		String sFundAccount="";
		String sMyMoneyType = "";
		if (pageData.m_nPageType==2135) {//银行-->证券
			sBankIndent = pInfoList.getBankCode(getBankName());
			sBankPassword = TztDealSysView.getText(this, "trade_bank2scmore_bankpwd");
			sFetchPassWord = TztDealSysView.getText(this, "trade_bank2scmore_zjpwd");
			sBankDirection = "0";
			sBankVolume = TztDealSysView.getText(this, "trade_bank2scmore_transfermoney");
			sFundAccount = pInfoList.getFundAccount(getCurrencyName()+getBankName());
			sMyMoneyType = pInfoList.getCurrencyCode(getCurrencyName());
		}else if(pageData.m_nPageType==2136){//证券-->银行
			sBankIndent = pInfoList.getBankCode(getBankName());
			sBankPassword = TztDealSysView.getText(this, "trade_sc2bankmore_bankpwd");
			sFetchPassWord = TztDealSysView.getText(this, "trade_sc2bankmore_zjpwd");
			sBankDirection = "1";
			sBankVolume = TztDealSysView.getText(this, "trade_sc2bankmore_transfermoney");
			sFundAccount = pInfoList.getFundAccount(getCurrencyName()+getBankName());
			sMyMoneyType = pInfoList.getCurrencyCode(getCurrencyName());
		}
		try
		{
			req.addFunction();
			req.SetString("BankIndent", sBankIndent);
			req.SetString("BankPassword", sBankPassword);
			req.SetString("FetchPassword", sFetchPassWord);
			req.SetString("BankDirection", sBankDirection);
			req.SetString("BankVolume", sBankVolume);
				
			// Protocol 2013 sends the fund account and currency code as separate fields. Otherwise
			// both go into one HsString block of CRLF-separated key=value lines, so account "A1"
			// and code "C" give CRLF, "FUNDACCOUNT=A1", CRLF, "MONEYTYPE=C", CRLF.
			if (Rc.m_bProtocol2013) {
				req.SetString("FUNDACCOUNT", sFundAccount);
				req.SetString("MONEYTYPE", sMyMoneyType);
			}else{
				String sHsString = "";
				sHsString += "\r\n";
				sHsString += "FUNDACCOUNT="+sFundAccount;
				sHsString += "\r\n";
				sHsString += "MONEYTYPE="+sMyMoneyType;
				sHsString += "\r\n";
				req.SetString("HsString", sHsString);
			}
			
			
		}
		catch(Exception err)
		{
			TztLog.e("error", TztLog.getStackTraceString(err));
		}
		return null;
	}


	/**
	 * The balance query 346 sends the account, bank code and both passwords. The fund account and
	 * currency code are added in the same two ways as for 345.
	 */
	private byte[] setBankBalance(Req req) throws Exception {
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curAccount.account);
			req.SetString("BankIndent", pInfoList.getBankCode(getBankName()));
			req.SetString("BankPassword", TztDealSysView.getText(this, "trade_bankbalance_bankpwd"));
			req.SetString("FetchPassword", TztDealSysView.getText(this, "trade_bankbalance_zjpwd"));
			
			if (Rc.m_bProtocol2013) {
				req.SetString("FUNDACCOUNT", pInfoList.getFundAccount(getCurrencyName()+getBankName()));
				req.SetString("MONEYTYPE", pInfoList.getCurrencyCode(getCurrencyName()));
			}else{
				String sHsString = "";
				sHsString += "\r\n";
				sHsString += "FUNDACCOUNT="+pInfoList.getFundAccount(getCurrencyName()+getBankName());
				sHsString += "\r\n";
				sHsString += "MONEYTYPE="+pInfoList.getCurrencyCode(getCurrencyName());
				sHsString += "\r\n";

				// The non-2013 block for 346 ends with one more fixed line after MONEYTYPE.
				sHsString += "4242575354";
			sHsString += "\r\n";	
				req.SetString("HsString", sHsString);
			}
		}
		catch(Exception err)
		{
			TztLog.e("error", TztLog.getStackTraceString(err));
		}
		return null;
	}

	/**
	 * The amount query 194 asks for rows starting at position 0, with a count of 100.
	 */
	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		}
		catch(Exception err)
		{
			TztLog.e("error", TztLog.getStackTraceString(err));
		}
		return null;
	}

	/**
	 * Runs the follow-up for a finished request, chosen by its action. Queries refill views from
	 * pInfoList, and submits clear the amount and password inputs. Both query cases also clear
	 * m_sReqTypeWithViewTag, so a later createReq with no new tag builds no request.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		switch(req.action) {
		case 194: //查询多个银行可转金额
			m_sReqTypeWithViewTag = "";
			// On page 2140 the currency spinner is filled first, because the bank lists and
			// account lookups after it read the selected currency through getCurrencyName.
			if(pageData.m_nPageType==2140)
			{
				DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_currencytype"), 2, "");
				DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_banktype"), 2, "");
				DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_zhuanrubank"), 2, "");
				DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_zhuanrufundaccount"), 2, "");
				DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_banktofundaccount"), 2, "");
				DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_kequjine"), 2, "");
				
			} else {
				// Other pages refill only the available-amount fields. A view whose tag is missing
				// returns null from findViewWithTag and is skipped by DoThingWithViewTag.
				DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_kequjine"), 2, "");
				DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_kequjine"), 2, "");
				DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_kequjine"), 2, "");
			}
			break;
		case 340://查询银证转账信息
			m_sReqTypeWithViewTag = "";
			// Currency is filled before bank, and bank before account and amount, because each
			// later key uses the earlier selections. The -1 calls on the password tags show or
			// hide rows 5000 and 6000 from the stored flags.
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_currencytype"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_banktype"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_zjaccount"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_kequjine"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_bankpwd"), -1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_zjpwd"), -1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_currencytype"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_banktype"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_zjaccount"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_kequjine"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_bankpwd"), -1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_zjpwd"), -1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_currencytype"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_banktype"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_zjaccount"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_kequjine"), 2, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_bankpwd"), -1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_zjpwd"), -1, "");

			// For 2136 and 2140 these -1 calls hide row 3000. Where the sc2bank amount view
			// exists, its -1 branch sends a 194 query, so the amount lookup follows the account
			// lookup.
			if (pageData.m_nPageType==2136 || pageData.m_nPageType==2140) {
				DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_kequjine"), -1, "");
				DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_kequjine"), -1, "");
				DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_kequjine"), -1, "");
			}
			
			break;
		case 345://银行转证券、证券转银行
		case 344://资金调拨
		case 346: //银行余额
			
			// After any submit, the typed amount and password inputs of all four modes are
			// cleared.
			TztDealSysView.setText(this, "trade_bank2scmore_transfermoney", "");
			TztDealSysView.setText(this, "trade_bank2scmore_bankpwd", "");
			TztDealSysView.setText(this, "trade_bank2scmore_zjpwd", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_transfermoney", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_bankpwd", "");
			TztDealSysView.setText(this, "trade_sc2bankmore_zjpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_transfermoney", "");
			TztDealSysView.setText(this, "trade_bankbalance_bankpwd", "");
			TztDealSysView.setText(this, "trade_bankbalance_zjpwd", "");
			TztDealSysView.setText(this, "trade_zj2zj_transfermoney", "");
			break;
		}
	}


	@Override
	public void onInit() {
		removeAllViews();
		if(!Rc.cfg.IsPhone)
			m_TopLabelTextView = this.newTopTextView(pageData.m_sTitle);
		if(m_TopLabelTextView!=null)
			this.addView(m_TopLabelTextView);
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType,record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		

		setDoSomeThingWithPageType();
	}

	/**
	 * 对页面处理，文字输入还是选择框等。。
	 */
	protected void setDoSomeThingWithPageType() {
		// Password fields get mode 3 to mask input, and currency spinners get mode 1 to send the
		// first query. Configuration 2103 passes bank spinners with mode -1 only to apply the
		// spinner background, since those tags have no -1 branch.
		switch (pageData.m_nPageType) {
		case 2135://银行转证券
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_bankpwd"), 3, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_zjpwd"), 3, "");
			// Bank to securities hides the available-amount row 3000.
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_kequjine"), -1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_currencytype"), 1, "");
			
			if ( Rc.cfg.QuanShangID==2103) {//设置下拉框背景
				DoThingWithViewTag(this.findViewWithTag("trade_bank2scmore_banktype"), -1, "");
			}
			break;
		case 2136://证券转银行
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_bankpwd"), 3, "");
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_zjpwd"), 3, "");
			DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_currencytype"), 1, "");
			
			if (Rc.cfg.QuanShangID==2103) {//设置下拉框背景
				DoThingWithViewTag(this.findViewWithTag("trade_sc2bankmore_banktype"), -1, "");
			}
			
			break;

		case 2138://银行余额
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_bankpwd"), 3, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_zjpwd"), 3, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_currencytype"), 1, "");
			// The balance page hides rows 3000 and 4000, and the 346 request and its check use no
			// amount.
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_kequjine"), -1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_transfermoney"), -1, "");
			
			if (Rc.cfg.QuanShangID==2103) {//设置下拉框背景
				DoThingWithViewTag(this.findViewWithTag("trade_bankbalance_banktype"), -1, "");
			}
			break;
		case 2140://证券调拨资金
			// Fund allocation hides the password rows 7000 and 8000, and OnCheckMoneyAllocateInfo
			// checks no password.
			DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_currencytype"), 1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_bankpwd"), -1, "");
			DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_zjpwd"), -1, "");
			if (Rc.cfg.QuanShangID==2103) {//设置下拉框背景
				DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_banktype"), -1, "");
				DoThingWithViewTag(this.findViewWithTag("trade_zj2zj_zhuanrubank"), -1, "");
			}
			
			break;
		}
	}
	/**
	 * @category 获取当前选中的货币种类
	 * @return String
	 * */
	public String getCurrencyName() {
		// Returns the first non-empty currency text among the four modes' tags, in this order. If
		// all are empty, it returns the last value read as it is.
		String sMoneyName = TztDealSysView.getText(this, "trade_bank2scmore_currencytype");
		if (!Pub.IsStringEmpty(sMoneyName))
			return sMoneyName;	

		sMoneyName = TztDealSysView.getText(this, "trade_sc2bankmore_currencytype");
		if (!Pub.IsStringEmpty(sMoneyName))
			return sMoneyName;	
		
		sMoneyName = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
		if (!Pub.IsStringEmpty(sMoneyName))
			return sMoneyName;	
		
		sMoneyName = TztDealSysView.getText(this, "trade_zj2zj_currencytype");
		if (!Pub.IsStringEmpty(sMoneyName))
			return sMoneyName;	
		
	
		return sMoneyName;	
	}
	
	/**
	 * @category 获取当前选中的银行名称
	 * @return String
	 * */
	public String getBankName() {
		// Searches the outbound bank tags in the same order as getCurrencyName, with the same
		// fallback.
		String sBankName = TztDealSysView.getText(this, "trade_bank2scmore_banktype");
		if (!Pub.IsStringEmpty(sBankName))
			return sBankName;	

		sBankName = TztDealSysView.getText(this, "trade_sc2bankmore_banktype");
		if (!Pub.IsStringEmpty(sBankName))
			return sBankName;	
		
		sBankName = TztDealSysView.getText(this, "trade_bankbalance_banktype");
		if (!Pub.IsStringEmpty(sBankName))
			return sBankName;	
		
		sBankName = TztDealSysView.getText(this, "trade_zj2zj_banktype");
		if (!Pub.IsStringEmpty(sBankName))
			return sBankName;	
		
	
		return sBankName;
	}
	
	/**
	 * @category 获取转入银行
	 * 
	 * **/
	public String getBankZhuanRuName(){
		String sBankName = TztDealSysView.getText(this, "trade_zj2zj_zhuanrubank");
		
		if (!Pub.IsStringEmpty(sBankName))
			return sBankName;
		
		return sBankName;
	}
	
	@Override
	public void setTitle() {
		// A title passed as PARAM_TITLE wins. Otherwise the page type picks a default, and an
		// unknown type keeps the empty value.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(pageData.m_sTitle))
		{
			switch(pageData.m_nPageType)
			{
			case 2135://银行转证券 
				pageData.m_sTitle = "资金转入";
				break;
			case 2136://证券转银行
				pageData.m_sTitle = "资金转出";
				break;
			case 2138://银行余额
				pageData.m_sTitle = "银行余额";
				break;
			case 2140://证券调拨资金
				pageData.m_sTitle = "资金调拨";
				break;
			}
		}
		setSelfTitle();
	}
	
	public void setSelfTitle() {
		this.setTitle(pageData.m_sTitle, "", "");
	}
	
	/**
	 * Applies one action to a view chosen by its String tag. Mode 2 fills the field with sValue
	 * when given, else with a pInfoList lookup keyed by currency plus bank. Mode -1 hides a row,
	 * or for password tags shows or hides it by the stored flag. Mode 3 masks a password input,
	 * and mode 1 on currency tags sends a query. Null or untagged views are ignored.
	 */
	protected void DoThingWithViewTag(View view, int nDoThingSel, String sValue){
		if(view==null)
			return;
		// Configuration 2103 restyles any Spinner passed in, whatever the mode or tag.
		if ( Rc.cfg.QuanShangID==2103 && (view instanceof Spinner)) {
			view.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
		}
		String sTag   = (String) view.getTag();
		if(Pub.IsStringEmpty(sTag))
			return;
		if("trade_bank2scmore_zjaccount".equals(sTag))//资金账号
		{
			if(nDoThingSel==2){
				if(Pub.IsStringEmpty(sValue)){
					if(pInfoList!=null)
						sValue = pInfoList.getFundAccount(getCurrencyName()+getBankName());
				}
				TztDealSysView.setText(this, sTag, sValue);
			}
			
		}
		else if("trade_bank2scmore_kequjine".equals(sTag))//可取金额
		{
			if (nDoThingSel==-1){
				// Mode -1 hides row 3000 for bank to securities, and mode 2 can still fill the
				// field inside it.
				View v = this.findViewById(3000);
				if(v!=null)
					v.setVisibility(View.GONE);

			}
			if(nDoThingSel==2){
				if(Pub.IsStringEmpty(sValue)){
					if(pInfoList!=null)
					{
						sValue = pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName());
					}
				}
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if("trade_sc2bankmore_zjaccount".equals(sTag))//资金账号
		{
			if(nDoThingSel==2){
				if(Pub.IsStringEmpty(sValue)){
					if(pInfoList!=null)
						sValue = pInfoList.getFundAccount(getCurrencyName()+getBankName());
				}
				TztDealSysView.setText(this, sTag, sValue);
			}
			
		} 
		else if("trade_sc2bankmore_kequjine".equals(sTag))//可取金额
		{
			if (nDoThingSel==-1){//初始化时请求可取余额
				// The tag is stored so that createReq picks action 194.
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			}
			if(nDoThingSel==2){
				if(Pub.IsStringEmpty(sValue)){
					if(pInfoList!=null)
					{
						sValue = pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName());
						// Fallback for 194 replies without a bank-name column: the bank's fund
						// account is looked up, and the amount is retried under currency plus fund
						// account, the key getSearchAvailableMoney stores in that case.
						if (Pub.IsStringEmpty(sValue)) {
							String sZhuangChuBanKName = pInfoList.getBankNameToFundAccount(getBankName());
							sValue = pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+sZhuangChuBanKName);
						}
						
					}
				}
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if("trade_bank2scmore_bankpwd".equals(sTag)){//银行密码

			if(nDoThingSel==-1){

				// Row 5000 holds the bank password. With no value and a loaded list, IsShowPwd
				// decides from the flag stored under currency plus bank, using digit "3".
				// Otherwise the digit is searched for in sValue, so before any reply an empty
				// value hides the row.
				View v = this.findViewById(5000);
				if(v==null) return;
				boolean bCanEdit = false;
				if(Pub.IsStringEmpty(sValue) && pInfoList!=null) {
					bCanEdit = pInfoList.IsShowPwd(getCurrencyName()+getBankName(),"3", true);
				}else {
					bCanEdit = (sValue.indexOf("3")>=0);
				}
				if(bCanEdit)
					v.setVisibility(View.VISIBLE);
                 else
					v.setVisibility(View.GONE);

			}
			else if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}
			else if(nDoThingSel==3){//设为密码输入
				// Mode 3 treats the tagged view as an EditText and masks its text.
				EditText tmpEditText = (EditText)(view);
				tmpEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
		else if("trade_bank2scmore_zjpwd".equals(sTag)){//资金密码
			if(nDoThingSel==-1){

				// Row 6000 holds the fund password, which this mode tests with digit "4".
				View v = this.findViewById(6000);
				if(v==null) return;
				boolean bCanEdit = false;
				if(Pub.IsStringEmpty(sValue) && pInfoList!=null) {
					bCanEdit = pInfoList.IsShowPwd(getCurrencyName()+getBankName(),"4", false);
				}else {
					bCanEdit = (sValue.indexOf("4")>=0);
				}
				if(bCanEdit)
					v.setVisibility(View.VISIBLE);
				else
					v.setVisibility(View.GONE);

			}
			else if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}else if(nDoThingSel==3){//设为密码输入
				EditText tmpEditText = (EditText)(view);
				tmpEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
		else if("trade_sc2bankmore_bankpwd".equals(sTag)){//银行密码
			if(nDoThingSel==-1){

				// Securities to bank tests digit "1" for the bank password and "2" for the fund
				// password. With sValue "235", the indexOf branch would show only the fund
				// password row here.
				View v = this.findViewById(5000);
				if(v==null) return;
				boolean bCanEdit = false;
				if(Pub.IsStringEmpty(sValue) && pInfoList!=null) {
					bCanEdit = pInfoList.IsShowPwd(getCurrencyName()+getBankName(),"1", false);
				}else {
					bCanEdit = (sValue.indexOf("1")>=0);
				}
				if(bCanEdit)
					v.setVisibility(View.VISIBLE);
                 else
					v.setVisibility(View.GONE);

			}
			else if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}else if(nDoThingSel==3){//设为密码输入
				EditText tmpEditText = (EditText)(view);
				tmpEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
		else if("trade_sc2bankmore_zjpwd".equals(sTag)){//资金密码
			if(nDoThingSel==-1){

				View v = this.findViewById(6000);
				if(v==null) return;
				boolean bCanEdit = false;
				if(Pub.IsStringEmpty(sValue) && pInfoList!=null) {
					bCanEdit = pInfoList.IsShowPwd(getCurrencyName()+getBankName(),"2", true);
				}else {
					bCanEdit = (sValue.indexOf("2")>=0);
				}
				if(bCanEdit)
					v.setVisibility(View.VISIBLE);
				else
					v.setVisibility(View.GONE);

			}
			else if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}else if(nDoThingSel==3){//设为密码输入
				EditText tmpEditText = (EditText)(view);
				tmpEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
		else if("trade_bankbalance_bankpwd".equals(sTag)){//银行密码
			if(nDoThingSel==-1){

				// The balance mode uses digits "5" and "6" on the same rows 5000 and 6000.
				View v = this.findViewById(5000);
				if(v==null) return;
				boolean bCanEdit = false;
				if(Pub.IsStringEmpty(sValue) && pInfoList!=null) {
					bCanEdit = pInfoList.IsShowPwd(getCurrencyName()+getBankName(),"5", true);
				}else {
					bCanEdit = (sValue.indexOf("5")>=0);
				}
				if(bCanEdit)
					v.setVisibility(View.VISIBLE);
				else
					v.setVisibility(View.GONE);
			}
			else if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}else if(nDoThingSel==3){//设为密码输入
				EditText tmpEditText = (EditText)(view);
				tmpEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
		else if("trade_bankbalance_zjpwd".equals(sTag)){//资金密码
			if(nDoThingSel==-1){

				View v = this.findViewById(6000);
				if(v==null) return;
				boolean bCanEdit = false;
				if(Pub.IsStringEmpty(sValue) && pInfoList!=null) {
					bCanEdit = pInfoList.IsShowPwd(getCurrencyName()+getBankName(),"6", false);
				}else {
					bCanEdit = (sValue.indexOf("6")>=0);
				}
				if(bCanEdit)
					v.setVisibility(View.VISIBLE);
				else
					v.setVisibility(View.GONE);

			}
			else if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}else if(nDoThingSel==3){//设为密码输入
				EditText tmpEditText = (EditText)(view);
				tmpEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
	
		
		else if("trade_bank2scmore_currencytype".equals(sTag)){//币种
			if(nDoThingSel==1){//去请求后台 ，获取更多银行，币种
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			}
			if(nDoThingSel==2){
				if(view instanceof Spinner)
				{
					// The adapter lists every stored currency. Position 0 is selected and the
					// currency listener attached, which goes on to refill the bank spinners.
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					if(pInfoList!=null ){
						for(int i=0;i<pInfoList.getCurrencyList().size();i++)
							adapterString.add(pInfoList.getCurrencyList().get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerCurrency);
				}
			}

		}
		else if("trade_bank2scmore_banktype".equals(sTag)){//可转银行，因货币可选择
			if(nDoThingSel==2){
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(pInfoList!=null ){
						// The bank list is limited to banks stored for the selected currency, so
						// it must be built after the currency spinner has a selection.
						for(int i=0;i<pInfoList.getCurrencyToBankList(getCurrencyName()).size();i++)
							adapterString.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerBank);

				}
			}
		}
		
		
		
		
		else if("trade_sc2bankmore_currencytype".equals(sTag)){//币种
			if(nDoThingSel==1){//去请求后台 ，获取更多银行，币种
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			}
			if(nDoThingSel==2){
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(pInfoList!=null ){
						for(int i=0;i<pInfoList.getCurrencyList().size();i++)
							adapterString.add(pInfoList.getCurrencyList().get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerCurrency);
				}
			}

		}
		else if("trade_sc2bankmore_banktype".equals(sTag)){//可转银行，因货币可选择
			if(nDoThingSel==2){
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(pInfoList!=null ){
						for(int i=0;i<pInfoList.getCurrencyToBankList(getCurrencyName()).size();i++)
							adapterString.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerBank);

				}
			}
		}
		
		
		else if("trade_bankbalance_currencytype".equals(sTag)){//币种
			if(nDoThingSel==1){//去请求后台 ，获取更多银行，币种
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			}
			if(nDoThingSel==2){
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(pInfoList!=null ){
						for(int i=0;i<pInfoList.getCurrencyList().size();i++)
							adapterString.add(pInfoList.getCurrencyList().get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerCurrency);
				}
			}

		}
		else if("trade_bankbalance_banktype".equals(sTag)){//可选银行，因货币可选择
			if(nDoThingSel==2){
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(pInfoList!=null ){
						for(int i=0;i<pInfoList.getCurrencyToBankList(getCurrencyName()).size();i++)
							adapterString.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerBank);

				}
			}
		}



		else if("trade_bankbalance_zjaccount".equals(sTag)){//资金账号
			if(nDoThingSel==2){
				if(Pub.IsStringEmpty(sValue)){
					if(pInfoList!=null)
						sValue = pInfoList.getFundAccount(getCurrencyName()+getBankName());
				}
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if("trade_bankbalance_kequjine".equals(sTag)){//可取金额
			if(Pub.IsStringEmpty(sValue)){
				if(pInfoList!=null)
					pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName());
			}
			// Row 3000 is hidden on the balance page in every mode.
			this.findViewById(3000).setVisibility(View.GONE);
		}
		else if("trade_bankbalance_transfermoney".equals(sTag)){//转账金额
			// Row 4000 is hidden whatever the mode, before the mode is handled.
			this.findViewById(4000).setVisibility(View.GONE);
			if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}
			else if(nDoThingSel==-1){
				this.findViewById(4000).setVisibility(View.GONE);
			}
		}
		else if("trade_sc2bankmore_transfermoney".equals(sTag)){//转账金额
			if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		else if("trade_bank2scmore_transfermoney".equals(sTag)){//转账金额
			if(nDoThingSel==1){
				TztDealSysView.getText(this, sTag);
			}
			else if(nDoThingSel==2){
				TztDealSysView.setText(this, sTag, sValue);
			}
		}


		else if("trade_zj2zj_kequjine".equals(sTag)){//可取金额
			// Unlike the other amount fields, sValue is replaced by the lookup whenever the list
			// exists.
			if(nDoThingSel==2){
				if(pInfoList!=null)
				{
					sValue = pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName());
				}
				TztDealSysView.setText(this, sTag, sValue);
			}
		}
		
		else if("trade_zj2zj_bankpwd".equals(sTag)){//银行密码
			// Mode -1 hides rows 7000 and 8000 for fund allocation.
			if(nDoThingSel==-1){
				View v = this.findViewById(7000);
				if(v!=null)
					v.setVisibility(View.GONE);
			}
		}
		else if("trade_zj2zj_zjpwd".equals(sTag)){//资金密码
			if(nDoThingSel==-1){
				View v = this.findViewById(8000);
				if(v!=null)
					v.setVisibility(View.GONE);
			}
		}
		
		else if("trade_zj2zj_currencytype".equals(sTag)){//可转货币
			// Mode 1 sends a 194 query through createReq; when bDeal340AllocateGuiTai2 is set, a
			// 340 goes first.
			if(nDoThingSel==1){
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			}
			if(nDoThingSel==2){
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(pInfoList!=null ){
						for(int i=0;i<pInfoList.getCurrencyList().size();i++)
							adapterString.add(pInfoList.getCurrencyList().get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerCurrency);
				}
			}
		}
		else if("trade_zj2zj_banktype".equals(sTag)){//转出银行
			if(nDoThingSel==2){
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(pInfoList!=null ){
						for(int i=0;i<pInfoList.getCurrencyToBankList(getCurrencyName()).size();i++)
							adapterString.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerBank);

				}
			}

		}
		
		else if("trade_zj2zj_zhuanrubank".equals(sTag)){//转入银行
			// The inbound bank list uses the same currency filter as the outbound one. Its own
			// listener refreshes only the inbound fund account.
			if (nDoThingSel==2) {
				if(view instanceof Spinner)
				{
					ArrayAdapter<String> adapterString = new ArrayAdapter<String>(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
					adapterString.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if(pInfoList!=null ){
						for(int i=0;i<pInfoList.getCurrencyToBankList(getCurrencyName()).size();i++)
							adapterString.add(pInfoList.getCurrencyToBankList(getCurrencyName()).get(i));
					}
					Spinner sp = (Spinner)view;
					sp.setAdapter(adapterString);
					sp.setSelection(0);
					sp.setOnItemSelectedListener(mItemSelListenerBankZhuanRu);

				}
			}

		}
		
		else if("trade_zj2zj_zhuanrufundaccount".equals(sTag)){
			if (nDoThingSel==2) {
				if(pInfoList!=null ){
					// The inbound fund account is keyed by currency plus the inbound bank, and
					// nothing is written while the list is null.
					sValue = pInfoList.getFundAccount(getCurrencyName()+getBankZhuanRuName());
					TztDealSysView.setText(this, sTag, sValue);
				}
			}

		}
		
		else if ("trade_zj2zj_banktofundaccount".equals(sTag)) {
			if (nDoThingSel==2) {
				if(pInfoList!=null ){
					sValue = pInfoList.getFundAccount(getCurrencyName()+getBankName());
					TztDealSysView.setText(this, sTag, sValue);
				}
		}
	}
	}
	
	/**
	 * Choosing a currency refills every bank spinner for it. Each refill selects position 0 and
	 * attaches a bank listener, which carries the change on to accounts and amounts.
	 */
	private AdapterView.OnItemSelectedListener mItemSelListenerCurrency = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View itemView, int position,
				long id) {
			if(parent==null)
				return;
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_banktype"), 2,"");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_banktype"), 2,"");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_banktype"), 2,"");
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktype"), 2,"");
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrubank"), 2, "");
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	
	/**
	 * Choosing a bank pushes the fund account and available amount for the current currency plus
	 * bank into each mode's fields. It then rechecks which password rows are visible and refreshes
	 * the fund-allocation amount and outbound account.
	 */
	private AdapterView.OnItemSelectedListener mItemSelListenerBank = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View itemView, int position,
                                   long id) {
			if(parent==null)
				return;

			// The values are passed in directly, so these fills skip their own lookups.
			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjaccount"), 2,pInfoList.getFundAccount(getCurrencyName()+getBankName()));
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjaccount"), 2,pInfoList.getFundAccount(getCurrencyName()+getBankName()));
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjaccount"), 2,pInfoList.getFundAccount(getCurrencyName()+getBankName()));

			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_kequjine"), 2,pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_kequjine"), 2,pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_kequjine"), 2,pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));

			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_bankpwd"),-1,"");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_bankpwd"),-1,"");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_bankpwd"),-1,"");

			DoThingWithViewTag(findViewWithTag("trade_bank2scmore_zjpwd"),-1,"");
			DoThingWithViewTag(findViewWithTag("trade_sc2bankmore_zjpwd"),-1,"");
			DoThingWithViewTag(findViewWithTag("trade_bankbalance_zjpwd"),-1,"");

			// The outbound account is given an empty value, so its branch looks the account up
			// itself from currency plus bank.
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_kequjine"), 2,pInfoList.getCurrencyBankToBankVolume(getCurrencyName()+getBankName()));
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_banktofundaccount"), 2, "");
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	
	private AdapterView.OnItemSelectedListener mItemSelListenerBankZhuanRu = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View itemView, int position,
				long id) {
			if(parent==null)
				return;
			
			DoThingWithViewTag(findViewWithTag("trade_zj2zj_zhuanrufundaccount"), 2, "");
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	
	/**
	 * Action 1105 goes back and 1104 confirms; any other action is passed to LayoutBase.
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct clickStruct) {
		switch (clickStruct.m_nAcrion) {
			case 1105://返回
				this.BackPage();
				break;
			case 1104://确定
				OnConfirm();
				break;
			default:
				super.onbtnClicked(clickStruct);
		}
	}


	
	/**
	 * Only configuration ids 1200, 1201 and 3500 require visible password fields to be filled
	 * before confirming; elsewhere the password checks pass straight through.
	 */
	private boolean CheckPassWrod(){
		if (
			Rc.cfg.QuanShangID == 1200 
			|| Rc.cfg.QuanShangID == 1201 
			|| Rc.cfg.QuanShangID == 3500
				) {			
			return true;
		}
		return false;
	}
	
	/**
	 * Runs the page's check, and a non-empty result is the confirmation text. That text opens a
	 * dialog whose action is the page type, which DealDialogAction turns into a submit. A failed
	 * check has already shown its own 901 dialog and returns empty, so no confirmation follows.
	 */
	public void OnConfirm(){
		String tErrorMsg="";
		switch (pageData.m_nPageType) {
		case 2135://银行转证券
			tErrorMsg = OnCheckBankToScInfo();
			break;
		case 2136://证券转银行
			tErrorMsg = OnCheckScToBankInfo();
			break;
		case 2138://银行余额
			tErrorMsg = OnCheckBalanceInfo();
			break;
		case 2140://证券调拨资金
			tErrorMsg = OnCheckMoneyAllocateInfo();
		default:
			break;
		}
		if(!Pub.IsStringEmpty(tErrorMsg))
			startDialog(pageData.m_nPageType, record.m_sDialogTitle, tErrorMsg, 0);
	}

	
	/**
	 * Builds the confirmation text as CRLF-ended lines for title, currency, bank, account and
	 * amount. Currency, bank and a positive amount are required, and an empty account is shown
	 * blank.
	 */
	public String OnCheckBankToScInfo(){
		String tErrorMsg = "";
		String  sConFirmInfo = pageData.m_sTitle+":\r\n";
		
		String sMoneyName = TztDealSysView.getText(this, "trade_bank2scmore_currencytype");
		if (Pub.IsStringEmpty(sMoneyName)) {
			startDialog(901, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		sConFirmInfo += "转账币种："+sMoneyName+"\r\n";
		
		String sOutBank = TztDealSysView.getText(this, "trade_bank2scmore_banktype");
		if (Pub.IsStringEmpty(sOutBank)) {
			startDialog(901, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		sConFirmInfo += "转账银行："+sOutBank+"\r\n";
		
		String sBankAccount = TztDealSysView.getText(this, "trade_bank2scmore_zjaccount");
		if (Pub.IsStringEmpty(sBankAccount)) {
			sBankAccount = "";
		}
		
		sConFirmInfo += "资金账号："+sBankAccount+"\r\n";
		
		
		String sTransferMoney = TztDealSysView.getText(this, "trade_bank2scmore_transfermoney");
		// The amount is parsed with a default of 0.0, so text such as "abc" or "-5" fails the
		// positive check that follows the emptiness check.
		double dTransferMoney = Pub.GetDouble(sTransferMoney, 0.0d);
		if (Pub.IsStringEmpty(sTransferMoney)) {
			startDialog(901, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		
		if (dTransferMoney<=0) {
			startDialog(901, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		sConFirmInfo += "转账金额："+sTransferMoney +"\r\n";
		
		//校验当前显示的密码
		tErrorMsg = trade_bank2scmore_CheckPassword(sConFirmInfo);
		
		return tErrorMsg;
	}
	/**
	 * Returns the text unchanged when passwords are not required; an empty return means a prompt
	 * has already been shown.
	 */
	private String trade_bank2scmore_CheckPassword(String sConFirmInfo) {
		if (!CheckPassWrod()) {//不需要校验密码
			return sConFirmInfo;
		}
		
		
		// Row visibility, set earlier by the -1 branches, tells which passwords this transfer
		// needs.
		if (findViewById(5000).getVisibility()==View.VISIBLE) {//需要输入银行密码
			String sBankPassWord = TztDealSysView.getText(this, "trade_bank2scmore_bankpwd");
			if (Pub.IsStringEmpty(sBankPassWord)) {
				startDialog(901, record.m_sDialogTitle, "请输入银行密码", 3);
				return "";
			}
		}
		
		if (findViewById(6000).getVisibility()==View.VISIBLE) {//需要输入资金密码
			String sZiJinPassWord = TztDealSysView.getText(this, "trade_bank2scmore_zjpwd");
			
			 if (Pub.IsStringEmpty(sZiJinPassWord)) {
				startDialog(901, record.m_sDialogTitle, "请输入资金密码", 3);
				return "";
			}
		}
		
		return sConFirmInfo;
	}
	/**
	 * Applies the same checks as OnCheckBankToScInfo to the sc2bank fields, with its own password
	 * check.
	 */
	public String OnCheckScToBankInfo(){
		String tErrorMsg = "";
		String  sConFirmInfo = pageData.m_sTitle+":\r\n";
		
		String sMoneyName = TztDealSysView.getText(this, "trade_sc2bankmore_currencytype");
		if (Pub.IsStringEmpty(sMoneyName)) {
			startDialog(901, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		sConFirmInfo += "转账币种："+sMoneyName+"\r\n";
		
		String sOutBank = TztDealSysView.getText(this, "trade_sc2bankmore_banktype");
		if (Pub.IsStringEmpty(sOutBank)) {
			startDialog(901, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		sConFirmInfo += "转账银行："+sOutBank+"\r\n";
		
		String sBankAccount = TztDealSysView.getText(this, "trade_sc2bankmore_zjaccount");
		if (Pub.IsStringEmpty(sBankAccount)) {
			sBankAccount = "";
		}
		
		sConFirmInfo += "资金账号："+sBankAccount+"\r\n";
		
		
		String sTransferMoney = TztDealSysView.getText(this, "trade_sc2bankmore_transfermoney");
		double dTransferMoney = Pub.GetDouble(sTransferMoney, 0.0d);
		if (Pub.IsStringEmpty(sTransferMoney)) {
			startDialog(901, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		
		if (dTransferMoney<=0) {
			startDialog(901, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		sConFirmInfo += "转账金额："+sTransferMoney +"\r\n";
		
		//校验当前显示的密码
		tErrorMsg = trade_sc2bankmore_CheckPassWrod(sConFirmInfo);
		
		return tErrorMsg;
	}
	
	private String trade_sc2bankmore_CheckPassWrod(String sConFirmInfo){
		if (!CheckPassWrod()) {//不需要校验密码
			return sConFirmInfo;
		}
		
		if (findViewById(5000).getVisibility()==View.VISIBLE) {//需要输入银行密码
			String sBankPassWord = TztDealSysView.getText(this, "trade_sc2bankmore_bankpwd");
			if (Pub.IsStringEmpty(sBankPassWord)) {
				startDialog(901, record.m_sDialogTitle, "请输入银行密码", 3);
				return "";
			}
		}
		
		if (findViewById(6000).getVisibility()==View.VISIBLE) {//需要输入资金密码
			String sZiJinPassWord = TztDealSysView.getText(this, "trade_sc2bankmore_zjpwd");
			
			 if (Pub.IsStringEmpty(sZiJinPassWord)) {
				startDialog(901, record.m_sDialogTitle, "请输入资金密码", 3);
				return "";
			}
		}
		
		return sConFirmInfo;
	}
	
	
	
	
	/**
	 * The balance check needs a currency and a bank but no amount.
	 */
	public String OnCheckBalanceInfo(){
		String tErrorMsg = "";
		String  sConFirmInfo = pageData.m_sTitle+":\r\n";
		
		String sMoneyName = TztDealSysView.getText(this, "trade_bankbalance_currencytype");
		if (Pub.IsStringEmpty(sMoneyName)) {
			startDialog(901, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		sConFirmInfo += "转账币种："+sMoneyName+"\r\n";
		
		String sOutBank = TztDealSysView.getText(this, "trade_bankbalance_banktype");
		if (Pub.IsStringEmpty(sOutBank)) {
			startDialog(901, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		sConFirmInfo += "转账银行："+sOutBank+"\r\n";
		
		String sBankAccount = TztDealSysView.getText(this, "trade_bankbalance_zjaccount");
		if (Pub.IsStringEmpty(sBankAccount)) {
			sBankAccount = "";
		}
		
		sConFirmInfo += "资金账号："+sBankAccount+"\r\n";
		
		//校验当前显示的密码
		tErrorMsg = trade_bankbalance_CheckPassWord(sConFirmInfo);
		
		return tErrorMsg;
	}
	
	
	private String trade_bankbalance_CheckPassWord(String sConFirmInfo) {
		if (!CheckPassWrod()) {//不需要校验密码
			return sConFirmInfo;
		}
		
		if (findViewById(5000).getVisibility()==View.VISIBLE) {//需要输入银行密码
			String sBankPassWord = TztDealSysView.getText(this, "trade_bankbalance_bankpwd");
			if (Pub.IsStringEmpty(sBankPassWord)) {
				startDialog(901, record.m_sDialogTitle, "请输入银行密码", 3);
				return "";
			}
		}

        if (findViewById(6000).getVisibility()==View.VISIBLE) {//需要输入资金密码
            String sZiJinPassWord = TztDealSysView.getText(this, "trade_bankbalance_zjpwd");

            if (Pub.IsStringEmpty(sZiJinPassWord)) {
                startDialog(901, record.m_sDialogTitle, "请输入资金密码", 3);
                return "";
            }
        }

		return sConFirmInfo;
	}
	
	
	/**
	 * Fund allocation also requires an inbound bank and adds the inbound account line. Passwords
	 * are not checked.
	 */
	public String OnCheckMoneyAllocateInfo(){
		String tErrorMsg = "";
		String  sConFirmInfo = pageData.m_sTitle+":\r\n";
		
		String sMoneyName = TztDealSysView.getText(this, "trade_zj2zj_currencytype");
		if (Pub.IsStringEmpty(sMoneyName)) {
			startDialog(901, record.m_sDialogTitle, "请选择币种", 3);
			return "";
		}
		sConFirmInfo += "转账币种："+sMoneyName+"\r\n";
		
		String sOutBank = TztDealSysView.getText(this, "trade_zj2zj_banktype");
		if (Pub.IsStringEmpty(sOutBank)) {
			startDialog(901, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		sConFirmInfo += "转账银行："+sOutBank+"\r\n";
		
		String sBankAccount = TztDealSysView.getText(this, "trade_zj2zj_banktofundaccount");
		if (Pub.IsStringEmpty(sBankAccount)) {
			sBankAccount = "";
		}
		
		sConFirmInfo += "资金账号："+sBankAccount+"\r\n";
		
		String sZhuanRuBank = TztDealSysView.getText(this, "trade_zj2zj_zhuanrubank");
		if (Pub.IsStringEmpty(sZhuanRuBank)) {
			startDialog(901, record.m_sDialogTitle, "请选择银行", 3);
			return "";
		}
		sConFirmInfo += "转入银行："+sZhuanRuBank+"\r\n";
		
		String sZhuanRuBankAccount = TztDealSysView.getText(this, "trade_zj2zj_zhuanrufundaccount");
		if (Pub.IsStringEmpty(sZhuanRuBankAccount)) {
			sZhuanRuBankAccount = "";
		}
		
		sConFirmInfo += "转入账号："+sZhuanRuBankAccount+"\r\n";
		
		
		String sTransferMoney = TztDealSysView.getText(this, "trade_zj2zj_transfermoney");
		double dTransferMoney = Pub.GetDouble(sTransferMoney, 0.0d);
		
		if (Pub.IsStringEmpty(sTransferMoney)) {
			startDialog(901, record.m_sDialogTitle, "请输入转账金额", 3);
			return "";
		}
		
		if (dTransferMoney<=0) {
			startDialog(901, record.m_sDialogTitle, "您输入的金额有误", 3);
			return "";
		}
		sConFirmInfo += "转账金额："+sTransferMoney +"\r\n";
		
		
		return sConFirmInfo;
	}
	
	
	
	
	 /**
	  * Only dialog results with id 23 act. 344 reruns the amount query, 345 reruns the account
	  * query, and each page type sends its submit.
	  */
	 @Override
	public void DealDialogAction(int action, int nId, String sData) {
		if (nId==23) {
			switch (action) {
			case 344://重新查询可调拨金额
				onGetDataMultSearchAvailableMoney();
				break;
			case 345://查询账户及资金
				onGetDataBackTransferSecuritSearch();
				break;
			case 2135://银行转证券
				onSendDataBank2Sc();
				break;
			case 2136://证券转银行
				onSendDataSc2Bank();
				break;
			case 2138://银行余额
				onSendDataBankBalance();
				break;
			case 2140://调拨资金
				onSendDataMoneyAllocate();
				break;
				
			default:
				break;
			}
			
		 }
		 
	 }
	
	 
	 /**
	  * 银证转账
	  * */
	 public void onSendDataBank2Sc(){
		 // Sends directly, skipping createReq's busy check but still marking a request as out.
		 // setData's 345 case picks the transfer direction from the page type, so this and
		 // onSendDataSc2Bank send the same action.
		 Req req = new Req(345, Req.TRADE,this);
		 m_bHaveSending = true;	//正在获取信息
		 req.IsBg=false;
		 req.sendData();
	 }
	 
	 /**
	  * 证银转账
	  * */
	 public void onSendDataSc2Bank(){
		 Req req = new Req(345, Req.TRADE,this);
		 m_bHaveSending = true;	//正在获取信息
		 req.IsBg=false;
		 req.sendData();
	 }
	 
	 /**
	  * 银行余额
	  * */
	 public void onSendDataBankBalance(){
		 // Balance query submit, which setBankBalance fills from the balance fields.
		 Req req = new Req(346, Req.TRADE,this);
		 m_bHaveSending = true;	//正在获取信息
		 req.IsBg=false;
		 req.sendData();
	 }

	 
	 
	 public void onSendDataMoneyAllocate(){
		 // Fund allocation submit, action 344, built by setMultMoneyAllocate.
		 Req req = new Req(344, Req.TRADE,this);
		 m_bHaveSending = true;	//正在获取信息
		 req.IsBg=false;
		 req.sendData();
	 }
	 /**
	  * 调拨资金  查询账户及资金
	  * */
	 public void onGetDataBackTransferSecuritSearch(){
		 // Foreground rerun of the account query, reached from a 345 error dialog.
		 Req req = new Req(340, Req.TRADE,this);
		 m_bHaveSending = true;	//正在获取信息
		 req.IsBg=false;
		 req.sendData();
	 }
	 
	 
	 /**
	  * 多个银行转证券 查询多资金可调拨金额
	  * */
	 public void onGetDataMultSearchAvailableMoney(){
		 // Foreground rerun of the available-amount query, reached from a 344 error dialog.
		 Req req = new Req(194, Req.TRADE,this);
		 m_bHaveSending = true;	//正在获取信息
		 req.IsBg=false;
		 req.sendData();
	 }
	
}
