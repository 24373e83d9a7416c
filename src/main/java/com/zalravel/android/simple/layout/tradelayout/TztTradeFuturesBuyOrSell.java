/*
 * Builds and runs a futures order-entry screen with a contract code field, position and buy/sell
 * spinners, price and quantity fields with step arrows, and a block of quote rows, and exchanges
 * data with the trade server through Req objects. Typing a full 6-character code, or leaving the
 * price field, normally sends action 360 with code, side and position index. Its answer fills
 * price, code, the kyacount column and the orderable count shown beside the quantity. The order
 * button validates the fields and opens confirmation dialog 4793; accepting it sets
 * m_bDataPrepared, so createReq sends action 365 with price and volume, and the server message is
 * shown in a dialog. setData fills outgoing requests by action, getData parses replies by action,
 * and doDealAfterGetData copies the shared fields into the views; saved spinner defaults are read
 * at construction and again whenever the side changes.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.YlsFile.CYlsFileBase;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.FormBase;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.operatstruct.TztErrorNo;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.text.DecimalFormat;

/**
 * 期货委托下单
 */
public class TztTradeFuturesBuyOrSell extends LayoutBase implements TradeInterface{
	/**
	 * Row holding the money label and value and the estimated buy/sell label and value;
	 * setLableValue shows or hides it and writes its texts.
	 */
	private LinearLayout mMoneyAndBuyLayout;

	/**
	 * First quote row, built by AddChild5View, with the latest price and the total volume.
	 */
	private LinearLayout mCountAll5Layout;

	/**
	 * Second quote row, built by AddChild6View, with the limit-up and limit-down prices.
	 */
	private LinearLayout mZhangDieLayout;

	/**
	 * Third quote row, built by AddChild8View, with the first sell and buy levels, each as price
	 * and volume.
	 */
	private LinearLayout mBuySell1Layout;
	private TextView mTextTitle;

	// 行一
	private TextView mCountAll5NewTextView, mCountAll5CountTextView,
			mCountAll5NewTextValue, mCountAll5CountTextValue;

	// 行 二
	private TextView mZhangDieZhangTextView, mZhangDieDieTextView,
			mZhangDieZhangTextValue, mZhangDieDieTextValue;
	// 行三
	private TextView mBuySell1Buy1TextView, mBuySell1Sell1TextView,
			mBuySell1Buy1TextValue, mBuySell1Sell1TextValue, mBuySell1Buy1TextCount,
			mBuySell1Sell1TextCount;

	/**
	 * Cached texts for the money row; setLableValue copies them into mMoneyTextView,
	 * mMoneyTextValue, mMoneyBuyTextView and mMoneyBuyTextValue.
	 */
	private String m_sStrMoneyText = "", m_sStrMoneyTextValue = "", m_sStrMoneyBuyText = "",
			m_sStrMoneyBuyTextValue = "";
	// 重要变量
	protected String m_sStockCode = "";
	/**
	 * Price sent with action 365. It comes from the price field on order, from the Price answer of
	 * action 360, or from the field when it loses focus.
	 */
	protected String m_sPrice = "";
	/**
	 * Volume sent with action 365, read from the quantity field by GoToTradeFuturesInfo; null
	 * until the first order attempt or clear.
	 */
	protected String m_sVolume;
	protected String needCheck = "0";
	/**
	 * Only InitStockCanvas assigns this, so it stays null until the first clear.
	 * doDealAfterGetData treats a non-null value as proof that PriceVol and Color have been built.
	 */
	protected String m_sVol;
	protected String m_sTouPiaoPrice = "";
	protected String[][] m_aAccountList;		//账户列表
	protected String[][] m_aGPAccountList;      //股票账户列表
	protected String m_NowStockCode;			//最新股票代码
	protected String m_sStockName;
	/**
	 * Column index of the orderable count in the reply grid, read from the kyacount answer field.
	 * It is -1 when the answer lacks that field, and queryParse then leaves the count empty.
	 */
	protected int m_nKYindex;				 //可用账号
	protected String m_sSumMoney;
	/**
	 * Orderable count as text, "" when unknown. It is shown beside the quantity field, and a tap
	 * copies it into that field.
	 */
	protected String n_sMaxCount;
	protected String m_sStockCurPrice;
	protected String m_sStockCurCount;
	protected String m_sMaxCanBackValue;
	protected String m_sYesStockPrice;
	protected String m_SuccStockCode;


	/**
	 * Chooses the money-row labels and the request in setLableValue. This class only ever holds
	 * the initial 0, which takes the branch that hides the row.
	 */
	protected int m_nDirection = 0;
	private TextView mPriceTextView, mCountTextView;
	protected TextView mStockCodeTextView, mStockCodetxt;
	private tztEditText mPriceEditText, mCountEditText;
	protected tztEditText mStockCodeEditText;
	private ImageView mPriceAddImgView, mPriceDelImgView, mCountDelImgView, mCountAddImgView;
	private LinearLayout mPriceLayout, mCountLayout;
	protected LinearLayout mStockCodeLayout;
	private TextView mCountCanTextView, mMoneyTextView, mMoneyTextValue, mMoneyBuyTextView,
			mMoneyBuyTextValue;
	/**
	 * Divisor for price steps: 100 means steps of 0.01. Pub.getMoveStepValue may replace it based
	 * on the current price text.
	 */
	int moveStep = 100; // 默认移动单位增加100
	/**
	 * Decimal places used when formatting a stepped price, recomputed from moveStep (100 gives 2).
	 */
	protected int dotValid = 2;

	/**
	 * Set true only when the order confirmation is accepted, which makes createReq send 365
	 * instead of 360. setData resets it, so it covers a single send.
	 */
	protected boolean m_bDataPrepared = false;
	/**
	 * Column indexes into pageData.m_pDwRect that ShowDialog uses to build its code-and-name
	 * entries.
	 */
	protected int m_nStockNameIndex = 1;
	protected int m_nStockCodeIndex = 0;
	protected int m_nAmountIndex = 0;
	/**
	 * Raw saved settings text read by initConfig. When it is empty there are no saved spinner
	 * defaults, and selectBuySellDircetion skips its lookup.
	 */
	public String m_sFuturesSave = "";

	/**
	 * 仓位方向，买卖方向 本地值
	 */
	private int m_iChangWeiDirection = 0;
	/**
	 * The index into this array is m_iChangWeiDirection, which is sent as futures_direction, so
	 * the order of the entries is part of the request.
	 */
	private String m_sChangWeiArray[] = { "开仓", "平仓", "今平仓" };
	/**
	 * Index into m_sBuySellArray, sent as Direction.
	 */
	private int m_iBuySellDirection = 0;
	private String m_sBuySellArray[] = { "买入", "卖出" };
	protected LinearLayout m_lChangWeiDirectionLayout;
	protected LinearLayout m_lBuySellDirectionLayout;
	protected Spinner m_sChangWeiDirectionSpinner;
	protected Spinner m_sBuySellDirectionSpinner;

	/**
	 * Text colors with the same shape as PriceVol, built in InitHq and read cell for cell
	 * alongside it.
	 */
	protected int[][] Color;
	/**
	 * Quote grid of 7 rows by 6 cells, built by InitHq; the value cells are what the quote rows
	 * display.
	 */
	protected String[][] PriceVol;
	protected boolean m_bShowDialog = false;
	/**
	 * 交易刷新请求的发送状态标记
	 */
	public boolean m_isCreateReqJyRefresh = false;
	/**
	 * 标记由价格变动触发的可委托数量请求
	 */
	public boolean m_bIsPriceToChangeCount = false;

	private Button mConfimOkBtn, mConfimBackBtn;

	/**
	 * Click handler that sends a foreground trade request through gotoAction with action 0 and
	 * entry type 1.
	 */
	protected View.OnClickListener pStockCode = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			gotoAction(0, 1);
		}
	};

	/**
	 * Reads the whole file at path and returns it as text in the platform default charset. Null or
	 * empty content, or any exception, yields ""; the exception is only logged.
	 */
	public String ReadFuturesConfig(String path) {
		String ret = "";
		try {
			CYlsFileBase file = new CYlsFileBase(path, false);
			byte[] buf;
			buf = file.readBytes();
			file.close();
			if (buf != null && buf.length > 0) {
				ret = new String(buf);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return ret;
	}

	/**
	 * Loads the saved settings and, when there are any, turns the saved buychangwei and fangxiang
	 * names into spinner indexes. This runs before onInit, so the spinners are built with these
	 * selections.
	 */
	public void initConfig(){
		m_sFuturesSave = ReadFuturesConfig(String.valueOf(38));
		if(!Pub.IsStringEmpty(m_sFuturesSave)){
			String sChangWei = getSettingValue("buychangwei");
			// A name that matches no entry leaves the index unchanged.
			for(int i=0;i<m_sChangWeiArray.length;i++){
				if(m_sChangWeiArray[i].equals(sChangWei)){
					m_iChangWeiDirection = i;
				}
			}

			String sDirection = getSettingValue("fangxiang");
			for(int i=0;i<m_sBuySellArray.length;i++){
				if(m_sBuySellArray[i].equals(sDirection)){
					m_iBuySellDirection = i;
				}
			}
		}

	}

	/**
	 * Sends a foreground trade request with retry turned off.
	 */
	private void gotoAction(int nAct, int typeEntry) {
		Req req = new Req(nAct, Req.TRADE, this, typeEntry);
		req.IsRetry = false;
		req.IsBg = false;
		req.sendData();
	}

	/**
	 * initConfig must run before onInit because the spinner builders read m_iChangWeiDirection and
	 * m_iBuySellDirection for their first selection.
	 */
	public TztTradeFuturesBuyOrSell(Activity activity, tztRelativeLayout.RootContainerCallBack cb, int type,
			CRect rect) {
		super(activity, cb, rect, type, true);
		setGravity(Gravity.LEFT);
		pageData.m_nPageType = type;

		initConfig();

		onInit();
		setTitle();
	}

	/**
	 * 初始化布局，新增元素直接Add
	 */
	@Override
	public void onInit() {
		// Removes existing children so that onInit can rebuild the whole form from scratch.
		removeAllViews();

		// Only non-phone layouts get a title view inside the page.
		if (!Rc.cfg.IsPhone) {
			mTextTitle = newTopTextView(pageData.m_sTitle);
			addView(mTextTitle);
		}

		
		// The position row must be built first, because AddBugSellSpinnerView reads padding and id
		// from m_lChangWeiDirectionLayout.
		AddChangWeiSpinnerView();
		AddBugSellSpinnerView();

		AddPriceView();
		AddCountView();
		AddStockCodeLayout();

		// Quote rows are two font heights tall; labels wrap their text and values share the
		// remaining width by weight.
		int paddingVie = FormBase.getFontHeight()*2;
		LinearLayout.LayoutParams lpZhangDieText = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, paddingVie);
		LinearLayout.LayoutParams lpZhangDieValue = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, paddingVie);
		lpZhangDieValue.weight = 2;

		// onInit passes lpZhangDieText, this 45dip width and the weight-1 params to AddChild8View
		// in that order. As a result, labels wrap their text, prices are 45dip wide and volumes
		// take the rest.
		LinearLayout.LayoutParams lpBuySellText = new LinearLayout.LayoutParams(
				record.Dip2Pix(45), paddingVie);

		LinearLayout.LayoutParams lpBuySellValue = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, paddingVie);
		lpBuySellValue.weight = 1;

		AddChild5View(lpZhangDieText, lpZhangDieValue);

		AddChild6View(lpZhangDieText, lpZhangDieValue);

		AddChild8View(lpZhangDieText, lpBuySellText, lpBuySellValue);

		// The builders above only create views; the order of these addView calls sets the screen
		// order: code, position, side, price, then count.
		addView(mStockCodeLayout);
		addView(m_lChangWeiDirectionLayout);
		
		addView(m_lBuySellDirectionLayout);
		addView(mPriceLayout);
		addView(mCountLayout);
		 
		// 交易工具栏
		setToolBar();
		// The toolbar is found by its tag so that its background can be restyled.
		LinearLayout toolbar = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
		if (toolbar != null) {
			toolbar.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"));
		}

		LinearLayout mTablewLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooternoline"), 2);
		mTablewLayout.setOrientation(LinearLayout.VERTICAL);
		mTablewLayout.setPadding(0, 0, 0, mTablewLayout.getPaddingBottom());

		// The money row goes first inside the footer, above the three quote rows.
		addMoneyOrBuySellCountView(mTablewLayout);

		mTablewLayout.addView(mCountAll5Layout);
		mTablewLayout.addView(mZhangDieLayout);
		mTablewLayout.addView(mBuySell1Layout);

		addView(mTablewLayout);
	}

	/**
	 * Dialog 901 is ignored and dialog 909 stores the chosen index. An answer of 23 on dialog
	 * 4793, the order confirmation, marks the data prepared, stops the stock refresh and sends the
	 * order request. Any other combination does nothing.
	 */
	@Override
	public void DealDialogAction(int nIdev, int nRet, String selected) {
		if (nIdev == 901) {
			return;
		}
		if (nIdev != 909) {
			// 委托确认后发送委托
			if (nRet == 23 && nIdev == 4793) {
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
			}
			return;
		}
		m_nSelectIndex1 = nRet;
	}


	/**
	 * Returns the value after the first occurrence of settingName anywhere in m_sFuturesSave,
	 * skipping one separator character and stopping at the next '|'. For
	 * "fangxiang=卖出|buychangwei=开仓|", "fangxiang" is found at 0, the value runs from index 10 to
	 * the '|' at 12, giving "卖出". A missing name, or one with no '|' after it, gives "" because
	 * the substring exception is swallowed.
	 */
	public String getSettingValue(String settingName){
		int pos = m_sFuturesSave.indexOf(settingName);

		String result = "";
		if(pos >= 0){
			try{
				result =  m_sFuturesSave.substring(pos+settingName.length()+1,m_sFuturesSave.indexOf("|", pos+1));
			}catch(Exception e){
			}
		}
		
		return result;
	}
	
	/**
	 * For page 4793, without a confirmed order it sends action 360 for the current code, or defers
	 * to createReqWithoutLink when no code is set. After confirmation it sends 365 with retry off.
	 * Other page types send nothing. Clearing m_isCreateReqJyRefresh lets doDealAfterGetData
	 * update the input fields for this reply, and m_bHaveSending blocks GoToTradeFuturesInfo while
	 * the request is pending.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_isCreateReqJyRefresh = false;
		m_bHaveSending = true;
		Req req = null;
		switch (pageData.m_nPageType) {
		case 4793:
		{
			if (!m_bDataPrepared){
				if(Pub.IsStringEmpty(m_sStockCode)){
					createReqWithoutLink();
					return;
				}
				// The break skips the IsRetry change below, so action 360 keeps the Req default.
				req = new Req(360, Req.TRADE, this, 2);
				break;
			}
			req = new Req(365, Req.TRADE, this, 2);
			req.IsRetry = false;
		}
			break;
		default:
			break;
		}

		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Sets m_isCreateReqJyRefresh so that the reply only redraws the quote rows. The request goes
	 * out only if the Req built from action 0 ends up with a positive action.
	 */
	@Override
	public void createJyRefreshReq(boolean IsBg) {
		m_isCreateReqJyRefresh = true;
		m_bHaveSending = true;

		int type = pageData.m_nPageType;

		Req req = new Req(0, Req.TRADE, this);
		if (req.action > 0) {
			req.IsBg = IsBg;

			req.sendData();
		}
	}

	/**
	 * Resets m_bDataPrepared first, so a later createReq goes back to 360 unless the confirmation
	 * is accepted again. Only actions 360 and 365 get fields.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		m_bDataPrepared = false;
		switch(req.action){
			case 360:
				return setTradeFuturesWeiTuoInfo(req);

			case 365:
				return setTradeFuturesNewCommissioned(req);
		}
		return null;
	}
	
	/**
	 * Fills an order request with code, side index, position index, price and volume. An exception
	 * from a setter is logged rather than rethrown.
	 */
	public byte[] setTradeFuturesNewCommissioned(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("StockCode", m_sStockCode);
			req.SetString("Direction", "" + m_iBuySellDirection);
			req.SetString("futures_direction", "" + m_iChangWeiDirection);
			req.SetString("Price", m_sPrice);
			req.SetString("Volume", m_sVolume);			
		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}		
		
		return null;
	}
	
	/**
	 * Fills the 360 query with code, side and position only; price and volume are not part of this
	 * request.
	 */
	public byte[] setTradeFuturesWeiTuoInfo(Req req)throws Exception {
		try{
			req.addFunction();
			req.SetString("StockCode", m_sStockCode);
			req.SetString("Direction", "" + m_iBuySellDirection);
			req.SetString("futures_direction", "" + m_iChangWeiDirection);
		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	
		
		return null;
	}
	
	/**
	 * Parses 360 replies into the shared fields, and for 365 shows the server message in dialog
	 * 902. Every reply then goes through dealAfterGetData, initData and repaint, and initData
	 * errors are only logged. The method is synchronized, so replies are handled one at a time on
	 * this object.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch(req.action){
			case 360:
				getTradeFuturesWeiTuoInfo(req);
				break;
			case 365:
				startDialog(902, "", req.errorMsg, 1);
				break;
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
	 * A missing Price becomes "", a missing StockCode keeps the old code, and kyacount defaults to
	 * -1 before the grid is parsed.
	 */
	protected boolean getTradeFuturesWeiTuoInfo(Req req)throws Exception {
		String tmp = req.Ans.GetString("Price");
		if (tmp != null)
			m_sPrice = tmp;
		else
			m_sPrice = "";
		tmp = req.Ans.GetString("StockCode");
		if (tmp != null) {
			m_sStockCode = tmp;
		}
		m_nKYindex = req.Ans.GetInt("kyacount",-1);
		return queryParse(req);
	}
	
	/**
	 * A tap copies n_sMaxCount, not the view's own text, into the quantity field; nothing happens
	 * when the count is empty.
	 */
	protected void SetVolumeByTextViewClick(final TextView pTextView) {
		pTextView.setOnClickListener(new View.OnClickListener() {
			// 通过点击文本设置委托数量变量
			@Override
			public void onClick(View v) {
				String s = n_sMaxCount;
				if (mCountEditText != null) {
					if (Pub.IsStringEmpty(s))
						return;
					mCountEditText.setText(s);
				}
			}
		});
	}

	/**
	 * Raises the price by one step. With "12.34" and moveStep 100, 100 × 12.34001 truncates to
	 * 1234, plus 1 gives 1235, and 1235 / 100 gives 12.35 with 2 decimals. The 0.00001 stops a
	 * value stored just below 12.34 from truncating to 1233. Calling onFocusChange with false then
	 * re-requests the orderable count for the new price.
	 */
	public void doUpPrice() {
		double fPrice = Pub.GetDouble(mPriceEditText.getText().toString(), 0);
		moveStep = Pub
				.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
		dotValid = ("" + moveStep).length() - 1;
		// Builds a format string such as "%.2f" from dotValid.
		String sTmp = String.format("%%.%df", dotValid);
		double move = moveStep;
		float fPriceTmp = (float) (((int) (move * (fPrice + 0.00001))) + 1) / moveStep;
		String sPrice = String.format(sTmp, fPriceTmp);
		mPriceEditText.setText(sPrice);
		onFocusChange(mPriceEditText, false);
		

	}

	/**
	 * Lowers the price by one step, never below 0: "12.34" gives 1233 / 100 = 12.33, and "0.00"
	 * stays at 0.00.
	 */
	public void doDownPrice() {
		double fPrice = Pub.GetDouble(mPriceEditText.getText().toString(), 0);

		moveStep = Pub
				.getMoveStepValue(mPriceEditText.getText().toString(), moveStep);
		dotValid = ("" + moveStep).length() - 1;

		String sTmp = String.format("%%.%df", dotValid);
		int iPrice = ((int) (moveStep * (fPrice + 0.00001))) - 1;
		if (iPrice < 0) {
			iPrice = 0;
		}
		float fPriceTmp = (float) iPrice / (float) moveStep;
		String sPrice = String.format(sTmp, fPriceTmp);
		mPriceEditText.setText(sPrice);
		onFocusChange(mPriceEditText, false);
		

	}

	/**
	 * Adds 100 to the quantity, treating a negative value as 0, so -50 becomes 100.
	 */
	public void doUpCount() {

		int iCount = Pub.parseInt(mCountEditText.getText().toString());
		if (iCount < 0) {
			iCount = 0;
		}

		iCount += 100;

		String sCount = String.format("%d", iCount);
		mCountEditText.setText(sCount);
		

	}

	/**
	 * Subtracts 100 with a floor of 100: 250 gives 150, and 150 gives 100 rather than 50.
	 */
	public void doDownCount() {
		int iCount = Pub.parseInt(mCountEditText.getText().toString());

		iCount -= 100;
		if (iCount < 100) {
			iCount = 100;
		}

		String sCount = String.format("%d", iCount);
		mCountEditText.setText(sCount);
		
	}

	/**
	 * A tap copies a quote value into the price field and runs the focus-lost path, so the
	 * orderable count is re-requested; empty text is ignored.
	 */
	protected void SetPriceByTextViewClick(final TextView pTextView) {
		pTextView.setOnClickListener(new View.OnClickListener() {
			// 通过点击文本设置委托价格
			@Override
			public void onClick(View v) {
				String s = pTextView.getText().toString();
				if (mPriceEditText != null) {
					if (Pub.IsStringEmpty(s))
						return;
					mPriceEditText.setText(s);
					onFocusChange(mPriceEditText, false);
				}
			}
		});
	}


	/**
	 * The title comes from the PARAM_TITLE passed parameter; page 4793 falls back to a fixed
	 * futures title when that is empty.
	 */
	@Override
	public void setTitle() {
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE",true);

		if(Pub.IsStringEmpty(pageData.m_sTitle) && pageData.m_nPageType == 4793){
			pageData.m_sTitle = "期货委托";
		}
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}
	/**
	 * Only page 4793 has a toolbar key; its configured string is split into button entries.
	 */
	@Override
	public void setToolBar()
	{
		String sKey = "";
		switch(pageData.m_nPageType){
			case 4793:
				sKey ="tradefuturescommonyes";
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sKey, 10));
		setToolBar(null,m_arrButton);
	}
	/**
	 * Clears the code, price, volume and quote data when the typed code is too short or invalid.
	 * InitStockCanvas leaves m_sStockName, m_sPrice and n_sMaxCount as "". The field logic below
	 * therefore always ends with empty price and count fields, a blank name and money value, and
	 * quote rows showing the rebuilt PriceVol in the font color.
	 */
	@Override
	public void ClearCodeInfo()
	{
		super.ClearCodeInfo();
		m_sStockCode = "";
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		InitStockCanvas();
		CancelRefreshStock();
		// Blanks every cell of the newly built grid, label cells included.
		int i, j;
		if (PriceVol != null) {
			for (i = 0; i < PriceVol.length; i++) {
				for (j = 0; j < PriceVol[0].length; j++) {
					PriceVol[i][j] = "";
				}
			}
		}

		// m_sPrice is "" at this point, so this check fails, and the price branches below both set
		// the field to "".
		if(!m_sStockName.equals(mStockCodeTextView.getText().toString()) && !Pub.IsStringEmpty(m_sPrice))
			mPriceEditText.setText(m_sPrice);
		mStockCodeTextView.setText(m_sStockName);
		
		if(mPriceEditText != null && mPriceEditText.getText() != null && mPriceEditText.getText().toString().equals("") )
				mPriceEditText.setText(m_sPrice);
		else if (m_sPrice != null)
		{
			if(m_sPrice.equals(""))
				mPriceEditText.setText(m_sPrice);
		}
		
		if(mCountEditText != null && mCountEditText.getText() != null && mCountEditText.getText().toString().equals("") )
			mCountEditText.setText(m_sVolume);
		else if (m_sVolume != null)
		{
			if(m_sVolume.equals(""))
				mCountEditText.setText(m_sVolume);
		}
		mMoneyTextValue.setText("");

		 m_sStrMoneyBuyTextValue = n_sMaxCount;
		 mCountCanTextView.setText("");
		 // Show type 0 hides the orderable-count text instead of removing it, so the row keeps its
		 // layout.
		 if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
			 mCountCanTextView.setVisibility(View.INVISIBLE);
			 
		 }

		 if (PriceVol == null)
			 return;

		 mCountAll5NewTextValue.setText(PriceVol[0][1]);
		 mCountAll5NewTextValue.setTextColor(Color[0][1]);
		 mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
		 mCountAll5CountTextValue.setTextColor(Color[1][5]);

		 mZhangDieZhangTextValue.setText(PriceVol[1][1]); // 涨停价
		 mZhangDieZhangTextValue.setTextColor(Color[1][1]);
		 mZhangDieDieTextValue.setText(PriceVol[1][3]); // 跌停价
		 mZhangDieDieTextValue.setTextColor(Color[1][3]);

		 mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
		 mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
		 mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
		 mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));

		 mBuySell1Buy1TextValue.setTextColor(Color[2][1]);
		 mBuySell1Buy1TextCount.setTextColor(Color[2][2]);
		 mBuySell1Sell1TextValue.setTextColor(Color[2][4]);
		 mBuySell1Sell1TextCount.setTextColor(Color[2][5]);
	}
	
	/**
	 * 清除交易界面
	 */
	@Override
	public boolean ClearTradeData(int nType, int nErrorCode, int action) {
		// Returns false and changes nothing when the base class reports that no refresh is needed.
		// Otherwise it resets the order fields and quotes as ClearCodeInfo does, passes a blank HQ
		// Req to dealAfterGetData while ignoring any exception, and returns true.
		boolean bNeedRefresh = super.ClearTradeData(nType, nErrorCode, action);
		if (false == bNeedRefresh)
			return false;

		m_sStockCode = "";
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		InitStockCanvas();
		CancelRefreshStock();

		
		int i, j;
		if (PriceVol != null) {
			for (i = 0; i < PriceVol.length; i++) {
				for (j = 0; j < PriceVol[0].length; j++) {
					PriceVol[i][j] = "";
				}
			}
		}

		try {
			dealAfterGetData(new Req(0, Req.HQ, null));
		} catch (Exception e) {

		}

		return true;
	}

	/**
	 * 初始化数据
	 */
	protected void InitStockCanvas() {
		// Resets account and quote values to "" rather than null, so the later equals and setText
		// calls have a value to work with, and the quote rows to empty (InitHq).
		m_isCreateReqJyRefresh = false;

		// The account list becomes an empty array rather than null.
		m_aAccountList = new String[0][0];		//账号列表
		m_sSumMoney="";
		m_sStockName="";
		m_sStockCurPrice="";
		n_sMaxCount="";
		m_NowStockCode="";
		m_sStrMoneyTextValue="";
		// Giving m_sVol a value enables the view updates in doDealAfterGetData; InitHq below
		// supplies the PriceVol and Color those updates read.
		m_sVol = "";
		InitHq();
	}

	/**
	 * 以"代码 名称"列表弹出选择框，无数据时提示
	 */
	protected void ShowDialog(String sTitle, int nDialogId) {
		// Lists each grid row as "code name" using the code and name column indexes; a row
		// {"123456", "X"} gives "123456 X". When the grid is empty, or either index is out of
		// range for the first row, dialog 901 reports that no usable code was found.
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0
				&& m_nStockCodeIndex >= 0 && m_nStockCodeIndex < pageData.m_pDwRect[0].length
				&& m_nStockNameIndex >= 0 && m_nStockNameIndex < pageData.m_pDwRect[0].length) {
			String[] items = new String[pageData.m_pDwRect.length];
			for (int i = 0; i < pageData.m_pDwRect.length; i++) {
				items[i] = pageData.m_pDwRect[i][m_nStockCodeIndex] + " "
						+ pageData.m_pDwRect[i][m_nStockNameIndex];
			}
			new MyDialog(getContext(), m_pLayoutBase, nDialogId, sTitle, items);
			resetDialog();
			return;
		}
		startDialog(901, "", "查无可用证券代码", 1);
	}

	/**
	 * Copies the shared fields into the views after a reply. Until m_sVol is set, only
	 * setLableValue runs. A reply triggered by a price change updates only the estimated amount
	 * and returns. A normal reply also syncs code, name, price, count and money, while a trade
	 * refresh skips those and only redraws the quote rows and the layout.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		// A null m_sVol means InitStockCanvas has not run yet, so PriceVol and Color may still be
		// null and every view update is skipped.
		if (m_sVol != null) {
			if (m_bIsPriceToChangeCount) {
				m_bIsPriceToChangeCount = false;
				if (mMoneyBuyTextValue != null) {
					m_sStrMoneyBuyTextValue = n_sMaxCount;
					mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
				}
				return;
			}
			if (!m_isCreateReqJyRefresh) {
				// The code field is rewritten only when it differs, because setText fires the text
				// watcher, which requests again for a new 6-character code.
				if (!m_sStockCode.equals(mStockCodeEditText.getText().toString())) {
					mStockCodeEditText.setText(m_sStockCode);
					if (mStockCodetxt != null)
						mStockCodetxt.setText(m_sStockCode);
				}
				// A new contract name together with a known price overwrites any price the user
				// typed.
				if(!m_sStockName.equals(mStockCodeTextView.getText().toString()) && !Pub.IsStringEmpty(m_sPrice))
					mPriceEditText.setText(m_sPrice);
				mStockCodeTextView.setText(m_sStockName);

				// Otherwise an empty field takes m_sPrice, and an empty m_sPrice clears the field.
				// A typed price survives when m_sPrice is non-empty: with the same name, field
				// "10.5" and m_sPrice "10.6", the field stays 10.5.
				if(mPriceEditText.getText() != null && mPriceEditText.getText().toString().equals("") )
					mPriceEditText.setText(m_sPrice);
				else if (m_sPrice != null)
				{
					if(m_sPrice.equals(""))
						mPriceEditText.setText(m_sPrice);
				}

				// Same rule for the quantity field and m_sVolume.
				if(mCountEditText.getText() != null && mCountEditText.getText().toString().equals("") )
					mCountEditText.setText(m_sVolume);
				else if (m_sVolume != null)
				{
					if(m_sVolume.equals(""))
						mCountEditText.setText(m_sVolume);
				}
				mMoneyTextValue.setText(m_sStrMoneyTextValue);

				m_sStrMoneyBuyTextValue = n_sMaxCount;
				mCountCanTextView.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
				if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
					mCountCanTextView.setVisibility(View.INVISIBLE);
				}
			}

			// Cells used: [0][1] latest price, [1][5] total volume, [1][1] and [1][3] the limit
			// prices, [2][1], [2][2], [2][4] and [2][5] the first buy and sell levels.
			mCountAll5NewTextValue.setText(PriceVol[0][1]);
			mCountAll5NewTextValue.setTextColor(Color[0][1]);
			mCountAll5CountTextValue.setText(formatDanWei(PriceVol[1][5], 2));
			mCountAll5CountTextValue.setTextColor(Color[1][5]);

			mZhangDieZhangTextValue.setText(PriceVol[1][1]);
			mZhangDieZhangTextValue.setTextColor(Color[1][1]);
			mZhangDieDieTextValue.setText(PriceVol[1][3]);
			mZhangDieDieTextValue.setTextColor(Color[1][3]);

			mBuySell1Buy1TextValue.setText(PriceVol[2][1]);
			mBuySell1Buy1TextCount.setText(formatDanWei(PriceVol[2][2], 2));
			mBuySell1Sell1TextValue.setText(PriceVol[2][4]);
			mBuySell1Sell1TextCount.setText(formatDanWei(PriceVol[2][5], 2));

			mBuySell1Buy1TextValue.setTextColor(Color[2][1]);
			mBuySell1Buy1TextCount.setTextColor(Color[2][2]);
			mBuySell1Sell1TextValue.setTextColor(Color[2][4]);
			mBuySell1Sell1TextCount.setTextColor(Color[2][5]);
			RefreshLayout();
		}
		setLableValue(false, false);
	}

	/**
	 * 查询成功后拆分数据
	 */
	public boolean queryParse(Req req) throws Exception {
		// A MaxCount of zero or below clears the orderable count and stops. Otherwise the Grid
		// text is parsed with the number of character-13 occurrences as the row count. When there
		// is more than one row, the first is dropped. The count is then the m_nKYindex cell of the
		// first remaining row, or "" if that index is -1 or past the row. With a header plus two
		// rows and m_nKYindex 3, it is the fourth cell of the first data row. A missing Grid keeps
		// the previous count.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		if (nMaxCount <= 0) {
			n_sMaxCount = "";
			return true;
		}
		String sValue = req.Ans.GetString("Grid");
		if (sValue == null)
			return true;
		int nCount = Req.CharCount(sValue, 13);
		pageData.m_pDwRect = Req.parseDealInfo(sValue, nCount);
		if (nCount > 1) {
			// 去掉首行
			String[][] tmp = new String[pageData.m_pDwRect.length - 1][pageData.m_pDwRect[0].length];
			System.arraycopy(pageData.m_pDwRect, 1, tmp, 0, pageData.m_pDwRect.length - 1);
			pageData.m_pDwRect = tmp;
		}
		// The count that can be ordered is column kyacount of the first data row.
		n_sMaxCount = (m_nKYindex >= 0 && pageData.m_pDwRect.length > 0 && pageData.m_pDwRect[0] != null && m_nKYindex < pageData.m_pDwRect[0].length)
				? pageData.m_pDwRect[0][m_nKYindex] : "";
		return true;
	}

	/**
	 * 查询个股委托数量失败后清空数据并提示
	 */
	protected boolean getEntrustStock(Req req) throws Exception {
		// Clears the trade data first, then shows the server message in dialog 902.
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(902, "",req.errorMsg, 1);
		return true;
	}

	/**
	 * Removes the first '.', so "12.34" becomes "1234". A null value or text without '.' makes
	 * indexOf or substring throw, which is caught, and null is returned.
	 */
	private String getValue(String tmpValue) {
		String result = null;

		try {
			int nPoint = tmpValue.indexOf('.');
			result = tmpValue.substring(0, nPoint) + tmpValue.substring(nPoint + 1);

		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * 获取颜色：去掉小数点后与 value 比较
	 */
	protected int getColor(String tmpValue, int value) {
		// Compares the digits without the decimal point against value, so value must use the same
		// number of decimals. "12.34" against 1230 gives the up color, against 1240 the down
		// color, and against 1234 the plain font color. A parse exception also gives the font
		// color.
		int ret = 1;
		try {
			ret = Pub.parseInt(getValue(tmpValue));
		} catch (Exception e) {
			return Pub.fontColor;
		}

		int color = Pub.fontColor;
		if (ret > value) {
			color = Pub.UpPriceColor;
		} else if (ret < value) {
			color = Pub.DownPriceColor;
		} else
			color = Pub.fontColor;
		return color;
	}

	/**
	 * When a send was pending, it first calls sendData(false, true, 100). A negative errorNo
	 * clears the trade data and shows dialog 903; for trade-exit errors and actions 428 or 429 it
	 * also drops the price-change flag and stops the stock refresh. A non-negative code goes to
	 * showErrorMessage, and an empty message shows nothing.
	 */
	@Override
	public void SetReqErrorMsg(String errorMsg, int errorCode, Req req) {
		if (m_bHaveSending)
			sendData(false, true, 100);
		if (!Pub.IsStringEmpty(errorMsg)) {
			if (req.errorNo < 0) {
				ClearTradeData(2, req.errorNo, req.action);

				if (TztErrorNo.IsExitTradeErrorNo(req.errorNo)|| req.action == 428||req.action==429)
				{
					if (m_bIsPriceToChangeCount) {
						m_bIsPriceToChangeCount = false;
					}
					CancelRefreshStock();
				}
					startDialog(903, "", errorMsg, 3);
			} else
				showErrorMessage(errorMsg, errorCode);
		}
	}
	
	/**
	 * Setting the field fires the text watcher, so a 6-character code passed as PARAM_STOCKCODE
	 * that differs from the current one starts the 360 request.
	 */
	@Override
	public void SetReqStockCode() {
		String sTmpStockcode = TztDealPassParam.GetParam("PARAM_STOCKCODE",false);
		mStockCodeEditText.setText(sTmpStockcode);
		
	}
	
	/**
	 * The clear runs before the assignments, so nothing it resets can overwrite the grid,
	 * selection and kyacount column set here.
	 */
	@Override
	public void SetReqDwRect(String[][] dwRect, int nSelectIndex , int nKYindex) {
		ClearTradeData(2, -1, 0);
		pageData.m_pDwRect = dwRect;
		m_nSelectIndex4 = nSelectIndex;
		
		m_nKYindex = nKYindex;
	}
	
	/**
	 * With bBjSend false, it writes the money-row labels for m_nDirection values 1 to 6 and shows
	 * the row, or hides it for any other value. It then writes all four texts and rebinds the tap
	 * on the amount. With bBjSend true, it changes no views and instead sends that direction's
	 * request (402, 406 or 408) in the background. isLoadAcc first empties the cached texts.
	 */
	private void setLableValue(boolean bBjSend, boolean isLoadAcc) {
		if (isLoadAcc) {
			m_sStrMoneyText = "";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}

		if (bBjSend != true)
			mMoneyAndBuyLayout.setVisibility(View.VISIBLE);
		Req req = null;
		switch (m_nDirection) 
		{
			
			case 1:
				if (bBjSend)
					req = new Req(402, Req.TRADE, this, 1);
				else {
					m_sStrMoneyText = "资金";
					m_sStrMoneyBuyText = "约买";
				}
				break;
			case 2:
				if (bBjSend)
					req = new Req(402, Req.TRADE, this, 1);
				else {
					m_sStrMoneyText = "资金";
					m_sStrMoneyBuyText = "约卖";
				}
				break;
			case 3:
				if (bBjSend)
					req = new Req(406, Req.TRADE, this, 1);
				else {
					m_sStrMoneyText = "金额";
					m_sStrMoneyBuyText = "约买";
				}
				break;
			case 4:
				if (bBjSend)
					req = new Req(406, Req.TRADE, this, 1);
				else {
					m_sStrMoneyText = "专户";
					m_sStrMoneyBuyText = "约卖";
				}
				break;
			case 5:
				if (bBjSend)
					req = new Req(408, Req.TRADE, this, 1);
				else {
					m_sStrMoneyText = "合约";
					m_sStrMoneyBuyText = "约买";
				}
				break;
			case 6:
				if (bBjSend)
					req = new Req(406, Req.TRADE, this, 1);
				else {
					m_sStrMoneyText = "负债";
					m_sStrMoneyBuyText = "约卖";
				}
				break;
			
			default:
				if (bBjSend != true)
					mMoneyAndBuyLayout.setVisibility(View.GONE);
				break;
		}

		if (bBjSend != true) {
				mMoneyTextView.setText(m_sStrMoneyText);
				mMoneyTextValue.setText(m_sStrMoneyTextValue);
				mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
				mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
				SetVolumeByTextViewClick(mMoneyBuyTextValue);
		} else {
			if (req != null) {
				req.IsBg = true;
				req.sendData();
			}
		}
	}
	
	/**
	 * Stops the stock refresh before the base class leaves the page.
	 */
	@Override
	public void BackPage(){
		CancelRefreshStock();
		
		super.BackPage();
	}

	/**
	 * Builds the position row: a label and a 160dip spinner with the three position names,
	 * preselected from m_iChangWeiDirection. It shares pSpinnerItemSelLis with the side spinner,
	 * and the layout's id is its own hashCode.
	 */
	public void AddChangWeiSpinnerView() {

		m_lChangWeiDirectionLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		m_lChangWeiDirectionLayout.setPadding(m_lChangWeiDirectionLayout.getPaddingLeft(),
				m_lChangWeiDirectionLayout.getPaddingTop(),
				m_lChangWeiDirectionLayout.getPaddingRight(), 0);
		m_lChangWeiDirectionLayout.setId(m_lChangWeiDirectionLayout.hashCode());

		m_sChangWeiDirectionSpinner = newSpinner("选择仓位方向");
		
		m_sChangWeiDirectionSpinner.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(160),LayoutParams.WRAP_CONTENT));
		ArrayAdapter<String> changweiAdapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
		changweiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < m_sChangWeiArray.length; i++) {
			changweiAdapter.add(m_sChangWeiArray[i]);
		}

		m_sChangWeiDirectionSpinner.setAdapter(changweiAdapter);
		m_sChangWeiDirectionSpinner.setSelection(m_iChangWeiDirection, true);
		m_sChangWeiDirectionSpinner.setOnItemSelectedListener(pSpinnerItemSelLis);
		TextView txt = newTextView("仓位方向 ", -1, record.m_nMainFont, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
		LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtlp.rightMargin = record.Dip2Pix(5);
		txt.setLayoutParams(txtlp);
		m_lChangWeiDirectionLayout.addView(txt);
		m_lChangWeiDirectionLayout.addView(m_sChangWeiDirectionSpinner);
	}

	/**
	 * Builds the side row the same way from m_sBuySellArray. It copies padding and id from the
	 * position layout, so AddChangWeiSpinnerView has to run first.
	 */
	public void AddBugSellSpinnerView() {
		m_lBuySellDirectionLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), LinearLayout.HORIZONTAL);
		m_lBuySellDirectionLayout.setPadding(m_lChangWeiDirectionLayout.getPaddingLeft(),
				m_lChangWeiDirectionLayout.getPaddingTop(),
				m_lChangWeiDirectionLayout.getPaddingRight(), 0);
		m_lBuySellDirectionLayout.setId(m_lChangWeiDirectionLayout.hashCode());

		m_sBuySellDirectionSpinner = newSpinner("选择买卖方向");
		
		m_sBuySellDirectionSpinner.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(160),LayoutParams.WRAP_CONTENT));

		ArrayAdapter<String> moneyLyAdapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
		moneyLyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < m_sBuySellArray.length; i++) {
			moneyLyAdapter.add(m_sBuySellArray[i]);
		}

		m_sBuySellDirectionSpinner.setAdapter(moneyLyAdapter);
		m_sBuySellDirectionSpinner.setSelection(m_iBuySellDirection, true);
		m_sBuySellDirectionSpinner.setOnItemSelectedListener(pSpinnerItemSelLis);
		TextView txt = newTextView("买卖方向 ", -1, record.m_nMainFont, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
		LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtlp.rightMargin = record.Dip2Pix(5);
		txt.setLayoutParams(txtlp);
		m_lBuySellDirectionLayout.addView(txt);
		m_lBuySellDirectionLayout.addView(m_sBuySellDirectionSpinner);
	}

	/**
	 * Builds the code block: a label, a numeric field limited to 6 characters that carries the
	 * query-triggering text watcher, and a text view for the contract name.
	 */
	public void AddStockCodeLayout() {
		mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheadernoline"),
				LinearLayout.VERTICAL);
		mStockCodeLayout.setPadding(mStockCodeLayout.getPaddingLeft(),
				mStockCodeLayout.getPaddingTop(), mStockCodeLayout.getPaddingRight(), 0);
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());

		TextView txt = newTextView("合约代码 ", -1, record.m_nMainFont, LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
		LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtlp.rightMargin = record.Dip2Pix(5);
		txt.setLayoutParams(txtlp);
		mStockCodeLayout.addView(txt);

		mStockCodeEditText = newEditText("合约代码 ", record.Dip2Pix(120),LayoutParams.WRAP_CONTENT);
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		SetTextChanged(mStockCodeEditText);
		mStockCodeLayout.addView(mStockCodeEditText);

		mStockCodeTextView = new TextView(getContext());
		mStockCodeTextView.setId(mStockCodeTextView.hashCode());
		mStockCodeTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mStockCodeTextView.setTextSize(record.m_nHqFont);
		mStockCodeLayout.addView(mStockCodeTextView);
	}

	/**
	 * Builds the label, down arrow, decimal price field and up arrow. Each arrow's id is its own
	 * hashCode, which is how pClkListener tells the arrows apart. The focus listener on the field
	 * drives the count re-request in onFocusChange, and the arrow images depend on
	 * Rc.cfg.QuanShangID.
	 */
	public void AddPriceView() {
		mPriceLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"),
				LinearLayout.HORIZONTAL);
		((LinearLayout.LayoutParams) mPriceLayout.getLayoutParams()).topMargin = record.Dip2Pix(5);
		mPriceLayout.setPadding(mPriceLayout.getPaddingLeft(), 0, mPriceLayout.getPaddingRight(), 0);
		mPriceLayout.setId(mPriceLayout.hashCode());

		mPriceTextView = newTextView("委托价格", -1, record.m_nHqFont,
				LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
		mPriceTextView.setId(mPriceTextView.hashCode());

		mPriceDelImgView = new ImageView(getContext());
		mPriceDelImgView.setId(mPriceDelImgView.hashCode());
		LinearLayout.LayoutParams delPriceLayout = new LinearLayout.LayoutParams(getAddAndSubSize(),
				getAddAndSubSize());
		delPriceLayout.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		mPriceDelImgView.setLayoutParams(delPriceLayout);
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			mPriceDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown"));
		} else {
			mPriceDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
		}
		mPriceDelImgView.setOnClickListener(pClkListener);

		mPriceEditText = newEditText("委托价格", record.Dip2Pix(115),LayoutParams.WRAP_CONTENT);
		mPriceEditText.setId(mPriceEditText.hashCode());
		mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
		SetFocusChanged(mPriceEditText);

		mPriceAddImgView = new ImageView(getContext());
		mPriceAddImgView.setId(mPriceAddImgView.hashCode());
		LinearLayout.LayoutParams addPriceLayout = new LinearLayout.LayoutParams(getAddAndSubSize(),
				getAddAndSubSize());
		addPriceLayout.setMargins(m_nBorderPadding, 0, 0, 0);
		mPriceAddImgView.setLayoutParams(addPriceLayout);
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
		} else {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
		}
		mPriceAddImgView.setOnClickListener(pClkListener);

		mPriceLayout.addView(mPriceTextView);
		mPriceLayout.addView(mPriceDelImgView);
		mPriceLayout.addView(mPriceEditText);
		mPriceLayout.addView(mPriceAddImgView);
	}
	/**
	 * Builds the quantity row like the price row, plus mCountCanTextView, which shows the
	 * orderable count and fills the quantity when tapped. On phones the orientation argument is 2
	 * instead of HORIZONTAL.
	 */
	public void AddCountView() {
		boolean isPhoneOrIphone = Rc.cfg.IsPhone ;
		mCountLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"),
				Rc.cfg.IsPhone ? 2 : LinearLayout.HORIZONTAL);
		((LinearLayout.LayoutParams) mCountLayout.getLayoutParams()).topMargin = record.Dip2Pix(5);
		mCountLayout.setPadding(mCountLayout.getPaddingLeft(), 0, mCountLayout.getPaddingRight(), 0);
		mCountLayout.setId(mCountLayout.hashCode());

		mCountTextView = newTextView("委托数量", -1, record.m_nHqFont, LayoutParams.WRAP_CONTENT,
				Gravity.NO_GRAVITY);
		mCountTextView.setId(mCountTextView.hashCode());

		mCountDelImgView = new ImageView(getContext());
		mCountDelImgView.setId(mCountDelImgView.hashCode());
		LinearLayout.LayoutParams delCountLayout = new LinearLayout.LayoutParams(getAddAndSubSize(),
				getAddAndSubSize());
		delCountLayout.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		mCountDelImgView.setLayoutParams(delCountLayout);
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown"));
		} else {
			mCountDelImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowdown1"));
		}
		mCountDelImgView.setOnClickListener(pClkListener);

		mCountEditText = newEditText("委托数量", record.Dip2Pix(115),LayoutParams.WRAP_CONTENT);
		mCountEditText.setId(mCountEditText.hashCode());
		mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		mCountAddImgView = new ImageView(getContext());
		mCountAddImgView.setId(mCountAddImgView.hashCode());
		LinearLayout.LayoutParams delAddLayout = new LinearLayout.LayoutParams(getAddAndSubSize(),
				getAddAndSubSize());
		delAddLayout.setMargins(m_nBorderPadding, 0, 0, 0);
		mCountAddImgView.setLayoutParams(delAddLayout);
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
		} else {
			mCountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
		}
		mCountAddImgView.setOnClickListener(pClkListener);

		mCountCanTextView = new TextView(getContext());
		mCountCanTextView.setId(mCountCanTextView.hashCode());
		mCountCanTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mCountCanTextView.setTextSize(record.m_nHqFont);
		SetVolumeByTextViewClick(mCountCanTextView);

		mCountLayout.addView(mCountTextView);
		mCountLayout.addView(mCountDelImgView);
		mCountLayout.addView(mCountEditText);
		mCountLayout.addView(mCountAddImgView);
		mCountLayout.addView(mCountCanTextView);
	}
	
	/**
	 * Builds the money row from two label-and-value pairs whose first labels depend on the page
	 * type; other pages get the default pair. The closing setLableValue(false, true) then empties
	 * the texts and, with m_nDirection at 0, hides the row. With no container, the row is added to
	 * this layout directly.
	 */
	private void addMoneyOrBuySellCountView(LinearLayout mTablewLayout) {


		int paddingVie = FormBase.getFontHeight()*2;

		LinearLayout.LayoutParams lpZhangDieText = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, paddingVie);
		LinearLayout.LayoutParams lpZhangDieValue = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, paddingVie);
		lpZhangDieValue.weight = 2;

		mMoneyAndBuyLayout = new LinearLayout(getContext());
		mMoneyAndBuyLayout.setId(mMoneyAndBuyLayout.hashCode());
		mMoneyAndBuyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		mMoneyAndBuyLayout.setOrientation(LinearLayout.HORIZONTAL);
		mMoneyAndBuyLayout.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);

		mMoneyAndBuyLayout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		mMoneyTextView = new TextView(getContext());
		mMoneyTextView.setLayoutParams(lpZhangDieText);
		mMoneyTextView.setTextSize(record.m_nHqFont);

		String sTopStr;
		if (pageData.m_nPageType == 4001
				|| pageData.m_nPageType == 4002
				|| pageData.m_nPageType == 4003
				|| pageData.m_nPageType == 4006)
			sTopStr = "资金";
		else if(pageData.m_nPageType ==  4004){
			sTopStr = "专户";
		} else if(pageData.m_nPageType ==  4005)
		{
			sTopStr = "应补";
		}else
			sTopStr = "资金";

		mMoneyTextView.setText(sTopStr);
		mMoneyTextView.setGravity(Gravity.CENTER);

		mMoneyTextValue = new TextView(getContext());
		mMoneyTextValue.setId(mMoneyTextValue.hashCode());
		mMoneyTextValue.setLayoutParams(lpZhangDieValue);
		mMoneyTextValue.setTextSize(record.m_nHqFont);
		mMoneyTextValue.setGravity(Gravity.CENTER);

		mMoneyBuyTextView = new TextView(getContext());
		mMoneyBuyTextView.setLayoutParams(lpZhangDieText);
		mMoneyBuyTextView.setTextSize(record.m_nHqFont);

		if (pageData.m_nPageType == 4002
				|| pageData.m_nPageType == 4004
				|| pageData.m_nPageType == 4006)
			sTopStr = "可卖";
		else
			sTopStr = "约买";

		mMoneyBuyTextView.setText(sTopStr);
		mMoneyBuyTextView.setGravity(Gravity.CENTER);

		mMoneyBuyTextValue = new TextView(getContext());
		mMoneyBuyTextValue.setId(mMoneyBuyTextValue.hashCode());
		mMoneyBuyTextValue.setLayoutParams(lpZhangDieValue);
		mMoneyBuyTextValue.setTextSize(record.m_nHqFont);
		mMoneyBuyTextValue.setGravity(Gravity.CENTER);

		mMoneyAndBuyLayout.addView(mMoneyTextView);
		mMoneyAndBuyLayout.addView(mMoneyTextValue);
		mMoneyAndBuyLayout.addView(mMoneyBuyTextView);
		mMoneyAndBuyLayout.addView(mMoneyBuyTextValue);

		if (mTablewLayout == null)
			addView(mMoneyAndBuyLayout);
		else
			mTablewLayout.addView(mMoneyAndBuyLayout);

		setLableValue(false, true);
	}

	/**
	 * Finds the clicked arrow by comparing its hashCode with the ids the builders set to each
	 * view's hashCode. The confirm and back branches only return early while a send is pending.
	 */
	private View.OnClickListener pClkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}

			int nViewId = v.hashCode();
			if (nViewId == mPriceAddImgView.getId()) {
				doUpPrice();
			} else if (nViewId == mPriceDelImgView.getId()) {
				doDownPrice();
			} else if (nViewId == mCountDelImgView.getId()) {
				doDownCount();
			} else if (nViewId == mCountAddImgView.getId()) {
				doUpCount();
			} else if (mConfimOkBtn != null && nViewId == mConfimOkBtn.getId()) {
				if (m_bHaveSending) {
					return;
				}
			} else if (mConfimOkBtn != null && nViewId == mConfimBackBtn.getId()) {
				if (m_bHaveSending) {
					return;
				}
			}
		}
	};

	/**
	 * 1104 and 4793 validate the fields and ask for confirmation. 1108 refreshes by resetting
	 * m_bDataPrepared and sending 360 in the background, and 1112 clears the screen. Any other
	 * action goes to the base class.
	 */
	@Override
	public void
	onbtnClicked ( tztButtonClickStruct struct )
	{
		switch(struct.m_nAcrion)
		{
			case 1104:
			case 4793:
				GoToTradeFuturesInfo();
				return;
			case 1108:	// 刷新
				m_bDataPrepared = false;
				createReq(true);
				return;
			case 1112:
				ClearTradeData(2,-1,0);

				return;

		}
		super.onbtnClicked(struct);
	}
	/**
	 * Ignored while a request is pending. It reads code, price and volume, then checks in this
	 * order: empty code, empty price, code characters, price format, volume format. The first
	 * failure shows dialog 901, and a bad price or volume is cleared. If all checks pass, it
	 * closes the keyboard and opens confirmation dialog 4793, whose acceptance sends the order
	 * through DealDialogAction.
	 */
	public void GoToTradeFuturesInfo() {
		if (m_bHaveSending)
			return;

			m_sStockCode = mStockCodeEditText.getText().toString();
			m_sPrice = mPriceEditText.getText().toString();
			m_sVolume = mCountEditText.getText().toString();


		if (m_sStockCode.equals("")) {
			startDialog(901, record.m_sDialogTitle, "请输入股票代码!",3);
			return;
		}
		if (m_sPrice.equals("")) {
			startDialog(901, record.m_sDialogTitle, "请输入股票价格!",3);
			return;
		} 

		if (Pub.IsNumLetter(m_sStockCode) == false) {
			startDialog(901, record.m_sDialogTitle, "股票代码有误!",3);
			return;
		}
		if (Pub.IsFloatFormat(m_sPrice, true) == false) {
			m_sPrice = "";
			startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入",3);
			return;
		}
		if (Pub.IsIntFormat(m_sVolume, true) == false) {
			m_sVolume = "";
			startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入!",
					3);
			return;
		}

		record.CloseSysKeyBoard();
		startDialog(4793, "",
				pageData.m_sTitle
				+ "\r\n合约代码：" + m_sStockCode
				+ "\r\n委托价格：" + m_sPrice
				+ "\r\n委托数量：" + m_sVolume + "\r\n" + "是否同意发出该笔委托?", 0);

	}

	/**
	 * Only the price field matters here. When it is enabled, clickable, loses focus and the page
	 * allows count queries, the typed price is stored, m_bIsPriceToChangeCount is set and
	 * createReq sends 360, or createReqWithoutLink when no code is set. The flag makes
	 * doDealAfterGetData refresh only the estimated amount.
	 */
	@Override
	public void onFocusChange(tztEditText v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
		// 价格输入框失去焦点时按新价格请求可委托数量
		 if (v == mPriceEditText
		 && mPriceEditText.isEnabled() && mPriceEditText.isClickable()) {
			 if(!hasFocus && IsCanReqForCanUseCount(pageData.m_nPageType)) {
				 TztLog.e("Toum", "ReqCount：");
			 	m_sPrice = mPriceEditText.getText().toString();
			 	m_bIsPriceToChangeCount = true;
			 	createReq(false);
			 }
		 }
	}

	/**
	 * Each change to the code field is mirrored into mStockCodetxt. A valid 6-character code that
	 * differs from m_sStockCode becomes the new code, sends 360, closes the keyboard and starts
	 * the stock refresh. Shorter text stops the refresh and clears the screen. Invalid characters
	 * at 6 characters raise dialog 901, and shorter invalid text clears. Re-entering the current
	 * code returns without RefreshLayout. The length filter caps the field at 6, so ">= 6" means
	 * exactly 6.
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
				String tmpStockCode = edittext.getText().toString();
				if (edittext == mStockCodeEditText)// 如果是输入股票代码
				{
					if (mStockCodetxt != null)
						mStockCodetxt.setText(tmpStockCode);
						
					
					if (Pub.IsNumLetter(tmpStockCode)) 
					{
						if (tmpStockCode.length() >= 6 && !tmpStockCode.equals(m_sStockCode) ) { // 不一样的话才需要刷新
							m_sStockCode = tmpStockCode;
							m_bDataPrepared = false;
							createReq(false);
								record.CloseSysKeyBoard();
							StartRefreshStock();
						} else if (tmpStockCode.length() < 6) {
							CancelRefreshStock();
							ClearCodeInfo();
						} else {
							return;
						}
					} else
					{
						if (tmpStockCode.length() >= 6) {
							startDialog(901, record.m_sDialogTitle, "请输入正确的代码!",1);
							return;
						} else
						{
							ClearCodeInfo();
						}
					}
					RefreshLayout();
				}
			}
		});

	}
	/**
	 * Rebuilds PriceVol as 7 rows of 6 cells. Rows 0 and 1 alternate label and value; rows 2 to 6
	 * hold a buy label, price and volume, then a sell label, price and volume. Color gets the same
	 * shape, filled with the font color. For QuanShangID 1600 or 1602, the last pair in row 0 is
	 * blanked.
	 */
	protected void InitHq() {
		PriceVol = new String[][] { { "最新", "", "涨幅", "", "现量", "" },
				{ "涨停", "", "跌停", "", "总量", "" },
				{ "买一", "", "", "卖一", "", "" }, { "买二", "", "", "卖二", "", "" },
				{ "买三", "", "", "卖三", "", "" }, { "买四", "", "", "卖四", "", "" },
				{ "买五", "", "", "卖五", "", "" } };
		Color = new int[PriceVol.length][PriceVol[0].length];

		for (int i = 0; i < PriceVol.length; i++) {
			for (int j = 0; j < PriceVol[i].length; j++) {
				Color[i][j] = Pub.fontColor;
			}
		}

		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}

	/**
	 * 获取 nIndex 列的值
	 * 
	 * @param column
	 *            String[]
	 * @param nIndex
	 *            int
	 * @return String
	 */
	protected String getVol(String[] column, int nIndex) {
		// Returns "" for a null array or an index past its end.
		if (column == null || nIndex >= column.length)
			return "";
		return column[nIndex];
	}

	/**
	 * The latest price value can be tapped to set the order price; the total volume is display
	 * only.
	 */
	protected void AddChild5View(LinearLayout.LayoutParams lpZhangDieText,
			LinearLayout.LayoutParams lpZhangDieValue) {
		mCountAll5Layout = new LinearLayout(getContext());
		mCountAll5Layout.setId(mCountAll5Layout.hashCode());
		mCountAll5Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		mCountAll5Layout.setOrientation(LinearLayout.HORIZONTAL);
		mCountAll5Layout.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);

		mCountAll5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		mCountAll5NewTextView = new TextView(getContext());
		mCountAll5NewTextView.setLayoutParams(lpZhangDieText);
		mCountAll5NewTextView.setTextSize(record.m_nHqFont);
		mCountAll5NewTextView.setText("最新");
		mCountAll5NewTextView.setGravity(Gravity.CENTER);

		mCountAll5NewTextValue = new TextView(getContext());
		mCountAll5NewTextValue.setId(mCountAll5NewTextValue.hashCode());
		mCountAll5NewTextValue.setLayoutParams(lpZhangDieValue);
		mCountAll5NewTextValue.setTextSize(record.m_nHqFont);
		mCountAll5NewTextValue.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(mCountAll5NewTextValue);

		mCountAll5CountTextView = new TextView(getContext());
		mCountAll5CountTextView.setLayoutParams(lpZhangDieText);
		mCountAll5CountTextView.setTextSize(record.m_nHqFont);
		mCountAll5CountTextView.setText("总量");
		mCountAll5CountTextView.setGravity(Gravity.CENTER);

		mCountAll5CountTextValue = new TextView(getContext());
		mCountAll5CountTextValue.setId(mCountAll5CountTextValue.hashCode());
		mCountAll5CountTextValue.setLayoutParams(lpZhangDieValue);
		mCountAll5CountTextValue.setTextSize(record.m_nHqFont);
		mCountAll5CountTextValue.setGravity(Gravity.CENTER);

		mCountAll5Layout.addView(mCountAll5NewTextView);
		mCountAll5Layout.addView(mCountAll5NewTextValue);
		mCountAll5Layout.addView(mCountAll5CountTextView);
		mCountAll5Layout.addView(mCountAll5CountTextValue);
	}

	/**
	 * 第二行数据视图显示
	 */
	protected void AddChild6View(LinearLayout.LayoutParams lpZhangDieText,
			LinearLayout.LayoutParams lpZhangDieValue) {
		// Both limit prices can be tapped to fill the price field.
		mZhangDieLayout = new LinearLayout(getContext());
		mZhangDieLayout.setId(mZhangDieLayout.hashCode());
		mZhangDieLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		mZhangDieLayout.setOrientation(LinearLayout.HORIZONTAL);
		mZhangDieLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		mZhangDieLayout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		mZhangDieZhangTextView = new TextView(getContext());
		mZhangDieZhangTextView.setLayoutParams(lpZhangDieText);
		mZhangDieZhangTextView.setTextSize(record.m_nHqFont);
		mZhangDieZhangTextView.setText("涨停");
		mZhangDieZhangTextView.setGravity(Gravity.CENTER);
		mZhangDieZhangTextValue = new TextView(getContext());
		mZhangDieZhangTextValue.setId(mZhangDieZhangTextValue.hashCode());
		mZhangDieZhangTextValue.setLayoutParams(lpZhangDieValue);
		mZhangDieZhangTextValue.setTextSize(record.m_nHqFont);
		mZhangDieZhangTextValue.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(mZhangDieZhangTextValue);

		mZhangDieDieTextView = new TextView(getContext());
		mZhangDieDieTextView.setLayoutParams(lpZhangDieText);
		mZhangDieDieTextView.setTextSize(record.m_nHqFont);
		mZhangDieDieTextView.setText("跌停");
		mZhangDieDieTextView.setGravity(Gravity.CENTER);
		mZhangDieDieTextValue = new TextView(getContext());
		mZhangDieDieTextValue.setId(mZhangDieDieTextValue.hashCode());
		mZhangDieDieTextValue.setLayoutParams(lpZhangDieValue);
		mZhangDieDieTextValue.setTextSize(record.m_nHqFont);
		mZhangDieDieTextValue.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(mZhangDieDieTextValue);

		mZhangDieLayout.addView(mZhangDieZhangTextView);
		mZhangDieLayout.addView(mZhangDieZhangTextValue);
		mZhangDieLayout.addView(mZhangDieDieTextView);
		mZhangDieLayout.addView(mZhangDieDieTextValue);
	}


	/**
	 * Sell one is added before buy one. Both price values fill the price field when tapped, and
	 * the volumes are centered.
	 */
	protected void AddChild8View(LinearLayout.LayoutParams lpBuySellValue,
			LinearLayout.LayoutParams lpBuySellText, LinearLayout.LayoutParams lpBuySellValue2) {
		mBuySell1Layout = new LinearLayout(getContext());
		mBuySell1Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		mBuySell1Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell1Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		mBuySell1Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		mBuySell1Sell1TextView = new TextView(getContext());
		mBuySell1Sell1TextView.setLayoutParams(lpBuySellValue);
		mBuySell1Sell1TextView.setTextSize(record.m_nHqFont);
		mBuySell1Sell1TextView.setText("卖一");
		mBuySell1Sell1TextValue = new TextView(getContext());
		mBuySell1Sell1TextValue.setLayoutParams(lpBuySellText);
		mBuySell1Sell1TextValue.setSingleLine();
		mBuySell1Sell1TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell1Sell1TextValue);

		mBuySell1Sell1TextCount = new TextView(getContext());
		mBuySell1Sell1TextCount.setLayoutParams(lpBuySellValue2);
		mBuySell1Sell1TextCount.setTextSize(record.m_nHqFont);
		mBuySell1Sell1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell1Buy1TextView = new TextView(getContext());
		mBuySell1Buy1TextView.setLayoutParams(lpBuySellValue);
		mBuySell1Buy1TextView.setTextSize(record.m_nHqFont);
		mBuySell1Buy1TextView.setText("买一");
		mBuySell1Buy1TextValue = new TextView(getContext());
		mBuySell1Buy1TextValue.setLayoutParams(lpBuySellText);
		mBuySell1Buy1TextValue.setSingleLine();
		mBuySell1Buy1TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell1Buy1TextValue);

		mBuySell1Buy1TextCount = new TextView(getContext());
		mBuySell1Buy1TextCount.setLayoutParams(lpBuySellValue2);
		mBuySell1Buy1TextCount.setTextSize(record.m_nHqFont);
		mBuySell1Buy1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell1Layout.addView(mBuySell1Sell1TextView);
		mBuySell1Layout.addView(mBuySell1Sell1TextValue);
		mBuySell1Layout.addView(mBuySell1Sell1TextCount);

		mBuySell1Layout.addView(mBuySell1Buy1TextView);
		mBuySell1Layout.addView(mBuySell1Buy1TextValue);
		mBuySell1Layout.addView(mBuySell1Buy1TextCount);
	}

	/**
	 * The position spinner writes its index directly. Any other spinner is treated as the side
	 * spinner, and changing the side can also reset the position.
	 */
	public AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent == null)
				return;
			if (parent == m_sChangWeiDirectionSpinner)
				m_iChangWeiDirection = position;
			else
				selectBuySellDircetion(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * 数量按万、亿单位格式化
	 */
	public String formatDanWei(String tmp, int nDigit) {
		// Drops any fraction, returns negative values unchanged, and formats positive whole
		// numbers. Values above 100000000 get 亿 and values above 10000 get 万, truncated rather
		// than rounded to nDigit decimals. "123456789" becomes 1.23456789, is cut to 1.23, and
		// yields "1.23亿"; "56789" yields "5.67万". "9999" and exactly "10000" get no unit and no
		// decimals. Empty input gives "" and "0" comes back as "0". Non-numeric text makes
		// Long.parseLong throw.
		if (Pub.IsStringEmpty(tmp)) {
			return "";
		}
		int dot = tmp.indexOf(".");
		if (dot > 0) {
			tmp = tmp.substring(0, tmp.indexOf("."));
		}
		String sUnit = "";
		// Only text that parses below zero is returned early; other text containing '-' goes on to
		// Long.parseLong.
		if (tmp.indexOf("-") >= 0) {
			int nTemp = Pub.parseInt(tmp);
			if (nTemp < 0)
				return tmp;
		}
		long temp = Long.parseLong(tmp);
		if (temp > 0) {

			float fTmp = temp;
			if (Math.abs(fTmp) > 100000000) {
				sUnit = "亿";
				tmp = tmp.substring(0, tmp.length() - 8) + "."
						+ tmp.substring(tmp.length() - 8, tmp.length());
			} else if (Math.abs(fTmp) > 10000) {
				sUnit = "万";
				tmp = tmp.substring(0, tmp.length() - 4) + "."
						+ tmp.substring(tmp.length() - 4, tmp.length());
			}

			if (tmp.indexOf(".") > 0 && nDigit < tmp.substring(tmp.indexOf(".") + 1).length()) {
				tmp = tmp.substring(0, tmp.indexOf(".") + 1 + nDigit);
			}

			float fValue = Pub.parseFloat(tmp);
			if (sUnit.equals(""))
				nDigit = 0;

			String sTmp = "0";
			if (nDigit > 0)
				sTmp = "0.";
			for (int i = 0; i < nDigit; i++) {
				sTmp = sTmp + "0";
			}
			DecimalFormat format = new DecimalFormat(sTmp);
			tmp = format.format(fValue);
			if (tmp.startsWith("."))
				tmp = "0" + tmp;
		}
		return tmp + sUnit;
	}

	/**
	 * Stores the side and, when saved settings exist, moves the position spinner to the saved
	 * buychangwei name for buying or sellchangwei name for selling. If no name matches, the
	 * current position is kept, but the spinner selection is still reapplied and the layout
	 * refreshed.
	 */
	public void selectBuySellDircetion(int iPos) {
		m_iBuySellDirection = iPos;
		if (m_sChangWeiDirectionSpinner == null) {
			return;
		}

		// Without saved settings the position spinner is not changed.
		if(Pub.IsStringEmpty(m_sFuturesSave))
			return;
		String sChangWei = "";
		switch(m_iBuySellDirection){
			case 0:
				sChangWei = getSettingValue("buychangwei");
				break;
			case 1:
				sChangWei = getSettingValue("sellchangwei");
				break;
		}
		for(int i=0;i<m_sChangWeiArray.length;i++ ){
			if(m_sChangWeiArray[i].equals(sChangWei)){
				m_iChangWeiDirection = i;
			}
		}

		m_sChangWeiDirectionSpinner.setSelection(m_iChangWeiDirection, true);
		RefreshLayout();
	}
}
