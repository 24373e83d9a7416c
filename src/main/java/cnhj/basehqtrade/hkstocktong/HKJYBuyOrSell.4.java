package cnhj.basehqtrade.hkstocktong;

import TztAjaxEngine.AjaxEngine;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.widget.tztEditText;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.struct.actionstruct.TztAction41094_GetHKRights;

public class HKJYBuyOrSell extends JYBuyOrSell {
    /**
     * This initializer runs only after the superclass constructor returns, so anything that reads
     * m_nLineHeight before then sees 0.
     */
    protected int m_nLineHeight = record.m_nTitleHeight;

	/**
	 * AddYouXiaoView still builds m_youxiaoLayout, but it is added to the screen only while this
	 * flag is true.
	 */
	boolean bShowYouXiaoLayout = false; 
	@Override
	public void onInit() {
		// Skin type 0 picks the dark colors; any other value picks the light ones.
		int nSplitColor = AjaxEngine.getSkinType() == 0 ? Color.rgb(82, 82, 82): Color.rgb(249, 233, 233);
		int nLayoutColor = AjaxEngine.getSkinType() == 0 ? Color.rgb(48, 48, 48): Color.rgb(249, 249, 249);
		setBackgroundColor(nLayoutColor);
		// initView starts with removeAllViews, so it must run before the rows below are added, or
		// they would be cleared again.
		initView();
		// The top label is only created on non-phone configurations, so it stays null on phones.
		if(m_TopLabelTextView!=null)
			addView(m_TopLabelTextView);
		//股票代码
		addView(m_stockcodeLayout);
		addView(AddSplitLayout(nSplitColor));
		//股东账号
		addView(m_AccountLayout);
		addView(AddSplitLayout(nSplitColor));

		//买卖类型
		addView(m_ShiJiaWeiTuoLayout);
		addView(AddSplitLayout(nSplitColor));
		if (bShowYouXiaoLayout){
			addView(m_youxiaoLayout);
			addView(AddSplitLayout(nSplitColor));
		}
		//输入价格
		addView(m_priceLayout);
		addView(AddSplitLayout(nSplitColor));
		//输入数量
		addView(m_countLayout);
		addView(AddSplitLayout(nSplitColor));
		addView(m_pTimeMachineMarketLayout);
		addView(m_child5Layout); 
		m_child5Layout.setBackgroundColor(nLayoutColor); 
		setToolBar();
		addView(AddSplitLayout(nSplitColor));
		TextView tv = newTextView("点击价格快速下单", -1, record.m_nMainFont, -1, 8);
		tv.setLayoutParams(new LinearLayout.LayoutParams(-1,m_nLineHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(nLayoutColor);
		addView(tv);
		
		pScrollView = new ScrollView(getContext());
		// Multiply before halving so the integer division loses at most one pixel. For example, a
		// body of 1000 and a line height of 45 give 1000 - 675/2 = 1000 - 337 = 663.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, GetBodyHeight()-m_nLineHeight*15/2);
		pScrollView.setLayoutParams(lp);
		pScrollView.setVerticalScrollBarEnabled(false);
		pScrollView.setVerticalFadingEdgeEnabled(false);		
		
		// The argument is forced to false unless QuanShangID is 1602, so the extra depth rows stay
		// hidden for every other configuration.
		InScrollViewlayout=onChangeScrollByRight(true);
		
		pScrollView.addView(InScrollViewlayout);
		addView(pScrollView);
		
		//设置各个像素大小颜色 
		onInitChildLayoutBg(); 
		int fontSize = record.m_nMainFont;
		int nsamll_font = record.m_nMainFont-2;
		InScrollViewlayout.setBackgroundColor(nLayoutColor);
		this.m_newPriceTextView.setTextSize(fontSize);
		this.m_newCountTextView.setTextSize(fontSize);
		//买卖1
		this.m_textBuy1TextView.setTextSize(nsamll_font);
		this.m_textSell1TextView.setTextSize(nsamll_font);
		this.m_buy1TextView.setTextSize(nsamll_font);
		this.m_buy1CountTextView.setTextSize(nsamll_font);
		this.m_sell1TextView.setTextSize(nsamll_font);
		this.m_sell1CountTextView.setTextSize(nsamll_font);

		this.m_textBuy2TextView.setTextSize(nsamll_font);
		this.m_textBuy3TextView.setTextSize(nsamll_font);
		this.m_textBuy4TextView.setTextSize(nsamll_font);
		this.m_textBuy5TextView.setTextSize(nsamll_font);
		this.m_textSell2TextView.setTextSize(nsamll_font);
		this.m_textSell3TextView.setTextSize(nsamll_font);
		this.m_textSell4TextView.setTextSize(nsamll_font);
		this.m_textSell5TextView.setTextSize(nsamll_font);

		this.m_buy2TextView.setTextSize(nsamll_font);
		this.m_buy3TextView.setTextSize(nsamll_font);
		this.m_buy4TextView.setTextSize(nsamll_font);
		this.m_buy5TextView.setTextSize(nsamll_font);
		this.m_buy2CountTextView.setTextSize(nsamll_font);
		this.m_buy3CountTextView.setTextSize(nsamll_font);
		this.m_buy4CountTextView.setTextSize(nsamll_font);
		this.m_buy5CountTextView.setTextSize(nsamll_font);
		this.m_sell2TextView.setTextSize(nsamll_font);
		this.m_sell3TextView.setTextSize(nsamll_font);
		this.m_sell4TextView.setTextSize(nsamll_font);
		this.m_sell5TextView.setTextSize(nsamll_font);
		this.m_sell2CountTextView.setTextSize(nsamll_font);
		this.m_sell3CountTextView.setTextSize(nsamll_font);
		this.m_sell4CountTextView.setTextSize(nsamll_font);
		this.m_sell5CountTextView.setTextSize(nsamll_font);

		this.m_textBuy16TextView.setTextSize(nsamll_font);
		this.m_textBuy17TextView.setTextSize(nsamll_font);
		this.m_textBuy18TextView.setTextSize(nsamll_font);
		this.m_textBuy19TextView.setTextSize(nsamll_font);
		this.m_textBuy20TextView.setTextSize(nsamll_font);
		this.m_textSell16TextView.setTextSize(nsamll_font);
		this.m_textSell17TextView.setTextSize(nsamll_font);
		this.m_textSell18TextView.setTextSize(nsamll_font);
		this.m_textSell19TextView.setTextSize(nsamll_font);
		this.m_textSell20TextView.setTextSize(nsamll_font);

		this.m_buy16TextView.setTextSize(nsamll_font);
		this.m_buy17TextView.setTextSize(nsamll_font);
		this.m_buy18TextView.setTextSize(nsamll_font);
		this.m_buy19TextView.setTextSize(nsamll_font);
		this.m_buy20TextView.setTextSize(nsamll_font);
		this.m_buy16CountTextView.setTextSize(nsamll_font);
		this.m_buy17CountTextView.setTextSize(nsamll_font);
		this.m_buy18CountTextView.setTextSize(nsamll_font);
		this.m_buy19CountTextView.setTextSize(nsamll_font);
		this.m_buy20CountTextView.setTextSize(nsamll_font);
		this.m_sell16TextView.setTextSize(nsamll_font);
		this.m_sell17TextView.setTextSize(nsamll_font);
		this.m_sell18TextView.setTextSize(nsamll_font);
		this.m_sell19TextView.setTextSize(nsamll_font);
		this.m_sell20TextView.setTextSize(nsamll_font);
		this.m_sell16CountTextView.setTextSize(nsamll_font);
		this.m_sell17CountTextView.setTextSize(nsamll_font);
		this.m_sell18CountTextView.setTextSize(nsamll_font);
		this.m_sell19CountTextView.setTextSize(nsamll_font);
		this.m_sell20CountTextView.setTextSize(nsamll_font);
		
		int nColor; 
		nColor = AjaxEngine.getSkinType() == 0 ? Color.rgb(48, 48, 48): Color.rgb(250, 250, 250); 
		this.m_child8Layout.setBackgroundColor(nColor);
		this.m_child9Layout.setBackgroundColor(nColor);
		this.m_child10Layout.setBackgroundColor(nColor);
		this.m_child11Layout.setBackgroundColor(nColor);
		this.m_child12Layout.setBackgroundColor(nColor);
		

		this.m_child16Layout.setBackgroundColor(nColor);
		this.m_child17Layout.setBackgroundColor(nColor);
		this.m_child18Layout.setBackgroundColor(nColor);
		this.m_child19Layout.setBackgroundColor(nColor);
		this.m_child20Layout.setBackgroundColor(nColor);
	}
	LinearLayout InScrollViewlayout_6_10,InScrollViewlayout;
	ScrollView pScrollView; 
	protected LinearLayout onChangeScrollByRight(boolean bHaveRight){
		if (Rc.cfg.QuanShangID != 1602){
			bHaveRight = false;
		}
		TztLog.e("onChangeScrollByRight", "bHaveRight="+bHaveRight+";record.Ggt_Rights="+TztAction41094_GetHKRights.getIns().getRightsType()+";m_bHaveShiDang="+(PriceVol==null?"":PriceVol[0][5]));
		// The container is built only on the first call and later calls only toggle visibility.
		// Re-adding the same child rows would fail, because a view can have only one parent.
		if (InScrollViewlayout == null) {
			InScrollViewlayout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 2);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) InScrollViewlayout
				.getLayoutParams();
		lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		InScrollViewlayout.setLayoutParams(lp);
		InScrollViewlayout.setOrientation(LinearLayout.VERTICAL);
		InScrollViewlayout.setPadding(0, 0, 0, 0);
		InScrollViewlayout.setGravity(Gravity.TOP);
		
		InScrollViewlayout.addView(AddSplitLineHorView(true)); 
		InScrollViewlayout.addView(m_child8Layout);
		
		InScrollViewlayout_6_10 = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 2);
		// This reuses the same LayoutParams instance as InScrollViewlayout, so changing one also
		// changes the other.
		InScrollViewlayout_6_10.setLayoutParams(lp);
		InScrollViewlayout_6_10
				.setOrientation(LinearLayout.VERTICAL);
		InScrollViewlayout_6_10.setPadding(0, 0, 0, 0);
		InScrollViewlayout_6_10.setGravity(Gravity.TOP);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child9Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child10Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child11Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child12Layout); 
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child16Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child17Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child18Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child19Layout);
			InScrollViewlayout_6_10.addView(AddSplitLineHorView(true)); 
			InScrollViewlayout_6_10.addView(m_child20Layout);
		InScrollViewlayout.addView(InScrollViewlayout_6_10);
		}
		// Only switches between VISIBLE and GONE. An INVISIBLE container is left as it is.
		if (bHaveRight){
			
			if(InScrollViewlayout_6_10.getVisibility()==View.GONE){
				InScrollViewlayout_6_10.setVisibility(View.VISIBLE);
			}
		}else{
			if(InScrollViewlayout_6_10.getVisibility()==View.VISIBLE){
				InScrollViewlayout_6_10.setVisibility(View.GONE);
			}
		}
		return InScrollViewlayout;
	}
	@Override
	protected void onInitChildLayoutBg(){
		m_stockcodeLayout.setBackgroundColor(nEditLayoutColor);
		m_priceLayout.setBackgroundColor(nEditLayoutColor);
		m_countLayout.setBackgroundColor(nEditLayoutColor);
		m_child5Layout.setBackgroundColor(nPriceLayoutColor); 
		m_child8Layout.setBackgroundColor(nPriceLayoutColor);
		m_child9Layout.setBackgroundColor(nPriceLayoutColor);
		m_child10Layout.setBackgroundColor(nPriceLayoutColor);
		m_child11Layout.setBackgroundColor(nPriceLayoutColor);
		m_child12Layout.setBackgroundColor(nPriceLayoutColor);
		// initView here builds no row 13, so this layout may be null.
		if (m_child13Layout != null) { 
			m_child13Layout.setBackgroundColor(nPriceLayoutColor);
		}
		
		m_child16Layout.setBackgroundColor(nPriceLayoutColor);
		m_child17Layout.setBackgroundColor(nPriceLayoutColor);
		m_child18Layout.setBackgroundColor(nPriceLayoutColor);
		m_child19Layout.setBackgroundColor(nPriceLayoutColor);
		m_child20Layout.setBackgroundColor(nPriceLayoutColor);
	}
	@Override
	public void initView() {
		// Clearing first lets initView run again without stacking duplicate rows.
		removeAllViews();
		if(!Rc.cfg.IsPhone){
			m_TopLabelTextView = newTopTextView(d.m_sTitle);
		}
		//股票代码行
		AddStockCodeLayout();
		//股东账号
		AddStockAccountLayout();
		//买卖类型
		AddShiJiaWeiTuoView();
		//有效期
		AddYouXiaoView();
		//输入价格
		AddPriceView();
		//输入数量
		AddCountView();
		
		AddTimeMachineMarket();
		
		// All quote rows share this 40dp height.
		int nTempHei = record.Dip2Pix(40);
		//买入/卖出-----风险
		LinearLayout.LayoutParams child5lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, nTempHei);
		// Weight 2 lets the label take the space that is left in the row.
		LinearLayout.LayoutParams child5_labellp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHei);
		child5_labellp.weight = 2.0f;
		AddChild5View(child5lp,child5_labellp);
		
		//价格
		LinearLayout.LayoutParams labellp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHei);
		labellp1.weight = 1.0f;
		labellp1.setMargins(0, 0, this.m_nBorderPadding, 0); 
		
		//数值
		LinearLayout.LayoutParams labellp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nTempHei);
		labellp.weight = 1.0f;
		// The negative left margin pulls the value column toward the price column by twice the
		// border padding.
		labellp.setMargins(-this.m_nBorderPadding*2, 0, 0, 0); 

		
		// The same LayoutParams objects are passed to every row, so changing one later changes all
		// of them.
		AddChild8View(child5lp,labellp, labellp1,nTempHei);
		AddChild9View(child5lp,labellp, labellp1,nTempHei);
		AddChild10View(child5lp,labellp, labellp1,nTempHei);
		AddChild11View(child5lp,labellp, labellp1,nTempHei);
		AddChild12View(child5lp,labellp, labellp1,nTempHei);

		AddChild16View(child5lp,labellp, labellp1,nTempHei);
		AddChild17View(child5lp,labellp, labellp1,nTempHei);
		AddChild18View(child5lp,labellp, labellp1,nTempHei);
		AddChild19View(child5lp,labellp, labellp1,nTempHei);
		AddChild20View(child5lp,labellp, labellp1,nTempHei);
		
	}
	@Override
	protected void AddStockCodeLayout() {
		m_stockcodeLayout = newMultyLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		m_stockcodeLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
		m_stockcodeLayout.setPadding(0, 0, 0, 0);

		m_stockcodeEditText = newEditText("请输入股票代码", LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT); 
		m_stockcodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		// Number-only input means codes that contain letters cannot be typed.
		m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_stockcodeEditText.setGravity(Gravity.CENTER); 
		m_stockcodeEditText.setTextColor(Pub.fontColor);
		SetFocusChanged(m_stockcodeEditText);
		m_stockcodeEditText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setStockEditText("m_stockcodeEditText.setOnTouchListener"); 
				// Returning false leaves the event unconsumed, so the EditText still gets focus
				// and places the cursor.
				return false;
			}
		});
		// Fill in the field right away when a stock code was already passed in.
		if (!Pub.IsStringEmpty(m_StockCode)) {
			setStockEditText("m_stockcodeEditText.setOnTouchListener:out"); 
		}
		SetTextChanged(m_stockcodeEditText);
		//增加下拉
		if (d.m_nPageType == 16011) {
			m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_jyaccount_sel")), true);
			m_stockcodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
				
				@Override
				public void OnClickRightImage() {
					// Focus is requested before sending the request so that input goes to the code
					// field.
					m_stockcodeEditText.setFocusable(true); 
					m_stockcodeEditText.setFocusableInTouchMode(true);
					m_stockcodeEditText.requestFocus();
					Req req = new Req(5106, 1, m_pLayoutBase);
					req.IsBg = false;
					req.sendData();
				}
				
				@Override
				public void OnClickLeftImage() {
				}
			});
		}
		
        m_stockcodeLayout.addView(m_stockcodeEditText);
	}

	/**
	 * Only page types 16010, 16011 and 16016 have a key. Any other page type looks up an empty
	 * key.
	 */
	protected void readShiJiaWeiTuoStr() {
		String sKey = "";
		switch (d.m_nPageType) {
		case 16010:
			sKey = "tztstockpricetypehkstockbuy";
			break;
		case 16011:
			sKey = "tztstockpricetypehkstocksell";
			break;
		case 16016:
			sKey = "tztstockpricetypehkstockoddlotsell";
			break;
		}
		String szVal = Rc.getMapValue().get(sKey, 4);
		m_aUseShiJiaArray = Pub.SplitStr2Array(szVal);
	}

	
	@Override
	protected void AddStockAccountLayout() {
		m_AccountLayout = newMultyLinearLayout(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.HORIZONTAL);
		m_AccountLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
		m_AccountLayout.setPadding(0, 0, 0, 0);
		m_AccountLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		m_AccountLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Needs m_aUseShiJiaArray to hold at least one row with two entries by this point. If it
		// is null or shorter, this line throws.
		m_sPriceType = m_aUseShiJiaArray[0][1];
		int resId = Pub.getDrawabelID(getContext(),"tzt_querystock_srk_bianping");
		m_AccountTextView = newTextView("", resId, record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2),
				8);
		// Page-specific widths. With a body of 720 and an add/sub size of 100, page 16010 gets 620
		// with left padding 120, and pages 16011 and 16016 get 600. Other page types keep the
		// params from newTextView.
		switch (d.m_nPageType) {
		case 16010:
			m_AccountTextView.setPadding(getAddAndSubSize() + 20, 0, 0, 0);
			m_AccountTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - getAddAndSubSize(), LinearLayout.LayoutParams.FILL_PARENT));
			break;
		case 16011:
		case 16016:
			m_AccountTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - getAddAndSubSize()-20, LinearLayout.LayoutParams.FILL_PARENT));
			break;
		}

		m_AccountTextView.setTextColor(Pub.fontColor);
		m_AccountTextView.setHint("股东帐号");
		m_AccountTextView.setGravity(Gravity.CENTER);

		ImageView pImage = new ImageView(getContext()); 
		pImage.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		pImage.setLayoutParams(new LinearLayout.LayoutParams(m_nLineHeight,m_nLineHeight));
		pImage.setImageResource(Pub.getDrawabelID(getContext(),"tzt_jyaccount_sel"));
		
		// The row and the image share one listener, so tapping either one acts the same way.
		m_AccountLayout.setOnClickListener(pAccountClickListener);
		pImage.setOnClickListener(pAccountClickListener);

		m_AccountLayout.addView(m_AccountTextView);
		m_AccountLayout.addView(pImage);
	}
	
	/**
	 * Declared private here and not assigned anywhere in this class.
	 */
	private LinearLayout m_pTimeMachineMarketLayout;
	/**
	 * Depth rows 16-20 are built by AddChild16View through AddChild20View in initView. onInit
	 * sizes their text and colors them, and onChangeScrollByRight places them in
	 * InScrollViewlayout_6_10.
	 */
	protected LinearLayout m_child16Layout,m_child17Layout,m_child18Layout,m_child19Layout,m_child20Layout;
	protected TextView m_textBuy16TextView,m_textSell16TextView,m_textBuy17TextView,m_textSell17TextView,m_textBuy18TextView,m_textSell18TextView;
	protected TextView m_textBuy19TextView,m_textSell19TextView,m_textBuy20TextView,m_textSell20TextView;
	protected TextView m_sell16TextView,m_sell16CountTextView,m_sell17TextView,m_sell17CountTextView,m_sell18TextView,m_sell18CountTextView,m_sell19TextView,m_sell19CountTextView,m_sell20TextView,m_sell20CountTextView;
	protected TextView m_buy16TextView,m_buy16CountTextView,m_buy17TextView,m_buy17CountTextView,m_buy18TextView,m_buy18CountTextView,m_buy19TextView,m_buy19CountTextView,m_buy20TextView,m_buy20CountTextView;
}
