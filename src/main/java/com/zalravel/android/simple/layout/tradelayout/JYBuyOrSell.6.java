package com.zalravel.android.simple.layout.tradelayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustHKTradeStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

// Buy and sell order entry: count adjustment, button dispatch, order confirmation,
// entrust struct setup, message formatting and page switching.
public class JYBuyOrSell extends LayoutBase implements TradeInterface
{

	public TztEntrustHKTradeStruct pEntrustStruct;

	protected tztEditText m_stockcodeEditText;
	protected tztEditText m_priceEditText;
	protected tztEditText m_countEditText;

	protected String[][] PriceVol;
	protected String[][] m_aAccountList;
	public String[][] m_aUseShiJiaArray;

	protected String m_sStockName = "";

	protected String n_sMaxCount = "";
	protected int m_nDirection = 0;
	protected String m_CurrAccount = "";
	protected String m_StockCode = "";
	protected String m_StockType = "";

	protected String m_WTACCOUNTTYPE = "";
	protected String m_Price = "";
	protected String m_Volume = "";
	protected String m_Direction = "";
	protected String m_SuccStockCode;

	protected String m_sPriceType = "";

	protected int moveStep = 100;
	public int m_nStockReqLength = 6;

	protected boolean m_bDataPrepared = false;
	private boolean m_isCreateReqJyRefresh = false;
	public boolean m_bCanTrade = true;
	
	protected int m_sLeadStr = -2;
	/**
	 * Lowers the count by one step and never below zero. QuanShangID 4400 always steps by 100 and
	 * ignores moveStep; for example, 150 becomes 50, and 50 becomes 0.
	 */
	public void doDownCount()
	{
		if (Pub.IsStringEmpty(m_StockCode))
			return;
		int nTemp = Pub.parseInt(m_countEditText.getText().toString());
		if (nTemp < 0)
			nTemp = 0;
		if(Rc.cfg.QuanShangID == 4400)
			nTemp = nTemp - 100;
		else
			nTemp = nTemp - moveStep;
		if (nTemp < 0)
			nTemp = 0;
		String strMsg = String.format("%d", nTemp);
		m_countEditText.setText(strMsg);
		RefreshLayout();
	}
	
	public void BackPage()
	{
		// While the custom keyboard is showing, a back press only hides it and stays on the page.
		if(!record.IsKeyBoardEmpty(m_pCallBack.getTztRelativeLayout()))
		{
			if(m_pCallBack.getKeyBoard().isShowing())
			{
				m_pCallBack.getKeyBoard().hideKeyboard();
				return;
			}
		}
		
		// Clears the passed code and account params so the next page does not prefill from them.
		TztDealPassParam.GetParam("PARAM_STOCKCODE",true);// 清除参数	
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT",true);// 清除参数
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE",true);// 清除参数
		CancelRefreshStock();
		
		super.BackPage();
	}
	public void onbtnClicked(tztButtonClickStruct stTemp)
	{
		CloseSysKeyBoard();
		switch (stTemp.m_nAcrion) {
		case 1108:
			if (Pub.IsStringEmpty(this.m_StockCode))
				return;
			m_bDataPrepared = false;
			m_isCreateReqJyRefresh = false;
			m_Volume = m_countEditText.getText().toString();
			// The code is saved and put back around ClearCodeInfo so that createReq asks again for
			// the same stock.
			String scode = this.m_StockCode;
			ClearCodeInfo();
			this.m_StockCode = scode;
			createReq(false);
			 StartRefreshStock();
			 m_isCreateReqJyRefresh = false;
			break;
		case 1111:// 点击转换标签
			ChangeTradeType();
			break;
		case 1112:// 重置
			ClearTradeData(2 ,0,stTemp.m_nAcrion);
			break;
		case 2103:
		case 2104:
		case 2110:
		case 2111:
		case 2151:
		case 2152:
		case 12319:
		case 12352://逆回购
		case 17610:
		case 17611:
		case 17612:
		case 17613:
		case 17616:
		case 17617:
		case 17618:
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(stTemp);
			break;
		}
	}

	protected String m_ChaoGenShareStr = "";

	public void GoToTradeInfo()
	{
		if (!m_bCanTrade)
			return;
		m_StockCode = m_stockcodeEditText.getText().toString();
		setPriceValue(m_priceEditText.getText().toString(),"GoToTradeInfo");
		m_Volume = m_countEditText.getText().toString();

		boolean isLimitOrder = !isShiJiaWeiTuo();

		// The typed code must equal m_SuccStockCode, or the user is asked to enter the order
		// details again.
		if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_StockCode))
		{
			startDialog(901, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
			return;
		}
		else if (m_aAccountList == null || m_aAccountList.length < 1)
		{
			startDialog(901, record.m_sDialogTitle, "尚未添加股东账号", 3);
			return;
		}
		else if (!Pub.IsNumber((m_StockCode)))
		{
			startDialog(901, record.m_sDialogTitle, "请输入股票代码", 3);
			return;
		}
		else if (!Pub.IsIntFormat((m_Volume), true))
		{
			startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入", 3);
			return;
		}
		else if (!Pub.IsFloatFormat((m_Price), true))
		{
			// A limit order with a bad price is rejected. A market order just has its price
			// blanked, because its price is not checked.
			if (isLimitOrder)
			{
				startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入", 3);
				return;
			}
			else
			{// 市价不判断价格相关。
				setPriceValue("","GoToTradeInfo.!Pub.IsFloatFormat");
			}
		}
		else if (!Pub.IsIntFormat((m_Volume), true))
		{
			startDialog(901, "提示信息", "数量错误，请重新输入", 3);
			return;
		}
		else if (m_aAccountList == null || m_aAccountList.length < 1)
		{
			startDialog(901, "提示信息", "尚未添加股东账号", 3);
			return;
		}
		record.CloseSysKeyBoard();

		String sTemp = "";
		// m_nSelectIndex1 must be a valid row of m_aAccountList; column 0 is the account shown.
		sTemp = "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n";		
		sTemp += "股票代码：" + m_StockCode + "\r\n";
		sTemp += "股票名称：" + m_sStockName + "\r\n";
		sTemp += "委托价格：" + m_Price + "\r\n";
		sTemp += "委托数量：" + m_Volume + "\r\n\r\n";

		switch (pageData.m_nPageType) {
		case 2103:
			sTemp = "委托买入\r\n" + sTemp;
			break;
		case 2104:
			sTemp = "委托卖出\r\n" + sTemp;
			break;
		case 2110:
			sTemp = "行权\r\n" + sTemp;
			break;
		case 2111:
			sTemp = (m_nDirection == 3) ? "债券转股\r\n" + sTemp : "债券回售\r\n" + sTemp;
			break;
		case 12319:
			sTemp = "逆向回购\r\n" + sTemp;
			break;
		case 12352:
			sTemp = "国债逆回购\r\n" + sTemp;
			break;
		case 2151:
		case 2152:
			// These pages rebuild the text with 证券 labels. A market order shows the chosen method
			// from m_aUseShiJiaArray instead of a price.
			if (isShiJiaWeiTuo())
			{
				sTemp = "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n";
				
				sTemp += "证券代码：" + m_StockCode + "\r\n";
				sTemp += "证券名称：" + m_sStockName + "\r\n";
				sTemp += "委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0] + "\r\n";
				sTemp += "委托数量：" + m_Volume + "\r\n\r\n";
			}
			else
			{
				sTemp = "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n";			
				sTemp += "证券代码：" + m_StockCode + "\r\n";
				sTemp += "证券名称：" + m_sStockName + "\r\n";
				sTemp += "委托价格：" + m_Price + "\r\n";
				sTemp += "委托数量：" + m_Volume + "\r\n\r\n";
			}
			break;
		}

		if (isLimitOrder)
		{
			String sTips = "";
			try
			{
				// If PriceVol is missing or too short, the exception drops the tips and the
				// confirmation still goes ahead.
				String sPri1 = PriceVol[1][1];// 涨停
				String sPri2 = PriceVol[1][3];// 跌停

				// The limit check is skipped when either limit is empty, "0" or "--".
				if (!Pub.IsStringEmpty(sPri1) && !Pub.IsStringEmpty(sPri2) && !sPri1.equals("0") && !sPri2.equals("0") && !sPri1.equals("--") && !sPri2.equals("--"))
				{
					// Prices are scaled by 1000 and truncated to int before comparing; for
					// example, 10.005 becomes 10005.
					int nTop = (int) (Pub.parseFloat(sPri1) * 1000.0f);
					int nBottom = (int) (Pub.parseFloat(sPri2) * 1000.0f);
					int nPrice = 0;
					try
					{
						float fPrice = Pub.parseFloat(m_Price);
						nPrice = (int) (fPrice * 1000.0f);
					}
					catch (Exception ex)
					{
						startDialog(901, "温馨提示", "价格错误，请重新输入", 3);
						return;
					}
					if (nPrice > nTop)
					{
						sTips += "委托价格超过涨停价，";
					}
					if (nPrice < nBottom)
						sTips += "委托价格低于跌停价，";
					if (!Pub.IsStringEmpty(sTips))
						sTips += "交易可能不会成功。\r\n\r\n";
				}
			}
			catch (Exception exx)
			{
				sTips = "";
			}
			sTemp += sTips;
		}
		String sMsg = "";
		// The entrust struct is built before any dialog opens.
		setTradeEntrustStruct();
		if (pageData.m_nPageType == 2103 || pageData.m_nPageType == 2151)
		{
			// With m_sLeadStr -1, only m_sChiCangL is shown with a single button, and no order
			// dialog follows.
			if(m_sLeadStr == -1)
			{
				TztDealPassParam.GetParam("PARAM_DialogBUTTONS",true);// 清除参数
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "0=确定");
				startDialog(901, "", m_sChiCangL, 3);
				return;
			}
			if(m_sLeadStr == 0) 
			{
				sTemp += "\r\n"+m_sChiCangL;
				startDialog(pageData.m_nPageType, "", formatMsg(sTemp), 0);
				return;
			}
			
			if(m_sLeadStr == 1 || m_sLeadStr == -2)
			{
				// With m_sLeadStr 1 or the default -2, a confirmation opens only for direction 0
				// or 5; other directions on these pages get no dialog.
				if (m_nDirection == 0 || m_nDirection == 5)
					startDialog(pageData.m_nPageType, "", formatMsg(sTemp), 0);
			}
		}
		else
		{
			// Here the dialog id comes from the direction, not the page type. Directions 7, 8 and
			// any others open no dialog.
			switch (m_nDirection) {
			case 0:// 买入确认
				sMsg = formatMsg(sTemp);
				startDialog(2103, "", sMsg, 0);
				break;
			case 1:
				// 卖出确认
				sMsg = formatMsg(sTemp);
				startDialog(2104, "", sMsg, 0);
				break;
			case 2:// 行权确认
				sMsg = formatMsg(sTemp);
				startDialog(2110, "", sMsg, 0);
				break;
			case 3:
			case 4:
				// 债券转股、回售
				sMsg = formatMsg(sTemp);
				startDialog(2111, "", sMsg, 0);
				break;
			case 5:
				sMsg = formatMsg(sTemp);
				startDialog(2151, "", sMsg, 0);
				break;
			case 6:
				sMsg = formatMsg(sTemp);
				startDialog(2152, "", sMsg, 0);
				break;
			}
		}
		
	}

	protected String m_sChiCangL = "";
	protected String  m_sContactID = "0";
	/**
	 * Fills pEntrustStruct from the current screen values. Any exception leaves a new empty struct
	 * in its place, so partly filled values are not kept.
	 */
	public void setTradeEntrustStruct()
	{
		pEntrustStruct = new TztEntrustHKTradeStruct();
		try
		{
				pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
				pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setStockCode(m_StockCode);
			// A market order for direction 5 or 6 sends price "1" instead of the typed price.
			if ((m_nDirection == 5 || m_nDirection == 6) && isShiJiaWeiTuo())
				pEntrustStruct.setPrice("1");
			else
				pEntrustStruct.setPrice(m_Price);
			pEntrustStruct.setVolume(m_Volume);
			String sPriceType = "0";
			
			m_Direction = "";
			switch (m_nDirection) {
			case 0:// 买入确认
				m_Direction = "B";
				break;
			case 1:// 卖出确认
				m_Direction = "S";
				break;
			case 2:// 行权确认
				m_Direction = "B";
				sPriceType = "P";
				break;
			case 3:// 转股确认
				// Conversion and put-back return here, so direction and price type are never set
				// for them.
				return;
			case 4:// 回售确认
				return;
			case 5:
				m_Direction = "B";
			
				sPriceType = this.m_sPriceType;
				break;
			case 6:
				m_Direction = "S";
				sPriceType = this.m_sPriceType;
				break;
			case 7:
			{
				m_Direction = "B";
				sPriceType = "0";
				break;
			}
			case 8:
			{
				m_Direction = "S";
				sPriceType = "0";
				break;
			}
			default:
				sPriceType = "";
				break;
			}
			// Page 2110 always sends price type P, whatever the direction.
			if(pageData.m_nPageType == 2110) //行权加P
				sPriceType = "P";
			pEntrustStruct.setDirection(m_Direction);
			switch(pageData.m_nPageType){
			case 16010:
			case 16011:
				// On these pages the direction is overwritten with column 1 of the chosen
				// market-order row, and the price type is sent as time in force.
				pEntrustStruct.setDirection(m_aUseShiJiaArray[m_nSelectIndex2][1]+"");
				pEntrustStruct.setTimeinforce(sPriceType);
				break;
			default:
				m_sContactID = "1";
				pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
				pEntrustStruct.setPriceType(sPriceType);
				break;
				
			}
			

		}
		catch (Exception e)
		{
			pEntrustStruct = new TztEntrustHKTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));

		}

	}

	public String formatMsg(String sTemp)
	{
		
		String sMsg = "";
		// In this style, the verb in the question comes from button "1" in PARAM_DialogBUTTONS
		// when it is set.
		if(TztQuanShangIDCheck.IsGjscStyleHq())
		{
			String sButtons = TztDealPassParam.GetParam("PARAM_DialogBUTTONS",false);
			if (!Pub.IsStringEmpty(sButtons))
			{
				String sLeftBtnInfo = record.GetStringByName(sButtons, "1");
				if (!Pub.IsStringEmpty(sLeftBtnInfo))
				{
					sMsg = String.format(sTemp + "是否%s该证券?", sLeftBtnInfo);
				}
				else
					sMsg = sTemp + "是否同意发出该笔委托?";
			}
			else
				sMsg = sTemp + "是否同意发出该笔委托?";
		}
		else
			sMsg = sTemp + "是否同意发出该笔委托?";
		return sMsg;
	}

	public void ChangeTradeType()
	{
		// The code is passed to the paired page only when it has full length (6 by default), and
		// the account selection is reset.
		if (m_StockCode.length() == m_nStockReqLength)
			TztDealPassParam.SetParam("PARAM_STOCKCODE", m_StockCode);
		m_nSelectIndex1 = 0;
		switch (pageData.m_nPageType) {
		case 2103:
			if (Rc.cfg.IsPhone)
				ChangePage(2104, false);
			break;
		case 2104:
			if (Rc.cfg.IsPhone)
				ChangePage(2103, false);
			break;
		case 2151:
			if (Rc.cfg.IsPhone)
				ChangePage(2152, false);
			break;
		case 2152:
			if (Rc.cfg.IsPhone)
				ChangePage(2151, false);
			break;
		case 16010:
			if (Rc.cfg.IsPhone)
				ChangePage(16011, false);
			break;
		case 16011:
			if (Rc.cfg.IsPhone)
				ChangePage(16010, false);
			break;
		}
	}
	
    public boolean ClearTradeData(int nkind ,int nindex,int loginFlag)
    {
		boolean bclear = super.ClearTradeData(nkind,nindex, loginFlag);
		if (bclear)
		{
			// For QuanShangID 1300 the page state is kept after a clear.
			if (Rc.cfg.QuanShangID != 1300) {
				m_bDataPrepared = false;
				InitStockCanvas();
				if (Rc.cfg.QuanShangID != 1300) {
					m_StockCode = "";
					m_StockType = "";
					m_WTACCOUNTTYPE = "";
					m_CurrAccount = "";
				}
				setPriceValue("","ClearTradeData");
				m_Volume = "";
				n_sMaxCount = "";
				m_ChaoGenShareStr = "";
				m_Direction = "";
				InitHq();
				CancelRefreshStock();
				try {
					// Feeds an empty Req so the display redraws from the cleared fields; any error
					// from it is ignored.
					dealAfterGetData(new Req(0, 0, null));
				} catch (Exception ex) {
				}
			}
		}
		return bclear;
    }
	
}
