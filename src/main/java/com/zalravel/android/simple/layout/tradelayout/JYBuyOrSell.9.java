package com.zalravel.android.simple.layout.tradelayout;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

// Trade layout for buy and sell quotes. Builds the price and volume rows (newest price,
// change, limit prices and the five sell and five buy levels) and the split lines drawn
// between them.
public class JYBuyOrSell extends LayoutBase implements TradeInterface {

	/*****控件*****/
	protected LinearLayout m_child5Layout;
	protected TextView m_textNewPriceTextView;
	protected TextView m_newPriceTextView;
	protected TextView m_textNewCountTextView;
	protected TextView m_newCountTextView;

	protected LinearLayout m_child6Layout;
	protected TextView m_textZhangFuTextView;
	protected TextView m_zhangFuTextView;
	protected TextView m_textNowCountTextView;
	protected TextView m_nowCountTextView;

	protected LinearLayout m_child7Layout;
	protected TextView m_textMaxPriceTextView;
	protected TextView m_maxPriceTextView;
	protected TextView m_textMinPriceTextView;
	protected TextView m_minPriceTextView;

	protected LinearLayout m_child8Layout;
	protected TextView m_textSell1TextView;
	protected TextView m_sell1TextView;
	protected TextView m_sell1CountTextView;
	protected TextView m_textBuy1TextView;
	protected TextView m_buy1TextView;
	protected TextView m_buy1CountTextView;

	protected LinearLayout m_child9Layout;
	protected TextView m_textSell2TextView;
	protected TextView m_sell2TextView;
	protected TextView m_sell2CountTextView;
	protected TextView m_textBuy2TextView;
	protected TextView m_buy2TextView;
	protected TextView m_buy2CountTextView;

	protected LinearLayout m_child10Layout;
	protected TextView m_textSell3TextView;
	protected TextView m_sell3TextView;
	protected TextView m_sell3CountTextView;
	protected TextView m_textBuy3TextView;
	protected TextView m_buy3TextView;
	protected TextView m_buy3CountTextView;

	protected LinearLayout m_child11Layout;
	protected TextView m_textSell4TextView;
	protected TextView m_sell4TextView;
	protected TextView m_sell4CountTextView;
	protected TextView m_textBuy4TextView;
	protected TextView m_buy4TextView;
	protected TextView m_buy4CountTextView;

	protected LinearLayout m_child12Layout;
	protected TextView m_textSell5TextView;
	protected TextView m_sell5TextView;
	protected TextView m_sell5CountTextView;
	protected TextView m_textBuy5TextView;
	protected TextView m_buy5TextView;
	protected TextView m_buy5CountTextView;

	/**
	 * Field initializers run after the LayoutBase constructor returns, so getContext() here
	 * returns the context that constructor set. Both values are resolved once for each instance.
	 */
	protected int nPriceLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");
	protected int mSplitLineDrawable = Pub.getDrawabelID(getContext(), "tzt_listviewdivider");

	/**
	 * Row 5 holds the newest price and the total volume, split by a vertical line. Every title
	 * cell shares the titleParams object and every value cell shares contentParams. Changing
	 * either object later changes the size of every cell that uses it.
	 */
	protected void AddChild5View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams contentParams) {
		m_child5Layout = new LinearLayout(getContext());
		m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child5Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		// Every row uses the same padding: three border paddings on the left and one at the
		// bottom. Changing it in one row only would put that row's columns out of line with the
		// others.
		m_child5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 最新
		m_textNewPriceTextView = new TextView(getContext());
		m_textNewPriceTextView
				.setLayoutParams(titleParams);
		m_textNewPriceTextView.setTextSize(record.m_nHqFont);
		m_textNewPriceTextView.setText("最新");
		m_textNewPriceTextView.setGravity(Gravity.CENTER);
		m_newPriceTextView = new TextView(getContext());
		m_newPriceTextView
				.setLayoutParams(contentParams);
		m_newPriceTextView.setTextSize(record.m_nHqFont);
		// Only the price cell gets the click hook. The total-volume cell next to it does not.
		SetPriceByTextViewClick(m_newPriceTextView);
		m_newPriceTextView.setGravity(Gravity.CENTER);
		// 总量
		m_textNewCountTextView = new TextView(getContext());
		m_textNewCountTextView.setLayoutParams(titleParams);
		m_textNewCountTextView.setTextSize(record.m_nHqFont);
		m_textNewCountTextView.setText("总量");
		m_textNewCountTextView.setGravity(Gravity.CENTER);
		m_newCountTextView = new TextView(getContext());
		m_newCountTextView.setLayoutParams(contentParams);
		m_newCountTextView.setTextSize(record.m_nHqFont);
		m_newCountTextView.setGravity(Gravity.CENTER);

		// The order of the children sets the left-to-right order of the columns: title, value,
		// split line, title, value.
		m_child5Layout.addView(m_textNewPriceTextView);
		m_child5Layout.addView(m_newPriceTextView);
		m_child5Layout.addView(AddSplitLineVerView(false, 0));
		m_child5Layout.addView(m_textNewCountTextView);
		m_child5Layout.addView(m_newCountTextView);
	}

	/**
	 * Row 6 holds the change percentage and the current volume, split by a vertical line.
	 */
	protected void AddChild6View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams contentParams) {
		m_child6Layout = new LinearLayout(getContext());
		m_child6Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child6Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child6Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child6Layout.setPadding(m_nBorderPadding * 3,0, 0, m_nBorderPadding);
		// 涨幅
		m_textZhangFuTextView = new TextView(getContext());
		m_textZhangFuTextView
				.setLayoutParams(titleParams);
		m_textZhangFuTextView.setTextSize(record.m_nHqFont);
		m_textZhangFuTextView.setText("涨幅");
		m_textZhangFuTextView.setGravity(Gravity.CENTER);
		m_zhangFuTextView = new TextView(getContext());
		m_zhangFuTextView
				.setLayoutParams(contentParams);
		m_zhangFuTextView.setTextSize(record.m_nHqFont);
		m_zhangFuTextView.setGravity(Gravity.CENTER);
		// 现量
		m_textNowCountTextView = new TextView(getContext());
		m_textNowCountTextView.setLayoutParams(titleParams);
		m_textNowCountTextView.setTextSize(record.m_nHqFont);
		m_textNowCountTextView.setText("现量");
		m_textNowCountTextView.setGravity(Gravity.CENTER);
		m_nowCountTextView = new TextView(getContext());
		m_nowCountTextView
				.setLayoutParams(contentParams);
		m_nowCountTextView.setTextSize(record.m_nHqFont);
		m_nowCountTextView.setGravity(Gravity.CENTER);

		m_child6Layout.addView(m_textZhangFuTextView);
		m_child6Layout.addView(m_zhangFuTextView);
		m_child6Layout.addView(AddSplitLineVerView(false, 0));
		m_child6Layout.addView(m_textNowCountTextView);
		m_child6Layout.addView(m_nowCountTextView);

		// A show type of 0 hides the row with GONE, so it takes no space. It is still built first,
		// so the row 6 fields are never null when this returns.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
			m_child6Layout.setVisibility(View.GONE);
	}

	/**
	 * Row 7 holds the limit-up and limit-down prices. Both value cells get the click hook, because
	 * both show prices.
	 */
	protected void AddChild7View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams contentParams) {
		m_child7Layout = new LinearLayout(getContext());
		m_child7Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child7Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child7Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child7Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 涨停
		m_textMaxPriceTextView = new TextView(getContext());
		m_textMaxPriceTextView
				.setLayoutParams(titleParams);
		m_textMaxPriceTextView.setTextSize(record.m_nHqFont);
		m_textMaxPriceTextView.setText("涨停");
		m_textMaxPriceTextView.setGravity(Gravity.CENTER);
		m_maxPriceTextView = new TextView(getContext());
		m_maxPriceTextView.setLayoutParams(contentParams);
		m_maxPriceTextView.setTextSize(record.m_nHqFont);
		m_maxPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_maxPriceTextView);
		// 跌停
		m_textMinPriceTextView = new TextView(getContext());
		m_textMinPriceTextView
				.setLayoutParams(titleParams);
		m_textMinPriceTextView.setTextSize(record.m_nHqFont);
		m_textMinPriceTextView.setText("跌停");
		m_textMinPriceTextView.setGravity(Gravity.CENTER);
		m_minPriceTextView = new TextView(getContext());
		m_minPriceTextView.setLayoutParams(contentParams);
		m_minPriceTextView.setTextSize(record.m_nHqFont);
		m_minPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_minPriceTextView);
		m_child7Layout.addView(m_textMaxPriceTextView);
		m_child7Layout.addView(m_maxPriceTextView);
		m_child7Layout.addView(AddSplitLineVerView(false, 0));
		m_child7Layout.addView(m_textMinPriceTextView);
		m_child7Layout.addView(m_minPriceTextView);
	}

	/**
	 * Row 8 is level one of the book: sell title, price and count on the left, and buy title,
	 * price and count on the right. The row has the fixed height nRealHeight rather than
	 * wrap-content, so all five level rows stay the same height.
	 */
	protected void AddChild8View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		m_child8Layout = new LinearLayout(getContext());
		m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child8Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child8Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖1
		m_textSell1TextView = new TextView(getContext());
		m_textSell1TextView.setLayoutParams(titleParams);
		m_textSell1TextView.setTextSize(record.m_nHqFont);
		m_textSell1TextView.setText("卖一");
		m_sell1TextView = new TextView(getContext());
		m_sell1TextView
				.setLayoutParams(textParams);
		// Sell price cells are kept to one line so a long value cannot grow the fixed-height row.
		m_sell1TextView.setSingleLine();
		m_sell1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell1TextView);
		m_sell1CountTextView = new TextView(getContext());
		m_sell1CountTextView.setLayoutParams(countParams);
		m_sell1CountTextView.setTextSize(record.m_nHqFont);
		m_sell1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买1
		m_textBuy1TextView = new TextView(getContext());
		m_textBuy1TextView.setLayoutParams(titleParams);
		m_textBuy1TextView.setTextSize(record.m_nHqFont);
		m_textBuy1TextView.setText("买一");
		m_buy1TextView = new TextView(getContext());
		m_buy1TextView
				.setLayoutParams(textParams);
		m_buy1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy1TextView);
		m_buy1CountTextView = new TextView(getContext());
		m_buy1CountTextView.setLayoutParams(countParams);
		m_buy1CountTextView.setTextSize(record.m_nHqFont);
		m_buy1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		m_child8Layout.addView(m_textSell1TextView);
		m_child8Layout.addView(m_sell1TextView);
		m_child8Layout.addView(m_sell1CountTextView);
		// The vertical split line is left out when QuanShangID is 2103. The row then has six
		// children instead of seven, so any code that reads these children by index must allow for
		// both counts. nRealHeight is passed so the line fills the full row height.
		if (Rc.cfg.QuanShangID != 2103)
			m_child8Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child8Layout.addView(m_textBuy1TextView);
		m_child8Layout.addView(m_buy1TextView);
		m_child8Layout.addView(m_buy1CountTextView);
	}

	/**
	 * Row 9 is level two. It has the same structure, parameters and split-line rule as
	 * AddChild8View.
	 */
	protected void AddChild9View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		m_child9Layout = new LinearLayout(getContext());
		m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child9Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child9Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖2
		m_textSell2TextView = new TextView(getContext());
		m_textSell2TextView.setLayoutParams(titleParams);
		m_textSell2TextView.setTextSize(record.m_nHqFont);
		m_textSell2TextView.setText("卖二");
		m_sell2TextView = new TextView(getContext());
		m_sell2TextView
				.setLayoutParams(textParams);
		m_sell2TextView.setSingleLine();
		m_sell2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell2TextView);
		m_sell2CountTextView = new TextView(getContext());
		m_sell2CountTextView.setLayoutParams(countParams);
		m_sell2CountTextView.setTextSize(record.m_nHqFont);
		m_sell2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买2
		m_textBuy2TextView = new TextView(getContext());
		m_textBuy2TextView.setLayoutParams(titleParams);
		m_textBuy2TextView.setTextSize(record.m_nHqFont);
		m_textBuy2TextView.setText("买二");
		m_buy2TextView = new TextView(getContext());
		m_buy2TextView
				.setLayoutParams(textParams);
		m_buy2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy2TextView);
		m_buy2CountTextView = new TextView(getContext());
		m_buy2CountTextView.setLayoutParams(countParams);
		m_buy2CountTextView.setTextSize(record.m_nHqFont);
		m_buy2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child9Layout.addView(m_textSell2TextView);
		m_child9Layout.addView(m_sell2TextView);
		m_child9Layout.addView(m_sell2CountTextView);
		// Same rule as in row 8: no split line when QuanShangID is 2103.
		if (Rc.cfg.QuanShangID != 2103)
			m_child9Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child9Layout.addView(m_textBuy2TextView);
		m_child9Layout.addView(m_buy2TextView);
		m_child9Layout.addView(m_buy2CountTextView);
	}

	/**
	 * Row 10 is level three. It has the same structure, parameters and split-line rule as
	 * AddChild8View.
	 */
	protected void AddChild10View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		m_child10Layout = new LinearLayout(getContext());
		m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child10Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child10Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖3
		m_textSell3TextView = new TextView(getContext());
		m_textSell3TextView.setLayoutParams(titleParams);
		m_textSell3TextView.setTextSize(record.m_nHqFont);
		m_textSell3TextView.setText("卖三");
		m_sell3TextView = new TextView(getContext());
		m_sell3TextView
				.setLayoutParams(textParams);
		m_sell3TextView.setSingleLine();
		m_sell3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell3TextView);
		m_sell3CountTextView = new TextView(getContext());
		m_sell3CountTextView.setLayoutParams(countParams);
		m_sell3CountTextView.setTextSize(record.m_nHqFont);
		m_sell3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买3
		m_textBuy3TextView = new TextView(getContext());
		m_textBuy3TextView.setLayoutParams(titleParams);
		m_textBuy3TextView.setTextSize(record.m_nHqFont);
		m_textBuy3TextView.setText("买三");
		m_buy3TextView = new TextView(getContext());
		m_buy3TextView
				.setLayoutParams(textParams);
		m_buy3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy3TextView);
		m_buy3CountTextView = new TextView(getContext());
		m_buy3CountTextView.setLayoutParams(countParams);
		m_buy3CountTextView.setTextSize(record.m_nHqFont);
		m_buy3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child10Layout.addView(m_textSell3TextView);
		m_child10Layout.addView(m_sell3TextView);
		m_child10Layout.addView(m_sell3CountTextView);
		// Same rule as in row 8: no split line when QuanShangID is 2103.
		if (Rc.cfg.QuanShangID != 2103)
			m_child10Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child10Layout.addView(m_textBuy3TextView);
		m_child10Layout.addView(m_buy3TextView);
		m_child10Layout.addView(m_buy3CountTextView);
	}

	/**
	 * Row 11 is level four. It has the same structure, parameters and split-line rule as
	 * AddChild8View.
	 */
	protected void AddChild11View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		m_child11Layout = new LinearLayout(getContext());
		m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child11Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child11Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖4
		m_textSell4TextView = new TextView(getContext());
		m_textSell4TextView.setLayoutParams(titleParams);
		m_textSell4TextView.setTextSize(record.m_nHqFont);
		m_textSell4TextView.setText("卖四");
		m_sell4TextView = new TextView(getContext());
		m_sell4TextView
				.setLayoutParams(textParams);
		m_sell4TextView.setSingleLine();
		m_sell4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell4TextView);
		m_sell4CountTextView = new TextView(getContext());
		m_sell4CountTextView.setLayoutParams(countParams);
		m_sell4CountTextView.setTextSize(record.m_nHqFont);
		m_sell4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买4
		m_textBuy4TextView = new TextView(getContext());
		m_textBuy4TextView.setLayoutParams(titleParams);
		m_textBuy4TextView.setTextSize(record.m_nHqFont);
		m_textBuy4TextView.setText("买四");
		m_buy4TextView = new TextView(getContext());
		m_buy4TextView
				.setLayoutParams(textParams);
		m_buy4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy4TextView);
		m_buy4CountTextView = new TextView(getContext());
		m_buy4CountTextView.setLayoutParams(countParams);
		m_buy4CountTextView.setTextSize(record.m_nHqFont);
		m_buy4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child11Layout.addView(m_textSell4TextView);
		m_child11Layout.addView(m_sell4TextView);
		m_child11Layout.addView(m_sell4CountTextView);
		// Same rule as in row 8: no split line when QuanShangID is 2103.
		if (Rc.cfg.QuanShangID != 2103)
			m_child11Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child11Layout.addView(m_textBuy4TextView);
		m_child11Layout.addView(m_buy4TextView);
		m_child11Layout.addView(m_buy4CountTextView);
	}

	/**
	 * Row 12 is level five. It has the same structure, parameters and split-line rule as
	 * AddChild8View.
	 */
	protected void AddChild12View(LinearLayout.LayoutParams titleParams,
			LinearLayout.LayoutParams textParams,
			LinearLayout.LayoutParams countParams, int nRealHeight) {
		m_child12Layout = new LinearLayout(getContext());
		m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nRealHeight));
		m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child12Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
		m_child12Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖5
		m_textSell5TextView = new TextView(getContext());
		m_textSell5TextView.setLayoutParams(titleParams);
		m_textSell5TextView.setTextSize(record.m_nHqFont);
		m_textSell5TextView.setText("卖五");
		m_sell5TextView = new TextView(getContext());
		m_sell5TextView
				.setLayoutParams(textParams);
		m_sell5TextView.setSingleLine();
		m_sell5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell5TextView);
		m_sell5CountTextView = new TextView(getContext());
		m_sell5CountTextView.setLayoutParams(countParams);
		m_sell5CountTextView.setTextSize(record.m_nHqFont);
		m_sell5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买5
		m_textBuy5TextView = new TextView(getContext());
		m_textBuy5TextView.setLayoutParams(titleParams);
		m_textBuy5TextView.setTextSize(record.m_nHqFont);
		m_textBuy5TextView.setText("买五");
		m_buy5TextView = new TextView(getContext());
		m_buy5TextView
				.setLayoutParams(textParams);
		m_buy5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy5TextView);
		m_buy5CountTextView = new TextView(getContext());
		m_buy5CountTextView.setLayoutParams(countParams);
		m_buy5CountTextView.setTextSize(record.m_nHqFont);
		m_buy5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child12Layout.addView(m_textSell5TextView);
		m_child12Layout.addView(m_sell5TextView);
		m_child12Layout.addView(m_sell5CountTextView);
		// Same rule as in row 8: no split line when QuanShangID is 2103.
		if (Rc.cfg.QuanShangID != 2103)
			m_child12Layout.addView(AddSplitLineVerView(true, nRealHeight));
		m_child12Layout.addView(m_textBuy5TextView);
		m_child12Layout.addView(m_buy5TextView);
		m_child12Layout.addView(m_buy5CountTextView);
	}

	/**
	 * Builds a full-width spacer strip. Its height is m_nBorderPadding when IsHuaTaiStyleTrade()
	 * holds or QuanShangID is 2103, and zero in every other case, so there the strip takes no
	 * vertical space.
	 */
	protected View AddSplitLayout(int nLineHeight){
		int nBorderPadding=0,nSplitLineHeight=nLineHeight;
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			nBorderPadding=m_nBorderPadding;
		}else if(Rc.cfg.QuanShangID == 2103){
			nBorderPadding=m_nBorderPadding;
			nSplitLineHeight=-1;
		}
		LinearLayout pLayout=new LinearLayout(getContext());
		// The width comes from GetBodyWidth() rather than FILL_PARENT, so the strip follows the
		// body width even inside a wrap-content parent.
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),nBorderPadding));
		pLayout.setBackgroundColor(nSplitLineHeight);
		return pLayout;				
	}
	
	/**
	 * Builds a horizontal separator. bIsChildLine picks a thin line between rows (true) or a
	 * thicker band between sections (false).
	 */
	protected View AddSplitLineHorView(boolean bIsChildLine) {
		int nLineHeight = 0;
		// Only IsHuaTaiStyleTrade() gives the separator a height: 1dp for a child line and 7dp for
		// a section band. In all other styles the height stays 0, so the separator and the divider
		// inside it take no visible space.
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			if (bIsChildLine) {
				nLineHeight = record.Dip2Pix(1);
			} else {
				nLineHeight = record.Dip2Pix(7);
			}
		}
		LinearLayout pLayout = new LinearLayout(getContext());
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				nLineHeight));
		pLayout.setBackgroundColor(nPriceLayoutColor);
		// Same three-border horizontal inset as the rows, so the inner divider starts where the
		// row content starts.
		pLayout.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding * 3, 0);
		// Only child lines get the inner 1dp view drawn with the list divider drawable. Section
		// bands are just a plain block of nPriceLayoutColor.
		if (bIsChildLine) {
			TextView pTextView = new TextView(pLayout.getContext());
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					GetBodyWidth(), record.Dip2Pix(1));
			textParams.gravity = Gravity.CENTER;
			pTextView.setLayoutParams(textParams);
			pTextView.setBackgroundResource(mSplitLineDrawable);
			pLayout.addView(pTextView);
		}
		return pLayout;
	}

}
