/*
 * Builds and drives a credit-trading entry form. Its rows, title, toolbar and request sequence all
 * depend on pageData.m_nPageType (1989, 4025, 4026, 4027 or 4060) and on Rc.cfg settings. Typing a
 * six-character code makes the text watcher call createReq with m_bDataPrepared false, which sends
 * query actions; setData fills each request by action, and getData parses each answer into shared
 * fields such as m_sStockCode, n_sMaxCount, pageData.m_pDwRect and the account arrays before
 * refreshing views through dealAfterGetData. Some answers chain further queries, for example a 429
 * answer can send 151 or 403. Button 1104 runs GoToTradeInfo, which validates input and opens a
 * confirmation dialog keyed by the page type; DealDialogAction then sets m_bDataPrepared and
 * createReq sends the order action (422, 430, 440 or 460) instead.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztQuanShangIDCheck;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.util.ArrayList;

/**
 * The page type given to the constructor decides which rows onInit adds, which title and toolbar
 * are used, and which branch createReq, getData and doDealAfterGetData take, so a new page type
 * needs a case in each of those switches.
 */
public class TztTradeRZRQXianQuanToQuan extends TztTradeRZRQNormalBuyOrSell
{
	/**
	 * Row containers built in onInit. mLayoutTranfserDirection is created only for page types 4026
	 * and 1989, and mLayoutGPGDAccount only for those page types with m_nGuiTaiType 0 or 2, so
	 * both can be null on other pages.
	 */
	protected LinearLayout mLayoutGDAccount;
	protected LinearLayout mLayoutGPGDAccount;
	protected LinearLayout mLayoutTranfserDirection;
	protected LinearLayout mLayoutMaxCanBack;
	protected LinearLayout mLayoutPayBackQuanCount;
	
	protected TextView mTextGDAccount;
	protected TextView mTextGPGDAccount;
	protected TextView mTextTranfserDirection;	//划转方向
	protected TextView mTextStockCode;		//股票代码
	public    TextView mTextDanBaoZhuanXinYongLable;		//股票名称
	public    TextView mTextDanBaoZhuanXinYongValue;		//股票名称
	protected TextView mTextMaxCanBack;
	protected TextView mTextMaxCanBackValue;
	protected TextView mTextMaxCanBackDecimal;	
	protected TextView mTextPayBackQuanCount;
	protected TextView mTextPayBackQuanCountDecimal;
	
	/**
	 * Quantity input. GoToTradeInfo copies its text into m_sVolume, and doDealAfterGetData writes
	 * m_sVolume back into it on every refresh.
	 */
	protected EditText mEditPayBackQuanCountValue;
	/**
	 * Filled by SetCurrencySpinner from column 0 of m_aAccountList; the chosen position is kept in
	 * m_nSelectIndex1 and used to index that array when order requests are built.
	 */
	protected Spinner mSpinnerGDAccount;
	/**
	 * Filled by SetCurrencyGPSpinner from column 0 of m_aGPAccountList, with the position in
	 * m_nSelectIndex3; it stays null when onInit did not create the second account row.
	 */
	protected Spinner mSpinnerGPGDAccount;
	/**
	 * Holds two fixed entries. Its listener stores the position in m_nSelectIndex2, which chooses
	 * between actions 117 and 403 in the code picker and decides whether a 151 answer is followed
	 * by a 403 query.
	 */
	protected Spinner mSpinnerTranfserDirection; //划出划入
	
	/**
	 * Amount row that onInit adds only on page 4060; GoToTradeInfo reads its text into
	 * m_sTouPiaoPrice and checks it with Pub.IsFloatFormat.
	 */
	public TextView m_JinETitleTextView;
	public EditText m_JinEEditText;
	public LinearLayout m_JinELinearLayout;
	/**
	 * Created only when Rc.cfg.QuanShangID is 1600 or 1602; it displays m_sRongQuanString, so
	 * other checks must test it for null first.
	 */
	protected TextView m_tTextZhiJieHuanQuanHeYue;
	
	protected LinearLayout mLayoutDanBaoZhuanXinYong;
	/**
	 * Owed-quantity row. onInit adds it only on page 4025 with m_nGuiTaiType 2, and its value text
	 * shows m_nYingHuanShuLiang or a cell of lsFuZaiDetail.
	 */
	protected TextView mTextYingHuanShuLiang;
	protected LinearLayout mLayoutYingHuanShuLiang;
	protected TextView mTextYingHuanShuLiangValue;

	//划转方向选择
	protected AdapterView.OnItemSelectedListener m_selectHuaZhuanListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> adapterview, View view, int index, long id) {
			m_nSelectIndex2 = index;
			if (Rc.cfg.m_nGuiTaiType != 0 && Rc.cfg.m_nGuiTaiType != 2) {
				createDanBaoHuaZhuan(1);
			} else {
				ClearTradeData(1, -1, 0);
			}
		}
		public void onNothingSelected(AdapterView<?> adapterview) {
		}
	};

	/**
	 * Besides storing the page type, sets m_nDirection to 7 for 1989 and 4026 and to 9 for 4060;
	 * any other page type keeps the inherited value.
	 */
	public TztTradeRZRQXianQuanToQuan(Activity pActivity,
			tztRelativeLayout.RootContainerCallBack pCallBack, int pageType, CRect rect) {
		super(pActivity, pCallBack, pageType, rect);
		setGravity(Gravity.LEFT);
		pageData.m_nPageType = pageType;
		switch(pageData.m_nPageType){
		case 1989:
		case 4026:
			m_nDirection = 7;
			break;
		case 4060:
			m_nDirection = 9;
			break;
		default:
			break;
		}
	}

	@Override
	public void onInit() {
		// onInit can run again, for example from createReq when mLayoutGDAccount is still null, so
		// existing children are removed before new row objects are built and added.
		removeAllViews();
		//股东账号
		mLayoutGDAccount = newMultyLinearLayout(
		Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
		0);
		// Each view takes its own object hash code as id, so ids differ between objects and change
		// every time onInit rebuilds the rows.
		mLayoutGDAccount.setId(mLayoutGDAccount.hashCode());
		
		mTextGDAccount = newTextView("股东代码",
		-1,
		record.m_nMainFont,
		record.Dip2Pix(80),
		0);
		// Only page 4026 replaces the label text of the first account row.
		if(pageData.m_nPageType == 4026){
			mTextGDAccount.setText("信用账户");
		}
		mTextGDAccount.setId(mTextGDAccount.hashCode());

		mSpinnerGDAccount = newSpinner("选择股东账号");
		// The cast assumes newSpinner gave the spinner LinearLayout.LayoutParams; the width is
		// then widened so the spinner fills the row after the 80dip label.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mSpinnerGDAccount.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		mSpinnerGDAccount.setLayoutParams(params);
		mSpinnerGDAccount.setId(mSpinnerGDAccount.hashCode());
		mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerGDAccount.setMinimumHeight(record.Dip2Pix(45));
		
		mLayoutGDAccount.addView(mTextGDAccount);
		mLayoutGDAccount.addView(mSpinnerGDAccount);
		
		//普通账号
		if(pageData.m_nPageType == 4026 || pageData.m_nPageType == 1989){
			// The second account row is built only for m_nGuiTaiType 0 or 2. The same test guards
			// adding it in the 4026 layout and refreshing it in doDealAfterGetData.
			if(Rc.cfg.m_nGuiTaiType==0 || Rc.cfg.m_nGuiTaiType==2 ){
			mLayoutGPGDAccount = newMultyLinearLayout(
			Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
			1);
			mLayoutGPGDAccount.setId(mLayoutGPGDAccount.hashCode());
			String szTitle = "";
			if(pageData.m_nPageType == 1989 || pageData.m_nPageType == 4026){
				szTitle = "普通账户";
			}
			mTextGPGDAccount = newTextView(szTitle,
			-1,
			record.m_nMainFont,
			record.Dip2Pix(80),
			0);
			mTextGPGDAccount.setId(mTextGPGDAccount.hashCode());

			mSpinnerGPGDAccount = newSpinner("选择" + szTitle);
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams)mSpinnerGPGDAccount.getLayoutParams();
			params3.width = LinearLayout.LayoutParams.MATCH_PARENT;
			mSpinnerGPGDAccount.setLayoutParams(params3);
			mSpinnerGPGDAccount.setId(mSpinnerGPGDAccount.hashCode());
			mSpinnerGPGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg2);
			mSpinnerGPGDAccount.setMinimumHeight(record.Dip2Pix(45));
			
			mLayoutGPGDAccount.addView(mTextGPGDAccount);
			mLayoutGPGDAccount.addView(mSpinnerGPGDAccount);
		  }
		//划转方向
			mLayoutTranfserDirection = newMultyLinearLayout(
			Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
			0);
			mLayoutTranfserDirection.setId(mLayoutTranfserDirection.hashCode());
			mTextTranfserDirection = newTextView("划转方向",
			-1,
			record.m_nMainFont,
			record.Dip2Pix(80),
			0);
			mTextTranfserDirection.setId(mTextTranfserDirection.hashCode());

			mTextTranfserDirection.setMinimumHeight(record.Dip2Pix(45));
			
			mSpinnerTranfserDirection = newSpinner("选择划转方向");
			mSpinnerTranfserDirection.setBackgroundDrawable(Pub.SpinnerDefBg3);
			mSpinnerTranfserDirection.setMinimumHeight(record.Dip2Pix(45));
			
			// Position 0 of this list is the case the code picker maps to action 117, and position
			// 1 the case it maps to action 403.
			ArrayList list = new ArrayList();
			list.add("划入信用账户");
			list.add("划出信用账户");
			ArrayAdapter adapter = new ArrayAdapter(getContext(),Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerTranfserDirection.setAdapter(adapter);
			// The selection is set to 0 before the listener is attached, so m_nSelectIndex2 starts
			// at its inherited value rather than being set here.
			mSpinnerTranfserDirection.setSelection(0);
			mSpinnerTranfserDirection.setOnItemSelectedListener(m_selectHuaZhuanListener);
			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)mSpinnerTranfserDirection.getLayoutParams();
			params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
			mSpinnerTranfserDirection.setLayoutParams(params2);
			mSpinnerTranfserDirection.setId(mSpinnerTranfserDirection.hashCode());
			
			mLayoutTranfserDirection.addView(mTextTranfserDirection);
			mLayoutTranfserDirection.addView(mSpinnerTranfserDirection);
		}
	//股票代码
	mStockCodeLayout = newMultyLinearLayout(
	Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
	1);
	mStockCodeLayout.setId(mStockCodeLayout.hashCode());
	mTextStockCode = newTextView("证券代码",
	-1,
	record.m_nMainFont,
	record.Dip2Pix(80),
	0);
	mTextStockCode.setId(mTextStockCode.hashCode());
	
	// The width is half of what the 80dip label leaves. For example, with a 480px body and a
	// density of 2, the label takes 160px and the box gets (480 - 160) / 2 = 160px.
	mStockCodeEditText = newEditText("输入证券代码",
	(GetBodyWidth() - record.Dip2Pix(80)) / 2,
	LinearLayout.LayoutParams.WRAP_CONTENT);
	mStockCodeEditText.setId(mStockCodeEditText.hashCode());
	
	// At most six characters and a numeric keyboard; the watcher attached below sends the queries
	// when the text reaches six characters.
	InputFilter[] filters = {
	new android.text.InputFilter.LengthFilter(6)
	};
	mStockCodeEditText.setFilters(filters);
	mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
	SetTextChanged(mStockCodeEditText);
	mStockCodeLayout.addView(mTextStockCode);
	mStockCodeLayout.addView(mStockCodeEditText);
	// A name view is added here and another is created and added after the configuration block, so
	// the field ends up pointing at the second one; later text and visibility changes reach only
	// that one.
	mStockNameTextView = new TextView(getContext());
	mStockNameTextView.setId(mStockNameTextView.hashCode());
	
	LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	mStockNameTextView.setLayoutParams(params2);
	mStockNameTextView.setTextSize(record.m_nMainFont);
	mStockNameTextView.setTextColor(Pub.fontColor);
	
	mStockCodeLayout.addView(mStockNameTextView);
	// The tappable label mStockCodetxt is built only for m_nGuiTaiType 0, 1 or 2, and only on page
	// 4025 on a phone or on page 4026 when QuanShangID is not 3300.
	if (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 1 || Rc.cfg.m_nGuiTaiType == 2)
	{
		String MarketName;
		// The suffix shown on the picker label depends only on whether QuanShangID is 1500 or
		// 1501.
		if (Rc.cfg.QuanShangID != 1500 && Rc.cfg.QuanShangID != 1501)
			MarketName = "\u80A1\u7968";
		else
			MarketName = "\u8BC1\u5238";
		switch (pageData.m_nPageType)
		{
		case 4025:
			// On a phone, page 4025 hides the code box and shows a tappable label instead; its
			// click listener opens the selection of a held stock.
			if (Rc.cfg.IsPhone)
			{
				mStockCodeEditText.setVisibility(View.GONE);
				mStockCodetxt = newTextView("\u70B9\u51FB\u9009\u62E9\u6301\u4ED3" + MarketName, -1, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 0);
				mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg4);
				 
				mStockCodetxt.setText("\u70B9\u51FB\u9009\u62E9\u6301\u4ED3" + MarketName);
				mStockCodetxt.setTextColor(_nCustomSpinnerColor);
				mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
				mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
				mStockCodeLayout.addView(mStockCodetxt);
			}
			break;

		case 4026:
			// With QuanShangID 3300, page 4026 keeps the typed code box and adds a right-side
			// image that opens a stock list dialog.
			if (Rc.cfg.QuanShangID == 3300)
			{
				mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_edittext_dlgbg")), true);
				LinearLayout.LayoutParams params1234 = new LinearLayout.LayoutParams(nStockCodeEditViewWith, LinearLayout.LayoutParams.WRAP_CONTENT);
				mStockCodeEditText.setLayoutParams(params1234);
				
				mStockCodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {

					public void OnClickLeftImage()
					{
					}

					// The query depends on the direction. For m_nSelectIndex2 0 it is action 117
					// with nType 9, or 1 when m_nGuiTaiType is 2. For any other index it is action
					// 403 with nType 1. m_bShowDialog is set so that the 403 answer opens the
					// choice dialog in doDealAfterGetData.
					public void OnClickRightImage()
					{
						if (!isFastDoubleClick())
						{
							int actionNo = 0;
							int nType = 0;
							if (m_nSelectIndex2 == 0)
								actionNo = 117;
							else
								actionNo = 403;//担保物持仓查询
							
							// The inner if/else is complete, so the outer else pairs with the
							// index test. With index 1, nType is always 1; with index 0 and
							// m_nGuiTaiType 0, nType is 9.
							if (m_nSelectIndex2 == 0)
							if (Rc.cfg.m_nGuiTaiType == 2)
								nType = 1;
							else
								nType = 9;
							else
								nType = 1;
							
							m_bShowDialog = true;
							gotoAction(actionNo, nType);
						}
					}
				});
			}
			else {
				mStockCodeEditText.setVisibility(View.GONE);
				mStockCodetxt = newTextView("\u70B9\u51FB\u9009\u62E9\u6301\u4ED3"+MarketName, -1, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, View.GONE);
				mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg4);
				mStockCodetxt.setTextColor(_nCustomSpinnerColor);
				mStockCodetxt.setGravity(Gravity.CENTER_VERTICAL);
				mStockCodetxt.setHint("\u70B9\u51FB\u9009\u62E9\u6301\u4ED3"+MarketName);
				mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
				mStockCodeLayout.addView(mStockCodetxt);
			}
			break;
		}
	// mStockCodetxt can be null on paths that built no picker label, such as page 1989; the catch
	// absorbs the exception from setting its height.
	mStockNameTextView.setVisibility(View.GONE);
	try{
		mStockCodetxt.setMinimumHeight(record.Dip2Pix(45));
	}catch(Exception e){
		e.printStackTrace();
	}
	}
	mStockNameTextView = new TextView(getContext());
	mStockNameTextView.setId(mStockNameTextView.hashCode());
	
	LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	mStockNameTextView.setLayoutParams(params4);
	mStockNameTextView.setTextSize(record.m_nMainFont);
	mStockNameTextView.setTextColor(Pub.fontColor);
	
	mStockCodeLayout.addView(mStockNameTextView);
	// The layout is always created, but it is filled only for QuanShangID 1600 or 1602 and added
	// only in the 4025 rebuild below.
	LinearLayout m_tTextZhiJieHuanQuanLayout = null;
	m_tTextZhiJieHuanQuanLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
	if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
		TextView pTextN = this.newTextView("合约数量",
											-1,
											record.m_nMainFont,
											record.Dip2Pix(80),
											0);
		m_tTextZhiJieHuanQuanHeYue = new TextView(getContext());
		m_tTextZhiJieHuanQuanHeYue.setId(m_tTextZhiJieHuanQuanHeYue.hashCode());
		LinearLayout.LayoutParams pZhengquanZhiyajinLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		m_tTextZhiJieHuanQuanHeYue.setLayoutParams(pZhengquanZhiyajinLayoutParams);
		m_tTextZhiJieHuanQuanHeYue.setTextSize(record.m_nMainFont);
		m_tTextZhiJieHuanQuanLayout.addView(pTextN);
		m_tTextZhiJieHuanQuanLayout.addView(m_tTextZhiJieHuanQuanHeYue);
	}
	// On page 4025 these QuanShangID values show the code without the separate name view.
	if(pageData.m_nPageType == 4025){
		if (Rc.cfg.QuanShangID == 1200 ||
				Rc.cfg.QuanShangID == 2103 ||
				Rc.cfg.QuanShangID == 2500 ||	
				Rc.cfg.QuanShangID == 3300 ||	
				Rc.cfg.QuanShangID == 3800	
				){//编码除去（名称），直接显示
			mStockNameTextView.setVisibility(View.GONE);
		}
	}

	this.mLayoutYingHuanShuLiang = this.newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);
	mLayoutYingHuanShuLiang.setId(mLayoutYingHuanShuLiang.hashCode());
	this.mTextYingHuanShuLiang = this.newTextView("应还数量",-1,record.m_nMainFont,record.Dip2Pix(80),0);
	mTextYingHuanShuLiang.setId(mTextYingHuanShuLiang.hashCode());
	this.mTextYingHuanShuLiangValue =this.newTextView("",-1,record.m_nMainFont,record.Dip2Pix(170),0);
	mTextYingHuanShuLiangValue.setId(mTextYingHuanShuLiangValue.hashCode());
	mLayoutYingHuanShuLiang.addView(mTextYingHuanShuLiang);
	mLayoutYingHuanShuLiang.addView(mTextYingHuanShuLiangValue);

	this.mLayoutMaxCanBack = newMultyLinearLayout(
	Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
	0);
	mLayoutMaxCanBack.setId(mLayoutMaxCanBack.hashCode());
	// szTitle is reused for the quantity row below. Page types that the quantity block does not
	// list keep this maximum label text, and the hint takes it as well.
	String szTitle = "最大可还";
	if(pageData.m_nPageType == 4026 || pageData.m_nPageType == 4027)
	{
		szTitle = "最大可划";
	}
	else if(pageData.m_nPageType == 1989)
	{
		szTitle = "最大可转";
	}
	mTextMaxCanBack = newTextView(szTitle,
	-1,
	record.m_nMainFont,
	record.Dip2Pix(80),
	0);
	mTextMaxCanBack.setId(mTextMaxCanBack.hashCode());

	mTextMaxCanBackValue = newTextView("",
	-1,
	record.m_nMainFont,
	record.Dip2Pix(170),
	0);
	mTextMaxCanBackValue.setId(mTextMaxCanBackValue.hashCode());
	
	// The unit label is added to the row but hidden right away; the unit label in the quantity row
	// is handled the same way.
	mTextMaxCanBackDecimal = newTextView("股",
	-1,
	record.m_nMainFont,
	m_nBorderPadding * 3,
	0);
	mTextMaxCanBackDecimal.setId(mTextMaxCanBackDecimal.hashCode());
	
	mLayoutMaxCanBack.addView(mTextMaxCanBack);
	mLayoutMaxCanBack.addView(mTextMaxCanBackValue);
	mLayoutMaxCanBack.addView(mTextMaxCanBackDecimal);
	mTextMaxCanBackDecimal.setVisibility(View.GONE);
	
    this.mLayoutPayBackQuanCount = newMultyLinearLayout(
    Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
    Rc.cfg.IsPhone ? 2 : 0);
	mLayoutPayBackQuanCount.setId(mLayoutPayBackQuanCount.hashCode());
	if(pageData.m_nPageType == 4026 || pageData.m_nPageType == 4027)
	{
		szTitle = "划转数量";
	}
	else if(pageData.m_nPageType == 4025){
		szTitle = "还券数量";
	}else if(pageData.m_nPageType == 1989){
		szTitle = "转入数量";
	}else if(pageData.m_nPageType == 4060){
		szTitle = "委托数量";
	}
	mTextPayBackQuanCount = newTextView(szTitle,
	-1,
	record.m_nMainFont,
	record.Dip2Pix(80),
	0);
	mTextPayBackQuanCount.setId(mTextPayBackQuanCount.hashCode());

	// The hint is the input prefix followed by whatever szTitle holds at this point.
	mEditPayBackQuanCountValue = newEditText("输入" + szTitle,
	LinearLayout.LayoutParams.MATCH_PARENT,
	LinearLayout.LayoutParams.WRAP_CONTENT);
	mEditPayBackQuanCountValue.setId(mEditPayBackQuanCountValue.hashCode());
	mEditPayBackQuanCountValue.setInputType(InputType.TYPE_CLASS_NUMBER);
	
	mTextPayBackQuanCountDecimal = newTextView("股",
	-1,
	record.m_nMainFont,
	m_nBorderPadding * 3,
	0);
	mTextPayBackQuanCountDecimal.setId(mTextPayBackQuanCountDecimal.hashCode());
	
	mLayoutPayBackQuanCount.addView(mTextPayBackQuanCount);
	mLayoutPayBackQuanCount.addView(mEditPayBackQuanCountValue);
	mLayoutPayBackQuanCount.addView(mTextPayBackQuanCountDecimal);
	mTextPayBackQuanCountDecimal.setVisibility(View.GONE);
	
	// Name row shown on pages 1989 and 4060, where doDealAfterGetData fills its value with
	// m_sStockName.
	this.mLayoutDanBaoZhuanXinYong = newMultyLinearLayout(
	Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
	1);
	mLayoutDanBaoZhuanXinYong.setId(mLayoutDanBaoZhuanXinYong.hashCode());
	mTextDanBaoZhuanXinYongLable = newTextView(
	"股票名称",
	-1,
	record.m_nMainFont,
	record.Dip2Pix(80),
	0);
	mTextDanBaoZhuanXinYongLable.setId(mTextDanBaoZhuanXinYongLable.hashCode());
	mTextDanBaoZhuanXinYongValue = newTextView("", -1, record.m_nMainFont, LinearLayout.LayoutParams.MATCH_PARENT, 0);
	mTextDanBaoZhuanXinYongValue.setId(mTextDanBaoZhuanXinYongValue.hashCode());
	mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongLable);
	mLayoutDanBaoZhuanXinYong.addView(mTextDanBaoZhuanXinYongValue);
	
	//投票金额
	this.m_JinELinearLayout = newMultyLinearLayout(
			Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
			1);
			m_JinELinearLayout.setId(m_JinELinearLayout.hashCode());
			m_JinETitleTextView = newTextView(
					"投票金额",
					-1,
					record.m_nMainFont,
					record.Dip2Pix(80),
					0);
			m_JinETitleTextView.setId(m_JinETitleTextView.hashCode());
			m_JinEEditText = newEditText("输入投票金额", LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_JinEEditText.setId(m_JinEEditText.hashCode());
			m_JinEEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_JinELinearLayout.addView(m_JinETitleTextView);
			m_JinELinearLayout.addView(m_JinEEditText);
	
	// The order of addView calls is the display order. On page 4026 with QuanShangID 3300 or 3800
	// the direction row comes first; otherwise it follows the account rows.
	switch(pageData.m_nPageType){
	case 4026:
		if (Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 3800){
			addView(mLayoutTranfserDirection);
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			if((Rc.cfg.m_nGuiTaiType==0 || Rc.cfg.m_nGuiTaiType==2))
			addView(mLayoutGPGDAccount);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);
		}
		else {
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			if((Rc.cfg.m_nGuiTaiType==0 || Rc.cfg.m_nGuiTaiType==2))
			addView(mLayoutGPGDAccount);
			addView(mLayoutTranfserDirection);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);
	    }
		mStockNameTextView.setVisibility(View.GONE);
		break;
	case 4025:
		// With m_nGuiTaiType 2, page 4025 adds the repayment-method and contract rows. It then
		// applies the method at index 0 at once; this needs mTextYingHuanShuLiangValue, which is
		// built earlier in this method.
		if(Rc.cfg.m_nGuiTaiType==2){
			AddHuanKuanFangShiSpinner();
			addView(mHuanKuanFangShiLayout);
			AddLiuShuiHaoSpinnerView();
			mLiuShuiHaoLable.setText("合约编号");
			addView(mLiuShuiHaoLayout);
			onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
			addView(mLayoutYingHuanShuLiang);
		}
		addView(mStockCodeLayout);
		addView(mLayoutGDAccount);
		addView(mLayoutMaxCanBack);
		addView(mLayoutPayBackQuanCount);
		break;
	case 4060:
		addView(mStockCodeLayout);
		addView(mLayoutGDAccount);
		addView(mLayoutDanBaoZhuanXinYong);
		addView(m_JinELinearLayout);
		addView(mLayoutPayBackQuanCount);
		mTextPayBackQuanCountDecimal.setVisibility(View.GONE);
		break;
	case 1989:
		addView(mStockCodeLayout);
		addView(mLayoutGDAccount);
		if(mLayoutGPGDAccount != null)
		addView(mLayoutGPGDAccount);
		addView(mLayoutDanBaoZhuanXinYong);
		// Page 1989 adds the first account row but hides it, so GoToTradeInfo can still read
		// m_aAccountList when the second account list is empty.
		mLayoutGDAccount.setVisibility(View.GONE);
		addView(mLayoutMaxCanBack);
		addView(mLayoutPayBackQuanCount);
		break;
	default:
		addView(mStockCodeLayout);
		addView(mLayoutGDAccount);
		addView(mLayoutMaxCanBack);
		addView(mLayoutPayBackQuanCount);
		break;
	}
	// For these IDs on page 4025 the typed code box is shown again and the picker label hidden.
	// For 1600 and 1602 the rows are rebuilt to include the contract-quantity row.
	if((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 2800 || Rc.cfg.QuanShangID == 2801)
		&& pageData.m_nPageType == 4025){
		if(mStockCodeEditText != null) mStockCodeEditText.setVisibility(View.VISIBLE);
		if(mStockCodeAddImgView != null) mStockCodeAddImgView.setVisibility(View.GONE);
		if(mStockCodetxt != null) mStockCodetxt.setVisibility(View.GONE);
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
			removeAllViews();
			addView(mStockCodeLayout);
			addView(mLayoutGDAccount);
			addView(m_tTextZhiJieHuanQuanLayout);
			addView(mLayoutMaxCanBack);
			addView(mLayoutPayBackQuanCount);
		}
	}
	// The toolbar is set up after all rows are added.
	setToolBar();
}

	@Override
	public void createReq(boolean bBg)
	{
		// Set before any request so that SetReqErrorMsg knows a request was sent.
		m_bHaveSending = true;
		Req req = null;
		switch(pageData.m_nPageType){
		case 1989:
			{
				// Builds the rows first if createReq runs before onInit, since later steps write
				// into these views.
				if(mLayoutGDAccount == null){
					 onInit();
				}
				if(m_bDataPrepared){
					if(Pub.IsStringEmpty(m_sStockCode)){
						createReqWithoutLink();
						return;
					}
					req = new Req(430, Req.TRADE, this, 0);
				}else{
					if(Pub.IsStringEmpty(m_sStockCode)){
						createReqWithoutLink();
						return;
					}
					createDanBaoHuaZhuan(0);
				}
				break;
			}
		case 4060:
			{
				if(mLayoutGDAccount == null){
					 onInit();
				}
				if(m_bDataPrepared){
					if(Pub.IsStringEmpty(m_sStockCode)){
						createReqWithoutLink();
						return;
					}
					req = new Req(440, Req.TRADE, this, 1);
				}else{
					if(Pub.IsStringEmpty(m_sStockCode)){
						createReqWithoutLink();
						return;
					}
					createDanBaoHuaZhuan(1);
				}
				break;
			}
		case 4025:
			{
				if(!m_bDataPrepared){
					if(mLayoutGDAccount == null){
						 onInit();
					}
					if(!Pub.IsStringEmpty(m_sStockCode)){
						// 429 fetches the maximum with bBg. When repayment method 0 is selected,
						// 418 is also sent in the foreground with the code as private data, which
						// doDealAfterGetData uses to fill the owed quantity.
						Req req1 = new Req(429, Req.TRADE, this, 1);
						req1.IsBg = bBg;
						req1.sendData();
						if(m_nSelectIndex6 == 0){
							Req req2 = new Req(418, Req.TRADE, this, 1);
							req2.m_PrivateData = m_sStockCode;
							req2.IsBg = false;
							req2.sendData();
						}
						return;
					}
					createReqWithoutLink();
					return;
				}
				req = new Req(422, Req.TRADE, this, 1);
				// IsRetry is cleared only on the order requests 422 and 460.
				req.IsRetry = false;
				break;
			}
		case 4026:
			{
				if(mLayoutGDAccount == null){
					 onInit();
				}
				if(m_bDataPrepared){
					if(!Pub.IsStringEmpty(m_sStockCode)){
						req = new Req(430, Req.TRADE, this, 1);
						break;
					}
					createReqWithoutLink();
					return;
				}
				if(!Pub.IsStringEmpty(m_sStockCode)){
					createDanBaoHuaZhuan(1);
					// Only for m_nGuiTaiType 2 with QuanShangID 3500 is the 7105 account query
					// sent, whose answer fills m_aGPAccountList.
					if(Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500)//请求股东代码
					{
						Req req3 = new Req(7105, Req.TRADE, this, 1);
						req3.IsBg = false;
						req3.sendData();
					}
					return;
				}
				createReqWithoutLink();
				return;
			}
		case 4027:
			{
				if(!m_bDataPrepared){
					if(mLayoutGDAccount == null){
						 onInit();
					}
					if(!Pub.IsStringEmpty(m_sStockCode)){
						req = new Req(461, Req.TRADE, this, 1);
						break;
					}
					createReqWithoutLink();
					return;
				}
				req = new Req(460, Req.TRADE, this, 1);
				req.IsRetry = false;
				break;
			}
		default:
			break;
		}
		// Only requests built in this switch take bBg; those sent by createDanBaoHuaZhuan or
		// inside the 4025 branch set IsBg themselves.
		if(req != null){
			req.IsBg = bBg;
			req.sendData();
		}
	}

	/**
	 * Background 403 holdings query used by ChiChangRongQuan; its answer goes through
	 * getQueryInquireStock in getData.
	 */
	public void createReqChiCang(){
		m_bHaveSending = true;
		Req req = new Req(403, Req.TRADE, this, 1);
		req.IsBg = true;
		req.sendData();
	}
	/**
	 * Background 408 debt query; getRZRQ_InquireDealEXAction turns its answer into
	 * m_sRongQuanString.
	 */
	public void createReqRongQuanFuZhai(){
		m_bHaveSending = true;
		Req req = new Req(408, Req.TRADE, this, 1);
		req.IsBg = true;
		req.sendData();
	}
	
	@Override
	public void setTitle(){
		// A PARAM_TITLE passed in takes priority; the defaults below apply only when it is empty,
		// and other page types keep the empty value.
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(pageData.m_sTitle)){
			switch(pageData.m_nPageType){
			case 4025:
				pageData.m_sTitle = "现券还券";
				break;
			case 4060:
				pageData.m_sTitle = "客户投票";
				break;
			case 1989:
				pageData.m_sTitle = "担保品转信用";
				break;
			case 4026:
				pageData.m_sTitle = "担保品划转";
				break;
			case 4027:
				pageData.m_sTitle = "余券划转";
				break;
			}
		}
		setSelfTitle();
	}
	
	@Override
	public void setSelfTitle(){
		String szTitle = pageData.m_sTitle;
		String szSubTitle = "";
		String szSubTitle2 = "";
		setTitle(szTitle, szSubTitle, szSubTitle2);
	}
	
	@Override
	public void setToolBar(){
		String sToolBarType = "";
		switch(pageData.m_nPageType){
		case 4025:
			sToolBarType = "traderzrqxianquantoquanbar";
			break;
		case 4027:
			sToolBarType = "traderzrqyuquantoquanbar";
			break;
		case 4060:
			sToolBarType = "traderzrqtouqiaobar";
			break;
		case 1989:
			sToolBarType = "traderzrqdanbaotranfserbar";
			break;
		case 4026:
			sToolBarType = "traderzrqdanbaotranfserbar";
			break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sToolBarType, 6));
		setToolBar(null, m_arrButton);
	}

	/**
	 * Action 7105 asks for up to 1000 rows from position 1. Like the other builders here it fills
	 * req directly and returns null, and it logs exceptions instead of throwing them.
	 */
	private byte[] setGuDongAccountQuery(Req req) throws Exception {
		try {
			req.addFunction();//股东代码查询
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * 设置请求参数
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch (req.action) {
		    case 117:
			    return setQuery(req);
		    case 151:
		    	return setQueryBuyNum(req);
			case 403:
			case 408:
				return setInquireStockAction(req);
			case 422:
				return setDirectRepaystock(req);
		    case 440:
		    	return setTouPiaoAction(req);
			case 7105:
		    	return setGuDongAccountQuery(req);
			case 460:
				return setEntrustStock(req);
			case 461:
			case 428:
			case 429:
				return setQueryBuyMaxNum(req);
			case 430:
				 return setTransfercollateralAction(req);
			default:
				return super.setData(req);
		}
	}
	
	/**
	 * Action 440 indexes m_aAccountList by m_nSelectIndex1. If the array is null or too short, the
	 * exception is logged and the fields after the code are not set.
	 */
	private byte[] setTouPiaoAction(Req req)
	{
		try
		{
			req.addFunction();
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Price", m_sTouPiaoPrice);
			req.SetString("Volume", m_sVolume);

		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Unlike the other list queries here, this one starts at position 0 and adds the credit
	 * account from Rc.curRZRQAccount.
	 */
	private byte[] setInquireStockAction(Req req){
		try{
			req.addFunction();//查询持仓
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 解析应答数据，父类会调用
	 * 
	 * @param req
	 *            请求对象
	 */
	@Override
	public synchronized void getData(Req req) throws Exception
	{
		switch(req.action)
		{
		case 117:
			getQueryStock(req);
			break;
		case 151://担保品划转
			getQueryBuyNum(req);
			// With direction index 1, a 151 answer is followed by a 403 holdings query.
			if(m_nSelectIndex2 == 1){
				createDanBaoHuaZhuan(2);
			}
			break;
		case 403://证券持仓数量
			getQueryInquireStock(req);
			break;
		case 408:
			getRZRQ_InquireDealEXAction(req);
			break;
		case 400:
		case 422:
		case 430:
		case 440:
		case 460:
			getEntrustStock(req);
			break;
		case 461:
			getQuerySurplusSecuritie(req);
			// The answer names the stock queried, which the order check needs (as the sibling
			// GeneralNewRzrq queryParse takes it).
			if (req.Ans.GetString("StockCode") != null)
				m_SuccStockCode = m_sStockCode;
			break;
		case 7105://股东帐号
			getQueryGuDongAccount(req);
			break;
		case 428:
		case 429:
			// Only for m_nGuiTaiType 0 or 2. A 429 answer on page 4026 or 1989 chains 151. On
			// other pages it chains 403, except on page 4025 with m_nGuiTaiType 0: page 4025 with
			// type 2 sends 403, page 4025 with type 0 sends nothing.
			if(req.action == 429 && (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2)){
				if(pageData.m_nPageType == 4026 || pageData.m_nPageType == 1989){
					createDanBaoHuaZhuan(0);
				}else if(pageData.m_nPageType != 4025 || Rc.cfg.m_nGuiTaiType == 2){
					createDanBaoHuaZhuan(2);
				}
			}
			// With a non-empty AccountList the answer becomes a stock list and the method returns
			// without refreshing. Otherwise the account index is reset, and an empty private data
			// also sends quote action 33 with m_bIsPriceToChangeCount set.
			if (Rc.cfg.IsDuliHqQuanShang()){
				String szAccountList = req.Ans.GetString("AccountList");
				if (!Pub.IsStringEmpty(szAccountList))
				{
					m_aStockList = record.getSelectStock(m_pLayoutBase, req);
					return;
				}
				
				m_nSelectIndex1 = 0;
				getQueryBuyMaxNum(req);
				if(Pub.IsStringEmpty(req.m_PrivateData)){
					Req request = new Req(33, Req.HQ, this);
					m_bIsPriceToChangeCount = true;
					request.IsBg = false;
					request.sendData();
				}
			}else{
				getQueryBuyMaxNum(req);
			}
			// For page 4025, except with these QuanShangID values or the IsGjscStyleHq style, the
			// maximum comes from the picked row. The bounds tests leave n_sMaxCount as parsed when
			// the index is out of range.
			if (pageData.m_nPageType == 4025 && Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602
					&& Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201
					&& Rc.cfg.QuanShangID != 2100 && Rc.cfg.QuanShangID != 2101
					&& Rc.cfg.QuanShangID != 1301 && Rc.cfg.QuanShangID != 1300
					&& Rc.cfg.QuanShangID != 1100 && Rc.cfg.QuanShangID != 2303
					&& !TztQuanShangIDCheck.IsGjscStyleHq()){
				if(pageData.m_pDwRect != null && pageData.m_pDwRect.length > m_nSelectIndex4 && pageData.m_pDwRect[0].length > m_nAmountIndex && m_nAmountIndex >= 0){
					// The max is taken from the selected row. pageData.m_pDwRect holds no header
					// row, so selected index 0 reads row 0.
					n_sMaxCount = pageData.m_pDwRect[m_nSelectIndex4][m_nAmountIndex];
				}
			}
			break;
		default:
			super.getData(req);
			return;
		}
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601 || Rc.cfg.QuanShangID == 1602){
			ChiChangRongQuan();
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	
	/**
	 * Parses the 117 answer. A MaxCount of 0 or less clears the maximum and leaves
	 * pageData.m_pDwRect as it was. m_nKYindex keeps its old value when the answer lacks kyindex.
	 */
	private boolean getQueryStock(Req req) throws Exception
	{
		m_nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
		int newvalue = req.Ans.GetInt("MaxCount");
		if (newvalue <= 0)
		{
			n_sMaxCount = "";
			return true;
		}
		String szGrid = req.Ans.GetString("Grid");
		if (szGrid == null)
			return true;
		
		m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
		if (m_nStockNameIndex == -1)
			m_nStockNameIndex = req.Ans.GetInt("StockName", -1);
		m_nKYindex = req.Ans.GetInt("kyindex", m_nKYindex);
		// Rows are split on character 13 and the first row is dropped, so a 4-row grid gives 3
		// rows. An empty grid makes the array size negative, and the catch then keeps the whole
		// grid.
		String[][] pRect = Req.parseDealInfo(szGrid, Req.CharCount(szGrid, 13));
		try
		{
			pageData.m_pDwRect = new String[pRect.length - 1][pRect[0].length];
			System.arraycopy(pRect, 1, pageData.m_pDwRect, 0, pRect.length - 1);
		}
		catch(Exception e)
		{
			pageData.m_pDwRect = pRect;
		}
		return true;
	}
	/**
	 * Only on page 4025 while no picker is pending. It queries holdings first (403), then debt
	 * (408), and once both strings are set the maximum is the smaller of the two, so holdings 500
	 * and debt 300 give 300. QuanShangID 2500 copies holdings into the debt string and uses
	 * holdings alone. Any value that does not parse gives "0".
	 */
	public void ChiChangRongQuan(){
		if(pageData.m_nPageType == 4025 && !m_bShowDialog){
			if(Pub.IsStringEmpty(m_sChiChangString)){//没有持仓查询过
				createReqChiCang();
			}else{
			if(Rc.cfg.QuanShangID == 2500){
					m_sRongQuanString = m_sChiChangString;
				}
				if(Pub.IsStringEmpty(m_sRongQuanString)){//没有融券查询过
					createReqRongQuanFuZhai();
				}else{
					try{
						int iChiChang = Integer.parseInt(m_sChiChangString);
						int iRongQuan = Integer.parseInt(m_sRongQuanString);
						if(Rc.cfg.QuanShangID == 2500){
							n_sMaxCount = "" + iChiChang;
						}else{
							if(iChiChang > iRongQuan){
								n_sMaxCount = "" + iRongQuan;
							}else{
								n_sMaxCount = "" + iChiChang;
							}
						}
					}catch(Exception e){
						n_sMaxCount = "0";
					}
				}
			}
		}
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		int action = req.action;
		// 418 answers with m_bShowLiuShuiHao are handled alone. Method 0 or a contract given as
		// private data shows the owed quantity, while no private data opens the contract list; the
		// rest of the refresh is skipped.
		if(action == 418 && m_bShowLiuShuiHao){
			if(m_nSelectIndex6 == 0){
				mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
			}else if(Pub.IsStringEmpty(req.m_PrivateData)){
				if(lsFuZaiDetail != null){
					ShowLiuShuiHaoDialog("选择流水号", action);
				}
			}else{
				if(mTextYingHuanShuLiangValue != null){
					mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
				}
			}
			return;
		}
		// Both account spinners are rebuilt on every refresh, which resets their selected
		// positions to 0.
		if(m_aAccountList != null){
			SetCurrencySpinner();
		}
		if(m_aGPAccountList != null && mSpinnerGPGDAccount != null
				&& (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2)){
			SetCurrencyGPSpinner();
		}
		switch(pageData.m_nPageType){
		case 1989:
		case 4060:
			mTextMaxCanBackValue.setText(n_sMaxCount);
			mTextDanBaoZhuanXinYongValue.setText(m_sStockName);
			if(m_JinEEditText != null){
				m_JinEEditText.setText(m_sTouPiaoPrice);
			}
			break;
		case 4025:
			// On page 4025 a pending picker takes the place of the maximum update; the dialog
			// answer comes back through DealDialogAction with this action.
			if(m_bShowDialog){
				if(pageData.m_pDwRect != null){
					ShowDialog(pageData.m_pDwRect, "请选择负债证券", action);
				}
				break;
			}
			if(m_tTextZhiJieHuanQuanHeYue != null){
				m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
			}
			if(mTextMaxCanBackValue != null){
				mTextMaxCanBackValue.setText(n_sMaxCount);
			}
			break;
		case 4026:
			// On page 4026 a 117 answer always opens the list, while a 403 answer opens it only
			// when the image click set m_bShowDialog; other answers just show n_sMaxCount.
			if(action == 117){
				m_bShowDialog = false;
				if(pageData.m_pDwRect != null){
					ShowDialog(pageData.m_pDwRect, "请选择划入担保品", action);
				}
			}else if(action == 403 && m_bShowDialog){
				m_bShowDialog = false;
				if(pageData.m_pDwRect != null){
					ShowDialog(pageData.m_pDwRect, "请选择划出担保品", action);
				}
			}else{
				mTextMaxCanBackValue.setText(n_sMaxCount);
			}
			break;
		case 4027:
			mTextMaxCanBackValue.setText(m_sMaxCanBackValue);
			break;
		default:
			break;
		}
		// The code is written back only when m_sStockCode is empty, so a valid typed code is never
		// overwritten here; the write itself triggers the text watcher.
		if(mStockCodeEditText != null && Pub.IsStringEmpty(m_sStockCode)){
			mStockCodeEditText.setText(m_sStockCode);
		}
		// The quantity box is reset to m_sVolume on every refresh, which replaces a typed quantity
		// that GoToTradeInfo has not yet read.
		if(mEditPayBackQuanCountValue != null){
			mEditPayBackQuanCountValue.setText(m_sVolume);
		}
		if(mStockNameTextView != null){
			mStockNameTextView.setText(m_sStockName);
		}
		if(mLiuShuiHaoValue != null && lsFuZaiDetail == null){
			mLiuShuiHaoValue.setText("");
		}
	}

	@Override
	protected void ShowLiuShuiHaoDialog(String sTitle, int nAction)
	{
		if(lsFuZaiDetail != null && lsFuZaiDetail.length > 0 && m_nLiuShuiHaoIndex >= 0
				&& m_nLiuShuiHaoIndex < lsFuZaiDetail[0].length){
			String[] arrLiuShuiHao = new String[lsFuZaiDetail.length];
			for(int i = 0; i < lsFuZaiDetail.length; i++){
				arrLiuShuiHao[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
			}
			new MyDialog(getContext(), m_pLayoutBase, nAction, sTitle, arrLiuShuiHao);
			resetDialog();
			return;
		}
		startDialog(901, "提示", "查无可用流水号", 1);
	}

	/**
	 * Unlike the 117 and 408 parsers, this keeps every grid row, including the first.
	 */
	protected boolean getQueryGuDongAccount(Req req) throws Exception
	{
		String szGrid = req.Ans.GetString("Grid");
		if (szGrid == null)
			return true;
		m_aGPAccountList = Req.parseDealInfo(szGrid, Req.CharCount(szGrid, 13));
		return true;
	}
	/**
	 * Parses the 151 answer. m_SuccStockCode is set even when MaxCount is 0 or less, and that is
	 * what lets GoToTradeInfo accept the code. With direction index 0 the maximum is cell [0][2]
	 * of the new account list.
	 */
	protected boolean getQueryBuyNum(Req req) throws Exception {// 查询买入数量
		String sTile = req.Ans.GetString("Title");
		if(sTile != null)
			m_sStockName = sTile;
		else
			m_sStockName = "";
		String sStockCode = req.Ans.GetString("StockCode");
		if(sStockCode != null){
			m_sStockCode = sStockCode;
		}
		m_SuccStockCode = m_sStockCode;
		int MaxCount = req.Ans.GetInt("MaxCount");
		if(MaxCount <= 0){
			n_sMaxCount = "";
			return true;
		}
		String szGrid = req.Ans.GetString("Grid");
		if(szGrid == null)
			return true;
		m_aGPAccountList = Req.parseDealInfo(szGrid, Req.CharCount(szGrid, 13));
		if( m_nSelectIndex2 == 0){
			n_sMaxCount = m_aGPAccountList[0][2];
		}
		return true;
	}
	/**
	 * For m_nGuiTaiType 2 with repayment method 1, the contract number shown in the contract row
	 * is sent as contactId.
	 */
	protected byte[] setDirectRepaystock(Req req) throws Exception
	{
		try
		{
			req.addFunction(); //现券直接还券
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Volume", m_sVolume);
			if (Rc.cfg.m_nGuiTaiType == 2 && m_nSelectIndex6 == 1) {
				if (mLiuShuiHaoValue != null && mLiuShuiHaoValue.getText() != null)
					req.SetString("contactId", mLiuShuiHaoValue.getText()
							.toString());
			}
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	@Override
	public void onbtnClicked(tztButtonClickStruct btnOclickStruct)
	{
		switch(btnOclickStruct.m_nAcrion){
		case 1104:
			GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(btnOclickStruct);
			break;
		}
	}
	
	@Override
	public void GoToTradeInfo()
	{
		m_sStockCode = mStockCodeEditText.getText().toString();
		m_sVolume = mEditPayBackQuanCountValue.getText().toString();
		if (Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_sStockCode))
        {
            startDialog(901, record.m_sDialogTitle, "\u60A8\u597D\uFF0C\u8BF7\u8F93\u5165\u4EE3\u7801\u3001\u4EF7\u683C\u53CA\u6570\u91CF\u7B49\u4FE1\u606F\u3002", 3);
            return;
        }
		
		if(Pub.IsStringEmpty(m_sStockCode)){
			startDialog(901, record.m_sDialogTitle, "请输入证券代码!", 3);
			return;
		}
		if(!Pub.IsNumLetter(m_sStockCode)){
			startDialog(901, record.m_sDialogTitle, "证券代码有误!", 3);
			return;
		}
		if(!Pub.IsIntFormat(m_sVolume, true)){
			m_sVolume = "";
			startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入!", 3);
			return;
		}
		
		record.CloseSysKeyBoard();
		
		// The first account list gives the account shown. Pages 4060 and 1989 use the second list
		// instead when m_nSelectIndex3 is within its length.
		String szGenDongAccount = "";
		if(m_aAccountList != null && m_aAccountList.length > 0)
			szGenDongAccount = m_aAccountList[m_nSelectIndex1][0];
		
		if(pageData.m_nPageType == 4060 || pageData.m_nPageType == 1989){
			if(m_aGPAccountList != null && m_aGPAccountList.length > m_nSelectIndex3)
				szGenDongAccount = m_aGPAccountList[m_nSelectIndex3][0];
		}
		if(pageData.m_nPageType == 4060){
			if(m_JinEEditText != null){
				m_sTouPiaoPrice = m_JinEEditText.getText().toString();
				if(!Pub.IsFloatFormat(m_sTouPiaoPrice, true)){
					startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入!", 3);
					return;
				}
			}
		}
		
		String pTip = "";
		// The dialog is opened with the page type as its code, which DealDialogAction matches to
		// submit; page types outside these cases return without a dialog.
		switch (pageData.m_nPageType) {
		case 4060:
			pTip = pageData.m_sTitle + "\r\n委托账号：" + szGenDongAccount + "\r\n证券代码："
			+ m_sStockCode + "\r\n证券名称：" + m_sStockName + "\r\n"
			+ "投票价格：" + m_sTouPiaoPrice
			+ "\r\n委托数量：" + m_sVolume + "\r\n是否同意发出该笔委托?";
			startDialog(pageData.m_nPageType, "", pTip, 0);
			return;
			
		case 1989:
		case 4025:
		case 4026:
		case 4027:
			pTip = pageData.m_sTitle + "\r\n股东账号：" + szGenDongAccount + "\r\n证券代码："
			+ m_sStockCode + "\r\n证券名称：" + m_sStockName + "\r\n委托数量："
			+ m_sVolume+ "\r\n是否同意发出该笔委托?";
			startDialog(pageData.m_nPageType, "", pTip, 0);
			return;
			
		default:
			return;
		}
		
	}
	@Override
	protected void setStockValue(int i){
		m_sPrice = "";
		n_sMaxCount = "";
		if(pageData.m_pDwRect != null && pageData.m_pDwRect.length > i && pageData.m_pDwRect[0].length > m_nStockCodeIndex){
			if(mStockCodeEditText != null){
				String szStockCode = pageData.m_pDwRect[i][m_nStockCodeIndex];
				mStockCodeEditText.setText(szStockCode);
			}
			if(mStockCodetxt != null){
				mStockCodetxt.setText("(" + pageData.m_pDwRect[i][m_nStockCodeIndex] + ") " + pageData.m_pDwRect[i][m_nStockNameIndex]);
				mStockCodetxt.setTextColor(Pub.BlackColor);
			}
		}
		repaint();
	}
	
	@Override
	public void DealDialogAction(int nExeCode, int nSelectIndex, String sMsg) {
		m_bShowDialog = false;
		switch(nExeCode){
		case 901:
			return;
		case 909:
			m_nSelectIndex1 = nSelectIndex;
			setCurAccount(m_nSelectIndex1);
			return;
		case 117:
		case 403:
			m_nSelectIndex4 = nSelectIndex;
			setStockValue(m_nSelectIndex4);
			// With m_nGuiTaiType 2 the maximum comes from column m_nKYindex of the chosen row, and
			// the refresh is forced with a new empty Req.
			if(Rc.cfg.m_nGuiTaiType == 2)
			{
				n_sMaxCount = pageData.m_pDwRect[m_nSelectIndex4][m_nKYindex];
				doDealAfterGetData(new Req());
			}
			return;
		case 408:
			m_nSelectIndex4 = nSelectIndex;
			setStockValue(m_nSelectIndex4);
			return;
		// With method 0 only the code is filled in. With method 1 the contract number and owed
		// quantity are filled too, and a foreground 418 is sent with the contract number as
		// private data.
		case 418://选择流水号
			if(m_bShowLiuShuiHao){
				if(m_nSelectIndex6 == 0){
					m_nSelectIndex4 = nSelectIndex;
					if(lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex){
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					}
				}else{
					m_nSelectIndex4 = nSelectIndex;
					if(lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex){
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					}
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
					if(lsFuZaiDetail != null && lsFuZaiDetail.length > 0
							&& lsFuZaiDetail[m_nSelectIndex4].length > m_nHKKYindex){
						mTextYingHuanShuLiangValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nHKKYindex]);
					}
					Req req = new Req(418, Req.TRADE, this, 1);
					req.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
					req.IsBg = false;
					req.sendData();
				}
			}
			break;
		default:
			break;
		}
		if(nSelectIndex == 23)
		{
			switch (nExeCode) {
			case 1989:
			case 4060:
			case 4025:
			case 4026:
			case 4027:
				m_bDataPrepared = true;
				createReq(false);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Does nothing for an empty code. Type 1 clears the maximum and quantity and sends 429, type 2
	 * clears the maximum and sends 403, and type 0 sends 151. Any other type sends nothing but
	 * still sets m_bHaveSending.
	 */
	public void createDanBaoHuaZhuan(int nType){
		if(Pub.IsStringEmpty(m_sStockCode))
			return;
		m_bHaveSending = true;
		Req req = null;
		switch(nType){
		case 1:
			n_sMaxCount="";
			if(mEditPayBackQuanCountValue != null){
				mEditPayBackQuanCountValue.setText("");
			}
			req = new Req(429, Req.TRADE, this, 1);
			break;
		case 2:
			n_sMaxCount="";
			req = new Req(403, Req.TRADE, this, 1);//查询持仓
			break;
		case 0:
			req = new Req(151, Req.TRADE, this, 9);
			break;
		}
		if(req != null){
			req.IsBg = false;
			req.sendData();
		}
	}
	@Override
	public void ClearCodeInfo(){
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		InitStockCanvas();
		m_aGPAccountList = new String[0][0];
		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
			m_sRongQuanString = "";
		}
		if (m_aAccountList != null)
			SetCurrencySpinner();
        if (m_aGPAccountList != null)
            SetCurrencyGPSpinner();
        if(m_tTextZhiJieHuanQuanHeYue != null){
        	m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
        }
        mTextMaxCanBackValue.setText(n_sMaxCount);
        if(mEditPayBackQuanCountValue != null)
        	 mEditPayBackQuanCountValue.setText(m_sVolume);
	}
	@Override
	public boolean ClearTradeData(int nClearType, int errorNo, int request){
		boolean getData = super.ClearTradeData(nClearType, errorNo, request);
		if(getData){
			m_sStockCode = "";
				m_sPrice = "";
			
			m_sVolume = "";
			m_sTouPiaoPrice = "";
			pageData.m_pDwRect = null;
			InitStockCanvas();
			m_aGPAccountList = new String[0][0];
			if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
				m_sRongQuanString = "";
			}
			m_pCallBack.getActivity().runOnUiThread(new Runnable(){
				public void run(){
			        if (m_aAccountList != null)
						SetCurrencySpinner();
			        if (m_aGPAccountList != null)
			            SetCurrencyGPSpinner();
				}
			});
			
			Req req = null;
			try{
				req = new Req(0, Req.HQ, null);
				dealAfterGetData(req);
			}catch(Exception e){}
		}
		return getData;
	}
	@Override
	public void SetReqErrorMsg(String szMsg, int nType, Req req)
	{
		if(m_bHaveSending)
			sendData(false,true,100);
		switch(req.errorNo)
		{
		default:
			if(!Pub.IsStringEmpty(szMsg)){
				if(req.errorNo < 0){
					ClearTradeData(2,req.errorNo, req.action);
					startDialog(903, "", szMsg, 3);
				}else{
					showErrorMessage(szMsg, nType);
				}
			}
			return;
		}
	}
	
	@Override
	public boolean getRZRQ_InquireDealEXAction(Req req) throws Exception{
		try{
			m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
			m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
			m_nAmountIndex = req.Ans.GetInt("debitamountindex", -1);
			if(m_nStockNameIndex == -1) m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
			if(m_nAmountIndex == -1) m_nAmountIndex = req.Ans.GetInt("stocknumindex", -1);
			if(m_nStockCodeIndex == -1) m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);
			m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex",req.Ans.GetInt("FZLSHIndex"));
			m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("TotalSQJE"));
		}catch(Exception e){

		}
		// queryParse1 first sets pageData.m_pDwRect to null. It stays null when MaxCount is negative, the
		// grid is missing, or isDwRectError returns false.
		boolean getData = queryParse1(req);
		//信用证券余额
		if(pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0 && m_nAmountIndex > -1 && m_nAmountIndex < pageData.m_pDwRect[0].length){
			for(int i = 0; i < pageData.m_pDwRect.length; i++){
				if(pageData.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode))
				m_sRongQuanString = pageData.m_pDwRect[i][m_nAmountIndex];
			}
		}
		if(Pub.IsStringEmpty(m_sRongQuanString))
		{
			m_sRongQuanString = "0";
		}
		return getData;
	}
	/**
	 * Unlike getQueryStock, the grid is split on character 10. The rows are kept only when
	 * isDwRectError returns true, and the first row is dropped.
	 */
	public boolean queryParse1(Req req) throws Exception{
		pageData.m_pDwRect = null;
		// pageData.m_nMaxCount is updated only for non-negative counts.
		int nOldReqCount = req.Ans.GetInt("MaxCount");

		if (nOldReqCount < 0)
			return true;
		pageData.m_nMaxCount = nOldReqCount;
		
		String szGrid = req.Ans.GetString("Grid");
		if(szGrid == null)
			return true;
		
		String[][] pRect = Req.parseDealInfo(szGrid, Req.CharCount(szGrid, 10));
			if (pRect == null)
		        return true;
		if(!isDwRectError(pRect, false))
			return true;
		try
		{
			pageData.m_pDwRect = new String[pRect.length - 1][pRect[0].length];
			System.arraycopy(pRect, 1, pageData.m_pDwRect, 0, pRect.length - 1);
		}
		catch(Exception e)
		{
			pageData.m_pDwRect = pRect;
		}
		return true;
	}
	@Override
	public void SetReqDwRect(String[][] DwRect, int nSelectIndex, int nAmountIndex){
		pageData.m_pDwRect = null;
		pageData.m_pDwRect = DwRect.clone();
		m_nSelectIndex4 = nSelectIndex;
		m_nAmountIndex = nAmountIndex;
	}
	@Override
	public void SetTextChanged(final tztEditText editview){
		editview.addTextChangedListener(new TextWatcher(){
			public void onTextChanged(CharSequence s, int start, int before, int count){
				String sText = editview.getText().toString();
				if(editview == mStockCodeEditText){//证券代码
					if(mStockCodetxt != null){
						mStockCodetxt.setText(sText);
					}
					if(Pub.IsNumLetter(sText)){
						m_sStockCode = sText;
						if(sText.length() >= 6){
							//请求数据
							m_bDataPrepared = false;
							createReq(false);
							record.CloseSysKeyBoard();
							m_sChiChangString = "";
							m_sRongQuanString = "";
							StartRefreshStock();
						}else if(sText.length()< 6){
							CancelRefreshStock();
							//清空界面数据
							ClearCodeInfo();
						}
					}else{
						// Invalid text leaves m_sStockCode at its previous value; at six or more
						// characters it only shows a dialog and skips RefreshLayout.
						if(sText.length() >= 6){
							startDialog(901, record.m_sDialogTitle, "请输入正确的代码!", 1);
							return;
						}
						//清空界面数据
						ClearCodeInfo();
					}
				    RefreshLayout();
				}
			}
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});
	}
	@Override
	public void SetReqStockCode(){
	}
	
	/**
	 * The index is reset to 0 before the null check, and the new listener keeps m_nSelectIndex1
	 * equal to the chosen position; the list is column 0 of each account row.
	 */
	public void SetCurrencySpinner()
	{
		m_nSelectIndex1 = 0;
		if(m_aAccountList == null)
			return;
		ArrayList list = new ArrayList();
		for (int i = 0; i < m_aAccountList.length; i++)
		{
			list.add(m_aAccountList[i][0]);
		}
		ArrayAdapter array = new ArrayAdapter(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
		array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerGDAccount.setVisibility(View.GONE);//设置为不可见
		mSpinnerGDAccount.setAdapter(array);
		mSpinnerGDAccount.setSelection(0);
		mSpinnerGDAccount.setVisibility(View.VISIBLE);
		mSpinnerGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterview, View view,int index, long id) {
				mSpinnerGDAccount.getSelectedItem().toString();
				m_nSelectIndex1 = index;
			}
			public void onNothingSelected(AdapterView<?> adapterview) {
			}
		});
	}
	/**
	 * An empty or null list returns after resetting m_nSelectIndex3 and leaves the spinner's
	 * previous adapter in place.
	 */
	public void SetCurrencyGPSpinner(){	
		m_nSelectIndex3 = 0;
		if(m_aGPAccountList == null || m_aGPAccountList.length < 1) {
		    return;
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < m_aGPAccountList.length; i++)
		{
			list.add(m_aGPAccountList[i][0]);
		}
		ArrayAdapter array = new ArrayAdapter(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
		array.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerGPGDAccount.setAdapter(array);
		mSpinnerGPGDAccount.setSelection(0);
		mSpinnerGPGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterview, View view,int index, long id) {
				mSpinnerGPGDAccount.getSelectedItem().toString();
				m_nSelectIndex3 = index;
			}
			public void onNothingSelected(AdapterView<?> adapterview) {
			}
		});
	}
	@Override
	protected byte[] setEntrustStock(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StockCode", m_sStockCode);
			req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			req.SetString("Direction", "");
			req.SetString("Price","");
			req.SetString("Volume", m_sVolume);
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Action 151 asks for up to 100 rows from position 1 and passes the needCheck value unchanged.
	 */
	protected byte[] setQueryBuyNum(Req req) throws Exception{
		try{
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("NeedCheck", needCheck);
		}catch(Exception e){
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		return null;
	}
	@Override
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> adapterview, View view,
			int index, long id) {
		m_nSelectIndex6 = index;
		mLiuShuiHaoLayout
				.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
		if (m_nSelectIndex6 == 1) {
			lsFuZaiDetail = null;
			mStockCodeEditText.setVisibility(View.VISIBLE);
			mStockNameTextView.setVisibility(View.VISIBLE);
			if (mStockCodetxt != null)
				mStockCodetxt.setVisibility(View.GONE);
		} else {
			mStockNameTextView.setVisibility(View.GONE);
			if (mStockCodetxt != null) {
				mStockCodeEditText.setVisibility(View.GONE);
				mStockCodetxt.setVisibility(View.VISIBLE);
			}
		}
		try
		{
			if (m_nSelectIndex6 == 1 && lsFuZaiDetail != null)
				DealDialogAction(418, 0, "");
			else
				mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
			
		} 
		catch (Exception e)
		{
		}
	}
}
