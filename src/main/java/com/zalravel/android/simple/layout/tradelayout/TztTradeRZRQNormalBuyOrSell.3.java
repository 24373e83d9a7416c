package com.zalravel.android.simple.layout.tradelayout;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import java.util.ArrayList;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
	

	@Override
	public void DealDialogAction(int nIndex, int nCurrentIndex, String text) {
		switch (nIndex) {
		case 117:
			m_sStockType = "";
			m_WTACCOUNTTYPE = "";
			mStockCodeEditText.setText(m_aStockList[nCurrentIndex][0]);
			break;
		case 408:
		case 907:
			// Direction 5 with dialog 408 only moves the selected row and its debit amount, then
			// returns early so the stock-list handling below never runs for it.
			if (nIndex == 408 && m_nDirection == 5)
			{
				m_nSelectIndex4 = nCurrentIndex;
				setStockValue(m_nSelectIndex4);
				// The debit amount is copied only for counter type 0 outside IDs 2100/2101, and
				// only when the row and column exist. Otherwise the amount field keeps its old
				// text.
				if (Rc.cfg.m_nGuiTaiType == 0 && !(Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
						&& d.m_pDwRect != null && m_nSelectIndex4 >= 0 && m_nSelectIndex4 < d.m_pDwRect.length
						&& d.m_pDwRect[m_nSelectIndex4] != null
						&& m_nDebitAmountIndex < d.m_pDwRect[m_nSelectIndex4].length) {
					m_sStrMoneyTextValue = d.m_pDwRect[m_nSelectIndex4][m_nDebitAmountIndex];
					m_sStrMoneyTextValue = this.getFormatString(m_sStrMoneyTextValue, 2);
					mMoneyTextValue.setText(m_sStrMoneyTextValue);
				}
				return;
			}
			// Row 0 is never taken as a stock, so only indexes 1 and up go on.
			if(nCurrentIndex < 1) {
				return;
			}
			if(m_aStockList == null || m_aStockList.length < 0) {
				return;
			}
			// The configured columns are used only when both fit the chosen row. Otherwise the
			// fixed columns 0 (code) and 2 (account type) are read instead.
			if(m_nALStockCodeIndex >= 0 && (m_nALStockCodeIndex < m_aStockList[nCurrentIndex].length)
				&& (m_nALWTAccountTypeIndex >= 0) && (m_nALWTAccountTypeIndex < m_aStockList[nCurrentIndex].length)) {
				m_sStockCode = m_aStockList[nCurrentIndex][m_nALStockCodeIndex];
				m_sStockType = m_aStockList[nCurrentIndex][m_nALWTAccountTypeIndex];
				m_WTACCOUNTTYPE = m_aStockList[nCurrentIndex][m_nALWTAccountTypeIndex];
			}
			else { // 访问越界未初始化过.
				m_sStockCode = m_aStockList[nCurrentIndex][0];
				m_sStockType = m_aStockList[nCurrentIndex][2];
				m_WTACCOUNTTYPE = m_aStockList[nCurrentIndex][2];
			}
			// The list is dropped once a row is taken. createReq then sees a non-empty
			// m_sStockCode and sends the max-quantity query rather than createReqWithoutLink.
			m_aStockList = null;
			createReq(false);
			break;
		case 403:
		case 415:
		case 416:
		case 7114:
			m_nSelectIndex4 = nCurrentIndex;
			setStockValue(m_nSelectIndex4);
			break;

		case 418:
		{
			if (m_bShowLiuShuiHao) {
				// Selector 0 sends the stock code as the 418 private data. Any other value fills
				// and sends the serial-number column instead.
				if (this.m_nSelectIndex6 == 0) {
					m_nSelectIndex4 = nCurrentIndex;
					mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					// 请求
					Req req = new Req(418, 1, this, 1);
					req.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][this.m_nLshStockCodeIndex];
					req.IsBg = false;
					req.sendData();
				} else {
					m_nSelectIndex4 = nCurrentIndex;
					if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex) {
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][this.m_nLshStockCodeIndex]);
					}
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][this.m_nLiuShuiHaoIndex]);
					Req req = new Req(418, 1, this, 1);
					req.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
					req.IsBg = false;
					req.sendData();
				}
			}

		}
			break;
		case 445:
			if (m_bShowLiuShuiHao) {
				m_nSelectIndex4 = nCurrentIndex;
				// The serial number and amount are filled only when selector 6 is not 0.
				if (this.m_nSelectIndex6 != 0) {
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][this.m_nLiuShuiHaoIndex]);
					m_sStrMoneyTextValue = lsFuZaiDetail[m_nSelectIndex4][this.m_nShangQianIndex];
					mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
				}
			}
			break;
		case 947:
			if (nCurrentIndex == 4) {
				BackPage();
			}
			break;
		case 901:
			break;
		case 920:
			m_nSelectIndex5 = nCurrentIndex;
			mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex5)[0]);
			m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1];
			mMoneyTextValue.setText(m_sStrMoneyTextValue);
			break;
		case 909:
			// The flag is one-shot. The first 909 choice after it is set picks the entrust mode
			// and clears it, and later choices pick the account row.
			if(m_bWeiTuoFangShiBool){
				m_nSelectIndex7 = nCurrentIndex;
				if(m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length){
					setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
				}
				m_bWeiTuoFangShiBool = false;
			}else{
				m_nSelectIndex1 = nCurrentIndex;
				setCurAccount(m_nSelectIndex1);
			}
			break;
		}

		// For every listed page type, option 23 marks the data as prepared. The createReq that
		// follows then takes the order-submit branch (400, or 477 on 4006) instead of the query
		// branch.
		if (nCurrentIndex == 23) {
			switch (nIndex) {
			case 4001:
			case 4022:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4002:
			case 4023:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4003:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4005:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4004:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			case 4006:
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			}
		} else if (nCurrentIndex == 4) {
			switch (nIndex) {
			case 903:
				break;
			}
		}
	}

	/**
	 * Column widths are checked against row 0 only, so every row is expected to be as wide as row
	 * 0. The price is cleared and repaint runs even when no row is filled.
	 */
	protected void setStockValue(int dataIndex) {

		m_sPrice = "";
		if (d.m_pDwRect != null && d.m_pDwRect.length > dataIndex
				&& d.m_pDwRect[0].length > m_nStockCodeIndex) {
			mStockCodeEditText.setText(d.m_pDwRect[dataIndex][this.m_nStockCodeIndex]);
			if (m_nKYindex >= 0 && d.m_pDwRect[0].length > m_nKYindex) {
				m_sStrMoneyBuyTextValue = d.m_pDwRect[dataIndex][this.m_nKYindex];
				// The raw available amount is kept as the max count, while the text view shows it
				// formatted to 2 places.
				n_sMaxCount = m_sStrMoneyBuyTextValue;
				mMoneyBuyTextValue.setText(this.formatDanWei(m_sStrMoneyBuyTextValue, 2));
			}
		}

		repaint();
	}

	protected TextView mMoneyTextValue;
	protected TextView mMoneyBuyTextValue;
	protected TextView mLiuShuiHaoValue;
	protected tztEditText mStockCodeEditText;
	protected LinearLayout mAccountLayout;

	protected int m_nShangQianIndex;
	protected int m_nLiuShuiHaoIndex;
	protected int m_nDebitAmountIndex;
	protected String[][] m_aAccountList;// 股东帐号列表
	protected String[][] m_aStockList;// 股票列表
	protected int m_nStockCodeIndex;
	protected int m_nLshStockCodeIndex;
	protected String[][] lsFuZaiDetail;
	ArrayList<String[]> lsLiuShuiHao;
	public boolean m_isCreateReqJyRefresh;
	protected int m_nKYindex;
	protected String n_sMaxCount;
	protected String m_sStockCode;
	protected String m_sStockType;
	protected String m_sPrice;
	protected String m_sStrMoneyTextValue;
	protected String m_sStrMoneyBuyTextValue;
	protected String m_WTACCOUNTTYPE;
	protected int m_nDirection;// 买卖方向

	protected boolean m_bShowLiuShuiHao;// 是否显示“委托流水号”一行
	protected boolean m_bDataPrepared;

	public boolean m_bWeiTuoFangShiBool;
	public int m_nALWTAccountTypeIndex;
	public int m_nALStockCodeIndex;

	@Override
	public void createReq(boolean bgFalg) {
		// Cleared here and set by createJyRefreshReq, so this flag tells which of the two built
		// the current request.
		m_isCreateReqJyRefresh = false;
		m_bHaveSending = true;
		Req req = null;
		// Page types 4001/4003/4005/4022 query with 428 and 4002/4004/4006/4023 with 429, matching
		// BuySell 0 and 1 in setQueryWeituoPrice33.
		switch (d.m_nPageType) {
		case 4001:
		case 4022:
			if (!m_bDataPrepared) {
				// The layout is set up before SetReqStockCode, so a request made before the view
				// exists still has its fields.
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					req = new Req(428, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				req = new Req(400, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
			break;
		case 4002:
		case 4023:
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					req = new Req(429, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				req = new Req(400, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
			break;

		case 4003:
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					req = new Req(428, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				} else {
					createReqWithoutLink();
					// Only IDs 1500 and 1502 also send 7108 when there is no stock code.
					if (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502) {
						Req InquireDBPBal = new Req(7108, 1, TztTradeRZRQNormalBuyOrSell.this,
								1);
						InquireDBPBal.IsBg = bgFalg;
						InquireDBPBal.sendData();
					}
					return;
				}
			} else {
				req = new Req(400, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
			break;

		case 4005:
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					// 4005 sends its own query and leaves req null, so the shared send below does
					// not send it twice.
					Req req1 = new Req(428, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
					req1.IsBg = bgFalg;
					req1.sendData();
				} else {
					createReqWithoutLink();
				}
			} else {
				req = new Req(400, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
			break;

		case 4004: {
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					req = new Req(429, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				} else {
					createReqWithoutLink();
					if (Rc.cfg.QuanShangID == 1500
							|| Rc.cfg.QuanShangID == 1502) {
						Req InquireDBPBal = new Req(7108, 1, TztTradeRZRQNormalBuyOrSell.this,
								1);
						InquireDBPBal.IsBg = bgFalg;
						InquireDBPBal.sendData();
					}
					return;
				}
			} else {
				req = new Req(400, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
				req.IsRetry = false;
			}
		}
			break;

		case 4006: {
			if (!m_bDataPrepared) {
				if (mAccountLayout == null) {
					onInit();
				}
				if (Pub.IsStringEmpty(m_sStockCode)) {
					SetReqStockCode();
				}
				if (Pub.IsStringEmpty(m_sStockCode) == false) {
					Req req1 = new Req(429, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
					req1.IsBg = bgFalg;
					req1.sendData();
					// 417 goes out after 429 only for counter type 2 with ID 3500.
					if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500) {
						Req req2 = new Req(417, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
						req2.IsBg = bgFalg;
						req2.sendData();
					}
					return;
				} else {
					// For counter type 2, 445 is sent before the request without a stock code.
					if (Rc.cfg.m_nGuiTaiType == 2) {
						Req req1 = new Req(445, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
						req1.IsBg = bgFalg;
						req1.sendData();
					}
					createReqWithoutLink();
					return;
				}
			} else {
				if (bHavadSpecifySelLCouponPayments()) {
					req = new Req(477, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
					req.IsRetry = false;
				} else {
					req = new Req(400, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
					req.IsRetry = false;
				}
			}
		}

			break;
		}
		// req is null when a case already sent its own request or the page type is not listed.
		if (req != null) {
			req.IsBg = bgFalg;
			req.sendData();
		}
	}

	@Override
	public void createJyRefreshReq(boolean bgFalg) {
		// A refresh only re-sends the max-quantity query. It never submits an order, calls onInit
		// or sends a request without a stock code.
		m_isCreateReqJyRefresh = true;
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 4001:
		case 4022:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(428, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;
		case 4002:
		case 4023:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(429, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;

		case 4003:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(428, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;

		case 4005:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(428, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;
		case 4004:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(429, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;
		case 4006:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
				req = new Req(429, 1, TztTradeRZRQNormalBuyOrSell.this, 1);
			}
			break;
		}
		if (req != null) {
			req.IsBg = bgFalg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Clearing the flag here means a prepared state lasts for one request only; the next
		// createReq goes back to the 428/429 max-quantity query.
		m_bDataPrepared = false;
		switch (req.action) {
		case 400:
			return setEntrustStock(req);
		case 33:
			return setQueryWeituoPrice33(req);
		case 428:
		case 429:
			return setQueryBuyMaxNum(req);
		case 7108:
			return setRZRQ_InquireEntrust(req);
		case 445:
			return setQuery445(req);
		case 417:
			return setRZRQ_InquireEntrust(req);
		case 402:
		case 406:
		case 408:
			// The dialog variant is used only for direction 5 on counter type 0, outside IDs 1300,
			// 1202 and 3300.
			if ((m_nDirection == 5) && (Rc.cfg.m_nGuiTaiType == 0)
					&& (Rc.cfg.QuanShangID != 1300)
					&& (Rc.cfg.QuanShangID != 1202)
					&& (Rc.cfg.QuanShangID != 3300)) {
				return setRZRQ_InquireBalance_CanDialog(req);
			} else {
				return setRZRQ_InquireBalance(req);
			}
		case 407:
			return setRZRQ_InquireEntrust407(req);
		case 477:
			return setSpecialEntrustStock(req);
		case 403:
		case 415:
		case 416:
		case 418:
		case 7114:
			return setRZRQ_InquireEntrust(req);
		}
		return null;
	}


	public byte[] setQueryWeituoPrice33(Req req) throws Exception {
		// Page types not listed keep "0" for both values.
		String entrustBs = "0";
		String entrustBsType = "0";// 当前买卖方向（融资买入：0；融券卖出：1）
		switch (d.m_nPageType) {
		case 4001:
		case 4003:
		case 4005:
		case 4022:
			entrustBsType = "0";
			entrustBs = "0";
			break;
		case 4002:
		case 4004:
		case 4006:
		case 4023: {
			entrustBsType = "1";
			entrustBs = "1";
			break;
		}
		default:
			break;
		}
		try {
			req.m_PrivateData = entrustBsType;
			req.addFunction();
			req.SetString("StockCode", m_sStockCode);
			req.SetString("BuySell", entrustBs);
			req.SetString("NewMarketNo", m_sStockType);
			// The account type always comes from the first account row, whatever account is
			// selected. A null or empty list throws here, and the exception is logged and
			// swallowed; the method always returns null.
			req.SetString("WTACCOUNTTYPE", m_aAccountList[0][1]);
			req.SetString("Price", m_sPrice);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

}
