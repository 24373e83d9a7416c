/*
 * Drives a fund split page and a fund merge page in one trading screen, chosen by page type 4752
 * (split) or 4753 (merge). Typing a six-character fund code sends action 150 to fetch the fund
 * name and the holder accounts. That reply fills the account spinner, which then sends action 6001
 * for the quantity that can be split or merged. The confirm button validates the fields and shows
 * a summary dialog, and accepting it sends action 633 (split) or 632 (merge). The request builders
 * read the field tags, the current fund code and the account rows that the reply handlers store in
 * this object.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.LinkedList;

public class TztTradeFundPanHouLayout extends LayoutBase {
	private TextView m_TopLabelTextView = null;
	/**
	 * Tag of the view whose request createReq should build next; each code or can-count tag sets
	 * it just before calling createReq.
	 */
	private String m_sReqTypeWithViewTag = "";
	/**
	 * Fund code last taken from the code field; it is sent with actions 150 and 6001, and a 150
	 * reply for any other code is dropped.
	 */
	private String m_sCurFundCode = "";
	
	/**
	 * Slot 0 holds the fund title from the 150 reply and slot 1 the available quantity from the
	 * 6001 reply; handlers index these positions directly.
	 */
	private LinkedList<String> m_AyFundCodeInfoList = new LinkedList<String>();
	/**
	 * One row per holder account from the 150 reply grid: column 0 is the account shown in the
	 * spinner and column 1 its account type. Spinner positions index this list in the same order.
	 */
	private LinkedList<String[]> m_AyFundCodeAccountList = new LinkedList<String[]>();
	
	public TztTradeFundPanHouLayout(Activity context, tztRelativeLayout.RootContainerCallBack callback, int nPageType, CRect rect) {
		super(context, callback, rect,  nPageType, false);
		//是否有工具拦
		if(Rc.cfg.QuanShangID==1602 
				|| Rc.cfg.QuanShangID==1502)
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		pageData.m_nPageType = nPageType;
		setTitle();
		onInit();
	}

	@Override
	public void createReq(boolean isBg) {
		// While a request is marked as in flight, a second one is not queued, so a text or spinner
		// event arriving mid-request does nothing.
		if(m_bHaveSending)
			return;
		Req req = null;
		// Code tags of either page map to action 150 and can-count tags to 6001; any other tag
		// leaves req null and nothing is sent.
		if(m_sReqTypeWithViewTag.equals("fundpanhou_fenchai_code")){
			req = new Req(150, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("fundpanhou_fenchai_cancount")){
			req = new Req(6001, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("fundpanhou_hebing_code")){
			req = new Req(150, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("fundpanhou_hebing_cancount")){
			req = new Req(6001, Req.TRADE, this);
		}
		if(req!=null&&req.action>0){
			req.IsBg = isBg;
			m_bHaveSending = true;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Fills the outgoing fields for each action; all builders return null after writing into
		// req itself.
		switch(req.action){
		case 150:
			return setStockAccount(req);
		case 6001:
			return setPanHouCanCount(req);
		case 633:
			return setPanHouChaiFen(req);
		case 632:
			return setPanHouHeBing(req);
		}
		return null;
	}
	
	private byte[] setPanHouHeBing(Req req) throws Exception
	{
		String sCode = TztDealSysView.getText(this, "fundpanhou_hebing_code");
		String sVolume = TztDealSysView.getText(this, "fundpanhou_hebing_amount");
		// The spinner position is used as an index into m_AyFundCodeAccountList, which fed the
		// spinner in the same order.
		int nSel=TztDealSysView.getSpinnerSelPos(this, "fundpanhou_hebing_account");
		String sWtAccount = "";
		String sAccType = "";
		// A negative position or one past the list end leaves the account and type empty rather
		// than throwing. Example: rows [A1,1],[B2,2] with position 1 sends WtAccount B2 and
		// WtAccountType 2.
		if(nSel>=0){
			if(m_AyFundCodeAccountList.size()>0&&nSel<m_AyFundCodeAccountList.size()){
				sWtAccount = m_AyFundCodeAccountList.get(nSel)[0];
				sAccType = m_AyFundCodeAccountList.get(nSel)[1];
			}
		}
		try {
			req.addFunction();
			req.SetString("StockCode", sCode);
			req.SetString("Volume", sVolume);
			req.SetString("WtAccount", sWtAccount);
			req.SetString("WtAccountType", sAccType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private byte[] setPanHouChaiFen(Req req) throws Exception
	{
		String sCode = TztDealSysView.getText(this, "fundpanhou_fenchai_code");
		String sVolume = TztDealSysView.getText(this, "fundpanhou_fenchai_amount");
		// Same index mapping as the merge builder, read from the split page's account spinner.
		int nSel=TztDealSysView.getSpinnerSelPos(this, "fundpanhou_fenchai_account");
		String sWtAccount = "";
		String sAccType = "";
		if(nSel>=0){
			if(m_AyFundCodeAccountList.size()>0&&nSel<m_AyFundCodeAccountList.size()){
				sWtAccount = m_AyFundCodeAccountList.get(nSel)[0];
				sAccType = m_AyFundCodeAccountList.get(nSel)[1];
			}
		}
		try {
			req.addFunction();
			req.SetString("StockCode", sCode);
			req.SetString("Volume", sVolume);
			req.SetString("WtAccount", sWtAccount);
			req.SetString("WtAccountType", sAccType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private byte[] setPanHouCanCount(Req req) throws Exception
	{
		String sWtAccount = "";
		String sAccType = "";
		int nSel=-1;
		// Only page types 4752 and 4753 pick a spinner; any other type keeps nSel at -1, so both
		// account fields go out empty.
		switch(pageData.m_nPageType){
		case 4752:
			nSel = TztDealSysView.getSpinnerSelPos(this, "fundpanhou_fenchai_account");
			break;
		case 4753:
			nSel=TztDealSysView.getSpinnerSelPos(this, "fundpanhou_hebing_account");
			break;
		}
		if(nSel>=0&&m_AyFundCodeAccountList!=null){
			if(m_AyFundCodeAccountList.size()>0&&nSel<m_AyFundCodeAccountList.size()){
				sWtAccount = m_AyFundCodeAccountList.get(nSel)[0];
				sAccType = m_AyFundCodeAccountList.get(nSel)[1];
			}
		}
		try {
			req.addFunction();
			req.SetString("StockCode", m_sCurFundCode);
			req.SetString("WTACCOUNT", sWtAccount);
			req.SetString("WTACCOUNTTYPE", sAccType);
			// The DIRECTION value depends on both the page type and the configuration ID; a page
			// type other than 4752 or 4753 sends no DIRECTION.
			if(pageData.m_nPageType==4752){//基金拆分
				if(Rc.cfg.QuanShangID==1400)
					req.SetString("DIRECTION", "85");
				else
					req.SetString("DIRECTION", "47");
			}else if(pageData.m_nPageType==4753){//基金合并
				if(Rc.cfg.QuanShangID==1400)
					req.SetString("DIRECTION", "86");
				else
					req.SetString("DIRECTION", "48");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	private byte[] setStockAccount(Req req) throws Exception
	{
		try {
			req.addFunction();
			// Asks for up to 100 account rows starting at position 1, for the current fund code.
			req.SetString("startpos", "1");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sCurFundCode);
			if( Rc.cfg.m_nGuiTaiType == 2 && req.action == 150 && Rc.cfg.QuanShangID == 3800)
			{
				req.SetString("direction", "1");
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Stores each reply into the lists before the shared steps below refresh the views.
		switch(req.action){
		case 150:
			getStockAccount(req);
			break;
		case 6001:
			getPanHouCanCount(req);
			break;
		case 632:
		case 633:
			getConfirmInfo(req);
			break;
		}
		dealAfterGetData(req);
		// An initData failure is logged and swallowed so that repaint still runs.
		try{
			initData();
		}
		catch(Exception e)
		{
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		repaint();
	}
	
	public boolean getConfirmInfo(Req req) throws Exception
	{
		// A reply message is shown only when there is text and the error number is not negative.
		if(req.errorNo>=0&&!Pub.IsStringEmpty(req.errorMsg))
		{
			startDialog(901, "提示信息", req.errorMsg, 1);
		}
		return true;
	}
	
	private boolean getPanHouCanCount(Req req) throws Exception
	{
		String sCan="";
		String sKey = "";
		// The reply key depends on the page; for any other page type sKey stays empty.
		switch(pageData.m_nPageType){
		case 4752:
			sKey = "Split_amount";
			break;
		case 4753:
			sKey = "Merge_amount";
			break;
		}
		// Forces the list to exactly one entry before appending, so the quantity always lands at
		// index 1. Example: [name, 500] is trimmed to [name], and adding 800 gives [name, 800].
		if(m_AyFundCodeInfoList.size()<=0)
			m_AyFundCodeInfoList.add("");
		while(m_AyFundCodeInfoList.size()>1)
			m_AyFundCodeInfoList.removeLast();
		sCan = req.Ans.GetString(sKey);
		// With no quantity in the reply, the error number is shown instead as text.
		if(Pub.IsStringEmpty(sCan))
			sCan = req.errorNo + "";
		m_AyFundCodeInfoList.add(sCan);
		return true;
	}
	
	private boolean getStockAccount(Req req) throws Exception
	{
		String sTmp="";
		int nLen = 0;
		// The title is stored before the code check, so a reply for a stale code still updates
		// slot 0 but leaves the account rows as they were.
		m_AyFundCodeInfoList.clear(); 
		sTmp = req.Ans.GetString("Title");
		if(sTmp!=null)
			m_AyFundCodeInfoList.add(sTmp);
		else
			m_AyFundCodeInfoList.add("");
		String sCurCode = req.Ans.GetString("StockCode");
		if(Pub.IsStringEmpty(sCurCode))
			sCurCode = "";
		// Replies whose code differs from the field's current code belong to an earlier keystroke
		// and are ignored.
		if(!sCurCode.equals(m_sCurFundCode))
			return false;
		sTmp = req.Ans.GetString("Price");
		nLen = req.Ans.GetInt("MaxCount");
		// A zero count or a missing grid keeps the previous account rows.
		if(nLen<=0)
			return true;
		String sGrid = req.Ans.GetString("Grid");
		if(sGrid==null)
			return true;
		String[][] ayGrid = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
		if(ayGrid!=null&&ayGrid.length>0){
			// Old rows are replaced only when the grid parses to at least one row; a failed parse
			// returns false and keeps them.
			m_AyFundCodeAccountList.clear();
			for(int i=0;i<ayGrid.length;i++){
				if(ayGrid[i]!=null&&ayGrid[i].length>0&&ayGrid[i]!=null)
					m_AyFundCodeAccountList.add(ayGrid[i]);
			}
		}else
			return false;
		String sCommBatchInfo = req.Ans.GetString("CommBatchEntrustInfo");
		sTmp = req.Ans.GetString("BankMoney");
		sTmp = req.Ans.GetString("StockKind");
		sTmp = req.Ans.GetString("BankVolume");
		return true;
	}
	
	@Override
	public void doDealAfterGetData(Req req) {
		// Pushes the stored reply data into the page's views after each action.
		switch(req.action){
		case 150:
			// Rebuilding the account spinner here also starts the 6001 can-count request through
			// DoThingWithViewTag.
			if(m_AyFundCodeInfoList.size()>0){
				switch(pageData.m_nPageType){
				case 4752://基金拆分
					DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_name"), 2, m_AyFundCodeInfoList.get(0));
					DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_account"), 2, "");
					break;
				case 4753://基金合并
					DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_name"), 2, m_AyFundCodeInfoList.get(0));
					DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_account"), 2, "");
					break;
				}
			}
			break;
		case 6001:
			// Slot 1 exists only after a 6001 reply, so an earlier list of size one is not shown.
			if(m_AyFundCodeInfoList.size()>1){
				switch(pageData.m_nPageType){
				case 4752://基金拆分
					DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_cancount"), 2, m_AyFundCodeInfoList.get(1));
					break;
				case 4753://基金合并
					DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_cancount"), 2, m_AyFundCodeInfoList.get(1));
					break;
				}
			}
			break;
		// After a split or merge reply the quantity field is cleared for the next entry.
		case 633:
			DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_amount"), 2, "");
			break;
		case 632:
			DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_amount"), 2, "");
			break;
		}
	}
	
	@Override
	public void onbtnClicked(tztButtonClickStruct btn) {
		// 1104 starts the confirm flow; 1112 clears the page; any other action goes to the base
		// class.
		switch(btn.m_nAcrion){
		case 1104:
			OnCheckConfirm();
			break;
		case 1112:
		{
			switch(pageData.m_nPageType){
			case 4752://基金拆分
				m_nSelectIndex1 = 0;
				// Emptying the rows first means the spinner rebuilt below has no items, and its
				// can-count request is skipped.
				m_AyFundCodeAccountList.clear();
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_code"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_account"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_name"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_cancount"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_amount"), 2, "");
				break;
			case 4753://基金合并
				m_nSelectIndex1 = 0;
				m_AyFundCodeAccountList.clear();
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_code"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_account"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_name"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_cancount"), 2, "");
				DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_amount"), 2, "");
				break;
			}
			break;
		}
		default:
			super.onbtnClicked(btn);
			break;
		}
	}
	
	private void OnCheckConfirm() {
		String sInfo = "";
		switch(pageData.m_nPageType){
		case 4752://基金拆分
			sInfo = OnCheckFenChaiInfo();
			break;
		case 4753:
			sInfo = OnCheckHeBingInfo();
			break;
		}
		// The validators return empty after showing their own error dialog, so a summary dialog
		// appears only when every check passed.
		if(!Pub.IsStringEmpty(sInfo)){
			startDialog(pageData.m_nPageType, "提示信息", sInfo, 0);
		}
	}

	public String OnCheckFenChaiInfo() {
		String sInfo = "";
		String sCode = TztDealSysView.getText(this, "fundpanhou_fenchai_code");
		
		// A code is accepted only when it is exactly six characters long, the same length that
		// triggers the account query.
		if(Pub.IsStringEmpty(sCode)||sCode.length()!=6){
			startDialog(901, "提示信息", "请输入基金代码", 3);
			return "";
		}
		sInfo = "基金分拆:\r\n";
		sInfo += "基金代码:" + sCode + "\r\n";
		sCode = TztDealSysView.getText(this, "fundpanhou_fenchai_name");
		if(Pub.IsStringEmpty(sCode))
			sCode = "";
		sInfo += "基金名称:" + sCode + "\r\n";
		sCode=TztDealSysView.getText(this, "fundpanhou_fenchai_account");
		if(Pub.IsStringEmpty(sCode)){
			startDialog(901, "提示信息", "请选择股东账号", 3);
			return "";
		}
		sInfo += "股东账号:" + sCode + "\r\n";
		String sCount = TztDealSysView.getText(this, "fundpanhou_fenchai_amount");
		// The quantity is parsed before the empty check, but the empty case is reported first; a
		// text that parses to zero or less gets the separate invalid-quantity dialog.
		int dCount = Pub.parseInt(sCount);
		if(Pub.IsStringEmpty(sCount)){
			startDialog(901, "提示信息", "请输入分拆数量", 3);
			return "";
		}
		if(dCount<=0){
			startDialog(901, "提示信息", "您输入的分拆数量有误", 3);
			return "";
		}
		sInfo += "分拆数量:" + sCount + "\r\n";
		return sInfo;
	}
	
	/**
	 * Same checks and summary layout as the split validator, using the merge page's tags and
	 * messages.
	 */
	public String OnCheckHeBingInfo() {
		String sInfo = "";
		String sCode = TztDealSysView.getText(this, "fundpanhou_hebing_code");
		if(Pub.IsStringEmpty(sCode)||sCode.length()!=6){
			startDialog(901, "提示信息", "请输入基金代码", 3);
			return "";
		}
		sInfo = "基金合并:\r\n";
		sInfo += "基金代码:" + sCode + "\r\n";
		sCode = TztDealSysView.getText(this, "fundpanhou_hebing_name");
		if(Pub.IsStringEmpty(sCode))
			sCode = "";
		sInfo += "基金名称:" + sCode + "\r\n";
		sCode=TztDealSysView.getText(this, "fundpanhou_hebing_account");
		if(Pub.IsStringEmpty(sCode)){
			startDialog(901, "提示信息", "请选择股东账号", 3);
			return "";
		}
		sInfo += "股东账号:" + sCode + "\r\n";
		String sCount = TztDealSysView.getText(this, "fundpanhou_hebing_amount");
		int dCount = Pub.parseInt(sCount);
		if(Pub.IsStringEmpty(sCount)){
			startDialog(901, "提示信息", "请输入合并数量", 3);
			return "";
		}
		if(dCount<=0){
			startDialog(901, "提示信息", "您输入的合并数量有误", 3);
			return "";
		}
		sInfo += "合并数量:" + sCount + "\r\n";
		return sInfo;
	}
	
	@Override
	public void DealDialogAction(int nPageType, int nBtn, String sReturn)
	{
		// Only button 23 of the summary dialog sends the order; the dialog was opened with the
		// page type, which selects split or merge here.
		if(nBtn==23)
		{
			switch(nPageType)
			{
			case 4752://基金拆分
				onSendDataFenChai();
				break;
			case 4753://基金合并
				onSendDataHeBing();
				break;
			}
		}
	}

	public void onSendDataFenChai()
	{
		// Sent in the foreground without going through createReq; setPanHouChaiFen reads the field
		// values when the request is built.
		Req req = new Req(633, Req.TRADE, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	public void onSendDataHeBing()
	{
		Req req = new Req(632, Req.TRADE, this);
		m_bHaveSending = true;
		req.IsBg = false;
		req.sendData();
	}
	
	@Override
	public void onInit() {
		removeAllViews();
		m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		// The top label view is created in every case but added only on non-phone layouts.
		if(!Rc.cfg.IsPhone)
			addView(m_TopLabelTextView);
		// Builds the page's fields from the page type; the tag lookups below rely on views this
		// call created.
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
		// Must follow view creation, because it attaches the code watcher to the field found by
		// tag.
		setDoSomeThingWithPageType();
		setToolBar();
	}
	
	@Override
	public void setToolBar() {
		String sKey = "commonyes";
		// This configuration ID uses a different toolbar key.
		if(Rc.cfg.QuanShangID==3800
				)
			sKey = "commonyesclean";
		TztDealSysView.OnInitToolBar(this, sKey, 3);
	}
	
	private void setDoSomeThingWithPageType()
	{
		View v = null;
		switch(pageData.m_nPageType){
		case 4752://基金拆分
			v = findViewWithTag("fundpanhou_fenchai_code");
			DoThingWithViewTag(v, -1, "");
			break;
		case 4753:
			v = findViewWithTag("fundpanhou_hebing_code");
			DoThingWithViewTag(v, -1, "");
			break;
		}
	}
	
	@Override
	public void setTitle() {
		// A passed-in title wins; otherwise the page type picks a default, and unlisted types keep
		// the empty title.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(pageData.m_sTitle)){
			switch(pageData.m_nPageType){
			case 4752:
				pageData.m_sTitle = "基金拆分";
				break;
			case 4753:
				pageData.m_sTitle = "基金合并";
				break;
			case 12725:
				pageData.m_sTitle = "实时货币基金认购";
				break;
			case 12726:
				pageData.m_sTitle = "实时货币基金申购";
				break;
			case 12727:
				pageData.m_sTitle = "实时货币基金赎回";
				break;
			}
		}
		setSelfTitle();
	}
	
	public void setSelfTitle(){
		setTitle(pageData.m_sTitle, "", "");
	}

	@Override
	public void SetTextChanged(final tztEditText edittext){
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String sValue = null;
				// The check runs on every text change, so editing back to six characters fetches
				// the accounts again.
				if(edittext!=null){
					sValue = edittext.getText().toString();
					// a full 6-digit fund code triggers the account query
					if(sValue!=null&&sValue.length()==6){
						 DoThingWithViewTag(edittext, 1, "");
					}
				}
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
	 * Dispatches by view tag: callAction -1 attaches the code watcher, 1 sends that tag's request,
	 * and 2 writes val into the view or rebuilds the account spinner. A null view or empty tag is
	 * ignored.
	 */
	private void DoThingWithViewTag(View v, int callAction, String val) {
			if (v == null)
				return;
			String sTag = (String) v.getTag();
			if (Pub.IsStringEmpty(sTag))
				return;
			if (sTag.equals("fundpanhou_fenchai_code")) {
				if (callAction == -1 && v instanceof tztEditText) {
					SetTextChanged((tztEditText)v);
				} else if (callAction == 1) {
					// Saves the code and request tag before createReq, since the request builder
					// and the reply check both read m_sCurFundCode.
					m_sCurFundCode = TztDealSysView.getText(this, sTag);
					m_sReqTypeWithViewTag = sTag;
					createReq(false);
				} else if (callAction == 2) {
					TztDealSysView.setText(this, sTag, val);
				}
			} else if (sTag.equals("fundpanhou_fenchai_account")) {
				if (callAction == 2 && v instanceof tztSpinner) {
					ArrayAdapter<String> stradpter = new ArrayAdapter<String>(
							getContext(), Pub.getLayoutID(getContext(),
									"tzt_simple_spinner_item"));
					stradpter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// The spinner shows column 0 of each row in list order; an empty list gives an
					// empty spinner, and the request for the quantity that can be split is then
					// skipped.
					if (m_AyFundCodeAccountList.size() > 0) {
						for (int k = 0; k < m_AyFundCodeAccountList.size(); k++) {
							stradpter.add(m_AyFundCodeAccountList.get(k)[0]);
						}
					}
					tztSpinner tztspi = (tztSpinner) v;
					tztspi.setAdapter(stradpter);
					// Selection resets to the first row, and the listener is reattached so later
					// picks refresh the available quantity.
					tztspi.setSelection(0);
					tztspi.setOnItemSelectedListener(mAccountSelLis);
					// Requests the quantity that can be split for the newly filled account list.
					DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_cancount"), 1, "");
				}
			} else if (sTag.equals("fundpanhou_fenchai_name")) {
				if (callAction == 2) {
					TztDealSysView.setText(this, sTag, val);
				}
			} else if (sTag.equals("fundpanhou_fenchai_cancount")) {
				
				if (callAction == 1) {
					// With no accounts loaded there is nothing to query, so no 6001 request is
					// sent.
					if (m_AyFundCodeAccountList.size() > 0) {
						m_sReqTypeWithViewTag = sTag;
						createReq(false);
					}
				} else if (callAction == 2) {
					TztDealSysView.setText(this, sTag, val);
				}
			} else if (sTag.equals("fundpanhou_fenchai_amount")) {
				if (callAction == 2) {
					TztDealSysView.setText(this, sTag, val);
				}
			} else if (sTag.equals("fundpanhou_hebing_code")) {
				if (callAction == -1 && v instanceof tztEditText) {
					SetTextChanged((tztEditText)v);
				} else if (callAction == 1) {
					m_sCurFundCode = TztDealSysView.getText(this, sTag);
					m_sReqTypeWithViewTag = sTag;
					createReq(false);
				} else if (callAction == 2) {
					TztDealSysView.setText(this, sTag, val);
				}
			} else if (sTag.equals("fundpanhou_hebing_account")) {
				if (callAction == 2 && v instanceof tztSpinner) {
					ArrayAdapter<String> stradpter = new ArrayAdapter<String>(
							getContext(), Pub.getLayoutID(getContext(),
									"tzt_simple_spinner_item"));
					stradpter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (m_AyFundCodeAccountList.size() > 0) {
						for (int k = 0; k < m_AyFundCodeAccountList.size(); k++) {
							stradpter.add(m_AyFundCodeAccountList.get(k)[0]);
						}
					}
					tztSpinner tztspi = (tztSpinner) v;
					tztspi.setAdapter(stradpter);
					tztspi.setSelection(0);
					tztspi.setOnItemSelectedListener(mAccountSelLis);
					// Same chain as the split page: the rebuilt merge spinner asks for the
					// quantity that can be merged.
					DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_cancount"), 1, "");
				}
			} else if (sTag.equals("fundpanhou_hebing_name")) {
				if (callAction == 2) {
					TztDealSysView.setText(this, sTag, val);
				}
			} else if (sTag.equals("fundpanhou_hebing_cancount")) {
				
				if (callAction == 1) {
					if (m_AyFundCodeAccountList.size() > 0) {
						m_sReqTypeWithViewTag = sTag;
						createReq(false);
					}
				} else if (callAction == 2) {
					TztDealSysView.setText(this, sTag, val);
				}
			} else if (sTag.equals("fundpanhou_hebing_amount")) {
				if (callAction == 2) {
					TztDealSysView.setText(this, sTag, val);
				}
			}
	}
	
	/**
	 * Shared by both account spinners; each pick asks again for the quantity available for the
	 * chosen account.
	 */
	private AdapterView.OnItemSelectedListener mAccountSelLis = new AdapterView.OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			if(parent==null)
				return;
			// Both tags are tried; a tag with no view returns null, and DoThingWithViewTag ignores
			// null views.
			DoThingWithViewTag(findViewWithTag("fundpanhou_fenchai_cancount"), 1, "");
			DoThingWithViewTag(findViewWithTag("fundpanhou_hebing_cancount"), 1, "");
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	};
	
}
