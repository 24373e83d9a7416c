package com.zalravel.android.simple.layout.tradelayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustHKTradeStruct;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class JYBuyOrSell extends LayoutBase implements TradeInterface
{
	protected tztEditText m_countEditText;

	public TztEntrustHKTradeStruct pEntrustStruct;

	protected String m_NowStockCode = "";

	protected String m_sSumMoney = "";

	protected String m_sStockName = "";

	protected String m_sStockCurPrice = "";

	protected String m_sStockCurCount = "";

	protected String m_sYesStockPrice = "";

	protected String m_sVol = "";

	protected String m_StockCode = "";

	protected String m_StockType = "";

	protected String m_WTACCOUNTTYPE = "";

	protected String m_Price = "";

	protected String m_Volume = "";

	protected boolean m_bDataPrepared = false;

	/**
	 * -2 means no lead value has been received.
	 */
	protected int m_sLeadStr = -2;

	protected String m_sChiCangL = "";

	/**
	 * The default of 2 decimal places matches the 0.01 steps below.
	 */
	protected int dotValid = 2;

	protected float m_nPriceAdd = (float) 0.01;

	protected float m_fPriceSub = (float) 0.01;

	protected String[][] PriceVol;

	protected int[][] PriceVolColor;

	protected String m_SuccStockCode;
	
	protected int TransTypeIndex = -1;	//交易类型的那一项
	protected String m_typesoftransferValue;	//交易类型对应的值
	@Override
	protected byte[] setEntrust(Req req) throws Exception
	{
		// Nothing is sent until an entrust struct has been prepared.
		if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty())
			return null;
		try
		{
			req.addFunction();

			req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
			req.SetString("WTAccount", pEntrustStruct.getWTAccount());
			req.SetString("StockCode", pEntrustStruct.getStockCode());
			req.SetString("Price", pEntrustStruct.getPrice());
			req.SetString("Volume", pEntrustStruct.getVolume());
			req.SetString("Direction", pEntrustStruct.getDirection());
			// Page types 16010 and 16011 also send the direction in upper case and the
			// time-in-force. They send no batch info and no price type.
			if(PageTypeHolder.m_nPageType == 16010 || PageTypeHolder.m_nPageType == 16011)
			{
				req.SetString("DIRECTION", pEntrustStruct.getDirection());
				req.SetString("timeinforce", pEntrustStruct.getTimeinforce());
			}
			else
			{
				req.SetString("CommBatchEntrustInfo", pEntrustStruct
					.getCommBatchEntrustInfo());
				req.SetString("PriceType", pEntrustStruct.getPriceType());
			}

		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// The prepared state and the entrust struct are cleared even when building the request
		// failed, so each struct is sent at most once. The method always returns null.
		m_bDataPrepared = false;
		pEntrustStruct = null;
		return null;
	}

	public String getFormatString(String data,int num)
	{
		//从小数点起截取num个字符(含小数点)
		if(!Pub.IsStringEmpty(data))
		{
			int index = data.indexOf(".");
			if(index >0  && data.length() >index+num)
			{
				// The cut keeps num characters counted from the dot, the dot included, so
				// "12.3456" with num 2 becomes "12.3". It truncates without rounding, and a string
				// with no dot or a leading dot comes back unchanged.
				data = data.substring(0, index+num);
			}
		}
		return data;
	}
	
	
	@Override
	public boolean getCodeQuery(Req req) throws Exception
	{
		//交易类型查询
		int iMaxCnt = req.Ans.GetInt("MaxCount");
		// Zero rows is not an error, and the query always reports success.
		if(iMaxCnt <=0)	return true;	//没有查询到可用的数据,则返回真,不影响.
		
		TransTypeIndex = req.Ans.GetInt("TransTypeIndex",-1);
		String gridData = req.Ans.GetString("Grid");
		if(gridData == null)	return true;
		String[][] grid  = Req.parseDealInfo(gridData,iMaxCnt);	//把字符串一下子转换成二维数组
		
		if(TransTypeIndex < grid[0].length)
		{
			// The transfer type value is read from the second grid row, in the column the answer
			// names.
			m_typesoftransferValue = grid[1][TransTypeIndex];
		}
		return true;
	}

	protected boolean getQueryBuyNum(Req req) throws Exception
	{
		// Sources are tried in order: BankLsh, then Usable, then BankVolume. If all are empty, the
		// amount shows as "0".
		String tmp = req.Ans.GetString("BankLsh");
		if (Pub.IsStringEmpty(tmp))
		{
			tmp = req.Ans.GetString("Usable");
			if (Pub.IsStringEmpty(tmp))
			{
				tmp = req.Ans.GetString("BankVolume");
			}
		}

		if (!Pub.IsStringEmpty(tmp))
		{
			// The amount is cut to one decimal digit (see getFormatString).
			m_sSumMoney = getFormatString(tmp, 2); 
		}
		else
		{
		    m_sSumMoney = "0";
		}		
		
		if (Pub.IsStringEmpty(m_sSumMoney))
		{
			tmp = req.Ans.GetString("BankVolume");
			if (tmp != null)
				m_sSumMoney = tmp;
			else 
				m_sSumMoney = "";
		}
		
		if (!Rc.cfg.IsDuliHqQuanShang())
		{
			tmp = req.Ans.GetString("Title");
			if (tmp != null)
				m_sStockName = tmp;
			else 
				m_sStockName = "";
			
			tmp = req.Ans.GetString("Volume");
			if(!Pub.IsStringEmpty(tmp) && Pub.IsNumber(tmp))
			{
				dotValid = Pub.parseInt(tmp);
				// The Volume field holds the number of decimal places, and the price step is 0.1
				// to that power. For example, 3 gives 0.001, and -1 falls back to 0.01.
				m_nPriceAdd = (float) (dotValid==-1?0.01:Math.pow(0.1, dotValid));
				m_fPriceSub = m_nPriceAdd;
			}

			tmp = req.Ans.GetString("StockCode");
			if (!Pub.IsStringEmpty(tmp))
				m_StockCode = tmp;
			
			tmp = req.Ans.GetString("ContactID");
			if (tmp != null)
			{
				// The ContactID price is applied only when the code differs from the last one
				// seen. Both branches then record the code, so later responses for the same stock
				// leave the user's price alone.
				if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
				{
					setPriceValue(tmp, "getQueryBuyNum.ContactID");
				}
				m_NowStockCode = m_StockCode;
			}else {
				m_NowStockCode = m_StockCode;
			}

			if (IsDealNewPriceWithContactID(PageTypeHolder.m_nPageType))					
			{
				tmp = req.Ans.GetString("Price");

				if (!Pub.IsStringEmpty(tmp))
				{
					m_sStockCurPrice = tmp;
					m_NowStockCode = m_StockCode;
				}
				else
				{
					// With no price in the answer, the current price falls back to the
					// user-entered one.
					m_sStockCurPrice = m_Price;
					m_NowStockCode = m_StockCode;
				}
				
				// The price is seeded only while the user has entered none.
				if (Pub.IsStringEmpty(m_Price))
				{
					// 输入代码以后，初始化价格！
					setPriceValue(m_sStockCurPrice,"getQueryBuyNum.IsDealNewPriceWithContactID");
				}
			}
			else
			{
				m_sStockCurPrice = m_Price;
			}

			if ((tmp = req.Ans.GetString("buysell")) != null && !Pub.IsStringEmpty(tmp))
			{
				// The selected row resets only when the quote belongs to a different stock than
				// the last one shown.
				if(!m_StockCode.equals(m_SuccStockCode))
				{
					m_nSelectIndex1=0;
				}
				m_SuccStockCode = m_StockCode;
				m_sVol = tmp;
				// buysell is pipe separated. Index 0 is total volume, 5 is the previous close, 6
				// and 7 are the limits, and 1-4 are the first buy and sell price and volume. 8-15
				// are buy levels two to five and 16-23 are sell levels two to five, each as price
				// then volume. 24 is the current volume and 25 is the change.
				final String[] sData = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(sData, 0);
				m_sYesStockPrice = getVol(sData, 5);

				PriceVol = new String[][] {

				{ "最新", m_sStockCurPrice, "涨幅", getVol(sData, 25), "现量", getVol(sData, 24) },
						{ "涨停", getVol(sData, 6), "跌停", getVol(sData, 7), "总量", getVol(sData, 0) },
						{ "买一", getVol(sData, 1), getVol(sData, 2), "卖一", getVol(sData, 3), getVol(sData, 4) },
						{ "买二", getVol(sData, 8), getVol(sData, 9), "卖二", getVol(sData, 16), getVol(sData, 17) },
						{ "买三", getVol(sData, 10), getVol(sData, 11), "卖三", getVol(sData, 18), getVol(sData, 19) },
						{ "买四", getVol(sData, 12), getVol(sData, 13), "卖四", getVol(sData, 20), getVol(sData, 21) },
						{ "买五", getVol(sData, 14), getVol(sData, 15), "卖五", getVol(sData, 22), getVol(sData, 23) } };
				try
				{
					// Each price is colored by getColor against the previous close.
					int nPriVal = Pub.parseInt(getValue(m_sYesStockPrice));
					PriceVolColor = new int[][] {

					{ Pub.fontColor, getColor(m_sStockCurPrice, nPriVal), Pub.fontColor,
							getColor(m_sStockCurPrice, nPriVal), Pub.fontColor, Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 6), nPriVal), Pub.fontColor,
							getColor(getVol(sData, 7), nPriVal), Pub.fontColor, Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 1), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 3), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 8), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 16), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 10), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 18), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 12), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 20), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 14), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 22), nPriVal), Pub.LableColor } };
					
				}
				catch (Exception e)
				{
					for (int nI = 0; nI < PriceVol.length; ++nI)
					{
						for (int nK = 0; nK < PriceVol[nI].length; ++nK)
						{
							PriceVolColor[nI][nK] = Pub.fontColor;
						}
					}
				}
				
				if (TztQuanShangIDCheck.IsHuaTaiStyleTrade())
				{
					// In this trade style, the current-volume label and value are blanked when the
					// feed has none or sends "--".
					if (getVol(sData, 24).equals("") || getVol(sData, 24).equals("--"))
					{
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			}
			else
			{
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				// Without quote data, the previous close shows as "0.00" and the quote table is
				// reinitialised.
				InitHq();
			}
		}

		boolean bRet = queryParse(req);

		// Only answers to action 150 carry the lead value and the holding amount. Any other answer
		// resets them to -2 and empty. A non-numeric lead value throws out of this method.
		if (req.action == 150)
		{
			tmp = req.Ans.GetString("CommBatchEntrustInfo");
			if (Pub.IsStringEmpty(tmp))
				tmp = "-2";

			m_sLeadStr = Integer.parseInt(tmp);

			tmp = req.Ans.GetString("BankMoney");
			m_sChiCangL = tmp;
			if (Pub.IsStringEmpty(m_sChiCangL))
			{
				m_sChiCangL = "";
			}
		}
		else
		{
			m_sLeadStr = -2;
			m_sChiCangL = "";
		}

		return bRet;
	}

	public void CreateReqTradeCount(Req req)
	{
		if (!req.IsBg)
		{
			// This runs only for foreground requests. Private data "1" selects action 151, and
			// anything else selects 150. The follow-up is tagged "33".
			Req pReqTradeCount = new Req("1".equals(req.m_PrivateData) ? 151 : 150, 1, this);
			pReqTradeCount.m_PrivateData = "33";
			pReqTradeCount.IsBg = req.IsBg;

			pReqTradeCount.sendData();
		}
	}

	@Override
	public boolean getQueryWeituoPrice33(Req req) throws Exception
	{
		String tmp = req.Ans.GetString("StockCode");
		if (!Pub.IsStringEmpty(tmp))
		{
			String tmpAcctType = req.req.GetString("WTACCOUNTTYPE");
			// A response for a stock code or account type other than the current one is dropped,
			// so a late answer cannot overwrite a newer input. Account types are compared
			// case-insensitively.
			if (m_StockCode == null || !m_StockCode.equals(tmp))
				return false;

			if (m_WTACCOUNTTYPE == null || !m_WTACCOUNTTYPE.toUpperCase().equals(tmpAcctType.toUpperCase()))
				return false;

			m_StockCode = tmp;

			tmp = req.Ans.GetString("Title");
			if (!Pub.IsStringEmpty(tmp))
				m_sStockName = tmp;
		}

		tmp = req.Ans.GetString("Volume");
		if (!Pub.IsStringEmpty(tmp) && Pub.IsNumber(tmp))
		{
			dotValid = Pub.parseInt(tmp);
			m_nPriceAdd = (float) (dotValid == -1 ? 0.01 : Math.pow(0.1, dotValid));
			m_fPriceSub = m_nPriceAdd;
		}
		// For this broker ID, the Volume field is also passed to SetVolume, with -1 when absent.
		if(Rc.cfg.QuanShangID == 4400 ){
			int electfeeVolume = req.Ans.GetInt("Volume", -1);
			SetVolume(electfeeVolume);
		}
		
		tmp = req.Ans.GetString("ContactID");
		if (tmp != null)
		{
			if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
			{
				setPriceValue(tmp, "getQueryWeituoPrice33.ContactID");
			}
			m_NowStockCode = m_StockCode;
		}else {
			m_NowStockCode = m_StockCode;
		}

		if (IsDealNewPriceWithContactID(PageTypeHolder.m_nPageType))
		{
			tmp = req.Ans.GetString("Price");

			if (!Pub.IsStringEmpty(tmp))
			{
				m_sStockCurPrice = tmp;
				m_NowStockCode = m_StockCode;
			}
			else
			{
				m_sStockCurPrice = m_Price;
				m_NowStockCode = m_StockCode;
			}
			
			if (Pub.IsStringEmpty(m_Price))
			{
				// 输入代码以后，初始化价格！
				setPriceValue(m_sStockCurPrice,"getQueryWeituoPrice33.IsDealNewPriceWithContactID");
			}
		}
		else
		{
			m_sStockCurPrice = m_Price;
		}

		// Unlike the other handlers, an empty buysell string still builds the table here.
		if ((tmp = req.Ans.GetString("buysell")) != null)
		{
			m_SuccStockCode = m_StockCode;
			m_sVol = tmp;
			final String[] sData = Pub.StringToArray(m_sVol, '|');
			m_sStockCurCount = getVol(sData, 0);
			m_sYesStockPrice = getVol(sData, 5);

			PriceVol = new String[][] {

			{ "最新", m_sStockCurPrice, "涨幅", getVol(sData, 25), "现量", getVol(sData, 24) },
					{ "涨停", getVol(sData, 6), "跌停", getVol(sData, 7), "总量", getVol(sData, 0) },
					{ "买一", getVol(sData, 1), getVol(sData, 2), "卖一", getVol(sData, 3), getVol(sData, 4) },
					{ "买二", getVol(sData, 8), getVol(sData, 9), "卖二", getVol(sData, 16), getVol(sData, 17) },
					{ "买三", getVol(sData, 10), getVol(sData, 11), "卖三", getVol(sData, 18), getVol(sData, 19) },
					{ "买四", getVol(sData, 12), getVol(sData, 13), "卖四", getVol(sData, 20), getVol(sData, 21) },
					{ "买五", getVol(sData, 14), getVol(sData, 15), "卖五", getVol(sData, 22), getVol(sData, 23) } };
			try
			{
				int nPriVal = Pub.parseInt(getValue(m_sYesStockPrice));
				PriceVolColor = new int[][] {

				{ Pub.fontColor, getColor(m_sStockCurPrice, nPriVal), Pub.fontColor,
						getColor(m_sStockCurPrice, nPriVal), Pub.fontColor, Pub.LableColor },

				{ Pub.fontColor, getColor(getVol(sData, 6), nPriVal), Pub.fontColor,
						getColor(getVol(sData, 7), nPriVal), Pub.fontColor, Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 1), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 3), nPriVal), Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 8), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 16), nPriVal), Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 10), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 18), nPriVal), Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 12), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 20), nPriVal), Pub.fontColor },

				{ Pub.fontColor, getColor(getVol(sData, 14), nPriVal), Pub.fontColor,
						Pub.fontColor, getColor(getVol(sData, 22), nPriVal), Pub.fontColor } };
			}
			catch (Exception e)
			{
				for (int nI = 0; nI < PriceVol.length; ++nI)
				{
					for (int nK = 0; nK < PriceVol[nI].length; ++nK)
					{
						PriceVolColor[nI][nK] = Pub.fontColor;
					}
				}
			}
			
					if (TztQuanShangIDCheck.IsHuaTaiStyleTrade())
			{
				if (getVol(sData, 24).equals("") || getVol(sData, 24).equals("--"))
				{
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}
		}
		else
		{
			m_sStockCurCount = "";
			m_sYesStockPrice = "0.00";
			InitHq();
		}

		m_StockType = req.Ans.GetString("NewMarketNo");
		// The quantity is read back from the edit field before the follow-up count request is
		// sent.
		m_Volume = m_countEditText.getText().toString();

		// The count request is created after the quote is applied, so its answer finds the current
		// code and price in place.
		CreateReqTradeCount(req);

		return true;
	}

	@Override
	public boolean refreshHq(Req req) throws Exception
	{
		if (!Rc.cfg.IsDuliHqQuanShang())
		{
			String tmp = req.Ans.GetString("StockCode");
			if (!Pub.IsStringEmpty(tmp))
				m_StockCode = tmp;

			tmp = req.Ans.GetString("ContactID");
			if (tmp != null)
			{
				if (m_NowStockCode == null || !m_StockCode.equals(m_NowStockCode))
				{
					setPriceValue(tmp, "refreshHq.ContactID");
				}
				m_NowStockCode = m_StockCode;
			}else {
				m_NowStockCode = m_StockCode;
			}

			// A refresh updates the current price but never seeds the entry price. The decimal
			// places are also left as they were.
			if (IsDealNewPriceWithContactID(PageTypeHolder.m_nPageType))
			{
				tmp = req.Ans.GetString("Price");

				if (!Pub.IsStringEmpty(tmp))
				{
					m_sStockCurPrice = tmp;
					m_NowStockCode = m_StockCode;
				}
				else
				{
					m_sStockCurPrice = m_Price;
					m_NowStockCode = m_StockCode;
				}
			}
			else
			{
				m_sStockCurPrice = m_Price;
			}

			if ((tmp = req.Ans.GetString("buysell")) != null && !Pub.IsStringEmpty(tmp))
			{
				m_SuccStockCode = m_StockCode;
				m_sVol = tmp;
				final String[] sData = Pub.StringToArray(m_sVol, '|');
				m_sStockCurCount = getVol(sData, 0);
				m_sYesStockPrice = getVol(sData, 5);

				PriceVol = new String[][] {

				{ "最新", m_sStockCurPrice, "涨幅", getVol(sData, 25), "现量", getVol(sData, 24) },
						{ "涨停", getVol(sData, 6), "跌停", getVol(sData, 7), "总量", getVol(sData, 0) },
						{ "买一", getVol(sData, 1), getVol(sData, 2), "卖一", getVol(sData, 3), getVol(sData, 4) },
						{ "买二", getVol(sData, 8), getVol(sData, 9), "卖二", getVol(sData, 16), getVol(sData, 17) },
						{ "买三", getVol(sData, 10), getVol(sData, 11), "卖三", getVol(sData, 18), getVol(sData, 19) },
						{ "买四", getVol(sData, 12), getVol(sData, 13), "卖四", getVol(sData, 20), getVol(sData, 21) },
						{ "买五", getVol(sData, 14), getVol(sData, 15), "卖五", getVol(sData, 22), getVol(sData, 23) } };
				try
				{
					int nPriVal = Pub.parseInt(getValue(m_sYesStockPrice));
					PriceVolColor = new int[][] {

					{ Pub.fontColor, getColor(m_sStockCurPrice, nPriVal), Pub.fontColor,
							getColor(m_sStockCurPrice, nPriVal), Pub.fontColor, Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 6), nPriVal), Pub.fontColor,
							getColor(getVol(sData, 7), nPriVal), Pub.fontColor, Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 1), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 3), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 8), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 16), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 10), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 18), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 12), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 20), nPriVal), Pub.LableColor },

					{ Pub.fontColor, getColor(getVol(sData, 14), nPriVal), Pub.LableColor,
							Pub.fontColor, getColor(getVol(sData, 22), nPriVal), Pub.LableColor } };
				}
				catch (Exception e)
				{
					for (int nI = 0; nI < PriceVol.length; ++nI)
					{
						for (int nK = 0; nK < PriceVol[nI].length; ++nK)
						{
							PriceVolColor[nI][nK] = Pub.fontColor;
						}
					}
				}
				
				if (TztQuanShangIDCheck.IsHuaTaiStyleTrade())
				{
					if (getVol(sData, 24).equals("") || getVol(sData, 24).equals("--"))
					{
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			}
			else
			{
				m_sStockCurCount = "";
				m_sYesStockPrice = "0.00";
				InitHq();
			}
		}

		// The parse result is ignored, and a refresh always reports success.
		queryParse(req);

		m_Volume = m_countEditText.getText().toString();

		return true;
	}
	
}
