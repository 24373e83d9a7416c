package cnhj.basehqtrade.GeneralNewRzrq;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztTextView;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import java.util.LinkedList;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface{
	protected String m_CurrAccount;
	protected String m_WTACCOUNTTYPE;

	//股票请求的长度
	public   int m_nStockReqLength;

   //合约编号
	protected String m_sContactID;
	
	protected int m_sLeadStr;
	
	// 持仓数据
	protected String m_sChiCangL;
	
    protected String m_sVolume;
    
    protected String m_sPriceType;

	protected tztEditText mCountEditText;

	protected tztEditText mPriceEditText;

	protected tztEditText mStockCodeEditText;

	protected tztTextView mStockCodetxt;

	protected String[][] m_aAccountList;

	protected String[][] m_aGPAccountList;

	protected String m_sStockCode;

	protected String m_sStockType;

	protected String m_sPrice;

	protected String needCheck;

	protected int m_nDirection;

	protected boolean m_bDataPrepared;

	protected int dotValid;

	protected LinearLayout m_ShiJiaWeiTuoLayout;

	protected LinkedList<View> listPager;
	
	
	@Override
	public void SetTextChanged(final tztEditText edittext) {

		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the field's own text instead of s, so one watcher can serve the code,
				// count and price fields.
				final String val = edittext.getText().toString();
						if(edittext == mStockCodeEditText)
						{
							if(mStockCodetxt!=null)
							{
								mStockCodetxt.setText(val);
							}
							// The branch runs only when the length hits exactly m_nStockReqLength
							// and differs from the stored code, so a longer or unchanged code
							// sends nothing.
							if (val.length() >= m_nStockReqLength) {
								if(!val.equals(m_sStockCode))
								{
									if(val.length()==m_nStockReqLength)
									{
										// Store the new code and clear the prepared flag before
										// createReq, so the request and later refreshes use this
										// code rather than stale data.
										m_sStockCode = val;
										m_bDataPrepared = false;
										createReq(false);
										mCountEditText.setFocusable(true);
										mCountEditText.setFocusableInTouchMode(true);
										mCountEditText.requestFocus();
										// Once a full code is accepted, the length cap on the code
										// field is raised to 100.
										mStockCodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
										record.CloseSysKeyBoard();
										
										StartRefreshStock();
									}
								}
							} else {
								if(val.length()>=m_nStockReqLength)
								{
									CancelRefreshStock();
									return;
								}
								CancelRefreshStock();
								ClearCodeInfo();
								// When the code is one character short of complete, or empty, the
								// trend page in listPager is cleared.
								if(val.length() == m_nStockReqLength-1||val.length()<1)
								{
									if( listPager != null
											&& listPager.size() > 0)
									{
										if(listPager.get(0) instanceof GjscTradeTrendLayout)
										{
											((GjscTradeTrendLayout)listPager.get(0)).setStockStruct(null,0);
										}

									}

								}
							}
						}
						else if(edittext == mCountEditText)
						{
							m_sVolume = val;
							setCountCanUseMoney();
						}
						else if(edittext == mPriceEditText)
						{
							// Decimals are limited to dotValid places before the affordable count
							// is recomputed from the price.
							Pub.checkEditTextViewDecimal(edittext,dotValid);
							setCountCanUseMoney();
						}
					}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
				});
				}
	
	//查询买入最大
	protected byte[] setQueryBuyMaxNum(Req req) throws Exception
	{
		String Direction = "";
		String CreditType = "0";
		String priceType = "0";
		// Exceptions are logged and not rethrown, so the request keeps whatever fields were set
		// before the failure. The method always returns null.
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", "");
			req.SetString("UpdateSign", "1");
			// For action 428 this resets the contact, lead and holding fields and sends contact ID
			// "1" as CommBatchEntrustInfo.
			if (req.action == 428) {
				m_sContactID = "1"; 
				m_sLeadStr =-2;
				m_sChiCangL = "";
				
				req.SetString("CommBatchEntrustInfo", m_sContactID);
				
			}
			// Odd directions 1, 3 and 5 buy and even 2, 4 and 6 sell, and the number itself
			// becomes CREDITTYPE. For direction 7 the choice comes from m_nSelectIndex2: 0 gives
			// "0s"/8 and 1 gives "0t"/9, while any other index leaves Direction empty and
			// CreditType "0".
			switch(m_nDirection)
			{
				case 1:
				case 3:
				case 5:
					Direction = "B";
					CreditType = "" + m_nDirection;
					break;
				case 2:
				case 4:
				case 6:
					Direction = "S";
					CreditType = "" + m_nDirection;
					break;
				case 7:
					if(m_nSelectIndex2 == 0)
					{
						Direction = "0s";
						CreditType = "8";
					}
					else if(m_nSelectIndex2 == 1)
					{
						Direction = "0t";
						CreditType = "9";
					}
					break;
				default:
					if (pageData.m_nPageType == 4025) {
										if( Rc.cfg.QuanShangID == 1100)
										{
											Direction = "0";
										}
										else
										{
											Direction = "0w";
										}

									}
					break;

			}
			// Action 461 sends no price, direction or check flag.
			if(req.action != 461)
			{
				req.SetString("Price", m_sPrice);
				req.SetString("Direction", Direction);
				req.SetString("NeedCheck", needCheck);
				if (Rc.m_bProtocol2013) {
					req.SetString("CREDITTYPE", ""+CreditType);
					req.SetString("PRICETYPE",!Pub.IsStringEmpty(m_sPriceType) ? m_sPriceType: priceType);
				}
	
			}
			if (Rc.cfg.IsDuliHqQuanShang() ) {
				req.SetString("Account", Rc.curRZRQAccount.account);
				req.SetString("Accountlist", "1");

				// This overwrites the Price set above. With the market-order layout present and
				// m_nSelectIndex7 > 0, Price is sent as "1".
				if (m_ShiJiaWeiTuoLayout != null) {
					if (m_nSelectIndex7 > 0) {
						req.SetString("Price", "1");
					} else {
						req.SetString("Price", m_sPrice);
					}
				} else {
					req.SetString("Price", m_sPrice);
				}

				switch (pageData.m_nPageType) {
				case 4001:
				case 4002:
				case 4003:
				case 4004:
				case 4005:
				case 4006:
				case 4022:
				case 4023:
					req.SetString("AccountIndex", "2");
					break;
				default:
					req.SetString("AccountIndex", "1");
					break;
				}
				// Falls back to the stored account fields when the index is outside
				// m_aAccountList.
				if (m_aAccountList != null
						&& m_aAccountList.length >= 1
						&& m_nSelectIndex1 >= 0
						&& m_nSelectIndex1 < m_aAccountList.length) {

					req.SetString("WTAccountType",
							m_aAccountList[m_nSelectIndex1][1]);
					req.SetString("WTAccount",
							m_aAccountList[m_nSelectIndex1][0]);

				} else {
					if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
						req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
					}
					if (!Pub.IsStringEmpty(m_CurrAccount)) {
						req.SetString("WTAccount", m_CurrAccount);
					}

				}
			} else {
				req.SetString("AccountList", "1");
				if (!Pub.IsStringEmpty(m_sStockType)) {
					req.SetString("NewMarketNo", m_sStockType);
				}
			}

		}

		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	//设置委托请求数据
	protected byte[] setSpecialEntrustStock(Req req) throws Exception
	{
		String strFeildDebtInfo = "";
		String Direction = "";
		try {
			req.addFunction();

			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);

			switch(m_nDirection)
			{
				case 1:
				case 3:
				case 5:
					Direction = "B";
					break;
				case 2:
				case 4:
				case 6:
					Direction = "S";
					break;
				default:
					Direction = "S";
					break;

			}
			req.SetString("Direction", Direction);
			req.SetString("Price", m_sPrice);

			req.SetString("Volume", m_sVolume);

			String sLimitedSaleOutDate[] = null;
			String	strLimitedSaleOutDate =
					TztDealPassParam
						.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
			try {
				sLimitedSaleOutDate = strLimitedSaleOutDate.split(",");
			} catch (Exception e) {
				 sLimitedSaleOutDate = new String[] { "0", "0", "0", "0", "0",
						"0" } ;
				
			}
			// Joins fields 2 to 5 of the comma list with "|", for example "a,b,c,d,e,f" gives
			// "c|d|e|f|". If split throws, the six-zero default gives "0|0|0|0|". A list shorter
			// than six fails here, so DEBITSTR and the type fields are not sent.
			strFeildDebtInfo = sLimitedSaleOutDate[2] +"|"+sLimitedSaleOutDate[3] +"|"+
					sLimitedSaleOutDate[4] +"|"+sLimitedSaleOutDate[5] +"|";
			
			req.SetString("DEBITSTR", strFeildDebtInfo);
			// The 2013 protocol takes PRICETYPE and CREDITTYPE as separate fields. Otherwise both
			// are packed into HsString as CRLF-separated "key=value" lines.
			if (Rc.m_bProtocol2013) {
				req.SetString("PRICETYPE", "0");
				req.SetString("CREDITTYPE", ""+m_nDirection);
			}else{
				req.SetString("HsString", "\r\n"+"PRICETYPE"+"=0"+"\r\n"
						+ "CREDITTYPE"+"="+m_nDirection+"\r\n");
			}
		

		}

		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public TztEntrustRzrqStruct pEntrustStruct;
	protected byte[] setEntrustStock(Req req) throws Exception
	{
		if(pEntrustStruct!=null ){
			if(!pEntrustStruct.isEntrustStructEmpty())
			{
				try {
					req.addFunction();
					req.SetString("account",pEntrustStruct.getAccount());
					req.SetString("StockCode",pEntrustStruct.getStockCode());
					
					req.SetString("WTACCOUNT",pEntrustStruct.getWTAccount());
					req.SetString("WTACCOUNTTYPE",pEntrustStruct.getWTAccountType());
					req.SetString("Direction",pEntrustStruct.getDirection());
					req.SetString("Volume",pEntrustStruct.getVolume());
					req.SetString("Price",pEntrustStruct.getPrice());
					req.SetString("PRICETYPE",pEntrustStruct.getPriceType());
					req.SetString("CREDITTYPE",pEntrustStruct.getCREDITTYPE());
					if(pEntrustStruct.isShowCONTRACTNUMBER()){
						req.SetString("CONTRACTNUMBER",pEntrustStruct.getCONTRACTNUMBER());
					}
					if(pEntrustStruct.isShowContactId()){
						req.SetString("contactId",pEntrustStruct.getContactId());
					}
					req.SetString("CommBatchEntrustInfo", pEntrustStruct.getCommBatchEntrustInfo());
				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
				// 委托数据只使用一次
				pEntrustStruct = null;
			}

		}
		return null;

	}
	
	//资产划转请求
	public byte[] setTransfercollateralAction(Req req) throws Exception
	{
		try {
				req.addFunction();
				// Page 1989 uses the ordinary account and m_aGPAccountList, and every other page
				// uses the margin account list.
				if(pageData.m_nPageType == 1989 )
				{
					req.SetString("Account",Rc.curAccount.account);
				}
				else
				{
					req.SetString("Account",Rc.curRZRQAccount.account);

				}
				req.SetString("StockCode",m_sStockCode);
				if(pageData.m_nPageType == 1989 )
				{
					req.SetString("WTAccount", m_aGPAccountList[m_nSelectIndex1][0]);
					req.SetString("WTAccountType", m_aGPAccountList[m_nSelectIndex1][1]);
				}
				else
				{
					req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
					req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
				}
				// Selection 0 sends direction "1" and anything else sends "2".
				req.SetString("Direction",m_nSelectIndex2 == 0?"1": "2");
				req.SetString("Volume",m_sVolume);
				// Only counter types 0 and 2 add the paired account fields. For type 2, CREDITTYPE
				// is m_nSelectIndex2 + 1, so it matches the direction code.
				if(Rc.cfg.m_nGuiTaiType == 0)
				{
					if( Rc.cfg.QuanShangID == 2303 )
					{
						req.SetString("PFUNDACCOUNT",Rc.curRZRQZJAccount.m_FundAccount);
					}
					else
					{
						req.SetString("PFUNDACCOUNT",Rc.curRZRQZJAccount.account);

					}
					req.SetString("PWTACCOUNT",  m_aGPAccountList[m_nSelectIndex3][0]);
					req.SetString("Lead",Rc.curRZRQZJAccount.m_UserCode);
				}
				else if(Rc.cfg.m_nGuiTaiType == 2)
				{
					req.SetString("PWTACCOUNT",  m_aGPAccountList[m_nSelectIndex3][0]);
					req.SetString("CREDITTYPE",""+(m_nSelectIndex2+1));
				}
				
			}
			catch (Exception e) {
				  TztLog.e("error", TztLog.getStackTraceString(e));
			}
		return null;
	}
	
	
}
