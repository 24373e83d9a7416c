/*
 * Drives a new-share subscription form in two variants chosen by page type: 12318 uses the
 * tzttrade_ view tags and 4091 the tzttraderzrq_ tags. Taps and edits reach DoThingWithViewTag,
 * which sets m_sReqTypeWithViewTag around a call to createReq. setData fills the chosen request,
 * getData parses the reply into shared fields, and doDealAfterGetData writes them back to the
 * views. A list query (5014 or 7104) feeds a code picker, and a six-character code fetches price,
 * quota and holder accounts (150 or 428). GoToTrade validates and confirms before the entrust (110
 * or 400). Grid row 0 is skipped, so selection index i reads row i + 1.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * Each instance serves the one page type fixed in its constructor. Views are found by tag string,
 * and findViewWithTag returns null for tags that only the other variant has; DoThingWithViewTag
 * ignores such null views.
 */
public class TztTradeNewStockBuyLayout extends LayoutBase implements TradeInterface
{
	private TextView m_TopLabelTextView = null;
	/**
	 * Set by the code field's watcher once six characters are typed. GoToTrade requires the field
	 * to still equal it, and both entrust builders send this value.
	 */
	public String m_sCurStockCode = "";		///<当前选中的代码
	public String m_sCurPrice = "";			///<当前委托价格
	/**
	 * Column positions of code and name inside m_sArrayKeShenGou rows, taken from the list reply;
	 * they stay -1 until such a reply arrives.
	 */
	private int m_iStockCodeIndex = -1;
	private int m_iStockNameIndex = -1;
	private String m_sStockName = "";
	/**
	 * Read from the first 406 reply (key dbblindex) while still -1 and kept afterwards.
	 * m_sWeiChiDanBanBiLi holds the row-1 value at that column.
	 */
	private int m_iWeiChiDanBanBiLiIndex = -1;
	private String m_sWeiChiDanBanBiLi = "";
	private String m_sUsableCount = "";
	private String m_sVolumeCount = "";
	/**
	 * Selector read by createReq. DoThingWithViewTag sets it to a view tag right before createReq
	 * and resets it to empty right after, so at other times it is empty and doDealAfterGetData's
	 * default branch may blank the form.
	 */
	public String m_sReqTypeWithViewTag = "";
	/**
	 * Zero-based choice among holder accounts. The account used is
	 * m_sArrayGuDongAccount[m_iSpinnerSelect + 1], so 0 picks row 1. Each 150 or 428 reply resets
	 * it to 0.
	 */
	public int m_iSpinnerSelect = 0;	
	/**
	 * Zero-based choice in the subscribable list, mapped to row m_iSpinnerNewStockSelect + 1 of
	 * m_sArrayKeShenGou.
	 */
	public int m_iSpinnerNewStockSelect = 0;
	/**
	 * Replaced from Pub.getMoveStepValue on every price step. dotValid follows from it as its
	 * digit count minus one.
	 */
	int moveStep = 100;			///< 当前的股票的一跳步值
	int dotValid = 2;			///< 当前显示的股票的有效位数
	public String[][]	m_sArrayGuDongAccount = null;
	public String[][]	m_sArrayKeShenGou = null;	
	/**
	 * True while the 909 picker lists subscribable codes rather than holder accounts, and
	 * selectDealDialog branches on it. It stays true after a code is picked until the 150 or 428
	 * reply copies the chosen name and clears it.
	 */
	public boolean m_bKeShenGouDiaLog = false;	
	
	/**
	 * Bound during setup (iDoType 3) to the list button and the account field. It forwards each
	 * tap to DoThingWithViewTag with iDoType 1.
	 */
	private View.OnClickListener pViewClkLis = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == null)
				return;
			DoThingWithViewTag(v, 1, "");
		}
	};
	
	/**
	 * A tap on the right image of the code field sends the list query in the foreground straight
	 * through Req. The list button instead reuses a cached list that has stock rows.
	 */
	private tztEditText.OnEditCompoundImageClickListener pCodeEditOnCompoundImageClickListener = new tztEditText.OnEditCompoundImageClickListener()
	{
		@Override
		public void OnClickRightImage()
		{
			if(pageData.m_nPageType == 4091)
			{
				Req req = new Req(7104, Req.TRADE, TztTradeNewStockBuyLayout.this, 1);
				req.IsBg = false;
				req.sendData();
			}
			else if(pageData.m_nPageType == 12318)
			{
				Req req = new Req(5014, Req.TRADE, TztTradeNewStockBuyLayout.this);
				req.IsBg = false;
				req.sendData();
			}
		}

		@Override
		public void OnClickLeftImage() {}
	};
	
	public View.OnClickListener onClickUp = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			doUpPrice();
		}
	};
	
	public View.OnClickListener onClickDown = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			doDownPrice();
		}
	};
	
	/**
	 * Only records the position; nothing is redrawn or requested here.
	 */
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			if(parent == null)
				return;
			m_iSpinnerSelect = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	
	public TztTradeNewStockBuyLayout(Activity activity, tztRelativeLayout.RootContainerCallBack rootBack, int pageType,CRect pCurRect)
	{
		// The page type must be stored before setTitle, which picks a default title by type. The
		// title must exist before onInit, which puts it on the top label of non-phone layouts.
		super(activity, rootBack, pCurRect, pageType, true);
		
		this.setGravity(Gravity.LEFT);
		
		// Under QuanShangID 1602 the body rect is recomputed without a toolbar.
		if(Rc.cfg.QuanShangID == 1602)
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		
		pageData.m_nPageType = pageType;
		this.setTitle();
		
		this.onInit();
	}
	
	
	
	///< 默认的请求
	@Override
	public void createReq(boolean isBg)
	{
		// Flags a send even when no branch matches, and SetReqErrorMsg checks that flag. Each view
		// tag maps to one action, for example tzttrade_xingushengou_code to 150 and
		// tzttraderzrq_xingushengou_count to 400. With an empty tag req stays null and nothing is
		// sent.
		this.m_bHaveSending = true;
		Req req = null;
		
		if (m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_code"))
		{
			req = new Req(150, Req.TRADE, this);
		}
		else if (m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_count"))
		{
			req = new Req(110, Req.TRADE, this);
		}	
		else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_code"))
		{
			req = new Req(428, Req.TRADE, this, 1);
		}
		else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_count"))
		{
			req = new Req(400, Req.TRADE, this, 1);
		}
		else if (m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_weichidanbaobi"))
		{
			req = new Req(406, Req.TRADE, this, 1);
		}
		else if(m_sReqTypeWithViewTag.equals("tzttrade_xingushengou_chaxun"))
		{
			req = new Req(5014, Req.TRADE, this);
		}
		else if(m_sReqTypeWithViewTag.equals("tzttraderzrq_xingushengou_chaxun"))
		{
			req = new Req(7104, Req.TRADE, this, 1);
		}		
			
		if (req != null)
		{
			req.IsBg = isBg;
			req.sendData();
		}
	}
	
	
	
	
	
	/**
	 * Parses a reply by action, then runs dealAfterGetData, initData and repaint in that order for
	 * every action. Replies 150 and 428 first reset the account choice to 0, so the first holder
	 * account is shown. The boolean results of the parsing helpers are not used. An initData
	 * failure is logged and the repaint still runs.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 150:
			m_iSpinnerSelect = 0;
			getStockAccount(req);
			break;		
		case 428:
			m_iSpinnerSelect = 0;
			getStockAccount(req);
			break;		
		case 406:
			getRZRQ_InquireBalance(req);
			break;
		case 5014:
			getNewStockArray(req);
			break;
		case 7104:
			getNewStockArray(req);
			break;
		default :
			// Other actions, including the entrusts 110 and 400, only surface a non-empty error
			// message in a 903 dialog.
			if(req.errorMsg != null && !req.errorMsg.equals(""))
				this.startDialog(903, "", req.errorMsg, 1);
			break;
		}

		dealAfterGetData(req);
		try
		{
			initData();
		} catch (Exception e)
		{
			TztLog.i("","initData Error");
			e.printStackTrace();
		}
		
		repaint();
	}
	
	/**
	 * Stores the code and name column indexes, then parses the grid into m_sArrayKeShenGou and
	 * replaces any cached list. A row count of 1 or less means only row 0 came back, so the
	 * no-stock notice is shown. A null grid leaves the cached list as it was.
	 */
	private boolean getNewStockArray(Req req)throws Exception
	{
		m_iStockCodeIndex = req.Ans.GetInt("StockCodeIndex");
		m_iStockNameIndex = req.Ans.GetInt("StockNameIndex");
		req.Ans.GetInt("MaxCount");
		String sGridData = req.Ans.GetString("Grid");

		Req.CharCount(sGridData, 13);
		if (sGridData == null)
			return true;
		
		int iRecord = Req.CharCount(sGridData, 13);
		m_sArrayKeShenGou = Req.parseDealInfo(sGridData, iRecord);
		if (iRecord <= 1)
		{
			startDialog(901, record.m_sDialogTitle, "查无可申购新股", 3);
		}		
		return true;
	}
	
	/**
	 * Reads the ratio value from row 1 at the cached column. The previous value stays in place
	 * when MaxCount is 0 or less, when the grid is null, when there are fewer than two rows, or
	 * when the column lies outside row 0.
	 */
	private boolean getRZRQ_InquireBalance(Req req)throws Exception
	{
		String sData = "";
		
		if(m_iWeiChiDanBanBiLiIndex == -1)
			m_iWeiChiDanBanBiLiIndex = req.Ans.GetInt("dbblindex", -1);
	    int iCount = req.Ans.GetInt("MaxCount");
		if (iCount <= 0)
			return true;
		
		sData = req.Ans.GetString("Grid");
		if (sData == null)
			return true;
		String[][] arr = Req.parseDealInfo(sData, Req.CharCount(sData, 13));
		if(arr != null && arr.length > 1)
		{
			if(m_iWeiChiDanBanBiLiIndex > -1 && m_iWeiChiDanBanBiLiIndex < arr[0].length)
				m_sWeiChiDanBanBiLi = arr[1][m_iWeiChiDanBanBiLiIndex];//1为第一条记录
		}
		
		return true;
	}	
	
	
	/**
	 * Fills name, price, quota and holder accounts from a 150 or 428 reply. NewShares equal to 0
	 * rejects the code: trade data is cleared and a 903 dialog is shown. A reply whose StockCode
	 * differs from m_sCurStockCode returns before price, quota or accounts are touched, so a late
	 * reply for an earlier code does not overwrite them. The name is taken before that check.
	 */
	private boolean getStockAccount(Req req)throws Exception
	{
		String sData = "";
		String sCode = "";
		int iSplitModel = req.Ans.GetInt("NewShares", -1);
		if(iSplitModel == 0)
		{
			ClearTradeData(0, 0, 0);
			startDialog(903, record.m_sDialogTitle, "申购代码无效，请输入正确的新股申购代码！", 1);
			return false;
		}
		
		sData = req.Ans.GetString("Title");
		if(sData != null)
			m_sStockName = sData;
		
		sData = req.Ans.GetString("StockCode");
		sCode = sData;
		if (Pub.IsStringEmpty(sData))
			sCode = "";
		if (!sCode.equals(m_sCurStockCode))
		{
			return false;
		}  
		
		sData = req.Ans.GetString("Price");
		if(sData != null)
			m_sCurPrice = sData;
		
		sData = req.Ans.GetString("AvailableAmt");
		if(sData != null)
		{
			// An empty AvailableAmt is shown as 0. A missing one keeps the previous quota.
			m_sUsableCount = sData;
			if (Pub.IsStringEmpty(m_sUsableCount))
				m_sUsableCount = "0";
		}
		
		int     iCount            = req.Ans.GetInt("MaxCount");
		if(iCount <= 0)
			return true;
		
		sData = req.Ans.GetString("Grid");
		
		if(sData == null)
			return true;
		
		// Column 0 of each row fills the account field and the entrust account, column 1 the
		// account type, and column 2 the kemai field.
		m_sArrayGuDongAccount = Req.parseDealInfo(sData, Req.CharCount(sData, 13));
		if(m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > 0)
		{
			req.Ans.GetString("CommBatchEntrustInfo");
			req.Ans.GetString("BankMoney");
			req.Ans.GetString("StockKind");
			req.Ans.GetString("BankVolume");
			return true;
		}		
		
		return false;
	}
	
	/**
	 * Every branch returns null, because each helper writes its fields into req through
	 * addFunction and SetString. Unknown actions add nothing.
	 */
	@Override
	public byte[] setData(Req req)throws Exception
	{
		switch(req.action)
		{
		case 110:
			return setEntrust(req);
		case 150:
			return setStockAccount(req);
		case 400:
			return setRzrqEntrustStock(req);
		case 406:
			return setRZRQ_InquireBalance(req);
		case 428:
			return setRzrqQueryBuyMaxNum(req);
		case 5014:
			return setNewStockChaXun(req);
		case 7104:
			return setRZRQ_NewStockChaXun(req);
		default:
			break;
		}
		
		return null;
	}
	
	/**
	 * List query for page 12318, asking for up to 100 rows from position 0. Exceptions are logged
	 * and not rethrown.
	 */
	private byte[] setNewStockChaXun(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	/**
	 * Same list query as setNewStockChaXun, plus the account from Rc.curRZRQAccount.
	 */
	private byte[] setRZRQ_NewStockChaXun(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception
	{
		try
		{
			// Ratio query for action 406, paged like the list queries and scoped to the current
			// account.
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}	
	
	///<融资融券买入最大数量查询
	protected byte[] setRzrqQueryBuyMaxNum(Req req)throws Exception
	{
		// Sent as action 428 once a code is complete on page 4091. Price and the entrust account
		// fields are left empty here. The protocol flag decides whether CREDITTYPE and PRICETYPE
		// go as separate fields or are packed into one HsString of CRLF-separated key=value lines.
		try
		{
			req.addFunction();

			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sCurStockCode);
			req.SetString("WTACCOUNT", "");
			req.SetString("WTACCOUNTTYPE", "");
			req.SetString("Price", "");
			req.SetString("Direction", "B");
			req.SetString("NeedCheck", "0");
			req.SetString("CommBatchEntrustInfo", "1");
			if(Rc.m_bProtocol2013)
			{
				req.SetString("CREDITTYPE", "1");
				req.SetString("PRICETYPE", "3");
			}
			else
				req.SetString("HsString", "\r\nCREDITTYPE=1\r\nPRICETYPE=3\r\n");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	///<融资融券买入委托
	protected byte[] setRzrqEntrustStock(Req req)throws Exception
	{
		// Entrust for page 4091, sent as action 400 when the confirmation raised by GoToTrade
		// reports 23. Account and type come from row m_iSpinnerSelect + 1. Price and volume are
		// the values GoToTrade just copied from the form, after it checked that the row exists.
		try
		{
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sCurStockCode);
			req.SetString("WTACCOUNT", m_sArrayGuDongAccount[m_iSpinnerSelect+1][0]);
			req.SetString("WTACCOUNTTYPE", m_sArrayGuDongAccount[m_iSpinnerSelect+1][1]);		
			req.SetString("Direction", "B");
			req.SetString("Price", m_sCurPrice);
			
			req.SetString("Volume", m_sVolumeCount);
			if(Rc.m_bProtocol2013)
			{
				req.SetString("PRICETYPE", "0");
				req.SetString("CREDITTYPE", "1");
			}
			else
				req.SetString("HsString", "\r\nPRICETYPE=0\r\nCREDITTYPE=1\r\n");				
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}	
	
	///<委托申报接口
    protected byte[] setEntrust(Req req)throws Exception
    {
		// Entrust for page 12318 (action 110). It reads the same account row, price and volume as
		// setRzrqEntrustStock, with a fixed PriceType of 7B and no credit fields.
		try
		{
			req.addFunction();

            req.SetString("WTAccountType", m_sArrayGuDongAccount[m_iSpinnerSelect+1][1]);
            req.SetString("WTAccount", m_sArrayGuDongAccount[m_iSpinnerSelect+1][0]);		
			req.SetString("StockCode", m_sCurStockCode);
			
			req.SetString("Price", m_sCurPrice);
			req.SetString("Volume", m_sVolumeCount);

			req.SetString("Direction", "B");
			req.SetString("CommBatchEntrustInfo", "0");	
			req.SetString("PriceType", "7B");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
    }		
	
	private byte[] setStockAccount(Req req) throws Exception
	{
        try
        {
        	// Code lookup for action 150, using lowercase paging keys.
        	req.addFunction();
			req.SetString("startpos", "0");
            req.SetString("maxcount", "100");
       	
            req.SetString("StockCode", m_sCurStockCode);
            req.SetString("PRICETYPE", "3");
            req.SetString("updatesign", "1");
            req.SetString("CommBatchEntrustInfo", "1");           	
         	
             // A Direction is added only when GuiTaiType is 2, and it is chosen by page type. For
             // example 12318, 2103 and 3005 give 1, 3009 and 13016 give 59, and a type not listed
             // adds no Direction.
             if (Rc.cfg.m_nGuiTaiType == 2)
             {
             	int pagetype = pageData.m_nPageType;
             	String sType = "";

             	switch(pagetype)
             	{
             		case 2103:
             		case 12318:
             		case 3005:
             				sType = "1";
             				break;
             		case 3006:
	             			sType = "2";
	             			break;
             		case 3007:
             				sType = "57";
             				break;
             		case 3008:
             				sType = "58";
             				break;
             		case 3009:
             		case 13016:
             				sType = "59";
             				break;
             		case 3010:
             		case 13017:
             				sType = "60";
             				break;
             		default:
             				sType = "";
             				break;
             	}
             	if (!Pub.IsStringEmpty(sType))
             		req.SetString("Direction", sType);
             }
        } catch (Exception e)
		{
			e.printStackTrace();
		}
        
		return null;
	}
	
	@Override
	public void doDealAfterGetData(Req req)
	{
		switch(req.action)
		{
		case 150:
			if(pageData.m_nPageType == 12318)
			{
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, m_sStockName);
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, m_sCurPrice);
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu"), 2, m_sUsableCount);
				// Bounds check for row m_iSpinnerSelect + 1; with fewer rows the account and kemai
				// fields are blanked. For example, 3 rows and choice 0 show row 1.
				if(m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > m_iSpinnerSelect+1)
				{
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect+1][0]);
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect+1][2]);
				}
				else
				{
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, "");
				}
				// After a pick from the list, the name from the chosen list row replaces the
				// reply's Title. The flag is then cleared, so later picker choices are read as
				// accounts again.
				if(m_bKeShenGouDiaLog)
				{
					if(m_sArrayKeShenGou != null && m_sArrayKeShenGou.length > 0 && m_iStockNameIndex > -1)
					{
						DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, m_sArrayKeShenGou[m_iSpinnerNewStockSelect+1][m_iStockNameIndex]);
						m_bKeShenGouDiaLog = false;
					}
				}
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 2, m_sVolumeCount);
			}
			break;
		case 428:
			if(pageData.m_nPageType == 4091)
			{
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, m_sStockName);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, m_sCurPrice);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, m_sUsableCount);
				if(m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > m_iSpinnerSelect+1)
				{
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect+1][0]);
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect+1][2]);
				}
				else
				{
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, "");
				}
				if(m_bKeShenGouDiaLog)
				{
					if(m_sArrayKeShenGou != null && m_sArrayKeShenGou.length > 0 && m_iStockNameIndex > -1)
					{
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, m_sArrayKeShenGou[m_iSpinnerNewStockSelect+1][m_iStockNameIndex]);
						m_bKeShenGouDiaLog = false;
					}
				}
				// Chains a 406 ratio query after each 428 reply. Its result is written by the 406
				// branch below.
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"), 1, "");
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 2, m_sVolumeCount);
			}
			break;
		case 406:
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"), 2, m_sWeiChiDanBanBiLi);
			break;
		// List replies open the code picker. showDialogWithKeShenGou returns without a picker when
		// only row 0 exists.
		case 5014:
		case 7104:
			showDialogWithKeShenGou("可申购新股");
			break;
			
		default :
			// Reached by requests whose action is not listed, such as the action-0 request from
			// ClearTradeData. It runs only while no view tag is pending and blanks the fields of
			// both variants; tags missing from this page are skipped.
			if(m_sReqTypeWithViewTag.equals(""))
			{
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 2, "");
					
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_weichidanbaobi"), 2, "");
			}
			break;
		}
	}
	
	@Override 
	public void DealDialogAction(int iType, int iMsg, String sResult)
	 {
		if(iType == 901)
			return;
		switch(iType)
		{
			case 909:
				selectDealDialog(iMsg);
				break;
			case 4091:
				switch(iMsg)
				{
				case 23:
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 1, "");
					break;
				}
				break;
			case 12318:
				switch(iMsg)
				{
				case 23:
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 1, "");
					break;
				}
				break;
		}
	}
	
	/**
	 * Reads picker index iSelect according to m_bKeShenGouDiaLog. For accounts it updates the
	 * choice and writes column 0 of row iSelect + 1 to the account field. For list codes it writes
	 * the code of row iSelect + 1. Both tag variants are written, and the one missing from this
	 * page is skipped.
	 */
	public void selectDealDialog(int iSelect)
	{
		if(!m_bKeShenGouDiaLog)
		{
			if(m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > iSelect)
			{
				m_iSpinnerSelect = iSelect;
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect+1][0]);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, m_sArrayGuDongAccount[m_iSpinnerSelect+1][0]);
			}
		}
		if(m_bKeShenGouDiaLog)
		{
			if(m_sArrayKeShenGou != null && m_sArrayKeShenGou.length > iSelect)
			{
				m_iSpinnerNewStockSelect = iSelect;
				// If this text reaches the code EditText, its watcher sees six characters and
				// starts the 150 or 428 lookup.
				DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 2, m_sArrayKeShenGou[m_iSpinnerNewStockSelect+1][m_iStockCodeIndex]);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 2, m_sArrayKeShenGou[m_iSpinnerNewStockSelect+1][m_iStockCodeIndex]);
			}
		}
	}	
	
	/**
	 * Lists the code column of rows 1 onward, so 4 rows give 3 choices and choice i maps back to
	 * row i + 1. The flag is set before showing, so selectDealDialog reads the pick as a code.
	 */
	private void showDialogWithKeShenGou(String sDialogTitle)
	{
		String sTempTitle = sDialogTitle;
		if(sTempTitle == null)
			sTempTitle = "";
		if(m_sArrayKeShenGou == null || m_sArrayKeShenGou.length <= 1)
			return;
		
		m_bKeShenGouDiaLog = true;
		String sStockCode[] = new String[m_sArrayKeShenGou.length - 1];
		for(int i = 1; i < m_sArrayKeShenGou.length; i++)
		{
			sStockCode[i-1] = m_sArrayKeShenGou[i][m_iStockCodeIndex];
		}
		
		 new MyDialog(this.getContext(),this,909,"选择" + sTempTitle, sStockCode);

			resetDialog();
	}
	

	/**
	 * Lists account column 0 of every record row and clears m_bKeShenGouDiaLog, so the 909 pick is
	 * read as an account.
	 */
	private void showDialogWithGuDong(String sDialogTitle)
	{
		String sTempTitle = sDialogTitle;
		if(sTempTitle == null)
			sTempTitle = "";
		if(m_sArrayGuDongAccount == null || m_sArrayGuDongAccount.length <= 1)
			return;
		m_bKeShenGouDiaLog = false;
		String sStockCode[] = new String[m_sArrayGuDongAccount.length - 1];
		for(int i = 1; i < m_sArrayGuDongAccount.length; i++)
		{
			sStockCode[i-1] = m_sArrayGuDongAccount[i][0];
		}
		 new MyDialog(this.getContext(),this,909,"选择" + sTempTitle, sStockCode);
		
		resetDialog();
	}

	@Override
	public void createBackReq(boolean isBg)
	{
		super.createBackReq(isBg);
		createReq(isBg);
	}	

	@Override
	public void onbtnClicked(tztButtonClickStruct pclickinfo)
	{
		// Action 1104 validates the form and asks for confirmation. Action 1112 resets both
		// choices, drops the accounts and blanks this page's fields, but keeps the cached list and
		// m_sCurStockCode. Other actions go to the base class.
		switch (pclickinfo.m_nAcrion)
		{
		case 1104:
			GoToTrade();
			break;
		case 1112:
			{
				switch(pageData.m_nPageType)
				{
				case 4091:
					m_iSpinnerSelect = 0;
					m_iSpinnerNewStockSelect = 0;
					clearGuDongAccount();
					
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_name"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_edu"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_kemai"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_count"), 2, "");
					break;
				case 12318:
					m_iSpinnerSelect = 0;
					m_iSpinnerNewStockSelect = 0;
					clearGuDongAccount();
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_name"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_edu"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_kemai"), 2, "");
					DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_count"), 2, "");
					break;
				}
			}
			break;
		default:
			super.onbtnClicked(pclickinfo);
			break;
		}
	}
	
	public void clearGuDongAccount()
	{
		m_sArrayGuDongAccount = null;
	}
	
	public void GoToTrade()
	{
		// Checks run in order, and each failure ends in a 901 notice. A code must have been
		// stored, and the field must hold at least six letters or digits. It must equal the last
		// queried code, and account row m_iSpinnerSelect + 1 must exist. The price must parse and
		// be nonzero, and the volume must parse.
		if(Pub.IsStringEmpty(m_sCurStockCode))
    	{
			startDialog(901, record.m_sDialogTitle,"请输入申购代码!", 3);
    		return;
    	}
       	String sCurCode = "";
       	String sCurName = "";
      	String sVolume = "";
       	String sPrice = "";
   		
       	switch(pageData.m_nPageType)
       	{
       	case 12318:
       		sCurCode = TztDealSysView.getText(this,"tzttrade_xingushengou_code");
           	sCurName = TztDealSysView.getText(this,"tzttrade_xingushengou_name");
           	sVolume = TztDealSysView.getText(this, "tzttrade_xingushengou_count");
       		sPrice = TztDealSysView.getText(this, "tzttrade_xingushengou_jiage");
       		break;
       	case 4091:
       		sCurCode = TztDealSysView.getText(this,"tzttraderzrq_xingushengou_code");
           	sCurName = TztDealSysView.getText(this,"tzttraderzrq_xingushengou_name");
           	sVolume = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_count");
       		sPrice = TztDealSysView.getText(this,"tzttraderzrq_xingushengou_jiage");
       		break;
       	}
      	
       	
		if (!Pub.IsNumLetter(sCurCode) || sCurCode.length() < 6)
		{
			startDialog(901, record.m_sDialogTitle, "请输入正确的" + "申购代码", 3);
			return;
		}
		
		// The entrust sends m_sCurStockCode, so the field must match the code whose accounts and
		// quota were fetched.
		if(Pub.IsStringEmpty(sCurCode) || !m_sCurStockCode.equals(sCurCode))
    	{
			startDialog(901,"温馨提示", "申购代码信息查询错误!", 3);
    		return;
    	}
		
		// With only row 0, or no rows, no account can be chosen and this check fails.
		if(m_sArrayGuDongAccount == null || m_sArrayGuDongAccount.length < 1 || (m_iSpinnerSelect+1) < 0 || (m_iSpinnerSelect+1) >= m_sArrayGuDongAccount.length )
		{
			startDialog(901, record.m_sDialogTitle,"请选择股东帐号", 3);
			return;
		}
		
		if (!Pub.IsFloatFormat(sPrice, true) || Pub.parseFloat(sPrice) == 0)
		{
			startDialog(901, record.m_sDialogTitle, "请输入正确的" + "申购价格", 3);
			return;
		}
		
		if (!Pub.IsFloatFormat(sVolume, true))
		{
			startDialog(901, record.m_sDialogTitle, "请输入正确的" + "申购数量", 3);
			return;
		}

		String message = "申购代码：" + sCurCode + "\r\n申购名称：" + sCurName + "\r\n股东帐号：" + m_sArrayGuDongAccount[m_iSpinnerSelect+1][0] 
					+ "\r\n申购价格：" + sPrice + "\r\n申购数量：" + sVolume
				+ "\r\n是否同意发出该笔委托?";

		// Copied before the confirmation dialog because the entrust builders read these fields,
		// not the views.
		if(!Pub.IsStringEmpty(sVolume))
			m_sVolumeCount = sVolume;
		if(!Pub.IsStringEmpty(sPrice))
			m_sCurPrice = sPrice;

		
		// The page type doubles as the dialog id, which DealDialogAction matches to send the
		// entrust.
		startDialog(pageData.m_nPageType, "", message, 0);
	}

	
	@Override
	public void onInit()
	{
		// Rebuilds the page from scratch. Old views are removed, and OnInitView creates the tagged
		// views for this page type. Only after that can setDoSomeThingWithPageType find them by
		// tag and bind listeners.
		this.removeAllViews();
		if(!Rc.cfg.IsPhone)
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		if(m_TopLabelTextView != null)
			this.addView(m_TopLabelTextView);
			
		TztDealSysView.OnInitView(this,"",pageData.m_nPageType,record);
		setDoSomeThingWithPageType();
		setToolBar();
		
	}

	
	/**
	 * Runs iDoType 3 setup on the list button, the step arrows, the code field and the account
	 * field of the current variant. On page 12318 with QuanShangID 2103 it also makes the arrows
	 * 50-dip squares with small negative margins, and the price field takes the remaining row
	 * width.
	 */
	private void setDoSomeThingWithPageType()
	{
		switch (pageData.m_nPageType)
		{
		case 4091:
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_chaxun"), 3, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jian"), 3, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jia"), 3, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_code"), 3, "");
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_gudongzhanghao"), 3, "");
			break;
		case 12318:
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_chaxun"), 3, "");
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jian"), 3, "");
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jia"), 3, "");
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_code"), 3, "");
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_gudongzhanghao"), 3, "");

			if(Rc.cfg.QuanShangID == 2103)
			{
				if(findViewWithTag("tzttrade_xingushengou_jian") != null)
				{
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(record.Dip2Pix(50),record.Dip2Pix(50));
					param.setMargins(0, 0, -3, 0);
					findViewWithTag("tzttrade_xingushengou_jian").setLayoutParams(param);
				}
				if(findViewWithTag("tzttrade_xingushengou_jia") != null)
				{
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(record.Dip2Pix(50),record.Dip2Pix(50));
					param.setMargins(-5, 0, -3, 0);
					findViewWithTag("tzttrade_xingushengou_jia").setLayoutParams(param);
				}
				if(findViewWithTag("tzttrade_xingushengou_jiage") != null)
				{
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
					param.weight = 1.0f;
					findViewWithTag("tzttrade_xingushengou_jiage").setLayoutParams(param);
					findViewWithTag("tzttrade_xingushengou_jiage").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_arrowtext"));
				}
				if(findViewWithTag("tzttrade_xingushengou_count") != null)
				{
					findViewWithTag("tzttrade_xingushengou_count").setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setTitle()
	{
		// A passed PARAM_TITLE wins. Otherwise both page types fall back to the same default
		// title.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		
		if(Pub.IsStringEmpty(pageData.m_sTitle))
		{
			switch(pageData.m_nPageType)
			{
			case 4091:
			case 12318:
				pageData.m_sTitle = "新股申购";
				break;
			}	
		}
		
		setSelfTitle();
	}
	
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle, "", "");
	}
	
	private void SetTextChange(final EditText editTemp)
	{
		editTemp.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
				// Fires on every edit. The field is capped at six characters, so the code is
				// stored, the keyboard closed and the lookup sent each time the text reaches six.
				// Shorter text leaves m_sCurStockCode at its previous value.
				String strCode = editTemp.getText().toString();
				if(strCode.length() >= 6)
				{
					m_sCurStockCode = strCode;
					record.CloseSysKeyBoard();
					DoThingWithViewTag(editTemp, 1, "");
				}
				RefreshLayout();
			}});
	}
	///<和界面视图相关
	public void DoThingWithViewTag(View viewTemp, int iDoType, String sTemp)
	{
		if(viewTemp == null)
			return;
		
		// Dispatches on the view's tag and on iDoType. 1 runs the tag's action, a request or a
		// picker; 2 sets the text of the view with that tag to sTemp; 3 does one-time setup such
		// as listeners and filters. Null views and views with an empty tag are ignored.
		String strTemp = (String)viewTemp.getTag();
		if(Pub.IsStringEmpty(strTemp))
			return;
		
		if(strTemp.equals("tzttrade_xingushengou_chaxun"))
		{
			if(iDoType == 1)
			{
				// The first tap queries the list. Later taps reuse a cached list that has stock rows
				// until a reply replaces it.
				if(m_sArrayKeShenGou != null && m_sArrayKeShenGou.length > 1)
					showDialogWithKeShenGou("可申购新股");
				else
				{
					m_sReqTypeWithViewTag = strTemp;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
			else if(iDoType == 3)
			{
				viewTemp.setOnClickListener(pViewClkLis);
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_code"))
		{
			String sCode;
			if(iDoType == 1)
			{
				// Uses the stored m_sCurStockCode rather than the field text, so nothing is sent
				// until a code of six or more characters has been stored.
				sCode = m_sCurStockCode;
				if(!Pub.IsStringEmpty(sCode) && sCode.length() >= 6)
				{
					m_sReqTypeWithViewTag = strTemp;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}	
			else if(iDoType == 3)
			{
				if(viewTemp instanceof tztEditText)
				{
					((tztEditText)viewTemp).setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
					
					// For QuanShangIDs outside this set, with IsGjscStyleHq false, the field gets
					// a right image that sends the list query. QuanShangID 2103 reaches the else
					// branch, a background only, when IsGjscStyleHq is true.
					if(Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101 
							&& Rc.cfg.QuanShangID != 1502 && Rc.cfg.QuanShangID != 2000 
							&& Rc.cfg.QuanShangID != 3100 && Rc.cfg.QuanShangID != 3500
							&& Rc.cfg.QuanShangID != 3800
							&& !TztQuanShangIDCheck.IsGjscStyleHq())
					{
						((tztEditText)viewTemp).SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(this.getContext(), "tzt_edittext_dlgbg")), true);
						((tztEditText)viewTemp).setOnCompoundImageClickListener(pCodeEditOnCompoundImageClickListener);
					}
					else if(Rc.cfg.QuanShangID == 2103)
					{
						((tztEditText)viewTemp).setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
					}
					
					SetTextChange((tztEditText)viewTemp);
					
					SetDefalutKeyMode(true, (tztEditText)viewTemp);
				}
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_name"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_gudongzhanghao"))
		{
			if(iDoType == 1)
			{
				// Opens the account picker. showDialogWithGuDong still needs at least two rows
				// before it shows anything.
				if(m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > 0)
				{
					showDialogWithGuDong("股东账号");
				}
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
			else if(iDoType == 3)
			{
				viewTemp.setOnClickListener(pViewClkLis);
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_jian"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
			else if(iDoType == 3 && viewTemp instanceof ImageView)
			{
				((ImageView)viewTemp).setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown1"));
				((ImageView)viewTemp).setOnClickListener(onClickDown);
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_jiage"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_jia"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
			else if(iDoType == 3 && viewTemp instanceof ImageView)
			{
				((ImageView)viewTemp).setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup1"));
				((ImageView)viewTemp).setOnClickListener(onClickUp);
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_edu"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_kemai"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttrade_xingushengou_count"))
		{
			if(iDoType == 1)
			{
				// The count tag's action sends the page 12318 entrust (110); DealDialogAction
				// triggers it after confirmation.
				m_sReqTypeWithViewTag = strTemp;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_chaxun"))
		{
			if(iDoType == 1)
			{
				if(m_sArrayKeShenGou != null && m_sArrayKeShenGou.length > 1)
					showDialogWithKeShenGou("可申购新股");
				else
				{
					m_sReqTypeWithViewTag = strTemp;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
			else if(iDoType == 3)
			{
				viewTemp.setOnClickListener(pViewClkLis);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_code"))
		{
			String sCode;
			if(iDoType == 1)
			{
				sCode = m_sCurStockCode;
				if(!Pub.IsStringEmpty(sCode) && sCode.length() >= 6)
				{
					m_sReqTypeWithViewTag = strTemp;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}	
			else if(iDoType == 3)
			{
				if(viewTemp instanceof tztEditText)
				{
					((tztEditText)viewTemp).setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
					
					// The code field of page 4091 uses its own QuanShangID set. Every ID outside
					// it gets the list image, and there is no separate 2103 case.
					if(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101 
							|| Rc.cfg.QuanShangID == 1502 || Rc.cfg.QuanShangID == 3300 
							|| Rc.cfg.QuanShangID == 2500 || Rc.cfg.QuanShangID == 3800)
					{
						
					}
					else
					{
						((tztEditText)viewTemp).SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(this.getContext(), "tzt_edittext_dlgbg")), true);
						((tztEditText)viewTemp).setOnCompoundImageClickListener(pCodeEditOnCompoundImageClickListener);
					}
					
					SetTextChange((tztEditText)viewTemp);
					
					SetDefalutKeyMode(true, (tztEditText)viewTemp);
				}
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_name"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_gudongzhanghao"))
		{
			if(iDoType == 1)
			{
				if(m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > 0)
				{
					showDialogWithGuDong("股东账号");
				}
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
			else if(iDoType == 3)
			{
				viewTemp.setOnClickListener(pViewClkLis);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_jian"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
			else if(iDoType == 3 && viewTemp instanceof ImageView)
			{
				((ImageView)viewTemp).setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown1"));
				((ImageView)viewTemp).setOnClickListener(onClickDown);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_jiage"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_jia"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
			else if(iDoType == 3 && viewTemp instanceof ImageView)
			{
				((ImageView)viewTemp).setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup1"));
				((ImageView)viewTemp).setOnClickListener(onClickUp);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_edu"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_kemai"))
		{
			if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_count"))
		{
			if(iDoType == 1)
			{
				m_sReqTypeWithViewTag = strTemp;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
		else if(strTemp.equals("tzttraderzrq_xingushengou_weichidanbaobi"))
		{
			if(iDoType == 1)
			{
				// Sends the 406 ratio query; doDealAfterGetData triggers it after each 428 reply.
				m_sReqTypeWithViewTag = strTemp;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if(iDoType == 2)
			{
				TztDealSysView.setText(this,strTemp,sTemp);
			}
		}
	}
	
	@Override
	public void setToolBar()
	{
		// Page 12318 uses the commonyesclean toolbar, and every other type uses commonyes.
		TztDealSysView.OnInitToolBar(this,(pageData.m_nPageType != 12318 ? "commonyes" : "commonyesclean"), 9);
	}
	
	/**
	 * Moves the shown price down one tick and rewrites the price field. It needs m_sCurPrice to be
	 * set, by a lookup reply or by GoToTrade, yet it steps from the field text. With a tick of
	 * 100, 10.50 gives (int)(100 × 10.50001) = 1050; minus 1 gives 1049, shown as 10.49. The
	 * 0.00001 keeps a price stored slightly below its exact value from truncating one tick low.
	 * The count never drops below 0, so 0.00 stays 0.00.
	 */
	public void doDownPrice()
	{
		if(Pub.IsStringEmpty(m_sCurPrice))
			return;
		double dCurPrice = 0d;
		String sCurPrice = "";

		switch(pageData.m_nPageType)
		{
		case 4091:
			sCurPrice = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_jiage");
			break;
		case 12318:
			sCurPrice = TztDealSysView.getText(this, "tzttrade_xingushengou_jiage");
			break;
		}

		
		dCurPrice = Pub.GetDouble(sCurPrice, 0d);
		
		moveStep = Pub.getMoveStepValue(sCurPrice, moveStep);
		
		// Digit count minus one: a tick of 100 gives 2 decimals and 1000 gives 3.
		dotValid = (moveStep + "").length() - 1;
		
		int curMultStep = (int) ((double)moveStep * (dCurPrice+0.00001));
		curMultStep = (curMultStep -1) < 0 ? 0 : (curMultStep -1);	
		
		String sFormat = String.format("%%.%df", dotValid);
		sCurPrice = String.format(sFormat, (float)curMultStep/(float)moveStep);
		
		switch(pageData.m_nPageType)
		{
		case 4091:
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, sCurPrice);
			break;
		case 12318:
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, sCurPrice);
			break;
		}
		RefreshLayout();
	}
	
	/**
	 * Same tick arithmetic as doDownPrice, but adds one tick with no upper bound. With a tick of
	 * 100, 10.50 becomes 1051 and shows as 10.51.
	 */
	public void doUpPrice()
	{
		if(Pub.IsStringEmpty(m_sCurPrice))
			return;
		double dCurPrice = 0d;
		String sCurPrice = "";

		switch(pageData.m_nPageType)
		{
		case 4091:
			sCurPrice = TztDealSysView.getText(this, "tzttraderzrq_xingushengou_jiage");
			break;
		case 12318:
			sCurPrice = TztDealSysView.getText(this, "tzttrade_xingushengou_jiage");
			break;
		}

		
		dCurPrice = Pub.GetDouble(sCurPrice, 0d);
		
		moveStep = Pub.getMoveStepValue(sCurPrice, moveStep);
		
		dotValid = (moveStep + "").length() - 1;
		
		int curMultStep = (int) ((double)moveStep * (dCurPrice+0.00001));
		curMultStep ++;	
		
		String sFormat = String.format("%%.%df", dotValid);
		sCurPrice = String.format(sFormat, (float)curMultStep/(float)moveStep);
		
		switch(pageData.m_nPageType)
		{
		case 4091:
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_xingushengou_jiage"), 2, sCurPrice);
			break;
		case 12318:
			DoThingWithViewTag(findViewWithTag("tzttrade_xingushengou_jiage"), 2, sCurPrice);
			break;
		}
		RefreshLayout();
	}
	
	@Override
	public void SetReqErrorMsg(String sMsg, int iErrID, Req req)
	{
		// The sendData call runs whenever a send was flagged, even when the message is empty.
		if(m_bHaveSending)
    	{
    		sendData(false, true, 100);
    	}
		// Negative error numbers clear trade data and show a 903 dialog. Other errors go to
		// showErrorMessage, and an empty message shows nothing.
		if(!Pub.IsStringEmpty(sMsg))
		{
			if(req.errorNo < 0)
			{
				ClearTradeData(2, req.errorNo, req.action);
				startDialog(903, "", sMsg, 3);
			}
			else
			{
				showErrorMessage(sMsg, iErrID);
			}
		}
	}
	
	@Override
	public boolean ClearTradeData(int iType, int iErrNo, int iAction)
	{
		// Drops the values and accounts of the current lookup but keeps m_sCurStockCode and the
		// cached list. The dummy action-0 request is then passed to dealAfterGetData. In
		// doDealAfterGetData that action falls to the default branch, and any exception is
		// dropped.
		m_sVolumeCount = "";
    	m_sUsableCount = "";
    	m_sStockName = "";   
    	m_sCurPrice = ""; 
    	m_sArrayGuDongAccount = null;
    	
		try
		{
			dealAfterGetData(new Req(0, Req.HQ, null));
		}
		catch (Exception e) 
		{
		}
		return true;
	}
	
	@Override
	public void createJyRefreshReq(boolean isbg)
	{
	}

	@Override
	public void SetReqStockCode()
	{
	}

	@Override
	public void SetReqDwRect(String[][] ss, int i, int i1)
	{

	}
	
	public void selectdialog(int iSelect)
	{
		
	}	
}
