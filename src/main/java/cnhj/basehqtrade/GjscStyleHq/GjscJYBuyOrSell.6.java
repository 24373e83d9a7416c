package cnhj.basehqtrade.GjscStyleHq;

import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustTradeStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * Android 交易买卖页面
 */
public class GjscJYBuyOrSell extends JYBuyOrSell	{
	
	public TztEntrustTradeStruct pEntrustStruct;//新结构

	protected LinearLayout    m_LayoutPriceAdd   ; //委托加价
	protected LinearLayout    m_LayoutPriceSub   ; //委托减价

	/**
	 * -1 means no quantity method is selected.
	 */
	protected int     m_nVolumUnitIndex        = -1;             //数量方式的选择项目	

	
	protected String m_sCanUseMoneyLableValue;//可用金额
	
    
	/**
	 * 校验输入并弹出委托确认框
	 */
	@Override
	public void GoToTradeInfo() {
		if ( false == m_bCanTrade  )
			return;
		
		String   sTempContent = "";

		setPriceValue(m_priceEditText.getText().toString(), "GoToTradeInfo");
		m_Volume = m_countEditText.getText().toString();
		if(m_stockcodeEditText!=null)
		{
		    sTempContent  = m_stockcodeEditText.getText().toString();  //此处获取控件值
			if ( Pub.IsStringEmpty(sTempContent) )
			{
				startDialog(901, 
						record.m_sDialogTitle,  "\u60a8\u597d\uff0c\u8bf7\u8f93\u5165\u4ee3\u7801\u3001\u4ef7\u683c\u53ca\u6570\u91cf\u7b49\u4fe1\u606f\u3002", 3);
				return;
			}
			// Codes longer than six characters keep their first six. For example, "6000001"
			// becomes "600000".
			m_StockCode   =    sTempContent.length() > 6 ? sTempContent.substring(0, 6) : sTempContent; //大于6位时只取前六位
		}
		// The whole validation and confirmation flow runs only when the entered code equals
		// m_SuccStockCode. Any other code, including a partly typed one, falls to the final else
		// and shows the same prompt as an empty code box.
		if (!Pub.IsStringEmpty( m_SuccStockCode)
				&& m_SuccStockCode.equals(m_StockCode))
		// 判断是否为股票代码
		{
			// 判断股东账号是否为空
			if(m_aAccountList == null||  m_aAccountList.length<1)
			{
				startDialog(
						901,
						"\u6e29\u99a8\u63d0\u793a",
						"\u8bf7\u9009\u62e9\u80a1\u4e1c\u8d26\u53f7",
						3);
				return ;
			}
			if (!Pub.IsNumber(m_StockCode)
					)
			// 判断是否为股票代码
			{
				startDialog(
						901,
						"\u6e29\u99a8\u63d0\u793a",
						"\u8bf7\u8f93\u5165\u8bc1\u5238\u4ee3\u7801",
						3);
				return ;
			}

			if (!Pub.IsIntFormat(m_Volume,true)) {
				startDialog(901
						, "\u6e29\u99a8\u63d0\u793a",
						"\u6570\u91cf\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", 3);
				return ;

			}
			
			//1、判断是否是买卖页面；2、判断是否是市价申报而确定需要弹出提示。
			if (!Pub.IsFloatFormat(m_Price,true) //判断第一项 输入框是否为空，是否是价格的格式  
					|| Pub.parseFloat(m_Price) == 0) { //判断第二项  价格是不是为0
				if ((pageData.m_nPageType == 2103
						|| pageData.m_nPageType == 2104
						|| pageData.m_nPageType == 2151
						|| pageData.m_nPageType == 2152)
						&& !isShiJiaWeiTuo()) {
					startDialog(901,
							"\u6e29\u99a8\u63d0\u793a", "\u4ef7\u683c\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", 3);
					return ;
				} else {
					setPriceValue("", "GoToTradeInfo.!Pub.IsFloatFormat");
				}
			}
			
			record.CloseSysKeyBoard();
			
			// m_nSelectIndex1 must index into m_aAccountList. The list was checked as non-empty
			// above, but the index itself is not checked.
			String sDialogContent = "\u59d4\u6258\u8d26\u53f7\uff1a" + m_aAccountList[m_nSelectIndex1][0]
					+ "\r\n" + "\u8bc1\u5238\u4ee3\u7801\uff1a" + m_StockCode + "\r\n" + "\u8bc1\u5238\u540d\u79f0\uff1a"
					+ m_sStockName + "\r\n";
			
			sDialogContent += "\u59d4\u6258\u4ef7\u683c\uff1a" + m_Price
					+ "\r\n" + "\u59d4\u6258\u6570\u91cf\uff1a" + m_Volume + "\r\n";
			
			//是否是市价委托
			boolean isShiJiaWeiTuoValue = isShiJiaWeiTuo();
			// On page types 2151 and 2152, a market order replaces the price line with the entry
			// at m_aUseShiJiaArray[m_nSelectIndex2][0].
			if (pageData.m_nPageType == 2151
					|| pageData.m_nPageType == 2152) {
				
				if(!isShiJiaWeiTuoValue){
					sDialogContent = "\u59d4\u6258\u8d26\u53f7\uff1a" + m_aAccountList[m_nSelectIndex1][0]
							+ "\r\n" + "\u8bc1\u5238\u4ee3\u7801\uff1a" + m_StockCode + "\r\n" + "\u8bc1\u5238\u540d\u79f0\uff1a"
							+ m_sStockName + "\r\n";
					sDialogContent += "\u59d4\u6258\u4ef7\u683c\uff1a" + m_Price
							+ "\r\n" + "\u59d4\u6258\u6570\u91cf\uff1a" + m_Volume + "\r\n";
				}else{
					 sDialogContent = "\u59d4\u6258\u8d26\u53f7\uff1a" + m_aAccountList[m_nSelectIndex1][0]
					                + "\r\n" + "\u8bc1\u5238\u4ee3\u7801\uff1a" + m_StockCode + "\r\n" + "\u8bc1\u5238\u540d\u79f0\uff1a"
					                + m_sStockName + "\r\n";
					        
							sDialogContent += "\u59d4\u6258\u65b9\u5f0f\uff1a" + m_aUseShiJiaArray[m_nSelectIndex2][0]
							+ "\r\n" + "\u59d4\u6258\u6570\u91cf\uff1a" + m_Volume + "\r\n";
					 }
			}
			
			if(!isShiJiaWeiTuoValue)  //不是市价委托
			{
                //此处判断委托价格是否超过涨跌停
                String   sTopicRising        = "";
                boolean  bLimitChecked       = false;
                int      nMinPrice           = 0;
                int      nSPrice             = 0;
				try{
	                String   sRisingStop         = PriceVol[1][1]; //涨停价
	                String   sFallStop           = PriceVol[1][3]; //跌停价
	                // The limit check is skipped when either limit is empty, "0" or "--". In that
	                // case bLimitChecked stays false.
	                if (!(Pub.IsStringEmpty(sRisingStop)
	        			|| Pub.IsStringEmpty(sFallStop)
	        			|| sRisingStop.equals("0")
	        			|| sFallStop.equals("0")
	        			|| sRisingStop.equals("--")
	        			|| sFallStop.equals("--")))
	        		{
	                    // Limits and price are scaled by 1000 and cast to int, so the comparison
	                    // is done in integers. Digits beyond the third decimal place are dropped
	                    // by the cast.
	                    int nMaxPrice    = (int )(Pub.parseFloat(sRisingStop) *1000);
	                    nMinPrice        = (int )(Pub.parseFloat(sFallStop)*1000);
	                    
	                    try
	                    {
	                        nSPrice = (int )(Pub.parseFloat(m_Price)*1000);
	                    }
	                    catch (Exception e) {
	                    	// An unparsable price aborts the order here, even though the format
	                    	// check above already passed.
	                    	startDialog(901,
									"\u6e29\u99a8\u63d0\u793a", "\u4ef7\u683c\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", 3);
							return ;
						}
	                    
	                    if(nSPrice > nMaxPrice)
	                      sTopicRising = sTopicRising + "\u59d4\u6258\u4ef7\u683c\u8d85\u8fc7\u6da8\u505c\u4ef7\uff0c";
	                    // This is set only after both limits and the price have parsed. The
	                    // lower-limit check and the over-maximum quantity warning below depend on
	                    // it, so neither runs without valid limits.
	                    bLimitChecked = true;
	        		}
				}
				catch (Exception e) {
					//涨跌停价无法解析时不提示
					sTopicRising = "";
					bLimitChecked = false;
				}

				if(bLimitChecked)
				{
					try{
	                    if(nSPrice < nMinPrice)
	                        sTopicRising = sTopicRising + "\u59d4\u6258\u4ef7\u683c\u4f4e\u4e8e\u8dcc\u505c\u4ef7\uff0c"; 

	                    if(!Pub.IsStringEmpty(n_sMaxCount))  //股份余额
	                    {
	                        if(Pub.parseFloat(m_Volume) > Pub.parseFloat(n_sMaxCount))  //委托数量  高于 可操作的数量
	                        {
	                            switch(pageData.m_nPageType)
	                            {
		                            case 2104:         //卖出
		                            case 2152:         //卖出期权
		                                sTopicRising = sTopicRising + "\u5356\u51fa\u6570\u91cf\u5927\u4e8e\u6700\u5927\u53ef\u5356\uff0c"; 
		                                break;
		                            case 2103:         //买入
		                            case 2151:         //买入期权
		                                sTopicRising = sTopicRising + "\u4e70\u5165\u6570\u91cf\u5927\u4e8e\u6700\u5927\u53ef\u4e70\uff0c"; 
		                                break;
		                            default:
		                                break;
	                            }
	                        }
	                    }  
	                    
	                    // The closing sentence is appended only when at least one warning was
	                    // produced.
	                    if(!Pub.IsStringEmpty(sTopicRising))  //判断是否为空
	                        sTopicRising = sTopicRising + "\u4ea4\u6613\u53ef\u80fd\u4e0d\u4f1a\u6210\u529f\u3002";
					}
					catch (Exception e) {
						//保留已生成的提示
					}
				}
                
    		    // The warning sits between "($" and "$)" markers. The pair is appended even when
    		    // the warning is empty, so every non-market order has it.
    		    sDialogContent  += "\r\n($" + sTopicRising + "$)\r\n\u786e\u8ba4";
			}
				   
				if(pageData.m_nPageType == 2103 || pageData.m_nPageType == 2151)//买入
				{
					sDialogContent += "\u4e70\u5165";
				}
				else if(pageData.m_nPageType == 2104 || pageData.m_nPageType == 2152)//卖出
				{
					sDialogContent += "\u5356\u51fa";
				}
				else if(pageData.m_nPageType == 2110)//行权
				{
					sDialogContent += "\u884c\u6743";
				}
				else if(pageData.m_nPageType == 2111)//债券回售
				{
					sDialogContent += m_nDirection == 3 ? "\u503a\u5238\u8f6c\u80a1" : "\u503a\u5238\u56de\u552e";
				}
				else if(pageData.m_nPageType == 12319)//逆向回购
				{
					sDialogContent += "\u9006\u5411\u56de\u8d2d";
				}
				else if(pageData.m_nPageType == 12352)//国债逆回购
				{
					sDialogContent += "\u56fd\u503a\u9006\u56de\u8d2d";
				}
			sDialogContent += "\u8be5\u8bc1\u5238?";
			
			// The entrust struct is rebuilt before any dialog opens, so it matches what the dialog
			// shows.
			setTradeEntrustStruct();
			
			// Pages other than 2103 and 2151 get this button set, and the dialog id comes from
			// m_nDirection. Directions outside 0 to 6 show no dialog.
			if(pageData.m_nPageType != 2103 && pageData.m_nPageType != 2151)
			{
			TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=\u5356\u51fa\r\n0=\u53d6\u6d88");
			 switch (m_nDirection) {  //真正显示的时候，才弹框
			
			case 0:
			    startDialog(2103,  "\u59d4\u6258\u5356\u51fa", sDialogContent, 0);
			    break;
			case 1:
			    startDialog(2104, "\u59d4\u6258\u5356\u51fa", sDialogContent, 0);
			    break;
				case 2://行权
					startDialog(2110, "\u786e\u8ba4\u4fe1\u606f",
			                sDialogContent, 0);
					break;
				case 3://债券转股
				case 4://债券回售
					startDialog(2111 , "\u786e\u8ba4\u4fe1\u606f",
			                sDialogContent, 0);
					break;
					
				case 5:
					startDialog(2151 , "\u59d4\u6258\u5356\u51fa",
			                sDialogContent, 0);
					break;
					
				case 6:
					startDialog(2152 , "\u59d4\u6258\u5356\u51fa",
			                sDialogContent, 0);
					break;
					
	            default :
	            	break;
			}
			}
			else
			{
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=\u4e70\u5165\r\n0=\u53d6\u6d88");
				// When m_sLeadStr is -1, which is the value both clear methods reset it to, the
				// user sees m_sChiCangL instead of the order summary and the method returns
				// without an order dialog.
				if(m_sLeadStr == -1)
				{
					if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTuiShiZhengLiQianXieYi())
						startDialog(2149, "", m_sChiCangL, 0);
					else
					{
						TztDealPassParam.GetParam("PARAM_DialogBUTTONS", true);
						// The button labels are replaced before dialog 913 opens.
						TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=\u786e\u5b9a\r\n0=\u53d6\u6d88");
						startDialog(913, "", m_sChiCangL, 0);
					}
					return ;
				}
				if(m_sLeadStr == 0)
				{
					if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetTrade.IsTuiShiZhengLiQianXieYi())
						startDialog(2143, "", sDialogContent, 0);
					else
					{
						// The m_sChiCangL text is wrapped in "(#" and "#)" markers after the order
						// summary.
						String sRiskContent = sDialogContent + "\r\n(#" + m_sChiCangL + "#)";
						startDialog(pageData.m_nPageType, "\u98ce\u9669\u63d0\u793a", sRiskContent, 0);
					}
					return ;
				}
				// Only m_sLeadStr 1 or -2 combined with direction 0 or 5 opens the confirmation.
				// Any other combination shows no dialog.
				if((m_sLeadStr == 1 || m_sLeadStr == -2) && (m_nDirection == 0 || m_nDirection == 5))
					startDialog(pageData.m_nPageType, "\u59d4\u6258\u4e70\u5165", sDialogContent, 0);
			}
            
		} else {
			startDialog(901,
					record.m_sDialogTitle, "\u60a8\u597d\uff0c\u8bf7\u8f93\u5165\u4ee3\u7801\u3001\u4ef7\u683c\u53ca\u6570\u91cf\u7b49\u4fe1\u606f\u3002", 3);
			return ;
		}
	
}
  
    

	/**
	 * 填充委托结构体
	 */
	@Override
	public void setTradeEntrustStruct(){
		
	    String oldPriceType= "";
	    // A new struct is created on every call, so nothing from an earlier order carries over.
	    pEntrustStruct = new TztEntrustTradeStruct();
		try{
		    pEntrustStruct.setWTAccountType(getWTAccountType());
		    pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]); 				//委托帐号
		    pEntrustStruct.setStockCode(m_StockCode); 										//证券代码
		    if((m_nDirection == 5 
						|| m_nDirection == 6)&& isShiJiaWeiTuo()){
		        // Market orders in directions 5 and 6 send the fixed price "1" rather than
		        // m_Price.
		        pEntrustStruct.setPrice("1");
		    }else{
		        pEntrustStruct.setPrice(m_Price); 									//委托价格
		    }
			pEntrustStruct.setVolume(m_Volume);  										//委托数量
			m_Direction="";
			switch(m_nDirection)
		   	{
		   	case 0://买入
		   	   oldPriceType = "0";
		   		m_Direction  = "B";
		         break;
		   	case 1: //卖出
		   	    oldPriceType = "0";
		   		m_Direction  = "S";
		   	    break;
		   	case 2://行权
		   	    oldPriceType = "P";
		   	    m_Direction  = "B";
		   		break;
	        case 3: //债转股
	        case 4://债券回售
	        	// Directions 3 and 4 return here, so direction, batch info and price type are
	        	// never set on the struct.
	        	return;
	        	
	        case 5: //买入期权
	        	
	        	m_Direction  = "B";
	        	oldPriceType = this.m_sPriceType;
	        	break;
	        	
	        case 6: //卖出期权
	        	m_Direction = "S";
 	        	oldPriceType = this.m_sPriceType;
	        	break;
	        default:
	        	break;
        	}
		  
		    pEntrustStruct.setDirection(m_Direction);
				
			//批量委托
			m_sContactID = "1";//批量委托1
			pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
			
			//价格类型
			pEntrustStruct.setPriceType(oldPriceType);

		}
		catch(Exception e)
		{
			// On any failure the half-filled struct is replaced by an empty one and the error is
			// logged.
			pEntrustStruct = new TztEntrustTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	 /**
     * 切换交易类型
     */
    @Override
    public void ChangeTradeType(){
    	
    	// The code is handed to the other page only when it has the full request length, so a
    	// partly typed code is not carried over.
    	if(m_StockCode.length() == m_nStockReqLength)
    		TztDealPassParam.SetParam("PARAM_STOCKCODE", m_StockCode);
    	m_nSelectIndex1 = 0;
    	// Switching between the paired page types happens only when Rc.cfg.IsPhone is set.
    	if (pageData.m_nPageType == 2103){//买入
    		if(Rc.cfg.IsPhone)
    			ChangePage(2104, false);
    	}
    	else if (pageData.m_nPageType == 2104){//卖出
    		if(Rc.cfg.IsPhone)
    			ChangePage(2103, false);
    	}
		else if (pageData.m_nPageType == 2151){//买入
			if(Rc.cfg.IsPhone)
				ChangePage(2152, false);
		}
		else if (pageData.m_nPageType == 2152){//卖出
			if(Rc.cfg.IsPhone)
				ChangePage(2151, false);
		}
    }


	/**
	 * 清空页面数据
	 */
	@Override  //基类调用的方法
    public boolean ClearTradeData(int pageStart, int pageEnd, int pageCurrent){
        
        // Fields are reset only when the base class reports success, and that result is returned
        // unchanged.
        boolean blReturn = super.ClearTradeData(pageStart, pageEnd, pageCurrent);
        if (blReturn
        		)	{

        	m_bDataPrepared=false;
                    
        	moveStep = 100;
        	m_nAddCountOnce = 100;
        	
        	m_nVolumUnitIndex         = -1;          //数量方式的选择项目
			
			m_aStockList              = null;
			m_sStockKind              = "";
			m_sLeadStr                = -1;                  // 持仓比例
			m_sChiCangL               = "";                   // 持仓比例提示
            
            // For QuanShangID 1300 the code and stock data are kept and only the volume is
            // cleared. The quantity box is updated 500 ms later.
            if( Rc.cfg.QuanShangID == 1300)//该券商的股票代码不再刷新
      	  	{
      	  		m_Volume = "";
      	  		postDelayed(new Runnable() {
      	    		@Override
      	    		public void run()
      	    		{  
      	    			if(m_countEditText!=null)
      	    				m_countEditText.setText(m_Volume);  
              	    }
      	        }, 500L);
      	  	}
            else 
            {
            	InitStockCanvas();	                    //股票信息清空
        	    
                if( Rc.cfg.QuanShangID != 1300){
        	    m_StockCode  = "";
        	    m_StockType  = "";
                m_WTACCOUNTTYPE= "";
        	    m_CurrAccount= "";
        	    }

    	        setPriceValue("", "ClearTradeData");

        	    m_Volume         = "";
        	    n_sMaxCount      = "";
        	    m_ChaoGenShareStr= "";
        	    m_Direction      = "";
        	    m_sCanUseMoneyLableValue = "";
        	   
        	    m_sReq33WTAccountType="";
        	    
        	    // View updates and the reset requests are run on the UI thread.
        	    m_pCallBack.getActivity().runOnUiThread(new Runnable() {

	    			@Override
	    			public void run() {
	            	    // The code box is written only when m_StockCode is empty, so this step can
	            	    // only clear the box.
	            	    if(Pub.IsStringEmpty(m_StockCode) && m_stockcodeEditText != null) //若代码不为空，不清空
	            	        	m_stockcodeEditText.setText(m_StockCode);
	            	    
	                    //--盘口默认按钮选择--//
	            	    resetRadioButton();
	            	    
	            	    Req req = new Req();
	            	    req.IsBg = false;
	            	    doDealAfterGetDataKeMai(req); //清除数据
	            	    doDealAfterGetDataNoRefresh(req);
	            	    doDealAfterGetDataWuDang(req);
	    			}
	
	    		});
        	    // The shared stock code parameter is cleared so the next page does not pick it up.
        	    TztDealPassParam.SetParam("PARAM_STOCKCODE", "");
        	    
    		    //--取消刷新--//
        	    CancelRefreshStock();
            }
        }
        
        return blReturn;
    }
	
	/**
	 * 清空报价请求区、股票信息区，非全局信息
	 */
	@Override
    public void ClearCodeInfo()	{
		
        //--初始化参数--//
		m_bDataPrepared = false;
        InitStockCanvas();	//股票信息清空
        // For QuanShangID 1300 the code, type and account fields are kept.
        if(Rc.cfg.QuanShangID != 1300){//该券商股票代码不清除
	        m_StockCode  = "";
	        m_StockType  = "";
	        m_WTACCOUNTTYPE= "";
	        m_CurrAccount ="";
        }
        // The method index goes back to 0. The spinner text and m_sPriceType below are then taken
        // from the first entry of m_aUseShiJiaArray.
        m_nSelectIndex2  = 0;
        setPriceValue("", "ClearCodeInfo");

        //--加价减价--//
        if ( null != m_LayoutPriceSub
        		)	{
        	m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));
        }
        if ( null != m_LayoutPriceAdd
        		)	{
        	m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
        }

        m_Volume = "";
        n_sMaxCount = "";
        m_ChaoGenShareStr = "";
        m_Direction = "";
        m_sCanUseMoneyLableValue = "";
        
        
        //--取消刷新--//
        CancelRefreshStock();
       
        m_aStockList  = null;
       
        m_sReq33WTAccountType="";
        m_sStockKind = "";
        m_sLeadStr = -1;                  // 持仓比例
        m_sChiCangL = "";
		
		//--盘口保留数量价格--//
		if(m_priceEditText!=null && !Pub.IsStringEmpty(m_Price)) //若价格不为空，不清空
	        setPriceEditText(m_Price, "ClearCodeInfo.gjst");
        if(m_priceEditText!=null && (m_priceEditText.getText().toString().equals("") || ( m_Price!= null && m_Price.equals(""))))
        	setPriceEditText("", "ClearCodeInfo.gjst2");
        if(m_countEditText.getText().toString().equals("") || ( m_Volume!= null && m_Volume.equals(""))) 
        	m_countEditText.setText("");
        
        m_nSelectIndex1 = 0;
        m_nSelectIndex5 = 0;
        if(m_sWeiTuoFangShiTextView!=null&&m_aUseShiJiaArray!=null){
           m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
           m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
           m_sPriceType= m_aUseShiJiaArray[m_nSelectIndex2][1];
        }
        
        //--行情取消--//
        InitHq();
    	resetRadioButton();
        
        moveStep = 100;
    	m_nAddCountOnce = 100;
    	
    	m_nVolumUnitIndex         = -1;          //数量方式的选择项目

    	// Exceptions from the reset requests are ignored so that clearing always completes.
    	try
    	{
    	    Req req = new Req();
    	    req.IsBg = false;
    	    doDealAfterGetDataKeMai(req);
    	    doDealAfterGetDataNoRefresh(req);
    	    doDealAfterGetDataWuDang(req);
    	}
    	catch (Exception e) {
		}
       
    }

	/**
	 * 清空股票信息区数据
	 */
	@Override
    protected void  InitStockCanvas(){
        // Nulling the account list makes GoToTradeInfo reject orders until the accounts are loaded
        // again.
        m_aAccountList         = null     ;
        m_sSumMoney            = "";
        m_sStockName           = "";
        m_sStockCurPrice       = "";
        m_sStockCurCount      = "";
        m_sStockPrice      = "";
        m_sYesStockPrice      = "";
 		n_sMaxCount		   = "";              //最大可操作	
 		m_sVol = "";
 		m_NowStockCode		   = "";
 		//--行情取消--//
 		
 		InitHq(); 
    }
    
    @Override
	public void setTitle(){
		// An empty title is first taken from PARAM_TITLE. If it is still empty, a default is
		// chosen from the page type.
		if(Pub.IsStringEmpty(pageData.m_sTitle))
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(pageData.m_sTitle)){
			switch(pageData.m_nPageType)
			{
			// Page types 2103, 2104, 2151 and 2152 get a default title only on phones. Any page
			// type not listed keeps an empty title.
			case 2103:
				if(Rc.cfg.IsPhone){
					pageData.m_sTitle="\u59d4\u6258\u4e70\u5165";
				}
            	break;
            case 2104:
				if(Rc.cfg.IsPhone){
					pageData.m_sTitle="\u59d4\u6258\u5356\u51fa";
				}
                break;
			case 2151:
				if(Rc.cfg.IsPhone){
					pageData.m_sTitle="\u59d4\u6258\u4e70\u5165";
				}
        	   break;
            case 2152:
				if(Rc.cfg.IsPhone){
					pageData.m_sTitle="\u59d4\u6258\u5356\u51fa";
				}
                break;
			case 2110:
               pageData.m_sTitle="\u884c\u6743\u4ea4\u6613";
               break;//行权
			case 2111:
               pageData.m_sTitle="\u8f6c\u80a1\u56de\u552e";
               break;//转股回售
			case 12345:
               pageData.m_sTitle="\u6307\u5b9a\u4ea4\u6613";
               break;
			case 12319:
                pageData.m_sTitle="\u9006\u5411\u56de\u8d2d";
                break;
	        case 12352: //国债逆回购
	                pageData.m_sTitle="\u56fd\u503a\u9006\u56de\u8d2d";
	                break;  
	        case 16010: //港股买入
	        	pageData.m_sTitle="\u6e2f\u80a1\u4e70\u5165";
	        	break;
	        case 16011: //港股卖出
	        	pageData.m_sTitle="\u6e2f\u80a1\u5356\u51fa";
	        	break;               
	        case 16016: //零股卖出
	        	pageData.m_sTitle="\u96f6\u80a1\u5356\u51fa";
	        	break;                  
			}
		}
		setSelfTitle();
    }
    
    @Override
	public void setSelfTitle(){
    	setTitle(pageData.m_sTitle,"","");
    }

}
