/*
 * Builds and drives a margin-account form for returning borrowed securities directly, titled 直接还券
 * or 现券还券 on page type 4025. onInit inflates the layout and looks up the code, credit-account,
 * name, returnable-quantity and return-quantity rows, plus repayment-mode, serial-number and
 * due-quantity rows when Rc.cfg.m_nGuiTaiType is 2. Picking a security writes its code into the
 * hidden code edit box, whose text watcher calls createReq; that may send action 429 and, on
 * counter type 2, action 418. setData fills each outgoing Req by action, getData parses the
 * answers into inherited fields such as pageData.m_pDwRect and lsFuZaiDetail, and
 * doDealAfterGetData copies them into the widgets or opens selection dialogs. GoToTradeInfo
 * validates the input and asks for confirmation; accepting sets m_bDataPrepared, so the next
 * createReq sends the 422 order built by setDirectRepaystock.
 */
package cnhj.basehqtrade.GeneralNewRzrq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import cn.zalravel.tool.widget.tztSpinner;
import cn.zalravel.tool.widget.tztTextView;

import com.zalravel.android.simple.base.Pub;
import com.zalravel.android.simple.base.Rc;
import com.zalravel.android.simple.struct.CRect;
import com.zalravel.android.simple.struct.operatstruct.TztDealPassParam;
import com.zalravel.android.simple.struct.tztButtonClickStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Most state used below, such as m_sStockCode, m_aAccountList, pageData.m_pDwRect, lsFuZaiDetail
 * and the m_nSelectIndexN selections, is inherited from TztTradeRZRQBase and shared between the
 * request, answer and dialog hooks this class overrides.
 */
public class TztTradeNewRZRQXianQuanToQuan extends TztTradeRZRQBase{
	
	/*
	 * 直接还券
	 */
	
	protected tztEditText mEditPayBackQuanCountValue;//归还数量
	protected TextView mTextPayBackQuanCount;
	protected TextView mTextPayBackQuanCountDecimal;
	protected LinearLayout mLayoutPayBackQuanCount;
	
	// 可还股票数量
	protected TextView mTextMaxCanBackValue;
	protected TextView mTextMaxCanBack;
	protected TextView mTextMaxCanBackDecimal;
	protected LinearLayout mLayoutMaxCanBack;
	/**
	 * Filled by SetCurrencySpinner from m_aAccountList. The chosen position goes to
	 * m_nSelectIndex1, which then indexes m_aAccountList in setDirectRepaystock and GoToTradeInfo.
	 */
	protected Spinner mSpinnerGDAccount;			//股东账号
	protected TextView	mTextGDAccount;
	protected LinearLayout mLayoutGDAccount;
	
	/**
	 * Shows m_sRongQuanString, the debt amount found by getRZRQ_InquireDealEXAction; each write to
	 * it here is guarded by a null check.
	 */
	protected TextView		m_tTextZhiJieHuanQuanHeYue;
	
	public LinearLayout		m_JinELinearLayout;
	public TextView 		m_JinETitleTextView;
	/**
	 * Read for page type 4060 in GoToTradeInfo, where its text becomes m_sTouPiaoPrice.
	 */
	public EditText			m_JinEEditText;
	
	
	protected LinearLayout mLayoutTranfserDirection;
	protected Spinner				mSpinnerTranfserDirection;
	protected TextView	mTextTranfserDirection;
	
	// 应还数量控件
	protected LinearLayout mLayoutYingHuanShuLiang;
	/**
	 * Set either from m_nYingHuanShuLiang or from column m_nHKKYindex of the serial-number row
	 * picked in DealDialogAction.
	 */
	protected TextView				mTextYingHuanShuLiangValue;
	protected TextView 				mTextYingHuanShuLiang;
	
	// 担保证券转信用控件
	protected LinearLayout mLayoutDanBaoZhuanXinYong;
	/**
	 * Receives the stock name of the picked row in setStockValue when Rc.cfg.QuanShangID is 4400,
	 * and is emptied in ClearTradeData.
	 */
	public TextView					mTextDanBaoZhuanXinYongValue;
	public TextView					mTextDanBaoZhuanXinYongLable;
	
	public TextView mStockNameLable;
	protected LinearLayout mStockNameLayout;
	protected TextView mTextStockCode;
	
	/**
	 * Copies nPageType into pageData so that the page-type checks in this class, most of them
	 * against 4025, see it.
	 */
	public TztTradeNewRZRQXianQuanToQuan(Activity context, tztRelativeLayout.RootContainerCallBack pCallBack, int nPageType, CRect pRect) {
		super(context, pCallBack, nPageType, pRect);
		setGravity(Gravity.LEFT);
		pageData.m_nPageType = nPageType;
	}
	

	/**
	 * Clicks on the code text view are sent to OnClickRightImage. Once onInit hides the edit box,
	 * this text view is the visible code selector.
	 */
	protected View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener() {
		public void onClick(View v) {
			OnClickRightImage(v);
		}
	}; 
	
	/**
	 * Opens the list to pick a security. With m_nGuiTaiType 2 and QuanShangID 3500 or 1900 the
	 * action is 418. With m_nGuiTaiType 2 and any other broker id it is 403, and otherwise 408.
	 * Page types other than 4025 keep nAction at 0, so nothing is requested.
	 */
	public void OnClickRightImage(View v)
	{
		// This is set before the double-tap check, so an ignored tap still leaves it true. For
		// action 418, doDealAfterGetData reads it to choose between the security list and the
		// serial-number list.
		isClickStockCode = true;
		if ((v instanceof tztTextView) )
		{
			tztTextView textView = (tztTextView)v;
			if(textView.isFastDoubleClick())
				return ;
		}
		
		int nAction = 0;
		if(pageData.m_nPageType == 4025)
		{
			// Makes doDealAfterGetData show the 请选择负债证券 list when the answer arrives;
			// DealDialogAction clears it on a dialog result.
			m_bShowDialog = true;
			if(Rc.cfg.m_nGuiTaiType == 2)
			{
				if(Rc.cfg.QuanShangID == 3500 || Rc.cfg.QuanShangID == 1900)
				{	
					nAction = 418; 
				}
				else {
					nAction = 403;
				}
			}
			else 
			{ 
				nAction = 408; 
			}
		}
		if ( nAction > 0)
			gotoAction(nAction,1);
	}
	
	
	
	/**
	 * Wires the code row from pLinearLayout, so onInit must have inflated that layout first. The
	 * edit box accepts numbers only and at most six characters, the length at which the text
	 * watcher starts a query.
	 */
	@Override
	public void AddStockCodeLayout() {
		mStockCodeLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_stockcode"));
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());
		
		mStockCodeEditText = (tztEditText)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_edit_stockcode"));
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		// Later setText calls on this box, including those in setStockValue and DealDialogAction,
		// go through this watcher and so start the code queries.
		SetTextChanged(mStockCodeEditText);
		SetFocusChanged(mStockCodeEditText);
		mStockCodeEditText.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mStockCodeEditText);
		// On page 4025, AddStockCodeSelImage replaces the drawable name passed here.
		AddStockCodeSelImage("tzt_edittext_dlgbg");
		mStockCodeEditText.setCheckFastDoubleClick(true);
		
		mStockCodetxt = (tztTextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_stockcode"));
		mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mStockCodetxt.setCheckFastDoubleClick(true);
		// onInit hides the edit box and shows this text view, so tapping it is how the security
		// list is opened.
		mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
		
	}
	
	/**
	 * Only page type 4025 gets a right-side image: general editions get a blank image over the
	 * SpinnerDefBg4 background, and others get the dialog-style image. Tapping that image runs
	 * OnClickRightImage with the edit box as the view.
	 */
	@Override
	public void AddStockCodeSelImage(String szDrawableName)
	{
		if(pageData.m_nPageType == 4025)
		{
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition)
			{
				mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);		
				szDrawableName = "tzt_blank";
			}
			else
			{
				szDrawableName = "tzt_edittext_dlgbg";
			}
			mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(getContext(), szDrawableName)),true);
			mStockCodeEditText.setOnCompoundImageClickListener(new tztEditText.OnEditCompoundImageClickListener() {
				
				@Override
				public void OnClickRightImage() {
					TztTradeNewRZRQXianQuanToQuan.this.OnClickRightImage(mStockCodeEditText);
				}
				
				@Override
				public void OnClickLeftImage() {
					
				}
			});
		}
		
	}
	
	/**
	 * Finds the name row and sizes the name view to nStockCodeEditViewWith wide, with wrapped
	 * height.
	 */
	protected void AddStockNameLayout()
	{
		mStockNameLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_stockname"));
		mStockNameTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_stockname"));
		mStockNameTextView.setId(mStockNameTextView.hashCode());
		mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(nStockCodeEditViewWith, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Sets up the credit-account spinner with a minimum height of 45 dp, converted to pixels by
	 * record.Dip2Pix. Its items come later from SetCurrencySpinner.
	 */
	protected void AddXinYongGDAccount()
	{
		mLayoutGDAccount = 	(LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_xinyongaccount"));
		mSpinnerGDAccount =(tztSpinner)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_xinyongaccount"));
		mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerGDAccount.setMinimumHeight(record.Dip2Pix(45));
		mSpinnerGDAccount.setId(mSpinnerGDAccount.hashCode());
		mSpinnerGDAccount.setPrompt("选择信用账户");
	}
	
	/**
	 * Finds the returnable-quantity value and unit views; the value is written from n_sMaxCount.
	 */
	protected void AddKeYongYuELayout()
	{
		mLayoutMaxCanBack = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_keyongyue"));
		mTextMaxCanBackValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongyue"));
		mTextMaxCanBackValue.setId(mTextMaxCanBackValue.hashCode());
		
		mTextMaxCanBackDecimal = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongyue_danwei"));
	}
	
	/**
	 * Finds the return-quantity edit box. GoToTradeInfo reads its text as m_sVolume, and its text
	 * is rewritten from m_sVolume after answers.
	 */
	protected void AddGuoHuShuLiangLayout()
	{
		mLayoutPayBackQuanCount = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_guohushuliang"));
		mEditPayBackQuanCountValue = (tztEditText)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_edit_guohushuliang"));
		mEditPayBackQuanCountValue.setId(mEditPayBackQuanCountValue.hashCode());
		mEditPayBackQuanCountValue.setLayoutBase(m_pCallBack.getTztRelativeLayout(), mEditPayBackQuanCountValue);
	}
	
	/**
	 * Runs in onInit before onHuanKuanBianHaoItemSelected, whose delayed task toggles
	 * mLayoutYingHuanShuLiang.
	 */
	protected void AddYinHuanShuLiangLayout() {
		mLayoutYingHuanShuLiang = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_yinhuanshuliang"));
		mTextYingHuanShuLiangValue = (tztTextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_yinhuanshuliang"));
		mTextYingHuanShuLiangValue.setId(mTextYingHuanShuLiangValue.hashCode());
	}
	

	/**
	 * Rebuilds the page from scratch: old views are removed, the layout is inflated at body width,
	 * and the row helpers run in order. AddStockCodeLayout comes first because
	 * AddStockCodeSelImage and the visibility calls below use mStockCodeEditText and
	 * mStockCodetxt.
	 */
	@Override
	public void onInit()
	{
		this.removeAllViews();
		this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		pLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(),"tzt_buyorsell_rzrq_xianquantoquan"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// 代码
		AddStockCodeLayout();
		// 信用账户
		AddXinYongGDAccount();
		// 名称
		AddStockNameLayout();
		// 可用余额
		AddKeYongYuELayout();
		// 归还数量
		AddGuoHuShuLiangLayout();
		
		// Counter type 2 adds the repayment-mode spinner, the serial-number row and the
		// due-quantity row. The due-quantity row has to exist before the call below, whose delayed
		// task changes its visibility.
		if(Rc.cfg.m_nGuiTaiType == 2) 
		{
			// 还款方式
			AddHuanKuanFangShiSpinner();
			// 流水号
			AddLiuShuiHaoSpinnerView();
			// 应还数量
			AddYinHuanShuLiangLayout();
			// Applies repayment mode 0 at start: m_nSelectIndex6 becomes 0, and 100 ms later the
			// serial-number and due-quantity rows are hidden.
			onHuanKuanBianHaoItemSelected(null, null, 0, 0);
		} 
		
		// The hidden edit box still holds the code. List picks write into it with setText, which
		// fires the text watcher.
		mStockCodeEditText.setVisibility(View.GONE);
		mStockCodetxt.setVisibility(View.VISIBLE);
		
		this.addView(pLinearLayout);
		
		setToolBar();
	}
	
	/**
	 * Sends the queries or the order for page type 4025; other page types send nothing.
	 * m_bHaveSending marks a request as outstanding for SetReqErrorMsg. Before confirmation
	 * (m_bDataPrepared false), a code of length m_nStockReqLength sends 429 and, on counter type
	 * 2, a 418 filtered by that code; any other code goes to createReqWithoutLink. After
	 * confirmation, the 422 order is sent.
	 */
	@Override
	public void createReq(boolean isBg) {
		m_bHaveSending = true;
		Req pReq = null;
		if(pageData.m_nPageType == 4025)
		{
			if(!m_bDataPrepared)
			{
				createReqOnInitOrRefreshWebLayout(isBg);
				if(!Pub.IsStringEmpty(m_sStockCode) && m_sStockCode.length()== m_nStockReqLength)
				{
					pReq = new Req(429,Req.TRADE,this,1);
					pReq.IsBg = isBg;
					pReq.sendData();
					if(Rc.cfg.m_nGuiTaiType == 2)
					{
						pReq = new Req(418,Req.TRADE,this,1);
						pReq.m_PrivateData = m_sStockCode;
						pReq.IsBg = false;
						pReq.sendData();
					}
					// Returns so that the shared send at the end does not resend the last request.
					return ;
				}
				else
				{
					createReqWithoutLink();
					return ;
				}
			}
			else
			{
				pReq = new Req(422,Req.TRADE,this,1);
				// Of the requests built here, only the 422 order sets IsRetry false.
				pReq.IsRetry = false;
			}
		}
		if ( pReq != null )
		{
			pReq.IsBg = isBg;
			pReq.sendData();
		}
	}
	
	/**
	 * Both helpers send background queries (403 and 408), and setInquireStockAction fills the
	 * fields of both in the same way.
	 */
	public void createReqChiCang() {
		m_bHaveSending = true;
		Req pReq = new Req(403,Req.TRADE,this,1);
		pReq.IsBg = true;
		pReq.sendData();
	}
	public void createReqRongQuanFuZhai() {
		m_bHaveSending = true;
		Req pReq = new Req(408,Req.TRADE,this,1);
		pReq.IsBg = true;
		pReq.sendData();
	}
	
	/**
	 * A PARAM_TITLE passed through TztDealPassParam takes precedence. The fallback titles apply to
	 * page 4025 and are chosen by whether the build is a general edition.
	 */
	@Override
	public void setTitle() {
		pageData.m_sTitle = TztDealPassParam.GetParam("PARAM_TITLE", true);
		if ( Pub.IsStringEmpty(pageData.m_sTitle) )
		{
			if(pageData.m_nPageType == 4025)
			{
				if(Rc.cfg.pPageAttrSet.bIsGeneralEdition())
				{
					pageData.m_sTitle = "直接还券";
				}
				else 
				{
					pageData.m_sTitle = "现券还券";
				}
			}

		}
		setSelfTitle();
	}

	@Override
	public void setSelfTitle() {
		setTitle(pageData.m_sTitle,"","");
	}

	/**
	 * Page 4025 looks up its button list under traderzrqxianquantoquanbar; other page types look
	 * up an empty key. The value is split into m_arrButton before the toolbar is built.
	 */
	@Override
	public void setToolBar() {
		String sToolBarName = "";
		if(pageData.m_nPageType == 4025)
		{
			// 工具栏菜单名称
			sToolBarName = "traderzrqxianquantoquanbar";
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(sToolBarName,6));
		setToolBar(null, m_arrButton);
	}
	
	
	/**
	 * Each writer below adds fields to the outgoing Req and returns null. Actions 429 and 428
	 * share a writer, as do 403 and 408, and unlisted actions go to the base class.
	 */
	@Override
	public byte[] setData(Req Req) throws Exception {
		switch(Req.action)
		{
			case 422:
				return setDirectRepaystock(Req);
			case 429:
			case 428:
				return setQueryBuyMaxNum(Req);
			case 151:
				return setQueryBuyNum(Req);
			case 418:
				return setRZRQ_InquireEntrust(Req);
			case 403:
			case 408:
				return setInquireStockAction(Req);
		}
		return super.setData(Req);
	}
	
	/**
	 * 流水号
	 */
	@Override
	protected byte[] setRZRQ_InquireEntrust(Req Req) throws Exception {
		// Builds the serial-number query for the account, starting at row 0 with at most 1000
		// rows. A code filter is added unless this is a 418 request with the serial-number row
		// hidden. Without private data, the filter is m_tmpStockCode when it is set. Otherwise the
		// private data is sent as StockCode in repayment mode 0, or as CONTACTID in mode 1; for
		// example, mode 1 with private data 600000 sends CONTACTID=600000.
		try {
			Req.addFunction();
			Req.SetString("account", Rc.curRZRQAccount.account);
			Req.SetString("StartPos","0");
			Req.SetString("MaxCount","1000");
			if(Req.action != 418 || m_bShowLiuShuiHao)
			{
				if(Pub.IsStringEmpty(Req.m_PrivateData))
				{
					if(!Pub.IsStringEmpty(m_tmpStockCode))
						Req.SetString("StockCode",m_tmpStockCode);	
				}
				else
				{
					String szKey = "StockCode";
					if(m_nSelectIndex6 != 0)
						szKey = "CONTACTID";
					Req.SetString(szKey,Req.m_PrivateData);
				}
			}
		
			// Counter type 2 adds rqtype 2 and tokentype 1 whichever branch ran above.
			if(Rc.cfg.m_nGuiTaiType == 2) {
				Req.SetString("rqtype", "2");
				Req.SetString("tokentype", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Used for both 403 and 408: it sets the same account, start and count fields, with no code
	 * filter.
	 */
	private byte[] setInquireStockAction(Req Req) {
		try {
			Req.addFunction();
			Req.SetString("account", Rc.curRZRQAccount.account);
			Req.SetString("StartPos","0");
			Req.SetString("MaxCount","1000");
			return null;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	
	/**
	 * For the listed actions, parses the answer and then refreshes through dealAfterGetData,
	 * initData and repaint. An initData failure is only logged, so repaint still runs. Unlisted
	 * actions go to the base class and skip that refresh.
	 */
	@Override
	public synchronized void getData(Req Req) throws Exception {
		switch(Req.action)
		{
			case 400:
			case 422:
			case 430:
			case 460:
				getEntrustStock(Req);
				break;
			case 429:
			case 428:
				// On counter type 2, a 429 answer also triggers a 403 query through
				// createDanBaoHuaZhuan before its own fields are parsed.
				if(Req.action == 429 && Rc.cfg.m_nGuiTaiType == 2) 
				{
					createDanBaoHuaZhuan(2);
				} 
				
				if(!Rc.cfg.IsDuliHqQuanShang()){
					getQueryBuyMaxNum(Req);
				}else{
					// For brokers with separate quotes, an answer that lists accounts is kept in
					// m_aStockList, and the method returns without refreshing; the pick comes back
					// as dialog action 907. Without such a list, the first account is selected and
					// parsing continues.
					if(Pub.IsStringEmpty(Req.Ans.GetString("AccountList"))){
						m_nSelectIndex1 = 0;
						getQueryBuyMaxNum(Req);
					}
					else{
						m_aStockList = record.getSelectStock(m_pLayoutBase, Req);
						return;
					}
				}
				break;
			case 151:
				getQueryBuyNum(Req);
				// When m_nSelectIndex2 is 1, a 151 answer is likewise followed by a 403 query.
				if(m_nSelectIndex2 == 1)
				{
					createDanBaoHuaZhuan(2);
				} 
				break;
			case 403:
				getQueryInquireStock(Req);
				break;
			case 408:
				getRZRQ_InquireDealEXAction(Req);
				break;
			case 418:
				getRZRQ_InquireDealEXAction418(Req);
				break;
			default:
				super.getData(Req);
				return;
		}

		dealAfterGetData(Req);
		try
		{
		this.initData();
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		this.repaint();
	}
	
	/**
	 * Turns the 418 grid into lsFuZaiDetail, dropping row 0 as the header, and then reads the
	 * column indexes that the serial-number dialogs use. A null Grid returns before lsFuZaiDetail
	 * is reset, so the earlier list stays.
	 */
	@Override
	protected boolean getRZRQ_InquireDealEXAction418(Req Req) throws Exception {
		int total = Req.Ans.GetInt("MaxCount");
		String gridstring = Req.Ans.GetString("Grid");
		if (gridstring == null)
			return true;
		
		String[][] rqcs = Req.parseDealInfo(gridstring, total);
		lsFuZaiDetail = null;
		int[] unpassFlag = new int[rqcs.length];
		int unpasscount = 0;
		// Rows are filtered on counter type 2 for page type 4004, when the answer names a
		// DRKRCountIndex column. Rows whose count in that column parses to zero or less are
		// flagged.
		if(Rc.cfg.m_nGuiTaiType == 2)
		{
			if(pageData.m_nPageType == 4004)
			{
			   int drkrCountIndex = Req.Ans.GetInt("DRKRCountIndex", -1);
			   if(drkrCountIndex >= 0 ) 
			   {
				   for(int i = 1; i < rqcs.length; i++) 
				   {
					   int nDRKR = Pub.parseInt(rqcs[i][drkrCountIndex]);
					   if(nDRKR <= 0) 
					   {
					   // Storing i still marks the row: i starts at 1, and the test below is
					   // greater than zero.
					   unpassFlag[i] = i;
					   unpasscount ++;  
					   }
				   }
			   }
			}
		}
		// Example: a header plus four rows, with rows 2 and 4 flagged, gives unpasscount 2 and a
		// list of 5 - 2 - 1 = 2 rows. Row 1 lands at index 0, and row 3 lands at 3 - 1 - 1 = 1.
		if(unpasscount > 0)
		{
			lsFuZaiDetail = new String[rqcs.length - unpasscount - 1][];
			int count = 0;
			for(int i = 1; i < rqcs.length; i++)
			{
				if(unpassFlag[i] > 0)
				{
					count++;
					continue;
				}
				lsFuZaiDetail[i-count-1] = rqcs[i];
			}
		}else{                                        
			try {
				// If rqcs is empty, building this array throws, and the catch keeps rqcs
				// unchanged.
				lsFuZaiDetail = new String[rqcs.length - 1][rqcs[0].length];
				System.arraycopy(rqcs, 1, lsFuZaiDetail, 0, rqcs.length - 1);
			}catch(Exception e) {
				lsFuZaiDetail = rqcs;
			}
		}
		// Any exception in this block is swallowed, so the assignments after a failing lookup keep
		// their earlier values.
		try
		{
			// The nested defaults are evaluated innermost first: HKKYIndex wins, then kyindex,
			// then StockNumIndex, then -1.
			m_nHKKYindex = Req.Ans.GetInt("HKKYIndex",Req.Ans.GetInt("kyindex",Req.Ans.GetInt("StockNumIndex",-1)));
			m_nLshStockCodeIndex = Req.Ans.GetInt("stockcodeindex", -1);
			m_nLshStockNameIndex = Req.Ans.GetInt("stockname",-1);
			if(m_nLshStockNameIndex == -1)
				m_nLshStockNameIndex = Req.Ans.GetInt("stocknameindex",-1);
			if(m_nLshStockCodeIndex == -1)
				m_nLshStockCodeIndex = Req.Ans.GetInt("stockindex",-1);
			// The generic code and name indexes are aligned with the serial-number columns,
			// because DealDialogAction's 418 branch reads through m_nStockNameIndex and
			// m_nStockCodeIndex.
			m_nStockCodeIndex = m_nLshStockCodeIndex;
			m_nStockNameIndex = m_nLshStockNameIndex;
			m_nLiuShuiHaoIndex = Req.Ans.GetInt("lshindex",Req.Ans.GetInt("FZLSHIndex"));
			// The fallback key for the amount column is XHJEIndex on action 445 and TotalSQJE
			// otherwise.
			if(Req.action == 445){
				m_nShangQianIndex = Req.Ans.GetInt("SQAmountIndex", Req.Ans.GetInt("XHJEIndex"));
			}
			else{
				m_nShangQianIndex = Req.Ans.GetInt("SQAmountIndex", Req.Ans.GetInt("TotalSQJE"));
			}
			// m_nYingHuanShuLiang is a string total shown as the due quantity. Page 4006 takes
			// TotalSQJE; other pages take TotalBLSL.
			if(pageData.m_nPageType == 4006) {
				m_nYingHuanShuLiang = Req.Ans.GetString("TotalSQJE");			
			} else {
				m_nYingHuanShuLiang = Req.Ans.GetString("TotalBLSL");
			}
		}
		catch(Exception e )
		{
			
		}
		return true;
	}

	/**
	 * Fills a price query with the current code, market and price. BuySell comes from the
	 * request's private data, and the account type from the first m_aAccountList row. A null or
	 * empty list makes that lookup throw; the exception is logged and Price is left unset.
	 */
	@Override
	public byte[] setQueryWeituoPrice33(Req Req) throws Exception
	{
		try {
			Req.addFunction();
			Req.SetString("StockCode", m_sStockCode);			
			Req.SetString("BuySell", Req.m_PrivateData);
			Req.SetString("NewMarketNo", m_sStockType);
			Req.SetString("WTACCOUNTTYPE", m_aAccountList[0][1]);
			Req.SetString("Price", m_sPrice);
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	
	}

	/**
	 * Pushes parsed answer data into the widgets. Actions 408 and 418 may open a dialog and return
	 * early. Otherwise the shared refresh runs for the account spinner, the page 4025 fields, the
	 * quantity, the name and the serial-number text.
	 */
	@Override
	public void doDealAfterGetData(Req Req) {
		switch(Req.action)
		{
			case 408:
				if(mMoneyTextValue != null) {
					// Example: an empty m_sStrMoneyTextValue with code 600000 set shows 0. With no
					// code set, the empty value is shown as is.
					mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode)? "0" : m_sStrMoneyTextValue);
				}
				// Direction 5 with private data CanDiaLog408 opens the holdings list from this 408
				// answer and skips the shared refresh.
				if ( m_nDirection == 5 )
				{
					if ( "CanDiaLog408".equals(Req.m_PrivateData) )
					{
						if ( pageData.m_pDwRect != null )
						{
							ShowDialog(pageData.m_pDwRect, "选择持仓证券", Req.action);
						}
						return;
					}
				}
				break;
			case 418:
				// With the serial-number row shown, a 418 answer returns before the shared
				// refresh. In mode 0, or in mode 1 after a code-selector tap, an unfiltered answer
				// opens the security list. Otherwise in mode 1, an unfiltered answer opens the
				// serial-number list, and a code-filtered answer updates the due quantity.
				if(m_bShowLiuShuiHao) 
				{
					if(m_nSelectIndex6 == 0) 
					{
						if(Pub.IsStringEmpty(Req.m_PrivateData)) 
						{
							ShowDialog(lsFuZaiDetail,"选择持仓证券",Req.action);
						}
					} 
					else 
					{
						if(isClickStockCode) {
							if(Pub.IsStringEmpty(Req.m_PrivateData)) 
							{
								ShowDialog(lsFuZaiDetail,"选择持仓证券",Req.action);
							}
						} else {
							if(Pub.IsStringEmpty(Req.m_PrivateData)) 
							{
								if(lsFuZaiDetail != null)
									ShowLiuShuiHaoDialog("选择流水号",Req.action);
							} else 
							{
								if ( mTextYingHuanShuLiangValue != null ) 
									mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
							}
						}
					}
					return;
				}
				break;
			default:
				break;
		}

		// SetCurrencySpinner rebuilds the adapter and resets m_nSelectIndex1 to 0, so an earlier
		// account choice is reset on each refresh.
		if ( m_aAccountList != null )
		{
			SetCurrencySpinner();
		}
		if(pageData.m_nPageType == 4025)
		{
			// m_bShowDialog comes from a code-selector tap. In that case, the list from
			// pageData.m_pDwRect opens instead of the returnable and debt fields being refreshed.
			if ( m_bShowDialog )
			{
				if ( pageData.m_pDwRect != null )
				{
					ShowDialog(pageData.m_pDwRect, "请选择负债证券", Req.action);
				}
			}
			else 
			{
				if(m_tTextZhiJieHuanQuanHeYue != null)
				{
					m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
				}
				if (mTextMaxCanBackValue != null)
				{
					mTextMaxCanBackValue.setText(n_sMaxCount);
				}
			}
			
		}
		if ( mStockCodeEditText != null )
		{
			if ( Pub.IsStringEmpty(m_sStockCode) )
				mStockCodeEditText.setText(m_sStockCode);
		}
		if ( mEditPayBackQuanCountValue != null)
		{
			mEditPayBackQuanCountValue.setText(m_sVolume);
		}
		if ( mStockNameTextView != null )
		{
			mStockNameTextView.setText(m_sStockName);
		}	
		
		// An empty serial-number list also empties the serial-number text.
		if(mLiuShuiHaoValue != null && lsFuZaiDetail == null)
			mLiuShuiHaoValue.setText("");
	}
	
	/**
	 * Collects column m_nLiuShuiHaoIndex from each row of lsFuZaiDetail into a list dialog. The
	 * column is checked against row 0 only. An empty list or an out-of-range index shows the
	 * 查无可用流水号 prompt instead.
	 */
	@Override
	protected void ShowLiuShuiHaoDialog( String MsgTitle, int Action ) {
		if(lsFuZaiDetail != null && lsFuZaiDetail.length > 0
				&& m_nLiuShuiHaoIndex >= 0 && m_nLiuShuiHaoIndex < lsFuZaiDetail[0].length) {
			String[] values = new String[lsFuZaiDetail.length];
			for(int i = 0; i < lsFuZaiDetail.length; i++)
				values[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
			new MyDialog(getContext(), m_pLayoutBase,Action,MsgTitle,values);
			resetDialog();
		} else {
			startDialog(901,"提示","查无可用流水号",1);
		}	
	}
	
	/**
	 * Rebuilds the credit-account spinner from m_aAccountList and resets the selection to 0, in
	 * both the field and the spinner. A row with two or more columns shows the account followed by
	 * the type name from Rc.OnAccountTypeParseChin; a one-column row shows the account alone.
	 */
	public void SetCurrencySpinner()
	{
		m_nSelectIndex1 = 0;
		if(m_aAccountList == null)	
		{
			return ;
		}	
		ArrayList<String> list = new ArrayList<String>();  
		for(int i=0; i<m_aAccountList.length; i++)	
		{
			if(m_aAccountList[i].length>1)
			{
				list.add(m_aAccountList[i][0]+" "+Rc.OnAccountTypeParseChin(m_aAccountList[i][0], m_aAccountList[i][1], 1));
			}else{
				list.add(m_aAccountList[i][0]);
			}
		}  
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerGDAccount.setVisibility(View.GONE);
        mSpinnerGDAccount.setAdapter(adapter);	
        mSpinnerGDAccount.setSelection(0);
        mSpinnerGDAccount.setVisibility(View.VISIBLE);
        // Each pick stores its position in m_nSelectIndex1, where the order and the confirmation
        // text read it later.
        mSpinnerGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				mSpinnerGDAccount.getSelectedItem().toString();
				m_nSelectIndex1 = position;
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
        });
	}
	
	/**
	 * Builds the 151 query: starting at row 1, at most 100 rows, with the current code and the
	 * needCheck flag.
	 */
	protected byte[] setQueryBuyNum(Req Req) throws Exception {
		try {
			Req.addFunction();
			Req.SetString("StartPos","1");
			Req.SetString("MaxCount","100");
			Req.SetString("StockCode", m_sStockCode);
			Req.SetString("NeedCheck", needCheck);
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Takes the name and code from a 151 answer: a missing Title empties the name, while a missing
	 * StockCode keeps the current code. m_SuccStockCode then records that code, and GoToTradeInfo
	 * compares it with the typed code. An answer with no rows or no Grid keeps the old
	 * m_aGPAccountList; otherwise rows are counted by carriage returns, character 13.
	 */
	protected boolean getQueryBuyNum(Req Req) throws Exception {
		String name = Req.Ans.GetString("Title");
		if(name != null)
			m_sStockName = name;
		else
			m_sStockName = "";
		String stockcode = Req.Ans.GetString("StockCode");
		if(stockcode != null)
			m_sStockCode = stockcode;
		
		m_SuccStockCode=m_sStockCode;
		int total = Req.Ans.GetInt("MaxCount");
		if (total <= 0)												//没有股东账号
			return true;
		String gridstring = Req.Ans.GetString("Grid");
		if (gridstring == null)	
			return true;		
		m_aGPAccountList = Req.parseDealInfo(gridstring, Req.CharCount(gridstring, 13));		
		return true;
	}	
	
	/**
	 * Builds the 422 repayment order from the account, the code, the selected credit account (row
	 * m_nSelectIndex1 of m_aAccountList) and m_sVolume. If that row lookup throws, the exception
	 * is logged, and the account fields after it and the volume are not set.
	 */
	protected byte[] setDirectRepaystock(Req Req) throws Exception {
		try {
			Req.addFunction();
			Req.SetString("account",Rc.curRZRQAccount.account);
			Req.SetString("StockCode", m_sStockCode);
			Req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
			Req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
			Req.SetString("Volume", m_sVolume);
			
			// On counter type 2 in repayment mode 1, the order also carries the serial number
			// shown in mLiuShuiHaoValue. It goes under CONTRACTNUMBER for QuanShangID 1900 and
			// under contactId for other ids.
			if(Rc.cfg.m_nGuiTaiType == 2) {
				if(m_nSelectIndex6 == 1) {
			    		if(mLiuShuiHaoValue != null && mLiuShuiHaoValue.getText() != null) {
			    			if(Rc.cfg.QuanShangID == 1900)
			    				Req.SetString("CONTRACTNUMBER", mLiuShuiHaoValue.getText().toString());
			    			else
			    				Req.SetString("contactId", mLiuShuiHaoValue.getText().toString());
			    		}
				}
			}
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Button 1104 starts the confirmation checks. Button 1108 clears m_bDataPrepared and reruns
	 * the queries, so it does not send the order.
	 */
	@Override
	public void onbtnClicked(tztButtonClickStruct Wvbs) {
		switch(Wvbs.m_nAcrion)
		{
			case 1104:
				GoToTradeInfo();
				break;
			case 1108:
				m_bDataPrepared=false;
				createReq(false);
				break;
			default:
				super.onbtnClicked(Wvbs);
				break;
		}
	}

	/**
	 * Validates the form and asks for confirmation. The checks run in order, and the first failure
	 * shows a dialog: the code must equal m_SuccStockCode, be non-empty and pass Pub.IsNumLetter,
	 * and the quantity must be an integer. Example: m_SuccStockCode 600000 with 600001 in the box
	 * stops at the first check.
	 */
	@Override
	public void GoToTradeInfo() {
		m_sStockCode = mStockCodeEditText.getText().toString();
		m_sVolume = mEditPayBackQuanCountValue.getText().toString();
		if ( Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_sStockCode))
		{
			startDialog(901, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。",3);
		}
		else 
		if ( Pub.IsStringEmpty(m_sStockCode) )
		{
			startDialog(901, record.m_sDialogTitle, "请输入证券代码!",3);
		}
		else if (!Pub.IsNumLetter(m_sStockCode))
		{
			startDialog(901, record.m_sDialogTitle, "证券代码有误!",3);
		}
		else 
		if ( !Pub.IsIntFormat(m_sVolume, true) )
		{
			// A bad quantity is rejected and also cleared from m_sVolume.
			m_sVolume = "";
			startDialog(901, record.m_sDialogTitle, "数量错误，请重新输入!",3);
		}
		else
		{
			record.CloseSysKeyBoard();
			String holderAccount= "";
			// The holder account comes from the selected credit account. Pages 1989 and 4060
			// instead use the m_aGPAccountList row at m_nSelectIndex2 when that list has rows.
			if ( m_aAccountList != null && m_aAccountList.length > 0 )
				holderAccount= m_aAccountList[m_nSelectIndex1][0];
			if ( ( pageData.m_nPageType == 1989 || pageData.m_nPageType == 4060 ) && m_aGPAccountList != null && m_aGPAccountList.length > 0 )
			{
				holderAccount = m_aGPAccountList[m_nSelectIndex2][0];
			}
			
			if ( pageData.m_nPageType == 4060 )
			{
				if ( m_JinEEditText != null )
				{
					m_sTouPiaoPrice = m_JinEEditText.getText().toString();
					if ( !Pub.IsFloatFormat(m_sTouPiaoPrice ,true) )
					{
						startDialog(901, record.m_sDialogTitle, "价格错误，请重新输入!",3);
					}
				}
			}
			
			String mMessageTitle=pageData.m_sTitle+"\r\n股东账号："+holderAccount+"\r\n证券代码："+m_sStockCode+"\r\n证券名称："+m_sStockName;		

			// Pages 4060, 1989, 4025, 4026 and 4027 get a confirmation; any other page type
			// returns without one.
			switch(pageData.m_nPageType)
			{
				case 4060:
					mMessageTitle=pageData.m_sTitle+"\r\n委托账号："+holderAccount
							+"\r\n证券代码："+m_sStockCode
							+"\r\n证券名称："+m_sStockName
							+"\r\n投票价格："+m_sTouPiaoPrice
							+"\r\n委托数量："+m_sVolume
							+"\r\n" + "是否同意发出该笔委托?";
					break;
				case 1989:
				case 4025:
				case 4026:
				case 4027:
					mMessageTitle=mMessageTitle+"\r\n委托数量："+m_sVolume + "\r\n" + "是否同意发出该笔委托?";
					break;
				default:
					return;
			}		
			// The page type is passed as the dialog action, so accepting comes back to
			// DealDialogAction with that action, where selectindex 23 sends the order.
			startDialog(pageData.m_nPageType, "", mMessageTitle, 0);
		}
	}
	
	/**
	 * Applies a row picked from pageData.m_pDwRect. First it clears the price, max count, account
	 * type and account list. Then it writes the code into the edit box and shows "(code) name" in
	 * the selector; for example, code 600000 named X shows (600000) X. The row index is checked
	 * against the row count, and the columns against row 0.
	 */
	@Override
	protected void setStockValue(final int nSelectIndex) 
	{
		m_sPrice = "";
		n_sMaxCount = "";
		m_WTACCOUNTTYPE = "";
		m_aAccountList = null;
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > nSelectIndex
				&& pageData.m_pDwRect[0].length > m_nStockCodeIndex)
		{			
			if ( mStockCodeEditText != null )
				mStockCodeEditText.setText(pageData.m_pDwRect[nSelectIndex][m_nStockCodeIndex]);	
			if(Rc.cfg.QuanShangID == 4400){
				if(mTextDanBaoZhuanXinYongValue != null)
				{
					mTextDanBaoZhuanXinYongValue.setText(pageData.m_pDwRect[nSelectIndex][m_nStockNameIndex]);
				}
			}
			if ( mStockCodetxt != null )
			{
				mStockCodetxt.setText("(" + pageData.m_pDwRect[nSelectIndex][m_nStockCodeIndex] + ") " + pageData.m_pDwRect[nSelectIndex][m_nStockNameIndex]);
				mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
			}
		}
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > nSelectIndex
				&& pageData.m_pDwRect[0].length > m_nStockNameIndex)
		{
			m_sStockName = pageData.m_pDwRect[nSelectIndex][m_nStockNameIndex];
			mStockNameTextView.setText(m_sStockName);
		}	
		repaint();
	}
	
	/**
	 * Handles dialog results: m_bShowDialog is cleared first, and the action picks the branch.
	 * Last, a selectindex of 23 for one of the order page types marks the data prepared and sends
	 * the 422 order.
	 */
	@Override
	public void DealDialogAction(int action, int selectindex, String selectName)
	{
		m_bShowDialog = false;
		switch(action )
		{
			case 901:
				return ;
			case 408:
				m_nSelectIndex4 = selectindex;
				setStockValue(m_nSelectIndex4);
				break;
			case 117:
			case 403:
				m_nSelectIndex4 = selectindex;
				setStockValue(m_nSelectIndex4);
				if(Rc.cfg.m_nGuiTaiType == 2){ 
					// On counter type 2, the returnable quantity is read from column m_nKYindex of
					// the picked row, and doDealAfterGetData runs with a new Req to show it at
					// once.
					n_sMaxCount = pageData.m_pDwRect[m_nSelectIndex4][m_nKYindex];
					doDealAfterGetData(new Req());
				}
				break;
			case 907:
				// Action 907 applies a pick from the per-account stock list. The named columns are
				// used when both the code and type indexes fit the row, and columns 0 and 2
				// otherwise. The list is then dropped and the code queries are resent.
				if (selectindex >= 1 && m_aStockList != null && m_aStockList.length >= 0)
				{
					if (m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[selectindex].length
							&& m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[selectindex].length)
					{
						m_sStockCode = m_aStockList[selectindex][m_nALStockCodeIndex];
						m_sStockType = m_aStockList[selectindex][m_nALWTAccountTypeIndex];
						m_WTACCOUNTTYPE = m_aStockList[selectindex][m_nALWTAccountTypeIndex];
						m_sStockName = m_aStockList[selectindex][m_nALStockNameIndex];
					}
					else
					{
						m_sStockCode = m_aStockList[selectindex][0];
						m_sStockType = m_aStockList[selectindex][2];
						m_WTACCOUNTTYPE = m_aStockList[selectindex][2];
					}
					m_aStockList = null;
					createReq(false);
				}
				return;
			case 909:
				// Action 909 switches the current account through setCurAccount and returns.
				m_nSelectIndex1 = selectindex;
				setCurAccount(m_nSelectIndex1);
				return;
			case 418:
				// Action 418 applies a pick from the serial-number list when that row is shown.
				// Mode 0 writes just the code, which fires the watcher. Mode 1 also fills the
				// selector text, the name and the serial number, plus the due quantity when column
				// m_nHKKYindex fits the row.
				if(m_bShowLiuShuiHao) {
					if(m_nSelectIndex6 == 0) 
					{
						m_nSelectIndex4 = selectindex;
						if(lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4 
								&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
						{
							mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
						}
					} 
					else 
					{
						m_nSelectIndex4 = selectindex;
						if(lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4 
								&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
						{
							mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);							
							
							if ( mStockCodetxt != null )
							{
								m_sStockName=(m_nStockNameIndex >= 0 &&  m_nStockNameIndex < lsFuZaiDetail[m_nSelectIndex4].length ? lsFuZaiDetail[m_nSelectIndex4][m_nStockNameIndex] : "");
								mStockCodetxt.setText("(" + lsFuZaiDetail[m_nSelectIndex4][m_nStockCodeIndex] + ") " + m_sStockName);
								mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
							}
							if ( mStockNameTextView != null )
							{
								mStockNameTextView.setText(m_sStockName);
							}	
								
						}
						mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
						mLiuShuiHaoValue.setTextColor(Pub.fontColor);
						if ( lsFuZaiDetail != null && lsFuZaiDetail.length > 0
								&& lsFuZaiDetail[m_nSelectIndex4].length > m_nHKKYindex )
						{
							mTextYingHuanShuLiangValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nHKKYindex]);
						}
					}
						
				}
			default:
				break;
		}
		
		// selectindex 23 on an order page type marks the data prepared, so createReq builds the
		// 422 order instead of the queries.
		if (selectindex == 23)
		{
			switch(action )
			{
				case 4025:
				case 4026:
				case 4027:
					m_bDataPrepared = true;
					createReq(false);
					break;
				case 1989:
				case 4060:	
					{
						m_bDataPrepared = true;
						createReq(false);
					}
					break;
				default:
					break;
			}
		} 
		else if (selectindex == 4)
		{
			switch(action )
			{
				default:
					break;	
			}
		}
	}
	
	/**
	 * With action 2 and a code present, clears n_sMaxCount and sends a foreground 403 query, so
	 * the old returnable quantity is gone until the answer refills it. Without a code, or with
	 * another action value, nothing is sent.
	 */
	public void createDanBaoHuaZhuan(final int action) {
		if(!Pub.IsStringEmpty(m_sStockCode)) {
			m_bHaveSending = true;
			Req pReq = null;
			if(action == 2)
			{
				n_sMaxCount = "";
				pReq = new Req(403,Req.TRADE,this,1);
			}
			if(pReq != null) {
				pReq.IsBg = false;
				pReq.sendData();
			}
		}
	}
	
	/**
	 * 清除页面必要信息
	 */
	@Override
	public void ClearCodeInfo()
	{
		// Resets the entry values and the result rows, and sets the picked row index to -1.
		// m_sStockCode and m_sStockName are kept and shown again.
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		
		pageData.m_pDwRect = null;
		m_nSelectIndex4 = -1;
		
		InitStockCanvas();

		int[] nDim = { 0, 0 };
		// A 0-by-0 String array rather than null, so later length checks on m_aGPAccountList read
		// 0 without a null test.
		m_aGPAccountList = (String[][]) Array.newInstance(String.class, nDim);
		
		// The debt text is cleared for QuanShangID 1600 and 1602; other brokers keep the last
		// value on screen.
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			m_sRongQuanString = "";
		
		if ( m_aAccountList != null )
		{
			SetCurrencySpinner();
		}
		if ( mStockNameTextView != null )
		{
			mStockNameTextView.setText(m_sStockName);
		}	
		if (m_tTextZhiJieHuanQuanHeYue  != null)
		{
			m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
		}
		// This view is written without a null check, so ClearCodeInfo relies on AddKeYongYuELayout
		// having run in onInit.
		mTextMaxCanBackValue.setText(n_sMaxCount);
		if ( mEditPayBackQuanCountValue!= null)
		{
			mEditPayBackQuanCountValue.setText(m_sVolume);
		}
	}
	
	@Override
	public boolean ClearTradeData(int Type, int other, int nAction)
	{
		// The page reset runs only when the base class returns true. Unlike ClearCodeInfo, it also
		// empties the code.
		boolean result = super.ClearTradeData(Type,other, nAction);
		if ( result )
		{
			
			m_sStockCode = "";
			m_sPrice 	= "";
			m_sVolume 	= "";
			m_sTouPiaoPrice = "";
			pageData.m_pDwRect = null;

			InitStockCanvas();
			
	
			int[] nDim = { 0, 0 };
			m_aGPAccountList = (String[][]) Array.newInstance(String.class, nDim);
			
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
				m_sRongQuanString = "";
			// The spinner and guarantee-name updates are posted to the UI thread through the
			// activity.
			m_pCallBack.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ( m_aAccountList != null )
					{
						SetCurrencySpinner();
					}
					
					if(mTextDanBaoZhuanXinYongValue != null)
					{
						mTextDanBaoZhuanXinYongValue.setText("");
					}
				}
			});
			
			try
			{
				// Reruns the after-answer refresh with an empty HQ request so the widgets show the
				// cleared values; any exception is ignored.
				dealAfterGetData(new Req(0, Req.HQ, null));
			}
			catch(Exception e)
			{
				
			}

			
		}
		
		return result;
	}
	
	/**
	 * 设置请求数据错误信息等
	 */
	@Override
	public void SetReqErrorMsg(String errorMsg,int errorCode,Req Req)
	{
		// While a request from this page is outstanding, sendData is called first. An empty
		// message shows nothing. A negative errorNo clears the trade data with type 2 and shows
		// dialog 903; other codes go to showErrorMessage.
		if ( m_bHaveSending)
			sendData(false,true,100);
		if ( !Pub.IsStringEmpty(errorMsg) )
		{
			if ( Req.errorNo < 0 )
			{
				ClearTradeData(2,Req.errorNo,Req.action);
				startDialog( 903, "", errorMsg,3);
			}
			else
				showErrorMessage( errorMsg,errorCode );
		}
	}
	
	/**
	 * Handles the 408 debt answer. The column indexes are resolved with fallback keys, queryParse1
	 * rebuilds pageData.m_pDwRect, and the debt amount for m_sStockCode is copied to
	 * m_sRongQuanString.
	 */
	@Override
	public boolean getRZRQ_InquireDealEXAction(Req Req) throws Exception {

		try
		{
			// Exceptions while reading the indexes are swallowed, so a failing key leaves the
			// later indexes at their previous values.
			m_nStockNameIndex = Req.Ans.GetInt("stockname",-1);
			m_nStockCodeIndex = Req.Ans.GetInt("stockcodeindex", -1);//证券代码
			m_nAmountIndex = Req.Ans.GetInt("debitamountindex",-1);
			if(m_nStockNameIndex == -1)
				m_nStockNameIndex = Req.Ans.GetInt("stocknameindex",-1);
			if(m_nAmountIndex == -1)
				m_nAmountIndex = Req.Ans.GetInt("stocknumindex",-1);
			if(m_nStockCodeIndex == -1)
				m_nStockCodeIndex = Req.Ans.GetInt("stockindex",-1);
			m_nLiuShuiHaoIndex = Req.Ans.GetInt("lshindex",Req.Ans.GetInt("FZLSHIndex"));
			m_nShangQianIndex = Req.Ans.GetInt("SQAmountIndex",Req.Ans.GetInt("TotalSQJE"));
		}
		catch(Exception e )
		{
			
		}
		boolean result = queryParse1(Req);
		
		// Every row whose code equals m_sStockCode is visited, so the last match wins. The scan
		// runs only when at least one row remains and the amount column fits row 0.
		if (pageData.m_pDwRect != null && pageData.m_pDwRect.length > 0 
				&& m_nAmountIndex > -1 && m_nAmountIndex < pageData.m_pDwRect[0].length) 
		    for (int i=0; i<pageData.m_pDwRect.length; i++)
		    	if (pageData.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode)) {		//筛选出指定的证券
		    		m_sRongQuanString = pageData.m_pDwRect[i][m_nAmountIndex];
		    	}
		
		// m_sRongQuanString is not reset before the scan, so with no matching row it keeps its
		// earlier value; only an empty value becomes 0.
		if ( Pub.IsStringEmpty(m_sRongQuanString) )
			m_sRongQuanString = "0";
	    
		return result;
	}
	
	/**
	 * A negative MaxCount leaves pageData.m_pDwRect null, while zero still parses. Rows are counted by
	 * line feeds, character 10. Parsing continues only when isDwRectError returns true, and row 0
	 * is dropped as the header.
	 */
	public boolean queryParse1(Req Req) throws Exception {
		pageData.m_pDwRect = null;
		int total = Req.Ans.GetInt("MaxCount");
		if (total < 0)
			return true;
		pageData.m_nMaxCount = total;
		String gridstring = Req.Ans.GetString("Grid");
		if (gridstring == null)
			return true;
		String[][] rqcs = Req.parseDealInfo(gridstring, Req.CharCount(gridstring, 10));
		if (rqcs == null)
			return true;
		if (!isDwRectError(rqcs, false))
			return true;
		try {
			// Example: a header plus two rows gives a two-row m_pDwRect. If rqcs has no rows, the
			// allocation throws and the catch keeps rqcs as is.
			pageData.m_pDwRect = new String[rqcs.length - 1][rqcs[0].length];
			System.arraycopy(rqcs, 1, pageData.m_pDwRect, 0, rqcs.length - 1);
		} catch (Exception e) {
			pageData.m_pDwRect = rqcs;
		}
		return true;
	}

	/**
	 * Stores rows chosen elsewhere. clone copies only the outer array, so the row arrays stay
	 * shared with aGridData. nDwType is stored as the amount column index.
	 */
	@Override
	public void SetReqDwRect(String[][] aGridData, int nIndex,int nDwType) {
		pageData.m_pDwRect = null;
		pageData.m_pDwRect = aGridData.clone();
		m_nSelectIndex4 = nIndex;
		m_nAmountIndex = nDwType;
	}
	
	/**
	 * The watcher acts only for the stock-code box, copying its text into mStockCodetxt before the
	 * length checks. When the text passes Pub.IsNumLetter, six characters start the code queries
	 * and fewer clear the code information. RefreshLayout runs after every change to that box.
	 */
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		
		edittext.addTextChangedListener(new TextWatcher()  
		{  
			public void onTextChanged(CharSequence s, int start, int before,  
					int count)  
			{  
				String szTemp = edittext.getText().toString();
				if ( edittext == mStockCodeEditText )
				{
					if ( mStockCodetxt != null )
					{
						mStockCodetxt.setText(szTemp);
					}
					
					if(Pub.IsNumLetter(szTemp))
					{
						// At six characters, the market and account type are reset and
						// m_bDataPrepared is cleared, so createReq sends the code queries rather
						// than the order. The holding and debt strings are also emptied.
						if ( szTemp.length() >= 6 )
						{
							m_sStockCode = szTemp;
							m_sStockType = "";
							m_WTACCOUNTTYPE = "";
							m_bDataPrepared = false;
							createReq(false);
							record.CloseSysKeyBoard();
							m_sChiChangString = "";
							m_sRongQuanString = "";
							StartRefreshStock();
						}
						else if ( szTemp.length() >= 6 )
						{
							return ;
						}
						else
						{
							// Fewer than six characters stops the stock refresh and clears the
							// dependent fields, but m_sStockCode keeps its last full value.
							CancelRefreshStock();
							ClearCodeInfo();
						}
					}
					RefreshLayout();
				}
			}  
			
			public void beforeTextChanged(CharSequence s, int start, int count,  
					int after)  
			{  
			}
			
			public void afterTextChanged(Editable s)  
			{  
			}  
			
		});  
		
	}

	/**
	 * Stores the repayment mode picked in the spinner. 100 ms later, mode 1 drops lsFuZaiDetail
	 * and shows the serial-number and due-quantity rows; other modes hide them.
	 */
	@Override
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, final int position, long id) {
		m_nSelectIndex6 = position;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips everything when mLiuShuiHaoLayout is null.
				if(mLiuShuiHaoLayout == null)
					return;
				if(m_nSelectIndex6 == 1)
				{
					lsFuZaiDetail = null;
					mLiuShuiHaoLayout.setVisibility(View.VISIBLE);
					mLayoutYingHuanShuLiang.setVisibility(View.VISIBLE);
					mStockCodetxt.setVisibility(View.VISIBLE);
				} else {
					mLayoutYingHuanShuLiang.setVisibility(View.GONE);
					mLiuShuiHaoLayout.setVisibility(View.GONE);
					mStockCodetxt.setVisibility(View.VISIBLE);
				}
				// After the row change, the form is resized to the body width minus four border
				// paddings.
				pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - m_nBorderPadding * 4, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Exceptions from the selection or due-quantity update are swallowed.
				try {
					if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null) {
						DealDialogAction( 418, 0, "" );
					} else {
						mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
					}
				}catch(Exception e) {
					
				}
			}
		}, 100);	
	}

}
