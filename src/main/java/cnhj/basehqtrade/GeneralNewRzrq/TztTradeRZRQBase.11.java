package cnhj.basehqtrade.GeneralNewRzrq;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {
	// 信用信息
	protected String m_sPrice; // 价格
	protected String m_sStockCode; // 代码
	protected String m_sVol; // 量信息
	protected String m_sStockCurCount;// 现量
	protected String m_sStockCurPrice;// 现价
	protected String m_sVolume; // 数量
	protected String m_SuccStockCode; // 成功代码
	protected String m_NowStockCode; // 当前代码
	protected float m_nPriceAdd; // 增价
	protected float m_fPriceSub; // 减价
	protected String m_sStockName;// 证券名称
	protected String m_sSumMoney;	// 可用资金
	public String m_CanUseMoneyLableValue;	// 查询买入时返回的资金标题 FundTitle
	protected int m_sLeadStr; // 批量下单类型
	protected String m_sChiCangL;
	protected String[][] m_aAccountList = null;
	protected String[][] PriceVol = null;
	protected int[][] PriceVolColor = null;
	protected String[][] PriceVol6 = null; // 六档行情
	protected int[][] PriceVolColor6 = null;
	protected String n_sMaxCount;	// 最大可买可卖
	protected String m_sYesStockPrice;// 前收
	protected int dotValid; // 小数点
	protected String m_WTACCOUNTTYPE;
	protected tztEditText mCountEditText;//数量输入框
	protected String m_tmpStockCode;

	protected String m_CurrAccount; // 当前账号

	protected boolean getQueryBuyMaxNum(Req data) throws Exception {
		String sFundTitle = data.Ans.GetString("FundTitle");
		if (!Pub.IsStringEmpty(sFundTitle)) {
			m_CanUseMoneyLableValue = sFundTitle;
		} else {
			m_CanUseMoneyLableValue = "";
		}
		TztLog.e("FundTitle", "Action=" + data.action + ":FundTitle=" + m_CanUseMoneyLableValue);
		String sMaxVal = data.Ans.GetString("Usable");
		if (!Pub.IsStringEmpty(sMaxVal)) {
			m_sSumMoney = sMaxVal;
		} else {
			m_sSumMoney = "";
		}
		// Quote fields in the answer are parsed only when Rc.cfg.IsDuliHqQuanShang() is false.
		if (!Rc.cfg.IsDuliHqQuanShang()) {
			String sTitle = data.Ans.GetString("Title");
			if (!Pub.IsStringEmpty(sTitle))
				m_sStockName = sTitle;
			String sStockCode = data.Ans.GetString("StockCode");
			// Only a missing StockCode keeps the old code. An empty one still overwrites it.
			if (null != sStockCode)
				m_sStockCode = sStockCode;
			String sNowStr = data.Ans.GetString("ContactID");
			if (null != sNowStr) {	
				// The price is reset from ContactID only when no stock was current before or the
				// code has changed. A repeat answer for the same stock keeps the price already
				// entered.
				if(!(m_NowStockCode != null && m_sStockCode.equals(m_NowStockCode))){
					setPriceValue(sNowStr, "getQueryBuyMaxNum.ContactID");
				}
	
				m_NowStockCode = m_sStockCode;
			} else {
				m_NowStockCode = m_sStockCode;
			}	
			
			// Depending on page type, the current price comes from the answer's Price field or is
			// copied from m_sPrice.
			if (IsDealNewPriceWithContactID(pageData.m_nPageType)) {
				String sPrice = data.Ans.GetString("Price");
				if (null != sPrice) {
					m_sStockCurPrice = sPrice;
					m_NowStockCode = m_sStockCode;
				} else {
					m_sStockCurPrice = "";
					m_NowStockCode = m_sStockCode;
				}					
			} else {
				m_sStockCurPrice = m_sPrice;
			}

			String sDot = data.Ans.GetString("Volume");
			if (!Pub.IsStringEmpty(sDot)
					&& Pub.IsNumber(sDot)  ) {
				dotValid = Pub.parseInt(sDot);
				// A Volume of -1 gives a 0.01 step. Otherwise the step is 0.1 raised to that many
				// decimals, so "3" gives 0.001. Price add and subtract always share the same step.
				m_nPriceAdd = (float) (dotValid == -1 ? 0.01 : Math.pow(0.1,
						dotValid)); // 核准需要的加减价的量
				m_fPriceSub = m_nPriceAdd;
			}
			data.Ans.GetString("Amount");
			String sBuySell = data.Ans.GetString("buysell");
			if (Pub.IsStringEmpty(sBuySell)) {
				m_sStockCurCount = "";
				// With no quote string, the previous close becomes "0.00" and the grid gets
				// placeholders.
				m_sYesStockPrice = "0.00";
				InitHq();
			} else {
				m_SuccStockCode = m_sStockCode;
				m_sVol = sBuySell;
				String[] temp = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(temp, 0);
				if (m_sStockCurCount == null)
					m_sStockCurCount = "";
				m_sYesStockPrice = getVol(temp, 5);
				    // Layout of the buysell fields: 0 total volume, 1-4 buy one and sell one price
				    // and volume, 5 previous close, 6 and 7 limit up and down, 8-15 buy two to
				    // five, 16-23 sell two to five, 24 current volume, 25 change.
				    PriceVol =  new String[][] 
	    		                  {{"最新", m_sStockCurPrice, 		"涨幅", 	    getVol(temp, 25),		"现量", getVol(temp, 24)},
	    						   {"涨停", 		getVol(temp, 6),		"跌停", 	    getVol(temp, 7),		"总量", 		getVol(temp, 0)},
	    			  		       {"买一", 		getVol(temp, 1),		getVol(temp, 2),		"卖一", 		getVol(temp, 3),		getVol(temp, 4)},
	    			  		       {"买二", 		getVol(temp, 8),		getVol(temp, 9),		"卖二", 		getVol(temp, 16),		getVol(temp, 17)},
	    				           {"买三", 		getVol(temp, 10),		getVol(temp, 11),	    "卖三", 		getVol(temp, 18),		getVol(temp, 19)},
	    				           {"买四", 		getVol(temp, 12),		getVol(temp, 13),		"卖四", 		getVol(temp, 20),		getVol(temp, 21)},
	    				           {"买五", 		getVol(temp, 14),		getVol(temp, 15),		"卖五", 		getVol(temp, 22),		getVol(temp, 23)}};
				try
				{

					int iYesPrice = Pub.parseInt(getValue( m_sYesStockPrice));
					if ( TztQuanShangIDCheck.IsGjscStyleHq() )
					{
						PriceVolColor =  new int[][]
	                         {{Pub.fontColor, getColor(m_sStockCurPrice, iYesPrice),	   Pub.fontColor,  getColor(getVol(temp,25),iYesPrice), Pub.fontColor, Pub.GrayColor},
	                          {Pub.fontColor, getColor(getVol(temp,6), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,6), iYesPrice),  Pub.fontColor,  getColor(getVol(temp,7),iYesPrice), Pub.fontColor, Pub.GrayColor},
	                          {Pub.fontColor, getColor(getVol(temp,1), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,1), iYesPrice), Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,3),iYesPrice), Pub.GrayColor},
	                		  {Pub.fontColor, getColor(getVol(temp,8), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,8), iYesPrice),   Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,16),iYesPrice), Pub.GrayColor},
	                		  {Pub.fontColor, getColor(getVol(temp,10), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,10), iYesPrice),  Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,18),iYesPrice), Pub.GrayColor},
	                		  {Pub.fontColor, getColor(getVol(temp,12), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,12), iYesPrice),  Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,20),iYesPrice), Pub.GrayColor},
	                		  {Pub.fontColor, getColor(getVol(temp,14), iYesPrice)==Pub.LableColor?Pub.GrayColor:getColor(getVol(temp,14), iYesPrice),  Pub.GrayColor,  Pub.fontColor, getColor(getVol(temp,22),iYesPrice), Pub.GrayColor}};
					}
					else if( Rc.cfg.QuanShangID == 3300){
						PriceVolColor =  new int[][]
		                         {{Pub.fontColor, getColor(m_sStockCurPrice, iYesPrice),	   Pub.fontColor,  getColor(getVol(temp,25),iYesPrice), Pub.fontColor, Pub.fontColor},
		                          {Pub.fontColor, getColor(getVol(temp,6), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,6), iYesPrice),  Pub.fontColor,  getColor(getVol(temp,7),iYesPrice), Pub.fontColor, Pub.fontColor},
		                          {Pub.fontColor, getColor(getVol(temp,1), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,1), iYesPrice), Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,3),iYesPrice), Pub.fontColor},
		                		  {Pub.fontColor, getColor(getVol(temp,8), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,8), iYesPrice),   Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,16),iYesPrice), Pub.fontColor},
		                		  {Pub.fontColor, getColor(getVol(temp,10), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,10), iYesPrice),  Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,18),iYesPrice), Pub.fontColor},
		                		  {Pub.fontColor, getColor(getVol(temp,12), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,12), iYesPrice),  Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,20),iYesPrice), Pub.fontColor},
		                		  {Pub.fontColor, getColor(getVol(temp,14), iYesPrice)==Pub.LableColor?Pub.fontColor:getColor(getVol(temp,14), iYesPrice),  Pub.fontColor,  Pub.fontColor, getColor(getVol(temp,22),iYesPrice), Pub.fontColor}};
					
					}
					else
					{
						PriceVolColor =  new int[][]
	                         {{Pub.fontColor, getColor(m_sStockCurPrice, iYesPrice),	   Pub.fontColor,  getColor(getVol(temp,25),iYesPrice), Pub.fontColor, Pub.LableColor},
	                          {Pub.fontColor, getColor(getVol(temp,6), iYesPrice),  Pub.fontColor,  getColor(getVol(temp,7),iYesPrice), Pub.fontColor, Pub.LableColor},
	                          {Pub.fontColor, getColor(getVol(temp,1), iYesPrice), Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,3),iYesPrice), Pub.LableColor},
	                		  {Pub.fontColor, getColor(getVol(temp,8), iYesPrice),   Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,16),iYesPrice), Pub.LableColor},
	                		  {Pub.fontColor, getColor(getVol(temp,10), iYesPrice),  Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,18),iYesPrice), Pub.LableColor},
	                		  {Pub.fontColor, getColor(getVol(temp,12), iYesPrice),  Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,20),iYesPrice), Pub.LableColor},
	                		  {Pub.fontColor, getColor(getVol(temp,14), iYesPrice),  Pub.LableColor,  Pub.fontColor, getColor(getVol(temp,22),iYesPrice), Pub.LableColor}};
					}

				}
				catch(Exception e)
				{
					// If coloring fails, every cell falls back to the plain font color.
					for( int i=0;i<PriceVol.length;i++ )
					{
						for( int j=0;j<PriceVol[i].length;j++)
						{
							PriceVolColor[i][j]= Pub.fontColor;
						}
					}
				}
				// For QuanShangID 1600 and 1602 the current volume label and value are blanked
				// when field 24 is empty or "--".
				if ((Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602)
						&& (getVol(temp,24).equals("") || getVol(temp,24).equals("--"))) { // 有些私有协议没有现量
					PriceVol[0][4] = ""; //现量
					PriceVol[0][5] = ""; // 现量值
				}
			}
			String sVol = data.Ans.GetString("LEVEL2BIN");
			if (Pub.IsStringEmpty(sVol)) {
				InitHq6();
			} else {
				// With the separator prepended, the rows read price and volume pairs from index 1
				// upward: 1-4 for level six, 5-8 for seven, up to 17-20 for ten.
				sVol = "|" + sVol;
				String[] temp = Pub.StringToArray(sVol, '|');
				PriceVol6 =  new String[][] 
	                        {{ "买六", 		 getVol(temp, 1),		getVol(temp, 2),		"卖六",		    getVol(temp, 3),				getVol(temp, 4)},
	                		 {  "买七", 		 getVol(temp, 5),		getVol(temp, 6),		"卖七", 		getVol(temp, 7),				getVol(temp, 8)},
	                		 { "买八", 		 getVol(temp, 9),		getVol(temp, 10),		"卖八", 		getVol(temp, 11),	getVol(temp, 12)},
	                		 {  "买九", 		 getVol(temp, 13),	getVol(temp, 14),		"卖九", 		getVol(temp, 15),	getVol(temp, 16)},
	                		 {  "买十", 		 getVol(temp, 17),	getVol(temp, 18),	    "卖十", 		getVol(temp, 19),	getVol(temp, 20)}};

				try
				{
					int iYesPrice = Pub.parseInt(getValue( m_sYesStockPrice));
					if ( TztQuanShangIDCheck.IsGjscStyleHq() )
					{
						PriceVolColor6 = new int[][] { 
								   {Pub.fontColor,  getColor( getVol(temp,1), iYesPrice),  Pub.GrayColor,   Pub.fontColor,  getColor( getVol(temp,3), iYesPrice),Pub.GrayColor},
								   {Pub.fontColor,  getColor( getVol(temp,5), iYesPrice),  Pub.GrayColor,   Pub.fontColor,  getColor( getVol(temp,7), iYesPrice),Pub.GrayColor},
								   {Pub.fontColor,  getColor( getVol(temp,9), iYesPrice),  Pub.GrayColor,   Pub.fontColor,  getColor( getVol(temp,11), iYesPrice), Pub.GrayColor},
								   {Pub.fontColor,  getColor( getVol(temp,13), iYesPrice),  Pub.GrayColor,  Pub.fontColor,  getColor( getVol(temp,15), iYesPrice), Pub.GrayColor},
								   {Pub.fontColor,  getColor( getVol(temp,17), iYesPrice),  Pub.GrayColor,  Pub.fontColor,  getColor( getVol(temp,19), iYesPrice), Pub.GrayColor}};
					}
					else
					{
					
					PriceVolColor6 = new int[][] { 
							   {Pub.fontColor,  getColor( getVol(temp,1), iYesPrice),  Pub.LableColor,   Pub.fontColor,  getColor( getVol(temp,3), iYesPrice), Pub.LableColor},
							   {Pub.fontColor,  getColor( getVol(temp,5), iYesPrice),  Pub.LableColor,   Pub.fontColor,  getColor( getVol(temp,7), iYesPrice), Pub.LableColor},
							   {Pub.fontColor,  getColor( getVol(temp,9), iYesPrice),  Pub.LableColor,   Pub.fontColor,  getColor( getVol(temp,11), iYesPrice), Pub.LableColor},
							   {Pub.fontColor,  getColor( getVol(temp,13), iYesPrice),  Pub.LableColor,  Pub.fontColor,  getColor( getVol(temp,15), iYesPrice), Pub.LableColor},
							   {Pub.fontColor,  getColor( getVol(temp,17), iYesPrice),  Pub.LableColor,  Pub.fontColor,  getColor( getVol(temp,19), iYesPrice), Pub.LableColor}};
					}
					
				}
				catch(Exception e)
				{
					for( int i=0;i<PriceVol.length;i++ )
					{
						for( int j=0;j<PriceVol[i].length;j++)
						{
							PriceVolColor6[i][j]= Pub.fontColor;
						}
					}
				}
			}
		}
		// The account grid is parsed whether or not quote fields were read, and its result becomes
		// this method's return value.
		boolean bNeedCall = queryParse(data);

		setLableValue(true, false);
		// 批量下单
		if( data.action == 428 )
		{
			// Batch order type defaults to -2 when absent. Integer.parseInt throws on any
			// non-numeric value, and the exception leaves this method.
			String strLeadStr = data.Ans.GetString("CommBatchEntrustInfo");
			if (Pub.IsStringEmpty(strLeadStr))
			{
				strLeadStr = "-2";
			}
			m_sLeadStr = Integer.parseInt(strLeadStr);
			m_sChiCangL = data.Ans.GetString("BankMoney");
			if (Pub.IsStringEmpty(m_sChiCangL))
			{
				m_sChiCangL = "";
			}
		}
		else
		{
			// Any other action resets the batch type to -2 and clears the holding value, so
			// nothing carries over from an earlier batch answer.
			m_sLeadStr = -2;
			m_sChiCangL = "";
		}
		// This takes a snapshot of the count box after the labels are refreshed. mCountEditText
		// must already exist.
		m_sVolume = mCountEditText.getText().toString();

		return bNeedCall;
	}
	
	/**
	 * Placeholder grid for when no quote is available. The color array is sized from PriceVol, so
	 * both keep the same shape.
	 */
	protected void InitHq() {
		PriceVol =  new String[][]  {{"最新", "", "涨幅", 	 "",		"现量", ""},
				{"涨停", "", "跌停", 	 "",		"总量", ""},
				
				{"买一", "--", "--", 			"卖一", 		"--", "--"},
				{"买二", "--", "--", 			"卖二", 		"--", "--"},
				{"买三", "--", "--",    		"卖三", 		"--", "--"},
				{"买四", "--", "--",			"卖四", 		"--", "--"},
				{"买五", "--", "--",			"卖五", 		"--", "--"}};

		PriceVolColor =  new int[PriceVol.length][PriceVol[0].length];
		for( int i=0;i<PriceVol.length;i++ ){
			for( int j=0;j<PriceVol[i].length;j++){
				PriceVolColor[i][j]=Pub.fontColor;
			}
		}
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			PriceVol[0][4] = ""; //现量
			PriceVol[0][5]  ="" ;
		}
	}

	/**
	 * Five-row placeholder with the same shape as the level-two grid.
	 */
	protected void InitHq6() {
		PriceVol6 = new String[][] {
				{ "买一", 		"--", 		"--",		"卖一",		    	"--",				"--"},
				{ "买二", 		"--", 		"--", 		"卖二", 	"--",		"--"},
				{ "买三", 		"--", 		"--",		"卖三", 	"--",		"--"},
				{ "买四", 		"--", 		"--",		"卖四", 	"--",		"--"},
				{ "买五", 		"--", 		"--",	    "卖五", 	"--",		"--"},
			};

		PriceVolColor6 =  new int[PriceVol6.length][PriceVol6[0].length];
		for( int i=0;i<PriceVol6.length;i++ ){
			for( int j=0;j<PriceVol6[i].length;j++){
				PriceVolColor6[i][j]=Pub.fontColor;
			}
		}
	}
	
	/**
	 * An out-of-range index or an empty field yields "", so a short answer renders blank cells.
	 */
	protected String getVol(String []temp ,int index){
		if (index >= temp.length || temp == null || Pub.IsStringEmpty(temp[index]))
			return "";
		return temp[index];
	}

	public boolean queryParse(Req data) throws Exception {
		int nGridRow = data.Ans.GetInt("MaxCount");
		// A non-positive MaxCount clears the maximum count and returns before the account list is
		// touched.
		if (nGridRow <= 0) {
			n_sMaxCount = "";
			return true;
		}
		if (data.Ans.GetString("StockCode") != null)
			m_SuccStockCode = m_sStockCode;
		String stitle = data.Ans.GetString("Title");
		if(!Pub.IsStringEmpty(stitle))
			m_sStockName = stitle;
		String sTmp = data.Ans.GetString("Grid");
		if (sTmp == null)
			return true;

		// Rows in the Grid string are separated by character 13, carriage return.
		int ROW_CHAR = 13; // 行分割字符

		int nCharRow = Req.CharCount(sTmp, ROW_CHAR);

		String[][] sResultArray = Req.parseDealInfo(sTmp, nCharRow);

		String[][] result = null;
		// The first row is a header and is dropped. Three rows give a two-row account list.
		if (nCharRow > 1) {
			int row = sResultArray.length - 1;
			int col = sResultArray[0].length;
			result = new String[row][col];
			// 跳过首行
			System.arraycopy(sResultArray, 1, result, 0, sResultArray.length - 1);

			if (result != null
					&& !Pub.IsStringEmpty(m_CurrAccount)) {
				for (int i = 0; i < result.length; i++) {
					// Accounts in column 0 are matched without regard to case. If none matches,
					// the previous selection index is kept.
					if (result[i][0].toLowerCase().equals(
							m_CurrAccount.toLowerCase())) {
						m_nSelectIndex1 = i;
						break;
					}
				}
			}

			// At least three columns are needed, because column 1 holds the account type and
			// column 2 the maximum count.
			if (result != null && result[0] != null && result[0].length >= 3) {
				m_aAccountList = result;
			} else {
				m_aAccountList = null;
			}
		} else {
			m_aAccountList = null;
		}
		// The account type is read only while the selected index still falls within the new list.
		if(m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length)
		{
			if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null
					&& m_aAccountList[0].length > 1) {
				m_WTACCOUNTTYPE= m_aAccountList[m_nSelectIndex1][1];
			}
			else
			{
				m_WTACCOUNTTYPE= "";
			}
		}
		
		// Maximum count handling applies only to GuiTaiType 0 and 1.
		if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 1) {
			// For these pages and QuanShangID 1500 and 1502, the count is cleared and fetched by a
			// background request 403 that is not retried.
			if ((pageData.m_nPageType == 4002 || pageData.m_nPageType == 4006)
					&& (Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1502)) {
				m_tmpStockCode = m_sStockCode;
				m_nSelectIndex4 = 0;
				n_sMaxCount = "";
				Req Query1 = new Req(403, 1, this, 1);
				Query1.IsRetry = false;
				Query1.IsBg = true;
				Query1.sendData();
			} else if (pageData.m_nPageType != 4026 || m_nSelectIndex2 != 0
					|| (!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7112() && !Rc.cfg.pTradeAttrSet.pTztTradeAttrSetRzrq.IsDanBaoTransfer_Req7117())) {
				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
					if (m_aAccountList != null && m_aAccountList.length > 0 && m_aAccountList[0] != null && m_aAccountList[0].length > 1) {
						n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
					} else {
						m_aAccountList = null;
					}
				}
			}
		}

		return true;
	}
	
	
}
