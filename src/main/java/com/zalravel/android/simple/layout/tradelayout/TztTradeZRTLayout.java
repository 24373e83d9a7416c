/*
 * Drives the securities-lending entry and query screens chosen by page type 4082, 4083, 4086 and
 * 12350: it builds their fields from view tags, starts trade requests as fields are filled, parses
 * the answers and writes the results back into the views. DoThingWithViewTag is the hub: action 1
 * starts a field's request or fills its spinner, action 2 writes text, and action 3 attaches
 * filters and listeners. createReq picks the request from m_sReqTypeWithViewTag, and setData fills
 * its body by action number. getData parses the answer into shared fields such as m_sShuJv,
 * m_sUsableCount and m_sUsablePrice, and doDealAfterGetData pushes those into the views, often
 * starting the next request in a chain. Submission goes through GoToTrade, a confirm dialog whose
 * id is the page type, and DealDialogAction, which sends the order carrying the volume kept in
 * m_sVolumeCount.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;
import cn.zalravel.tool.widget.tztTextView;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance serves the one page type fixed at construction, and the fields below are shared by
 * every request and listener. A value left by one step, such as m_iSpinnerSelect or
 * m_sCurStockCode, therefore feeds the body of the next request.
 */
public class TztTradeZRTLayout extends LayoutBase implements TradeInterface{
	
	public int m_nStockIndex = -1;  //股票代码所在位置
	public int m_nAccountIndex = -1;  //股东帐号所在位置 
	public String m_sCurStockCode = "";  //当前股票代码
	public String m_sCurPrice = "";
	/**
	 * Filled from the last grid row of a 406 answer. It is shown as available funds on page 4082
	 * and as margin on page 4086.
	 */
	private String m_sUsablePrice= "";  //保证金总值
	
	/**
	 * Column indexes into m_sShuJv, taken from the answer. They stay -1 until an answer sets them,
	 * and each read checks them against the width of row 0.
	 */
	private int m_iStdRateIndex = -1; //标准比例
	private int m_iRateIndex = -1;   //实际比例
	/**
	 * Column used to collect codes into m_AyCanDoStockCodeList.
	 */
	private int m_iStockCodeIndex = -1;   //证券代码
	private int m_iStockNameIndex = -1;  //证券名称
	private String m_sStockName = "";  //证券名称
	/**
	 * Set from the Answerno field of the 7011 and 7007 answers, which share one parser.
	 */
	private String m_sUsableCount = "";  //可用数量
	/**
	 * Copied from the page's count field in GoToTrade just before the confirm dialog opens. It is
	 * sent as Volume by the 7003, 7005 and 7010 bodies and is reset by ClearTradeData.
	 */
	private String m_sVolumeCount = "";  //预约数量
	/**
	 * Read from row 1 of the MarketIndex column of a 7001 answer and sent as WtAccountType.
	 */
	private String m_sMarket = "";
	/**
	 * Holds a view tag only for the length of a createReq call made from DoThingWithViewTag and is
	 * empty otherwise. Both createReq and the fallback branch of doDealAfterGetData depend on
	 * that.
	 */
	public String m_sReqTypeWithViewTag = "";
	/**
	 * Every spinner on the page writes this through the one shared listener, so it reflects
	 * whichever spinner changed last. The reset button sets it back to 0.
	 */
	public int m_iSpinnerSelect = 0 ;  //tztSpinner选中位置
	/**
	 * Sent as RefMode in the 7001 body. It is "1" when the request came from the 4082 code field
	 * and "0" when it came from the 4086 code field.
	 */
	public String m_sRefMode = "";
	/**
	 * Second comma field of each entry in the active term spinner's config. Index i pairs with
	 * spinner position i and supplies TermCode.
	 */
	public String[] m_sArrayQiXianType = null;  //期限类型
	/**
	 * Compacted copy of the non-empty slots of m_sListQiXianVauleGuoLv, kept in config order. It
	 * supplies the mrqixian spinner labels and the 7005 term codes.
	 */
	public List<String> m_sListQiXianVaule = null;   //已选中的期限
	/**
	 * One slot per configured term, indexed by checkbox id 0 to 4. A slot holds the full config
	 * entry while its box is checked and "" while unchecked.
	 */
	public List<String> m_sListQiXianVauleGuoLv = null;   //期限类型值
	
	/**
	 * Second comma field of each business-type entry, paired by position with the 4083
	 * business-type spinner.
	 */
	public String[] m_sArrayYeWuLeiBie = null;   //业务类别
	
	/**
	 * Account grid parsed from a 150 answer. Row 1 column 0 is sent as WtAccount and row 1 column
	 * 1 as WtAccountType.
	 */
	public String[][] m_sArrayGuDongAccount = null;
	/**
	 * Rate table from a 7001 answer. Row 0 is only used to bound column indexes and data starts at
	 * row 1, so spinner position n reads row n+1.
	 */
	public String[][] m_sShuJv = null;
	
	/**
	 * Header label, created only when Rc.cfg.IsPhone is false.
	 */
	private TextView m_TopLabelTextView;
	
	/**
	 * 构造函数
	 * @param parent
	 * @param callBack
	 * @param nPageType
	 * @param rect
	 */
	public TztTradeZRTLayout(Activity parent, tztRelativeLayout.RootContainerCallBack callBack, int nPageType, CRect rect) {
		// The base class receives the rect and page type. pageData.m_nPageType is then set here so
		// it is in place before any page-type switch below runs.
		super(parent, callBack, rect, nPageType, true);
		
		setGravity(Gravity.LEFT);//左对齐
		pageData.m_nPageType = nPageType ;
		// For QuanShangID 1602 the body rect is recomputed without a toolbar before the views are
		// built.
		if (Rc.cfg.QuanShangID==1602){
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		// setTitle must run before onInit, because onInit builds the top label from
		// pageData.m_sTitle.
		setTitle();//设置标题
		onInit();
	}
	/**
	 * Filled by getTrade_ZRT_BiaoDiZhengQuanChaXun and offered in the 909 picker dialog.
	 */
	private LinkedList<String> m_AyCanDoStockCodeList = new LinkedList<String>();  //可用证券代码
	
	/**
	 * 事件处理
	 */
	//点击事件
	private View.OnClickListener pViewClkLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v==null)
				return;
			if ( v instanceof tztTextView){
				// Drops the second tap of a quick double tap on a tztTextView, so the same request
				// is not started twice.
				if(((tztTextView) v).isFastDoubleClick())return;
			}
			DoThingWithViewTag(v,1,"");
		}
	};
	
	// 期限类型复选框
    public CompoundButton.OnCheckedChangeListener m_lCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {

        // Keeps the set of checked lending terms in step. Each of the five checkboxes carries an
        // id from 0 to 4, set by action 3, and that id indexes both the configured term list and
        // m_sListQiXianVauleGuoLv.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
            if (buttonView == null)
                return;
            
            // The config is read again on every change. An id past its length leaves both lists
            // untouched.
            String[] szShow = Pub.split(TztDealSysView.getMapValue("tzttraderzrq_zqcj_yysqhyqx"), "|"); //期限
            int nId = buttonView.getId();
            
            if ( szShow != null && nId < szShow.length ) {
                // Sized lazily to the config length, so the checkbox ids can be used as fixed
                // slots.
                if ( m_sListQiXianVauleGuoLv == null ) {
                    m_sListQiXianVauleGuoLv = new ArrayList<String>();
                    
                    for ( int i = 0; i < szShow.length; ++i ) {
                        m_sListQiXianVauleGuoLv.add(""); //初始化列表
                    }
                }
                
                if ( isChecked )
                	m_sListQiXianVauleGuoLv.set(nId, szShow[nId]);
                else
                	m_sListQiXianVauleGuoLv.set(nId, "");
                
                // Example: with the terms at ids 0 and 2 checked, the slots are [e0, "", e2, "",
                // ""] and the rebuilt list is [e0, e2]. The list follows config order, not click
                // order.
                if ( m_sListQiXianVaule == null )
                	m_sListQiXianVaule = new ArrayList<String>();        
                m_sListQiXianVaule.clear();
                
                for ( int i = 0 ; i < m_sListQiXianVauleGuoLv.size(); ++i ) {
                    if ( !m_sListQiXianVauleGuoLv.get(i).equals("") )
                        m_sListQiXianVaule.add(m_sListQiXianVauleGuoLv.get(i));
                }
                
                // Refills the mrqixian spinner from the rebuilt list, so spinner positions match
                // the m_sListQiXianVaule indexes used by the 7005 body.
                DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_mrqixian"),3,"");
            }
        }
    };
	//tztSpinner(下拉框)
    public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {

		// One listener serves every spinner on the page. The position overwrites m_iSpinnerSelect,
		// and the page type decides what follows.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			if(parent==null)
				return;
			m_iSpinnerSelect=  position;
			switch(pageData.m_nPageType) {
				// Pages 4082 and 4086 show the standard and actual rates for the chosen term.
				// Position 0 reads row 1 of m_sShuJv because row 0 is skipped, and a position with
				// no matching row changes nothing.
				case 4082:
					if ( m_sShuJv != null && m_sShuJv.length > 0 )
                    {
                        if ( m_iSpinnerSelect + 1 < m_sShuJv.length )
                        {	
                        	if ( m_iStdRateIndex > -1 && m_iStdRateIndex < m_sShuJv[0].length )
                        		DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_zhanyong"),2,m_sShuJv[m_iSpinnerSelect+1][m_iStdRateIndex]);
                        	if ( m_iRateIndex > -1 && m_iRateIndex < m_sShuJv[0].length )
                            	DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_shiyong"),2,m_sShuJv[m_iSpinnerSelect+1][m_iRateIndex]);
                        }
                    }
					break;
				// Page 4083 stores the selected values as pass-through parameters. Both arrays are
				// indexed with the same position, whichever spinner fired.
				case 4083:
					if ( m_sArrayQiXianType != null && m_iSpinnerSelect < m_sArrayQiXianType.length )
                    {
						TztDealPassParam.SetParam("PARAM_ZRT_QIXIANSETTING",m_sArrayQiXianType[m_iSpinnerSelect]);
                	}
					if ( m_sArrayYeWuLeiBie != null && m_iSpinnerSelect < m_sArrayYeWuLeiBie.length )
                    {
						TztDealPassParam.SetParam("PARAM_ZRT_YEWUSETTING",m_sArrayYeWuLeiBie[m_iSpinnerSelect]);
                	}
					break;
				case 4086:
					if ( m_sShuJv != null && m_sShuJv.length > 0 )
                    {
                    	if ( m_iSpinnerSelect + 1 < m_sShuJv.length )
                        {
	                    	if ( m_iStdRateIndex > -1 && m_iStdRateIndex < m_sShuJv[0].length )
	                    		DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_zhanyong"),2,m_sShuJv[m_iSpinnerSelect+1][m_iStdRateIndex]);
	                    	
	                    	if ( m_iRateIndex > -1 && m_iRateIndex < m_sShuJv[0].length )
	                        	DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_shiyong"),2,m_sShuJv[m_iSpinnerSelect+1][m_iRateIndex]);
                    	}
                    }
					break;
				
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	/**
	 * 创建请求数据
	 */
	@Override
	public void createReq(boolean IsBg) {
		// Set before sending, because SetReqErrorMsg checks it when an error arrives.
		m_bHaveSending = true ;
		Req req = null ;
		// The pending view tag picks the action, and an unlisted or empty tag leaves req null so
		// nothing is sent. The 4082 and 4086 code fields share action 7001 and differ only in the
		// RefMode they leave in m_sRefMode.
		if ( m_sReqTypeWithViewTag.equals("tzttradezrt_zrq_yysq_code") ) {
			req = new Req(7001,Req.TRADE,this,1);
			m_sRefMode = "1";
		} else if ( m_sReqTypeWithViewTag.equals("tzttradezrt_zrq_yysq_keyong") ) {
			req = new Req(406,Req.TRADE,this,1);
		} else if ( m_sReqTypeWithViewTag.equals("tzttraderzrq_zxtcsb_code") ) {
			req = new Req(7001,Req.TRADE,this,1);
			m_sRefMode = "0";
		} else if ( m_sReqTypeWithViewTag.equals("tzttraderzrq_zxtcsb_keyong") ) {
			req = new Req(7011,Req.TRADE,this,1);
		} else if ( m_sReqTypeWithViewTag.equals("tzttradezrt_zrq_yysq_baozhengjin") ) {
			req = new Req(406,Req.TRADE,this,1);
		} else if ( m_sReqTypeWithViewTag.equals("tzttradezrt_zrq_yysq_count") ) {
			req = new Req(7003,Req.TRADE,this,1);
		} else if ( m_sReqTypeWithViewTag.equals("tzttraderzrq_zxtcsb_count") ) {
			req = new Req(7010,Req.TRADE,this,1);
		} else if ( m_sReqTypeWithViewTag.equals("tzttraderzrq_zxtcsb_keyongcode") ) {
			req = new Req(7008,Req.TRADE,this,1);
		} else if ( m_sReqTypeWithViewTag.equals("tzttraderzrq_zqcj_code") ) {
			// The three 12350 tags build their Req without the trailing argument used by the tags
			// above.
			req = new Req(150,Req.TRADE,this);
		} else if ( m_sReqTypeWithViewTag.equals("tzttraderzrq_zqcj_count") ) {
			req = new Req(7005,Req.TRADE,this);
		} else if ( m_sReqTypeWithViewTag.equals("tzttraderzrq_zqcj_keyong") ) {
			req = new Req(7007,Req.TRADE,this);
		}
		
		if (req!=null){
			req.IsBg = IsBg ;
			req.sendData();
		}
	}
	
	/**
	 * 获取数据
	 */
	@Override
	public synchronized void getData(Req res) throws Exception {
		// Parses the answer into fields by action. Actions 7003, 7005 and 7010 have no parser and
		// land in default, which only shows a 903 dialog when errorMsg is non-empty.
		switch (res.action ){
			case 150:
				getStockAccount(res) ;
				break;
			case 406:
				getRZRQ_InquireBalance(res) ;
				break;
			case 7011:
				getTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(res);
				break;
			case 7000:
				getTrade_ZRT_BiaoDiZhengQuanChaXun(res);
				break;
			case 7001:
				getTrade_ZRT_QiXianFeiLuChaXun(res) ;
				break;
			case 7007:
				getTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(res);
				break;
			case 7008:
				getTrade_ZRT_BiaoDiZhengQuanChaXun(res) ;
				break;
			case 7009:
				getTrade_ZRT_ZhengQuanShenBaoChaXun(res) ;
				break;
			default:
				if(res.errorMsg!=null&&!res.errorMsg.equals(""))
					startDialog(903, "", res.errorMsg, 1);
				break;
		}
		// Runs after parsing for every action, the default included, so its follow-up work sees
		// the fields set above.
		dealAfterGetData(res) ;//处理数据
		// An initData failure is logged and swallowed so that repaint still runs.
		try {
			initData() ;
		}catch (Exception e) {
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
		repaint();
	}
	
	/**
	 * 获取股东帐号
	 * @param res
	 * @return
	 * @throws Exception
	 */
	private boolean getStockAccount(Req res) throws Exception {
		// From the 150 answer, only m_sStockName and m_sArrayGuDongAccount are kept. It returns
		// true when the answer has no rows or no grid, and false when the grid parses to nothing.
		m_sStockName = res.Ans.GetString("Title");
		String sStockCode= res.Ans.GetString("StockCode");
		Pub.IsStringEmpty(sStockCode);
		res.Ans.GetString("Price");
		if ( res.Ans.GetInt("MaxCount")<=0)
			return true;
		String sGrid= res.Ans.GetString("Grid");
		if (sGrid==null)
			return true;
		m_sArrayGuDongAccount = Req.parseDealInfo(sGrid, Req.CharCount(sGrid, 13));
		if ( m_sArrayGuDongAccount != null && m_sArrayGuDongAccount.length > 0 )
        {
           	//拆分交易
           	String sCommBatchEntrustInfo = res.Ans.GetString("CommBatchEntrustInfo");
            //可用资金
            String sBankMoney = res.Ans.GetString("BankMoney");
            //品种
            String sStockKind = res.Ans.GetString("StockKind");
            String sBankVolume= res.Ans.GetString("BankVolume");
        }
        else
        {
        	return false;
        }
		
		return true ;
	}
	/**
	 * Parses the grid into pageData.m_pDwRect and appends the code column of each data row, from
	 * row 1 onward, to m_AyCanDoStockCodeList. For example, a header plus three rows adds three
	 * codes, and the index check uses the width of row 0.
	 */
	private boolean getTrade_ZRT_BiaoDiZhengQuanChaXun(Req res) throws Exception {
		if ( res.Ans.GetInt("MaxCount")<=0)
			return true;
		String sGrid= res.Ans.GetString("Grid");
		if (sGrid==null)
			return true;
		int nCount= Req.CharCount(sGrid, 10);
		pageData.m_pDwRect = Req.parseDealInfo(sGrid, nCount);
		m_iStockNameIndex = res.Ans.GetInt("StockNameIndex");
		m_iStockCodeIndex = res.Ans.GetInt("StockCodeIndex");
		if ( pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1 && m_iStockCodeIndex < pageData.m_pDwRect[0].length )
       	{
           	for ( int i=1; i<pageData.m_pDwRect.length; ++i )
           		m_AyCanDoStockCodeList.add(pageData.m_pDwRect[i][m_iStockCodeIndex]);
        }
		return true;
	}
	/**
	 * Serves both the 7011 and 7007 answers. It stores the grid in pageData.m_pDwRect and keeps
	 * the Answerno field as the usable count.
	 */
	private boolean getTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(Req res) throws Exception {
		int nMaxCount = res.Ans.GetInt("MaxCount");
		String sGrid = res.Ans.GetString("Grid");
		
		if (sGrid==null)
			return true;
		int nCount= Req.CharCount(sGrid, 10);
		pageData.m_pDwRect = Req.parseDealInfo(sGrid, nCount);
		m_sUsableCount = res.Ans.GetString("Answerno");
		return true;
	}
	/**
	 * Stores the grid along with the rate and name column indexes. The rate indexes set here are
	 * the ones the spinner listener later applies to m_sShuJv.
	 */
	private boolean getTrade_ZRT_ZhengQuanShenBaoChaXun(Req res) throws Exception {
		
		if ( res.Ans.GetInt("MaxCount")<=0)
			return true;
		String sGrid= res.Ans.GetString("Grid");
		if (sGrid==null)
			return true;
		int nCount= Req.CharCount(sGrid, 10);
		pageData.m_pDwRect = Req.parseDealInfo(sGrid, nCount);
		m_iStdRateIndex = res.Ans.GetInt("StdRateIndex");
		m_iRateIndex = res.Ans.GetInt("RateIndex");
		m_iStockNameIndex =  res.Ans.GetInt("StockNameIndex");
		
		return true;
	}
	/**
	 * Takes the CreditBalanceIndex column of the last grid row as m_sUsablePrice, so a header plus
	 * two data rows reads row 2. It needs at least two rows and a column inside row 1, otherwise
	 * the previous value stays.
	 */
	private boolean getRZRQ_InquireBalance(Req res) throws Exception {
		String sGrid= res.Ans.GetString("Grid");        	
		if (sGrid==null){
			return true ;
		}
		
		int nCount= Req.CharCount(sGrid, 10);
		pageData.m_pDwRect = Req.parseDealInfo(sGrid, nCount);
		
		int iCol = res.Ans.GetInt("CreditBalanceIndex", -1);   //可用资金
		
		if (iCol > -1 && pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1 && iCol < pageData.m_pDwRect[1].length)//得到可用资金值
        {
           	m_sUsablePrice = pageData.m_pDwRect[pageData.m_pDwRect.length-1][iCol];
        }
		return true ;
	}
	/**
	 * Stores the rate table in m_sShuJv rather than pageData.m_pDwRect, together with its column
	 * indexes. m_sMarket comes from row 1, the first data row.
	 */
	private boolean getTrade_ZRT_QiXianFeiLuChaXun(Req res) throws Exception {
        int nMaxCount = res.Ans.GetInt("MaxCount");
        String sGrid = res.Ans.GetString("Grid");
        
        if (sGrid==null)
            return true;
        int nCount= Req.CharCount(sGrid, 10);
        m_sShuJv = Req.parseDealInfo(sGrid, nCount);
        
        m_iStdRateIndex = res.Ans.GetInt("StdRateIndex"); //转融出借标准费率
        m_iRateIndex = res.Ans.GetInt("RateIndex");  //转融出借实际费率
        m_iStockNameIndex = res.Ans.GetInt("StockNameIndex"); //证券名称
        int nMarketIndex = res.Ans.GetInt("MarketIndex", -1);
        
        if ( m_sShuJv != null && m_sShuJv.length > 1 && nMarketIndex > -1 && nMarketIndex < m_sShuJv[0].length )
        {
        	m_sMarket = m_sShuJv[1][nMarketIndex];
        }
        return true;
    }
	
	@Override
	public byte[] setData(Req res) throws Exception {
		switch(res.action){
			case 150:
				return setStockAccount(res); 
			case 406:
				return setRZRQ_InquireBalance(res);
			case 7003:
				return setTrade_ZRT_YueDinRongQuan(res);
			case 7005:
				return setTrade_ZRT_ZhengQuanChuJie(res);
			case 7000:
				return setTrade_ZRT_BiaoDiZhengQuanChaXun(res);
			case 7001:
				return setTrade_ZRT_QiXianFeiLuChaXun(res);
			case 7007:
				return setTrade_ZRT_KeChuJieShuLiangChaXun(res);
			case 7008:
				return setTrade_ZRT_BiaoDiZhengQuanChaXun(res);
			case 7009:
				return setTrade_ZRT_ZhengQuanShenBaoChaXun(res);
			case 7010:
				return setTrade_ZRT_TouCunZhengQuanShenBao(res);
			case 7011:
				return setTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(res);
			default:
				return null ;
		}
	}
	
	/*
	 * 股东帐号请求
	 * */
    private byte[] setStockAccount(Req res) throws Exception {
    	// Asks for up to 100 rows from position 0 for the current code. The direction field is
    	// added only under guitai type 2 with QuanShangID 3800.
    	try {
			res.addFunction() ;
			
			res.SetString("startpos", "0");
			res.SetString("maxcount", "100") ;
			res.SetString("StockCode", m_sCurStockCode);
			if (Rc.cfg.m_nGuiTaiType==2&&res.action==150&&Rc.cfg.QuanShangID==3800)
				res.SetString("direction", "1");		
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	private byte[] setTrade_ZRT_ZhengQuanChuJie(Req res) throws Exception {
		// EnTermCode joins the second comma field of every selected term, each followed by a
		// comma, so entries "a,1" and "b,2" give "1,2,". Any exception, such as a null list before
		// any checkbox is touched, empties it.
		String sEntrustBSString = "" ;
		String sTermCode = "";
		try {
			for (int i = 0; i < m_sListQiXianVaule.size(); ++i) {
                sEntrustBSString += Pub.split(m_sListQiXianVaule.get(i), ",")[1] + ",";
            }
		} catch (Exception e) {
			sEntrustBSString = "";
		}
		try {
            // TermCode is the entry at the mrqixian spinner position, and it stays empty on any
            // failure.
            sTermCode = Pub.split(m_sListQiXianVaule.get(m_iSpinnerSelect), ",")[1];
        } catch (Exception e) {
        }
		try {
			res.addFunction() ;
			
			// The account fields come from row 1 of the 150 account grid. If that grid is null,
			// the exception is printed and none of the fields after it are set.
			res.SetString("account", Rc.curAccount.account);
			res.SetString("StockCode", m_sCurStockCode) ;
			res.SetString("WtAccountType", m_sArrayGuDongAccount[1][1]);
			res.SetString("WtAccount", m_sArrayGuDongAccount[1][0]);
			res.SetString("TermCode", sTermCode);
			res.SetString("EnTermCode", sEntrustBSString);
			res.SetString("Volume", m_sVolumeCount);
			
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	private byte[] setTrade_ZRT_KeChuJieShuLiangChaXun(Req res) throws Exception {
		// Uses the same account fields as the 7005 body and asks for up to 100 rows.
		try {
			res.addFunction() ;
			
			res.SetString("account", Rc.curAccount.account);
			res.SetString("StockCode", m_sCurStockCode);
			res.SetString("WtAccountType", m_sArrayGuDongAccount[1][1]);
			res.SetString("WtAccount", m_sArrayGuDongAccount[1][0]);
			res.SetString("StartPos", "0");
			res.SetString("MaxCount", "100");
			
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	private byte[] setTrade_ZRT_BiaoDiZhengQuanChaXun(Req res) throws Exception {
		// Used for both 7000 and 7008, and asks for up to 1000 rows for the current code.
		try {
			res.addFunction() ;
			
			res.SetString("StockCode", m_sCurStockCode);
			res.SetString("StartPos", "0");
			res.SetString("MaxCount", "1000");
			
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	private byte[] setTrade_ZRT_TouCunZhengQuanShenBao(Req res) throws Exception {
		// TermCode comes from m_sArrayQiXianType at the shared spinner position. WtAccountType
		// comes from m_sMarket, which stays empty until a 7001 answer sets it.
		try {
			res.addFunction() ;
			
			res.SetString("StockCode", m_sCurStockCode);
			res.SetString("WtAccountType", m_sMarket);
			res.SetString("TermCode", m_sArrayQiXianType[m_iSpinnerSelect]);
			res.SetString("Volume", m_sVolumeCount);
			
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	private byte[] setTrade_ZRT_TouCunZhengQuanKeYuYueShuLiang(Req res) throws Exception {
		// The 7011 body reads the same term index and market as the 7010 and 7003 bodies.
		try {
			res.addFunction() ;
			
			res.SetString("StockCode", m_sCurStockCode);
			res.SetString("TermCode", m_sArrayQiXianType[m_iSpinnerSelect]);
			res.SetString("WtAccountType", m_sMarket);

    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	private byte[] setTrade_ZRT_ZhengQuanShenBaoChaXun(Req res) throws Exception {
		// Only paging fields are sent: 100 rows from position 0.
		try {
			res.addFunction() ;
			
			res.SetString("StartPos", "0");
			res.SetString("MaxCount", "100");
			
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	private byte[] setTrade_ZRT_YueDinRongQuan(Req res) throws Exception {
		// The 7003 body sends the volume captured by GoToTrade together with the term at the
		// shared spinner position.
		try {
			res.addFunction() ;
			
			res.SetString("StockCode", m_sCurStockCode);
			res.SetString("WtAccountType", m_sMarket);
			res.SetString("TermCode", m_sArrayQiXianType[m_iSpinnerSelect]);
			res.SetString("Volume", m_sVolumeCount);
			
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	private byte[] setRZRQ_InquireBalance(Req res) throws Exception {
		try {
			// Uses the margin account from Rc.curRZRQAccount rather than Rc.curAccount, and logs
			// failures through TztLog.
			res.addFunction() ;
			
			res.SetString("account", Rc.curRZRQAccount.account);
			res.SetString("StartPos", "0");
			res.SetString("MaxCount", "100");
			
    	} catch (Exception e) {
    		TztLog.e("error", TztLog.getStackTraceString(e));
        }
		return null;
	}
	private byte[] setTrade_ZRT_QiXianFeiLuChaXun(Req res) throws Exception {
		try {
			// RefMode is whatever createReq stored for the code field that triggered this 7001
			// request.
			res.addFunction() ;
			res.SetString("StockCode", m_sCurStockCode);
			res.SetString("direction", "1");
			res.SetString("StartPos", "0");
			res.SetString("MaxCount", "100");
			res.SetString("RefMode",m_sRefMode);
    	} catch (Exception e) {
    		e.printStackTrace();
        }
		return null;
	}
	
	@Override
	public void DealDialogAction(int nIndex, int ResultType, String info) {
		// 901 dialogs are validation notices with nothing to do. 909 is the stock picker, where
		// ResultType is the chosen row.
		if ( nIndex == 901 )
			return ;
		else if ( nIndex == 909 ) {
			selectDealDialog(ResultType);
			return ;
		} else {
			// ResultType 23 on the confirm dialog that GoToTrade opened with the page type as its
			// id runs action 1 on the page's count field. That sends 7003, 7010 or 7005, carrying
			// m_sVolumeCount.
			if(ResultType==23){
				switch(nIndex){
					case 4082:
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_count"),1,""); //预约数量
						break;
					case 4086:
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_count"),1,""); //预约数量
						break;
					case 12350:
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_count"),1,""); //融出数量
						break;
				}
			}
		}
	}
	public void selectdialog( int ResultType ){
		DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyongcode"), 2, m_AyCanDoStockCodeList.get(ResultType));
	}
	@Override
	public void doDealAfterGetData(Req req) {
		// After a 7001 answer, the name and both rates come from row 1 of m_sShuJv. Action 1 on
		// the available-value field then starts the next request: 406 on page 4082 and 7011 on
		// page 4086.
		if(req.action==7001){
			switch(pageData.m_nPageType){
				case 4082:
					if ( m_sShuJv != null && m_sShuJv.length > 1 && m_iStockNameIndex > -1 && m_iStockNameIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_name"),2,m_sShuJv[1][m_iStockNameIndex]);
					if ( m_sShuJv != null && m_sShuJv.length > 1 && m_iStdRateIndex > -1 && m_iStdRateIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_zhanyong"),2,m_sShuJv[1][m_iStdRateIndex]);
					if ( m_sShuJv != null && m_sShuJv.length > 1 && m_iRateIndex > -1 && m_iRateIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_shiyong"),2,m_sShuJv[1][m_iRateIndex]);
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_keyong"),1,"");
					break;
				case 4086:
					if ( m_sShuJv != null && m_sShuJv.length > 1 && m_iStockNameIndex > -1 && m_iStockNameIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_name"),2,m_sShuJv[1][m_iStockNameIndex]);
					if ( m_sShuJv != null && m_sShuJv.length > 1 && m_iStdRateIndex > -1 && m_iStdRateIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_zhanyong"),2,m_sShuJv[1][m_iStdRateIndex]);
					if ( m_sShuJv != null && m_sShuJv.length > 1 && m_iRateIndex > -1 && m_iRateIndex < m_sShuJv[0].length)
						DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_shiyong"),2,m_sShuJv[1][m_iRateIndex]);
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyong"),1,"");
					break;
			}
		} else if (req.action==406){
			switch(pageData.m_nPageType){
				case 4082:
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_keyong"),2,m_sUsablePrice);
					break;
				case 4086:
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_baozhengjin"),2,m_sUsablePrice);
					break;
			}
		} 
		else if (req.action==7011){
			if(pageData.m_nPageType==4086){
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyong"),2,m_sUsableCount);
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_baozhengjin"),1,"");
			}
		}else if (req.action==7000){
			if(pageData.m_nPageType!=12350){
				showDialogWithCanDoFund("可用证券");
			} else {
				if ( pageData.m_pDwRect != null && pageData.m_pDwRect.length > 1 && m_iStockNameIndex > -1 && m_iStockNameIndex < pageData.m_pDwRect[0].length)
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_name"),2,pageData.m_pDwRect[1][m_iStockNameIndex]);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"),1,"");
			}
		}else if (req.action==7007){
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"),2,m_sUsableCount);
		}else if (req.action==7008){ //可预约的标的证券
			showDialogWithCanDoFund("可用证券");
		}else if (req.action==150){
			if(pageData.m_nPageType == 12350){
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_name"),2, m_sStockName);
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"),1,"");
			}
		}
		else if (m_sReqTypeWithViewTag.equals("")){
			//转融券预约申请
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_code"), 2, "");//证券代码
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_name"), 2, "");//证券名称
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_zhanyong"), 2, "");//转融占用费
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_shiyong"), 2, "");//转融实用费
			
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_count"), 2, "");//预约数量
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_keyong"), 2, "");//可用资金
			
			//证券出借
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_code"), 2, "");//证券代码
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_name"), 2, "");//证券名称
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"), 2, "");//可用数量
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_count"), 2, "");//融出数量
			
			//专项头寸证券申报
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_code"), 2, "");//证券代码
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_name"), 2, "");//证券名称
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_zhanyong"), 2, "");//转融占用费
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_shiyong"), 2, "");//转融实用费
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyong"), 2, "");//可用数量
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_count"), 2, "");//预约数量
			
			DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_baozhengjin"), 2, "");//保证金值
		}
	}
	
	/**
	 * Handles a pick in the 909 dialog by writing the chosen code into the 4086 code field. An
	 * index past the end of the list is ignored.
	 */
	public void selectDealDialog( int ResultType )
	{
		if ( m_AyCanDoStockCodeList != null && m_AyCanDoStockCodeList.size() > ResultType )
		{
			DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_code"), 2, m_AyCanDoStockCodeList.get(ResultType));
		}
	}
	/**
	 * Copies the code list into an array for a 909 picker whose title ends with sTitle. With an
	 * empty list, no dialog opens.
	 */
	private void showDialogWithCanDoFund( String sTitle ) {
		if (sTitle==null){
			sTitle = "";
		}
		if ( m_AyCanDoStockCodeList != null && m_AyCanDoStockCodeList.size() > 0 )
        {
           	String [] sStockInfo = new String[m_AyCanDoStockCodeList.size()];
           	for ( int i=0; i<m_AyCanDoStockCodeList.size(); ++i )
           		sStockInfo[i]= m_AyCanDoStockCodeList.get(i);
           	new MyDialog(getContext(),this,909,"选择"+sTitle,sStockInfo);
           	resetDialog();
        }
	}
	@Override
	public boolean ClearTradeData(int i, int nErrorNo, int nRequestType) {
		// Clears the values that feed request bodies and both parsed tables, then runs post-answer
		// handling with an action 0 request so the views are blanked. Exceptions from that step
		// are ignored, and the method returns true.
		m_sVolumeCount = "";
		m_sUsableCount = "";
		m_sCurStockCode = "";
		m_sUsablePrice = "";
		m_sStockName = "";
		m_sShuJv = m_sArrayGuDongAccount = null;
		try {
			dealAfterGetData(new Req(0, Req.HQ, null)) ;//处理数据
		}
		catch (Exception e) { }
		
		return true;
	}
	
	@Override
	public void SetReqErrorMsg(String ErrorMsg, int nAction, Req req) {
		// If a request was sent, sendData(false, true, 100) is called first. An empty message ends
		// the handling here.
		if (m_bHaveSending){
			sendData(false,true,100);
		}
		if ( !Pub.IsStringEmpty(ErrorMsg)){
			// A negative errorNo clears all trade data before the 903 dialog. Other codes go to
			// showErrorMessage with the action.
			if (req.errorNo<0){
				ClearTradeData(2,req.errorNo,req.action);
				startDialog(903,"",ErrorMsg, 3);
			} else
				showErrorMessage(ErrorMsg,nAction);
		}
	}
	@Override
	public void SetReqDwRect(String[][] sDwRect, int nRemovedCount, int action) {
	}
	@Override
	public void SetReqStockCode() {
	}
	@Override
	public void createJyRefreshReq(boolean isBg) {}
	
	@Override
	public void createBackReq(boolean isBg) {
		// Runs the base handling and then resends whatever createReq selects. With no tag pending,
		// that sends nothing.
		super.createBackReq(isBg);
		createReq(isBg) ;
	}
	@Override
	public void onbtnClicked(tztButtonClickStruct tztBtStruct) {
		// Action 1112 resets the current page's inputs and spinner index, 1104 submits, and any
		// other action goes to the base class.
		switch (tztBtStruct.m_nAcrion) {
		case 1112:
			switch(pageData.m_nPageType){
				case 4082: //转融券预约申请
					m_iSpinnerSelect = 0;
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_code"), 2, "");//证券代码
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_name"), 2, "");//证券名称
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_zhanyong"), 2, "");//转融占用费
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_shiyong"), 2, "");//转融实用费
					
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_count"), 2, "");//预约数量
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_keyong"), 2, "");//可用资金
					break;
				case 4086: //专项头寸证券申报
					m_iSpinnerSelect = 0;
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_code"), 2, "");//证券代码
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_name"), 2, "");//证券名称
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_zhanyong"), 2, "");//转融占用费
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_shiyong"), 2, "");//转融实用费
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyong"), 2, "");//可用数量
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_count"), 2, "");//预约数量
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_baozhengjin"), 2, "");//保证金值
					break;
				case 12350: //证券出借
					m_iSpinnerSelect = 0;
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_code"), 2, "");//证券代码
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_name"), 2, "");//证券名称
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_keyong"), 2, "");//可用数量
					DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_count"), 2, "");//融出数量
					break;
				// Page 4083 rebuilds both spinners with action 1 instead of clearing their text,
				// which also rebuilds their value arrays.
				case 4083:
					m_iSpinnerSelect = 0;
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_ywlb"), 1, "");//业务类别
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_qx"), 1, "");//期限
					DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_code"), 2, "");//证券代码
					break;
				
			}
			break ;
		case 1104 :
			// This page has two spinners that both write m_iSpinnerSelect, so each array is
			// indexed by its own spinner's selected position. "&" in either array
			// is sent as an empty filter.
			if(pageData.m_nPageType == 4083){
				/* 保存查询条件 */
				String sywlb = m_sArrayYeWuLeiBie[((tztSpinner)findViewWithTag("tzttradezrt_zrq_flcx_ywlb")).getSelectedItemPosition()];
				String sqx = m_sArrayQiXianType[((tztSpinner)findViewWithTag("tzttradezrt_zrq_flcx_qx")).getSelectedItemPosition()];
				if ( sywlb.equals("&") )
                    sywlb = "";
				if ( sqx.equals("&") )
					  sqx = "";
				TztDealPassParam.SetParam("PARAM_ZRT_QIXIANSETTING", sqx);
				TztDealPassParam.SetParam("PARAM_ZRT_YEWUSETTING", sywlb);
				TztDealPassParam.SetParam("PARAM_ZRT_STOCKCODESETTING", TztDealSysView.getText(this, "tzttradezrt_zrq_flcx_code"));
                ChangePage(4090,true);
            } else {
            	// Every page type other than 4083 validates and confirms through GoToTrade.
            	GoToTrade();
            }
			break;
		default:
			super.onbtnClicked(tztBtStruct);
			break;
		}
	}
	
	public void GoToTrade() {
		// m_sCurStockCode is shared by all code fields, so this only checks that some code was
		// typed. The page's own field is validated below.
		if ( Pub.IsStringEmpty(m_sCurStockCode) ) {
			startDialog(901, record.m_sDialogTitle, "请输入产品代码!", 3);
			return;
		}
		String sCode = "" ;
		String sName = "";
		String sCcount = "";
		String sExpecte = "预约数量";
		// Each entry page reads its code, name and count, requires a letters-and-digits code and a
		// float-formatted count, and returns after a 901 notice if either check fails. Other page
		// types skip both checks and show no count label.
		switch(pageData.m_nPageType){
			case 4082: //转融券预约申请
				sCode = TztDealSysView.getText(this, "tzttradezrt_zrq_yysq_code");//证券代码
				sName = TztDealSysView.getText(this, "tzttradezrt_zrq_yysq_name");//证券名称
				sCcount = TztDealSysView.getText(this, "tzttradezrt_zrq_yysq_count");//预约数量
				if ( !Pub.IsNumLetter(sCode) )
				{
					startDialog(901, record.m_sDialogTitle, "请输入" + "证券代码", 3);
	            	return;
				}
				if ( !Pub.IsFloatFormat(sCcount, true) )
		        {
					startDialog(901, record.m_sDialogTitle, "请输入" + sExpecte, 3);
		            return;
		        }
				break;
			case 4086: //专项头寸证券申报
				sCode = TztDealSysView.getText(this, "tzttraderzrq_zxtcsb_code");//证券代码
				sName = TztDealSysView.getText(this, "tzttraderzrq_zxtcsb_name");//证券名称
				sCcount = TztDealSysView.getText(this, "tzttraderzrq_zxtcsb_count");//预约数量
				if ( !Pub.IsNumLetter(sCode) )
				{
					startDialog(901, record.m_sDialogTitle, "请输入" + "证券代码", 3);
	            	return;
				}
				if ( !Pub.IsFloatFormat(sCcount, true) )
		        {
					startDialog(901, record.m_sDialogTitle, "请输入" + sExpecte, 3);
		            return;
		        }
				break;
			case 12350: //证券出借
				sCode = TztDealSysView.getText(this, "tzttraderzrq_zqcj_code");//证券代码
				sName = TztDealSysView.getText(this, "tzttraderzrq_zqcj_name");//证券名称
				sCcount = TztDealSysView.getText(this, "tzttraderzrq_zqcj_count");//融出数量
				sExpecte = "融出数量";
				if ( !Pub.IsNumLetter(sCode) )
				{
					startDialog(901, record.m_sDialogTitle, "请输入" + "证券代码", 3);
	            	return;
				}
				if ( !Pub.IsFloatFormat(sCcount, true) )
		        {
					startDialog(901, record.m_sDialogTitle, "请输入" + sExpecte, 3);
		            return;
		        }
				break;
			default:
				sExpecte = "";
				break;
		}
		String info = "证券代码：" + sCode + "\r\n证券名称：" + sName +
        "\r\n" + sExpecte + "：" + sCcount + "\r\n是否同意发出该笔委托?";
		// The count is kept only when non-empty, so otherwise an earlier value remains in
		// m_sVolumeCount.
		if ( !Pub.IsStringEmpty(sCcount) )
			m_sVolumeCount = sCcount;
		// The page type doubles as the dialog id, which DealDialogAction maps back to the page's
		// count field.
		startDialog(pageData.m_nPageType,"",info,0);
	}
	
	@Override
	public void onInit() {
		// Order matters here: OnInitView creates the views from the page type, and only after that
		// can setDoSomeThingWithPageType find them by tag.
		removeAllViews();
		if (!Rc.cfg.IsPhone){
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		}
		
		if ( m_TopLabelTextView != null )
    		addView(m_TopLabelTextView);
		
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
		setDoSomeThingWithPageType();
		setToolBar();
	}
	
	/**
	 * 设置根据页面的不同，做不同的事
	 */
	private void setDoSomeThingWithPageType() {
		// Per page, action 3 wires the code fields and checkboxes, and action 1 fills the spinners
		// from configuration.
		switch(pageData.m_nPageType){
			case 4082: //转融券预约申请
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_code"), 3, "");//证券代码
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_qixian"),1, "");//期限
				// A code passed in through PARAM_ZRT_STOCKCODESETTING, such as one saved by the
				// 4083 query button, is written into the code field after its watcher has been
				// attached.
				String SQStock = TztDealPassParam.GetParam("PARAM_ZRT_STOCKCODESETTING",true);
				if ( !Pub.IsStringEmpty(SQStock) ) {
                	DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_yysq_code"), 2, SQStock);//证券代码
                }
	            break;
			case 4086: //专项头寸证券申报
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_code"), 3, "");//证券代码
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_qixian"),1, "");//期限
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zxtcsb_keyongcode"), 3, "");//可用标的证券代码
				break;
			case 12350: //证券出借
				// The term spinner starts with an empty adapter. The checkboxes wired below fill
				// it through the checkbox listener.
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_mrqixian"), 1, "");//期限
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_code"), 3, "");//证券代码
				
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian3"), 3, "");//期限3
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian7"), 3, "");//期限7
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian14"), 3, "");//期限14
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian28"), 3, "");//期限28
				DoThingWithViewTag(findViewWithTag("tzttraderzrq_zqcj_qixian182"), 3, "");//期限182
				break;
			case 4083: //转融券预约期限费率查询
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_ywlb"), 1, "");//业务类别
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_qx"), 1, "");//期限
				DoThingWithViewTag(findViewWithTag("tzttradezrt_zrq_flcx_code"), 3, "");//证券代码
				break;
		}
	}
	
	@Override
	public void setTitle() {
		// A PARAM_TITLE value takes priority. Otherwise a default title is chosen by page type,
		// and an unknown type keeps the empty value.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true); //标题
		if(Pub.IsStringEmpty(pageData.m_sTitle)) {
			switch(pageData.m_nPageType) {
				case 4082:
					pageData.m_sTitle = "转融券预约申请";
					break;
				case 4086:
					pageData.m_sTitle = "专项头寸证券申报";
					break;
				case 12350:
					pageData.m_sTitle = "证券出借";
					break;
				case 4083:
					pageData.m_sTitle = "转融券预约期限费率查询";
					break;
			}
		}
		setSelfTitle();
	}
	
	public void setSelfTitle() {
		setTitle(pageData.m_sTitle,"","");
	}
	
	/*EditText change 事件*/
	private void SetTextChange(final EditText edit) {
		// Every edit copies the text into the shared m_sCurStockCode. Because of the six-character
		// length filter, the request branch runs once the code is complete.
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				m_sCurStockCode = edit.getText().toString();
				if ( m_sCurStockCode.length() >= 6 ) {
					//是否过滤非指定产品
					if ( Pub.IsNeedFilterQuest(pageData.m_nPageType) && !Rc.IsFundCode((edit).getText().toString(),false)) {
						startDialog(901, record.m_sDialogTitle, "请输入正确的示例产品代码!", 1);
	                    return ;
	                }
					record.CloseSysKeyBoard();
					// Action 1 on the edited field's own tag starts its request. The 4083 code
					// field has no action 1 branch, so editing it only updates m_sCurStockCode.
					DoThingWithViewTag(edit,1,"");
				}
				RefreshLayout();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * Routes by the view's tag: action 1 starts the field's request or fills its spinner, action 2
	 * writes SetValue as its text, and action 3 installs filters and listeners. Null views and
	 * untagged views are ignored, so callers may pass findViewWithTag results for fields the page
	 * lacks.
	 */
	public void DoThingWithViewTag(View view, int nAction, String SetValue ) {
		if ( view == null )
			return ;
		String sViewTag = (String) view.getTag() ;
		if ( Pub.IsStringEmpty(sViewTag)){
			return ;
		}
		if(sViewTag.equals("tzttradezrt_zrq_yysq_code")) {
			//转融券预约申请
			if ( nAction == 1 ) 
			{
				// A code shorter than six characters sends nothing. The tag is set only for the
				// createReq call and cleared afterwards, because createReq reads it and the
				// fallback branch of doDealAfterGetData requires it to be empty.
				if ( Pub.IsStringEmpty(m_sCurStockCode) || m_sCurStockCode.length() < 6 ) 
				{
					return ;
				} 
				else
				{
					m_sReqTypeWithViewTag = sViewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if ( nAction == 2 ) 
			{
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
			else if ( nAction == 3 )
			{
            	// Only EditText views are wired. Input is capped at six characters and the text
            	// watcher is added.
            	if ( view instanceof EditText ) {
	                	EditText editText = (EditText) view;
	                	editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
	                	SetTextChange(editText);
	                	SetDefalutKeyMode(true, editText);//设置输入内容改变事件
                }
            }
		}
		else if(sViewTag.equals("tzttradezrt_zrq_yysq_name")) {
			//转融券预约申请
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
		}
		else if(sViewTag.equals("tzttradezrt_zrq_yysq_qixian")) {
			//转融券预约申请
			if ( nAction == 1 ) {
             	// Config entries are separated by "|", and each holds a label and a value
             	// separated by a comma. An entry "x,y" shows x in the spinner and stores y in
             	// m_sArrayQiXianType at the same position.
             	String[] ayMapValue = Pub.split(TztDealSysView.getMapValue("tzttradezrt_zrq_yysqhyqx"), "|");
             	ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                    	getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
             	spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
             	m_sArrayQiXianType = new String[ayMapValue.length] ;
             	int nTextCount = ayMapValue.length;
             
                for (int i = 0; i < nTextCount; i++){
                	spinnerAdapter.add(Pub.split(ayMapValue[i], ",")[0]);
                	m_sArrayQiXianType[i] = Pub.split(ayMapValue[i], ",")[1];
                }
                
                tztSpinner tztSpinView = (tztSpinner)view;
                tztSpinView.setAdapter(spinnerAdapter);
                tztSpinView.setSelection(0);
                tztSpinView.setOnItemSelectedListener(pSpinnerItemSelLis);
            }
		}
		else if(sViewTag.equals("tzttradezrt_zrq_yysq_zhanyong")) {
			//转融券预约申请
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
		}
		else if(sViewTag.equals("tzttradezrt_zrq_yysq_shiyong")) {
			//转融券预约申请
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
		}
		else if(sViewTag.equals("tzttradezrt_zrq_yysq_count")) {
			//转融券预约申请
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
			else if ( nAction == 1 ) {
				m_sReqTypeWithViewTag = sViewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
		}
		else if(sViewTag.equals("tzttradezrt_zrq_yysq_keyong")) {
			//转融券预约申请
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 1 ) {
				m_sReqTypeWithViewTag = sViewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
		}
		else if(sViewTag.equals("tzttraderzrq_zxtcsb_keyongcode")) {
			//专项头寸证券申报
			if ( nAction == 1 ){
				// The first click fetches candidate codes with 7008. Once the list holds codes,
				// later clicks open the picker directly.
				if ( m_AyCanDoStockCodeList != null && m_AyCanDoStockCodeList.size() > 0 ) {
					showDialogWithCanDoFund("可用证券");
				} else {
					m_sReqTypeWithViewTag = sViewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
            } else if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 3 ) {
				// This is the only field given the click listener, so its clicks come back here as
				// action 1.
				view.setOnClickListener(pViewClkLis);
			}
		}
		else if(sViewTag.equals("tzttraderzrq_zxtcsb_code")) {
			//专项头寸证券申报
			if ( nAction == 1 ) 
			{
				if ( Pub.IsStringEmpty(m_sCurStockCode) || m_sCurStockCode.length() < 6 ) 
				{
					return ;
				} 
				else
				{
					m_sReqTypeWithViewTag = sViewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if ( nAction == 2 ) 
			{
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
			else if ( nAction == 3 )
			{
            	if ( view instanceof EditText ) {
	                	EditText editText = (EditText) view;
	                	editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
	                	SetTextChange(editText);
	                	SetDefalutKeyMode(true, editText);//设置输入内容改变事件
                }
            }
		}
		else if(sViewTag.equals("tzttraderzrq_zxtcsb_name")) {
			//专项头寸证券申报
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
		}
		else if(sViewTag.equals("tzttraderzrq_zxtcsb_qixian")) {
			//专项头寸证券申报
			if ( nAction == 1 ) {
             	// Same layout as the 4082 term spinner but read from its own config key. Both
             	// spinners write m_sArrayQiXianType.
             	String[] ayMapValue = Pub.split(TztDealSysView.getMapValue("tzttraderzrq_zxtcsb_yysqhyqx"), "|");
             	ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                    	getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
             	spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
             	m_sArrayQiXianType = new String[ayMapValue.length] ;
             	int nTextCount = ayMapValue.length;
             
                for (int i = 0; i < nTextCount; i++){
                	spinnerAdapter.add(Pub.split(ayMapValue[i], ",")[0]);
                	m_sArrayQiXianType[i] = Pub.split(ayMapValue[i], ",")[1];
                }
                
                tztSpinner tztSpinView = (tztSpinner)view;
                tztSpinView.setAdapter(spinnerAdapter);
                tztSpinView.setSelection(0);
                tztSpinView.setOnItemSelectedListener(pSpinnerItemSelLis);
            }
		}
		else if(sViewTag.equals("tzttraderzrq_zxtcsb_zhanyong")) {
			//专项头寸证券申报
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
		}
		else if(sViewTag.equals("tzttraderzrq_zxtcsb_shiyong")) {
			//专项头寸证券申报
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
		}
		else if(sViewTag.equals("tzttraderzrq_zxtcsb_keyong")) {
			//专项头寸证券申报
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 1 ) {
				m_sReqTypeWithViewTag = sViewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
		}
		else if(sViewTag.equals("tzttraderzrq_zxtcsb_count")) {
			//专项头寸证券申报
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 1 ) {
				m_sReqTypeWithViewTag = sViewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
		}
		else if(sViewTag.equals("tzttradezrt_zrq_yysq_baozhengjin")) {
			//专项头寸证券申报
			if ( nAction == 1 ) {
				// Sends 406 for the margin value. On page 4086 this follows a 7011 answer.
				m_sReqTypeWithViewTag = sViewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			}
			else if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} 
		}
		else if(sViewTag.equals("tzttradezrt_zrq_flcx_ywlb")) {
			//转融券预约期限费率查询
			if ( nAction == 1 ) {
             	// Fills m_sArrayYeWuLeiBie from its own config key, using the same label-and-value
             	// split.
             	String[] ayMapValue = Pub.split(TztDealSysView.getMapValue("tzttradezrt_zrq_flcx_ywlbtype"), "|");
             	ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                    	getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
             	spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
             	m_sArrayYeWuLeiBie = new String[ayMapValue.length] ;
             	int nTextCount = ayMapValue.length;
             
                for (int i = 0; i < nTextCount; i++){
                	spinnerAdapter.add(Pub.split(ayMapValue[i], ",")[0]);
                	m_sArrayYeWuLeiBie[i] = Pub.split(ayMapValue[i], ",")[1];
                }
                
                tztSpinner tztSpinView = (tztSpinner)view;
                tztSpinView.setAdapter(spinnerAdapter);
                tztSpinView.setSelection(0);
                tztSpinView.setOnItemSelectedListener(pSpinnerItemSelLis);
            }
		}
		else if(sViewTag.equals("tzttradezrt_zrq_flcx_qx")) {
			//转融券预约期限费率查询
			if ( nAction == 1 ) {
             	String[] ayMapValue = Pub.split(TztDealSysView.getMapValue("tzttradezrt_zrq_flcx_yysqhyqx"), "|");
             	ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                    	getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
             	spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
             	// Overwrites m_sArrayQiXianType with the 4083 term values.
             	m_sArrayQiXianType = new String[ayMapValue.length] ;
             	int nTextCount = ayMapValue.length;
             
                for (int i = 0; i < nTextCount; i++){
                	spinnerAdapter.add(Pub.split(ayMapValue[i], ",")[0]);
                	m_sArrayQiXianType[i] = Pub.split(ayMapValue[i], ",")[1];
                }
                
                tztSpinner tztSpinView = (tztSpinner)view;
                tztSpinView.setAdapter(spinnerAdapter);
                tztSpinView.setSelection(0);
                tztSpinView.setOnItemSelectedListener(pSpinnerItemSelLis);
            }
		}
		else if(sViewTag.equals("tzttradezrt_zrq_flcx_code")) {
			//转融券预约期限费率查询
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
			else if ( nAction == 3 )
			{
            	if ( view instanceof EditText ) {
	                EditText editText = (EditText) view;
	                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
	                SetTextChange(editText);
	                SetDefalutKeyMode(true, editText);//设置输入内容改变事件
                }
            }
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_code")) {
			//证券出借
			if ( nAction == 1 ) 
			{
				if ( Pub.IsStringEmpty(m_sCurStockCode) || m_sCurStockCode.length() < 6 ) 
				{
					return ;
				} 
				else
				{
					m_sReqTypeWithViewTag = sViewTag;
					createReq(false);
					m_sReqTypeWithViewTag = "";
				}
			}
			else if ( nAction == 2 ) 
			{
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
			else if ( nAction == 3 )
			{
            	if ( view instanceof EditText ) {
	                	EditText editText = (EditText) view;
	                	editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
	                	SetTextChange(editText);
	                	SetDefalutKeyMode(true, editText);//设置输入内容改变事件
                }
            }
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_name")) {
			//证券出借
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} 
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_qixian3")) {
			//证券出借
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 3 ){
				if ( view instanceof CheckBox ) {
					CheckBox checkBox = (CheckBox) view;
					// Each term checkbox gets a fixed id, from 0 for the first to 4 for the last,
					// which the checkbox listener uses as its slot index.
					checkBox.setId(0);
                	checkBox.setOnCheckedChangeListener(m_lCheckBoxListener);
                }
			} 
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_qixian7")) {
			//证券出借
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 3 ){
				if ( view instanceof CheckBox ) {
					CheckBox checkBox = (CheckBox) view;
					checkBox.setId(1);
                	checkBox.setOnCheckedChangeListener(m_lCheckBoxListener);
                }
			} 
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_qixian14")) {
			//证券出借
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 3 ){
				if ( view instanceof CheckBox ) {
					CheckBox checkBox = (CheckBox) view;
					checkBox.setId(2);
                	checkBox.setOnCheckedChangeListener(m_lCheckBoxListener);
                }
			} 
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_qixian28")) {
			//证券出借
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 3 ){
				if ( view instanceof CheckBox ) {
					CheckBox checkBox = (CheckBox) view;
					checkBox.setId(3);
                	checkBox.setOnCheckedChangeListener(m_lCheckBoxListener);
                }
			} 
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_qixian182")) {
			//证券出借
			if ( nAction == 2 ){
				TztDealSysView.setText(this,sViewTag,SetValue);
			} else if ( nAction == 3 ){
				if ( view instanceof CheckBox ) {
					CheckBox checkBox = (CheckBox) view;
					checkBox.setId(4);
                	checkBox.setOnCheckedChangeListener(m_lCheckBoxListener);
                }
			} 
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_mrqixian")) {
			//证券出借
			if ( nAction == 1 ) {
             	// Starts with an empty adapter; its entries arrive through action 3.
             	ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                    	getContext(), Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"));
             	spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                tztSpinner tztSpinView = (tztSpinner)view;
                tztSpinView.setAdapter(spinnerAdapter);
                tztSpinView.setSelection(0);
                tztSpinView.setOnItemSelectedListener(pSpinnerItemSelLis);
            } else if ( nAction == 3 ) {
            	// Rebuilds the labels from the first comma field of each checked term in
            	// m_sListQiXianVaule, reusing the current adapter.
            	tztSpinner tztSpinView = (tztSpinner)view;
            	ArrayAdapter<String> spinnerAdapter = (ArrayAdapter<String>) tztSpinView.getAdapter();
            	spinnerAdapter.clear();
            	for (int i = 0; i < m_sListQiXianVaule.size(); ++i )
            	{
            		spinnerAdapter.add(Pub.split(m_sListQiXianVaule.get(i), ",")[0]);
            	}
            	tztSpinView.setAdapter(spinnerAdapter);
            }
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_keyong")) {
			//证券出借
			if ( nAction == 1 ) {
				// Sends 7007 for the usable lending amount.
				m_sReqTypeWithViewTag = sViewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			} else if ( nAction == 2 ) {
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
		}
		else if(sViewTag.equals("tzttraderzrq_zqcj_count")) {
			//证券出借
			if ( nAction == 1 ) {
				// Sends 7005, the lending order, which uses m_sVolumeCount and the checked terms.
				m_sReqTypeWithViewTag = sViewTag;
				createReq(false);
				m_sReqTypeWithViewTag = "";
			} else if ( nAction == 2 ) {
				TztDealSysView.setText(this,sViewTag,SetValue);
			}
		}
	}
	@Override
	public void setToolBar() {
		TztDealSysView.OnInitToolBar(this, "traderzrqqxflcx", 9);
	}
}
