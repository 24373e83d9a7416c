package cnhj.basehqtrade.GjscStyleHq;

import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.viewflow.CircleFlowIndicator;
import cn.zalravel.tool.widget.tztEditText;
import cnhj.basehqtrade.hkstocktong.htscStyleHqViewPage;

import com.zalravel.android.simple.Interface.CanvasInterface;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.WebLayoutBase;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import java.util.LinkedList;

// Buy/sell trading page: view setup, count and position controls, the
// quote-side price buttons and the request building for order entry.
public class GjscJYBuyOrSell extends JYBuyOrSell {
	protected int topInputHeight = 0;// 普通输入的高度
	protected boolean m_bHaveCangWei = false;
	protected LinearLayout m_LayoutRadioButton, m_LayoutCountAdd,
			m_LayoutCountSub;
	protected RadioButton pRadioButton1, pRadioButton2, pRadioButton3;
	protected TextView m_btnCountAdd, m_txtCountAdd, m_btnCountSub,
			m_txtCountSub;
	protected LinearLayout buyOrSellLinear, stockLinear;
	protected htscStyleHqViewPage viewPager;
	protected LinkedList<View> listPager = null;
	protected int currIndex = 1;// 当前选中的子页面
	protected LinearLayout pLinearLayout;
	protected CircleFlowIndicator indic;
	protected TextView m_MMLdBuyTextView, m_MMLdSellTextView;
	protected TextView m_CanUseMoneyLableView;

	// 分别添加控件代码
	// 添加普通下单可用资金
	public void AddKeYongMoneyView() {
		m_LayoutUseAbleMoney = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_useable"));
		if (m_LayoutUseAbleMoney != null) {
			m_LayoutUseAbleMoney.setId(m_LayoutUseAbleMoney.hashCode());
			m_CanUseMoneyValueView = (TextView) pLinearLayout
					.findViewById(Pub.getViewID(getContext(),
							"tzt_trade_linear_useable_value"));
			m_CanUseMoneyLableView = (TextView) pLinearLayout
					.findViewById(Pub.getViewID(getContext(),
							"tzt_trade_linear_useable_lable"));
		}
	}

	/**
	 * 普通下单 在输入 价格和数量时，显示当前交易交易的金额
	 */
	public void setCountCanUseMoney() {
		if (mCoastMoneyPopLayout == null) {
			return;
		}
		float fPrice = Pub.parseFloat(m_priceEditText.getText()
				.toString());
		float fCount = Pub.parseFloat(m_countEditText.getText()
				.toString());
		// The amount is shown only for a price above 0.00001 and a non-empty count. For example,
		// price 10.5 and count 200 give "2100.00", computed in float.
		if (fPrice > .00001f && fCount >= 0
				&& !Pub.IsStringEmpty(m_countEditText.getText()
						.toString())) {
			String s = String.format(
					java.lang.String.format("%%.%df", Integer.valueOf(2)),
					Float.valueOf(fPrice * fCount));
			mCoastMoneyPopLayout.setVisibility(View.VISIBLE);
			mCoastMoneyPopText.setText(s);
			setCountPostDelayed();
		}
		// The timestamp is refreshed even when no amount was shown, so typing keeps any pending
		// popup visible.
		lLastUseMoneyTime = System.currentTimeMillis();
	}

	// 最后一次输入一秒后隐藏成交金额提示
	public void setCountPostDelayed() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCoastMoneyPopLayout == null) {
					return;
				}
				// Each input re-posts this check every second and hides the popup only once more
				// than 1000 ms have passed since the last input. Several of these runnables can be
				// pending at once, and any one of them may do the hiding.
				if (System.currentTimeMillis() - lLastUseMoneyTime > 1000) {
					mCoastMoneyPopLayout.setVisibility(View.GONE);
				} else {
					setCountPostDelayed();
				}
			}
		}, 1000);
	}

	@Override
	public void AddCountView() {// 添加数量
		// The count views are used without null checks, so the layout must contain every one of
		// these ids. AddKeYongMoneyView, by contrast, tolerates a missing layout.
		m_countLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_count"));
		m_countLayout.setId(m_countLayout.hashCode());
		m_LayoutCountSub = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_count_subcount"));
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());
		m_btnCountSub = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(),
						"tzt_trade_linear_count_subcount_icon"));
		m_txtCountSub = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(),
						"tzt_trade_linear_count_subcount_step"));
		m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch is consumed. The count changes only on ACTION_UP while the count
				// field is enabled, after focus moves to that field.
				if (m_countEditText.isEnabled()
						&& event.getAction() == MotionEvent.ACTION_UP) {
					m_countEditText.requestFocus();
					doDownCount();
				}
				return true;
			}
		});
		m_LayoutCountSub.setBackgroundResource(getCountBtnBgResid(0));

		m_countEditText = (tztEditText) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_edit_count"));
		m_countEditText.setId(m_countEditText.hashCode());
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_countEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(),
				m_countEditText);
		// Truncating at the start keeps the last digits of a long count visible.
		m_countEditText.setEllipsize(TextUtils.TruncateAt.START);
		m_countEditText.setTradeKeyBoard(true);
		// A volume passed in beforehand pre-fills the count.
		if (m_Volume != null && m_Volume.length() > 0) {
			m_countEditText.setText(m_Volume);
		}
		this.SetTextChanged(m_countEditText);
		m_LayoutCountAdd = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_count_addcount"));
		m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());

		m_btnCountAdd = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(),
						"tzt_trade_linear_count_addcount_icon"));
		m_txtCountAdd = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(),
						"tzt_trade_linear_count_addcount_step"));
		m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_countEditText.isEnabled()
						&& event.getAction() == MotionEvent.ACTION_UP) {
					m_countEditText.requestFocus();
					doUpCount();
				}
				return true;
			}
		});
		m_LayoutCountAdd.setBackgroundResource(getCountBtnBgResid(1));
	}

	public void AddCangWeiView() {// 添加仓位
		m_LayoutRadioButton = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_selcangwei"));

		pRadioButton1 = (RadioButton) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_selcangwei_ingroup_all"));
		pRadioButton1.setOnCheckedChangeListener(pOnCheckedChangeListener);
		pRadioButton2 = (RadioButton) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_selcangwei_ingroup_half"));
		pRadioButton2.setOnCheckedChangeListener(pOnCheckedChangeListener);
		pRadioButton3 = (RadioButton) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_selcangwei_ingroup_1in3"));
		pRadioButton3.setOnCheckedChangeListener(pOnCheckedChangeListener);
		// The listeners stay attached even when the position row is hidden.
		if (!m_bHaveCangWei) {
			m_LayoutRadioButton.setVisibility(View.GONE);
		}
	}

	public void AddEditStockCodeViews() {
		stockLinear = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_stockinput"));
		stockLinear.setId(stockLinear.hashCode());
		LinearLayout.LayoutParams buyOrSellLp = new LinearLayout.LayoutParams(
				GetBodyWidth() * 6 / 10, topInputHeight);
		stockLinear.setLayoutParams(buyOrSellLp);
		// Order matters: the position radio buttons write into m_countEditText, so AddCountView
		// must run before AddCangWeiView.
		AddStockCodeLayout();// 输入股票代码
		AddStockAccountLayout();// 交易账号
		AddShiJiaWeiTuoView();
		AddPriceView();// 添加价格
		AddZhangDieTing();// 添加涨停跌停
		AddCountView();// 添加数量
		AddCoastMoneyView();// 添加成交金额
		AddCangWeiView();// 添加仓位
		AddKeYongMoneyView();// 添加可用资金
		setToolBar();
	}

	protected CompoundButton.OnCheckedChangeListener pOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			GjscJYBuyOrSell.this.onCheckedChanged(buttonView, isChecked);
		}
	};

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Buttons without a tag are ignored entirely, including the drawable update.
		if (buttonView.getTag() == null) {
			return;
		}
		String strTag = buttonView.getTag().toString();
		if (strTag.equals("1")) {// 全仓
			if (isChecked) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					m_countEditText.setText(n_sMaxCount + "");
				}
			}
		} else if (strTag.equals("2")) {// 半仓
			if (isChecked) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					int iMaxCount = Pub.parseInt(n_sMaxCount) / 2;
					// Rounds the share down to a whole multiple of 100. For example, a max count
					// of 1250 halves to 625 and is written as 600. Any max below 200 gives 0.
					iMaxCount = iMaxCount - iMaxCount % 100;
					m_countEditText.setText(iMaxCount + "");
				}
			}
		} else if (strTag.equals("3")) {// 1/3仓
			if (isChecked) {
				if (!Pub.IsStringEmpty(n_sMaxCount)) {
					int iMaxCount = Pub.parseInt(n_sMaxCount) / 3;
					iMaxCount = iMaxCount - iMaxCount % 100;
					m_countEditText.setText(iMaxCount + "");
				}
			}
		}
		// Only the drawable follows the checked state here; the checked flag itself is left to the
		// RadioButton.
		buttonView.setButtonDrawable(Pub.getDrawabelID(
				getContext(), isChecked ? "tzt_trade_hold_radio_sel"
						: "tzt_trade_hold_radio"));
	}

	/**
	 * Only the drawables are reset; the checked state of the buttons is left unchanged.
	 */
	public void resetRadioButton() {// 重置仓位按钮的缺省值
		if (pRadioButton1 != null) {
			pRadioButton1.setButtonDrawable(Pub.getDrawabelID(
					getContext(), "tzt_trade_hold_radio"));
		}
		if (pRadioButton2 != null) {
			pRadioButton2.setButtonDrawable(Pub.getDrawabelID(
					getContext(), "tzt_trade_hold_radio"));
		}
		if (pRadioButton3 != null) {
			pRadioButton3.setButtonDrawable(Pub.getDrawabelID(
					getContext(), "tzt_trade_hold_radio"));
		}
	}

	@Override
	public void addView() {
	}

	@Override
	protected void addSanBanView() {
	};

	public String getBtnResource() {
		// Page types 2104 and 2152 map to "0", 2151 and 2103 to "1", and any other type to an
		// empty string.
		switch (pageData.m_nPageType) {
		case 2104:
		case 2152:
			return "0";
		case 2151:
		case 2103:
			return "1";
		}
		return "";
	}

	protected void AddSellOrBuyViews() {
		LinearLayout.LayoutParams buyOrSellLp = new LinearLayout.LayoutParams(
				GetBodyWidth() * 4 / 10 - m_nBorderPadding, topInputHeight);
		buyOrSellLinear = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_stock5danghq"));
		buyOrSellLinear.setLayoutParams(buyOrSellLp);
		m_textSell5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_sellpricelable"));
		m_sell5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_sellpricevalue"));
		m_sell5CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_sellcountvalue"));
		// A price label registered here can be tapped to use its price; the count and caption
		// labels are not registered.
		SetPriceByTextViewClick(m_sell5TextView);
		m_textSell4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_sellpricelable"));
		m_sell4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_sellpricevalue"));
		m_sell4CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_sellcountvalue"));
		SetPriceByTextViewClick(m_sell4TextView);
		m_textSell3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_sellpricelable"));
		m_sell3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_sellpricevalue"));
		m_sell3CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_sellcountvalue"));
		SetPriceByTextViewClick(m_sell3TextView);
		m_textSell2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_sellpricelable"));
		m_sell2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_sellpricevalue"));
		m_sell2CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_sellcountvalue"));
		SetPriceByTextViewClick(m_sell2TextView);
		m_textSell1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_sellpricelable"));
		m_sell1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_sellpricevalue"));
		m_sell1CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_sellcountvalue"));
		SetPriceByTextViewClick(m_sell1TextView);
		m_MMLdBuyTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_mmld_buyld"));
		m_MMLdSellTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_mmld_sellld"));
		m_textBuy1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_buypricelable"));
		m_buy1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_buypricevalue"));
		m_buy1CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_1_buycountvalue"));
		SetPriceByTextViewClick(m_buy1TextView);
		m_textBuy2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_buypricelable"));
		m_buy2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_buypricevalue"));
		m_buy2CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_2_buycountvalue"));
		SetPriceByTextViewClick(m_buy2TextView);
		m_textBuy3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_buypricelable"));
		m_buy3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_buypricevalue"));
		m_buy3CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_3_buycountvalue"));
		SetPriceByTextViewClick(m_buy3TextView);
		m_textBuy4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_buypricelable"));
		m_buy4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_buypricevalue"));
		m_buy4CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_4_buycountvalue"));
		SetPriceByTextViewClick(m_buy4TextView);
		m_textBuy5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_buypricelable"));
		m_buy5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_buypricevalue"));
		m_buy5CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_buysell_5_buycountvalue"));
		SetPriceByTextViewClick(m_buy5TextView);
	}

	@Override
	public void addDzjyView() {
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			currIndex = position;
			// listPager must hold one view per pager position. A page that is not a WebLayoutBase
			// must implement CanvasInterface, or this cast fails.
			View pPages = listPager.get(currIndex);
			if (pPages instanceof WebLayoutBase) {
				((WebLayoutBase) pPages).getCurrWebView().GoBackOnLoad();
				// On a web page the stock code field gives up focus and cannot regain it by touch.
				if (m_stockcodeEditText != null) {
					m_stockcodeEditText.setFocusable(false);
					m_stockcodeEditText.clearFocus();
					m_stockcodeEditText.setFocusableInTouchMode(false);
				}
			} else {
				((CanvasInterface) pPages).createReq(true);
			}
			indic.onSwitched(viewPager, currIndex);
			setTitle();
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	public LinearLayout newLinearLayout(int iGravity, int paddingType) {
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(
				GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		// The value 1 is Gravity.CENTER_HORIZONTAL.
		bodyLp.gravity = 1;
		layout.setLayoutParams(bodyLp);
		layout.setGravity(Gravity.CENTER);
		if (iGravity > 0) {
			// Despite its name, iGravity is used as a background resource id; 0 or less leaves the
			// background unset.
			layout.setBackgroundResource(iGravity);
		}
		if (paddingType == 3) {
			// In this branch paddingType is 3, so the bottom padding is 5 + 5 = 10 dip.
			layout.setPadding(record.Dip2Pix(20), record.Dip2Pix(2),
					record.Dip2Pix(20), record.Dip2Pix(5 + (paddingType == 2 ? 10 : 5)));
			bodyLp.setMargins(0, m_nBorderPadding, 0, 0);
		} else {
			layout.setPadding(m_nBorderPadding, m_nBorderPadding,
					m_nBorderPadding, m_nBorderPadding);
		}
		return layout;
	}

	@Override
	public void SetVolume(int nVolume) {
		if (nVolume == -1){
			m_nPriceAdd = (float) 0.01;
		} else {	
			// The price step is 10 to the minus nVolume. For example, 3 gives 0.001 and 0 gives
			// 1.0. The value -1 falls back to 0.01.
			m_nPriceAdd = (float) Math.pow(0.1d, nVolume);
	    }
	}

	@Override
	public byte[] setQueryWeituoPrice33(Req pReq) throws Exception {
		// Only the page types listed here send BuySell 1; every other page type sends 0. The same
		// value is also stored in m_PrivateData.
		int nBuySell = 0;
		switch (pageData.m_nPageType) {
		case 2104:
		case 2110:
		case 2111:
		case 2152:
		case 12319:
		case 13017:
		case 3006:
		case 3008:
		case 3010:
			nBuySell = 1;
			break;
		default:
			nBuySell = 0;
			break;
		}
		// Failures while filling the request are logged and not rethrown, and the method always
		// returns null.
		try {
			pReq.m_PrivateData = nBuySell + "";
			pReq.addFunction();
			pReq.SetString("StockCode", m_StockCode);
			pReq.SetString("BuySell", nBuySell + "");
			if (!Pub.IsStringEmpty(m_sReq33WTAccountType)) {
				pReq.SetString("WTACCOUNTTYPE", m_sReq33WTAccountType);
			}
			pReq.SetString("Price", m_Price);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void SetReqErrorMsg(String strMsg, int nNo, Req Request) {
		// An in-progress send is closed first, and trading is enabled again whatever the error.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		m_bCanTrade = true;
		// Errors for action 33 end here and never reach the base handler. A foreground one cancels
		// the stock refresh, records the code and asks for the tradable count. A background one is
		// simply dropped.
		if (Request.action == 33) {
			if (!Request.IsBg) {
				CancelRefreshStock();
				m_SuccStockCode = m_StockCode;
				CreateReqTradeCount(Request);
			}
			return;
		}
		super.SetReqErrorMsg(strMsg, nNo, Request);
	}

	public void OnGoToSetChaoGenShare() {
	}

	@Override
	public void setCanCount() {

	}

	@Override
	public void SetReqDwRect(String[][] strContent, int nLen, int nPage) {

	}
}
