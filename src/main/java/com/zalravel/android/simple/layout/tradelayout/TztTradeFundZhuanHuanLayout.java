/*
 * Runs a fund conversion form through three trade requests: 137 lists funds that can be converted
 * out, 145 lists funds that can be converted in, and 143 submits the conversion. Tapping the out
 * field, or a code passed in through SetReqStockCode, sends 137. getQueryEntrust fills parallel
 * out-fund lists, and doDealAfterGetData then opens a picker or auto-selects the passed code. A
 * chosen fund fills the out fields through DoThingWithViewTag, which sends 145 and loads the
 * in-fund spinner. The confirm button validates the form and shows a confirmation whose acceptance
 * sends 143.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.LinkedList;

/**
 * 基金转换页面
 */
public class TztTradeFundZhuanHuanLayout extends LayoutBase implements
		TradeInterface {
	/**
	 * Grid rows from the 145 reply after the out fund is dropped; row 0 is the header, so the
	 * spinner and its listener read data from row 1 on.
	 */
	public String[][] m_AyDealInfo;

	/**
	 * Column indices into reply rows; -1 means the reply named no such column, and readers check
	 * the range before indexing.
	 */
	public int m_nStockIndex = -1;//返回的代码索引
	public int m_nAccountIndex = -1;//返回的资金账号索引
	public int m_nContractIndex = -1;//返回的合同编码索引
	public int m_nCancelIndex = -1;//返回的撤销可用索引
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	public int m_nCompanyNameIndex = -1;
	
	/**
	 * Chooses what createReq sends: the out-code tag and the no-dialog tag send 137, the in-code
	 * tag sends 145, and any other value, including the empty string set by FundTrade, sends
	 * nothing. doDealAfterGetData also reads it to choose between opening the picker and
	 * auto-selecting.
	 */
	public String m_sReqTypeWithViewTag = "";
	
	protected LinkedList<String> m_AyZhuanRuCodeList = new LinkedList<String>();
	/**
	 * Company numbers of out funds, filled only on page type 2517 and read at the picked index to
	 * set m_sCurCompanyNum.
	 */
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();
	/**
	 * Picker labels in "code(name)" form, added in the same loop step as m_AyZhuanChuCodeList, so
	 * one index names the same fund in both lists.
	 */
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();
	/**
	 * Each entry holds seven cells: code, name, price, available shares, company number, account
	 * and the JJSFFS value; the last three stay null when their columns are absent.
	 */
	public LinkedList<String[]> m_AyZhuanChuCodeList = new LinkedList<String[]>();
	/**
	 * Index picked in the 909 dialog or found by auto-selection; -1 until a choice is made.
	 */
	public int m_nSelCanDoFundCodeIndex = -1;
	/**
	 * Full text written into the out field, usually "code(name)"; getQueryFunds strips the bracket
	 * before comparing codes.
	 */
	public String m_sCurFundOutCode = "";
	/**
	 * Code sent in the 145 query and matched during auto-selection; set from the passed parameter
	 * and cleared whenever a new out fund is shown.
	 */
	public String m_sCurFundCode = "";
	/**
	 * Company number sent as JJDJGSDM in 143 and in the 2013-protocol form of 145.
	 */
	public String m_sCurCompanyNum = "";
	
	public TztTradeFundZhuanHuanLayout(Activity activity,
									   tztRelativeLayout.RootContainerCallBack callback, int nType, CRect rc) {
		super(activity, callback, rc, nType, true);
		setGravity(Gravity.LEFT);
		pageData.m_nPageType = nType;
		// When QuanShangID is 1602, the body rect is recomputed by setHaveNotToolBar before the
		// views are built.
		if (Rc.cfg.QuanShangID == 1602) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		setTitle();
		onInit();
	}
	
	@Override
	public void createReq(boolean bg) {
		// Returns while an earlier request is still marked as sending, so repeated taps do not
		// queue duplicate queries.
		if(m_bHaveSending) return;
		Req trdp = null;
		// The out-code picker and the auto-select mode both use the 137 query; only the follow-up
		// in doDealAfterGetData differs.
		if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_outcode") || m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode_nodialog")){
			trdp = new Req(137, Req.TRADE, this);
		}else if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode")){
			trdp = new Req(145, Req.TRADE, this);
		}
		if(trdp != null){
			m_bHaveSending = true;
			trdp.IsBg = bg;
			trdp.sendData();
		}
		
	}

	@Override
	public byte[] setData(Req request) throws Exception {
		// Each builder writes its fields into the Req itself and returns null; unknown actions
		// also return null.
		switch (request.action) {
			case 137:
				return setDataQuery(request);
			case 143:
				return setFundZhuanHuan(request);
			case 145:
				return setQueryFunds(request);
		}

		return null;
	}

	private byte[] setFundZhuanHuan(Req tradePack) throws Exception
	{
		try {
			//转出、转入基金代码去掉括号内的名称
			String sOutCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_outcode");
			if(sOutCode.indexOf("(") >= 0){
				sOutCode = sOutCode.substring(0, sOutCode.indexOf("("));
			}
			String sInCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_incode");
			if(sInCode.indexOf("(") >= 0){
				sInCode = sInCode.substring(0, sInCode.indexOf("("));
			}
			String sFene = TztDealSysView.getText(this, "tradefund_zhuanhuan_fene");
			tradePack.addFunction();
			tradePack.SetString("OFUNDCODE", sOutCode);
			tradePack.SetString("IFUNDCODE", sInCode);
			tradePack.SetString("JJDJGSDM", m_sCurCompanyNum);
			tradePack.SetString("Volume", sFene);
			// With m_nGuiTaiType 2, three more fields come from the selected out row: cell 4 as
			// company, cell 6 as JJSFFS and cell 5 as account. Any exception here is swallowed,
			// leaving the remaining fields unset.
			if(Rc.cfg.m_nGuiTaiType == 2){
				try{
					tradePack.SetString("FUNDCOMPANY", m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[4]);
					tradePack.SetString("JJSFFS", m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[6]);
					tradePack.SetString("JJACCOUNTDD", m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[5]);
				}catch (Exception e) {
					
				}

			}

		} catch (Exception e) {
			// Errors are printed and not rethrown.
			e.printStackTrace();
		}
		return null;
	}
	
	// 查询可转入基金代码
	protected byte[] setQueryFunds(Req tradePack) throws Exception
	{
		try {
			tradePack.addFunction();
			// The in-fund query asks for at most 100 rows, starting from position 0.
			tradePack.SetString("StartPos", "0");
			tradePack.SetString("MaxCount", "100");
			// With the 2013 protocol the code and company go as separate fields; otherwise only
			// the code is sent, packed into Hsstring as a CRLF-framed pair, e.g. code 123456 gives
			// "\r\nFUNDCODE=123456\r\n".
			if(Rc.m_bProtocol2013){
				tradePack.SetString("FUNDCODE", m_sCurFundCode);
				tradePack.SetString("JJDJGSDM", m_sCurCompanyNum);
			}else{
				StringBuilder sbBuilder = new StringBuilder();
				sbBuilder.append("\r\nFUNDCODE=");
				sbBuilder.append(m_sCurFundCode);
				sbBuilder.append("\r\n");
				tradePack.SetString("Hsstring", sbBuilder.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public byte[] setDataQuery(Req tradePack) throws Exception
	{
		try {
			tradePack.addFunction();
			// The out-fund query starts at position 1 and asks for up to 1000 rows.
			tradePack.SetString("StartPos", "1");
			tradePack.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}


	@Override
	public synchronized void getData(Req trp) throws Exception {
		// Only actions 137, 143 and 145 go on to dealAfterGetData, initData and repaint; any other
		// action returns first. A failing initData is logged and swallowed, so repaint still runs.
		switch (trp.action) {
			case 137:
				getQueryEntrust(trp);
				break;
			case 143:
				getFundTrade(trp);
				break;
			case 145:
				getQueryFunds(trp);
				break;
			default:
				return;
		}
		this.dealAfterGetData(trp);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		this.repaint();
	}
	
	// 查询可转入基金代码返回
	private boolean getQueryFunds(Req trp) throws Exception
	{
		// DealIndex later overwrites m_nStockIndex from jjdmindex, so the code column used below
		// always comes from that key.
		m_nStockIndex = trp.Ans.GetInt("StockIndex", -1);
		m_nAccountIndex = trp.Ans.GetInt("AccountIndex", -1);
		m_nContractIndex = trp.Ans.GetInt("ContactIndex", -1);
		m_nCancelIndex = trp.Ans.GetInt("DrawIndex", -1);
		
		// A non-positive MaxCount or a missing Grid returns early and keeps m_AyDealInfo from the
		// previous reply.
		int count = trp.Ans.GetInt("MaxCount");
		if(count <= 0)
			return true;
	
		String sGrid = trp.Ans.GetString("Grid");
		if(sGrid == null)
			return true;
	
		int charCount = Req.CharCount(sGrid, (char)13);
		m_AyDealInfo = Req.parseDealInfo(sGrid, charCount);
		
		if(m_AyDealInfo != null && m_AyDealInfo.length >= 2)
			count = m_AyDealInfo[0].length;
		
		DealIndex(trp);
		// Filtering runs only when the code column exists in row 0.
		if(m_AyDealInfo != null && m_AyDealInfo.length > 0 && m_AyDealInfo[0] != null
				&& m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[0].length){
			// 去掉与转出基金相同的代码
			String sOutCode = m_sCurFundOutCode;
			if(sOutCode.indexOf("(") >= 0){
				sOutCode = sOutCode.substring(0, sOutCode.indexOf("("));
			}
			LinkedList<String[]> ayIndex = new LinkedList<String[]>();
			for (int i = 0; i < m_AyDealInfo.length; i++) {
				String[] sRowData = m_AyDealInfo[i];
				if(sRowData != null && sRowData.length > 0){
					if(!sRowData[m_nStockIndex].equals(sOutCode) ){
						ayIndex.add(sRowData);
					}
				}
			}

			// Kept rows are copied back in order, so the array shrinks by the number dropped; for
			// example five rows with one match leave four.
			m_AyDealInfo = new String[ayIndex.size()][];
			for (int i = 0; i < ayIndex.size(); i++) {
				String[] sRowData = ayIndex.get(i);
				if(sRowData != null && sRowData.length > 0){
					m_AyDealInfo[i] = sRowData;
				}
			}
		}

		trp.Ans.GetString("Usable");

		return true;
	}
	
	private void DealIndex(Req trp) throws Exception {
		// Missing keys leave the matching index at -1.
		m_nStockNameIndex = trp.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = trp.Ans.GetInt("jjstateindex", -1);
		m_nPriceIndex = trp.Ans.GetInt("priceindex", -1);
		m_nCompanyIndex = trp.Ans.GetInt("jjgsdm", -1);
		m_nStockIndex = trp.Ans.GetInt("jjdmindex", -1);
		m_nCompanyNameIndex = trp.Ans.GetInt("jjgsmc", -1);
	}
	
	// 基金转换委托返回
	private void getFundTrade(Req trp) throws Exception
	{
		ClearTradeData(2, trp.errorNo, trp.action);
		// An empty error text is replaced by a success message before the result dialog is shown;
		// its id 901 needs no action in DealDialogAction.
		if(Pub.IsStringEmpty(trp.errorMsg))
			trp.errorMsg = "操作成功！";

		startDialog(901,record.m_sDialogTitle, trp.errorMsg, 1);
	}
	
	// 查询可转出基金返回
	private boolean getQueryEntrust(Req trp) throws Exception
	{
		trp.Ans.GetInt("MaxCount");
		
		String sGrid = trp.Ans.GetString("Grid");
		if(sGrid == null) return true;
		
		int nCharCount = Req.CharCount(sGrid, (char)13);
		
		//返回的字段解析完成
		String[][] sPar = Req.parseDealInfo(sGrid, nCharCount);
		if(sPar == null || sPar.length <= 0) return true;
		// The price column comes from PriceIndex with JJPriceIndex as fallback, and the JJSFFS
		// column falls back to JJSFFSIndex.
		int nStockIndex = trp.Ans.GetInt("jjdmindex", -1);//代码索引
		int nCodeNameIndex = trp.Ans.GetInt("jjmcindex", -1);//名称索引
		int nNumIndex = trp.Ans.GetInt("JJGSDM", -1);
		int nPriceIndex = trp.Ans.GetInt(
				"PriceIndex", -1);
		if(nPriceIndex < 0)
			nPriceIndex = trp.Ans.GetInt(
					"JJPriceIndex", -1);// 价值
		int nCanDoIndex = trp.Ans.GetInt("JJKYIndex", -1);//份额
		int nAccountIndex = trp.Ans.GetInt("JJACCOUNTDDIndex", -1);
		int nSfffsIndex = trp.Ans.GetInt("JJSFFS", trp.Ans.GetInt("JJSFFSIndex", -1));

		// The three lists are cleared together so their indices stay aligned with this reply; a
		// reply with no grid returned earlier and kept the old lists.
		m_AyCanDoFundCodeList.clear();
		m_AyZhuanChuCodeGSDM.clear();
		m_AyZhuanChuCodeList.clear();
		for (int i = 0; i < sPar.length; i++) {
			// A row is used only when its code, name, price and available-share columns all exist.
			if(sPar[i] != null && nStockIndex >= 0 && nStockIndex < sPar[i].length
					&& nCodeNameIndex >= 0 && nCodeNameIndex < sPar[i].length
					&& nPriceIndex >= 0 && nPriceIndex < sPar[i].length
					&& nCanDoIndex >= 0 && nCanDoIndex < sPar[i].length
			){
				String sCode = sPar[i][nStockIndex];
				// On page types that need filtering, codes that Rc.IsFundCode rejects are skipped.
				if(Pub.IsNeedFilterQuest(pageData.m_nPageType)){
					if(!Rc.IsFundCode(sCode, true)){
						continue;
					}
				}
				if(Pub.IsStringEmpty(sCode))
					sCode = "";
				// Rows whose code cell holds a success or no-record status text are skipped, so a
				// message row never becomes a choice.
				if(!Pub.IsStringEmpty(sCode) && sCode.indexOf("处理成功") < 0 &&  sCode.indexOf("查无记录") < 0){
					String sName = sPar[i][nCodeNameIndex];
					
					if(Pub.IsStringEmpty(sName))
						sName = "";
					m_AyCanDoFundCodeList.add(sCode+"("+sName+")");
					String[] sTempData = new String[7];
					sTempData[0] = sPar[i][nStockIndex];
					sTempData[1] = sPar[i][nCodeNameIndex];
					sTempData[2] = sPar[i][nPriceIndex];
					sTempData[3] = sPar[i][nCanDoIndex];
					if(nNumIndex >= 0 && nNumIndex < sPar[i].length)
					sTempData[4] = sPar[i][nNumIndex];
					if(nAccountIndex >= 0)
					sTempData[5] = sPar[i][nAccountIndex];
					if(nSfffsIndex >= 0)
					sTempData[6] = sPar[i][nSfffsIndex];
					m_AyZhuanChuCodeList.add(sTempData);
					if(pageData.m_nPageType == 2517 && nNumIndex >= 0 && nNumIndex < sPar[i].length){
						m_AyZhuanChuCodeGSDM.add(sPar[i][nNumIndex]);
					}
				}
			}
		}
		// An empty result shows a no-record dialog whose title differs on page 2517.
		if(m_AyCanDoFundCodeList == null || m_AyCanDoFundCodeList.size() <= 0){
			String sTitle = "基金信息";
			if(pageData.m_nPageType == 2517){
				sTitle = "可转出基金";
			}
			startDialog(901, this.record.m_sDialogTitle, "查无"+sTitle, 3);
		}


		return true;
	}

	@Override
	public void doDealAfterGetData(Req trp) {
		switch (trp.action) {
			case 145:
				// The spinner is filled only when at least one data row follows the header.
				if(m_AyDealInfo != null && m_AyDealInfo.length > 1){
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 2, "");
				}
				break;
			case 143:
				// After a submit reply the share field is cleared.
				DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), 2, "");
				break;
			default:
				// The out-fund reply lands here. A tap on the out field opens the picker, while a
				// passed code is matched against cell 0 of each out row and selected through the
				// same 909 path as a manual pick.
				if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_outcode")) {
					showDialogWithCanDoFund("可转出基金");
				}else if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_incode_nodialog")){
					if(m_AyZhuanChuCodeList != null && !Pub.IsStringEmpty(m_sCurFundCode)) {
						for (int i = 0; i < m_AyZhuanChuCodeList.size(); i++) {
							if (m_sCurFundCode.equals(m_AyZhuanChuCodeList.get(i)[0])) {
								DealDialogAction(909, i, "");
							}
						}
					}
				}
				break;
		}

	}
	
	/**
	 * Copies the labels into an array for a picker with id 909, whose choice returns through
	 * DealDialogAction; nothing opens when the list is empty.
	 */
	public void showDialogWithCanDoFund(String sTitle){
		if(sTitle == null) sTitle = "";
		if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size()>0){
			String [] sTemp = new String[m_AyCanDoFundCodeList.size()];
			for (int i = 0; i < m_AyCanDoFundCodeList.size(); i++) {
				sTemp[i] = m_AyCanDoFundCodeList.get(i);
			}
			new MyDialog(getContext(), this,
					909, "选择"+sTitle, sTemp);
			resetDialog();
		}
	}
	
	@Override
	public void DealDialogAction(int id, int event, String info) {
		switch(id){
			// For 909 the event is the picked index. On 2517, event 23 confirms the conversion;
			// GoToFundTrade uses the page type as the dialog id, so this runs only on page 2517.
			case 909:{
				m_nSelCanDoFundCodeIndex = event;
				setCanDoFundData(1);
			}break;
			case 2517:{
				if(event == 23)
					FundTrade();
			}break;
			case 901:
				break;
		}
	}


	public void FundTrade(){
		// Clearing the tag makes later createReq calls send nothing until a field sets it again;
		// the submit itself is sent in the foreground.
		m_sReqTypeWithViewTag = "";
		Req trp = new Req(143, Req.TRADE, this);
		m_bHaveSending = true;
		trp.IsBg = false;
		trp.sendData();
	}

	/**
	 * 设置选中的转出基金信息
	 */
	public void setCanDoFundData(int nStyle){
		// nStyle is not read. The picked label goes into the out field, which cascades into the
		// in-fund query, then name, price and shares come from cells 1 to 3 of the same row.
		View findView = findViewWithTag("tradefund_zhuanhuan_outcode");
		if(findView != null && findView instanceof TextView){
			if(m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0){
				String sTemp = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				if(sTemp == null) sTemp = "";
				DoThingWithViewTag(findView, 2, sTemp);
			}else{
				DoThingWithViewTag(findView, 2, "");
			}
			if(m_AyZhuanChuCodeList != null && m_AyZhuanChuCodeList.size() > 0){
				if(m_nSelCanDoFundCodeIndex >= 0 && m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeList.size()){
					String sTemp = m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[1];
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outname"), 2, sTemp);
					sTemp = m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[2];
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outjingzhi"), 2, sTemp);
					sTemp = m_AyZhuanChuCodeList.get(m_nSelCanDoFundCodeIndex)[3];
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outfene"), 2, sTemp);
				}
			}
		}
	}
	
	@Override
	public void onInit() {
		// Rebuilding discards earlier views, so listeners are attached again afterwards.
		removeAllViews();
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		setDoSomeThingWithPageType();
	}
	
	public void setDoSomeThingWithPageType(){
		// Style -1 with empty info only attaches the tap listener; no query is sent at start.
		DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"), -1, "");
		// When QuanShangID is 2103, the in-code and share fields get a spinner background if they
		// exist.
		if(Rc.cfg.QuanShangID == 2103){
			if(findViewWithTag("tradefund_zhuanhuan_incode") != null)
			findViewWithTag("tradefund_zhuanhuan_incode").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
			if(findViewWithTag("tradefund_zhuanhuan_fene") != null)
			findViewWithTag("tradefund_zhuanhuan_fene").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
		}
	}

	@Override
	public void setTitle() {
		pageData.m_sTitle = "基金转换";
		setSelfTitle();
	}
	
	public void setSelfTitle(){
		setTitle(pageData.m_sTitle,  "", "");
	}       
	
	/**
	 * 	toolview上按钮的点击事件
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct btnClickStruct) {
		// Action 1104 is the confirm button; all other actions go to LayoutBase.
		switch(btnClickStruct.m_nAcrion){
			case 1104:{
				GoToFundTrade();
			}break;
			default:{
				super.onbtnClicked(btnClickStruct);
			}break;
		}
	}
	
	public void GoToFundTrade(){
		String sOutCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_outcode");
		String sInCode = TztDealSysView.getText(this, "tradefund_zhuanhuan_incode");
		String sOutStockName = TztDealSysView.getText(this, "tradefund_zhuanhuan_outname");
		String sInStockName = TztDealSysView.getText(this, "tradefund_zhuanhuan_inname");
		String sVolume = TztDealSysView.getText(this, "tradefund_zhuanhuan_fene");
		
		// The checks run in order: out code, in code, share text, then share above zero; the first
		// failure shows a message and stops.
		if(Pub.IsStringEmpty(sOutCode)){
			startDialog(901, "", "请选择转出基金", 3);//转出基金代码不能为空
			return;
		}
		String sInfo = "";
		sInfo = "基金转换:\r\n";
		sInfo += "转出基金："+sOutCode+"\r\n";
		if(Pub.IsStringEmpty(sOutStockName)) 
			sOutStockName = "";
		
		sInfo += "转出名称："+sOutStockName+"\r\n";
		if(Pub.IsStringEmpty(sInCode)){
			startDialog(901, "", "请选择转入基金", 3);
			return;
		}
		
		sInfo += "转入基金："+sInCode+"\r\n";
		Pub.IsStringEmpty(sInStockName);
		
		sInfo += "转入名称："+sInStockName+"\r\n";
		if(Pub.IsStringEmpty(sVolume)){
			startDialog(901, "", "请输入转换份额", 3);
			return;
		}
		
		// GetDouble falls back to -1.0, so text such as "abc" fails the same way as "0", while
		// "100" passes.
		if(Pub.GetDouble(sVolume, -1.0) <= 0){
			startDialog(901, "", "输入的转换份额有误", 3);
			return;
		}
		sInfo += "转换份额："+sVolume+"\r\n";

		// The confirmation uses the page type as its id, which DealDialogAction compares with
		// 2517.
		startDialog(pageData.m_nPageType, "", sInfo, 0);
	}


	/**
	 * Dispatches on the view's tag and nStyle: -1 sets the field up, 1 sends that field's query,
	 * and 2 writes text and may cascade. A null view or empty tag does nothing.
	 */
	public void DoThingWithViewTag(View findViewWithTag, int nStyle, String sInfo){
		if(findViewWithTag == null) return;
		String sTag = (String) findViewWithTag.getTag();
		if(Pub.IsStringEmpty(sTag)) return;
		if(sTag.equals("tradefund_zhuanhuan_outcode")){
			if(nStyle == -1){
				if(Pub.IsStringEmpty(sInfo)){
					findViewWithTag.setOnClickListener(mOutCodeListClkLis);
				}else{
					// Non-empty info means a code was passed in, so the out-fund query runs in
					// auto-select mode and no listener is attached.
					m_sReqTypeWithViewTag = "tradefund_zhuanhuan_incode_nodialog";
					createReq(false);
				}

			}else if(nStyle == 1){
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			}
			if(nStyle == 2){
				// Showing an out fund records its text and clears the in-fund code. It sends the
				// in-fund query only when a company number exists for the picked index, which
				// happens only on page 2517.
				m_sCurFundOutCode = sInfo;
				TztDealSysView.setText(this, sTag, sInfo);
				if(!Pub.IsStringEmpty(sInfo)){
					m_sCurFundCode = "";
					if(m_nSelCanDoFundCodeIndex >= 0 && m_AyZhuanChuCodeGSDM != null
							&& m_AyZhuanChuCodeGSDM.size() > 0){
						if(m_nSelCanDoFundCodeIndex < m_AyZhuanChuCodeGSDM.size()){
							m_sCurCompanyNum = m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex);
							DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 1, "");
						}
					}
				}
			}
		}else if(sTag.equals("tradefund_zhuanhuan_outname")){
			if(nStyle == 2){
				TztDealSysView.setText(this, sTag, sInfo);
			}			
		}else if(sTag.equals("tradefund_zhuanhuan_outjingzhi")){
			if(nStyle == 2){
				TztDealSysView.setText(this, sTag, sInfo);
			}			
		}else if(sTag.equals("tradefund_zhuanhuan_outfene")){
			if(nStyle == 2){
				TztDealSysView.setText(this, sTag, sInfo);			
			}
		}else if(sTag.equals("tradefund_zhuanhuan_incode")){
			if(nStyle == 1){
				m_sReqTypeWithViewTag = sTag;
				createReq(false);
			}
			if(nStyle == 2){
				// Spinner items skip header row 0, so position p maps to row p+1; for example four
				// rows give three items. The in name and price start from row 1 to match selection
				// 0.
				if(findViewWithTag instanceof tztSpinner){
					if(m_AyDealInfo != null && m_AyDealInfo.length > 1){
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
								Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						for (int i = 1; i < m_AyDealInfo.length; i++) {
							if(m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[i].length)
							adapter.add(m_AyDealInfo[i][m_nStockIndex]+"("+((m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[i].length) ? m_AyDealInfo[i][m_nStockNameIndex] : "")+")");
						}
						
						tztSpinner spinnerWorkPlan = (tztSpinner)findViewWithTag;
						spinnerWorkPlan.setAdapter(adapter);
						spinnerWorkPlan.setSelection(0);
						spinnerWorkPlan.setOnItemSelectedListener(mSelInCodeInfoLis);			               
						if(m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[1].length)
						DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_inname"), 2, m_AyDealInfo[1][m_nStockNameIndex]);
						if(m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[1].length)
						DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_injingzhi"), 2, m_AyDealInfo[1][m_nPriceIndex]);
					
					}
				}
			}
		}else if(sTag.equals("tradefund_zhuanhuan_inname")){
			if(nStyle == 2){
				TztDealSysView.setText(this, sTag, sInfo);
			}			
		}else if(sTag.equals("tradefund_zhuanhuan_injingzhi")){
			if(nStyle == 2){
				TztDealSysView.setText(this, sTag, sInfo);
			}			
		}else if(sTag.equals("tradefund_zhuanhuan_fene")){
			if(nStyle == 2){
				TztDealSysView.setText(this, sTag, sInfo);			
			}
		}
	}
	
	/**
	 * A tap on the out field sends the out-fund query in picker mode.
	 */
	private View.OnClickListener mOutCodeListClkLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == null)
			return;
			DoThingWithViewTag(v, 1, "");
		}
	};
	
	AdapterView.OnItemSelectedListener mSelInCodeInfoLis = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
									int position, long id) {
			if(parent == null) return;
			// 第0行为表头，数据从第1行开始
			position++;
			if(position >= 0 && m_AyDealInfo != null
					&& m_AyDealInfo.length > 1 && position < m_AyDealInfo.length){
				if(m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[position].length){
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_inname"), 2, m_AyDealInfo[position][m_nStockNameIndex]);
				}
				if(m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[position].length){
					DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_injingzhi"), 2, m_AyDealInfo[position][m_nPriceIndex]);
				}
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	/**
	 * This page handles no selection rect and no refresh request, so both calls do nothing.
	 */
	@Override
	public void SetReqDwRect(String[][] aySelStock, int nCurIndex, int nStyle) {
		

	}
	
	@Override
	public void createJyRefreshReq(boolean bg) {
		

	}

	@Override
	public void SetReqStockCode() {
		// Only page 2517 takes a passed code. The field shows the bare code until auto-selection
		// finds it in the 137 reply and rewrites it as "code(name)".
		if(pageData.m_nPageType == 2517){
			m_sCurFundCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
			((TextView)findViewWithTag("tradefund_zhuanhuan_outcode")).setText(m_sCurFundCode);
			DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_outcode"), -1, m_sCurFundCode);
		}
	
	}
}
