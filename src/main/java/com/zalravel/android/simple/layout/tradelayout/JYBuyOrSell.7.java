package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import java.text.DecimalFormat;

public class JYBuyOrSell extends LayoutBase implements TradeInterface {

	protected String m_NowStockCode = "";
	protected String[][] PriceVol;
	protected int[][] PriceVolColor;
	public String[][] m_aUseShiJiaArray;
	protected String m_sSumMoney = "";
	protected String[][] m_aAccountList;
	protected String m_sStockName = "";
	protected String m_sStockCurPrice = "";
	protected String m_sStockCurCount = "";
	protected String m_sStockPrice = "";
	protected String m_sYesStockPrice = "";
	protected String n_sMaxCount = "";
	protected String m_sVol = "";

	protected TextView m_stockNameTextView;

	protected TextView m_newPriceTextView;
	protected TextView m_zhangFuTextView;
	protected TextView m_nowCountTextView;
	protected TextView m_maxPriceTextView;
	protected TextView m_minPriceTextView;

	protected TextView m_buy1TextView;
	protected TextView m_buy2TextView;
	protected TextView m_buy3TextView;
	protected TextView m_buy4TextView;
	protected TextView m_buy5TextView;

	protected TextView m_sell1TextView;
	protected TextView m_sell2TextView;
	protected TextView m_sell3TextView;
	protected TextView m_sell4TextView;
	protected TextView m_sell5TextView;

	protected TextView m_buy1CountTextView;
	protected TextView m_buy2CountTextView;
	protected TextView m_buy3CountTextView;
	protected TextView m_buy4CountTextView;
	protected TextView m_buy5CountTextView;

	protected TextView m_sell1CountTextView;
	protected TextView m_sell2CountTextView;
	protected TextView m_sell3CountTextView;
	protected TextView m_sell4CountTextView;
	protected TextView m_sell5CountTextView;

	protected tztEditText m_countEditText;
	protected tztEditText m_priceEditText;
	protected TextView m_sWeiTuoFangShiTextView;

	protected TextView m_canCountTextView;

	protected LinearLayout m_child13Layout;
	protected TextView m_CanUseMoneyTextView;
	protected TextView m_CanUseMoneyValueView;
	protected TextView m_BuyOrSellCountTextView;
	protected TextView m_BuyOrSellCountValueView;

	protected String m_CurrAccount = "";

	protected String m_StockCode = "";
	protected String m_StockType = "";
	protected String m_WTACCOUNTTYPE = "";

	protected String m_Price = "";
	protected String m_Volume = "";

	protected String m_Direction = "";
	protected String m_ChaoGenShareStr = "";

	protected boolean m_bDataPrepared = false;

	private boolean m_isCreateReqJyRefresh = false;

	protected int _nCustomSpinnerColor = Pub.getColor(getContext(), "tzt_hintcolor");
	/**
	 * Cleared for each new stock by InitStockCanvas.
	 */
	public boolean m_bIsPriceToChangeCount = false;

	@Override
	public void ClearCodeInfo() {
		super.ClearCodeInfo();
		this.m_bDataPrepared = false;
		InitStockCanvas();
		this.m_StockCode = "";
		this.m_StockType = "";
		this.m_WTACCOUNTTYPE = "";
		this.m_CurrAccount = "";
		setPriceValue("", "ClearCodeInfo");
		this.m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		CancelRefreshStock();
		// Reselects the account at the saved index after m_CurrAccount was cleared above.
		setCurAccount(m_nSelectIndex1);
		if (m_priceEditText != null
				&& ((!m_sStockName.equals(m_stockNameTextView.getText()
						.toString())) && (!Pub
						.IsStringEmpty(m_Price)))) {
			setPriceEditText(m_Price, "ClearCodeInfo1");
		}
		// Unlike the checks around it, this dereferences the name view without a null test, so it
		// needs the layout to be built. m_sStockName was emptied by InitStockCanvas.
		m_stockNameTextView.setText(m_sStockName);
		// Net effect: the price box ends up holding m_Price, except when it already has text and
		// m_Price is non-empty, in which case the typed price is kept.
		if (m_priceEditText != null) {
			if (!m_priceEditText.getText().toString().equals("")) {
				if (m_Price != null && m_Price.equals("")) {
					setPriceEditText(m_Price, "ClearCodeInfo2");
				}
			} else {
				setPriceEditText(m_Price, "ClearCodeInfo2");
			}
		}
		// m_Volume was just cleared, so either branch empties the count box.
		if (m_countEditText != null) {
			if (!m_countEditText.getText().toString().equals("")) {
				if (m_Volume != null && m_Volume.equals("")) {
					m_countEditText.setText(m_Volume);
				}
			} else {
				m_countEditText.setText(m_Volume);
			}
		}
		setCanCount();

		if (m_BuyOrSellCountValueView != null)
			m_BuyOrSellCountValueView.setText("");

		if (m_CanUseMoneyValueView != null)
			m_CanUseMoneyValueView.setText("");

		// Puts the order-type label back to its placeholder text and hint color, and drops the
		// list held for it.
		if (m_sWeiTuoFangShiTextView != null) {
			m_sWeiTuoFangShiTextView.setText("委托方式");
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
			m_aUseShiJiaArray = null;
		}

		// Rows 2 to 6 of PriceVol and PriceVolColor are the five quote levels. Column 1 is the buy
		// price, 2 the buy count, 4 the sell price and 5 the sell count. Both arrays need at least
		// 7 rows of 6 columns.
		m_newPriceTextView.setText(PriceVol[0][1]);
		m_newPriceTextView.setTextColor(PriceVolColor[0][1]);

		setCountTextView(
				formatDanWei(PriceVol[1][5], 2),
				"JYBuyOrSell.ClearCodeInfo,n_sMaxCount=" + n_sMaxCount);
		m_newPriceTextView.setTextColor(PriceVolColor[1][5]);
		m_zhangFuTextView.setText(PriceVol[0][3]);
		m_zhangFuTextView.setTextColor(PriceVolColor[0][3]);
		m_nowCountTextView.setText(PriceVol[0][5]);
		m_nowCountTextView.setTextColor(PriceVolColor[0][5]);
		m_maxPriceTextView.setText(PriceVol[1][1]);
		m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
		m_minPriceTextView.setText(PriceVol[1][3]);

		m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
		m_buy1TextView.setText(PriceVol[2][1]);
		m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
		m_sell1TextView.setText(PriceVol[2][4]);
		m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));
		m_buy1TextView.setTextColor(PriceVolColor[2][1]);
		m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
		m_sell1TextView.setTextColor(PriceVolColor[2][4]);
		m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

		m_buy2TextView.setText(PriceVol[3][1]);
		m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
		m_sell2TextView.setText(PriceVol[3][4]);
		m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));
		m_buy2TextView.setTextColor(PriceVolColor[3][1]);
		m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
		m_sell2TextView.setTextColor(PriceVolColor[3][4]);
		m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

		m_buy3TextView.setText(PriceVol[4][1]);
		m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
		m_sell3TextView.setText(PriceVol[4][4]);
		m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));
		m_buy3TextView.setTextColor(PriceVolColor[4][1]);
		m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
		m_sell3TextView.setTextColor(PriceVolColor[4][4]);
		m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

		m_buy4TextView.setText(PriceVol[5][1]);
		m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
		m_sell4TextView.setText(PriceVol[5][4]);
		m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));
		m_buy4TextView.setTextColor(PriceVolColor[5][1]);
		m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
		m_sell4TextView.setTextColor(PriceVolColor[5][4]);
		m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

		m_buy5TextView.setText(PriceVol[6][1]);
		m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
		m_sell5TextView.setText(PriceVol[6][4]);
		m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));
		m_buy5TextView.setTextColor(PriceVolColor[6][1]);
		m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
		m_sell5TextView.setTextColor(PriceVolColor[6][4]);
		m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);
	}

	/**
	 * Resets every per-stock quote string and the refresh flag before InitHq. A new code therefore
	 * starts from blank values rather than the previous stock's.
	 */
	protected void InitStockCanvas() {
		m_isCreateReqJyRefresh = false;
		m_aAccountList = null;
		m_sSumMoney = "";
		m_sStockName = "";
		m_sStockCurPrice = "";
		m_sStockCurCount = "";
		m_sStockPrice = "";
		m_sYesStockPrice = "";
		n_sMaxCount = "";
		m_sVol = "";
		m_NowStockCode = "";
		m_bIsPriceToChangeCount=false;
		InitHq();
	}

	@Override
	public void setTitle() {
		// A passed-in title always wins. The defaults below apply only when it is empty, and for
		// 2103/2151/2104/2152 only on phones, so elsewhere the title stays empty.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageData.m_sTitle)) {
			switch (pageData.m_nPageType) {
			case 2103:
			case 2151:
				if (Rc.cfg.IsPhone)
					pageData.m_sTitle = "委托买入";
				break;
			case 2104:
			case 2152:
				if (Rc.cfg.IsPhone) {
					pageData.m_sTitle = "委托卖出";
				}
				break;
			case 2110:
				pageData.m_sTitle = "行权交易";
				break;
			case 2111:
				pageData.m_sTitle = "转股回售";
				break;
			case 12345:
				pageData.m_sTitle = "指定交易";
				break;
			case 12319:
				pageData.m_sTitle = "逆向回购";
				break;
			case 12352:
				pageData.m_sTitle = "国债逆回购";
				break;
			case 16010:
				pageData.m_sTitle = "港股买入";
				break;
			case 16011:
				pageData.m_sTitle = "港股卖出";
				break;
			}
		}
		setSelfTitle();
	}

	/**
	 * Does nothing until the label view exists, which is why addMoneyOrBuySellCountView calls it
	 * only after creating that view.
	 */
	public void setLable() {
		if (m_BuyOrSellCountTextView == null)
			return;
		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
			m_BuyOrSellCountTextView
					.setText((Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) ? "可买"
							: "约买");
			break;
		case 2104:
		case 2111:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 4733:
		case 4735:
		case 4737:
		case 13017:
		case 12319:
			m_BuyOrSellCountTextView.setText((Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) ? "可卖"
					: "约卖");
			break;
		case 12352:
		case 13016:
		case 3005:
		case 3007:
		case 3009:
		case 4732:
		case 4734:
		case 4736:
			m_BuyOrSellCountTextView.setText((Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 4100) ? "可买"
					: "约买");
			break;
		default:
			m_BuyOrSellCountTextView.setText("");
			break;
		}
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}

	@Override
	public void setToolBar() {
		String sBar = "";
		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
			sBar = "tradebuybar";
			break;
		case 2152:
			sBar = "tradesellbar";
			break;
		case 2111:
			sBar = "tradezghsbar";
			break;
		// 2104 and 12319 share the sell bar with 2152.
		case 2104:
		case 12319:
			sBar = "tradesellbar";
			break;
		case 12345:
			sBar = "tradezdtradebar";
			break;
		case 2110:
			sBar = "tradexqbar";
			break;
		case 12352:
			sBar = "tradegznhgbuybar";
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sBar, 4));
		setToolBar(null, m_arrButton);
	}

	/**
	 * Builds the funds / buyable-or-sellable row. When child13Layout is null the row is added to
	 * this layout itself.
	 */
	protected void addMoneyOrBuySellCountView(LinearLayout child13Layout) {
		// QuanShangID 2103 gets a fixed 100px row height, background images, up-price value color
		// and a trailing split line. All others wrap content.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				(Rc.cfg.QuanShangID == 2103) ? 100
						: LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(Rc.cfg.QuanShangID == 2103) ? 100
						: LinearLayout.LayoutParams.WRAP_CONTENT);

		// Value views take the remaining width at weight 2, while labels only wrap their text.
		layoutParams1.weight = 2.0f;
		m_child13Layout = new LinearLayout(getContext());
		m_child13Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		m_child13Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child13Layout.setGravity(0x00000013);// center_vertical | left
		m_child13Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		m_CanUseMoneyTextView = new TextView(getContext());
		m_CanUseMoneyTextView.setLayoutParams(layoutParams);
		m_CanUseMoneyTextView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyTextView.setText("资金");
		m_CanUseMoneyTextView.setGravity(0x00000011);// center

		m_CanUseMoneyValueView = new TextView(getContext());
		m_CanUseMoneyValueView.setLayoutParams(layoutParams1);
		m_CanUseMoneyValueView.setTextSize(record.m_nHqFont);
		m_CanUseMoneyValueView.setGravity(0x00000011);// center
		m_BuyOrSellCountTextView = new TextView(getContext());
		m_BuyOrSellCountTextView.setLayoutParams(layoutParams);
		m_BuyOrSellCountTextView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountTextView.setGravity(0x00000011);// center
		setLable();

		m_BuyOrSellCountValueView = new TextView(getContext());
		m_BuyOrSellCountValueView.setLayoutParams(layoutParams1);
		m_BuyOrSellCountValueView.setTextSize(record.m_nHqFont);
		m_BuyOrSellCountValueView.setGravity(0x00000011);// center
		SetVolumeByTextViewClick(m_BuyOrSellCountValueView);
		if (Rc.cfg.QuanShangID == 2103) {
			m_CanUseMoneyTextView
					.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_canysemoney1"));
			m_CanUseMoneyValueView
					.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_canysemoney2"));
			m_BuyOrSellCountTextView
					.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_canysemoney1"));
			m_BuyOrSellCountValueView
					.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_canysemoney2"));
			m_CanUseMoneyValueView.setTextColor(Pub.UpPriceColor);
			m_BuyOrSellCountValueView
					.setTextColor(Pub.UpPriceColor);
			m_CanUseMoneyTextView.setTextColor(Color.WHITE);
			m_BuyOrSellCountTextView.setTextColor(Color.WHITE);
		}

		m_child13Layout.addView(m_CanUseMoneyTextView);
		m_child13Layout.addView(m_CanUseMoneyValueView);

		m_child13Layout.addView(AddSplitLineVerView(false, 0));// vertical split line

		m_child13Layout.addView(m_BuyOrSellCountTextView);
		m_child13Layout.addView(m_BuyOrSellCountValueView);

		if (Rc.cfg.QuanShangID == 2103) {
			m_child13Layout.addView(AddSplitLineVerView(false, 0));// vertical split line
		}
		if (child13Layout == null) {
			addView(m_child13Layout);
		} else {
			child13Layout.addView(m_child13Layout);
		}

	}

	/**
	 * orientation and bChaoGen are not read. The value is stored first so it is in place when
	 * request 41139 is sent in the foreground.
	 */
	public void setValueFormDialog(int orientation, boolean bChaoGen,
			String strValue) {
		m_ChaoGenShareStr = strValue;
		Req req = new Req(41139, 0, this);
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * Page types not listed below show the bare formatted count with no 可买/可卖 prefix.
	 */
	public void setCanCount() {
		String sn_sMaxCount = n_sMaxCount;
		sn_sMaxCount = formatDanWei(sn_sMaxCount, 2);

		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
		case 12352:
		case 13016:
		case 3005:
		case 3007:
		case 3009:
			sn_sMaxCount = "可买 " + sn_sMaxCount;
			break;
		case 2104:
		case 2152:
		case 12319:
		case 13017:
		case 3006:
		case 3008:
		case 3010:
			sn_sMaxCount = "可卖 " + sn_sMaxCount;
			break;
		}
		m_canCountTextView.setText(sn_sMaxCount);
		// Only hides the view; nothing here makes it visible again.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
			m_canCountTextView.setVisibility(View.GONE);
	}

	// Formats a whole count, using 万 (10^4) or 亿 (10^8) units for large values
	public String formatDanWei(String value, int nForm_decimal) {
		long lnum;
		String result = "";
		String danwei = "";
		if (Pub.IsStringEmpty(value))
			return "";
		int checkidx = value.indexOf(".");
		if (checkidx > 0)
			value = value.substring(0, value.indexOf("."));
		if (value.indexOf("-") >= 0) {
			if (Pub.parseInt(value) < 0)
				return value;
		}
		lnum = Long.parseLong(value);
		if (lnum > 0) {
			float fnum = lnum;
			int nTIdx = 0;
			// Thresholds are strictly greater than, so 10000 stays "10000" while 10001 becomes
			// "1.0001万". Example: "123456" becomes "12.3456", is cut to "12.34" and shows as
			// "12.34万"; "123456789" shows as "1.23亿".
			if (java.lang.Math.abs(fnum) > 100000000f) {
				value = value.substring(0, value.length() - 8)
						+ "."
						+ value.substring(value.length() - 8, value.length());
				danwei = "亿";
				nTIdx = 1;
			} else if (java.lang.Math.abs(fnum) > 10000f) {
				value = value.substring(0, value.length() - 4)
						+ "."
						+ value.substring(value.length() - 4, value.length());
				danwei = "万";
				nTIdx = 1;
			}

			// Extra digits are cut off, not rounded, before DecimalFormat sees them.
			if (value.indexOf(".") > 0) {
				if (nForm_decimal < value
						.substring(value.indexOf(".") + 1, value.length())
						.length()) {
					value = value.substring(0, value.indexOf(".") + 1
							+ nForm_decimal);
				}
			}
			float fvalue = Pub.parseFloat(value);
			// Values without a unit are shown with no decimals, so "9999" stays "9999".
			if (nTIdx == 0)
				nForm_decimal = 0;
			String tmpStr = nForm_decimal > 0 ? "0." : "0";
			for (int i = 0; i < nForm_decimal; i++)
				tmpStr += "0";
			DecimalFormat df = new DecimalFormat(tmpStr);
			result = df.format(fvalue);
			if (result.startsWith(".")){
				result = "0" + result;
			}
		} else {
			result = value;
		}
		return result + danwei;

	}

}
