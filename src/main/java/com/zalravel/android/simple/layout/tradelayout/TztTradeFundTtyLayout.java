/*
 * Runs one of four trade forms, chosen by the page type given at construction (4471, 4478, 4473 or
 * 4474): it loads a product list, lets the user pick a product, fills name, company and amount
 * views, confirms in a dialog and sends a commit request. Clicks and programmatic fills go through
 * DoThingWithViewTag, which records the triggering tag in m_sReqTypeWithViewTag and calls
 * createReq. createReq maps that tag to a request id, setData fills the request for that id, and
 * getData parses the reply before doDealAfterGetData updates the views. The product list
 * m_AyInfoList, the selected index m_nSelInfoListIndex and m_sCurFundCode are shared by all these
 * steps. A commit runs onCheckConfirm, then DealDialogAction, then goToCommit, and its reply
 * clears the form through ClearTradeData.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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

import java.util.Calendar;
import java.util.LinkedList;

/**
 * The page type in pageData.m_nPageType is fixed by the constructor, and nearly every method
 * switches on it to pick view tags, request ids and confirm text; page types outside the four
 * cases get no listeners, no confirm text and no commit.
 */
public class TztTradeFundTtyLayout extends LayoutBase implements TradeInterface {
	/**
	 * Tag of the view that started the current list or detail request. createReq picks the request
	 * id from it, and the default branch of doDealAfterGetData uses it to choose between opening
	 * the picker and auto-selecting a row, so an empty value makes that branch do nothing.
	 */
	private String m_sReqTypeWithViewTag = "";
	
	private TextView m_TopLabelTextView = null;
	/**
	 * Product code in focus; sent as FUNDCODE and compared with the first row of each 145 reply so
	 * that a reply for a different code is ignored.
	 */
	private String m_sCurFundCode = "";
	/**
	 * Value of "Usable" from the last 145 reply, or "0.000" when the reply lacks it; shown in the
	 * available-funds view of pages 4471 and 4473.
	 */
	private String m_sUsablePrice = "";

	/**
	 * Company code sent as JJDJGSDM; taken from row 1 of a 145 reply, or from column 2 of the
	 * selected list row in onCheckConfirm for pages 4478 and 4473.
	 */
	private String m_sComPanyCode = "";

	/**
	 * Amount read from the page in onCheckConfirm and sent as BALANCE by the commit builders.
	 */
	private String m_sCurBalance = "";
	/**
	 * Date in yyyyMMdd form built in onCheckConfirm for page 4474 and sent as DEALDATE.
	 */
	private String m_sCurQuKuanDate = "";

	/**
	 * Grid of the last 145 reply as parsed by Req.parseDealInfo; only row 1 is read, so a grid
	 * with fewer than two rows counts as no record.
	 */
	private String[][] m_AyDealInfo;
	/**
	 * Column indexes into m_AyDealInfo set by onDealIndex; -1 means the reply named no such
	 * column, and every read then yields "".
	 */
	private int m_nStockIndex = -1;
	private int m_nStockNameIndex = -1;
	private int m_nCompanyIndex = -1;
	private int m_nCompanyCodeIndex = -1;
	/**
	 * Pairs of {value, label} parsed from the mapped status string. The label is shown in the
	 * spinner and the confirm text, and the value is sent as SERVICEFLAG; an entry without a comma
	 * stays a pair of nulls.
	 */
	private LinkedList<String[]>  m_AyStatusType = new LinkedList<String[]>();
	/**
	 * Spinner position kept by pSpinnerItemSelLis; reset to 0 each time a status spinner is
	 * refilled.
	 */
	private int m_nSelStatusTypeIndex = -1;
	/**
	 * Product rows built by getQueryOpenInfo, each of seven strings: 0 code, 1 name, 2 company
	 * code, 3 company name, 4 server flag, 5 the StockNumIndex column, 6 always "".
	 */
	private LinkedList<String[]>  m_AyInfoList = new LinkedList<String[]>();
	/**
	 * Row of m_AyInfoList in use; set to 0 on each new list, to the picker position on dialog 909,
	 * or to the row matching m_sCurFundCode on a _nodialog reply.
	 */
	private int m_nSelInfoListIndex = -1;
		
	/**
	 * Date for page 4474; m_Month is zero-based as in Calendar and DatePicker, so every display
	 * and the yyyyMMdd string add one.
	 */
	private int m_Year;
	private int m_Month;
	private int m_Day;


	/**
	 * Amount from "Enable_amount" in the 649 reply, "0.000" when absent; written into the
	 * tradetty_cancel_fene view.
	 */
	public String m_sKyFenE = "0";
	/**
	 * Company and product codes sent by setFenEData with request 649.
	 */
	public String mJJGSDM = "";
	public String mJJDM = "";

	/**
	 * m_nPageType must be set before setTitle and onInit, since both switch on it to choose the
	 * title and the views.
	 */
	public TztTradeFundTtyLayout(Activity pContext, tztRelativeLayout.RootContainerCallBack pRootCallBack, int pageID, CRect rect) {
		super(pContext, pRootCallBack, rect, pageID, true);
		setGravity(Gravity.LEFT);
		pageData.m_nPageType = pageID;
		setTitle();
		onInit();
	}
	
	
	/**
	 * Sends request 145 in the foreground for m_sCurFundCode; unlike createReq it ignores the view
	 * tag and does not check that a code is set.
	 */
	public void createReqFundCode() {
		int nReqID = 145;
		
		m_bHaveSending = true;
		Req req = new Req(nReqID, Req.TRADE, this);
		req.IsBg = false;
		req.sendData();
	}
	
	@Override
	public void createReq(boolean isAddTask) {
		// Maps m_sReqTypeWithViewTag to a request id: the list request (530 or 539) when no list
		// is loaded, or 145 for details of m_sCurFundCode once the list exists. A tag with no
		// branch, or a 145 case with an empty code, builds no request and sends nothing.
		int nReqID = -1;
		m_bHaveSending = true;
		Req req = null;
		
		if (m_sReqTypeWithViewTag.equals("tradetty_dengji_code") 
			|| m_sReqTypeWithViewTag.equals("tradetty_dengji_code_nodialog")) {
			// With a loaded list and a code set, fetch the detail row for that code; with a list
			// but no code, nothing is sent.
			if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
				if (!Pub.IsStringEmpty(m_sCurFundCode)) {
					nReqID = 145;
					req = new Req(nReqID, Req.TRADE, this);
				}
			}
			else {
				// For QuanShangID 2200 or 2201 the list comes from 530, which getQueryOpenInfo
				// treats as empty when MaxCount is not positive; every other ID uses 539.
				if (Rc.cfg.QuanShangID == 2200
						|| Rc.cfg.QuanShangID == 2201) {
					nReqID = 530;
				}else {
					nReqID = 539;
				}
				
				req = new Req(nReqID, Req.TRADE, this);
			}
		}
		else if (m_sReqTypeWithViewTag.equals("tradetty_dengji_editcode")) {
			// The typed code is checked only for emptiness here; setTextChange calls this branch
			// once the text reaches six characters.
			if (!Pub.IsStringEmpty(m_sCurFundCode)) {
				nReqID = 145;
				req = new Req(nReqID, Req.TRADE, this);
			}
		}
		else if (m_sReqTypeWithViewTag.equals("tradetty_cancel_code") 
				|| m_sReqTypeWithViewTag.equals("tradetty_cancel_code_nodialog")) {
			// Cancel and withdrawal pages reload the list with 530 on every request, whether or
			// not a list is already held.
			nReqID = 530;
			req = new Req(nReqID, Req.TRADE, this);
		}
		else if (m_sReqTypeWithViewTag.equals("tradetty_modify_code") 
				|| m_sReqTypeWithViewTag.equals("tradetty_modify_code_nodialog")) {
			// Same two-step pattern as the register page: list first, then 145 details once a list
			// and a code exist.
			if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
				if (!Pub.IsStringEmpty(m_sCurFundCode)) {
					nReqID = 145;
					req = new Req(nReqID, Req.TRADE, this);
				}
			}
			else {
				nReqID = 530;
				req = new Req(nReqID, Req.TRADE, this);
			}
		}
		else if (m_sReqTypeWithViewTag.equals("tradetty_qukuan_code") 
				|| m_sReqTypeWithViewTag.equals("tradetty_qukuan_code_nodialog")) {
			nReqID = 530;
			req = new Req(nReqID, Req.TRADE, this);
		}
		else if (m_sReqTypeWithViewTag.equals("tradetty_cancel_fene")) {
			// Asks for the available amount of the product held in mJJGSDM and mJJDM; the answer
			// lands in m_sKyFenE.
			nReqID = 649;
			req = new Req(nReqID, Req.TRADE, this);
		}
		
		// isAddTask becomes the IsBg flag of the request.
		if (req != null) {
			req.IsBg = isAddTask;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Each builder fills the request fields for its action and returns null; an unknown action
		// also returns null.
		int action = req.action;
		
		switch(action) {
			case 145:
			case 539:
				return setQueryFunds(req);
			case 649:
				return setFenEData(req);
            case 530:
                 return setQueryOpenInfo(req);
            case 533:
            	return setDengJiData(req);
            case 534:
            	return setJieYueData(req);
            case 535:
            	return setYuYueQuKuanData(req);
            case 531:
            	return setStatusChangeData(req);
            default:
                 return null;
		}
	}
	
	/**
	 * Builds the 535 commit: an empty company code, the code, the yyyyMMdd date and the amount,
	 * all set by onCheckConfirm.
	 */
	private byte[] setYuYueQuKuanData(Req req)throws Exception{
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", "");
            req.SetString("FUNDCODE",m_sCurFundCode);
            req.SetString("DEALDATE",m_sCurQuKuanDate);
            req.SetString("BALANCE",m_sCurBalance);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
	}
	
	/**
	 * Builds the 531 commit. SERVICEFLAG is the value of the selected status entry; when it is
	 * empty and QuanShangID lies in 1500 to 1599 it becomes "0", so with no status entries ID 1550
	 * sends "0" and ID 1400 sends "".
	 */
	private byte[] setStatusChangeData(Req req)throws Exception{
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", m_sComPanyCode);
            req.SetString("FUNDCODE",m_sCurFundCode);
            String nServer = "";
            if (m_nSelStatusTypeIndex >= 0 && m_AyStatusType != null && m_AyStatusType.size() > 0
					&& m_nSelStatusTypeIndex >= 0 && m_nSelStatusTypeIndex < m_AyStatusType.size()) {
				nServer = m_AyStatusType.get(m_nSelStatusTypeIndex)[0];
			}
            if (Pub.IsStringEmpty(nServer) && Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600){
            	nServer = "0";
            }
            req.SetString("SERVICEFLAG", nServer);
            req.SetString("BALANCE",m_sCurBalance);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
	}

	/**
	 * Asks for the list from position 0 with at most 1000 rows.
	 */
	private byte[] setQueryOpenInfo(Req req) throws Exception {
		try {
			req.addFunction();
			String sAccount = "";
			String sPassword = "";
			 
			req.SetString("FundAccount", sAccount);
			req.SetString("Password", sPassword);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	 * Builds the 534 commit with only the company code and the product code.
	 */
	private byte[] setJieYueData(Req req)throws Exception{
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", m_sComPanyCode);
            req.SetString("FUNDCODE",m_sCurFundCode);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
	}
	/**
	 * Builds the 533 commit. Because && binds tighter than ||, QuanShangID 2200 or 2201 sends
	 * SERVICEFLAG "0" even when a status entry is selected, while IDs 1500 to 1599 get "0" only
	 * when the selected value is empty.
	 */
	private byte[] setDengJiData(Req req)throws Exception{
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", m_sComPanyCode);
            String nServer = "";
            if (m_nSelStatusTypeIndex >= 0 && m_AyStatusType != null && m_AyStatusType.size() > 0
					&& m_nSelStatusTypeIndex >= 0 && m_nSelStatusTypeIndex < m_AyStatusType.size()) {
				nServer = m_AyStatusType.get(m_nSelStatusTypeIndex)[0];
			}
            if (Pub.IsStringEmpty(nServer) && Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600 
            		|| Rc.cfg.QuanShangID == 2200
					|| Rc.cfg.QuanShangID == 2201){
            	nServer = "0";
            }
            req.SetString("SERVICEFLAG", nServer);
            req.SetString("FUNDCODE",m_sCurFundCode);
            req.SetString("BALANCE",m_sCurBalance);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
	}

	/**
	 * Request 539 carries only the function header. Request 145 asks for up to 100 rows and passes
	 * the code as a FUNDCODE field under the 2013 protocol, or else packed into Hsstring, e.g.
	 * code 000001 gives "\r\nFUNDCODE=000001\r\n".
	 */
	private byte[] setQueryFunds(Req req) throws Exception {
		try {
			req.addFunction();
			if (req.action != 539) {
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
				if (Rc.m_bProtocol2013) {
					req.SetString("FUNDCODE", m_sCurFundCode);
				}
				else {
					req.SetString("Hsstring", "\r\n" + "FUNDCODE=" + m_sCurFundCode + "\r\n");	
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action)
		{
			case 145:
				getQueryFunds(req);
				break;
			case 539:
				getQueryOpenInfo(req);
				break;
	        case 649:
	        	getFenEInfo(req);
	        	break;
	        case 530:
	        	getQueryOpenInfo(req);
	        	break;		 
	        case 531:
	        case 533:
	        case 534:
	        case 535:
	        	getCommitMsg(req);
				break;
	        default:
	             return ;
	       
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
	 * A missing "Enable_amount" leaves "0.000" rather than null, so the cancel view never receives
	 * null from this path.
	 */
	private boolean getFenEInfo(Req req) throws Exception {
		m_sKyFenE = req.Ans.GetString("Enable_amount");
		if (m_sKyFenE == null)m_sKyFenE = "0.000";
		return true;
	}
	
	/**
	 * Any exception while filling the fields is swallowed without a log.
	 */
	private byte[] setFenEData(Req req) {
		try {
            req.addFunction();
            req.SetString("JJDJGSDM", mJJGSDM);
            req.SetString("FUNDCODE", mJJDM);
        } catch (Exception e) {

        }

        return null;
	}

	/**
	 * Each column index comes from the reply and defaults to -1, which turns that column into ""
	 * for every row.
	 */
	private void getQueryOpenInfo(Req req)  throws Exception{

		int StockNumIndex = req.Ans.GetInt("StockNumIndex", -1); 
		int JJGSDM = req.Ans.GetInt("JJGSDM", -1); 
		int JJGSMC = req.Ans.GetInt("JJGSMC", -1);
		int JJDM = req.Ans.GetInt("JJDMIndex", -1);
		int JJMC = req.Ans.GetInt("JJMCIndex", -1);
		int ServerFlag = req.Ans.GetInt("ServerFlagIndex", -1);
		int MaxCount = req.Ans.GetInt("MaxCount");
		// Only 530 stops on a non-positive MaxCount; a 539 reply goes on to read the grid.
		if (MaxCount <= 0 && req.action == 530) 
		    return ;
		String strGrid = req.Ans.GetString("Grid");
		if (strGrid == null)
			return ;
		// rows are separated by '\r' (13)
		String[][] lists = Req.parseDealInfo(strGrid,
			Req.CharCount(strGrid, 13));
		// With fewer than two rows the method returns before clearing, so the list from an earlier
		// reply stays in place.
		if (lists == null || lists.length <= 1)
			return ;
		m_AyInfoList.clear();
		// A two-row grid whose header row has a single column leaves the list cleared and empty,
		// with m_nSelInfoListIndex unchanged.
		if(lists.length == 2 && lists[0].length == 1) return;
		
		m_nSelInfoListIndex = 0;
		
		// Row 0 is skipped as the header; a row without the code column is dropped, so list
		// indexes match kept rows only.
		for(int i=1; i<lists.length; i++){
			String[] subList = lists[i];
			String[] splitMsg = new String[7];
			if (JJDM < 0 || JJDM >= subList.length) continue;
			// mJJDM ends up holding the last kept row's code until setStockCodeData takes the
			// picked row's codes, which setFenEData sends with request 649.
			splitMsg[0]=mJJDM=subList[JJDM];
			splitMsg[1]= (JJMC >= 0 && JJMC < subList.length) ? subList[JJMC] : "";
			// When the company column is missing, mJJGSDM keeps whatever an earlier row or reply
			// set until a row is picked.
			if (JJGSDM >= 0 && JJGSDM < subList.length) {
				splitMsg[2] = mJJGSDM = subList[JJGSDM];
			}
			else {
				splitMsg[2] = "";
			}
			splitMsg[3]= (JJGSMC >= 0 && JJGSMC < subList.length) ? subList[JJGSMC] : "";
			splitMsg[4]= (ServerFlag >= 0 && ServerFlag < subList.length) ? subList[ServerFlag] : "";
			splitMsg[5]= (StockNumIndex >= 0 && StockNumIndex < subList.length) ? subList[StockNumIndex] : "";
			splitMsg[6]= "";

			m_AyInfoList.add(splitMsg);
		}

	}
	
	/**
	 * An empty message becomes the success text. ClearTradeData then resets the form, and the 901
	 * dialog shows the message; DealDialogAction ignores 901, so closing it does nothing more.
	 */
	private void getCommitMsg(Req req) throws Exception{
		if (Pub.IsStringEmpty(req.errorMsg)) req.errorMsg = "操作成功！";
		
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(901, record.m_sDialogTitle, req.errorMsg, 1);
	}

	/**
	 * A non-positive MaxCount or a missing Grid returns early and leaves m_AyDealInfo and the
	 * column indexes from the previous 145 reply.
	 */
	private boolean getQueryFunds(Req req) throws Exception {
		int nCodeIndex = req.Ans.GetInt("StockIndex", -1); 
		int nNameIdex = req.Ans.GetInt("AccountIndex", -1); 
		int nPriceIndex = req.Ans.GetInt("ContactIndex", -1);
		int nRateIndex = req.Ans.GetInt("DrawIndex", -1);
		int MaxCount = req.Ans.GetInt("MaxCount");
		if (MaxCount <= 0) 
		    return true;
		String strGrid = req.Ans.GetString("Grid");
		if (strGrid == null)
			return true;
		m_AyDealInfo = Req.parseDealInfo(strGrid, Req.CharCount(strGrid, 13));
		if (m_AyDealInfo != null && m_AyDealInfo.length >= 2) {
			int nLen = m_AyDealInfo[0].length; 
		}
		// The column indexes are read under lowercase keys by onDealIndex; doDealAfterGetData uses
		// only those.
		onDealIndex(req);
		String sUsablePrice = req.Ans.GetString("Usable");
		// Stored in a field because doDealAfterGetData shows it after the code check.
		m_sUsablePrice = sUsablePrice == null ? "0.000" : sUsablePrice;
		return true;
	}

	
	
	@Override
	public void doDealAfterGetData(Req req) {
		int action = req.action;
		switch (action) {
			case 649:
				TztLog.i("1", " m_sKY==" + m_sKyFenE);
				DoThingWithViewTag(findViewWithTag("tradetty_cancel_fene"), 2, m_sKyFenE);
				break;
			case 145:
				// Only row 1 of the grid is used. If its code differs from m_sCurFundCode the
				// reply is for an earlier code and the method returns without touching the views.
				if (m_AyDealInfo != null && m_AyDealInfo.length > 1) {
					String sUsablePrice = m_sUsablePrice;
					String sCode = m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nStockIndex] : "";
					if (!sCode.equals(m_sCurFundCode)) return;
					String sName = m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nStockNameIndex] : "";
					String sCompany = m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nCompanyIndex] : "";
					m_sComPanyCode = m_nCompanyCodeIndex >= 0 && m_nCompanyCodeIndex < m_AyDealInfo[1].length ? m_AyDealInfo[1][m_nCompanyCodeIndex] : "";
					// Page 4471 shows name, company and available funds; page 4473 shows only
					// available funds; other pages show nothing from this reply.
					switch (pageData.m_nPageType) {
						case 4471:// 登记
							DoThingWithViewTag(findViewWithTag("tradetty_dengji_name"), 2, sName);
							DoThingWithViewTag(findViewWithTag("tradetty_dengji_gongsi"), 2, sCompany);
							DoThingWithViewTag(findViewWithTag("tradetty_dengji_kequzijin"), 2, sUsablePrice);
							break;
							
						case 4473:// 修改
							DoThingWithViewTag(findViewWithTag("tradetty_modify_kequzijin"), 2, sUsablePrice);
							break;
					}
				}
				else {
					// No data row at all shows the no-record dialog.
					startDialog(901, record.m_sDialogTitle, "查无记录", 1);
				}
			break;
			default:
				// Reached for list replies (530, 539) and for commit actions replayed by
				// ClearTradeData; m_sReqTypeWithViewTag decides what happens, and after
				// onCheckConfirm has emptied it nothing does.
				if (m_sReqTypeWithViewTag.equals("tradetty_dengji_code"))
				{
					// Picker tags open the product dialog. The _nodialog tags set by
					// SetReqStockCode take the entry matching the handed-over code, else the
					// first, straight away.
					showDialogWithDoFund("选择产品代码");
				} 
				else if (m_sReqTypeWithViewTag.equals("tradetty_dengji_code_nodialog") 
						|| m_sReqTypeWithViewTag.equals("tradetty_cancel_code_nodialog")
						|| m_sReqTypeWithViewTag.equals("tradetty_modify_code_nodialog")
						|| m_sReqTypeWithViewTag.equals("tradetty_qukuan_code_nodialog")){
					// Falls back to row 0 when no row matches m_sCurFundCode, so a list always
					// yields a selection here.
					m_nSelInfoListIndex = 0;
					for (int i = 0; i < m_AyInfoList.size(); i++) {
						if (m_sCurFundCode.equals(m_AyInfoList.get(i)[0])) {
							m_nSelInfoListIndex = i;
							break;
						}
					}
					// For page 4471 this writes the code view, and a six-character code then sends
					// 145 to fetch name, company and available funds.
					setStockCodeData();
				}
				else if (m_sReqTypeWithViewTag.equals("tradetty_cancel_code")) {
					showDialogWithDoFund("选择产品代码");
				} 
				else if (m_sReqTypeWithViewTag.equals("tradetty_modify_code")) {
					showDialogWithDoFund("选择产品代码");
				}
				else if (m_sReqTypeWithViewTag.equals("tradetty_qukuan_code")) {
					showDialogWithDoFund("选择产品代码");
				}
				
			    break;
		}

		// After a commit reply the list has usually been cleared, so setStockCodeData takes its
		// empty branch and blanks the product fields.
		switch(action) {
		    case 533:
		    case 534:
		    case 535:
		    case 531:
				setStockCodeData();
				break;
		    default:
		    	break;
		}
	}
	
	
	/**
	 * Labels read "(code)name" and keep the same index as m_AyInfoList, so the position returned
	 * for dialog 909 points straight into the list.
	 */
	private void showDialogWithDoFund(String sTitle) {
		if (sTitle == null) sTitle = "";
		if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
		    String[] itemStr = new String[m_AyInfoList.size()];
		    for (int i = 0; i < m_AyInfoList.size(); i++) {
		    	String code = "";
		    	String name = "";
				switch (pageData.m_nPageType) {
					case 4471:// 登记
					case 4478:// 取消
					case 4473:// 修改
					case 4474:// 预约取款
						code = m_AyInfoList.get(i)[0];
						name = m_AyInfoList.get(i)[1];
						// A row with an empty code leaves a null label at its index; other page
						// types leave every label null.
						if (Pub.IsStringEmpty(code)) continue;
						itemStr[i] = "("+code+")"+name;
						break;
				}
			}
			// The picker opens only when the first label is filled, so a list whose first row has
			// no code shows no dialog.
			if (itemStr.length > 0 && !Pub.IsStringEmpty(itemStr[0])) {
				new MyDialog(getContext(), this,
						909, "选择" + sTitle, itemStr);
			    resetDialog();
			}
		}
		else {
			// An empty list shows the no-product dialog instead of the picker.
			startDialog(901, record.m_sDialogTitle, "无产品信息", 2);
		}
	}
	
	  /**
	   * Missing keys give -1, which makes the matching reads in doDealAfterGetData yield "".
	   */
	  private void onDealIndex(Req req)throws Exception{
			
			m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
			m_nCompanyIndex = req.Ans.GetInt("jjgsmc", -1);
			m_nCompanyCodeIndex = req.Ans.GetInt("jjgsdm", -1);
			m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
			
			
	  }

	@Override
	public void onInit() {
		this.removeAllViews();
		
		if (!Rc.cfg.IsPhone) this.m_TopLabelTextView = this.newTopTextView(pageData.m_sTitle);
		if (m_TopLabelTextView != null) this.addView(m_TopLabelTextView);

		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, this.record);
		setDoSomeThingWithPageType();
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
	}

	/**
	 * Action 1 binds listeners and action 2 fills a view; the status spinners need both, the
	 * listener first and then the entries.
	 */
	private void setDoSomeThingWithPageType()
	{
		switch (pageData.m_nPageType) {
		
			case 4471:// 登记
			    setViewClickLis(findViewWithTag("tradetty_dengji_code"));
			    setTextChange(findViewWithTag("tradetty_dengji_editcode"));
			    DoThingWithViewTag(findViewWithTag("tradetty_dengji_status"), 1, "");
			    DoThingWithViewTag(findViewWithTag("tradetty_dengji_status"), 2, "");
			    break;
			    
			case 4478:// 取消
			    setViewClickLis(findViewWithTag("tradetty_cancel_code"));
			    break;
				
			case 4473:// 修改
				setViewClickLis(findViewWithTag("tradetty_modify_code"));
				DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"), 1, "");
				DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"), 2, "");
			    break;
				
			case 4474:// 预约取款
				// The withdrawal date starts one day ahead; Calendar.add rolls the month and year,
				// so the last day of a month becomes day 1 of the next, shown as yyyy-MM-dd with
				// two-digit month and day.
				final Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE, 1);
				m_Year = c.get(Calendar.YEAR);
				m_Month = c.get(Calendar.MONTH);
				m_Day = c.get(Calendar.DAY_OF_MONTH);
				
				setViewClickLis(findViewWithTag("tradetty_qukuan_code"));
				setViewClickLis(findViewWithTag("tradetty_qukuan_date"));
				DoThingWithViewTag(findViewWithTag("tradetty_qukuan_date"), 2, m_Year + "-" + formateTime(m_Month + 1) + "-" + formateTime(m_Day));
				break;
				
			default:
			    break;
		}
	}

	@Override
	public void onbtnClicked(tztButtonClickStruct buttonClickstruct) {
		switch (buttonClickstruct.m_nAcrion) {
		case 1104: {

			onCheckConfirm();
		}
		break;
		default:
			super.onbtnClicked(buttonClickstruct);
			break;
		}
	}
	
	/**
	 * Reads and checks the page's fields, builds the confirm text from strColumnByHQ (0 for 4471,
	 * 6 for 4478, 3 for 4473, 4 for 4474) and shows a dialog whose command id is the page type,
	 * which DealDialogAction turns into a commit.
	 */
	private void onCheckConfirm(){
		
		String sTipInfo = "";
		
		// Cleared so that replies to the coming commit, including the replay inside
		// ClearTradeData, do not reopen the picker or reselect a row.
		m_sReqTypeWithViewTag = "";
		
		switch (pageData.m_nPageType) {
		
		case 4471:// 登记
		    m_sCurFundCode = TztDealSysView.getText(this, "tradetty_dengji_code");
		    // An empty picker view falls back to the typed code.
		    if (m_sCurFundCode.equals("")) m_sCurFundCode = TztDealSysView.getText(this, "tradetty_dengji_editcode");
		    m_sCurBalance = TztDealSysView.getText(this, "tradetty_dengji_jine");
		    
		    if (Pub.IsStringEmpty(m_sCurFundCode)) {
		    	
		    	startDialog(901, record.m_sDialogTitle, "请输入正确的产品代码",3);
		    	return;
		    }

		    // For QuanShangID 1500 to 1599, a zero amount is replaced by the available-funds value
		    // shown on the page before it is checked.
		    if (Rc.cfg.QuanShangID >= 1500 && Rc.cfg.QuanShangID < 1600 &&  Pub.parseInt(m_sCurBalance) == 0){
		    	m_sCurBalance = TztDealSysView.getText(this, "tradetty_dengji_kequzijin");
		    }
		    
		    if (!Pub.IsFloatFormat(m_sCurBalance, false)) {
		    	startDialog(901, record.m_sDialogTitle, "请输入触发金额",3);
		    	return;
		    }
		    
		    String sName = TztDealSysView.getText(this, "tradetty_dengji_name");
		    String sCompany = TztDealSysView.getText(this, "tradetty_dengji_gongsi");
		    String sServerFlag = "";
		    if (m_nSelStatusTypeIndex >= 0 && m_AyStatusType != null && m_AyStatusType.size() > 0
					&& m_nSelStatusTypeIndex >= 0 && m_nSelStatusTypeIndex < m_AyStatusType.size()) {
		    	// Confirm text shows the label of the selected status entry, while the commit
		    	// sends its value.
		    	sServerFlag = m_AyStatusType.get(m_nSelStatusTypeIndex)[1];
			}
		    String ss[] = {m_sCurFundCode, sName, sCompany, m_sComPanyCode, sServerFlag, m_sCurBalance};
		    sTipInfo = String.format(strColumnByHQ[0], ss[0], ss[1], ss[2], ss[3], ss[4], ss[5]);
		    
		    break;
		    
		case 4478:// 取消
			m_sCurFundCode = TztDealSysView.getText(this, "tradetty_cancel_code");
		    m_sCurBalance = TztDealSysView.getText(this, "tradetty_cancel_fene");
		    if (Pub.IsStringEmpty(m_sCurFundCode)) {
		    	startDialog(901, record.m_sDialogTitle, "请选择产品代码",3);
		    	return;
		    }
		    
		    String sName1 = TztDealSysView.getText(this, "tradetty_cancel_name");
		    String sCompany1 = TztDealSysView.getText(this, "tradetty_cancel_gongsi");
		    
		    if (m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex >= 0 && m_nSelInfoListIndex < m_AyInfoList.size()) {
			    	// Company code comes from column 2 of the selected list row, overriding any
			    	// value from a 145 reply.
			    	m_sComPanyCode = m_AyInfoList.get(m_nSelInfoListIndex)[2];
				}
		    
		    String ss1[] = {m_sCurFundCode, sName1, sCompany1, m_sComPanyCode, m_sCurBalance};
		    sTipInfo = String.format(strColumnByHQ[6], ss1[0], ss1[1], ss1[2], ss1[3], ss1[4]);
		    
			break;
			
		case 4473:// 修改
			m_sCurFundCode = TztDealSysView.getText(this, "tradetty_modify_code");
		    m_sCurBalance = TztDealSysView.getText(this, "tradetty_modify_jine");
		    if (Pub.IsStringEmpty(m_sCurFundCode)) {
		    	startDialog(901, record.m_sDialogTitle, "请输入正确的产品代码",3);
		    	return;
		    }

		    
		    if (!Pub.IsFloatFormat(m_sCurBalance, true)) {
		    	startDialog(901, record.m_sDialogTitle, "请输入触发金额",3);
		    	return;
		    }
		    
		    if (m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
					&& m_nSelInfoListIndex >= 0 && m_nSelInfoListIndex < m_AyInfoList.size()) {
				    m_sComPanyCode = m_AyInfoList.get(m_nSelInfoListIndex)[2];
				}
		    
		    String sName2 = TztDealSysView.getText(this, "tradetty_modify_name");
		    String sCompany2 = TztDealSysView.getText(this, "tradetty_modify_gongsi");

		    String sServerFlag2 = "";
		    if (m_nSelStatusTypeIndex >= 0 && m_AyStatusType != null && m_AyStatusType.size() > 0
					&& m_nSelStatusTypeIndex >= 0 && m_nSelStatusTypeIndex < m_AyStatusType.size()) {
		    	sServerFlag2 = m_AyStatusType.get(m_nSelStatusTypeIndex)[1];
			}
		    
		    String ss2[] = {m_sCurFundCode, sName2, sCompany2, m_sComPanyCode, sServerFlag2, m_sCurBalance};
		    sTipInfo = String.format(strColumnByHQ[3], ss2[0], ss2[1], ss2[2], ss2[3], ss2[4], ss2[5]);
		    
			break;
			
		case 4474:// 预约取款
		    m_sCurFundCode = TztDealSysView.getText(this, "tradetty_qukuan_code");
		    // The gongsi view of this page holds column 5 of the selected row, as setStockCodeData
		    // fills it, and is read as the amount.
		    m_sCurBalance = TztDealSysView.getText(this, "tradetty_qukuan_gongsi");
		    if (Pub.IsStringEmpty(m_sCurFundCode)) {
		    	startDialog(901, record.m_sDialogTitle, "请输入正确的产品代码",3);
		    	return;
		    }
		    
		    if (!Pub.IsFloatFormat(m_sCurBalance, true)) {
		    	startDialog(901, record.m_sDialogTitle, "请输入保留额度",3);
		    	return;
		    }
		    
		    String sName3 = TztDealSysView.getText(this, "tradetty_qukuan_name");
		    // Builds yyyyMMdd with a zero-based month: m_Month 2 and m_Day 7 give the year
		    // followed by "0307".
		    m_sCurQuKuanDate = m_Year+""+(m_Month+1<10?"0"+(m_Month+1):""+(m_Month+1))+""+(m_Day<10?"0"+m_Day:""+m_Day);
		    String ss3[] = {m_sCurFundCode, sName3, m_sCurBalance, m_sCurQuKuanDate};
		    sTipInfo = String.format(strColumnByHQ[4], ss3[0], ss3[1], ss3[2], ss3[3]);
			break;
		}
		// Page types outside the four cases leave the text empty and show nothing.
		if (Pub.IsStringEmpty(sTipInfo)) return;
		
		startDialog(pageData.m_nPageType, "确认信息", sTipInfo, 0);
	}

	@Override
	public void DealDialogAction(int nCommendID, int nListIndex, String value) {
		if (nCommendID == 901) return;
		if (nCommendID == 909) {
			m_nSelInfoListIndex = nListIndex;
			setStockCodeData();
		}
		else if (nListIndex == 23) {
			switch (nCommendID) {
				case 4471:// 登记
				case 4478:// 取消
				case 4473:// 修改
				case 4474:// 预约取款
					goToCommit();
					
					break;
			}
		}
	}
	
	@Override
	public void SetReqErrorMsg(String errorMsg, int nErrorType, Req req) {
		ClearTradeData(2, req.errorNo, req.action);
		super.SetReqErrorMsg(errorMsg, nErrorType, req);
	}
	
	/**
	 * 清除交易相关数据
	 */
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean nResults =  super.ClearTradeData(nClearType, nErrorNo, nAction);
		
		if (nResults) {
			
			m_sCurFundCode = "";
			m_sUsablePrice = "";

			m_sComPanyCode = "";
			m_sCurBalance = "";
			m_sCurQuKuanDate = "";

			m_AyInfoList.clear();
			
		    Req req = new Req(nAction, Req.HQ, this);
		    doDealAfterGetData(req);
		}
		
		return nResults;
	}
	
	/**
	 * Once the typed text is exactly six characters, it is sent as action 1 for this view, which
	 * stores the code and requests its details.
	 */
	protected void setTextChange(View v){
		if(v == null && !(v instanceof EditText)) return;
		final EditText editText = (EditText) v;
		final View view = v;
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = editText.getText().toString();
				if (str != null && str.length() == 6) {
					DoThingWithViewTag(view, 1, str);
				}
			}

		});
	}
	
	/**
	 * Writes the selected list row into the page's views; each page uses different columns. An
	 * index out of range with a non-empty list changes nothing, and an empty list blanks the
	 * fields.
	 */
	public void setStockCodeData()
	{
		switch (pageData.m_nPageType) {
			case 4471:// 登记
				if (m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex >= 0 && m_nSelInfoListIndex < m_AyInfoList.size()) {
				    // Writing the code view here stores m_sCurFundCode and, for a six-character
				    // code, sends 145 from DoThingWithViewTag.
				    DoThingWithViewTag(findViewWithTag("tradetty_dengji_code"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[0]);
				    DoThingWithViewTag(findViewWithTag("tradetty_dengji_name"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[1]);
				    DoThingWithViewTag(findViewWithTag("tradetty_dengji_gongsi"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[3]);
				}
				else if (m_AyInfoList.size() == 0) {
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_code"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_name"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_gongsi"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_kequzijin"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_dengji_jine"), 2, "");
				}
				break;
				
			case 4478:// 取消
				if (m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex >= 0 && m_nSelInfoListIndex < m_AyInfoList.size()) {
				    DoThingWithViewTag(findViewWithTag("tradetty_cancel_code"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[0]);
				    DoThingWithViewTag(findViewWithTag("tradetty_cancel_name"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[1]);
				    DoThingWithViewTag(findViewWithTag("tradetty_cancel_gongsi"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[3]);
				    DoThingWithViewTag(findViewWithTag("tradetty_cancel_fene"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[5]);
				    // Keeps the selected row's codes for the 649 request that the amount view
				    // sends on click.
				    mJJDM = m_AyInfoList.get(m_nSelInfoListIndex)[0];
				    mJJGSDM = m_AyInfoList.get(m_nSelInfoListIndex)[2];
				}
				else if (m_AyInfoList.size() == 0) {
					DoThingWithViewTag(findViewWithTag("tradetty_cancel_code"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_cancel_name"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_cancel_gongsi"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_cancel_fene"), 2, "");
				}
				break;
				
			case 4473:// 修改
				if (m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex >= 0 && m_nSelInfoListIndex < m_AyInfoList.size()) {
				    DoThingWithViewTag(findViewWithTag("tradetty_modify_code"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[0]);
				    DoThingWithViewTag(findViewWithTag("tradetty_modify_name"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[1]);
				    DoThingWithViewTag(findViewWithTag("tradetty_modify_gongsi"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[3]);
				    DoThingWithViewTag(findViewWithTag("tradetty_modify_jine"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[5]);
				    // Action 2 on the status spinner rebuilds its entries and selects the one
				    // whose value equals column 4 of this row.
				    DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[4]);
				    if (Rc.cfg.QuanShangID == 2200
							|| Rc.cfg.QuanShangID == 2201){
				    	// For QuanShangID 2200 or 2201 the amount view is overwritten with column
				    	// 6, which getQueryOpenInfo fills with "".
				    	DoThingWithViewTag(findViewWithTag("tradetty_modify_jine"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[6]);
				    }
				}
				else if (m_AyInfoList.size() == 0) {
					DoThingWithViewTag(findViewWithTag("tradetty_modify_code"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_modify_name"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_modify_gongsi"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_modify_jine"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"), 2, "");
				}
				break;
				
			case 4474:// 预约取款
				if (m_nSelInfoListIndex >= 0 && m_AyInfoList != null && m_AyInfoList.size() > 0
						&& m_nSelInfoListIndex < m_AyInfoList.size()) {
				    DoThingWithViewTag(findViewWithTag("tradetty_qukuan_code"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[0]);
				    DoThingWithViewTag(findViewWithTag("tradetty_qukuan_name"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[1]);
				    // Column 5 goes into the gongsi view, which onCheckConfirm later reads as the
				    // amount.
				    DoThingWithViewTag(findViewWithTag("tradetty_qukuan_gongsi"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[5]);
				}
				else if (m_AyInfoList.size() == 0) {
					DoThingWithViewTag(findViewWithTag("tradetty_qukuan_code"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_qukuan_name"), 2, "");
					DoThingWithViewTag(findViewWithTag("tradetty_qukuan_gongsi"), 2, "");
				}
				break;
			
			default:
		}
	}
	
	/**
	 * Each page maps to one commit request (533, 534, 531, 535) sent in the foreground; its fields
	 * come from the builders reached through setData.
	 */
	private void goToCommit(){
		Req req = null;
		switch(pageData.m_nPageType) {
		    case 4471:// 登记
		    	req = new Req(533, Req.TRADE, this);
		    	break;
		    case 4478:// 取消
		    	req = new Req(534, Req.TRADE, this);
		    	break;
		    case 4473:// 修改
		    	req = new Req(531, Req.TRADE, this);
		    	break;
		    case 4474:// 预约取款
		    	req = new Req(535, Req.TRADE, this);
		    	break;
		}
		if (req != null) {
			req.IsBg = false;
		    req.sendData();
		}
	}
	
	
	/**
	 * Views missing from the layout are skipped, so a page without a given tag gets no listener.
	 */
	private void setViewClickLis(View v){
		if (v == null) return;
		
		v.setOnClickListener(pViewOnClick);
		
	}

	/**
	 * Routes a click to DoThingWithViewTag as action 1 for the view's tag.
	 */
	private View.OnClickListener pViewOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) return;
			DoThingWithViewTag(v, 1, "");
			
		}
	};
	
	/**
	 * Shared by both status spinners; it only records the position, and the value is read when
	 * confirming or committing.
	 */
	private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent == null) return;
			m_nSelStatusTypeIndex = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> view) {
			
		}

	};
	
	/**
	 * Confirm templates used by onCheckConfirm at indexes 0, 3, 4 and 6; the count of %s in each
	 * must match the arguments passed there (6, 6, 4 and 5).
	 */
	private static final String[] strColumnByHQ = {"产品代码:%s\r\n产品名称:%s\r\n产品公司:%s\r\n公司代码:%s\r\n触发状态:%s\r\n触发金额:%s\r\n\r\n确认登记?",
		                                           "产品代码：%s\r\n产品名称：%s\r\n产品公司：%s\r\n公司代码：%s\r\n触发金额：%s\r\n\r\n确认登记?",
		                                           "/",
		                                           "产品代码：%s\r\n产品名称：%s\r\n产品公司：%s\r\n公司代码：%s\r\n触发状态：%s\r\n触发金额：%s\r\n\r\n确认登记?",
		                                           "产品代码：%s\r\n产品名称：%s\r\n保留额度：%s\r\n保留至：%s\r\n\r\n确认登记?",
		                                           "",
		                                           "产品代码:%s\r\n产品名称:%s\r\n产品公司:%s\r\n公司代码:%s\r\n触发金额:%s\r\n\r\n确认取消?"};
	
	
	@Override
	public void setTitle(){
		switch (pageData.m_nPageType) {
			case 4471:// 登记
				pageData.m_sTitle = "现金增值登记";
				if (Rc.cfg.QuanShangID == 2200
						|| Rc.cfg.QuanShangID == 2201){
					pageData.m_sTitle = "天天盈登记";
				}
				break;
			    
			case 4478:// 取消
				pageData.m_sTitle = "现金增值取消";
				if (Rc.cfg.QuanShangID == 2200
						|| Rc.cfg.QuanShangID == 2201){
					pageData.m_sTitle = "天天盈解约";
				}
				break;
				
			case 4473:// 修改
				pageData.m_sTitle = "现金增值修改";
				if (Rc.cfg.QuanShangID == 2200
						|| Rc.cfg.QuanShangID == 2201){
					pageData.m_sTitle = "状态变更";
				}
				break;
				
			case 4474:// 预约取款
				pageData.m_sTitle = "预约取款";
				break;
				
			default:
			   
			    break;
		}
		setSelfTitle();
	}
	
	public void setSelfTitle() {
	    this.setTitle(pageData.m_sTitle, "", "");
	}
	
	/**
	 * Pads values below 10 with one zero: 3 gives "03", 12 gives "12".
	 */
	private String formateTime(int time){
		return time < 10 ? "0"+time : time+"";
	}
    
    // nAction: 1 = click / bind listener, 2 = set text or fill data
    private void DoThingWithViewTag(View v, int nAction, String value){
		if (v == null) return;
		
		// Views without a String tag are ignored; the tag alone selects the branch below.
		String sViewTag = (String)v.getTag();
		if (Pub.IsStringEmpty(sViewTag)) return;
		
		// A click opens the picker when a list is loaded, else requests the list. A fill stores
		// the code, writes it, and for a six-character code calls createReq, which sends 145 when
		// a list exists.
		if (sViewTag.equals("tradetty_dengji_code")) {
    		if (nAction == 1) {
    			if (m_AyInfoList != null && m_AyInfoList.size() > 0) showDialogWithDoFund("选择产品代码");
    			else {
    				m_sReqTypeWithViewTag = sViewTag;
    				createReq(false);
    			}
    		}
    	    else if (nAction == 2) {
    			m_sCurFundCode = value;
    			TztDealSysView.setText(this, sViewTag, value);
    			
    			if (!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() == 6){
    				m_sReqTypeWithViewTag = sViewTag;
    				createReq(false);
    			}
    		}
    	}
		else if (sViewTag.equals("tradetty_dengji_editcode")) {
    		// The tag is set only for the createReq call and cleared right after; the 145 reply is
    		// handled by action, and later list replies no longer see this tag.
    		if (nAction == 1) {
    	    	m_sCurFundCode = value;
    			m_sReqTypeWithViewTag = sViewTag;
    			createReq(false);
    			m_sReqTypeWithViewTag = "";
    		}
    	    else if (nAction == 2) {
    	    	TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_dengji_name")) {

    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_dengji_gongsi")) {
    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_dengji_kequzijin")) {

    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_dengji_jine")) {

    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_dengji_status")) {
    		// A fill rebuilds the status list from the mapped string of "value,label" entries
    		// joined by "|": "0,A|1,B" gives {"0","A"} and {"1","B"}, and the spinner shows A and
    		// B with the first selected.
    		if (nAction == 1) {
              	if (v instanceof Spinner) ((Spinner)v).setOnItemSelectedListener(pSpinnerItemSelLis);
    		}
    	    else if (nAction == 2) {
    	    	
    	    	m_AyStatusType.clear();
    	    	m_nSelStatusTypeIndex = 0;
    	    	String strStatusType = TztDealSysView.getMapValue("tzttradetty_dengji_statustype");
    	    	if (!Pub.IsStringEmpty(strStatusType)) {
    	    		String parseStatusType[] = Pub.split(strStatusType, "|");
    				if (parseStatusType != null && parseStatusType.length > 0) {
    					for (int i = 0; i < parseStatusType.length; i++) {
    						String value1 = parseStatusType[i];
    						String[] string = new String[2];
    						if (value1.indexOf(",") >= 0) {
    							string[0] = (Pub.split(value1, ","))[0];
    							string[1] = (Pub.split(value1, ","))[1];
    						}
    						m_AyStatusType.add(string);
    					}
    				}
    	    	}
    	    	int nLayoutListItem = Pub.getLayoutID(getContext(), "tzt_simple_spinner_item");
            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),  nLayoutListItem);
            	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            	for(int i=0; i<m_AyStatusType.size(); i++)
            			adapter.add((m_AyStatusType.get(i))[1]);
            	
            	Spinner spinner = (Spinner) v;
            	spinner.setAdapter(adapter);
          		spinner.setSelection(m_nSelStatusTypeIndex);
    		}
    	}
		else if (sViewTag.equals("tradetty_cancel_code")) {
    		if (nAction == 1) {
    			if (m_AyInfoList != null && m_AyInfoList.size() > 0) showDialogWithDoFund("选择产品代码");
    			else {
    				m_sReqTypeWithViewTag = sViewTag;
    				createReq(false);
    			}
    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_cancel_name")) {

    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_cancel_gongsi")) {
    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_cancel_fene")) {

    		// A click asks for the available amount (649) of the product held in mJJDM and
    		// mJJGSDM; the reply fills this view through doDealAfterGetData.
    		if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}else if (nAction == 1) {
    			m_sReqTypeWithViewTag = sViewTag;
    			createReq(false);
    		}
    	}
		else if (sViewTag.equals("tradetty_modify_code")) {
    		// Same click and fill handling as the register code view, including the 145 request
    		// for a six-character code.
    		if (nAction == 1) {
    			
    			if (m_AyInfoList != null && m_AyInfoList.size() > 0) showDialogWithDoFund("选择产品代码");
    			else {
    				m_sReqTypeWithViewTag = sViewTag;
    				createReq(false);
    			}
    			
    		}
    	    else if (nAction == 2) {
    			m_sCurFundCode = value;
    			TztDealSysView.setText(this, sViewTag, value);
    			
    			if (!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() == 6){
    				m_sReqTypeWithViewTag = sViewTag;
    				createReq(false);
    			}
    		}
    	}
		else if (sViewTag.equals("tradetty_modify_name")) {

    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_modify_gongsi")) {
    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_modify_jine")) {
 
    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_modify_chufatype")) {
    		// Same parsing as the register spinner, but the selection moves to the entry whose
    		// value equals the given value; with several matches the last one wins, and an empty
    		// value keeps 0.
    		if (nAction == 1) {
              	if (v instanceof Spinner) ((Spinner)v).setOnItemSelectedListener(pSpinnerItemSelLis);
    		}
    	    else if (nAction == 2) {
    	    	
    	    	m_AyStatusType.clear();
    	    	m_nSelStatusTypeIndex = 0;
    	    	String strStatusType = TztDealSysView.getMapValue("tzttradetty_dengji_statustype");
    	    	if (!Pub.IsStringEmpty(strStatusType)) {
    	    		String parseStatusType[] = Pub.split(strStatusType, "|");
    				if (parseStatusType != null && parseStatusType.length > 0) {
    					for (int i = 0; i < parseStatusType.length; i++) {
    						String value1 = parseStatusType[i];
    						String[] string = new String[2];
    						if (value1.indexOf(",") >= 0) {
    							string[0] = (Pub.split(value1, ","))[0];
    							string[1] = (Pub.split(value1, ","))[1];
    							if (!Pub.IsStringEmpty(value) && string[0].equals(value)) m_nSelStatusTypeIndex = i;
    						}
    						m_AyStatusType.add(string);
    					}
    				}
    	    	}
    	    	int nLayoutListItem = Pub.getLayoutID(getContext(), "tzt_simple_spinner_item");
            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),  nLayoutListItem);
            	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            	for(int i=0; i<m_AyStatusType.size(); i++)
            			adapter.add((m_AyStatusType.get(i))[1]);
            	
            	Spinner spinner = (Spinner) v;
            	spinner.setAdapter(adapter);
          		spinner.setSelection(m_nSelStatusTypeIndex);
    		}
    	}
		else if (sViewTag.equals("tradetty_qukuan_code")) {
			// A fill only writes the text; unlike the register and modify code views it sends no
			// request.
			if (nAction == 1) {
                if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
					showDialogWithDoFund("选择产品代码");
				}
				else {
					
					m_sReqTypeWithViewTag = sViewTag;
					createReq(false);
				}
			}
			else if (nAction == 2) {
			    TztDealSysView.setText(this, sViewTag, value);
			}
		}
		else if (sViewTag.equals("tradetty_qukuan_name")) {

    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_qukuan_gongsi")) {
    		if (nAction == 1) {
    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_qukuan_date")) {
    		// Opens the picker on the stored date; the chosen date comes back through
    		// mDateSetListenerStart.
    		if (nAction == 1) {
    			new DatePickerDialog(getContext(), mDateSetListenerStart,
					m_Year, m_Month, m_Day).show();
    		}
    	    else if (nAction == 2) {
    	    	TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("tradetty_modify_kequzijin")) {
    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("")) {

    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
		else if (sViewTag.equals("")) {

    		if (nAction == 1) {

    		}
    	    else if (nAction == 2) {
    			TztDealSysView.setText(this, sViewTag, value);
    		}
    	}
    }
    
    // 日期选择对话框的回调
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Stored so the next picker opens on this date and onCheckConfirm builds DEALDATE from
			// it; the view shows yyyy-MM-dd.
			m_Year = year;
			m_Month = monthOfYear;
			m_Day = dayOfMonth;
			
			View v = findViewWithTag("tradetty_qukuan_date");
			String strDate = m_Year + "-" + formateTime(m_Month + 1) + "-" + formateTime(m_Day);
			DoThingWithViewTag(v, 2, strDate);
		}
	};
    
    
	/**
	 * Has no effect on this page.
	 */
	@Override
	public void SetReqDwRect(String[][] data, int mIndex, int type) {
	}

	@Override
	public void SetReqStockCode() {
		// The handed-over code fills the page's code view; a six-character code starts a _nodialog
		// list request, so the reply selects the matching row without opening the picker.
		m_sCurFundCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		EditText gl_stockCodeText = null;
		
		switch (pageData.m_nPageType) {
	    	case 4471:// 登记
				// This write goes straight to TztDealSysView, so it sends no 145 request on its
				// own; the list reply selects the row and then fetches details.
				TztDealSysView.setText(this, "tradetty_dengji_code", m_sCurFundCode);
				
				if (!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() == 6){
    				// The _nodialog tag makes the list reply pick the entry matching this code,
    				// else its first, instead of opening the picker.
    				m_sReqTypeWithViewTag = "tradetty_dengji_code_nodialog";
    				createReq(false);
    			}
				
	    	    break;
				
	    	case 4478:// 取消
	    		// When a view tagged gl_huobi_rengou_jjcode exists, the cancel code view is
	    		// skipped and only that view gets the code at the end.
	    		gl_stockCodeText = (EditText) findViewWithTag("gl_huobi_rengou_jjcode");
				if (gl_stockCodeText == null) {
					View v = findViewWithTag("tradetty_cancel_code");
					if (v != null) {
						if (v instanceof EditText) {
						}
					}

					TztDealSysView.setText(this, "tradetty_cancel_code", m_sCurFundCode);
					
					if (!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() == 6){
	    				m_sReqTypeWithViewTag = "tradetty_cancel_code_nodialog";
	    				createReq(false);
	    			}
				}
				break;
			
	    	case 4473:// 修改
	    		gl_stockCodeText = (EditText) findViewWithTag("gl_huobi_shengou_jjcode");
				if (gl_stockCodeText == null) {
					View v = findViewWithTag("tradetty_modify_code");
					if (v != null) {
						if (v instanceof EditText) {
						}
					}

					TztDealSysView.setText(this, "tradetty_modify_code", m_sCurFundCode);
					
					if (!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() == 6){
	    				m_sReqTypeWithViewTag = "tradetty_modify_code_nodialog";
	    				createReq(false);
	    			}
				}
				break;
				
	    	case 4474:// 预约取款
	    		// The withdrawal list is reloaded with 530; its reply selects the matching row and
	    		// fills name and amount.
	    		TztDealSysView.setText(this, "tradetty_qukuan_code", m_sCurFundCode);
				
				if (!Pub.IsStringEmpty(m_sCurFundCode) && m_sCurFundCode.length() == 6){
    				m_sReqTypeWithViewTag = "tradetty_qukuan_code_nodialog";
    				createReq(false);
    			}
				break;
	    		
	        default:
				break;
		}
		
		// Only the 4478 and 4473 cases can leave this set, and only when their gl_ view exists.
		if (gl_stockCodeText != null) {
			gl_stockCodeText.setText(m_sCurFundCode);
		}
	}

	@Override
	public void createJyRefreshReq(boolean isAddTask) {
	}
}
