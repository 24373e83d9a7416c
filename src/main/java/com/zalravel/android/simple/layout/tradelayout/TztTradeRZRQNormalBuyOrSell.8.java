package com.zalravel.android.simple.layout.tradelayout;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
	protected String[][] PriceVol;
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	public String[][] m_aUseShiJiaArray;
	protected String[][] m_aAccountList;
	protected TextView mStockCodetxt, mLiuShuiHaoValue, mAccountTextView, mStockNameTextView;
	protected tztEditText mStockCodeEditText, mPriceEditText, mCountEditText;
	protected String m_sStockCode, m_sStockType, m_sPrice, m_sVolume,
			m_SuccStockCode, m_sStockName;
	protected String n_sMaxCount;
	protected String m_sPriceType;
	protected String m_WTACCOUNTTYPE;
	protected int m_nKYindex; // 服务器返回的可用数量在二维数组中的index
	protected String needCheck;
	protected int m_nDirection; 
	public boolean m_bIsPriceToChangeCount;
	protected int _nCustomSpinnerColor, _nCustomSpinnerSelColor;
	protected boolean m_bDataPrepared;
	public TztEntrustRzrqStruct pEntrustStruct;

	public void GoToTradeInfo() {
		if(m_bHaveSending)
		{
			return;
		}
		m_sStockCode = mStockCodeEditText.getText().toString();
		String sPrice = mPriceEditText.getText().toString();
		m_sVolume = mCountEditText.getText().toString();
		m_sStockName = mStockNameTextView == null?m_sStockName:mStockNameTextView.getText().toString();

		boolean bCanDeal = true;
		// bCanDeal is false when a market-price list exists and the selected entry is out of range
		// or its second column is not "0". A false value skips both the price-format check and the
		// limit-price warning.
		if (m_aUseShiJiaArray != null
				&& (m_aUseShiJiaArray == null || !(m_nSelectIndex7 < m_aUseShiJiaArray.length
						&& m_aUseShiJiaArray[m_nSelectIndex7][1].equals("0"))))
			bCanDeal = false;
		// The form is processed only once a stock lookup has succeeded for exactly the typed code.
		// Anything else falls through to the generic prompt at the end.
		if (!Pub.IsStringEmpty(m_SuccStockCode)
				&& m_SuccStockCode.equals(m_sStockCode)) {
			if (m_sStockCode.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入证券代码!",
						3);
				return;
			}
			if (sPrice.equals("")) {
				startDialog(901, record.m_sDialogTitle, "请输入股票价格!",
						3);
				return;
			}
			if (!Pub.IsNumLetter(m_sStockCode)) {
			startDialog(901,
			record.m_sDialogTitle, "证券代码有误!", 3);
			return; }
			if (!Pub.IsFloatFormat(sPrice, true) && bCanDeal) {
				startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入",
						3);
				return;
			}
			if (!Pub.IsIntFormat(m_sVolume, true)) {
				m_sVolume = "";
				startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入!",
						3);
				return;
			}

			m_sPrice = mPriceEditText.getText().toString();

			record.CloseSysKeyBoard();

			String tip = "";
			if (Rc.cfg.QuanShangID == 2800
					|| Rc.cfg.QuanShangID == 2801)
				tip += Rc.curRZRQAccount.m_UserName + "\r\n";
			tip += "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
					+ "\r\n证券代码：" + m_sStockCode + "\r\n证券名称："
					+ m_sStockName + "\r\n委托价格：" + m_sPrice + "\r\n委托数量："
					+ m_sVolume + "\r\n\r\n";
			// 涨跌停价格提示
			boolean bFalg = true;
			String sPriceSell = "";
			String sPriceBuy = "";
			int nPriceSell = 0;
			int nPriceBuy = 0;
			// Prices are scaled by 1000 and cast to int before comparing, so 10.256 becomes 10256.
			// Digits past the third decimal are truncated.
			float TempParm = 1000;
			int cur = 0;
			if (bCanDeal) {

				try {
					// Per the messages built below, column 1 of row 1 is compared as the upper
					// limit and column 3 as the lower limit. Empty, "0" or "--" in either disables
					// the warning.
					sPriceSell = PriceVol[1][1];
					sPriceBuy = PriceVol[1][3];
					if (Pub.IsStringEmpty(sPriceSell)
							|| Pub.IsStringEmpty(sPriceBuy))
						bFalg = false;
					if (sPriceSell.equals("0") || sPriceBuy.equals("0"))
						bFalg = false;
					if (sPriceSell.equals("--") || sPriceBuy.equals("--"))
						bFalg = false;
					if (bFalg) {
						nPriceSell = (int) (Pub
								.parseFloat(sPriceSell) * TempParm);
						nPriceBuy = (int) (Pub
								.parseFloat(sPriceBuy) * TempParm);
						// A price that fails to parse here aborts with an error dialog, and no
						// confirmation is shown.
						try {
							cur = (int) (Pub
									.parseFloat(m_sPrice) * TempParm);
						} catch (Exception e) {
							startDialog(901, "温馨提示",
									"价格错误，请重新输入",
									3);
							return;
						}
						// The warning is only appended to the tip, so the order can still be
						// confirmed. Any exception in this block leaves the tip without a warning.
						String errorTip = "";
						if (cur > nPriceSell) {
							errorTip += "委托价格超过涨停价，";
						}
						if (cur < nPriceBuy) {
							errorTip += "委托价格低于跌停价，";
						}
						if (!Pub.IsStringEmpty(errorTip))
							errorTip += "交易可能不会成功。\r\n\r\n";
						tip += errorTip;
					}
				} catch (Exception e) {

				}
			}

			// The entrust struct is built before the confirmation dialog opens, from the values
			// validated above.
			setTradeEntrustStruct();
			// Directions 1, 3 and 5 get a buy button and 2, 4 and 6 a sell button. The dialog id
			// is 4000 plus the direction. Other directions fall back on the page type, and if that
			// matches neither, no dialog is shown.
			if (m_nDirection == 1) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				startDialog(4001, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 2) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4002, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 3) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				startDialog(4003, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 4) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4004, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 5) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				startDialog(4005, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (m_nDirection == 6) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4006, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (pageData.m_nPageType == 4022) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=买入\r\n0=取消");
				startDialog(4022, pageData.m_sTitle, formatMsg(tip), 0);
			} else if (pageData.m_nPageType == 4023) {
				TztDealPassParam.SetParam("PARAM_DialogBUTTONS", "1=卖出\r\n0=取消");
				startDialog(4023, pageData.m_sTitle, formatMsg(tip), 0);
			}
			return;
		}
		startDialog(901, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。",
				3);
	}
	
	/**
	 * The button label comes from key "1" of PARAM_DialogBUTTONS, so it must be set before this is
	 * called.
	 */
	public String formatMsg(String strMsg) {
		if (TztQuanShangIDCheck.IsGjscStyleHq()) {
			String sParams = TztDealPassParam.GetParam("PARAM_DialogBUTTONS", false);
			if (!Pub.IsStringEmpty(sParams)) {
				String btnName = record.GetStringByName(sParams, "1");
				if (!Pub.IsStringEmpty(btnName)) {
					return String.format(strMsg + "是否%s该证券?", btnName);
				}
			}
		} 
		return strMsg + "是否同意发出该笔委托?";
	}
	
	public void setTradeEntrustStruct() {
		// On any exception the struct is replaced by an empty one and the error is logged.
		pEntrustStruct = new TztEntrustRzrqStruct();
		try {
			pEntrustStruct.setAccount(Rc.curRZRQAccount.account);
			pEntrustStruct.setStockCode(m_sStockCode);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			pEntrustStruct.setDirection((m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5) ? "B" : "S");
			pEntrustStruct.setVolume(m_sVolume);
			
			//价格处理
			if(m_ShiJiaWeiTuoLayout != null)
			{
				// When market-price entrust is selected, the price sent is "1" and the order is
				// described by m_sPriceType.
				if(m_nSelectIndex7 > 0) //选中了市价委托
				{
					pEntrustStruct.setPrice("1");
				}
				else
					pEntrustStruct.setPrice(m_sPrice);
				pEntrustStruct.setPriceType(m_sPriceType);
			}
			else
			{
				pEntrustStruct.setPrice(m_sPrice);
				pEntrustStruct.setPriceType("0");
			}
			
			// CREDITTYPE carries the raw direction number, while Direction carries only "B" or
			// "S".
			pEntrustStruct.setCREDITTYPE("" + m_nDirection);
			if (Rc.cfg.m_nGuiTaiType == 2
					&& m_nSelectIndex6 == 1 && mLiuShuiHaoValue != null
					&& mLiuShuiHaoValue.getText() != null) {
				pEntrustStruct.setContactId(mLiuShuiHaoValue.getText().toString());
				pEntrustStruct.setShowContactId(true);
			}
			
		} catch (Exception e) {
			pEntrustStruct = new TztEntrustRzrqStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public void setCurAccount(int index) {
		if (mAccountTextView == null) {
			return;
		}
		// An index outside the list shows the placeholder text and clears the maximum count.
		if (m_aAccountList != null && m_aAccountList.length > index) {
			mAccountTextView.setText(m_aAccountList[index][0]);
			mAccountTextView.setTextColor(_nCustomSpinnerSelColor);
			if ((pageData.m_nPageType == 4002 || pageData.m_nPageType == 4006)
					&& (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502)) {
				if (m_nKYindex >= 0 && isCanDealItem() && pageData.m_pDwRect[0].length > m_nKYindex) {
					n_sMaxCount = pageData.m_pDwRect[m_nSelectIndex4][m_nKYindex];
				} else {
					n_sMaxCount = "";
				}
			} else {
				if (m_aAccountList != null) {
					n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
				}
			}
			if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1600) {
				n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
			}
			setShiJiaWeiTuo(m_aAccountList[index][1]);
			
		} else {
			mAccountTextView.setText("点击选择帐号");
			mAccountTextView.setTextColor(_nCustomSpinnerColor);
			n_sMaxCount = "";
		}
		
		// Only the integer part of the maximum count is kept, so "1500.00" becomes "1500". A value
		// starting with "." is left unchanged.
		if(!Pub.IsStringEmpty(n_sMaxCount) && n_sMaxCount.indexOf(".") > 0 )
			n_sMaxCount = n_sMaxCount.substring(0,n_sMaxCount.indexOf("."));
		
		RefreshLayout();
	}

	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus) {
		super.onFocusChange(editText, hasFocus);
		if (editText == mPriceEditText) {
			m_sPrice = mPriceEditText.getText().toString();
			// When focus leaves a non-empty, editable price field, the available quantity is
			// requested again. The flag marks that request as price-driven.
			if (m_sPrice.equals("") == false) {
				if (mPriceEditText.isEnabled() && mPriceEditText.isClickable()
						&& !hasFocus
						&& IsCanReqForCanUseCount(pageData.m_nPageType)) {
					m_sPrice = mPriceEditText.getText().toString();
					m_bIsPriceToChangeCount = true;
					createReq(false);
				}
			}
		} 
	}

	@Override
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String sCurCode = edittext.getText().toString();
				if (edittext == mStockCodeEditText) {
					if(mStockCodetxt != null) mStockCodetxt.setText(sCurCode);
					if(Pub.IsNumLetter(sCurCode)){
						// A new request is sent only for an alphanumeric code of at least six
						// characters that differs from the current one. This also resets the
						// account selection and the prepared flag.
						if (sCurCode.length() >= 6
								&& !sCurCode.equals(m_sStockCode)) {
							m_sStockCode = sCurCode;
							m_nSelectIndex1 = 0;
							m_bDataPrepared = false;
							createReq(false);

							record.CloseSysKeyBoard();
							StartRefreshStock();
						} else if (sCurCode.length() >= 6) {
							CancelRefreshStock();
							return;
						} else{
							CancelRefreshStock();
							ClearCodeInfo();
						}
					}
					
	
					RefreshLayout();
				} else if (edittext == mCountEditText) {
					m_sVolume = sCurCode;
				} 
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

	}
	
	protected byte[] setQueryBuyMaxNum(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", "");
			req.SetString("WTACCOUNTTYPE", "");
			String sTemp;
			String direction;
			switch (m_nDirection) {
			case 1:
			case 3:
			case 5:
				sTemp = "B";
				direction = "" + m_nDirection;
				break;
			case 2:
			case 4:
			case 6:
				sTemp = "S";
				direction = "" + m_nDirection;
				break;
			case 7:
				if (m_nSelectIndex2 == 0) {
					sTemp = "0s";
					direction = "8";
				} else if (m_nSelectIndex2 == 1) {
					sTemp = "0t";
					direction = "9";
				} else {
					sTemp = "";
					direction = "0";
				}
				break;
			default:
				if (pageData.m_nPageType == 4025) {
					if (Rc.cfg.QuanShangID != 1100 && Rc.cfg.QuanShangID != 3002) {
						sTemp = "0w";
					} else {
						sTemp = "0";
					}
					direction = "0";
				} else {
					sTemp = "";
					direction = "0";
				}
				break;
			}

			// Action 461 sends no price, direction or credit fields.
			if (req.action != 461) {
				req.SetString("Price",	m_sPrice);
				req.SetString("Direction", sTemp);
				req.SetString("NeedCheck", needCheck);
				// With the 2013 protocol the fields are sent separately. Otherwise they are packed
				// into HsString as CRLF-separated key=value lines.
				if(Rc.m_bProtocol2013)
				{
					req.SetString("CREDITTYPE", "" + direction);
					req.SetString("PRICETYPE", "0");
				}else
				{
					req.SetString("HsString",
							"\r\nCREDITTYPE=" + direction + "\r\nPRICETYPE=0\r\n");
				}
			} 
			if (Rc.cfg.IsDuliHqQuanShang()) {
				req.SetString("Account", Rc.curRZRQAccount.account);
				req.SetString("Accountlist", "1");
				req.SetString("Price", m_sPrice);
				req.SetString("AccountIndex", "1");
				if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
					req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
				}
			} else {
				req.SetString("AccountList", "1");
				if (!Pub.IsStringEmpty(m_sStockType)) {
					req.SetString("NewMarketNo", m_sStockType);
				}
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected byte[] setSpecialEntrustStock(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Direction", (m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5) ? "B" : "S");
			req.SetString("Price", m_sPrice);
			req.SetString("Volume", m_sVolume);
			String str = TztDealPassParam.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
			String[] arrStrings;
			try {
				// A null parameter makes split throw, and the fallback of six zeros yields
				// DEBITSTR "0|0|0|0|". Fields 2 to 5 are joined with a trailing "|". Fewer than
				// six fields throws to the outer catch, which skips the remaining fields.
				arrStrings = str.split(",");
			} catch (Exception e) {
				arrStrings = new String[] { "0", "0", "0", "0", "0", "0" };
			}
			req.SetString("DEBITSTR", arrStrings[2] + "|" + arrStrings[3] + "|" + arrStrings[4] + "|" + arrStrings[5] + "|");
			if(Rc.m_bProtocol2013)
			{
				req.SetString("PRICETYPE", "0");
				req.SetString("CREDITTYPE", "" + m_nDirection);
				
			}else
			{
				req.SetString("HsString",
						"\r\nPRICETYPE=0\r\nCREDITTYPE=" + m_nDirection + "\r\n");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

}
