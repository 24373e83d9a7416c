package com.zalravel.android.simple.layout.tradelayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface
{	
	public TztEntrustRzrqStruct pEntrustStruct;
	
	protected String m_sStockCurPrice;
	protected String m_sVolume;
	protected String m_sSumMoney;
	protected String m_NowStockCode;
	protected String m_SuccStockCode;
	protected String m_sVol;
	protected String m_sStockCurCount;
	protected String m_sYesStockPrice;
	protected String[][] PriceVol;
	protected int[][] PriceVolColor;
	protected String[][] PriceVol6;
	protected int[][] PriceVolColor6;
	protected String[][] m_aAccountList;
	protected String[][] m_aGPAccountList;
	protected String m_sStockCode;
	protected String m_sStockName;
	protected String m_sPrice;
	
	/**
	 * Always returns null; the order fields are written into req. The struct is cleared after one
	 * use, so a second call adds nothing until a new struct is set.
	 */
	protected byte[] setEntrustStock(Req req) throws Exception
	{
		byte[] bbuf = null;
		if(pEntrustStruct!= null)
		{
			if(!pEntrustStruct.isEntrustStructEmpty())	//构造新协议
			{			
				try
				{			
						req.addFunction();
						req.SetString("account", pEntrustStruct.getAccount());
						req.SetString("StockCode", pEntrustStruct.getStockCode());
						req.SetString("WTACCOUNT", pEntrustStruct.getWTAccount());
						req.SetString("WTACCOUNTTYPE", pEntrustStruct.getWTAccountType());
						req.SetString("Direction", pEntrustStruct.getDirection());
						
						req.SetString("Volume", pEntrustStruct.getVolume());
						req.SetString("Price", pEntrustStruct.getPrice());
						req.SetString("PRICETYPE", pEntrustStruct.getPriceType());
						
						req.SetString("CREDITTYPE", pEntrustStruct.getCREDITTYPE());
						
						//委托单元
						if(pEntrustStruct.isShowContactId())
						{
							req.SetString("contactId", pEntrustStruct.getContactId());
						}
				}
				catch(Exception e)
				{ 
					TztLog.e("error", TztLog.getStackTraceString(e));
				}		
				
				//清空
				pEntrustStruct = null; 
			}
		}
		return bbuf;
	}
	
	/**
	 * Always returns null; fields go into req. An exception, such as a selection index outside the
	 * account lists, is logged and leaves req partly filled.
	 */
	public byte[] setTransfercollateralAction(Req req)throws Exception
	{
		byte[] bbuf = null;
		try
		{
			req.addFunction();
			
			// Page type 1989 uses the ordinary account and the GP account list; any other page
			// uses the RZRQ account and list.
			if(pageData.m_nPageType == 1989)
				req.SetString("Account", Rc.curAccount.account);
			else
				req.SetString("Account", Rc.curRZRQAccount.account);
			
        	req.SetString("StockCode",m_sStockCode);
			if(pageData.m_nPageType == 1989)
			{
				req.SetString("WTAccount", m_aGPAccountList[m_nSelectIndex1][0]);
            	req.SetString("WTAccountType", m_aGPAccountList[m_nSelectIndex1][1]);
			}
			else
			{
				req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
				req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
			}
			// Selection 0 sends direction "1"; any other selection sends "2".
			req.SetString("Direction", m_nSelectIndex2 == 0 ? "1" : "2");
			req.SetString("Volume", this.m_sVolume);
			//按柜台类型添加额外字段
			if(Rc.cfg.m_nGuiTaiType == 0)
			{
				
				req.SetString("PFUNDACCOUNT", Rc.curRZRQZJAccount.account);
				req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
				req.SetString("Lead", Rc.curRZRQZJAccount.m_UserCode);
			}
			else if(Rc.cfg.m_nGuiTaiType == 2)
			{
				req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
				// Credit type is the direction selection plus one, e.g. selection 0 gives "1".
				req.SetString("CREDITTYPE", ""+(m_nSelectIndex2+1));
			}
		}
		catch(Exception e)
		{ 
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return bbuf;
	}
	
	//判断查询可买(卖)数量是否成功
	protected boolean getQueryBuyMaxNum(Req req) throws Exception
	{
		// Quote and amount fields are parsed only when quotes are not served separately;
		// queryParse and the label refresh run in both cases.
		if (!Rc.cfg.IsDuliHqQuanShang())
        {	
			//查询可买数量应答
        	String bankVolume = req.Ans.GetString("BankVolume");
			if(bankVolume != null)
				m_sSumMoney = bankVolume;
			else
				m_sSumMoney = "";
			String bankLsh = req.Ans.GetString("BankLsh");
			if(bankLsh != null)
			{
				if(m_sSumMoney == null || m_sSumMoney.equals(""))
					m_sSumMoney = bankLsh;
				else
					m_sSumMoney = "";
			}
			else
				m_sSumMoney = "";

			String title = req.Ans.GetString("Title");
			if(title != null)
				m_sStockName = title;
			else
				m_sStockName = "";
			String stockcode = req.Ans.GetString("StockCode");
			if(stockcode != null)
				m_sStockCode = stockcode;
			
			String contactID = req.Ans.GetString("ContactID");
			if(contactID != null)
			{
				// ContactID replaces m_sPrice only on the first answer or when the stock code has
				// changed, so a price already set for the same stock is kept.
				if(m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode))
					m_sPrice = contactID;
				m_NowStockCode = m_sStockCode;
			}
			else
			{
				m_NowStockCode = m_sStockCode;
			}
			// For these page types the displayed latest price comes from the Price field, blank
			// when absent; otherwise it repeats m_sPrice.
			if(IsDealNewPriceWithContactID(pageData.m_nPageType))
			{
				String price = req.Ans.GetString("Price");
				if(price != null)
				{
					m_sStockCurPrice = price;
					m_NowStockCode = m_sStockCode;
				}
				else
				{
					m_sStockCurPrice = "";
					m_NowStockCode = m_sStockCode;
				}
			}
			else 
			{
				m_sStockCurPrice = m_sPrice; 
			}
			req.Ans.GetString("Volume");
			req.Ans.GetString("Amount");
			String vol = req.Ans.GetString("buysell");	
			if(vol != null)
			{
				m_SuccStockCode = m_sStockCode;
				m_sVol = vol;
				//获取行情信息
				String[] aVol = Pub.StringToArray(m_sVol, '|');
				
				m_sStockCurCount = getVol(aVol,0);
				if(m_sStockCurCount==null)
					m_sStockCurCount = "";
				
				m_sYesStockPrice = getVol(aVol,5);
				
				PriceVol = new String[][]
							 { 
						     	  { "最新",m_sStockCurPrice,"涨幅",getVol(aVol,25),"现量",getVol(aVol,24)},       
						          { "涨停",getVol(aVol,6),"跌停",getVol(aVol,7),"总量",getVol(aVol,0)},       
						          { "买一",getVol(aVol,1),getVol(aVol,2),"卖一",getVol(aVol,3),getVol(aVol,4)},       
						          { "买二",getVol(aVol,8),getVol(aVol,9),"卖二",getVol(aVol,16),getVol(aVol,17)},
						          { "买三",getVol(aVol,10),getVol(aVol,11),"卖三",getVol(aVol,18),getVol(aVol,19)},
						          { "买四",getVol(aVol,12),getVol(aVol,13),"卖四",getVol(aVol,20),getVol(aVol,21)},
						          { "买五",getVol(aVol,14),getVol(aVol,15),"卖五",getVol(aVol,22),getVol(aVol,23)}
						 };	
				try
				{
					// The previous close is the reference each price cell is coloured against by
					// getColor.
					int saleY = Pub.parseInt(this.getValue(m_sYesStockPrice));
					// In this style a cell that would take LableColor is shown gray instead, and
					// volume columns are gray.
					if(TztQuanShangIDCheck.IsGjscStyleHq())
					{
						PriceVolColor = new int[][]
						  {
							 { Pub.fontColor ,getColor(m_sStockCurPrice,saleY),Pub.fontColor,getColor(getVol(aVol,25),saleY),Pub.fontColor,Pub.GrayColor},       
							 { Pub.fontColor ,getColor(getVol(aVol,6),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,6),saleY),Pub.fontColor ,getColor(getVol(aVol,7),saleY),Pub.fontColor,Pub.GrayColor},    
							 { Pub.fontColor ,getColor(getVol(aVol,1),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,1),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,3),saleY),Pub.GrayColor},            
							 { Pub.fontColor ,getColor(getVol(aVol,8),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,8),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,16),saleY),Pub.GrayColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol,10),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,10),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,18),saleY),Pub.GrayColor},
						     { Pub.fontColor ,getColor(getVol(aVol,12),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,12),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,20),saleY),Pub.GrayColor},
						     { Pub.fontColor ,getColor(getVol(aVol,14),saleY) == Pub.LableColor ? Pub.GrayColor : getColor(getVol(aVol,14),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol,22),saleY),Pub.GrayColor}
						  };
					}
					else
					{
						// For this QuanShangID only price cells are coloured; every other cell
						// uses fontColor.
						if (Rc.cfg.QuanShangID == 3300)
						{
							PriceVolColor = new int[][]
							  {
								 { Pub.fontColor ,getColor(m_sStockCurPrice,saleY),Pub.fontColor,getColor(getVol(aVol,25),saleY),Pub.fontColor,Pub.fontColor},       
								 { Pub.fontColor ,getColor(getVol(aVol,6),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,6),saleY),Pub.fontColor ,getColor(getVol(aVol,7),saleY),Pub.fontColor,Pub.fontColor},    
								 { Pub.fontColor ,getColor(getVol(aVol,1),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,1),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,3),saleY),Pub.fontColor},            
								 { Pub.fontColor ,getColor(getVol(aVol,8),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,8),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,16),saleY),Pub.fontColor}, 
								 { Pub.fontColor ,getColor(getVol(aVol,10),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,10),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,18),saleY),Pub.fontColor},
							     { Pub.fontColor ,getColor(getVol(aVol,12),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,12),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,20),saleY),Pub.fontColor},
							     { Pub.fontColor ,getColor(getVol(aVol,14),saleY) == Pub.LableColor ? Pub.fontColor : getColor(getVol(aVol,14),saleY),Pub.fontColor ,Pub.fontColor,getColor(getVol(aVol,22),saleY),Pub.fontColor}
							  };
						}
						else
						{
							PriceVolColor = new int[][]
							  {
								 { Pub.fontColor ,getColor(m_sStockCurPrice,saleY),Pub.fontColor,getColor(getVol(aVol,25),saleY),Pub.fontColor,Pub.LableColor},       
								 { Pub.fontColor ,getColor(getVol(aVol,6),saleY),Pub.fontColor ,getColor(getVol(aVol,7),saleY),Pub.fontColor,Pub.LableColor},    
								 { Pub.fontColor ,getColor(getVol(aVol,1),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,3),saleY),Pub.LableColor},            
								 { Pub.fontColor ,getColor(getVol(aVol,8),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,16),saleY),Pub.LableColor}, 
								 { Pub.fontColor ,getColor(getVol(aVol,10),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,18),saleY),Pub.LableColor},
							     { Pub.fontColor ,getColor(getVol(aVol,12),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,20),saleY),Pub.LableColor},
							     { Pub.fontColor ,getColor(getVol(aVol,14),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol,22),saleY),Pub.LableColor}
							  };								
						}				
					}	
				}
				catch(Exception e)
				{
					for(int i = 0;i < PriceVol.length;i++)
					{
						for(int j = 0;j < PriceVol[i].length;j++)
						{
							PriceVolColor[i][j] = Pub.fontColor;
						}			
					}
				}
				//现量为空时不显示该项
				if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
				{
					if(getVol(aVol,24).equals("") || getVol(aVol,24).equals("--"))
					{
						PriceVol[0][4] = "";
						PriceVol[0][5] = "";
					}
				}
			}
			else
			{
				// With no quote string, rows are reset to blanks and the previous close is set to
				// "0.00".
				this.m_sStockCurCount = "";
				this.m_sYesStockPrice = "0.00";
				this.InitHq();
			}
			
			//六档行情数据
			String level2Bin = req.Ans.GetString("LEVEL2BIN");	
			if(!Pub.IsStringEmpty(level2Bin))
			{
				// The leading separator shifts the first LEVEL2BIN field to index 1, matching the
				// 1–20 indexes read below: buy price and volume, then sell price and volume, four
				// fields per level.
				String[] aVol6 = Pub.StringToArray("|"+level2Bin, '|');
					
				PriceVol6 = new String[][]
							   {     
						          { "买六",getVol(aVol6,1),getVol(aVol6,2),"卖六",getVol(aVol6,3),getVol(aVol6,4)},       
						          { "买七",getVol(aVol6,5),getVol(aVol6,6),"卖七",getVol(aVol6,7),getVol(aVol6,8)},       
						          { "买八",getVol(aVol6,9),getVol(aVol6,10),"卖八",getVol(aVol6,11),getVol(aVol6,12)},       
						          { "买九",getVol(aVol6,13),getVol(aVol6,14),"卖九",getVol(aVol6,15),getVol(aVol6,16)},       
						          { "买十",getVol(aVol6,17),getVol(aVol6,18),"卖十",getVol(aVol6,19),getVol(aVol6,20)}    
						 };
				try
				{
					int saleY = Pub.parseInt(this.getValue(m_sYesStockPrice));
					if(TztQuanShangIDCheck.IsGjscStyleHq())
					{
						PriceVolColor6 = new int[][]
						  {    
							 { Pub.fontColor ,getColor(getVol(aVol6,1),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,3),saleY),Pub.GrayColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,5),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,7),saleY),Pub.GrayColor},
							 { Pub.fontColor ,getColor(getVol(aVol6,9),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,11),saleY),Pub.GrayColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,13),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,15),saleY),Pub.GrayColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,17),saleY),Pub.GrayColor ,Pub.fontColor,getColor(getVol(aVol6,19),saleY),Pub.GrayColor}
						  };																	
					}
					else
					{				
						PriceVolColor6 = new int[][]
						  {    
							 { Pub.fontColor ,getColor(getVol(aVol6,1),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,3),saleY),Pub.LableColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,5),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,7),saleY),Pub.LableColor},
							 { Pub.fontColor ,getColor(getVol(aVol6,9),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,11),saleY),Pub.LableColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,13),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,15),saleY),Pub.LableColor}, 
							 { Pub.fontColor ,getColor(getVol(aVol6,17),saleY),Pub.LableColor ,Pub.fontColor,getColor(getVol(aVol6,19),saleY),Pub.LableColor}
						  };																	
					}		
				}
				catch(Exception e)
				{
					for(int i = 0;i < PriceVol.length;i++)
					{
						for(int j = 0;j < PriceVol[i].length;j++)
						{
							PriceVolColor6[i][j] = Pub.fontColor;
						}			
					}
				}
			}
			else 
			{
				this.InitHq6();
			}	
        }
		// The result of queryParse is what the caller receives; setLableValue always runs after
		// it.
		boolean bReturn = queryParse(req);
		setLableValue(true, false);
		return bReturn;
	}
	
	//初始化数据
	protected void InitHq()
	{
		this.PriceVol = new String[][]
		 { 
	     	  { "最新","","涨幅","","现量",""},       
	          { "涨停","","跌停","","总量",""},       
	          { "买一","","","卖一","",""},       
	          { "买二","","","卖二","",""},
	          { "买三","","","卖三","",""},
	          { "买四","","","卖四","",""},
	          { "买五","","","卖五","",""}
		 };
		// The colour matrix takes the same 7 by 6 shape as the labels, all fontColor.
		PriceVolColor = new int[PriceVol.length][PriceVol[0].length];
		for(int i = 0;i < PriceVol.length;i++)
		{
			for(int j = 0;j < PriceVol[i].length;j++)
			{
				PriceVolColor[i][j] = Pub.fontColor;
			}			
		}
		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
		{
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}
	
	//初始化六档行情数据
	protected void InitHq6()
	{
		this.PriceVol6 = new String[][]
		    {     	 
		        {"买一","","","卖一","",""},       
		        {"买二","","","卖二","",""},       
		        {"买三","","","卖三","",""},       
		        {"买四","","","卖四","",""},
		        {"买五","","","卖五","",""}
		    };
		// The colour matrix takes the same 5 by 6 shape as the labels, all fontColor.
		PriceVolColor6 = new int[PriceVol6.length][PriceVol6[0].length];
		for(int i = 0;i < PriceVol6.length;i++)
		{
			for(int j = 0;j < PriceVol6[i].length;j++)
			{
				PriceVolColor6[i][j] = Pub.fontColor;
			}			
		}
	}
	/**
	 * Returns "" when the array is null or the index is past its end, so short answers leave blank
	 * cells. A negative index still throws.
	 */
	protected String getVol(String[] aVol,int index)
	{
		if(aVol != null && index < aVol.length)
		{
			return aVol[index];
		}
		else
			return "";
	}
}
