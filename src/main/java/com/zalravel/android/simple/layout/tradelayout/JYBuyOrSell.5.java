package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class JYBuyOrSell extends LayoutBase implements TradeInterface {

	/**
	 * 页面顶部标题
	 */
	protected TextView m_TopLabelTextView;
   
	/**
	 * header操作类型
	 */
	protected LinearLayout m_jytypeLayout ;
	protected TextView		m_JyTypeTextView;
    
	
	/**
	 * 代码名称输入框
	 */
	protected LinearLayout m_stockcodeLayout;
	protected tztEditText m_stockcodeEditText;//输入框
	protected TextView m_stockNameTextView;//只用于显示股票名称
	
	/**
	 * 委托类型
	 */
	protected LinearLayout m_typesoftransferLayout;  
	
	/**
	 * 账户选择
	 */
	protected LinearLayout m_AccountLayout;
	protected TextView m_AccountTextView;
	protected ImageView m_btnAccountAdd;
	protected String[][]m_aAccountList;
		
	/**
	 * 市价委托
	 */
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	
	
	/**
	 * 委托价格
	 */
	protected LinearLayout m_priceLayout;
	protected tztEditText m_priceEditText; // 价格
	protected TextView m_priceTextView; //价格 文字
	protected ImageView m_btnPriceAdd;//增加
	protected ImageView m_btnPriceSub;//减少
	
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
	
	protected TextView m_textBuy1TextView;
	protected TextView m_textBuy2TextView;
	protected TextView m_textBuy3TextView;
	protected TextView m_textBuy4TextView;
	protected TextView m_textBuy5TextView;
	
	protected TextView m_textSell1TextView;
	protected TextView m_textSell2TextView;
	protected TextView m_textSell3TextView;
	protected TextView m_textSell4TextView;
	protected TextView m_textSell5TextView;
		
	
	/**
	 * 委托数量
	 */
	protected LinearLayout m_countLayout;
	protected tztEditText m_countEditText;
	protected TextView m_countTextView; //数量 文字
	protected ImageView m_btnCountAdd;//增加
	protected ImageView m_btnCountSub;//减少
	
	protected TextView m_sell1CountTextView;
	protected TextView m_sell2CountTextView;
	protected TextView m_sell3CountTextView;
	protected TextView m_sell4CountTextView;
	protected TextView m_sell5CountTextView;
	
	protected TextView m_buy1CountTextView;
	protected TextView m_buy2CountTextView;
	protected TextView m_buy3CountTextView;
	protected TextView m_buy4CountTextView;
	protected TextView m_buy5CountTextView;
	
	
	/**
	 * 三板行情
	 */
	protected TextView m_maxPriceTextView;
	protected TextView m_minPriceTextView;
	protected TextView m_newPriceTextView;
	protected TextView m_nowCountTextView;
	protected TextView m_newCountTextView;
	protected TextView m_textMaxPriceTextView;
	protected TextView m_textMinPriceTextView;
	protected TextView m_textNewPriceTextView;
	protected TextView m_textNowCountTextView;
	protected TextView m_textNewCountTextView;
	protected TextView m_textZhangFuTextView;

	protected LinearLayout m_child5Layout;
	protected LinearLayout m_child6Layout;
	protected LinearLayout m_child7Layout;
	protected LinearLayout m_child8Layout;
	protected LinearLayout m_child9Layout;
	protected LinearLayout m_child10Layout;
	protected LinearLayout m_child11Layout;
	protected LinearLayout m_child12Layout;
	
	/**
	 * Holds the value copied into the count field when a volume label is tapped.
	 */
	protected String n_sMaxCount = "";//最大可用股数/可卖
	protected int m_nDirection = 0;
	protected String m_StockCode = "";
	/**
	 * The amount doUpCount adds per press.
	 */
	protected int moveStep = 100;
    /**
     * Index into Pub.g_lMulti used for price stepping.
     */
    protected int dotValid = 2;
    
    //标识是否显示价格、数量的增减按钮图片
    public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();
    
    /*
     * 显示可用资金和卖出股数区域
     */
    protected TextView m_CanUseMoneyTextView;//资金TextView
    protected TextView m_BuyOrSellCountTextView;//股数TextView
    protected TextView m_CanUseMoneyValueView;//可用资金控件
    protected TextView m_BuyOrSellCountValueView;//可买、卖股数控件
	
	
	protected int _nLableAndViewSpanWidth = record.Dip2Pix(10);
	protected int nEditLayoutColor = Pub.getColor(getContext(),
			"tzt_traderzrq_tophalflayout_bgcolor");//上半部区域 背景色（包括账号、证券代码，委托价格、委托数量）
	protected int nPriceLayoutColor = Pub.getColor(getContext(), 
			"tzt_traderzrq_bottomhalflayout_bgcolor");//下半部区域 背景色（行情区域）
    @Override
    public void onInit(){

    	// initView must run first, since it creates every view added below and clears any earlier
    	// children, so calling onInit again does not add the views twice.
    	initView();
    	if(m_TopLabelTextView!=null)
			addView(m_TopLabelTextView);

	// m_jytypeLayout is created only for page type 2111, so this test must stay in step with the
	// one in initView.
	if (pageData.m_nPageType == 2111)
			addView(m_jytypeLayout);//操作类型	
    	
    	addView(m_stockcodeLayout);
    	if(m_typesoftransferLayout!=null){
    		addView(AddSplitLayout(nEditLayoutColor));
    		addView(m_typesoftransferLayout);
    	}    		
    	addView(AddSplitLayout(nEditLayoutColor));
    	addView(m_AccountLayout);
    	addView(AddSplitLayout(nEditLayoutColor));
    	if(m_ShiJiaWeiTuoLayout!=null){
    		addView(m_ShiJiaWeiTuoLayout);
    		addView(AddSplitLayout(nEditLayoutColor));
    	}    	
    	
    	// On page 2111 the price layout is built but never added.
    	if (pageData.m_nPageType != 2111){//操作类型选择页之外才显示委托价格区域
   		    addView(m_priceLayout);
   		    addView(AddSplitLayout(nEditLayoutColor));
    	}
    	
    	addView(m_countLayout);
    	addView(AddSplitLayout(nEditLayoutColor));
    	addSanBanView();// 三板行情
    	addDzjyView();
    	setToolBar();// 添加工具栏
    	addView(AddSplitLayout(nEditLayoutColor));
    	// This is null unless setToolBar added a view with this tag, so every use of it is
    	// guarded.
    	LinearLayout toolbarLayout = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
		if (toolbarLayout != null) {
			toolbarLayout
					.setBackgroundResource(Pub
							.getDrawabelID(getContext(),
									"tzt_tablegroupcellcenternoline"));
			toolbarLayout.setPadding(toolbarLayout.getPaddingLeft(), 0,
					toolbarLayout.getPaddingRight(), 0);
		}
    		    	
    	LinearLayout footerlayout = newLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellfooternoline"), 2);
		// 1 is LinearLayout.VERTICAL.
		footerlayout.setOrientation(1);

		footerlayout.setPadding(0,0, 0, footerlayout.getPaddingBottom());
		/*
		 * 设置“可用资金或者可卖股数”
		 */
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
		{
			this.addMoneyOrBuySellCountView(footerlayout);
			footerlayout.addView(AddSplitLineHorView(false));			
		}
		
		footerlayout.addView(m_child5Layout);
		footerlayout.addView(m_child6Layout);
		footerlayout.addView(AddSplitLineHorView(false));
		
		footerlayout.addView(m_child7Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child8Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child9Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child10Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child11Layout);
		footerlayout.addView(AddSplitLineHorView(true));
		
		footerlayout.addView(m_child12Layout);
		addView(footerlayout);

		// On the listed pages, the price and count step buttons are hidden unless
		// IsShowUpOrDownImg() allows them. The account add button is hidden on those pages in
		// every case.
		if (IsNeedDealUpOrDownImg())	{
			if (!IsShowUpOrDownImg()){
				m_btnCountAdd.setVisibility(GONE);
				m_btnCountSub.setVisibility(GONE);
				m_btnPriceAdd.setVisibility(GONE);
				m_btnPriceSub.setVisibility(GONE);
			}
		 	if (m_btnAccountAdd != null)
		 		m_btnAccountAdd.setVisibility(GONE);	
		}
		onInitChildLayoutBg();
		
		// Special style: the padding and font changes below assume initView has created all of
		// these views.
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()==true){//特殊版本的背景定制
			final int nLeftPadding = m_nBorderPadding;
			final int nRightPadding = m_nBorderPadding;
			final int nFontNameSize = record.m_nMainFont+2;
			final int nFontdataSize = record.m_nMainFont;
			footerlayout.setBackgroundColor(nPriceLayoutColor);
			footerlayout.setPadding(footerlayout.getPaddingLeft(),
					footerlayout.getPaddingTop(), getPaddingRight(), 0);
			if (toolbarLayout != null) {
				toolbarLayout.setBackgroundColor(nEditLayoutColor);
				toolbarLayout.setPadding(nLeftPadding, toolbarLayout.getPaddingTop(), nRightPadding, toolbarLayout.getPaddingBottom());
			}
			m_stockcodeLayout.setPadding(nLeftPadding, m_nBorderPadding, nRightPadding, m_stockcodeLayout.getPaddingBottom());
			m_AccountLayout.setPadding(nLeftPadding, m_AccountLayout.getPaddingTop(), nRightPadding, m_AccountLayout.getPaddingBottom());
			m_priceLayout.setPadding(nLeftPadding, m_priceLayout.getPaddingTop(), nRightPadding, m_priceLayout.getPaddingBottom());
			m_countLayout.setPadding(nLeftPadding, m_countLayout.getPaddingTop(), nRightPadding, m_countLayout.getPaddingBottom());
			m_child8Layout.setPadding(m_child8Layout.getPaddingLeft(), 0, m_child8Layout.getPaddingRight(), 0);
			m_child9Layout.setPadding(m_child9Layout.getPaddingLeft(), 0, m_child9Layout.getPaddingRight(), 0);
			m_child10Layout.setPadding(m_child10Layout.getPaddingLeft(), 0, m_child10Layout.getPaddingRight(), 0);
			m_child11Layout.setPadding(m_child11Layout.getPaddingLeft(), 0, m_child11Layout.getPaddingRight(), 0);
			m_child12Layout.setPadding(m_child12Layout.getPaddingLeft(), 0, m_child12Layout.getPaddingRight(), 0);
			if (m_ShiJiaWeiTuoLayout != null)
				m_ShiJiaWeiTuoLayout.setPadding(nLeftPadding, m_ShiJiaWeiTuoLayout.getPaddingTop(), nRightPadding, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			
			m_stockNameTextView.setTextSize(nFontNameSize);
			m_priceTextView.setTextSize(nFontNameSize);
			m_countTextView.setTextSize(nFontNameSize);			
			
			m_textBuy1TextView.setTextSize(nFontdataSize);
			m_textBuy2TextView.setTextSize(nFontdataSize);
			m_textBuy3TextView.setTextSize(nFontdataSize);
			m_textBuy4TextView.setTextSize(nFontdataSize);
			m_textBuy5TextView.setTextSize(nFontdataSize);
			
			m_textSell1TextView.setTextSize(nFontdataSize);
			m_textSell2TextView.setTextSize(nFontdataSize);
			m_textSell3TextView.setTextSize(nFontdataSize);
			m_textSell4TextView.setTextSize(nFontdataSize);
			m_textSell5TextView.setTextSize(nFontdataSize);
	
			m_textMaxPriceTextView.setTextSize(nFontNameSize);
			m_textMinPriceTextView.setTextSize(nFontNameSize);
			m_textNewCountTextView.setTextSize(nFontNameSize);
			m_textNewPriceTextView.setTextSize(nFontNameSize);
			m_textNowCountTextView.setTextSize(nFontNameSize);
			m_textZhangFuTextView.setTextSize(nFontNameSize);
			
			if (m_CanUseMoneyTextView != null)//可用资金TextView
				m_CanUseMoneyTextView.setTextSize(nFontNameSize);
			if (m_BuyOrSellCountTextView != null)	//可卖股数TextView
				m_BuyOrSellCountTextView.setTextSize(nFontNameSize);
			
			m_buy1TextView.setTextSize(nFontdataSize);
			m_buy2TextView.setTextSize(nFontdataSize);
			m_buy3TextView.setTextSize(nFontdataSize);
			m_buy4TextView.setTextSize(nFontdataSize);
			m_buy5TextView.setTextSize(nFontdataSize);
	
			m_buy1CountTextView.setTextSize(nFontdataSize);
			m_buy2CountTextView.setTextSize(nFontdataSize);
			m_buy3CountTextView.setTextSize(nFontdataSize);
			m_buy4CountTextView.setTextSize(nFontdataSize);
			m_buy5CountTextView.setTextSize(nFontdataSize);
	
			m_sell1TextView.setTextSize(nFontdataSize);
			m_sell2TextView.setTextSize(nFontdataSize);
			m_sell3TextView.setTextSize(nFontdataSize);
			m_sell4TextView.setTextSize(nFontdataSize);
			m_sell5TextView.setTextSize(nFontdataSize);
	
			m_sell1CountTextView.setTextSize(nFontdataSize);
			m_sell2CountTextView.setTextSize(nFontdataSize);
			m_sell3CountTextView.setTextSize(nFontdataSize);
			m_sell4CountTextView.setTextSize(nFontdataSize);
			m_sell5CountTextView.setTextSize(nFontdataSize);
			
			m_maxPriceTextView.setTextSize(nFontNameSize);
			m_minPriceTextView.setTextSize(nFontNameSize);
			m_newCountTextView.setTextSize(nFontNameSize);
			m_newPriceTextView.setTextSize(nFontNameSize);
			m_nowCountTextView.setTextSize(nFontNameSize);
			
			if (m_CanUseMoneyTextView != null)
				m_CanUseMoneyValueView.setTextSize(nFontNameSize);
			if (m_BuyOrSellCountTextView != null)
				m_BuyOrSellCountValueView.setTextSize(nFontNameSize);
		}
    }
    
    /*
     * 下面的这些页面需要根据上下限的显示标识做相应处理
     */
    protected boolean IsNeedDealUpOrDownImg()	{    	
    	switch (pageData.m_nPageType) {  
		 case 2151:
		 case 2152:
		 case 12345:
		 case 13016:
		 case 13017:
		 case 3005:
		 case 3006:
		 case 3007:
		 case 3008:
		 case 3009:
		 case 3010:
		 case 4732:
		 case 4733:
		 case 4734:
		 case 4735:
		 case 4736:
		 case 4737:
			return true;		
	}    	
    	
    	return false;
    }
    
	public void initView() {
		// Cleared first so that rebuilding the page starts from an empty layout.
		removeAllViews();
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()==true){
			setBackgroundColor(nPriceLayoutColor);
		}
		if (!Rc.cfg.IsPhone)
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
		
		if (pageData.m_nPageType == 2111)
		{	
			 m_jytypeLayout = newMultyLinearLayout(Pub.getDrawabelID(
		    			getContext(), "tzt_tablegroupcellheadernoline"),	    			
		    			LinearLayout.VERTICAL);				
			 m_jytypeLayout.setPadding(m_jytypeLayout.getPaddingLeft(),
		    			m_jytypeLayout.getPaddingTop(),
		    			m_jytypeLayout.getPaddingRight(), 0);			
			 m_jytypeLayout.setOrientation(LinearLayout.HORIZONTAL);
			 //“选择操作”文字
			 TextView businessTypeView = newTextView("选择操作",Color.WHITE,
						record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			 LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, record.Dip2Pix(45));
			 layparam.rightMargin = _nLableAndViewSpanWidth;
			 businessTypeView.setLayoutParams(layparam);
			
			 //“点击选择操作”文字
			 m_JyTypeTextView = newTextView(" 点击选择操作", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.FILL_PARENT, 8);
			 // Styled like a spinner, and tapping it opens the operation type choice.
			 m_JyTypeTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
			 m_JyTypeTextView.setOnClickListener(pJyTypeClickListener);
			 
			 m_JyTypeTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
			 m_JyTypeTextView.setTextColor(Pub.fontColor);
			 
			 m_jytypeLayout.addView(businessTypeView);
			 m_jytypeLayout.addView(m_JyTypeTextView);
		}			
		
		AddStockCodeLayout();
		TypesoftransferLayout();
		AddStockAccountLayout();		
		AddShiJiaWeiTuoView();		
		AddPriceView();
		AddCountView();
		
		
		LinearLayout.LayoutParams wparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams wfparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This always comes out as a weight of 2.
		wfparam.weight = Math.max(2, 2);
		AddChild5View(wparam,wfparam);		
		AddChild6View(wparam,wfparam);		
		AddChild7View(wparam,wfparam);		
		
		
		m_AccountTextView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		
		LinearLayout.LayoutParams weightParam2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		weightParam2.weight = 1.0F;

		LinearLayout.LayoutParams weightParam3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		weightParam3.weight = 1.0F;

		// Every quote row from child 8 to child 12 gets a 40 dp height.
		int nRowHeight = record.Dip2Pix(40);
		AddChild8View(wparam,weightParam3,weightParam2,nRowHeight);	
		AddChild9View(wparam,weightParam3,weightParam2,nRowHeight);
		AddChild10View(wparam,weightParam3,weightParam2,nRowHeight);
		AddChild11View(wparam,weightParam3,weightParam2,nRowHeight);
		AddChild12View(wparam,weightParam3,weightParam2,nRowHeight);				
		
		// The direction 3 and 4 branches set m_JyTypeTextView, which initView creates only for
		// page type 2111.
		if (m_nDirection == 3)//转股
			zhuanguView();
		else if (m_nDirection == 4)//回售
			huishouView();
	}	
		
	/**
	 * Needs m_JyTypeTextView and m_stockcodeEditText to exist already.
	 */
	protected void zhuanguView(){		
		m_JyTypeTextView.setText("债券转股");
		m_stockcodeEditText.setHint("转股代码");
	}	
	
	protected void huishouView(){
		m_JyTypeTextView.setText("债券回售");
		m_stockcodeEditText.setHint("回售代码");
	}	
	
	
	// 弹出选择账户
		public void ShowAccountListPopWindows() {
			if (m_aAccountList != null) {
				String[]tmpAccountList= new String[m_aAccountList.length];
				for (int i =0 ; i < m_aAccountList.length ; i++)
				{
					tmpAccountList[i] = m_aAccountList[i][0];
				}
				new MyDialog(getContext(), m_pLayoutBase, 909, "选择账号",tmpAccountList);
				resetDialog();
			} else 
				startDialog(901, "",
						"无股东账户!", 3);
		}	

	
	/**
	 * Makes a quote label fill the price field when tapped. Empty text, text containing "-",
	 * market orders and a disabled price field are all ignored.
	 */
	protected void SetPriceByTextViewClick(final TextView pTextView) {
		{
		pTextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {				
					String sText = null;					
					sText = pTextView.getText().toString();
					if (m_priceEditText != null && !Pub.IsStringEmpty(sText) &&
							sText.indexOf("-")<0 && !isShiJiaWeiTuo() && m_priceEditText.isEnabled() == true) {
						setPriceEditText(sText,"SetPriceByTextViewClick");
						// Runs the same handling as when the price field loses focus.
						onFocusChange(m_priceEditText, false);
					}				
			}
		});
		}  
}

	/**
	 * Tapping fills the count with n_sMaxCount, which stays an empty string until it is set, so an
	 * early tap clears the field.
	 */
	protected void SetVolumeByTextViewClick(TextView pTextView) {
    	pTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (m_countEditText != null) {
					m_countEditText.setText(n_sMaxCount);//设置最大可用
			        RefreshLayout();
				}
			}
		});
	}
    
    /**
     * Does nothing without a stock code or on a market-price order.
     */
    public void doUpPrice() {
		// With no stock code there is no price to step.
		if (Pub.IsStringEmpty(m_StockCode) == false
				&& !isShiJiaWeiTuo()) {
			double pro = Pub.GetDouble(m_priceEditText.getText()
					.toString(), 0);
			int decimalStep = Pub.getMoveStepValue(m_priceEditText.getText().toString(), 
 					(int) Pub.g_lMulti[dotValid]);			
			// Decimal places follow the digit count of decimalStep, so 100 gives "100".length() -
			// 1 = 2.
			int iStep = ("" + decimalStep).length()-1;
			// The doubled percent sign leaves a literal one, so iStep 2 builds the format "%.2f".
			String lastStr = String.format("%%.%df", iStep);

			// The price is scaled to whole ticks before stepping, and 0.00001 keeps a value like
			// 10.05 × 100 = 1004.9999… from truncating to 1004. With decimalStep 100 and a step of
			// 1, 10.05 becomes 1005 + 1 = 1006, printed as "10.06".
			int pnPrice = (int) ((int) ((pro + 0.00001)
					* decimalStep) + decimalStep
					/ Pub.g_lMulti[dotValid]);

			String printfStr = String.format(lastStr, (float) pnPrice
					/ decimalStep);

			setPriceEditText(printfStr,"doUpPrice");
			onFocusChange(m_priceEditText, false);
			RefreshLayout();
		}
	}

	public void doDownPrice() {
		if (Pub.IsStringEmpty(m_StockCode) == false
				&& !isShiJiaWeiTuo()) {
			double pro1 = Pub.GetDouble(m_priceEditText.getText()
					.toString(), 0);
			int decimalStep = Pub.getMoveStepValue(m_priceEditText.getText().toString(), 
 					(int) Pub.g_lMulti[dotValid]);

			int iStep = ("" + decimalStep).length()-1;
			String lastStr = String.format("%%.%df", iStep);

			// Same tick arithmetic as doUpPrice, but subtracting one step.
			int pnPrice1 = (int) ((int) ((pro1 + 0.00001)
					* decimalStep) - decimalStep
					/ Pub.g_lMulti[dotValid]);
			// A step below zero is clamped, so the lowest price this can produce is 0 and never a
			// negative one.
			if (pnPrice1 < 0)
				pnPrice1 = 0;

			String printfStr1 = String.format(lastStr, (float) pnPrice1
					/ decimalStep);

			setPriceEditText(printfStr1,"doDownPrice");
			onFocusChange(m_priceEditText, false);
			RefreshLayout();
		}
	}

	/**
	 * Raises the count by moveStep (100 by default), and only once a stock code is set.
	 */
	public void doUpCount() {
		if (Pub.IsStringEmpty(m_StockCode) == false) {
			int nCount = Pub
					.parseInt(m_countEditText.getText().toString());
			// A negative count is treated as 0 before stepping.
			nCount = (nCount < 0) ? 0 : nCount;

			nCount = nCount + moveStep;
			// Adding moveStep to a count near Integer.MAX_VALUE wraps to a negative number, and
			// this clamps that result to 0.
			nCount = nCount < 0 ? 0 : nCount;

			String strCount = String.format("%d", nCount);
			m_countEditText.setText(strCount);
			RefreshLayout();
	
		}
	}

}
