/*
 * Drives one trading screen whose page type chooses among ETF subscription,
 * subscription-withdrawal, creation and redemption forms. Typing a code of six or more characters
 * into a code field, or tapping a picker field, stores that field's tag in m_sReqTypeWithViewTag
 * and calls createReq, which maps the tag to an action number. setData then fills the outgoing Req
 * for that action, and getData parses the reply into either the account list or the
 * constituent/withdrawable list. doDealAfterGetData reads the same stored tag to decide which
 * fields to fill or which picker to open. The confirm button reads the form in OnConfirm and shows
 * a dialog whose id is the page type; only a confirming reply reaches goToConfirm, which sends the
 * commit request.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztTextView;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.LinkedList;

/**
 * Per-screen state lives in the fields below. The m_sCur* strings carry form values from OnConfirm
 * to the packet builders. The two LinkedLists hold parsed reply rows, and each is paired with a
 * selected index that stays -1 until a reply adds a row.
 */
public class TztTradeEtfAndKuaShiEtfRenGou extends LayoutBase implements TradeInterface{
	
	private TextView m_TopLabelTextView;
	/**
	 * Fund code of the current form. The text watcher sets it, and OnConfirm overwrites it from
	 * the code field. A 150 reply whose StockCode differs from it is dropped before its rows are
	 * read.
	 */
	private String m_sCurFundCode = "";
	private String m_sCurFundName = "";
	/**
	 * Shown in the keyongzijin fields. GetETF_InquireCodeInfo fills it from BankLsh, then replaces
	 * it with BankVolume when the reply carries account rows.
	 */
	private String m_sCurCanUseMoney = "";
	private String m_sCurVolmue = "";
	private String m_sCurStockCode = "";
	/**
	 * Slot 2 of the selected account row at the time of the last 150 reply; doDealAfterGetData
	 * shows it in the ETF rgmax fields.
	 */
	private String m_sCurCanUseVolmue = "";
	/**
	 * Account type taken from passed parameters in SetReqStockCode. On the withdraw pages,
	 * SetEtf_RenGouCommit falls back to it when no withdrawable row is chosen.
	 */
	private String m_sFundAccountType = "";//撤单委托时备用的账号类别
	/**
	 * Rows of the 150 reply, kept whole. Slot 0 is the account shown in the spinners and sent as
	 * WTAccount, slot 1 is the account type, and slot 2 is the amount shown in the rgmax fields.
	 */
	private LinkedList<String[]> m_AyAccountListData = new LinkedList<>();//股东数据，各个账号的数据
	/**
	 * Index into m_AyAccountListData. It is set to 0 when a reply adds rows and to the spinner
	 * position on selection, so each reader must check it against the list size before use.
	 */
	private int m_nSelAccountList = -1;
	

	/**
	 * Tag of the view that started the current query, or empty after goToConfirm. createReq maps
	 * it to an action and doDealAfterGetData maps it to the fields to refresh, so both must use
	 * the same tag strings.
	 */
	private String m_sReqTypeWithViewTag = "";

	/**
	 * After a 117 reply this holds 4-slot rows (code, name, amount, account). After a 671/672/673
	 * reply it holds 8-slot rows (market, account, fund code, fund name, company code, company
	 * name, withdrawable amount, company account). Readers index by page type, so the page must
	 * match the query that filled the list.
	 */
	private LinkedList<String[]> m_AyStockCodeDataList = new LinkedList<>(); //选择成份股数据，账户标示和基金公司代码
	/**
	 * Row chosen in the 909 picker; it is reset to 0 whenever a reply adds a row.
	 */
	private int m_nSelStockCodeDataList = -1;

	/**
	 * 构造器
	 * @param context:上下文
	 * @param sourceContainer:上级容器
	 * @param pageType:界面类型
	 * @param baseRect：界面位置大小
	 */
	public TztTradeEtfAndKuaShiEtfRenGou(Activity context,
			tztRelativeLayout.RootContainerCallBack sourceContainer, int pageType,CRect baseRect) {
		super(context, sourceContainer,baseRect, pageType,true);
		this.setGravity(Gravity.LEFT);
		pageData.m_nPageType = pageType;
		// The title must be set before onInit, because onInit builds the top label on non-phone
		// layouts from pageData.m_sTitle.
		setTitle();
		onInit();
	}

	/**
	 * 根据当前视图标签组装并发送Req包
	 * 参数：loadingDlg：设置到Req.IsBg。
	 */
	@Override
	public void createReq(boolean loadingDlg) {
		// The sending flag is raised even when the tag matches no branch below and no request goes
		// out.
		m_bHaveSending = true;
		Req req = null;
		// Each code tag requests action 150 using the code in m_sCurFundCode, each constituent tag
		// requests 117, and each withdraw tag requests 671, 672 or 673. setData has a packet
		// builder for every one of these actions.
		if(m_sReqTypeWithViewTag.equals("moneryrg_jjcode")){
			req = new Req(150, Req.TRADE, this);	
		}else if(m_sReqTypeWithViewTag.equals("stockrg_jjcode")){
			req = new Req(150, Req.TRADE, this);	
		}else if(m_sReqTypeWithViewTag.equals("stockrg_stockcode")){
			req = new Req(117, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("moneryrg_withdraw_jjcode")){
			req = new Req(672, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("moneryrg_kuashi_jjcode")){
			req = new Req(150, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("stockrg_hushi_jjcode")){
			req = new Req(150, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("stockrg_hushi_stockcode")){
			req = new Req(117, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode")){
			req = new Req(150, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("stockrg_withdraw_jjcode")){
			req = new Req(673, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode")){
			req = new Req(150, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("gufenrg_shenshi_stockcode")){
			req = new Req(117, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("stockrg_withdraw_shenshi_jjcode")){
			req = new Req(671, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("etf_shengou_jjcode")){
			req = new Req(150, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("etf_shuhui_jjcode")){
			req = new Req(150, Req.TRADE, this);
		}

		// An unmatched or empty tag leaves req null, so nothing is sent.
		if(req != null){
			req.IsBg = loadingDlg;
			req.sendData();
		}
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Replies are routed by the action number they were sent with. Actions not listed here
		// still fall through to the UI refresh below.
		switch (req.action) {

			case 150: {		//ETF产品信息查询
				GetETF_InquireCodeInfo(req);
			} break;
			case 671:
			case 672:
			case 673: {		//认购撤单可撤查询
				GetEtf_KeCheQueryInfo(req);
			} break;
			case 117: {		//成份股代码查询
				GetEtf_RenGouQueryInfo(req);
			} break;
			case 660:
			case 667:
			case 669:		//认购委托提交
			{
				GetETF_StockBuy(req);
			} break;
			case 110:{
				getEntrust(req);
			} break;
		}

		// This runs after the parsers so that doDealAfterGetData sees the lists and m_sCur*
		// strings they just filled.
		dealAfterGetData(req);//后置调用doDealAfterGetData（req）处理数据

		// A failure in initData is logged and does not stop the repaint.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}

		repaint();
	}

	protected boolean getEntrust(Req req) throws Exception {
		// After an ETF order reply, the server message is shown and ClearTradeData empties the
		// current form values. A second confirm therefore reads the form again.
		startDialog(902, "", req.errorMsg, 1);
		ClearTradeData(2, req.errorNo, req.action);
		return true;
	}

	/**
	 * 处理认购撤单可撤查询的应答包
	 */
	public boolean GetEtf_KeCheQueryInfo(Req req) throws Exception
	{
		// Returns false and leaves the old withdrawable list untouched when the reply has no rows,
		// no grid text, or a grid that parses to nothing.
		int nCount = req.Ans.GetInt("MaxCount");

		if(nCount <= 0)
		{
			return false;
		}

		String sGrid = req.Ans.GetString("Grid");
		if(Pub.IsStringEmpty(sGrid))
		{
			return false;
		}

		String[][] s = Req.parseDealInfo(sGrid,nCount);
		if(s == null || s.length <= 0)
		{
			return false;
		}

		// Column positions come from the reply. The mixed-case AccountIndex key is tried first,
		// and the lowercase accountindex key is used only when that result is negative.
		int nFund = req.Ans.GetInt("AccountIndex", -1);
		m_AyStockCodeDataList.clear();
		String[] sTemp ;
		int nIndex_MarketPos = req.Ans.GetInt("marketindex", -1);
		if (nFund < 0) {
			nFund = req.Ans.GetInt("accountindex", -1);
		}
		int nIndex_StockCodePos =  req.Ans.GetInt("stockcodeindex", -1);
		int nIndex_StockNamePos =  req.Ans.GetInt("stocknameindex", -1);
		int nIndex_CompCodePos =  req.Ans.GetInt("compcodeindex", -1);
		int nIndex_CompNamePos =  req.Ans.GetInt("compnameindex", -1);
		int nIndex_ProAmountPos =  req.Ans.GetInt("proamountindex", -1);
		int nIndex_CompAccountPos =  req.Ans.GetInt("compaccountindex", -1);
		// Each non-empty row becomes an 8-slot array. A column index that is negative or past the
		// row's end yields an empty slot instead of an exception. Example: marketindex 0,
		// accountindex 1, stockcodeindex 2 and row {"1","A1","123456"} give slots 0 to 2 as "1",
		// "A1", "123456" and leave slots 3 to 7 empty.
		for(int i = 0; i < s.length; i++ )
		{
			if(!(s[i]==null || s[i].length<=0))
			{
				sTemp = new String[8];
				String sm = "";
				
				if(nIndex_MarketPos >= 0 && nIndex_MarketPos < s[i].length)
				{
					sm = s[i][nIndex_MarketPos];
				}
				if(!Pub.IsStringEmpty(sm)){
					sTemp[0] = sm;
				}else{
					sTemp[0] = "";
				}

				String sg = "";
				if(nFund >= 0 && nFund < s[i].length)
				{
					sg = s[i][nFund];
				}
				if(!Pub.IsStringEmpty(sg))
					sTemp[1] = sg;
				else
					sTemp[1] = "";

				String jjdm = "";
				if(nIndex_StockCodePos >= 0 && nIndex_StockCodePos < s[i].length)
				{
					jjdm = s[i][nIndex_StockCodePos];
				}
				if(!Pub.IsStringEmpty(jjdm))
					sTemp[2] = jjdm;
				else
					sTemp[2] = "";

				String jjmc = "";
				if(nIndex_StockNamePos >= 0 && nIndex_StockNamePos < s[i].length)
				{
					jjmc = s[i][nIndex_StockNamePos];
				}
				if(!Pub.IsStringEmpty(jjmc))
					sTemp[3] = jjmc;
				else
					sTemp[3] = "";

				String gsdm = "";
				if(nIndex_CompCodePos >= 0 && nIndex_CompCodePos < s[i].length)
				{
					gsdm = s[i][nIndex_CompCodePos];
				}
				if(!Pub.IsStringEmpty(gsdm))
					sTemp[4] = gsdm;
				else
					sTemp[4] = "";

				String gsmc = "";
				if(nIndex_CompNamePos >= 0 && nIndex_CompNamePos < s[i].length)
				{
					gsmc = s[i][nIndex_CompNamePos];
				}
				if(!Pub.IsStringEmpty(gsmc))
					sTemp[5] = gsmc;
				else
					sTemp[5] = "";

				String nCheDanCount = "";
				if(nIndex_ProAmountPos >= 0 && nIndex_ProAmountPos < s[i].length)
				{
					nCheDanCount = s[i][nIndex_ProAmountPos];
				}
				if(!Pub.IsStringEmpty(nCheDanCount))
					sTemp[6] = nCheDanCount;
				else
					sTemp[6] = "";

				String nWtAccount = "";
				if(nIndex_CompAccountPos >= 0 && nIndex_CompAccountPos < s[i].length)
				{
					nWtAccount = s[i][nIndex_CompAccountPos];
				}
				if(!Pub.IsStringEmpty(nWtAccount))
					sTemp[7] = nWtAccount;
				else
					sTemp[7] = "";

				// Adding any row moves the picker selection to the first entry.
				m_nSelStockCodeDataList = 0;
				m_AyStockCodeDataList.add(sTemp);
			}
		}
		//没有取到有效数据时清除数据并提示
		if (m_AyStockCodeDataList == null || m_AyStockCodeDataList.size() <= 0
				|| m_AyStockCodeDataList.get(0) == null || m_AyStockCodeDataList.get(0)[0].equals("")){
			// The list is also dropped when the first row has an empty market slot, which is what
			// an absent marketindex produces. Such replies show the no-product message even if the
			// other columns parsed.
			m_AyStockCodeDataList.clear();
			startDialog(901,record.m_sDialogTitle, "查无"+"产品信息",3);
		}
		
		return true;
	}


	/**处理成份股代码查询的应答包*/
	public boolean GetEtf_RenGouQueryInfo(Req req) throws Exception
	{
		// StockIndex gives the constituent code column and AccountIndex gives the account column,
		// whatever the local names say. Both default to -1 when absent.
		int nFund = req.Ans.GetInt("StockIndex", -1);
		int nStockDm = req.Ans.GetInt("AccountIndex", -1);

		int nCount = req.Ans.GetInt("MaxCount");

		// Zero rows returns false without clearing the list, whereas an empty grid below clears it
		// first.
		if(nCount <= 0)
		{
			return false;
		}

		String sGrid = req.Ans.GetString("Grid");
		if(sGrid == null || sGrid.length() <= 0)
		{
			m_AyStockCodeDataList.clear();
			return false;
		}

		String[][] s = Req.parseDealInfo(sGrid,nCount);
		if(s == null || s.length <= 0)
		{
			return false;
		}

		int nKY = req.Ans.GetInt("kyindex", -1);
		int nStockName = req.Ans.GetInt("stocknameindex",-1);

		// All four column indexes must fit within the first row; otherwise the list is cleared and
		// nothing is stored.
		if(nKY < 0 || nKY >= s[0].length
				|| nFund < 0 || nFund >= s[0].length
				|| nStockName < 0 || nStockName >= s[0].length
				|| nStockDm < 0 || nStockDm >= s[0].length )
		{
			m_AyStockCodeDataList.clear();
			return false;
		}

		// Clearing here replaces any withdrawable rows from an earlier 671/672/673 reply with
		// 4-slot constituent rows.
		m_AyStockCodeDataList.clear();
		for(int i = 0; i < s.length ; i++ )
		{

			// Rows with an empty code column are skipped, so the picker lists only rows that have
			// a code.
			if(s[i]==null || s[i].length<=0
					|| Pub.IsStringEmpty(s[i][nFund]))
				continue;

			// showDialogWithCanDoFund and setStockCodeData read this slot order. Slots 0 and 1
			// form the picker label, slot 2 fills the cancount field, and slot 3 fills the
			// constituent account field.
			String[] sTemp = {s[i][nFund], s[i][nStockName], s[i][nKY], s[i][nStockDm]};
			m_nSelStockCodeDataList = 0;
			m_AyStockCodeDataList.add(sTemp);
		}
		return true;
	}

	public void GetETF_StockBuy(Req req) throws Exception
	{
		// An info dialog appears only when the request number is non-negative and the message is
		// non-empty; otherwise nothing is shown.
		if(req.reqno >= 0 && !Pub.IsStringEmpty(req.errorMsg))
		{
			startDialog(901,record.m_sDialogTitle, req.errorMsg,1);
		}
	}

	/** ETF产品信息查询应答 **/
	public boolean GetETF_InquireCodeInfo(Req req) throws Exception{
		// BankLsh and Title are stored before the code check, so a reply for a different code
		// still updates the money and name values.
		String sKYZJ = req.Ans.GetString("BankLsh");
		if(sKYZJ != null){
			m_sCurCanUseMoney = sKYZJ;
		}else{
			m_sCurCanUseMoney="";
		}

		String sFundName = req.Ans.GetString("Title");
		if(sFundName != null){
			m_sCurFundName = sFundName;
		}else{
			m_sCurFundName="";
		}
		
		String StockCode = req.Ans.GetString("StockCode");
		// A reply whose StockCode is missing or differs from m_sCurFundCode returns here without
		// touching the account list. This keeps an older query's reply from filling rows for a
		// code the user has since changed.
		if(StockCode != null && StockCode.equals(m_sCurFundCode)){
			m_sCurFundCode = StockCode;
		}else{
			return true;
		}
		
		req.Ans.GetString("Price");
		req.Ans.GetString("buysell");
		
		int nRowCount = req.Ans.GetInt("MaxCount");

		if(nRowCount<=0){
			return true;
		}

		String sGrid = req.Ans.GetString("Grid");
		if(sGrid == null)
			return true;

		String s[][] = Req.parseDealInfo(sGrid, nRowCount);
		if(s == null || s.length <= 0)
			return true;

		// The account list is replaced only when the grid parsed to at least one row. Null rows
		// are skipped, and each stored row resets the selection to 0.
		m_AyAccountListData.clear();
		for(int i = 0; i < s.length; i++){
			if(s[i] == null)
				continue;
			m_nSelAccountList = 0;
			m_AyAccountListData.add(s[i]);
		}
		// The can-use volume is read from slot 2 of the parsed row at the selection index, which
		// the loop sets to 0 once a row is stored.
		m_sCurCanUseVolmue = s[m_nSelAccountList][2];

		req.Ans.GetString("CommBatchEntrustInfo");
		req.Ans.GetString("BankMoney");
		req.Ans.GetString("StockKind");
		// BankVolume replaces the BankLsh value stored above; an absent BankVolume empties the
		// field.
		String sCurCanUseMoney  = req.Ans.GetString("BankVolume"); //可用余额
		if(sCurCanUseMoney == null){
			m_sCurCanUseMoney = "";
		}else{
			m_sCurCanUseMoney = sCurCanUseMoney;
		}
		return true;
	}

	/**
	 * *********************************************
	 * 按请求号组装请求包Req的数据
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		// Each builder writes its fields into req through SetString and returns null. An action
		// with no case returns null without adding any fields.
		switch (req.action)
		{
			case 110: {
				return setEntrust(req);
			}
			case 117:		//成份股代码查询
			case 671:
			case 672:
			case 673: 		//认购撤单可撤查询
			{
				return SetEtf_RenGouCodeQuery(req);
			}
			case 150: {		//查询代码
				return SetEtf_InquireCodeInfo(req);
			}
			case 660:
			case 667:
			case 669:		//认购委托提交
			{
				return SetEtf_RenGouCommit(req);
			}
		}

		return null;
	}

	protected byte[] setEntrust(Req req) throws Exception {
		String WTAccountType = ""; //委托类别
		String WTAccount = "";//委托账号
		try {
			// Slot 1 of the selected account row is the type and slot 0 is the account. An
			// out-of-range index throws inside the try and is only logged, which is why
			// goToConfirm checks the index before sending action 110.
			WTAccountType = m_AyAccountListData.get(m_nSelAccountList)[1];
			WTAccount = m_AyAccountListData.get(m_nSelAccountList)[0];

			req.addFunction();
			req.SetString("WTAccountType", WTAccountType);
			req.SetString("WTAccount", WTAccount);
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("Price", "");
			req.SetString("Volume", m_sCurVolmue);
			String sDDirection = "";
			// Direction is B on page 14014 and S on page 14015; any other page sends an empty
			// direction.
			if(pageData.m_nPageType == 14014) {
				sDDirection = "B";
			}else if(pageData.m_nPageType == 14015) {
				sDDirection = "S";
			}
			req.SetString("Direction", sDDirection);
			req.SetString("PriceType", "N");

		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/** 查询代码打包 **/
	private byte[] SetEtf_RenGouCodeQuery(Req req)throws Exception
	{
		try {
			req.addFunction();
			// Action 671 sends blank account, code and company filters; 672 and 673 get only the
			// paging fields below.
			if(req.action == 671)
			{
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("CompCode", "");
			}
			// Paging requests up to 1000 rows, starting from the first.
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
			req.SetString("STOCKCODE", "");
		}
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** ETF认购提交 **/
	private byte[] SetEtf_RenGouCommit(Req req)throws Exception
	{
		try {
			String direction = "B";
			String CompCode = "";
			String JWTAccount = "";
			String WTAccountType = "";	//股东账号类别
			String WTAccount = "";	//股东账号
			String jjdm = "";//基金代码
			String BufferAccount = "";//委托数量
			req.addFunction();
			// Account and type default to the selected spinner row. The withdraw cases below may
			// override them with the chosen withdrawable row.
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0
					&& m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size())
			{
				WTAccountType = m_AyAccountListData.get(m_nSelAccountList)[1];
				WTAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}

			// The page type decides which current values are sent. Cash subscriptions send code
			// and volume, and stock subscriptions add the constituent code as CompCode. The
			// withdraw pages send direction S.
			switch(pageData.m_nPageType){
				case 4352:	//网下现金认购
				case 4356:	//跨市现金认购
					jjdm = m_sCurFundCode;
					BufferAccount = m_sCurVolmue;
					break;
				case 4353:	//网下股票认购
				case 4357:	//沪市股票认购
					jjdm = m_sCurFundCode;
					BufferAccount = m_sCurVolmue;
					CompCode = m_sCurStockCode;
					break;
				case 4358:	//深市股份认购
					jjdm = m_sCurFundCode;
					BufferAccount = m_sCurVolmue;
					CompCode = m_sCurStockCode;
					// Page 4358 sends the constituent account shown in gufenrg_shenshi_stockgd,
					// which setStockCodeData fills from slot 3 of the picked 117 row.
					JWTAccount = TztDealSysView.getText(this, "gufenrg_shenshi_stockgd");//成份股股东账号
					break;
				case 4359:	//沪市认购撤单
					jjdm = m_sCurFundCode;
					// Page 4359 reads its volume directly from its field instead of from
					// m_sCurVolmue.
					BufferAccount = TztDealSysView.getText(this, "stockrg_hushi_rgcount");
					CompCode = m_sCurStockCode;
					direction = "S";
					break;
				case 4361:	//深市认购撤单
					// On the Shenzhen withdraw page, the account type and account come from slots
					// 0 and 1 of the chosen withdrawable row, and JWTACCOUNT comes from slot 7.
					// With no chosen row, the saved account type and the gdcode field are used.
					if (m_nSelStockCodeDataList >= 0 && m_nSelStockCodeDataList < m_AyStockCodeDataList.size())
					{
						WTAccountType = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[0];
						WTAccount = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1];
						JWTAccount = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[7];
					}
					else
					{
						WTAccountType = m_sFundAccountType;
						WTAccount = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_gdcode");
					}
					jjdm = m_sCurFundCode;
					BufferAccount = m_sCurVolmue;
					CompCode = m_sCurStockCode;
					direction = "S";
					break;
				case 4365:	//现金认购撤单
					// On the cash and stock withdraw pages, a non-empty list supplies slots 0 and
					// 1 of the picked row. With an empty list, the saved account type and the
					// account field text are used instead.
					if (m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0
							&& m_AyStockCodeDataList.get(m_nSelStockCodeDataList) != null)
					{
						WTAccountType = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[0];
						WTAccount = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1];
					}
					else
					{
						WTAccountType = m_sFundAccountType;
						WTAccount = TztDealSysView.getText(this, "moneyrg_withdraw_gdcode");
					}

					jjdm = m_sCurFundCode;
					BufferAccount = m_sCurVolmue;
					direction = "S";
					break;
				case 4366:	//股票认购撤单
					if (m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0
							&& m_AyStockCodeDataList.get(m_nSelStockCodeDataList) != null)
					{
						WTAccountType = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[0];
						WTAccount = m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1];
					}
					else
					{
						WTAccountType = m_sFundAccountType;
						WTAccount = TztDealSysView.getText(this, "stockrg_withdraw_gdcode");
					}

					jjdm = m_sCurFundCode;
					BufferAccount = m_sCurVolmue;
					CompCode = m_sCurStockCode;
					direction = "S";
					break;
				default:
					// Unknown page types send an empty direction along with the empty defaults
					// above.
					direction = "";
					break;
			}

			req.SetString("WTACCOUNTTYPE", WTAccountType);
			req.SetString("WTACCOUNT", WTAccount);
			// STOCKCODE carries the fund code and VOLUME the quantity chosen above; SEAT_NO is
			// sent empty.
			req.SetString("STOCKCODE", jjdm);
			req.SetString("VOLUME", BufferAccount);
			req.SetString("CompCode", CompCode);
			req.SetString("SEAT_NO", "");
			req.SetString("JWTACCOUNT",JWTAccount);
			req.SetString("DIRECTION", direction);

			//按请求号设置价格类型
			if(req.action == 667){
				req.SetString("PriceType", "K");
			}else if(req.action == 669){
				req.SetString("PriceType", "7Q");
			}
		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/** 查询代码打包 **/
	private byte[] SetEtf_InquireCodeInfo(Req req)throws Exception{
		try {
			req.addFunction();

			// The query requests up to 100 rows for the code in m_sCurFundCode, so that field must
			// be set before createReq runs.
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurFundCode);//ETF代码
			// The extra direction field is sent only for the configuration pair checked here;
			// other configurations send just the three fields above.
			if(Rc.cfg.m_nGuiTaiType == 2 && req.action == 150&&Rc.cfg.QuanShangID == 3800){
				req.SetString("direction", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**显示成份股代码等信息*/
	private void showDialogWithCanDoFund(String tips){
		if (tips == null){
			tips = "";
		}
		// One label is built per row; an empty list opens no dialog.
		if (m_AyStockCodeDataList!= null && m_AyStockCodeDataList.size() > 0){
			String[] pTemp = new String[m_AyStockCodeDataList.size()];

			for(int i = 0; i < m_AyStockCodeDataList.size(); i++){
				switch (pageData.m_nPageType){
					case 4361:	//深市认购撤单
					case 4365:	//现金认购撤单
					case 4366:	//股票认购撤单
						String kecheSZDM = m_AyStockCodeDataList.get(i)[2];
						String kecheSZName = m_AyStockCodeDataList.get(i)[3];
						String kecheCount = m_AyStockCodeDataList.get(i)[6];
						// On withdraw pages the label is the fund code in parentheses, then the
						// name and the withdrawable amount. For example, slots "123456", "Fund A",
						// "100" give "(123456)Fund A 100". Rows with an empty code leave a null
						// label.
						if(!Pub.IsStringEmpty(kecheSZDM)){
							pTemp[i] = "(" + kecheSZDM + ")" + kecheSZName + " " + kecheCount;
						}
						break;
					case 4353:	//网下股票认购
					case 4357:	//沪市股票认购
					case 4358:	//深市股份认购
						String dm = m_AyStockCodeDataList.get(i)[0];
						String mc = m_AyStockCodeDataList.get(i)[1];
						if(!Pub.IsStringEmpty(dm)){
							pTemp[i] = "(" + dm + ")" + mc;
						}
						break;
					default:
						break;
				}
			}
			// The picker opens only when the first label is non-empty. A page type outside both
			// groups builds no labels and so shows nothing.
			if(pTemp.length > 0 && !Pub.IsStringEmpty(pTemp[0]))
			{
				// Dialog id 909 routes the chosen row index back to DealDialogAction.
				new MyDialog(getContext(),this,909,"选择"+tips , pTemp);
				resetDialog();
			}
		}
	}

	/**
	 * *******************************************
	 * Req数据处理完毕后处理ui。doDealAfterGetData()
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		// The stored tag selects the block. Code tags fill the name, money and account spinner
		// (action 2 on a gdcode tag refills the spinner from m_AyAccountListData), while
		// constituent and withdraw tags open the picker.
		if(m_sReqTypeWithViewTag.equals("moneryrg_jjcode")){			//网下现金认购-基金代码
			DoThingWithViewTag(findViewWithTag("moneyrg_jjname"),2,m_sCurFundName);
			DoThingWithViewTag(findViewWithTag("moneyrg_keyongzijin"),2,m_sCurCanUseMoney);
			DoThingWithViewTag(findViewWithTag("moneyrg_gdcode"),2,"");
		}else if(m_sReqTypeWithViewTag.equals("stockrg_jjcode")){		//网下股票认购-基金代码
			DoThingWithViewTag(findViewWithTag("stockrg_jjname"),2,m_sCurFundName);
			DoThingWithViewTag(findViewWithTag("stockrg_keyongzijin"),2,m_sCurCanUseMoney);
			DoThingWithViewTag(findViewWithTag("stockrg_gdcode"),2,"");
		}else if(m_sReqTypeWithViewTag.equals("stockrg_stockcode")){	//网下股票认购-成份股代码
			showDialogWithCanDoFund("成份股代码");
		}else if(m_sReqTypeWithViewTag.equals("moneryrg_kuashi_jjcode")){	//跨市现金认购-基金代码
			DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_jjname"),2,m_sCurFundName);
			DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_keyongzijin"),2,m_sCurCanUseMoney);
			DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_gdcode"),2,"");
		}else if(m_sReqTypeWithViewTag.equals("stockrg_hushi_jjcode")){	//沪市股票认购-基金代码
			DoThingWithViewTag(findViewWithTag("stockrg_hushi_jjname"),2,m_sCurFundName);
			DoThingWithViewTag(findViewWithTag("stockrg_hushi_keyongzijin"),2,m_sCurCanUseMoney);
			DoThingWithViewTag(findViewWithTag("stockrg_hushi_gdcode"),2,"");
		}else if(m_sReqTypeWithViewTag.equals("stockrg_hushi_stockcode")){//沪市股票认购-成份股代码
			showDialogWithCanDoFund("成份股代码");
		}else if(m_sReqTypeWithViewTag.equals("gufenrg_shenshi_jjcode")){	//深市股份认购-基金代码
			DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_jjname"),2,m_sCurFundName);
			DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_keyongzijin"),2,m_sCurCanUseMoney);
			DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_gdcode"),2,"");
		}else if(m_sReqTypeWithViewTag.equals("gufenrg_shenshi_stockcode")){//深市股份认购-成份股代码
			showDialogWithCanDoFund("成份股代码");
		}else if(m_sReqTypeWithViewTag.equals("moneryrg_withdraw_jjcode")){//现金认购撤单-基金代码
			showDialogWithCanDoFund("ETF代码");
		}else if(m_sReqTypeWithViewTag.equals("stockrg_withdraw_jjcode")){	//股票认购撤单-基金代码
			showDialogWithCanDoFund("ETF代码");
		}else if(m_sReqTypeWithViewTag.equals("stockrg_withdraw_shenshi_jjcode")){	//深市认购撤单-基金代码
			showDialogWithCanDoFund("ETF代码");
		}else if(m_sReqTypeWithViewTag.equals("etf_shengou_jjcode")){	//ETF申购-基金代码
			DoThingWithViewTag(findViewWithTag("etf_shengou_jjname"),2,m_sCurFundName);
			DoThingWithViewTag(findViewWithTag("etf_shengou_keyongzijin"),2,m_sCurCanUseMoney);
			DoThingWithViewTag(findViewWithTag("etf_shengou_gdcode"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"),2,m_sCurCanUseVolmue);
		}else if(m_sReqTypeWithViewTag.equals("etf_shuhui_jjcode")){	//ETF赎回-基金代码
			DoThingWithViewTag(findViewWithTag("etf_shuhui_jjname"),2,m_sCurFundName);
			DoThingWithViewTag(findViewWithTag("etf_shuhui_keyongzijin"),2,m_sCurCanUseMoney);
			DoThingWithViewTag(findViewWithTag("etf_shuhui_gdcode"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"),2,m_sCurCanUseVolmue);
		}else if(m_sReqTypeWithViewTag.equals("")){
			DoThingWithViewTag(findViewWithTag("etf_shengou_jjcode"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shengou_jjname"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shengou_keyongzijin"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shengou_rgcount"),2,"");

			DoThingWithViewTag(findViewWithTag("etf_shuhui_jjcode"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_jjname"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_keyongzijin"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"),2,"");
			DoThingWithViewTag(findViewWithTag("etf_shuhui_rgcount"),2,"");
		}
	}

	/**
	 * *****************************************
	 * 操作弹出对话框后回调接口DealDialogAction(int nDlg, int nItem, String sValue)
	 */
	@Override
	public void DealDialogAction(int nDlg, int nItem, String sValue) {
		// Info dialogs (901) need no follow-up.
		switch (nDlg) {

			case 901: // 提示信息
				return;
		}

		// Confirm dialogs use the page type as their id. Only button 23 sends the order; button 4
		// passes this test but does nothing.
		if(nDlg != 909 && (nItem == 23 ||nItem == 4)){
			switch (nDlg) {
				case 4352://网下现金认购
				case 4353://网下股票认购
				case 4361://深市认购撤单
				case 4365://现金认购撤单
				case 4366://股票认购撤单
				case 14014://ETF申购
				case 14015://ETF赎回
				case 4356://跨市现金认购
				case 4357://沪市股票认购
				case 4358://深市股份认购
				case 4359://沪市认购撤单
					if(nItem == 23) {
						goToConfirm();
					}
					break;
			}
		}else if(nDlg == 909){//选择成份股代码等信息
			m_nSelStockCodeDataList = nItem;
			setStockCodeData(1);
		}
	}



	public void setStockCodeData(int index){
		View codev = null;//成分股代码
		View avalue = null;//可认购份额值
		// The withdraw pages and page 4358 write the picked row straight into their fields. The
		// other listed pages only locate the code and amount views and leave the filling to the
		// shared block below.
		switch (pageData.m_nPageType) {
			case 4361://深市认购撤单
				if (m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0) {
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_jjcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[2]);
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_gdcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1]);
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_jjname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_stockcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[4]);
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_stockname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[5]);
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_kechecount"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[6]);
				}

			break;
			case 4353://网下股票认购
				codev = findViewWithTag("stockrg_stockcode");
				avalue = findViewWithTag("stockrg_cancount");
				break;
			case 4357://沪市股票认购
				codev = findViewWithTag("stockrg_hushi_stockcode");
				avalue = findViewWithTag("stockrg_hushi_cancount");
				break;
			case 4358:	//深市股份认购
				if (m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0) {
					DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_stockcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[0]);
					DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_stockgd"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);
					DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_cancount"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[2]);
				}
				break;
			case 4365:	//现金认购撤单
				if (m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0) {
					DoThingWithViewTag(findViewWithTag("moneryrg_withdraw_jjcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[2]);
					DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_gdcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1]);
					DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_jjname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);
					DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_kechecount"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[6]);
				}
				break;
			case 4366: //股票认购撤单
				if (m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0) {
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_jjcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[2]);
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_gdcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[1]);
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_jjname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[3]);

					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_stockcode"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[4]);
					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_stockname"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[5]);

					DoThingWithViewTag(findViewWithTag("stockrg_withdraw_kechecount"), 2, m_AyStockCodeDataList.get(m_nSelStockCodeDataList)[6]);
				}

				break;
			case 14014://ETF申购
				codev = findViewWithTag("etf_shengou_jjcode");
				avalue = findViewWithTag("etf_shengou_rgmax");
				break;
			case 14015://ETF赎回
				codev = findViewWithTag("etf_shuhui_jjcode");
				avalue = findViewWithTag("etf_shuhui_rgmax");
				break;

			default:
				break;
		}
		// For those pages, slot 0 goes to the code view and slot 2 to the amount view; an empty
		// list blanks both.
		if(codev != null && codev instanceof TextView)
		{
			if(m_AyStockCodeDataList != null && m_AyStockCodeDataList.size() > 0)
			{
				String[] sValue = m_AyStockCodeDataList.get(m_nSelStockCodeDataList);

				if(sValue != null)
				{
					DoThingWithViewTag(codev,2,sValue[0]);
					DoThingWithViewTag(avalue,2,sValue[2]);
				}
			}
			else
			{
				DoThingWithViewTag(codev,2,"");
				DoThingWithViewTag(avalue,2,"");
			}
		}
	}
	

	/**
	 * 发起点击确定后发送请求事件。goToConfirm()
	 */
	private void goToConfirm() {
		Req req = null;
		
		// The page type chooses the commit action: cash pages use 667, stock pages 669, Shenzhen
		// pages 660 and ETF pages 110. Other page types send nothing.
		switch (pageData.m_nPageType) {	
		case 4352://网下现金认购
		case 4356://跨市现金认购
		case 4365://现金认购撤单
		{
			req = new Req(667, Req.TRADE, this);
		} break;

		case 4353://网下股票认购
		case 4357://沪市股票认购
		case 4366://股票认购撤单
		{
			req = new Req(669, Req.TRADE, this);
		} break;

		case 4358://深市股份认购
		case 4361://深市认购撤单
		{
			req = new Req(660, Req.TRADE, this); // 发送委托请求
		} break;
		case 14014://ETF申购
		case 14015://ETF赎回
			// setEntrust reads the selected account row without its own bounds check, so a missing
			// selection is stopped here with a prompt.
			if (m_nSelAccountList < 0 || m_nSelAccountList >= m_AyAccountListData.size()) {
				startDialog(901,record.m_sDialogTitle,"请选择股东账号!",3);
				return;
			}
			req = new Req(110, Req.TRADE, this);
			break;
		default:
			req = null;
			break;
		}

		if(req != null){
			// Clearing the tag makes doDealAfterGetData take its empty-tag branch when the order
			// reply arrives.
			m_sReqTypeWithViewTag = "";		
			req.IsBg = false;
			
			req.sendData();
			
		}
	}
	
	
	/**
	 * ******************************************
	 * 按钮点击回调接口。
	 * 参数：按钮点击信息。
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct pClick)
	{
		// Button action 1104 is the confirm button; every other button goes to the base class.
		if(pClick.m_nAcrion == 1104)
		{		
			OnConfirm();
		}
		else
		{
			super.onbtnClicked(pClick);			
		}
	}
	
	/**
	 * 根据当前界面不同类型，调用不同接口提交
	 * **************************************
	 * OnConfirm(),
	 * 不同界面对应不同业务，所以需要根据条件判断；业务参数从ui中获取，校验后弹出确认对话框。
	 */
	public void OnConfirm()
	{
		// Each page copies its fields into the m_sCur* strings that SetEtf_RenGouCommit and
		// setEntrust later send, so the confirm dialog shows the values to be sent. An empty
		// volume stops with a prompt before any dialog opens.
		switch (pageData.m_nPageType) {
		case 4361://深市认购撤单
			m_sCurFundCode = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_rgcount");
			m_sCurStockCode = TztDealSysView.getText(this, "stockrg_withdraw_shenshi_stockcode");
			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入认购数量!",3);
				return ;
			}
			startDialog(
					4361,
					""
					,"股东账号："+ TztDealSysView.getText(this, "stockrg_withdraw_shenshi_gdcode")
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n数量："+ m_sCurVolmue
					+"\r\n成份股代码："+ m_sCurStockCode
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 4365://现金认购撤单
			m_sCurFundCode = TztDealSysView.getText(this, "moneryrg_withdraw_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "moneyrg_withdraw_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "moneyrg_withdraw_chedancount");

			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入认购数量!",3);
				return ;
			}

			startDialog(
					4365,
					""
					,"股东账号："+ TztDealSysView.getText(this, "moneyrg_withdraw_gdcode")
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n委托数量："+ m_sCurVolmue
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 4366://股票认购撤单
			m_sCurFundCode = TztDealSysView.getText(this, "stockrg_withdraw_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "stockrg_withdraw_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "stockrg_withdraw_rgcount");
			m_sCurStockCode = TztDealSysView.getText(this, "stockrg_withdraw_stockcode");


			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入认购数量!",3);
				return ;
			}

			startDialog(
					4366,
					""
					,"股东账号："+ TztDealSysView.getText(this, "stockrg_withdraw_gdcode")
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n委托数量："+ m_sCurVolmue
					+"\r\n成份股代码："+ m_sCurStockCode
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 14014://ETF申购
			m_sCurFundCode = TztDealSysView.getText(this, "etf_shengou_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "etf_shengou_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "etf_shengou_rgcount");

			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入申购数量!",3);
				return ;
			}

			// The account shown is slot 0 of the selected row, or empty when nothing is selected.
			// goToConfirm rejects the empty case on ETF pages.
			String sSGAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0
					&& m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size())
			{
				sSGAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}

			startDialog(
					14014
					,""
					,"账号："+ sSGAccount
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n数量："+ m_sCurVolmue
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 14015://ETF赎回
			m_sCurFundCode = TztDealSysView.getText(this, "etf_shuhui_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "etf_shuhui_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "etf_shuhui_rgcount");
			if (Pub.IsStringEmpty(m_sCurVolmue)){		//数量为空
				startDialog(901,record.m_sDialogTitle,"请输入赎回数量!",3);
				return ;
			}

			String sSHAccount = ""; //股东账号
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0
					&& m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size())
			{
				sSHAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}

			startDialog(
					14015
					,""
					,"账号："+ sSHAccount
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n数量："+ m_sCurVolmue
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 4356://跨市现金认购
			m_sCurFundCode = TztDealSysView.getText(this, "moneryrg_kuashi_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "moneyrg_kuashi_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "moneyrg_kuashi_rgcount");
			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入认购数量!",3);
				return ;
			}

			String sKuaShiAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0
					&& m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size())
			{
				sKuaShiAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}

			startDialog(4356
					,""
					,"股东账号："+ sKuaShiAccount
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n委托数量："+ m_sCurVolmue
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 4358://深市股份认购
			m_sCurFundCode = TztDealSysView.getText(this, "gufenrg_shenshi_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "gufenrg_shenshi_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "gufenrg_shenshi_rgcount");
			m_sCurStockCode = TztDealSysView.getText(this, "gufenrg_shenshi_stockcode");
			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入认购数量!",3);
				return ;
			}

			String sShenShiAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0
					&& m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size())
			{
				sShenShiAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}

			startDialog(4358
					,""
					,"股东账号："+ sShenShiAccount
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n委托数量："+ m_sCurVolmue
					+"\r\n成份股代码："+ m_sCurStockCode
					+"\r\n成份股股东："+ TztDealSysView.getText(this, "gufenrg_shenshi_stockgd")
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 4357://沪市股票认购
			m_sCurFundCode = TztDealSysView.getText(this, "stockrg_hushi_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "stockrg_hushi_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "stockrg_hushi_rgcount");
			m_sCurStockCode = TztDealSysView.getText(this, "stockrg_hushi_stockcode");
			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入认购数量!",3);
				return ;
			}
			// Stock subscription pages also require a constituent code picked from the 117 list.
			if(Pub.IsStringEmpty(m_sCurStockCode)){
				startDialog(901,record.m_sDialogTitle,"请选择成份股代码!",3);
				return ;
			}

			String sGuGuAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0
					&& m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size())
			{
				sGuGuAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}

			startDialog(4357
					,""
					,"股东账号："+ sGuGuAccount
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n委托数量："+ m_sCurVolmue
					+"\r\n成份股代码："+ m_sCurStockCode
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 4352://网下现金认购
			m_sCurFundCode = TztDealSysView.getText(this, "moneryrg_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "moneyrg_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "moneyrg_rgcount");
			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入认购数量!",3);
				return ;
			}

			String sMarketAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0
					&& m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size())
			{
				sMarketAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}

			startDialog(4352, "",
					"股东账号："+ sMarketAccount
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n委托数量："+ m_sCurVolmue
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;
		case 4353: 	//网下股票认购
			m_sCurFundCode = TztDealSysView.getText(this, "stockrg_jjcode");
			m_sCurFundName = TztDealSysView.getText(this, "stockrg_jjname");
			m_sCurVolmue = TztDealSysView.getText(this, "stockrg_rgcount");
			m_sCurStockCode = TztDealSysView.getText(this, "stockrg_stockcode");
			if(Pub.IsStringEmpty(m_sCurVolmue)){
				startDialog(901,record.m_sDialogTitle,"请输入认购数量!",3);
				return ;
			}
			if(Pub.IsStringEmpty(m_sCurStockCode)){
				startDialog(901,record.m_sDialogTitle,"请选择成份股代码!",3);
				return ;
			}

			String sMarketGuGuAccount = "";
			if (m_AyAccountListData != null && m_AyAccountListData.size() > 0
					&& m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size())
			{
				sMarketGuGuAccount = m_AyAccountListData.get(m_nSelAccountList)[0];
			}

			startDialog(4353,""
					,"股东账号："+ sMarketGuGuAccount
					+"\r\n基金代码："+ m_sCurFundCode
					+"\r\n基金名称："+ m_sCurFundName
					+"\r\n委托数量："+ m_sCurVolmue
					+"\r\n成份股代码："+ m_sCurStockCode
					+"\r\n是否同意发出该笔委托?"
					,0);
			break;

		// Pages without a case here, such as 4359, show no confirm dialog.
		default:
			break;
		}
	}
	
	/**
	 * 初始化ui
	 * onInit()方法。
	 */
	@Override
	public void onInit() {
		// Views are removed before the layout is built, so a second call does not duplicate them.
		removeAllViews();

		if (!Rc.cfg.IsPhone) {
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}
		if (m_TopLabelTextView != null)
			this.addView(m_TopLabelTextView);
		
		// The form views are created from the page type; the tag lookups in
		// setDoSomeThingWithPageType depend on these views existing.
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);	//创建工具栏
	}

	private void setDoSomeThingWithPageType(){
		// Code fields get numeric input plus the text watcher, volume fields get numeric input
		// only, account spinners get a selection listener through action 1, and picker fields get
		// the click listener. A view missing from the layout is skipped.
		switch (pageData.m_nPageType){
			case 4352://网下现金认购
				setInpuType(findViewWithTag("moneryrg_jjcode"),true);
				setInpuType(findViewWithTag("moneyrg_rgcount"),false);
				DoThingWithViewTag(findViewWithTag("moneyrg_gdcode"),1,"");
				break;
			case 4353://网下股票认购
				setInpuType(findViewWithTag("stockrg_jjcode"),true);
				setInpuType(findViewWithTag("stockrg_rgcount"),false);
				DoThingWithViewTag(findViewWithTag("stockrg_gdcode"),1,"");
				View v_jscode = findViewWithTag("stockrg_stockcode");
				if(v_jscode != null){
					v_jscode.setOnClickListener(pViewClkLis);
				}
				break;
			case 4361://深市认购撤单
				setInpuType(findViewWithTag("stockrg_withdraw_shenshi_rgcount"),false);
				View v_jjcodeStock = findViewWithTag("stockrg_withdraw_shenshi_jjcode");
				if(v_jjcodeStock != null){
					v_jjcodeStock.setOnClickListener(pViewClkLis);
				}
				break;
			case 4365://现金认购撤单
				setInpuType(findViewWithTag("moneyrg_withdraw_chedancount"),false);
				View v_jjcode = findViewWithTag("moneryrg_withdraw_jjcode");
				if(v_jjcode != null){
					v_jjcode.setOnClickListener(pViewClkLis);
				}
				break;
			case 4366://股票认购撤单
				setInpuType(findViewWithTag("stockrg_withdraw_rgcount"),false);
				View v_jjcodeSHJJ = findViewWithTag("stockrg_withdraw_jjcode");
				if(v_jjcodeSHJJ != null){
					v_jjcodeSHJJ.setOnClickListener(pViewClkLis);
				}
				break;
			case 14014://ETF申购
				setInpuType(findViewWithTag("etf_shengou_jjcode"),true);
				setInpuType(findViewWithTag("etf_shengou_rgcount"),false);
				DoThingWithViewTag(findViewWithTag("etf_shengou_gdcode"),1,"");
				break;
			case 14015://ETF赎回
				setInpuType(findViewWithTag("etf_shuhui_jjcode"),true);
				setInpuType(findViewWithTag("etf_shuhui_rgcount"),false);
				DoThingWithViewTag(findViewWithTag("etf_shuhui_gdcode"),1,"");
				break;
			case 4356://跨市现金认购
				setInpuType(findViewWithTag("moneryrg_kuashi_jjcode"),true);
				setInpuType(findViewWithTag("moneyrg_kuashi_rgcount"),false);
				DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_gdcode"),1,"");
				break;
			case 4357://沪市股票认购
				setInpuType(findViewWithTag("stockrg_hushi_jjcode"),true);
				setInpuType(findViewWithTag("stockrg_hushi_rgcount"),false);
				DoThingWithViewTag(findViewWithTag("stockrg_hushi_gdcode"),1,"");
				View v_stock_outCode = findViewWithTag("stockrg_hushi_stockcode");
				if(v_stock_outCode != null){
					v_stock_outCode.setOnClickListener(pViewClkLis);
				}
				break;
			case 4358://深市股份认购
				setInpuType(findViewWithTag("gufenrg_shenshi_jjcode"),true);
				setInpuType(findViewWithTag("gufenrg_shenshi_rgcount"),false);
				DoThingWithViewTag(findViewWithTag("gufenrg_shenshi_gdcode"),1,"");
				View v_stock_inCode = findViewWithTag("gufenrg_shenshi_stockcode");
				if(v_stock_inCode != null){
					v_stock_inCode.setOnClickListener(pViewClkLis);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 设置输入类型
	 * @param v 要设置的输入框
	 * @param bCode 是否为基金代码输入框，是则添加输入监听
     */
	private void setInpuType(View v, boolean bCode){
		// Views that are not EditText, such as TextViews used as pickers, are left alone.
		if((v == null || (! (v instanceof EditText)))) return;
		EditText e = (EditText)v;
		// Input is numeric with the decimal flag, so volumes such as 100.5 can be typed.
		int i = InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL;
		e.setInputType(i);
		
		if(bCode){ 
			//为jjcode 此edittext 添加输入改变listener
			SetTextChange(e);
		}
	}
	
	
	/**
	 * 设置标题
	 */
	@Override
	public void setTitle() {
		// Unknown page types keep whatever title pageData already has.
		switch(pageData.m_nPageType)
		{
		case 14014:
			pageData.m_sTitle = "ETF申购";
			break;
		case 14015:
			pageData.m_sTitle = "ETF赎回";
			break;
		case 4352:
			pageData.m_sTitle = "网下现金认购";
			break;
		case 4353:
			pageData.m_sTitle = "网下股票认购";
			break;
		case 4361:
			pageData.m_sTitle = "深市认购撤单";
			break;
		case 4365:
			pageData.m_sTitle = "现金认购撤单";
			break;
		case 4366:
			pageData.m_sTitle = "股票认购撤单";
			break;
		case 4356:
			pageData.m_sTitle = "跨市现金认购";
			break;
		case 4357:
			pageData.m_sTitle = "沪市股票认购";
			break;
		case 4358:
			pageData.m_sTitle = "深市股份认购";
			break;
		case 4359:
			pageData.m_sTitle = "沪市认购撤单";
			break;
		default:
			break;
		}
		
		setSelfTitle();
	}
	
	/**
	 * 自定义设置ui标题
	 */
	public void setSelfTitle(){
		setTitle(pageData.m_sTitle, "", "");
	}

	private void SetTextChange(final EditText e)
	{
		e.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The query fires once per new code. When the text reaches six or more characters
				// and differs from m_sCurFundCode, the code is stored first, so the same text does
				// not resend. Example: "12345" sends nothing; "123456" stores and sends; deleting
				// a digit and retyping "123456" does not resend.
				String oldText = m_sCurFundCode;
				String newText = e.getText().toString();
				// 输入满6位且代码发生变化时发起查询
				if(newText.length() >= 6 && !newText.equals(oldText)){
					m_sCurFundCode = newText;
					record.CloseSysKeyBoard();
					// Action 1 on the code field's own tag stores that tag and calls createReq.
					DoThingWithViewTag(e,1,"");
				}
				// The layout is refreshed on every text change, whether or not a query was sent.
				RefreshLayout();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
	}
	
	/**
	 * Dispatches by view tag. Action 1 starts the work for the tag (send a query, attach the
	 * spinner listener, or reopen a picker); action 2 writes value into the tagged field or
	 * refills an account spinner. Tags with no branch, and null or untagged views, are ignored.
	 */
	private void DoThingWithViewTag(View v,int nAcrion,String value)
	{
		if(v == null)
			return;
		
		String m_sviewtag = (String) v.getTag();
		if(Pub.IsStringEmpty(m_sviewtag))
			return;

		if(m_sviewtag.equals("moneryrg_jjcode"))
		{
			if(nAcrion == 1)//action为 1 时进行查找代码的请求
			{
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
																			
			}
			else if(nAcrion == 2) //设置edittext内容
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_keyongzijin"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_gdcode")) {
			if (nAcrion == 1) // spinner 添加选择监听
			{
				if (v instanceof Spinner) {
					((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			} else if (nAcrion == 2) // 填充股东账号列表
			{
				// A spinner is refilled only when rows exist; an empty list keeps the old adapter.
				if (m_AyAccountListData != null &&
						m_AyAccountListData.size() > 0) {
					if (v instanceof Spinner) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < m_AyAccountListData.size(); i++) {
							adapter.add(m_AyAccountListData.get(i)[0]);
						}

						Spinner spinner = (Spinner) v;

						spinner.setAdapter(adapter);
						// The spinner shows the current selection. Slot 2 of that row is also
						// shown in the matching rgmax field on pages that have one.
						spinner.setSelection(m_nSelAccountList);
						if (m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size()) {
							DoThingWithViewTag(findViewWithTag("moneyrg_rgmax"), 2, m_AyAccountListData.get(m_nSelAccountList)[2]);
						}
					}
				}
			}
		}
		else if(m_sviewtag.equals("moneyrg_rgmax"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_rgcount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_jjcode"))
		{
			if(nAcrion == 1)
			{
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2) //设置edittext内容
			{
				// This branch writes m_sCurFundCode into the field, not the passed value.
				TztDealSysView.setText(this, m_sviewtag, m_sCurFundCode);
			}
		}
		else if(m_sviewtag.equals("stockrg_gdcode"))
		{
			if(nAcrion == 1) // spinner 添加选择监听
			{
				if (v instanceof Spinner) {
					((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if (nAcrion == 2) // 填充股东账号列表
			{
				if (m_AyAccountListData != null &&
						m_AyAccountListData.size() > 0) {
					if (v instanceof Spinner) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < m_AyAccountListData.size(); i++) {
							adapter.add(m_AyAccountListData.get(i)[0]);
						}

						Spinner spinner = (Spinner) v;

						spinner.setAdapter(adapter);
						spinner.setSelection(m_nSelAccountList);
					}
				}
			}
		}
		else if(m_sviewtag.equals("stockrg_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_keyongzijin"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_stockcode"))
		{
			if(nAcrion == 1)
			{
				// Once the constituent list is loaded, taps reopen the picker from it instead of
				// sending 117 again.
				if (m_AyStockCodeDataList != null &&
						m_AyStockCodeDataList.size() > 0 ){
					showDialogWithCanDoFund("成份股代码");
					return;
				}
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_cancount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneryrg_withdraw_jjcode"))
		{
			if(nAcrion == 1)
			{
				if (m_AyStockCodeDataList != null &&
						m_AyStockCodeDataList.size() > 0 ){
					showDialogWithCanDoFund("ETF代码");
					return;
				}
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneryrg_kuashi_jjcode"))
		{
			if(nAcrion == 1)
			{
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2) //设置edittext内容
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_kuashi_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_kuashi_keyongzijin"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_kuashi_gdcode"))
		{
			if(nAcrion == 1) // spinner 添加选择监听
			{
				if (v instanceof Spinner) {
					((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if (nAcrion == 2) // 填充股东账号列表
			{
				if (m_AyAccountListData != null &&
						m_AyAccountListData.size() > 0) {
					if (v instanceof Spinner) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < m_AyAccountListData.size(); i++) {
							adapter.add(m_AyAccountListData.get(i)[0]);
						}

						Spinner spinner = (Spinner) v;

						spinner.setAdapter(adapter);
						spinner.setSelection(m_nSelAccountList);
						if (m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size()) {
							DoThingWithViewTag(findViewWithTag("moneyrg_kuashi_rgmax"), 2, m_AyAccountListData.get(m_nSelAccountList)[2]);
						}
					}
				}
			}
		}
		else if(m_sviewtag.equals("moneyrg_kuashi_rgmax"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_hushi_jjcode"))
		{
			if(nAcrion == 1)
			{
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2) //设置edittext内容
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_hushi_gdcode"))
		{
			if(nAcrion == 1) // spinner 添加选择监听
			{
				if (v instanceof Spinner) {
					((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if (nAcrion == 2) // 填充股东账号列表
			{
				if (m_AyAccountListData != null &&
						m_AyAccountListData.size() > 0) {
					if (v instanceof Spinner) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < m_AyAccountListData.size(); i++) {
							adapter.add(m_AyAccountListData.get(i)[0]);
						}

						Spinner spinner = (Spinner) v;

						spinner.setAdapter(adapter);
						spinner.setSelection(m_nSelAccountList);
					}
				}
			}
		}
		else if(m_sviewtag.equals("stockrg_hushi_stockcode"))
		{
			if(nAcrion == 1)
			{
				if (m_AyStockCodeDataList != null &&
						m_AyStockCodeDataList.size() > 0 ){
					showDialogWithCanDoFund("成份股代码");
					return;
				}
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2) //设置edittext内容
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_hushi_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_hushi_keyongzijin"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_hushi_cancount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}

		}
		else if(m_sviewtag.equals("gufenrg_shenshi_jjcode"))
		{
			if(nAcrion == 1)
			{
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2) //设置edittext内容
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("gufenrg_shenshi_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("gufenrg_shenshi_keyongzijin"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}

		}
		else if(m_sviewtag.equals("gufenrg_shenshi_gdcode"))
		{
			if(nAcrion == 1) // spinner 添加选择监听
			{
				if (v instanceof Spinner) {
					((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if (nAcrion == 2) // 填充股东账号列表
			{
				if (m_AyAccountListData != null &&
						m_AyAccountListData.size() > 0) {
					if (v instanceof Spinner) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < m_AyAccountListData.size(); i++) {
							adapter.add(m_AyAccountListData.get(i)[0]);
						}

						Spinner spinner = (Spinner) v;

						spinner.setAdapter(adapter);
						spinner.setSelection(m_nSelAccountList);
					}
				}
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_jjcode"))
		{
			if(nAcrion == 1)
			{
				if (m_AyStockCodeDataList != null &&
						m_AyStockCodeDataList.size() > 0 ){
					showDialogWithCanDoFund("ETF代码");
					return;
				}
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_gdcode"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_stockcode"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_stockname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_kechecount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneryrg_withdraw_jjcode"))
		{
			if(nAcrion == 1)
			{
				if (m_AyStockCodeDataList != null &&
						m_AyStockCodeDataList.size() > 0 ){
					showDialogWithCanDoFund("ETF代码");
					return;
				}
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_withdraw_gdcode"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_withdraw_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("moneyrg_withdraw_kechecount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("gufenrg_shenshi_jjcode"))
		{
			if(nAcrion == 1)
			{
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2) //设置edittext内容
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("gufenrg_shenshi_rgcount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("gufenrg_shenshi_gdcode"))
		{
			if(nAcrion == 1) // spinner 添加选择监听
			{
				if (v instanceof Spinner) {
					((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if (nAcrion == 2) // 填充股东账号列表
			{
				if (m_AyAccountListData != null &&
						m_AyAccountListData.size() > 0) {
					if (v instanceof Spinner) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < m_AyAccountListData.size(); i++) {
							adapter.add(m_AyAccountListData.get(i)[0]);
						}

						Spinner spinner = (Spinner) v;

						spinner.setAdapter(adapter);
						spinner.setSelection(m_nSelAccountList);
					}
				}
			}
		}
		else if(m_sviewtag.equals("gufenrg_shenshi_stockcode"))
		{
			if(nAcrion == 1)
			{
				if (m_AyStockCodeDataList != null &&
						m_AyStockCodeDataList.size() > 0 ){
					showDialogWithCanDoFund("成份股代码");
					return;
				}
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("gufenrg_shenshi_cancount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("gufenrg_shenshi_stockgd"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_shenshi_rgcount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_shenshi_jjcode"))
		{
			if(nAcrion == 1)
			{
				if (m_AyStockCodeDataList != null &&
						m_AyStockCodeDataList.size() > 0 ){
					showDialogWithCanDoFund("ETF代码");
					return;
				}
				m_sReqTypeWithViewTag = m_sviewtag;
				createReq(false);
			}
			else if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_shenshi_gdcode"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_shenshi_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_shenshi_stockcode"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_shenshi_stockname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("stockrg_withdraw_shenshi_kechecount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shengou_jjcode")) {
			if (nAcrion == 1) {
				m_sReqTypeWithViewTag = m_sviewtag;
				// ETF pages query only when the stored code has six or more characters.
				if (!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() >= 6)
					createReq(false);
			}else if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shengou_gdcode"))
		{
			if(nAcrion == 1) // spinner 添加选择监听
			{
				if (v instanceof Spinner) {
					((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if (nAcrion == 2) // 填充股东账号列表
			{
				if (m_AyAccountListData != null &&
						m_AyAccountListData.size() > 0) {
					if (v instanceof Spinner) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < m_AyAccountListData.size(); i++) {
							adapter.add(m_AyAccountListData.get(i)[0]);
						}

						Spinner spinner = (Spinner) v;

						spinner.setAdapter(adapter);
						spinner.setSelection(m_nSelAccountList);
						if (m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size()) {
							DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"), 2, m_AyAccountListData.get(m_nSelAccountList)[2]);
						}
					}
				}
			}
		}
		else if(m_sviewtag.equals("etf_shengou_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shengou_keyongzijin"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shengou_rgmax"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shengou_rgcount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shuhui_jjcode")) {
			if (nAcrion == 1) {
				m_sReqTypeWithViewTag = m_sviewtag;
				if (!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() >= 6)
					createReq(false);
			}else if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shuhui_gdcode"))
		{
			if(nAcrion == 1) // spinner 添加选择监听
			{
				if (v instanceof Spinner) {
					((Spinner) v).setOnItemSelectedListener(pSpinnerItemSelLis);
				}
			}
			else if (nAcrion == 2) // 填充股东账号列表
			{
				if (m_AyAccountListData != null &&
						m_AyAccountListData.size() > 0) {
					if (v instanceof Spinner) {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 0; i < m_AyAccountListData.size(); i++) {
							adapter.add(m_AyAccountListData.get(i)[0]);
						}

						Spinner spinner = (Spinner) v;

						spinner.setAdapter(adapter);
						spinner.setSelection(m_nSelAccountList);
						if (m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size()) {
							DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"), 2, m_AyAccountListData.get(m_nSelAccountList)[2]);
						}
					}
				}
			}
		}
		else if(m_sviewtag.equals("etf_shuhui_jjname"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shuhui_keyongzijin"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shuhui_rgmax"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
		else if(m_sviewtag.equals("etf_shuhui_rgcount"))
		{
			if(nAcrion == 2)
			{
				TztDealSysView.setText(this, m_sviewtag, value);
			}
		}
	}
	
	@Override
	public void createJyRefreshReq(boolean loadingDlg) {
	
	}

	@Override
	public void SetReqStockCode() {
		// On the withdraw pages the fields come from passed parameters rather than from a query;
		// each is read with GetParam and true.
		if(pageData.m_nPageType == 4365){	// 现金认购撤单
			
			DoThingWithViewTag(findViewWithTag("moneryrg_withdraw_jjcode"),2,TztDealPassParam.GetParam("PARAM_STOCKCODE", true));		//基金代码
			DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_gdcode"),2,TztDealPassParam.GetParam("PARAM_JIJIN_GUDONDAIMA", true));	//股东代码
			DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_jjname"),2,TztDealPassParam.GetParam("PARAM_TRADE_FUND_NAME", true));		//基金名称
			DoThingWithViewTag(findViewWithTag("moneyrg_withdraw_kechecount"),2,TztDealPassParam.GetParam("PARAM_JIJIN_COUNT", true));			//可撤数量
			// The account type is kept for SetEtf_RenGouCommit's fallback when no withdrawable row
			// is picked.
			m_sFundAccountType = TztDealPassParam.GetParam("PARAM_JIJIN_JIAOYILEBEI", true);

		}else if(pageData.m_nPageType == 4366)	// 股票认购撤单
		{
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_jjcode"),2,TztDealPassParam.GetParam("PARAM_STOCKCODE", true));		//基金代码
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_gdcode"),2,TztDealPassParam.GetParam("PARAM_JIJIN_GUDONDAIMA", true));	//股东代码
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_jjname"),2,TztDealPassParam.GetParam("PARAM_TRADE_FUND_NAME", true));		//基金名称
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_stockcode"),2,TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIDAIMA", true));	//公司代码
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_stockname"),2,TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));	//公司名称
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_kechecount"),2,TztDealPassParam.GetParam("PARAM_JIJIN_COUNT", true));			//可撤数量

			m_sFundAccountType =TztDealPassParam.GetParam("PARAM_JIJIN_JIAOYILEBEI", true);

			
		}
		else if (pageData.m_nPageType == 4361) {
			// 深市认购撤单
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_jjcode"),2,TztDealPassParam.GetParam("PARAM_STOCKCODE", true));		//基金代码
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_gdcode"),2,TztDealPassParam.GetParam("PARAM_JIJIN_GUDONDAIMA", true));	//股东代码
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_jjname"),2,TztDealPassParam.GetParam("PARAM_TRADE_FUND_NAME", true));		//基金名称
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_stockcode"),2,TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIDAIMA", true));	//公司代码
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_stockname"),2,TztDealPassParam.GetParam("PARAM_JIJIN_GONGSIMINGCHEN", true));	//公司名称
			DoThingWithViewTag(findViewWithTag("stockrg_withdraw_shenshi_kechecount"),2,TztDealPassParam.GetParam("PARAM_JIJIN_COUNT", true));			//可撤数量
			m_sFundAccountType = TztDealPassParam.GetParam("PARAM_JIJIN_JIAOYILEBEI", true);
		}
	}

	@Override
	public boolean ClearTradeData(int nType, int nErrorNo, int nAction) {
		// Only the current form strings are reset; both lists and their selected indexes are kept.
		m_sCurFundCode = "";
		m_sCurFundName = "";
		m_sCurCanUseMoney = "";
		m_sCurVolmue = "";
		m_sCurStockCode = "";
		m_sCurCanUseVolmue = "";
		return true;
	}

	@Override
	public void SetReqDwRect(String[][] sGrid, int nRows, int nCols) {
		
	}

	
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener(){
	

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Any selected position becomes the account index; an out-of-range position is stored
			// but updates no field.
			if(parent == null) return ;
			
			m_nSelAccountList = position;
			if(m_nSelAccountList >= 0 && m_nSelAccountList < m_AyAccountListData.size()){
				// On pages without a moneyrg_rgmax field the lookup returns null, and
				// DoThingWithViewTag returns early on a null view.
				DoThingWithViewTag(findViewWithTag("moneyrg_rgmax"),2,m_AyAccountListData.get(m_nSelAccountList)[2]);	//可认购金额
				switch (pageData.m_nPageType){
					case 14014:
						DoThingWithViewTag(findViewWithTag("etf_shengou_rgmax"),2,m_AyAccountListData.get(m_nSelAccountList)[2]);
						break;
					case 14015:
						DoThingWithViewTag(findViewWithTag("etf_shuhui_rgmax"),2,m_AyAccountListData.get(m_nSelAccountList)[2]);
						break;
				}

			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
		
	};
	
	private View.OnClickListener pViewClkLis = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v == null) return ;
			
			// Rapid repeat taps on tztTextView pickers are dropped before they can send a second
			// query.
			if(v instanceof tztTextView)
			{
				tztTextView pView = (tztTextView)v;
				if(pView.isFastDoubleClick())
					return;
			}
			// Action 1 on the tapped view's tag sends its query or opens its picker.
			DoThingWithViewTag(v,1,"");
		}
		
	};	
}
