package cnhj.basehqtrade.GjscStyleHq;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;

import cnhj.basehqtrade.GjscStyleHq.GjscHqTrend.GjscTradeTrendLayout;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;

import java.lang.reflect.Array;
import java.util.LinkedList;

public class GjscJYBuyOrSell extends JYBuyOrSell {

	protected LinearLayout buyOrSellLinear;

	protected LinkedList<View> listPager = null;
	protected int currIndex = 1;
	protected boolean m_CanSearch = true;

	protected TextView m_txtPriceAdd;
	protected TextView m_txtPriceSub;
	protected TextView m_txtCountSub;
	protected TextView m_txtCountAdd;

	protected TextView m_MMLdBuyTextView;
	protected TextView m_MMLdSellTextView;

	protected TextView m_CanUseMoneyLableView;
	protected String m_sCanUseMoneyLableValue;

	@Override
	public void InitHq() {
		// Rows 0 and 1 hold label/value pairs. Rows 2 to 6 hold buy label, price, volume, then
		// sell label, price, volume. doDealAfterGetDataWuDang reads these fixed positions.
		PriceVol = new String[][]{
				{"最新", "", "涨幅", "", "现量", ""},
				{"涨停", "", "跌停", "", "总量", ""},
				{"买1", "--", "--", "卖1", "--", "--"}, {"买2", "--", "--", "卖2", "--", "--"},
				{"买3", "--", "--", "卖3", "--", "--"}, {"买4", "--", "--", "卖4", "--", "--"},
				{"买5", "--", "--", "卖5", "--", "--"}};

		int[] intArray = new int[2];
		intArray[0] = PriceVol.length;
		intArray[1] = PriceVol[0].length;
		// Sized from row 0, which is correct only while every row keeps 6 columns.
		PriceVolColor = (int[][]) Array.newInstance(Integer.TYPE, intArray);
		for (int i = 0; i < PriceVol.length; i++) {
			for (int j = 0; j < PriceVol[i].length; j++)
				PriceVolColor[i][j] = Pub.fontColor;
		}

		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602)
		{
			// For these QuanShangID values the "现量" label and its value are blanked.
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}

	@Override
	public String getValue(String price) {
		try {
			// Drops the first '.' and joins the digits, e.g. "12.34" gives "1234". With no '.',
			// indexOf is -1 and substring throws, so the catch returns null, as it does for a null
			// price.
			return price.substring(0, price.indexOf('.')) + price.substring(price.indexOf('.') + 1);
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public int getColor(String addPrice, int price) {
		int currPrice = 0;
		try {
			currPrice = Pub.parseInt(getValue(addPrice));
		} catch (Exception e) {
			return Pub.fontColor;
		}

		// price must use the same scale as the digits with the dot removed. With "10.50" this
		// compares 1050, so the same price written with a different number of decimals would
		// compare wrongly.
		if (currPrice > price)
			return Pub.UpPriceColor;
		else if (currPrice < price)
			return Pub.DownPriceColor;
		else
			return Pub.fontColor;
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int nID = req.action;

		if (nID == 117 || nID == 5173) {
			if (d.m_pDwRect == null || d.m_pDwRect.length <= 0
					|| (d.m_pDwRect.length == 2 && d.m_pDwRect[0].length == 1)) { // 查无结果
				startDialog(901, "", "查无持仓信息!", 1);
			} else {
				// Every row from index 0 becomes one dialog entry, "name(code)", or just the name
				// when both indexes point to the same column.
				String[] str = new String[d.m_pDwRect.length];
				if (m_nStockIndex < 0 || m_nStockNameIndex < 0 || m_nStockIndex > d.m_pDwRect[0].length) {
					startDialog(901, "", "参数错误!", 1);
				} else {
					if (m_nStockIndex < d.m_pDwRect[0].length && m_nStockNameIndex < d.m_pDwRect[0].length
							&& (m_nStockCanUseIndex < 0 || m_nStockCanUseIndex < d.m_pDwRect[0].length)) {
						for (int i = 0; i < str.length; i++) {
							StringBuffer sb = new StringBuffer();
							sb = sb.append(d.m_pDwRect[i][m_nStockNameIndex]);
							if (m_nStockNameIndex != m_nStockIndex) {
								sb = sb.append("(");
								sb = sb.append(d.m_pDwRect[i][m_nStockIndex]);
								sb = sb.append(")");
							}
							str[i] = sb.toString();
						}
						new MyDialog(getContext(), m_pLayoutBase, nID, "选择持仓股票", str);
						resetDialog();
					} else {
						startDialog(901, "", "参数错误!", 1);
					}
				}
			}
		}
	}

	public void doDealAfterGetDataKeMai(Req req) {
		if (!Pub.IsStringEmpty(n_sMaxCount)) {
			// 设置edittext hint文件提示
			switch (d.m_nPageType) {
			case 2104:
			case 2152:
			case 13017:
			case 16011:
			case 3006:
			case 3008:
			case 3010:
				// The first group of page types shows the limit as sellable and the second as
				// buyable. Other page types leave the hint unchanged.
				m_countEditText.setHint("可卖:" + formatDanWei(n_sMaxCount, 2));
				m_countEditText.setPadding(2, 0, 2, 0);
				m_countEditText.setTextSize(record.m_nHqFont);
				break;
			case 2103:
			case 2151:
			case 13016:
			case 16010:
			case 3005:
			case 3007:
			case 3009:
				m_countEditText.setHint("可买:" + formatDanWei(n_sMaxCount, 2));
				m_countEditText.setPadding(2, 0, 2, 0);
				m_countEditText.setTextSize(record.m_nHqFont);
				break;
			default:
				break;
			}
		} else {
			if (Pub.IsStringEmpty(n_sMaxCount)) {// 在委托数量加上hint
				m_countEditText.setTextSize(record.m_nMainFont);
				// With no maximum count the hint falls back to a plain prompt in the main font.
				m_countEditText.setHint("委托数量");
			} else {
				switch (d.m_nPageType) {
				case 2104:
				case 2152:
				case 13017:
				case 16011:
				case 3006:
				case 3008:
				case 3010:
					m_countEditText.setTextSize(record.m_nHqFont);
					m_countEditText.setHint("可卖:" + n_sMaxCount);
					break;
				case 2103:
				case 2151:
				case 13016:
				case 16010:
				case 3005:
				case 3007:
				case 3009:
					m_countEditText.setTextSize(record.m_nHqFont);
					m_countEditText.setHint("可买:" + n_sMaxCount);
					break;
				default:
					break;
				}
			}
		}
		// The flag is set by onFocusChange before createReq and cleared here, so the count view is
		// filled only once per such request.
		if (m_bIsPriceToChangeCount) {
			m_bIsPriceToChangeCount = false;

			if (m_BuyOrSellCountValueView != null) {
				m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
			}
		}

		if (m_CanUseMoneyValueView != null) {
			if (!Pub.IsStringEmpty(m_sSumMoney)) {
				m_CanUseMoneyValueView.setText(m_sSumMoney);
			} else {
				m_CanUseMoneyValueView.setText("");
			}
		}
		if (m_CanUseMoneyLableView != null) {
			if (!Pub.IsStringEmpty(m_sCanUseMoneyLableValue)) {
				m_CanUseMoneyLableView.setText(m_sCanUseMoneyLableValue);
			} else {
				m_CanUseMoneyLableView.setText("");
			}
		}

	}

	public void doDealAfterGetDataNoRefresh(Req req) {
		// Background refreshes leave the edit fields untouched.
		if (req.IsBg)
			return;
		setCurAccount(m_nSelectIndex1);
		if (!m_sVol.equals("")) {
			m_CanSearch = false;
		}
		setStockEditText("doDealAfterGetData");
		// A price the user typed is kept when m_Price is empty.
		if (Pub.IsStringEmpty(m_Price)
				&& !Pub.IsStringEmpty(m_priceEditText.getText().toString())) {
		} else {
			setPriceEditText(this.m_Price, "doDealAfterGetData1");
		}
		if (!m_countEditText.getText().toString().equals("")) {
		} else if (m_Volume != null && m_Volume.equals(""))
			m_countEditText.setText(m_Volume);

		if (m_BuyOrSellCountValueView != null) {
			m_BuyOrSellCountValueView.setText(formatDanWei(n_sMaxCount, 2));
		}
		if (m_CanUseMoneyValueView != null) {
			if (!Pub.IsStringEmpty(m_sSumMoney)) {
				m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));
			} else {
				m_CanUseMoneyValueView.setText("");
			}
		}

		// Builds the format "%.Nf" with N = dotValid, e.g. dotValid 2 turns 0.01 into "0.01".
		// m_nPriceAdd must be a floating type or %f throws.
		String add = String.format(String.format("%%.%df", dotValid), m_nPriceAdd);
		if (this.m_txtPriceAdd != null)
			this.m_txtPriceAdd.setText("" + add);
		if (this.m_txtPriceSub != null)
			this.m_txtPriceSub.setText("" + add);

		if (this.m_txtCountSub != null)
			this.m_txtCountSub.setText(moveStep + "");
		if (this.m_txtCountAdd != null)
			this.m_txtCountAdd.setText(moveStep + "");

	}

	public void doDealAfterGetDataWuDang(Req req) {
		if (PriceVol == null || PriceVolColor == null)
			return;

		if (m_maxPriceTextView != null) {
			m_maxPriceTextView.setText(PriceVol[1][1]);
			m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
		}
		if (this.m_minPriceTextView != null) {
			m_minPriceTextView.setText(PriceVol[1][3]);
			m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
		}

		if (m_newPriceTextView != null) {
			m_newPriceTextView.setText(PriceVol[0][1]);
			m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
		}

		if (m_newCountTextView != null) {
			setCountTextView(PriceVol[1][5], "JYBuyOrSell.doDealAfterGetData,n_sMaxCount="
					+ n_sMaxCount);
			m_newCountTextView.setTextColor(PriceVolColor[1][5]);
		}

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

		// 设置买卖盘力度
		if (m_MMLdBuyTextView == null || m_MMLdSellTextView == null)
			return;

		int sumBuyCount = 0;
		int sumSellCount = 0;

		// Rows 2 to 6 are levels 1 to 5. Column 2 is the buy volume and column 5 the sell volume.
		// Negative parse results are not added.
		for (int i = 2; i <= 6; i++) {
			int nTmpBuyCount = Pub.parseInt(PriceVol[i][2]);
			if (nTmpBuyCount >= 0)
				sumBuyCount += nTmpBuyCount;

			int nTmpSellCount = Pub.parseInt(PriceVol[i][5]);
			if (nTmpSellCount >= 0)
				sumSellCount += nTmpSellCount;
		}

		int buyLdWidth;
		int sellLdWidth;

		// With no volume on either side, each bar takes half the width in the neutral colour,
		// which also avoids dividing by zero.
		if (sumBuyCount <= 0 && sumSellCount <= 0) {
			// getWidth() is 0 until the layout has been measured, so bars set before then have
			// zero width.
			buyLdWidth = buyOrSellLinear.getWidth() / 2;
			sellLdWidth = buyOrSellLinear.getWidth() / 2;
			m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
					"tzt_buyorsell_addprice_downcolor"));
			m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
					"tzt_buyorsell_addprice_downcolor"));
		} else {
			float sumCount = (float) (sumBuyCount + sumSellCount);
			// Each bar gets a share of the container width, e.g. buy 300, sell 100, width 400
			// gives 300 and 100. Truncation to int can leave the two bars a pixel short of the
			// full width.
			buyLdWidth = (int) ((float) sumBuyCount / sumCount * buyOrSellLinear.getWidth());
			sellLdWidth = (int) ((float) sumSellCount / sumCount * buyOrSellLinear.getWidth());
			m_MMLdBuyTextView.setBackgroundColor(Pub.getColor(getContext(),
					"tzt_buyorsell_addprice_buycolor"));
			m_MMLdSellTextView.setBackgroundColor(Pub.getColor(getContext(),
					"tzt_buyorsell_addprice_sellcolor"));
		}
		m_MMLdBuyTextView.setLayoutParams(new LinearLayout.LayoutParams(buyLdWidth, this.m_nBorderPadding));
		m_MMLdSellTextView.setLayoutParams(new LinearLayout.LayoutParams(sellLdWidth, this.m_nBorderPadding));
	}

	/**
	 * 设定焦点是否处于文本框
	 */
	@Override
	public void onFocusChange(tztEditText v, boolean hasFocus) {

		setStockEditText("onFocusChange");

		if (v == m_priceEditText) {
			if (hasFocus)
				v.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border_yesllow"));
			else
				v.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));

			if (!Pub.IsStringEmpty(m_priceEditText.getText().toString())) {
				setPriceValue(m_priceEditText.getText().toString(), "onFocusChange");
			}
			// 当价格编辑框失去焦点时，发修改数量请求
			if (!m_Price.equals("") && m_priceEditText.isEnabled()
					&& m_priceEditText.isClickable() && !hasFocus
					&& IsCanReqForCanUseCount(d.m_nPageType)) {
				m_bIsPriceToChangeCount = true;
				createReq(false);
			}

		} else if (v == m_countEditText) {
			// 数量编辑框焦点变化时，发修改数量请求
			m_bIsPriceToChangeCount = true;
			createReq(false);
		}
		if (!hasFocus || (v != m_priceEditText && v != m_stockcodeEditText && v != m_countEditText)) {
			// 失去焦点或非输入框获得焦点时关闭输入法
			record.CloseSysKeyBoard();
		}
	}

	@Override
	public void setCurAccount(int index) {
		if (m_AccountTextView != null) {
			if (m_aAccountList == null || m_aAccountList.length <= 0) {
				m_AccountTextView.setText("");
				n_sMaxCount = "";
			} else {
				if (Rc.cfg.pTradeAttrSet.pTztTradeAttrSetSanBan
						.IsShowToolAccountType(d.m_nPageType)) {
					// Rows of m_aAccountList hold account, account type and maximum count. index
					// must be in range.
					m_CurrAccount = m_aAccountList[index][0];
					m_AccountTextView.setText(m_CurrAccount);
					n_sMaxCount = m_aAccountList[index][2];
				} else {
					m_CurrAccount = m_aAccountList[index][0];
					m_WTACCOUNTTYPE = m_aAccountList[index][1];
					// Display names of the account type are mapped to request codes. Other types
					// pass through unchanged.
					if (m_WTACCOUNTTYPE.equals("上海A"))
						m_WTACCOUNTTYPE = "SHACCOUNT";
					if (m_WTACCOUNTTYPE.equals("深圳A"))
						m_WTACCOUNTTYPE = "SZACCOUNT";
					if (m_WTACCOUNTTYPE.equals("三板A"))
						m_WTACCOUNTTYPE = "SBACCOUNT";

					String info = m_aAccountList[index][0]
							+ Rc.OnAccountTypeParseChin(m_aAccountList[index][0],
							m_aAccountList[index][1], 0);

					SpannableString span = new SpannableString(info);
					int n1 = m_aAccountList[index][0].length();
					span.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor), 0, n1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The span starts at n1 + 1, so the character right after the account is left
					// unstyled.
					span.setSpan(new ForegroundColorSpan(_nCustomSpinnerSelColor), n1 + 1,
							info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					span.setSpan(
							new AbsoluteSizeSpan(record.Dip2Pix(record.m_nMainFont)), 0,
							n1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new AbsoluteSizeSpan(record.Dip2Pix(record.m_nHqFont)),
							n1 + 1, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					m_AccountTextView.setText(span);
					n_sMaxCount = m_aAccountList[index][2];
				}
			}
		}
		switch (d.m_nPageType) {
		// Pages 2151 and 2152 reset m_nSelectIndex2 and reload the order types for the account
		// type.
		case 2151:
		case 2152:
			m_nSelectIndex2 = 0;
			if (m_aAccountList != null && m_aAccountList.length > 0)
				setShiJiaWeiTuo(m_aAccountList[index][1]);
			break;
		}
	}

	@Override
	public void createJyRefreshReq(boolean isBg) {
		super.createJyRefreshReq(isBg);

		// The trend page refreshes only when it is the current pager page; currIndex starts at 1,
		// so nothing is sent until the pager moves to 0.
		if (this.currIndex == 0 && this.listPager != null
				&& this.listPager.size() > currIndex
				&& this.listPager.get(this.currIndex) instanceof GjscTradeTrendLayout) {
			((GjscTradeTrendLayout) this.listPager.get(this.currIndex)).createReq(isBg);
		}
	}

	public void createChangeWTFSReq(boolean isBg) {
		// No new request while one is pending.
		if (m_bHaveSending) {
			return;
		}

		Req req = null;

		switch (d.m_nPageType) {
		case 2103:
		case 2151:
		case 12352:
			// Buy pages send 150 and sell pages send 151. Both are sent only before data is
			// prepared and with a stock code, and trading stays blocked until the reply.
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
				m_bCanTrade = false;
				req = new Req(150, 1, this);
				req.IsRetry = false;
			}
			break;
		case 2104:
		case 2152:
		case 12319:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_StockCode)) {
				m_bCanTrade = false;
				req = new Req(151, 1, this);
				req.IsRetry = false;
			}
			break;
		default:
			// Other page types send nothing.
			return;
		}
		if (req != null) {
			req.IsBg = isBg;
			req.sendData();
		}
	}
}
