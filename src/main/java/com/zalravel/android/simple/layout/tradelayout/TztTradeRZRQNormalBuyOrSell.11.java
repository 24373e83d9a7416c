package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

/**
 * Builds the input rows of the margin trading buy/sell form: stock code, account, order type and
 * price.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface{

	protected tztEditText mStockCodeEditText;
	protected TextView mStockNameTextView;
	protected tztEditText mPriceEditText;
	protected ImageView mPriceAddImgView;
	protected ImageView mPriceDelImgView;
	protected TextView mPriceTextView;
	
	protected LinearLayout mStockCodeLayout;
	protected ImageView mAccountAddImgView;
	protected LinearLayout mAccountLayout;
	protected TextView mAccountTextView;

	protected LinearLayout mPriceLayout;
	protected LinearLayout m_ShiJiaWeiTuoLayout;

	protected LinearLayout m_lWeiTuoFangShiLayout;
	protected TextView m_sWeiTuoFangShiTextView;
	protected String m_tmpStockCode;
	protected String m_sPrice;
	public boolean m_isCreateReqJyRefresh;
	/// <summary>
	/// 上海的价格定价方式
	/// </summary>
	public String[][] m_aShangHaiArray;
	/// <summary>
	/// 深圳的价格定价方式
	/// </summary>
	public String[][] m_aShenZhengArray;
	/// <summary>
	/// 使用的价格方式
	/// </summary>
	public String[][] m_aUseShiJiaArray;
	/// <summary>
	/// 是否显示上下箭头图标
	/// </summary>
	public boolean IsShowUpOrDownImg;

	public final int nStockCodeEditViewWith;

	// 标签和视图 的间隔宽度,不指定则为0
	protected int _nLableAndViewSpanWidth;

	// 设置定制的颜色
	protected int _nCustomSpinnerColor;
	protected int _nCustomSpinnerSelColor;

	public boolean m_bWeiTuoFangShiBool;
	protected String m_sPriceType;
	protected View.OnClickListener pClkListener;
	protected View.OnClickListener m_oShiJiaWeiTuoTextView;
	protected boolean m_bShowLiuShuiHao;
	
	public void AddStockCodeLayout() {
		mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheadernoline"), 1);
		mStockCodeLayout.setPadding(mStockCodeLayout.getPaddingLeft(), 0,
				mStockCodeLayout.getPaddingRight(), 0);
		// Ids come from hashCode, so each view instance usually gets its own id, but uniqueness is
		// not guaranteed.
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());

		if ((Rc.cfg.QuanShangID == 1500
                || Rc.cfg.QuanShangID== 1502)) {
		    
		} else if ((Rc.cfg.QuanShangID == 2102)) {
		}

		TextView nameTextView = newTextView("证券代码", Color.WHITE,
                record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = _nLableAndViewSpanWidth;
		nameTextView.setLayoutParams(labelParams);

		mStockCodeLayout.addView(nameTextView);

		mStockCodeEditText = newEditText("证券代码", nStockCodeEditViewWith,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Only digits are allowed, and at most six of them.
		mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		if (Rc.cfg.QuanShangID == 2103) {
			mStockCodeEditText
					.setBackgroundResource(Pub.getDrawabelID(getContext(),
							"tzt_spinnerbg04"));
		}

		SetTextChanged(mStockCodeEditText);

		// This enables the isFastDoubleClick check that the selector image listener relies on.
		mStockCodeEditText.setCheckFastDoubleClick(true);
		mStockCodeLayout.addView(mStockCodeEditText);

		mStockNameTextView = new TextView(getContext());
		mStockNameTextView.setId(mStockNameTextView.hashCode());
		mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(
						nStockCodeEditViewWith,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		mStockNameTextView.setTextSize(record.m_nHqFont);
		mStockCodeLayout.addView(mStockNameTextView);

		AddStockCodeSelImage("tzt_edittext_dlgbg");
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			nameTextView.setTextSize(record.m_nMainFont + 2);
			mStockNameTextView.setPadding(record.Dip2Pix(5),
					mStockNameTextView.getPaddingTop(),
					mStockNameTextView.getPaddingRight(),
					mStockNameTextView.getPaddingBottom());
		}
	}

	// 设置股票代码选择图片到Editview上
	public void AddStockCodeSelImage(String sImgName) {
		// Only page types 4002 to 4006 get a selector image. Other pages leave the code field
		// plain.
		switch (d.m_nPageType) {
		case 4002:
		case 4005:
		case 4006:
			// The selector image goes on every phone page listed here except page 4005 when
			// QuanShangID is 1100.
			if (Rc.cfg.IsPhone == true
					&& (Rc.cfg.QuanShangID != 1100
						|| d.m_nPageType != 4005)) {
				mStockCodeEditText.SetAddRightImg(getResources()
						.getDrawable(Pub.getDrawabelID(getContext(), sImgName)),
						true);
				mStockCodeEditText
						.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

							@Override
							public void OnClickRightImage() {
								// 添加防止快速点击
								if (mStockCodeEditText.isFastDoubleClick()
										|| m_nSelectIndex6 != 0
										&& d.m_nPageType != 4006)
									return;
								OnClickRightImage1();
							}

							@Override
							public void OnClickLeftImage() {
							}
						});
			}
			break;
		case 4003:
		case 4004:
			if (Rc.cfg.IsPhone == true) {
				mStockCodeEditText.SetAddRightImg(getResources()
						.getDrawable(Pub.getDrawabelID(getContext(), sImgName)),
						true);
				mStockCodeEditText
						.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

							@Override
							public void OnClickRightImage() {
								// 添加防止快速点击
								if (mStockCodeEditText.isFastDoubleClick()
										|| m_nSelectIndex6 != 0)
									return;
								OnClickRightImage2();
							}

							@Override
							public void OnClickLeftImage() {
							}
						});
			}
			break;
		default:
			break;
		}
	}

	public void OnClickRightImage1() {
		d.m_pDwRect = null;
		m_isCreateReqJyRefresh = true;

		int nAction;
		// Only pages other than 4005 clear m_tmpStockCode. On 4005 the stored code survives the
		// jump to 418.
		if (d.m_nPageType != 4005) {
			m_tmpStockCode = "";
			nAction = 403;
		} else {
			// With no serial number shown, page 4005 sends request 408 and returns early. No page
			// is opened here, but the two fields above are already reset.
			if (!m_bShowLiuShuiHao) {
				Req req = new Req(408, 1, this, 1);
				req.m_PrivateData = "CanDiaLog408";
				req.IsRetry = false;
				req.IsBg = false;
				req.sendData();
				return;
			}
			else
				nAction = 418;
		}
		gotoAction(nAction, 1);
		
		
	}

	public void OnClickRightImage2() {
		int nAction = 416;
		
		// Page 4003 maps to 415. Page 4004 maps to 416, or to 7114 when m_nGuiTaiType is 2. Only
		// 4003 and 4004 reach this method through the listener.
		if (d.m_nPageType == 4003) {
			nAction = 415;
		}else if (d.m_nPageType == 4004) {
			if(Rc.cfg.m_nGuiTaiType == 2){
				nAction = 7114;
			}
		}

		gotoAction(nAction, 1);
		
		
	}
	public void AddStockAccountLayout() {
		mAccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		mAccountLayout.setId(mAccountLayout.hashCode());
		mAccountLayout.setPadding(mAccountLayout.getPaddingLeft(), 0,
				mAccountLayout.getPaddingRight(), 0);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				 record.Dip2Pix(45));
		mAccountLayout.setLayoutParams(layoutParams);

		// 选择账号
		TextView accountNameTextView = newTextView("股东账号", Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = _nLableAndViewSpanWidth;
		accountNameTextView.setLayoutParams(labelParams);
		mAccountLayout.addView(accountNameTextView);
		
		LinearLayout.LayoutParams layoutParams_accountSpinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  record.Dip2Pix(45));

		mAccountTextView = newTextView("点击选择账号", Color.WHITE,
                record.m_nMainFont, LinearLayout.LayoutParams.FILL_PARENT,
                0);
		
		mAccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		mAccountTextView.setGravity(Gravity.CENTER);
		mAccountTextView.setPadding(0, 0, 0, m_nBorderPadding);
		// The listener reference is read at this call. pClkListener must be assigned before this
		// method runs, or the views get null and do not respond.
		mAccountTextView.setOnClickListener(pClkListener);

		mAccountTextView.setId(mAccountTextView.hashCode());
		mAccountTextView.setText("点击选择账号");
		mAccountTextView.setTextColor(_nCustomSpinnerColor);
		mAccountTextView.setLayoutParams(layoutParams_accountSpinner);

		// 账号选择图片
		mAccountAddImgView = new ImageView(getContext());
		mAccountAddImgView.setId(mAccountAddImgView.hashCode());
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(m_nBorderPadding, 0, 0, 0);
		mAccountAddImgView.setLayoutParams(layoutParams);
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade())
			mAccountAddImgView
					.setImageResource(Pub.getDrawabelID(getContext(),
							"tzt_arrowup"));
		else
			mAccountAddImgView
					.setImageResource(Pub.getDrawabelID(getContext(),
							"tzt_arrowup1"));
		mAccountAddImgView.setOnClickListener(pClkListener);
		// The arrow is added with a listener but stays hidden until something makes it visible.
		mAccountAddImgView.setVisibility(View.GONE);

		mAccountLayout.addView(mAccountTextView);
		mAccountLayout.addView(mAccountAddImgView);

		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			accountNameTextView.setTextSize(record.m_nMainFont + 2);
		}
	}

	protected void AddShiJiaWeiTuoView() {
		m_ShiJiaWeiTuoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		m_ShiJiaWeiTuoLayout.setPadding(m_ShiJiaWeiTuoLayout.getPaddingLeft(),
				0, m_ShiJiaWeiTuoLayout.getPaddingRight(), 0);

		TextView shiJiaWeiTuoTextView = newTextView("委托方式",Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = _nLableAndViewSpanWidth;
		shiJiaWeiTuoTextView.setLayoutParams(labelParams);

		// 处理上海深圳方式这里 然后切换 股票代码的时候 需要做处理
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypehz",4));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypesz",4));
	
		m_lWeiTuoFangShiLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		
		
		m_sWeiTuoFangShiTextView = newTextView("委托方式",Color.WHITE,
                record.m_nMainFont,
                record.Dip2Pix(GetBodyWidth() / 2),
                8);
		m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg4);
		m_sWeiTuoFangShiTextView.setHint(" 委托方式");
		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);

		// These params replace the width given at construction: fill parent with weight 1 inside
		// the row.
		LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				record.Dip2Pix(45));
		params.weight = 1;
		m_sWeiTuoFangShiTextView.setLayoutParams(params);

		// As with pClkListener, m_oShiJiaWeiTuoTextView must be set before this call.
		m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);
		m_sWeiTuoFangShiTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER);
		m_ShiJiaWeiTuoLayout.addView(shiJiaWeiTuoTextView);
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			shiJiaWeiTuoTextView.setTextSize(record.m_nMainFont + 2);
		}
	}

	/// <summary>
	/// 按代码市场设置委托方式
	/// </summary>
	/// <param name="sCode"></param>
	public void setShiJiaWeiTuo(String sCode) {
		/// 上海
		if (sCode.startsWith("SH")) {
			m_aUseShiJiaArray = m_aShangHaiArray;
		} else if (sCode.startsWith("SZ")) {
			m_aUseShiJiaArray = m_aShenZhengArray;
		} else {
			// Codes that are neither SH nor SZ get a single limit-order entry. Only index 0 exists
			// here, so any nonzero m_nSelectIndex7 leaves the display unchanged.
			m_aUseShiJiaArray = new String[][] { { "限价委托", "0" } };
		}

		// The bounds check matters when the market changes. If m_nSelectIndex7 points past the end
		// of the new market's list, nothing is updated and the old text and m_sPriceType stay. It
		// is also skipped while the arrays are still null, before AddShiJiaWeiTuoView has run.
		if (m_sWeiTuoFangShiTextView != null && m_aUseShiJiaArray != null
				&& m_aUseShiJiaArray.length > 0
				&& m_nSelectIndex7 < m_aUseShiJiaArray.length) {
			m_sWeiTuoFangShiTextView
					.setText(m_aUseShiJiaArray[m_nSelectIndex7][0]);
			m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
			m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex7][1];

			// Any price type other than "0" shows a label in place of the price and locks the
			// field. mPriceEditText must already exist from AddPriceView, or this branch throws.
			if (!m_sPriceType.equals("0")) {
				mPriceEditText.setText("市价委托");
				mPriceEditText.setClickable(false);
                mPriceEditText.setEnabled(false);
                mPriceEditText.setFocusable(false);
			} else {
				// The typed price is put back only when m_bWeiTuoFangShiBool is set. Otherwise the
				// field may keep showing the market-order label.
				if(m_bWeiTuoFangShiBool)
					mPriceEditText.setText(m_sPrice);

				mPriceEditText.setClickable(true);
                mPriceEditText.setEnabled(true);
                mPriceEditText.setFocusable(true);
			}
		}
	}

	@Override
	public int getAddAndSubSize() {
		// This one value is used as both width and height of the plus and minus buttons, and it is
		// subtracted from the price field width.
		return record.Dip2Pix(50);
	}
	/// <summary>
	/// 添加委托价格
	/// </summary>
	public void AddPriceView() {
		mPriceLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
		mPriceLayout.setPadding(mPriceLayout.getPaddingLeft(), 0,
				mPriceLayout.getPaddingRight(), 0);

		mPriceLayout.setId(mPriceLayout.hashCode());
		mPriceTextView = newTextView("委托价格", Color.WHITE, record.m_nMainFont,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.rightMargin = _nLableAndViewSpanWidth;
		mPriceTextView.setLayoutParams(labelParams);
		mPriceTextView.setId(mPriceTextView.hashCode());

		mPriceDelImgView = new ImageView(getContext());
		mPriceDelImgView.setId(mPriceDelImgView.hashCode());
		LinearLayout.LayoutParams deldesLayoutParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
			deldesLayoutParams.setMargins(0, 0, 0, 0);
		else if (Rc.cfg.QuanShangID == 2103) {
			// Negative margins pull the minus button into its neighbours for the 2103 background.
			deldesLayoutParams.setMargins(0, 0, -3, 0);
		} else {
			deldesLayoutParams.setMargins(m_nBorderPadding, 0,
					m_nBorderPadding, 0);
		}
		mPriceDelImgView.setLayoutParams(deldesLayoutParams);
		if (Rc.cfg.QuanShangID == 1600) {
			mPriceDelImgView.setImageResource(Pub
					.getDrawabelID(getContext(), "tzt_arrowdown"));
		} else if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			mPriceDelImgView.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_arrowdown_cft"));
		} else {
			mPriceDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
		}
		mPriceDelImgView.setOnClickListener(pClkListener);

		// The price field is narrowed by one button plus padding when the arrows are shown. For
		// example, if nStockCodeEditViewWith is 300 px, Dip2Pix(50) is 100 and m_nBorderPadding is
		// 10, the width is 300 - 110 = 190.
		mPriceEditText = newEditText(
				"委托价格",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg ? (getAddAndSubSize() +m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mPriceEditText.setId(mPriceEditText.hashCode());
		mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		if (Rc.cfg.QuanShangID == 2103) {
			// 修改内部控件
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
			params.weight = 1;
			mPriceEditText.setLayoutParams(params);
			mPriceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),
			"tzt_arrowtext"));
		}

		SetFocusChanged(mPriceEditText);

		// 加
		mPriceAddImgView = new ImageView(getContext());
		mPriceAddImgView.setId(mPriceAddImgView.hashCode());
		LinearLayout.LayoutParams desLayoutParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			desLayoutParams.setMargins(0, 0, 0, 0);
			// This changes the params already set on the field, so the cast requires them to be
			// LinearLayout.LayoutParams. Weight 1 makes the field take the row's spare width.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mPriceEditText.getLayoutParams();
			params.weight = 1;
			mPriceEditText.setLayoutParams(params);
		} else if (Rc.cfg.QuanShangID == 2103) {
			// The plus button overlaps the field on the left and the row edge on the right.
			desLayoutParams.setMargins(-5, 0, -3, 0);
		} else {
			desLayoutParams.setMargins(m_nBorderPadding, 0, 0, 0);
		}

		mPriceAddImgView.setLayoutParams(desLayoutParams);
		if (Rc.cfg.QuanShangID == 1600) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_arrowup"));
		} else if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(),
					"tzt_arrowup_cft"));
		} else {
			mPriceAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
		}
		mPriceAddImgView.setOnClickListener(pClkListener);
		// The order of addView sets the left-to-right order: label, minus, field, plus.
		mPriceLayout.addView(mPriceTextView);
		mPriceLayout.addView(mPriceDelImgView);
		mPriceLayout.addView(mPriceEditText);
		mPriceLayout.addView(mPriceAddImgView);
	}

	/**
	 * This returns true only for QuanShangID 2100 or 2101 on page 4006 when PARAM_INFOSTRING1 is
	 * not empty.
	 */
	public boolean bHavadSpecifySelLCouponPayments(){
		boolean bFlag = false;
		bFlag = ((Rc.cfg.QuanShangID == 2100  || 
				Rc.cfg.QuanShangID == 2101)
				&& d.m_nPageType == 4006 && !TztDealPassParam.GetParam(
				"PARAM_INFOSTRING1", false).equals(
				""));
			
		return bFlag;
	}
}
