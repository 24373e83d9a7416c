/*
 * Builds and runs a cash repayment form. It shows a currency row, the available balance, the
 * amount due and an editable repayment amount. When Rc.cfg.m_nGuiTaiType is 2 it also adds a
 * repayment-mode spinner and a contract-number picker. Requests are told apart by action code:
 * setData fills each outgoing request, getData parses each answer, and then dealAfterGetData,
 * initData and repaint update the screen. For page type 4024 the first createReq sends the balance
 * query 406, and also 445 for counter type 2; GoToTradeInfo checks the amount and raises a confirm
 * dialog, after which DealDialogAction sends the repayment 421, whose answer re-arms and reruns
 * the queries through the flags m_bReqData and m_bDataPrepared.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztRelativeLayout;
import cn.zalravel.tool.widget.tztSpinner;
import cn.zalravel.tool.widget.tztTextView;

import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * A LayoutBase page whose state is split between the view fields below and pageData, which holds
 * the parsed balance answer in m_pDwRect (row 0 is the header, row 1 the data).
 */
public class TztTradeRZRQZhijieToMoney extends LayoutBase {
	private LinearLayout mLayoutCurrency;					//币种
	private TextView mTextTitle;
	private TextView mTextCurrency;
	private TextView mTextCanUseMoneyValue;					//可用余额

	private LinearLayout mLayoutCanUseMoney;				//可用余额
	private TextView mTextCanUseMoney;
	private TextView mTextPayBackToMoney;					//需还款额
	private TextView mTextPayBackToMoneyValue;
	private TextView mTextPayBackToMoneyDecimal;
	private TextView mTextSurePayBackMoney;					//确认偿还金额
	private EditText mEditSurePayBackMoneyValue;
	private TextView mTextSurePayBackMoneyDecimal;

	private LinearLayout mLayoutPayBackToMoney;				//需还款额
	private Spinner mSpinnerCurrency;
	private LinearLayout mLayoutSurePayBackMoney;		//确认还款额	
	public String strlable = "";

	/**
	 * Rows of the latest 445 answer without its header row, and in one case with some rows
	 * filtered out. Row i here is item i of the contract dialog built by ShowLiuShuiHaoDialog, so
	 * DealDialogAction uses the picked id directly as a row index.
	 */
	protected String[][] lsFuZaiDetail;

	/**
	 * Column indexes into the 406 balance answer; -1 means no answer has named that column yet.
	 * Except ZJHKIndex, each is read only while still -1, so the first answer that names a column
	 * fixes it.
	 */
	int DBBLIndex = -1;
	int FZZJEIndex = -1;
	int FZJEIndex = -1;
	int FZLXIndex = -1;
	int ZJHKIndex = -1;
	int RZRQIndex = -1;

	/**
	 * Currency code and name columns, cached the same way; getMoneyType and SetCurrencySpinner
	 * fall back to defaults while they stay -1.
	 */
	int MoneyTypeIndex = -1;
	int MoneyNameIndex = -1;

	/**
	 * Set by GoToTradeInfo once the entered amount passes its checks. While true, createReq sends
	 * the repayment 421; DealDialogAction clears it after sending.
	 */
	public boolean m_bDataPrepared = false;
	
	/**
	 * True means the next createReq for page 4024 sends the queries rather than the repayment.
	 * createReq clears it, and the 421 answer sets it again so the balances reload.
	 */
	private boolean m_bReqData = true;
	protected LinearLayout mHuanKuanFangShiLayout;							//还款方式控件组
	protected TextView mHuanKuanFangShiLable;
	protected tztSpinner mHuanKuanFangShiSpinner;
	
	protected LinearLayout mLiuShuiHaoLayout;
	protected TextView mLiuShuiHaoLable;
	protected TextView mLiuShuiHaoValue;	
	protected int m_nHKKYindex = 0;
	/**
	 * Contract number and amount pairs from the 417 answer; while non-empty, a click on the
	 * contract row lists these instead of querying again.
	 */
	ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();

	/**
	 * Amount column shown as amount due for a picked contract, and the contract number column;
	 * both are read from the 445 answer.
	 */
	protected int m_nShangQianIndex;
	protected int m_nLiuShuiHaoIndex;
	protected int m_nLshStockNameIndex = 1;
	protected int m_nLshStockCodeIndex = 0;
	protected String m_nYingHuanShuLiang = "";			//查询到的现金可还数量（需还金额）
	private String[][] aDwRect194;						//保存查询的资金金额			
	
	private Button mButtonPayBackToMoney;
	

	/**
	 * 初始化构造函数,不允许调用缺省构造函数
	 * 构造函数包括设置默认属性字体标题等
	 * @param activity
	 * @param preLayout
	 * @param nPageType
	 * @param field
	 */
	public TztTradeRZRQZhijieToMoney(Activity activity,
			tztRelativeLayout.RootContainerCallBack preLayout, int nPageType, CRect field) {
		super(activity, preLayout, field,nPageType,true);
		setGravity(Gravity.LEFT);
		m_nSelectIndex1 = 0;		//当前选择的币种为0
		m_nSelectIndex2  =0;
		// Must be set before setTitle, which picks the default title from the page type.
		pageData.m_nPageType = nPageType;		//指定页面类型
		setTitle();
	}
//	选择指定还款方式
	public void AddHuanKuanFangShiSpinner(){
		String sLable = "";
		switch(pageData.m_nPageType){
		case 4005:
			sLable = "还券";
			break;
		case 4025:
			sLable = "还券";
			break;
		case 4006:
		case 4024:
			sLable = "还款";
			break;
		}
		boolean bLayoutDirection = Rc.cfg.IsPhone;
		mHuanKuanFangShiLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone?2:0);
		mHuanKuanFangShiLayout.setPadding(mHuanKuanFangShiLayout.getPaddingLeft(), 0, mHuanKuanFangShiLayout.getPaddingRight(), 0);
		mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());

		mHuanKuanFangShiLable = newTextView(sLable+"方式", 
				Color.WHITE,record.m_nMainFont,record.Dip2Pix(80), 0);

		mHuanKuanFangShiSpinner = newSpinner("选择"+sLable+"方式");
		mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
		mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(45));
		
		ArrayList<String> spinnerList = new ArrayList<String>();
		spinnerList.add("系统自动顺序"+sLable);
		spinnerList.add("指定合约"+sLable);
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(),
				Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
				spinnerList);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mHuanKuanFangShiSpinner.setAdapter(spinnerAdapter);
		mHuanKuanFangShiSpinner.setSelection(0);
		mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);

		mHuanKuanFangShiLayout.addView(mHuanKuanFangShiLable);
		mHuanKuanFangShiLayout.addView(mHuanKuanFangShiSpinner);
	}
	/**
	 * Forwards picks to onHuanKuanBianHaoItemSelected; clearing the selection does nothing.
	 */
	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			onHuanKuanBianHaoItemSelected(adapterView, view, position, id);
		}
		public void onNothingSelected(AdapterView<?> parent) {
		}		
	};
	/**
	 * Builds the contract row as a clickable text view styled like a spinner, not a real Spinner.
	 * Its text holds the picked number, and setRZRQ_DirectRepayMoney reads it back, skipping it
	 * while it still shows the placeholder text.
	 */
	public void AddLiuShuiHaoSpinnerView(){
		//流水号spinnerView
		boolean bLayoutDirection = Rc.cfg.IsPhone;
		mLiuShuiHaoLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone?2:0);
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
	

		mLiuShuiHaoLable = newTextView("流水号       ", 
				Color.WHITE,record.m_nMainFont,record.Dip2Pix(80), 0);
		
		mLiuShuiHaoValue = newTextView("点击选择流水号", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.FILL_PARENT, 0);
		mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mLiuShuiHaoValue.setGravity(Gravity.CENTER);
		mLiuShuiHaoValue.setPadding(-m_nBorderPadding, 0,0, m_nBorderPadding);
		mLiuShuiHaoValue.setOnClickListener(m_LiuShuiHaoListener);
		mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
		mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
		mLiuShuiHaoValue.setText("点击选择流水号");
		mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, record.Dip2Pix(45)));
		
		mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);		
		mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
	}
	/**
	 * Quick repeat taps on a tztTextView are dropped. With cached 417 pairs, their numbers are
	 * listed in a dialog with action 920. Otherwise a foreground 445 query is sent without the
	 * no-dialog marker, so its answer can open the contract dialog in doDealAfterGetData when the
	 * designated mode is active.
	 */
	protected android.view.View.OnClickListener m_LiuShuiHaoListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			if (v instanceof tztTextView) {
				tztTextView currentView = (tztTextView) v;
				if (currentView.isFastDoubleClick()) {
					return;// 快速双击不处理
				}
			}
			if (lsLiuShuiHao != null && lsLiuShuiHao.size() > 0) {
				String[] strDigits = new String[lsLiuShuiHao.size()];
				for (int i = 0; i < lsLiuShuiHao.size(); i++) {
					strDigits[i] = lsLiuShuiHao.get(i)[0];
				}
				new MyDialog(getContext(), m_pLayoutBase,
						920, "选择流水号", strDigits);
				resetDialog();
			} else {
				Req req = new Req(445, Req.TRADE, TztTradeRZRQZhijieToMoney.this, 1);
				req.IsBg = false;
				req.sendData();
			}
		}
	};
//	选择指定还款方式
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> adapterView,
			View view, int position, long id) {
		// Position 1 shows the contract row and, once 445 rows exist, preselects the first
		// contract through DealDialogAction(445, 0, ...), which also sets the amount due from that
		// row. Any other position hides the row and shows the total from the 445 answer.
		// mLiuShuiHaoLayout must already exist, which onInit ensures before its own call with
		// position 0.
		m_nSelectIndex6 = position;
		mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? VISIBLE : GONE);
		try{
			if(m_nSelectIndex6==1&&lsFuZaiDetail!=null){
				//默认选中第一条合约
				final int dialogCode=0;
					DealDialogAction(445, dialogCode, "");
			}else{
				mTextPayBackToMoneyValue.setText(m_nYingHuanShuLiang);
			}
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	@Override
	public void onInit() {
		// Removes existing children first, so a repeated call rebuilds the page rather than
		// stacking rows; the title row is added only on non-phone layouts.
		this.removeAllViews();		
		if (!Rc.cfg.IsPhone) {
			mTextTitle = newTopTextView(pageData.m_sTitle);			
			addView(mTextTitle);
		}
		
		
		//币种
		mLayoutCurrency = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
		mLayoutCurrency.setId(mLayoutCurrency.hashCode());
		mTextCurrency = newTextView("币种",Color.WHITE, record.m_nMainFont, record.Dip2Pix(80),
				0);
		mTextCurrency.setId(mTextCurrency.hashCode());
		mSpinnerCurrency = newSpinner("选择币种");
		mSpinnerCurrency.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerCurrency.setMinimumHeight(record.Dip2Pix(45));
		mSpinnerCurrency.setId(mSpinnerCurrency.hashCode());
		mLayoutCurrency.addView(mTextCurrency);		
		mLayoutCurrency.addView(mSpinnerCurrency);
		
		
		//可用余额		
		mLayoutCanUseMoney = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		mLayoutCanUseMoney.setId(mLayoutCanUseMoney.hashCode());
		mTextCanUseMoney = newTextView("可用余额", Color.WHITE, record.m_nMainFont, record.Dip2Pix(80), 0);
		mTextCanUseMoney.setId(mTextCanUseMoney.hashCode());
		mTextCanUseMoneyValue = newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.FILL_PARENT,0);
		mTextCanUseMoneyValue.setId(mTextCanUseMoneyValue.hashCode());
		mTextCanUseMoneyValue.setTextColor(Pub.fontColor);
		mLayoutCanUseMoney.addView(mTextCanUseMoney);
		mLayoutCanUseMoney.addView(mTextCanUseMoneyValue);
				
		//需还金额					
		mLayoutPayBackToMoney = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		mLayoutPayBackToMoney.setId(mLayoutPayBackToMoney.hashCode());
		mTextPayBackToMoney = newTextView("需还款额", Color.WHITE, record.m_nMainFont, record.Dip2Pix(80), 0);
		mTextPayBackToMoney.setId(mTextPayBackToMoney.hashCode());

		TextView textPayBackBandValue = null;
		// For QuanShangID 1400 the due value gets a fixed width of body width minus 190 dip, and
		// an 80 dip button is added after the unit label.
		if(Rc.cfg.QuanShangID == 1400){
			textPayBackBandValue = newTextView("", Color.WHITE, record.m_nMainFont, GetBodyWidth()-record.Dip2Pix(190), 0);
		}
		else{
			textPayBackBandValue = newTextView("", Color.WHITE, record.m_nMainFont, ViewGroup.LayoutParams.FILL_PARENT, 0);
		}
		mTextPayBackToMoneyValue = textPayBackBandValue;
		mTextPayBackToMoneyValue.setId(mTextPayBackToMoneyValue.hashCode());
		mTextPayBackToMoneyValue.setTextColor(Pub.fontColor);
		mTextPayBackToMoneyDecimal = newTextView("元", Color.WHITE, record.m_nHqFont, m_nBorderPadding*3, 0);
		mTextPayBackToMoneyDecimal.setId(mTextPayBackToMoneyDecimal.hashCode());
		mLayoutPayBackToMoney.addView(mTextPayBackToMoney);
		mLayoutPayBackToMoney.addView(mTextPayBackToMoneyValue);
		mLayoutPayBackToMoney.addView(mTextPayBackToMoneyDecimal);
		if(Rc.cfg.QuanShangID == 1400){
			mButtonPayBackToMoney = new Button(getContext());
			mButtonPayBackToMoney.setBackgroundColor(Pub.getColor(getContext(), "tzt_traderzrq_zjhk_bgcolor"));
			mButtonPayBackToMoney.setTextColor(Color.WHITE);
			mButtonPayBackToMoney.setText("全部");
			mButtonPayBackToMoney.setId(mButtonPayBackToMoney.hashCode());
			LinearLayout.LayoutParams buttonPayBackParams = new LinearLayout.LayoutParams(record.Dip2Pix(80), record.Dip2Pix(40));
			mButtonPayBackToMoney.setLayoutParams(buttonPayBackParams);
			mButtonPayBackToMoney.setGravity(Gravity.CENTER_VERTICAL);
			// Copies whatever the due field currently shows into the amount input, so it follows
			// the last chosen contract or total.
			mButtonPayBackToMoney.setOnClickListener(new android.view.View.OnClickListener(){
				public void onClick(View s) {
					String PayBackBandValue = mTextPayBackToMoneyValue.getText().toString();
					mEditSurePayBackMoneyValue.setText(PayBackBandValue);
				}
			});
			mLayoutPayBackToMoney.addView(mButtonPayBackToMoney);
		}
		
		//确认还款金额
		
		boolean bLayoutDirection = Rc.cfg.IsPhone;
		mLayoutSurePayBackMoney = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), Rc.cfg.IsPhone?2:0);
		mLayoutSurePayBackMoney.setId(mLayoutSurePayBackMoney.hashCode());
		mTextSurePayBackMoney = newTextView("还款额", Color.WHITE, record.m_nMainFont, record.Dip2Pix(80), 0);
		mTextSurePayBackMoney.setId(mTextSurePayBackMoney.hashCode());
		mEditSurePayBackMoneyValue = newEditText("输入金额", ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mEditSurePayBackMoneyValue.setId(mEditSurePayBackMoneyValue.hashCode());
		// Limits the keyboard to digits with a decimal point; GoToTradeInfo still checks the
		// format before confirming.
		mEditSurePayBackMoneyValue.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
		mTextSurePayBackMoneyDecimal = newTextView("元", Color.WHITE, record.m_nMainFont, m_nBorderPadding*3, 0);
		mTextSurePayBackMoneyDecimal.setId(mTextSurePayBackMoneyDecimal.hashCode());
		mLayoutSurePayBackMoney.addView(mTextSurePayBackMoney);
		mLayoutSurePayBackMoney.addView(mEditSurePayBackMoneyValue);
		mLayoutSurePayBackMoney.addView(mTextSurePayBackMoneyDecimal);
		
		// Counter type 2 places the mode and contract rows above the others. The call with
		// position 0 hides the contract row and fills the due field from m_nYingHuanShuLiang,
		// which is empty until a 445 answer arrives.
		if(Rc.cfg.m_nGuiTaiType == 2){
			AddHuanKuanFangShiSpinner();
			addView(mHuanKuanFangShiLayout);
			AddLiuShuiHaoSpinnerView();
			mLiuShuiHaoLable.setText("合约编号");
			addView(mLiuShuiHaoLayout);
			onHuanKuanBianHaoItemSelected(null, null, 0, 0);
		}
		
		addView(mLayoutCurrency);
		addView(mLayoutCanUseMoney);
		addView(mLayoutPayBackToMoney);
		addView(mLayoutSurePayBackMoney);
		
		setToolBar();
	}
	
	@Override
	public void createReq(boolean bBackGround)
	{
		Req req = null;
		// Records that this page has sent a request; SetReqErrorMsg checks this flag.
		this.m_bHaveSending = true;
		if(pageData.m_nPageType == 4024)
		{
			// Builds the views first if onInit has not run yet, because the answers write into
			// them.
			if (mLayoutCurrency==null) {
				onInit();
			}
			// On the first call, and after each 421 answer, this sends 406 and, for counter type
			// 2, a 445 query tagged "nodialog" so its answer does not open the contract dialog. It
			// then returns, skipping the shared send at the end.
			if(m_bReqData)
			{
				m_bReqData = false;
				req = new Req(406, Req.TRADE, this,1);
				req.IsBg = bBackGround;
				req.sendData();
				if(Rc.cfg.m_nGuiTaiType == 2){
					req = new Req(445, Req.TRADE, this, 1);
					req.m_PrivateData = "nodialog";//不弹出流水号对话框
					req.IsBg = bBackGround;
					req.sendData();
				}
				return;
			}
			else if(m_bDataPrepared)
			{
				// Reached only after GoToTradeInfo accepted an amount. With neither flag set, req
				// stays null and nothing is sent.
				req = new Req(421, Req.TRADE, this,1);
			}
		}
		if (req!=null) {
			req.IsBg = bBackGround;
			req.sendData();
		}
		
	}
	
	@Override
	public void setTitle(){
		// An empty title is taken from the PARAM_TITLE setting. If that is empty too, page 4024
		// gets one of two default titles depending on whether QuanShangID is in the listed set,
		// and other page types keep an empty title.
		if(pageData.m_sTitle == null || pageData.m_sTitle.equals(""))
		{
			pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);//取设置值
			if (pageData.m_sTitle == null || pageData.m_sTitle.equals("")) {
				if (pageData.m_nPageType == 4024) {
					if(Rc.cfg.QuanShangID == 2200||
							Rc.cfg.QuanShangID == 2201||
							Rc.cfg.QuanShangID == 2000||
							Rc.cfg.QuanShangID == 1400 ||
							Rc.cfg.QuanShangID == 2001||
							Rc.cfg.QuanShangID == 3300
							
							){
						pageData.m_sTitle = "现金还款";
					}
					else
					pageData.m_sTitle = "直接还款";
				}
			}
		}
		setSelfTitle();
	}
	
	public void setSelfTitle(){	
		setTitle(pageData.m_sTitle, "","");
	}

	@Override
	public void setToolBar(){
		String sType = "";
			switch(pageData.m_nPageType){
			case 4024://直接还款（信用）
				sType = "traderzrqzhijietomoneybar";
				break;
			default:break;
			}			
		// Page types other than 4024 look up an empty key here.
		String sToolbar = Rc.getMapValue().get(sType, 6);
		m_arrButton = Pub.SplitStr2Array(sToolbar);
			
		setToolBar(null,m_arrButton);
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		// Each helper only adds fields to req and returns null; actions without a case here also
		// return null.
		switch (req.action) {
		case 445:
			return setQuery445(req); 
		case 417:
			return setRZRQ_InquireEntrust(req); 
		case 421:
			return setRZRQ_DirectRepayMoney(req);
		case 406:
			return setRZRQ_InquireBalance(req);
		case 194:
			return setSearchAvailableMoney(req);
		}
		return null;
	}


	@Override
	public synchronized void getData(Req req) throws Exception {
		// bSuc stays true for 417 and 421, whose handler results are not stored. A false from 406
		// (no rows) skips dealAfterGetData, initData and repaint, and any other action returns at
		// once.
		boolean bSuc = true;
		switch (req.action) {
		case 445:
			bSuc = getRZRQ_InquireDealEXAction418(req); 
			break;
		case 417:
			getRZRQ_InquireDealEXAction(req); 
			break;
		case 421:
			getRZRQ_DirectRepayMoney(req); 
			// Re-arms the queries so the balances reload after a repayment: createReq(true) then
			// sends 406, and 445 as well, in the background.
			m_bReqData = true;
			createReq(true);
			break;
		case 406:
			bSuc = getRZRQ_InquireBalance(req);
			break;
		default:
			return;
		}

		if(false == bSuc) return;
		dealAfterGetData(req);
		try{
			initData();
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		repaint();
	}
	/**
	 * Asks for up to 1000 rows from position 0 with querytype 1; failures while filling fields are
	 * logged, not thrown.
	 */
	protected byte[] setQuery445(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "1000");
			req.SetString("querytype", "1");
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	private byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setRZRQ_DirectRepayMoney(Req req) throws Exception {
		try{
			req.addFunction();
			// Old-protocol form of the currency code: a CRLF-wrapped MONEYTYPE=code line, used
			// only when Rc.m_bProtocol2013 is false.
			String strHsString = "\r\nMONEYTYPE="+getMoneyType()+"\r\n";
			
			req.SetString("account", Rc.curRZRQAccount.account);
			// The amount is sent exactly as typed; GoToTradeInfo has already rejected empty and
			// non-numeric text.
			req.SetString("Volume", mEditSurePayBackMoneyValue.getText().toString());
			if(Rc.cfg.m_nGuiTaiType == 2){
				req.SetString("ZJZH", Rc.curRZRQAccount.m_FundAccount);
				// The contract number is added only in the designated mode and only once a real
				// number has replaced the placeholder text.
				if(m_nSelectIndex6==1&&mLiuShuiHaoValue!=null&&mLiuShuiHaoValue.getText()!=null
						&&!"点击选择流水号".equals(mLiuShuiHaoValue.getText().toString())){
					req.SetString("contactId", mLiuShuiHaoValue.getText().toString());
				}
			}
			if(Rc.m_bProtocol2013){//2013协议取消HSSTR形参,增加一些2013协议参数
				req.SetString("MONEYTYPE",getMoneyType());
			}
			else{
				req.SetString("HsString", strHsString);
			}
			
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	// Currency code 0 when the balance answer had no currency column or no usable data row.
	private String getMoneyType() {
		if (MoneyTypeIndex == -1 || pageData.m_pDwRect == null || pageData.m_pDwRect.length < 2
				|| MoneyTypeIndex >= pageData.m_pDwRect[1].length)
			return "0";
		return pageData.m_pDwRect[1][MoneyTypeIndex];
	}
	private boolean getRZRQ_DirectRepayMoney(Req req) throws Exception {
		// Shows the server message in a dialog carrying action 421; DealDialogAction handles that
		// action with id 23 by reloading the queries.
		ClearTradeData(2, req.errorNo, req.action);//清除回报信息
		startDialog(req.action, "", req.errorMsg, 1);
		return true;
	}
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			// Only one data row is requested, which matches queryParse keeping the header plus one
			// row.
			req.SetString("MaxCount", "1");			
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try{
			req.addFunction();			
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "100");			
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}	
	protected boolean getRZRQ_InquireDealEXAction418(Req req) throws Exception{
		// MaxCount gives the row count for parsing. A null grid returns true and leaves
		// lsFuZaiDetail and the column indexes unchanged.
		int nShowCnt = req.Ans.GetInt("MaxCount");
		String grid = req.Ans.GetString("Grid");
		if (grid == null)
			return true;
		String [][] lsTemp = Req.parseDealInfo(grid, nShowCnt);
		lsFuZaiDetail = null;
		int[] dels = new int[lsTemp.length];
		int rkcntindex = -1;
		int dcnt = 0;
		//截取可融卖数量>0的记录
		if(Rc.cfg.m_nGuiTaiType == 2
				&&pageData.m_nPageType==4004){
			rkcntindex = req.Ans.GetInt("DRKRCountIndex", -1);
			if(rkcntindex>=0){
				for (int i = 1; i < lsTemp.length; i++) {
					if (Pub.parseInt(lsTemp[i][rkcntindex]) <= 0){
						dels[i] = i;
						dcnt++;
					}
				}
			}
		}
		// Compacts the kept rows, with j counting the skipped ones. Example: four rows (header
		// plus three) with row 2 dropped gives size 4-1-1 = 2; row 1 goes to slot 0, row 2 raises
		// j to 1, and row 3 goes to slot 3-1-1 = 1.
		if(dcnt>0){
			lsFuZaiDetail = new String[lsTemp.length-dcnt-1][];
			int j = 0;
			for (int i = 1; i < lsTemp.length; i++) {
				if (dels[i] !=0){
					j++;
				}else
					lsFuZaiDetail[i-j-1] = lsTemp[i];
					
			}
		}else{
			//去掉表头行
				try{
					String[][] strFuZaiDetail	 = null;
					// The new array has shape [rows-1][columns], but arraycopy then replaces its
					// inner arrays with the parsed row references. An empty parse throws at
					// lsTemp[0] and falls back to keeping lsTemp, header included.
					int[] tmparray = new int[2];
					tmparray[0] = lsTemp.length - 1;
					tmparray[1] = lsTemp[0].length;
				   strFuZaiDetail	= (String[][])Array.newInstance(String.class,tmparray);
					
				   System.arraycopy(lsTemp, 1, strFuZaiDetail, 0, lsTemp.length-1);
					lsFuZaiDetail = strFuZaiDetail;
					
				}catch (Exception e) {
					lsFuZaiDetail = lsTemp; 
				}
		}
		try {
			// Each index falls back to a second answer key when the first is missing; exceptions
			// here are swallowed, so indexes read before a failure keep their new values.
			m_nHKKYindex = req.Ans.GetInt("HKKYIndex",req.Ans.GetInt("kyindex", -1));
			
			m_nLshStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
			m_nLshStockNameIndex = req.Ans.GetInt("stockname", -1);
			if(-1 == m_nLshStockNameIndex){
				m_nLshStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
			}
			if (-1 == m_nLshStockCodeIndex) {
				m_nLshStockCodeIndex = req.Ans.GetInt("stockindex", -1);
			}
			m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex",
					req.Ans.GetInt("FZLSHIndex"));
			
			m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex",
					req.Ans.GetInt("XHJEIndex"));
			// Total amount due across contracts, shown as amount due while the automatic mode is
			// selected.
			m_nYingHuanShuLiang = req.Ans.GetString("TotalSQJE");
		} catch (Exception ex) {

		}
		return true;
	}
	private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception{
		// Cleared first, so a reply with no rows leaves the list empty, and the next contract row
		// click queries again.
		lsLiuShuiHao.clear();

		int lshindex = req.Ans.GetInt("lshindex", -1);
		int jeindex = req.Ans.GetInt("SQJEIndex", -1);
		if (jeindex < 0) {
			jeindex = req.Ans.GetInt("XHJEIndex", -1);
		}

		int nShowCnt = req.Ans.GetInt("MaxCount");
		if(nShowCnt <= 0){
			if((req.errorMsg == null) || (req.errorMsg.equals("")))
				SetReqErrorMsg("处理成功，查无记录!",3,req);
			else
				SetReqErrorMsg(req.errorMsg,3,req);
			
			return false;
		}
		
		String grid = req.Ans.GetString("Grid");
		if (grid == null)
			return true;
		// The row count given to the parser is the number of carriage returns (char 13) in the
		// grid.
		String [][] lsTemp = Req.parseDealInfo(grid, Req.CharCount(grid, 13));
		// Row 0 holds the column labels and is skipped. Each entry holds the serial number and
		// amount columns.
		for (int i = 1; i < lsTemp.length; i++) {
			String[] columnNames = new String[2];
			columnNames[0] = lsTemp[i][lshindex];
			columnNames[1] = lsTemp[i][jeindex];
			lsLiuShuiHao.add(columnNames);
		}
		return true;
	}

	private boolean getRZRQ_InquireBalance(Req req) throws Exception {
		if (DBBLIndex == -1)
			DBBLIndex = req.Ans.GetInt("dbblindex", -1);// 保证金比例索引
		if (FZZJEIndex == -1)
			FZZJEIndex = req.Ans.GetInt("fzzjeindex", -1);// 负债总金额
		if (FZJEIndex == -1)
			FZJEIndex = req.Ans.GetInt("fzjeindex", -1);// 负债金额
		if (FZLXIndex == -1)
			FZLXIndex = req.Ans.GetInt("fzlxindex", -1);// 负债利息
		// Unlike the other indexes, this one is read again on every answer, trying
		// AssureEnbuyBalance, then zjhkindex, then ZJHKIndex.
		ZJHKIndex = req.Ans.GetInt("AssureEnbuyBalance", -1);// 现金可还索引
		if(ZJHKIndex == -1){
			ZJHKIndex = req.Ans.GetInt("zjhkindex",req.Ans.GetInt("ZJHKIndex", -1));// 资金可还索引
		}
		if (RZRQIndex == -1)
			RZRQIndex = req.Ans.GetInt("rzrqindex", -1);// 融资融券索引
		
		if(MoneyTypeIndex == -1)
			MoneyTypeIndex = req.Ans.GetInt("moneytypeindex", -1);
		if(MoneyNameIndex == -1)
			MoneyNameIndex = req.Ans.GetInt("moneynameindex", -1);
		return queryParse(req);
	}
	
	public boolean queryParse(Req req) throws Exception {
		// No rows sets an error message and returns false, which makes getData skip the screen
		// update.
		int nShowCnt = req.Ans.GetInt("MaxCount");// 实际返回的有效行数
		if (nShowCnt <= 0) {
			if ((req.errorMsg == null) || (req.errorMsg.equals("")))
				SetReqErrorMsg("处理成功，查无记录!",
						3, req);
			else
				SetReqErrorMsg(req.errorMsg, 3,
						req);
			return false;
		}
		pageData.m_nMaxCount = nShowCnt;

		// The start row and count decide how many rows to parse. Example on the first answer: with
		// m_nSortStartPos 0 and MaxCount 1, nSuc is 1, m_nAnsCount is 1-1+1 = 1 and nMax is 2, so
		// the header and one row are parsed. Later answers have m_nSortStartPos 1, so nMax is 1
		// and nMax+1 again gives 2 rows.
		int nSuc = pageData.m_nSortStartPos;
		int nMax = pageData.m_nSortStartPos;
		if (nSuc == 0)
			nSuc = pageData.m_nSortStartPos + 1;
		else
			nSuc = pageData.m_nSortStartPos;
		if (nSuc >= nShowCnt)
			pageData.m_nAnsCount = nShowCnt - nSuc + 1;
		else
			pageData.m_nAnsCount = 1;

		if (pageData.m_nSortStartPos == 0)
			nMax = pageData.m_nAnsCount + 1;
		else
			nMax = pageData.m_nAnsCount;

		String grid = req.Ans.GetString("Grid");
		if (grid == null)
			return true;
		// The first answer saves its header line in strlable. Later answers are parsed with that
		// header prefixed, so column indexes keep pointing at the same fields.
		if ((pageData.m_nSortStartPos <= 0)) {
			// 第一次
			strlable = req.getLable(grid);
			pageData.m_nSortStartPos = 1;		
			pageData.m_pDwRect = Req.parseDealInfo(grid, nMax);
		} else {
			pageData.m_pDwRect = Req.parseDealInfo(strlable + grid, nMax + 1);
		}
		
		// Two rows with a single-column header are treated as a message pair and shown as an
		// error. Otherwise the selected row is clamped to the last data row, length-2.
		if( pageData.m_pDwRect != null && pageData.m_pDwRect.length==2 && pageData.m_pDwRect[0].length==1 ){		
			SetReqErrorMsg(pageData.m_pDwRect[0][0]+","+pageData.m_pDwRect[1][0], 3, req);

		}
		else
		{
			if(pageData.m_nSelIndex>pageData.m_pDwRect.length-2) pageData.m_nSelIndex=pageData.m_pDwRect.length-2;
		}
				return true;
	}
	
	public boolean getSearchAvailableMoney(Req req) throws Exception{
		// These fill FZJEIndex and ZJHKIndex only where the balance answer left them at -1; for
		// counter type 2, AvailableIndex replaces the JszhIndex value.
		if (FZJEIndex == -1)
			FZJEIndex = req.Ans.GetInt("ZJHKIndex", -1);// 资金可还
		if (ZJHKIndex == -1){
			ZJHKIndex = req.Ans.GetInt("JszhIndex", -1);// 计算账号
			if(Rc.cfg.m_nGuiTaiType == 2){
				ZJHKIndex = req.Ans.GetInt("AvailableIndex", -1);// 可用余额
			}
		}
		
		int nZjzhIndex = req.Ans.GetInt("FundAccountIndex", -1);// 资金账号
		
		String grid = req.Ans.GetString("Grid");
		if (grid == null)
			return true;
		aDwRect194 = Req.parseDealInfo(grid, Req.CharCount(grid, 13));
		return true;
	}	
	@Override
	public void doDealAfterGetData(Req req) {
		switch (req.action) {
		case 421:
			
			mEditSurePayBackMoneyValue.setText("");
			break;
		case 406:
			// Bounds are checked against the header row width, and the value is read from data row
			// 1.
			if (ZJHKIndex >= 0 && ZJHKIndex < pageData.m_pDwRect[0].length) {
				mTextCanUseMoneyValue.setText(pageData.m_pDwRect[1][ZJHKIndex]);
			}
			if (FZJEIndex >= 0 && FZJEIndex < pageData.m_pDwRect[0].length) {
				mTextPayBackToMoneyValue.setText(pageData.m_pDwRect[1][FZJEIndex]);
				
			}
			//需要先获取币种----币种列表
			SetCurrencySpinner();
			break;
			//获取可弹出的流水号信息
		case 445:
			// For counter type 2 this case returns early, so RefreshLayout is not called after a
			// 445 answer.
			if(Rc.cfg.m_nGuiTaiType == 2){
				if(m_nSelectIndex6==0){
					mTextPayBackToMoneyValue.setText(m_nYingHuanShuLiang);
				}else{
				//查询--(自动弹出流水号)
				boolean noNeedShowDelg = false;
				// The "nodialog" marker set in createReq suppresses the popup; answers to clicks
				// on the contract row carry no marker.
				if("nodialog".equals(req.m_PrivateData)){
					noNeedShowDelg = true;
				}
				if(!noNeedShowDelg&&lsFuZaiDetail!=null){
					//弹出流水号对话框
					 ShowLiuShuiHaoDialog("选择流水号", req.action);	 
				} 
				}
				return;
			}
		}
		RefreshLayout();
	}
	protected void ShowLiuShuiHaoDialog(String strTitle, int action){
		// The dialog is built only when rows exist and the contract number column is inside the
		// row width; otherwise a notice dialog says no contract is available.
		if((lsFuZaiDetail!=null&&lsFuZaiDetail.length>0)&&(m_nLiuShuiHaoIndex >= 0&&m_nLiuShuiHaoIndex<lsFuZaiDetail[0].length)){
			String[] strDigits = new String[lsFuZaiDetail.length];
			for (int i = 0; i < lsFuZaiDetail.length; i++) {
				strDigits[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
			}
			new MyDialog(getContext(), m_pLayoutBase, action, strTitle, strDigits);
			resetDialog();
		}else{
			startDialog(901, "提示", "查无可用流水号", 1);
		}
	}
	private void SetCurrencySpinner() {
		// Needs the header plus at least one data row. Names come from every data row's
		// MoneyNameIndex column, and without that column a single fixed name is offered;
		// m_nSelectIndex1 must stay within the list size.
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length >= 2) {
			ArrayList<String> spinnerList = new ArrayList<String>();
			//设置币种对应的币种名称
			if(MoneyNameIndex>=0){
				for (int i = 1; i < pageData.m_pDwRect.length; i++) {
					spinnerList.add(pageData.m_pDwRect[i][MoneyNameIndex]);
				}
			}
			else{
				spinnerList.add("人民币");
			}
		
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(),
					Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),
					spinnerList);
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerCurrency.setAdapter(spinnerAdapter);
			mSpinnerCurrency.setSelection(m_nSelectIndex1);
		}
	}
	@Override
	public void onbtnClicked(tztButtonClickStruct data){
		// 1104 checks the amount and asks for confirmation; 1108 calls createReq again, which
		// sends whatever the two flags currently select.
		switch(data.m_nAcrion){
		case 1104:
			GoToTradeInfo();
			break;
		case 1108:
			createReq(true);
			break;
		default:
			super.onbtnClicked(data);
		}
	}
	
	public void GoToTradeInfo(){
		// Empty or non-numeric text shows an error dialog and stops, so m_bDataPrepared stays
		// false and nothing can be sent.
		String strQuota = mEditSurePayBackMoneyValue.getText().toString();
		if (strQuota.equals("")) {
			startDialog(901, record.m_sDialogTitle, "还款金额错误，请重新输入"
					, 3);
			return;
		}
		if (!Pub.IsFloatFormat(strQuota, true)) {// 确保资金数额是数字
			startDialog(901, record.m_sDialogTitle, "还款金额错误，请重新输入"
					, 3);
			return;
		}
		record.CloseSysKeyBoard();
		// 信息确认对话框
			String strMessage =null;
			String temp ="操作类型:  "+"现金还款";
			strMessage = temp+"\r\n"+"还款金额:  "+strQuota+" 元"
					+"\r\n"+"是否同意发出该笔委托?";
		// Only page 4024 arms the repayment; the confirm dialog uses action 4024, and its id 23
		// reply in DealDialogAction sends the 421.
		if (pageData.m_nPageType == 4024) {
			m_bDataPrepared = true;
			startDialog(4024, "", strMessage,
					0);
		}		
	}


	@Override
	public void DealDialogAction(int action, int id, String error) {
		if(action == 445) {//还款对话框
			//保存选中的流水号的索引
			this.m_nSelectIndex4 = id;
			mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
			
			//设置合约编号所对应的还款量	
			if(lsFuZaiDetail!=null&&lsFuZaiDetail.length>this.m_nSelectIndex4&&lsFuZaiDetail[0].length>m_nShangQianIndex){
				mTextPayBackToMoneyValue.setText(lsFuZaiDetail[this.m_nSelectIndex4][m_nShangQianIndex]);
			}
			return;
		}
		
		// With id 23, a 421 message dialog re-arms and reruns the queries. Any other action runs
		// createReq before clearing m_bDataPrepared, because clearing it first would stop the 421
		// from being sent.
		if (id == 23) {
			
			
			if (action == 421) {
				  m_bReqData = true;
				  createReq(false);
				}else{
				createReq(false);
				m_bDataPrepared = false;
				}
							
		} else if(id == 4) {
			// With id 4, the prepared repayment is dropped, and after the 903 error dialog the
			// typed amount is also cleared.
			m_bDataPrepared = false;
			if (action == 903) {
				if(mEditSurePayBackMoneyValue!=null)
				{
					mEditSurePayBackMoneyValue.setText("");
				}
			}
		}
	}
	@Override
	public boolean ClearTradeData(int type, int errno, int action) {
		// When the base class reports success, a blank request with action 0 goes through
		// dealAfterGetData; action 0 matches no case in doDealAfterGetData. Exceptions from this
		// refresh are swallowed.
		boolean bSuc = super.ClearTradeData(type, errno, action);
		if(bSuc){
			try {
				Req req = new Req(0,Req.HQ,null);
				dealAfterGetData(req);
			} catch (Exception e) {
			}
		}
		return bSuc;
	}
	@Override
	public void SetReqErrorMsg(String info, int nType, Req req) {
		// Called only after this page has sent a request; empty text then returns without showing
		// anything.
		if(this.m_bHaveSending)
		{
			sendData(false, true,  100);
		}
		if(Pub.IsStringEmpty(info))
			return;
		// A negative error number clears trade data and shows dialog 903, whose id 4 reply clears
		// the amount input; other errors are shown with nType.
		if(req.errorNo < 0)
		{
			ClearTradeData(2, req.errorNo, req.action);
			startDialog(903,"",info,3);
		} else {//错误显示
			showErrorMessage(info,nType);
		}

	}
}
