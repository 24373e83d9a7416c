package cnhj.basehqtrade.hkstocktong;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.TextView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustHKTradeStruct;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HKJYBuyOrSell extends JYBuyOrSell
{
    protected TextView m_txtPriceAdd;
    protected TextView m_txtPriceSub;
    protected String[][] nPriceLevel = null;
    protected int dotValid=3;
    protected int moveStep=1000;
    protected String BuyRate = "1";
    protected String BuyUnit = "1000";

	@Override
	public void GoToTradeInfo()
    {
		m_Price = m_priceEditText.getText().toString();
    	m_Volume = m_countEditText.getText().toString();
    	
    	if (Pub.IsStringEmpty(m_StockCode))
    	{
    		startDialog(901,"提示信息","请输入股票代码",3);
    		return;
    	}
    	// Stock codes here must be exactly five characters.
    	if (m_StockCode.length() != 5)
    	{
    		startDialog(901,"提示信息","股票代码不正确",3);
    		return;
    	}
    	if (!Pub.IsFloatFormat(m_Price, true))//非空
    	{
    		startDialog(901,"提示信息","价格错误，请重新输入",3);
    		return;
    	}
    	if (!Pub.IsIntFormat(m_Volume, true))//非空
    	{
    		startDialog(901,"提示信息","数量错误，请重新输入",3);
    		return;
    	}
    	
    	if (Pub.IsStringEmpty(m_WTACCOUNTTYPE) || Pub.IsStringEmpty(m_CurrAccount))
    	{
    		startDialog(901,"提示信息","股东账号为空",3);
    		return;
    	}
    	
    	record.CloseSysKeyBoard();//关键盘
    	
    	String strBSLable = "";
    	switch(pageData.m_nPageType)
    	{
	    	case 16010://买入
	    		strBSLable="委托买入\r\n";
	    		break;
    		
	    	case 16011://卖出
	    		strBSLable="委托卖出\r\n";
    			break;
    	}
    	
    	//显示每个字段
    	String strDialog="";
    	strDialog=strBSLable+"账号:"+m_CurrAccount+"\r\n股票代码:"+m_StockCode+"\r\n股票名称:"+m_sStockName+"\r\n价格:"+m_Price+"\r\n数量:"+m_Volume+"\r\n确认";
    	
    	// The entrust struct is built before the confirmation dialog opens, so it holds the values
    	// shown in the dialog.
    	setTradeEntrustStruct();
    	
    	startDialog(pageData.m_nPageType,"",strDialog,0);
 
    }
	@Override
	public void setTradeEntrustStruct()
    {
    	String timeType = "";
        
    	pEntrustStruct = new TztEntrustHKTradeStruct();
        try
        {
        	pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
        	pEntrustStruct.setWTAccount(m_CurrAccount);
        	pEntrustStruct.setStockCode(m_StockCode);
        	pEntrustStruct.setPrice(m_Price);
        	pEntrustStruct.setVolume(m_Volume);
        	m_Direction="";
        	// Direction 7 maps to buy, and 8 or 9 map to sell. Any other value leaves the
        	// direction empty.
        	switch(m_nDirection)
    		{
	    	case 7:
	    		m_Direction="B";//买入
	    		timeType = "0";
    			break;
    		case 8:
    		case 9:
    			m_Direction="S";
    			timeType = "0";
    			break;
    		}
    		pEntrustStruct.setDirection(m_Direction);

	    	pEntrustStruct.setPRICELEVELS(m_aUseShiJiaArray[m_nSelectIndex2][1]);//价格区间
	    	pEntrustStruct.setTIMETYPE(timeType);//时限

	    	// ENTRUSTTYPE is set only for page types 16011 and 16016. Page 16010 leaves it at the
	    	// struct's default.
	    	switch(pageData.m_nPageType)
	    	{
	    		case 16011://卖出
	    			pEntrustStruct.setENTRUSTTYPE("0");
	    			break;
	    		case 16016:
	    			pEntrustStruct.setENTRUSTTYPE("1");
	    			break;
	    	}
		} catch (Exception e)
		{
			// On any failure the struct is replaced with a fresh one, so no partly filled order
			// survives.
			pEntrustStruct = new TztEntrustHKTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
    }
	@Override
	public void doUpPrice()
    {
		// 从价格档位判断步长
		if (Pub.IsStringEmpty(m_StockCode) || nPriceLevel == null)
			return;
		
		String fmt="";
		double TmpPrice = Pub.GetDouble(m_priceEditText.getText().toString(),0);
		
		// The step must be looked up for the current price before adding it. A second lookup after
		// the move shows the step for the new price.
		dealtoUpPrice(TmpPrice);
	
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		
		float nmovStep = 0;
		if(dotValid > 0){
			// Scales the integer step by Pub.g_lMulti[dotValid] and rounds it to dotValid
			// decimals, so the step added carries no extra float digits.
			nmovStep = Pub.parseFloat(String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]));
		}
		else{
			nmovStep = Pub.parseFloat(String.valueOf(moveStep));
			
		}
		
		// 调用 FloatAdd, 用 BigDecimal 防止精度丢失
		float fNewPrice = FloatAdd(TmpPrice, nmovStep);
		setPriceEditText(String.valueOf(fNewPrice),"doUpPrice.hk1");
		onFocusChange(m_priceEditText, false);
		
		
		dealtoUpPrice(fNewPrice);
		
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		
		String strStep = dotValid > 0 ? String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]) : String.valueOf(moveStep);
		
    	m_txtPriceAdd.setText(strStep);
    	
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
        RefreshLayout();
    }
	/**
	 * Picks the tick step and decimal count for a price when moving up. Each nPriceLevel row holds
	 * lower bound [1], upper bound [2], step [3] and decimals [4], and rows are expected in
	 * ascending price order. The array must have at least one row.
	 */
	private void dealtoUpPrice(double a)
	{
		int a1=0;
		double nPriceMin = Pub.GetDouble(nPriceLevel[0][1],0);
		double nPriceMax = Pub.GetDouble(nPriceLevel[nPriceLevel.length-1][2],0);
		
		if (a <= nPriceMin) //小于最小价位
		{
			moveStep=Pub.parseInt(nPriceLevel[0][3]);
			a1=0;
		}		
		else if (a >= nPriceMax) //大于最高价位
		{
			moveStep=Pub.parseInt(nPriceLevel[nPriceLevel.length-1][3]);
			a1=nPriceLevel.length-1;
		}
		else //在中间
		{
			for(int i=0;i<nPriceLevel.length;i++)
			{
				double nPriceMin1 = Pub.GetDouble(nPriceLevel[i][1],0);
				double nPriceMax1 = Pub.GetDouble(nPriceLevel[i][2],0);
				if (a >= nPriceMin1 && a <= nPriceMax1)
				{
					// A price sitting exactly on a band's upper edge takes the next band's step,
					// because the next tick upward lies in that band.
					if (a == nPriceMax1 && i<nPriceLevel.length-1)
					{
						moveStep=Pub.parseInt(nPriceLevel[i+1][3]);
						a1=i+1;
					}
					else
					{
						moveStep=Pub.parseInt(nPriceLevel[i][3]);
						a1=i;
					}
					break;
				}
			}
		}
		// dotValid always comes from the same row that supplied moveStep, so the two stay
		// consistent.
		dotValid=Pub.parseInt(nPriceLevel[a1][4]);
	}
	@Override
	public void doDownPrice()
    {
		// 从价格档位判断步长
		if (Pub.IsStringEmpty(m_StockCode) || nPriceLevel == null)
			return;

		String fmt="";
		double TmpPrice = Pub.GetDouble(m_priceEditText.getText().toString(),0);
		dealtoDownPrice(TmpPrice);
		
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		
		float nmovStep = 0;
		if(dotValid > 0){
			nmovStep = Pub.parseFloat(String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]));
		}
		else{
			nmovStep = Pub.parseFloat(String.valueOf(moveStep));
		}
		
		// 调用 FloatSub, 用 BigDecimal 防止精度丢失
		float fNewPrice = FloatSub(TmpPrice, nmovStep);
		
		// Prices are clamped to zero and never go negative.
		if(fNewPrice < 0)
			fNewPrice = 0;
		setPriceEditText(String.valueOf(fNewPrice),"doDownPrice.hk1");
		onFocusChange(m_priceEditText, false);
		
		dealtoDownPrice(fNewPrice);
		
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		
		String strStep = dotValid > 0 ? String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]) : String.valueOf(moveStep);
    	m_txtPriceSub.setText(strStep);
    	
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
        RefreshLayout();
    }
	private void dealtoDownPrice(double a)
	{
		int a1=0;
		double nPriceMin = Pub.GetDouble(nPriceLevel[0][1],0);
		double nPriceMax = Pub.GetDouble(nPriceLevel[nPriceLevel.length-1][2],0);
		if (a <= nPriceMin) //小于最小价位
		{
			moveStep=Pub.parseInt(nPriceLevel[0][3]);	//最小档
			a1=0;
		}
		else if (a >= nPriceMax) //大于最高价位
		{
			moveStep=Pub.parseInt(nPriceLevel[nPriceLevel.length-1][3]);//最高一档的呼吸档
			a1=nPriceLevel.length-1;
		}
		else //在中间
		{
			for(int i=0;i<nPriceLevel.length;i++)
			{
				double nPriceMin1 = Pub.GetDouble(nPriceLevel[i][1],0);
				double nPriceMax1 = Pub.GetDouble(nPriceLevel[i][2],0);

				if (a >= nPriceMin1 && a <= nPriceMax1)
				{
					// Moving down from a band's exact upper edge uses the band below, because the
					// next tick downward lies there. Band 0 has nothing below it, so it keeps its
					// own step.
					if (a == nPriceMax1)
					{
						if(i > 0)
						{
							moveStep=Pub.parseInt(nPriceLevel[i-1][3]);
							a1=i-1;
						}
						else
						{
							moveStep=Pub.parseInt(nPriceLevel[i][3]);
							a1=i;
						}
					}
					else
					{
						moveStep=Pub.parseInt(nPriceLevel[i][3]);
						a1=i;
					}
					break;
				}
			}
		}
		dotValid=Pub.parseInt(nPriceLevel[a1][4]);
	}
	public void doInitUpDownPrice(String sPrice)
	{
		if(nPriceLevel == null)
			return;

		double TmpPrice = Pub.GetDouble(sPrice,0);
		String fmt="";

		// +
		dealtoUpPrice(TmpPrice);

		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		String strStep = dotValid > 0 ? String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]) : String.valueOf(moveStep);
		m_txtPriceAdd.setText(strStep);

		// -
		dealtoDownPrice(TmpPrice);
		fmt="%%.%df";
		fmt=String.format(fmt, dotValid);
		strStep = dotValid > 0 ? String.format(fmt, (float)moveStep/Pub.g_lMulti[dotValid]) : String.valueOf(moveStep);
		m_txtPriceSub.setText(strStep);

		if (m_newPriceTextView != null)
			m_newPriceTextView.setText(CaltZheHeMoney());

		RefreshLayout();
	}

    /** 
     * 提供<B>精确</B>的加法运算。 
     * 
     * @param d1 
     * @param d2 
     * @return      两个参数的和 
     */  
    public float FloatAdd(double d1, float d2)
    {
	    // new BigDecimal(double) keeps the exact binary value of each argument. The result is
	    // narrowed back to float.
	    BigDecimal b1 = new BigDecimal(d1);
	    BigDecimal b2 = new BigDecimal(d2);
	    return b1.add(b2).floatValue();
    }  
    public float FloatSub(double d1, float d2)
    {
    	Double  b1 = new Double(d1);  
    	Double  b2 = new Double(d2);  
    	
	    BigDecimal bd1 = new  BigDecimal(b1.doubleValue());  
	    BigDecimal bd2 = new BigDecimal(b2.doubleValue());
	    return bd1.subtract(bd2).floatValue();  
    }
    private String[][] StringArraySort(String[][] array,int index)
    {
    	// 调用 Pub.GetDouble 从 String 转换成 Double
    	try
    	{
	    	if (array == null)
	            return null;
	    	
	        List<String[]> list = new ArrayList<String[]>();
	        int iMin = 0;
	        for (int i = 0; i<array.length; i++)
	        {
	        	// Insertion sort into ascending order by column index. A row whose key equals
	        	// earlier rows is placed before them. Any exception returns the input array
	        	// unchanged.
	        	double a = Pub.GetDouble(array[i][index], 0);
	        	iMin = 0;
	        	if (list.size() != 0)
	        	{
	        		for (int j=0; j<list.size(); j++)
	        		{
	        			double b = Pub.GetDouble(list.get(j)[index], 0);
	        			if (a > b)
	        			{
	        				iMin++;
	        			}
	        			else
	        			{
	        				break;
	        			}
	        		}
	        	}
	        	list.add(iMin, array[i]);
	        }
	        return list.toArray(new String[list.size()][]);
    	}
    	catch (Exception e)
    	{
    		return array;
    	}
    }
    @Override
    public void doUpCount()
    {
		if (Pub.IsStringEmpty(m_StockCode))
		{
			return;
		}
		
		int iVol = Pub.parseInt(m_countEditText.getText().toString());
		
		// A negative or unparsable entry is treated as 0 before the step is added.
		if (iVol < 0)
			iVol=0;
		
		iVol += m_nAddCountOnce;
		String strVol="";
		strVol=String.format("%d", iVol);
		
		m_countEditText.setText(strVol);
		
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
    	RefreshLayout();
    }
    @Override
    public void doDownCount()
    {
    	if (Pub.IsStringEmpty(m_StockCode))
    	{
    		return;
    	}

    	int iVol = Pub.parseInt(m_countEditText.getText().toString());
    	String strVol="0";

    	iVol -= m_nAddCountOnce;

    	// Anything below one step drops to zero. With a step of 1000, a volume of 1500 becomes 500
    	// and is then set to 0.
    	if ( iVol < m_nAddCountOnce )
    		iVol = 0;

  		strVol=String.format("%d", iVol);
     	m_countEditText.setText(strVol);
    			
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
    	RefreshLayout();
    }

    protected String CaltZheHeMoney()
    {
    	// The volume is refreshed only when m_Price, the value from the previous call, is
    	// non-empty. Otherwise the older m_Volume is used.
    	if (m_countEditText.getText() != null)
    	{
    		if (!Pub.IsStringEmpty(m_Price))
    		{
        		m_Volume = m_countEditText.getText().toString();
    		}
    	}
    	
    	if (m_priceEditText.getText() != null)
    	{
    		m_Price = m_priceEditText.getText().toString();
    	}
    	
    	String zhehouMoney = "";
    	
    	// 单位无效
    	if (Pub.parseInt(BuyUnit) < 0)
    	{
    		return zhehouMoney;
    	}

    	if (Pub.GetDouble(m_Volume, 0) < 0)
    	{
    		return zhehouMoney;
    	}
		
		double dLong = Pub.GetDouble(m_Price, 0);
		double dShort= Pub.GetDouble(m_Volume, 0);
		double dRate = Pub.GetDouble(BuyRate, 0);
		// The product is scaled by Pub.g_lMulti[3] and truncated to a long. The last three digits
		// of that long are then shown as three decimals.
		double  dLb  = dLong*dShort*dRate*Pub.g_lMulti[3];
		zhehouMoney = ""+(long)(dLb);
		// Pads the digit string to at least four characters so the split below always has an
		// integer part. For example, 12 becomes "0012" and displays as "￥0.012".
		if(zhehouMoney.length() <=3)
		{
			if(zhehouMoney.length() <1)
				zhehouMoney = "0000";
			else if(zhehouMoney.length() <2)
				zhehouMoney = "000"+zhehouMoney;
			else if(zhehouMoney.length() <3)
				zhehouMoney = "00"+zhehouMoney;
			else
				zhehouMoney = "0"+zhehouMoney;
		}
			
		zhehouMoney =  "￥"+zhehouMoney.substring(0,zhehouMoney.length()-3)+"."+zhehouMoney.substring(zhehouMoney.length()-3,zhehouMoney.length());
		return zhehouMoney;
    }
    @Override
    public void onFocusChange(tztEditText v,boolean hasFocus)
    {
    	setStockEditText("onFocusChange");
    	
    	if (m_newPriceTextView != null)
    		m_newPriceTextView.setText(CaltZheHeMoney());
    	
    	// Acts only when the price field loses focus while it is editable and the stock code field
    	// is not focused.
    	if(v == m_priceEditText && 
    			(m_stockcodeEditText.hasFocus() == false) &&
    			(m_priceEditText.isEnabled() == true) && 
    			(m_priceEditText.isClickable() == true) && 
    			hasFocus == false)
    	{
    		m_bIsPriceToChangeCount=true;

    		m_Price = m_priceEditText.getText().toString();
			// A price of about zero skips both the buy-quantity query and the step refresh.
			if (Pub.parseFloat(m_Price) < 0.0000001f)
			{
				return;
			}

    		// Page 16010 is the buy page, so only there is the buyable quantity requested.
    		if(pageData.m_nPageType == 16010)
    		{
    			createkQueryBuyNum();
    		}
    		
    		doInitUpDownPrice(m_priceEditText.getText().toString());
    	}
    }
    
    boolean m_bAllowStockEditChanged;
    
    @Override
    public void SetTextChanged(final tztEditText edittext)
    {
       	edittext.addTextChangedListener(new TextWatcher() 
       	{
       		String str="";
       		@Override
       		public void afterTextChanged(Editable s) 
       		{	
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {   
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            	TztLog.e("SetTextChanged", "is stockcodeEditText " + (edittext.hashCode() == m_stockcodeEditText.hashCode()));
            	if (edittext.hashCode() == m_stockcodeEditText.hashCode())
            	{
            		// 记录第一次 onFocusChange 在 onTextChanged 之前，但需要跳过
            		if ( m_bAllowStockEditChanged == false )
            		{
            			m_bAllowStockEditChanged = true;
            			return;
            		}

		    		str = edittext.getText().toString().trim();
		    		if ( !Pub.IsNumLetter(str) ) //只能是字母或数字
		    			return;
		    		TztLog.e("SetTextChanged", "STOCK.str="+str+";m_sStockCode="+m_StockCode);
		    		// A request is sent only when the code reaches the required length and differs
		    		// from the current code, so retyping the same code does nothing.
		    		if(str.length()==m_nStockReqLength && !str.equals(m_StockCode) && edittext.hashCode() == m_stockcodeEditText.hashCode())//不等于上一个股票代码，才可以读最新信息
		    		{
		    			m_StockCode=str; 
		    			m_bDataPrepared  = false;
		    			m_bIsPriceToChangeCount = false;
		    			
		    			TztLog.e("checkreqed", "str.length() == m_nStockReqLength");
		    			
		    			m_ShiJiaWeiTuoLayout.setFocusable(true);
		    			m_ShiJiaWeiTuoLayout.setFocusableInTouchMode(true);
		    			m_ShiJiaWeiTuoLayout.requestFocus();
		        		
		        		int length=100;
		        		InputFilter[] filters = {new InputFilter.LengthFilter(length)};
		        		// Lifts the length cap once a full code has been accepted.
		        		m_stockcodeEditText.setFilters(filters);				//恢复原长度
		        		TztLog.e("setCountTextView", "================================");
		        		createReq(false);
		        		record.CloseSysKeyBoard();
		        		StartRefreshStock();
		    		}
		    		else if ( str.length() == m_nStockReqLength-1 )//股票代码但不全
		    			ClearCodeInfo();
            	}
            	else if (edittext.hashCode() == m_countEditText.hashCode())
            	{
            		if (null != m_newPriceTextView)
            		{
            			m_newPriceTextView.setText(CaltZheHeMoney());
            		}	
            	}
            	else if ( edittext.hashCode() == m_priceEditText.hashCode())
            	{
					// The price field is limited using dotValid from the most recent band lookup.
					Pub.checkEditTextViewDecimal(edittext,dotValid);
            		m_Price = m_priceEditText.getText().toString();
					if (Pub.parseFloat(m_Price) >= 0.0000001f)
					{
						doInitUpDownPrice(m_priceEditText.getText().toString());
					}

            		if (null != m_newPriceTextView)
            		{
            			m_newPriceTextView.setText(CaltZheHeMoney());
            		}	
            	}
            		
            	RefreshLayout();
            }  
        });
    }
}
