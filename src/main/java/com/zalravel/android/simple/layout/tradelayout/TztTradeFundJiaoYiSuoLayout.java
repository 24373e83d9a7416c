/*
 * Runs the exchange-traded fund subscription (申购) and redemption (赎回) screen. A code of 6 or more
 * characters typed into trade_code sends an account query: 150 for subscription, 151 otherwise.
 * getData parses the answer into accounts, name, funds and limit, refreshes the views, then sends
 * a 523 limit query or a 116 funds query. Submit (1104) checks the code and amount, asks for
 * confirmation, and on agreement sends order 110, which setEntrust fills from the selected account
 * row. m_sReqTypeWithViewTag decides which request createReq builds, so it must be set before each
 * createReq call; picker choices return through DealDialogAction with modes 907, 908 and 909.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zalravel.tool.Req;
import cn.zalravel.tool.TztDealSysView;
import cn.zalravel.tool.TztLog;
import cn.zalravel.tool.dlg.MyDialog;
import cn.zalravel.tool.widget.tztEditText;
import cn.zalravel.tool.widget.tztRelativeLayout;

import com.zalravel.android.simple.Interface.TradeInterface;
import com.zalravel.android.simple.base.LayoutBase;
import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

//交易所基金 申购 赎回
public class TztTradeFundJiaoYiSuoLayout extends LayoutBase implements TradeInterface{
	/**
	 * 当前要操作类型
	 */
	private int m_nType=0;
	/**
	 * 代码下标
	 */
	public int stockIndex=-1;
	/**
	 * 名称下标
	 */
	public int stocknameIndex=-1;
	/**
	 * 记录查询成功的股票代码，查询出错后不允许继续交易
	 */
	protected String m_SuccStockCode;
	
	/**
	 * Key read by createReq: "trade_code", "trade_code_chicang", "trade_maxmoney", "trade_max" and
	 * "trade" each map to one request action, and any other value goes to createReqWithoutLink. It
	 * is not reset after a send, so it keeps its last value until it is assigned again.
	 */
	private String m_sReqTypeWithViewTag="";
	
	/**
	 * Indexed by m_nType, where 0 is subscription and 1 is redemption. setEntrust sends column 0
	 * as PriceType and column 1 as Direction.
	 */
	private String[][] m_pJyType = {{"3","B"},{"4","S"}};  //委托价格类型与买卖方向
	
	//判断当前是申购还是赎回，该字段会影响成交，资金等界面
	private String[][] m_pType={{"基金申购"},{"基金赎回"}};
	
	/**
	 * Account rows from the account answer grid. Column 0 is the account, column 1 the account
	 * type, and column 2 is shown as the limit outside 523 mode and on redemption. Clearing sets
	 * it to an empty array, not null.
	 */
	private String[][] m_pAccountList;
	private String m_sStockCode="";
	private String m_sStockName="";
	private String m_sMaxMoney="";
	private String n_sMaxCount="";
	/**
	 * When true, getStockAccount sets the limit to "0". The follow-up request is then 523 instead
	 * of 116, and it is sent only when an account row exists.
	 */
	private boolean m_bReqMaxCountBy523=false;
	private String m_sVolume="";
	/**
	 * True only for redemption through the five-argument constructor. Under QuanShangID 3800 it
	 * adds a holdings-picker image to the code field.
	 */
	private boolean bSelChiCang=false;
	public TztTradeFundJiaoYiSuoLayout(Activity _context,tztRelativeLayout.RootContainerCallBack rootContainer,int pageType,CRect rect){
		super( _context, rootContainer,rect,pageType,true);
		this.setGravity(Gravity.LEFT);
		this.pageData.m_nPageType = pageType;
		// Both config values are read once here, so config changes made later do not switch modes
		// for this page.
		m_bReqMaxCountBy523 = Rc.cfg.QuanShangID == 3800 && Rc.cfg.m_nGuiTaiType == 2;//最大申购要通过 523 功能号请求得到
		
		if (m_bReqMaxCountBy523)
		{ 
			// In 523 mode only the direction column changes. Price types stay "3" and "4", and the
			// directions become "42" and "43".
			m_pJyType = new String[][] {{"3","42"},{"4","43"} };
		}
	}
	
	/**
	 * Chains to the main constructor first, so the 523 array swap already applies here. It then
	 * sets the operation type and replaces the page type set from pageType with 2119.
	 */
	public TztTradeFundJiaoYiSuoLayout(Activity _context,tztRelativeLayout.RootContainerCallBack rootContainer,int pageType,CRect rect,int type){
		this( _context, rootContainer, pageType,rect);
		m_nType=type;
		pageData.m_nPageType=2119;
		if(m_nType==1){
			//赎回的时候
			bSelChiCang = true;
		}
	}
	
	@Override
	public void setTitle() {
		//根据操作类型设定标题
		switch(m_nType){
		case 0:
			pageData.m_sTitle = "交易所基金申购";
			break;
		case 1:
			pageData.m_sTitle = "交易所基金赎回";
			break;
		}
		setSelfTitle();
	}

	private TextView m_TopLabelTextView;
	
	/**
	 * 初始化时候的控件
	 */
	@Override
	public void onInit() {
		removeAllViews();
		if (!Rc.cfg.IsPhone )
		{
			m_TopLabelTextView = newTopTextView(pageData.m_sTitle);
			addView(m_TopLabelTextView);			
		}
		TztDealSysView.OnInitView(this, "", pageData.m_nPageType, record);
		
		setDoSomeThingWithPageType();
		setToolBar();
	}
	
	@Override
	public void setToolBar(){
		// "commonyesclean" adds the clear button, whose action 1112 is handled in onbtnClicked.
		String sitem = "commonyes";
		if (Rc.cfg.QuanShangID == 3800) //该界面右侧显示 清空
		{
			sitem = "commonyesclean";
		}
		TztDealSysView.OnInitToolBar(this, sitem,3);
	}
	
	@Override
	public void doDealAfterGetData(Req req) {
		switch(req.action){
		case 0:
			DoThingWithViewTag("trade_type", 2, m_pType[m_nType][0]);
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			DoThingWithViewTag("trade_account", 2, m_pAccountList!=null&&m_pAccountList.length!=0?m_pAccountList[m_nSelectIndex1][0]:"");//帐号
			DoThingWithViewTag("trade_name", 2, m_sStockName);//名称
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);//可用资金
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);//申购上限
			DoThingWithViewTag("trade_money", 2, m_sVolume);//申购份数
			((EditText)findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");
			TztDealSysView.setText(this, "trade_max_view", m_nType==0?"申购上限":"赎回上限");
			TztDealSysView.setText(this, "trade_money_view", m_nType==0?"申购金额":"赎回份额");
			TztDealSysView.setText(this, "trade_maxmoney_lable", "可用资金");
			setTitle();
			break;
		case 116://查可用资金
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);//可用资金
			// On redemption queryParse leaves n_sMaxCount as it is, so the limit from the account
			// row is not rewritten here.
			if (m_nType == 0)
			{
				//申购
				DoThingWithViewTag("trade_max", 2, n_sMaxCount);//申购上限
			}
			break;
		case 523://查申购上限
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);//可用资金
			DoThingWithViewTag("trade_code", 2, m_sStockCode);//代码
			DoThingWithViewTag("trade_account", 2, m_pAccountList!=null&&m_pAccountList.length!=0?m_pAccountList[m_nSelectIndex1][0]:"");//帐号
			DoThingWithViewTag("trade_name", 2, m_sStockName);//名称
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);//申购上限
			break;
		case 908://选择交易类型
			//选择完 交易类型后所有的界面就初始化
			DoThingWithViewTag("trade_type", 2, m_pType[m_nType][0]);
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			DoThingWithViewTag("trade_account", 2, m_pAccountList!=null&&m_pAccountList.length!=0?m_pAccountList[m_nSelectIndex1][0]:"");//帐号
			DoThingWithViewTag("trade_name", 2, m_sStockName);//名称
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);//可用资金
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);//申购上限
			DoThingWithViewTag("trade_money", 2, m_sVolume);//申购份数
			((EditText)findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");
			TztDealSysView.setText(this, "trade_max_view", m_nType==0?"申购上限":"赎回上限");
			TztDealSysView.setText(this, "trade_money_view", m_nType==0?"申购金额":"赎回份额");
			TztDealSysView.setText(this, "trade_maxmoney_lable", "可用资金");
			setTitle();
			break;
		case 117://持仓
			// The holdings answer has already been stored in pageData.m_pDwRect by queryParse, so
			// the picker opens straight from it.
			showDialogWithCanDoFund("持仓");
			break;
		case 150:
		case 151://股票查询股东账号,返回可用资金,名称
			DoThingWithViewTag("trade_maxmoney", 2, m_sMaxMoney);
			DoThingWithViewTag("trade_max", 2, n_sMaxCount);
			DoThingWithViewTag("trade_code", 2, m_sStockCode);
			DoThingWithViewTag("trade_account", 2, m_pAccountList!=null&&m_pAccountList.length!=0?m_pAccountList[m_nSelectIndex1][0]:"");//账号
			DoThingWithViewTag("trade_name", 2, m_sStockName);
			break;
			default:
				break;
		}
		repaint();
	}
	
	/**
	 * Builds the holdings picker from pageData.m_pDwRect, and the choice returns as mode 907. Each
	 * entry is the stockIndex cell, a space, then the stocknameIndex cell. For example, with
	 * indices 0 and 1, a row ["A","B",...] becomes "A B". A null label becomes empty.
	 */
	public void showDialogWithCanDoFund(String sSelect)
	{
		if (sSelect == null)
		{
			sSelect = "";
		}
		
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
		{
			// A first cell containing "处理成功" or "查无记录" is taken as a status row rather than
			// holdings, so no dialog opens.
			if (pageData.m_pDwRect[0][0].indexOf("处理成功") >= 0 || 
					pageData.m_pDwRect[0][0].indexOf("查无记录") >= 0)
			{
				return;
			}
			
			String[] s = new String[pageData.m_pDwRect.length];
			for (int i = 0 ; i < pageData.m_pDwRect.length ; i++)
			{
				s[i] = pageData.m_pDwRect[i][stockIndex] + " " + pageData.m_pDwRect[i][stocknameIndex];
			}
			//查询成功
			@SuppressWarnings("unused")
			MyDialog md = new MyDialog(this.getContext(), this , 907, "选择" + sSelect, s);
			resetDialog();
		}
	}

	@Override
	public void DealDialogAction(int iMode,int isYesOrNo,String sInputInfo) {
		
		if (iMode==901) {
			return;
		} 
		else if(iMode==908)
		{
			// The result is the row index in the type picker built from m_pType, so 0 means
			// subscription and 1 means redemption. The clear that follows passes action 0, which
			// redraws every field.
			m_nType = isYesOrNo;
			DoThingWithViewTag("trade_type", 2, m_pType[m_nType][0]);
			ClearTradeData(2,-1,0);
		}
		else if (iMode == 909)
		{
			m_nSelectIndex1 = isYesOrNo;
			DoThingWithViewTag(findViewWithTag("trade_account"), 2, m_pAccountList[m_nSelectIndex1][0]);
			// On redemption the limit follows the chosen account row. For example, choosing row 1
			// shows m_pAccountList[1][2].
			if (m_nType == 1)
			{
				n_sMaxCount = m_pAccountList[m_nSelectIndex1][2];
				DoThingWithViewTag(findViewWithTag("trade_max"), 2, n_sMaxCount);
			}
		}
		else if (iMode == 907)//选择交易代码
		{
			// Only the views change here. m_sStockCode, which submit compares with the code field,
			// is not assigned in this branch.
			m_nSelectIndex2 = isYesOrNo;
			DoThingWithViewTag(findViewWithTag("trade_code"), 2, pageData.m_pDwRect[m_nSelectIndex2][stockIndex]);
			DoThingWithViewTag(findViewWithTag("trade_name"), 2, pageData.m_pDwRect[m_nSelectIndex2][stocknameIndex]);
		}
		else if(isYesOrNo == 23&&iMode==pageData.m_nPageType){//确认后提交委托
				m_sReqTypeWithViewTag = "trade";
				createReq(false);
		}
		repaint();
	}
	
	@Override
	public void SetReqErrorMsg(String msg, int index,Req req) {
		//判断是否需要再次发送
		if(m_bHaveSending)
			sendData(false, true, 100);
		//提示错误信息
		if(!Pub.IsStringEmpty(msg)){
			if(req.errorNo<0){
		    	if (req.action == 523) //申购上限 错误处理
		    	{
		    		n_sMaxCount = "0";
		    	}
				startDialog(903, "", msg, 3);
			}
			else{
				showErrorMessage(msg, index);
			}
		}
	}

	/**
	 * 设置股票代码和导航
	 */
	private void setDoSomeThingWithPageType()
	{
		// m_sStockCode takes the passed code, while the code field itself is cleared below.
		m_sStockCode = TztDealPassParam.GetParam("PARAM_STOCKCODE", true);

		View t =findViewWithTag("trade_type");//操作类型
		if (t instanceof TextView)
		{
			t.setOnClickListener(pViewZhangHao);
		}
		
		t=findViewWithTag("trade_account");//帐号
		if (t instanceof TextView) {
			t.setOnClickListener(pViewZhangHao);
		}
		
		EditText tEditText = (EditText)findViewWithTag("trade_code");//代码
		if(tEditText instanceof EditText)
		{
			tEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Digits only and at most 6 characters, which matches the 6-character trigger in the
			// text watcher.
			tEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			SetTextChange(tEditText);
			SetDefalutKeyMode(true, tEditText);
			// The watcher is already attached when this clears the field, but empty text is under
			// 6 characters, so no query goes out.
			DoThingWithViewTag(tEditText, 2, "");
		}
		
		EditText mEditText = (EditText)findViewWithTag("trade_money");//申购份数
		// Digits only, in line with the integer check done on submit.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		TztDealSysView.setText(this, "trade_max_view", m_nType==0?"申购上限":"赎回上限");
		TztDealSysView.setText(this, "trade_money_view", m_nType==0?"申购金额":"赎回份额");
		
		if(findViewWithTag("trade_money") instanceof TextView)
		{
			((TextView)findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");
		}
		
		// Applies only to redemption under QuanShangID 3800. The view with id 3000 is hidden, and
		// action -1 adds the holdings picker image to the code field.
		if (m_nType == 1 && Rc.cfg.QuanShangID == 3800)
		{
			View pMark = findViewById(3000);
			if (pMark != null)
			{
				pMark.setVisibility(View.GONE); //赎回是没有申购上限的
			}
				
			if (bSelChiCang)
			{
				DoThingWithViewTag("trade_code", -1, "");
			}
		}
	}
	
	@Override
	public void onbtnClicked(tztButtonClickStruct menuItem) {
		switch (menuItem.m_nAcrion) {
		case 1104://提交
			String sTmpStockCode = ((EditText)findViewWithTag("trade_code")).getText().toString();
			m_sVolume = ((EditText)findViewWithTag("trade_money")).getText().toString();
			String sInfo = "基金代码信息查询错误!";
			
			// The order may go ahead only under four conditions: the last account answer that
			// carried "buysell" was for m_sStockCode, the field still shows that code, and at
			// least one account exists. For example, querying code A and then editing the field to
			// B fails this test, so dialog 901 shows the code error text.
			if (!Pub.IsStringEmpty(m_SuccStockCode) && m_SuccStockCode.equals(m_sStockCode) 
					&& sTmpStockCode.equals(m_sStockCode)
					&& m_pAccountList != null && m_pAccountList.length > 0) //先判断股票信息是否存在
			{
				// The amount must pass Pub.IsIntFormat with true. If it fails, the message changes
				// to the amount or quantity error.
				if (Pub.IsIntFormat(m_sVolume, true))
				{
					sInfo = m_pType[m_nType][0] + "\r\n股东账号："+m_pAccountList[m_nSelectIndex1][0]+
							"\r\n股票代码："+m_sStockCode+
							"\r\n股票名称："+m_sStockName+
							"\r\n"+((m_nType==0)?"委托金额：":"委托数量：")+m_sVolume+
							"\r\n是否同意发出该笔委托?";
					// The page type serves as the dialog mode so that DealDialogAction can
					// recognise the answer. The return skips the error dialog below.
					startDialog(pageData.m_nPageType, "", sInfo, 0);
					return;
				}
				else {
					sInfo = (m_nType==0?"金额":"数量")+"错误，请重新输入";
				}
			}
			
			startDialog(901, "", sInfo, 3);
			
			break;
		case 1112://清空
			// Resets the same fields as ClearTradeData. m_SuccStockCode stays, but m_sStockCode is
			// now empty, so submit fails until a new query succeeds.
			m_nSelectIndex1=0;
			m_sStockCode="";
			m_sVolume="";
			n_sMaxCount="";
			m_sMaxMoney="";
			m_sStockName="";
			m_pAccountList= new String[0][0];//股东账号(首次为空)，可变
			
			DoThingWithViewTag(findViewWithTag("trade_code"), 2, "");
			// The trade_type branch calls ClearTradeData(1, 0, 150) before it sets the text, so
			// clearing this view also asks the base class to clear.
			DoThingWithViewTag(findViewWithTag("trade_type"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_account"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_name"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_maxmoney"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_max"), 2, "");
			DoThingWithViewTag(findViewWithTag("trade_money"), 2, "");
			
			break;
		default:
			super.onbtnClicked(menuItem);
			break;
		}
	}
	
	/**
	 * 为代码输入框添加监听，输入满6位时查询股东账号
	 * @param editText
	 */
	private void SetTextChange(final EditText editText)
	{
		// On every edit, text of 6 or more characters that differs from m_sStockCode is stored,
		// the keyboard is closed, and action 1 sends the account query. Typing the same code again
		// sends nothing, and the layout refreshes on every change.
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String sTmp = editText.getText().toString();
				if (sTmp.length() >= 6) {
					if (!sTmp.equals(m_sStockCode))
					{
						m_sStockCode = sTmp;
						record.CloseSysKeyBoard();
						DoThingWithViewTag(editText, 1, "");
					}
				}
				RefreshLayout();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});	
	}
	
	/**
	 * Shared by the type and account views. Action 3 opens the picker that matches the view's tag.
	 */
	private View.OnClickListener pViewZhangHao = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == null)
			{
				return;
			}
			
			DoThingWithViewTag(v, 3, "");
		}
	};
	
	/**
	 * Lists the first column of each row, and nReqAction becomes the dialog mode. It needs more
	 * than one row, so a null list or a single account opens no picker.
	 */
	private void showDialogWithCanDoFund(String sSelect, String[][]s,int nReqAction)
	{
		if (s != null && s.length > 1)
		{
		
			String[] str = new String[s.length];
			for (int i = 0 ; i < s.length ; i++)
			{
				str[i] = s[i][0];
			}
			//查询成功
			@SuppressWarnings("unused")
			MyDialog md = new MyDialog(this.getContext(), this , nReqAction, "选择" + sSelect, str);
			resetDialog();
		}
	}
	
	/**
	 * 操作类型 -1 初始化持仓选择，1 开始查询，2 回调设置文本，3 弹出选择框
	 * @param TagString
	 * @param iActionType
	 * @param sContent iActionType为2时候 回调的数据
	 */
	private void DoThingWithViewTag(String TagString, int iActionType, String sContent)
	{
		if (Pub.IsStringEmpty(TagString))
		{
			return;
		}
		
		if (TagString.equals("trade_type"))
		{
			if (iActionType == 3)
			{
				showDialogWithCanDoFund("操作类型",m_pType,908);
			}
			else if(iActionType == 2) //回调处理
			{
				// A type change first calls ClearTradeData with reset 0 and action 150. If the
				// base class clears, the override resets the cached fields and passes a Req with
				// that action to dealAfterGetData.
				ClearTradeData(1, 0, 150);
				TztDealSysView.setText(this, TagString, sContent);
				TztDealSysView.setText(this, "trade_max_view", m_nType==0?"申购上限":"赎回上限");
				TztDealSysView.setText(this, "trade_money_view", m_nType==0?"申购金额":"赎回份额");
				if (findViewWithTag("trade_money") instanceof TextView)
				{
					((TextView)findViewWithTag("trade_money")).setHint(m_nType==0?"输入申购金额":"输入赎回份额");
				}
			}
		}
		else if (TagString.equals("trade_account"))
		{
			if (iActionType == 3)
			{
				showDialogWithCanDoFund("股东账号",m_pAccountList,909);
			}
			else if(iActionType == 2) //回调处理
			{
				TztDealSysView.setText(this, TagString, sContent);
			}
		}
		else if (TagString.equals("trade_code"))
		{
			if (iActionType == -1) //初始化，设置清单，点击
			{
				View t = findViewWithTag("trade_code");
				// Acts only when bSelChiCang is set and the view is a tztEditText. Clicking the
				// image reuses cached holdings, or sends the 117 query when there are none; the
				// answer then opens the picker in doDealAfterGetData.
				if (bSelChiCang && t instanceof tztEditText)
				{
					tztEditText tEditText = (tztEditText)t;
					tEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_edittext_dlgbg")), true);
					tEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
						
						@Override
						public void OnClickRightImage() {
							if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0)
							{
								showDialogWithCanDoFund("持仓");
							}
							else {
								m_sReqTypeWithViewTag = "trade_code_chicang";
								createReq(false);
							}
						}
						
						@Override
						public void OnClickLeftImage() {
						}
					});
				}
			}
			else if (iActionType == 1) //查询数据
			{
				m_sReqTypeWithViewTag = TagString;
				createReq(false);
			}
			else if(iActionType == 2) //回调处理
			{
				TztDealSysView.setText(this, TagString, sContent);
			}
		}
		else if (TagString.equals("trade_maxmoney"))
		{
			if (iActionType == 2) //回调处理
			{
				TztDealSysView.setText(this, TagString, sContent);
			}
		}
		else if (TagString.equals("trade_name"))
		{
			if (iActionType == 2) //回调处理
			{
				TztDealSysView.setText(this, TagString, sContent);
			}
		}
		else if (TagString.equals("trade_max"))
		{
			if (iActionType == 2) //回调处理
			{
				TztDealSysView.setText(this, TagString, sContent);
			}
		}
		else if (TagString.equals("trade_money"))
		{
			if (iActionType == 2) //回调处理
			{
				TztDealSysView.setText(this, TagString, sContent);
			}
		}
	}
	
	/**
	 * A null view or an empty tag does nothing.
	 */
	private void DoThingWithViewTag(View v, int iActionType, String sContent)
	{
		if (v == null)
		{
			return;
		}
		
		String TagString = (String)v.getTag();		
		
		DoThingWithViewTag(TagString, iActionType, sContent);
	}
	
	public void setSelfTitle()
	{
		setTitle(pageData.m_sTitle, "", "");
	}
	
	@Override
	public void createReq(boolean bIsBg) {
		if (getChildCount() <= 0) {
			setTitle();
			onInit();
		}

		Req req = null;
		m_bHaveSending = true;
		if (m_sReqTypeWithViewTag.equals("trade_code")) //查询股东账号
		{
			req = new Req(m_nType == 0?150:151, Req.TRADE, this);//选择申购  150   其它151 
		}
		else if (m_sReqTypeWithViewTag.equals("trade_code_chicang")) //查持仓
		{
			req = new Req(117, Req.TRADE, this);
		}
		else if (m_sReqTypeWithViewTag.equals("trade_maxmoney")) //查询可用资金
		{
			req = new Req(116, Req.TRADE, this);
		}
		else if (m_sReqTypeWithViewTag.equals("trade_max")) //查询申购上限
		{
			req = new Req(523, Req.TRADE, this);
		}
		else if (m_sReqTypeWithViewTag.equals("trade")) //提交
		{
			req = new Req(110, Req.TRADE, this);
		}
		else 
		{
			createReqWithoutLink();
			return;
		}
		
		req.IsBg = bIsBg;
		req.sendData();
	}
	
	/**
	 * After an order answer, clears with type 2 and the answer's errorNo, then shows the answer's
	 * message in dialog 902.
	 */
	protected boolean getEntrust(Req req) throws Exception {
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(902, "", req.errorMsg, 1);
		return true;
	}
	
	@Override
	public boolean ClearTradeData(int nActionType,int resetType,int action)
	{
		boolean bCleared = super.ClearTradeData(nActionType,resetType,action);
		if(bCleared)
		{
			m_nSelectIndex1=0;
			m_sStockCode="";
			m_sVolume="";
			n_sMaxCount="";
			m_sMaxMoney="";
			m_sStockName="";
			m_pAccountList= new String[0][0];//股东账号(首次为空)，可变
			Req req = new Req(action, Req.HQ, null);
			try {
				dealAfterGetData(req);
			} catch (Exception e) {
			}
		}
		return bCleared;
	}
	
	@Override
	public void SetReqStockCode() {
		((EditText)findViewWithTag("trade_code")).setText(TztDealPassParam.GetParam("PARAM_STOCKCODE", true));
	}
	
	/**
	 * Funds come from BankLsh, then BankVolume, then "0". Accounts are replaced only when MaxCount
	 * is above 0 and Grid is present; otherwise the previous list stays. Selection returns to row
	 * 0. Outside 523 mode the limit comes from row 0, column 2.
	 */
	private boolean getStockAccount(Req req) throws Exception {
		m_sMaxMoney = req.Ans.GetString("BankLsh");
		TztLog.e("BankLsh", m_sMaxMoney);
		if (Pub.IsStringEmpty(m_sMaxMoney))
		{
			m_sMaxMoney = req.Ans.GetString("BankVolume");
			TztLog.e("BankVolume", m_sMaxMoney);
			if (Pub.IsStringEmpty(m_sMaxMoney))
			{
				m_sMaxMoney = "0";
			}
		}
		
		m_sStockName = req.Ans.GetString("Title");
		String sTmp = req.Ans.GetString("StockCode");
		if (sTmp != null)
		{
			m_sStockCode = sTmp;
		}
		
		if (req.Ans.GetString("buysell") != null)
		{
			// Only an answer carrying "buysell" marks the code as valid for submit.
			m_SuccStockCode = m_sStockCode;
		}

		int iCount = req.Ans.GetInt("MaxCount");
		if (iCount <= 0)
		{
			return true;
		}
		String sGdInfo = req.Ans.GetString("Grid");
		if (sGdInfo == null)
		{
			return true;
		}
		
		m_pAccountList = Req.parseDealInfo(sGdInfo, iCount);//更新股东账号
		m_nSelectIndex1 = 0;
		if (!m_bReqMaxCountBy523) {
			//申购上限在这里返回
			if (m_pAccountList != null && m_pAccountList.length > 0)
			{
				n_sMaxCount = m_pAccountList[m_nSelectIndex1][2];
			}
		}
		else {
			n_sMaxCount = "0";
		}
		
		TztLog.e("BankMoney", req.Ans.GetString("BankMoney"));
		TztLog.e("BankVolume", req.Ans.GetString("BankVolume"));
		return true;
	}
	
	
	/**
	 * Limit from "split_amount". A missing or empty value becomes "0".
	 */
	public boolean getShangXian(Req req) throws Exception{
		this.n_sMaxCount = req.Ans.GetString("split_amount");
		
		if (n_sMaxCount == null || n_sMaxCount.equals(""))
		{
			n_sMaxCount = "0";
		}
		
		return true;
	}
	
	/**
	 * Column indices for code and name in the holdings answer. Each defaults to -1 when absent.
	 */
	private boolean getQueryStock(Req req) throws Exception
	{
		stockIndex = req.Ans.GetInt("StockIndex", -1);
		stocknameIndex = req.Ans.GetInt("StockNameIndex", -1);
		return queryParse(req);
	}
	/**
	 * MaxCount only gates parsing; the row count comes from Req.CharCount on the grid.
	 */
	public boolean queryParse(Req req) throws Exception {
		int iCount = req.Ans.GetInt("MaxCount");
		if (iCount <= 0) {
			return true;
		}
		
		String sGdInfo = req.Ans.GetString("Grid");
		if (sGdInfo == null) {
			return true;
		}

		int iRealCount = Req.CharCount(sGdInfo, 13);//记录数
		String[][] pDwRect = Req.parseDealInfo(sGdInfo, iRealCount);
			// For actions other than 117, the first row is a header and is dropped. For example, a
			// count of 3 leaves rows 1 and 2.
			if (pDwRect.length >= 2 && req.action != 117)//过滤表头
			{
				String[][] pNext = new String[iRealCount - 1][pDwRect[0].length];
				System.arraycopy(pDwRect, 1, pNext, 0, iRealCount - 1);
				pDwRect = pNext;
			}
		
		int availableindex = req.Ans.GetInt("availableindex", -1);
		// Funds come from the first row's availableindex column. Without them, funds are cleared,
		// and on subscription the limit is cleared too.
		if (pDwRect.length > 0 && availableindex >= 0)
		{
			m_sMaxMoney = pDwRect[0][availableindex];
		}
		else {
			m_sMaxMoney = "";
			if (m_nType == 0)
			{
				n_sMaxCount = "";
			}
		}
		
		// Only holdings rows are kept for the picker.
		if (req.action == 117)
		{
			pageData.m_pDwRect = pDwRect;
		}
		return true;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 110:// 提交
			getEntrust(req);
			break;
		case 117:// 查持仓
			getQueryStock(req);
			break;
		case 116:// 查可用资金
			queryParse(req);
			break;
		case 523://查申购上限
			getShangXian(req);
			break;
		case 151:
		case 150:// 查询股东账号
			getStockAccount(req);
			dealAfterGetData(req);//刷新界面
			// After the account answer, a second request follows in the foreground: 523 for the
			// limit when an account exists, or 116 for available funds. The first refresh shows the
			// account data before that request goes out.
			if (m_bReqMaxCountBy523)
			{
				m_sReqTypeWithViewTag = "trade_max";
			}
			else {
				m_sReqTypeWithViewTag = "trade_maxmoney";
			}
			// Outside 523 mode the funds query always follows. In 523 mode it follows only when an
			// account exists, because setQueryShangXian reads the selected account row.
			if (!m_bReqMaxCountBy523 || (m_pAccountList != null && m_pAccountList.length > 0))
			{
				createReq(false);//单独发一个请求查最高可买
			}
			break;
		default:
			return;
		}
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the selected account row. Direction is added only when setDingDianDirection returns a
	 * non-empty value.
	 */
	private byte[] setQueryShangXian(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
			req.SetString("stockcode", m_sStockCode);
			req.SetString("WTAccountType", m_pAccountList[m_nSelectIndex1][1]);// 委托类别
			req.SetString("WTAccount", m_pAccountList[m_nSelectIndex1][0]);// 股东代码
			if (!Pub.IsStringEmpty(setDingDianDirection()))
			{
				req.SetString("Direction", setDingDianDirection());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}
	
	/**
	 * Sets paging fields only and serves both holdings (117) and funds (116).
	 */
	private byte[] setQueryFund(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		switch (req.action) {
		case 110:// 提交
			return setEntrust(req);
		case 117:// 查持仓
			return setQueryFund(req);
		case 116:// 查可用资金
			return setQueryFund(req);
		case 523://查询申购上限
			return setQueryShangXian(req);
		case 151:
		case 150:// 查询股东账号
			return setStockAccount(req);
		}
		return null;
	}
	
	/**
	 * direction "1" is added only for action 150 with GuiTaiType 2 and QuanShangID 3800, the same
	 * settings that turn on 523 mode.
	 */
	private byte[] setStockAccount(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("startpos", "1");
			req.SetString("maxcount", "100");
			req.SetString("StockCode", m_sStockCode);
			req.SetString("NeedCheck", "0");
			
			if (Rc.cfg.m_nGuiTaiType == 2 && req.action == 150 && 
					Rc.cfg.QuanShangID == 3800)
			{
				req.SetString("direction", "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Price stays empty. Volume is the money amount for subscription and the share quantity for
	 * redemption. Direction and PriceType come from m_pJyType row m_nType.
	 */
	protected byte[] setEntrust(Req req) throws Exception {
		try {
				req.addFunction();
				req.SetString("WTAccountType", m_pAccountList[m_nSelectIndex1][1]);
				req.SetString("WTAccount", m_pAccountList[m_nSelectIndex1][0]);	
				req.SetString("StockCode", m_sStockCode);
				req.SetString("Price", "");
				req.SetString("Volume", m_sVolume);
				req.SetString("Direction", m_pJyType[m_nType][1]);
				req.SetString("CommBatchEntrustInfo", "0");
				req.SetString("PriceType", this.m_pJyType[m_nType][0]);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		
		}

		return null;
	}

	/**
	 * No-op: grid data pushed through this hook is ignored.
	 */
	@Override
	public void SetReqDwRect(String[][] pDwRect, int iMaxCount,int action) {
	}

	/**
	 * No-op: refresh requests through this hook send nothing.
	 */
	@Override
	public void createJyRefreshReq(boolean isbg) {
	}

	/**
	 * Returns empty here, so setQueryShangXian leaves out Direction.
	 */
	protected String setDingDianDirection() {
		return "";
	}
}
