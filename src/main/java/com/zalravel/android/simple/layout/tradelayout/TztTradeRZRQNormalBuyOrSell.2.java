package com.zalravel.android.simple.layout.tradelayout;

import TztAjaxEngine.AjaxEngine;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

/**
 * 融资融券 普通委托买卖
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {

	protected TextView							mHuanKuanFangShiLable;			// 还款方式标签

	protected TextView							mLiuShuiHaoLable;				// 流水号

	protected LinearLayout						mHuanKuanFangShiLayout;
	protected LinearLayout						mLiuShuiHaoLayout;
	protected LinearLayout						mStockCodeLayout;				// 证券代码
	protected LinearLayout						mZhangDieLayout;
	protected LinearLayout						mAccountLayout;					// 股东账户
	protected LinearLayout						mPriceLayout;					// 委托价格
	protected LinearLayout						mCountLayout;							// 委托数量
	protected LinearLayout						mContractNumberLayout;			// 待偿还合约编号
	protected LinearLayout						mNeedToRepaymentAmountLayout;	// 待偿还金额

	// 资金/买入 和 买入/卖出 x 数量
	protected LinearLayout						mMoneyAndBuyLayout;				// 资金
	protected TextView							mMoneyBuyTextView;
	protected TextView							mMoneyBuyTextValue;
	protected TextView							mMoneyTextView;
	protected TextView							mMoneyTextValue;

	protected LinearLayout						mBuySell1Layout;				// 买卖1
	protected LinearLayout						mBuySell2Layout;				// 买卖2
	protected LinearLayout						mBuySell3Layout;				// 买卖3
	protected LinearLayout						mBuySell4Layout;				// 买卖4
	protected LinearLayout						mBuySell5Layout;				// 买卖5

	protected LinearLayout						mCountAll5Layout;
	protected TextView							mCountAll5CountTextView;
	protected TextView							mCountAll5CountTextValue;
	protected TextView							mCountAll5NewTextView;
	protected TextView							mCountAll5NewTextValue;

	// 涨跌停价格 相关
	protected TextView							mZhangDieZhangTextView;
	protected TextView							mZhangDieZhangTextValue;
	protected TextView							mZhangDieDieTextView;
	protected TextView							mZhangDieDieTextValue;

	protected TextView							mBuySell1Buy1TextView;
	protected TextView							mBuySell1Buy1TextValue;
	protected TextView							mBuySell1Buy1TextCount;

	protected TextView							mBuySell2Buy2TextView;
	protected TextView							mBuySell2Buy2TextValue;
	protected TextView							mBuySell2Buy2TextCount;

	protected TextView							mBuySell3Buy3TextView;
	protected TextView							mBuySell3Buy3TextValue;
	protected TextView							mBuySell3Buy3TextCount;

	protected TextView							mBuySell4Buy4TextView;
	protected TextView							mBuySell4Buy4TextValue;
	protected TextView							mBuySell4Buy4TextCount;

	protected TextView							mBuySell5Buy5TextView;
	protected TextView							mBuySell5Buy5TextValue;
	protected TextView							mBuySell5Buy5TextCount;

	protected TextView							mBuySell1Sell1TextView;
	protected TextView							mBuySell1Sell1TextValue;
	protected TextView							mBuySell1Sell1TextCount;

	protected TextView							mBuySell2Sell2TextView;
	protected TextView							mBuySell2Sell2TextValue;
	protected TextView							mBuySell2Sell2TextCount;

	protected TextView							mBuySell3Sell3TextView;
	protected TextView							mBuySell3Sell3TextValue;
	protected TextView							mBuySell3Sell3TextCount;

	protected TextView							mBuySell4Sell4TextView;
	protected TextView							mBuySell4Sell4TextValue;
	protected TextView							mBuySell4Sell4TextCount;

	protected TextView							mBuySell5Sell5TextView;
	protected TextView							mBuySell5Sell5TextValue;
	protected TextView							mBuySell5Sell5TextCount;

	protected ImageView							mStockCodeAddImgView;		// 证券代码最后添加的 加减号
	protected ImageView							mAccountAddImgView;

	protected ImageView							mPriceAddImgView;
	protected ImageView							mPriceDelImgView;
	protected tztEditText						mPriceEditText;

	protected TextView							mPriceTextView;
	protected ImageView							mCountAddImgView;
	protected ImageView							mCountDelImgView;
	protected tztEditText						mCountEditText;

	protected TextView							mCountTextView;

	protected TextView							mTextTitle;
	protected LinearLayout						m_ShiJiaWeiTuoLayout;
	protected boolean							m_bShowLiuShuiHao;

	public boolean								IsShowUpOrDownImg;
	protected int								m_nDirection;					// 由页面类型决定的委托方向(1-6)

	/**
	 * Maps the page type to the order direction. 4001 and 4022 both give 1, and 4002 and 4023 both
	 * give 2. Any other page type leaves m_nDirection unchanged, which is 0 if nothing has set it.
	 */
	protected void initDirection() {
		if (pageData.m_nPageType == 4001 || pageData.m_nPageType == 4022)
		{
			m_nDirection = 1;
		}
		else if (pageData.m_nPageType == 4002 || pageData.m_nPageType == 4023) {
			m_nDirection = 2;
		}
		else if (pageData.m_nPageType == 4003) {
			m_nDirection = 3;
		}
		else if (pageData.m_nPageType == 4004) {
			m_nDirection = 4;
		}
		else if (pageData.m_nPageType == 4005) {
			m_nDirection = 5;
		}
		else if (pageData.m_nPageType == 4006) {
			m_nDirection = 6;
		}
	}

	/**
	 * True only when both hold: the broker ID is 1300 or 1202, and the page type is one of 4001 to
	 * 4006. onInit then hides the money/buy row.
	 */
	protected boolean bMoneyAndBuyGone() {
		return (Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202)
				&& (pageData.m_nPageType == 4001
						|| pageData.m_nPageType == 4002
						|| pageData.m_nPageType == 4003
						|| pageData.m_nPageType == 4004
						|| pageData.m_nPageType == 4005
						|| pageData.m_nPageType == 4006);
	}

	/**
	 * Sends the request once, in the foreground: IsRetry is false, so a failed send is not
	 * repeated, and IsBg is false.
	 */
	protected void gotoAction(int wCallID, int wPageID) {
		Req req = new Req(wCallID, 1, this, wPageID);
		req.IsRetry = false;
		req.IsBg = false;
		req.sendData();
	}

	@Override
	public void onInit() {
		int nTitleColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");
		int nBuySellViewBgColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");

		// The whole view gets the lower-half background color only in this trade style and only
		// for skin type 0.
		if ((TztQuanShangIDCheck.IsHuaTaiStyleTrade()) && (AjaxEngine.getSkinType() == 0)) {
			setBackgroundColor(nBuySellViewBgColor);
		}

		// Clears any previous children first, so calling onInit again rebuilds the page instead of
		// adding a second copy of every row.
		removeAllViews();

		if (!Rc.cfg.IsPhone) {
			mTextTitle = newTopTextView(pageData.m_sTitle);
			addView(mTextTitle);
		}

		// The repayment rows are built only for page types 4005 and 4006. The spinners must exist
		// before the label text is set and before the item-selected handler runs. The handler is
		// called with position 0 so the page starts from the first entry.
		if (m_bShowLiuShuiHao) {
			if (pageData.m_nPageType == 4005) {
				// 初始化
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");

				onHuanKuanBianHaoItemSelected(null, null, 0, 0);
			}
			else if (pageData.m_nPageType == 4006) {
				// 初始化
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");

				onHuanKuanBianHaoItemSelected(null, null, 0, 0);
			}
		}

		// The Add* helpers only build the row layouts. The addView calls further down decide the
		// order in which they appear on screen.
		AddStockCodeLayout();
		AddStockAccountLayout();
		// The market-order row is built only for broker 3800.
		if (Rc.cfg.QuanShangID == 3800) {
			// 市价委托
			AddShiJiaWeiTuoView();
		}
		AddPriceView();
		AddCountView();

		AddSpecifySelLCouponPaymentsView(); // 待偿还合约编号，待偿还金额

		LinearLayout.LayoutParams mMainLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 2 is applied to both AddChild5View and AddChild6View.
		LinearLayout.LayoutParams mLinearLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLinearLayoutParams1.weight = 2;
		AddChild5View(mMainLinearLayoutParams, mLinearLayoutParams1);
		AddChild6View(mMainLinearLayoutParams, mLinearLayoutParams1);
		
		LinearLayout.LayoutParams nLinearLayoutParamsEdit = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		nLinearLayoutParamsEdit.weight = 1.0f;
		// The label column is 45 dip wide, and each of the next rows is 40 dip high.
		LinearLayout.LayoutParams nLinearLayoutParamsText = new LinearLayout.LayoutParams(record.Dip2Pix(45), ViewGroup.LayoutParams.WRAP_CONTENT);
		int ztNewHeight = record.Dip2Pix(40);
		
		AddChild8View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		AddChild9View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		AddChild10View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		AddChild11View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		AddChild12View(mMainLinearLayoutParams, nLinearLayoutParamsText, nLinearLayoutParamsEdit, ztNewHeight);

		if (m_bShowLiuShuiHao) {
			// 还款方式
			addView(mHuanKuanFangShiLayout);
			addView(AddSplitLayout(nTitleColor));

			// 合约编号
			addView(mLiuShuiHaoLayout);
			addView(AddSplitLayout(nTitleColor));
		}
		/* 证券代码 */
		addView(mStockCodeLayout);
		addView(AddSplitLayout(nTitleColor));
		/* 股东账户 */
		addView(mAccountLayout);
		addView(AddSplitLayout(nTitleColor));
		/* 市价委托 */
		if(m_ShiJiaWeiTuoLayout!=null){
			addView(m_ShiJiaWeiTuoLayout);
			addView(AddSplitLayout(nTitleColor));
		}
		/* 委托价格 */
		addView(mPriceLayout);
		addView(AddSplitLayout(nTitleColor));
		/* 委托数量 */
		addView(mCountLayout);
		addView(AddSplitLayout(nTitleColor));
		// The contract number and amount-to-repay rows are added only when
		// bHavadSpecifySelLCouponPayments() holds, even though AddSpecifySelLCouponPaymentsView()
		// always runs.
		if (bHavadSpecifySelLCouponPayments())
		{
			/* 待偿还合约编号 */
			addView(mContractNumberLayout);
			addView(AddSplitLayout(nTitleColor));
			/* 待偿还金额 */
			addView(mNeedToRepaymentAmountLayout);
			addView(AddSplitLayout(nTitleColor));
		}

		setToolBar();
		addView(AddSplitLayout(nTitleColor));
		// The toolbar is looked up by tag after setToolBar(). If no view carries that tag, the
		// styling below is skipped.
		LinearLayout pLayoutToolbar = (LinearLayout) this.findViewWithTag("tzttradetoolbarlayout");
		if (pLayoutToolbar != null) {
			pLayoutToolbar.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_tablegroupcellcenternoline"));
			pLayoutToolbar.setPadding(pLayoutToolbar.getPaddingLeft(), 0,
					pLayoutToolbar.getPaddingRight(), 0);
		}

		LinearLayout tContentLayout = this.newLinearLayout(Pub.getDrawabelID(getContext(),
				"tzt_tablegroupcellfooternoline"), 2);
		tContentLayout.setOrientation(LinearLayout.VERTICAL);
		// Only the top padding is cleared. The bottom padding from the footer drawable is kept.
		tContentLayout.setPadding(0, 0, 0, tContentLayout.getPaddingBottom());
		this.addMoneyOrBuySellCountView(tContentLayout);

		// The row is hidden only after addMoneyOrBuySellCountView has built it.
		if (bMoneyAndBuyGone()) {
			mMoneyAndBuyLayout.setVisibility(View.GONE);
		}
		tContentLayout.addView(this.mCountAll5Layout);
		// A false split line follows the count row, and a true split line follows each quote row.
		tContentLayout.addView(AddSplitLineHorView(false));
		tContentLayout.addView(this.mZhangDieLayout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell1Layout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell2Layout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell3Layout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell4Layout);
		tContentLayout.addView(AddSplitLineHorView(true));
		tContentLayout.addView(this.mBuySell5Layout);
		this.addView(tContentLayout);

		// INVISIBLE, not GONE, so each hidden +/- image still keeps its space and the rows stay
		// aligned. Every image is null-checked because it may not have been built.
		if (!this.IsShowUpOrDownImg()) {
			if (this.mAccountAddImgView != null)
			{
				this.mAccountAddImgView.setVisibility(View.INVISIBLE);
			}

			if (this.mStockCodeAddImgView != null)
			{
				this.mStockCodeAddImgView.setVisibility(View.INVISIBLE);
			}

			// 价格
			if (this.mPriceAddImgView != null)
			{
				this.mPriceAddImgView.setVisibility(View.INVISIBLE);
			}

			if (this.mPriceDelImgView != null)
			{
				this.mPriceDelImgView.setVisibility(View.INVISIBLE);
			}

			// 数量
			if (this.mCountAddImgView != null)
			{
				this.mCountAddImgView.setVisibility(View.INVISIBLE);
			}

			if (this.mCountDelImgView != null)
			{
				this.mCountDelImgView.setVisibility(View.INVISIBLE);
			}
		}

		onInitChildLayoutBg();

		// This block runs after onInitChildLayoutBg(), so within this method its colors, paddings
		// and sizes are the last ones set. Example: with m_nMainFont 14, labels get 16 and quote
		// rows get 14. The toolbar bottom padding is half of 10 dip, which is 5 dip.
		if (TztQuanShangIDCheck.IsHuaTaiStyleTrade()) {
			int padding = record.Dip2Pix(10);
			int rightPadding = record.Dip2Pix(10);
			int texttitrlefont = record.m_nMainFont + 2;
			int otherfont = record.m_nMainFont;
			tContentLayout.setBackgroundColor(nBuySellViewBgColor);
			if (pLayoutToolbar != null) {
				pLayoutToolbar.setBackgroundColor(nTitleColor);
				pLayoutToolbar.setPadding(padding, pLayoutToolbar.getPaddingTop(), rightPadding, padding / 2);
			}
			// Both edit fields are used here without a null check, so AddPriceView and
			// AddCountView must have created them.
			mPriceEditText.setGravity(Gravity.CENTER);
			mCountEditText.setGravity(Gravity.CENTER);
			// 证券代码
			mStockCodeLayout.setPadding(padding, record.Dip2Pix(5),
					rightPadding, mStockCodeLayout.getPaddingBottom());

			// 还款方式
			if (m_bShowLiuShuiHao) {
				// Used only when m_bShowLiuShuiHao is set.
				mHuanKuanFangShiLayout.setPadding(padding, record.Dip2Pix(5), rightPadding, mHuanKuanFangShiLayout.getPaddingBottom());
				mLiuShuiHaoLayout.setPadding(padding, record.Dip2Pix(5), rightPadding, mLiuShuiHaoLayout.getPaddingBottom());
			}
			//市价委托
			if(m_ShiJiaWeiTuoLayout!=null){
				m_ShiJiaWeiTuoLayout.setPadding(padding, m_ShiJiaWeiTuoLayout.getPaddingTop(), rightPadding, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			}
			//Account
			mAccountLayout.setPadding(padding, mAccountLayout.getPaddingTop(), rightPadding, mAccountLayout.getPaddingBottom());
			//Price
			mPriceLayout.setPadding(padding, mPriceLayout.getPaddingTop(), rightPadding, mPriceLayout.getPaddingBottom());
			//Count
			mCountLayout.setPadding(padding, mCountLayout.getPaddingTop(), rightPadding, mCountLayout.getPaddingBottom());

			// Top and bottom padding of the five quote rows is cleared, and left and right are
			// kept.
			mBuySell1Layout.setPadding(mBuySell1Layout.getPaddingLeft(),
					0,
					mBuySell1Layout.getPaddingRight(), 0);
			mBuySell2Layout.setPadding(mBuySell2Layout.getPaddingLeft(),
					0,
					mBuySell2Layout.getPaddingRight(), 0);
			mBuySell3Layout.setPadding(mBuySell3Layout.getPaddingLeft(),
					0,
					mBuySell3Layout.getPaddingRight(), 0);
			mBuySell4Layout.setPadding(mBuySell4Layout.getPaddingLeft(),
					0,
					mBuySell4Layout.getPaddingRight(), 0);
			mBuySell5Layout.setPadding(mBuySell5Layout.getPaddingLeft(),
					0,
					mBuySell5Layout.getPaddingRight(), 0);
			//每个控件单独设置了字体，这里需要单独设置一下！

			if (m_bShowLiuShuiHao) {
				// Used only when m_bShowLiuShuiHao is set.
				mHuanKuanFangShiLable.setTextSize(texttitrlefont);
				mLiuShuiHaoLable.setTextSize(texttitrlefont);
			}
			mCountTextView.setTextSize(texttitrlefont);
			mPriceTextView.setTextSize(texttitrlefont);

			mMoneyBuyTextView.setTextSize(texttitrlefont);
			mMoneyBuyTextValue.setTextSize(texttitrlefont);

			mMoneyTextView.setTextSize(texttitrlefont);
			mMoneyTextValue.setTextSize(texttitrlefont);

			mCountAll5CountTextView.setTextSize(texttitrlefont);
			mCountAll5CountTextValue.setTextSize(texttitrlefont);

			mCountAll5NewTextView.setTextSize(texttitrlefont);
			mCountAll5NewTextValue.setTextSize(texttitrlefont);
			
			mZhangDieDieTextView.setTextSize(texttitrlefont);
			mZhangDieDieTextValue.setTextSize(texttitrlefont);
			
			mZhangDieZhangTextView.setTextSize(texttitrlefont);
			mZhangDieZhangTextValue.setTextSize(texttitrlefont);
			

			mBuySell1Buy1TextView.setTextSize(otherfont);
			mBuySell2Buy2TextView.setTextSize(otherfont);
			mBuySell3Buy3TextView.setTextSize(otherfont);
			mBuySell4Buy4TextView.setTextSize(otherfont);
			mBuySell5Buy5TextView.setTextSize(otherfont);

			mBuySell1Buy1TextValue.setTextSize(otherfont);
			mBuySell2Buy2TextValue.setTextSize(otherfont);
			mBuySell3Buy3TextValue.setTextSize(otherfont);
			mBuySell4Buy4TextValue.setTextSize(otherfont);
			mBuySell5Buy5TextValue.setTextSize(otherfont);

			mBuySell1Buy1TextCount.setTextSize(otherfont);
			mBuySell2Buy2TextCount.setTextSize(otherfont);
			mBuySell3Buy3TextCount.setTextSize(otherfont);
			mBuySell4Buy4TextCount.setTextSize(otherfont);
			mBuySell5Buy5TextCount.setTextSize(otherfont);

			mBuySell1Sell1TextView.setTextSize(otherfont);
			mBuySell2Sell2TextView.setTextSize(otherfont);
			mBuySell3Sell3TextView.setTextSize(otherfont);
			mBuySell4Sell4TextView.setTextSize(otherfont);
			mBuySell5Sell5TextView.setTextSize(otherfont);

			mBuySell1Sell1TextValue.setTextSize(otherfont);
			mBuySell2Sell2TextValue.setTextSize(otherfont);
			mBuySell3Sell3TextValue.setTextSize(otherfont);
			mBuySell4Sell4TextValue.setTextSize(otherfont);
			mBuySell5Sell5TextValue.setTextSize(otherfont);

			mBuySell1Sell1TextCount.setTextSize(otherfont);
			mBuySell2Sell2TextCount.setTextSize(otherfont);
			mBuySell3Sell3TextCount.setTextSize(otherfont);
			mBuySell4Sell4TextCount.setTextSize(otherfont);
			mBuySell5Sell5TextCount.setTextSize(otherfont);
		}
	}

	// 券商 2800、2801 不显示加减号图片
	public boolean IsShowUpOrDownImg() {
		// onInit calls this method, not the public field IsShowUpOrDownImg that has the same name.
		int nQuanShangID = Rc.cfg.QuanShangID;
		return nQuanShangID != 2800 && nQuanShangID != 2801;
	}

}
