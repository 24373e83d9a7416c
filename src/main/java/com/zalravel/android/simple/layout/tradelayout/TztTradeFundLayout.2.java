package com.zalravel.android.simple.layout.tradelayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class TztTradeFundLayout extends LayoutBase implements TradeInterface{
	private String[][] m_AyAccountList;			//账户列表
	public String[][]m_AyDealInfo;			//委托
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	public int m_nCompanyNameIndex = -1;
	public int m_nFundZHIndex = -1;
	public int m_nFundPayIndex = -1;
	public String m_sCurFundCode ="";
	public String m_sCurFundName ="";
	private String m_sCurPrice = "";
	private String m_sUsablePrice = "";
	public int m_nSelCanDoFundCodeIndex = -1;
	public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();//基金列表
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();
	public int m_nJJSFFSIndex = 0;
	public int m_nJJSFFS = 0;
	private ArrayList<String> m_AyFenHongCurSet = new ArrayList<String>();
	protected int m_nCurFundCodeWithFxjb = -1;
	protected String m_sCurFundCodeWithFxjbName = "";
	public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<String[]>();
	/**
	 * Maps a charge-mode code to {code, label} pairs. The codes combine 1 (front-end), 2
	 * (back-end) and 4 (C class), so "5" = 1+4 gives front-end and C class, and "7" gives all
	 * three. Any other value, including null, leaves the list empty. The shared field is cleared
	 * and returned, so callers all hold the same list.
	 */
	public LinkedList<String[]> getCanFundPayList(String sfffs){
		m_AyCanFundPayList.clear();
		if("1".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "1", "前端收费"  });
		}else if("2".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "2", "后端收费" });
		}else if("3".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] {  "2", "后端收费" });
		}else if("4".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "4", "C类收费" });
		}else if("5".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] {  "4", "C类收费" });
		}else if("6".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "2", "后端收费" });
			m_AyCanFundPayList.add(new String[] {  "4", "C类收费" });
		}else if("7".equals(sfffs)){
			m_AyCanFundPayList.add(new String[] {  "1", "前端收费" });
			m_AyCanFundPayList.add(new String[] {  "2", "后端收费" });
			m_AyCanFundPayList.add(new String[] {  "4", "C类收费" });
		}
		return m_AyCanFundPayList;
	}
	/**
	 * Labels are taken in list order, so the index picked in dialog 907 maps back to the same
	 * m_AyCanFundPayList entry. Nothing is shown when the list is empty.
	 */
	public void showDialogShouFeiFangShi(String title){
		if(title==null)title="";
		if(m_AyCanFundPayList!=null&&m_AyCanFundPayList.size()>0){
			String []sList = new String[m_AyCanFundPayList.size()];
			for(int i=0;i<m_AyCanFundPayList.size();i++){
				sList[i] = m_AyCanFundPayList.get(i)[1];
			}
			new MyDialog(getContext(),this, 907, "选择"+title, sList);//选择收费方式
			resetDialog();
		}		
	}
	/**
	 * An empty grid returns without touching m_sUsablePrice. A usable index of 0 or less is
	 * treated as absent and shows "--". Only the first row is read.
	 */
	protected boolean getQueryfunds(Req req) throws Exception {
		int nRet = req.Ans.GetInt("MaxCount");
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid || sGrid.equals(""))
			return true;
		String[][] infos = Req.parseDealInfo(sGrid,nRet);
		int usableIndex = req.Ans.GetInt("UsableIndex");
		if(usableIndex<=0){
			m_sUsablePrice = "--";
		}else if(infos.length>=1){
			m_sUsablePrice = infos[0][usableIndex];
		}
		return true;
	}
	/**
	 * Rows are split on CR (13). The three lists are rebuilt from scratch on every answer.
	 * setYiKaiHuFundQuery reads m_AyZhuanChuCodeGSDM by the index selected in
	 * m_AyCanDoFundCodeList, so adding or skipping rows here shifts that lookup.
	 */
	private boolean getQueryEntrust(Req req) throws Exception{
		req.Ans.GetInt("MaxCount");
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid)
			return true;
		String[][] infos = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, (byte) 13));
		if(infos==null||infos.length<=0)return true;
		int jjdmindex = req.Ans.GetInt("jjdmindex",-1);
		// Falls back to MarketIndex when currentset is absent.
		int currentset = req.Ans.GetInt("currentset",req.Ans.GetInt("MarketIndex",-1));
		int jjmcindex = req.Ans.GetInt("jjmcindex",-1);
		m_nCompanyIndex =  req.Ans.GetInt("JJGSDM",-1);
		m_AyCanDoFundCodeList.clear();
		m_AyFenHongCurSet.clear();
		m_AyZhuanChuCodeGSDM.clear();
		for(int i=0;i<infos.length;i++){
			String[] info = infos[i];
			// Skips rows that lack either the code column or the name column.
			if(info==null||jjdmindex<0||jjdmindex>=infos[i].length||jjmcindex<0||jjmcindex>=infos[i].length)continue;
			String sCode = info[jjdmindex];
			if(Pub.IsNeedFilterQuest(d.m_nPageType)&&!Rc.IsFundCode(sCode,true))continue;
			// Entries read "(code)name", e.g. code 000001 and name X give "(000001)X".
			String sCodeName = Pub.IsStringEmpty(sCode)?"":("("+sCode+")"+info[jjmcindex]);
			// Leaves out rows carrying the server status texts "处理成功" or "查无记录".
			if(!Pub.IsStringEmpty(sCodeName)&&sCodeName.indexOf("处理成功")<0&&sCodeName.indexOf("查无记录")<0)m_AyCanDoFundCodeList.add(sCodeName);
			if((d.m_nPageType==2516||d.m_nPageType==4260)&&currentset>=0&&currentset<infos[i].length){
				m_AyFenHongCurSet.add(infos[i][currentset]);
			}
			if((d.m_nPageType==2517||d.m_nPageType==2516)&&m_nCompanyIndex>=0&&m_nCompanyIndex<infos[i].length){
				m_AyZhuanChuCodeGSDM.add(infos[i][m_nCompanyIndex]);
			}
		}
		// An empty result shows dialog 901, with the wording chosen by page type.
		if(m_AyCanDoFundCodeList==null||m_AyCanDoFundCodeList.size()<=0){
			String sTypeTitle = "基金信息";
			if(d.m_nPageType==2516){
				sTypeTitle = "可分红基金";
			}else if(d.m_nPageType==2503){
				sTypeTitle = "可赎回基金";
			}else if(d.m_nPageType==2517){
				sTypeTitle = "可转换基金";
			}
			startDialog(901,record.m_sDialogTitle, "查无"+sTypeTitle,3);
		}
		return true; 
	}
	/**
	 * Rows are split on LF (10). Only rows in "人民币" update the usable amount, and the last
	 * matching row wins.
	 */
	private boolean getQuery(Req req) throws Exception{
		int nRet = req.Ans.GetInt("MaxCount");
		if (nRet <= 0)
			return true;
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid)
			return true;
		String[][] infos = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, (byte) 10));
		int usableIndex = req.Ans.GetInt("usableindex",-1);
		int currencyIndex = req.Ans.GetInt("currencyindex",-1);
		for(int i=0;i<infos.length;i++){
			if(infos[i][currencyIndex].equals("人民币")){
				if(usableIndex>=0&&usableIndex<infos[0].length)m_sUsablePrice = infos[i][usableIndex];
			}
		}
		return true;
	}
	/**
	 * An empty grid, or fewer than two lines, goes straight to the trade. Otherwise the last row
	 * holds the result code in column 0 and the message in column 1. A code of 0 proceeds;
	 * anything else asks for confirmation.
	 */
	private boolean getFengXianPiPei(Req req) throws Exception{		
		String sGrid = req.Ans.GetString("Grid");
		if(Pub.IsStringEmpty(sGrid)){
			GoToFundTrade();
			return true;
		}	
		int maxCol = Req.CharCount(sGrid, (byte) 10);
		if(maxCol<2){
			GoToFundTrade();
			return true;
		}	
		String[][] infos = Req.parseDealInfo(sGrid,maxCol);
		int nRet = Pub.parseInt(infos[infos.length-1][0]);
		String sMsg = infos[infos.length-1][1];
		if(nRet==0){
			GoToFundTrade();
		}else{
			int nPageType =  d.m_nPageType;
			String bt = (nPageType==2502)?"强制申购":"确定";
			if(nPageType==2501)bt = "强制认购";
			// Buttons must be set before startDialog so the dialog picks them up: 1 is
			// force/confirm, 0 is cancel.
			TztDealPassParam.SetParam("PARAM_DialogBUTTONS",""+1+"="+bt+"\r\n"+0+"=取消");
			startDialog(req.action, record.m_sDialogTitle, sMsg,0);
		}
		return true;
	}
	/**
	 * Eight digits with year first, so comparing the values as integers orders them by date.
	 */
	public String GetNowDate(){
    	Date now = new Date();
    	SimpleDateFormat dfTime = new SimpleDateFormat("yyyyMMdd");
    	return dfTime.format(now);
    }
	/**
	 * The assessment counts as expired when valid_date is below today. Broker IDs 2100, 2000 and
	 * 3500 ignore expiry.
	 */
	private boolean getCheckFengXian(Req req) throws Exception{
		req.Ans.GetInt("MaxCount");
		String valid_date = req.Ans.GetString("valid_date");
		String now_date = GetNowDate();
		if(Pub.parseInt(valid_date)<Pub.parseInt(now_date)){
			if (Rc.cfg.QuanShangID != 2100
					&& Rc.cfg.QuanShangID != 2000 && Rc.cfg.QuanShangID != 3500) {
				// Expiry clears the stored level before asking for a new assessment.
				Rc.curAccount.m_nFundLevelID = -1;
				Rc.curAccount.m_sFundLevelName = "";
				startDialog(req.action,  record.m_sDialogTitle,"您的风险测评已过期，是否重新测评?",0);
				return true;
			}
		}
		String sGrid = req.Ans.GetString("Grid");
		if(Pub.IsStringEmpty(sGrid)){
			// With no grid, the error number and message stand in as the level, and the flow
			// continues through button 1104.
			Rc.curAccount.m_nFundLevelID = req.errorNo;
			Rc.curAccount.m_sFundLevelName = req.errorMsg;
			tztButtonClickStruct cs = new tztButtonClickStruct("", "1104", new CRect(0,0,0,0),0);
			onbtnClicked(cs);
			return true;
		}	
		int maxCol = Req.CharCount(sGrid, (byte) 10);
		if(maxCol<=0){
			if(req.errorMsg!=null&&!req.errorMsg.equals("")){
				startDialog(901,"",req.errorMsg,1);
			}else{
				startDialog(901,"",req.errorMsg,1);
			}
			return true;
		}	
		String[][] infos = Req.parseDealInfo(sGrid,maxCol);
		int nfxjb = req.Ans.GetInt("KHFXJBIndex",-1);
		int nfxmc =  req.Ans.GetInt("KHFXJBNameIndex",-1);
		// The level column falls back to risklevelIndex. The name column falls back to
		// risklevelnameIndex, and then to the level column itself.
		if(nfxjb<0)nfxjb = req.Ans.GetInt("risklevelIndex",-1);
		if(nfxmc<0)nfxmc = req.Ans.GetInt("risklevelnameIndex",nfxjb);
		Rc.curAccount.m_nFundLevelID = Pub.parseInt(infos[infos.length-1][nfxjb]);
		Rc.curAccount.m_sFundLevelName = infos[infos.length-1][nfxmc];
		// When m_nGuiTaiType is 2, the level is stored but button 1104 is not triggered.
		if(Rc.cfg.m_nGuiTaiType != 2){
			tztButtonClickStruct cs = new tztButtonClickStruct("", "1104", new CRect(0,0,0,0),0);
			onbtnClicked(cs);
		}
		return true;
	}
	private boolean getStockAccount(Req req) throws Exception{
		int nCount = 0;
		String tmpStr = req.Ans.GetString("Title");
		// The name resets to "" when missing. Code and price keep their earlier values.
		if(tmpStr != null){
			m_sCurFundName = tmpStr;
		}else{
			m_sCurFundName = "";
		}
		tmpStr = req.Ans.GetString("StockCode");
		if(tmpStr != null){
			m_sCurFundCode = tmpStr;
		}
		tmpStr = req.Ans.GetString("Price");
		if(tmpStr != null){
			m_sCurPrice = tmpStr;
		}
		nCount = req.Ans.GetInt("MaxCount");
		if (nCount <= 0)
			return true;
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid)
			return true;

		// Rows are split on CR. Column 0 of each row becomes the selectable list, and the
		// selection resets to the first entry.
		m_AyAccountList = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, (byte) 13));
		if(m_AyAccountList!=null&&m_AyAccountList.length>0){
			m_AyCanDoFundCodeList.clear();
			m_nSelCanDoFundCodeIndex = 0;
			for(int i=0;i<m_AyAccountList.length;i++){
				if(m_AyAccountList[i]!=null){
					if(m_AyAccountList[i].length>0)m_AyCanDoFundCodeList.add(m_AyAccountList[i][0]==null?"":m_AyAccountList[i][0]);
				}
			}
		}
		req.Ans.GetString("CommBatchEntrustInfo");
		req.Ans.GetString("BankMoney");
		req.Ans.GetString("StockKind");
		// Usable amount comes from BankVolume, then Usable, then "--".
		m_sUsablePrice = req.Ans.GetString("BankVolume");
		if(Pub.IsStringEmpty(m_sUsablePrice))m_sUsablePrice = req.Ans.GetString("Usable");
		if(Pub.IsStringEmpty(m_sUsablePrice)){
			m_sUsablePrice = "--";
		}
		return true;	
	}
	private boolean getQueryFunds(Req req) throws Exception{
		// These indexes are read before the MaxCount check, so they update even on an empty
		// answer. DealIndex later overwrites m_nStockIndex with jjdmindex.
		m_nStockIndex = req.Ans.GetInt("StockIndex",-1);
		m_nAccountIndex = req.Ans.GetInt("AccountIndex",-1);
		m_nContractIndex = req.Ans.GetInt("ContactIndex",-1);
		m_nCancelIndex = req.Ans.GetInt("DrawIndex",-1);
		m_nJJSFFSIndex = req.Ans.GetInt("JJSFFSIndex",-1);
		m_nJJSFFS = req.Ans.GetInt("JJSFFS",-1);
		int nRet = req.Ans.GetInt("MaxCount");
		if (nRet <= 0){
			if(!Pub.IsStringEmpty(req.errorMsg))showErrorMessage(req.errorMsg,0);
			return true;
		}
		String sGrid = req.Ans.GetString("Grid");		
		if (null == sGrid)
			return true;
		m_AyDealInfo = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, (byte) 13));
		int ncols = 0;
		if(m_AyDealInfo!=null&&m_AyDealInfo.length>=2){
			ncols = m_AyDealInfo[0].length;
		}
		DealIndex(req);
		// On page 2517, rows for the current fund are dropped, leaving only other funds as
		// conversion targets.
		if(d.m_nPageType==2517&&m_nStockIndex>=0&&m_nStockIndex<m_AyDealInfo[0].length){
			LinkedList<String[]>ayTmps = new LinkedList<String[]>();
			for(int i=0;i<m_AyDealInfo.length;i++){
				if(m_AyDealInfo[i]!=null&&m_AyDealInfo[i].length>0&&!m_AyDealInfo[i][m_nStockIndex].equals(m_sCurFundCode)&&m_AyDealInfo[i]!=null)ayTmps.add(m_AyDealInfo[i]);
			}
			m_AyDealInfo = new String[ayTmps.size()][];
			for(int i=0;i<ayTmps.size();i++){
				String[] info = ayTmps.get(i);
				if(info!=null&&info.length>0)m_AyDealInfo[i] = info;
			}
		}
		String usable = req.Ans.GetString("Usable");
		m_sUsablePrice = Pub.IsStringEmpty(usable)?"--":usable;
		// The name column is taken from RiskLevelNameIndex, then FXJBNameIndex, then
		// RiskLevelIndex, and read from the last row.
		int nPFXJBIndex = req.Ans.GetInt("RiskLevelNameIndex",-1);
		if(nPFXJBIndex<0)nPFXJBIndex  = req.Ans.GetInt("FXJBNameIndex",-1);
		if(nPFXJBIndex<0)nPFXJBIndex  = req.Ans.GetInt("RiskLevelIndex",-1);
		if(nPFXJBIndex<0){
			m_sCurFundCodeWithFxjbName = "";
		}else{
			m_sCurFundCodeWithFxjbName = m_AyDealInfo[m_AyDealInfo.length-1][nPFXJBIndex];
		}
		// The numeric level comes from RiskLevelIndex, then JJFXJBIndex.
		nPFXJBIndex = req.Ans.GetInt("RiskLevelIndex",-1);
		if(nPFXJBIndex<0)nPFXJBIndex  = req.Ans.GetInt("JJFXJBIndex",-1);
		if(nPFXJBIndex<0){
			m_nCurFundCodeWithFxjb = -1;
		}else if(m_AyDealInfo.length-1>=nPFXJBIndex){
			m_nCurFundCodeWithFxjb = Pub.parseInt(m_AyDealInfo[m_AyDealInfo.length-1][nPFXJBIndex]);
		}
		return true;
	}
	private void DealIndex(Req req) throws Exception{
		m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
		m_nFundStateIndex = req.Ans.GetInt("jjstateindex",-1);
		m_nPriceIndex = req.Ans.GetInt("priceindex",-1);
		m_nCompanyIndex =  req.Ans.GetInt("jjgsdm",-1);
		m_nStockIndex = req.Ans.GetInt("jjdmindex",-1);
		m_nFundPayIndex = req.Ans.GetInt("sffs",-1);
		m_nCompanyNameIndex = req.Ans.GetInt("jjgsmc",-1);
	}
	/**
	 * Dispatches by action code. Unknown actions return null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch(req.action){
		case 116:
		case 137:
			return setDataQuery(req);
		case 132:
		case 154:
			return setQuery(req);
		case 189:
			return setFengXianQuery(req);
		case 561:
			return setDataJJFlagWithJJCode(req);
		case 5310:
			return setFundFengXianTiShi2(req);
		case 6030:
			return setFengXianPiPeiQuery(req);
		case 139:
		case 140:
		case 144:
		case 146:
		case 147:
		case 148:
		case 6033:
		case 6034:
			return setFundTrade(req);
		case 142:
		case 143:
		case 153:
			return setJJFHTypeChange(req);
		case 145:
		case 666:
			return setQueryFunds(req);
		case 149:
			return setYiKaiHuFundQuery(req);
		case 150:
		case 151:
			return setStockAccount(req);
		case 353:
		case 354:
		case 664:
		case 665:
			return setQueryCanDoFund(req);
		}
		return null;
	}
	/**
	 * The request builders log exceptions and return null. Fields already set stay on the request.
	 */
	public byte[] setFengXianQuery(Req req) throws Exception {
		try{
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	public byte[] setYiKaiHuFundQuery(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			// Pages 2517 and 2516 take the company code built by getQueryEntrust at the selected
			// fund index. Other pages read row 1 of m_AyDealInfo.
			if(d.m_nPageType==2517||d.m_nPageType==2516){
				req.SetString("JJDJGSDM", m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex));
			}else{
				req.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	public byte[] setFundFengXianTiShi2(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);//收费方式
			req.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);//基金账户
			req.SetString("JJDJGSDM",m_AyDealInfo[1][m_nCompanyIndex]);//基金管理公司代码
			req.SetString("MONEY", m_sCurPrice);
			req.SetString("FUNDCODE", m_sCurFundCode);
			req.SetString("Account", Rc.curAccount.account);
			int nServerID = Rc.cfg.QuanShangID;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

}
