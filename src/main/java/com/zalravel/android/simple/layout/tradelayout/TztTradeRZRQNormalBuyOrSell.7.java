package com.zalravel.android.simple.layout.tradelayout;

import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.struct.tztButtonClickStruct;
import java.text.DecimalFormat;
import java.util.ArrayList;

// This file shows one section of a large class that handles the margin buy and sell screen.
// This section covers data refresh handling after a response, number formatting, and button clicks.
// Members used here that are declared elsewhere in the class:
//   public void createReq(boolean z)
//   public void ClearCodeInfo()
//   public boolean ClearTradeData(int i, int i1, int i2)
//   protected void ShowDialog(String[][] ss, String s, int i)
//   protected void ShowLiuShuiHaoDialog(String s, int i)
//   public void setStockEditText(String s)
//   public void GoToTradeInfo()
//   public void setCurAccount(int i)
//   protected void setLableValue(boolean z, boolean z1)
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
	
	protected int m_nDirection;//暂记录委托类别
	protected int _nCustomSpinnerColor;
	protected int _nCustomSpinnerSelColor;
	protected boolean m_bDataPrepared = false;//判断数据是否准备就绪
	public boolean m_isCreateReqJyRefresh=false;
	protected String m_sPrice;
	protected String m_sVolume;
	protected String m_sStockName;
	protected String m_nYingHuanShuLiang;// 应还数量
	protected String m_sStockCode;//证券代码
	protected String[][] PriceVol;
	protected String m_tmpStockCode;
	protected String[][] lsFuZaiDetail;// 负债列表
	protected int m_niFengXianDenJi = -1;
	public boolean m_bIsPriceToChangeCount=false;
	protected String m_sStrMoneyTextValue;// 合约价值保存
	protected String m_sStrMoneyBuyTextValue;// 最大可买数量保存
	protected int[][] PriceVolColor;
	
	protected TextView mStockCodetxt;// 股票代码输入或显示
	protected TextView mStockNameTextView;// 股票名称输入或显示
	protected tztEditText mPriceEditText;
	protected tztEditText mCountEditText;
	protected tztEditText mStockCodeEditText;// 负债代码输入
	protected TextView mMoneyTextValue;// 负债数量
	protected TextView mCountCanTextView;// 可买
	
	protected TextView m_sWeiTuoFangShiTextView;// 委托方式
	protected TextView mMoneyBuyTextValue;// 最大可买
	protected TextView mLiuShuiHaoValue;
	
	protected TextView mCountAll5NewTextValue;// 最新
	protected TextView mCountAll5CountTextValue;
	protected TextView mZhangDieZhangTextValue;// 涨
	protected TextView mZhangDieDieTextValue;// 跌
	protected TextView mBuySell1Buy1TextValue;// 买一
	protected TextView mBuySell1Buy1TextCount;// 买一
	protected TextView mBuySell1Sell1TextValue;// 卖一
	protected TextView mBuySell1Sell1TextCount;// 卖一
	protected TextView mBuySell2Buy2TextValue;// 买二
	protected TextView mBuySell2Buy2TextCount;// 买二
	protected TextView mBuySell2Sell2TextValue;// 卖二
	protected TextView mBuySell2Sell2TextCount;// 卖二
	protected TextView mBuySell3Buy3TextValue;// 买三
	protected TextView mBuySell3Buy3TextCount;// 买三
	protected TextView mBuySell3Sell3TextValue;// 卖三
	protected TextView mBuySell3Sell3TextCount;// 卖三
	protected TextView mBuySell4Buy4TextValue;// 买四
	protected TextView mBuySell4Buy4TextCount;// 买四
	protected TextView mBuySell4Sell4TextValue;// 卖四
	protected TextView mBuySell4Sell4TextCount;// 卖四
	protected TextView mBuySell5Buy5TextValue;// 买五
	protected TextView mBuySell5Buy5TextCount;// 买五
	protected TextView mBuySell5Sell5TextValue;// 卖五
	protected TextView mBuySell5Sell5TextCount;// 卖五
	protected String m_sVol;
	protected boolean m_bShowLiuShuiHao = false;
	
	protected String n_sMaxCount;
	protected int	m_nShangQianIndex;
	protected int	m_nLiuShuiHaoIndex	= -1;
	public String[][] m_aUseShiJiaArray;

	ArrayList<String[]> lsLiuShuiHao;
	
	@Override
	public void doDealAfterGetData(Req req) {
    	switch (req.action) 
    	{
    	   case 400:
    	   {
    		   ClearTradeData(2,-1, req.action);
    		   return;
    	   }
    	   case 403:
           {
        	   if (d.m_pDwRect != null
        	   			&& d.m_pDwRect[0].length > 2) {
                ShowDialog(d.m_pDwRect, "选择持仓证券", req.action);
           	}
        	   else if(Pub.IsStringEmpty(m_tmpStockCode))//查无可用证券代码
        	   {
            	  startDialog(901, "提示", "查无可用证券代码", 1);//系统提示
        	   }
        	   // The temporary code is cleared after every 403 response, so the "no code" prompt
        	   // depends only on the next query.
        	   m_tmpStockCode = "";
        	   return;
           }
           case 477:
           {
        	   ClearTradeData(2,-1, req.action);
        	   return;
           }
           case 7108:// 风险等级检查
           {
        	   // The index is checked only against the first row, and only that row is read. A
        	   // level below 3 shows the refusal dialog.
        	   if (m_niFengXianDenJi > -1 && d.m_pDwRect != null
        			   && d.m_pDwRect[0].length > m_niFengXianDenJi) {
        		   try {
        			   if (Integer.parseInt(d.m_pDwRect[0][m_niFengXianDenJi]) < 3) {
        				   startDialog(947, "提示信息",
        						   "您的风险等级承受能力不是高风险等级，不能进行此项业务。", 3);
        				   resetDialog();
        			   }
        		   } catch (Exception e) {
        			   // 风险等级不是数字时不提示
        		   }
        	   }
        	   return;
           }
           case 415:
           case 416:
           case 7114:
           {
        	   if (d.m_pDwRect != null) {
        		   ShowDialog(d.m_pDwRect, "选择标的证券", req.action);
        	   }
        	   return;
           }
    	   case 417:
    	   {
    		   // The 417, 418 and 445 responses are only consumed here when the serial-number
    		   // field is shown. Otherwise they fall through to the normal quote refresh.
    		   if  (m_bShowLiuShuiHao)
    		   {
    			   if(lsLiuShuiHao.size()>0)
    			   {
    				   mLiuShuiHaoValue.setTextColor(_nCustomSpinnerSelColor);
                   	   mLiuShuiHaoValue.setText(lsLiuShuiHao.get(0)[0]);
           				m_sStrMoneyTextValue = lsLiuShuiHao.get(0)[1];
                   	   mMoneyTextValue.setText(m_sStrMoneyTextValue);
    			   }
    			   return;
    		   }
    		   break;
    	   }
    	   case 418:
    	   {
    		   if (m_bShowLiuShuiHao)
    		   {
    			   if (m_nSelectIndex6 == 0) {// 负债股票
    				   if (Pub.IsStringEmpty(req.m_PrivateData)) {
    					   ShowDialog(lsFuZaiDetail, "选择持仓证券", req.action);
    				   } else if (mMoneyTextValue != null) {
    					   m_sStrMoneyTextValue = m_nYingHuanShuLiang;// 数量
    					   mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
    				   }
    			   } else if (Pub.IsStringEmpty(req.m_PrivateData)) {
    				   if (lsFuZaiDetail != null) {
    					   ShowLiuShuiHaoDialog("选择流水号", req.action);
    				   }
    			   } else if (mMoneyTextValue != null) {
    				   m_sStrMoneyTextValue = m_nYingHuanShuLiang;// 数量
    				   mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
    			   }
    			   return;
    		   }
    		   break;
    	   }
           case 445:// 负债查询
           {
        	   if (m_bShowLiuShuiHao)
        	   {
	        	   if (m_nSelectIndex6 == 0) {// 负债股票
	        		   if (d.m_nPageType == 4006)
	        		   {
	        			   if (mMoneyTextValue != null ) {
	        			   		m_sStrMoneyTextValue = m_nYingHuanShuLiang;// 数量
	                   		   mMoneyTextValue.setText(m_sStrMoneyTextValue);
	        			   }
	        		   }
	        		   else
	        		   {
	        			   ShowDialog(lsFuZaiDetail, "选择持仓证券", req.action);		
	        		   }
	        		   
	        	   } else {
	        		   if (lsFuZaiDetail != null) {// 打开确认窗口
	        		   	   ShowLiuShuiHaoDialog("选择流水号", req.action);
	        		   }
	        	   }
	        	   return;
        	   }
               break;
           }
           case 408:
           {
        	   if (mMoneyTextValue != null) {
                   // Shows "0" instead of blank when a code is chosen but no amount has arrived
                   // yet.
                   mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode)
                		   ? "0" : m_sStrMoneyTextValue);// 负债总数量
        	   }
        	   // With direction 5 and this private-data tag, the list is shown and the quote
        	   // refresh is skipped.
        	   if(m_nDirection==5 && "CanDiaLog408".equals(req.m_PrivateData))//可划转金额查询直接显示
        	   {
        		   if (d.m_pDwRect != null)
		           {
		            	  ShowDialog(d.m_pDwRect, "选择持仓证券",req.action);
		           }
        		   return;
        	   }
        	   break;
           }
           default:
        	   break;
        }

        // 刷新买卖五档已经返回
        if (m_sVol != null) 
        {
        	// One-shot flag: when set, this response only updates the maximum buyable quantity.
        	// The flag is cleared before returning so the next response runs the full refresh.
        	// This path also skips setLableValue at the end of the method.
        	if ( m_bIsPriceToChangeCount )//记录是刷新买价后最大可买数量 就中断
        	{
        		m_bIsPriceToChangeCount = false;
        		if  (mMoneyBuyTextValue != null )
        		{
        			if (Pub.IsStringEmpty(n_sMaxCount))
        				n_sMaxCount = "0";
        			m_sStrMoneyBuyTextValue = n_sMaxCount;
        			mMoneyBuyTextValue.setText(formatDanWei(n_sMaxCount,2));//格式化
        		}
        		return;
        	}
        	// The form fields are only rewritten when this response is not from a request created
        	// by a trade refresh.
        	if (!m_isCreateReqJyRefresh )
        	{
        		setCurAccount(m_nSelectIndex1);
        		
        		// m_sStockCode must be non-null on this path, since equals is called on it
        		// directly.
        		if (!m_sStockCode.equals(mStockCodeEditText.getText().toString())) // 判断是否用代码否则用名称获得代码 
                {
                	setStockEditText("doDealAfterGetData");
                	if  (mStockCodetxt != null )//输出代码,控件为默认值保持
                		mStockCodetxt.setText(m_sStockCode);
                }
        		if (m_sStockName != null)
        		{
        			// The price box is preset only when the stock name has changed, so a price
        			// typed for the same stock is kept.
        			if (mStockNameTextView != null
                			&& !m_sStockName.equals(mStockNameTextView.getText().toString())) {// 价格框初始化
                        if (!Pub.IsStringEmpty(m_sPrice)) {
                        	mPriceEditText.setText(m_sPrice);
                        }
                     }
        		}
				
			 // A non-empty price box is only replaced when m_sPrice is the empty string. An empty
			 // box always takes m_sPrice.
			 if (mPriceEditText.getText() == null
					 || !mPriceEditText.getText().toString().equals("")) {// 初始化价格
                	if(m_sPrice != null && m_sPrice.equals("")) {
                        mPriceEditText.setText(m_sPrice);
                	}
				} else {// 价格框为空
                    mPriceEditText.setText(m_sPrice);
                }
                	
                if (mCountEditText.getText() == null
                		|| !mCountEditText.getText().toString().equals("")) {// 数量
                    	if(m_sVolume!= null && m_sVolume.equals(""))
                    		mCountEditText.setText(m_sVolume);
                } else {// 数量框为空
                    mCountEditText.setText(m_sVolume);
                }
			 
            	if (mMoneyTextValue != null ) {
            		mMoneyTextValue.setText(m_sStrMoneyTextValue);// 负债总数量
            	}
                // Keeps the stored and shown maximum at "0" rather than blank.
                if (Pub.IsStringEmpty(n_sMaxCount))
        			n_sMaxCount = "0";

    			m_sStrMoneyBuyTextValue = n_sMaxCount;

                if  (mCountCanTextView != null )
					mCountCanTextView.setText(formatDanWei(n_sMaxCount,2));// 可买
                if (mStockNameTextView!=null)
                	mStockNameTextView.setText(m_sStockName);
               
                if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray == null) {// 委托方式
                    m_sWeiTuoFangShiTextView.setText("委托方式");
                    m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
                }
                if  (mLiuShuiHaoValue != null && m_bShowLiuShuiHao) {
                    // The view tag must be set, because toString is called on it without a null
                    // check.
                    if ( "LiuShuiHaoSpinner".equals(mLiuShuiHaoValue.getTag().toString())) 
                    {
        				if(lsLiuShuiHao.size()<=0)
        				{
    	                    mLiuShuiHaoValue.setText("点击选择流水号");
    	                    mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
        				}
                    }
                    else if ("LiuShuiHaoTextView".equals(mLiuShuiHaoValue.getTag().toString())) 
                    {
                    	mLiuShuiHaoValue.setText("流水号");
                        mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
        				if (d.m_pDwRect != null
            				&&m_nLiuShuiHaoIndex >= 0			            				
            				&&m_nSelectIndex4 < d.m_pDwRect.length) {			            			
        					// The row comes from m_nSelectIndex4. The serial number and amount are
        					// read from the same row, so both stay in step.
        					mLiuShuiHaoValue.setText(d.m_pDwRect[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
        					m_sStrMoneyTextValue = d.m_pDwRect[m_nSelectIndex4][m_nShangQianIndex];
        		        	mMoneyTextValue.setText(m_sStrMoneyTextValue);
        				}	       
                    }
                 
                }
        	}
            
			// Only the latest-price view is checked. All the other quote views are used as if they
			// exist whenever this one does.
			if (mCountAll5NewTextValue == null){
				return;
			}
			// PriceVol needs at least 7 rows. Row 0 holds the latest price, and row 1 holds the up
			// and down values and the total volume. Rows 2 to 6 hold levels 1 to 5, with buy price
			// in column 1, buy volume in 2, sell price in 4 and sell volume in 5. PriceVolColor
			// uses the same layout.
			mCountAll5NewTextValue.setText(PriceVol[0][1]);// 最新
            mCountAll5NewTextValue.setTextColor(PriceVolColor[0][1]);

            mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5],2));
            mCountAll5CountTextValue.setTextColor(PriceVolColor[1][5]);

            mZhangDieZhangTextValue.setText(PriceVol[1][1]);// 涨
            mZhangDieZhangTextValue.setTextColor(PriceVolColor[1][1]);// 涨
            mZhangDieDieTextValue.setText(PriceVol[1][3]);// 跌
            mZhangDieDieTextValue.setTextColor(PriceVolColor[1][3]);// 跌


            mBuySell1Buy1TextValue.setText(PriceVol[2][1]);// 买一价
            mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2],2));// 买一量
            mBuySell1Sell1TextValue.setText(PriceVol[2][4]);// 卖一价
            mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5],2));// 卖一量
            mBuySell1Buy1TextValue.setTextColor(PriceVolColor[2][1]);// 买一
            mBuySell1Buy1TextCount.setTextColor(PriceVolColor[2][2]);// 买一
            mBuySell1Sell1TextValue.setTextColor(PriceVolColor[2][4]);// 卖一
            mBuySell1Sell1TextCount.setTextColor(PriceVolColor[2][5]);// 卖一

            mBuySell2Buy2TextValue.setText(PriceVol[3][1]);// 买二价
            mBuySell2Buy2TextCount.setText(formatDanWei(PriceVol[3][2],2));// 买二量
            mBuySell2Sell2TextValue.setText(PriceVol[3][4]);// 卖二价
            mBuySell2Sell2TextCount.setText(formatDanWei(PriceVol[3][5],2));// 卖二量
            mBuySell2Buy2TextValue.setTextColor(PriceVolColor[3][1]);// 买二
            mBuySell2Buy2TextCount.setTextColor(PriceVolColor[3][2]);// 买二
            mBuySell2Sell2TextValue.setTextColor(PriceVolColor[3][4]);// 卖二
            mBuySell2Sell2TextCount.setTextColor(PriceVolColor[3][5]);// 卖二

            mBuySell3Buy3TextValue.setText(PriceVol[4][1]);// 买三价
            mBuySell3Buy3TextCount.setText(formatDanWei(PriceVol[4][2],2));// 买三量
            mBuySell3Sell3TextValue.setText(PriceVol[4][4]);// 卖三价
            mBuySell3Sell3TextCount.setText(formatDanWei(PriceVol[4][5],2));// 卖三量
            mBuySell3Buy3TextValue.setTextColor(PriceVolColor[4][1]);// 买三
            mBuySell3Buy3TextCount.setTextColor(PriceVolColor[4][2]);// 买三
            mBuySell3Sell3TextValue.setTextColor(PriceVolColor[4][4]);// 卖三
            mBuySell3Sell3TextCount.setTextColor(PriceVolColor[4][5]);// 卖三

            mBuySell4Buy4TextValue.setText(PriceVol[5][1]);// 买四价
            mBuySell4Buy4TextCount.setText(formatDanWei(PriceVol[5][2],2));// 买四量
            mBuySell4Sell4TextValue.setText(PriceVol[5][4]);// 卖四价
            mBuySell4Sell4TextCount.setText(formatDanWei(PriceVol[5][5],2));// 卖四量
            mBuySell4Buy4TextValue.setTextColor(PriceVolColor[5][1]);// 买四
            mBuySell4Buy4TextCount.setTextColor(PriceVolColor[5][2]);// 买四
            mBuySell4Sell4TextValue.setTextColor(PriceVolColor[5][4]);// 卖四
            mBuySell4Sell4TextCount.setTextColor(PriceVolColor[5][5]);// 卖四

            mBuySell5Buy5TextValue.setText(PriceVol[6][1]);// 买五价
            mBuySell5Buy5TextCount.setText(formatDanWei(PriceVol[6][2],2));// 买五量
            mBuySell5Sell5TextValue.setText(PriceVol[6][4]);// 卖五价
            mBuySell5Sell5TextCount.setText(formatDanWei(PriceVol[6][5],2));// 卖五量
            mBuySell5Buy5TextValue.setTextColor(PriceVolColor[6][1]);// 买五
            mBuySell5Buy5TextCount.setTextColor(PriceVolColor[6][2]);// 买五
            mBuySell5Sell5TextValue.setTextColor(PriceVolColor[6][4]);// 卖五
            mBuySell5Sell5TextCount.setTextColor(PriceVolColor[6][5]);// 卖五
            RefreshLayout();
        }
        // Runs for every response except the ones that returned earlier.
        setLableValue(false, false);
    }
	//格式化单位
	public String formatDanWei(String strMoney,int dotCount)
	{
	    if (Pub.IsStringEmpty(strMoney))
	        return "";
	    
	    String moneySave = null;
	    String result = null;
	    String shuzhi = null;
	    float fmoney = 0.00f;
	    float fmoneySave = 0.00f;
	    long lMoney=0L;
	    moneySave = strMoney;
	    String sTmpMoney="";
	    shuzhi = "";
	    
	    // A string that starts with "." is kept whole, so Long.parseLong fails and "" is returned.
	    if (strMoney.indexOf(".")>0)
	    	sTmpMoney=strMoney.substring(0,strMoney.indexOf("."));
	    else
	    	sTmpMoney = strMoney;
	    //不处理负数
	    if (sTmpMoney.indexOf("-")>=0) {
	    	if (Pub.parseInt(sTmpMoney)<0)
	    		return sTmpMoney;
	    }
	    
	    // A non-numeric integer part gives "", the same as empty input.
	    try {
	    	lMoney = Long.parseLong(sTmpMoney);
		} catch (Exception e) {
			return "";
		}
	    
	    
	    // Only the integer part is scaled, and the fraction is dropped first. For example,
	    // "123456789.5" gives "1.23456789", truncated to "1.23", then "1.23亿". Exactly 100000000
	    // is not above 1E08, so it becomes "10000.00万". Exactly 10000 stays "10000.00". Zero
	    // returns "0", and "0.5" returns "0".
	    if (lMoney> 0) {
	    	fmoney = lMoney;
	        if (Math.abs(fmoney) > 1E08F) {
	        	moneySave = sTmpMoney.substring(0, sTmpMoney.length() - 8) + "."
	                    + sTmpMoney.substring(sTmpMoney.length() - 8, sTmpMoney.length());
	            shuzhi = "亿";
	        } else if (Math.abs(fmoney) > 10000.0F) {
	        	moneySave = sTmpMoney.substring(0, sTmpMoney.length() - 4) + "."
	                    + sTmpMoney.substring(sTmpMoney.length() - 4, sTmpMoney.length());
	            shuzhi = "万";
	        }
	        
	        // 多余的小数位先截掉
	        if (moneySave.indexOf(".") > 0
	        		&& dotCount < moneySave.substring(moneySave.indexOf(".") + 1).length()) {
	        	String s = moneySave.substring(0, moneySave.indexOf(".") + 1 + dotCount);
	        	fmoneySave = Pub.parseFloat(s);
	        } else {
	        	fmoneySave = Pub.parseFloat(moneySave);
	        }
	        
	        String format;
	        // dotCount 0 gives the pattern "0", which prints a whole number with no decimal point.
	        if (dotCount > 0) {
	            format = "0.";
	        } else {
	            format = "0";
	        }
	        
	        for (int i = 0; i < dotCount; i++) {
	            format = format + "0";
	        }
	        
	        DecimalFormat df = new DecimalFormat(format);
	        result = df.format(fmoneySave);
	        if (result.startsWith(".")) {
	        	result = "0" + result;
	        }
	    } else {
	        result = sTmpMoney;
	    }
	    return result + shuzhi;
	    
	}
    
	@Override
	public void onbtnClicked(tztButtonClickStruct buttoninfo) {
		switch (buttoninfo.m_nAcrion) {
		case 1108:
			// Marked not ready so later responses treat the data as stale until the new request
			// completes.
			m_bDataPrepared=false;
			//点击刷新按钮
			String sCode=m_sStockCode;
			ClearCodeInfo();
			m_sStockCode=sCode;
			createReq(false);
			StartRefreshStock();
			break;
		case 1112:// 清空交易数据
			// Same clearing call as the 400 response, but with 0 as the second argument instead of
			// -1.
			ClearTradeData(2, 0, 400);
			break;
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4022:
		case 4023:
			// All these buttons open the same trade info screen. Unlisted actions go to the base
			// class.
			GoToTradeInfo();
			break;		
		default:
			super.onbtnClicked(buttoninfo);
			break;
		}
	}
    
}
