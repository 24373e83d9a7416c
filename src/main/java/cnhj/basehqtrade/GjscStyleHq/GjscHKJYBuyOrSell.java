/*
 * Drives a Hong Kong stock order form whose mode comes from pageData.m_nPageType: buy for 16010,
 * sell for 16011 and odd-lot sell for 16016. Typing a five-character code sends a quote request
 * (action 43). Its answer fills NewHqData and the PriceVol ladder, then sends a per-page query
 * (5100 or 5101) that returns the account, lot size, exchange rate, maximum quantity and
 * price-band table. A separate 5112 maximum-quantity query can follow. The band table in
 * nPriceLevel sets moveStep and dotValid for the price step buttons. Confirming the dialog sets
 * m_bDataPrepared, so createReq sends 5102 with the fields staged in pEntrustStruct; view updates
 * from answers are posted through runOnUiThread.
 */
package cnhj.basehqtrade.GjscStyleHq;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztWidgetSpinner;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscHqHKTimeOutLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.LonNow2013Data;
import cnhj.basehqtrade.GjscStyleHq.GjscHqTrendUtil.StockStruct;
import cnhj.basehqtrade.hkstocktong.ViewPageAdapter;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;
import com.zalravel.android.simple.struct.entruststruct.TztEntrustHKTradeStruct;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztGetHKAccount;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class GjscHKJYBuyOrSell extends GjscJYBuyOrSell {
	LinearLayout InScrollViewlayout;
	LinearLayout InScrollViewlayout_6_10;
	/**
	 * Read only by dealWeiTuoTypeByNowTime, where the time rule applies only while both this and
	 * nMin are zero.
	 */
	int nHour;
	int nMin;
	ScrollView pScrollView;
	LonNow2013Data m_pTztLonNow2013Data = new LonNow2013Data();
	/**
	 * Order staged by setTradeEntrustStruct; setEntrust reads it and then sets it back to null.
	 */
	public TztEntrustHKTradeStruct pEntrustStruct;
	/**
	 * Replaced by the zxid field of each quote answer when present; initLonNow2013 fills levels
	 * two to five from NewHqData only while it is above zero and the rights option is on.
	 */
	public int m_nHKWuDangCount = 1;
	/**
	 * Sets HK defaults over the base form's: five-character codes, a count step of 1000, a price
	 * tick of 0.001 shown with three decimals, and an integer moveStep of 1000 used until a band
	 * table arrives.
	 */
	public GjscHKJYBuyOrSell(Activity activity,
							 tztRelativeLayout.RootContainerCallBack pCallBack, int nwidth, CRect pBodyRect) {
		super(activity, pCallBack, nwidth, pBodyRect);
		m_nStockReqLength = 5;
		m_nAddCountOnce = 1000;
		m_WTACCOUNTTYPE = "HKACCOUNT";
		m_nPriceAdd = 0.001f;
		m_fPriceSub = 0.001f;
		dotValid = 3;
		moveStep = 1000;

		m_bHaveWTFS = true;
		// The validity row is shown unless the configuration reports the general edition.
		bShowYouXiaoLayout = !Rc.cfg.pPageAttrSet.bIsGeneralEdition();
		initHeight();

		// Needs pageData.m_nPageType to pick the buy, sell or odd-lot configuration.
		readShiJiaWeiTuoStr();
	}

	boolean m_bAllowStockEditChanged = true;
	protected byte m_byteStockType;

	/**
	 * Rate and lot size from the last 5100 or 5101 answer; CaltZheHeMoney multiplies by BuyRate
	 * and the count step is parsed from BuyUnit.
	 */
	protected String BuyRate = "1";
	protected String BuyUnit = "1000";
	/**
	 * Raw quote slots from the last BinData parse; each price is turned into text by
	 * Pub.ToFloatString with m_nPointSize and m_byteStockType.
	 */
	protected long[] NewHqData;
	protected int m_nPointSize;
	/**
	 * Price bands as rows of [name, lower bound, upper bound, step digits, decimals], sorted by
	 * lower bound; null until the first info answer or the error fallback in SetReqErrorMsg.
	 */
	protected String[][] nPriceLevel;

	/**
	 * Reads each optional section's visibility from the HK trade configuration, replacing the
	 * m_bHaveWTFS value set in the constructor.
	 */
	@Override
	public void initShowItems() {
		m_bHaveWTFS = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsShowWTFS();
		m_bHaveViewPage = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsTrendViewPage();
		m_bHaveCangWei = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsShowCangWei();
		m_bHaveUseAbleMoney = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsShowUseAbleMoney();
		m_bHaveGDAccount = Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsShowGDAccount();
	}

	/**
	 * True when the price type is set to row 1 of m_aUseShiJiaArray, either by the time rule or by
	 * a PRICELEVELS answer of 1.
	 */
	boolean m_bWeiTuoTypeJingJia = false;
	/**
	 * Set when a stock code is already present once the parameters have been read.
	 */
	boolean bFirst = false;
	boolean bShowYouXiaoLayout = false;

	@Override
	public void getStockFromParam() {
		super.getStockFromParam();

		// 去掉H
		if (!Pub.IsStringEmpty(m_StockCode)
				&& m_StockCode.length() > m_nStockReqLength
				&& m_StockCode.toUpperCase().startsWith("H")) {
			// With m_nStockReqLength 5, "H00700" (six characters) becomes "00700"; a
			// five-character code is left alone even if it starts with H.
			m_StockCode = m_StockCode.substring(1, m_StockCode.length());
		}

		// Registers the account taken from the parameters as the current HK account before any
		// request is built.
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount, m_WTACCOUNTTYPE);

		if (!Pub.IsStringEmpty(m_StockCode)) {
			bFirst = true;
		}
	}

	/**
	 * Reports push loads as handled; the posted runnable does nothing.
	 */
	@Override
	public boolean LoadJsByPushType(int nid, int nCount, String sServer,
									String type) {
		post(new Runnable() {

			@Override
			public void run() {
			}
		});

		return true;
	}

	/**
	 * Picks the next request for this page. Before confirmation it sends either a quote load or a
	 * quantity query. After DealDialogAction sets m_bDataPrepared, the same call sends the order
	 * (5102). Other page types send nothing.
	 */
	@Override
	public void createReq(boolean bIsBg) {
		m_bHaveSending = true;
		Req pReq = null;
		switch (pageData.m_nPageType) {
		case 16010:
		case 16011:
		case 16016:
			if (!m_bDataPrepared) {
				createReqOnInitOrRefreshWebLayout(bIsBg);
				if (Pub.IsStringEmpty(m_StockCode)) {
					createReqWithoutLink();
					return;
				} else {
					// Set when the price field loses focus (onFocusChange), so this call
					// re-queries quantity for the new price instead of reloading quotes. Clearing
					// it here makes the following call go back to action 43.
					if (m_bIsPriceToChangeCount) {
						if (pageData.m_nPageType == 16010)
							pReq = new Req(5100, Req.TRADE, this);
						else
							pReq = new Req(5101, Req.TRADE, this);
						m_bIsPriceToChangeCount = false;
					} else {
						pReq = new Req(43, Req.HQ, this);
					}
				}
			} else {
				pReq = new Req(5102, Req.TRADE, this);
				pReq.IsRetry = false;
			}
			break;
		default:
			break;
		}

		if (pReq != null) {
			pReq.IsBg = bIsBg;
			pReq.sendData();
		}
	}

	/**
	 * Fills outgoing request fields by action; each helper writes into pReq and returns null.
	 * Actions not listed here, including 5102, go to the superclass.
	 */
	@Override
	public byte[] setData(Req pReq) throws Exception {
		TztLog.e("setCountTextView", "set " + pReq.action + " in createkQueryBuyNum");
		switch (pReq.action) {
			case 43:
				return setLonNow(pReq);
			case 5100:
			case 5101:
				return setHKQueryBuyStockInfo(pReq);
			case 5112:
				return setHKQueryBuyNum(pReq);
			case 5106:
				return setChiCang(pReq);
			default:
				return super.setData(pReq);
		}
	}

	/**
	 * Handles each answer by action. Every listed action then falls through to dealAfterGetData,
	 * initData and repaint. Other actions are passed to the superclass and return without that
	 * tail.
	 */
	@Override
	synchronized public void getData(final Req pReq) throws Exception {
		TztLog.e("setCountTextView", "get " + pReq.action + " in createkQueryBuyNum");
		switch (pReq.action) {
		case 5100:
			getTradeHKBuyRequestAction(pReq);
			// When 5112 is configured, every buy-info answer is followed by a separate
			// maximum-quantity query; sell answers (5101) are not.
			if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsHKJyBuyorSell_Req5112()) {
				createkQueryBuyNum();
			}
			break;
		case 5101:
			getTradeHKBuyRequestAction(pReq);
			break;
		case 5102:
			getEntrust(pReq);
			if(pReq.action == 5102){
				// After an order answer the pager moves to index 2, the cancel page built third in
				// initViewPager. Without a pager, the holdings web page runs its GoBackOnLoad
				// script.
				if (m_bHaveViewPage) {
					m_pCallBack.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							currIndex = 2;
							viewPager.setCurrentItem(currIndex);
						}
					});
				} else if (m_pChiCangWebLayout != null) {
					m_pChiCangWebLayout.loadUrl("javascript:GoBackOnLoad();");
				}
			}
			break;
		case 43:
			// The quote answer fills NewHqData and PriceVol first, so the ladder update posted
			// next reads the new arrays.
			getLonNow2013(pReq);
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doDealAfterGetDataWuDang(pReq);
				}
			});

			// bvalue stays true for background refreshes. Only a foreground load can block the
			// follow-up query, when the stock's trade flag does not fit the current account.
			boolean bvalue = true;
			if (!pReq.IsBg) {
				bvalue = doDealAfterGetDataSetCurAccountType(pReq);
				final boolean finalBvalue = bvalue;
				m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						doDealAfterGetDataNoRefresh(pReq);
						doDealAfterGetDataShowTimeOut(pReq);
						// 判断当前账号是否符合。
						if (!finalBvalue) {
							// 显示账号选择框
							m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
							ShowAccountListPopWindows();
						}
					}
				});
			}

			// The 5100/5101 query runs only after a foreground quote whose trade flag matched the
			// account. Otherwise the account list opens, and picking an account in
			// DealDialogAction sends that query.
			if (!pReq.IsBg && bvalue) {
				createQueryStock();
			}
			break;
		case 5106:
			getChiCangAction(pReq);
			break;

		case 5112:
			getHKQueryBuyNum(pReq);
			break;
		default:
			super.getData(pReq);
			return;
		}
		dealAfterGetData(pReq);

		// initData failures are only logged, so repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * Sends the account and trading-info query for the page: 5100 for 16010, and 5101 for 16011
	 * and 16016. Other page types send nothing.
	 */
	protected void createQueryStock() {
		Req pReq = null;
		switch (pageData.m_nPageType) {
			case 16010:
				pReq = new Req(5100, Req.TRADE, this);
				break;
			case 16011:
			case 16016:
				pReq = new Req(5101, Req.TRADE, this);
				break;
		}
		if (pReq != null) {
			pReq.IsBg = false;
			pReq.sendData();
		}
	}

	/*
	 * 取可买的最大数量
	 */
	protected void createkQueryBuyNum() {

		// A price at or below 0.0000001 counts as missing: the edit text is tried once, and if the
		// price is still not positive, no query is sent.
		if (Pub.parseFloat(m_Price) < 0.0000001f) {
			if (m_priceEditText.getText() != null) {
				m_Price = m_priceEditText.getText().toString();
			}

			if (Pub.parseFloat(m_Price) < 0.0000001f) {
				return;
			}

		}

		TztLog.e("setCountTextView", "createkQueryBuyNum new Req");
		// With 5112 configured, the dedicated quantity query is used. Otherwise the full 5100 or
		// 5101 query is repeated, and page 16016 gets neither.
		if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsHKJyBuyorSell_Req5112()) {
			Req pReq = new Req(5112, Req.TRADE, this);
			pReq.IsBg = false;
			pReq.sendData();
		} else {
			Req pReq = null;
			switch (pageData.m_nPageType) {
				case 16010:
					pReq = new Req(5100, Req.TRADE, this);
					break;
				case 16011:
					pReq = new Req(5101, Req.TRADE, this);
					break;
			}
			if (pReq != null) {
				pReq.IsBg = false;
				pReq.sendData();
			}
		}
	}

	/**
	 * Builds the 5100/5101 fields. MaxCount is fixed at 100, and PRICELEVELS is column 1 of the
	 * price-type row chosen by m_nSelectIndex2, so that index must be inside m_aUseShiJiaArray.
	 */
	protected byte[] setHKQueryBuyStockInfo(Req pReq) throws Exception {
		try {
			pReq.addFunction();
			pReq.SetString("StockCode", m_StockCode);
			pReq.SetString("MaxCount","100");
			pReq.SetString("PRICELEVELS", m_aUseShiJiaArray[m_nSelectIndex2][1]);// 时价委托类型
			// When the price reads "--", yesterday's close is sent and is also written into the
			// price field on the UI thread.
			if (m_Price.equals("--")) {
				// 没有取到价格时用昨收价
				m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						m_priceEditText.setText(m_sYesStockPrice);
					}
				});
				pReq.SetString("Price", m_sYesStockPrice);
			} else {
				pReq.SetString("Price", m_Price);
			}
			pReq.SetString("AccountIndex", "2");
			if (pReq.action == 5100) {
				pReq.SetString("DIRECTION", "B");
			}
			if (pReq.action == 5101) {
				pReq.SetString("DIRECTION", "S");
				// m_nDirection 9 is the case setTradeEntrustStruct labels odd-lot sell, so
				// ENTRUSTTYPE 1 is added to the sell query.
				if (m_nDirection == 9) {
					pReq.SetString("ENTRUSTTYPE", "1");
				}
			}
			// When Rc.cfg.IsDuliHqQuanShang() holds, the account fields are overridden.
			// QuanShangID 4400 sends a fixed account type; all other IDs send the account
			// currently held by TztGetHKAccount.
			if (Rc.cfg.IsDuliHqQuanShang()) {
				if (Rc.cfg.QuanShangID == 4400) {
					pReq.SetString("AccountIndex", "1");
					pReq.SetString("WTACCOUNTTYPE", "HKACCOUNT");
				} else {
					pReq.SetString("AccountIndex", "2");
					pReq.SetString("wtaccounttype", TztGetHKAccount.GetIns().getCurrentAccountType());
					pReq.SetString("wtaccount", TztGetHKAccount.GetIns().getCurrentAccount());
				}
			}
		} catch (Exception e) {
			// 异常处理
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Sends the code and the current m_Price, which createkQueryBuyNum has already checked is
	 * positive; QuanShangID 2000 also adds account selectors.
	 */
	protected byte[] setHKQueryBuyNum(Req pReq) throws Exception {
		try {
			pReq.addFunction();
			pReq.SetString("StockCode", m_StockCode);
			pReq.SetString("Price", m_Price);

			if (Rc.cfg.QuanShangID == 2000){
				pReq.SetString("AccountIndex", "1");
				pReq.SetString("AccountList", "1");
			}

		} catch (Exception e) {
			// 异常处理
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds nothing when no code is set. The code is sent with the H prefix that
	 * getStockFromParam strips, and the level string depends on the HK rights type.
	 */
	protected byte[] setLonNow(Req pReq) throws Exception {
		if (Pub.IsStringEmpty(m_StockCode))
			return null;

		try {
			pReq.addFunction();
			pReq.SetString("StockCode", "H" + m_StockCode);
			pReq.SetString("Level", Rc.cfg.pHqAttrSet.pTztHqAttrSetTrendlayout.getLevelStr(
					TztAction41094_GetHKRights.getIns().getRightsType()));
			pReq.SetString("AccountIndex", "2");
			pReq.SetString("NewMarketNo", "");
		} catch (Exception e) {
			// 异常处理
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setChiCang(Req pReq) throws Exception {
		try {
			pReq.addFunction();
			pReq.SetString("StartPos", "0");
			pReq.SetString("MaxCount", "1000");
		} catch (Exception e) {
			// 异常处理
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Parses the quote answer. BinData holds separator-delimited fields: code, name and a Base64
	 * base block. Level2Bin, when present, holds a Base64 block of 27 four-byte values for the
	 * deeper book. A parse exception is logged and the method still returns true, keeping whatever
	 * was filled.
	 */
	protected synchronized boolean getLonNow2013(Req pReq) throws Exception {
		// m_Price is cleared so initLonNow2013 derives it again from the price field or the new
		// quotes.
		m_Price = "";
		int nCurrent = 0;
		try {
			m_nHKWuDangCount = pReq.Ans.GetInt("zxid",m_nHKWuDangCount);
			byte[] lonnowData = pReq.Ans.GetBytes("BinData");
			// A missing BinData gives length -1, which is the only case this test catches. The
			// price is then taken from the field and nothing else is parsed.
			if ((lonnowData == null ? -1 : lonnowData.length) < 0) {
				if (Pub.IsStringEmpty(m_Price)) {
					if (m_priceEditText.getText() != null) {
						m_Price = m_priceEditText.getText().toString();
					}
				}

				return true;
			}

			// Hq基本信息
			// 跳过股票代码
			int nTemp = Req.byteSplit(lonnowData, nCurrent);

			nCurrent = nTemp + 1;
			nTemp = Req.byteSplit(lonnowData, nCurrent);
			// The name runs from just past the first separator to the next one; ideographic spaces
			// are removed after trimming.
			m_sStockName = new String(lonnowData, nCurrent, nTemp - nCurrent);
			m_sStockName = m_sStockName.trim();
			m_sStockName = m_sStockName.replace("\u3000", "");

			TztLog.e("checkreqed", "getLonNow2013");
			nCurrent = nTemp + 1;
			nTemp = Req.byteSplit(lonnowData, nCurrent);
			// The third field is Base64 text, decoded directly from the answer bytes.
			byte[] lonNowBaseData = Base64.decode(lonnowData, nCurrent, nTemp - nCurrent, Base64.DEFAULT);

			// 分析实时行情基本信息
			int m_pos = 0;
			// 1.取证券类型
			m_byteStockType = lonNowBaseData[m_pos];
			m_pos++;
			// 2.跳过交易日期
			nCurrent = 6;
			pReq.getString(lonNowBaseData, m_pos, nCurrent, false);
			m_pos += nCurrent;

			// 4.返回Hq实时行情Int数组数据
			NewHqData = new long[37];

			// 27 four-byte values start at offset 7, so value i sits at 7 + 4i and the last at
			// 111. Slot 6 is read as a float and stored as a long; all others are read as
			// integers.
			for (int i = 0; i < 27; i++) {
				if (i == 6) {
					NewHqData[i] = pReq.getFloat(lonNowBaseData, m_pos);
				} else {
					NewHqData[i] = pReq.getInt(lonNowBaseData, m_pos, 4);
				}
				m_pos += 4;
			}
			// Four bytes after the block are skipped, the volume follows at offset 119, and the
			// point size byte is at 123. Slots 28 to 36 of NewHqData stay zero.
			m_pos += 4;
			// 5.返回股票成交量
			NewHqData[27] = pReq.getInt(lonNowBaseData, m_pos, 4);
			m_pos += 4;

			// 6.取PointSize
			m_nPointSize = lonNowBaseData[m_pos];

			// 取分价表数据。
			long[] aOrdValume = null;
			lonnowData = pReq.Ans.GetBytes("Level2Bin");

			int nHqLength = lonnowData == null ? -1 : lonnowData.length;
			// Without Level2Bin, aOrdValume stays null and levels six to ten are shown blank.
			if (nHqLength > 0) {
				aOrdValume = new long[27];
				m_pos = 0;
				lonNowBaseData = Base64.decode(lonnowData, 0, nHqLength, Base64.DEFAULT);
				for (int i = 0; i < 27; i++) {
					aOrdValume[i] = pReq.getInt(lonNowBaseData, m_pos, 4);
					m_pos += 4;
				}
			}
			initLonNow2013(aOrdValume);

			// 分析港股中的实时数据
			m_pTztLonNow2013Data.getLonNow2013(pReq, m_byteStockType);
		} catch (Exception e) {
			// 异常处理
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return true;
	}

	/*
	 * 实时行情请求返回后，执行。数据整理后放到Vol和VolColor数组中
	 */
	public synchronized void initLonNow2013(long[] aOrdValume) {
		// Flattens the quotes into a '|' string with fixed positions, then reads it back as Vol.
		// Each branch below pads with empty fields so the positions never shift. Positions: 0
		// volume, 1 to 4 first bid and ask price and size, 5 previous close, 6 and 7 blank, 8 to
		// 23 levels two to five, 24 and 25 blank, 26 to 45 from aOrdValume.
		if (Pub.IsStringEmpty(m_Price)) {
			if (m_priceEditText.getText() != null) {
				m_Price = m_priceEditText.getText().toString();
			}
		}
		// Default price: sell pages take slot 7, the first bid; the buy page takes slot 13, the
		// first ask. A "--" or negative result falls back to slot 4, then to slot 0, the previous
		// close.
		if (Pub.IsStringEmpty(m_Price)) {
			if (pageData.m_nPageType == 16011
					|| pageData.m_nPageType == 16016) {
				m_Price = Pub.ToFloatString(NewHqData[7], false, true,
						m_nPointSize, m_byteStockType);

			} else {
				m_Price = Pub.ToFloatString(NewHqData[13], false, true,
						m_nPointSize, m_byteStockType);
			}

			if (m_Price.equals("--") || Pub.parseFloat(m_Price) < 0)
				m_Price = Pub.ToFloatString(NewHqData[4], false, true,
						m_nPointSize, m_byteStockType);// 最新

			if (m_Price.equals("--") || Pub.parseFloat(m_Price) < 0)
				m_Price = Pub.ToFloatString(NewHqData[0], false, true,
						m_nPointSize, m_byteStockType);// 昨收
		}

		String sData = "";

		// 成交数量
		sData += Long.toString(NewHqData[5]) + "|";
		sData += Pub.ToFloatString(NewHqData[7], false, true,
				m_nPointSize, m_byteStockType)
				+ "|";
		sData += Long.toString(NewHqData[8]) + "|";
		sData += Pub.ToFloatString(NewHqData[13], false, true,
				m_nPointSize, m_byteStockType)
				+ "|";
		sData += Long.toString(NewHqData[14]) + "|";

		// 昨收
		sData += Pub.ToFloatString(NewHqData[0], false, true,
				m_nPointSize, m_byteStockType)
				+ "|";

		// 涨停
		sData += "" + "|";
		// 跌停
		sData += "" + "|";
		// Levels two to five come from NewHqData when the rights option is on and zxid is above
		// zero. Otherwise they need rights type "1" and a deeper-book block.
		if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.bGetHKRights&&m_nHKWuDangCount > 0) {
			if (NewHqData != null) {
				// Appended in this order, bids land at positions 8 to 15 (slots 9 to 12 and 19 to
				// 22) and asks at 16 to 23 (slots 15 to 18 and 23 to 26), matching rows 3 to 6 of
				// PriceVol.
				sData += Pub.ToFloatString(NewHqData[9], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[10]) + "|";
				sData += Pub.ToFloatString(NewHqData[11], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[12]) + "|";

				sData += Pub.ToFloatString(NewHqData[19], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[20]) + "|";
				sData += Pub.ToFloatString(NewHqData[21], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[22]) + "|";

				sData += Pub.ToFloatString(NewHqData[15], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[16]) + "|";
				sData += Pub.ToFloatString(NewHqData[17], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[18]) + "|";

				sData += Pub.ToFloatString(NewHqData[23], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[24]) + "|";
				sData += Pub.ToFloatString(NewHqData[25], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[26]) + "|";

				sData += "" + "|";
				sData += "" + "|";
			} else {
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";

				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";

				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";

				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";

				sData += "" + "|";
				sData += "" + "|";
			}
			// aOrdValume entries 0 to 9 become bid levels six to ten (positions 26 to 35), and
			// entries 10 to 19 become ask levels six to ten (36 to 45). Entries 20 to 26 are not
			// used.
			if (aOrdValume != null) {
				sData += Pub.ToFloatString(aOrdValume[0], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[1]) + "|";
				sData += Pub.ToFloatString(aOrdValume[2], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[3]) + "|";
				sData += Pub.ToFloatString(aOrdValume[4], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[5]) + "|";
				sData += Pub.ToFloatString(aOrdValume[6], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[7]) + "|";
				sData += Pub.ToFloatString(aOrdValume[8], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[9]) + "|";
				sData += Pub.ToFloatString(aOrdValume[10], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[11]) + "|";
				sData += Pub.ToFloatString(aOrdValume[12], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[13]) + "|";
				sData += Pub.ToFloatString(aOrdValume[14], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[15]) + "|";

				sData += Pub.ToFloatString(aOrdValume[16], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[17]) + "|";

				sData += Pub.ToFloatString(aOrdValume[18], false,
						true, m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[19]) + "|";

			} else {
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";

				sData += "" + "|";
				sData += "" + "|";

				sData += "" + "|";
				sData += "" + "|";
			}
		} else {
			// Without the rights option, the same positions are filled only for rights type "1"
			// with a deeper-book block present; levels two to five still come from NewHqData.
			if ("1".equals(TztAction41094_GetHKRights.getIns().getRightsType()) && aOrdValume != null) {
				sData += Pub.ToFloatString(NewHqData[9], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[10]) + "|";
				sData += Pub.ToFloatString(NewHqData[11], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[12]) + "|";
				sData += Pub.ToFloatString(NewHqData[19], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[20]) + "|";
				sData += Pub.ToFloatString(NewHqData[21], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[22]) + "|";
				sData += Pub.ToFloatString(NewHqData[15], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[16]) + "|";
				sData += Pub.ToFloatString(NewHqData[17], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[18]) + "|";
				sData += Pub.ToFloatString(NewHqData[23], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[24]) + "|";
				sData += Pub.ToFloatString(NewHqData[25], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(NewHqData[26]) + "|";
				sData += "" + "|";
				sData += "" + "|";
			} else {
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
			}
			if ("1".equals(TztAction41094_GetHKRights.getIns().getRightsType()) && aOrdValume != null) {
				sData += Pub.ToFloatString(aOrdValume[0], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[1]) + "|";
				sData += Pub.ToFloatString(aOrdValume[2], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[3]) + "|";
				sData += Pub.ToFloatString(aOrdValume[4], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[5]) + "|";
				sData += Pub.ToFloatString(aOrdValume[6], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[7]) + "|";
				sData += Pub.ToFloatString(aOrdValume[8], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[9]) + "|";
				sData += Pub.ToFloatString(aOrdValume[10], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[11]) + "|";
				sData += Pub.ToFloatString(aOrdValume[12], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[13]) + "|";
				sData += Pub.ToFloatString(aOrdValume[14], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[15]) + "|";
				sData += Pub.ToFloatString(aOrdValume[16], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[17]) + "|";
				sData += Pub.ToFloatString(aOrdValume[18], false, true,
						m_nPointSize, m_byteStockType)
						+ "|";
				sData += Long.toString(aOrdValume[19]) + "|";
			} else {
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";
				sData += "" + "|";

				sData += "" + "|";
				sData += "" + "|";

				sData += "" + "|";
				sData += "" + "|";
			}
		}
		// Vol has 46 fields read by position, so adding or removing any append above shifts every
		// later ladder row.
		String[] Vol = Pub.StringToArray(sData, '|');

		// totalbusiness
		m_sStockCurCount = getVol(Vol, 0);
		// yesterday
		m_sYesStockPrice = getVol(Vol, 5);
		// Row 0, column 5 holds 1 when aOrdValume was present and 0 otherwise.
		PriceVol = new String[][] {

				{ "最新", m_sStockCurPrice, "涨幅", getVol(Vol, 25), "十档",
						(aOrdValume == null ? 0 : 1) + "" },

				{ "涨停", getVol(Vol, 6), "跌停", getVol(Vol, 7), "总量",
						getVol(Vol, 0) },

				{ "买一", getVol(Vol, 1), getVol(Vol, 2), "卖一", getVol(Vol, 3),
						getVol(Vol, 4) },

				{ "买二", getVol(Vol, 8), getVol(Vol, 9), "卖二", getVol(Vol, 16),
						getVol(Vol, 17) },
				{ "买三", getVol(Vol, 10), getVol(Vol, 11), "卖三", getVol(Vol, 18),
						getVol(Vol, 19) },

				{ "买四", getVol(Vol, 12), getVol(Vol, 13), "卖四", getVol(Vol, 20),
						getVol(Vol, 21) },

				{ "买五", getVol(Vol, 14), getVol(Vol, 15), "卖五", getVol(Vol, 22),
						getVol(Vol, 23) },

				{ "买六", getVol(Vol, 26), getVol(Vol, 27), "卖六", getVol(Vol, 36),
						getVol(Vol, 37) },
				{ "买七", getVol(Vol, 28), getVol(Vol, 29), "卖七", getVol(Vol, 38),
						getVol(Vol, 39) },
				{ "买八", getVol(Vol, 30), getVol(Vol, 31), "卖八", getVol(Vol, 40),
						getVol(Vol, 41) },
				{ "买九", getVol(Vol, 32), getVol(Vol, 33), "卖九", getVol(Vol, 42),
						getVol(Vol, 43) },
				{ "买十", getVol(Vol, 34), getVol(Vol, 35), "卖十", getVol(Vol, 44),
						getVol(Vol, 45) } };
		try {
			int nyestoryPrice = 0;
			// Colours compare each price with the parsed previous close; if that throws, every
			// cell falls back to Pub.fontColor.
			nyestoryPrice = Pub.parseInt(getValue(m_sYesStockPrice));
			PriceVolColor = new int[][] {
					{ Pub.fontColor, getColor(m_sStockCurPrice, nyestoryPrice), Pub.fontColor,
							getColor(m_sStockCurPrice, nyestoryPrice), Pub.fontColor, Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 6), nyestoryPrice), Pub.fontColor,
							getColor(getVol(Vol, 7), nyestoryPrice), Pub.fontColor, Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 1), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 3), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 8), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 16), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 10), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 18), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 12), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 20), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 14), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 22), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 26), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 36), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 28), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 38), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 30), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 40), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 32), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 42), nyestoryPrice), Pub.fontColor },
					{ Pub.fontColor, getColor(getVol(Vol, 34), nyestoryPrice), Pub.fontColor, Pub.fontColor,
							getColor(getVol(Vol, 44), nyestoryPrice), Pub.fontColor } };
		} catch (Exception e) {

			for (int y = 0; y < PriceVol.length; y++) {
				for (int x = 0; x < PriceVol[y].length; x++) {
					PriceVolColor[y][x] = Pub.fontColor;
				}
			}
		}

	}

	/*
	 * 实时行情界面基础数据初始化
	 */
	@Override
	public void InitHq() {
		// Resets the twelve-row ladder to placeholders and plain colours. Rows 2 to 11 hold levels
		// one to ten, each as bid label, price, size, ask label, price and size.
		PriceVol = new String[][] {
				{ "最新", "", "涨幅", "", "现量", "" },
				{ "涨停", "", "跌停", "", "总量", "" },

				{ "买1", "--", "--", "卖1", "--", "--" }, { "买2", "--", "--", "卖2", "--", "--" },
				{ "买3", "--", "--", "卖3", "--", "--" }, { "买4", "--", "--", "卖4", "--", "--" },
				{ "买5", "--", "--", "卖5", "--", "--" }, { "买6", "--", "--", "卖6", "--", "--" },
				{ "买7", "--", "--", "卖7", "--", "--" }, { "买8", "--", "--", "卖8", "--", "--" },
				{ "买9", "--", "--", "卖9", "--", "--" }, { "买10", "--", "--", "卖10", "--", "--" }

		};
		// 初始化界面信息数组
		PriceVolColor = new int[PriceVol.length][PriceVol[0].length];
		// 初始化颜色数组
		for (int y = 0; y < PriceVol.length; y++) {
			for (int x = 0; x < PriceVol[y].length; x++) {
				PriceVolColor[y][x] = Pub.fontColor;
			}
		}
		// For QuanShangID 1600 and 1602, the current-volume cell is blanked.
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}

	/**
	 * Stores the holdings grid for the code picker. The name and code column indexes come from the
	 * answer and stay -1 when absent, which doDealAfterGetData rejects.
	 */
	protected boolean getChiCangAction(Req pReq) throws Exception {
		pageData.m_nMaxCount = pReq.Ans.GetInt("MaxCount");
		String chicangStr = pReq.Ans.GetString("Grid");
		if (chicangStr == null) {
			return true;
		}
		// 返回格式化后的数据
		String[][] pChicang = Req.parseDealInfo(chicangStr, pageData.m_nMaxCount);
		// Row 0 of the holdings grid is a header and is dropped, so pageData.m_pDwRect holds only data
		// rows.
		pageData.m_pDwRect = null;
		pageData.m_pDwRect = new String[pChicang.length - 1][pChicang[0].length];
		System.arraycopy(pChicang, 1, pageData.m_pDwRect, 0, pChicang.length - 1);
		try {
			// 取字段名索引
			m_nStockNameIndex = pReq.Ans.GetInt("stocknameindex", -1);
			m_nStockIndex = pReq.Ans.GetInt("stockcodeindex", -1);
		} catch (Exception e) {
		}
		return true;
	}

	/*
	 * 按当前时间确定委托方式，9:30之前为竞价
	 */
	protected void dealWeiTuoTypeByNowTime(String sTime) {
		// An empty time uses the device clock formatted as HH:mm; for example, 9:05 becomes
		// "09:05".
		if (Pub.IsStringEmpty(sTime)) {
			Calendar calendar = Calendar.getInstance();
			int nHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
			int nMinute = calendar.get(Calendar.MINUTE);
			String sHour = (nHourOfDay < 10 ? "0" : "") + nHourOfDay + ":";
			sTime = sHour + (nMinute >= 10 ? "" : "0") + nMinute;
		}
		// Minutes since midnight below 570 choose row 1: "09:15" gives 555 and row 1, while
		// "09:30" gives 570 and row 0.
		if (!Pub.IsStringEmpty(sTime) && sTime.length() >= 5 && nHour == 0 && nMin == 0) {
			m_bWeiTuoTypeJingJia = Pub.parseInt(sTime.substring(0, 2)) * 60
					+ Pub.parseInt(sTime.substring(3, 5)) < 570;
			m_nSelectIndex2 = m_bWeiTuoTypeJingJia ? 1 : 0;
		}
	}

	/**
	 * A PRICELEVELS answer of 1 selects price-type row 1, and any other value selects row 0; this
	 * runs after the time rule and overrides it.
	 */
	protected void dealWeiTuoTypeByPriceLevels(int nPriceLevels) {
		if (nPriceLevels != 1) {
			m_bWeiTuoTypeJingJia = false;
			m_nSelectIndex2 = 0;
		} else {
			m_bWeiTuoTypeJingJia = true;
			m_nSelectIndex2 = 1;
		}
	}

	/**
	 * For foreground answers, returns the pager to index 0 and points the trend view at the
	 * H-prefixed code.
	 */
	@Override
	public void ChangeListPageTrend(final Req pReq) {
		if (m_bHaveViewPage && viewPager != null && !pReq.IsBg) {
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					currIndex = 0;
					viewPager.setCurrentItem(currIndex);
					if (listPager != null && listPager.size() > currIndex &&  listPager.get(currIndex) instanceof GjscTradeTrendLayout) {
						((GjscTradeTrendLayout) listPager.get(currIndex)).setStockStruct(new StockStruct("H" + m_StockCode, 0), 0);
					}
				}
			});
		}
	}

	/*
	 * 取可买股票信息数据处理
	 */
	protected boolean getTradeHKBuyRequestAction(final Req pReq) throws Exception {

		// When IsDuliHqQuanShang holds and the answer carries an AccountList, only the stock list
		// is stored and false is returned, which skips the info parse and the UI refresh.
		if (!Rc.cfg.IsDuliHqQuanShang()) {
			getHKQueryBuyStockInfo(pReq);
			ChangeListPageTrend(pReq);
		} else {
			if (Pub.IsStringEmpty(pReq.Ans.GetString("AccountList"))){
				getHKQueryBuyStockInfo(pReq);
				ChangeListPageTrend(pReq);
			} else {
				m_aStockList = record.getSelectStock(m_pLayoutBase, pReq);
				return false;
			}
		}

		if (!pReq.IsBg) {
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doDealAfterGetDataKeMai(pReq);
					doDealAfterGetDataNoRefresh(pReq);
					// The step label is moveStep divided by Pub.g_lMulti[dotValid], printed with
					// dotValid decimals; the band table parsed just before sets both values.
					String fmat = String.format("%%.%df", dotValid);
					String subStr;
					if (dotValid > 0) {
						subStr = String.format(fmat, (float) moveStep
								/ Pub.g_lMulti[dotValid]);
					} else {
						subStr = String.valueOf(moveStep);
					}
					m_txtPriceSub.setText(subStr);
					m_txtPriceAdd.setText(subStr);
				}
			});
		}
		return true;
	}


	/*
	 * 香港交易股票查询数据处理
	 */
	protected boolean getHKQueryBuyStockInfo(final Req pReq) throws Exception {
		// Reads the account, rate, lot size and maximum quantity. Buy answers use BuyRate and
		// BuyUnit, sell answers SellRate and SellUnit, with defaults of 1 and 1000.
		m_WTACCOUNTTYPE = pReq.Ans.GetString("WTACCOUNTTYPE");
		m_CurrAccount = pReq.Ans.GetString("WTACCOUNT");
		switch (pReq.action) {
		case 5100:
			BuyRate = pReq.Ans.GetString("BuyRate", "1");
			BuyUnit = pReq.Ans.GetString("BuyUnit", "1000");
			// m_sSumMoney starts as the maximum quantity and is replaced by Usable when the
			// fund-title option is on.
			m_sSumMoney = n_sMaxCount = pReq.Ans.GetString("MaxQty", "0");
			break;
		case 5101:
			BuyRate = pReq.Ans.GetString("SellRate", "1");
			BuyUnit = pReq.Ans.GetString("SellUnit", "1000");
			m_sSumMoney = n_sMaxCount = pReq.Ans.GetString("MaxQty", "0");
			break;
		}
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsGetFundTitle()){
			String fundTitle = pReq.Ans.GetString("FundTitle");
			if(!Pub.IsStringEmpty(fundTitle)){
				m_sCanUseMoneyLableValue = fundTitle;
			}else{
				m_sCanUseMoneyLableValue = "";
			}
			TztLog.e("FundTitle","Action="+pReq.action+":FundTitle="+m_sCanUseMoneyLableValue);

			String usable = pReq.Ans.GetString("Usable");
			if(!Pub.IsStringEmpty(usable)){
				m_sSumMoney = usable;
			}else{
				m_sSumMoney = "";
			}
		}

		// The account row that matches the current account type (ignoring case) and number gets
		// the maximum quantity in column 2 and becomes the selection.
		m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
		if (m_aAccountList != null) {
			for (int i = 0; i < m_aAccountList.length; i++) {
				if (m_aAccountList[i][1].toLowerCase().equals(TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase())
						&& m_aAccountList[i][0]
						.equals(TztGetHKAccount.GetIns().getCurrentAccount())) {
					m_aAccountList[i][2] = "" + n_sMaxCount;
					m_nSelectIndex1 = i;
					break;
				}
			}
		}
		// The lot size becomes the count step used by doUpCount, doDownCount and
		// setValueByKeyBoard.
		m_nAddCountOnce = Pub.parseInt(BuyUnit);
		// Page 16016 keeps its current price-type row. Pages 16010 and 16011 pick it again by
		// time, then by PRICELEVELS when the answer has one.
		if (pageData.m_nPageType == 16010 ||
				pageData.m_nPageType == 16011 ) {
			dealWeiTuoTypeByNowTime(pReq.Ans.GetString("currentTime"));
			int pricelevel = pReq.Ans.GetInt("PRICELEVELS", -1);
			if (pricelevel > -1){
				dealWeiTuoTypeByPriceLevels(pricelevel);
			}
		}

		// Column positions of the band bounds and step inside Grid, defaulting to 1 for lower, 2
		// for upper and 3 for step. If any is past the header width, the method returns and the
		// previous nPriceLevel and UI stay as they were.
		int upprierindex = pReq.Ans.GetInt("uppriceindex", 2);
		int downprierindex = pReq.Ans.GetInt("downpriceindex", 1);
		int nsteprierindex = pReq.Ans.GetInt("pricestepindex", 3);

		String pfileds = pReq.Ans.GetString("Grid");
		if (pfileds == null) {
			return true;
		}
		// Grid rows end in carriage returns, and their count sets how many rows are parsed.
		int nCount = Req.CharCount(pfileds, '\r');
		String[][] nAllPriceLevel = Req.parseDealInfo(pfileds, nCount);
		if (nAllPriceLevel != null && nAllPriceLevel.length > 0
				&& nAllPriceLevel[0].length > 0) {
			if (upprierindex >= nAllPriceLevel[0].length
					|| downprierindex >= nAllPriceLevel[0].length
					|| nsteprierindex >= nAllPriceLevel[0].length) {
				return true;
			}
			// Row 0 of Grid is a header. Each later row becomes [name, lower, upper, step digits,
			// decimals]: a step of "0.010" yields digits "0010", parsed later as 10, and decimals
			// 5 - 1 - 1 = 3.
			this.nPriceLevel = new String[nAllPriceLevel.length - 1][5];
			// 取5列数据
			if (nAllPriceLevel != null && nAllPriceLevel[0].length >= 4) {
				for (int i = 1; i < nAllPriceLevel.length; i++) {
					this.nPriceLevel[i - 1][0] = nAllPriceLevel[i][0];
					this.nPriceLevel[i - 1][1] = nAllPriceLevel[i][downprierindex];
					this.nPriceLevel[i - 1][2] = nAllPriceLevel[i][upprierindex];
					this.nPriceLevel[i - 1][3] = nAllPriceLevel[i][nsteprierindex]
							.replace(".", "");
					if (nAllPriceLevel[i][nsteprierindex].indexOf(".") >= 0)
						this.nPriceLevel[i - 1][4] = String
								.valueOf((nAllPriceLevel[i][nsteprierindex]
										.length() - nAllPriceLevel[i][nsteprierindex]
										.indexOf(".")) - 1);
					else
						this.nPriceLevel[i - 1][4] = "0";
				}
			}
		} else {
			// An empty grid falls back to one band from 0 to 999999999 with step digits 1 and
			// three decimals.
			this.nPriceLevel = new String[][] { { "A0", "0", "999999999", "1",
					"3" } };
		}
		// Bands are ordered by lower bound, because dealtoUpPrice and dealtoDownPrice treat the
		// first and last rows as the outer limits.
		this.nPriceLevel = StringArraySort(nPriceLevel, 1);

		m_Volume = m_countEditText.getText().toString();
		m_SuccStockCode = m_StockCode;

		m_pCallBack.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				m_sWeiTuoFangShiTextView
						.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
				m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
				setCountTextView(formatDanWei(n_sMaxCount, 2), "getHKQueryBuyStockInfo,n_sMaxCount=" + n_sMaxCount);
				if (m_priceEditText.getText() != null) {
					m_Price = m_priceEditText.getText().toString();
					m_txtCountSub.setText("" + m_nAddCountOnce);
					m_txtCountAdd.setText("" + m_nAddCountOnce);
					doInitUpDownPrice(m_Price);
				}

			}
		});
		return true;
	}

	/*
	 * 查询最大可委托数量数据处理
	 */
	protected boolean getHKQueryBuyNum(final Req pReq) throws Exception {
		// Only the maximum quantity is updated here; the label and step texts are refreshed on the
		// UI thread.
		n_sMaxCount = pReq.Ans.GetString("MaxQty");
		m_pCallBack.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetMaxCountChangedInfomation();
			}
		});
		return true;
	}

	/*
	 * 再次请求最大可买最大可卖后的界面变化事件
	 */
	public void SetMaxCountChangedInfomation(){
		// TextView显示最大量
		if (m_newCountTextView != null) {
			setCountTextView(formatDanWei(n_sMaxCount, 2), "HKJYBuyOrSell.getHKQueryBuyNum,n_sMaxCount=" + n_sMaxCount);
		}
		// Step labels are recomputed for m_Price whether or not the count label exists.
		doInitUpDownPrice(m_Price);
	}

	/**
	 * For holdings (5106), offers "code(name)" rows in a spinner under the code field, or shows a
	 * notice when the grid or its column indexes are missing; picks come back through
	 * DealDialogAction with id 5106. For 5100 and 5101, applies the account chosen while parsing.
	 */
	@Override
	public void doDealAfterGetData(final Req pReq) {
		switch (pReq.action) {
			case 5106:
				if (pageData.m_pDwRect != null
						&& pageData.m_pDwRect.length >= 1
						&& pageData.m_pDwRect[0].length >= 2
						&& m_stockcodeEditText != null) {
					if (m_nStockIndex < 0
							|| m_nStockIndex >= pageData.m_pDwRect[0].length
							|| m_nStockNameIndex < 0
							|| m_nStockNameIndex >= pageData.m_pDwRect[0].length) {
						startDialog(901, "提示",
								"查无可用证券代码", 1);
						return;
					}
					String[] sRows = new String[pageData.m_pDwRect.length];
					for (int i = 0; i < pageData.m_pDwRect.length; i++) {
						sRows[i] = pageData.m_pDwRect[i][m_nStockIndex]
								+ "("
								+ pageData.m_pDwRect[i][m_nStockNameIndex]
								+ ")";
					}
					CRect pRect = CaltWidgetSpinnerRect(m_stockcodeEditText,
							m_stockcodeEditText.getWidth(), sRows.length);
					pRect.yPos -= m_nBorderPadding;
					tztWidgetSpinner m_pSpinner = new tztWidgetSpinner(this,
							pRect, pReq.action, editTextHeight, sRows, 0, 0, 0);

					m_pSpinner.show();
					m_pSpinner
							.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
								@Override
								public void onSimpleItemClick(
										int nHeadActionId, String[] sRows,
										int nSelectIndex) {
									DealDialogAction(nHeadActionId, nSelectIndex, "");
								}
								@Override
								public void onItemClick(int nHeadActionId, String[][] sRows, int nSelectIndex) {
									DealDialogAction(nHeadActionId, nSelectIndex, "");
								}
							});
				} else {
					startDialog(901, "提示",
							"查无可用证券代码", 1);
				}
				break;
			case 5100:
			case 5101:
				setCurAccount(m_nSelectIndex1);
				break;
			default:
				break;
		}
		super.doDealAfterGetData(pReq);
	}

	/**
	 * Copies the ladder into the first-level views. When isGetHKRights is off, it also fills
	 * levels two to five for rights type "1" and blanks them otherwise. It then sizes the buy and
	 * sell strength bar.
	 */
	@Override
	public void doDealAfterGetDataWuDang(Req pReq) {
		if (PriceVol == null || PriceVolColor == null)
			return;

		// 涨停、跌停
		if (m_maxPriceTextView != null) {
			m_maxPriceTextView.setText(PriceVol[1][1]);
			m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
		}
		if (m_minPriceTextView != null) {
			m_minPriceTextView.setText(PriceVol[1][3]);
			m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
		}
		// 买一
		m_buy1TextView.setText(PriceVol[2][1]);
		m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
		// 卖一
		m_sell1TextView.setText(PriceVol[2][4]);
		m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));

		m_buy1TextView.setTextColor(PriceVolColor[2][1]);
		m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
		m_sell1TextView.setTextColor(PriceVolColor[2][4]);
		m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

		if(!Rc.cfg.pTradeAttrSet.pTztTradeAttrSetGetHKRights.isGetHKRights()){
			if ("1".equals(TztAction41094_GetHKRights.getIns().getRightsType())) {
				// 买二
				m_buy2TextView.setText(PriceVol[3][1]);
				m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
				// 卖二
				m_sell2TextView.setText(PriceVol[3][4]);
				m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));

				m_buy2TextView.setTextColor(PriceVolColor[3][1]);
				m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
				m_sell2TextView.setTextColor(PriceVolColor[3][4]);
				m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);
			} else {
				if (m_textSell2TextView != null) {
					m_textSell2TextView.setText("");
				}
				if (m_textSell2TextView != null) {
					m_textBuy2TextView.setText("");
				}

				m_buy2TextView.setText("");
				m_buy2CountTextView.setText("");
				// 卖二
				m_sell2TextView.setText("");
				m_sell2CountTextView.setText("");
			}


			if ("1".equals(TztAction41094_GetHKRights.getIns().getRightsType())) {
				// 买三
				m_buy3TextView.setText(PriceVol[4][1]);
				m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
				// 卖三
				m_sell3TextView.setText(PriceVol[4][4]);
				m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));
				m_buy3TextView.setTextColor(PriceVolColor[4][1]);
				m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
				m_sell3TextView.setTextColor(PriceVolColor[4][4]);
				m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);
			} else {
				if (m_textSell3TextView != null) {
					m_textSell3TextView.setText("");
				}
				if (m_textBuy3TextView != null) {
					m_textBuy3TextView.setText("");
				}
				m_buy3TextView.setText("");
				m_buy3CountTextView.setText("");
				// 卖三
				m_sell3TextView.setText("");
				m_sell3CountTextView.setText("");
			}

			if ("1".equals(TztAction41094_GetHKRights.getIns().getRightsType())) {
				// 买四
				m_buy4TextView.setText(PriceVol[5][1]);
				m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
				// 卖四
				m_sell4TextView.setText(PriceVol[5][4]);
				m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));
				m_buy4TextView.setTextColor(PriceVolColor[5][1]);
				m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
				m_sell4TextView.setTextColor(PriceVolColor[5][4]);
				m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);
			} else {
				if (m_textSell4TextView != null) {
					m_textSell4TextView.setText("");
				}
				if (m_textBuy4TextView != null) {
					m_textBuy4TextView.setText("");
				}
				m_buy4TextView.setText("");
				m_buy4CountTextView.setText("");
				// 卖四
				m_sell4TextView.setText("");
				m_sell4CountTextView.setText("");
			}

			// 买五
			if ("1".equals(TztAction41094_GetHKRights.getIns().getRightsType())) {
				m_buy5TextView.setText(PriceVol[6][1]);
				m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
				// 卖五
				m_sell5TextView.setText(PriceVol[6][4]);
				m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));
				m_buy5TextView.setTextColor(PriceVolColor[6][1]);
				m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
				m_sell5TextView.setTextColor(PriceVolColor[6][4]);
				m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);
			} else {
				if (m_textSell5TextView != null) {
					m_textSell5TextView.setText("");
				}
				if (m_textBuy5TextView != null) {
					m_textBuy5TextView.setText("");
				}
				m_buy5TextView.setText("");
				m_buy5CountTextView.setText("");
				// 卖五
				m_sell5TextView.setText("");
				m_sell5CountTextView.setText("");
			}
		}

		/* 买卖力度划分界面 */
		if (m_MMLdBuyTextView != null && m_MMLdSellTextView != null) {
			/* 计算买卖5档的手数，得到划分比例 */
			int nAllBuy = 0;
			int nAllSell = 0;
			// Sums the sizes of levels one to five on each side, skipping negatives. Example: bids
			// 3000, asks 1000 and bar width 400 give 300 and 100 pixels. With nothing on either
			// side, each half gets 200 in a neutral colour.
			for (int i = 2; i <= 6; i++) {
				int nTemp = Pub.parseInt(PriceVol[i][2]);
				if (nTemp >= 0) {
					nAllBuy += nTemp;
				}
				nTemp = Pub.parseInt(PriceVol[i][5]);
				if (nTemp >= 0) {
					nAllSell += nTemp;
				}
			}

			int nBuySize = 0;
			int nSellSize = 0;
			if (nAllBuy <= 0 && nAllSell <= 0) {
				nBuySize = buyOrSellLinear.getWidth() / 2;
				nSellSize = buyOrSellLinear.getWidth() / 2;
				m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buyorsell_addprice_downcolor"));
				m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buyorsell_addprice_downcolor"));
			} else {
				float fAll = nAllBuy + nAllSell;
				nBuySize = (int) (nAllBuy / fAll * buyOrSellLinear.getWidth());
				nSellSize = (int) (nAllSell / fAll * buyOrSellLinear.getWidth());
				m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buyorsell_addprice_buycolor"));
				m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(), "tzt_buyorsell_addprice_sellcolor"));
			}

			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(nBuySize, m_nBorderPadding);
			m_MMLdBuyTextView.setLayoutParams(para);
			para = new LinearLayout.LayoutParams(nSellSize, m_nBorderPadding);
			m_MMLdSellTextView.setLayoutParams(para);
		}
	}

	/**
	 * With the fund-title option, shows the label and puts the maximum quantity into the count
	 * field's hint, as a buy limit on 16010 or a sell limit on the sell pages. It then shows the
	 * available amount, and the exchange rate in the reused limit-up view.
	 */
	@Override
	public void doDealAfterGetDataKeMai(Req pReq) {
		if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsGetFundTitle()) {
			if (m_CanUseMoneyLableView != null) {
				if (Pub.IsStringEmpty(m_sCanUseMoneyLableValue)) {
					m_CanUseMoneyLableView.setText("");
				} else {
					m_CanUseMoneyLableView.setText(m_sCanUseMoneyLableValue);
				}
			}
			if (!Pub.IsStringEmpty(n_sMaxCount)) {
				switch (pageData.m_nPageType) {
					case 16010:
						m_countEditText.setHint("可买:" + formatDanWei(n_sMaxCount, 2));
						m_countEditText.setPadding(2, 0, 2, 0);
						m_countEditText.setTextSize(record.m_nHqFont);
						break;
					case 16011:
					case 16016:
						m_countEditText.setHint("可卖:" + formatDanWei(n_sMaxCount, 2));
						m_countEditText.setPadding(2, 0, 2, 0);
						m_countEditText.setTextSize(record.m_nHqFont);
						break;
					default:
						break;
				}
			} else {
				m_countEditText.setHint("委托数量");
				m_countEditText.setTextSize(record.m_nMainFont);
			}
		}
		if (Pub.IsStringEmpty(m_sSumMoney)) {
			m_CanUseMoneyValueView.setText("");
		} else {
			m_CanUseMoneyValueView.setText(m_sSumMoney);
		}
		// 汇率
		if (m_newPriceTextView != null) {
			m_newPriceTextView.setText(BuyRate);
		}
		// Clearing the flag here ends the price-triggered quantity query started in onFocusChange,
		// so the next createReq loads quotes again.
		if (m_bIsPriceToChangeCount) {
			m_bIsPriceToChangeCount = false;
		}
	}

	@Override
	public void doDealAfterGetDataNoRefresh(final Req pReq) {
		// After the base refresh, resets the count step labels to the lot size and, with the
		// fund-title option, shows the available amount again.
		super.doDealAfterGetDataNoRefresh(pReq);
		if(m_txtCountSub!=null){
			m_txtCountSub.setText(String.valueOf(m_nAddCountOnce));
		}
		if(m_txtCountAdd!=null){
			m_txtCountAdd.setText(String.valueOf(m_nAddCountOnce));
		}

		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsGetFundTitle()){
			if(m_CanUseMoneyValueView!=null) {
				if (Pub.IsStringEmpty(m_sSumMoney)) {
					m_CanUseMoneyValueView.setText("");
				} else {
					m_CanUseMoneyValueView.setText(m_sSumMoney);
				}
			}
		}
	}

	/*
	 * 界面创建
	 */
	@Override
	public void onInit() {
		// Builds the form: the ladder arrays first, then the inflated input block, then either the
		// pager or the holdings web page below it.
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(0, 0, 0, 0);
		this.setBackgroundColor(_nBgColor);

		InitHq();
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_buyorsell_hktrade"), null);
		LinearLayout.LayoutParams pTemp = new LinearLayout.LayoutParams(GetBodyWidth(), topInputHeight);
		pLinearLayout.setLayoutParams(pTemp);
		// viewTop
		AddEditStockCodeViews();
		// viewBottom
		AddSellOrBuyViews();
		this.addView(pLinearLayout);

		/* 强制清空以前的参数 */
		FormBase.m_StockCode = "";
		FormBase.m_StockName = "";
		FormBase.m_byteStockType = 0;
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNT", true);
		TztDealPassParam.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

		if(m_bHaveViewPage){
			initViewPager();
		}else{
			initChiCangWebView("tztjymyhkchicangsamll");
		}

		try {
			// InitHq runs again now that the ladder views exist, and an empty Req paints
			// placeholders; errors here are ignored.
			InitHq();
			/* 界面基本信息初始 */
			doDealAfterGetDataWuDang(new Req());
			dealAfterGetData(new Req());
		} catch (Exception e) {
		}
	}

	@Override
	public void initChiCangWebView(final String webName) {
		// 持仓
		CRect pChangWebViewRect = new CRect(m_pBodyRect.left, 0,
				m_pBodyRect.right, bottomViewPageHeight);
		// Uses the mapped page name and flag for this page type when configured; otherwise it uses
		// webName with flag "0".
		String showString = "";
		String flagString = "0";
		String[] showName = record.getFlagMapName(pageData.m_nPageType);
		if ((showName != null) && !(Pub.IsStringEmpty(showName[0]))) {
			flagString = showName[0];
			showString = showName[1];
		} else {
			showString = webName;
		}

		if (!Pub.IsStringEmpty(flagString)) {
			String innerMenu = Rc.getMapValue().get(showString, 1);
			// The flag is appended only when the mapped URL already contains '?'.
			innerMenu = innerMenu + (innerMenu.indexOf("?") < 0 ? "" : flagString);
			TztDealPassParam.SetParam("PARAM_HTTPServer", "" + innerMenu);
		}

		// Holdings web page with action id 2165 and empty title hooks, sized to the pager area.
		m_pChiCangWebLayout = new WebLayout(m_pCallBack.getActivity(),
				m_pCallBack, 2165, pChangWebViewRect) {
			@Override
			public void setTitle() {

			}

			@Override
			public void setSelfTitle() {

			}
		};
		m_pChiCangWebLayout.createReq(true);
		m_pChiCangWebLayout.setBackgroundColor(_nBgColor);
		this.addView(m_pChiCangWebLayout);

	}

	@Override
	public void initViewPager() {
		// 持仓
		int circleIndicatorHeight = getFontHeight();
		// Pages share the area left after one font height is reserved for the indicator.
		CRect pChangWebViewRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, bottomViewPageHeight-circleIndicatorHeight);

		viewPager = new htscStyleHqViewPage(getContext(), this, true);
		viewPager.setmPager(viewPager);
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(pChangWebViewRect.Width(), pChangWebViewRect.Height()));
		viewPager.setBackgroundColor(_nBgColor);

		listPager = new LinkedList<View>();

		String showString = "";
		String flagString = "0";
		String[] showName = record.getFlagMapName(pageData.m_nPageType);
		if ((showName != null) && !(Pub.IsStringEmpty(showName[0]))) {
			flagString = showName[0];
			showString = showName[1];
		} else {
			showString = "tztjymyhkchicangsamll";
		}

		if (!Pub.IsStringEmpty(flagString)) {
			String innerMenu = Rc.getMapValue().get(showString, 1);
			// Unlike initChiCangWebView, the flag is always appended here.
			TztDealPassParam.SetParam("PARAM_HTTPServer", "" + innerMenu + flagString);
		}

		// Page order is fixed: trend at 0, holdings at 1, cancel at 2. ChangeListPageTrend and the
		// 5102 handler select pages by these indexes.
		View pTrenLayout;
		if (Pub.IsStringEmpty(m_StockCode)) {
			pTrenLayout = new GjscTradeTrendLayout(getContext(),
					m_pCallBack, pChangWebViewRect, null );
		} else {
			pTrenLayout = new GjscTradeTrendLayout(getContext(),
					m_pCallBack, pChangWebViewRect, new StockStruct("H"+m_StockCode, 0));
		}
		pTrenLayout.setBackgroundColor(_nBgColor);
		listPager.add(pTrenLayout);
		WebLayout pChicangLayout = new WebLayout(m_pCallBack.getActivity(),
				m_pCallBack, 16017, pChangWebViewRect){
			@Override
			public void setSelfTitle() {
			}

			@Override
			public void setTitle() {
			}
		};
		pChicangLayout.setBackgroundColor(_nBgColor);
		listPager.add(pChicangLayout);
		pChicangLayout.createReq(false);

		// 撤单
		TztDealPassParam.SetParam("PARAM_HTTPServer",
				Rc.getMapValue().get("tzthkstockjychedansmallurl", 1) + flagString);

		// PARAM_HTTPServer was switched to the cancel URL after the holdings page sent its
		// request, and this page is built and sends its request next.
		WebLayout pCheDanLayout = new WebLayout(m_pCallBack.getActivity(),
				m_pCallBack, 16499, pChangWebViewRect){
			@Override
			public void setSelfTitle() {
			}

			@Override
			public void setTitle() {
			}
		};
		pCheDanLayout.setBackgroundColor(_nBgColor);
		pCheDanLayout.createReq(false);
		listPager.add(pCheDanLayout);

		viewPager.setAdapter(new ViewPageAdapter(listPager));
		viewPager.setCurrentItem(currIndex);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		this.addView(viewPager);

		// 先增加布局，再增加indic
		indic = new CircleFlowIndicator(getContext(), viewPager);
		indic.setBackgroundColor(_nBgColor);
		LinearLayout.LayoutParams pTemp = new LinearLayout.LayoutParams(m_pBodyRect.Width(), circleIndicatorHeight);
		indic.setLayoutParams(pTemp);
		this.addView(indic);
		// The indicator is synced 80 ms later, once both the pager and the indicator have been
		// added.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (indic != null) {
					indic.onSwitched(viewPager, currIndex);
				}
			}
		}, 80);

	}

	@Override
	public void AddEditStockCodeViews() {
		// 中部输入
		stockLinear = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_stockinput"));
		stockLinear.setId(stockLinear.hashCode());
		// The input column takes six tenths of the body width.
		LinearLayout.LayoutParams pTemp = new LinearLayout.LayoutParams(GetBodyWidth() * 6 / 10, topInputHeight);
		stockLinear.setLayoutParams(pTemp);
		stockLinear.setBackgroundColor(_nBgColor);

		// 证券代码View
		AddStockCodeLayout();

		AddStockAccountLayout();
		// 时价委托View
		AddShiJiaWeiTuoView();
		// 委托价格View
		AddPriceView();
		// 汇率
		AddZheHeView();
		// 委托数量
		AddCountView();
		// 预估金额
		AddCoastMoneyView();

		// 仓位View
		AddCangWeiView();
		// 可用金额
		AddKeYongMoneyView();


		AddTimeMachineMarket();

		// 工具条
		setToolBar();
	}

	@Override
	protected void AddStockCodeLayout() {
		super.AddStockCodeLayout();
		if (m_stockcodeEditText != null)
			AddStockCodeSelImage("tzt_edittext_dlgbg");
	}

	/**
	 * Requests the holdings grid (5106) in the foreground; its answer opens the code picker in
	 * doDealAfterGetData.
	 */
	private void OnStockCodeClickRight() {
		Req pReq = new Req(5106, Req.TRADE, this);
		pReq.IsBg = false;
		pReq.sendData();
	}

	/**
	 * 读取时价委托方式配置
	 */
	protected void readShiJiaWeiTuoStr() {
		// 进入买和卖要读取不同的配置。
		String sPageSign = "";
		// Each page type reads its own mapped list, whose rows are [label, PRICELEVELS code]; any
		// other page type looks up an empty key.
		switch (pageData.m_nPageType) {
			case 16010:
				sPageSign = "tztstockpricetypehkstockbuy";
				break;
			case 16011:
				sPageSign = "tztstockpricetypehkstocksell";
				break;
			case 16016:
				sPageSign = "tztstockpricetypehkstockoddlotsell";
				break;
		}
		String sTradeAttr =  Rc.getMapValue().get(sPageSign, 4);
		m_aUseShiJiaArray = Pub.SplitStr2Array(sTradeAttr);
	}

	@Override
	protected void AddShiJiaWeiTuoView() {
		// Row 0 is the initial price type, so m_aUseShiJiaArray must be non-empty here.
		m_sPriceType = m_aUseShiJiaArray[0][1];
		m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_shujiaweituo"));
		m_sWeiTuoFangShiTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_widgetspinner_shujiaweituo"));
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		if (!m_bHaveWTFS)
			m_ShiJiaWeiTuoLayout.setVisibility(LinearLayout.GONE);
	}

	protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignored while a request is pending or on a fast double tap.
			if (m_bHaveSending)
				return;
			if (isFastDoubleClick()) {
				return;
			}
			CloseSysKeyBoard();
			if (m_aUseShiJiaArray != null) {
				// Marks the next 909 dialog result as a price-type pick rather than an account
				// pick.
				m_bWeiTuoFangShiBool = true;
				CRect pRect = CaltWidgetSpinnerRect(m_sWeiTuoFangShiTextView,
						m_sWeiTuoFangShiTextView.getWidth(),
						m_aUseShiJiaArray.length);
				pRect.yPos -= m_nBorderPadding;
				tztWidgetSpinner m_pSpinner = new tztWidgetSpinner(
						GjscHKJYBuyOrSell.this, pRect,
						909,
						editTextHeight, m_aUseShiJiaArray, 0, new int[] { 0, 1 }, 0, 0);
				m_pSpinner.show();
				m_pSpinner
						.setCallback(new tztWidgetSpinner.tztWidgetSpinnerCallback() {
							@Override
							public void onSimpleItemClick(
									int nHeadActionId, String[] sRows,
									int nSelectIndex) {
							}

							@Override
							public void onItemClick(int nHeadActionId,	String[][] sStocks, int nSelectIndex) {

								DealDialogAction(nHeadActionId, nSelectIndex, "");
							}
						});
			} else {
				startDialog(901, "", "", 3);
			}
		}
	};

	/**
	 * Opens the validity choices as dialog 920; DealDialogAction writes the picked label back.
	 */
	protected View.OnClickListener m_oYouXiaoTextView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			m_youxiaoTextView.setFocusable(true);
			m_youxiaoTextView.setFocusableInTouchMode(true);
			m_youxiaoTextView.requestFocus();
			if (m_ayouxiaoArray != null) {
				String[] sItems = new String[m_ayouxiaoArray.length];
				for (int i = 0; i < m_ayouxiaoArray.length; i++) {
					sItems[i] = m_ayouxiaoArray[i][0];
				}
				new MyDialog(getContext(), m_pLayoutBase, 920, "选择委托方式", sItems);
				resetDialog();
			} else {
				startDialog(901, "", "", 3);
			}
		}
	};

	/*
	 * 委托价格View
	 */
	@Override
	public void AddPriceView() {
		// 委托价格
		m_priceLayout = (LinearLayout) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_price"));
		m_priceLayout.setId(m_priceLayout.hashCode());

		m_LayoutPriceSub = (LinearLayout) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());

		m_btnPriceSub = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_price_subprice_step"));
		// Step buttons act only on finger-up while the price field is enabled, and consume every
		// touch event.
		m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_priceEditText.isEnabled()
						&& event.getAction() == MotionEvent.ACTION_UP) {
					m_priceEditText.requestFocus();
					doDownPrice();
				}
				return true;
			}
		});

		m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));

		m_priceEditText = (tztEditText) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_edit_price"));
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		SetFocusChanged(m_priceEditText);
		SetTextChanged(m_priceEditText);
		m_priceEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), m_priceEditText);
		if (m_Price != null && m_Price.length() > 0)
			setPriceEditText(m_Price.toString(), "AddPriceView");
		m_LayoutPriceAdd = (LinearLayout) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());

		m_btnPriceAdd = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_price_addprice_step"));
		m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_priceEditText.isEnabled()
						&& event.getAction() == MotionEvent.ACTION_UP) {
					m_priceEditText.requestFocus();
					doUpPrice();
				}
				return true;
			}
		});

		m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));
		Drawable drawable = getContext().getResources().getDrawable(
				Pub.getDrawabelID(getContext(), "tzt_hktrade_price_dolor"));
		int nDrawableWidth = drawable.getIntrinsicWidth();
		int nDrawableHeight = drawable.getMinimumHeight();
		// Scales the currency icon to 20 dp high while keeping its shape: a 30 x 40 px icon, with
		// 20 dp equal to 60 px, becomes 45 x 60.
		float ratio = (float) record.Dip2Pix(20) / drawable.getMinimumHeight();
		drawable.setBounds(0, 0, (int) (nDrawableWidth * ratio),
				(int) (nDrawableHeight * ratio));
		m_priceEditText.setCompoundDrawables(drawable, null, null, null);
		m_priceEditText.setPadding(m_nBorderPadding, 0, 0, 0);

		// 港股价格左边加入一个$标识
		m_priceEditText.SetAddLeftImg(getResources().getDrawable(
				Pub.getDrawabelID(getContext(), "tzt_hktrade_price_dolor")), true);
		if (m_Price != null && m_Price.length() > 0)
			setPriceEditText(m_Price, "AddPriceView.hk1");
		// Initial step labels format m_nPriceAdd (0.001) with dotValid (3) decimals, which gives
		// "0.001".
		String fmat = String.format("%%.%df", dotValid);
		String subStr = String.format(fmat, m_nPriceAdd);
		if (m_txtPriceAdd != null)
			m_txtPriceAdd.setText("" + subStr);
		if (m_txtPriceSub != null)
			m_txtPriceSub.setText("" + subStr);
	}

	/**
	 * Reuses the limit-up row to show the exchange rate, filled later from BuyRate, and hides the
	 * limit-down row.
	 */
	public void AddZheHeView() {
		m_zhangdieLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_zhangting_dieting"));
		m_zhangdieLayout.setId(m_zhangdieLayout.hashCode());
		TextView m_DieTingTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_zhangting_dieting_zhangtinglable"));
		if (m_DieTingTextView != null) {
			m_DieTingTextView.setText("汇率：");
		}
		m_newPriceTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		if (m_newPriceTextView != null) {
			m_newPriceTextView.setGravity(Gravity.LEFT);
		}
		//隐藏跌停
		LinearLayout m_DieTingLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_dieting"));
		if (m_DieTingLayout != null) {
			m_DieTingLayout.setVisibility(LinearLayout.GONE);
		}
	}

	/* 可用金额 */
	@Override
	public void AddKeYongMoneyView(){
		super.AddKeYongMoneyView();
		// With the fund-title option, the label stays empty until an answer supplies FundTitle;
		// otherwise it is fixed by page.
		if(Rc.cfg.pTradeAttrSet.pTztTradeAttrSetHKTrade.IsGetFundTitle()){
			m_sCanUseMoneyLableValue = "";
		}else {
			m_sCanUseMoneyLableValue = (pageData.m_nPageType == 16010 ? "最大可买：" : "最大可卖：");
		}
		m_CanUseMoneyLableView.setText(m_sCanUseMoneyLableValue);
	}

	/*
	 * 发送委托请求
	 */
	@Override
	protected byte[] setEntrust(Req pReq) throws Exception {
		// Writes the staged order fields only when a non-empty struct exists, and sends
		// ENTRUSTTYPE only for sell pages. Afterwards m_bDataPrepared and the struct are reset, so
		// each confirmation sends one order.
		if (pEntrustStruct != null&&!pEntrustStruct.isEntrustStructEmpty()) {
			try {
				pReq.addFunction();
				pReq.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
				pReq.SetString("WTAccount", pEntrustStruct.getWTAccount());
				pReq.SetString("StockCode", pEntrustStruct.getStockCode());
				pReq.SetString("Price", pEntrustStruct.getPrice());
				pReq.SetString("Volume", pEntrustStruct.getVolume());
				pReq.SetString("Direction", pEntrustStruct.getDirection());
				pReq.SetString("TIMETYPE",pEntrustStruct.getTIMETYPE());
				pReq.SetString("PRICELEVELS",pEntrustStruct.getPRICELEVELS());
				switch (pageData.m_nPageType) {
					case 16011:
					case 16016:
						/** 港股卖出 */
						pReq.SetString("ENTRUSTTYPE", pEntrustStruct.getENTRUSTTYPE());
						break;
					default:
						break;
				}
			} catch (Exception e) {
				// 异常处理
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			m_bDataPrepared = false;
			pEntrustStruct = null;
		}
		return null;
	}

	/*
	 * 编辑框改变事件
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (edittext == m_stockcodeEditText) {
					String STOCK = edittext.getText().toString();
					TztLog.e("SetTextChanged", "STOCK.str=" + STOCK
							+ ";m_sStockCode=" + m_StockCode);
					if (m_StockCode == null)
						m_StockCode = "";
					// A lookup starts only when the code is exactly five characters, differs from
					// the current code and m_CanSearch allows it.
					if (STOCK.length() == m_nStockReqLength
							&& !STOCK.equals(m_StockCode)
							&& edittext.hashCode() == m_stockcodeEditText
							.hashCode() && m_CanSearch) {
						m_StockCode = STOCK;
						m_bDataPrepared = false;
						createReq(false); // 请求一次行情
						m_countEditText.setFocusable(true);
						m_countEditText.setFocusableInTouchMode(true);
						m_countEditText.requestFocus();
						// Once a lookup starts, the length limit is raised to 100 characters.
						m_stockcodeEditText
								.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										100) });
						record.CloseSysKeyBoard();

						/* 开始行情刷新 */
						StartRefreshStock();
					} else if (STOCK.length() < m_nStockReqLength) {
						// Dropping below five characters allows lookup again and clears the stock
						// info. At four characters or when empty, the trend page also drops its
						// stock.
						m_CanSearch = true;
						ClearCodeInfo();
						if ((STOCK.length() == m_nStockReqLength - 1 || STOCK.length() < 1) && listPager != null && listPager.size() > 0 &&  listPager.get(0) instanceof GjscTradeTrendLayout){
							((GjscTradeTrendLayout) listPager.get(0)).setStockStruct(null, 0);
						}
					}
				} else if (edittext == m_countEditText) {
					// 计算预计占用资金
					setCountCanUseMoney();
				} else if (edittext == m_priceEditText) {
					// Trims decimals beyond dotValid, refreshes the cost estimate and, for a
					// positive price, the step labels.
					Pub.checkEditTextViewDecimal(edittext, dotValid);
					setCountCanUseMoney();
					m_Price = m_priceEditText.getText().toString();
				if(Pub.parseFloat(m_Price) >= 0.0000001f)
					doInitUpDownPrice(m_priceEditText.getText().toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the count field unchecks all three position radio buttons.
				if (m_bHaveCangWei && pRadioButton1 != null) {
					/* 当前操作是对委托数量编辑框进行的操作 */
					if (edittext == m_countEditText) {
						/* 清理单选框状态 */
						pRadioButton1
								.setButtonDrawable(Pub.getDrawabelID(getContext(),
										"tzt_trade_hold_radio"));
						pRadioButton2
								.setButtonDrawable(Pub.getDrawabelID(getContext(),
										"tzt_trade_hold_radio"));
						pRadioButton3
								.setButtonDrawable(Pub.getDrawabelID(getContext(),
										"tzt_trade_hold_radio"));
						pRadioButton1.setChecked(false);
						pRadioButton2.setChecked(false);
						pRadioButton3.setChecked(false);
					}
				}
			}
		});
	}

	@Override
	public void GoToTradeInfo() {
		// Validates the inputs read from the fields, then stages the order and opens a
		// confirmation dialog keyed by the page type. Its result index 23 in DealDialogAction
		// sends the order.
		m_Price = m_priceEditText.getText().toString();
		m_Volume = m_countEditText.getText().toString();

		if (m_stockcodeEditText != null) {
			String m_sStockCode = m_stockcodeEditText.getText().toString();
			if (Pub.IsStringEmpty(m_sStockCode)) {
				startDialog(901, record.m_sDialogTitle,
						"您好，请输入代码、价格及数量等信息。", 3);
				return;
			} else {
				// Only the first five characters are kept, so "007001" becomes "00700".
				m_StockCode = m_sStockCode.length() > 5 ? m_sStockCode
						.substring(0, 5) : m_sStockCode;
			}
		}

		if (Pub.IsStringEmpty(m_StockCode)) {
			startDialog(901, "提示信息", "请输入股票代码", 3);
			return;
		}

		if (m_StockCode.length() != 5) {
			startDialog(901, "提示信息", "证券代码不正确", 3);
			return;
		}

		if (!Pub.IsFloatFormat(m_Price, true)) {
			startDialog(901, "提示信息", "价格错误，请重新输入", 3);
			return;
		}

		if (!Pub.IsIntFormat(m_Volume, true)) {
			startDialog(901, "提示信息", "数量错误，请重新输入", 3);
			return;
		}
		// Both account type and account number are required; otherwise a notice is shown and
		// nothing is staged.
		if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)
				&& !Pub.IsStringEmpty(m_CurrAccount)) {
			record.CloseSysKeyBoard();
			String m_sContent = "委托账号:" + m_CurrAccount + "\r\n股票代码:"
					+ m_StockCode + "\r\n股票名称:" + m_sStockName
					+ "\r\n委托价格:" + m_Price + "港元\r\n委托数量:" + m_Volume
					+ "\r\n确认";
			switch (pageData.m_nPageType) {
				case 16010:
					m_sContent += "买入该股票?";
					break;
				case 16011:
				case 16016:
					m_sContent += "卖出该股票?";
					break;
				default:
					m_sContent += "该股票?";
					break;
			}

			setTradeEntrustStruct();
			startDialog(pageData.m_nPageType, "", m_sContent, 0);
		} else {
			startDialog(901, "提示信息", "股东账号为空", 3);
		}
	}

	@Override
	public void setTradeEntrustStruct() {
		// Copies the form into a new TztEntrustHKTradeStruct. Directions 7, 8 and 9 map to B, S
		// and S with TIMETYPE "0", and any other value leaves both empty. ENTRUSTTYPE is 0 for
		// 16011 and 1 for 16016. On an exception the struct is replaced by an empty one, which
		// setEntrust skips.
		String sTimeType = "";
		pEntrustStruct = new TztEntrustHKTradeStruct();
		try {
			pEntrustStruct.setWTAccountType(m_WTACCOUNTTYPE);
			pEntrustStruct.setWTAccount(m_CurrAccount);
			pEntrustStruct.setStockCode(m_StockCode);
			pEntrustStruct.setPrice(m_Price);
			pEntrustStruct.setVolume(m_Volume);

			m_Direction = "";
			switch (m_nDirection) {
				case 7:// 买入;
					m_Direction = "B";
					sTimeType = "0";
					break;
				case 8://卖出
					m_Direction = "S";
					sTimeType = "0";
					break;
				case 9://零股卖出
					m_Direction = "S";
					sTimeType = "0";
					break;
			}

			pEntrustStruct.setDirection(m_Direction);
			pEntrustStruct.setPRICELEVELS(m_aUseShiJiaArray[m_nSelectIndex2][1]);
			pEntrustStruct.setTIMETYPE(sTimeType);

			switch (pageData.m_nPageType) {
				case 16011:
					pEntrustStruct.setENTRUSTTYPE("0");
					break;
				case 16016:
					pEntrustStruct.setENTRUSTTYPE("1");
					break;
				default:
					break;
			}

		} catch (Exception e) {
			// 异常处理
			pEntrustStruct = new TztEntrustHKTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/*
	 * 计算价格分档
	 */
	@Override
	public void doUpPrice() {
		// Needs a code and a band table. The current price's band gives the step, which is added
		// exactly. The price field then goes through the lose-focus path so the buy page queries
		// quantity again, and the new price's band sets the next up label.
		if (Pub.IsStringEmpty(m_StockCode) || nPriceLevel == null)
			return;

		double fNowPrice = Pub.GetDouble(m_priceEditText.getText().toString(), 0);
		dealtoUpPrice(fNowPrice);

		String fmat = "%%.%df";
		fmat = String.format(fmat, dotValid);
		String subStr;
		if (dotValid > 0) {
			subStr = String.format(fmat, (float) moveStep / Pub.g_lMulti[dotValid]);
		} else {
			subStr = String.valueOf(moveStep);
		}

		float fNext = FloatAdd(fNowPrice, Pub.parseFloat(subStr));
		setPriceEditText(String.valueOf(fNext), "doUpPrice.hk1");
		onFocusChange(m_priceEditText, false);
		dealtoUpPrice(fNext);
		fmat = "%%.%df";
		fmat = String.format(fmat, dotValid);
		if (dotValid > 0) {
			subStr = String.format(fmat, (float) moveStep / Pub.g_lMulti[dotValid]);
		} else {
			subStr = String.valueOf(moveStep);
		}
		m_txtPriceAdd.setText(subStr);
		RefreshLayout();
	}

	/**
	 * Finds the band for an upward move and sets moveStep and dotValid from it. Below the first
	 * lower bound the first band is used, and at or above the last upper bound the last. A price
	 * equal to a band's upper bound moves to the next band: with bands [0, 0.25] step 1 and [0.25,
	 * 0.5] step 5, a price of 0.25 gives step 5.
	 */
	private void dealtoUpPrice(double fNowPrice) {
		double folderPrice = Pub.GetDouble(nPriceLevel[0][1], 0);
		double newPrice = Pub.GetDouble(nPriceLevel[nPriceLevel.length - 1][2], 0);
		int nMiddle = 0;
		if (fNowPrice <= folderPrice) {
			moveStep = Pub.parseInt(nPriceLevel[0][3]);
			nMiddle = 0;
		} else if (fNowPrice >= newPrice) {
			moveStep = Pub.parseInt(nPriceLevel[nPriceLevel.length - 1][3]);
			nMiddle = nPriceLevel.length - 1;
		} else {
			for (int i = 0; i < nPriceLevel.length; i++) {
				folderPrice = Pub.GetDouble(nPriceLevel[i][1], 0);
				newPrice = Pub.GetDouble(nPriceLevel[i][2], 0);
				if (fNowPrice >= folderPrice && fNowPrice <= newPrice) {
					nMiddle = i;
					if (fNowPrice == newPrice  && i < nPriceLevel.length - 1){
						nMiddle = i + 1;
						moveStep = Pub.parseInt(nPriceLevel[nMiddle][3]);
						break;
					}
					moveStep = Pub.parseInt(nPriceLevel[i][3]);
					break;

				}
			}
		}
		// A price in a gap between bands matches no row, so moveStep keeps its previous value and
		// dotValid comes from the first band.
		dotValid = Pub.parseInt(nPriceLevel[nMiddle][4]);
	}

	/**
	 * Works like doUpPrice, but takes its step from dealtoDownPrice, clamps the result at zero and
	 * refreshes the down label for the new price.
	 */
	@Override
	public void doDownPrice() {
		if (Pub.IsStringEmpty(m_StockCode) || nPriceLevel == null)
			return;
		// 不用涨幅，直接找出对应的方式
		double fPrice = Pub.GetDouble(m_priceEditText.getText().toString(), 0);
		dealtoDownPrice(fPrice);

		String fmat = "%%.%df";
		fmat = String.format(fmat, dotValid);
		String subStr;
		if (dotValid > 0) {
			subStr = String.format(fmat, (float) moveStep / Pub.g_lMulti[dotValid]);
		} else {
			subStr = String.valueOf(moveStep);
		}
		float fNext = FloatSub(fPrice, Pub.parseFloat(subStr));
		if (fNext < 0) {
			fNext = 0;
		}
		setPriceEditText(String.valueOf(fNext), "doDownPrice.hk1");
		onFocusChange(m_priceEditText, false);
		dealtoDownPrice(fNext);
		fmat = "%%.%df";
		fmat = String.format(fmat, dotValid);
		if (dotValid > 0) {
			subStr = String.format(fmat, (float) moveStep / Pub.g_lMulti[dotValid]);
		} else {
			subStr = String.valueOf(moveStep);
		}
		m_txtPriceSub.setText(subStr);
		RefreshLayout();
	}

	/**
	 * Same band lookup as dealtoUpPrice, used for the downward step. A price exactly on a band's
	 * upper bound keeps that band, since the next tick downward still lies in it.
	 */
	private void dealtoDownPrice(double fNowPrice) {
		double folderPrice = Pub.GetDouble(nPriceLevel[0][1], 0);
		double newPrice = Pub.GetDouble(nPriceLevel[nPriceLevel.length - 1][2], 0);
		int nMiddle = 0;
		if (fNowPrice <= folderPrice) {
			moveStep = Pub.parseInt(nPriceLevel[0][3]);
			nMiddle = 0;
		} else if (fNowPrice >= newPrice) {
			moveStep = Pub.parseInt(nPriceLevel[nPriceLevel.length - 1][3]);
			nMiddle = nPriceLevel.length - 1;
		} else {
			// With the example bands in dealtoUpPrice, a price of 0.25 stays in the first band
			// here and steps down by 1.
			for (int i = 0; i < nPriceLevel.length; i++) {
				folderPrice = Pub.GetDouble(nPriceLevel[i][1], 0);
				newPrice = Pub.GetDouble(nPriceLevel[i][2], 0);
				if (fNowPrice >= folderPrice && fNowPrice <= newPrice) {
					nMiddle = i;
					moveStep = Pub.parseInt(nPriceLevel[i][3]);
					break;

				}
			}
		}
		dotValid = Pub.parseInt(nPriceLevel[nMiddle][4]);
	}


	/**
	 * Sets both step labels for a price without changing the price; afterwards moveStep and
	 * dotValid hold the downward band's values. Returns early until a band table exists.
	 */
	public void doInitUpDownPrice(String pricestring) {
		if(nPriceLevel == null){
			return;
		}
		double fstartPrice = Pub.GetDouble(pricestring, 0);
		dealtoUpPrice(fstartPrice);
		String fmat = "%%.%df";
		fmat = String.format(fmat, dotValid);
		String subStr;
		if (dotValid > 0) {
			subStr = String.format(fmat, (float) moveStep / Pub.g_lMulti[dotValid]);
		} else {
			subStr = String.valueOf(moveStep);
		}
		m_txtPriceAdd.setText(subStr);
		dealtoDownPrice(fstartPrice);
		fmat = "%%.%df";
		fmat = String.format(fmat, dotValid);
		if (dotValid > 0) {
			subStr = String.format(fmat, (float) moveStep / Pub.g_lMulti[dotValid]);
		} else {
			subStr = String.valueOf(moveStep);
		}
		m_txtPriceSub.setText(subStr);
		RefreshLayout();
	}

	/**
	 * Adds through BigDecimal and then narrows to float. new BigDecimal(double) keeps each
	 * operand's exact binary value, so rounding happens only once, at floatValue.
	 */
	public float FloatAdd(double v1, float v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.add(b2).floatValue();
	}

	/**
	 * Subtracts the same way as FloatAdd, with the float operand widened to double first.
	 */
	public float FloatSub(double v1, float v2) {
		BigDecimal b1 = new BigDecimal(Double.valueOf(v1).doubleValue());
		BigDecimal b2 = new BigDecimal(Double.valueOf(v2).doubleValue());
		return b1.subtract(b2).floatValue();
	}

	/*
	 * 按指定列升序插入排序
	 */
	private String[][] StringArraySort(String[][] result, int nIndex) {
		// Insertion sort by the numeric value in column nIndex: each row goes before the first
		// kept row whose value is not smaller. Keys 5, 1, 3 give 1, 3, 5, and equal keys end up in
		// reverse input order. Any exception returns the input unchanged, and null stays null.
		try {
			if (result == null)
				return null;
			List<String[]> listLevel = new ArrayList<String[]>();
			int nPosition = 0;
			for (int i = 0; i < result.length; i++) {
				double fStartLevel = Pub.GetDouble(result[i][nIndex], 0);
				if (listLevel.size() != 0) {
					for (nPosition = 0; nPosition < listLevel.size(); nPosition++) {
						double fLoopPrice = Pub.GetDouble(listLevel.get(nPosition)[nIndex], 0);
						if (!(fStartLevel > fLoopPrice)) {
							break;
						}
					}
				} else {
					nPosition = 0;
				}
				listLevel.add(nPosition, result[i]);
			}
			return listLevel.toArray(new String[listLevel.size()][]);
		} catch (Exception e) {
			return result;
		}
	}

	/*
	 * 加减份额数量
	 */
	@Override
	public void doUpCount() {
		// Adds one lot to the count, treating a negative parse as 0; with a lot of 1000, "2500"
		// becomes 3500.
		if (Pub.IsStringEmpty(m_StockCode))
			return;
		int nCurrentCount = Pub.parseInt(m_countEditText.getText().toString());
		if (nCurrentCount < 0) {
			nCurrentCount = 0;
		}

		nCurrentCount += m_nAddCountOnce;
		String subStr = String.format("%d", nCurrentCount);
		m_countEditText.setText(subStr);
		RefreshLayout();

	}

	/*
	 * 加减份额数量
	 */
	@Override
	public void doDownCount() {
		if (Pub.IsStringEmpty(m_StockCode))
			return;
		int nCurrentCount = Pub.parseInt(m_countEditText.getText()
				.toString());
		// Subtracts one lot and turns anything under one lot into 0; with a lot of 1000, 2500
		// gives 1500, then 500 is replaced by 0.
		nCurrentCount -= m_nAddCountOnce;
		if (nCurrentCount < m_nAddCountOnce) {
			nCurrentCount = 0;
		}
		String subStr = String.format("%d", nCurrentCount);
		m_countEditText.setText(subStr);
		RefreshLayout();
	}


	@Override
	public void setCountCanUseMoney() {
		// Shows the cost popup only for a price above 0.00001 and a non-empty, non-negative count;
		// lLastUseMoneyTime is set on every call.
		if (mCoastMoneyPopLayout == null)
			return;
		float f_price = Pub.parseFloat(m_priceEditText.getText()
				.toString());
		float f_count = Pub.parseFloat(m_countEditText.getText()
				.toString());

		if (f_price > 0.00001f && f_count >= 0
				&& !Pub.IsStringEmpty(m_countEditText.getText().toString())) {
			mCoastMoneyPopText.setText(CaltZheHeMoney());
			mCoastMoneyPopLayout.setVisibility(LinearLayout.VISIBLE);
			setCountPostDelayed();
		}
		lLastUseMoneyTime = System.currentTimeMillis();
	}

	/**
	 * 计算折合成人民币的金额并返回
	 */
	private String CaltZheHeMoney() {
		// The cost is price times count times rate, using the latest field values.
		if (m_countEditText.getText() != null) {
			m_Volume = m_countEditText.getText().toString();
		}
		if (m_priceEditText.getText() != null) {
			m_Price = m_priceEditText.getText().toString();
		}

		int nMinUnit = Pub.parseInt(BuyUnit);
		// A negative lot size or count gives an empty string.
		if (nMinUnit < 0 || Pub.GetDouble(m_Volume, 0) < 0) {
			return "";
		}

		// 计算成交金额
		double dBuyMoney = Pub.GetDouble(m_Price, 0) * Pub.GetDouble(m_Volume, 0)
				* Pub.GetDouble(BuyRate, 0);

		// 预估占用资金数据格式化
		String getMoneyStr = "";
		// The amount is scaled by Pub.g_lMulti[3], truncated, zero-padded to at least four digits
		// and split before the last three digits: a scaled "5" becomes "0005" and prints as
		// "￥0.005", and "12345" prints as "￥12.345".
		String sMoney = "" + (long) (dBuyMoney * Pub.g_lMulti[3]);
		if (sMoney.length() <= 3) {
			if (sMoney.length() < 1) {
				sMoney = "0000";
			} else if (sMoney.length() < 2) {
				sMoney = "000" + sMoney;
			} else if (sMoney.length() < 3) {
				sMoney = "00" + sMoney;
			} else {
				sMoney = "0" + sMoney;
			}
		}

		getMoneyStr = "￥" + sMoney.substring(0, sMoney.length() - 3) + "."
				+ sMoney.substring(sMoney.length() - 3, sMoney.length());
		return getMoneyStr;
	}


	/*
	 * 编辑框焦点变化事件
	 */
	@Override
	public void onFocusChange(tztEditText v, boolean hasFocus) {
		setStockEditText("onFocusChange");
		// Counts only the price field losing focus while the code field is unfocused and the price
		// field is enabled and clickable. A non-positive price stops early; otherwise the buy page
		// queries quantity again and both step labels follow the new price.
		if (v == m_priceEditText
				&& !m_stockcodeEditText.hasFocus()
				&& m_priceEditText.isEnabled()
				&& m_priceEditText.isClickable() && !hasFocus) {
			// Makes createReq send 5100 or 5101 instead of a quote reload; the flag is cleared
			// after that answer.
			m_bIsPriceToChangeCount = true;
			m_Price = m_priceEditText.getText().toString();
			if(Pub.parseFloat(m_Price) < 0.0000001f ){
				return;
			}
			if (pageData.m_nPageType == 16010)
				createkQueryBuyNum();
			doInitUpDownPrice(m_priceEditText.getText().toString());
		}
	}

	/*
	 * 功能说明：点击对话框处理函数 参数说明：nHeadActionId 用于判断是哪个请求的对话框选项 nSelectIndex
	 * 用于跟Action中的数据一起定位行列 s 提示对话框输入的文字信息
	 */
	@Override
	public void DealDialogAction(int nHeadActionId, int nSelectIndex, final String s) {
		// Routes dialog results by source id: 901 is a notice and is ignored, 5106 fills the code
		// from the picked holding, 909 is a price-type or account pick depending on
		// m_bWeiTuoFangShiBool, 920 sets validity, and index 23 on a page id confirms the order.
		if (nHeadActionId == 901)
			return;
		if (nHeadActionId == 5106) {
			ClearCodeInfo();
			if (m_nStockCanUseIndex >= 0)
				n_sMaxCount = pageData.m_pDwRect[nSelectIndex][m_nStockCanUseIndex];
			m_stockcodeEditText
					.setText(pageData.m_pDwRect[nSelectIndex][m_nStockIndex]);
		}else if (nHeadActionId == 909) {
			if(m_bWeiTuoFangShiBool){
				m_nSelectIndex2 = nSelectIndex;
				setShiJiaWeiTuo("");
				m_bWeiTuoFangShiBool = false;
			}else{
			// An account pick sets m_bCanTrade to false and sends the page's info query again for
			// the new account.
			m_nSelectIndex1 = nSelectIndex;
			setCurAccount(m_nSelectIndex1);
			m_bCanTrade = false; // 禁止交易.
			if (pageData.m_nPageType == 16010) {
				Req pReq = new Req(5100, Req.TRADE,	this);
				pReq.IsBg = false;
				pReq.sendData();
			} else if (pageData.m_nPageType == 16011
					|| pageData.m_nPageType == 16016) {
				Req pReq = new Req(5101, Req.TRADE,	this);
				pReq.IsBg = false;
				pReq.sendData();
			}
			}
		} else if (nHeadActionId == 920) {
			m_nSelectIndex3 = nSelectIndex;
			m_youxiaoTextView.setText(m_ayouxiaoArray[m_nSelectIndex3][0]);
		}else if(nSelectIndex==23){
			if (nHeadActionId == 16010
					|| nHeadActionId == 16011
					|| nHeadActionId == 16016) {
				// Setting m_bDataPrepared makes createReq send the order request 5102.
				m_bDataPrepared = true;
				createReq(false);
			}
		}
		else if(nSelectIndex != 4) {
			// Results with index 4 are dropped; everything else goes to the base handler.
			super.DealDialogAction(nHeadActionId, nSelectIndex, s);
		}
	}

	@Override
	public void setShiJiaWeiTuo(String sShi) {
		// Applies row m_nSelectIndex2 to the label and m_sPriceType only when the index is inside
		// the list; sShi is not used.
		if ((m_sWeiTuoFangShiTextView != null)
				&& (m_aUseShiJiaArray != null)
				&& (m_aUseShiJiaArray.length > 0)
				&& (m_nSelectIndex2 < m_aUseShiJiaArray.length)) {
			m_sWeiTuoFangShiTextView
					.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
		}
	}

	@Override
	public boolean ClearTradeData(int nLeft, int nTop, int nBottom) {
		// After a successful base clear, drops the order state and stock fields, clears views on
		// the UI thread, stops the quote refresh and redraws from an empty HQ request.
		boolean bTemp = super.ClearTradeData(nLeft, nTop, nBottom);
		if (bTemp){
			/* 清空发送数据包的标志 */
			m_bDataPrepared = false;
			InitStockCanvas();
			m_StockCode = "";
			m_Price = "";
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ClearCodeInfo();
				}
			});
			// 取消行情自动刷新
			CancelRefreshStock();
			try {
				dealAfterGetData(new Req(0, Req.HQ, null));
			} catch (Exception e) {
			}
		}
		return bTemp;
	}

	@Override
	public void ClearCodeInfo() {
		// Also blanks the rate and count labels, hides the time banner and clears the current HK
		// account type, so the next quote answer checks it again.
		super.ClearCodeInfo();
		if(m_newPriceTextView!=null){
			m_newPriceTextView.setText("");
		}
		if (m_newCountTextView != null) {
			m_newCountTextView.setText("");
		}
		m_pTimeMachineMarketLayout.setVisibility(android.view.View.GONE);
		//港股清空当前代码时，清空当前账号
		TztGetHKAccount.GetIns().ClearCurrentAccountType();
	}

	@Override
	public void setCurAccount(int m_nSelectIndex) {
		// Passes the chosen account to TztGetHKAccount when both number and type are known, then
		// applies the price type again if m_sVol is non-empty.
		super.setCurAccount(m_nSelectIndex);

		if (!Pub.IsStringEmpty(m_CurrAccount)
				&& !Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
			TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount, m_WTACCOUNTTYPE);
		}

		// 重置时价委托
		if(!Pub.IsStringEmpty(m_sVol)){
			setShiJiaWeiTuo("");
		}
	}


	@Override
	public void SetReqErrorMsg(String sMsg, int nLine, Req pReq) {
		// Handles errors by action. A 5112 failure calls sendData(false, true, 100) while a send
		// is pending. A foreground quote failure clears the account type, selects the matching
		// account again and still runs the 5100/5101 query. Other actions go to the base handler,
		// followed by extra fallbacks.
		TztLog.e("setCountTextView", "err " + pReq.action + " in SetReqErrorMsg");
		if(pReq.action == 5112){
			if(m_bHaveSending){
				sendData(false, true, 100);
			}
		}else if(pReq.action == 43){
			if(!pReq.IsBg) {
				CancelRefreshStock();
				//清空当前账号
				TztGetHKAccount.GetIns().SetCurrentAccountType("");
				m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
				if (m_aAccountList != null) {
					//判断当前账号是否符合。
					for (int i = 0; i < m_aAccountList.length; i++) {
						if (m_aAccountList[i][1].toLowerCase().equals(TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase())
								&& m_aAccountList[i][0]
								.equals(TztGetHKAccount.GetIns().getCurrentAccount())) {
							m_aAccountList[i][2] = "" + n_sMaxCount;
							m_nSelectIndex1 = i;
							break;
						}
					}
				}
				createQueryStock();
			}
		}else {
			super.SetReqErrorMsg(sMsg, nLine, pReq);

			// 取不到可卖数量时取持仓中该股票的可用数量
			if (pageData.m_nPageType == 16011 && (pReq.action == 5101
					|| pReq.action == 43) && Pub.IsStringEmpty(n_sMaxCount)
					&& m_nStockCanUseIndex >= 0 && m_nStockIndex >= 0 && pageData.m_pDwRect != null
					&& pageData.m_pDwRect[0].length > Math.max(m_nStockCanUseIndex, m_nStockIndex)) {
				for (int i = 0; i < pageData.m_pDwRect.length; i++) {
					if (pageData.m_pDwRect[i][m_nStockIndex].equalsIgnoreCase(m_StockCode)) {
						n_sMaxCount = pageData.m_pDwRect[i][m_nStockCanUseIndex];
					}
				}
			}

			if (pReq.action == 5100
					|| pReq.action == 5101) {
				// A failed info query leaves a single default band so the price step buttons still
				// work.
				nPriceLevel = new String[][]{{"A0", "0", "999999999", "1", "3"}};
				if (m_bIsPriceToChangeCount) {
					m_bIsPriceToChangeCount = false;
				}
				m_pCallBack.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (m_newCountTextView != null) {
							setCountTextView(formatDanWei(n_sMaxCount, 2), "HKJYBuyOrSell.SetReqErrorMsg,n_sMaxCount=" + n_sMaxCount);
						}
					}
				});
			}
		}
	}

	/**
	 * Uses the HK buy or sell bar layout, and falls back to the general bar when the HK one is
	 * empty.
	 */
	@Override
	public void setToolBar() {
		//增加港股买的toolbar
		String barString = "";
		switch (pageData.m_nPageType) {
			case 16010:
				barString = "hktradebuybar";
				break;
			case 16011:
			case 16016:
				barString = "hktradesellbar";
				break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barString, 4));
		if(m_arrButton == null || m_arrButton.length <= 0) {
			switch (pageData.m_nPageType) {
				case 16010:
					barString = "tradebuybar";
					break;
				case 16011:
				case 16016:
					barString = "tradesellbar";
					break;
			}
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barString, 4));
		}
		setToolBar(m_arrButton, "tzt_trade_linear_toolbar");
	}

	/**
	 * A price-type change sends 5100 again on 16010, or 5101 on 16011, when a code is set and no
	 * order is staged; 16016 sends nothing.
	 */
	@Override
	public void createChangeWTFSReq(boolean bIsBg) {
		if(m_bHaveSending){
			return;
		}

		switch (pageData.m_nPageType) {
			case 16010:
				if(!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)){
					m_bCanTrade = false;
					Req pReq = new Req(5100, Req.TRADE,	this);
					pReq.IsRetry = false;
					pReq.IsBg = bIsBg;
					pReq.sendData();
				}
				break;
			case 16011:
				//港股卖出，切换时价委托类型，请求5101协议
				if(!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)){
					m_bCanTrade = false;
					Req pReq = new Req(5101, Req.TRADE,	this);
					pReq.IsRetry = false;
					pReq.IsBg = bIsBg;
					pReq.sendData();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void setPriceEditText(String edittxt, String stockCode) {
		// Writes only when the text differs, so the price watcher does not fire again for the same
		// value; the second argument is only a log label.
		if(!m_priceEditText.getText().toString().equals(edittxt)){
			m_priceEditText.setText(edittxt);
			TztLog.e("setPriceEditText","=====edit.price="+edittxt+";flag="+stockCode);
		}
	}

	// 穿梭机行情
	private LinearLayout m_pTimeMachineMarketLayout;
	private TextView m_pTimeMachineMarketTextView;
	private long m_lLastimeMachineMarketTime;

	/**
	 * The banner is half an edit row high and pulled up by 4.5 rows with a negative top margin, so
	 * it sits over the input rows; it starts hidden, with background alpha 200.
	 */
	private void AddTimeMachineMarket() {
		m_pTimeMachineMarketLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_timeMachineMarket"));
		m_pTimeMachineMarketLayout.setId(m_pTimeMachineMarketLayout
				.hashCode());
		LinearLayout.LayoutParams pLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				(editTextHeight / 2));
		pLp.topMargin = -(editTextHeight * 4 + editTextHeight / 2);
		pLp.leftMargin = record.Dip2Pix(2);
		pLp.rightMargin = record.Dip2Pix(2);
		pLp.gravity = Gravity.LEFT;
		m_pTimeMachineMarketLayout.getBackground().setAlpha(200);
		m_pTimeMachineMarketLayout.setLayoutParams(pLp);
		m_pTimeMachineMarketLayout.setVisibility(LinearLayout.GONE);
		m_pTimeMachineMarketTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_timeMachineMarket_value"));
	}


	/**
	 * Shows the text GetTimeMachineMarket builds from the latest quote, or hides the banner when
	 * there is none; each time it is shown, the time is recorded and a hide check starts.
	 */
	private void doDealAfterGetDataShowTimeOut(Req pReq) {
		try {
			if (m_pTimeMachineMarketLayout == null
					|| m_pTimeMachineMarketTextView == null) {
				return;
			}
			if (m_pTztLonNow2013Data == null
					|| m_pTztLonNow2013Data.getStockData() == null) {
				m_pTimeMachineMarketLayout.setVisibility(LinearLayout.GONE);
				return;
			}
			// 获取判断条件
			String sTimeOutStr = GjscHqHKTimeOutLayout.GetTimeMachineMarket(m_pTztLonNow2013Data.getStockData());
			if (Pub.IsStringEmpty(sTimeOutStr)) {
				m_pTimeMachineMarketLayout.setVisibility(LinearLayout.GONE);
				return;
			}
			m_pTimeMachineMarketLayout.setVisibility(LinearLayout.VISIBLE);
			m_pTimeMachineMarketTextView.setText(sTimeOutStr);
			// 显示后做一次延时判断 提示框是否超过显示时间
			setTimeMachineMarketPostDelayed();
			m_lLastimeMachineMarketTime = System.currentTimeMillis();
		} catch (Exception e) {
		}
	}

	/**
	 * Passes the stock's HK trade flag to TztGetHKAccount and returns its result; without quote
	 * data it returns true so the follow-up query goes ahead.
	 */
	private boolean doDealAfterGetDataSetCurAccountType(Req pReq) {
		if(m_pTztLonNow2013Data == null || m_pTztLonNow2013Data.getStockData() == null){
			return true;
		}

		return TztGetHKAccount.GetIns().SetCurrentAccountType(m_pTztLonNow2013Data.getStockData().getStock_hk_canTradeFlag());
	}

	/**
	 * Fills the count with a fraction of the maximum, rounded down to whole lots. Decimals in
	 * n_sMaxCount are cut off first, and the lot falls back to 100 when not positive. With a
	 * maximum of 12345 and a lot of 1000, 66595 gives 12000, 66596 gives 6000, 66597 gives 4000
	 * and 66598 gives 3000; other ids do nothing.
	 */
	@Override
	public void setValueByKeyBoard(tztEditText edit, int nHeadActionId) {
		if (Pub.IsStringEmpty(n_sMaxCount)) {
			return;
		}

		long nMaxSellCount = 0;

		// 统一转成整数处理
		if(n_sMaxCount.indexOf(".")>=0){
			n_sMaxCount = n_sMaxCount.substring(0,n_sMaxCount.indexOf("."));
		}
		nMaxSellCount = Pub.parseLong(n_sMaxCount);

		if (nMaxSellCount < 0) {
			nMaxSellCount = 0;
		}

		if (m_nAddCountOnce <= 0) {
			m_nAddCountOnce = 100;
		}
		long nCountOnce = 0;

		// 股票点击全仓，1/2，1/3，1/4按钮。
		switch (nHeadActionId) {
			case 66595:
				nCountOnce = (nMaxSellCount / m_nAddCountOnce) * m_nAddCountOnce;
				break;
			case 66596:
				nCountOnce = ((nMaxSellCount / 2) / m_nAddCountOnce)
						* m_nAddCountOnce;
				break;
			case 66597:
				nCountOnce = ((nMaxSellCount / 3) / m_nAddCountOnce)
						* m_nAddCountOnce;
				break;
			case 66598:
				nCountOnce = ((nMaxSellCount / 4) / m_nAddCountOnce)
						* m_nAddCountOnce;
				break;
			default:
				return;

		}
		String sStockNumberValue = nCountOnce + "";

		m_countEditText.setText(sStockNumberValue);
	}

	/**
	 * 延时判断提示框是否可以隐藏
	 */
	public void setTimeMachineMarketPostDelayed() {
		// Checks once a second and hides the banner once more than 5 s have passed since it was
		// last shown; showing it again pushes that deadline out.
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (m_pTimeMachineMarketLayout == null) {
					return;
				}
				long lCurTime = System.currentTimeMillis();
				if ((lCurTime - m_lLastimeMachineMarketTime) > 5 * 1000) { // 5秒
					m_pTimeMachineMarketLayout.setVisibility(LinearLayout.GONE);
				} else {
					setTimeMachineMarketPostDelayed();
				}
			}
		}, 1000);
	}

	private void AddStockCodeSelImage(String frameBack){
	}
}
