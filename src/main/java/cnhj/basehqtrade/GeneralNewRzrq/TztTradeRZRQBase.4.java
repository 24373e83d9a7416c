package cnhj.basehqtrade.GeneralNewRzrq;
import android.view.View;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

import java.util.LinkedList;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{
	protected String[][] PriceVol;
	protected int[][] PriceVolColor;
	protected String m_NowStockCode;
	protected String m_SuccStockCode;
	protected String[][] m_aStockList;
	protected boolean m_bShowLiuShuiHao;
	protected WebLayout m_pChiCangWebLayout;
	protected String m_sStockCurCount;
	protected String m_sStockCurPrice;
	protected String m_sVol;
	protected String m_sYesStockPrice;
	protected String m_tmpStockCode;
	protected htscStyleHqViewPage viewPager;
	protected String m_sStockCode;
	protected String m_sStockType;
	protected String m_sPrice;
	protected String m_sStockName;
	protected String m_WTACCOUNTTYPE;
	protected float m_nPriceAdd;
	protected float m_fPriceSub;
	protected int moveStep;
	// 价格小数点
	protected int dotValid;
	protected int m_niFengXianDenJi;
	public boolean m_bIsPriceToChangeCount;
	protected int editTextHeight;
	protected boolean m_bHaveViewPage;
	protected LinkedList<View> listPager;
	protected int currIndex;
	public int m_nALWTAccountTypeIndex;
	public int m_nALStockCodeIndex;
	public int m_nALStockNameIndex;
	public boolean m_bCanTrade;
	protected int m_nVolumUnitIndex;
	public String m_sReq33WTAccountType;
	
	/**
	 * Answers for a stock code or account type other than the current m_sStockCode and
	 * m_WTACCOUNTTYPE return false, so late replies for an earlier selection are dropped; account
	 * types compare case-insensitively, and an empty StockCode skips the check.
	 */
	public boolean getQueryWeituoPrice33(final Req req) throws Exception
	{
		String StockName = req.Ans.GetString("StockCode");
		if( Pub.IsStringEmpty(StockName)==false){
			String WTACCOUNTTYPE = req.req.GetString("WTACCOUNTTYPE");
			if (m_sStockCode != null&& m_sStockCode.equals(StockName)) {
				if (m_WTACCOUNTTYPE != null && m_WTACCOUNTTYPE.toLowerCase().equals(WTACCOUNTTYPE.toLowerCase())) {
					m_sStockCode = StockName;
					
					StockName = req.Ans.GetString("Title");
					if(!Pub.IsStringEmpty(StockName)){
						m_sStockName = StockName;
					}
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
		String Volume = req.Ans.GetString("Volume");
		if(!Pub.IsStringEmpty(Volume) && Pub.IsNumber(Volume)){
			// Volume carries the number of price decimals and sets the price step: -1 gives 0.01,
			// 0 gives 1, and n gives 0.1^n, for example 3 gives 0.001.
			dotValid = Pub.parseInt(Volume);
			if (dotValid == -1) {
				m_nPriceAdd = 0.01f;
				m_fPriceSub = m_nPriceAdd;
			}else{
				
				if (-1 != dotValid && 0 != dotValid) {
					// 根据小数位数计算当小数位数不为整数时
					m_nPriceAdd = (float) Math.pow((double) 0.1, dotValid);
					m_fPriceSub = m_nPriceAdd;
				}else{
					m_nPriceAdd= 1f;
					m_fPriceSub = m_nPriceAdd;
				}
			}
		}
		
		String ContactID  = req.Ans.GetString("ContactID");
		if(ContactID != null)
		{
			// The price field is reset from ContactID only on the first answer or when the stock
			// code changed, so refreshes of the same stock keep the price already shown.
			if ((m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode))) {
				setPriceValue(ContactID, "getQueryWeituoPrice33.ContactID");
			}
			m_NowStockCode = m_sStockCode;
			
		}
		else m_NowStockCode = m_sStockCode;
		if(IsDealNewPriceWithContactID(d.m_nPageType))
		{
			String NewPrice = req.Ans.GetString("Price");
			if (!Pub.IsStringEmpty(NewPrice)) {
				m_sStockCurPrice = NewPrice;
				m_NowStockCode = m_sStockCode;
			}else {
				m_sStockCurPrice = m_sPrice;
				m_NowStockCode = m_sStockCode;
			}

			// The price field is filled from the current price only when it is still empty, so a
			// price the user typed stays.
			if ((Pub.IsStringEmpty(m_sPrice))) {
				setPriceValue(m_sStockCurPrice, "getQueryWeituoPrice33.IsDealNewPriceWithContactID");
			}
		}
		else{
			m_sStockCurPrice = m_sPrice;
		} 
		
		String buySell = req.Ans.GetString("buysell");
		if(!Pub.IsStringEmpty(buySell)){
			m_SuccStockCode = m_sStockCode;			
			m_sVol=buySell;
			
			// Fields of the '|' quote string: 0 total volume, 1-4 bid1 price/volume and ask1
			// price/volume, 5 previous close, 6/7 limit up/down, 8-15 bid2-5 pairs, 16-23 ask2-5
			// pairs, 24 current volume, 25 change.
			String[] vol = Pub.StringToArray(m_sVol, '|');
			m_sStockCurCount= getVol(vol, 0);
			m_sYesStockPrice= getVol(vol, 5);//昨收
			
			PriceVol = new String[][] {
					{ "最新", m_sStockCurPrice, "涨幅", getVol(vol, 25),//涨幅
							"现量", getVol(vol, 24) }, //现量
							{ "涨停", getVol(vol, 6), "跌停", getVol(vol,7), "总量", getVol(vol, 0) }, //总量
					{ "买一", getVol(vol, 1), getVol(vol, 2), "卖一",
						getVol(vol, 3), getVol(vol, 4) },
					{ "买二", getVol(vol, 8), getVol(vol, 9), "卖二",
								getVol(vol, 16), getVol(vol, 17) },
					{ "买三", getVol(vol, 10), getVol(vol, 11), "卖三",
								getVol(vol, 18), getVol(vol, 19) },
					{ "买四", getVol(vol, 12), getVol(vol, 13), "卖四",
								getVol(vol, 20), getVol(vol, 21) },
					{ "买五", getVol(vol, 14), getVol(vol, 15), "卖五",
							getVol(vol, 22), getVol(vol, 23) }
			};
			
			try {
				int nPreClosePrice = Pub.parseInt(getValue(m_sYesStockPrice));//前收
				
				PriceVolColor = new int[][] {
						{Pub.fontColor,getColor(m_sStockCurPrice,nPreClosePrice) ,  Pub.fontColor, getColor(m_sStockCurPrice,nPreClosePrice) ,  Pub.fontColor,Pub.LableColor},
						{Pub.fontColor,getColor(getVol(vol, 6),nPreClosePrice) ,  Pub.fontColor, getColor(getVol(vol, 7),nPreClosePrice) ,  Pub.fontColor,Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 1),nPreClosePrice), Pub.fontColor,Pub.fontColor,getColor(getVol(vol, 3),nPreClosePrice) ,Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 8),nPreClosePrice) , Pub.fontColor,Pub.fontColor, getColor(getVol(vol,16),nPreClosePrice),Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 10),nPreClosePrice) ,  Pub.fontColor,Pub.fontColor, getColor(getVol(vol,18),nPreClosePrice),Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 12),nPreClosePrice) ,  Pub.fontColor,Pub.fontColor, getColor(getVol(vol,20),nPreClosePrice),Pub.fontColor},
						{Pub.fontColor, getColor(getVol(vol, 14),nPreClosePrice) , Pub.fontColor,Pub.fontColor, getColor(getVol(vol,22),nPreClosePrice),Pub.fontColor},
				};
			} catch (Exception e) {
				// On any failure every color cell falls back to fontColor, using PriceVol's
				// dimensions, so both tables must keep the same 7x6 shape.
				for(int i=0;i<PriceVol.length;i++){
					for(int j=0;j<PriceVol[i].length;j++){
						PriceVolColor[i][j]=Pub.fontColor;
					}
				}
			}
			
			//无现量时不显示现量
			if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
				// An empty or "--" current volume blanks both its label and its value.
				if (getVol(vol, 24).equals("") || getVol(vol, 24).equals("--")) {
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
			
			
		}else{
			// Without quote data the count is cleared, previous close is reset to "0.00" and the
			// quote panel is reinitialised.
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();
		}
		
		m_sStockType = req.Ans.GetString("NewMarketNo");
		CreateReqTradeCount(req);
	
		return true;
	}
	
	public void CreateReqTradeCount(Req req){
		if (!req.IsBg)
		{
			

			// A private data of "1" selects action 429, any other value 428; the reply comes back
			// to getData, which sets m_bCanTrade. Background requests send nothing, so refresh
			// chains end here.
			Req r = new Req("1".equals(req.m_PrivateData) ? 429
					: 428,1,this,1);

			r.m_PrivateData = "33";
			r.IsBg = req.IsBg;

			r.sendData();
		}
	}
	
	/**
	 * The request builders fill r in place and always return null; any exception is only logged.
	 */
	protected byte[] setRZRQ_InquireBalance(Req r) throws Exception {
		try {
			r.addFunction();
			r.SetString("account", Rc.curRZRQAccount.account);
			r.SetString("StartPos", "0");
			r.SetString("MaxCount", "1000");

			// Page 4005 narrows the balance query to the current stock when one is set.
			if (4005 == d.m_nPageType
					&& !Pub.IsStringEmpty(m_sStockCode)) {
				r.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			    TztLog.e("error",TztLog.getStackTraceString(e));
		}

		return null;
	}
	protected byte[] setRZRQ_InquireBalance_CanDialog(Req r) throws Exception {
		try {
			r.addFunction();
			r.SetString("account", Rc.curRZRQAccount.account);
			r.SetString("StartPos", "0");
			r.SetString("MaxCount", "1000");

		
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	protected byte[] setRZRQ_InquireEntrust(Req r) throws Exception {
		try {
			r.addFunction();
			r.SetString("account", Rc.curRZRQAccount.account);
			r.SetString("StartPos", "0");
			r.SetString("MaxCount", "1000");
			// For action 418 the filter is added only when m_bShowLiuShuiHao is set; request
			// private data takes precedence over m_tmpStockCode and is sent as CONTACTID when
			// m_nSelectIndex6 is non-zero.
			if (r.action !=418||m_bShowLiuShuiHao ) {
				if (!Pub.IsStringEmpty(r.m_PrivateData)) {
					r.SetString(m_nSelectIndex6 != 0 ? "CONTACTID" : "StockCode",
							r.m_PrivateData);
				} else if (!Pub.IsStringEmpty(m_tmpStockCode)) {
					r.SetString("StockCode", m_tmpStockCode);
				}
			}
			
			if (Rc.cfg.m_nGuiTaiType == 2) {
				r.SetString("rqtype", "2");
				r.SetString("tokentype", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	protected byte[] setQuery(Req r) throws Exception {
		try {
			r.addFunction();
			r.SetString("StartPos", "0");
			r.SetString("MaxCount", "1000");
			
			if (Rc.cfg.m_nGuiTaiType == 2) {
				r.SetString("tokentype", "0");
				r.SetString("Account", Rc.curRZRQAccount.account);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	protected byte[] setNjscQuery7117(Req r) throws Exception {
		try {
			r.addFunction();
			r.SetString("StartPos", "0");
			r.SetString("MaxCount", "1000");
			r.SetString("Branch_no", record.pTztTradeRZRQJYLogin7116
					.getBranchNo());
			r.SetString("Fund_account", record.pTztTradeRZRQJYLogin7116
					.getFundAccount());
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQuery445(Req r) throws Exception {
		try {
			r.addFunction();
			r.SetString("StartPos", "0");
			r.SetString("MaxCount", "1000");
			r.SetString("querytype", "1");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected byte[] setRZRQ_InquireEntrust407(Req r) throws Exception {
		try {
			r.addFunction();
			r.SetString("account", Rc.curRZRQAccount.account);
			r.SetString("StartPos", "0");
			r.SetString("MaxCount", "1000");

			if (!Pub.IsStringEmpty(m_sStockCode)) {
				r.SetString("StockCode", m_sStockCode);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Only foreground answers switch the pager; page 0 is the intraday chart.
	 */
	public void ChangeListPageTrend(final Req req)
	{
		if(m_bHaveViewPage&&viewPager!=null)
		{
			if (!req.IsBg) {
				m_pCallBack.getActivity().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						//价格分时
						currIndex = 0;
						viewPager.setCurrentItem(currIndex);
						if(listPager!=null&&listPager.size()>currIndex&&listPager.get(currIndex) instanceof GjscTradeTrendLayout)
						{
							int nStockType = Pub.parseInt(m_sStockType);
							// Negative market numbers are clamped to 0 before building the
							// StockStruct.
							if(nStockType < 0)
								nStockType = 0;
							
							((GjscTradeTrendLayout) listPager.get(currIndex)).setStockStruct(new StockStruct(m_sStockCode, nStockType), 0);
						}
					}
					
				});
				
			}
		}
	}
	
	// 获取数据结束
	@Override
	public synchronized void getData(final Req req) throws Exception {

		// Cases 403 and 407 break out to dealAfterGetData, initData and repaint; all other cases
		// return early.
		switch (req.action) {
		case 5061:
			getQueryStockCodeFromCounter(req);
			
			return;
		case 428:
		case 429:{
			m_bCanTrade = true;

			// Background answers only refresh the maximum tradable count and its display.
			if (req.IsBg) {

				getQueryBuyMaxNum(req);
				m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						doDealAfterGetDataKeMai(req);
					}
				});
			} else {
				
				if (Rc.cfg.IsDuliHqQuanShang()) {
					// the answer carries an account list: let the user pick a stock from it
					if (!Pub.IsStringEmpty(req.Ans.GetString("AccountList"))) {
						m_aStockList = record.getSelectStock(m_pLayoutBase, req);
						return;
					}
					getQueryBuyMaxNum(req);

					if(!req.IsBg)
					{
							m_pCallBack.getActivity().runOnUiThread(
							new Runnable() {
								public void run() {
									doDealAfterGetDataNoRefresh(req);
									
									doDealAfterGetDataKeMai(req);
								
								}
							});
					}
				
					ChangeListPageTrend(req);
				} else {
					getQueryBuyMaxNum(req);


					if(!req.IsBg)
					{
							m_pCallBack.getActivity().runOnUiThread(
							new Runnable() {
								public void run() {
									doDealAfterGetDataNoRefresh(req);
									
									doDealAfterGetDataKeMai(req);
								
								}
							});
					}
				
					ChangeListPageTrend(req);
				}

			}
		}break;
		
		case 32:
			
			// Column indexes are stored even for background answers; the selection list is built
			// only in the foreground.
			m_nALWTAccountTypeIndex = req.Ans.GetInt("WTAccountTypeIndex", -1);
			m_nALStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
			m_nALStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
			if (!req.IsBg) {
				m_aStockList = record.getSelectStock(m_pLayoutBase, req);
			}
			return;
		case 400:

			getEntrustStock(req);
			if (req.action == 400) {
				if(m_bHaveViewPage)
				{
					m_pCallBack.getActivity().runOnUiThread(new Runnable(){
						@Override
						public void run() {
							//持仓
							currIndex = 2;
							viewPager.setCurrentItem(currIndex);
						}
						
					});
				}
				else{
					if(m_pChiCangWebLayout!=null)
					{
						//持仓
						m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
					}
				}
			
			}

			return;

		case 403:
			getRZRQ_InquireDealEXAction(req);

			break;
		case 407:
			getRZRQ_InquireFinanceSituationAction(req);
			break;
		case 33:
			int nCallBackErrorNo = req.Ans.GetInt("ErrorNo");
			// On a negative ErrorNo a foreground request cancels the refresh but still requests
			// the tradable count.
			if (nCallBackErrorNo < 0) 
			{
				if(!req.IsBg)
				{
					
					CancelRefreshStock();
	
					m_SuccStockCode = m_sStockCode;
					
					
					CreateReqTradeCount(req);
				
				}
				
				return;
			}

			if (!getQueryWeituoPrice33(req))
				return;

			initData();
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doDealAfterGetDataWuDang(req);
					setStockEditText("QueryWeituoPriceAction");
				}
			});

			return;
			
		case 477:
			getEntrustStock(req);
			return;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	
	protected boolean getQueryStockCodeFromCounter(Req req)throws Exception
	{
		int WTACCOUNTTYPE = req.Ans.GetInt("WTAccountTypeIndex", -1);
		int SCODE = req.Ans.GetInt("StockCodeIndex", -1);
		int NAME = req.Ans.GetInt("StockNameIndex", -1);
		
		switch(d.m_nPageType)
		{
		// Buy pages 4001, 4003, 4005 and 4022 read the buy unit column; sell pages 4002, 4004,
		// 4006 and 4023 read the sell unit column.
		case 4001:
		case 4003:
		case 4005:
			m_nVolumUnitIndex = req.Ans.GetInt("NewBuyUnitIndex", -1);
			break;
		case 4002:
		case 4004:
		case 4006:
			m_nVolumUnitIndex = req.Ans.GetInt("NewSellUnitIndex", -1);
			break;
		case 4022:
			m_nVolumUnitIndex = req.Ans.GetInt("NewBuyUnitIndex", -1);
			break;
		case 4023:
			m_nVolumUnitIndex = req.Ans.GetInt("NewSellUnitIndex", -1);
			break;
		
		}
		
		
		String sDataNoSort = req.Ans.GetString("Grid");
		if (sDataNoSort == null)
			return true;
		// Grid rows are split on char 13 and row 0 is the header, so a length of 2 means exactly
		// one matching stock.
		final String strAnsTmp[][] = Req.parseDealInfo(sDataNoSort,
				Req.CharCount(sDataNoSort, (char) 13));
		if (strAnsTmp == null || strAnsTmp.length < 2) {
			return true;
		}
		if (strAnsTmp.length == 2) {
			m_sStockName = strAnsTmp[1][(int) NAME];
			m_sStockCode = strAnsTmp[1][(int) SCODE];
			m_WTACCOUNTTYPE = strAnsTmp[1][(int) WTACCOUNTTYPE];
			m_sReq33WTAccountType = strAnsTmp[1][(int) WTACCOUNTTYPE];
			if(m_nVolumUnitIndex >= 0 && m_nVolumUnitIndex < strAnsTmp[1].length)
			{
				moveStep = Pub.parseInt(strAnsTmp[1][m_nVolumUnitIndex]);
				// A unit below -1 is replaced by a step of 100.
				if (  moveStep < -1 )
				{
					moveStep = 100;
				}
			}
			
			// Price query 33 is sent only when the request has neither private data nor a price.
			if(Pub.IsStringEmpty(req.m_PrivateData) && Pub.IsStringEmpty(req.GetString("Price")))
			{
				Req r1 = new Req(33, 0, TztTradeRZRQBase.this);
				m_bIsPriceToChangeCount = true;//计划委托查询过来一开始是单个的计价方式
				setIsPriceToChangeCount(true, "getData.5061");
				
				r1.IsBg = req.IsBg;
				r1.sendData();
			}
		} else if (strAnsTmp.length > 2) {
			m_nALWTAccountTypeIndex = (int) WTACCOUNTTYPE;
			m_nALStockCodeIndex = (int) SCODE;
			m_nALStockNameIndex = (int) NAME;
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ClearCodeInfo();
					// The popup is 60% of the body wide with one title height per data row, for
					// example 4 grid rows give 3 title heights.
					CRect pRect = new CRect(record.Dip2Pix(2),
							2 * Rc.getTitleHeight() + record.getTopStatusHeight()
							+ editTextHeight,
							GetBodyWidth() * 6 / 10,
							2 * Rc.getTitleHeight() + record.getTopStatusHeight()
							+ editTextHeight + (strAnsTmp.length - 1) * Rc.getTitleHeight());
					

					m_aStockList = record.getPopWindowsSelectStock(m_pLayoutBase, req, pRect);
				}

			});
		} else if (Pub.IsStringEmpty(req.errorMsg)) {
			startDialog(901, "", "查无记录", 1);
		} else {
			startDialog(901, "", "j.errorMsg", 1);
		}

		return true;
	}
	
	protected boolean getRzrq_FundFengXian(Req oneReq) throws Exception {
		d.m_nMaxCount = oneReq.Ans.GetInt("MaxCount");
		String sDataNoSort = oneReq.Ans.GetString("Grid");
		if (sDataNoSort == null)
			return true;

		String strAnsTmp[][] = null;
		strAnsTmp = Req.parseDealInfo(sDataNoSort, d.m_nMaxCount);

		try {
			// The header row is dropped from the grid; if the copy fails the raw table, header
			// included, is kept.
			d.m_pDwRect = new String[strAnsTmp.length - 1][strAnsTmp[0].length];
			System.arraycopy(strAnsTmp, 1, d.m_pDwRect, 0,
					strAnsTmp.length - 1);
		} catch (Exception e) {
			d.m_pDwRect = strAnsTmp;
		}
		try {
			// KHFXJBIndex is a column index, -1 when absent.
			this.m_niFengXianDenJi = oneReq.Ans.GetInt("KHFXJBIndex", -1);
		} catch (Exception e) {
		}
		return true;
	}


}
