package cnhj.basehqtrade.hkstocktong;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztHkEditText;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import java.util.Vector;

/**
 * This builds the trade form rows: price and count edits, each between a minus and a plus button,
 * plus order-type and validity pickers. It also fills the entrust request.
 */
public class HKJYBuyOrSell extends JYBuyOrSell {
	protected float m_nPriceAdd = (float) 0.001;
	protected float m_fPriceSub = (float) 0.001;

	/**
	 * Field initializers run only after the JYBuyOrSell constructor returns. If that constructor
	 * calls any Add*View override, this height is still 0 there and both price steps are 0.0.
	 */
	protected int m_nLineHeight = record.m_nTitleHeight;// edittext 高度

	protected TextView m_btnPriceAdd;
	protected TextView m_txtPriceAdd;
	protected TextView m_btnPriceSub;
	protected TextView m_txtPriceSub;

	protected TextView m_btnCountAdd;
	protected TextView m_txtCountAdd;
	protected TextView m_btnCountSub;
	protected TextView m_txtCountSub;

	protected View.OnClickListener m_oShiJiaWeiTuoTextView;
	protected View.OnClickListener m_oYouXiaoTextView;

	@Override
	protected void AddShiJiaWeiTuoView() {
		m_ShiJiaWeiTuoLayout = newMultyLinearLayout(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_ShiJiaWeiTuoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight));
		m_ShiJiaWeiTuoLayout.setPadding(0, 0, 0, 0);
		m_ShiJiaWeiTuoLayout.setBackgroundResource(Pub
				.getDrawabelID(getContext(), "tztedittextbg_bianping"));
		m_ShiJiaWeiTuoLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The price type always starts from row 0, while the label shows row m_nSelectIndex2.
		m_sPriceType = m_aUseShiJiaArray[0][1];
		m_sWeiTuoFangShiTextView = newTextView(
				m_aUseShiJiaArray[m_nSelectIndex2][0], Pub
						.getDrawabelID(getContext(), "tzt_querystock_srk_bianping"),
				record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2), 8);

		// Other page types keep the width given by newTextView. Type 16011 is 20 px narrower than
		// 16010.
		switch (pageData.m_nPageType) {
		case 16010:
			m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth()-getAddAndSubSize(), LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		case 16011:
			m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth()-getAddAndSubSize()-20, LinearLayout.LayoutParams.MATCH_PARENT));
			break;
		}
		m_sWeiTuoFangShiTextView.setTextColor(Pub.fontColor);
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER); 
		if( 16010 == pageData.m_nPageType){
			m_sWeiTuoFangShiTextView.setPadding(getAddAndSubSize()+20, 0, 0, 0);
		}
		ImageView imgView = new ImageView(getContext());
		imgView.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tztedittextbg_bianping"));
		int itemViewHeight = m_nLineHeight;
		imgView.setLayoutParams(new LinearLayout.LayoutParams(itemViewHeight,
				itemViewHeight));
		// 设置图片
		imgView.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_jyaccount_sel"));
		/********点击整个布局生效**/
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		// The listener field is read now, so it must be assigned before this method runs. A later
		// assignment does not reach these views.
		imgView.setOnClickListener(m_oShiJiaWeiTuoTextView);
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		m_ShiJiaWeiTuoLayout.addView(imgView);
	}

	protected void AddYouXiaoView() {
		m_youxiaoLayout = newMultyLinearLayout(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_youxiaoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight));
		m_youxiaoLayout.setPadding(0, 0, 0, 0);
		m_youxiaoLayout.setBackgroundColor(0xff464646);
		m_youxiaoLayout.setOrientation(LinearLayout.HORIZONTAL);
		// m_nSelectIndex3 must be a valid row of the array parsed here.
		m_ayouxiaoArray = Pub.SplitStr2Array(Rc
				.getMapValue().get("tztstockyouxiaohkstockbuy", 4));
		m_youxiaoTextView = newTextView(
				m_ayouxiaoArray[m_nSelectIndex3][0], Pub
						.getDrawabelID(getContext(), "tzt_querystock_srk_bianping"),
				record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2), 8);
		m_youxiaoTextView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth() - getAddAndSubSize() - m_nBorderPadding,
				LinearLayout.LayoutParams.MATCH_PARENT));
		m_youxiaoTextView.setTextColor(Pub.fontColor);
		m_youxiaoTextView.setGravity(Gravity.CENTER);
		m_youxiaoTextView.setPadding(getAddAndSubSize(), 0, 0, 0);
		ImageView imgView = new ImageView(getContext());
		imgView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		imgView.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_jyaccount_sel"));
		/******点击整个布局**/
		m_youxiaoLayout.setOnClickListener(m_oYouXiaoTextView);
		imgView.setOnClickListener(m_oYouXiaoTextView);
		m_youxiaoLayout.addView(m_youxiaoTextView);
		m_youxiaoLayout.addView(imgView);
	}

	/**
	 * 获取加减号按钮背景色
	 * 
	 * @return
	 */
	public int getCountPriceBtnBgResid() {
		// Page types not listed return 0, and setBackgroundResource(0) then leaves the button with
		// no background. The resource also replaces the color set just before it.
		int nResId = 0;
		switch (pageData.m_nPageType) {
		case 2103:
		case 2151:
		case 16010:
			nResId = Pub.getDrawabelID(getContext(),
					"tzt_arrowbuybg_hkstock");
			break;
		case 2104:
		case 2152:
		case 16011:
		case 16016:
			nResId = Pub.getDrawabelID(getContext(),
					"tzt_arrowsellbg_hkstock");
			break;
		}
		return nResId;
	}

	@Override
	protected void AddPriceView() {
		m_priceLayout = newMultyLinearLayout(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_priceLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight));
		m_priceLayout.setPadding(0, 0, 0, 0);
		LinearLayout priceSublayout = new LinearLayout(getContext());
		priceSublayout.setBackgroundColor(0xff595959);
		priceSublayout.setLayoutParams(new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize()));
		priceSublayout.setOrientation(LinearLayout.VERTICAL);
		priceSublayout.setGravity(Gravity.CENTER);
		priceSublayout.setBackgroundResource(getCountPriceBtnBgResid());
		
		priceSublayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_priceEditText.isEnabled()) {
					setStockEditText("PriceSublayout.setOnClickListener");
					// Exceptions from the price step are dropped silently.
					try {
						doDownPrice();
					} catch (Exception e) {
					}
				}
			}
		});

		m_btnPriceSub = new TextView(getContext());
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				getAddAndSubSize() * 3 / 5,
				getAddAndSubSize() * 3 / 5);
		m_btnPriceSub.setLayoutParams(layout);
		m_btnPriceSub.setText("-");
		m_btnPriceSub.setTextColor(Color.WHITE);
		m_btnPriceSub.setTextSize(40);
		m_btnPriceSub.setGravity(Gravity.CENTER);
		m_btnPriceSub.setPadding(0, -getAddAndSubSize() / 3, 0, 0);
		priceSublayout.addView(m_btnPriceSub);
		

		m_txtPriceSub = new TextView(getContext());
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				getAddAndSubSize() / 3);
		m_txtPriceSub.setLayoutParams(rlp);
		m_txtPriceSub.setTextColor(Color.WHITE);
		// The label is fixed when built, so changing the step later does not update it. 0.001f
		// prints as "0.001".
		m_txtPriceSub.setText("" + m_fPriceSub); // 步长
		priceSublayout.addView(m_txtPriceSub);

		m_priceEditText = newHkEditText("委托价格", GetBodyWidth()
				- getAddAndSubSize() * 2,
				LinearLayout.LayoutParams.MATCH_PARENT);
		m_priceEditText.setPadding(0, record.Dip2Pix(2), 0, 0);
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		m_priceEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		m_priceEditText.setBackgroundResource(Pub.getDrawabelID(
				getContext(), "tztedittextbg_bianping"));
		SetFocusChanged(m_priceEditText);
		SetTextChanged(m_priceEditText);
		m_priceEditText.setTextColor(Pub.fontColor);
		// 放上货币单位
		Drawable d = getContext().getResources().getDrawable(
				Pub.getDrawabelID(getContext(), "tzt_hktrade_price_dolor")); // 获取drawable  
		int nWidth = (GetBodyWidth() - getAddAndSubSize()*2 - getAddAndSubSize())/2;
		int rawW = d.getIntrinsicWidth();// 获取该 drawable 的实际宽度  
		int rawH = d.getMinimumHeight();// 获取该 drawable 的实际高度
		// This scales the currency icon to 24 dp tall, keeping its aspect. For example, a 40x30 px
		// icon with Dip2Pix(24)=72 gives scale 2.4 and bounds 96x72. The drawable needs a nonzero
		// minimum height.
		float fScale2 = (float)record.Dip2Pix(24) / d.getMinimumHeight();
		int width2 = (int) (rawW*fScale2);
		d.setBounds(0, 0, width2, (int)(rawH*fScale2)); 
		// setCompoundDrawables draws nothing without bounds, so setBounds must come first. The
		// top, right and bottom drawables are kept as they are.
		m_priceEditText.setCompoundDrawables(d, m_priceEditText.getCompoundDrawables()[1], m_priceEditText.getCompoundDrawables()[2], m_priceEditText.getCompoundDrawables()[3]);  
		// This replaces the padding set above and drops its top inset. With body 600 and button
		// 90, the left inset is (600-270)/2 = 165, minus the icon width, plus m_nBorderPadding.
		m_priceEditText.setPadding((GetBodyWidth() - getAddAndSubSize()*3)/2 - width2 + m_nBorderPadding, 0, 0, 0);
		String szStockPrice = TztDealPassParam.GetParam(
				"PARAM_STOCKPRICE", true);
		// Only a non-empty passed price is applied; otherwise the field stays blank and shows its
		// hint.
		if (szStockPrice != null && szStockPrice.length() > 0) {
			setPriceEditText(szStockPrice, "AddPriceView.hk1");
		}
		LinearLayout priceAddlayout = new LinearLayout(getContext());
		priceAddlayout.setBackgroundColor(0xff595959);
		priceAddlayout.setLayoutParams(new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize()));
		priceAddlayout.setOrientation(LinearLayout.VERTICAL);
		priceAddlayout.setGravity(Gravity.CENTER);
		priceAddlayout.setBackgroundResource(getCountPriceBtnBgResid());
		
		priceAddlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (m_priceEditText.isEnabled()) {
					setStockEditText("PriceAddlayout.setOnClickListener");
					try {
						doUpPrice();
					} catch (Exception e) {
					}
				}
			}
		});

		m_btnPriceAdd = new TextView(getContext());
		m_btnPriceAdd.setLayoutParams(layout);
		m_btnPriceAdd.setText("+");
		m_btnPriceAdd.setTextColor(Color.WHITE);
		m_btnPriceAdd.setTextSize(40);
		m_btnPriceAdd.setGravity(Gravity.CENTER);
		m_btnPriceAdd.setPadding(0, -getAddAndSubSize() / 3, 0, 0);
		priceAddlayout.addView(m_btnPriceAdd);
		m_txtPriceAdd = new TextView(getContext());
		m_txtPriceAdd.setLayoutParams(rlp);
		m_txtPriceAdd.setTextColor(Color.WHITE);
		m_txtPriceAdd.setText("" + m_nPriceAdd);
		priceAddlayout.addView(m_txtPriceAdd);
		m_priceLayout.addView(priceSublayout);
		m_priceLayout.addView(m_priceEditText);
		m_priceLayout.addView(priceAddlayout);

	}

	// 创建hkedittext
	public tztHkEditText newHkEditText(String hint, int width, int height) {
		tztHkEditText edit = new tztHkEditText(getContext(),
				m_pCallBack.getTztRelativeLayout());
		edit.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		edit.setTextSize(record.m_nMainFont);
		edit.setHint(hint);
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE); // 设置软键盘的确定
		// When either check holds, the key mode is set and the background is replaced.
		// AddPriceView replaces that background again afterwards.
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()||Rc.cfg.pPageAttrSet.bIsGeneralEdition()){
			SetDefalutKeyMode(true, edit);
			edit.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztedittextbg"));
		}
		if (Rc.mHideVKVector == null)
			Rc.mHideVKVector = new Vector();
		// Every edit made here is added to the shared static Rc.mHideVKVector, which is created on
		// first use. Nothing here removes entries, so each rebuild adds more.
		Rc.mHideVKVector.add(edit);

		// This is set last, so it overrides any color from the style branch above.
		edit.setTextColor(TztQuanShangIDCheck.getEditTextColor(0));
		return edit;
	}

	@Override
	protected void AddCountView() {
		m_countLayout = newMultyLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		m_countLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
		m_countLayout.setPadding(0, 0, 0, 0);
		LinearLayout countSublayout = new LinearLayout(getContext());
		countSublayout.setBackgroundColor(0xff595959);
		countSublayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
		countSublayout.setOrientation(LinearLayout.VERTICAL);
		countSublayout.setGravity(Gravity.CENTER);
		countSublayout.setBackgroundResource(getCountPriceBtnBgResid());
		countSublayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_countEditText.isEnabled()) {
					setStockEditText("countSublayout.setOnClickListener");
					doDownCount();
				}
			}
		});

		m_btnCountSub = new TextView(getContext());
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				getAddAndSubSize() * 3 / 5,
				getAddAndSubSize() * 3 / 5);
		m_btnCountSub.setLayoutParams(layout);
		m_btnCountSub.setText("-");
		m_btnCountSub.setTextColor(Color.WHITE);
		m_btnCountSub.setTextSize(40);
		m_btnCountSub.setGravity(Gravity.CENTER);
		m_btnCountSub.setPadding(0, -getAddAndSubSize() / 3, 0, 0);
		// The children are not clickable, so taps on them reach the parent layout's listener.
		m_btnCountSub.setClickable(false);
		countSublayout.addView(m_btnCountSub);
		m_txtCountSub = new TextView(getContext());
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize() / 3);
		m_txtCountSub.setLayoutParams(rlp);
		m_txtCountSub.setClickable(false);
		m_txtCountSub.setTextColor(Color.WHITE);
		m_txtCountSub.setText("" + m_nAddCountOnce);
		countSublayout.addView(m_txtCountSub);
		m_countEditText = newEditText("委托数量", GetBodyWidth() - getAddAndSubSize() * 2, LinearLayout.LayoutParams.MATCH_PARENT);
		// This replaces any filters newEditText set. Nine digits cap the count at 999,999,999,
		// which still fits in an int.
		m_countEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
		// Digits only, with no decimal point or sign.
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_countEditText.setGravity(Gravity.CENTER);
		m_countEditText.setTextColor(Pub.fontColor);
		m_countEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztedittextbg_bianping"));
		SetTextChanged(m_countEditText);
		SetFocusChanged(m_countEditText);
		String szStockCount = TztDealPassParam.GetParam(
				"PARAM_STOCKCOUNT", true);
		if (szStockCount != null && szStockCount.length() > 0) {
			// m_Volume is kept in step with the prefilled text.
			m_Volume = szStockCount;
			m_countEditText.setText(szStockCount);
		}
		LinearLayout countAddlayout = new LinearLayout(getContext());
		countAddlayout.setBackgroundColor(0xff595959);
		countAddlayout.setLayoutParams(new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize()));
		countAddlayout.setOrientation(LinearLayout.VERTICAL);
		countAddlayout.setGravity(Gravity.CENTER);
		countAddlayout.setBackgroundResource(getCountPriceBtnBgResid());
		countAddlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_countEditText.isEnabled()) {
					setStockEditText("countAddlayout.setOnClickListener");
					doUpCount();
				}
			}
		});
		m_btnCountAdd = new TextView(getContext());
		m_btnCountAdd.setLayoutParams(layout);
		m_btnCountAdd.setClickable(false);
		m_btnCountAdd.setText("+");
		m_btnCountAdd.setTextColor(Color.WHITE);
		m_btnCountAdd.setTextSize(40);
		m_btnCountAdd.setGravity(Gravity.CENTER);
		m_btnCountAdd.setPadding(0, -getAddAndSubSize() / 3, 0, 0);
		countAddlayout.addView(m_btnCountAdd);
		m_txtCountAdd = new TextView(getContext());
		m_txtCountAdd.setLayoutParams(rlp);
		m_txtCountAdd.setClickable(false);
		m_txtCountAdd.setTextColor(Color.WHITE);
		m_txtCountAdd.setText("" + m_nAddCountOnce);
		countAddlayout.addView(m_txtCountAdd);
		m_countLayout.addView(countSublayout);
		m_countLayout.addView(m_countEditText);
		m_countLayout.addView(countAddlayout);
	}
/**
 * 股票委托，设置股票委托请求数据
 * @param req
 * @return
 * @throws Exception
 */
	@Override
	protected byte[] setEntrust(Req req) throws Exception {
		// Any exception while filling req is logged and dropped, so nothing escapes despite the
		// throws clause.
		try {
			req.addFunction();
			// 帐号类型
			req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
			// 交易帐号
			req.SetString("WTAccount", pEntrustStruct.getWTAccount());
			// 股票代码
			req.SetString("StockCode", pEntrustStruct.getStockCode());
			// 价格
			req.SetString("Price", pEntrustStruct.getPrice());

			// 数量
			req.SetString("Volume", pEntrustStruct.getVolume());

			// 交易方向
			req.SetString("Direction", pEntrustStruct.getDirection());

			req.SetString("TIMETYPE", pEntrustStruct.getTIMETYPE());

			req.SetString("PRICELEVELS", pEntrustStruct.getPRICELEVELS());
			// Only page types 16011 and 16016 send ENTRUSTTYPE. These are the same types that get
			// the sell button background.
			switch(pageData.m_nPageType){
			case 16011:
			case 16016: 
				req.SetString("ENTRUSTTYPE", pEntrustStruct.getENTRUSTTYPE()); 
			}
		} catch (Exception w) {
			TztLog.e("error", TztLog.getStackTraceString(w));
		}

		// This runs even when filling the request threw, so the entrust data and its prepared flag
		// are always cleared. The request is written into req, and null is always returned.
		m_bDataPrepared = false;
		pEntrustStruct = null;
		return null;
	}

}
