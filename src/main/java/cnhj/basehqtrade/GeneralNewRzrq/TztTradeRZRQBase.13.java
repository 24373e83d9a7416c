package cnhj.basehqtrade.GeneralNewRzrq;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.widget.tztEditText;
import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;

/**
 * Base view for the margin-trading order form; the Add* methods bind fields to views already
 * inflated into pLinearLayout and must run after it is set.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {

	protected LinearLayout pLinearLayout;

	protected LinearLayout mPriceLayout; // 价格布局
	protected TextView mZhangDieZhangTextValue; // 涨停
	protected TextView mZhangDieDieTextValue; // 跌停
	protected LinearLayout m_zhangdieLayout;
	protected LinearLayout m_LayoutPriceSub; // 价格减层布局
	protected TextView m_btnPriceSub; // 价格减
	protected TextView m_txtPriceSub; // 价格减步长数
	protected tztEditText mPriceEditText; // 价格内容
	protected LinearLayout m_LayoutPriceAdd; // 价格加层布局
	protected TextView m_btnPriceAdd; // 价格加
	protected TextView m_txtPriceAdd;// 价格加步长数

	protected LinearLayout mCoastMoneyPopLayout;
	protected TextView mCoastMoneyPopText;

	protected LinearLayout m_LayoutUseAbleMoney;
	protected TextView m_CanUseMoneyValueView;
	public TextView m_CanUseMoneyLableView;

	protected LinearLayout mCountLayout; // 数量布局
	protected LinearLayout m_LayoutCountAdd;;
	protected LinearLayout m_LayoutCountSub; // 数量减层布局
	protected TextView m_btnCountSub; // 数量减符号
	protected TextView m_txtCountSub; // 数量减步长数
	protected tztEditText mCountEditText; // 数量内容
	protected LinearLayout m_LayoutRadioButton;

	protected TextView m_btnCountAdd;
	protected TextView m_txtCountAdd;

	protected TextView mCountCanTextView; // 可交易数量

	protected boolean m_bHaveCangWei; // 仓位

	protected int topInputHeight;

	protected LinearLayout buyOrSellLinear; // 5档行情布局

	protected TextView m_MMLdBuyTextView; // 买力度

	protected TextView m_MMLdSellTextView; // 卖力度

	protected TextView mBuySell5Sell5TextValue; // 五档卖价格
	protected TextView mBuySell4Sell4TextValue; // 四档卖价格
	protected TextView mBuySell3Sell3TextValue; // 三档卖价格
	protected TextView mBuySell2Sell2TextValue; // 两档卖价格
	protected TextView mBuySell1Sell1TextValue; // 一档卖价格

	protected TextView mBuySell5Sell5TextCount; // 五档卖数量
	protected TextView mBuySell4Sell4TextCount; // 四档卖数量
	protected TextView mBuySell3Sell3TextCount; // 三档卖数量
	protected TextView mBuySell2Sell2TextCount; // 两档卖数量
	protected TextView mBuySell1Sell1TextCount; // 一档卖数量

	protected TextView mBuySell1Buy1TextValue; // 一档买价格
	protected TextView mBuySell2Buy2TextValue; // 两档买价格
	protected TextView mBuySell3Buy3TextValue; // 三档买价格
	protected TextView mBuySell4Buy4TextValue; // 四档买价格
	protected TextView mBuySell5Buy5TextValue; // 五档买价格

	protected TextView mBuySell1Buy1TextCount; // 一档买数量
	protected TextView mBuySell2Buy2TextCount; // 二档买数量
	protected TextView mBuySell3Buy3TextCount; // 三档买数量
	protected TextView mBuySell4Buy4TextCount; // 四档买数量
	protected TextView mBuySell5Buy5TextCount; // 五档买数量

	public void AddZhangDieTing() {
		// 涨停
		m_zhangdieLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting"));
		// Each bound view's id is replaced with its hash code, so the resource-id lookup for that
		// view must happen before this line.
		m_zhangdieLayout.setId(m_zhangdieLayout.hashCode());
		mZhangDieZhangTextValue = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		// The limit-up and limit-down labels are optional in the layout, but the container above
		// is required.
		if (mZhangDieZhangTextValue != null) {
			SetPriceByTextViewClick(mZhangDieZhangTextValue);
		}
		mZhangDieDieTextValue = (TextView) pLinearLayout.findViewById(Pub
				.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_dietingvalue"));
		if (mZhangDieDieTextValue != null) {
			SetPriceByTextViewClick(mZhangDieDieTextValue);
		}
	}

	/**
	 * Written by setCountCanUseMoney and read by the delayed check, which hides the cost popup
	 * once it is more than 1000 ms old.
	 */
	protected long lLastUseMoneyTime; // 最后一次显示冻结金额时间

	public void AddCoastMoneyView() {
		mCoastMoneyPopLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_popcoastmoney_layout"));
		if (mCoastMoneyPopLayout != null) {
			mCoastMoneyPopLayout.setId(mCoastMoneyPopLayout.hashCode());
			mCoastMoneyPopText = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_popcoastmoney_value"));
		}
	}

	public void AddKeYongMoneyView() {
		m_LayoutUseAbleMoney = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_useable"));
		if (null != m_LayoutUseAbleMoney) {
			m_LayoutUseAbleMoney.setId(m_LayoutUseAbleMoney.hashCode());
			m_CanUseMoneyValueView = (TextView) pLinearLayout
					.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_useable_value"));

			m_CanUseMoneyLableView = (TextView) pLinearLayout
					.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_useable_lable"));
		}
	}

	/**
	 * Shows price times count in the cost popup, for example 10.5 * 200 gives "2100.00". It does
	 * nothing if the layout has no popup.
	 */
	public void setCountCanUseMoney() {
		if (mCoastMoneyPopLayout == null) {
			return;
		}
		float fprice = Pub.parseFloat(mPriceEditText.getText().toString());
		float fCount = Pub.parseFloat(mCountEditText.getText().toString());
		// The count text must be non-empty, so a count of "0" still shows "0.00". A price at or
		// below 0.00001 shows nothing.
		if (fprice > 0.00001f && fCount >= 0 && !Pub.IsStringEmpty(mCountEditText.getText().toString())) {
			// The inner format builds "%.2f", so the amount always has two decimals.
			String sCoastValue = String.format(String.format("%%.%df", 2), fprice * fCount);
			mCoastMoneyPopLayout.setVisibility(View.VISIBLE);
			mCoastMoneyPopText.setText(sCoastValue);
			setCountPostDelayed();
		}
		// The timestamp moves even when the popup was not shown, which keeps an open popup up
		// while the user is still typing.
		lLastUseMoneyTime = System.currentTimeMillis();
	}

	/**
	 * Every call starts its own one-second check chain. Each chain rechecks the shared timestamp,
	 * so all of them stop after one idle second.
	 */
	public void setCountPostDelayed() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mCoastMoneyPopLayout == null) {
					return;
				}
				if (System.currentTimeMillis() - lLastUseMoneyTime > 1000) {
					mCoastMoneyPopLayout.setVisibility(View.GONE);
				} else {
					setCountPostDelayed();
				}

			}
		}, 1000);
	}

	/**
	 * No view here is null-checked, so the layout must contain every count view.
	 */
	public void AddCountView() {
		mCountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count"));
		mCountLayout.setId(mCountLayout.hashCode());

		// 数量减层布局
		m_LayoutCountSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount"));
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());
		// 数量布局 减号
		m_btnCountSub = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_icon"));
		m_txtCountSub = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_step"));

		// The listener reads mCountEditText when tapped, so it may be bound below this line.
		// Returning true consumes every event, so the step fires once per tap, on ACTION_UP, and a
		// disabled button still swallows touches.
		m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_LayoutCountSub.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					// Focus moves to the count field before the step is applied.
					mCountEditText.requestFocus();
					doDownCount();
				}
				return true;
			}
		});
		m_LayoutCountSub.setBackgroundResource(getCountBtnBgResid(0));

		mCountEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_count"));
		mCountEditText.setId(mCountEditText.hashCode());
		// Integer input only, while the price field also accepts decimals.
		mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mCountEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mCountEditText);
		// Long counts are truncated at the start, so the trailing digits stay visible.
		mCountEditText.setEllipsize(TextUtils.TruncateAt.START);
		mCountEditText.setTradeKeyBoard(true);
		SetTextChanged(mCountEditText);

		m_LayoutCountAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount"));
		m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());
		m_btnCountAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_icon"));
		m_txtCountAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_step"));

		m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_LayoutCountAdd.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					mCountEditText.requestFocus();
					doUpCount();
				}
				return true;
			}
		});
		m_LayoutCountAdd.setBackgroundResource(getCountBtnBgResid(1));

		mCountCanTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_cancount"));
		mCountCanTextView.setId(mCountCanTextView.hashCode());
		// Tapping the tradable-count label fills in the count.
		SetVolumeByTextViewClick(mCountCanTextView);

	}

	/**
	 * As with the count row, every price view must exist in the layout.
	 */
	public void AddPriceView() {

		mPriceLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price"));
		mPriceLayout.setId(mPriceLayout.hashCode());
		// 减价格
		m_LayoutPriceSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());
		m_btnPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice_step"));
		// Fires only on ACTION_UP and consumes all events, like the count buttons.
		m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_LayoutPriceSub.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					mPriceEditText.requestFocus();
					doDownPrice();
				}
				return true;
			}
		});

		m_LayoutPriceSub.setBackgroundResource(getPriceBtnBgResid(0));

		mPriceEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_price"));
		mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		SetFocusChanged(mPriceEditText);
		SetTextChanged(mPriceEditText);
		mPriceEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mPriceEditText);

		m_LayoutPriceAdd = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());
		m_btnPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice_step"));

		m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (m_LayoutPriceSub.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
					mPriceEditText.requestFocus();
					doUpPrice();
				}
				return true;
			}
		});
		m_LayoutPriceAdd.setBackgroundResource(getPriceBtnBgResid(1));

	}

	/**
	 * m_bHaveCangWei must be set before this call. When it is true, the visibility from the layout
	 * is left unchanged.
	 */
	public void AddCangWeiView() {
		m_LayoutRadioButton = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei"));
		if (!m_bHaveCangWei) {
			m_LayoutRadioButton.setVisibility(GONE);
		}
	}

	/**
	 * topInputHeight and m_nBorderPadding must be set before this call.
	 */
	protected void AddSellOrBuyViews() { // 卖1-5档和买1-5档控件赋值
		// The quote panel takes 40% of the body width minus the border padding, for example 1080 *
		// 4 / 10 - 10 = 422.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(GetBodyWidth() * 4 / 10 - m_nBorderPadding, topInputHeight);
		buyOrSellLinear = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_stock5danghq"));
		buyOrSellLinear.setLayoutParams(linearParams);

		// 卖档位
		mBuySell5Sell5TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_sellpricevalue"));
		mBuySell5Sell5TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_sellcountvalue"));
		// Only price labels take a click that fills the price. The count labels are display-only.
		SetPriceByTextViewClick(mBuySell5Sell5TextValue);
		mBuySell4Sell4TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_sellpricevalue"));
		mBuySell4Sell4TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_sellcountvalue"));
		SetPriceByTextViewClick(mBuySell4Sell4TextValue);
		mBuySell3Sell3TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_sellpricevalue"));
		mBuySell3Sell3TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_sellcountvalue"));
		SetPriceByTextViewClick(mBuySell3Sell3TextValue);
		mBuySell2Sell2TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_sellpricevalue"));
		mBuySell2Sell2TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_sellcountvalue"));
		SetPriceByTextViewClick(mBuySell2Sell2TextValue);
		mBuySell1Sell1TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_sellpricevalue"));
		mBuySell1Sell1TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_sellcountvalue"));
		SetPriceByTextViewClick(mBuySell1Sell1TextValue);

		// 卖买力度
		m_MMLdBuyTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_mmld_buyld"));

		m_MMLdSellTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_mmld_sellld"));

		// 买档位
		mBuySell1Buy1TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_buypricevalue"));
		mBuySell1Buy1TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_buycountvalue"));
		SetPriceByTextViewClick(mBuySell1Buy1TextValue);
		mBuySell2Buy2TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_buypricevalue"));
		mBuySell2Buy2TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_buycountvalue"));
		SetPriceByTextViewClick(mBuySell2Buy2TextValue);
		mBuySell3Buy3TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_buypricevalue"));
		mBuySell3Buy3TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_buycountvalue"));
		SetPriceByTextViewClick(mBuySell3Buy3TextValue);
		mBuySell4Buy4TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_buypricevalue"));
		mBuySell4Buy4TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_buycountvalue"));
		SetPriceByTextViewClick(mBuySell4Buy4TextValue);
		mBuySell5Buy5TextValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_buypricevalue"));
		mBuySell5Buy5TextCount = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_buycountvalue"));
		SetPriceByTextViewClick(mBuySell5Buy5TextValue);

	}

	/**
	 * True only when QuanShangID is 2100 or 2101, d.m_nPageType is 4005 or 4006, and
	 * PARAM_INFOSTRING1 is non-empty.
	 */
	public boolean bHavadSpecifySelLCouponPayments() {
		return (((Rc.cfg.QuanShangID == 2100) || (Rc.cfg.QuanShangID == 2101))
				&& (d.m_nPageType == 4005 || d.m_nPageType == 4006)
				&& !TztDealPassParam.GetParam("PARAM_INFOSTRING1", false).equals(""));
	}
}
