/*
 * Drives a wealth-management product trading page for subscription, purchase, redemption and
 * dividend-method change, picking its form, title and request codes from pageData.m_nPageType
 * (4221, 4222, 4223, 4228). A tap on a selector view or a six-character product code goes through
 * DoThingWithViewTag, which records the view tag in m_sReqTypeWithViewTag and calls createReq.
 * setData fills each outgoing Req by action, and getData sends the reply to a parser that stores
 * grids, column indexes and the product list in fields. doDealAfterGetData writes those fields
 * back into the tagged views or opens the product picker, whose choice comes back through
 * DealDialogAction. Button action 1104 runs GoToFundTrade, which validates input, may first fetch
 * the account risk level (action 189), and shows a confirmation whose accept button calls
 * createReqFundTrade; ClearTradeData resets the shared state after a trade reply or a negative
 * error.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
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

public class TztTradeFundLiCaiLayout extends LayoutBase implements TradeInterface {
	/**
	 * Grid parsed from the latest 145 or 666 reply; row 0 is the header and row 1 is the record
	 * shown on screen and whose company code setFundTrade sends, so a 145 query must succeed
	 * before a trade request is built.
	 */
	private String[][] m_AyDealInfo;
	private TextView m_TopLabelTextView = null;
	/**
	 * Column positions reported by the server in reply fields; each stays -1 until a reply
	 * supplies it, and the display code checks for -1 before indexing a row.
	 */
	public int m_nStockIndex = -1;
	public int m_nAccountIndex = -1;
	public int m_nContractIndex = -1;
	public int m_nCancelIndex = -1;
	public int m_nStockNameIndex = -1;
	public int m_nFundStateIndex = -1;
	public int m_nPriceIndex = -1;
	public int m_nCompanyIndex = -1;
	public int m_nFengXianIndex = -1;
	public int m_nFundFengHongStateIndex = -1;
	public int m_nKeYongIndex = -1;
	
	private String m_sCurFundCode = ""; //当前基金代码
	private String m_sCurPrice    = ""; //当前价格
	private String m_sCurCompany  = ""; //基金名称
	private String m_sUsablePrice = ""; //可用资金
	private String m_sCurCompanyNum = ""; //基金代码
	/**
	 * Besides choosing the request in createReq, this tag also selects what doDealAfterGetData
	 * does with the reply; ClearTradeData sets it back to empty, which makes doDealAfterGetData
	 * blank the page.
	 */
	private String m_sReqTypeWithViewTag = "";//根据界面的Tag 定义Req 的类型
	/**
	 * Position in m_AyCanDoFundCodeList; for 4228 it also selects row index + 1 of
	 * pageData.m_pDwRect, because that grid keeps its header in row 0.
	 */
	private int m_nSelCanDoFundCodeIndex = -1;//选择 可进行交易基金 代码 索引
	/**
	 * Its entries depend on the last reply: "code  name" pairs after 353/354, bare codes after 355
	 * or 137, and company names after 154, so lookups must match whichever form is present.
	 */
	private LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<String>();//保存--可进行交易基金 代码 列表
	/**
	 * Filled row by row from the JJKYIndex column of a 355 reply and read at
	 * m_nSelCanDoFundCodeIndex to show the redeemable amount for one configuration.
	 */
	private LinkedList<String> m_AyFundKeYongList = new LinkedList<String>();
	private int   m_nSelJvETypeIndex = -1;//m_AyJvEType 中选中项的索引
	private ArrayList<String> m_AyJvEType = new ArrayList<String>();//退出页面下拉框的选项列表
	
	private int   m_nSelFenHongTypeIndex = -1;//保存选中的分红方式
	private ArrayList<String> m_AyFenHongType = new ArrayList<String>();//保存分红方式列表
	
	public String m_sCurDangQianSet = "";
	
	/**
	 * Appended in the same step as m_AyCanDoFundCodeList in getFundKaiHuSearch, so position i here
	 * holds the code of the company named at position i there.
	 */
	private LinkedList<String> m_AyKaiHuComPanyCode = new LinkedList<String>();//保存--可开户基金公司代码 列表
	
	/**
	 * Account grid from the 150 reply, dropped again in ClearTradeData.
	 */
	private String[][] m_AyAccountList = null;//保存账户的的列表
	/**
	 * MaxCount of the last 150 reply as text, or an empty string when a 145 reply had no rows.
	 */
	protected String m_nsMaxCount        = null;	
	protected int m_nCurFundCodeWithFxjb = -1; //当前（基金的）风险级别
	protected String m_sCurFundCodeWithFxjbName = ""; //当前（基金的）风险级别名称
	
    /**
     * setTitle runs before onInit because onInit builds the top label from pageData.m_sTitle on
     * non-phone layouts.
     */
    public TztTradeFundLiCaiLayout(Activity context,	tztRelativeLayout.RootContainerCallBack rootContainer, int PageType, CRect rc) {
        super(context, rootContainer,rc, PageType, true);
        setGravity(Gravity.LEFT);
        
        pageData.m_nPageType = PageType;
        setTitle();
        onInit();
	}
	/*---- 
	 |	功能 : 创建发送数据
	 ---*/
    @Override
    public void createReq(boolean bMsg)
	{
    	// Picks the action from m_sReqTypeWithViewTag: selector tags ask for the list of tradable
    	// products, code tags ask for one product's details (145), and tags that match nothing
    	// send no request.
    	Req pReq = null;
    	// Set before sending so SetReqErrorMsg knows a request from this page is outstanding.
    	m_bHaveSending = true;
    	if(m_sReqTypeWithViewTag.equals("gl_rengou_kerengou")){
			pReq = new Req(353,Req.TRADE,this);//查询可认购产品
		}else if(m_sReqTypeWithViewTag.equals("gl_rengou_jjcode")){
			// A product query with no code would return nothing useful, so the 145 request is
			// skipped until a code has been typed or picked.
			if(!Pub.IsStringEmpty(m_sCurFundCode)){
				pReq = new Req(145,Req.TRADE,this);//查询基金公司代码
			}
		}else if(m_sReqTypeWithViewTag.equals("gl_sengou_kerengou")){
			pReq = new Req(354,Req.TRADE,this);//查询可申购产品
		}else if(m_sReqTypeWithViewTag.equals("gl_sengou_jjcode")){
			if(!Pub.IsStringEmpty(m_sCurFundCode)){
				pReq = new Req(145,Req.TRADE,this); //查询基金公司代码
			}
		}else if(m_sReqTypeWithViewTag.equals("gl_tuichu_kerengou")){
			pReq = new Req(355,Req.TRADE,this);//查询可赎回产品
		}else if(m_sReqTypeWithViewTag.equals("gl_tuichu_jjcode")){
			if(!Pub.IsStringEmpty(m_sCurFundCode)){
				pReq = new Req(145,Req.TRADE,this); //查询基金公司代码
			}
		}else if(m_sReqTypeWithViewTag.equals("tzttradefundlichaichanping_fenhong_kefenhong")){
			// The dividend page reuses one selector for both steps: with no code yet it fetches
			// the product list (355), and once a code exists it fetches that product's details
			// (145).
			if(Pub.IsStringEmpty(m_sCurFundCode)){
				pReq = new Req(355,Req.TRADE,this);//查询可分红基金
			}else {
				pReq = new Req(145,Req.TRADE,this); //查询基金公司代码
			}

		}
		// pReq stays null for an unknown tag or a missing code, and then nothing is sent.
		if(pReq != null){
			// IsBg carries the caller's flag, so background refreshes through createBackReq and
			// user-started requests are marked apart.
			pReq.IsBg = bMsg;
			pReq.sendData();
		}
	}

	@Override
    public synchronized void getData(Req pReq) throws Exception 
	{
		// Synchronized so replies arriving on other threads update the shared fields and lists one
		// at a time.
		int nAction = pReq.action;
		switch(nAction)
		{
			case 150:
				getStockAccount(pReq);
				break;
			case 132:
				getQuery(pReq);
				break;
				/*--- 基金查询 ---*/
			case 145:
				getQueryFunds(pReq);
				break;
			//基金开户查询基金公司
			case 154:
				getFundKaiHuSearch(pReq);
				break;
			/*--- 基金交易 ---*/
			case 139:
			case 140:
			case 142:
			case 143:
			case 144:
			case 146:
			case 147:
			case 148:
			case 153:
				getFundTrade(pReq);
				break;
			case 666:
				getQueryFundShuHui(pReq);
				break;
			case 137://委托查询
				getQueryEntrust(pReq);
				break;
			//查询可进行交易的基金
			case 353:
			case 354:
				getQueryCanDoFund(pReq);
				break;
				//单独查询可赎回产品
			case 355:
				getJiHeQueryEntrust(pReq);
				break;
			// The risk-level reply ends the call here without dealAfterGetData, initData or
			// repaint, because getCheckFengXian continues the flow itself by re-entering
			// onbtnClicked with action 1104.
			case 189:
				getCheckFengXian(pReq);
				return;
			default:
				return;
		}
		// Runs only for the actions listed above; unknown actions leave through the default branch
		// without touching the page.
		dealAfterGetData(pReq);
		
		// A failure in initData is logged and swallowed so that repaint below still runs with the
		// newly parsed data.
		try{
			initData();
		}catch(Exception e){
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		
		repaint();
	}
	
	//获得当前日期
	public String GetNowDate(){
		// yyyyMMdd digits sort in date order, so getCheckFengXian can compare two such strings as
		// integers to tell whether a date has passed.
		Date date=new Date();          
		SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMdd");     
		return formatter.format(date);
	}
	
	/*---------------
	 |	功能 : 获得风险测评结果，过期时提示重新测评
	 ---*/
	private boolean getCheckFengXian(Req pReq) throws Exception
	{
		// Handles the action 189 reply: it either asks the user to retake an expired assessment or
		// stores the account's risk level and name in Rc.curAccount, then resumes the trade
		// through action 1104.
		pReq.Ans.GetInt("MaxCount");
		String sValidDate = pReq.Ans.GetString("valid_date");
		String sNowDate = GetNowDate();
		// An expiry date smaller than today's yyyyMMdd number means the assessment is out of date,
		// except for the three configurations listed; resetting the level to -1 makes
		// GoToFundTrade ask again next time.
		if(Pub.parseInt(sValidDate) < Pub.parseInt(sNowDate) && Rc.cfg.QuanShangID != 2100
				&& Rc.cfg.QuanShangID != 2000 && Rc.cfg.QuanShangID != 1400){
			Rc.curAccount.m_nFundLevelID = -1;
			Rc.curAccount.m_sFundLevelName = "";
			startDialog(pReq.action,record.m_sDialogTitle,"您的风险测评已过期，是否重新测评?",0);
			return true;
		}
		
		String sGrid = pReq.Ans.GetString("Grid");
		// With no grid, the reply's error number and message are taken as the level and its name
		// before the trade flow continues.
		if(Pub.IsStringEmpty(sGrid)){
			Rc.curAccount.m_nFundLevelID = pReq.errorNo;
			Rc.curAccount.m_sFundLevelName = pReq.errorMsg;
			onbtnClicked(new tztButtonClickStruct("", "1104", new CRect(0, 0, 0, 0), 0));
			return true;
		}
		
		// Rows are counted by line-feed characters; zero rows shows the reply's message instead of
		// continuing.
		int nRowCount = Req.CharCount(sGrid, 0x0A);
		if(nRowCount<=0){
			startDialog(901,"",pReq.errorMsg,1);
			return true;
		}
		
		String values[][] = Req.parseDealInfo(sGrid,nRowCount);
		// Two naming schemes for the level columns are accepted; the second key is only read when
		// the first is missing.
		int nLevelIndex = pReq.Ans.GetInt("KHFXJBIndex",-1);
		int nLevelNameIndex = pReq.Ans.GetInt("KHFXJBNameIndex",-1);
		if(nLevelIndex<0)
			nLevelIndex = pReq.Ans.GetInt("risklevelIndex",-1);
		if(nLevelNameIndex<0)
			nLevelNameIndex = pReq.Ans.GetInt("risklevelnameIndex",-1);
		// The level is taken from the last parsed row; with a header and one record that is row 1.
		Rc.curAccount.m_nFundLevelID = Pub.parseInt(values[values.length-1][nLevelIndex]);
		Rc.curAccount.m_sFundLevelName = values[values.length-1][nLevelNameIndex];
		onbtnClicked(new tztButtonClickStruct("", "1104", new CRect(0, 0, 0, 0), 0));
		return true;
	}
	
	/*---------------
	 |	功能 : 获得可开户基金公司
	 ---*/
	private boolean getFundKaiHuSearch(Req pReq) throws Exception
	{
		// Handles the action 154 reply by listing fund companies that accounts can be opened with,
		// putting names into the shared product list for the picker.
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount<=0) //没有数据
		{
			return true;
		}
		
		String sValue = pReq.Ans.GetString("Grid");
		if(Pub.IsStringEmpty(sValue)) return true;
		
		String values[][] = Req.parseDealInfo(sValue,nCount);
		if(values!=null&&values.length>0){
			// Both lists are cleared together so the name at each position still pairs with the
			// code at the same position.
			if(m_AyCanDoFundCodeList!=null){
				m_AyCanDoFundCodeList.clear();
			}
			if(m_AyKaiHuComPanyCode!=null)
				m_AyKaiHuComPanyCode.clear();
			// Resetting the selection to 0 keeps the index inside the new list.
			m_nSelCanDoFundCodeIndex = 0;
			int nCompanyCodeIndex = pReq.Ans.GetInt("jjgsdm",-1);
			int nCompanyNameIndex = pReq.Ans.GetInt("jjgsmc",-1);
			for(int i=0;i<values.length;i++){
				String sCompanyCode = "";
				String sCompanyName = "";
				String value[] = values[i];
				if(value==null||value.length<=0)
					continue;
				if(nCompanyCodeIndex>=0&&nCompanyCodeIndex<value.length&&
						nCompanyNameIndex>=0&&nCompanyNameIndex<value.length){
					sCompanyCode = value[nCompanyCodeIndex];
					sCompanyName = value[nCompanyNameIndex];
					// A row missing either value gets an empty code, but it is still added unless
					// one of the status markers is found.
					if(Pub.IsStringEmpty(sCompanyCode)||Pub.IsStringEmpty(sCompanyName))
						sCompanyCode = "";
					// Rows carrying the success or no-record status text are replies, not
					// companies, and are kept out of the list.
					if((sCompanyCode.indexOf("处理成功")<0)&&(sCompanyCode.indexOf("查无记录")<0)
							&&(sCompanyName.indexOf("处理成功")<0)&&(sCompanyName.indexOf("查无记录")<0)){
						m_AyCanDoFundCodeList.add(sCompanyName);
						m_AyKaiHuComPanyCode.add(sCompanyCode);
					}
				}
			}
			// An empty result after filtering tells the user no company is available for opening
			// an account.
			if(m_AyCanDoFundCodeList==null||m_AyCanDoFundCodeList.size()<=0){
				startDialog(901,record.m_sDialogTitle,"查无可开户基金记录!",3);
				return true;
			}
		}
		return true;
	}
	
	/*---------------
	 |	功能 : 获得交易成功后的数据
	 ---*/
	private void getFundTrade(Req pReq) throws Exception
	{
		// Handles every trade reply listed in getData: a blank message is replaced by a generic
		// success text before it is shown.
		if(Pub.IsStringEmpty(pReq.errorMsg))
		{
			pReq.errorMsg = "操作成功！";
		}
		
		// Flag 2 with the reply's error number lets the base class decide whether the page state
		// is wiped before the result dialog opens.
		ClearTradeData(2,pReq.errorNo,pReq.action);
		startDialog(901,record.m_sDialogTitle,pReq.errorMsg,1);
	}
	/*---------------
	 |	功能 : 获得查询可赎回优赎通数据
	 ---*/
	private boolean getQueryFundShuHui(Req pReq) throws Exception
	{
		// Handles the 666 reply; the usable amount falls back to "0.000" when the reply has no
		// StockNum field.
		String temp = pReq.Ans.GetString("StockNum");//可用资金
		if(temp == null)
			m_sUsablePrice = "0.000";
		else 
			m_sUsablePrice = temp;
		
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount<=0)
			return true;
		String sValue = pReq.Ans.GetString("Grid");
		if(Pub.IsStringEmpty(sValue))
			return true;			
		// nCount + 1 rows are requested from the parser because row 0 is the header; MaxCount 3
		// gives 4 rows.
		this.m_AyDealInfo = Req.parseDealInfo(sValue,nCount+1);
		if(m_AyDealInfo!=null&&m_AyDealInfo.length>0){
			DealIndex(pReq);
		}
		return true;
	}
	/*---------------
	 |	功能 : 获得查询可委托基金
	 ---*/
	private boolean getQueryCanDoFund(Req pReq) throws Exception
	{
		// Handles 353 and 354 replies by filling the shared list with "code  name" entries for the
		// picker; an empty reply reports that no product was found, worded by page type.
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount<=0)
		{
			String text = "理财产品";
			// 4223 gets the redeemable-product wording; every other page type gets the general
			// one.
			if(pageData.m_nPageType ==4223){
				text = "可退出理财产品";
			}else{
				text = "理财产品信息";
			}
			startDialog(901,record.m_sDialogTitle,"查无"+text,3);
			return true;
		}
		String sValue = pReq.Ans.GetString("Grid");
		if(Pub.IsStringEmpty(sValue)) return true;
		
		String values[][] = Req.parseDealInfo(sValue,nCount);
		if(values!=null&&values.length>0) {
			if(m_AyCanDoFundCodeList!=null)
				m_AyCanDoFundCodeList.clear();
			m_nSelCanDoFundCodeIndex = 0;
			// The code and name column positions come from the reply; a row is used only when the
			// code column fits inside it.
			int nCodeIndex  = pReq.Ans.GetInt("jjdmindex",-1);
			int nNameIndex = pReq.Ans.GetInt("JJMCIndex",-1);
			for(int i=0;i<values.length;i++){
				String sFundCode = "";
				String sFundName = "";
				String value[] = values[i];
				if(value==null||value.length<=0)
					continue;
				if(nCodeIndex>=0&&nCodeIndex<value.length){
					sFundCode = value[nCodeIndex];
					sFundName = value[nNameIndex];
					if(Pub.IsStringEmpty(sFundCode))
						sFundCode = "";
					if(Pub.IsStringEmpty(sFundName))
						sFundName = "";
					// Only the code is checked for status markers; entries are stored as code, two
					// spaces, name, which the code text watcher relies on to match a typed code.
					if((sFundCode.indexOf("处理成功")<0)&&(sFundCode.indexOf("查无记录")<0)){
						if(m_AyCanDoFundCodeList!=null)
							m_AyCanDoFundCodeList.add(sFundCode+"  "+sFundName);
					}
				}
			}
			if(m_AyCanDoFundCodeList==null||m_AyCanDoFundCodeList.size()<=0){
				String text = "理财产品记录!";
				if(pageData.m_nPageType ==4221){
					text = "可认购理财产品";
				}else if(pageData.m_nPageType ==2502){
					text = "可申购理财产品";
				}
				startDialog(901,record.m_sDialogTitle,"查无"+text,3);
			}
		}
		return true;
	}
	/*---------------
	 |	功能 : 获得查询集合委托
	 ---*/
	private boolean getJiHeQueryEntrust(Req pReq) throws Exception{
		// Handles the 355 reply: keeps the whole grid in pageData.m_pDwRect for the dividend page,
		// lists bare product codes, and records each row's available amount.
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount<=0){
			String text = "可退出理财产品";
			if(pageData.m_nPageType !=4223){
				text = "理财产品信息";
			}
			startDialog(901,record.m_sDialogTitle,"查无"+text,3);
			return true;
		}		
		String sGrid = pReq.Ans.GetString("Grid");
		if(sGrid == null) 
			return true;
		// MaxCount + 1 rows because row 0 is the header; the loop below starts at row 1, so list
		// position i comes from grid row i + 1.
		pageData.m_pDwRect = Req.parseDealInfo(sGrid,nCount+1);
		if(pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1){
			int nCodeIndex  = pReq.Ans.GetInt("jjdmindex",-1);//基金代码
			// Kept in a field because doDealAfterGetData and the available-amount list both depend
			// on this column.
			m_nKeYongIndex = pReq.Ans.GetInt("JJKYIndex",-1);
			if(m_AyCanDoFundCodeList!=null)
				m_AyCanDoFundCodeList.clear();
			if(m_AyFundKeYongList!=null)
				m_AyFundKeYongList.clear();
			for(int i=1;i<pageData.m_pDwRect.length;i++){
				String value[] = pageData.m_pDwRect[i];
				if(value==null)
					continue;
				// Column indexes are checked against row 1's length, the first data row.
				if(nCodeIndex>=0&&nCodeIndex<pageData.m_pDwRect[1].length){
					String sFundCode = value[nCodeIndex];
					if(!Pub.IsStringEmpty(sFundCode)){
						if((sFundCode.indexOf("处理成功")<0)&&(sFundCode.indexOf("查无记录")<0)){
							if(m_AyCanDoFundCodeList!=null)
								m_AyCanDoFundCodeList.add(sFundCode);
						}
					}
				}
				if(m_nKeYongIndex>=0&&m_nKeYongIndex<pageData.m_pDwRect[1].length){
					if(m_AyFundKeYongList!=null)
						m_AyFundKeYongList.add(value[m_nKeYongIndex]);
				}
			}
			if(m_AyCanDoFundCodeList==null||m_AyCanDoFundCodeList.size()<=0){
				String text = "可退出理财产品";
				if(pageData.m_nPageType !=4223){
					text = "理财产品信息";
				}
				startDialog(901,record.m_sDialogTitle,"查无"+text,3);
			}
			// Column positions for name, state, price, company, code and dividend setting are read
			// so setCanDoFundData can show fields from m_pDwRect.
			DealIndex(pReq);
		}
		return true;
	} 
	/*---------------
	 |	功能 : 获得查询委托列表数据
	 ---*/
	private boolean getQueryEntrust(Req pReq) throws Exception
	{
		// Handles the 137 entrust reply by collecting fund codes from data rows 1 onward into the
		// shared list; rows with no code or a status marker are skipped.
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount<=0)
		{
			return true;
		}
		String sGrid = pReq.Ans.GetString("Grid");
		if(sGrid == null) 
			return true;
		
		String values[][] = Req.parseDealInfo(sGrid,nCount+1);
		if(values!=null&&values.length>1){
			int nCodeIndex  = pReq.Ans.GetInt("jjdmindex",-1);
			if(m_AyCanDoFundCodeList!=null)
				m_AyCanDoFundCodeList.clear();
			// Row 0 is the header, so collection starts at row 1; with MaxCount 2 the parser gets
			// 3 rows and rows 1 and 2 are read.
			for(int i=1;i<values.length;i++){
				String value[] = values[i];
				if(value==null)
					continue;
				if(nCodeIndex>=0&&nCodeIndex<values[1].length){
					String sFundCode = value[nCodeIndex];
					if(!Pub.IsStringEmpty(sFundCode)){
						if((sFundCode.indexOf("处理成功")<0)&&(sFundCode.indexOf("查无记录")<0)){
							if(m_AyCanDoFundCodeList!=null)
								m_AyCanDoFundCodeList.add(sFundCode);
						}
					}
				}
			}
			if(m_AyCanDoFundCodeList==null||m_AyCanDoFundCodeList.size()<=0){
				String text = "理财产品信息";
				if(pageData.m_nPageType ==2516){
					text = "可分红理财产品";
				}else if(pageData.m_nPageType ==2503){
					text = "可赎回理财产品";
				}
				startDialog(901,record.m_sDialogTitle,"查无"+text,3);
			}
		}
		return true;
	} 
	/*---------------
	 |	功能 : 获得查询同步数据
	 ---*/
	private boolean getQuery(Req pReq) throws Exception
	{
		// Handles the 132 reply by looking for the renminbi row and storing its usable balance.
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount<=0)
			return true;
		String sGrid = pReq.Ans.GetString("Grid");
		if(sGrid == null) 
			return true;
		// Rows are counted by line-feed characters in the grid.
		String value[][] = Req.parseDealInfo(sGrid,Req.CharCount(sGrid, 0x0A));
		int  nUsableIndex = pReq.Ans.GetInt("usableindex",-1);//可用
		int  nCurrencyIndex = pReq.Ans.GetInt("currencyindex",-1);//币种
		// Every matching row overwrites m_sUsablePrice, so the last renminbi row wins.
		for(int i=0;i<value.length;i++){
			if(value[i][nCurrencyIndex].equals("人民币")){
				if(nUsableIndex>=0&&nUsableIndex<value[0].length)
					m_sUsablePrice = value[i][nUsableIndex];
			}
		}
		return true;
	}
	/*---------------
	 |	功能 : 获得股东卡
	 ---*/
	private boolean getStockAccount(Req pReq) throws Exception 
	{
		// Handles the 150 reply: copies title, code and price when present, then parses the
		// account grid when MaxCount is positive.
		m_sCurCompany = "";
		String strValue = pReq.Ans.GetString("Title");
		if(strValue != null){
			m_sCurCompany = strValue;
		}
		
		strValue = "";
		strValue = pReq.Ans.GetString("StockCode");
		if(strValue != null){
			m_sCurFundCode = strValue;
		}
		
		strValue = "";
		strValue = pReq.Ans.GetString("Price");
		if(strValue != null){
			m_sCurPrice = strValue;
		}
		
		// MaxCount 0 or less returns after the scalar fields are set, leaving m_AyAccountList as
		// it was.
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount <=0) 
			return true;
		else
			m_nsMaxCount = String.valueOf(nCount);

		String sValue = pReq.Ans.GetString("Grid");
		if(sValue == null)
			return true;

		m_AyAccountList = Req.parseDealInfo(sValue,nCount);
		if(m_AyAccountList != null)
		{
			nCount = m_AyAccountList.length;
		}
		
		return true;
	}	
	
	/*---------------
	 |	功能 : 获得基金公司查询数据
	 ---*/
	private boolean getQueryFunds(Req pReq) throws Exception 
	{
		// Handles the 145 reply: stores column positions, parses the product grid, reads the
		// usable balance and records the product's risk level for the check in GoToFundTrade.
		m_nStockIndex = pReq.Ans.GetInt("StockIndex",-1);
		m_nAccountIndex = pReq.Ans.GetInt("AccountIndex",-1);
		m_nContractIndex = pReq.Ans.GetInt("ContactIndex",-1);
		m_nCancelIndex = pReq.Ans.GetInt("DrawIndex",-1);		
		m_nFengXianIndex = pReq.Ans.GetInt("risklevelnameindex",-1);
		int nCount = pReq.Ans.GetInt("MaxCount");
		if(nCount <=0)
		{ 
			m_nsMaxCount = ""; 
			return true;
		}
		
		String sValue = pReq.Ans.GetString("Grid");
		if(sValue == null)
			return true;
		
		// Here rows are counted by carriage-return characters in the grid.
		this.m_AyDealInfo = Req.parseDealInfo(sValue,Req.CharCount(sValue,0x0D));
		
		if(m_AyDealInfo != null)
		{
			int nRow = m_AyDealInfo.length;
			if(nRow>=2)
			{
				int nCol = m_AyDealInfo[0].length;
				
			}
		}

		// DealIndex overwrites m_nStockIndex with the jjdmindex column set a few lines above.
		DealIndex(pReq);
		// A missing Usable field becomes "0.000" so the usable-amount view never receives null.
		sValue = pReq.Ans.GetString("Usable");
		m_sUsablePrice = sValue;
		if(sValue == null) 
			m_sUsablePrice = "0.000";	
		
		// Two naming schemes for the risk columns; the second key is read only when the first is
		// missing.
		int nFengXianNameIndex = pReq.Ans.GetInt("fxjbnameindex",-1);
		int nFengXianIndex = pReq.Ans.GetInt("jjfxjbindex",-1);
		if(nFengXianNameIndex<0)
			nFengXianNameIndex = pReq.Ans.GetInt("RiskLevelNameIndex",-1);
		if(nFengXianIndex<0)
			nFengXianIndex = pReq.Ans.GetInt("RiskLevelIndex",-1);
		String sFengXianName = "";
		if(nFengXianNameIndex>=0){
			// Risk values come from the last parsed row; with a header and one record that is the
			// same row 1 the display uses.
			sFengXianName = m_AyDealInfo[m_AyDealInfo.length-1][nFengXianNameIndex];
		}
		m_sCurFundCodeWithFxjbName = sFengXianName;
		int nFengXianValue = -1;
		if(nFengXianIndex>=0){
			String sFengXian = m_AyDealInfo[m_AyDealInfo.length-1][nFengXianIndex];
			nFengXianValue = Pub.parseInt(sFengXian);
		}
		
		// -1 means no level column was given; GoToFundTrade compares this value against the
		// account's level.
		m_nCurFundCodeWithFxjb = nFengXianValue;
		return true;
	}
	
	private void DealIndex(Req pReq) throws Exception {
		// Reads column positions shared by the 145, 666 and 355 replies; a missing key leaves the
		// index at -1.
		m_nStockNameIndex = pReq.Ans.GetInt("jjmcindex",-1);	
		m_nFundStateIndex = pReq.Ans.GetInt("jjstateindex",-1);
		m_nPriceIndex = pReq.Ans.GetInt("priceindex",-1);
		m_nCompanyIndex = pReq.Ans.GetInt("jjgsdm",-1);
		m_nStockIndex = pReq.Ans.GetInt("jjdmindex",-1);
		m_nFundFengHongStateIndex = pReq.Ans.GetInt("currentset",-1);
	}
	
	/*---------------
	 |	功能 : 设置请求值
	 ---*/
	@Override
	public byte[] setData(Req pReq) throws Exception 
	{
		// Each branch fills fields on pReq through addFunction and SetString and returns null;
		// actions without a branch also return null and add nothing.
		int nAction = pReq.action;
		switch(nAction)
		{
			case 150:
				return setStockAccount(pReq);
				
			case 132:
			case 137:
				return setQuery(pReq);
			/*--- 基金查询 ---*/
			case 145:
			case 355:
			case 666:
				return setQueryFunds(pReq);
			//查询可进行交易的基金
			case 353:
			case 354:
				return setQueryCanDoFund(pReq);
			/*--- 基金交易 ----*/
			case 139:
			case 140:
			case 144:
			{
				return setFundTrade(pReq);
			}
			case 189:
				return setFengXianQuery(pReq);
			case 142:
				return setJJFHTypeChange(pReq);
			default:
				return null;
		}
	}
	/**
	 * For the risk query only the function header is added, with no extra fields.
	 */
	public byte[] setFengXianQuery(Req pReq) throws Exception {
		try{
			pReq.addFunction();
		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Sends the cached company, the current code and the chosen dividend option as its spinner
	 * position; the second option becomes FHTYPE "1".
	 */
	private byte[] setJJFHTypeChange(Req pReq) throws Exception {
		try{
			pReq.addFunction();
			pReq.SetString("JJDJGSDM", m_sCurCompany);
			pReq.SetString("FUNDCODE", m_sCurFundCode);
			pReq.SetString("FHTYPE", ""+m_nSelFenHongTypeIndex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public byte[] setQuery(Req pReq) throws Exception 
	{
		try{
			// Asks for up to 1000 rows starting at position 0.
			pReq.addFunction();
			pReq.SetString("StartPos","0");
			pReq.SetString("MaxCount","1000");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public byte[] setQueryCanDoFund(Req pReq) throws Exception 
	{
		try{
			// Company and code are sent empty so the server returns every product it allows, up to
			// 1000 rows from position 1.
			pReq.addFunction();
			pReq.SetString("JJDJGSDM","");
			pReq.SetString("FUNDCODE","");
			pReq.SetString("StartPos","1");
			pReq.SetString("MaxCount","1000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

	private byte[] setFundTrade(Req pReq) throws Exception {
		try{
			pReq.addFunction();
			// Subscription and purchase share a branch and send a buy direction with MONEY;
			// redemption sends Price and the selected continue option instead.
			switch(pReq.action)
			{
				case 139://申购
				case 144://认购
					pReq.SetString("Direction","B");//买入方向
					// Two encodings: separate named fields, or one Hsstring of CRLF-separated
					// key=value pairs for the other protocol.
					if(Rc.m_bProtocol2013){
						pReq.SetString("FUNDCODE",m_sCurFundCode);
						// The company code comes from row 1 of the product grid filled by the 145
						// reply for this code.
						pReq.SetString("JJDJGSDM",this.m_AyDealInfo[1][m_nCompanyIndex]);
						pReq.SetString("MONEY", m_sCurPrice);
					}else{
						// With code 123456, company code C and amount 1000 this builds
						// "\r\nFUNDCODE=123456\r\nJJDJGSDM=C\r\nMONEY=1000\r\n".
						pReq.SetString("Hsstring", "\r\nFUNDCODE="+m_sCurFundCode + "\r\nJJDJGSDM=" + this.m_AyDealInfo[1][m_nCompanyIndex] +
								"\r\nMONEY="+ m_sCurPrice + "\r\n");
					}
					break;
				case 140://退出
				{
					if(Rc.m_bProtocol2013){
						pReq.SetString("FUNDCODE",m_sCurFundCode);
						pReq.SetString("JJDJGSDM",this.m_AyDealInfo[1][m_nCompanyIndex]);
						pReq.SetString("Price", m_sCurPrice);
						// The continue option is left out of the request for the two
						// configurations listed.
						if(Rc.cfg.QuanShangID != 2200  && Rc.cfg.QuanShangID != 2201){
							pReq.SetString("Continue",""+m_nSelJvETypeIndex);
						}
					}else{
						pReq.SetString("Hsstring", "\r\nFUNDCODE="+m_sCurFundCode + "\r\nJJDJGSDM=" + this.m_AyDealInfo[1][m_nCompanyIndex] +
								"\r\nPrice="+m_sCurPrice + "\r\nContinue="+m_nSelJvETypeIndex + "\r\n");
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	private byte[] setStockAccount(Req pReq) throws Exception {
		try{
			pReq.addFunction();
			pReq.SetString("StartPos","1");
			pReq.SetString("MaxCount","100");
			pReq.SetString("StockCode",m_sCurFundCode);
			pReq.SetString("NeedCheck", "0");
			// The extra direction field is added only for this cabinet type, action and
			// configuration together.
			if(Rc.cfg.m_nGuiTaiType == 2 && pReq.action == 150 && Rc.cfg.QuanShangID==3800){
				pReq.SetString("direction", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}

	/**
	 * 666 and 355 send an empty company and the current code; 145 sends the code in whichever
	 * protocol encoding is active.
	 */
	private byte[] setQueryFunds(Req pReq) throws Exception {
		try{
			pReq.addFunction();
			if(pReq.action == 666 || pReq.action == 355 ){
				pReq.SetString("JJDJGSDM","");
				pReq.SetString("FUNDCODE",m_sCurFundCode);
				pReq.SetString("startpos","0");
				pReq.SetString("maxcount","100");
			}else {
				pReq.SetString("startpos","0");
				pReq.SetString("maxcount","100");
				//hsstring
				if(Rc.m_bProtocol2013){
					pReq.SetString("FUNDCODE",m_sCurFundCode);
				}else{
					pReq.SetString("Hsstring", "\r\nFUNDCODE="+m_sCurFundCode + "\r\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	/*---------------
	 |	功能 : 根据返回结果 处理相关的动作，如界面上控件或Toolbar 的刷新界面控件 或 显示对应的界面
	 ---*/
	public void doDealAfterGetData(Req pReq)
    {
		// Product-detail replies fill the name, usable amount, net value and risk views of the
		// current page from row 1, then return so none of the tag-based handling below runs.
		if(pReq.action == 145 || pReq.action == 666 ){
			String sFundname = "";
			String sPrice = "";
			String safeLevel = "";
			String sFengXian = "";
			// Each value stays empty unless its column index is inside row 1; with m_nPriceIndex 3
			// and a five-column row the net value is row1[3].
			if(m_AyDealInfo != null&&m_AyDealInfo.length>1){
				String sKeYong = m_sUsablePrice;//可用
				if(m_nStockNameIndex>=0&&m_nStockNameIndex<m_AyDealInfo[1].length){
					sFundname = m_AyDealInfo[1][m_nStockNameIndex];//基金名称
				}
				if(m_nFundStateIndex>=0&&m_nFundStateIndex<m_AyDealInfo[1].length){
					safeLevel = m_AyDealInfo[1][m_nFundStateIndex];//基金状态
				}
				Pub.IsStringEmpty(safeLevel);
				if(m_nPriceIndex>=0&&m_nPriceIndex<m_AyDealInfo[1].length){
					sPrice = m_AyDealInfo[1][m_nPriceIndex];//基金净净值
				}
				if(m_nFengXianIndex>=0&&m_nFengXianIndex<m_AyDealInfo[1].length){
					sFengXian = m_AyDealInfo[1][m_nFengXianIndex];//风险
				}
				
				switch(pageData.m_nPageType)
				{
					case 4221:		
					{		
						DoThingWithViewTag(findViewWithTag("gl_rengou_jjname"), 2, sFundname);
						DoThingWithViewTag(findViewWithTag("gl_rengou_keyongjine"), 2, sKeYong);
						DoThingWithViewTag(findViewWithTag("gl_rengou_jjjingzhi"), 2, sPrice);
						DoThingWithViewTag(findViewWithTag("gl_rengou_fengxian"), 2, sFengXian);
						break;
					}
					case 4222:
					{	
						DoThingWithViewTag(findViewWithTag("gl_sengou_jjname"), 2, sFundname);
						DoThingWithViewTag(findViewWithTag("gl_sengou_keyongjine"), 2, sKeYong);
						DoThingWithViewTag(findViewWithTag("gl_sengou_jjjingzhi"), 2, sPrice);
						DoThingWithViewTag(findViewWithTag("gl_sengou_fengxian"), 2, sFengXian);
						break;
					}
					case 4223:
					{	
						DoThingWithViewTag(findViewWithTag("gl_tuichu_jjname"), 2, sFundname);
						DoThingWithViewTag(findViewWithTag("gl_tuichu_jjjingzhi"), 2, sPrice);
						// For this configuration the redeemable amount is the per-product value
						// from the 355 reply at the selected position, not the general usable
						// balance.
						if(Rc.cfg.QuanShangID ==  2000){
							if(m_nSelCanDoFundCodeIndex>-1&&m_AyFundKeYongList.size()>0){
								DoThingWithViewTag(findViewWithTag("gl_tuichu_ketuijine"), 2, m_AyFundKeYongList.get(m_nSelCanDoFundCodeIndex));
							}
						}else{
							DoThingWithViewTag(findViewWithTag("gl_tuichu_ketuijine"), 2, sKeYong);
						}
						DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2, sFengXian);
						DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2, sFengXian);
						DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2, sFengXian);
						DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2, sFengXian);
						break;
					}
					case 4228:	
					{
						DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjname"), 2, sFundname);
						break;
					}
					default:
						break;
				}
			}
			return;
		}
		// After a list query from a selector tag, the returned products are offered in the picker
		// with a title matching the page.
		if(m_sReqTypeWithViewTag.equals("gl_rengou_kerengou")){
			//可认购基金
			showDialogWithCanDoFund("可认购理财产品");
		}else if(m_sReqTypeWithViewTag.equals("gl_sengou_kerengou")){
			showDialogWithCanDoFund("可申购理财产品");
		}else if(m_sReqTypeWithViewTag.equals("gl_tuichu_kerengou")){
			showDialogWithCanDoFund("可退出理财产品");
		}else if(m_sReqTypeWithViewTag.equals("tzttradefundlichaichanping_fenhong_kefenhong")){
			showDialogWithCanDoFund("可分红基金");
		}else if(m_sReqTypeWithViewTag.equals("")){	
			int nPageType = pageData.m_nPageType;
			switch(nPageType)
			{
				case 4221:		
				{	
					DoThingWithViewTag(findViewWithTag("gl_rengou_kerengou"), 2, "查询可认购基金");
					DoThingWithViewTag(findViewWithTag("gl_rengou_jjname"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_rengou_keyongjine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_rengou_jjjingzhi"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_rengou_jjcode"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_rengou_jine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_rengou_fengxian"), 2, "");
					break;
				}
				case 4222:	
				{	
					DoThingWithViewTag(findViewWithTag("gl_sengou_kerengou"), 2, "查询可申购基金");
					DoThingWithViewTag(findViewWithTag("gl_sengou_jjname"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_keyongjine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_jjjingzhi"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_jjcode"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_jine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_sengou_fengxian"), 2, "");
					break;
				}
				case 4223:
				{
					DoThingWithViewTag(findViewWithTag("gl_tuichu_kerengou"), 2, "查询可赎回基金");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_jjname"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_jjjingzhi"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_ketuijine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_jjcode"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_jine"), 2, "");
					DoThingWithViewTag(findViewWithTag("gl_tuichu_fengxian"), 2, "");
					break;
				}
				case 4228:
				{
					DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjname"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"), 2, "");
					break;
				}
				default:
					break;
			}
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}else if(m_sReqTypeWithViewTag.equals("")){
			
		}
    }
	/*---------------
	 |	功能 : 对话框回调
	 ---*/
	@Override
	public void DealDialogAction(int nDialogID,int nButtonID,String sEditText)
	{
		// Dialog 901 is the plain message dialog used throughout, so its buttons need no action.
		if(nDialogID == 901)
			return;
		// Dialog 909 is the product picker from showDialogWithCanDoFund; the button ID is the
		// picked position, and setCanDoFundData(1) also copies the entry into the code field.
		if(nDialogID ==  909){
			m_nSelCanDoFundCodeIndex = nButtonID;
			setCanDoFundData(1);
		}else {
			// Button 23 accepts a confirmation: for dialog 189, the expired-assessment prompt, it
			// opens page 2150, and for a page-type dialog it sends the trade.
			if(nButtonID==23){
				switch(nDialogID)	
				{
					case 189:
						ChangePage(2150, true);
						return;
					case 4221:
					case 4222:
					case 4223:	
					case 4228:
						createReqFundTrade();
						break;
					default:
						break;
					}
			}
		}
	}
	/*---------------
	 |	功能 : 基金交易
	 ---*/
	public void createReqFundTrade(){
		// Maps the page type to the trade action (144, 139, 140, 142) and sends it in the
		// foreground; other page types send nothing.
		Req pReq = null;
		m_bHaveSending = true;
		switch(pageData.m_nPageType)	
		{
			case 4221://  认购操作
				pReq = new Req(144,Req.TRADE,this);
				break;	
			case 4222://申购操作
				pReq = new Req(139,Req.TRADE,this); 
				break;
			case 4223://回购(赎回操作)
				pReq = new Req(140,Req.TRADE,this); 
				break;
			case 4228://分红方案修改
				pReq = new Req(142,Req.TRADE,this); 
				break;
		}
		if(pReq != null){
			pReq.IsBg = false;
			pReq.sendData();
		}
	}
	/**
	 * Shows the picked list entry on the page; nIsSetGPDM 1 also makes it the current code and
	 * puts it in the code field, while 0 only updates the selector text because the code was
	 * already typed.
	 */
	public void setCanDoFundData(int nIsSetGPDM){
		View  pTextViewSelect = null;
		View  pViewToSet = null;
		switch(pageData.m_nPageType)	
		{
			case 4223:
				pTextViewSelect = findViewWithTag("gl_tuichu_kerengou");
				pViewToSet = findViewWithTag("gl_tuichu_jjcode");
				break;
			case 4221:
				pTextViewSelect = findViewWithTag("gl_rengou_kerengou");
				pViewToSet = findViewWithTag("gl_rengou_jjcode");
				break;
			case 4222:
				pTextViewSelect = findViewWithTag("gl_sengou_kerengou");
				pViewToSet = findViewWithTag("gl_sengou_jjcode");
				break;
			case 4228:
			{
				// On the dividend page the selector shows the chosen code, and the other fields
				// come from m_pDwRect, the grid kept from the 355 reply.
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0){
					String itemText = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
					if(itemText == null)
						itemText = "";
					DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 2, itemText);
				}
				if(pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1){
					//[0]基金当前比例
					if(m_nPriceIndex>-1){
						// The +1 skips the header row; picking the first entry (index 0) reads
						// grid row 1.
						DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjcurrendset"), 2, pageData.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nPriceIndex]);
					}
					//[1]基金名称
					if(m_nStockNameIndex>-1){
						DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjname"), 2, pageData.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nStockNameIndex]);
					}
					//[2]基金状态
					if(m_nFundFengHongStateIndex>-1){
						DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"), 2, pageData.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nFundFengHongStateIndex]);
					}
					//[3]基金代码
					if(m_nStockIndex>-1){
						// The code taken from the grid becomes m_sCurFundCode, which
						// setJJFHTypeChange sends as FUNDCODE.
						m_sCurFundCode = pageData.m_pDwRect[m_nSelCanDoFundCodeIndex+1][m_nStockIndex];
					}
				}
			}
			return;
		}
		
		// Only text views are updated; an empty list clears the selector text.
		if(pTextViewSelect!=null&&pTextViewSelect instanceof TextView){
			if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0){
				String itemText = m_AyCanDoFundCodeList.get(m_nSelCanDoFundCodeIndex);
				if(itemText == null)
					itemText = "";
				DoThingWithViewTag(pTextViewSelect, 2, itemText);
				if(nIsSetGPDM==1){
					m_sCurFundCode = itemText;
					DoThingWithViewTag(pViewToSet, 2, itemText);
				}
			}else {
				DoThingWithViewTag(pTextViewSelect, 2, "");
			}
		}
	}
	/**
	 * Copies the shared list into an array and opens picker 909; a null title becomes empty so the
	 * caption is just the select prefix.
	 */
	private void showDialogWithCanDoFund(String sTitle){
		if(sTitle==null)
			sTitle = "";
		if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0){ 
			 	String[] itemName = new String[m_AyCanDoFundCodeList.size()];
				for(int i=0;i<m_AyCanDoFundCodeList.size();i++){
					itemName[i] = m_AyCanDoFundCodeList.get(i);
				}
				new MyDialog(getContext(),this,909,"选择"+sTitle,itemName); 
				resetDialog(); 
		}
	}
	/*---------------
	 |	功能 : 循环自发请求 
	 ---*/
    @Override
    public void createBackReq(boolean bMsg)
	{
        // The base refresh runs first, then the request chosen by m_sReqTypeWithViewTag is re-sent
        // with the same foreground or background flag.
        super.createBackReq(bMsg);
        createReq(bMsg);
	}
	
	//按钮点击
	@Override
	public void onbtnClicked(tztButtonClickStruct pButton) {
		// Action 1104 is the trade confirmation, also re-issued by getCheckFengXian after the risk
		// level arrives; other actions go to the base class.
		if(pButton.m_nAcrion == 1104){
			GoToFundTrade();
		}else {
			super.onbtnClicked(pButton);
		}
		
	}
	//去交易
	public void GoToFundTrade(){
		// Checks run in order: code present, then per page a letters-and-digits code and a valid
		// amount, then page-specific rules, the product-code filter and finally the risk check
		// before the confirm dialog.
		if(Pub.IsStringEmpty(m_sCurFundCode)){
			startDialog(901,record.m_sDialogTitle, "请输入理财产品代码!", 3);
			return;
		}
		final	StringBuffer  stringBuffer = new StringBuffer();
		String sPrice = "";
		String sCodeType = "";
		String sPriceType = "";
		String sCode = "";
		String sCompany = "";
		switch(pageData.m_nPageType)	
		{
			//认购
			case 4221:		
			{	
				sPrice = TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_rengou_jine");
				sCode = TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_rengou_jjcode");
				sCompany =  TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_rengou_jjname");
				sCodeType	= "产品代码";
				sPriceType	= "认购金额";
				// A code failing the letters-and-digits check reports the code first, so the
				// amount is checked only after the code passes.
				if(!Pub.IsNumLetter(sCode)){
					startDialog(901,record.m_sDialogTitle, "请输入"+sCodeType, 3);
					return;
				}else{
					if(!Pub.IsFloatFormat(sPrice, true)){
						startDialog(901,record.m_sDialogTitle, "请输入"+sPriceType, 3);
						return;
					}
				}
			}
				break;
				//申购
			case 4222:	
			{	
				sPrice = TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_sengou_jine");
				sCode = TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_sengou_jjcode");
				sCompany =  TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_sengou_jjname");
				sCodeType	= "产品代码";
				sPriceType	= "参与金额";
				if(!Pub.IsNumLetter(sCode)){
					startDialog(901,record.m_sDialogTitle, "请输入"+sCodeType, 3);
					return;
				}else{
					if(!Pub.IsFloatFormat(sPrice, true)){
						startDialog(901,record.m_sDialogTitle, "请输入"+sPriceType, 3);
						return;
					}
				}
			}
				break;
				//退出
			case 4223:
			{
				sPrice = TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_tuichu_jine");
				sCode = TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_tuichu_jjcode");
				sCompany =  TztDealSysView.getText(TztTradeFundLiCaiLayout.this, "gl_tuichu_jjname");
				sCodeType	= "产品代码";
				sPriceType	= "退出金额";
				if(!Pub.IsNumLetter(sCode)){
					startDialog(901,record.m_sDialogTitle, "请输入"+sCodeType, 3);
					return;
				}else{
					if(!Pub.IsFloatFormat(sPrice, true)){
						startDialog(901,record.m_sDialogTitle, "请输入"+sPriceType, 3);
						return;
					}
				}
			}
		}
		// The confirmation text lists code, name and amount; some page types replace it with their
		// own text below.
		stringBuffer.append("理财产品代码："+sCode+"\r\n");
		stringBuffer.append("理财产品名称："+sCompany+"\r\n");
		stringBuffer.append(sPriceType+"："+sPrice+"\r\n");
		stringBuffer.append("是否同意发出该笔委托?");
		String dialogText = stringBuffer.toString();
		// Page types in this group require a non-empty amount, 2527 requires a company code, and
		// 4228 and 4260 build their text from the selected spinner option.
		switch(pageData.m_nPageType)	
		{
			//金额不能为空
			case 2502:
			case 2503:
			case 4221:
			case 4252:
			case 4253:
			case 4254:
			{
				if(sPrice.equals("")){
					startDialog(901, record.m_sDialogTitle,"请输入"+sPriceType, 3);
					return;
				}
				break;
			}
			case 2527:
			{
				dialogText = "理财产品代码: "+m_sCurCompanyNum+"\r\n"+
				"理财产品名称: "+m_sCurCompany+"\r\n";
				if(m_sCurCompanyNum.equals("")){
					startDialog(901, record.m_sDialogTitle,"理财产品代码不能为空", 3);
					return;
				}
				break;
			}
			//修改分红方案
			case 4228:
			{
				// Uses the selected dividend option by position; m_nSelFenHongTypeIndex is set to
				// 0 when the spinner is built and updated on each selection.
				dialogText = "产品代码: "+m_sCurFundCode+"\r\n"+
				"产品名称: "+m_sCurCompany+"\r\n"+
				"分红方式: "+m_AyFenHongType.get(m_nSelFenHongTypeIndex)+"\r\n";
				break;
			}
			case 4260:
			{
				dialogText = "理财产品代码: "+m_sCurFundCode+"\r\n"+
				"理财产品名称: "+m_sCurCompany+"\r\n" +
				"分红方式: "+m_AyJvEType.get(m_nSelJvETypeIndex)+ "\r\n";
				break;
			}
			default:
				break;
		}
		// For page types that need filtering, the typed code must pass Rc.IsFundCode or the trade
		// stops with a message.
		if(Pub.IsNeedFilterQuest(pageData.m_nPageType)){
			if(!Rc.IsFundCode(sCode, false)){
				startDialog(901,record.m_sDialogTitle,"请输入正确的星河理财产品代码!",3);
				return;
			}
		}
		// The entered amount is kept in m_sCurPrice because setFundTrade sends that field, not the
		// view text.
		if(!Pub.IsStringEmpty(sPrice))
			m_sCurPrice = sPrice;
		// The risk check applies only to subscription and purchase, and only when the
		// configuration asks for it.
		if(pageData.m_nPageType == 4221 || pageData.m_nPageType == 4222){//认购、申购
			if(Rc.cfg.getCheckFundLevel()){//是否比较风险级别		
					// A level below 0 means none is known or it expired, so 189 is sent and the
					// reply re-enters this method through action 1104.
					if(Rc.curAccount.m_nFundLevelID<0){
						Req pReq = new Req(189,Req.TRADE,this);
						pReq.IsBg = false;
						pReq.sendData();
						return;
					}else{
						// An account level below the product's level gives a warning instead; for
						// example account 2 against product 3 warns, and accepting it still trades
						// because the dialog ID is the page type.
						if(Rc.curAccount.m_nFundLevelID<m_nCurFundCodeWithFxjb){
							String sRiskNameLevel = getContext().getResources().getString(Pub.getStringID(getContext(), "tzt_fund_fengxitishi"));
							dialogText = String.format(sRiskNameLevel, m_sCurFundCodeWithFxjbName,Rc.curAccount.m_sFundLevelName);
							startDialog(pageData.m_nPageType,record.m_sDialogTitle,dialogText,0);
							return;
						}
					}
			}
		} 
		// The dialog ID is the page type, so button 23 in DealDialogAction sends the trade for
		// this page.
		startDialog(pageData.m_nPageType,"",dialogText,0);
	}
	
	/*---------------
	 |	功能 : 初始化界面
	 ---*/
	@Override
	public void onInit()
	{
		// Rebuilds the view tree: the title label on non-phone layouts, then the tagged views for
		// this page type, then their listeners, then the toolbar.
		removeAllViews();	
		if(!Rc.cfg.IsPhone){
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}
		//标题
		if(m_TopLabelTextView!=null)
			addView(m_TopLabelTextView);
		// The views must exist before setDoSomeThingWithPageType, which finds them by tag to
		// attach listeners and filters.
		TztDealSysView.OnInitView(this,"",pageData.m_nPageType,record);
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}
	//根据传入的参数设置代码输入框
	@Override
	public void SetReqStockCode(){
		// Fills the code field from the passed code parameter; the redemption page also shows the
		// passed redeemable amount.
		EditText pEditTextToSet = null;
		switch(pageData.m_nPageType)	
		{
			case 4223:
				pEditTextToSet = (EditText) findViewWithTag("gl_tuichu_jjcode");
				DoThingWithViewTag(findViewWithTag("gl_tuichu_ketuijine"), 2, TztDealPassParam.GetParam("PARAM_JIJIN_COUNT", true));
				break;
			case 4221:
				pEditTextToSet = (EditText) findViewWithTag("gl_rengou_jjcode");
				break;
			case 4222:
				pEditTextToSet = (EditText) findViewWithTag("gl_sengou_jjcode");
				break;
			case 4228:
				// The dividend page shows the passed code on its selector and then runs the
				// selector action, which asks for 145 details because the code is now set.
				m_sCurFundCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
				DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 2, m_sCurFundCode);
				DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong"), 1, "");
				DoThingWithViewTag(findViewWithTag("tzttradefundlichaichanping_fenhong_jjzhangtai"), 2, TztDealPassParam.GetParam("PARAM_TRADE_FUND_STATE", true));
				break;
			default:
				break;
		}
		if(pEditTextToSet !=null)
			pEditTextToSet.setText(TztDealPassParam.GetParam("PARAM_STOCKCODE", true));
	}
	/*
	 * 设置界面数据类型
	 */
	private void setDoSomeThingWithPageType(){
		// Wires each page: selectors open the picker on tap, code fields are capped at six
		// characters and watched, amount fields are emptied, and spinners get their options.
		int nPageType = pageData.m_nPageType;
		switch(nPageType)	
		{
			case 4221:		
			{
				m_sCurFundCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
				View  pView = findViewWithTag("gl_rengou_kerengou");
				if(pView!=null&&pView instanceof TextView){
					pView.setOnClickListener(pViewClkLis);
				}	
				pView = findViewWithTag("gl_rengou_jjcode");
				if(pView!=null&&pView instanceof EditText){
					EditText pEditText = (EditText)pView;
					// The length cap of 6 means the watcher's length test only passes when the
					// field holds exactly six characters.
					InputFilter[] filters = {new InputFilter.LengthFilter(6)};
					pEditText.setFilters(filters);
					SetTextChange(pEditText);
					SetDefalutKeyMode(true, pView);
					DoThingWithViewTag(pEditText, 2, ""); 
				}
				pView = findViewWithTag("gl_rengou_jine");
				if(pView!=null&&pView instanceof EditText){
					SetDefalutKeyMode(true, pView);
					DoThingWithViewTag((EditText)pView, 2, ""); 
				}
				break;
			}
			case 4222:
			{	
				View  pView = findViewWithTag("gl_sengou_kerengou");
				if(pView!=null&&pView instanceof TextView){
					pView.setOnClickListener(pViewClkLis);
				}	
				pView = findViewWithTag("gl_sengou_jjcode");
				if(pView!=null&&pView instanceof EditText){
					EditText pEditText = (EditText)pView;
					InputFilter[] filters = {new InputFilter.LengthFilter(6)};
					pEditText.setFilters(filters);
					SetTextChange(pEditText);
					SetDefalutKeyMode(true, pView);
					DoThingWithViewTag(pEditText, 2, ""); 
				}
				pView = findViewWithTag("gl_sengou_jine");
				if(pView!=null&&pView instanceof EditText){
					SetDefalutKeyMode(true, pView);
					DoThingWithViewTag((EditText)pView, 2, ""); 
				}
				break;
			}
			case 4223:
			{
				// Options come from a "|"-separated map value; "A|B" gives two spinner entries.
				Pub.split(TztDealSysView.getMapValue("tzttrade_gl_licai_tuichu_juetype"), "|", m_AyJvEType);
				View pView = findViewWithTag("gl_tuichu_jue_juetype");
				if(pView!=null&&pView instanceof Spinner){
					ArrayAdapter<String> spinneradapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyJvEType);
					spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Index 0 is the default so the continue option is valid before the user
					// changes the spinner.
					m_nSelJvETypeIndex = 0;
					Spinner pSpinner	 = (Spinner) pView;
					pSpinner.setSelection(m_nSelJvETypeIndex);
					pSpinner.setOnItemSelectedListener(pSpinnerItemSelLis);
					pSpinner.setAdapter(spinneradapter);
				}	
				pView = findViewWithTag("gl_tuichu_kerengou");
				if(pView!=null&&pView instanceof TextView){
					pView.setOnClickListener(pViewClkLis);
				}	
				pView = findViewWithTag("gl_tuichu_jjcode");
				if(pView!=null&&pView instanceof EditText){
					EditText pEditText = (EditText)pView;
					InputFilter[] filters = {new InputFilter.LengthFilter(6)};
					pEditText.setFilters(filters);
					SetTextChange(pEditText);
					SetDefalutKeyMode(true, pView);
					DoThingWithViewTag(pEditText, 2, "");
				}	
				pView = findViewWithTag("gl_tuichu_jine");
				if(pView!=null&&pView instanceof EditText){
					SetDefalutKeyMode(true, pView);
					DoThingWithViewTag((EditText)pView, 2, "");
				}
				break;
			}
			
			//修改分红方案
			case 4228:
			{
				View pView = findViewWithTag("tzttradefundlichaichanping_fenhong_kefenhong");
				if(pView!=null&&pView instanceof TextView){
					pView.setOnClickListener(pViewClkLis);
				}
				Pub.split(TztDealSysView.getMapValue("tzttradefundlichaichanping_fenhong_type"), "|", m_AyFenHongType);
				pView = findViewWithTag("tzttradefundlichaichanping_fenhong_jjfenhongtype");
				if(pView!=null&&pView instanceof Spinner){
					ArrayAdapter<String> spinneradapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), m_AyFenHongType);
					spinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					m_nSelFenHongTypeIndex = 0;
					Spinner pSpinner	 = (Spinner) pView;
					pSpinner.setSelection(m_nSelFenHongTypeIndex);
					pSpinner.setOnItemSelectedListener(pSpinnerItemSelLis);
					pSpinner.setAdapter(spinneradapter);
				}
				break;
			}
		}
	}
	@Override
	public void setTitle(){
		// Picks the title by page type, with different wording for some configurations, and then
		// applies it through setSelfTitle.
		int nPageType = pageData.m_nPageType;
		switch(nPageType)	
		{
			case 4221:
			{
				pageData.m_sTitle = "理财认购";
				if(Rc.cfg.QuanShangID == 2200 ||  Rc.cfg.QuanShangID == 2201){
					pageData.m_sTitle = "集合认购";
				}
			}
			break;
		    	
			case 4222:
			{
				pageData.m_sTitle = "理财申购";
				if(Rc.cfg.QuanShangID == 2200 ||  Rc.cfg.QuanShangID == 2201){
					pageData.m_sTitle = "集合申购";
				}
			}
			break;
			case 4223:
			{
				if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502){
					pageData.m_sTitle = "理财退出";
				}else if(Rc.cfg.QuanShangID == 2200 ||  Rc.cfg.QuanShangID == 2201){
					pageData.m_sTitle = "集合赎回";
				}else {
					pageData.m_sTitle = "理财赎回";
				}

			}
			break;	
			case 4228:
			{
				pageData.m_sTitle = "理财产品分红设置";
			}
			break;
			default:
				break;
		}
		setSelfTitle();
	} 
	public void setSelfTitle() {
		setTitle(pageData.m_sTitle,"","");
	}
	/**
	 * Taps on selector views run action 1, which either opens the picker or asks for the list
	 * first.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v == null)
				return;
			DoThingWithViewTag(v,1,"");
		}
    };
    /**
     * Stores the spinner position for whichever page owns the spinner; positions outside the
     * option list are ignored.
     */
    private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
        	if(parent == null)
				return;
        	switch(pageData.m_nPageType)
			{
				case 4228:
				{
					// The range check keeps m_nSelFenHongTypeIndex valid for the get in
					// GoToFundTrade.
					if(position>=0&&m_AyFenHongType!=null&&position<m_AyFenHongType.size()){
						m_nSelFenHongTypeIndex = position;
					}
					break;
				}
				//退出
				case 4223:
				{	
					if(position>=0&&m_AyJvEType!=null&&position<m_AyJvEType.size()){
						m_nSelJvETypeIndex = position;
					}
				}
			}
   		 	DoThingWithViewTag(parent,1,"");
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		};
    };
    /**
     * Each edit copies the field into m_sCurFundCode; at six characters it checks the code,
     * selects a matching list entry, closes the keyboard and runs the field's action, which for
     * code tags requests the 145 details.
     */
    private void SetTextChange(EditText pEditText){
   	 pEditText.addTextChangedListener(new TextWatcher() {
   		 @Override
   		 public void onTextChanged(CharSequence s, int start, int before, int count)
   		 {//s 变化后所有的字符
			 m_sCurFundCode = pEditText.getText().toString();
			 // Shorter input only updates the current code and refreshes the layout.
			 if(m_sCurFundCode.length() >= 6){
				 if(Pub.IsNeedFilterQuest(pageData.m_nPageType)){
					 if(!Rc.IsFundCode(pEditText.getText().toString(), false)){
						 startDialog(901,record.m_sDialogTitle,"请输入正确的星河理财产品代码!",1);
						 return;
					 }
				 }
				 if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0){
			    	 // The typed code matches a bare-code entry, or a "code  name" entry by its code.
			    	 int nIndex = m_AyCanDoFundCodeList.indexOf(m_sCurFundCode);
			    	 // Searched only when no entry equals the code exactly; a typed "123456"
			    	 // matches an entry "123456  name" through the two-space separator.
			    	 for(int i=0;nIndex<0&&i<m_AyCanDoFundCodeList.size();i++){
			    		 String sItem = m_AyCanDoFundCodeList.get(i);
			    		 if(sItem!=null&&sItem.startsWith(m_sCurFundCode+"  "))
			    			 nIndex = i;
			    	 }
			    	// setCanDoFundData(0) updates just the selector text, since the code field
			    	// already holds the typed code.
			    	if(nIndex>=0){
				    	m_nSelCanDoFundCodeIndex = nIndex;
						setCanDoFundData(0);
			    	} 
				 }
				 record.CloseSysKeyBoard();
				 DoThingWithViewTag(pEditText,1,"");//界面同步
			 }
			 // The layout is refreshed on every change, whatever the length.
			 RefreshLayout();
   		 }
   		 @Override
   		 public void beforeTextChanged(CharSequence s, int start, int count, int after)
   		 {
   		 }

   		 @Override
   		 public void afterTextChanged(Editable s)
   		 {
   		 }
   	 });
    }
    /*---------------
     |	功能 : 通过findViewWithTag 得到当前操作view，并根据类型判断此view上显示值或是查询Req等
     ---*/
    private void DoThingWithViewTag(View pView,int nDoAction,String sDoResultText){
    	// Action 1 is a user action on the tagged view (open the picker or send the tag's
    	// request); action 2 writes the given text into the view with that tag. Views with no tag
    	// or an unknown tag are ignored.
    	if(pView == null)
    		return;
    	String sTag = (String) pView.getTag();
    	if(Pub.IsStringEmpty(sTag))
    		return;
    	
    	// Selector tags open the picker when a list is already loaded, otherwise they record the
    	// tag and request the list so doDealAfterGetData opens the picker when it arrives.
    	if(sTag.equals("gl_rengou_kerengou")){
  
			if(nDoAction == 1){
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0){
					//可认购基金
					showDialogWithCanDoFund("可认购产品");
				}else{
					m_sReqTypeWithViewTag = sTag;
			    	createReq(false);
				}
	    	}else if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_rengou_jjcode")){
   
			// Code tags always request details for the current code; createReq skips the request
			// while the code is empty.
			if(nDoAction == 1){
				m_sReqTypeWithViewTag = sTag;
		    	createReq(false);
	    	}else if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_rengou_jine")){
   //设置数据
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_rengou_jjname")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_rengou_keyongjine")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_rengou_jjjingzhi")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_rengou_fengxian")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}
    	//-----------------------------申购---------------------------------------------
    	else if(sTag.equals("gl_sengou_kerengou")){
    	   
			if(nDoAction == 1){
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0){
					//可申购基金
					showDialogWithCanDoFund("可申购产品");
				}else{
					m_sReqTypeWithViewTag = sTag;
			    	createReq(false);
				}
	    	}else if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_sengou_jjcode")){
    	   
			if(nDoAction == 1){
				m_sReqTypeWithViewTag = sTag;
		    	createReq(false);
	    	}else if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_sengou_jine")){
    	   //设置数据
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_sengou_jjname")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_sengou_keyongjine")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_sengou_jjjingzhi")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}
    	else if(sTag.equals("gl_sengou_fengxian")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}
    	//-----------------------------退出---------------------------------------------
    	else if(sTag.equals("gl_tuichu_kerengou")){
    	   
			if(nDoAction == 1){
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0){
					//可退出基金
					showDialogWithCanDoFund("可退出产品");
				}else{
					m_sReqTypeWithViewTag = sTag;
			    	createReq(false);
				}
	    	}else if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_tuichu_jjcode")){
			if(nDoAction == 1){
				m_sReqTypeWithViewTag = sTag;
		    	createReq(false);
	    	}else if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_tuichu_jine")){
    	   //设置数据
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_tuichu_jjname")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_tuichu_keyongjine")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_tuichu_ketuijine")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_tuichu_jjjingzhi")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("gl_tuichu_fengxian")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("tzttradefundlichaichanping_fenhong_kefenhong")){
    	   
			if(nDoAction == 1){
				if(m_AyCanDoFundCodeList!=null&&m_AyCanDoFundCodeList.size()>0){
					showDialogWithCanDoFund("可退出产品");
				}else{
					m_sReqTypeWithViewTag = sTag;
			    	createReq(false);
				}
	    	}else if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("tzttradefundlichaichanping_fenhong_jjname")){
    	   //设置数据
			if(nDoAction == 2){
	    		// The name is also cached because the dividend confirmation text and
	    		// setJJFHTypeChange use m_sCurCompany.
	    		m_sCurCompany = sDoResultText;
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("tzttradefundlichaichanping_fenhong_jjcurrendset")){
    	   //设置数据
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("tzttradefundlichaichanping_fenhong_jjfenhongtype")){
    	   //设置数据
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}else if(sTag.equals("tzttradefundlichaichanping_fenhong_jjzhangtai")){
			if(nDoAction == 2){
	    		TztDealSysView.setText(TztTradeFundLiCaiLayout.this, sTag, sDoResultText);
	    	}
        
    	}
    }
    /*---------------
     |	功能 : 显示 错误信息
     ---*/
    @Override
    public void SetReqErrorMsg(String reqErrMsg,int nSkipType,Req pReq)
	{
    	// With a request from this page pending, sendData is called before the error is shown.
    	if(m_bHaveSending)
    		sendData(false,true,100);
		
		if(!Pub.IsStringEmpty(reqErrMsg))
		{
			// A negative error number clears the trade state and shows dialog 903; other errors go
			// to showErrorMessage with the given skip type.
			if(pReq.errorNo < 0){
				ClearTradeData(2,pReq.errorNo,pReq.action);
				startDialog(903,"",reqErrMsg,3);
			}
			else
				showErrorMessage(reqErrMsg,nSkipType);
		}
	}
    /*---------------
     |	功能 : 清空 交易 缓存
     ---*/
    @Override
    public boolean ClearTradeData(int nFlag, int nResult,int action)
	{
		// Local state is reset only when the base class reports that it cleared: lists, tag,
		// selection, code, price and the account grid.
		boolean flag = super.ClearTradeData(nFlag,nResult,action);
		if(flag)
		{
			if(m_AyCanDoFundCodeList!=null)
				m_AyCanDoFundCodeList.clear();
			if(m_AyFundKeYongList!=null)
				m_AyFundKeYongList.clear();
			m_sReqTypeWithViewTag = "";
			// The selection goes back to 0 rather than -1, so later reads of the lists at this
			// index stay in range once they hold entries.
			m_nSelCanDoFundCodeIndex = 0;
			m_nSelectIndex1 = 0;
			m_sCurFundCode = "";
			m_sCurPrice = "";
			m_AyAccountList = null;
			try {
				// The new Req has action 0, matching neither 145 nor 666, and the tag is now
				// empty, so the page-type reset branch of doDealAfterGetData is the one that
				// applies; exceptions here are ignored.
				dealAfterGetData(new Req(0,Req.HQ,null));
			} catch (Exception e) {
				 
			}
			
		}
		return flag;
	}
	@Override
	public void SetReqDwRect(String[][] value,int nRowCount,int nColCount)
	{
	}

    @Override
    public void createJyRefreshReq(boolean flag) {
        
    }
    
}
