/*
 * Builds an order-entry screen as a vertical LinearLayout on top of the base trade layout. onInit
 * clears all children and rebuilds from scratch: the base header rows and toolbar come first, then
 * a row placing a left entry column from AddEditStockCodeViews next to a right five-level quote
 * column from AddSellOrBuyViews. Every size derives from editTextHeight, which the constructor
 * computes from the body height, and broker-ID flags set there decide whether the
 * position-fraction radios and an embedded WebLayout page appear. The radios fill the count field
 * from n_sMaxCount, and buttons built by setToolBar(String[][]) pass their tag to onbtnClicked.
 */
package cnhj.basehqtrade.GjscStyleHq;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zalravel.tool.widget.tztButton;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQNormalBuyOrSell;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

/**
 * Most widgets filled here (price and count fields, quote cells, limit-price values) are inherited
 * fields; this subclass decides how they are arranged, sized and coloured.
 */
public class GzStyleRzrqJy extends TztTradeRZRQNormalBuyOrSell
{
	public LinearLayout m_LayoutHqBar; 
	/**
	 * Right-hand quote column, created by AddSellOrBuyViews; it must exist before onInit adds it
	 * to the side-by-side row.
	 */
	public LinearLayout buyOrSellLinear;
	/**
	 * Left entry column, created by AddEditStockCodeViews; it holds the code row, the fixed-height
	 * block of entry rows and the toolbar row.
	 */
	private LinearLayout stockEditLinearLayout;
	/**
	 * Every setToolBar(String[][]) call with a non-empty array replaces this with a new instance;
	 * AddEditStockCodeViews appends whichever instance is current when it runs.
	 */
	private LinearLayout m_btnConfimBackLayout;   // 下单 撤单的layout
	
	private RadioButton pRadioButton1;// 全仓，1/2 1/3
	private RadioButton pRadioButton2;
	private RadioButton pRadioButton3;

	/**
	 * Base unit for nearly every height and square icon in this screen; it stays 0 until the
	 * constructor body runs after super().
	 */
	private int editTextHeight = 0;
	/**
	 * Java runs instance field initializers only after the super constructor returns, so anything
	 * invoked from inside super(...) sees this as false; onInit calls the method directly instead.
	 */
	public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();

	
	private int m_nLeftWidth = 0; //左边部分的宽度
	private int m_nLeftTopHeight = 0; //左边上部的高度

	/**
	 * Cleared for broker IDs 3600 and 1400; when false, onInit appends the WebLayout from
	 * initChiCangWebView below the entry row.
	 */
	private boolean m_bHaveViewPage = true;
	/**
	 * Cleared only for 3600; when false, the fraction radio row is left out and the entry block is
	 * one editTextHeight shorter.
	 */
	private boolean m_bHaveCangWei = true;

	public GzStyleRzrqJy(Activity activity, tztRelativeLayout.RootContainerCallBack deviceid, int ntype,
			CRect rect)
	{
		super(activity, deviceid, ntype, rect);
		// Example: a body height of 1200 gives 1200/2/6 = 100 px. Integer division truncates, so
		// 1190 gives 595/6 = 99.
		editTextHeight = this.GetBodyHeight() / 2 / 6;//使用固定高度

		// Example: body width 900 and padding 5 give 900*2/3 = 600, minus 15 = 585.
		m_nLeftWidth = GetBodyWidth()*2/3 - m_nBorderPadding * 3;
		// Page 4005 subtracts 6/5 of a row. With body 1200 and row 100 this is 1300/2 = 650 minus
		// 120 = 530; every other page type keeps 650.
		m_nLeftTopHeight = (this.GetBodyHeight() + editTextHeight)/ 2 - editTextHeight*6/5;
		if (pageData.m_nPageType != 4005){
			m_nLeftTopHeight = (this.GetBodyHeight() + editTextHeight)/ 2;
		}
		// The broker checks run after the field defaults and override them; 3600 turns off both
		// features, 1400 only the web page.
		if( Rc.cfg.QuanShangID == 3600)
		{
			m_bHaveViewPage = false;
			m_bHaveCangWei = false;
		}
		if( Rc.cfg.QuanShangID == 1400)
		{
			m_bHaveViewPage = false;;
		}

	}

	@Override
	public void onInit()
	{
		// Two theme colours are looked up by resource name: nBgOne for split lines and the
		// toolbar, nBgTwo for the footer and, on skin type 0, the whole view.
		int nBgOne = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");
		int nBgTwo = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
		{
			if(AjaxEngine.getSkinType() == 0){
				this.setBackgroundColor(nBgTwo);
			}
		}
		// All children are dropped on each call; the widgets created below replace the references
		// the fields held before.
		removeAllViews();
		// Only non-phone devices get a title text view at the top.
		if (!Rc.cfg.IsPhone)
		{
			mTextTitle = this.newTopTextView(pageData.m_sTitle);
			this.addView(mTextTitle);

		}
		
		if (m_bShowLiuShuiHao)
		{
			// 创建换款方式spinner
			if ( pageData.m_nPageType == 4005  || 
					pageData.m_nPageType == 4006)
			{
				// Runs only for page types 4005 and 4006 when m_bShowLiuShuiHao is set. The label
				// text is overridden after the spinner is built, and the selection handler is then
				// invoked with index 0.
				AddHuanKuanFangShiSpinner();

				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				//换款方式调用一遍,刷新下
				onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
			}
		}
		
		// 创建证券代码layout
		AddStockCodeLayout();
		
		// 创建股东账号layout
		AddStockAccountLayout();
		
		// The header rows stack in a fixed order: code, account, coupon-payment view, then the two
		// child views that share the weight-2 params.
		AddSpecifySelLCouponPaymentsView();
		{
			LinearLayout.LayoutParams tablayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutparams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutparams3.weight = 2;
			AddChild5View(tablayoutparams, layoutparams3);
			AddChild6View(tablayoutparams, layoutparams3);

			LinearLayout.LayoutParams layoutparams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutparams5.weight = 1;

			// Android throws if a view that already has a parent is added again, so the order-type
			// row is attached here only when it exists and is detached; a split line in nBgOne
			// follows it.
			if (m_ShiJiaWeiTuoLayout != null && m_ShiJiaWeiTuoLayout.getParent() == null)
			{
				this.addView(m_ShiJiaWeiTuoLayout);
				this.addView(this.AddSplitLayout(nBgOne));
			}

		}
		
		{
			// The toolbar row is found by the tag that setToolBar(String[][]) puts on
			// m_btnConfimBackLayout; if no view has that tag, the styling is skipped.
			setToolBar();
			//设置按钮的样式
			LinearLayout pLinearLayout = (LinearLayout)findViewWithTag("tzttradetoolbarlayout");
			if(pLinearLayout != null){
				pLinearLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"));
				pLinearLayout.setPadding(pLinearLayout.getPaddingLeft(),0, pLinearLayout.getPaddingRight(), 0);
			}

			// A footer card under the toolbar holds the money and count rows; bMoneyAndBuyGone
			// hides the whole block.
			LinearLayout footerLinearLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooternoline"), 2);
			footerLinearLayout.setOrientation(LinearLayout.VERTICAL);
			footerLinearLayout.setPadding(0, 0, 0, footerLinearLayout.getPaddingBottom());
			addMoneyOrBuySellCountView(footerLinearLayout);
			if (bMoneyAndBuyGone())
			{
				mMoneyAndBuyLayout.setVisibility(View.GONE);
			}
			//---显示切换图标---
			if (!IsShowUpOrDownImg())
			{
				if (mAccountAddImgView != null)
				{
					mAccountAddImgView.setVisibility(View.INVISIBLE);
				}
				if (mStockCodeAddImgView != null)
				{
					mStockCodeAddImgView.setVisibility(View.INVISIBLE);
				}
				if (mPriceAddImgView != null)
				{
					mPriceAddImgView.setVisibility(View.INVISIBLE);
				}
				if (mPriceDelImgView != null)
				{
					mPriceDelImgView.setVisibility(View.INVISIBLE);
				}
				if (mCountAddImgView != null)
				{
					mCountAddImgView.setVisibility(View.INVISIBLE);
				}
				if (mCountDelImgView != null)
				{
					mCountDelImgView.setVisibility(View.INVISIBLE);
				}

			}

			// HuaTai-style pages get 10 dp side paddings and fonts two points larger than the main
			// font. The spinner rows are restyled only when m_bShowLiuShuiHao is set.
			if(TztQuanShangIDCheck.IsHuaTaiStyleTrade())
			{
				int nBaseMargin = record.Dip2Pix(10);
				int nMargin = record.Dip2Pix(10);
				int nFontSize = record.m_nMainFont + 2;
				footerLinearLayout.setBackgroundColor(nBgTwo);
				if(pLinearLayout != null){
					pLinearLayout.setBackgroundColor(nBgOne);
					// The bottom padding is half the base margin, for example 10 dp gives 5 dp.
					pLinearLayout.setPadding(nBaseMargin,pLinearLayout.getPaddingTop(), nMargin, nBaseMargin/2);
				}
				this.mStockCodeLayout.setPadding(nBaseMargin, record.Dip2Pix(5), nMargin, this.mStockCodeLayout.getPaddingBottom());
				if(m_bShowLiuShuiHao)
				{
					this.mHuanKuanFangShiLayout.setPadding(nBaseMargin, record.Dip2Pix(5), nMargin, this.mHuanKuanFangShiLayout.getPaddingBottom());
					this.mLiuShuiHaoLayout.setPadding(nBaseMargin, record.Dip2Pix(5), nMargin, this.mLiuShuiHaoLayout.getPaddingBottom());
				}

				if(m_ShiJiaWeiTuoLayout != null){
					m_ShiJiaWeiTuoLayout.setPadding(nBaseMargin, m_ShiJiaWeiTuoLayout.getPaddingTop(), nMargin, m_ShiJiaWeiTuoLayout.getPaddingBottom());
				}
				this.mAccountLayout.setPadding(nBaseMargin, this.mAccountLayout.getPaddingTop(),nMargin, this.mAccountLayout.getPaddingBottom());
				if(m_bShowLiuShuiHao)
				{
					this.mHuanKuanFangShiLable.setTextSize(nFontSize);
					this.mLiuShuiHaoLable.setTextSize(nFontSize);
				}
				this.mMoneyBuyTextView.setTextSize(nFontSize);
				this.mMoneyBuyTextValue.setTextSize(nFontSize);
				this.mMoneyTextView.setTextSize(nFontSize);
				this.mMoneyTextValue.setTextSize(nFontSize);
				this.mCountAll5CountTextView.setTextSize(nFontSize);
				this.mCountAll5CountTextValue.setTextSize(nFontSize);
				this.mCountAll5NewTextView.setTextSize(nFontSize);
				this.mCountAll5NewTextValue.setTextSize(nFontSize);
				this.mZhangDieDieTextView.setTextSize(nFontSize);
				this.mZhangDieDieTextValue.setTextSize(nFontSize);
				this.mZhangDieZhangTextView.setTextSize(nFontSize);
				this.mZhangDieZhangTextValue.setTextSize(nFontSize);

			}
		}
		
		// These root settings apply to this vertical layout as a whole and come after the header
		// rows have been added.
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		this.setPadding(0,0,0,0);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Pub.BgColor);

		// 买卖的写在这里
		AddEditStockCodeViews();
		AddSellOrBuyViews();

		LinearLayout pLinearLayout = new LinearLayout(getContext());
		pLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		pLinearLayout.setBackgroundColor(Pub.BgColor);

		// Both branches set the same height, (body height + row)/2; with 1200 and 100 that is 650
		// px, the same as m_nLeftTopHeight outside page 4005.
		if(Rc.cfg.QuanShangID == 1400)
		{
			LinearLayout.LayoutParams layoutparams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (this.GetBodyHeight() + editTextHeight)/ 2);
			pLinearLayout.setLayoutParams(layoutparams5);
		}else
		{
			LinearLayout.LayoutParams layoutparams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (this.GetBodyHeight() + editTextHeight)/ 2);
			pLinearLayout.setLayoutParams(layoutparams5);
		}
		// Left to right: the entry column (4/7 of the width), then the quote column (3/7 minus
		// paddings).
		pLinearLayout.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		pLinearLayout.addView(stockEditLinearLayout);		
		pLinearLayout.addView(buyOrSellLinear);

		// The order-type text is set to white with a light grey hint after it is built, overriding
		// what newTextView gave it.
		this.m_sWeiTuoFangShiTextView.setHintTextColor(0xFFDDDDDD);
		this.m_sWeiTuoFangShiTextView.setTextColor(0xffffffff);

		this.addView(pLinearLayout);

		// The static stock fields shared through FormBase are cleared, so the screen starts with
		// no selected security before the passed-in code parameter is read.
		FormBase.m_StockCode = "";
		FormBase.m_StockName = "";
		FormBase.m_byteStockType = 0;

		// 得到证券代码
		TztDealPassParam.GetParam("PARAM_STOCKCODE", true);

		// Without the view page, the web page is added after the entry row, below everything else.
		if (!m_bHaveViewPage)
		{
			initChiCangWebView();
		}
	}

	//买卖五档部分
	private void AddSellOrBuyViews()
	{

		// Builds the right column with five sell rows, a 1 dp divider and five buy rows. The width
		// divides before it multiplies, so a body width of 700 or 706 both give 300 before
		// padding.
		LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(GetBodyWidth() / 7 * 3 - m_nBorderPadding * 3, LinearLayout.LayoutParams.FILL_PARENT);
		// The 1 dp padding lets the column background show as a thin border around pViewBorder;
		// the colour is dark for broker 1400 and light grey otherwise.
		int gap = record.Dip2Pix(1);
		buyOrSellLinear = new LinearLayout(getContext());
		buyOrSellLinear.setLayoutParams(layoutparams2);
		buyOrSellLinear.setOrientation(LinearLayout.VERTICAL);
		buyOrSellLinear.setGravity(Gravity.CENTER);
		if(Rc.cfg.QuanShangID == 1400)
		{
			buyOrSellLinear.setBackgroundColor(0xff232323);
		}else{
			buyOrSellLinear.setBackgroundColor(0xffcccccc);
		}

		buyOrSellLinear.setPadding(gap, gap, gap, gap);

		LinearLayout pViewBorder = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutparamsBorder = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		pViewBorder.setLayoutParams(layoutparamsBorder);
		pViewBorder.setOrientation(LinearLayout.VERTICAL);
		pViewBorder.setBackgroundColor(Pub.BgColor);
		pViewBorder.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);

		//标题
		LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(record.Dip2Pix(30), LinearLayout.LayoutParams.WRAP_CONTENT);
		//价格
		LinearLayout.LayoutParams pParams2 = new LinearLayout.LayoutParams(record.Dip2Pix(55), LinearLayout.LayoutParams.WRAP_CONTENT);
		//数量
		int Count = GetBodyWidth() / 7 * 3 - record.Dip2Pix(85) - m_nBorderPadding * 4;
		// The count column takes what is left after the 30 dp label and 55 dp price columns (85
		// dp) and four paddings. Example: a 300 px column, 85 dp as 170 px and padding 5 give
		// 300-170-20 = 110 px.
		LinearLayout.LayoutParams pParams3 = new LinearLayout.LayoutParams(Count, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each row has zero height and weight 1, so the ten rows split the column height equally;
		// only the divider keeps a fixed 1 dp.
		LinearLayout.LayoutParams pLayoutparams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
		pLayoutparams3.weight = 1;
		//卖5
		{
			// Sell 5 comes first, so the sell levels count down toward the divider and sell 1 and
			// buy 1 sit on either side of it.
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setGravity(Gravity.CENTER);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView pTextview = newTextView("卖5", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			// Price and count cells start as "--" and are stored in inherited fields for later
			// updates. Only the price cells are passed to SetPriceByTextViewClick.
			mBuySell5Sell5TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell5Sell5TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell5Sell5TextValue);
			mBuySell5Sell5TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell5Sell5TextCount.setLayoutParams(pParams3);
			mBuySell5Sell5TextCount.setGravity(Gravity.RIGHT);


			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell5Sell5TextValue);
			pItemRowLayout.addView(mBuySell5Sell5TextCount);


			pViewBorder.addView(pItemRowLayout);

		}

		//卖4
		{
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setGravity(Gravity.CENTER);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView pTextview = newTextView("卖4", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell4Sell4TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell4Sell4TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell4Sell4TextValue);
			mBuySell4Sell4TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell4Sell4TextCount.setLayoutParams(pParams3);
			mBuySell4Sell4TextCount.setGravity(Gravity.RIGHT);


			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell4Sell4TextValue);
			pItemRowLayout.addView(mBuySell4Sell4TextCount);

			pViewBorder.addView(pItemRowLayout);
		}

		//卖3
		{
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);
			pItemRowLayout.setGravity(Gravity.CENTER);

			TextView pTextview = newTextView("卖3", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell3Sell3TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell3Sell3TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell3Sell3TextValue);
			mBuySell3Sell3TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell3Sell3TextCount.setLayoutParams(pParams3);


			mBuySell3Sell3TextCount.setGravity(Gravity.RIGHT);

			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell3Sell3TextValue);
			pItemRowLayout.addView(mBuySell3Sell3TextCount);

			pViewBorder.addView(pItemRowLayout);
		}

		//卖2
		{
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);
			pItemRowLayout.setGravity(Gravity.CENTER);

			TextView pTextview = newTextView("卖2", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell2Sell2TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell2Sell2TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell2Sell2TextValue);
			mBuySell2Sell2TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell2Sell2TextCount.setLayoutParams(pParams3);


			mBuySell2Sell2TextCount.setGravity(Gravity.RIGHT);

			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell2Sell2TextValue);
			pItemRowLayout.addView(mBuySell2Sell2TextCount);


			pViewBorder.addView(pItemRowLayout);
		}

		//卖1
		{
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setGravity(Gravity.CENTER);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView pTextview = newTextView("卖1", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell1Sell1TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell1Sell1TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell1Sell1TextValue);
			mBuySell1Sell1TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell1Sell1TextCount.setLayoutParams(pParams3);


			mBuySell1Sell1TextCount.setGravity(Gravity.RIGHT);

			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell1Sell1TextValue);
			pItemRowLayout.addView(mBuySell1Sell1TextCount);


			pViewBorder.addView(pItemRowLayout);
		}
		//分割线
		{
			// A 1 dp dark line separates the sell levels from the buy levels.
			LinearLayout pLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams layoutparams =  new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, record.Dip2Pix(1));
			pLayout.setLayoutParams(layoutparams);
			pLayout.setBackgroundColor(0xff232323);
			pViewBorder.addView(pLayout);

		}
		//买
		//买1
		{
			// The buy rows mirror the sell rows in reverse, from level 1 down to level 5.
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setGravity(Gravity.CENTER);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView pTextview = newTextView("买1", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell1Buy1TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell1Buy1TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell1Buy1TextValue);
			mBuySell1Buy1TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell1Buy1TextCount.setLayoutParams(pParams3);


			mBuySell1Buy1TextCount.setGravity(Gravity.RIGHT);

			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell1Buy1TextValue);
			pItemRowLayout.addView(mBuySell1Buy1TextCount);


			pViewBorder.addView(pItemRowLayout);
		}
		//买2
		{
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setGravity(Gravity.CENTER);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView pTextview = newTextView("买2", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell2Buy2TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell2Buy2TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell2Buy2TextValue);
			mBuySell2Buy2TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell2Buy2TextCount.setLayoutParams(pParams3);


			mBuySell2Buy2TextCount.setGravity(Gravity.RIGHT);

			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell2Buy2TextValue);
			pItemRowLayout.addView(mBuySell2Buy2TextCount);


			pViewBorder.addView(pItemRowLayout);
		}
		//买3
		{
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setGravity(Gravity.CENTER);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView pTextview = newTextView("买3", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell3Buy3TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell3Buy3TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell3Buy3TextValue);
			mBuySell3Buy3TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell3Buy3TextCount.setLayoutParams(pParams3);


			mBuySell3Buy3TextCount.setGravity(Gravity.RIGHT);

			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell3Buy3TextValue);
			pItemRowLayout.addView(mBuySell3Buy3TextCount);


			pViewBorder.addView(pItemRowLayout);
		}
		//买4
		{
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setGravity(Gravity.CENTER);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView pTextview = newTextView("买4", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell4Buy4TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell4Buy4TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell4Buy4TextValue);
			mBuySell4Buy4TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell4Buy4TextCount.setLayoutParams(pParams3);


			mBuySell4Buy4TextCount.setGravity(Gravity.RIGHT);

			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell4Buy4TextValue);
			pItemRowLayout.addView(mBuySell4Buy4TextCount);


			pViewBorder.addView(pItemRowLayout);
		}
		//买5
		{
			LinearLayout pItemRowLayout  = new LinearLayout(getContext());
			pItemRowLayout.setLayoutParams(pLayoutparams3);
			pItemRowLayout.setGravity(Gravity.CENTER);
			pItemRowLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView pTextview = newTextView("买5", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			pTextview.setLayoutParams(pParams);
			pTextview.setGravity(Gravity.LEFT);
			mBuySell5Buy5TextValue = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell5Buy5TextValue.setLayoutParams(pParams2);
			SetPriceByTextViewClick(mBuySell5Buy5TextValue);
			mBuySell5Buy5TextCount = newTextView("--", -1, record.m_nHqFont, 0, 0, Pub.fontColor);
			mBuySell5Buy5TextCount.setLayoutParams(pParams3);


			mBuySell5Buy5TextCount.setGravity(Gravity.RIGHT);

			pItemRowLayout.addView(pTextview);
			pItemRowLayout.addView(mBuySell5Buy5TextValue);
			pItemRowLayout.addView(mBuySell5Buy5TextCount);


			pViewBorder.addView(pItemRowLayout);
		}

		// All rows go into pViewBorder, which fills the column with Pub.BgColor inside the 1 dp
		// border.
		buyOrSellLinear.addView(pViewBorder);

	}

	/**
	 * Builds the left column from top to bottom: the code row, the fixed-height block of entry
	 * rows, then m_btnConfimBackLayout. It also calls setToolBar(), so that last row is whatever
	 * the field holds after that call.
	 */
	public void AddEditStockCodeViews()
	{
		// 代码位置
		LinearLayout.LayoutParams pMoneyLayoutParams = new LinearLayout.LayoutParams(GetBodyWidth()*4/7, LinearLayout.LayoutParams.FILL_PARENT);
		// 4/7 of the body width; the right margin separates the column from the quote column.
		pMoneyLayoutParams.rightMargin = m_nBorderPadding;
		stockEditLinearLayout = new LinearLayout(getContext());
		stockEditLinearLayout.setOrientation(LinearLayout.VERTICAL);
		stockEditLinearLayout.setLayoutParams(pMoneyLayoutParams);
		stockEditLinearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		stockEditLinearLayout.setBackgroundColor(Pub.BgColor);

		// Shared by the price and count fields: zero width plus weight 1 lets each take the row
		// width left between its two square arrow images.
		LinearLayout.LayoutParams pParams0 = new LinearLayout.LayoutParams(0, editTextHeight);
		pParams0.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		pParams0.weight = 1;
		
		LinearLayout pLayout = new LinearLayout(getContext());
		pLayout.setOrientation(LinearLayout.HORIZONTAL);
		pLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, editTextHeight));

		mStockCodeEditText = new tztEditText(getContext(), m_pCallBack.getTztRelativeLayout());
		mStockCodeEditText.setGravity(Gravity.CENTER);
		mStockCodeEditText.setTextSize(record.m_nMainFont);
		mStockCodeEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mStockCodeEditText);
		mStockCodeEditText.setHint("证券代码");		

		mStockCodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"bg_border"));
		setViewBorderStyle(mStockCodeEditText);

		// A code passed to the screen in m_sStockCode appears at once; an empty one leaves the
		// hint.
		if (!Pub.IsStringEmpty(m_sStockCode))
		{
			mStockCodeEditText.setText(m_sStockCode);
		}

		// A touch makes the field focusable and focused before setStockEditText; returning false
		// lets the EditText's own touch handling still run.
		mStockCodeEditText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				mStockCodeEditText.setFocusable(true);
				mStockCodeEditText.requestFocus();
				mStockCodeEditText.setFocusableInTouchMode(true);
				setStockEditText("mStockCodeEditText.setOnTouchListener");
				return false;
			}
		});

		// setViewBorderStyle already set an OnFocusChangeListener. A View keeps only one such
		// listener, so any listener set later replaces the border-colour one.
		SetFocusChanged(mStockCodeEditText);

		SetTextChanged(mStockCodeEditText);

		LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, editTextHeight);
		mStockCodeEditText.setLayoutParams(pParams);
		if (Rc.cfg.QuanShangID == 1400)
		{
			mStockCodeEditText.setTextColor(Color.WHITE);
		}
		// The text colour ends up white for every broker ID.
		mStockCodeEditText.setTextColor(Color.WHITE);
		pLayout.addView(mStockCodeEditText);


		mStockNameTextView = new TextView(getContext());
		// The id is taken from hashCode, so the view gets an id without an XML resource.
		mStockNameTextView.setId(mStockNameTextView.hashCode());
		mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(nStockCodeEditViewWith,LinearLayout.LayoutParams.WRAP_CONTENT));			
		mStockNameTextView.setTextSize(record.m_nHqFont);
		mStockNameTextView.setHintTextColor(0xFFDDDDDD);
		pLayout.addView(mStockNameTextView);

		AddStockCodeSelImage("tzt_edittext_dlgbg");

		LinearLayout pOtherLayout = new LinearLayout(getContext());
		pOtherLayout.setOrientation(LinearLayout.VERTICAL);
		pOtherLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		int nHeight = editTextHeight * 4;  //所有layout的高度

		// Page types 2151 and 2152 add one row height, and a missing position row removes one.
		// With a row of 100 this gives 400 normally, 500 for 2151/2152 and 300 without the radios.
		if (pageData.m_nPageType == 2151 || pageData.m_nPageType == 2152)
		{
			nHeight += editTextHeight;
		}

		if (!m_bHaveCangWei)
		{
			nHeight -= editTextHeight;
		}

		// The rows inside have weight 1 and FILL_PARENT height, so those with layoutparamsOne
		// divide nHeight equally.
		LinearLayout.LayoutParams layoutparamsAll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		layoutparamsAll.setMargins(0, m_nBorderPadding, 0, 0);
		pOtherLayout.setLayoutParams(layoutparamsAll);

		LinearLayout.LayoutParams layoutparamsOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutparamsOne.weight = 1;

		//----------------委托方式layout--------------
		m_ShiJiaWeiTuoLayout = new LinearLayout(getContext());
		m_ShiJiaWeiTuoLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_ShiJiaWeiTuoLayout.setGravity(Gravity.CENTER_VERTICAL);
		m_ShiJiaWeiTuoLayout.setLayoutParams(layoutparamsOne);
		m_ShiJiaWeiTuoLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
		// The market-order type lists for the two exchanges are rebuilt from config strings each
		// time the column is built; the row click goes to the inherited m_oShiJiaWeiTuoTextView
		// listener.
		m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypehz", 4));//上海股东市价委托方式列表
		m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypesz", 4));//深圳股东市价委托方式列表

		m_sWeiTuoFangShiTextView = newTextView("委托方式", -1, record.m_nMainFont, LinearLayout.LayoutParams.FILL_PARENT, 8);
		m_sWeiTuoFangShiTextView.setHint("委托方式");
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER);
		// Text width is 4/7 of the width minus one row (the square icon) and two paddings, so the
		// text and icon together fill the row.
		m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()*4/7 - this.editTextHeight - m_nBorderPadding*2 , this.editTextHeight));

		ImageView pImageView = new ImageView(getContext());
		pImageView.setLayoutParams(new LinearLayout.LayoutParams(editTextHeight, editTextHeight));
		pImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_jyaccount_sel"));
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		m_ShiJiaWeiTuoLayout.addView(pImageView);
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		//----------------委托方式layout--------------

		//----------------委托价格layout--------------
		LinearLayout layout1 = new LinearLayout(getContext());
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setGravity(Gravity.CENTER_VERTICAL);
		layout1.setLayoutParams(layoutparamsOne);
		// The 10 top padding is raw pixels, not dp.
		layout1.setPadding(0, 10, 0, 0);

		int nImgId = Pub.getDrawabelID(getContext(), "tzt_arrowdown" + getBtnResource());
		// The down arrow goes on the left and the up arrow on the right. Both are squares one row
		// high, and their image names end in getBtnResource's suffix.
		mPriceDelImgView = this.newImage(nImgId, this.editTextHeight, this.editTextHeight);
		mPriceDelImgView.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Steps only while the price field is enabled; focus moves to it first, then
				// doDownPrice changes the value.
				if( mPriceEditText.isEnabled() )
				{
					mPriceEditText.requestFocus();
					doDownPrice();
				}
			}
		});

		mPriceEditText = new tztEditText(getContext(), m_pCallBack.getTztRelativeLayout());
		mPriceEditText.setGravity(Gravity.CENTER);
		mPriceEditText.setTextSize(record.m_nMainFont);
		mPriceEditText.setHint("委托价格");
		mPriceEditText.setLayoutParams(pParams0);
		mPriceEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mPriceEditText);

		mPriceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"bg_border"));
		setViewBorderStyle(mPriceEditText);

		// Allows digits with a decimal point, unlike the count field, which takes whole numbers
		// only.
		mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// 设置焦点
		SetFocusChanged(mPriceEditText);

		// A price passed through TztDealPassParam is filled in; a null or empty value keeps the
		// hint.
		String sValue = TztDealPassParam.GetParam("PARAM_STOCKPRICE", true);
		if(sValue != null && sValue.length() > 0)
		{
			mPriceEditText.setText(sValue);
		}

		nImgId = Pub.getDrawabelID(getContext(), "tzt_arrowup" + getBtnResource());
		mPriceAddImgView = this.newImage(nImgId, this.editTextHeight, this.editTextHeight);
		mPriceAddImgView.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				if( mPriceEditText.isEnabled() )
				{
					mPriceEditText.requestFocus();
					doUpPrice();
				}

			}
		});

		layout1.addView(mPriceDelImgView);
		layout1.addView(mPriceEditText);
		layout1.addView(mPriceAddImgView);
		//-------------------------------

		//----------------涨跌停布局--------------
		LinearLayout layout2 = new LinearLayout(getContext());
		// Only when the position row exists does the limit-price row take a weighted share of the
		// block; otherwise it wraps its content.
		if(m_bHaveCangWei)
			layout2.setLayoutParams(layoutparamsOne);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER_VERTICAL);

		// Zero width with weight 1 splits the row into equal halves, with limit-up on the left and
		// limit-down on the right.
		LinearLayout.LayoutParams layoutparamsTwo = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutparamsTwo.weight = 1;

		LinearLayout layout3 = new LinearLayout(getContext());
		layout3.setLayoutParams(layoutparamsTwo);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		layout3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		TextView pText = newTextView("涨停", -1, record.m_nMainFont, editTextHeight, 0, Pub.fontColor);

		mZhangDieZhangTextValue = newTextView("--", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Pub.fontColor);
		// The minimum width is 1.5 rows, for example 150 px for a row of 100, so "--" and short
		// prices keep a stable tap area.
		mZhangDieZhangTextValue.setMinimumWidth(editTextHeight*3/2);
		SetPriceByTextViewClick(mZhangDieZhangTextValue);
		layout3.addView(pText);
		layout3.addView(mZhangDieZhangTextValue);

		LinearLayout layout4 = new LinearLayout(getContext());
		layout4.setLayoutParams(layoutparamsTwo);
		layout4.setOrientation(LinearLayout.HORIZONTAL);
		layout4.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		pText = newTextView("跌停", -1, record.m_nMainFont, editTextHeight, 0, Pub.fontColor);

		mZhangDieDieTextValue = newTextView("--", -1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0, Pub.fontColor);
		mZhangDieDieTextValue.setMinimumWidth(editTextHeight*3/2);
		SetPriceByTextViewClick(mZhangDieDieTextValue);
		layout4.addView(pText);
		layout4.addView(mZhangDieDieTextValue);

		layout2.addView(layout3);
		layout2.addView(layout4);
		//----------------涨跌停布局--------------

		//----------------委托数量layout--------------
		LinearLayout layout5 = new LinearLayout(getContext());
		layout5.setGravity(Gravity.CENTER_VERTICAL);
		layout5.setOrientation(LinearLayout.HORIZONTAL);
		layout5.setLayoutParams(layoutparamsOne);

		nImgId = Pub.getDrawabelID(getContext(), "tzt_arrowdown" + getBtnResource());
		mCountDelImgView = newImage(nImgId, this.editTextHeight, this.editTextHeight);

		mCountDelImgView.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Focus moves to the count field before doDownCount adjusts it.
				mCountEditText.requestFocus();
				doDownCount();
			}
		});

		mCountEditText = new tztEditText(getContext(), m_pCallBack.getTztRelativeLayout());
		mCountEditText.setGravity(Gravity.CENTER);
		mCountEditText.setHint("委托数量");
		mCountEditText.setTextSize(record.m_nHqFont);
		mCountEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mCountEditText);
		mCountEditText.setLayoutParams(pParams0);
		setViewBorderStyle(mCountEditText);

		// Digits only, with no decimal point.
		mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		SetTextChanged(mCountEditText);

		// A passed count sets both m_sVolume and the field text.
		sValue = TztDealPassParam.GetParam("PARAM_STOCKCOUNT", true);
		if(sValue != null && sValue.length() > 0)
		{
			m_sVolume = sValue;
			mCountEditText.setText(sValue);
		}

		nImgId = Pub.getDrawabelID(getContext(), "tzt_arrowup" + getBtnResource());
		mCountAddImgView = newImage(nImgId, this.editTextHeight, this.editTextHeight);

		mCountAddImgView.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				mCountEditText.requestFocus();
				doUpCount();
			}
		});

		layout5.addView(mCountDelImgView);
		layout5.addView(mCountEditText);
		layout5.addView(mCountAddImgView);
		//-------------------------------

		//----------------仓位RadioButton layout--------------
		LinearLayout layout6 = new LinearLayout(getContext());
		layout6.setGravity(Gravity.CENTER);
		layout6.setLayoutParams(layoutparamsOne);
		layout6.setPadding(m_nBorderPadding, 0, 0, 0);

		RadioGroup pRadioGroup = new RadioGroup(getContext());
		pRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
		pRadioGroup.setGravity(Gravity.CENTER);
		pRadioGroup.setLayoutParams(layoutparamsOne);

		// Each button has weight 1, so the three share the group row.
		LinearLayout.LayoutParams pRadioParams = new LinearLayout.LayoutParams((stockEditLinearLayout.getWidth()/3 - m_nBorderPadding * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
		pRadioParams.weight = 1;

		pRadioButton1 = new RadioButton(getContext());
		pRadioButton1.setLayoutParams(pRadioParams);
		pRadioButton1.setText("全仓");
		pRadioButton1.setTextColor(Pub.fontColor);
		pRadioButton1.setButtonDrawable(Pub.getDrawabelID(getContext(),
				"tzt_trade_hold_radio"));
		// Tags "1", "2" and "3" select full, half and third in pOnCheckedChangeListener; changing
		// them breaks that mapping.
		pRadioButton1.setTag("1");
		pRadioButton1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		pRadioButton1.setPadding(20, 0, m_nBorderPadding*2, 0); //设置一个左边距，不能盖住radioButton图标
		pRadioButton1.setOnCheckedChangeListener(pOnCheckedChangeListener);

		pRadioButton2 = new RadioButton(getContext());
		pRadioButton2.setLayoutParams(pRadioParams);
		pRadioButton2.setText("1/2");
		pRadioButton2.setTag("2");
		pRadioButton2.setTextColor(Pub.fontColor);
		pRadioButton2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		pRadioButton2.setPadding(20, 0, m_nBorderPadding*2, 0); //设置一个左边距，不能盖住radioButton图片
		pRadioButton2.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
		pRadioButton2.setOnCheckedChangeListener(pOnCheckedChangeListener);

		pRadioButton3 = new RadioButton(getContext());
		pRadioButton3.setLayoutParams(pRadioParams);
		pRadioButton3.setText("1/3");
		pRadioButton3.setTag("3");
		pRadioButton3.setTextColor(Pub.fontColor);
		pRadioButton3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		pRadioButton3.setPadding(20, 0, m_nBorderPadding*2, 0); //设置一个左边距，不能盖住radioButton图标
		pRadioButton3.setButtonDrawable(Pub.getDrawabelID(getContext(), "tzt_trade_hold_radio"));
		pRadioButton3.setOnCheckedChangeListener(pOnCheckedChangeListener);

		pRadioGroup.addView(pRadioButton1);
		pRadioGroup.addView(pRadioButton2);
		pRadioGroup.addView(pRadioButton3);
		layout6.addView(pRadioGroup);
		//----------------仓位RadioButton layout--------------

		pOtherLayout.addView(m_ShiJiaWeiTuoLayout);
		// The rows stack as order type, price, limit prices and count, then the optional position
		// row.
		pOtherLayout.addView(layout1);
		pOtherLayout.addView(layout2);
		pOtherLayout.addView(layout5);

		if(m_bHaveCangWei)
			pOtherLayout.addView(layout6);

		// The no-argument setToolBar runs before m_btnConfimBackLayout is added below, so that
		// addView uses whatever the field holds after this call.
		setToolBar();
		
		stockEditLinearLayout.addView(pLayout);
		stockEditLinearLayout.addView(pOtherLayout);
		stockEditLinearLayout.addView(m_btnConfimBackLayout);

		// Broker 1400 gets white hints on the three input fields and the same white/grey scheme on
		// the order-type text.
		if (Rc.cfg.QuanShangID == 1400)
		{		
			mStockCodeEditText.setHintTextColor(0xffffffff);
			mPriceEditText.setHintTextColor(0xffffffff);
			mCountEditText.setHintTextColor(0xffffffff);

			m_sWeiTuoFangShiTextView.setHintTextColor(0xFFDDDDDD);
			m_sWeiTuoFangShiTextView.setTextColor(0xffffffff);
		}
	}

	/**
	 * Buttons get a plain border. Edit texts get a border that switches to the yellow drawable
	 * while focused and back when focus leaves. Other view types are left unchanged.
	 */
	private void setViewBorderStyle(View v)
	{
		if ( v instanceof Button )
		{			
			((Button)v).setBackgroundResource(Pub.getDrawabelID(getContext(),
					"bg_border"));
		}
		else if ( v instanceof tztEditText )
		{			
			v.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"bg_border"));
			
			v.setOnFocusChangeListener(new OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					if ( hasFocus )
					{
						v.setBackgroundResource(Pub.getDrawabelID(getContext(),
								"bg_border_yesllow"));
					}
					else
					{
						v.setBackgroundResource(Pub.getDrawabelID(getContext(),
								"bg_border"));
					}
				}
			});
		}
	}

	/**
	 * Shared by the three radio buttons. It fills the count field from n_sMaxCount only when a
	 * button becomes checked, but swaps the drawable on every change, so the button that the
	 * RadioGroup unchecks is reset too.
	 */
	CompoundButton.OnCheckedChangeListener pOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener()
	{	
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked)
		{
			// Untagged buttons are ignored completely, including the drawable swap.
			if(button.getTag() == null)
				return;
			String sKey = button.getTag().toString();     
			if(sKey.equals("1"))//全仓
			{
				if(isChecked )  //选中
				{
					// Full position copies n_sMaxCount unchanged; an empty value leaves the count
					// field as it is.
					if (!Pub.IsStringEmpty(n_sMaxCount))
					{
						mCountEditText.setText(n_sMaxCount + ""); //最大可卖数量
					}
					
				}
			}
			else if(sKey.equals("2"))//1/2
			{
				if(isChecked)  //选中
				{
					if (!Pub.IsStringEmpty(n_sMaxCount))
					{
						// Half, rounded down to a multiple of 100: 1250 gives 625, then 600. Below
						// 200, for example 150, gives 75, then 0.
						int maxN = Pub.parseInt(n_sMaxCount) / 2;
						int getdev100 = (maxN - maxN % 100);
						mCountEditText.setText(getdev100 + "");
					}	
				}
			}
			else if(sKey.equals("3"))//1/3
			{
				if(isChecked)  //选中
				{
					if (!Pub.IsStringEmpty(n_sMaxCount))
					{
						// Third, rounded down the same way: 1250 gives 416, then 400.
						int maxN = Pub.parseInt(n_sMaxCount) / 3;
						int getdev100 = (maxN - maxN % 100);
						mCountEditText.setText(getdev100 + "");
					}
					
				}
			}	
			
			// The selected drawable marks the checked button; the plain one restores the others.
			button.setButtonDrawable(Pub.getDrawabelID(getContext(), isChecked ? "tzt_trade_hold_radio_sel" : "tzt_trade_hold_radio"));
		}
	};

	/**
	 * 
	  * @方法描述: 获取btn的资源后缀
	  * @return String    
	  */
	public String getBtnResource()
	{
		// Page types not listed return an empty string, so the arrow names get no suffix
		// ("tzt_arrowdown"); page 4005 gives "tzt_arrowdown1". setToolBar also uses the "1" result
		// to pick the button background.
		String sReturn = "";
		switch (pageData.m_nPageType)
		{
		case 4001:
		case 4005:
		case 4022:
			sReturn = "1";
			break;
		case 4002:
		case 4006:
		case 4023:
			sReturn = "0";
			break;
		case 4003:
			sReturn = "3";
			break;
		case 4004:
			sReturn = "2";
			break;
		}
		return sReturn;

	}

	private void initChiCangWebView()
	{
		// Full body width and (body - row)/2 tall, for example (1200-100)/2 = 550 px, which is the
		// rest of a 1200 body below a 650 px entry row.
		CRect rect = new CRect(m_pBodyRect.left , 0, m_pBodyRect.right, (GetBodyHeight() - editTextHeight) / 2);

		String sFlag = "0";
		String sKey = "tztjyrzrqmychicang";
		// A page-specific flag/key pair replaces the defaults when its first entry is non-empty;
		// stemp[1] is then read, so the array needs two entries.
		String[] stemp = record.getFlagMapName(pageData.m_nPageType);
		if (stemp != null && !Pub.IsStringEmpty(stemp[0]))
		{
			sFlag = stemp[0];
			sKey = stemp[1];
		}
		if(!Pub.IsStringEmpty(sFlag))
		{
			String sServer = Rc.getMapValue().get(sKey, 1);
			// If the configured address has no '?', the flag is dropped and the stored value is
			// the address alone; otherwise the flag is appended directly after it.
			if(sServer.indexOf("?") < 0)
				sFlag = "";
			// The parameter is set before the WebLayout is created and createReq runs.
			TztDealPassParam.SetParam("PARAM_HTTPServer", sServer+sFlag);
		}
		// The empty setTitle and setSelfTitle overrides replace the base title handling with
		// no-ops for this embedded page, built as page type 3004.
		WebLayout pLayout = new WebLayout(m_pCallBack.getActivity(),m_pCallBack, 3004, rect) 
		{

			@Override
			public void setTitle()
			{

			}
			@Override
			public void setSelfTitle()
			{

			}

		};
		pLayout.createReq(true);		
		pLayout.setBackgroundColor(Pub.BgColor);
		// Added last, so it sits below the entry row.
		addView(pLayout);		
	}
	
	/**
	 * Builds a fresh toolbar row from {name, key} pairs, with one equal-width button per usable
	 * pair.
	 */
	public void setToolBar(String[][] nBtnNameIDArray){
		 // 确定 撤单
        if (nBtnNameIDArray == null || nBtnNameIDArray.length <= 0)
        {
            // Null or empty input returns early and leaves m_btnConfimBackLayout as it was.
            return;
        }
        
        m_btnConfimBackLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams tablayoutparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, editTextHeight + 20);
        m_btnConfimBackLayout.setLayoutParams(tablayoutparams2);
        m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_btnConfimBackLayout.setGravity(Gravity.TOP);
        //这个会重新设置位置
        m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");
        for (int i = 0; i<nBtnNameIDArray.length; i++){
        	String[] strings = nBtnNameIDArray[i];
            // Entries with fewer than two strings are skipped, but i still advances, so if entry 0
            // is skipped no button is built as the first one.
            if (strings != null && strings.length>=2){
            	String strBtnName = strings[0];
                Pub.parseInt(strings[1]);

                if (Pub.IsStringEmpty(strBtnName))
                {
                	strBtnName = "";
                }

                final tztButton btnButton = new tztButton(getContext(), (i == 0));  //非第一个按钮，需要设置间距
                btnButton.setText(strBtnName);
                btnButton.setTextColor(Color.WHITE);
                // Button height is one row plus 4 dp, inside a toolbar row of editTextHeight + 20
                // px.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0,  editTextHeight+record.Dip2Pix(4));
                btnButton.setTextSize(record.m_nMainFont + 2);
                btnButton.setGravity(Gravity.CENTER);
                // Buttons after the first get a left margin of m_nBorderPadding to separate them.
                layoutparams.setMargins( (i==0)?0:m_nBorderPadding, 0, 0, 0);
                // Every button receives the same weight, so the buttons share the row width
                // equally.
                if(i==0){
                	layoutparams.weight = 3;
                }else {
                	layoutparams.weight = 3;
				}
                // Background by page type: 4003 and the types whose suffix is "1" (4001, 4005,
                // 4022) get the buy drawable; all others, including 4004, get the sell one.
                int nBtnID = pageData.m_nPageType;
                String pBackground = "tzt_tradebtnbg_sell";
                if ((nBtnID == 4003 ||
                        (nBtnID != 4004 && getBtnResource().equals("1"))))
                {
                	pBackground = "tzt_tradebtnbg_buy";
                }

                btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), pBackground));
                // A button with an empty name stays INVISIBLE, so it still takes its weight share
                // of the width.
                if (Pub.IsStringEmpty(strBtnName))
                {
                    btnButton.setVisibility(View.INVISIBLE);
                }
                btnButton.setLayoutParams(layoutparams);
                // The key comes from the second entry and is "0" when empty. It becomes both the
                // tag sent on click and the view id, through Pub.parseInt.
                String sKey = strings[1];
                if (Pub.IsStringEmpty(sKey))
                {
                	sKey = "0";
                }
                btnButton.setTag(sKey);
                btnButton.setId(Pub.parseInt(sKey));
                btnButton.setOnClickListener(new OnClickListener()
                {
                    public void onClick(View view)
                    {
                        // A null view or a rapid second tap is ignored.
                        if (view == null || btnButton.isFastDoubleClick())
                        {
                            return;
                        }
                        String sValue = (String) view.getTag();
                        // The struct carries the tag string as its value, with an empty first
                        // string, a new CRect and 0.
                        tztButtonClickStruct btnStruct = new tztButtonClickStruct("", sValue, new CRect(), 0);
                        onbtnClicked(btnStruct);
                    }
                });
                m_btnConfimBackLayout.addView(btnButton);
            }
        }
    }

}
