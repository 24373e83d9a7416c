package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;

public class JYBuyOrSell extends LayoutBase implements TradeInterface {
	
	//股票代码容器
	protected LinearLayout m_stockcodeLayout;
	//股票代码
	protected tztEditText m_stockcodeEditText;
	
	//股票账号容器
	protected LinearLayout m_AccountLayout;
	//股票账号TextView
	protected TextView m_AccountTextView;
	//委托价格容器
	protected LinearLayout m_priceLayout;
	//委托价格
	protected tztEditText m_priceEditText;
	//委托数量容器
	protected LinearLayout m_countLayout;
	//委托数量
	protected tztEditText m_countEditText;
	
	//市价委托/委托方式容器
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	//委托方式容器
	protected LinearLayout m_lWeiTuoFangShiLayout;
	//委托方式TextVew
	protected TextView m_sWeiTuoFangShiTextView;
	//显示股票名称的指针
	protected TextView m_stockNameTextView;
	protected TextView m_priceTextView;
	protected TextView m_countTextView;
	
	//可用数量的TextView
	protected TextView m_canCountTextView;
	
	/**
	 * These stay empty unless filled before the Add*View methods run. A non-empty value is copied
	 * into its field when that field is built.
	 */
	protected String m_StockCode = "";
	protected String m_Price = "";
	protected String m_Volume = "";
	//填充股票代码长度
	public int m_nStockReqLength = 6;
	//记录上海方式的数组
	public String[][] m_aShangHaiArray;
	//记录深圳方式的数组
	public String[][] m_aShenZhengArray;
	//判断是否需要显示加减按钮
	public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg() || IsShowUpOrDownImg();
	//显示股票代码输入框的宽度
	public int nStockCodeEditViewWith = record.Dip2Pix(130);
	//填充于文本框的间距
	protected int _nLableAndViewSpanWidth = record.Dip2Pix(10);
	
	//用于价格的加减按钮
	protected ImageView m_btnPriceAdd,m_btnPriceSub;
	//用于数量的加减按钮
	protected ImageView m_btnCountAdd,m_btnCountSub;

	/**
	 *增加股票代码布局。
	 */
	protected void AddStockCodeLayout(){
		// Page type 2111 lays the code row out horizontally with the centre background. All other
		// pages stack it vertically under the header background.
		if(pageData.m_nPageType != 2111){
			m_stockcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheadernoline"), LinearLayout.VERTICAL);
		}else{
			m_stockcodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		}
		// Bottom padding is always removed. Top padding is kept except on page type 2111, where
		// the row sits mid-table.
		m_stockcodeLayout.setPadding(m_stockcodeLayout.getPaddingLeft(),
				pageData.m_nPageType!=2111?m_stockcodeLayout.getPaddingTop():0,
						m_stockcodeLayout.getPaddingRight(), 0);
		
		String sClomnName = "股票代码";
		// Brokers 1500 and 1501 use a different label. The same text is the input field's hint.
		if(Rc.cfg.QuanShangID == 1500 || Rc.cfg.QuanShangID == 1501){
			sClomnName = "证券代码";
		}
		//增加代码Text字段
		TextView textViewCode = newTextView(sClomnName, 
				Color.WHITE, 
				record.m_nMainFont, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				0);
		LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		textLandParams.rightMargin = _nLableAndViewSpanWidth;
		textViewCode.setLayoutParams(textLandParams);
		//增加代码输入框
		m_stockcodeEditText = newEditText(sClomnName, 
				nStockCodeEditViewWith, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if(Rc.cfg.QuanShangID == 2103){
			m_stockcodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_spinnerbg04"));
		}
		m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		// Replaces any filters already on the field and caps input at m_nStockReqLength
		// characters. The length is read only here, so changing the field afterwards has no effect
		// on this view.
		m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m_nStockReqLength) });
		m_stockcodeEditText.setCheckFastDoubleClick(true);
		// The saved code is written before SetTextChanged is attached below. The count field does
		// it the other way round, setting its text after SetTextChanged.
		if(Pub.IsStringEmpty(m_StockCode) == false){
			m_stockcodeEditText.setText(m_StockCode);
		}
		SetTextChanged(m_stockcodeEditText);
		//需要转到自选股处理
		switch(pageData.m_nPageType){
		case 2104:
		case 2152:
		case 3006:
		case 3008:
		case 3010:
		case 4733:
		case 4735:
		case 4737:
		case 12319:
		case 12352:
		case 13017:
			// For brokers 2800 and 2801 no right image is added, but the click listener is still
			// set.
			if(!(Rc.cfg.QuanShangID == 2800 || Rc.cfg.QuanShangID == 2801)){
				m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(),"tzt_edittext_dlgbg")),true);
			}
			m_stockcodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener(){
				/**
				 * 文本框右侧图片点击事件。
				 */
				@Override
				public void OnClickRightImage() {
					//如果不是连续点击就触发
					if(m_stockcodeEditText.isFastDoubleClick()==false){
						// Request 117 is sent with IsBg false, so it runs as a foreground request.
						Req req = new Req(117, 1, m_pLayoutBase);
						req.IsBg = false;
						req.sendData();
					}
				}

				/**
				 * 文本框左侧图片点击事件。
				 */
				@Override
				public void OnClickLeftImage() {
					
				}
				
			});
			break;
		// Page type 12345 locks the code field. The price and count fields are locked the same way
		// once built, so nothing on this page can be typed.
		case 12345:
			m_stockcodeEditText.setEnabled(false);
			m_stockcodeEditText.setClickable(false);
			break;
		}
		//增加名称Text
		m_stockNameTextView = new TextView(getContext());
		// A fixed 90 dip width keeps a long stock name from pushing the code field.
		LinearLayout.LayoutParams nameTextLayoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(90), LinearLayout.LayoutParams.WRAP_CONTENT);
		m_stockNameTextView.setLayoutParams(nameTextLayoutParams);
		m_stockNameTextView.setTextSize(record.m_nHqFont);
		
		m_stockcodeLayout.addView(textViewCode);
		m_stockcodeLayout.addView(m_stockcodeEditText);
		m_stockcodeLayout.addView(m_stockNameTextView);
		//该风格下显示不一样
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			textViewCode.setTextSize(record.m_nMainFont+2);
			m_stockNameTextView.setPadding(m_nBorderPadding, m_stockNameTextView.getPaddingTop(),
					m_stockNameTextView.getPaddingRight(), m_stockNameTextView.getPaddingBottom());
		}
	}
	
	/**
	 *增加股东账号选择View。
	 */
	protected void AddStockAccountLayout(){
		m_AccountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		m_AccountLayout.setPadding(m_AccountLayout.getPaddingLeft(),
				0,
				m_AccountLayout.getPaddingRight(),
				0);
		//增加"股东代码"Text字段
		TextView textViewCode = newTextView("股东账号", 
				Color.WHITE, 
				record.m_nMainFont, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				0);
		LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
						android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		textLandParams.rightMargin = _nLableAndViewSpanWidth;
		textViewCode.setLayoutParams(textLandParams);		
		//增加"股东代码TextView"
		m_AccountTextView = newTextView(" 点击选择账号", 
				Color.WHITE, 
				record.m_nMainFont, 
				record.Dip2Pix(GetBodyWidth() / 2), 
				8);
		// The hint shows whenever no account has been chosen yet.
		m_AccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg3);
		m_AccountTextView.setHint(" 点击选择账号");
		m_AccountTextView.setTextColor(Pub.fontColor);
		m_AccountTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
		LinearLayout.LayoutParams textDDParams = new LinearLayout.LayoutParams(
						android.widget.LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(45));
		textDDParams.weight = 1;
		m_AccountTextView.setGravity(Gravity.CENTER);
		m_AccountTextView.setLayoutParams(textDDParams);
		m_AccountTextView.setOnClickListener(pAccountClickListener);
		
		m_AccountLayout.addView(textViewCode);
		m_AccountLayout.addView(m_AccountTextView);
		//该风格下显示不一样
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			textViewCode.setTextSize(record.m_nMainFont+2);
		}
	}
	
	/**
	 * 添加市价委托View。
	 */
	protected void AddShiJiaWeiTuoView(){

		//市价委托样式
		if(pageData.m_nPageType == 2151 ||
				pageData.m_nPageType == 2152){
			// Built only for page types 2151 and 2152. On other pages this layout and the
			// order-type arrays stay null.
			m_ShiJiaWeiTuoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
			m_ShiJiaWeiTuoLayout.setPadding(m_ShiJiaWeiTuoLayout.getPaddingLeft(),
					0,
					m_ShiJiaWeiTuoLayout.getPaddingRight(),
					0);
			//增加“委托方式“Text字段
			TextView textViewWTFS = newTextView("委托方式", 
					Color.WHITE, 
					record.m_nMainFont, 
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
					0);
			LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			textLandParams.rightMargin = _nLableAndViewSpanWidth;
			textViewWTFS.setLayoutParams(textLandParams);
			
			//读取沪深两市的委托方式列表
			m_aShangHaiArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypehz",4));
			m_aShenZhengArray = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypesz",4));
			
			m_lWeiTuoFangShiLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
			//增加“委托方式“TextView字段
			m_sWeiTuoFangShiTextView = newTextView("委托方式", 
					Color.WHITE, 
					record.m_nMainFont, 
					record.Dip2Pix(GetBodyWidth() / 2), 
					8);
			m_sWeiTuoFangShiTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
			m_sWeiTuoFangShiTextView.setHint(" 委托方式");
			m_sWeiTuoFangShiTextView.setTextColor(Pub.fontColor);
			LinearLayout.LayoutParams textDDParams = new LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(45));
			textDDParams.weight = 1;
			m_sWeiTuoFangShiTextView.setLayoutParams(textDDParams);
			m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);
			m_sWeiTuoFangShiTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
			m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER_VERTICAL);
			
			m_ShiJiaWeiTuoLayout.addView(textViewWTFS);
			m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);

			//该风格下显示不一样
			if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
				textViewWTFS.setTextSize(record.m_nMainFont+2);
			}
		}
	}
	
	

	/**
	 * 返回加减图按钮大小
	 */
	@Override
	public int getAddAndSubSize(){
		
		// Smaller 35 dip buttons apply only to broker 3800 in the Gjsc quote style. Everyone else
		// gets 50 dip.
		if(TztQuanShangIDCheck.IsGjscStyleHq() && Rc.cfg.QuanShangID == 3800){
			return record.Dip2Pix(35);
		}else{
			return record.Dip2Pix(50);
		}
	}
	/**
	 * 添加委托价格布局。
	 */
	protected void AddPriceView(){
		//增加委托价格布局
		m_priceLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		m_priceLayout.setPadding(m_priceLayout.getPaddingLeft(),
				0,
				m_priceLayout.getPaddingRight(),
				0);
		//增加"委托价格"Text字段
		m_priceTextView = newTextView("委托价格", 
				Color.WHITE, 
				record.m_nMainFont, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				0);
		LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
             	android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		textLandParams.rightMargin = _nLableAndViewSpanWidth;
		m_priceTextView.setLayoutParams(textLandParams);
		//价格，减
		m_btnPriceSub = new ImageView(getContext());
		
		LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), 
				getAddAndSubSize());
		
		//此风格去掉按钮左右的间隔
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			subParams.setMargins(0, 0, 0, 0);
		}else{
			//特定券商需要调整间隔
			if(Rc.cfg.QuanShangID == 2103){
				// A negative right margin pulls the next view 3 pixels over the button for this
				// broker's artwork.
				subParams.setMargins(0,0,-3,0);
			}else{
				subParams.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
			}	
		}
		
		m_btnPriceSub.setLayoutParams(subParams);
		if(Rc.cfg.QuanShangID == 1600){
			m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown"));
		}else{
			if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
				m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown_cft"));
			}else{
				m_btnPriceSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown1"));
			}
			
		}
		m_btnPriceSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps only while the field is enabled, so on page type 12345 these buttons do
				// nothing. Focus is moved first so the field is active when the step runs.
				if(m_priceEditText.isEnabled()){
					m_priceEditText.requestFocus();
					doDownPrice();
				}
			}

		});
		
		//增加"委托价格"EditText字段
		m_priceEditText = newEditText("委托价格",
				nStockCodeEditViewWith - (IsShowUpOrDownImg?(getAddAndSubSize()+m_nBorderPadding):0),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		//特定券商的提示样式
		if(Rc.cfg.QuanShangID == 2103){
			// For broker 2103 the field's height matches the buttons, and weight 1 lets it fill
			// the space left in the row.
			LinearLayout.LayoutParams priceEditTextLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					getAddAndSubSize());
			priceEditTextLayoutParams.weight = 1;
			m_priceEditText.setLayoutParams(priceEditTextLayoutParams);
			m_priceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_arrowtext"));
		}
		SetFocusChanged(m_priceEditText);
		if(m_Price != null && m_Price.length() > 0){
			// Set after SetFocusChanged is attached. The tag names the caller.
			setPriceEditText(m_Price,"AddPriceView");
		}
		//价格，加
		m_btnPriceAdd = new ImageView(getContext());
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), 
				getAddAndSubSize());
		
		//此风格去掉按钮左右的间隔
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			addParams.setMargins(0, 0, 0, 0);
			// Assumes newEditText gave the field LinearLayout.LayoutParams, or the cast fails.
			// Weight 1 lets the field take the width the zero-margin buttons leave.
			LinearLayout.LayoutParams priceEditTextLayoutParams = (LinearLayout.LayoutParams)m_priceEditText.getLayoutParams();
			priceEditTextLayoutParams.weight = 1;
			m_priceEditText.setLayoutParams(priceEditTextLayoutParams);
		}else{
			//特定券商需要调整间隔
			if(Rc.cfg.QuanShangID == 2103){
				// Negative margins on both sides let the button overlap its neighbours for broker
				// 2103.
				addParams.setMargins(-5,0,-3,0);
			}else{
				addParams.setMargins(m_nBorderPadding,0,0,0);
			}	
		}
		
		m_btnPriceAdd.setLayoutParams(addParams);
		if(Rc.cfg.QuanShangID == 1600){
			m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup"));
		}else{
			if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
				m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup_cft"));
			}else{
				m_btnPriceAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup1"));
			}			
		}
		m_btnPriceAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(m_priceEditText.isEnabled()){
					m_priceEditText.requestFocus();
					doUpPrice();
				}
			}

		});
		
		// Child order fixes the row as label, minus, field, plus.
		m_priceLayout.addView(m_priceTextView);
		m_priceLayout.addView(m_btnPriceSub);
		m_priceLayout.addView(m_priceEditText);
		m_priceLayout.addView(m_btnPriceAdd);
		switch(pageData.m_nPageType){
		case 12345:
			m_priceEditText.setEnabled(false);
			m_priceEditText.setClickable(false);
			break;
		}
	}

	/**
	 * 添加委托数量布局。
	 */
	protected void AddCountView(){
		//增加委托数量布局
		m_countLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		// Switched to vertical so the horizontal row built below is stacked inside it.
		m_countLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout layoutCount = newMultyLinearLayout(-1, LinearLayout.HORIZONTAL);
		// Reads m_countLayout's right padding before the next lines reset it to zero. Swapping the
		// order would leave the inner row with no right padding.
		layoutCount.setPadding(layoutCount.getPaddingLeft(),
				0,
				m_countLayout.getPaddingRight(),
				0);
		m_countLayout.setPadding(0, 0, 0, 0);
		//增加"委托数量"Text字段
		m_countTextView = newTextView("委托数量", 
				Color.WHITE, 
				record.m_nMainFont, 
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
				0);
		LinearLayout.LayoutParams textLandParams = new LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		textLandParams.rightMargin = _nLableAndViewSpanWidth;
		m_countTextView.setLayoutParams(textLandParams);
		//委托数量，减
		m_btnCountSub = new ImageView(getContext());
		
		LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), 
				getAddAndSubSize());
		//此风格去掉按钮左右的间隔
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			subParams.setMargins(0,0, 0, 0);
		}else{
			//特定券商需要调整间隔
			if(Rc.cfg.QuanShangID == 2103){
				subParams.setMargins(0,0,-3,0);
			}else{
				subParams.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
			}	
		}
		m_btnCountSub.setLayoutParams(subParams);
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			m_btnCountSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown_cft"));
		}else{
			m_btnCountSub.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowdown1"));
		}
		
		m_btnCountSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_countEditText.requestFocus();
				doDownCount();
			}

		});

		//增加"委托数量"EditText字段
		m_countEditText = newEditText("委托数量", 
				nStockCodeEditViewWith - (IsShowUpOrDownImg?(getAddAndSubSize()+m_nBorderPadding):0), 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		//特定券商的提示样式
		if(Rc.cfg.QuanShangID == 2103){
			// Reuses the price field's LayoutParams object instead of making a new one, so both
			// fields share one instance and a later change to it moves both. AddPriceView must
			// therefore run before this, or m_priceEditText is still null here.
			LinearLayout.LayoutParams priceEditTextLayoutParams = (LinearLayout.LayoutParams)m_priceEditText.getLayoutParams();
			priceEditTextLayoutParams.weight = 1;
			m_countEditText.setLayoutParams(priceEditTextLayoutParams);
			m_countEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_arrowtext"));
		}
		SetTextChanged(m_countEditText);
		if(m_Volume != null && m_Volume.length() > 0){
			m_countEditText.setText(m_Volume);
		}
		//委托数量，加
		m_btnCountAdd = new ImageView(getContext());
		LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), 
				getAddAndSubSize());
		//此风格去掉按钮左右的间隔
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			addParams.setMargins(0,0, 0, 0);
			
			LinearLayout.LayoutParams countEditViewT1LayoutParams = (LinearLayout.LayoutParams)m_countEditText.getLayoutParams();
			countEditViewT1LayoutParams.weight = 1;
			m_countEditText.setLayoutParams(countEditViewT1LayoutParams);
			// In this style the side padding moves from the buttons' margins to the row itself.
			layoutCount.setPadding(m_nBorderPadding, layoutCount.getPaddingTop(),
					m_nBorderPadding, layoutCount.getPaddingBottom());
		}else{
			//特定券商需要调整间隔
			if(Rc.cfg.QuanShangID == 2103){
				addParams.setMargins(-5,0,-3,0);
			}else{
				addParams.setMargins(m_nBorderPadding,0,0,0);
			}	
		}
		m_btnCountAdd.setLayoutParams(addParams);
		if(TztQuanShangIDCheck.IsHuaTaiStyleTrade()){
			m_btnCountAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup_cft"));
		}else{
			m_btnCountAdd.setImageResource(Pub.getDrawabelID(getContext(),"tzt_arrowup1"));
		}
		
		m_btnCountAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_countEditText.requestFocus();
				doUpCount();
			}
		});
		//增加"可用数量"Text字段
		m_canCountTextView = new TextView(getContext());
		LinearLayout.LayoutParams textDDParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_canCountTextView.setLayoutParams(textDDParams);
		m_canCountTextView.setTextSize(record.m_nHqFont);
		// Long available-amount text wraps to at most two lines and is cut at the end.
		m_canCountTextView.setMaxLines(2);
		m_canCountTextView.setEllipsize(TextUtils.TruncateAt.END);
		
		m_canCountTextView.setMarqueeRepeatLimit(-1);
		 
		SetVolumeByTextViewClick(m_canCountTextView);

		layoutCount.addView(m_countTextView);
		layoutCount.addView(m_btnCountSub);
		layoutCount.addView(m_countEditText);
		layoutCount.addView(m_btnCountAdd);
		layoutCount.addView(m_canCountTextView);
		
		m_countLayout.addView(layoutCount);
		switch(pageData.m_nPageType){
		case 12345:
			m_countEditText.setEnabled(false);
			m_countEditText.setClickable(false);
			break;
		}
	}

	//点击股东账号时弹出账号列表
	public View.OnClickListener pAccountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ShowAccountListPopWindows();
		}
	};
}
